/*
 * Cell event that paints a table cell's rectangle on the table's background canvas with the brush
 * color, blend state and optional hatch. The work happens between saveState and restoreState, so
 * these settings do not reach the cell's text drawing.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;

/** Cell event painting the cell background with the brush color and hatch pattern. */
public class PdfApiTransparentCellBackground implements PdfPCellEvent {
	private final int brushColor ;
	private final byte brushStyle ;
	private final byte brushHatch ;
	private final int penColor ;

	public PdfApiTransparentCellBackground(int brushColor, byte brushStyle, byte brushHatch, int penColor)
	{
		this.brushColor = brushColor ;
		this.brushStyle = brushStyle ;
		this.brushHatch = brushHatch ;
		this.penColor = penColor ;
	}

	public void cellLayout(PdfPCell cell, Rectangle rect,
			PdfContentByte[] canvas) {
		PdfContentByte cb = canvas[PdfPTable.BACKGROUNDCANVAS];
		cb.saveState();


		PdfApiUtility.setFillProperty(cb, brushHatch, brushStyle, brushColor);

		// Hatch 7 means a single plain fill. For any other hatch, the area is first filled with
		// the brush color and then refilled with the pattern in the pen color, so the hatch lines
		// sit on top of the brush color.
		if(brushHatch != 7){
			cb.rectangle( rect.getLeft(), rect.getBottom(), rect.getWidth(), rect.getHeight() );

			cb.eoFill();

			PdfApiUtility.genPattern(cb, brushHatch, penColor);
		}

		cb.rectangle( rect.getLeft(), rect.getBottom(), rect.getWidth(), rect.getHeight() );

		cb.eoFill();

		cb.restoreState();
	}
}
