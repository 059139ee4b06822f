/*
 * Binary data record keyed by an id, holding size, encoding and data as strings; encoding starts
 * as BASE64 until SetBinDataInfo replaces all three.
 */
package m2soft.javard.hwpml2;

public class CHmlBinData implements HmlDefine{
	public int		m_nId;
	public String 	m_strSize;
	public String   m_strEncoding;
	public String 	m_strBinData;

	public CHmlBinData(int nId)
	{
		m_nId = nId;		
		m_strSize = new String("");
		m_strEncoding = new String("BASE64");
		m_strBinData = new String("");
	}
	public void SetBinDataInfo(String strSize, String strEncoding, String strBinData)
	{
		m_strSize = strSize;
		m_strEncoding = strEncoding;
		m_strBinData = strBinData;
	}

};
