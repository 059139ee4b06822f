/*
 * Turns chart image bytes from the builder into a PDF image, and overrides genImage to place the
 * image in the object's box and stretch it to fit; the indexing key is ignored.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;

import java.io.IOException;

import m2soft.javard.util.CxLogger;

public class PdfApiCdchart extends PdfApiImage {

    public PdfApiCdchart(PdfApiImageBuilder builder) {
        super(builder);

        imgData = builder.getImgData();
    }

    @Override
    protected Image doDraw() {
        return (imgData != null ? genImage(imgData, null) : null);
    }

    /**
     * @param ImageData
     * @param imgIndexingKey
     * @return the positioned and scaled image, or null on failure
     */
    @Override
    public Image genImage(byte[] ImageData, String imgIndexingKey) {
        Image img = null;

        try {
            img = Image.getInstance(ImageData);
            // iText places an image by its lower-left corner, so x is startX and y is endY.
            img.setAbsolutePosition(this.startX, this.endY);
            img.setAlignment(Image.MIDDLE);

            // The image is scaled to exactly width by height, so the chart's own aspect ratio is
            // not kept.
            img.scaleAbsolute(width, height);
        } catch (BadElementException e) {
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        } catch (IOException e) {
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        }

        return img;
    }
}
