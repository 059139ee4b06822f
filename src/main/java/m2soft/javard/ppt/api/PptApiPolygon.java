/*
 * Draws an open polyline or a closed, filled polygon from a vertex array. The vertices become one
 * GeneralPath, closed only when isPolygon is set. That path goes to a freeform shape in either the
 * older or the XSLF API, with the pen color, dash style and halved pen width mapped onto it.
 * buildAndDraw stores the vertices and the flag before the base class fills the shared fields and
 * calls doDraw.
 */
package m2soft.javard.ppt.api;

import java.awt.geom.GeneralPath;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.model.POINT;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

public class PptApiPolygon extends PptApiObject {

	private static volatile PptApiPolygon instance = null;
	
	protected POINT[] vertices;
	protected boolean isPolygon;
	
	public static PptApiPolygon getInstance() {
		if (instance == null) {
			synchronized (PptApiPolygon.class) {
				if (instance == null) {
					instance = new PptApiPolygon();
				}
			}
		}
		return instance;
	}
	
	@Override
	public synchronized void buildAndDraw(PptApiBuilder builder) {
		this.vertices = builder.getVertices();
		this.isPolygon = builder.getIsPolygon();
		super.buildAndDraw(builder);
	}
	
	@Override
	protected void doDraw() {
		try {			
			GeneralPath path = new GeneralPath();
			// An empty or null vertex array throws here; the catch below reports it and nothing is
			// drawn.
			path.moveTo(vertices[0].x, vertices[0].y);
			// E.g. (0,0), (10,0), (10,10) give two segments; closing the path adds a third back to
			// (0,0).
			for (int i = 1 ; i< vertices.length ; i++){
				path.lineTo(vertices[i].x, vertices[i].y);
			}
			
			if (isPolygon)
				path.closePath();
			
			if (poiPptLib.isXSLF == false) {
				/* Set Vertices Info */
				PoiPptLib.Freeform freeform = poiPptLib.newFreeform();
				freeform.setPath(path);
				
				/* Set Pen Attr */
				freeform.setLineColor(Global.inttoRGB(attrPen.pen_color));
				// Only this branch sets the double line style for pen style 7, and the width is
				// still half the pen width.
				if (attrPen.pen_style == 7){
					freeform.setLineStyle(poiPptLib.lineDoubleField.getInt(null));					
				}
				switch(attrPen.pen_style)
				 {
				 case 2:
					 freeform.setLineDashing(poiPptLib.penDOTGELField.getInt(null));
					 break;
				 case 3:					 
					 freeform.setLineDashing(poiPptLib.penDASHDOTGELField.getInt(null));
					 break;
				 case 4:
					 freeform.setLineDashing(poiPptLib.penDASHDOTField.getInt(null));
					 break;
				 }
				freeform.setLineWidth(attrPen.pen_width / 2D);
				
				/* Set Fill Info */
				if (!isPolygon){
					freeform.setForegroundColor(1048575, true);
				}else{
					freeform.setForegroundColor(attr.brush_color, false);
				}								
				
				/* Draw */												  												
				sheet.addShape(freeform);
				
			} else {
				/* Create Freeform */
				PoiPptLib.XSLFFreeformShape freeform = sheet.createFreeform();
												
				/* Set Vertices Info */				
				freeform.setPath(path);
								
				/* Set Pen Attr */
				freeform.setLineColor(Global.inttoRGB(attrPen.pen_color));
				// The XSLF dash values are taken from lineDashEnum at indices 8, 9 and 10.
				switch(attrPen.pen_style)
				 {				 
				 case 2:
					 freeform.setLineDash(poiPptLib.lineDashEnum[8]); 
					 break;
				 case 3:					 
					 freeform.setLineDash(poiPptLib.lineDashEnum[9]); 
					 break;
				 case 4:
					 freeform.setLineDash(poiPptLib.lineDashEnum[10]);
					 break;
				 }										
				freeform.setLineWidth(attrPen.pen_width / 2D);
								
				/* Set Fill Info */
				if (isPolygon) {
					freeform.setFillColor(Global.inttoRGB(attr.brush_color));
				}			
			}
		} catch (Exception ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
		}		
	}
}
