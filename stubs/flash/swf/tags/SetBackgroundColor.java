// Stand-in for the Flex SWF library (flash.swf.*, not served): the movie's background colour tag.
package flash.swf.tags;

import flash.swf.Tag;

public class SetBackgroundColor extends Tag {
	/** 0xRRGGBB. */
	public int color;

	public SetBackgroundColor(int color) {
		this.color = color;
	}
}
