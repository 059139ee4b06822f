package m2soft.javard.chart;
import ChartDirector.Axis;
import ChartDirector.BaseChart;
import ChartDirector.ChartViewer;
import ChartDirector.DrawArea;
import ChartDirector.LegendBox;
import ChartDirector.Mark;
import ChartDirector.TextBox;
import java.awt.Image;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SIZE;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CustomArrayList;

/**
 * Holds one chart's layout, data arrays and rendered image, and applies layout settings to
 * ChartDirector charts. DrawChart1 backs up state in cResize before resizing, DrawChart2 records
 * the drawn rect, and DrawChart3 restores the backed-up state.
 */
public class KCDChart implements ChartConstants
{
// Attributes
	public ChartResize cResize = null;

	ChartViewer m_ChartViewer;
	
	public String m_ImageMap;

	public Image m_imgChart;
	public  SIZE m_imgSize;
	
	public  ChartLayout m_chartLayout;
	
	public XYChart m_xyChart;
	public  PieChart m_pieChart;
	public  FinanceChart m_financeChart;
	public  AngularMeter m_angularMeter;
	public  LinearMeter m_linearMeter;
	public  PolarChart m_polarChart;
	
	public   int m_nLabelArry;
	public  int m_nDoubleArry = 0;
	public    int m_nMapCount;
	public   int m_nColorArry;
	public CustomArrayList<String[]> m_pMarkArry = null;
	public  int m_nMarkArry = 0;
	public int m_nDataSetNameArry;
	public boolean m_bColorArry;
	public    int m_nChartRemark;
	public   int colordata;
	
	public double[] m_dblLabel;
	
	public CustomArrayList<String[]> m_pLabelArry;
	public CustomArrayList<int[]> m_pColorArry;
	public CustomArrayList<String[]> m_pDataSetNameArry;
	public CustomArrayList<double[]> m_pDoubleArry;
	public CustomArrayList<double[]> m_pExtArry1;
	public CustomArrayList<double[]> m_pExtArry2;
	public CustomArrayList<double[]> m_pExtArry3;
	public CustomArrayList<double[]> m_pExtArry4;
	public CustomArrayList<double[]> m_pExtArry5;

	public   RECT mRect = new RECT();		// current rect
	public   RECT mRectOrgForZoom;

	public boolean     mIsZoom;

	public RECT m_prevDrawRect = new RECT();

	public boolean m_bMakeChartImage = false;
	
	public static final String fileSigCdChart = "CdChart";
	/**
	 * Equals the length of fileSigCdChart, "CdChart".
	 */
	public static final int fileSigCdChartLen = 7;
	public static final int fileVerCdChart = 100;
	public static final int fileVerCdChartLen = 4;

	public   double mZoomRatio;

	public int      m_fileVersion;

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

	public boolean m_bSetXValue = false;		// 다른곳에서 지정 하려는 Flag
	public boolean m_bSetEachColor = false;		// bar 별로 color를 지정하려는 flag
	public boolean m_bSetAutoDateScale = false;	// DateTimeScale에 대해 AutoScale 지정
	
	public double m_dMinDataAxisY = 0;
	public double m_dMaxDataAxisY = 0;
	public double m_dMinDataAxisY2 = 0;
	public double m_dMaxDataAxisY2 = 0;
	
	public boolean m_bUseXValue = false;
	public boolean m_bIsValueZero = true;

	public  int m_nChartLayoutTitleArry = 0;
	public CustomArrayList<String[]> m_pChartLayoutTitleArry;

	public boolean m_bChartLegend = false;

	public PyramidChart m_pyramidChart;

	public double MINIMUM_BASELINE = -1E08;

	double m_dDistanceBetweenTicks;
	double m_dMinDataYAxis;
	double m_dMaxDataYAxis;
	double m_dDistanceBetweenTicks2;
	double m_dMinDataYAxis2;
	double m_dMaxDataYAxis2;
	boolean m_bForced = false;
	double[] m_dADistanceBetweenTicks;
	double[] m_dMinDataAxis;
	double[] m_dMaxDataAxis;
	String labelFormat = "{value}";
	boolean checkVertical = false;
	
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

	public int GET_PALETTE(double ix)
	{
		// Rounds ix to the nearest int for ix >= 0 (2.5 gives 3) and sets the upper 16 bits.
		// Example: 3.4 gives 0xffff0003.
		return (0xffff0000 | ((int)(ix + .5)));
	}

	public boolean m_useNewBoxDraw = false;
	
	// image 사용할 때 생성해주는 부분..
	public void MakeBmp(BaseChart pBaseChart)
	{		
		MakeBmp(pBaseChart, null);
	}
	
	// pSize 가 있으면 그 크기로 잠시 바꾸어 image 를 만든 뒤 원래 크기로 되돌린다.
	public void MakeBmp(BaseChart pBaseChart, SIZE pSize)
	{
		// Clear the old image first so that if makeImage returns null, m_imgChart stays null
		// instead of holding a stale image.
		FreeImgChart();

		ChartLayout chartLayout = m_chartLayout;
		int oldLayoutW = chartLayout.m_chartWidth;
		int oldLayoutH = chartLayout.m_chartHeight;

		if(pSize != null)
		{
			chartLayout.m_chartWidth = pSize.cx;
			chartLayout.m_chartHeight = pSize.cy;
		}

		Image img = pBaseChart.makeImage();
		if(img != null)
		{
			m_imgChart = img;
			
			DrawArea pArea = pBaseChart.getDrawArea();
			// m_imgSize must already be non-null; it is only filled here, never created.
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

	public int DrawChart1( 
		RECT pRect,
		boolean fZoom,
		boolean fMapData)
	{
		if ( pRect != null )
		{
			// Without a rect the previous mRect is reused.
			mRect = new RECT( pRect );
		}
		
		{
			// The first call creates cResize. DrawChart3 depends on it, so it must not run before
			// DrawChart1.
			if ( cResize == null )
			{
				cResize = new ChartResize();
			}
			
			cResize.Backup( this );		// 차트의 원래 상태에 대해 저장해 놓음.
			
			SIZE siOld = new SIZE();				// org size
			SIZE siNew = new SIZE( mRect.getWidth(), 
				mRect.getHeight() );			// new size

			// Rect 의 변화가 있을때.
			if ( !fZoom )
			{
				// Returns 1 after resizing to the new rect and 2 when the size is unchanged.
				// m_prevDrawRect only changes in DrawChart2, so until that runs every call counts
				// as a size change.
				if ( fMapData ||						// 전역 position data 만 구할때는 사이즈 채크 안함.
					(m_prevDrawRect.getWidth() != mRect.getWidth()) ||
					(m_prevDrawRect.getHeight() != mRect.getHeight()) )
				{
					// The ratio is taken against the layout's chart size, not the previous rect.
					siOld = new SIZE( m_chartLayout.m_chartWidth, 
						m_chartLayout.m_chartHeight );
					
					// calc ratio
					mZoomRatio = cResize.Resize( this, siNew, siOld );
					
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
					siOld.cy = mRectOrgForZoom.getHeight();
					
					// calc ratio
					mZoomRatio = cResize.Zoom( this, siNew, siOld );
					
					mIsZoom = true;
					return 1;
				}
			}
		}

		return 2;
	}
	
	public void DrawChart2()
	{
		m_prevDrawRect = new RECT( mRect );
	}

	public void DrawChart3()
	{
		cResize.Restore( this );
	}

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
			// The wallpaper image is placed at the origin and sized to the full layout width and
			// height.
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
		pBaseChart.setDefaultFonts( defaultFontName, defaultFontName, defaultFontName, defaultFontName );
	}
	
		

	public void SetLayoutTitle( BaseChart pBaseChart, ChartLayout chartLayout )
	{
		// 반복문을 돌면서 Title 을 표시한다.
		int i;
		String[] tu_Titles = new String[chartLayout.m_titles.size()];
		TextBox title;
		for (i = 0; i < tu_Titles.length; ++i)
		{
			ChartTitle chartTitle = chartLayout.m_titles.get(i);
			if ( !chartTitle.m_show )
			{
				// Hidden titles leave their slot in tu_Titles null.
				continue;
			}
			
			// title
			String[] titleArry = null;
			// Only the first row of m_pChartLayoutTitleArry is used, indexed by title position. It
			// must have at least as many entries as there are titles, and a null entry falls back
			// to the layout text.
			if( m_pChartLayoutTitleArry != null ) titleArry = ((String[])m_pChartLayoutTitleArry.get(0));
			
			if ( titleArry != null && titleArry[i] != null )
				tu_Titles[i] = titleArry[i];
			else
				tu_Titles[i] = chartTitle.m_text;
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
				title.setPos(chartTitle.m_posX, chartTitle.m_posY);
			}
		}
	}
	
	

	public void SetLegend( BaseChart pBaseChart, ChartLayout chartLayout )
	{
		SetLegend( pBaseChart, chartLayout, false );
	}
	
	public void SetLegend( BaseChart pBaseChart, ChartLayout chartLayout, boolean showDefaultLegend )
	{
		boolean	tmp_legendVertical = chartLayout.m_legendVertical;
		
		if (chartLayout.m_showLegend)
		{
			// Positions 1, 2, 5 and 6 force a vertical legend, and 3, 4, 7 and 8 force a
			// horizontal one. Any other position keeps m_legendVertical.
			if (chartLayout.m_legendPosition == 1 || chartLayout.m_legendPosition == 2 || 
				chartLayout.m_legendPosition == 5 || chartLayout.m_legendPosition == 6 )
			{
				tmp_legendVertical = true;
			}
			else if(chartLayout.m_legendPosition == 3 || chartLayout.m_legendPosition == 4 
					|| chartLayout.m_legendPosition == 7 || chartLayout.m_legendPosition == 8)
				tmp_legendVertical = false;
			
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
				pLegend.addKey("Legend", -1);
			}
			
			if ( chartLayout.m_roundedCorner != 0 )
			{
				pLegend.setRoundedCorners(chartLayout.m_roundedCorner);
			}
			pLegend.setText(chartLayout.m_legend);
		}
	}
		
	
	public void SetAxis( BaseChart pBaseChart, Axis pAxis, XYChartAxis axisInfo, boolean AxisY2 )
	{
		SetAxis(pBaseChart, pAxis, axisInfo, AxisY2, false);
	}
	
	public void SetAxis( BaseChart pBaseChart, Axis pAxis, XYChartAxis axisInfo, boolean AxisY2, boolean isAllNoValue )
	{
		pAxis.setWidth( axisInfo.m_width );
		pAxis.setColors( axisInfo.m_color.GetChartColor( pBaseChart ) );

		pAxis.setMargin( axisInfo.m_topMargin, axisInfo.m_bottomMargin );
		pAxis.setTickLength( axisInfo.m_majorTickLength,  axisInfo.m_minorTickLength );
		pAxis.setTickDensity( axisInfo.m_majorTickSpacing, axisInfo.m_minorTickSpacing );

		double[] nMaxValue = new double[1];
		double[] nMinValue	= new double[1];

		switch ( axisInfo.m_scaleType )
		{
			case 1 :		// auto scale
			{
				pAxis.setAutoScale( axisInfo.m_topExtension, axisInfo.m_bottomExtension, axisInfo.m_zeroAffinity );

				if(AxisY2)
				{
					if(m_dMaxDataAxisY2 != 0)
					{
						// 1.7E308 is read as a marker for no data and maps to 0. When the max is
						// exactly 0, nMaxValue keeps its initial 0.
						if(m_dMaxDataAxisY2 == 1.7E308)
							nMaxValue[0] = 0;
						else
							nMaxValue[0] = m_dMaxDataAxisY2;
					}

					// With zero affinity exactly 1.0, a positive minimum is pulled down to 0 so
					// the axis starts at zero.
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
					// Without offsets the auto scale above stands unless an increment is given.
					// When every value is missing, the scale is fixed to 0..0 with step 20.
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

					// Offsets are percentages of half the data range. Example: min 0, max 200,
					// MaximumOffset 25 gives an offset of 25; with increment 10, max becomes 220
					// and 5 is left over as margin.
					double nAverageValue = (nMaxValue[0] - nMinValue[0]) / 2;
					// The increment is cast to int, so a fractional DesiredIncrement loses its
					// fraction and one below 1 behaves as 1 in the split.
					GetOffsetMarginValue(true, (nAverageValue * (axisInfo.m_MaximumOffset * 0.01)), (int)axisInfo.m_DesiredIncrement, nMaxValue, nMaxMargin);
					GetOffsetMarginValue(false, (nAverageValue * (axisInfo.m_MinimumOffset * 0.01)), (int)axisInfo.m_DesiredIncrement, nMinValue, nMinMargin);

					pAxis.setLinearScale(nMinValue[0], nMaxValue[0], axisInfo.m_DesiredIncrement );

					if( nMaxMargin[0] != 0 || nMinMargin[0] != 0)
					{
						// The leftover is turned into a percentage of the new range. Example: 5
						// over a range of 220 gives (int)2.27 = 2. Ranges below 1 truncate to 0
						// and skip the margin, which avoids dividing by zero.
						int nValue = (int)(nMaxValue[0] - nMinValue[0]);
						if(nValue != 0)
							pAxis.setMargin((int)(nMaxMargin[0]*100.0/nValue), (int)(nMinMargin[0]*100.0/nValue) );
					}
				}

				break;
			}
			case 2 :		// linear scale
			{
				pAxis.setLinearScale( axisInfo.m_linearLowerLimit, axisInfo.m_linearUpperLimit, 
					axisInfo.m_linearMajorTickInc, axisInfo.m_linearMinorTickInc);
				break;
			}
			case 3 :		// date scale
			{
				// Auto date scaling uses a fixed zero affinity of 0.8, not
				// axisInfo.m_zeroAffinity.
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
		
		if ( axisInfo.m_reverse )
		{
			pAxis.setReverse();
		}
		
		XYChartAxisTitle title = axisInfo.m_title;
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
		
		if ( axisInfo.m_markShow )
		{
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
		
		pLabel.setBackground( 
			axisInfo.m_labelBackColor.GetChartColor( pBaseChart ),
			axisInfo.m_labelEdgeColor.GetChartColor( pBaseChart ),
			axisInfo.m_labelRaisedEffect.GetRaisedEffect() );
		
		pAxis.setLabelFormat( axisInfo.m_labelFormat );
		pAxis.setMultiFormat( 
			axisInfo.m_labelFilter1, 
			axisInfo.m_labelFormat1,
			axisInfo.m_labelFilter2,
			axisInfo.m_labelFormat2 );
	}
	
	// nOffset 을 inc 단위로 나눠 nValue 에 반영하고, 나머지는 nMargin 에 넣는다.
	void GetOffsetMarginValue(boolean bTopYon, double nOffset, int DesiredIncrement, double[] nValue, double[] nMargin)
	{
		int ninc = DesiredIncrement;
		double offset_temp = nOffset;
		int tmp;
		// A zero increment is treated as 1, so the division below never divides by zero and the
		// remainder is just the fractional part of the offset.
		if(0 == DesiredIncrement) ninc = 1;

		if(ninc!=0)
		{
			if(nOffset < 0)
			{
				if(nOffset%ninc==0)
				tmp = (int)(nOffset/ninc);
				else
					tmp = (int)(nOffset/ninc)-1;
			}else
				tmp = (int)(nOffset/ninc);
			
			offset_temp = nOffset - (tmp * ninc);
			if(bTopYon)
				nValue[0] += (tmp * ninc);
			else
				nValue[0] -= (tmp * ninc);
		}
		nMargin[0] = offset_temp;
	}

	void ConvCharToDblArry(String[] LabelArry)
	{
		int n = LabelArry.length;
		// Replaces m_dblLabel with one parsed value per label, in the same order.
		m_dblLabel = new double[n];

		for ( int i = 0; i < n; ++i )
		{
			m_dblLabel[i] = Global._tcstod(LabelArry[i]);
		}
	}
	
	void _SetXValue(int nLayer, XYChart xyChart)
	{
		// Layer 0 uses label row 0 with the X axis and layer 1 uses row 1 with X2. Labels become
		// numbers in m_dblLabel only when that axis format contains "value".
		if(nLayer == 0 && m_pLabelArry != null && m_pLabelArry.size() > 0 && m_pLabelArry.get(0) != null && m_pLabelArry.get(0).length > 0 &&
			xyChart.m_axisX.m_labelFormat != null && xyChart.m_axisX.m_labelFormat.contains("value"))
			ConvCharToDblArry(m_pLabelArry.get(0));
		else if(nLayer == 1 && m_pLabelArry != null && m_pLabelArry.size() > 0 && m_pLabelArry.get(1) != null && m_pLabelArry.get(1).length > 0 &&
			xyChart.m_axisX2.m_labelFormat != null && xyChart.m_axisX2.m_labelFormat.contains("value"))
			ConvCharToDblArry(m_pLabelArry.get(1));
		else
		{
			int n = xyChart.m_exAxes.GetAxisCount();
			if(n > 0 && n > (nLayer - 2))
			{
				// Layers from 2 up map to extra axis nLayer - 2, and only top or bottom aligned
				// axes use label row nLayer.
				XYChartAxis axisInfo = xyChart.m_exAxes.GetAxis(nLayer - 2);
				if(axisInfo != null)
				{
					if (axisInfo.m_align == 2 || axisInfo.m_align == 8) // 위 아래
					{
						// This row lookup requires m_pLabelArry to hold more than nLayer rows.
						if(m_pLabelArry != null && m_pLabelArry.get(nLayer) != null && m_pLabelArry.get(nLayer).length > 0 && 
								axisInfo.m_labelFormat != null && axisInfo.m_labelFormat.contains("value"))
							ConvCharToDblArry(m_pLabelArry.get(nLayer));
					}
				}
			}
		}
	}
	
	private final ReportInfo reportInfo;
}
