package m2soft.javard.gui;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;

import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.mrd.Cookie;
import m2soft.javard.mrd.OutHouse;
import m2soft.javard.util.CxLogger;

/**
 * 데스크톱 뷰어: the viewer in a window of its own, the twin of RDApplet. It holds an RdBox, an
 * RdMenuBar and an RdCtrl and answers the OutHouse calls as a local program: no cookies, no
 * exception page, dialogs owned by this window, charsets from the mrd.charset and txt.charset
 * system properties. It leaves the global modes as they are (not the OCX viewer, not server side).
 */
@SuppressWarnings("serial")
public class RDFrame extends JFrame implements OutHouse {

	private final RdBox rdBox;
	private final RdMenuBar rdMenuBar;
	private final RdCtrl rdCtrl;
	private String docBase = "";
	private String mrdCharset;
	private String txtCharset;
	private String localeString;

	public RDFrame() {
		super("Report Viewer");
		mrdCharset = System.getProperty("mrd.charset");
		txtCharset = System.getProperty("txt.charset");
		// The menu bar reads the locale while it is built.
		localeString = MenuStringsFactory.getDefaultLocale().toString();

		rdBox = new RdBox();
		rdMenuBar = new RdMenuBar(this);
		getContentPane().add(rdBox, BorderLayout.CENTER);
		setJMenuBar(rdMenuBar);
		rdBox.setMenuBar(rdMenuBar);
		rdBox.setOutHouse(this);
		rdCtrl = new RdCtrl(this);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// 임시 파일 삭제, as the exit menu and button do before the program ends.
				rdCtrl.DeleteTmpFiles();
			}
		});
		setSize(1024, 768);
		setLocationRelativeTo(null);
	}

	public RdBox getRdBox() {
		return rdBox;
	}

	public boolean isApplet() {
		return false;
	}

	public boolean isServerSide() {
		return false;
	}

	public boolean isTtsEnable() {
		return false;
	}

	public String getCookiesString() {
		return null;
	}

	public Cookie[] getCookies() throws Exception {
		return null;
	}

	public String getCookie(String cookieName) throws Exception {
		return null;
	}

	public boolean hasCookies() throws Exception {
		return false;
	}

	public RdCtrl getRdControl() {
		return rdCtrl;
	}

	public Frame getFrameForDialog() {
		return this;
	}

	public Frame getRDFrameForDialog() {
		return this;
	}

	public String getMrdCharset() {
		if (mrdCharset == null) {
			mrdCharset = System.getProperty("file.encoding");
		}
		return mrdCharset;
	}

	public String getTxtCharset() {
		if (txtCharset == null) {
			txtCharset = System.getProperty("file.encoding");
		}
		return txtCharset;
	}

	/**
	 * "" (the current folder) until a file is chosen in the open dialog, which sets the file's
	 * folder.
	 */
	public String getDocBase() {
		return docBase;
	}

	public void setDocBase(String docBase) {
		// Relative names are appended to it, so it ends with a separator.
		if (!docBase.endsWith(String.valueOf(File.separatorChar))) {
			docBase += File.separatorChar;
		}
		this.docBase = docBase;
	}

	public void setMrdCharset(String charset) {
		mrdCharset = charset;
	}

	public void setTxtCharset(String charset) {
		txtCharset = charset;
	}

	/**
	 * The exception page is a web page of the applet's host; a local program has none.
	 */
	public ExceptionPageLinker getExceptionPageLinker() {
		return null;
	}

	public RdMenuBar getRdMenuBar() {
		return rdMenuBar;
	}

	public String getLocaleString() {
		return localeString;
	}

	public void setLocaleString(String localeString) {
		this.localeString = localeString;
	}

	/**
	 * Opens the report named first on the command line, with the arguments after it joined as its
	 * parameters (as ServerSideRD reads them; relative names are taken from the current folder),
	 * or shows the open dialog when no report is named.
	 */
	public static void main(final String[] args) {
		if (args.length > 0 && (args[0].equals("--help") || args[0].equals("-h"))) {
			System.out.println("usage: java -cp \"*\" m2soft.javard.gui.RDFrame [mrd_path] [mrd_param]");
			System.out.println("Example: java -cp \"*\" m2soft.javard.gui.RDFrame sample.mrd /rfn [sample.txt]");
			return;
		}
		String mrdParam = "";
		for (int i = 1; i < args.length; i++) {
			mrdParam += " " + args[i];
		}
		final String params = mrdParam;
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				RDFrame frame = new RDFrame();
				frame.setVisible(true);
				try {
					if (args.length > 0) {
						frame.getRdBox().openFile(new File(args[0]), params);
					} else {
						frame.getRdBox().openFileSelectionDialog();
					}
				} catch (Exception e) {
					CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				}
			}
		});
	}
}
