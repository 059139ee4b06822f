/*
 * Wraps an int statement handle in a mutable object that can be passed by reference.
 */
package m2soft.javard.datasource;

public class HSTMT {
	public int handle;
}
