/*
 * Answers the data source calls with fixed results, ignoring every argument: each int-returning
 * method returns 0, each String-returning method returns null, and hrcDisconnectAll does nothing.
 * Besides the calls it shares with the other data source classes, it adds hrcDeclareEOR,
 * hrcDeclareField, a main and sub fetch pair and hrcSkipFetchData, and all of these also return 0.
 * It has no fields and no declared constructor, so Java's default constructor builds it and no
 * call depends on an earlier one.
 */
package m2soft.javard.datasource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import m2soft.javard.databank.DataBank;
import m2soft.javard.model.ARR;
import m2soft.javard.model.INT;
import m2soft.javard.model.STR;

public class DataSourceFile implements DataSource {

    /**
     * Returns 0 without connecting or filling hConnect, pRequest or pErrStr.
     */
    public int hrcConnect(HCONNECT hConnect, Object pSSN, Object pUserId, String pPassword,
            Object hWnd, HSTMT pRequest, EXTRAParam pExtraParam, STR pErrStr)
            throws UnsupportedEncodingException, UnknownHostException,
            MalformedURLException, IOException, Exception {
        return 0;
    }

    public int hrcDisconnect(HCONNECT hConnect, STR pErrStr) {
        return 0;
    }

    public void hrcDisconnectAll(STR pErrStr) {
    }

    /**
     * Overrides the DataSource method and returns 0 for any hConnect.
     */
    @Override
        public int hrcClearCurrentRDID(HCONNECT hConnect)
        {
            return 0;
        }
    /**
     * Returns null, not an empty string, and leaves nRetVal unset.
     */
    public String hrcTableList(HCONNECT hConnect, INT nRetVal, HSTMT pRequest) {
        return null;
    }

    public String hrcColumnList(HCONNECT hConnect, String lpszTableName, INT nRetVal,
            HSTMT pRequest, String lpszOwner) {
        return null;
    }

    public int hrcColumnInfo(HCONNECT hConnect, String lpszColumnName, String lpszTableName,
            COLUMN pColumn, HSTMT pRequest, String lpszOwner) {
        return 0;
    }

    public int hrcSelectedColInfo(HCONNECT hconnect, HSTMT pRequest, ARR colInfoList,
            INT nResultCols, String lpszOwner, STR pTmpPath, STR pErrStr) {
        return 0;
    }

    /**
     * Adds no rows to hResultRows and leaves nRow unchanged.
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

    public int hrcSetMyColInfo(HCONNECT hConnect, HSTMT pRequest, int nCntCol,
            int[] pColSizeStr) {
        return 0;
    }

    /**
     * Returns null for every nErrCode.
     */
    public String hrcGetErrMsg(int nErrCode) {
        return null;
    }
    /**
     * Returns 0 and keeps no copy of pEOR, so later fetches are unaffected by it.
     */
    public int hrcDeclareEOR(HCONNECT hConnect, HSTMT pRequest, String pEOR,
            STR pErrStr) {
        return 0;
    }
    public int hrcDeclareField(HCONNECT hConnect, HSTMT pRequest, String pField,
            STR pErrStr) {
        return 0;
    }
    /**
     * Returns 0 without touching ppSubRecordInfo, so the array may be null or empty.
     */
    public int hrcMainFetch(HCONNECT hConnect, HSTMT pRecordInfo, int fFetchType,
            HSTMT[] ppSubRecordInfo, int fSubFetchType,
            int nirow, INT nRow, DataBank hResultRows,
            STR pErrStr) throws Exception {
        return 0;
    }
    public int hrcSubFetch(HCONNECT hConnect,
            HSTMT pRecordInfo, int fFetchType,
            int nirow, INT nRow, DataBank hResultRows,
            STR pErrStr) throws Exception {
        return 0;
    }
    /**
     * Returns 0 for any nMainSkip and nSubSkip, negative values included.
     */
    public int hrcSkipFetchData(HCONNECT hConnect, HSTMT pRequest,
            int nMainSkip, int nSubSkip, STR pErrStr) {
        return 0;
    }
}
