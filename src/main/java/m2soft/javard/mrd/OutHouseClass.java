/*
 * Wraps another OutHouse and forwards most calls to it. Doc base and the two charsets can be
 * overridden locally, and each falls back to the wrapped value while unset. Server-side is always
 * reported false, and the locale is kept only here.
 */
package m2soft.javard.mrd;

import java.awt.Frame;

import m2soft.javard.gui.ExceptionPageLinker;
import m2soft.javard.gui.RdCtrl;
import m2soft.javard.gui.RdMenuBar;

public class OutHouseClass implements OutHouse {
	/**
	 * Forwarding methods call it directly, so a null wrapped object fails on the first forwarded
	 * call.
	 */
	private OutHouse originalOutHouse = null;
	
	private String docBase = null;
	private String mrdCharset=null;
	private String txtCharset=null;
	private String localeString;
	
	public OutHouseClass(OutHouse originalOutHouse) {
		this.originalOutHouse = originalOutHouse;
	}

	@Override
	public String getLocaleString() {
		return localeString;
	}

	@Override
	public void setLocaleString(String localeString) {
		this.localeString = localeString;
	}

	@Override
	public boolean isApplet() {
		return originalOutHouse.isApplet();
	}

	@Override
	public boolean isServerSide() {
		return false;
	}

	@Override
	public String getCookiesString() {
		return originalOutHouse.getCookiesString();
	}

	@Override
	public Cookie[] getCookies() throws Exception {
		return originalOutHouse.getCookies();
	}

	@Override
	public String getCookie(String name) throws Exception {
		return originalOutHouse.getCookie(name);
	}

	@Override
	public boolean hasCookies() throws Exception {
		return originalOutHouse.hasCookies();
	}

	@Override
	public RdCtrl getRdControl() {
		return originalOutHouse.getRdControl();
	}

	@Override
	public Frame getFrameForDialog() {
		return originalOutHouse.getFrameForDialog();
	}

	@Override
	public Frame getRDFrameForDialog() {
		return originalOutHouse.getRDFrameForDialog();
	}

	@Override
	public ExceptionPageLinker getExceptionPageLinker() {
		return originalOutHouse.getExceptionPageLinker();
	}

	@Override
	public String getDocBase() {
		// Setting docBase back to null restores the fallback to the wrapped value.
		if(docBase == null) return originalOutHouse.getDocBase();
		return docBase;
	}

	@Override
	public void setDocBase(String docBase) {
		this.docBase = docBase;
	}

	@Override
	public String getMrdCharset() {
		// A value set here is what MrdToken.getString uses to decode tokens from a non-Unicode
		// stream.
		if(mrdCharset==null) return originalOutHouse.getMrdCharset();
		return mrdCharset;
	}

	@Override
	public String getTxtCharset() {
		// Falls back to the wrapped value in the same way as the MRD charset.
		if(txtCharset==null) return originalOutHouse.getTxtCharset();
		return txtCharset;
	}

	@Override
	public void setMrdCharset(String charset) {
		this.mrdCharset = charset;
	}

	@Override
	public void setTxtCharset(String charset) {
		this.txtCharset = charset;
	}

	@Override
	public RdMenuBar getRdMenuBar() {
		return originalOutHouse.getRdMenuBar();
	}

	@Override
	public boolean isTtsEnable() {
		return originalOutHouse.isTtsEnable();
	}
	
}
