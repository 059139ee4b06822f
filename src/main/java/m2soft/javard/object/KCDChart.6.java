package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import m2soft.javard.hwpml2.CHmlBinData;
import m2soft.javard.hwpml2.CHmlBinItem;
import m2soft.javard.hwpml2.CHmlHead;
import m2soft.javard.hwpml2.CHmlMain;
import m2soft.javard.hwpml2.CHmlPicture;
import m2soft.javard.hwpml2.CHmlRenderingInfo;
import m2soft.javard.hwpml2.CHmlShapeComponent;
import m2soft.javard.hwpml2.CHmlShapeObject;
import m2soft.javard.hwpml2.CHmlText;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SERIESCOLOR;
import m2soft.javard.model.SQL2C;
import m2soft.javard.mrd.Global;
import m2soft.javard.pdf.api.PdfApiCdchart;
import m2soft.javard.pdf.api.PdfApiImageBuilder;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;

/**
 * Report object that lays out a chart through mChart and writes it to the screen, HTML, HWPML or
 * PDF.
 */
public class KCDChart extends KFrame {
	m2soft.javard.chart.KCDChart mChart;

	public byte[] m_CDChartbuf = null;
	public BufferedImage bufferedImage;

	boolean m_bSetXVal;

	boolean m_bSetEachColor = false;;

	public Image m_imgChart = null;
	public int m_nWrittenBytes;
	boolean m_bMakeChartImage = false;

	/**
	 * Converts a "yyyyMMdd" string into a chart time value.
	 * Shorter strings give year, month and day 0.
	 */
	public double _GetChartDate(String pVal) {
		// Characters 0-3 are the year, 4-5 the month and 6-7 the day; anything past 8 is ignored.
		// A null pVal throws, and non-digits throw NumberFormatException.
		String datebuf = pVal;
		int iYear = 0;
		int iMonth = 0;
		int iDay = 0;
		if (datebuf.length() >= 8) {
			String tmp = datebuf.substring(0, 4);
			iYear = Integer.parseInt(tmp);
			tmp = datebuf.substring(4, 6);
			iMonth = Integer.parseInt(tmp);
			tmp = datebuf.substring(6, 8);
			iDay = Integer.parseInt(tmp);
		}
		return mChart.SetChartTime(iYear, iMonth, iDay);
	}

	public void DrawChart(RECT pRect, boolean fZoom){
		Graphics2D g = dc.brushGraphics.getGraphics2D();
		
		g.drawLine(0, 0, 5000, 5000);
	}
	
	/**
	 * Passes the report settings (auto date scale, radial axis, bar width and flags) to mChart
	 * and lays out the chart.
	 */
	public void SetChartLayout() {
		// Only ever switches auto date scale on; a variable not in the list leaves the earlier
		// value.
		for (int l = 0; l < reportInfo.arryCDAutoDSlist.GetSize(); l++) {
			if (lpVariable != null && lpVariable.equals(reportInfo.arryCDAutoDSlist.GetAt(l))) {
				mChart.m_bSetAutoDateScale = true;
				break;
			}
		}

		// Chart type 3 with a polar chart: with a radialAxis list, the axis is on only if this
		// variable is listed; without one, the report-wide flag applies.
		if (mChart.m_chartLayout.m_chartType == 3 && mChart.m_polarChart != null) {
			if (reportInfo.radialAxisList != null) {
				Iterator radiaIter = reportInfo.radialAxisList.iterator();
				String tmpStr = null;
				
				mChart.m_polarChart.m_bUseRadialAxis = false;
				while(radiaIter.hasNext()) {
					tmpStr = (String)radiaIter.next();
					if (null != lpVariable && lpVariable.equals(tmpStr)) {
						mChart.m_polarChart.m_bUseRadialAxis = true;
						break;
					}
				}
			}
			else
				mChart.m_polarChart.m_bUseRadialAxis = reportInfo.useRadialAxis;
		}

		if (lpVariableOrg != null && mChart.m_chartLayout.m_chartType == 1
				&& reportInfo.arryChartName != null && reportInfo.arryBarWidth != null) {
			// arryChartName and arryBarWidth are read as parallel lists, so the bar width at index
			// i must belong to the name at index i.
			for (int i = 0; i < reportInfo.arryChartName.size(); i++) {
				if (lpVariableOrg.equals(reportInfo.arryChartName.get(i))) {
					mChart.m_xyChart.m_nChartBarWidth = Global._ttoi((String) reportInfo.arryBarWidth.get(i));
					break;
				}
			}
		}

		mChart.m_bSetXValue = m_bSetXVal;
		mChart.m_bSetEachColor = m_bSetEachColor;
		mChart.m_bMakeChartImage = m_bMakeChartImage;

		/**
		 * Chart 생성하기 위해 RD에서 사용한 데이터를 전달한다.
		 */
		mChart.SetChartLayout(strSVGFileName);

		// Cleared right after layout so only this one layout is treated as an image build.
		mChart.m_bMakeChartImage = false;// 값 초기화
	}

	
	/**
	 * mChart 작성
	 * Swing 일 경우와 HTML 로 Export 를 구분하여 처리
	 * 
	 * @throws IOException
	 */
	public void layoutCharts() throws IOException {
		m_imgChart = mChart.layoutCharts();
		// Runs before the draw calls below that read m_CDChartbuf and bufferedImage.
		loadImageFromChart(true);
		// Format 4 (HTML) writes the raw byte buffer; other formats draw the image only when a
		// brush graphics context exists.
		if (reportInfo.exportInfo.writingFormat == 4)
			AKGlobal.kdc._DrawImageForHTML(m_CDChartbuf, _ObjRect); //Html output format save
		else {
		    if (AKGlobal.kdc.brushGraphics != null)
		    {
		    	AKGlobal.kdc._DrawImage(bufferedImage, _ObjRect);
		    }
		}
	}

	/**
	 * Chart 에서 사용할 데이터 계산
	 * 
	 * @param pMySeries
	 * @param lpFunc
	 * @param recinx
	 * @return the evaluated value, or null when there is no script
	 * @throws Exception
	 */
	public String ParseYoyak(SERIESCOLOR pMySeries, String lpFunc, int recinx) throws Exception {
		RdVisitor _AFHead = null;

		// The script is evaluated with the display record number set to recinx; sub-page reports
		// use their own counter.
		int tmpRecNo;
		if (documentInfo.bUseSubPage) {
			tmpRecNo = documentInfo._SubDisplayRecNo;
			documentInfo._SubDisplayRecNo = recinx;
		} else {
			tmpRecNo = documentInfo._DisplayRecNo;
			documentInfo._DisplayRecNo = recinx;
		}
		try {
			if (pMySeries != null) {
				if (pMySeries.AFHead != null) {
					_AFHead = pMySeries.AFHead;
				} else if (pMySeries.pSumScript != null && lpFunc == null) {
					lpFunc = pMySeries.pSumScript;
				} else if (pMySeries.pSumScript == null && lpFunc == null) {
					return null;
				}
			}
			// A non-null lpFunc is always compiled into a new visitor, even when the series
			// already holds one.
			if (lpFunc != null) {
				_AFHead = new RdVisitor(lpFunc, reportGenerator);
			}

			if (_AFHead == null) {
				return null;
			}
			SQL2C tmpvalue = new SQL2C();
			_AFHead.Evaluate(tmpvalue, false);

			// Only the first compiled visitor is kept on the series, so later calls without lpFunc
			// skip compiling.
			if (pMySeries != null && pMySeries.AFHead == null) {// 처리되어 컴파일 할 필요 없음
				pMySeries.AFHead = _AFHead;
			}

			return tmpvalue.toString();
		} finally {
			if (documentInfo.bUseSubPage) {
				documentInfo._SubDisplayRecNo = tmpRecNo;
			} else {
				documentInfo._DisplayRecNo = tmpRecNo;
			}
		}

	}

	/**
	 * Comment : HWPML output
	 */
	@Override
	public void _SaveToHwpml2(CHmlMain hmlMain, CHmlText pText, int ZOrder) {
		MakeChartImage();
		CHmlHead pHmlHead = hmlMain.meHwpml.m_pHead;
		ArrayList<CHmlBinData> pHmlTail = hmlMain.meHwpml.m_pTail;
		String strBinData = null;
		String strLength = null;

		// With no buffer nothing is added, not even an empty picture.
		if (m_CDChartbuf == null) {
			return;
		}
		byte[] imageBuf = m_CDChartbuf;
		ByteArrayOutputStream baos = null;
		String BinDataID= null;
		
		// An empty buffer adds no bin data, yet the picture below is still added with a null
		// BinDataID.
		if (imageBuf.length > 0) {

			try {
				baos = new ByteArrayOutputStream();

				BufferedImage buf = Global.createBufferedImage(imageBuf);

				ImageIO.write(buf, "jpg", baos);
			} catch (IOException e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				// On encoding failure the original bytes are embedded unchanged.
				baos = null;
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (Exception e) {
					}
				}
			}
			if (baos != null) {
				imageBuf = baos.toByteArray();
			}
			
			
			strBinData = Base64Util.base64Encode(imageBuf);
			// The length recorded is that of the Base64 text, not of the image bytes.
			strLength = Integer.toString(strBinData.length());
			
			ArrayList<CHmlBinItem> pBinDataList = pHmlHead.GetMappingTable().GetBinDataList();
			// Ids are 1-based: with two items already listed this image gets "3".
			int binDataID = pBinDataList.size() + 1;
			BinDataID = Integer.toString(binDataID);
			pBinDataList.add(new CHmlBinItem("Embedding", "", "", BinDataID, "jpg"));
			
			CHmlBinData pBinData = new CHmlBinData(binDataID);
			pBinData.SetBinDataInfo(strLength, "Base64", strBinData);
			pHmlTail.add(pBinData);
		}

		int HObjLeft = (int) Global.GetHwpmlUnit((float) _ObjRect.left);
		int HObjTop = (int) Global.GetHwpmlUnit((float) _ObjRect.top);
		int HObjRight = (int) Global.GetHwpmlUnit((float) _ObjRect.right);
		int HObjBottom = (int) Global.GetHwpmlUnit((float) _ObjRect.bottom);
		String strTextWrap = "BehindText";
		String strtextFlow = "BothSides";
		boolean bFlowWithText = true;
		boolean bAllowOverlap = true;
		int SWith = HObjRight - HObjLeft;
		int SHeight = HObjBottom - HObjTop;
		String objWith = Integer.toString(SWith);
		String objHeight = Integer.toString(SHeight);

		CHmlPicture pPicture = pText.AddPicture();
		if (pPicture != null) {
			CHmlShapeObject pShapeObject = pPicture.GetShapeObject();
			if (pShapeObject != null) {
				// Values outside 0-4 keep the defaults: BehindText, flowing with text and
				// overlapping.
				switch (reportInfo.exportInfo.hmlLocPosOpt) {
				case 0:
					strTextWrap = "TopAndBottom";
					bFlowWithText = false;
					bAllowOverlap = false;
					break;
				case 1:
					strTextWrap = "BehindText";
					bFlowWithText = false;
					bAllowOverlap = true;
					break;
				case 2:
					strTextWrap = "InFrontOfText";
					bFlowWithText = false;
					bAllowOverlap = true;
					break;
				case 3:
					strTextWrap = "Square";
					strtextFlow = "BothSides";
					bFlowWithText = false;
					bAllowOverlap = true;
					break;
				case 4:
					strTextWrap = "BehindText";
					bFlowWithText = false;
					bAllowOverlap = true;
					break;
				}
				pShapeObject.SetShapeObjectInfo("1176066990", ZOrder, "Figure", strTextWrap, strtextFlow, false);
				pShapeObject.GetSize().SetSize(objWith, objHeight, "Absolute", "Absolute", true);

				int PageMarginleft = 0;
				int PageMargintop = 0;

				if (reportInfo.pageMargin != null) {
					PageMarginleft = (int) Global.GetHwpmlUnit((float) reportInfo.pageMargin.left);
					PageMargintop = (int) Global.GetHwpmlUnit((float) reportInfo.pageMargin.top);

				}

				// With isSetHwpLocChar the picture is placed as a character, always with flow on
				// and overlap off.
				if (reportInfo.exportInfo.isSetHwpLocChar)
					pShapeObject.GetPosition().SetPosition("true", false, "Page", "Top", "Page", "Left",
							HObjTop + 1800 - PageMargintop, HObjLeft + 1800 - PageMarginleft, true, false);
				else
					pShapeObject.GetPosition().SetPosition("false", false, "Page", "Top", "Page", "Left",
							HObjTop + 1800 - PageMargintop, HObjLeft + 1800 - PageMarginleft, bFlowWithText,
							bAllowOverlap);

				pShapeObject.GetOutsideMargin().SetOutsideMargin(0, 0, 0, 0);
			}

			CHmlShapeComponent pShapeComponent = pPicture.GetShapeComponent();
			if (pShapeComponent != null) {
				pShapeComponent.SetShapeComponent("", 0, 0, 0, objWith, objHeight, objWith, objHeight, false, false);
				pShapeComponent.GetRotationInfo().SetRotationInfo(0, objWith, objHeight);

				CHmlRenderingInfo pRenderingInfo = pShapeComponent.GetRenderingInfo();
				if (pRenderingInfo != null) {
					pRenderingInfo.GetTransMatrix().SetMatrixInfo("1.00000", "0.00000", "0.00000", "0.00000", "1.00000",
							"0.00000");

					pRenderingInfo.GetScaMatrix().SetMatrixInfo("1.00000", "0.00000", "0.00000", "0.00000", "1.00000",
							"0.00000");

					pRenderingInfo.GetRotMatrix().SetMatrixInfo("1.00000", "0.00000", "0.00000", "0.00000", "1.00000",
							"0.00000");
				}
			}
			pPicture.GetImageRect().SetImageRectInfo("0", "0", objWith, "0", objWith, objHeight, "0", objHeight);
			pPicture.GetInsideMargin().SetInsideMargin(0, 0, 0, 0);
			pPicture.GetImage().SetImageInfo(0, 0, "RealPic", BinDataID);
		}
	}

	
	/**
	 * Comment : PDF output
	 * Draws the chart from its SVG file when SVG output is enabled, otherwise from the image buffer.
	 */
	@Override
	public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero) {
	
		MakeChartImage();
		int nWidthOffset = 250;
		int nHeightOffset = 300;
		// The two offsets swap when _GaroSero is 1.
		if (_GaroSero == 1) {
			nWidthOffset = 300;
			nHeightOffset = 250;
		}
		float HObjLeft = reportInfo.GetPdfUnit(_ObjRect.left + nWidthOffset);
		float HObjTop = reportInfo.GetPdfUnit(_ObjRect.top + nHeightOffset);
		float HObjRight = reportInfo.GetPdfUnit(_ObjRect.right + nWidthOffset);
		float HObjBottom = reportInfo.GetPdfUnit(_ObjRect.bottom + nHeightOffset);

		float startX = HObjLeft;
		// PDF y grows upward from the bottom edge, so top and bottom are mirrored against the page
		// height.
		float startY = (float) document.getPageSize().getHeight() - HObjTop;
		float endX = HObjRight;
		float endY = (float) document.getPageSize().getHeight() - HObjBottom;

		float width = HObjRight - HObjLeft;
		float height = HObjBottom - HObjTop;

		if (reportInfo.pdfUseSvg && strSVGFileName != null) {
			PdfContentByte cb = writer.getDirectContent();
			try {
				// If any Batik class or member cannot be loaded, nothing is drawn, including the
				// border.
				if (!loadUrlClasses() || !loadConstructors() || !loadMethods() || !loadFields())
					return ;
				// Batik is used by reflection
				Object xmlRD = XMLResourceDescriptor.newInstance();
				String parser = (String) getXMLParserClassName.invoke(xmlRD);

				Object factory = constSAXSVGDocumentFactory.newInstance(parser);
				
				Object userAgent =  constUserAgentAdapter.newInstance();

				Object loader = constDocumentLoader.newInstance(userAgent);

				Object ctx = constBridgeContext.newInstance(userAgent,loader);

				setDynamicState.invoke(ctx, DYNAMIC.getInt(null));

				Object builder = constGVTBuilder.newInstance();

				// The template covers the whole page; the width and height set on the SVG root
				// scale the drawing to the chart box.
				PdfTemplate map = cb.createTemplate(document.getPageSize().getWidth(), document.getPageSize().getHeight());
				Graphics2D g2d = map.createGraphics(document.getPageSize().getWidth(), document.getPageSize().getHeight());
				
				String path = new File(strSVGFileName).toURI().toURL().toString();
				Object SVGDoc = createSVGDocument.invoke(factory, path);
				
				Object svgRoot = getDocumentElement.invoke(SVGDoc);
				setAttributeNS.invoke(svgRoot, null, "width", width + "");
				setAttributeNS.invoke(svgRoot, null, "height", height + "");

				Object mapGraphics = build.invoke(builder, ctx, SVGDoc);

				paint.invoke(mapGraphics, g2d);

				g2d.dispose();
				cb.addTemplate(map, HObjLeft, -HObjTop);
			} catch (Exception ex) {
			} 
		} else {
			PdfApiImageBuilder builder = new PdfApiImageBuilder()
							.setExportInfo(reportGenerator.getReportInfo().exportInfo)
							.setWriter(writer)
							.setStartX(startX)
							.setStartY(startY)
							.setEndX(endX)
							.setEndY(endY)
							.setImgData(m_CDChartbuf, null);
			
			PdfApiCdchart pdfApiCdchart = new PdfApiCdchart(builder);
			pdfApiCdchart.draw();
			// Only the image path draws a border.
			savePdfApiChartBorderLine(writer, document, _GaroSero);
		}	
	}
	private boolean loadUrlClasses() {
		try {
			// SSRD mode loads Batik from the current classpath; otherwise it is loaded from
			// batik-all-flex.jar under Global.jarPath. All fields are reassigned on every call.
			if ( Global.isSSRD ) {
				SAXSVGDocumentFactory = Class.forName("org.apache.batik.dom.svg.SAXSVGDocumentFactory");
				XMLResourceDescriptor = Class.forName("org.apache.batik.util.XMLResourceDescriptor");
				UserAgent = Class.forName("org.apache.batik.bridge.UserAgent");
				UserAgentAdapter = Class.forName("org.apache.batik.bridge.UserAgentAdapter");
				DocumentLoader = Class.forName("org.apache.batik.bridge.DocumentLoader");
				BridgeContext = Class.forName("org.apache.batik.bridge.BridgeContext");
				GVTBuilder = Class.forName("org.apache.batik.bridge.GVTBuilder");
				SVGDocument = Class.forName("org.w3c.dom.svg.SVGDocument");
				Element = Class.forName("org.w3c.dom.Element");
				GraphicsNode = Class.forName("org.apache.batik.gvt.GraphicsNode");
				Document = Class.forName("org.w3c.dom.Document");
				SVGDocumentFactory = Class.forName("org.apache.batik.dom.svg.SVGDocumentFactory");
			} else {
				URLClassLoader classLoader = new URLClassLoader(new URL[] {new URL(Global.jarPath.concat("batik-all-flex.jar"))});
				SAXSVGDocumentFactory = Class.forName("org.apache.batik.dom.svg.SAXSVGDocumentFactory", true, classLoader);
				XMLResourceDescriptor =Class.forName("org.apache.batik.util.XMLResourceDescriptor", true, classLoader);
				UserAgent = Class.forName("org.apache.batik.bridge.UserAgent", true, classLoader);
				UserAgentAdapter = Class.forName("org.apache.batik.bridge.UserAgentAdapter", true, classLoader);
				DocumentLoader = Class.forName("org.apache.batik.bridge.DocumentLoader", true, classLoader);
				BridgeContext = Class.forName("org.apache.batik.bridge.BridgeContext", true, classLoader);
				GVTBuilder = Class.forName("org.apache.batik.bridge.GVTBuilder", true, classLoader);
				SVGDocument = Class.forName("org.w3c.dom.svg.SVGDocument", true, classLoader);
				Element = Class.forName("org.w3c.dom.Element", true, classLoader);
				GraphicsNode = Class.forName("org.apache.batik.gvt.GraphicsNode", true, classLoader);
				Document = Class.forName("org.w3c.dom.Document", true, classLoader);
				SVGDocumentFactory = Class.forName("org.apache.batik.dom.svg.SVGDocumentFactory", true, classLoader);
			}
			
			return true;
		} catch(Exception ex) {
		} 
		return false;
	}
	
	private boolean loadConstructors() {
		try {
			constSAXSVGDocumentFactory =SAXSVGDocumentFactory.getConstructor(String.class);
			constUserAgentAdapter = UserAgentAdapter.getConstructor();
			constDocumentLoader =DocumentLoader.getConstructor(UserAgent);
			constBridgeContext =BridgeContext.getConstructor(UserAgent,DocumentLoader);
			constGVTBuilder =GVTBuilder.getConstructor();
			return true;
		} catch (Exception e) {
		}
		return false;
	} 
	
	private boolean loadMethods() {
		try {
			// getDeclaredMethod finds only members declared by that exact type, so each lookup
			// names the type that declares the method.
			getXMLParserClassName = XMLResourceDescriptor.getDeclaredMethod("getXMLParserClassName");
			setDynamicState = BridgeContext.getDeclaredMethod("setDynamicState", int.class);
			createSVGDocument = SAXSVGDocumentFactory.getDeclaredMethod("createSVGDocument", String.class);
			getDocumentElement = Document.getDeclaredMethod("getDocumentElement");
			setAttributeNS = Element.getDeclaredMethod("setAttributeNS", String.class, String.class, String.class);
			build = GVTBuilder.getDeclaredMethod("build", BridgeContext, Document);
			paint = GraphicsNode.getDeclaredMethod("paint", Graphics2D.class);
			return true;
		} catch (Exception e) {}
		return false;
	}
	
	private boolean loadFields() {
		try {
			// Returns true even when the field is not found; DYNAMIC is then read inside
			// _SaveToPdf's try block.
			DYNAMIC = BridgeContext.getDeclaredField("DYNAMIC");
		} catch (Exception e) { }
		return true;
	}
	
	private void savePdfApiChartBorderLine(PdfWriter writer, Document document, byte _GaroSero) {
		// Draws the four border lines of the chart area with the chart's pen attributes.
		TblLine line = new TblLine((byte) 1, _ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.top, reportGenerator);
		line._Attribute.pen_color = _Attribute.pen_color;
		line._Attribute.pen_style = _Attribute.pen_style;
		line._Attribute.pen_width = _Attribute.pen_width;
		line.reportGenerator = reportGenerator;
	
		// One rect is reused and changed step by step, so the order matters: top edge, bottom
		// edge, then left edge (bottom still at _ObjRect.bottom), then right edge.
		RECT rect = new RECT();
		rect.left = _ObjRect.left;
		rect.right = _ObjRect.right;
		rect.top = _ObjRect.top;
		rect.bottom = _ObjRect.top;
		// Replaces the coordinates given to the TblLine constructor.
		line._ObjRect=rect;
		line._SaveToPdf(writer, document, _GaroSero);
		
		rect.top = _ObjRect.bottom;
		rect.bottom = _ObjRect.bottom;
		line._SaveToPdf(writer, document, _GaroSero);
		
		rect.right = _ObjRect.left;
		rect.top = _ObjRect.top;
		line._SaveToPdf(writer, document, _GaroSero);
		
		rect.left = _ObjRect.right;
		rect.right = _ObjRect.right;
		line._SaveToPdf(writer, document, _GaroSero);
	}

	/**
	 * Set by mChart.SetChartLayout and read by _SaveToPdf; while it is null, PDF output falls back
	 * to the image buffer.
	 */
	private String strSVGFileName = null;
	public void MakeChartImage() {
		int zoomPerc = reportInfo.rdPanel.getZoomPercent();
		// Redraws at 100% scale when the view is zoomed out, in SSRD mode, when nothing has been
		// written yet, or when an export ratio is set.
		if (zoomPerc < 100 || 
			Global.isSSRD || 
			m_nWrittenBytes == 0 
			|| reportInfo.exportInfo.exportChartRatio > 0 ) {
			// autoAdjustPage is saved and put back around the scale change so the redraw leaves
			// page fitting as it was.
			int autoAdj = reportInfo.autoAdjustPage;

			reportInfo.rdPanel.setScale(100);

			// The flag is true only for this _Draw, which hands it to mChart through
			// SetChartLayout.
			m_bMakeChartImage = true;
			_Draw(null);
			m_bMakeChartImage = false;

			reportInfo.rdPanel.setScale(zoomPerc);
			reportInfo.autoAdjustPage = autoAdj;
		}
	}
	
	private Class SAXSVGDocumentFactory;
	private Class XMLResourceDescriptor;
	private Class UserAgent;
	private Class UserAgentAdapter;
	private Class DocumentLoader;
	private Class BridgeContext;
	private Class GVTBuilder;
	private Class SVGDocument;
	private Class Element;
	private Class GraphicsNode;
	private Class Document;
	private Class SVGDocumentFactory;
	
	private Constructor constSAXSVGDocumentFactory;
	private Constructor constUserAgentAdapter;
	private Constructor constDocumentLoader;
	private Constructor constBridgeContext;
	private Constructor constGVTBuilder;
	
	private Method getXMLParserClassName;
	private Method setDynamicState;
	private Method createSVGDocument;
	private Method getDocumentElement;
	private Method setAttributeNS;
	private Method build;
	private Method paint;
	
	private Field DYNAMIC;
}
