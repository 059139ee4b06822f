/*
 * On its own thread, calls the page's JavaScript function rdinitializer through the applet's
 * window object.
 */
package m2soft.javard.gui;

import netscape.javascript.JSObject;

public class ScriptCallThread extends Thread {
    public RDApplet applet = null;

    public ScriptCallThread(RDApplet applet) {
	this.applet = applet;
    }

    public void run() {
	JSObject window = JSWindow.getWindow(applet);
	window.call("rdinitializer", null);

    }
}
