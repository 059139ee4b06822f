/*
 * Base for slide drawing objects. buildAndDraw copies the report context, library wrapper, target
 * sheet, coordinates and brush and pen from a builder into protected fields, then calls the
 * subclass's doDraw, which reads them. Subclasses store their own fields before calling
 * super.buildAndDraw.
 */
package m2soft.javard.ppt.api;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.model.KAttrBrush;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.ExportInfo;
import m2soft.javard.mrd.ReportInfo;

public abstract class PptApiObject {

	protected ReportInfo reportInfo;
	protected DocumentInfo documentInfo;
	protected ExportInfo exportInfo;
	protected PoiPptLib poiPptLib;
	protected PoiPptLib.Sheet sheet;
	
	/* Object Coordinate Info */
	protected int startX;
	protected int startY;
	protected int endX;
	protected int endY;
	
	/* Common Info */
	protected KAttrBrush attr;
	protected KAttrPen attrPen;
		
	public synchronized void buildAndDraw(PptApiBuilder builder) { 
		
		this.reportInfo = builder.getReportInfo();
		// When reportInfo is null, documentInfo and exportInfo keep the values from an earlier
		// call.
		if (this.reportInfo != null) {
			this.documentInfo = this.reportInfo.documentInfo;
			this.exportInfo = this.reportInfo.exportInfo;			
		}
		this.poiPptLib = builder.getPoiPptLib();
		this.sheet = builder.getSheet();
		
		/* Set Object Coordinate Info */
		this.startX = builder.getStartX(); 
		this.startY = builder.getStartY(); 
		this.endX = builder.getEndX(); 
		this.endY = builder.getEndY();
		
		/* Set Common Info */
		this.attr = builder.getAttr(); 
		this.attrPen = builder.getAttrPen(); 
		
		draw();		
	}
	
	private void draw()
	{
		doDraw();
	}
	
	protected abstract void doDraw();
}
