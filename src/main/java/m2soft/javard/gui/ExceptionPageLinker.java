/*
 * showExceptionPage resolves the page through getExceptionPageUrl and does nothing if none is
 * configured. Otherwise it asks the applet context to show the page, in the named target when one
 * is given. The context is fetched on first use and kept.
 */
package m2soft.javard.gui;

import java.applet.AppletContext;
import java.net.MalformedURLException;
import java.net.URL;

import m2soft.javard.util.CxLogger;

/**
 * RD리포트를 실행하는 도중 발생하는 예외를 처리할때 예외페이지로 자동이동하는 기능을 추가한다.
 * 예외페이지 Url : exception.page.url
 * 예외페이지가 열리는 곳 : exception.page.target
 *
 */
public class ExceptionPageLinker {

	private RDApplet applet = null;
	private AppletContext context;

	ExceptionPageLinker(RDApplet applet) {
		this.applet = applet;
	}

	/**
	 * Values starting with http or file in any case are used as full URLs, so https counts too.
	 * Anything else is appended straight after the applet's document base with no separator added.
	 * A blank parameter gives null, and so does a malformed URL, after its error is shown.
	 */
	public URL getExceptionPageUrl(){
		String url_key = "exception.page.url";
		String url_param = applet.getParameter(url_key);
		if(url_param==null || url_param.trim().equals("")){
			return null;
		}
		url_param = url_param.trim();
		String s = url_param.toLowerCase();
		URL url = null;
		if(s.startsWith("http") || s.startsWith("file")){
			try {
				url = new URL(url_param);
			} catch (MalformedURLException ex) {
				CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
				return null;
			}
		}else{
			try {
				url = new URL(applet.getDocBase() + url_param);
			} catch (MalformedURLException ex) {
				CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
				return null;
			}
		}

		return url;
	}
	public String getExceptionPageTarget(){
		String target_key = "exception.page.target";
		String target = applet.getParameter(target_key);
		return target;
	}

	public void showExceptionPage(Exception e) {
		if(context==null)
			context = applet.getAppletContext();
		URL url = getExceptionPageUrl();
		if(url==null)
			return;
		String target = getExceptionPageTarget();
		// A blank or absent target uses the single-argument showDocument.
		if(target==null || target.trim().equals(""))
			context.showDocument(url);
		else
			context.showDocument(url, target);
	}

}
