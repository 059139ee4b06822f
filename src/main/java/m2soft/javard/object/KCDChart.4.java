package m2soft.javard.object;
import java.awt.Image;
import java.io.IOException;
import m2soft.javard.chart.MARKMINMAXDATA;
import m2soft.javard.chart.SERIESMARKATTR2;
import m2soft.javard.chart.cdchart_rt;
import m2soft.javard.model.KTChartProps;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.SERIESCOLOR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CustomArrayList;

public class KCDChart extends KFrame {
	m2soft.javard.chart.KCDChart mChart;
	KTChartProps cProperty = new KTChartProps();
	int SelectedNum;
	String[] _DataList;
	int _NumData;
	int _NumSeriesScript = 0;
	SERIESCOLOR[] pSeriesColor = null;
	SERIESCOLOR[] pSeriesScript = null;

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
	public MARKMINMAXDATA[] m_pMinMaxData;

	int[] m_pDoubleArryAxis;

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
	String[] markdata;

	boolean m_bIsValueZero = true;
	
	public Image m_imgChart = null;

	/**
	 * Fills mChart with series, labels, colours, marks and per-axis min/max from the summary
	 * variables, then redraws it. Returns 0 when no metadata is mapped or an axis value comes back
	 * empty; otherwise returns 1.
	 */
	public int _MappingChartSumVar(TMessage Msg)
			throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, InstantiationException, Exception {

		String pVal = null, pData = null, p = null;

		if (reportInfo.metaDataList == null)
			return 0;

		if (_NumData > 1) {
			return _MappingSumRowData(Msg);
		}

		// Msg.Result is later used as the record index. It is stepped back by one when either
		// message parameter is missing, but never below 0.
		if ((Msg.OWParam == null || Msg.OLParam == null)) {
			if (Msg.Result > 0)
				Msg.Result--;
		} else {
			if (documentInfo.F_RWForm == 3)
				return 0;
		}

		POINT _PosX = new POINT();
		POINT _PosY = new POINT();
		POINT _DataInx[] = new POINT[_NumData + 1];
		boolean Found;
		int i, j, k, RowInx, ColInx, color, RGBColor, mappingcnt = -1, cnt, count, recinx;

		FreeData();
		int origincolor = 0;
		for (i = 0; i < _NumData; i++) {
			Found = false;
			for (j = 0; j < reportInfo.metaDataList.curmetadata; j++) {
				// FindContentIndex gives a 1-based position, so only k > 0 counts as a match, and
				// k-- makes it 0-based. The first metadata that holds the name wins.
				k = reportInfo.metaDataList.pMyMetaData[j].sumvarlist
						.FindContentIndex(_DataList[i]);
				if (k > 0) {
					k--;
					Found = true;
				}
				if (Found == true) {
					_DataInx[i] = new POINT();
					_DataInx[i].x = j;
					_DataInx[i].y = k;

					// mappingcnt starts at -1 and becomes the largest row count among all matched
					// metadata. If nothing matches it stays -1.
					if (mappingcnt < reportInfo.metaDataList.pMyMetaData[j].curdatastring) {
						mappingcnt = (int) reportInfo.metaDataList.pMyMetaData[j].curdatastring;
					}
					break;
				}
			}
			if (Found == false) {
				_DataInx[i] = new POINT();
				_DataInx[i].x = _DataInx[i].y = -1;
			}
		}

		// If either the label axis or the legend name is missing, each data item becomes its own
		// series. When both are set, the crosstab branch below builds one series per distinct
		// legend value.
		if ((cProperty.chartAxisList[0] == null)
				|| (cProperty.chartLegend == null)
				|| (cProperty.chartAxisList[0].length() <= 0 || cProperty.chartLegend
						.length() <= 0)) {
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
			case 1:
				cnt = mChart.m_xyChart.m_layers.size();
				if (cnt == 0) {
					for (i = 0; i < _NumData; i++)
						mChart.AddXYChartLayer(1);
				} else if (cnt >= _NumData) {
					// Layers are removed from the end until exactly _NumData remain.
					for (int scount = cnt; scount > _NumData; scount--)
						mChart.m_xyChart.m_layers.remove(scount - 1);
				} else if (cnt < _NumData) {
					// New layers are cloned from the last existing layer, so they inherit its
					// settings.
					for (i = cnt; i < _NumData; i++)
						mChart.AddCloneXYChartLayer(cnt - 1);
				}

				break;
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
								mappingcnt = (int) reportInfo.metaDataList.pMyMetaData[j].curdatastring;
							}

							break;
						}
					}
					if (!Found)
						_PosX.x = _PosX.y = -1;

					// A label axis that is not found, or that runs out of rows, leaves labeldata
					// as null. That axis then has no labels.
					labeldata = new String[mappingcnt];
					for (count = 0; count < mappingcnt; count++) {
						if (_PosX.x >= 0
								&& count < reportInfo.metaDataList.pMyMetaData[_PosX.x].curdatastring) {
							pData = reportInfo.metaDataList.pMyMetaData[_PosX.x].datastring[count]
									.GetString(_PosX.y);
							// A null label cell aborts the whole mapping.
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

			recinx = Msg.Result;
			
			String[] pSkipmarkdata = null;
			boolean bSkipRecordUse = false;
			boolean bSkipDataLabelUse;
			boolean bSkipDataLabel;
			boolean bSkipRecordStart = false;
			int nSkipRecordCount = 0;
			// SKIPRECORD counting applies to a single series only. A quoted token found at index 0
			// is not counted.
			if (_NumData == 1) {
				if (pSeriesScript != null && (pSeriesScript[0].pSumScript != null)) {
					String stScript = pSeriesScript[0].pSumScript;
					int nFind;
					nFind = stScript.indexOf("\"SKIPRECORD\"", 0);
					if (nFind > 0)
						bSkipRecordStart = true;
				}
			}
			
			for (int num = 0; num < _NumData; num++) {
				double val = 0;
				doubledata = new double[mappingcnt];
				if (GetUseAxisY2(num))
					m_pDoubleArryAxis[num] = 1;
				else
					m_pDoubleArryAxis[num] = 0;
				for (int icount = 0; icount < mappingcnt; icount++) {
					// 1.7E308 marks a point that has no value. Every cell starts as missing until
					// a value is parsed into it.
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
					// A value is read straight from metadata only when the series has no sum
					// script. Otherwise it comes from the script or from _MatchString.
					if (_DataInx[num].x >= 0
							&& count < reportInfo.metaDataList.pMyMetaData[_DataInx[num].x].curdatastring
							&& (pSeriesScript == null || num >= _NumSeriesScript || pSeriesScript[num].pSumScript == null)) {
						pVal = reportInfo.metaDataList.pMyMetaData[_DataInx[num].x].datastring[count]
								.GetString(_DataInx[num].y);
					} else {
						if (pSeriesScript != null && num < _NumSeriesScript && pSeriesScript[num].pSumScript != null) {
							// bSumVarInChart is set only for the duration of the ParseYoyak call.
							documentInfo.bSumVarInChart = 1;
							pVal = ParseYoyak(pSeriesScript[num], null, count);
							documentInfo.bSumVarInChart = 0;
						} else
							pVal = _MatchString(Msg, _DataList[num], recinx,
									(pSeriesScript != null && num < _NumSeriesScript) ? pSeriesScript[num]
											: null);

						if (pVal != null && pVal.length() > 0) {
							// A SKIPRECORD point keeps the missing marker. It bypasses min/max,
							// mark and colour handling through continue.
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
							
							// With SKIPDATALABEL the plotted value is taken from the first series'
							// metadata cell at this row, and no mark text is stored for the point.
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
						// Thousands separators are stripped first, so "1,234" parses as 1234.
						val = Global._tcstod(pVal.replace(",", ""));
						
						// m_bIsValueZero stays true only while every non-empty value parses to 0.
						if(m_bIsValueZero&&val!=0)
							m_bIsValueZero=false;
					}
					
					doubledata[count] = val;
					// m_pMinMaxData[0] tracks the primary Y axis and [1] the secondary, as chosen
					// by GetUseAxisY2.
					SetMinMaxData(m_pMinMaxData[m_pDoubleArryAxis[num]], val);

					if (!bSkipDataLabel && pSkipmarkdata != null) {
						if (pVal != null && pVal.length() > 0)
							SetMarkDataToUTF8(pSkipmarkdata, pVal, count);
					}

					if (m_bColorArry) {
						color = _GetSeriesColor(num, count, origincolor);

						// Channel values below 0 are shifted into 0..255, for example -1 becomes
						// 255 and -128 becomes 128.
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

				// A series gets a null mark array unless at least one of its points used
				// SKIPDATALABEL. Series are added in order, so the insert position equals num.
				if(!bSkipDataLabelUse||pSkipmarkdata==null)
				{
					if(pSkipmarkdata!=null)
						pSkipmarkdata = null;	
					m_pMarkArry.add(num, pSkipmarkdata);
				} else {
					m_pMarkArry.add(num, pSkipmarkdata);
				}
			}
			
			// Skipped records shrink the point count before publishing, for example 10 mapped rows
			// with 3 skipped gives 7.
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
							mappingcnt = (int) reportInfo.metaDataList.pMyMetaData[j].curdatastring;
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
							mappingcnt = (int) reportInfo.metaDataList.pMyMetaData[j].curdatastring;

						break;
					}
				}
				if (!Found)
					_PosY.x = _PosY.y = -1;
			}

			// Neither the axis nor the legend matched any metadata.
			if (mappingcnt == -1)
				return 0;

			RWArrayString Xaxis = new RWArrayString();
			RWArrayString Yaxis = new RWArrayString();
			String Content;

			recinx = Msg.Result;
			// The first pass collects the X labels and legend values for every record. An empty X
			// label aborts the mapping.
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
					if (p.length() <= 0)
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

			_MappingChartSumVar_Crosstab_SetLabelArryandDataSetNameArry(Xaxis,
					Yaxis);

			// There is one series per legend entry and one point per X entry. Combinations with no
			// record keep the 1.7E308 marker.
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

			if (Yaxis.nbContent > 0) {
				SelectedNum = Yaxis.nbContent;
				pSMarkAttr = new SERIESMARKATTR2[SelectedNum];
				for (int iCnt = 0; iCnt < SelectedNum; iCnt++) {
					pSMarkAttr[iCnt] = new SERIESMARKATTR2();
				}
			}

			recinx = Msg.Result;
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

				// RowInx is 1-based and is always used as RowInx - 1. Records whose X label is not
				// found are skipped.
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

					ColInx = Yaxis.FindContentIndex(p);
					// An unknown legend value maps to Yaxis.nbContent, one past the last series.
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
						}
					} else {
						if (pSeriesScript == null || _NumSeriesScript == 0
								|| pSeriesScript[0].pSumScript == null)
							pVal = _MatchString(Msg, _DataList[0], recinx, null);
						else {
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

									// The list is pre-filled with one null per X entry so that
									// set(RowInx - 1, ...) always has a slot.
									for (int n = 0; n < Xaxis.nbContent; n++) {
										pSMarkAttr[ColInx].arrayMark
												.add(null);
									}

								}
							}
						}

						if (pVal != null && pVal.length() > 0) {
							if (pVal.equals("SKIPRECORD")) {
								// A SKIPRECORD cell keeps the missing marker and skips mark and
								// colour handling.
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

			// Marks are published only when the first series has an attribute. Series without a
			// mark list are not added.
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
		// The chart is redrawn only when it already has a rect. The rect is rebuilt from _ObjRect
		// in screen units.
		RECT pRect = mChart.GetRect();
		if (pRect != null) {
			pRect = new RECT(_ObjRect);
			AKGlobal._ConvScr(pRect);
			// Layout and the second drawing pass run only when DrawChart1 returns 1.
			if (mChart.DrawChart1(pRect, false, true) == 1) {
				SetChartLayout();
				mChart.DrawChart2();
			}
			
			// The image is captured before DrawChart3 runs.
			m_imgChart = mChart.layoutCharts();
			loadImageFromChart(true);
			
			mChart.DrawChart3();
		}

		return 1;
	}
}
