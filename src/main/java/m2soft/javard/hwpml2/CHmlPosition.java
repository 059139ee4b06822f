/*
 * Stores where a drawn object sits: whether it is treated as a character, the vertical and
 * horizontal reference and alignment, the two offsets, and the flow and overlap flags.
 * CHmlShapeObject creates it lazily via GetPosition, and the single setter replaces every field at
 * once.
 */
package m2soft.javard.hwpml2;

//////////////////////////////////////////////
//
//  class CHmlPosition
//
//////////////////////////////////////////////
public class CHmlPosition implements HmlDefine 
{
	/**
	 * Unlike the boolean flags below, this value stays a String; it is empty until SetPosition
	 * runs.
	 */
	public String m_strPOSITIONTreatAsChar; //EnumTrueFalse(#REQUIRED)
	public boolean m_bPOSITIONAffectLSpacing; //EnumTrueFalse(#IMPLIED)
	public String m_strPOSITIONVertRelTo; //#REQUIRED
	public String m_strPOSITIONVertAlign; //#REQUIRED
	public String m_strPOSITIONHorzRelTo; //#REQUIRED
	public String m_strPOSITIONHorzAlign; //#REQUIRED
	public int m_nPOSITIONVertOffset; //#REQUIRED
	public int m_nPOSITIONHorzOffset; //#REQUIRED
	public boolean m_bPOSITIONFlowWithText; //EnumTrueFalse(#REQUIRED)
	public boolean m_bPOSITIONAllowOverlap; //EnumTrueFalse(#REQUIRED)
	
	/**
	 * Strings start empty and numbers and flags start at zero or false, so an unset position shows
	 * as empty reference and alignment strings.
	 */
	public CHmlPosition()
	{
		m_strPOSITIONTreatAsChar = new String();
		m_bPOSITIONAffectLSpacing = false;
		m_strPOSITIONVertRelTo = new String();
		m_strPOSITIONVertAlign = new String();
		m_strPOSITIONHorzRelTo = new String();
		m_strPOSITIONHorzAlign = new String();
		m_nPOSITIONVertOffset = 0;
		m_nPOSITIONHorzOffset = 0;
		m_bPOSITIONFlowWithText = false;
		m_bPOSITIONAllowOverlap = false;
	}

	public void SetPosition(
		String strTreatAsChar, boolean bAffectLSpacing,
		String strVertRelTo, String strVertAlign, String strHorzRelTo, String strHorzAlign,
		int nVertOffset, int nHorzOffset, boolean bFlowWithText, boolean bAllowOverlap)
	{
		m_strPOSITIONTreatAsChar = strTreatAsChar;
		m_bPOSITIONAffectLSpacing = bAffectLSpacing;
		m_strPOSITIONVertRelTo = strVertRelTo;
		m_strPOSITIONVertAlign = strVertAlign;
		m_strPOSITIONHorzRelTo = strHorzRelTo;
		m_strPOSITIONHorzAlign = strHorzAlign;
		m_nPOSITIONVertOffset = nVertOffset;
		m_nPOSITIONHorzOffset = nHorzOffset;
		m_bPOSITIONFlowWithText = bFlowWithText;
		m_bPOSITIONAllowOverlap = bAllowOverlap;
	}
}
