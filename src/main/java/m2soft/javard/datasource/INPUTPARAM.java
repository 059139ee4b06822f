/*
 * Holds one named input parameter: its string value, null-check flag, type codes and a long
 * cbValue.
 */
package m2soft.javard.datasource;

public class INPUTPARAM
{
	public String szName="";
	
	public String pszValue;	
	
	public short nCheckNull;
	public short nDataType;		
	public short nNullable,nColType;
	public long cbValue;
	
}
