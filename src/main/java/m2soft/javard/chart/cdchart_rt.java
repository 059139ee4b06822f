/*
 * Static color helpers for the chart runtime that pack and unpack 32-bit color ints and find a
 * series' representative color. CD_GetColor returns 0 for a missing chart or layout. Otherwise it
 * takes the layer at index iSeries of an XY chart and reads that layer kind's main color through a
 * throwaway ChartDirector XYChart. It then repacks the channels with RGB so that red ends up in
 * the low byte.
 */
package m2soft.javard.chart;

public class cdchart_rt implements ChartConstants {
	/**
	 * Packs the channels in blue, green, red order with red in the low byte. An alpha of exactly
	 * 0xFF short-circuits to 0xFF000000 whatever the channels are. For example, RGB(0, 0x11, 0x22,
	 * 0x33) gives 0x00332211.
	 */
	public static int RGB(int a, int r, int g, int b){
		final int opacity = 0xFF;
		int color = 0;
		if(a==opacity) {	return 0xFF000000;	}
		else
			color  = ((a) << 24) | ((b) << 16) | ((g) << 8) | (r);	
		return color;
	}
	/**
	 * Same as RGB except red sits in bits 16 to 23. For example, ARGB(0, 0x99, 0x99, 0xff) gives
	 * 0x009999FF, the default used by CD_GetColor.
	 */
	public static int ARGB(int a, int r, int g, int b){
		final int opacity = 0xFF;
		int color = 0;
		if(a==opacity) {	return 0xFF000000;	}
		else
			color = ((a) << 24) | ((r) << 16) | ((g) << 8) | (b);
		return color;
	}
	public static int GET_RED(int argb) {return (argb >> 16) & 0xFF ;}
	public static int GET_GREEN(int argb) {return (argb >> 8) & 0xFF ;}
	public static int GET_BLUE(int argb) {return argb & 0xFF ;}
	
	
	public static int CD_GetColor(KCDChart pChart, int iSeries) {
			
		if (pChart==null || pChart.m_chartLayout==null)	
			return 0;

		int retColor = ARGB(0, 0x99, 0x99, 0xff);    // Default return color.
		ChartLayout info = pChart.m_chartLayout;
		ChartDirector.XYChart pChartDirector = new ChartDirector.XYChart(0, 0);
		switch(info.m_chartType) {					
			case ChartConstants.XY_CHART:		// XY chart
				XYChart pXYChart = pChart.m_xyChart;
				// The series index selects the layer itself. For bar layers it also indexes the
				// color list, falling back to the first color when the list is shorter, and an
				// out-of-range index keeps the default color.
				if(iSeries<pXYChart.m_layers.size()) {
					XYChartLayer pLayer = pXYChart.m_layers.get(iSeries);
					switch (pLayer.GetType()) {
					case 0:		// BAR_TYPE
					{	XYBarLayer pBarLayer = (XYBarLayer) pLayer;
						if (iSeries < pBarLayer.m_colors.size())
							retColor = pBarLayer.m_colors.get(iSeries).GetChartColor(pChartDirector);
						else if (pBarLayer.m_colors.size() > 0)
							retColor = pBarLayer.m_colors.get(0).GetChartColor(pChartDirector);
					}
					break;
					case 1:		// LINE_TYPE
					{	XYLineLayer pLineLayer = (XYLineLayer)pLayer;
						retColor = pLineLayer.m_color.GetChartColor(pChartDirector);
					}
					break;
					case 2:		// SCATTER_TYPE
					{	XYScatterLayer pScatterLayer = (XYScatterLayer)pLayer;
						retColor = pScatterLayer.m_fillColor.GetChartColor(pChartDirector);
					}
					break;
					case 3:		// AREA_TYPE
					{	XYAreaLayer pAreaLayer = (XYAreaLayer)pLayer;
						retColor = pAreaLayer.m_fillColor.GetChartColor(pChartDirector);
					}
					break;
					case 4:		// WHISKER_TYPE
					{	XYBoxWhiskerLayer pBoxWhiskerLayer = (XYBoxWhiskerLayer)pLayer;
						retColor = pBoxWhiskerLayer.m_whiskerColor.GetChartColor(pChartDirector);
					}
					break;
					case 5:		// BOX_TYPE
					{	XYBoxLayer pBoxLayer = (XYBoxLayer)pLayer;
						retColor = pBoxLayer.m_info.m_color.GetChartColor(pChartDirector);		// Java에서는 m_color 안써서 m_info.m_color이용 
					}
					break;
					case 6:		// HLOC_TYPE
					{	XYHLOCLayer pHLOCLayer = (XYHLOCLayer)pLayer;
						retColor = pHLOCLayer.m_riseColor.GetChartColor(pChartDirector);
					}
					break;
					case 7:		// GANTT_TYPE
					{	XYGanttLayer pGanttLayer = (XYGanttLayer)pLayer;
						retColor = pGanttLayer.m_groups.get(0).m_color.GetChartColor(pChartDirector);
					}
					break;
					case 8:		// CANDLESTICK_TYPE
					{	XYCandleStickLayer pCandleStickLayer = (XYCandleStickLayer)pLayer;
						retColor = pCandleStickLayer.m_riseColor.GetChartColor(pChartDirector);
					}
					break;
					}
				}
				break;
		}
		
		int r = GET_RED(retColor);
		int g = GET_GREEN(retColor);
		int b = GET_BLUE(retColor);
		// Reorders the ARGB-packed value into red-low order with zero alpha. For example, the
		// default 0x009999FF becomes 0x00FF9999.
		retColor = RGB(0, r,g,b);

		return retColor;
	}
}
