package m2soft.javard.mrd;

import java.awt.Frame;

import m2soft.javard.gui.ExceptionPageLinker;
import m2soft.javard.gui.RdCtrl;
import m2soft.javard.gui.RdMenuBar;

/**
 * Host environment the report engine asks for cookies, charsets, document base, dialogs and GUI
 * controls.
 */
public interface OutHouse {

	/**
	 * isApplet
	 * 
	 * @return Is applet
	 **/
	public boolean isApplet();

	/**
	 * isServerSide
	 * 
	 * @return Is serverSide
	 **/
	public boolean isServerSide();
	
	/**
	 * isTtsEnable
	 * 
	 * @return Is Tts Enable
	 **/
	public boolean isTtsEnable();
	
	/**
	 * Get Cookies string
	 * 
	 * @return cookie String
	 **/
	public String getCookiesString();
	
	/**
	 * Get Cookies 
	 * 
	 * @return cookies
	 * @throws Exception 
	 **/
	public Cookie[] getCookies() throws Exception;

	/**
	 * Get 특정한 Cookie 
	 * 
	 * @param cookieName cookieName
	 * @return cookie
	 * @throws Exception 
	 **/
	public String getCookie(String cookieName) throws Exception;

	/**
	 * Cookie가 있는지의 여부
	 * 
	 * @return boolean
	 * @throws Exception 
	 **/
	public boolean hasCookies() throws Exception;

	/**
	 * RdCtrl object reference
	 * 
	 * @return RdCtrl
	 **/
	public RdCtrl getRdControl();

	/**
	 * Frame object reference for dialog
	 * 
	 * @return Frame
	 **/
	public Frame getFrameForDialog();
	
	public Frame getRDFrameForDialog();
	
	/**
	 * MRD charset
	 **/
	public String getMrdCharset();
	
	/**
	 * Text charset
	 **/
	public String getTxtCharset();
	
	/**
	 * OutHouseClass keeps a local override here and falls back to the wrapped host only while the
	 * override is null.
	 */
	public String getDocBase();
	
	public void setDocBase(String docBase);
	/**
	 * Set MRD charset
	 **/
	public void setMrdCharset(String charset);
	
	/**
	 * Set Text charset
	 **/
	public void setTxtCharset(String charset);

	/**
	 * ExceptionPageLinker reference
	 **/
	public ExceptionPageLinker getExceptionPageLinker();

	/**
	 * RdMenuBar obj
	 * 
	 * @return RdMenuBar
	 **/
	public RdMenuBar getRdMenuBar();

	/**
	 * In OutHouseClass the locale string is held locally and never taken from the wrapped host.
	 */
	public String getLocaleString();
	public void setLocaleString(String localeString);
	
}
