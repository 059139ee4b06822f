package m2soft.javard.object;

import com.lowagie.text.pdf.BarcodeDatamatrix;

/**
 * BarcodeDatamatrix with the square-only choice of symbol size that iText 2.1.7 lacks: with no size
 * set, the smallest square symbol that holds the data is used instead of a rectangular one.
 */
public class SquareDatamatrix extends BarcodeDatamatrix {
	private boolean forceSquare;
	private int chosenSize;

	public void setForceSquareSize(boolean forceSquare) {
		this.forceSquare = forceSquare;
	}

	@Override
	public int generate(byte[] text, int textOffset, int textSize) {
		if (forceSquare && chosenSize != 0 && getWidth() == chosenSize && getHeight() == chosenSize) {
			setWidth(0);
			setHeight(0);
		}
		if (!forceSquare || getWidth() != 0 || getHeight() != 0)
			return super.generate(text, textOffset, textSize);
		// Square symbols run from 10x10 to 144x144; other even sizes give DM_ERROR_INVALID_SQUARE.
		int status = DM_ERROR_TEXT_TOO_BIG;
		for (int size = 10; size <= 144 && status != DM_NO_ERROR; size += 2) {
			setWidth(size);
			setHeight(size);
			chosenSize = size;
			status = super.generate(text, textOffset, textSize);
		}
		return status;
	}
}
