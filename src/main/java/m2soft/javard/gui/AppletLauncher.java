package m2soft.javard.gui;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Runs RDApplet without a browser: does the Java plug-in's part and no more. It puts the applet
 * in a window, hands it its parameters (name=value arguments, names in any case as in an applet
 * tag) with the current folder as document and code base through an AppletStub, and calls init()
 * and start(). There is no page, so nothing answers JavaScript.
 */
public class AppletLauncher implements AppletStub {

	private final Map<String, String> params;
	private final URL base;
	private final JFrame frame;

	private AppletLauncher(Map<String, String> params, URL base, JFrame frame) {
		this.params = params;
		this.base = base;
		this.frame = frame;
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		return params.get(name.toLowerCase(Locale.ENGLISH));
	}

	/**
	 * No browser, so no context to show other documents in.
	 */
	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
		frame.getContentPane().setPreferredSize(new Dimension(width, height));
		frame.pack();
	}

	/**
	 * @param args applet parameters as name=value, e.g. mrd=report/sample.mrd "params=/rfn [data.txt]"
	 */
	public static void main(String[] args) throws Exception {
		final Map<String, String> params = new HashMap<String, String>();
		for (String arg : args) {
			int i = arg.indexOf('=');
			if (i <= 0) {
				System.err.println("usage: java m2soft.javard.gui.AppletLauncher [name=value ...]");
				System.err.println("Example: java m2soft.javard.gui.AppletLauncher mrd=sample.mrd \"params=/rfn [sample.txt]\"");
				System.exit(1);
			}
			params.put(arg.substring(0, i).toLowerCase(Locale.ENGLISH), arg.substring(i + 1));
		}
		final URL base = new File(".").getCanonicalFile().toURI().toURL();
		final RDApplet[] applet = new RDApplet[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				JFrame frame = new JFrame("RDApplet");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				applet[0] = new RDApplet();
				applet[0].setStub(new AppletLauncher(params, base, frame));
				frame.getContentPane().add(applet[0], BorderLayout.CENTER);
				frame.getContentPane().setPreferredSize(new Dimension(size(params.get("width"), 1024),
						size(params.get("height"), 768)));
				frame.pack();
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);
			}
		});
		// As in the plug-in, init and start run on the applet's thread, not on the event thread
		// (RDApplet.init waits for the event thread).
		applet[0].init();
		applet[0].start();
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				applet[0].validate();
			}
		});
	}

	private static int size(String value, int otherwise) {
		try {
			return (value == null) ? otherwise : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
