/*
 * Stores a rotation as an integer angle and a centre point whose coordinates stay strings. The
 * angle starts at zero and the centre as empty text until SetRotationInfo replaces all three
 * together; CHmlShapeComponent creates this object lazily.
 */
package m2soft.javard.hwpml2;

//////////////////////////////////////////////
//
//  class CHmlRotationInfo
//
//////////////////////////////////////////////
public class CHmlRotationInfo implements HmlDefine 
{
	public int m_nROTATIONINFO_Angle;
	public String m_strROTATIONINFO_CenterX; 
	public String m_strROTATIONINFO_CenterY;
	
	public CHmlRotationInfo()
	{
		m_nROTATIONINFO_Angle = 0;
		m_strROTATIONINFO_CenterX = new String();
		m_strROTATIONINFO_CenterY = new String();
	}

	public void SetRotationInfo(int nAngle, String strCenterX, String strCenterY)
	{
		m_nROTATIONINFO_Angle = nAngle;
		m_strROTATIONINFO_CenterX = strCenterX;
		m_strROTATIONINFO_CenterY = strCenterY;
	}
}
