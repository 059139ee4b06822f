/*
 * Holds three CHmlMatrix slots, trans, sca and rot, each null until its getter first runs. The
 * getter then creates the matrix and returns that same instance on every later call, so callers
 * fill it in place. CHmlShapeComponent creates this object lazily.
 */
package m2soft.javard.hwpml2;

//////////////////////////////////////////////
//
//  class CHmlRenderingInfo
//
//////////////////////////////////////////////
public class CHmlRenderingInfo implements HmlDefine 
{
	public CHmlMatrix m_pTransMatrix;
	public CHmlMatrix m_pScaMatrix;
	public CHmlMatrix m_pRotMatrix;
	
	public CHmlRenderingInfo()
	{
		m_pTransMatrix = null;
		m_pScaMatrix = null;
		m_pRotMatrix = null;
	}

	public CHmlMatrix GetTransMatrix()
	{
		if(m_pTransMatrix==null) m_pTransMatrix = new CHmlMatrix();
		return m_pTransMatrix;
	}

	public CHmlMatrix GetScaMatrix()
	{
		if(m_pScaMatrix==null) m_pScaMatrix = new CHmlMatrix();
		return m_pScaMatrix;
	}

	public CHmlMatrix GetRotMatrix()
	{
		if(m_pRotMatrix==null) m_pRotMatrix = new CHmlMatrix();
		return m_pRotMatrix;
	}

}
