/*
 * Turns barcode image bytes from the builder into a PDF image through the inherited genImage.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.Image;

public class PdfApiBarcode extends PdfApiImage {

    public PdfApiBarcode(PdfApiImageBuilder builder) {
        super(builder);

        imgData = builder.getImgData();
    }

    @Override
    protected Image doDraw() {
        // With no bytes there is nothing to draw, so null is returned without calling genImage.
        if (imgData == null) {
            return null;
        }

        // Create image
        return genImage(imgData, null);
    }
}
