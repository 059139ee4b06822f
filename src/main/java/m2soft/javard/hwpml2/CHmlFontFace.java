/*
 * Groups the fonts that belong to one language tag in insertion order.
 */
package m2soft.javard.hwpml2;

import java.util.ArrayList;

public class CHmlFontFace implements HmlDefine{

	public String m_strLang;        // LANG: HANGUL, LATIN, HANJA, JAPANESE, OTHER, SYMBOL, USER
    public ArrayList<CHmlFont> m_listFont;


    public CHmlFontFace(String strLang){
            m_strLang = strLang; 	// lang
            m_listFont = new ArrayList<CHmlFont>();	// list
    }

    
    /**
     * Creates the font, appends it and returns it so the caller can keep a reference; duplicate
     * ids or names are not detected.
     */
    public CHmlFont AddFont(int nFontID, String strFontName, String strFontType){
            CHmlFont pFont =  new CHmlFont(nFontID, strFontName, strFontType);
            m_listFont.add(pFont);
            return pFont;
    }

    
}
