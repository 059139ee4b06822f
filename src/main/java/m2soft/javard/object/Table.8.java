package m2soft.javard.object;
import java.io.IOException;
import m2soft.javard.model.POINT;
import m2soft.javard.model.TMessage;

public class Table extends Table_reportct {

	/**
	 * Returns 0 when summaries are left for a later call, otherwise 1 or the memo-table result.
	 */
	public int FillBlank(TMessage Msg, int SaveEveryObjH, int nbBanBok) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		boolean reset = false, resetflag = false, bPageBreakNextSummary = false;
		boolean bContinueReport = false;
		int i, which, sumcnt = 0, sumsize, jinx = 0, hinx = 0, tblcnt = 0, TotalSumSize = 0;
		// Indexes of the after-blank summaries, filled up to jinx, so at most 50 are held.
		int[] SumIndex = new int[50];
		POINT pMustMergePos = new POINT(); //최소빈 한줄을 넣을때 필요한 포지션 시작점
		boolean bMustMergeFlag = false; //최소빈 한줄을 넣은후 이전의 테이블과 폰트셋팅 시켜야하는 플래그
		CheckEverySumField();
		int checkevery = 0;

		// collect the summary lines that are printed after the blank rows
		if (!GroupAssign && tblFillBlankLine > 0) {
			for (i = 0; i < curSumTable; i++) {
				// Once the repeat count is reached, the remaining summaries are only probed for
				// one that would follow the blank rows. Finding one makes the method return 0 at
				// the end.
				if (tblBanbok > 0 && addcount + hinx >= tblBanbok) {
					for (int j = i; j < curSumTable; j++) {
						which = Tbl_AddBodyorSum(Msg, j, true, false, false, (byte) 1);
						if (which > 0 && Tbl_CheckAfterBlank(j)) {
							bPageBreakNextSummary = true;
							break;
						}
					}
					break;
				}
				which = Tbl_AddBodyorSum(Msg, i, true, false, false, (byte) 1);
				if (which > 0 && Tbl_CheckAfterBlank(i)) {
					checkevery = 1;
					SumIndex[jinx] = i;
					// Every-page summaries and summaries without a value are recorded with size 0.
					// Only sized ones advance hinx, tblcnt and sumcnt.
					if (!Tbl_CheckSumEveryPage(i) && SumTable[i]._HasValue != 0) {
						tblcnt++;
						sumsize = GetSumFieldSize(i);
					} else
						sumsize = 0;
					TotalSumSize += sumsize;
					jinx++;
					if (sumsize > 0) {
						hinx++;
						sumcnt++;
					}
				} else if (which > 0)
					sumcnt++;
			}
		}

		// insert the summary lines that come before the blank rows
		for (i = 0; i < curSumTable; i++) {
			if (tblBanbok > 0 && addcount >= tblBanbok) {
				if (sumcnt > 0)
					return 0;
				break;
			}
			// After a summary has failed to fit (resetflag), only pre-inserted or every-page
			// summaries are still tried.
			if (!Tbl_CheckAfterBlank(i) && (!resetflag || SumTable[i]._PrevInsert != 0 || Tbl_CheckSumEveryPage(i))) {
				reset = true;
				which = 0;
				if (SumTable[i]._PrevInsert > 0) {
					Tbl_SetDataPrevSumField(i, 0, 0);
				} else {
					if (SumTable[i]._HasValue > 0) {
						which = Tbl_AddBodyorSum(Msg, i, true, false, false, (byte) 1);
					} else {
						// A summary without a value is inserted as a line attribute. It counts as
						// placed only if isSumFieldLineInsert is still set at the check below.
						reset = false;
						reportInfo.isSumFieldLineInsert = true;
						reportInfo.isInsertLineAttrb = true;
						which = Tbl_AddBodyorSum(Msg, i, true, false, false, (byte) 1);
						reportInfo.isInsertLineAttrb = false;
					}
					// A result of 200 leaves reset false but never sets resetflag, so it is not
					// treated as a failure.
					if (which == 200 && tblFillBlankLine == 0)
						reset = false;
					else if (which == 200 && tblBanbok > 0 && addcount == nbBanBok - 1)
						reset = false;
					else if (which == 200 && tblBanbok <= 0 && _atleastblank > 0 && addcount >= _atleastblank)
						reset = false;
					else if (which > 0 && SelHBLine == 0)
						reset = Tbl_InsertSumRow(Msg, i, SumTable[i]._EverySumTable > 0 ? 1 : 0, 0, which);
					else if (which > 0 && SelHBLine == 1)
						reset = Tbl_InsertSumColumn(Msg, i, SumTable[i]._EverySumTable > 0 ? 1 : 0, 0, which);
				}
				if (reset) {
					if (SumTable[i]._PrevInsert == 0) {
						// An every-page summary has now been printed, so its height leaves the
						// reserve. The repeat target also grows by one row, e.g. EveryObjH 60
						// minus 20 gives 40.
						if (Tbl_CheckSumEveryPage(i)) {
							int EvObjH = GetSumFieldSize(i);
							EveryObjH -= EvObjH;
							SaveEveryObjH -= EvObjH;
							nbBanBok++;
						}
						if (which > 0)
							addcount++;
					}
					Tbl_SumFieldReset(i, 0);
					// A blank separator is added between summaries only, never after the last one.
					if (i < curSumTable - 1)
						Tbl_InsertBlankSum(Msg, i);
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();
					if (which > 0)
						sumcnt--;
				}
				if (reportInfo.isSumFieldLineInsert) {
					reset = true;
					reportInfo.isSumFieldLineInsert = false;
				}
				if (!reset && which != 200) {
					resetflag = true;
					bContinueReport = true;
				}
			}
		}
		// No summary follows the blank rows and one before them failed, so return 0 without
		// filling.
		if (checkevery == 0 && resetflag)
			return 0;
		// Reserve the height of the after-blank summaries so the blank rows stop short of them;
		// two 20-high summaries raise EveryObjH by 40.
		EveryObjH += TotalSumSize;

		if (!GroupAssign && tblFillBlankLine > 0) {
			// clear the last body row that is repeated as a blank row
			if (curBodyTable > 0) {
				for (TblCell cell = BodyTable[curBodyTable - 1].cheader; cell != null; cell = cell.fw) {
					// Cells with these _Name codes keep their content. With blankOption 1, only
					// cells bound to a variable or a summary are cleared.
					if (cell.pObj._Name != 23 && cell.pObj._Name != 28 && cell.pObj._Name != 29 && cell.pObj._Name != 45
							&& cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47
							&& (reportInfo.blankOption != 1 || cell.pObj.lpVariable != null
									|| cell.pObj.lpSummarize != null)) {
						HTE_Frame pTmp = (HTE_Frame) cell.pObj;
						pTmp._SetString("", 1, 1, false);
					}
				}
			}
			if (AddSumCount == -1)
				AddSumCount = addcount;
			if (tblBanbok > 0) {
				boolean dadancopyok = false;
				if (checkevery > 0) {
					if (documentInfo._PageList[documentInfo._CurPage].ptrPage._CopyObject2Map(reportInfo.isFirstDadan, true)) {
						dadancopyok = true;
						EveryObjH = SaveEveryObjH;
					} else
						addcount += hinx;
					if (SelHBLine == 0) {
						// If the table already reaches into the reserved area, the reserve is
						// dropped.
						if (_ObjRect.bottom > documentInfo.PageRect.bottom - EveryObjH - documentInfo.PageMargin.bottom)
							EveryObjH = SaveEveryObjH;
					} else if (_ObjRect.right > documentInfo.PageRect.right - EveryObjH - documentInfo.PageMargin.right)
						EveryObjH = SaveEveryObjH;
				}
				boolean bRet = Tbl_AddAtleastBlank(Msg);
				if (!bRet) {
					// Bottom-right corner of the table before the blank rows, used as the merge
					// start.
					pMustMergePos.x = _ObjRect.right;
					pMustMergePos.y = _ObjRect.bottom;
					while (addcount < nbBanBok) {
						if (curBodyTable > 0) {
							if (SelHBLine == 0)
								reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
							else
								reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
							if (reset && curSumTable > 0 && addcount <= nbBanBok - 1) {
								AddSumCount++;
								Tbl_InsertLineAttrb(Msg);
							}
							if (reset && tblFillBlankOption > 0)
								bMustMergeFlag = true;
						}
						Tbl_InsertBody(Msg);
						addcount++;
					}
					if (bMustMergeFlag)
						Tbl_MergeFillBlankOption(pMustMergePos);
					if (jinx > 0)
						_bRemoveObjFlag = false;
				}
				if (checkevery > 0 && dadancopyok)
					return 0;
			} else {
				if (checkevery > 0) {
					if (documentInfo._PageList[documentInfo._CurPage].ptrPage._CopyObject2Map(reportInfo.isFirstDadan, true))
						EveryObjH = SaveEveryObjH;
					if (SelHBLine == 0) {
						if (tblcnt <= 1
								&& _ObjRect.bottom > documentInfo.PageRect.bottom - EveryObjH - documentInfo.PageMargin.bottom)
							EveryObjH = SaveEveryObjH;
					} else if (tblcnt <= 1
							&& _ObjRect.right > documentInfo.PageRect.right - EveryObjH - documentInfo.PageMargin.right)
						EveryObjH = SaveEveryObjH;
				}
				reportInfo.isPageFull = false;
				// check the overlap with the last page object including the summary space
				if (checkevery > 0) {
					// Grow _ObjRect by the reserved height only for the overlap test below; it is
					// shrunk by the same amount right after, so both steps must stay paired.
					if (SelHBLine == 0)
						_ObjRect.bottom += EveryObjH;
					else
						_ObjRect.right += EveryObjH;
				}
				if (documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckInterSectLastObj())
					documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckLastPageObj = true;
				if (checkevery > 0) {
					if (SelHBLine == 0)
						_ObjRect.bottom -= EveryObjH;
					else
						_ObjRect.right -= EveryObjH;
				}
				boolean bRet = Tbl_AddAtleastBlank(Msg);
				if (!bRet) {
					pMustMergePos.x = _ObjRect.right;
					pMustMergePos.y = _ObjRect.bottom;
					// Fill until the page is full. Without a body table, the page counts as full
					// unless pageBreak is 2.
					while (!reportInfo.isPageFull && reportInfo.onePageReportFlag == 0) {
						if (curBodyTable > 0) {
							if (SelHBLine == 0)
								reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
							else
								reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
							if (reset && curSumTable > 0) {
								AddSumCount++;
								Tbl_InsertLineAttrb(Msg);
							}
							if (reset && tblFillBlankOption > 0)
								bMustMergeFlag = true;
						} else
							reportInfo.isPageFull = reportInfo.pageBreak != 2;
						Tbl_InsertBody(Msg);
					}
					if (bMustMergeFlag)
						Tbl_MergeFillBlankOption(pMustMergePos);
				}
				documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckLastPageObj = false;
			}
			resetflag = false;
			// insert the summary lines that come after the blank rows
			if (checkevery > 0) {
				EveryObjH = SaveEveryObjH;
				for (i = 0; i < jinx; i++) {
					if (SelHBLine == 0) {
						reset = Tbl_InsertSumRow(Msg, SumIndex[i], SumTable[SumIndex[i]]._EverySumTable > 0 ? 1 : 0, 0, 0);
						if (reset) {
							// Every-page summaries of a continued report are counted but not
							// reset.
							if (bContinueReport && Tbl_CheckSumEveryPage(SumIndex[i]))
								addcount++;
							else {
								addcount++;
								Tbl_SumFieldReset(SumIndex[i], 0);
							}
						}
					} else if (SelHBLine == 1) {
						reset = Tbl_InsertSumColumn(Msg, SumIndex[i], SumTable[SumIndex[i]]._EverySumTable > 0 ? 1 : 0, 0, 0);
						if (reset) {
							if (bContinueReport && Tbl_CheckSumEveryPage(SumIndex[i]))
								addcount++;
							else {
								addcount++;
								Tbl_SumFieldReset(SumIndex[i], 0);
							}
						}
					}
					if (reset) {
						Tbl_VerifyHeight();
						Tbl_VerifyWidth();
						if (Tbl_CheckSumEveryPage(SumIndex[i]) && SumTable[SumIndex[i]]._HasValue > 0) {
							EveryObjH -= GetSumFieldSize(SumIndex[i]);
							if (EveryObjH < 0)
								EveryObjH = 0;
						}
					}
					// A summary without a value counts as placed.
					if (SumTable[SumIndex[i]]._HasValue == 0)
						reset = true;
					if (!reset)
						resetflag = true;
				}
				// Return 0 when an after-blank summary failed, a before-blank one failed, or a
				// later summary is still due.
				if (resetflag || bContinueReport || bPageBreakNextSummary)
					return 0;
			}
		}
		if (bMemoTableInsert == 1)
			return MemoTblInsertProcess(Msg, false);
		return 1;
	}

	public void AddSumTableInNodata()
			throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		int i;
		boolean which, ret;
		TMessage Msg = new TMessage();
		// Resume from the summary that failed last time, if one was stored.
		if (reportInfo.noDataDisplaySumIndex != -1) i = reportInfo.noDataDisplaySumIndex;
		else i = 0;
		for (; i < curSumTable; i++) {
			if (SelHBLine == 0) {
				if (SumTable[i]._PrevInsert != 0)
					continue;
				which = Tbl_WhichSumField_Fillblank(i);
				if (!which) {
					ret = Tbl_InsertSumRow(Msg, i, 0, 0, 0);
					if (!ret && !reportInfo.isSumFieldLineInsert) {
						// Remember the failing summary so the next call starts there.
						reportInfo.noDataDisplaySumIndex = (short) i;
						break;
					}
				}
			} else {
				if (SumTable[i]._PrevInsert != 0)
					continue;
				which = Tbl_WhichSumField_Fillblank(i);
				if (!which) {
					ret = Tbl_InsertSumColumn(Msg, i, 0, 0, 0);
					if (!ret && !reportInfo.isSumFieldLineInsert) {
						reportInfo.noDataDisplaySumIndex = (short) i;
						break;
					}
				}
			}
		}
		// Every summary was handled, so the resume index is cleared.
		if (i == curSumTable)
			reportInfo.noDataDisplaySumIndex = -1;
	}

	@Override
	public int Tbl_InsertConditionSumField(TMessage Msg) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		int retval = 1;
		int i;
		reportInfo.isPageFull = false;
		// Summary tables are walked in groups of 5. Slot i is the summary, and the slots after it
		// are appended to BodyTable2 and SumTable2.
		for (i = 0; i < curSumTable; i += 5) {
			if (SumTable[i]._PrevInsert <= 0 || documentInfo.RemainSumField <= 0)
				SumTable[i].AddSumCount = 0;
		}
		for (i = 0; i < curSumTable; i += 5) {
			boolean reset = false;
			// A positive result for the companion slot skips the whole group.
			int which = Tbl_WhichSumFieldCT(i + 1, false);
			if (which > 0)
				continue;
			if (SumTable[i]._PrevInsert > 0 && documentInfo.RemainSumField > 0) {
				Tbl_RWParsePartSumFieldCT(0, i);
				Tbl_SetDataPartSumFieldFromTo2(i);
				if (SelHBLine == 0)
					Tbl_SetDataPrevSumField(i, 1, 0);
				else
					Tbl_SetDataPrevSumField(i, 2, 0);
				Tbl_SumFieldResetCT(i, 0);
				SumTable[i].DataSetFlag = 0;
				for (int j = 0, k = 0; j < curSumTable2; j += 2, k++) {
					Table BTable2 = SumTable[i + k + 2];
					Table BTable = SumTable2[j];
					BTable.Tbl_AppendBodyData(Msg, BTable2, false, true);
				}
			} else if (SumTable[i]._PrevInsert > 0 && reportInfo.isGroupBreakReturn) {
				// isGroupBreakReturn is cleared only for this call and then restored.
				boolean oldGBR = reportInfo.isGroupBreakReturn;
				reportInfo.isGroupBreakReturn = false;
				which = Tbl_AddBodyorSum(Msg, i, false, false, true, (byte) 0);
				if (which > 0) {
					Tbl_RWParsePartSumFieldCT(0, i);
					Tbl_SetDataPartSumFieldFromTo2(i);
					if (SelHBLine == 0)
						Tbl_SetDataPrevSumField(i, 1, 0);
					else
						Tbl_SetDataPrevSumField(i, 2, 0);
					Tbl_SumFieldResetCT(i, 0);
				}
				reportInfo.isGroupBreakReturn = oldGBR;
			} else {
				which = Tbl_AddBodyorSum(Msg, i, false, false, true, (byte) 0);
				if (which > 0 && SelHBLine == 0) {
					if (SumTable[i]._HasValue > 0) {
						Tbl_RWParsePartSumFieldCT(0, i);
						Tbl_SetDataPartSumFieldFromTo2(i);
					}
					if (retval > 0) {
						byte oldbFirstLowCol = bFirstLowCol;
						// bFirstLowCol is forced to 3 only while the row is inserted.
						bFirstLowCol = 3;
						reset = Tbl_InsertSumRowCT(Msg, i, 0, 0, 0);
						bFirstLowCol = oldbFirstLowCol;
						if (reset && SumTable[i]._PrevInsert > 0)
							SumTable[i].DataSetFlag = 0;
						else if (!reportInfo.isSumFieldLineInsert && !reset && reportInfo.isGroupBreakReturn
								&& documentInfo.RemainSumField == 0)
							reportInfo.pageBreakFlag = 1;
					}
				} else if (which > 0 && SelHBLine == 1) {
					if (SumTable[i]._HasValue > 0) {
						Tbl_RWParsePartSumFieldCT(0, i);
						Tbl_SetDataPartSumFieldFromTo2(i);
					}
					if (retval > 0) {
						byte oldbFirstLowCol = bFirstLowCol;
						bFirstLowCol = 3;
						reset = Tbl_InsertSumColumnCT(Msg, i, 0, 0, 0);
						bFirstLowCol = oldbFirstLowCol;
						if (reset && SumTable[i]._PrevInsert > 0)
							SumTable[i].DataSetFlag = 0;
						else if (!reportInfo.isSumFieldLineInsert && !reset && reportInfo.isGroupBreakReturn
								&& documentInfo.RemainSumField == 0)
							reportInfo.pageBreakFlag = 1;
					}
				}
				if (which > 0 && reset && retval > 0) {
					addcount++;
					SumTable[i].AddSumCount = 1;
					Tbl_SumFieldResetCT(i, 0);
					// Store the current display record number as x of this summary's point.
					POINT pt = reportInfo.setSumInxList.GetPointAt(i);
					if (documentInfo.bUseSubPage)
						pt.x = documentInfo._SubDisplayRecNo;
					else
						pt.x = documentInfo._DisplayRecNo;
					reportInfo.setSumInxList.SetAt(i, pt);
					Table BTable2 = SumTable[i + 1];
					Table BTable = BodyTable2[0];
					BTable.Tbl_AppendBody(Msg, BTable2, 0, false);
					for (int j = 0, k = 0; j < curSumTable2; j += 2, k++) {
						BTable2 = SumTable[i + k + 2];
						BTable = SumTable2[j];
						if (Tbl_WhichSumFieldCT(j + 1, true) == 0) {
							// isEmptyCell is set only while a companion with no field value is
							// appended.
							reportInfo.isEmptyCell = true;
							BTable.Tbl_AppendBody(Msg, BTable2, 0, false);
							reportInfo.isEmptyCell = false;
						} else
							BTable.Tbl_AppendBody(Msg, BTable2, 0, true);
					}
					Tbl_RecalculateObjRect();
				} else
					SumTable[i].AddSumCount = 0;
				// A line-attribute insert counts as placed.
				if (reportInfo.isSumFieldLineInsert && !reset) {
					Table BTable2 = SumTable[i + 1];
					Table BTable = BodyTable2[0];
					BTable.Tbl_InsertLineAttrbute(BTable2);
					for (int j = 0, k = 0; j < curSumTable2; j += 2, k++) {
						BTable2 = SumTable[i + k + 2];
						BTable = SumTable2[j];
						BTable.Tbl_InsertLineAttrbute(BTable2);
					}
					reset = true;
					reportInfo.isSumFieldLineInsert = false;
				}
				// After the first summary that does not fit, retval stays 0 and later summaries
				// are no longer inserted.
				if (which > 0 && !reset)
					retval = 0;
				if (which == 0)
					Tbl_SumFieldResetCT(i, 0);
			}
		}
		return retval;
	}

	/**
	 * Extent from the first cell's top to the last cell's bottom, or left to right for column
	 * layout; top 100 and bottom 160 give 60.
	 */
	public int GetGroupBodyFieldSizeCT(int inx, int whichTable) {
		Table BTable;
		if (whichTable > 0) {
			if (inx > curBodyTable2)
				return 0;
			BTable = BodyTable2[inx];
		} else {
			if (inx > curBodyTable)
				return 0;
			BTable = BodyTable[inx];
		}

		TblCell clast = BTable.cheader;
		while (clast.fw != null) {
			clast = clast.fw;
		}
		if (SelHBLine == 0) {
			return (clast.pObj._ObjRect.bottom - BTable.cheader.pObj._ObjRect.top);
		}
		return (clast.pObj._ObjRect.right - BTable.cheader.pObj._ObjRect.left);
	}

	/**
	 * False when the closing line of the last cell has bit 4 set in F_HBLine.
	 */
	public boolean Tbl_CheckGroupBody2CT(TMessage Msg, int inx, int whichTable) {
		Table BTable;
		if (whichTable > 0) {
			if (inx > curBodyTable2)
				return false;
			BTable = BodyTable2[inx];
		} else {
			if (inx > curBodyTable)
				return false;
			BTable = BodyTable[inx];
		}
		TblCell clast = BTable.cheader;
		while (clast.fw != null) {
			clast = clast.fw;
		}
		TblLine hlast = clast.lower;
		TblLine vlast = BTable.vheader;
		while (vlast.fw != null) {
			vlast = vlast.fw;
		}
		if (SelHBLine == 0) {
			if ((hlast.F_HBLine & 4) > 0)
				return false;
		} else {
			if ((vlast.F_HBLine & 4) > 0)
				return false;
		}
		return true;
	}
}
