/*
 * Draws a rounded rectangle through one lazily created shared instance, published through a
 * volatile field under a double-checked lock. Each figure method builds the same closed path: four
 * straight edges joined by corner curves sized by bandRatio_x and bandRatio_y. It then fills,
 * strokes or both fills and strokes that path. The phase field can square off the two corners of
 * one side.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.pdf.PdfContentByte;

public class PdfApiRndRectangle extends PdfApiObject
{
	private static volatile PdfApiRndRectangle instance = null;

	public static PdfApiRndRectangle getInstance()
	{
		if(instance == null) {
			synchronized (PdfApiRndRectangle.class) {
				if(instance == null) {
					instance = new PdfApiRndRectangle();
				}
			}
		}
		return instance;
	}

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
		// The path starts on the endY edge just past the startX corner and walks the endY, endX,
		// startY and startX edges in turn. Each curveTo takes the current point as its first
		// control point and the corner as its second, so each bend pulls toward the corner.
		contentByte.newPath() ;
		contentByte.moveTo (startX+bandRatio_x, endY) ;

		contentByte.lineTo (endX - bandRatio_x, endY) ;

		// Phase picks the side whose two corners stay square: 1 is the endY side, 2 the endX side,
		// 3 the startY side and 4 the startX side. Any other value rounds all four corners. For
		// phase 1, this test and the last corner's test both end the curve on the corner point, so
		// the edges run straight into it.
		if(phase == 1 || phase == 2)
			contentByte.curveTo(endX, endY, endX, endY);
		else
			contentByte.curveTo ( endX, endY, endX, endY+ bandRatio_y) ;

		contentByte.lineTo (endX, startY - bandRatio_y) ;

		if(phase == 2 || phase == 3)
			contentByte.curveTo(endX, startY, endX, startY);
		else
			contentByte.curveTo (endX, startY, endX - bandRatio_x, startY) ;


		contentByte.lineTo (startX+ bandRatio_x, startY) ;

		if(phase == 3 || phase == 4)
			contentByte.curveTo(startX, startY, startX, startY);
		else
			contentByte.curveTo (startX, startY, startX, startY-bandRatio_y) ;


		contentByte.lineTo (startX, endY + bandRatio_y) ;

		if(phase == 1 || phase ==4)
			contentByte.curveTo(startX, endY, startX, endY);
		else
			contentByte.curveTo (startX, endY, startX+bandRatio_x, endY) ;

		contentByte.closePath() ;

		contentByte.eoFill() ;
	}

	protected void strokeFigure() 
	{
		contentByte.newPath() ;
		contentByte.moveTo (startX+bandRatio_x, endY) ;

		contentByte.lineTo (endX - bandRatio_x, endY) ;

		if(phase == 1 || phase == 2)
			contentByte.curveTo(endX, endY, endX, endY);
		else
			contentByte.curveTo ( endX, endY, endX, endY+ bandRatio_y) ;

		contentByte.lineTo (endX, startY - bandRatio_y) ;

		if(phase == 2 || phase == 3)
			contentByte.curveTo(endX, startY, endX, startY);
		else
			contentByte.curveTo (endX, startY, endX - bandRatio_x, startY) ;


		contentByte.lineTo (startX+ bandRatio_x, startY) ;

		if(phase == 3 || phase == 4)
			contentByte.curveTo(startX, startY, startX, startY);
		else
			contentByte.curveTo (startX, startY, startX, startY-bandRatio_y) ;


		contentByte.lineTo (startX, endY + bandRatio_y) ;

		if(phase == 1 || phase ==4)
			contentByte.curveTo(startX, endY, startX, endY);
		else
			contentByte.curveTo (startX, endY, startX+bandRatio_x, endY) ;

		contentByte.closePath() ;

		contentByte.stroke() ;
	}

	protected void fillStrokeFigure() 
	{
		contentByte.newPath() ;
		// This path is built on the writer's direct content, fetched here, rather than on
		// contentByte. It is then closed and painted with the even-odd fill-and-stroke operator.
		PdfContentByte cb = writer.getDirectContent() ;

		cb.moveTo (startX+bandRatio_x, endY) ;

		cb.lineTo (endX - bandRatio_x, endY) ;

		if(phase == 1 || phase == 2)
			cb.curveTo(endX, endY, endX, endY);
		else
			cb.curveTo ( endX, endY, endX, endY+ bandRatio_y) ;

		cb.lineTo (endX, startY - bandRatio_y) ;

		if(phase == 2 || phase == 3)
			cb.curveTo(endX, startY, endX, startY);
		else
			cb.curveTo (endX, startY, endX - bandRatio_x, startY) ;


		cb.lineTo (startX+ bandRatio_x, startY) ;

		if(phase == 3 || phase == 4)
			cb.curveTo(startX, startY, startX, startY);
		else
			cb.curveTo (startX, startY, startX, startY-bandRatio_y) ;


		cb.lineTo (startX, endY + bandRatio_y) ;

		if(phase == 1 || phase ==4)
			cb.curveTo(startX, endY, startX, endY);
		else
			cb.curveTo (startX, endY, startX+bandRatio_x, endY) ;

		cb.closePath() ;

		cb.eoFillStroke() ;
	}

	protected void drawFigure()
	{
		super.drawFigure();
	}


}
