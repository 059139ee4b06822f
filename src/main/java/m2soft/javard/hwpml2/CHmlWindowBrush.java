/*
 * Window brush fill holding face color, hatch color and hatch style strings, all empty until
 * SetWindowBrushInfo sets them.
 */
package m2soft.javard.hwpml2;

public class CHmlWindowBrush implements HmlDefine {
    public String m_strWindowFaceColor;
    public String m_strWindowHatchColor;
    public String m_strWindowHatchStyle;

    public CHmlWindowBrush() {
        m_strWindowFaceColor = new String();
        m_strWindowHatchColor = new String();
        m_strWindowHatchStyle = new String();
    }

    public void SetWindowBrushInfo(String strWindowFaceColor, String strWindowHatchColor,
            String strWindowHatchStyle) {
        m_strWindowFaceColor = strWindowFaceColor;
        m_strWindowHatchColor = strWindowHatchColor;
        m_strWindowHatchStyle = strWindowHatchStyle;
    }

    /**
     * An overload, not an override of Object.equals, so collections do not use it. It matches face
     * color and hatch style only and ignores hatch color; a null stored field throws
     * NullPointerException, while a null argument just gives false.
     */
    public boolean equals(String strWindowFaceColor, String strWindowHatchStyle) {
        if (m_strWindowFaceColor.equals(strWindowFaceColor)
                && m_strWindowHatchStyle.equals(strWindowHatchStyle)) return true;
        else return false;
    }
}
