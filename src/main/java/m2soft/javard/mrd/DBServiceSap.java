/*
 * Connects the report engine to SAP, either through agent service names or directly with SAP
 * connection data, and runs a dataset's SAP request. prepareConnect links documentInfo._hrc to the
 * report and document and stops when no source is configured. hrcConnect and hrcSubConnect choose
 * the route from m_bUseSapAgent, set _DSConnect and call executePLSQL(0). hrqSelectQuery runs a
 * table read, an RFC call or an Open SQL request into documentInfo._hrq, chosen by the dataset's
 * m_nConType.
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

public class DBServiceSap extends AbstractDBServiceAgent {
	public DBServiceSap(ReportGenerator reportGenerator) {
		super(reportGenerator);
	}

	/**
	 * Same check as the agent variant: false only when all four source descriptors are null, with
	 * _DSConnect reset to false first.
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

	@Override
	protected boolean hrcConnect() throws Exception {
        int serviceNameListSize = datasourceInfo.serviceNameList.GetSize();
        // With m_bUseSapAgent, each service name is connected by index and the first failure
        // returns false. Otherwise one direct Connect is made with m_pSapConParam or m_pSapInfo,
        // and its fourth argument tells which of the two was passed.
        if(documentInfo.m_bUseSapAgent)
        {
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
        }
        else
        {
            Object pTmp;

            if(documentInfo.m_bUseSapConParam)
                pTmp = documentInfo.m_pSapConParam;
            else
                pTmp = documentInfo.m_pSapInfo;

            if(documentInfo._hrc.Connect(pTmp, null, null, documentInfo.m_bUseSapConParam ? true:false, 0) != 0)
            {
                // The error title is the connection parameter itself when m_bUseSapConParam is
                // set, else the system name from m_pSapInfo.
                if(documentInfo.m_bUseSapConParam)
                    pTmp = documentInfo.m_pSapConParam;
                else
                    pTmp = documentInfo.m_pSapInfo.szSystem;
                CxLogger.getInstance().MessageBoxRD(Global.loadString(20025), (String)pTmp, 2, null);

                reportInfo.closeInformDlg();
                return false;
            }
        }
        
        documentInfo._DSConnect = true;
        if(executePLSQL(0)==false)
        {
            reportInfo.closeInformDlg();
            return false;
        }
        
        return true;
	}

	/**
	 * Differs from hrcConnect in two ways: an agent connection is skipped when _RDAgentPath is
	 * null, and the information dialog is closed before executePLSQL(0) runs.
	 */
	@Override
	protected boolean hrcSubConnect() throws Exception {
        if(documentInfo.m_bUseSapAgent)
        {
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
        }
        else
        {
            Object pTmp;
            if(documentInfo.m_bUseSapConParam)
                pTmp = documentInfo.m_pSapConParam;
            else
                pTmp = documentInfo.m_pSapInfo;

            if(documentInfo._hrc.Connect(pTmp, null, null, documentInfo.m_bUseSapConParam ? true:false, 0) != 0)
            {
                if(documentInfo.m_bUseSapConParam)
                    pTmp = documentInfo.m_pSapConParam;
                else
                    pTmp = documentInfo.m_pSapInfo.szSystem;

	            CxLogger.getInstance().MessageBoxRD( Global.loadString(20025), (String)pTmp, 2, null);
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

	@Override
	protected boolean hrqSelectQuery(Object pParam) throws Exception {
        int ret = 0;
        documentInfo._tmpQry = null;
        
        documentInfo._hrc.SetCurrentDSIndex(reportInfo.kDataset._DSNameInx);
        
        documentInfo._hrq = new hrcQUERY(documentInfo._hrc);
        // m_nConType picks the request: 0 reads a table with its WHERE text, rows to skip and row
        // count; 1 calls an RFC; 2 runs Open SQL. Any other value executes nothing, so ret stays 0
        // and true is returned with a new, unexecuted _hrq.
        if (reportInfo.kDataset._SapQuery.m_nConType==0)
        {
            ret = documentInfo._hrq.ExecSapTable(  reportInfo.kDataset._Select.GetContent(), reportInfo.kDataset._SapQuery.m_pSapTable.m_szName, 
	                                                   reportInfo.kDataset._SapQuery.m_pSapTable.m_szWhere, reportInfo.kDataset._SapQuery.m_pSapTable.m_nRowSkip, 
                                                       reportInfo.kDataset._SapQuery.m_pSapTable.m_nRowCount);
        }
        else if (reportInfo.kDataset._SapQuery.m_nConType==1)
        {
        	OBJ  obj = new OBJ();
        	ARR arr = new ARR();
            // The RFC's parameters and parameter tables come back through the OBJ and ARR holders
            // and are cast to their SAP types.
            reportInfo.kDataset._SapQuery.m_pSapRfc._GetDllParam(  obj, arr, false);
            SAP_DLL_PARAM pDllParam = (SAP_DLL_PARAM)obj.o;
            SAP_DLL_PARAM_TABLE[] pDllParamTable = (SAP_DLL_PARAM_TABLE[])arr.a;
            
            ret = documentInfo._hrq.ExecSapRfc( pDllParam, pDllParamTable);
            if(ret==0)
            {
                // Export values are fetched only after a successful call. They are stored in
                // documentInfo only when a row and at least one column come back. A nonzero
                // GetExportData result makes the method return false.
                INT nExportCols = new INT();
                obj = new OBJ();
                arr = new ARR();
                ret = documentInfo._hrq.GetExportData( arr, nExportCols, obj);
	            if(ret == 0 && obj.o!=null && arr.a!=null)
	            {
	                DataRow hExportData = (DataRow) obj.o;
	                RESULTCOL[] pExportCol = (RESULTCOL[])arr.a;
	                if( nExportCols.i>0&&pExportCol!=null)
	                {
	                    documentInfo.SapExportCol._nbCol=nExportCols.i;
	                    documentInfo.SapExportCol.ColInfo=pExportCol;
	                    documentInfo.pSapExportData=hExportData;
	                }
	            }
            }
        }
        else if (reportInfo.kDataset._SapQuery.m_nConType==2)
        {
        	OBJ obj = new OBJ();
            reportInfo.kDataset._SapQuery.m_pSapOpenSQL._GetOpenSqlParam( obj, false);
            SAP_OPENSQL_PARAM pOpenSqlParam = (SAP_OPENSQL_PARAM)obj.o;
            ret = documentInfo._hrq.ExecSapOpenSQL(pOpenSqlParam);
        }
        
        // On failure, _hrq is dropped and isReportDone is set to true.
        if(ret!=0)
        {
            documentInfo._hrq = null;
            reportInfo.isReportDone=true;
        }

        return (ret == 0);
	}
}
