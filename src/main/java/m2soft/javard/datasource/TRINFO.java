/*
 * Pairs a bMulti flag with nRecordSize; they start at false and zero.
 */
package m2soft.javard.datasource;

public class TRINFO
{
	public boolean bMulti;		
	public int nRecordSize;
}
