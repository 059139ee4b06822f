/*
 * Represents a rectangle: a ratio, four corner points held as X/Y string pairs, and lazily created
 * shape and drawing objects. The shape object is tagged "RECTANGLE", so its outside margin
 * inherits that parent type.
 */
package m2soft.javard.hwpml2;

//////////////////////////////////////////////
//
//  class CHmlRectangle
//
//////////////////////////////////////////////
public class CHmlRectangle implements HmlDefine 
{
	/**
	 * The coordinates are kept as text exactly as passed to SetRectangleInfo; nothing here parses
	 * or checks them, and they are empty strings until that call.
	 */
	public int m_nRatio; //CDATA(#REQUIRED)
	public String m_strX0; //CDATA(#REQUIRED)
	public String m_strY0; //CDATA(#REQUIRED)
	public String m_strX1; //CDATA(#REQUIRED)
	public String m_strY1; //CDATA(#REQUIRED)
	public String m_strX2; //CDATA(#REQUIRED)
	public String m_strY2; //CDATA(#REQUIRED)
	public String m_strX3; //CDATA(#REQUIRED)
	public String m_strY3; //CDATA(#REQUIRED)
	public CHmlShapeObject m_pShapeObject;
	public CHmlDrawingObject m_pDrawingObject;
	
	public CHmlRectangle()
	{
		m_nRatio = 0;
		m_strX0 = new String();
		m_strY0 = new String();
		m_strX1 = new String();
		m_strY1 = new String();
		m_strX2 = new String();
		m_strY2 = new String();
		m_strX3 = new String();
		m_strY3 = new String();
		
		m_pShapeObject = null;
		m_pDrawingObject = null;
	}

	public CHmlShapeObject GetShapeObject()
	{
		if(m_pShapeObject==null) m_pShapeObject = new CHmlShapeObject("RECTANGLE");
		return m_pShapeObject;
	}

	/**
	 * Created on the first request and reused on later calls, like GetShapeObject.
	 */
	public CHmlDrawingObject GetDrawingObject()
	{
		if(m_pDrawingObject==null) m_pDrawingObject = new CHmlDrawingObject();
		return m_pDrawingObject;
	}

	public void SetRectangleInfo(int nRatio,
		String strX0, String strY0, String strX1, String strY1,
		String strX2, String strY2, String strX3, String strY3)
	{
		m_nRatio = nRatio;
		m_strX0 = strX0;
		m_strY0 = strY0;
		m_strX1 = strX1;
		m_strY1 = strY1;
		m_strX2 = strX2;
		m_strY2 = strY2;
		m_strX3 = strX3;
		m_strY3 = strY3;
	}

}
