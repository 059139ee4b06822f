package m2soft.javard.mrd;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants {

	/**
	 * report related informations(parameter, resource, etc)
	 */
	private ReportInfo reportInfo;

	/**
	 * information of document reference model
	 */
	private final DocumentInfo documentInfo;

	/**
	 * information of datasource
	 */
	private final DatasourceInfo datasourceInfo;

	/**
	 * service layer for access DB
	 */
	private DBService dbService = null;
	
	/**
	 * When true, rows of finished pages may be freed from RecordList.
	 */
	public boolean isDeleteMainRecord = true;

	/**
	 * for emergency stop
	 */
	private boolean testBreak = false;

	/**
	 * Entries up to documentInfo.last receive the same per-record messages as the body page.
	 */
	public KPageList[] _PageLast; // page object list of last(summary)

	private final RECT LabelRect = new RECT(); // label rect

	private RECT LObjRect = new RECT(); // object rect for label print

	public final POINT Labeldist = new POINT(); // label gap

	/**
	 * 1 places labels across first, 2 places them downward first.
	 */
	public int LabelAspect = 1; // label direction

	/**
	 * When true, the label rect comes from labelwidth and labelheight instead of the measured
	 * objects.
	 */
	public boolean bFixLabelRgn = false;

	public float labelheight;

	public float labelwidth;

	/**
	 * 
	 * @return success page:1, failure:0
	 * @throws Exception
	 */
	private int _MakeReport() throws Exception {
		TMessage Msg = new TMessage();
		TMessage tMsg = new TMessage();
		int i, j, ret = 0, bodycnt;

		POINT pDist = new POINT();

		int sRecNo = documentInfo._StartRecNo[documentInfo._CurPage];

		int addCol = 0;
		int starti = 0, startj = 0;

		boolean bFirst = true;

		int savecurpage;

		// Per-page state is reset here, before each page is built.
		documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);
		documentInfo.AddSumInx = 0;
		documentInfo.AddValueInx = 0;
		documentInfo.TblBodyCountInx = 0;
		documentInfo.AddCondInx = 0;
		documentInfo.bReMake = false;
		reportInfo.isChangeObjBmpTbl = false;
		reportInfo.isGroupBreakReturn = false;
		reportInfo.isDanProcessing = false;
		reportInfo.isLastRecord = false;
		reportInfo.isPageBreak = false;
		reportInfo.isBanbokBreak = false;
		reportInfo.changeObjSwfTbl = 0;
		if (reportInfo.statusDlg != null) {
			_StatusDisplayMessage();
		}

		boolean isFreeSql = false;
		// Pages below _bCover are cover pages and are filled from the first record. Only page 0
		// runs the initial 30-row fetch. A false result ends the report with 0.
		if (documentInfo._CurPage < documentInfo._bCover) {
			if (reportInfo.isSqlExist(isFreeSql)) {
				if (!documentInfo._FatchComplete) {
					boolean result = false;
					if (documentInfo._CurPage == 0)
						result = dbService.fetch(30, true);
					if (!result) {
						reportInfo.isReportDone = true;
						return 0;
					}
				}
				// R Query Field Parsing
				_ExecFieldQuery();
				Msg.OWParam = documentInfo.RWCol;
				Msg.OLParam = documentInfo.RecordList
						.getDataRow(sRecNo);
				reportInfo.isGroupBreakReturn = _GroupBreak(Msg);
				if (reportInfo.nextPageBreak == true) {
					reportInfo.isGroupBreakReturn = true;
					reportInfo.nextPageBreak = false;
				}

				Msg.Result = 1;
				Msg.OWParam = documentInfo.RWCol;
				Msg.OLParam = documentInfo.RecordList
						.getDataRow(sRecNo);
				Msg.LPHi = 1;
				Msg.LPLo = 0;
				documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(
						1188, Msg);

				documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(
						1307, Msg);

				documentInfo._StartRecNo[documentInfo._CurPage] = 0;
			} else {
				if (documentInfo.F_RWForm == 3) {
					Msg.Result = 1;
					Msg.WParam = 0;
					Msg.LParam = 0;
					Msg.LPHi = 0;
					Msg.LPLo = 0;

					documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(
							1188, Msg);
				}
			}
			return 1;
		}
		// Old rows are freed only when isDeleteMainRecord is set, bit 2 of m_nCommonDocFlag is
		// clear, the document is not hlinked, and there is no fixed number of records per page.
		if (isDeleteMainRecord && (documentInfo.m_nCommonDocFlag & 2) == 0
				&& !documentInfo.m_bHlink && reportInfo.fixedRecPerPageFlag == 0) {
			if (documentInfo._CurPage >= documentInfo._bCover + documentInfo._bBody
					+ 3) {
				if (!documentInfo.bCrossTab) {
					// Frees one page's worth of rows that is now well behind the page being built.
					// With _bCover 1 and _bBody 1 at page 7, it clears rows from _StartRecNo[2] up
					// to _StartRecNo[3]. Rows from _DisplayRecNo - 2 onward are always kept. A
					// negative start index ends the loop at once.
					for (i = documentInfo._StartRecNo[documentInfo._CurPage
							- (documentInfo._bCover + documentInfo._bBody + 3)]; i >= 0
							&& i < documentInfo._StartRecNo[documentInfo._CurPage
									- (documentInfo._bCover
											+ documentInfo._bBody + 2)]; i++) {
						if (documentInfo.RecordList.getDataRow(i) != null) {
							if (i < documentInfo._DisplayRecNo - 2) {
								documentInfo.RecordList.clearDataRow(i);
							}
						}
					}
				}
			}
		}

		// Swap In/Out으로 메모리 관리하는 부분
		if (reportInfo.swapDiskFlag > 0 && (documentInfo.m_nCommonDocFlag & 2) == 0) {
			if (documentInfo._CurPage >= 5 && !documentInfo.bCrossTab
					&& reportInfo.fixedRecPerPageFlag == 0) {
				// Swap mode frees the rows of two older pages, from the start of page _CurPage-5
				// up to the start of page _CurPage-3. The two rows just before _DisplayRecNo are
				// never freed.
				for (i = documentInfo._StartRecNo[documentInfo._CurPage - 5]; i >= 0
						&& i < documentInfo._StartRecNo[documentInfo._CurPage
								- 3]; i++) {
					if (i < documentInfo._DisplayRecNo - 2) {
						documentInfo.RecordList.clearDataRow(i);
					}
				}
			}
		}

		// 출력이 끝난 이전 페이지의 data는 memory에서 제거
		if (reportInfo.fixedRecPerPageFlag > 0 && documentInfo._CurPage >= 1
				&& documentInfo._PageList[documentInfo._CurPage - 1].bRptDone == 1) {
			for (i = documentInfo._StartRecNo[documentInfo._CurPage - 1]; i >= 0
					&& i < documentInfo._StartRecNo[documentInfo._CurPage]; i++) {
				documentInfo.RecordList.clearDataRow(i);
			}
		}

		// no query: make the pages without fetching
		if (reportInfo.isSqlNull(isFreeSql)) {
			documentInfo._FatchComplete = true;
			if (documentInfo.F_RWForm == 0) {
				Msg.Result = 1;
				Msg.OWParam = documentInfo.RWCol;
				Msg.OLParam = documentInfo.RecordList
						.getDataRow(sRecNo);

				_ExecFieldQuery();

				reportInfo.isGroupBreakReturn = _GroupBreak(Msg);

				savecurpage = documentInfo._CurPage;

				for (bodycnt = 0; bodycnt < documentInfo._bBody; bodycnt++) {
					Msg.OWParam = documentInfo.RWCol;
					Msg.OLParam = documentInfo.RecordList
							.getDataRow(sRecNo);
					Msg.LPHi = 1;
					Msg.LPLo = 0;
					documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(
							1188, Msg);
					documentInfo._CurPage++;
				}
				documentInfo._CurPage = savecurpage;

				for (j = 0; j < documentInfo.last; j++) {
					_PageLast[j].ptrPage._ExeMsg(1188,
							Msg);
				}

				Msg.LParam = 0;
				Msg.Result = 0;

				savecurpage = documentInfo._CurPage;

				for (bodycnt = 0; bodycnt < documentInfo._bBody; bodycnt++) {
					documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(
							1194, Msg);
					documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(
							1307, Msg);
					documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(
							1346, Msg);
					if (reportInfo.isOmrMark) {
						documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeOMRMark();
					}
					documentInfo._CurPage++;
				}

				for (i = 0, j = savecurpage; j < documentInfo._NumPage; j++, i++) {
					documentInfo._PageList[j]._PGNo = documentInfo._SPNo + i;
					documentInfo._PageList[j]._totalPGNo = documentInfo._bBody;
				}
				documentInfo._CurPage = savecurpage;
			}

			reportInfo.isReportDone = true;
			if (documentInfo.F_ObjContinue && _PageLast != null) {
				_CheckLastpageObject();
			}
			_AddLastPage();
			_GotoPage(1);
			return 1;
		} else {
			while (true) {
				// to Display the first record after one page break is created.
				if (documentInfo._DisplayRecNo > sRecNo
						&& documentInfo.bMakePageCont > 0) {
					sRecNo = documentInfo._DisplayRecNo;
					documentInfo._StartRecNo[documentInfo._CurPage] = sRecNo;
				}

				documentInfo._DisplayRecNo = sRecNo;
				if (documentInfo.F_RWForm == 0) {
					// Runs only while a row exists at sRecNo. When sRecNo is the last buffered
					// row, more rows are fetched first. If it is still the last row, the report is
					// done and Result is 0.
					if (sRecNo < documentInfo.curRecord) {
						if (documentInfo.curRecord
								- sRecNo == 1 && !documentInfo._FatchComplete) {
							if (!dbService.fetch(30, true)) {
								reportInfo.isReportDone = true;
								return 0;
							}
						}
						// R Query Field Parsing
						_ExecFieldQuery();
						if (documentInfo.curRecord
								- sRecNo == 1) {
							reportInfo.isReportDone = true;
							Msg.Result = 0;
						} else {
							Msg.Result = 1;
						}

						Msg.OWParam = documentInfo.RWCol;
						Msg.OLParam = documentInfo.RecordList
								.getDataRow(sRecNo);

						reportInfo.isGroupBreakReturn = _GroupBreak(Msg);

						savecurpage = documentInfo._CurPage;

						// Every body page gets message 1188 with the same record. _CurPage is
						// advanced temporarily and then restored to savecurpage.
						for (bodycnt = 0; bodycnt < documentInfo._bBody; bodycnt++) {
							Msg.OWParam = documentInfo.RWCol;
							Msg.OLParam = documentInfo.RecordList
									.getDataRow(sRecNo);
							Msg.LPHi = 1;
							Msg.LPLo = 0;
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(
									1188, Msg);
							documentInfo._CurPage++;
						}

						documentInfo._CurPage = savecurpage;

						for (j = 0; j < documentInfo.last; j++) {
							_PageLast[j].ptrPage._ExeMsg(
									1188, Msg);
						}

						documentInfo._DisplayRecNo++;
						documentInfo.increaseFormIndex();

						Msg.OLParam = documentInfo.RecordList;
						Msg.Result = documentInfo._StartRecNo[documentInfo._CurPage];
						Msg.LPHi = 1;
						Msg.LPLo = 0;

						savecurpage = documentInfo._CurPage;

						for (bodycnt = 0; bodycnt < documentInfo._bBody; bodycnt++) {
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(
									1194, Msg);
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(
									1307, Msg);
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(
									1346, Msg);

							if (reportInfo.isOmrMark) {
								documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeOMRMark();
							}
							documentInfo._CurPage++;
						}

						// Numbers the pages from savecurpage up to _NumPage as _SPNo + offset. For
						// example, with _SPNo 1 and savecurpage 2, pages 2 and 3 get numbers 1 and
						// 2. The total for each page is _bBody.
						for (i = 0, j = savecurpage; j < documentInfo._NumPage; j++, i++) {
							documentInfo._PageList[j]._PGNo = documentInfo._SPNo
									+ i;
							documentInfo._PageList[j]._totalPGNo = documentInfo._bBody;
						}
						documentInfo._CurPage = savecurpage;
						if (reportInfo.fixedRecPerPageFlag != 2) {
							documentInfo._PageList[documentInfo._CurPage].bRptDone = 1;
						}

						if (!documentInfo.F_ObjContinue || _PageLast == null) {
						} else {
							_CheckLastpageObject();
						}
						_AddLastPage();
						return 1;
					}
				} else if (documentInfo.F_RWForm == 1) {
					if (reportInfo.pageBreakFlag != 0) {
						reportInfo.dispSumAndPageBreak = 1;

						// Flag bit 4 left on the previous page is handed to this page as bit 2.
						// When a page ends during a page break, bit 2 is turned back into bit 4.
						if (documentInfo._CurPage > 0
								&& (documentInfo._PageList[documentInfo._CurPage - 1].nCommonPagelistFlag & 4) > 0) {
							documentInfo._PageList[documentInfo._CurPage].nCommonPagelistFlag |= 2;
							documentInfo._PageList[documentInfo._CurPage - 1].nCommonPagelistFlag &= ~4;
						}
						// Steps the start back by one record, so the record before this page's
						// start is laid out again on it.
						documentInfo._StartRecNo[documentInfo._CurPage] -= 1;
						sRecNo -= 1;
						// A flag value of 2 is lowered to 1 here. After one record it is cleared
						// to 0, so a value of 2 lasts for one more page than a value of 1.
						if (reportInfo.pageBreakFlag == 2)
							reportInfo.pageBreakFlag = 1;
						reportInfo.isPageBreak = true;
					}

					i = sRecNo;
					while (i < documentInfo.curRecord) {
						if (testBreak) {
							documentInfo._FatchComplete = true;
							reportInfo.isReportDone = true;

							// 출력완료
							// 현재페이지가 끝났음을 뜻하므로 output한다.
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1206, Msg);
							return 1;
						}

						// 달력 옵션(onePageReportFlag==1, onePageReportFlagEx==0)에서
						// CrossTab일때 이미 처리한 data를 memory에서 제거
						if (reportInfo.onePageReportFlag == 1
								&& reportInfo.onePageReportFlagEx == 0
								&& documentInfo.bCrossTab
								&& reportInfo.crossTabObj == null 
								&& reportInfo.isSpeedUpOnePageRpt) {
							// Every 10000th record clears rows from i-10002 (floored at 0) up to
							// i-3. For example, i = 20000 clears rows 9998 to 19997. At i = 0 the
							// range is empty, and at i = 10000 it is rows 0 to 9997.
							if (i % 10000 == 0) {
								// CrossTab 을 지원하는 달력에서 출력
								// 10000개 이상의 데이터를 위한 코드
								j = (i - 10002) < 0 ? 0 : i - 10002;
								for (; j < i - 2; j++) {
									documentInfo.RecordList.clearDataRow(j);
								}
							}
						}

						// While the fetch is incomplete, the last two buffered rows are left
						// unplaced. sRecNo is then set to _DisplayRecNo, and the loop resumes
						// there after the next fetch.
						if (!documentInfo._FatchComplete && i == documentInfo.curRecord - 2) {
							break;
						}

						Msg.OWParam = documentInfo.RWCol;
						Msg.OLParam = documentInfo.RecordList
								.getDataRow(i);

						Msg.LPHi = 1;
						Msg.LPLo = 0;

						if (bFirst) {
							// Only the first record placed in this call gets Result = _CurPage +
							// 1. Every later record gets 0.
							Msg.Result = documentInfo._CurPage + 1;
							bFirst = false;
							reportInfo.isStartMakePage = true;
						} else {
							Msg.Result = 0;
							reportInfo.isStartMakePage = false;
						}
						// isLastRecord is true only for the final row, and only after the fetch is
						// complete.
						reportInfo.isLastRecord = (documentInfo._FatchComplete
								&& i == documentInfo.curRecord - 1);
						reportInfo.isGroupBreakReturn = _GroupBreak(Msg);

						// The field query is refreshed in one of three ways. With no group break
						// and no summary pass, it is simply executed. On a group break, the old
						// values are backed up before executing. On a summary pass it is switched,
						// and it is restored after message 1187.
						if (!reportInfo.isGroupBreakReturn
								&& reportInfo.dispSumAndPageBreak == 0) {
							_ExecFieldQuery();
						} else if (reportInfo.isGroupBreakReturn) {
							_BackupFieldQuery();
							_ExecFieldQuery();
						} else if (reportInfo.dispSumAndPageBreak > 0) {
							_SwitchFieldQuery();
						}

						// 보존메모 쪽 나누기 시에 이전 record를 list data로 넘긴다.
						if (reportInfo.isRemainMemo
								&& reportInfo.nextPageBreak
								&& i == sRecNo) {
							if (i > 0)
								datasourceInfo.prevRecord = documentInfo.RecordList
										.getDataRow(i - 1);
							reportInfo.isPageBreak = true;
							reportInfo.isRemainMemo = false;
						} else
							datasourceInfo.prevRecord = null;

						if (reportInfo.nextPageBreak) {
							reportInfo.isGroupBreakReturn = true;
							reportInfo.nextPageBreak = false;
						}

						ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1187, Msg);

						boolean SetChartNoData = false;
						if (reportInfo.dispSumAndPageBreak > 0) {
							_RestoreFieldQuery();

							if (reportInfo.pageBreakFlag == 1)
								reportInfo.pageBreakFlag = 0;

							// Value 2 deletes the current page and swaps it in. It returns 1
							// without advancing _DisplayRecNo.
							if (reportInfo.dispSumAndPageBreak == 2) //DeletePage라면
							{
								reportInfo.pageBreakFlag = 0;
								reportInfo.dispSumAndPageBreak = 0;
								_DeletePage(documentInfo._CurPage);
								_SwapIn(documentInfo._CurPage);
								return 1;
							} else
								SetChartNoData = true;
							reportInfo.dispSumAndPageBreak = 0;
						}

						if (documentInfo._PageList[documentInfo._CurPage].ptrPage.bInsertedRow)
							documentInfo._PageList[documentInfo._CurPage].ptrPage.bFirstRowAdded = true;

						if (ret > 0) 
						{
							for (j = 0; j < documentInfo.last; j++) 
							{
								_PageLast[j].ptrPage._ExeMsg(
										1187, Msg);
							}
						}

						if (ret > 0) {
							documentInfo._DisplayRecNo++;
							documentInfo.increaseFormIndex();
							i++;
							continue;
						} else {
							if (reportInfo.pageBreakFlag != 0
									&& (documentInfo._PageList[documentInfo._CurPage].nCommonPagelistFlag & 2) > 0) {
								documentInfo._PageList[documentInfo._CurPage].nCommonPagelistFlag &= ~2;
								documentInfo._PageList[documentInfo._CurPage].nCommonPagelistFlag |= 4;
							}
							if (documentInfo._CurPage > documentInfo._bCover
									&& documentInfo.RecPerPage == 0) {
								// RecPerPage is captured once, from the first full body page after
								// the cover. For example, a page that starts at record 40 with
								// _DisplayRecNo 65 gives 25.
								documentInfo.RecPerPage = documentInfo._DisplayRecNo
										- documentInfo._StartRecNo[documentInfo._CurPage];
							}
							Msg.OLParam = documentInfo.RecordList;
							Msg.Result = documentInfo._StartRecNo[documentInfo._CurPage];
							Msg.LPHi = 1;
							Msg.LPLo = 0;

							if (SetChartNoData)
								Msg.Result = documentInfo._DisplayRecNo;
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(
									1194, Msg);
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(
									1307, Msg);
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(
									1346, Msg);

							if (reportInfo.isOmrMark) {
								documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeOMRMark();
							}

							// 연속뒷장(Dan)이 최대 Data size에 도달 하였을때
							if (documentInfo._CurPage > 3
									&& documentInfo._StartRecNo[documentInfo._CurPage - 1] == documentInfo._StartRecNo[documentInfo._CurPage - 2]
									&& documentInfo._DisplayRecNo == documentInfo._StartRecNo[documentInfo._CurPage - 1] 
									&& reportInfo.curMemoObj == 0) 
							{
								CxLogger.getInstance().MessageBoxRD(Global.loadString(20065), Global.msgTitle, 2, null);
								testBreak = true;
							}

							if (documentInfo.bCrossTab) {
								// To Check Page bCrossTab
								_RemakePageForCrossTab();
							}
							//Level Fixed Line 때문에 level에 따라 다르게 그려져야 하는 FixedLine은 여기서 따로 그려야 한다.
							documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptRealFixLine.x = 0;
							documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptRealFixLine.y = 0;
							//fixedRecPerPageFlag 이면 마지막 페이지는 나중에 한번만 지우고 출력하기 위해서
							if (reportInfo.fixedRecPerPageFlag != 2) {
								documentInfo._PageList[documentInfo._CurPage].bRptDone = 1;
							}
							return 1;
						}
					}
					if (i == documentInfo.curRecord) {
						sRecNo = documentInfo._DisplayRecNo;
					}
					if (!documentInfo._FatchComplete
							&& i == documentInfo.curRecord - 2) {
						sRecNo = documentInfo._DisplayRecNo;
					}
					// With all rows placed, the last row is sent again so summary fields are
					// refreshed. If the page fills, the method returns here; otherwise it falls
					// through to the wrap-up after the loop.
					if (documentInfo._FatchComplete
							&& i == documentInfo.curRecord) {
						Msg.OWParam = documentInfo.RWCol;
						Msg.OLParam = documentInfo.RecordList
								.getDataRow(i - 1);
						Msg.LPHi = 1;
						Msg.LPLo = 0;
						//Summary 필드 갱신
						documentInfo.RemainSumField = 1;
						if (bFirst) {
							Msg.Result = documentInfo._CurPage + 1;
							bFirst = false;
						} else
							Msg.Result = 0;

						ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1187, Msg);

						Msg.OLParam = documentInfo.RecordList;
						Msg.Result = documentInfo._StartRecNo[documentInfo._CurPage];

						documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1194, Msg);

						documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1307, Msg);

						documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1346, Msg);

						if (reportInfo.isOmrMark) {
							documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeOMRMark();
						}

						if (ret == 0) {
							if (documentInfo.bCrossTab) {
								// To Check Page bCrossTab
								_RemakePageForCrossTab();
							}
							return 1;
						}
					}
				} else if (documentInfo.F_RWForm == 2) {
					for (i = sRecNo; i < documentInfo.curRecord; i++) {
						Msg.OWParam = documentInfo.RWCol;
						Msg.OLParam = documentInfo.RecordList
								.getDataRow(i);
						Msg.LPHi = 1;
						Msg.LPLo = 0;
						_ExecFieldQuery();

						reportInfo.isGroupBreakReturn = _GroupBreak(Msg);
						if (!reportInfo.isGroupBreakReturn) {
							if (bFirst) {
								Msg.Result = documentInfo._CurPage + 1;
								bFirst = false;
								if (documentInfo._PageList[documentInfo._CurPage].ptrPage._MarkAllLabelObj() > 0) {
									if (bFixLabelRgn == false) {
										documentInfo._PageList[documentInfo._CurPage].ptrPage
												._CalcObjRect(LabelRect);

										// On the first label, all marked objects are moved so
										// their bounding rect starts at the page origin plus the
										// margin. For example, margin.left 10, PageRect.left 0 and
										// LabelRect.left 25 give pDist.x = -15. The vertical shift
										// is 0 when bContinue is set.
										pDist.x = (documentInfo.PageMargin.left
												+ documentInfo.PageRect.left - LabelRect.left);

										pDist.y = (documentInfo.PageMargin.top
												+ documentInfo.PageRect.top - LabelRect.top);

										if (documentInfo.bContinue > 0)
											pDist.y = 0;

										documentInfo._PageList[documentInfo._CurPage].ptrPage
												._MoveObjects(pDist, 0);

										LabelRect.left += pDist.x;
										LabelRect.right += pDist.x;
										LabelRect.top += pDist.y;
										LabelRect.bottom += pDist.y;
									} else {
										// A fixed label region ignores the measured objects. It is
										// built from the margin origin, with labelwidth and
										// labelheight truncated to int.
										LabelRect.left = documentInfo.PageMargin.left
												+ documentInfo.PageRect.left;
										LabelRect.right = LabelRect.left
												+ (int) labelwidth;
										LabelRect.top = documentInfo.PageMargin.top
												+ documentInfo.PageRect.top;
										LabelRect.bottom = LabelRect.top
												+ (int) labelheight;
									}

									LObjRect = new RECT(LabelRect);

									if (LabelAspect == 1) {
										// addCol is the number of labels that fit across. One gap
										// is added on top because n labels need only n-1 gaps. For
										// example, width 800, margins 20+20, gap 10 and label 180
										// give (760+10)/190 = 4.
										addCol = (documentInfo.PageRect.right
												- documentInfo.PageRect.left - (documentInfo.PageMargin.left + documentInfo.PageMargin.right) + Labeldist.x)
												/ (LabelRect.right - LabelRect.left + Labeldist.x);
										
										// The first label fills slot (0,0). The next label goes to
										// column 1 if more than one fits across, otherwise to the
										// next row.
										if (addCol > 1) {
											starti = 1;
											startj = 0;
										} else {
											starti = 0;
											startj = 1;
										}
									} else if (LabelAspect == 2) {
										// With LabelAspect 2, labels run downward first, and
										// addCol counts how many fit vertically.
										addCol = (documentInfo.PageRect.bottom
												- documentInfo.PageRect.top - (documentInfo.PageMargin.top + documentInfo.PageMargin.bottom) + Labeldist.y)
												/ (LabelRect.bottom
														- LabelRect.top + Labeldist.y);
										if (addCol > 1) {
											starti = 0;
											startj = 1;
										} else {
											starti = 1;
											startj = 0;
										}
									}

									// copyData runs with isMrdSave set to 1. The original value is
									// put back afterwards.
									byte bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
									reportInfo.exportInfo.isMrdSave = 1;

									tMsg.LParam = 1;
									copyData(tMsg);
									reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;
								}
							} else {
								Msg.Result = 0;
								if (LabelAspect == 1) {
									// Row-major placement: the column advances and wraps to the
									// next row at addCol.
									ret = _AddObject(starti++, startj);
									if (starti >= addCol) {
										starti = 0;
										startj++;
									}
								} else if (LabelAspect == 2) {
									ret = _AddObject(starti, startj++);
									if (startj >= addCol) {
										starti++;
										startj = 0;
									}
								}

								// _AddObject returned 0: the page is full, so it is finished and
								// this method returns.
								if (ret == 0) {
									documentInfo._PageList[documentInfo._CurPage].ptrPage._UnMarking();

									if (documentInfo._CurPage > documentInfo._bCover && documentInfo.RecPerPage == 0) {
										documentInfo.RecPerPage = documentInfo._DisplayRecNo - documentInfo._StartRecNo[documentInfo._CurPage];
									}
									Msg.OLParam = documentInfo.RecordList;
									Msg.Result = documentInfo._StartRecNo[documentInfo._CurPage];
									Msg.LPHi = 1;
									Msg.LPLo = 0;

									documentInfo._PageList[documentInfo._CurPage].ptrPage
											._ExeMsg(1194, Msg);
									documentInfo._PageList[documentInfo._CurPage].ptrPage
											._ExeMsg(1307, Msg);
									documentInfo._PageList[documentInfo._CurPage].ptrPage
											._ExeMsg(1346, Msg);

									if (reportInfo.isOmrMark) {
										documentInfo._PageList[documentInfo._CurPage]
												.ptrPage._MakeOMRMark();
									}

									return 1;
								}
							}
							ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1188, Msg);

							if (ret > 0) {
								for (j = 0; j < documentInfo.last; j++) {
									_PageLast[j].ptrPage._ExeMsg(1188, Msg);
								}
							}

							if (ret > 0) {
								documentInfo._DisplayRecNo++;
								documentInfo.increaseFormIndex();
								continue;
							} else {
								reportInfo.currentMessage = 4;

								Msg.OLParam = documentInfo.RecordList;
								Msg.LPHi = 1;
								Msg.LPLo = 0;
								Msg.Result = documentInfo._StartRecNo[documentInfo._CurPage];

								documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1194, Msg);
								
								documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1307, Msg);
								
								documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1346, Msg);
								
								if (reportInfo.isOmrMark) {
									documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeOMRMark();
								}

								if (reportInfo.fixedRecPerPageFlag != 2) {
									documentInfo._PageList[documentInfo._CurPage].bRptDone = 1;
								}
							}
							return 1;
						} else {
							documentInfo._PageList[documentInfo._CurPage].ptrPage._UnMarking();

							Msg.OLParam = documentInfo.RecordList;
							Msg.Result = documentInfo._StartRecNo[documentInfo._CurPage];
							Msg.LPHi = 1;
							Msg.LPLo = 0;
							
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1194, Msg);
							
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1307, Msg);
							
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1346, Msg);
							
							if (reportInfo.isOmrMark) {
								documentInfo._PageList[documentInfo._CurPage].ptrPage
										._MakeOMRMark();
							}
							return 1;
						}
					}
					// Every buffered row has been placed. Once the fetch is complete, the last
					// label page is finished and _hrq is freed.
					if (i == documentInfo.curRecord) {
						if (documentInfo._FatchComplete) {
							documentInfo._PageList[documentInfo._CurPage].ptrPage._UnMarking();
							reportInfo.isReportDone = true;

							Msg.OLParam = documentInfo.RecordList;
							Msg.Result = documentInfo._StartRecNo[documentInfo._CurPage];
							Msg.LPHi = 1;
							Msg.LPLo = 0;

							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1194, Msg);

							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1307, Msg);

							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1346, Msg);

							if (reportInfo.isOmrMark) {
								documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeOMRMark();
							}
							if (documentInfo._hrq != null) {
								documentInfo._hrq.Free();
								documentInfo._hrq = null;
							}
						}
						sRecNo = documentInfo._DisplayRecNo;
					}
				}

				// Once the fetch is complete, the loop exits to the wrap-up that adds the last
				// page.
				if (documentInfo._FatchComplete) {
					reportInfo.isReportDone = true;
					documentInfo.RemainSumField = 0;
					break;
				} else {
					// Cover 페이지가 없는 경우
					if (documentInfo._bCover == 0 && documentInfo._CurPage == documentInfo._bCover && bFirst) {
						boolean result = dbService.fetch(30, true);
						// 모든 DATA를 읽어야 하는 경우
						if (datasourceInfo.isFetchDataFirst > 0 || datasourceInfo.csvSortFieldName != null || documentInfo.SortDataFileCol > 0) {
							while (!documentInfo._FatchComplete && result) {
								result = dbService.fetch(100, false);
							}
							// CSV SORT MACRO
							if (datasourceInfo.csvSortFieldName != null && documentInfo.ServiceType == 4) {
								if (datasourceInfo.csvSortOpt == 0) {
									KMSortDataCSVSort(datasourceInfo.csvSortFieldName, true);
								} else {
									KMSortDataCSVSort(datasourceInfo.csvSortFieldName, false);
								}
							} else if (datasourceInfo.csvSortEx == 1 && documentInfo.SortDataFileCol > 0 && documentInfo.ServiceType == 4) {
								KMSortDataCSVSortEx();
							}
						}

						// If the fetch succeeded but the report is not done, the outer loop runs
						// again.
						if (result) {
							if (reportInfo.isReportDone) {
								if (reportInfo.isForRVData) {
									if (documentInfo.F_RWForm == 0) {
										Msg.Result = 1;
										savecurpage = documentInfo._CurPage;

										for (bodycnt = 0; bodycnt < documentInfo._bBody; bodycnt++) {
											Msg.OWParam = documentInfo.RWCol;
											Msg.OLParam = documentInfo.RecordList.getDataRow(sRecNo);
											Msg.LPHi = 1;
											Msg.LPLo = 0;
											documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1188, Msg);
											documentInfo._CurPage++;
										}
										documentInfo._CurPage = savecurpage;

										for (j = 0; j < documentInfo.last; j++) {
											_PageLast[j].ptrPage._ExeMsg(1188, Msg);
										}
										
										for (i = 0, j = savecurpage; j < documentInfo._NumPage; j++, i++) {
											documentInfo._PageList[j]._PGNo = documentInfo._SPNo + i;
											documentInfo._PageList[j]._totalPGNo = documentInfo._bBody;
										}

										documentInfo._CurPage = savecurpage;
										if (!documentInfo.F_ObjContinue || _PageLast == null) {
										} else {
											_CheckLastpageObject();
										}

										_AddLastPage();
									} else {
										Msg.OWParam = documentInfo.RWCol;
										Msg.OLParam = documentInfo.RecordList.getDataRow(sRecNo);
										Msg.LPHi = 1;
										Msg.LPLo = 0;
										if (bFirst) {
											Msg.Result = documentInfo._CurPage + 1;
										} else {
											Msg.Result = 0;
										}
										reportInfo.isLastRecord = true;
										documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1187, Msg);
									}
									reportInfo.crossTabObj = null;
								}
								documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1206, Msg);
								Msg.OLParam = documentInfo.RecordList;
								Msg.Result = documentInfo._StartRecNo[documentInfo._CurPage];
								documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1194, Msg);
								documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1307, Msg);
								documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1346, Msg);

								if (reportInfo.isOmrMark) {
									documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeOMRMark();
								}

								if (documentInfo._hrq != null) {
									documentInfo._hrq.Free();
									documentInfo._hrq = null;
								}

								return 1;
							}
						} else {
							reportInfo.isReportDone = true;
							return 0;
						}
					} else {
						// Later fetches take 30 rows. A failure sends message 1206 to the current
						// page and ends the report with 0.
						boolean result = dbService.fetch(30, false);

						if (!result) {
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1206, Msg);
							reportInfo.isReportDone = true;
							return 0;
						}
					}
				}
			}
		}
		if (documentInfo.F_ObjContinue && _PageLast != null) {
			_CheckLastpageObject();
		}
		_AddLastPage();

		if (documentInfo.bCrossTab) {
			// To Check Page bCrossTab
			_RemakePageForCrossTab();
		}
		if (documentInfo.F_RWForm == 1) {
			//Level Fixed Line 때문에 level에 따라 다르게 그려져야 하는 FixedLine은 여기서 따로 그려야 한다.
			documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptRealFixLine.x = 0;
			documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptRealFixLine.y = 0;
		}

		return 1;
	}
}
