package m2soft.javard.gui;

/**
 * Stand-in for the bold advance-width tables (widths of bold glyphs as the report forms were laid
 * out with them), which are not part of this source tree.
 * With no table no font is supported: isSupportedFont answers false and getBoldWidth returns -1,
 * which tells KDeviceContext to use the width it measures with the bold font itself.
 */
public class FontBoldInfo {

	public boolean isSupportedFont(String faceName) {
		return false;
	}

	/**
	 * @return the bold width of text, -99 or -98 to scale the measured width to 94 or 93 percent,
	 *         or -1 to use the measured width (always -1 here, see the class comment)
	 */
	public int getBoldWidth(String text, String faceName, int height, int[] alphadx, boolean detailFontSize,
			float matchUnit, int jangpyeong) {
		return -1;
	}
}
