/*
 * Declares one method that reports how many sub-query groups there are.
 */
package m2soft.javard.databank;

public interface SubQueryGroupCounter {
	public int getSubQueryGroupCount();
}
