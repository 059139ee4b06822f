/*
 * Runs one report data query through the driver object held in hrcDB.hinstAPI. A query method
 * fills the select handle hSel; the query can be a built or ready SELECT, a stored procedure, EJB,
 * rules, PF, PL/SQL or SAP call. SelectedColInfo and the fetch methods then read column data and
 * rows from hSel into caller holders and a DataBank. FreeStmt or Free releases the handle. Most
 * driver calls report errors through a fresh STR whose text, when not empty, is shown through
 * CxLogger. After most query methods the connection's RDID is copied to the database's extra
 * connections.
 */
package m2soft.javard.datasource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import m2soft.javard.databank.DataBank;
import m2soft.javard.model.ARR;
import m2soft.javard.model.BYTE;
import m2soft.javard.model.BYTES;
import m2soft.javard.model.DOUBLE;
import m2soft.javard.model.INT;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.STR;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.RESULTCOL;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.CxSSRDLog;

/**
 * Holds the handles for one query. hConnect is borrowed from hrcDATABASE and hSel carries the
 * active result. In this class the insert, update and delete handles are only reset and cleared.
 */
public class hrcQUERY implements Constants{
	    /**
	     * Rows requested per driver fetch when the caller asks for one row on a non-file
	     * connection whose LoadDLLinx is not 6; see Fetch.
	     */
	    static final int MAXFETCH=100;
		/**
		 * Connection handle taken from hrcDB at construction. Disconnect sets it to null on
		 * success, after which Disconnect returns 0 early and the RDID getters and StopFetch
		 * return 1.
		 */
		HCONNECT hConnect;
	    HSTMT   hIns=new HSTMT();		//INSERT
	    HSTMT   hUpd=new HSTMT();		//UPDATE
	    HSTMT   hDel=new HSTMT();       //DELETE
	    /**
	     * Set to null in the constructor and in FreeStmt; nothing in this class reads it.
	     */
	    ResultSet pResult;
	    /**
	     * Statement handle each query method hands to the driver to receive its result, and the
	     * handle the fetch methods read. MainFetch gathers it from sub-query instances. FreeStmt
	     * sets it to null.
	     */
	    public HSTMT   hSel=new HSTMT();		// SELECT
	    public hrcDATABASE hrcDB;
	    /**
	     * Column info holder whose ColInfo is cleared both in the constructor and in FreeStmt.
	     */
	    public RWCOLINFO   RWCol=new RWCOLINFO();
	    /**
	     * Title passed with driver error messages; it starts empty and is not assigned anywhere
	     * else in this class.
	     */
	    String  lpTitleStr="";

	    /**
	     * Leaves hrcDB and hConnect null, so the methods that reach hrcDB throw
	     * NullPointerException until the public hrcDB field is set.
	     */
	    public hrcQUERY()
	    {
	    	
	    }
		/**
		 * Binds this query to a database. The connection handle is shared, not opened here. The
		 * four statement handles start at handle 0, with no result and no column info.
		 */
		public hrcQUERY( hrcDATABASE DB)
		{
			this.hrcDB = DB;
	        hConnect = hrcDB.hConnect;
	        HSTMT   hSel = this.hSel;
	        HSTMT hIns = this.hIns;
	        HSTMT hUpd = this.hUpd;
	        hDel.handle=0;
	        hUpd.handle=0;
	        hIns.handle=0;
	        hSel.handle=0;
	        this.pResult = null;
	        RWCol.ColInfo=null;
		}
		 /**
		  * Returns 0 when there is no connection or the driver closes it, the driver's nonzero
		  * code when closing fails, and 1 when no driver is loaded. On failure both the driver's
		  * own message and the GetErrMsg text for the code are shown.
		  */
		 public int Disconnect()
		    {
		    	 STR pError = new STR();
		    	 if (hConnect == null) return 0;

		        if (hrcDB.hinstAPI != null){
		        	
		            int ret = hrcDB.hinstAPI.hrcDisconnect(hConnect,pError);
		            if (ret != 0){
		            	if (pError.s.length() > 0)
				                CxLogger.getInstance().MessageBoxRD(pError.s, "hrcDisconnect",2, null);

		                String lpErr = GetErrMsg(ret);
		                CxLogger.getInstance().MessageBoxRD(lpErr, "Disconnect fail",2, null);
		                return ret;
		            }
		            // Cleared only after success, so a failed disconnect keeps the handle for
		            // another attempt.
		            hConnect = null;
		            return 0;
		        }
		        else{
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcDisconnect",2,null);
		            return 1;
		        }
		    }
		    
		    /**
		     * Returns 0 without consulting any cache or its argument.
		     */
		    public int hrcFindCachedData(String lpSelect)
		    {
		    	return 0;
		    }
		    
		    /**
		     * Runs a SELECT in one of two ways. For LoadDLLinx 4, 18 or 16 it hands the separate
		     * clauses to the driver's hrcMakeSelectQuery. For any other value it joins the clauses
		     * with MakeQuery and sends the text to hrcSelectQuery. The result lands in hSel and
		     * the driver's code is returned, or 1 when no driver is loaded. Only the second path
		     * displays the query, logs timing, retries on -5 and copies the RDID.
		     */
		    public int MakeSelectQuery(String lpSelect, String lpFrom, String lpWhere, String lpOrderby, String lpGroupby, String lpHaving, String lpQueryString, String applname, Object pParam, boolean bAsync) throws CloneNotSupportedException, UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
		    {
		    	STR pError= new STR();
				if (hrcDB.LoadDLLinx == 4 || hrcDB.LoadDLLinx == 18 || hrcDB.LoadDLLinx == 16)
		        {
		            if (hrcDB.hinstAPI == null){
		                CxLogger.getInstance().MessageBoxRD(90201,"hrcMakeSelectQuery",2,null);
		                return 1;
		            }

		            int retval; 
		            // For LoadDLLinx 16 the field list has each '@' turned into ',' first, so
		            // "a@b" is sent as "a,b"; a null list stays null.
		            if (hrcDB.LoadDLLinx == 16){
		                String pFields = null;
		                
		                if (lpSelect != null){
		                	pFields = hrcChangeString(lpSelect);
		                }
		                retval = hrcDB.hinstAPI.hrcMakeSelectQuery(hConnect,pFields,lpFrom,lpWhere,lpOrderby,lpGroupby,lpHaving,hSel, lpQueryString,applname,pParam,pError);
		            }
		            else{
		                retval = hrcDB.hinstAPI.hrcMakeSelectQuery(hConnect,lpSelect,lpFrom,lpWhere,lpOrderby,lpGroupby,lpHaving,hSel, lpQueryString,applname,pParam,pError);
		            }
		            
		            if (pError.s != null && pError.s.length()>0){
		                CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2,null);
		            }
		            return retval;
		        }
		        else{
		        	
		            if (hrcDB.hinstAPI == null){
		                CxLogger.getInstance().MessageBoxRD(90201, "hrcSelectQuery", 2,null);
		                return 1;
		            }

		            String strQuery = MakeQuery(lpSelect, lpFrom, lpWhere, lpOrderby, lpGroupby, lpHaving);
		           
		            // With query display switched on, the joined statement is appended to the log
		            // file through DisplayQueryString before it is sent.
		            if (Global.bDisplayQuery && hrcDB.LoadDLLinx != 4 && hrcDB.LoadDLLinx != 18){
		            	 
		            	DisplayQueryString(strQuery);
		            }
		            
		    		// The start time is read only when level-16 logging is on. The return code,
		    		// elapsed milliseconds and query text are then logged after the driver call.
		    		long startTime = 0;
		    		if (CxSSRDLog.isLoggable(16)) {
		    			startTime = System.currentTimeMillis();
		    		}
		    		
		            int retval = hrcDB.hinstAPI.hrcSelectQuery(hConnect,strQuery,hSel,applname, pParam, pError);
		            
		    		if (CxSSRDLog.isLoggable(16)) {
		    			String tmpQuery = strQuery == null ? "" : strQuery.replace("\\r\\n", "");
		    			CxLogger.getInstance().MessageBoxRD("[DBService] Datasource Select Query[ret:" + retval + " time:" + (System.currentTimeMillis() - startTime) + " query: " + tmpQuery + "]", null, 16, null);
		    		}
		    		
		            
		            // A driver message is shown unless the code is -5. While the driver keeps
		            // returning -5, the statement is freed, the information dialog closed and the
		            // same text sent again. The loop ends only when another code comes back.
		            if (pError.s != null && pError.s.length()>0){
		                if (retval != -5)
		                    CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2, null);
		                pError = null;
		                while (retval == -5){
		                    FreeStmt();
		                    hrcDB.reportInfo.closeInformDlg();
		                    retval = hrcDB.hinstAPI.hrcSelectQuery(hConnect,strQuery,hSel,applname, pParam, pError );
		    
		                }
		            }
		            strQuery = null;
		            // Copies this connection's RDID to the database's other connections once; see
		            // SetCurrenRDIDForMultiDB.
		            SetCurrenRDIDForMultiDB();
		            return retval;
		        }
		    }
		    
		    /**
		     * Sends ready-made query text to hrcSelectQuery and returns the driver's code, or 1
		     * for a null query or a missing driver. For LoadDLLinx other than 4 and 18 the
		     * argument must be a String, since it is cast for line-ending repair and display. For
		     * 4 and 18 it is passed to the driver untouched.
		     */
		    public int SelectQuery(Object lpSelect, Object applname, Object pParam, boolean bAsync) throws CloneNotSupportedException, UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
		    {
		        if (lpSelect == null)  return 1;

		        STR pError = new STR();
		        if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcSelectQuery",2,null);
		            return 1;
		        }
		        String tmpQuery = null;
		        if (hrcDB.LoadDLLinx != 4 && hrcDB.LoadDLLinx != 18){			
		        	String s = (String)lpSelect;
		        	tmpQuery = s;
		        	// a lone CR becomes CR LF
		        	for(int i=0;i<s.length()-1;i++){
		        		// Each CR is checked against the next character, so "x\ry" becomes
		        		// "x\r\ny". A CR in the last position is not examined because the loop
		        		// stops one short of the end. tmpQuery keeps the text from before this
		        		// change for the timing log.
		        		if( (s.charAt(i) == '\r') && (s.charAt(i+1) != '\n')) {
		        			s = s.substring(0,i) + "\r\n" + s.substring(i+1);
		        		}
		        	}
		        	lpSelect = s;
		        
		        }
		        if (Global.bDisplayQuery && hrcDB.LoadDLLinx != 4 && hrcDB.LoadDLLinx != 18)
		        	DisplayQueryString((String)lpSelect);
		        
		        long startTime = 0;
		        if (CxSSRDLog.isLoggable(16)) {
		        	startTime = System.currentTimeMillis();
		        }
		        
		        // lpSelect goes out as an Object: the repaired String on the repair path, and the
		        // caller's object otherwise.
		        int retval = hrcDB.hinstAPI.hrcSelectQuery(hConnect,lpSelect,hSel,applname, pParam, pError);
		        
		        if (CxSSRDLog.isLoggable(16)) {
		        	CxLogger.getInstance().MessageBoxRD("[DBService] Datasource Select Query[ret:" + retval + " time:" + (System.currentTimeMillis() - startTime) + " query: " + tmpQuery + "]", null, 16, null);
		        }
		        
		        if (pError.s != null && pError.s.length()>0){
		            if (retval != -5)
		                CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2,null);
		            pError = null;
		            // As in MakeSelectQuery, a -5 result frees the statement, closes the
		            // information dialog and resends, repeating until the code changes.
		            while (retval == -5){
		                FreeStmt();
		                hrcDB.reportInfo.closeInformDlg();
		                retval = hrcDB.hinstAPI.hrcSelectQuery(hConnect,lpSelect,hSel,applname, pParam, pError);		                
		            }
		        }
		        SetCurrenRDIDForMultiDB();

		        return retval;
		    }

		    /**
		     * Fetches rows from hSel into hResultRows, stores the row count in npcrow and returns
		     * the driver's code. When nFetchType is 2 and no column info is held yet, column info
		     * is read into arr and nResultCols before the fetch. It is read again after the fetch
		     * if still empty.
		     */
		    public int Fetch(int nFetchType, int nirow, INT  npcrow, ARR  arr, INT  nResultCols, DataBank  hResultRows,String applname, STR sqlPure) throws Exception
		    {
		        RESULTCOL[] lpResultCol = (RESULTCOL[] )arr.a;
		        boolean bfileConnet = false;
		        STR  pError = new STR();
				// An applname of "FileConnect", in any letter case, marks a file connection, which
				// keeps the caller's row count in the fetch below.
				if (applname != null && applname.equalsIgnoreCase("FileConnect"))
					bfileConnet = true;
				
		        if (nFetchType == 2 && (lpResultCol == null || lpResultCol.length == 0)){
		        	if (hrcDB.hinstAPI == null){
		                CxLogger.getInstance().MessageBoxRD(90201,"hrcSelectedColInfo",2,null);
		                return 1;
		            }
		        	int ret = hrcDB.hinstAPI.hrcSelectedColInfo(hConnect,hSel,arr,nResultCols, applname, sqlPure, pError);
					// The driver fills arr, so lpResultCol is re-read here. The column info call
					// after the fetch then runs only if the array is still null or empty.
					lpResultCol = (RESULTCOL[] )arr.a;
					
		            if (pError.s != null && pError.s.length() >0){
		                CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2,null);
		                pError = null;
		            }
		            if (ret != 0) return ret;
		        }

		        // A cancelled report in F_RWForm 3 stops here: the row count is set to 0 and 1 is
		        // returned without calling the driver.
		        if (hrcDB.documentInfo.F_RWForm == 3 && hrcDB.reportInfo.isCancelReport == true){
		            npcrow.i=0;	
		            return 1;
		        }

		        if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcFetch",2,null);
		            return 1;
		        }

		        int numfetch;
		        // Example: nirow 1, LoadDLLinx 5 and applname "DB" fetch MAXFETCH, that is 100
		        // rows. With applname "FileConnect" or LoadDLLinx 6 the fetch asks for 1 row.
		        // nirow 20 always asks for 20.
		        if ((hrcDB.LoadDLLinx != 6) && nirow == 1 && bfileConnet == false){
		            numfetch = MAXFETCH;
		        }
		        else numfetch = nirow;
		        
		        int ret = hrcDB.hinstAPI.hrcFetch(hConnect,hSel,nFetchType,numfetch,npcrow,hResultRows, applname, pError); 
				
		        if (nFetchType == 2 && (lpResultCol == null || lpResultCol.length == 0)){
		        	if (hrcDB.hinstAPI == null){
		                CxLogger.getInstance().MessageBoxRD(90201,"hrcSelectedColInfo",2,null);
		                return 1;
		            }
		            int ret2 = hrcDB.hinstAPI.hrcSelectedColInfo(hConnect,hSel,arr,nResultCols, applname, sqlPure, pError);
		            if (pError != null && pError.s.length() >0)
		                CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2,null);
		            if (ret2 != 0) return ret2;
		        }
		        
		        // Any message left by the fetch, or by the second column info call, is shown
		        // before the fetch code is returned.
		        if (pError != null && pError.s.length() > 0)
		            CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2, null);
		        return ret;
		    }

		    /**
		     * Fetches from hSel together with the first nSub sub-queries through the file driver's
		     * hrcMainFetch. Column info is read first under the same condition as in Fetch.
		     * hSubQuery needs at least nSub entries. hinstAPI must be a DataSourceFile, or the
		     * cast throws ClassCastException.
		     */
		    public int MainFetch(int nFetchType,hrcQUERY [] hSubQuery, int nSub, int nirow, INT  npcrow, ARR  arr, INT  nResultCols, DataBank  hResultRows,String applname, STR sqlPure) throws Exception
		    {
		        STR  pError = new STR();
		        
		        if (nFetchType == 2 && (arr.a == null || arr.a.length == 0)){
		        	if (hrcDB.hinstAPI == null){
		                CxLogger.getInstance().MessageBoxRD(90201,"hrcSelectedColInfo",2,null);
		                return 1;
		            }
					int ret = hrcDB.hinstAPI.hrcSelectedColInfo(hConnect,hSel,arr,nResultCols, applname, sqlPure, pError); 
		            if (pError.s.length() >0){
		                CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr, 2, null);
		                pError = null;
		            }
		            if (ret != 0) return ret;
		        }

		        if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcMainFetch",2,null);
		            return 1;
		        }
		        
		        // Handles are gathered in order, so hSubStmt[i] belongs to hSubQuery[i]; an nSub
		        // of 0 gives an empty array.
		        HSTMT [] hSubStmt=new HSTMT[nSub];
				for(int i = 0; i < nSub; i++)
				{
					hSubStmt[i] = hSubQuery[i].hSel;
				}

				int ret = ((DataSourceFile) hrcDB.hinstAPI).hrcMainFetch(hConnect,hSel,nFetchType,hSubStmt,nSub,nirow,npcrow,hResultRows,pError);

		        // A driver message is always shown. In SSRD mode it is also thrown as an
		        // Exception, so the return code is not reached.
		        if (pError != null && pError.s.length() > 0){
		            CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2, null);
					if(Global.isSSRD)
						throw new Exception(pError.s);
		        }
		        return ret;
		    }

		    /**
		     * Fetches rows of hSel through the file driver's hrcSubFetch, with no sub-statements.
		     * Column info is read first when nFetchType is 2 and arr is empty. Returns the
		     * driver's code, or 1 with no driver.
		     */
		    public int SubFetch(int nFetchType, int nirow, INT  npcrow, ARR  arr, INT  nResultCols, DataBank  hResultRows,String applname, STR sqlPure) throws Exception
		    {
		        STR  pError = new STR();

		        if (nFetchType == 2 && (arr.a == null || arr.a.length == 0)){
					if (hrcDB.hinstAPI == null){
		                CxLogger.getInstance().MessageBoxRD(90201,"hrcSelectedColInfo",2,null);
		                return 1;
		            }
		            int ret = hrcDB.hinstAPI.hrcSelectedColInfo(hConnect,hSel,arr,nResultCols, applname, sqlPure, pError);
		            if (pError.s.length() > 0){
		                CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2,null);
		            }
		            if (ret != 0) return ret;
		        }

				if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcSubFetch",2,null);
		            return 1;
		        }
		        
				int ret = ((DataSourceFile) hrcDB.hinstAPI).hrcSubFetch(hConnect,hSel,nFetchType,nirow,npcrow,hResultRows,pError);

		        if (pError.s != null && pError.s.length() > 0){
		            CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2, null);
		        }
		        return ret;
		    }

		    /**
		     * Reads the result columns of hSel into arr and their count into nResultCols,
		     * returning the driver's code or 1 with no driver. When useMyColInfoFlag is positive,
		     * the column widths defined for the report are pushed to the driver first. Index 0
		     * uses the document's data file columns; an index n above 0 uses sub page n-1.
		     */
		    public int SelectedColInfo(ARR  arr, INT  nResultCols,String applname, STR sqlPure,int index)
		    {
		        STR  pError = new STR();

		        if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcSelectedColInfo",2,null);
		            return 1;
		        }
		        
		        if (hrcDB.reportInfo.datasourceInfo.useMyColInfoFlag >0 && hrcDB.hinstAPI != null){
		            if(index == 0 && hrcDB.documentInfo.DataFileCol > 0){
		            	// Widths come from each DataFileStrt entry's m_Length. For example, three
		            	// columns of lengths 10, 5 and 8 give {10, 5, 8}.
		            	int [] pColSize=new int[hrcDB.documentInfo.DataFileCol];
		            	
		                for (int i=0; i<hrcDB.documentInfo.DataFileCol; i++)
		                    pColSize[i] = hrcDB.documentInfo.DataFileStrt[i].m_Length;
		                
		                // With flag 2, each DataFileStrt entry's Convert is also called with an
		                // OBJ holding lpmycol[i] and the fTextFileUse setting.
		                if(hrcDB.reportInfo.datasourceInfo.useMyColInfoFlag == 2){
		                    OBJ   obj = new OBJ();
		                    COL  [] lpmycol=new COL[hrcDB.documentInfo.DataFileCol];
		                    for (int i=0; i < hrcDB.documentInfo.DataFileCol; i++){
		                    	
		                    	obj.o = lpmycol[i];
		                        hrcDB.documentInfo.DataFileStrt[i].Convert(obj,hrcDB.documentInfo.fTextFileUse);
		                    }
		                }
		                hrcDB.hinstAPI.hrcSetMyColInfo(hConnect,hSel,hrcDB.documentInfo.DataFileCol,pColSize);
		            }
		            else if(index > 0 && hrcDB.documentInfo._SubPageList[index-1].DataFileCol > 0){
		            	int []pColSize=new int[hrcDB.documentInfo._SubPageList[index-1].DataFileCol];
		                for (int i=0; i < hrcDB.documentInfo._SubPageList[index-1].DataFileCol; i++)
		                    pColSize[i] = hrcDB.documentInfo._SubPageList[index-1].DataFileStrt[i].m_Length;

		                int ret = hrcDB.hinstAPI.hrcSetMyColInfo(hConnect, hSel, hrcDB.documentInfo._SubPageList[index-1].DataFileCol, pColSize);
		                
		       			// A sub page result of -2 shows message 90202. Other codes are ignored,
		       			// and column info is still read afterwards.
		       			if (ret == -2)
		       					CxLogger.getInstance().MessageBoxRD(90202, "리포트디자이너", 2,null);
		            }           
		        }
		        
		        int ret = hrcDB.hinstAPI.hrcSelectedColInfo(hConnect,hSel,arr,nResultCols, applname, sqlPure, pError);
		        RESULTCOL[] lpResultCol = (RESULTCOL[])arr.a;
		        
		        if (pError.s != null && pError.s.length() >0)
		        	CxLogger.getInstance().MessageBoxRD(pError.s, lpTitleStr, 2, null);

		        // Columns are written to the log only when display is on, the driver is not 4 or
		        // 18, and the call returned 0. Each column gets one line joining name, type name
		        // and length with no separator.
		        if (Global.bDisplayQuery && hrcDB.LoadDLLinx != 4 && hrcDB.LoadDLLinx != 18 && ret == 0){
		            StringBuilder pStr = new StringBuilder();
		            
		            for(int i = 0; i < nResultCols.i; i++)
		            {
		            	String szTypeName = null;
		                String szColLine = null;
		                // Type codes map to the names listed, and any other code is written as its
		                // number, so 99 shows as "99". Example: column "ID" with code 4 and length
		                // 10 gives the line "IDINTEGER10".
		                switch (lpResultCol[i].nCType)
		                {
		                    case -7:     szTypeName="BIT"; break;
		                    case -6: szTypeName="TINYINT"; break;
		                    case 5:    szTypeName="SMALLINT"; break;
		                    case 4:  szTypeName="INTEGER"; break;
		                    case -5:	 szTypeName="BIGINT"; break;
		                    case 6:   szTypeName="FLOAT"; break;
		                    case 7:    szTypeName="REAL"; break;
		                    case 8:  szTypeName="DOUBLE"; break;
		                    case 2: szTypeName="NUMERIC"; break;
		                    case 3:     szTypeName="DECIMAL"; break;
							case 1:    szTypeName="CHAR"; break;
		                    case 12:     szTypeName="VARCHAR"; break;
		                    case -1: szTypeName="LONGVARCHAR"; break;
		                    case 9:	szTypeName="DATE"; break;
		                    case 10:	szTypeName="TIME"; break;
		                    case 11:   szTypeName="TIMESTAMP"; break;
		                    case -2:  szTypeName="BINARY"; break;
		                    case -3:   szTypeName="VARBINARY"; break;
		                    case -4:   szTypeName="LONGVARBINARY"; break;
		                    case -8:   szTypeName="NCHAR"; break;
		                    case -9:    szTypeName="NVARCHAR"; break;
		                    case -10:   szTypeName="NTEXT"; break;
		                    case -11:   szTypeName="UNIQUEIDENTIFIER"; break;
		                    default:    szTypeName = lpResultCol[i].nCType + ""; break;
		                }
		                szColLine = lpResultCol[i].szColName + szTypeName + lpResultCol[i].nColLength + "\r\n";
		                pStr.append(szColLine);
		            }
		            DisplayQueryString(pStr.toString());            
		        }
		        return ret;
		    }

		    public int GetBlob(BYTES buf, Object pParam, short sqlType) throws UnsupportedEncodingException, CloneNotSupportedException, UnsupportedEncodingException, IOException, Exception
		    {
		        STR pError = new STR();
		        if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcGetBlob",2,null);
		            return 1;
		        }

		        // The cast requires an agent driver; another driver type throws
		        // ClassCastException. pParam and sqlType pass to the driver unchanged, and buf
		        // receives the binary value.
		        int retval = ((DataSourceAgent) hrcDB.hinstAPI).hrcGetBlob(hConnect,buf,pParam,sqlType,pError);

		        if (pError.s != null && pError.s.length() > 0){
		            CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2, null);
		        }
		        return retval;
		    }

			/**
			 * Turns a driver error code into text. With no driver it shows message 90201 and
			 * returns null, which Disconnect and FreeStmt then pass on to be shown.
			 */
			public String GetErrMsg(int nErrCode)
		    {
				String temp = null;
		    	
		    	if (hrcDB.hinstAPI != null){
		    		temp = hrcDB.hinstAPI.hrcGetErrMsg(nErrCode);
		    		return temp;
		    	}
		        else{
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcGetErrMsg",2,null);
		    		return null;
		        }
		    }

		    /**
		     * Gives the file driver an end-of-record marker for hSel. Errors are titled with the
		     * driver call name rather than lpTitleStr.
		     */
		    public int DeclareEOR(String pEOR)
		    {
		        STR pError = new STR();

		        if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcDeclareEOR",2,null);
		            return 1;
		        }
		        
		        int ret = ((DataSourceFile) hrcDB.hinstAPI).hrcDeclareEOR(hConnect,hSel,pEOR,pError);
		        
		        if (pError.s != null && pError.s.length() >0){
		            CxLogger.getInstance().MessageBoxRD(pError.s,"hrcDeclareEOR",2, null);
		        }
		        return ret;
		    }

		    /**
		     * Gives the file driver a field declaration for hSel, with the same error titling as
		     * DeclareEOR.
		     */
		    public int DeclareField(String lpCol)
		    {
		    	STR pError = new STR();

		    	if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcDeclareField",2,null);
		            return 1;
		        }
		    	
		    	int ret = ((DataSourceFile) hrcDB.hinstAPI).hrcDeclareField(hConnect, hSel, lpCol, pError);

		    	if (pError.s != null && pError.s.length() > 0){
		            CxLogger.getInstance().MessageBoxRD(pError.s,"hrcDeclareField",2, null);    
		        }
		        return ret;
		    }

		    /**
		     * Asks the file driver to skip data on hSel, passing flag and fFetchType through.
		     * Returns the driver's code, or 1 with no driver.
		     */
		    public int SkipFetchData(int flag,int fFetchType)
		    {
		    	STR pError = new STR();

		        if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcSkipFetchData",2,null);
		            return 1;
		        }

				int ret = ((DataSourceFile) hrcDB.hinstAPI).hrcSkipFetchData(hConnect, hSel, flag, fFetchType, pError);

		        if (pError.s != null && pError.s.length() > 0){
		            CxLogger.getInstance().MessageBoxRD(pError.s,"hrcSkipFetchData",2, null);
		        }
		        return ret;
		    }

		    /**
		     * Runs stored procedure lpszSPName with the first nInputParam entries of lpInputParam
		     * through the agent driver, with the result in hSel.
		     */
		    public int SPQuery(String lpszSPName,INPUTPARAM []lpInputParam,int nInputParam) throws CloneNotSupportedException, UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
		    {
		    	STR pError=new STR();
				if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcSPQuery",2,null);
		            return 1;
		        }

		        int retval = ((DataSourceAgent) hrcDB.hinstAPI).hrcSPQuery(hConnect,hSel,lpszSPName,lpInputParam,nInputParam,pError);
		        if (pError.s != null && pError.s.length()>0){
		            if (retval != -5)
		                CxLogger.getInstance().MessageBoxRD(pError.s, lpTitleStr, 2, null);

		            // Each retry reuses pError, and a retry's message is shown only when its code
		            // is not -5.
		            while (retval == -5)
					{
		                FreeStmt();
		                hrcDB.reportInfo.closeInformDlg();

			    	    retval = ((DataSourceAgent) hrcDB.hinstAPI).hrcSPQuery(hConnect,hSel,lpszSPName,lpInputParam,nInputParam,pError);
		    	    	if (pError.s.length() > 0)
		                {
							if (retval != -5)
		                	    CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr, 2,null);
		                }
		            }
		        }
		        SetCurrenRDIDForMultiDB();
		        return retval;	
		    }

		    /**
		     * Calls lpszMethod, or lpszVMethod, of lpszEJBName through the agent driver with ejbop
		     * and the input parameters, with the result in hSel. A -5 code is retried until
		     * another code comes back.
		     */
		    public int EJBQuery(int ejbop, String lpszEJBName, String lpszMethod, String lpszVMethod, INPUTPARAM []lpInputParam,int nInputParam) throws CloneNotSupportedException, UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
		    {
		    	STR pError = new STR();

		        if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcEJBQuery",2,null);
		            return 1;
		        }

		        int retval = ((DataSourceAgent) hrcDB.hinstAPI).hrcEJBQuery(hConnect,hSel,lpszEJBName,lpszMethod,lpszVMethod,lpInputParam,nInputParam,ejbop,pError);
		        
		        if (pError.s != null && pError.s.length()>0){
		            if (retval != -5)
		                CxLogger.getInstance().MessageBoxRD(pError.s, lpTitleStr, 2, null);

		            while (retval == -5){
		                FreeStmt();
		                hrcDB.reportInfo.closeInformDlg();

		                retval = ((DataSourceAgent) hrcDB.hinstAPI).hrcEJBQuery(hConnect,hSel,lpszEJBName,lpszMethod,lpszVMethod,lpInputParam,	nInputParam,ejbop,pError);

		            	if (pError != null && pError.s.length() > 0){
		                    if (retval != -5)
		                    	CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr, 2,null);
		                    pError = null;
		                }
		            }
		        }
		        SetCurrenRDIDForMultiDB();
		        return retval;
		    }

		    /**
		     * Runs the rules named lpszRulesName with the input parameters through the agent
		     * driver into hSel, retrying while the code is -5.
		     */
		    public int RulesQuery(String lpszRulesName,INPUTPARAM []lpInputParam,int nInputParam) throws CloneNotSupportedException, UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
		    {
		        STR  pError = new STR();
				if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcRulesQuery",2,null);
		            return 1;
		        }

		        int retval = ((DataSourceAgent) hrcDB.hinstAPI).hrcRulesQuery(hConnect,hSel,lpszRulesName,lpInputParam,nInputParam,pError);

		        if (pError.s != null && pError.s.length()>0){
		            if (retval != -5)
		                CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2, null);

		            while (retval == -5){
		                FreeStmt();
		                hrcDB.reportInfo.closeInformDlg();

		                retval = ((DataSourceAgent) hrcDB.hinstAPI).hrcRulesQuery(hConnect,hSel,lpszRulesName,lpInputParam,nInputParam,pError);

		            	if (pError != null && pError.s.length() > 0){
		                    if (retval != -5)
		                    	CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr, 2,null);
		                    pError = null;
		                }
		            }
		        }
		        SetCurrenRDIDForMultiDB();
		        return retval;
		    }

		    /**
		     * Runs lpszPFName through the agent driver, passing nType and lpszFNCode after the
		     * error holder. The result goes to hSel, and the call is retried while the code is -5.
		     */
		    public int PFQuery(String lpszPFName,INPUTPARAM []lpInputParam,int nInputParam, int nType, String lpszFNCode) throws CloneNotSupportedException, UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
		    {
		    	STR pError = new STR();
				if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcPFQuery",2,null);
		            return 1;
		        }

				int retval = ((DataSourceAgent)hrcDB.hinstAPI).hrcPFQuery(hConnect,hSel,lpszPFName,lpInputParam,nInputParam,pError,nType,lpszFNCode);

		        if (pError.s != null && pError.s.length()>0){
		            if (retval != -5)
		                CxLogger.getInstance().MessageBoxRD(pError.s, lpTitleStr, 2,null);

		            while (retval == -5){
		                FreeStmt();
		                hrcDB.reportInfo.closeInformDlg();

		                retval = ((DataSourceAgent)hrcDB.hinstAPI).hrcPFQuery(hConnect,hSel,lpszPFName,lpInputParam,nInputParam,pError,nType,lpszFNCode);

		            	if (pError != null && pError.s.length() > 0){
		                    if (retval != -5)
		                       CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2,null);
		                    pError = null;
		                }
		            }
		        }
		        SetCurrenRDIDForMultiDB();
		        return retval;
		    }

		    // replaces every '@' with ','
		    public String hrcChangeString(String p){
		    	
		        StringBuilder s=new StringBuilder();
		        int start = 0;
		        // Each '@' found from start onward ends a piece. For "a@b@c" the loop appends "a",
		        // ",", "b" and ",", then the tail "c", giving "a,b,c". Text without '@' comes back
		        // unchanged, and a null p throws NullPointerException.
		        for(int find=p.indexOf('@'); find != -1; find = p.indexOf('@', start))
		        {
		            s.append(p.substring(start, find));
		            s.append(',');
		            start=find+1;
		        }
		        s.append(p.substring(start));
		        return s.toString();
		    
		    }

		    /**
		     * Adds a timestamp line and the given text to a log file under C:\ and always returns
		     * 1. File errors are shown through CxLogger at level 32 instead of being thrown.
		     */
		    public int DisplayQueryString(String lpszQuery){
		        String str, tmp, time;

		        Calendar calender = Calendar.getInstance();							
		        // Calendar months start at 0, hence the +1. HOUR is the 12-hour field, and no part
		        // is zero padded, so 3:15 pm with 7 seconds and 5 ms reads 3:15:7:5.
		        time = calender.get(Calendar.YEAR)  + "-"  + 
		                (calender.get(Calendar.MONTH)  +  1) + "-" +
		                calender.get(Calendar.DATE) + " " +
		                calender.get(Calendar.HOUR) + ":" + 
		                calender.get(Calendar.MINUTE) + ":" +
		                calender.get(Calendar.SECOND) + ":" +
		                calender.get(Calendar.MILLISECOND);

		        try {
		            // The file name carries the current milliseconds. If that file exists, its
		            // lines are read back with CR LF endings and the new entry follows them, and
		            // the whole text is written over the file.
		            File tmpFile = new File("C:\\rdapplet_querstring(" + System.currentTimeMillis()+ ").log");
		            if(tmpFile.exists())
		            {
		                FileReader fr = new FileReader(tmpFile);
		                BufferedReader inFile = new BufferedReader(fr);
		                
		                StringBuilder line= new StringBuilder();
		                while ((tmp = inFile.readLine()) != null) {
		                    line.append(tmp).append("\r\n");
		                }
		                inFile.close();
		        		
		                str = line.append(time).append("\r\n").append(lpszQuery).toString();
		        	}
		            else
		            {
		            	str = time + "\r\n" + lpszQuery;
		            }
		            
		            FileOutputStream out = new FileOutputStream(tmpFile);
		            out.write(str.getBytes(Global.getCharset("ISO-8859-1")));
		            		            
		            out.close();
		        }catch (FileNotFoundException e) {
	                CxLogger.getInstance().MessageBoxRD(e.toString(),null, 32,e);
	        	}catch (IOException e) {
	                CxLogger.getInstance().MessageBoxRD(e.toString(),null, 32,e);
	        	}
		        return 1;
		    }

		    /**
		     * Joins clauses into one statement in the order SELECT, FROM, WHERE, GROUP BY, HAVING,
		     * ORDER BY, whatever the parameter order. Null or empty clauses are skipped. Example:
		     * select "a@b", from "t", where "x=1" and group by "a" give "SELECT a,b FROM t WHERE
		     * x=1 GROUP BY a".
		     */
		    public String MakeQuery(String lpszSelectClause, String lpszFromClause, String lpszWhereClause, String lpszOrderby, String lpszGroupby, String lpszHaving)
		    {
		        String p =null;
		        StringBuilder strQuery=new StringBuilder();

		        String szSelect = "SELECT ";
		        String szFrom   = " FROM ";
		        String szWhere  = " WHERE ";
		        String szOrderBy = " ORDER BY ";
		        String szGroupBy = " GROUP BY ";
		        String szHaving = " HAVING ";

		        // Without a FROM clause, the select text becomes the whole start of the statement,
		        // with no SELECT keyword and no '@' conversion.
		        if (lpszFromClause != null && lpszFromClause.length() > 0)
		            strQuery.append(szSelect);
		        strQuery.append(lpszSelectClause);
		        if (lpszFromClause != null && lpszFromClause.length() > 0){
		            strQuery.append(szFrom);
		            strQuery.append(lpszFromClause);

		            // Conversion runs on the joined SELECT and FROM text, so '@' in the FROM
		            // clause changes as well. It runs before WHERE is appended, so the WHERE text
		            // keeps its '@'.
		            p = hrcChangeString(strQuery.toString());
		            strQuery = new StringBuilder(p);
		        }

		        if (lpszWhereClause != null && lpszWhereClause.length() > 0){
		            strQuery.append(szWhere);
		            strQuery.append(lpszWhereClause);
		        }

		        if (lpszGroupby != null && lpszGroupby.length() > 0){
		        	p = hrcChangeString(lpszGroupby);
		            strQuery.append(szGroupBy);
		            strQuery.append(p);
		        }

		        if (lpszHaving != null && lpszHaving.length() > 0){
		        	p = hrcChangeString(lpszHaving);
		            strQuery.append(szHaving);
		            strQuery.append(p);
		        }

		        if (lpszOrderby != null && lpszOrderby.length() > 0){
		        	p = hrcChangeString(lpszOrderby);
		            strQuery.append(szOrderBy);
		            strQuery.append(p);
		        }

		        return strQuery.toString();
		    }

		    /**
		     * Runs a PL/SQL block with pParam and nHostVar through the agent driver into hSel. The
		     * block is displayed before its CRs are replaced, so the log shows the caller's text.
		     */
		    public int ExecPLSQL(String lpszPLSQLBlock, Object pParam, int nHostVar) throws CloneNotSupportedException, UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		        STR pError = new STR();

		        if (hrcDB.hinstAPI == null) {
		            CxLogger.getInstance().MessageBoxRD(90201, "hrcExecPLSQL",2, null);
		            return 1;
		        }

		        if (Global.bDisplayQuery && hrcDB.LoadDLLinx != 4 && hrcDB.LoadDLLinx != 18)
		        	DisplayQueryString(lpszPLSQLBlock);

		        // every CR becomes a space
		        int finx,sinx;
		        // Example: "BEGIN\r\nx;\r\nEND;" becomes "BEGIN \nx; \nEND;", with line feeds
		        // kept. The body sets sinx before the loop update reads it.
		        for(finx=lpszPLSQLBlock.indexOf('\r'); finx != -1; finx = lpszPLSQLBlock.indexOf('\r',sinx)){
		            lpszPLSQLBlock = lpszPLSQLBlock.substring(0,finx) + ' ' + lpszPLSQLBlock.substring(finx+1);
		            sinx = finx+1;
		        }
		        int retval = ((DataSourceAgent) hrcDB.hinstAPI).hrcExecPLSQL(hConnect,hSel,lpszPLSQLBlock,pParam,nHostVar,pError);

		        if (pError.s != null && pError.s.length()>0){
		            if (retval != -5)
		                CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2,null);

		            while (retval == -5){
		                FreeStmt();
		                hrcDB.reportInfo.closeInformDlg();

		                retval = ((DataSourceAgent) hrcDB.hinstAPI).hrcExecPLSQL(hConnect,hSel,lpszPLSQLBlock,pParam,nHostVar,pError);

		            	if (pError != null && pError.s.length() > 0){
		                    if (retval != -5)
		                    	CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr, 2,null);
		                    pError = null;
		                }
		            }
		        }
		        SetCurrenRDIDForMultiDB();
		        return retval;
		    }

		    /**
		     * Reads rows of SAP table lpszTableName through the agent driver, passing lpszOptions,
		     * nRowSkip and nRowCount through. Each '@' in a non-null field list becomes ','.
		     */
		    public int ExecSapTable(String lpszFields, String lpszTableName, String lpszOptions, int nRowSkip, int nRowCount) throws UnsupportedEncodingException, CloneNotSupportedException, Exception
		    {
		        String pFields = null;
		        STR pError = new STR();

		        if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201, "hrcExecSapTable", 2, null);
		            return 1;
		        }

		        if (lpszFields != null)
		        	pFields = hrcChangeString(lpszFields);

		        int retval = ((DataSourceAgent) hrcDB.hinstAPI).hrcExecSapTable(hConnect, hSel, pFields, lpszTableName, lpszOptions, nRowSkip, nRowCount, pError);

		        if (pError.s != null && pError.s.length() > 0){
		            CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2, null);
		        }

		        SetCurrenRDIDForMultiDB();
		        return retval;
		    }

		    /**
		     * Calls an SAP RFC described by pDllParam and pDllParamTable through the agent driver,
		     * with the result in hSel.
		     */
		    public int ExecSapRfc(SAP_DLL_PARAM pDllParam, SAP_DLL_PARAM_TABLE [] pDllParamTable) throws UnsupportedEncodingException, CloneNotSupportedException, Exception
		    {
		        STR pError= new STR();

		        if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcExecSapRfc",2,null);
		            return 1;
		        }

		        // With display on, each of the first nNumImport import parameters is written as
		        // name|cExid|value on its own line. pImport and pImportValue therefore need that
		        // many entries.
		        if (Global.bDisplayQuery){
		            StringBuilder szTmp =new StringBuilder().append("Import Parameters\r\n");
		            for(int i = 0; i < pDllParam.nNumImport; i++)
		            {
		                szTmp.append(pDllParam.pImport[i].szParameter);
		                szTmp.append("|");
		                szTmp.append(pDllParam.pImport[i].cExid);
		                szTmp.append("|");
		                szTmp.append(pDllParam.pImportValue[i]);
		                szTmp.append("\r\n");
		            }
		            DisplayQueryString(szTmp.toString());
		        }

		        int retval = ((DataSourceAgent) hrcDB.hinstAPI).hrcExecSapRfc(hConnect,hSel,pDllParam,pDllParamTable,pError);

		        if (pError.s != null && pError.s.length() > 0){
		            CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2,null);
		        }
		        SetCurrenRDIDForMultiDB();
		        return retval;
		    }

		    /**
		     * Sends pQuery with hSel to the agent driver's hrcExecQuery. For a LoadDLLinx other
		     * than 12 or 14, message 90203 is shown but the query is still sent. No RDID copy
		     * follows.
		     */
		    public int ExecQuery(String pQuery)
		    {
		        if (hrcDB.LoadDLLinx != 12 && hrcDB.LoadDLLinx != 14){
		            CxLogger.getInstance().MessageBoxRD(90203,lpTitleStr,2,null);
		        }
		        STR pError = new STR();
		        if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcExecQuery",2,null);
		            return 1;
		        }

		        int retval = ((DataSourceAgent) hrcDB.hinstAPI).hrcExecQuery(hConnect,hSel,pQuery,pError);

		        if (pError.s != null && pError.s.length() >0){
		            CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2,null);
		        }
		        return retval;
		    }

		    public int GetExportData(ARR pExportCol, INT nExportCols, OBJ hExportData)
		    {
		        STR pError = new STR();

		        if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201,"hrcExportData",2,null);
		            return 1;
		        }

		        // Fills pExportCol, nExportCols and hExportData from hSel through the agent driver
		        // and returns its code.
		        int retval = ((DataSourceAgent) hrcDB.hinstAPI).hrcGetExportData(hConnect,hSel,pExportCol,nExportCols,hExportData,pError);

		        if (pError.s != null && pError.s.length() >0){
		            CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2,null);
		        }

		        return retval;
		    }

		    /**
		     * Releases hSel through the driver. For a positive return code it shows the driver's
		     * message, or the GetErrMsg text when the driver gave none.
		     */
		    public void FreeStmt()
		    {
		    	STR pError = new STR();
				if (hSel != null){					
					if (hrcDB.hinstAPI != null){
						int ret = hrcDB.hinstAPI.hrcFreeStmt(hConnect,hSel,pError);
						if (ret > 0){
		                    if (pError.s != null && pError.s.length()>0){
		                        CxLogger.getInstance().MessageBoxRD(pError.s,"hrcFreeStmt", 2, null);
		                    }
		                    else{
		                        String lpErr = GetErrMsg(ret);
		                        CxLogger.getInstance().MessageBoxRD(lpErr,"hrcFreeStmt", 2, null);
		                    }
		                }
		                
			        }
			        else{
			            CxLogger.getInstance().MessageBoxRD(90201,"hrcFreeStmt",2, null);
			        }
				}
				// These run whatever the driver returned, so hSel and the other handles stay null
				// until assigned again.
				hDel = null;
				hUpd = null;
				hIns = null;
				hSel = null;
				pResult = null;
				RWCol.ColInfo=null;
		    }

		    /**
		     * Fills nRDIDVal, lpServer, lpPort and bEncOpt with this connection's RDID settings
		     * through the agent driver. A result of 1 also means there is no connection or driver.
		     */
		    public int GetCurrentRDID(DOUBLE nRDIDVal,STR lpServer,STR lpPort,BYTE bEncOpt)
		    {
		        if (hConnect == null)  return 1;

		        if (hrcDB.hinstAPI != null)
		            return ((DataSourceAgent) hrcDB.hinstAPI).hrcGetCurrentRDID(hConnect,nRDIDVal,lpServer,lpPort,bEncOpt);
		        return 1;
		    }

		    /**
		     * Fills szRDIDVal with this connection's RDID text through the agent driver, or
		     * returns 1 with no connection or driver.
		     */
		    public int GetCurrentRDIDNet(STR szRDIDVal)
		    {
		        if (hConnect == null)  return 1;

		        if (hrcDB.hinstAPI != null)
		            return ((DataSourceAgent) hrcDB.hinstAPI).hrcGetCurrentRDIDNet(hConnect,szRDIDVal);

		        return 1;
		    }

		    /**
		     * Asks the agent driver to stop fetching on this connection, passing whether the
		     * document uses sub pages.
		     */
		    public int StopFetch()
		    {	
		        if (hConnect == null)  return 1;

		        if (hrcDB.hinstAPI != null)
		            return ((DataSourceAgent) hrcDB.hinstAPI).hrcStopFetch(hConnect,hrcDB.documentInfo.bUseSubPage);

		        return 1;
		    }

		    /**
		     * Takes the connection as an argument, so the RDID can be set on any of the database's
		     * connections, not only hConnect.
		     */
		    public int  SetCurrentRDID(HCONNECT hConID,double nRDIDVal,String lpServer,String lpPort,byte bEncOpt) {
		    	if (hrcDB.hinstAPI != null)
				{
		    		return ((DataSourceAgent) hrcDB.hinstAPI).hrcSetCurrentRDID(hConID, nRDIDVal, lpServer, lpPort, bEncOpt);		
				}
		    	return 1;
		    }

		    public int  SetCurrentRDIDNet(HCONNECT hConID,String szRDIDVal)
		    {
			    if (hrcDB.hinstAPI != null){					
		    		return ((DataSourceAgent) hrcDB.hinstAPI).hrcSetCurrentRDIDNet(hConID, szRDIDVal);
				}
		     	return 1;
		    }

		    /**
		     * For LoadDLLinx 14 the RDID is read as text. For 12 it is read as a number with
		     * server, port and bEncOpt. The values are then set on the first numMulitcon entries
		     * of hMultiCon. bSetRDID is set only when the read does not return 1, so the copy
		     * happens once per database and is attempted again on later queries until then. Other
		     * LoadDLLinx values do nothing.
		     */
		    public void SetCurrenRDIDForMultiDB() {
		        if (hrcDB.LoadDLLinx == 14){
		        	if (hrcDB != null && hrcDB.hMultiCon != null && hrcDB.bSetRDID != true)	{        						
		    			STR szRDIDVal=new STR();
		    			int retval=GetCurrentRDIDNet(szRDIDVal);

		    			if (retval != 1){
		    				for(int i = 0; i < hrcDB.numMulitcon; i++)
		    					SetCurrentRDIDNet(hrcDB.hMultiCon[i], szRDIDVal.s);

		    				hrcDB.bSetRDID = true;
		    			}
		    		}
		        }
		        else if (hrcDB.LoadDLLinx == 12){
		            if(hrcDB != null && hrcDB.hMultiCon != null && hrcDB.bSetRDID != true){
		                DOUBLE nRDIDVal = new DOUBLE();
		                STR szServerIP = new STR();
		                STR szPort = new STR();                
		                BYTE bEncOpt = new BYTE();
		                
		                int retval=GetCurrentRDID(nRDIDVal,szServerIP,szPort, bEncOpt);
		                if (retval != 1){
		                    for(int i = 0; i < hrcDB.numMulitcon; i++)
		                        SetCurrentRDID(hrcDB.hMultiCon[i],nRDIDVal.d,szServerIP.s,szPort.s,bEncOpt.b);
		                    hrcDB.bSetRDID = true;
		                }
		            }
		        }
		    }

		    /**
		     * Runs an SAP Open SQL request through the agent driver into hSel. With display on,
		     * each non-null part is written first as a labelled block. For example, select "A" and
		     * from "T" give "[Query]", "  SELECT A" and "    FROM T" on separate lines.
		     */
		    public int ExecSapOpenSQL(SAP_OPENSQL_PARAM pOpenSqlParam)
		    {
		        STR pError = new STR();

		        if (hrcDB.hinstAPI == null){
		            CxLogger.getInstance().MessageBoxRD(90201, "hrcExecSapOpenSQL", 2, null);
		            return 1;
		        }

		        if (Global.bDisplayQuery){
		            StringBuilder szTmp=new StringBuilder().append("[Query]\r\n");
		            if (pOpenSqlParam.lpszSelect != null)
		            	szTmp.append("  SELECT ").append(pOpenSqlParam.lpszSelect);
		            if (pOpenSqlParam.lpszFrom != null)
		            	szTmp.append("\r\n    FROM ").append(pOpenSqlParam.lpszFrom);
		            if (pOpenSqlParam.lpszWhere != null)
		            	szTmp.append("\r\n    WHERE ").append(pOpenSqlParam.lpszWhere);
		            if (pOpenSqlParam.lpszGroupBy != null)
		            	szTmp.append("\r\n    GROUP BY ").append(pOpenSqlParam.lpszGroupBy);
		            if (pOpenSqlParam.lpszHaving != null)
		            	szTmp.append("\r\n    HAVING ").append(pOpenSqlParam.lpszHaving);
		            if (pOpenSqlParam.lpszOrderBy != null)
		            	szTmp.append("\r\n    ORDER BY ").append(pOpenSqlParam.lpszOrderBy);
		            if (pOpenSqlParam.pSelTabColList != null)
		            	szTmp.append("\r\n[Selected Field]\r\n    ").append(pOpenSqlParam.pSelTabColList);
					if (pOpenSqlParam.pSelAliasList != null)
		            	szTmp.append("\r\n[Alias Field]\r\n    ").append(pOpenSqlParam.pSelAliasList);
		            DisplayQueryString(szTmp.toString());            
		        }

		        int retval = ((DataSourceAgent) hrcDB.hinstAPI).hrcExecSapOpenSQL(hConnect,hSel,pOpenSqlParam,pError);
		        
		        if (pError.s != null && pError.s.length()>0){
		            CxLogger.getInstance().MessageBoxRD(pError.s,lpTitleStr,2,null);
		        }
		        SetCurrenRDIDForMultiDB();
		        return retval;
		    }
		    
		    /**
		     * Does the same as FreeStmt.
		     */
		    public void Free(){
		        FreeStmt();
		    }
		 
}
