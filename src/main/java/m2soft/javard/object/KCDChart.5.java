package m2soft.javard.object;
import java.awt.Image;
import java.io.IOException;
import m2soft.javard.chart.MARKMINMAXDATA;
import m2soft.javard.chart.SERIESMARK;
import m2soft.javard.chart.SERIESMARKATTR2;
import m2soft.javard.chart.XYChartLayer;
import m2soft.javard.chart.cdchart_rt;
import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.CDEXTCOLINFO;
import m2soft.javard.model.KTChartProps;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SERIESCOLOR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CustomArrayList;

/**
 * Report object that fills the inner chart model's data arrays from report records and then
 * redraws it.
 */
public class KCDChart extends KFrame
{
	m2soft.javard.chart.KCDChart mChart;
	KTChartProps cProperty = new KTChartProps();
	CDEXTCOLINFO pExtColInfo[];
	int	 SelectedNum;
	String[]		_DataList;
	int	 _NumData;
	boolean bSumFlag;
	int _NumSeriesScript=0;
	SERIESCOLOR[] pSeriesScript=null;
			
	/**
	 * Resolves a field or script for record recinx. The order is: the series sum script, a column
	 * of the message's data, the sub-page's displayed record, then the script parser. Returns null
	 * when there is no data bank or no such row.
	 */
	public String _MatchString(TMessage Msg,String srcstr,int recinx,SERIESCOLOR pMySeries) throws Exception
	{
		RWCOLINFO col = (RWCOLINFO)Msg.OWParam;
		if(Msg.OLParam == null) return null;
		DataBank ListData = (DataBank)Msg.OLParam;
		
		String pdata;
		int i;
		DataRow p = ListData.getDataRow(recinx);
		if(p == null) return null;

		if(pMySeries != null && pMySeries.pSumScript != null)
		{
			String strParse = this.ParseYoyak(pMySeries,null,recinx);
			if(strParse != "") return strParse;
		}

		i = Global._FindColumnName(col,srcstr);
		// Only an index below _nbCol counts as a found column.
		if(i < col._nbCol)
		{
			pdata = p.getString(i);	
			return pdata;
		}
		if(documentInfo.bUseSubPage && documentInfo.RWCol.ColInfo != null)
		{
			col = documentInfo.RWCol;
			i = Global._FindColumnName(col,srcstr);
			if(i < col._nbCol)
			{
				// The sub-page lookup reads the parent document's displayed record, not recinx.
				p = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo);
				pdata = p.getString(i);	
				return pdata;
			}
		}
		String strParse = this.ParseYoyak(null,srcstr,recinx);
		if(strParse != null) return strParse;
		return null;
	}
	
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
	public int m_nChartLayoutTitleArry;
	public CustomArrayList<String[]> m_pChartLayoutTitleArry;
	int m_nLabelArry,m_nDoubleArry,m_nMapCount,m_nColorArry;
	int m_nDataSetNameArry;
	boolean m_bColorArry;
	int m_nChartRemark;
	int[] colordata;
	String[] labeldata;
	double[] doubledata;
	double[] pExtData1,pExtData2,pExtData3,pExtData4,pExtData5;
	String[] markdata;
	boolean m_bSetXVal;
	boolean m_bSetEachColor = false;


	boolean bParseTitle;
	boolean _bUseRow;

	boolean m_bIsValueZero = true;
	
	SERIESMARK[] pSMark;
	int MappingCount;
	public Image m_imgChart = null;

	@Override
	public int _ExeMsg(int iCommand, TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, InstantiationException, Exception
	{
		// The chart image is taken from the inner chart once and reused after that.
		if(m_imgChart == null) m_imgChart = mChart.m_imgChart;
		
		switch (iCommand) {
			case 1194:
				{
					// Nothing is mapped unless an image already exists or bit 8 of the chart
					// parameter flag is set.
					if((m_imgChart == null && (reportInfo.m_nChartParamFlag&8) == 0)) return 0;
					int acnt = reportInfo.arryCDClist.GetSize();
					// If this object's variable is listed, per-point colouring is turned on for
					// both wrapper and chart. The flag is never cleared here.
					for(int l = 0;l < acnt;l++)
					{
						if(lpVariable != null && lpVariable.equals(reportInfo.arryCDClist.GetAt(l)))
						{
							mChart.m_bSetEachColor = true;
							m_bSetEachColor = true;
							break;
						}
					}
					int l;
					m_pChartLayoutTitleArry = null;
					m_nChartLayoutTitleArry = 0;
					SetDlgChartTitle(Msg);
					
					// Summary mode builds its data elsewhere and returns before any per-record
					// mapping.
					if(bSumFlag) return _MappingChartSumVar(Msg);

					RWArrayString Xaxis,Yaxis;
					int ltype; 
	
					int count,recinx,ColInx,RowInx = 0;
					// Without column info or data bank nothing is mapped, and the start record
					// moves back by one if it is positive.
					if(Msg.OWParam == null || Msg.OLParam == null)
					{
						if(Msg.Result > 0) Msg.Result--;
						MappingCount = 0;
					}
					else{
						// Form type 3 reports success without mapping or drawing.
						if(documentInfo.F_RWForm == 3) return 1;
						// MappingCount is the number of records from Msg.Result up to the
						// displayed record, exclusive. For example, displayed record 10 with
						// Result 4 maps records 4 through 9, which is 6 records.
						if(documentInfo.bUseSubPage) MappingCount = documentInfo._SubDisplayRecNo-Msg.Result;
						else MappingCount = documentInfo._DisplayRecNo-Msg.Result;
					}
					
					if(_NumData  < 1) return 0;
					
					acnt = reportInfo.arryCDlist.GetSize();

					for(l = 0;l < acnt;l++)
					{
						
						// If listed, explicit X values are enabled on both wrapper and chart, and
						// the flag stays set afterwards.
						if(lpVariable != null && lpVariable.equals(reportInfo.arryCDlist.GetAt(l)))
						{
							mChart.m_bSetXValue = true;
							m_bSetXVal = true;
							break;
						}
					}
					
					FreeData();
					
					{
						int origincolor = 0;
						// Crosstab layout: the first axis column supplies the X labels and the
						// legend column supplies the series.
						if(cProperty.chartAxisList != null && cProperty.chartAxisList[0] != null && cProperty.chartAxisList[0].length() > 0 && cProperty.chartLegend != null && cProperty.chartLegend.length() > 0)
						{
							Xaxis = new RWArrayString();
							Yaxis = new RWArrayString();
							count = 1;
							recinx = Msg.Result;
							// Any record with an empty axis value or a missing legend value aborts
							// the whole mapping with 0.
							while(count <= MappingCount){
								String p = _MatchString(Msg,cProperty.chartAxisList[0],recinx,null);
								if(p == null || p.length() <= 0) return 0;
								Xaxis.Add(p);
								p = _MatchString(Msg,this.cProperty.chartLegend,recinx,null);
								if(p == null) return 0;
								Yaxis.Add(p);

								count++;
								recinx++;
							}
							
							if(Yaxis.nbContent > 0){
								m_nDataSetNameArry = Yaxis.nbContent;
								m_pDataSetNameArry = new CustomArrayList<String[]>();
							}
							int i;
							for(i = 1;i <= Yaxis.nbContent;i++){
								String tmpstr;
								if(i == 1) tmpstr = Yaxis.GetFirstString();
								else tmpstr = Yaxis.GetNextString();
								int cnt;
						    	if(this.mChart.m_chartLayout.m_chartType == 1){
						    		cnt = mChart.m_xyChart.m_layers.size();
									if(i == 1 && cnt == 0)
				        			{
										this.mChart.AddXYChartLayer(1);
				        			}						    		
									else if(i > cnt)
				        			{
										// A layer of the previous layer's type is added at i-1,
										// then swapped for a clone of layer i-2. The extra series
										// therefore inherits the settings of the one before it.
										ltype = mChart.m_xyChart.m_layers.get(i-2).GetType();
										this.mChart.AddXYChartLayer(ltype);
										this.mChart.m_xyChart.m_layers.remove(i-1);
										this.mChart.AddCloneXYChartLayer(i-2);
				        			}
						    		else if ((i == 1) && (cnt > Yaxis.nbContent))
			    					{
			    						for (int  scount = cnt; scount > Yaxis.nbContent; scount--)
			    						{
			    							mChart.m_xyChart.m_layers.remove(scount-1);
			    						}
			    					}
				    				mChart.m_xyChart.m_layers.get(i-1).m_name = tmpstr;

									// Only non-empty names are added, so positions in this list
									// can fall behind the series indices.
									int nlenth = tmpstr.length();
									if(nlenth > 0)
									{
										String[] tmpData = new String[1];
										tmpData[0] = tmpstr;
										m_pDataSetNameArry.add(tmpData);
									}
									
						    	}
						    	else if(this.mChart.m_chartLayout.m_chartType == 3){
						    		mChart.m_polarChart.m_bUseRadialAxis = reportInfo.useRadialAxis;
						    		cnt = mChart.m_polarChart.m_layers.GetLayerCount();
									if(i == 1 && cnt == 0)
				        			{
										this.mChart.AddPolarChartLayer(1);
				        			}
									else if(i > cnt)
				        			{
										ltype = mChart.m_polarChart.m_layers.GetLayer(i-2).GetType();
										this.mChart.AddPolarChartLayer(ltype);
										
										this.mChart.m_polarChart.m_layers.DeleteLayer(i-1);
										this.mChart.AddClonePolarChartLayer(i-2);
				        			}
									else if ((i == 1) && (cnt > Yaxis.nbContent))
											{
												for (int  scount = cnt; scount > Yaxis.nbContent; scount--)
												{
													mChart.m_polarChart.m_layers.DeleteLayer(scount-1);
												}
											}
									mChart.m_polarChart.m_layers.GetLayer(i-1).m_name = tmpstr;
						    	}
				    		}
							if(m_pDataSetNameArry != null)
			        		{
								mChart.m_pDataSetNameArry = m_pDataSetNameArry;
			        		}
							m_nLabelArry = cProperty.nAxisListCnt;
							
							m_nDoubleArry = Yaxis.nbContent;
							m_nMapCount = Xaxis.nbContent;
							if(Xaxis.nbContent > 0)
							{
								m_pLabelArry = new CustomArrayList<String[]>();

								for(int k = 0; k < m_nLabelArry; k++)
								{
									labeldata = new String[Xaxis.nbContent];
									for(i = 0;i < Xaxis.nbContent;i++)
									{
										String tmpStr;
										if(i == 0) tmpStr = Xaxis.GetFirstString();
										else tmpStr = Xaxis.GetNextString();
										labeldata[i] = tmpStr;
										m_pLabelArry.add(labeldata);
									}
								}
								mChart.m_nLabelArry = m_nLabelArry; 
								mChart.m_pLabelArry = m_pLabelArry;
							}

							if(Yaxis.nbContent > 0)
							{
								m_pDoubleArry = new CustomArrayList<double[]>();
				    			m_pDoubleArryAxis = new int[Yaxis.nbContent];
				    			if( m_bColorArry)
			    				{
			    					m_nColorArry = Yaxis.nbContent;
		    					    m_pColorArry = new CustomArrayList<int[]>();
			    					
			    				}
								for(int k = 0;k < Yaxis.nbContent;k++)
								{
									// A series placed on the second Y axis feeds min/max slot 1
									// instead of slot 0.
									if(this.GetUseAxisY2(k) == true)
									{
										m_pDoubleArryAxis[k] = 1;
									}
									else
									{
										m_pDoubleArryAxis[k] = 0;
									}
									doubledata = new double[Xaxis.nbContent];
									for(int iCnt = 0; iCnt < Xaxis.nbContent; iCnt++)
									{
										// 1.7E308 marks a missing value
										doubledata[iCnt] = 1.7E308;
									}
									m_pDoubleArry.add(doubledata);
									if( m_bColorArry)
				    				{
				    					m_pColorArry.add( new int[Xaxis.nbContent]);
				    				}
								}

							}
							
							
			    			if(this.pSMark != null)
			    			{
			    				if(Yaxis.nbContent > 0)
			    				{
			    					this.SelectedNum = Yaxis.nbContent;
			    					
			    					SERIESMARK[] tmpSMark = new SERIESMARK[SelectedNum];
			    					int iCnt;
				    				for( iCnt = 0;iCnt < SelectedNum;iCnt++)
				    				{
				    					tmpSMark[iCnt] = new SERIESMARK();
				    				}
				    				
			    					for(iCnt = 0; iCnt < SelectedNum; iCnt++)
			    					{
			    						// Every series slot refers to the same mark settings
			    						// object as the first entry. A change made through one
			    						// slot is seen by all.
			    						tmpSMark[iCnt] = pSMark[0];
			    					}
			    					pSMark = null;
			    					pSMark = tmpSMark;
			    					
			    					pSMarkAttr = new SERIESMARKATTR2[SelectedNum];
			    					for(iCnt = 0; iCnt < SelectedNum; iCnt++)
			    					{
			    						pSMarkAttr[iCnt] = new SERIESMARKATTR2();
			    					}
			    				}
			    				
			    			}
							
							boolean bSkipDataLabelUse = false;
							count = 1;
							recinx = Msg.Result;
							while(count <= MappingCount)
							{
								String pData = _MatchString(Msg,cProperty.chartAxisList[0],recinx,null);
								if(pData == null) return 0;
								RowInx = Xaxis.FindContentIndex(pData);
								// A record whose axis value has no matching X label is not
								// plotted.
								if(RowInx > 0){
									String p = _MatchString(Msg,cProperty.chartLegend,recinx,null);
									if(p == null) return 0;
									ColInx = Yaxis.FindContentIndex(p);
									// FindContentIndex is treated as 1-based, with 0 meaning not
									// found. A legend value that is not found becomes nbContent,
									// which fails the bound check below, so that record is
									// dropped.
									if(ColInx > 0) ColInx--;
									else ColInx = Yaxis.nbContent;
									
									if(this.cProperty.CrossAxisScript != null && this.cProperty.CrossAxisScript.length()>0)
									{
										String pAxis = _MatchString(Msg,this.cProperty.CrossAxisScript,recinx,null);
										if(pAxis != null)
										{
											// A Left_Axis value only selects a layer and changes
											// no chart setting.
											if(pAxis.equals("Left_Axis"))
											{
										    	if(this.mChart.m_chartLayout.m_chartType == 1){
										    		XYChartLayer pLayer = null;
													if((count-1) < mChart.m_xyChart.m_layers.size() )
													{
														pLayer = mChart.m_xyChart.m_layers.get(count-1);
													}
													else
													{
														pLayer = mChart.m_xyChart.m_layers.get(0);
													}
										    	}							
											}
											else if(pAxis.equals("Right_Axis"))
											{
										    	// The layer is picked by record position, falling
										    	// back to layer 0 when there are fewer layers than
										    	// records. The second Y axis is enabled only if that
										    	// layer is assigned to it.
										    	if(this.mChart.m_chartLayout.m_chartType == 1){
										    		XYChartLayer pLayer = null;
													if((count-1) < mChart.m_xyChart.m_layers.size() )
													{
														pLayer = mChart.m_xyChart.m_layers.get(count-1);
													}
													else
													{
														pLayer = mChart.m_xyChart.m_layers.get(0);
													}
													
													if(pLayer != null)
													{
														if(pLayer.m_axisYFlag == 2)
														{
															mChart.m_xyChart.m_useAxisY2 = true;
														}
													}
										    	}	
											}
											else if(pAxis.equals("Top_Axis"))
											{
												mChart.m_xyChart.m_useAxisX2 = true;
											}
										}
									}
									if(_DataList != null && ColInx < Yaxis.nbContent)
									{
										// The crosstab layout uses only the first data column and
										// the first series script.
										String pVal = _MatchString(Msg,_DataList[0],recinx, (this.pSeriesScript!=null&&this._NumSeriesScript>0)?pSeriesScript[0]:null);
										boolean bSkipDataLabel = false;
										if(pVal != null){
											if(pVal.equals("SKIPRECORD"))
											{
												pVal = null;
											}
		    								else if(pVal.equals("SKIPDATALABEL"))
		    								{
		    									// SKIPDATALABEL evaluates the value again with the
		    									// sum script cleared, so the raw number is still
		    									// plotted while its label is suppressed. The script
		    									// is put back right after.
		    									bSkipDataLabelUse = true;
		    									bSkipDataLabel = true;
		    									String pSumScript = this.pSeriesScript[0].pSumScript;
		    									this.pSeriesScript[0].pSumScript = null;
		    									pVal = _MatchString(Msg,_DataList[0],recinx, (this.pSeriesScript!=null&&this._NumSeriesScript>0)?pSeriesScript[0]:null);
		    									this.pSeriesScript[0].pSumScript = pSumScript;
		    								}
										}
										double val;
										if(pVal != null && pVal.length() > 0)
										{
											// Thousands separators are stripped before parsing, so
											// "1,234.5" parses as 1234.5.
											val = Global._tcstod(pVal.replace(",", ""));
											// This flag stays true only while every parsed value
											// is exactly zero.
											if(m_bIsValueZero && val != 0) m_bIsValueZero = false;
										}
										else {
											val = 1.7E308;
										}
										
										if(pSeriesScript != null && pSeriesScript[0].pSumScript != null)
										{
											String stScript = this.pSeriesScript[0].pSumScript;
										    int nFind = stScript.indexOf("\"SKIPDATALABEL\"", 0);
											// The quoted token must appear after the script's
											// first character. arrayMark is prefilled with one
											// null per X label so that set(RowInx-1) below stays
											// in range.
											if(nFind > 0 && pSMarkAttr != null && pSMarkAttr[ColInx].arrayMark == null)
											{
												pSMarkAttr[ColInx] = new SERIESMARKATTR2();
												pSMarkAttr[ColInx].arrayMark = new CustomArrayList<String>();
												for(int n = 0; n < Xaxis.nbContent;n++)
												{
													pSMarkAttr[ColInx].arrayMark.add(null);
												}
											}
										}
										
										if(pSMark != null && pSMark[ColInx]._showmode != 0)
							    		{
											_ExeMsg_Crosstab_SetOptionMarkAttrData(ColInx, RowInx, recinx, count, Msg, Xaxis, bSkipDataLabel, val);
							    		}
										else
										{
		    								if(bSkipDataLabel == false && pSMarkAttr != null && pSMarkAttr[ColInx].arrayMark != null && pVal != null && pVal.length() > 0)
											{
												pSMarkAttr[ColInx].arrayMark.set(RowInx-1, pVal);
											}
										}
										// The min/max slot is chosen by axis: 0 for the main Y
										// axis and 1 for the second Y axis.
										SetMinMaxData(m_pMinMaxData[m_pDoubleArryAxis[ColInx]], val);
										m_pDoubleArry.get(ColInx)[RowInx-1] = val;
										if(m_bColorArry)
		    							{
											int color = _GetSeriesColor(RowInx-1,ColInx,cdchart_rt.CD_GetColor(mChart,ColInx));
											// The channel getters can return a negative byte
											// value. Adding 256 maps it back into 0..255, so -1
											// becomes 255.
											int r = Global.GetRValue(color);
											if(r < 0) r += 256;
											int g = Global.GetGValue(color);
											if(g < 0) g += 256;
											int b = Global.GetBValue(color);
											if(b < 0) b += 256;

											color = ARGB2(r,g,b);
											m_pColorArry.get(ColInx)[RowInx-1] = color;
		    							}
									}
								}
								count++;
								recinx++;
							}
							if(m_bColorArry)
							{
								mChart.m_nColorArry = m_nColorArry;
								mChart.m_pColorArry = this.m_pColorArry;
							}

							mChart.m_nDoubleArry = m_nDoubleArry;
							mChart.m_pDoubleArry = this.m_pDoubleArry;
			    			mChart.m_bIsValueZero = this.m_bIsValueZero;
			    			mChart.m_dMinDataAxisY = m_pMinMaxData[0].dMinData;
			    			mChart.m_dMaxDataAxisY = m_pMinMaxData[0].dMaxData;
			    			mChart.m_dMinDataAxisY2 = m_pMinMaxData[1].dMinData;
			    			mChart.m_dMaxDataAxisY2 = m_pMinMaxData[1].dMaxData;
			    			if(this.pSMarkAttr != null && this.pSMarkAttr[0] != null)
			    			{
			    				_ExeMsg_Crosstab_SetMarkArray(bSkipDataLabelUse);
			    			}
						}
						else
		    			{
							if(m_nChartRemark > 0)
							{
								m_nDataSetNameArry = m_nChartRemark;
								m_pDataSetNameArry = new CustomArrayList<String[]>();
								if(m_pChartRemark != null)
								{
									// Empty remarks are stored as null so that legend positions
									// still match the data columns.
									for(int k = 0; k < m_nChartRemark; k++)
									{
										if(m_pChartRemark.get(k) != null && m_pChartRemark.get(k).length > 0)
										{
											m_pDataSetNameArry.add(m_pChartRemark.get(k));
										}
										else
										{
											m_pDataSetNameArry.add(null);
										}
									}
								}
							}
							if(this.m_pDataSetNameArry != null && this.m_pDataSetNameArry.size() > 0)
							{
								mChart.m_pDataSetNameArry = m_pDataSetNameArry;
							}
							// Returning here also skips the redraw at the end of this case, so the
							// row mapping must leave the chart in its final state on its own.
							if(_bUseRow)
							{
								_MappingRowData(Msg);
								return 1;
							}
		
							m_nLabelArry = this.cProperty.nAxisListCnt;
							m_nDoubleArry = this._NumData ;
							m_nMapCount = this.MappingCount;
		    				if(m_bColorArry)
		    				{
		    					m_nColorArry = _NumData;
		    					m_pColorArry = new CustomArrayList<int[]>();
		    				}
		    				if(_NumData>0)
		    				{
		    					m_nMarkArry = _NumData;
		    					m_pMarkArry = new CustomArrayList<String[]>();
		    				}
		    				m_pLabelArry = new CustomArrayList<String[]>();
							m_pDoubleArry = new CustomArrayList<double[]>();
					    	m_pDoubleArryAxis = new int[m_nDoubleArry];
				    		m_pExtArry1 = new CustomArrayList<double[]>();
				    		m_pExtArry2 = new CustomArrayList<double[]>();
				    		m_pExtArry3 = new CustomArrayList<double[]>();
				    		m_pExtArry4 = new CustomArrayList<double[]>();
				    		m_pExtArry5 = new CustomArrayList<double[]>();
				    		
		    				if(MappingCount > 0)
		    				{
		    					int chartType = mChart.m_chartLayout.m_chartType;
		    					// The layer count is matched to _NumData. With no layers, type-1
		    					// layers are added. Surplus layers are trimmed from the end.
		    					// Missing layers are clones of the last existing one.
		    					if(chartType == 1 || chartType == 3)
		    					{
		    				    	if(this.mChart.m_chartLayout.m_chartType == 1){
		    				    		int cnt = mChart.m_xyChart.m_layers.size();
		    				    		if(cnt == 0)
				    					{
				    						for(int i = 0; i < _NumData; i++)
				    						{
				    							mChart.AddXYChartLayer(1);
				    						}
				    					}
			    						else if(cnt >= this._NumData)
			    						{
			    							for (int  scount = cnt; scount > this._NumData; scount--)
			    							{
			    								mChart.m_xyChart.m_layers.remove(scount-1);
			    							}
			    						}
			    						else if(cnt < this._NumData)
			    						{
			    							for(int i = cnt; i < this._NumData; i++)
				    						{
				    							mChart.AddCloneXYChartLayer(cnt-1);
				    						}
			    						}
		    				    	}
		    				    	else{
		    				    		mChart.m_polarChart.m_bUseRadialAxis = reportInfo.useRadialAxis;
		    				    		
		    				    		int cnt = mChart.m_polarChart.m_layers.GetLayerCount();
		    				    		if(cnt == 0)
				    					{
				    						for(int i = 0; i < _NumData; i++)
				    						{
				    							mChart.AddPolarChartLayer(1);
				    						}
				    					}
		    				    		else if(cnt >= this._NumData)
			    						{
			    							for (int  scount = cnt; scount > this._NumData; scount--)
			    							{
			    								mChart.m_polarChart.m_layers.DeleteLayer(scount-1);
			    							}
			    						}
			    						else if(cnt < this._NumData)
			    						{
			    							for(int i = cnt; i < this._NumData; i++)
				    						{
				    							mChart.AddClonePolarChartLayer(cnt-1);
				    						}
			    						}
		    				    	}
		    					}
		    					// One label array is built per axis column. An unset axis column
		    					// contributes null, so the list stays indexed by axis.
		    					for(int k = 0; k < cProperty.nAxisListCnt; k++)
		    					{
			    					if(cProperty.chartAxisList[k] != null && cProperty.chartAxisList[k].length() > 0)
									{
			    						labeldata = new String[MappingCount];
										count = 1;
			    						recinx = Msg.Result;
		    							while(count <= MappingCount)
			    						{
		    								String pData = _MatchString(Msg,cProperty.chartAxisList[k],recinx,null);
		    								if(pData != null)
		    								{
		    									SetMarkDataToUTF8(labeldata, pData, count-1, true);
		    								}
			    							count++;
			    							recinx++;
			    						}
									}
		    						else{
		    							labeldata = null;
		    						}
			    					m_pLabelArry.add(labeldata);
		    					}
		    					
		    					boolean bSkipRecordUse = false;
		    					boolean bSkipRecordStart = false;
		    					int nSkipRecordCount = 0;
		    					// Skipped records are compacted only with a single data column
		    					// whose sum script contains the quoted token "SKIPRECORD" after
		    					// its first character.
		    					if(_NumData == 1)
		    					{
		    						if(pSeriesScript != null && pSeriesScript[0].pSumScript != null)
			    					{
		    							String stScript = this.pSeriesScript[0].pSumScript;
									    int nFind = stScript.indexOf("\"SKIPRECORD\"", 0);
										if(nFind > 0) bSkipRecordStart = true;
			    					}
		    					}						
		    					
			    				for(int k = 0; k < _NumData; k++)
		    					{
		    						doubledata = new double[MappingCount];
		    						String[] pSkipmarkdata = null;
		    						if(pSMark != null && pSMark[k]._showmode != 0)
		    						{
		    							markdata = new String[MappingCount];    					
									}
		    						else if(pSeriesScript != null && pSeriesScript[k] != null && pSeriesScript[k].pSumScript != null)
		    						{
		    							String stScript = this.pSeriesScript[k].pSumScript;
									    int nFind = stScript.indexOf("\"SKIPDATALABEL\"", 0);
										if(nFind > 0)
										{
											pSkipmarkdata = new String[MappingCount]; 
										}
										markdata = null;
									}
		    						else markdata = null;
									if(m_bColorArry)
    								{
    									colordata = new int[MappingCount];
										origincolor = cdchart_rt.CD_GetColor(mChart,k);
    								}
		    						if(pExtColInfo != null && pExtColInfo[k].s_Name != null && pExtColInfo[k].s_Name.length() > 0)
    								{
		    							if(pExtColInfo[k].lpCol1 != null && pExtColInfo[k].lpCol1.length() > 0)
		    							{
		    								pExtData1 = new double[MappingCount];
		    							}
		    							if(pExtColInfo[k].lpCol2 != null && pExtColInfo[k].lpCol2.length() > 0)
		    							{
		    								pExtData2 = new double[MappingCount];
		    							}
		    							if(pExtColInfo[k].lpCol3 != null && pExtColInfo[k].lpCol3.length() > 0)
		    							{
		    								pExtData3 = new double[MappingCount];
		    							}
		    							if(pExtColInfo[k].lpCol4 != null && pExtColInfo[k].lpCol4.length() > 0)
		    							{
		    								pExtData4 = new double[MappingCount];
		    							}
		    							if(pExtColInfo[k].lpCol5 != null && pExtColInfo[k].lpCol5.length() > 0)
		    							{
		    								pExtData5 = new double[MappingCount];
		    							}
		    						}
		    						boolean bSkipDataLabelUse = false;
									count = 1;
		    						recinx = Msg.Result;
			    					while(count <= MappingCount)
		    						{
		    							boolean bSkipDataLabel = false;
		    							String pVal = _MatchString(Msg,_DataList[k],recinx, (this.pSeriesScript!=null&&k<_NumSeriesScript)?pSeriesScript[k]:null);
		    							if(pVal != null)
		    							{
		    								// A skipped record always gets the missing value
		    								// 1.7E308. It is counted only when compaction was
		    								// armed above. The continue also bypasses the label,
		    								// min/max, extra-column and colour steps, so those
		    								// slots keep their initial contents.
		    								if(pVal.equals("SKIPRECORD"))
		    								{
			    								double val;
			    								
			    								if(bSkipRecordStart)
			    								{
			    									bSkipRecordUse = true;
			    									nSkipRecordCount++;
			    									val = 1.7E308;
			    								}
			    								else val = 1.7E308;
	    										doubledata[count-1] = val;
	    										count++;
	    										recinx++;
	    										continue;
	    									}
		    								else if(pVal.equals("SKIPDATALABEL"))
		    								{
		    									bSkipDataLabel = true;
		    									bSkipDataLabelUse = true;
		    									String pSumScript = this.pSeriesScript[k].pSumScript;
		    									this.pSeriesScript[k].pSumScript = null;
		    									pVal = _MatchString(Msg,_DataList[k],recinx, (this.pSeriesScript!=null&&k<_NumSeriesScript)?pSeriesScript[k]:null);
		    									this.pSeriesScript[k].pSumScript = pSumScript;
		    								}
		    							}
			    						double val;
			    						if(pVal != null && pVal.length() > 0)
			    						{
			    							// When an extra column set is defined with chart type
			    							// 4, the value is parsed as a date instead of a
			    							// number.
			    							if(pExtColInfo != null && pExtColInfo[k].s_Name != null && pExtColInfo[k].s_Name.length() > 0 && pExtColInfo[k].nChartType == 4 )
			    							{
			    								val = _GetChartDate(pVal);
			    							}
			    							else
			    							{
			    								val = Global._tcstod(pVal.replace(",", ""));
			    								if(m_bIsValueZero && val != 0) m_bIsValueZero = false;
			    							}
			    						}
			    						else {
		    								val = 1.7E308;
		    							}
	    								doubledata[count-1] = val;
	    								
			    						if(pSMark != null && pSMark[k]._showmode != 0)
			    						{
			    							_ExeMsg_SetMarkData(k, recinx, count, Msg, bSkipDataLabel, val, markdata);
				    					}
			    						else if(pSkipmarkdata != null && pVal != null){
				    						if(bSkipDataLabel == false){
												String tmpData = pVal;
			    								SetMarkDataToUTF8(pSkipmarkdata, tmpData, count-1);
				    						}
				    						else
				    						{
												String tmpData = " ";
			    								SetMarkDataToUTF8(pSkipmarkdata, tmpData, count-1);
				    						}
			    						}
										SetMinMaxData(m_pMinMaxData[m_pDoubleArryAxis[k]], val);
			    						if(pExtColInfo != null && pExtColInfo[k].s_Name != null && pExtColInfo[k].s_Name.length() > 0)
			    						{
			    							if(pExtColInfo[k].lpCol1 != null && pExtColInfo[k].lpCol1.length() > 0)
			    							{
			    								pVal = _MatchString(Msg,pExtColInfo[k].lpCol1,recinx,null);
			    								if(pVal != null && pVal.length() > 0)
			    								{
			    									if(pExtColInfo[k].nChartType == 4 )
			    									{
			    										val = _GetChartDate(pVal);
			    									}
			    									else val = Global._tcstod(pVal.replace(",", ""));
			    								}
			    								else {
			    									val = 1.7E308;
			    								}
			    								pExtData1[count-1] = val;
			    							}
			    							if(pExtColInfo[k].lpCol2 != null && pExtColInfo[k].lpCol2.length() > 0)
			    							{
			    								pVal = _MatchString(Msg,pExtColInfo[k].lpCol2,recinx,null);
			    								if(pVal != null && pVal.length() > 0)
			    									val = Global._tcstod(pVal.replace(",", ""));
			    								else {
			    									val = 1.7E308;
			    								}
			    								pExtData2[count-1] = val;
			    							}
			    							if(pExtColInfo[k].lpCol3 != null && pExtColInfo[k].lpCol3.length() > 0)
			    							{
			    								pVal = _MatchString(Msg,pExtColInfo[k].lpCol3,recinx,null);
			    								if(pVal != null && pVal.length() > 0)
			    									val = Global._tcstod(pVal.replace(",", ""));
			    								else {
			    									val = 1.7E308;
			    								}
			    								pExtData3[count-1] = val;
			    							}
			    							if(pExtColInfo[k].lpCol4 != null && pExtColInfo[k].lpCol4.length() > 0)
			    							{
			    								pVal = _MatchString(Msg,pExtColInfo[k].lpCol4,recinx,null);
			    								if(pVal != null && pVal.length() > 0)
			    									val = Global._tcstod(pVal.replace(",", ""));
			    								else {
			    									val = 1.7E308;
			    								}
			    								pExtData4[count-1] = val;
			    							}
			    							if(pExtColInfo[k].lpCol5 != null && pExtColInfo[k].lpCol5.length() > 0)
			    							{
			    								pVal = _MatchString(Msg,pExtColInfo[k].lpCol5,recinx,null);
			    								if(pVal != null && pVal.length() > 0)
			    									val = Global._tcstod(pVal.replace(",", ""));
			    								else {
			    									val = 1.7E308;
			    								}
			    								pExtData5[count-1] = val;
			    							}
		    							}
			    						if(m_bColorArry)
			    						{
			    							int color = origincolor;
			    							color = _GetSeriesColor(k,recinx,color);
			    							// Same sign correction as in the crosstab branch: -56
			    							// becomes 200.
			    							int r = Global.GetRValue(color);
											if(r < 0) r += 256;
											int g = Global.GetGValue(color);
											if(g < 0) g += 256;
											int b = Global.GetBValue(color);
											if(b < 0) b += 256;
											color = ARGB2(r,g,b);
			    							colordata[count-1] = color;
			    						}
		    							count++;
			    						recinx++;
		    						}
			    					if(doubledata != null) m_pDoubleArry.add(doubledata);
		    						if(pSMark != null && pSMark[k]._showmode == 1 && pSMark[k]._showvalue != 0)
			    					{
			    						_ExeMag_SetOptionMarkData(k, markdata);
		    						}
		    						// Skip labels are used only when no mark-data array was built
		    						// for this series.
		    						if(bSkipDataLabelUse && markdata == null)
		    						{
		    							markdata = pSkipmarkdata;
		    						}
		    						else
		    						{
		    							pSkipmarkdata = null;
		    						}
		    						// Inserting at k keeps one entry per series index, null when
		    						// the series has no labels.
		    						if(markdata != null) m_pMarkArry.add(k,markdata);
		    						else{
		    							if(pSkipmarkdata != null) pSkipmarkdata = null; 
		    							m_pMarkArry.add(k,pSkipmarkdata);
		    						}
		    						m_pExtArry1.add(pExtData1);
		    						m_pExtArry2.add(pExtData2);
		    						m_pExtArry3.add(pExtData3);
		    						m_pExtArry4.add(pExtData4);
		    						m_pExtArry5.add(pExtData5);
		    						if(m_bColorArry) m_pColorArry.add(colordata);
		    					}
			    				// Compaction runs only when at least one SKIPRECORD was counted.
			    				// The count passed is the number of kept records, so 10 mapped
			    				// records with 3 skipped gives 7. Otherwise the arrays are handed
			    				// to the chart as they are.
			    				if(bSkipRecordUse && nSkipRecordCount > 0)
		    					{
		    						_ExceptSkipRecord(m_nMapCount - nSkipRecordCount);
		    					}
		    					else
		    					{
									mChart.m_nMapCount = m_nMapCount;
									mChart.m_nDoubleArry = m_nDoubleArry;
									mChart.m_pDoubleArry = m_pDoubleArry;
					    			mChart.m_bIsValueZero = this.m_bIsValueZero;
					    			mChart.m_dMinDataAxisY = m_pMinMaxData[0].dMinData;
					    			mChart.m_dMaxDataAxisY = m_pMinMaxData[0].dMaxData;
					    			mChart.m_dMinDataAxisY2 = m_pMinMaxData[1].dMinData;
					    			mChart.m_dMaxDataAxisY2 = m_pMinMaxData[1].dMaxData;
									mChart.m_pExtArry1 = m_pExtArry1;
									mChart.m_pExtArry2 = m_pExtArry2;
									mChart.m_pExtArry3 = m_pExtArry3;
									mChart.m_pExtArry4 = m_pExtArry4;
									mChart.m_pExtArry5 = m_pExtArry5;
									if(m_bColorArry)
									{
										mChart.m_nColorArry = m_nColorArry;
										mChart.m_pColorArry = m_pColorArry;
									}
									mChart.m_nMarkArry = m_nMarkArry;
									mChart.m_pMarkArry = m_pMarkArry;
									mChart.m_pLabelArry = m_pLabelArry;
									mChart.m_nLabelArry = m_nLabelArry;
			    				}
		    				}
		    				if(bParseTitle)
		    				{
		    					if(this.m_pDataSetNameArry != null)
		    					{
									for(int k = 0; k < m_nDataSetNameArry; k++)
									{
										String[] pSA = m_pDataSetNameArry.get(k);
										if(pSA != null)
										{
							    			// Legend names are run through the script parser
							    			// against record 0. HIDELEGENDITEM leaves the stored
							    			// entry unchanged.
							    			String tmpstr = ParseYoyak(null,pSA[0],0);
							    			if(tmpstr == "" || tmpstr.equals("HIDELEGENDITEM")) continue;
									    	
							    			int nlenth = tmpstr.length();
											if(nlenth > 0)
											{
												m_pDataSetNameArry.set(k,new String[]{tmpstr}); 
											}
											else if(nlenth == 0)
											{
												m_pDataSetNameArry.set(k,new String[]{""}); 
											}
										}
									}
		    					}
		    				}
		    			}
					}
					// Redrawing needs both a chart rect and an image. The rect is rebuilt from the
					// object's own bounds in screen units, and layout plus the second pass run
					// only when the first pass returns 1.
					RECT pRect =    mChart.GetRect();
	    			if(pRect != null && m_imgChart != null)
		    		{
		    			pRect = new RECT( this._ObjRect);
		    			AKGlobal._ConvScr(pRect);
		    			if(mChart.DrawChart1(pRect,false,true) == 1)
		    			{
		    				SetChartLayout();
		    				mChart.DrawChart2();
		    			}
		    			m_imgChart = mChart.layoutCharts();
	                    loadImageFromChart(true);
		    			mChart.DrawChart3();
		    		}
					return 1;
				}
			// All other commands go to the frame handling.
			default:
				return super._ExeMsg(iCommand, Msg);
		}
	}
}
