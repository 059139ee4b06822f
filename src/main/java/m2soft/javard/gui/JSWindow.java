package m2soft.javard.gui;

import java.applet.Applet;
import java.lang.reflect.InvocationTargetException;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * JSObject.getWindow(Applet) is gone from the JDK (11+). It is called when a browser plug-in
 * still provides it; otherwise JSException is thrown, as getWindow does outside a browser.
 */
public class JSWindow {
	public static JSObject getWindow(Applet applet) {
		try {
			return (JSObject) JSObject.class.getMethod("getWindow", Applet.class).invoke(null, applet);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new JSException(String.valueOf(e.getCause()));
		} catch (ReflectiveOperationException e) {
			throw new JSException("JSObject.getWindow is not available");
		}
	}
}
