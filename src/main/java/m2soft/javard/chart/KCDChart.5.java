package m2soft.javard.chart;

import ChartDirector.ChartViewer;
import ChartDirector.LegendBox;
import ChartDirector.PyramidLayer;
import ChartDirector.RanTable;
import ChartDirector.TextBox;
import java.awt.Image;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CustomArrayList;

public class KCDChart implements ChartConstants {

	ChartViewer m_ChartViewer;
	public Image m_imgChart;
	
	public int m_nDoubleArry = 0;
	public CustomArrayList<String[]> m_pMarkArry=null;
	public CustomArrayList<String[]> m_pLabelArry; 
	public CustomArrayList<int[]> m_pColorArry;
	public CustomArrayList<double[]> m_pDoubleArry;

	public boolean m_bMakeChartImage = false;
	
	private final ReportInfo reportInfo;

		public void SetPyramidChart(ChartLayout info_chartLayout, PyramidChart info_pyramidChart, String lpSVGFileName)
	{
		// 차트 이미지를 만들지 않는 경우에는 그리지 않는다.
		if((reportInfo.m_nChartParamFlag & 8) > 0 && !m_bMakeChartImage)
			return;

		ChartDirector.PyramidChart pyramidChart = new ChartDirector.PyramidChart(info_chartLayout.m_chartWidth, info_chartLayout.m_chartHeight);
		
		// Vector output is switched on before any drawing, so that outSVG near the end can write
		// the file; a null file name means a raster image is kept instead.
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
		// With no configured layers, five generated labels "Layer 1".."Layer 5" are used.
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
			// Only the first data series feeds the chart. Labels come from the first label row
			// when it is non-empty, otherwise from the layer texts or generated names.
			double[] valuesArry = m_pDoubleArry.get(0);
	
			if(m_pLabelArry != null && (m_pLabelArry.size()>0) && (m_pLabelArry.get(0) != null) && (m_pLabelArry.get(0).length > 0))			
				pyramidChart.setData(valuesArry, m_pLabelArry.get(0));
			else
				pyramidChart.setData(valuesArry, labels);
		}

		// Set layer colors
		if(m_pDoubleArry != null)
		{
			// Explicit color rows take precedence over the per-layer colors.
			if(m_pColorArry != null && m_pColorArry.get(0).length > 0)
			{
				pyramidChart.setColors(-65528, m_pColorArry.get(0));
			}
			else
			{
				int toDraw;

				// Only layers that have both a data value and a configuration entry are colored.
				// For example, 3 values and 5 layers color layers 0..2.
				toDraw = info_pyramidChart.m_layers.size();
				if(m_pDoubleArry.get(0).length <= toDraw)
					toDraw = m_pDoubleArry.get(0).length;

				// for each layer.
				for (int i = 0; i < toDraw; ++i) {
					PyramidLayer x = pyramidChart.getLayer(i);
					PyramidChartLayer layerInfo = info_pyramidChart.m_layers.get(i);
					// getLayer may return null for an index the chart has no layer for, so such
					// layers are skipped.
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
					// A mark counts only if it is non-null, non-empty and not a single space. If
					// every mark is blank, the plain label format is used.
					if(m_pMarkArry.get(0)[i] != null && !m_pMarkArry.get(0)[i].isEmpty() && !m_pMarkArry.get(0)[i].equals(" "))
					{
						bIsMarkField = true;
						break;
					}
				}
			}


			if(bIsMarkField && m_pMarkArry != null && (m_pMarkArry.size()>0) && (m_pMarkArry.get(0) != null) && (m_pMarkArry.get(0).length>0))
			{
				pyramidChart.addExtraField(m_pMarkArry.get(0));
				// "{field0}" refers to the first extra field, which is the mark row just added.
				basicLabel[0] = "{field0}";				
			}
			else
			{
				basicLabel[0] = info_chartLayout.m_label;				
			}
			TextBox pLabel;

			// Position 1 is left, 2 is right, and anything else is centered.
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
		
		// With fewer than two values there is no upper bound, and the configured gap is used as
		// is.
		if(m_pDoubleArry==null || m_pDoubleArry.get(0).length <=0 || (m_pDoubleArry.get(0).length -1)<=0)
			pyramidChart.setLayerGap(info_pyramidChart.m_layerGap);
		else
		{
			// The gap is capped at 1/(n-1) of the height. With 5 values the cap is 0.25; a gap at
			// or above it falls back to 0.03.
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
			
			// Any non-zero legend position first centers the legend horizontally over the shape's
			// square and sets its top to y - r. For example, x=200, r=100 and width 80 give left
			// 160 and top y-100.
			if(info_chartLayout.m_legendPosition != 0)
				tmp_Legend.setPos(
						info_chartLayout.m_pyramidPA.x - info_chartLayout.m_pyramidPA.r
								+ (2 * info_chartLayout.m_pyramidPA.r
										- tmp_Legend.getWidth()) / 2,
								info_chartLayout.m_pyramidPA.y - info_chartLayout.m_pyramidPA.r);
			
			
			// layoutLegend fixes the legend's real size and position, so the getWidth, getHeight,
			// getLeftX and getTopY calls below return laid-out values.
			pyramidChart.layoutLegend();
					
			// Positions 1 and 2 (left/right) shift the shape's center away from the legend by half
			// the legend width and shrink the radius by the same amount. For example, width 80
			// gives center x+40, radius r-40, and the legend at left x-r-40.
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
		
		// makeChart must come after every size and legend change, because later changes would not
		// appear in the output.
		pyramidChart.makeChart();

		// Display the chart
		m_ChartViewer.setChart(pyramidChart);
		if(lpSVGFileName != null)
		{
			pyramidChart.getDrawArea().outSVG(lpSVGFileName);
		}
		else
		{
			// The old image is released before the viewer's new image replaces it.
			FreeImgChart();
			
			m_imgChart = m_ChartViewer.getImage();

			if( info_chartLayout.m_showToolTip )
			{
				// The tooltip is wrapped in single quotes inside a title attribute, so a quote in
				// m_toolTip ends the attribute early.
				String hintDefine = "title='"+info_chartLayout.m_toolTip+"'";							
				m_ChartViewer.setImageMap(pyramidChart.getHTMLImageMap("", "", hintDefine));
			}
		}
	}
	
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
		// The legend box is fetched before layout. Its position is set here only for a non-zero
		// legend position and is adjusted again after layoutLegend.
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
		// The pointer list is padded with default pointers until it has m_nDoubleArry entries. The
		// padding is added to info_angularMeter itself, so it remains after this call.
		if(nLayers < m_nDoubleArry)
		{
			for(int i=nLayers; i<m_nDoubleArry; i++)
			{
				MeterPointer tmpPointer = new MeterPointer();
				
				info_angularMeter.m_pointers.add(tmpPointer);
			}
		}
		

		// One pointer is drawn per data series. When m_pDoubleArry is non-null it needs at least
		// m_nDoubleArry rows, and each pointer takes the first value of its row; when it is null,
		// each pointer keeps its stored m_value.
		for (int i = 0; i < m_nDoubleArry; ++i) {
			MeterPointer meterPointer = info_angularMeter.m_pointers.get(i);

			// The data value is written back into the MeterPointer, which overwrites its
			// configured value.
			if(m_pDoubleArry != null)
				meterPointer.m_value = m_pDoubleArry.get(i)[0];
			
			ChartDirector.MeterPointer x = angularMeter.addPointer(meterPointer.m_value, 
							meterPointer.m_fillColor.GetChartColor(angularMeter), 
							meterPointer.m_edgeColor.GetChartColor(angularMeter));
			x.setShape(meterPointer.m_shape, meterPointer.m_lengthRatio, meterPointer.m_widthRatio);
		}
			
		// The label style is applied only when enabled; otherwise the meter's default scale label
		// style stays.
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
			// The same legend placement rules as the pyramid chart apply, but setMeter also
			// re-passes the start and end angles so the arc is unchanged.
			angularMeter.layoutLegend();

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

}
