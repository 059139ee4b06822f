/*
 * Draws an axis-aligned rectangle through one lazily created shared instance. Its three figure
 * methods trace the same box and differ only in whether it is filled, stroked or both.
 */
package m2soft.javard.pdf.api;

public class PdfApiRectangle extends PdfApiObject
{
	private static volatile PdfApiRectangle instance = null;

	public static PdfApiRectangle getInstance()
	{
		if(instance == null) {
			synchronized (PdfApiRectangle.class) {
				if(instance == null) {
					instance = new PdfApiRectangle();
				}
			}
		}
		return instance;
	}

	/**
	 * The lock on the shared instance covers the whole call, so threads that use it draw one at a
	 * time.
	 */
	public synchronized void buildAndDraw(PdfApiBuilder builder)
	{
		super.buildAndDraw(builder);
	}

	protected void doDraw()
	{
		drawFigure();
	}

	protected void fillFigure() 
	{
		// endY is passed as iText's lower-left y. An even-odd fill of a single rectangle still
		// covers its whole inside.
		contentByte.rectangle(startX, endY, width, height) ;
		contentByte.eoFill() ;
	}

	protected void strokeFigure() 
	{
		contentByte.rectangle(startX, endY, width, height) ;
		contentByte.stroke() ;
	}

	protected void fillStrokeFigure() 
	{
		contentByte.rectangle(startX, endY, width, height) ;
		contentByte.eoFillStroke() ;
	}

	protected void drawFigure()
	{
		super.drawFigure();
	}


}
