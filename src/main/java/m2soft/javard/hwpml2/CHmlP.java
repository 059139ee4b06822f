/*
 * Represents one paragraph: its paragraph-shape, style, instance-id, page-break and column-break
 * values as strings, plus an ordered list of text runs. AddText creates each run with a
 * character-shape id and appends it, so runs keep the order in which they were added.
 */
package m2soft.javard.hwpml2;

import java.util.ArrayList;

public class CHmlP implements HmlDefine{

	public String        m_strParaShape; //         문단 모양 ID
	public String        m_strStyle; //         스타일 ID
	public String        m_strInstId; //         인스턴스 ID
	public String        m_strPageBreak; //         쪽 나누기
	public String        m_strColumnBreak; //         단 나누기
                                 
    /**
     * Created in the constructor, so it is never null after construction.
     */
    public ArrayList<CHmlText> m_listText ;
    
    
    
    /**
     * Returns the new run so the caller can fill it; character-shape ids are not checked and may
     * repeat.
     */
    public CHmlText AddText(int nCharShapeID){
            CHmlText pText = new CHmlText(nCharShapeID);
            m_listText.add(pText);
            
            return pText;
    }
    
    public CHmlP(String strParaShape, String strStyle, String strInstId, String strPageBreak, String strColumnBreak){ 		
      	 m_strParaShape = strParaShape;
   	     m_strStyle = strStyle;
   	     m_strInstId = strInstId;
   	     m_strPageBreak = strPageBreak;
   	     m_strColumnBreak = strColumnBreak;
    	
   	     // The text list starts empty; the constructor arguments are stored without any checks.
   	     m_listText = new ArrayList<CHmlText>();
   }
}
