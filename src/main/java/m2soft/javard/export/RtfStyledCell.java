package m2soft.javard.export;

import java.awt.Color;

import com.lowagie.text.Rectangle;
import com.lowagie.text.rtf.table.RtfBorder;
import com.lowagie.text.rtf.table.RtfBorderGroup;
import com.lowagie.text.rtf.table.RtfCell;

/**
 * A cell with a pen style per side, which iText 2.1.7's Cell lacks. When the RTF writer imports
 * the cell, each side is written with its own style, width and colour.
 */
public class RtfStyledCell extends RtfCell {
	private byte styleLeft;
	private byte styleRight;
	private byte styleTop;
	private byte styleBottom;

	public void setBorderStyleLeft(byte style) {
		styleLeft = style;
	}

	public void setBorderStyleRight(byte style) {
		styleRight = style;
	}

	public void setBorderStyleTop(byte style) {
		styleTop = style;
	}

	public void setBorderStyleBottom(byte style) {
		styleBottom = style;
	}

	/** Read by the RTF writer when it imports this cell into a table row. */
	@Override
	protected RtfBorderGroup getBorders() {
		RtfBorderGroup borders = new RtfBorderGroup();
		addBorder(borders, Rectangle.LEFT, styleLeft, getBorderWidthLeft(), getBorderColorLeft());
		addBorder(borders, Rectangle.RIGHT, styleRight, getBorderWidthRight(), getBorderColorRight());
		addBorder(borders, Rectangle.TOP, styleTop, getBorderWidthTop(), getBorderColorTop());
		addBorder(borders, Rectangle.BOTTOM, styleBottom, getBorderWidthBottom(), getBorderColorBottom());
		return borders;
	}

	/** Pen styles as KAttrBrush.convertWW8 gives them: 1 solid, 5 dash, 4 dot, 8 dash-dot, 9 dash-dot-dot, 7 double, 0 none. */
	private static void addBorder(RtfBorderGroup borders, int side, byte penStyle, float width, Color color) {
		int style;
		switch (penStyle) {
		case 5: style = RtfBorder.BORDER_DASHED; break;
		case 4: style = RtfBorder.BORDER_DOTTED; break;
		case 8: style = RtfBorder.BORDER_DOT_DASH; break;
		case 9: style = RtfBorder.BORDER_DOT_DOT_DASH; break;
		case 0: return;
		case 7: style = RtfBorder.BORDER_DOUBLE; break;
		default: style = RtfBorder.BORDER_SINGLE; break;
		}
		if (width > 0)
			borders.addBorder(side, style, width, color == null ? Color.BLACK : color);
	}
}
