/*
 * Pairs a table cell with its rectangle, the key that RdComparator sorts by.
 */
package m2soft.javard.model;

import m2soft.javard.object.TblCell;

public class SortList {
	public RECT cellR;
	public TblCell pCell;
}
