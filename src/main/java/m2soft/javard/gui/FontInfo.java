/*
 * Returns the font family names the local graphics environment reports as available.
 */
package m2soft.javard.gui;

import java.awt.GraphicsEnvironment;

/**
 * 시스템 폰트 정보 가져오기
 *
 */
public class FontInfo {

	public static String[] getSystemFontNames() {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] list = ge.getAvailableFontFamilyNames();
		return list;
	}
}
