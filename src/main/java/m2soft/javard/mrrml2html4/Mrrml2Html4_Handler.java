/*
 * Converts page-layout XML (pages holding tables, text boxes, images, lines, form fields and
 * certificate marks) into one HTML 4.01 file, working as a SAX handler. Each start tag of an
 * object, font list or page opens a DOM subtree on the m_nodes stack. When that subtree's
 * outermost element closes, it is rendered into HTML elements and serialized into m_szBuffer.
 * g_exportMode picks the layout: 0 places every object absolutely in millimetres against a
 * per-page origin, and any other value turns each page into one grid table. The setters must run
 * before parsing, because SetPageInfo and the renderers read them during events. CSS rules gather
 * in m_stylelist while rendering, so the head, stylesheet and buffered body are written, and the
 * file closed, only in endDocument.
 */
package m2soft.javard.mrrml2html4;

import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;

import m2soft.javard.model.ImageProportion;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.Global;
import m2soft.javard.object.Base64Util;
import m2soft.javard.util.CustomArrayList;
import m2soft.javard.util.CxLogger;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class Mrrml2Html4_Handler extends DefaultHandler {
	/**
	 * Opened by the constructor; only WriteHtml4_File writes to it, and endDocument or fatalError
	 * closes it.
	 */
	protected Writer m_writer = null;
	/**
	 * Body markup gathered during parsing. It is created lazily and copied into the file only by
	 * endDocument, after the stylesheet that its class names refer to.
	 */
	protected StringBuilder m_szBuffer = null;
	protected SAXParser m_saxer = null;
	/**
	 * Used only as a node factory for the captured input subtrees; m_html does the same for the
	 * generated HTML elements.
	 */
	protected XmlDocumentWrapper m_mrrml;
	protected XmlDocumentWrapper m_html;

	public  String g_charset = "utf-8";
	public		boolean			g_setImageURL = false;
	public		String			g_imageURL = "";
	/**
	 * 1 writes CSS inline in style attributes. Any other value makes SetStyleValue emit class
	 * names, and only 0 makes endDocument write the matching stylesheet.
	 */
	public		int				g_styleMode = 0;
	/**
	 * 0 selects absolute positioning (see IsPositionMode); any other value selects the per-page
	 * grid built by modeLayout.
	 */
	public		int				g_exportMode = 0;
	/**
	 * Snap tolerances in input units, passed on by OptimizeAlignNodes: g_gapX for top and bottom
	 * edges, g_gapY for left and right edges.
	 */
	public		int				g_gapX = 0;
	public		int				g_gapY = 0;
	/**
	 * Page overrides set by HTML_SetPageInfo. SetPageInfo subtracts left and top from the page
	 * margin, and uses width and height in place of the page size only when they are above zero.
	 */
	public		int				g_left = 0;
	public		int				g_top = 0;
	public		int				g_width = 0;
	public		int				g_height = 0;
	public		boolean			g_showTestTBLines = false;
	/**
	 * Above zero, the body is wrapped in a one-cell table and grid-layout tables get width:100%.
	 */
	public		int				g_alignMode = 0;
	public		int				g_lineHeightMode = 1;
	/**
	 * -1 turns the page-interval routine off. Zero or more, in position mode, makes
	 * CalcPageInterval close the vertical gap between pages and leave this many millimetres
	 * between them.
	 */
	public		int				g_pageInterval = -1;

	public		int				g_bufferMode = 0;
	public		int				g_bufferSize = 0;
	public		String			m_htmlPath = "";
	public		String			m_htmlName = "";

	public boolean m_fBase64Image =false;

	/**
	 * False until the first element (the document root) arrives. That element only sets
	 * m_defaultFont and is never captured.
	 */
	protected	boolean				m_parsedEncoding = false;
	/**
	 * True while a subtree is being captured into m_nodes. It is set by a capturing start tag and
	 * cleared when that subtree's outermost element ends.
	 */
	protected	boolean				m_parseFlag = false;
	protected	String				m_defaultFont = "";

	/**
	 * Stack of open captured elements. The last entry is the innermost one, which receives text
	 * from characters and closed children from endElement.
	 */
	protected   CustomArrayList<Node>    	m_nodes = new CustomArrayList<Node>();
	/**
	 * Font names in FONTITEM order; the index carried by a code-1 text run selects from this list.
	 */
	protected   ArrayList<String>    	m_fonts = new ArrayList<String>();
	/**
	 * Distinct CSS strings; the string at index i is emitted as class sN with N = i.
	 */
	protected   ArrayList<String>    	m_stylelist = new ArrayList<String>();

	/**
	 * Sum of the heights of all pages seen so far. In position mode without page divs it is added
	 * to each page's Y origin, so pages stack downwards; endDocument also uses it as the root div
	 * height.
	 */
	int m_pageHacc = 0;
	/**
	 * Offset added to every object coordinate on the current page, recomputed by SetPageInfo for
	 * each PAGE element.
	 */
	int m_pageOrgX = 0;
	int m_pageOrgY = 0;
	int m_pageW = 0;
	int m_pageH = 0;
	/**
	 * Number used in the current image file name; it is a running counter, or the reused index
	 * when image indexing is on.
	 */
	int m_accImage = 0;
	int m_pageWMax = 0;
	/**
	 * Left and right edges of the previous grid-laid page's nodes. OptimizeAlignNodes snaps the
	 * next page's vertical edges to them, so columns line up across pages.
	 */
	Set<Integer> pageGridYs = new HashSet<Integer>();

	/**
	 * Page-interval state, in millimetres. pageLastBottom is the largest unshifted bottom seen,
	 * prevPageBottom is where the next page's topmost object is placed, and pageHeightDiff is how
	 * far the current page's objects are moved up.
	 */
	double pageLastBottom = 0;
	double prevPageBottom = 0;
	double pageHeightDiff = 0;
	boolean pageChanged = false;
	/**
	 * Smallest top of the current page's objects. It holds raw input units until CalcPageInterval
	 * converts it to millimetres on the first call after a page change.
	 */
	double heightestTopValueInCurrentPage = 0;
	/**
	 * Top and bottom pair collected from one object's OBJ attributes; objectNumToCalcPageInterval
	 * picks which attribute names count.
	 */
	double objTopValToCalcPageInterval = 0;
	double objBottomValToCalcPageInterval = 0;
	int objectNumToCalcPageInterval = 0;
	/**
	 * Top-level objects of the current page held back in page-interval mode, because their shift
	 * depends on the page's topmost object; WriteHtmlAfterCalc writes them when the page ends.
	 */
	ArrayList<PageObjectInfo> vectorForSetHtmlPageInterval = null;

	/**
	 * Default page origin offset in input units; the two values are swapped for pages whose
	 * GaroSero is 1.
	 */
	int PAGE_MARGIN_X = 250;
	int PAGE_MARGIN_Y = 300;
	/**
	 * Millimetres per input unit (25.4/1000), so input coordinates are thousandths of an inch; for
	 * example 11690 * UNIT_BASE is about 296.93 mm.
	 */
	float UNIT_BASE = (float)(25.4 / 1000);
	String MARGIN_UNIT = new String("pt");
	String WHITE_COLOR = new String("white");
	
	/**
	 * Static, so shared by every instance; each constructor rebuilds it through MakePageInfo.
	 */
	private static SPageInfo[] g_page_info = null;
	/**
	 * Set by Cert_HTML and never cleared. Once such an object appears, every later page end
	 * appends the matching marker.
	 */
	private boolean IsMarkAnyPage = false;
	private boolean IsBcqrePage = false;
	/**
	 * Counts PAGE start tags; Cert_HTML2 uses it in the BarCode attribute name.
	 */
	private int pageNo = 0;

	/**
	 * Extra origin offsets in input units, set through HTML_SetMoveInfo and added to the page
	 * margins in SetPageInfo.
	 */
	private int g_moveGaro;
	private int g_moveSero;

	/**
	 * When true, SetPageInfo opens a relatively positioned div for each page and endElement closes
	 * it; no single root div is written.
	 */
	private boolean g_htmlPageDivFlag;
	private double g_htmlPageDivHeight;
	/**
	 * Non-null only when the constructor gets isIndexingImg. It maps a UUID derived from image
	 * data to a file index, so that repeated images share one file.
	 */
	private HashMap<String, Integer> imgIndexingMap = null;
	private int lastImgIdx = 0;
	private String g_htmlPageDivCss = "";
	private boolean g_useTableArea = true;

	/**
	 * Splits the target path into folder and base name for image files, replaces any existing
	 * file, and opens the writer. The page-size table is then built, because SetPageInfo reads it.
	 */
	public Mrrml2Html4_Handler(String strHtmlFile, boolean isIndexingImg, String encodingCharset) throws FileNotFoundException, ParserConfigurationException
	{
		g_moveGaro = 0;
		g_moveSero = 0;
		g_htmlPageDivFlag = false;
		g_htmlPageDivHeight = 0.0;
		g_htmlPageDivCss = "";
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		m_mrrml = new XmlDocumentWrapper(builder.newDocument());
		m_html = new XmlDocumentWrapper(builder.newDocument());
		if (encodingCharset != null){
			g_charset = encodingCharset;
		}
		vectorForSetHtmlPageInterval = new ArrayList<PageObjectInfo>();
		if(isIndexingImg){
			imgIndexingMap = new HashMap<String, Integer>();
		}

		// Splits at the last '/' or, failing that, the last '\'. "out/report.html" gives path
		// "out" and name "report". With no separator, path is empty and the whole string,
		// extension included, becomes the name.
		String fullpath = strHtmlFile;
		int idx = fullpath.lastIndexOf("/");
		if (idx == -1)
			idx = fullpath.lastIndexOf("\\");
		if (idx == -1)
		{
			m_htmlPath = "";
			m_htmlName = fullpath;
		}
		else
		{
			m_htmlPath = fullpath.substring(0, idx);

			int idx1 = fullpath.lastIndexOf(".");
			if (idx1 > idx)
				m_htmlName = fullpath.substring(idx+1, idx1);
			else
				m_htmlName = fullpath.substring(idx + 1);
		}

		// Any existing output is deleted first, so a failed run does not leave an earlier file in
		// place.
		File file = new File(strHtmlFile); 
		if (file.exists()){
			file.delete();
		}

		// "euc-kr" writes MS949 bytes, and every other g_charset value writes UTF-8 bytes;
		// startDocument puts g_charset itself into the meta tag.
		Charset charset;
		if (g_charset.equals("euc-kr")){
			charset = Global.getCharset("MS949");
		} else{
			charset = Global.getCharset("UTF-8");
		}
		
		m_writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(strHtmlFile),charset));

		MakePageInfo();
	}

	/**
	 * Writes straight to the file; used only for the head, the stylesheet and the final assembly
	 * in endDocument.
	 */
	private void WriteHtml4_File(String strBuffer) throws IOException{

		m_writer.write(strBuffer);
	}
	
	/**
	 * Appends body markup to m_szBuffer, because the stylesheet that must precede it is not known
	 * until parsing ends.
	 */
	private void WriteHtml4_Buffer(String strBuffer) throws IOException{
		
		if(m_szBuffer == null) m_szBuffer = new StringBuilder();
		m_szBuffer.append(strBuffer);

	}

	public void SetSaxer(SAXParser saxer) {
		m_saxer = saxer;
	}

	public void HTML_SetPageInfo(int left, int top, int width, int height) {
		g_left = left;
		g_top = top;
		g_width = width;
		g_height = height;
	}

	/**
	 * Scales by 1000/254 and truncates to int, so 254 becomes 1000 and 10 becomes 39.
	 */
	public void HTML_SetMoveInfo(int garo, int sero) {
		this.g_moveGaro = (int) ((garo * 1000) / 254.0);
		this.g_moveSero = (int) ((sero * 1000) / 254.0);
	}

	/**
	 * A negative height turns page divs off. Zero turns them on, with each div as tall as its
	 * page. A positive value turns them on with that fixed height, which SetPageInfo writes as
	 * millimetres.
	 */
	public void HTML_SetHTMLPageDivInfo(double height) {
		if(height < 0){
			this.g_htmlPageDivFlag = false;
		}else{
			this.g_htmlPageDivFlag = true;
			this.g_htmlPageDivHeight = height;
		}
	}

	public void HTML_SetHTMLPageDivCssString(String htmlPageDivCss) {
		this.g_htmlPageDivCss = htmlPageDivCss;
	}

	public void HTML_UseTableArea(boolean useTableArea) {
		this.g_useTableArea = useTableArea;
	}

	public void HTML_SetImageURL(String szimageurl) {
		g_setImageURL = true;
		g_imageURL = szimageurl;
	}

	public void HTML_SetStyleMode(int mode) {
		g_styleMode = mode;
	}

	public void HTML_SetExportMode(int mode) {
		g_exportMode = mode;
	}

	public void HTML_SetCellMergeGaps(int gapHorz, int gapVert) {
		g_gapX = gapHorz;
		g_gapY = gapVert;
	}

	public void HTML_SetAlignMode(int mode) {
		g_alignMode = mode;
	}

	public void HTML_SetImageBase64Mode(boolean fImageBase64) {
		m_fBase64Image = fImageBase64;
	}

	/**
	 * The fraction is dropped, so 5.9 becomes 5; any negative value turns the page-interval
	 * routine off.
	 */
	public void HTML_SetPageInterval(double mode) {
		g_pageInterval = (int)mode;
	}

	/**
	 * Opens HEAD and writes the content-type meta; HEAD is left open so endDocument can add the
	 * stylesheet.
	 */
	@Override
	public void startDocument() {
		try {
			WriteHtml4_File("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<HTML>\n<HEAD>\n<META http-equiv=\"Content-Type\" content=\"text/html; charset=");
			WriteHtml4_File(g_charset);
			WriteHtml4_File("\" />\n");
		} catch (IOException e){
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
	}

	/**
	 * Closes the head, after writing the stylesheet when g_styleMode is 0. It then writes the body
	 * wrapper, the buffered markup and the closing tags, and always closes the writer.
	 */
	@Override
	public void endDocument() {

		try {
			if (g_styleMode == 0)
				WriteStyle();
			WriteHtml4_File("</HEAD>\n<BODY>");

			// Without page divs, one relative div as tall as all pages together (m_pageHacc) and
			// as wide as the widest page holds the absolutely positioned content.
			if(!(g_htmlPageDivFlag)){
				String ss_root = "\n";
				ss_root +=  "<div style=\""; 
				ss_root += "position:relative;"; 
				ss_root += "height:" + truncDouble(m_pageHacc * UNIT_BASE) + "mm;"; 
				ss_root += "width:" + truncDouble(m_pageWMax * UNIT_BASE) + "mm;"; 
				ss_root += "\">\n";

				if (g_alignMode > 0)
				{
					ss_root +=  "<table cellspacing=\"0px\" cellpadding=\"0px\" style=\"border-collapse:collapse;\">\n";
					ss_root +=  "<tr><td style=\"border:0\">\n";
				}
				WriteHtml4_File(ss_root); 
			}

			// A document with no rendered objects still produces a valid empty body.
			if(m_szBuffer==null){
				m_szBuffer = new StringBuilder();
			} 
			
			WriteHtml4_File(m_szBuffer.toString());
			
			if(!(g_htmlPageDivFlag)){
				if (g_alignMode > 0)
					WriteHtml4_File("\n</td></tr></table>");
				WriteHtml4_File("\n</div>\n");
			}

			WriteHtml4_File("\n</BODY>\n</HTML>\n");
		} catch (IOException e){
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		} finally {
			// The writer is closed even if a write failed, so the file handle is released.
			try {
				m_writer.close();
			} catch (IOException e){
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			}
		}
		
	}

	/**
	 * Closes the writer before rethrowing, because endDocument, which would otherwise close it, is
	 * not reached after a fatal parse error.
	 */
	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		try {
			m_writer.close();
		} catch (IOException ex){
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
		}
		throw e;
	}

	/**
	 * Rules are written in m_stylelist order, so rule .sN matches the class index returned by
	 * FindAndInsertStyle.
	 */
	private void WriteStyle() throws IOException {
		WriteHtml4_File("\n<style type=\"text/css\">\n");
		WriteHtml4_File("body {word-break:break-all;word-wrap:break-word;}\n");

		int m_stylelistSize = m_stylelist.size();
		for (int i = 0; i < m_stylelistSize; i++)
		{
			String value = ".s";
			value += i;
			value += "{";
			value += m_stylelist.get(i);
			value += "}";
			WriteHtml4_File(value);
			WriteHtml4_File("\n");
		}
		WriteHtml4_File("</style>\n");
	}

	/**
	 * Decides whether this element starts a captured subtree, and if one is open, adds the element
	 * with its attributes to the m_nodes stack.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException{
		if (localName.equals("")){
			localName = qName;
		}

		// The document root is used only to choose the default font.
		if (m_parsedEncoding == false)
		{
			m_defaultFont = GetDefaultFontFromEncoding("utf-8");
			m_parsedEncoding = true;
			return;
		}

		// Outside a capture, only FONTLIST, PAGE and the listed object types start one; other
		// elements are ignored along with their text.
		if (m_parseFlag == false)
		{
			InitiationForPageInterval(localName);
			if (localName.equals("FONTLIST")){
				m_parseFlag = true;
			} else if (localName.equals("PAGE")){
				try {
					pageNo++; 
					SetPageInfo(atts);
				} catch (IOException e){
					CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				}

				if (IsPositionMode())
					return;
				m_parseFlag = true;
			} else if (localName.equals("TABLE")		||
				localName.equals("HTEFIELD")	||
				localName.equals("HTETEXT")		||
				localName.equals("BITMAP")		||
				localName.equals("METAPICT")	||
				localName.equals("HTML_FORMFIELD")	||
				localName.equals("HTML_TEXTAREA")	||
				localName.equals("HTML_SELECTIONLIST") ||
				localName.equals("HTML_IMAGE")	||
				localName.equals("GLINE") ||
				localName.equals("CopyDetector") ||
				localName.equals("WaterCode")||
				localName.equals("CopyProtector")||
				localName.equals("CertIssUser")	||
				localName.equals("BackImage") 

				) 
			{
				// Records the object kind so CalcTopPositionOfObjectInPage knows which OBJ
				// attributes hold the top and bottom.
				m_parseFlag = true;
				SetObjectNumToCalcPageInterval(localName);
			}
		}

		if (m_parseFlag)
		{
			double top = 0;
			double bottom = 0;

			// The element's name and attributes are copied into a fresh DOM node, and that node
			// becomes the new top of the stack.
			Node node = m_mrrml.CreateNode(localName, uri);


			NamedNodeMap attributes = node.getAttributes();
			int n = atts.getLength();


			for (int i = 0; i < n; i++)
			{              
				String name = atts.getQName(i);
				String value = atts.getValue(i);
				Attr attribute = m_mrrml.CreateProperty(name, value);
				attribute.setValue(value);
				attributes.setNamedItem(attribute);
				
				// Fed every attribute so the page-interval routine can spot the object's top and
				// bottom as they stream past.
				CalcTopPositionOfObjectInPage(localName, name, value);
			}

			m_nodes.add(node);
		}
	}

	/**
	 * Pops the finished element and attaches it to its parent. When the stack empties, the
	 * complete subtree is dispatched to the font list, the page-interval queue or a renderer.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if(localName.equals("")) localName = qName;

		// On a page end, objects held back in page-interval mode are written first; then the page
		// div is closed and any certificate marker for the page is appended.
		if (localName.equals("PAGE")){
			try {
				WriteHtmlAfterCalc();

				if(g_htmlPageDivFlag){
					WriteHtml4_Buffer("</div>");
				}

				if(IsMarkAnyPage){
					WriteHtml4_Buffer("<!-- MarkAny Page Gubun -->");
				}
				if(IsBcqrePage){
					WriteHtml4_Buffer("<center style='page-break-after:always;'>&nbsp;</center>");
				}

			} catch (IOException e){
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			}
		}

		// Nothing to pop when no capture is open, for example at a PAGE end in position mode.
		if (m_parseFlag == false)
			return;

		// Inner elements are only attached to their parent; dispatch waits until the outermost
		// element of the capture closes.
		Node nodePtr = m_nodes.remove(m_nodes.size() - 1);
		int size = m_nodes.size();
		if (size > 0)
			m_nodes.get(size - 1).appendChild(nodePtr);
		if (size != 0)
			return;

		XmlNodeWrapper node = new XmlNodeWrapper(nodePtr);

		if (localName.equals("FONTLIST")){
			MakeFontList(node);
		} else {

			// In page-interval mode every top-level subtree is queued instead of written; the
			// capture still ends here.
			if ( StoreObjectToVectorToApplyPageIntervalLater(localName, node) == true )
			{
				m_parseFlag = false;
				return;
			}

			if (IsPositionMode())
			{
				try
				{
					WriteHtmlInPositionMode(localName, node);
				} catch (IOException e){
					CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				}
			}
			else if (localName.equals("PAGE"))
			{
				try
				{
					modeLayout(node);
				} catch (IOException e){
					CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				}
			}
		}
		m_parseFlag = false;
	}

	/**
	 * Adds character data as a text node under the innermost open element. The parser may split
	 * one text into several calls, and each call adds its own node.
	 */
	@Override
	public void characters(char[] szChars, int nStart, int nLength) 
	{
		if (m_parseFlag == false)
			return;

		StringBuilder builder = new StringBuilder();
		builder.append(szChars, nStart, nLength);
		String text = builder.toString();
	
		Node node = m_mrrml.CreateTextNode(text);
		m_nodes.get(m_nodes.size() - 1).appendChild(node);
	}

	/**
	 * dwACP is fixed at 949, so "utf-8" and "utf-16" yield BatangChe, "euc-kr" yields BatangChe,
	 * "euc-jp" yields MS Mincho, and anything else yields Times New Roman.
	 */
	private String GetDefaultFontFromEncoding(String encoding)
	{
		String defaultFont = "Times New Roman";
		if (encoding.equals("utf-16") || encoding.equals("utf-8"))
		{
			int dwACP = 949;
			switch (dwACP)
			{
			case 932:
				defaultFont = "MS Mincho";
				break;
			case 949:
				defaultFont = "BatangChe";
				break;
			default:
				break;
			}
		}
		else if (encoding.equals("euc-kr"))
		{
			defaultFont = "BatangChe";
		}
		else if (encoding.equals("euc-jp"))
		{
			defaultFont = "MS Mincho";
		}
		return defaultFont;
	}

	/**
	 * FONTLIST resets all page-interval state for a new document body. PAGE marks a page change
	 * and resets the topmost-object search to positive infinity, so the first object's top becomes
	 * the minimum.
	 */
	private void InitiationForPageInterval(String localName)
	{
		if ( IsRightToUseSetHtmlPageIntervalRoutine() == false )
			return;

		if (localName.equals("FONTLIST"))
		{
			pageLastBottom = 0;
			pageHeightDiff = 0;
			prevPageBottom = 0;

			objTopValToCalcPageInterval = 0;
			objBottomValToCalcPageInterval = 0;
			objectNumToCalcPageInterval = 0;
		}
		else if (localName.equals("PAGE"))
		{
			pageChanged = true;
			heightestTopValueInCurrentPage = Double.POSITIVE_INFINITY;
		}
	}

	/**
	 * True only when g_pageInterval is 0 or more and g_exportMode is 0.
	 */
	private boolean IsRightToUseSetHtmlPageIntervalRoutine()
	{
		if ( (g_pageInterval > -1)
				&& (IsPositionMode() == true) )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private boolean IsPositionMode()
	{
		return (g_exportMode == 0) ? true : false;
	}

	/**
	 * Works out the page size and origin, in input units, from the PAGE attributes and the user
	 * overrides. It then advances the running page height, and opens a page div when page divs are
	 * on.
	 */
	private void SetPageInfo(Attributes attributes) throws IOException{
		String pageKind = attributes.getValue("PageKind");
		if(pageKind == null){
			pageKind = "";
		}
		int width = 0;
		int height = 0;

		// PageKind 11 takes Width and Height from the element; any other value indexes the page
		// table, and an empty value means index 1 (A4).
		if (pageKind.equals("11"))
		{
			width = Integer.parseInt(attributes.getValue("Width"));
			height = Integer.parseInt(attributes.getValue("Height"));
		}
		else
		{
			int kind;
			if (pageKind.equals("")){
				kind = 1;
			} else {
				kind = Integer.parseInt(pageKind);
			}
			SPageInfo pageinfo = GetPageInfo(kind);
			width = pageinfo.nWidth;
			height = pageinfo.nHeight;
		}

		// Example for A4 with no overrides and no moves: width 8270, height 11690, origin (250,
		// 300). On the second page in position mode, the origin Y becomes 300 + 11690 = 11990.
		int margin_x = PAGE_MARGIN_X;
		int margin_y = PAGE_MARGIN_Y;

		int gl = g_left;
		int gt = g_top;
		int gw, gh;
		if(g_width <= 0){
			gw = width;
		}else{
			gw = g_width;
		}

		if(g_height <= 0){
			gh = height;
		}else{
			gh = g_height;
		}

		// GaroSero 1 swaps width and height, and also swaps the margins, the size overrides and
		// g_left/g_top, so the overrides follow the turned page.
		String sOrient =attributes.getValue("GaroSero");
		if(sOrient != null){
			if (sOrient.equals("1"))
			{   
				int temp;
				temp = width;
				width = height;
				height = temp;

				margin_x = PAGE_MARGIN_Y;
				margin_y = PAGE_MARGIN_X;

				temp = gw;
				gw = gh;
				gh = temp;

				temp = gl;
				gl = gt;
				gt = temp;
			}
		}

		// The user offsets move the origin: g_left = 50 gives an X origin of 200 instead of 250.
		margin_x -= gl;
		margin_y -= gt;

		width = gw;
		height = gh;

		margin_x += this.g_moveGaro;
		margin_y += this.g_moveSero;

		m_pageOrgX = margin_x;
		m_pageOrgY = margin_y;
		m_pageW = width;
		m_pageH = height;

		// With page divs each page has its own div, so Y stays relative to that div instead of
		// accumulating.
		if ((IsPositionMode()) && (g_htmlPageDivFlag == false)){
			m_pageOrgY += m_pageHacc;
		}

		// m_pageHacc grows for every page, in either layout mode, and feeds the root div height in
		// endDocument.
		m_pageHacc += height;
		if (m_pageWMax < width){
			m_pageWMax = width;
		}
		if(g_htmlPageDivFlag){
			double tmpHeight = m_pageH * UNIT_BASE;
			// A non-zero g_htmlPageDivHeight is used as millimetres as it stands; otherwise the
			// page height is converted, for example 11690 gives 296.93 mm.
			if (this.g_htmlPageDivHeight != 0) tmpHeight = g_htmlPageDivHeight;
			String ss_root = "\n<div style=\""; 
			ss_root += "position:relative;"; 
			ss_root += "height:" + truncDouble(tmpHeight) + "mm;"; 
			ss_root += "width:" + truncDouble(m_pageW * UNIT_BASE) + "mm;"; 
			ss_root += this.g_htmlPageDivCss +  "\">\n";
			WriteHtml4_Buffer(ss_root); 
		}
	}

	/**
	 * Out-of-range kinds fall back to entry 0, the A3 size.
	 */
	private SPageInfo GetPageInfo(int nNo)
	{
		if (nNo >= 0 && nNo < g_page_info.length)
			return g_page_info[nNo];
		return g_page_info[0];
	}

	/**
	 * Maps the element name to the kind code read by CalcTopPositionOfObjectInPage: 10 for GLINE,
	 * 1 to 9 for the other object types. Unlisted names leave the code unchanged.
	 */
	private void SetObjectNumToCalcPageInterval(String localName)
	{
		if ( IsRightToUseSetHtmlPageIntervalRoutine() == false )
			return;

		if (localName.equals("TABLE")) {
			objectNumToCalcPageInterval =  1;
		}
		else if (localName.equals("HTEFIELD")) {
			objectNumToCalcPageInterval =  2; 
		}
		else if (localName.equals("HTETEXT") 
				|| localName.equals("CopyDetector") 
				|| localName.equals("WaterCode")
				|| localName.equals("CopyProtector")
				|| localName.equals("CertIssUser")
				|| localName.equals("BackImage")
				) {

			objectNumToCalcPageInterval =  3;
		}
		else if (localName.equals("BITMAP")) {
			objectNumToCalcPageInterval =  4;
		}
		else if (localName.equals("METAPICT")) {
			objectNumToCalcPageInterval =  5;
		}
		else if (localName.equals("HTML_FORMFIELD")) {
			objectNumToCalcPageInterval =  6;
		}
		else if (localName.equals("HTML_TEXTAREA")) {
			objectNumToCalcPageInterval =  7;
		}
		else if (localName.equals("HTML_SELECTIONLIST")) {
			objectNumToCalcPageInterval =  8;
		}
		else if (localName.equals("HTML_IMAGE")) {
			objectNumToCalcPageInterval =  9;
		}
		else if (localName.equals("GLINE")) {
			objectNumToCalcPageInterval =  10;
		}
	}

	/**
	 * Sizes are in input units (thousandths of an inch), for example 8270 by 11690 for A4.
	 */
	private void MakePageInfo()
	{
		g_page_info = new SPageInfo[11];
		for(int n = 0; n < g_page_info.length; n++){
			g_page_info[n] = new SPageInfo();
		}

		g_page_info[0].szPageName = "A3";
		g_page_info[0].nWidth = 11_690;
		g_page_info[0].nHeight = 16_540;
		g_page_info[1].szPageName = "A4";
		g_page_info[1].nWidth = 8_270;
		g_page_info[1].nHeight = 11_690;
		g_page_info[2].szPageName = "A5";
		g_page_info[2].nWidth = 5_800;
		g_page_info[2].nHeight = 8_270;
		g_page_info[3].szPageName = "B3";
		g_page_info[3].nWidth = 14_330;
		g_page_info[3].nHeight = 20_280;
		g_page_info[4].szPageName = "B4";
		g_page_info[4].nWidth = 10_120;
		g_page_info[4].nHeight = 14_330;
		g_page_info[5].szPageName = "B5";
		g_page_info[5].nWidth = 7_170;
		g_page_info[5].nHeight = 10_120;
		g_page_info[6].szPageName = "LETTER";
		g_page_info[6].nWidth = 8_500;
		g_page_info[6].nHeight = 11_000;
		g_page_info[7].szPageName = "136Column";
		g_page_info[7].nWidth = 14_000;
		g_page_info[7].nHeight = 11_000;
		g_page_info[8].szPageName = "80Column";
		g_page_info[8].nWidth = 8_500;
		g_page_info[8].nHeight = 11_000;
		g_page_info[9].szPageName = "A1";
		g_page_info[9].nWidth = 23_400;
		g_page_info[9].nHeight = 33_100;
		g_page_info[10].szPageName = "A2";
		g_page_info[10].nWidth = 16_540;
		g_page_info[10].nHeight = 23_400;
	}

	/**
	 * Gathers one object's top and bottom from OBJ attributes and, once both are known, lowers the
	 * current page's minimum top. The kind code then resets, so later OBJ elements nested in the
	 * same object are ignored.
	 */
	private void CalcTopPositionOfObjectInPage(String localName, String name, String value)
	{
		if ( IsRightToUseSetHtmlPageIntervalRoutine() == false )
			return;

		// Kinds 1 to 9 use the OBJ's Top and Bottom; kind 10 uses StartY and EndY on an OBJ
		// element.
		if(localName.equals("OBJ")) {
			switch(objectNumToCalcPageInterval) {
			case 1:	
			case 2:	
			case 3:	
			case 4:	
			case 5:	
			case 6:	
			case 7:	
			case 8:	
			case 9:	
				if(name.equals("Top")) {
					objTopValToCalcPageInterval = Float.parseFloat(value);
				}else if(name.equals("Bottom")) {
					objBottomValToCalcPageInterval = Float.parseFloat(value);
				}
				break;
			case 10:
				if(name.equals("StartY")) {
					objTopValToCalcPageInterval = Float.parseFloat(value);
				}else if(name.equals("EndY")) {
					objBottomValToCalcPageInterval = Float.parseFloat(value);
				}
				break;
			} 
		}

		// A pair is used only when both values are non-zero; a reversed pair such as top 900,
		// bottom 400 is swapped, so 400 is the value compared.
		if(objTopValToCalcPageInterval != 0 && objBottomValToCalcPageInterval != 0) {
			if(objTopValToCalcPageInterval > objBottomValToCalcPageInterval) {
				double temp;
				temp = objTopValToCalcPageInterval;
				objTopValToCalcPageInterval = objBottomValToCalcPageInterval;
				objBottomValToCalcPageInterval = temp;
			}

			SetHeightestTopPositionInCurrentPage(objTopValToCalcPageInterval);

			objTopValToCalcPageInterval = 0;
			objBottomValToCalcPageInterval = 0;
			objectNumToCalcPageInterval = 0;
			return;
		}
	}

	private void SetHeightestTopPositionInCurrentPage(double top)
	{
		if(top < heightestTopValueInCurrentPage) {
			heightestTopValueInCurrentPage = top; 
		}
	}

	/**
	 * Renders the page's queued objects in document order. Each renderer calls CalcPageInterval,
	 * which shifts them by the page's offset; the queue is then emptied for the next page.
	 */
	private void WriteHtmlAfterCalc() throws IOException
	{
		if ( IsRightToUseSetHtmlPageIntervalRoutine() == false )
			return;

		if(vectorForSetHtmlPageInterval==null) return;

		String localName;
		XmlNodeWrapper node;
		
		int size = vectorForSetHtmlPageInterval.size();
		for(int i = 0; i < size; i++)
		{
			PageObjectInfo temp = vectorForSetHtmlPageInterval.get(i);
			localName = temp.localName;
			node = temp.node;
			WriteHtmlInPositionMode(localName, node);

			temp = null;
		}

		vectorForSetHtmlPageInterval.clear();
	}

	/**
	 * Sends one top-level object to its renderer by element name and buffers the result. A null or
	 * invalid tag, such as a diagonal GLINE, is skipped.
	 */
	private void WriteHtmlInPositionMode(String localName, XmlNodeWrapper node) throws IOException
	{
		XmlNodeWrapper tag = null;

		if (localName.equals("TABLE")){
			tag = TABLE_HTML(node, null, 0);
		} else if (localName.equals("HTEFIELD")){
			tag = HTEFIELD_HTML2(node, null);
		} else if (localName.equals("HTETEXT")){
			tag = HTETEXT_HTML2(node, null);
		} else if (localName.equals("BITMAP") || localName.equals("METAPICT")){
			tag = IMAGE_HTML(node);
		} else if (localName.equals("HTML_FORMFIELD")){
			tag = FORMFIELD_HTML2(node, null);
		} else if (localName.equals("HTML_TEXTAREA")){
			tag = TEXTAREA_HTML2(node, null);
		} else if (localName.equals("HTML_SELECTIONLIST")){
			tag = SELECTIONLIST_HTML2(node, null);
		} else if (localName.equals("HTML_IMAGE")){
			tag = HTMLIMAGE_HTML(node);
		} else if (localName.equals("GLINE")){
			tag = GLINE_HTML(node);
		} else if (localName.equals("CopyDetector") || localName.equals("WaterCode")){
			tag = Cert_HTML(node, true);
		} else if (localName.equals("CertIssUser") || localName.equals("CopyProtector")|| localName.equals("BackImage")) {
			tag = Cert_HTML(node, false);
		}

		if(tag != null && tag.IsValid()){
			WriteHtml(tag);
		}
	}

	/**
	 * Rebuilds a ruled table from its horizontal and vertical line lists. It produces one HTML
	 * table whose first row and first column hold the sizing cells, and each TBLCELL becomes a td
	 * spanning the right rows and columns. With rcRef, the table fills its grid cell and the last
	 * row and column take the remaining size.
	 */
	private XmlNodeWrapper TABLE_HTML(XmlNodeWrapper table, RECT rcRef, int rowChain)  throws IOException
	{
		XmlNodeWrapper node = new XmlNodeWrapper();
		ArrayList<TBLINE_INFO> hlines = new ArrayList<TBLINE_INFO>();
		ArrayList<TBLINE_INFO> vlines = new ArrayList<TBLINE_INFO>();

		// The i-th GLINE and the i-th HATTR describe the same line, so both lists must have the
		// same length and order; the VLINES and VATTRS read below follow the same rule.
		ArrayList<Node> nodes = table.FindNodes("HLINES/TBLLINE/GLINE");
		ArrayList<Node> attrs = table.FindNodes("HATTRS/HATTR");
		int i, n_h, n_v;
		for (n_h = nodes.size() - 1, i = 0; i <= n_h; i++)
		{
			hlines.add(new TBLINE_INFO());
			TBLINE_INFO line = hlines.get(i);

			node.SetNode(nodes.get(i));
			line.MakeDefaultSegInfo(node);
			node.SetNode(attrs.get(i));
			line.MakeSubSegInfos(node);
		}
		nodes = table.FindNodes("VLINES/TBLLINE/GLINE");
		attrs = table.FindNodes("VATTRS/VATTR");
		for (n_v = nodes.size() - 1, i = 0; i <= n_v; i++)
		{
			vlines.add(new TBLINE_INFO());
			TBLINE_INFO line = vlines.get(i);
			node.SetNode(nodes.get(i));
			line.MakeDefaultSegInfo(node);
			node.SetNode(attrs.get(i));
			line.MakeSubSegInfos(node);
		}

		// Positions are settled only after both directions are loaded, because each line is
		// resolved against the lines crossing it.
		for (i = 0; i <= n_h; i++)
		{
			TBLINE_INFO line = hlines.get(i);
			line.ResetDefaultSegPos(vlines, true);
			line.MakeIndexBase();
		}
		for (i = 0; i <= n_v; i++)
		{
			TBLINE_INFO line = vlines.get(i);
			line.ResetDefaultSegPos(hlines, false);
			line.MakeIndexBase();
		}  

		XmlNodeWrapper tag_table = new XmlNodeWrapper(m_html.CreateNode("table", ""));
		tag_table.SetValue("cellspacing", "0px");
		tag_table.SetValue("cellpadding", "0px");
		XmlNodeWrapper tag_tr = new XmlNodeWrapper();
		XmlNodeWrapper tag_td = new XmlNodeWrapper();

		double fv = 0;
		int accSize = 0;

		// With g_useTableArea false, the table is shrink-wrapped as an inline-block of zero width.
		String style_table = "border-collapse:collapse;";
		if(!(g_useTableArea)) style_table += "display:inline-block;width:0;";                            

		if(!(rcRef==null)){
			style_table +=  "width:" + "100%;";
			style_table +=  "height:" + "100%;";
		}

		XmlNodeWrapper obj = new XmlNodeWrapper(table.FindNode("FRAME/GRECTANGLE/OBJ"));


		// In position mode the table is placed at its frame's OBJ rectangle plus the page origin,
		// and top goes through CalcPageInterval; a missing OBJ places it at the page origin.
		if (IsPositionMode()){
			double left = (obj.GetNode() == null) ? 0 : Double.parseDouble(obj.GetValue("Left"));
			double top = (obj.GetNode() == null) ? 0 : Double.parseDouble(obj.GetValue("Top"));
			double bottom = (obj.GetNode() == null) ? 0 : Double.parseDouble(obj.GetValue("Bottom"));

			left = left + m_pageOrgX;
			top = top + m_pageOrgY;
			bottom = bottom + m_pageOrgY;

			style_table +=  "position:absolute;";
			style_table +=  "left:" + truncDouble(left * UNIT_BASE) + "mm;";

			top *= UNIT_BASE;
			bottom *= UNIT_BASE;
			top = CalcPageInterval(top, bottom);

			style_table +=  "top:" + truncDouble(top) + "mm;";
		}

		// A frame background image is repeated only for the tile proportion. Stretch fills the
		// box, original is anchored top-left, and proportional uses contain with the image
		// alignment.
		String bgimage = obj.GetValue("BGIMAGENAME");
		if (!(bgimage.equals(""))) 
		{
			style_table += "background-image:url(" + bgimage + ");";  

			int imageProportion = getImageProportion(obj);
			if (!(imageProportion == ImageProportion.TILE.getVal())){
				style_table += "background-repeat:no-repeat;";  
			}

			if (imageProportion == ImageProportion.STRETCH.getVal()) {
				style_table += "background-size: 100% 100%;";
			} else if (imageProportion == ImageProportion.ORIGINAL.getVal()) {
				style_table += "background-position:left ";
				style_table += "top;";
			} else if (imageProportion == ImageProportion.PROPORTIONAL_TO_ORGINAL.getVal()) {
				String align = getImageAlign(obj);
				String valign = getImageVAlign(obj);
				if (align != null) {
					style_table += "background-position:" + align + " ";
				}
				if (valign != null) {
					style_table += valign + ";";
				}
				style_table += "background-size: contain;";
			}
		} 
		// Row 0 holds a zero-width corner td, then one width-setting td per column.
		SetStyleValue(tag_table, style_table);
		tag_tr.SetNode(m_html.CreateNode("tr", ""));
		tag_table.AppendChild(tag_tr.GetNode());
		tag_td.SetNode(m_html.CreateNode("td", ""));
		tag_tr.AppendChild(tag_td.GetNode());

		SetStyleValue(tag_td, "border-style:none;");
		// Zero-width gaps between neighbouring vertical lines make no column, which is why
		// colspans below count only distinct positions. With rcRef, the last column gets rcRef's
		// width minus the preceding widths: for widths 1000 and 1500, the last is width - 2500.
		for (int i_table = 1; i_table <= n_v; i_table++){
			fv = vlines.get(i_table).startX - vlines.get(i_table - 1).startX;
			if (fv != 0){
				if(!(rcRef == null)){
					if (i_table < n_v) accSize += fv;
					else fv = rcRef.getWidth() - accSize;
				}
				tag_td.SetNode(m_html.CreateNode("td", ""));
				tag_tr.AppendChild(tag_td.GetNode());
				String style_td = "border-style:none;";
				style_td =  style_td + "width:" + truncDouble(fv * UNIT_BASE) + "mm;";
				SetStyleValue(tag_td, style_td);
			}
		}

		// Each row is keyed by its top line's Y, so a cell can find its row from its top line.
		// Every row starts with a height-setting td.
		Map<Double, XmlNodeWrapper> tr_map = new HashMap<Double, XmlNodeWrapper>();
		accSize = 0;
		for (int i_table = 1; i_table <= n_h; i_table++){
			fv =hlines.get(i_table).startY - hlines.get(i_table - 1).startY;
			if (fv != 0){
				if(!(rcRef == null)){
					if (i_table < n_h) accSize = (int) (accSize + fv);
					else fv = rcRef.getHeight() - accSize;
				}

				tag_tr = new XmlNodeWrapper(m_html.CreateNode("tr", ""));
				tag_table.AppendChild(tag_tr.GetNode());
				tr_map.put(hlines.get(i_table - 1).startY, tag_tr);

				tag_td.SetNode(m_html.CreateNode("td", ""));
				tag_tr.AppendChild(tag_td.GetNode());
				String style_td = "border-style:none;";
				double fvv = fv * UNIT_BASE;
				style_td =  style_td + "height:" + truncDouble(fvv) + "mm;";
				SetStyleValue(tag_td, style_td);
			}
		}

		// CellLineId gives indices into hlines and vlines for the cell's four bounding lines.
		nodes = table.FindNodes("TBLCELLS/TBLCELL");
		int n_c, i_c, m;
		XmlNodeWrapper tbcell = new XmlNodeWrapper();
		XmlNodeWrapper celllineid = new XmlNodeWrapper();

		for (n_c = nodes.size(), i_c = 0; i_c < n_c; i_c++)
		{
			tbcell.SetNode(nodes.get(i_c));
			SPARM parm = new SPARM();
			String style_td = "";
			celllineid.SetNode(tbcell.FindNode("CellLineId"));
			int i_top = Integer.parseInt(celllineid.GetValue("Top"));
			int i_bottom = Integer.parseInt(celllineid.GetValue("Bottom"));
			int i_left = Integer.parseInt(celllineid.GetValue("Left"));
			int i_right = Integer.parseInt(celllineid.GetValue("Right"));

			// find the row whose top line matches the cell's top line
			double row_base = hlines.get(i_top).startY;
			// The loop stops on an exact Y match. dTarget stays -1 only when tr_map is empty, and
			// then the cell is skipped.
			Iterator<Double> tr_iter = tr_map.keySet().iterator();
			double dTarget = -1;
			while (tr_iter.hasNext())
			{
				dTarget = tr_iter.next();
				if (dTarget == row_base)
					break;
			}
			if (dTarget == -1)
				continue;

			tag_tr = tr_map.get(dTarget);

			// Height is the distance between the cell's top and bottom lines minus both border
			// widths, so the border fits inside the cell's size.
			int rowspan = 1;
			double row_base1 = hlines.get(i_bottom).startY;
			parm.height = (row_base1 - row_base) * UNIT_BASE;
			parm.border_top = hlines.get(i_top).FindSegInfo(i_left, i_right);
			if (parm.border_top != null)
				parm.height -= parm.border_top.penWidth_f;
			parm.border_bottom = hlines.get(i_bottom).FindSegInfo(i_left, i_right);
			if (parm.border_bottom != null)
				parm.height -= parm.border_bottom.penWidth_f;
			// Counts the distinct line positions strictly inside the cell. Lines at Y 0, 0, 500,
			// 1000 with top 0 and bottom 3 give rowspan 2.
			for (int j = i_top + 1; j < i_bottom; j++)
			{
				if (row_base != hlines.get(j).startY && row_base1 != hlines.get(j).startY)
				{
					rowspan++;
					row_base = hlines.get(j).startY;
				}
			}

			// Columns use the same method: the width minus the left and right borders, and colspan
			// from the distinct vertical positions inside.
			int collspan = 1;
			double coll_base = vlines.get(i_left).startX;
			double coll_base1 = vlines.get(i_right).startX;
			parm.width = (coll_base1 - coll_base) * UNIT_BASE;
			parm.border_left = vlines.get(i_left).FindSegInfo(i_top, i_bottom);
			if (parm.border_left != null)
				parm.width -= parm.border_left.penWidth_f;
			parm.border_right = vlines.get(i_right).FindSegInfo(i_top, i_bottom);
			if (parm.border_right != null)
				parm.width -= parm.border_right.penWidth_f;
			for (int j = i_left + 1; j < i_right; j++)
			{
				if (coll_base != vlines.get(j).startX && coll_base1 != vlines.get(j).startX)
				{
					collspan++;
					coll_base = vlines.get(j).startX;
				}
			}

			tag_td.SetNode(m_html.CreateNode("td", ""));
			tag_tr.AppendChild(tag_td.GetNode());
			if (rowspan > 1)
				tag_td.SetValue("rowspan", String.valueOf(rowspan));
			if (collspan > 1)
				tag_td.SetValue("colspan", String.valueOf(collspan));

			// Content is rendered with parm, so children get neither their own absolute position
			// nor their own border, and can pass a background colour back to the cell.
			m = tbcell.NumNodes();
			for (int j = 0; j < m; j++)
			{
				node.SetNode(tbcell.GetNode(j));
				String value = node.GetNode().getNodeName();
				XmlNodeWrapper tag;
				if (value.equals("HTETEXT"))
				{
					tag = HTETEXT_HTML2(node, parm);
					tag_td.AppendChild(tag.GetNode());
				}
				else if (value.equals("HTEFIELD"))
				{
					tag = HTEFIELD_HTML2(node, parm);
					tag_td.AppendChild(tag.GetNode());
				}
				else if (value.equals("HTML_FORMFIELD"))
				{
					tag = FORMFIELD_HTML2(node, parm);
					tag_td.AppendChild(tag.GetNode());
				}
				else if (value.equals("HTML_TEXTAREA"))
				{
					tag = TEXTAREA_HTML2(node, parm);
					tag_td.AppendChild(tag.GetNode());
				}
				else if (value.equals("HTML_SELECTIONLIST"))
				{
					tag = SELECTIONLIST_HTML2(node, parm);
					tag_td.AppendChild(tag.GetNode());
				}
				else
				{
					// Only BITMAP and METAPICT images are rendered here; HTML_IMAGE and unknown
					// children are skipped.
					if (value.equals("HTML_IMAGE") || !value.equals("BITMAP") && !value.equals("METAPICT"))
						continue;
					tag = IMAGE_HTML2(node, parm, null);
					if (tag.IsValid())
					{
						// A tiled image becomes the td's background, with its size copied from the
						// img style, instead of an img element.
						if (getImageProportion(node) == ImageProportion.TILE.getVal()) {
							tag_td.SetValue("background", tag.GetValue("src"));
							tag_td.SetValue("style", getImageSizeInStyle(tag.GetValue("style")));
						} else {
							tag_td.AppendChild(tag.GetNode());
						}
					}
					style_td += getImageAlignAll(node);
				}

				// The td style is rebuilt after each child from the background it reported and the
				// four cell borders, then applied again.
				if (!parm.ret_background.equals(""))
					style_td += "background-color:" + parm.ret_background + ";";
				if (parm.border_left != null)
					style_td += "border-left:" + parm.border_left.penStyle + " " + truncDouble(parm.border_left.penWidth_f) + "mm " + parm.border_left.penColor + ";";
				if (parm.border_top != null)
					style_td += "border-top:" + parm.border_top.penStyle + " " + truncDouble(parm.border_top.penWidth_f) + "mm " + parm.border_top.penColor + ";";
				if (parm.border_right != null)
					style_td += "border-right:" + parm.border_right.penStyle + " " + truncDouble(parm.border_right.penWidth_f) + "mm " + parm.border_right.penColor + ";";
				if (parm.border_bottom != null)
					style_td += "border-bottom:" + parm.border_bottom.penStyle + " " + truncDouble(parm.border_bottom.penWidth_f) + "mm " + parm.border_bottom.penColor + ";";
				SetStyleValue(tag_td, style_td);
			}
		}
		return tag_table;
	}

	/**
	 * Renders a field by rendering its inner HTETEXT.
	 */
	private XmlNodeWrapper HTEFIELD_HTML2(XmlNodeWrapper element, SPARM parm)
	{
		XmlNodeWrapper htetext = new XmlNodeWrapper(element.FindNode("HTETEXT"));
		XmlNodeWrapper tag_div = HTETEXT_HTML2(htetext, parm);
		return tag_div;
	}

	/**
	 * Builds a text box as div > table > tr > td. The div carries border, background and size, and
	 * the td carries padding and vertical alignment. Each paragraph becomes an inline-block span
	 * holding one font element per formatting run. With parm (inside a table cell), size comes
	 * from parm and the border is left to the cell.
	 */
	private XmlNodeWrapper HTETEXT_HTML2(XmlNodeWrapper htetext, SPARM parm)
	{
		XmlNodeWrapper tag_div = new XmlNodeWrapper(m_html.CreateNode("div", ""), true);


		XmlNodeWrapper tag_table = new XmlNodeWrapper(m_html.CreateNode("table", ""), true);
		XmlNodeWrapper tag_tr = new XmlNodeWrapper(m_html.CreateNode("tr", ""), true);
		XmlNodeWrapper tag_td = new XmlNodeWrapper(m_html.CreateNode("td", ""), true);
		tag_div.AppendChild(tag_table.GetNode());
		tag_table.AppendChild(tag_tr.GetNode());
		tag_tr.AppendChild(tag_td.GetNode());

		tag_table.SetValue("cellspacing", "0px");
		tag_table.SetValue("cellpadding", "0px");
		SetStyleValue(tag_table, "border-collapse:collapse;table-layout:fixed;width:1");

		XmlNodeWrapper frame = new XmlNodeWrapper(htetext.FindNode("HTEFRAME/FRAME"), true);
		XmlNodeWrapper grectangle = new XmlNodeWrapper(frame.FindNode("GRECTANGLE"), true);
		XmlNodeWrapper obj = new XmlNodeWrapper(grectangle.FindNode("OBJ"), true);

		String value, cssValue;
		double fv = 0;
		int i, nparag;
		ArrayList<Node> parags;

		String style_div = "overflow:hidden;";

		// VAlign empty or 1 gives top, 2 gives middle, and anything else gives bottom.
		value = htetext.GetValue("VAlign");
		if (value.equals("")){
			value = "top";
		} else if (value.equals("1")){
			value = "top";
		} else if (value.equals("2")){
			value = "middle";
		} else {
			value = "bottom";
		}
		String style_td = "vertical-align:" + value + ";";

		// Padding is written as top, right, bottom, left in points. Left and right are kept
		// because the paragraph widths below subtract them.
		value = Margin(frame.GetValue("MarginTop"));
		cssValue = " " + value + MARGIN_UNIT;
		value = Margin(frame.GetValue("MarginRight"));
		cssValue += " " + value + MARGIN_UNIT;
		double margin_right = Double.parseDouble(value);
		value = Margin(frame.GetValue("MarginBottom"));
		cssValue +=" " + value + MARGIN_UNIT;
		value = Margin(frame.GetValue("MarginLeft"));
		cssValue +=" " + value + MARGIN_UNIT;
		double margin_left = Double.parseDouble(value);
		style_td = style_td + "padding:" + cssValue + ";";

		String pencolor = Html4_Utils.PenColor(grectangle.GetValue("PenColor"));

		if (parm == null){
			value = Html4_Utils.PenStyle(grectangle.GetValue("PenStyle"), 0);

			cssValue = " " + value;
			value = truncDouble(Html4_Utils.PenWidth(grectangle.GetValue("PenWidth"))) + "mm";
			cssValue += " " + value;
			cssValue += " " + pencolor; 
			style_div = style_div + "border:" + cssValue + ";";
		}
		
		// A missing BrushColor counts as white, which matters because a white solid brush hides
		// the background.
		value = grectangle.GetValue("BrushColor");
		String brushcolor = value;
		if (brushcolor.equals("")){
			brushcolor = "#ffffff";
		}

		boolean isBrushHatch = true;
		value = grectangle.GetValue("BrushHatch");

		String brushHatch = value;
		if (brushHatch.equals("")){
			isBrushHatch = false;
		}

		boolean isBrushStyle = true;
		value = grectangle.GetValue("BrushStyle");

		String brushStyle = value;
		if (brushStyle.equals("")){
			isBrushStyle = false;
		}

		boolean isBackGround = true;
		String background_color = brushcolor;

		// Only hatch: hatch 6 uses the pen colour, any other the brush colour. Only style: 1 shows
		// the brush unless it is white, 2 shows it, any other hides it. Both: style 0 or hatch 6
		// uses the pen colour, otherwise as style only. Neither: the brush colour is shown.
		if (isBrushHatch == true && isBrushStyle == false){
			if (brushHatch.equals("6")){
				background_color = pencolor;
			}
		} else if (isBrushHatch == false && isBrushStyle == true){
			if (brushStyle.equals("1")){
				if (brushcolor.equals("#ffffff")) isBackGround = false;
			} else if (brushStyle.equals("2")){
			} else {
				isBackGround = false;
			}
		} else if (isBrushHatch == true && isBrushStyle == true){
			if (brushStyle.equals("0") || brushHatch.equals("6")){
				background_color = pencolor;
			} else if (brushStyle.equals("1")){
				if (brushcolor.equals("#ffffff")) isBackGround = false;
			} else if (brushStyle.equals("2")){
			} else {
				isBackGround = false;
			}
		}

		// Inside a table cell the chosen colour is also handed back through parm, so the enclosing
		// td is painted too.
		if (isBackGround){
			if(!(parm==null)) parm.ret_background = background_color;
			style_div +=  "background-color:" + background_color + ";";
		}

		double width = 0, height = 0;
		// A standalone box takes its size from the OBJ rectangle, converted to millimetres.
		// Position and page-interval shifting apply only in position mode.
		if (parm == null){
			double left = Double.parseDouble(obj.GetValue("Left"));
			double top = Double.parseDouble(obj.GetValue("Top"));
			double bottom = Double.parseDouble(obj.GetValue("Bottom"));
			width = Double.parseDouble(obj.GetValue("Right")) - left;
			height = bottom - top;

			width *= UNIT_BASE;
			height *= UNIT_BASE;

			left += m_pageOrgX;
			top += m_pageOrgY;
			bottom += m_pageOrgY;

			if (IsPositionMode()){
				style_div += "position:absolute;";
				style_div = style_div + "left:" + truncDouble(left * UNIT_BASE) + "mm;";

				top *= UNIT_BASE;
				bottom *= UNIT_BASE;
				top = CalcPageInterval(top, bottom);

				style_div = style_div + "top:" + truncDouble(top) + "mm;";
			}
		} else {
			width = parm.width;
			height = parm.height;
		}

		String swidth = "width:" + truncDouble(width) + "mm;";
		String sheight = "height:" + truncDouble(height) + "mm;";

		style_div += swidth;
		style_div += sheight;
		style_td += swidth;
		style_td += sheight;

		// Same background-image rules as in TABLE_HTML, but applied to the td.
		String bgimage = obj.GetValue("BGIMAGENAME");
		if (!(bgimage.equals(""))) 
		{
			style_td += "background-image:url(" + bgimage + ");";  

			int imageProportion = getImageProportion(obj);
			if (!(imageProportion == ImageProportion.TILE.getVal())){
				style_td += "background-repeat:no-repeat;";  
			}
			if (imageProportion == ImageProportion.STRETCH.getVal()) {
				style_td += "background-size: 100% 100%;";
			} else if (imageProportion == ImageProportion.ORIGINAL.getVal()) {
				style_td += "background-position:left ";
				style_td += "top;";
			} else if (imageProportion == ImageProportion.PROPORTIONAL_TO_ORGINAL.getVal()) {
				String align = getImageAlign(obj);
				String valign = getImageVAlign(obj);
				if (align != null) {
					style_td += "background-position:" + align + " ";
				}
				if (valign != null) {
					style_td += valign + ";";
				}
				style_td += "background-size: contain;";
			}
		} 

		// With a HYPERLINK, all paragraphs go inside an a element. NewWindow above zero adds
		// target _blank.
		XmlNodeWrapper hyperlink = new XmlNodeWrapper(obj.FindNode("HYPERLINK"));
		boolean alink = hyperlink.IsValid();
		XmlNodeWrapper tag_a = new XmlNodeWrapper();

		XmlNodeWrapper node4;
		if (alink){
			tag_a.SetNode(m_html.CreateNode("a", ""));
			tag_td.AppendChild(tag_a.GetNode());
			int newWindow = Html4_Utils.ConvIntValueFromXML(hyperlink.GetValue("NewWindow"));
			node4 = new XmlNodeWrapper(hyperlink.FindNode("URL"));
			String url = node4.GetText();
			node4.SetNode(hyperlink.FindNode("TOOLTIP"));
			String tooltip = node4.GetText();
			tag_a.SetValue("href", url);
			tag_a.SetValue("title", tooltip);
			if (newWindow > 0){
				tag_a.SetValue("target", "_blank");
			}
		}

		XmlNodeWrapper container = (alink) ? tag_a : tag_td;
		int writeDir = Html4_Utils.ConvIntValueFromXML(htetext.GetValue("WriteDir"));
		parags = htetext.FindNodes("HTEFRAME/PARAGS/PARAGRAPH");
		XmlNodeWrapper paragraph = new XmlNodeWrapper();
		nparag = parags.size() - 1;
		// One span per paragraph; the br written after each paragraph except the last keeps them
		// on separate lines.
		for (i = 0; i <= nparag; i++){
			paragraph.SetNode(parags.get(i));
			XmlNodeWrapper tag_span = new XmlNodeWrapper(m_html.CreateNode("span", ""));
			container.AppendChild(tag_span.GetNode());
			String style_span = "display:inline-block;";
			if (alink){
				style_span = style_span + "cursor:hand;";
			}

			// LtSpc is divided by 14 and offset by -0.5 pt: 14 gives 0.5pt, and an empty value
			// gives -0.5pt.
			value = paragraph.GetValue("LtSpc");
			double ltspc = -0.5;
			if (!(value.equals(""))){
				ltspc = Double.parseDouble(value) / 14 - 0.5;
			}
			style_span = style_span + "letter-spacing:" + String.valueOf(ltspc) + "pt;";

			// LnSpc / 14 is later added to the font size as line height; the default is 4.
			value = paragraph.GetValue("LnSpc");
			double lnspc = 4; 
			if (!(value.equals(""))){
				lnspc = Double.parseDouble(value) / 14;
			}

			value = paragraph.GetValue("Indent");
			fv = 0;
			if (!value.equals("")){
				fv = Double.parseDouble(value) / 14;
			}
			if (!(fv == 0)){
				style_span = style_span + "margin-left:" + String.valueOf(fv) + MARGIN_UNIT + ";";
			}

			// Span width is the box width minus both margins and the indent, converted from points
			// to mm (25.4/72). A 50 mm box with 1 pt margins and no indent gives about 49.29 mm.
			double width_span = width - (margin_left + fv + margin_right) * 25.4 / 72;
			style_span = style_span + "width:" + truncDouble(width_span) + "mm;";

			// Align 1 is left, 2 right, 3 center, and anything else justify.
			value = paragraph.GetValue("Align");
			if (value.equals("1")){
				value = "left";
			} else if (value.equals("2")){
				value = "right";
			} else if (value.equals("3")){
				value = "center";
			} else {
				value = "justify";
			}
			style_span = style_span + "text-align:" + value + ";";

			if(g_lineHeightMode > 0) {
				style_span = style_span + "line-height:normal;";
			}

			// Bit 0x10 of WriteDir switches the paragraph to right-to-left.
			if ((writeDir & 0x0010) > 0){
				style_span = style_span + "direction:rtl;";
			}
			SetStyleValue(tag_span, style_span);
			XmlNodeWrapper paragcode = new XmlNodeWrapper(paragraph.FindNode("PARAGCODE"));
			String s = paragcode.GetText();

			String text = s;
			int ntext = text.length();
			// An empty paragraph keeps its span but also skips the trailing br.
			if (ntext == 0){
				continue;
			}

			// Run boundaries are collected at the text's first and last index and at each
			// formatting command's St and Ed; MakeStrGaps turns them into the St/Ed segments
			// rendered below.
			ArrayList<Node> fcoms = paragraph.FindNodes("PARAGFCOM/FCOM");
			ArrayList<SFCom> sfcoms = new ArrayList<SFCom>();

			Html4_Utils.MakeFComs(sfcoms, ntext, fcoms);
			int nsfcom = sfcoms.size();

			ArrayList<SStrIdx> stridxs = new ArrayList<SStrIdx>();
			Html4_Utils.MakeStrIdxs(stridxs, 0, 0);
			Html4_Utils.MakeStrIdxs(stridxs, ntext - 1, 1);

			for (int j = 0; j < nsfcom; j++)
			{
				SFCom sfcom = sfcoms.get(j);
				Html4_Utils.MakeStrIdxs(stridxs, sfcom.St, 0);
				Html4_Utils.MakeStrIdxs(stridxs, sfcom.Ed, 1);
			}
			ArrayList<SStrGap> strgaps = new ArrayList<SStrGap>();
			Html4_Utils.MakeStrGaps(strgaps, stridxs);            
			int ngaps = strgaps.size();
			int k;
			// Each segment gets its own font element. A segment that is only a newline becomes a
			// br so the break survives HTML whitespace rules.
			for (int j = 0; j < ngaps; j++)
			{
				SStrGap gap = strgaps.get(j);
				XmlNodeWrapper tag_font = new XmlNodeWrapper(m_html.CreateNode("font", ""));

				String content = text.substring(gap.St, gap.Ed + 1);
				if (content.equals("")) continue;

				content = Html4_Utils.HtmlText(content);
				tag_span.AppendChild(tag_font.GetNode());
				if (content.equals("\n"))
				{
					XmlNodeWrapper tag_br = new XmlNodeWrapper(m_html.CreateNode("br", ""));
					tag_font.AppendChild(tag_br.GetNode());
				}
				else
				{
					tag_font.SetText(content);
				}
				String style_font = "";

				boolean bSetFont = false;
				boolean bSetFontSize = false;
				double fontsize = 10; 

				// Every command whose range fully contains the segment applies. Code 1 sets the
				// font by index, 3 italic, 4 bold, 5 underline, 6 line-through, 7 colour, and 9
				// size in points.
				for (k = 0; k < nsfcom; k++)
				{
					SFCom sfcom = sfcoms.get(k);
					if (!(gap.St >= sfcom.St && gap.Ed <= sfcom.Ed)) continue;
					if (sfcom.Code.equals("1"))
					{
						int idx = Integer.parseInt(sfcom.Op1);
						String font = GetFontName(idx);
						style_font = style_font + "font-family:" + font + ";";
						bSetFont = true;
					}
					else if (sfcom.Code.equals("3"))
					{
						if (sfcom.Op1.equals("1"))
						{
							style_font = style_font + "font-style:italic;";
						}
					}
					else if (sfcom.Code.equals("4"))
					{
						if (sfcom.Op1.equals("1"))
						{
							style_font = style_font + "font-weight:bold;";
						}
					}
					else if (sfcom.Code.equals("5"))
					{
						if (sfcom.Op1.equals("1"))
						{
							style_font = style_font + "text-decoration:underline;";
						}
					}
					else if (sfcom.Code.equals("6"))
					{
						if (sfcom.Op1.equals("1"))
						{
							style_font = style_font + "text-decoration:line-through;";
						}
					}
					else if (sfcom.Code.equals("7"))
					{
						style_font = style_font + "color:" + sfcom.Op1 + ";";
					}
					else if (sfcom.Code.equals("9"))
					{
						value = sfcom.Op1;
						fontsize = Double.parseDouble(value);
						style_font = style_font + "font-size:" +  value + "pt;";
						bSetFontSize = true;
					}
				}

				// Without a font or size command, the default font and 10pt are written
				// explicitly.
				if (bSetFont == false)
				{
					style_font = style_font + "font-family:" + m_defaultFont + ";";
				}

				if (bSetFontSize == false)
				{
					fontsize = 10;
					style_font = style_font + "font-size:10pt;"; 
				}

				// Line height is the font size plus LnSpc/14, but at least font size + 1.5 when
				// that spacing is zero or negative: 10pt with LnSpc 56 gives 14pt. The first
				// paragraph gets no line-height.
				fv = fontsize + lnspc;
				if(fv <= fontsize) fv = fontsize + 1.5;
				if(i > 0)
				{
					style_font = style_font + "line-height:" + String.valueOf(fv) + "pt;";
				}

				SetStyleValue(tag_font, style_font);
			}

			XmlNodeWrapper tag_br = new XmlNodeWrapper(m_html.CreateNode("br", ""));
			
			if(i!=nparag) container.AppendChild(tag_br.GetNode());
		}

		
		SetStyleValue(tag_div, style_div);

		SetStyleValue(tag_td, style_td);
		return tag_div;
	}

	/**
	 * Wraps an element in a borderless one-cell table. The table carries the positioning style,
	 * because the renderers place absolute styles on the wrapper, not on the element.
	 */
	private XmlNodeWrapper MakeWrapperTable(XmlNodeWrapper tag, String styleTable)
	{
		XmlNodeWrapper tag_table, tag_tr, tag_td;

		tag_table = new XmlNodeWrapper(m_html.CreateNode("table", ""));
		tag_table.SetValue("cellspacing", "0px");
		tag_table.SetValue("cellpadding", "0px");
		String style_table = "border-collapse:collapse;";
		style_table += styleTable;

		tag_tr = new XmlNodeWrapper(m_html.CreateNode("tr", ""));
		tag_table.AppendChild(tag_tr.GetNode());

		tag_td = new XmlNodeWrapper(m_html.CreateNode("td", ""));
		tag_tr.AppendChild(tag_td.GetNode());

		SetStyleValue(tag_td, "border-style:none;");
		tag_td.AppendChild(tag.GetNode());
		SetStyleValue(tag_table, style_table);

		return tag_table;
	}

	/**
	 * Variant for tiled images: the single cell shows src as its background, sized by the width
	 * and height style passed in.
	 */
	private XmlNodeWrapper MakeWrapperTable(String src, String size, String styleTable)
	{
		XmlNodeWrapper tag_table, tag_tr, tag_td;

		tag_table = new XmlNodeWrapper(m_html.CreateNode("table", ""));
		tag_table.SetValue("cellspacing", "0px");
		tag_table.SetValue("cellpadding", "0px");
		String style_table = "border-collapse:collapse;";
		style_table += styleTable;

		tag_tr = new XmlNodeWrapper(m_html.CreateNode("tr", ""));
		tag_table.AppendChild(tag_tr.GetNode());

		tag_td = new XmlNodeWrapper(m_html.CreateNode("td", ""));
		tag_tr.AppendChild(tag_td.GetNode());

		SetStyleValue(tag_td, "border-style:none;");
		
		tag_td.SetValue("background", src);
		tag_td.SetValue("style", size);
		
		
		SetStyleValue(tag_table, style_table);

		return tag_table;
	}

	/**
	 * Renders a standalone image. IMAGE_HTML2 fills style_table with the absolute position, and
	 * the wrapper table receives it. Returns null when the img tag is not valid.
	 */
	private XmlNodeWrapper IMAGE_HTML(XmlNodeWrapper element) throws IOException
	{
		StringBuilder style_table = new StringBuilder();
		XmlNodeWrapper tag = IMAGE_HTML2(element, null, style_table);
		XmlNodeWrapper tag_table = null;
		if (tag.IsValid())
		{
			if (getImageProportion(element) == ImageProportion.TILE.getVal()) {
				tag_table = MakeWrapperTable(tag.GetValue("src"), getImageSizeInStyle(tag.GetValue("style")), style_table.toString());
			} else {
				tag_table = MakeWrapperTable(tag, style_table.toString());
			}
		}
		return tag_table;
	}

	/**
	 * Produces an img element for a BITMAP or METAPICT. It picks the image format and data node,
	 * then either uses a LOADIMAGE URL as given, embeds the data as base64, or decodes and writes
	 * it to <name>_files/imageN.ext beside the HTML. Border, background and size follow, and with
	 * _styleParent the absolute position goes to the parent.
	 */
	private XmlNodeWrapper IMAGE_HTML2(XmlNodeWrapper image, SPARM parm, StringBuilder _styleParent)  throws IOException
	{
		String value;
		int imgExt, imgType = 0;
		// METAPICT always uses extension code 6. For bitmaps, a CompType value is the extension
		// code itself, and without it the image is a raster image identified by RSaveType.
		if (image.Name().equals("METAPICT"))
		{
			imgType = 1;
			imgExt = 6;
		}
		else
		{
			value = image.GetValue("CompType");

			if (value.equals(""))
			{
				imgType = 2;
				value = image.GetValue("RSaveType");
				imgExt = (value.equals("")) ? 0 : Integer.parseInt(value);

				// RSaveType codes are folded into the extension codes that Html4_Utils.GetImageExt
				// accepts; unlisted or empty codes fall to 10.
				switch (imgExt)
				{
				case 2:
					imgExt = 4;
					break;
				case 5:
				case 10:
				case 11:
				case 21:
				case 22:
				case 23:
				case 24:
				case 98:
				case 101:
				case 163:
				case 164:
				case 165:
				case 171:
				case 172:
				case 173:
					imgExt = 13;
					break;
				case 6:
				case 14:
				case 74:
				case 84:
				case 170:
					imgExt = 1;
					break;
				case 3:
				case 17:
				case 85:
				case 87:
				case 88:
				case 93:
				case 95:
				case 96:
				case 97:
				case 138:
				case 139:
				case 140:
				case 166:
				case 167:
				case 174:
					imgExt = 9;
					break;
				case 91:
					imgExt = 44;
					break;
				case 75:
					imgExt = 45;
					break;
				default:
					imgExt = 10;
					break;
				}
			}
			else
			{
				imgType = 0;
				imgExt = Integer.parseInt(value);
			}
		}

		XmlNodeWrapper img = new XmlNodeWrapper();
		// The data node is chosen by kind and extension. If none is found, the element's child at
		// index 1 is used.
		if (imgType == 2) {
			img.SetNode(image.FindNode("RASTERIMAGE"));
		} else{

			if (Html4_Utils.GetImageExt(imgExt).equals("gif"))
			{
				img.SetNode(image.FindNode("BITMAPDESC"));
			}
			else if (Html4_Utils.GetImageExt(imgExt).equals("wmf"))
			{
				img.SetNode(image.FindNode("METAFILE"));
			}
			else
			{
				img.SetNode(image.FindNode("LZWCOMPRESS"));
			}
		}

		if (!(img.IsValid())) {
			img.SetNode(image.GetNode(1));
		}

		// A non-empty LOADIMAGE is used as the src as it stands, with no decoding or file output.
		value = img.GetValue("LOADIMAGE");

		String imgBase64 = "";
		String imgURI = "";

		if (value.equals(""))
		{
			String imgData = img.GetText();
			String strLen = img.GetValue("Size");
			int len = (strLen != null && !strLen.equals("")) ? Integer.parseInt(strLen) : 0;

			// With indexing on, identical data text yields the same name-based UUID, so a repeated
			// image reuses its first index.
			String imgHashKey = null;
			Integer imgIdx = null;
			if(imgIndexingMap != null){
				imgHashKey = UUID.nameUUIDFromBytes(imgData.getBytes(Global.getCharset("ISO-8859-1"))).toString();
				imgIdx = imgIndexingMap.get(imgHashKey);
			}
			
			byte[] szImgData = Html4_Utils.getBinTextNode(imgData, len);
			// Base64 mode embeds the bytes in the src and writes no file.
			if (m_fBase64Image)
			{
				imgBase64 = Base64Util.base64Encode(szImgData);
			}
			else
			{
				String strImgExt = Html4_Utils.GetImageExt(imgExt);
				BufferedImage bufferedImage = null;
				// Decoding is skipped for an image already indexed, since its file was written at
				// first sight. A decode failure is logged and leaves no image to write.
				if(imgIndexingMap == null || imgIdx == null){
					try {
						bufferedImage = Global.createBufferedImage(szImgData);
					} catch (Exception e) {
						CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
					}
				}

				// Indexed images are numbered from 0 by first appearance. Without indexing,
				// m_accImage is incremented before use, so files start at image1.
				if(imgIndexingMap != null && imgIdx == null){
					imgIndexingMap.put(imgHashKey, lastImgIdx);
					m_accImage = lastImgIdx; 
					lastImgIdx++;
				}else if(imgIndexingMap != null) {
					m_accImage = imgIdx; 
				} else {
					m_accImage++;
				}

				imgURI = m_htmlName + "_files" + File.separatorChar + "image" + String.valueOf(m_accImage) + "." + strImgExt;
				String imgPath = m_htmlPath + File.separatorChar + imgURI;

				String imgFolder = m_htmlPath + File.separatorChar + m_htmlName + "_files" + File.separatorChar;

				// mkdir creates only the last folder level and does nothing if it already exists.
				new File(imgFolder).mkdir();

				// The file is written only when decoding produced an image; the src is set either
				// way.
				if(bufferedImage != null){
					File file = new File(imgPath);
					ImageIO.write(bufferedImage, strImgExt, file);
				}

				// The URL prefix is added to the src only, never to the file path on disk.
				if (g_setImageURL) imgURI = g_imageURL + imgURI;
			}
		}
		else
		{
			imgURI = value;
		}

		XmlNodeWrapper tag = new XmlNodeWrapper(m_html.CreateNode("img", ""));

		if (imgBase64.equals("")){
			tag.SetValue("src", imgURI);
		} else{
			tag.SetValue("src", "data:image/pjpeg;base64," + imgBase64);
		}

		String style = "";

		style = style + getImageAlignAll(image);

		XmlNodeWrapper frame = new XmlNodeWrapper(image.FindNode("FRAME"));
		XmlNodeWrapper grectangle = new XmlNodeWrapper(frame.FindNode("GRECTANGLE"));
		XmlNodeWrapper obj = new XmlNodeWrapper(grectangle.FindNode("OBJ"));

		// Padding uses the same Margin conversion and point units as text boxes.
		value = Margin(frame.GetValue("MarginTop"));
		String cssValue = " " + value + MARGIN_UNIT;
		value = Margin(frame.GetValue("MarginRight"));
		value = value + MARGIN_UNIT;
		cssValue += " " + value;
		value = Margin(frame.GetValue("MarginBottom"));
		cssValue +=" " + value + MARGIN_UNIT;
		value = Margin(frame.GetValue("MarginLeft"));
		cssValue +=" " + value + MARGIN_UNIT;
		style = style + "padding:" + cssValue + ";";

		String pencolor = Html4_Utils.PenColor(grectangle.GetValue("PenColor"));

		// Standalone images draw their own border. Inside a table cell the cell's borders are used
		// instead.
		if (parm == null)
		{
			value = Html4_Utils.PenStyle(grectangle.GetValue("PenStyle"), 1);

			cssValue = " " + value;
			value = truncDouble(Html4_Utils.PenWidth(grectangle.GetValue("PenWidth"))) + "mm";
			cssValue += " " + value; 
			cssValue += " " + pencolor;   
			style = style + "border:" + cssValue + ";";
		}

		value = grectangle.GetValue("BrushColor");
		String brushcolor = value;
		if (brushcolor.equals("")) {
			brushcolor = "#ffffff";
		}

		boolean isBrushHatch = true;
		value = grectangle.GetValue("BrushHatch");
		String brushHatch = value;
		if (brushHatch.equals("")) {
			isBrushHatch = false;
		}

		boolean isBrushStyle = true;
		value = grectangle.GetValue("BrushStyle");
		String brushStyle = value;
		if (brushStyle.equals("")) {
			isBrushStyle = false;
		}

		boolean isBackGround = true;
		String background_color = brushcolor;

		if(isBrushHatch == true && isBrushStyle == false) {
			if(brushHatch.equals("6")) {
				background_color = pencolor;
			}
		} else if(isBrushHatch == false && isBrushStyle == true) {
			if(brushStyle.equals("1")) {
				if(brushcolor.equals("#ffffff")) {
					isBackGround = false;
				} 
			} else if(brushStyle.equals("2")) {
			} else {
				isBackGround = false;
			}
		} else if(isBrushHatch == true && isBrushStyle == true) {
			if(brushStyle.equals("0") || brushHatch.equals("6")) {
				background_color = pencolor;
			} else if(brushStyle.equals("1")) {
				if(brushcolor.equals("#ffffff")) {
					isBackGround = false;
				} 
			} else if(brushStyle.equals("2")) {
			} else {
				isBackGround = false;
			}
		}

		if(isBackGround) {
			if(!(parm==null)) parm.ret_background = background_color;
			style = style + "background-color:" + background_color + ";";
		}

		double width, height;    
		String swidth, sheight;
		String stop, sleft;
		// A standalone image with a parent style places its wrapper absolutely, after the
		// page-interval shift in position mode. Otherwise only width and height are produced, from
		// the same OBJ rectangle.
		if (parm == null && !(_styleParent ==null))
		{
			double left = Double.parseDouble(obj.GetValue("Left"));
			double top = Double.parseDouble(obj.GetValue("Top"));
			double bottom = Double.parseDouble(obj.GetValue("Bottom"));
			width = Double.parseDouble(obj.GetValue("Right")) - left;
			height = bottom - top;

			left += m_pageOrgX;
			top += m_pageOrgY;
			bottom += m_pageOrgY;

			swidth = "width:" + truncDouble(width * UNIT_BASE) + "mm;";
			sheight = "height:" + truncDouble(height * UNIT_BASE) + "mm;";

			if (IsPositionMode())
			{
				sleft = "left:" + truncDouble(left * UNIT_BASE) + "mm;";

				top *= UNIT_BASE;
				bottom *= UNIT_BASE;
				top = CalcPageInterval(top, bottom);

				stop = "top:" + truncDouble(top) + "mm;";
				String sposition = "position:absolute;";
				_styleParent.append(sposition);
				_styleParent.append(sleft);
				_styleParent.append(stop);
			}
		}
		else
		{
			double left = Double.parseDouble(obj.GetValue("Left"));
			double top = Double.parseDouble(obj.GetValue("Top"));
			width = Double.parseDouble(obj.GetValue("Right")) - left;
			height = Double.parseDouble(obj.GetValue("Bottom")) - top;

			swidth = "width:" + truncDouble(width * UNIT_BASE) + "mm;";
			sheight = "height:" + truncDouble(height * UNIT_BASE) + "mm;";
		}

		// Width and height are added to the img style, or left off for the original proportion as
		// setImageSize decides.
		style = setImageSize(image, style, swidth, sheight, width, height, tag);	    
		tag.SetValue("style", style);
		return tag; 
	}

	/**
	 * Returns the ImageProportion attribute truncated to int, or -1 when it is empty or below the
	 * STRETCH value.
	 */
	private int getImageProportion(XmlNodeWrapper node) {
		String tempStr = node.GetValue("ImageProportion");

		if (tempStr.length() > 0) {
			int proportion = (int) Double.parseDouble(tempStr);
			if (proportion >= ImageProportion.STRETCH.getVal()) {
				return proportion;
			}
		}

		return -1;
	}

	/**
	 * Alignment is produced only for the original and proportional proportions; stretched and
	 * tiled images fill their box.
	 */
	private String getImageAlignAll(XmlNodeWrapper node)
	{
		String style = "";
		int imageProportion = getImageProportion(node);
		
		if (imageProportion == ImageProportion.ORIGINAL.getVal() || imageProportion == ImageProportion.PROPORTIONAL_TO_ORGINAL.getVal()) {
			String align = getImageAlign(node);
			String valign = getImageVAlign(node);
			if (align != null) {
				style += "text-align:" + align + ";";
			}
			if (valign != null) {
				style += "vertical-align:" + valign + ";";
			}
		}
		return style;
	}

	/**
	 * 0 or 3 gives center, 1 left, 2 right, 4 justify; any other value, or an empty attribute,
	 * gives null.
	 */
	private String getImageAlign(XmlNodeWrapper node)
	{
		String tempStr = node.GetValue("ImageAlign");
		if (tempStr.length() > 0) {
			int align = (int) Double.parseDouble(tempStr);
			if (align >= 0) {
				switch (align) {
				case 0:
				case 3:
					return "center";
				case 1:
					return "left";
				case 2:
					return "right";
				case 4:
					return "justify";
				}
			}    
		}
		return null;
	}

	/**
	 * 0 or 2 gives middle, 1 top, 3 bottom; other values give null.
	 */
	private String getImageVAlign(XmlNodeWrapper node) {
		String tempStr = node.GetValue("ImageVAlign");
		if (tempStr.length() > 0) {
			int vAlign = (int) Double.parseDouble(tempStr);
			if (vAlign >= 0) {
				switch (vAlign) {
				case 0:
				case 2:
					return "middle";
				case 1:
					return "top";
				case 3:
					return "bottom";
				}
			}
		}
		return null;
	}

	/**
	 * For the original proportion, the box size is applied only when the stored image size exceeds
	 * the box in either direction or matches it exactly; a smaller image keeps its natural size.
	 * Other proportions always get the box size.
	 */
	private String setImageSize(XmlNodeWrapper image, String style, String swidth, String sheight, double width, double height, XmlNodeWrapper tag) {
		int proportion = getImageProportion(image);
		if (proportion == ImageProportion.ORIGINAL.getVal()) {
			double imageWidth = Double.parseDouble(image.GetValue("ImageWidth"));
			double imageHeight = Double.parseDouble(image.GetValue("ImageHeight"));
			if (imageWidth > width || imageHeight > height || (imageWidth == width && imageHeight == height)) {
				style += swidth;
				style += sheight;
			}
		} else {
			style += swidth;
			style += sheight;
		}
		return style;
	}

	/**
	 * Copies the first "width...;" and "height...;" declarations from a style string. Both must be
	 * present, since a missing one makes indexOf return -1 and substring throw.
	 */
	private String getImageSizeInStyle(String style) {
		String imageWidth = style.substring(style.indexOf("width"), style.indexOf(";", style.indexOf("width")) + 1);
		String imageHeight = style.substring(style.indexOf("height"), style.indexOf(";", style.indexOf("height")) + 1);
		return imageWidth + imageHeight;
	}

	/**
	 * Produces an input element. Its Style attribute is appended after any position style, and its
	 * Name and Value are copied.
	 */
	private XmlNodeWrapper FORMFIELD_HTML2(XmlNodeWrapper formfield, SPARM parm) {
		XmlNodeWrapper tag_input = new XmlNodeWrapper(m_html.CreateNode("input", ""));
		String style_input = "";

		XmlNodeWrapper obj = new XmlNodeWrapper(formfield.FindNode("OBJ"));
		double left  = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Left")));
		double top  = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Top")));
		double bottom  = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Bottom")));

		left += m_pageOrgX;
		top += m_pageOrgY;
		bottom += m_pageOrgY;

		// Only a standalone field in position mode is placed absolutely; inside a table it follows
		// the cell.
		if (parm == null)
		{
			if (IsPositionMode())
			{
				style_input = style_input + "position:absolute;";
				style_input = style_input + "left:" + truncDouble((left * UNIT_BASE)) + "mm;";

				top *= UNIT_BASE;
				bottom *= UNIT_BASE;
				top = CalcPageInterval(top, bottom);

				style_input = style_input + "top:" + truncDouble((top)) + "mm;";
			}
		}

		String value = formfield.GetValue("Style");
		style_input = style_input + value;
		tag_input.SetValue("style", style_input);
		value = formfield.GetValue("Name");
		tag_input.SetValue("name", value);
		value = formfield.GetValue("Value");
		tag_input.SetValue("value", value);
		value = formfield.GetValue("Type");
		// Type 0 or empty gives text, 1 password, 2 button, 3 submit, 4 reset, 5 checkbox, 6
		// radio, 7 file; any other value gives text.
		if (value.equals("")){
			value = "0";
		}
		String type;
		if(value.equals("0")){ type = "text";}          
		else if(value.equals("1")){ type = "password"; }            
		else if(value.equals("2")){ type = "button"; }            
		else if(value.equals("3")){ type = "submit"; }            
		else if(value.equals("4")){ type = "reset"; }            
		else if(value.equals("5")){ type = "checkbox"; }            
		else if(value.equals("6")){ type = "radio"; }            
		else if(value.equals("7")){ type = "file"; }            
		else{ type = "text"; }            
		tag_input.SetValue("type", type);

		// Option "1" or "readonly" makes text and password fields read-only; "1" or "checked"
		// checks checkboxes and radios. Other types ignore it.
		value = formfield.GetValue("Option");
		if (!(value .equals(""))){
			if (type.equals("text") || type.equals("password")){
				if (value.equals("1") || value.equals("readonly")){
					tag_input.SetValue("readonly", "readonly");
				}
			}
			else if (type.equals("checkbox") || type.equals("radio")){
				if (value.equals("1") || value.equals("checked")){
					tag_input.SetValue("checked", "checked");
				}
			}
		}
		return tag_input;
	}

	/**
	 * Produces an empty textarea positioned like a form field, with Style, Name, Rows and Cols
	 * copied as given.
	 */
	private XmlNodeWrapper TEXTAREA_HTML2(XmlNodeWrapper textarea, SPARM parm) {
		XmlNodeWrapper tag_textarea = new XmlNodeWrapper(m_html.CreateNode("textarea", ""));
		String style_textarea = "";

		XmlNodeWrapper obj = new XmlNodeWrapper(textarea.FindNode("OBJ"));
		double left = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Left")));
		double top = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Top")));
		double bottom = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Bottom")));

		left += m_pageOrgX;
		top += m_pageOrgY;
		bottom += m_pageOrgY;

		if (parm == null)
		{
			if (IsPositionMode())
			{
				style_textarea = style_textarea + "position:absolute;";
				style_textarea = style_textarea + "left:" + truncDouble((left * UNIT_BASE)) + "mm;";

				top *= UNIT_BASE;
				bottom *= UNIT_BASE;
				top = CalcPageInterval(top, bottom);

				style_textarea = style_textarea + "top:" + truncDouble((top)) + "mm;";
			}
		}

		String value = textarea.GetValue("Style");
		style_textarea = style_textarea + value;
		tag_textarea.SetValue("style", style_textarea);


		value = textarea.GetValue("Name");
		tag_textarea.SetValue("name", value);


		value = textarea.GetValue("Rows");
		tag_textarea.SetValue("rows", value);


		value = textarea.GetValue("Cols");
		tag_textarea.SetValue("cols", value);


		tag_textarea.SetText("");

		return tag_textarea;
	}

	/**
	 * Produces a select with one option per HTML_SELECT_OPTION. Each option carries its Value, is
	 * selected when Selected is 1, and shows its escaped text.
	 */
	private XmlNodeWrapper SELECTIONLIST_HTML2(XmlNodeWrapper sellist, SPARM parm) {
		XmlNodeWrapper tag_select = new XmlNodeWrapper(m_html.CreateNode("select", ""));

		String style_select = "";

		XmlNodeWrapper obj = new XmlNodeWrapper(sellist.FindNode("OBJ"));
		double left = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Left")));
		double top = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Top")));
		double bottom = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Bottom")));

		left += m_pageOrgX;
		top += m_pageOrgY;
		bottom += m_pageOrgY;

		if (parm == null)
		{
			if (IsPositionMode())
			{
				style_select = style_select + "position:absolute;";
				style_select = style_select + "left:" + truncDouble((left * UNIT_BASE)) + "mm;";

				top *= UNIT_BASE;
				bottom *= UNIT_BASE;
				top = CalcPageInterval(top, bottom);

				style_select = style_select + "top:" + truncDouble((top)) + "mm;";
			}
		}

		String value = sellist.GetValue("Style");
		style_select = style_select + value;
		tag_select.SetValue("style", style_select);


		value = sellist.GetValue("Name");
		tag_select.SetValue("name", value);


		ArrayList<Node> seloptions = sellist.FindNodes("HTML_SELECT_OPTION");
		XmlNodeWrapper seloption = new XmlNodeWrapper();
		XmlNodeWrapper tag_option = new XmlNodeWrapper();
		int i, n;
		for (i = 0, n = seloptions.size(); i < n; i++)
		{
			seloption.SetNode(seloptions.get(i));

			tag_option.SetNode(m_html.CreateNode("option", ""));
			tag_select.AppendChild(tag_option.GetNode());

			value = seloption.GetValue("Value");
			tag_option.SetValue("value", value);
			value = seloption.GetValue("Selected");
			if (value.equals("1"))
			{
				tag_option.SetValue("selected", "selected");
			}

			value = seloption.GetText();
			value = Html4_Utils.HtmlText(value);
			tag_option.SetText(value);
		}   

		// A list with no options still gets empty text content.
		if (i == 0){
			tag_select.SetText("");
		}

		return tag_select;
	}

	/**
	 * Marks the page for its certificate marker, then wraps the marker element in a table that
	 * carries the absolute position.
	 */
	private XmlNodeWrapper Cert_HTML(XmlNodeWrapper element, boolean isMarkAny)
	{
		if(isMarkAny) {
			IsMarkAnyPage = true;
		}
		else{
			IsBcqrePage = true;
		}
		StringBuilder style_table = new StringBuilder();
		XmlNodeWrapper tag = Cert_HTML2(element, null, style_table,isMarkAny);
		XmlNodeWrapper tag_table = MakeWrapperTable(tag, style_table.toString());
		return tag_table;
	}

	/**
	 * Emits a custom MarkAny or Bcqre element whose attribute name says what it marks. In position
	 * mode with a parent style, the position goes on that parent.
	 */
	private XmlNodeWrapper Cert_HTML2(XmlNodeWrapper image, SPARM parm, StringBuilder _styleParent, boolean isMarkAny)
	{
		XmlNodeWrapper tag_img;
		if (isMarkAny)
		{
			tag_img = new XmlNodeWrapper(m_html.CreateNode("MarkAny", ""));

			if (image.Name().equals("CopyDetector")) {
				tag_img.SetValue("CopyDetector", "");
			}
			else {
				tag_img.SetValue("Barcode", "");
			}
		}
		else
		{
			tag_img = new XmlNodeWrapper(m_html.CreateNode("Bcqre", ""));

			if (image.Name().equals("CopyProtector")) {
				tag_img.SetValue("CopyBan", "");
			}
			else {
				// The attribute name includes the page number, so page 3 gives BarCode3.
				String temp = "BarCode" + pageNo;
				tag_img.SetValue(temp, "");
			}
		}


		if (parm == null && IsPositionMode() && !(_styleParent==null))
		{
			XmlNodeWrapper obj = new XmlNodeWrapper(image.FindNode("FRAME/GRECTANGLE/OBJ"));
			double left = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Left")));
			double top = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Top")));
			double bottom = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Bottom")));

			left += m_pageOrgX;
			top += m_pageOrgY;
			bottom += m_pageOrgY;

			_styleParent.append("position:absolute;");
			_styleParent.append("left:" + truncDouble((left * UNIT_BASE)) + "mm;");

			top *= UNIT_BASE;
			bottom *= UNIT_BASE;
			top = CalcPageInterval(top, bottom);

			_styleParent.append("top:" + truncDouble((top)) + "mm;");
		}



		return tag_img;
	}

	/**
	 * HTML_IMAGE elements are wrapped in a table that carries the position, like other images.
	 */
	private XmlNodeWrapper HTMLIMAGE_HTML(XmlNodeWrapper element)
	{
		StringBuilder style_table = new StringBuilder();
		XmlNodeWrapper tag = HTMLIMAGE_HTML2(element, null, style_table);
		XmlNodeWrapper tag_table = MakeWrapperTable(tag, style_table.toString());

		return tag_table;
	}

	/**
	 * Copies Style, Src and Alt onto an img element as given; nothing is loaded or written.
	 */
	private XmlNodeWrapper HTMLIMAGE_HTML2(XmlNodeWrapper image, SPARM parm, StringBuilder _styleParent)
	{
		XmlNodeWrapper tag_img;
		tag_img = new XmlNodeWrapper(m_html.CreateNode("img", ""));


		if (parm == null && IsPositionMode() && !(_styleParent==null))
		{
			XmlNodeWrapper obj = new XmlNodeWrapper(image.FindNode("OBJ"));
			double left = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Left")));
			double top = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Top")));
			double bottom = (obj.GetNode() == null ? 0 : Double.parseDouble(obj.GetValue("Bottom")));

			left += m_pageOrgX;
			top += m_pageOrgY;
			bottom += m_pageOrgY;

			_styleParent.append("position:absolute;");
			_styleParent.append("left:" + truncDouble((left * UNIT_BASE)) + "mm;");

			top *= UNIT_BASE;
			bottom *= UNIT_BASE;
			top = CalcPageInterval(top, bottom);

			_styleParent.append("top:" + truncDouble((top)) + "mm;");
		}

		String style_img = image.GetValue("Style");
		tag_img.SetValue("style", style_img);


		String value = image.GetValue("Src");
		tag_img.SetValue("src", value);


		value = image.GetValue("Alt");
		tag_img.SetValue("alt", value);
		return tag_img;
	}

	/**
	 * Draws a horizontal or vertical line as an empty div with one border side and zero size
	 * across the line. The page-interval shift uses StartY as top and EndY as bottom.
	 */
	private XmlNodeWrapper GLINE_HTML(XmlNodeWrapper gline)
	{
		double startX = (gline.GetNode() == null ? 0 : Double.parseDouble(gline.GetValue("StartX")));
		double startY = (gline.GetNode() == null ? 0 : Double.parseDouble(gline.GetValue("StartY")));
		double endX = (gline.GetNode() == null ? 0 : Double.parseDouble(gline.GetValue("EndX")));
		double endY = (gline.GetNode() == null ? 0 : Double.parseDouble(gline.GetValue("EndY")));

		double width = 0;
		double height = 0;

		// Only a line with equal Y (horizontal) or equal X (vertical) is drawn; any other line
		// returns null, which the caller skips.
		if (startY == endY)
		{
			width = endX - startX;
		}
		else if (startX == endX)
		{
			height = endY - startY;
		}
		else
		{
			return null;
		}

		double left = startX + m_pageOrgX;
		double top = startY + m_pageOrgY;
		double bottom = endY + m_pageOrgY;

		String penStyle = Html4_Utils.PenStyle(gline.GetValue("PenStyle"), 0);
		double penWidth_f = Html4_Utils.PenWidth(gline.GetValue("PenWidth"));
		String penColor = Html4_Utils.PenColor(gline.GetValue("PenColor"));

		XmlNodeWrapper tag_div = new XmlNodeWrapper(m_html.CreateNode("div", ""));

		String style_div = "";
		if (IsPositionMode())
		{
			style_div = style_div + "position:absolute;";
			style_div = style_div + "left:" + truncDouble((left * UNIT_BASE)) + "mm;";

			top *= UNIT_BASE;
			bottom *= UNIT_BASE;
			top = CalcPageInterval(top, bottom);

			style_div = style_div + "top:" + truncDouble((top)) + "mm;";
		}
		style_div = style_div + "width:" + truncDouble((width * UNIT_BASE)) + "mm;";
		style_div = style_div + "height:" + truncDouble((height * UNIT_BASE)) + "mm;";

		// Horizontal lines use border-top, vertical ones border-left, so the pen width gives the
		// visible thickness.
		String border = (width != 0) ? "border-top:" : "border-left:"; 
		style_div = style_div + border + penStyle + " " +truncDouble(penWidth_f) + "mm " + penColor + ";";
		style_div = style_div + "line-height:0px;";
		SetStyleValue(tag_div, style_div);

		tag_div.SetText("");
		XmlNodeWrapper tag_table = new XmlNodeWrapper(m_html.CreateNode("table", ""));
		XmlNodeWrapper tag_tr = new XmlNodeWrapper(m_html.CreateNode("tr", ""));
		XmlNodeWrapper tag_td = new XmlNodeWrapper(m_html.CreateNode("td", ""));
		tag_tr.AppendChild(tag_td.GetNode());
		tag_table.AppendChild(tag_tr.GetNode());
		tag_div.AppendChild(tag_table.GetNode());
		return tag_div;
	}

	/**
	 * The element is serialized into the body buffer, not the file.
	 */
	private void WriteHtml(XmlNodeWrapper tag) throws IOException
	{
		
		WriteHtml4_Buffer(tag.GetXML());
		
	}

	/**
	 * Appends each FONTITEM Value in order, so run font indices count from 0 across all font lists
	 * read.
	 */
	private void MakeFontList(XmlNodeWrapper list)
	{
		ArrayList<Node> fonts = list.FindNodes("FONTITEM");
		int i, n;
		XmlNodeWrapper font = new XmlNodeWrapper();
		for (i = 0, n = fonts.size(); i < n; i++)
		{
			font.SetNode(fonts.get(i));
			String value = font.GetValue("Value");
			m_fonts.add(value);
		}
	}

	/**
	 * In page-interval mode returns true for every subtree, so endElement stops there. Only listed
	 * object types are queued, and any other subtree is dropped. Returns false when the routine is
	 * off.
	 */
	boolean StoreObjectToVectorToApplyPageIntervalLater(String localName, XmlNodeWrapper node)
	{
		if ( IsRightToUseSetHtmlPageIntervalRoutine() == false )
			return false;

		if (localName.equals("TABLE")		||
				localName.equals("HTEFIELD")	||
				localName.equals("HTETEXT")		||
				localName.equals("BITMAP")		||
				localName.equals("METAPICT")	||
				localName.equals("HTML_FORMFIELD")	||
				localName.equals("HTML_TEXTAREA")	||
				localName.equals("HTML_SELECTIONLIST") ||
				localName.equals("HTML_IMAGE")	||
				localName.equals("GLINE") ||
				localName.equals("CopyDetector") ||
				localName.equals("WaterCode") ||
				localName.equals("CopyProtector") ||
				localName.equals("CertIssUser") ||
				localName.equals("BackImage")) 
		{
			if(vectorForSetHtmlPageInterval != null) {
				vectorForSetHtmlPageInterval.add(new PageObjectInfo(localName, node));
			}
		}
		return true;
	}

	/**
	 * Lists the page's rectangle-bearing objects, in document order, with their OBJ rectangles
	 * shifted by the origin and truncated to int. HTML_IMAGE, GLINE, certificate elements and
	 * unknown names are left out of the grid.
	 */
	private void MakeNodeInfos(ArrayList<NodeInfo> infos, XmlNodeWrapper page, int orgX, int orgY)
	{
		int n = page.NumNodes();
		if (n < 1) return;
		XmlNodeWrapper node = new XmlNodeWrapper();

		String pathBase = "FRAME/GRECTANGLE/OBJ";
		String pathFull, name;
		XmlNodeWrapper nodeRect = new XmlNodeWrapper();
		int i;
		double left = 0, top = 0, right = 0, bottom = 0;
		for (i = 0; i < n; i++)
		{
			node.SetNode(page.GetNode(i));
			name = node.Name();
			// The OBJ is found at a different depth for each type: under FRAME for tables and
			// images, under HTEFRAME for text, directly for form fields.
			if (name.equals("TABLE"))
			{
				pathFull = "";
				pathFull += pathBase;
			}
			else if (name.equals("HTEFIELD"))
			{
				pathFull = "HTETEXT/HTEFRAME/";
				pathFull += pathBase;
			}
			else if (name.equals("HTETEXT"))
			{
				pathFull = "HTEFRAME/";
				pathFull += pathBase;
			}
			else if (name.equals("BITMAP") || name.equals("METAPICT"))
			{
				pathFull = "";
				pathFull += pathBase;
			} 
			else if (name.equals("HTML_FORMFIELD"))
			{
				pathFull = "OBJ";
			} 
			else if (name.equals("HTML_TEXTAREA"))
			{
				pathFull = "OBJ";
			} 
			else if (name.equals("HTML_SELECTIONLIST"))
			{
				pathFull = "OBJ";
			} 
			else if (name.equals("HTML_IMAGE"))
			{
				continue;
			}
			else
			{
				continue;
			}

			nodeRect.SetNode(node.FindNode(pathFull));
			left = Double.parseDouble(nodeRect.GetValue("Left"));
			top = Double.parseDouble(nodeRect.GetValue("Top"));
			right = Double.parseDouble(nodeRect.GetValue("Right"));
			bottom = Double.parseDouble(nodeRect.GetValue("Bottom"));

			left += orgX;
			top += orgY;
			right += orgX;
			bottom += orgY;
			infos.add(new NodeInfo(node.GetNode(), (int)left, (int)top, (int)right, (int)bottom));
		}
	}

	/**
	 * Snaps each node's top (XY true) or left edge to an earlier listed edge within gap. Entries
	 * stay in node order: each base claims later entries until the first that exceeds base + gap,
	 * and any entry at or below base + gap along the way is set to base.
	 */
	static void OptimizeAlignByTopLeft(ArrayList<NodeInfo> nodeInfos, boolean XY, int gap)
	{
		Map<Integer, Integer> aligns = new HashMap<Integer, Integer>();
		ArrayList<Integer> lines = new ArrayList<Integer>();
		int n, n1 = nodeInfos.size();
		int line;
		RECT rc;
		for (n = 0; n < n1; n++)
		{
			rc = nodeInfos.get(n).rect;
			line = XY ? rc.top : rc.left;
			lines.add(line);
			aligns.put(line, n);
		}

		int m, m1;


		int base, line_;
		while (!lines.isEmpty())
		{
			// The base is taken off the map so its own node is not moved. Duplicate edge values
			// map to their last node only, and nodes sharing the base already match it.
			base = lines.get(0);
			line_ = base + gap;
			aligns.remove(base);


			for (m = 1, m1 = lines.size(); m < m1; m++)
			{
				line = lines.get(m);
				if (line_ < line)
				{
					break;
				}
				else
				{
					if (aligns.containsKey(line))
					{
						rc = nodeInfos.get(aligns.get(line)).rect;
						if (XY)
							rc.top = base;
						else
							rc.left = base;
					}
					aligns.remove(line);
				}
			}
			lines.remove(0);
		}

	}

	/**
	 * Same rule as OptimizeAlignByTopLeft, applied to bottom (XY true) or right edges.
	 */
	static void OptimizeAlignByBottomRight(ArrayList<NodeInfo> nodeInfos, boolean XY, int gap)
	{
		int m, m1, n, n1;

		Map<Integer, Integer> aligns = new HashMap<Integer, Integer>();
		ArrayList<Integer> lines = new ArrayList<Integer>();
		int line, base, _line;
		RECT rc;
		for (n1 = nodeInfos.size(), n = 0; n < n1; n++)
		{
			rc = nodeInfos.get(n).rect;
			line = XY ? rc.bottom : rc.right;
			lines.add(line);
			aligns.put(line, n);
		}
		while (!lines.isEmpty())
		{
			base = lines.get(0);
			_line = base + gap;
			aligns.remove(base);


			for (m = 1, m1 = lines.size(); m < m1; m++)
			{

				line = lines.get(m);
				if (line > _line)
				{
					break;
				}
				else
				{
					if (aligns.containsKey(line))
					{
						rc = nodeInfos.get(aligns.get(line)).rect;
						if (XY)
						{
							rc.bottom = base;
						}
						else
						{
							rc.right = base;
						}
					}
					aligns.remove(line);
				}
			}
			lines.remove(0);
		}


	}

	/**
	 * Snaps top or left edges onto nearby bottom or right edges of other nodes, so stacked boxes
	 * meet without a sliver. Both lists keep node order, and linesT is consumed from the front as
	 * the bottoms are processed.
	 */
	static void OptimizeAlignByBR_TL(ArrayList<NodeInfo> nodeInfos, boolean XY, int gap)
	{
		int m, m1, n, n1, x, x1;

		Map<Integer, Integer> aligns = new HashMap<Integer, Integer>();
		ArrayList<Integer> linesB = new ArrayList<Integer>();
		ArrayList<Integer> linesT = new ArrayList<Integer>();
		int line, lineB, lineT, base, _line, line_;
		RECT rc;
		for (n1 = nodeInfos.size(), n = 0; n < n1; n++)
		{
			rc = nodeInfos.get(n).rect;
			lineT = XY ? rc.top : rc.left;
			lineB = XY ? rc.bottom : rc.right;
			linesB.add(lineB);
			linesT.add(lineT);
			aligns.put(lineT, n);
		}


		n1 = linesB.size();
		int itemToErase = 0;
		// Example with gap 10 and bottoms [500]: top entries at 300 and 505, in that order. 300
		// lies below 490 and is dropped; 505 lies within 510 and is set to 500.
		for (n = 0; n < n1; n++)
		{
			base = linesB.get(n);
			_line = base - gap;
			line_ = base + gap;
			for (m = 0, m1 = linesT.size(); m < m1; m++)
			{
				line = linesT.get(m);
				if (line >= _line)
				{
					break;
				}
				else
				{   
					aligns.remove(line);
				}
			}
			for (itemToErase = m; itemToErase > 0; itemToErase--)
			{
				linesT.remove(0);
			}

			for (m = 0, m1 = linesT.size(); m < m1; m++)
			{
				line = linesT.get(m);
				if (line_ < line)
				{
					break;
				}
				else
				{     
					if (aligns.containsKey(line))
					{
						rc = nodeInfos.get(aligns.get(line)).rect;
						if (XY)
						{
							// A node whose own bottom is the base keeps its top, so a node is
							// never collapsed to zero height.
							if (rc.bottom != base)
							{
								rc.top = base;
							}
						}
						else
						{
							if (rc.right != base)
							{
								rc.left = base;
							}
						}
					}


					aligns.remove(line);
				}
			}
			for (itemToErase = m; itemToErase > 0; itemToErase--)
			{
				linesT.remove(0);
			}

		} 

	}

	/**
	 * Snaps any edge within ±gap of base to base: with base 0 and gap 10, a top of 7 becomes 0,
	 * and with base m_pageH = 11690, a bottom of 11685 becomes 11690.
	 */
	static void OptimizeAlignByBaseLine(ArrayList<NodeInfo> nodeInfos, boolean XY, int gap, int base)
	{
		int n, n1;


		int lineT, lineB, base1, base2;
		RECT rc;
		for (n1 = nodeInfos.size(), n = 0; n < n1; n++)
		{
			rc = nodeInfos.get(n).rect;
			lineT = XY ? rc.top : rc.left;
			lineB = XY ? rc.bottom : rc.right;
			base1 = base - gap;
			base2 = base + gap;
			if (base1 <= lineT && lineT <= base2)
			{
				if (XY)
					rc.top = base;
				else
					rc.left = base;
			}

			if (base1 <= lineB && lineB <= base2)
			{
				if (XY)
					rc.bottom = base;
				else
					rc.right = base;
			}
		}
	}

	/**
	 * Present in the align-pass family but empty; OptimizeAlignNodes does not call it.
	 */
	static void OptimizeAlignByNodeSize(ArrayList<NodeInfo> nodeInfos, boolean XY, int gap)
	{
	}

	/**
	 * For horizontally overlapping nodes with the same top, when either is at most twice gap tall,
	 * the taller one's top is moved to the shorter one's bottom, so thin items sit above rather
	 * than share a row. On equal heights, rc_i is the one moved.
	 */
	static void OptimizeAlignByXInclusion(ArrayList<NodeInfo> nodeInfos, int gap)
	{
		int i, j;
		int n1;

		RECT rc_i, rc_j;
		gap *= 2;
		for (n1 = nodeInfos.size(), i = 0; i < n1; i++)
		{
			rc_i = nodeInfos.get(i).rect;
			for (j = i + 1; j < n1; j++)
			{
				rc_j = nodeInfos.get(j).rect;
				if (RECT_IsCrossOtherX(rc_i, rc_j))
				{
					if (rc_i.top == rc_j.top)
					{
						if (gap >= rc_i.getHeight() || gap >= rc_j.getHeight())
						{
							if (rc_i.getHeight() < rc_j.getHeight())
							{
								rc_j.top = rc_i.bottom;
							}
							else
							{
								rc_i.top = rc_j.bottom;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Inclusive, so x equal to either edge counts as inside.
	 */
	static boolean RECT_IsIncludeX(RECT target, int x)
	{ 
		return target.left <= x && x <= target.right;
	}

	static boolean RECT_IsCrossX(RECT target, RECT other)
	{
		return RECT_IsIncludeX(target, other.left) || RECT_IsIncludeX(target, other.right);
	}

	/**
	 * True when either rectangle's left or right lies within the other's span, so touching edges
	 * count as overlapping.
	 */
	static boolean RECT_IsCrossOtherX(RECT target, RECT other)
	{
		return RECT_IsCrossX(target, other) || RECT_IsCrossX(other, target);
	}

	/**
	 * Runs the snap passes that merge nearly equal edges before modeLayout builds its grid, which
	 * keeps the number of rows and columns down. Vertical edges are handled first (with g_gapX),
	 * then horizontal ones (with g_gapY).
	 */
	void OptimizeAlignNodes(ArrayList<NodeInfo> nodeInfos)
	{
		int i, n;


		// Page edges are snapped before and after the pairwise passes, so moves made in between
		// cannot pull an edge off the page boundary.
		OptimizeAlignByBaseLine(nodeInfos, true, g_gapX, 0);
		OptimizeAlignByBaseLine(nodeInfos, true, g_gapX, m_pageH);

		OptimizeAlignByTopLeft(nodeInfos, true, g_gapX);
		OptimizeAlignByBottomRight(nodeInfos, true, g_gapX);
		OptimizeAlignByBR_TL(nodeInfos, true, g_gapX);

		OptimizeAlignByBaseLine(nodeInfos, true, g_gapX, 0);
		OptimizeAlignByBaseLine(nodeInfos, true, g_gapX, m_pageH);


		OptimizeAlignByXInclusion(nodeInfos, g_gapX);



		// Left and right edges are first snapped to the previous page's edges, so pages with the
		// same columns get the same grid widths.
		Iterator<Integer> iter = pageGridYs.iterator();
		while (iter.hasNext())
		{
			OptimizeAlignByBaseLine(nodeInfos, false, g_gapY, iter.next());
		}

		OptimizeAlignByBaseLine(nodeInfos, false, g_gapY, 0);
		OptimizeAlignByBaseLine(nodeInfos, false, g_gapY, m_pageW);

		OptimizeAlignByTopLeft(nodeInfos, false, g_gapY);
		OptimizeAlignByBottomRight(nodeInfos, false, g_gapY);
		OptimizeAlignByBR_TL(nodeInfos, false, g_gapY);

		OptimizeAlignByBaseLine(nodeInfos, false, g_gapY, 0);
		OptimizeAlignByBaseLine(nodeInfos, false, g_gapY, m_pageW);
		n = nodeInfos.size();

		// A page with no nodes keeps the previous grid lines for the next page.
		if (n > 0)
		{
			pageGridYs.clear();

		}
		for (i = 0; i < n; i++)
		{
			RECT rc = nodeInfos.get(i).rect;
			pageGridYs.add(rc.left);
			pageGridYs.add(rc.right);
		}


	}

	/**
	 * Lays out one page as a single table. The distinct node edges, plus the page edges when no
	 * node crosses them, become the row and column lines; each node fills the cells inside its
	 * rectangle; empty runs become sized spacer cells. Rows are serialized one by one into the
	 * body buffer.
	 */
	private void modeLayout(XmlNodeWrapper page)  throws IOException
	{     
		ArrayList<NodeInfo> nodeInfos = new ArrayList<NodeInfo>();
		MakeNodeInfos(nodeInfos, page, m_pageOrgX, m_pageOrgY);
		OptimizeAlignNodes(nodeInfos);

		int nNode = nodeInfos.size();
		// A page with no grid-placeable objects writes no table at all.
		if (nNode < 1) return;

		int i = 0, j = 0;
		ArrayList<Integer> lineYs = new ArrayList<Integer>();
		ArrayList<Integer> lineXs = new ArrayList<Integer>();
		RECT rc;
		int n = 0;
		boolean insertPageL = true, insertPageT = true, insertPageR = true, insertPageB = true; 
		// Despite the names, lineXs collects vertical positions (tops and bottoms) and lineYs
		// horizontal ones (lefts and rights).
		for (i = 0; i < nNode; i++)
		{
			rc = nodeInfos.get(i).rect;
			if (rc.top < 0) insertPageT = false;
			lineXs.add(rc.top);
			if (rc.bottom > m_pageH) insertPageB = false;
			lineXs.add(rc.bottom);
			if (rc.left < 0) insertPageL = false;
			lineYs.add(rc.left);
			if (rc.right > m_pageW) insertPageR = false;
			lineYs.add(rc.right);
		}

		// The page border becomes a grid line only if no node extends past it.
		if (insertPageL) lineYs.add(0);
		if (insertPageT) lineXs.add(0);
		if (insertPageR) lineYs.add(m_pageW);
		if (insertPageB) lineXs.add(m_pageH);

		Map<Integer, Integer> xToIdx = new HashMap<Integer, Integer>();
		Map<Integer, Integer> idxToX = new HashMap<Integer, Integer>();
		Map<Integer, Integer> yToIdx = new HashMap<Integer, Integer>();
		Map<Integer, Integer> idxToY = new HashMap<Integer, Integer>();
		Collections.sort(lineXs);
		Collections.sort(lineYs);
		int size = lineXs.size();
		for (int k = 0; k < lineXs.size(); k++){
			n = lineXs.get(k);
			if (xToIdx.containsKey(n)) continue;
			idxToX.put(xToIdx.size(), n);
			xToIdx.put(n, xToIdx.size());
		}
		size = lineYs.size();
		for (int k = 0; k < lineYs.size(); k++){
			n = lineYs.get(k);
			if (yToIdx.containsKey(n)) continue;
			idxToY.put(yToIdx.size(), n);
			yToIdx.put(n, yToIdx.size());
		}
		// The cell grid is sized from the counts of distinct row and column lines. Every node
		// registers the cell range between its line indices, with its own index.
		SingleCellMgr singles = new SingleCellMgr();
		singles.CreateFromLines(idxToX.size(), idxToY.size());

		for (i = 0; i < nNode; i++)
		{
			rc = nodeInfos.get(i).rect;
			int left = yToIdx.get(rc.left);
			int right = yToIdx.get(rc.right);
			int top = xToIdx.get(rc.top);
			int bottom = xToIdx.get(rc.bottom);
			singles.SetRangeFromLines(left, top, right, bottom, nodeInfos.get(i), i);
		}


		XmlNodeWrapper tag_tr = new XmlNodeWrapper();
		XmlNodeWrapper tag_td = new XmlNodeWrapper();

		double fv = 0;
		// Node cells get a 1px border, white by default or red when g_showTestTBLines is set;
		// sizing cells get none.
		String TDBORDER = g_showTestTBLines ? "border:solid 1px red;" : "border:solid 1px white;";
		String TDBORDER2 = "border:0;";

		String stable;
		
		if (g_alignMode > 0)
			stable = "\n<table cellspacing=\"0px\" cellpadding=\"0px\" style=\"border-collapse:collapse;width:100%;\">";
		else
			stable = "\n<table cellspacing=\"0px\" cellpadding=\"0px\" style=\"border-collapse:collapse;\">";
		WriteHtml4_Buffer(stable);
		
		// The first row fixes the column widths, after an empty corner cell that lines up with
		// each row's height cell.
		tag_tr.SetNode(m_html.CreateNode("tr", ""));

		tag_td.SetNode(m_html.CreateNode("td", ""));
		tag_tr.AppendChild(tag_td.GetNode());
		SetStyleValue(tag_td, TDBORDER2);
		for (i = 0; i < singles.ncols; i++)
		{
			tag_td.SetNode(m_html.CreateNode("td", ""));
			tag_tr.AppendChild(tag_td.GetNode());
			fv = idxToY.get(i + 1) - idxToY.get(i);

			String style_td = "";
			style_td = style_td + TDBORDER2;
			style_td = style_td + "width:" + truncDouble(fv * UNIT_BASE) + "mm;";
			SetStyleValue(tag_td, style_td);
		}
		WriteHtml(tag_tr);

		SingleCell cell;
		int idxCell;
		for (i = 0; i < singles.nrows; i++)
		{
			tag_tr.SetNode(m_html.CreateNode("tr", ""));
			tag_td.SetNode(m_html.CreateNode("td", ""));
			tag_tr.AppendChild(tag_td.GetNode());
			fv = idxToX.get(i + 1) - idxToX.get(i);
			double fRowHeight = fv;
			String style_td = "";
			style_td = style_td + TDBORDER2;
			style_td = style_td + "height:" + truncDouble(fv * UNIT_BASE) + "mm;";
			SetStyleValue(tag_td, style_td);
			// Counts runs of empty cells in the row, keyed by their first column. Cells [empty,
			// empty, node, empty] give {0:2, 3:1}.
			Map<Integer, Integer> gaps = new HashMap<Integer, Integer>();
			int idxEmpty = -1;
			int ncol, jj, k;
			for (ncol = 0; ncol < singles.ncols; ncol++)
			{
				idxCell = singles.CellIdxFromXY(i, ncol);
				cell = singles.cells.get(idxCell);
				if (cell.IsEmptyCell())
				{
					if (idxEmpty == -1)
					{
						idxEmpty = ncol;
						gaps.put(idxEmpty, 1);
					}
					else
					{
						gaps.put(idxEmpty, gaps.get(idxEmpty) + 1);
					}
				}
				else
				{
					idxEmpty = -1;
				}
			}

			// Cells already claimed by a span from an earlier row or column are not emitted again.
			for (j = 0; j < singles.ncols; j++)
			{
				idxCell = singles.CellIdxFromXY(i, j);
				cell = singles.cells.get(idxCell);
				if (cell.IsUsed()) continue;
				int rowspan = 0;
				int colspan = 0;
				double width = 0;
				double height = 0;
				tag_td.SetNode(m_html.CreateNode("td", ""));
				tag_tr.AppendChild(tag_td.GetNode());


				SetStyleValue(tag_td, TDBORDER);
				// An empty run becomes one td spanning the run, holding a spacer div as wide as
				// the run's columns and as tall as the row. Each cell of the run is flagged so it
				// is not emitted again.
				if (cell.IsEmptyCell())
				{
					rowspan = 1;
					colspan = 1;
					width = 0;
					height = fRowHeight;
					for (k = 0, colspan = gaps.get(j); k < colspan; k++)
					{
						jj = j + k;
						fv = idxToY.get(jj + 1) - idxToY.get(jj);
						width += fv;
						idxCell = singles.CellIdxFromXY(i, jj);
						cell = singles.cells.get(idxCell);
						cell.flag = true;
					}

					XmlNodeWrapper tag = MakeEmptyTag((int)width, (int)height);
					tag_td.AppendChild(tag.GetNode());
				}
				else
				{
					// A node cell also takes the nodes stacked directly below it in the same
					// columns. The td's rowspan is the sum of their rowspans and its colspan that
					// of the last one; every cell they cover is flagged.
					ArrayList<Integer> mg_chain = new ArrayList<Integer>();
					GetNodeChain(cell.idxNode, mg_chain, nodeInfos);
					int nn = mg_chain.size();
					int m, m1, n1;
					for (m1 = nn, m = 0; m < m1; m++)
					{

						rowspan += nodeInfos.get(mg_chain.get(m)).rowspan;
						colspan = nodeInfos.get(mg_chain.get(m)).colspan;
						height += nodeInfos.get(mg_chain.get(m)).rect.getHeight();
						for (k = 0, n1 = nodeInfos.get(mg_chain.get(m)).cellRange.size(); k < n1; k++)
						{
							cell = singles.cells.get(nodeInfos.get(mg_chain.get(m)).cellRange.get(k));
							cell.flag = true;
						}


						String name = "";
						XmlNodeWrapper node3 = nodeInfos.get(mg_chain.get(m)).node;
						name = node3.Name();

						XmlNodeWrapper tag;
						if (name.equals("TABLE"))
						{
							RECT _rc = nodeInfos.get(mg_chain.get(m)).rect;
							tag = TABLE_HTML(node3, _rc, nn);
						}
						else if (name.equals("HTEFIELD"))
						{
							tag = HTEFIELD_HTML2(node3, null);
						}
						else if (name.equals("HTETEXT"))
						{
							tag = HTETEXT_HTML2(node3, null);
						}
						else if (name.equals("BITMAP") || name.equals("METAPICT"))
						{   
							tag = IMAGE_HTML(node3);
						} 
						else if (name.equals("HTML_FORMFIELD"))
						{
							tag = FORMFIELD_HTML2(node3, null);
						} 
						else if (name.equals("HTML_TEXTAREA"))
						{
							tag = TEXTAREA_HTML2(node3, null);
						} 
						else if (name.equals("HTML_SELECTIONLIST"))
						{
							tag = SELECTIONLIST_HTML2(node3, null);
						} 
						else if (name.equals("HTML_IMAGE"))
						{
							tag = HTMLIMAGE_HTML(node3);
						} 
						else if (name.equals("CopyDetector") || name.equals("WaterCode")) {
							tag = Cert_HTML(node3,true);
						}
						else if (name.equals("CertIssUser") || name.equals("CopyProtector")
								|| name.equals("BackImage") ) {
							tag = Cert_HTML(node3,false);
						}
						else
						{
							continue;
						}

						if (tag.IsValid())
						{
							tag_td.AppendChild(tag.GetNode());
						}
					}
				}

				// Spans of 1 or less write no attribute.
				if (rowspan > 1)
				{
					tag_td.SetValue("rowspan", String.valueOf(rowspan));
				}

				if (colspan > 1)
				{
					tag_td.SetValue("colspan", String.valueOf(colspan));
				}
			}
			WriteHtml(tag_tr);
		}
		WriteHtml4_Buffer("\n</table>");
	}


	/**
	 * Applies CSS inline in mode 1; in every other mode it replaces the style with a shared class
	 * name.
	 */
	void SetStyleValue(XmlNodeWrapper tag, String style)
	{
		if (g_styleMode == 1)
		{
			tag.SetValue("style", style);
		}
		else
		{
			tag.SetValue("class", FindAndInsertStyle(style));
		}
	}

	/**
	 * Returns the class of an identical CSS string if one exists, otherwise adds the string. The
	 * first three distinct strings get s0, s1 and s2, and a repeat of the first gets s0 again.
	 */
	String FindAndInsertStyle(String value)
	{
		int i = 0;
		int size =	m_stylelist.size();
		for (; i < size; i++){
			if (value.equals(m_stylelist.get(i)))
				break;
		}

		if (i >= size){
			m_stylelist.add(value);
			i = m_stylelist.size() - 1;
		}
		return "s" + String.valueOf(i);
	}

	/**
	 * Builds a spacer div > table > td of the given size in input units, with hidden overflow so
	 * nothing can grow the empty cell.
	 */
	XmlNodeWrapper MakeEmptyTag(int width, int height)
	{
		XmlNodeWrapper tag_div = new XmlNodeWrapper(m_html.CreateNode("div", ""));
		XmlNodeWrapper tag_table = new XmlNodeWrapper(m_html.CreateNode("table", ""));
		XmlNodeWrapper tag_tr = new XmlNodeWrapper(m_html.CreateNode("tr", ""));
		XmlNodeWrapper tag_td = new XmlNodeWrapper(m_html.CreateNode("td", ""));
		tag_div.AppendChild(tag_table.GetNode());
		tag_table.AppendChild(tag_tr.GetNode());
		tag_tr.AppendChild(tag_td.GetNode());

		tag_table.SetValue("cellspacing", "0px");
		tag_table.SetValue("cellpadding", "0px");
		SetStyleValue(tag_table, "border-collapse:collapse;table-layout:fixed;");
		String style_div = "";
		String style_td = "";
		style_div = style_div + "overflow:hidden;";
		String swidth = "width:" + truncDouble(width * UNIT_BASE) + "mm;";
		String sheight = "height:" + truncDouble(height * UNIT_BASE) + "mm;";
		style_div = style_div + swidth;
		style_div = style_div + sheight;
		style_td = style_td + swidth;
		style_td = style_td + sheight;
		SetStyleValue(tag_div, style_div);
		SetStyleValue(tag_td, style_td);
		return tag_div;
	}

	/**
	 * Starting with baseIdx, follows nodes with the same left and right whose top equals the
	 * previous node's bottom. With base 0..500 and same-column nodes 500..800 and 900..1000, the
	 * chain is the base and the 500..800 node; the gap stops it there.
	 */
	void GetNodeChain(int baseIdx, ArrayList<Integer> chain, ArrayList<NodeInfo> nodeInfos)
	{
		RECT baseRect = nodeInfos.get(baseIdx).rect;


		int i = 0;
		int n = 0;

		ArrayList<Integer> chain1 = new ArrayList<Integer>();
		for (i = 0, n = nodeInfos.size(); i < n; i++)
		{
			RECT rect = nodeInfos.get(i).rect;
			if (baseRect.left == rect.left && baseRect.right == rect.right)
			{
				chain1.add(i);
			}
		}

		// Ordered by bottom. Nodes sharing a bottom keep only the last index, and nodes ending
		// above the current line are skipped.
		Map<Integer, Integer> chain2 = new TreeMap<Integer, Integer>();
		for (i = 0, n = chain1.size(); i < n; i++)
		{
			int idx = chain1.get(i);
			RECT rect = nodeInfos.get(idx).rect;
			chain2.put(rect.bottom, idx);
		}

		chain.add(baseIdx);
		int baseLine = baseRect.bottom;
		for (Map.Entry<Integer, Integer> entry : chain2.entrySet())
		{
			int idx = entry.getValue();
			RECT rect = nodeInfos.get(idx).rect;
			if (rect.top < baseLine)
			{
				continue;
			}
			if (baseLine < rect.top)
			{
				break;
			}


			chain.add(idx);
			baseLine = nodeInfos.get(idx).rect.bottom;
		}
	}

	/**
	 * Distance the current page's objects move up: the page's topmost Y minus the place the
	 * previous page ended.
	 */
	void SetPageHeightDiff(double top)
	{
		pageHeightDiff = top - prevPageBottom;
	}

	void SetPageLastBottom(double bottom)
	{
		if(pageLastBottom < bottom) { 
			pageLastBottom = bottom;
		}
	}

	/**
	 * Where the next page's first object goes: the last bottom, shifted by the current difference,
	 * plus g_pageInterval millimetres.
	 */
	void SetPrevPageBottom()
	{
		prevPageBottom = pageLastBottom - pageHeightDiff + g_pageInterval;
	}

	/**
	 * Returns an object's top in mm with the page-interval shift applied, and records its
	 * unshifted bottom. Example with interval 5: page 1 ends at bottom 100 unshifted, so
	 * prevPageBottom = 105. If page 2's topmost object is at 320, the difference is 215: that
	 * object moves to 105, and one at 330 moves to 115.
	 */
	double CalcPageInterval(double top, double bottom)
	{
		if ( IsRightToUseSetHtmlPageIntervalRoutine() == false )
		{
			return top;
		}

		// The very first object is left in place and only starts the bottom tracking.
		if(pageLastBottom == 0){   
			SetPageLastBottom(bottom);
			pageChanged = false;            
			return top;
		}
		else
		{
			// On the first object after a page change, the previous page's end is fixed and the
			// page's minimum top, still in input units, is converted with the page origin to mm.
			if(pageChanged){
				SetPrevPageBottom();
				heightestTopValueInCurrentPage += m_pageOrgY;
				heightestTopValueInCurrentPage *= UNIT_BASE;	
				SetPageHeightDiff(heightestTopValueInCurrentPage);
			}


			// The exact topmost object lands on prevPageBottom; every other object moves by the
			// same difference.
			if(top == heightestTopValueInCurrentPage)
			{
				top = prevPageBottom;
			}else{
				top -= pageHeightDiff;
			}

			SetPageLastBottom(bottom);

			pageChanged = false; 
		}

		return top; 
	}

	/**
	 * An empty value gives "1". An integer part of 0 or 1 gives "0" or "1" (so "1.7" gives "1").
	 * Larger values are reduced by one, so "5" gives "4.0" and "2.5" gives "1.5".
	 */
	String Margin(String value)
	{
		if (value.equals("") )
		{
			return "1";
		}
		double v = Double.parseDouble(value);
		switch ((int)v)
		{
		case 0:
			return "0";
		case 1:
			return "1";
		default:
			return String.valueOf(v - 1);
		}
	}

	/**
	 * An index outside the collected font list falls back to m_defaultFont.
	 */
	String GetFontName(int idx)
	{
		if (idx >= 0 && idx < m_fonts.size()) return m_fonts.get(idx);
		return m_defaultFont;
	}

	/**
	 * Rounds to the nearest hundredth rather than truncating: 296.926 gives 296.93, and 0.004
	 * gives 0.0.
	 */
	public static float truncDouble(double f){
		return Math.round(f*100.0)/100.0F;  
	}
}
