/*
 * Defines the contract a data source implements: opening and closing connections identified by
 * HCONNECT, listing tables and columns, describing columns, building and running select queries on
 * an HSTMT, fetching rows into a DataBank, releasing statements, stopping a fetch, and turning
 * error codes into messages. Most members return an int and take holder objects such as INT, STR,
 * ARR and COLUMN as further arguments.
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

public interface DataSource {

    /**
     * Only hrcConnect, hrcSelectQuery and hrcFetch declare checked exceptions, so callers of the
     * other members need no throws handling.
     */
    int hrcConnect(HCONNECT hConnect, Object connectionId, Object reserved, String connectionSpec, Object reserved2, HSTMT hStmt,
                   EXTRAParam extraParam, STR connectResult) throws UnsupportedEncodingException, UnknownHostException, MalformedURLException, IOException, Exception;

    int hrcDisconnect(HCONNECT hConnect, STR connectResult);

    void hrcDisconnectAll(STR connectResult);

    /**
     * The two list members return their list as a String and take an INT named nBytes alongside
     * it.
     */
    String hrcTableList(HCONNECT hConnect, INT nBytes, HSTMT hStmt);

    String hrcColumnList(HCONNECT hConnect, String szTableName, INT nBytes, HSTMT hStmt, String szExtra);

    int hrcColumnInfo(HCONNECT hConnect, String szTableName, String szColumnName, COLUMN lpColumn, HSTMT hStmt, String owner);

    int hrcSelectedColInfo(HCONNECT hConnect, HSTMT hStmt, ARR lpCol, INT nCol, String lpszText, STR szName, STR szType);

    int hrcFetch(HCONNECT hConnect, HSTMT hStmt, int dataSize, int aS, INT readByte, DataBank dataBank
            , String szText, STR szName) throws Exception;

    int hrcMakeSelectQuery(HCONNECT hConnect, String szTableName, String szCondition, String szOrderBy, String szUpdate, String szInCondition,
                           String szAnotherColumn, HSTMT hStmt, String szExtraColumns, String szExtraTables, Object szText, STR szName);

    int hrcSelectQuery(HCONNECT hConnect, Object szQry, HSTMT hStmt, Object sz1, Object sz2, STR sz3)
            throws UnsupportedEncodingException, CloneNotSupportedException, Exception;

    int hrcFreeStmt(HCONNECT hConnect, HSTMT hStmt, STR szQuery);

    int hrcStopFetch(HCONNECT hConnect, boolean bStop);

    int hrcSetMyColInfo(HCONNECT hConnect, HSTMT hStmt, int count, int[] arIndex);

    String hrcGetErrMsg(int nErrorCode);

    int hrcClearCurrentRDID(HCONNECT hConnect);
}
