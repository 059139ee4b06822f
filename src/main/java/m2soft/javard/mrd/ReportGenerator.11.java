package m2soft.javard.mrd;

import com.catsoft.annotation.trace.QI_ThreadRunner;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import m2soft.javard.model.KObject;
import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants {
	private ReportInfo reportInfo;
	private final DocumentInfo documentInfo;
	private final DatasourceInfo datasourceInfo;
	private boolean isDoNotMakePage;
	/**
	 * Kept across calls: -1 means the insert position must be checked again, a positive value
	 * means the objects fit on the current page, and 0 or less sends them to a following or new
	 * page.
	 */
	private int insertCurrentPageFlag = -1;
	private byte startHalfPage;
	private Timer idleTimer;
	private int startSubPage;
	
	public KPageList[] _PageLast;
	public KPageList[] _PageViewer = null;
	public int _ResetPGNo = 1;
	public int _ResetSubPGNo = 1;	
	public int _ResetPageBreakPGNo;
	
	/**
	 * Sends message 2039 to every page, swapping unloaded pages in first, and then builds the
	 * report. The cursor saved from _SetCur(3) is restored on both the early return and the normal
	 * path.
	 */
	@QI_ThreadRunner(threadNodeName = "IdleTimer", paramScript = "", returnScript = "")
	public void _RunReport() throws Exception {
		int i;
		TMessage Msg = new TMessage();

		reportInfo.isReportDone = false;
		reportInfo.isReceivedReportDoneMsg = false;
		byte bSave = documentInfo.CKGlobal._SetCur(3);
		for (i = 0; i < documentInfo._NumPage; i++) {
			if (documentInfo._PageList[i].ptrPage == null) {
				_SwapIn(i);
			}
			documentInfo._PageList[i].ptrPage._ExeMsg(2039, Msg);
		}
		reportInfo.isEndBeforeProcess = true;
		// The timer starts only for service type 12, or 14 with netOpt_ack above 0, and only in
		// the top-level report.
		if (documentInfo.ServiceType == 12 || (documentInfo.ServiceType == 14 && datasourceInfo.netOpt_ack > 0)) {
			if (reportInfo.subReportFlag == 0)
				OnTimer(5); 
		}
		// A result of 0 ends the run here, and a cancelled report skips processReportDone.
		if (_BeforeMakeReport() == 0) {
			documentInfo.CKGlobal._SetCur(bSave);
			if (reportInfo.isReportDone && !reportInfo.isCancelReport)
				processReportDone();
			return;
		}
		if (reportInfo.isReportDone)
			processReportDone();
		documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1040, Msg);
		
		documentInfo.CKGlobal._SetCur(bSave);
		if (reportInfo.isReportDone && reportInfo.statusDlg != null)
			closeStatusDialog();
		
		if (Global.OCX_VIEWER && reportInfo.subReportFlag == 0){
	        idleTimer = new Timer(3, 20L, this);
	        idleTimer.start();			
		}
		_AfterMakeReport();
		if (reportInfo.isReportDone)
	        startRefreshTimer();
		reportInfo.fireEvent("rdfileopenfinished", null);

        if (datasourceInfo.isDataEmpty)
            reportInfo.fireEvent("rdnodatareturnedfromquery", null);
        
        // Clears _pAppendObj on every loaded page; pages not in memory are left alone.
        for (int page = 0; page < documentInfo._NumPage; page++) {
			if( documentInfo._PageList != null )
			if( documentInfo._PageList[page] != null )
			if( documentInfo._PageList[page].ptrPage != null )
			{
				documentInfo._PageList[page].ptrPage._pAppendObj = null;
			}
		}
        
        reportInfo.rdPanel.opened = true;
		reportInfo.rdPanel.repaint();
	}
	
	
	/**
	 * Parses one saved page image and moves all its objects into _PageList[pageinx]. On a bad
	 * stream it only shows a message, and the stream is closed in every case.
	 */
	private void insertObjtoPageList(byte[] tmpHandle, DohStreamBuf buf, int pageinx, boolean bUseMinTblHeight)
			throws Exception {
		KPageMap tmpptrPage = null;

		InputStream in = new ByteArrayInputStream(tmpHandle);
		try {
			buf.open(in);
			if (buf.bad()) {
				CxLogger.getInstance().MessageBoxRD(11111, Global.msgTitle, 32, null);
				return;
			}
			MrdHeader h = new MrdHeader();
			Global._GetHeader(buf, h);
			tmpptrPage = new KPageMap(this);
			tmpptrPage._RestoreObjects(buf);
		} finally {
			buf.close();
		}

		if (bUseMinTblHeight && documentInfo._SubPageList.length > documentInfo._bCover + pageinx
				&& documentInfo._SubPageList[documentInfo._bCover + pageinx].lpCondStr != null
				&& documentInfo._SubPageList[documentInfo._bCover + pageinx].lpCondStr.contains("usemintblheight")) {
			// This method never clears the flag, so later calls keep marking objects.
			reportInfo.startUseMinTablelHeightFlag = 1;
		}
		if (tmpptrPage != null) {
			KObject tmpAllObj = tmpptrPage._GetAllObject();

			// Only the first object taken from the parsed page gets the remove flag.
			if (bUseMinTblHeight && reportInfo.startUseMinTablelHeightFlag != 0 && tmpAllObj != null) {
				tmpAllObj._bRemoveObjFlag = true;
			}

			while (tmpAllObj != null) {
				documentInfo._PageList[pageinx].ptrPage._InsertObject(tmpAllObj);
				tmpAllObj = tmpptrPage._GetAllObject();
			}
		}
	}
	/**
	 * Saves each body template page into its page list handle and keeps the live objects in
	 * _PageViewer. It does nothing without _PageViewer, which needs at least _bBody entries.
	 */
	private synchronized void _CopyPMTempleate() throws Exception {
		int i;
		int j;
		DohStreamBuf buf;

		if (_PageViewer == null)
			return;
		buf = new DohStreamBuf(300, reportInfo.outHouse);
		if (reportInfo.onePageReportFlag > 0)
			if (documentInfo.F_RWForm == 3 || documentInfo.F_RWForm == 1 || documentInfo.F_RWForm == 2) {
				_SetPage(-1);
				// For example, PageRect.bottom 1100 and PageMargin.bottom 50 give dy 1050.
				int dy = documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom;
				i = documentInfo._bCover;
				for (j = 0; j < documentInfo._bBody; j++, i++) {
					if (documentInfo._PageList[i].ptrPage != null)
						documentInfo._PageList[i].ptrPage.DeleteMarginObject(dy);
				}
			}
		
		documentInfo.tableUniqID = documentInfo.TblBodyCountInx;
		
		TMessage Msg=new TMessage();
		documentInfo._PageList[documentInfo._bCover].getPageMap(this,false);

		i = documentInfo._bCover;
		for (j = 0; j < documentInfo._bBody; j++, i++) {
			_PageViewer[j].ptrPage = documentInfo._PageList[i].ptrPage;
			_PageViewer[j].Handle = documentInfo._PageList[i].Handle;
			if (_PageViewer[j].ptrPage != null){
				_PageViewer[j].ptrPage._SetSignObjFlag();
				_PageViewer[j].ptrPage._ExeMsg(1216, Msg);
				_PageViewer[j].ptrPage._ExeMsg(1298, Msg);
			}				
		}
		if (documentInfo.last > 0) {
			_PageLast = new KPageList[documentInfo.last];
			for (i = 0; i < documentInfo.last; i++) {
				_PageLast[i] = documentInfo._PageList[documentInfo._bCover + documentInfo._bBody + i];
			}
			KPageList[] tmpList = documentInfo._PageList;
			// The trailing pages are copied into _PageLast before the list is shortened. With
			// _NumPage 5, _bCover 1, _bBody 2 and last 2, pages 3 and 4 move out and _NumPage
			// becomes 3.
			documentInfo._NumPage -= documentInfo.last;
			documentInfo._PageList = new KPageList[documentInfo._NumPage];
			System.arraycopy(tmpList, 0, documentInfo._PageList, 0, documentInfo._NumPage);
			
			for (i = 0; i < documentInfo.last; i++) {
				_PageLast[i].getPageMap(this,false);
			}
		}

		reportInfo.copyFlag = 0;
		if (documentInfo.bUseSubPage) {
			KPageList[] tmpPageList = new KPageList[documentInfo._bCover + 1];
			System.arraycopy(documentInfo._PageList, 0, tmpPageList, 0, documentInfo._bCover + 1);
			// Only the cover pages and the first body page stay, and the reset page counters drop
			// by the number of body pages removed. For example, _NumPage 4 with _bCover 1 gives
			// bodyCnt 2, so _ResetPGNo 1 becomes -1.
			int bodyCnt = documentInfo._NumPage - documentInfo._bCover - 1;
			_ResetPGNo -= bodyCnt;
			_ResetSubPGNo -= bodyCnt;
			_ResetPageBreakPGNo -= bodyCnt;
			documentInfo._PageList = tmpPageList;
			documentInfo._NumPage = documentInfo._bCover + 1;
			try {
				OutputStream out = new PgOutputStream(documentInfo._PageList[documentInfo._bCover]);
				buf.open(out);
				byte bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
				reportInfo.exportInfo.isMrdSave = 1;
				_PageViewer[0].ptrPage._SaveObjects(buf);
				reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;
				// The page list slot is cleared while _PageViewer[0] still holds the object that
				// was just saved.
				documentInfo._PageList[documentInfo._bCover].ptrPage = null;
			} finally {
				buf.close();
			}

			// With swap to disk, the cover pages are swapped out and back in first. The saved body
			// data then goes to a temp file and its Handle is dropped.
			if (reportInfo.swapDiskFlag == 1) {
				for (i = 0; i < documentInfo._bCover; i++) {
					_SwapOut(i);
					_SwapIn(i);
				}
				writeDataAsTempFile(documentInfo._bCover, documentInfo._PageList[documentInfo._bCover].Handle);
				documentInfo._PageList[documentInfo._bCover].Handle = null;
			}

			_SwapIn(documentInfo._bCover);
		} else {
			if (documentInfo.F_RWForm != 3) {
				for (j = 0; j < documentInfo._bBody; j++) {
					// The template has several body pages; each is saved with its objects
					try {
						OutputStream out = new PgOutputStream(documentInfo._PageList[documentInfo._bCover + j]);
						buf.open(out);

						byte bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
						reportInfo.exportInfo.isMrdSave = 1;
						_PageViewer[j].getPageMap(this)._SaveObjects(buf);
						reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;
						documentInfo._PageList[documentInfo._bCover + j].ptrPage = null;
					} finally {
						buf.close();
					}
					if (reportInfo.swapDiskFlag == 1) {
						for (i = 0; i < documentInfo._bCover; i++) {
							_SwapOut(i);
							_SwapIn(i);
						}
						writeDataAsTempFile(documentInfo._bCover + j,
								documentInfo._PageList[documentInfo._bCover + j].Handle);
						documentInfo._PageList[documentInfo._bCover + j].Handle = null;
					}

					_SwapIn(documentInfo._bCover + j);
				}

				if (reportInfo.useAllBodyObj && _PageViewer[0].ptrPage != null) {
					_PageViewer[0].ptrPage._DeleteAllPageBodyObj();
				}
			}
		}
	}
	

	/**
	 * Places one sub page on an existing page where its objects fit or on a new page, and records
	 * startpageno and nextpageno.
	 */
	private void _ContOnePage(int subpageinx, boolean lastsubpageend, boolean bTotpgereset) throws Exception {

		if (documentInfo._SubPageList[subpageinx].kDataset._pSubRptFile != null && documentInfo._SubPageList[subpageinx].cont > 0) {
			if (documentInfo._SubPageList[subpageinx].start > 0) {
				// start is one-based. startpageno is read only from an earlier sub page, and the
				// result is clamped to the last page.
				if (documentInfo._SubPageList[subpageinx].start - 1 < subpageinx)
					documentInfo._CurPage = documentInfo._SubPageList[documentInfo._SubPageList[subpageinx].start - 1].startpageno;
				if (documentInfo._CurPage >= documentInfo._NumPage)
					documentInfo._CurPage = documentInfo._NumPage - 1;
				_SwapIn(documentInfo._CurPage);
			}
			
			_CheckInsertPage3(documentInfo._CurPage, documentInfo._SubPageNo, documentInfo._SubPageList[subpageinx].sai, reportInfo.icpDelta, reportInfo.subRptRect);
			if (reportInfo.subRptRect.bottom == 0 && documentInfo._SubPageList[subpageinx].start > 0)
				reportInfo.subRptRect.top = 1;
			else
				reportInfo.subRptRect.top = 0;

			if (documentInfo._SubPageList[subpageinx].lpCondStr != null) {
				// Here the whole condition must equal showalldata, ignoring case; the check
				// further down only needs it contained.
				if (documentInfo._SubPageList[subpageinx].lpCondStr.equalsIgnoreCase("showalldata")) {
					reportInfo.showAllData = 1;
					reportInfo.subRptRect.bottom = 0;
					insertCurrentPageFlag = 0;
				}
				// This runs after the showalldata check, so a matching condition sets showAllData
				// back to 0. A flag of 0 also makes a later call skip the position check.
				if (_CheckConditonSubPageDisplay(documentInfo._SubPageList[subpageinx]._AFContHead, documentInfo._SubPageList[subpageinx].lpCondStr)) {
					reportInfo.showAllData = 0;
					reportInfo.subRptRect.bottom = 0;
					insertCurrentPageFlag = 0;
				}
			}
		}

		_ProcessSubReport(subpageinx, false);

		// For one-page reports a cont of 0 becomes 1 with sai 39 before the branch below is
		// chosen, so such a report never takes the cont == 0 path.
		if (reportInfo.onePageReportFlag > 0 && documentInfo._SubPageList[subpageinx].cont == 0) {
			documentInfo._SubPageList[subpageinx].cont = 1;
			documentInfo._SubPageList[subpageinx].sai = 39;
		}

		if (documentInfo._SubPageList[subpageinx].kDataset._pSubRptFile != null) {
			if (documentInfo._SubPageList[subpageinx].cont > 0)
				reportInfo.subRptRect.bottom = 0;
			documentInfo._StartRecNo[documentInfo._NumPage - 1] = documentInfo._DisplayRecNo;
			reportInfo.isSubReportDone = true;
		}
		// Cont==0
		else if (documentInfo._SubPageList[subpageinx].cont == 0) {
			Global.SetRect(documentInfo._SubPageList[subpageinx].posR, 0, 0, 0, 0);
			// isDoNotMakePage skips page creation for one call and is then reset.
			if (isDoNotMakePage == false) {
				if (lastsubpageend)
					documentInfo._StartRecNo[documentInfo._CurPage] = documentInfo._DisplayRecNo - 1;

				// All sub page objects are copied onto the current last page before _MakePage
				// appends another. A subAllPageBottom of -500 or lower turns this off.
				if (reportInfo.subAllPageBottom > -500 && documentInfo._PageList[documentInfo._NumPage - 1].ptrPage != null) {
					documentInfo._PageList[documentInfo._NumPage - 1].ptrPage._CopyAllSubPageObject();
				}
				// On failure the report is marked done and the page bookkeeping below is skipped.
				if (!_MakePage(documentInfo._NumPage)){
					CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
					reportInfo.isReportDone = true;
					return;
				}
				
				if (documentInfo._SubPageNo == 0) {
					documentInfo._PageList[documentInfo._CurPage].nCommonPagelistFlag |= 0x01;
				}
				
				documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);
			} else {
				documentInfo._StartRecNo[documentInfo._NumPage - 1] = documentInfo._DisplayRecNo;
				isDoNotMakePage = false;
			}

			// set multicalc style
			documentInfo._PageList[documentInfo._CurPage].multi = documentInfo._SubPageList[subpageinx].multi;
			documentInfo._PageList[documentInfo._CurPage].dan = documentInfo._SubPageList[subpageinx].dan;
			documentInfo._PageList[documentInfo._CurPage].dansai = documentInfo._SubPageList[subpageinx].dansai;
			
        	// 최상위리포트의 페이지인 경우에만 초기화하도록 한다.
        	// sub, sub_sub 리포트에서 초기화되는 것을 막는다.
			if (documentInfo._SubPageNo == 0 || bTotpgereset) 
				documentInfo._PageList[documentInfo._CurPage]._totalPGNo = 0;
			
			documentInfo._PageList[documentInfo._CurPage]._SubTotPGNo = 0;
			documentInfo._SubPageList[subpageinx].startpageno = documentInfo._CurPage;
			documentInfo._SubPageList[subpageinx].nextpageno = documentInfo._CurPage + 1;
			_CopySubPageTempleatePM2();
		} 
		else // sub exists
		{
			// starthalfpage always forces the position check, even when an earlier call left the
			// flag at 0.
			if (documentInfo._SubPageList[subpageinx].lpCondStr != null && documentInfo._SubPageList[subpageinx].lpCondStr.contains("starthalfpage")) {
				startHalfPage = 1;
				insertCurrentPageFlag = -1;
			} else {
				startHalfPage = 0;
			}
			// Test start position
			if (reportInfo.onePageReportFlag > 0 && insertCurrentPageFlag == 0)
				insertCurrentPageFlag = -1;
			if (insertCurrentPageFlag == -1) {
				documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);

				if (documentInfo._SubPageList[subpageinx].start > 0) {
					if (documentInfo._SubPageList[subpageinx].start - 1 < subpageinx)
						documentInfo._CurPage = documentInfo._SubPageList[documentInfo._SubPageList[subpageinx].start - 1].startpageno;
					if (documentInfo._CurPage >= documentInfo._NumPage)
						documentInfo._CurPage = documentInfo._NumPage - 1;
					_SwapIn(documentInfo._CurPage);
					insertCurrentPageFlag = _CheckInsertPage(documentInfo._CurPage, documentInfo._SubPageNo, documentInfo._SubPageList[subpageinx].sai, reportInfo.icpDelta,
							false);
				} 
				else if ((documentInfo._SubPageList[subpageinx].bContPrev & 0x01) > 0) {
					documentInfo._CurPage = reportInfo.lastProcessPage;
					_SwapIn(documentInfo._CurPage);
					insertCurrentPageFlag = _CheckInsertPage(documentInfo._CurPage, documentInfo._SubPageNo, documentInfo._SubPageList[subpageinx].sai, reportInfo.icpDelta,
							true);

				} else {
					if (documentInfo._CurPage != documentInfo._NumPage - 1) {
						documentInfo._CurPage = documentInfo._NumPage - 1;
						_SwapIn(documentInfo._CurPage);
					}
					insertCurrentPageFlag = _CheckInsertPage(documentInfo._CurPage, documentInfo._SubPageNo, documentInfo._SubPageList[subpageinx].sai, reportInfo.icpDelta,
							false);
				}
			} 
			if (insertCurrentPageFlag > 0 && documentInfo._SubPageList[subpageinx].lpCondStr != null) {
				if (documentInfo._SubPageList[subpageinx].lpCondStr.contains("showalldata")) {
					reportInfo.showAllData = 1;
					insertCurrentPageFlag = 0;
				}
				if (_CheckConditonSubPageDisplay(documentInfo._SubPageList[subpageinx]._AFContHead, documentInfo._SubPageList[subpageinx].lpCondStr)) {
					reportInfo.showAllData = 0;
					insertCurrentPageFlag = 0;
				}
			}

			if (insertCurrentPageFlag > 0) {
				// found to be inserted directly onto existing page
				documentInfo._SubPageList[subpageinx].startpageno = documentInfo._CurPage;
				documentInfo._SubPageList[subpageinx].nextpageno = documentInfo._CurPage + 1;

				// Only the first connected offset is kept.
				if (reportInfo.isUseFirstConnectOffset && reportInfo.nfirstyoffset == 0)
					reportInfo.nfirstyoffset = reportInfo.icpDelta.y;
				
				_CopySubPageTempleatePM(reportInfo.icpDelta);

				if (documentInfo._SubPageNo == 0)
					documentInfo._StartRecNo[documentInfo._CurPage] = documentInfo._DisplayRecNo;
			} else {
				boolean bNextConted = true;

				// Steps forward one existing page at a time until one fits. Reaching the last page
				// stops the scan with bNextConted false and the flag still 0 or less, so a new
				// page is made below.
				if (documentInfo._SubPageList[subpageinx].start > 0) {
					// look for a following existing page that can take the objects
					do {
	        			if (documentInfo._CurPage < documentInfo._NumPage -1)
	        			{
		        			documentInfo._CurPage++;
		        			insertCurrentPageFlag = _CheckInsertPage(documentInfo._CurPage, documentInfo._SubPageNo, documentInfo._SubPageList[subpageinx].sai, reportInfo.icpDelta, false);
	        			}
	        			else {
	        				bNextConted = false;
	        			}
					} while (insertCurrentPageFlag <= 0 && bNextConted);

					if (bNextConted) {
                		documentInfo._SubPageList[subpageinx].startpageno = documentInfo._CurPage;
                		documentInfo._SubPageList[subpageinx].nextpageno = documentInfo._CurPage+1;		                		
    					_CopySubPageTempleatePM(reportInfo.icpDelta);
                		if (documentInfo._SubPageNo == 0) {
                			documentInfo._StartRecNo[documentInfo._CurPage] = documentInfo._DisplayRecNo;
                		}
					}
				}
				else if ((documentInfo._SubPageList[subpageinx].bContPrev & 0x01) > 0 && (reportInfo.lastProcessPage + 1) < documentInfo._NumPage) {

					documentInfo._CurPage = reportInfo.lastProcessPage + 1;

					documentInfo._SubStartRecNo[documentInfo._CurPage] = documentInfo._SubDisplayRecNo;

					_SwapIn(documentInfo._CurPage);

					reportInfo.icpDelta.x = 0;
					reportInfo.icpDelta.y = 0;
					_CopySubPageTempleatePM(reportInfo.icpDelta);
					insertCurrentPageFlag = 1;
				}

				if (insertCurrentPageFlag <= 0) {
					// CLOSE CURRENT PAGE BY NEW PAGE
					if (reportInfo.subAllPageBottom > -500 && documentInfo._PageList[documentInfo._NumPage - 1].ptrPage != null) {
						documentInfo._PageList[documentInfo._NumPage - 1].ptrPage._CopyAllSubPageObject();
					}
					if (!_MakePage(documentInfo._NumPage)){
						CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
						reportInfo.isReportDone = true;
						return;
					}
					
					// set multicalc style
					documentInfo._PageList[documentInfo._CurPage].multi = documentInfo._SubPageList[subpageinx].multi;
					documentInfo._PageList[documentInfo._CurPage].dan = documentInfo._SubPageList[subpageinx].dan;
					documentInfo._PageList[documentInfo._CurPage].dansai = documentInfo._SubPageList[subpageinx].dansai;
					
					documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);
					_CopySubPageTempleatePM2();

				}
				
				documentInfo._SubPageList[subpageinx].startpageno = documentInfo._CurPage;
				documentInfo._SubPageList[subpageinx].nextpageno = documentInfo._CurPage + 1;	
			}
		} // END OF sub PAGE
		
		// The sub record number is kept only when onePageReportFlagEx is set; otherwise the page
		// starts from 0.
		if (reportInfo.onePageReportFlagEx > 0)
			documentInfo._SubStartRecNo[documentInfo._CurPage] = documentInfo._SubDisplayRecNo;
		else
			documentInfo._SubStartRecNo[documentInfo._CurPage] = 0;
		
		if (documentInfo._SubPageNo == 0) 
			startSubPage = documentInfo._CurPage;
	}
}
