/*
 * Parses an HTML file into a DOM with JTidy, which is loaded and driven entirely by reflection,
 * then copies that tree through an identity transform into the XMLQueryAttr kept in m_pDom.
 * buildXHtml must succeed before getCSSFile is called, because getCSSFile reads m_pDom without
 * checking it. Tidy's diagnostics are captured and logged unless they report a clean parse. The
 * input file is deleted after it is parsed, and every failure is logged and returns false.
 */
package m2soft.javard.html2mrrml;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

import net.sf.saxon.TransformerFactoryImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class HtmlDom implements Constants {
	/**
	 * getCSSFile searches with this path starting from the document element.
	 */
	private final String XPATH_HEADLINK = "//head/link";

	public XMLQueryAttr m_pDom = null;

	private final String tmpFileName;

	public HtmlDom(String tmpFileName) {
		this.tmpFileName = tmpFileName;
	}

	public boolean buildXHtml( String pSource ) {
		BufferedInputStream FIS = null;
		URLClassLoader classLoader = null;
		try {
			FIS = new BufferedInputStream( new FileInputStream( pSource ), 32768 );

			Class Tidy;
			// In the server build Tidy is expected on the classpath; otherwise the jar is loaded
			// from Global.jarPath through a class loader that the finally block closes.
			if(Global.isSSRD) {
				Tidy = Class.forName("org.w3c.tidy.Tidy");
			} else {
				classLoader = new URLClassLoader(new URL[]{new URL(Global.jarPath.concat(
								"jtidy-r938.jar"))});
				Tidy = Class.forName("org.w3c.tidy.Tidy", true, classLoader);
			}

			// Every Tidy call goes through reflection because the class may come from a class
			// loader created at run time.
			Constructor constTidy = Tidy.getConstructor();
			Object tidy = constTidy.newInstance();  // Parser(Tidy) 클래스 생성

			Method setInputEncoding = Tidy.getDeclaredMethod("setInputEncoding", String.class);
			setInputEncoding.invoke(tidy, "UTF-8");
			Method setOutputEncoding = Tidy.getDeclaredMethod("setOutputEncoding", String.class);
			setOutputEncoding.invoke(tidy, "UTF-16");
			Method setWraplen = Tidy.getDeclaredMethod("setWraplen", int.class);
			// The maximum wrap length keeps Tidy from breaking long lines.
			setWraplen.invoke(tidy, Integer.MAX_VALUE);
			Method setPrintBodyOnly = Tidy.getDeclaredMethod("setPrintBodyOnly", boolean.class);
			setPrintBodyOnly.invoke(tidy, false);
			Method setXmlOut = Tidy.getDeclaredMethod("setXmlOut", boolean.class);
			// XML output makes Tidy produce well-formed XHTML for the later XSL steps.
			setXmlOut.invoke(tidy, true);
			Method setSmartIndent = Tidy.getDeclaredMethod("setSmartIndent", boolean.class);
			setSmartIndent.invoke(tidy, true);

			Method setErrout = Tidy.getDeclaredMethod("setErrout", PrintWriter.class);
			Method getStderr = Tidy.getDeclaredMethod("getStderr");
			// Tidy's messages are collected in memory so they can be checked and logged after
			// parsing.
			StringWriter sw = new StringWriter();
			PrintWriter swPW = new PrintWriter(sw);
			setErrout.invoke(tidy, swPW);

			Method parseDOM = Tidy.getDeclaredMethod("parseDOM", InputStream.class, OutputStream.class);
			Document doc = (Document)parseDOM.invoke(tidy, FIS, null); // 파서로 파싱하기(html -> dom 변환 및 파서)
			// no errors 메시지가 아닌 경우만 로그로 남긴다.
			String logMsg = sw.toString();
			// A clean parse is recognised by this phrase in Tidy's summary, and only other reports
			// are logged.
			if(!logMsg.contains("no errors were found!"))
				CxLogger.getInstance().MessageBoxRD(sw.toString(), null, 2, null);
			// Points Tidy's error output back at its own standard error stream once capturing is
			// done.
			setErrout.invoke(tidy, getStderr.invoke(tidy));
			// The stream is closed before the delete below so the file is not still held open.
			FIS.close();

			// The source file is consumed here, so callers cannot reuse pSource after a successful
			// parse.
			File deleteFile = new File(pSource);
			if(deleteFile.exists())
				deleteFile.delete();

			// html -> xml 재변환
			m_pDom = new XMLQueryAttr(XMLQueryAttr.KINDOF_XML, tmpFileName);
			// Saxon is preferred when it is present; otherwise the default JAXP factory is used.
			TransformerFactory tfactory;
			try {
				Class.forName("net.sf.saxon.TransformerFactoryImpl");
				tfactory = new TransformerFactoryImpl();
			}  catch (ClassNotFoundException ex) {
				tfactory = TransformerFactory.newInstance();
			}
			// With no stylesheet, the transformer copies Tidy's tree into a new Document.
			Transformer tx  = tfactory.newTransformer();
			DOMSource  source  = new DOMSource(doc);
			DOMResult  result  = new DOMResult();
			tx.transform( source,  result );

			// The DOMResult was created without a node, so the transformer supplied a new
			// Document, and getNode returns it.
			m_pDom.m_pDOM = (Document)result.getNode();
			return true;
		} catch (ClassNotFoundException ex) {
			// classpath에 jtidy-r938.jar를 찾을 수 없습니다.
			CxLogger.getInstance().MessageBoxRD(null, null, 2, ex);
		} catch (NoSuchMethodException ex) {
			CxLogger.getInstance().MessageBoxRD(null, null, 2, ex);
		} catch (SecurityException ex) {
			CxLogger.getInstance().MessageBoxRD(null, null, 2, ex);
		} catch (InstantiationException ex) {
			CxLogger.getInstance().MessageBoxRD(null, null, 2, ex);
		} catch (IllegalAccessException ex) {
			CxLogger.getInstance().MessageBoxRD(null, null, 2, ex);
		} catch (IllegalArgumentException ex) {
			CxLogger.getInstance().MessageBoxRD(null, null, 2, ex);
		} catch (InvocationTargetException ex) {
			CxLogger.getInstance().MessageBoxRD(null, null, 2, ex);
		} catch (IOException ex) {
			CxLogger.getInstance().MessageBoxRD(null, null, 2, ex);
		} catch (TransformerException e) {
			CxLogger.getInstance().MessageBoxRD(null, null, 2, e);
		} finally {
			try { if(FIS != null) FIS.close(); } catch (IOException ex) {}
			// Closing the class loader releases the jar file that was opened for Tidy.
			try { if(classLoader != null) classLoader.close(); } catch (IOException ex) {}
		}

		// Reached only after one of the logged exceptions.
		return false;
	}

	// return : 첫 head/link의 href 값. 없으면 null
	public String getCSSFile() {
		String pCSSFile;
		ArrayList<Node> arryNodes = m_pDom.selectNodes( XPATH_HEADLINK );
		if( arryNodes == null || arryNodes.isEmpty() ) {
			return null;
		}
		// Only the first link is used, whatever its rel or type attributes are.
		Node pLinkEle = arryNodes.get( 0 );
		pCSSFile = pLinkEle.getAttributes().getNamedItem( "href" ).getTextContent();

		return pCSSFile;
	}
}
