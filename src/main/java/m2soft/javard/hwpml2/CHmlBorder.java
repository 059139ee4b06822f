/*
 * One border line's type, width and colour, defaulting to Solid, 0.12mm and 0; the three-argument
 * equals compares all three and does not override Object.equals.
 */
package m2soft.javard.hwpml2;

public class CHmlBorder implements HmlDefine
{
	public String 	m_strBorderType;
	public String 	m_strBorderWidth;
	public int	  m_dwBorderColor;

	public CHmlBorder()
	{
		m_strBorderType = new String("Solid");
		m_strBorderWidth = new String("0.12mm");
		m_dwBorderColor = 0;
	}

	public void SetBorderInfo(String strType, String strWidth, int dwColor)
	{
		m_strBorderType = strType;
		m_strBorderWidth = strWidth;
		m_dwBorderColor = dwColor;
	}

	public boolean equals(String strType, String strWidth, int dwColor)
	{
		return (m_strBorderType.equals(strType) && m_strBorderWidth.equals(strWidth) && m_dwBorderColor == dwColor);
	}
};
