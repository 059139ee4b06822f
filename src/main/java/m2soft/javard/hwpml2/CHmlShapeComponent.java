/*
 * Describes a drawn component: a link, its position and group level, its original and current
 * sizes as strings, and flip flags, with optional rotation and rendering info. SetShapeComponent
 * overwrites all the plain fields in one call. The two nested objects are created only when their
 * getters are first called and are reused after that.
 */
package m2soft.javard.hwpml2;

//////////////////////////////////////////////
//
//  class CHmlShapeComponent
//
//////////////////////////////////////////////
public class CHmlShapeComponent implements HmlDefine 
{
	public String m_strHRef; //CDATA(#IMPLIED)
	public int m_nXPos; //#REQUIRED
	public int m_nYPos; //#REQUIRED
	public int m_nGroupLevel; //#REQUIRED
	/**
	 * Original and current sizes are separate pairs, kept as text and not parsed or compared here;
	 * they stay empty until SetShapeComponent runs.
	 */
	public String m_strOriWidth; //CDATA(#REQUIRED)
	public String m_strOriHeight; //CDATA(#REQUIRED)
	public String m_strCurWidth; //CDATA(#REQUIRED)
	public String m_strCurHeight; //CDATA(#REQUIRED)
	public boolean m_bHorzFlip; //EnumTrueFalse(#REQUIRED)
	public boolean m_bVertFlip; //EnumTrueFalse(#REQUIRED)
	public CHmlRotationInfo m_pRotationInfo;
	public CHmlRenderingInfo m_pRenderingInfo;
	
	public CHmlShapeComponent()
	{
		m_strHRef = new String();
		m_nXPos = 0;
		m_nYPos = 0;
		m_nGroupLevel = 0;
		m_strOriWidth = new String();
		m_strOriHeight = new String();
		m_strCurWidth = new String();
		m_strCurHeight = new String();
		m_bHorzFlip = false;
		m_bVertFlip = false;
		
		m_pRotationInfo = null;
		m_pRenderingInfo = null;
	}

	public void SetShapeComponent(
		String strHRef, int nXPos, int nYPos, int nGroupLevel, 
		String strOriWidth, String strOriHeight, String strCurWidth, String strCurHeight, boolean bHorzFlip, boolean bVertFlip)
	{
		m_strHRef = strHRef;
		m_nXPos = nXPos;
		m_nYPos = nYPos;
		m_nGroupLevel = nGroupLevel;
		m_strOriWidth = strOriWidth;
		m_strOriHeight = strOriHeight;
		m_strCurWidth = strCurWidth;
		m_strCurHeight = strCurHeight;
		m_bHorzFlip = bHorzFlip;
		m_bVertFlip = bVertFlip;
	}

	/**
	 * Returns the same rotation info on every call, creating it with a zero angle on the first.
	 */
	public CHmlRotationInfo GetRotationInfo()
	{
		if(m_pRotationInfo==null) m_pRotationInfo = new CHmlRotationInfo();
		return m_pRotationInfo;
	}

	public CHmlRenderingInfo GetRenderingInfo()
	{
		if(m_pRenderingInfo==null) m_pRenderingInfo = new CHmlRenderingInfo();
		return m_pRenderingInfo;
	}

}
