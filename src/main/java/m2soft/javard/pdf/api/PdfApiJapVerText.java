/*
 * Draws a vertical text object through the Graphics2D bridge by passing it the page rectangle. A
 * null text object draws nothing, though the base class still saves, transforms and restores
 * state.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.pdf.PdfWriter;

import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.object.HTE_Text;

/**
 * 縦書きテキスト
 */
public class PdfApiJapVerText extends PdfApiGraphics2d
{
	private HTE_Text obj = null;

	public PdfApiJapVerText(
	        DocumentInfo documentInfo,
	        PdfWriter pwPDF,
	        byte _GaroSero,
	        HTE_Text obj)
	{
		super(documentInfo, pwPDF, _GaroSero);
		this.obj = obj;
	}

	@Override
	protected void doDraw(RECT r)
	{
		if (obj != null)
		{
			obj.draw(r);
		}
	}
}
