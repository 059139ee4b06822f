/*
 * Describes a straight line by start and end coordinates kept as strings, plus a flip flag. Its
 * shape-object and drawing-object parts start null and are built lazily by their getters.
 */
package m2soft.javard.hwpml2;

public class CHmlLine implements HmlDefine{
	 public String        m_strStartX ;//        시작점 x좌표
     public String        m_strStartY ;//        시작점 y좌표
     public String        m_strEndX   ;//        끝점 x좌표
     public String        m_strEndY   ;//        끝점 y좌표
     /**
      * False by default; set only through SetLineInfo.
      */
     public boolean        m_bIsReverseHV ;//    Flip 여부
     
     public CHmlShapeObject         m_pShapeObject; // 선 속성
     public CHmlDrawingObject         m_pDrawingObject; // DrawingObject
     
     
     /// m_pShapeObject 를 얻다
     public CHmlShapeObject GetShapeObject(){
             // The shape object is tagged "LINE" when it is created and the same instance is
             // returned after that.
             if(m_pShapeObject == null){
                     m_pShapeObject = new CHmlShapeObject("LINE");
             }
             return m_pShapeObject;
     }
     
     
     
     /// m_pDrawingObject 를 얻다
     public CHmlDrawingObject GetDrawingObject(){
             if(m_pDrawingObject == null){
                     m_pDrawingObject = new CHmlDrawingObject();
             }
             return m_pDrawingObject;
     }
     
     
     /**
      * Replaces all four coordinates and the flip flag in one call, storing them without checks.
      */
     public void SetLineInfo(String strStartX, String strStartY,
    		 String strEndX, String strEndY,
             boolean bIsReverseHV){
        	 m_strStartX = strStartX;
             m_strStartY = strStartY;
             m_strEndX = strEndX;
             m_strEndY = strEndY;
             m_bIsReverseHV = bIsReverseHV;
        }
     
     
	 
	 /**
	  * Coordinates start empty and both parts start null, so the getters must be used to reach the
	  * parts.
	  */
	 public CHmlLine(){
		 m_strStartX = new String();
	     m_strStartY = new String();
	     m_strEndX = new String();
	     m_strEndY = new String();
	     m_bIsReverseHV = false;
	     
	     m_pShapeObject = null;
	     m_pDrawingObject = null;
		 
	 }
}
