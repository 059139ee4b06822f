package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.ReportGenerator;

/**
 * Table variant that lays out a cross-tab: one set of body and sum tables grows along one axis,
 * and a second set (the "2" tables) grows along the other. Subclasses supply the conditional sum
 * insert.
 */
public abstract class Table_reportct extends Table_report {

	/**
	 * Callers treat a result above 0 as "sum inserted"; see the return-value use near the end of
	 * the cross-tab method.
	 */
	public abstract int Tbl_InsertConditionSumField(TMessage p0) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception;

	public Table_reportct(byte Name, int x1, int y1, int x2, int y2, ReportGenerator reportGenerator) {
		super(Name, x1, y1, x2, y2, reportGenerator);
	}

	public Table_reportct(byte Name, ReportGenerator reportGenerator) {
		super(Name, reportGenerator);
	}

	@Override
	public Table_reportct clone() throws CloneNotSupportedException {
		Table_reportct obj = (Table_reportct) super.clone();
		return obj;
	}

	/**
	 * Runs one cross-tab step. A positive Msg.Result is a layout pass: first setup, or a later
	 * page when crossTabObj is already set. Otherwise it places one data record. Returns 1 when
	 * the caller may go on, 0 when it should stop: page full, group break, missing body table, or
	 * sums finished.
	 */
	public int Tbl_RWMappingDataCrossTab(TMessage Msg) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

		boolean wFlag = false;
		boolean reset = false;
		int SaveEveryObjH = 0;
		POINT point = new POINT();
		boolean checkflag = false;
		boolean makecrosstab = false;
		reportInfo.isSumFieldLineInsert = false;
		// Any header cell with a variable or summary makes the table count as a cross-tab, even if
		// one of the body tables is missing.
		for (TblCell cell = cheader; cell != null; cell = cell.fw) {
			if ((cell.pObj.lpVariable != null) || (cell.pObj.lpSummarize != null)) {
				wFlag = true;
				break;
			}
		}
		// A table with neither both body tables nor such a header cell is left alone and reports
		// 1.
		if (((curBodyTable != 0) && (curBodyTable2 != 0)) || wFlag) {
			if (Msg.Result > 0) {
				bDonotInsertSumColumn = (cheader.pObj.lpVariable != null)
						&& (cheader.pObj.lpVariable.equalsIgnoreCase("donotinsertsumcolumn"));
				bFirstLowCol = 0;
				// A null crossTabObj means setup has not run yet. The else branch below handles
				// later pages that reuse the finished layout.
				if (reportInfo.crossTabObj == null) {
					CTCheckField = new RWArrayString();
					CTCheckField2 = new RWArrayString();

					reportInfo.body2PosList.RemoveAll();
					reportInfo.body2ValList.RemoveAll();
					reportInfo.sum2PosList.RemoveAll();
					Tbl_AllCellIsFixed();
					_GetLineAttributeCT();
					SumFlag = _SeperateSumFieldCT();
					if (SumFlag)
						SumVarFlag = 0;
					_SeperateBodyFieldCT(1);
					_BackupString();

					if (bSegLineProcess > 0) {
						VerifyHLineSegAttr();
						VerifyVLineSegAttr();
					}

					CheckEverySumFieldCT();
					addcount = 1;

					// EveryObjH is zeroed while the layout is built when per-page sums or leftover
					// sum fields are pending. It is restored only on the haveQuery return and
					// after the first-pass data fill.
					if ((reportInfo.dispSumAndPageBreak > 0) || (documentInfo.RemainSumField > 0)) {
						SaveEveryObjH = EveryObjH;
						EveryObjH = 0;
					}

					Tbl_CheckHeaderValue();

					if (SumFlag) {
						if ((curSumTable > 0) || (_HeaderFirst > 0)) {
							reportInfo.crossTabObj = this;
						}

						// Only on the first page after the cover, with no sub-page and no
						// continuation. This consumes one TblBodyCount entry per table through the
						// post-increment. Example: an entry of 3 gives AddSumCount 4.
						if ((!documentInfo.bUseSubPage) && (documentInfo.bContinue == 0)
								&& (Msg.Result == documentInfo._bCover + 1)) {
							AddSumCount = documentInfo.TblBodyCount[documentInfo.TblBodyCountInx++] + 1;

							reportInfo.setSumInxList.RemoveAll();
							// One (-1,-1) slot for every sum table of both axes. A later page
							// writes the display record number into x at index i. That index uses
							// the SumTable stride of 5, so the list must hold at least curSumTable
							// slots.
							point.x = -1;
							point.y = -1;

							int i;
							for (i = 0; i < curSumTable; ++i)
								reportInfo.setSumInxList.Add(point);
							for (i = 0; i < curSumTable2; ++i)
								reportInfo.setSumInxList.Add(point);

						} else if ((documentInfo.bUseSubPage) && (documentInfo._SubDisplayRecNo == 0)) {
							reportInfo.setSumInxList.RemoveAll();
							point.x = -1;
							point.y = -1;

							int i;
							for (i = 0; i < curSumTable; ++i)
								reportInfo.setSumInxList.Add(point);
							for (i = 0; i < curSumTable2; ++i)
								reportInfo.setSumInxList.Add(point);
						} else {
							AddSumCount = 1;
						}

						TMessage tmpMsg = new TMessage();

						boolean previnsFlag = false;
						RECT srect = new RECT();
						if ((_SumTablePrev > 0) && (_SumTablePrev2 == 0)) {
							// SelHBLine picks the axis. Its 0/1 delete argument is swapped between
							// the first-axis and second-axis blocks.
							if (SelHBLine == 0) {
								Tbl_DeleteBodyTable(0, null, false);
							} else {
								Tbl_DeleteBodyTable(1, null, false);
							}

							// SumTable is grouped in fives. [i] is the header piece and [i+1] goes
							// onto BodyTable2[0]. [i+2+k] goes onto SumTable2[j], with k = j/2.
							// Example: curSumTable2 = 4 visits j = 0, 2, using SumTable[i+2] and
							// SumTable[i+3].
							for (int i = 0; i < curSumTable; i += 5) {
								if (SumTable[i]._PrevInsert > 0) {
									Tbl_AppendHeaderTable(SumTable[i]);

									// The existing body is deleted only before the first "insert
									// before" sum. Later ones then stack instead of wiping earlier
									// ones.
									if (!previnsFlag) {
										if (SelHBLine == 0) {
											BodyTable2[0].Tbl_DeleteBodyTable(0, null, false);
										} else {
											BodyTable2[0].Tbl_DeleteBodyTable(1, null, false);
										}
									}

									BodyTable2[0].Tbl_AppendBody(tmpMsg, SumTable[i + 1], 0, false);

									int j, k;
									for (j = 0, k = 0; j < curSumTable2; ++k, j += 2) {
										if (!previnsFlag) {
											if (SelHBLine == 0) {
												SumTable2[j].Tbl_DeleteBodyTable(0, null, false);
											} else {
												SumTable2[j].Tbl_DeleteBodyTable(1, null, false);
											}
										}

										SumTable2[j].Tbl_AppendBody(tmpMsg, SumTable[k + i + 2], 0, false);
									}

									previnsFlag = true;

									// The page is recorded for "insert before" sums unless
									// _EverySumTable is 1.
									if (SumTable[i]._EverySumTable != 1) {
										SumTable[i].m_PrevInsPage = documentInfo._CurPage;
									}

									SumTable[i].DataSetFlag = 1;
								}
							}

							// The original body is appended after the leading sums so those sums
							// come first.
							BodyTable2[0].Tbl_AppendBody(tmpMsg, BodyTable[1], 0, false);

							for (int j = 0; j < curSumTable2; j += 2) {
								SumTable2[j].Tbl_AppendBody(tmpMsg, SumTable2[j + 1], 1, false);
							}

							// bSkipMergecell is true only while BodyTable[0] is appended as
							// header.
							bSkipMergecell = true;
							Tbl_AppendHeaderTable(BodyTable[0]);
							bSkipMergecell = false;
						} else if ((_SumTablePrev == 0) && (_SumTablePrev2 > 0)) {
							for (int i = 0; i < curSumTable2; i += 2) {
								if (SumTable2[i]._PrevInsert > 0) {
									if (SelHBLine == 0) {
										// srect.left/right hold the axis extent before and after
										// the insert, and top holds the SumTable2 index. These are
										// recorded in sum2PosList.
										srect.left = _ObjRect.right;
										Tbl_InsertSumColumnCT(tmpMsg, i, 0, 1, 1);
										srect.right = _ObjRect.right;
									} else {
										srect.left = _ObjRect.bottom;
										Tbl_InsertSumRowCT(tmpMsg, i, 0, 1, 1);
										srect.right = _ObjRect.bottom;
									}
									srect.top = i;
									srect.bottom = 0;
									reportInfo.sum2PosList.Add(srect);

									if (!previnsFlag) {
										if (SelHBLine == 0) {
											BodyTable[0].Tbl_DeleteBodyTable(1, null, false);
										} else {
											BodyTable[0].Tbl_DeleteBodyTable(0, null, false);
										}
									}

									BodyTable[0].Tbl_AppendBody(tmpMsg, SumTable2[i + 1], 0, false);

									for (int j = 0; j < curSumTable; j += 5) {
										if (!previnsFlag) {
											if (SelHBLine == 0) {
												SumTable[j].Tbl_DeleteBodyTable(1, null, false);
											} else {
												SumTable[j].Tbl_DeleteBodyTable(0, null, false);
											}
										}
										// i steps by 2 over SumTable2, so i/2 picks the matching
										// piece in each five-group. Example: j = 5, i = 2 gives k
										// = 8.
										int k = j + 2 + i / 2;
										SumTable[j].Tbl_AppendBody(tmpMsg, SumTable[k], 0, false);
									}

									previnsFlag = true;
								}
							}

							BodyTable[0].Tbl_AppendBody(tmpMsg, BodyTable2[1], 0, false);

							for (int j = 0; j < curSumTable; j += 5) {
								SumTable[j].Tbl_AppendBody(tmpMsg, SumTable[j + 1], 1, false);
							}
						} else if ((_SumTablePrev > 0) && (_SumTablePrev2 > 0)) {
							if (SelHBLine == 0) {
								Tbl_DeleteBodyTable(0, null, false);
							} else {
								Tbl_DeleteBodyTable(1, null, false);
							}

							int i;
							for (i = 0; i < curSumTable; i += 5) {
								if (SumTable[i]._PrevInsert > 0) {
									Tbl_AppendHeaderTable(SumTable[i]);
									if (!previnsFlag) {
										if (SelHBLine == 0) {
											BodyTable2[0].Tbl_DeleteBodyTable(0, null, false);
										} else {
											BodyTable2[0].Tbl_DeleteBodyTable(1, null, false);
										}
									}

									BodyTable2[0].Tbl_AppendBody(tmpMsg, SumTable[i + 1], 0, false);

									int j, k;
									for (j = 0, k = 0; j < curSumTable2; ++k, j += 2) {
										if (!previnsFlag) {
											if (SelHBLine == 0) {
												SumTable2[j].Tbl_DeleteBodyTable(0, null, false);
											} else {
												SumTable2[j].Tbl_DeleteBodyTable(1, null, false);
											}
										}
										SumTable2[j].Tbl_AppendBody(tmpMsg, SumTable[k + i + 2], 0, false);
									}

									previnsFlag = true;

									if (SumTable[i]._EverySumTable != 1) {
										SumTable[i].m_PrevInsPage = documentInfo._CurPage;
									}

									SumTable[i].DataSetFlag = 1;
								}
							}

							BodyTable2[0].Tbl_AppendBody(tmpMsg, BodyTable[1], 0, false);

							int j;
							for (j = 0; j < curSumTable2; j += 2) {
								SumTable2[j].Tbl_AppendBody(tmpMsg, SumTable2[j + 1], 1, false);
							}

							bSkipMergecell = true;
							Tbl_AppendHeaderTable(BodyTable[0]);
							bSkipMergecell = false;
							// Cleared so the second-axis pass also deletes the old body once
							// before its first append.
							previnsFlag = false;

							for (i = 0; i < curSumTable2; i += 2) {
								if (SumTable2[i]._PrevInsert > 0) {
									if (SelHBLine == 0) {
										srect.left = _ObjRect.right;
										Tbl_InsertSumColumnCT(tmpMsg, i, 0, 1, 1);
										srect.right = _ObjRect.right;
									} else {
										srect.left = _ObjRect.bottom;
										Tbl_InsertSumRowCT(tmpMsg, i, 0, 1, 1);
										srect.right = _ObjRect.bottom;
									}
									srect.top = i;
									srect.bottom = 0;
									reportInfo.sum2PosList.Add(srect);

									if (!previnsFlag) {
										if (SelHBLine == 0) {
											BodyTable[0].Tbl_DeleteBodyTable(1, null, false);
										} else {
											BodyTable[0].Tbl_DeleteBodyTable(0, null, false);
										}
									}

									BodyTable[0].Tbl_AppendBody(tmpMsg, SumTable2[i + 1], 0, false);

									for (j = 0; j < curSumTable; j += 5) {
										if (!previnsFlag) {
											if (SelHBLine == 0) {
												SumTable[j].Tbl_DeleteBodyTable(1, null, false);
											} else {
												SumTable[j].Tbl_DeleteBodyTable(0, null, false);
											}
										}
										int k = j + 2 + i / 2;
										SumTable[j].Tbl_AppendBody(tmpMsg, SumTable[k], 0, false);
									}

									previnsFlag = true;
								}
							}

							BodyTable[0].Tbl_AppendBody(tmpMsg, BodyTable2[1], 0, false);

							for (j = 0; j < curSumTable; j += 5) {
								SumTable[j].Tbl_AppendBody(tmpMsg, SumTable[j + 1], 1, false);
							}
						}

						Tbl_RWParseSumFieldCT(2);
						// Body fields are parsed now only on the first page after the cover, or
						// when isParseCrossTab asks for it. That request is cleared after one use.
						// Otherwise parsing is deferred.
						if ((Msg.Result != documentInfo._bCover + 1) && (!reportInfo.getCrossTabInfo().isParseCrossTab)) {
							Tbl_RWSetBParseCT();
						} else {
							Tbl_RWParseBodyFieldCT();
							reportInfo.getCrossTabInfo().isParseCrossTab = false;
						}

					} else {
						if (_HeaderFirst > 0) {
							reportInfo.crossTabObj = this;
						}

						if ((Msg.Result != documentInfo._bCover + 1) && (!reportInfo.getCrossTabInfo().isParseCrossTab)) {
							Tbl_RWSetBParseCT();
						} else {
							Tbl_RWParseBodyFieldCT();
							reportInfo.getCrossTabInfo().isParseCrossTab = false;
						}
					}

					// With a pending query, the data is filled and 1 is returned at once.
					// haveQuery is cleared so this happens once, and bFirstLowCol moves to 2.
					if (reportInfo.getCrossTabInfo().haveQuery != null) {
						reportInfo.crossTabObj = this;
						Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 0);
						Tbl_VerifyHeight();
						Tbl_VerifyWidth();
						Tbl_ChangeRectangle();

						if ((reportInfo.dispSumAndPageBreak > 0) || (documentInfo.RemainSumField > 0)) {
							EveryObjH = SaveEveryObjH;
						}

						reportInfo.getCrossTabInfo().haveQuery = null;
						bFirstLowCol = 2;

						if (SelHBLine == 0) {
							Tbl_DeleteRowBodyAndSumField(1, (byte) 0);
						} else {
							Tbl_DeleteColumnBodyAndSumField(1, (byte) 0);
						}

						for (int i2 = 0; i2 < curSumTable2; i2 += 2) {
							Tbl_SumFieldResetCT(i2 + 1, 1);
						}

						Tbl_SumFieldSetDataCT(Msg, 1, 1, (byte) 2);
						FindCellMatchCTField2(Msg);
						Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 1);
						return 1;
					}

				} else {
					// Later pages need both body tables; without them the step reports 0.
					if ((curBodyTable == 0) || (curBodyTable2 == 0)) {
						return 0;
					}
					addcount = 1;
					bFirstLowCol = 2;

					if (SelHBLine == 0) {
						Tbl_DeleteRowBodyAndSumField(1, (byte) 0);
					} else {
						Tbl_DeleteColumnBodyAndSumField(1, (byte) 0);
					}

					int i;
					for (i = 0; i < curSumTable2; i += 2) {
						Tbl_SumFieldResetCT(i + 1, 1);
					}

					for (i = 0; i < curSumTable; i += 5) {
						reset = false;
						int which;
						if (reportInfo.dispSumAndPageBreak > 0)
							which = Tbl_AddBodyorSum(Msg, i, true, true, true, (byte) 0);
						else
							which = Tbl_AddBodyorSum(Msg, i, true, false, true, (byte) 0);

						// In this branch SelHBLine 0 inserts a sum row. The placement code
						// elsewhere inserts a column for 0. A sum with AddSumCount 1 is not
						// inserted again.
						if ((which > 0) && (SumTable[i].AddSumCount == 1))
							reset = false;
						else if ((which > 0) && (SelHBLine == 0))
							reset = Tbl_InsertSumRowCT(Msg, i, 0, 0, 0);
						else if ((which > 0) && (SelHBLine == 1))
							reset = Tbl_InsertSumColumnCT(Msg, i, 0, 0, 0);

						if (reset) {
							// AddSumCount is pinned to 1 only with dispSumAndPageBreak. That is
							// what skips the sum on the next check.
							if (reportInfo.dispSumAndPageBreak > 0)
								SumTable[i].AddSumCount = 1;
							++addcount;
							Tbl_SumFieldResetCT(i, 0);
							POINT pt = reportInfo.setSumInxList.GetPointAt(i);
							if (documentInfo.bUseSubPage)
								pt.x = documentInfo._SubDisplayRecNo;
							else
								pt.x = documentInfo._DisplayRecNo;
							reportInfo.setSumInxList.SetAt(i, pt);

							Table BTable2 = SumTable[i + 1];
							Table BTable = BodyTable2[0];
							BTable.Tbl_AppendBody(Msg, BTable2, 0, false);
							int j, k;
							for (j = 0, k = 0; j < curSumTable2; ++k, j += 2) {
								BTable2 = SumTable[k + i + 2];
								BTable = SumTable2[j];
								BTable.Tbl_AppendBody(Msg, BTable2, 0, true);
							}
							Tbl_RecalculateObjRect();
						}
					}

					// With page-break sums or leftover sum fields, the page ends here. It returns
					// 1 only while sum fields remain.
					if ((reportInfo.dispSumAndPageBreak > 0) || (documentInfo.RemainSumField > 0)) {
						Tbl_AddEverySumFieldCT(Msg, true);
						if (documentInfo.RemainSumField > 0)
							return 1;
						else
							return 0;
					}
					makecrosstab = true;
				}

				if (!makecrosstab) {
					if (curBodyTable2 > 0) {
						Tbl_SumFieldSetDataCT(Msg, 1, 3, (byte) 0);
						Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 0, 1);
						InsertBody2ValList();
					}

					reportInfo.isPageFull = false;
					// Second-axis body tables step by 2. On the first page after the cover every
					// one is inserted, but index 0 does not raise addcount.
					for (int i = 0; i < curBodyTable2; i += 2) {
						int countflag = 0;
						int which;
						if (Msg.Result == documentInfo._bCover + 1) {
							which = 1;
							if (i > 0) {
								countflag = 1;
							}
						} else if (Tbl_CheckShowEvery(i)) {
							countflag = 1;
							which = 1;
						} else {
							which = Tbl_CheckGroupBody2(Msg, i) ? 1 : 0;
							if (which == 0) {
								countflag = 1;
								which = Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 0) ? 1 : 0;
							}
						}

						if ((which > 0) && (SelHBLine == 0)) {
							// point.x/y record the axis extent before and after the insert into
							// body2PosList. Only the row case recalculates the rectangle before
							// reading it.
							point.x = _ObjRect.right;

							reset = Tbl_InsertSumColumnCT(Msg, i, 0, 1, 3);

							point.y = _ObjRect.right;
							reportInfo.body2PosList.Add(point);
							if ((reset) && (countflag > 0))
								addcount++;
						} else if ((which > 0) && (SelHBLine == 1)) {
							point.x = _ObjRect.bottom;

							reset = Tbl_InsertSumRowCT(Msg, i, 0, 1, 3);
							Tbl_RecalculateObjRect();

							point.y = _ObjRect.bottom;
							reportInfo.body2PosList.Add(point);

							if ((reset) && (countflag > 0))
								addcount++;
						}

						// A failed insert on a full page ends the step with 0.
						if ((!reset) && (reportInfo.isPageFull)) {
							return 0;
						}
					}

					Tbl_RWSetData(Msg);
					if (SumFlag)
						Tbl_SumFieldSetDataCT(Msg, 0, 1, (byte) 0);
					Tbl_ChangeRectangle();
					if ((reportInfo.dispSumAndPageBreak > 0) || (documentInfo.RemainSumField > 0)) {
						EveryObjH = SaveEveryObjH;
					}
					// In this form mode, with no data, crossTabObj is cleared and the no-data text
					// is shown.
					if (documentInfo.F_RWForm == 1) {
						if (documentInfo.bUseSubPage) {
							if (datasourceInfo.isSubDataEmpty) {
								reportInfo.crossTabObj = null;
								Tbl_SetNoDataString();
							}
						} else if (datasourceInfo.isDataEmpty) {
							reportInfo.crossTabObj = null;
							Tbl_SetNoDataString();
						}
					}
				}
			} else {
				makecrosstab = true;
			}

			if (makecrosstab) {
				if ((curBodyTable != 0) && (curBodyTable2 != 0)) {
					short bCheckConditionSumTable = 0;

					RWArrayString pGroupBreak;
					String pBreakFormula;
					if (documentInfo.bUseSubPage) {
						pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;

						pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
					} else {
						pGroupBreak = documentInfo.GroupBreak;

						pBreakFormula = documentInfo._lpBreakFormula;
					}

					// The group break is evaluated once until isGroupBreakReturn is cleared, and
					// bDisNum is stepped back by one.
					if ((!reportInfo.isGroupBreakReturn)
							&& (((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null))) {
						reportInfo.isGroupBreakReturn = Tbl_GroupBreak(Msg);
						documentInfo.bDisNum -= 1;
					}

					// Both message parameters must be set and no sum fields may remain. Otherwise
					// the remaining-sum branch below runs.
					if ((Msg.OLParam != null) && (Msg.OWParam != null) && (documentInfo.RemainSumField == 0)) {
						reportInfo.isPageFull = false;

						// bFirstLowCol drives the record states. 0 is the first record. 1 means
						// the first record matched or a header-first setup is pending. 2 is an
						// ordinary record. 3 means a new first-axis line must be added.
						if (bFirstLowCol == 0) {
							if ((!Tbl_CTCheckField(Msg)) && (!reportInfo.isGroupBreakReturn)) {
								Tbl_InsertConditionSumField2(Msg, 0, null);
								Tbl_SumFieldSetDataCT(Msg, 1, 3, (byte) 0);
								Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 1);
								InsertBody2ValList();
								if (SelHBLine == 0) {
									point.x = _ObjRect.right;
									Tbl_InsertSumColumnCT(Msg, 0, 0, 1, 3);
								} else {
									point.x = _ObjRect.bottom;
									Tbl_InsertSumRowCT(Msg, 0, 0, 1, 3);
								}
								Tbl_SumFieldSetDataCT(Msg, 1, 1, (byte) 0);

								Table BTable2 = BodyTable2[1];
								Table BTable = BodyTable[0];
								BTable.Tbl_AppendBody(Msg, BTable2, 0, false, 1);

								if (SumFlag) {
									for (int i1 = 0; i1 < curSumTable; i1 += 5) {
										BTable2 = SumTable[i1 + 1];
										BTable = SumTable[i1];
										BTable.Tbl_AppendBody(Msg, BTable2, 1, false);
									}
								}
								if (SelHBLine == 0) {
									point.y = _ObjRect.right;
								} else {
									point.y = _ObjRect.bottom;
								}
								reportInfo.body2PosList.Add(point);
							} else {
								bFirstLowCol = 1;
								Tbl_InsertConditionSumField2(Msg, 1, null);
								if (_HeaderFirst > 0) {
									Tbl_SetTableBody();
									addcount = 1;
									AddSumCount = 0;
									reportInfo.skipGroupBreak = 0;
								}
							}
						} else {
							if (bFirstLowCol == 2) {
								if (!reportInfo.isGroupBreakReturn) {
									// A passing field check means the record opens a new
									// first-axis line (state 3). Otherwise the record is matched
									// to an existing second-axis cell, then inserted. As a last
									// resort a new second-axis column or row is added.
									if (Tbl_CTCheckField(Msg)) {
										bFirstLowCol = 3;
										bCheckConditionSumTable = 1;
									} else {
										reset = FindCellMatchCTField2(Msg);
										if (reset) {
											Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 1);
											Tbl_SumFieldSetDataCT(Msg, 1, 1, (byte) 2);
										} else {
											int i;
											for (i = 0; i < curSumTable2; i += 2) {
												// Only second-axis sum pieces whose sum kind is 0
												// are reset here.
												if (Tbl_WhichSumFieldCT(i + 1, true) == 0) {
													Tbl_SumFieldResetCT(i + 1, 1);
												}
											}
											Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 1);
											Tbl_SumFieldSetDataCT(Msg, 1, 1, (byte) 2);
											reset = Tbl_InsertRowColCTCheckField2(Msg);
											if (!reset) {
												Tbl_InsertConditionSumField2(Msg, 2, null);
												// isEmptyBodyCell is true only around the insert, so
												// the new cells are built empty.
												reportInfo.getCrossTabInfo().isEmptyBodyCell = true;
												InsertBody2ValList();
												if (SelHBLine == 0) {
													point.x = _ObjRect.right;
													Tbl_InsertSumColumnCT(Msg, 0, 0, 1, 3);
												} else {
													point.x = _ObjRect.bottom;
													Tbl_InsertSumRowCT(Msg, 0, 0, 1, 3);
												}
												reportInfo.getCrossTabInfo().isEmptyBodyCell = false;
												Table BTable2 = BodyTable2[1];
												Table BTable = BodyTable[0];
												BTable.Tbl_AppendBody(Msg, BTable2, 0, false);
												if (SumFlag) {
													for (i = 0; i < curSumTable; i += 5) {
														BTable2 = SumTable[i + 1];
														BTable = SumTable[i];
														BTable.Tbl_AppendBody(Msg, BTable2, 1, false);
													}
												}
												Tbl_RecalculateObjRect();
												if (SelHBLine == 0) {
													point.y = _ObjRect.right;
												} else {
													point.y = _ObjRect.bottom;
												}
												reportInfo.body2PosList.Add(point);
												Tbl_InsertConditionSumField2(Msg, 3, null);
											}
										}
									}
								} else {
									bFirstLowCol = 3;
								}
							}

							if (bFirstLowCol == 3) {
								// DelEmptyHyperLink is 1 only during this insert.
								DelEmptyHyperLink = 1;
								if (SelHBLine == 0) {
									// Fast one-page mode stamps a copy of the body straight onto
									// the current page instead of growing the table. G_TblPos
									// starts at the table edge and advances to each copy's far
									// edge. Example: table bottom 500, body top 200 gives a shift
									// of 300.
									if (reportInfo.isSpeedUpOnePageRpt) {
										// place an undo copy of the body row directly on the page
										KObject tmpObj = BodyTable[0]._UndoObject();
										POINT pDist = new POINT();
										if (G_TblPos == 0) {
											G_TblPos = _ObjRect.bottom;
										}
										pDist.x = 0;
										pDist.y = G_TblPos - BodyTable[0]._ObjRect.top;
										tmpObj._MovePosition(pDist);

										G_TblPos = tmpObj._ObjRect.bottom;
										tmpObj._rObjAttr = 9;
										documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
										reset = true;
									} else {
										reset = Tbl_InsertSumRowCT(Msg, 0, 0, 1, 2);
									}
								} else if (reportInfo.isSpeedUpOnePageRpt) {
									KObject tmpObj = BodyTable[0]._UndoObject();
									POINT pDist = new POINT();
									if (G_TblPos == 0) {
										G_TblPos = _ObjRect.right;
									}
									pDist.x = G_TblPos - BodyTable[0]._ObjRect.left;
									pDist.y = 0;
									tmpObj._MovePosition(pDist);

									G_TblPos = tmpObj._ObjRect.right;
									tmpObj._rObjAttr = 9;
									documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
									reset = true;
								} else {
									reset = Tbl_InsertSumColumnCT(Msg, 0, 0, 1, 2);
								}
								DelEmptyHyperLink = 0;
								if (reset) {
									// The reference indexes are one behind the display counters.
									referInx = documentInfo._DisplayRecNo - 1;
									referSubInx = documentInfo._SubDisplayRecNo - 1;
									if ((reportInfo.isSpeedUpOnePageRpt) && (curSumTable2 == 0)) {
										Tbl_SumFieldResetCT(0, 2);
									} else {
										Table BTable = BodyTable[1];
										Table BTable2 = BodyTable2[0];
										BTable2.DelEmptyHyperLink = 3;
										BTable2.Tbl_AppendBody(Msg, BTable, 0, false);
										BTable2.DelEmptyHyperLink = 0;
										Tbl_SumFieldResetCT(0, 2);
										if (SumFlag) {
											int i1;
											for (i1 = 0; i1 < curSumTable2; i1 += 2) {
												BTable2 = SumTable2[i1 + 1];
												BTable = SumTable2[i1];
												if (Tbl_WhichSumFieldCT(i1 + 1, true) == 0) {
													reportInfo.isEmptyCell = true;
													BTable.Tbl_AppendBody(Msg, BTable2, 1, false);
													reportInfo.isEmptyCell = false;
												} else {
													BTable.Tbl_AppendBody(Msg, BTable2, 1, false);
												}
											}
											for (i1 = 0; i1 < curSumTable; i1 += 5) {
												SumTable[i1].DataSetFlag = 1;
											}
										}
										Tbl_RecalculateObjRect();
									}
								} else {
									// On a failed insert, the record position rolls back to
									// crosstabDisplayRecNo. bDisNum is set one below it when that
									// is positive.
									if (documentInfo.bUseSubPage) {
										documentInfo._SubDisplayRecNo = reportInfo.getCrossTabInfo().crosstabDisplayRecNo;
									} else {
										documentInfo._DisplayRecNo = reportInfo.getCrossTabInfo().crosstabDisplayRecNo;
									}
									if (documentInfo.bUseSubPage) {
										if (documentInfo._SubDisplayRecNo > 0)
											documentInfo.bDisNum = (documentInfo._SubDisplayRecNo - 1);
									} else if (documentInfo._DisplayRecNo > 0) {
										documentInfo.bDisNum = (documentInfo._DisplayRecNo - 1);
									}
									Tbl_SumFieldResetCT(0, 2);
								}
								int i;
								for (i = 0; i < curSumTable2; i += 2) {
									Tbl_SumFieldResetCT(i + 1, 1);
								}
								if (reset) {
									AddSumCount += 1;
								}
								bFirstLowCol = 2;
								// Saved so a later rollback or remaining-sum check can return to
								// this record.
								if (documentInfo.bUseSubPage) {
									reportInfo.getCrossTabInfo().crosstabDisplayRecNo = documentInfo._SubDisplayRecNo;
								} else {
									reportInfo.getCrossTabInfo().crosstabDisplayRecNo = documentInfo._DisplayRecNo;
								}
								boolean reset3;
								// A following sum line is checked only after a successful insert
								// and no group break.
								if ((reset) && (!reportInfo.isGroupBreakReturn)) {
									if (SelHBLine == 0) {
										reset3 = Tbl_CheckInsertSumRowCT();
									} else {
										reset3 = Tbl_CheckInsertSumColumnCT();
									}
								} else {
									reset3 = false;
								}
								if (reset3) {
									checkflag = true;

									Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 1);

									boolean reset2 = FindCellMatchCTField2(Msg);
									if (!reset2) {
										boolean reset4 = Tbl_InsertRowColCTCheckField2(Msg);
										if (!reset4) {
											InsertBody2ValList();
											reportInfo.getCrossTabInfo().isEmptyBodyCell = true;
											if (SelHBLine == 0) {
												point.x = _ObjRect.right;
												Tbl_InsertSumColumnCT(Msg, 0, 0, 1, 3);
											} else {
												point.x = _ObjRect.bottom;
												Tbl_InsertSumRowCT(Msg, 0, 0, 1, 3);
											}
											if (SelHBLine == 0) {
												point.y = _ObjRect.right;
											} else {
												point.y = _ObjRect.bottom;
											}
											reportInfo.body2PosList.Add(point);
											reportInfo.getCrossTabInfo().isEmptyBodyCell = false;
											Table BTable2 = BodyTable2[1];
											Table BTable = BodyTable[0];
											BTable.Tbl_AppendBody(Msg, BTable2, 0, false);

											if (SumFlag) {
												for (i = 0; i < curSumTable; i += 5) {
													BTable2 = SumTable[i + 1];
													BTable = SumTable[i];
													BTable.Tbl_AppendBody(Msg, BTable2, 1, false);
												}
											}

											int nSize = reportInfo.pointList.GetSize();
											if (SelHBLine == 1) {
												for (int ii = 0; ii < nSize; ii++) {
													POINT pt = reportInfo.pointList.GetPointAt(ii);
													BTable = BodyTable[0];
													BTable.Tbl_MoveHLine(pt, 0);
													for (int jj = 0; jj < curSumTable; jj += 5) {
														BTable = SumTable[jj];
														BTable.Tbl_MoveHLine(pt, 0);
													}
												}

												reportInfo.pointList.RemoveAll();
											}

											// The state moves from 1 to 2 only when this step also
											// added a second-axis column. That triggers the mode-3
											// conditional sum below.
											if (bCheckConditionSumTable == 1)
												bCheckConditionSumTable = 2;
										}
									}
									Tbl_SumFieldSetDataCT(Msg, 1, 1, (byte) 2);

									if (bCheckConditionSumTable == 2)
										Tbl_InsertConditionSumField2(Msg, 3, null);
								}

								if ((!reportInfo.isPageFull) && (curSumTable > 0) && (reset)) {
									Tbl_InsertConditionSumField(Msg);
								}

								// With no sum line following, the page counts as full unless
								// pageBreak is 2.
								if (!reset3) {
									reportInfo.isPageFull = (reportInfo.pageBreak != 2);
								}
							}
						}

						if (bFirstLowCol == 1) {
							referInx = documentInfo._DisplayRecNo - 1;
							referSubInx = documentInfo._SubDisplayRecNo - 1;
							// Header-first clears the placed body and records this page's start
							// record, in both sub-page and main counters.
							if (_HeaderFirst > 0) {
								Tbl_RecalculateObjRect();

								if (SelHBLine == 0) {
									Tbl_DeleteRowBodyAndSumField(0, _SumTablePrev);
								} else {
									Tbl_DeleteColumnBodyAndSumField(0, _SumTablePrev2);
								}

								if (documentInfo.bUseSubPage) {
									documentInfo._SubStartRecNo[documentInfo._CurPage] = documentInfo._SubDisplayRecNo;
									reportInfo.getCrossTabInfo().headerFirstSubRecInx = documentInfo._SubDisplayRecNo;
								}

								documentInfo._StartRecNo[documentInfo._CurPage] = documentInfo._DisplayRecNo;
								reportInfo.getCrossTabInfo().headerFirstRecInx = documentInfo._DisplayRecNo;

								reportInfo.isGroupBreakReturn = false;
								Tbl_AllSumFieldReset();
							} else {
								CopyFirstHeaderValue();
								if (AddSumCount == 0) {
									AddSumCount += 1;
								}

								Tbl_RecalculateObjRect();
							}
							Tbl_SumFieldResetCT(0, 2);
							DelEmptyHyperLink = 2;
							Tbl_SumFieldResetCT(0, 3);
							DelEmptyHyperLink = 0;
							int i;
							for (i = 0; i < curSumTable2; i += 2) {
								if (Tbl_WhichSumFieldCT(i + 1, true) == 0) {
									Tbl_SumFieldResetCT(i, 1);
								}
								Tbl_SumFieldResetCT(i + 1, 1);
							}
							boolean bMustCheckSF2 = false;
							if (!reportInfo.isGroupBreakReturn) {
								reset = FindCellMatchCTField2(Msg);
								if (reset) {
									Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 1);
								} else {
									Tbl_SumFieldSetDataCT(Msg, 1, 2, (byte) 1);
									reset = Tbl_InsertRowColCTCheckField2(Msg);
									if (!reset) {
										Tbl_InsertConditionSumField2(Msg, 2, null);
										InsertBody2ValList();
										reportInfo.getCrossTabInfo().isEmptyBodyCell = true;
										if (SelHBLine == 0) {
											point.x = _ObjRect.right;
											Tbl_InsertSumColumnCT(Msg, 0, 0, 1, 3);
										} else {
											point.x = _ObjRect.bottom;
											Tbl_InsertSumRowCT(Msg, 0, 0, 1, 3);
										}
										if (SelHBLine == 0) {
											point.y = _ObjRect.right;
										} else {
											point.y = _ObjRect.bottom;
										}
										reportInfo.body2PosList.Add(point);
										reportInfo.getCrossTabInfo().isEmptyBodyCell = false;
										Table BTable2 = BodyTable2[1];
										Table BTable = BodyTable[0];
										BTable.Tbl_AppendBody(Msg, BTable2, 0, false);
										if (SumFlag) {
											for (i = 0; i < curSumTable; i += 5) {
												BTable2 = SumTable[i + 1];
												BTable = SumTable[i];
												BTable.Tbl_AppendBody(Msg, BTable2, 1, false);
											}
										}
										int nSize = reportInfo.pointList.GetSize();
										if (SelHBLine == 1) {
											for (int ii = 0; ii < nSize; ii++) {
												POINT pt = reportInfo.pointList.GetPointAt(ii);
												BTable = BodyTable[0];
												BTable.Tbl_MoveHLine(pt, 0);
												for (int jj = 0; jj < curSumTable; jj += 5) {
													BTable = SumTable[jj];
													BTable.Tbl_MoveHLine(pt, 0);
												}
											}
											reportInfo.pointList.RemoveAll();
										}
										bMustCheckSF2 = true;
									}
								}
							}
							if ((curSumTable > 0) && (_HeaderFirst == 0)) {
								Tbl_InsertConditionSumField(Msg);
							}
							bFirstLowCol = 2;
							Tbl_SumFieldSetDataCT(Msg, 1, 1, (byte) 2);
							if (bMustCheckSF2) {
								Tbl_InsertConditionSumField2(Msg, 3, null);
							}
							if (documentInfo.bUseSubPage) {
								reportInfo.getCrossTabInfo().crosstabDisplayRecNo = documentInfo._SubDisplayRecNo;
							} else {
								reportInfo.getCrossTabInfo().crosstabDisplayRecNo = documentInfo._DisplayRecNo;
							}
						}
						// The step returns 1 to continue unless the page is full or a group break
						// occurred. In that case bit 0x20 may be set and the sums are flushed.
						Tbl_InsertBody(Msg);
						addcount++;
						if ((!reportInfo.isPageFull) && (!reportInfo.isGroupBreakReturn)) {
							Tbl_RWSetData(Msg);
							Tbl_ChangeRectangle();
							return 1;
						}
						if (checkflag && reportInfo.crossTabObj != null) {
							bCheckOption |= 0x20;
						}
						Tbl_AddEverySumFieldCT(Msg, true);
						return 0;
					}

					// Leftover sum fields are flushed according to the current record state.
					if (documentInfo.RemainSumField > 0) {
						if (bFirstLowCol == 0) {
							Tbl_InsertConditionSumField2(Msg, 0, null);
							if (_HeaderFirst > 0) {
								Tbl_RecalculateObjRect();

								if (SelHBLine == 0) {
									Tbl_DeleteRowBodyAndSumField(0, (byte) 0);
								} else {
									Tbl_DeleteColumnBodyAndSumField(0, (byte) 0);
								}

								if (documentInfo.bUseSubPage) {
									documentInfo._SubStartRecNo[documentInfo._CurPage] = documentInfo._SubDisplayRecNo;

									reportInfo.getCrossTabInfo().headerFirstSubRecInx = documentInfo._SubDisplayRecNo;
								}

								documentInfo._StartRecNo[documentInfo._CurPage] = documentInfo._DisplayRecNo;
								reportInfo.getCrossTabInfo().headerFirstRecInx = documentInfo._DisplayRecNo;

								reportInfo.isGroupBreakReturn = false;

								Tbl_AllSumFieldReset();
								reportInfo.skipGroupBreak = 0;
							} else {
								CopyFirstHeaderValue();
								Tbl_RecalculateObjRect();
							}
							bFirstLowCol = 3;

							Tbl_InsertConditionSumField(Msg);

							Tbl_AddEverySumFieldCT(Msg, true);
							Tbl_VerifyHeight();
							Tbl_VerifyWidth();
							Tbl_ChangeRectangle();
							return 1;
						}
						if (bFirstLowCol == 1) {
							CopyFirstHeaderValue();

							Tbl_RecalculateObjRect();
							Tbl_InsertConditionSumField(Msg);

							Tbl_AddEverySumFieldCT(Msg, true);
							Tbl_VerifyHeight();
							Tbl_VerifyWidth();
							Tbl_ChangeRectangle();
							return 1;
						}
						if (bFirstLowCol == 2) {
							if (SelHBLine == 0) {
								if (reportInfo.isSpeedUpOnePageRpt) {
									KObject tmpObj = BodyTable[0]._UndoObject();
									POINT pDist = new POINT();
									if (G_TblPos == 0) {
										G_TblPos = _ObjRect.bottom;
									}
									pDist.x = 0;
									pDist.y = G_TblPos - BodyTable[0]._ObjRect.top;
									tmpObj._MovePosition(pDist);

									G_TblPos = tmpObj._ObjRect.bottom;
									tmpObj._rObjAttr = 9;
									documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
									reset = true;
								} else {
									reset = Tbl_InsertSumRowCT(Msg, 0, 0, 1, 2);
								}
							} else if (reportInfo.isSpeedUpOnePageRpt) {
								KObject tmpObj = BodyTable[0]._UndoObject();
								POINT pDist = new POINT();
								if (G_TblPos == 0) {
									G_TblPos = _ObjRect.right;
								}
								pDist.x = G_TblPos - BodyTable[0]._ObjRect.left;
								pDist.y = 0;
								tmpObj._MovePosition(pDist);

								G_TblPos = tmpObj._ObjRect.right;
								tmpObj._rObjAttr = 9;
								documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
								reset = true;
							} else {
								reset = Tbl_InsertSumColumnCT(Msg, 0, 0, 1, 2);
							}
							if (reset) {
								if (reportInfo.isSpeedUpOnePageRpt) {
									if (SumFlag) {
										for (int i = 0; i < curSumTable; i += 5) {
											SumTable[i].DataSetFlag = 1;
										}
									}
								} else {
									Table BTable = BodyTable[1];
									Table BTable2 = BodyTable2[0];
									BTable2.Tbl_AppendBody(Msg, BTable, 0, false);
									if (SumFlag) {
										int i1;
										for (i1 = 0; i1 < curSumTable2; i1 += 2) {
											BTable2 = SumTable2[i1 + 1];
											BTable = SumTable2[i1];
											BTable.Tbl_AppendBody(Msg, BTable2, 1, false);
										}
										for (i1 = 0; i1 < curSumTable; i1 += 5) {
											SumTable[i1].DataSetFlag = 1;
										}
									}
								}
								Tbl_RecalculateObjRect();
								if (reset) {
									AddSumCount += 1;
								}

								// 1 is returned only when both the conditional sum insert and the
								// every-sum step report success.
								reset = Tbl_InsertConditionSumField(Msg) > 0;
								if (Tbl_AddEverySumFieldCT(Msg, reset) > 0)
									return reset ? 1 : 0;
								return 0;
							}
							Tbl_InsertConditionSumField(Msg);
							// If the record moved since the last cross-tab step, the leftover sums
							// are dropped. The position is then restored to crosstabDisplayRecNo.
							if (documentInfo.bUseSubPage) {
								if (documentInfo._SubDisplayRecNo != reportInfo.getCrossTabInfo().crosstabDisplayRecNo) {
									documentInfo.RemainSumField = 0;
								}
								Tbl_AddEverySumFieldCT(Msg, true);

								documentInfo._SubDisplayRecNo = reportInfo.getCrossTabInfo().crosstabDisplayRecNo;
							} else {
								if (documentInfo._DisplayRecNo != reportInfo.getCrossTabInfo().crosstabDisplayRecNo) {
									documentInfo.RemainSumField = 0;
								}
								Tbl_AddEverySumFieldCT(Msg, true);

								documentInfo._DisplayRecNo = reportInfo.getCrossTabInfo().crosstabDisplayRecNo;
							}

							return 0;
						}
						return 1;
					}
					return 0;
				}
				return 0;
			}
			return 1;
		}
		return 1;
	}

}
