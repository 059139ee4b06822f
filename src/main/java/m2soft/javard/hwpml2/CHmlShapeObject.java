/*
 * Carries the properties shared by drawn objects: instance id, z-order, numbering type, text wrap
 * and flow, lock flag, and lazily created size, position and outside margin. The parent element
 * type given to the constructor, such as "PICTURE" or "RECTANGLE", is stored and forwarded to the
 * outside margin so that child knows its container.
 */
package m2soft.javard.hwpml2;

//////////////////////////////////////////////
//
//  class CHmlShapeObject
//
//////////////////////////////////////////////
public class CHmlShapeObject implements HmlDefine 
{
	public String m_strParentElement; // 상위요소 종류("PICTURE", "RECTANGLE" 등)
	public String m_strInstId; //CDATA(#REQUIRED)
	public int m_nZOrder; //#REQUIRED
	public String m_strNumberingType; //EnumNumberingType(#IMPLIED)
	public String m_strTextWrap; //EnumTextWrap(#REQUIRED)
	public String m_strTextFlow; //EnumTextFlow(#IMPLIED)
	public boolean m_bLock; //EnumTrueFalse(#IMPLIED)
	public CHmlSize m_pSize; //#REQUIRED
	public CHmlPosition m_pPosition; //#REQUIRED
	public CHmlOutsideMargin m_pOutsideMargin;
	
	public CHmlShapeObject(String strParentElementType)
	{
		m_strParentElement = strParentElementType;
		m_strInstId = new String();
		m_nZOrder = 0;
		// Numbering type and text flow start with named values while text wrap starts empty, so a
		// shape that never gets SetShapeObjectInfo has no text wrap value.
		m_strNumberingType = "None"; //EnumNumberingType(#IMPLIED)
		m_strTextWrap = new String();
		m_strTextFlow = "BothSides";
		m_bLock = false;
		
		m_pSize = null;
		m_pPosition = null;
		m_pOutsideMargin = null;
	}

	public void SetShapeObjectInfo(
		String strInstId, int nZOrder, String strNumberingType, String strTextWrap, String strTextFlow, boolean bLock)
	{
		m_strInstId = strInstId;
		m_nZOrder = nZOrder;
		m_strNumberingType = strNumberingType;
		m_strTextWrap = strTextWrap;
		m_strTextFlow = strTextFlow;
		m_bLock = bLock;
	}

	public CHmlSize GetSize()
	{
		if(m_pSize==null) m_pSize = new CHmlSize();
		return m_pSize;
	}

	public CHmlPosition GetPosition()
	{
		if(m_pPosition==null) m_pPosition = new CHmlPosition();
		return m_pPosition;
	}

	public CHmlOutsideMargin GetOutsideMargin()
	{
	 	if(m_pOutsideMargin==null) m_pOutsideMargin = new CHmlOutsideMargin(this.m_strParentElement);
		return m_pOutsideMargin;
	}
}
