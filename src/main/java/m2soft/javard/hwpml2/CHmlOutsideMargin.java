/*
 * Holds outside margins whose defaults depend on the parent element type given to the constructor.
 * A table parent gets 283 on each side, an equation parent 56, and a picture or any other parent
 * 0, until SetOutsideMargin overwrites all four values.
 */
package m2soft.javard.hwpml2;

public class CHmlOutsideMargin implements HmlDefine{

	/**
	 * Set once by the constructor and used only to choose the default margins.
	 */
	public String m_strParentElement;
	public int        m_nOUTSIDEMARGIN_Left ;
	        public int        m_nOUTSIDEMARGIN_Right ;
	        public int        m_nOUTSIDEMARGIN_Top ;
	        public int        m_nOUTSIDEMARGIN_Bottom ;
	        
	        
	        /// 가둠여백의 정보를 설정하다.
	        public void SetOutsideMargin(int nLeft, int nRight, int nTop, int nBottom){
	                m_nOUTSIDEMARGIN_Left = nLeft;
	                m_nOUTSIDEMARGIN_Right = nRight;
	                m_nOUTSIDEMARGIN_Top = nTop;
	                m_nOUTSIDEMARGIN_Bottom = nBottom;
	        }
	        
	     
	        
	        public CHmlOutsideMargin(String strParentElementType){
	        	m_strParentElement = strParentElementType;
	        	// Matching is exact and case-sensitive and is tried in order TABLE, PICTURE,
	        	// EQUATION; a null parent type throws NullPointerException here.
	        	if(m_strParentElement.compareTo("TABLE") == 0)
	            {
	                    m_nOUTSIDEMARGIN_Left = 283;
	                    m_nOUTSIDEMARGIN_Right = 283;
	                    m_nOUTSIDEMARGIN_Top = 283;
	                    m_nOUTSIDEMARGIN_Bottom = 283;
	            }
	            else if( m_strParentElement.compareTo("PICTURE") == 0 )
	            {
	                    m_nOUTSIDEMARGIN_Left = 0;
	                    m_nOUTSIDEMARGIN_Right = 0;
	                    m_nOUTSIDEMARGIN_Top = 0;
	                    m_nOUTSIDEMARGIN_Bottom = 0;
	            }
	            else if( m_strParentElement.compareTo("EQUATION") == 0 )
	            {
	                    // An "EQUATION" parent gets 56 on every side.
	                    m_nOUTSIDEMARGIN_Left = 56;
	                    m_nOUTSIDEMARGIN_Right = 56;
	                    m_nOUTSIDEMARGIN_Top = 56;
	                    m_nOUTSIDEMARGIN_Bottom = 56;
	            }
	            else
	            {
	                    // Any unmatched parent type, for example "LINE", falls through to zero
	                    // margins, the same as "PICTURE".
	                    m_nOUTSIDEMARGIN_Left = 0;
	                    m_nOUTSIDEMARGIN_Right = 0;
	                    m_nOUTSIDEMARGIN_Top = 0;
	                    m_nOUTSIDEMARGIN_Bottom = 0;
	            }	
	        }
	        
	        
}
