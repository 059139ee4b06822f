/*
 * Holds one chart object of a report: it gathers chart data (axis labels, value series, per-point
 * colors, data-label marks and up to five extended value columns) from the current records or from
 * summary metadata, hands it to the chart engine in mChart, and keeps the rendered picture as PNG
 * bytes in m_CDChartbuf. Command 1194 of _ExeMsg runs the mapping: FreeData clears the arrays, a
 * mapping routine fills them and copies them onto mChart, then DrawChart1, SetChartLayout,
 * DrawChart2, layoutCharts and DrawChart3 run in that order to redraw. Every export path (MML,
 * MRRML, HWPML, PDF, PPT, screen) first calls MakeChartImage, which redraws through _Draw at 100%
 * scale when needed, and then reads m_CDChartbuf. _SaveYou and _RestoreYou move the same arrays
 * through the report stream, using 1.5E308 to mark a row with no data. Inside the arrays 1.7E308
 * marks a missing value, and SetMinMaxData keeps per-axis minimum and maximum values in
 * m_pMinMaxData.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import javax.imageio.ImageIO;
import m2soft.javard.chart.CArchive;
import m2soft.javard.chart.ChartTitle;
import m2soft.javard.chart.MARKMINMAXDATA;
import m2soft.javard.chart.SERIESMARK;
import m2soft.javard.chart.SERIESMARKATTR2;
import m2soft.javard.chart.XYChartLayer;
import m2soft.javard.chart.cdchart_rt;
import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.DataRow;
import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.gui.RDPanel;
import m2soft.javard.hwpml2.CHmlBinData;
import m2soft.javard.hwpml2.CHmlBinItem;
import m2soft.javard.hwpml2.CHmlHead;
import m2soft.javard.hwpml2.CHmlMain;
import m2soft.javard.hwpml2.CHmlPicture;
import m2soft.javard.hwpml2.CHmlRenderingInfo;
import m2soft.javard.hwpml2.CHmlShapeComponent;
import m2soft.javard.hwpml2.CHmlShapeObject;
import m2soft.javard.hwpml2.CHmlText;
import m2soft.javard.model.CDEXTCOLINFO;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.ImageListInfo;
import m2soft.javard.model.KObject;
import m2soft.javard.model.KTChartProps;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SERIESCOLOR;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.pdf.api.PdfApiCdchart;
import m2soft.javard.pdf.api.PdfApiImageBuilder;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.ppt.api.PptApiImage;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CustomArrayList;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

public class KCDChart extends KFrame
{
    /**
     * Chart engine fed by this object; each mapping routine ends by assigning its arrays and
     * counts to the engine's public fields, and every redraw goes through its DrawChart1,
     * DrawChart2 and DrawChart3 calls.
     */
    m2soft.javard.chart.KCDChart mChart;
    /**
     * Encoded chart bytes used by the exporters; loadImageFromChart and the mapping routines fill
     * it with PNG data, case 0xdbe of _RestoreYou reads saved image bytes into it, and the archive
     * cases 0xd98 and 0xe25 also leave raw archive bytes here.
     */
    public byte[] m_CDChartbuf = null;
    /**
     * Field settings read from the stream: chartZ holds the '@'-separated value fields,
     * chartAxisList the label fields, chartLegend the crosstab legend field, chartRemark the
     * '@'-separated remark names and CrossAxisScript the axis-choosing script.
     */
    KTChartProps cProperty = new KTChartProps();
    /**
     * Extended column settings per series, allocated when the series count token arrives in
     * _RestoreYou; lpCol1 to lpCol5 name the record fields read into m_pExtArry1 to m_pExtArry5.
     */
    CDEXTCOLINFO[] pExtColInfo;
    //extended columns num
    int ExtColInfoNum;
    /**
     * Shared series count: set together with ExtColInfoNum when extended columns are restored,
     * overwritten by the mark count, and reset to the number of legend values in the crosstab
     * mappings.
     */
    int SelectedNum;
    /**
     * Value field names split from cProperty.chartZ on '@'; _NumData is their count, and more than
     * one name switches the summary mapping to _MappingSumRowData.
     */
    String[] _DataList;
    int _NumData;
    /**
     * When true, entry 0 of pSeriesColor colors every series, and _SaveYou writes only that one
     * entry.
     */
    boolean _AllApply = false;
    //columns combined or not
    boolean bSumFlag;
    /**
     * Number of entries in pSeriesColor; each entry carries either a color script (pSumScript) or
     * a fixed color list (pColor).
     */
    int _NumSeriesColor = 0;
    // use script num
    int _NumSeriesScript = 0;
    SERIESCOLOR[] pSeriesColor = null;
    // use script array
    SERIESCOLOR[] pSeriesScript = null;
    boolean bParseTitle;
    /**
     * Row mode: when set, the non-crosstab mapping hands off to _MappingRowData, which turns the
     * fields into the points of one series.
     */
    boolean _bUseRow;
    /**
     * Label choice in row mode: 0 uses the field name, 1 the dataset name when one exists, any
     * other value the point value as an int.
     */
    int _bNUseLabel;
    //data field
    CustomArrayList<String[]> m_pLabelArry;
    CustomArrayList<int[]> m_pColorArry;
    /**
     * Series names in rows of one string, used as legend names and as mark text in show mode 2.
     */
    public CustomArrayList<String[]> m_pDataSetNameArry;
    CustomArrayList<double[]> m_pDoubleArry;
    CustomArrayList<double[]> m_pExtArry1;
    CustomArrayList<double[]> m_pExtArry2;
    CustomArrayList<double[]> m_pExtArry3;
    CustomArrayList<double[]> m_pExtArry4;
    CustomArrayList<double[]> m_pExtArry5;
    public CustomArrayList<String[]> m_pChartRemark;
    public CustomArrayList<String[]> m_pMarkArry;
    public int m_nMarkArry;
    public SERIESMARKATTR2[] pSMarkAttr;
    /**
     * Running first, last, minimum and maximum tracker for the series currently being mapped in
     * the record path; resetMarkIndices clears its indices before each series.
     */
    public MARKMINMAXDATA m_pMarkData;
    /**
     * Two trackers indexed by m_pDoubleArryAxis: entry 0 collects the range of primary Y axis
     * values, entry 1 the secondary Y axis, and both are copied to the engine's axis bounds.
     */
    public MARKMINMAXDATA[] m_pMinMaxData;
    /**
     * Per series 0 or 1, chosen by GetUseAxisY2, selecting which m_pMinMaxData entry a value
     * updates.
     */
    int[] m_pDoubleArryAxis;
    public int m_nChartLayoutTitleArry;
    public CustomArrayList<String[]> m_pChartLayoutTitleArry;
    /**
     * Counts paired with the arrays above; _SaveYou writes these counts rather than list sizes, so
     * each must match the rows actually held.
     */
    int m_nLabelArry;
    int m_nDoubleArry;
    int m_nMapCount;
    int m_nColorArry;
    int m_nDataSetNameArry;
    boolean m_bColorArry;
    int m_nChartRemark;
    // For Buffer Reader
    int[] colordata;
    String[] labeldata;
    double[] doubledata;
    double[] pExtData1;
    double[] pExtData2;
    double[] pExtData3;
    double[] pExtData4;
    double[] pExtData5;
    String[] markdata;
    /**
     * Flags that the stream restores and SetChartLayout copies to the engine before each layout.
     */
    boolean m_bMultiple;
    boolean m_bSetXVal;
    boolean m_bSetEachColor = false;
    boolean m_bSetAutoDateScale = false;
    boolean m_bUseXValue = false;
    /**
     * Starts true and is cleared by the first non-zero value mapped; _SaveYou writes it only when
     * false.
     */
    boolean m_bIsValueZero = true;
    // 시리즈 MARK 
    SERIESMARK[] pSMark;
    /**
     * Number of records mapped, computed in _ExeMsg as the displayed record number minus
     * Msg.Result.
     */
    int MappingCount;
    //ChartBuffer
    public BufferedImage bufferedImage;
    public Image m_imgChart = null;
    /**
     * Size of the PNG in m_CDChartbuf; 0 tells MakeChartImage that a redraw is required.
     */
    public int m_nWrittenBytes;
    /**
     * Row marker in the stream: a row with no data is written as this single value, and the
     * readers stop on it.
     */
    public static final double NoMapVal = 1.5E308;
    /**
     * Missing-value marker stored in value arrays; SetMinMaxData, doubleMIN and doubleMAX ignore
     * it.
     */
    public static final double CDChartSkipRecordValue = 1.7E308;
    /**
     * Set while MakeChartImage or an export draw runs, and passed to the engine through
     * SetChartLayout for the length of one layout.
     */
    boolean m_bMakeChartImage = false;
    /**
     * Temporary SVG path; while set, _Draw asks DrawChart1 for SVG output and SetChartLayout
     * passes the path to the engine.
     */
    private String strSVGFileName = null;
    /**
     * Batik types, constructors, methods and a field looked up by reflection in _SaveToPdf through
     * the four load methods, so Batik is needed only when SVG is drawn into a PDF.
     */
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
    /**
     * Static loader built once from batik-all-flex.jar under Global.jarPath and shared by all
     * instances outside SSRD.
     */
    private static URLClassLoader batikClassLoader = null;

    /**
     * Starts with every array empty and both axis trackers allocated, creates the chart engine
     * from the report info, and applies the report's fixed axis range to the engine when one is
     * configured.
     */
    public KCDChart(byte Name, int X1, int Y1, int X2, int Y2, ReportGenerator reportGenerator)
                                                                                                throws Exception
	{
        super(Name, X1, Y1, X2, Y2, reportGenerator);

        cProperty = new KTChartProps();

		pExtColInfo = null;
		ExtColInfoNum = 0;
		SelectedNum = 0;
		_DataList = null;
		_NumData = 0;
        MappingCount = 0;
		labeldata = null;
		doubledata = null;
        // Extended rows start as empty arrays; the record mapping appends them as they are for
        // series without extended columns.
        pExtData1 = new double[0];
        pExtData2 = new double[0];
        pExtData3 = new double[0];
        pExtData4 = new double[0];
        pExtData5 = new double[0];		
        
		m_pLabelArry = null;
		m_pColorArry = null;
		m_pDoubleArry = null;
        m_pExtArry1 = null;
        m_pExtArry2 = null;
        m_pExtArry3 = null;
        m_pExtArry4 = null;
        m_pExtArry5 = null;

        m_pMarkArry = null;
		markdata = null;
        pSMarkAttr = null;
		pSMark = null;
		m_nLabelArry = 0;
		m_nDoubleArry = 0;
        m_nMapCount = 0;
		m_nColorArry = 0;
		m_bColorArry = false;
		m_nMarkArry = 0;
        m_nDataSetNameArry = 0;
		bParseTitle = false;
        _bUseRow  = false;
        _bNUseLabel = 0;
        m_pMarkData = new MARKMINMAXDATA();
        
        
		m_pMinMaxData = null;
        // Two trackers, one per Y axis, so the per-series axis flag of 0 or 1 can index them
        // directly.
        m_pMinMaxData = new MARKMINMAXDATA [ 2 ];
        m_pMinMaxData[0] = new MARKMINMAXDATA();
        m_pMinMaxData[1] = new MARKMINMAXDATA();

		m_pDoubleArryAxis = null;

		m_nChartLayoutTitleArry = 0;
		m_pChartLayoutTitleArry = null;

		m_nChartRemark = 0;
		m_pChartRemark = null;
		m_bMultiple = false;
		_AllApply = false;
		bSumFlag = false;
		m_bSetXVal = false;

		m_bSetEachColor = false;
		m_bSetAutoDateScale = false;
        mChart = new m2soft.javard.chart.KCDChart(reportGenerator.getReportInfo());
		m_imgChart = null;

		m_nWrittenBytes = 0;

		// reportInfo comes from the superclass constructor; when chartaxis is set, its minimum and
		// maximum are passed to the engine once here.
		if (reportInfo.chartaxis)
		{
			mChart.SetAxisScale(reportInfo.chartaxismin, reportInfo.chartaxismax );
		}
	}

    /**
     * Packs red into the low byte and blue into the high byte: r=0x12, g=0x34, b=0x56 gives
     * 0x563412; this is the layout written to the stream and returned by _GetRGBValue.
     */
    public int RGB(int r, int g, int b)
	{
		return (b << 16)|(g << 8)|r;
	}
    /**
     * Packs red into the high byte: r=0x12, g=0x34, b=0x56 gives 0x123456; the in-memory color
     * arrays use this layout.
     */
    public int ARGB2(int r, int g, int b)
    {
        return (r << 16)|(g << 8)|b;
    }

    /**
     * The three getters read the ARGB2 layout; _SaveYou uses them with RGB to swap byte order
     * before writing.
     */
    public int GET_RED(int argb) {
        return (argb >> 16) & 0xFF;
    }
    public int GET_GREEN(int argb) {
        return (argb >> 8) & 0xFF;
    }
    public int GET_BLUE(int argb) {
        return (argb & 0xFF);
    }
	/**
	 * Drops every mapped array and resets the axis and mark trackers so the next mapping starts
	 * clean; _RestoreYou, command 1194 of _ExeMsg and _MappingChartSumVar call it before filling
	 * the arrays again.
	 */
	public void FreeData()
	{
		m_pLabelArry = null;
		m_nLabelArry = 0;

		m_pDoubleArry = null;

		m_pColorArry = null;
		m_nColorArry = 0;

        m_pExtArry1 = null;
        m_pExtArry2 = null;
        m_pExtArry3 = null;
        m_pExtArry4 = null;
        m_pExtArry5 = null;

        // Minimum and maximum values are zeroed here; resetMarkIndices then empties the index
        // lists so the next value mapped is taken as both the first minimum and the first maximum.
        m_pMarkData.dMinData   = 0.0;
        m_pMarkData.dMaxData   = 0.0;
        resetMarkIndices();

        m_pDataSetNameArry = null;
		m_nDataSetNameArry = 0;

		m_pDoubleArryAxis = null;

        m_pMarkArry = null;
		m_nMarkArry = 0;

		// An index of -1 means no first or last point has been recorded for that axis.
		for(int i=0 ; i<=1 ; i++)
		{
			m_pMinMaxData[i].m_listMinColIndex.clear();
			m_pMinMaxData[i].dMinData = 0.0;
			m_pMinMaxData[i].m_listMaxColIndex.clear();
			m_pMinMaxData[i].dStartData = 0.0;
			m_pMinMaxData[i].nStartIndex = -1;
			m_pMinMaxData[i].dMaxData = 0.0;
			m_pMinMaxData[i].dEndData = 0.0;
			m_pMinMaxData[i].nEndIndex = -1;
		}
	}

    /**
     * Writes the chart into MML in one of three forms: the engine's own MML for cx charts on SSRD,
     * a base64 PNG element when chart parameter bit 0x2 is set, or the SVG text rendered into a
     * temporary file; nothing is written when writingFormat is 1.
     */
    @Override
    public void writeMml(MmlWriter writer, String objAttr) throws Exception {
        if (reportInfo.exportInfo.writingFormat == 1) {
            return;
        }

        // In speech mode the output is wrapped in a PR element marked ty="ct", closed after the
        // chart.
        if (reportInfo.exportInfo.isSpeechMode()) {
            writer.writeStartTag("PR", false);
            writeMmlPos(writer, _ObjRect);
            writer.write(objAttr);
            writer.writeAttribute("ty", "ct");
            writer.write(">");
        }
      
        if (reportInfo.useCxChart && Global.isSSRD) {
            writer.writeStartTag("CT", false);
            writer.writeAttribute("sx", _ObjRect.left);
            writer.writeAttribute("sy", _ObjRect.top);
            writer.writeAttribute("ex", _ObjRect.right);
            writer.writeAttribute("ey", _ObjRect.bottom);
            writer.write(">");
            mChart.writeMML(writer);        
            writer.writeEndTag("CT");
        } else if ((reportInfo.m_nChartParamFlag & 0x2) > 0) {
            // Redraws first so m_CDChartbuf is current; when the redraw left no bytes, whatever
            // image the engine holds is encoded instead.
            MakeChartImage();
            if (m_CDChartbuf == null) {
                loadImageFromChart(false);
            }
              
            if (m_CDChartbuf != null) {
                writer.writeStartTag("IM", false);
                writer.writeAttribute("sx", _ObjRect.left);
                writer.writeAttribute("sy", _ObjRect.top);
                writer.writeAttribute("ex", _ObjRect.right);
                writer.writeAttribute("ey", _ObjRect.bottom);                
                // The PNG is embedded as a data URI in the dt attribute, so the element needs no
                // separate file.
                String base64_data = Base64Util.base64Encode(m_CDChartbuf);
                writer.write(" dt=\"data:image/png;base64,");
                writer.write(base64_data);
                writer.write("\"");
                writer.write("/>");
            }
        } else {
            // The file name must exist before MakeChartImage, because _Draw and SetChartLayout
            // pass it to the engine, which writes the SVG there.
            strSVGFileName = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "SVG", reportInfo.isTempSaveFname, null, documentInfo.FileName);
            // Zeroing the byte count forces MakeChartImage to redraw, which is what writes the SVG
            // file.
            m_nWrittenBytes = 0;
            MakeChartImage();

            writer.writeStartTag("CT", false);
            writer.writeAttribute("sx", _ObjRect.left);
            writer.writeAttribute("sy", _ObjRect.top);
            writer.writeAttribute("ex", _ObjRect.right);
            writer.writeAttribute("ey", _ObjRect.bottom);
            writer.write(">");

            FileInputStream fr = null;
            String tmp = null;
            File readFile = null;
            int index = 0;
            readFile = new File(strSVGFileName);
            fr = new FileInputStream(readFile);
            // The whole file is read into one array sized from its length, decoded as UTF-8, then
            // the file is deleted and the name cleared so later draws do not produce SVG.
            long svgFileLength = readFile.length();// MUST BE SMALL
            byte[] svgByteArr = new byte[(int) svgFileLength];
            fr.read(svgByteArr);
            tmp = new String(svgByteArr, Global.getCharset("UTF-8"));
            fr.close();
            readFile.delete();
            strSVGFileName = null;
            // Everything before the first "<svg" tag, such as an XML prolog, is dropped; when no
            // tag is found the CT element is written empty.
            if ((index = tmp.indexOf("<svg")) > -1) {
                writer.write(tmp.substring(index));
            }
            writer.writeEndTag("CT");
        }
        
        if (reportInfo.exportInfo.isSpeechMode()) {
            writer.writeEndTag("PR");
        }
    }

    /**
     * Renders the chart through the engine at a zoom picked from the output kind; the three
     * DrawChart steps run in order, and the layout settings are applied only when DrawChart1
     * returns 1.
     */
    @Override
	protected void _Draw(RECT updated) 
	{
		// Keeps this object's image in step with the engine before any early return.
		m_imgChart = mChart.m_imgChart;

        int zoomPerc;
        float zoomRatio;
        zoomPerc = reportInfo.rdPanel.getZoomPercent();
        // Zoom percent becomes a factor, for example 150 gives 1.5.
        zoomRatio = ((float)zoomPerc / 100);

        // Object coordinates are scaled to device pixels by dpi / 1000; left 2000 at dpi 96
        // becomes 192.
        RECT pRect = new RECT(_ObjRect);
        pRect.left = pRect.left * RDPanel.dpi / 1000;
        pRect.top = pRect.top * RDPanel.dpi / 1000;
        pRect.right = pRect.right * RDPanel.dpi / 1000;
        pRect.bottom = pRect.bottom * RDPanel.dpi / 1000;

        // For PDF output through the API with SVG enabled, a temporary SVG name is set so
        // DrawChart1 renders SVG that _SaveToPdf then reads.
        if (reportInfo.pdfUseSvg && reportInfo.exportInfo.writingFormat == 1 && reportInfo.exportInfo.isPdfExportApiType) {
            try {
                strSVGFileName = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "SVG", reportInfo.isTempSaveFname, null, documentInfo.FileName);
            } catch (IOException e) {
            }
        }

        // writingFormat 4 always renders at double size.
        if (reportInfo.exportInfo.writingFormat == 4) {
            zoomPerc = 200;
            zoomRatio = 2;

        } else if (reportInfo.exportInfo.writingFormat == 1) {
            // For writingFormat 1, chart types 0, 3 and 4 render at 200% and types 1, 2 and 5 at
            // 100%; other types keep the panel zoom.
            switch (mChart.m_chartLayout.m_chartType) {
                case 0:
                case 3:
                case 4:
                    zoomPerc = 200;
                    zoomRatio = 2;
                    break;
                case 1:
                case 2:
                case 5:
                    zoomPerc = 100;
                    zoomRatio = 1;
                    break;
                default:
                    break;
            }
        } else if (reportInfo.exportInfo.writingFormat == 3) {
            // render the chart image with a plain writing format, then restore it
            if (m_CDChartbuf == null || m_nWrittenBytes == 0 || reportInfo.exportInfo.exportChartRatio > 0) {
                // writingFormat is set to 0 around MakeChartImage because MakeChartImage calls
                // back into _Draw, which would otherwise take this branch again instead of
                // drawing.
                reportInfo.exportInfo.writingFormat = 0;
                MakeChartImage();
                reportInfo.exportInfo.writingFormat = 3;
            }
            if (m_CDChartbuf != null) {
                ImageListInfo imageInfo = new ImageListInfo(m_CDChartbuf, _ObjRect);
                // The PNG is queued with the object rectangle for the PPT writer, and nothing is
                // drawn on this pass.
                reportInfo.exportInfo.pptImageList.add(imageInfo);
            }
            return;
        }

        // The export ratio overrides the zoom only for export, image making or printing; a ratio
        // of 300 gives factor 3.0.
        if ((reportInfo.exportInfo.exportChartRatio > 0) && (reportInfo.exportInfo.writingFormat > 0 || m_bMakeChartImage || AKGlobal.kdc.F_Print)) {
            zoomPerc = reportInfo.exportInfo.exportChartRatio;
            zoomRatio = ((float) reportInfo.exportInfo.exportChartRatio / 100);
        }

        // Chart parameter bit 0x08 turns on image mode for this export draw; it is cleared at the
        // end of _Draw.
        if (( reportInfo.m_nChartParamFlag & 0x08) > 0 && reportInfo.exportInfo.writingFormat > 0) {
            m_bMakeChartImage = true;
        }
        
        // At 100% the pixel rectangle goes straight to the engine; otherwise the engine keeps the
        // unzoomed rectangle in mRectOrgForZoom and renders the scaled one with the zoom flag set.
        if (zoomPerc == 100) {

            if (mChart.DrawChart1(pRect, false, strSVGFileName != null) == 1) {
                SetChartLayout();
                mChart.DrawChart2();
            }
            try {
                layoutCharts();
            } catch (IOException ex) {
                CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
            }
            mChart.DrawChart3();

        } else {
            mChart.mRectOrgForZoom = pRect;

            // Scaled rectangle: pixels (100,50)-(400,250) at factor 2 become (200,100)-(800,500).
            RECT pRect1 = new RECT(_ObjRect);
            pRect1.left = (int) (pRect.left * zoomRatio);
            pRect1.top = (int) (pRect.top * zoomRatio);
            pRect1.right = (int) (pRect.right * zoomRatio);
            pRect1.bottom = (int) (pRect.bottom * zoomRatio);

            if (mChart.DrawChart1(pRect1, true, strSVGFileName != null) == 1) {
                SetChartLayout();
                mChart.DrawChart2();
            }
            try {
                layoutCharts();
            } catch (IOException ex) {
                CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
            }
            mChart.DrawChart3();
        }

        // PDF output without the API draws the border as four lines; screen output outside SSRD
        // lets the frame superclass draw its own border and fill.
        if (reportInfo.exportInfo.writingFormat == 1) {
            if (!reportInfo.exportInfo.isPdfExportApiType){
                savePdfG2DChartBorderLine();
            }
        } else if (!Global.isSSRD) {
            super._Draw(updated);
        }
        m_bMakeChartImage = false;
	}

    /**
     * Draws the four edges with one line object moved between draws: (L,T)-(R,T), then both y set
     * to B for (L,B)-(R,B), then end x to L and start y to T for (L,T)-(L,B), then both x to R for
     * (R,T)-(R,B).
     */
    private void savePdfG2DChartBorderLine() {
        TblLine line = new TblLine((byte) 1, _ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.top, reportGenerator);
        line._Attribute.pen_color = _Attribute.pen_color;
        line._Attribute.pen_style = _Attribute.pen_style;
        line._Attribute.pen_width = _Attribute.pen_width;
        line.draw();
        line._Start.y = _ObjRect.bottom;
        line._End.y = _ObjRect.bottom;
        line.draw();
        line._End.x = _ObjRect.left;
        line._Start.y = _ObjRect.top;
        line.draw();
        line._Start.x = _ObjRect.right;
        line._End.x = _ObjRect.right;
        line.draw();
    }

    /**
     * With chart bytes, HTML output draws them directly and other outputs redraw; without bytes,
     * the frame superclass is drawn with brush hatch 7 and style 2.
     */
    @Override
    public void _PrintObject(int cond)
	{
		if (m_CDChartbuf != null) 
		{
             
            if(reportInfo.exportInfo.writingFormat == 4){
                AKGlobal.kdc._DrawImageForHTML(m_CDChartbuf, _ObjRect);
            }else _Draw(null);

		}
        else 
		{                
            _Attribute.brush_hatch = 7;
            _Attribute.brush_style = 2;
            super._Draw(null);
		}

	}

    /**
     * Returns null, so no undo copy of the chart is kept.
     */
    @Override
	public KObject _UndoObject() 
	{
		return null;
	}

	/**
	 * Writes the chart as a braced token block: the frame data, then, only when an image exists or
	 * chart parameter bit 8 is set, the engine archive, field settings, data arrays and the
	 * extended engine archive; the case order in _RestoreYou reads back the same tokens.
	 */
	@Override
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException{
		os.putB(S_CDCHART);
		os.PutChar('{');
		super._SaveYou(os);
		
		// Takes the engine's image when this object has none yet, since its presence decides
		// whether data is written.
		if(this.m_imgChart == null) {
			m_imgChart = mChart.m_imgChart;
		}
				
		// chart data is written only when an image exists or the chart param flag bit 8 is set
		if( this.m_imgChart != null || (reportInfo.m_nChartParamFlag&8)>0) {
		
			os.putB(S_CDCHART_UI);
		
			// The engine is serialized into memory first so its length can be written before the
			// bytes.
			ByteArrayOutputStream infile = new ByteArrayOutputStream();
			CArchive ar = new CArchive(infile); 
			mChart.Serialize(ar);         
			ar.Close();
			byte[] buf = infile.toByteArray();
			// An empty archive writes only the framing characters, which the len == 0 branch of
			// the reader skips.
			if( buf.length <= 0) {
				os.PutChar(')');
				os.PutChar('{');
			}else {
				os.putSB(buf.length);
				os.PutChar(')');
				os.PutChar('{');
				os.write(buf);
			}
			os.PutChar('}');
			
			
			os.putTokenL(S_CDCHART_DATA, cProperty.chartZ);
			os.putTokenL(S_CDCHART_DATA_REMARK, cProperty.chartRemark);
			
			
			// The mapped record count is written only when positive.
			if(MappingCount > 0){
				// mapped에 대한 데이터인 경우
				os.putB(S_CDCHART_DATA_MAPPINGCOUNT);
				os.PutChar('{');
				os.putSB(MappingCount);
				os.PutChar('}');
			}
			
			os.putB(S_CDCHART_AXIS_NUM);
			os.PutChar('{');
			os.putSB(cProperty.nAxisListCnt);
			os.PutChar('}');
			
			// One axis token is written per entry, an empty string for a missing one, so the
			// reader's loop over nAxisListCnt stays aligned with the array index.
			for(int i = 0; i < cProperty.nAxisListCnt; i++) {
				if(cProperty.chartAxisList[i] != null && cProperty.chartAxisList[i].length() > 0) {
					os.putTokenL(S_CDCHART_AXIS_DATA, cProperty.chartAxisList[i]);
				}
				else {
					os.putTokenL(S_CDCHART_AXIS_DATA, "");
				}
			}
			
			
			os.putB(S_CDCHART_SETMULTIPLE);
			os.PutChar('{');
			
			os.putSB(m_bMultiple?1:0);
			os.PutChar('}');
			
			if(m_nMapCount>0)
				os.putToken(S_CDCHART_ARRYMAPCOUNTNUM, m_nMapCount);
			
			// Label block layout: count and map count as 16-bit shorts, then per row and column a
			// short byte length and UTF-8 bytes; "Jan" writes 3 then 3 bytes, and a null row
			// writes a 0 length for each column.
			if(m_pLabelArry != null && m_pLabelArry.size() > 0) {
				os.putToken(S_CDCHART_LABELARRYNUM, m_nLabelArry);
				os.putB(S_CDCHART_LABELDATA);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nLabelArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				
				for(int i = 0; i < m_nLabelArry; i++) {
					String[] labels = m_pLabelArry.get(i);
					for(int k=0;k<m_nMapCount;k++){
						if(labels != null && labels.length > 0) {
							String tmplabeldata = labels[k];
							if (tmplabeldata == null){ tmplabeldata = ""; }
							byte[] buf2 = tmplabeldata.getBytes(Global.getCharset("UTF-8"));
							os.writeShort((short) buf2.length);
							os.write(buf2);
						}
						else {
							n = 0;
							os.writeShort(n);
						}
					}
				}
				os.PutChar('}');
			}      	
			
			
			// Each value is an 8-byte double, m_nMapCount per row: 2 series of 3 points give a
			// 4-byte header plus 48 bytes.
			if(m_pDoubleArry != null && m_pDoubleArry.size() > 0) {
				os.putToken(S_CDCHART_DOUBLEARRYNUM, m_nDoubleArry);
				os.putB(S_CDCHART_DOUBLEDATA);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nDoubleArry;
				os.writeShort(n);
				
				n = (short)m_nMapCount;
				os.writeShort(n);
				
				for(int i = 0; i < m_nDoubleArry; i++) {
					doubledata = m_pDoubleArry.get(i);
					// Rows with no data write the single value 1.5E308, which the reader takes as
					// an empty row.
					if(doubledata == null || doubledata.length == 0) os.writeDouble(1.5E308);
					if(doubledata != null && doubledata.length > 0) {
						for(int k=0;k<m_nMapCount;k++){
							double dv = doubledata[k];
							os.writeDouble(dv);
						}
					}	
				}
				os.PutChar('}');
			}
			// 扩展属性; rows without data are written as the single value 1.5E308
			if(m_pExtArry1!=null){
				// Each extended block is written whenever its list exists and has one entry per
				// value series, m_nDoubleArry in all; the record mapping appends one row per
				// series, empty when the series has no such column.
				os.putB(S_CDCHART_DOUBLEDATA1);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nDoubleArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				for(int i = 0; i < m_nDoubleArry; i++) {
					doubledata = m_pExtArry1.get(i);
					if(doubledata != null && doubledata.length > 0) {
						for(int k=0;k<m_nMapCount;k++){
							double dv = doubledata[k];
							os.writeDouble(dv);
						}
						
					}else{
						os.writeDouble(1.5E308);
					}
				}
				os.PutChar('}');
			}
			if(m_pExtArry2!=null){
				os.putB(S_CDCHART_DOUBLEDATA2);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nDoubleArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				for(int i = 0; i < m_nDoubleArry; i++) {
					doubledata = m_pExtArry2.get(i);
					if(doubledata != null && doubledata.length > 0) {
						for(int k=0;k<m_nMapCount;k++){
							double dv = doubledata[k];
							os.writeDouble(dv);
						}
						
					}else{
						os.writeDouble(1.5E308);
					}
				}
				os.PutChar('}');
			}
			if(m_pExtArry3!=null){
				os.putB(S_CDCHART_DOUBLEDATA3);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nDoubleArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				for(int i = 0; i < m_nDoubleArry; i++) {
					doubledata = m_pExtArry3.get(i);
					if(doubledata != null && doubledata.length > 0) {
						for(int k=0;k<m_nMapCount;k++){
							double dv = doubledata[k];
							os.writeDouble(dv);
						}
						
					}else{
						os.writeDouble(1.5E308);
					}
				}
				os.PutChar('}');
			}
			if(m_pExtArry4!=null){
				os.putB(S_CDCHART_DOUBLEDATA4);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nDoubleArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				for(int i = 0; i < m_nDoubleArry; i++) {
					doubledata = m_pExtArry4.get(i);
					if(doubledata != null && doubledata.length > 0) {
						for(int k=0;k<m_nMapCount;k++){
							double dv = doubledata[k];
							os.writeDouble(dv);
						}
						
					}else{
						os.writeDouble(1.5E308);
					}
				}
				os.PutChar('}');
			}
			if(m_pExtArry5!=null){
				os.putB(S_CDCHART_DOUBLEDATA5);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nDoubleArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				for(int i = 0; i < m_nDoubleArry; i++) {
					doubledata = m_pExtArry5.get(i);
					if(doubledata != null && doubledata.length > 0) {
						for(int k=0;k<m_nMapCount;k++){
							double dv = doubledata[k];
							os.writeDouble(dv);
						}
					}else{
						os.writeDouble(1.5E308);
					}
				}
				os.PutChar('}');
			}
			
			// The cross-axis script is written only alongside a non-empty legend field.
			if(cProperty.chartLegend != null && cProperty.chartLegend.length() > 0) {
				os.putTokenL(S_CDCHART_LEGEND_DATA, cProperty.chartLegend);
				
				if(cProperty.CrossAxisScript != null && cProperty.CrossAxisScript.length() > 0 ) {
					os.putTokenL(S_TCHART_CROSSAXISSCRIPT, cProperty.CrossAxisScript);
				}
			}
			
			// Per series: name, the five extended column fields and the series kind, written in
			// the order that sets _bkIndex first on restore.
			os.putToken(S_SERIESNUM, ExtColInfoNum);
			if(pExtColInfo != null &&  ExtColInfoNum > 0){
				for(int i = 0; i < ExtColInfoNum; i++){
					os.putTokenL(S_SERIES, pExtColInfo[i].s_Name);
					os.putTokenL(S_FCOL, pExtColInfo[i].lpCol1);
					os.putTokenL(S_SCOL, pExtColInfo[i].lpCol2);
					os.putTokenL(S_TCOL, pExtColInfo[i].lpCol3);

					os.putTokenL(S_CDCHART_FTCOL, pExtColInfo[i].lpCol4);
					os.putTokenL(S_CDCHART_FFCOL, pExtColInfo[i].lpCol5);

					os.putToken(S_SERIESKIND,pExtColInfo[i].nChartType);
				}
			}	
			os.putToken(S_CHARTSUMFLAG, bSumFlag?1:0);
			
			os.putB(S_CHARTSETXVAL);
			os.PutChar('{');
			os.putSB(m_bSetXVal?1:0);
			os.PutChar('}');
			
			os.putB(S_CHARTSETEACHCOLOR);
			os.PutChar('{');
			os.putSB(m_bSetEachColor?1:0);
			os.PutChar('}');
			
			// With _AllApply only entry 0 is written; entries with neither a script nor a color
			// list are skipped, and each written entry is preceded by its index so the reader
			// routes it.
			if(_NumSeriesColor > 0 && pSeriesColor != null ) {
				if( _AllApply == true){
					os.putToken(S_SCOLORALLAPPLY, _AllApply?1:0);
				}
				os.putToken(S_SCOLORNUMBER, _NumSeriesColor);
				
				int count;
				if( _AllApply == true) count = 1;
				else                   count = _NumSeriesColor;
				for(int i = 0; i < count; i++) {
					
					if(pSeriesColor[i].pSumScript == null && pSeriesColor[i].pColor == null ) continue;
					
					os.putToken(S_SCOLORINDEX, i);
					// Writing any color entry also marks the per-point color array as in use.
					m_bColorArry = true;
					
					if(pSeriesColor[i].pSumScript != null){
						os.putTokenL(S_SCOLSUMSTRING, pSeriesColor[i].pSumScript);
					}
					else if(pSeriesColor[i].pColor != null){
						os.putB(S_SCOLVALUE);
						// The byte length of the list is written, 4 per color; the reader divides
						// by 4, so 5 colors write 20.
						os.putSB(pSeriesColor[i].pColor.length * 4);
						os.PutChar(')');
						os.PutChar('{');
						for(int j = 0; j < pSeriesColor[i].pColor.length; j++){
							os.writeInt(pSeriesColor[i].pColor[j]);
						}
						os.PutChar('}');
					}
					
				}
			}
			
			if(_NumSeriesScript > 0 && pSeriesScript != null){
				os.putToken(S_SSCRIPTNUMBER, _NumSeriesScript);
				for(int i = 0; i < _NumSeriesScript; i++){
					if(pSeriesScript[i] != null &&  pSeriesScript[i].pSumScript != null){
						os.putToken(S_SSCRIPTINDEX, i);
						if(pSeriesScript[i].pSumScript != null){
							os.putTokenL(S_SSCRSUMSTRING, pSeriesScript[i].pSumScript);
						}
					}
				}
			}
			
			// Colors are held in ARGB2 order and swapped to RGB order for the stream: 0x00FF8000
			// splits into r=FF, g=80, b=00 and is written as 0x0080FF; case 0xe04 swaps back.
			if(m_pColorArry != null && m_pColorArry.size() > 0) {
				os.putToken(S_CDCHART_COLORARRYNUM, m_nColorArry);
				os.putB(S_CDCHART_COLORARRY);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				short n = (short)m_nColorArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				
				for(int i = 0; i < m_nColorArry; i++) {
					// Rows with no entries write nothing.
					if(m_pColorArry.get(i).length > 0){
						int[] intArr = m_pColorArry.get(i);
						for(int k=0;k<m_nMapCount;k++){
							int color = intArr[k];
							int r = GET_RED(color);
							int g = GET_GREEN(color);
							int b = GET_BLUE(color);
							color = RGB(r,g,b);
							os.writeInt(color);
						}	
					}
				}
				os.PutChar('}');
			}
			
			
			os.putB(S_CHARTPARSETITLE);
			os.PutChar('{');
			os.putSB(bParseTitle? 1:0);
			os.PutChar('}');
			// The label choice is written only in row mode, which is the only mapping that reads
			// it.
			if( _bUseRow){
				os.putB(S_CHART_ROWDATA);
				os.PutChar('{');
				os.putSB(1);
				os.PutChar('}');
				os.putToken(S_CHART_NUSELABEL, _bNUseLabel);
			}
			
			// Mark settings per series; each value is written only when it differs from its
			// default.
			if (pSMark!=null && SelectedNum > 0)
			{
				os.putToken(S_SELECTEDNUM, SelectedNum);
				for(int i = 0; i < SelectedNum; i++){
					if (pSMark[i].s_Name!=null)
						os.putTokenL(S_CHART_MARKSNAME, pSMark[i].s_Name);

					if( pSMark[i]._showmode!=0)
						os.putToken(S_CHART_SHOWMODE, pSMark[i]._showmode);
					if (pSMark[i]._MarkField!=null)
						os.putTokenL(S_CHART_MARKFIELD, pSMark[i]._MarkField); 
					if( pSMark[i]._showmode==1)
						os.putToken(S_CDCHART_SHOWVALUE, pSMark[i]._showvalue); 
				}

			}

			// Mark strings use the same layout as labels: short lengths with UTF-8 bytes, and a 0
			// length for each column of a null row.
			if(m_pMarkArry != null && m_pMarkArry.size() > 0) {
				os.putToken(S_CDCHART_MARKARRYNUM, m_nMarkArry);
				os.putB(S_CDCHART_MARKARRY);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				
				short n = (short)m_nMarkArry;
				os.writeShort(n);
				n = (short)m_nMapCount;
				os.writeShort(n);
				
				for(int i = 0; i < m_nMarkArry; i++) {
					for(int k=0;k<m_nMapCount;k++){
						
						if(m_pMarkArry.get(i) != null && m_pMarkArry.get(i).length > 0) {
							String tmpMarkdata = m_pMarkArry.get(i)[k];
							if (tmpMarkdata == null){
								tmpMarkdata = "";
							}
							byte[] buf2 = tmpMarkdata.getBytes(Global.getCharset("UTF-8"));
							os.writeShort((short) buf2.length);
							os.write(buf2);
						}
						else {
							n = 0;
							os.writeShort(n);
						}
					}
				}
               
				os.PutChar('}');
			}
			// Dataset names are one string per row, the first element only, so no map count is
			// written.
			if(m_pDataSetNameArry != null) {
				os.putToken(S_CDCHART_DATASETNAMEARRYNUM, m_nDataSetNameArry);
				os.putB(S_CDCHART_DATASETNAMEARRY);
				os.PutChar('0');
				os.PutChar(')');
				os.PutChar('{');
				
				short n = (short)m_nDataSetNameArry;
				os.writeShort(n);
				int m_pDataSetNameArrySize = m_pDataSetNameArry.size();
               
				for(int i = 0; i < m_nDataSetNameArry; i++) {
					if(m_pDataSetNameArrySize > 0 && m_pDataSetNameArry.get(i) != null && m_pDataSetNameArry.get(i).length > 0) {
						String tmpDSNameArry = m_pDataSetNameArry.get(i)[0];
						if (tmpDSNameArry == null){
							tmpDSNameArry = "";
						}
						byte[] buf2 = tmpDSNameArry.getBytes(Global.getCharset("UTF-8"));
						os.writeShort((short) buf2.length);
						os.write(buf2);
					}
					else {
						n = 0;
						os.writeShort(n);
					}
				}
               
				os.PutChar('}');
			}
			
			// The X-value flag is written only when true and the pie zero flag only when false, so
			// the reader keeps its defaults otherwise.
			if(m_bUseXValue) {
				os.putB(S_CDCHART_USEVALUE);
				os.PutChar('{');
				os.putSB(m_bUseXValue?1:0);
				os.PutChar('}');
			}
				
			// 원형차트 값 0 여부
			if(!m_bIsValueZero){
				os.putB(S_CDCHART_PIEVALUEZERO);
				os.PutChar('{');
				os.putSB(m_bIsValueZero?1:0);
				os.PutChar('}');
			}
					
			
			// Chart 속성중 Title 정보
			if(m_pChartLayoutTitleArry != null ) {
				// Title rows are written as a count of titles followed by each title's short
				// length and UTF-8 bytes; case 0xe7d reads this layout, while case 0xe24 reads one
				// string per row.
				os.putB(S_CDCHART_CHARTLAYOUT_TITLEARRY_EX);
				os.PutChar('{');
				
				short n = (short)m_nChartLayoutTitleArry;
				os.writeShort(n);
				int m_pChartLayoutTitleArrySize = m_pChartLayoutTitleArry.size();
               
				for(int i = 0; i < m_nChartLayoutTitleArry; i++) {	
						
					short nTitleCnt= 0;
					String[] titleArry = null;
					if(m_pChartLayoutTitleArrySize > 0){
						titleArry = m_pChartLayoutTitleArry.get(i);
					}
					if(titleArry != null && titleArry.length > 0){
						nTitleCnt = (short)titleArry.length;
					}
					
					os.writeShort(nTitleCnt);
					
					for(int k=0; k<nTitleCnt; k++){
						if(titleArry!=null && titleArry[k] != null) {
							byte[] buf2 = titleArry[k].getBytes(Global.getCharset("UTF-8"));
							os.writeShort((short) buf2.length);
							os.write(buf2);
						}
						else {
							n = 0;
							os.writeShort(n);
						}
					}
				}
               
				os.PutChar('}');
			}
			
			// The extended engine archive uses the same length-prefixed framing as the first
			// archive.
			os.putB(S_CDCHART_UI_EX);
			ByteArrayOutputStream infile2 = new ByteArrayOutputStream();
			ByteArrayOutputStream m = new ByteArrayOutputStream();
			CArchive ar2 = new CArchive(infile2);
			mChart.CDChart_SaveYou(ar2,m);
			ar2.Close();
			byte[] buf2 = infile2.toByteArray();
			if( buf2.length <= 0) {
				os.PutChar(')');
				os.PutChar('{');
			}else {
				os.putSB(buf2.length);
				os.PutChar(')');
				os.PutChar('{');
				os.write(buf2);
			}
			os.PutChar('}');
		}
		
		// The closing brace is written even when no chart data was written.
		os.PutChar('}');
	}

 	/**
 	 * Reads tokens until the stream ends or a zero hash type arrives, dispatching on each header's
 	 * hash type; unknown types are skipped through _GetToken with its skip flag set.
 	 */
 	@Override
 	public void _RestoreYou(DohStreamBuf stream) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception  {
 		MrdHeader header = new MrdHeader();
 		int type, len;
 		// Cursor state: _InxSC and _InxSS come from index tokens, while _bkIndex and _MarkbkInx
 		// follow the last series or mark name read, so the tokens after a name apply to that
 		// series.
 		int _InxSC = 0;
 		int _InxSS = 0;
 		int _bkIndex = 0;
 		int _spSeriesInx = 0;
 		int _SMarkInx = 0;
 		int _MarkbkInx = 0;
 		
 		// The color array flag is rebuilt from the color index tokens read below.
 		m_bColorArry = false;
        
        FreeData();
 		while (true) {
 			if (!Global._Skip(stream)) break;
 			Global._GetHeader(stream, header);
 			type = header.getHashType();
 			len = header.getSize();
 			if (type == 0) break;
 			switch (type) {
 			// Frame data is handed to the superclass.
 			case 0x8cc: {	
 				super._RestoreYou(stream);
 				break;
 			}
 			case 0xa53: {
 				MrdToken token = Global._GetToken(stream, false, len);
 				bSumFlag = (token.getInt() > 0);
 				// A summary chart also turns on the report's metadata saving.
 				if (bSumFlag)
 					reportInfo.isMetaDataSave = true;
 			} break;
 			case 0xb0a: { // 2826 
 				MrdToken token = Global._GetToken(stream, false, len);
 				// Column tokens go to the series named most recently; inRange drops them when no
 				// series array exists or the index is past its end.
 				if (inRange(pExtColInfo, _bkIndex))
 					pExtColInfo[_bkIndex].lpCol1 = token.getString();
 			} break;
 			case 0xb0b: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				if (inRange(pExtColInfo, _bkIndex))
 					pExtColInfo[_bkIndex].lpCol2 = token.getString();
 			} break;
 			case 0xb0d: { // 2829 
 				MrdToken token = Global._GetToken(stream, false, len);
 				if (inRange(pExtColInfo, _bkIndex))
 					pExtColInfo[_bkIndex].lpCol3 = token.getString();
 			} break;
 			case 0xb14: {                                                               
 				MrdToken token = Global._GetToken(stream, false, len);
 				if (inRange(pExtColInfo, _bkIndex))
 					pExtColInfo[_bkIndex].nChartType = token.getInt();
 			} break;
 			// The series count allocates the extended column array and also sets SelectedNum.
 			case 0xb15: { // 2837
 				MrdToken token = Global._GetToken(stream, false, len);
 				ExtColInfoNum = SelectedNum = token.getInt();
 				if (SelectedNum > 0) { 					
     					pExtColInfo = new CDEXTCOLINFO[SelectedNum];
     					Global.initArray(pExtColInfo);
 				}
 					
 			} break;
 			// A series name advances the series cursor: name A, column x, name B, column y gives
 			// A.lpCol1 = x and B.lpCol1 = y.
 			case 0xb1a: { // 2842 
 				MrdToken token = Global._GetToken(stream, false, len);
 				if (inRange(pExtColInfo, _spSeriesInx))
 					pExtColInfo[_spSeriesInx].s_Name = token.getString();
 				_bkIndex = _spSeriesInx;
 				_spSeriesInx++;
 			} break;
 			case 0xc48: { // 3144
 				MrdToken token = Global._GetToken(stream, false, len);
 				_AllApply = (token.getInt() > 0) ? true : false;
 			} break;
 			// Allocates one empty entry per series color so the index tokens that follow can fill
 			// them.
 			case 0xc49: {	
 				MrdToken token = Global._GetToken(stream, false, len);
 				_NumSeriesColor = token.getInt();
 				if(_NumSeriesColor > 0){
 					pSeriesColor = new SERIESCOLOR[_NumSeriesColor];
 					// 로직.
 					// for loop : 시리즈갯수만큼 루프.
 					for(int k=0;k<_NumSeriesColor;k++)
 					{
 						pSeriesColor[k] = new SERIESCOLOR();
 					}
 				}
 			} break;
 			// An index token selects the entry for the next script or color list and turns on the
 			// per-point color array.
 			case 0xc4a: {	
 				m_bColorArry = true;
 				MrdToken token = Global._GetToken(stream, false, len);
 				_InxSC = token.getInt();
 			} break;
 			case 0xc4b: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				if (inRange(pSeriesColor, _InxSC))
 					pSeriesColor[_InxSC].pSumScript = token.getString();
 			} break;
 			// The color count is the byte length over 4, so 12 bytes give 3 colors, read raw
 			// between the two framing characters.
 			case 0xc4c: {
 				short numColor = (short) (len / 4);
 				int[] colors = new int[numColor];
 				stream.GetChar();
 				for (int i = 0; i < numColor; i++) {
 					colors[i] = stream.readInt();
 				}
 				stream.GetChar();
 				if (inRange(pSeriesColor, _InxSC)) {
 					pSeriesColor[_InxSC].numpColor = numColor;
 					pSeriesColor[_InxSC].pColor = colors;
 				}
 			} break;
 			case 0xc4d: {	
 				MrdToken token = Global._GetToken(stream, false, len);
 				_NumSeriesScript = token.getInt();
 				if(_NumSeriesScript > 0){
 					pSeriesScript = new SERIESCOLOR[_NumSeriesScript];
 					// 로직.
 					// for loop : 시리즈갯수만큼 루프.
 					for(int k=0;k<_NumSeriesScript;k++)
 					{
 						pSeriesScript[k] = new SERIESCOLOR();
 					}
 				}
 			} break;
 			case 0xc4e: {	
 				MrdToken token = Global._GetToken(stream, false, len);
 				_InxSS = token.getInt();
 			} break;
 			case 0xc4f: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				if (inRange(pSeriesScript, _InxSS)) {
 					// A missing entry is created before the script is stored.
 					if(pSeriesScript[_InxSS] == null) pSeriesScript[_InxSS] = new SERIESCOLOR();
 					pSeriesScript[_InxSS].pSumScript = token.getString();
 				}
 			} break;
 			case 0xc93: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				if(inRange(pSMark, _MarkbkInx) && pSMark[_MarkbkInx] != null)
 					pSMark[_MarkbkInx]._nMarkPos = token.getInt();
 			} break;
 			case 0xc94: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				if(inRange(pSMark, _MarkbkInx) && pSMark[_MarkbkInx] != null)
 					pSMark[_MarkbkInx]._bOffset = (token.getInt() > 0) ? true : false;
 			} break;
 			case 0xc95: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				_bUseRow = (token.getInt() > 0) ? true : false;
 			} break;
 			case 0xc96: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				_bNUseLabel = token.getInt();
 			} break;
 			case 0xc9e: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				bParseTitle = (token.getInt() > 0) ? true : false;
 			} break;
 			// Show mode 1 with no value bits set defaults to 3, meaning minimum and maximum.
 			case 0xcab: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				if(inRange(pSMark, _MarkbkInx) && pSMark[_MarkbkInx] != null){
 					pSMark[_MarkbkInx]._showmode = token.getInt();			
 					if(pSMark[_MarkbkInx]._showmode == 1){				
 						if(pSMark[_MarkbkInx]._showvalue == 0)
 							pSMark[_MarkbkInx]._showvalue = 3;
 					}
 				}
 			} break;
 			case 0xcac: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				if(inRange(pSMark, _MarkbkInx) && pSMark[_MarkbkInx] != null)
 					pSMark[_MarkbkInx]._MarkField = token.getString();
 			} break;
 			// A mark count allocates the mark array and also overwrites SelectedNum.
 			case 0xd18: {
 				MrdToken token = Global._GetToken (stream, false, len);
 				int _num = token.getInt();
 				if(_num > 0){
 					pSMark = new SERIESMARK[_num];
 					// 로직.
 					// for loop : 시리즈갯수만큼 루프.
 					for(int count=0;count<_num;count++)
 					{
 						pSMark[count] = new SERIESMARK();
 					}
 					SelectedNum = _num;
 				}
 				
 			} break;
 			// Mark names advance the mark cursor the same way series names do.
 			case 0xd19: {
 				MrdToken token = Global._GetToken(stream, false, len);
 				if(inRange(pSMark, _SMarkInx) && pSMark[_SMarkInx] != null)
 					pSMark[_SMarkInx].s_Name = token.getString();			
 				_MarkbkInx = _SMarkInx;
 				_SMarkInx++;
 			} break;
 			case 0xd5c: {
 				MrdToken token = Global._GetToken(stream, false, len);
 				cProperty.CrossAxisScript = token.getString();
 			} break;
 			// An empty token keeps the previous chartZ; "SALES@COST" splits into two value fields.
 			case 0xd94: {
 				CStringArray arryTmp = new CStringArray();
 				MrdToken token = Global._GetToken(stream, false, len);
 				if (token.getString().length() > 0)
 					cProperty.chartZ = token.getString();

 				if (cProperty.chartZ.length() > 0) {
 					_NumData = 1;
 					arryTmp.RemoveAll();
 					Global._Tokenizer(cProperty.chartZ, "@", arryTmp);
 					_NumData = arryTmp.GetSize();
 					_DataList = new String[_NumData];
 					for (int i = 0; i < _NumData; i++)
 						_DataList[i] = arryTmp.GetAt(i);
 				}
 			} break;
 			// The axis entries follow as nested headers and are read inline, each 0xd96 entry
 			// filling the next slot.
 			case 0xd95: {	// CHART LIST
 				MrdToken token = Global._GetToken(stream, false, len);
 				cProperty.nAxisListCnt = token.getInt();
 				cProperty.chartAxisList = new String[cProperty.nAxisListCnt];
 				for(int i = 0; i< cProperty.nAxisListCnt;i++){
 					if(!Global._Skip(stream)) break;
 					Global._GetHeader(stream, header);
 					type = header.getHashType();
 					len = header.getSize();
 					if (type == 0) break;
 					if (type == 0xd96) {
 						token = Global._GetToken(stream, false, len);
 						if (token.getString().length() > 0)
 							cProperty.chartAxisList[i] = token.getString();
 					}
 				}
 			} break;
 			// Reading a legend field also turns on the engine's legend.
 			case 0xd97: {	// legend
 				MrdToken token = Global._GetToken(stream, false, len);
 				cProperty.chartLegend	= token.getString();		
 				mChart.m_bChartLegend = true;
 			} break;
 			// A zero length means only the two framing characters follow; otherwise the engine is
 			// rebuilt from the archive, given a viewer and this object's rectangle, converted to
 			// screen units and laid out without being shown.
 			case 0xd98: {
 				if (len == 0) {
 					stream.GetChar();
 					stream.GetChar();
 					break;
 				}
 				
 				MrdToken token = Global._GetToken(stream, false, len);                   
 				m_CDChartbuf = token.getData();
 				ByteArrayInputStream memStream =new  ByteArrayInputStream(m_CDChartbuf);	
                
 				CArchive archive = new CArchive(memStream);	
 				mChart.Serialize(archive);
 				archive.Close();
                
 				mChart.NewChartViewer();
 				mChart.SetRect(_ObjRect);				
 				RECT pRect = mChart.GetRect();
 				AKGlobal._ConvScr(pRect);
 				mChart.ShowChart(false);
 				SetChartLayout();
 			} break;
 			// Each row holds cntMap strings; a row whose strings are all empty is stored as null.
 			case 0xd99: { // TEXT ARRAY LABEL
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pLabelArry = new CustomArrayList<String[]>();
 				}
 				
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					int nLen = 0;
 					boolean _bValidData = false;
 					labeldata = new String [cntMap];
 					for ( int count = 1 ; count <= cntMap ; ++count ) {
 						nLen = stream.readShort();
 						if(nLen > 0){
 							_bValidData = true;
 							byte [] buf = new byte[nLen];
 							stream.read(buf);
 							labeldata[count-1] = new String(buf,Global.getCharset("UTF-8"));
 						}
 					}			
 					if(!_bValidData){
 						labeldata = null;
 					}
 					m_pLabelArry.add(labeldata);			
 				}
 				
 				stream.GetChar();  
 				mChart.m_pLabelArry = m_pLabelArry;
 			} break;
 			// The axis of each series is taken from the engine layers restored earlier, since
 			// _SaveYou writes the engine archive before this block.
 			case 0xd9a: { // DOUBLE ARRAY LABEL
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pDoubleArry = new CustomArrayList<double[]>();
 					m_pDoubleArryAxis = new int[cntAry];
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					if(GetUseAxisY2(i))
 						m_pDoubleArryAxis[i] = 1;
 					else
 						m_pDoubleArryAxis[i] = 0;
 					boolean _bVaildData = true;
 					doubledata = new double [cntMap];
 					// Values start as missing so a row ended early keeps missing values past its
 					// end.
 					for ( int data_count = 0 ; data_count < cntMap ; ++data_count )
 						doubledata[data_count] = 1.7E308;
 					for ( int count = 1 ; count <= cntMap ; ++count ) {
 						doubledata[count-1] = stream.readDouble();
 						// A first value of 1.5E308 means the writer emitted only that one double
 						// for the row, so reading stops and the row is stored as null.
 						if(count == 1 && doubledata[count-1] == 1.5E308){
 							_bVaildData = false;
 							break;
 						}
 						SetMinMaxData(m_pMinMaxData[m_pDoubleArryAxis[i]],doubledata[count-1]);
 					}
 					if(_bVaildData)
 						m_pDoubleArry.add(doubledata);
 					else
 						m_pDoubleArry.add(null);
 					doubledata = null;
 				}
 				
 				stream.GetChar();  
 				mChart.m_pDoubleArry = m_pDoubleArry;
 				mChart.m_dMinDataAxisY = m_pMinMaxData[0].dMinData;
 				mChart.m_dMaxDataAxisY = m_pMinMaxData[0].dMaxData;
 				mChart.m_dMinDataAxisY2 = m_pMinMaxData[1].dMinData;
 				mChart.m_dMaxDataAxisY2 = m_pMinMaxData[1].dMaxData;
 			} break;
 			case 0xd9b: { 
 				MrdToken token = Global._GetToken(stream, false, len);
 				MappingCount = token.getInt();
 			} break;
 			// Remarks split on '@'; an entry of exactly one space becomes null and others are
 			// trimmed, so "A@ @B" gives A, null, B, and the count comes from _NumData set by the
 			// chartZ token.
 			case 0xd9c: {
 				MrdToken token = Global._GetToken(stream, false, len);
 				if(token.getString().length() > 0)
 					cProperty.chartRemark	= token.getString();
 				if(cProperty.chartRemark != null && cProperty.chartRemark.length() > 0)
 				{
 					m_nChartRemark = _NumData;
 					m_pChartRemark = new CustomArrayList<>();
 					labeldata = null;
 					String tmpBuf = cProperty.chartRemark;
 					String [] strArr = tmpBuf.split("@");
 					for(int j=0;j<strArr.length; j++)
 					{
 						tmpBuf = strArr[j];
 						if(tmpBuf == null || (tmpBuf.equals(" ") && tmpBuf.length() == 1))
 						{
 							m_pChartRemark.add(j, null);
 						}
 						else
 						{
 							labeldata = new String[1];
 							labeldata[0] = tmpBuf.trim();
 							m_pChartRemark.add(j, labeldata);
 						}
 					}
 					// labeldata stays null only when every entry was a single space, in which case
 					// the remarks are dropped.
 					if(labeldata == null){
 						m_pChartRemark = null;
 						m_nChartRemark = 0;
 					}					
 				}
 			} break;
 			// The counts below are copied to the engine as they are read, ahead of the array
 			// blocks that use them.
 			case 0xd9d: {
 				MrdToken token = Global._GetToken(stream, false, len);
 				m_nLabelArry = token.getInt();
 				mChart.m_nLabelArry = m_nLabelArry;
 			} break;
 			case 0xd9e: {
 				MrdToken token = Global._GetToken(stream, false, len);				
 				m_nDoubleArry = token.getInt();
 				mChart.m_nDoubleArry = m_nDoubleArry;
 			} break;
 			case 0xd9f: {
 				MrdToken token = Global._GetToken(stream, false, len);				
 				m_nMapCount = token.getInt();
 				mChart.m_nMapCount = m_nMapCount;
 			} break;
 			case 0xda0: { 
 				MrdToken token = Global._GetToken(stream, false, len);
 				m_bMultiple = (token.getInt() > 0)?true:false;
 			} break;
 			case 0xda1: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				if(inRange(pExtColInfo, _bkIndex))
 					pExtColInfo[_bkIndex].lpCol4 = token.getString();
 			} break;
 			case 0xda2: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				if(inRange(pExtColInfo, _bkIndex))
 					pExtColInfo[_bkIndex].lpCol5 = token.getString();
 			} break;
 			// An extended row starts with one double: 1.5E308 stores an empty row, otherwise that
 			// value is element 0 and the remaining cntMap - 1 values follow.
 			case 0xda3: { // EXT1 ARRAY LABEL
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pExtArry1 = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					double dwTemp = stream.readDouble();
 					if(dwTemp == 1.5E308)
 						pExtData1 = new double[0];
 					else{
 						pExtData1 = new double [cntMap];
 						pExtData1[0] = dwTemp;
 						for ( int count = 1 ; count < cntMap ; ++count )
 							pExtData1[count] = stream.readDouble();
 					}					
 					m_pExtArry1.add(pExtData1); 
 				}
 				
 				stream.GetChar();  
 				mChart.m_pExtArry1 = m_pExtArry1;
 			} break;
 			case 0xda4: { // EXT2 ARRAY LABEL
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pExtArry2 = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					double dwTemp = stream.readDouble();
 					if(dwTemp == 1.5E308)
 						pExtData2 = new double[0];
 					else{
 						pExtData2 = new double [cntMap];
 						pExtData2[0] = dwTemp;
 						for ( int count = 1 ; count < cntMap ; ++count )
 							pExtData2[count] = stream.readDouble();
 					}
 						
 					m_pExtArry2.add(pExtData2); 
 				}
 				
 				stream.GetChar();  
 				mChart.m_pExtArry2 = m_pExtArry2;
 			} break;
 			case 0xda5: { // EXT3 ARRAY LABEL
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pExtArry3 = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					double dwTemp = stream.readDouble();
 					if(dwTemp == 1.5E308)
 						pExtData3 = new double[0];
 					else{
 						pExtData3 = new double [cntMap];
 						pExtData3[0] = dwTemp;
 						for ( int count = 1 ; count < cntMap ; ++count )
 							pExtData3[count] = stream.readDouble();
 					}			
 					m_pExtArry3.add(pExtData3); 
 				}
 				
 				stream.GetChar();  
 				mChart.m_pExtArry3 = m_pExtArry3;
 			} break;
 			case 0xda6: { // EXT4 ARRAY LABEL
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pExtArry4 = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					double dwTemp = stream.readDouble();
 					if(dwTemp == 1.5E308)
 						pExtData4 = new double[0];
 					else{
 						pExtData4 = new double [cntMap];
 						pExtData4[0] = dwTemp;
 						for ( int count = 1 ; count < cntMap ; ++count )
 							pExtData4[count] = stream.readDouble();
 					}			
 					m_pExtArry4.add(pExtData4); 
 				}
 				
 				stream.GetChar();  
 				mChart.m_pExtArry4 = m_pExtArry4;
 			} break;
 			case 0xda7: { // EXT5 ARRAY LABEL
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pExtArry5 = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					double dwTemp = stream.readDouble();
 					if(dwTemp == 1.5E308)
 						pExtData5 = new double[0];
 					else{
 						pExtData5 = new double [cntMap];
 						pExtData5[0] = dwTemp;
 						for ( int count = 1 ; count < cntMap ; ++count )
 							pExtData5[count] = stream.readDouble();
 					}			
 					m_pExtArry5.add(pExtData5); 
 				}
 				
 				stream.GetChar();  
 				mChart.m_pExtArry5 = m_pExtArry5;
 			} break;
 			// Saved image bytes are read raw, and the byte count set here lets MakeChartImage
 			// reuse them instead of redrawing.
 			case 0xdbe: {
 				if (len > 0) {
 					m_nWrittenBytes = len;
 					m_CDChartbuf = new byte[len];
 					stream.GetChar();
 					stream.read(m_CDChartbuf);
 					stream.GetChar();  
 					bufferedImage = Global.createBufferedImage(m_CDChartbuf);
 				}
 			} break;
 			case 0xdf1: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				m_bSetXVal = (token.getInt() > 0)?true:false;
 			} break;
 			case 0xdf2: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				m_bSetEachColor = (token.getInt() > 0)?true:false;
 			} break;
 			// Colors arrive in RGB order (red low) and are swapped to ARGB2 order: 0x0080FF gives
 			// r=FF, g=80, b=00 and is stored as 0xFF8000.
 			case 0xe04: {
 				stream.GetChar();
 				int cntAry = stream.readShort(); 
 				m_nColorArry =  cntAry;
 				int cntMap = stream.readShort();
 				if ( cntAry > 0) {
 					m_pColorArry = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					boolean _bValidData = true;
 					colordata = new int [cntMap];
 					for ( int count = 1 ; count <= cntMap ; ++count )
 					{
 						colordata[count - 1] = stream.readInt();
 						int color = colordata[count - 1];
 						// Negative channel values have 256 added so each lands in 0 to 255.
 						int r = Global.GetRValue(color);
 						if ( r < 0 ) r+=256;
 						int g = Global.GetGValue(color);
 						if ( g < 0 ) g+=256;
 						int b = Global.GetBValue(color);
 						if ( b < 0 ) b+=256;
 						color = ARGB2(r, g, b);
 						colordata[count - 1] = color;
 						if(count == 1 && colordata[count-1] == 1.5E308){
 							_bValidData = false;
 							break;
 						}
 					}		
 					if(_bValidData)
 						m_pColorArry.add(colordata);
 					else
 						colordata = null;
 				}
 				stream.GetChar();  
 				mChart.m_pColorArry = m_pColorArry;
 			} break;
 			case 0xe05: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				mChart.m_nColorArry = m_nColorArry = token.getInt();
 			} break;
 			// A mark row whose strings are all empty is stored as null and the mark count becomes
 			// 0, which is the count passed to the engine.
 			case 0xe11: {
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				int cntMap = stream.readShort();  
 				if ( cntAry > 0) {
 					m_pMarkArry = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					int nLen = 0;
 					boolean _bValidData = false;
 					markdata = new String [cntMap];
 					for ( int count = 1 ; count <= cntMap ; ++count ) {
 						nLen = stream.readShort();
 						if(nLen > 0){
 							_bValidData = true;
 							byte [] buf = new byte[nLen];
 							stream.read(buf);
 							markdata[count-1] = new String(buf,Global.getCharset("UTF-8"));
 						}
 					}			
 					if(_bValidData)
 						m_pMarkArry.add(markdata);
 					else{
 						m_pMarkArry.add(null);
 						m_nMarkArry = 0;
 					}
 				}
 				stream.GetChar();  
 				mChart.m_nMarkArry = m_nMarkArry;
 				mChart.m_pMarkArry = m_pMarkArry;
 			} break;
 			case 0xe12: {
 				MrdToken token = Global._GetToken(stream, false, len);
 				m_nMarkArry = token.getInt();
 			} break;
 			// Dataset names are one string per row; a row with an empty string is stored as null.
 			case 0xe13: {
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				if ( cntAry > 0) {
 					m_pDataSetNameArry = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					int nLen = 0;
 					boolean _bValidData = false;
 					labeldata = new String [1];
 					nLen = stream.readShort();
 					if ( nLen > 0) {
 						_bValidData = true;
 						byte [] buf = new byte[nLen];
 						stream.read(buf);
 						labeldata[0] = new String(buf,Global.getCharset("UTF-8"));
 					}
 					if(_bValidData)
 						m_pDataSetNameArry.add(labeldata);
 					else
 						m_pDataSetNameArry.add(null);
 				}			
 				
 				stream.GetChar();  
 				mChart.m_pDataSetNameArry = m_pDataSetNameArry;
 			} break;
 			case 0xe14: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				mChart.m_nDataSetNameArry = m_nDataSetNameArry = token.getInt();
 			} break;
 			case 0xe15: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				if(inRange(pSMark, _MarkbkInx) && pSMark[_MarkbkInx] != null)
 					pSMark[_MarkbkInx]._showvalue = token.getInt();			
 			} break;
 			case 0xe22: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				mChart.m_bUseXValue = m_bUseXValue = (token.getInt() >0)?true:false;
 			} break;
 			case 0xe23: {                                                                   
 				MrdToken token = Global._GetToken(stream, false, len);
 				mChart.m_bIsValueZero = m_bIsValueZero = (token.getInt() >0)?true:false;
 			} break;
 			// Title rows of one string each; the count is set only when rows exist.
 			case 0xe24: {
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				
 				if ( cntAry > 0) {
 					m_nChartLayoutTitleArry = cntAry; 
 					m_pChartLayoutTitleArry = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					int nLen = 0;
 					boolean _bValidData = false;
 					labeldata = new String [1];
 					nLen = stream.readShort();
 					if ( nLen > 0) {
 						_bValidData = true;
 						byte [] buf = new byte[nLen];
 						stream.read(buf);
 						labeldata[0] = new String(buf,Global.getCharset("UTF-8"));
 					}
 					if(_bValidData)
 						m_pChartLayoutTitleArry.add(labeldata);
 					else
 						m_pChartLayoutTitleArry.add(null);						
 				}			
 				
 				stream.GetChar();  
 				mChart.m_pChartLayoutTitleArry = m_pChartLayoutTitleArry;
 			} break;
 			// The extended engine archive is restored with its byte length, with the same
 			// zero-length framing rule as case 0xd98.
 			case 0xe25: {
 				if (len == 0) {
         				stream.GetChar();
         				stream.GetChar();
         				break;
 				}
                    
         			MrdToken token = Global._GetToken(stream, false, len);                   
         			m_CDChartbuf = token.getData();
         			ByteArrayInputStream memStream =new  ByteArrayInputStream(m_CDChartbuf);		
         			CArchive archive = new CArchive(memStream);		
         			mChart.CDChart_RestoreYou(archive,m_CDChartbuf.length);
         			archive.Close();
 			} break;
 			// Title rows with several titles each; a row whose titles are all empty is stored as
 			// null.
 			case 0xe7d: {
 				stream.GetChar();
 				int cntAry = stream.readShort();
 				
 				if ( cntAry > 0) {
 					m_nChartLayoutTitleArry = cntAry; 
 					m_pChartLayoutTitleArry = new CustomArrayList<>();
 				}
 				for ( int i = 0 ; i < cntAry ; ++i ) {
 					int nLen = 0;
 					boolean _bValidData = false;
 					int nTitleCnt = stream.readShort();
					if( nTitleCnt > 0)
					{
						labeldata = new String [nTitleCnt];
						for(int idx=0;idx<nTitleCnt;idx++){
							nLen = stream.readShort();
							if ( nLen > 0) {
								_bValidData = true;
								byte [] buf = new byte[nLen];
								stream.read(buf);
								labeldata[idx] = new String(buf,Global.getCharset("UTF-8"));
							}
						}
					}	
 					if(_bValidData)
 						m_pChartLayoutTitleArry.add(labeldata);
 					else
 						m_pChartLayoutTitleArry.add(null);						
 				}			
 				
 				stream.GetChar();  
 				mChart.m_pChartLayoutTitleArry = m_pChartLayoutTitleArry;
 			} break;
 			default:
 				Global._GetToken(stream, true,len);
 				break;
 			}
 		}
 	}

	/**
	 * True only for a non-null array and an index inside its bounds.
	 */
	private static boolean inRange(Object[] arr, int idx) {
		return arr != null && idx >= 0 && idx < arr.length;
	}

	/**
	 * Empties the tracker's index lists and marks first and last as unset; the minimum and maximum
	 * values are left, and the next value recorded replaces them because the lists are empty.
	 */
	private void resetMarkIndices() {
		m_pMarkData.m_listMinColIndex.clear();
		m_pMarkData.m_listMaxColIndex.clear();
		m_pMarkData.nStartIndex = -1;
		m_pMarkData.nEndIndex = -1;
	}

	/**
	 * Redraws, falls back to encoding the engine image when no bytes were produced, and writes the
	 * PNG as a bitmap element.
	 */
	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception {

		MakeChartImage();

		if (m_CDChartbuf == null) {
			loadImageFromChart(false);
		}

		if (m_CDChartbuf != null) {
			KBitmap.saveMrrml(writer, _ObjRect, m_CDChartbuf);
		}
	}

	/**
	 * Maps chart data from summary metadata: each field is looked up in every metadata entry's
	 * sumvarlist, and its data strings fill the arrays, either one series per value field or, when
	 * both an axis field and a legend field exist, a crosstab grid. Returns 0 when no metadata
	 * exists or a required label is missing, otherwise 1 after redrawing.
	 */
	public int _MappingChartSumVar(TMessage Msg)
			throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, InstantiationException, Exception {

		String pVal = null, pData = null, p = null;

		// Without summary metadata nothing is mapped.
		if (reportInfo.metaDataList == null)
			return 0;

		// Several value fields go to the row form, where each field becomes one point.
		if (_NumData > 1) {
			return _MappingSumRowData(Msg);
		}

		// Without a record source, Msg.Result steps back one record; with one, form 3 maps
		// nothing.
		if ((Msg.OWParam == null || Msg.OLParam == null)) {
			if (Msg.Result > 0)
				Msg.Result--;
		} else {
			if (documentInfo.F_RWForm == 3)
				return 0;
		}

		POINT _PosX = new POINT();
		POINT _PosY = new POINT();
		// Per value field: x is the metadata entry and y the position in its sumvarlist, or -1 and
		// -1 when not found.
		POINT _DataInx[] = new POINT[_NumData + 1];
		boolean Found;
		int i, j, k, RowInx, ColInx, color, RGBColor, mappingcnt = -1, cnt, count, recinx;

		FreeData();
		int origincolor = 0;
		for (i = 0; i < _NumData; i++) {
			Found = false;
			for (j = 0; j < reportInfo.metaDataList.curmetadata; j++) {
				k = reportInfo.metaDataList.pMyMetaData[j].sumvarlist
						.FindContentIndex(_DataList[i]);
				// FindContentIndex is 1-based and 0 means not found, so 3 becomes position 2.
				if (k > 0) {
					k--;
					Found = true;
				}
				if (Found == true) {
					_DataInx[i] = new POINT();
					_DataInx[i].x = j;
					_DataInx[i].y = k;

					// The point count is the largest number of data strings among the metadata
					// entries found.
					if (mappingcnt < reportInfo.metaDataList.pMyMetaData[j].curdatastring) {
						mappingcnt = reportInfo.metaDataList.pMyMetaData[j].curdatastring;
					}
					break;
				}
			}
			if (Found == false) {
				_DataInx[i] = new POINT();
				_DataInx[i].x = _DataInx[i].y = -1;
			}
		}

		// Without both an axis field and a legend field, each value field becomes its own series.
		if ((cProperty.chartAxisList[0] == null)
				|| (cProperty.chartLegend == null)
				|| (cProperty.chartAxisList[0].length() <= 0 || cProperty.chartLegend
						.length() <= 0)) {
			// Remarks become the dataset names.
			if (m_nChartRemark > 0) {
				m_nDataSetNameArry = m_nChartRemark;
				m_pDataSetNameArry = new CustomArrayList<String[]>();
				if (m_pChartRemark != null) {
					for (k = 0; k < m_nChartRemark; k++) {
						if (m_pChartRemark.get(k) != null
								&& m_pChartRemark.get(k).length > 0) {
								m_pDataSetNameArry.add(m_pChartRemark.get(k));
						} else {
								m_pDataSetNameArry.add(null);
						}
					}
				}
			}
			if (m_pDataSetNameArry != null) {
				mChart.m_pDataSetNameArry = m_pDataSetNameArry;
			}
			
			m_nLabelArry = cProperty.nAxisListCnt;

			m_nDoubleArry = _NumData;

			m_nMapCount = mappingcnt;
			m_pLabelArry = new CustomArrayList<String[]>();
			m_pDoubleArry = new CustomArrayList<double[]>();
			m_pDoubleArryAxis = new int[m_nDoubleArry];
			if (pSeriesColor != null) {
				m_nColorArry = _NumData;
				m_pColorArry = new CustomArrayList<int[]>();
			}

			m_pExtArry1 = new CustomArrayList<double[]>();
			m_pExtArry2 = new CustomArrayList<double[]>();
			m_pExtArry3 = new CustomArrayList<double[]>();
			m_pExtArry4 = new CustomArrayList<double[]>();
			m_pExtArry5 = new CustomArrayList<double[]>();

			if (_NumData > 0) {
				m_nMarkArry = _NumData;
				m_pMarkArry = new CustomArrayList<String[]>();
			}

			int inx = 0;
			// 1: XY chart, 3: polar chart
			switch (mChart.m_chartLayout.m_chartType) {
			// XY charts get one layer per value field: with none, type 1 layers are added; with
			// too many, layers are removed from the end; with too few, the last layer is cloned,
			// so 2 layers and 4 fields clone layer 1 twice.
			case 1:
				cnt = mChart.m_xyChart.m_layers.size();
				if (cnt == 0) {
					for (i = 0; i < _NumData; i++)
						mChart.AddXYChartLayer(1);
				} else if (cnt >= _NumData) {
					for (int scount = cnt; scount > _NumData; scount--)
						mChart.m_xyChart.m_layers.remove(scount - 1);
				} else if (cnt < _NumData) {
					for (i = cnt; i < _NumData; i++)
						mChart.AddCloneXYChartLayer(cnt - 1);
				}

				break;
			// Polar charts follow the same layer rule, and the radial axis setting is copied from
			// the report first.
			case 3:
				mChart.m_polarChart.m_bUseRadialAxis = reportInfo.useRadialAxis;

				cnt = mChart.m_polarChart.m_layers.GetLayerCount();
				if (cnt == 0) {
					for (i = 0; i < _NumData; i++)
						mChart.AddPolarChartLayer(1);
				} else if (cnt >= _NumData) {
					for (int scount = cnt; scount > _NumData; scount--)
						mChart.m_polarChart.m_layers.DeleteLayer(scount - 1);
				} else if (cnt < _NumData) {
					for (i = cnt; i < _NumData; i++)
						mChart.AddClonePolarChartLayer(cnt - 1);
				}
				break;
			}
			// One label row per axis field, read from that field's metadata data strings; an empty
			// axis field or one not found gives a null row.
			for (k = 0; k < cProperty.nAxisListCnt; k++) {
				Found = false;
				if (cProperty.chartAxisList[k] != null
						&& cProperty.chartAxisList[k].length() > 0) {
					for (j = 0; j < reportInfo.metaDataList.curmetadata; j++) {
						inx = reportInfo.metaDataList.pMyMetaData[j].sumvarlist
								.FindContentIndex(cProperty.chartAxisList[k]);
						if (inx > 0) {
							inx--;
							Found = true;
						}
						if (Found) {
							_PosX.x = j;
							_PosX.y = inx;

							if (mappingcnt < reportInfo.metaDataList.pMyMetaData[j].curdatastring) {
								mappingcnt = reportInfo.metaDataList.pMyMetaData[j].curdatastring;
							}

							break;
						}
					}
					if (!Found)
						_PosX.x = _PosX.y = -1;

					labeldata = new String[mappingcnt];
					for (count = 0; count < mappingcnt; count++) {
						if (_PosX.x >= 0
								&& count < reportInfo.metaDataList.pMyMetaData[_PosX.x].curdatastring) {
							pData = reportInfo.metaDataList.pMyMetaData[_PosX.x].datastring[count]
									.GetString(_PosX.y);
							// A null data string abandons the whole mapping with 0.
							if (pData == null) {
								return 0;
							} else
								labeldata[count] = pData;
						} else {
							labeldata = null;
						}

					}

				} else
					labeldata = null;

				m_pLabelArry.add(labeldata);
			}

			mChart.m_pLabelArry = m_pLabelArry;
			mChart.m_nLabelArry = m_nLabelArry;

			// Record matching starts at the first record of this group.
			recinx = Msg.Result;
			
			String[] pSkipmarkdata = null;
			boolean bSkipRecordUse = false;
			boolean bSkipDataLabelUse;
			boolean bSkipDataLabel;
			boolean bSkipRecordStart = false;
			int nSkipRecordCount = 0;
			// SKIPRECORD compaction is used only for a single value field whose script mentions
			// "SKIPRECORD" after its first character.
			if (_NumData == 1) {
				if (pSeriesScript != null && (pSeriesScript[0].pSumScript != null)) {
					String stScript = pSeriesScript[0].pSumScript;
					int nFind;
					nFind = stScript.indexOf("\"SKIPRECORD\"", 0);
					if (nFind > 0)
						bSkipRecordStart = true;
				}
			}
			
			// Per series: values start missing, the engine's own series color is the color
			// fallback, and a script mentioning "SKIPDATALABEL" gets a mark row.
			for (int num = 0; num < _NumData; num++) {
				double val = 0;
				doubledata = new double[mappingcnt];
				if (GetUseAxisY2(num))
					m_pDoubleArryAxis[num] = 1;
				else
					m_pDoubleArryAxis[num] = 0;
				for (int icount = 0; icount < mappingcnt; icount++) {
					doubledata[icount] = 1.7E308;
				}

				// color
				if (pSeriesColor != null) {
					colordata = new int[mappingcnt];
					origincolor = cdchart_rt.CD_GetColor(mChart, num);
				}

				if (pSeriesScript != null) {

					if (pSeriesScript[num].pSumScript != null) {
						String stScript = pSeriesScript[num].pSumScript;
						int nFind = stScript.indexOf("\"SKIPDATALABEL\"", 0);
						if (nFind > 0) {
							pSkipmarkdata = new String[mappingcnt];
						}
					}
				}
				bSkipDataLabelUse = false;
				for (count = 0; count < mappingcnt; count++) {
					bSkipDataLabel = false;
					// Metadata supplies the value only when the field was found, the point exists
					// and the series has no script; otherwise the script runs with bSumVarInChart
					// set, or the field is matched from the records.
					if (_DataInx[num].x >= 0
							&& count < reportInfo.metaDataList.pMyMetaData[_DataInx[num].x].curdatastring
							&& (pSeriesScript == null || num >= _NumSeriesScript || pSeriesScript[num].pSumScript == null)) {
						pVal = reportInfo.metaDataList.pMyMetaData[_DataInx[num].x].datastring[count]
								.GetString(_DataInx[num].y);
					} else {
						if (pSeriesScript != null && num < _NumSeriesScript && pSeriesScript[num].pSumScript != null) {
							documentInfo.bSumVarInChart = 1;
							pVal = ParseYoyak(pSeriesScript[num], null, count);
							documentInfo.bSumVarInChart = 0;
						} else
							pVal = _MatchString(Msg, _DataList[num], recinx,
									(pSeriesScript != null && num < _NumSeriesScript) ? pSeriesScript[num]
											: null);

						if (pVal != null && pVal.length() > 0) {
							// SKIPRECORD leaves the point missing and counts it for compaction;
							// SKIPDATALABEL takes the plain value from the first field's metadata
							// and suppresses the mark for that point.
							if (pVal.equals("SKIPRECORD")) {
								if (bSkipRecordStart == true) {
									bSkipRecordUse = true;
									nSkipRecordCount++;
									val = 1.7E308;
								} else
									val = 1.7E308;
								doubledata[count] = val;
								continue;	
							}
							
							if (pVal.equals("SKIPDATALABEL")) {
								bSkipDataLabel = true;
								bSkipDataLabelUse = true;
								pVal = reportInfo.metaDataList.pMyMetaData[_DataInx[0].x].datastring[count]
										.GetString(_DataInx[0].y);
							}
						}
					}

					if (pVal == null || pVal.length() <= 0)
						val = 1.7E308;
					else {
						// Thousands separators are removed before parsing, so "1,234.5" becomes
						// 1234.5.
						val = Global._tcstod(pVal.replace(",", ""));
						
						if(m_bIsValueZero&&val!=0)
							m_bIsValueZero=false;
					}
					
					doubledata[count] = val;
					SetMinMaxData(m_pMinMaxData[m_pDoubleArryAxis[num]], val);

					// Marks hold the value text of every point not flagged SKIPDATALABEL.
					if (!bSkipDataLabel && pSkipmarkdata != null) {
						if (pVal != null && pVal.length() > 0)
							SetMarkDataToUTF8(pSkipmarkdata, pVal, count);
					}

					// The color is picked per point and swapped to ARGB2 order, with negative
					// channels moved into 0 to 255.
					if (m_bColorArry) {
						color = _GetSeriesColor(num, count, origincolor);

						int r = Global.GetRValue(color);
						if (r < 0)
							r = r + 256;

						int g = Global.GetGValue(color);
						if (g < 0)
							g = g + 256;

						int b = Global.GetBValue(color);
						if (b < 0)
							b = b + 256;
						RGBColor = ARGB2(r, g, b);
						color = RGBColor;
						colordata[count] = color;
					}
				}

				if (doubledata != null) {
					m_pDoubleArry.add(doubledata);
				}
				if (m_bColorArry) {
					m_pColorArry.add(colordata);
				}

				// A mark row is kept only when SKIPDATALABEL occurred; otherwise a null row keeps
				// the list index equal to the series index.
				if(!bSkipDataLabelUse||pSkipmarkdata==null)
				{
					if(pSkipmarkdata!=null)
						pSkipmarkdata = null;	
					m_pMarkArry.add(num, pSkipmarkdata);
				} else {
					m_pMarkArry.add(num, pSkipmarkdata);
				}
			}
			
			// Skipped records are dropped by _ExceptSkipRecord, which also hands the arrays to the
			// engine; otherwise the arrays are handed over here.
			if(bSkipRecordUse == true && nSkipRecordCount>0) {
				_ExceptSkipRecord(m_nMapCount - nSkipRecordCount);
			}
			else {
				mChart.m_nLabelArry = m_nLabelArry;
				mChart.m_pLabelArry = m_pLabelArry;
				mChart.m_nMapCount = m_nMapCount;
				mChart.m_nDoubleArry = m_nDoubleArry;
				mChart.m_pDoubleArry = m_pDoubleArry;
				mChart.m_bIsValueZero = m_bIsValueZero;
	
				mChart.m_dMinDataAxisY = m_pMinMaxData[0].dMinData;
				mChart.m_dMaxDataAxisY = m_pMinMaxData[0].dMaxData;
				mChart.m_dMinDataAxisY2 = m_pMinMaxData[1].dMinData;
				mChart.m_dMaxDataAxisY2 = m_pMinMaxData[1].dMaxData;
	
				if (m_bColorArry) {
					mChart.m_nColorArry = m_nColorArry;
					mChart.m_pColorArry = m_pColorArry;
				}
				mChart.m_nMarkArry = m_nMarkArry;
				mChart.m_pMarkArry = m_pMarkArry;
			}
		} else {
			// SumVar 변수
			Found = false;
			// Crosstab: the axis field and then the legend field are located in the metadata, and
			// either one may grow the point count.
			if (cProperty.chartAxisList[0].length() > 0) {
				for (j = 0; j < reportInfo.metaDataList.curmetadata; j++) {
					k = reportInfo.metaDataList.pMyMetaData[j].sumvarlist
							.FindContentIndex(cProperty.chartAxisList[0]);
					if (k > 0) {
						k--;
						Found = true;
					}
					if (Found) {
						_PosX.x = j;
						_PosX.y = k;

						if (mappingcnt < reportInfo.metaDataList.pMyMetaData[j].curdatastring) {
							mappingcnt = reportInfo.metaDataList.pMyMetaData[j].curdatastring;
						}
						break;
					}
				}
				if (!Found)
					_PosX.x = _PosX.y = -1;
			}
			Found = false;
			if ((cProperty.chartLegend.length() > 0)) {
				for (j = 0; j < reportInfo.metaDataList.curmetadata; j++) {
					k = reportInfo.metaDataList.pMyMetaData[j].sumvarlist
							.FindContentIndex(cProperty.chartLegend);
					if (k > 0) {
						k--;
						Found = true;
					}
					if (Found) {
						_PosY.x = j;
						_PosY.y = k;

						if (mappingcnt < reportInfo.metaDataList.pMyMetaData[j].curdatastring)
							mappingcnt = reportInfo.metaDataList.pMyMetaData[j].curdatastring;

						break;
					}
				}
				if (!Found)
					_PosY.x = _PosY.y = -1;
			}

			// -1 means neither field was found, so nothing is mapped.
			if (mappingcnt == -1)
				return 0;

			RWArrayString Xaxis = new RWArrayString();
			RWArrayString Yaxis = new RWArrayString();
			String Content;

			recinx = Msg.Result;
			// First pass: collects every axis and legend value; an empty metadata string or a
			// failed record match returns 0.
			for (count = 0; count < mappingcnt; count++) { // chart의 label과
															// x축 데이터 작성
				if (_PosX.x >= 0 && count < reportInfo.metaDataList.pMyMetaData[_PosX.x].curdatastring) {
					Content = reportInfo.metaDataList.pMyMetaData[_PosX.x].datastring[count]
							.GetString(_PosX.y);
					if (Content.length() <= 0) {
						return 0;
					}

					Xaxis.Add(Content);
				} else {
					p = _MatchString(Msg, cProperty.chartAxisList[0], recinx,
							null);
					if (p == null || p.length() <= 0)
						return 0;
					Xaxis.Add(p);
				}

				if (_PosY.x >= 0 && count < reportInfo.metaDataList.pMyMetaData[_PosY.x].curdatastring) {
					Content = reportInfo.metaDataList.pMyMetaData[_PosY.x].datastring[count]
							.GetString(_PosY.y);
					if (Content.length() <= 0) {
						return 0;
					}
					Yaxis.Add(Content);
				} else {
					p = _MatchString(Msg, cProperty.chartLegend, recinx, null);
					if (p == null) {
						return 0;
					}
					Yaxis.Add(p);
				}
			}

			// Builds layers, dataset names and label rows from the collected axis and legend
			// values.
			_MappingChartSumVar_Crosstab_SetLabelArryandDataSetNameArry(Xaxis,
					Yaxis);

			// The grid has one series per legend value and one point per axis value.
			m_nDoubleArry = Yaxis.nbContent;

			m_nMapCount = Xaxis.nbContent;
			if (Yaxis.nbContent > 0) {

				m_pDoubleArry = new CustomArrayList<double[]>();
				m_pDoubleArryAxis = new int[Yaxis.nbContent];
				if (m_bColorArry) {
					m_nColorArry = Yaxis.nbContent;
					m_pColorArry = new CustomArrayList<int[]>();
				}

				for (k = 0; k < Yaxis.nbContent; k++) {
					if (GetUseAxisY2(k))
						m_pDoubleArryAxis[k] = 1;
					else
						m_pDoubleArryAxis[k] = 0;
					// Every grid cell starts as missing, so combinations with no data stay
					// missing.
					doubledata = new double[Xaxis.nbContent];

					for (int iCnt = 0; iCnt < Xaxis.nbContent; iCnt++) {
						doubledata[iCnt] = 1.7E308;
					}
					m_pDoubleArry.add(doubledata);
					if (m_bColorArry) {
						m_pColorArry
								.add(new int[Xaxis.nbContent]);
					}

				}

			}

			// One mark attribute per series, for the SKIPDATALABEL marks built below.
			if (Yaxis.nbContent > 0) {
				SelectedNum = Yaxis.nbContent;
				pSMarkAttr = new SERIESMARKATTR2[SelectedNum];
				for (int iCnt = 0; iCnt < SelectedNum; iCnt++) {
					pSMarkAttr[iCnt] = new SERIESMARKATTR2();
				}
			}

			recinx = Msg.Result;
			// Second pass: each data value goes to the cell at [legend index][axis index].
			for (count = 0; count < mappingcnt; count++) {

				boolean bSkipDataLabel = false;

				if (_PosX.x >= 0 && count < reportInfo.metaDataList.pMyMetaData[_PosX.x].curdatastring) {
					Content = reportInfo.metaDataList.pMyMetaData[_PosX.x].datastring[count]
							.GetString(_PosX.y);
					if (Content.length() <= 0) {
						break;
					}
					pData = Content;
				} else {
					pData = _MatchString(Msg, cProperty.chartAxisList[0],
							recinx, null);

					if (p != null && p.length() <= 0) {
						break;
					}

				}

				// FindContentIndex is 1-based; 0 means the axis value is unknown and the data is
				// skipped.
				RowInx = Xaxis.FindContentIndex(pData);

				if (RowInx > 0) {
					if (_PosY.x >= 0 && count < reportInfo.metaDataList.pMyMetaData[_PosY.x].curdatastring) {
						Content = reportInfo.metaDataList.pMyMetaData[_PosY.x].datastring[count]
								.GetString(_PosY.y);
						if (Content.length() > 0) {
							p = Content;
						} else
							p = null;
					} else {
						p = _MatchString(Msg, cProperty.chartLegend, recinx,
								null);
						if (p == null) {
							break;
						}

					}

					// An unknown legend value gets an index equal to the series count, which the
					// check below rejects.
					ColInx = Yaxis.FindContentIndex(p);
					if (ColInx > 0)
						ColInx--;
					else
						ColInx = Yaxis.nbContent;
					if (_DataList != null && ColInx < Yaxis.nbContent) {
						if (_DataInx[0].x >= 0
								&& count < reportInfo.metaDataList.pMyMetaData[_DataInx[0].x].curdatastring
								&& (pSeriesScript == null
										|| _NumSeriesScript == 0 || pSeriesScript[0].pSumScript == null)) {
							Content = reportInfo.metaDataList.pMyMetaData[_DataInx[0].x].datastring[count]
									.GetString(_DataInx[0].y);
							pVal = Content;
							Content = null;
						} else {
						if (pSeriesScript == null || _NumSeriesScript == 0
								|| pSeriesScript[0].pSumScript == null)
							pVal = _MatchString(Msg, _DataList[0], recinx, null);
						else {
							// The series 0 script is evaluated with bSumVarInChart set; a script
							// mentioning "SKIPDATALABEL" creates the mark row for that series with
							// one null slot per axis value.
							documentInfo.bSumVarInChart = 1;
							pVal = ParseYoyak(pSeriesScript[0], null, count);
							documentInfo.bSumVarInChart = 0;

							String stScript = pSeriesScript[0].pSumScript;
							int nFind = stScript.indexOf(
									"\"SKIPDATALABEL\"", 0);
							if (nFind > 0) {
								if (pSMarkAttr != null
										&& pSMarkAttr[ColInx] == null) {
									pSMarkAttr[ColInx] = new SERIESMARKATTR2();
									pSMarkAttr[ColInx].arrayMark = new CustomArrayList<String>();

									for (int n = 0; n < Xaxis.nbContent; n++) {
										pSMarkAttr[ColInx].arrayMark
												.add(null);
									}

								}
							}
						}

						if (pVal != null && pVal.length() > 0) {
							// SKIPRECORD leaves the cell missing.
							if (pVal.equals("SKIPRECORD")) {
								m_pDoubleArry.get(ColInx)[RowInx - 1] = 1.7E308;
								continue;
							}

							if (pVal.equals("SKIPDATALABEL")) {
								bSkipDataLabel = true;
								Content = reportInfo.metaDataList.pMyMetaData[_DataInx[0].x].datastring[count]
										.GetString(_DataInx[0].y);
								pVal = Content;
							}
						}
					}

					double val;
					if (pVal == null || pVal.length() <= 0)
						val = 1.7E308;
					else {
						val = Global._tcstod(pVal.replace(",", ""));
						if(m_bIsValueZero&&val!=0)
							m_bIsValueZero=false;
					}

					// Cell filled, then its text becomes the mark unless the point is flagged
					// SKIPDATALABEL.
					m_pDoubleArry.get(ColInx)[RowInx - 1] = val;

					if (!bSkipDataLabel
							&& (pSMarkAttr != null && pSMarkAttr[ColInx] != null && pSMarkAttr[ColInx].arrayMark != null)) {
						if (pVal != null && pVal.length() > 0) {
							pSMarkAttr[ColInx].arrayMark.set(RowInx - 1, pVal);
						}
					}

					SetMinMaxData(m_pMinMaxData[m_pDoubleArryAxis[ColInx]], val);

					if (m_bColorArry) {
						color = _GetSeriesColor(ColInx, count, origincolor);

						int r = Global.GetRValue(color);
						if (r < 0)
							r = r + 256;

						int g = Global.GetGValue(color);
						if (g < 0)
							g = g + 256;

						int b = Global.GetBValue(color);
						if (b < 0)
							b = b + 256;
						RGBColor = ARGB2(r, g, b);

						color = RGBColor;
						m_pColorArry.get(ColInx)[RowInx - 1] = color;
					}
					}

				}
			}

			// Mark rows are built from the attributes only when series 0 has one.
			if (pSMarkAttr != null && pSMarkAttr[0] != null) {

				m_nMarkArry = SelectedNum;
				m_pMarkArry = new CustomArrayList<String[]>();
				for (i = 0; i < SelectedNum; i++) {
					if (pSMarkAttr[i].arrayMark != null) {
						int arraySize = pSMarkAttr[i].arrayMark.size();
						markdata = new String[arraySize];
						for (int m = 0; m < arraySize; m++) {
							String strData = pSMarkAttr[i].arrayMark.get(m);
							if (strData != null && strData.length() > 0) {
								SetMarkDataToUTF8(markdata, strData, m);
							}
						}
						m_pMarkArry.add(i, markdata);
					}
				}
				mChart.m_nMarkArry = m_nMarkArry;
				mChart.m_pMarkArry = m_pMarkArry;
			}

			if (m_bColorArry) {
				mChart.m_nColorArry = m_nColorArry;
				mChart.m_pColorArry = m_pColorArry;
			}
			mChart.m_nDoubleArry = m_nDoubleArry;
			mChart.m_pDoubleArry = m_pDoubleArry;
			mChart.m_bIsValueZero = m_bIsValueZero;
			mChart.m_dMinDataAxisY = m_pMinMaxData[0].dMinData;
			mChart.m_dMaxDataAxisY = m_pMinMaxData[0].dMaxData;
			mChart.m_dMinDataAxisY2 = m_pMinMaxData[1].dMinData;
			mChart.m_dMaxDataAxisY2 = m_pMinMaxData[1].dMaxData;
		}
		// The redraw runs only when the engine has a rectangle; the image is then encoded as PNG
		// and decoded for screen drawing.
		RECT pRect = mChart.GetRect();
		if (pRect != null) {
			pRect = new RECT(_ObjRect);
			AKGlobal._ConvScr(pRect);
			if (mChart.DrawChart1(pRect, false, true) == 1) {
				SetChartLayout();
				mChart.DrawChart2();
			}
			
			m_imgChart = mChart.layoutCharts();
			loadImageFromChart(true);
			
			mChart.DrawChart3();
		}

		return 1;
	}


	/**
	 * Returns the text for a field in record recinx: a series script result first, then the column
	 * of that name in Msg's data, then the same column of the displayed sub-page record, then
	 * srcstr evaluated as a script; null when there is no data source or no row.
	 */
	public String _MatchString(TMessage Msg,String srcstr,int recinx,SERIESCOLOR pMySeries) throws Exception
	{
		// Msg carries the column info in OWParam and the record data in OLParam.
		RWCOLINFO col = (RWCOLINFO)Msg.OWParam;
		if(Msg.OLParam == null) return null;
		DataBank ListData = (DataBank)Msg.OLParam;
		
		String pdata;
		int i;
		DataRow p = ListData.getDataRow(recinx);
		if(p == null) return null;

		if(pMySeries != null && pMySeries.pSumScript != null)
		{
			String strParse = this.ParseYoyak(pMySeries,null,recinx);
			if(strParse != "") return strParse;
		}

		// _FindColumnName returns an index below _nbCol when the column exists.
		i = Global._FindColumnName(col,srcstr);
		if(i < col._nbCol)
		{
			pdata = p.getString(i);	
			return pdata;
		}
		// The sub-page fallback reads the record currently displayed, not recinx.
		if(documentInfo.bUseSubPage && documentInfo.RWCol.ColInfo != null)
		{
			col = documentInfo.RWCol;
			i = Global._FindColumnName(col,srcstr);
			if(i < col._nbCol)
			{
				p = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo);
				pdata = p.getString(i);	
				return pdata;
			}
		}
		// A name that is not a column is evaluated as a script in the context of record recinx.
		String strParse = this.ParseYoyak(null,srcstr,recinx);
		if(strParse != null) return strParse;
		return null;
	}

	/**
	 * Command 1194 maps the records shown for this chart into its arrays and redraws; other
	 * commands go to the superclass.
	 */
	@Override
	public int _ExeMsg(int iCommand, TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, InstantiationException, Exception
	{
		// Picks up the engine's image when this object has none yet, since its absence can stop
		// the command.
		if(m_imgChart == null) m_imgChart = mChart.m_imgChart;
		
		switch (iCommand) {
			case 1194:
				{
					// Without an image and with chart parameter bit 8 clear, nothing is mapped.
					if((m_imgChart == null && (reportInfo.m_nChartParamFlag&8) == 0)) return 0;
					// A chart listed in arryCDClist colors each point separately.
					int acnt = reportInfo.arryCDClist.GetSize();
					for(int l = 0;l < acnt;l++)
					{
						if(lpVariable != null && lpVariable.equals(reportInfo.arryCDClist.GetAt(l)))
						{
							mChart.m_bSetEachColor = true;
							m_bSetEachColor = true;
							break;
						}
					}
					int l;
					// Titles are rebuilt from the engine's titles on each mapping.
					m_pChartLayoutTitleArry = null;
					m_nChartLayoutTitleArry = 0;
					SetDlgChartTitle(Msg);
					
					if(bSumFlag) return _MappingChartSumVar(Msg);

					RWArrayString Xaxis,Yaxis;
					int ltype; 
	
					int count,recinx,ColInx,RowInx = 0;
					// Without records, Msg.Result steps back one and no records are mapped; with
					// records the count is the displayed record minus the first, so 25 and 20 map
					// records 20 to 24.
					if(Msg.OWParam == null || Msg.OLParam == null)
					{
						if(Msg.Result > 0) Msg.Result--;
						MappingCount = 0;
					}
					else{
						// Form 3 returns success without mapping.
						if(documentInfo.F_RWForm == 3) return 1;
						if(documentInfo.bUseSubPage) MappingCount = documentInfo._SubDisplayRecNo-Msg.Result;
						else MappingCount = documentInfo._DisplayRecNo-Msg.Result;
					}
					
					// Without value fields nothing is mapped.
					if(_NumData  < 1) return 0;
					
					// A chart listed in arryCDlist uses X values.
					acnt = reportInfo.arryCDlist.GetSize();

					for(l = 0;l < acnt;l++)
					{
						
						if(lpVariable != null && lpVariable.equals(reportInfo.arryCDlist.GetAt(l)))
						{
							mChart.m_bSetXValue = true;
							m_bSetXVal = true;
							break;
						}
					}
					
					FreeData();
					
					{
						int origincolor = 0;
						// With both an axis field and a legend field, values are laid out as a
						// grid of legend values by axis values.
						if(cProperty.chartAxisList != null && cProperty.chartAxisList[0] != null && cProperty.chartAxisList[0].length() > 0 && cProperty.chartLegend != null && cProperty.chartLegend.length() > 0)
						{
							Xaxis = new RWArrayString();
							Yaxis = new RWArrayString();
							count = 1;
							recinx = Msg.Result;
							// First pass: collects the axis and legend value of each record; an
							// empty axis value or null legend value returns 0.
							while(count <= MappingCount){
								String p = _MatchString(Msg,cProperty.chartAxisList[0],recinx,null);
								if(p == null || p.length() <= 0) return 0;
								Xaxis.Add(p);
								p = _MatchString(Msg,this.cProperty.chartLegend,recinx,null);
								if(p == null) return 0;
								Yaxis.Add(p);

								count++;
								recinx++;
							}
							
							if(Yaxis.nbContent > 0){
								m_nDataSetNameArry = Yaxis.nbContent;
								m_pDataSetNameArry = new CustomArrayList<String[]>();
							}
							int i;
							// One layer per legend value: with no layers a type 1 layer is added;
							// past the layer count a layer of the previous layer's type is added,
							// removed again and the previous layer cloned; too many layers are
							// trimmed from the end.
							for(i = 1;i <= Yaxis.nbContent;i++){
								String tmpstr;
								if(i == 1) tmpstr = Yaxis.GetFirstString();
								else tmpstr = Yaxis.GetNextString();
								int cnt;
						    	if(this.mChart.m_chartLayout.m_chartType == 1){
						    		cnt = mChart.m_xyChart.m_layers.size();
									if(i == 1 && cnt == 0)
				        			{
										this.mChart.AddXYChartLayer(1);
				        			}						    		
									else if(i > cnt)
				        			{
										ltype = mChart.m_xyChart.m_layers.get(i-2).GetType();
										this.mChart.AddXYChartLayer(ltype);
										this.mChart.m_xyChart.m_layers.remove(i-1);
										this.mChart.AddCloneXYChartLayer(i-2);
				        			}
						    		else if ((i == 1) && (cnt > Yaxis.nbContent))
			    					{
			    						for (int  scount = cnt; scount > Yaxis.nbContent; scount--)
			    						{
			    							mChart.m_xyChart.m_layers.remove(scount-1);
			    						}
			    					}
				    				// Layers are named after legend values, and non-empty names
				    				// are also kept as dataset names.
				    				mChart.m_xyChart.m_layers.get(i-1).m_name = tmpstr;

									int nlenth = tmpstr.length();
									if(nlenth > 0)
									{
										String[] tmpData = new String[1];
										tmpData[0] = tmpstr;
										m_pDataSetNameArry.add(tmpData);
									}
									
						    	}
						    	else if(this.mChart.m_chartLayout.m_chartType == 3){
						    		mChart.m_polarChart.m_bUseRadialAxis = reportInfo.useRadialAxis;
						    		cnt = mChart.m_polarChart.m_layers.GetLayerCount();
									if(i == 1 && cnt == 0)
				        			{
										this.mChart.AddPolarChartLayer(1);
				        			}
									else if(i > cnt)
				        			{
										ltype = mChart.m_polarChart.m_layers.GetLayer(i-2).GetType();
										this.mChart.AddPolarChartLayer(ltype);
										
										this.mChart.m_polarChart.m_layers.DeleteLayer(i-1);
										this.mChart.AddClonePolarChartLayer(i-2);
				        			}
									else if ((i == 1) && (cnt > Yaxis.nbContent))
											{
												for (int  scount = cnt; scount > Yaxis.nbContent; scount--)
												{
													mChart.m_polarChart.m_layers.DeleteLayer(scount-1);
												}
											}
									mChart.m_polarChart.m_layers.GetLayer(i-1).m_name = tmpstr;
						    	}
				    		}
							if(m_pDataSetNameArry != null)
			        		{
								mChart.m_pDataSetNameArry = m_pDataSetNameArry;
			        		}
							// One label row per axis field, each filled with the collected axis
							// values.
							m_nLabelArry = cProperty.nAxisListCnt;
							
							m_nDoubleArry = Yaxis.nbContent;
							m_nMapCount = Xaxis.nbContent;
							if(Xaxis.nbContent > 0)
							{
								m_pLabelArry = new CustomArrayList<String[]>();

								for(int k = 0; k < m_nLabelArry; k++)
								{
									labeldata = new String[Xaxis.nbContent];
									for(i = 0;i < Xaxis.nbContent;i++)
									{
										String tmpStr;
										if(i == 0) tmpStr = Xaxis.GetFirstString();
										else tmpStr = Xaxis.GetNextString();
										labeldata[i] = tmpStr;
										m_pLabelArry.add(labeldata);
									}
								}
								mChart.m_nLabelArry = m_nLabelArry; 
								mChart.m_pLabelArry = m_pLabelArry;
							}

							// One series per legend value, every cell starting missing, with a
							// color row when per-point colors are on.
							if(Yaxis.nbContent > 0)
							{
								m_pDoubleArry = new CustomArrayList<double[]>();
				    			m_pDoubleArryAxis = new int[Yaxis.nbContent];
				    			if( m_bColorArry)
			    				{
			    					m_nColorArry = Yaxis.nbContent;
		    					    m_pColorArry = new CustomArrayList<int[]>();
			    					
			    				}
								for(int k = 0;k < Yaxis.nbContent;k++)
								{
									if(this.GetUseAxisY2(k) == true)
									{
										m_pDoubleArryAxis[k] = 1;
									}
									else
									{
										m_pDoubleArryAxis[k] = 0;
									}
									doubledata = new double[Xaxis.nbContent];
									for(int iCnt = 0; iCnt < Xaxis.nbContent; iCnt++)
									{
										// 1.7E308 marks a missing value
										doubledata[iCnt] = 1.7E308;
									}
									m_pDoubleArry.add(doubledata);
									if( m_bColorArry)
				    				{
				    					m_pColorArry.add( new int[Xaxis.nbContent]);
				    				}
								}

							}
							
							
			    			// Each new series gets a reference to the first series' mark settings,
			    			// and the mark attributes are recreated.
			    			if(this.pSMark != null)
			    			{
			    				if(Yaxis.nbContent > 0)
			    				{
			    					this.SelectedNum = Yaxis.nbContent;
			    					
			    					SERIESMARK[] tmpSMark = new SERIESMARK[SelectedNum];
			    					int iCnt;
				    				for( iCnt = 0;iCnt < SelectedNum;iCnt++)
				    				{
				    					tmpSMark[iCnt] = new SERIESMARK();
				    				}
				    				
			    					for(iCnt = 0; iCnt < SelectedNum; iCnt++)
			    					{
			    						tmpSMark[iCnt] = pSMark[0];
			    					}
			    					pSMark = null;
			    					pSMark = tmpSMark;
			    					
			    					pSMarkAttr = new SERIESMARKATTR2[SelectedNum];
			    					for(iCnt = 0; iCnt < SelectedNum; iCnt++)
			    					{
			    						pSMarkAttr[iCnt] = new SERIESMARKATTR2();
			    					}
			    				}
			    				
			    			}
							
							boolean bSkipDataLabelUse = false;
							count = 1;
							recinx = Msg.Result;
							// Second pass: each record's value goes to the cell of its legend and
							// axis values.
							while(count <= MappingCount)
							{
								String pData = _MatchString(Msg,cProperty.chartAxisList[0],recinx,null);
								if(pData == null) return 0;
								RowInx = Xaxis.FindContentIndex(pData);
								if(RowInx > 0){
									String p = _MatchString(Msg,cProperty.chartLegend,recinx,null);
									if(p == null) return 0;
									// FindContentIndex is 1-based; an unknown legend gives the
									// series count, which the check below rejects.
									ColInx = Yaxis.FindContentIndex(p);
									if(ColInx > 0) ColInx--;
									else ColInx = Yaxis.nbContent;
									
									// The cross-axis script picks an axis per record: "Right_Axis"
									// turns on the secondary Y axis when the chosen layer's
									// m_axisYFlag is 2, "Top_Axis" turns on the secondary X axis.
									if(this.cProperty.CrossAxisScript != null && this.cProperty.CrossAxisScript.length()>0)
									{
										String pAxis = _MatchString(Msg,this.cProperty.CrossAxisScript,recinx,null);
										if(pAxis != null)
										{
											if(pAxis.equals("Left_Axis"))
											{
										    	if(this.mChart.m_chartLayout.m_chartType == 1){
										    		XYChartLayer pLayer = null;
													if((count-1) < mChart.m_xyChart.m_layers.size() )
													{
														pLayer = mChart.m_xyChart.m_layers.get(count-1);
													}
													else
													{
														pLayer = mChart.m_xyChart.m_layers.get(0);
													}
										    	}							
											}
											else if(pAxis.equals("Right_Axis"))
											{
										    	if(this.mChart.m_chartLayout.m_chartType == 1){
										    		XYChartLayer pLayer = null;
													if((count-1) < mChart.m_xyChart.m_layers.size() )
													{
														pLayer = mChart.m_xyChart.m_layers.get(count-1);
													}
													else
													{
														pLayer = mChart.m_xyChart.m_layers.get(0);
													}
													
													if(pLayer != null)
													{
														if(pLayer.m_axisYFlag == 2)
														{
															mChart.m_xyChart.m_useAxisY2 = true;
														}
													}
										    	}	
											}
											else if(pAxis.equals("Top_Axis"))
											{
												mChart.m_xyChart.m_useAxisX2 = true;
											}
										}
									}
									if(_DataList != null && ColInx < Yaxis.nbContent)
									{
										// Values always come from the first value field, with the
										// first series script.
										String pVal = _MatchString(Msg,_DataList[0],recinx, (this.pSeriesScript!=null&&this._NumSeriesScript>0)?pSeriesScript[0]:null);
										boolean bSkipDataLabel = false;
										if(pVal != null){
											// SKIPRECORD maps to a missing value; SKIPDATALABEL
											// evaluates the field again with the script removed
											// for that call, then puts the script back.
											if(pVal.equals("SKIPRECORD"))
											{
												pVal = null;
											}
		    								else if(pVal.equals("SKIPDATALABEL"))
		    								{
		    									bSkipDataLabelUse = true;
		    									bSkipDataLabel = true;
		    									String pSumScript = this.pSeriesScript[0].pSumScript;
		    									this.pSeriesScript[0].pSumScript = null;
		    									pVal = _MatchString(Msg,_DataList[0],recinx, (this.pSeriesScript!=null&&this._NumSeriesScript>0)?pSeriesScript[0]:null);
		    									this.pSeriesScript[0].pSumScript = pSumScript;
		    								}
										}
										double val;
										if(pVal != null && pVal.length() > 0)
										{
											val = Global._tcstod(pVal.replace(",", ""));
											if(m_bIsValueZero && val != 0) m_bIsValueZero = false;
										}
										else {
											val = 1.7E308;
										}
										
										// A script mentioning "SKIPDATALABEL" creates that series'
										// mark row, one null slot per axis value.
										if(pSeriesScript != null && pSeriesScript[0].pSumScript != null)
										{
											String stScript = this.pSeriesScript[0].pSumScript;
										    int nFind = stScript.indexOf("\"SKIPDATALABEL\"", 0);
											if(nFind > 0 && pSMarkAttr != null && pSMarkAttr[ColInx].arrayMark == null)
											{
												pSMarkAttr[ColInx] = new SERIESMARKATTR2();
												pSMarkAttr[ColInx].arrayMark = new CustomArrayList<String>();
												for(int n = 0; n < Xaxis.nbContent;n++)
												{
													pSMarkAttr[ColInx].arrayMark.add(null);
												}
											}
										}
										
										// Series with a show mode collect first, last, minimum or
										// maximum through the attribute tracker; otherwise the
										// value text becomes the mark.
										if(pSMark != null && pSMark[ColInx]._showmode != 0)
							    		{
											_ExeMsg_Crosstab_SetOptionMarkAttrData(ColInx, RowInx, recinx, count, Msg, Xaxis, bSkipDataLabel, val);
							    		}
										else
										{
		    								if(bSkipDataLabel == false && pSMarkAttr != null && pSMarkAttr[ColInx].arrayMark != null && pVal != null && pVal.length() > 0)
											{
												pSMarkAttr[ColInx].arrayMark.set(RowInx-1, pVal);
											}
										}
										SetMinMaxData(m_pMinMaxData[m_pDoubleArryAxis[ColInx]], val);
										m_pDoubleArry.get(ColInx)[RowInx-1] = val;
										if(m_bColorArry)
		    							{
											// The color fallback is the engine's color for that
											// series.
											int color = _GetSeriesColor(ColInx,RowInx-1,cdchart_rt.CD_GetColor(mChart,ColInx));
											int r = Global.GetRValue(color);
											if(r < 0) r += 256;
											int g = Global.GetGValue(color);
											if(g < 0) g += 256;
											int b = Global.GetBValue(color);
											if(b < 0) b += 256;

											color = ARGB2(r,g,b);
											m_pColorArry.get(ColInx)[RowInx-1] = color;
		    							}
									}
								}
								count++;
								recinx++;
							}
							if(m_bColorArry)
							{
								mChart.m_nColorArry = m_nColorArry;
								mChart.m_pColorArry = this.m_pColorArry;
							}

							mChart.m_nDoubleArry = m_nDoubleArry;
							mChart.m_pDoubleArry = this.m_pDoubleArry;
			    			mChart.m_bIsValueZero = this.m_bIsValueZero;
			    			mChart.m_dMinDataAxisY = m_pMinMaxData[0].dMinData;
			    			mChart.m_dMaxDataAxisY = m_pMinMaxData[0].dMaxData;
			    			mChart.m_dMinDataAxisY2 = m_pMinMaxData[1].dMinData;
			    			mChart.m_dMaxDataAxisY2 = m_pMinMaxData[1].dMaxData;
			    			// Mark rows are built only when series 0 has mark attributes.
			    			if(this.pSMarkAttr != null && this.pSMarkAttr[0] != null)
			    			{
			    				_ExeMsg_Crosstab_SetMarkArray(bSkipDataLabelUse);
			    			}
						}
						else
		    			{
							// Without a crosstab, each value field becomes a series with one point
							// per record.
							if(m_nChartRemark > 0)
							{
								m_nDataSetNameArry = m_nChartRemark;
								m_pDataSetNameArry = new CustomArrayList<String[]>();
								if(m_pChartRemark != null)
								{
									for(int k = 0; k < m_nChartRemark; k++)
									{
										if(m_pChartRemark.get(k) != null && m_pChartRemark.get(k).length > 0)
										{
											m_pDataSetNameArry.add(m_pChartRemark.get(k));
										}
										else
										{
											m_pDataSetNameArry.add(null);
										}
									}
								}
							}
							if(this.m_pDataSetNameArry != null && this.m_pDataSetNameArry.size() > 0)
							{
								mChart.m_pDataSetNameArry = m_pDataSetNameArry;
							}
							// Row mode maps and draws in _MappingRowData and returns at once.
							if(_bUseRow)
							{
								_MappingRowData(Msg);
								return 1;
							}
		
							m_nLabelArry = this.cProperty.nAxisListCnt;
							m_nDoubleArry = this._NumData ;
							m_nMapCount = this.MappingCount;
		    				if(m_bColorArry)
		    				{
		    					m_nColorArry = _NumData;
		    					m_pColorArry = new CustomArrayList<int[]>();
		    				}
		    				if(_NumData>0)
		    				{
		    					m_nMarkArry = _NumData;
		    					m_pMarkArry = new CustomArrayList<String[]>();
		    				}
		    				m_pLabelArry = new CustomArrayList<String[]>();
							m_pDoubleArry = new CustomArrayList<double[]>();
					    	m_pDoubleArryAxis = new int[m_nDoubleArry];
				    		m_pExtArry1 = new CustomArrayList<double[]>();
				    		m_pExtArry2 = new CustomArrayList<double[]>();
				    		m_pExtArry3 = new CustomArrayList<double[]>();
				    		m_pExtArry4 = new CustomArrayList<double[]>();
				    		m_pExtArry5 = new CustomArrayList<double[]>();
				    		
		    				// Layers are matched to the value field count as in the summary
		    				// mapping, then one label row is built per axis field.
		    				if(MappingCount > 0)
		    				{
		    					int chartType = mChart.m_chartLayout.m_chartType;
		    					if(chartType == 1 || chartType == 3)
		    					{
		    				    	if(this.mChart.m_chartLayout.m_chartType == 1){
		    				    		int cnt = mChart.m_xyChart.m_layers.size();
		    				    		if(cnt == 0)
				    					{
				    						for(int i = 0; i < _NumData; i++)
				    						{
				    							mChart.AddXYChartLayer(1);
				    						}
				    					}
			    						else if(cnt >= this._NumData)
			    						{
			    							for (int  scount = cnt; scount > this._NumData; scount--)
			    							{
			    								mChart.m_xyChart.m_layers.remove(scount-1);
			    							}
			    						}
			    						else if(cnt < this._NumData)
			    						{
			    							for(int i = cnt; i < this._NumData; i++)
				    						{
				    							mChart.AddCloneXYChartLayer(cnt-1);
				    						}
			    						}
		    				    	}
		    				    	else{
		    				    		mChart.m_polarChart.m_bUseRadialAxis = reportInfo.useRadialAxis;
		    				    		
		    				    		int cnt = mChart.m_polarChart.m_layers.GetLayerCount();
		    				    		if(cnt == 0)
				    					{
				    						for(int i = 0; i < _NumData; i++)
				    						{
				    							mChart.AddPolarChartLayer(1);
				    						}
				    					}
		    				    		else if(cnt >= this._NumData)
			    						{
			    							for (int  scount = cnt; scount > this._NumData; scount--)
			    							{
			    								mChart.m_polarChart.m_layers.DeleteLayer(scount-1);
			    							}
			    						}
			    						else if(cnt < this._NumData)
			    						{
			    							for(int i = cnt; i < this._NumData; i++)
				    						{
				    							mChart.AddClonePolarChartLayer(cnt-1);
				    						}
			    						}
		    				    	}
		    					}
		    					for(int k = 0; k < cProperty.nAxisListCnt; k++)
		    					{
			    					if(cProperty.chartAxisList[k] != null && cProperty.chartAxisList[k].length() > 0)
									{
			    						labeldata = new String[MappingCount];
										count = 1;
			    						recinx = Msg.Result;
		    							while(count <= MappingCount)
			    						{
		    								String pData = _MatchString(Msg,cProperty.chartAxisList[k],recinx,null);
		    								if(pData != null)
		    								{
		    									// Labels pass the label flag, so a leading '-' or
		    									// '~' is escaped.
		    									SetMarkDataToUTF8(labeldata, pData, count-1, true);
		    								}
			    							count++;
			    							recinx++;
			    						}
									}
		    						else{
		    							labeldata = null;
		    						}
			    					m_pLabelArry.add(labeldata);
		    					}
		    					
		    					boolean bSkipRecordUse = false;
		    					boolean bSkipRecordStart = false;
		    					int nSkipRecordCount = 0;
		    					// SKIPRECORD compaction is used only for a single value field
		    					// whose script mentions "SKIPRECORD" after its first character.
		    					if(_NumData == 1)
		    					{
		    						if(pSeriesScript != null && pSeriesScript[0].pSumScript != null)
			    					{
		    							String stScript = this.pSeriesScript[0].pSumScript;
									    int nFind = stScript.indexOf("\"SKIPRECORD\"", 0);
										if(nFind > 0) bSkipRecordStart = true;
			    					}
		    					}						
		    					
			    				for(int k = 0; k < _NumData; k++)
		    					{
		    						doubledata = new double[MappingCount];
		    						// The first, last, minimum and maximum tracker restarts for
		    						// each series.
		    						resetMarkIndices();
		    						// Series without extended columns keep empty rows.
		    						pExtData1 = pExtData2 = pExtData3 = pExtData4 = pExtData5 = new double[0];
		    						String[] pSkipmarkdata = null;
		    						// A show mode gives a mark row; otherwise a script mentioning
		    						// "SKIPDATALABEL" gives a separate mark row used only if
		    						// SKIPDATALABEL actually occurs.
		    						if(pSMark != null && pSMark[k]._showmode != 0)
		    						{
		    							markdata = new String[MappingCount];    					
									}
		    						else if(pSeriesScript != null && pSeriesScript[k] != null && pSeriesScript[k].pSumScript != null)
		    						{
		    							String stScript = this.pSeriesScript[k].pSumScript;
									    int nFind = stScript.indexOf("\"SKIPDATALABEL\"", 0);
										if(nFind > 0)
										{
											pSkipmarkdata = new String[MappingCount]; 
										}
										markdata = null;
									}
		    						else markdata = null;
									if(m_bColorArry)
    								{
    									colordata = new int[MappingCount];
										origincolor = cdchart_rt.CD_GetColor(mChart,k);
    								}
		    						// Extended rows are allocated only for named series whose
		    						// column field is set.
		    						if(pExtColInfo != null && pExtColInfo[k].s_Name != null && pExtColInfo[k].s_Name.length() > 0)
    								{
		    							if(pExtColInfo[k].lpCol1 != null && pExtColInfo[k].lpCol1.length() > 0)
		    							{
		    								pExtData1 = new double[MappingCount];
		    							}
		    							if(pExtColInfo[k].lpCol2 != null && pExtColInfo[k].lpCol2.length() > 0)
		    							{
		    								pExtData2 = new double[MappingCount];
		    							}
		    							if(pExtColInfo[k].lpCol3 != null && pExtColInfo[k].lpCol3.length() > 0)
		    							{
		    								pExtData3 = new double[MappingCount];
		    							}
		    							if(pExtColInfo[k].lpCol4 != null && pExtColInfo[k].lpCol4.length() > 0)
		    							{
		    								pExtData4 = new double[MappingCount];
		    							}
		    							if(pExtColInfo[k].lpCol5 != null && pExtColInfo[k].lpCol5.length() > 0)
		    							{
		    								pExtData5 = new double[MappingCount];
		    							}
		    						}
		    						boolean bSkipDataLabelUse = false;
									count = 1;
		    						recinx = Msg.Result;
			    					// Record loop; count is the 1-based point number and recinx
			    					// the record.
			    					while(count <= MappingCount)
		    						{
		    							boolean bSkipDataLabel = false;
		    							String pVal = _MatchString(Msg,_DataList[k],recinx, (this.pSeriesScript!=null&&k<_NumSeriesScript)?pSeriesScript[k]:null);
		    							if(pVal != null)
		    							{
		    								// SKIPRECORD leaves the point missing and, for a
		    								// single field, counts it for compaction;
		    								// SKIPDATALABEL evaluates again without the script.
		    								if(pVal.equals("SKIPRECORD"))
		    								{
			    								double val;
			    								
			    								if(bSkipRecordStart)
			    								{
			    									bSkipRecordUse = true;
			    									nSkipRecordCount++;
			    									val = 1.7E308;
			    								}
			    								else val = 1.7E308;
	    										doubledata[count-1] = val;
	    										count++;
	    										recinx++;
	    										continue;
	    									}
		    								else if(pVal.equals("SKIPDATALABEL"))
		    								{
		    									bSkipDataLabel = true;
		    									bSkipDataLabelUse = true;
		    									String pSumScript = this.pSeriesScript[k].pSumScript;
		    									this.pSeriesScript[k].pSumScript = null;
		    									pVal = _MatchString(Msg,_DataList[k],recinx, (this.pSeriesScript!=null&&k<_NumSeriesScript)?pSeriesScript[k]:null);
		    									this.pSeriesScript[k].pSumScript = pSumScript;
		    								}
		    							}
			    						double val;
			    						if(pVal != null && pVal.length() > 0)
			    						{
			    							// Series kind 4 parses the value as a yyyyMMdd date
			    							// through _GetChartDate.
			    							if(pExtColInfo != null && pExtColInfo[k].s_Name != null && pExtColInfo[k].s_Name.length() > 0 && pExtColInfo[k].nChartType == 4 )
			    							{
			    								val = _GetChartDate(pVal);
			    							}
			    							else
			    							{
			    								val = Global._tcstod(pVal.replace(",", ""));
			    								if(m_bIsValueZero && val != 0) m_bIsValueZero = false;
			    							}
			    						}
			    						else {
		    								val = 1.7E308;
		    							}
	    								doubledata[count-1] = val;
	    								
			    						// Marks: tracked values for show modes, otherwise the
			    						// value text, or a single space for SKIPDATALABEL points.
			    						if(pSMark != null && pSMark[k]._showmode != 0)
			    						{
			    							_ExeMsg_SetMarkData(k, recinx, count, Msg, bSkipDataLabel, val, markdata);
				    					}
			    						else if(pSkipmarkdata != null && pVal != null){
				    						if(bSkipDataLabel == false){
			    								SetMarkDataToUTF8(pSkipmarkdata, pVal, count-1);
				    						}
				    						else
				    						{
			    								SetMarkDataToUTF8(pSkipmarkdata, " ", count-1);
				    						}
			    						}
										SetMinMaxData(m_pMinMaxData[m_pDoubleArryAxis[k]], val);
			    						// Extended columns are read from the same record; only
			    						// column 1 honours the date kind.
			    						if(pExtColInfo != null && pExtColInfo[k].s_Name != null && pExtColInfo[k].s_Name.length() > 0)
			    						{
			    							if(pExtColInfo[k].lpCol1 != null && pExtColInfo[k].lpCol1.length() > 0)
			    							{
			    								pVal = _MatchString(Msg,pExtColInfo[k].lpCol1,recinx,null);
			    								if(pVal != null && pVal.length() > 0)
			    								{
			    									if(pExtColInfo[k].nChartType == 4 )
			    									{
			    										val = _GetChartDate(pVal);
			    									}
			    									else val = Global._tcstod(pVal.replace(",", ""));
			    								}
			    								else {
			    									val = 1.7E308;
			    								}
			    								pExtData1[count-1] = val;
			    							}
			    							if(pExtColInfo[k].lpCol2 != null && pExtColInfo[k].lpCol2.length() > 0)
			    							{
			    								pVal = _MatchString(Msg,pExtColInfo[k].lpCol2,recinx,null);
			    								if(pVal != null && pVal.length() > 0)
			    									val = Global._tcstod(pVal.replace(",", ""));
			    								else {
			    									val = 1.7E308;
			    								}
			    								pExtData2[count-1] = val;
			    							}
			    							if(pExtColInfo[k].lpCol3 != null && pExtColInfo[k].lpCol3.length() > 0)
			    							{
			    								pVal = _MatchString(Msg,pExtColInfo[k].lpCol3,recinx,null);
			    								if(pVal != null && pVal.length() > 0)
			    									val = Global._tcstod(pVal.replace(",", ""));
			    								else {
			    									val = 1.7E308;
			    								}
			    								pExtData3[count-1] = val;
			    							}
			    							if(pExtColInfo[k].lpCol4 != null && pExtColInfo[k].lpCol4.length() > 0)
			    							{
			    								pVal = _MatchString(Msg,pExtColInfo[k].lpCol4,recinx,null);
			    								if(pVal != null && pVal.length() > 0)
			    									val = Global._tcstod(pVal.replace(",", ""));
			    								else {
			    									val = 1.7E308;
			    								}
			    								pExtData4[count-1] = val;
			    							}
			    							if(pExtColInfo[k].lpCol5 != null && pExtColInfo[k].lpCol5.length() > 0)
			    							{
			    								pVal = _MatchString(Msg,pExtColInfo[k].lpCol5,recinx,null);
			    								if(pVal != null && pVal.length() > 0)
			    									val = Global._tcstod(pVal.replace(",", ""));
			    								else {
			    									val = 1.7E308;
			    								}
			    								pExtData5[count-1] = val;
			    							}
		    							}
			    						// The color index passed here is the record index recinx.
			    						if(m_bColorArry)
			    						{
			    							int color = origincolor;
			    							color = _GetSeriesColor(k,recinx,color);
			    							int r = Global.GetRValue(color);
											if(r < 0) r += 256;
											int g = Global.GetGValue(color);
											if(g < 0) g += 256;
											int b = Global.GetBValue(color);
											if(b < 0) b += 256;
											color = ARGB2(r,g,b);
			    							colordata[count-1] = color;
			    						}
		    							count++;
			    						recinx++;
		    						}
			    					if(doubledata != null) m_pDoubleArry.add(doubledata);
		    						// Show mode 1 with value bits writes the tracked first, last,
		    						// minimum and maximum into the mark row.
		    						if(pSMark != null && pSMark[k]._showmode == 1 && pSMark[k]._showvalue != 0)
			    					{
			    						_ExeMag_SetOptionMarkData(k, markdata);
		    						}
		    						// The SKIPDATALABEL row replaces the mark row only when the
		    						// series had no show-mode row; otherwise a null row keeps
		    						// indexes aligned.
		    						if(bSkipDataLabelUse && markdata == null)
		    						{
		    							markdata = pSkipmarkdata;
		    						}
		    						else
		    						{
		    							pSkipmarkdata = null;
		    						}
		    						if(markdata != null) m_pMarkArry.add(k,markdata);
		    						else{
		    							if(pSkipmarkdata != null) pSkipmarkdata = null; 
		    							m_pMarkArry.add(k,pSkipmarkdata);
		    						}
		    						// One row per series in every extended list, empty when
		    						// unused, matching the row count _SaveYou writes.
		    						m_pExtArry1.add(pExtData1);
		    						m_pExtArry2.add(pExtData2);
		    						m_pExtArry3.add(pExtData3);
		    						m_pExtArry4.add(pExtData4);
		    						m_pExtArry5.add(pExtData5);
		    						if(m_bColorArry) m_pColorArry.add(colordata);
		    					}
			    				// Skipped records are dropped by _ExceptSkipRecord; otherwise all
			    				// arrays go to the engine here.
			    				if(bSkipRecordUse && nSkipRecordCount > 0)
		    					{
		    						_ExceptSkipRecord(m_nMapCount - nSkipRecordCount);
		    					}
		    					else
		    					{
									mChart.m_nMapCount = m_nMapCount;
									mChart.m_nDoubleArry = m_nDoubleArry;
									mChart.m_pDoubleArry = m_pDoubleArry;
					    			mChart.m_bIsValueZero = this.m_bIsValueZero;
					    			mChart.m_dMinDataAxisY = m_pMinMaxData[0].dMinData;
					    			mChart.m_dMaxDataAxisY = m_pMinMaxData[0].dMaxData;
					    			mChart.m_dMinDataAxisY2 = m_pMinMaxData[1].dMinData;
					    			mChart.m_dMaxDataAxisY2 = m_pMinMaxData[1].dMaxData;
									mChart.m_pExtArry1 = m_pExtArry1;
									mChart.m_pExtArry2 = m_pExtArry2;
									mChart.m_pExtArry3 = m_pExtArry3;
									mChart.m_pExtArry4 = m_pExtArry4;
									mChart.m_pExtArry5 = m_pExtArry5;
									if(m_bColorArry)
									{
										mChart.m_nColorArry = m_nColorArry;
										mChart.m_pColorArry = m_pColorArry;
									}
									mChart.m_nMarkArry = m_nMarkArry;
									mChart.m_pMarkArry = m_pMarkArry;
									mChart.m_pLabelArry = m_pLabelArry;
									mChart.m_nLabelArry = m_nLabelArry;
			    				}
		    				}
		    				// With title parsing on, each dataset name is evaluated as a script;
		    				// an empty result or "HIDELEGENDITEM" keeps the original name.
		    				if(bParseTitle)
		    				{
		    					if(this.m_pDataSetNameArry != null)
		    					{
									for(int k = 0; k < m_nDataSetNameArry; k++)
									{
										String[] pSA = m_pDataSetNameArry.get(k);
										if(pSA != null)
										{
							    			String tmpstr = ParseYoyak(null,pSA[0],0);
							    			if(tmpstr == "" || tmpstr.equals("HIDELEGENDITEM")) continue;
									    	
							    			int nlenth = tmpstr.length();
											if(nlenth > 0)
											{
												m_pDataSetNameArry.set(k,new String[]{tmpstr}); 
											}
											else if(nlenth == 0)
											{
												m_pDataSetNameArry.set(k,new String[]{""}); 
											}
										}
									}
		    					}
		    				}
		    			}
					}
					// The redraw runs only when the engine has a rectangle and this object has an
					// image.
					RECT pRect =    mChart.GetRect();
	    			if(pRect != null && m_imgChart != null)
		    		{
		    			pRect = new RECT( this._ObjRect);
		    			AKGlobal._ConvScr(pRect);
		    			if(mChart.DrawChart1(pRect,false,true) == 1)
		    			{
		    				SetChartLayout();
		    				mChart.DrawChart2();
		    			}
		    			m_imgChart = mChart.layoutCharts();
	                    loadImageFromChart(true);
		    			mChart.DrawChart3();
		    		}
					return 1;
				}
			default:
				return super._ExeMsg(iCommand, Msg);
		}
	}


	/**
	 * Converts a "yyyyMMdd" string into a chart time value.
	 * Shorter strings give year, month and day 0.
	 */
	public double _GetChartDate(String pVal) {
		// The first eight characters are read as year, month and day; a non-digit among them makes
		// Integer.parseInt throw NumberFormatException.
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

	/**
	 * Draws one diagonal line from (0,0) to (5000,5000) on the brush graphics.
	 */
	public void DrawChart(RECT pRect, boolean fZoom){
		Graphics2D g = dc.brushGraphics.getGraphics2D();
		
		g.drawLine(0, 0, 5000, 5000);
	}

	/**
	 * Passes the report settings (auto date scale, radial axis, bar width and flags) to mChart
	 * and lays out the chart.
	 */
	public void SetChartLayout() {
		// Auto date scale is only turned on here, for charts listed in arryCDAutoDSlist.
		for (int l = 0; l < reportInfo.arryCDAutoDSlist.GetSize(); l++) {
			if (lpVariable != null && lpVariable.equals(reportInfo.arryCDAutoDSlist.GetAt(l))) {
				mChart.m_bSetAutoDateScale = true;
				break;
			}
		}

		// Polar charts: with a radial axis list, the radial axis is on only when this chart's
		// variable is listed; without one, the report-wide setting applies.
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

		// XY charts named in arryChartName take the bar width at the same position in
		// arryBarWidth.
		if (lpVariableOrg != null && mChart.m_chartLayout.m_chartType == 1
				&& reportInfo.arryChartName != null && reportInfo.arryBarWidth != null) {
			for (int i = 0; i < reportInfo.arryChartName.size(); i++) {
				if (lpVariableOrg.equals(reportInfo.arryChartName.get(i))) {
					mChart.m_xyChart.m_nChartBarWidth = Global._ttoi(reportInfo.arryBarWidth.get(i));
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

		// The image flag is cleared again so only this layout sees it.
		mChart.m_bMakeChartImage = false;// 값 초기화
	}

	/**
	 * mChart 작성
	 * Swing 일 경우와 HTML 로 Export 를 구분하여 처리
	 * 
	 * @throws IOException
	 */
	public void layoutCharts() throws IOException {
		// Encodes the engine's image as PNG and decodes it back, then draws the bytes for HTML or
		// the decoded image when graphics exist.
		m_imgChart = mChart.layoutCharts();
		loadImageFromChart(true);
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
		// Evaluates a script for record recinx: the displayed record number is swapped to recinx
		// for the evaluation and restored in the finally block, so field references read that
		// record.
		RdVisitor _AFHead = null;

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
				// A compiled script cached on the series is used first, but an explicit lpFunc
				// replaces it below; a series with neither script nor lpFunc gives null.
				if (pMySeries.AFHead != null) {
					_AFHead = pMySeries.AFHead;
				} else if (pMySeries.pSumScript != null && lpFunc == null) {
					lpFunc = pMySeries.pSumScript;
				} else if (pMySeries.pSumScript == null && lpFunc == null) {
					return null;
				}
			}
			if (lpFunc != null) {
				_AFHead = new RdVisitor(lpFunc, reportGenerator);
			}

			if (_AFHead == null) {
				return null;
			}
			SQL2C tmpvalue = new SQL2C();
			_AFHead.Evaluate(tmpvalue, false);

			// The compiled script is cached on the series so later calls skip compiling.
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
		// Embeds the chart in HWPML: the PNG bytes are re-encoded as JPEG, stored as base64 binary
		// data and referenced by a picture placed at the object's position.
		MakeChartImage();
		CHmlHead pHmlHead = hmlMain.meHwpml.m_pHead;
		ArrayList<CHmlBinData> pHmlTail = hmlMain.meHwpml.m_pTail;
		String strBinData = null;
		String strLength = null;

		// Without chart bytes nothing is written.
		if (m_CDChartbuf == null) {
			return;
		}
		byte[] imageBuf = m_CDChartbuf;
		ByteArrayOutputStream baos = null;
		String BinDataID= null;
		
		if (imageBuf.length > 0) {

			try {
				baos = new ByteArrayOutputStream();

				BufferedImage buf = Global.createBufferedImage(imageBuf);

				ImageIO.write(buf, "jpg", baos);
			} catch (IOException e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				baos = null;
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (Exception e) {
					}
				}
			}
			// When JPEG encoding fails, the PNG bytes are embedded instead.
			if (baos != null) {
				imageBuf = baos.toByteArray();
			}
			
			
			strBinData = Base64Util.base64Encode(imageBuf);
			strLength = Integer.toString(strBinData.length());
			
			ArrayList<CHmlBinItem> pBinDataList = pHmlHead.GetMappingTable().GetBinDataList();
			// The new binary item gets the next number: with 2 items already listed it becomes
			// "3".
			int binDataID = pBinDataList.size() + 1;
			BinDataID = Integer.toString(binDataID);
			pBinDataList.add(new CHmlBinItem("Embedding", "", "", BinDataID, "jpg"));
			
			CHmlBinData pBinData = new CHmlBinData(binDataID);
			pBinData.SetBinDataInfo(strLength, "Base64", strBinData);
			pHmlTail.add(pBinData);
		}

		// Object coordinates become HWPML units; width and height are the differences of the
		// converted edges.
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
				// hmlLocPosOpt picks text wrapping: 0 top and bottom without overlap, 1 and 4
				// behind text, 2 in front, 3 square.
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

				// Positions are offset by 1800 units and by the page margin; the character-locked
				// setting overrides the flow and overlap flags.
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
	
		// Draws the chart into PDF, from its SVG file through Batik when SVG output is on and a
		// file name exists, otherwise from the PNG bytes followed by a border.
		MakeChartImage();
		// The edge offsets depend on _GaroSero: 250 and 300, or swapped when it is 1.
		int nWidthOffset = 250;
		int nHeightOffset = 300;
		if (_GaroSero == 1) {
			nWidthOffset = 300;
			nHeightOffset = 250;
		}
		float HObjLeft = reportInfo.GetPdfUnit(_ObjRect.left + nWidthOffset);
		float HObjTop = reportInfo.GetPdfUnit(_ObjRect.top + nHeightOffset);
		float HObjRight = reportInfo.GetPdfUnit(_ObjRect.right + nWidthOffset);
		float HObjBottom = reportInfo.GetPdfUnit(_ObjRect.bottom + nHeightOffset);

		float startX = HObjLeft;
		// PDF measures y from the page bottom, so top and bottom are subtracted from the page
		// height.
		float startY = document.getPageSize().getHeight() - HObjTop;
		float endX = HObjRight;
		float endY = document.getPageSize().getHeight() - HObjBottom;

		float width = HObjRight - HObjLeft;
		float height = HObjBottom - HObjTop;

		if (reportInfo.pdfUseSvg && strSVGFileName != null) {
			PdfContentByte cb = writer.getDirectContent();
			try {
				// All four reflective lookups must succeed before Batik is used; exceptions thrown
				// while drawing the SVG are caught here and nothing more is drawn.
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

				// A page-sized template receives the SVG paint, with the SVG root sized to the
				// object's width and height, and is placed at the object's left edge.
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
			// Without SVG, the PNG bytes are drawn between the converted corners and the four
			// border lines are added.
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
			savePdfApiChartBorderLine(writer, document, _GaroSero);
		}	
	}
	/**
	 * Resolves the Batik and DOM classes: SSRD uses the application class path, other runs the
	 * shared loader created from the Batik jar on first use.
	 */
	private boolean loadUrlClasses() {
		try {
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
				if (batikClassLoader == null)
					batikClassLoader = new URLClassLoader(new URL[] {new URL(Global.jarPath.concat("batik-all-flex.jar"))});
				URLClassLoader classLoader = batikClassLoader;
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

	/**
	 * Looks up the constructors used to build the factory, user agent, loader, bridge context and
	 * tree builder.
	 */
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

	/**
	 * Looks up the methods called in _SaveToPdf; getDeclaredMethod finds only methods declared on
	 * the named class itself.
	 */
	private boolean loadMethods() {
		try {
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

	/**
	 * Looks up the static DYNAMIC field passed to setDynamicState.
	 */
	private boolean loadFields() {
		try {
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
	
		RECT rect = new RECT();
		rect.left = _ObjRect.left;
		rect.right = _ObjRect.right;
		rect.top = _ObjRect.top;
		rect.bottom = _ObjRect.top;
		line._ObjRect=rect;
		// The one line object is drawn four times through the shared rectangle: top edge, bottom
		// edge, left edge, then right edge.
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
	 * Redraws at 100% scale when the panel zoom is below 100, under SSRD, when no bytes exist, or
	 * when an export ratio is set; the scale and autoAdjustPage are restored afterwards.
	 */
	public void MakeChartImage() {
		int zoomPerc = reportInfo.rdPanel.getZoomPercent();
		if (zoomPerc < 100 || 
			Global.isSSRD || 
			m_nWrittenBytes == 0 
			|| reportInfo.exportInfo.exportChartRatio > 0 ) {
			int autoAdj = reportInfo.autoAdjustPage;

			reportInfo.rdPanel.setScale(100);

			m_bMakeChartImage = true;
			_Draw(null);
			m_bMakeChartImage = false;

			reportInfo.rdPanel.setScale(zoomPerc);
			reportInfo.autoAdjustPage = autoAdj;
		}
	}

    /**
     * Picks a point color: with _AllApply entry 0 serves every series, otherwise the series' own
     * entry; a script result goes through _GetRGBValue, a fixed list is indexed by recinx when
     * within numpColor, and the passed color is returned when neither applies.
     */
    public int _GetSeriesColor(int ColInx, int recinx, int color) throws Exception {
        int ColorIndex;

        if (pSeriesColor != null) {
            if (_AllApply) {
                if (_NumSeriesColor > 0) {
                    if (pSeriesColor[0].pSumScript != null) {
                        String tmpstr = ParseYoyak(pSeriesColor[0], null, recinx);
                        if (tmpstr != "") {
                            color = _GetRGBValue(tmpstr);
                        }
                    } else {
                        ColorIndex = recinx;
                        if (ColorIndex < pSeriesColor[0].numpColor) {
                            if (pSeriesColor[0].pColor != null) {
                                color = pSeriesColor[0].pColor[ColorIndex];
                            }
                        }
                    }
                }
            } else {
                if (ColInx < _NumSeriesColor) {
                    if (pSeriesColor[ColInx].pSumScript != null) {
                        String tmpstr = ParseYoyak(pSeriesColor[ColInx], null, recinx);
                        if (tmpstr != "") {
                            color = _GetRGBValue(tmpstr);
                        }
                    } else {
                        ColorIndex = recinx;
                        if (ColorIndex < pSeriesColor[ColInx].numpColor) {
                            if (pSeriesColor[ColInx].pColor != null) {
                                color = pSeriesColor[ColInx].pColor[ColorIndex];
                            }
                        }
                    }

                }
            }
        }
        return color;
    }

    /**
     * Parses "RGB(10,20,30)" by reading numbers after '(' and each ',' into r=10, g=20, b=30 and
     * packing them as 0x1E140A; text without '(' is read as a plain integer.
     */
    public int _GetRGBValue(String strParse) {
        int r, g, b;
        final int color;
        String tmpStr = strParse.substring(strParse.indexOf('(') + 1);
        if (strParse.indexOf('(') >= 0) {
            r = Global._ttoi(tmpStr);
            tmpStr = tmpStr.substring(tmpStr.indexOf(',') + 1);
            if (tmpStr != null) {
                g = Global._ttoi(tmpStr);
                tmpStr = tmpStr.substring(tmpStr.indexOf(',') + 1);
                if (tmpStr != null) {
                    b = Global._ttoi(tmpStr);
                    color = RGB(r, g, b);
                    return color;
                }
            }
        } else {
            return Global._ttoi(strParse);
        }
        return 0;
    }

    /**
     * A missing second value is ignored: doubleMAX(5, 1.7E308) returns 5.
     */
    public double doubleMAX(double a, double b) {
        if (b == 1.7E308) return a;
        return (a >= b) ? a : b;
    }

    public double doubleMIN(double a, double b) {
        if (b == 1.7E308) return a;
        return (a <= b) ? a : b;
    }

    /**
     * Row mode: the value fields become the points of one series, all read from record 0, with
     * labels chosen by _bNUseLabel; it hands the arrays to the engine, redraws and encodes the PNG
     * itself.
     */
    public void _MappingRowData(TMessage Msg) throws Exception {
        m_nDoubleArry = 1;
        m_nMapCount = _NumData;
        m_pDoubleArry = new CustomArrayList<double[]>();
        m_pDoubleArryAxis = new int[m_nDoubleArry];

        doubledata = new double[_NumData];

        if (this.GetUseAxisY2(0))
            m_pDoubleArryAxis[0] = 1;
        else
            m_pDoubleArryAxis[0] = 0;

        // 1.7E308 marks a value with no data
        for (int icount = 0; icount < _NumData; icount++) {
            doubledata[icount] = 1.7E308;
        }
        m_pDoubleArry.add(doubledata);

        m_nLabelArry = 1;
        m_pLabelArry = new CustomArrayList<String[]>();
        labeldata = new String[_NumData];

        if (m_bColorArry) {
            m_nColorArry = 1;
            m_pColorArry = new CustomArrayList<int[]>();
            colordata = new int[_NumData];
        }

        m_nMarkArry = 1;
        m_pMarkArry = new CustomArrayList<String[]>();
        String strLegend = "";

        boolean bSkipDataLabelUse = false;
        String[] pSkipmarkdata = null;
        // A script mentioning "SKIPDATALABEL" gets a mark row for the series.
        if ((pSeriesScript != null) && (pSeriesScript[0].pSumScript != null)) {
            String stScript = pSeriesScript[0].pSumScript;
            int nFind = stScript.indexOf("\"SKIPDATALABEL\"", 0);
            if (nFind > 0) {
                pSkipmarkdata = new String[_NumData];
            }
        }

        boolean bSkipRecordUse = false;
        boolean bSkipRecordStart = false;
        int nSkipRecordCount = 0;
        // SKIPRECORD compaction is used only for a single field whose script mentions
        // "SKIPRECORD".
        if (_NumData == 1 && (pSeriesScript != null) && (pSeriesScript[0].pSumScript != null)) {
            String stScript = pSeriesScript[0].pSumScript;
            int nFind = stScript.indexOf("\"SKIPRECORD\"", 0);
            if (nFind > 0) {
                bSkipRecordStart = true;
            }
        }

        for (int colinx = 0; colinx < _NumData; colinx++) {

            boolean bSkipDataLabel = false;
            String pVal = _MatchString(Msg, _DataList[colinx], 0, (pSeriesScript != null && colinx < _NumSeriesScript) ? pSeriesScript[colinx] : null);

            if (pVal != null && pVal.length() > 0) {

                if (pVal.equals("SKIPRECORD")) {
                    if (bSkipRecordStart) {
                        bSkipRecordUse = true;
                        doubledata[colinx] = 1.7E308;
                        nSkipRecordCount++;
                        continue;
                    } else {
                        doubledata[colinx] = 1.7E308;
                        continue;
                    }
                }

                // SKIPDATALABEL evaluates the field again with the script removed for that call,
                // then puts the script back.
                if (pVal.equals("SKIPDATALABEL")) {
                    bSkipDataLabel = true;
                    bSkipDataLabelUse = true;

                    String pSumScript = pSeriesScript[colinx].pSumScript;
                    pSeriesScript[colinx].pSumScript = null;
                    pVal = _MatchString(Msg, _DataList[colinx], 0, (pSeriesScript != null && colinx < _NumSeriesScript) ? pSeriesScript[colinx] : null);
                    pSeriesScript[colinx].pSumScript = pSumScript;
                }
            }

            double val;
            if (pVal != null && pVal.length() > 0) {
                // The first extended entry of kind 4 or 6 makes every value parse as a date.
                if (pExtColInfo != null && pExtColInfo[0].s_Name.length() > 0 && (pExtColInfo[0].nChartType == 4 || pExtColInfo[0].nChartType == 6)) {
                    val = _GetChartDate(pVal);
                } else {
                    val = Global._tcstod(pVal.replace(",", ""));
                    if (m_bIsValueZero && val != 0)
                        m_bIsValueZero = false;
                }
            } else {
                val = 1.7E308;
            }

            doubledata[colinx] = val;

            if (!bSkipDataLabel) {
                if (pSkipmarkdata != null) {
                    if (pVal != null) {
                        SetMarkDataToUTF8(pSkipmarkdata, pVal, colinx);
                    }
                }
            }

            SetMinMaxData(m_pMinMaxData[m_pDoubleArryAxis[0]], val);

            if (m_bColorArry) {
                int origincolor = cdchart_rt.CD_GetColor(mChart, colinx);
                int color = _GetSeriesColor(colinx, 0, origincolor);
                int r = Global.GetRValue(color);
                if (r < 0) r = r + 256;
                int g = Global.GetGValue(color);
                if (g < 0) g = g + 256;
                int b = Global.GetBValue(color);
                if (b < 0) b = b + 256;

                color = ARGB2(r, g, b);
                colordata[colinx] = color;
            }

            // Labels: 0 uses the field name, 1 the dataset name falling back to the field name,
            // any other value the point value cut to an int, so 12.7 gives "12".
            if (_bNUseLabel == 0) {
                strLegend = _DataList[colinx];
            } else if (_bNUseLabel == 1) {
                if (m_pDataSetNameArry.get(colinx) != null && m_pDataSetNameArry.get(colinx).length > 0) {
                    if (m_pDataSetNameArry.get(colinx)[0] != null)
                        labeldata[colinx] = m_pDataSetNameArry.get(colinx)[0];
                } else {
                    strLegend = _DataList[colinx];
                    labeldata[colinx] = strLegend;
                }
            } else {
                strLegend = Integer.toString((int) val);
            }

            if (_bNUseLabel != 1 && strLegend.length() != 0)
                labeldata[colinx] = strLegend;
        }

        if (bSkipDataLabelUse && pSkipmarkdata != null) {
            m_pMarkArry.add(0, pSkipmarkdata);
        } else {
            if (pSkipmarkdata != null)
                pSkipmarkdata = null;

            m_pMarkArry.add(0, pSkipmarkdata);
        }

        if (doubledata != null)
            m_pDoubleArry.add(doubledata);
        if (labeldata != null)
            m_pLabelArry.add(labeldata);
        if (m_bColorArry)
            m_pColorArry.add(colordata);

        // Skipped points are dropped by _ExceptSkipRecord; otherwise the arrays go to the engine
        // here.
        if (bSkipRecordUse && nSkipRecordCount > 0) {
            _ExceptSkipRecord(m_nMapCount - nSkipRecordCount);
        } else {
            mChart.m_nMapCount = m_nMapCount;

            mChart.m_nDoubleArry = m_nDoubleArry;
            mChart.m_pDoubleArry = m_pDoubleArry;
            mChart.m_dMinDataAxisY = m_pMinMaxData[0].dMinData;
            mChart.m_dMaxDataAxisY = m_pMinMaxData[0].dMaxData;
            mChart.m_dMinDataAxisY2 = m_pMinMaxData[1].dMinData;
            mChart.m_dMaxDataAxisY2 = m_pMinMaxData[1].dMaxData;
            mChart.m_bIsValueZero = m_bIsValueZero;

            mChart.m_pLabelArry = m_pLabelArry;
            mChart.m_nLabelArry = m_nLabelArry;
            if (m_bColorArry) {
                mChart.m_nColorArry = m_nColorArry;
                mChart.m_pColorArry = m_pColorArry;
            }
            mChart.m_nMarkArry = m_nMarkArry;
            mChart.m_pMarkArry = m_pMarkArry;
        }

        RECT pRect = this.mChart.GetRect();

        if (pRect != null) {
            pRect = new RECT(_ObjRect);

            AKGlobal._ConvScr(pRect);
            int nRet = mChart.DrawChart1(pRect, false, true);
            if (nRet == 1) {
                SetChartLayout();
                mChart.DrawChart2();
            }
            // The image is encoded as PNG directly, without the decoded copy the other paths keep.
            m_imgChart = mChart.layoutCharts();
            ByteArrayOutputStream bufout = new ByteArrayOutputStream();
            ImageIO.write((RenderedImage) m_imgChart, "png", bufout);
            bufout.flush();
            bufout.close();
            m_CDChartbuf = bufout.toByteArray();
            m_nWrittenBytes = bufout.size();

            mChart.DrawChart3();
        }
    }

    /**
     * Keeps only the points whose first-series value is not missing, rebuilding each array's first
     * row at nDataCount: values 5, missing, 7 with labels a, b, c become 5, 7 and a, c; every
     * array is left with one row and is handed to the engine.
     */
    public void _ExceptSkipRecord(int nDataCount) throws Exception {
        // A count of zero or less leaves the arrays as they are.
        if (nDataCount <= 0) return;

        int k = 0, i = 0, nRowCnt = 0, m = 0, nLen = 0;

        CustomArrayList<double[]> pDoubleArry = null;
        if (m_pDoubleArry != null) {
            pDoubleArry = new CustomArrayList<double[]>();

            _CopyDoubleArray(m_pDoubleArry, pDoubleArry);
        }

        CustomArrayList<String[]> pLabelArry = null;
        if (m_pLabelArry != null) {
            pLabelArry = new CustomArrayList<String[]>();
            // Only the first label and mark rows are copied, since compaction keeps one series.
            if (m_pLabelArry.get(0).length > 0) {
                nLen = m_pLabelArry.get(0).length;
                String[] pTempLabel = new String[nLen];

                for (m = 0; m < nLen; m++) {
                    if (m_pLabelArry.get(0)[m] != null) {
                        pTempLabel[m] = m_pLabelArry.get(0)[m];
                    }
                }
                pLabelArry.add(pTempLabel);
            }
        }

        CustomArrayList<String[]> pMarkArry = null;
        if (m_pMarkArry != null) {
            pMarkArry = new CustomArrayList<String[]>();

            if (m_pMarkArry.get(0) != null && m_pMarkArry.size() > 0 && m_pMarkArry.get(0).length > 0) {
                nLen = m_pMarkArry.get(0).length;
                String[] pTempLabel = new String[nLen];

                for (m = 0; m < nLen; m++) {
                    if (m_pMarkArry.get(0)[m] != null) {
                        pTempLabel[m] = m_pMarkArry.get(0)[m];
                    }
                }
                pMarkArry.add(pTempLabel);
            }
        }

        CustomArrayList<double[]> pExtArry1 = null;
        if (m_pExtArry1 != null) {
            pExtArry1 = new CustomArrayList<double[]>();

            _CopyDoubleArray(m_pExtArry1, pExtArry1);
        }

        CustomArrayList<double[]> pExtArry2 = null;
        if (m_pExtArry2 != null) {
            pExtArry2 = new CustomArrayList<double[]>();

            _CopyDoubleArray(m_pExtArry2, pExtArry2);
        }

        CustomArrayList<double[]> pExtArry3 = null;
        if (m_pExtArry3 != null) {
            pExtArry3 = new CustomArrayList<double[]>();

            _CopyDoubleArray(m_pExtArry3, pExtArry3);
        }

        CustomArrayList<double[]> pExtArry4 = null;
        if (m_pExtArry4 != null) {
            pExtArry4 = new CustomArrayList<double[]>();

            _CopyDoubleArray(m_pExtArry4, pExtArry4);
        }

        CustomArrayList<double[]> pExtArry5 = null;
        if (m_pExtArry5 != null) {
            pExtArry5 = new CustomArrayList<double[]>();

            _CopyDoubleArray(m_pExtArry5, pExtArry5);
        }

        double[] pDoubledata = null;
        if (m_pDoubleArry != null && m_pDoubleArry.get(0).length > 0)
            pDoubledata = new double[nDataCount];

        int[] pColordata = null;
        if (m_pColorArry != null && m_pColorArry.get(0).length > 0)
            pColordata = new int[nDataCount];

        String[] pLabeldata = null;
        if (m_pLabelArry != null && m_pLabelArry.get(0) != null && m_pLabelArry.get(0).length > 0)
            pLabeldata = new String[nDataCount];

        String[] pMarkdata = null;
        if ((m_pMarkArry != null) && (m_pMarkArry.get(0) != null) && (m_pMarkArry.size() > 0) && (m_pMarkArry.get(0).length > 0))
            pMarkdata = new String[nDataCount];

        double[] pExtArrydata1 = null;
        if (m_pExtArry1 != null && m_pExtArry1.size() > 0 && m_pExtArry1.get(0).length > 0)
            pExtArrydata1 = new double[nDataCount];

        double[] pExtArrydata2 = null;
        if (m_pExtArry2 != null && m_pExtArry2.size() > 0 && m_pExtArry2.get(0).length > 0)
            pExtArrydata2 = new double[nDataCount];

        double[] pExtArrydata3 = null;
        if (m_pExtArry3 != null && m_pExtArry3.size() > 0 && m_pExtArry3.get(0).length > 0)
            pExtArrydata3 = new double[nDataCount];

        double[] pExtArrydata4 = null;
        if (m_pExtArry4 != null && m_pExtArry4.size() > 0 && m_pExtArry4.get(0).length > 0)
            pExtArrydata4 = new double[nDataCount];

        double[] pExtArrydata5 = null;
        if (m_pExtArry5 != null && m_pExtArry5.size() > 0 && m_pExtArry5.get(0).length > 0)
            pExtArrydata5 = new double[nDataCount];

        // keep only the rows that hold data
        nRowCnt = 0;
        // nRowCnt counts kept points; each kept point copies the matching column of every array.
        for (i = 0; i < m_nMapCount; i++) {
            if (pDoubleArry != null && pDoubleArry.size() > 0 && pDoubleArry.get(0)[i] != 1.7E308) {
                if (pDoubledata != null)
                    pDoubledata[nRowCnt] = pDoubleArry.get(0)[i];

                if (pLabeldata != null) {
                    if ((pLabelArry != null) && pLabelArry.get(0)[i] != null) {
                        pLabeldata[nRowCnt] = pLabelArry.get(0)[i];
                    }
                }

                if (pMarkdata != null) {
                    if ((pMarkArry != null) && (pMarkArry.get(0)[i] != null)) {
                        pMarkdata[nRowCnt] = pMarkArry.get(0)[i];
                    }
                }
                if (pColordata != null) {
                    // Colors are recomputed for series 0 using the new point index.
                    int origincolor = cdchart_rt.CD_GetColor(mChart, k);
                    int color = _GetSeriesColor(k, nRowCnt, origincolor);
                    int r = Global.GetRValue(color) * 1;
                    if (r < 0) r = r + 256;
                    int g = Global.GetGValue(color) * 1;
                    if (g < 0) g = g + 256;
                    int b = Global.GetBValue(color) * 1;
                    if (b < 0) b = b + 256;

                    color = ARGB2(r, g, b);
                    pColordata[nRowCnt] = color;
                }

                if (pExtArrydata1 != null && pExtArry1 != null) pExtArrydata1[nRowCnt] = pExtArry1.get(0)[i];
                if (pExtArrydata2 != null && pExtArry2 != null) pExtArrydata2[nRowCnt] = pExtArry2.get(0)[i];
                if (pExtArrydata3 != null && pExtArry3 != null) pExtArrydata3[nRowCnt] = pExtArry3.get(0)[i];
                if (pExtArrydata4 != null && pExtArry4 != null) pExtArrydata4[nRowCnt] = pExtArry4.get(0)[i];
                if (pExtArrydata5 != null && pExtArry5 != null) pExtArrydata5[nRowCnt] = pExtArry5.get(0)[i];
                nRowCnt++;
            }
        }

        k = 0;
        if (m_pDoubleArry != null) {
            m_pDoubleArry = new CustomArrayList<double[]>();
            m_nDoubleArry = 1;
        }
        if (m_pMarkArry != null) {
            m_pMarkArry = new CustomArrayList<String[]>();
            m_nMarkArry = 1;
        }
        if (m_pLabelArry != null) {
            m_pLabelArry = new CustomArrayList<String[]>();
            m_nLabelArry = 1;
        }
        if (m_pColorArry != null) {
            m_pColorArry = new CustomArrayList<int[]>();
            m_nColorArry = 1;
        }
        if (m_pExtArry1 != null) {
            m_pExtArry1 = new CustomArrayList<double[]>();
        }
        if (m_pExtArry2 != null) {
            m_pExtArry2 = new CustomArrayList<double[]>();
        }
        if (m_pExtArry3 != null) {
            m_pExtArry3 = new CustomArrayList<double[]>();
        }
        if (m_pExtArry4 != null) {
            m_pExtArry4 = new CustomArrayList<double[]>();
        }
        if (m_pExtArry5 != null) {
            m_pExtArry5 = new CustomArrayList<double[]>();
        }
        if (m_pDoubleArry != null && pDoubledata != null)
            m_pDoubleArry.add(pDoubledata);

        if (m_pLabelArry != null && pLabeldata != null)
            m_pLabelArry.add(pLabeldata);
        if (m_pMarkArry != null && pMarkdata != null)
            m_pMarkArry.add(pMarkdata);

        if (m_pColorArry != null && pColordata != null)
            m_pColorArry.add(pColordata);

        if (m_pExtArry1 != null && pExtArrydata1 != null) m_pExtArry1.add(pExtArrydata1);
        if (m_pExtArry2 != null && pExtArrydata2 != null) m_pExtArry2.add(pExtArrydata2);
        if (m_pExtArry3 != null && pExtArrydata3 != null) m_pExtArry3.add(pExtArrydata3);
        if (m_pExtArry4 != null && pExtArrydata4 != null) m_pExtArry4.add(pExtArrydata4);
        if (m_pExtArry5 != null && pExtArrydata5 != null) m_pExtArry5.add(pExtArrydata5);

        // The point count becomes the kept count passed in.
        m_nMapCount = nDataCount;

        mChart.m_nMapCount = m_nMapCount;
        mChart.m_nDoubleArry = m_nDoubleArry;
        mChart.m_pDoubleArry = m_pDoubleArry;
        mChart.m_bIsValueZero = m_bIsValueZero;
        mChart.m_dMinDataAxisY = m_pMinMaxData[0].dMinData;
        mChart.m_dMaxDataAxisY = m_pMinMaxData[0].dMaxData;
        mChart.m_dMinDataAxisY2 = m_pMinMaxData[1].dMinData;
        mChart.m_dMaxDataAxisY2 = m_pMinMaxData[1].dMaxData;

        mChart.m_pExtArry1 = m_pExtArry1;
        mChart.m_pExtArry2 = m_pExtArry2;
        mChart.m_pExtArry3 = m_pExtArry3;
        mChart.m_pExtArry4 = m_pExtArry4;
        mChart.m_pExtArry5 = m_pExtArry5;

        if (m_bColorArry) {
            mChart.m_nColorArry = m_nColorArry;
            mChart.m_pColorArry = m_pColorArry;
        }
        mChart.m_nMarkArry = m_nMarkArry;
        mChart.m_pMarkArry = m_pMarkArry;
        mChart.m_nLabelArry = m_nLabelArry;
        mChart.m_pLabelArry = m_pLabelArry;

    }


    /**
     * Copies only the first row, and only when it has values; the copy list is left empty
     * otherwise.
     */
    public void _CopyDoubleArray(CustomArrayList<double[]> pPrevDoubleArry, CustomArrayList<double[]> pCopyDoubleArry) {
        if (pPrevDoubleArry == null || pPrevDoubleArry.size() <= 0 || pCopyDoubleArry == null) {
            return;
        }

        int nCount = pPrevDoubleArry.get(0).length;
        double[] pTempdata;
        if (nCount > 0) {
            pTempdata = new double[nCount];
            System.arraycopy(pPrevDoubleArry.get(0), 0, pTempdata, 0, nCount);
            pCopyDoubleArry.add(pTempdata);
        }
    }

    public void SetMarkDataToUTF8(String[] markdata, String tmpData, int nIndex) {
        SetMarkDataToUTF8(markdata, tmpData, nIndex, false);
    }

    /**
     * Stores tmpData at nIndex; for labels, unless X values are in use, a leading '-' or '~' gets
     * a backslash, so "-5" becomes "\-5".
     */
    public void SetMarkDataToUTF8(String[] markdata, String tmpData, int nIndex, boolean isLabel) {
        if (tmpData == null || markdata == null) {
            return;
        }

        String pszUtf8 = tmpData;
        // a leading '-' or '~' in a label is escaped with a backslash
        if (isLabel && m_bUseXValue != true && pszUtf8.length() > 0 &&
                (pszUtf8.charAt(0) == '-' || pszUtf8.charAt(0) == '~') ) {
            markdata[nIndex] = "\\" + pszUtf8;
        } else {
            markdata[nIndex] = pszUtf8;
        }
    }

    /**
     * XY charts only: series past the layer count use layer 0, and an m_axisYFlag of 8 puts the
     * series on the secondary Y axis.
     */
    public boolean GetUseAxisY2(int iSeries) {
        if (mChart.m_chartLayout.m_chartType == 1 ) {
            XYChartLayer pLayer;
            if(iSeries < mChart.m_xyChart.m_layers.size()) {
                pLayer = mChart.m_xyChart.m_layers.get(iSeries);
            }
            else {
                pLayer = mChart.m_xyChart.m_layers.get(0);
            }
            if (pLayer != null && pLayer.m_axisYFlag == 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * Widens the tracker's range with one value; missing values are skipped, and the index lists
     * only mark whether a first value has been seen, so 3, missing, 9, -2 give minimum -2 and
     * maximum 9.
     */
    public void SetMinMaxData(MARKMINMAXDATA pMinMaxData, double dwData) {
        int[] data = new int[1];
        data[0] = 1;
        if (dwData == CDChartSkipRecordValue) return;
        if(pMinMaxData.m_listMinColIndex.isEmpty()) {
            pMinMaxData.m_listMinColIndex.add(data);
            pMinMaxData.dMinData = dwData;
        }
        else {
            pMinMaxData.dMinData = doubleMIN(pMinMaxData.dMinData, dwData);
        }
        if(pMinMaxData.m_listMaxColIndex.isEmpty()) {
            pMinMaxData.m_listMaxColIndex.add(data);
            pMinMaxData.dMaxData = dwData;
        }
        else {
            pMinMaxData.dMaxData = doubleMAX(pMinMaxData.dMaxData, dwData);
        }
    }

    /**
     * Reads a column of the record before the displayed one, only when the displayed record number
     * is positive and equals curRecord; null otherwise.
     */
    public String GetLastRecordVal(TMessage Msg, String ptitle)
    {
        if(documentInfo._DisplayRecNo > 0 &&
                documentInfo._DisplayRecNo == documentInfo.curRecord )	{
            RWCOLINFO col = (RWCOLINFO)Msg.OWParam;
            DataBank ListData = (DataBank) Msg.OLParam;
            DataRow p = ListData.getDataRow(documentInfo._DisplayRecNo - 1);
            if(p == null) {	// somethings wrong ?
                return null;
            }

            int i = Global._FindColumnName(col, ptitle);
            if(i < col._nbCol) {
                return p.getString(i);
            }
            else {
                return null;
            }
        }

        return null;
    }

    /**
     * Evaluates the engine's titles against the data: the current titles are copied into one row,
     * each non-empty title that _GetFieldValString reports as 0 is read from the last record's
     * column, otherwise its evaluated string is used, and an empty result keeps the original text.
     */
    public void SetDlgChartTitle(TMessage Msg) //BEFORE MAKE CHART
            throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        String[] tmpLabelData;
        CustomArrayList<String[]> pOriginalChartLayoutTitleArry= null;

        int nTitlesCnt = mChart.m_chartLayout.m_titles.size();
        if (nTitlesCnt > 0) {
            pOriginalChartLayoutTitleArry = new CustomArrayList<String[]>();
            tmpLabelData = new String[nTitlesCnt];
            for (int i = 0; i < nTitlesCnt; i++) {
                ChartTitle chartTitle = mChart.m_chartLayout.m_titles.get(i);
                if(chartTitle.m_text != null ) {
                    tmpLabelData[i] = chartTitle.m_text;
                }
            }
            pOriginalChartLayoutTitleArry.add(0, tmpLabelData);
            mChart.m_nChartLayoutTitleArry = 1;
            mChart.m_pChartLayoutTitleArry = pOriginalChartLayoutTitleArry;

        }

        // Without titles there is nothing to evaluate.
        if(pOriginalChartLayoutTitleArry == null || pOriginalChartLayoutTitleArry.get(0).length <= 0) {
            return;
        }

        CustomArrayList<String[]> pNewChartLayoutTitleArry = new CustomArrayList<String[]>();
        int nData = pOriginalChartLayoutTitleArry.get(0).length;
        tmpLabelData = new String[nData];
        for (int i = 0; i < nData; i++) {
            if(pOriginalChartLayoutTitleArry.get(0)[i] == null) continue;

            String Val;

            //check script
            STR ValueString = new STR();
            if(pOriginalChartLayoutTitleArry.get(0)[i].length() > 0
                    && documentInfo._GetFieldValString(pOriginalChartLayoutTitleArry.get(0)[i],ValueString, true, null, reportInfo)==0) {
                Val = GetLastRecordVal(Msg, pOriginalChartLayoutTitleArry.get(0)[i]);
            } else {
                Val = ValueString.s;
            }

            if (Val != null && !Val.equals("")) {
                tmpLabelData[i] = Val;
            }
            else {
                tmpLabelData[i] = pOriginalChartLayoutTitleArry.get(0)[i];
            }
        }

        pNewChartLayoutTitleArry.add(0, tmpLabelData);
        m_nChartLayoutTitleArry = 1;
        m_pChartLayoutTitleArry = pNewChartLayoutTitleArry;

        mChart.m_nChartLayoutTitleArry = 1;
        mChart.m_pChartLayoutTitleArry = pNewChartLayoutTitleArry;

    }

    /**
     * Summary row form for several value fields: each field becomes one point of a single series,
     * read from the first data string of its metadata entry or matched from the records when not
     * found; it hands the arrays to the engine, redraws and encodes the PNG itself.
     */
    public int _MappingSumRowData(TMessage Msg) //BEFORE MAKE CHART
            throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, InstantiationException, Exception {
        if(reportInfo.metaDataList==null)
            return 0;

        // Without a record source, Msg.Result steps back one record.
        if((Msg.OWParam == null || Msg.OLParam == null) && Msg.Result >0)
            Msg.Result = Msg.Result - 1;

        int i, num, j, k, recinx, mappingCnt = -1;

        POINT[] _DataInx = new POINT[_NumData + 1];
        for(i = 0; i<_NumData; i++)
        {
            boolean found = false;
            for(j = 0; j<reportInfo.metaDataList.curmetadata; j++)
            {
                k = reportInfo.metaDataList.pMyMetaData[j].sumvarlist.FindContentIndex(_DataList[i]);
                if(k > 0) { k--; found = true; }
                if(found)
                {
                    _DataInx[i] = new POINT();
                    _DataInx[i].x = j;
                    _DataInx[i].y = k;
                    // keep the # of data strings
                    // in the metadata
                    if(mappingCnt < reportInfo.metaDataList.pMyMetaData[j].curdatastring)
                        mappingCnt = reportInfo.metaDataList.pMyMetaData[j].curdatastring;
                    break;
                }
            }
            if(!found)
            {
                _DataInx[i] = new POINT();
                _DataInx[i].x = _DataInx[i].y = -1;
            }
        }

        m_nDoubleArry = 1;
        m_nMapCount = _NumData;
        m_pDoubleArry = new CustomArrayList<double[]>();
        doubledata = new double[_NumData];
        m_pDoubleArryAxis = new int[m_nDoubleArry];

        for (int icount = 0; icount < _NumData; icount++) {
            doubledata[icount] = +1.7E308;
        }
        m_pDoubleArry.add(doubledata);
        if (GetUseAxisY2(0) != false)
            m_pDoubleArryAxis[0] = 1;
        else
            m_pDoubleArryAxis[0] = 0;

        int origincolor;
        recinx = Msg.Result;

        origincolor = 0x00000000;
        if (m_bColorArry) {
            m_nColorArry = 1;
            m_pColorArry = new CustomArrayList<int[]>();
            colordata = new int[_NumData];
        }
        m_nLabelArry = 1;
        m_pLabelArry = new CustomArrayList<String[]>();
        labeldata = new String[_NumData];

        m_nMarkArry = 1;
        m_pMarkArry = new CustomArrayList<String[]>();
        boolean bSkipDataLabelUse = false;
        String[] pSkipmarkdata = null;
        if (pSeriesScript != null && pSeriesScript[0].pSumScript != null) {
            String stScript = pSeriesScript[0].pSumScript;
            int nFind = stScript.indexOf("\"SKIPDATALABEL\"",0);
            if(nFind>0)
                pSkipmarkdata = new String[_NumData];
        }
        for (num = 0; num < _NumData; num++)
        {
            boolean bSkipDataLabel = false;
            String pVal;

            // Metadata supplies the value when the field was found and has at least one data
            // string.
            if (_DataInx[num].x >= 0 && 0 < reportInfo.metaDataList.pMyMetaData[_DataInx[num].x].curdatastring)
            {
                pVal = reportInfo.metaDataList.pMyMetaData[_DataInx[num].x].datastring[0].GetString(_DataInx[num].y);
            }
            else
            {
                // Check if user has specified a SUM script for metadata
                pVal = _MatchString(Msg, _DataList[num], recinx,
                        ((pSeriesScript != null && num < _NumSeriesScript)
                                ? pSeriesScript[num]
                                : null)
                );
                if (pVal != null && pVal.length() > 0)
                {
                    if (pVal.equals("SKIPRECORD"))
                    {
                        double val = +1.7E308;
                        doubledata[num] = val;
                        continue;
                    }
                    if (pVal.equals("SKIPDATALABEL"))
                    {
                        // evaluate again without the script to get the plain value
                        bSkipDataLabel = true;
                        bSkipDataLabelUse = true;
                        String pSumScript = pSeriesScript[num].pSumScript;
                        pSeriesScript[num].pSumScript = null;
                        pVal = _MatchString(Msg, _DataList[num], recinx,
                                ((pSeriesScript != null && num < _NumSeriesScript)
                                        ? pSeriesScript[num]
                                        : null)
                        );
                        pSeriesScript[num].pSumScript = pSumScript;
                    }
                }
            }

            double val;
            // An extended entry of kind 4 or 6 for that field makes the value parse as a date.
            if (pVal != null && pVal.length() > 0) {
                if (pExtColInfo != null && pExtColInfo[num].s_Name.length() > 0 && (pExtColInfo[num].nChartType == 4 || pExtColInfo[num].nChartType == 6)) { //type - date time
                    val = _GetChartDate(pVal);
                } else {
                    val = Global._tcstod(pVal.replace(",", ""));
                    if(m_bIsValueZero && val != 0) m_bIsValueZero = false;
                }
            } else
                val = +1.7E308;
            doubledata[num] = val;
            if (bSkipDataLabel == false && pSkipmarkdata != null && pVal != null)
            {
                SetMarkDataToUTF8(pSkipmarkdata, pVal, num);
            }
            SetMinMaxData(m_pMinMaxData[m_pDoubleArryAxis[0]], val);
            if (m_bColorArry) {
                int color = _GetSeriesColor(num, 0, origincolor);
                int r = Global.GetRValue(color); if (r < 0) r += 256;
                int g = Global.GetGValue(color); if (g < 0) g += 256;
                int b = Global.GetBValue(color); if (b < 0) b += 256;
                color = ARGB2(r, g, b);
                colordata[num] = color;
            }

            // Labels are the dataset names when present, otherwise the field names.
            if (m_pDataSetNameArry != null && m_pDataSetNameArry.get(num) != null && m_pDataSetNameArry.get(num).length > 0)
            {
                if (m_pDataSetNameArry.get(num)[0] != null)
                {
                    labeldata[num] = m_pDataSetNameArry.get(num)[0];
                }
            }
            else
            {
                String strLegend = _DataList[num];

                labeldata[num] = strLegend;
            }
        }
        if (m_bColorArry) {
            m_pColorArry.add(0, colordata);
        }

        if (bSkipDataLabelUse == true && pSkipmarkdata != null) {
            m_pMarkArry.add(0, pSkipmarkdata);
        } else {
            if (pSkipmarkdata != null)
                pSkipmarkdata = null;
            m_pMarkArry.add(0, pSkipmarkdata);
        }

        if (labeldata != null) {
            m_pLabelArry.add(labeldata);
        }
        // The value row is inserted at index 0, ahead of the prefilled row added earlier.
        if (doubledata != null) {
            m_pDoubleArry.add(0, doubledata);
        }
        else {
            m_pDoubleArry.add(0, doubledata);
        }

        mChart.m_nMarkArry = m_nMarkArry;
        mChart.m_pMarkArry = m_pMarkArry;
        mChart.m_nMapCount = m_nMapCount;
        mChart.m_nDoubleArry = m_nDoubleArry;
        mChart.m_pDoubleArry = m_pDoubleArry;
        mChart.m_bIsValueZero = m_bIsValueZero;
        mChart.m_dMinDataAxisY = m_pMinMaxData[0].dMinData;
        mChart.m_dMaxDataAxisY = m_pMinMaxData[0].dMaxData;
        mChart.m_dMinDataAxisY2 = m_pMinMaxData[1].dMinData;
        mChart.m_dMaxDataAxisY2 = m_pMinMaxData[1].dMaxData;

        mChart.m_pLabelArry = m_pLabelArry;
        mChart.m_nLabelArry = m_nLabelArry;

        if (m_bColorArry) {
            mChart.m_nColorArry = m_nColorArry;
            mChart.m_pColorArry = m_pColorArry;
        }

        RECT pRect = mChart.GetRect();
        if (pRect != null)
        {
            pRect = new RECT(_ObjRect);
            AKGlobal._ConvScr(pRect);

            if ( mChart.DrawChart1( pRect, false, true ) == 1 ) {
                //-----Chart Common Setting----------------------------------------------------------------
                SetChartLayout();

                //-----------------------------------------------------------------------------------------
                mChart.DrawChart2();
            }

            m_imgChart = mChart.layoutCharts();

            // encode the chart image as PNG
            ByteArrayOutputStream bufout = new ByteArrayOutputStream();
            ImageIO.write((RenderedImage) m_imgChart, "png", bufout);
            bufout.flush();
            bufout.close();
            m_CDChartbuf = bufout.toByteArray();
            m_nWrittenBytes = bufout.size();

            bufferedImage = Global.createBufferedImage(m_CDChartbuf);

            mChart.DrawChart3();
        }

        return (1);
    }

    /**
     * Builds crosstab layers, dataset names and label rows from the collected axis and legend
     * values, adjusting the XY or polar layer count to the number of legend values.
     */
    public void _MappingChartSumVar_Crosstab_SetLabelArryandDataSetNameArry(RWArrayString Xaxis, RWArrayString Yaxis) {
        String tmpstr;
        if(Yaxis.nbContent > 0) {
            m_nDataSetNameArry = Yaxis.nbContent;
            m_pDataSetNameArry = new CustomArrayList<String[]>();
        }
        for(int i=1;i<= Yaxis.nbContent; i++) {
            if(i==1) tmpstr = Yaxis.GetFirstString();
            else tmpstr = Yaxis.GetNextString();

            //add layer
            if (mChart.m_chartLayout.m_chartType == 1) {  //XY
                int cnt = mChart.m_xyChart.m_layers.size();
                // With no layers a type 1 layer is added; past the layer count a layer of the
                // previous type is added, removed again and the previous layer cloned; too many
                // layers are trimmed from the end.
                if(i==1 && cnt == 0) {
                    int type = 1;
                    mChart.AddXYChartLayer(type);
                } else if(i>cnt){
                    int ltype = mChart.m_xyChart.m_layers.get(i-2).GetType();
                    mChart.AddXYChartLayer(ltype);
                    mChart.m_xyChart.m_layers.remove(i-1);
                    mChart.AddCloneXYChartLayer(i-2);
                } else if(i==1 && cnt > Yaxis.nbContent) {
                    for(int scount=cnt; scount>Yaxis.nbContent; scount--) {
                        mChart.m_xyChart.m_layers.remove(scount-1);
                    }
                }
                mChart.m_xyChart.m_layers.get(i-1).m_name = tmpstr;
                int nlenth = tmpstr.length();
                if(nlenth > 0)
                    m_pDataSetNameArry.add(new String[]{tmpstr});
            } else if (mChart.m_chartLayout.m_chartType == 3) {  //Polar
                mChart.m_polarChart.m_bUseRadialAxis = reportInfo.useRadialAxis;
                int cnt = mChart.m_polarChart.m_layers.GetLayerCount();
                if(i==1 && cnt == 0) {
                    int type = 1;
                    mChart.AddPolarChartLayer(type);
                } else if(i>cnt){
                    int ltype = mChart.m_polarChart.m_layers.GetLayer(i-2).GetType();
                    mChart.AddPolarChartLayer(ltype);
                    mChart.m_polarChart.m_layers.DeleteLayer(i-1);
                    mChart.AddClonePolarChartLayer(i-2);
                } else if(i==1 && cnt > Yaxis.nbContent) {
                    for(int scount=cnt; scount>Yaxis.nbContent; scount--) {
                        mChart.m_polarChart.m_layers.DeleteLayer(scount-1);
                    }
                }
                mChart.m_polarChart.m_layers.GetLayer(i-1).m_name = tmpstr;
            }
        }
        if(this.m_pDataSetNameArry != null) {
            mChart.m_pDataSetNameArry = this.m_pDataSetNameArry;
        }

        // One label row per axis field, each holding the axis values in order.
        m_nLabelArry = cProperty.nAxisListCnt;
        m_nDoubleArry = Yaxis.nbContent;
        m_nMapCount = Xaxis.nbContent;

        if(Xaxis.nbContent >0) {
            m_pLabelArry = new CustomArrayList<String[]>();
            for(int k=0; k<m_nLabelArry; k++) {
                labeldata = new String[Xaxis.nbContent];
                for(int i=0;i< Xaxis.nbContent; i++) {
                    String tmpStr;
                    if(i==0) tmpStr = Xaxis.GetFirstString();
                    else tmpStr = Xaxis.GetNextString();
                    labeldata[i] = tmpStr;
                    m_pLabelArry.add(labeldata);
                }
            }
            this.mChart.m_nLabelArry = m_nLabelArry;
            this.mChart.m_pLabelArry = m_pLabelArry;
        }
    }

	/**
	 * Turns the crosstab mark attributes into mark rows: show mode 0 copies mark text only when
	 * SKIPDATALABEL occurred, mode 1 writes the tracked first, last, minimum and maximum, mode 2
	 * writes the dataset name at each point with data, and mode 3 copies the mark field strings.
	 */
	public void _ExeMsg_Crosstab_SetMarkArray(boolean bSkipDataLabelUse) {
		int i, m, arraySize, nColIndex;
		int dataIndex[];
		String strData;

		m_nMarkArry = SelectedNum;
		m_pMarkArry = new CustomArrayList<String[]>();

		for (i = 0; i < SelectedNum; i++) {
			if (pSMarkAttr[i].arrayMark == null)
				continue;
			arraySize = pSMarkAttr[i].arrayMark.size();

			// Series without show mode settings use the plain mark text path.
			if (pSMark == null || pSMark[i]._showmode == 0) {
				if (bSkipDataLabelUse) {
					markdata = new String[arraySize];
					for (m = 0; m < arraySize; m++) {
						strData = pSMarkAttr[i].arrayMark.get(m);
						if (strData != null && strData.length() > 0) {
							SetMarkDataToUTF8(markdata, strData, m);
						}
					}
					m_pMarkArry.add(i, markdata);
				}

			} else if (pSMark[i]._showmode == 1
					&& pSMark[i]._showvalue != 0) {
				// Tracked values are written as ints, so 12.9 becomes "12"; last fills only an
				// empty slot, minimum fills every tied index, maximum only empty slots.
				markdata = new String[arraySize];

				// _showvalue bits: 8 = first, 4 = last, 2 = minimum, 1 = maximum
				if ((pSMark[i]._showvalue & 8) != 0) {
					strData = "" + ((int) pSMarkAttr[i].MarkData.dStartData);
					SetMarkDataToUTF8(markdata, strData,
							pSMarkAttr[i].MarkData.nStartIndex);
				}
				if ((pSMark[i]._showvalue & 4) != 0
						&& markdata[pSMarkAttr[i].MarkData.nEndIndex] == null) {
					strData = "" + (int) pSMarkAttr[i].MarkData.dEndData;
					SetMarkDataToUTF8(markdata, strData,
							pSMarkAttr[i].MarkData.nEndIndex);
				}

				if ((pSMark[i]._showvalue & 2) != 0) {
					strData = "" + (int) pSMarkAttr[i].MarkData.dMinData;
					if (strData != null && strData.length() > 0) {
						int size = pSMarkAttr[i].MarkData.m_listMinColIndex
								.size();
						for (m = 0; m < size; m++) {

							dataIndex = pSMarkAttr[i].MarkData.m_listMinColIndex
									.get(m);
							nColIndex = dataIndex[0];

							SetMarkDataToUTF8(markdata, strData, nColIndex);
						}
					}

				}
				if ((pSMark[i]._showvalue & 1) != 0) {
					strData = "" + (int) pSMarkAttr[i].MarkData.dMaxData;
					if (strData != null && strData.length() > 0) {
						int size = pSMarkAttr[i].MarkData.m_listMaxColIndex
								.size();
						for (m = 0; m < size; m++) {
							dataIndex = pSMarkAttr[i].MarkData.m_listMaxColIndex
									.get(m);
							nColIndex = dataIndex[0];

							if (markdata[nColIndex] == null) {
								SetMarkDataToUTF8(markdata, strData,
										nColIndex);
							}
						}
					}
				}
				m_pMarkArry.add(i, markdata);
			} else if (pSMark[i]._showmode == 2) {

				// Every point with mark text shows the series' dataset name.
				markdata = new String[arraySize];
				for (m = 0; m < arraySize; m++) {
					strData = pSMarkAttr[i].arrayMark.get(m);

					if (strData != null && strData.length() > 0
							&& m_pDataSetNameArry != null
							&& m_pDataSetNameArry.size() > 0) {
						if (m_pDataSetNameArry.get(i)[0] != null) {
							markdata[m] = m_pDataSetNameArry.get(i)[0];
						}
					}
				}
				m_pMarkArry.add(i, markdata);

			} else if (pSMark[i]._showmode == 3) {
				if (pSMark[i]._MarkField != null) {
					markdata = new String[arraySize];

					for (m = 0; m < arraySize; m++) {
						strData = pSMarkAttr[i].arrayMark.get(m);
						if (strData != null && strData.length() > 0) {
							SetMarkDataToUTF8(markdata, strData, m);
						}
					}
					m_pMarkArry.add(i, markdata);
				}
			}

		}

		mChart.m_nMarkArry = m_nMarkArry;
		mChart.m_pMarkArry = m_pMarkArry;
	}

	/**
	 * Updates one crosstab series' mark attribute for one cell: show mode 3 stores the mark field
	 * text, mode 2 the dataset name, and mode 1 tracks first, last, minimum and maximum of
	 * non-missing values with every tied index kept.
	 */
	public void _ExeMsg_Crosstab_SetOptionMarkAttrData(int ColInx, int RowInx, int recinx, int count,  TMessage Msg,
			RWArrayString Xaxis, boolean bSkipDataLabel, double val)
			throws Exception {
		int[] dataIndex = new int[1];
		int n;

		pSMarkAttr[ColInx].showmode = pSMark[ColInx]._showmode;
		pSMarkAttr[ColInx].showvalue = pSMark[ColInx]._showvalue;
		if (pSMarkAttr[ColInx].arrayMark == null) {
			pSMarkAttr[ColInx].arrayMark = new CustomArrayList<String>();

			for (n = 0; n < Xaxis.nbContent; n++) {
				pSMarkAttr[ColInx].arrayMark.add(null);
			}
		}
		if (pSMarkAttr[ColInx].MarkData == null)
			pSMarkAttr[ColInx].MarkData = new MARKMINMAXDATA();

		// SKIPDATALABEL points store no mark text.
		if (!bSkipDataLabel && pSMarkAttr[ColInx].showmode == 3
				&& pSMark[ColInx]._MarkField != null) {

			String pMarkStr = _MatchString(Msg, pSMark[ColInx]._MarkField,
					recinx, null);
			pSMarkAttr[ColInx].arrayMark.set(RowInx - 1, pMarkStr);

		} else if (!bSkipDataLabel && pSMark[ColInx]._showmode == 2) {

			{
				if (m_pDataSetNameArry != null
						&& m_pDataSetNameArry.size() > 0) {
					if (m_pDataSetNameArry.get(ColInx)[0] != null) {
						pSMarkAttr[ColInx].arrayMark.set(RowInx - 1,
								m_pDataSetNameArry.get(ColInx)[0]);
					}
				}
			}

		} else if (val != 1.7E308
				&& pSMark[ColInx]._showmode == 1
				&& pSMark[ColInx]._showvalue != 0) {

			// A fresh index array per call keeps each stored index separate; values 4, 2, 7, 2 at
			// rows 0 to 3 leave minimum 2 at rows 1 and 3.
			dataIndex[0] = RowInx - 1;
			if ((pSMark[ColInx]._showvalue & 4) != 0) {
				pSMarkAttr[ColInx].MarkData.dEndData = val;
				pSMarkAttr[ColInx].MarkData.nEndIndex = RowInx - 1;
			}
			if (pSMarkAttr[ColInx].MarkData.nStartIndex < 0
					&& (pSMark[ColInx]._showvalue & 8) != 0) {
				pSMarkAttr[ColInx].MarkData.dStartData = val;
				pSMarkAttr[ColInx].MarkData.nStartIndex = RowInx - 1;
			}

			// A smaller value replaces the minimum and its index list; an equal value adds its
			// index.
			if ((pSMark[ColInx]._showvalue & 2) != 0) {
				if (pSMarkAttr[ColInx].MarkData.m_listMinColIndex.isEmpty()) {
					if (!bSkipDataLabel) {

						pSMarkAttr[ColInx].MarkData.m_listMinColIndex
								.add(dataIndex);
					}
					pSMarkAttr[ColInx].MarkData.dMinData = val;

				} else {
					if (pSMarkAttr[ColInx].MarkData.dMinData > val) {
						pSMarkAttr[ColInx].MarkData.m_listMinColIndex.clear();
						pSMarkAttr[ColInx].MarkData.dMinData = val;

						if (!bSkipDataLabel) {
							pSMarkAttr[ColInx].MarkData.m_listMinColIndex
									.add(dataIndex);
						}

					} else if (pSMarkAttr[ColInx].MarkData.dMinData == val) {
						if (!bSkipDataLabel) {
							pSMarkAttr[ColInx].MarkData.m_listMinColIndex
									.add(dataIndex);
						}
					}

				}

			}

			if ((pSMark[ColInx]._showvalue & 1) != 0) {

				if (pSMarkAttr[ColInx].MarkData.m_listMaxColIndex.isEmpty()) {
					if (!bSkipDataLabel) {
						pSMarkAttr[ColInx].MarkData.m_listMaxColIndex
								.add(dataIndex);
					}
					pSMarkAttr[ColInx].MarkData.dMaxData = val;
				} else {
					if (pSMarkAttr[ColInx].MarkData.dMaxData < val) {
						pSMarkAttr[ColInx].MarkData.m_listMaxColIndex.clear();
						pSMarkAttr[ColInx].MarkData.dMaxData = val;

						if (!bSkipDataLabel) {
							pSMarkAttr[ColInx].MarkData.m_listMaxColIndex
									.add(dataIndex);
						}

					} else if (pSMarkAttr[ColInx].MarkData.dMaxData == val) {
						if (!bSkipDataLabel) {
							pSMarkAttr[ColInx].MarkData.m_listMaxColIndex
									.add(dataIndex);
						}
					}

				}
			}

		}
	}

	/**
	 * Record-path counterpart of the crosstab tracker for point count of series RowInx: mode 2
	 * writes the dataset name, mode 3 the mark field text, and mode 1 updates m_pMarkData for the
	 * non-missing value.
	 */
	public void _ExeMsg_SetMarkData(int RowInx, int recinx, int count,  TMessage Msg,
			boolean bSkipDataLabel, double val, String[] markdata)
			throws Exception {
		int[] dataIndex = new int[1];

		// The point index is count - 1 because count is 1-based.
		dataIndex[0] = (count - 1);

		if (!bSkipDataLabel && pSMark[RowInx]._showmode == 2) {
			if (m_pDataSetNameArry != null && m_pDataSetNameArry.size() > 0) {
				if (m_pDataSetNameArry.get(RowInx)[0] != null) {
					markdata[count - 1] = m_pDataSetNameArry.get(RowInx)[0];
				}
			}
		} else if (!bSkipDataLabel && pSMark[RowInx]._showmode == 3) {
			if (pSMark[RowInx]._MarkField != null) {

				String pData = _MatchString(Msg, pSMark[RowInx]._MarkField,
						recinx, null);

				if (pData == null)
					return;
				SetMarkDataToUTF8(markdata, pData, count - 1);
			}
		} else if (pSMark[RowInx]._showmode == 1
				&& pSMark[RowInx]._showvalue != 0
				&& val != 1.7E308) {

			// Last is updated on every value, first only while unset.
			if ((pSMark[RowInx]._showvalue & 4) != 0) {
				m_pMarkData.dEndData = val;
				m_pMarkData.nEndIndex = (count - 1);

			}

			if (m_pMarkData.nStartIndex < 0
					&& (pSMark[RowInx]._showvalue & 8) != 0) {
				m_pMarkData.dStartData = val;
				m_pMarkData.nStartIndex = (count - 1);
			}
			if ((pSMark[RowInx]._showvalue & 2) != 0) {

				if (m_pMarkData.m_listMinColIndex.isEmpty()) {
					if (!bSkipDataLabel) {
						m_pMarkData.m_listMinColIndex.add(dataIndex);
					}
					m_pMarkData.dMinData = val;

				} else {
					if (m_pMarkData.dMinData > val) {
						m_pMarkData.m_listMinColIndex.clear();
						m_pMarkData.dMinData = val;

						if (!bSkipDataLabel) {
							m_pMarkData.m_listMinColIndex.add(dataIndex);
						}

					} else if (m_pMarkData.dMinData == val) {

						if (!bSkipDataLabel) {
							m_pMarkData.m_listMinColIndex.add(dataIndex);
						}

					}

				}

			}

			if ((pSMark[RowInx]._showvalue & 1) != 0) {

				if (m_pMarkData.m_listMaxColIndex.isEmpty()) {
					if (!bSkipDataLabel) {
						m_pMarkData.m_listMaxColIndex.add(dataIndex);
					}
					m_pMarkData.dMaxData = val;
				} else {
					if (m_pMarkData.dMaxData < val) {
						m_pMarkData.m_listMaxColIndex.clear();
						m_pMarkData.dMaxData = val;

						if (!bSkipDataLabel) {
							m_pMarkData.m_listMaxColIndex.add(dataIndex);
						}

					} else if (m_pMarkData.dMaxData == val) {

						if (!bSkipDataLabel) {
							m_pMarkData.m_listMaxColIndex.add(dataIndex);
						}
					}

				}
			}

		}

	}

	/**
	 * Writes m_pMarkData into the mark row in a fixed order: first, then last if its slot is
	 * empty, then minimum at every tied index overwriting, then maximum only into empty slots.
	 */
	public void _ExeMag_SetOptionMarkData(int nRowInx, String[] markdata) {

		int m, nColIndex;
		String strData;

		// Values are cut to ints, so 12.9 is written as "12".
		if ((pSMark[nRowInx]._showvalue & 8) != 0) {
			strData = String.valueOf((int) m_pMarkData.dStartData);
			SetMarkDataToUTF8(markdata, strData, m_pMarkData.nStartIndex);
		}

		if ((pSMark[nRowInx]._showvalue & 4) != 0
				&& markdata[m_pMarkData.nEndIndex] == null) {
			strData = String.valueOf((int) m_pMarkData.dEndData);
			SetMarkDataToUTF8(markdata, strData, m_pMarkData.nEndIndex);
		}

		if ((pSMark[nRowInx]._showvalue & 2) != 0) {
			strData = String.valueOf((int) m_pMarkData.dMinData);
			if (!strData.isEmpty()) {
				int size = m_pMarkData.m_listMinColIndex.size();
				for (m = 0; m < size; m++) {
					int[] dataIndex = m_pMarkData.m_listMinColIndex.get(m);
					nColIndex = dataIndex[0];
					SetMarkDataToUTF8(markdata, strData, nColIndex);
				}
			}

		}
		if ((pSMark[nRowInx]._showvalue & 1) != 0) {
			strData = String.valueOf((int) m_pMarkData.dMaxData);
			if (!strData.isEmpty()) {
				int size = m_pMarkData.m_listMaxColIndex.size();
				for (m = 0; m < size; m++) {
					int[] dataIndex = m_pMarkData.m_listMaxColIndex.get(m);
					nColIndex = dataIndex[0];
					if (markdata[nColIndex] == null) {
						SetMarkDataToUTF8(markdata, strData, nColIndex);
					}
				}
			}
		}
	}

	@Override
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib,
			PoiPptLib.Sheet sheet, byte _GaroSero) {

		MakeChartImage();

		// The PNG is placed between the converted corners with image type 10.
		PptApiBuilder builder = new PptApiBuilder()
				.setPoiPptLib(poiPptLib)
				.setReportInfo(reportInfo)
				.setSheet(sheet)
				.setStartX(pptApiGlobal.GetPptX(_ObjRect.left))
				.setStartY(pptApiGlobal.GetPptY(_ObjRect.top))
				.setEndX(pptApiGlobal.GetPptX(_ObjRect.right))
				.setEndY(pptApiGlobal.GetPptY(_ObjRect.bottom))
				.setImgData(m_CDChartbuf, null).setImgType(10);

		// SSRD builds a new image writer per call; other runs reuse the shared instance.
		PptApiImage pptApiImage;
		if (Global.isSSRD)
			pptApiImage = new PptApiImage();
		else
			pptApiImage = PptApiImage.getInstance();
		pptApiImage.buildAndDraw(builder);
	}

	/**
	 * Encodes the engine's image as PNG into m_CDChartbuf and sets the byte count; when asked, the
	 * bytes are decoded again into bufferedImage for screen drawing.
	 */
	public void loadImageFromChart(boolean needBufferdImage) throws IOException {

		// Without an image the buffer and count keep their previous values.
		if (m_imgChart == null) {
			return;
		}
		BufferedImage img = null;
		ByteArrayOutputStream bufout = new ByteArrayOutputStream();
		try {

			ImageIO.write((RenderedImage) m_imgChart, "png", bufout);

			bufout.flush();
			m_CDChartbuf = bufout.toByteArray();
			m_nWrittenBytes = bufout.size();
			if (needBufferdImage) {
				img = Global.createBufferedImage(m_CDChartbuf);
				bufferedImage = img;
			}

		} finally {
			bufout.close();
		}
	}
}
