/*
 * Holds an SAP Open SQL query: six clause strings, a list of select fields, a line limit and
 * part-fetch settings. _SaveYou writes them as tokens between braces, and _RestoreYou reads them
 * back, dispatching on each header's hash type. _GetOpenSqlParam turns the stored values into a
 * SAP_OPENSQL_PARAM by flattening line breaks, passing each non-empty clause through
 * reportInfo._ChangeQueryStr, and joining the select fields with '|'. Copy deep-copies the select
 * fields but shares reportInfo.
 */
package m2soft.javard.model;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

import m2soft.javard.datasource.SAP_OPENSQL_PARAM;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.MrrmlWriter;

public class CSapOpenSQL implements Constants {
    public String m_szSelect;
    public String m_szFrom;
    public String m_szWhere;
    public String m_szGroupBy;
    public String m_szHaving;
    public String m_szOrderBy;

    /**
     * After a restore its length equals m_nNumSelectField. It is null when no field count has been
     * read.
     */
    public CSapSelectField[] m_pSelectField;
    /**
     * Used as the loop bound in Copy, _SaveYou and _GetOpenSqlParam, so it must never exceed
     * m_pSelectField's length.
     */
    public int m_nNumSelectField;
    public int m_nLines;

    /**
     * Zero or less means part fetch is off, and in that case the key is neither saved nor passed
     * on.
     */
    public int m_nNumPartFetch;
    public int m_nNumPartFetchKey;

    /**
     * Used only by _GetOpenSqlParam for query text substitution. It is shared by reference, never
     * copied.
     */
    public ReportInfo reportInfo;

    public CSapOpenSQL(ReportInfo reportInfo) {
        m_szSelect = "";
        m_szFrom = "";
        m_szWhere = "";
        m_szGroupBy = "";
        m_szHaving = "";
        m_szOrderBy = "";
        m_pSelectField = (CSapSelectField[]) null;
        m_nNumSelectField = 0;
        m_nLines = 0;
        m_nNumPartFetch = 0;
        m_nNumPartFetchKey = 0;

        this.reportInfo = reportInfo;
    }

    public CSapOpenSQL(CSapOpenSQL org) {
        Copy(org);
    }

    /////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////
    public void Copy(CSapOpenSQL org) {
        // reportInfo and the immutable clause strings are shared with org, while each select field
        // gets its own copy.
        reportInfo = org.reportInfo;

        m_szSelect = org.m_szSelect;
        m_szFrom = org.m_szFrom;
        m_szWhere = org.m_szWhere;
        m_szGroupBy = org.m_szGroupBy;
        m_szHaving = org.m_szHaving;
        m_szOrderBy = org.m_szOrderBy;
        m_pSelectField = (CSapSelectField[]) null;
        m_nNumSelectField = org.m_nNumSelectField;
        // Assumes org.m_pSelectField holds at least m_nNumSelectField entries.
        if (m_nNumSelectField > 0) {
            m_pSelectField = new CSapSelectField[m_nNumSelectField];
            for (int i = 0; i < m_nNumSelectField; i++) {
                m_pSelectField[i] = new CSapSelectField();
                m_pSelectField[i].Copy(org.m_pSelectField[i]);
            }
        }
        m_nLines = org.m_nLines;
        m_nNumPartFetch = org.m_nNumPartFetch;
        m_nNumPartFetchKey = org.m_nNumPartFetchKey;
    }

    /**
     * reportInfo is left as it is, so a reset object can still build parameters.
     */
    public void Reset() {
        m_szSelect = "";
        m_szFrom = "";
        m_szWhere = "";
        m_szGroupBy = "";
        m_szHaving = "";
        m_szOrderBy = "";
        m_pSelectField = (CSapSelectField[]) null;
        m_nNumSelectField = 0;
        m_nLines = 0;
        m_nNumPartFetch = 0;
        m_nNumPartFetchKey = 0;
    }

    public void saveMml(Writer writer) throws IOException {

    }

    /**
     * Empty strings and non-positive numbers are omitted, so on restore they keep the defaults set
     * by Reset. The part-fetch key is written only when part fetch itself is written.
     */
    public void _SaveYou(DohStreamBuf os) throws IOException {
        os.putB(S_SAP_OPENSQL);
        os.PutChar('{');

        // The clause strings must be non-null, as length() is called on each of them.
        if (m_szSelect.length() != 0)
            os.putTokenLEnc(S_SAP_OPENSQL_SELECT, m_szSelect);
        if (m_szFrom.length() != 0)
            os.putTokenLEnc(S_SAP_OPENSQL_FROM, m_szFrom);
        if (m_szWhere.length() != 0)
            os.putTokenLEnc(S_SAP_OPENSQL_WHERE, m_szWhere);
        if (m_szGroupBy.length() != 0)
            os.putTokenLEnc(S_SAP_OPENSQL_GROUPBY, m_szGroupBy);
        if (m_szHaving.length() != 0)
            os.putTokenLEnc(S_SAP_OPENSQL_HAVING, m_szHaving);
        if (m_szOrderBy.length() != 0)
            os.putTokenLEnc(S_SAP_OPENSQL_ORDERBY, m_szOrderBy);

        int nNum;
        if ((nNum = m_nNumSelectField) > 0) {
            os.putToken(S_SAP_OPENSQL_SELECTFIELD_NUM, nNum);
            for (int i = 0; i < nNum; i++)
                m_pSelectField[i]._SaveYou(os);
        }

        if (m_nLines > 0)
            os.putToken(S_SAP_OPENSQL_LINES, m_nLines);
        if (m_nNumPartFetch > 0) {
            os.putToken(S_SAP_OPENSQL_PARTFETCH, m_nNumPartFetch);
            if (m_nNumPartFetchKey > 0)
                os.putToken(S_SAP_OPENSQL_PARTFETCH_KEY, m_nNumPartFetchKey);
        }

        os.PutChar('}');
    }

    /**
     * Reset runs first so that any tag missing from the stream keeps its default rather than a
     * stale value. Reading stops when _Skip returns false or a header has type 0.
     */
    public void _RestoreYou(DohStreamBuf is) throws IOException {
        MrdHeader h = new MrdHeader();
        int len;
        int iSelTabCol = 0;
        Reset();

        int type;
        while (Global._Skip(is)) {
            Global._GetHeader(is, h);
            type = h.getHashType();
            len = h.getSize();
            if (type == 0) break;

            switch (type) {
                case 3452:  // select
                    MrdToken t1 = Global._GetToken(is, false, len);
                    // String tokens pass through _ByteDecryption over their len bytes before they
                    // are read as text. Numeric tokens do not.
                    Global._ByteDecryption(t1.getData(), len);
                    m_szSelect = t1.getString();
                    break;
                case 3453:  // from
                    MrdToken t2 = Global._GetToken(is, false, len);
                    Global._ByteDecryption(t2.getData(), len);
                    m_szFrom = t2.getString();
                    break;
                case 3454:  // where
                    MrdToken t3 = Global._GetToken(is, false, len);
                    Global._ByteDecryption(t3.getData(), len);
                    m_szWhere = t3.getString();
                    break;
                case 3455:  // group by
                    MrdToken t4 = Global._GetToken(is, false, len);
                    Global._ByteDecryption(t4.getData(), len);
                    m_szGroupBy = t4.getString();
                    break;
                case 3456:  // having
                    MrdToken t5 = Global._GetToken(is, false, len);
                    Global._ByteDecryption(t5.getData(), len);
                    m_szHaving = t5.getString();
                    break;
                case 3457:  // order by
                    MrdToken t6 = Global._GetToken(is, false, len);
                    Global._ByteDecryption(t6.getData(), len);
                    m_szOrderBy = t6.getString();
                    break;
                case 3459:  // number of select fields
                    MrdToken t7 = Global._GetToken(is, false, len);
                    // A negative count is clamped to 0. The array and index restart empty, so the
                    // fields that follow fill it from position 0.
                    m_nNumSelectField = Math.max(t7.getInt(), 0);
                    // Objects are created as the select fields are read
                    m_pSelectField = new CSapSelectField[0];
                    iSelTabCol = 0;
                    break;
                case 3458:  // select field
                    CSapSelectField selField = new CSapSelectField();
                    selField._RestoreYou(is);
                    // Every field block is read to consume the stream, but a block is kept only
                    // after a count token and only up to that count. The array grows by one each
                    // time. For example, a count of 2 followed by three blocks keeps two fields.
                    if (m_pSelectField != null && iSelTabCol < m_nNumSelectField) {
                        m_pSelectField = Arrays.copyOf(m_pSelectField, iSelTabCol + 1);
                        m_pSelectField[iSelTabCol++] = selField;
                    }
                    break;
                case 3462:  // lines
                    MrdToken t10 = Global._GetToken(is, false, len);
                    m_nLines = t10.getInt();
                    break;
                case 3464:  // part fetch
                    MrdToken t11 = Global._GetToken(is, false, len);
                    m_nNumPartFetch = t11.getInt();
                    break;
                case 3465:  // part fetch key
                    MrdToken t12 = Global._GetToken(is, false, len);
                    m_nNumPartFetchKey = t12.getInt();
                    break;
                default:
                    // Unknown tags are read and discarded so that parsing stays aligned.
                    Global._GetToken(is, true, len);
                    break;
            }
        }
        // Sets the count to the number of fields actually kept. A declared count of 3 with only
        // one block gives 1, so the count matches the array length.
        if (m_pSelectField != null)
            m_nNumSelectField = iSelTabCol;
    }

    public void saveMrrml(MrrmlWriter writer) throws Exception {

    }

    /**
     * param is an output holder that receives a new SAP_OPENSQL_PARAM. bSub selects 1 instead of 0
     * as the third argument to _ChangeQueryStr. Clauses that are empty after trimming leave their
     * field at the object's default.
     */
    public void _GetOpenSqlParam(OBJ param, boolean bSub) {
        STR wtext = new STR();
        STR paramStr = new STR();

        param.o = new SAP_OPENSQL_PARAM();

        // Line breaks are turned into spaces so each clause is passed on as one line. wtext is
        // reused, and each clause reads wtext.s right after its own call.
        String strTmp = Global.replace(m_szSelect.trim(), "\r\n".toCharArray(), " ");
        if (strTmp.length() != 0) {
            if (bSub)
                reportInfo._ChangeQueryStr(strTmp, wtext, 1, 0, paramStr, false, 6);
            else
                reportInfo._ChangeQueryStr(strTmp, wtext, 0, 0, paramStr, false, 6);

            ((SAP_OPENSQL_PARAM) param.o).lpszSelect = wtext.s;
        }

        strTmp = Global.replace(m_szFrom.trim(), "\r\n".toCharArray(), " ");
        if (strTmp.length() != 0) {
            if (bSub)
                reportInfo._ChangeQueryStr(strTmp, wtext, 1, 0, paramStr, false, 6);
            else
                reportInfo._ChangeQueryStr(strTmp, wtext, 0, 0, paramStr, false, 6);

            ((SAP_OPENSQL_PARAM) param.o).lpszFrom = wtext.s;
        }

        strTmp = Global.replace(m_szWhere.trim(), "\r\n".toCharArray(), " ");
        if (strTmp.length() != 0) {
            if (bSub)
                reportInfo._ChangeQueryStr(strTmp, wtext, 1, 0, paramStr, false, 6);
            else
                reportInfo._ChangeQueryStr(strTmp, wtext, 0, 0, paramStr, false, 6);

            ((SAP_OPENSQL_PARAM) param.o).lpszWhere = wtext.s;
        }

        strTmp = Global.replace(m_szOrderBy.trim(), "\r\n".toCharArray(), " ");
        if (strTmp.length() != 0) {
            if (bSub)
                reportInfo._ChangeQueryStr(strTmp, wtext, 1, 0, paramStr, false, 6);
            else
                reportInfo._ChangeQueryStr(strTmp, wtext, 0, 0, paramStr, false, 6);

            ((SAP_OPENSQL_PARAM) param.o).lpszOrderBy = wtext.s;
        }

        strTmp = Global.replace(m_szGroupBy.trim(), "\r\n".toCharArray(), " ");
        if (strTmp.length() != 0) {
            if (bSub)
                reportInfo._ChangeQueryStr(strTmp, wtext, 1, 0, paramStr, false, 6);
            else
                reportInfo._ChangeQueryStr(strTmp, wtext, 0, 0, paramStr, false, 6);

            ((SAP_OPENSQL_PARAM) param.o).lpszGroupBy = wtext.s;
        }
        strTmp = Global.replace(m_szHaving.trim(), "\r\n".toCharArray(), " ");
        if (strTmp.length() != 0) {
            if (bSub)
                reportInfo._ChangeQueryStr(strTmp, wtext, 1, 0, paramStr, false, 6);
            else
                reportInfo._ChangeQueryStr(strTmp, wtext, 0, 0, paramStr, false, 6);

            ((SAP_OPENSQL_PARAM) param.o).lpszHaving = wtext.s;
        }

        // For fields (T1, COL1, alias "A") and (T2, COL2, no alias), this gives "T1.COL1|T2.COL2"
        // and "A|T2.COL2". A field without an alias falls back to table.column. m_szAliasName must
        // be non-null.
        if (m_nNumSelectField > 0) {
            StringBuilder strSelTabColList = new StringBuilder();
            StringBuilder strSelAliasList = new StringBuilder();
            for (int i = 0; i < m_nNumSelectField; i++) {
                strSelTabColList.append(m_pSelectField[i].m_szTableName);
                strSelTabColList.append(".");
                strSelTabColList.append(m_pSelectField[i].m_szColumnName);

                if (m_pSelectField[i].m_szAliasName.length() != 0)
                    strSelAliasList.append(m_pSelectField[i].m_szAliasName);
                else {
                    strSelAliasList.append(m_pSelectField[i].m_szTableName);
                    strSelAliasList.append(".");
                    strSelAliasList.append(m_pSelectField[i].m_szColumnName);
                }
                if (i < m_nNumSelectField - 1) {
                    strSelTabColList.append("|");
                    strSelAliasList.append("|");
                }
            }
            ((SAP_OPENSQL_PARAM) param.o).pSelTabColList = strSelTabColList.toString();
            ((SAP_OPENSQL_PARAM) param.o).pSelAliasList = strSelAliasList.toString();
        }

        ((SAP_OPENSQL_PARAM) param.o).nLines = m_nLines;

        // Part fetch is disabled when a positive line limit fits within one part. With 100 lines
        // and a part size of 500 the result is 0, while 0 lines or 1000 lines keep 500.
        if (m_nLines > 0 && m_nLines <= m_nNumPartFetch)
            ((SAP_OPENSQL_PARAM) param.o).nNumPartFetch = 0;
        else
            ((SAP_OPENSQL_PARAM) param.o).nNumPartFetch = m_nNumPartFetch;

        // Based on the adjusted value, so the key is cleared whenever the step above disabled part
        // fetch.
        if (((SAP_OPENSQL_PARAM) param.o).nNumPartFetch > 0)
            ((SAP_OPENSQL_PARAM) param.o).nNumPartFetchKey = m_nNumPartFetchKey;
        else
            ((SAP_OPENSQL_PARAM) param.o).nNumPartFetchKey = 0;
    }
}
