package m2soft.javard.object;
import java.io.IOException;

import m2soft.javard.databank.DataRow;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;

public class Table extends Table_reportct {

	/**
	 * Maps the current record into the table. A positive Msg.Result sets up counters and separates
	 * fields. The other path continues with addcount, AddSumCount and EveryObjH as left by earlier
	 * calls. Returns 1 or 0, or the result of the cross-tab, fill blank or memo handling.
	 */
	public int Tbl_RWMappingData(TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException,
		NoSuchFieldException, InstantiationException, Exception {
		boolean reset = false;
		int countflag = 0;
		int i, j, k, jindex = 0;
		int which = 0, savepos;
		boolean bDispSum, checkevery = false;
		// Holds at most 50 sum table indexes for deferred insertion. jindex grows by one for each
		// deferred sum table, so deferring more than 50 throws ArrayIndexOutOfBoundsException.
		int[] SumIndex = new int[50];
		int EvObjH = 0;
		boolean bPrint;
		RWArrayString pGroupBreak;
		String pBreakFormula;
		POINT pMustMergePos = new POINT();
		boolean bMustMergeFlag = false, bRet;
		boolean bPrevFlag = false;
		boolean bAddMemoFlag, bDoDeleteRow;
		int nbBanBok, SaveAddSumCount, oldAddSumCount;
		int SaveEveryObjH = 0;
		boolean checkevery2 = false;
		RECT checkR;
		boolean oldbPageBreak = false;
		reportInfo.isSumFieldLineInsert = false;
		// Bit 0x1000 is cleared on every call, before any branch.
		reportInfo.commonFlag &= ~0x1000;

		// The XLS option flag is reset only on the first page after the cover, or on the first sub
		// record when sub pages are used.
		if (Msg.Result > 0) {
			if (documentInfo.bUseSubPage == false && Msg.Result == documentInfo._bCover + 1) {
				Tbl_SaveXlsOptFlagChange((byte) 0);
			} else {
				if (documentInfo.bUseSubPage && (documentInfo._SubDisplayRecNo == 0)) {
					if (_rObjAttr == 0 || _rObjAttr == 7 || _bBatangObj > 0) {
						if (Msg.Result == (documentInfo._bCover + 1)) {
							Tbl_SaveXlsOptFlagChange((byte) 0);
						}
					} else {
						Tbl_SaveXlsOptFlagChange((byte) 0);
					}
				}
			}
		}

		// Cross tabs use their own mapping, unless groups are assigned or the table repeats
		// (banbok).
		if (documentInfo.bCrossTab == true && GroupAssign == false && _banboktable == 0) {
			return Tbl_RWMappingDataCrossTab(Msg);
		}

		// Radio form data is applied only when there are no body tables, and never for cells with
		// F_HBCell set.
		if (curBodyTable == 0) {
			TblCell cell = cheader;
			while (cell != null) {
				// apply the form data of radio objects in the table
				if (cell.pObj._Name == 55) {
					if (cell.F_HBCell == 0)
						((KFormRadio) cell.pObj).applyFormData();
				}
				cell = cell.fw;
			}
		}

		int wFlag = 0;
		TblCell cell = cheader;
		// Is there Field Object
		while (_HasValue == 0 && cell != null) {
			if (cell.pObj._Hyperlink != null || cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null
				|| cell.pObj.lpUserCondStr != null || (cell.pObj.lpFormFieldVarName != null)
				|| (cell.pObj.lpFormFieldVarGuideString != null) || (Global.OBJKIND_FORMFIELD(cell.pObj._Name))) {
				_HasValue = 1;
				wFlag = 1;
				break;
			}
			// Kinds 23, 49, 28, 29, 45, 44, 46 and 47 are excluded before the HTE_Frame cast.
			// Condition strings and voice attributes are checked only on the remaining cells.
			if (cell.pObj._Name != 23 && cell.pObj._Name != 49
				&& cell.pObj._Name != 28 && cell.pObj._Name != 29
				&& cell.pObj._Name != 45 && cell.pObj._Name != 44
				&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
				if (((HTE_Frame) cell.pObj).numCondStr > 0
					|| (((HTE_Frame) cell.pObj).voAttr != null && (((HTE_Frame) cell.pObj).voAttr.enableVoiceyeAttr == 1)
						&& ((((HTE_Frame) cell.pObj).voAttr.headStr != null) || (((HTE_Frame) cell.pObj).voAttr.tailStr != null)))) {
					_HasValue = 1;
					wFlag = 1;
					break;
				}
			}
			cell = cell.fw;
		}

		cell = cheader;
		while (cell != null) {
			if (reportInfo.formMode == 0 && cell.pObj._Name == 51
				&& (((KFormText) cell.pObj).m_numberFormat != null)) {
				/* Re-assigned the Format String */
				if (lpSummarize == null) {
					// The table's lpVariable moves into lpSummarize first, so the atoi wrapper
					// gets an expression.
					lpSummarize = lpVariable;
					lpVariable = null;
				}
				lpSummarize = "atoi(" + lpSummarize + ")";
				((KFormText) cell.pObj).applyFormat();
			}
			cell = cell.fw;
		}

		// Every cell must accept message 1187. The first cell returning 0 aborts with 0, and the
		// size checks are skipped.
		if ((documentInfo.bCrossTab == true && GroupAssign == true && _banboktable == 0) || (curBodyTable > 0 && GroupAssign == true)) {
			cell = cheader;
			while (cell != null) {
				which = cell.pObj._ExeMsg(1187, Msg);
				if (which == 0)
					return 0;
				cell = cell.fw;
			}

			if (AllCellIsFixed == false) {
				Tbl_VerifyHeight();
				Tbl_VerifyWidth();
				Tbl_ChangeRectangle();
			}
			return 1;
		}

		// Nothing to map: returns before _VerifyR is taken.
		if (curBodyTable == 0 && wFlag == 0 && _HasValue == 0) {
			return 1;
		}
		wFlag = 0;

		// Snapshot of the table rectangle before any rows or columns are added.
		_VerifyR = new RECT(_ObjRect);

		if (Msg.Result > 0) {

			if (_atleastblank == 0xFF) {
				reportInfo.commonFlag |= 1;
			}

			_bDrillDownObj = 1;
			bVerifyFlag = false;

			if (reportInfo.showAllData > 0 && SelHBLine == 1)
				reportInfo.showAllData = 2;

			Tbl_AllCellIsFixed();
			SumFlag = _SeperateSumField();

			if (SumFlag)
				SumVarFlag = (byte) _HasSumVariable();

			_SeperateBodyField(false);
			if (curBodyTable == 0)
				_SeperateBodyField(true);

			if (curBodyTable == 0 || AllCellIsFixed == false)
				bVerifyFlag = true;

			if (bSegLineProcess > 0) {
				if (SelHBLine == 0) {
					VerifyHLineSegAttr();
				} else {
					VerifyVLineSegAttr();
				}
			}

			CheckEverySumField();
			// Each page mapping starts the row count at 1.
			addcount = 1;
			Tbl_RWSetSParse();
			Tbl_RWSetBParse();
			bAddMemoFlag = AddMemoTable(Msg);

			// nbBanBok is the number of repeat rows allowed on a page. One slot is kept back when
			// EveryObjH reserves room for an every-page sum: tblBanbok 10 gives 9. When tblBanbok
			// is 0 it can be -1 or 0, but it is only used behind tblBanbok > 0 checks.
			if (EveryObjH > 0)
				nbBanBok = (tblBanbok > 0 ? (tblBanbok) : 0) - 1;
			else
				nbBanBok = (tblBanbok > 0 ? (tblBanbok) : 0);

			Tbl_CheckHeaderValue();

			if (documentInfo.F_RWForm == 1 && tblFillBlankLine > 0
				&& (reportInfo.displayNoDataMsg == 0 || _NodataMerge == false)) {
				if (documentInfo.bUseSubPage && datasourceInfo.isSubDataEmpty == true && _rObjAttr != 0) {
					if (_NodataShowSummary > 0) {
						FillBlankLineAtNoData(Msg, true);
						return 1;
					}
				} else if (documentInfo.bUseSubPage == false && datasourceInfo.isDataEmpty == true && _NodataShowSummary > 0) {
					FillBlankLineAtNoData(Msg, true);
					return 1;
				}
			}

			if (_NodataShowSummary > 0 && reportInfo.noDataDisplaySumIndex != -1) {
				AddSumTableInNodata();
				return 1;
			}

			// Sub data is fully fetched with no current sub record. Formatted strings are blanked
			// in header and body cells, and both counters are zeroed before the blank fill.
			if (documentInfo.bUseSubPage && documentInfo._SubFatchComplete && documentInfo.curSubRecord == 0
				&& (curBodyTable > 0 || SumFlag)) {
				if (reportInfo.displayNoDataMsg == 0 || _NodataMerge == false) {
					if (documentInfo.RemainSumField > 0 && GroupAssign == false && tblFillBlankLine > 0) {

						// isPageBreak is forced true only for Tbl_RWSetData, then restored.
						oldbPageBreak = reportInfo.isPageBreak;
						reportInfo.isPageBreak = true;
						Tbl_RWSetData(Msg);
						reportInfo.isPageBreak = oldbPageBreak;

						cell = cheader;
						while (cell != null) {
							if (cell.F_HBCell == 1 && cell.pObj._Name != 23
								&& cell.pObj._Name != 28
								&& cell.pObj._Name != 29
								&& cell.pObj._Name != 45
								&& cell.pObj._Name != 44
								&& cell.pObj._Name != 46
								&& cell.pObj._Name != 47) {
								HTE_Frame pTmp = (HTE_Frame) (cell.pObj);

								if (pTmp.bFrameFormat > 0) {
									pTmp._SetString("", 1, 1, false);
								}
							}
							cell = cell.fw;
						}

						for (i = 0; i < curBodyTable; i++) {
							cell = BodyTable[i].cheader;
							while (cell != null) {
								if (cell.pObj._Name != 23
									&& cell.pObj._Name != 28
									&& cell.pObj._Name != 29
									&& cell.pObj._Name != 45
									&& cell.pObj._Name != 44
									&& cell.pObj._Name != 46
									&& cell.pObj._Name != 47) {
									HTE_Frame pTmp = (HTE_Frame) (cell.pObj);

									if (pTmp.bFrameFormat > 0) {
										pTmp._SetString("", 1, 1, false);
									}
								}
								cell = cell.fw;
							}
						}

						addcount = 0;
						AddSumCount = 0;
						return FillBlank(Msg, SaveEveryObjH, nbBanBok);
					}
				}
			}
			else if (documentInfo.F_RWForm == 1 && tblFillBlankLine > 0
				&& (reportInfo.displayNoDataMsg == 0 || _NodataMerge == false) && !documentInfo.bUseSubPage
				&& datasourceInfo.isDataEmpty == true) {

				addcount = 0;
				AddSumCount = 0;

				Tbl_RWSetData(Msg);
				_NeighborCellMergeInHeader();
				Tbl_VerifyHeight();
				Tbl_VerifyWidth();

				return FillBlank(Msg, SaveEveryObjH, nbBanBok);
			}

			// 2 means the minimum table height mode is armed, but nothing has been inserted in
			// this call yet. Every successful insert below puts it back to 1.
			if (reportInfo.startUseMinTablelHeightFlag == 1) {
				reportInfo.startUseMinTablelHeightFlag = 2;
			}

			/* sum fields */
			if (SumFlag) {
				// Runs on the first page after the cover, or when an earlier call stopped part way
				// through the sum tables. startPrevInsert gives the index to resume from. It is
				// cleared first and set again only if an insert fails, so the next call continues
				// from that sum table.
				if ((Msg.Result == (documentInfo._bCover + 1) && documentInfo.bDisNum <= 0)
					|| (reportInfo.startPrevInsert > 0)) {

					AddSumCount = documentInfo.TblBodyCount[_UniqID] + 1;

					i = reportInfo.startPrevInsert;

					if (reportInfo.startPrevInsert > 0) {
						bPrevFlag = true;
					}

					reportInfo.startPrevInsert = 0;

					// On empty data a sum table is skipped, unless no-data summary is on and the
					// table is prev-insert.
					for (; i < curSumTable; i++) {
						if (documentInfo.bUseSubPage) {
							if (datasourceInfo.isSubDataEmpty != true
								|| (_NodataShowSummary != 0 && SumTable[i]._PrevInsert != 0)) {
								/* Do nothing */
							} else {
								continue;
							}
						} else if (datasourceInfo.isDataEmpty != true
							|| (_NodataShowSummary != 0 && SumTable[i]._PrevInsert != 0)) {
							/* Do nothing */
						} else {
							continue;
						}
						if (reportInfo.dispSumAndPageBreak > 0) {
							which = Tbl_AddBodyorSum(Msg, i, true, true, false, (byte) 0);
						} else {
							which = Tbl_AddBodyorSum(Msg, i, true, false, false, (byte) 0);
						}

						// A prev-insert sum table on a resumed call is inserted even when
						// Tbl_AddBodyorSum declines it.
						if (which == 0 && bPrevFlag == true && SumTable[i]._PrevInsert > 0) {
							which = 1;
						}

						if (which > 0 && SelHBLine == 0) /* HORIZONE MODE */ {
							reset = Tbl_InsertSumRow(Msg, i, 0, 0, 0);
							if (reset == false) {
								reportInfo.startPrevInsert = i;
								break;
							}

							if (reportInfo.startUseMinTablelHeightFlag == 2)
								reportInfo.startUseMinTablelHeightFlag = 1;

							if (documentInfo.bUseSubPage == true && SumTable[i]._PrevInsert > 0)
								reportInfo.insertPrevCnt++;
							AddSumCount = 1;
							addcount++;
							Tbl_SumFieldReset(i, 0);
							wFlag = 1;

							// A blank sum follows every sum table except the last one, when
							// combined summary and page break or remaining sum fields are active.
							if ((reportInfo.dispSumAndPageBreak <= 0 && documentInfo.RemainSumField <= 0)
								|| i != (curSumTable - 1)) {
								Tbl_InsertBlankSum(Msg, i);
							}

						} else if (which > 0 && SelHBLine == 1) /* VERTICAL MODE */ {
							reset = Tbl_InsertSumColumn(Msg, i, 0, 0, 0);
							if (reset == false) {
								reportInfo.startPrevInsert = i;
								break;
							}
							if (documentInfo.bUseSubPage == true && SumTable[i]._PrevInsert > 0)
								reportInfo.insertPrevCnt++;
							AddSumCount = 1;
							addcount++;
							Tbl_SumFieldReset(i, 0);
							wFlag = 1;
							if ((reportInfo.dispSumAndPageBreak <= 0 && documentInfo.RemainSumField <= 0)
								|| i != (curSumTable - 1)) {
								Tbl_InsertBlankSum(Msg, i);
							}
						}
					}

				} else {

					if ((bAddMemoFlag == true) && (bMemoTableInsert == 0))
						Tbl_ResetEverySumField();

					if (bMemoTableInsert == 1)
						return MemoTblInsertProcess(Msg, true);

					AddSumCount = 1;

					// A completed sub fetch with no current sub record starts the sum count at 0.
					if (documentInfo.bUseSubPage && documentInfo._SubFatchComplete == true
						&& documentInfo.curSubRecord == 0) {
						AddSumCount = 0;
					}

					if (documentInfo.bUseSubPage)
						bDispSum = (datasourceInfo.isSubDataEmpty == true ? _NodataMerge : false);
					else
						bDispSum = (datasourceInfo.isDataEmpty == true ? _NodataMerge : false);

					if (bDispSum == false) {
						if (documentInfo.RemainSumField > 0 && GroupAssign == false && tblFillBlankLine > 0) {
							if (addcount > 0)
								addcount--;

							oldbPageBreak = reportInfo.isPageBreak;
							reportInfo.isPageBreak = true;

							Tbl_RWSetData(Msg);
							_NeighborCellMergeInHeader();

							reportInfo.isPageBreak = oldbPageBreak;

							return FillBlank(Msg, SaveEveryObjH, nbBanBok);
						}
					}

					jindex = 0;
					checkevery = false;
					checkevery2 = false;
					SaveEveryObjH = EveryObjH;

					oldAddSumCount = AddSumCount;

					// A body count of 1 or more replaces the sum count. A count of 0 leaves it as
					// it was: for example TblBodyCount 3 gives 3, TblBodyCount 0 keeps 1.
					if (documentInfo.TblBodyCount[_UniqID] >= 1) {
						AddSumCount = documentInfo.TblBodyCount[_UniqID]; // body
						// count
					} else
						AddSumCount += documentInfo.TblBodyCount[_UniqID];

					if (bMemoTableInsert == 2)
						bMemoTableInsert = 0;

					checkR = new RECT(_ObjRect);

					reportInfo.startPrevInsert = 0;
					for (i = 0; i < curSumTable; i++) {
						if (documentInfo.bUseSubPage == false || datasourceInfo.isSubDataEmpty != true
							|| (_NodataShowSummary != 0 && SumTable[i]._PrevInsert != 0)) {
							/* Do nothing */
						} else {
							continue;
						}
						if (reportInfo.dispSumAndPageBreak > 0) {
							which = Tbl_AddBodyorSum(Msg, i, true, true, false, (byte) 0);
						} else {
							which = Tbl_AddBodyorSum(Msg, i, true, false, false, (byte) 0);
						}

						// which == 100 counts as 1 while sum fields remain. A sum table without
						// value is skipped on the first row when no memo table was added.
						if (SumTable[i]._HasValue == 0) {
							if (which == 100 && documentInfo.RemainSumField > 0) {
								which = 1;
							} else if (bAddMemoFlag == false && addcount == 1) {
								continue;
							}
						}
						if (reportInfo.dispSumAndPageBreak > 0) {
							if (which == 0 && SumTable[i]._EverySumTable > 0)
								which = 1;
						}

						// checkevery is decided only when which > 0. When which is 0, it keeps its
						// value from the previous sum table.
						if (which > 0 && (reportInfo.dispSumAndPageBreak > 0 || (documentInfo.RemainSumField > 0))) {
							if (Tbl_CheckAfterBlank(i)) {
								checkevery = true;
							} else
								checkevery = false;
						}

						if (checkevery) {
							checkevery2 = true;
							if (which == 1) {
								SumIndex[jindex] = i;
								// A deferred sum table reserves its size in EveryObjH, unless it
								// is already printed on every page.
								if (!Tbl_CheckSumEveryPage(i)) {
									if (SumTable[i]._HasValue > 0)
										EveryObjH += GetSumFieldSize(i);
								}
								addcount++;
							}
							if (which != 0)
								jindex++;
							wFlag = 1;
						} else {

							bDoDeleteRow = (SumTable[i].bDeleteRowCol >= 4);

							int saveaddcount = addcount;
							if (which > 0 && SelHBLine == 0) /* HORIZONE MODE */ {
								Tbl_SumFieldSetHyperLinkData(Msg, i);
								reset = Tbl_InsertSumRow(Msg, i, 0, 0, 0);
								if (reset) {

									if (reportInfo.startUseMinTablelHeightFlag == 2)
										reportInfo.startUseMinTablelHeightFlag = 1;
									if (documentInfo.bUseSubPage == true && SumTable[i]._PrevInsert > 0)
										reportInfo.insertPrevCnt++;

									oldAddSumCount = 1;
									addcount++;
									Tbl_SumFieldReset(i, 0);
									wFlag = 1;
									// An every-page sum inserted now no longer needs its
									// reservation, so both EveryObjH and the saved copy give it
									// back.
									if (SumTable[i]._EverySumTable > 0) {

										EvObjH = GetSumFieldSize(i);
										EveryObjH -= EvObjH;
										SaveEveryObjH -= EvObjH;
									}
									if (reportInfo.dispSumAndPageBreak > 0) {

										if ((bDoDeleteRow) && (saveaddcount == addcount) && (checkR.bottom == _ObjRect.bottom)) {
											reportInfo.dispSumAndPageBreak = 2;
										} else {
											reportInfo.dispSumAndPageBreak = 1;
										}
									}

									if ((reportInfo.dispSumAndPageBreak <= 0 && documentInfo.RemainSumField <= 0)
										|| i != (curSumTable - 1)) {
										Tbl_InsertBlankSum(Msg, i);
									}
								} else {
									// The first prev-insert sum table that did not fit is
									// remembered for the next call.
									oldAddSumCount = AddSumCount;
									if (SumTable[i]._PrevInsert > 0 && reportInfo.startPrevInsert == 0) {
										reportInfo.startPrevInsert = i;
									}
								}

							} else if (which > 0 && SelHBLine == 1) /* VERTICAL MODE */ {
								Tbl_SumFieldSetHyperLinkData(Msg, i);
								reset = Tbl_InsertSumColumn(Msg, i, 0, 0, 0);
								if (reset) {

									if (reportInfo.startUseMinTablelHeightFlag == 2)
										reportInfo.startUseMinTablelHeightFlag = 1;
									if (documentInfo.bUseSubPage == true && SumTable[i]._PrevInsert > 0)
										reportInfo.insertPrevCnt++;

									oldAddSumCount = 1;
									addcount++;
									Tbl_SumFieldReset(i, 0);
									wFlag = 1;
									if (SumTable[i]._EverySumTable > 0) {

										EvObjH = GetSumFieldSize(i);
										EveryObjH -= EvObjH;
										SaveEveryObjH -= EvObjH;
									}
									if (reportInfo.dispSumAndPageBreak > 0) {
										if ((bDoDeleteRow) && (saveaddcount == addcount) && (checkR.right == _ObjRect.right)) {
											reportInfo.dispSumAndPageBreak = 2;
										} else {
											reportInfo.dispSumAndPageBreak = 1;
										}
									}

									if ((reportInfo.dispSumAndPageBreak <= 0 && documentInfo.RemainSumField <= 0)
										|| i != (curSumTable - 1)) {
										Tbl_InsertBlankSum(Msg, i);
									}
								} else {
									oldAddSumCount = AddSumCount;
									if (SumTable[i]._PrevInsert > 0 && reportInfo.startPrevInsert == 0) {
										reportInfo.startPrevInsert = i;
									}
								}
							}

							// A value-bearing sum table that did not fit stops the mapping with 0.
							// pageBreakFlag records whether the caller is in combined summary and
							// page break mode or in a group break.
							if ((which > 0) && (reset == false) && (SumTable[i]._HasValue > 0)) {

								if (reportInfo.dispSumAndPageBreak > 0) { /*
									 * summary combine &
									 * pagebreak condition
									 */
									if (reportInfo.pageBreakFlag > 0) {
										reportInfo.pageBreakFlag = 2;
									}
								}
								if (reportInfo.isGroupBreakReturn) {
									reportInfo.pageBreakFlag = 1;
								}
								return 0;
							}
						}
					}
					// The saved count comes back with the body count added, and it is never left
					// at 0.
					AddSumCount = oldAddSumCount; // restore
					AddSumCount += documentInfo.TblBodyCount[_UniqID]; // has body

					if (AddSumCount == 0)
						AddSumCount++;
				}

			} else {

				if (bMemoTableInsert == 1) {
					return MemoTblInsertProcess(Msg, true);
				}
				if (bMemoTableInsert == 2) {
					return FillBlank(Msg, SaveEveryObjH, nbBanBok);
				}
			}

			if (documentInfo.bUseSubPage) {
				pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
				pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
			} else {
				pGroupBreak = documentInfo.GroupBreak;
				pBreakFormula = documentInfo._lpBreakFormula;
			}

			// Group break handling runs only if something was inserted in this call and a break
			// field or break formula exists. With remaining sum fields or combined summary and
			// page break, the break is assumed without asking Tbl_GroupBreak.
			if (wFlag > 0 && (((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null))) {

				if (documentInfo.RemainSumField <= 0 && reportInfo.dispSumAndPageBreak <= 0)
					which = (Tbl_GroupBreak(Msg) ? 1 : 0);
				else {
					which = 1;
				}

				if (which > 0) /* group break process */
				{
					if (GroupAssign == false && tblFillBlankLine > 0) {
						// Records the bottom right corner before the blank fill, so
						// Tbl_MergeFillBlankOption merges only the filled area.
						pMustMergePos.x = _ObjRect.right;
						pMustMergePos.y = _ObjRect.bottom;

						if (tblBanbok > 0) {
							bRet = Tbl_AddAtleastBlank(Msg);
							if (bRet == false) {
								// Every pass increments addcount, so the loop runs nbBanBok -
								// addcount times: addcount 4 with nbBanBok 9 gives 5 passes.
								for (; addcount < nbBanBok;) {
									if (curBodyTable > 0) {
										if (SelHBLine == 0) /* hr */
											reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
										else
											reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
										if (reset && curSumTable > 0 && addcount <= (nbBanBok - 1)) {
											AddSumCount++;
											Tbl_InsertLineAttrb(Msg);
										}
										if (reset && tblFillBlankOption > 0)
											bMustMergeFlag = true;
									}

									Tbl_InsertBody(Msg);
									addcount++;

								}
							}
						} else {
							// The every-page reservation is rolled back to SaveEveryObjH if the
							// page copy succeeds or the table already reaches past the reserved
							// area.
							if (checkevery2) {
								if (documentInfo._PageList[documentInfo._CurPage].ptrPage
									._CopyObject2Map(reportInfo.isFirstDadan, true)) {
									EveryObjH = SaveEveryObjH;
								}
								if (SelHBLine == 0) {
									if (_ObjRect.bottom > (documentInfo.PageRect.bottom - EveryObjH - documentInfo.PageMargin.bottom))
										EveryObjH = SaveEveryObjH;
								} else {
									if (_ObjRect.right > (documentInfo.PageRect.right - EveryObjH - documentInfo.PageMargin.right))
										EveryObjH = SaveEveryObjH;
								}
							}
							bRet = Tbl_AddAtleastBlank(Msg);
							if (bRet == false) {
								reportInfo.isPageFull = false;
								// Ends when an insert marks the page full or when
								// onePageReportFlag is set. With no body tables, one pass sets
								// isPageFull unless pageBreak is 2.
								while (reportInfo.isPageFull == false && reportInfo.onePageReportFlag == 0) {
									if (curBodyTable > 0) {
										if (SelHBLine == 0) /* hr */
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
										reportInfo.isPageFull = (reportInfo.pageBreak == 2 ? false : true);

									Tbl_InsertBody(Msg);
								}

							}
						}
						if (bMustMergeFlag)
							Tbl_MergeFillBlankOption(pMustMergePos);
					} else {
						// Without blank fill (or with assigned groups) one body row or column is
						// removed instead.
						if (SelHBLine == 0) /* hr */
						{
							Tbl_DeleteBodyRow(1);
						} else {
							Tbl_DeleteBodyColumn(1);
						}
					}

					// The every-page sum is added here only when no sum table was deferred.
					if (EveryObjH > 0 && reportInfo.dispSumAndPageBreak == 0 && checkevery2 == false)
						Tbl_AddEverySumField(Msg);

					reportInfo.isGroupBreakReturn = true;

					if (reportInfo.dispSumAndPageBreak > 0 || documentInfo.RemainSumField > 0) {
						if (checkevery2) {
							EveryObjH = SaveEveryObjH;

							// Deferred sum tables are inserted only after the blank fill. Each
							// every-page sum except the last gives back the space it actually
							// took: a bottom moving from 500 to 530 lowers EveryObjH by 30.
							for (i = 0; i < jindex; i++) {
								if (SelHBLine == 0) {
									savepos = _ObjRect.bottom;
									reset = Tbl_InsertSumRow(Msg, SumIndex[i],
										(SumTable[SumIndex[i]]._EverySumTable > 0 ? 1 : 0), 0, 0);
									if (reset) {
										addcount++;
										Tbl_SumFieldReset(SumIndex[i], 0);
										if (SumTable[SumIndex[i]]._EverySumTable > 0 && i < jindex - 1)
											EveryObjH -= _ObjRect.bottom - savepos;
									}
								} else if (SelHBLine == 1) {
									reset = Tbl_InsertSumColumn(Msg, SumIndex[i],
										(SumTable[SumIndex[i]]._EverySumTable > 0 ? 1 : 0), 0, 0);
									if (reset) {
										addcount++;
										Tbl_SumFieldReset(SumIndex[i], 0);
										if (SumTable[SumIndex[i]]._EverySumTable > 0 && i < jindex - 1)
											EveryObjH -= SumTable[SumIndex[i]]._ObjRect.right
												- SumTable[SumIndex[i]]._ObjRect.left;
									}
								}
								if (reportInfo.isGroupBreakReturn && reset == false) {
									reportInfo.pageBreakFlag = 1;
								}
							}
						}

						oldbPageBreak = reportInfo.isPageBreak;
						reportInfo.isPageBreak = true;

						Tbl_RWSetData(Msg);
						_NeighborCellMergeInHeader();

						reportInfo.isPageBreak = oldbPageBreak;

						// Returns 1 only while sum fields remain.
						if (documentInfo.RemainSumField > 0) {
							return 1;
						} else {
							return 0;
						}

					}

					oldbPageBreak = reportInfo.isPageBreak;
					reportInfo.isPageBreak = true;

					Tbl_RWSetData(Msg);
					_NeighborCellMergeInHeader();

					reportInfo.isPageBreak = oldbPageBreak;

					return 0;

				}
			}
			// Remaining sum fields with data present: the last body row or column is dropped
			// before data is set.
			if (documentInfo.RemainSumField > 0 && SumFlag
				&& (documentInfo.bUseSubPage == false || datasourceInfo.isSubDataEmpty == false)
				&& datasourceInfo.isDataEmpty == false) {

				if (SelHBLine == 0) {
					Tbl_DeleteBodyRow(1);
				} else {
					Tbl_DeleteBodyColumn(1);
				}
				Tbl_RWSetData(Msg);
				_NeighborCellMergeInHeader();

				for (i = 0; bAddMemoFlag && (i < curSumTable); i++) {
					if (SumTable[i]._PrevInsert > 0) {
						Tbl_SetDataPrevSumField(i, 0, 0);
					}
				}
				if (bMemoTableInsert == 1) {
					return MemoTblInsertProcess(Msg, false);
				}
				return 1;
			} else if (bMemoTableInsert == 2) {
				bMemoTableInsert = 0;
				return 1;
			}

			if (bAddMemoFlag && reportInfo.isGroupBreakReturn) {
				// prevRecord is hidden only during Tbl_SumFieldSetData and restored before
				// Tbl_RWSetData.
				DataRow pBackupPrevRecord = datasourceInfo.prevRecord;
				datasourceInfo.prevRecord = null;
				Tbl_SumFieldSetData(Msg, 1);
				datasourceInfo.prevRecord = pBackupPrevRecord;
				Tbl_RWSetData(Msg);
				reportInfo.isPageFull = false;

				return 0;
			}

			if (curBodyTable > 0) {

				if (documentInfo.bUseSubPage) {
					boolean isFirstRow = ((reportInfo.onePageReportFlagEx == 1) && reportInfo.pageBreak == 1)
						? true
						: (documentInfo._SubDisplayRecNo == 0);
					if (isFirstRow == true) {
						if (reportInfo.skipDataMappingFlag == 1) {
							oldbPageBreak = reportInfo.isPageBreak;
							reportInfo.isPageBreak = true;
							Tbl_SumFieldSetData(Msg, 1);
							reportInfo.isPageBreak = oldbPageBreak;
							reportInfo.skipDataMappingFlag = 2;
						} else
							Tbl_SumFieldSetData(Msg, 1);
					}
					else{
						if (documentInfo.bUseSubPage) {
							pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
							pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
						} else {
							pGroupBreak = documentInfo.GroupBreak;
							pBreakFormula = documentInfo._lpBreakFormula;
						}
						// Mode 1 is used for assigned group breaks and for memo tables (with
						// isPageBreak forced). Mode 2 is used otherwise.
						if (GroupAssign == true && (((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null))) {
							Tbl_SumFieldSetData(Msg, 1);
						}else {
							if(bAddMemoFlag){
								oldbPageBreak = reportInfo.isPageBreak;
								reportInfo.isPageBreak = true;
								Tbl_SumFieldSetData(Msg, 1);
								reportInfo.isPageBreak = oldbPageBreak;
							}else
								Tbl_SumFieldSetData(Msg, 2);
						}
					}

				} else if (documentInfo.bContinue > 0) {

					if (Msg.Result == (documentInfo._bCover + 1) && documentInfo._DisplayRecNo == 0) {
						Tbl_SumFieldSetData(Msg, 1);
					}
					else {

						if (documentInfo.bUseSubPage) {
							pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
							pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
						} else {
							pGroupBreak = documentInfo.GroupBreak;
							pBreakFormula = documentInfo._lpBreakFormula;
						}
						if (GroupAssign == true && (((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null))) {
							Tbl_SumFieldSetData(Msg, 1);
						}else {
							if(bAddMemoFlag){
								oldbPageBreak = reportInfo.isPageBreak;
								reportInfo.isPageBreak = true;
								Tbl_SumFieldSetData(Msg, 1);
								reportInfo.isPageBreak = oldbPageBreak;
							}else
								Tbl_SumFieldSetData(Msg, 2);
						}
					}

				} else if (Msg.Result == (documentInfo._bCover + 1)){
					Tbl_SumFieldSetData(Msg, 1);
				}

				else {

					if (documentInfo.bUseSubPage) {
						pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
						pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
					} else {
						pGroupBreak = documentInfo.GroupBreak;
						pBreakFormula = documentInfo._lpBreakFormula;
					}
					if (GroupAssign == true && (((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null))) {
						Tbl_SumFieldSetData(Msg, 1);
					}else {
						if(bAddMemoFlag){
							oldbPageBreak = reportInfo.isPageBreak;
							reportInfo.isPageBreak = true;
							Tbl_SumFieldSetData(Msg, 1);
							reportInfo.isPageBreak = oldbPageBreak;
						}else
							Tbl_SumFieldSetData(Msg, 2);
					}
				}

			}

			reportInfo.isPageFull = false;
			// On the first page (or first sub record) the first body table does not count toward
			// addcount, only the following ones do: three body tables add 2.
			for (i = 0; i < curBodyTable; i++) {
				countflag = 0;
				if (documentInfo.bUseSubPage == false && Msg.Result == (documentInfo._bCover + 1)) {
					which = wFlag = (Tbl_CheckGroupBody2(Msg, i) ? 1 : 0);
					if (which == 0) {
						Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 0);
					}
					which = 1;

					if (i > 0)
						countflag = 1;
				}
				else if (documentInfo.bUseSubPage && documentInfo._SubDisplayRecNo == 0) {
					which = wFlag = (Tbl_CheckGroupBody2(Msg, i) ? 1 : 0);
					if (which == 0) {
						Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 0);
					}
					which = 1;

					if (i > 0)
						countflag = 1;
				} else {
					if (Tbl_CheckShowEvery(i)) {

						which = wFlag = (Tbl_CheckGroupBody2(Msg, i) ? 1 : 0);
						if (which == 0) {
							Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 0);
						}
						countflag = 1;
						which = 1;

					} else {
						which = wFlag = (Tbl_CheckGroupBody2(Msg, i) ? 1 : 0);
						if (which == 0) {
							countflag = 1;
							which = (Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 0) ? 1 : 0);
						}
					}
				}

				if (which > 0 && SelHBLine == 0) /* HORIZONE MODE */ {
					reset = Tbl_InsertSumRow(Msg, i, 0, 1, 0);
					if (reset)
						if (countflag > 0)
							addcount++;
					if (reset) {
						// Sum fields are cleared after the insert only when Tbl_CheckGroupBody2
						// did not handle the body.
						if (wFlag == 0)
							Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 1); /* sumfield clear */
					}
				} else if (which > 0 && SelHBLine == 1) /* VERTICAL MODE */ {
					reset = Tbl_InsertSumColumn(Msg, i, 0, 1, 0);
					if (reset)
						if (countflag > 0)
							addcount++;
					if (reset) {
						if (wFlag == 0)
							Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 1); /* sumfield clear */
					}

				}
				// A failed insert returns 0 only when the page is full. Otherwise the loop moves
				// to the next body table.
				if (reset == false) { /* page break */
					if (reportInfo.isPageFull) {
						if (reportInfo.insertPrevCnt > 0)
							reportInfo.isInsertPrev = true;

						if (Tbl_AddEverySumField(Msg)) {
							Tbl_VerifyHeight();
							Tbl_VerifyWidth();
						}
						return 0;
					}
				} else {
					reportInfo.insertPrevCnt = 0;

					if (reportInfo.startUseMinTablelHeightFlag == 2)
						reportInfo.startUseMinTablelHeightFlag = 1;
				}
			}

			// A last body table without value gives back the row it was counted for.
			if (curBodyTable > 0) {
				if (BodyTable[curBodyTable - 1]._HasValue == 0)
					addcount--;
			}

			if (documentInfo.RemainSumField > 0) {
				oldbPageBreak = reportInfo.isPageBreak;
				reportInfo.isPageBreak = true;
			}

			Tbl_RWSetData(Msg);
			_NeighborCellMergeInHeader();

			if (documentInfo.RemainSumField > 0) {
				reportInfo.isPageBreak = oldbPageBreak;
			}

			if (SumFlag)
				Tbl_SumFieldSetData(Msg, 0);

			if (documentInfo.F_RWForm == 1) {
				if (documentInfo.bUseSubPage) {
					if (datasourceInfo.isSubDataEmpty == true && _rObjAttr != 0) {
						Tbl_SetNoDataString();

						if (_NodataShowSummary > 0) {
							/* allow summary table with no data */
							AddSumTableInNodata();
						}
					}
				} else if (datasourceInfo.isDataEmpty == true) {
					/* no data message */
					Tbl_SetNoDataString();

					if (_NodataShowSummary > 0) {
						/* allow summary table with no data */
						AddSumTableInNodata();
					}
				}
			}

			Tbl_VerifyHeight();
			Tbl_VerifyWidth();
			Tbl_ChangeRectangle();

			_SignObj &= ~0x10;

			// Returns 0 whenever a no-data summary index is set, even after a full mapping.
			if (reportInfo.noDataDisplaySumIndex != -1) {
				return 0;
			}

			return 1;

		} else {

			if (reportInfo.isPageFullEx) {
				if (curBodyTable == 0)
					return 1;
			}

			bVerifyFlag = false;

			if (EveryObjH > 0)
				nbBanBok = (tblBanbok > 0 ? tblBanbok : 0) - 1;
			else
				nbBanBok = (tblBanbok > 0 ? (int) tblBanbok : 0);

			// maxBanbokCount overrides the computed limit. It is stored into tblBanbok as a byte,
			// so it must stay within 1..127: 200 would store -56, and the tblBanbok > 0 checks
			// below would then fail.
			if (reportInfo.maxBanbokCount > 0) {
				nbBanBok = reportInfo.maxBanbokCount - 1;
				tblBanbok = (byte) reportInfo.maxBanbokCount;
			}
			if (tblBanbok > 0 && addcount >= nbBanBok) {
				Tbl_AddEverySumField(Msg);
				reportInfo.isPageBreak = true;
				reportInfo.isBanbokBreak = true;
				which = 0;

				if (documentInfo.bUseSubPage) {
					pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
					pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
				} else {
					pGroupBreak = documentInfo.GroupBreak;
					pBreakFormula = documentInfo._lpBreakFormula;
				}

				if (reportInfo.isGroupBreakReturn) {
					which = 1;
				} else if (GroupAssign == false){
					if(((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null)) {
						which = (Tbl_GroupBreak(Msg) ? 1 : 0);
					}
				}

				if (which > 0) /* group break process */
				{
					bDispSum = false;
					for (j = 0; j < curSumTable; j++) {
						which = (Tbl_WhichSumField(j) ? 1 : 0);
						bPrint = Tbl_WhichSumField_Fillblank(j);
						if (SumTable[j]._HasValue == 0)
							which = 1;

						if (which == 0 && bPrint == false) {
							which = Tbl_AddBodyorSum(Msg, j, false, false, false, (byte) 0);
							if (which > 0) {
								bDispSum = true;
								break;
							}
						}
					}

					if (reportInfo.isGroupBreakReturn && bDispSum)
						reportInfo.pageBreakFlag = 1;

				}

				// Tbl_SumFieldSetData always sees isPageBreak as false here. The flag is set back
				// to true afterwards, because it was true on entry.
				if (curBodyTable > 0 && documentInfo.RemainSumField == 0) {
					if (reportInfo.isPageBreak) {
						reportInfo.isPageBreak = false;
						Tbl_SumFieldSetData(Msg, 1);
						reportInfo.isPageBreak = true;
					} else
						Tbl_SumFieldSetData(Msg, 1);
				}

				if (reportInfo.pageBreakFlag != 0) {
					return 0;
				}

				if (curSumTable == 0 && documentInfo.RemainSumField > 0)
					return 1;

				if (curSumTable > 0 && documentInfo.RemainSumField > 0) {
					bDispSum = false;
					for (j = 0; j < curSumTable; j++) {
						which = (Tbl_WhichSumField(j) ? 1 : 0);
						bPrint = Tbl_WhichSumField_Fillblank(j);
						if (which == 0 && bPrint == false) {
							which = Tbl_AddBodyorSum(Msg, j, false, false, false, (byte) 0);
							// Prev-insert sum tables get their data set here but never count as
							// displayed.
							if (SumTable[j]._PrevInsert > 0) {
								Tbl_SetDataPrevSumField(j, 0, 0);
								which = 0;
							} else {

								if (SumTable[j]._HasValue == 0)
									which = 0;
								if (which > 0) {
									// A delete-row sum table counts as displayed only when it is
									// the only sum table.
									if (CheckSumTableIsDeleteRow(j)) {
										if (curSumTable > 1)
											which = 0;
									}
								}
								if (which > 0) {
									bDispSum = true;
									break;
								}
							}
						}
					}

					if (bDispSum) {
						return 0;
					}
					return 1;
				} else
					return 0;
			}

			// Bit 0x40000 is set only around Tbl_SumFieldSetData.
			if (bMemoTableInsert > 0) {
				if (curBodyTable > 0) {
					reportInfo.commonFlag |= 0x40000;
					Tbl_SumFieldSetData(Msg, 1);
					reportInfo.commonFlag &= ~0x40000;
				}
				return MemoTblInsertProcess(Msg, true);
			}

			jindex = 0;
			checkevery = false;
			checkevery2 = false;
			SaveEveryObjH = EveryObjH;

			if (documentInfo.bUseSubPage) {
				pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
				pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
			} else {
				pGroupBreak = documentInfo.GroupBreak;
				pBreakFormula = documentInfo._lpBreakFormula;
			}

			if ((reportInfo.isGroupBreakReturn == false)
				&& (((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null))) {
				// The group break is evaluated once, until isGroupBreakReturn is set. When it is
				// found, bDisNum drops by one.
				reportInfo.isGroupBreakReturn = Tbl_GroupBreak(Msg);
				if (reportInfo.isGroupBreakReturn)
					documentInfo.bDisNum--;
			}

			// Needs both Msg parameters non-null and no remaining sum fields. Otherwise control
			// falls through to the grid and fill blank handling at the end.
			if ((Msg.OLParam != null && Msg.OWParam != null) && (documentInfo.RemainSumField == 0)) {
				reportInfo.isPageFull = false;
				SaveAddSumCount = AddSumCount;
				boolean bTableAdded = false;
				boolean resetflag = false;

				for (i = 0; i < curSumTable; i++) {
					which = Tbl_AddBodyorSum(Msg, i, false, false, false, (byte) 0);

					if (which == 100)
						checkevery = true;

					if (which > 0 && reportInfo.isGroupBreakReturn) {
						if (Tbl_CheckAfterBlank(i))
							checkevery = true;
						else
							checkevery = false;
					}

					if (checkevery) {
						checkevery2 = true;
						SumIndex[jindex] = i;

						if (which == 1) {
							if (!Tbl_CheckSumEveryPage(i)) {
								if (SumTable[i]._HasValue > 0)
									EveryObjH += GetSumFieldSize(i);
							}
							addcount++;
						}

						if (which != 0)
							jindex++;
					} else if (resetflag == false || Tbl_CheckSumEveryPage(i)) {
						if (which == 100) {
							EvObjH = GetSumFieldSize(i);
							EveryObjH -= EvObjH;
							SaveEveryObjH -= EvObjH;
						}

						if (which > 0 && SelHBLine == 0) {
							reset = Tbl_InsertSumRow(Msg, i, 0, 0, 0);
							if (reset) {
								addcount++;
								// -1 marks that at least one sum row or column went in. It becomes
								// 0 at the end, so a successful insert leaves AddSumCount at 0 and
								// a failed one leaves its current value.
								SaveAddSumCount = -1;
								Tbl_SumFieldReset(i, 0);
								// An every-page sum (which == 100) inserted here raises nbBanBok
								// by one, so it does not use up a repeat slot.
								if (which == 100)
									nbBanBok++;

								if (reportInfo.isGroupBreakReturn == false || i != (curSumTable - 1)) {
									Tbl_InsertBlankSum(Msg, i);
								}
								bTableAdded = true;
							} else {
								SaveAddSumCount = AddSumCount;
							}

						} else if (which > 0 && SelHBLine == 1) {
							reset = Tbl_InsertSumColumn(Msg, i, 0, 0, 0);
							if (reset) {
								SaveAddSumCount = -1;
								addcount++;
								Tbl_SumFieldReset(i, 0);
								if (which == 100)
									nbBanBok++;
								if (reportInfo.isGroupBreakReturn == false || i != (curSumTable - 1)) {
									Tbl_InsertBlankSum(Msg, i);
								}
							} else {
								SaveAddSumCount = AddSumCount;
							}
						}

						// A sum field line insert counts as success even if the row insert
						// reported failure. For which == 100 it also restores the reserved space
						// and the extra repeat slot taken above.
						if (reportInfo.isSumFieldLineInsert) {
							if (which == 100) {
								nbBanBok++;
								EveryObjH += EvObjH;
								SaveEveryObjH += EvObjH;
							}
							reset = true;
							reportInfo.isSumFieldLineInsert = false;
						}

						// A failed insert marks a page break. resetflag then lets later sum tables
						// through only when Tbl_CheckSumEveryPage holds for them.
						if (which > 0 && reset == false) {
							/* page break */
							reportInfo.isPageBreak = true;
							if (reportInfo.isGroupBreakReturn)
								reportInfo.pageBreakFlag = 1;

							if (F_MultiBlock > 0)
								reportInfo.isDanProcessing = true;
							resetflag = true;
						}

						if (tblBanbok > 0 && addcount >= nbBanBok) {
							Tbl_AddEverySumField(Msg);
							bDispSum = false;
							for (k = i + 1; k < curSumTable; k++) {
								which = (Tbl_WhichSumField(k) ? 1 : 0);
								bPrint = Tbl_WhichSumField_Fillblank(k);

								if (which == 0 && bPrint == false) {
									which = Tbl_AddBodyorSum(Msg, k, false, false, false, (byte) 0);
									if (which > 0) {
										bDispSum = true;
										break;
									}
								}
							}

							if (reportInfo.isGroupBreakReturn && bDispSum)
								reportInfo.pageBreakFlag = 1;

							// -1 is the insert marker and must not remain in AddSumCount.
							if (AddSumCount == -1)
								AddSumCount = 0;

							if (curBodyTable > 0) {
								if (reportInfo.isPageBreak) {
									reportInfo.isPageBreak = false;
									Tbl_SumFieldSetData(Msg, 1);
									reportInfo.isPageBreak = true;
								} else
									Tbl_SumFieldSetData(Msg, 1);
							}

							return 0;
						}
					}
				}

				if (bTableAdded) {
					Tbl_VerifyHeight();
				}

				AddSumCount = SaveAddSumCount;
				if (AddSumCount == -1)
					AddSumCount = 0;

				if (reportInfo.isPageFull) {
					if (reportInfo.isGroupBreakReturn == false && reportInfo.isPageBreak == false) {
						Tbl_RWSetData(Msg);
					}
					Tbl_AddEverySumField(Msg);

					if (curBodyTable > 0)
					{
						if (reportInfo.isPageBreak) {
							reportInfo.isPageBreak = false;
							Tbl_SumFieldSetData(Msg, 1);
							reportInfo.isPageBreak = true;
						} else
							Tbl_SumFieldSetData(Msg, 1);
					}

					return 0;
				}

				if (GroupAssign == false && (curBodyTable != 0 || curSumTable != 0)) {

					if (documentInfo.bUseSubPage) {
						pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
						pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
					} else {
						pGroupBreak = documentInfo.GroupBreak;
						pBreakFormula = documentInfo._lpBreakFormula;
					}

					if ((((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null))
						&& reportInfo.isGroupBreakReturn) /*
						 * group break
						 * process
						 */
					{

						if (GroupAssign == false && tblFillBlankLine > 0) {
							pMustMergePos.x = _ObjRect.right;
							pMustMergePos.y = _ObjRect.bottom;

							if (tblBanbok > 0) {
								// When pageBreak is 2, Tbl_AddAtleastBlank is tried first and the
								// fill runs only if it returns false. Otherwise the fill always
								// runs.
								if (reportInfo.pageBreak != 2 || !Tbl_AddAtleastBlank(Msg)) {
									for (; addcount < nbBanBok;) {
										if (curBodyTable > 0) {
											if (SelHBLine == 0) /* hr */
												reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
											else
												reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
											if (reset && curSumTable > 0 && addcount < (nbBanBok - 1)) {
												AddSumCount++;
												Tbl_InsertLineAttrb(Msg);
											}
											if (reset && tblFillBlankOption > 0) {
												bMustMergeFlag = true;
											}
										}

										Tbl_InsertBody(Msg);
										addcount++;
									}
								}
							} else {
								if (checkevery2) {
									if (documentInfo._PageList[documentInfo._CurPage].ptrPage
										._CopyObject2Map(reportInfo.isFirstDadan, true)) {
										EveryObjH = SaveEveryObjH;
									}
									if (SelHBLine == 0) {
										if (_ObjRect.bottom > (documentInfo.PageRect.bottom - EveryObjH
											- documentInfo.PageMargin.bottom))
											EveryObjH = SaveEveryObjH;
									} else {
										if (_ObjRect.right > (documentInfo.PageRect.right - EveryObjH
											- documentInfo.PageMargin.right))
											EveryObjH = SaveEveryObjH;
									}
								}
								if (reportInfo.pageBreak != 2 || !Tbl_AddAtleastBlank(Msg)) {
									reportInfo.isPageFull = false;
									while ((reportInfo.isPageFull == false) && (reportInfo.onePageReportFlag == 0)) {
										if (curBodyTable > 0) {
											if (SelHBLine == 0) /* hr */
												reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
											else
												reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
											if (reset && curSumTable > 0) {
												AddSumCount++;
												Tbl_InsertLineAttrb(Msg);
											}
											if (reset && tblFillBlankOption > 0) {
												bMustMergeFlag = true;
											}
										} else
											reportInfo.isPageFull = (reportInfo.pageBreak == 2 ? false : true);

										Tbl_InsertBody(Msg);
									}
								}
							}
							if (bMustMergeFlag)
								Tbl_MergeFillBlankOption(pMustMergePos);

						}

						if (checkevery2) {
							EveryObjH = SaveEveryObjH;

							for (i = 0; i < jindex; i++) {

								if (SelHBLine == 0) {
									/* HORIZONE MODE */
									savepos = _ObjRect.bottom;
									reset = Tbl_InsertSumRow(Msg, SumIndex[i],
										(SumTable[SumIndex[i]]._EverySumTable > 0 ? 1 : 0), 0, 0);
									if (reset) {
										addcount++;
										Tbl_SumFieldReset(SumIndex[i], 0);
										if (SumTable[SumIndex[i]]._EverySumTable > 0 && i < jindex - 1)
											EveryObjH -= _ObjRect.bottom - savepos;
									}

								} else if (SelHBLine == 1) {
									/* VERTICAL MODE */
									reset = Tbl_InsertSumColumn(Msg, SumIndex[i],
										(SumTable[SumIndex[i]]._EverySumTable > 0 ? 1 : 0), 0, 0);
									if (reset) {
										addcount++;
										Tbl_SumFieldReset(SumIndex[i], 0);
										if (SumTable[SumIndex[i]]._EverySumTable > 0 && i < jindex - 1)
											EveryObjH -= SumTable[SumIndex[i]]._ObjRect.right
												- SumTable[SumIndex[i]]._ObjRect.left;

									}
								}

								if (reportInfo.isSumFieldLineInsert)
								{
									reset = true;
									reportInfo.isSumFieldLineInsert = false;
								}

								if (reportInfo.isGroupBreakReturn && reset == false) {
									reportInfo.pageBreakFlag = 1;
								}
							}
						}

						if (curBodyTable > 0) {
							if (reportInfo.isPageBreak) {
								reportInfo.isPageBreak = false;
								Tbl_SumFieldSetData(Msg, 1);
								reportInfo.isPageBreak = true;
							} else
								Tbl_SumFieldSetData(Msg, 1);
						}

						return 0;
					}

					if (curBodyTable > 0)
						Tbl_SumFieldSetData(Msg, 1);

					// EveryObjH is restored to OrignEveryObjH after the body loop. Inside the loop
					// each body table starts from SaveEveryObjH2, plus the sizes of the group
					// bodies after it. For example, a base of 40 with later bodies of 20 and 30
					// reserves 90 while body 0 is inserted.
					int OrignEveryObjH = EveryObjH;
					int SaveEveryObjH2 = EveryObjH;
					if (EveryObjH > 0) {
						CheckEverySumField();
						SaveEveryObjH2 = EveryObjH;
					}

					for (i = 0; i < curBodyTable; i++) {
						countflag = 0;
						EveryObjH = SaveEveryObjH2;
						which = wFlag = (Tbl_CheckGroupBody2(Msg, i) ? 1 : 0);
						if (which == 0) {
							which = (Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 0) ? 1 : 0);
							if (which > 0) {
								countflag = 1;
								/* keep room for the group bodies that follow */
								for (j = i + 1; j < curBodyTable; j++)
									EveryObjH += GetGroupBodyFieldSize(j);
							}
						}

						if (which > 0 && SelHBLine == 0) /* HORIZONE MODE */ {
							reset = Tbl_InsertSumRow(Msg, i, 0, 1, 0);
							if (reset && countflag > 0) {
								addcount++;
								if (wFlag == 0)
									Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 1); /* sumfield clear */
							}
							if (reset == false)
								break;
						} else if (which > 0 && SelHBLine == 1) /* VERTICAL MODE */ {
							reset = Tbl_InsertSumColumn(Msg, i, 0, 1, 0);
							if (reset && countflag > 0) {
								addcount++;
								if (wFlag == 0)
									Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 1); /* sumfield clear */
							}
							if (reset == false)
								break;
						}
					}
					EveryObjH = OrignEveryObjH;

					Tbl_InsertBody(Msg);

					if (curBodyTable > 0 && BodyTable[curBodyTable - 1]._HasValue > 0)
						addcount++;

					// AddSumCount counts the body only if it fit on the page.
					if (reportInfo.isPageFull == false)
						AddSumCount++;

					if (reportInfo.isPageFull) {
						if (Tbl_AddEverySumField(Msg)) {
							Tbl_VerifyHeight();
							Tbl_VerifyWidth();
						}
						return 0;
					}

					Tbl_RWSetData(Msg);
					// bStartVerifyR is true only while the sizes are verified.
					bStartVerifyR = true;
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();
					bStartVerifyR = false;
					Tbl_ChangeRectangle();

					if (SumFlag)
						Tbl_SumFieldSetData(Msg, 0);
					return 1;
				}
				if (!reportInfo.isGroupBreakReturn && !reportInfo.isPageBreak) {

					Tbl_RWSetData(Msg);

					if (SumFlag)
						Tbl_SumFieldSetData(Msg, 0);
					bVerifyFlag = true;
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();
					Tbl_ChangeRectangle();
					return 1;
				} else
					return 0;
			}

			// Grid tables of kind 1 or 2 get their sum row in the grid data before the blank fill.
			if (documentInfo.RemainSumField > 0) {
				if (_GridTable == 1) {
					Tbl_InsertSumRowIntoGridDataForTree(0, 0);
				} else if (_GridTable == 2) {
					Tbl_InsertSumRowIntoGridData(0, 0);
				}
				return FillBlank(Msg, SaveEveryObjH, nbBanBok);
			} else
				return 0;
		}
	}

}
