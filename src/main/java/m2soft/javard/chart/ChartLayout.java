/*
 * Holds the layout of one chart: its size, colors, fonts, label and legend settings, and one
 * plotting-area object per chart kind. The constructor sets defaults and ends with SetChartSize,
 * which rebuilds every plotting area from the size. Only part of this state is persisted. _SaveYou
 * writes a marked block holding the rounded-corner value and, for pyramid charts, the pyramid
 * area. _RestoreYou reads those same two items back by header type and discards anything else.
 */
package m2soft.javard.chart;

import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;

public class ChartLayout implements ChartConstants {
	public int m_chartWidth,m_chartHeight;
	public int m_chartType;
	public ChartColor m_backColor = new ChartColor();
	public ChartColor m_edgeColor;
	public boolean m_showWallPaper;
	public String m_wallPaper;
	public boolean m_roundedFrame;
	public ChartFont m_defaultFont;
	public ChartRaisedEffect m_raisedEffect;
	public boolean m_showToolTip;
	public String m_toolTip;
	public XYChartPA m_xyPA;
	public PieChartPA m_piePA;
	public PyramidChartPA m_pyramidPA;
	public PolarChartPA m_polarPA;
	public AngularMeterPA m_angularPA;
	public LinearMeterPA	m_linearPA;
	public FinanceChartPA m_financePA;
	public ArrayList<ChartTitle> m_titles;
	public boolean m_showLabel;
	public String m_label;
	public int m_labelAlignment;
	public ChartFont m_labelFont;
	public ChartColor m_labelFontColor,m_labelBackColor,m_labelEdgeColor;
	public ChartRaisedEffect m_labelRaisedEffect;
	public double m_labelAngle;
	public boolean m_labelAngleVertical;
	public boolean m_showLegend;
	public String m_legend;
	public ChartFont m_legendFont;
	public ChartColor m_legendFontColor,m_legendBackColor,m_legendEdgeColor;
	public ChartRaisedEffect m_legendRaisedEffect;
	public boolean m_legendVertical;
	public int m_legendX;
	public int m_legendY; 
	public double m_positionX,m_positionY;
	public int m_legendPosition;
	public int m_roundedCorner;

	
	public ChartLayout() {
		m_chartType = XY_CHART;
		m_backColor.m_colorType = 0;
		m_backColor.m_argb = 0x00ffffff;
		m_edgeColor = new ChartColor();
		m_edgeColor.m_colorType = 0;
		m_edgeColor.m_argb = 0x33808080;
		m_showWallPaper = false;
		m_defaultFont = new ChartFont();
		m_raisedEffect = new ChartRaisedEffect();
		m_roundedFrame = false;
		m_showToolTip = false;
		m_toolTip = "{xLabel}:{value}";
		m_titles = new ArrayList<ChartTitle>();
		m_showLabel = true;
		m_label = "{value}";
		m_labelFontColor = new ChartColor();
		m_labelBackColor = new ChartColor();
		m_labelEdgeColor = new ChartColor();
		m_labelAlignment = 0x8;
		m_labelFontColor.m_argb = 0x00000000;
		m_labelBackColor.m_argb = 0xFFFFFFFF;
		m_labelEdgeColor.m_argb = 0xFFFFFFFF;
		m_labelAngle = 0;
		m_labelAngleVertical = false;
		m_positionX = 0;
		m_positionY = 0;
		m_labelFont = new ChartFont();
		m_labelRaisedEffect = new ChartRaisedEffect();
		m_showLegend = true;
		m_legend = "{dataSetName}";
		m_legendFontColor = new ChartColor();
		m_legendBackColor = new ChartColor();
		m_legendEdgeColor = new ChartColor();
		m_legendFontColor.m_argb = 0x00000000;
		m_legendBackColor.m_argb = 0xFFFFFFFF;
		m_legendEdgeColor.m_argb = 0x00000000;
		m_legendVertical = false;
		m_legendFont = new ChartFont();
		m_legendRaisedEffect = new ChartRaisedEffect();
		m_roundedCorner = 0;
		// This call must stay last because it creates every plotting-area object; any PA field set
		// before this line would be replaced.
		SetChartSize(500,550);
	}
	
	
	/**
	 * Every plotting-area object is replaced here, so values set or restored into the old ones are
	 * lost. Worked numbers for 500x550: width = 400, height = 440, xyPA at
	 * (50,55), pie r = 160, polar and angular r = 200, pyramid height 396, linear x 225 and width
	 * 50, legend at (320,13).
	 */
	public void SetChartSize(int chartW,int chartH) {
		m_chartWidth = chartW;
		m_chartHeight = chartH;
		
		// The cast truncates, so a chart width of 333 gives a plot width of 266, not 266.4. Every
		// size derived below inherits this rounding.
		int width = (int) (m_chartWidth*0.8);
		int height = (int) (m_chartHeight*0.8);
		m_xyPA = new XYChartPA();
		m_xyPA.x = (m_chartWidth-width)/2;
		m_xyPA.y = (m_chartHeight-height)/2;
		m_xyPA.width = width;
		m_xyPA.height = height;
		m_piePA = new PieChartPA();
		m_piePA.x = m_chartWidth/2;
		m_piePA.y= m_chartHeight/2;
		// The radius uses the smaller plot side so the circle fits. The multiplication runs before
		// the division, so the 2/5 factor is never reduced to 0 by integer division.
		m_piePA.r = (width<height?width:height)*2/5;
		m_pyramidPA = new PyramidChartPA();
		m_pyramidPA.x = m_chartWidth/2;
		m_pyramidPA.y= m_chartHeight/2;
		m_pyramidPA.r = (width<height?width:height)*2/5;
		m_pyramidPA.height = (int) (height*0.9);
		m_polarPA = new PolarChartPA();
		m_polarPA.x = m_chartWidth/2;
		m_polarPA.y = m_chartHeight/2;
		m_polarPA.r = (width<height?width:height)/2;
		m_angularPA = new AngularMeterPA();
		m_angularPA.x =	m_chartWidth/2;
		m_angularPA.y = m_chartHeight/2;
		m_angularPA.r = (width<height?width:height)/2;
		m_angularPA.startAngle = -90;
		m_angularPA.endAngle = 90;
		m_linearPA = new LinearMeterPA();
		// Centres a strip one tenth of the chart wide; the x value is computed in double and then
		// truncated.
		m_linearPA.x = (int) ((m_chartWidth-m_chartWidth*0.1)/2);
		m_linearPA.y = (m_chartHeight-height)/2;
		m_linearPA.width = (int) (m_chartWidth*0.1);
		m_linearPA.height = height;
		m_linearPA.axisPos = ChartConstants.Left;
		m_linearPA.isReversed = false;
		m_financePA = new FinanceChartPA();
		m_financePA.value = m_chartWidth;
		// The legend offset comes from the plot size, not the chart size.
		m_legendX = (int) (width*0.8);
		m_legendY = (int) (height*0.03);
	}
	
	
	public void _SaveYou(DohStreamBuf os)throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
		os.putB(S_CDCHART_CHARTLAYOUT);
		os.PutChar(123);
		
			// The value is saved only when labels are shown and it is non-zero. For example,
			// m_roundedCorner 5 with m_showLabel false is not written, so restoring into a fresh
			// ChartLayout leaves it at the constructor's 0.
			if(m_showLabel && m_roundedCorner != 0)
			{
				os.putToken(S_CDCHART_CHARTLAYOUT_DATALABEL_ROUNDEDCORNER, m_roundedCorner);
			}
			// m_chartType itself is not written here, so after a restore the pyramid values come
			// back only if this block was present.
			if(m_chartType == ChartConstants.PYRAMID_CHART)
			{
				m_pyramidPA._SaveYou(os);
			}
		
		os.PutChar(125);
	}
	
	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
		MrdToken t;
		MrdHeader h = new MrdHeader();
		// Reads headers until Global._Skip returns false or a header of type 0 appears.
		while(Global._Skip(is)) {
			Global._GetHeader(is,h);
			int iType = h.getHashType();
			if (iType==0) break;		
			int lLen = h.getSize();
			switch (iType) {
			case R_CDCHART_CHARTLAYOUT_PYRAMIDPA:
				// Restores into the existing m_pyramidPA. Calling SetChartSize after a restore
				// would replace this object and lose the values read here.
				m_pyramidPA._RestoreYou(is);
				break;	
			case R_CDCHART_CHARTLAYOUT_DATALABEL_ROUNDEDCORNER:
				t = Global._GetToken(is,false,lLen);
				m_roundedCorner = t.getInt();
				break;	
			default:
				// Any other type is read with its size lLen and the result is discarded.
				Global._GetToken(is,true,lLen);
				break;	
			}
		}
	}


}
