/*
 * Holds inside margins whose defaults depend on the parent element type given to the constructor.
 * A picture parent gets zero margins and any other parent gets 141 on each side, until
 * SetInsideMargin overwrites all four.
 */
package m2soft.javard.hwpml2;

public class CHmlInsideMargin implements HmlDefine{

	public String m_strParentElement;
	//-------------------------
	// InsideMargin		
	//-------------------------
	public int        m_nINSIDEMARGIN_Left ;
	public int        m_nINSIDEMARGIN_Right ;
	public int        m_nINSIDEMARGIN_Top ;
	public int        m_nINSIDEMARGIN_Bottom ;

	/// 안쪽여백의 정보를 설정하다.
	public void SetInsideMargin(int nLeft, int nRight, int nTop, int nBottom){
	        m_nINSIDEMARGIN_Left = nLeft;
	        m_nINSIDEMARGIN_Right = nRight;
	        m_nINSIDEMARGIN_Top = nTop;
	        m_nINSIDEMARGIN_Bottom = nBottom;
	}
	
	public CHmlInsideMargin(String strParentElementType){
		m_strParentElement = strParentElementType;
		// compareTo is exact and case-sensitive, so "picture" falls into the other branch; a null
		// parent type throws NullPointerException here.
		if(m_strParentElement.compareTo("PICTURE") == 0)
        {
                m_nINSIDEMARGIN_Left = 0;
                m_nINSIDEMARGIN_Right = 0;
                m_nINSIDEMARGIN_Top = 0;
                m_nINSIDEMARGIN_Bottom = 0;
        }
        else
        {
                // Any parent other than exactly "PICTURE" gets 141 on all four sides.
                m_nINSIDEMARGIN_Left = 141;
                m_nINSIDEMARGIN_Right = 141;
                m_nINSIDEMARGIN_Top = 141;
                m_nINSIDEMARGIN_Bottom = 141;
        }
	}

}
