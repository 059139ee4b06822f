/*
 * Stores an object's width and height as strings, what each is relative to, and a protect flag.
 * Both references default to "Absolute" and the dimensions to empty until SetSize replaces all
 * five fields; CHmlShapeObject creates this object lazily.
 */
package m2soft.javard.hwpml2;

//////////////////////////////////////////////
//
//  class CHmlSize
//
//////////////////////////////////////////////
public class CHmlSize implements HmlDefine 
{
	public String m_strSIZE_Width; //#REQUIRED
	public String m_strSIZE_Height; //#REQUIRED
	public String m_strSIZE_WidthRelTo; //EnumSizeRelTo(#REQUIRED)
	public String m_strSIZE_HeightRelTo; //EnumSizeRelTo(#REQUIRED)
	public boolean m_bProtect; //EnumTrueFalse(#REQUIRED)
	
	public CHmlSize()
	{
		m_strSIZE_Width = new String();
		m_strSIZE_Height = new String();
		m_strSIZE_WidthRelTo = new String("Absolute");
		m_strSIZE_HeightRelTo = new String("Absolute");
		m_bProtect = false;
	}

	public void SetSize(
		String strWidth, String strHeight,
		String strWidthRelTo, String strHeightRelTo,
		boolean bProtect)
	{
		m_strSIZE_Width = strWidth;
		m_strSIZE_Height = strHeight;
		m_strSIZE_WidthRelTo = strWidthRelTo;
		m_strSIZE_HeightRelTo = strHeightRelTo;
		m_bProtect = bProtect;
	}
}
