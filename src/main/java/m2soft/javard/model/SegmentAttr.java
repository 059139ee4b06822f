/*
 * Line segment with a pen attribute, two TblLine references and two end points. The copy
 * constructor and clone give the copy its own Attribute and POINT objects but share StartPos and
 * EndPos with the source.
 */
package m2soft.javard.model;

import m2soft.javard.object.TblLine;

public class SegmentAttr implements Cloneable {

	public KAttrPen Attribute;
	public TblLine StartPos;
	public TblLine EndPos;

	public POINT Start;
	public POINT End;

	public SegmentAttr() {
		Attribute = new KAttrPen();
		Start = new POINT();
		End = new POINT();
	}

	/**
	 * Requires the source's Attribute, Start and End to be non-null; a null StartPos or EndPos is
	 * simply copied as null.
	 */
	public SegmentAttr(SegmentAttr pSegAttr)
			throws CloneNotSupportedException {
		Attribute = pSegAttr.Attribute.clone();
		StartPos = pSegAttr.StartPos;
		EndPos = pSegAttr.EndPos;
		Start = new POINT(pSegAttr.Start);		
		End = new POINT(pSegAttr.End);
	}

	@Override
	public SegmentAttr clone()
			throws CloneNotSupportedException {
		// super.clone already copies StartPos and EndPos, so only Attribute, Start and End need
		// replacing with fresh copies.
		SegmentAttr clone = (SegmentAttr) super.clone();
		clone.Attribute = Attribute.clone();
		if (this.StartPos != null) {
			clone.StartPos = this.StartPos;
		}
		if (this.EndPos != null) {
			clone.EndPos = this.EndPos;
		}
		clone.Start = new POINT(Start);
		clone.End = new POINT(End);
		return clone;
	}
}
