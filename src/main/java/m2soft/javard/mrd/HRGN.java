/*
 * Empty class with no fields or methods, so it carries no state.
 */
package m2soft.javard.mrd;

public class HRGN{}
