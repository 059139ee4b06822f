/*
 * Holds one style entry: an int id fixed at construction and seven string attributes. The
 * constructor makes every string non-null and uses STYLE_TYPE_PARA, visible unqualified because
 * the class implements HmlDefine. SetStyleInfo then overwrites all seven strings together and
 * stores the arguments as given, so a null passed there ends up in the field.
 */
package m2soft.javard.hwpml2;

public class CHmlStyle implements HmlDefine {
    public int m_nStyle_ID;
    public String m_strStyleType;
    public String m_strStyleName;
    public String m_strStyleEngName;
    public String m_strStyleParaShape;
    public String m_strStyleCharShape;
    public String m_strStyleNextStyle;
    public String m_strStyleLangId;

    public CHmlStyle(int nID) {
        m_nStyle_ID = nID;
        // A new String equal to "Para" rather than the constant instance itself, so compare it
        // with equals, not ==.
        m_strStyleType = new String(STYLE_TYPE_PARA);
        m_strStyleName = new String();
        m_strStyleEngName = new String();
        m_strStyleParaShape = new String();
        m_strStyleCharShape = new String();
        m_strStyleNextStyle = new String();
        m_strStyleLangId = new String();
    }

    public void SetStyleInfo(String strStyleType, String strStyleName, String strStyleEngName,
            String strStyleParaShape, String strStyleCharShape, String strStyleNextStyle,
            String strStyleLangId) {
        m_strStyleType = strStyleType;
        m_strStyleName = strStyleName;
        m_strStyleEngName = strStyleEngName;
        m_strStyleParaShape = strStyleParaShape;
        m_strStyleCharShape = strStyleCharShape;
        m_strStyleNextStyle = strStyleNextStyle;

        m_strStyleLangId = strStyleLangId;
    }
}
