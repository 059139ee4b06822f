/*
 * Holds a line's colour, width, style, end cap, and head and tail arrow styles and sizes as
 * strings. Defaults depend on the parent element type: a picture parent gets a Round end cap and
 * any other parent a Flat one. SetLineShapeInfo then replaces all eight values.
 */
package m2soft.javard.hwpml2;

public class CHmlLineShape implements HmlDefine{

	/**
	 * Set once by the constructor and used only to choose the default end cap.
	 */
	public String m_strParentElement;
	    //----------------------
	    // LINESHAPE
	    //----------------------
	    public String        m_strColor ;    //        선 색상
	    public String        m_strWidth ;    //        선 굵기
	    public String        m_strStyle ;    //        선 종류
	    public String        m_strEndCap ;   //        선 끝 모양
	    public String        m_strHeadStyle ;        //        시작 모양
	    public String        m_strTailStyle ;        //        끝 모양
	    public String        m_strHeadSize ;        //        시작 크기
	    public String        m_strTailSize ;        //        끝 크기
	    
	    /// Lineshape에 대한 정보를 설정하다.
	    public void SetLineShapeInfo(String strColor, String strWidth,
	                    String strStyle, String strEndCap,
	                    String strHeadStyle, String strTailStyle,
	                    String strHeadSize, String strTailSize){
	            // Every value is overwritten, including the end cap the constructor chose from the
	            // parent type.
	            m_strColor = strColor;
	            m_strWidth = strWidth;
	            m_strStyle = strStyle;
	            m_strEndCap = strEndCap;
	            m_strHeadStyle = strHeadStyle;
	            m_strTailStyle = strTailStyle;
	            m_strHeadSize = strHeadSize;
	            m_strTailSize = strTailSize;
	    }
	    
	    
	              
	    /**
	     * Colour and width start empty while the style starts as "Solid"; a null parent type
	     * throws at the compareTo below.
	     */
	    public CHmlLineShape(String strParentElementType){
	    	m_strParentElement = strParentElementType;
	        m_strColor = new String();
	        m_strWidth = new String();
	        m_strStyle = new String("Solid");
	        
	        // An exact, case-sensitive match: "PICTURE" gives "Round", and "DRAWINGOBJECT" from
	        // CHmlDrawingObject gives "Flat".
	        if( m_strParentElement.compareTo("PICTURE") == 0 )
	                m_strEndCap = new String("Round");
	        else
	                m_strEndCap = new String("Flat");
	        
	        
	        // Head and tail start as "Normal" style with "SmallSmall" size for every parent type.
	        m_strHeadStyle = new String("Normal");
	        m_strTailStyle = new String("Normal");
	        m_strHeadSize = new String("SmallSmall");
	        m_strTailSize = new String("SmallSmall");
	    }
	

}
