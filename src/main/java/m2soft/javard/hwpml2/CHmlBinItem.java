/*
 * Record of a binary item's type, paths, data and format, each copied in the constructor; a null
 * argument throws NullPointerException there.
 */
package m2soft.javard.hwpml2;

public class CHmlBinItem implements HmlDefine {
	public String 	m_strType;
	public String 	m_strAPath;
	public String 	m_strRPath;
	public String	m_strBinData;
	public String	m_strFormat;

	public CHmlBinItem(String strType, String strAPath, String strRPath, String strBinData, String strFormat)
	{
		m_strType = new String(strType);
		m_strAPath = new String(strAPath);
		m_strRPath = new String(strRPath);
		m_strBinData = new String(strBinData);
		m_strFormat = new String(strFormat);
	}

};
