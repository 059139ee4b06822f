package m2soft.javard.datasource;

/**
 * nNumColumn and nNumEntry are not tied to the array lengths.
 */
public class SAP_DLL_PARAM_TABLE {
	public SAP_RFC_COLUMN[] pColumn; // Column list in Table

	public int nNumColumn; // Number of columns

	public String[] pEntry;

	public int nNumEntry;

	public int bUse;

}
