/*
 * Holds an array of RESULTCOL entries with a separate count field _nbCol.
 */
package m2soft.javard.model;

import m2soft.javard.mrd.RESULTCOL;

public class RWCOLINFO {

	public RESULTCOL[] ColInfo;
	public int _nbCol;

	public RWCOLINFO() {
	}
}
