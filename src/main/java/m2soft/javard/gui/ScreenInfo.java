/*
 * Gives the screen size in pixels and its resolution in dots per inch, from the default AWT
 * Toolkit fetched once at class load; main prints both.
 */
package m2soft.javard.gui;

import java.awt.Dimension;
import java.awt.Toolkit;

public class ScreenInfo {

    static Toolkit toolkit = null;

    static {
	toolkit = Toolkit.getDefaultToolkit();
    }

    public static Dimension getDimension() {
	return toolkit.getScreenSize();
    }

    public static int getDpi() {
	return toolkit.getScreenResolution();
    }

    public static void main(String args[]) {
	System.out.println(getDimension());
	System.out.println("dpi=" + getDpi());
    }
}
