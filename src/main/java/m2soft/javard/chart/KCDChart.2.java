package m2soft.javard.chart;

import ChartDirector.Axis;
import ChartDirector.ChartViewer;
import ChartDirector.LegendBox;
import ChartDirector.PlotArea;
import ChartDirector.TextBox;
import java.awt.Image;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CustomArrayList;

public class KCDChart implements ChartConstants {
	ChartViewer m_ChartViewer;
	public Image m_imgChart;

	public int m_nDoubleArry = 0;
	public CustomArrayList<String[]> m_pLabelArry;
	public CustomArrayList<String[]> m_pDataSetNameArry;
	public CustomArrayList<double[]> m_pDoubleArry;
	public boolean m_bMakeChartImage = false;
	public boolean m_bSetXValue = false;
	public boolean m_bUseXValue = false;
	
	public boolean m_useNewBoxDraw = false; 

	private final ReportInfo reportInfo;

	
	// axis ranges kept from the first rendering
	boolean m_bForced = false;
	double m_dDistanceBetweenTicks;
	double m_dMinDataYAxis;
	double m_dMaxDataYAxis;
	double m_dDistanceBetweenTicks2;
	double m_dMinDataYAxis2;
	double m_dMaxDataYAxis2;
	double m_dADistanceBetweenTicks[];
	double m_dMinDataAxis[];
	double m_dMaxDataAxis[];
	
	// Builds an XY chart from the layout and XY settings and renders it to the viewer or an SVG file.
	public void SetXYChart(ChartLayout info_chartLayout, XYChart info_xyChart, String lpSVGFileName)
	{			

		// When the flag bit with value 8 is set, nothing is built unless a chart image was
		// requested.
		if((reportInfo.m_nChartParamFlag & 8) > 0 && m_bMakeChartImage == false)
			return;		
		
		PlotArea pArea;
		ChartDirector.XYChart xyChart = new ChartDirector.XYChart(info_chartLayout.m_chartWidth, info_chartLayout.m_chartHeight);
		if(lpSVGFileName != null)
			xyChart.enableVectorOutput();
		if(info_xyChart.m_backColorType == 1)
		{
			// 0xff000000 is ChartDirector's transparent colour, so the background image added
			// further down shows through the plot area.
			pArea = xyChart.setPlotArea(info_chartLayout.m_xyPA.x, info_chartLayout.m_xyPA.y, info_chartLayout.m_xyPA.width, info_chartLayout.m_xyPA.height,
					0xff000000, 0xff000000, 0xff000000);
		}
		else
			pArea = xyChart.setPlotArea(info_chartLayout.m_xyPA.x, info_chartLayout.m_xyPA.y, info_chartLayout.m_xyPA.width, info_chartLayout.m_xyPA.height);
		
		SetLayoutGeneral(xyChart, info_chartLayout);
		SetLayoutTitle(xyChart, info_chartLayout);
		int i;
		boolean showDefaultLegend = true;
		int n = info_xyChart.m_layers.size();
		int nBoxLayer = 0;
		for (i = 0; i < n; i++) {
			if (info_xyChart.m_layers.get(i).m_name.length() != 0
					|| (m_pDataSetNameArry != null && m_pDataSetNameArry.size() > 0)) {
				showDefaultLegend = false;
			}
			// Counts layers whose type is not 5. With no such layer, including no layers at all,
			// and at least two data arrays, the new box drawing is used and the X category labels
			// are not set.
			if(info_xyChart.m_layers.get(i).GetType() != 5)
				nBoxLayer++;
		}
		
		if(m_nDoubleArry >= 2 && nBoxLayer == 0)
			m_useNewBoxDraw = true;

		SetLegend(xyChart, info_chartLayout, showDefaultLegend);
		
		LegendBox tmp_Legend = xyChart.getLegend();
		if(info_chartLayout.m_showLegend && info_chartLayout.m_legendPosition != 0)
		{
			// Centres the legend over the plot area and keeps its top. For x=50, width=400 and a
			// legend 100 wide, it goes to 200.
			tmp_Legend.setPos(info_chartLayout.m_xyPA.x + (info_chartLayout.m_xyPA.width - tmp_Legend.getWidth()) / 2
					, tmp_Legend.getTopY());
		}

		
		pArea.setGridColor(info_xyChart.m_gridColor_MajorHorz.GetChartColor(xyChart), info_xyChart.m_gridColor_MajorVert.GetChartColor(xyChart),
				info_xyChart.m_gridColor_MinorHorz.GetChartColor(xyChart), info_xyChart.m_gridColor_MinorVert.GetChartColor(xyChart));
		pArea.setGridWidth(info_xyChart.m_hMajorWidth, info_xyChart.m_vMajorWidth, info_xyChart.m_hMinorWidth, info_xyChart.m_vMinorWidth);
		
		// default scales when there are no layers
		if(n == 0){
			xyChart.xAxis().setLinearScale(0, 6, 1);
			xyChart.yAxis().setLinearScale(0, 100, 10);
		}
		if(info_xyChart.m_useBackground)
		{
			if(info_xyChart.m_backColorType == 0)
			{
				pArea.setBackground(info_xyChart.m_backColor.GetChartColor(xyChart), 
						info_xyChart.m_backAltColor.GetChartColor(xyChart), info_xyChart.m_edgeColor.GetChartColor(xyChart));
			}
			else if(info_xyChart.m_backColorType == 1)
			{
				// The image is drawn as a chart-sized text box using a CDML image tag. The z-order
				// of 256 places it relative to the other chart layers.
				String imagePath = "<*img=" + info_xyChart.m_backImage + ",width=" + xyChart.getWidth()
							 + ",height=" + xyChart.getHeight() + "*>";
				TextBox textbox = xyChart.addText(0, 0, imagePath);
				textbox.setZOrder(256);
			}
			else if(info_xyChart.m_backColorType == 2)
			{
				pArea.set4QBgColor(info_xyChart.m_backColor4Q1.GetChartColor(xyChart), 
						info_xyChart.m_backColor4Q2.GetChartColor(xyChart), 
						info_xyChart.m_backColor4Q3.GetChartColor(xyChart), 
						info_xyChart.m_backColor4Q4.GetChartColor(xyChart));
				// Quadrant colours need the axes crossing at the origin and scales symmetric
				// around zero.
				xyChart.setAxisAtOrigin(3, 5);
				xyChart.xAxis().setLinearScale(-6, 6, 1);
				xyChart.yAxis().setLinearScale(-100, 100, 10);
				           			
			}
			
		}
		// 1.7E308 marks a missing value. The flag stays true only if every value of the first
		// m_nDoubleArry arrays is missing, and also when there are no arrays.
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
		
		SetAxis(xyChart, xyChart.xAxis(), info_xyChart.m_axisX, false);
		SetAxis(xyChart, xyChart.yAxis(), info_xyChart.m_axisY, false, isAllNoValue);
		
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
			// Points are turned into pixels at 96 DPI, and each label is given twice that width.
			// For 30 labels at 10pt: ceil(13.33) = 14 px, and 30*14*2 = 840 > 400 px, so the step
			// is ceil(30*14/400*2) = 3. The step is written back into the settings, so later calls
			// skip this.
			double fonttopixel = Math.ceil(info_xyChart.m_axisX.m_labelFont.m_fontSize * 96.0 / 72.0);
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
		// n is reused as the extra-axis count; every later loop over n and the per-axis arrays
		// depend on this.
		n = info_xyChart.m_exAxes.GetAxisCount();
		for (i = 0; i < n; i++) {
			XYChartAxis axisInfo = info_xyChart.m_exAxes.GetAxis(i);
			Axis pAxis = xyChart.addAxis(axisInfo.m_align, axisInfo.m_offset);
			exAxes.add(pAxis);
			if(axisInfo.m_align == 6)
			{
				SetAxis(xyChart, pAxis, axisInfo, true);
			}
			else
			{
				SetAxis(xyChart, pAxis, axisInfo, false);
			}
			
			// Label array slot 0 is the X axis, slot 1 is X2, and extra axis i uses slot i + 2.
			if(m_pLabelArry != null && m_pLabelArry.size() > i + 2 && m_pLabelArry.get(i + 2) != null && m_pLabelArry.get(i + 2).length > 0 && axisInfo.m_labelFormat != null
				   && m_bSetXValue == false)
				pAxis.setLabels(m_pLabelArry.get(i + 2));
			
			pAxis.setLabelStep(axisInfo.m_majorTickStep, axisInfo.m_minorTickStep,
					axisInfo.m_majorTickOffset, axisInfo.m_minorTickOffset);
			
		}
		
		// Allocated once and kept across calls, so the per-axis ranges survive between renderings;
		// sized to the extra-axis count at that time.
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
			
			if(m_pLabelArry != null && m_pLabelArry.size() > 1 && m_pLabelArry.get(1) != null && m_pLabelArry.get(1).length > 0 && info_xyChart.m_axisX2.m_labelFormat != null
					   && m_bSetXValue == false)
			{
				if(info_xyChart.m_axisX2.m_labelAngleVertical)
					xyChart.xAxis2().setLabels(ToVerticalArray(m_pLabelArry.get(1)));
				else
					xyChart.xAxis2().setLabels(m_pLabelArry.get(1));
			}
			
			SetSyncAxis(xyChart, xyChart.xAxis2(), info_xyChart.m_axisX2, info_xyChart, exAxes);
			
		//auto count
			if(m_pLabelArry != null && m_pLabelArry.size() > 1 && m_pLabelArry.get(1) != null && m_pLabelArry.get(1).length > 0 && info_xyChart.m_axisX2.m_majorTickStep == 0)
			{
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
			SetAxis(xyChart, xyChart.yAxis2(), info_xyChart.m_axisY2, true);
			SetSyncAxis(xyChart, xyChart.yAxis2(), info_xyChart.m_axisY2, info_xyChart, exAxes);			
			xyChart.yAxis2().setLabelStep(info_xyChart.m_axisY2.m_majorTickStep, info_xyChart.m_axisY2.m_minorTickStep,
					info_xyChart.m_axisY2.m_majorTickOffset, info_xyChart.m_axisY2.m_minorTickOffset);
		}
		
		// sync extra axes
		
		for(i = 0 ; i < n ; i ++) 
		{
			XYChartAxis axisInfo = info_xyChart.m_exAxes.GetAxis(i);
			
			SetSyncAxis(xyChart, exAxes.get(i), axisInfo, info_xyChart, exAxes);
		}
		
		// Swapping comes after all axis setup, so axis settings above are given in unswapped
		// terms.
		if(info_xyChart.m_swapXY)
			xyChart.swapXY();
		
		DisplayXYChart(xyChart, info_chartLayout, info_xyChart, exAxes);
		
		if(info_chartLayout.m_showLegend)
		{
			// The legend must be laid out first so its width and height are known before the plot
			// area is shrunk to make room for it.
			xyChart.layoutLegend();
			if (info_chartLayout.m_legendPosition == 1) {
				// This replaces the plot area using the plain back colours, whatever background
				// type was chosen.
				xyChart.setPlotArea(info_chartLayout.m_xyPA.x + tmp_Legend.getWidth(), info_chartLayout.m_xyPA.y,
						info_chartLayout.m_xyPA.width - tmp_Legend.getWidth(), info_chartLayout.m_xyPA.height,
						info_xyChart.m_backColor.GetChartColor(xyChart),
						info_xyChart.m_backAltColor.GetChartColor(xyChart),
						info_xyChart.m_edgeColor.GetChartColor(xyChart));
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
				// Positions 5 and above use the explicit legend coordinates without resizing the
				// plot area.
				tmp_Legend.setPos(info_chartLayout.m_legendX, info_chartLayout.m_legendY);
			}
		}
		
		// reuse the stored axis ranges

		if(m_bForced == true)
		{
			xyChart.yAxis().setLinearScale(m_dMinDataYAxis, m_dMaxDataYAxis, m_dDistanceBetweenTicks);
			if(info_xyChart.m_useAxisY2)
				xyChart.yAxis2().setLinearScale(m_dMinDataYAxis2, m_dMaxDataYAxis2, m_dDistanceBetweenTicks2);
		}
		else
		{
			if(m_dDistanceBetweenTicks > 0 && info_xyChart.m_axisY.m_MaximumOffset == 0 && info_xyChart.m_axisY.m_MinimumOffset == 0)
				xyChart.yAxis().setLinearScale(m_dMinDataYAxis, m_dMaxDataYAxis, m_dDistanceBetweenTicks);
			
			if(m_dDistanceBetweenTicks2 > 0 && info_xyChart.m_axisY2.m_MaximumOffset == 0 && info_xyChart.m_axisY2.m_MinimumOffset == 0)
				xyChart.yAxis2().setLinearScale(m_dMinDataYAxis2, m_dMaxDataYAxis2, m_dDistanceBetweenTicks2);
			
		}
		
		// Only the first extra axis's distance gates all of them, and only axes aligned 0 or 1 get
		// the stored scale back.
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
		// makeChart must run before the axis getters below, since the auto-scaled min, max and
		// ticks only exist after layout.
		xyChart.makeChart();
		
		// Only the first rendering, while the stored tick distance is still 0, records the Y
		// range. Later calls reuse it, so repeated renderings keep the same scale.
		if(m_dDistanceBetweenTicks == 0)
		{
			m_dMinDataYAxis = xyChart.yAxis().getMinValue();
			m_dMaxDataYAxis =xyChart.yAxis().getMaxValue();
			
			// A reversed axis can report min above max; swapping keeps the stored range ascending
			// for setLinearScale.
			if(m_dMinDataYAxis > m_dMaxDataYAxis)
			{
				double temp = m_dMinDataYAxis;
				m_dMinDataYAxis = m_dMaxDataYAxis;
				m_dMaxDataYAxis = temp;
			}
			
			double ticks[] = xyChart.yAxis().getTicks();
			// The tick distance comes from the first two ticks. With fewer than two ticks it stays
			// 0, so the range is captured again on the next call.
			m_dDistanceBetweenTicks = ticks.length > 1 ? ticks[1] - ticks[0] : 0;
		}
		
			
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
		
		// SVG output returns here, so the viewer and m_imgChart keep their previous content.
		if(lpSVGFileName != null)
		{
			xyChart.getDrawArea().outSVG(lpSVGFileName);
			return;
		}
		
		m_ChartViewer.setChart(xyChart);
		// The previous image is released before the viewer's new one replaces it.
		FreeImgChart();
		m_imgChart = m_ChartViewer.getImage();
		
		if (info_chartLayout.m_showToolTip)
		{
			
			String toolTip = "title='" + info_chartLayout.m_toolTip + "'";
			m_ChartViewer.setImageMap(xyChart.getHTMLImageMap("", "", toolTip));
		}
	}


}
