/*
 * Wraps a Table for the Graphics2D-based PDF path. The constructor passes the document, writer and
 * orientation byte up, and doDraw hands the rectangle to the table.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.pdf.PdfWriter;

import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.object.Table;

public class PdfApiRndRectTable extends PdfApiGraphics2d
{
	private Table obj = null;
	
	public PdfApiRndRectTable(DocumentInfo documentInfo, PdfWriter writer, Table obj, byte _GaroSero)
	{
		super(documentInfo, writer, _GaroSero);
		this.obj = obj;
	}
	
	protected void doDraw(RECT r)
	{
		obj.draw(r);
	}
}
