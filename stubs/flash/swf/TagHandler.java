// Stand-in for the Flex SWF library (flash.swf.*, not served): what MovieEncoder hands a movie's parts to.
package flash.swf;

import flash.swf.tags.PlaceObject;
import flash.swf.tags.SetBackgroundColor;
import flash.swf.types.Rect;

public interface TagHandler {
	void header(int version, Rect size, int frameRate, int frameCount);

	void setBackgroundColor(SetBackgroundColor tag);

	void placeObject(PlaceObject tag);

	void showFrame();

	void finish();
}
