/*
 * Draws a three-dimensional bar: a front rectangle, a polygon for the top and side faces, and one
 * line for the edge between them. phase chooses which corner the front face takes, and the depth
 * points toward the opposite corner. Like the other figures, it uses one lazily created instance
 * whose buildAndDraw calls are synchronized.
 */
package m2soft.javard.pdf.api;

public class PdfApiBar extends PdfApiObject {

    private static volatile PdfApiBar instance = null;

    public static PdfApiBar getInstance() {

        if (instance == null) {
            synchronized (PdfApiBar.class) {
                if (instance == null)
                    instance = new PdfApiBar();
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
        // The front face takes 70% of the width, and the depth takes 20% of the height; both
        // values are truncated to int. Example: width 100 and height 50 give xoffset 70 and
        // yoffset 10.
        final int xoffset = (int) (width * 0.7);
        final int yoffset = (int) (height * 0.2);

        switch (phase) {
            // Front face at lower left, with depth up and to the right. Example: with startX 0,
            // endX 100, startY 50, endY 0 and the offsets above, the rectangle starts at (0,40)
            // with height -40, so it reaches down to y 0. The polygon runs (0,40), (30,50),
            // (100,50), (100,10), (70,0), (70,40).
            case 1:
                contentByte.rectangle(startX, startY - yoffset, xoffset, yoffset - height);

                contentByte.moveTo(startX, startY - yoffset);
                contentByte.lineTo(endX - xoffset, startY);
                contentByte.lineTo(endX, startY);
                contentByte.lineTo(endX, endY + yoffset);
                contentByte.lineTo(startX + xoffset, endY);
                contentByte.lineTo(startX + xoffset, startY - yoffset);
                contentByte.lineTo(startX, startY - yoffset);

                // The edge runs from the front face's top right corner to the back top right
                // corner.
                contentByte.moveTo(startX + xoffset, startY - yoffset);
                contentByte.lineTo(endX, startY);
                break;
            // Mirror of phase 1: front face at lower right, with depth up and to the left.
            case 2:
                contentByte.rectangle(startX + width - xoffset, startY - yoffset, xoffset, yoffset - height);

                contentByte.moveTo(endX, startY - yoffset);
                contentByte.lineTo(startX + xoffset, startY);
                contentByte.lineTo(startX, startY);
                contentByte.lineTo(startX, endY + yoffset);
                contentByte.lineTo(endX - xoffset, endY);
                contentByte.lineTo(endX - xoffset, startY - yoffset);
                contentByte.lineTo(endX, startY - yoffset);

                contentByte.moveTo(endX - xoffset, startY - yoffset);
                contentByte.lineTo(startX, startY);
                break;
            // Front face at upper right, starting at startY and reaching down by height minus
            // yoffset, with depth down and to the left.
            case 3:
                contentByte.rectangle(startX + width - xoffset, startY, xoffset, yoffset - height);

                contentByte.moveTo(endX, endY + yoffset);
                contentByte.lineTo(startX + xoffset, endY);
                contentByte.lineTo(startX, endY);
                contentByte.lineTo(startX, startY - yoffset);
                contentByte.lineTo(endX - xoffset, startY);
                contentByte.lineTo(endX - xoffset, endY + yoffset);
                contentByte.lineTo(endX, endY + yoffset);

                contentByte.moveTo(endX - xoffset, endY + yoffset);
                contentByte.lineTo(startX, endY);
                break;
            // Front face at upper left, with depth down and to the right.
            case 4:
                contentByte.rectangle(startX, startY, xoffset, yoffset - height);

                contentByte.moveTo(startX, endY + yoffset);
                contentByte.lineTo(endX - xoffset, endY);
                contentByte.lineTo(endX, endY);
                contentByte.lineTo(endX, startY - yoffset);
                contentByte.lineTo(startX + xoffset, startY);
                contentByte.lineTo(startX + xoffset, endY + yoffset);
                contentByte.lineTo(startX, endY + yoffset);

                contentByte.moveTo(startX + xoffset, endY + yoffset);
                contentByte.lineTo(endX, endY);
                break;
        }

        // A phase outside 1 to 4 builds no path before this call, so nothing is painted.
        contentByte.eoFillStroke();
    }
}
