package m2soft.javard.object;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

/**
 * One cell of a grid template: its place relative to the first cell of its row (the head cell),
 * its original rectangle in the table (used to match the table lines to its sides), its text and
 * font, and one CSS border per side. Only plain values are held, so Gson can store the template.
 */
public class GridCell {
	int x;
	int y;
	int width;
	int height;
	RECT oriRect;
	String text = "";
	GridFont font;
	String borderTop = GridTemplate.NONE_LINE;
	String borderLeft = GridTemplate.NONE_LINE;
	String borderBottom = GridTemplate.NONE_LINE;
	String borderRight = GridTemplate.NONE_LINE;

	public GridCell(TblCell cell, TblCell headCell){
		RECT r = cell.pObj._ObjRect;
		RECT h = headCell.pObj._ObjRect;
		oriRect = new RECT(r);
		x = r.left - h.left;
		y = r.top - h.top;
		width = r.right - r.left;
		height = r.bottom - r.top;

		// Message 1364 gives the cell's paragraphs joined by "\n", as for the grid data rows.
		TMessage msg = new TMessage();
		try {
			cell.pObj._ExeMsg(1364, msg);
		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
		if (msg.SLParam != null)
			text = msg.SLParam;

		if (cell.pObj instanceof HTE_Frame && ((HTE_Frame) cell.pObj).nParag > 0) {
			font = new GridFont();
			((HTE_Frame) cell.pObj).pParag[0].getFirstFontAttr(font);
		}
	}

	public int getX(){
		return x;
	}

	public int getY(){
		return y;
	}

	public int getWidth(){
		return width;
	}

	public int getHeight(){
		return height;
	}

	public RECT getOriRect(){
		return oriRect;
	}

	public String getText(){
		return text;
	}

	public void setText(String text){
		this.text = text;
	}

	public void setBorderTop(String border){
		borderTop = border;
	}

	public void setBorderLeft(String border){
		borderLeft = border;
	}

	public void setBorderBottom(String border){
		borderBottom = border;
	}

	public void setBorderRight(String border){
		borderRight = border;
	}

	/**
	 * CSS border of a table line pen: "1px solid #000000". Width units are fifths of a pixel
	 * (never less than 1px); style 0 solid, 1, 3 and 4 dashed, 2 dotted; the null pen (style 5,
	 * or colour -1) gives NONE_LINE.
	 */
	public String getBorderAttrFromLine(KAttrPen pen){
		if (pen == null || pen.pen_style == 5 || pen.pen_color == -1)
			return GridTemplate.NONE_LINE;
		String style;
		switch (pen.pen_style) {
			case 1:
			case 3:
			case 4:
				style = "dashed";
				break;
			case 2:
				style = "dotted";
				break;
			default:
				style = "solid";
				break;
		}
		int px = Math.max(1, Math.round((pen.pen_width & 0xff) * 0.2f));
		return px + "px " + style + " " + Global._FormatRGB(pen.pen_color);
	}

	//Cell
	public void serialize(JsonWriter writer) throws IOException{
		writer.beginObject();
		writer.name("x").value(x);
		writer.name("y").value(y);
		writer.name("width").value(width);
		writer.name("height").value(height);
		writer.name("text").value(text);
		if (font != null) {
			writer.name("font");
			font.serialize(writer);
		}
		writer.name("borderTop").value(borderTop);
		writer.name("borderLeft").value(borderLeft);
		writer.name("borderBottom").value(borderBottom);
		writer.name("borderRight").value(borderRight);
		writer.endObject();
	}
}
