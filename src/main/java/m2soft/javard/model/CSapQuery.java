/*
 * Wraps one SAP data query whose kind is chosen by m_nConType: 0 for a table, 1 for an RFC call, 2
 * for Open SQL. _SaveYou writes the connection type and only the member that matches it.
 * _RestoreYou creates whichever member blocks appear in the stream. Copy deep-copies the members
 * through their copy constructors and shares reportInfo.
 */
package m2soft.javard.model;

import java.io.IOException;
import java.io.Writer;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.MrrmlWriter;

public class CSapQuery implements Constants {
    public CSapTable m_pSapTable;
    public CSapRfc m_pSapRfc;
    public CSapOpenSQL m_pSapOpenSQL;
    /**
     * 0 is both the default and table mode, which is why it is not written to the stream.
     */
    public int m_nConType;

    public ReportInfo reportInfo;

    public CSapQuery(ReportInfo reportInfo) {
        m_pSapTable = null;
        m_pSapRfc = null;
        m_pSapOpenSQL = null;
        m_nConType = 0;

        this.reportInfo = reportInfo;
    }

    public CSapQuery(CSapQuery org) {
        Copy(org);
    }


    /////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////
    public void Copy(CSapQuery org) {
        // Only reportInfo is shared. Each non-null member is rebuilt through its copy constructor,
        // and a null member stays null.
        reportInfo = org.reportInfo;
        m_nConType = org.m_nConType;

        if (org.m_pSapRfc != null)
            m_pSapRfc = new CSapRfc(org.m_pSapRfc);
        else m_pSapRfc = null;

        if (org.m_pSapTable != null)
            m_pSapTable = new CSapTable(org.m_pSapTable);
        else m_pSapTable = null;

        if (org.m_pSapOpenSQL != null)
            m_pSapOpenSQL = new CSapOpenSQL(org.m_pSapOpenSQL);
        else m_pSapOpenSQL = null;
    }

    public void Reset() {
        m_nConType = 0;
        m_pSapRfc = null;
        m_pSapTable = null;
        m_pSapOpenSQL = null;
    }

    public void saveMml(Writer writer) throws IOException {

    }

    public void _SaveYou(DohStreamBuf os) throws IOException {
        os.putB(S_SAP_QUERY);
        os.PutChar('{');

        // If the type is 0 no token is written, and a restore gets 0 back from Reset.
        if (m_nConType != 0)
            os.putToken(S_SAP_QUERY_CONTYPE, m_nConType);

        // Members that do not match the type are not saved even if they are set. If the matching
        // member is null, the block holds only the type.
        if (m_nConType == 0 && m_pSapTable != null)
            m_pSapTable._SaveYou(os);
        else if (m_nConType == 1 && m_pSapRfc != null)
            m_pSapRfc._SaveYou(os);
        else if (m_nConType == 2 && m_pSapOpenSQL != null)
            m_pSapOpenSQL._SaveYou(os);

        os.PutChar('}');
    }

    /**
     * Every member block found is restored, whatever the connection type. Each member is created
     * when its tag first appears, and a repeated tag restores into the same object.
     */
    public void _RestoreYou(DohStreamBuf is) throws IOException {
        MrdHeader h = new MrdHeader();
        int len;
        Reset();

        int type;
        while (Global._Skip(is)) {
            Global._GetHeader(is, h);
            type = h.getHashType();
            len = h.getSize();
            if (type == 0) break;

            switch (type) {
                case 3105:  // RFC
                    // RFC and Open SQL members receive reportInfo, while the table member is built
                    // without it.
                    if (m_pSapRfc == null) m_pSapRfc = new CSapRfc(reportInfo);
                    m_pSapRfc._RestoreYou(is);
                    break;
                case 2273:  // table
                    if (m_pSapTable == null) m_pSapTable = new CSapTable();
                    m_pSapTable._RestoreYou(is);
                    break;
                case 3451:  // Open SQL
                    if (m_pSapOpenSQL == null)
                        m_pSapOpenSQL = new CSapOpenSQL(reportInfo);
                    m_pSapOpenSQL._RestoreYou(is);
                    break;
                case 2277:  // connection type
                    MrdToken t4 = Global._GetToken(is, false, len);
                    m_nConType = t4.getInt();
                    break;
                default:
                    Global._GetToken(is, true, len);
                    break;
            }
        }
    }

    public void saveMrrml(MrrmlWriter writer) throws Exception {

    }
}
