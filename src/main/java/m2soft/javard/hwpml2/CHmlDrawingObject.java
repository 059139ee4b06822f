/*
 * Bundles the shape component, line shape and fill brush of a drawn object, creating each part
 * lazily on first request. The constructor leaves all three null, so callers should use the
 * getters rather than the fields.
 */
package m2soft.javard.hwpml2;

public class CHmlDrawingObject implements HmlDefine{

	public CHmlShapeComponent m_pShapeComponent;
	        public CHmlLineShape m_pLineShape;
	        public CHmlWindowBrush m_pFillWindowBrush;

	        public CHmlShapeComponent GetShapeComponent() {
                // The getter creates the part on first call and returns the same instance after
                // that.
                if (m_pShapeComponent == null) {
                        m_pShapeComponent = new CHmlShapeComponent();
                }

                return m_pShapeComponent;
        }
	        
	        
	        /**
	         * The parent type "DRAWINGOBJECT" is not "PICTURE", so the new CHmlLineShape gets a
	         * Flat end cap.
	         */
	        public CHmlLineShape GetLineShape(){
	            if(m_pLineShape == null)
	                    m_pLineShape = new CHmlLineShape("DRAWINGOBJECT");
	            
	            return m_pLineShape;
	    }
	        
	        
	        public CHmlWindowBrush GetFillWindowBrush(){
	            if(m_pFillWindowBrush == null)
	                    m_pFillWindowBrush = new CHmlWindowBrush();
	            
	            return m_pFillWindowBrush;
	    }
	        
	        public CHmlDrawingObject(){
	        	m_pShapeComponent = null;
		        m_pLineShape = null;
		        m_pFillWindowBrush = null; 
	        }
}
