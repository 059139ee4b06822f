/*
 * Describes a function call by name, with arrays of import, table and export parameters and import
 * values. Every array starts null and every count starts at 0, and each count is kept apart from
 * its array's length.
 */
package m2soft.javard.datasource;

public class SAP_DLL_PARAM {
	public SAP_DLL_PARAM() {
	}
	
	public String szFunctionName = null;
	
	public SAP_RFC_PARAM[] pImport = null;
	
	public String[] pImportValue = null;
	
	public int nNumImport = 0;
	
	public SAP_RFC_PARAM[] pTable = null;
	
	public int nNumTable = 0;
	
	public SAP_RFC_PARAM[] pExport = null;
	
	public int nNumExport = 0;
}
