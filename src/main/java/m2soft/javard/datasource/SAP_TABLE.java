/*
 * Holds a table name, szGruopName and szStext, all null until assigned.
 */
package m2soft.javard.datasource;

public class SAP_TABLE {
	public String szTableName;

	public String szGruopName;

	public String szStext;
}
