// Stand-in for the Flex SWF library (flash.swf.*, not served): a movie as SaveSwfFile fills it.
package flash.swf;

import java.util.List;

import flash.swf.tags.SetBackgroundColor;
import flash.swf.types.Rect;

public class Movie {
	public int version;
	public SetBackgroundColor bgcolor;
	/** Frames per second. */
	public int framerate;
	/** The Frame objects, in order. */
	public List frames;
	/** The stage size in twips. */
	public Rect size;
}
