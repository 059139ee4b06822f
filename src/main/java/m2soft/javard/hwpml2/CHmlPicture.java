/*
 * Models a picture as a required shape object plus an optional line shape, inside margin, shape
 * component, image rectangle and image. Every part starts null; its Get method creates it on the
 * first call and returns that same instance afterwards. A null field therefore means the part was
 * never requested.
 */
package m2soft.javard.hwpml2;

//////////////////////////////////////////////
//
//  class CHmlPicture
//
//////////////////////////////////////////////
public class CHmlPicture implements HmlDefine 
{
	public CHmlShapeObject m_pShapeObject; //#REQUIRED
	public CHmlLineShape m_pLineShape; //#IMPLIED
	public CHmlInsideMargin m_pInsideMargin; //#IMPLIED
	public CHmlShapeComponent m_pShapeComponent; //#IMPLIED
	public CHmlImageRect m_pImageRect; //#IMPLIED
	public CHmlImage m_pImage; //#IMPLIED
	
	public CHmlPicture()
	{
		m_pShapeObject = null;
		m_pLineShape = null;
		m_pInsideMargin = null;
		m_pShapeComponent = null;
		m_pImageRect = null;
		m_pImage = null;
	}

	public CHmlImage GetImage()
	{
		if(m_pImage==null) m_pImage = new CHmlImage();
		return m_pImage;
	}

	/**
	 * The "PICTURE" tag passed here, and to the line shape and inside margin, tells each child
	 * which parent element it belongs to; the shape object forwards it on to its outside margin.
	 */
	public CHmlShapeObject GetShapeObject()
	{
		if(m_pShapeObject==null) m_pShapeObject = new CHmlShapeObject("PICTURE");
		return m_pShapeObject;
	}

	public CHmlLineShape GetLineShape()
	{
		if(m_pLineShape==null) m_pLineShape = new CHmlLineShape("PICTURE");
		return m_pLineShape;
	}

	public CHmlInsideMargin GetInsideMargin()
	{
		if(m_pInsideMargin==null) m_pInsideMargin = new CHmlInsideMargin("PICTURE");
		return m_pInsideMargin;
	}

	public CHmlShapeComponent GetShapeComponent()
	{
		if(m_pShapeComponent==null) m_pShapeComponent = new CHmlShapeComponent();
		return m_pShapeComponent;
	}

	public CHmlImageRect GetImageRect()
	{
		if(m_pImageRect==null) m_pImageRect = new CHmlImageRect();
		return m_pImageRect;
	}

}
