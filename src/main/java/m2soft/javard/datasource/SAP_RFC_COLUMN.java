/*
 * Describes one column by table and field name, position, decimals, offset, length, cExid and
 * description; its strings start empty, not null.
 */
package m2soft.javard.datasource;

public class SAP_RFC_COLUMN {
	public String szTableName = "";

	public String szFieldName = "";

	public int nPosition;

	public int nDecimals;

	public int nOffset;

	public int nLength;

	public char cExid;

	public String szDescription = "";

}
