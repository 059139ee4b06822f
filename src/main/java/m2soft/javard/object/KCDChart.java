package m2soft.javard.object;

import com.lowagie.text.Document;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import m2soft.javard.chart.MARKMINMAXDATA;
import m2soft.javard.chart.SERIESMARK;
import m2soft.javard.chart.SERIESMARKATTR2;
import m2soft.javard.gui.RDPanel;
import m2soft.javard.model.CDEXTCOLINFO;
import m2soft.javard.model.ImageListInfo;
import m2soft.javard.model.KObject;
import m2soft.javard.model.KTChartProps;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SERIESCOLOR;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.CustomArrayList;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;

/**
 * Report object that holds chart data and settings and draws it through mChart. It can also write
 * the chart to MML as a CT element, an SVG or a PNG.
 */
public class KCDChart extends KFrame
{
    m2soft.javard.chart.KCDChart mChart;
    public byte[] m_CDChartbuf = null;
    KTChartProps cProperty = new KTChartProps();
    CDEXTCOLINFO[] pExtColInfo;
    int ExtColInfoNum;
    int SelectedNum;
    String[] _DataList;
    int _NumData;
    boolean _AllApply = false;
    boolean bSumFlag;
    int _NumSeriesColor = 0;
    int _NumSeriesScript = 0;
    SERIESCOLOR[] pSeriesColor = null;
    SERIESCOLOR[] pSeriesScript = null;
    boolean bParseTitle;
    boolean _bUseRow;
    int _bNUseLabel;
    CustomArrayList<String[]> m_pLabelArry;
    CustomArrayList<int[]> m_pColorArry;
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
    public MARKMINMAXDATA m_pMarkData;
    public MARKMINMAXDATA[] m_pMinMaxData;
    int[] m_pDoubleArryAxis;
    public int m_nChartLayoutTitleArry;
    public CustomArrayList<String[]> m_pChartLayoutTitleArry;
    int m_nLabelArry;
    int m_nDoubleArry;
    int m_nMapCount;
    int m_nColorArry;
    int m_nDataSetNameArry;
    boolean m_bColorArry;
    int m_nChartRemark;
    int[] colordata;
    String[] labeldata;
    double[] doubledata;
    double[] pExtData1;
    double[] pExtData2;
    double[] pExtData3;
    double[] pExtData4;
    double[] pExtData5;
    String[] markdata;
    boolean m_bMultiple;
    boolean m_bSetXVal;
    boolean m_bSetEachColor = false;
    boolean m_bSetAutoDateScale = false;
    boolean m_bUseXValue = false;
    boolean m_bIsValueZero = true;
    SERIESMARK[] pSMark;
    int MappingCount;
    public BufferedImage bufferedImage;
    public Image m_imgChart = null;
    public int m_nWrittenBytes;
    public static final double NoMapVal = 1.5E308;
    public static final double CDChartSkipRecordValue = 1.7E308;
    boolean m_bMakeChartImage = false;
    private String strSVGFileName = null;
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
        // The extra data arrays start empty rather than null.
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
        // Exactly two entries, which FreeData resets by index 0 and 1.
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

		// reportInfo is read after super, so the frame constructor must set it. A fixed axis scale
		// is applied only when the report enables chartaxis.
		if (reportInfo.chartaxis)
		{
			mChart.SetAxisScale(reportInfo.chartaxismin, reportInfo.chartaxismax );
		}
	}

    public int RGB(int r, int g, int b)
	{
		// Packs blue into the high byte and red into the low byte, e.g. RGB(255, 0, 0) = 0x0000FF
		// = 255. GET_RED, GET_GREEN and GET_BLUE do not read this layout back; they match ARGB2.
		return (b << 16)|(g << 8)|r;
	}
    public int ARGB2(int r, int g, int b)
    {
        // Packs red into the high byte and sets no alpha bits, e.g. ARGB2(255, 0, 0) = 0xFF0000.
        return (r << 16)|(g << 8)|b;
    }
    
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
	 * Drops the data lists and zeroes the counts but keeps m_pMarkData and m_pMinMaxData. Their
	 * values are reset, with start and end indices back to -1.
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

        m_pMarkData.dMinData   = 0.0;
        m_pMarkData.dMaxData   = 0.0;

        m_pDataSetNameArry = null;
		m_nDataSetNameArry = 0;

		m_pDoubleArryAxis = null;

        m_pMarkArry = null;
		m_nMarkArry = 0;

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

    @Override
    public void writeMml(MmlWriter writer, String objAttr) throws Exception {
        // Writing format 1 writes nothing to MML.
        if (reportInfo.exportInfo.writingFormat == 1) {
            return;
        }

        // The PR wrapper opened here is closed at the end of the method. Both tests must stay in
        // step.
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
                String base64_data = Base64Util.base64Encode(m_CDChartbuf);
                writer.write(" dt=\"data:image/png;base64,");
                writer.write(base64_data);
                writer.write("\"");
                writer.write("/>");
            }
        } else {
            // A non-null name makes the chart render to SVG. The file is read, deleted and the
            // name cleared below, so a later _Draw does not take the SVG path again.
            strSVGFileName = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "SVG", reportInfo.isTempSaveFname, null, documentInfo.FileName);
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
            long svgFileLength = readFile.length();// MUST BE SMALL
            byte[] svgByteArr = new byte[(int) svgFileLength];
            fr.read(svgByteArr);
            tmp = new String(svgByteArr, Global.getCharset("UTF-8"));
            fr.close();
            readFile.delete();
            strSVGFileName = null;
            // Output starts at the first "<svg", which drops any prolog before the element. If the
            // tag is missing, the CT element is written empty.
            if ((index = tmp.indexOf("<svg")) > -1) {
                writer.write(tmp.substring(index));
            }
            writer.writeEndTag("CT");
        }
        
        if (reportInfo.exportInfo.isSpeechMode()) {
            writer.writeEndTag("PR");
        }
    }

    @Override
	protected void _Draw(RECT updated) 
	{
		m_imgChart = mChart.m_imgChart;

        int zoomPerc;
        float zoomRatio;
        zoomPerc = reportInfo.rdPanel.getZoomPercent();
        zoomRatio = ((float)zoomPerc / 100);

        RECT pRect = new RECT(_ObjRect);
        // Scales object coordinates by dpi / 1000 with integer truncation, e.g. 2000 * 96 / 1000 =
        // 192.
        pRect.left = pRect.left * RDPanel.dpi / 1000;
        pRect.top = pRect.top * RDPanel.dpi / 1000;
        pRect.right = pRect.right * RDPanel.dpi / 1000;
        pRect.bottom = pRect.bottom * RDPanel.dpi / 1000;

        if (reportInfo.pdfUseSvg && reportInfo.exportInfo.writingFormat == 1 && reportInfo.exportInfo.isPdfExportApiType) {
            try {
                strSVGFileName = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "SVG", reportInfo.isTempSaveFname, null, documentInfo.FileName);
            } catch (IOException e) {
            }
        }

        // Format 4 always renders at 200%. Under format 1 the zoom depends on the chart type, and
        // other types keep the panel zoom.
        if (reportInfo.exportInfo.writingFormat == 4) {
            zoomPerc = 200;
            zoomRatio = 2;

        } else if (reportInfo.exportInfo.writingFormat == 1) {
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
                reportInfo.exportInfo.writingFormat = 0;
                MakeChartImage();
                reportInfo.exportInfo.writingFormat = 3;
            }
            if (m_CDChartbuf != null) {
                ImageListInfo imageInfo = new ImageListInfo(m_CDChartbuf, _ObjRect);
                reportInfo.exportInfo.pptImageList.add(imageInfo);
            }
            return;
        }

        // The export ratio overrides every zoom chosen above when exporting, printing or making an
        // image. m_bMakeChartImage is tested here, before this call may set it below, so only a
        // value left by an earlier caller counts.
        if ((reportInfo.exportInfo.exportChartRatio > 0) && (reportInfo.exportInfo.writingFormat > 0 || m_bMakeChartImage || AKGlobal.kdc.F_Print)) {
            zoomPerc = reportInfo.exportInfo.exportChartRatio;
            zoomRatio = ((float) reportInfo.exportInfo.exportChartRatio / 100);
        }

        // Reset to false at the end of _Draw, so the flag lasts for one draw only.
        if (( reportInfo.m_nChartParamFlag & 0x08) > 0 && reportInfo.exportInfo.writingFormat > 0) {
            m_bMakeChartImage = true;
        }
        
        if (zoomPerc == 100) {

            // SetChartLayout and DrawChart2 run only when DrawChart1 returns 1. layoutCharts and
            // DrawChart3 always run, and an IOException is logged rather than thrown.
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
            // The unzoomed rectangle is kept for the chart, and the drawn rectangle is scaled and
            // truncated, e.g. 192 * 1.5 = 288.
            mChart.mRectOrgForZoom = pRect;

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

        // PDF output other than the export API gets its border as four separate lines. Everything
        // else except SSRD uses the frame's own drawing.
        if (reportInfo.exportInfo.writingFormat == 1) {
            if (!reportInfo.exportInfo.isPdfExportApiType){
                savePdfG2DChartBorderLine();
            }
        } else if (!Global.isSSRD) {
            super._Draw(updated);
        }
        m_bMakeChartImage = false;
	}
    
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
        // One line object is reused, so each step changes only some coordinates. The four draws
        // give the top, bottom, left and right edges in that order, and reordering them breaks the
        // frame.
        line._Start.x = _ObjRect.right;
        line._End.x = _ObjRect.right;
        line.draw();
    }

    @Override
    public void _PrintObject(int cond)
	{
		// Without a chart buffer, only the frame is drawn with fixed brush settings. These
		// settings stay on _Attribute afterwards.
		if (m_CDChartbuf != null) 
		{
             
            // HTML output draws the stored image bytes directly instead of rendering the chart
            // again.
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

    @Override
	public KObject _UndoObject() 
	{
		// Chart objects give no undo snapshot.
		return null;
	}

}
