/*
 * Draws a rectangle or a slanted band through one shared instance, which is created lazily with
 * double-checked locking. buildAndDraw is synchronized because the drawing fields read by these
 * methods belong to that single instance, so calls run on it one at a time.
 */
package m2soft.javard.pdf.api;

public class PdfApi2ERectangle extends PdfApiObject {

    private static volatile PdfApi2ERectangle instance = null;

    public static PdfApi2ERectangle getInstance() {

        if (instance == null) {
            synchronized (PdfApi2ERectangle.class) {
                if (instance == null)
                    instance = new PdfApi2ERectangle();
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
        // The offset slants the shape. Phases 1 and 3 shift the top edge right and the bottom edge
        // left, phases 2 and 4 do the reverse, and any other phase draws a plain rectangle.
        // Example: width 100, bandRatio_x 0.3, startX 0 and endX 100 give offset 30, and phase 1
        // runs the top edge from 30 to 100 and the bottom edge from 0 to 70.
        final int offset = (int) (width * bandRatio_x);

        contentByte.moveTo(phase != 1 && phase != 3 ? startX : startX + offset, startY);
        contentByte.lineTo(phase != 2 && phase != 4 ? endX : endX - offset, startY);
        contentByte.lineTo(phase != 1 && phase != 3 ? endX : endX - offset, endY);
        contentByte.lineTo(phase != 2 && phase != 4 ? startX : startX + offset, endY);
        contentByte.lineTo(phase != 1 && phase != 3 ? startX : startX + offset, startY);

        contentByte.eoFillStroke();
    }
}
