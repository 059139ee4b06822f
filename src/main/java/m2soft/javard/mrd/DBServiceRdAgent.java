/*
 * Connects the report engine to data services reached through an agent path, and runs the current
 * dataset's query. prepareConnect links the shared connection object documentInfo._hrc to
 * reportInfo and documentInfo, and stops when no data source of any kind is configured. hrcConnect
 * and hrcSubConnect open one connection per service name, set documentInfo._DSConnect and then
 * call executePLSQL(0). hrqSelectQuery leaves the ready query in documentInfo._hrq. For plain SQL
 * it first probes the result columns so that large-object columns can be moved into
 * documentInfo.BlobField and dropped from the SELECT list.
 */
package m2soft.javard.mrd;

import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.model.ARR;
import m2soft.javard.model.INT;
import m2soft.javard.model.STR;
import m2soft.javard.util.CxLogger;

public class DBServiceRdAgent extends AbstractDBServiceAgent {

	public DBServiceRdAgent(ReportGenerator reportGenerator) {
		super(reportGenerator);
	}

	/**
	 * Returns false only when all four source descriptors (DBSName, lpADOCnnStr, m_pSapInfo and
	 * m_pSapConParam) are null, after showing message 20054 and closing the information dialog.
	 * _DSConnect is reset first, so it stays false until a connect method succeeds.
	 */
	@Override
	protected boolean prepareConnect() throws Exception {
        documentInfo._hrc.reportInfo = reportInfo;
        documentInfo._hrc.documentInfo = documentInfo;
        documentInfo._DSConnect = false;
        if( documentInfo.DBSName==null    && 
        	documentInfo.lpADOCnnStr==null&&
        	documentInfo.m_pSapInfo==null && 
        	documentInfo.m_pSapConParam==null )
        {
            CxLogger.getInstance().MessageBoxRD(Global.loadString(20054), Global.msgTitle, 2, null);
            reportInfo.closeInformDlg();
            return false;
        }
        
        return true;
	}

	/**
	 * Connects every entry of serviceNameList in order, passing its index as the slot set up by
	 * SetMultiConnect. The part-fetch flag is sent as "1" or "0" and the part-fetch count as
	 * decimal text. The first nonzero Connect result returns false, so later services are not
	 * tried. With an empty list no Connect is made and the method goes straight to executePLSQL.
	 */
	@Override
	protected boolean hrcConnect() throws Exception {
        int serviceNameListSize = datasourceInfo.serviceNameList.GetSize();
        documentInfo._hrc.SetMultiConnect(serviceNameListSize);
        for(int i=0;i<serviceNameListSize;++i)
        {
        	if(documentInfo._hrc.Connect(datasourceInfo.serviceNameList.GetAt(i), documentInfo._bPartFetch?"1":"0", Integer.toString(documentInfo._nNumPartFetch), documentInfo._RDAgentPath, i) != 0)
	        {
        		CxLogger.getInstance().MessageBoxRD( Global.loadString(20025), Global.msgTitle, 2, null);
	            reportInfo.closeInformDlg();
	            return false;
	        }
        }
        
        // _DSConnect is set before executePLSQL(0) runs, so it stays true even when that step
        // fails and false is returned.
        documentInfo._DSConnect = true;
        if(executePLSQL(0)==false)
        {
            reportInfo.closeInformDlg();
            return false;
        }
        
        return true;
	}

	/**
	 * Works like hrcConnect with three differences. A null _RDAgentPath skips Connect for every
	 * service and counts as success. The error title is DBSName.lpSrcName when DBSName is set. The
	 * information dialog is also closed before executePLSQL(0), not only on failure.
	 */
	@Override
	protected boolean hrcSubConnect() throws Exception {
        int serviceNameListSize = datasourceInfo.serviceNameList.GetSize();
        documentInfo._hrc.SetMultiConnect(serviceNameListSize);
        for(int i=0;i<serviceNameListSize;++i)
        {
        	if(documentInfo._RDAgentPath!=null && documentInfo._hrc.Connect(datasourceInfo.serviceNameList.GetAt(i), documentInfo._bPartFetch?"1":"0", Integer.toString(documentInfo._nNumPartFetch), documentInfo._RDAgentPath, i) != 0)
	        {
        		CxLogger.getInstance().MessageBoxRD(Global.loadString(20025), documentInfo.DBSName!=null ? documentInfo.DBSName.lpSrcName : Global.msgTitle, 2, null);
	            reportInfo.closeInformDlg();
	            return false;
	        }
        }
        
        reportInfo.closeInformDlg();
        documentInfo._DSConnect = true;
        if(executePLSQL(0)==false)
        {
            reportInfo.closeInformDlg();
            return false;
        }
        return true;
	}

	/**
	 * Returns true when the call that last set ret gave 0. When the probe query is reused as _hrq,
	 * that call is SelectedColInfo, since no second execution happens. On failure the query object
	 * is dropped and reportInfo.isReportDone is set to true.
	 */
	@Override
	protected boolean hrqSelectQuery(Object pParam) throws Exception {
        int ret=0;
        boolean _BlobFieldFound=false;
        String szSqlPure = "";

        boolean bExecQry = true;
        
        documentInfo._tmpQry = null;
        
        // Points the connection at the dataset's service index before any query object is built on
        // it.
        documentInfo._hrc.SetCurrentDSIndex(reportInfo.kDataset._DSNameInx);

        //---- if sp service Used no need to parse the Field
        if(reportInfo.kDataset._bCheckSP==0&&
           reportInfo.kDataset._bCheckEJB==0&&
           reportInfo.kDataset._bCheckRules==0&&
           reportInfo.kDataset._bCheckProFrame==0)
        {
            // Probe pass for plain SQL only: the query runs once into _tmpQry to learn the result
            // columns. Free SQL runs _VField as written. Otherwise a data source whereCond follows
            // the designed SELECT and FROM, replacing its WHERE, ORDER BY, GROUP BY and HAVING.
            // Otherwise MakeSelectQuery assembles the statement, with null for each empty clause
            // list.
            documentInfo._tmpQry = new hrcQUERY(documentInfo._hrc);
            if( reportInfo.kDataset._FreeSql > 0)
            {
                ret = documentInfo._tmpQry.SelectQuery( reportInfo.kDataset._VField.GetContent(), null, pParam, true);
            }
            else if(datasourceInfo.whereCond!=null)
            {
                // The '@' conversion is applied to the SELECT and FROM text only, because
                // whereCond is appended afterwards.
                String QueryString= "SELECT " + reportInfo.kDataset._Select.GetContent();
                QueryString+=" FROM " + reportInfo.kDataset._From.GetContent()+" ";
                QueryString = Global.replace(QueryString, '@', ",");
                QueryString += datasourceInfo.whereCond;
                ret = documentInfo._tmpQry.SelectQuery( QueryString, null, pParam, true);
            }
            else
            {
                ret = documentInfo._tmpQry.MakeSelectQuery( reportInfo.kDataset._Select.GetContent(),                 // SELECT 
                                                               reportInfo.kDataset._From.GetContent(),                   // FROM 
                                                               reportInfo.kDataset._Where.strArray.GetSize()>0 ?  reportInfo.kDataset._Where.GetContent():null,     // WHERE 
                                                               reportInfo.kDataset._Orderby.strArray.GetSize()>0 ? reportInfo.kDataset._Orderby.GetContent():null,   // ORDER BY
                                                               reportInfo.kDataset._Groupby.strArray.GetSize()>0 ?   reportInfo.kDataset._Groupby.GetContent():null,   // GROUP BY
                                                               reportInfo.kDataset._Having.strArray.GetSize()>0  ? reportInfo.kDataset._Having.GetContent() :null,   // HAVING
                                                               null,                 // nFrom, 
                                                               null,                 // nCount,   
                                                               pParam, 
                                                               true);
            }

            // A failed probe returns before anything is stored in _hrq.
            if(ret!=0)
            {
                documentInfo._tmpQry=null;
                reportInfo.isReportDone=true;
                return false;
            }
            // arr.a is preset to a RESULTCOL array and read back as one after SelectedColInfo also
            // fills the column count and the pure SQL text. szSqlPure stays empty when no text
            // comes back.
            INT _nResultCols = new INT(); 
            STR pSqlPure = new STR();
            ARR arr = new ARR();
            arr.a = new RESULTCOL[1];
            ret = documentInfo._tmpQry.SelectedColInfo(arr, _nResultCols, null, pSqlPure, 0);
            RESULTCOL[] _lpResultCol = (RESULTCOL[])arr.a;
         
            if( (pSqlPure.s)!=null)
            {
                szSqlPure=pSqlPure.s;
            }
            	
            String TmpSelname;
            TmpSelname=reportInfo.kDataset._Select.GetContent();
            TmpSelname=TmpSelname.trim();
            
            int k;
            // nonBlobCount is the position in _Select of the current column. Each LOB column is
            // deleted from _Select, so the next column slides into that position. Example with
            // columns A, B and C, where B is a LOB: A raises the count to 1, B is read at position
            // 1 and deleted leaving A and C, and C then raises the count to 2.
            int nonBlobCount=0;
            for(int i=0;i<_nResultCols.i;i++)
            {
                // A column is split off only when lobOpt is nonzero and its nCType is one of the
                // three codes tested here.
                if(datasourceInfo.lobOpt!=0&&
                    (_lpResultCol[i].nCType==-1 || 
                     _lpResultCol[i].nCType==-4 ||
                     _lpResultCol[i].nCType==-21))
                {
                    // On the first LOB column, a SELECT * or free SQL dataset has its select list
                    // replaced by the actual column names. This lines up positions in _Select with
                    // the result columns before anything is deleted.
                    if(_BlobFieldFound==false&&
                        ((TmpSelname.length()==1&&TmpSelname.charAt(0)=='*')||
                        isFreeSql()))
                    {
                        reportInfo.kDataset._Select.Reset();
                        for(k=0;k<_nResultCols.i;k++)
                        {
                            reportInfo.kDataset._Select.AddMust(_lpResultCol[k].szColName);
                        }
                    }
                    _BlobFieldFound=true;
	                // The deleted expression loses its leading whitespace and gets "0" for type
	                // code -1 or "1" for the other two codes; e.g. " PHOTO" with code -4 becomes
	                // "1PHOTO".
	                String tmpBuf = reportInfo.kDataset._Select.GetString(nonBlobCount);
	                // A failing Delete is reported, but the column is still recorded.
	                try { reportInfo.kDataset._Select.Delete(tmpBuf); } catch(Exception e) { CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e); }
	                int leadingSpaces = 0;
	                while( tmpBuf!= null && leadingSpaces < tmpBuf.length() && Global.IsItWSpace(tmpBuf.charAt(leadingSpaces))) ++leadingSpaces;

	                String tmpBuf2;
	                if(_lpResultCol[i].nCType == -1)
	                    tmpBuf2="0"; 
	                else 	
	                    tmpBuf2 = "1";
	                if(tmpBuf!=null && leadingSpaces < tmpBuf.length())
	                	tmpBuf2 += tmpBuf.substring(leadingSpaces);
	                documentInfo.BlobField.Add( tmpBuf2 ); // type flag followed by the column expression
                }
                else
                	nonBlobCount++;
            }
        }

        if( reportInfo.kDataset._bCheckSP==0&&
            reportInfo.kDataset._bCheckEJB==0&&
            reportInfo.kDataset._bCheckRules==0&&
            reportInfo.kDataset._bCheckProFrame==0)
        {
            // Without a LOB column the probe already holds the full result, so it becomes _hrq and
            // the second execution is skipped. Otherwise the probe is discarded and a fresh query
            // runs with the reduced column list.
            if(_BlobFieldFound==false&&documentInfo._tmpQry!=null)
            {
                bExecQry = false;
                documentInfo._hrq = documentInfo._tmpQry;
                documentInfo._tmpQry=null;
            }
            else
            {
                documentInfo._hrq = new hrcQUERY(documentInfo._hrc);
                documentInfo._tmpQry=null;
            }
        }
        else
        {
            // Stored procedure, EJB, Rules and ProFrame datasets skip the probe and get a new
            // query object.
            documentInfo._hrq = new hrcQUERY(documentInfo._hrc);
        }
            

        if(bExecQry==true)
        {
            if(!(reportInfo.kDataset._bCheckSP!=0||
                reportInfo.kDataset._bCheckEJB!=0||
                reportInfo.kDataset._bCheckRules!=0||
                reportInfo.kDataset._bCheckProFrame!=0))
            {
                if( reportInfo.kDataset._FreeSql > 0)
                {
                    // For free SQL, a whereCond is run as the entire statement in place of
                    // _VField.
                    if(datasourceInfo.whereCond!=null)
                    {
                        ret = documentInfo._hrq.SelectQuery( datasourceInfo.whereCond, null, pParam, true);
                    }
                    else
                    {
                        hbs:
                        {
                            // With LOB columns found, the free SQL is rewritten so its select list
                            // is the reduced _Select. For example, "select id, photo from t" with
                            // photo as a LOB becomes " SELECT id from t". When isFreeSql() is true
                            // the probe's pure SQL is the source, otherwise _VField.
                            if(_BlobFieldFound)
                            {
                                String OrgSql;
                                if(isFreeSql())
                                    OrgSql=szSqlPure;
                                else
                                    OrgSql=reportInfo.kDataset._VField.GetContent();

                                String TotalSql,szTmp;
                                int index,index1,index2;
                                String tmpstring;
                                // Keywords are searched in a lower-cased copy, and the found
                                // position is then cut from the original text, so the rest of the
                                // statement keeps its case.
                                TotalSql=OrgSql.toLowerCase();
                                index=TotalSql.toLowerCase().indexOf("union");
                                // A standalone "union", with whitespace on both sides, found after
                                // the first character ends the block and leaves _VField unchanged.
                                // A "union" inside a longer word is passed over by searching again
                                // 5 characters on.
                                if(index!=-1 )
                                {
                                    do
                                    {
                                        if(Global.IsItWSpace(TotalSql.charAt(index-1))&&
                                           Global.IsItWSpace(TotalSql.charAt(index+5) ))
                                            break;
                                        
                                        index = TotalSql.toLowerCase().indexOf("union",index+5 );
                                    } while (index!=-1);
                                }
                                if(index>0)
                                    break hbs;

                                // A missing "select" or "from" keyword shows an error and returns
                                // false before any query runs.
                                index1=TotalSql.toLowerCase().indexOf("select" );
                                if(index1==-1 )
                                {
                                    CxLogger.getInstance().MessageBoxRD(Global.loadString(20058), Global.msgTitle, 2, null);
                                    closeInfoDlg();
                                    return false;
                                }

                                index2=TotalSql.toLowerCase().indexOf("from" );
                                if( index2==-1 )
                                { 
                                    CxLogger.getInstance().MessageBoxRD(Global.loadString( 20059), Global.msgTitle, 2, null);
                                    closeInfoDlg();
                                    return false;
                                }

                                // Only a "from" with whitespace on both sides counts, so a name
                                // such as "fromdate" is skipped. If none qualifies, the same error
                                // as for a missing FROM is shown.
                                do {
                                    if(Global.IsItWSpace(TotalSql.charAt(index2-1))&&
                                       Global.IsItWSpace(TotalSql.charAt(index2+4) ))
                                        break;
                                       
                                    index2 = TotalSql.toLowerCase().indexOf("from", index2+4);
                                } while ( index2!=-1);
                                if(index2!=-1 )
                                {
                                    // Everything from the FROM keyword onward, including WHERE and
                                    // ORDER BY, is kept. _VField is replaced by the rebuilt
                                    // statement, which the SelectQuery after the block then
                                    // executes.
                                    szTmp=OrgSql.substring(index2);
                                    tmpstring=" SELECT "+reportInfo.kDataset._Select.GetContent();
                                    tmpstring = Global.replace(tmpstring, '@',",");
                                    tmpstring+=" "+szTmp;
                                    reportInfo.kDataset._VField.Reset();
                                    reportInfo.kDataset._VField.Add(tmpstring);
                                    break hbs;
                                }
                                CxLogger.getInstance().MessageBoxRD(Global.loadString( 20059), Global.msgTitle, 2, null);
                                closeInfoDlg();
                                return false;
                            }
                        }

                        ret = documentInfo._hrq.SelectQuery(reportInfo.kDataset._VField.GetContent(), null, pParam, true);
                    }
                }
                else if (datasourceInfo.whereCond!=null)
                {
                    // Same construction as in the probe pass, now run on a select list that may
                    // lack the LOB columns.
                    String QueryString;
                    QueryString= "SELECT " + reportInfo.kDataset._Select.GetContent();
                    QueryString+=" FROM " + reportInfo.kDataset._From.GetContent()+" ";
                    QueryString = Global.replace(QueryString, '@', ",");
                    QueryString += datasourceInfo.whereCond;
                    ret = documentInfo._hrq.SelectQuery( QueryString, null, pParam, true );
                }
                else
                {
                    ret = documentInfo._hrq.MakeSelectQuery(reportInfo.kDataset._Select.GetContent(),                 // SELECT 
                                                               reportInfo.kDataset._From.GetContent(),                   // FROM 
                                                               reportInfo.kDataset._Where.strArray.GetSize()>0? reportInfo.kDataset._Where.GetContent():null,     // WHERE 
                                                               reportInfo.kDataset._Orderby.strArray.GetSize()>0 ? reportInfo.kDataset._Orderby.GetContent():null,   // ORDER BY
                                                               reportInfo.kDataset._Groupby.strArray.GetSize()>0 ?  reportInfo.kDataset._Groupby.GetContent():null,   // GROUP BY
                                                               reportInfo.kDataset._Having.strArray.GetSize()>0 ? reportInfo.kDataset._Having.GetContent():null,   // HAVING
                                                               null,                 // nFrom, 
                                                               null,                 // nCount,   
                                                               pParam, 
                                                               true );
                
                }
            }
            else
            {
                // Procedure-style services first copy the stored input parameters for the service
                // type. The call is chosen with EJB ahead of Rules, then ProFrame, and a plain
                // stored procedure as the fallback. ejbop is 2 when the dataset is also flagged as
                // a web service, else 1.
                reportInfo.kDataset._StProc.CopyTmpParam( documentInfo.ServiceType);
                int ejbop=1;
                if(reportInfo.kDataset._bCheckWS>0) ejbop=2;

                // A data source whereCond is used as the call target in place of the procedure
                // name _StProc._Name.
                if(datasourceInfo.whereCond!=null)
                {
                    if(reportInfo.kDataset._bCheckEJB > 0)
                       ret = documentInfo._hrq.EJBQuery(ejbop, datasourceInfo.whereCond, reportInfo.kDataset._StProc._Method, reportInfo.kDataset._StProc._VMethod, reportInfo.kDataset._StProc._lpInputTmp, reportInfo.kDataset._StProc._nInputTmp);
                    else if(reportInfo.kDataset._bCheckRules > 0)
                        ret = documentInfo._hrq.RulesQuery( datasourceInfo.whereCond, reportInfo.kDataset._StProc._lpInputTmp, reportInfo.kDataset._StProc._nInputTmp);
                    else if(reportInfo.kDataset._bCheckProFrame > 0)
                        ret = documentInfo._hrq.PFQuery( datasourceInfo.whereCond, reportInfo.kDataset._StProc._lpInputTmp, reportInfo.kDataset._StProc._nInputTmp, reportInfo.kDataset._bCheckProFrame, reportInfo.kDataset._StProc._VMethod);
                    else
                        ret = documentInfo._hrq.SPQuery( datasourceInfo.whereCond, reportInfo.kDataset._StProc._lpInputTmp, reportInfo.kDataset._StProc._nInputTmp);
                }
                else if(reportInfo.kDataset._bCheckEJB > 0)
                     ret = documentInfo._hrq.EJBQuery( ejbop, reportInfo.kDataset._StProc._Name, reportInfo.kDataset._StProc._Method, reportInfo.kDataset._StProc._VMethod, reportInfo.kDataset._StProc._lpInputTmp, reportInfo.kDataset._StProc._nInputTmp);
                else if(reportInfo.kDataset._bCheckRules > 0)
                     ret = documentInfo._hrq.RulesQuery( reportInfo.kDataset._StProc._Name, reportInfo.kDataset._StProc._lpInputTmp, reportInfo.kDataset._StProc._nInputTmp);
                else if(reportInfo.kDataset._bCheckProFrame > 0)
                     ret = documentInfo._hrq.PFQuery( reportInfo.kDataset._StProc._Name, reportInfo.kDataset._StProc._lpInputTmp, reportInfo.kDataset._StProc._nInputTmp, reportInfo.kDataset._bCheckProFrame, reportInfo.kDataset._StProc._VMethod);
                else
                     ret = documentInfo._hrq.SPQuery(reportInfo.kDataset._StProc._Name,  reportInfo.kDataset._StProc._lpInputTmp, reportInfo.kDataset._StProc._nInputTmp);
            }

            // A failed execution drops _hrq.
            if(ret!=0)
            {
                documentInfo._hrq = null;
                reportInfo.isReportDone=true;
            }
        }

        return (ret == 0);
	}

}
