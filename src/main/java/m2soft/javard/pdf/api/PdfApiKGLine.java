/*
 * Draws a line model object through the Graphics2D bridge. obj must be non-null, because doDraw
 * calls its draw directly with the page rectangle copy.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.pdf.PdfWriter;

import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.object.KGLine;

/**
 * 直線
 */
public class PdfApiKGLine extends PdfApiGraphics2d
{
	KGLine obj = null;

	public PdfApiKGLine(
	        DocumentInfo documentInfo,
	        PdfWriter pwPDF,
	        KGLine obj,
	        byte _GaroSero
	        )
	{
		super(documentInfo, pwPDF, _GaroSero);
		this.obj = obj;
	}

	@Override
	protected void doDraw(RECT r)
	{
		obj.draw(r);
	}
}
