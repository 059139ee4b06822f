package m2soft.javard.chart;
import ChartDirector.Chart;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import m2soft.javard.chart.cxchart.AngularGauge;
import m2soft.javard.chart.cxchart.AxisX;
import m2soft.javard.chart.cxchart.AxisY;
import m2soft.javard.chart.cxchart.Bar;
import m2soft.javard.chart.cxchart.Bubble;
import m2soft.javard.chart.cxchart.Common;
import m2soft.javard.chart.cxchart.DataLabel;
import m2soft.javard.chart.cxchart.Font;
import m2soft.javard.chart.cxchart.GaugeZone;
import m2soft.javard.chart.cxchart.Legend;
import m2soft.javard.chart.cxchart.Line;
import m2soft.javard.chart.cxchart.LinearGauge;
import m2soft.javard.chart.cxchart.Option;
import m2soft.javard.chart.cxchart.Option3d;
import m2soft.javard.chart.cxchart.Pie;
import m2soft.javard.chart.cxchart.PieData;
import m2soft.javard.chart.cxchart.Pointer;
import m2soft.javard.chart.cxchart.Polar;
import m2soft.javard.chart.cxchart.Ring;
import m2soft.javard.chart.cxchart.Scatter;
import m2soft.javard.chart.cxchart.Series;
import m2soft.javard.chart.cxchart.TickLabel;
import m2soft.javard.chart.cxchart.Title;
import m2soft.javard.chart.cxchart.XYOptions3d;
import m2soft.javard.util.CustomArrayList;

public class KCDChart implements ChartConstants {
	public ChartLayout	m_chartLayout;
	public XYChart		m_xyChart;
	public PieChart		m_pieChart;
	public AngularMeter	m_angularMeter;
	public LinearMeter	m_linearMeter;
	public PolarChart	m_polarChart;

	/**
	 * Number of Data Array
	 */
	public int						m_nDoubleArry	= 0;
	public CustomArrayList<String[]>	m_pLabelArry;
	public CustomArrayList<String[]>	m_pDataSetNameArry;
	/**
	 * Y Data Array
	 */
	public CustomArrayList<double[]>	m_pDoubleArry;
	/**
	 * X Data Array
	 */
	public CustomArrayList<double[]>	m_pExtArry1;
	/**
	 * Size Data Array
	 */
	public CustomArrayList<double[]>	m_pExtArry2;

	/**
	 * This counts configured pie sectors and persists across calls to writeSeriesJson.
	 */
	int colorIndex = 0;

	private void writeSeriesJson(JsonWriter writer) throws IOException {
		Collection<Series> seriesList = new ArrayList<Series>();
		int firstBarAixsY = -1;
		DataLabel dataLabel = null;
		Double[] dataArray = null;
		Double[][] dataArray2 = (Double[][]) null;
		String[] dataSetNameArray = null;
		String name = null;
		// These arrays are sized by data count and indexed by series, and are filled only for
		// gauge charts.
		Double[] gaugeData = new Double[m_nDoubleArry];
		Pointer [] gaugePointer =  new Pointer[m_nDoubleArry];
		String [] gaugeColor = new String [m_nDoubleArry];
		
		for (int i = 0; i < m_nDoubleArry; i++) {

			Series series = null;
			// Bar layers with no colour list produce no series on XY charts, and their gauge slots
			// stay null.
			if (m_chartLayout.m_chartType==1 && m_xyChart.m_layers.get(i).m_type == 0 && ((XYBarLayer)m_xyChart.m_layers.get(i)).m_colors == null) continue;
			dataLabel = null;
			dataArray = null;
			dataSetNameArray = null;
			name = null;

			// 일단 데이터를 더블타입으로 재구성함.
			if (m_pDoubleArry.get(i) != null) {
				if (m_chartLayout.m_chartType==1 && m_xyChart.m_layers.get(i).m_type == 2) {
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
				
				if (m_chartLayout.m_chartType==1 && m_xyChart.m_layers.get(i).m_type == 2) {
					if ( m_pExtArry1.get(i) == null ){
						// Without an X array, scatter points get a 1-based X, so the third point
						// has X = 3.
						data1 = (double) (j+1);
					} else {
						if(m_pExtArry1.get(i)[j] ==1.7E308) data1 = null;
						else data1 = m_pExtArry1.get(i)[j];					
					}
					if(m_pExtArry2.get(i) == null || m_pExtArry2.get(i)[j] ==1.7E308) data2 = null;
					else data2 = m_pExtArry2.get(i)[j];
				} 
				if (m_chartLayout.m_chartType==1 && m_xyChart.m_layers.get(i).m_type == 2) {
					// Each scatter point is stored as [x, y, size], and a missing value becomes a
					// null entry.
					dataArray2[j][0] = data1;
					dataArray2[j][1] = data;
					dataArray2[j][2] = data2;
				} else if(m_chartLayout.m_chartType==5 || m_chartLayout.m_chartType==4){
					// Gauge charts keep one value per series, and each j overwrites it, so only
					// the last element of each data array reaches gaugeData[i].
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
				// The series takes its name from the first data set name, and XY charts fall back
				// to the layer name.
				name = dataSetNameArray[0];
			}
			
			dataLabel = makeDataLabel();
			
			if (m_chartLayout.m_chartType == 1) {

				// An axis flag of 2 maps to Y axis 0, and every other flag maps to 1.
				int axisY = (m_xyChart.m_layers.get(i).m_axisYFlag == 2) ? 0 : 1;
				Integer axisX2 = null;
				// The second X axis is referenced only when a second label array exists.
				if (m_xyChart.m_useAxisX2 && m_pLabelArry.get(1) != null) {
					axisX2 = 1;
				}

				if (name == null) name = m_xyChart.m_layers.get(i).m_name;

				XYOptions3d options3d = null;
				
				if (m_xyChart.m_layers.get(i).m_type == 0) {
					XYBarLayer barLayer = (XYBarLayer) m_xyChart.m_layers.get(i);
					String cbMethod = getCombineMethod();
					// Stacked bars all use the Y axis of the first bar, so a stack is never split
					// across two axes.
					if (cbMethod != null && cbMethod.equals("stack")) {
						if (firstBarAixsY == -1)
							firstBarAixsY = axisY;
						else
							axisY = firstBarAixsY;
					}

					// Layer depth is doubled for the 3D bar option.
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
						size = (double)(scatterLayer.m_size/3);
					};
					if(scatterLayer.m_useSymbolScale ){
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

			} else if (m_chartLayout.m_chartType == 0) {

				// A pie needs a data array for this index, since its length sizes the sector list.
				PieData[] pieData = new PieData[dataArray.length];
				
				// Center is a percentage of 500 wide by 550 high, so x = 250, y = 275 gives
				// "50.0%", "50.0%".
				String [] center = new String [] {((m_chartLayout.m_piePA.x/500.)*100.) + "%",
					        ((m_chartLayout.m_piePA.y/550.)*100.) + "%"};
				// Radius is a percentage of 500, so r = 100 gives "20.0%".
				String radius = ((m_chartLayout.m_piePA.r/500.)*100.) + "%";
				
				// Depth is scaled by 90/angle and halved, so depth 20 at angle 45 gives 20. An
				// angle of 0 gives depth 0 and avoids dividing by zero.
				double depth = m_pieChart.m_3dDepth*((m_pieChart.m_3dAngle!=0)? (90./m_pieChart.m_3dAngle):0)/2;
				
				Option3d opts3d = new Option3d(m_pieChart.m_show3D, m_pieChart.m_3dAngle, depth);

				for (int idx = 0; idx < dataArray.length; idx++) {
					String text = null;
					String color = null;
					boolean useExplode = false;
					Integer explodeDist = null;
					
					// Only configured sectors advance colorIndex. Extra values get a numbered
					// default text and getColor(). colorIndex is a field, so it carries over
					// between calls.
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

			}else if(m_chartLayout.m_chartType==3){

				PolarLayer layer = m_polarChart.m_layers.m_layers
						.get(i);

				String polarType = "line";
				String lineType = "solid";
				boolean area = false;
				boolean closeLine = true;
				if (layer.m_type == 0
						|| layer.m_type == 2) {
					polarType = "line";

				} else if (layer.m_type == 1
						|| layer.m_type == 3) {
					polarType = "spline";

				}
				// A zero line width forces scatter, and symbol scaling then overrides every other
				// type.
				if (layer.m_width == 0) {
					polarType = "scatter";
				}
				if (layer.m_useSymbolScale) {
					polarType = "bubble";
				}
				// Types 0 and 1 are line layers that carry loop and style settings, while types 2
				// and 3 are drawn as filled areas.
				if (layer.m_type == 0
						|| layer.m_type == 1) {
					PolarLineLayer pl = (PolarLineLayer) layer;
					closeLine = pl.m_closeLoop;
					lineType = convertLineStyle(pl.m_lineStyle);

				} else if(layer.m_type == 2
						|| layer.m_type == 3) {
					area = true;
				}

				series = new Polar(layer.m_name, getTooltip(), dataArray,
						toHexColor(layer.m_color.m_argb), polarType, lineType, 
						layer.m_width, closeLine,
						area, getSymbolName(layer.m_symbol), toHexColor(layer.m_symbolFillColor.m_argb), (layer.m_symbolSize - 2)/2, 
						m_chartLayout.m_showLegend);
				series.getName();

			} else if (m_chartLayout.m_chartType == 4) {

				String  pointerTye;
				// Shapes 2 and 3 both map to an arrow, and unknown shapes fall back to a line.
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

			} else if (m_chartLayout.m_chartType == 5) {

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
				// Linear gauge pointers are drawn 1.3 times their stored length and width ratios.
				gaugePointer[i] = new Pointer(pointerTye, m_linearMeter.m_pointers.get(i).m_lengthRatio*1.3, m_linearMeter.m_pointers.get(i).m_widthRatio*1.3);
				String color = toHexColor(m_linearMeter.m_pointers.get(i).m_fillColor.m_argb);
				gaugeColor[i]= color;

			} 
			if( series !=null) seriesList.add(series);
		}
		
		if (m_chartLayout.m_chartType == 1) {
			if( m_xyChart.m_DisplayOrderDescending )
				Collections.reverse((List<?>) seriesList);
			int fBar = -1;
			for( int i=0; i< seriesList.size(); i++){
				// Bars are gathered after the first bar and then the whole list is reversed, so
				// [B1, L, B2, B3] becomes [B3, B2, B1, L] and finally [L, B1, B2, B3]. Removing at
				// i and reinserting at fBar shifts only already visited items, so no series is
				// skipped. The casts rely on seriesList being the ArrayList made above.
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
		}else if (m_chartLayout.m_chartType == 4) {
			// 어쩌피 계기는 Series가 하나..
			Series series = null;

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
			distMajorTickLabel = (double) m_angularMeter.m_majorTickInc;
			// A tick level is emitted only when the level above it is non-zero, so a major
			// increment of 0 drops minor and micro ticks too.
			double 
			distMinorTickLabel = distMajorTickLabel!=0 ? (double)m_angularMeter.m_minorTickInc:0;
			double 
			distMicroTickLabel = distMinorTickLabel!=0 ?(double)m_angularMeter.m_microTickInc:0;
			Integer
			widthAxis = m_angularMeter.m_axisWidth;
			Integer
			widthMajor = m_angularMeter.m_majorTickWidth;
			Integer
			widthMinor = m_angularMeter.m_minorTickWidth;
			Integer
			widthMicro = m_angularMeter.m_microTickWidth;
			TickLabel tickLabel = null;
			if( m_angularMeter.m_useLabelStyle)
				tickLabel = new TickLabel( new Font( m_angularMeter.m_labelStyle.m_font.m_familyName, m_angularMeter.m_labelStyle.m_font.m_fontSize, 
						toHexColor(m_angularMeter.m_labelStyle.m_fontColor.m_argb),null), -m_angularMeter.m_labelStyle.m_angle);
			
			for (int idx = 0; idx < m_angularMeter.m_rings.size(); idx++) {
				String color = toHexColor(m_angularMeter.m_rings.get(idx).m_fillColor.m_argb);
				// Ring radii are percentages of 510, so a start radius of 255 gives "50.0%".
				ring[idx] = new Ring((m_angularMeter.m_rings.get(idx).m_startRadius/510.)*100+"%",(m_angularMeter.m_rings.get(idx).m_endRadius/510.)*100+"%", color);
			}
			for (int idx = 0; idx < m_angularMeter.m_zones.size(); idx++) {
				String color = toHexColor(m_angularMeter.m_zones.get(idx).m_backColor.m_argb);
				zone[idx] = new GaugeZone(m_angularMeter.m_zones.get(idx).m_startValue, m_angularMeter.m_zones.get(idx).m_endValue, color);
			}


			// dataLabel and name hold whatever the last loop pass left, and are null when
			// m_nDoubleArry is 0.
			series = new AngularGauge(dataLabel, gaugeData, name, radius, center, startAngle, endAngle, ring, max, min, zone, distMajorTickLabel, distMinorTickLabel, distMicroTickLabel, widthAxis, widthMajor, widthMinor, widthMicro, gaugePointer, tickLabel, gaugeColor);
			seriesList.add(series);
		}else if (m_chartLayout.m_chartType == 5) {
			Series series = null;
				
			// Width is a percentage of 450 and height a percentage of 550.
			String width = ((m_chartLayout.m_linearPA.width/450.)*100.) + "%";
			String height = ((m_chartLayout.m_linearPA.height/550.)*100.) + "%";
			boolean reverse = m_chartLayout.m_linearPA.isReversed;
			double max = m_linearMeter.m_upperLimit;
			double min = m_linearMeter.m_lowerLimit;
			double 
			distMajorTickLabel = (double) m_linearMeter.m_majorTickInc;
			double 
			distMinorTickLabel = distMajorTickLabel!=0 ? (double)m_linearMeter.m_minorTickInc:0;
			double 
			distMicroTickLabel = distMinorTickLabel!=0 ?(double)m_linearMeter.m_microTickInc:0;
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
			if(m_chartLayout.m_linearPA.axisPos== 4){
				valuePosition = "left";
				center[0] = (m_chartLayout.m_linearPA.x/500.)*100. + "%";
				// Vertical gauges shift the center down by 200, so y = 75 gives (275/550)·100 =
				// "50.0%".
				center[1] = ((m_chartLayout.m_linearPA.y +200)/550.)*100.+ "%";
			}else if(m_chartLayout.m_linearPA.axisPos== 6){
				valuePosition = "right";
				center[0] = (m_chartLayout.m_linearPA.x/500.)*100. + "%";
				center[1] = ((m_chartLayout.m_linearPA.y +200)/550.)*100.+ "%";			
			}else if(m_chartLayout.m_linearPA.axisPos== 8){
				valuePosition = "top";
				// Horizontal gauges take both center coordinates from y. Axis positions other than
				// 2, 4, 6 and 8 leave center null.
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

				// Zone text always uses the label style font with the zone's own font colour and
				// negated angle, even when m_useLabelStyle is false.
				zone[idx] = new GaugeZone(m_linearMeter.m_zones.get(idx).m_startValue, m_linearMeter.m_zones.get(idx).m_endValue, color, m_linearMeter.m_zones.get(idx).m_text, 
						new Font( m_linearMeter.m_labelStyle.m_font.m_familyName, m_linearMeter.m_labelStyle.m_font.m_fontSize, fontColor,null), -m_linearMeter.m_zones.get(idx).m_angle);
			}


			series = new LinearGauge(dataLabel, gaugeData, name, width, height, center, valuePosition, max, min, zone, gaugePointer, tickLabel, distMajorTickLabel, distMinorTickLabel, distMicroTickLabel, widthMajor, widthMinor, widthMicro, reverse, gaugeColor);
			seriesList.add(series);
		}
		Gson gson = new Gson();
		// Gson is given the runtime class, ArrayList, so each series is written through its
		// concrete type.
		gson.toJson(seriesList, seriesList.getClass(), writer);
		writer.flush();
	}

	private void writeOptionsJson(JsonWriter writer) throws IOException {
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
		
		if (m_chartLayout.m_chartType==1) {
			axisXList = getAxisXList();
			axisYList = getAxisYList();
		}
		
		legend = getLegend();
		
		common = getCommon();

		int maxDepth = 0;
		// The layer list of m_xyChart is read for every chart type. The 3D depth is the largest
		// layer depth plus Z gap, and no 3D option is set when it is 0.
		for( XYChartLayer layer : m_xyChart.m_layers ){
			int depth = layer.m_layerDepth + layer.m_layerZGap;
			if( depth > maxDepth) maxDepth = depth;
		}
		if( maxDepth > 0 )
			common.setOption3d(getOption3d( maxDepth));
		
		
		// The swapXY flag comes from m_xyChart even for non-XY charts.
		option = new Option(m_xyChart.m_swapXY, chart, title,
				axisXList, axisYList, legend, common);

		if (m_chartLayout.m_chartType==3) {
			option.setPolarGrid(getPolarGrid());
		}

		Gson gson = new Gson();
		gson.toJson(option, option.getClass(), writer);
		writer.flush();

	}
	
	private m2soft.javard.chart.cxchart.Chart getChart() {
		m2soft.javard.chart.cxchart.Chart chart = null;
		
		// A rounded frame uses a corner radius of 10. The wallpaper is embedded as Base64 only
		// when shown.
		chart = new m2soft.javard.chart.cxchart.Chart(1, toHexColor(m_chartLayout.m_edgeColor.m_argb),
				m_chartLayout.m_roundedFrame ? 10 : 0,
				m_chartLayout.m_showWallPaper ? imgPathToBase64(m_chartLayout.m_wallPaper) : null,
				toHexColor(m_chartLayout.m_backColor.m_argb)			
				);
		
		return chart;
	}


}
