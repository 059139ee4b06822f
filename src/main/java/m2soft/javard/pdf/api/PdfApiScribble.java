/*
 * Wraps a KGScribble for the Graphics2D-based PDF path. The constructor passes the document,
 * writer and orientation byte up, and doDraw hands the rectangle to the scribble.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.pdf.PdfWriter;

import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.object.KGScribble;

public class PdfApiScribble extends PdfApiGraphics2d
{
	private KGScribble obj = null;
	
	public PdfApiScribble(DocumentInfo documentInfo, PdfWriter writer, KGScribble obj, byte _GaroSero)
	{
		super(documentInfo, writer, _GaroSero);
		this.obj = obj;
	}

	protected void doDraw(RECT r)
	{
		obj.draw(r);
	}
}
