/*
 * Holds one font entry: its numeric id, its name and its font type string.
 */
package m2soft.javard.hwpml2;

public class CHmlFont implements HmlDefine{
 public int            m_nFontID;        // 글꼴아이디
 public String       m_strFontName;    // 글꼴이름
 public String        m_strFontType;    // FONTTYPE: TTF, HTF, UNKNOWN

 
 /**
  * Values are stored unchecked, so ids are not tested for uniqueness.
  */
 public CHmlFont(int nFontID, String strFontName, String strFontType){
     m_nFontID = nFontID;
     m_strFontName = strFontName;
     m_strFontType = strFontType;
 }
 
}
