/*
 * Text drawer for rounded-rectangle tables, shared as one lazy instance. It removes the cell
 * border, paints the cell background through a cell event and draws no figure of its own.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.pdf.PdfPCell;

public class PdfApiTextForRndRectTable extends PdfApiText
{
	private static volatile PdfApiTextForRndRectTable instance = null;

	public static PdfApiTextForRndRectTable getInstance()
	{
		if(instance == null) {
			synchronized (PdfApiTextForRndRectTable.class) {
				if(instance == null) {
					instance = new PdfApiTextForRndRectTable();
				}
			}
		}
		return instance;
	}

	protected void setLinePropertyOfPCell(PdfPCell pcell)
	{
		//Just one cell doesn't require the border
		pcell.setBorderWidth(0);
	}

	protected void setFillPropertyOfPdfPCell(PdfPCell pcell)
	{
		// Transparent background painted through a cell event
		PdfApiTransparentCellBackground cellTransparent = new PdfApiTransparentCellBackground(-1, (byte)1, (byte)7, attr.pen_color);
		pcell.setCellEvent(cellTransparent);

	}

	protected void drawFigure()
	{
	}
}
