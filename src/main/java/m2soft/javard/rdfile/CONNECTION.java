/*
 * Holds the state of one database connection and its statements as public fields with no behaviour
 * of its own: connection and statement handles, the SQL text, result column data, fetch and cursor
 * options, and row position counters.
 */
package m2soft.javard.rdfile;

import m2soft.javard.datasource.COL;
import m2soft.javard.datasource.HCONNECT;
import m2soft.javard.datasource.HSTMT;

public class CONNECTION
{
	/**
	 * Both strings start empty rather than null; every other reference field starts null and every
	 * number starts at zero.
	 */
	public String szSSN = "";
	public String szLogin = "";
	public HCONNECT hdbc;	
	public int status;
	public HSTMT hstmt;
	public HSTMT hstmtTmp;	
	public String sql;
	public String TmpSql;
	public int numResultCol;
	public COL lpcol;
	public  boolean fResultSetExists;
	public  boolean fDataFetched;
	public int[] lpfStatus;		
	public boolean fBindByRow;
	public String lpb;
	public int cbrow;
	public int fConcurrency;
	public int crowKeyset;
	public int crowRowset;
	public  boolean fRowset;
	public boolean fAsync;
	public boolean fCanceled;
	public int irowPos;
	public int irow;
	public int arow;	
	public int rrow;	
	public int FetchOp;
	public int fNoConcurrency;
	public int fNoCursorType;
	public int crowCurrent;
}
