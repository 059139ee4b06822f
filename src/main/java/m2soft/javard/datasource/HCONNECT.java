/*
 * Wraps an int connection handle in a mutable object that can be passed by reference.
 */
package m2soft.javard.datasource;

public class HCONNECT {
       public int hconnect ;
  }
