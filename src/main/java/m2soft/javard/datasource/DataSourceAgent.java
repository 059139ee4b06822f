/*
 * Answers every data source call with a fixed result: each int-returning method returns 0, each
 * String- or SPPARAM-returning method returns null, and hrcDisconnectAll returns without acting.
 * No method reads its arguments, writes to holders such as pErrStr, nRow or nRetVal, or throws,
 * even where checked exceptions are declared. The class has no fields, so instances share no state
 * and the calls may come in any order. Results therefore reach the caller only as 0 or null, with
 * every passed-in holder left as it was.
 */
package m2soft.javard.datasource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import m2soft.javard.databank.DataBank;
import m2soft.javard.model.ARR;
import m2soft.javard.model.BYTE;
import m2soft.javard.model.BYTES;
import m2soft.javard.model.DOUBLE;
import m2soft.javard.model.INT;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.STR;

public class DataSourceAgent implements DataSource {

    /**
     * Needs no setup, since the class declares no fields.
     */
    public DataSourceAgent() {
    }

    /**
     * Returns 0 without connecting or filling hConnect, pRequest or pErrStr; none of the declared
     * exceptions is thrown, yet callers must still handle them because they are checked.
     */
    public int hrcConnect(HCONNECT hConnect, Object pSSN, Object pUserId, String pPassword,
            Object hWnd, HSTMT pRequest, EXTRAParam pExtraParam, STR pErrStr)
            throws UnsupportedEncodingException, UnknownHostException,
            MalformedURLException, IOException, Exception {
        return 0;
    }

    /**
     * Returns 0 even for a null hConnect, since it is never dereferenced.
     */
    public int hrcDisconnect(HCONNECT hConnect, STR pErrStr) {
        return 0;
    }

    /**
     * Returns at once, leaving pErrStr as passed.
     */
    public void hrcDisconnectAll(STR pErrStr) {
    }

    /**
     * Overrides the DataSource method and returns 0, because no RDID is stored here to clear.
     */
    @Override
    public int hrcClearCurrentRDID(HCONNECT hConnect) {
        return 0;
    }

    /**
     * Returns null rather than an empty string and leaves nRetVal unset, so callers must
     * null-check before parsing.
     */
    public String hrcTableList(HCONNECT hConnect, INT nRetVal, HSTMT pRequest) {
        return null;
    }

    public String hrcColumnList(HCONNECT hConnect, String lpszTableName, INT nRetVal,
            HSTMT pRequest, String lpszOwner) {
        return null;
    }

    /**
     * Returns 0 and leaves every field of pColumn as the caller set it.
     */
    public int hrcColumnInfo(HCONNECT hConnect, String lpszColumnName, String lpszTableName,
            COLUMN pColumn, HSTMT pRequest, String lpszOwner) {
        return 0;
    }

    /**
     * Returns 0 without adding to colInfoList or setting nResultCols.
     */
    public int hrcSelectedColInfo(HCONNECT hconnect, HSTMT pRequest, ARR colInfoList,
            INT nResultCols, String lpszOwner, STR pTmpPath, STR pErrStr) {
        return 0;
    }

    /**
     * Returns 0, adds nothing to hResultRows and leaves nRow at the caller's value; fFetchType and
     * nirow have no effect.
     */
    public int hrcFetch(HCONNECT hConnect, HSTMT pRecordInfo, int fFetchType,
            int nirow, INT nRow, DataBank hResultRows, String lpszTableName,
            STR pErrStr) throws Exception {
        return 0;
    }

    public int hrcMakeSelectQuery(HCONNECT hConnect, String lpszSelect, String lpszFrom,
            String lpszWhere, String lpszOrderBy, String lpszGroupBy, String lpszHaving, HSTMT pRequest,
            String lpszQuery, String lpszOwner, Object pParam, STR pErrStr) {
        return 0;
    }

    /**
     * lpszSelect and lpszOwner are typed Object, so any value, including null, is accepted and the
     * result is still 0.
     */
    public int hrcSelectQuery(HCONNECT hConnect, Object lpszSelect, HSTMT pRequest,
            Object lpszOwner, Object pParam, STR pErrStr)
            throws UnsupportedEncodingException, CloneNotSupportedException,
            Exception {
        return 0;
    }

    public int hrcFreeStmt(HCONNECT hConnect, HSTMT pRequest, STR pErrStr) {
        return 0;
    }

    public int hrcStopFetch(HCONNECT hConnect, boolean bSubPageFlag) {
        return 0;
    }

    /**
     * One of two hrcSetMyColInfo overloads, taking pColSizeStr as an int array; the String form is
     * at the end of the class, and both return 0.
     */
    public int hrcSetMyColInfo(HCONNECT hConnect, HSTMT pRequest, int nCntCol,
            int[] pColSizeStr) {
        return 0;
    }

    /**
     * Returns null for every nErrCode, so a message built from it needs a null check.
     */
    public String hrcGetErrMsg(int nErrCode) {
        return null;
    }

    public int hrcVerifyUser(String inTemp, String ssn, String DC,
            String hrcrdWebServlet) {
        return 0;
    }

    public int hrcGetTaskList(String pUser, String pURL, Object[] pTaskList, INT nNumTask) {
        return 0;
    }

    public int hrcGetInfoSP(HCONNECT hConnect, INT bUseSPCall) {
        return 0;
    }

    public String hrcSPList(HCONNECT hConnect, INT nRecordNum, HSTMT pRequest) {
        return null;
    }

    /**
     * Returns null, so the result must not be dereferenced; pColNum is left unchanged.
     */
    public SPPARAM hrcSPParamInfo(HCONNECT hconnect,
            String szProcedureFullName, INT pColNum, HSTMT pRequest,
            String lpszOwner) {
        return null;
    }

    /**
     * Returns 0 and writes nothing into pBLOB; pBuffOffset and nPieceSize are ignored.
     */
    public int hrcGetBlob(HCONNECT hConnect, BYTES pBLOB, Object pBuffOffset,
            short nPieceSize, STR pErrStr) throws UnsupportedEncodingException,
            CloneNotSupportedException, UnsupportedEncodingException,
            IOException, Exception {
        return 0;
    }

    /**
     * Returns 0 without reading pInputParam, so nNumInputParam need not match its length.
     */
    public int hrcSPQuery(HCONNECT hConnect, HSTMT pRequest,
            String lpszProcedureName, INPUTPARAM[] pInputParam, int nNumInputParam,
            STR pErrStr) throws UnsupportedEncodingException,
            CloneNotSupportedException, Exception {
        return 0;
    }

    public int hrcEJBQuery(HCONNECT hConnect, HSTMT pRequest,
            String lpszProcedureName, String lpVMethod, String lpParam,
            INPUTPARAM[] pInputParam, int nNumInputParam, int bStack, STR pErrStr)
            throws UnsupportedEncodingException, CloneNotSupportedException,
            Exception {
        return 0;
    }

    public int hrcExecPLSQL(HCONNECT hConnect, HSTMT pRequest,
            String lpszPLSQLBlock, Object param, int nColNum, STR pErrStr)
            throws UnsupportedEncodingException, CloneNotSupportedException,
            Exception {

        return 0;
    }

    public int hrcExecSapTable(HCONNECT hConnect, HSTMT pRequest,
            String lpszFields, String lpszTableName, String lpszOptions,
            int nRecordSkip, int nMaxNumRows, STR pErrStr)
            throws UnsupportedEncodingException, CloneNotSupportedException,
            Exception {

        return 0;
    }

    /**
     * Returns 0 and never reads pRfcParam or pRfcParamTable, so either may be null.
     */
    public int hrcExecSapRfc(HCONNECT hConnect, HSTMT pRequest,
            SAP_DLL_PARAM pRfcParam, SAP_DLL_PARAM_TABLE[] pRfcParamTable,
            STR pErrStr) throws UnsupportedEncodingException,
            CloneNotSupportedException, Exception {
        return 0;
    }

    public int hrcGetExportData(HCONNECT hConnect, HSTMT pRequest,
            ARR szExportColumn, INT nNumRecord, OBJ pExportData, STR pErrStr) {
        return 0;
    }

    /**
     * Returns 0 without filling pSapTable or setting nNumTable; the other SAP lookups below
     * likewise leave their arrays and counts untouched.
     */
    public int hrcGetSapTable(HCONNECT hdbc, String szTableName,
            int nTabClass, SAP_TABLE[] pSapTable, INT nNumTable,
            STR pErrStr) {
        return 0;
    }

    public int hrcGetSapColumn(HCONNECT hdbc, String szTableName,
            SAP_COLUMN[] pSapColumn, INT nNumColumn, STR pErrStr) {
        return 0;
    }

    public int hrcGetSapFunction(HCONNECT hdbc, String szTableName,
            String szFunctionGroup, SAP_RFC_FUNCTION[] pSapFunction,
            INT nNumFunction, STR pErrStr) {
        return 0;
    }

    public int hrcGetSapRfcParam(HCONNECT hConnect, String szTableName,
            SAP_RFC_PARAM[] pRfcParam, INT nNumFunctionParam, STR pErrStr) {
        return 0;
    }

    public int hrcGetSapRfcColumn(HCONNECT hdbc, String szTableName,
            SAP_RFC_COLUMN[] pSapColumn, INT nNumRecord, STR pErrStr) {
        return 0;
    }

    public int hrcExecSapOpenSQL(HCONNECT hConnect, HSTMT pRequest,
            SAP_OPENSQL_PARAM pSapOpenSqlParam,
            STR pErrStr) {
        return 0;
    }

    public int hrcPFQuery(HCONNECT hConnect, HSTMT pRequest,
            String lpszPFName, INPUTPARAM[] pInputParam, int nNumInputParam,
            STR pErrStr, int atreeFlag, String pTmpPath) {
        return 0;
    }

    public int hrcRulesQuery(HCONNECT hConnect, HSTMT pRequest,
            String lpszPFName, INPUTPARAM[] pInputParam, int nNumInputParam,
            STR pErrStr) {
        return 0;
    }

    /**
     * Returns 0 without executing SQL, which may be null.
     */
    public int hrcExecQuery(HCONNECT hConnect, HSTMT pRequest, String SQL,
            STR pErrStr) {
        return 0;
    }

    public int hrcGetCurrentRDID(HCONNECT hConnect, DOUBLE pRDID,
            STR pServerIP, STR lpPortNumber, BYTE bEncOpt) {
        return 0;
    }

    /**
     * Returns 0 and stores nothing, so a later hrcGetCurrentRDID does not report these values.
     */
    public int hrcSetCurrentRDID(HCONNECT hConnect, double rdid,
            String serverIP, String lpPortNumber, byte bEncOpt) {
        return 0;
    }

    public int hrcLiveWorksService(HCONNECT hConnect, String pMSGID, String pBID,
            String pMSGCont, STR pXmlData, STR pErrStr) {
        return 0;
    }

    public int hrcGetCurrentRDIDNet(HCONNECT hConnect, STR pRDID) {
        return 0;
    }

    /**
     * Keeps nothing, so hrcGetCurrentRDIDNet will not return this rdid.
     */
    public int hrcSetCurrentRDIDNet(HCONNECT hConnect, String rdid) {
        return 0;
    }

    public int hrcSetMyColInfo(HCONNECT hCon, HSTMT pRequest, int nCol,
            String pColStr) {
        return 0;
    }
}
