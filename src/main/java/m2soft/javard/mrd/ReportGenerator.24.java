package m2soft.javard.mrd;
import m2soft.javard.object.Table;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants {
	//pointer ///////////////////////////////////////////////////////////////////////
	
	private ReportInfo reportInfo;
	private final DocumentInfo documentInfo;
	private final DatasourceInfo datasourceInfo;
	private DBService dbService;
	private StillAliveThread stillAliveThread;
	
	//Boolean
	private boolean isTimerStart;

	private byte pageKind = -1;
	private byte garoSero;
	private int userWidth;
	private int userHeight;
	private int savePage;
	private int startCurPage;
	
	private Timer idleTimer;

	
	//Boolean
	private boolean isRecursive2 = false;
	public KPageList[] _PageLast;
	// Cleared once the cross table cover page has been swapped out and in again.
	private boolean IsNewFile = true;
		
	/**
	 * Builds pages while the viewer is idle. isRecursive2 blocks re-entry, so every path that
	 * returns early must clear it first.
	 */
	public synchronized void OnIdleProc() throws Exception {
		if (isRecursive2) return;
		isRecursive2 = true;
		int spage = 0;
		
		documentInfo._CurPage = reportInfo.displayPage;
		savePage = documentInfo._CurPage;
		
		int SavePage = documentInfo._CurPage;
		// Fixed records per page: each call makes one page and works out its start record from the
		// page before it.
		if (reportInfo.fixedRecPerPageFlag > 0 && documentInfo.RecPerPage > 0) {
			documentInfo._CurPage = documentInfo._NumPage - 1;
			if (documentInfo.bUseSubPage) {
				if (!documentInfo._SubFatchComplete) {
					// Fetches RecPerPage + 10 rows ahead. With RecPerPage 20 that is 30 rows, so
					// the new page is full before _MakePage runs.
					dbService.subFetch(documentInfo.RecPerPage + 10, false, documentInfo._bCover+
							documentInfo._SubPageNo);
				} else if (!documentInfo._FatchComplete) {
					dbService.fetch(documentInfo.RecPerPage + 10, false);
				}
			} else if (!documentInfo._FatchComplete) {
				dbService.fetch(documentInfo.RecPerPage + 10, false);
			}

			// If the page cannot be made, the report is marked done and the current page is put
			// back, so idle generation stops instead of retrying.
			if (!_MakePage(documentInfo._NumPage)) {
				CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
				reportInfo.isReportDone = true;
				documentInfo._CurPage = SavePage;
				isRecursive2 = false;
				return;
			} else documentInfo._PageList[documentInfo._CurPage]._PGNo = documentInfo._SPNo;
			if (documentInfo.bUseSubPage) {
				// The start record grows by RecPerPage per page. With RecPerPage 20 and page 2
				// starting at 40, page 3 starts at 60. Page 0 always starts at 0.
				if (documentInfo._CurPage >= 1) documentInfo._SubStartRecNo[documentInfo._CurPage] = documentInfo._SubStartRecNo[documentInfo._CurPage - 1] + documentInfo.RecPerPage;
				else documentInfo._SubStartRecNo[documentInfo._CurPage] = 0;
				// Generation ends once fetching is complete and the last record fits within the
				// last page's range.
				if (documentInfo._SubFatchComplete && documentInfo.curSubRecord <= (documentInfo._SubStartRecNo[documentInfo._NumPage - 1] + documentInfo.RecPerPage)) reportInfo.isReportDone = true;
			} else {
				if (documentInfo._CurPage >= 1) documentInfo._StartRecNo[documentInfo._CurPage] = documentInfo._StartRecNo[documentInfo._CurPage - 1] + documentInfo.RecPerPage;
				else documentInfo._StartRecNo[documentInfo._CurPage] = 0;
				if (documentInfo._FatchComplete && documentInfo.curRecord <= (documentInfo._StartRecNo[documentInfo._NumPage - 1] + documentInfo.RecPerPage)) reportInfo.isReportDone = true;
			}
			documentInfo._CurPage = SavePage;
			_SendPageMsg(-1);
			isRecursive2 = false;
			return;
		}
		int i, n, j, k;
		int SaveStartPage = documentInfo._CurPage;
		

		if(documentInfo.bUseSubPage) {
			if (!datasourceInfo.isReloadAfterSort && !documentInfo._DSConnect) {
				isRecursive2 = false;
				return;
			}
			// All sub reports are done and the last body sub page is reached, so the page
			// numbering is finished here.
			if (reportInfo.tmpReportDone && reportInfo.isSubReportDone && (documentInfo._SubPageNo == (documentInfo._bBody - 1))) {
				reportInfo.isReportDone = true;
				_MakeAllDataShowPage();
				_MakeDadanPage(startCurPage);
				// If the saved page no longer exists, the view falls back to startCurPage.
				// startCurPage then moves to _NumPage so the next pass starts after these pages.
				if (SavePage >= documentInfo._NumPage) SavePage = startCurPage;
				startCurPage = documentInfo._NumPage;
				i = documentInfo._NumPage - 1;
				j = documentInfo._SPNo;
				// Walks back from the last page while _totalPGNo is set. j ends as _SPNo plus the
				// number of steps, and every page from i to the end gets j.
				while (i > 0 && documentInfo._PageList[i]._totalPGNo != 0) {
					i--;
					j++;
				}
				for (k = documentInfo._NumPage - 1; k >= i; k--) documentInfo._PageList[k]._totalPGNo = j;
				// Bit 1 numbers each section on its own. A section ends at a page with bit 2 in
				// nCommonPagelistFlag, or at the last page. With _SPNo 1 and a break on the second
				// page, the first two pages become 1 and 2 of 2, and numbering restarts on the
				// third.
				if ((documentInfo.m_nCommonDocFlag & 1) > 0) {
					int nPageBreakTotPg, nPageBreakPg;
					nPageBreakPg = nPageBreakTotPg = -1;
					n = 0;
					for (k = i; k < documentInfo._NumPage; k++) {
						if (nPageBreakPg < k) {
							nPageBreakPg = k;
							nPageBreakTotPg = 1;	// This Page is first Page
							while (nPageBreakPg < documentInfo._NumPage) {
								if (nPageBreakPg == (documentInfo._NumPage - 1)) break;
								if ((documentInfo._PageList[nPageBreakPg].nCommonPagelistFlag & 2) > 0) break;
								nPageBreakPg++;
								nPageBreakTotPg++;
							}
							n = documentInfo._SPNo;
						} else n++;
						documentInfo._PageList[k]._PGNo = n;
						documentInfo._PageList[k]._totalPGNo = nPageBreakTotPg + (documentInfo._SPNo - 1);
					}
				}
				i = documentInfo._NumPage - 1;
				j = documentInfo._SPNo;
				while (i > 0 && documentInfo._PageList[i]._SubTotPGNo != 0) {
					i--;
					j++;
				}
				// This fills from _CurPage down to i, not from the last page.
				for (k = documentInfo._CurPage; k >= i; k--) documentInfo._PageList[k]._SubTotPGNo = j;
				if ((documentInfo.m_nCommonDocFlag & 1) > 0) {
					int nPageBreakTotPg, nPageBreakPg;
					nPageBreakPg = nPageBreakTotPg = -1;
					n = 0;
					for (k = i; k < documentInfo._NumPage; k++) {
						if (nPageBreakPg < k) {
							nPageBreakPg = k;
							nPageBreakTotPg = 1;	// This Page is first Page
							for (;;) {
								if (nPageBreakPg >= documentInfo._NumPage) break;
								if (nPageBreakPg == (documentInfo._NumPage - 1)) break;
								if ((documentInfo._PageList[nPageBreakPg].nCommonPagelistFlag & 2) > 0) break;
								nPageBreakPg++;
								nPageBreakTotPg++;
							}
							n = documentInfo._SPNo;
						} else n++;
						documentInfo._PageList[k]._SubPGNo = n;
						documentInfo._PageList[k]._SubTotPGNo = nPageBreakTotPg + (documentInfo._SPNo - 1);
					}
				}
				if (documentInfo.last > 0) {
					if (documentInfo.F_ObjContinue && _PageLast != null) _CheckLastpageObject();
					_AddLastPage();
				}
				if (documentInfo._CurPage != SavePage) {
					_SwapOut(documentInfo._CurPage);
					documentInfo._CurPage = SavePage;
					documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);
				}
				_SendPageMsg(-1);

				isRecursive2 = false;
				return;
			}
			reportInfo.updateFlagForInsertSum = 0;

			// On the cover page of a new file, swap the cross table page out and in once.
			if(reportInfo.crossTabObj != null&&documentInfo._CurPage==documentInfo._bCover&& IsNewFile){
				_SwapOut(documentInfo._CurPage);
				_SwapIn(documentInfo._CurPage);
				IsNewFile = false;
			}
			
			documentInfo._CurPage = documentInfo._NumPage - 1;
			reportInfo.isPageFullEx = false;
			// Stops when the page is full or the report is done. The break below also returns once
			// _CurPage is more than one page past _bCover.
			while (!reportInfo.isPageFullEx && !reportInfo.isReportDone) {
				_CopyTempleatePM(documentInfo._CurPage);
				if (reportInfo.isReportDone) break;

				_SwapIn(documentInfo._CurPage);
				if (!reportInfo.isSubReportDone) _GenReport();
				else {
					CxLogger.getInstance().MessageBoxRD("OnIdleProc: isSubReportDone is true", null, 32, null);
				}

				if (reportInfo.crossTabObj != null&&documentInfo.bUseSubPage) {
					_SwapOut(documentInfo._CurPage);
					_SwapIn(documentInfo._CurPage);

					// Bit 8 of _bSaveXlsOpt switches the option flag after each cross table swap.
					if ((((Table)reportInfo.crossTabObj)._bSaveXlsOpt &8) >0) {
						((Table)reportInfo.crossTabObj).Tbl_SaveXlsOptFlagChange((byte)1);
					}
				}

				if (documentInfo._bCover + 1 < documentInfo._CurPage) break;
			}
			_SendPageMsg(savePage);
			if (reportInfo.isReportDone && reportInfo.isSubReportDone) {
				_MakeAllDataShowPage();
				_MakeDadanPage(startCurPage);
				if (SavePage >= documentInfo._NumPage) SavePage = startCurPage;
				startCurPage = documentInfo._NumPage;
				i = documentInfo._NumPage - 1;
				j = documentInfo._SPNo;
				while (i > 0 && documentInfo._PageList[i]._totalPGNo != 0) {
					i--;
					j++;
				}
			// Skips renumbering when the walk reached page 0 and page 0 already has a total.
			if (i != 0 || documentInfo._PageList[i]._totalPGNo == 0) {
				for (k = documentInfo._NumPage - 1; k >= i; k--) documentInfo._PageList[k]._totalPGNo = j;
				if ((documentInfo.m_nCommonDocFlag & 1) > 0) {
					int nPageBreakPg, nPageBreakTotPg;
					nPageBreakPg = nPageBreakTotPg = -1;
					n = 0;
					for (k = i; k < documentInfo._NumPage; k++) {
						if (nPageBreakPg < k) {
							nPageBreakPg = k;
							nPageBreakTotPg = 1;	// This Page is first Page
							while (true) {
								if (nPageBreakPg >= documentInfo._NumPage) break;
								if (nPageBreakPg == (documentInfo._NumPage - 1)) break;
								if ((documentInfo._PageList[nPageBreakPg].nCommonPagelistFlag & 2) > 0) break;
								nPageBreakPg++;
								nPageBreakTotPg++;
							}
							n = documentInfo._SPNo;
						} else n++;
						documentInfo._PageList[k]._PGNo = n;
						documentInfo._PageList[k]._totalPGNo = nPageBreakTotPg + (documentInfo._SPNo - 1);
					}
				}
			}
			i = documentInfo._NumPage - 1;
			j = documentInfo._SPNo;
			while (i > 0 && documentInfo._PageList[i]._SubTotPGNo != 0) {
				i--;
				j++;
			}
			if (i != 0 || documentInfo._PageList[i]._SubTotPGNo == 0) {
				for (k = documentInfo._CurPage; k >= i; k--) documentInfo._PageList[k]._SubTotPGNo = j;
				if ((documentInfo.m_nCommonDocFlag & 1) > 0) {
					int nPageBreakPg, nPageBreakTotPg;
					nPageBreakPg = nPageBreakTotPg = -1;
					n = 0;
					for (k = i; k < documentInfo._NumPage; k++) {
						if (nPageBreakPg < k) {
							nPageBreakPg = k;
							nPageBreakTotPg = 1;	// This Page is first Page
							while (true) {
								if (nPageBreakPg >= documentInfo._NumPage) break;
								if (nPageBreakPg == (documentInfo._NumPage - 1)) break;
								if ((documentInfo._PageList[nPageBreakPg].nCommonPagelistFlag & 2) > 0) break;
								nPageBreakPg++;
								nPageBreakTotPg++;
							}
							n = documentInfo._SPNo;
						} else n++;
						documentInfo._PageList[k]._SubPGNo = n;
						documentInfo._PageList[k]._SubTotPGNo = nPageBreakTotPg + (documentInfo._SPNo - 1);
					}
				}
			}
			if (documentInfo.last > 0) {
				if (documentInfo.F_ObjContinue && _PageLast != null) _CheckLastpageObject();
				_AddLastPage();
			}

			// isMrdSave is forced to 1 only while pages are swapped out, then restored. The
			// display page stays in memory, and the last page is always swapped out.
			byte bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
			reportInfo.exportInfo.isMrdSave = 1;
			for (int pg = 0; pg < documentInfo._NumPage - 1; pg++) {
				if (pg != reportInfo.displayPage) _SwapOut(pg);
			}
			_SwapOut(documentInfo._NumPage - 1);
			reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;

			// The last page is swapped back in only if it is the page being viewed.
			if (documentInfo._NumPage - 1 == SavePage) _SwapIn(documentInfo._NumPage - 1);

		}
		if ( documentInfo.F_RWForm == 1) {
			if (documentInfo._CurPage != SavePage) {
				if (documentInfo._CurPage != documentInfo._NumPage - 1 || reportInfo.isReportDone || (reportInfo.tmpReportDone && reportInfo.isSubReportDone && documentInfo._SubPageNo == documentInfo._bBody - 1)) _SwapOut(documentInfo._CurPage);
				// With fixed records per page or a cross table, the last page is swapped out too.
				// Otherwise it stays in memory for the next call to continue.
				if (reportInfo.fixedRecPerPageFlag > 0 && documentInfo.RecPerPage > 0 || reportInfo.crossTabObj != null) {
					for (i = SaveStartPage + 1; i <= documentInfo._NumPage - 1; i++) _SwapOut(i);
				} else {
					for (i = SaveStartPage + 1; i < documentInfo._NumPage - 1; i++) _SwapOut(i);
				}
				documentInfo._CurPage = SavePage;
				_SwapIn(documentInfo._CurPage);
				if (documentInfo._CurPage != reportInfo.displayPage) _SwapIn(reportInfo.displayPage);
				// The page rectangle is reset only for pages after the last one written by
				// writeMmlPageNo.
				if (reportInfo.exportInfo.writeMmlPageNo < documentInfo._CurPage) documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);
			}
		} 
		else if (documentInfo._CurPage != SavePage) {
			_SwapOut(documentInfo._CurPage);
			documentInfo._CurPage = SavePage;
			_SwapIn(documentInfo._CurPage);
			if (reportInfo.exportInfo.writeMmlPageNo < documentInfo._CurPage) {
				documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);
			}
		}
		_SendPageMsg(savePage);
	}
		
	/// Make Page Contenue, Page의 연속이 아주 중요하다.
	else if (documentInfo.bMakePageCont > 0) {
	
		// Without a data source and without a reload after sort, there is nothing to generate.
		if (!datasourceInfo.isReloadAfterSort && !documentInfo._DSConnect) {
			isRecursive2 = false;
			return;
		}
		if (reportInfo.isReportDone) {
			isRecursive2 = false;
			return;
		}
		// Continuation mode always resumes on the last page.
		documentInfo._CurPage = documentInfo._NumPage - 1;
		reportInfo.isPageFullEx = false;
		while (!reportInfo.isPageFullEx && !reportInfo.isReportDone) {
			/// copy page prototype to present page
			_CopyTempleatePM(documentInfo._CurPage);
			
			/// Swap in page data. 
			_SwapIn(documentInfo._CurPage);

			/// Process the report.
			_GenReport();
		}

		if ( documentInfo.F_RWForm == 1 || documentInfo.F_RWForm == 0 ) {			
			if (documentInfo._CurPage != SavePage) {										
				if (documentInfo._CurPage != documentInfo._NumPage - 1 || reportInfo.isReportDone) _SwapOut(documentInfo._CurPage);						
				if (reportInfo.fixedRecPerPageFlag > 0 && documentInfo.RecPerPage > 0 || reportInfo.crossTabObj != null) {							
					for (i = SaveStartPage + 1; i <= documentInfo._NumPage - 1; i++) _SwapOut(i);
				} else {					
					for (i = SaveStartPage + 1; i < documentInfo._NumPage - 1; i++) _SwapOut(i);
				}
												
				documentInfo._CurPage = SavePage;										
				_SwapIn(documentInfo._CurPage);										
													      
				if (documentInfo._CurPage != reportInfo.displayPage) _SwapIn(reportInfo.displayPage);								
				if (reportInfo.exportInfo.writeMmlPageNo < documentInfo._CurPage) {					
					documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);									
				}			
			}
		} 
		else if (documentInfo._CurPage != SavePage) {
			_SwapOut(documentInfo._CurPage);
			documentInfo._CurPage = SavePage;
			_SwapIn(documentInfo._CurPage);
			if (reportInfo.exportInfo.writeMmlPageNo < documentInfo._CurPage) {
				documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);
			}
		}
		_SendPageMsg(savePage);
	}
	
	/// Fit Page	
	else {
		
		// When nothing can be generated, crossTabObj is dropped as well.
		if (!datasourceInfo.isReloadAfterSort && !documentInfo._DSConnect || reportInfo.isReportDone) {
			reportInfo.crossTabObj = null;
			isRecursive2 = false;
			return;
		}
		reportInfo.isPageFullEx = false;

		// On the cover page of a new file, swap the cross table page out and in once.
		if(reportInfo.crossTabObj != null&&documentInfo._CurPage==documentInfo._bCover&& IsNewFile){
			_SwapOut(documentInfo._CurPage);
			_SwapIn(documentInfo._CurPage);
			IsNewFile = false;
		}
		
		documentInfo._CurPage = documentInfo._NumPage - 1;
		n = 1;
		// F_RWForm 3 with a continued cover tries to extend the existing page. n == 0 means that
		// worked, and bMakePageCont is then set only while _GenReport runs.
		if ( documentInfo.F_RWForm == 3 && documentInfo._SubPageList[documentInfo._bCover].cont > 0) {
			spage = documentInfo._CurPage;
			if (_CopyTempleatePM2(documentInfo._CurPage)) n = 0;
		}
		if (n > 0) {
			// Makes one page per body. Sub page and continuation modes give each page its own
			// KPageMap with the stored kind, orientation and size.
			for (i = 0; i < documentInfo._bBody; i++) { /// make one page per body first
				if (!_MakePage(documentInfo._NumPage)) {
					CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
					reportInfo.isReportDone = true;
					documentInfo._CurPage = SavePage;
					isRecursive2 = false;
					return;
				} else {
					if (documentInfo.bUseSubPage || documentInfo.bMakePageCont > 0) {
						documentInfo._PageList[documentInfo._CurPage].ptrPage = new KPageMap(this);
						documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKind = pageKind;
						documentInfo._PageList[documentInfo._CurPage].ptrPage._GaroSero = garoSero;
						documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidth = userWidth;
						documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeight = userHeight;
					}
				}
				if (i == 0) spage = documentInfo._CurPage;
			}
			documentInfo._CurPage = spage;
			_CopyTempleatePM(documentInfo._CurPage);
			for (i = 0; i < documentInfo._bBody; i++) {
				_SwapIn(documentInfo._CurPage + i);
				// Body pages are numbered in a row from _SPNo: _SPNo, _SPNo + 1, and so on.
				documentInfo._PageList[documentInfo._CurPage + i]._PGNo = documentInfo._SPNo + i;
			}
		}
		if (n == 0) documentInfo.bMakePageCont = 1;
		_GenReport();
		if (n == 0) documentInfo.bMakePageCont = 0;

		// Bit 2 builds the document a second time, and SavePage is reset to 0 so the view returns
		// to the first page. Otherwise, when done, bit 4 is cleared.
		if (reportInfo.isReportDone && (documentInfo.m_nCommonDocFlag & 2) > 0) {
			SavePage = 0;
			_MakeReportOnceMore();// 문서를 한번더 빌드한다.
		} else if (reportInfo.isReportDone && (documentInfo.m_nCommonDocFlag & 4) > 0) {
			documentInfo.m_nCommonDocFlag &= ~4;
		}

		// Frees the body pages except the one being viewed. The _NumPage check skips pages that
		// were never made.
		for (i = 0; i < documentInfo._bBody; i++) {
			if ((documentInfo._CurPage + i == SavePage)) continue;
			if (documentInfo._CurPage + i < documentInfo._NumPage) _SwapOut(documentInfo._CurPage + i);
		}
		/// 현재 page를 제외한 나머지 page들 free
		for (i = documentInfo._CurPage + documentInfo._bBody; i < documentInfo._NumPage; i++) {
			if (i == SavePage) continue;
			_SwapOut(i);
		}
		if ( (documentInfo.F_RWForm == 1 || documentInfo.F_RWForm == 0) && (documentInfo._CurPage != SavePage)) {
			if (documentInfo._CurPage != documentInfo._NumPage - 1|| reportInfo.isReportDone) _SwapOut(documentInfo._CurPage); /// 현재 page를 free
			if (reportInfo.fixedRecPerPageFlag > 0 && documentInfo.RecPerPage > 0 || reportInfo.crossTabObj != null) {
				for (i = SaveStartPage + 1; i <= documentInfo._NumPage - 1; i++) _SwapOut(i);
			} else {
				for (i = SaveStartPage + 1; i < documentInfo._NumPage - 1; i++) _SwapOut(i);
			}
		}
		documentInfo._CurPage = SavePage;
					
		_SwapIn(documentInfo._CurPage);		
		if (documentInfo._CurPage != reportInfo.displayPage) _SwapIn(reportInfo.displayPage);
		if (reportInfo.exportInfo.writeMmlPageNo < documentInfo._CurPage) {
			documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);
		}

		_SendPageMsg(-1);

		// Copy maps are processed only after the whole report is done.
		if(reportInfo.isReportDone && reportInfo.copyMapCount > 0){
			copyMapProcess();
		}
	}
	isRecursive2 = false;
	// The cross table display page is set after the guard is cleared.
	if (documentInfo.bCrossTab)	_SetPage(reportInfo.displayPage);
}

/**
 * Handles the display (3), reload (4) and still-alive (5) timer events.
 * @param nIDEvent
 */
public void OnTimer(int nIDEvent) throws Exception {
	/// for display page
	if (nIDEvent == 3) {
		
		// isTimerStart keeps timer events from overlapping. Event 3 is ignored once the report is
		// cancelled or the idle timer is gone.
		if (isTimerStart || reportInfo.isCancelReport) return;
		if (idleTimer == null) return;
		
		isTimerStart = true;

		/// 생성이 완료된 상태인지
		if (reportInfo.isReportDone) {
			closeStatusDialog();
			if (!reportInfo.isCancelReport) processReportDone();
			isTimerStart = false;
		} 
		else {
			IdleTimeProcessing();	
		}
	} /// for reload page
	else if (nIDEvent == 4) {
		if (isTimerStart) return;

		isTimerStart = true;

		// Reload runs only on a finished report.
		if (!reportInfo.isReportDone) {
			isTimerStart = false;
			return;
		}

		// Cleared before reloading so the reload does not count as a reload after sort.
		datasourceInfo.isReloadAfterSort = false;
		_ReloadDocument();

	}
	else if(nIDEvent == 5){
		// Each event 5 starts a new StillAliveThread, but only while generation is still running.
		if(!reportInfo.isReportDone){
			 stillAliveThread = new StillAliveThread(reportInfo,new Object());
			 stillAliveThread.start();
		}
	}
	isTimerStart = false;
}
}
