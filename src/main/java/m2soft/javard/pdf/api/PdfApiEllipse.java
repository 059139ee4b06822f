/*
 * Draws an ellipse inscribed in the start/end box through one shared instance. Each of the three
 * hooks traces the same path and differs only in its paint operator, with fills using the even-odd
 * rule.
 */
package m2soft.javard.pdf.api;

/**
 * 楕円
 */
public class PdfApiEllipse extends PdfApiObject {
	private static volatile PdfApiEllipse instance = null;

	/**
	 * The volatile field plus the second null check inside the lock keep concurrent first calls
	 * from creating two instances.
	 */
	public static PdfApiEllipse getInstance() {
		// double-checked singleton
		if (instance == null) {
			synchronized (PdfApiEllipse.class) {
				if (instance == null) {
					instance = new PdfApiEllipse();
				}
			}
		}
		return instance;
	}

	protected void doDraw() {
		this.drawFigure();
	}

	protected void fillFigure() {
		this.contentByte.ellipse(this.startX, this.startY, this.endX,
				this.endY);
		this.contentByte.eoFill();
	}

	protected void strokeFigure() {
		this.contentByte.ellipse(this.startX, this.startY, this.endX,
				this.endY);
		this.contentByte.stroke();
	}

	protected void fillStrokeFigure() {
		this.contentByte.ellipse(this.startX, this.startY, this.endX,
				this.endY);
		this.contentByte.eoFillStroke();
	}

}
