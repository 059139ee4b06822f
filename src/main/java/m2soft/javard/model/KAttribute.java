/*
 * Combines pen, arrow and brush settings and their graphics handles in one object.
 */
package m2soft.javard.model;

import m2soft.javard.gui.RdGraphics;

public class KAttribute implements Cloneable {

	public RdGraphics	hPen;
	public RdGraphics	hBrush;

	public byte 		pen_style;
	public byte 		pen_width;
	public int   		pen_color;
	public byte 		pen_alpha;

	public byte 		arrow_position;
	public byte 		arrow_style;

	public byte 		brush_style;
	public byte 		brush_hatch;
	public int   		brush_color;
	
	/**
	 * The clone's hPen and hBrush are replaced by what create() returns on this object's handles;
	 * null handles stay null.
	 */
	@Override
	public KAttribute clone() throws CloneNotSupportedException {
		KAttribute r = (KAttribute)super.clone();
		if(this.hPen != null) r.hPen = this.hPen.create();
		if(this.hBrush != null) r.hBrush = this.hBrush.create();
		return r;
	}	
	
}
