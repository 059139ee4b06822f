package m2soft.javard.mrd;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import m2soft.javard.gui.FileViewThread;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.object.Table;
import m2soft.javard.object.TblCell;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants
{
	private ReportInfo reportInfo;
	private final DocumentInfo documentInfo;

	private int insertCurrentPageFlag = -1;
	private int savePage;

	public KPageList[] _PageLast;

	private final RECT LabelRect = new RECT();
	private RECT LObjRect = new RECT();
	public final POINT Labeldist = new POINT();

	private void _AfterMakeReport() throws Exception
	{
		if(reportInfo.onePageReportFlag > 0) {
			for(int i=0; i < documentInfo._bCover; i++)
				_DeletePage(0);
			if(documentInfo._bCover > 0)
				_SwapIn(documentInfo._CurPage);
			while(documentInfo._NumPage > 1)
				_DeletePage(1);
			_SetPageRectforOnepgrpt();
		}

		if(reportInfo.isWaitComplete) {
			// Polls idle processing until generation finishes.
			while(reportInfo.isReportDone == false) {
				OnIdleProc();
			}
			
			processReportDone();
			
			reportInfo.closeInformDlg();
			closeStatusDialog();
		}
		
		if(reportInfo.printInfo.printAndBackFlag > 0) {
			documentInfo.F_OpenAndPrint = true;
			// Resetting startPrinting lets the print step below run.
			reportInfo.startPrinting = 0;
		}
		// Clearing makeReportFlag first means only one of the SWF or image exports runs per call.
		if(Global.isSSRD && Global.isSSRDFlash && reportInfo.makeReportFlag != 0 && reportInfo.exportInfo.swfFilePath != null) {
			try {
				reportInfo.makeReportFlag = 0;
				saveExportFile(26, reportInfo.exportInfo.swfFilePath);
			}
			catch(Exception e) {
				CxLogger.getInstance().MessageBoxRD("Save SWF File error", null, 32, e);
			}
		}
		if(Global.isSSRD && Global.isSSRDMobile && reportInfo.makeReportFlag != 0
			&& reportInfo.exportInfo.imageFilePath != null)
		{
			try {
				reportInfo.makeReportFlag = 0;
				saveExportFile(reportInfo.exportInfo.imageFiletype, reportInfo.exportInfo.imageFilePath);
			}
			catch(Exception e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			}
		}
		if(reportInfo.exportInfo.saveExcelAndShowFlag > 0) {
			while(reportInfo.isReportDone == false) {
				OnIdleProc();
			}

			if(reportInfo.exportInfo.csvFileName != null) {
				reportInfo.exportInfo.closeCsvFileOutputStream(false);
				viewFile(new File(reportInfo.exportInfo.csvFileName));
			}
			else {
				if(documentInfo.F_RestrictFile) {
					CxLogger.getInstance().MessageBoxRD(Global.loadString(20152), Global.msgTitle, 2, null);
				}
				else {
					// FileName must contain a dot, since substring is cut at its last one. "a.mrd"
					// becomes "a.xls".
					String lpExcelFileName = documentInfo.FileName.substring(0, documentInfo.FileName.lastIndexOf("."))+".xls";
					int nOldOpt = reportInfo.exportInfo.saveExcelOpt;
					// If neither of the two low option bits is set, bit 0 is added for this save
					// only and restored after.
					if((reportInfo.exportInfo.saveExcelOpt & 0x0003) == 0)
						reportInfo.exportInfo.saveExcelOpt |= 0x0001;
					saveExportFile(2, lpExcelFileName);
					viewFile(new File(lpExcelFileName));
					reportInfo.exportInfo.saveExcelOpt = nOldOpt;
				}
			}
		}
		
		if(documentInfo.F_OpenAndPrint) {
			if(reportInfo.startPrinting == 0 && reportInfo.reportModeFlag != 1) {
				if(reportInfo.displayPrnSetupOpt == 1) {
					while(reportInfo.isReportDone == false) {
						OnIdleProc();
					}
				}
				killIdleTimer();
				closeStatusDialog();
				// startPrinting is set before CMFilePrint so this block is not re-entered.
				reportInfo.startPrinting = 10;
				CMFilePrint();
			}
		}
		if(reportInfo.showModeFlag == 3 || reportInfo.showModeFlag == 4
			|| ((reportInfo.commonFlag&0x2000)>0 && reportInfo.displayPage == 0))
			_SetPage(reportInfo.displayPage);
	}

	public void viewFile(File file) {
		Thread t = new FileViewThread(file);
		// Daemon, so an open viewer thread does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}
	
	private void _StatusDisplayMessage()
	{
		if(reportInfo.isCancelReport)
			return;
		// The status dialog wins over the DB connection dialog. Custom titles and messages apply
		// only in the OCX viewer.
		if(reportInfo.statusDlg != null) {
			if(Global.OCX_VIEWER) {
				if(reportInfo.statusDlgTitle != null)
					reportInfo.statusDlg.setTitle(reportInfo.statusDlgTitle);
				if(reportInfo.statusDlgMsg != null)
					reportInfo.statusDlg.setMessage(reportInfo.statusDlgMsg); 
				else
					reportInfo.statusDlg.setMessage(Global.loadString(20027));
			} 
			else {
				reportInfo.statusDlg.setMessage(Global.loadString(20027));
			}
		}
		else if(reportInfo.dbConDlg != null) {
			if(Global.OCX_VIEWER) {
				if(reportInfo.dbConTitle != null)
					reportInfo.dbConDlg.setTitle(reportInfo.dbConTitle);
				if(reportInfo.dbConMsg != null)
					reportInfo.dbConDlg.setMessage(reportInfo.dbConMsg);
				else
					reportInfo.dbConDlg.setMessage(Global.loadString(20053));
			}
			else {
				reportInfo.dbConDlg.setTitle("RD");
				reportInfo.dbConDlg.setMessage(Global.loadString(20053));
			}
		}
	}

	private void _AddLastPage() throws Exception
	{
		if(reportInfo.isReportDone) {
			if(documentInfo.last > 0 && _PageLast != null) {
				KPageList[] tmpList = documentInfo._PageList;
				// Appends the _PageLast entries after the body pages. With 5 pages and last = 2,
				// the list grows to 7 and pages 5-6 are swapped out.
				documentInfo._PageList = new KPageList[documentInfo._NumPage+documentInfo.last];
				int i=0;
				for(; i<documentInfo._NumPage; i++) {
					documentInfo._PageList[i] = tmpList[i];
				}
				for(; i<documentInfo._NumPage+documentInfo.last; i++) 
					documentInfo._PageList[i] = _PageLast[i-documentInfo._NumPage];
				i = documentInfo._NumPage;
				documentInfo._NumPage += documentInfo.last;
				for(; i<documentInfo._NumPage; i++) { // swap out
					_SwapOut(i);
				}
				// last is kept when last pages are excluded from page numbering.
				if(reportInfo.isExceptLastPN == false)
					documentInfo.last = 0;
				
				_PageLast = null;
			}

			if(documentInfo._DSConnect && documentInfo._subhrq != null) {
				documentInfo._subhrq.Free();documentInfo._subhrq = null;
			}
			documentInfo._ClearFileSubQuery();
			if(documentInfo._hrq != null) {
				documentInfo._hrq.Free();
				documentInfo._hrq = null;
			}
		}
	}

	private void _RemakePageForCrossTab() throws Exception
	{
		DohStreamBuf buf = null, obuf = new DohStreamBuf(300, reportInfo.outHouse);
		POINT pDist = new POINT();
		KObject pSObj, pObj;
		int SavePage = documentInfo._CurPage;

		if(reportInfo.onePageReportFlag > 0) {
			// One-page reports only swap in the crosstab copy and never split across pages.
			if(reportInfo.isSpeedUpOnePageRpt)
				documentInfo._PageList[documentInfo._CurPage].ptrPage._MoveHead3ObjtoHead();
			if(reportInfo.crossTabObj != null && documentInfo._CurPage == documentInfo._bCover) {
				KObject pObj2 = ((Table)reportInfo.crossTabObj)._UndoObject();
				if((((Table)reportInfo.crossTabObj)._bSaveXlsOpt & 0x0008) > 0) {
					((Table)reportInfo.crossTabObj).Tbl_SaveXlsOptFlagChange((byte)1);
				}
				documentInfo._PageList[documentInfo._CurPage].ptrPage._ChangeCrosstabObj(pObj2);
			}
			return;
		}

		_SetPage(-1);

		if(reportInfo.crossTabObj != null && documentInfo._CurPage == documentInfo._bCover) {
			KObject pObj2 = ((Table)reportInfo.crossTabObj)._UndoObject();
			if((((Table)reportInfo.crossTabObj)._bSaveXlsOpt & 0x0008) > 0) {
				((Table)reportInfo.crossTabObj).Tbl_SaveXlsOptFlagChange((byte)1);
			}
			documentInfo._PageList[documentInfo._CurPage].ptrPage._ChangeCrosstabObj(pObj2);
		}

		pObj = documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckAndAdjustInPageRect();
		// Column fitting runs even when nothing overflows the page, and it then ends the split
		// loop.
		if(pObj == null && reportInfo.adjustCTColumFlag > 0) {
			if(reportInfo.crossTabObj != null)
				pObj = ((Table)reportInfo.crossTabObj)._UndoObject();
			documentInfo._PageList[documentInfo._CurPage].ptrPage._ChangeCrosstabObj(pObj);
			documentInfo._PageList[documentInfo._CurPage].ptrPage._CTAdjustInPageRect();
			pObj = null;
		}

		// When the overflowing object is the crosstab itself, the undone copy replaces it before
		// splitting.
		if(reportInfo.crossTabObj != null && pObj == reportInfo.crossTabObj) {
			pObj = ((Table)reportInfo.crossTabObj)._UndoObject();
			documentInfo._PageList[documentInfo._CurPage].ptrPage._ChangeCrosstabObj(pObj);
		}

		while((pObj!=null)) {
			pSObj = documentInfo._PageList[documentInfo._CurPage].ptrPage._SplitObjectCrossTab(pObj);
			if(pSObj == null) break;

			if(((Table)pSObj).cActive == null) ((Table)pSObj).cActive = ((Table)pSObj).cheader;

			// Failing to create the next page ends the whole report.
			if((_MakePage(documentInfo._CurPage+1)) == false) {
				CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
				reportInfo.isReportDone = true;
				return;
			}
			DohStreamBuf tmpbuf = new DohStreamBuf(300, reportInfo.outHouse);
			try {
				buf = obuf;
				OutputStream out = new PgOutputStream(documentInfo._PageList[documentInfo._CurPage]);
				buf.open(out);
				// Copy page & object
				ByteArrayOutputStream m = new ByteArrayOutputStream();
				tmpbuf.open(m);
				// isMrdSave is forced to 1 only while copying objects and is put back right after
				// _SaveObjects3 returns.
				byte bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
				reportInfo.exportInfo.isMrdSave = 1;
				if(reportInfo.getCrossTabInfo().crossTabConnection != -32767)
					documentInfo._PageList[documentInfo._CurPage-1].ptrPage._SaveObjects3(tmpbuf, false, false);
				else
					documentInfo._PageList[documentInfo._CurPage-1].ptrPage._SaveObjects3(tmpbuf, true, false);
				reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;
				Global.savePageSize(buf, m);
			} finally {
				tmpbuf.close();
				buf.close();
			}
			// Dropping the page map makes the _SwapIn below reload the new page from the stream
			// just written, so it starts as a copy of the previous page's objects.
			documentInfo._PageList[documentInfo._CurPage].ptrPage = null;
			// Moves the split-off part to where the original object sat. Original left 50 and
			// split left 300 give x = -250.
			pDist.x = pObj._ObjRect.left - pSObj._ObjRect.left;
			pDist.y = pObj._ObjRect.top - pSObj._ObjRect.top;

			pSObj._MovePosition(pDist);

			_SwapIn(documentInfo._CurPage);
			documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKind = documentInfo._PageList[documentInfo._CurPage-1].ptrPage._PageKind;
			documentInfo._PageList[documentInfo._CurPage].ptrPage._GaroSero = documentInfo._PageList[documentInfo._CurPage-1].ptrPage._GaroSero;
			documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidth = documentInfo._PageList[documentInfo._CurPage-1].ptrPage._UserWidth;
			documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeight = documentInfo._PageList[documentInfo._CurPage-1].ptrPage._UserHeight;
			documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptFixLine = documentInfo._PageList[documentInfo._CurPage-1].ptrPage.m_ptFixLine;
			
			documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject(pSObj);

			pObj = documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckAndAdjustInPageRect();
			if(pObj == null && reportInfo.adjustCTColumFlag == 2) {
				documentInfo._PageList[documentInfo._CurPage].ptrPage._CTAdjustInPageRect();
			}
		}

		documentInfo._CurPage = SavePage;
		if(reportInfo.onePageReportFlag==0 && reportInfo.getCrossTabInfo().crossTabConnection != -32767) {
			POINT pt = new POINT();
			// The index advances only when no merge happens, because deleting page i+1 shifts the
			// next page into slot i+1 and the same pair must be checked again.
			for(int i=SavePage; i<documentInfo._NumPage-1; ) {
				// The connection value is scaled by 10000/254, so 127 becomes 5000. A value of
				// -32767 skips this merge pass entirely.
				insertCurrentPageFlag = _CheckInsertPage4(i+1, i, (int)(reportInfo.getCrossTabInfo().crossTabConnection*10000.0/254.0), pt, false);
				if(insertCurrentPageFlag > 0) {
					_CopySubPageTempleatePM3(i+1, i, pt);
					_DeletePage(i+1);
					insertCurrentPageFlag = -1;
				}
				else {
					if(++i > SavePage && documentInfo._PageList[i].ptrPage != null)
						documentInfo._PageList[i].ptrPage._MoveObjectsTopMargin();
				}
			}
		}

		for(int i=SavePage+1; i<=documentInfo._CurPage; i++)
			_SwapOut(i);
	}

	private synchronized boolean _DeletePage(int cur) throws Exception
	{
		boolean isBodyPage;
		if(0 <= cur && cur < documentInfo._NumPage)	{
			isBodyPage = true;
			// A body page is neither among the first _bCover pages nor the last _bLastBacup. With
			// 10 pages, 1 cover and 2 back pages, pages 1-7 are body.
			if(cur < documentInfo._bCover || cur > documentInfo._NumPage-1-documentInfo._bLastBacup)
				isBodyPage = false;
			if(documentInfo._PageList[cur].ptrPage != null) {
				documentInfo._PageList[cur].ptrPage._DeleteObject(0); 
			}
			// The only remaining page is cleared, not removed.
			if(documentInfo._NumPage == 1) {
				documentInfo._PageList[documentInfo._CurPage].ptrPage._Flush();
				return true;
			}

			documentInfo._NumPage--;
			if(documentInfo._CurPage >= documentInfo._NumPage)
				documentInfo._CurPage = documentInfo._NumPage-1;
			KPageList[] tmpList = documentInfo._PageList;
			documentInfo._PageList = new KPageList[documentInfo._NumPage];

			if(documentInfo._PageList==null)
				return false;
			if(tmpList != null) {
				if ( cur == documentInfo._NumPage ) {
					for(int i=0; i<documentInfo._NumPage; i++)
						documentInfo._PageList[i] = tmpList[i];
				}
				else {
					int i;
					for(i=0; i<cur; i++)
						documentInfo._PageList[i] = tmpList[i];
					// Entries after cur shift down one slot.
					for(i=0; i<documentInfo._NumPage-cur; i++)
						documentInfo._PageList[i+cur] = tmpList[i+cur+1];
				}
				tmpList[cur].ptrPage = null;
				tmpList[cur].Handle = null;
			}

			if(reportInfo.useAllBodyObj && isBodyPage) {
				int[] tmpArray = new int[reportInfo.allBodyPageArray.length-1];
				System.arraycopy(reportInfo.allBodyPageArray, 0, tmpArray, 0, tmpArray.length);
				reportInfo.allBodyPageArray = tmpArray;
			}
			else if(!isBodyPage) {
				if(cur < documentInfo._bCover)
					documentInfo._bCover--;
				else
					documentInfo._bLastBacup--;
			}

			if((documentInfo.m_nCommonDocFlag&0x0001)>0) {
				int nPageBreakTotPg=-1, nPageBreakPg=-1; 
				for(int i=0; i<documentInfo._NumPage; i++) {
					if(nPageBreakPg < i) {
						nPageBreakPg = i;
						nPageBreakTotPg = 1;
						// A run ends at a page with bit 2 of nCommonPagelistFlag set, or at the
						// last page. With bit 2 on page 2 of 5, pages 0-2 get 3 and pages 3-4 get
						// 2.
						while(nPageBreakPg < documentInfo._NumPage && nPageBreakPg!=documentInfo._NumPage-1 && (documentInfo._PageList[nPageBreakPg].nCommonPagelistFlag&2)<=0) {
							nPageBreakPg++;
							nPageBreakTotPg++;
						}
					}
					documentInfo._PageList[i]._PageBreakTotPGNo = nPageBreakTotPg; 
				}
			}
		}
		else
			return false;
		return true;
	}

	// Pastes a label copy shifted to the given column and row; returns 0 when it no longer fits on the page.
	private int _AddObject(int col, int row) throws Exception
	{
		TMessage Msg = new TMessage();
		Msg.LParam = 1;
		POINT pDist = new POINT();
		int width = LabelRect.right - LabelRect.left;
		int height = LabelRect.bottom - LabelRect.top;
		// The offset is one label pitch per step. A width of 100, a gap of 10 and col 2 give x =
		// 220.
		pDist.x = (Labeldist.x + width) * col;
		pDist.y = (Labeldist.y + height) * row;
		RECT MObjR = new RECT(LabelRect);
		MObjR.left += pDist.x;
		MObjR.right += pDist.x;
		MObjR.top += pDist.y;
		MObjR.bottom += pDist.y;
		// The label stays on the same row while its right edge fits inside the margin and the
		// target area is free. Otherwise it goes to a new row.
		if(LObjRect.right + Labeldist.x + width <= documentInfo.PageRect.right - documentInfo.PageMargin.right
			&& documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckInterSectRec(MObjR, 0, 0) == 0) {
			pasteData(Msg);
			documentInfo._PageList[documentInfo._CurPage].ptrPage._MoveObjects(pDist, 0);
			LObjRect.right += Labeldist.x + width;
		}
		else {
			// In one-page reports the label is pasted even when it overflows the bottom or
			// overlaps.
			if((LObjRect.bottom + Labeldist.y + height > documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom
				|| documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckInterSectRec(MObjR, 0, 0) != 0)
				&& reportInfo.onePageReportFlag <= 0)
				return 0;
			pasteData(Msg);
			documentInfo._PageList[documentInfo._CurPage].ptrPage._MoveObjects(pDist, 0);
			LObjRect.bottom += Labeldist.y + height;
			// A new row restarts at the first column.
			LObjRect.right = LabelRect.right;
		}
		return 1;
	}
	
	public void _SetDataPrevSumField(int cellid, String pData, KObject pSrcObj, INT findpage, TblCell cell,
		byte bCrossTab) throws Exception
	{
		int pagecnt;
		boolean PrevPage = false;
		// A negative findpage starts at the current page. Otherwise it is clamped to the last
		// page.
		if(findpage.i < 0) {
			pagecnt = documentInfo._CurPage;
		}
		else {
			pagecnt = findpage.i;
			if(pagecnt >= documentInfo._NumPage) pagecnt = documentInfo._NumPage-1;
			if(documentInfo._CurPage > findpage.i)
				PrevPage = true;
		}
		while (pagecnt>=0) {
			if(documentInfo._PageList[pagecnt].ptrPage == null) _SwapIn(pagecnt);
			KPageMap pTmpMap = documentInfo._PageList[pagecnt].ptrPage;
			// The flag is 1 only on savePage, 2 on other pages, and reset to 0 after each call.
			if(savePage == pagecnt)
				reportInfo.updateFlagForInsertSum = 1;
			else
				reportInfo.updateFlagForInsertSum = 2;
			boolean ret =
				pTmpMap._SetDataPrevSumField(cellid, pData, pSrcObj, cell, PrevPage, bCrossTab);
			reportInfo.updateFlagForInsertSum = 0;
			// The walk goes back page by page until the map reports a match, or until a sub-page
			// boundary is reached.
			if(ret || (documentInfo.bUseSubPage && documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo].cont == 0
				&& documentInfo._PageList[pagecnt]._SubPGNo == documentInfo._SPNo) )
				break;
			pagecnt--;
			PrevPage = true;
		}
	}
}
