/*
 * Holds one cell's rectangle, margin rectangle, fill and per-side brushes, pen, spans, image bytes
 * or indexing key, paragraphs and next/prev references. Each constructor sets only the fields in
 * its arguments. The rest keep their defaults: new RECTs for cellRect and marginRect,
 * isShapeBelowText true, vAlignType 0, and null or 0 elsewhere.
 */
package m2soft.javard.model;

import m2soft.javard.object.HTE_Parag;

public class Ww8Cell_OBJ {
	/**
	 * Every constructor except the four-int one replaces this default with the caller's RECT,
	 * stored by reference rather than copied.
	 */
	public RECT  cellRect = new RECT ();						// 셀의 사각형 반환
	/**
	 * Stays the default RECT unless a constructor taking marginRect replaces it.
	 */
	public RECT  marginRect = new RECT ();						// 셀의 여백의 사각형 반환
	public KAttrBrush Attribute;											// 셀의 속성 반환
	/**
	 * No constructor sets pen or pen_width, so both stay 0 until assigned directly.
	 */
	public int pen;
	public int pen_width;
	public KAttrBrush Attributetop;									// 셀의 TOP브러시 속성 반환(추가)
	public KAttrBrush Attributebottom;								// 셀의 BOTTOM브러시 속성 반환(추가)
	public KAttrBrush Attributeleft;									// 셀의 LEFT브러시 속성 반환(추가)
	public KAttrBrush Attributeright;									// 셀의 RIGHT브러시 속성 반환(추가)
	public KAttrPen AttrPen;											// 셀의 펜 속성 반환
	/**
	 * Only the (RECT, int, int) constructor sets the spans, and its arguments come row span first.
	 */
	public int cellColspan;							// cell합치기 반환
	public int cellRowspan;							// cell병합 반환
	public byte[] ImageData;				// cell바이트이미지 반환
	public String indexingKey;						// cell경로 indexing
	/**
	 * Only constructors that take a boolean change this from true.
	 */
	public boolean isShapeBelowText = true;			
	public HTE_Parag[] pParag = null;
	/**
	 * No constructor sets next or prev.
	 */
	public Ww8Cell_OBJ next;
	public Ww8Cell_OBJ prev;
	/**
	 * Only the two constructors that take paragraphs set this.
	 */
	public int vAlignType = 0;


	public Ww8Cell_OBJ(RECT cellRect, int cellRowspan, int cellColspan) {
		this.cellRect = cellRect;
		this.cellColspan = cellColspan;
		this.cellRowspan = cellRowspan;
	}

	public Ww8Cell_OBJ(RECT cellRect) {
		this.cellRect = cellRect;
	}

	public Ww8Cell_OBJ(RECT cellRect, KAttrBrush Attribute, HTE_Parag[] pParagParam, int vAlignTypeParam) {
		this.cellRect = cellRect;
		this.Attribute = Attribute;
		pParag = pParagParam;
		this.vAlignType = vAlignTypeParam;
	}

	/**
	 * A bare null as the fourth argument matches both this overload and the String one below, so
	 * the call does not compile. Cast the null to byte[] or String.
	 */
	public Ww8Cell_OBJ(RECT cellRect, RECT marginRect, KAttrBrush Attribute, byte[] ImageData, boolean isShapeBelowText) {
		this.cellRect = cellRect;
		this.marginRect = marginRect;
		this.Attribute = Attribute;
		this.ImageData = ImageData;
		this.isShapeBelowText = isShapeBelowText;
	}
	
	public Ww8Cell_OBJ(RECT cellRect, RECT marginRect, KAttrBrush Attribute, String indexingKey, boolean isShapeBelowText) {
		this.cellRect = cellRect;
		this.marginRect = marginRect;
		this.Attribute = Attribute;
		this.indexingKey = indexingKey;
		this.isShapeBelowText = isShapeBelowText;
	}

	/**
	 * Side brushes are passed left, right, top, bottom, not in the top, bottom, left, right order
	 * of the fields.
	 */
	public Ww8Cell_OBJ(RECT cellRect, KAttrBrush Attribute, KAttrBrush Attributeleft,
				KAttrBrush Attributeright, KAttrBrush Attributetop, KAttrBrush Attributebottom, HTE_Parag[] pParagParam, int vAlignTypeParam) {
		this.cellRect = cellRect;
		this.Attribute = Attribute;
		this.Attributeleft = Attributeleft;
		this.Attributeright = Attributeright;
		this.Attributetop = Attributetop;
		this.Attributebottom = Attributebottom;
		pParag = pParagParam;
		this.vAlignType = vAlignTypeParam;
	}
	
	/**
	 * Same null ambiguity as above against the indexingKey overload, and the side brushes again
	 * come left, right, top, bottom.
	 */
	public Ww8Cell_OBJ(RECT cellRect, RECT marginRect, KAttrBrush Attribute, byte[] ImageData, KAttrBrush Attributeleft,
				KAttrBrush Attributeright, KAttrBrush Attributetop, KAttrBrush Attributebottom, boolean isShapeBelowText) {
		this.cellRect = cellRect;
		this.marginRect = marginRect;
		this.Attribute = Attribute;
		this.ImageData = ImageData;
		this.Attributeleft = Attributeleft;
		this.Attributeright = Attributeright;
		this.Attributetop = Attributetop;
		this.Attributebottom = Attributebottom;
		this.isShapeBelowText = isShapeBelowText;
	}
	
	public Ww8Cell_OBJ(RECT cellRect, RECT marginRect, KAttrBrush Attribute, String indexingKey,
				KAttrBrush Attributeleft, KAttrBrush Attributeright, KAttrBrush Attributetop, KAttrBrush Attributebottom, boolean isShapeBelowText) {
		this.cellRect = cellRect;
		this.marginRect = marginRect;
		this.Attribute = Attribute;
		this.indexingKey = indexingKey;
		this.Attributeleft = Attributeleft;
		this.Attributeright = Attributeright;
		this.Attributetop = Attributetop;
		this.Attributebottom = Attributebottom;
		this.isShapeBelowText = isShapeBelowText;
	}
	
	public Ww8Cell_OBJ(RECT cellRect, KAttrBrush Attribute, KAttrBrush Attributeleft,
				KAttrBrush Attributeright, KAttrBrush Attributetop, KAttrBrush Attributebottom) {
		this.cellRect = cellRect;
		this.Attribute = Attribute;
		this.Attributeleft = Attributeleft;
		this.Attributeright = Attributeright;
		this.Attributetop = Attributetop;
		this.Attributebottom = Attributebottom;
	}

	public Ww8Cell_OBJ(RECT cellRect, KAttrBrush Attribute, boolean isShapeBelowText) {
		this.cellRect = cellRect;
		this.Attribute = Attribute;
		this.isShapeBelowText = isShapeBelowText;
	}

	public Ww8Cell_OBJ(RECT cellRect, KAttrPen AttrPen) {
		this.cellRect = cellRect;
		this.AttrPen = AttrPen;
	}

	/**
	 * Fills the default cellRect in place instead of replacing it; marginRect keeps its default.
	 */
	public Ww8Cell_OBJ(int left, int top, int right, int bottom, KAttrPen AttrPen, boolean isShapeBelowText) {
		this.cellRect.left = left;
		this.cellRect.top = top;
		this.cellRect.right = right;
		this.cellRect.bottom = bottom;
		this.AttrPen = AttrPen;
		this.isShapeBelowText = isShapeBelowText;
	}
}
