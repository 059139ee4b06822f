package m2soft.javard.chart;

import ChartDirector.AreaLayer;
import ChartDirector.Axis;
import ChartDirector.BarLayer;
import ChartDirector.BoxWhiskerLayer;
import ChartDirector.DataSet;
import ChartDirector.HLOCLayer;
import ChartDirector.Layer;
import ChartDirector.LineLayer;
import ChartDirector.RanTable;
import ChartDirector.ScatterLayer;
import ChartDirector.SplineLayer;
import ChartDirector.StepLineLayer;
import ChartDirector.TextBox;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CustomArrayList;

public class KCDChart implements ChartConstants {
	public int m_nDoubleArry = 0;
	public int m_nMapCount;
	public CustomArrayList<String[]> m_pMarkArry = null;
	public double[] m_dblLabel;
	public CustomArrayList<String[]> m_pLabelArry;
	public CustomArrayList<int[]> m_pColorArry;
	public CustomArrayList<String[]> m_pDataSetNameArry;
	public CustomArrayList<double[]> m_pDoubleArry;
	public CustomArrayList<double[]> m_pExtArry1;
	public CustomArrayList<double[]> m_pExtArry2;
	public CustomArrayList<double[]> m_pExtArry3;
	public CustomArrayList<double[]> m_pExtArry4;
	public boolean m_bSetXValue = false;
	public boolean m_bSetEachColor = false;
	public boolean m_bUseXValue = false;
	public boolean m_useNewBoxDraw = false;
	public boolean m_bChartLegend = false;
	private final ReportInfo reportInfo;
	/**
	 * -1E08 is -100,000,000, used as the bar baseline when a bar layer asks to move it.
	 */
	public double MINIMUM_BASELINE = -1E08;
	/**
	 * This is shared across layers and calls, and later label code reads whatever value was last
	 * written.
	 */
	String labelFormat = "{value}";
	boolean checkVertical = false;

	/*
	 * Creates the layers of an XY chart by layer type and sets their data, colors, labels and axes,
	 * then adds the aggregate labels on top of the bars.
	 */
	public void DisplayXYChart(ChartDirector.XYChart xyChart, ChartLayout info_chartLayout, XYChart info_xyChart,
			CustomArrayList<Axis> exAxes) {
		Object o = null;
		BarLayer barLy = null;
		AreaLayer areaLy = null;
		int areaLyCM = -1;
		int nLayerCnt = info_xyChart.m_layers.size();
		boolean bAllLabelOnTop = false;
		boolean baggregateLabel = false;
		boolean bMultiLabel = false;
		CustomArrayList<Integer> listBarLayerIndex = new CustomArrayList<>();
		CustomArrayList<Integer> listBarLayerColor = new CustomArrayList<>();
		listBarLayerIndex.clear();
		listBarLayerColor.clear();
		// The layer count is capped by m_nDoubleArry, so i1 never goes past the data rows that
		// were loaded. Each data list below is indexed by layer position.
		if(this.m_nDoubleArry < nLayerCnt){
			nLayerCnt = this.m_nDoubleArry;
		}
		
		int barCnt = 0;
		for(int i = 0; i < nLayerCnt; ++i) {
			if(info_xyChart.m_layers.get(i).GetType() == 0) {
				++barCnt;
			}
		}

		int i1;
		int nEnd;
		if(!info_xyChart.m_DisplayOrderDescending){
			i1 = 0;
			nEnd = nLayerCnt;
		} else {
			i1 = nLayerCnt - 1;
			nEnd = 0;
		}
		
		int nMarkCnt = 0;
		// One condition serves both directions. Ascending runs i1 = 0 .. nLayerCnt-1, and
		// descending runs nLayerCnt-1 down to 0 inclusive. With zero layers, descending starts at
		// -1 and the loop body never runs.
		while((!info_xyChart.m_DisplayOrderDescending || i1 >= nEnd) && (info_xyChart.m_DisplayOrderDescending || i1 < nEnd)) {
			XYChartLayer pLayer = info_xyChart.m_layers.get(i1);
			DataSet pDataSet = null;
			// The table is seeded from the layer seed, so fallback palette colors stay the same
			// between renders. Column 5 holds 6 random values in 8..39, which GET_PALETTE maps to
			// colors.
			RanTable rantable = new RanTable(pLayer.GetSeed() + 2, 7, 6);
			rantable.setCol(5, 8.0, 39.0);
			double[] colors = rantable.getCol(5);
			switch(pLayer.GetType()) {
			case 0: {
				XYBarLayer pBarLayer = (XYBarLayer) pLayer;
				if(this.m_bSetEachColor) {
					// In each-color mode a single BarLayer is shared by every bar layer. It takes
					// data only from the first bar layer reached, and the color is recorded as
					// black.
					if(barLy == null) {
						if(this.m_pDoubleArry == null) {
							barLy = xyChart.addBarLayer(pBarLayer.m_combineMethod);
							// Combine methods 1 and 4 switch the final custom labels to the
							// per-dataset multi-line form.
							if(pBarLayer.m_combineMethod == 1 || pBarLayer.m_combineMethod == 4)
								bMultiLabel = true;
						} else {
							barLy = xyChart.addBarLayer(this.m_pDoubleArry.get(i1), (int[]) null);
							int nBarLayerColor = Global.RGB(0, 0, 0);
							listBarLayerIndex.add(i1);
							listBarLayerColor.add(nBarLayerColor);
						}
						// When bit 0 of the chart flag is clear, the minimum label size is zeroed
						// so labels show even on small bars.
						if((reportInfo.m_nChartParamFlag & 1) == 0)
							barLy.setMinLabelSize(0);
					}
					
					o = barLy;
					
				} else if(this.m_pDoubleArry != null) {
					// A single bar layer with per-item colors and no legend gets one colored bar
					// per point instead of a dataset.
					if(barCnt == 1 && !this.m_bChartLegend && this.m_pColorArry != null) {
						String[] strArry;
						if(this.m_pDataSetNameArry != null && this.m_pDataSetNameArry.get(i1) != null) {
							strArry = this.m_pDataSetNameArry.get(i1);
						} else {
							strArry = new String[1];
						}
						// Only a null first name is replaced with the layer name. The replacement
						// is also written back into m_pDataSetNameArry, so later readers see it.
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
						int nBarLayerColor = this.m_pColorArry.get(i1)[0];
						listBarLayerIndex.add(i1);
						listBarLayerColor.add(nBarLayerColor);
					} else {
						// Every later bar layer adds its datasets to the same BarLayer. A layer
						// marked as a stack-group start opens a new data group first.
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
							if(strArr != null && strArr.length > 0 && strArr[0].length() > 0)
								pName = strArr[0];
						}
						
						if(pBarLayer.m_stackgroupStart) {
							barLy.addDataGroup();
						}
						
						// With a color row present, the layer gets one dataset in the row's first
						// color. Otherwise it gets one dataset per configured layer color.
						if(this.m_pColorArry != null && this.m_pColorArry.size() > 0) {
							int nBarLayerColor = this.m_pColorArry.get(i1)[0];
							if(pName != null)
								pDataSet = barLy.addDataSet(this.m_pDoubleArry.get(i1), nBarLayerColor, pName);
							else
								pDataSet = barLy.addDataSet(this.m_pDoubleArry.get(i1), nBarLayerColor, pBarLayer.m_name);
							listBarLayerIndex.add(i1);
							listBarLayerColor.add(nBarLayerColor);
						} else {
							int m = pBarLayer.m_colors.size();
							for(int j = 0; j < m; ++j) {
								int nBarLayerColor = pBarLayer.m_colors.isEmpty() ? this.GET_PALETTE(colors[j]) : pBarLayer.m_colors.get(j).GetChartColor(xyChart);
								
								if(pName != null)
									pDataSet = barLy.addDataSet(this.m_pDoubleArry.get(i1), nBarLayerColor, pName);
								else
									pDataSet = barLy.addDataSet(this.m_pDoubleArry.get(i1), nBarLayerColor, pBarLayer.m_name);
								listBarLayerIndex.add(i1);
								listBarLayerColor.add(nBarLayerColor);
								
								// The layer's own label settings win over the layout's. If the
								// layer shows labels but not vertically, no vertical field is
								// built.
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
									// checkVertical is a field, so its value carries over to later
									// layers and to the label-angle choices further down. It is
									// true only when the format has no {percent} and has
									// {dataSetName} or {value.
									checkVertical = (labelFormat.indexOf("{percent}") == -1) && (dataSetNameIdx > -1 || valueIdx > -1);
									// 차트 마크에 {percent} 값이 있는 경우 세로 방향 적용 배제
									
									if(!checkVertical || (this.m_pMarkArry != null && this.m_pMarkArry.size() > 0 
											&& this.m_pMarkArry.get(i1) != null && this.m_pMarkArry.get(i1).length > 0)) {
										break;
									}
									String[] tmpData = new String[this.m_pDoubleArry.get(i1).length];
									double[] dbArr = this.m_pDoubleArry.get(i1);
									for(int k = 0; k < this.m_pDoubleArry.get(i1).length; k++) {
										// This replaces the placeholder in the labelFormat field
										// itself, so only the first pass changes it and the field
										// keeps the substituted text.
										if(dataSetNameIdx > -1) labelFormat = labelFormat.replace("{dataSetName}", pBarLayer.m_name);
										if(valueIdx > -1)
											tmpData[k] = xyChart.formatValue(dbArr[k], labelFormat);
										else
											tmpData[k] = labelFormat;
									}
									// The prebuilt per-point strings become an extra field, which
									// the label code reads back as {field0} or {fieldN}.
									barLy.addExtraField(ToVerticalArray(tmpData));
								}
							}
						}
					}
					o = barLy;
				}

				if(this.m_bUseXValue) {
					this._SetXValue(i1, info_xyChart);
					if(this.m_dblLabel != null && this.m_dblLabel.length > 0) {
						((Layer) o).setXData(this.m_dblLabel);
					}
				}
				if (barLy != null) {
					barLy.setBarShape(pBarLayer.m_shape);
				}

				// Layer label settings take precedence over the layout's. A date-scale Y axis
				// (scale type 3) always formats the aggregate as yyyy/mm/dd.
				if(barLy != null && pBarLayer.m_aggregateLabel) {
					TextBox pLabel;
					if(pLayer.m_showLabel) {
						pLabel = barLy.setAggregateLabelStyle(getFontNameForChart(pLayer.m_labelFont.m_fontName,
								pLayer.m_labelFont.m_familyName, false), pLayer.m_labelFont.m_fontSize,
								pLayer.m_labelFontColor.GetChartColor(xyChart));
						pLabel.setBackground(pLayer.m_labelBackColor.GetChartColor(xyChart),
								pLayer.m_labelEdgeColor.GetChartColor(xyChart), pLayer.m_labelRaisedEffect.GetRaisedEffect());
						pLabel.setFontAngle(pLayer.m_labelAngle, pLayer.m_labelAngleVertical);
						if(info_xyChart.m_axisY.m_scaleType == 3) {
							((Layer) o).setAggregateLabelFormat("{value|yyyy/mm/dd}");
						} else {
							// The text in field0 is already laid out vertically, so the font is
							// not rotated again.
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
						if(info_xyChart.m_axisY.m_scaleType == 3) {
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
				if (barLy != null) {
					// Overlap ratio and bar gap exclude each other, and the layer flag picks one.
					if (pBarLayer.m_useOvelapOrGap) {
						barLy.setOverlapRatio(pBarLayer.m_overlapRatio, pBarLayer.m_firstOnTop);
					} else {
						barLy.setBarGap(pBarLayer.m_barGap, pBarLayer.m_subBarGap);
					}

					if (info_xyChart.m_nChartBarWidth > 0) {
						barLy.setBarWidth(info_xyChart.m_nChartBarWidth);
					}

					if(pBarLayer.m_useBorderColor) {
						barLy.setBorderColor(pBarLayer.m_borderColor.GetChartColor(xyChart), pBarLayer.m_borderEffect.GetRaisedEffect());
					}

					// These flags persist across layers and drive the custom aggregate labels
					// built after the loop.
					if(pBarLayer.m_aggregateLabel) {
						baggregateLabel = true;
					}

					if(pBarLayer.m_AllLabelOnTop) {
						bAllLabelOnTop = true;
					}
				}

				// The baseline moves to MINIMUM_BASELINE, -100,000,000.
				if(barLy != null && pBarLayer.m_MoveBaseline) {
					barLy.setBaseLine(this.MINIMUM_BASELINE);
				}
				break;
			}
			case 1: {
				XYLineLayer pLineLayer = (XYLineLayer) pLayer;
				if(this.m_pDoubleArry != null) {
					double[] data = this.m_pDoubleArry.get(i1);
					DataSet dataSet;
					String pName = null;
					if(this.m_pDataSetNameArry != null) {
						String[] strArr = this.m_pDataSetNameArry.get(i1);
						if(strArr != null && strArr[0].length() > 0)
							pName = strArr[0];
					}
					
					int nColor = pLineLayer.m_color.GetChartColor(xyChart);
					// Line styles 1 to 4 pick dash patterns. Any other value leaves the line
					// solid.
					switch (pLineLayer.m_lineStyle) {
						case 1: nColor = xyChart.dashLineColor(pLineLayer.m_color.GetChartColor(xyChart), 0x505);
									break;
						case 2: nColor = xyChart.dashLineColor(pLineLayer.m_color.GetChartColor(xyChart), 0x202);
									break;
						case 3: nColor = xyChart.dashLineColor(pLineLayer.m_color.GetChartColor(xyChart), 0x5050505);
									break;
						case 4: nColor = xyChart.dashLineColor(pLineLayer.m_color.GetChartColor(xyChart), 0xa050a05);
									break;
						default:
									break;
					}
								
					// Line type 0 draws a line, 1 a spline, and any other value a step line.
					switch (pLineLayer.m_lineType) {
						case 0: {
							LineLayer layer;
							if(pName != null)
								layer = xyChart.addLineLayer(data, nColor, pName);
							else
								layer = xyChart.addLineLayer(data, nColor, pLayer.m_name);

							o = layer;
							dataSet = layer.getDataSet(0);
							// Line layers take x data when either the set or the use flag is on.
							// The other layer types check only m_bUseXValue.
							if (this.m_bSetXValue || this.m_bUseXValue) {
								this._SetXValue(i1, info_xyChart);
								if(this.m_dblLabel != null && this.m_dblLabel.length > 0) {
									layer.setXData(this.m_dblLabel);
								}
							}
							break;
						}
						case 1: {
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
					
					dataSet.setDataSymbol(pLineLayer.m_symbol, pLineLayer.m_size,
						pLineLayer.m_fillColor.GetChartColor(xyChart), pLineLayer.m_edgeColor.GetChartColor(xyChart));
						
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
							if(dataSetNameIdx > -1) labelFormat = labelFormat.replace("{dataSetName}", pLayer.m_name);
							if(valueIdx > -1)
								tmpData[k] = xyChart.formatValue(dbArr[k], labelFormat);
							else
								tmpData[k] = labelFormat;
						}
						((Layer)o).addExtraField(ToVerticalArray(tmpData));
					}
							
					((Layer) o).setLineWidth(pLineLayer.m_lineWidth);
				}
				break;
			}
			case 2: {
				XYScatterLayer pScatterLayer = (XYScatterLayer) pLayer;
				if(this.m_pDoubleArry != null && this.m_pExtArry1 != null) {
					double[] datay = null;
					// Rows beyond the end of a list are passed as null instead of indexed.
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
					// Without symbol colors, the symbol size is fixed at 5 and the color comes
					// from the seeded palette.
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
					
					if (this.m_pExtArry2 != null && pScatterLayer.m_useSymbolScale) {
						double[] datasize = null;
						if(this.m_pExtArry2.size() > i1)
							datasize = this.m_pExtArry2.get(i1);
						layer.setSymbolScale(datasize);
					}
					if(this.m_bUseXValue) {
						this._SetXValue(i1, info_xyChart);
						// Scatter x values from ext row 1 take precedence over the shared labels.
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
				// Consecutive area layers with the same nonzero combine method share one AreaLayer
				// and are combined. Combine method 0, or a change of method, always starts a new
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
			case 4: {
				XYBoxWhiskerLayer pBoxWhiskerLayer = (XYBoxWhiskerLayer) pLayer;
				if(this.m_pDoubleArry != null && this.m_pExtArry1 != null && this.m_pExtArry2 != null
						&& this.m_pExtArry3 != null && this.m_pExtArry4 != null) {
					double[] Q0Data = m_pDoubleArry.get(i1);
					double[] Q1Data = m_pExtArry1.get(i1);
					double[] Q2Data = m_pExtArry2.get(i1);
					double[] Q3Data = m_pExtArry3.get(i1);
					double[] Q4Data = m_pExtArry4.get(i1);
					// ChartDirector takes box top, box bottom, max, min and median in that order.
					// So ext row 3 is the top, ext row 1 the bottom, ext row 4 the max, the main
					// row the min, and ext row 2 the median.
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
					DataSet dataset = layer.getDataSet(0);
					if(pName != null)
						dataset.setDataName(pName);
					else
						dataset.setDataName(pLayer.m_name);
		
				}
				break;
			}
			case 5: {
				XYBoxLayer pBoxLayer = (XYBoxLayer) pLayer;
				if(this.m_pDoubleArry != null && this.m_pExtArry1 != null) {
					double[] data1 = m_pDoubleArry.get(i1);
					double[] data2 = m_pExtArry1.get(i1);

					String pName = null;
					// Each category gets nLayerCnt + 2 slots, and this layer writes only to slot j
					// * (nLayerCnt + 2) + 1 + i1, so the boxes of all layers sit side by side
					// inside one category. For example, with 2 layers the stride is 4, and layer 1
					// at category 3 uses slot 14.
					if (this.m_useNewBoxDraw) {
						int arrCnt = 0;
						if (this.m_pDoubleArry.get(i1) != null && this.m_pDoubleArry.get(i1).length > 0) {
							// The array length is the point count times the stride. For example, 3
							// points and 2 layers give 12 slots. Slots no layer fills keep the
							// defaults set below.
							arrCnt = this.m_pDoubleArry.get(i1).length  * (nLayerCnt+2);
						} else if (this.m_pExtArry1.get(i1) != null && this.m_pExtArry1.get(i1).length > 0) {
							arrCnt = this.m_pExtArry1.get(i1).length  * (nLayerCnt+2);
						}

						String[] chartXLables;
						chartXLables = new String[arrCnt];
						for (int z = 0; z < arrCnt; z++) {
							chartXLables[z] = "-";
						}
						double[] charTopValue = new double[arrCnt];
						for (int z = 0; z < arrCnt; z++) {
							// Unfilled slots hold 1.7e+308, which ChartDirector treats as no
							// value, so no box is drawn there. The bottom values use the same
							// marker.
							charTopValue[z] = 1.7e+308;
						}
						double[] chartBottomValue = new double[arrCnt];
						for (int z = 0; z < arrCnt; z++) {
							chartBottomValue[z] = 1.7e+308;
						}
						int[] colorData = new int[arrCnt];

						// Category names always come from the first label row, whatever layer is
						// being drawn.
						String[] labelData = this.m_pLabelArry.get(0);  //category of label
						for (int j=0; j< this.m_pDoubleArry.get(i1).length; j++) {

							if (i1 == 0) {
								// Only the first layer writes category names, into the third slot
								// of each group. All other slots keep "-".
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

						// Only layer 0 installs the slot labels and shifts ticks and labels by
						// half a slot, so later box layers reuse that axis setup.
						if (i1 == 0) {
							xyChart.xAxis().setLabels(chartXLables);
							xyChart.xAxis().setTickOffset(-0.5);
							xyChart.xAxis().setLabelOffset(-0.5);
						}

						if (this.m_pDataSetNameArry != null) {
							String[] strArr = this.m_pDataSetNameArry.get(i1);
							if(strArr != null && strArr[0].length() > 0)
								pName = strArr[0];
						}
						if (pName != null) {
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
					// When every group name is empty, the first group takes the layer name so the
					// legend is not blank.
					if(bEmptyName) {
						names[0] = pLayer.m_name;
					}
					if(m_pDoubleArry != null && m_pExtArry1 != null) {
						double[] data1 = m_pDoubleArry.get(i1);
						double[] data2 = m_pExtArry1.get(i1);
						layer = xyChart.addBoxWhiskerLayer(data1, data2);
						// A color row overrides the group colors, and in that case the group names
						// are not applied.
						if (this.m_pColorArry != null && this.m_pColorArry.get(i1).length > 0) {
							layer.setBoxColors(m_pColorArry.get(i1));
						} else
							layer.setBoxColors(ncolors, names);
					}
				} else if(m_pDoubleArry != null && m_pExtArry1 != null) {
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

			// On a date X axis, the x data is replaced by 6 dates starting at the axis lower
			// limit, 864000 seconds (10 days) apart. This overrides any setXData done in the
			// switch above.
			if(info_xyChart.m_axisX.m_scaleType == 3) {
				rantable.setDateCol(6, info_xyChart.m_axisX.m_dateLowerLimit, 864000.0D);
				double[] datax = rantable.getCol(6);
				((Layer) o).setXData(datax);
			}

			if(o != null) {
				String[] tmpMark = null;
				// The chart-wide 3D depth and gap override per-layer values when all layers are
				// 3D.
				if(info_xyChart.m_allLayer3D) {
					((Layer) o).set3D(info_xyChart.m_layerDepth, info_xyChart.m_layerZGap);
				} else {
					((Layer) o).set3D(pLayer.m_layerDepth, pLayer.m_layerZGap);
				}

				// Axis flag 2 selects the primary Y axis, 8 the secondary, and 16 an extra axis
				// looked up by name. pDataSet is set only by bar and area layers, so the binding
				// is per dataset there and per layer elsewhere.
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

				if(pLayer.m_showLabel) {
					// Bar layers get per-point labels only when each segment is labeled. Otherwise
					// bars rely on aggregate labels.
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

						pLabel.setPos((int)pLayer.m_positionX, (int)pLayer.m_positionY);

						pLabel.setBackground(pLayer.m_labelBackColor.GetChartColor(xyChart),
								pLayer.m_labelEdgeColor.GetChartColor(xyChart), pLayer.m_labelRaisedEffect.GetRaisedEffect());
						
						// Bar and line labels built as vertical text keep the font unrotated. All
						// other layer types use the configured vertical flag.
						if((pLayer.GetType() != 0 && pLayer.GetType() != 1) || !checkVertical)
							pLabel.setFontAngle(pLayer.m_labelAngle, pLayer.m_labelAngleVertical);
						else
							pLabel.setFontAngle(pLayer.m_labelAngle, false);
					
						boolean hasData = false;
						// Non-blank marks are counted as data. Numeric ones are formatted with the
						// layer label format, and other text is kept as it is. Null, empty or " "
						// entries become " ".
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

						if(info_xyChart.m_axisY.m_scaleType == 3) {
							// DateScale : 커스텀 라벨 필드를 이용하여, 각 데이터에 붙을 라벨 값을 계산하여 넘겨줌
							if(hasData && this.m_pMarkArry != null && this.m_pMarkArry.size() > 0 && this.m_pMarkArry.get(i1) != null && this.m_pMarkArry.get(i1).length > 0){
								((Layer)o).addExtraField(tmpMark);
								// nMarkCnt tracks the extra-field index for dataset labels, since
								// each dataset on a shared layer adds its own field. Layer-level
								// labels always use field0 and reset the count. With a legend,
								// field0 is always used.
								String strMarkFieldName = "{field" + (this.m_bChartLegend ? 0 : nMarkCnt) + "}";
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
								if(pDataSet != null)
									pDataSet.setDataLabelFormat("{value|yyyy/mm/dd}");
								else
									((Layer)o).setDataLabelFormat("{value|yyyy/mm/dd}");
							}
						} else {
							if(hasData && this.m_pMarkArry != null && this.m_pMarkArry.size() > 0 && this.m_pMarkArry.get(i1) != null && this.m_pMarkArry.get(i1).length > 0){
								if( (pLayer.m_showLabel && pLayer.m_labelAngleVertical) ||
									(!pLayer.m_showLabel && info_chartLayout.m_showLabel && info_chartLayout.m_labelAngleVertical) ) {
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

						if(info_xyChart.m_axisY.m_scaleType == 3) {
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

			if(info_xyChart.m_DisplayOrderDescending) {
				--i1;
			} else {
				++i1;
			}
		}

		// Custom aggregate labels are built only for bars without a color row, and only when some
		// bar layer asked for all labels on top.
		if(this.m_pColorArry == null && barLy != null && !listBarLayerIndex.isEmpty())
		{
			String szLabel = "";
			if (bAllLabelOnTop) {
				for (int n = 0; n < m_nMapCount; n++) {
					if (!bMultiLabel)
					{
						if (baggregateLabel)
							szLabel = "<*block,halign=left*><*font,color=000000*>►<*/font*>{value}\n<*font,color=000000*>►<*/font*>{value}";
						else
							szLabel = "<*block,halign=left*><*font,color=000000*>►<*/font*>{value}";
					}
					else {
						int nColIndex;
						// This walks the recorded bar datasets from last to first. Each line is a
						// marker in the dataset color followed by its value truncated to int, e.g.
						// 12.7 gives 12.
						for (int m = listBarLayerIndex.size()-1; m >= 0; m--) {
							nColIndex = listBarLayerIndex.get(m);
							if (this.m_pDoubleArry != null && this.m_pDoubleArry.get(nColIndex).length > 0)
							{
								double data = this.m_pDoubleArry.get(nColIndex)[n];
								StringBuilder szTemp;
								if (m == listBarLayerIndex.size()-1) {
									szTemp = new StringBuilder("<*block,halign=left*><*font,color=");
									if (baggregateLabel)
										szTemp.append("000000*>►<*/font*>{value}\n<*font,color=").append(Integer.toHexString(listBarLayerColor.get(m))).append("*>►<*/font*>");
									else
										szTemp.append(Integer.toHexString(listBarLayerColor.get(m))).append("*>►<*/font*>");
								}
								else
									szTemp = new StringBuilder("\n<*font,color=").append(Integer.toHexString(listBarLayerColor.get(m))).append("*>►<*/font*>");
								// The 1.7E308 no-value marker prints no number.
								if (data != 1.7E308)
								{
									szTemp.append(String.valueOf((int)data));
								}

								szLabel = szTemp.toString();

						  }
						}
					}
					barLy.addCustomAggregateLabel(n, szLabel, "arialbd.ttf", 8);
				}
			}
		}
	}
}
