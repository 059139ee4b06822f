/*
 * Draws a cylinder on the PDF direct content through one shared instance. buildAndDraw copies
 * coordinates and brush/pen attributes from the builder into inherited fields. doDraw then hands
 * off to the inherited drawFigure, which picks strokeFigure or the fill path ending in
 * fillStrokeFigure from the brush attributes. fillStrokeFigure builds the body from a rectangle, a
 * bottom arc, two side lines and an upper ellipse.
 */
package m2soft.javard.pdf.api;

public class PdfApiCylinder extends PdfApiObject {
	private static volatile PdfApiCylinder instance = null;

	public static PdfApiCylinder getInstance() {
		if (PdfApiCylinder.instance == null) {
			synchronized (PdfApiCylinder.class) {
				if (PdfApiCylinder.instance == null) {
					PdfApiCylinder.instance = new PdfApiCylinder();
				}
			}
		}
		return instance;
	}

	/**
	 * Synchronized because the single instance keeps each call's coordinates and attributes in
	 * shared fields, so overlapping calls would mix them.
	 */
	public synchronized void buildAndDraw(PdfApiBuilder builder) {
		super.buildAndDraw(builder);
	}

	// Template method
	protected void doDraw() {
		this.drawFigure();
	}

	protected void fillFigure() {
		contentByte.eoFill();
	}

	protected void strokeFigure() {
		contentByte.stroke();
	}

	protected void fillStrokeFigure() {
		// Cap depth is 30% of the width, truncated to an int. For a width of 100 the offset is 30,
		// and the side edges are shifted by 15.
		int offset = (int) (this.width * 0.3);
		// rectangle
		this.contentByte.rectangle(this.startX, this.startY - offset / 2,
				this.width, offset - this.height);
		this.contentByte.eoFill();
		// bottom arc
		this.contentByte.arc(this.startX, this.endY, this.endX, this.endY
				+ offset, 0, -180);
		// left
		this.contentByte.moveTo(this.startX, this.startY - offset / 2);
		this.contentByte.lineTo(this.startX, this.endY + offset / 2);
		// right
		this.contentByte.moveTo(this.endX, this.startY - offset / 2);
		this.contentByte.lineTo(this.endX, this.endY + offset / 2);
		// upper
		this.contentByte.ellipse(this.startX, this.startY - offset, this.endX,
				this.startY);
		this.contentByte.eoFillStroke();
	}
}
