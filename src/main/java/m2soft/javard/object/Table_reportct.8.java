package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.INT;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.RESULTCOL;
import m2soft.javard.util.CxLogger;

/**
 * Summary-field handling that refills report cells from sums, parameters, host variables and data rows.
 */
public abstract class Table_reportct  extends Table_report  {

	/* whichTable2 selects the tables : 1 SumTable2
	 *                                  2 BodyTable
	 *                                  3 BodyTable2
	 *                                  otherwise SumTable */
	public boolean Tbl_SumFieldSetDataCT( TMessage Msg, int whichTable, int whichTable2, byte flag, int execReset )
	throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, 
			InstantiationException, Exception {
		// Variable cells are resolved in this order: "$n" parameters, export data, form info, rv
		// parameters, field queries, host variables, then the row in OLParam or the blob fields.
		HTE_Frame pTmp;
		TblCell cell;
		Table  STable; 
		String  p = null, q = null;
		TblLine vline = null, hline = null;
		RWCOLINFO col = (RWCOLINFO)Msg.OWParam;
		boolean DoChangeData;
		// Summary variables start empty on every call.
		reportInfo.sumVarList.Reset();

		int end;
		// end is the count of the selected table array.
		if( whichTable2 == 2 ) end = curBodyTable;
		else if( whichTable2 == 3 ) end = curBodyTable2;
		else if( whichTable2 == 1 ) end = curSumTable2;
		else end = curSumTable;

		for( int inx=0; inx<end; inx++ ) {
			if( whichTable2 == 2 ) STable = BodyTable[inx];
			else if( whichTable2 == 3 ) STable = BodyTable2[inx];
			else if( whichTable2 == 1 ) {
				STable = SumTable2[inx];
	
				// For SumTable2 with flag 2, only odd indices are processed, that is the 2nd, 4th
				// and further tables.
				if( flag == 2 && ((inx % 2) != 1) )
					continue;   // only do Even page
			}
			else STable = SumTable[inx];
			
			if( STable == null ) continue;

			// Flag 1 finds the first header line with bit 0 of F_HBLine set, or the last line if
			// none is set. Horizontal lines are used when SelHBLine is 0, vertical lines
			// otherwise.
			if( flag == 1 ) {
				if( STable.SelHBLine == 0 ) {
					hline = STable.hheader;
					while( hline.fw != null )
					{
						if( ( hline.F_HBLine & 1 ) > 0 ) 	break;
						hline = hline.fw;
					}
				}
				else {
					vline = STable.vheader;
					while( vline.fw != null ) {
						if( ( vline.F_HBLine & 1 ) > 0 )  break;
						vline = vline.fw;
					}
				}
			}

			cell = STable.cheader;
			while( cell != null ) {
				DoChangeData = true;
				// These object kinds are never refilled here. Kind 46 gets message 1187, and any
				// of them with a hyperlink has it refreshed.
				if( cell.pObj._Name == 23 || cell.pObj._Name == 49
						|| cell.pObj._Name == 28 || cell.pObj._Name == 29
						|| cell.pObj._Name == 45 || cell.pObj._Name == 44 
						|| cell.pObj._Name == 46 || cell.pObj._Name == 47
					) {
					if( cell.pObj._Name == 46 ) cell.pObj._ExeMsg(1187, Msg);
					if( cell.pObj._Hyperlink != null ) cell.pObj._ExeMsg(1222, Msg);
					cell = cell.fw;
					continue;
				}

				pTmp = (HTE_Frame)cell.pObj;

				// Reset fields are checked before the value is read, and only when whichTable is
				// 1.
				if( whichTable == 1 && cell.pResetField != null ) {
					if( Tbl_CheckResetField( Msg, cell, 0 ) > 0 )
						Tbl_ResetField( cell );
				}

				// Cells at or past that line keep only summary or condition cells. Those are still
				// visited but not refilled, and DoChangeData stays false.
				if( flag == 1 )
				{
					if( STable.SelHBLine == 0  ) {
						if( pTmp._ObjRect.top >= hline._Start.y ) {
							if( pTmp.lpSummarize == null && pTmp.numCondStr == 0 ) {
								cell = cell.fw;
								continue;
							}
							DoChangeData = false;
						}
					}
					else if( pTmp._ObjRect.left >= vline._Start.x ) {
						if( pTmp.lpSummarize == null && pTmp.numCondStr == 0 ) {
							cell = cell.fw;
							continue;
						}
						DoChangeData = false;
					}
				}

				// A condition string takes precedence over a summary. Only whichTable 0 or 1
				// recomputes values; higher values only rebuild the hyperlink.
				if ( pTmp.numCondStr > 0 ) {
					if( whichTable < 2 ) {
						if( DoChangeData ) {
							pTmp._RWGetValue(false);
							if( cell.bRepeatFlag > 0 ) {
								if( _ProcessRepeatFlag( cell, pTmp, Msg ) ) {
									cell = cell.fw;
									continue;
								}
							}
							else {
								if( pTmp._Value._SQLType != 0 ) {
									pTmp._RWChangeData_Ex(Msg, false);
								}
							}
						}
					}
					else if( pTmp._Hyperlink != null ) {
						pTmp._Hyperlink.m_szTarget = null;
						pTmp._ExeMsg(1222, Msg );
					}
				}
				else if( pTmp.lpSummarize != null ) {
					if( whichTable < 2 ) {
						if( DoChangeData ) {
							pTmp._RWGetValue(false);
							if( cell.bRepeatFlag > 0 ) {
								if( _ProcessRepeatFlag( cell, pTmp, Msg ) ) {
									cell = cell.fw;
									continue;
								}
							}
							else {
								if( pTmp._Value._SQLType != 0 )
									pTmp._RWChangeData_Ex(Msg, false);
								// The reset runs after the display update, so the cell shows the
								// accumulated sum before clearing. execReset 1 resets in every
								// table; 2 resets only in the first.
								if( execReset == 1 || ( execReset == 2 && inx == 0 ) )
									Tbl_ResetField( cell );
							}
						}
					}
					else if( pTmp._Hyperlink != null ) {
						pTmp._Hyperlink.m_szTarget = null;
						pTmp._ExeMsg(1222, Msg );
					}
				}
				else if( whichTable > 0 && pTmp.lpVariable != null ) {
					// "$n" parameters are 1-based, so "$1" reads rpParams[0]. A zero or negative
					// n, or one past rpParamCount, shows a message box only once per report via
					// isFirstMessage. A non-numeric suffix makes parseInt throw
					// NumberFormatException.
					if( cell.pObj.lpVariable.charAt( 0 ) == '$' ) { // Parameter
						int i = Integer.parseInt( cell.pObj.lpVariable.substring(1) );
						if ( i > 0 ) {
							i--;
							if( i < reportInfo.rpParamCount ) {
								if( pTmp.bFrameFormat <= 0 ) {
									pTmp._SetString(reportInfo.rpParams[i],  1, 1, true );
									// The old decimal value is dropped before the type changes to
									// 1, so a stale _decNumber is not left behind a string type.
									if( pTmp._Value._SQLType == -22 ) pTmp._Value._decNumber = null;
									pTmp._Value._SQLType = 1;
									pTmp._Value._str = reportInfo.rpParams[i];
								}
								else {
									RESULTCOL tmplpCol = new RESULTCOL();
									tmplpCol.nCType = pTmp.GetFormatnCType();
									if( tmplpCol.nCType == 0 ) {
										pTmp._SetString(reportInfo.rpParams[i], 1, 1, true); 
										if( pTmp._Value._SQLType == -22 ) pTmp._Value._decNumber = null;
										pTmp._Value._SQLType = 1;
										pTmp._Value._str = reportInfo.rpParams[i];
										return true;
									}
									pTmp._RWSetValue( tmplpCol, reportInfo.rpParams[i] );
									pTmp._RWChangeData_Ex(Msg, false);
								}	
							}
							else if( reportInfo.isFirstMessage ) {
								CxLogger.getInstance().MessageBoxRD(Global.loadString(20045), Global.msgTitle, 2, null);
								reportInfo.isFirstMessage = false;
							}
							cell = cell.fw;
							continue;
						}
						else if( reportInfo.isFirstMessage ) {
							CxLogger.getInstance().MessageBoxRD(Global.loadString(20080), Global.msgTitle, 2, null);
							reportInfo.isFirstMessage = false;
						}
						cell = cell.fw;
						continue;
					}
					else if( documentInfo.ServiceType == 16 || 
							documentInfo.ServiceType == 19 ) {
						if( documentInfo.bUseSubPage ) {
							if( documentInfo.SubSapExportCol._nbCol > 0 ) {
								DataRow prow = documentInfo.pSubSapExportData;
								for( int i=0; i<documentInfo.SubSapExportCol._nbCol; i++ ) {
									if( documentInfo.SubSapExportCol.ColInfo[i].szColName.equalsIgnoreCase(cell.pObj.lpVariable) ) {
										p = prow.getString(i);
										pTmp._RWSetValue( documentInfo.SubSapExportCol.ColInfo[i], p );
										if( cell.bRepeatFlag > 0 ) {
											if( _ProcessRepeatFlag( cell, pTmp, Msg ) ) {
												pTmp._SetString("", 1, 1, false);
											}
										}
										else {
											pTmp._RWChangeData_Ex(Msg, false);
										}
									}
								}
							}
						}
						if( documentInfo.SapExportCol._nbCol > 0 ) {
							DataRow prow = documentInfo.pSapExportData;
							for( int i=0; i<documentInfo.SapExportCol._nbCol; i++ ) {
								if( documentInfo.SapExportCol.ColInfo[i].szColName.equalsIgnoreCase(cell.pObj.lpVariable) ) {
									p = prow.getString(i);
									pTmp._RWSetValue( documentInfo.SapExportCol.ColInfo[i], p );
									if( cell.bRepeatFlag > 0 ) {
										if( _ProcessRepeatFlag( cell, pTmp, Msg ) ) {
											pTmp._SetString("", 1, 1, false);
										}
									}
									else {
										pTmp._RWChangeData_Ex(Msg, false);
									}
								}
								else
									p = p + documentInfo.SapExportCol.ColInfo[i].nColLength;
							}
						}
					}

					if( changeFormInfo(Msg, cell) ) {
						cell = cell.fw;
						continue;
					}

					if (reportInfo.rvParamCount > 0) {
						int i = 0;
						for( i=0; i<reportInfo.rvParamCount; i++ ) {
							if (reportInfo.rvParams[i].pVar != null && reportInfo.rvParams[i].pVal != null &&
									reportInfo.rvParams[i].pVar.equalsIgnoreCase(cell.pObj.lpVariable)) {
								if( pTmp.bFrameFormat <= 0 ) {
									String tmpStr = reportInfo.rvParams[i].pVal;
									pTmp._Value.Reset();
									// Types -4 and -21 are shown as an empty string with type 100,
									// while _str still keeps the raw value.
									if( reportInfo.rvParams[i].nDataType == -4
											|| reportInfo.rvParams[i].nDataType == -21 ) {
										pTmp._SetString("",  1, 1, true );
										pTmp._Value._SQLType = 100;
									} else {
										pTmp._SetString(tmpStr,  1, 1, true);
										pTmp._Value._SQLType = reportInfo.rvParams[i].nDataType;
									}
									pTmp._Value._str = tmpStr; 
									pTmp._RWChangeData_Ex(Msg, false);
								}
								else {
									RESULTCOL tmplpCol = new RESULTCOL(); 
									tmplpCol.nCType = pTmp.GetFormatnCType();
									if( tmplpCol.nCType == 0 ){
										pTmp._SetString( reportInfo.rvParams[i].pVal, 1, 1, true); 
									}
									if( tmplpCol.nCType != 0 ){
										pTmp._RWSetValue( tmplpCol, reportInfo.rvParams[i].pVal );
										pTmp._RWChangeData_Ex(Msg, false);
									}
								}
								break;
							}
						}
						// i below the count means the loop broke on a case-insensitive name match;
						// the first match wins.
						if( i < reportInfo.rvParamCount ) {
							cell = cell.fw;
							continue;
						}
					}

					INT fqinx = new INT();
					INT fqsubinx = new INT();
					INT pos = new INT();
					String pFQData = documentInfo._GetFieldQueryData( cell.pObj.lpVariable, fqinx, fqsubinx, pos, reportInfo );
					if( pFQData != null ) {
						pTmp = (HTE_Frame)cell.pObj;
						pTmp._RWSetValue(documentInfo._pFieldQueryList[fqinx.i].pResultCol[fqsubinx.i], pFQData);
						// When _ProcessRepeatFlag reports a repeat, the cell is blanked instead of
						// showing the value again.
						if( cell.bRepeatFlag > 0 ) {
							if( _ProcessRepeatFlag( cell, pTmp, Msg ) ) {
								pTmp._SetString("", 1, 1, false);
							}
							cell = cell.fw;
							continue;
						}
						else {
							pTmp._RWChangeData_Ex(Msg, false);
						}
						cell = cell.fw;
						continue;
					}
					
					if( documentInfo.m_nHostVar > 0 && documentInfo.m_pHostVar != null ) {
						int i = 0;
						for( i=0; i<documentInfo.m_nHostVar; i++ ) {
							if (documentInfo.m_pHostVar[i].pName != null && documentInfo.m_pHostVar[i].pVal != null &&
									documentInfo.m_pHostVar[i].pName.equalsIgnoreCase(cell.pObj.lpVariable)) {
								if( pTmp.bFrameFormat <= 0 ) {
									String tmpStr = documentInfo.m_pHostVar[i].pVal;
									pTmp._SetString(tmpStr,  1, 1, true);
									if( pTmp._Value._SQLType == 1 ) pTmp._Value._str = null;
									else if( pTmp._Value._SQLType == -22 ) pTmp._Value._decNumber = null;
									pTmp._Value._SQLType = 1;
									pTmp._Value._str = tmpStr; 
								}
								else {
									RESULTCOL tmplpCol = new RESULTCOL(); 
									tmplpCol.nCType = pTmp.GetFormatnCType();
									if( tmplpCol.nCType == 0 ){
										pTmp._SetString( documentInfo.m_pHostVar[i].pVal, 1, 1, true); 
									}
									if( tmplpCol.nCType != 0 ){
										pTmp._RWSetValue( tmplpCol, documentInfo.m_pHostVar[i].pVal );
										pTmp._RWChangeData_Ex(Msg, false);
									}
								}
								break;
							}
						}
						if( i < documentInfo.m_nHostVar ) {
							cell = cell.fw;
							continue;
						}
					}
					
					// Without a data row there is nothing left to fill from.
					DataRow prow = (DataRow)Msg.OLParam;
					if( prow == null ) {
						cell = cell.fw;
						continue;
					}
					
					// 조회결과에 해당 컬럼이 없는 경우	
					if( cell.pObj._mycolInfo.bMaster == 1 && cell.pObj._mycolInfo.inx < 0 ) {
						cell.pObj._mycolInfo.bMaster = 0;
						cell.pObj._mycolInfo.myColLength = -1;
					}
					
					if( cell.pObj._mycolInfo.bMaster == 2 && cell.pObj._mycolInfo.bSubIndex != Msg.LPLo ) {
						cell.pObj._mycolInfo.bMaster = 0;
						cell.pObj._mycolInfo.myColLength = -1;
					}

					if( cell.pObj._mycolInfo.bMaster == 0 ) {
						int i = Global._FindColumnName(col, cell.pObj.lpVariable);
						// _FindColumnName returns an index at or past _nbCol when the name is
						// absent; the cell then stays unbound.
						if( i < col._nbCol ) {
							cell.pObj._mycolInfo.bMaster = Msg.LPHi;
							cell.pObj._mycolInfo.bSubIndex = Msg.LPLo;
							cell.pObj._mycolInfo.inx = i;
						}
					}
						
					// A cell not bound to this message's master (LPHi) is tried against the
					// sub-page origin value first, then against the blob field list.
					if( cell.pObj._mycolInfo.bMaster != Msg.LPHi ) {
						// For SUB PAGE
						if( documentInfo.bUseSubPage && 
								( cell.pObj._mycolInfo.bMaster == 0 || cell.pObj._mycolInfo.bMaster == 1 ) ) {
							SQL2C MValue = new SQL2C();
							int ret = documentInfo._GetFieldValueOrigin( cell.pObj.lpVariable, MValue, reportInfo.currentState );
							if( ret >= 0 ) {
								cell.pObj._mycolInfo.bMaster=1;
								cell.pObj._mycolInfo.bSubIndex=0;
								pTmp = (HTE_Frame)cell.pObj;
								pTmp._RWSetValue(documentInfo.RWCol.ColInfo[ret], MValue._str);
								MValue._str = null;
								if( cell.bRepeatFlag > 0 ) {
									if( _ProcessRepeatFlag( cell, pTmp, Msg ) ) {
										pTmp._SetString("", 1, 1, false);
									}
									cell = cell.fw;
									continue;
								}
								else {
									pTmp._RWChangeData_Ex(Msg, false);
								}
								cell = cell.fw;
								continue;
							}
						}

						String FieldName = null;
						int i = 0;
						for( i=0; i<documentInfo.BlobField.nbContent; i++ ) {
							if( i == 0 ) {
								FieldName = documentInfo.BlobField.GetFirstString();
								q = cell.pObj.lpVariable;
							}

							// 입력이 COL1 AS 컬럼 과 같은 식으로 들어 오므로 AS 를 제거함. AS 가 들어 있음..
							String tmpSelect = null;
							// FieldName is a type character followed by a select item. Only the
							// last "as" with whitespace on both sides counts as an alias. For
							// "1COL1 AS NAME" the match is "NAME", and tmpSelect is "COL1 AS
							// NAME".
							String tfname = FieldName.toLowerCase();
							int asinx = tfname.indexOf("as"), saveinx = 0;
							if( asinx > 0 ) {
								do {
									if( Global.IsItSpace( FieldName.charAt(asinx-1) ) && 
										Global.IsItSpace( FieldName.charAt(asinx+2) ) ) {
										saveinx = asinx;
									}
									asinx = tfname.indexOf("as", asinx+2);
								} while( asinx != -1 );
								if( saveinx > 0 )
									asinx = saveinx;
							}
							if( asinx > 0 ) {
								p = FieldName;
								p = p.substring(asinx+2);
								while( Global.IsItSpace(p.charAt(0)) ) {
									p = p.substring(1);
								}
							}
							else p = null;

							// With no alias, the item itself minus its type character is matched,
							// and tmpSelect stays null.
							if( p == null || p.length() <= 0 ) {
								p = FieldName;
								p = p.substring(1);
							}
							else {
								tmpSelect = FieldName;
								tmpSelect = tmpSelect.substring(1);
							}
							p = p.trim();

							// TABLENAME.COLUMNNAME 형식일 때 [COL]Col1 [SEL]HHT.Col1 에서 Col1을 찾음.
							int rIdx = p.indexOf('.');
							String r = "";
							if (rIdx == -1) {
								rIdx = q.lastIndexOf('.');
								if (rIdx != -1) {
									r = q.substring(rIdx + 1);
								}
							}

							if( p.compareToIgnoreCase(q) == 0 || (r.length() > 0 && p.compareToIgnoreCase(r) == 0)) {
								pTmp = (HTE_Frame)cell.pObj;

								// The leading type character picks the _GetBlob mode: '1', '5' and
								// '6' map to 1, 5 and 6, and anything else maps to 0.
								if (FieldName.charAt(0) == '1') {
									i = pTmp._GetBlob(Msg, 1, tmpSelect);
								}
								else if( FieldName.charAt(0) == '5' ) {
									i = pTmp._GetBlob(Msg, 5, tmpSelect);
								}
								else if( FieldName.charAt(0) == '6' ) {
									i = pTmp._GetBlob(Msg, 6, tmpSelect);
								}
								else {
									i = pTmp._GetBlob(Msg, 0, tmpSelect);
								}
								if( i != 0 && pTmp._Value._SQLType != 0 ) {
									// bMaster 3 marks the cell as filled from a blob field rather
									// than from a result column.
									pTmp._mycolInfo.bMaster = 3;
									pTmp._RWChangeData_Ex(Msg, false);
								}
								break;
							}
							FieldName = documentInfo.BlobField.GetNextString();
						}
					}
					else {
						int i = cell.pObj._mycolInfo.inx;

						p = prow.getString(i);

						pTmp = (HTE_Frame)cell.pObj;
						pTmp._RWSetValue(col.ColInfo[cell.pObj._mycolInfo.inx], p);
						if( cell.bRepeatFlag > 0 ) {
							if( _ProcessRepeatFlag( cell, pTmp, Msg ) ) {
								pTmp._SetString("", 1, 1, false);
								cell = cell.fw;
								continue;
							}
						}
						else {
							pTmp._RWChangeData_Ex(Msg, false);
						}
					}
				}
				else {
					if( changeFormInfo(Msg, cell) ) {
						cell = cell.fw;
						continue;
					}

					if( pTmp._Hyperlink != null ) {
						pTmp._Hyperlink.m_szTarget = null;
						pTmp._ExeMsg(1222, Msg );
					}
				}
				// An HTML flag of 2 drops back to 1 once the cell has been processed.
				if( pTmp.bHTMLFlag == 2 ) pTmp.bHTMLFlag = 1;
				// Body cells with a reference field record the current display record, taken from
				// the sub-page counter when sub pages are used.
				if( cell.pReferField != null && ( whichTable2 == 2 || whichTable2 == 3 ) && DoChangeData ) {
					if( documentInfo.bUseSubPage ) cell._nReferRecNo = documentInfo._SubDisplayRecNo;
					else cell._nReferRecNo = documentInfo._DisplayRecNo;
				}
				cell = cell.fw;
			}
		}
		return true;
	}

}
