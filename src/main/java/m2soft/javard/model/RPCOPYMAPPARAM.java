/*
 * Pairs a variable name with an array of string values; the two-argument constructor stores the
 * given array reference.
 */
package m2soft.javard.model;

import m2soft.javard.mrd.Constants;

public class RPCOPYMAPPARAM implements Constants {
	public String lpVarName;
	public String[] lpVardata;

	public RPCOPYMAPPARAM() {
	}

	public RPCOPYMAPPARAM(String name, String[] value) {
		lpVarName = name;
		lpVardata = value;
	}
}
