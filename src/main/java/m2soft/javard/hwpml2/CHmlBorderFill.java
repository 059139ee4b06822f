/*
 * Groups a border-fill entry's id, 3D, shadow and slash flags with five border sides and a fill
 * brush. The sides and the brush stay null until their Get method is first called, which creates a
 * default object and then returns that same instance on every later call, so callers edit it in
 * place. SetBorderFillInfo sets only the three flags.
 */
package m2soft.javard.hwpml2;

public class CHmlBorderFill  implements HmlDefine{
	public int m_nID;
	
	boolean m_bThreeD;
	boolean m_bShadow;
	public byte    m_slash;

	CHmlBorder m_pLeftBorder;
	CHmlBorder m_pRightBorder;
	CHmlBorder m_pTopBorder;
	CHmlBorder m_pBottomBorder;
	CHmlBorder m_pDiagonalBorder;
	
	CHmlWindowBrush m_pFillWindowBrush;

	public CHmlBorderFill(int nID)
	{
		m_nID = nID;
		m_bThreeD = false;
		m_bShadow = false;
		m_slash = 0;//no slash
		m_pFillWindowBrush = null;
		m_pLeftBorder = null;
		m_pRightBorder = null;
		m_pTopBorder = null;
		m_pBottomBorder = null;
		m_pDiagonalBorder = null;
	}
        
        
	public CHmlWindowBrush GetFillWindowBrush()
	{
		// Callers always get an object even if nothing was set, while a part that is never
		// requested keeps a null field.
		if(m_pFillWindowBrush==null) m_pFillWindowBrush = new CHmlWindowBrush();
		return m_pFillWindowBrush;
	};

	public void SetBorderFillInfo( boolean bThreeD, boolean bShadow , byte slash)
	{
		m_bThreeD = bThreeD;
		m_bShadow = bShadow;
		m_slash 	= slash;
	}

	
	public CHmlBorder GetLeftBorder()
	{
		if(m_pLeftBorder==null) m_pLeftBorder = new CHmlBorder();
		return m_pLeftBorder;
	}

	public CHmlBorder GetRightBorder()
	{
		if(m_pRightBorder==null) m_pRightBorder = new CHmlBorder();
		return m_pRightBorder;
	};
	
	public CHmlBorder GetTopBorder()
	{
		if(m_pTopBorder==null) m_pTopBorder = new CHmlBorder();
		return m_pTopBorder;
	}

	public CHmlBorder GetBottomBorder()
	{
		if(m_pBottomBorder==null) m_pBottomBorder = new CHmlBorder();
		return m_pBottomBorder;
	}
	
	public CHmlBorder GetDiagonalBorder()
	{
		if(m_pDiagonalBorder==null) m_pDiagonalBorder = new CHmlBorder();
		return m_pDiagonalBorder;
	};
};
