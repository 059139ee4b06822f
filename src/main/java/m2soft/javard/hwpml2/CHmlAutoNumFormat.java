/*
 * Holds the settings of an automatic numbering format: type, user character, prefix, suffix and a
 * superscript flag. It starts from type Digit with suffix ")" and can be refilled in one call by
 * SetAutoNumFormatInfo.
 */
package m2soft.javard.hwpml2;

public class CHmlAutoNumFormat implements HmlDefine{
	public String m_strAUTONUMFORMAT_Type;
	public String m_strAUTONUMFORMAT_UserChar;
	public String m_strAUTONUMFORMAT_PrefixChar;
	public String m_strAUTONUMFORMAT_SuffixChar;
	public boolean 	  m_bAUTONUMFORMAT_Superscript;

	public CHmlAutoNumFormat()
	{
		m_strAUTONUMFORMAT_Type = new String("Digit");		
		m_strAUTONUMFORMAT_UserChar = new String("");
		m_strAUTONUMFORMAT_PrefixChar = new String("");
		m_strAUTONUMFORMAT_SuffixChar = new String(")");
		m_bAUTONUMFORMAT_Superscript = false;
	}

	/**
	 * Replaces all five settings at once, and the strings are stored as given, so a null argument
	 * is kept as null.
	 */
	public void SetAutoNumFormatInfo(String strType, String strUserChar, 
									 String strPrefixChar, String strSuffixChar, boolean bSuperscript)
	{
		m_strAUTONUMFORMAT_Type		= strType;
		m_strAUTONUMFORMAT_UserChar = strUserChar;
		m_strAUTONUMFORMAT_PrefixChar = strPrefixChar;
		m_strAUTONUMFORMAT_SuffixChar = strSuffixChar;
		m_bAUTONUMFORMAT_Superscript = bSuperscript;
	}
};
