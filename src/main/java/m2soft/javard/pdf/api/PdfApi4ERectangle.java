/*
 * Draws a diamond whose corners lie at the midpoints of the box's four edges, through one lazily
 * created shared instance whose buildAndDraw calls run one at a time.
 */
package m2soft.javard.pdf.api;

public class PdfApi4ERectangle extends PdfApiObject {

    private static volatile PdfApi4ERectangle instance = null;

    public static PdfApi4ERectangle getInstance() {

        if (instance == null) {
            synchronized (PdfApi4ERectangle.class) {
                if (instance == null)
                    instance = new PdfApi4ERectangle();
            }
        }
        return instance;
    }

    @Override
    public synchronized void buildAndDraw(PdfApiBuilder builder) {
        super.buildAndDraw(builder);
    }

    @Override
    protected void doDraw() {
        drawFigure();
    }

    @Override
    protected void fillFigure() {
        contentByte.eoFill();
    }

    @Override
    protected void strokeFigure() {
        contentByte.stroke();
    }

    @Override
    protected void fillStrokeFigure() {
        // The path runs top, right, bottom, left and back to top, and the side corners sit at
        // startY minus half the height. Example: startX 0, startY 100, width 100 and height 60 put
        // the side corners at y 70 and the top and bottom corners at x 50.
        contentByte.moveTo(startX + (width / 2f), startY);
        contentByte.lineTo(endX, startY - (height / 2f));
        contentByte.lineTo(startX + (width / 2f), endY);
        contentByte.lineTo(startX, startY - (height / 2f));
        contentByte.lineTo(startX + (width / 2f), startY);

        contentByte.eoFillStroke();
    }
}
