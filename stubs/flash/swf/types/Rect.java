// Stand-in for the Flex SWF library (flash.swf.*, not served): a rectangle from the origin, in twips.
package flash.swf.types;

public class Rect {
	public int xMin;
	public int xMax;
	public int yMin;
	public int yMax;

	public Rect(int width, int height) {
		xMax = width;
		yMax = height;
	}
}
