/*
 * Holds pen and brush settings for a drawn shape and turns the pen style code into the line-style
 * codes used for Excel and WW8 output. toExcel and toWW8 first copy the style, width, color and
 * alpha fields into a new object, leaving its hPen and hBrush null, and then rewrite that copy's
 * pen_style, so the receiver is unchanged. convertExcel and convertWW8 rewrite the receiver itself
 * and return it.
 */
package m2soft.javard.model;

import m2soft.javard.gui.RdGraphics;

public class KAttrBrush {

	public RdGraphics	hPen;
	public RdGraphics	hBrush;

	public byte pen_style;
	public byte pen_width;
	public int   pen_color;
	public byte pen_alpha;

	public byte brush_style;
	public byte brush_hatch;
	public int   brush_color;

	public KAttrBrush()
	{
	}

	/**
	 * Copies only the value fields; hPen and hBrush stay null in the new object.
	 */
	public KAttrBrush(KAttrBrush Attribute)
	{
		pen_style			= Attribute.pen_style;
		pen_width			= Attribute.pen_width;
		pen_color			= Attribute.pen_color;
		pen_alpha			= Attribute.pen_alpha;
		brush_style			= Attribute.brush_style;
		brush_hatch			= Attribute.brush_hatch;
		brush_color			= Attribute.brush_color;
	}

	public KAttrBrush toExcel(){
		KAttrBrush attrBrush = new KAttrBrush(this);
		return attrBrush.convertExcel();
	}	
	
	/**
	 * Picks a heavier code when pen_width is 5 or more, e.g. style 1 becomes 3 at width 3 but 8 at
	 * width 6. A width of 0 sets style 0 whatever the stored style was. Calling it again on the
	 * result remaps the already converted code.
	 */
	public KAttrBrush convertExcel()
	{
		byte pen = 0;

		if( this.pen_width != 0 ) {
			switch( this.pen_style ){
			case 0:
				pen = (this.pen_width < 5?(byte)1:(byte)2);
				break;
			case 1:
				pen = (this.pen_width < 5?(byte)3:(byte)8);
				break;
			case 2:
				pen = (this.pen_width < 5?(byte)7:(byte)2);
				break;
			case 3:
				pen = (this.pen_width < 5?(byte)9:(byte)10);
				break;
			case 4:
				pen = (this.pen_width < 5?(byte)11:(byte)12);
				break;
			case 5:
				pen = 0;	
				break;
			case 6:
				pen = (this.pen_width < 5?(byte)1:(byte)2);
				break;
			case 7:
				pen = (this.pen_width < 5?(byte)6:(byte)2);
				break;
			case 8:
				pen = 0;		
				break;
			default:
				// 기본 설정이 없으면 solid
				pen = (this.pen_width < 5?(byte)1:(byte)2);
				break;
			}
			this.pen_style = pen;
		}
		else{
			this.pen_style = 0;
		}		
		return this;
	}	
	
	public KAttrBrush toWW8(){
		KAttrBrush attrBrush = new KAttrBrush(this);
		return attrBrush.convertWW8();
	}	
	
	/**
	 * Maps pen_style without regard to width; styles 6, 8 and any unlisted value fall to 1. A zero
	 * width gives 1 here, where convertExcel gives 0.
	 */
	public KAttrBrush convertWW8()
	{
		byte pen = 0;

		if( this.pen_width != 0 ) {
			switch( this.pen_style ){
			case 0:
				pen = 1;
				break;
			case 1:
				pen = 5;
				break;
			case 2:
				pen = 4;
				break;
			case 3:
				pen = 8;
				break;
			case 4:
				pen = 9;
				break;
			case 5:
				pen = 0;	
				break;
			case 7:
				pen = 7;
				break;
			
			default:
				// 기본 설정이 없으면 solid
				pen = 1;	
				break;
			}
			this.pen_style = pen;
		}
		else{
			this.pen_style = 1;
		}
		return this;
	}
	
	
	
	/**
	 * <pre>
	 * 펜 굵기 조정
	 * </pre>
	 */
	public float getWW8PenWidth(){
		float result = 0;
		// Width 9 is capped to 5; any other width is halved, e.g. 4 gives 2.0 and 3 gives 1.5.
		if(this.pen_width == 9){
			result = 5;
		}else{
			result = this.pen_width / 2f;
		}
		return result;
	}	
	
}
