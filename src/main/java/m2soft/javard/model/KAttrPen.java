/*
 * Holds a pen's style, width, color, alpha and arrow settings, and can turn them into a KAttrBrush
 * for code that takes brush attributes. The copy constructor shares the hPen handle, while clone
 * leaves hPen null.
 */
package m2soft.javard.model;

import m2soft.javard.gui.RdGraphics;
import m2soft.javard.mrd.Constants;

public class KAttrPen implements Cloneable, Constants {

	public RdGraphics	hPen;

	public byte pen_style;
	public byte pen_width;
	public int   pen_color;
	public byte pen_alpha;

	public byte arrow_position;
	public byte arrow_style;

	/**
	 * Defaults to style 0, width 2 and color 0; pen_alpha keeps the field default of 0.
	 */
	public KAttrPen()
	{
		this.hPen = null;

		pen_style = 0;
		pen_width = 2;
		pen_color = 0;

		arrow_position = 0;
		arrow_style = 0;
	}

	public KAttrPen(KAttrPen _Attribute)
	{
		pen_color			= _Attribute.pen_color;
		pen_style			= _Attribute.pen_style;
		pen_width			= _Attribute.pen_width;
		pen_alpha			= _Attribute.pen_alpha;
		arrow_style			= _Attribute.arrow_style;
		arrow_position		= _Attribute.arrow_position;
		hPen = _Attribute.hPen;
	}
	
	@Override
	public KAttrPen clone() throws CloneNotSupportedException {
		KAttrPen r = (KAttrPen)super.clone();
		r.hPen = null;
		return r;
	}

	/**
	 * Only color, style, width and hPen are carried over; pen_alpha and the arrow fields are
	 * dropped, and the brush fields stay 0.
	 */
	public KAttrBrush toBrush()
	{
		KAttrBrush	Attribute = new KAttrBrush();

		Attribute.pen_color = this.pen_color;
		Attribute.pen_style = this.pen_style;
		Attribute.pen_width = this.pen_width;
		Attribute.hPen = this.hPen;

		return Attribute;
	}
	
	/**
	 * Same copy as toBrush, but it reads from the argument instead of this object.
	 */
	public KAttrBrush Ww8KAttrPenToBrush(KAttrPen AttributePen)
	{
		KAttrBrush	Attribute = new KAttrBrush();

		Attribute.pen_color = AttributePen.pen_color;
		Attribute.pen_style = AttributePen.pen_style;
		Attribute.pen_width = AttributePen.pen_width;
		Attribute.hPen = AttributePen.hPen;

		return Attribute;
	}
}
