/*
 * Pairs an HSTMT handle holder with a sub-page number.
 */
package m2soft.javard.datasource;

public class FILESUBINFO {
	public HSTMT hStmt;
	public int nSubPageNo;
}
