/*
 * Runs the connect and query steps of a SAP or agent data service against the shared
 * documentInfo._hrc connection object. prepareConnect links _hrc back to reportInfo and
 * documentInfo, resets _DSConnect and checks that some source description exists. hrcConnect and
 * hrcSubConnect open one connection slot per entry of datasourceInfo.serviceNameList, set
 * _DSConnect and then run executePLSQL(0). hrqSelectQuery builds a new hrcQUERY on that same _hrc
 * and runs a table read, an RFC call or an OpenSQL statement, chosen by the dataset's m_nConType.
 * Every failure path shows a message box, closes the inform dialog and returns false.
 */
package m2soft.javard.mrd;

import m2soft.javard.databank.DataRow;
import m2soft.javard.datasource.SAP_DLL_PARAM;
import m2soft.javard.datasource.SAP_DLL_PARAM_TABLE;
import m2soft.javard.datasource.SAP_OPENSQL_PARAM;
import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.model.ARR;
import m2soft.javard.model.INT;
import m2soft.javard.model.OBJ;
import m2soft.javard.util.CxLogger;

public class DBServiceSapAgent extends AbstractDBServiceAgent {

    public DBServiceSapAgent(ReportGenerator aRg){
        super(aRg);
    }

    /**
     * R/D Service에 대한 PreparedConnect처리
     * 
     * @return true 성공
     *         false 실패
     */
    protected boolean prepareConnect() throws Exception{
        // The back-references let later Connect and query calls on _hrc reach the report and
        // document state; _DSConnect stays false until a connect method finishes.
        documentInfo._hrc.reportInfo = reportInfo;
        documentInfo._hrc.documentInfo = documentInfo;
        documentInfo._DSConnect = false;
        // Fails only when all four source descriptions are null; a document with just
        // m_pSapConParam set, for example, passes.
        if (documentInfo.DBSName == null && documentInfo.lpADOCnnStr == null && documentInfo.m_pSapInfo == null && documentInfo.m_pSapConParam == null)
        {
            CxLogger.getInstance().MessageBoxRD(Global.loadString(20054), Global.msgTitle, 2, null);
            reportInfo.closeInformDlg();
            return false;
        }

        return true;
    }

    /**
     * 
     *     hrcConnect에 해당한다.
     */
    protected boolean hrcConnect() throws Exception{
        int i;

        // Slots are sized to the service-name list, and each list index i is also the slot index
        // handed to Connect; an empty list makes no Connect call yet still reaches the connected
        // state below.
        int serviceNameListSize = datasourceInfo.serviceNameList.GetSize();
        if( documentInfo._XmlagentType == 12 ){
            // Type 12 passes the part-fetch flag and fetch count as strings, e.g. _bPartFetch true
            // and _nNumPartFetch 100 give "1" and "100".
            documentInfo._hrc.SetMultiConnect(serviceNameListSize);
            for( i = 0; i < serviceNameListSize; i++ ){
                // The loop stops at the first service whose Connect returns non-zero; slots
                // already connected are left as they are.
                if (documentInfo._hrc.Connect(datasourceInfo.serviceNameList.GetAt(i),
                        (documentInfo._bPartFetch)? "1": "0",
                        Integer.toString(documentInfo._nNumPartFetch), 
                        documentInfo._RDAgentPath, i) != 0) {
                    CxLogger.getInstance().MessageBoxRD(Global.loadString(20025), Global.msgTitle, 2, null);
                    reportInfo.closeInformDlg();
                    return false;
                }
            }
        }else if( documentInfo._XmlagentType  ==  14 ){
            documentInfo._hrc.SetMultiConnect(serviceNameListSize);
            for( i = 0; i < serviceNameListSize; i++ ){
                String sServiceName = datasourceInfo.serviceNameList.GetAt(i);
                
                if (documentInfo._RDAgentPath != null ) {
                    if (documentInfo._hrc.Connect(sServiceName,
                            null, 
                            null, 
                            documentInfo._RDAgentPath, i) != 0){
                        CxLogger.getInstance().MessageBoxRD(Global.loadString(20025), sServiceName, 2, null);
                        reportInfo.closeInformDlg();
                        return false;
                    }
                }
            }
        }
        // Also reached for any other agent type, where no Connect call is made at all.
        documentInfo._DSConnect = true;
		
        // The PL/SQL step runs only after _DSConnect is true, so it sees an open connection state.
        if(executePLSQL(0) == false){
            reportInfo.closeInformDlg();
            return false;
        }
        return true;
    }

    /**
     * R/D Service에 대한 서브쿼리 Connect 처리
     * @return true 성공
     * @return false 실패
     */
    protected boolean hrcSubConnect() throws Exception{
        int i;

        int serviceNameListSize = datasourceInfo.serviceNameList.GetSize();
        if( documentInfo._XmlagentType == 12 ){
            documentInfo._hrc.SetMultiConnect(serviceNameListSize);
            for( i = 0; i < serviceNameListSize; i++ ){
                // Unlike hrcConnect, type 12 here also needs _RDAgentPath. Its error title comes
                // from documentInfo.DBSName.lpSrcName when set, else from the service name.
                if( documentInfo._RDAgentPath != null ) {
                    if(documentInfo._hrc.Connect(datasourceInfo.serviceNameList.GetAt(i), (documentInfo._bPartFetch)? "1":"0",
                            Integer.toString(documentInfo._nNumPartFetch), documentInfo._RDAgentPath, i) != 0 ){
                        CxLogger.getInstance().MessageBoxRD(Global.loadString(20025), (documentInfo.DBSName != null)? documentInfo.DBSName.lpSrcName : datasourceInfo.serviceNameList.GetAt(i), 2, null);
                        reportInfo.closeInformDlg();
                        return false;
                    }
                }
            }
        }else if( documentInfo._XmlagentType == 14 ){
			
            documentInfo._hrc.SetMultiConnect(serviceNameListSize);
            for( i = 0; i < serviceNameListSize; i++ ){
                String sServiceName = datasourceInfo.serviceNameList.GetAt(i);
                if (documentInfo._RDAgentPath != null ) {
				    
                    if (documentInfo._hrc.Connect(sServiceName,
                            null, 
                            null, 
                            documentInfo._RDAgentPath, i) != 0){
                        CxLogger.getInstance().MessageBoxRD(Global.loadString(20025), sServiceName, 2, null);
                        reportInfo.closeInformDlg();
                        return false;
                    }
                }
            }
        }

        // Unlike hrcConnect, the dialog is closed before the PL/SQL step, so a PL/SQL failure
        // closes it a second time.
        reportInfo.closeInformDlg();
        documentInfo._DSConnect = true;
		
        if(executePLSQL(0) == false)
        {
            reportInfo.closeInformDlg();
            return false;
        }

        return true;
    }


    /**
     * 
     *     hrqSelectQuery에 해당한다.
     * 
     *     XML Agent, SAP Agent인 경우 Query 수행결과를 넘겨 받는다.
     */
    protected boolean hrqSelectQuery(Object pParam) throws Exception{

        int ret = 0;
        OBJ obj = null;
        ARR arr = null;
        SAP_DLL_PARAM pDllParam = null;
        SAP_DLL_PARAM_TABLE[] pDllParamTable = null;
        INT nExportCols = null;
        RESULTCOL [] pExportCol = null;
        DataRow hExportData = null;

        documentInfo._tmpQry = null;

        // The dataset's _DSNameInx is set as the current index on _hrc before the query object is
        // built on it.
        documentInfo._hrc.SetCurrentDSIndex( reportInfo.kDataset._DSNameInx );
		
        // Each call replaces any earlier _hrq, so results of a previous query are no longer
        // reachable through documentInfo.
        documentInfo._hrq = new hrcQUERY(documentInfo._hrc);
        // 0: Table, 1: RFC, 2: OpenSQL
        if (reportInfo.kDataset._SapQuery.m_nConType == 0)
        {
            // Table mode passes the select content plus table name, where clause, rows to skip and
            // row count to one ExecSapTable call.
            ret = documentInfo._hrq.ExecSapTable(
                reportInfo.kDataset._Select.GetContent(),
                reportInfo.kDataset._SapQuery.m_pSapTable.m_szName,
                reportInfo.kDataset._SapQuery.m_pSapTable.m_szWhere,
                reportInfo.kDataset._SapQuery.m_pSapTable.m_nRowSkip,
                reportInfo.kDataset._SapQuery.m_pSapTable.m_nRowCount);
        }
        else if (reportInfo.kDataset._SapQuery.m_nConType == 1)
        {
            obj = new OBJ();
            arr = new ARR();
            // The OBJ and ARR holders act as out-parameters: _GetDllParam fills obj.o with the
            // scalar parameters and arr.a with the table parameters.
            reportInfo.kDataset._SapQuery.m_pSapRfc._GetDllParam(obj,arr,false);
            pDllParam = (SAP_DLL_PARAM)obj.o;
            pDllParamTable = (SAP_DLL_PARAM_TABLE[])arr.a;
            ret = documentInfo._hrq.ExecSapRfc(pDllParam, pDllParamTable);
            // Export data is fetched only after a successful RFC call, and a GetExportData failure
            // becomes the method's result.
            if( ret == 0 )
            {
                nExportCols = new INT();
                obj = new OBJ();
                arr = new ARR();
                ret = documentInfo._hrq.GetExportData(arr, nExportCols, obj);
                if( ret == 0 )
                {
                    if( obj.o != null && arr.a != null )
                    {
                        hExportData = (DataRow)obj.o;
                        pExportCol = (RESULTCOL[])arr.a;
                        // Export columns are stored only when the count is positive and the column
                        // array exists; otherwise SapExportCol and pSapExportData keep whatever
                        // they held before, while ret stays 0.
                        if( nExportCols.i > 0 && pExportCol != null) 
                        {
                            documentInfo.SapExportCol._nbCol = nExportCols.i;
                            documentInfo.SapExportCol.ColInfo = pExportCol;
                            documentInfo.pSapExportData = hExportData;
                        }
				
                    }
                }				
            }
        }
        else if (reportInfo.kDataset._SapQuery.m_nConType == 2)
        {
            obj = new OBJ();
            reportInfo.kDataset._SapQuery.m_pSapOpenSQL._GetOpenSqlParam(obj,false);
            SAP_OPENSQL_PARAM pOpenSqlParam = (SAP_OPENSQL_PARAM)obj.o;
            ret = documentInfo._hrq.ExecSapOpenSQL(pOpenSqlParam);
        }
        // An m_nConType outside 0 to 2 leaves ret at 0, so the method reports success without
        // running anything; any non-zero ret drops _hrq and marks the report done.
        if( ret != 0 )
        {
            documentInfo._hrq = null;
            reportInfo.isReportDone = true;
        }

        return (ret == 0);
    }


}
