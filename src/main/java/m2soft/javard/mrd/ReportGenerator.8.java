package m2soft.javard.mrd;

import m2soft.javard.model.TMessage;

public class ReportGenerator implements Constants {
	private ReportInfo reportInfo;
	private final DocumentInfo documentInfo;
	private DBService dbService;

	private boolean isCheckDanObject = false;

	public KPageList[] _PageLast;

	/*
	 * Drives the generation of report pages: walks the record list, runs the
	 * group-break and field-query steps, fetches further records while data is
	 * pending, and finishes the last page when the data is exhausted.
	 */
	private int _MakeReport2() throws Exception {
		TMessage Msg = new TMessage();

		documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);

		reportInfo.isFirstDadan = true;
		reportInfo.isPageBreak = false;

		// Pages before _bCover are not filled with records.
		if (documentInfo._CurPage < documentInfo._bCover)
			return 1;
		boolean isFirst;
		if (!reportInfo.isDanProcessing && documentInfo.RemainSumField == 0 && reportInfo.pageBreakFlag == 0) {
			if ((reportInfo.isReportDone || reportInfo.isGroupBreakReturn)
					&& documentInfo._PageList[documentInfo._CurPage].ptrPage.CheckFillBlankLine()) {
				documentInfo.bReMake = true;
				while (documentInfo._PageList[documentInfo._CurPage].ptrPage._CopyObject2Map(reportInfo.isFirstDadan,
						false)) {
					reportInfo.isFirstDadan = false;
					documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1211, Msg);
				}
				return 0;
			} else if (reportInfo.isGroupBreakReturn && documentInfo.bMakePageCont == 0) {
				isCheckDanObject = true;
				reportInfo.isPageFullEx = false;
				return 1;
			}

			if (documentInfo.bMakePageCont > 0 && reportInfo.isPageFullEx) {
				isCheckDanObject = true;
				reportInfo.isPageFullEx = false;
				return 1;
			}
		}

		if (!reportInfo.isDanProcessing && reportInfo.pageBreakFlag == 0 && documentInfo.RemainSumField > 0
				&& reportInfo.isGroupBreakReturn) {
			return 1;
		}

		reportInfo.isDanProcessing = false;

		while (documentInfo._PageList[documentInfo._CurPage].ptrPage._CopyObject2Map(reportInfo.isFirstDadan, false)) {
			reportInfo.isPageFullEx = false;

			reportInfo.isFirstDadan = false;
			int sRecNo = documentInfo._DisplayRecNo;
			isFirst = true;
			documentInfo.AddSumInx = 0;
			documentInfo.TblBodyCountInx = 0;
			documentInfo.AddValueInx = 0;
			documentInfo.AddCondInx = 0;
			reportInfo.isChangeObjBmpTbl = false;
			reportInfo.changeObjSwfTbl = 0;
			documentInfo.bReMake = true;
			reportInfo.isBanbokBreak = false;
			reportInfo.isPageBreak = false;

			for (;;) {
				// Every pass, including the one after a fetch, restarts from sRecNo, so a record
				// that was not consumed is mapped again.
				documentInfo._DisplayRecNo = sRecNo;

				mapRecords: {
					if (documentInfo.F_RWForm == 1) {
						int ret = 1;
						// A pending page break steps the start record back by one, so the previous
						// record is mapped again on this page in sum-and-break mode.
						if (reportInfo.pageBreakFlag != 0) {
							reportInfo.dispSumAndPageBreak = 1;
							documentInfo._StartRecNo[documentInfo._CurPage]--;
							sRecNo--;
						}

						int i;
						for (i = sRecNo; i < documentInfo.curRecord; i++) {
							// Until fetching is complete the last two fetched rows are held back;
							// mapping stops at curRecord - 2 and resumes there after the next
							// fetch.
							if (!documentInfo._FatchComplete && (i == (documentInfo.curRecord - 2)))
								break;
							Msg.OWParam = documentInfo.RWCol;
							Msg.OLParam = documentInfo.RecordList.getDataRow(i);
							Msg.LPHi = 1;
							Msg.LPLo = 0;
							if (isFirst) {
								// Only the first record of a pass carries the page-dependent
								// Result; later records send 0.
								Msg.Result = documentInfo._CurPage + 2;
								isFirst = false;
							} else
								Msg.Result = 0;

							// Set only when fetching is complete and i is the final row.
							reportInfo.isLastRecord = (documentInfo._FatchComplete && i == (documentInfo.curRecord - 1));
							reportInfo.isGroupBreakReturn = _GroupBreak(Msg);

							if (reportInfo.isGroupBreakReturn == false && reportInfo.dispSumAndPageBreak == 0) {
								_ExecFieldQuery();
							} else if (reportInfo.isGroupBreakReturn) {
								_BackupFieldQuery();
								_ExecFieldQuery();
							} else if (reportInfo.dispSumAndPageBreak > 0) {
								_SwitchFieldQuery();
							}

							if (reportInfo.nextPageBreak) {
								reportInfo.isGroupBreakReturn = true;
								reportInfo.nextPageBreak = false;
							}

							ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1187, Msg);

							// The switched field query applies to one record only; restoring it
							// here and clearing the flags keeps the next record on the normal
							// query.
							if (reportInfo.dispSumAndPageBreak > 0) {
								_RestoreFieldQuery();
								reportInfo.pageBreakFlag = reportInfo.dispSumAndPageBreak = 0;
								documentInfo.RemainSumField = 0;
							}

							// Each of the first `last` pages in _PageLast receives the same
							// message while the current page still accepts records.
							if (ret > 0)
								for (int j = 0; j < documentInfo.last; j++) {
									_PageLast[j].ptrPage._ExeMsg(1187, Msg);
								}

							if (reportInfo.skipDataMappingFlag > 1)
								reportInfo.skipDataMappingFlag = 0;

							if (ret > 0) {
								documentInfo._DisplayRecNo++;
								documentInfo.increaseFormIndex();
								continue;
							} else {
								// RecPerPage is set only once, from the first filled page after
								// the cover. Example: start 10 and display 35 give 25.
								if (documentInfo._CurPage > documentInfo._bCover
										&& documentInfo.RecPerPage == 0)
									documentInfo.RecPerPage = documentInfo._DisplayRecNo - documentInfo._StartRecNo[documentInfo._CurPage];

								Msg.OLParam = documentInfo.RecordList;
								Msg.Result = documentInfo._StartRecNo[documentInfo._CurPage];
								Msg.LPHi = 1;
								Msg.LPLo = 0;
								documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1194, Msg);
								documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1307, Msg);
								documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1346, Msg);
								if (reportInfo.isOmrMark)
									documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeOMRMark();
								break;
							}
						}

						if (ret == 0)
							break mapRecords;

						if (i == documentInfo.curRecord)
							sRecNo = documentInfo._DisplayRecNo;

						// Resume point for the pass that follows the fetch. With 30 rows loaded,
						// rows 0..27 are mapped and sRecNo becomes the display number reached.
						if (!documentInfo._FatchComplete && i == (documentInfo.curRecord - 2))
							sRecNo = documentInfo._DisplayRecNo;

						// Once every row has been consumed, the final row (i - 1) is sent once
						// more with RemainSumField set.
						if (documentInfo._FatchComplete && i == documentInfo.curRecord) {
							Msg.OWParam = documentInfo.RWCol;
							Msg.OLParam = documentInfo.RecordList.getDataRow(i - 1);
							Msg.LPHi = 1;
							Msg.LPLo = 0;
							documentInfo.RemainSumField = 1;

							if (isFirst) {
								Msg.Result = documentInfo._CurPage + 2;
								isFirst = false;
							} else
								Msg.Result = 0;

							ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1187, Msg);
							Msg.OLParam = documentInfo.RecordList;
							Msg.Result = documentInfo._StartRecNo[documentInfo._CurPage];
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1194, Msg);
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1307, Msg);
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1346, Msg);

							if (reportInfo.isOmrMark)
								documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeOMRMark();

							if (ret == 0)
								break mapRecords;
						}
					}

					// More records are pending: fetch the next block and map again
					if (!documentInfo._FatchComplete) {
						// A failed fetch ends the report at once, with no last page added.
						if (!dbService.fetch(30, false)) {
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1206, Msg);
							reportInfo.isReportDone = true;

							return 0;
						}
						continue;
					}

					reportInfo.isReportDone = true;
					documentInfo.RemainSumField = 0;
					// _PageLast may be null here.
					if (documentInfo.F_ObjContinue && _PageLast != null)
						_CheckLastpageObject();
					_AddLastPage();
				}

				if (reportInfo.pageBreakFlag == 0) {
					if ((reportInfo.isReportDone || reportInfo.isGroupBreakReturn)
							&& documentInfo._PageList[documentInfo._CurPage].ptrPage.CheckFillBlankLine()) {
						while (documentInfo._PageList[documentInfo._CurPage].ptrPage._CopyObject2Map(
								reportInfo.isFirstDadan, false)) {
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1211, Msg);
						}
						return 0;
					} else if (reportInfo.isReportDone || reportInfo.isGroupBreakReturn) {
						return 1;
					}
				}
				break;
			}
		}

		return 0;
	}

}
