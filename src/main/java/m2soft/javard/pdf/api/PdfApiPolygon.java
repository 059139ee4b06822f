/*
 * Draws a polygon model object through the Graphics2D bridge. obj must be non-null, because doDraw
 * calls its draw with the page rectangle copy unchecked.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.pdf.PdfWriter;

import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.object.KGPolygon;

/**
 * 多角形
 */
public class PdfApiPolygon extends PdfApiGraphics2d {
	private KGPolygon obj = null;

	public PdfApiPolygon(DocumentInfo documentInfo, PdfWriter pwPDF,
			KGPolygon obj, byte _GaroSero) {
		super(documentInfo, pwPDF, _GaroSero);
		this.obj = obj;
	}

	protected void doDraw(RECT r) {
		obj.draw(r);
	}
}
