/*
 * One text run: a char shape id, optional characters in m_pChar, lazily made section, column and
 * field parts, and embedded objects. Each Add method builds its object and appends it to the list
 * for its kind. It also wraps the same instance in a CHmlObject tagged with an HML_TYPE code and
 * adds that to m_listObject. m_listObject therefore keeps the order of all objects across kinds,
 * while the typed lists give per-kind access; adding to a typed list directly leaves m_listObject
 * without that object.
 */
package m2soft.javard.hwpml2;

import java.util.ArrayList;

public class CHmlText implements HmlDefine {
    public String m_pChar;
    public int m_nCharShape;
    public CHmlSecDef m_pSecDef;
    public CHmlColDef m_pColDef;
    /**
     * Mixed list in insertion order; check m_Type before casting m_pObject, e.g. HML_TYPE_PICTURE
     * (8) means it holds a CHmlPicture.
     */
    public ArrayList<CHmlObject> m_listObject;
    public ArrayList<CHmlTable> m_listTable;
    public ArrayList<CHmlLine> m_listLine;
    public ArrayList<CHmlRectangle> m_listRectangle;
    public ArrayList<CHmlEllipse> m_listEllipse;
    public ArrayList<CHmlPicture> m_listPicture;
    public CHmlFieldBegin m_pFieldBegin;
    public CHmlFieldEnd m_pFieldEnd;

    public CHmlText(int nCharShape) {
        m_nCharShape = nCharShape;
        // Starts null, not empty, so readers must check for null before using the characters.
        m_pChar = null;
        m_pSecDef = null;
        m_pColDef = null;
        m_pFieldBegin = null;
        m_pFieldEnd = null;
        m_listObject = new ArrayList<CHmlObject>();
        m_listTable = new ArrayList<CHmlTable>();
        m_listLine = new ArrayList<CHmlLine>();
        m_listRectangle = new ArrayList<CHmlRectangle>();
        m_listEllipse = new ArrayList<CHmlEllipse>();
        m_listPicture = new ArrayList<CHmlPicture>();
    }

    /**
     * The same table instance sits in m_listTable and, wrapped, in m_listObject, so changes made
     * through the returned reference show in both.
     */
    public CHmlTable AddTable(int nTblID) {
        CHmlTable pTable = new CHmlTable(nTblID);
        m_listTable.add(pTable);

        CHmlObject pObject = new CHmlObject();
        pObject.m_Type = HML_TYPE_TABLE;
        pObject.m_pObject = pTable;
        m_listObject.add(pObject);
        return pTable;
    }

    public CHmlLine AddLine() {
        CHmlLine pLine = new CHmlLine();
        m_listLine.add(pLine);

        CHmlObject pObject = new CHmlObject();
        pObject.m_Type = HML_TYPE_LINE;
        pObject.m_pObject = pLine;
        m_listObject.add(pObject);
        return pLine;
    }

    public CHmlRectangle AddRectangle() {
        CHmlRectangle pRectangle = new CHmlRectangle();
        m_listRectangle.add(pRectangle);

        CHmlObject pObject = new CHmlObject();
        pObject.m_Type = HML_TYPE_RECTANGLE;
        pObject.m_pObject = pRectangle;
        m_listObject.add(pObject);
        return pRectangle;
    }

    public CHmlEllipse AddEllipse() {
        CHmlEllipse pEllipse = new CHmlEllipse();
        m_listEllipse.add(pEllipse);

        CHmlObject pObject = new CHmlObject();
        pObject.m_Type = HML_TYPE_ELLIPSE;
        pObject.m_pObject = pEllipse;
        m_listObject.add(pObject);
        return pEllipse;
    }

    public CHmlPicture AddPicture() {
        CHmlPicture pPicture = new CHmlPicture();
        m_listPicture.add(pPicture);

        CHmlObject pObject = new CHmlObject();
        pObject.m_Type = HML_TYPE_PICTURE;
        pObject.m_pObject = pPicture;
        m_listObject.add(pObject);
        return pPicture;
    }

    /**
     * Created on first call and reused afterwards; the field stays null if no getter is called,
     * which marks the part as absent. The column and field getters below work the same way.
     */
    public CHmlSecDef GetSecDef() {
        if (m_pSecDef == null) m_pSecDef = new CHmlSecDef();
        return m_pSecDef;
    }

    public CHmlColDef GetColDef() {
        if (m_pColDef == null) m_pColDef = new CHmlColDef();
        return m_pColDef;
    }

    public CHmlFieldBegin GetFieldBegin() {
        if (m_pFieldBegin == null) m_pFieldBegin = new CHmlFieldBegin();
        return m_pFieldBegin;
    }

    public CHmlFieldEnd GetFieldEnd() {
        if (m_pFieldEnd == null) m_pFieldEnd = new CHmlFieldEnd();
        return m_pFieldEnd;
    }
}
