package m2soft.javard.object;

import java.io.IOException;
import java.util.ArrayList;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.INT;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.RESULTCOL;
import m2soft.javard.util.CxLogger;

public abstract class Table_report extends Table_base {

	public boolean Tbl_SumFieldSetData(TMessage Msg, int whichTable)
			throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		Table STable;
		int which;
		int i;
		int inx;
		int end;
		TblCell cell;
		HTE_Frame pTmp;
		String tmpStr;
		SQL2C tmpValue = new SQL2C();
		ArrayList<String> tgData = null;
		RESULTCOL tmplpCol;
		RWCOLINFO col = (RWCOLINFO) Msg.OWParam;
		// With the fixed records-per-page flag set and a positive RecPerPage, mode 2 is handled as
		// mode 1. This means the _bResetCond / _SignObj 0x10 gate further down never applies in
		// that case.
		if (whichTable == 2 && reportInfo.fixedRecPerPageFlag > 0
				&& documentInfo.RecPerPage > 0)
			whichTable = 1;
		// The list is rebuilt on every call from the sum tables that Tbl_CheckSumVar accepts,
		// whatever whichTable is.
		reportInfo.sumVarList.Reset();
		// A positive whichTable walks the body tables; 0 walks the sum tables.
		if (whichTable > 0)
			end = curBodyTable;
		else
			end = curSumTable;
		if (SumVarFlag > 0) {
			for (i = 0; i < curSumTable; i++) {
				which = Tbl_CheckSumVar(Msg, i, (byte) 1);
				if (which > 0) {
					STable = SumTable[i];
					for (cell = STable.cheader; cell != null; cell = cell.fw) {
						// Cells of these object kinds are never cast to HTE_Frame. Only their
						// hyperlink is processed, further below.
						if (cell.pObj._Name != 23
								&& cell.pObj._Name != 49
								&& cell.pObj._Name != 28
								&& cell.pObj._Name != 29
								&& cell.pObj._Name != 45
								&& cell.pObj._Name != 44
								&& cell.pObj._Name != 46
								&& cell.pObj._Name != 47) {
							pTmp = (HTE_Frame) cell.pObj;
							if (pTmp.lpSumVariable != null)
								reportInfo.sumVarList.Add(pTmp.lpSumVariable);
						}
					}
				}
			}
		}
		for (inx = 0; inx < end; inx++) {
			if (whichTable > 0)
				STable = BodyTable[inx];
			else
				STable = SumTable[inx];
			// A fresh list per table collects one entry per cell, in header order. It is stored
			// only when _GridTable is set.
			tgData = new ArrayList<String>();
			for (cell = STable.cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._Name != 23 && cell.pObj._Name != 49
						&& cell.pObj._Name != 28
						&& cell.pObj._Name != 29
						&& cell.pObj._Name != 45
						&& cell.pObj._Name != 44
						&& cell.pObj._Name != 46
						&& cell.pObj._Name != 47) {
					pTmp = (HTE_Frame) cell.pObj;
					// Body tables reset every cell that has a reset field. Sum tables reset only
					// summed cells.
					if (((whichTable > 0 && cell.pResetField != null) || (whichTable == 0
							&& cell._bSumValue > 0 && cell.pResetField != null))) {
						if (Tbl_CheckResetField(Msg, cell, whichTable) > 0)
							Tbl_ResetField(cell);
					}
					// A name or guide string is replaced only when the script lookup returns 1.
					// Otherwise the previous text stays.
					if (reportInfo.exportInfo.pdfFormFieldOpt != null) {
						STR m_szTarget;
						if (pTmp.lpFormFieldVarName != null) {
							m_szTarget = new STR();
							if (documentInfo._GetFieldValStringInScript(
									pTmp.lpFormFieldVarName, m_szTarget,
									reportInfo) == 1)
								pTmp.lpFormFieldName = m_szTarget.s;
						}
						if (pTmp.lpFormFieldVarGuideString != null) {
							m_szTarget = new STR();
							if (documentInfo._GetFieldValStringInScript(
									pTmp.lpFormFieldVarGuideString, m_szTarget,
									reportInfo) == 1)
								pTmp.lpFormFieldGuideString = m_szTarget.s;
						}
					}
					if (Global.OBJKIND_FORMFIELD(pTmp._Name)) {
						if (((KFormControl) pTmp).m_pVarValue != null) {
							STR m_szTarget = new STR();
							if (documentInfo._GetFieldValStringInScript(
									((KFormControl) pTmp).m_pVarValue,
									m_szTarget, reportInfo) == 1) {
								((KFormControl) pTmp).m_pValue = m_szTarget.s;
								// Kind 61 also pushes the value through _SetStringSuper.
								if (pTmp._Name == 61)
									((KFormControl) pTmp).
										_SetStringSuper(((KFormControl) pTmp).m_pValue);
							}
						}
					}
					if (pTmp._Name == 55) {
						((KFormRadio) pTmp).applyFormData();
					}
					// In mode 2, a cell is evaluated again only when _bResetCond is 1 or bit 0x10
					// of _SignObj is set. Otherwise its previous value stays, and only the flags,
					// repeat snapshot and hyperlink are refreshed.
					if (pTmp.numCondStr > 0) {
						if (whichTable < 2
								|| (whichTable == 2 && (cell._bResetCond == 1 || (_SignObj & 0x10) > 0))) {
							pTmp._RWGetValue(false);
							if (pTmp.bFrameFormat == 100)
								bCheckOption |= 1;
							// _rChange values 2, 4 and 8 are ORed into the table's bDeleteRowCol.
							// For 4 and 8 the repeat handling below is skipped; for 2 it is not.
							if (pTmp._Value._rChange == 2)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							if (pTmp._Value._rChange == 8
									|| pTmp._Value._rChange == 4)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							else if (cell.bRepeatFlag > 0) {
								// A repeated value is blanked unless the reference field signals a
								// reset. F_HBCell 2 keeps the text. The continue skips the grid
								// data and user condition steps for this cell.
								if (_ProcessRepeatFlag(cell, pTmp, Msg) == true) {
									if ((cell.pReferField == null)
											|| (Tbl_CheckResetField2(Msg, cell) <= 0)) {
										if (cell.F_HBCell != 2)
											pTmp._SetString("", 1, 1,
													false);
										changeFormInfo(Msg, cell);
										continue;
									} else
										(pTmp)._RWChangeData_Ex(Msg, false);
								}
							} else if (pTmp._Value._SQLType != 0)
								pTmp._RWChangeData_Ex(Msg, false);
							// A cell with _bLastDisp shows only on the last record. Before that it
							// is blanked unless Tbl_CheckResetField3 returns nonzero.
							if (cell._bLastDisp > 0
									&& reportInfo.isLastRecord == false) {
								if (cell.pResetField == null)
									pTmp._SetString("", 1, 1, false);
								else {
									if (this.Tbl_CheckResetField3(Msg, cell) == 0)
										pTmp._SetString("", 1, 1, false);
								}
							}
						} else {
							if (pTmp._Value._rChange == 2)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							if (pTmp._Value._rChange == 8
									|| pTmp._Value._rChange == 4)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							if (cell.bRepeatFlag > 0) {
								// The value is snapshot so the next repeat comparison has it even
								// when the cell was not evaluated again.
								cell._RepValue = pTmp._Value.clone();
							}
							if (pTmp._Hyperlink != null) {
								// The target is cleared before message 1222 so no earlier target
								// is left in place.
								pTmp._Hyperlink.m_szTarget = null;
								pTmp._ExeMsg(1222, Msg);
							}
						}
						if (changeFormInfo(Msg, cell) == true)
							continue;
					} else if (pTmp.lpSummarize != null) {
						// An IFRS cell in a body table with a positive Msg.Result keeps its value
						// as set.
						if (whichTable > 0 && cell.pObj.bhaveIFRS > 0
								&& Msg.Result > 0) {
							// value already set, nothing to evaluate
						} else if (whichTable < 2
								|| (whichTable == 2 && (cell._bResetCond == 1 || (_SignObj & 0x10) > 0))) {
							pTmp._RWGetValue(false);
							if (pTmp.bFrameFormat == 100)
								bCheckOption |= 1;
							if (pTmp._Value._rChange == 2)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							if (pTmp._Value._rChange == 8
									|| pTmp._Value._rChange == 4)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							else if (cell.bRepeatFlag > 0) {
								if (_ProcessRepeatFlag(cell, pTmp, Msg) == true) {
									if ((cell.pReferField == null)
											|| (Tbl_CheckResetField2(Msg, cell) <= 0)) {
										if (cell.F_HBCell != 2)
											pTmp._SetString("", 1, 1,
													false);
										changeFormInfo(Msg, cell);
										continue;
									} else
										(pTmp)._RWChangeData_Ex(Msg, false);
								}
							} else if (pTmp.m_bMergeAfter > 0) {
								if (pTmp._Value._SQLType != 0)
									pTmp._RWChangeData_Ex(Msg, false);
								if (cell._RepValue.equals(pTmp._Value)
										&& (cell.pReferField == null || (Tbl_CheckResetField2(
												Msg, cell)) <= 0)) {
									pTmp._AFHead.root._number2 = 1;
									pTmp.m_bMergeAfter = 2;
									if (cell.F_HBCell != 2
											&& pTmp._Value._rChange != 3)
										pTmp._SetString("", 1, 1, false);
								} else {
									pTmp._AFHead.root._number2 = 0;
									pTmp.m_bMergeAfter = 1;
									cell._RepValue.Reset();
									cell._RepValue = pTmp._Value.clone();
								}
							} else if (pTmp._Value._SQLType != 0)
								pTmp._RWChangeData_Ex(Msg, false);
							if (cell._bLastDisp > 0
									&& reportInfo.isLastRecord == false) {
								if (cell.pResetField == null)
									pTmp._SetString("", 1, 1, false);
								else {
									if (this.Tbl_CheckResetField3(Msg, cell) == 0)
										pTmp._SetString("", 1, 1, false);
								}
							}
						} else {
							if (pTmp._Value._rChange == 2)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							if (pTmp._Value._rChange == 8
									|| pTmp._Value._rChange == 4)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							if (cell.bRepeatFlag > 0) {
								cell._RepValue = pTmp._Value.clone();
							}
							if (pTmp._Hyperlink != null) {
								pTmp._Hyperlink.m_szTarget = null;
								pTmp._ExeMsg(1222, Msg);
							}
						}
						if (changeFormInfo(Msg, cell) == true)
							continue;
					} else if (whichTable > 0 && pTmp.lpVariable != null) {
						if (changeFormInfo(Msg, cell) == true)
							continue;
						// "$n" is 1-based. $0 or lower reports message 20080, and an index past
						// rpParamCount reports 20045. isFirstMessage limits this to one message
						// box per report. A non-numeric suffix makes parseInt throw
						// NumberFormatException out of this method.
						if (cell.pObj.lpVariable.charAt(0) == '$') {
							i = Integer.parseInt(cell.pObj.lpVariable
									.substring(1));
							if (i <= 0) {
								if (reportInfo.isFirstMessage) {
									CxLogger
											.getInstance()
											.MessageBoxRD(
													Global
															.loadString(20080),
													Global.msgTitle,
													2,
													null);
									reportInfo.isFirstMessage = false;
								}
								continue;
							}
							i--;
							if (i < 0 || i >= reportInfo.rpParamCount) {
								if (reportInfo.isFirstMessage) {
									CxLogger
											.getInstance()
											.MessageBoxRD(
													Global
															.loadString(20045),
													Global.msgTitle,
													2,
													null);
									reportInfo.isFirstMessage = false;
								}
								continue;
							}
							// For an unformatted frame, the displayed text and the stored value
							// are both the raw parameter, typed as 1. The old string or decimal is
							// cleared first.
							if (pTmp.bFrameFormat <= 0) {
								tmpStr = reportInfo.rpParams[i];
								pTmp._SetString(tmpStr, 1, 1, true);
								if (pTmp._Value._SQLType == 1)
									pTmp._Value._str = null;
								else if (pTmp._Value._SQLType == -22)
									pTmp._Value._decNumber = null;
								pTmp._Value._SQLType = 1;
								pTmp._Value._str = (reportInfo.rpParams[i]);
							} else {
								tmplpCol = new RESULTCOL();
								tmplpCol.nCType = pTmp.GetFormatnCType();
								if (tmplpCol.nCType == 0) {
									tmpStr = reportInfo.rpParams[i];
									pTmp._SetString(tmpStr, 1, 1, true);
									if (pTmp._Value._SQLType == 1)
										pTmp._Value._str = null;
									else if (pTmp._Value._SQLType == -22)
										pTmp._Value._decNumber = null;
									pTmp._Value._SQLType = 1;
									pTmp._Value._str = (reportInfo.rpParams[i]);
									return true;
								}
								pTmp._RWSetValue(tmplpCol, reportInfo.rpParams[i]);
								pTmp._RWChangeData_Ex(Msg, false);
							}
							continue;
						} else if (documentInfo.ServiceType == 16
								|| documentInfo.ServiceType == 19) {
							if (documentInfo.bUseSubPage
									&& documentInfo.SubSapExportCol._nbCol > 0) {
								DataRow prow = documentInfo.pSubSapExportData;
								for (i = 0; i < documentInfo.SubSapExportCol._nbCol; i++) {
									if (documentInfo.SubSapExportCol.ColInfo[i].szColName
											.equalsIgnoreCase(cell.pObj.lpVariable)) {
										String p = prow.getString(i);
										pTmp
												._RWSetValue(
														documentInfo.SubSapExportCol.ColInfo[i],
														p);
										if (cell.bRepeatFlag > 0) {
											if (_ProcessRepeatFlag(cell, pTmp,
													Msg) == true) {
												if (cell.pReferField == null
														|| Tbl_CheckResetField2(
																Msg, cell) <= 0)
													pTmp
															._SetString("",
																	1, 1,
																	false);
												else
													pTmp
															._RWChangeData_Ex(
																	Msg, false);
											}
										} else
											pTmp._RWChangeData_Ex(Msg, false);
										break;
									}
								}
								// The loop index stops below _nbCol only on a match, so this means
								// the cell was filled here.
								if (i < documentInfo.SubSapExportCol._nbCol)
									continue;
							}
							if (documentInfo.SapExportCol._nbCol > 0) {
								DataRow prow = documentInfo.pSapExportData;
								for (i = 0; i < documentInfo.SapExportCol._nbCol; i++) {
									if (documentInfo.SapExportCol.ColInfo[i].szColName
											.equalsIgnoreCase(cell.pObj.lpVariable)) {
										String p = prow.getString(i);
										pTmp
												._RWSetValue(
														documentInfo.SapExportCol.ColInfo[i],
														p);
										if (cell.bRepeatFlag > 0) {
											if (_ProcessRepeatFlag(cell, pTmp,
													Msg) == true) {
												if (cell.pReferField == null
														|| Tbl_CheckResetField2(
																Msg, cell) <= 0)
													pTmp
															._SetString("",
																	1, 1,
																	false);
												else
													pTmp
															._RWChangeData_Ex(
																	Msg, false);
											}
										} else
											pTmp._RWChangeData_Ex(Msg, false);
										break;
									}
								}
								if (i < documentInfo.SapExportCol._nbCol)
									continue;
							}
						}
						if (reportInfo.rvParamCount > 0) {
							for (i = 0; i < reportInfo.rvParamCount; i++) {
								if (reportInfo.rvParams[i].pVar == null
										|| reportInfo.rvParams[i].pVal == null)
									continue;
								if (reportInfo.rvParams[i].pVar.
									equalsIgnoreCase(cell.pObj.lpVariable)) {
									if (pTmp.bFrameFormat <= 0) {
										tmpStr = reportInfo.rvParams[i].pVal;
										pTmp._Value.Reset();
										// Types -4 and -21 display empty and are typed 100, yet
										// _str still keeps the value.
										if (reportInfo.rvParams[i].nDataType == 
											(-4) ||
											reportInfo.rvParams[i].nDataType == (-21)) {
											pTmp._SetString("", 1, 1,
													true);
											pTmp._Value._SQLType = 100;
										} else {
											pTmp._SetString(tmpStr, 1, 1,
													true);
											pTmp._Value._SQLType = reportInfo.rvParams[i].nDataType;
										}
										pTmp._Value._str = tmpStr;
										pTmp._RWChangeData_Ex(Msg, false);
									} else {
										tmplpCol = new RESULTCOL();
										tmplpCol.nCType = pTmp
												.GetFormatnCType();
										if (tmplpCol.nCType == 0) {
											tmpStr = reportInfo.rvParams[i].pVal;
											pTmp._SetString(tmpStr, 1, 1,
													true);
										}
										if (tmplpCol.nCType != 0) {
											pTmp._RWSetValue(tmplpCol,
													reportInfo.rvParams[i].pVal);
											pTmp._RWChangeData_Ex(Msg, false);
										}
									}
									break;
								}
							}
							if (i < reportInfo.rvParamCount)
								continue;
						}
						// The INT holders receive the query and result column indexes used just
						// below.
						INT fqinx = new INT(), fqsubinx = new INT(), pos = new INT();
						String pFQData = documentInfo._GetFieldQueryData(
								cell.pObj.lpVariable, fqinx, fqsubinx, pos,
								reportInfo);
						if (pFQData != null) {
							pTmp = ((HTE_Frame) cell.pObj);
							pTmp._RWSetValue(
									documentInfo._pFieldQueryList[fqinx.i].pResultCol[fqsubinx.i],
									pFQData);
							if (cell.bRepeatFlag > 0) {
								if (_ProcessRepeatFlag(cell, pTmp, Msg) == true) {
									if (cell.pReferField == null
											|| Tbl_CheckResetField2(Msg, cell) <= 0)
										pTmp._SetString("", 1, 1, false);
									else
										pTmp._RWChangeData_Ex(Msg, false);
								}
							} else
								pTmp._RWChangeData_Ex(Msg, false);
							continue;
						} else if (documentInfo.m_nHostVar > 0
								&& documentInfo.m_pHostVar != null) {
							for (i = 0; i < documentInfo.m_nHostVar; i++) {
								if (documentInfo.m_pHostVar[i].pName == null
										|| documentInfo.m_pHostVar[i].pVal == null)
									continue;
								if (documentInfo.m_pHostVar[i].pName.
									equalsIgnoreCase(cell.pObj.lpVariable)) {
									if (pTmp.bFrameFormat <= 0) {
										tmpStr = documentInfo.m_pHostVar[i].pVal;
										pTmp._Value.Reset();
										pTmp._SetString(tmpStr, 1, 1,
												true);
										pTmp._Value._SQLType = 1;
										pTmp._Value._str = tmpStr;
										pTmp._RWChangeData_Ex(Msg, false);
									} else {
										tmplpCol = new RESULTCOL();
										tmplpCol.nCType = pTmp
												.GetFormatnCType();
										if (tmplpCol.nCType == 0) {
											tmpStr = documentInfo.m_pHostVar[i].pVal;
											pTmp._SetString(tmpStr, 1, 1,
													true);
										}
										if (tmplpCol.nCType != 0) {
											pTmp
													._RWSetValue(
															tmplpCol,
															documentInfo.m_pHostVar[i].pVal);
											pTmp._RWChangeData_Ex(Msg, false);
										}
									}
									break;
								}
							}
							if (i < documentInfo.m_nHostVar)
								continue;
						}
						// Without column info in Msg.OWParam, a variable not matched above is left
						// unchanged.
						if (col == null)
							continue;
						DataRow prow;
						// A saved previous record takes precedence over the row passed in
						// Msg.OLParam.
						if (datasourceInfo.prevRecord != null)
							prow = datasourceInfo.prevRecord;
						else
							prow = (DataRow) Msg.OLParam;
						// The cached column is dropped and looked up again when it was marked
						// master with a negative index, or when it belongs to a sub index other
						// than Msg.LPLo.
						if (cell.pObj._mycolInfo.bMaster == 1
								&& cell.pObj._mycolInfo.inx < 0) {
							cell.pObj._mycolInfo.bMaster = 0;
							cell.pObj._mycolInfo.myColLength = -1;
						}
						if (cell.pObj._mycolInfo.bMaster == 2
								&& cell.pObj._mycolInfo.bSubIndex != Msg.LPLo) {
							cell.pObj._mycolInfo.bMaster = 0;
							cell.pObj._mycolInfo.myColLength = -1;
						}
						// The lookup result is cached (LPHi, LPLo, index) only when a row exists
						// and the name is found, i.e. i < _nbCol.
						if (cell.pObj._mycolInfo.bMaster == 0) {
							i = Global._FindColumnName(col,
									cell.pObj.lpVariable);
							if (prow != null && i < col._nbCol) {
								cell.pObj._mycolInfo.bMaster = Msg.LPHi;
								cell.pObj._mycolInfo.bSubIndex = Msg.LPLo;
								cell.pObj._mycolInfo.inx = i;
							}
						}
						// When there is no row, or the cached column belongs to another LPHi, the
						// value comes from the sub page origin first and then from the blob list.
						if (prow == null
								|| (cell.pObj._mycolInfo.bMaster != Msg.LPHi)) {
							if (documentInfo.bUseSubPage
									&& (cell.pObj._mycolInfo.bMaster == 0 || cell.pObj._mycolInfo.bMaster == 1)) {
								SQL2C MValue = new SQL2C();
								int ret = documentInfo._GetFieldValueOrigin(
										cell.pObj.lpVariable, MValue,
										reportInfo.currentState);
								if (ret >= 0) {
									cell.pObj._mycolInfo.bMaster = 1;
									cell.pObj._mycolInfo.bSubIndex = 0;
									pTmp = ((HTE_Frame) cell.pObj);
									pTmp
											._RWSetValue(
													documentInfo.RWCol.ColInfo[ret],
													MValue._str);
									// The string is cleared once it has been copied into the
									// frame.
									MValue._str = null;
									if (cell.bRepeatFlag > 0) {
										if (_ProcessRepeatFlag(cell, pTmp, Msg) == true)
											pTmp._SetString("", 1, 1,
													false);
									} else
										pTmp._RWChangeData_Ex(Msg, false);
									continue;
								}
							}
							// blob data
							String FieldName = null;
							String q = null, pname, p, r;
							int rIdx;
							// Each blob entry is a one-character kind flag ('1', '5', '6',
							// anything else gives 0) followed by select text. The field name is
							// the alias after the last " as " that has whitespace on both sides,
							// or else the whole text after the flag. Example: "5SELECT img as
							// photo" gives the name "photo" and tmpSelect "SELECT img as photo".
							// It matches the variable "t.photo" through r = "photo".
							for (i = 0; i < documentInfo.BlobField.nbContent; i++) {
								if (i == 0) {
									FieldName = documentInfo.BlobField
											.GetFirstString();
									q = cell.pObj.lpVariable;
								}
								String tmpSelect = null;
								// from "as" check
								String tfname = FieldName.toLowerCase();
								// An "as" at index 0 is ignored, since that position holds the
								// kind flag. Any "as" found inside a word is kept only if
								// whitespace surrounds it.
								int asinx = tfname.indexOf("as");
								if (asinx > 0) {
									// keep the last "as" that stands between spaces
									int saveinx = 0;
									while (true) {
										if (Global
												.IsItSpace(FieldName
														.charAt(asinx - 1))) {
											if (Global
													.IsItSpace(FieldName
															.charAt(asinx + 2)))
												saveinx = asinx;
										}
										asinx = tfname.indexOf("as",
												asinx + 2);
										if (asinx == -1) {
											if (saveinx > 0)
												asinx = saveinx;
											break;
										}
									}
								}
								if (asinx > 0) {
									p = (String) FieldName
											.substring(asinx + 2);
									while (Global.IsItSpace(p.charAt(0))) {
										p = (String) p.substring(1);
									}
								} else
									p = "";
								if (p != null && p.length() > 0) {
									tmpSelect = FieldName;
									tmpSelect = (String) tmpSelect
											.substring(1);
								} else {
									p = FieldName;
									p = (String) p.substring(1);
								}
								pname = p.trim();
								p = pname;
								rIdx = (p.indexOf('.'));
								r = "";
								if (rIdx == -1) {
									rIdx = q.lastIndexOf('.');
									if (rIdx != -1)
										r = (String) q
												.substring(rIdx + 1);
								}
								if (p.compareToIgnoreCase(q) == 0
										|| (r.length() > 0 && p
												.compareToIgnoreCase(r) == 0)) {
									int j = 0;
									pTmp = ((HTE_Frame) cell.pObj);
									char ch = FieldName.charAt(0);
									if (ch == '1')
										j = pTmp._GetBlob(Msg, 1,
												tmpSelect);
									else if (ch == '5')
										j = pTmp._GetBlob(Msg, 5,
												tmpSelect);
									else if (ch == '6')
										j = pTmp._GetBlob(Msg, 6,
												tmpSelect);
									else
										j = pTmp._GetBlob(Msg, 0,
												tmpSelect);
									// bMaster 3 marks a frame filled from a blob, and is set only
									// when a typed value was returned.
									if (j != 0) {
										if (pTmp._Value._SQLType != 0) {
											pTmp._mycolInfo.bMaster = 3;
											pTmp._RWChangeData_Ex(Msg,
													false);
										}
									}
									break;
								}
								FieldName = documentInfo.BlobField
										.GetNextString();
							}
						} else { // normal value
							i = cell.pObj._mycolInfo.inx;
							String p = prow.getString(i);
							pTmp = ((HTE_Frame) cell.pObj);
							pTmp._RWSetValue(
									col.ColInfo[cell.pObj._mycolInfo.inx], p);

							if (cell.bRepeatFlag > 0) {
								if (_ProcessRepeatFlag(cell, pTmp, Msg) == true) {
									if ((cell.pReferField == null)
											|| (Tbl_CheckResetField2(Msg, cell) <= 0)) {
										pTmp._SetString("", 1, 1, false);
										continue;
									} else
										pTmp._RWChangeData_Ex(Msg, false);
								}
							} else
								pTmp._RWChangeData_Ex(Msg, false);
						}
						if (cell._bLastDisp > 0
								&& reportInfo.isLastRecord == false) {
							if (cell.pResetField == null)
								pTmp._SetString("", 1, 1, false);
							else {
								if (this.Tbl_CheckResetField3(Msg, cell) == 0)
									pTmp._SetString("", 1, 1, false);
							}
						}
					} else {
						if (changeFormInfo(Msg, cell) == true)
							continue;
						if (pTmp._Hyperlink != null) {
							pTmp._Hyperlink.m_szTarget = null;
							pTmp._ExeMsg(1222, Msg);
						}
					}
					// An HTML flag of 2 is lowered to 1 once the cell has been processed.
					if (pTmp.bHTMLFlag == 2)
						pTmp.bHTMLFlag = 1;
					// tmpValue is shared across cells, so it is reset each time and the result is
					// cloned.
					tmpValue.Reset();
					if (((HTE_Frame) cell.pObj)._AFUserCondHead != null) {
						((HTE_Frame) cell.pObj)._AFUserCondHead.Evaluate(
								tmpValue, false);
						((HTE_Frame) cell.pObj)._UserCondValue = tmpValue.clone();
					}
					// Message 1364 leaves the cell's grid text in Msg.SLParam.
					if (_GridTable > 0) {
						cell.pObj._ExeMsg(1364, Msg);
						String str = Msg.SLParam;
						tgData.add(str);
					}
				} else if (cell.pObj._Hyperlink != null) {
					cell.pObj._ExeMsg(1222, Msg);
				}
			}
			if (_GridTable > 0) {
				STable.gridData.setData(tgData);
			}
		}
		return true;

	}
}
