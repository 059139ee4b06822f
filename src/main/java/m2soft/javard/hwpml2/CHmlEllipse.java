/*
 * Describes an ellipse or arc by its center, two axis points and two pairs of start and end
 * points, all kept as strings without parsing. Its shape-object and drawing-object parts are made
 * lazily by the getters, and SetEllipseInfo overwrites all geometry and flags in a single call.
 */
package m2soft.javard.hwpml2;

public class CHmlEllipse implements HmlDefine{

	/**
	 * These two flags and the arc type are stored only; nothing in this class reads them.
	 */
	public boolean        m_bIntervalDirty;
	    public boolean        m_bHasArcProperty;
	    public String        m_strArcType;
	    /**
	     * Coordinates are kept as strings exactly as given, so no numeric range or format is
	     * enforced here.
	     */
	    public String m_strCenterX;
	    public String m_strCenterY;
	    public String  m_strAxis1X;
	    public String  m_strAxis1Y;
	    public String  m_strAxis2X;
	    public String  m_strAxis2Y;
	    public String  m_strStart1X; 
	    public String  m_strStart1Y; 
	    public String  m_strEnd1X;   
	    public String  m_strEnd1Y;   
	    public String  m_strStart2X; 
	    public String  m_strStart2Y; 
	    public String  m_strEnd2X;   
	    public String  m_strEnd2Y;   
	    /**
	     * These two parts stay null until their getters are first called.
	     */
	    public CHmlShapeObject         m_pShapeObject; // 타원속성
	    public CHmlDrawingObject         m_pDrawingObject; // DrawingObject, 타원 채우기 속성, 떼어놓은 캡션
	    
	/**
	 * The arc type starts as "Normal" and every coordinate starts empty, so an ellipse that is
	 * never set still has no null strings.
	 */
	public CHmlEllipse(){
		 m_bIntervalDirty = false;                        
		 m_bHasArcProperty = false;                                                                                        
		 m_strArcType = new String("Normal");
		 m_strCenterX = new String();
		 m_strCenterY = new String();
		 m_strAxis1X = new String();
		 m_strAxis1Y = new String();
		 m_strAxis2X = new String();
		 m_strAxis2Y = new String();
		 m_strStart1X = new String();
		 m_strStart1Y = new String();
		 m_strEnd1X = new String();
		 m_strEnd1Y = new String();
		 m_strStart2X = new String();
		 m_strStart2Y = new String();
		 m_strEnd2X = new String();
		 m_strEnd2Y = new String();
		 m_pShapeObject = null; // 타원속성
		 m_pDrawingObject = null; // DrawingObject, 타원 채우기 속성, 떼어놓은 캡션
	}
	
	    /// <m_pShapeObject[Ellipse속성] 을 얻다 >
	public CHmlShapeObject GetShapeObject(){
		if( m_pShapeObject == null){
			// The "ELLIPSE" tag tells the shared CHmlShapeObject which kind of parent it belongs
			// to.
			m_pShapeObject = new CHmlShapeObject("ELLIPSE");
		}
		return m_pShapeObject;
	}
	    
	    /// <m_pDrawingObject[DrawingObject, 타원채우기속성, 떼어놓은캡션] 을 얻다 >
	public CHmlDrawingObject GetDrawingObject(){
		// The drawing object is created once and reused, so changes made through the returned
		// reference persist.
		if( m_pDrawingObject == null){
			m_pDrawingObject = new CHmlDrawingObject();
		}
		return m_pDrawingObject;
	}
	    
	///타원에 대한 정보를 설정하다.
	public void SetEllipseInfo(boolean bIntervalDirty, boolean bHasArcProperty,String strArcType,String strCenterX,
		        String strCenterY,String strAxis1X,String strAxis1Y,
		        String strAxis2X,String strAxis2Y,String strStart1X,
		        String strStart1Y,String strEnd1X,String strEnd1Y,
		        String strStart2X,String strStart2Y,String strEnd2X,
		        String strEnd2Y){
		    // Each argument replaces its field directly, and a null argument is stored as null,
		    // undoing the empty-string defaults.
		    m_bIntervalDirty = bIntervalDirty;
		    m_bHasArcProperty = bHasArcProperty;
		            m_strArcType = strArcType;
		            m_strCenterX = strCenterX;
		            m_strCenterY = strCenterY;
		            m_strAxis1X = strAxis1X;
		            m_strAxis1Y = strAxis1Y;
		            m_strAxis2X = strAxis2X;
		            m_strAxis2Y = strAxis2Y;
		            m_strStart1X = strStart1X; 
		            m_strStart1Y = strStart1Y; 
		            m_strEnd1X = strEnd1X;   
		            m_strEnd1Y = strEnd1Y;   
		            m_strStart2X = strStart2X; 
		            m_strStart2Y = strStart2Y; 
		            m_strEnd2X = strEnd2X;   
		            m_strEnd2Y = strEnd2Y;   

	}
}
