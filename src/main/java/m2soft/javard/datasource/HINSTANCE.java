/*
 * Declares an empty class with no fields or methods.
 */
package m2soft.javard.datasource;

public class HINSTANCE {

}
