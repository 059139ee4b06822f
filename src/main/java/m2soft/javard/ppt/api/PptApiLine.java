/*
 * Draws a straight line between the start and end points, using the older shape API or the XSLF
 * one depending on poiPptLib.isXSLF. Both branches turn the two points into a top-left anchor with
 * non-negative size, map the pen's color, width and style onto the shape, and use a horizontal
 * flip to keep the line's direction. buildAndDraw only defers to the base class, which fills the
 * shared fields and calls doDraw.
 */
package m2soft.javard.ppt.api;

import java.awt.geom.Rectangle2D;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

public class PptApiLine extends PptApiObject {

	/**
	 * Shared instance; its inherited fields are overwritten by each draw.
	 */
	private static volatile PptApiLine instance = null;
	
	public static PptApiLine getInstance() {
		if (instance == null) {
			synchronized (PptApiLine.class) {
				if (instance == null) {
					instance = new PptApiLine();
				}
			}
		}
		return instance;
	}
	
	@Override
	public void buildAndDraw(PptApiBuilder builder) {
		super.buildAndDraw(builder);
	}
	
	@Override
	protected void doDraw() {
		try {
			if (poiPptLib.isXSLF == false){
				
				
				PoiPptLib.Line line = poiPptLib.newLine();
				
				final int x, y, width, height;
				// E.g. start (50,10) and end (20,40) give x 20 and width 30, y 10 and height 30.
				if (startX > endX){
					x = endX;
					width = startX - endX;
				}else{
					x = startX;
					width = endX - startX;
				}
			
				if (startY > endY){
					y = endY;
					height = startY - endY;
				}else{
					y = startY;
					height = endY - startY;
				}
				
				Rectangle2D anchor = new Rectangle2D.Float(x, 
														   y, 
														   width,
														   height);
				 line.setAnchor(anchor);
				
				 line.setLineColor(Global.inttoRGB(attrPen.pen_color));
				 // Pen style 7 gets the double line style and a fixed width of 3 whatever
				 // pen_width is; other styles use half the pen width, e.g. 4 gives 2.0.
				 if (attrPen.pen_style == 7){
					 line.setLineStyle(poiPptLib.lineDoubleField.getInt(null));
					 line.setLineWidth(3D);
				 }else{
					 line.setLineWidth(attrPen.pen_width / 2D);
				 }
				
				 // Only styles 2, 3 and 4 set a dash; any other style keeps the shape's default.
				 switch(attrPen.pen_style)
				 {
				 case 2:
					 line.setLineDashing(poiPptLib.penDOTGELField.getInt(null));
					 break;
				 case 3:
					 line.setLineDashing(poiPptLib.penDASHDOTGELField.getInt(null));
					 break;
				 case 4:
					 line.setLineDashing(poiPptLib.penDASHDOTField.getInt(null));
					 break;
				 }
				 				 
				 // The flip toggles once per reversed axis, so start (0,10) and end (10,0) flip,
				 // while both axes reversed cancel out and draw the plain diagonal.
				 boolean flip = false;
				 if (startX > endX){
					 flip = !flip;
				 }
				 if (startY > endY){
					 flip = !flip;
				 }
				 line.setFlipHorizontal(flip);
				
				 sheet.addShape(line);				
			} else {
				
				/* Create Line */
				PoiPptLib.XSLFAutoShape line = sheet.createAutoShape();
								
				/* Set Line Shape Type */
				line.setShapeType(poiPptLib.shapeTypeEnum[0]);
				
				/* Set Line Anchor */ 
				final int x, y, width, height; 
				if (startX > endX){
					x = endX;
					width = startX - endX;
				}else{
					x = startX;
					width = endX - startX;
				}
			
				if (startY > endY){
					y = endY;
					height = startY - endY;
				}else{
					y = startY;
					height = endY - startY;
				}			
				Rectangle2D anchor = new Rectangle2D.Float(x, 
														   y, 
														   width,
														   height);
				line.setAnchor(anchor);							
				
				/* Set Line Color */
				line.setLineColor(Global.inttoRGB(attrPen.pen_color));
				
				/* Set Line Width */
				if (attrPen.pen_style == 7){					
					// Here style 7 only fixes the width at 3; no double line style is set.
					line.setLineWidth(3D);
				}else{					
					line.setLineWidth(attrPen.pen_width / 2D);					
				}
				
				/* Set Line Style */	 
				 switch(attrPen.pen_style)
				 {
				 // The XSLF dash values are taken from lineDashEnum at indices 2, 4 and 6.
				 case 2:
					 line.setLineDash(poiPptLib.lineDashEnum[2]);
					 break;
				 case 3:
					 line.setLineDash(poiPptLib.lineDashEnum[4]);
					 break;
				 case 4:
					 line.setLineDash(poiPptLib.lineDashEnum[6]);
					 break;
				 }
				
				 /* Set Flip Horizontal */
				 boolean flip = false;
				 if (startX > endX){
					 flip = !flip;
				 }
				 if (startY > endY){
					 flip = !flip;
				 }
				 line.setFlipHorizontal(flip);				 								
			}
		} catch (Exception ex) {	
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
		}	
	}
}
