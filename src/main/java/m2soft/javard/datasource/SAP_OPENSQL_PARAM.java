/*
 * Bundles the select, from, where, order by, group by and having clauses with line and
 * partial-fetch counts and the column and alias lists.
 */
package m2soft.javard.datasource;

public class SAP_OPENSQL_PARAM {

	public String lpszSelect;
	public String lpszFrom;
	public String lpszWhere;
	public String lpszOrderBy;
	public String lpszGroupBy;
	public String lpszHaving;
	public int nLines;
	public int nNumPartFetch;
	public int nNumPartFetchKey;
	public String pSelTabColList;
	public String pSelAliasList;

}
