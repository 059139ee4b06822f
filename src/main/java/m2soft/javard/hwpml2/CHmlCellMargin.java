/*
 * Four integer margins of a cell, all 0 by default and replaced together by SetCellMargin in left,
 * right, top, bottom order.
 */
package m2soft.javard.hwpml2;

public class CHmlCellMargin implements HmlDefine{
	public int		m_nCELLMARGIN_Left;
	public int		m_nCELLMARGIN_Right;
	public int		m_nCELLMARGIN_Top;
	public int		m_nCELLMARGIN_Bottom;

	public CHmlCellMargin()
	{
		m_nCELLMARGIN_Left	 = 0;
		m_nCELLMARGIN_Right	 = 0;
		m_nCELLMARGIN_Top	 = 0;
		m_nCELLMARGIN_Bottom = 0;
	}

	public void SetCellMargin(int nLeft, int nRight, int nTop, int nBottom)
	{
		m_nCELLMARGIN_Left  = nLeft;
		m_nCELLMARGIN_Right = nRight;
		m_nCELLMARGIN_Top	= nTop;
		m_nCELLMARGIN_Bottom= nBottom;
	}
};
