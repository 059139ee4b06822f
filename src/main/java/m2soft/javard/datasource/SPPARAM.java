/*
 * Describes one parameter by name, type code, length, scale, precision, nNullable and nColType.
 */
package m2soft.javard.datasource;

public class SPPARAM
{
	public String szName="";
	
	public int nDataType;
	public int nLength;
	public int nScale;
	public int nPrecision,nNullable,nColType;
}
