/*
 * Holds a function name, group name, host, szStext and a cAppl character.
 */
package m2soft.javard.datasource;

public class SAP_RFC_FUNCTION {
	public String szFunctionName;
	public String szGroupName;
	public String szHost;
	public String szStext;
	public char cAppl;
}
