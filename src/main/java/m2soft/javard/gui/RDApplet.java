/*
 * Hosts the report viewer as a Swing applet and offers a large set of methods for page script to
 * call. init reads the applet parameters into fields, then blocks on EventQueue.invokeAndWait so
 * that run builds the RdBox, the menu bar and the panel on the event dispatch thread. run then
 * copies settings into Global and either downloads the mrd parameter into a temporary file and
 * opens it with the params parameter, or creates a fresh RdCtrl. Most public methods then reach
 * the shared ctrl field, either directly or by packing their arguments into an Object array and
 * handing it, with a method name, to a WebMethodCall, casting getResult when a value is returned.
 * Cookie helpers read the page's document.cookie through JSWindow, and the View*Finished setters
 * store flags that the matching View* methods check before calling back into JavaScript.
 */
package m2soft.javard.gui;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.mrd.Cookie;
import m2soft.javard.mrd.Event_Ctrl;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.OutHouse;
import m2soft.javard.util.CxLogger;
import m2soft.javard.web.thread.WebMethodCall;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * Implements OutHouse, the type that run registers with rdBox.setOutHouse, and Runnable, so that
 * init can hand the UI setup to the event dispatch thread through invokeAndWait.
 */
@SuppressWarnings("serial")
public class RDApplet extends JApplet implements OutHouse, Runnable {
	public static final boolean debug = false;
    /**
     * The controller that most scripting methods use. In the code here it is assigned only in run
     * when no mrd parameter is given, or through setControl. Methods that call it directly need it
     * to be set before they are used.
     */
    RdCtrl ctrl = null;
    /**
     * Raw bytes of the latest download by loadMrdBytesFromUrl. Each successful read replaces them,
     * and a download that fails before the body is fully read leaves the previous value.
     */
    byte[] mrdBytes = null;
    /**
     * Static counter shared by every applet instance in the JVM. It only names fallback temp files
     * in getTempFileFullPath and is changed under the RDApplet.class lock, so two callers never
     * get the same number.
     */
    private static int TempSerial = 0;
    private Cookie[] cookies = null;//이게 왜 있는지 모르겠다. 쿠키를 저장하지 않는데.
    /**
     * Taken from rdBox right after initComponents in run. It receives keyboard focus and the
     * Event_Ctrl at the end of run.
     */
    protected RDPanel rdPanel = null;
    /**
     * Charset from the mrd.charset parameter. It may stay null, and setMrdCharset can replace it
     * later.
     */
    private String mrdCharset = null;
    /**
     * Charset from txt.charset. When it is null, getTxtCharset fills it from the file.encoding
     * system property and keeps that value from then on.
     */
    private String txtCharset = null;
    /**
     * Copied into Global.jarPath by run only when it is non-null and non-empty, so an empty
     * jar_path parameter keeps whatever Global already holds.
     */
    private String jarPath = null;
    /**
     * Raw ho_cookie parameter. run stores it into Global.httpOnlyCookie whenever it is present,
     * including when it is the empty string.
     */
    public String httpOnlyCookie = null;
    /**
     * System temp directory with a trailing separator, so getTempFileFullPath can append a plain
     * file name to it.
     */
    private String tmpdir = System.getProperty("java.io.tmpdir") + File.separatorChar;
    /**
     * Completion flags set from script by the View*Finished methods. The matching View* method
     * calls its JavaScript callback only when its flag equals 1. All start at 0, so no callback
     * happens until script sets one.
     */
    private int viewPdfFinished = 0;
    private int viewExcelFinished = 0;
    private int viewWordFinished = 0;
    private int viewHwpFinished = 0;
    private int viewPptFinished = 0;
    /**
     * Set from rd.appletdebug. When it is true, run turns on Global.bDisplayQuery.
     */
    public boolean bDebugApplet = false;
    /**
     * Set from rd.firefox. When it is true, run does not start the ScriptCallThread.
     */
    public boolean bBrowerFireFox = false;
    private boolean ttsEnable = false;
    /**
     * Locale from the locale parameter, or the MenuStringsFactory default locale as text when the
     * parameter is absent. An empty parameter is kept as the empty string.
     */
    private String localeString = null;
    public File initlogFile = null;

    /**
     * Both are built by initComponents on the event thread inside run, and stay null until run has
     * reached that point.
     */
    protected RdBox rdBox;
    protected RdMenuBar rdMenuBar1;
    public boolean isTtsEnable() {
        return ttsEnable;
    }

    /**
     * @return the rdMenuBar1
     */
    public RdMenuBar getRdMenuBar() {
        return rdMenuBar1;
    }
    /**
     * @return the localeString
     */
    public String getLocaleString() {
        return localeString;
    }
    /**
     * @param localeString the localeString to set
     */
    public void setLocaleString(String localeString) {
        this.localeString = localeString;
    }

    /**
     * Sets the applet up in two phases. First it reads parameters, catching any Throwable so that
     * a bad parameter still lets the UI be built. Then it builds the UI on the event dispatch
     * thread.
     */
    @Override
    public void init() {
        try {
            String mrd = getParameter("mrd");
            // Unlike the test in run, the literal text null also counts as a missing mrd here.
            // WebMethodCall.initMethodJobThread is called only in this case, before any UI exists.
            if (mrd == null || mrd.trim().equals("null") || mrd.trim().equals("")) {
                WebMethodCall.initMethodJobThread();//mrd 파라미터가 없으면 그냥 오픈되게..
            }
            mrdCharset = getParameter("mrd.charset");
            txtCharset = getParameter("txt.charset");
            jarPath = getParameter("jar_path");
            httpOnlyCookie = getParameter("ho_cookie");
            // Each flag accepts true in any letter case. Any other value, or a missing parameter,
            // leaves the flag false.
            if (getParameter("rd.appletdebug") != null && getParameter("rd.appletdebug").toLowerCase().equals("true")) {
            	bDebugApplet = true;
            }
            if (getParameter("rd.firefox") != null && getParameter("rd.firefox").toLowerCase().equals("true")) {
            	bBrowerFireFox = true;
            }
            if (getParameter("rd.tts") != null && getParameter("rd.tts").toLowerCase().equals("true")) {
            	ttsEnable = true;
            }

            localeString = getParameter("locale");
            if(localeString == null){
				localeString = MenuStringsFactory.getDefaultLocale().toString();
			}
        } catch (Throwable e) {
            // Reported through CxLogger rather than rethrown, so init goes on to build the UI with
            // whatever fields were already set.
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        }
        try {
            // invokeAndWait blocks init until run has finished on the event dispatch thread. The
            // Swing components are therefore created on that thread and exist before any scripting
            // method is called. Exceptions thrown inside run arrive wrapped in
            // InvocationTargetException.
            EventQueue.invokeAndWait(this);//100% 동기적 호출.
        } catch (InterruptedException ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        } catch (InvocationTargetException ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }

    /**
     * Builds and wires the viewer. The components must exist before rdPanel and the menu bar are
     * taken from them, and Global settings are copied before any report is opened. Focus and the
     * event controller are set last.
     */
    public void run() {
        initComponents();
        rdPanel = rdBox.getRDPanel();
        rdBox.setMenuBar(this.rdMenuBar1);
        // Global is static state, so these assignments affect every reader of Global in the JVM,
        // not only this applet.
        Global.OCX_VIEWER = true;
        if (jarPath != null && jarPath.length() > 0) {
            Global.jarPath = jarPath;
        }
        if (httpOnlyCookie != null) {
            Global.httpOnlyCookie.set(httpOnlyCookie);
        }
        if (bDebugApplet == true) {
            // Only ever set to true here. A false rd.appletdebug leaves Global.bDisplayQuery as it
            // was.
            Global.bDisplayQuery = true;
        }

        // Registers this applet as rdBox's OutHouse before any file is opened through rdBox.
        rdBox.setOutHouse(this);
        File mrdFile = null;
        String mrd = this.getParameter("mrd");
        // The parameter is read again here, and only a value that is blank after trimming skips
        // the download.
        if (mrd != null && !mrd.trim().equals("")) {
            // Returns null when the download fails. In that case nothing is opened and no
            // controller is created in this method either.
            mrdFile = loadMrdBytesFromUrl(mrd);
        } else {
            // The only branch in this method that creates a controller. It is published through
            // the synchronized setControl.
            ctrl = new RdCtrl(this);
            ctrl.SetMsgTitle("ReportDesigner");
            setControl(ctrl);
        }
        if (mrdFile != null) {
            // params may be null when the parameter is missing. It is passed on as is unless the
            // decoding below applies.
            String params = this.getParameter("params");

            String paramsEncoding = this.getParameter("params.encoding");
            if (paramsEncoding != null && !paramsEncoding.equals("")) {
                // Compared in upper case, so urlencoding.ms949 also matches. For example
                // a%3D1%26b%3D2 becomes a=1&b=2, with percent-escaped bytes read as MS949. Any
                // other params.encoding value leaves params unchanged.
                String pe = paramsEncoding.toUpperCase();
                if (pe.equals("URLENCODING.MS949")) {
                    try {
                        params = URLDecoder.decode(params, "MS949");
                    } catch (UnsupportedEncodingException ex) {
                        CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
                    }
                }
            }

            try {
                // Failures opening the report are shown to the user, and run continues so that the
                // panel is still focused and wired.
                openFileByMrdParameter(mrdFile.getAbsoluteFile(), params);
            } catch (Exception e) {
                CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
            }
        }
        this.repaint();
        // The ScriptCallThread receives this applet and is skipped only when rd.firefox was true.
        if (!bBrowerFireFox) {
			ScriptCallThread scThread = new ScriptCallThread(this);
			scThread.start();//시작.
        }

        // Focus is requested only after the report has been opened or the empty controller
        // created.
        rdPanel.setFocusable(true);
        rdPanel.requestFocus();
        // Attaches a new Event_Ctrl bound to this applet to the panel's report controller.
        rdPanel.getReportController().setEventCtrl(new Event_Ctrl(this));
    }

    /**
     * Thin wrapper over rdBox.openFile. Its exceptions go back to run, which shows them.
     */
    private void openFileByMrdParameter(File mrdFile, String params) throws Exception {
        rdBox.openFile(mrdFile, params);
    }

    /**
     *
     * @param mrdUrlPath
     * @return
     */
    public boolean FileOpen(String mrdUrlPath) {
        // Same as the two-argument form, with an empty params string.
        return this.FileOpen(mrdUrlPath, "");
    }

    /**
     * @param mrdPath
     * @param params
     * @return
     */
    public boolean FileOpen(String mrdPath, String params) {
        // Packs the path and params into a two-element array and hands it, with the name FileOpen
        // and the current ctrl, to a WebMethodCall. getResult is then unboxed as a Boolean.
        // mrdPath is forwarded as given and nothing is downloaded here.
        Object[] FileOpenParams = new Object[2];
        FileOpenParams[0] = mrdPath;
        FileOpenParams[1] = params;
        WebMethodCall webMethodCall = new WebMethodCall(ctrl, "FileOpen", FileOpenParams);
        webMethodCall.start();
        return (Boolean) webMethodCall.getResult();
    }

    /**
     * Downloads mrdPath, either an absolute http URL or a path relative to the codebase, to a temp
     * file and then opens that file through rdBox. Returns false if the download fails or opening
     * throws, with errors shown through CxLogger. Returns true otherwise.
     */
    boolean FileOpenRealByJavascriptLinker(String mrdPath, String params) {
        File f = this.loadMrdBytesFromUrl(mrdPath);
        if (f == null) {
            return false;
        }
        try {
            this.FileOpen(f, params);
            return true;
        } catch (Exception ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
            return false;
        }
    }

    /**
     * Creates a new linker bound to this applet on every call.
     */
    public ExceptionPageLinker getExceptionPageLinker() {
        return new ExceptionPageLinker(this);
    }

    /**
     * Always throws. The document base comes from the applet context; see getDocBase.
     */
    public void setDocBase(String docBase) {
        throw new RuntimeException("applet's setDocBase, Do not use.");
    }

    public void setMrdCharset(String charset) {
        mrdCharset = charset;
    }

    public String getMrdCharset() {
        return mrdCharset;
    }

    public String getTxtCharset() {
        if (txtCharset == null) {
            txtCharset = System.getProperty("file.encoding");
        }
        return txtCharset;
    }

    public void setTxtCharset(String charset) {
        txtCharset = charset;
    }

    /**
     * Both accessors lock the applet instance, so a controller set on one thread is visible to
     * another. getRdControl and the delegating methods read the field without that lock.
     */
    public synchronized RdCtrl getControl() {
        return ctrl;
    }
    public synchronized void setControl(RdCtrl ctrl) {
        this.ctrl = ctrl;
    }

    /**
     * Fixed to true for this host; isServerSide below is fixed to false.
     */
    public boolean isApplet() {
        return true;
    }

	@Override
	public boolean isServerSide() {
		return false;
	}

	@Override
	public RdCtrl getRdControl() {
		return this.ctrl;
	}

	@Override
	public Frame getFrameForDialog() {
		// Passing null makes JOptionPane return its shared root frame rather than the applet's
		// window. getRDFrameForDialog below looks up the frame that contains the applet instead.
		return JOptionPane.getFrameForComponent(null);
	}

    /**
     * for Applet use only.
     * @return
     */
    public Frame getRDFrameForDialog() {
        // Walks up from the applet to its enclosing Frame, falling back to JOptionPane's root
        // frame when there is none.
        return JOptionPane.getFrameForComponent(this);
    }
    /**
     * return last index is '/'.
     * /RReport/dist/RRdownload.jsp 이런식으로 오면 /RReport/dist/까지만 리턴한다.
     * ?가 있으면 그 앞에까지만 리턴한다.
     * @return
     */
    public String getDocBase() {
        String docUrl = this.getDocumentBase().toString();
        int index = docUrl.indexOf("?");
        if (index == -1) {
            int i = docUrl.lastIndexOf("/");
            String base = docUrl.substring(0, i + 1);
            return base;
        } else {
            docUrl = docUrl.substring(0, index);

            int i = docUrl.lastIndexOf("/");
            String base = docUrl.substring(0, i + 1);
            return base;
        }
    }

    /**
     * Null until run has built the components.
     */
    public RdBox getRdBox() {
        return rdBox;
    }

    /**
     * Reads document.cookie from the page through JSWindow. Returns the empty string when the
     * window, the document or the cookie value is missing. It also returns the empty string after
     * a JSException, which is shown to the user, because myCookie is still empty at that point.
     */
    public String getCookiesString() {
        String myCookie = "";
        try {
            JSObject myBrowser = JSWindow.getWindow(this);
            if (myBrowser == null) {
                return "";
            }
            JSObject myDocument = (JSObject) myBrowser.getMember("document");
            if (myDocument == null) {
                return "";
            }
            myCookie = (String) myDocument.getMember("cookie");
            if (myCookie != null) {
                return myCookie;
            }
            return "";
        } catch (JSException e) {
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
            return myCookie;
        }
    }

    /**
     *
     * @return
     */
    public boolean hasCookies() throws Exception {
        // Asks the browser on every call. Returns true only for a non-empty cookie string.
        String s = getCookiesString();
        return s != null && !s.equals("");
    }

    /**
     * 브라우저의 cookie 문자열을 key=value 쌍으로 나누어 Cookie[] 로 반환한다. cookie가 없으면 null.
     * @return
     */
    public Cookie[] getCookies() throws Exception {
        // The cookies field is returned when it is set; otherwise the browser string is parsed
        // again on each call.
        if (cookies != null) {
            return cookies;
        }
        String s = getCookiesString();
        // Example: a=1; b = x=y; flag splits on ; into a=1, b = x=y and flag. Each pair splits at
        // its first =, with both sides trimmed, giving (a, 1) and (b, x=y). flag has no = and is
        // dropped. A non-empty string with no = at all gives an empty array, not null.
        if (s != null && !s.equals("")) {
            ArrayList cookieList = new ArrayList();
            StringTokenizer st = new StringTokenizer(s, ";");
            while (st.hasMoreElements()) {
                String pair = st.nextToken();
                int i = pair.indexOf("=");
                if (i == -1) {
                    continue;
                }
                String key = pair.substring(0, i).trim();
                String value = pair.substring(i + 1).trim();
                Cookie c = new Cookie(key, value);
                cookieList.add(c);
            }
            int size = cookieList.size();
            Cookie[] list = new Cookie[size];
            for (int i = 0; i < size; i++) {
                list[i] = (Cookie) cookieList.get(i);
            }
            return list;
        } else {
            // No cookie string at all gives null rather than an empty array, so callers check for
            // both.
            return null;
        }
    }

    /**
     * get cookie value refference with key 'name'
     * @param name key.
     * @return value
     * @throws java.lang.Exception
     */
    public String getCookie(String name) throws Exception {
        // Returns the value of the first cookie whose name matches exactly, case included. Returns
        // null when there are no cookies or no match.
        Cookie[] list = getCookies();
        if (list == null || list.length == 0) {
            return null;
        }
        String value = null;
        for (int i = 0; i < list.length; i++) {
            Cookie c = list[i];
            String s = c.getName();
            if (s.equals(name)) {
                value = c.getValue();
                break;
            }
        }
        return value;
    }

    /**
     * createTempFile makes a new empty file with a unique name such as mrd12345.mrd in tmpdir. If
     * that fails, the fallback only builds a name from the shared counter, such as tmpdir followed
     * by 1.mrd, and does not create the file; the caller's FileOutputStream creates it.
     */
    public String getTempFileFullPath() {
        try {
            return File.createTempFile("mrd", ".mrd", new File(tmpdir)).getAbsolutePath();
        } catch (IOException e) {
            // The increment and the read happen in one locked block, so concurrent callers get
            // distinct numbers.
            synchronized (RDApplet.class) {
                TempSerial++;
                return tmpdir + TempSerial+".mrd";
            }
        }
    }

    /**
     * Shows a fixed information box titled with Global.msgTitle and does nothing else.
     */
    public void ocxMethodTest() {
        CxLogger.getInstance().MessageBoxRD("ocx method ok", Global.msgTitle, JOptionPane.INFORMATION_MESSAGE, null);
    }

    /**
     * Opens an already local file by its absolute path. Exceptions from rdBox reach the caller.
     */
    public void FileOpen(File file, String params) throws Exception {
        rdBox.openFile(file.getAbsoluteFile(), params);
    }

    /**
     * mrd 가 http 로 시작하면 그 URL에서, 아니면 codebase 기준 상대 경로에서 mrd를 받아 임시 파일에 저장한다.
     * @param mrd
     * @return
     */
    private File loadMrdBytesFromUrl(String mrd) {
    	// The temp file is reserved before the network access so it can be deleted on failure. On
    	// success it is returned to the caller.
    	File mrdTmpFile = new File(this.getTempFileFullPath());
        try {
            String codebase = this.getCodeBase().toString();
            if (!codebase.endsWith("/") && !codebase.endsWith(".jar") && !codebase.endsWith(".zip")) {
                codebase = codebase + "/";
            }
            URL url;
            // Any mrd that begins with http in any letter case, https included, is taken as an
            // absolute URL. Everything else is appended to the codebase text without further
            // resolution.
            if (mrd.toLowerCase().startsWith("http")) {
                url = new URL(mrd);
            } else {
                url = new URL(codebase + mrd);
            }
            URLConnection con = url.openConnection();
            // The whole response is buffered in memory in 1024-byte reads before anything is
            // written. A read error therefore leaves the temp file empty, and the file is then
            // deleted.
            InputStream in = new BufferedInputStream(con.getInputStream());
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[1024];
                int count = 0;
                while ((count = in.read(buf)) != -1) {
                    byteStream.write(buf, 0, count);
                }
                byteStream.flush();
                byteStream.close();
            } finally {
                // Closed in finally, so the connection stream is released even when a read fails.
                in.close();
            }
            mrdBytes = byteStream.toByteArray();
            // Overwrites the reserved temp file with the downloaded bytes. The stream is closed in
            // finally.
            FileOutputStream fout = new FileOutputStream(mrdTmpFile);
            try {
                fout.write(mrdBytes);
                fout.flush();
            } finally {
                fout.close();
            }
        } catch (IOException e) {
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
            mrdTmpFile.delete();
            return null;
        }
        return mrdTmpFile;
    }
    /**
     * Called when the applet is started.
     */
    @Override
    public void start() {
    }

    /**
     * Called when the applet is stopped.
     */
    @Override
    public void stop() {
    }

    /**
     * Called when the applet is container window is closed.
     */
    @Override
    public void destroy() {
    	// Removes the controller's temporary files when the container window closes.
    	ctrl.DeleteTmpFiles();
    }
    
    public void deleteDir(File tmpDir) {
    	ctrl.deleteDir(tmpDir);
    }

    /**
     * Initialize the components.
     */
    private void initComponents() {
        // Runs from run on the event thread. The RdBox fills the centre of the content pane, and
        // the RdMenuBar, which is given this applet, becomes the applet's menu bar. run then reads
        // the panel from rdBox and hands the same menu bar to rdBox.
        this.rdBox = new RdBox();
        this.rdMenuBar1 = new RdMenuBar(this);
        this.getContentPane().add(rdBox, BorderLayout.CENTER);
        setJMenuBar(this.rdMenuBar1);
    }

    /**
     * @return the zoomRatio
     */
    public int getZoomRatio() {
        // Getters such as this one read ctrl directly on the caller's thread, while the matching
        // setters go through WebMethodCall.
        return ctrl.getZoomRatio();
    }

    /**
     * @param zoomRatio the zoomRatio to set
     */
    public void setZoomRatio(int zoomRatio) {
    	// The int is boxed into a one-element array and passed with the name setZoomRatio. The
    	// result is not read, so the call returns without a success value.
    	Object[] params = new Object[1];
    	params[0] = zoomRatio;
        WebMethodCall webMethodCall = new WebMethodCall(ctrl, "setZoomRatio", params);
        webMethodCall.start();
    }

    /**
     * @return the currentPageNo
     */
    public long getCurrentPageNo() {
        return ctrl.getCurrentPageNo();
    }

    /**
     * @param currentPageNo the currentPageNo to set
     */
    public void setCurrentPageNo(long currentPageNo) {
    	Object[] params = new Object[1];
    	// Boxed as a Long because the parameter is a long.
    	params[0] = currentPageNo;
        WebMethodCall webMethodCall = new WebMethodCall(ctrl, "setCurrentPageNo", params);
        webMethodCall.start();
    }

    /**
     * @return the autoAdjust
     */
    public int getAutoAdjust() {
        return ctrl.getAutoAdjust();
    }

    /**
     * @param autoAdjust the autoAdjust to set
     */
    public void setAutoAdjust(int autoAdjust) {
    	Object[] params = new Object[1];
    	params[0] = autoAdjust;
        WebMethodCall webMethodCall = new WebMethodCall(ctrl, "setAutoAdjust", params);
        webMethodCall.start();
    }

    @Override
    public Insets getInsets() {
        // Zero insets on every side, so the content fills the whole applet area.
        return new java.awt.Insets(0, 0, 0, 0);
    }

    /**
     * @return the isMrrFilter
     */
    public boolean getMrrFilter() {
    	return true;
    }

    /**
     * @param isMrrFilter the isMrrFilter to set
     */
    public void setMrrFilter(boolean isMrrFilter) {
    }

    /**
     * @return the lastPageNo
     */
    public long getLastPageNo() {
        return ctrl.getLastPageNo();
    }

    /**
     * @param lastPageNo the lastPageNo to set
     */
    public void setLastPageNo(long lastPageNo) {
    }

    /**
     * @return the isReportDone
     */
    public boolean isReportDone() {
        return ctrl.isReportDone();
    }

    /**
     * @param isReportDone the isReportDone to set
     */
    public void setReportDone(boolean isReportDone) {
    	Object[] params = new Object[1];
    	params[0] = isReportDone;
        WebMethodCall webMethodCall = new WebMethodCall(ctrl, "setReportDone", params);
        webMethodCall.start();
    }

    /**
     * @return the signPos
     */
    public long getSignPos() {
        return -1;
    }

    /**
     * @param signPos the signPos to set
     */
    public void setSignPos(long signPos) {
    }

    /**
     * @return the isSero
     */
    public boolean IsSero() {
        return ctrl.IsSero();
    }

    /**
     * @param isSero the isSero to set
     */
    public void setSero(boolean isSero) {
    }

    /**
     * @param show the isShowDlg to set
     */
    public void SetIsShowDlg(int show) {
		Object[] params = new Object[1];
		// SetIsShowDlg goes through WebMethodCall with an int, while setShowDlg below calls ctrl
		// directly with a boolean.
		params[0] = show;
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetIsShowDlg", params);
        webMethodCall.start();
    }

    public void setShowDlg(boolean isShowDlg) {
        ctrl.setShowDlg(isShowDlg);
    }

    /**
     * @return the isNoData
     */
    public boolean IsNoData() {
        return ctrl.IsNoData();
    }

    /**
     * @param isNoData the isNoData to set
     */
    public void setNoData(boolean isNoData) {
    }

    /**
     * @return the isMakeIndexTree
     */
    public boolean isMakeIndexTree() {
    	return false;
    }

    /**
     * @param isMakeIndexTree the isMakeIndexTree to set
     */
    public void setMakeIndexTree(boolean isMakeIndexTree) {
    }

    /**
     * @return the isShowTreeWindow
     */
    public boolean isShowTreeWindow() {
    	return false;
    }

    /**
     * @param isShowTreeWindow the isShowTreeWindow to set
     */
    public void setShowTreeWindow(boolean isShowTreeWindow) {
    }

    /**
     * @return the isShowFirstMrd
     */
    public boolean isShowFirstMrd() {
    	return false;
    }

    /**
     * @param isShowFirstMrd the isShowFirstMrd to set
     */
    public void setShowFirstMrd(boolean isShowFirstMrd) {
    }

    /**
     * @param httpOnlyCookies the httpOnlyCookies to set
     */
    public void setHttpOnlyCookies(String httpOnlyCookies) {
		Object[] params = new Object[1];
		params[0] = httpOnlyCookies;
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "setHttpOnlyCookies", params);
		webMethodCall.start();
    }

    public void PrintDialog() {
		// Methods without parameters pass null instead of an argument array.
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "PrintDialog", null);
		webMethodCall.start();
    }
    public void PrintPage(Graphics2D hDC, long cx, long cy, long ratio, long center, long page) {
    }

	public boolean SaveAsMrrFile(String MrrFileName) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
		// Follows the pattern of the other save methods: the file name goes in a one-element
		// array, and getResult is unboxed as a Boolean to report success.
		Object[] params = new Object[1];
		params[0] = MrrFileName;
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveAsMrrFile", params);
		webMethodCall.start();
		return (Boolean)webMethodCall.getResult();
	}

    public boolean SaveAsXlsxFile(String XlsxFileName) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
			Object[] params = new Object[1];
			params[0] = XlsxFileName;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveAsXlsxFile", params);
			webMethodCall.start();
			return (Boolean)webMethodCall.getResult();
    }

    public boolean SaveAsXlsFile(String XlsFileName) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
			Object[] params = new Object[1];
			params[0] = XlsFileName;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveAsXlsFile", params);
			webMethodCall.start();
			return (Boolean)webMethodCall.getResult();
    }

    public boolean SaveAsDialog() {
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveAsDialog", null);
		webMethodCall.start();
		return (Boolean)webMethodCall.getResult();
    }

    public void FindDialog() {
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "FindDialog", null);
		webMethodCall.start();
    }

    public void CMPrint() {
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "CMPrint", null);
		webMethodCall.start();
    }

    public boolean SetLicenseKey(String Key) {
    	
		Object[] params = new Object[1];
		params[0] = Key;
		
		// The key goes to ctrl through WebMethodCall, and the Boolean result is returned to
		// script.
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetLicenseKey", params);
		webMethodCall.start();
		return (Boolean)webMethodCall.getResult();
    }

    public void CMFilePrinterSetup() {
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "CMFilePrinterSetup", null);
		webMethodCall.start();
    }

    /**
     * @param titlestring
     * 
     */
    public void SetMsgTitle(String titlestring) {
        ctrl.SetMsgTitle(titlestring);
    }

    public long CMKioskPrint() {
        return 0;
    }

    public void ShowToolBar() {
        ctrl.ShowToolBar();
    }

    public void HideToolBar() {
        ctrl.HideToolBar();
    }

    public boolean ViewHtml(int printindex) {
    		Object[] param = new Object[1];
    		// printindex is boxed into the array, and the Boolean result is returned to script.
    		param[0] = printindex;
        WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ViewHtml", param);
        webMethodCall.start();
        return (Boolean)webMethodCall.getResult();
    }
    
    public boolean ViewExcel() {
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ViewExcel", null);
		webMethodCall.start();
		// The finished flag is read right after the call is started. When ViewExcelFinished(1) was
		// called earlier, the page's rdviewexcelfinished function is called with no arguments
		// before the result is returned.
		if (this.viewExcelFinished == 1){
			JSObject window = JSWindow.getWindow(this);
			window.call("rdviewexcelfinished",null);
		}
		return (Boolean)webMethodCall.getResult();
    }
    
    public void ZoomIn() {
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ZoomIn", null);
		webMethodCall.start();
    }
    public void ZoomOut() {
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ZoomOut", null);
		webMethodCall.start();
    }
    public void SetBackgroundColor(int r, int g, int b) {
		// Red, green and blue go into the array in that order. SetPageColor and SetPageLineColor
		// below pack their arguments the same way.
		Object[] bgColor = new Object[3];
		bgColor[0] = r;
		bgColor[1] = g;
		bgColor[2] = b;
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetBackgroundColor", bgColor);
		webMethodCall.start();
    }

    public void SetPageColor(int r, int g, int b) {
		Object[] pgColor = new Object[3];
		pgColor[0] = r;
		pgColor[1] = g;
		pgColor[2] = b;
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetPageColor", pgColor);
		webMethodCall.start();
    }

    public void SetPageLineColor(int r, int g, int b) {
		Object[] pglColor = new Object[3];
		pglColor[0] = r;
		pglColor[1] = g;
		pglColor[2] = b;
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetPageLineColor", pglColor);
		webMethodCall.start();
    }

    public boolean CopyServerData(String HttpFile, String LocalFile, String MsgTitle, String MsgContent) {
        // Reports through CxLogger using the format string from Global.loadString(21136), with the
        // method name inserted, and then returns false.
        CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(21136), "CopyServerData()"), Global.msgTitle, JOptionPane.WARNING_MESSAGE, null);
        return false;
    }

    /**
     * Cxreport's ExcuteFile() method
     * @param FileName 파일 경로
     * @throws java.lang.Exception
     */
    public void ExecuteFile(String FileName) throws Exception {
			Object[] param = new Object[1];
			param[0] = FileName;
			// The file name is forwarded unchanged under ExecuteFile; nothing is checked here.
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ExecuteFile", param);
			webMethodCall.start();
    }

    public boolean SaveAsTxtFile(String TxtFileName) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
			Object[] param = new Object[1];
			param[0] = TxtFileName;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveAsTxtFile", param);
			webMethodCall.start();
			return (Boolean)webMethodCall.getResult();
    }

    public boolean RprFileOpen(String FileName, String Parameter) {
        return false;
    }
    public void NextPage() throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
			// Page navigation methods start a WebMethodCall and return without reading a result.
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "NextPage", null);
			webMethodCall.start();
    }

    public void PrevPage() throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
    		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "PrevPage", null);
			webMethodCall.start();
    }

    public long GetTotalPageNo() throws CloneNotSupportedException, UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        // Read straight from ctrl, unlike the navigation methods above.
        return ctrl.GetTotalPageNo();
    }

    public void ShowStatusBar() {
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ShowStatusBar", null);
		webMethodCall.start();
    }

    public void HideStatusBar() {
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "HideStatusBar", null);
		webMethodCall.start();
    }

    public void ViewShowMode(int flag) {
			Object[] params = new Object[1];
			params[0] = flag;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ViewShowMode", params);
			webMethodCall.start();
    }
    public boolean SetNodataObjFile(String Nodatafile) {
        return true;
    }
    public void ShowTreeMenu() {
    }
    public void ShowChartMenu() {
    }
    public boolean SetPrinttoFile(String FName) {
				// Calls XSetPrinttoFile on ctrl directly and returns its result.
				return ctrl.XSetPrinttoFile(FName);
    }
    /**
     * Cxreport's SetRData method
     * @param dataset
     * @throws java.lang.Exception
     */
    public void SetRData(String dataset) throws Exception {
			Object[] param = new Object[1];
			// The dataset string is passed whole as the only argument.
			param[0] = dataset;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetRData", param);
			webMethodCall.start();
    }

    public void HideTreeMenu() {
    }
    public void HideChartMenu() {
    }

    /* R2 writing methods */
    public boolean CreateLine(long left, long top, long right, long bottom) {
        return false;
    }
    public boolean SetLineAttribute(short linetype, short linethick, long linecolor, short arrowstyle) {
        return false;
    }
    public boolean CreateTextbox(long left, long top, long right, long bottom, String pDataStr) {
        return false;
    }
    public boolean SetFontAttribute(String FontName, short FontSize, String FontColor, long FontEffect) {
        return false;
    }
    public boolean SetAlignAttribute(short UPAlign, short LRAlign) {
        return false;
    }
    public boolean SetTextBoxAttribute(short linetype, short linethick, long linecolor, long planecolor, short planepattern) {
        return false;
    }
    public boolean CreateDiagram(long left, long top, long right, long bottom, short type) {
        return false;
    }
    public boolean SetDiagramAttribute(short linetype, short linethick, long linecolor, long planecolor, short planepattern) {
        return false;
    }
    public boolean LoadImage(long left, long top, long right, long bottom, String FileName, boolean bOrigin) {
        return false;
    }
    public void PageBreak() {
    }
    public boolean AddDataBody(String FieldName, short bflag, short height, boolean AutoPageBreak) {
        return false;
    }
    public void SetStringtoVar(String FieldName, String pVal) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
        // Calls XSetStringtoVar directly on the caller's thread.
        ctrl.XSetStringtoVar(FieldName, pVal);
    }
    public String GetBodyTablePos() {
        return null;
    }
    public String GetFieldPos(String FieldName) {
        return null;
    }
    public boolean CreateTriangle(long px1, long py1, long px2, long py2, long px3, long py3) {
        return false;
    }

    public String GetPageSize() {
        return null;
    }

    public void ZoomDefault() throws Exception {
				WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ZoomDefault", null);
				webMethodCall.start();
    }

    public void ZoomPage() throws CloneNotSupportedException, UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
				WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ZoomPage", null);
				webMethodCall.start();
    }

    public void FirstPage() throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
				WebMethodCall webMethodCall = new WebMethodCall(ctrl, "FirstPage", null);
				webMethodCall.start();
    }

    public void LastPage() throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
				WebMethodCall webMethodCall = new WebMethodCall(ctrl, "LastPage", null);
				webMethodCall.start();
    }

    public void ShowPrintDlg(int flag) {
    }

    public void SetPrint(short pageNum, short pageRange, short startPage, short endPage) {
			// The four shorts are boxed as Short in declaration order: page number, range, start
			// page, end page.
			Object[] param = new Object[4];
			param[0] = pageNum;
			param[1] = pageRange;
			param[2] = startPage;
			param[3] = endPage;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetPrint", param);
			webMethodCall.start();
    }

    public boolean SaveAsMrrmlFile(String MrrmlFileName) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
			Object[] param = new Object[1];
			param[0] = MrrmlFileName;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveAsMrrmlFile", param);
			webMethodCall.start();
			return (Boolean)webMethodCall.getResult();
    }

    public boolean SaveAsXmlFile(String XmlFileName, String tagFileName) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
			Object[] param = new Object[2];
			param[0] = XmlFileName;
			param[1] = tagFileName;
			// The name handed to WebMethodCall is XSaveAsXmlFile, not the public name. The XML
			// file name and the tag file name go in that order.
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "XSaveAsXmlFile", param);
			webMethodCall.start();
			return (Boolean)webMethodCall.getResult();
    }

    public void ChangeSeries(String seriesName, long value1, long value2, long value3) {
    }

    public void SetSaveDialog(String szPath, String szName, int filetype) {
    			// Path, name and the int file type are packed in that order.
    			Object[] param = new Object[3];
    			param[0] = szPath;
    			param[1] = szName;
    			param[2] = filetype;
    			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetSaveDialog", param);
    			webMethodCall.start();
    }

    public void DisableToolbar(int index) {
				Object[] params = new Object[1];
				params[0] = index;
				WebMethodCall webMethodCall = new WebMethodCall(ctrl, "DisableToolbar", params);
				webMethodCall.start();
    }

    public boolean NT_SaveToc(String XmlFileName) {
        return true;
    }

    public long NT_SaveSubPages(String FileName, String outputFileFormat, String exInfo) {
        return 0;
    }

    public boolean SaveAsPdfFile(String PdfFileName) {
    			Object[] param = new Object[1];
	    		param[0] = PdfFileName;
	    		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveAsPdfFile", param);
	    		webMethodCall.start();
	    		return (Boolean)webMethodCall.getResult();
    }

    public void SetPrint2(short pageSize, short pageType, byte pageFit, short pageZoom) {
			// pageFit is boxed as a Byte and the other three as Short, in declaration order.
			Object[] param = new Object[4];
			param[0] = pageSize;
			param[1] = pageType;
			param[2] = pageFit;
			param[3] = pageZoom;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetPrint2", param);
			webMethodCall.start();
    }

    public void SetPrint3(int printOption) {
			Object[] param = new Object[1];
			param[0] = printOption;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetPrint3", param);
			webMethodCall.start();
    }

    public void SetPrint4(int BlackWhite, int Center, int BothPrint) {
			// The three options are packed as Integers in the order BlackWhite, Center, BothPrint.
			Object[] param = new Object[3];
			param[0] = BlackWhite;
			param[1] = Center;
			param[2] = BothPrint;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetPrint4", param);
			webMethodCall.start();
    }

    public boolean SaveAsImagefile(String FileName, int imageType) throws Exception {
			// The file name and image type are forwarded together, and the Boolean result is
			// returned.
			Object[] param = new Object[2];
			param[0] = FileName;
			param[1] = imageType;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveAsImagefile", param);
			webMethodCall.start();
			return (Boolean)webMethodCall.getResult();
    }

    public boolean SaveAsPngFile(String FileName) throws Exception {
			Object[] param = new Object[1];
			param[0] = FileName;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveAsPngFile", param);
			webMethodCall.start();
			return (Boolean)webMethodCall.getResult();
    }

    public boolean NT_SaveText(String XmlFileName) {
        return true;
    }

    public void ShowSaveExcelDlg(boolean bShow) {
			Object[] param = new Object[1];
			param[0] = bShow;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ShowSaveExcelDlg", param);
			webMethodCall.start();
    }

    public void SetParameterEncrypt(boolean bEncrypt) {
			Object[] param = new Object[1];
			param[0] = bEncrypt;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetParameterEncrypt", param);
			webMethodCall.start();
    }
    public boolean ServerPrint(String SrcFileName, String Parameter) {
        return false;
    }

    public void NextDoc() {
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "NextDoc", null);
		webMethodCall.start();
    }

    public void PrevDoc() {
		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "PrevDoc", null);
		webMethodCall.start();
    }

    public void SetKindOfParam(int opt) {
			Object[] param = new Object[1];
			param[0] = opt;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetKindOfParam", param);
			webMethodCall.start();
    }

    public void EnableThreadEngine(int flag) {

			Object[] param = new Object[1];
			param[0] = flag;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "EnableThreadEngine", param);
			webMethodCall.start();
    }

    public void SetMessageboxShow(int nOpt) {
			Object[] param = new Object[1];
			param[0] = nOpt;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetMessageboxShow", param);
			webMethodCall.start();
    }

    public void SetTrace(int nTraceOpt, String szTraceLogFileName) {
    }

    public boolean IsError() {
		// Answers from the shared CxLogger state, not from ctrl.
		return CxLogger.getInstance().isError();
    }

    public String GetLastErrorMsg() {
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "GetLastErrorMsg", null);
			webMethodCall.start();
			// The result is cast to String, unlike the Boolean results of the save methods.
			return (String)webMethodCall.getResult();
    }

    public void SetCacheFlag(int nReportCache, String pCacheFilePath, int nSQLCache, String pCacheSQLPath, int refresh) {
    }

    public void CancelReport() {
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "CancelReport", null);
			webMethodCall.start();
    }

    public void SetPrintInfo(String pPrnDrvName, int nNumCopy, int bOneBook, int showdlglevel) {
    	// Printer settings go straight to XSetPrintInfo on ctrl, in declaration order.
    	ctrl.XSetPrintInfo(pPrnDrvName, nNumCopy, bOneBook, showdlglevel);
    }

    public void CloseBrowser() {
    }

    public void DisplayNoDataMsg(int nodataflag) {
        ctrl.XDisplayNoDataMsg(nodataflag);
    }

    public void HidePopupMenu(int index) {
        ctrl.HidePopupMenu(index);
    }

    public void ShowPopupMenu(int index) {
        ctrl.ShowPopupMenu(index);
    }

    public void SetImage(boolean bOrigin) {
    }

    public void ShowMemoLine(int flag) {
        ctrl.XShowMemoLine(flag);
    }

    public void SetParamValue(String Param, String Value) {
			// Parameter name first, then its value.
			Object[] param = new Object[2];
			param[0] = Param;
			param[1] = Value;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetParamValue", param);
			webMethodCall.start();
    }

    public void SetReportDialogInfo(int bDBConDlgShow, String pDBConMsg, String pDBConTitle, int bStatusDlgShow, String pStatusDlgMsg, String pStatusDlgTitle) {
    			// All six values are packed in declaration order, the ints boxed as Integer.
    			Object[] param = new Object[6];
    			param[0] = bDBConDlgShow;
    			param[1] = pDBConMsg;
    			param[2] = pDBConTitle;
    			param[3] = bStatusDlgShow;
    			param[4] = pStatusDlgMsg;
    			param[5] = pStatusDlgTitle;
    			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetReportDialogInfo", param);
    			webMethodCall.start();
    }

    public void RefreshWindow() throws Exception {
        ctrl.XRefreshWindow();
    }

    public boolean UploadDataFile(String SrcPath, String DestPath) {
    			Object[] param = new Object[2];
    			param[0] = SrcPath;
    			param[1] = DestPath;
    			// Forwarded under the name XUploadDataFile, with source then destination.
    			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "XUploadDataFile", param);
    			webMethodCall.start();
    			return (Boolean)webMethodCall.getResult();
    }

    public boolean ViewExportFile(int filetype) throws Exception {
			Object[] param = new Object[1];
			param[0] = filetype;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ViewExportFile", param);
			webMethodCall.start();
			return (Boolean)webMethodCall.getResult();
    }

    public void SetTifImageScale(int gray) {
			Object[] param = new Object[1];
			param[0] = gray;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetTifImageScale", param);
			webMethodCall.start();
    }

    public void SetHttpAccessType(int bAccess) {
    }

    public void SetFocusToChart(boolean bFocus) {
    }

    public boolean KBPrintDialog() {
        return false;
    }

    public void SetSpoolPage(int spoolpage) {
    }

    public void SetSaveTiffOption(int nWidth, int nHeight, int nXDPI, int nYDPI, boolean fLsb2Msb) {
        // The five TIFF options go directly to ctrl in declaration order.
        ctrl.XSetSaveTiffOption(nWidth, nHeight, nXDPI, nYDPI, fLsb2Msb);
    }

    public void HideScrollBar(int flag) {
			Object[] param = new Object[1];
			param[0] = flag;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "HideScrollBar", param);
			webMethodCall.start();
    }

    public void SendMail(int nFileType) {
    }

    public void SendMailEx(String strAddress, String strSubject, String strNoteText, String strFilename) {
    }

    public void SetAgentUserInfo(String lpUserid, String lpPassword, int nEnctype) {
        // User id, password and encryption type are passed straight to ctrl.
        ctrl.XSetAgentUserInfo(lpUserid, lpPassword, nEnctype);
    }

    public void SetPartSaveDialog(int nOpt, String szPart) {
        ctrl.XSetPartSaveDialog(nOpt, szPart);
    }

    public void SetRemakeReport(int flag) {
        ctrl.XSetRemakeReport(flag);
    }

    public void ViewHwp() throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ViewHwp", null);
			webMethodCall.start(); 
			// Same callback rule as ViewExcel, using viewHwpFinished and rdviewhwpfinished. No
			// result is returned here.
			if (this.viewHwpFinished == 1){
				JSObject window = JSWindow.getWindow(this);
				window.call("rdviewhwpfinished",null);
			}
    }

    public void SetSaveExcelOption(int flag) {
        ctrl.XSetSaveExcelOption(flag);
    }

    public boolean UploadDataFileEx(String SrcFileName, String DstFileName, String szuploadURL) {
				Object[] param = new Object[3];
				param[0] = SrcFileName;
				param[1] = DstFileName;
				param[2] = szuploadURL;
				// Forwarded under the name XUploadDataFileEx, with source, destination and upload
				// URL in that order.
				WebMethodCall webMethodCall = new WebMethodCall(ctrl, "XUploadDataFileEx", param);
				webMethodCall.start();
				return (Boolean)webMethodCall.getResult();
    }

    public String OpenFileDialog(String DlgTitle, boolean bSaveOpen) {
        return "";
    }

    public boolean SaveAsHwpFile(String HwpFileName) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, FileNotFoundException, Exception {
			Object[] param = new Object[1];
			param[0] = HwpFileName;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveAsHwpFile", param);
			webMethodCall.start();
			return (Boolean)webMethodCall.getResult();
    }

    public boolean SaveAsHtmlFile(String HtmlFileName) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, FileNotFoundException, Exception {
			Object[] param = new Object[1];
			param[0] = HtmlFileName;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveAsHtmlFile", param);
			webMethodCall.start();
			return (Boolean)webMethodCall.getResult();
    }

    public boolean SaveAsHtmlFile(String HtmlFileName, String HtmlUrlForImg) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, FileNotFoundException, Exception {
			Object[] param = new Object[2];
			param[0] = HtmlFileName;
			param[1] = HtmlUrlForImg;
			// The two-argument form is forwarded under XSaveAsHtmlFile, while the one-argument
			// form above uses SaveAsHtmlFile.
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "XSaveAsHtmlFile", param);
			webMethodCall.start();
			return (Boolean)webMethodCall.getResult();
    }

    public boolean SaveAsHtml5File(String HtmlFileName, String opt) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, FileNotFoundException, Exception {
			Object[] param = new Object[2];
			param[0] = HtmlFileName;
			param[1] = opt;
			// Forwarded under the name XSaveAsHtml5File, with file name then option string.
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "XSaveAsHtml5File", param);
			webMethodCall.start();
			return (Boolean)webMethodCall.getResult();
    }

    public void SetHtmlPageInfo(long left, long top, long width, long height) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, FileNotFoundException, Exception {
        // The HTML export settings in this group call ctrl's X-prefixed methods directly instead
        // of going through WebMethodCall.
        ctrl.XSetHtmlPageInfo(left, top, width, height);
    }

    public void SetHtmlStyleMode(boolean mode) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, FileNotFoundException, Exception {
        ctrl.XSetHtmlStyleMode(mode);
    }

    public void SetHtmlExportMode(boolean mode) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, FileNotFoundException, Exception {
        ctrl.XSetHtmlExportMode(mode);
    }

    public void SetHtmlCellMergeGaps(short horz, short vert) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, FileNotFoundException, Exception {
        ctrl.XSetHtmlCellMergeGaps(horz, vert);
    }

    public void SetHtmlAlignMode(boolean mode) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, FileNotFoundException, Exception {
        ctrl.XSetHtmlAlignMode(mode);
    }

    public void SetHtmlPageInterval(String interval) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, FileNotFoundException, Exception {
        ctrl.XSetHtmlPageInterval(interval);
    }

    public void ShowIndexTree(int flag) {
    }

    public void SetCodePage(String lpCodePage) {
        ctrl.XSetCodePage(lpCodePage);
    }

    public void SetChartPenAttr(String chartVarName, long penWidth, int penStyle, int penR, int penG, long penB) {
    }

    public void SetHwpFixSize(int flag) {
    }

    public void SetPageScroll(int flag) {
    }

    public void AddDiagonalSeries(String ChartVarName, String bSquare) {
    }

    public void SetSessionInfo(String SessionInfo) {
        ctrl.XSetSessionInfo(SessionInfo);
    }

    public boolean SaveAsEmfFile(String EmfFileName) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
        return false;
    }

    public boolean SaveAsIEmfFile(String EmfFileName) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
        return false;
    }

    public void SetFXServerInfo(String lpServerIP, long nlServerPort, int nOpt) {
    }

    public void SaveAsPostscriptFile(String FileName, String DriverName) throws UnsupportedEncodingException, CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        ctrl.XSaveAsPostscriptFile(FileName, DriverName);
    }

    public String GetComboboxValue(String objname, String delimeter) throws UnsupportedEncodingException, CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        return "";
    }

    public int SetComboboxValue(String objname, String showvalue) throws UnsupportedEncodingException, CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        return 0;
    }

    public String GetTextboxValue(String objname) throws UnsupportedEncodingException, CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        return "";
    }

    public int SetTextboxValue(String objname, String value) throws CloneNotSupportedException, UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        return 1;
    }

    public String GetReportInfo(String infokind) {
        return ctrl.XGetReportInfo(infokind);
    }

    public void RefreshReport() throws Exception {
			// Forwarded under the name XRefreshReport; no result is read.
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "XRefreshReport", null);
			webMethodCall.start();
    }
    
    public long UtilExportQuerySet(String XmlFileName) {
        return 0;
    }

    public void SetDefaultPenAttr(int penstyle, int penwidth, int r, int g, int b) {
    }

    public void SetDefaultPlaneAttr(int planehatch, int planestyle, int r, int g, int b) {
    }

    public void ViewPDF() throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception{
    			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ViewPDF", null);
    			webMethodCall.start();
    			// After ViewPDF is started, rdviewpdffinished is called on the page only when
    			// ViewPDFFinished(1) was set.
    			if(this.viewPdfFinished == 1){
		        	JSObject window = JSWindow.getWindow(this);
			    	window.call("rdviewpdffinished",null);
    			}
    }

    public void SetControlRect(long left, long top, long width, long height) {
    }

    public boolean SaveAsPptFile(String PPTFileName) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {

    			Object[] param = new Object[1];
    			param[0] = PPTFileName;
    			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveAsPptFile", param);
    			webMethodCall.start();
    			return (Boolean)webMethodCall.getResult();

    }

    public void ViewPpt() throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
    			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ViewPpt", null);
    			webMethodCall.start(); 
    			// Same rule for presentations: rdviewpptfinished is called only when
    			// viewPptFinished equals 1.
    			if (this.viewPptFinished == 1){
    				JSObject window = JSWindow.getWindow(this);
    				window.call("rdviewpptfinished",null);
    			}
    }

    public void SetNoPrintNoData(int flag) {
    }

    public void SetTifCompressType(int flag) {
        ctrl.XSetTifCompressType(flag);
    }

    public void SetR2Data(String pR2Data) {
    }

    public boolean SavePage(String pFileName, short nFileType, short nOpt, String pPageRange) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
			// File name, type, option and page range are packed in order and sent under XSavePage,
			// and the Boolean result is returned.
			Object[] savePageParams = new Object[4];
			savePageParams[0] = pFileName;
			savePageParams[1] = nFileType;
			savePageParams[2] = nOpt;
			savePageParams[3] = pPageRange;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "XSavePage", savePageParams);
			webMethodCall.start();
			return (Boolean)webMethodCall.getResult();
    }

    public void ShowScrollBar(int flag) {
    	ctrl.XShowScrollBar(flag);
    }

    public void SetSaveDialogEx(String szPath, String szName, String szExtList, String szDefaultExt) {
			ctrl.XSetSaveDialogEx(szPath, szName, szExtList, szDefaultExt);
    }

    public void SetNoDataDialogInfo(short bDlgShow, String szDlgMessage, String szDlgTitle) {
        ctrl.XSetNoDataDialogInfo(bDlgShow, szDlgMessage, szDlgTitle);
    }

    
    public boolean SaveAsFaxFormat(String FileName, short nFormat, short nFlag, short nBpp, short nReserved1, long nReserved2) throws IOException, AWTException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, UnsupportedEncodingException, Exception{
			// All six arguments are forwarded in declaration order, the shorts boxed as Short and
			// the last as a Long.
			Object[] params = new Object[6];
			params[0] = FileName;
			params[1] = nFormat;
			params[2] = nFlag;
			params[3] = nBpp;
			params[4] = nReserved1;
			params[5] = nReserved2;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveAsFaxFormat", params);
			webMethodCall.start();
			return (Boolean)webMethodCall.getResult();
    }
    
    public void SetAppendReport(int flag) {
			Object[] params = new Object[1];
			params[0] = flag;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetAppendReport", params);
			webMethodCall.start();
    }

    public boolean SaveAsWordFile(String WordFileName) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
    		Object[] param = new Object[1];
    		param[0] = WordFileName;
    		WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveAsWordFile", param);
    		webMethodCall.start();
    		return (Boolean)webMethodCall.getResult();
    }

    public boolean ViewWord() {
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ViewWord", null);
			webMethodCall.start();
			// Same callback rule, using viewWordFinished and rdviewwordfinished. The Boolean
			// result is returned afterwards.
			if (this.viewWordFinished == 1){
				JSObject window = JSWindow.getWindow(this);
				window.call("rdviewwordfinished",null);
			}
			return (Boolean)webMethodCall.getResult();
    }

    public boolean CertFileOpen(String FileName, String Parameter, String AgentURL) {
        return false;
    }

    public void EnableVerifyParam() {
    }

    public boolean MAFileOpen(String FileName, String Parameter, String AgentURL) {
        return false;
    }

    public boolean MAVerifierOpen(String FileName) {
        return false;
    }

    public boolean MAFileOpen2(String FileName, String Parameter, String AgentURL) {
        return false;
    }

    public void SetCacheOption(short option) {
    }

    public void ApplyLicense(String szRDServerUrl) {
			// The server URL is forwarded as the only argument; no result is read.
			Object[] param = new Object[1];
			param[0] = szRDServerUrl;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "ApplyLicense", param);
			webMethodCall.start();
    }

    public String GetTextboxValuebyYPos(long MinTop, long MaxTop, long MinBottom, long MaxBottom, long MinHeight, long MaxHeight) throws UnsupportedEncodingException, CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        return "";
    }

    public void SetHwpSpaceOpt(short opt) {
    }

    public void UseMemoryFile(short flag) {
        ctrl.XUseMemoryFile(flag);
    }

    public void EnablePrintTestMessage(boolean bEnable) {
    }

    public void StartReporting() {
    }

    public void AddColInfo(short columnIndex, String columnName) {
    }

    public void SetMasterData(String name, String data) {
    }

    public void SetSubData(String name, String data) {
    }

    public void EndOneRecord() {
    }

    public void EndSubData() {
    }

    public void SetDelimiter(String delimiter) {
        ctrl.XSetDelimiter(delimiter);
    }

    public void SetSaveTextOption(short flag) {
        ctrl.XSetSaveTextOption(flag);
    }

    public void EnableToolbar(short index) {
        ctrl.XEnableToolbar(index);
    }

    public void CopyChartToClipboard(String Variable, short cType) {
    }

    public String GetKnownFolderPath() {
        return null;
    }

    public void SetHwpLocChar(short opt) {
    }

    public void UseEzJComDll(short flag) {
    }

    public void SetHwpCharPage(String lpPage) {
        ctrl.XSetHwpCharPage(lpPage);
    }

    public boolean UseMADRM() {
        return true;
    }

    public void SetPrnPageList(String s) {
    }

    public void DisableURLEncoding() {
    }

    public boolean SaveMapAsImage(String FileName) {
				Object[] param = new Object[1];
				param[0] = FileName;
				WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SaveMapAsImage", param);
				webMethodCall.start();
				return (Boolean)webMethodCall.getResult();
    }

    public boolean CheckRDStatus() {
        // Returns ctrl's XCheckRDStatus result directly.
        return ctrl.XCheckRDStatus();
    }

    public boolean LoadFormFile(String FileName, String Parameter) {
				// The form file and parameter string are forwarded together, and the Boolean
				// result is returned.
				Object[] param = new Object[2];
				param[0] = FileName;
				param[1] = Parameter;
				WebMethodCall webMethodCall = new WebMethodCall(ctrl, "LoadFormFile", param);
				webMethodCall.start();
				return (Boolean)webMethodCall.getResult();
    }

    public boolean SetCellInfo(int index, String lpTitle, String lpVariable, String lpSummarize, String lpCommand, String lpAttribute, long option, String lpRefField) {
				// Eight arguments are packed in declaration order, with option boxed as a Long.
				Object[] param = new Object[8];
				param[0] = index;
				param[1] = lpTitle;
				param[2] = lpVariable;
				param[3] = lpSummarize;
				param[4] = lpCommand;
				param[5] = lpAttribute;
				param[6] = option;
				param[7] = lpRefField;
				WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetCellInfo", param);
				webMethodCall.start();
				return (Boolean)webMethodCall.getResult();
    }

    public boolean AppendTableColumn(String lpObjName, long nWidth, int option) {
    			// Object name, width boxed as a Long, and option, in that order.
    			Object[] param = new Object[3];
    			param[0] = lpObjName;
    			param[1] = nWidth;
    			param[2] = option;
    			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "AppendTableColumn", param);
    			webMethodCall.start();
    			return (Boolean)webMethodCall.getResult();
    }

    public boolean CertFileOpen2(String FileName, String Parameter, String AgentURL, String VersionDataURL) {
        return true;
    }

    public void SetXmlReportOpt(int opt) {
			Object[] param = new Object[1];
			param[0] = opt;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetXmlReportOpt", param);
			webMethodCall.start();
    }

    public short M2SendMailEx(String lpFrom, String lpSubject, String lpBody, String lpTo, String lpToCc, String lpToBcc, String lpAttachFileName) {
        return 0;
    }

    public short M2SetSMTP(String lpSmtpUrl, String lpUserName, String lpPassword) {
        return 1;
    }

    public void LoadEncModule(short encType, String path) {
    }

    public void SetCheckFileExtOpt(int option) {
			Object[] param = new Object[1];
			param[0] = option;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetCheckFileExtOpt", param);
			webMethodCall.start();
    }

    public String GetLocalInfo(String lpKeyName, String lpKeyData) {
        // Key name and key data go straight to XGetLocalInfo, and its string is returned.
        return ctrl.XGetLocalInfo(lpKeyName, lpKeyData);
    }

    public String GetOSName() {
        CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(21136), "GetOSName()"), Global.msgTitle, 4, null);
        return null;
    }

    public boolean MASetXslData(String XslData, String Base64Data) {
        return true;
    }

    public String GetIPAddress() {
        CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(21136), "GetIPAddress()"), Global.msgTitle, 4, null);
        return null;
    }

    public boolean SetTextboxImage(String objname, String value) {
        return true;
    }

    public boolean MAFileOpen3(String FileName, String Parameter, String AgentURL) {
        return true;
    }

    public void SetPrintPage(short nOpt, String szPart) {
        ctrl.XSetPrintPage(nOpt, szPart);
    }

    public boolean UseSCDRM(String lpOption) {
        return true;
    }

    public boolean CertPrintDialog(short flag, String szTitle, String szMsg1, String szMsg2, String szEtc) {
        return true;
    }

    public void SetRDataMap(String moname, long mosize) throws Exception {
    }

    public void SetHlinkAutoRf(short opt) {
        ctrl.XSetHlinkAutoRf(opt);
    }

    public void SetPdfPassword(String lpOwnerPassword, String lpUserPassword) {
    			// Owner password first, then user password.
    			Object[] param = new Object[2];
    			param[0] = lpOwnerPassword;
    			param[1] = lpUserPassword;
    			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetPdfPassword", param);
    			webMethodCall.start();
    }

    public short EncodedDataOpen(short nDataType, String lpData, String pOption) {
        return 0;
    }

    public boolean SaveAsPdfFileUd(String lpPath, String lpLeadStr, String lpKeyFieldName) throws Exception {
    			Object[] param = new Object[3];
    			param[0] = lpPath;
    			param[1] = lpLeadStr;
    			param[2] = lpKeyFieldName;
    			// Forwarded under the name XSaveAsPdfFileUd, with path, lead string and key field
    			// name in order.
    			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "XSaveAsPdfFileUd", param);
    			webMethodCall.start();
    			return (Boolean)webMethodCall.getResult();
    }

    public boolean SaveAsRtfFile(String RtfFileName) throws UnsupportedEncodingException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
        // Calls ctrl directly, so any exception it throws reaches the caller.
        return ctrl.SaveAsRtfFile(RtfFileName);
    }

    public short EncodedDataOpen2(short nDataType, long lpData, long nDataLen, String pOption) {
        return 0;
    }

    public boolean SaveAsOdfFile(String OfdFileName, String OdfFileType) throws UnsupportedEncodingException, FileNotFoundException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
        return ctrl.XSaveAsOdfFile(OfdFileName, OdfFileType);
    }

    public void AboutBox() {
        ctrl.XAboutBox();
    }

    public void SetSSR(String serverAddr, String exportType) {
			// Server address first, then export type.
			Object[] SSRParams = new Object[2];
			SSRParams[0] = serverAddr;
			SSRParams[1] = exportType;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetSSR", SSRParams);
			webMethodCall.start();
    }
    public void SetSSRTimeout(String timeout) {
			Object[] Timeout = new Object[1];
    			// The timeout stays a string; it is not converted here.
    			Timeout[0] = timeout;
    			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetSSRTimeout", Timeout);
    			webMethodCall.start();
    }
    public void SetCompressType(String type) {
			Object[] SetCompressTypeParams = new Object[1];
			SetCompressTypeParams[0] = type;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetCompressType", SetCompressTypeParams);
			webMethodCall.start();
    }

    public short SetFileConInfo(String lpDelimiter, String lpNewLine, String lpEndOfRecord, String pOption) {
        // Returns ctrl's short result unchanged.
        return ctrl.SetFileConInfo(lpDelimiter, lpNewLine, lpEndOfRecord, pOption);
    }

    public void SetPostData(String pPostData, String pPostCharset) {
			// Post data first, then its charset.
			Object[] param = new Object[2];
			param[0] = pPostData;
			param[1] = pPostCharset;
			WebMethodCall webMethodCall = new WebMethodCall(ctrl, "SetPostData", param);
			webMethodCall.start();
    }

    public void SetApplyLicenseOpt(int opCode, String opt) {
        ctrl.SetApplyLicenseOpt(opCode, opt);
    }
    
    public void ViewPDFFinished(int value) {
    	// Stored for ViewPDF. Only the value 1 triggers the callback, and the flag is not reset
    	// after use, so later calls keep calling back until script sets another value.
    	this.viewPdfFinished = value;
    }
    
    public void ViewPptFinished(int value) {
    	// Read by ViewPpt after it starts its call.
    	this.viewPptFinished = value;
    }
    
    public void ViewWordFinished(int value) {
    	// Read by ViewWord after it starts its call.
    	this.viewWordFinished = value;
    }
    
    public void ViewHwpFinished(int value) {
    	// Read by ViewHwp after it starts its call.
    	this.viewHwpFinished = value;
    }
    
    public void ViewExcelFinished(int value) {
    	// Read by ViewExcel after it starts its call.
    	this.viewExcelFinished = value;
    }
}
