/*
 * Holds one page layout: orientation, width, height, gutter type and seven margins. The
 * constructor fills them with fixed defaults, and each of the two setters overwrites its whole
 * group. CHmlSecDef creates this object lazily through GetPageDef, so a section that never sets a
 * page keeps these values.
 */
package m2soft.javard.hwpml2;

//////////////////////////////////////////////
//
//  class CHmlPageDef
//
//////////////////////////////////////////////
public class CHmlPageDef implements HmlDefine
{
	public String m_strPAGEDEF_Landscape;
	public int m_nPAGEDEF_Width;
	public int m_nPAGEDEF_Height;
	public String m_strPAGEDEF_GutterType;

	public int m_nPAGEMARGIN_Left;
	public int m_nPAGEMARGIN_Right;
	public int m_nPAGEMARGIN_Top;
	public int m_nPAGEMARGIN_Bottom;
	public int m_nPAGEMARGIN_Header;
	public int m_nPAGEMARGIN_Footer;
	public int m_nPAGEMARGIN_Gutter;
	
	/**
	 * Defaults stay in effect for any group whose setter is never called; the two setters touch
	 * separate fields and can run in either order.
	 */
	public CHmlPageDef()
	{
		m_strPAGEDEF_Landscape = new String("0");
		m_nPAGEDEF_Width = 59528;
		m_nPAGEDEF_Height = 84188;
		m_strPAGEDEF_GutterType = new String("LeftOnly");

		m_nPAGEMARGIN_Left = 8504;
		m_nPAGEMARGIN_Right = 8504;
		m_nPAGEMARGIN_Top = 5668;
		m_nPAGEMARGIN_Bottom = 4252;
		m_nPAGEMARGIN_Header = 4252;
		m_nPAGEMARGIN_Footer = 4252;
		m_nPAGEMARGIN_Gutter = 0;
	}

	/**
	 * Strings are stored as given with no checking, so a null argument replaces the default
	 * string.
	 */
	public void SetPageDef(String strLandscape, int nWidth, int nHeight, String strGutterType)
	{
		m_strPAGEDEF_Landscape = strLandscape;
		m_nPAGEDEF_Width = nWidth;
		m_nPAGEDEF_Height = nHeight;
		m_strPAGEDEF_GutterType = strGutterType;
	}

	public void SetPageMargin(int nLeft, int nRight, int nTop, int nBottom,
		int nHeader, int nFooter, int nGutter)
	{
		m_nPAGEMARGIN_Left = nLeft;
		m_nPAGEMARGIN_Right = nRight;
		m_nPAGEMARGIN_Top = nTop;
		m_nPAGEMARGIN_Bottom = nBottom;
		m_nPAGEMARGIN_Header = nHeader;
		m_nPAGEMARGIN_Footer = nFooter;
		m_nPAGEMARGIN_Gutter = nGutter;
	}
}
