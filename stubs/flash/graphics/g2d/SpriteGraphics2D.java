// Stand-in for the Flex graphics library (flash.graphics.g2d.*, not served): graphics whose drawing becomes a sprite, as one bitmap of what was drawn.
package flash.graphics.g2d;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

import flash.swf.tags.DefineSprite;

public class SpriteGraphics2D extends AbstractGraphics2D {

	public SpriteGraphics2D(int width, int height) {
		super(width, height);
	}

	private SpriteGraphics2D(SpriteGraphics2D g) {
		super(g);
	}

	@Override
	public Graphics create() {
		return new SpriteGraphics2D(this);
	}

	/** The sprite of what was drawn so far: the canvas cut to its painted pixels (device pixels are the sprite's). */
	public DefineSprite defineSprite(String name) {
		BufferedImage image = canvas[0];
		int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = -1, y1 = -1;
		if (image != null) {
			int w = image.getWidth();
			int[] px = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
			for (int i = 0; i < px.length; i++) {
				if (px[i] != 0) {
					x0 = Math.min(x0, i % w);
					x1 = Math.max(x1, i % w);
					y0 = Math.min(y0, i / w);
					y1 = i / w;
				}
			}
		}
		if (x1 < 0)
			return new DefineSprite(name, null, 0, 0);
		return new DefineSprite(name, image.getSubimage(x0, y0, x1 - x0 + 1, y1 - y0 + 1), x0, y0);
	}
}
