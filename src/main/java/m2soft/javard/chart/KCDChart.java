/*
 * Turns stored chart settings plus caller-supplied data arrays into ChartDirector charts, and
 * saves, restores and exports those settings. Callers fill m_chartLayout, the settings object for
 * each chart kind and the m_p* data arrays, then SetChartLayout picks one Set*Chart renderer by
 * chart type. Each renderer builds a fresh ChartDirector object, applies the shared layout, title
 * and legend helpers, and hands the result to m_ChartViewer or writes SVG. DrawChart1, DrawChart2
 * and DrawChart3 wrap a render with a size backup, a rescale and a restore through ChartResize.
 * Serialize and the read/write pairs move the same settings through a CArchive in one fixed field
 * order, and writeMML emits series and option JSON for a second renderer.
 */
package m2soft.javard.chart;

import ChartDirector.AreaLayer;
import ChartDirector.Axis;
import ChartDirector.BarLayer;
import ChartDirector.BaseChart;
import ChartDirector.BoxWhiskerLayer;
import ChartDirector.Chart;
import ChartDirector.ChartViewer;
import ChartDirector.DataSet;
import ChartDirector.DrawArea;
import ChartDirector.HLOCLayer;
import ChartDirector.Layer;
import ChartDirector.LegendBox;
import ChartDirector.LineLayer;
import ChartDirector.Mark;
import ChartDirector.PlotArea;
import ChartDirector.PyramidLayer;
import ChartDirector.RanTable;
import ChartDirector.ScatterLayer;
import ChartDirector.Sector;
import ChartDirector.SplineLayer;
import ChartDirector.StepLineLayer;
import ChartDirector.TextBox;
import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import m2soft.javard.chart.cxchart.AngularGauge;
import m2soft.javard.chart.cxchart.AxisX;
import m2soft.javard.chart.cxchart.AxisY;
import m2soft.javard.chart.cxchart.Bar;
import m2soft.javard.chart.cxchart.Bubble;
import m2soft.javard.chart.cxchart.Column;
import m2soft.javard.chart.cxchart.Common;
import m2soft.javard.chart.cxchart.DataLabel;
import m2soft.javard.chart.cxchart.Font;
import m2soft.javard.chart.cxchart.GaugeZone;
import m2soft.javard.chart.cxchart.Label;
import m2soft.javard.chart.cxchart.Legend;
import m2soft.javard.chart.cxchart.Line;
import m2soft.javard.chart.cxchart.LinearGauge;
import m2soft.javard.chart.cxchart.Option3d;
import m2soft.javard.chart.cxchart.Option;
import m2soft.javard.chart.cxchart.Pie;
import m2soft.javard.chart.cxchart.PieData;
import m2soft.javard.chart.cxchart.Pointer;
import m2soft.javard.chart.cxchart.Polar;
import m2soft.javard.chart.cxchart.PolarGrid;
import m2soft.javard.chart.cxchart.PolarGridZone;
import m2soft.javard.chart.cxchart.Ring;
import m2soft.javard.chart.cxchart.Scatter;
import m2soft.javard.chart.cxchart.Series;
import m2soft.javard.chart.cxchart.TickLabel;
import m2soft.javard.chart.cxchart.Title;
import m2soft.javard.chart.cxchart.Tooltip;
import m2soft.javard.chart.cxchart.XYOptions3d;
import m2soft.javard.env.OSValidator;
import m2soft.javard.model.INT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SIZE;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KGlobal;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.object.Base64Util;
import m2soft.javard.util.CustomArrayList;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;

/**
 * Keeps the shared layout and one settings object per chart kind, the data arrays callers fill
 * before rendering, and the viewer that receives the built chart. It also keeps axis-range caches
 * that survive between renders, so repeated draws of the same chart keep the same scale.
 */
public class KCDChart implements ChartConstants
{
// Attributes
	public ChartResize cResize = null;

	/**
	 * Must be created with NewChartViewer before rendering. The pie, finance, pyramid, meter and
	 * polar renderers call setChart on it even when writing SVG, while SetXYChart returns before
	 * touching it when an SVG path is given.
	 */
	ChartViewer m_ChartViewer;

	/**
	 * Handed to the viewer by layoutCharts each time that method runs.
	 */
	public String m_ImageMap;

	/**
	 * Last rendered bitmap. FreeImgChart clears it, and both MakeBmp and every non-SVG render path
	 * replace it with a new image.
	 */
	public Image m_imgChart;
	/**
	 * MakeBmp writes the draw area's width and height into cx and cy, so this must already point
	 * at a SIZE before that call.
	 */
	public  SIZE m_imgSize;

	/**
	 * Layout shared by every renderer: chart size, one plot-area description per chart kind,
	 * titles, and the data-label, legend and tooltip settings. cResize may rewrite its sizes
	 * during DrawChart1, and Serialize replaces it on load.
	 */
	public  ChartLayout m_chartLayout;

	/**
	 * Only the settings object that matches m_chartLayout.m_chartType is drawn. Serialize still
	 * reads and writes the XY, pie, finance, angular, linear and polar objects every time, in that
	 * order.
	 */
	public XYChart m_xyChart;
	public  PieChart m_pieChart;
	public  FinanceChart m_financeChart;
	public  AngularMeter m_angularMeter;
	public  LinearMeter m_linearMeter;
	public  PolarChart m_polarChart;

	public   int m_nLabelArry;
	// MeterPointer 값
	/**
	 * Number of Data Array
	 */
	public  int m_nDoubleArry = 0;
	/**
	 * Number of category positions that get a custom aggregate label on the shared bar layer at
	 * the end of DisplayXYChart. It must not exceed the length of any bar data row used for those
	 * labels.
	 */
	public    int m_nMapCount;
	public   int m_nColorArry;
	/**
	 * Mark strings for each series, used as custom data labels. Entries that are null, empty or a
	 * single space count as blank. Numeric entries are formatted with the layer's label format and
	 * other entries are shown as written.
	 */
	public CustomArrayList<String[]> m_pMarkArry = null;
	public  int m_nMarkArry = 0;
	public int m_nDataSetNameArry;
	public boolean m_bColorArry;
	public    int m_nChartRemark;
	public   int colordata;

	/**
	 * Numeric X positions that ConvCharToDblArry parses from a label row. _SetXValue replaces them
	 * only when a qualifying label row exists; otherwise the values from an earlier layer stay and
	 * are reused.
	 */
	public double[] m_dblLabel;

	/**
	 * Label rows by axis: row 0 feeds the X axis, row 1 the secondary X axis, and row i+2 extra
	 * axis i. Row 0 also supplies the category labels of pie, pyramid and polar charts.
	 */
	public CustomArrayList<String[]> m_pLabelArry;
	/**
	 * Color rows, one per series. When present, bar, box, box-whisker and Gantt layers use them
	 * instead of layer colors, and pie and pyramid charts take their colors from row 0. Each row
	 * used must be non-null, because its length is read directly.
	 */
	public CustomArrayList<int[]> m_pColorArry;
	/**
	 * Name rows, one per series. Element 0, when non-empty, becomes the legend name of that series
	 * in place of the layer name.
	 */
	public CustomArrayList<String[]> m_pDataSetNameArry;
	/**
	 * Y Data Array
	 */
	public CustomArrayList<double[]> m_pDoubleArry;
	/**
	 * X Data Array
	 */
	public CustomArrayList<double[]> m_pExtArry1;
	/**
	 * Size Data Array
	 */
	public CustomArrayList<double[]> m_pExtArry2;
	/**
	 * Fourth value array per series: the box-whisker upper quartile, the HLOC and candlestick
	 * close, and the finance open prices.
	 */
	public CustomArrayList<double[]> m_pExtArry3;
	/**
	 * Fifth value array per series: the box-whisker maximum and the finance close prices.
	 */
	public CustomArrayList<double[]> m_pExtArry4;
	/**
	 * Volume array for the finance chart; only row 0 is used.
	 */
	public CustomArrayList<double[]> m_pExtArry5;

	/**
	 * Current drawing rectangle. DrawChart1 replaces it with a copy of the rectangle passed in and
	 * compares its size with m_prevDrawRect.
	 */
	public   RECT mRect = new RECT();		// current rect
	/**
	 * Rectangle whose size counts as the unzoomed size. DrawChart1 reads it when fZoom is true, so
	 * it must be set before a zoomed draw.
	 */
	public   RECT mRectOrgForZoom;

	/**
	 * Set by DrawChart1 to record whether the last rescale was a zoom or a plain resize.
	 */
	public boolean     mIsZoom;

	/**
	 * Rectangle of the last completed draw, stored by DrawChart2. DrawChart1 rescales only when
	 * the new rectangle differs from it in width or height.
	 */
	public RECT m_prevDrawRect = new RECT();

	/**
	 * 이미지나 SVG를 생성하기위한 flag
	 */
	public boolean m_bMakeChartImage = false;

	/**
	 * Signature written at the head of a stored chart. Serialize compares exactly
	 * fileSigCdChartLen bytes of it, read as ISO-8859-1.
	 */
	public static final String fileSigCdChart = "CdChart";
	public static final int fileSigCdChartLen = 7;
	/**
	 * Version written after the signature. Global.FORMATTER_INT4 formats it, and only the first
	 * fileVerCdChartLen bytes of the result are written.
	 */
	public static final int fileVerCdChart = 100;
	public static final int fileVerCdChartLen = 4;

	/**
	 * Scale factor returned by cResize. SetPolarChart multiplies the radial tick density of 30 by
	 * it, so a ratio of 1.5 gives a density of 45.
	 */
	public   double mZoomRatio;

	/**
	 * Version read from the archive or about to be written to it. The value 0 marks a headerless
	 * file: no field prefixes and no byte-block lengths are read or written for it.
	 */
	public int      m_fileVersion;

	/**
	 * Type codes written after each field name by _WritePrefix. _ReadPrefix reads this byte and
	 * discards it, so the codes only label the stream and never drive reading.
	 */
	public static int	fVTCD_BYTE = 	0;
	public static int	fVTCD_WORD = 	1;
	public static int	fVTCD_LONG = 	2;
	public static int	fVTCD_DWORD = 	3;
	public static int	fVTCD_FLOAT = 	4;
	public static int	fVTCD_DOUBLE = 	5;
	public static int	fVTCD_INT = 	6;
	public static int	fVTCD_SHORT = 	7;
	public static int	fVTCD_CHAR = 	8;
	public static int	VTCD_UNSIGNED = 9;
	public static int	fVTCD_STRING = 	10;
	public static int	fVTCD_BINARY = 	11;

	/**
	 * When true, the X axes are not given labels from m_pLabelArry, and line layers take X
	 * positions from _SetXValue.
	 */
	public boolean m_bSetXValue = false;		// 다른곳에서 지정 하려는 Flag
	/**
	 * When true and data exist, DisplayXYChart builds a single bar layer from the first bar
	 * series' data with null colors. Later bar series then add no data.
	 */
	public boolean m_bSetEachColor = false;		// bar 별로 color를 지정하려는 flag
	/**
	 * Also lets SetSyncAxis synchronise axes whose scale type is DateScale.
	 */
	public boolean m_bSetAutoDateScale = false;	// DateTimeScale에 대해 AutoScale 지정

	/**
	 * Data ranges for the primary and secondary Y axes, used by SetAxis in auto-scale mode.
	 * SetAxis treats 1.7E308 there as no data and maps it to 0. A data maximum of 0 leaves the
	 * computed maximum at 0.
	 */
	public double m_dMinDataAxisY = 0;
	public double m_dMaxDataAxisY = 0;
	public double m_dMinDataAxisY2 = 0;
	public double m_dMaxDataAxisY2 = 0;

	/**
	 * When true, each XY layer gets X positions from a label row or from its own X array through
	 * setXData, and the X axis skips setLabels.
	 */
	public boolean m_bUseXValue = false;
	/**
	 * While true, SetPieChart shows raw values with {value} and ignores the layout's label format,
	 * unless mark strings are present.
	 */
	public boolean m_bIsValueZero = true;

	/**
	 * Row 0 of m_pChartLayoutTitleArry overrides title texts by index: element i, when non-null,
	 * replaces the text of title i.
	 */
	public  int m_nChartLayoutTitleArry = 0;
	public CustomArrayList<String[]> m_pChartLayoutTitleArry;

	/**
	 * When true, DisplayXYChart does not build the per-bar colored layer for a single bar series,
	 * and mark labels set on datasets always point at field 0.
	 */
	public boolean m_bChartLegend = false;

	/**
	 * SetChartLayout creates it on demand when a pyramid chart is drawn before one exists.
	 */
	public PyramidChart m_pyramidChart;

	/**
	 * Baseline given to bar layers whose m_MoveBaseline flag is set.
	 */
	public double MINIMUM_BASELINE = -1E08;

	/**
	 * Primary and secondary Y ranges and tick spacing read back after the first makeChart. Later
	 * renders reapply them so a redraw keeps the same scale. A tick distance of 0 means nothing
	 * has been read back yet.
	 */
	double m_dDistanceBetweenTicks;
	double m_dMinDataYAxis;
	double m_dMaxDataYAxis;
	double m_dDistanceBetweenTicks2;
	double m_dMinDataYAxis2;
	double m_dMaxDataYAxis2;
	// axis ranges kept from the first rendering
	boolean m_bForced = false;
	/**
	 * The same read-back ranges for the extra axes, indexed like m_exAxes. They are allocated on
	 * the first SetXYChart call, sized by that render's axis count.
	 */
	double[] m_dADistanceBetweenTicks;
	double[] m_dMinDataAxis;
	double[] m_dMaxDataAxis;
	/**
	 * Label format last chosen for vertical data labels. It carries over between layers and
	 * between renders.
	 */
	String labelFormat = "{value}";
	/**
	 * True when the last vertical label format contains {value or {dataSetName} but no {percent}.
	 * Like labelFormat it is shared across layers, so a later layer can see a value set by an
	 * earlier one.
	 */
	boolean checkVertical = false;

	/**
	 * SetXYChart sets this when there are at least two data arrays and every layer is a box layer.
	 * Box layers then lay out each category as a group of slots with gaps between groups.
	 */
	public boolean m_useNewBoxDraw = false;

	/**
	 * Supplies the render flags in m_nChartParamFlag, the font lookup lists, the temporary
	 * directory for images and the document language.
	 */
	private final ReportInfo reportInfo;

	/**
	 * Index into CDCHARTCOLOR. getColor advances it, and pie sectors with configured colors
	 * advance it too, so default colors continue across sectors and across calls.
	 */
	int colorIndex = 0;

    // CDChart用カラー指定色
    String[] CDCHARTCOLOR = {
    		"#FF3333",
    		"#33FF33",
    		"#6666FF",
    		"#FFFF00",
    		"#FF66FF",
    		"#99FFFF",
    		"#FFCC33",
    		"#CCCCCC",
    		"#CC9999",
    		"#339966",
    		"#999900",
    		"#CC3300",
    		"#669999",
    		"#993333",
    		"#006600",
    		"#990099",
    		"#FF9966",
    		"#99FF99",
    		"#9999FF",
    		"#CC6600",
    		"#33CC33",
    		"#CC99FF",
    		"#FF6666",
    		"#99CC66",
    		"#009999",
    		"#CC3333",
    		"#9933FF",
    		"#FF0000",
    		"#0000FF",
    		"#00FF00",
    		"#FFCC99",
    		"#999999"
    };

	/**
	 * All axis-range caches start empty, so the first SetXYChart reads them back from
	 * ChartDirector's own scaling.
	 */
	public KCDChart(ReportInfo reportInfo)
	{
		this.reportInfo = reportInfo;
		m_dDistanceBetweenTicks = 0.0;
		m_dMinDataYAxis = 0.0;
		m_dMaxDataYAxis = 0.0;
		m_dDistanceBetweenTicks2 = 0.0;
		m_dMinDataYAxis2 = 0.0;
		m_dMaxDataYAxis2 = 0.0;
		m_dADistanceBetweenTicks = null;
		m_dMinDataAxis = null;
		m_dMaxDataAxis = null;
	}

	/**
	 * Rounds ix half up and ORs the result into 0xffff0000. For example 12.6 becomes 13, giving
	 * 0xffff000d. DisplayXYChart passes it random values from 8 to 39 taken from a RanTable
	 * column.
	 */
	public int GET_PALETTE(double ix)
	{
		return (0xffff0000 | ((int)(ix + .5)));
	}

	// image 사용할 때 생성해주는 부분..
	public void MakeBmp(BaseChart pBaseChart)
	{		
		// Builds the image at the layout's current size.
		MakeBmp(pBaseChart, null);
	}

	// pSize 가 있으면 그 크기로 잠시 바꾸어 image 를 만든 뒤 원래 크기로 되돌린다.
	public void MakeBmp(BaseChart pBaseChart, SIZE pSize)
	{
		// Drops the previous bitmap first, so a failed makeImage leaves m_imgChart null.
		FreeImgChart();

		ChartLayout chartLayout = m_chartLayout;
		int oldLayoutW = chartLayout.m_chartWidth;
		int oldLayoutH = chartLayout.m_chartHeight;

		// The layout size is swapped only around makeImage and restored afterwards, so callers see
		// no lasting change in m_chartLayout.
		if(pSize != null)
		{
			chartLayout.m_chartWidth = pSize.cx;
			chartLayout.m_chartHeight = pSize.cy;
		}

		Image img = pBaseChart.makeImage();
		// When makeImage returns null, the size fields keep their old values.
		if(img != null)
		{
			m_imgChart = img;
			
			DrawArea pArea = pBaseChart.getDrawArea();
			m_imgSize.cx = pArea.getWidth();
			m_imgSize.cy = pArea.getHeight();
		}
		
		if(pSize != null)
		{
			chartLayout.m_chartWidth = oldLayoutW;
			chartLayout.m_chartHeight = oldLayoutH;
		}
	}

	public void FreeImgChart()
	{
		m_imgChart = null;
	}

	public void FreeData()
	{
	}

	public int DrawChart1()
	{
		// Uses the stored rectangle, no zoom and the normal size check.
		return DrawChart1( null, false, false );
	}

	public int DrawChart1( 
		RECT pRect )
	{
		return DrawChart1( pRect, false, false );
	}

	public int DrawChart1( 
		RECT pRect,
		boolean fZoom )
	{
		return DrawChart1( pRect, fZoom, false );
	}

	/**
	 * Prepares a draw. It returns 1 after cResize has rescaled the chart for a changed size or a
	 * map-data pass, and 2 when the size matches the last draw. Backup has run in both cases, so
	 * DrawChart3 can restore the original state.
	 */
	public int DrawChart1( 
		RECT pRect,
		boolean fZoom,
		boolean fMapData)
	{
		// A null rectangle keeps the current mRect.
		if ( pRect != null )
		{
			mRect = new RECT( pRect );
		}
		
		{
			// Created once and reused, so whatever it keeps between Backup and Restore belongs to
			// this chart.
			if ( cResize == null )
			{
				cResize = new ChartResize();
			}
			
			cResize.Backup( this );		// 차트의 원래 상태에 대해 저장해 놓음.
			
			SIZE siOld = new SIZE();				// org size
			// The target size always comes from mRect.
			SIZE siNew = new SIZE( mRect.getWidth(), 
				mRect.getHeight() );			// new size

			// Rect 의 변화가 있을때.
			if ( !fZoom )
			{
				// fMapData forces the rescale path even when the size is unchanged, because only
				// the position data are wanted.
				if ( fMapData ||						// 전역 position data 만 구할때는 사이즈 채크 안함.
					(m_prevDrawRect.getWidth() != mRect.getWidth()) ||
					(m_prevDrawRect.getHeight() != mRect.getHeight()) )
				{
					// Without zoom the old size is the layout's own chart size, so the ratio
					// compares the target rectangle with the designed chart.
					siOld = new SIZE( m_chartLayout.m_chartWidth, 
						m_chartLayout.m_chartHeight );
					
					// calc ratio
					mZoomRatio = cResize.Resize( this, siNew, siOld );
					
					// Plain resize, so the chart is marked as not zoomed.
					mIsZoom = false;
					return 1;
				}
			}
			else	// 화면 확대 시...
			{
				// 원래 사이즈와 수정한 사이즈가 다른가..
				if ( fMapData ||						// 전역 position data 만 구할때는 사이즈 채크 안함.
					(m_prevDrawRect.getWidth() != mRect.getWidth()) ||
				   (m_prevDrawRect.getHeight() != mRect.getHeight()) )
				{
					// do zoom
					siOld.cx = mRectOrgForZoom.getWidth();
					// In zoom mode the base size is the original rectangle, not the layout size,
					// so the ratio stays relative to the unzoomed view.
					siOld.cy = mRectOrgForZoom.getHeight();
					
					// calc ratio
					mZoomRatio = cResize.Zoom( this, siNew, siOld );
					
					mIsZoom = true;
					return 1;
				}
			}
		}

		// Same size as last time, so nothing is rescaled.
		return 2;
	}

	public void DrawChart2()
	{
		// Recording the drawn rectangle makes the next DrawChart1 with the same size return 2.
		m_prevDrawRect = new RECT( mRect );
	}

	public void DrawChart3()
	{
		// Restores what DrawChart1 backed up. DrawChart1 must run first, because cResize is null
		// until then.
		cResize.Restore( this );
	}

	/**
	 * Used by every renderer: chart background and edge, optional wallpaper, rounded frame, and
	 * one default font for all four font slots.
	 */
	public void SetLayoutGeneral( BaseChart pBaseChart, ChartLayout chartLayout )
	{
		// 1) shade, ... => set background
		pBaseChart.setBackground(
			chartLayout.m_backColor.GetChartColor( pBaseChart ), 
			chartLayout.m_edgeColor.GetChartColor( pBaseChart ), 
			chartLayout.m_raisedEffect.GetRaisedEffect() );
		
		
		// 2) wall paper
		if ( chartLayout.m_showWallPaper )
		{
			// The wallpaper is a text box of ChartDirector image markup, stretched to the full
			// chart size and placed at the top-left with z-order 256.
			pBaseChart.addText( 0, 0, "<*img=" + chartLayout.m_wallPaper + ",width="+chartLayout.m_chartWidth+",height="+chartLayout.m_chartHeight+"*>" ).setZOrder( 256 );
		}
		
		// 3) round frame
		if ( chartLayout.m_roundedFrame )
		{
			pBaseChart.setRoundedFrame();
		}
		
		// 4) default font
		String defaultFontName = getFontNameForChart(
				chartLayout.m_defaultFont.m_fontName, 
				chartLayout.m_defaultFont.m_familyName,
				true );
		// The default font goes through getFontNameForChart with isDefaultFont true, so on the
		// Unix font-list path it resolves to the first listed font file.
		pBaseChart.setDefaultFonts( defaultFontName, defaultFontName, defaultFontName, defaultFontName );
	}

	/**
	 * Adds each visible title in order. Row 0 of m_pChartLayoutTitleArry, when present, overrides
	 * the text of the title at the same index. Hidden titles are skipped but keep their index.
	 */
	public void SetLayoutTitle( BaseChart pBaseChart, ChartLayout chartLayout )
	{
		// 반복문을 돌면서 Title 을 표시한다.
		int i;
		// Scratch array sized to the title count; only slots of visible titles are filled.
		String[] tu_Titles = new String[chartLayout.m_titles.size()];
		TextBox title;
		for (i = 0; i < tu_Titles.length; ++i)
		{
			ChartTitle chartTitle = chartLayout.m_titles.get(i);
			if ( !chartTitle.m_show )
			{
				continue;
			}
			
			// title
			String[] titleArry = null;
			// The override row is looked up once per visible title, so it must have at least as
			// many elements as there are titles.
			if( m_pChartLayoutTitleArry != null ) titleArry = m_pChartLayoutTitleArry.get(0);
			
			if ( titleArry != null && titleArry[i] != null )
				tu_Titles[i] = titleArry[i];
			else
				tu_Titles[i] = chartTitle.m_text;
			// The title text comes from the override row when set, otherwise from the title. The
			// font goes through getFontNameForChart and the color through GetChartColor.
			title = pBaseChart.addTitle(
				chartTitle.m_align, 
				tu_Titles[i], 
				getFontNameForChart(
				chartTitle.m_font.m_fontName, 
				chartTitle.m_font.m_familyName,
				false),
				chartTitle.m_font.m_fontSize,
				chartTitle.m_fontColor.GetChartColor( pBaseChart ) );
			title.setBackground(
			chartTitle.m_backColor.GetChartColor( pBaseChart ),
			chartTitle.m_edgeColor.GetChartColor( pBaseChart ),
			chartTitle.m_raisedEffect.GetRaisedEffect() );
			title.setFontAngle(chartTitle.m_angle, chartTitle.m_angleVertical);
			if ( chartTitle.m_posUse )
			{
				// A fixed position replaces the placement that the alignment would give.
				title.setPos(chartTitle.m_posX, chartTitle.m_posY);
			}
		}
	}

	public void SetLegend( BaseChart pBaseChart, ChartLayout chartLayout )
	{
		SetLegend( pBaseChart, chartLayout, false );
	}

	/**
	 * Legend positions 1, 2, 5 and 6 force a vertical legend, and 3, 4, 7 and 8 force a horizontal
	 * one aligned with code 8. Other values keep m_legendVertical. Nothing is added while the
	 * legend is hidden.
	 */
	public void SetLegend( BaseChart pBaseChart, ChartLayout chartLayout, boolean showDefaultLegend )
	{
		boolean	tmp_legendVertical = chartLayout.m_legendVertical;
		
		if (chartLayout.m_showLegend)
		{
			if (chartLayout.m_legendPosition == 1 || chartLayout.m_legendPosition == 2 || 
				chartLayout.m_legendPosition == 5 || chartLayout.m_legendPosition == 6 )
			{
				tmp_legendVertical = true;
			}
			else if(chartLayout.m_legendPosition == 3 || chartLayout.m_legendPosition == 4 
					|| chartLayout.m_legendPosition == 7 || chartLayout.m_legendPosition == 8)
				tmp_legendVertical = false;
			
			// The legend starts at the layout's stored coordinates; each renderer later moves it
			// according to m_legendPosition.
			LegendBox pLegend = pBaseChart.addLegend(
				chartLayout.m_legendX, 
				chartLayout.m_legendY, 
				tmp_legendVertical,
				getFontNameForChart(
					chartLayout.m_legendFont.m_fontName, 
					chartLayout.m_legendFont.m_familyName,
					false),
				chartLayout.m_legendFont.m_fontSize);
			
			if(chartLayout.m_legendPosition == 3 || chartLayout.m_legendPosition == 4
					|| chartLayout.m_legendPosition == 7 || chartLayout.m_legendPosition == 8)
				pLegend.setAlignment(8);
			
			pLegend.setFontColor( chartLayout.m_legendFontColor.GetChartColor( pBaseChart ) );

			pLegend.setBackground( chartLayout.m_legendBackColor.GetChartColor( pBaseChart ),
				chartLayout.m_legendEdgeColor.GetChartColor( pBaseChart ),
				chartLayout.m_legendRaisedEffect.GetRaisedEffect() );
			
			if ( showDefaultLegend )
			{
				// A placeholder key named Legend is added when no series supplies a name, so an
				// otherwise empty legend still shows an entry.
				pLegend.addKey("Legend", -1);
			}
			
			if ( chartLayout.m_roundedCorner != 0 )
			{
				pLegend.setRoundedCorners(chartLayout.m_roundedCorner);
			}
			// setText applies the layout's legend text format to every key.
			pLegend.setText(chartLayout.m_legend);
		}
	}

	public void SetAxis( BaseChart pBaseChart, Axis pAxis, XYChartAxis axisInfo, boolean AxisY2 )
	{
		SetAxis(pBaseChart, pAxis, axisInfo, AxisY2, false);
	}

	/**
	 * Configures one axis: width, colors, margins and tick sizes, then the scale by scale type,
	 * reversal, title, optional mark line and label style. isAllNoValue only matters in auto scale
	 * without offsets, where it yields a fixed empty scale.
	 */
	public void SetAxis( BaseChart pBaseChart, Axis pAxis, XYChartAxis axisInfo, boolean AxisY2, boolean isAllNoValue )
	{
		pAxis.setWidth( axisInfo.m_width );
		pAxis.setColors( axisInfo.m_color.GetChartColor( pBaseChart ) );

		pAxis.setMargin( axisInfo.m_topMargin, axisInfo.m_bottomMargin );
		pAxis.setTickLength( axisInfo.m_majorTickLength,  axisInfo.m_minorTickLength );
		pAxis.setTickDensity( axisInfo.m_majorTickSpacing, axisInfo.m_minorTickSpacing );

		double[] nMaxValue = new double[1];
		double[] nMinValue	= new double[1];

		// Each scale type sets the scale its own way; an unknown type leaves ChartDirector's
		// default scale.
		switch ( axisInfo.m_scaleType )
		{
			case XYChartAxis.AutoScale :		// auto scale
			{
				// Auto scale is always set first. The branches below may then replace it with a
				// linear scale computed from the cached data range.
				pAxis.setAutoScale( axisInfo.m_topExtension, axisInfo.m_bottomExtension, axisInfo.m_zeroAffinity );

				if(AxisY2)
				{
					// A data maximum of 0 leaves nMaxValue at 0, and the no-data value 1.7E308
					// also gives 0.
					if(m_dMaxDataAxisY2 != 0)
					{
						if(m_dMaxDataAxisY2 == 1.7E308)
							nMaxValue[0] = 0;
						else
							nMaxValue[0] = m_dMaxDataAxisY2;
					}

					// The minimum drops to 0 when there is no data, or when zero affinity is
					// exactly 1.0 and the data minimum is positive; a range of 12 to 80 then
					// becomes 0 to 80.
					if(m_dMinDataAxisY2 == 1.7E308 || 
							(axisInfo.m_zeroAffinity == 1.0 && m_dMinDataAxisY2 > 0))
						nMinValue[0] = 0;
					else
						nMinValue[0] = m_dMinDataAxisY2;
				}
				else
				{
					if(m_dMaxDataAxisY != 0)
					{
						if(m_dMaxDataAxisY == 1.7E308)
							nMaxValue[0] = 0;
						else
							nMaxValue[0] = m_dMaxDataAxisY;
					}

					if(m_dMinDataAxisY == 1.7E308 || 
							(axisInfo.m_zeroAffinity == 1.0 && m_dMinDataAxisY > 0))
						nMinValue[0] = 0;
					else
						nMinValue[0] = m_dMinDataAxisY;
				}

				// Offset 을 적용한 후에 inc 에 따라 값을 맞춰 새로운 값을 구하고, 나머지는 margin 으로 준다.

				if(axisInfo.m_MaximumOffset == 0 && axisInfo.m_MinimumOffset == 0)
				{
					// With no offsets, a desired increment fixes the scale to the data range. For
					// example min 0, max 87 and increment 10 give setLinearScale(0, 87, 10, 0).
					if(axisInfo.m_DesiredIncrement!=0)
						pAxis.setLinearScale(nMinValue[0], nMaxValue[0], axisInfo.m_DesiredIncrement, 0);
					else if(isAllNoValue)		// 값이 없을 때
						pAxis.setLinearScale(0, 0, 20, 0);
				}
				else
				{
					double[] nMaxMargin = new double[1];
					nMaxMargin[0] = 0;
					double[] nMinMargin	= new double[1];
					nMinMargin[0] = 0;

					// Offsets are percentages of half the data range. With min 0, max 100 and a 30
					// percent maximum offset, the offset is 50 * 0.3 = 15.
					double nAverageValue = (nMaxValue[0] - nMinValue[0]) / 2;
					// The increment is truncated to int here, so a fractional increment such as
					// 0.5 becomes 0 and GetOffsetMarginValue then steps by 1.
					GetOffsetMarginValue(true, (nAverageValue * (axisInfo.m_MaximumOffset * 0.01)), (int)axisInfo.m_DesiredIncrement, nMaxValue, nMaxMargin);
					// The same split applies to the minimum. bTopYon is false, so whole steps move
					// the minimum down.
					GetOffsetMarginValue(false, (nAverageValue * (axisInfo.m_MinimumOffset * 0.01)), (int)axisInfo.m_DesiredIncrement, nMinValue, nMinMargin);

					// Continuing the example with increment 10, GetOffsetMarginValue moves the
					// maximum by one step to 110 and leaves 5 as margin.
					pAxis.setLinearScale(nMinValue[0], nMaxValue[0], axisInfo.m_DesiredIncrement );

					if( nMaxMargin[0] != 0 || nMinMargin[0] != 0)
					{
						// The margins are expressed per hundred of the final span, so 5 * 100 /
						// 110 gives 4. A span that truncates to 0 skips the margin to avoid
						// dividing by zero.
						int nValue = (int)(nMaxValue[0] - nMinValue[0]);
						if(nValue != 0)
							pAxis.setMargin((int)(nMaxMargin[0]*100.0/nValue), (int)(nMinMargin[0]*100.0/nValue) );
					}
				}

				break;
			}
			case XYChartAxis.LinearScale :		// linear scale
			{
				// Linear scale uses the stored limits and tick increments as given.
				pAxis.setLinearScale( axisInfo.m_linearLowerLimit, axisInfo.m_linearUpperLimit, 
					axisInfo.m_linearMajorTickInc, axisInfo.m_linearMinorTickInc);
				break;
			}
			case XYChartAxis.DateScale :		// date scale
			{
				// With auto date scale, date axes scale automatically with a fixed zero affinity
				// of 0.8 instead of using the stored date limits.
				if(m_bSetAutoDateScale)		// 날짜 Scale 도 Auto 에 대해 처리..
					pAxis.setAutoScale(axisInfo.m_topExtension, axisInfo.m_bottomExtension, 0.8);
				else
				{
					pAxis.setDateScale( axisInfo.m_dateLowerLimit, axisInfo.m_dateUpperLimit, 
						axisInfo.m_dateMajorTickInc, axisInfo.m_dateMinorTickInc);
				}
				break;
			}
			default :
				break;
		}
		
		// Reversal is applied after the scale, whatever scale type was chosen.
		if ( axisInfo.m_reverse )
		{
			pAxis.setReverse();
		}
		
		XYChartAxisTitle title = axisInfo.m_title;
		// The axis title is added only when shown; its text box then gets an optional position, an
		// optional angle and a background.
		if ( title.m_show )
		{
			TextBox pTitle = pAxis.setTitle( 
				title.m_text, 
				getFontNameForChart(
				title.m_font.m_fontName, 
				title.m_font.m_familyName,
				false),
				title.m_font.m_fontSize,
				title.m_fontColor.GetChartColor( pBaseChart ));
		
			if ( title.m_posUse )
			{
				pAxis.setTitlePos( title.m_align, title.m_posGap );
			}
			
			if ( title.m_angleUse )
			{
				pTitle.setFontAngle( title.m_angle, title.m_angleVertical );
			}
			
			pTitle.setBackground( 
				title.m_backColor.GetChartColor( pBaseChart ),
				title.m_edgeColor.GetChartColor( pBaseChart ),
				title.m_raisedEffect.GetRaisedEffect() );
		}
		
		// The mark line takes its value, color and text from the settings. Width and alignment
		// apply only when positive.
		if ( axisInfo.m_markShow )
		{
			// The mark uses the raw ARGB value of its color, not GetChartColor, so special color
			// types do not apply to it.
			Mark mark = pAxis.addMark( axisInfo.m_markValue, axisInfo.m_markColor.m_argb, axisInfo.m_markText );
			if ( axisInfo.m_markWidth > 0 )
			{
				mark.setLineWidth( axisInfo.m_markWidth );
			}
			
			if ( axisInfo.m_markAlign > 0 )
			{
				mark.setAlignment( axisInfo.m_markAlign );
			}
		}
		
		// The label style uses the label font, size and color; the angle is set just below.
		TextBox pLabel = pAxis.setLabelStyle( 
			getFontNameForChart(
				axisInfo.m_labelFont.m_fontName, 
				axisInfo.m_labelFont.m_familyName,
				false),
				axisInfo.m_labelFont.m_fontSize,
				axisInfo.m_labelColor.GetChartColor( pBaseChart ));

		// label 배열이 있으면 세로 지정 없이 각도만 적용한다.
		if( m_pLabelArry == null )
			pLabel.setFontAngle( axisInfo.m_labelAngle, axisInfo.m_labelAngleVertical );
		else
			pLabel.setFontAngle( axisInfo.m_labelAngle, false );
		
		// Background, edge and raised effect of the axis labels.
		pLabel.setBackground( 
			axisInfo.m_labelBackColor.GetChartColor( pBaseChart ),
			axisInfo.m_labelEdgeColor.GetChartColor( pBaseChart ),
			axisInfo.m_labelRaisedEffect.GetRaisedEffect() );
		
		pAxis.setLabelFormat( axisInfo.m_labelFormat );
		// Two filter-and-format pairs let some labels use a format other than m_labelFormat.
		pAxis.setMultiFormat( 
			axisInfo.m_labelFilter1, 
			axisInfo.m_labelFormat1,
			axisInfo.m_labelFilter2,
			axisInfo.m_labelFormat2 );
	}

	// nOffset 을 inc 단위로 나눠 nValue 에 반영하고, 나머지는 nMargin 에 넣는다.
	void GetOffsetMarginValue(boolean bTopYon, double nOffset, int DesiredIncrement, double[] nValue, double[] nMargin)
	{
		// Splits nOffset into whole increments, which are applied to the bound in nValue, and a
		// remainder returned in nMargin.
		int ninc = DesiredIncrement;
		double offset_temp = nOffset;
		int nSteps;
		// An increment of 0 is treated as 1 so the division below is defined.
		if(0 == DesiredIncrement) ninc = 1;

		if(ninc!=0)
		{
			// For negative offsets the step count rounds toward minus infinity, so the remainder
			// is never negative. With -7.5 and increment 5, -7.5 % 5 is -2.5, giving (int)(-1.5) -
			// 1 = -2 steps and a remainder of 2.5.
			if(nOffset < 0)
			{
				if(nOffset%ninc==0)
				nSteps = (int)(nOffset/ninc);
				else
					nSteps = (int)(nOffset/ninc)-1;
			}else
				nSteps = (int)(nOffset/ninc);
			
			// Positive example: offset 15 with increment 10 gives 1 step and remainder 5.
			offset_temp = nOffset - (nSteps * ninc);
			// A top bound grows by the whole steps and a bottom bound shrinks by them, so a
			// positive offset widens the range in both cases.
			if(bTopYon)
				nValue[0] += (nSteps * ninc);
			else
				nValue[0] -= (nSteps * ninc);
		}
		// The remainder becomes the caller's margin. With increment 0 on entry it is the
		// fractional part of the offset: 7.5 gives 7 steps and 0.5.
		nMargin[0] = offset_temp;
	}

	void ConvCharToDblArry(String[] LabelArry)
	{
		// Parses each label with Global._tcstod into a new m_dblLabel array of the same length, in
		// the same order.
		int n = LabelArry.length;
		m_dblLabel = new double[n];

		for ( int i = 0; i < n; ++i )
		{
			m_dblLabel[i] = Global._tcstod(LabelArry[i]);
		}
	}

	void _SetXValue(int nLayer, XYChart xyChart)
	{
		// nLayer doubles as the label row index. Layer 0 uses row 0 for the X axis and layer 1
		// uses row 1 for the secondary X axis, each only when that axis' label format contains the
		// text value.
		if(nLayer == 0 && m_pLabelArry != null && m_pLabelArry.size() > 0 && m_pLabelArry.get(0) != null && m_pLabelArry.get(0).length > 0 &&
			xyChart.m_axisX.m_labelFormat != null && xyChart.m_axisX.m_labelFormat.contains("value"))
			ConvCharToDblArry(m_pLabelArry.get(0));
		else if(nLayer == 1 && m_pLabelArry != null && m_pLabelArry.size() > 0 && m_pLabelArry.get(1) != null && m_pLabelArry.get(1).length > 0 &&
			xyChart.m_axisX2.m_labelFormat != null && xyChart.m_axisX2.m_labelFormat.contains("value"))
			ConvCharToDblArry(m_pLabelArry.get(1));
		else
		{
			// Other layers look up extra axis nLayer - 2 and use its label row only when that axis
			// sits at the top or bottom (align 2 or 8).
			int n = xyChart.m_exAxes.GetAxisCount();
			if(n > 0 && n > (nLayer - 2))
			{
				XYChartAxis axisInfo = xyChart.m_exAxes.GetAxis(nLayer - 2);
				if(axisInfo != null)
				{
					if (axisInfo.m_align == 2 || axisInfo.m_align == 8) // 위 아래
					{
						if(m_pLabelArry != null && m_pLabelArry.get(nLayer) != null && m_pLabelArry.get(nLayer).length > 0 && 
								axisInfo.m_labelFormat != null && axisInfo.m_labelFormat.contains("value"))
							ConvCharToDblArry(m_pLabelArry.get(nLayer));
					}
				}
			}
		}
	}

	// Builds an XY chart from the layout and XY settings and renders it to the viewer or an SVG file.
	public void SetXYChart(ChartLayout info_chartLayout, XYChart info_xyChart, String lpSVGFileName)
	{			

		// When the parameter flag with value 8 is set, nothing is rendered unless
		// m_bMakeChartImage asks for an image or SVG.
		if((reportInfo.m_nChartParamFlag & 8) > 0 && m_bMakeChartImage == false)
			return;		
		
		PlotArea pArea;
		// A fresh ChartDirector chart is built on each call; only the field-level caches carry
		// state between renders.
		ChartDirector.XYChart xyChart = new ChartDirector.XYChart(info_chartLayout.m_chartWidth, info_chartLayout.m_chartHeight);
		// Vector output must be enabled before anything is drawn, so that outSVG works at the end.
		if(lpSVGFileName != null)
			xyChart.enableVectorOutput();
		if(info_xyChart.m_backColorType == XYChart.BackImage)
		{
			// With a background image, the plot area gets the color 0xff000000 for background,
			// alternate background and edge; the image itself is added further down.
			pArea = xyChart.setPlotArea(info_chartLayout.m_xyPA.x, info_chartLayout.m_xyPA.y, info_chartLayout.m_xyPA.width, info_chartLayout.m_xyPA.height,
					0xff000000, 0xff000000, 0xff000000);
		}
		else
			pArea = xyChart.setPlotArea(info_chartLayout.m_xyPA.x, info_chartLayout.m_xyPA.y, info_chartLayout.m_xyPA.width, info_chartLayout.m_xyPA.height);
		
		SetLayoutGeneral(xyChart, info_chartLayout);
		SetLayoutTitle(xyChart, info_chartLayout);
		int i;
		// The default legend key is shown only when no layer is named and no name rows exist.
		boolean showDefaultLegend = true;
		int n = info_xyChart.m_layers.size();
		// Despite its name, nBoxLayer counts layers that are not box layers (type 5), so 0 means
		// every layer is a box layer.
		int nBoxLayer = 0;
		for (i = 0; i < n; i++) {
			if (info_xyChart.m_layers.get(i).m_name.length() != 0
					|| (m_pDataSetNameArry != null && m_pDataSetNameArry.size() > 0)) {
				showDefaultLegend = false;
			}
			if(info_xyChart.m_layers.get(i).GetType() != 5)
				nBoxLayer++;
		}
		
		// Grouped box drawing needs several data arrays and only box layers. With no layers at all
		// the count is also 0.
		if(m_nDoubleArry >= 2 && nBoxLayer == 0)
			m_useNewBoxDraw = true;

		SetLegend(xyChart, info_chartLayout, showDefaultLegend);
		
		LegendBox tmp_Legend = xyChart.getLegend();
		// Any non-zero legend position first centres the legend horizontally over the plot area.
		// With plot x 50, width 400 and legend width 100, the legend goes to x 200.
		if(info_chartLayout.m_showLegend && info_chartLayout.m_legendPosition != 0)
		{
			tmp_Legend.setPos(info_chartLayout.m_xyPA.x + (info_chartLayout.m_xyPA.width - tmp_Legend.getWidth()) / 2
					, tmp_Legend.getTopY());
		}

		
		// Grid colors and line widths come straight from the XY settings.
		pArea.setGridColor(info_xyChart.m_gridColor_MajorHorz.GetChartColor(xyChart), info_xyChart.m_gridColor_MajorVert.GetChartColor(xyChart),
				info_xyChart.m_gridColor_MinorHorz.GetChartColor(xyChart), info_xyChart.m_gridColor_MinorVert.GetChartColor(xyChart));
		pArea.setGridWidth(info_xyChart.m_hMajorWidth, info_xyChart.m_vMajorWidth, info_xyChart.m_hMinorWidth, info_xyChart.m_vMinorWidth);
		
		// default scales when there are no layers
		if(n == 0){
			// Without layers the axes get fixed scales, so the empty chart still shows ticks.
			xyChart.xAxis().setLinearScale(0, 6, 1);
			xyChart.yAxis().setLinearScale(0, 100, 10);
		}
		if(info_xyChart.m_useBackground)
		{
			if(info_xyChart.m_backColorType == XYChart.BackColor)
			{
				pArea.setBackground(info_xyChart.m_backColor.GetChartColor(xyChart), 
						info_xyChart.m_backAltColor.GetChartColor(xyChart), info_xyChart.m_edgeColor.GetChartColor(xyChart));
			}
			else if(info_xyChart.m_backColorType == XYChart.BackImage)
			{
				// The background image is added as a full-chart text box of image markup with
				// z-order 256.
				String imagePath = "<*img=" + info_xyChart.m_backImage + ",width=" + xyChart.getWidth()
							 + ",height=" + xyChart.getHeight() + "*>";
				TextBox textbox = xyChart.addText(0, 0, imagePath);
				textbox.setZOrder(256);
			}
			else if(info_xyChart.m_backColorType == XYChart.Back4Q)
			{
				pArea.set4QBgColor(info_xyChart.m_backColor4Q1.GetChartColor(xyChart), 
						info_xyChart.m_backColor4Q2.GetChartColor(xyChart), 
						info_xyChart.m_backColor4Q3.GetChartColor(xyChart), 
						info_xyChart.m_backColor4Q4.GetChartColor(xyChart));
				// Four-quadrant backgrounds place the axes at the origin and use the fixed
				// symmetric scales -6 to 6 and -100 to 100.
				xyChart.setAxisAtOrigin(3, 5);
				xyChart.xAxis().setLinearScale(-6, 6, 1);
				xyChart.yAxis().setLinearScale(-100, 100, 10);
				           			
			}
			
		}
		// isAllNoValue stays true only when every value in the first m_nDoubleArry arrays is
		// 1.7E308. The scan stops at the first real value.
		boolean isAllNoValue = true;
		for(int ii = 0 ; ii < m_nDoubleArry ; ii ++){
			double vals[] = m_pDoubleArry.get(ii);
			for(int jj = 0 ; jj < vals.length ; jj ++){
				if(vals[jj] != 1.7E308)
				{
					isAllNoValue = false;
					break;
				}
			}
			if(isAllNoValue == false)
				break;
		}
		
		// Only the primary Y axis receives isAllNoValue; the X axis always gets false through the
		// four-argument overload.
		SetAxis(xyChart, xyChart.xAxis(), info_xyChart.m_axisX, false);
		SetAxis(xyChart, xyChart.yAxis(), info_xyChart.m_axisY, false, isAllNoValue);
		
		// Category labels from row 0 go on the X axis only when no X-value mode is active and
		// grouped box drawing is off, because those paths place data or labels themselves.
		// Vertical labels are stacked one character per line by ToVerticalArray.
		if (m_pLabelArry != null && m_pLabelArry.size() > 0 && m_pLabelArry.get(0) != null && m_pLabelArry.get(0).length > 0 && info_xyChart.m_axisX.m_labelFormat != null
				&& m_bSetXValue == false && m_bUseXValue == false && m_useNewBoxDraw == false) {
			if(info_xyChart.m_axisX.m_labelAngleVertical)
				xyChart.xAxis().setLabels(ToVerticalArray(m_pLabelArry.get(0)));
			else
				xyChart.xAxis().setLabels(m_pLabelArry.get(0));
		}
		
		//auto count
		if(m_pLabelArry != null && m_pLabelArry.size() > 0 && m_pLabelArry.get(0) != null && m_pLabelArry.get(0).length > 0 && info_xyChart.m_axisX.m_majorTickStep == 0)
		{
			// Label font points are converted to pixels at 96/72 and rounded up, so 10 points give
			// 14 pixels.
			double fonttopixel = Math.ceil(info_xyChart.m_axisX.m_labelFont.m_fontSize * 96.0 / 72.0);
			// Automatic label step: when the labels, at two font heights each, would overflow the
			// plot width, the step becomes ceil(count * pixels / width * 2). For 30 labels at 14
			// pixels over 400 pixels, 840 > 400 and the step is ceil(2.1) = 3. The step is written
			// back into the settings, so later renders skip this.
			if(m_pLabelArry.get(0).length * fonttopixel * 2 > info_chartLayout.m_xyPA.width)
			{
				info_xyChart.m_axisX.m_majorTickStep = (int)Math.ceil(m_pLabelArry.get(0).length * fonttopixel / info_chartLayout.m_xyPA.width * 2);
			}
		}
		
		xyChart.xAxis().setLabelStep(info_xyChart.m_axisX.m_majorTickStep, info_xyChart.m_axisX.m_minorTickStep,
				info_xyChart.m_axisX.m_majorTickOffset, info_xyChart.m_axisX.m_minorTickOffset);
		xyChart.yAxis().setLabelStep(info_xyChart.m_axisY.m_majorTickStep, info_xyChart.m_axisY.m_minorTickStep,
				info_xyChart.m_axisY.m_majorTickOffset, info_xyChart.m_axisY.m_minorTickOffset);
		
		
		// extra axes
		CustomArrayList<Axis> exAxes = new CustomArrayList<Axis>();
		// Extra axes are created in order. exAxes keeps them at the same indexes as m_exAxes, so
		// layers and sync settings can find them by index.
		n = info_xyChart.m_exAxes.GetAxisCount();
		for (i = 0; i < n; i++) {
			XYChartAxis axisInfo = info_xyChart.m_exAxes.GetAxis(i);
			Axis pAxis = xyChart.addAxis(axisInfo.m_align, axisInfo.m_offset);
			exAxes.add(pAxis);
			// An extra axis aligned 6 takes its auto-scale range from the secondary Y data; the
			// others take the primary Y data.
			if(axisInfo.m_align == 6)
			{
				SetAxis(xyChart, pAxis, axisInfo, true);
			}
			else
			{
				SetAxis(xyChart, pAxis, axisInfo, false);
			}
			
			// Extra axis i takes its labels from row i + 2 unless m_bSetXValue is on.
			if(m_pLabelArry != null && m_pLabelArry.size() > i + 2 && m_pLabelArry.get(i + 2) != null && m_pLabelArry.get(i + 2).length > 0 && axisInfo.m_labelFormat != null
				   && m_bSetXValue == false)
				pAxis.setLabels(m_pLabelArry.get(i + 2));
			
			pAxis.setLabelStep(axisInfo.m_majorTickStep, axisInfo.m_minorTickStep,
					axisInfo.m_majorTickOffset, axisInfo.m_minorTickOffset);
			
		}
		
		// The extra-axis caches are allocated once, sized by the axis count of the first render.
		if(m_dADistanceBetweenTicks == null )			
		{
			m_dADistanceBetweenTicks = new double[n];
			m_dMinDataAxis = new double[n];
			m_dMaxDataAxis = new double[n];
			for(i = 0 ; i < n ; i ++)
			{
				m_dADistanceBetweenTicks[i] = 0;
				m_dMinDataAxis[i] = 0;
				m_dMaxDataAxis[i] = 0;
			}
		}
		
		if (info_xyChart.m_useAxisX2) {
			SetAxis(xyChart, xyChart.xAxis2(), info_xyChart.m_axisX2, false);
			
			// Secondary X labels come from row 1 and are stacked vertically when the axis asks for
			// it.
			if(m_pLabelArry != null && m_pLabelArry.size() > 1 && m_pLabelArry.get(1) != null && m_pLabelArry.get(1).length > 0 && info_xyChart.m_axisX2.m_labelFormat != null
					   && m_bSetXValue == false)
			{
				if(info_xyChart.m_axisX2.m_labelAngleVertical)
					xyChart.xAxis2().setLabels(ToVerticalArray(m_pLabelArry.get(1)));
				else
					xyChart.xAxis2().setLabels(m_pLabelArry.get(1));
			}
			
			// Syncing happens after the labels are set, so a synced axis follows another axis'
			// scale.
			SetSyncAxis(xyChart, xyChart.xAxis2(), info_xyChart.m_axisX2, info_xyChart, exAxes);
			
		//auto count
			if(m_pLabelArry != null && m_pLabelArry.size() > 1 && m_pLabelArry.get(1) != null && m_pLabelArry.get(1).length > 0 && info_xyChart.m_axisX2.m_majorTickStep == 0)
			{
				// The same automatic label step as for the X axis, based on row 1 and the
				// secondary axis font.
				double fonttopixel = Math.ceil(info_xyChart.m_axisX2.m_labelFont.m_fontSize * 96.0 / 72.0);
				if(m_pLabelArry.get(1).length * fonttopixel * 2 > info_chartLayout.m_xyPA.width)
				{
					info_xyChart.m_axisX2.m_majorTickStep = (int)Math.ceil(m_pLabelArry.get(1).length * fonttopixel / info_chartLayout.m_xyPA.width * 2);
				}
			}
			xyChart.xAxis2().setLabelStep(info_xyChart.m_axisX2.m_majorTickStep, info_xyChart.m_axisX2.m_minorTickStep,
					info_xyChart.m_axisX2.m_majorTickOffset, info_xyChart.m_axisX2.m_minorTickOffset);
		}

		if (info_xyChart.m_useAxisY2) {
			// The secondary Y axis uses the secondary Y data range for auto scale.
			SetAxis(xyChart, xyChart.yAxis2(), info_xyChart.m_axisY2, true);
			SetSyncAxis(xyChart, xyChart.yAxis2(), info_xyChart.m_axisY2, info_xyChart, exAxes);			
			xyChart.yAxis2().setLabelStep(info_xyChart.m_axisY2.m_majorTickStep, info_xyChart.m_axisY2.m_minorTickStep,
					info_xyChart.m_axisY2.m_majorTickOffset, info_xyChart.m_axisY2.m_minorTickOffset);
		}
		
		// sync extra axes
		
		for(i = 0 ; i < n ; i ++) 
		{
			XYChartAxis axisInfo = info_xyChart.m_exAxes.GetAxis(i);
			
			// Extra axes are synced only after all axes exist, because any of them may point at
			// another extra axis.
			SetSyncAxis(xyChart, exAxes.get(i), axisInfo, info_xyChart, exAxes);
		}
		
		// Swapping happens before the layers are added.
		if(info_xyChart.m_swapXY)
			xyChart.swapXY();
		
		// Layers are added only after every axis is configured.
		DisplayXYChart(xyChart, info_chartLayout, info_xyChart, exAxes);
		
		if(info_chartLayout.m_showLegend)
		{
			// layoutLegend fixes the legend size so the plot area can shrink by it. Position 1
			// moves the plot right and narrows it by the legend width, 2 narrows it, 3 moves it
			// down and shortens it by the legend height, 4 shortens it, and 5 or more places the
			// legend at stored coordinates without changing the plot.
			xyChart.layoutLegend();
			if (info_chartLayout.m_legendPosition == 1) {
				xyChart.setPlotArea(info_chartLayout.m_xyPA.x + tmp_Legend.getWidth(), info_chartLayout.m_xyPA.y,
						info_chartLayout.m_xyPA.width - tmp_Legend.getWidth(), info_chartLayout.m_xyPA.height,
						info_xyChart.m_backColor.GetChartColor(xyChart),
						info_xyChart.m_backAltColor.GetChartColor(xyChart),
						info_xyChart.m_edgeColor.GetChartColor(xyChart));
				// For left and right positions the legend is centred on the old plot edge, so half
				// of it sits outside the old plot area.
				tmp_Legend.setPos(info_chartLayout.m_xyPA.x - tmp_Legend.getWidth() / 2, info_chartLayout.m_xyPA.y);
			} else if (info_chartLayout.m_legendPosition == 2) {
				xyChart.setPlotArea(info_chartLayout.m_xyPA.x, info_chartLayout.m_xyPA.y,
						info_chartLayout.m_xyPA.width - tmp_Legend.getWidth(), info_chartLayout.m_xyPA.height,
						info_xyChart.m_backColor.GetChartColor(xyChart),
						info_xyChart.m_backAltColor.GetChartColor(xyChart),
						info_xyChart.m_edgeColor.GetChartColor(xyChart));
				tmp_Legend.setPos(info_chartLayout.m_xyPA.x + info_chartLayout.m_xyPA.width - tmp_Legend.getWidth() / 2,
						info_chartLayout.m_xyPA.y);
			} else if (info_chartLayout.m_legendPosition == 3) {
				xyChart.setPlotArea(info_chartLayout.m_xyPA.x, info_chartLayout.m_xyPA.y + tmp_Legend.getHeight(),
						info_chartLayout.m_xyPA.width, info_chartLayout.m_xyPA.height - tmp_Legend.getHeight(),
						info_xyChart.m_backColor.GetChartColor(xyChart),
						info_xyChart.m_backAltColor.GetChartColor(xyChart),
						info_xyChart.m_edgeColor.GetChartColor(xyChart));
				// For top and bottom positions the legend keeps its horizontal position and is
				// centred vertically on the old plot edge.
				tmp_Legend.setPos(tmp_Legend.getLeftX(), info_chartLayout.m_xyPA.y - tmp_Legend.getHeight() / 2);
			} else if (info_chartLayout.m_legendPosition == 4) {
				xyChart.setPlotArea(info_chartLayout.m_xyPA.x, info_chartLayout.m_xyPA.y, info_chartLayout.m_xyPA.width,
						info_chartLayout.m_xyPA.height - tmp_Legend.getHeight(),
						info_xyChart.m_backColor.GetChartColor(xyChart),
						info_xyChart.m_backAltColor.GetChartColor(xyChart),
						info_xyChart.m_edgeColor.GetChartColor(xyChart));
				tmp_Legend.setPos(tmp_Legend.getLeftX(), info_chartLayout.m_xyPA.y + info_chartLayout.m_xyPA.height
						- tmp_Legend.getHeight() / 2);
			}
			else if(info_chartLayout.m_legendPosition >= 5)
			{
				tmp_Legend.setPos(info_chartLayout.m_legendX, info_chartLayout.m_legendY);
			}
		}
		
		// reuse the stored axis ranges

		if(m_bForced == true)
		{
			// Ranges forced by SetAxisScale take precedence over everything else on the Y axes.
			xyChart.yAxis().setLinearScale(m_dMinDataYAxis, m_dMaxDataYAxis, m_dDistanceBetweenTicks);
			if(info_xyChart.m_useAxisY2)
				xyChart.yAxis2().setLinearScale(m_dMinDataYAxis2, m_dMaxDataYAxis2, m_dDistanceBetweenTicks2);
		}
		else
		{
			// Otherwise a read-back range is reapplied only when the axis has no offsets, so axes
			// with offsets are recomputed each time.
			if(m_dDistanceBetweenTicks > 0 && info_xyChart.m_axisY.m_MaximumOffset == 0 && info_xyChart.m_axisY.m_MinimumOffset == 0)
				xyChart.yAxis().setLinearScale(m_dMinDataYAxis, m_dMaxDataYAxis, m_dDistanceBetweenTicks);
			
			if(m_dDistanceBetweenTicks2 > 0 && info_xyChart.m_axisY2.m_MaximumOffset == 0 && info_xyChart.m_axisY2.m_MinimumOffset == 0)
				xyChart.yAxis2().setLinearScale(m_dMinDataYAxis2, m_dMaxDataYAxis2, m_dDistanceBetweenTicks2);
			
		}
		
		// Read-back ranges for extra axes are reapplied only to axes aligned 0 or 1.
		if(n > 0 && m_dADistanceBetweenTicks[0] > 0)
		{
			for(i = 0 ; i < n ; i ++)
			{
				Axis tempAxis = exAxes.get(i);
				
				if(info_xyChart.m_exAxes.GetAxis(i).m_align == 0 || info_xyChart.m_exAxes.GetAxis(i).m_align == 1)
				{
					tempAxis.setLinearScale(m_dMinDataAxis[i], m_dMaxDataAxis[i], m_dADistanceBetweenTicks[i]);
				}	
			}
		}
		// The chart must be rendered before the ranges below can be read back from the axes.
		xyChart.makeChart();
		
		// On the first render the Y range is read back and ordered low to high, even when the axis
		// is reversed.
		if(m_dDistanceBetweenTicks == 0)
		{
			m_dMinDataYAxis = xyChart.yAxis().getMinValue();
			m_dMaxDataYAxis =xyChart.yAxis().getMaxValue();
			
			if(m_dMinDataYAxis > m_dMaxDataYAxis)
			{
				double temp = m_dMinDataYAxis;
				m_dMinDataYAxis = m_dMaxDataYAxis;
				m_dMaxDataYAxis = temp;
			}
			
			double ticks[] = xyChart.yAxis().getTicks();
			// The tick distance is the gap between the first two ticks, so ticks 0, 20, 40 give
			// 20. With fewer than two ticks it stays 0 and the range is read back again next time.
			m_dDistanceBetweenTicks = ticks.length > 1 ? ticks[1] - ticks[0] : 0;
		}
		
			
		// The same read-back runs for the secondary Y axis even when that axis is not used.
		if(m_dDistanceBetweenTicks2 == 0)
		{
			m_dMinDataYAxis2 = xyChart.yAxis2().getMinValue();
			m_dMaxDataYAxis2 =xyChart.yAxis2().getMaxValue();
			if(m_dMinDataYAxis2 > m_dMaxDataYAxis2)
			{
				double temp = m_dMinDataYAxis2;
				m_dMinDataYAxis2 = m_dMaxDataYAxis2;
				m_dMaxDataYAxis2 = temp;
			}
			
			double ticks[] = xyChart.yAxis2().getTicks();
			m_dDistanceBetweenTicks2 = ticks.length > 1 ? ticks[1] - ticks[0] : 0;
				
		}
		
		// Extra-axis ranges are read back only while the first extra axis has no tick distance
		// yet.
		if(n > 0 && m_dADistanceBetweenTicks[0] == 0 )
		{
			for(i = 0 ; i < n ; i ++)
			{
				Axis tempAxis = exAxes.get(i);
				m_dMinDataAxis[i] = tempAxis.getMinValue();
				m_dMaxDataAxis[i] = tempAxis.getMaxValue();
				
				if(m_dMinDataAxis[i] > m_dMaxDataAxis[i])
				{
					double tempValue = m_dMinDataAxis[i];
					m_dMinDataAxis[i] = m_dMaxDataAxis[i];
					m_dMaxDataAxis[i] = tempValue;
				}
				
				double ticks[] = tempAxis.getTicks();
				m_dADistanceBetweenTicks[i] = ticks.length > 1 ? ticks[1] - ticks[0] : 0;		
			}
		}
		
		// SVG output returns here, so the viewer, m_imgChart and the image map are left untouched.
		if(lpSVGFileName != null)
		{
			xyChart.getDrawArea().outSVG(lpSVGFileName);
			return;
		}
		
		// Non-SVG output goes to the viewer, and the bitmap is then taken back from it.
		m_ChartViewer.setChart(xyChart);
		FreeImgChart();
		m_imgChart = m_ChartViewer.getImage();
		
		if (info_chartLayout.m_showToolTip)
		{
			
			// The same title attribute is applied to every hot spot of the image map.
			String toolTip = "title='" + info_chartLayout.m_toolTip + "'";
			m_ChartViewer.setImageMap(xyChart.getHTMLImageMap("", "", toolTip));
		}
	}

	/*
	 * Creates the layers of an XY chart by layer type and sets their data, colors, labels and axes,
	 * then adds the aggregate labels on top of the bars.
	 */
	public void DisplayXYChart(ChartDirector.XYChart xyChart, ChartLayout info_chartLayout, XYChart info_xyChart,
			CustomArrayList<Axis> exAxes) {
		Object o = null;
		// Bar and area layers are shared between series: barLy and areaLy hold the current one, so
		// later series add datasets to it.
		BarLayer barLy = null;
		AreaLayer areaLy = null;
		// Combine method of areaLy. The starting value -1 forces a new area layer for the first
		// area series.
		int areaLyCM = -1;
		int nLayerCnt = info_xyChart.m_layers.size();
		// bAllLabelOnTop, baggregateLabel and bMultiLabel collect flags from all bar layers for
		// the custom labels added after the loop.
		boolean bAllLabelOnTop = false;
		boolean baggregateLabel = false;
		boolean bMultiLabel = false;
		// Parallel lists holding the series index and the color of every bar dataset, used to
		// build the multi-series aggregate labels.
		CustomArrayList<Integer> listBarLayerIndex = new CustomArrayList<>();
		CustomArrayList<Integer> listBarLayerColor = new CustomArrayList<>();
		listBarLayerIndex.clear();
		listBarLayerColor.clear();
		// Only as many layers as there are data arrays are drawn; layers beyond that are ignored.
		if(this.m_nDoubleArry < nLayerCnt){
			nLayerCnt = this.m_nDoubleArry;
		}
		
		// barCnt decides whether a single bar series can use per-bar colors.
		int barCnt = 0;
		for(int i = 0; i < nLayerCnt; ++i) {
			if(info_xyChart.m_layers.get(i).GetType() == 0) {
				++barCnt;
			}
		}

		int i1;
		int nEnd;
		// Layers are visited in order, or in reverse when DisplayOrderDescending is set.
		if(!info_xyChart.m_DisplayOrderDescending){
			i1 = 0;
			nEnd = nLayerCnt;
		} else {
			i1 = nLayerCnt - 1;
			nEnd = 0;
		}
		
		int nMarkCnt = 0;
		// The loop runs while i1 < nEnd in ascending order, or while i1 >= 0 in descending order.
		while((!info_xyChart.m_DisplayOrderDescending || i1 >= nEnd) && (info_xyChart.m_DisplayOrderDescending || i1 < nEnd)) {
			XYChartLayer pLayer = info_xyChart.m_layers.get(i1);
			DataSet pDataSet = null;
			// Each layer gets a random table seeded from its own seed. Column 5 holds six values
			// from 8 to 39 that serve as palette indexes, so only colors[0] to colors[5] exist.
			RanTable rantable = new RanTable(pLayer.GetSeed() + 2, 7, 6);
			rantable.setCol(5, 8.0, 39.0);
			double[] colors = rantable.getCol(5);
			switch(pLayer.GetType()) {
			case 0: {
				XYBarLayer pBarLayer = (XYBarLayer) pLayer;
				// Each-color mode keeps one bar layer for all bar series. With data present, the
				// layer is built from the first bar series' data with null colors, and later bar
				// series add nothing.
				if(this.m_bSetEachColor) {
					if(barLy == null) {
						if(this.m_pDoubleArry == null) {
							barLy = xyChart.addBarLayer(pBarLayer.m_combineMethod);
							// Combine methods 1 and 4 mark the layer as multi-series for the
							// aggregate labels at the end.
							if(pBarLayer.m_combineMethod == 1 || pBarLayer.m_combineMethod == 4)
								bMultiLabel = true;
						} else {
							barLy = xyChart.addBarLayer(this.m_pDoubleArry.get(i1), (int[]) null);
							int nBarLayerColor = Global.RGB(0, 0, 0);
							listBarLayerIndex.add(i1);
							listBarLayerColor.add(nBarLayerColor);
						}
						// Unless the parameter flag with value 1 is set, labels are drawn however
						// small their bar is.
						if((reportInfo.m_nChartParamFlag & 1) == 0)
							barLy.setMinLabelSize(0);
					}
					
					o = barLy;
					
				} else if(this.m_pDoubleArry != null) {
					// A single bar series with a color row and no legend flag becomes its own bar
					// layer with one color per bar.
					if(barCnt == 1 && !this.m_bChartLegend && this.m_pColorArry != null) {
						String[] strArry;
						if(this.m_pDataSetNameArry != null && this.m_pDataSetNameArry.get(i1) != null) {
							strArry = this.m_pDataSetNameArry.get(i1);
						} else {
							strArry = new String[1];
						}
						// A missing first name is filled from the layer name and written back into
						// the name row, so later lookups see it.
						if(strArry[0] == null) {
							int nlenth = pLayer.m_name.length();
							if(nlenth > 0) {
								// Legend 데이타셋명이 ""일때 막대그래프의 기본 데이터셋이름으로 할당
								strArry[0] = pLayer.m_name;
								if(this.m_pDataSetNameArry != null) {
									this.m_pDataSetNameArry.set(i1, strArry); 
								} 
							}
						}
						barLy = xyChart.addBarLayer(this.m_pDoubleArry.get(i1), this.m_pColorArry.get(i1), strArry, 0);
						if((reportInfo.m_nChartParamFlag & 1) == 0)
							barLy.setMinLabelSize(0);
						// The first color of the row stands for the series in the aggregate-label
						// lists.
						int nBarLayerColor = this.m_pColorArry.get(i1)[0];
						listBarLayerIndex.add(i1);
						listBarLayerColor.add(nBarLayerColor);
					} else {
						// Otherwise series share one bar layer, built with the combine method of
						// the first bar layer that reaches this point.
						if(barLy == null) {
							barLy = xyChart.addBarLayer(pBarLayer.m_combineMethod);
							if((reportInfo.m_nChartParamFlag & 1) == 0)
								barLy.setMinLabelSize(0);
							if(pBarLayer.m_combineMethod == 1 || pBarLayer.m_combineMethod == 4)
								bMultiLabel = true;
						}
						
						String pName = null;
						if(this.m_pDataSetNameArry != null) {
							String[] strArr = this.m_pDataSetNameArry.get(i1);
							// A name row is used only when its first element is non-empty.
							if(strArr != null && strArr.length > 0 && strArr[0].length() > 0)
								pName = strArr[0];
						}
						
						// A stack-group start opens a new data group, so stacked series can form
						// separate stacks.
						if(pBarLayer.m_stackgroupStart) {
							barLy.addDataGroup();
						}
						
						// With a color row, the series gets one dataset colored by the row's first
						// element.
						if(this.m_pColorArry != null && this.m_pColorArry.size() > 0) {
							int nBarLayerColor = this.m_pColorArry.get(i1)[0];
							if(pName != null)
								pDataSet = barLy.addDataSet(this.m_pDoubleArry.get(i1), nBarLayerColor, pName);
							else
								pDataSet = barLy.addDataSet(this.m_pDoubleArry.get(i1), nBarLayerColor, pBarLayer.m_name);
							listBarLayerIndex.add(i1);
							listBarLayerColor.add(nBarLayerColor);
						} else {
							// Without color rows, the same data are added once per configured
							// layer color.
							int m = pBarLayer.m_colors.size();
							for(int j = 0; j < m; ++j) {
								int nBarLayerColor = pBarLayer.m_colors.isEmpty() ? this.GET_PALETTE(colors[j]) : pBarLayer.m_colors.get(j).GetChartColor(xyChart);
								
								if(pName != null)
									pDataSet = barLy.addDataSet(this.m_pDoubleArry.get(i1), nBarLayerColor, pName);
								else
									pDataSet = barLy.addDataSet(this.m_pDoubleArry.get(i1), nBarLayerColor, pBarLayer.m_name);
								listBarLayerIndex.add(i1);
								listBarLayerColor.add(nBarLayerColor);
								
								// Vertical data labels are prepared here: each value is formatted
								// into a string, and the strings are added as a vertical extra
								// field that the label code later reaches through a field
								// placeholder.
								if((pLayer.m_showLabel && pLayer.m_labelAngleVertical) || (info_chartLayout.m_showLabel && info_chartLayout.m_labelAngleVertical)) {
									if(!pLayer.m_showLabel)
										labelFormat = info_chartLayout.m_label;
									else if(pLayer.m_showLabel && !pLayer.m_labelAngleVertical) {
										labelFormat = pLayer.m_label;
										break;
									}
									else
										labelFormat = pLayer.m_label;
									
									int dataSetNameIdx = labelFormat.indexOf("{dataSetName}");
									int valueIdx = labelFormat.indexOf("{value");
									// Vertical text is used only for formats that contain {value
									// or {dataSetName} and do not contain {percent}.
									checkVertical = (labelFormat.indexOf("{percent}") == -1) && (dataSetNameIdx > -1 || valueIdx > -1);
									// 차트 마크에 {percent} 값이 있는 경우 세로 방향 적용 배제
									
									if(!checkVertical || (this.m_pMarkArry != null && this.m_pMarkArry.size() > 0 
											&& this.m_pMarkArry.get(i1) != null && this.m_pMarkArry.get(i1).length > 0)) {
										// Non-vertical formats, and series with mark strings, skip
										// the extra field; marks are handled in the label code
										// below.
										break;
									}
									String[] tmpData = new String[this.m_pDoubleArry.get(i1).length];
									double[] dbArr = this.m_pDoubleArry.get(i1);
									for(int k = 0; k < this.m_pDoubleArry.get(i1).length; k++) {
										// The layer name replaces {dataSetName} first.
										// ChartDirector's formatValue then fills the value
										// placeholder, so {value} with 42 gives 42.
										if(dataSetNameIdx > -1) labelFormat = labelFormat.replace("{dataSetName}", pBarLayer.m_name);
										if(valueIdx > -1)
											tmpData[k] = xyChart.formatValue(dbArr[k], labelFormat);
										else
											tmpData[k] = labelFormat;
									}
									// One extra field is added per dataset color. Field numbers
									// follow the order of addExtraField calls on this layer.
									barLy.addExtraField(ToVerticalArray(tmpData));
								}
							}
						}
					}
					o = barLy;
				}

				// In X-value mode the layer's X data come from the parsed label row for this layer
				// index.
				if(this.m_bUseXValue) {
					this._SetXValue(i1, info_xyChart);
					if(this.m_dblLabel != null && this.m_dblLabel.length > 0) {
						((Layer) o).setXData(this.m_dblLabel);
					}
				}
				// The bar shape comes from the current layer, so when several bar layers share
				// barLy, the last one visited decides the shape.
				if (barLy != null) {
					barLy.setBarShape(pBarLayer.m_shape);
				}

				// Aggregate labels use the layer's label settings when it shows labels, and the
				// chart-wide ones otherwise.
				if(barLy != null && pBarLayer.m_aggregateLabel) {
					TextBox pLabel;
					if(pLayer.m_showLabel) {
						pLabel = barLy.setAggregateLabelStyle(getFontNameForChart(pLayer.m_labelFont.m_fontName,
								pLayer.m_labelFont.m_familyName, false), pLayer.m_labelFont.m_fontSize,
								pLayer.m_labelFontColor.GetChartColor(xyChart));
						pLabel.setBackground(pLayer.m_labelBackColor.GetChartColor(xyChart),
								pLayer.m_labelEdgeColor.GetChartColor(xyChart), pLayer.m_labelRaisedEffect.GetRaisedEffect());
						pLabel.setFontAngle(pLayer.m_labelAngle, pLayer.m_labelAngleVertical);
						// A date Y axis formats totals as dates regardless of the stored label
						// format.
						if(info_xyChart.m_axisY.m_scaleType == XYChartAxis.DateScale) {
							((Layer) o).setAggregateLabelFormat("{value|yyyy/mm/dd}");
						} else {
							// Vertical totals reuse the prepared extra field 0 and keep the glyphs
							// upright, because the text is already stacked.
							if(pLayer.m_labelAngleVertical && checkVertical) {
								pLabel.setFontAngle(pLayer.m_labelAngle, false);
								((Layer) o).setAggregateLabelFormat("{field0}");
							} else {
								((Layer) o).setAggregateLabelFormat(pLayer.m_label);
							}
						}						
					} else if(info_chartLayout.m_showLabel) {
						pLabel = barLy.setAggregateLabelStyle(getFontNameForChart(info_chartLayout.m_labelFont.m_fontName,
								info_chartLayout.m_labelFont.m_familyName, false), info_chartLayout.m_labelFont.m_fontSize,
								info_chartLayout.m_labelFontColor.GetChartColor(xyChart));
						pLabel.setBackground(info_chartLayout.m_labelBackColor.GetChartColor(xyChart),
								info_chartLayout.m_labelEdgeColor.GetChartColor(xyChart), info_chartLayout.m_labelRaisedEffect.GetRaisedEffect());
						pLabel.setFontAngle(info_chartLayout.m_labelAngle, info_chartLayout.m_labelAngleVertical);
						if(info_xyChart.m_axisY.m_scaleType == XYChartAxis.DateScale) {
							((Layer) o).setAggregateLabelFormat("{value|yyyy/mm/dd}");
						} else {
							if(info_chartLayout.m_labelAngleVertical && checkVertical) {
								pLabel.setFontAngle(info_chartLayout.m_labelAngle, false);
								((Layer) o).setAggregateLabelFormat("{field0}");
							} else {
								((Layer) o).setAggregateLabelFormat(info_chartLayout.m_label);
							}							
						}					
					}
				}
				// Gap, width and border settings are applied again for every bar layer visited, so
				// on a shared layer the last one wins.
				if (barLy != null) {
					// Either the overlap settings or the gap settings apply, never both.
					if (pBarLayer.m_useOvelapOrGap) {
						barLy.setOverlapRatio(pBarLayer.m_overlapRatio, pBarLayer.m_firstOnTop);
					} else {
						barLy.setBarGap(pBarLayer.m_barGap, pBarLayer.m_subBarGap);
					}

					// A fixed bar width overrides the width that the gaps would give.
					if (info_xyChart.m_nChartBarWidth > 0) {
						barLy.setBarWidth(info_xyChart.m_nChartBarWidth);
					}

					if(pBarLayer.m_useBorderColor) {
						barLy.setBorderColor(pBarLayer.m_borderColor.GetChartColor(xyChart), pBarLayer.m_borderEffect.GetRaisedEffect());
					}

					// The label flags are only ever switched on, so one bar layer asking is
					// enough.
					if(pBarLayer.m_aggregateLabel) {
						baggregateLabel = true;
					}

					if(pBarLayer.m_AllLabelOnTop) {
						bAllLabelOnTop = true;
					}
				}

				// A moved baseline puts the bar base at MINIMUM_BASELINE.
				if(barLy != null && pBarLayer.m_MoveBaseline) {
					barLy.setBaseLine(this.MINIMUM_BASELINE);
				}
				break;
			}
			// Line layers (type 1) get one dataset each.
			case 1: {
				XYLineLayer pLineLayer = (XYLineLayer) pLayer;
				if(this.m_pDoubleArry != null) {
					double[] data = this.m_pDoubleArry.get(i1);
					DataSet dataSet;
					String pName = null;
					if(this.m_pDataSetNameArry != null) {
						String[] strArr = this.m_pDataSetNameArry.get(i1);
						// Name rows must hold a non-null first element, because its length is read
						// directly.
						if(strArr != null && strArr[0].length() > 0)
							pName = strArr[0];
					}
					
					int nColor = pLineLayer.m_color.GetChartColor(xyChart);
					// Line styles are applied by turning the color into a ChartDirector dash color
					// with a fixed pattern; solid and unknown styles keep the plain color.
					switch (pLineLayer.m_lineStyle) {
						case XYLineLayer.DashLine: nColor = xyChart.dashLineColor(pLineLayer.m_color.GetChartColor(xyChart), 0x505);
									break;
						case XYLineLayer.DotLine: nColor = xyChart.dashLineColor(pLineLayer.m_color.GetChartColor(xyChart), 0x202);
									break;
						case XYLineLayer.DotDashLine: nColor = xyChart.dashLineColor(pLineLayer.m_color.GetChartColor(xyChart), 0x5050505);
									break;
						case XYLineLayer.AltDashLine: nColor = xyChart.dashLineColor(pLineLayer.m_color.GetChartColor(xyChart), 0xa050a05);
									break;
						default:
									break;
					}
								
					// Normal lines, splines, and a step line for any other type.
					switch (pLineLayer.m_lineType) {
						case XYLineLayer.NormalLine: {
							LineLayer layer;
							if(pName != null)
								layer = xyChart.addLineLayer(data, nColor, pName);
							else
								layer = xyChart.addLineLayer(data, nColor, pLayer.m_name);

							o = layer;
							dataSet = layer.getDataSet(0);
							// Line layers take X data in either X-value mode, not only under
							// m_bUseXValue.
							if (this.m_bSetXValue || this.m_bUseXValue) {
								this._SetXValue(i1, info_xyChart);
								if(this.m_dblLabel != null && this.m_dblLabel.length > 0) {
									layer.setXData(this.m_dblLabel);
								}
							}
							break;
						}
						case XYLineLayer.SplineLine: {
							SplineLayer layer;
							if(pName != null)
								layer = xyChart.addSplineLayer(data, nColor, pName);
							else
								layer = xyChart.addSplineLayer(data, nColor, pLayer.m_name);

							o = layer;
							dataSet = layer.getDataSet(0);
							if (this.m_bSetXValue || this.m_bUseXValue) {
								this._SetXValue(i1, info_xyChart);
								if(this.m_dblLabel != null && this.m_dblLabel.length > 0) {
									layer.setXData(this.m_dblLabel);
								}
							}
							break;
						}
						default: {
							StepLineLayer layer;
							if(pName != null)
								layer = xyChart.addStepLineLayer(data, nColor, pName);
							else
								layer = xyChart.addStepLineLayer(data, nColor, pLayer.m_name);

							o = layer;
							dataSet = layer.getDataSet(0);
							if (this.m_bSetXValue || this.m_bUseXValue) {
								this._SetXValue(i1, info_xyChart);
								if(this.m_dblLabel != null && this.m_dblLabel.length > 0) {
									layer.setXData(this.m_dblLabel);
								}
							}
							break;
						}
					}
					
					// The symbol is set on the layer's first dataset.
					dataSet.setDataSymbol(pLineLayer.m_symbol, pLineLayer.m_size,
						pLineLayer.m_fillColor.GetChartColor(xyChart), pLineLayer.m_edgeColor.GetChartColor(xyChart));

					((Layer) o).setLineWidth(pLineLayer.m_lineWidth);
						
					// Vertical labels for lines follow the same rules as for bars, but a break
					// here leaves the layer's case instead of a loop.
					if((pLayer.m_showLabel && pLayer.m_labelAngleVertical) || (info_chartLayout.m_showLabel && info_chartLayout.m_labelAngleVertical)) {
						if(!pLayer.m_showLabel)
							labelFormat = info_chartLayout.m_label;
						else if(pLayer.m_showLabel && !pLayer.m_labelAngleVertical) {
							labelFormat = pLayer.m_label;
							break;
						}
						else
							labelFormat = pLayer.m_label;
						
						int dataSetNameIdx = labelFormat.indexOf("{dataSetName}");
						int valueIdx = labelFormat.indexOf("{value");
						checkVertical = (labelFormat.indexOf("{percent}") == -1) && (dataSetNameIdx > -1 || valueIdx > -1);
						// 차트 마크에 {percent} 값이 있는 경우 세로 방향 적용 배제
								
						if(!checkVertical || (this.m_pMarkArry != null && this.m_pMarkArry.size() > 0 
								&& this.m_pMarkArry.get(i1) != null && this.m_pMarkArry.get(i1).length > 0)) {
							break;
						}
						String[] tmpData = new String[this.m_pDoubleArry.get(i1).length];
						double[] dbArr = this.m_pDoubleArry.get(i1);
						for(int k = 0; k < this.m_pDoubleArry.get(i1).length; k++) {
							// The layer name, not the name row, replaces {dataSetName}.
							if(dataSetNameIdx > -1) labelFormat = labelFormat.replace("{dataSetName}", pLayer.m_name);
							if(valueIdx > -1)
								tmpData[k] = xyChart.formatValue(dbArr[k], labelFormat);
							else
								tmpData[k] = labelFormat;
						}
						((Layer)o).addExtraField(ToVerticalArray(tmpData));
					}
							
				}
				break;
			}
			// Scatter layers (type 2) take Y values from m_pDoubleArry and X values from
			// m_pExtArry1; rows that do not exist become null arrays.
			case 2: {
				XYScatterLayer pScatterLayer = (XYScatterLayer) pLayer;
				if(this.m_pDoubleArry != null && this.m_pExtArry1 != null) {
					double[] datay = null;
					if(this.m_pDoubleArry.size() > i1) {
						datay = this.m_pDoubleArry.get(i1);
					}
					double[] datax = null;
					if(this.m_pExtArry1.size() > i1) {
						datax = this.m_pExtArry1.get(i1);
					}
					String pName= null;
					if(this.m_pDataSetNameArry != null) {
						String[] strArr = this.m_pDataSetNameArry.get(i1);
						if(strArr != null && strArr[0].length() > 0)
							pName = strArr[0];
					}
					ScatterLayer layer;
					// Without a symbol color the symbol has size 5 and the layer's first random
					// palette color.
					if(!pScatterLayer.m_useSymbolColor) {
						if(pName != null)	
							layer = xyChart.addScatterLayer(datax, datay, pName, pScatterLayer.m_symbol, 5,
								this.GET_PALETTE(colors[0]));
						else
							layer = xyChart.addScatterLayer(datax, datay, pLayer.m_name, pScatterLayer.m_symbol, 5,
										this.GET_PALETTE(colors[0]));
					} else {
						if(pName != null)
							layer = xyChart.addScatterLayer(datax, datay, pName, pScatterLayer.m_symbol, pScatterLayer.m_size,  pScatterLayer.m_fillColor.GetChartColor(xyChart),
										pScatterLayer.m_edgeColor.GetChartColor(xyChart));
						else
							layer = xyChart.addScatterLayer(datax, datay, pLayer.m_name, pScatterLayer.m_symbol, pScatterLayer.m_size,  pScatterLayer.m_fillColor.GetChartColor(xyChart),
										pScatterLayer.m_edgeColor.GetChartColor(xyChart));
					}
					
					// Symbol scaling takes the size of each point from m_pExtArry2.
					if (this.m_pExtArry2 != null && pScatterLayer.m_useSymbolScale) {
						double[] datasize = null;
						if(this.m_pExtArry2.size() > i1)
							datasize = this.m_pExtArry2.get(i1);
						layer.setSymbolScale(datasize);
					}
					if(this.m_bUseXValue) {
						this._SetXValue(i1, info_xyChart);
						// In X-value mode the layer's own X array is preferred over the parsed
						// labels.
						if(datax != null && datax.length > 0)
							layer.setXData(datax);
						else if(m_dblLabel != null && m_dblLabel.length > 0)
							layer.setXData(m_dblLabel);
					}
					o = layer;
				}
				break;
			}
			case 3: {
				XYAreaLayer pAreaLayer = (XYAreaLayer) pLayer;
				// A new area layer is created for the first area series, when the combine method
				// changes, or when the method is 0; otherwise the series stacks into the current
				// layer.
				if(areaLy == null || areaLyCM != pAreaLayer.m_combineMethod || pAreaLayer.m_combineMethod == 0) {
					areaLy = xyChart.addAreaLayer(pAreaLayer.m_combineMethod);
					areaLyCM = pAreaLayer.m_combineMethod;
				}
				if(this.m_bUseXValue) {
					this._SetXValue(i1, info_xyChart);
					if(this.m_dblLabel != null && this.m_dblLabel.length > 0)
						areaLy.setXData(this.m_dblLabel);
				}

				if(areaLy != null) {
					o = areaLy;
				}
				if(m_pDoubleArry != null) {
					String pName = null;
					if(this.m_pDataSetNameArry != null) {
						String[] strArr = this.m_pDataSetNameArry.get(i1);
						if(strArr != null && strArr[0].length() > 0)
							pName = strArr[0];
					}
					int m = pAreaLayer.m_colors.size();
					// One dataset is added per configured area color, all with the same data.
					for (int j = 0; j < m; ++j) {
						double[] data = m_pDoubleArry.get(i1);
						int dAreaLayerColor = pAreaLayer.m_colors.isEmpty() ? this.GET_PALETTE(colors[j]) : pAreaLayer.m_colors.get(j).GetChartColor(xyChart);
						if(pName != null)
							pDataSet = areaLy.addDataSet(data, dAreaLayerColor, pName);
						else
							pDataSet = areaLy.addDataSet(data, dAreaLayerColor, pLayer.m_name);
					}
					
					((Layer) o).setBorderColor(pAreaLayer.m_BorderColor.GetChartColor(xyChart));
					((Layer) o).setLineWidth(pAreaLayer.m_BorderWidth);							
				}
				break;
			}
			// Box-whisker layers (type 4) need five rows: minimum, lower quartile, median, upper
			// quartile and maximum.
			case 4: {
				XYBoxWhiskerLayer pBoxWhiskerLayer = (XYBoxWhiskerLayer) pLayer;
				if(this.m_pDoubleArry != null && this.m_pExtArry1 != null && this.m_pExtArry2 != null
						&& this.m_pExtArry3 != null && this.m_pExtArry4 != null) {
					double[] Q0Data = m_pDoubleArry.get(i1);
					double[] Q1Data = m_pExtArry1.get(i1);
					double[] Q2Data = m_pExtArry2.get(i1);
					double[] Q3Data = m_pExtArry3.get(i1);
					double[] Q4Data = m_pExtArry4.get(i1);
					// ChartDirector takes box top, box bottom, maximum, minimum and median in that
					// order, so the rows are passed as ExtArry3, ExtArry1, ExtArry4, DoubleArry
					// and ExtArry2.
					BoxWhiskerLayer layer = xyChart.addBoxWhiskerLayer(Q3Data, Q1Data, Q4Data, Q0Data, Q2Data, pBoxWhiskerLayer.m_fillColor.GetChartColor(xyChart), pBoxWhiskerLayer.m_whiskerColor.GetChartColor(xyChart));
					
					if (this.m_pColorArry != null && this.m_pColorArry.get(i1).length > 0) {
						layer.setBoxColors(m_pColorArry.get(i1));
					}
							
					if(this.m_bUseXValue) {
						this._SetXValue(i1, info_xyChart);
						if(this.m_dblLabel != null && this.m_dblLabel.length > 0) {
							layer.setXData(this.m_dblLabel);
						}
					}
					o = layer;
		
					String pName = null;
					if(this.m_pDataSetNameArry != null) {
						String[] strArr = this.m_pDataSetNameArry.get(i1);
						if(strArr != null && strArr[0].length() > 0)
							pName = strArr[0];
					}
					// The layer's only dataset is named from the name row, or from the layer when
					// there is none.
					DataSet dataset = layer.getDataSet(0);
					if(pName != null)
						dataset.setDataName(pName);
					else
						dataset.setDataName(pLayer.m_name);
		
				}
				break;
			}
			// Box layers (type 5) draw floating boxes from top values in m_pDoubleArry and bottom
			// values in m_pExtArry1.
			case 5: {
				XYBoxLayer pBoxLayer = (XYBoxLayer) pLayer;
				if(this.m_pDoubleArry != null && this.m_pExtArry1 != null) {
					double[] data1 = m_pDoubleArry.get(i1);
					double[] data2 = m_pExtArry1.get(i1);

					String pName = null;
					// Grouped drawing spreads each category over nLayerCnt + 2 slots. With 2
					// layers and 3 categories the stride is 4 and there are 12 slots: layer i1's
					// box for category j sits at j*4 + 1 + i1, the category label at j*4 + 2, and
					// the other slots stay empty.
					if (this.m_useNewBoxDraw) {
						int arrCnt = 0;
						if (this.m_pDoubleArry.get(i1) != null && this.m_pDoubleArry.get(i1).length > 0) {
							arrCnt = this.m_pDoubleArry.get(i1).length  * (nLayerCnt+2);
						} else if (this.m_pExtArry1.get(i1) != null && this.m_pExtArry1.get(i1).length > 0) {
							arrCnt = this.m_pExtArry1.get(i1).length  * (nLayerCnt+2);
						}

						String[] chartXLables;
						chartXLables = new String[arrCnt];
						for (int z = 0; z < arrCnt; z++) {
							// Unused slots show a dash label and hold 1.7e+308, so no box is drawn
							// there.
							chartXLables[z] = "-";
						}
						double[] charTopValue = new double[arrCnt];
						for (int z = 0; z < arrCnt; z++) {
							charTopValue[z] = 1.7e+308;
						}
						double[] chartBottomValue = new double[arrCnt];
						for (int z = 0; z < arrCnt; z++) {
							chartBottomValue[z] = 1.7e+308;
						}
						int[] colorData = new int[arrCnt];

						// Row 0 of the labels must hold at least as many entries as the data row.
						String[] labelData = this.m_pLabelArry.get(0);  //category of label
						for (int j=0; j< this.m_pDoubleArry.get(i1).length; j++) {

							// Only the first layer writes category labels and sets the axis, so
							// they are set once.
							if (i1 == 0) {
								chartXLables[(j * (nLayerCnt + 2)) + 2] = labelData[j];
							}

							if (this.m_pDoubleArry.get(i1) != null && this.m_pDoubleArry.get(i1).length > 0) {
								charTopValue[(j * (nLayerCnt + 2)) +(1+i1)] = data1[j];
							}
							if (this.m_pExtArry1.get(i1) != null && this.m_pExtArry1.get(i1).length > 0) {
								chartBottomValue[(j * (nLayerCnt+2)) +(1+i1)] = data2[j];
							}

							if (this.m_pColorArry != null && this.m_pColorArry.get(i1).length > 0) {
								int[] colorOriData = this.m_pColorArry.get(i1);
								colorData[(j * (nLayerCnt + 2)) +(1+i1)] = colorOriData[j];

							}
						}

						if (i1 == 0) {
							xyChart.xAxis().setLabels(chartXLables);
							// Half-slot offsets put ticks and labels between slots instead of at
							// their centres.
							xyChart.xAxis().setTickOffset(-0.5);
							xyChart.xAxis().setLabelOffset(-0.5);
						}

						if (this.m_pDataSetNameArry != null) {
							String[] strArr = this.m_pDataSetNameArry.get(i1);
							if(strArr != null && strArr[0].length() > 0)
								pName = strArr[0];
						}
						if (pName != null) {
							// Grouped boxes get the data gap -1.7e-100; plain boxes keep the
							// default gap.
							o = xyChart.addBoxLayer(charTopValue, chartBottomValue, pBoxLayer.m_info.m_color.GetChartColor(xyChart), pName);
							((BoxWhiskerLayer) o).setDataGap(-1.7e-100);
						} else {
							o = xyChart.addBoxLayer(charTopValue, chartBottomValue, pBoxLayer.m_info.m_color.GetChartColor(xyChart), pLayer.m_name);
							((BoxWhiskerLayer) o).setDataGap(-1.7e-100);
						}

						if (this.m_pColorArry != null && this.m_pColorArry.get(i1).length > 0) {
							((BoxWhiskerLayer) o).setBoxColors(colorData);
						}

					} else {
						if (this.m_pDataSetNameArry != null) {
							String[] strArr = this.m_pDataSetNameArry.get(i1);
							if (strArr != null && strArr[0].length() > 0)
								pName = strArr[0];
						}

						if (pName != null) {
							o = xyChart.addBoxLayer(data1, data2, pBoxLayer.m_info.m_color.GetChartColor(xyChart), pName);
						} else {
							o = xyChart.addBoxLayer(data1, data2, pBoxLayer.m_info.m_color.GetChartColor(xyChart), pLayer.m_name);
						}

						// Plain drawing uses the color row directly, one color per box.
						if (this.m_pColorArry != null && this.m_pColorArry.get(i1).length > 0) {
							BoxWhiskerLayer pTempLayer = (BoxWhiskerLayer) o;
							pTempLayer.setBoxColors(m_pColorArry.get(i1));
						}
					}

					if(this.m_bUseXValue) {

						this._SetXValue(i1, info_xyChart);

						if (m_dblLabel != null && m_dblLabel.length > 0)
							((Layer) o).setXData(this.m_dblLabel);
					}

				}
				break;
			}
			// HLOC layers (type 6) take high, low, open and close from m_pDoubleArry and
			// m_pExtArry1 to m_pExtArry3, the order ChartDirector expects.
			case 6: {
				XYHLOCLayer pHLOCLayer = (XYHLOCLayer) pLayer;
				if(this.m_pDoubleArry != null && this.m_pExtArry1 != null && this.m_pExtArry2 != null
						&& this.m_pExtArry3 != null) {
					double[] data1 = m_pDoubleArry.get(i1);
					double[] data2 = m_pExtArry1.get(i1);
					double[] data3 = m_pExtArry2.get(i1);
					double[] data4 = m_pExtArry3.get(i1);
					HLOCLayer layer = xyChart.addHLOCLayer(data1, data2, data3, data4);
					o = layer;
					layer.setColorMethod(2, pHLOCLayer.m_riseColor.GetChartColor(xyChart), pHLOCLayer.m_fallColor.GetChartColor(xyChart));
					DataSet dataset = layer.getDataSet(0);
					// The dataset color comes from the first random palette value.
					dataset.setDataColor(this.GET_PALETTE(colors[0]));
					if(this.m_bUseXValue) {
						this._SetXValue(i1, info_xyChart);
						if(this.m_dblLabel != null && this.m_dblLabel.length > 0) {
							((Layer) o).setXData(this.m_dblLabel);
						}
					}

					String pName = null;
					if(this.m_pDataSetNameArry != null) {
						String[] strArr = this.m_pDataSetNameArry.get(i1);
						if(strArr != null && strArr[0].length() > 0)
							pName = strArr[0];
					}
					if(pName != null)
						dataset.setDataName(pName);
					else
						dataset.setDataName(pLayer.m_name);
				}
				break;
			}
			// Gantt layers (type 7) swap the axes and draw boxes from start values in
			// m_pDoubleArry and end values in m_pExtArry1.
			case 7: {
				XYGanttLayer pGanttLayer = (XYGanttLayer) pLayer;
				xyChart.swapXY();
				BoxWhiskerLayer layer = null;
				int m = pGanttLayer.m_groups.size();
				if(m > 0) {
					int[] ncolors = new int[m];
					String[] names = new String[m];
					boolean bEmptyName = true;

					for (int j = 0; j < m; ++j) {
						ncolors[j] = pGanttLayer.m_groups.get(j).m_color.GetChartColor(xyChart);
						names[j] = pGanttLayer.m_groups.get(j).m_name;
						if(names[j].length() > 0) {
							bEmptyName = false;
						}
					}
					// When no group has a name, the first group takes the layer name, so the
					// legend has an entry.
					if(bEmptyName) {
						names[0] = pLayer.m_name;
					}
					if(m_pDoubleArry != null && m_pExtArry1 != null) {
						double[] data1 = m_pDoubleArry.get(i1);
						double[] data2 = m_pExtArry1.get(i1);
						layer = xyChart.addBoxWhiskerLayer(data1, data2);
						// A color row overrides the group colors and names.
						if (this.m_pColorArry != null && this.m_pColorArry.get(i1).length > 0) {
							layer.setBoxColors(m_pColorArry.get(i1));
						} else
							layer.setBoxColors(ncolors, names);
					}
				} else if(m_pDoubleArry != null && m_pExtArry1 != null) {
					// Without groups the boxes are drawn with default colors.
					double[] data1 = m_pDoubleArry.get(i1);
					double[] data2 = m_pExtArry1.get(i1);
					layer = xyChart.addBoxWhiskerLayer(data1, data2);
				}
				if(layer != null) {
					if(this.m_bUseXValue) {
						this._SetXValue(i1, info_xyChart);
						if(this.m_dblLabel != null && this.m_dblLabel.length > 0) {
							layer.setXData(this.m_dblLabel);
						}
					}
					o = layer;
					DataSet dataset = layer.getDataSet(0);
					dataset.setDataColor(this.GET_PALETTE(colors[0]));
					String pName = null;
					if(this.m_pDataSetNameArry != null) {
						String[] strArr = this.m_pDataSetNameArry.get(i1);
						if(strArr != null && strArr[0].length() > 0)
							pName = strArr[0];
					}

					if(pName != null)
						dataset.setDataName(pName);
					else
						dataset.setDataName(pLayer.m_name);
				}
				break;
			}
			// Candlestick layers (type 8) take high, low, open and close like HLOC layers and are
			// colored by rise and fall.
			case 8: {
				XYCandleStickLayer pCandleStickLayer = (XYCandleStickLayer) pLayer;
				if(this.m_pDoubleArry != null && this.m_pExtArry1 != null && this.m_pExtArry2 != null
						&& this.m_pExtArry3 != null) {
					double[] data1 = m_pDoubleArry.get(i1);
					double[] data2 = m_pExtArry1.get(i1);
					double[] data3 = m_pExtArry2.get(i1);
					double[] data4 = m_pExtArry3.get(i1);
					
					o = xyChart.addCandleStickLayer(data1, data2, data3, data4, pCandleStickLayer.m_riseColor.GetChartColor(xyChart), pCandleStickLayer.m_fallColor.GetChartColor(xyChart));
					if(this.m_bUseXValue) {
						this._SetXValue(i1, info_xyChart);
						if(this.m_dblLabel != null && this.m_dblLabel.length > 0) {
							((Layer) o).setXData(this.m_dblLabel);
						}
					}
					DataSet dataset = ((Layer) o).getDataSet(0);
					String pName = null;
					if(this.m_pDataSetNameArry != null) {
						String[] strArr = this.m_pDataSetNameArry.get(i1);
						if(strArr != null && strArr[0].length() > 0)
							pName = strArr[0];
					}
					if(pName != null)
						dataset.setDataName(pName);
					else
						dataset.setDataName(pLayer.m_name);
				}
				break;
			}
			default:
				break;
			}

			// On a date X axis every layer gets generated X dates from the random table, starting
			// at the axis' lower limit with step 864000.
			if(info_xyChart.m_axisX.m_scaleType == XYChartAxis.DateScale) {
				rantable.setDateCol(6, info_xyChart.m_axisX.m_dateLowerLimit, 864000.0D);
				double[] datax = rantable.getCol(6);
				((Layer) o).setXData(datax);
			}

			if(o != null) {
				String[] tmpMark = null;
				// A chart-wide 3D setting overrides each layer's own depth and gap.
				if(info_xyChart.m_allLayer3D) {
					((Layer) o).set3D(info_xyChart.m_layerDepth, info_xyChart.m_layerZGap);
				} else {
					((Layer) o).set3D(pLayer.m_layerDepth, pLayer.m_layerZGap);
				}

				// Axis flag 2 binds to the primary Y axis, 8 to the secondary one and 16 to the
				// extra axis stored in m_axisY; other flags keep the default. A dataset is bound
				// when one was created, otherwise the whole layer.
				switch(pLayer.m_axisYFlag) {
				case 2:
					if(pDataSet != null) {
						pDataSet.setUseYAxis(xyChart.yAxis());
					} else {
						((Layer) o).setUseYAxis(xyChart.yAxis());
					}
					break;
				case 8:
					if(pDataSet != null) {
						pDataSet.setUseYAxis(xyChart.yAxis2());
					} else {
						((Layer) o).setUseYAxis(xyChart.yAxis2());
					}
					break;
				case 16:
					// When GetAxisIndex returns -1 the binding is left unchanged.
					int axisIndex = info_xyChart.m_exAxes.GetAxisIndex(pLayer.m_axisY);
					if(axisIndex != -1) {
						if(pDataSet != null) {
							pDataSet.setUseYAxis(exAxes.get(axisIndex));
						} else {
							((Layer) o).setUseYAxis(exAxes.get(axisIndex));
						}
					}
					break;
				default:
					break;
				}

				// Layer-level data labels. Bar layers get labels on each segment only with
				// m_labelForEachSeg; otherwise their labels come from the aggregate-label code
				// above.
				if(pLayer.m_showLabel) {
					if(pLayer.GetType() != 0 || ((XYBarLayer) pLayer).m_labelForEachSeg) {
						TextBox pLabel;
						
						if(pDataSet != null) {
							pLabel = pDataSet.setDataLabelStyle(getFontNameForChart(pLayer.m_labelFont.m_fontName,
											pLayer.m_labelFont.m_familyName, false), pLayer.m_labelFont.m_fontSize,
											pLayer.m_labelFontColor.GetChartColor(xyChart));
						} else {
							pLabel = ((Layer) o).setDataLabelStyle(getFontNameForChart(pLayer.m_labelFont.m_fontName,
											pLayer.m_labelFont.m_familyName, false), pLayer.m_labelFont.m_fontSize,
											pLayer.m_labelFontColor.GetChartColor(xyChart));
						}
						pLabel.setAlignment(pLayer.m_labelAlignment);

						// The label offset comes from the layer settings and is truncated to whole
						// pixels.
						pLabel.setPos((int)pLayer.m_positionX, (int)pLayer.m_positionY);

						pLabel.setBackground(pLayer.m_labelBackColor.GetChartColor(xyChart),
								pLayer.m_labelEdgeColor.GetChartColor(xyChart), pLayer.m_labelRaisedEffect.GetRaisedEffect());
						
						// Bars and lines with vertical text keep glyphs upright, because the text
						// is already stacked; other layers use the configured vertical flag.
						if((pLayer.GetType() != 0 && pLayer.GetType() != 1) || !checkVertical)
							pLabel.setFontAngle(pLayer.m_labelAngle, pLayer.m_labelAngleVertical);
						else
							pLabel.setFontAngle(pLayer.m_labelAngle, false);
					
						boolean hasData = false;
						// The series' mark strings are formatted: numbers through the layer label
						// format, other text as is, blanks as a single space. hasData becomes true
						// when at least one entry was not blank.
						if (this.m_pMarkArry != null && this.m_pMarkArry.size() > 0 && this.m_pMarkArry.get(i1) != null) {
							double tmp;
							String format;
							tmpMark = new String[this.m_pMarkArry.get(i1).length];
							for (int j = 0; j < this.m_pMarkArry.get(i1).length; j++) {
								if (this.m_pMarkArry.get(i1)[j] != null && !this.m_pMarkArry.get(i1)[j].isEmpty()
										&& !this.m_pMarkArry.get(i1)[j].equals(" ")) {
									try {
										// A numeric mark such as 1234.5 is passed through
										// formatValue with the layer's label format; text that
										// fails to parse is kept as written.
										tmp = Double.parseDouble(this.m_pMarkArry.get(i1)[j]);
										format = xyChart.formatValue(tmp, pLayer.m_label);
									} catch (NumberFormatException e) {
										format = m_pMarkArry.get(i1)[j];
									}
									hasData = true;
								} else {
									format = " ";
								}
								tmpMark[j] = format;
							}
						}

						if(info_xyChart.m_axisY.m_scaleType == XYChartAxis.DateScale) {
							// DateScale : 커스텀 라벨 필드를 이용하여, 각 데이터에 붙을 라벨 값을 계산하여 넘겨줌
							if(hasData && this.m_pMarkArry != null && this.m_pMarkArry.size() > 0 && this.m_pMarkArry.get(i1) != null && this.m_pMarkArry.get(i1).length > 0){
								((Layer)o).addExtraField(tmpMark);
								// Extra fields are numbered per layer, so nMarkCnt counts fields
								// already added to the shared layer; with the legend flag the
								// label always points at field 0.
								String strMarkFieldName = "{field" + (this.m_bChartLegend ? 0 : nMarkCnt) + "}";
								if(pDataSet != null){
									pDataSet.setDataLabelFormat(strMarkFieldName);
									nMarkCnt++;
								}
								else{
									((Layer)o).setDataLabelFormat("{field0}");
									// A layer without a dataset restarts the field numbering for
									// the next layer.
									nMarkCnt = 0;
								}
							}
							else{
								if(pDataSet != null)
									pDataSet.setDataLabelFormat("{value|yyyy/mm/dd}");
								else
									((Layer)o).setDataLabelFormat("{value|yyyy/mm/dd}");
							}
						} else {
							if(hasData && this.m_pMarkArry != null && this.m_pMarkArry.size() > 0 && this.m_pMarkArry.get(i1) != null && this.m_pMarkArry.get(i1).length > 0){
								if( (pLayer.m_showLabel && pLayer.m_labelAngleVertical) ||
									(!pLayer.m_showLabel && info_chartLayout.m_showLabel && info_chartLayout.m_labelAngleVertical) ) {
									// Marks are stacked vertically only when vertical labels are
									// requested and the format allows it.
									if(checkVertical) ((Layer)o).addExtraField(ToVerticalArray(tmpMark));
									else ((Layer)o).addExtraField(tmpMark);
								}
								else ((Layer)o).addExtraField(tmpMark);
								
								if(pDataSet != null){
									if(this.m_bChartLegend){
										pDataSet.setDataLabelFormat("{field0}");
									}
									else{
										pDataSet.setDataLabelFormat("{field" + nMarkCnt + "}");
									}
									nMarkCnt++;
								}
								else{
									((Layer)o).setDataLabelFormat("{field0}");
									nMarkCnt = 0;
								}
							} else {
								// Without marks, vertical labels point at the prepared extra field
								// and plain labels use the layer format.
								if(pDataSet != null) {
									if(pLayer.m_labelAngleVertical && checkVertical) {
										pDataSet.setDataLabelFormat("{field" + nMarkCnt + "}");
										nMarkCnt++;
									}

									else
										pDataSet.setDataLabelFormat(pLayer.m_label);
								} else {
									if(pLayer.m_labelAngleVertical && checkVertical) {
										((Layer)o).setDataLabelFormat("{field0}");
									} else
										((Layer)o).setDataLabelFormat(pLayer.m_label);
									nMarkCnt = 0;
								}
							}
						}
					}
				} else if(info_chartLayout.m_showLabel && (pLayer.GetType() != 0 || ((XYBarLayer) pLayer).m_labelForEachSeg)) {
						// Chart-wide data labels, used when the layer itself shows none. They
						// follow the same rules as above with the layout's font, colors and
						// format.
						TextBox pLabel;
						if(pDataSet != null) {
							pLabel = pDataSet.setDataLabelStyle(getFontNameForChart(info_chartLayout.m_labelFont.m_fontName,
									info_chartLayout.m_labelFont.m_familyName, false), info_chartLayout.m_labelFont.m_fontSize,
									info_chartLayout.m_labelFontColor.GetChartColor(xyChart));
						} else {
							pLabel = ((Layer) o).setDataLabelStyle(getFontNameForChart(info_chartLayout.m_labelFont.m_fontName,
									info_chartLayout.m_labelFont.m_familyName, false), info_chartLayout.m_labelFont.m_fontSize,
									info_chartLayout.m_labelFontColor.GetChartColor(xyChart));
						}
						pLabel.setAlignment(info_chartLayout.m_labelAlignment);
						pLabel.setPos((int) info_chartLayout.m_positionX, (int) info_chartLayout.m_positionY);
						pLabel.setBackground(info_chartLayout.m_labelBackColor.GetChartColor(xyChart),
								info_chartLayout.m_labelEdgeColor.GetChartColor(xyChart), info_chartLayout.m_labelRaisedEffect.GetRaisedEffect());
						
						if((pLayer.GetType() != 0 && pLayer.GetType() != 1) || !checkVertical)
							pLabel.setFontAngle(info_chartLayout.m_labelAngle, info_chartLayout.m_labelAngleVertical);
						else
							pLabel.setFontAngle(info_chartLayout.m_labelAngle, false);

						boolean hasData = false;
						if (this.m_pMarkArry != null && this.m_pMarkArry.size() > 0 && this.m_pMarkArry.get(i1) != null) {
							double tmp;
							String format;
							tmpMark = new String[this.m_pMarkArry.get(i1).length];
							for (int j = 0; j < this.m_pMarkArry.get(i1).length; j++) {
								if (this.m_pMarkArry.get(i1)[j] != null && !this.m_pMarkArry.get(i1)[j].isEmpty()
										&& !this.m_pMarkArry.get(i1)[j].equals(" ")) {
									try {
										tmp = Double.parseDouble(this.m_pMarkArry.get(i1)[j]);
										format = xyChart.formatValue(tmp, pLayer.m_label);
									} catch (NumberFormatException e) {
										format = m_pMarkArry.get(i1)[j];
									}
									hasData = true;
								} else {
									format = " ";
								}
								tmpMark[j] = format;
							}
						}

						if(info_xyChart.m_axisY.m_scaleType == XYChartAxis.DateScale) {
							// DateScale : 커스텀 라벨 필드를 이용하여, 각 데이터에 붙을 라벨 값을 계산하여 넘겨줌
							if(hasData && this.m_pMarkArry != null && this.m_pMarkArry.size() > 0 && this.m_pMarkArry.get(i1) != null && this.m_pMarkArry.get(i1).length > 0){
								((Layer)o).addExtraField(tmpMark);
								String strMarkFieldName = "{field" + nMarkCnt + "}";
								if(pDataSet != null){
									pDataSet.setDataLabelFormat(strMarkFieldName);
									nMarkCnt++;
								}
								else{
									((Layer)o).setDataLabelFormat("{field0}");
									nMarkCnt = 0;
								}
							}
							else{
								((Layer)o).setDataLabelFormat("{value|yyyy/mm/dd}");
							}
						} else {
							if(hasData && this.m_pMarkArry != null && this.m_pMarkArry.size() > 0 && this.m_pMarkArry.get(i1) != null && this.m_pMarkArry.get(i1).length > 0) {

								if( (pLayer.m_showLabel && pLayer.m_labelAngleVertical) ||
									(!pLayer.m_showLabel && info_chartLayout.m_showLabel && info_chartLayout.m_labelAngleVertical) ) {
									if (checkVertical) ((Layer)o).addExtraField(ToVerticalArray(tmpMark));
									else ((Layer) o).addExtraField(tmpMark);
								}
								else
									((Layer)o).addExtraField(tmpMark);

								if(pDataSet != null) {
									pDataSet.setDataLabelFormat("{field" + nMarkCnt + "}");
									nMarkCnt++;
								}
								else{
									((Layer)o).setDataLabelFormat("{field0}");
									nMarkCnt = 0;
								}
							}
							else {
								if(pDataSet != null) {
									if(info_chartLayout.m_labelAngleVertical && checkVertical) {
										pDataSet.setDataLabelFormat("{field" + nMarkCnt + "}");
										nMarkCnt++;
									}
									else
										pDataSet.setDataLabelFormat(info_chartLayout.m_label);

								} else {
									if(info_chartLayout.m_labelAngleVertical && checkVertical) {
										((Layer)o).setDataLabelFormat("{field0}");
									} else
										((Layer)o).setDataLabelFormat(info_chartLayout.m_label);
									nMarkCnt = 0;
								}
							}
						}
					}
			}

			// Steps i1 toward nEnd in the chosen direction.
			if(info_xyChart.m_DisplayOrderDescending) {
				--i1;
			} else {
				++i1;
			}
		}

		// Custom aggregate labels are added only without color rows and only when some bar layer
		// asked for labels on top. Each label lists one ► marker per series, drawn in that series'
		// color.
		if(this.m_pColorArry == null && barLy != null && !listBarLayerIndex.isEmpty())
		{
			String szLabel = "";
			if (bAllLabelOnTop) {
				// One label per category index, up to m_nMapCount.
				for (int n = 0; n < m_nMapCount; n++) {
					if (!bMultiLabel)
					{
						// Single-series layers get a fixed template; with aggregate labels the
						// template repeats {value} on two lines.
						if (baggregateLabel)
							szLabel = "<*block,halign=left*><*font,color=000000*>►<*/font*>{value}\n<*font,color=000000*>►<*/font*>{value}";
						else
							szLabel = "<*block,halign=left*><*font,color=000000*>►<*/font*>{value}";
					}
					else {
						int nColIndex;
						// Multi-series labels are built from the last bar series back to the
						// first. Without aggregate labels, two series colored 0xff0000 and
						// 0x0000ff holding 12 and 30 give the block header with color ff and 30,
						// then a new line with color ff0000 and 12.
						for (int m = listBarLayerIndex.size()-1; m >= 0; m--) {
							nColIndex = listBarLayerIndex.get(m);
							if (this.m_pDoubleArry != null && this.m_pDoubleArry.get(nColIndex).length > 0)
							{
								double data = this.m_pDoubleArry.get(nColIndex)[n];
								StringBuilder szTemp;
								if (m == listBarLayerIndex.size()-1) {
									szTemp = new StringBuilder("<*block,halign=left*><*font,color=");
									// Integer.toHexString drops leading zeros and keeps any alpha
									// digits, so colors are written as their raw hex digits.
									if (baggregateLabel)
										szTemp.append("000000*>►<*/font*>{value}\n<*font,color=").append(Integer.toHexString(listBarLayerColor.get(m))).append("*>►<*/font*>");
									else
										szTemp.append(Integer.toHexString(listBarLayerColor.get(m))).append("*>►<*/font*>");
								}
								else
									szTemp = new StringBuilder("\n<*font,color=").append(Integer.toHexString(listBarLayerColor.get(m))).append("*>►<*/font*>");
								// Values are cut to whole numbers, and missing values leave only
								// the marker.
								if (data != 1.7E308)
								{
									szTemp.append(String.valueOf((int)data));
								}

								szLabel = (m == listBarLayerIndex.size()-1) ? szTemp.toString() : szLabel + szTemp.toString();

						  }
						}
					}
					// Labels use the font file arialbd.ttf at size 8.
					barLy.addCustomAggregateLabel(n, szLabel, "arialbd.ttf", 8);
				}
			}
		}
	}


  /**
   * Draws a pie from row 0 of the data, with per-sector settings, labels, legend and donut
   * options.
   */
  public void SetPieChart(ChartLayout aInfoChartLayout, PieChart aInfoPieChart, String lpSVGFileName) {
    if ((reportInfo.m_nChartParamFlag & 8) > 0 && !m_bMakeChartImage)
      return;

    ChartDirector.PieChart tmp_Chart = new ChartDirector.PieChart(aInfoChartLayout.m_chartWidth, aInfoChartLayout.m_chartHeight);

    if (null != lpSVGFileName) {
      tmp_Chart.enableVectorOutput();
    }

    tmp_Chart.setPieSize(aInfoChartLayout.m_piePA.x, aInfoChartLayout.m_piePA.y, aInfoChartLayout.m_piePA.r);

    SetLayoutGeneral(tmp_Chart, aInfoChartLayout);
    SetLayoutTitle(tmp_Chart, aInfoChartLayout);

    // Without sector settings the sector count comes from the data length, or is 5 when there is
    // no data.
    int nPie = aInfoPieChart.m_sectors.size();

    if (nPie == 0) {
      if (m_pDoubleArry != null && m_pDoubleArry.size() > 0 && m_pDoubleArry.get(0) != null && m_pDoubleArry.get(0).length > 0)
        nPie = m_pDoubleArry.get(0).length;
      else
        nPie = 5;
    }

    RanTable rantable = new RanTable(0, 2, nPie);

    rantable.setCol(0, 10, 100);

    String[] labels = new String[nPie];
    // The default labels Sector 1, Sector 2 and so on apply only when no sectors are configured
    // and no label row exists.
    for (int i = 0; i < nPie; ++i) {
      if (aInfoPieChart.m_sectors.isEmpty())
        labels[i] = "Sector " + (i + 1);
      else
        labels[i] = aInfoPieChart.m_sectors.get(i).m_text;
    }

    // Only row 0 of the data is drawn, and label row 0 takes precedence over configured sector
    // texts.
    if (m_pDoubleArry != null) {
      double dbData[] = m_pDoubleArry.get(0);
      if (m_pLabelArry != null && m_pLabelArry.size() > 0 && m_pLabelArry.get(0) != null && m_pLabelArry.get(0).length > 0)
        tmp_Chart.setData(dbData, m_pLabelArry.get(0));
      else
        tmp_Chart.setData(dbData, labels);

    }

    //Label Setting
    if (aInfoChartLayout.m_showLabel) {

      TextBox pLabel = tmp_Chart.setLabelStyle(getFontNameForChart(aInfoChartLayout.m_labelFont.m_fontName, aInfoChartLayout.m_labelFont.m_familyName, false),
          aInfoChartLayout.m_labelFont.m_fontSize, aInfoChartLayout.m_labelFontColor.GetChartColor(tmp_Chart));

      pLabel.setBackground(aInfoChartLayout.m_labelBackColor.GetChartColor(tmp_Chart), aInfoChartLayout.m_labelEdgeColor.GetChartColor(tmp_Chart),
          aInfoChartLayout.m_labelRaisedEffect.GetRaisedEffect()); //윤곽선 , 그림자

      pLabel.setFontAngle(aInfoChartLayout.m_labelAngle, aInfoChartLayout.m_labelAngleVertical);

      boolean bCanSetExtraField = false;

      // Use the mark array as labels only when it holds at least one non-blank entry
      if (m_pMarkArry != null && m_pMarkArry.size() > 0 && m_pMarkArry.get(0) != null) {
        for (int i = 0; i < m_pMarkArry.get(0).length; i++) {
          if (m_pMarkArry.get(0)[i] != null && !m_pMarkArry.get(0)[i].isEmpty()
              && !m_pMarkArry.get(0)[i].equals(" ")) {
              bCanSetExtraField = true;
              break;
          }
        }
      }

      // Mark strings with at least one non-blank entry replace the label text through extra field
      // 0.
      if (bCanSetExtraField && m_pMarkArry != null && m_pMarkArry.size() > 0 && m_pMarkArry.get(0) != null && m_pMarkArry.get(0).length > 0) {
        tmp_Chart.addExtraField(m_pMarkArry.get(0));
        tmp_Chart.setLabelFormat("{field0}");
      } else if (m_bIsValueZero) {
        tmp_Chart.setLabelFormat("{value}");
      } else
        tmp_Chart.setLabelFormat(aInfoChartLayout.m_label); //라벨 서식 , value, percent

      // Label alignment comes from the pie settings and the offset from the layout, truncated to
      // whole pixels.
      pLabel.setAlignment(aInfoPieChart.m_labelAlign);
      pLabel.setPos((int)aInfoChartLayout.m_positionX, (int)aInfoChartLayout.m_positionY);
    } else {
      // A single space as format hides the labels.
      tmp_Chart.setLabelFormat(" ");
    }
    //END Label Setting

    SetLegend(tmp_Chart, aInfoChartLayout);

    if (aInfoPieChart.m_show3D)
      tmp_Chart.set3D(aInfoPieChart.m_3dDepth, aInfoPieChart.m_3dAngle, aInfoPieChart.m_shadow3D);

    //Legend Position Setting
    LegendBox tmp_Legend = tmp_Chart.getLegend();
    if (aInfoChartLayout.m_showLegend && aInfoChartLayout.m_legendPosition != 0) {
      // For any non-zero position the legend is first centred above the pie. With x 250, r 150 and
      // legend width 100 it goes to x 200, at the top of the pie.
      tmp_Legend.setPos(aInfoChartLayout.m_piePA.x - aInfoChartLayout.m_piePA.r + (aInfoChartLayout.m_piePA.r * 2 - tmp_Legend.getWidth()) / 2,
          aInfoChartLayout.m_piePA.y - aInfoChartLayout.m_piePA.r);
    }

    tmp_Chart.setLabelLayout(aInfoPieChart.m_labelLayoutMethod, aInfoPieChart.m_labelPos);
    tmp_Chart.setStartAngle(aInfoPieChart.m_startAngle, aInfoPieChart.m_clockWise);

    if (aInfoPieChart.m_useDonutType) {
      // The inner radius is a percentage of the outer one in integer arithmetic: r 150 at 40
      // percent gives 60.
      tmp_Chart.setDonutSize(aInfoChartLayout.m_piePA.x, aInfoChartLayout.m_piePA.y, aInfoChartLayout.m_piePA.r * aInfoPieChart.m_rateInnerRadius / 100, aInfoChartLayout.m_piePA.r);
    }

    //Secter 공통 설정
    tmp_Chart.setSectorStyle(aInfoPieChart.m_shading);

    // Sector settings are applied only up to the shorter of the data length and the configured
    // sector list.
    int nSetSector = aInfoPieChart.m_sectors.size();
    if (m_pDoubleArry != null && m_pDoubleArry.get(0).length <= nSetSector)
      nSetSector = m_pDoubleArry.get(0).length;

    if (m_pDoubleArry != null) {

      if (null != m_pColorArry && m_pColorArry.get(0).length > 0){
        // -65528 is ChartDirector's SameAsMainColor
        tmp_Chart.setColors(-65528, m_pColorArry.get(0));
      }

      for (int i = 0; i < nSetSector; ++i) {
        Sector sec = tmp_Chart.sector(i);
        PieChartSector pSec = aInfoPieChart.m_sectors.get(i);
        // Configured sector colors are used only when no color row is present.
        if (null == m_pColorArry || m_pColorArry.get(0).length <= 0) {
          sec.setColor(pSec.m_color.GetChartColor(tmp_Chart));
        }

        if (pSec.m_showExplode) {
          // Without its own distance, a sector is exploded with -1 passed as the distance.
          sec.setExplode(pSec.m_useExplodeDistance ? pSec.m_explodeDistance : -1);
        }
      }
    }
    tmp_Chart.setLineColor(aInfoPieChart.m_edgeColor.GetChartColor(tmp_Chart), aInfoPieChart.m_joinLineColor.GetChartColor(tmp_Chart));

    // Left and right legends shift the pie centre by half the legend width and shrink the radius
    // by the same amount; top and bottom legends use half the legend height.
    if (aInfoChartLayout.m_showLegend) {
      tmp_Chart.layoutLegend();

      if (aInfoChartLayout.m_legendPosition == 1) {
        tmp_Chart.setPieSize(aInfoChartLayout.m_piePA.x + tmp_Legend.getWidth() / 2, aInfoChartLayout.m_piePA.y, aInfoChartLayout.m_piePA.r - tmp_Legend.getWidth() / 2);
        tmp_Legend.setPos(aInfoChartLayout.m_piePA.x - aInfoChartLayout.m_piePA.r - tmp_Legend.getWidth() / 2,
            tmp_Legend.getTopY() + tmp_Legend.getWidth() / 2);
      } else if (aInfoChartLayout.m_legendPosition == 2) {
        tmp_Chart.setPieSize(aInfoChartLayout.m_piePA.x - tmp_Legend.getWidth() / 2, aInfoChartLayout.m_piePA.y, aInfoChartLayout.m_piePA.r - tmp_Legend.getWidth() / 2);
        tmp_Legend.setPos(aInfoChartLayout.m_piePA.x + aInfoChartLayout.m_piePA.r - tmp_Legend.getWidth() / 2,
            tmp_Legend.getTopY() + tmp_Legend.getWidth() / 2);
      } else if (aInfoChartLayout.m_legendPosition == 3) {
        tmp_Chart.setPieSize(aInfoChartLayout.m_piePA.x, aInfoChartLayout.m_piePA.y + tmp_Legend.getHeight() / 2, aInfoChartLayout.m_piePA.r - tmp_Legend.getHeight() / 2);
        tmp_Legend.setPos(tmp_Legend.getLeftX(), aInfoChartLayout.m_piePA.y - aInfoChartLayout.m_piePA.r - tmp_Legend.getHeight() / 2);
      } else if (aInfoChartLayout.m_legendPosition == 4) {
        tmp_Chart.setPieSize(aInfoChartLayout.m_piePA.x, aInfoChartLayout.m_piePA.y - tmp_Legend.getHeight() / 2, aInfoChartLayout.m_piePA.r - tmp_Legend.getHeight() / 2);
        tmp_Legend.setPos(tmp_Legend.getLeftX(), aInfoChartLayout.m_piePA.y + aInfoChartLayout.m_piePA.r - tmp_Legend.getHeight() / 2);
      } else if (aInfoChartLayout.m_legendPosition >= 5) {
        tmp_Legend.setPos(aInfoChartLayout.m_legendX, aInfoChartLayout.m_legendY);
      }
    }

    tmp_Chart.makeChart();

    // The viewer receives the chart even when SVG is written.
    m_ChartViewer.setChart(tmp_Chart);

    if (null != lpSVGFileName) {
      tmp_Chart.getDrawArea().outSVG(lpSVGFileName);
    } else {
      FreeImgChart();
      m_imgChart = m_ChartViewer.getImage();

      if (aInfoChartLayout.m_showToolTip) {
        String tempToolTip = "title='" + aInfoChartLayout.m_toolTip + "'";
        m_ChartViewer.setImageMap(tmp_Chart.getHTMLImageMap("", "", tempToolTip));
      }
    }
  }

  /**
   * Draws a finance chart whose width is m_financePA.value. Panels are stacked in the order given
   * by m_showOrder.
   */
  public void SetFinanceChart(ChartLayout aInfoChartLayout, FinanceChart aInfoFinanceChart, String lpSVGFileName) {
    if ((reportInfo.m_nChartParamFlag & 8) > 0 && !m_bMakeChartImage)
      return;

    ChartDirector.FinanceChart tmp_Chart = new ChartDirector.FinanceChart(aInfoChartLayout.m_financePA.value);

    if (null != lpSVGFileName) {
      tmp_Chart.enableVectorOutput();
    }

    double[] timeStamps;
    double[] dataSeriesA;
    double[] dataSeriesB;
    double[] dataSeriesC;
    double[] dataSeriesD;
    double[] volData;
    int extraDays = 1;

    // Timestamps come from row 0 of m_pDoubleArry and the series from row 0 of m_pExtArry1 to
    // m_pExtArry5; a row that does not exist becomes an empty array.
    if (m_pDoubleArry != null)
      timeStamps = m_pDoubleArry.get(0);
    else
      timeStamps = new double[0];

    if (m_pExtArry1 != null && m_pExtArry1.size() > 0)
      dataSeriesA = m_pExtArry1.get(0);
    else
      dataSeriesA = new double[0];

    if (m_pExtArry2 != null && m_pExtArry2.size() > 0)
      dataSeriesB = m_pExtArry2.get(0);
    else
      dataSeriesB = new double[0];

    if (m_pExtArry3 != null && m_pExtArry3.size() > 0)
      dataSeriesC = m_pExtArry3.get(0);
    else
      dataSeriesC = new double[0];

    if (m_pExtArry4 != null && m_pExtArry4.size() > 0)
      dataSeriesD = m_pExtArry4.get(0);
    else
      dataSeriesD = new double[0];

    if (m_pExtArry5 != null && m_pExtArry5.size() > 0)
      volData = m_pExtArry5.get(0);
    else
      volData = new double[0];

    // ChartDirector takes timestamps, high, low, open, close and volume, plus 1 extra leading
    // point.
    tmp_Chart.setData(timeStamps, dataSeriesA, dataSeriesB, dataSeriesC, dataSeriesD, volData, extraDays);

    String yearFormat = "{value|yyyy-mm-dd}";
    String firstMonthFormat = "<*font=bold*>{value|yyyy-mm-dd}" ;
    String monthFormat = "{value|yyyy-mm-dd}";
    String firstDayFormat = "<*font=bold*>{value|yyyy-mm-dd}";
    String dayFormat = "{value|yyyy-mm-dd}";
    String firstHourFormat = "<*font=bold*>{value|d mmm\nh:nna}";
    String hourFormat = "{value|h:nna}";

    // Fixed date label formats for every time resolution; the first label of each month, day or
    // hour is bold.
    tmp_Chart.setDateLabelFormat(yearFormat, firstMonthFormat, monthFormat, firstDayFormat, dayFormat, firstHourFormat, hourFormat);

    SetLayoutGeneral(tmp_Chart, aInfoChartLayout);
    SetLayoutTitle(tmp_Chart, aInfoChartLayout);

    // The finance legend always shows the default key.
    SetLegend(tmp_Chart, aInfoChartLayout, true);

    //
    // Now we add the indicators according to the order specified by parameters
    //
    for (int id = 0; id < 5; ++id) {
      switch (aInfoFinanceChart.m_showOrder[id]) {
        case 0:
        {
		// Overlays are added right after the main chart, so they are drawn on it.
		tmp_Chart.addMainChart(aInfoFinanceChart.m_mainHeight);

		if (aInfoFinanceChart.m_showSimpleMoveAverage)
		  tmp_Chart.addSimpleMovingAvg(aInfoFinanceChart.m_smaPeriod, aInfoFinanceChart.m_smaColor.GetChartColor(tmp_Chart));

		if (aInfoFinanceChart.m_showHLOC)
		  tmp_Chart.addHLOC(aInfoFinanceChart.m_hlocUpColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_hlocDownColor.GetChartColor(tmp_Chart));

		if (aInfoFinanceChart.m_showBollingerBand)
		  tmp_Chart.addBollingerBand(aInfoFinanceChart.m_bbPeriod, aInfoFinanceChart.m_bbBandWidth, aInfoFinanceChart.m_bbLineColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_bbFillColor.GetChartColor(tmp_Chart));

		if (aInfoFinanceChart.m_showVolBars)
		  tmp_Chart.addVolBars(aInfoFinanceChart.m_vbHeight, aInfoFinanceChart.m_vbUpColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_vbDownColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_vbFlatColor.GetChartColor(tmp_Chart));

		if (aInfoFinanceChart.m_showCandleStick)
		  tmp_Chart.addCandleStick(aInfoFinanceChart.m_csUpColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_csDownColor.GetChartColor(tmp_Chart));

		if (aInfoFinanceChart.m_showDonchianChannel)
		  tmp_Chart.addDonchianChannel(aInfoFinanceChart.m_dcPeriod, aInfoFinanceChart.m_dcLineColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_dcFillColor.GetChartColor(tmp_Chart));
		break;
        }
        case 1:
        if (aInfoFinanceChart.m_showRSI)
          tmp_Chart.addRSI(aInfoFinanceChart.m_rsiHeight, aInfoFinanceChart.m_rsiPeriod, aInfoFinanceChart.m_rsiColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_rsiRange, aInfoFinanceChart.m_rsiUpColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_rsiDownColor.GetChartColor(tmp_Chart));
        break;
        case 2:
        if (aInfoFinanceChart.m_showMomentum)
          tmp_Chart.addMomentum(aInfoFinanceChart.m_mmHeight, aInfoFinanceChart.m_mmPeriod, aInfoFinanceChart.m_mmColor.GetChartColor(tmp_Chart));
        break;
        case 3:
        if (aInfoFinanceChart.m_showSlowStochastic)
          tmp_Chart.addSlowStochastic(aInfoFinanceChart.m_ssHeight, aInfoFinanceChart.m_ssPeriod1, aInfoFinanceChart.m_ssPeriod2, aInfoFinanceChart.m_ssColor1.GetChartColor(tmp_Chart), aInfoFinanceChart.m_ssColor2.GetChartColor(tmp_Chart));
        break;
        case 4:
        if (aInfoFinanceChart.m_showMACD)
          tmp_Chart.addMACD(aInfoFinanceChart.m_macdHeight, aInfoFinanceChart.m_macdPeriod1, aInfoFinanceChart.m_macdPeriod2, aInfoFinanceChart.m_macdPeriod3, aInfoFinanceChart.m_macdColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_macdSignalColor.GetChartColor(tmp_Chart), aInfoFinanceChart.m_macdDivColor.GetChartColor(tmp_Chart));
        break;
        default:
        break;
      }
    }

    tmp_Chart.makeChart();

    m_ChartViewer.setChart(tmp_Chart);

    if (null != lpSVGFileName) {
      tmp_Chart.getDrawArea().outSVG(lpSVGFileName);
    } else {
      FreeImgChart();
      m_imgChart = m_ChartViewer.getImage();

      if (aInfoChartLayout.m_showToolTip) {
        String tempToolTip = "title='" + aInfoChartLayout.m_toolTip + "'";
        m_ChartViewer.setImageMap(tmp_Chart.getHTMLImageMap("", "", tempToolTip));
      }
    }

  }

		public void SetPyramidChart(ChartLayout info_chartLayout, PyramidChart info_pyramidChart, String lpSVGFileName)
	{
		// 차트 이미지를 만들지 않는 경우에는 그리지 않는다.
		if((reportInfo.m_nChartParamFlag & 8) > 0 && !m_bMakeChartImage)
			return;

		// Chart type 2 draws a funnel, 1 a cone and anything else a pyramid, all sized from
		// m_pyramidPA.
		ChartDirector.PyramidChart pyramidChart = new ChartDirector.PyramidChart(info_chartLayout.m_chartWidth, info_chartLayout.m_chartHeight);
		
		if(lpSVGFileName != null)
			pyramidChart.enableVectorOutput();
		
		// 차트 종류에 따라 크기를 설정한다.
		switch (info_pyramidChart.m_chartType) {
			case 2:
				pyramidChart.setFunnelSize(info_chartLayout.m_pyramidPA.x,
								   			info_chartLayout.m_pyramidPA.y, info_chartLayout.m_pyramidPA.r,
								   			info_chartLayout.m_pyramidPA.height);
				break;
			case 1:
				pyramidChart.setConeSize(info_chartLayout.m_pyramidPA.x,
								   			info_chartLayout.m_pyramidPA.y, info_chartLayout.m_pyramidPA.r,
								   			info_chartLayout.m_pyramidPA.height);
				break;
			default:
				pyramidChart.setPyramidSize(info_chartLayout.m_pyramidPA.x,
								   			info_chartLayout.m_pyramidPA.y, info_chartLayout.m_pyramidPA.r,
								   			info_chartLayout.m_pyramidPA.height);
				break;
		}
		
		// 공통속성
		SetLayoutGeneral(pyramidChart, info_chartLayout);

		// Title
		SetLayoutTitle(pyramidChart, info_chartLayout);

		// 데이터 설정
		int m_layers = info_pyramidChart.m_layers.size();
		// Without layer settings, 5 layers labeled Layer 1 to Layer 5 are assumed.
		if (m_layers == 0) //Default
			m_layers = 5;
		RanTable data = new RanTable(0, 2, m_layers); 

		//피라미드 차트의 값 설정
		data.setCol(0, 10.0, 100.0);
	
		// Define the layer labels
		String[] labels = new String[m_layers];
		for (int i = 0; i < m_layers; ++i) {
			if (info_pyramidChart.m_layers.isEmpty())
				labels[i] = "Layer " + (i + 1);
			else
				labels[i] = info_pyramidChart.m_layers.get(i).m_text;
		}

		if(m_pDoubleArry != null )
		{
			double[] valuesArry = m_pDoubleArry.get(0);
	
			// Label row 0 takes precedence over the configured layer texts.
			if(m_pLabelArry != null && (m_pLabelArry.size()>0) && (m_pLabelArry.get(0) != null) && (m_pLabelArry.get(0).length > 0))			
				pyramidChart.setData(valuesArry, m_pLabelArry.get(0));
			else
				pyramidChart.setData(valuesArry, labels);
		}

		// Set layer colors
		if(m_pDoubleArry != null)
		{
			// A color row colors the layers. Otherwise configured layer colors are applied up to
			// the shorter of the data length and the settings list.
			if(m_pColorArry != null && m_pColorArry.get(0).length > 0)
			{
				pyramidChart.setColors(-65528, m_pColorArry.get(0));
			}
			else
			{
				int toDraw;

				toDraw = info_pyramidChart.m_layers.size();
				if(m_pDoubleArry.get(0).length <= toDraw)
					toDraw = m_pDoubleArry.get(0).length;

				// for each layer.
				for (int i = 0; i < toDraw; ++i) {
					PyramidLayer x = pyramidChart.getLayer(i);
					PyramidChartLayer layerInfo = info_pyramidChart.m_layers.get(i);
					if(x != null)
						x.setColor(layerInfo.m_color.GetChartColor(pyramidChart));
				}
			}
		}
		// Set the label format
		if (info_chartLayout.m_showLabel) {
			String[] basicLabel = new String[1];

			// 비어 있지 않은 mark 값이 하나라도 있는지 확인한다.
			boolean bIsMarkField = false;
			if(m_pMarkArry != null && (m_pMarkArry.size()>0) && (m_pMarkArry.get(0) != null))
			{
				for(int i=0;i<m_pMarkArry.get(0).length;i++)
				{
					if(m_pMarkArry.get(0)[i] != null && !m_pMarkArry.get(0)[i].isEmpty() && !m_pMarkArry.get(0)[i].equals(" "))
					{
						bIsMarkField = true;
						break;
					}
				}
			}

			// Any non-blank mark string makes the labels show extra field 0.
			if(bIsMarkField && m_pMarkArry != null && (m_pMarkArry.size()>0) && (m_pMarkArry.get(0) != null) && (m_pMarkArry.get(0).length>0))
			{
				pyramidChart.addExtraField(m_pMarkArry.get(0));
				basicLabel[0] = "{field0}";				
			}
			else
			{
				basicLabel[0] = info_chartLayout.m_label;				
			}
			TextBox pLabel;

			// Label position 1 puts labels on the left, 2 on the right, and anything else centred.
			switch (info_pyramidChart.m_labelPosition) {
				case 1:
					pLabel = pyramidChart.setLeftLabel(basicLabel[0], info_chartLayout.m_labelFont.m_fontName,
													   info_chartLayout.m_labelFont.m_fontSize,
													   info_chartLayout.m_labelFontColor.GetChartColor(pyramidChart));
					break;
				case 2:
					pLabel = pyramidChart.setRightLabel(basicLabel[0], info_chartLayout.m_labelFont.m_fontName,
														info_chartLayout.m_labelFont.m_fontSize,
														info_chartLayout.m_labelFontColor.GetChartColor(pyramidChart));
					break;
				default:
					pLabel = pyramidChart.setCenterLabel(basicLabel[0], info_chartLayout.m_labelFont.m_fontName,
														 info_chartLayout.m_labelFont.m_fontSize,
														 info_chartLayout.m_labelFontColor.GetChartColor(pyramidChart));
					break;
			}

			pLabel.setBackground(info_chartLayout.m_labelBackColor.GetChartColor(pyramidChart),
								 info_chartLayout.m_labelEdgeColor.GetChartColor(pyramidChart),
								 info_chartLayout.m_labelRaisedEffect.GetRaisedEffect());

			pLabel.setFontAngle(info_chartLayout.m_labelAngle, info_chartLayout.m_labelAngleVertical);
	
			// 라벨 위치 설정
			pLabel.setPos((int) info_chartLayout.m_positionX, (int) info_chartLayout.m_positionY);
		}
		
		pyramidChart.setJoinLine(info_pyramidChart.m_joinlineColor.GetChartColor(pyramidChart),
								 info_pyramidChart.m_joinlineWidth);
		
		// The layer gap is capped by the layer count. With 5 values the cap is 1/4 = 0.25, and a
		// configured gap at or above it is replaced by 0.03. With one value or none the configured
		// gap is used unchanged.
		if(m_pDoubleArry==null || m_pDoubleArry.get(0).length <=0 || (m_pDoubleArry.get(0).length -1)<=0)
			pyramidChart.setLayerGap(info_pyramidChart.m_layerGap);
		else
		{
			double MaxlayerGap = (double)1/(m_pDoubleArry.get(0).length -1);
			
			if(info_pyramidChart.m_layerGap < MaxlayerGap)
				pyramidChart.setLayerGap(info_pyramidChart.m_layerGap);
			else
				pyramidChart.setLayerGap(0.03);
		}
		pyramidChart.setViewAngle(info_pyramidChart.m_3dElevation,
								  info_pyramidChart.m_3dRotation);

		// Legend 위치 및 설정
		SetLegend(pyramidChart, info_chartLayout);
		if(info_chartLayout.m_showLegend)
		{
			LegendBox tmp_Legend = pyramidChart.getLegend();
			
			// The legend is first centred over the pyramid area, then moved by position after
			// layoutLegend.
			if(info_chartLayout.m_legendPosition != 0)
				tmp_Legend.setPos(
						info_chartLayout.m_pyramidPA.x - info_chartLayout.m_pyramidPA.r
								+ (2 * info_chartLayout.m_pyramidPA.r
										- tmp_Legend.getWidth()) / 2,
								info_chartLayout.m_pyramidPA.y - info_chartLayout.m_pyramidPA.r);
			
			
			pyramidChart.layoutLegend();
					
			// Left and right positions shift the centre by half the legend width and shrink the
			// radius by the same amount, for whichever shape is drawn.
			if(info_chartLayout.m_legendPosition == 1)
			{
				switch (info_pyramidChart.m_chartType) {
					case 2:
						pyramidChart.setFunnelSize(info_chartLayout.m_pyramidPA.x + tmp_Legend.getWidth()/2, 
								info_chartLayout.m_pyramidPA.y, info_chartLayout.m_pyramidPA.r - tmp_Legend.getWidth()/2,
								info_chartLayout.m_pyramidPA.height);
						break;
					case 1:
						pyramidChart.setConeSize(info_chartLayout.m_pyramidPA.x + tmp_Legend.getWidth()/2, 
								info_chartLayout.m_pyramidPA.y, info_chartLayout.m_pyramidPA.r - tmp_Legend.getWidth()/2,
								info_chartLayout.m_pyramidPA.height);
						break;
					default:
						pyramidChart.setPyramidSize(info_chartLayout.m_pyramidPA.x + tmp_Legend.getWidth()/2, 
								info_chartLayout.m_pyramidPA.y, info_chartLayout.m_pyramidPA.r - tmp_Legend.getWidth()/2,
								info_chartLayout.m_pyramidPA.height);
						break;
				}
			
				tmp_Legend.setPos(info_chartLayout.m_pyramidPA.x - info_chartLayout.m_pyramidPA.r - tmp_Legend.getWidth()/2,
								tmp_Legend.getTopY() + tmp_Legend.getWidth()/2);
			}
			else if(info_chartLayout.m_legendPosition == 2)
			{
				switch (info_pyramidChart.m_chartType) {
					case 2:
						pyramidChart.setFunnelSize(info_chartLayout.m_pyramidPA.x - tmp_Legend.getWidth()/2, 
								info_chartLayout.m_pyramidPA.y, info_chartLayout.m_pyramidPA.r - tmp_Legend.getWidth()/2,
								info_chartLayout.m_pyramidPA.height);
						break;
					case 1:
						pyramidChart.setConeSize(info_chartLayout.m_pyramidPA.x - tmp_Legend.getWidth()/2, 
								info_chartLayout.m_pyramidPA.y, info_chartLayout.m_pyramidPA.r - tmp_Legend.getWidth()/2,
								info_chartLayout.m_pyramidPA.height);
						break;
					default:
						pyramidChart.setPyramidSize(info_chartLayout.m_pyramidPA.x - tmp_Legend.getWidth()/2, 
								info_chartLayout.m_pyramidPA.y, info_chartLayout.m_pyramidPA.r - tmp_Legend.getWidth()/2,
								info_chartLayout.m_pyramidPA.height);
						break;
				}
									
				tmp_Legend.setPos(info_chartLayout.m_pyramidPA.x + info_chartLayout.m_pyramidPA.r - tmp_Legend.getWidth()/2,
								tmp_Legend.getTopY() + tmp_Legend.getWidth()/2);
			}
			else if(info_chartLayout.m_legendPosition == 3)
			{
				switch (info_pyramidChart.m_chartType) {
					case 2:
						pyramidChart.setFunnelSize(info_chartLayout.m_pyramidPA.x,
								info_chartLayout.m_pyramidPA.y + tmp_Legend.getHeight()/2,
								info_chartLayout.m_pyramidPA.r - tmp_Legend.getHeight()/2,
								info_chartLayout.m_pyramidPA.height);
						break;

					case 1:
						pyramidChart.setConeSize(info_chartLayout.m_pyramidPA.x,
								info_chartLayout.m_pyramidPA.y + tmp_Legend.getHeight()/2,
								info_chartLayout.m_pyramidPA.r - tmp_Legend.getHeight()/2,
								info_chartLayout.m_pyramidPA.height);
						break;

					default:
						pyramidChart.setPyramidSize(info_chartLayout.m_pyramidPA.x,
								info_chartLayout.m_pyramidPA.y + tmp_Legend.getHeight()/2,
								info_chartLayout.m_pyramidPA.r - tmp_Legend.getHeight()/2,
								info_chartLayout.m_pyramidPA.height);
						break;
				}
				//layoutLegend()로 위치가 정해졌기 때문에 getLeftX()로 왼쪽 위치를 가져와도 됨.
				tmp_Legend.setPos(tmp_Legend.getLeftX(), 
								info_chartLayout.m_pyramidPA.y - info_chartLayout.m_pyramidPA.r
								- tmp_Legend.getHeight()/2);
			}		
			else if(info_chartLayout.m_legendPosition == 4)
			{
				switch (info_pyramidChart.m_chartType) {
					case 2:
						pyramidChart.setFunnelSize(info_chartLayout.m_pyramidPA.x,
								info_chartLayout.m_pyramidPA.y - tmp_Legend.getHeight()/2, 
								info_chartLayout.m_pyramidPA.r - tmp_Legend.getHeight()/2,
								info_chartLayout.m_pyramidPA.height);
						break;
					case 1:
						pyramidChart.setConeSize(info_chartLayout.m_pyramidPA.x,
								info_chartLayout.m_pyramidPA.y - tmp_Legend.getHeight()/2, 
								info_chartLayout.m_pyramidPA.r - tmp_Legend.getHeight()/2,
								info_chartLayout.m_pyramidPA.height);
						break;
					default:
						pyramidChart.setPyramidSize(info_chartLayout.m_pyramidPA.x ,
								info_chartLayout.m_pyramidPA.y - tmp_Legend.getHeight()/2, 
								info_chartLayout.m_pyramidPA.r - tmp_Legend.getHeight()/2,
								info_chartLayout.m_pyramidPA.height);
						break;
				}
				
				tmp_Legend.setPos(tmp_Legend.getLeftX(), 
								info_chartLayout.m_pyramidPA.y + info_chartLayout.m_pyramidPA.r
								- tmp_Legend.getHeight()/2);
			}
			else if(info_chartLayout.m_legendPosition >= 5)
			{
				//legend 위치 설정
				tmp_Legend.setPos(info_chartLayout.m_legendX, info_chartLayout.m_legendY);
			}
	
		}
		
		pyramidChart.makeChart();

		// Display the chart
		m_ChartViewer.setChart(pyramidChart);
		if(lpSVGFileName != null)
		{
			pyramidChart.getDrawArea().outSVG(lpSVGFileName);
		}
		else
		{
			FreeImgChart();
			
			m_imgChart = m_ChartViewer.getImage();

			if( info_chartLayout.m_showToolTip )
			{
				String hintDefine = "title='"+info_chartLayout.m_toolTip+"'";							
				m_ChartViewer.setImageMap(pyramidChart.getHTMLImageMap("", "", hintDefine));
			}
		}
	}

		/**
		 * Draws an angular meter: scale, rings, zones, texts and one pointer per data array.
		 */
		public void SetAngularMeter(ChartLayout info_chartLayout, AngularMeter info_angularMeter, String lpSVGFileName)
	{
		// 차트 이미지를 만들지 않는 경우에는 그리지 않는다.
		if((reportInfo.m_nChartParamFlag & 8) > 0 && !m_bMakeChartImage)
			return;

		ChartDirector.AngularMeter angularMeter = new ChartDirector.AngularMeter(info_chartLayout.m_chartWidth, info_chartLayout.m_chartHeight);		
		
		if(lpSVGFileName != null)
			angularMeter.enableVectorOutput();
		
		// 미터의 중심, 반지름, 시작/끝 각도 설정
		angularMeter.setMeter(info_chartLayout.m_angularPA.x, info_chartLayout.m_angularPA.y, 
				info_chartLayout.m_angularPA.r, info_chartLayout.m_angularPA.startAngle, info_chartLayout.m_angularPA.endAngle);
	
		// 공통속성
		SetLayoutGeneral(angularMeter, info_chartLayout);

		//Title
		SetLayoutTitle(angularMeter, info_chartLayout);

		// Legend 설정
		SetLegend(angularMeter, info_chartLayout, false);
		LegendBox tmp_Legend = angularMeter.getLegend();
		if(info_chartLayout.m_showLegend && (info_chartLayout.m_legendPosition != 0))
			tmp_Legend.setPos(
					info_chartLayout.m_angularPA.x - info_chartLayout.m_angularPA.r
							+ (2 * info_chartLayout.m_angularPA.r
									- tmp_Legend.getWidth()) / 2,
							info_chartLayout.m_angularPA.y - info_chartLayout.m_angularPA.r);

		// Set the line widths
		angularMeter.setLineWidth(info_angularMeter.m_axisWidth, info_angularMeter.m_majorTickWidth,
				info_angularMeter.m_minorTickWidth, info_angularMeter.m_microTickWidth);

		// 눈금 범위 및 간격 설정
		angularMeter.setScale(info_angularMeter.m_lowerLimit, info_angularMeter.m_upperLimit,
						   info_angularMeter.m_majorTickInc, info_angularMeter.m_minorTickInc, info_angularMeter.m_microTickInc);
									   
		// Ring 추가
		int nLayers = info_angularMeter.m_rings.size();
		// Rings are added in list order, each with its radii and colors.
		for (int i = 0; i < nLayers; ++i) {
			AngularRing angularRing = info_angularMeter.m_rings.get(i);

			angularMeter.addRing(angularRing.m_startRadius, angularRing.m_endRadius,
								angularRing.m_fillColor.GetChartColor(angularMeter), angularRing.m_edgeColor.GetChartColor(angularMeter));			
		}

		// Zone 추가
		nLayers = info_angularMeter.m_zones.size();
		for (int i = 0; i < nLayers; ++i) {
			MeterZoneAngular angularRing = info_angularMeter.m_zones.get(i);

			angularMeter.addZone(angularRing.m_startValue, angularRing.m_endValue, angularRing.m_backColor.GetChartColor(angularMeter),
								angularRing.m_edgeColor.GetChartColor(angularMeter));
		}

		//Text (TextBox)
		nLayers = info_angularMeter.m_texts.size();
		// Free texts go through the same font lookup as titles.
		for (int i = 0; i < nLayers; ++i) {
			ChartTextBox chartText = info_angularMeter.m_texts.get(i);
	
			TextBox pText = angularMeter.addText(chartText.m_x, chartText.m_y, chartText.m_text, getFontNameForChart(chartText.m_font.m_fontName, chartText.m_font.m_familyName, false),
					chartText.m_font.m_fontSize, chartText.m_fontColor.GetChartColor(angularMeter), chartText.m_align);

			pText.setBackground(chartText.m_backColor.GetChartColor(angularMeter),
								chartText.m_edgeColor.GetChartColor(angularMeter),
								chartText.m_raisedEffect.GetRaisedEffect());

			pText.setFontAngle(chartText.m_angle, chartText.m_angleVertical);
		}

		// 데이터 수만큼 pointer를 채운다.
		nLayers = info_angularMeter.m_pointers.size();
		// Missing pointer settings are padded with default MeterPointer objects, and these stay in
		// the settings afterwards.
		if(nLayers < m_nDoubleArry)
		{
			for(int i=nLayers; i<m_nDoubleArry; i++)
			{
				MeterPointer tmpPointer = new MeterPointer();
				
				info_angularMeter.m_pointers.add(tmpPointer);
			}
		}
		

		// Each pointer shows the first value of its data array and stores it back into the pointer
		// settings.
		for (int i = 0; i < m_nDoubleArry; ++i) {
			MeterPointer meterPointer = info_angularMeter.m_pointers.get(i);

			if(m_pDoubleArry != null)
				meterPointer.m_value = m_pDoubleArry.get(i)[0];
			
			ChartDirector.MeterPointer x = angularMeter.addPointer(meterPointer.m_value, 
							meterPointer.m_fillColor.GetChartColor(angularMeter), 
							meterPointer.m_edgeColor.GetChartColor(angularMeter));
			x.setShape(meterPointer.m_shape, meterPointer.m_lengthRatio, meterPointer.m_widthRatio);
		}
			
		if (info_angularMeter.m_useLabelStyle) {
			MeterLabelStyle  ls = info_angularMeter.m_labelStyle;
			TextBox t = angularMeter.setLabelStyle(getFontNameForChart(ls.m_font.m_fontName, ls.m_font.m_familyName, false), 
					ls.m_font.m_fontSize, ls.m_fontColor.GetChartColor(angularMeter));

			t.setBackground(ls.m_backColor.GetChartColor(angularMeter), ls.m_edgeColor.GetChartColor(angularMeter), 
							ls.m_raisedEffect.GetRaisedEffect());

			t.setFontAngle(ls.m_angle, ls.m_angleVertical);
		}
						
		
		if(info_chartLayout.m_showLegend)
		{
			angularMeter.layoutLegend();

			// Legend placement follows the pie chart: the meter centre moves and the radius
			// shrinks by half the legend size.
			if(info_chartLayout.m_legendPosition == 1)
			{
				angularMeter.setMeter(info_chartLayout.m_angularPA.x + tmp_Legend.getWidth()/2, 
						info_chartLayout.m_angularPA.y, info_chartLayout.m_angularPA.r - tmp_Legend.getWidth()/2, info_chartLayout.m_angularPA.startAngle, info_chartLayout.m_angularPA.endAngle);
				
				tmp_Legend.setPos(info_chartLayout.m_angularPA.x - info_chartLayout.m_angularPA.r - tmp_Legend.getWidth()/2,
								tmp_Legend.getTopY() + tmp_Legend.getWidth()/2);
			}
			else if(info_chartLayout.m_legendPosition == 2)
			{
				angularMeter.setMeter(info_chartLayout.m_angularPA.x - tmp_Legend.getWidth()/2,
						info_chartLayout.m_angularPA.y, info_chartLayout.m_angularPA.r - tmp_Legend.getWidth()/2, info_chartLayout.m_angularPA.startAngle, info_chartLayout.m_angularPA.endAngle);
									
				tmp_Legend.setPos(info_chartLayout.m_angularPA.x + info_chartLayout.m_angularPA.r - tmp_Legend.getWidth()/2,
								tmp_Legend.getTopY() + tmp_Legend.getWidth()/2);
			}
			else if(info_chartLayout.m_legendPosition == 3)
			{
				angularMeter.setMeter(info_chartLayout.m_angularPA.x,
						info_chartLayout.m_angularPA.y + tmp_Legend.getHeight()/2,
						info_chartLayout.m_angularPA.r - tmp_Legend.getHeight()/2, info_chartLayout.m_angularPA.startAngle, info_chartLayout.m_angularPA.endAngle);
				//layoutLegend()로 위치가 정해졌기 때문에 getLeftX()로 왼쪽 위치를 가져와도 됨.
				tmp_Legend.setPos(tmp_Legend.getLeftX(), 
								info_chartLayout.m_angularPA.y - info_chartLayout.m_angularPA.r
								- tmp_Legend.getHeight()/2);
			}		
			else if(info_chartLayout.m_legendPosition == 4)
			{
				angularMeter.setMeter(info_chartLayout.m_angularPA.x ,
						info_chartLayout.m_angularPA.y - tmp_Legend.getHeight()/2, 
						info_chartLayout.m_angularPA.r - tmp_Legend.getHeight()/2, info_chartLayout.m_angularPA.startAngle, info_chartLayout.m_angularPA.endAngle);
				
				tmp_Legend.setPos(tmp_Legend.getLeftX(), 
								info_chartLayout.m_angularPA.y + info_chartLayout.m_angularPA.r
								- tmp_Legend.getHeight()/2);
			}
			else if(info_chartLayout.m_legendPosition >= 5)
			{
				//legend 위치 설정
				tmp_Legend.setPos(info_chartLayout.m_legendX, info_chartLayout.m_legendY);
			}
		}
		angularMeter.makeChart();
		
		// Display the chart
		m_ChartViewer.setChart(angularMeter);
		if(lpSVGFileName != null)
		{
			angularMeter.getDrawArea().outSVG(lpSVGFileName);
		}
		else
		{
			FreeImgChart();
			
			m_imgChart = m_ChartViewer.getImage();

			if( info_chartLayout.m_showToolTip )
			{
				String hintDefine = "title='"+info_chartLayout.m_toolTip+"'";							
				m_ChartViewer.setImageMap(angularMeter.getHTMLImageMap("", "", hintDefine));
			}
		}
	}

	/**
	 * Draws a linear meter with zones, texts and one pointer per data array.
	 */
	public void SetLinearMeter(ChartLayout info_chartLayout, LinearMeter info_linearMeter, String lpSVGFileName)
	{
		// disable chart unless an image is to be made
		if ((reportInfo.m_nChartParamFlag & 8) > 0 && !m_bMakeChartImage) {
			return;
		}

		//
		// Create a LinearMeter object
		//
		ChartDirector.LinearMeter m = new ChartDirector.LinearMeter(info_chartLayout.m_chartWidth, info_chartLayout.m_chartHeight);
		if (lpSVGFileName != null) {
			m.enableVectorOutput();
		}

		// Set position and size of the linear meter
		m.setMeter(info_chartLayout.m_linearPA.x, info_chartLayout.m_linearPA.y,
			info_chartLayout.m_linearPA.width, info_chartLayout.m_linearPA.height,
			info_chartLayout.m_linearPA.axisPos, info_chartLayout.m_linearPA.isReversed);

		SetLayoutGeneral(m, info_chartLayout);

		SetLayoutTitle(m, info_chartLayout);

		SetLegend(m, info_chartLayout, false);
		LegendBox tmp_Legend = m.getLegend();
		if (info_chartLayout.m_showLegend) {
			// Any non-zero position first centres the legend over the meter.
			if (info_chartLayout.m_legendPosition != 0)
				tmp_Legend.setPos(info_chartLayout.m_linearPA.x + (info_chartLayout.m_linearPA.width - tmp_Legend.getWidth()) / 2, tmp_Legend.getTopY());
		}

		// Set line width
		m.setLineWidth(info_linearMeter.m_axisWidth, info_linearMeter.m_majorTickWidth,
			info_linearMeter.m_minorTickWidth, info_linearMeter.m_microTickWidth);

		// Set the scale range of the linear meter
		m.setScale(info_linearMeter.m_lowerLimit, info_linearMeter.m_upperLimit,
			info_linearMeter.m_majorTickInc, info_linearMeter.m_minorTickInc, info_linearMeter.m_microTickInc);

		int i;
		int n;

		// User defined zones
		n = info_linearMeter.m_zones.size();
		for (i = 0; i < n; i++) {
			MeterZoneLinear pZone = info_linearMeter.m_zones.get(i);
			// Each zone returns a text box that gets the zone's background, font and angle.
			TextBox pTextBox = m.addZone(pZone.m_startValue, pZone.m_endValue,
				pZone.m_backColor.GetChartColor(m), pZone.m_text);
			pTextBox.setBackground(pZone.m_backColor.GetChartColor(m),
				pZone.m_edgeColor.GetChartColor(m), pZone.m_raisedEffect.GetRaisedEffect());
			pTextBox.setFontAngle(pZone.m_angle, pZone.m_angleVertical);
			pTextBox.setFontStyle(getFontNameForChart(pZone.m_font.m_fontName, pZone.m_font.m_familyName, false));
			pTextBox.setFontSize(pZone.m_font.m_fontSize);
			pTextBox.setFontColor(pZone.m_fontColor.GetChartColor(m));
		}

		//
		// An arbitrary number of user defined texts
		//
		// Add user defined texts
		n = info_linearMeter.m_texts.size();
		for (i = 0; i < n; i++) {
			ChartTextBox pText = info_linearMeter.m_texts.get(i);
			TextBox pTextBox = m.addText(pText.m_x, pText.m_y, pText.m_text,
				getFontNameForChart(pText.m_font.m_fontName, pText.m_font.m_familyName, false), pText.m_font.m_fontSize,
				pText.m_fontColor.GetChartColor(m), pText.m_align);
			pTextBox.setBackground(pText.m_backColor.GetChartColor(m),
				pText.m_edgeColor.GetChartColor(m), pText.m_raisedEffect.GetRaisedEffect());
			pTextBox.setFontAngle(pText.m_angle, pText.m_angleVertical);
		}

		// Add pointers (the value indicators) to the meter
		n = info_linearMeter.m_pointers.size();
		// Pointer settings are padded to the number of data arrays, and each pointer then takes
		// the first value of its array.
		if (n < m_nDoubleArry) {
			for (i = n; i < m_nDoubleArry; i++) {
				MeterPointer pNewItem = new MeterPointer();
				info_linearMeter.m_pointers.add(pNewItem);
			}
		}
		for (i = 0; i < m_nDoubleArry; i++) {
			MeterPointer pPointer = info_linearMeter.m_pointers.get(i);
			if (m_pDoubleArry != null) {
				double[] tmpInputData = m_pDoubleArry.get(i);
				pPointer.m_value = tmpInputData[0];
			}

			ChartDirector.MeterPointer pPointerObj = m.addPointer(pPointer.m_value,
				pPointer.m_fillColor.GetChartColor(m), pPointer.m_edgeColor.GetChartColor(m));
			pPointerObj.setShape(pPointer.m_shape, pPointer.m_lengthRatio, pPointer.m_widthRatio);
		}

		// Set the position of the scale labels
		if (info_chartLayout.m_showLabel) {
			// With labels shown, the label alignment decides where the scale labels sit.
			m.setLabelPos(false, info_chartLayout.m_labelAlignment);
		}

		if (info_linearMeter.m_useLabelStyle) {
			MeterLabelStyle pLabelStyle = info_linearMeter.m_labelStyle;
			TextBox pLabel = m.setLabelStyle(getFontNameForChart(pLabelStyle.m_font.m_fontName, pLabelStyle.m_font.m_familyName, false),
				pLabelStyle.m_font.m_fontSize, pLabelStyle.m_fontColor.GetChartColor(m));
			pLabel.setBackground(pLabelStyle.m_backColor.GetChartColor(m),
				pLabelStyle.m_edgeColor.GetChartColor(m), pLabelStyle.m_raisedEffect.GetRaisedEffect());
			pLabel.setFontAngle(pLabelStyle.m_angle, pLabelStyle.m_angleVertical);
		}

		if (info_chartLayout.m_showLegend) {
			// add legend box
			m.layoutLegend();
			// Left and top positions move the meter by the full legend size and shrink it; right
			// and bottom positions only shrink it.
			if (info_chartLayout.m_legendPosition == 1) {
				m.setMeter(info_chartLayout.m_linearPA.x + tmp_Legend.getWidth(), info_chartLayout.m_linearPA.y,
					info_chartLayout.m_linearPA.width - tmp_Legend.getWidth(), info_chartLayout.m_linearPA.height,
					info_chartLayout.m_linearPA.axisPos, info_chartLayout.m_linearPA.isReversed);
				tmp_Legend.setPos(info_chartLayout.m_linearPA.x - tmp_Legend.getWidth() / 2, info_chartLayout.m_linearPA.y);
			} else if (info_chartLayout.m_legendPosition == 2) {
				m.setMeter(info_chartLayout.m_linearPA.x, info_chartLayout.m_linearPA.y,
					info_chartLayout.m_linearPA.width - tmp_Legend.getWidth(), info_chartLayout.m_linearPA.height,
					info_chartLayout.m_linearPA.axisPos, info_chartLayout.m_linearPA.isReversed);
				tmp_Legend.setPos(info_chartLayout.m_linearPA.x + info_chartLayout.m_linearPA.width - tmp_Legend.getWidth() / 2, info_chartLayout.m_linearPA.y);
			} else if (info_chartLayout.m_legendPosition == 3) {
				m.setMeter(info_chartLayout.m_linearPA.x, info_chartLayout.m_linearPA.y + tmp_Legend.getHeight(),
					info_chartLayout.m_linearPA.width, info_chartLayout.m_linearPA.height - tmp_Legend.getHeight(),
					info_chartLayout.m_linearPA.axisPos, info_chartLayout.m_linearPA.isReversed);
				tmp_Legend.setPos(tmp_Legend.getLeftX(), info_chartLayout.m_linearPA.y - tmp_Legend.getHeight() / 2);
			} else if (info_chartLayout.m_legendPosition == 4) {
				m.setMeter(info_chartLayout.m_linearPA.x, info_chartLayout.m_linearPA.y,
					info_chartLayout.m_linearPA.width, info_chartLayout.m_linearPA.height - tmp_Legend.getHeight(),
					info_chartLayout.m_linearPA.axisPos, info_chartLayout.m_linearPA.isReversed);
				tmp_Legend.setPos(tmp_Legend.getLeftX(), info_chartLayout.m_linearPA.y + info_chartLayout.m_linearPA.height - tmp_Legend.getHeight() / 2);
			} else if (info_chartLayout.m_legendPosition >= 5) {
				tmp_Legend.setPos(info_chartLayout.m_legendX, info_chartLayout.m_legendY);
			}
		}

		m.makeChart();
		m_ChartViewer.setChart(m);

		if (lpSVGFileName != null) {
			m.getDrawArea().outSVG(lpSVGFileName);
		} else {
			FreeImgChart();
			m_imgChart = m_ChartViewer.getImage();

			if (info_chartLayout.m_showToolTip) {
				// Include tool tip for the chart
				String tooltipStr = "title='" + info_chartLayout.m_toolTip + "'";
				String tmp = m.getHTMLImageMap("", "", tooltipStr);
				m_ChartViewer.setImageMap(tmp);
			}
		}
	}

    /**
     * Draws a polar chart: plot area, grid, one layer per data array, angular and radial label
     * styles, zones and legend.
     */
    public void SetPolarChart(ChartLayout info_chartLayout, PolarChart info_polarChart, java.lang.String lpSVGFileName) {
        if ((reportInfo.m_nChartParamFlag & 8) > 0 && !m_bMakeChartImage)
            return;

        ChartDirector.PolarChart polarChart = new ChartDirector.PolarChart(info_chartLayout.m_chartWidth, info_chartLayout.m_chartHeight);

        //Draw Vector Chart 
        if (lpSVGFileName != null)
            polarChart.enableVectorOutput();

        //Set Plot Area
        polarChart.setPlotArea(info_chartLayout.m_polarPA.x, info_chartLayout.m_polarPA.y, info_chartLayout.m_polarPA.r,
                info_polarChart.m_bgColor.GetChartColor(polarChart), info_polarChart.m_edgeColor.GetChartColor(polarChart),
                info_polarChart.m_edgeWidth);

        SetLayoutGeneral(polarChart, info_chartLayout);
        SetLayoutTitle(polarChart, info_chartLayout);

        // Set Grid
        polarChart.setGridStyle(info_polarChart.m_polygonGrid, info_polarChart.m_gridOnTop);
        polarChart.setGridColor(info_polarChart.m_rGridColor.GetChartColor(polarChart), info_polarChart.m_rGridWidth,
                info_polarChart.m_aGridColor.GetChartColor(polarChart), info_polarChart.m_aGridWidth);

        //Set Scale Labels
        if (m_pLabelArry != null) {
            // The configured scale goes to the radial or the angular axis, but only when a label
            // row exists; row 0 then also labels the angular axis.
            if (info_polarChart.m_bUseRadialAxis)
                polarChart.radialAxis().setLinearScale(info_polarChart.m_lowerLimit, info_polarChart.m_upperLimit,
                        info_polarChart.m_majorTickInc, info_polarChart.m_minorTickInc);
            else
                polarChart.angularAxis().setLinearScale(info_polarChart.m_lowerLimit, info_polarChart.m_upperLimit,
                        info_polarChart.m_majorTickInc, info_polarChart.m_minorTickInc);

            polarChart.angularAxis().setLabels(m_pLabelArry.get(0));
        }

        // Add polar layer
        boolean showDefaultLegend = true;
        int i, n = info_polarChart.m_layers.GetLayerCount();
        for (i = 0; i < n; i++) {
            PolarLayer pPolarLayer = info_polarChart.m_layers.GetLayer(i);
            // Any named layer turns off the default legend key.
            if (pPolarLayer.m_name.length() != 0)
                showDefaultLegend = false;
            if (m_pDoubleArry != null) {
                double[] data = m_pDoubleArry.get(i);
                String pName = null;
                if (m_pDataSetNameArry != null) {
                    String[] strArr = m_pDataSetNameArry.get(i);
                    if (strArr != null)
                        if (strArr[0].length() > 0) pName = strArr[0];
                }

                Object layer;
                switch (pPolarLayer.GetType()) {
                    case 0 :
                        {
                            PolarLineLayer pPolarLineLayer = (PolarLineLayer) pPolarLayer;
                            int nColor = pPolarLayer.m_color.GetChartColor(polarChart);
                            // Styles 1 to 4 become dash colors with fixed patterns; style 0 and
                            // others stay solid.
                            switch (pPolarLineLayer.m_lineStyle) {
                                case 1 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0x505);
                                    break; // 중간 dash
                                case 2 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0x202);
                                    break; // 가는 dash
                                case 3 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0x5050205);
                                    break; // 긴 dash
                                case 4 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0xA050505);
                                    break; // dot
                            }
                            // Layer type 0 is a line, 1 a spline line, 2 an area and anything else
                            // a spline area.
                            if (pName != null)
                                layer = polarChart.addLineLayer(data, nColor, pName);
                            else
                                layer = polarChart.addLineLayer(data, nColor, pPolarLayer.m_name);
                            ((ChartDirector.PolarLineLayer) layer).setCloseLoop(pPolarLineLayer.m_closeLoop);
                            break;
                        }
                    case 1 :
                        {
                            PolarSplineLineLayer pPolarLineLayer = (PolarSplineLineLayer) pPolarLayer;
                            int nColor = pPolarLayer.m_color.GetChartColor(polarChart);
                            switch (pPolarLineLayer.m_lineStyle) {
                                case 1 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0x505);
                                    break; // 중간 dash
                                case 2 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0x202);
                                    break; // 가는 dash
                                case 3 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0x5050205);
                                    break; // 긴 dash
                                case 4 :
                                    nColor = polarChart.dashLineColor(pPolarLayer.m_color.GetChartColor(polarChart), 0xA050505);
                                    break; // dot
                            }
                            if (pName != null)
                                layer = polarChart.addSplineLineLayer(data, nColor, pName);
                            else
                                layer = polarChart.addSplineLineLayer(data, nColor, pPolarLayer.m_name);
                            ((ChartDirector.PolarSplineLineLayer) layer).setCloseLoop(pPolarLineLayer.m_closeLoop);
                            break;
                        }
                    case 2 :
                        if (pName != null)
                            layer = polarChart.addAreaLayer(data, pPolarLayer.m_color.GetChartColor(polarChart), pName);
                        else
                            layer = polarChart.addAreaLayer(data, pPolarLayer.m_color.GetChartColor(polarChart), pPolarLayer.m_name);
                        break;
                    default :
                        if (pName != null)
                            layer = polarChart.addSplineAreaLayer(data, pPolarLayer.m_color.GetChartColor(polarChart), pName);
                        else
                            layer = polarChart.addSplineAreaLayer(data, pPolarLayer.m_color.GetChartColor(polarChart), pPolarLayer.m_name);
                        break;
                }

                ((ChartDirector.PolarLayer) layer).setLineWidth(pPolarLayer.m_width);
                ((ChartDirector.PolarLayer) layer).setDataSymbol(pPolarLayer.m_symbol, pPolarLayer.m_symbolSize, pPolarLayer.m_symbolFillColor.GetChartColor(polarChart), pPolarLayer.m_symbolEdgeColor.GetChartColor(polarChart));

                // Polar data labels use the chart-wide label settings.
                if (info_chartLayout.m_showLabel) {
                    TextBox pLabel = ((ChartDirector.PolarLayer) layer).setDataLabelStyle(getFontNameForChart(info_chartLayout.m_labelFont.m_fontName, info_chartLayout.m_labelFont.m_familyName, false), info_chartLayout.m_labelFont.m_fontSize, info_chartLayout.m_labelFontColor.GetChartColor(polarChart));
                    pLabel.setAlignment(info_chartLayout.m_labelAlignment);
                    pLabel.setPos((int) info_chartLayout.m_positionX, (int) info_chartLayout.m_positionY);
                    pLabel.setBackground(info_chartLayout.m_labelBackColor.GetChartColor(polarChart), info_chartLayout.m_labelEdgeColor.GetChartColor(polarChart), info_chartLayout.m_labelRaisedEffect.GetRaisedEffect());
                    pLabel.setFontAngle(info_chartLayout.m_labelAngle, info_chartLayout.m_labelAngleVertical);
                    ((ChartDirector.PolarLayer) layer).setDataLabelFormat(info_chartLayout.m_label);
                }

            }
        }

        //Radial Scale 0~100 when there are no layers
        if (n == 0) polarChart.radialAxis().setLinearScale(0.0, 100.0, 10.0);

        // The parameter flag with value 4 fixes both radial axis colors.
        if ((reportInfo.m_nChartParamFlag & 4) > 0) polarChart.radialAxis().setColors(-16777216, -16777216); //검정색

        // Set Angular Label
        if (info_polarChart.m_showLabelAngulars) {
            n = info_polarChart.m_labelAngulars.size();
            if (n > 0) {
                String[] labels = new String[n];
                for (i = 0; i < n; i++) {
                    labels[i] = info_polarChart.m_labelAngulars.get(i);
                }
                polarChart.angularAxis().setLabels(labels);
            }
        }

        //Angular Label Style
        PolarLabelStyleAngular pLabelStyle = info_polarChart.m_labelStyleAngular;
        TextBox pLabel = polarChart.angularAxis().setLabelStyle(getFontNameForChart(pLabelStyle.m_font.m_fontName, pLabelStyle.m_font.m_familyName, false), pLabelStyle.m_font.m_fontSize, pLabelStyle.m_fontColor.GetChartColor(polarChart));
        if (info_polarChart.m_useLabelStyleAngular) {
            pLabel.setBackground(pLabelStyle.m_backColor.GetChartColor(polarChart), pLabelStyle.m_edgeColor.GetChartColor(polarChart), pLabelStyle.m_raisedEffect.GetRaisedEffect());
            pLabel.setFontAngle(pLabelStyle.m_angle, pLabelStyle.m_angleVertical);
        }

        //Radial Label Style
        polarChart.radialAxis().setTickDensity((int) (30 * mZoomRatio));
        PolarLabelStyleRadial pLabelStyle1 = info_polarChart.m_labelStyleRadial;
        TextBox pLabel1 = polarChart.radialAxis().setLabelStyle(getFontNameForChart(pLabelStyle1.m_font.m_fontName, pLabelStyle1.m_font.m_familyName, false), pLabelStyle1.m_font.m_fontSize, pLabelStyle1.m_fontColor.GetChartColor(polarChart));
        if (info_polarChart.m_useLabelStyleRadial) {
            pLabel1.setBackground(pLabelStyle1.m_backColor.GetChartColor(polarChart), pLabelStyle1.m_edgeColor.GetChartColor(polarChart), pLabelStyle1.m_raisedEffect.GetRaisedEffect());
            pLabel1.setFontAngle(pLabelStyle1.m_angle, pLabelStyle1.m_angleVertical);
        }

        //Set Angular Zone
        if (m_pDoubleArry != null) {
            n = info_polarChart.m_zoneAngulars.size();
            for (i = 0; i < n; i++) {
                PolarZoneAngular pZone = info_polarChart.m_zoneAngulars.get(i);
                polarChart.angularAxis().addZone(pZone.m_startValue, pZone.m_endValue, pZone.m_backColor.GetChartColor(polarChart), pZone.m_edgeColor.GetChartColor(polarChart));
            }

            n = info_polarChart.m_zoneRadials.size();
            for (i = 0; i < n; i++) {
                PolarZoneRadial pZone = info_polarChart.m_zoneRadials.get(i);
                polarChart.radialAxis().addZone(pZone.m_startValue, pZone.m_endValue, pZone.m_backColor.GetChartColor(polarChart));
            }

            //Set alternate zone color
            if (info_polarChart.m_useAltBgColor) polarChart.setPlotAreaBg(info_polarChart.m_altBgColor1.GetChartColor(polarChart), info_polarChart.m_altBgColor2.GetChartColor(polarChart), info_polarChart.m_altRings);
        }

        SetLegend(polarChart, info_chartLayout, showDefaultLegend);

        LegendBox tmp_Legend = polarChart.getLegend();
        if (info_chartLayout.m_showLegend && info_chartLayout.m_legendPosition != 0) tmp_Legend.setPos(info_chartLayout.m_polarPA.x - info_chartLayout.m_polarPA.r + (info_chartLayout.m_polarPA.r * 2 - tmp_Legend.getWidth()) / 2, info_chartLayout.m_polarPA.y - info_chartLayout.m_polarPA.r);

        polarChart.setStartAngle(info_polarChart.m_startAngle, info_polarChart.m_clockWise);

        //Apply after setting The Polar Plot Area Position and Size 
        if (info_chartLayout.m_showLegend) {
            polarChart.layoutLegend();
            if (info_chartLayout.m_legendPosition == 1) {
                polarChart.setPlotArea(info_chartLayout.m_polarPA.x + tmp_Legend.getWidth() / 2, info_chartLayout.m_polarPA.y, info_chartLayout.m_polarPA.r - tmp_Legend.getWidth() / 2);
                tmp_Legend.setPos(info_chartLayout.m_polarPA.x - info_chartLayout.m_polarPA.r - tmp_Legend.getWidth() / 2, tmp_Legend.getTopY() + tmp_Legend.getWidth() / 2);
            } else if (info_chartLayout.m_legendPosition == 2) {
                polarChart.setPlotArea(info_chartLayout.m_polarPA.x - tmp_Legend.getWidth() / 2, info_chartLayout.m_polarPA.y, info_chartLayout.m_polarPA.r - tmp_Legend.getWidth() / 2);
                tmp_Legend.setPos(info_chartLayout.m_polarPA.x + info_chartLayout.m_polarPA.r - tmp_Legend.getWidth() / 2, tmp_Legend.getTopY() + tmp_Legend.getWidth() / 2);
            } else if (info_chartLayout.m_legendPosition == 3) {
                polarChart.setPlotArea(info_chartLayout.m_polarPA.x, info_chartLayout.m_polarPA.y + tmp_Legend.getHeight() / 2, info_chartLayout.m_polarPA.r - tmp_Legend.getHeight() / 2);
                tmp_Legend.setPos(tmp_Legend.getLeftX(), info_chartLayout.m_polarPA.y - info_chartLayout.m_polarPA.r - tmp_Legend.getHeight() / 2);
            } else if (info_chartLayout.m_legendPosition == 4) {
                polarChart.setPlotArea(info_chartLayout.m_polarPA.x, info_chartLayout.m_polarPA.y - tmp_Legend.getHeight() / 2, info_chartLayout.m_polarPA.r - tmp_Legend.getHeight() / 2);
                tmp_Legend.setPos(tmp_Legend.getLeftX(), info_chartLayout.m_polarPA.y + info_chartLayout.m_polarPA.r - tmp_Legend.getHeight() / 2);
            } else if (info_chartLayout.m_legendPosition >= 5) {
                tmp_Legend.setPos(info_chartLayout.m_legendX, info_chartLayout.m_legendY);
            }
        }

        // A rendering error is logged with code 91101, and the chart is still handed to the
        // viewer.
        try {
            polarChart.makeChart();
        } catch (Exception ex) {
            CxLogger.getInstance().MessageBoxRD(91101, null, 32, ex);
        }

        m_ChartViewer.setChart(polarChart);

        if (lpSVGFileName != null) {
            polarChart.getDrawArea().outSVG(lpSVGFileName);
        } else {
            FreeImgChart();
            m_imgChart = m_ChartViewer.getImage();

            if (info_chartLayout.m_showToolTip) {
                String toolTip = "title='" + info_chartLayout.m_toolTip + "'";
                m_ChartViewer.setImageMap(polarChart.getHTMLImageMap("", "", toolTip));
            }
        }
    }

    public void SetSyncAxis(ChartDirector.XYChart pXYChart, Axis pAxis, XYChartAxis axisInfo, XYChart xyChartInfo, CustomArrayList<Axis> exAxes) {
        // Only axes with scale type None, or date axes under auto date scale, follow another axis.
        // Flag 1 follows X, 2 Y, 4 the secondary X and 8 the secondary Y when those are in use,
        // and 16 the extra axis stored in m_syncAxis.
        if (axisInfo.m_scaleType == XYChartAxis.None || (m_bSetAutoDateScale && axisInfo.m_scaleType == XYChartAxis.DateScale)) {
            switch (axisInfo.m_syncFlag) {
                case 1 :
                    pAxis.syncAxis(pXYChart.xAxis(), axisInfo.m_syncSlope);
                    break;
                case 2 :
                    pAxis.syncAxis(pXYChart.yAxis(), axisInfo.m_syncSlope);
                    break;
                case 4 :
                    if (xyChartInfo.m_useAxisX2) pAxis.syncAxis(pXYChart.xAxis2(), axisInfo.m_syncSlope);
                    break;
                case 8 :
                    if (xyChartInfo.m_useAxisY2) pAxis.syncAxis(pXYChart.yAxis2(), axisInfo.m_syncSlope);
                    break;
                case 16 : {
                    int n = xyChartInfo.m_exAxes.GetAxisIndex(axisInfo.m_syncAxis);
                    if (n != -1) pAxis.syncAxis(exAxes.get(n), axisInfo.m_syncSlope);
                }
                    break;
                default :
                    break;
            }
        }
    }

    public double SetChartTime(int iYear, int iMonth, int iDay) {
        return Chart.chartTime(iYear, iMonth, iDay);
    }

    /**
     * Re-applies the stored image map and returns m_imgChart, or null when the viewer holds no
     * image.
     */
    public Image layoutCharts() {
        m_ChartViewer.setImageMap(m_ImageMap);
        if (m_ChartViewer.getImage() == null) return null;

        return m_imgChart;
    }

    public void SetChartLayout(String lpSVGFileName) {
        ChartLayout info_chartLayout = m_chartLayout;

        // Dispatches on the layout's chart type; an unknown type draws nothing.
        switch (info_chartLayout.m_chartType) {
            case ChartConstants.PIE_CHART :
                PieChart info_pieChart = m_pieChart;
                SetPieChart(info_chartLayout, info_pieChart, lpSVGFileName);
                break;
            case ChartConstants.XY_CHART :
                XYChart info_xyChart = m_xyChart;
                SetXYChart(info_chartLayout, info_xyChart, lpSVGFileName);
                break;
            case ChartConstants.FINANCE_CHART :
                FinanceChart info_financeChart = m_financeChart;
                SetFinanceChart(info_chartLayout, info_financeChart, lpSVGFileName);
                break;
            case ChartConstants.POLAR_CHART :
                PolarChart info_polarChart = m_polarChart;
                SetPolarChart(info_chartLayout, info_polarChart, lpSVGFileName);
                break;
            case ChartConstants.ANGULAR_METER :
                AngularMeter info_angularMeter = m_angularMeter;
                SetAngularMeter(info_chartLayout, info_angularMeter, lpSVGFileName);
                break;
            case ChartConstants.LINEAR_METER :
                LinearMeter info_linearMeter = m_linearMeter;
                SetLinearMeter(info_chartLayout, info_linearMeter, lpSVGFileName);
                break;
            case ChartConstants.PYRAMID_CHART :
                // A pyramid settings object is created on demand with the report's temp path.
                if (m_pyramidChart == null) m_pyramidChart = new PyramidChart(reportInfo.oleTmpFilePath);
                PyramidChart info_pyramidChart = m_pyramidChart;
                SetPyramidChart(info_chartLayout, info_pyramidChart, lpSVGFileName);
                break;
        }
    }

    boolean MakeCDChart() {
        return true;
    }

    /**
     * Writes the layout, plus the XY, polar or pyramid settings for those chart types, as a tagged
     * stream into m, then stores its size and bytes in ar. Nothing happens when ar is loading.
     */
    public void CDChart_SaveYou(CArchive ar, ByteArrayOutputStream m) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
        if (!ar.IsStoring()) return;

        DohStreamBuf os = new DohStreamBuf(0, reportInfo.outHouse);
        try {
            os.open(m);

            // The stream opens with the root tag, and braces enclose the settings.
            os.putB(S_CDCHART_ROOT); // Chart Director Root
            os.PutChar('{');

            // ChartLayout 
            m_chartLayout._SaveYou(os);

            switch (m_chartLayout.m_chartType) {
                case ChartConstants.PIE_CHART :
                    break;
                case ChartConstants.XY_CHART :
                    m_xyChart._SaveYou(os);
                    break;
                case ChartConstants.FINANCE_CHART :
                    break;
                case ChartConstants.POLAR_CHART :
                    m_polarChart._SaveYou(os);
                    break;
                case ChartConstants.ANGULAR_METER :
                    break;
                case ChartConstants.LINEAR_METER :
                    break;
                case ChartConstants.PYRAMID_CHART :
                    m_pyramidChart._SaveYou(os);
                    break;
            }
            os.PutChar('}');
            int pdwSize = m.size();
            _Write(pdwSize, ar, "filesize");
            // An empty stream writes only the size.
            if (pdwSize > 0) {
                byte[] buf = m.toByteArray();
                _Write(buf, ar, "filedata", pdwSize);
            }
        } finally {
            os.close();
        }
    }

    /**
     * Reads back what CDChart_SaveYou wrote. pdwSize bytes are read from ar and walked record by
     * record until the stream ends or a zero type appears.
     */
    public void CDChart_RestoreYou(CArchive ar, int pdwSize) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, java.lang.CloneNotSupportedException, java.lang.Exception {
        MrdHeader h = new MrdHeader();

        if (pdwSize > 0) {
            byte[] buf = new byte[pdwSize];
            ar.Read(buf, pdwSize);
            ByteArrayInputStream m = new ByteArrayInputStream(buf);
            DohStreamBuf is = new DohStreamBuf(0, reportInfo.outHouse);
            try {
                is.open(m);
                if (is.bad()) return;

                while (Global._Skip(is)) {
                    Global._GetHeader(is, h);
                    int itype = h.getHashType();
                    int len = h.getSize();

                    if (itype == 0) break;

                    // Known record types restore their part; unknown types are skipped by their
                    // stored length.
                    switch (itype) {
                        case 1616 :    // Chart Director Root
                            break;
                        case 1617 : // m_chartLayout
                            m_chartLayout._RestoreYou(is);
                            break;

                        case 1623 :      // Chart Director Chart:XY
                            m_xyChart._RestoreYou(is);
                            break;

                        case 1622 :      // Chart Director Chart:Polar
                            m_polarChart._RestoreYou(is);
                            break;
                        case 1624 :
                            m_pyramidChart._RestoreYou(is);
                            break;

                        default :
                            Global._GetToken(is, true, len);
                            break;
                    }
                }
            } finally {
                is.close();
            }
        }
    } // CDChart_RestoreYou


    /**
     * Reads or writes every chart kind's settings in one fixed order, followed by optional
     * trailing sections. The loading branch must consume fields in exactly the order the storing
     * branch writes them.
     */
    public void Serialize(CArchive ar) throws IOException {
        int             n = 0, i = 0;
        int             j1 = 0, i1 = 0;
        int             size = 0;

        if (ar.IsLoading()) {
            // loading code
            ar.m_InStream.mark(0);
            // header: "CdChart" signature followed by a 4-digit version
            byte []szSig = new byte[fileSigCdChartLen];
            // The first seven bytes are compared with the signature; on a match, four digit
            // characters of version follow.
            ar.Read(szSig, fileSigCdChartLen);
            m_fileVersion = 0;		// very old file version (no header)

            String strSig = new String(szSig, Global.getCharset("ISO-8859-1"));
            if(strSig.equals(fileSigCdChart)) {
                byte []szVer = new byte[fileVerCdChartLen];
                ar.Read(szVer, fileVerCdChartLen);
                String strVer = new String(szVer, Global.getCharset("ISO-8859-1"));
                // Integer.valueOf parses the digits, so the text 0100 gives version 100.
                m_fileVersion = Integer.valueOf(strVer);
            }
            // A headerless file is rewound to its start and read as version 0, which has no field
            // prefixes.
            if(m_fileVersion == 0)
            	ar.m_InStream.reset();

            // Each settings object is created fresh and assigned to its field only after its read
            // completes.
            ChartLayout pChartLayout = new ChartLayout();
            readChartLayout(pChartLayout, ar);
            m_chartLayout = pChartLayout;
            XYChart pXyChart = new XYChart();
            readXYChart(pXyChart, ar);
            m_xyChart = pXyChart;
            PieChart pPieChart = new PieChart();
            readPieChart(pPieChart, ar);
            m_pieChart = pPieChart;
            FinanceChart pFinanceChart = new FinanceChart();
            readFinanceChart(pFinanceChart, ar);
            m_financeChart = pFinanceChart;
            AngularMeter pAngularMeter = new AngularMeter();
            readAngularMeter(pAngularMeter, ar);
            m_angularMeter = pAngularMeter;
            LinearMeter pLinearMeter = new LinearMeter();
            readLinearMeter(pLinearMeter, ar);
            m_linearMeter = pLinearMeter;
            PolarChart pPolarChart = new PolarChart();
            readPolarChart(pPolarChart, ar);
            m_polarChart = pPolarChart;

            // Each trailing section is read only while data remain, so a shorter file keeps
            // default values for the sections it lacks.
            if(!ar.IsBufferEmpty())
            	m_chartLayout.m_labelAlignment = _ReadInt(ar);

            if(!ar.IsBufferEmpty())
            {
            	m_polarChart.m_startAngle = _ReadDouble(ar);
            	m_polarChart.m_clockWise = _ReadBool(ar);
            }

            // Increment and offset values for the four main axes, then three values per extra
            // axis.
            if(!ar.IsBufferEmpty()) {
            	m_xyChart.m_DisplayOrderDescending = _ReadBool(ar);
            	m_xyChart.m_axisX.m_DesiredIncrement = _ReadDouble(ar);
            	m_xyChart.m_axisX.m_MaximumOffset = _ReadDouble(ar);
            	m_xyChart.m_axisX.m_MinimumOffset = _ReadDouble(ar);
            	m_xyChart.m_axisY.m_DesiredIncrement = _ReadDouble(ar);
            	m_xyChart.m_axisY.m_MaximumOffset = _ReadDouble(ar);
            	m_xyChart.m_axisY.m_MinimumOffset = _ReadDouble(ar);
            	m_xyChart.m_axisX2.m_DesiredIncrement = _ReadDouble(ar);
            	m_xyChart.m_axisX2.m_MaximumOffset = _ReadDouble(ar);
            	m_xyChart.m_axisX2.m_MinimumOffset = _ReadDouble(ar);
            	m_xyChart.m_axisY2.m_DesiredIncrement = _ReadDouble(ar);
            	m_xyChart.m_axisY2.m_MaximumOffset = _ReadDouble(ar);
            	m_xyChart.m_axisY2.m_MinimumOffset = _ReadDouble(ar);

                n = m_xyChart.m_exAxes.GetAxisCount();
                for(i1 = 0; i1 < n; i1++) {
                	m_xyChart.m_exAxes.GetAxis(i1).m_DesiredIncrement = _ReadDouble(ar);
                	m_xyChart.m_exAxes.GetAxis(i1).m_MaximumOffset = _ReadDouble(ar);
                	m_xyChart.m_exAxes.GetAxis(i1).m_MinimumOffset = _ReadDouble(ar);
                }
            }
            
            if(!ar.IsBufferEmpty())
            {
                // Label settings per layer, one block per XY layer in list order.
                n = m_xyChart.m_layers.size();
                for(i1 = 0; i1 < n; i1++)
                {   
                	m_xyChart.m_layers.get(i1).m_showLabel = _ReadBool(ar);
                	m_xyChart.m_layers.get(i1).m_label = _ReadStr(ar);
                	readChartFont(m_xyChart.m_layers.get(i1).m_labelFont, ar);
                	readChartColor(m_xyChart.m_layers.get(i1).m_labelFontColor, ar);
                	readChartColor(m_xyChart.m_layers.get(i1).m_labelBackColor, ar);
                	readChartColor(m_xyChart.m_layers.get(i1).m_labelEdgeColor, ar);
                	readChartRaisedEffect(m_xyChart.m_layers.get(i1).m_labelRaisedEffect, ar);
                	m_xyChart.m_layers.get(i1).m_labelAngle = _ReadDouble(ar);
                	m_xyChart.m_layers.get(i1).m_labelAngleVertical = _ReadBool(ar);
                	m_xyChart.m_layers.get(i1).m_labelAlignment = _ReadInt(ar);
                }
            }
            
            if(!ar.IsBufferEmpty())
            {
            	m_pieChart.m_shading = _ReadInt(ar);;
            }
            
            if(!ar.IsBufferEmpty())
            {
            	m_chartLayout.m_positionX = _ReadDouble(ar);;
            	m_chartLayout.m_positionY = _ReadDouble(ar);;

            	n = m_xyChart.m_layers.size();
            	for(i1 = 0; i1 < n; i1++)
            	{
            		m_xyChart.m_layers.get(i1).m_positionX = _ReadDouble(ar);
            		m_xyChart.m_layers.get(i1).m_positionY = _ReadDouble(ar);
            		// Bar layers also carry their labels-on-top flag in this section.
            		if(m_xyChart.m_layers.get(i1).GetType() == 0) // bar layer
            		{
        	            XYBarLayer pBarLayer = (XYBarLayer) m_xyChart.m_layers.get(i1);
        	            pBarLayer.m_AllLabelOnTop = _ReadBool(ar);
            		}
            	}
            }

            // an out-of-range shading means the label position data is not valid; reset it
            if(m_pieChart.m_shading < 0 || m_pieChart.m_shading > 8)
            {
            	// Shading 7 and cleared positions replace the stored values when the shading lies
            	// outside 0 to 8.
            	m_pieChart.m_shading = 7;
            	m_chartLayout.m_positionX = 0.;
            	m_chartLayout.m_positionY = 0.;

            	n = m_xyChart.m_layers.size();
            	for(i1 = 0; i1 < n; i1++)
            	{
            		m_xyChart.m_layers.get(i1).m_positionX = 0.;
            		m_xyChart.m_layers.get(i1).m_positionY = 0.;
            		if(m_xyChart.m_layers.get(i1).GetType() == 0) // bar layer
            		{
        	            XYBarLayer pBarLayer = (XYBarLayer) m_xyChart.m_layers.get(i1);
            			pBarLayer.m_AllLabelOnTop = false;
            		}
            	}
            }

            if(!ar.IsBufferEmpty())
            {
            	m_chartLayout.m_legendPosition = _ReadInt(ar);;
            }
            
            // Mark-line settings for X, Y, secondary X, secondary Y and each extra axis.
            if(!ar.IsBufferEmpty())
            {
            	m_xyChart.m_axisX.m_markShow = _ReadBool(ar);
            	m_xyChart.m_axisX.m_markValue = _ReadInt(ar);
            	readChartColor(m_xyChart.m_axisX.m_markColor, ar);
            	m_xyChart.m_axisX.m_markText = _ReadStr(ar);
            	m_xyChart.m_axisX.m_markWidth  = _ReadInt(ar);
            	m_xyChart.m_axisX.m_markAlign  = _ReadInt(ar);

            	m_xyChart.m_axisY.m_markShow = _ReadBool(ar);
            	m_xyChart.m_axisY.m_markValue = _ReadInt(ar);;
            	readChartColor(m_xyChart.m_axisY.m_markColor, ar);
            	m_xyChart.m_axisY.m_markText = _ReadStr(ar);
            	m_xyChart.m_axisY.m_markWidth  = _ReadInt(ar);
            	m_xyChart.m_axisY.m_markAlign  = _ReadInt(ar);

            	m_xyChart.m_axisX2.m_markShow = _ReadBool(ar);
            	m_xyChart.m_axisX2.m_markValue = _ReadInt(ar);
            	readChartColor(m_xyChart.m_axisX2.m_markColor, ar);
            	m_xyChart.m_axisX2.m_markText = _ReadStr(ar);
            	m_xyChart.m_axisX2.m_markWidth  = _ReadInt(ar);
            	m_xyChart.m_axisX2.m_markAlign  = _ReadInt(ar);

            	m_xyChart.m_axisY2.m_markShow = _ReadBool(ar);
            	m_xyChart.m_axisY2.m_markValue = _ReadInt(ar);
            	readChartColor(m_xyChart.m_axisY2.m_markColor, ar);
            	m_xyChart.m_axisY2.m_markText = _ReadStr(ar);
            	m_xyChart.m_axisY2.m_markWidth  = _ReadInt(ar);
            	m_xyChart.m_axisY2.m_markAlign  = _ReadInt(ar);

            	j1 = m_xyChart.m_exAxes.GetAxisCount();
            	for(i1 = 0; i1 < j1; i1++)
            	{
            		m_xyChart.m_exAxes.GetAxis(i1).m_markShow = _ReadBool(ar);
            		m_xyChart.m_exAxes.GetAxis(i1).m_markValue = _ReadInt(ar);
            		readChartColor(m_xyChart.m_exAxes.GetAxis(i1).m_markColor, ar);
            		m_xyChart.m_exAxes.GetAxis(i1).m_markText = _ReadStr(ar);
            		m_xyChart.m_exAxes.GetAxis(i1).m_markWidth  = _ReadInt(ar);
            		m_xyChart.m_exAxes.GetAxis(i1).m_markAlign  = _ReadInt(ar);
            	}
            }
            
            if(!ar.IsBufferEmpty())
            {               
                size = m_xyChart.m_layers.size();
                // Only line layers store a line style here; other layer types add nothing.
                for(n = 0; n < size; n++) {
                    switch (m_xyChart.m_layers.get(n).GetType()) {
                    case 1: // line layer
                        XYLineLayer pLineLayer = (XYLineLayer) m_xyChart.m_layers.get(n);
                        pLineLayer.m_lineStyle = _ReadInt(ar);
                        break;
                    }
                }
            }

            if(!ar.IsBufferEmpty())
            {
                size = m_polarChart.m_layers.GetLayerCount();
                for(n = 0; n < size; n++) {
                    PolarLayer pPolarLayer = m_polarChart.m_layers.GetLayer(n);
                    int nType = pPolarLayer.GetType();
                    // Polar layer types 0 and 1 store a line style.
                    if(nType == 0 || nType == 1) { // line-type polar layers
                        PolarLineLayer layer = (PolarLineLayer) pPolarLayer;
                        layer.m_lineStyle = _ReadInt(ar);
                    }
                }                
            }
        } else {
            // storing code
            m_fileVersion = fileVerCdChart;
            // Storing always writes the header and every trailing section, so stored files are
            // read back with all sections present.
            ar.Write(fileSigCdChart.getBytes(Global.getCharset("ISO-8859-1")), fileSigCdChartLen);
            // Only the first four bytes of the formatted version are written.
            String szVer = Global.FORMATTER_INT4.get().format(fileVerCdChart);
            ar.Write(szVer.getBytes(Global.getCharset("ISO-8859-1")), fileVerCdChartLen);

            // store ChartLayout ...
            writeChartLayout(m_chartLayout, ar);
            writeXYChart(m_xyChart, ar);
            writePieChart(m_pieChart, ar);

			// store all chart data...
            writeFinanceChart(m_financeChart, ar);
            writeAngularMeter(m_angularMeter, ar);
            writeLinearMeter(m_linearMeter, ar);
            writePolarChart(m_polarChart, ar);
			
			_Write(m_chartLayout.m_labelAlignment, ar, "labelAlignment");
			
			_Write(m_polarChart.m_startAngle, ar, "PolarstartAngle");
			Write(m_polarChart.m_clockWise, ar);

            Write(m_xyChart.m_DisplayOrderDescending, ar);
            _Write(m_xyChart.m_axisX.m_DesiredIncrement, ar, "axisXDesiredIncrement");
            _Write(m_xyChart.m_axisX.m_MaximumOffset, ar, "axisXMaximumOffset");
            _Write(m_xyChart.m_axisX.m_MinimumOffset, ar, "axisXMinimumOffset");
            _Write(m_xyChart.m_axisY.m_DesiredIncrement, ar, "axisYDesiredIncrement");
            _Write(m_xyChart.m_axisY.m_MaximumOffset, ar, "axisYMaximumOffset");
            _Write(m_xyChart.m_axisY.m_MinimumOffset, ar, "axisYMinimumOffset");
            _Write(m_xyChart.m_axisX2.m_DesiredIncrement, ar, "axisX2DesiredIncrement");
            _Write(m_xyChart.m_axisX2.m_MaximumOffset, ar, "axisX2MaximumOffset");
            _Write(m_xyChart.m_axisX2.m_MinimumOffset, ar, "axisX2MinimumOffset");
            _Write(m_xyChart.m_axisY2.m_DesiredIncrement, ar, "axisY2DesiredIncrement");
            _Write(m_xyChart.m_axisY2.m_MaximumOffset, ar, "axisY2MaximumOffset");
            _Write(m_xyChart.m_axisY2.m_MinimumOffset, ar, "axisY2MinimumOffset");

            n = m_xyChart.m_exAxes.GetAxisCount();
            for(i = 0; i < n; i++) {
            	_Write(m_xyChart.m_exAxes.GetAxis(i).m_DesiredIncrement, ar, "axesDesiredIncrement");
            	_Write(m_xyChart.m_exAxes.GetAxis(i).m_MaximumOffset, ar, "axesMaximumOffset");
            	_Write(m_xyChart.m_exAxes.GetAxis(i).m_MinimumOffset, ar, "axesMinimumOffset");
            }

            n = m_xyChart.m_layers.size();
	        for(i = 0; i < n; i++) {
            	Write(m_xyChart.m_layers.get(i).m_showLabel, ar);
            	Write(m_xyChart.m_layers.get(i).m_label, ar);
            	writeChartFont(m_xyChart.m_layers.get(i).m_labelFont, ar);
            	writeChartColor(m_xyChart.m_layers.get(i).m_labelFontColor, ar);
            	writeChartColor(m_xyChart.m_layers.get(i).m_labelBackColor, ar);
            	writeChartColor(m_xyChart.m_layers.get(i).m_labelEdgeColor, ar);
            	writeChartRaisedEffect(m_xyChart.m_layers.get(i).m_labelRaisedEffect, ar);
            	_Write(m_xyChart.m_layers.get(i).m_labelAngle, ar, "labelAngle");
            	Write(m_xyChart.m_layers.get(i).m_labelAngleVertical, ar);
            	_Write(m_xyChart.m_layers.get(i).m_labelAlignment, ar, "labelAlignment");
            }

			// An empty field name writes a zero length byte and no name.
			_Write(m_pieChart.m_shading, ar, "");
			_Write(m_chartLayout.m_positionX, ar, "labelPositionX");
			_Write(m_chartLayout.m_positionY, ar, "labelPositionY");

            n = m_xyChart.m_layers.size();
			for(i = 0; i < n; i++)
			{
				_Write(m_xyChart.m_layers.get(i).m_positionX, ar, "labelPositionX");
				_Write(m_xyChart.m_layers.get(i).m_positionY, ar, "labelPositionY");
        		if(m_xyChart.m_layers.get(i).GetType() == 0) // bar layer
        		{
                    XYBarLayer pBarLayer = (XYBarLayer) m_xyChart.m_layers.get(i);
                    Write(pBarLayer.m_AllLabelOnTop, ar);
        		}
            }

			_Write(m_chartLayout.m_legendPosition, ar, "legendPosition");

            Write(m_xyChart.m_axisX.m_markShow, ar);
            _Write(m_xyChart.m_axisX.m_markValue, ar, "markValue");
            writeChartColor(m_xyChart.m_axisX.m_markColor, ar);
            _Write(m_xyChart.m_axisX.m_markText, ar, "markText");
            _Write(m_xyChart.m_axisX.m_markWidth, ar, "markWidth");
            _Write(m_xyChart.m_axisX.m_markAlign, ar, "markAlign");

            Write(m_xyChart.m_axisY.m_markShow, ar);
            _Write(m_xyChart.m_axisY.m_markValue, ar, "markValue");
            writeChartColor(m_xyChart.m_axisY.m_markColor, ar);
            _Write(m_xyChart.m_axisY.m_markText, ar, "markText");
            _Write(m_xyChart.m_axisY.m_markWidth, ar, "markWidth");
            _Write(m_xyChart.m_axisY.m_markAlign, ar, "markAlign");

            Write(m_xyChart.m_axisX2.m_markShow, ar);
            _Write(m_xyChart.m_axisX2.m_markValue, ar, "markValue");
            writeChartColor(m_xyChart.m_axisX2.m_markColor, ar);
            _Write(m_xyChart.m_axisX2.m_markText, ar, "markText");
            _Write(m_xyChart.m_axisX2.m_markWidth, ar, "markWidth");
            _Write(m_xyChart.m_axisX2.m_markAlign, ar, "markAlign");

            Write(m_xyChart.m_axisY2.m_markShow, ar);
            _Write(m_xyChart.m_axisY2.m_markValue, ar, "markValue");
            writeChartColor(m_xyChart.m_axisY2.m_markColor, ar);
            _Write(m_xyChart.m_axisY2.m_markText, ar, "markText");
            _Write(m_xyChart.m_axisY2.m_markWidth, ar, "markWidth");
            _Write(m_xyChart.m_axisY2.m_markAlign, ar, "markAlign");

            n = m_xyChart.m_exAxes.GetAxisCount();
            for(i = 0; i < n; i++) {
                Write(m_xyChart.m_exAxes.GetAxis(i).m_markShow, ar);
                _Write(m_xyChart.m_exAxes.GetAxis(i).m_markValue, ar, "markValue");
                writeChartColor(m_xyChart.m_exAxes.GetAxis(i).m_markColor, ar);
                _Write(m_xyChart.m_exAxes.GetAxis(i).m_markText, ar, "markText");
                _Write(m_xyChart.m_exAxes.GetAxis(i).m_markWidth, ar, "markWidth");
                _Write(m_xyChart.m_exAxes.GetAxis(i).m_markAlign, ar, "markAlign");
            }
            
            size = m_xyChart.m_layers.size();
            for(n = 0; n < size; n++) {
                switch (m_xyChart.m_layers.get(n).GetType()) {
                case 1: // line layer
                    XYLineLayer pLineLayer = (XYLineLayer) m_xyChart.m_layers.get(n);
                    _Write(pLineLayer.m_lineStyle, ar, "lineStyle");
                    break;
                }
            }    

            size = m_polarChart.m_layers.GetLayerCount();
            for(n = 0; n < size; n++) {
                PolarLayer pPolarLayer = m_polarChart.m_layers.GetLayer(n);
                int nType = pPolarLayer.GetType();
                if(nType == 0 || nType == 1) { // line-type polar layers
                    PolarLineLayer layer = (PolarLineLayer) pPolarLayer;
                    _Write(layer.m_lineStyle, ar, "PolarlineStyle");
                }
            }            
        }
    }

    /**
     * Reads the name prefix written by _WritePrefix: a length byte, that many ISO-8859-1 name
     * bytes, and a type byte that is ignored. Version 0 files have no prefixes.
     */
    String _ReadPrefix(CArchive ar) throws IOException {
        if(m_fileVersion == 0)
            return null;

        byte len = 0;

        byte []bTmp = new byte[1];
        ar.Read(bTmp, 1);
        // The length byte is signed, so names of 128 bytes or more read as a negative length and
        // no name bytes are consumed.
        len = bTmp[0];
        byte []pszTmp = null;
        if(len > 0) {
            pszTmp = new byte[len];
            ar.Read(pszTmp, len);
        }
        
        // value type byte, read and discarded
        bTmp = new byte[1];
        ar.Read(bTmp, 1);

        // An empty name returns null after its type byte has been consumed.
        if(pszTmp == null)
            return null;

        String str = new String(pszTmp, Global.getCharset("ISO-8859-1"));
        
        return str;
    }

    /**
     * Writes a length byte, the name and the type code; nothing is written for version 0 files.
     */
    void _WritePrefix(CArchive ar, String pszName, int vt) throws IOException {
        if(m_fileVersion == 0)
            return;

        byte []bTmp = new byte[10];

        // The name length is truncated to one byte.
        byte len = (byte)pszName.getBytes(Global.getCharset("ISO-8859-1")).length;

        bTmp[0] = len;
	   	ar.Write(bTmp, 1);

        if(len > 0)
            ar.Write(pszName.getBytes(Global.getCharset("ISO-8859-1")), len);
        
        bTmp[0] = (byte)vt;
        ar.Write(bTmp, 1);
    }

    /**
     * Reads a single raw byte after the prefix.
     */
    byte _ReadByte(CArchive ar) throws IOException {
        _ReadPrefix(ar);

        byte []b = new byte[1];
        ar.Read(b, 1);
        return b[0];
    }

    /**
     * Reads a byte block. Version 0 files store raw bytes of a length known to the caller; later
     * files store a four-byte little-endian length first.
     */
    void _ReadBytes(CArchive ar, byte []pszData, int len) throws IOException {
        _ReadPrefix(ar);

        if(m_fileVersion == 0 && len > 0 && pszData != null) {
            ar.Read(pszData, len);
            return;
        }

        byte []b = new byte[4];;
        
        // little-endian 4-byte length
        ar.Read(b, 4);
        // Little-endian: the bytes 10 00 00 00 give 16.
        int dwLen = 0;
        dwLen |=  b[0] & 0xFF;
        dwLen |= (b[1] & 0xFF) << 8;
        dwLen |= (b[2] & 0xFF) << 16;
        dwLen |= (b[3] & 0xFF) << 24;
        
        // Lengths above Integer.MAX_VALUE arrive negative and are rejected.
        if(dwLen < 0)
            throw new IOException("Invalid data length: " + dwLen);

        // With no target buffer the block is read and dropped in chunks of at most 4096 bytes,
        // keeping the stream aligned.
        if(pszData == null) {
            // data not requested: read it in chunks and discard it
            byte []buf = new byte[Math.min(dwLen, 4096)];
            int remaining = dwLen;
            while(remaining > 0) {
                int chunk = Math.min(remaining, buf.length);
                ar.Read(buf, chunk);
                remaining -= chunk;
            }
            return;
        }

        // A block larger than the caller's buffer is rejected instead of overrunning it.
        if(dwLen > pszData.length)
            throw new IOException("Invalid data length: " + dwLen);
        ar.Read(pszData, dwLen);
    }

    /**
     * Eight little-endian bytes become a long.
     */
    long _ReadLong(CArchive ar) throws IOException {
        _ReadPrefix(ar);
        
        byte []b = new byte[8];;
        ar.Read(b, 8);
        
        long lv = 0;
        lv |= (long) (b[0] & 0xFF);
        lv |= (long) (b[1] & 0xFF) << 8;
        lv |= (long) (b[2] & 0xFF) << 16;
        lv |= (long) (b[3] & 0xFF) << 24;
        lv |= (long) (b[4] & 0xFF) << 32;
        lv |= (long) (b[5] & 0xFF) << 40;
        lv |= (long) (b[6] & 0xFF) << 48;
        lv |= (long) (b[7] & 0xFF) << 56;

        return lv;
    }

    /**
     * Four little-endian bytes are reinterpreted as IEEE float bits.
     */
    float _ReadFloat(CArchive ar) throws IOException {
        _ReadPrefix(ar);
        
        byte []b = new byte[4];;
        ar.Read(b, 4);
        
        int iv = 0;
        iv |=  b[0] & 0xff;
        iv |= (b[1] & 0xff) << 8;
        iv |= (b[2] & 0xff) << 16;
        iv |= (b[3] & 0xff) << 24;
        
        float fv = Float.intBitsToFloat(iv);
        
        
        return fv;
    }

    /**
     * Eight little-endian bytes are reinterpreted as IEEE double bits; 00 00 00 00 00 00 F0 3F
     * gives 1.0.
     */
    double _ReadDouble(CArchive ar) throws IOException {
        _ReadPrefix(ar);

        
        byte []b = new byte[8];;
        ar.Read(b, 8);
        
        long lv = 0;
        lv |= (long) (b[0] & 0xFF);
        lv |= (long) (b[1] & 0xFF) << 8;
        lv |= (long) (b[2] & 0xFF) << 16;
        lv |= (long) (b[3] & 0xFF) << 24;
        lv |= (long) (b[4] & 0xFF) << 32;
        lv |= (long) (b[5] & 0xFF) << 40;
        lv |= (long) (b[6] & 0xFF) << 48;
        lv |= (long) (b[7] & 0xFF) << 56;
        
        double dv = Double.longBitsToDouble(lv);
        
        return dv;
    }

	/**
	 * Four little-endian bytes as a signed int: FF FF FF FF gives -1.
	 */
	int _ReadInt(CArchive ar) throws IOException {
		int iv = 0;
		_ReadPrefix(ar);
		byte []b = new byte[4];
		ar.Read(b, 4);
		iv |= ((int)b[0])&0xff;
		iv |= ((((int)b[1])&0xff) << 8);
		iv |= ((((int)b[2])&0xff) << 16);
		iv |= ((((int)b[3])&0xff) << 24);
		return iv;
	}

	/**
	 * Same encoding as _ReadInt; it pairs with _WriteDword.
	 */
	int _ReadDword(CArchive ar) throws IOException {
		_ReadPrefix(ar);
		byte []b = new byte[4];
		ar.Read(b, 4);
		int iv = 0;
		iv |= ((int)b[0])&0xff;
		iv |= ((((int)b[1])&0xff) << 8);
		iv |= ((((int)b[2])&0xff) << 16);
		iv |= ((((int)b[3])&0xff) << 24);
		return iv;
	}

	// Reads a length prefix: one byte, or 0xFF followed by a 2-byte length,
	// or 0xFF 0xFFFF followed by a 4-byte length. 0xFF 0xFFFE marks a Unicode string (-1).
	int _GetCStrLen(CArchive ar) throws IOException {
		// Examples: a plain byte 05 gives 5, and FF 2C 01 gives 300.
		byte []b = new byte[4];
		ar.Read(b, 1);
		if(b[0]!= (byte)0xFF) {
			int len = 0;
			len |= ((int)b[0])&0xff;
			return len;
		}
		ar.Read(b, 2);
		int len = 0;
		// FE FF here is the 0xFFFE marker read little-endian.
		if(b[0]==(byte)0xFE && b[1]==(byte)0xFF) {
			len = -1; //Unicode
		}else
		if(b[0]==(byte)0xFF && b[1]==(byte)0xFF) {
			ar.Read(b, 4);
			len |= ((int)b[0])&0xff;
			len |= ((((int)b[1])&0xff) << 8);
			len |= ((((int)b[2])&0xff) << 16);
			len |= ((((int)b[3])&0xff) << 24);
		}else {
			len |= ((int)b[0])&0xff;
			len |= ((((int)b[1])&0xff) << 8);
		}
		return len;
	}

	/**
	 * Reads a string. By default the bytes are MS949 text. After the Unicode marker, a second
	 * length gives the character count, doubled to UTF-16LE bytes, so the text AB is stored as FF
	 * FE FF 02 41 00 42 00.
	 */
	String _ReadStr(CArchive ar) throws IOException {
		String charset = "MS949";
		_ReadPrefix(ar);
		int len = _GetCStrLen(ar);
		if(len==-1) {
			len = _GetCStrLen(ar);
			// Half of Integer.MAX_VALUE is the largest character count whose byte count still fits
			// in an int.
			if(len < 0 || len > Integer.MAX_VALUE / 2)
				throw new IOException("Invalid string length: " + len);
			len = len*2;
			charset = "UTF-16LE";
		}
		if(len < 0)
			throw new IOException("Invalid string length: " + len);
		byte []szStr = _ReadBytes(ar, len);
		return new String(szStr, Global.getCharset(charset));
	}

	// Reads len bytes in blocks so the buffer only grows as data is read.
	private byte[] _ReadBytes(CArchive ar, int len) throws IOException {
		// A length of 0 returns an empty array; lengths up to 8192 use a single read of exactly
		// that size.
		final int block = 8192;
		if(len <= block) {
			byte []b = new byte[len];
			ar.Read(b, len);
			return b;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(block);
		byte []buf = new byte[block];
		int remaining = len;
		while(remaining > 0) {
			int n = Math.min(remaining, block);
			ar.Read(buf, n);
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * Booleans are four-byte integers, and any non-zero value is true.
	 */
	boolean _ReadBool(CArchive ar) throws IOException {
		boolean bf = false;
		_ReadPrefix(ar);
		byte []b = new byte[4];
		ar.Read(b, 4);
		int iv = 0;
		iv |= ((int)b[0])&0xff;
		iv |= ((((int)b[1])&0xff) << 8);
		iv |= ((((int)b[2])&0xff) << 16);
		iv |= ((((int)b[3])&0xff) << 24);
		bf = iv != 0;
		return bf;
	}

	/**
	 * A count followed by that many strings. The count is read with _ReadInt, which matches the
	 * prefix and four bytes written by _WriteDword.
	 */
	CustomArrayList<String> _ReadStrs(CArchive ar) throws IOException {
		CustomArrayList<String> sv = new CustomArrayList<String>();
		int n = _ReadInt(ar);
		for(int i=0;i<n;i++) {
			String val = _ReadStr(ar);
			sv.add(val);
		}
		return sv;
	}

	void _Write(byte by, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_BYTE);
		byte []pTmp = new byte[1];
		pTmp[0] = by;
		ar.Write(pTmp, 1);
	}

	/**
	 * Version 0 files omit the length, so readers must know it in advance.
	 */
	void _Write(byte []pszData, CArchive ar, String pszName, int len) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_BYTE);
		if(m_fileVersion!=0) {
			byte []pTmp = new byte[4];
			// The length is stored little-endian, so 300 becomes 2C 01 00 00.
			pTmp[0] = (byte)(0xff&len);
			pTmp[1] = (byte)(0xff&(len>>8));
			pTmp[2] = (byte)(0xff&(len>>16));
			pTmp[3] = (byte)(0xff&(len>>24));
			ar.Write(pTmp, 4);
		}
		if(len>0)
			ar.Write(pszData, len);
	}

	/**
	 * Eight little-endian bytes, tagged LONG.
	 */
	void _Write(long l, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_LONG);
		byte []pTmp = new byte[8];
		pTmp[0] = (byte)(int)(0xff&l);
		pTmp[1] = (byte)(int)(0xff&(l>>8));
		pTmp[2] = (byte)(int)(0xff&(l>>16));
		pTmp[3] = (byte)(int)(0xff&(l>>24));
		pTmp[4] = (byte)(int)(0xff&(l>>32));
		pTmp[5] = (byte)(int)(0xff&(l>>40));
		pTmp[6] = (byte)(int)(0xff&(l>>48));
		pTmp[7] = (byte)(int)(0xff&(l>>56));
		ar.Write(pTmp, 8);
	}

	/**
	 * Float bits in four little-endian bytes.
	 */
	void _Write(float f, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_FLOAT);
		int n = Float.floatToIntBits(f);
		byte []pTmp = new byte[4];
		pTmp[0] = (byte)(0xff&n);
		pTmp[1] = (byte)(0xff&(n>>8));
		pTmp[2] = (byte)(0xff&(n>>16));
		pTmp[3] = (byte)(0xff&(n>>24));
		ar.Write(pTmp, 4);
	}

	/**
	 * Double bits in eight little-endian bytes, read back by _ReadDouble.
	 */
	void _Write(double d, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_DOUBLE);
		long n = Double.doubleToLongBits(d);
		byte []pTmp = new byte[8];
		pTmp[0] = (byte)(int)(0xff&n);
		pTmp[1] = (byte)(int)(0xff&(n>>8));
		pTmp[2] = (byte)(int)(0xff&(n>>16));
		pTmp[3] = (byte)(int)(0xff&(n>>24));
		pTmp[4] = (byte)(int)(0xff&(n>>32));
		pTmp[5] = (byte)(int)(0xff&(n>>40));
		pTmp[6] = (byte)(int)(0xff&(n>>48));
		pTmp[7] = (byte)(int)(0xff&(n>>56));
		ar.Write(pTmp, 8);
	}

	/**
	 * Ints are tagged INT and stored as four little-endian bytes.
	 */
	void _Write(int i, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_INT);
		byte []pTmp = new byte[4];
		pTmp[0] = (byte)(0xff&i);
		pTmp[1] = (byte)(0xff&(i>>8));
		pTmp[2] = (byte)(0xff&(i>>16));
		pTmp[3] = (byte)(0xff&(i>>24));
		ar.Write(pTmp, 4);
	}

	/**
	 * Same bytes as _Write(int) but tagged DWORD; readers ignore the tag.
	 */
	void _WriteDword(int i, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_DWORD);
		byte []pTmp = new byte[4];
		pTmp[0] = (byte)(0xff&i);
		pTmp[1] = (byte)(0xff&(i>>8));
		pTmp[2] = (byte)(0xff&(i>>16));
		pTmp[3] = (byte)(0xff&(i>>24));
		ar.Write(pTmp, 4);
	}

	/**
	 * Two bytes, low byte first.
	 */
	void _Write(short w, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_SHORT);
		byte []pTmp = new byte[2];
		pTmp[0] = (byte)(0xff&w);
		pTmp[1] = (byte)(0xff&(w>>8));
		ar.Write(pTmp, 2);
	}

	// Writes the length prefix in the layout that _GetCStrLen reads.
	void _WriteCStrLen(CArchive ar, String rString) throws IOException {
		// Counts UTF-16 characters, matching the character count _ReadStr expects. Below 255 it
		// writes one byte; below 65534 it writes FF plus two bytes, so 300 becomes FF 2C 01;
		// otherwise FF FF FF plus four bytes.
		int len = rString.length();
		byte []b = new byte[4];
		if (len < 255) {
			b[0] = (byte)(len&0xff);
			ar.Write(b,1);
		}else {
			if (len < 65534) {
				ar.Write(new byte[] {(byte)0xFF}, 1);
				b[0] = (byte)(len&0xff);
				b[1] = (byte)((len&0xff00)>>8);
				ar.Write(b,2);
			}else {
				ar.Write(new byte[] {(byte)0xFF, (byte)0xFF, (byte)0xFF}, 3);
				b[0] = (byte)(len&0xff);
				b[1] = (byte)((len&0xff00)>>8);
				b[2] = (byte)((len&0xff0000)>>16);
				b[3] = (byte)((len&0xff000000)>>24);
				ar.Write(b,4);
			}
		}
	}

	/**
	 * Every string is written as Unicode: the marker FF FE FF, the character count, then the
	 * UTF-16LE bytes. _ReadStr therefore always takes its Unicode branch for strings stored here.
	 */
	void _Write(String rString, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_STRING);
		byte[] szStr =  rString.getBytes( Global.getCharset("UTF-16LE") );
		byte [] flagUnicode = new byte[3];
		flagUnicode[0] = (byte)0xFF;
		flagUnicode[1] = (byte)0xFE;
		flagUnicode[2] = (byte)0xFF;
		ar.Write(flagUnicode, 3);
		_WriteCStrLen(ar, rString);
		ar.Write(szStr, szStr.length);
	}

	/**
	 * Booleans are tagged INT and stored as 1 or 0 in four bytes.
	 */
	void _Write(boolean bf, CArchive ar, String pszName) throws IOException {
		_WritePrefix(ar, pszName, fVTCD_INT);
		byte[] b = new byte[4];
		if(bf) {
			b[0] = (byte)(0xff&0x01);
			b[1] = (byte)(0xff&(0x00));
			b[2] = (byte)(0xff&(0x00));
			b[3] = (byte)(0xff&(0x00));
		}else {
			b[0] = (byte)(0xff&0x00);
			b[1] = (byte)(0xff&(0x00));
			b[2] = (byte)(0xff&(0x00));
			b[3] = (byte)(0xff&(0x00));
		}
		ar.Write(b, 4);
	}

	/**
	 * Field order must match writeChartLayout.
	 */
	void readChartLayout(ChartLayout chart, CArchive ar) throws IOException {
		chart.m_chartType = _ReadInt(ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		chart.m_showWallPaper = _ReadBool(ar);
		chart.m_wallPaper = _ReadStr(ar);
		// When wallpaper is shown, its image bytes follow the path and may be saved to a temp file
		// whose path replaces the stored one.
		if(chart.m_showWallPaper)
			chart.m_wallPaper = ReadImageBytes(chart.m_wallPaper, ar);
		chart.m_roundedFrame = _ReadBool(ar);
		readChartFont(chart.m_defaultFont, ar);
		readChartRaisedEffect(chart.m_raisedEffect, ar);
		chart.m_showToolTip = _ReadBool(ar);
		chart.m_toolTip = _ReadStr(ar);

		readXYChartPA(chart.m_xyPA, ar);
		readPieChartPA(chart.m_piePA, ar);
		// The polar plot area has the same x, y, r shape as the pie area and uses the same reader.
		readPieChartPA(chart.m_polarPA, ar);
		readAngularMeterPA(chart.m_angularPA, ar);
		readLinearMeterPA(chart.m_linearPA, ar);
		readFinanceChartPA(chart.m_financePA, ar);

		// Title count, then each title in order.
		int n = _ReadInt(ar);
		for(int i=0;i<n;i++) {
			ChartTitle title = new ChartTitle();
			readChartTitle(title, ar);
			chart.m_titles.add(title);
		}

		chart.m_showLabel = _ReadBool(ar);
		chart.m_label = _ReadStr(ar);
		
		readChartFont(chart.m_labelFont, ar);
		readChartColor(chart.m_labelFontColor, ar);
		readChartColor(chart.m_labelBackColor, ar);
		readChartColor(chart.m_labelEdgeColor, ar);
		readChartRaisedEffect(chart.m_labelRaisedEffect, ar);
		
		chart.m_labelAngle = _ReadDouble(ar);
		chart.m_labelAngleVertical = _ReadBool(ar);
		
		chart.m_showLegend = _ReadBool(ar);
		chart.m_legend = _ReadStr(ar);
		
		readChartFont(chart.m_legendFont, ar);
		readChartColor(chart.m_legendFontColor, ar);
		readChartColor(chart.m_legendBackColor, ar);
		readChartColor(chart.m_legendEdgeColor, ar);
		readChartRaisedEffect(chart.m_legendRaisedEffect, ar);
		
		chart.m_legendVertical = _ReadBool(ar);
		
		chart.m_legendX = _ReadInt(ar);
		chart.m_legendY = _ReadInt(ar);
	}

	/**
	 * Mirrors readChartLayout field for field. Image bytes are written only when the wallpaper
	 * file exists and is readable.
	 */
	void writeChartLayout(ChartLayout chart, CArchive ar) throws IOException {
		_Write(chart.m_chartType, ar, "chartType");
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		Write(chart.m_showWallPaper, ar);
		Write(chart.m_wallPaper, ar);
		if(chart.m_showWallPaper)
			WriteImageBytes(chart.m_wallPaper, ar);
		Write(chart.m_roundedFrame, ar);
		writeChartFont(chart.m_defaultFont, ar);
		writeChartRaisedEffect(chart.m_raisedEffect, ar);
		Write(chart.m_showToolTip, ar);
		Write(chart.m_toolTip, ar);

		writeXYChartPA(chart.m_xyPA, ar);
		writePieChartPA(chart.m_piePA, ar);
		writePieChartPA(chart.m_polarPA, ar);
		writeAngularMeterPA(chart.m_angularPA, ar);
		writeLinearMeterPA(chart.m_linearPA, ar);
		writeFinanceChartPA(chart.m_financePA, ar);

		int n = chart.m_titles.size();
		_WriteDword(n, ar, "titleCount");
		for(int i=0;i<n;i++) {
			writeChartTitle(chart.m_titles.get(i), ar);
		}

		Write(chart.m_showLabel, ar);
		Write(chart.m_label, ar);
		
		writeChartFont(chart.m_labelFont, ar);
		writeChartColor(chart.m_labelFontColor, ar);
		writeChartColor(chart.m_labelBackColor, ar);
		writeChartColor(chart.m_labelEdgeColor, ar);
		writeChartRaisedEffect(chart.m_labelRaisedEffect, ar);
		
		_Write(chart.m_labelAngle, ar, "labelAngle");
		Write(chart.m_labelAngleVertical,ar);
		
		Write(chart.m_showLegend, ar);
		Write(chart.m_legend, ar);
		
		writeChartFont(chart.m_legendFont, ar);
		writeChartColor(chart.m_legendFontColor, ar);
		writeChartColor(chart.m_legendBackColor, ar);
		writeChartColor(chart.m_legendEdgeColor, ar);
		writeChartRaisedEffect(chart.m_legendRaisedEffect, ar);
		
		Write(chart.m_legendVertical,ar);
		
		_Write(chart.m_legendX, ar, "legendX");
		_Write(chart.m_legendY, ar, "legendY");
	}

	/**
	 * Field order must match writeChartTitle.
	 */
	void readChartTitle(ChartTitle chart, CArchive ar) throws IOException {
		chart.m_show = _ReadBool(ar);
		chart.m_align = _ReadInt(ar);
		chart.m_text = _ReadStr(ar);
		
		readChartFont(chart.m_font, ar);
		readChartColor(chart.m_fontColor, ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		readChartRaisedEffect(chart.m_raisedEffect, ar);
		
		chart.m_angle = _ReadDouble(ar);
		chart.m_angleVertical = _ReadBool(ar);
		chart.m_posUse = _ReadBool(ar);
		chart.m_posX = _ReadInt(ar);
		chart.m_posY = _ReadInt(ar);
	}

	/**
	 * Mirror of readChartTitle.
	 */
	void writeChartTitle(ChartTitle chart, CArchive ar) throws IOException {
		Write(chart.m_show , ar);
		_Write(chart.m_align, ar, "align");
		Write(chart.m_text , ar);
		
		writeChartFont(chart.m_font, ar);
		writeChartColor(chart.m_fontColor, ar);
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		writeChartRaisedEffect(chart.m_raisedEffect, ar);
		
		_Write(chart.m_angle, ar, "angle");
		Write(chart.m_angleVertical , ar);
		Write(chart.m_posUse , ar);
		_Write(chart.m_posX, ar, "posX");
		_Write(chart.m_posY, ar, "posY");
	}

	/**
	 * Field order matches writeXYChart.
	 */
	void readXYChart(XYChart chart, CArchive ar) throws IOException {
		readChartColor(chart.m_gridColor_MajorHorz, ar);
		readChartColor(chart.m_gridColor_MajorVert, ar);
		readChartColor(chart.m_gridColor_MinorHorz, ar);
		readChartColor(chart.m_gridColor_MinorVert, ar);
		// The line color is read only when the next field's name is colorType, the first field of
		// a ChartColor; otherwise the stream goes straight to the grid widths.
		if(IsPrefixExist(ar, "colorType"))
			readChartColor(chart.m_lineColor, ar);
		chart.m_hMajorWidth = _ReadInt(ar);
		chart.m_vMajorWidth = _ReadInt(ar);
		chart.m_hMinorWidth = _ReadInt(ar);
		chart.m_vMinorWidth = _ReadInt(ar);

		chart.m_lineWidth = _ReadInt(ar);

		chart.m_useBackground = _ReadBool(ar);
		readChartColor(chart.m_edgeColor, ar);
		chart.m_backColorType = _ReadInt(ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_backAltColor, ar);
		chart.m_backImage = _ReadStr(ar);
		// The background image path is always followed by an optional image block.
		chart.m_backImage = ReadImageBytes(chart.m_backImage, ar);
		
		readChartColor(chart.m_backColor4Q1, ar);
		readChartColor(chart.m_backColor4Q2, ar);
		readChartColor(chart.m_backColor4Q3, ar);
		readChartColor(chart.m_backColor4Q4, ar);

		chart.m_swapXY = _ReadBool(ar);

		readXYChartAxis(chart.m_axisX, ar);
		readXYChartAxis(chart.m_axisY, ar);
		chart.m_useAxisX2 = _ReadBool(ar);
		readXYChartAxis(chart.m_axisX2, ar);
		chart.m_useAxisY2 = _ReadBool(ar);
		readXYChartAxis(chart.m_axisY2, ar);

		// Extra axes come before layers, and ReadRelation at the end links layers and axes by
		// index.
		readXYChartAxisMgr(chart.m_exAxes, ar);
		readXYChartLayerMgr(chart.m_layers, ar);

		chart.m_layer3D = _ReadBool(ar);
		chart.m_layerDepth = _ReadInt(ar);
		chart.m_layerZGap = _ReadInt(ar);
		
		ReadRelation(chart, ar);
	}

	/**
	 * Mirrors readXYChart. The reader never checks field names except where IsPrefixExist peeks
	 * for colorType or imgLength.
	 */
	void writeXYChart(XYChart chart, CArchive ar) throws IOException {
		writeChartColor(chart.m_gridColor_MajorHorz, ar);
		writeChartColor(chart.m_gridColor_MajorVert, ar);
		writeChartColor(chart.m_gridColor_MinorHorz, ar);
		writeChartColor(chart.m_gridColor_MinorVert, ar);
		writeChartColor(chart.m_lineColor, ar);

		_Write(chart.m_hMajorWidth, ar, "hMajorWidth");
		_Write(chart.m_vMajorWidth, ar, "vMajorWidth");
		_Write(chart.m_hMinorWidth, ar, "hMinorWidth");
		_Write(chart.m_vMinorWidth, ar, "vMinorWidth");

		_Write(chart.m_lineWidth, ar, "lineWidth");

		Write(chart.m_useBackground , ar);
		writeChartColor(chart.m_edgeColor, ar);
		_Write(chart.m_backColorType, ar, "financeChartPA");
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_backAltColor, ar);
		Write(chart.m_backImage , ar);
		WriteImageBytes(chart.m_backImage, ar);

		writeChartColor(chart.m_backColor4Q1, ar);
		writeChartColor(chart.m_backColor4Q2, ar);
		writeChartColor(chart.m_backColor4Q3, ar);
		writeChartColor(chart.m_backColor4Q4, ar);
		Write(chart.m_swapXY , ar);

		writeXYChartAxis(chart.m_axisX, ar);
		writeXYChartAxis(chart.m_axisY, ar);
		Write(chart.m_useAxisX2 , ar);
		writeXYChartAxis(chart.m_axisX2, ar);
		Write(chart.m_useAxisY2 , ar);
		writeXYChartAxis(chart.m_axisY2, ar);

		writeXYChartAxisMgr(chart.m_exAxes, ar);
		writeXYChartLayerMgr(chart.m_layers, ar);

		Write(chart.m_layer3D , ar);
		_Write(chart.m_layerDepth, ar, "layerDepth");
		_Write(chart.m_layerZGap, ar, "layerZGap");
		
		WriteRelation(chart, ar);
	}

	// Restores the layer and axis links from the stored extra-axis indices.
	void ReadRelation(XYChart chart, CArchive ar) throws IOException {
		// Layout: a layer count with one extra-axis index per layer, then the sync indexes of the
		// secondary X and Y axes, then a count with one sync index per extra axis.
		int n = _ReadInt(ar);
		int i;
		for(i=0;i<n;i++) {
			// The stored count must not exceed the number of layers already read.
			XYChartLayer layer = chart.m_layers.get(i);
			int idx = _ReadInt(ar);
			layer.m_axisY = chart.m_exAxes.GetSafeAxis(idx);
		}

		int idx = _ReadInt(ar);
		chart.m_axisX2.m_syncAxis = chart.m_exAxes.GetSafeAxis(idx);
		idx = _ReadInt(ar);
		chart.m_axisY2.m_syncAxis = chart.m_exAxes.GetSafeAxis(idx);

		n = _ReadInt(ar);
		for(i=0;i<n;i++) {
			XYChartAxis axis = chart.m_exAxes.GetAxis(i);
			idx = _ReadInt(ar);
			axis.m_syncAxis = chart.m_exAxes.GetSafeAxis(idx);
		}
	}

	/**
	 * Indexes come from GetAxisIndex, so the links are stored as positions in the extra-axis list.
	 */
	void WriteRelation(XYChart chart, CArchive ar) throws IOException {
		int n = chart.m_layers.size();
		_WriteDword(n, ar, "layersCount");
		int i;
		for(i=0;i<n;i++) {
			XYChartLayer layer = chart.m_layers.get(i);
			int idx = chart.m_exAxes.GetAxisIndex(layer.m_axisY);
			_Write(idx, ar, "axisYIndex");
		}

		int idx = chart.m_exAxes.GetAxisIndex(chart.m_axisX2.m_syncAxis);
		_Write(idx, ar, "axisX2Index");
		idx = chart.m_exAxes.GetAxisIndex(chart.m_axisY2.m_syncAxis);
		_Write(idx, ar, "axisY2Index");

		n = chart.m_exAxes.GetAxisCount();
		_WriteDword(n, ar, "axisCount");
		for(i=0;i<n;i++) {
			XYChartAxis axis = chart.m_exAxes.GetAxis(i);
			idx = chart.m_exAxes.GetAxisIndex(axis.m_syncAxis);
			_Write(idx, ar, "axisIndex");
		}
	}

	/**
	 * Sector fields in the order writePieChartSector stores them.
	 */
	void readPieChartSector(PieChartSector chart, CArchive ar) throws IOException {
		chart.m_showExplode = _ReadBool(ar);
		chart.m_useExplodeDistance = _ReadBool(ar);
		chart.m_explodeDistance = _ReadInt(ar);
		readChartColor(chart.m_color, ar);

		chart.m_text = _ReadStr(ar);
	}

	void writePieChartSector(PieChartSector chart, CArchive ar) throws IOException {
		Write(chart.m_showExplode , ar);
		Write(chart.m_useExplodeDistance , ar);
		_Write(chart.m_explodeDistance, ar, "explodeDistance");
		writeChartColor(chart.m_color, ar);
		Write(chart.m_text , ar);
	}


	/**
	 * Field order matches writePieChart; sectors are appended to the existing list.
	 */
	void readPieChart(PieChart chart, CArchive ar) throws IOException {
		chart.m_startAngle = _ReadDouble(ar);
		chart.m_clockWise = _ReadBool(ar);
		chart.m_labelLayoutMethod = _ReadInt(ar);
		chart.m_labelPos = _ReadInt(ar);
		chart.m_labelAlign = _ReadInt(ar);
		chart.m_show3D = _ReadBool(ar);
		chart.m_shadow3D = _ReadBool(ar);
		chart.m_3dDepth = _ReadInt(ar);
		chart.m_3dAngle = _ReadDouble(ar);
		chart.m_useDonutType = _ReadBool(ar);
		chart.m_rateInnerRadius = _ReadInt(ar);
		int n = _ReadInt(ar);
		for (int i = 0; i < n; i++) {
			PieChartSector item = new PieChartSector();
			readPieChartSector(item, ar);
			chart.m_sectors.add(item);
		}
		readChartColor(chart.m_edgeColor, ar);
		readChartColor(chart.m_joinLineColor, ar);
	}

	/**
	 * Mirror of readPieChart, with the sector count as DWORD.
	 */
	void writePieChart(PieChart chart, CArchive ar) throws IOException {
		_Write(chart.m_startAngle, ar, "startAngle");
		Write(chart.m_clockWise, ar);
		_Write(chart.m_labelLayoutMethod, ar, "labelLayoutMethod");
		_Write(chart.m_labelPos, ar, "labelPos");
		_Write(chart.m_labelAlign, ar, "labelAlign");
		Write(chart.m_show3D, ar);
		Write(chart.m_shadow3D, ar);
		_Write(chart.m_3dDepth, ar, "3dDepth");
		_Write(chart.m_3dAngle, ar, "3dAngle");
		Write(chart.m_useDonutType, ar);
		_Write(chart.m_rateInnerRadius, ar, "rateInnerRadius");
		int n = chart.m_sectors.size();
		_WriteDword(n, ar, "sectorsSize");
		for (int i = 0; i < n; i++) {
			writePieChartSector(chart.m_sectors.get(i), ar);
		}
		writeChartColor(chart.m_edgeColor, ar);
		writeChartColor(chart.m_joinLineColor, ar);
	}

	/**
	 * Five panel-order slots, then the main chart overlays, then the RSI, momentum, slow
	 * stochastic and MACD settings, matching writeFinanceChart.
	 */
	void readFinanceChart(FinanceChart chart, CArchive ar) throws IOException {
		for (int i = 0; i < 5; i++)
			chart.m_showOrder[i] = _ReadInt(ar);
		chart.m_mainHeight = _ReadInt(ar);
		chart.m_showSimpleMoveAverage = _ReadBool(ar);
		chart.m_smaPeriod = _ReadInt(ar);
		readChartColor(chart.m_smaColor, ar);
		chart.m_showHLOC = _ReadBool(ar);
		readChartColor(chart.m_hlocUpColor, ar);
		readChartColor(chart.m_hlocDownColor, ar);
		chart.m_showBollingerBand = _ReadBool(ar);
		chart.m_bbPeriod = _ReadInt(ar);
		chart.m_bbBandWidth = _ReadDouble(ar);
		readChartColor(chart.m_bbFillColor, ar);
		readChartColor(chart.m_bbLineColor, ar);
		chart.m_showVolBars = _ReadBool(ar);
		chart.m_vbHeight = _ReadInt(ar);
		readChartColor(chart.m_vbUpColor, ar);
		readChartColor(chart.m_vbDownColor, ar);
		readChartColor(chart.m_vbFlatColor, ar);
		chart.m_showCandleStick = _ReadBool(ar);
		readChartColor(chart.m_csUpColor, ar);
		readChartColor(chart.m_csDownColor, ar);
		chart.m_showDonchianChannel = _ReadBool(ar);
		chart.m_dcPeriod = _ReadInt(ar);
		readChartColor(chart.m_dcFillColor, ar);
		readChartColor(chart.m_dcLineColor, ar);

		chart.m_showRSI = _ReadBool(ar);
		chart.m_rsiHeight = _ReadInt(ar);
		chart.m_rsiPeriod = _ReadInt(ar);
		chart.m_rsiRange = _ReadDouble(ar);
		readChartColor(chart.m_rsiColor, ar);
		readChartColor(chart.m_rsiUpColor, ar);
		readChartColor(chart.m_rsiDownColor, ar);
		chart.m_showMomentum = _ReadBool(ar);
		chart.m_mmHeight = _ReadInt(ar);
		chart.m_mmPeriod = _ReadInt(ar);
		readChartColor(chart.m_mmColor, ar);
		chart.m_showSlowStochastic = _ReadBool(ar);
		chart.m_ssHeight = _ReadInt(ar);
		chart.m_ssPeriod1 = _ReadInt(ar);
		chart.m_ssPeriod2 = _ReadInt(ar);
		readChartColor(chart.m_ssColor1, ar);
		readChartColor(chart.m_ssColor2, ar);
		chart.m_showMACD = _ReadBool(ar);
		chart.m_macdHeight = _ReadInt(ar);
		chart.m_macdPeriod1 = _ReadInt(ar);
		chart.m_macdPeriod2 = _ReadInt(ar);
		chart.m_macdPeriod3 = _ReadInt(ar);
		readChartColor(chart.m_macdColor, ar);
		readChartColor(chart.m_macdSignalColor, ar);
		readChartColor(chart.m_macdDivColor, ar);
	}

	/**
	 * Mirror of readFinanceChart.
	 */
	void writeFinanceChart(FinanceChart chart, CArchive ar) throws IOException {
		for (int i = 0; i < 5; i++)
			_Write(chart.m_showOrder[i], ar, "showOrder");
		_Write(chart.m_mainHeight, ar, "mainHeight");
		Write(chart.m_showSimpleMoveAverage, ar);
		_Write(chart.m_smaPeriod, ar, "smaPeriod");
		writeChartColor(chart.m_smaColor, ar);
		Write(chart.m_showHLOC, ar);
		writeChartColor(chart.m_hlocUpColor, ar);
		writeChartColor(chart.m_hlocDownColor, ar);
		Write(chart.m_showBollingerBand, ar);
		_Write(chart.m_bbPeriod, ar, "bbPeriod");
		_Write(chart.m_bbBandWidth, ar, "bbBandWidth");
		writeChartColor(chart.m_bbFillColor, ar);
		writeChartColor(chart.m_bbLineColor, ar);
		Write(chart.m_showVolBars, ar);
		_Write(chart.m_vbHeight, ar, "vbHeight");
		writeChartColor(chart.m_vbUpColor, ar);
		writeChartColor(chart.m_vbDownColor, ar);
		writeChartColor(chart.m_vbFlatColor, ar);
		Write(chart.m_showCandleStick, ar);
		writeChartColor(chart.m_csUpColor, ar);
		writeChartColor(chart.m_csDownColor, ar);
		Write(chart.m_showDonchianChannel, ar);
		_Write(chart.m_dcPeriod, ar, "dcPeriod");
		writeChartColor(chart.m_dcFillColor, ar);
		writeChartColor(chart.m_dcLineColor, ar);

		Write(chart.m_showRSI, ar);
		_Write(chart.m_rsiHeight, ar, "rsiHeight");
		_Write(chart.m_rsiPeriod, ar, "rsiPeriod");
		_Write(chart.m_rsiRange, ar, "rsiRange");
		writeChartColor(chart.m_rsiColor, ar);
		writeChartColor(chart.m_rsiUpColor, ar);
		writeChartColor(chart.m_rsiDownColor, ar);
		Write(chart.m_showMomentum, ar);
		_Write(chart.m_mmHeight, ar, "mmHeight");
		_Write(chart.m_mmPeriod, ar, "mmPeriod");
		writeChartColor(chart.m_mmColor, ar);
		Write(chart.m_showSlowStochastic, ar);
		_Write(chart.m_ssHeight, ar, "ssHeight");
		_Write(chart.m_ssPeriod1, ar, "ssPeriod1");
		_Write(chart.m_ssPeriod2, ar, "ssPeriod2");
		writeChartColor(chart.m_ssColor1, ar);
		writeChartColor(chart.m_ssColor2, ar);
		Write(chart.m_showMACD, ar);
		_Write(chart.m_macdHeight, ar, "macdHeight");
		_Write(chart.m_macdPeriod1, ar, "macdPeriod1");
		_Write(chart.m_macdPeriod2, ar, "macdPeriod2");
		_Write(chart.m_macdPeriod3, ar, "macdPeriod3");
		writeChartColor(chart.m_macdColor, ar);
		writeChartColor(chart.m_macdSignalColor, ar);
		writeChartColor(chart.m_macdDivColor, ar);
	}

	/**
	 * Scale, zones, texts, pointers, rings and label style, matching writeAngularMeter.
	 */
	void readAngularMeter(AngularMeter chart, CArchive ar) throws IOException {
		chart.m_axisWidth = _ReadInt(ar);
		chart.m_majorTickWidth = _ReadInt(ar);
		chart.m_minorTickWidth = _ReadInt(ar);
		chart.m_microTickWidth = _ReadInt(ar);
		chart.m_lowerLimit = _ReadDouble(ar);
		chart.m_upperLimit = _ReadDouble(ar);
		chart.m_majorTickInc = _ReadDouble(ar);
		chart.m_minorTickInc = _ReadDouble(ar);
		chart.m_microTickInc = _ReadDouble(ar);
		readMeterZoneAngulars(chart.m_zones, ar);
		readChartTextBoxs(chart.m_texts, ar);
		readMeterPointers(chart.m_pointers, ar);
		readAngularRings(chart.m_rings, ar);
		chart.m_useLabelStyle = _ReadBool(ar);
		readMeterLabelStyle(chart.m_labelStyle, ar);
	}

	void writeAngularMeter(AngularMeter chart, CArchive ar) throws IOException {
		_Write(chart.m_axisWidth, ar, "axisWidth");
		_Write(chart.m_majorTickWidth, ar, "majorTickWidth");
		_Write(chart.m_minorTickWidth, ar, "minorTickWidth");
		_Write(chart.m_microTickWidth, ar, "microTickWidth");
		_Write(chart.m_lowerLimit, ar, "lowerLimit");
		_Write(chart.m_upperLimit, ar, "upperLimit");
		_Write(chart.m_majorTickInc, ar, "majorTickInc");
		_Write(chart.m_minorTickInc, ar, "minorTickInc");
		_Write(chart.m_microTickInc, ar, "microTickInc");
		writeMeterZoneAngulars(chart.m_zones, ar);
		writeChartTextBoxs(chart.m_texts, ar);
		writeMeterPointers(chart.m_pointers, ar);
		writeAngularRings(chart.m_rings, ar);
		Write(chart.m_useLabelStyle, ar);
		writeMeterLabelStyle(chart.m_labelStyle, ar);
	}

	/**
	 * Same as the angular meter but with linear zones and no rings.
	 */
	void readLinearMeter(LinearMeter chart, CArchive ar) throws IOException {
		chart.m_axisWidth = _ReadInt(ar);
		chart.m_majorTickWidth = _ReadInt(ar);
		chart.m_minorTickWidth = _ReadInt(ar);
		chart.m_microTickWidth = _ReadInt(ar);
		chart.m_lowerLimit = _ReadDouble(ar);
		chart.m_upperLimit = _ReadDouble(ar);
		chart.m_majorTickInc = _ReadDouble(ar);
		chart.m_minorTickInc = _ReadDouble(ar);
		chart.m_microTickInc = _ReadDouble(ar);
		readMeterZoneLinears(chart.m_zones, ar);
		readChartTextBoxs(chart.m_texts, ar);
		readMeterPointers(chart.m_pointers, ar);
		chart.m_useLabelStyle = _ReadBool(ar);
		readMeterLabelStyle(chart.m_labelStyle, ar);
	}

	void writeLinearMeter(LinearMeter chart, CArchive ar) throws IOException {
		_Write(chart.m_axisWidth, ar, "axisWidth");
		_Write(chart.m_majorTickWidth, ar, "majorTickWidth");
		_Write(chart.m_minorTickWidth, ar, "minorTickWidth");
		_Write(chart.m_microTickWidth, ar, "microTickWidth");
		_Write(chart.m_lowerLimit, ar, "lowerLimit");
		_Write(chart.m_upperLimit, ar, "upperLimit");
		_Write(chart.m_majorTickInc, ar, "majorTickInc");
		_Write(chart.m_minorTickInc, ar, "minorTickInc");
		_Write(chart.m_microTickInc, ar, "microTickInc");
		writeMeterZoneLinears(chart.m_zones, ar);
		writeChartTextBoxs(chart.m_texts, ar);
		writeMeterPointers(chart.m_pointers, ar);
		Write(chart.m_useLabelStyle, ar);
		writeMeterLabelStyle(chart.m_labelStyle, ar);
	}

	/**
	 * Field order matches writePolarChart; the radial label style uses the meter label style
	 * layout.
	 */
	void readPolarChart(PolarChart chart, CArchive ar) throws IOException {
		chart.m_polygonGrid = _ReadBool(ar);
		chart.m_gridOnTop = _ReadBool(ar);
		chart.m_rGridWidth = _ReadInt(ar);
		readChartColor(chart.m_rGridColor, ar);
		chart.m_aGridWidth = _ReadInt(ar);
		readChartColor(chart.m_aGridColor, ar);
		chart.m_useLinearScale = _ReadBool(ar);
		chart.m_lowerLimit = _ReadDouble(ar);
		chart.m_upperLimit = _ReadDouble(ar);
		chart.m_majorTickInc = _ReadDouble(ar);
		chart.m_minorTickInc = _ReadDouble(ar);
		readChartColor(chart.m_bgColor, ar);
		chart.m_edgeWidth = _ReadInt(ar);
		readChartColor(chart.m_edgeColor, ar);
		chart.m_useAltBgColor = _ReadBool(ar);
		readChartColor(chart.m_altBgColor1, ar);
		readChartColor(chart.m_altBgColor2, ar);
		chart.m_altRings = _ReadBool(ar);
		chart.m_useLabelStyleAngular = _ReadBool(ar);
		readPolarLabelStyleAngular(chart.m_labelStyleAngular, ar);
		chart.m_showLabelAngulars = _ReadBool(ar);
		chart.m_labelAngulars = _ReadStrs(ar);
		chart.m_useLabelStyleRadial = _ReadBool(ar);
		readMeterLabelStyle(chart.m_labelStyleRadial, ar);
		readPolarZoneAngulars(chart.m_zoneAngulars, ar);
		readPolarZoneRadials(chart.m_zoneRadials, ar);
		readPolarLayerMgr(chart.m_layers, ar);
	}

	/**
	 * Mirror of readPolarChart.
	 */
	void writePolarChart(PolarChart chart, CArchive ar) throws IOException {
		Write(chart.m_polygonGrid, ar);
		Write(chart.m_gridOnTop, ar);
		_Write(chart.m_rGridWidth, ar, "rGridWidth");
		writeChartColor(chart.m_rGridColor, ar);
		_Write(chart.m_aGridWidth, ar, "aGridWidth");
		writeChartColor(chart.m_aGridColor, ar);
		Write(chart.m_useLinearScale, ar);
		_Write(chart.m_lowerLimit, ar, "");
		_Write(chart.m_upperLimit, ar, "upperLimit");
		_Write(chart.m_majorTickInc, ar, "majorTickInc");
		_Write(chart.m_minorTickInc, ar, "minorTickInc");
		writeChartColor(chart.m_bgColor, ar);
		_Write(chart.m_edgeWidth, ar, "edgeWidth");
		writeChartColor(chart.m_edgeColor, ar);
		Write(chart.m_useAltBgColor, ar);
		writeChartColor(chart.m_altBgColor1, ar);
		writeChartColor(chart.m_altBgColor2, ar);
		Write(chart.m_altRings, ar);
		Write(chart.m_useLabelStyleAngular, ar);
		writePolarLabelStyleAngular(chart.m_labelStyleAngular, ar);
		Write(chart.m_showLabelAngulars, ar);
		Write(chart.m_labelAngulars, ar);
		Write(chart.m_useLabelStyleRadial, ar);
		writeMeterLabelStyle(chart.m_labelStyleRadial, ar);
		writePolarZoneAngulars(chart.m_zoneAngulars, ar);
		writePolarZoneRadials(chart.m_zoneRadials, ar);
		writePolarLayerMgr(chart.m_layers, ar);
	}

	void Write(boolean val, CArchive ar) throws IOException {
		_Write(val, ar, "bool");
	}

	/**
	 * Type, ARGB value, angle and image path, followed by an optional image block that may replace
	 * the path with a temp file.
	 */
	void readChartColor(ChartColor chart, CArchive ar) throws IOException {
		chart.m_colorType = _ReadInt(ar);
		chart.m_argb = _ReadInt(ar);
		chart.m_angle = _ReadInt(ar);
		chart.m_imgPath = _ReadStr(ar);
		chart.m_imgPath = ReadImageBytes(chart.m_imgPath, ar);
	}

	/**
	 * The image block is written only when the path names a readable file.
	 */
	void writeChartColor(ChartColor chart, CArchive ar) throws IOException {
		_Write(chart.m_colorType, ar, "colorType");
		_Write(chart.m_argb, ar, "argb");
		_Write(chart.m_angle, ar, "angle");
		Write(chart.m_imgPath, ar);
		WriteImageBytes(chart.m_imgPath, ar);
	}

	void Write(String chart, CArchive ar) throws IOException {
		_Write(chart, ar, "chartString");
	}

	/**
	 * The count as DWORD, then each string.
	 */
	void Write(CustomArrayList<String> chart, CArchive ar) throws IOException {
		int n = chart.size();
		_WriteDword(n, ar, "chartStringCount");
		for (int i = 0; i < n; i++) {
			Write(chart.get(i), ar);
		}
	}

	/**
	 * Family name, then font file name, then size.
	 */
	void readChartFont(ChartFont chart, CArchive ar) throws IOException {
		chart.m_familyName = _ReadStr(ar);
		chart.m_fontName = _ReadStr(ar);
		chart.m_fontSize = _ReadDouble(ar);
	}

	void writeChartFont(ChartFont chart, CArchive ar) throws IOException {
		Write(chart.m_familyName, ar);
		Write(chart.m_fontName, ar);
		_Write(chart.m_fontSize, ar, "fontSize");
	}

	void readChartRaisedEffect(ChartRaisedEffect chart, CArchive ar)
			throws IOException {
		chart.m_type = _ReadInt(ar);
		chart.m_size = _ReadInt(ar);
		chart.m_direction = _ReadInt(ar);
	}

	void writeChartRaisedEffect(ChartRaisedEffect chart, CArchive ar)
			throws IOException {
		_Write(chart.m_type, ar, "type");
		_Write(chart.m_size, ar, "size");
		_Write(chart.m_direction, ar, "direction");
	}

	void readXYChartPA(XYChartPA chart, CArchive ar) throws IOException {
		chart.x = _ReadInt(ar);
		chart.y = _ReadInt(ar);
		chart.width = _ReadInt(ar);
		chart.height = _ReadInt(ar);
	}

	void writeXYChartPA(XYChartPA chart, CArchive ar) throws IOException {
		_Write(chart.x, ar, "x");
		_Write(chart.y, ar, "y");
		_Write(chart.width, ar, "width");
		_Write(chart.height, ar, "height");
	}

	void readPieChartPA(PieChartPA chart, CArchive ar) throws IOException {
		chart.x = _ReadInt(ar);
		chart.y = _ReadInt(ar);
		chart.r = _ReadInt(ar);
	}

	void writePieChartPA(PieChartPA chart, CArchive ar) throws IOException {
		_Write(chart.x, ar, "x");
		_Write(chart.y, ar, "y");
		_Write(chart.r, ar, "r");
	}

	/**
	 * Centre, radius, then the start and end angles.
	 */
	void readAngularMeterPA(AngularMeterPA chart, CArchive ar)
			throws IOException {
		chart.x = _ReadInt(ar);
		chart.y = _ReadInt(ar);
		chart.r = _ReadInt(ar);
		chart.startAngle = _ReadDouble(ar);
		chart.endAngle = _ReadDouble(ar);
	}

	void writeAngularMeterPA(AngularMeterPA chart, CArchive ar)
			throws IOException {
		_Write(chart.x, ar, "x");
		_Write(chart.y, ar, "y");
		_Write(chart.r, ar, "r");
		_Write(chart.startAngle, ar, "startAngle");
		_Write(chart.endAngle, ar, "endAngle");
	}

	/**
	 * Rectangle, axis position and reversal flag.
	 */
	void readLinearMeterPA(LinearMeterPA chart, CArchive ar) throws IOException {
		chart.x = _ReadInt(ar);
		chart.y = _ReadInt(ar);
		chart.width = _ReadInt(ar);
		chart.height = _ReadInt(ar);
		chart.axisPos = _ReadInt(ar);
		chart.isReversed = _ReadBool(ar);
	}

	void writeLinearMeterPA(LinearMeterPA chart, CArchive ar)
			throws IOException {
		_Write(chart.x, ar, "x");
		_Write(chart.y, ar, "y");
		_Write(chart.width, ar, "width");
		_Write(chart.height, ar, "height");
		_Write(chart.axisPos, ar, "axisPos");
		Write(chart.isReversed, ar);
	}

	/**
	 * Only the chart width is stored for finance charts.
	 */
	void readFinanceChartPA(FinanceChartPA chart, CArchive ar)
			throws IOException {
		chart.value = _ReadInt(ar);
	}

	void writeFinanceChartPA(FinanceChartPA chart, CArchive ar)
			throws IOException {
		_Write(chart.value, ar, "financeChartPA");
	}

	/**
	 * Axis title fields in the order writeXYChartAxisTitle stores them.
	 */
	void readXYChartAxisTitle(XYChartAxisTitle chart, CArchive ar)
			throws IOException {
		chart.m_show = _ReadBool(ar);
		chart.m_text = _ReadStr(ar);
		readChartFont(chart.m_font, ar);
		readChartColor(chart.m_fontColor, ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		readChartRaisedEffect(chart.m_raisedEffect, ar);
		chart.m_angleUse = _ReadBool(ar);
		chart.m_angle = _ReadDouble(ar);
		chart.m_angleVertical = _ReadBool(ar);
		chart.m_posUse = _ReadBool(ar);
		chart.m_align = _ReadInt(ar);
		chart.m_posGap = _ReadInt(ar);
	}

	void writeXYChartAxisTitle(XYChartAxisTitle chart, CArchive ar)
			throws IOException {
		Write(chart.m_show, ar);
		Write(chart.m_text, ar);
		writeChartFont(chart.m_font, ar);
		writeChartColor(chart.m_fontColor, ar);
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		writeChartRaisedEffect(chart.m_raisedEffect, ar);
		Write(chart.m_angleUse, ar);
		_Write(chart.m_angle, ar, "angle");
		Write(chart.m_angleVertical, ar);
		Write(chart.m_posUse, ar);
		_Write(chart.m_align, ar, "align");
		_Write(chart.m_posGap, ar, "posGap");

	}


	/**
	 * Axis fields in the order writeXYChartAxis stores them; the sync flag is read as one raw byte
	 * after its prefix.
	 */
	void readXYChartAxis(XYChartAxis chart, CArchive ar) throws IOException {
		chart.m_align = _ReadInt(ar);
		chart.m_offset = _ReadInt(ar);
		chart.m_reverse = _ReadBool(ar);
		chart.m_width = _ReadInt(ar);
		readChartColor(chart.m_color, ar);
		chart.m_topMargin = _ReadInt(ar);
		chart.m_bottomMargin = _ReadInt(ar);
		chart.m_majorTickStep = _ReadInt(ar);
		chart.m_minorTickStep = _ReadInt(ar);
		chart.m_majorTickOffset = _ReadInt(ar);
		chart.m_minorTickOffset = _ReadInt(ar);
		chart.m_majorTickLength = _ReadInt(ar);
		chart.m_minorTickLength = _ReadInt(ar);
		chart.m_majorTickSpacing = _ReadInt(ar);
		chart.m_minorTickSpacing = _ReadInt(ar);
		chart.m_scaleType = _ReadInt(ar);
		chart.m_topExtension = _ReadDouble(ar);
		chart.m_bottomExtension = _ReadDouble(ar);
		chart.m_zeroAffinity = _ReadDouble(ar);
		chart.m_linearLowerLimit = _ReadDouble(ar);
		chart.m_linearUpperLimit = _ReadDouble(ar);
		chart.m_linearMajorTickInc = _ReadDouble(ar);
		chart.m_linearMinorTickInc = _ReadDouble(ar);
		chart.m_dateLowerLimit = _ReadDouble(ar);
		chart.m_dateUpperLimit = _ReadDouble(ar);
		chart.m_dateMajorTickInc = _ReadDouble(ar);
		chart.m_dateMinorTickInc = _ReadDouble(ar);
		readXYChartAxisTitle(chart.m_title, ar);
		chart.m_labelFormat = _ReadStr(ar);
		readChartFont(chart.m_labelFont, ar);
		readChartColor(chart.m_labelColor, ar);
		readChartColor(chart.m_labelBackColor, ar);
		readChartColor(chart.m_labelEdgeColor, ar);
		readChartRaisedEffect(chart.m_labelRaisedEffect, ar);
		chart.m_labelAngle = _ReadDouble(ar);
		chart.m_labelAngleVertical = _ReadBool(ar);

		chart.m_labelFilter1 = _ReadInt(ar);
		chart.m_labelFormat1 = _ReadStr(ar);
		chart.m_labelFilter2 = _ReadInt(ar);
		chart.m_labelFormat2 = _ReadStr(ar);

		chart.m_syncSlope = _ReadDouble(ar);
		chart.m_syncFlag = _ReadByte(ar);
	}

	void writeXYChartAxis(XYChartAxis chart, CArchive ar) throws IOException {
		_Write(chart.m_align, ar, "align");
		_Write(chart.m_offset, ar, "offset");
		Write(chart.m_reverse, ar);
		_Write(chart.m_width, ar, "width");
		writeChartColor(chart.m_color, ar);
		_Write(chart.m_topMargin, ar, "topMargin");
		_Write(chart.m_bottomMargin, ar, "bottomMargin");
		_Write(chart.m_majorTickStep, ar, "majorTickStep");
		_Write(chart.m_minorTickStep, ar, "minorTickStep");
		_Write(chart.m_majorTickOffset, ar, "majorTickOffset");
		_Write(chart.m_minorTickOffset, ar, "minorTickOffset");
		_Write(chart.m_majorTickLength, ar, "majorTickLength");
		_Write(chart.m_minorTickLength, ar, "minorTickLength");
		_Write(chart.m_majorTickSpacing, ar, "majorTickSpacing");
		_Write(chart.m_minorTickSpacing, ar, "minorTickSpacing");
		_Write(chart.m_scaleType, ar, "scaleType");
		_Write(chart.m_topExtension, ar, "topExtension");
		_Write(chart.m_bottomExtension, ar, "bottomExtension");
		_Write(chart.m_zeroAffinity, ar, "zeroAffinity");
		_Write(chart.m_linearLowerLimit, ar, "linearLowerLimit");
		_Write(chart.m_linearUpperLimit, ar, "linearUpperLimit");
		_Write(chart.m_linearMajorTickInc, ar, "linearMajorTickInc");
		_Write(chart.m_linearMinorTickInc, ar, "linearMinorTickInc");
		_Write(chart.m_dateLowerLimit, ar, "dateLowerLimit");
		_Write(chart.m_dateUpperLimit, ar, "dateUpperLimit");
		_Write(chart.m_dateMajorTickInc, ar, "dateMajorTickInc");
		_Write(chart.m_dateMinorTickInc, ar, "dateMinorTickInc");
		writeXYChartAxisTitle(chart.m_title, ar);
		Write(chart.m_labelFormat, ar);
		writeChartFont(chart.m_labelFont, ar);
		writeChartColor(chart.m_labelColor, ar);
		writeChartColor(chart.m_labelBackColor, ar);
		writeChartColor(chart.m_labelEdgeColor, ar);
		writeChartRaisedEffect(chart.m_labelRaisedEffect, ar);
		_Write(chart.m_labelAngle, ar, "labelAngle");
		Write(chart.m_labelAngleVertical, ar);

		_Write(chart.m_labelFilter1, ar, "labelFilter1");
		Write(chart.m_labelFormat1, ar);
		_Write(chart.m_labelFilter2, ar, "labelFilter2");
		Write(chart.m_labelFormat2, ar);
		_Write(chart.m_syncSlope, ar, "syncSlope");
		_Write(chart.m_syncFlag, ar, "syncFlag");
	}

	/**
	 * A count, then each axis appended to the manager.
	 */
	void readXYChartAxisMgr(XYChartAxisMgr chart, CArchive ar) throws IOException {
		int n = this._ReadInt(ar);
		for (int i = 0; i < n; i++) {
			XYChartAxis val = new XYChartAxis();
			readXYChartAxis(val, ar);
			chart.AddAxis(val);
		}
	}

	void writeXYChartAxisMgr(XYChartAxisMgr chart, CArchive ar) throws IOException {
		int n = chart.GetAxisCount();
		this._WriteDword(n, ar, "axisCount");
		for (int i = 0; i < n; i++)
			writeXYChartAxis(chart.GetAxis(i), ar);
	}

	/**
	 * Every layer starts with its name and Y-axis flag.
	 */
	void readBaseXYChartLayer(XYChartLayer chart, CArchive ar) throws IOException {
		chart.m_name = _ReadStr(ar);
		chart.m_axisYFlag = _ReadByte(ar);
	}

	void writeBaseXYChartLayer(XYChartLayer chart, CArchive ar) throws IOException {
		Write(chart.m_name, ar);
		_Write(chart.m_axisYFlag, ar, "axisYFlag");
	}

	/**
	 * Bar settings follow the common layer fields, then a count and that many colors.
	 */
	void readXYBarLayer(XYBarLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);

		chart.m_shape = _ReadInt(ar);
		chart.m_combineMethod = _ReadInt(ar);
		chart.m_aggregateLabel = _ReadBool(ar);
		chart.m_labelForEachSeg = _ReadBool(ar);
		chart.m_useOvelapOrGap = _ReadBool(ar);
		chart.m_overlapRatio = _ReadDouble(ar);
		chart.m_firstOnTop = _ReadBool(ar);
		chart.m_barGap = _ReadDouble(ar);
		chart.m_subBarGap = _ReadDouble(ar);

		chart.m_useBorderColor = _ReadBool(ar);
		readChartColor(chart.m_borderColor, ar);
		readChartRaisedEffect(chart.m_borderEffect, ar);

		int n = _ReadInt(ar);
		for (int i = 0; i < n; i++) {
			ChartColor val = new ChartColor();
			readChartColor(val, ar);
			chart.m_colors.add(val);
		}
	}

	/**
	 * The color count is written with _Write(int), which reads back through _ReadInt.
	 */
	void writeXYBarLayer(XYBarLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		_Write(chart.m_shape, ar, "shape");
		_Write(chart.m_combineMethod, ar, "combineMethod");
		Write(chart.m_aggregateLabel, ar);
		Write(chart.m_labelForEachSeg, ar);
		Write(chart.m_useOvelapOrGap, ar);
		_Write(chart.m_overlapRatio, ar, "overlapRatio");
		Write(chart.m_firstOnTop, ar);
		_Write(chart.m_barGap, ar, "barGap");
		_Write(chart.m_subBarGap, ar, "subBarGap");

		Write(chart.m_useBorderColor, ar);
		writeChartColor(chart.m_borderColor, ar);
		writeChartRaisedEffect(chart.m_borderEffect, ar);

		int n = chart.m_colors.size();
		_Write(n, ar, "colorsSize");
		for (int i = 0; i < n; i++) {
			ChartColor val = chart.m_colors.get(i);
			writeChartColor(val, ar);
		}
	}

	/**
	 * The line style is not part of this block; Serialize stores it in a trailing section.
	 */
	void readXYLineLayer(XYLineLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		chart.m_lineType = _ReadInt(ar);
		readChartColor(chart.m_color, ar);
		chart.m_lineWidth = _ReadInt(ar);
		chart.m_symbol = _ReadInt(ar);
		chart.m_size = _ReadInt(ar);
		readChartColor(chart.m_fillColor, ar);
		readChartColor(chart.m_edgeColor, ar);
	}

	void writeXYLineLayer(XYLineLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		_Write(chart.m_lineType, ar, "lineType");
		writeChartColor(chart.m_color, ar);
		_Write(chart.m_lineWidth, ar, "lineWidth");
		_Write(chart.m_symbol, ar, "symbol");
		_Write(chart.m_size, ar, "size");
		writeChartColor(chart.m_fillColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
	}

	/**
	 * Scatter fields: symbol, scale flag, size, color flag and fill color.
	 */
	void readXYScatterLayer(XYScatterLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		chart.m_symbol = _ReadInt(ar);
		chart.m_useSymbolScale = _ReadBool(ar);
		chart.m_size = _ReadInt(ar);
		chart.m_useSymbolColor = _ReadBool(ar);
		readChartColor(chart.m_fillColor, ar);
	}

	void writeXYScatterLayer(XYScatterLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		_Write(chart.m_symbol, ar, "symbol");
		Write(chart.m_useSymbolScale, ar);
		_Write(chart.m_size, ar, "size");
		Write(chart.m_useSymbolColor, ar);
		writeChartColor(chart.m_fillColor, ar);
	}

	void readXYAreaLayer(XYAreaLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		chart.m_combineMethod = _ReadInt(ar);
		chart.m_useAreaColor = _ReadBool(ar);
		readChartColor(chart.m_fillColor, ar);
	}

	void writeXYAreaLayer(XYAreaLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		_Write(chart.m_combineMethod, ar, "combineMethod");
		Write(chart.m_useAreaColor, ar);
		writeChartColor(chart.m_fillColor, ar);
	}

	void readXYBoxWhiskerLayer(XYBoxWhiskerLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		readChartColor(chart.m_fillColor, ar);
		readChartColor(chart.m_whiskerColor, ar);
	}

	void writeXYBoxWhiskerLayer(XYBoxWhiskerLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		writeChartColor(chart.m_fillColor, ar);
		writeChartColor(chart.m_whiskerColor, ar);
	}

	void readBoxGroup(BoxGroup chart, CArchive ar) throws IOException {
		chart.m_name = _ReadStr(ar);
		readChartColor(chart.m_color, ar);
	}

	void writeBoxGroup(BoxGroup chart, CArchive ar) throws IOException {
		Write(chart.m_name, ar);
		writeChartColor(chart.m_color, ar);
	}

	/**
	 * Box groups: a count, then each name and color.
	 */
	void readBoxGroups(ArrayList<BoxGroup> chart, CArchive ar) throws IOException {
		int n = _ReadInt(ar);
		for (int i = 0; i < n; ++i) {
			BoxGroup val = new BoxGroup();
			readBoxGroup(val, ar);
			chart.add(val);
		}
	}

	void writeBoxGroups(ArrayList<BoxGroup> chart, CArchive ar) throws IOException {
		int n = chart.size();
		_Write(n, ar, "boxGroupsSize");
		for (int i = 0; i < n; i++) {
			BoxGroup val = chart.get(i);
			writeBoxGroup(val, ar);
		}
	}

	void readXYBoxLayer(XYBoxLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		readBoxGroup(chart.m_info, ar);
	}

	void writeXYBoxLayer(XYBoxLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		writeBoxGroup(chart.m_info, ar);
	}

	void readXYGanttLayer(XYGanttLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		readBoxGroups(chart.m_groups, ar);
	}

	void writeXYGanttLayer(XYGanttLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		writeBoxGroups(chart.m_groups, ar);
	}

	void readXYCandleStickLayer(XYCandleStickLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		readChartColor(chart.m_riseColor, ar);
		readChartColor(chart.m_fallColor, ar);
	}

	void writeXYCandleStickLayer(XYCandleStickLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		writeChartColor(chart.m_riseColor, ar);
		writeChartColor(chart.m_fallColor, ar);
	}

	void readXYHLOCLayer(XYHLOCLayer chart, CArchive ar) throws IOException {
		readBaseXYChartLayer(chart, ar);
		readChartColor(chart.m_riseColor, ar);
		readChartColor(chart.m_fallColor, ar);
	}

	void writeXYHLOCLayer(XYHLOCLayer chart, CArchive ar) throws IOException {
		writeBaseXYChartLayer(chart, ar);
		writeChartColor(chart.m_riseColor, ar);
		writeChartColor(chart.m_fallColor, ar);
	}

	/**
	 * Dispatches on the layer type code; an unknown type reads nothing beyond what the caller
	 * already read.
	 */
	void readXYChartLayer(XYChartLayer chart, CArchive ar) throws IOException {
		int type = chart.GetType();
		// dispatch on the layer type code to the matching layer reader
		switch (type) {
			case 0:
				readXYBarLayer((XYBarLayer) chart, ar);
				break;
			case 1:
				readXYLineLayer((XYLineLayer) chart, ar);
				break;
			case 2:
				readXYScatterLayer((XYScatterLayer) chart, ar);
				break;
			case 3:
				readXYAreaLayer((XYAreaLayer) chart, ar);
				break;
			case 4:
				readXYBoxWhiskerLayer((XYBoxWhiskerLayer) chart, ar);
				break;
			case 5:
				readXYBoxLayer((XYBoxLayer) chart, ar);
				break;
			case 6:
				readXYHLOCLayer((XYHLOCLayer) chart, ar);
				break;
			case 7:
				readXYGanttLayer((XYGanttLayer) chart, ar);
				break;
			case 8:
				readXYCandleStickLayer((XYCandleStickLayer) chart, ar);
				break;
		}
	}

	void writeXYChartLayer(XYChartLayer chart, CArchive ar) throws IOException {
		int type = chart.GetType();
		// dispatch on the layer type code to the matching layer writer
		switch (type) {
			case 0:
				writeXYBarLayer((XYBarLayer) chart, ar);
				break;
			case 1:
				writeXYLineLayer((XYLineLayer) chart, ar);
				break;
			case 2:
				writeXYScatterLayer((XYScatterLayer) chart, ar);
				break;
			case 3:
				writeXYAreaLayer((XYAreaLayer) chart, ar);
				break;
			case 4:
				writeXYBoxWhiskerLayer((XYBoxWhiskerLayer) chart, ar);
				break;
			case 5:
				writeXYBoxLayer((XYBoxLayer) chart, ar);
				break;
			case 6:
				writeXYHLOCLayer((XYHLOCLayer) chart, ar);
				break;
			case 7:
				writeXYGanttLayer((XYGanttLayer) chart, ar);
				break;
			case 8:
				writeXYCandleStickLayer((XYCandleStickLayer) chart, ar);
				break;
		}
	}

	/**
	 * Each layer is preceded by its type code, which CreateLayer uses to build the right subclass
	 * before its fields are read.
	 */
	void readXYChartLayerMgr(ArrayList<XYChartLayer> chart, CArchive ar) throws IOException {
		int n = _ReadInt(ar);
		for (int i = 0; i < n; i++) {
			int type = _ReadInt(ar);
			XYChartLayer layer = XYChartLayer.CreateLayer(type, this.reportInfo.oleTmpFilePath);
			readXYChartLayer(layer, ar);
			chart.add(layer);
		}
	}

	/**
	 * Writes the type code before each layer so the reader can build the right subclass.
	 */
	void writeXYChartLayerMgr(ArrayList<XYChartLayer> chart, CArchive ar) throws IOException {
		int n = chart.size();
		_Write(n, ar, "layerCount");
		for (int i = 0; i < n; i++) {
			XYChartLayer layer = chart.get(i);
			int type = layer.GetType();
			_Write(type, ar, "type");
			writeXYChartLayer(layer, ar);
		}
	}

	/**
	 * Common polar layer fields; types 0 and 1 add a close-loop flag.
	 */
	void readPolarLayer(PolarLayer chart, CArchive ar) throws IOException {
		int layerType = chart.GetType();
		readChartColor(chart.m_color, ar);
		chart.m_name = _ReadStr(ar);
		chart.m_width = _ReadInt(ar);
		chart.m_symbol = _ReadInt(ar);
		chart.m_symbolSize = _ReadInt(ar);
		readChartColor(chart.m_symbolFillColor, ar);
		readChartColor(chart.m_symbolEdgeColor, ar);
		chart.m_useSymbolScale = _ReadBool(ar);
		// layer types 0 and 1 are PolarLineLayer instances with a close-loop flag
		if ((layerType == 0) || (layerType == 1)) {
			PolarLineLayer layer = ((PolarLineLayer) (chart));
			layer.m_closeLoop = _ReadBool(ar);
		}
	}

	void writePolarLayer(PolarLayer chart, CArchive ar) throws IOException {
		int layerType = chart.GetType();
		writeChartColor(chart.m_color, ar);
		Write(chart.m_name, ar);
		_Write(chart.m_width, ar, "width");
		_Write(chart.m_symbol, ar, "symbol");
		_Write(chart.m_symbolSize, ar, "symbolSize");
		writeChartColor(chart.m_symbolFillColor, ar);
		writeChartColor(chart.m_symbolEdgeColor, ar);
		Write(chart.m_useSymbolScale, ar);
		if ((layerType == 0) || (layerType == 1)) {
			PolarLineLayer layer = ((PolarLineLayer) (chart));
			Write(layer.m_closeLoop, ar);
		}
	}

	/**
	 * Type code first, then the layer created from it.
	 */
	void readPolarLayerMgr(PolarLayerMgr chart, CArchive ar) throws IOException {
		int n = _ReadInt(ar);
		for (int i = 0; i < n; i++) {
			int type = _ReadInt(ar);
			PolarLayer layer = PolarLayerMgr.CreateLayer(type);
			readPolarLayer(layer, ar);
			chart.AddLayer(layer);
		}
	}

	void writePolarLayerMgr(PolarLayerMgr chart, CArchive ar) throws IOException {
		int n = chart.GetLayerCount();
		_Write(n, ar, "layerCount");
		for (int i = 0; i < n; i++) {
			PolarLayer layer = chart.GetLayer(i);
			int type = layer.GetType();
			_Write(type, ar, "type");
			writePolarLayer(layer, ar);
		}
	}

	void readMeterZoneAngular(MeterZoneAngular chart, CArchive ar) throws IOException {
		chart.m_startValue = _ReadDouble(ar);
		chart.m_endValue = _ReadDouble(ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
	}

	void writeMeterZoneAngular(MeterZoneAngular chart, CArchive ar) throws IOException {
		_Write(chart.m_startValue, ar, "startValue");
		_Write(chart.m_endValue, ar, "endValue");
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
	}

	void readMeterZoneAngulars(ArrayList<MeterZoneAngular> chart, CArchive ar) throws IOException {
		int n = _ReadInt(ar);
		for (int i = 0; i < n; ++i) {
			MeterZoneAngular val = new MeterZoneAngular();
			readMeterZoneAngular(val, ar);
			chart.add(val);
		}
	}

	void writeMeterZoneAngulars(ArrayList<MeterZoneAngular> chart, CArchive ar) throws IOException {
		int n = chart.size();
		_WriteDword(n, ar, "chartSize");
		for (int i = 0; i < n; i++) {
			MeterZoneAngular val = chart.get(i);
			writeMeterZoneAngular(val, ar);
		}
	}

	/**
	 * Polar angular zones share the stored layout of meter angular zones.
	 */
	void readPolarZoneAngulars(ArrayList<PolarZoneAngular> chart, CArchive ar) throws IOException {
		int n = _ReadInt(ar);
		for (int i = 0; i < n; ++i) {
			PolarZoneAngular val = new PolarZoneAngular();
			readMeterZoneAngular(val, ar);
			chart.add(val);
		}
	}

	void writePolarZoneAngulars(ArrayList<PolarZoneAngular> chart, CArchive ar) throws IOException {
		int n = chart.size();
		_WriteDword(n, ar, "chartSize");
		for (int i = 0; i < n; i++) {
			PolarZoneAngular val = chart.get(i);
			writeMeterZoneAngular(val, ar);
		}
	}

	/**
	 * Polar radial zones use the same layout as well.
	 */
	void readPolarZoneRadials(ArrayList<PolarZoneRadial> chart, CArchive ar) throws IOException {
		int n = _ReadInt(ar);
		for (int i = 0; i < n; ++i) {
			PolarZoneRadial val = new PolarZoneRadial();
			readMeterZoneAngular(val, ar);
			chart.add(val);
		}
	}

	void writePolarZoneRadials(ArrayList<PolarZoneRadial> chart, CArchive ar) throws IOException {
		int n = chart.size();
		_WriteDword(n, ar, "chartSize");
		for (int i = 0; i < n; i++) {
			PolarZoneRadial val = chart.get(i);
			writeMeterZoneAngular(val, ar);
		}
	}

	/**
	 * Linear zone: range, text, font, colors, effect, alignment and angle.
	 */
	void readMeterZoneLinear(MeterZoneLinear chart, CArchive ar) throws IOException
	{
		chart.m_startValue 	= _ReadDouble(ar);
		chart.m_endValue 	= _ReadDouble(ar);
		chart.m_text 		= _ReadStr(ar);
		readChartFont(chart.m_font, ar);
		readChartColor(chart.m_fontColor, ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		readChartRaisedEffect(chart.m_raisedEffect, ar);
		chart.m_align 		= _ReadInt(ar);
		chart.m_angle 		= _ReadDouble(ar);
		chart.m_angleVertical = _ReadBool(ar);
	}

	void writeMeterZoneLinear(MeterZoneLinear chart, CArchive ar) throws IOException
	{
		_Write(chart.m_startValue, ar, "startValue");
		_Write(chart.m_endValue, ar, "endValue");
		Write(chart.m_text, ar);
		writeChartFont(chart.m_font, ar);
		writeChartColor(chart.m_fontColor, ar);
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		writeChartRaisedEffect(chart.m_raisedEffect, ar);
		_Write(chart.m_align, ar, "align");
		_Write(chart.m_angle, ar, "angle");
		Write(chart.m_angleVertical, ar);
	}

	void readMeterZoneLinears(ArrayList<MeterZoneLinear> chart, CArchive ar) throws IOException
	{
		int n = _ReadInt(ar);
		for(int i = 0; i < n; i++)
		{
			MeterZoneLinear val = new MeterZoneLinear();
			readMeterZoneLinear(val, ar);
			chart.add(val);
		}
	}

	void writeMeterZoneLinears(ArrayList<MeterZoneLinear> chart, CArchive ar) throws IOException
	{
		int n = chart.size();
		_WriteDword(n, ar, "chartSize");
		for(int i = 0; i < n; i++)
		{
			writeMeterZoneLinear(chart.get(i), ar);
		}
	}

	/**
	 * Text box fields in the order writeChartTextBox stores them.
	 */
	void readChartTextBox(ChartTextBox chart, CArchive ar) throws IOException
	{
		chart.m_text 		= _ReadStr(ar);
		chart.m_x 			= _ReadInt(ar);
		chart.m_y 			= _ReadInt(ar);
		chart.m_angle 		= _ReadDouble(ar);
		chart.m_angleVertical = _ReadBool(ar);
		chart.m_align 		= _ReadInt(ar);
		readChartFont(chart.m_font, ar);
		readChartColor(chart.m_fontColor, ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		readChartRaisedEffect(chart.m_raisedEffect, ar);
	}

	void writeChartTextBox(ChartTextBox chart, CArchive ar) throws IOException
	{
		Write(chart.m_text, ar);
		_Write(chart.m_x, ar, "x");
		_Write(chart.m_y, ar, "y");
		_Write(chart.m_angle, ar, "angle");
		Write(chart.m_angleVertical, ar);
		_Write(chart.m_align, ar, "align");
		writeChartFont(chart.m_font, ar);
		writeChartColor(chart.m_fontColor, ar);
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		writeChartRaisedEffect(chart.m_raisedEffect, ar);
	}

	void readChartTextBoxs(ArrayList<ChartTextBox> chart, CArchive ar) throws IOException
	{
		int n = _ReadInt(ar);
		for(int i = 0; i < n; i++)
		{
			ChartTextBox val = new ChartTextBox();
			readChartTextBox(val, ar);
			chart.add(val);
		}
	}

	void writeChartTextBoxs(ArrayList<ChartTextBox> chart, CArchive ar) throws IOException
	{
		int n = chart.size();
		_WriteDword(n, ar, "chartSize");
		for(int i = 0; i < n; i++)
		{
			writeChartTextBox(chart.get(i), ar);
		}
	}

	void readMeterLabelStyle(MeterLabelStyle chart, CArchive ar) throws IOException
	{
		readChartFont(chart.m_font, ar);
		readChartColor(chart.m_fontColor, ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		readChartRaisedEffect(chart.m_raisedEffect, ar);
		chart.m_angle 		= _ReadDouble(ar);
		chart.m_angleVertical = _ReadBool(ar);
	}

	void writeMeterLabelStyle(MeterLabelStyle chart, CArchive ar) throws IOException
	{
		writeChartFont(chart.m_font, ar);
		writeChartColor(chart.m_fontColor, ar);
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		writeChartRaisedEffect(chart.m_raisedEffect, ar);
		_Write(chart.m_angle, ar, "angle");
		Write(chart.m_angleVertical, ar);
	}

	/**
	 * Same as the meter label style plus an alignment.
	 */
	void readPolarLabelStyleAngular(PolarLabelStyleAngular chart, CArchive ar) throws IOException
	{
		readChartFont(chart.m_font, ar);
		readChartColor(chart.m_fontColor, ar);
		readChartColor(chart.m_backColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		readChartRaisedEffect(chart.m_raisedEffect, ar);
		chart.m_angle 		= _ReadDouble(ar);
		chart.m_angleVertical = _ReadBool(ar);
		chart.m_align 		= _ReadInt(ar);
	}

	void writePolarLabelStyleAngular(PolarLabelStyleAngular chart, CArchive ar) throws IOException
	{
		writeChartFont(chart.m_font, ar);
		writeChartColor(chart.m_fontColor, ar);
		writeChartColor(chart.m_backColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		writeChartRaisedEffect(chart.m_raisedEffect, ar);
		_Write(chart.m_angle, ar, "angle");
		Write(chart.m_angleVertical, ar);
		_Write(chart.m_align, ar, "align");
	}

	/**
	 * Pointer value, colors, shape and size ratios.
	 */
	void readMeterPointer(MeterPointer chart, CArchive ar) throws IOException
	{
		chart.m_value 		= _ReadDouble(ar);
		readChartColor(chart.m_fillColor, ar);
		readChartColor(chart.m_edgeColor, ar);
		chart.m_shape 		= _ReadInt(ar);
		chart.m_lengthRatio = _ReadDouble(ar);
		chart.m_widthRatio  = _ReadDouble(ar);
	}

	void writeMeterPointer(MeterPointer chart, CArchive ar) throws IOException
	{
		_Write(chart.m_value, ar, "value");
		writeChartColor(chart.m_fillColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
		_Write(chart.m_shape, ar, "shape");
		_Write(chart.m_lengthRatio, ar, "lengthRatio");
		_Write(chart.m_widthRatio, ar, "widthRatio");
	}

	void readMeterPointers(ArrayList<MeterPointer> chart, CArchive ar) throws IOException
	{
		int n = _ReadInt(ar);
		for(int i = 0; i < n; i++)
		{
			MeterPointer val = new MeterPointer();
			readMeterPointer(val, ar);
			chart.add(val);
		}
	}

	void writeMeterPointers(ArrayList<MeterPointer> chart, CArchive ar) throws IOException
	{
		int n = chart.size();
		_WriteDword(n, ar, "chartSize");
		for(int i = 0; i < n; i++)
		{
			writeMeterPointer(chart.get(i), ar);
		}
	}

	/**
	 * Ring radii and colors.
	 */
	void readAngularRing(AngularRing chart, CArchive ar) throws IOException
	{
		chart.m_startRadius 	= _ReadInt(ar);
		chart.m_endRadius 	= _ReadInt(ar);
		readChartColor(chart.m_fillColor, ar);
		readChartColor(chart.m_edgeColor, ar);
	}

	void writeAngularRing(AngularRing chart, CArchive ar) throws IOException
	{
		_Write(chart.m_startRadius, ar, "startRadius");
		_Write(chart.m_endRadius, ar, "endRadius");
		writeChartColor(chart.m_fillColor, ar);
		writeChartColor(chart.m_edgeColor, ar);
	}

	void readAngularRings(ArrayList<AngularRing> chart, CArchive ar) throws IOException
	{
		int n = _ReadInt(ar);
		for(int i = 0; i < n; i++)
		{
			AngularRing val = new AngularRing();
			readAngularRing(val, ar);
			chart.add(val);
		}
	}

	void writeAngularRings(ArrayList<AngularRing> chart, CArchive ar) throws IOException
	{
		int n = chart.size();
		_WriteDword(n, ar, "chartSize");
		for(int i = 0; i < n; i++)
		{
			writeAngularRing(chart.get(i), ar);
		}
	}

	/******************************************************************************
	 * KCDChart::GetRect_
	 * Get the rectangle of ChartViewer.
	 * @return Return the ChartViewer's rectangle.
	 ******************************************************************************/
	public RECT GetRect()
	{
		// Right and bottom are left plus width and top plus height.
		RECT rect = new RECT();
		java.awt.Point pt = m_ChartViewer.getLocation();
		java.awt.Dimension sz = m_ChartViewer.getSize();
		
		rect.left = pt.x;
		rect.top = pt.y;
		rect.right = pt.x + sz.width;
		rect.bottom = pt.y + sz.height;
		return rect;
	}

	/******************************************************************************
	 * KCDChart::SetRect_
	 * Set the rectangle of ChartViewer.
	 * @param pRect Specify the ChartViewer's rectangle.
	 ******************************************************************************/
	public void SetRect(RECT pRect)
	{		
		// Moves and resizes the viewer to the rectangle.
		m_ChartViewer.setLocation(pRect.left,pRect.top);
		m_ChartViewer.setSize(pRect.getWidth(), pRect.getHeight());
	}

	/******************************************************************************
	 * KCDChart::NewChartViewer_
	 * Create a new ChartViewer.
	 ******************************************************************************/
	public void NewChartViewer()
	{
		// Replaces any existing viewer with a new one.
		if ( m_ChartViewer != null )
		{
			m_ChartViewer = null;
		}
		m_ChartViewer = new ChartViewer();
	}

	/******************************************************************************
	 * KCDChart::ShowChart_
	 * @param isShow Whether to show the ChartViewer or not.
	 ******************************************************************************/	
	public void ShowChart(boolean isShow)
	{
		// Shows or hides the viewer.
		m_ChartViewer.setVisible(isShow);
	}

	public int AddXYChartLayer(int type)
	{
		// Returns the new layer's index, which is the last position in the list.
		XYChartLayer newLy = XYChartLayer.CreateLayer(type, reportInfo.oleTmpFilePath);
		m_xyChart.m_layers.add(newLy);
		return m_xyChart.m_layers.size()-1;

	}

	public int AddCloneXYChartLayer(int from_idx)
	{
		// Copies the layer at from_idx and appends the copy.
		XYChartLayer from = m_xyChart.m_layers.get(from_idx);
		XYChartLayer to =  XYChartLayer.CloneLayer(from, reportInfo.oleTmpFilePath);
		m_xyChart.m_layers.add(to);
		return m_xyChart.m_layers.size()-1;
	}

	public int AddPolarChartLayer(int type)
	{
		// Returns whatever the polar layer manager's AddLayer returns.
		PolarLayer newLy = PolarLayerMgr.CreateLayer(type);
		return m_polarChart.m_layers.AddLayer(newLy);
	}

	public int AddClonePolarChartLayer(int from_idx)
	{
		PolarLayer from = m_polarChart.m_layers.GetLayer(from_idx);
		PolarLayer to = PolarLayerMgr.CloneLayer(from);
		return m_polarChart.m_layers.AddLayer(to);
	}

	public String getFontNameForChart(String fontFileName, String fontFamilyName, boolean isDefaultFont)
	{
		// Font mapping applies only on Unix-like systems when system fonts are off and a font list
		// exists; elsewhere the file name is returned unchanged.
		int size = reportInfo.fontPathList.size();
		if( !reportInfo.isUseSystemFont && (size > 0) && (OSValidator.isSolaris() || OSValidator.isUnix()) )
		{
			String defaultFontFileName = reportInfo.fontPathList.get(0).FontPath;
			// The default font, and requests naming the first listed file, map to that file under
			// pdfFontFilePath.
			if( isDefaultFont || defaultFontFileName.equalsIgnoreCase(fontFileName) )
			{
				return reportInfo.pdfFontFilePath + defaultFontFileName;
			}
			for(int i =1; i < size; i++)
			{
				String tmpFontFileName = reportInfo.fontPathList.get(i).FontPath;
				String tmpFontFamilyName = reportInfo.fontPathList.get(i).FontName;
				// Later entries match by family or file name, ignoring case; with no match the
				// first file is used.
				if(tmpFontFamilyName.equalsIgnoreCase(fontFamilyName) || tmpFontFileName.equalsIgnoreCase(fontFileName))
				{
					fontFileName = reportInfo.pdfFontFilePath + tmpFontFileName;
					return fontFileName;
				}
			}
			return reportInfo.pdfFontFilePath + defaultFontFileName;
		}
		return fontFileName;
	}

	// Peeks at the next prefix name without consuming it from the stream.
	private boolean IsPrefixExist(CArchive ar, String pszName) throws IOException
	{
		// Reads ahead under a mark limit of 200 bytes and then resets, so the stream position is
		// unchanged. Version 0 files have no names and always give false.
		boolean ret = false;
		if( m_fileVersion == 0 )
		{
			return ret;
		}

		ar.inputStreamMark(200);
		byte[] bTmp = new byte[1];
		ar.Read(bTmp, 1);
		// The length byte is signed, so names of 128 bytes or more never match.
		byte len = bTmp[0];
		if( len > 0 )
		{
			byte[] pszTmp = new byte[len];
			ar.Read(pszTmp, len);
			String str = new String(pszTmp, Global.getCharset("ISO-8859-1"));
			if( pszName != null && pszName.equals(str) )
			{
				ret = true;
			}
		}
		ar.inputStreamReset();

		return ret;
	}

	void SkipImageData(CArchive ar, int len) throws IOException
	{
		// Skips an image block: the raw bytes for version 0, otherwise the four-byte length as
		// well.
		_ReadPrefix(ar);
		if( m_fileVersion == 0 && len > 0 )
			ar.inputStreamSkip( len);
		else
			ar.inputStreamSkip( 4 + len);
		
	}

	private String ReadImageBytes(String imgFile, CArchive ar) throws IOException
	{
		// Consumes an image block only when the next prefix is imgLength, which WriteImageBytes
		// writes only for readable files.
		String ret = imgFile;

		if ( IsPrefixExist(ar, "imgLength") )
		{
			INT len = new INT();
			ReadImageLength( len, ar);
			if ( len.i < 0 )
			{
				throw new IOException("Invalid image length: " + len.i);
			}
			// An existing local file keeps its path and the stored bytes are skipped; otherwise
			// the bytes are written to a temp file whose path is returned.
			File file = new File( imgFile);
			if ( !file.exists() )
			{
				byte[] buf = new byte[len.i];
				_ReadBytes(ar, buf, len.i);
				String ext = GetImageType(imgFile);
				ret = SaveImgTempFile(buf, ext);
			}
			else
			{
				SkipImageData(ar, len.i);
			}
		}

		return ret;
	}

	private String SaveImgTempFile(byte[] buf, String ext) throws IOException
	{
		// Temp files named IMG plus the extension are created in the report's OLE temp directory.
		File file = java.io.File.createTempFile("IMG", "." + ext, new File(reportInfo.oleTmpFilePath));
		try (FileOutputStream fos = new FileOutputStream(file)) {
			fos.write(buf);
			fos.flush();
		}
		return file.getAbsolutePath();
	}

	private void ReadImageLength(INT len, CArchive ar) throws IOException
	{
		len.i       = _ReadInt(ar);
	}

	private String GetImageType(String imgFile)
	{
		// Returns the text after the last dot; a name without a dot is returned whole.
		return  imgFile.substring(imgFile.lastIndexOf(".") + 1);
	}

	private void WriteImageBytes(String imgFile, CArchive ar) throws IOException
	{
		// Missing or unreadable files write nothing, which is why readers peek for imgLength.
		File file = new File( imgFile);
		if ( !file.exists() || !file.canRead() ) return;
		int len = (int)file.length();
		byte[] buf = new byte[len];
		try (FileInputStream fis = new FileInputStream(file)) {
			int off = 0;
			// Reads until the full length is in the buffer; an early end of file is an error.
			while (off < len) {
				int r = fis.read(buf, off, len - off);
				if (r < 0) throw new IOException("Unexpected end of image file");
				off += r;
			}
		}
		WriteImageLength(len, ar);
		_Write(buf, ar, "imgBytes", len);
	}

	private void WriteImageLength(int len, CArchive ar) throws IOException
	{
		_Write(len, ar, "imgLength");
	}

	public void writeMML(MmlWriter writer) throws IOException {
		// Series JSON goes inside an SR tag and options inside OP, both within CC, through one
		// JsonWriter over the same MmlWriter.
		JsonWriter jsonWriter = new JsonWriter(writer);
		writer.writeStartTag("CC");
			writer.writeStartTag("SR");
			writeSeriesJson(jsonWriter);
			writer.writeEndTag("SR");

			writer.writeStartTag("OP");
			writeOptionsJson(jsonWriter);
			writer.writeEndTag("OP");
		writer.writeEndTag("CC");
	}

	private void writeSeriesJson(JsonWriter writer) throws IOException {
		// Builds one series per data array for XY, pie and polar charts. Meter data are collected
		// into arrays and emitted as one gauge series after the loop.
		Collection<Series> seriesList = new ArrayList<Series>();
		int firstBarAixsY = -1;
		DataLabel dataLabel = null;
		Double[] dataArray = null;
		Double[][] dataArray2 = (Double[][]) null;
		String[] dataSetNameArray = null;
		String name = null;
		Double[] gaugeData = new Double[m_nDoubleArry];
		Pointer [] gaugePointer =  new Pointer[m_nDoubleArry];
		String [] gaugeColor = new String [m_nDoubleArry];
		
		for (int i = 0; i < m_nDoubleArry; i++) {

			Series series = null;
			// XY bar layers whose color list is null produce no series.
			if (m_chartLayout.m_chartType==ChartConstants.XY_CHART && m_xyChart.m_layers.get(i).m_type == 0 && ((XYBarLayer)m_xyChart.m_layers.get(i)).m_colors == null) continue;
			dataLabel = null;
			dataArray = null;
			dataSetNameArray = null;
			name = null;

			// 일단 데이터를 더블타입으로 재구성함.
			if (m_pDoubleArry.get(i) != null) {
				// Scatter layers get X, Y and size triples; other types get one value per point.
				if (m_chartLayout.m_chartType==ChartConstants.XY_CHART && m_xyChart.m_layers.get(i).m_type == 2) {
					dataArray2 = new Double[m_pDoubleArry.get(i).length][];
					for (int j = 0; j < m_pDoubleArry.get(i).length; j++) {
						dataArray2[j] = new Double [3];
					}

				} else {
					dataArray = new Double[m_pDoubleArry.get(i).length];
				}
			}
			
			// 1.7E308 marks a missing value
			for (int j = 0; m_pDoubleArry.get(i) != null && j < m_pDoubleArry.get(i).length; j++) {
				Double data = null;
				Double data1 = null;
				Double data2 = null;
				if(m_pDoubleArry.get(i)[j] ==1.7E308) data = null;
				else data = m_pDoubleArry.get(i)[j];
				
				if (m_chartLayout.m_chartType==ChartConstants.XY_CHART && m_xyChart.m_layers.get(i).m_type == 2) {
					if ( m_pExtArry1.get(i) == null ){
						// Without an X array the X position is the 1-based point index.
						data1 = (double) (j+1);
					} else {
						if(m_pExtArry1.get(i)[j] ==1.7E308) data1 = null;
						else data1 = m_pExtArry1.get(i)[j];					
					}
					if(m_pExtArry2.get(i) == null || m_pExtArry2.get(i)[j] ==1.7E308) data2 = null;
					else data2 = m_pExtArry2.get(i)[j];
				} 
				if (m_chartLayout.m_chartType==ChartConstants.XY_CHART && m_xyChart.m_layers.get(i).m_type == 2) {
					dataArray2[j][0] = data1;
					dataArray2[j][1] = data;
					dataArray2[j][2] = data2;
				} else if(m_chartLayout.m_chartType==ChartConstants.LINEAR_METER || m_chartLayout.m_chartType==ChartConstants.ANGULAR_METER){
					// Meters keep one value per data array. The loop overwrites it, so it ends
					// holding the array's last element.
					gaugeData[i] = data;
				} else {
					dataArray[j] = data;
				}
			} // for j
			
			if (m_pDataSetNameArry != null && m_pDataSetNameArry .get(i) != null) {
				dataSetNameArray = new String [m_pDataSetNameArry.get(i).length];
				for (int j = 0; m_pDataSetNameArry.get(i) != null && j < m_pDataSetNameArry .get(i).length; j++) {
					dataSetNameArray[j] = m_pDataSetNameArry.get(i)[j];
					
				}
				// The first name of the row becomes the series name, even when it is null.
				name = dataSetNameArray[0];
			}
			
			dataLabel = makeDataLabel();
			
			if (m_chartLayout.m_chartType == ChartConstants.XY_CHART) {

				// Only flag 2 maps to Y axis 0; every other flag, extra axes included, maps to 1.
				int axisY = (m_xyChart.m_layers.get(i).m_axisYFlag == 2) ? 0 : 1;
				Integer axisX2 = null;
				// Series use the secondary X axis when it is enabled and row 1 of the labels
				// exists.
				if (m_xyChart.m_useAxisX2 && m_pLabelArry.get(1) != null) {
					axisX2 = 1;
				}

				if (name == null) name = m_xyChart.m_layers.get(i).m_name;

				XYOptions3d options3d = null;
				
				if (m_xyChart.m_layers.get(i).m_type == 0) {
					XYBarLayer barLayer = (XYBarLayer) m_xyChart.m_layers.get(i);
					String cbMethod = getCombineMethod();
					// When bars stack, every bar series uses the axis of the first one.
					if (cbMethod != null && cbMethod.equals("stack")) {
						if (firstBarAixsY == -1)
							firstBarAixsY = axisY;
						else
							axisY = firstBarAixsY;
					}

					// The JSON depth is twice the layer depth.
					options3d = new XYOptions3d(m_xyChart.m_layers.get(i).m_layerDepth * 2);
					
					String color = null;
					if ( barLayer.m_colors != null && barLayer.m_colors.size() > 0)
						color = toHexColor(barLayer.m_colors.get(0).m_argb);
					series = new Bar(dataLabel, getTooltip(), dataArray, name,
							axisY, axisX2, color, options3d);
					
					
				} else if (m_xyChart.m_layers.get(i).m_type == 2) {
					XYScatterLayer scatterLayer = (XYScatterLayer) m_xyChart.m_layers.get(i);
					
					String color = null;
					String outline = null;
					Double  size = null;
					if(scatterLayer.m_useSymbolColor ){
						color = toHexColor(scatterLayer.m_fillColor.m_argb);
						outline =toHexColor(scatterLayer.m_edgeColor.m_argb);
						// Symbol size is the stored size divided by 3 in integer arithmetic, so 10
						// gives 3.0.
						size = (double)(scatterLayer.m_size/3);
					};
					if(scatterLayer.m_useSymbolScale ){
						// Scaled symbols become a bubble series, others a scatter series.
						series = new Bubble(dataLabel, getTooltip(), dataArray2, name, axisY, axisX2, getSymbolName(scatterLayer.m_symbol), color, outline);
					}else{
						series = new Scatter(dataLabel, getTooltip(), dataArray2, name, axisY, axisX2, getSymbolName(scatterLayer.m_symbol), color, outline, size);
					}

				} else {

					XYLineLayer lineLayer = (XYLineLayer) m_xyChart.m_layers.get(i);
					series = new Line(dataLabel, getTooltip(), dataArray, name,
							axisY, axisX2, toHexColor(lineLayer.m_color.m_argb),
							lineLayer.m_lineWidth, lineLayer.m_lineType,
						 	null, getSymbolName(lineLayer.m_symbol), lineLayer.m_size/3);
					
					
				}

			} else if (m_chartLayout.m_chartType == ChartConstants.PIE_CHART) {

				PieData[] pieData = new PieData[dataArray.length];
				
				// Positions are percentages of a 500 by 550 reference: x 250 and y 275 give 50%,
				// and r 150 gives 30%.
				String [] center = new String [] {((m_chartLayout.m_piePA.x/500.)*100.) + "%",
					        ((m_chartLayout.m_piePA.y/550.)*100.) + "%"};
				String radius = ((m_chartLayout.m_piePA.r/500.)*100.) + "%";
				
				// Depth is the stored depth times 90 over the angle, halved: depth 10 at 45
				// degrees gives 10, and an angle of 0 gives 0.
				double depth = m_pieChart.m_3dDepth*((m_pieChart.m_3dAngle!=0)? (90./m_pieChart.m_3dAngle):0)/2;
				
				Option3d opts3d = new Option3d(m_pieChart.m_show3D, m_pieChart.m_3dAngle, depth);

				for (int idx = 0; idx < dataArray.length; idx++) {
					String text = null;
					String color = null;
					boolean useExplode = false;
					Integer explodeDist = null;
					
					// Sectors beyond the configured ones are named Sector n and take colors from
					// the default palette.
					if( idx < m_pieChart.m_sectors.size()){
						text = m_pieChart.m_sectors.get(idx).m_text;
						color = toHexColor(m_pieChart.m_sectors.get(idx).m_color.m_argb);
						colorIndex++;
						useExplode = m_pieChart.m_sectors.get(idx).m_showExplode;
						if( m_pieChart.m_sectors.get(idx).m_useExplodeDistance)
							explodeDist = m_pieChart.m_sectors.get(idx).m_explodeDistance; 
					}else{
						text = "Sector " + (idx + 1);
						color = getColor();
					}
					pieData[idx] = new PieData(text, dataArray[idx],
							color, useExplode, explodeDist);
				}
				series = new Pie(dataLabel, getTooltip(), pieData, name,
						0, 0, radius,
						center,
						m_pieChart.m_startAngle, m_pieChart.m_clockWise, m_pieChart.m_useDonutType ? m_pieChart.m_rateInnerRadius :0 , 30, 
						opts3d, m_chartLayout.m_showLegend);

			}else if(m_chartLayout.m_chartType==ChartConstants.POLAR_CHART){

				PolarLayer layer = m_polarChart.m_layers.m_layers
						.get(i);

				String polarType = "line";
				String lineType = "solid";
				boolean area = false;
				boolean closeLine = true;
				// Polar types 0 and 2 draw lines and 1 and 3 splines; zero width turns the layer
				// into a scatter, and symbol scaling into bubbles.
				if (layer.m_type == 0
						|| layer.m_type == 2) {
					polarType = "line";

				} else if (layer.m_type == 1
						|| layer.m_type == 3) {
					polarType = "spline";

				}
				if (layer.m_width == 0) {
					polarType = "scatter";
				}
				if (layer.m_useSymbolScale) {
					polarType = "bubble";
				}
				// Line types also carry the close-loop flag and line style; area types set the
				// area flag.
				if (layer.m_type == 0
						|| layer.m_type == 1) {
					PolarLineLayer pl = (PolarLineLayer) layer;
					closeLine = pl.m_closeLoop;
					lineType = convertLineStyle(pl.m_lineStyle);

				} else if(layer.m_type == 2
						|| layer.m_type == 3) {
					area = true;
				}

				// Symbol size becomes (size - 2) / 2 in integer arithmetic, so 10 gives 4.
				series = new Polar(layer.m_name, getTooltip(), dataArray,
						toHexColor(layer.m_color.m_argb), polarType, lineType, 
						layer.m_width, closeLine,
						area, getSymbolName(layer.m_symbol), toHexColor(layer.m_symbolFillColor.m_argb), (layer.m_symbolSize - 2)/2, 
						m_chartLayout.m_showLegend);
				series.getName();

			} else if (m_chartLayout.m_chartType == ChartConstants.ANGULAR_METER) {

				String  pointerTye;
				// Shape 0 is a diamond, 1 a triangle, 2 and 3 arrows, and anything else a line.
				if (m_angularMeter.m_pointers.get(i).m_shape == 0) {

					pointerTye = "diamond";

				} else if (m_angularMeter.m_pointers.get(i).m_shape == 2 
						|| m_angularMeter.m_pointers.get(i).m_shape == 3) {
					pointerTye = "arrow";

				} else if (m_angularMeter.m_pointers.get(i).m_shape == 1) {
					pointerTye = "triangle";

				} else {
					pointerTye = "line";
				}
				gaugePointer[i] = new Pointer(pointerTye, m_angularMeter.m_pointers.get(i).m_lengthRatio, m_angularMeter.m_pointers.get(i).m_widthRatio);
				String color = toHexColor(m_angularMeter.m_pointers.get(i).m_fillColor.m_argb);
				gaugeColor[i]= color;

			} else if (m_chartLayout.m_chartType == ChartConstants.LINEAR_METER) {

				String  pointerTye;
				if (m_linearMeter.m_pointers.get(i).m_shape == 0) {

					pointerTye = "diamond";

				} else if (m_linearMeter.m_pointers.get(i).m_shape == 2 
						|| m_linearMeter.m_pointers.get(i).m_shape == 3) {
					pointerTye = "arrow";

				} else if (m_linearMeter.m_pointers.get(i).m_shape == 1) {
					pointerTye = "triangle";

				} else {
					pointerTye = "line";
				}
				// Linear meter pointers are enlarged by 1.3 in length and width.
				gaugePointer[i] = new Pointer(pointerTye, m_linearMeter.m_pointers.get(i).m_lengthRatio*1.3, m_linearMeter.m_pointers.get(i).m_widthRatio*1.3);
				String color = toHexColor(m_linearMeter.m_pointers.get(i).m_fillColor.m_argb);
				gaugeColor[i]= color;

			} 
			if( series !=null) seriesList.add(series);
		}
		
		// XY series order: reversed for descending display, bar series pulled together behind the
		// first one, then the whole list reversed. [L1, B1, L2, B2] becomes [L1, B2, B1, L2] and
		// finally [L2, B1, B2, L1].
		if (m_chartLayout.m_chartType == ChartConstants.XY_CHART) {
			if( m_xyChart.m_DisplayOrderDescending )
				Collections.reverse((List<?>) seriesList);
			int fBar = -1;
			for( int i=0; i< seriesList.size(); i++){
				Series series = ((ArrayList<Series>)seriesList).get(i);
				if( series.getType().equals("bar")){
					if( fBar == -1) fBar = i;
					else{
						
						seriesList.remove(series);
						((ArrayList<Series>)seriesList).add(fBar, series);
					}
				}
			}
			Collections.reverse((List<?>) seriesList);
		}else if (m_chartLayout.m_chartType == ChartConstants.ANGULAR_METER) {
			// 어쩌피 계기는 Series가 하나..
			Series series = null;

			// Gauge geometry uses the same 500 by 550 reference; ring radii are relative to 510.
			String radius = ((m_chartLayout.m_angularPA.r/500.)*100.) + "%";
			String [] center = new String [] {((m_chartLayout.m_angularPA.x/500.)*100.) + "%",
					((m_chartLayout.m_angularPA.y/550.)*100.) + "%"};

			double startAngle = m_chartLayout.m_angularPA.startAngle;
			double endAngle = m_chartLayout.m_angularPA.endAngle;
			double max = m_angularMeter.m_upperLimit;
			double min = m_angularMeter.m_lowerLimit;
			Ring [] ring = new Ring [m_angularMeter.m_rings.size()];
			GaugeZone [] zone = new GaugeZone [m_angularMeter.m_zones.size()];
			double 
			distMajorTickLabel = m_angularMeter.m_majorTickInc;
			// Minor ticks need major ticks and micro ticks need minor ticks, so a zero distance
			// turns off the finer levels.
			double 
			distMinorTickLabel = distMajorTickLabel!=0 ? m_angularMeter.m_minorTickInc:0;
			double 
			distMicroTickLabel = distMinorTickLabel!=0 ?m_angularMeter.m_microTickInc:0;
			Integer
			widthAxis = m_angularMeter.m_axisWidth;
			Integer
			widthMajor = m_angularMeter.m_majorTickWidth;
			Integer
			widthMinor = m_angularMeter.m_minorTickWidth;
			Integer
			widthMicro = m_angularMeter.m_microTickWidth;
			TickLabel tickLabel = null;
			// Tick labels use the label style font with the angle negated.
			if( m_angularMeter.m_useLabelStyle)
				tickLabel = new TickLabel( new Font( m_angularMeter.m_labelStyle.m_font.m_familyName, m_angularMeter.m_labelStyle.m_font.m_fontSize, 
						toHexColor(m_angularMeter.m_labelStyle.m_fontColor.m_argb),null), -m_angularMeter.m_labelStyle.m_angle);
			
			for (int idx = 0; idx < m_angularMeter.m_rings.size(); idx++) {
				String color = toHexColor(m_angularMeter.m_rings.get(idx).m_fillColor.m_argb);
				ring[idx] = new Ring((m_angularMeter.m_rings.get(idx).m_startRadius/510.)*100+"%",(m_angularMeter.m_rings.get(idx).m_endRadius/510.)*100+"%", color);
			}
			for (int idx = 0; idx < m_angularMeter.m_zones.size(); idx++) {
				String color = toHexColor(m_angularMeter.m_zones.get(idx).m_backColor.m_argb);
				zone[idx] = new GaugeZone(m_angularMeter.m_zones.get(idx).m_startValue, m_angularMeter.m_zones.get(idx).m_endValue, color);
			}

			// All pointers, colors and values go into one gauge series.
			series = new AngularGauge(dataLabel, gaugeData, name, radius, center, startAngle, endAngle, ring, max, min, zone, distMajorTickLabel, distMinorTickLabel, distMicroTickLabel, widthAxis, widthMajor, widthMinor, widthMicro, gaugePointer, tickLabel, gaugeColor);
			seriesList.add(series);
		}else if (m_chartLayout.m_chartType == ChartConstants.LINEAR_METER) {
			Series series = null;
				
			// Linear gauge size uses a 450 by 550 reference.
			String width = ((m_chartLayout.m_linearPA.width/450.)*100.) + "%";
			String height = ((m_chartLayout.m_linearPA.height/550.)*100.) + "%";
			boolean reverse = m_chartLayout.m_linearPA.isReversed;
			double max = m_linearMeter.m_upperLimit;
			double min = m_linearMeter.m_lowerLimit;
			double 
			distMajorTickLabel = m_linearMeter.m_majorTickInc;
			double 
			distMinorTickLabel = distMajorTickLabel!=0 ? m_linearMeter.m_minorTickInc:0;
			double 
			distMicroTickLabel = distMinorTickLabel!=0 ?m_linearMeter.m_microTickInc:0;
			Integer
			widthMajor = m_linearMeter.m_majorTickWidth;
			Integer
			widthMinor = m_linearMeter.m_minorTickWidth;
			Integer
			widthMicro = m_linearMeter.m_microTickWidth;
			GaugeZone [] zone = new GaugeZone [m_linearMeter.m_zones.size()];
			String [] center = new String [2];
			TickLabel tickLabel = null;
			String valuePosition = "left";
			if( m_linearMeter.m_useLabelStyle){
				String color = toHexColor(m_linearMeter.m_labelStyle.m_fontColor.m_argb);
				tickLabel = new TickLabel( new Font( m_linearMeter.m_labelStyle.m_font.m_familyName, m_linearMeter.m_labelStyle.m_font.m_fontSize, color ,null), -m_linearMeter.m_labelStyle.m_angle);
			}
			// Axis position 4 puts values on the left and 6 on the right, both centred from x and
			// y + 200. Position 8 puts them on top and 2 at the bottom, both derived from y. Other
			// values leave the centre unset and the values on the left.
			if(m_chartLayout.m_linearPA.axisPos== 4){
				valuePosition = "left";
				center[0] = (m_chartLayout.m_linearPA.x/500.)*100. + "%";
				center[1] = ((m_chartLayout.m_linearPA.y +200)/550.)*100.+ "%";
			}else if(m_chartLayout.m_linearPA.axisPos== 6){
				valuePosition = "right";
				center[0] = (m_chartLayout.m_linearPA.x/500.)*100. + "%";
				center[1] = ((m_chartLayout.m_linearPA.y +200)/550.)*100.+ "%";			
			}else if(m_chartLayout.m_linearPA.axisPos== 8){
				valuePosition = "top";
				center[0] = (m_chartLayout.m_linearPA.y/450.)*100. + "%";
				center[1] = (m_chartLayout.m_linearPA.y/500.)*100.+ "%";			
			}else if(m_chartLayout.m_linearPA.axisPos== 2){
				valuePosition = "bottom";
				center[0] = (m_chartLayout.m_linearPA.y/450.)*100. + "%";
				center[1] = (m_chartLayout.m_linearPA.y/500.)*100.+ "%";			
			}
			for (int idx = 0; idx < m_linearMeter.m_zones.size(); idx++) {
				String color = toHexColor(m_linearMeter.m_zones.get(idx).m_backColor.m_argb);
				String fontColor = toHexColor(m_linearMeter.m_zones.get(idx).m_fontColor.m_argb);

				zone[idx] = new GaugeZone(m_linearMeter.m_zones.get(idx).m_startValue, m_linearMeter.m_zones.get(idx).m_endValue, color, m_linearMeter.m_zones.get(idx).m_text, 
						new Font( m_linearMeter.m_labelStyle.m_font.m_familyName, m_linearMeter.m_labelStyle.m_font.m_fontSize, fontColor,null), -m_linearMeter.m_zones.get(idx).m_angle);
			}

			series = new LinearGauge(dataLabel, gaugeData, name, width, height, center, valuePosition, max, min, zone, gaugePointer, tickLabel, distMajorTickLabel, distMinorTickLabel, distMicroTickLabel, widthMajor, widthMinor, widthMicro, reverse, gaugeColor);
			seriesList.add(series);
		}
		// Serialised with Gson using the list's runtime class.
		Gson gson = new Gson();
		gson.toJson(seriesList, seriesList.getClass(), writer);
		writer.flush();
	}

	private void writeOptionsJson(JsonWriter writer) throws IOException {
		// Collects chart, title, axes (XY only), legend and common options into one Option and
		// writes it as JSON.
		Option option = null;
		m2soft.javard.chart.cxchart.Chart chart = null;
		Title title = null;
		Legend legend = null;
		Common common = null;
		Option3d options3d= null; 
		Collection<AxisX> axisXList = null;
		Collection<AxisY> axisYList = null;

		chart = getChart();
		
		title = getTitle();
		
		if (m_chartLayout.m_chartType==ChartConstants.XY_CHART) {
			axisXList = getAxisXList();
			axisYList = getAxisYList();
		}
		
		legend = getLegend();
		
		common = getCommon();

		// The 3D depth comes from the deepest XY layer plus its gap, even for other chart kinds,
		// and is set only when positive.
		int maxDepth = 0;
		for( XYChartLayer layer : m_xyChart.m_layers ){
			int depth = layer.m_layerDepth + layer.m_layerZGap;
			if( depth > maxDepth) maxDepth = depth;
		}
		if( maxDepth > 0 )
			common.setOption3d(getOption3d( maxDepth));
		
		
		option = new Option(m_xyChart.m_swapXY, chart, title,
				axisXList, axisYList, legend, common);

		// Polar charts add their grid description.
		if (m_chartLayout.m_chartType==ChartConstants.POLAR_CHART) {
			option.setPolarGrid(getPolarGrid());
		}

		Gson gson = new Gson();
		gson.toJson(option, option.getClass(), writer);
		writer.flush();

	}

	private m2soft.javard.chart.cxchart.Chart getChart() {
		m2soft.javard.chart.cxchart.Chart chart = null;
		
		// Border width 1, edge color, corner radius 10 for rounded frames, wallpaper as a data
		// URI, and background color.
		chart = new m2soft.javard.chart.cxchart.Chart(1, toHexColor(m_chartLayout.m_edgeColor.m_argb),
				m_chartLayout.m_roundedFrame ? 10 : 0,
				m_chartLayout.m_showWallPaper ? imgPathToBase64(m_chartLayout.m_wallPaper) : null,
				toHexColor(m_chartLayout.m_backColor.m_argb)			
				);
		
		return chart;
	}

    private Title getTitle()
    {
        Title	title = null;

        // Only the first title is exported, and only when shown; its angle is negated.
        if (m_chartLayout.m_titles.size() >0  && m_chartLayout.m_titles.get(0).m_show) {
            ChartTitle titleInfo = m_chartLayout.m_titles.get(0);
            Font titleFont = new Font(titleInfo.m_font.m_familyName,
                    titleInfo.m_font.m_fontSize,
                    toHexColor(titleInfo.m_fontColor.m_argb),
                    null);
            title = new Title(true, titleInfo.m_text, titleFont, getTitleAlign(titleInfo, null)[0], getTitleAlign(titleInfo, null)[1], titleInfo.m_angle * -1.0);

        }

        return title;
    }

    private Collection<AxisY> getAxisYList()
    {
    	Collection<AxisY> axisYList	= new ArrayList<AxisY>();

        AxisY axisY2 = null;
        // The list always holds two entries: the primary axis, then either the secondary axis or a
        // fixed placeholder.
        AxisY axisY = getAxisY(true, (m_xyChart.m_axisY));

        if (m_xyChart.m_useAxisY2) {
        	axisY2 = getAxisY(false, m_xyChart.m_axisY2);
        }
        else {
        	axisY2 = new AxisY(true, "#000000", 1, null, null, 1, 0.0, 0.0, 8.0);
        }

        axisYList.add(axisY);
        axisYList.add(axisY2);

        return axisYList;
    }

    private Collection<AxisX> getAxisXList()
    {
        AxisX axisX = null;
        AxisX axisX2 = null;
        Collection<AxisX> axisXList	= new ArrayList<AxisX>();

        // A scatter first layer turns the X axis into a value axis; otherwise the labels from row
        // 0 are copied in.
        if (m_chartLayout.m_chartType == ChartConstants.XY_CHART && m_xyChart.m_layers.get(0).m_type == 2) {
            axisX = getAxisX(true, (m_xyChart.m_axisX), null, true);
        }
        else {
            String[] arr = null;

            if ((m_pLabelArry != null) && m_pLabelArry.get(0) != null) {
                arr = new String[m_pLabelArry.get(0).length];
                for (int i = 0; i < m_pLabelArry.get(0).length; ++i) {
                    arr[i] = m_pLabelArry.get(0)[i];
                }
            }

            axisX = getAxisX(true, (m_xyChart.m_axisX), arr);
        }

        // The second entry stays null unless the secondary axis is used and row 1 exists.
        if (m_xyChart.m_useAxisX2) {
            if ((m_pLabelArry != null) && m_pLabelArry.get(1) != null) {
                String[] arr = new String[m_pLabelArry.get(1).length];
                for (int i = 0; i < m_pLabelArry.get(1).length; ++i) {
                    arr[i] = m_pLabelArry.get(1)[i];
                }

                axisX2 = getAxisX(false, (m_xyChart.m_axisX2), arr);
            }
        }

        axisXList.add(axisX);
        axisXList.add(axisX2);

        return axisXList;
    }

    private PolarGrid getPolarGrid()
    {
        // Row 0 is edited in place: every <*br*> tag becomes a newline.
        String[] labelList2 = m_pLabelArry.get(0);

        for (int i = 0; i < labelList2.length; ++i)
        {
            labelList2[i] = labelList2[i].replaceAll("<\\*br\\*>", "\n");
        }

	    String[] center = new String[]{m_chartLayout.m_polarPA.x / 500.0 * 100.0 + "%", m_chartLayout.m_polarPA.y / 550.0 * 100.0 + "%"};
        String radius = (m_chartLayout.m_polarPA.r / 500.0 * 100.0) + "%";

        Font font = null;
        // Polygon grids take the radial label font, and round grids the angular one.
        if (m_polarChart.m_polygonGrid) {
        	m_polarChart.m_zoneRadials.iterator();
        	font = new Font(m_polarChart.m_labelStyleRadial.m_font.m_familyName, m_polarChart.m_labelStyleRadial.m_font.m_fontSize, toHexColor(m_polarChart.m_labelStyleRadial.m_fontColor.m_argb), null);
        }
        else {
        	font = new Font(m_polarChart.m_labelStyleAngular.m_font.m_familyName, m_polarChart.m_labelStyleAngular.m_font.m_fontSize, toHexColor(m_polarChart.m_labelStyleAngular.m_fontColor.m_argb), null);
        }

        // altType : none, sector, ring
        String altType = "none";
        // Alternating backgrounds are exported as rings or sectors; otherwise none.
        if (m_polarChart.m_useAltBgColor) {
        	altType = m_polarChart.m_altRings ? "ring" : "sector";
        }

        Collection<PolarGridZone> zone = new ArrayList<PolarGridZone>();
        // Angular zones fill the first range pair and radial zones the second, with values cut to
        // int.
        for (PolarZoneAngular pza : m_polarChart.m_zoneAngulars) {
        	zone.add(new PolarGridZone((int)pza.m_startValue, (int)pza.m_endValue, null, null, toHexColor(pza.m_backColor.m_argb), toHexColor(pza.m_edgeColor.m_argb)));
        }
        for (PolarZoneRadial pzr : m_polarChart.m_zoneRadials) {
        	zone.add(new PolarGridZone(null, null, (int)pzr.m_startValue, (int)pzr.m_endValue, toHexColor(pzr.m_backColor.m_argb), toHexColor(pzr.m_edgeColor.m_argb)));
        }

        PolarGrid grid =
            new PolarGrid(
	            			m_pLabelArry.get(0),
                            m_polarChart.m_polygonGrid ? "radial" : "angular",
                            m_polarChart.m_useLinearScale ? "linear" : "auto",
         	                m_polarChart.m_useLinearScale ? Double.valueOf(m_polarChart.m_lowerLimit) : null,
                            m_polarChart.m_useLinearScale ? Double.valueOf(m_polarChart.m_upperLimit) : null,
                            m_polarChart.m_majorTickInc,
         	                center,
         	                radius,
         	                m_polarChart.m_gridOnTop,
         	                (int)m_polarChart.m_startAngle,
         	                m_polarChart.m_clockWise,
         	                toHexColor(m_polarChart.m_aGridColor.m_argb),
         	                (float)m_polarChart.m_aGridWidth,
         	                toHexColor(m_polarChart.m_rGridColor.m_argb),
         	                (float)m_polarChart.m_rGridWidth,
         	                toHexColor(m_polarChart.m_edgeColor.m_argb),
         	                (float)m_polarChart.m_edgeWidth,
         	                toHexColor(m_polarChart.m_bgColor.m_argb),
         	                altType,
         	                m_polarChart.m_useAltBgColor ? toHexColor(m_polarChart.m_altBgColor1.m_argb) : "none",
         	                m_polarChart.m_useAltBgColor ? toHexColor(m_polarChart.m_altBgColor2.m_argb) : "none",
         	                font,
         	                zone);

        	return grid;
    }

    private Common getCommon()
    {
        // The common options carry only the combine method.
        Common common = new Common(new Column(getCombineMethod()));

        return common;
    }

    private Option3d getOption3d(int axisDepth)
    {
        // The 3D depth is doubled for the option.
        Option3d option3d = new Option3d(true , 0.0 , 0.0 , axisDepth * 2);

        return option3d;
    }

    private String getCombineMethod()
    {
        String combineMethod = null;

        // Looks only at the first XY bar layer among the data arrays: combine method 1 gives
        // stack, anything else null.
        for (int i = 0; (m_pDoubleArry != null) && (i < m_pDoubleArry.size()); ++i) {
            if ((m_chartLayout.m_chartType != ChartConstants.XY_CHART) || (m_xyChart.m_layers.get(i).m_type != 0)) {
                continue;
            }
            if (((XYBarLayer)m_xyChart.m_layers.get(i)).m_combineMethod == 1) {
                combineMethod = "stack";
            }
            break;
        }

        return combineMethod;
    }

    private Legend getLegend()
    {
    	String align = null;
    	String position = null;
    	String layout = null;
    	String x = null;
    	String y = null;
    	boolean floating = false;

        Font legendFont = new Font(m_chartLayout.m_legendFont.m_familyName,
                                   m_chartLayout.m_legendFont.m_fontSize,
                                   toHexColor(m_chartLayout.m_legendFontColor.m_argb),
                                   null);

        // Position 0 floats the legend at its stored coordinates as percentages of 500 by 550.
        // Positions 1 and 2 put a vertical legend in the middle on the left or right, 3 at the
        // top, and others leave the defaults.
        if (m_chartLayout.m_legendPosition == 0) {
            align = "left";
            position = "top";

            if (m_chartLayout.m_legendVertical) {
                layout = "vertical";
            }
            x = m_chartLayout.m_legendX / 500.0 * 100.0 + "%";
            y = m_chartLayout.m_legendY / 550.0 * 100.0 + "%";

            floating = true;
        }
        else {
            if (m_chartLayout.m_legendPosition == 1) {
                align = "left";
                position = "middle";
                layout = "vertical";
            }
            else if (m_chartLayout.m_legendPosition == 2) {
                align = "right";
                position = "middle";
                layout = "vertical";
            }
            else if (m_chartLayout.m_legendPosition == 3) {
                position = "top";
            }
        }

        Legend legend = new Legend(m_chartLayout.m_showLegend,
                                   layout,
                             	   align,
                             	   position,
                             	   1,
                             	   toHexColor(m_chartLayout.m_legendEdgeColor.m_argb),
                             	   floating,
                             	   legendFont,
                             	   toCxChartFormat(m_chartLayout.m_legend),
                             	   x,
                             	   y);

        return legend;
    }

    private AxisX getAxisX(boolean isAxisX, XYChartAxis axisInfo, String[] labelArray)
    {
        // Builds a category axis, since isValueAxis is false.
        return getAxisX(isAxisX, axisInfo, labelArray, false);
    }

    private AxisX getAxisX(boolean isAxisX, XYChartAxis axisInfo, String[] labelArray, boolean isValueAxis)
    {
        double titleAngle = 0.0;
        String titleAlign = null;

        Label label = new Label(toCxChartFormat(axisInfo.m_labelFormat), axisInfo.m_labelAngle * -1.0);

        Font titleFont = new Font(axisInfo.m_title.m_font.m_familyName,
                                  axisInfo.m_title.m_font.m_fontSize,
                                  toHexColor(axisInfo.m_title.m_fontColor.m_argb),
                                  null);

        // The title angle is negated, or 0 when no angle is set.
        titleAngle = axisInfo.m_title.m_angleUse ? axisInfo.m_title.m_angle * -1.0 : 0.0;

        // On swapped charts the X axes stand vertically. The primary title turns by +90 and the
        // secondary by -90, or to 180 without a set angle, and the alignment uses the L or R
        // mapping.
        if (m_xyChart.m_swapXY)
        {
            if (isAxisX)
		    {
                if (axisInfo.m_title.m_angleUse) {
                	titleAngle += 90.0;
                }
                titleAlign = getTitleAlign(axisInfo.m_title, "L")[0];
            }
            else
            {
                if (axisInfo.m_title.m_angleUse) {
                	titleAngle -= 90.0;
                }
                else {
	                titleAngle = 180.0;
                }
                titleAlign = getTitleAlign(axisInfo.m_title, "R")[0];
		    }
        }
        else {
        	titleAlign = getTitleAlign(axisInfo.m_title, null)[1];
        }

        Title title = new Title(axisInfo.m_title.m_show, axisInfo.m_title.m_text, titleFont, null , titleAlign , titleAngle);

        AxisX axisX;
        // Value axes carry the scale type and linear limits; category axes carry the label array.
        if (isValueAxis) {
        	axisX = new AxisX(!isAxisX, toHexColor(axisInfo.m_color.m_argb), axisInfo.m_width, label, title, axisInfo.m_scaleType, Double.valueOf(axisInfo.m_linearLowerLimit), Double.valueOf(axisInfo.m_linearUpperLimit), axisInfo.m_linearMajorTickInc);
        }
        else {
        	axisX = new AxisX(!isAxisX, toHexColor(axisInfo.m_color.m_argb), axisInfo.m_width, label, title, labelArray);
        }

        return axisX;
    }

    private AxisY getAxisY(boolean isAxisY, XYChartAxis axisInfo)
    {
        double titleAngle = 0.0;
        String titleAlign = null;
        Label label = new Label(toCxChartFormat(axisInfo.m_labelFormat), axisInfo.m_labelAngle * -1.0);

        Font titleFont = new Font(axisInfo.m_title.m_font.m_familyName,
                                  axisInfo.m_title.m_font.m_fontSize,
                                  toHexColor(axisInfo.m_title.m_fontColor.m_argb),
                                  null);

        titleAngle = axisInfo.m_title.m_angleUse ? axisInfo.m_title.m_angle * -1.0 : 0.0;

        // Y axes are the mirror case: swapped charts use the plain mapping, and unswapped ones the
        // L or R rotation rules.
        if (m_xyChart.m_swapXY) {
            titleAlign = getTitleAlign(axisInfo.m_title, null)[1];
        }
        else {
            if (isAxisY) {
            	if (axisInfo.m_title.m_angleUse) {
            		titleAngle += 90.0;
	            }
                titleAlign = getTitleAlign(axisInfo.m_title, "L")[0];
            }
            else {
            	if (axisInfo.m_title.m_angleUse) {
            		titleAngle -= 90.0;
            	}
            	else {
            		titleAngle = 180.0;
            	}
                titleAlign = getTitleAlign(axisInfo.m_title, "R")[0];
		    }
        }

        Title title = new Title(	axisInfo.m_title.m_show,
       		                        axisInfo.m_title.m_text,
       		                        titleFont,
       		                        null,
       		                        titleAlign,
       		                        titleAngle);

        AxisY axisY = new AxisY(	!isAxisY,
                                    toHexColor(axisInfo.m_color.m_argb),
                                    axisInfo.m_width,
                                    label,
                                    title,
                                    axisInfo.m_scaleType,
                                    axisInfo.m_linearLowerLimit,
                                    axisInfo.m_linearUpperLimit,
                                    axisInfo.m_linearMajorTickInc);

        return axisY;
    }

    private String[] getTitleAlign(XYChartAxisTitle title, String pos)
    {
        // Returns a vertical and horizontal alignment pair, looked up by the 1-based m_align in a
        // 13-entry table; without a position it is center, center.
        String[] ret = {"center", "center"};
        if (title.m_posUse == false) {
            return ret ;
        }
        int idx = title.m_align;

        String[][] alignArr = {	{"bottom", "left"}, {"bottom", "center"}, {"bottom", "right"}, {"middle", "left"}, {"middle", "center"}, {"middle", "right"},
                                {"top", "left"}, {"top", "center"}, {"top", "right"}, {"top", "left"}, {"top", "right"}, {"bottom", "left"}, {"bottom", "right"}};
        // For side axes the vertical word turns into a horizontal one. L maps top to right and
        // bottom to left, R maps top to left and bottom to right, and both map middle to center.
        // Align 7 with L gives right, left.
        if (pos != null) {
            if (pos.equals("L")) {
                if (alignArr[idx - 1][0].equals("top")) {
                	alignArr[idx - 1][0] = "right";
                }
                else {
                    if (alignArr[idx - 1][0].equals("middle")) {
                    	alignArr[idx - 1][0] = "center";
                	}
                    else {
                        if (alignArr[idx - 1][0].equals("bottom")) {
                        	alignArr[idx - 1][0] = "left";
                        }
                    }
                }
            }
            else {
                if (pos.equals("R")) {
                    if (alignArr[idx - 1][0].equals("top")) {
                    	alignArr[idx - 1][0] = "left";
                    }
                    else {
                        if (alignArr[idx - 1][0].equals("middle")) {
                        	alignArr[idx - 1][0] = "center";
                        }
                        else {
                            if (alignArr[idx - 1][0].equals("bottom")) {
                            	alignArr[idx - 1][0] = "right";
                            }
                        }
                    }
                }
            }
        }

        return alignArr[idx - 1];
    }

    private DataLabel makeDataLabel()
    {
        // Data labels follow the layout's show flag and its format after toCxChartFormat.
        DataLabel dataLabel = new DataLabel(m_chartLayout.m_showLabel, null, toCxChartFormat(m_chartLayout.m_label), null);

        return dataLabel;
    }

    private String toHexColor(int rgba)
    {
        // Builds #rrggbb from the low 24 bits, padding each byte to two digits, so 0x00ff8000
        // gives #ff8000. An alpha byte of 255 gives rgba(0,0,0,0) instead.
        String ret = "#";

        String hex = Integer.toHexString((rgba >> 16) & 0xFF);
        if (hex.length() == 1) {
            ret =  ret + "0";
        }

        ret = ret + hex;
        hex = Integer.toHexString((rgba >> 8) & 0xFF);
        if (hex.length() == 1) {
            ret =  ret + "0";
        }

        ret = ret + hex;
        hex = Integer.toHexString((rgba >> 0) & 0xFF);
        if (hex.length() == 1) {
            ret =  ret + "0";
        }

        ret = ret + hex;
        int alpha = (rgba >> 24) & 0xFF;
        if (alpha == 255) {
            ret = "rgba(0,0,0,0)";
        }

        return ret;
    }

    private String convertLineStyle(int type)
    {
        // Style codes 0 to 4 map to solid, dash, dot, dashdot and shortdash; others fall back to
        // solid.
        switch(type) {
            case 0 :
                return "solid";
            case 1 :
                return "dash";
            case 2 :
                return "dot";
            case 3 :
                return "dashdot";
            case 4 :
                return "shortdash";
        }
        return "solid";
    }

    private String getSymbolName(int index)
    {
        // Symbol codes map to the exporter's names: 3 to 5 share triangle, 15 to 17 share bubble,
        // and unknown codes give circle.
        switch(index) {
            case 0 :
                return "no";
            case 1 :
                return "square";
            case 2 :
                return "diamond";
            case 3 :
            case 4 :
            case 5 :
                return "triangle";
            case 6 :
                return "triangle_down";
            case 8 :
                return "cross";
            case 9 :
                return "crossx";
            case 15 :
            case 16 :
            case 17 :
                return "bubble";
        }
        return "circle";
    }

    private	String		getColor()
    {
    	// Cycles through CDCHARTCOLOR and wraps after the last entry.
    	return CDCHARTCOLOR[(colorIndex++) % CDCHARTCOLOR.length];
    }

    private String toCxChartFormat(String cdChartFormat)
    {
    	String format = cdChartFormat;

        // Only formats with braces are rewritten; {dataSetName becomes {name, and {percent} gets
        // two decimals.
        if (format.indexOf('{') >= 0 && format.indexOf('}') >= 0) {
        	format = format.replaceAll("\\{dataSetName", "{name"); // 名前の置換
        	format = format.replaceAll("\\{percent}", "{percent:0.00}"); // 小数点以下の桁数
        	// The first placeholder with a digit count after | becomes a number pattern:
        	// {value|2,} becomes {value:0,0.00} and {value|0} becomes {value:0}. Every placeholder
        	// matching the full pattern is then replaced by that one rewritten placeholder.
        	String fullRegex = "\\{[a-zA-Z]+(\\|[\\w]+,?)?\\}"; // 正規表現
            Pattern p = Pattern.compile(fullRegex);
            Matcher m = p.matcher(format);
            String formatStr = null;
            if (m.find()) {
            	formatStr = m.group(0); // {}付き
            	String regex = "\\|[\\d]+,?\\}"; // 正規表現
                p = Pattern.compile(regex);
                m = p.matcher(formatStr);
            	if (m.find()) {
                    String numStr = m.group(0).substring(1, m.group(0).length() - 1); // |と}削除
                    String cxNumStr = null;
                    if (numStr.indexOf(',') >= 0) {
                    	cxNumStr = "0,0"; // 3桁区切り
                    	numStr = numStr.substring(0, numStr.length() - 1);
                    }
                    else {
                    	cxNumStr = "0";
                    }

                    if (!numStr.equals("0")) {
                    	cxNumStr = cxNumStr + "."; // 小数点を追加
                    }

                    for (int i = 0; i < Integer.parseInt(numStr); i++) {
                        cxNumStr = cxNumStr + "0"; // 0を追加
                    }

                    formatStr = formatStr.replaceAll(regex, ":" + cxNumStr + "}"); // 置換
                    format = format.replaceAll(fullRegex, formatStr);
            	}
            	else {
            		// A placeholder without a digit count, such as {value}, leaves the format as
            		// it was after the earlier replacements.
            		return format;
            	}
            }
            else {
            	return format;
            }
        }
        else {
        	return format;
        }

        return format;
    }

    private String[] getTitleAlign(ChartTitle title, String pos)
    {
        // Chart titles default to center, top when hidden; otherwise they use the same table and L
        // or R rules as axis titles.
        String[] ret = {"center", "top"};
        if (title.m_show == false) {
            return ret;
        }
        int idx = title.m_align;

        String[][] alignArr = {	{"bottom", "left"}, {"bottom", "center"}, {"bottom", "right"}, {"middle", "left"}, {"middle", "center"}, {"middle", "right"},
                                {"top", "left"}, {"top", "center"}, {"top", "right"}, {"top", "left"}, {"top", "right"}, {"bottom", "left"}, {"bottom", "right"}};
        if (pos == null) {
            return alignArr[idx - 1];
        }

        if (pos.equals("L")) {
            if (alignArr[idx - 1][0].equals("top")) {
                    alignArr[idx - 1][0] = "right";
            }
            else {
                    if (alignArr[idx - 1][0].equals("middle")) {
                            alignArr[idx - 1][0] = "center";
                    }
                    else {
                            if (alignArr[idx - 1][0].equals("bottom")) {
                                    alignArr[idx - 1][0] = "left";
                            }
                    }
            }
        }
        else {
            if (pos.equals("R")) {
                if (alignArr[idx - 1][0].equals("top")) {
                        alignArr[idx - 1][0] = "left";
                }
                else {
                        if (alignArr[idx - 1][0].equals("middle")) {
                                alignArr[idx - 1][0] = "center";
                        }
                        else {
                                if (alignArr[idx - 1][0].equals("bottom")) {
                                        alignArr[idx - 1][0] = "right";
                                }
                        }
                }
            }
        }

        return alignArr[idx - 1];
    }

    private String imgPathToBase64(String imgPath)
    {
    	// Returns the image as a data URI built from its file extension and Base64 bytes; if
    	// reading fails, the path is returned unchanged.
    	File file = new File(imgPath);
		String strBinData = imgPath;
		try {
			String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1);
			try (FileInputStream imageInFile = new FileInputStream(file)) {
				byte[] imageData = new byte[(int) file.length()];
				imageInFile.read(imageData);
				strBinData = ("data:image/" + ext + ";base64," + Base64Util.base64Encode(imageData));
			}
		} catch (IOException ioe) {
		}
		return strBinData;
    }

    private Tooltip getTooltip()
    {
		// The tooltip follows the layout's show flag and its converted tooltip text.
		Tooltip tooltip = new Tooltip(m_chartLayout.m_showToolTip, toCxChartFormat(m_chartLayout.m_toolTip));
		return tooltip;
    }

    public void SetAxisScale(double stMin, double stMax) {
    	
    	// Forces both Y axes onto one range for later renders; a 0 argument keeps the current
    	// primary bound. SetAxisScale(0, 500) sets both maxima to 500 and copies the primary
    	// minimum to the secondary axis.
    	m_bForced = true;
    	m_dMaxDataYAxis = m_dMaxDataYAxis2 = (stMax != 0) ? stMax : m_dMaxDataYAxis;
    	m_dMinDataYAxis = m_dMinDataYAxis2 = (stMin != 0) ? stMin : m_dMinDataYAxis;
    	
    }

    // 縦書き
    private String[] ToVerticalArray(String[]   s)
    {
    	// Null elements stay null.
    	String[] result = new String[s.length];
    	for(int i = 0; i < s.length; i++ )
    	{
    		result[i] = ToVertical(s[i]);
    	}

    	return result;
    }

    private String ToVertical(String s)
    {

        // Null input gives null.
        if (s == null) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        char[]  charArray = s.toCharArray();
        boolean isWriting = false;
    
        // For languages other than code 3, every character gets a line break before it, so AB
        // becomes a newline, A, a newline, B.
        if( reportInfo.documentInfo.bLanguage != 3 )
        {   // bLanguage 3 以外は各文字の前に"\n"だけ
        	for(int i = 0; i < charArray.length; i++ )
        	{
    	        result.append("\n").append(charArray[i]);
        	}
        }
        else
        {
        	// For language 3, runs of characters that IsRotateChar marks are wrapped in a block
        	// rotated 270 degrees, with one break before the run. Rotating X and Y followed by
        	// plain Z give a newline, the opening block tag, XY, the closing tag, a newline and Z.
        	for(int i = 0; i < charArray.length; i++ )
        	{
        	    if (!isWriting) 
        	    {
        	        result.append("\n");
        	    }
        	
    	        if (!isWriting && KGlobal.IsRotateChar(charArray[i]) == 1) 
    	        {
    	            isWriting = true;
    	            result.append("<*block,angle=270*>").append(charArray[i]);
    	        } 
    	        else if (isWriting && KGlobal.IsRotateChar(charArray[i]) != 1) 
    	        {
    	            result.append("<*/*>\n").append(charArray[i]);
    	            isWriting = false;
    	        } 
    	        else 
    	        {
    	        	result.append(charArray[i]);
    	        }
        	}
        }

        return result.toString();

    }
}
