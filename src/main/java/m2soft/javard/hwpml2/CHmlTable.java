/*
 * Table node of the document model. SetTableInfo fills its attributes, and GetShapeObject and
 * GetInsideMargin create those parts on first use with the table as parent element. m_listRow
 * collects the rows: AddRow() simply appends, while AddRow(int) keeps rows in ascending order of
 * top position and merges rows that share a top.
 */
package m2soft.javard.hwpml2;

import java.util.ArrayList;

public class CHmlTable implements HmlDefine {
    public String m_strPageBreak;
    public boolean m_bRepeatHeader;
    public String m_strRowCount;
    public String m_strColCount;
    public int m_nCellSpacing;
    public String m_strBorderFill;
    public int m_nTblID;
    public CHmlShapeObject m_pShapeObject;
    public CHmlInsideMargin m_pInsideMargin;
    public ArrayList<CHmlRow> m_listRow;

    /**
     * Defaults are page break "Cell", repeated header and cell spacing 0; row and column counts
     * are kept as strings, not ints.
     */
    public CHmlTable(int nTblID) {
        m_strPageBreak = TABLE_PAGEBREAK_CELL;
        m_bRepeatHeader = true;
        m_strRowCount = new String();
        m_strColCount = new String();
        m_nCellSpacing = 0;
        m_strBorderFill = new String();
        m_nTblID = nTblID;
        m_pShapeObject = null;
        m_pInsideMargin = null;
        m_listRow = new ArrayList<CHmlRow>();
    }

    public CHmlRow AddRow() {
        CHmlRow pRow = new CHmlRow();
        m_listRow.add(pRow);
        return pRow;
    }

    /**
     * Scans from the end and inserts after the last row whose top is smaller, so a list that is
     * already ascending stays ascending. If a row with the same top exists, that row is returned
     * and nothing is added; if every top is larger, the new row goes first. Example: with tops
     * [10, 30] and nTop 20, index 1 holds 30, index 0 holds 10 < 20, so the row is inserted at 1,
     * giving [10, 20, 30]; nTop 30 returns the existing row.
     */
    public CHmlRow AddRow(int nTop) { /* Table Row가 Top 순서로 차례로 정렬 되도록 하기 위해 */
        CHmlRow tmpRow;
        CHmlRow pRow = new CHmlRow();
        pRow.m_nTopPosition = nTop;

        if (m_listRow.isEmpty()) {
            m_listRow.add(pRow);
        } else {
            int nCount = m_listRow.size();
            for (int i = nCount - 1; i >= 0; i--) {
                tmpRow = m_listRow.get(i);
                if (tmpRow.m_nTopPosition < nTop) {
                    m_listRow.add(1 + i, pRow);
                    return pRow;
                } else if (tmpRow.m_nTopPosition == nTop) {
                    return tmpRow;
                }
            }
            m_listRow.add(0, pRow);
        }
        return pRow;
    }

    public void SetTableInfo(String strPageBreak, boolean bRepeatHeader, String strRowCount,
            String strColCount, int nCellSpacing, String strBorderFill) {
        m_strPageBreak = strPageBreak;
        m_bRepeatHeader = bRepeatHeader;
        m_strRowCount = strRowCount;
        m_strColCount = strColCount;
        m_nCellSpacing = nCellSpacing;
        m_strBorderFill = strBorderFill;
    }

    /**
     * Created on first call with parent element "TABLE" and reused afterwards, so callers share
     * one shape object per table.
     */
    public CHmlShapeObject GetShapeObject() {
        if (m_pShapeObject == null) {
            m_pShapeObject = new CHmlShapeObject(SHAPEOBJECT_PARENTELEMENT_TABLE);
        }
        return m_pShapeObject;
    }

    public CHmlInsideMargin GetInsideMargin() {
        if (m_pInsideMargin == null) {
            m_pInsideMargin = new CHmlInsideMargin(INSIDEMARGIN_PARENTELEMENT_TABLE);
        }

        return m_pInsideMargin;
    }
}
