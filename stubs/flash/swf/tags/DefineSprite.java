// Stand-in for the Flex SWF library (flash.swf.*, not served): a sprite holding what a SpriteGraphics2D drew, as one bitmap.
package flash.swf.tags;

import java.awt.image.BufferedImage;

public class DefineSprite extends DefineTag {
	public String name;
	/** What was drawn (premultiplied ARGB), or null when nothing was; at x, y in pixels of the sprite. */
	public BufferedImage image;
	public int x;
	public int y;

	public DefineSprite(String name, BufferedImage image, int x, int y) {
		this.name = name;
		this.image = image;
		this.x = x;
		this.y = y;
	}
}
