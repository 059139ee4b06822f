/*
 * Holds a single reference to an m2soft.javard.object.Table instance.
 */
package m2soft.javard.model;

import m2soft.javard.object.Table;

/**
 * 
 * 
 * <b>TABLE</b>
 *
 */
public class TABLE {
	public Table pTable;
}
