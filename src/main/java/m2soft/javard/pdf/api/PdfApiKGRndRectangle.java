/*
 * Draws a rounded rectangle through the Graphics2D bridge from either of two model types, one per
 * constructor. Each constructor sets only its own field, so doDraw uses obj if present, otherwise
 * obj60, and draws nothing if the supplied object was null.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.pdf.PdfWriter;

import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.object.KGRndRectangle;
import m2soft.javard.object.KGRndRectangle60;

/**
 * 角丸矩形
 */
public class PdfApiKGRndRectangle extends PdfApiGraphics2d
{
	KGRndRectangle obj = null;
	KGRndRectangle60 obj60 = null;

	public PdfApiKGRndRectangle(
	        DocumentInfo documentInfo,
	        PdfWriter pwPDF,
	        KGRndRectangle obj,
	        byte _GaroSero
	        )
	{
		super(documentInfo, pwPDF, _GaroSero);
		this.obj = obj;
	}

	public PdfApiKGRndRectangle(
	        DocumentInfo documentInfo,
	        PdfWriter pwPDF,
	        KGRndRectangle60 obj60,
	        byte _GaroSero
	        )
	{
		super(documentInfo, pwPDF, _GaroSero);
		this.obj60 = obj60;
	}

	@Override
	protected void doDraw(RECT r)
	{
		if (obj != null)
		{
			obj.draw(r);
		}
		else if (obj60 != null)
		{
			obj60.draw(r);
		}
	}
}
