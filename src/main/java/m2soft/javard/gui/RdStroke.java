/*
 * Wraps java.awt.BasicStroke with the state a pen or brush needs: a Color, a separately stored
 * width, and transparent, pen and null flags read back through the getters. Most constructors take
 * a packed int color laid out as 0x00BBGGRR, so red comes from the low byte and blue from the
 * third byte. Which constructor is called fixes the cap, join and dash style. The width field is
 * kept apart from BasicStroke's line width, so getWidth and getLineWidth can differ.
 */
package m2soft.javard.gui;

import java.awt.BasicStroke;
import java.awt.Color;

import m2soft.javard.model.KAttribute;
import m2soft.javard.mrd.Constants;

public class RdStroke extends BasicStroke implements Constants {
	/**
	 * Used when a constructor assigns no color, as the stock-object constructor does for types 5,
	 * 8 and unlisted types.
	 */
	private Color color = Color.BLACK;
	/**
	 * Returned by getWidth; stays 0 in constructors that never assign it, even when the inherited
	 * line width is 1.0.
	 */
	private float width = 0.0f;
	private boolean transparent = false;
	private boolean isPen = false;
	/**
	 * Set only by the stock-object constructor, for types 5 and 8, which also leave the color at
	 * its default.
	 */
	private boolean isNull = false;
	/**
	 * The isPolygon argument is not read; the four isPolygon constructors all draw with round caps
	 * and round joins.
	 */
	public RdStroke(boolean isPolygon, int width, int color) {
		super(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		// For 0x00336699 the masks give r 0x99, g 0x6600 and b 0x330000, which the shifts below
		// bring to 0x66 and 0x33. Bits above the third byte are dropped.
		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		this.color = new Color(r, g >> 8, b >> 16);
		this.width = width;
	}
	public RdStroke(boolean isPolygon, int width, int color, int alpha) {
		super(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		// Alpha runs from 0 (clear) to 255 (opaque); java.awt.Color throws
		// IllegalArgumentException outside that range.
		this.color = new Color(r, g >> 8, b >> 16, alpha);
		this.width = width;
	}

	public RdStroke(boolean isPolygon, float width, int color) {
		super(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		this.color = new Color(r, g >> 8, b >> 16);
		this.width = width;
	}
	
	public RdStroke(boolean isPolygon, float width, int color, int alpha) {
		super(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		this.color = new Color(r, g >> 8, b >> 16, alpha);
		this.width = width;
	}

	/**
	 * The implicit BasicStroke() gives a 1.0-wide stroke, but the width field stays 0; only the
	 * color and the transparent flag come from the LOGBRUSH.
	 */
	public RdStroke(LOGBRUSH lb) {
		int color = lb.lbColor;
		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		// hollow brush style with hatch 7 means transparent
		if (lb.lbStyle == 1 && lb.lbHatch == 7) {
			transparent = true;
		}
		this.color = new Color(r, g >> 8, b >> 16);
	}

	public RdStroke(int width, int color) {
		super(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		this.color = new Color(r, g >> 8, b >> 16);
		this.width = width;
	}

	public RdStroke(int width, int color, boolean bRect) {
		// The bRect value is not read; calling this overload is what selects miter joins instead
		// of bevel joins.
		super(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		this.color = new Color(r, g >> 8, b >> 16);
		this.width = width;
	}

	public RdStroke(int width, int color, float[] dashPattern) {
		// Miter limit 10 and dash phase 0; a null dashPattern gives a solid line, and BasicStroke
		// rejects an empty array or a negative entry.
		super(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 10.0f, dashPattern, 0.0f);
		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		this.color = new Color(r, g >> 8, b >> 16);
		this.width = width;
	}

	public RdStroke(float width, int color) {
		super(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);

		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		this.color = new Color(r, g >> 8, b >> 16);
		this.width = width;

	}
	public RdStroke(float width, int color, int alpha) {
		super(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);

		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		this.color = new Color(r, g >> 8, b >> 16, alpha);
		this.width = width;

	}
	/**
	 * cap and join must be BasicStroke CAP_* and JOIN_* constants, or BasicStroke throws
	 * IllegalArgumentException.
	 */
	public RdStroke(float width, int color, int alpha, int cap, int join) {
		super(width, cap, join);
		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		this.color = new Color(r, g >> 8, b >> 16, alpha);
		this.width = width;
	}
	/**
	 * bArrow is not read; super(width) takes BasicStroke's defaults of square caps and miter
	 * joins.
	 */
	public RdStroke(float width, int color, int alpha, int bArrow) {
		super(width);

		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		this.color = new Color(r, g >> 8, b >> 16, alpha);
		this.width = width;
	}
	public RdStroke(float width, int color, float[] dashPattern) {
		super(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 10.0f, dashPattern, 0.0f);
		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		this.color = new Color(r, g >> 8, b >> 16);
		this.width = width;
	}
	public RdStroke(float width, int color, int alpha, float[] dashPattern) {
		super(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 10.0f, dashPattern, 0.0f);
		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		this.color = new Color(r, g >> 8, b >> 16, alpha);
		this.width = width;
	}
	/**
	 * bArrow is not read; this overload differs from the three-argument dashed one only by using
	 * miter joins.
	 */
	public RdStroke(float width, int color, float[] dashPattern, int  bArrow) {
		super(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashPattern, 0.0f);

		int r = (color) & 0x000000FF;
		int g = (color) & 0x0000FF00;
		int b = (color) & 0x00FF0000;

		this.color = new Color(r, g >> 8, b >> 16);
		this.width = width;
	}

	// stock object types: 0 white brush, 4 black brush, 5 null brush,
	// 6 white pen, 7 black pen, 8 null pen
	public RdStroke(int penBrushType) {
		// Any other type leaves the black default, with isPen and isNull both false.
		switch (penBrushType) {
		case 0:
			this.color = Color.WHITE;
			this.isPen = false;
			break;
		case 4:
			this.color = Color.BLACK;
			this.isPen = false;
			break;
		case 5:
			this.isPen = false;
			this.isNull = true;
			break;
		case 6:
			this.color = Color.WHITE;
			this.isPen = true;
			break;
		case 7:
			this.color = Color.BLACK;
			this.isPen = true;
			break;
		case 8:
			this.isPen = true;
			this.isNull = true;
			break;
		}
	}

	public boolean isNull() {
		return this.isNull;
	}

	public Color getColor() {
		return color;
	}

	public float getWidth() {
		return width;
	}

	public boolean IsTransparent() {
		return transparent;
	}

	public void setPen(boolean isPen) {
		this.isPen = isPen;
	}

	public boolean isPen() {
		return isPen;
	}
	public RdStroke(Color color){
	    // Red and blue trade places, so Color(255, 0, 0) is stored as Color(0, 0, 255); green and
	    // alpha are kept, and the width field stays 0.
	    this.color=new Color(color.getBlue(), color.getGreen(), color.getRed(), color.getAlpha()); 
	}


	/**
	 * Nothing is read from attr; the stroke keeps the black default and a width field of 0.
	 */
	public RdStroke(KAttribute attr) {
	}

	public RdStroke() {
		// Line width 1.0 with butt caps and bevel joins, while getWidth still returns 0.
		super(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	}
}
