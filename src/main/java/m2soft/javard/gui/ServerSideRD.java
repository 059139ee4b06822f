package m2soft.javard.gui;

import com.catsoft.annotation.trace.QI_GUID;

import java.awt.Frame;
import java.io.File;

import m2soft.javard.mrd.Cookie;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.OutHouse;
import m2soft.javard.mrd.RDListener;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.CxSSRDLog;

/**
 * Server side RD
 */
public class ServerSideRD implements OutHouse {

	/**
	 * OutHouse for running without a window. There is no dialog frame, no cookies and no exception
	 * page linker, and menu bar access throws.
	 */
	private RdCtrl rdControl = null;
	private long id = 0L;
	/**
	 * Shared by all instances. Ids are handed out from 0 in construction order.
	 */
	private static long MasterID = 0;
	private String docBase = "";
	private String mrdCharset = "";
	private String txtCharset = "";
	private String localeString = null;

	/**
	 * Constructor of ServerSideRD
	 * 
	 */
	public ServerSideRD() {
		// The timestamps are only taken when level 16 logging is on. The log line reports panel
		// setup time and controller creation time separately.
		long step1 = 0;
		long step2 = 0;
		if (CxSSRDLog.isLoggable(16)) {
			step1 = System.currentTimeMillis();
		}

		// Both settings are process-wide statics, so they affect every viewer in the JVM, not just
		// this instance.
		CxLogger.getInstance().setServerSide(true);
		Global.OCX_VIEWER = true;
		synchronized (ServerSideRD.class) { id = MasterID++; }
		initParam();
		RDPanel rdPanel = new RDPanel(true);
		rdPanel.setVisible(false);
		// The panel calls back into this object for charsets, doc base and cookies.
		rdPanel.setOutHouse(this);

		if (CxSSRDLog.isLoggable(16)) {
			step2 = System.currentTimeMillis();
		}

		rdControl = new RdCtrl(rdPanel);

		if (CxSSRDLog.isLoggable(16)) {
			CxLogger.getInstance().MessageBoxRD("[INIT] create ServerSideRD - " + (step2 - step1) + "|"
					+ (System.currentTimeMillis() - step2) + "(ms)", null, 16, null);
		}

	}

	/**
	 * gets the exception page linker
	 * 
	 * @return
	 * @see m2soft.javard.mrd.OutHouse#getExceptionPageLinker()
	 */

	public ExceptionPageLinker getExceptionPageLinker() {
		return null;
	}

	/**
	 * gets the locale string
	 * 
	 * @return
	 * @see m2soft.javard.mrd.OutHouse#getLocaleString()
	 */

	public String getLocaleString() {
		return localeString;
	}

	/**
	 * sets the locale string
	 * 
	 * @param localeString
	 * @see m2soft.javard.mrd.OutHouse#setLocaleString(java.lang.String)
	 */

	public void setLocaleString(String localeString) {
		this.localeString = localeString;
	}

	public long getId() {
		return id;
	}

	/**
	 * sets the doc base
	 * 
	 * @param baseName
	 * @see m2soft.javard.mrd.OutHouse#setDocBase(java.lang.String)
	 */

	public void setDocBase(String baseName) {
		// Ensures a trailing separator so file names can be appended directly. For example,
		// "/data/rpt" becomes "/data/rpt/" on Unix. A null baseName throws NullPointerException.
		if (!baseName.endsWith(String.valueOf(File.separatorChar))) {
			baseName += File.separatorChar;
		}
		this.docBase = baseName;
	}

	/**
	 * sets mrd character set
	 * 
	 * @param charset
	 * @see m2soft.javard.mrd.OutHouse#setMrdCharset(java.lang.String)
	 */

	public void setMrdCharset(String charset) {
		this.mrdCharset = charset;
	}

	/**
	 * gets mrd character set
	 * 
	 * @return
	 * @see m2soft.javard.mrd.OutHouse#getMrdCharset()
	 */

	public String getMrdCharset() {
		// The value is null when the mrd.charset property was unset or null was passed in. It then
		// falls back to the platform file.encoding and caches that value.
		if (this.mrdCharset == null) {
			this.mrdCharset = System.getProperty("file.encoding");
		}
		return this.mrdCharset;
	}

	/**
	 * sets the txt character set
	 * 
	 * @param charset
	 * @see m2soft.javard.mrd.OutHouse#setTxtCharset(java.lang.String)
	 */

	public void setTxtCharset(String charset) {
		this.txtCharset = charset;
	}

	/**
	 * gets the txt character set
	 * 
	 * @return
	 * @see m2soft.javard.mrd.OutHouse#getTxtCharset()
	 */

	public String getTxtCharset() {
		if (this.txtCharset == null) {
			this.txtCharset = System.getProperty("file.encoding");
		}
		return this.txtCharset;
	}

	private void initParam() {

		try {
			// System.getProperty returns null for an absent property, and the getters handle that
			// case. A SecurityException is logged and the fields keep their previous values.
			mrdCharset = System.getProperty("mrd.charset");

			txtCharset = System.getProperty("txt.charset");

		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
	}

	public RdCtrl getRdControl() {
		return rdControl;
	}

	/**
	 * gets the frame for dialog
	 * 
	 * @return
	 * @see m2soft.javard.mrd.OutHouse#getFrameForDialog()
	 */

	public Frame getFrameForDialog() {
		return null;
	}

	/**
	 * gets the doc base
	 * 
	 * @return
	 * @see m2soft.javard.mrd.OutHouse#getDocBase()
	 */

	public String getDocBase() {
		return this.docBase;
	}

	/**
	 * @return
	 * @see m2soft.javard.mrd.OutHouse#isApplet()
	 */
	public boolean isApplet() {
		// Always true, so code paths gated on applet mode are taken on the server too.
		return true;
	}

	/**
	 * @return
	 * @see m2soft.javard.mrd.OutHouse#isServerSide()
	 */
	public boolean isServerSide() {
		return true;
	}

	/**
	 * gets the cookies string
	 * 
	 * @return
	 * @see m2soft.javard.mrd.OutHouse#getCookiesString()
	 */
	public String getCookiesString() {
		return null;
	}

	/**
	 * get all cookies
	 * 
	 * @return
	 * @throws Exception
	 * @see m2soft.javard.mrd.OutHouse#getCookies()
	 */
	public Cookie[] getCookies() throws Exception {
		return null;
	}

	/**
	 * get cookie by cookie name
	 * 
	 * @param cookieName
	 *            cookie's name
	 * @return
	 * @throws Exception
	 * @see m2soft.javard.mrd.OutHouse#getCookie(java.lang.String)
	 */
	public String getCookie(String cookieName) throws Exception {
		return null;
	}

	/**
	 * if current out-house has cookies
	 * 
	 * @return
	 * @throws Exception
	 * @see m2soft.javard.mrd.OutHouse#hasCookies()
	 */
	public boolean hasCookies() throws Exception {
		return false;
	}

	public void setRDListener(RDListener rdListener) {
		rdControl.setRDListener(rdListener);
	}

	public RDListener getRDListener() {
		return rdControl.getRDListener();
	}

	public RdMenuBar getRdMenuBar() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public Frame getRDFrameForDialog() {
		return null;
	}

	@Override
	public boolean isTtsEnable() {
		return false;
	}

	@QI_GUID
	public void setGUID(String _guid) {
		rdControl.setGUID(_guid);
	}

	/**
	 * Opens an mrd file from the command line.
	 */
	public static void main(String args[]) throws Exception {

		// No arguments prints usage and exits with status 0.
		if (args.length < 1) {
			System.err.println("Usage: java -cp \"*\" m2soft.javard.gui.ServerSideRD [mrd_path] [mrd_param]");
			System.err.println("Example: java -cp \"*\" m2soft.javard.gui.ServerSideRD sample.mrd /rfn [sample.txt]");
			System.exit(0);
		}

		if (args[0].equals("--help") || args[0].equals("-h")) {
			System.out.println("M2Soft JavaViewer");
			System.out.println("usage: java -cp \"*\" m2soft.javard.gui.ServerSideRD [mrd_path] [mrd_param]");
			System.out.println("       [mrd_param] auto included \"/rwait /rmessageboxshow [0]\"");
			System.out.println("Example: java -cp \"*\" m2soft.javard.gui.ServerSideRD sample.mrd /rfn [sample.txt]");
			System.exit(0);
		}

		ServerSideRD rd = new ServerSideRD(); // Instance ServerSideRD

		String mrd_path = null;
		if (args.length != 0) {
			mrd_path = args[0];
		}

		String mrd_param = "";
		// Joins the remaining arguments, each prefixed by a space. For example, "a.mrd /rfn
		// [x.txt]" gives " /rfn [x.txt]".
		for (int i = 1; i < args.length; i++) {
			mrd_param += " " + args[i];
		}

		rd.getRdControl().ApplyLicense("0.0.0.0");

		// The defaults are added whenever they are missing, also for a bare path. The
		// result reads "/rwait /rmessageboxshow [0]  /rfn [x.txt]".
		if (mrd_path != null) {
			if (mrd_param.indexOf("/rmessageboxshow [0]") == -1) {
				mrd_param = "/rmessageboxshow [0] " + mrd_param;
			}

			if (mrd_param.indexOf("/rwait") == -1) {
				mrd_param = "/rwait " + mrd_param;

			}
		}

		rd.getRdControl().FileOpen(mrd_path, mrd_param);

	}
}
