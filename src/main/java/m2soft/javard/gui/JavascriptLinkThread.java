/*
 * Runs applet.FileOpenRealByJavascriptLinker on its own thread, with the MRD path and parameters
 * stored beforehand.
 */
package m2soft.javard.gui;

/**
 * 자바스크립트에서 RD어플릿으로 링크 연결할때 RD파일 열기를 별도 스레드에서 실행
 *
 */
class JavascriptLinkThread extends Thread {

	public static final boolean debug = false;
	private RDApplet applet = null;

	private String mrdPath;
	private String params;

	JavascriptLinkThread(RDApplet applet) {
		this.applet = applet;
	}

	void setMrdPath(String mrdPath) {
		this.mrdPath = mrdPath;
	}

	void setParams(String params) {
		this.params = params;
	}

	/**
	 * Stores both values before starting so that run sees them. A Thread starts only once, so each
	 * instance opens one file, and a second call throws IllegalThreadStateException.
	 */
	void FileOpen(String mrd, String params) {
		this.mrdPath = mrd;
		this.params = params;
		this.start();
	}

	@Override
	public void run() {
		applet.FileOpenRealByJavascriptLinker(mrdPath, params);
	}

}
