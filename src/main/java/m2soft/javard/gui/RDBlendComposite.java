package m2soft.javard.gui;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Multiply blend for the find mark: each colour channel of what is below is multiplied by the
 * mark colour (weighted by its alpha), so the marked text stays readable under the tint. The
 * alpha below is kept.
 */
public class RDBlendComposite implements Composite {

	public CompositeContext createContext(final ColorModel srcColorModel, final ColorModel dstColorModel,
			RenderingHints hints) {
		return new CompositeContext() {
			public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
				int w = Math.min(src.getWidth(), dstIn.getWidth());
				int h = Math.min(src.getHeight(), dstIn.getHeight());
				Object srcPixel = null;
				Object dstPixel = null;
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						srcPixel = src.getDataElements(src.getMinX() + x, src.getMinY() + y, srcPixel);
						dstPixel = dstIn.getDataElements(dstIn.getMinX() + x, dstIn.getMinY() + y, dstPixel);
						int out = multiply(srcColorModel.getRGB(srcPixel), dstColorModel.getRGB(dstPixel));
						dstOut.setDataElements(dstOut.getMinX() + x, dstOut.getMinY() + y,
								dstColorModel.getDataElements(out, null));
					}
				}
			}

			public void dispose() {
			}
		};
	}

	/** ARGB of dst multiplied by src; white leaves dst as it is, black makes it black. */
	static int multiply(int src, int dst) {
		int alpha = src >>> 24;
		int out = dst & 0xff000000;
		for (int shift = 0; shift <= 16; shift += 8) {
			int s = (src >> shift) & 0xff;
			int d = (dst >> shift) & 0xff;
			int blended = d * s / 255;
			out |= (d + (blended - d) * alpha / 255) << shift;
		}
		return out;
	}
}
