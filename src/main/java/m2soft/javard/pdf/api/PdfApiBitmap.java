/*
 * Builds a PDF image from bitmap bytes or an indexing key, both taken from the builder, through
 * the inherited genImage.
 */
package m2soft.javard.pdf.api;

import com.lowagie.text.Image;

public class PdfApiBitmap extends PdfApiImage {

    private final String imgIndexingKey;

    public PdfApiBitmap(PdfApiImageBuilder builder) {
        super(builder);

        imgData = builder.getImgData();
        imgIndexingKey = builder.getImgIndexingKey();
    }

    @Override
    protected Image doDraw() {
        // Either value alone is enough; drawing is skipped with a null result only when both are
        // null.
        if (imgData == null && imgIndexingKey == null) {
            return null;
        }

        // Create image
        return genImage(imgData, imgIndexingKey);
    }
}
