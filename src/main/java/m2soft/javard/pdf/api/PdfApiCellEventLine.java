/*
 * Draws a border around a table cell when iText lays the cell out, using the width, style and
 * color given at construction, which PdfApiUtility.setLineProperty applies to the canvas.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;

/**
 * Cell event that strokes a border around the cell.
 */
public class PdfApiCellEventLine implements PdfPCellEvent {

    public byte width;
    public byte style;
    public int color;

    /**
     * @param width
     * @param style
     * @param color
     */
    public PdfApiCellEventLine(byte width, byte style, int color) {
        this.width = width;
        this.style = style;
        this.color = color;
    }

    /**
     * @see com.lowagie.text.pdf.PdfPCellEvent#cellLayout(com.lowagie.text.pdf.PdfPCell,
     * com.lowagie.text.Rectangle, com.lowagie.text.pdf.PdfContentByte[])
     */
    @Override
    public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvases) {
        // The line canvas is painted above cell backgrounds and below text, so a background fill
        // does not hide the border.
        PdfContentByte cb = canvases[PdfPTable.LINECANVAS];

        // Saving and restoring the graphics state keeps this cell's line settings from carrying
        // over to later drawing on the same shared canvas.
        cb.saveState();
        PdfApiUtility.setLineProperty(cb, this.width, this.style, this.color);
        // The rectangle covers the cell's full bounds, starting from its lower-left corner.
        cb.rectangle(rect.getLeft(), rect.getBottom(), rect.getWidth(), rect.getHeight());
        cb.stroke();
        cb.restoreState();

    }
}
