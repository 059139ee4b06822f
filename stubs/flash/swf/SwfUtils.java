// Stand-in for the Flex SWF library (flash.swf.*, not served): colour packing.
package flash.swf;

public class SwfUtils {
	/** 0xRRGGBB. */
	public static int colorToInt(int r, int g, int b) {
		return (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
	}
}
