package m2soft.javard.mrd;
import java.io.File;
import java.io.IOException;
import m2soft.javard.model.BOOL;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants
{
	private ReportInfo reportInfo;

	private final DocumentInfo documentInfo;


	public TableOfContentsTreeCtrl treeCtrl;

	public KPageList[] _PageLast;
	public KPageList[] _PageViewer = null;
	public int _ResetPGNo = 1;	 // for Reset Page No When Voyer DS Value is Changed (pg)
	public int _ResetSubPGNo = 1;// for Reset Sub Page No When Voyer DS Value is Changed (pg)
	public int _ResetPageBreakPGNo; // for Reset PageBreak Page No When Voyer DS Value is Changed (epg)

	// moves the objects of the first last-page onto the current page when they still fit below its content
	private void _CheckLastpageObject() throws Exception {
		if (documentInfo._PageList[documentInfo._CurPage].ptrPage == null) {
			_SwapIn(documentInfo._CurPage);
		}
		RECT RdObjRect = documentInfo._PageList[documentInfo._CurPage].ptrPage.GetMaxObjRect5();
		if (RdObjRect.top != 32767 && RdObjRect.bottom != -30000) {
			documentInfo._PageList[documentInfo._CurPage].ptrPage._UnMarking();
			int MarkFlag = _PageLast[0].ptrPage._MarkAll(null);
			RECT LastObjRect = new RECT();
			_PageLast[0].ptrPage._CalcObjRect(LastObjRect);
			if (MarkFlag > 0) {
				// The merge is skipped when the last-page block would not fit above the bottom
				// margin. Example: content bottom 500 plus block height 200 (top 100, bottom 300)
				// gives 700, which fits under a page bottom of 1100 minus a margin of 50.
				if (RdObjRect.bottom + (LastObjRect.bottom - LastObjRect.top)
						> documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom) {
					return;
				}
				for (KObject tmpObj = _PageLast[0].ptrPage._GetAllObject(); tmpObj != null; tmpObj = _PageLast[0].ptrPage._GetAllObject()) {
					documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject(tmpObj);
				}
				POINT pDist = new POINT();
				pDist.x = 0;
				// Shifts the merged objects down by the current content bottom, so they land below
				// what is already on the page.
				pDist.y = RdObjRect.bottom;
				documentInfo._PageList[documentInfo._CurPage].ptrPage._MoveObjects(pDist, 1);
				documentInfo._PageList[documentInfo._CurPage].ptrPage._UnMarking();
				if (_PageLast[0].ptrPage != null && _PageLast[0].ptrPage._EmptyMap()) {
					documentInfo.last--;
					documentInfo._bLastBacup = documentInfo.last;
					// Once the first last-page entry is empty it is dropped and the rest move down
					// one slot. When none remain, _PageLast becomes null.
					if (documentInfo.last > 0) {
						KPageList[] tmp = _PageLast;
						_PageLast = new KPageList[documentInfo.last];
						if (tmp != null) {
							for (int i = 0; i < documentInfo.last; i++) {
								_PageLast[i] = tmp[i + 1];
							}
							tmp[0].Handle = null;
							tmp[0].ptrPage = null;
						}
					} else {
						_PageLast[0].Handle = null;
						_PageLast[0].ptrPage = null;
						_PageLast = null;
					}
				}
			}
			return;
		}
	}

    public void mappingTextboxImageOrValue(KPageMap ptrPage) throws Exception {
        TMessage Msg;
        int j;

        if (reportInfo.arrayTextboxImageName != null) {
            Msg = new TMessage();
            // Value arrays are read at the same index as their name arrays, so they must be at
            // least as long. Pairs with an empty name or value are skipped.
            for (j = 0; j < reportInfo.arrayTextboxImageName.GetSize(); j++) {
                Msg.SWParam = reportInfo.arrayTextboxImageName.GetAt(j);
                Msg.SLParam = reportInfo.arrayTextboxImageValue.GetAt(j);
                if (Msg.SWParam.length() > 0 && Msg.SLParam.length() > 0)
                    ptrPage._ExeMsg(1327, Msg);
            }
        }
        if (reportInfo.arrayTextboxValueName != null) {
            Msg = new TMessage();
            for (j = 0; j < reportInfo.arrayTextboxValueName.GetSize(); j++) {
                Msg.SWParam = reportInfo.arrayTextboxValueName.GetAt(j);
                Msg.SLParam = reportInfo.arrayTextboxValueValue.GetAt(j);
                if (Msg.SWParam.length() > 0 && Msg.SLParam.length() > 0)
                    ptrPage._ExeMsg(1333, Msg);
            }
        }
    }
	public void _MakeReportOnceMore() throws IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, IOException, Exception
	{
		int i;
		documentInfo.m_nCommonDocFlag &= ~2; // remove close request flag
		documentInfo.m_nCommonDocFlag |= 4;  // set run report flag
		reportInfo.isReportDone = false;

		reportInfo.isReceivedReportDoneMsg = false;

		// recover already pages
		documentInfo._totalPGNo = documentInfo._NumPage;
		KPageList[] _PageList;
		_PageList = new KPageList[1];
		_PageList[0] = new KPageList();
		_PageList[0].ptrPage = new KPageMap(this);
		documentInfo._CurPage = reportInfo.displayPage = 0;
		documentInfo._NumPage = 1;
		documentInfo._PageList = _PageList;
		reportInfo.isPageFullEx = false;
		reportInfo.isPageFull = false;
		reportInfo.crossTabObj = null;
		// release already runtime display objects
		for (i = 0; i < documentInfo._bBody; i++)
		{
			if (_PageViewer[i].ptrPage != null)
				_PageViewer[i].ptrPage._ExeMsg(1351, null);
		}
		// Swap disk info is kept when reports are appended.
		if (reportInfo.appendReportOpt == 0)
		{
			if (reportInfo.swapDiskInfoList != null)
				reportInfo.swapDiskInfoList.clear();
		}
		documentInfo._StartRecNo[0] = 0;
		documentInfo._SubStartRecNo[0] = 0;
		documentInfo._DisplayRecNo = 0;
		documentInfo._SubDisplayRecNo = 0;
		reportInfo.isSubReportDone = false;

		// create & swap-in page
		_ResetPGNo = 1;
		_ResetSubPGNo = 1;
		_ResetPageBreakPGNo = 1;

		_CopyTempleatePM(documentInfo._CurPage);

		for (i = 0; i < documentInfo._bBody; i++)
		{
			_SwapIn(documentInfo._CurPage + i);
			documentInfo._PageList[documentInfo._CurPage + i]._PGNo = documentInfo._SPNo + i;
		}
		// Page numbers from _SPNo are overridden for the first page, and the counters then start
		// at 2 for the next page.
		documentInfo._PageList[documentInfo._CurPage]._PGNo = _ResetPGNo;
		documentInfo._PageList[documentInfo._CurPage]._SubPGNo = _ResetSubPGNo;
		documentInfo._PageList[documentInfo._CurPage]._PageBreakPGNo = _ResetPageBreakPGNo;
		documentInfo._PageList[documentInfo._CurPage]._totalPGNo = 1;
		documentInfo._PageList[documentInfo._CurPage]._SubTotPGNo = 1;
		_ResetPGNo++;
		_ResetSubPGNo++;
		_ResetPageBreakPGNo++;
		_GenReport();
	}

	public void AdjustPageForPrint(String lpLocalFile) throws Exception {
		File f = new File(lpLocalFile);
		// A missing file leaves the current pages untouched.
		if (!f.exists()) {
			String msgString = String.format(Global.loadString(20636), lpLocalFile);
			CxLogger.getInstance().MessageBoxRD(msgString, Global.msgTitle, 2, null);
			return;
		}

		INT starty = new INT();
		INT endy = new INT();

		POINT pDist = new POINT();

		BOOL showFirst = new BOOL();
		showFirst.b = false;

		KPageList[] everyPageList = null;
		KObject tmpObj = null;
		KObject sObj = null;
		RECT rSrcObj = new RECT();

		int i;
		for (i = 0; i < documentInfo._NumPage; i++) {
			if (documentInfo._PageList[i].Handle != null) {
				documentInfo._PageList[i].Handle = null;
			}
			if (documentInfo._PageList[i].ptrPage != null) {
				documentInfo._PageList[i].ptrPage = null;
			}
		}

		documentInfo._PageList = null;

		documentInfo._CurPage = 0;
		documentInfo._NumPage = 1;
		documentInfo._PageList = new KPageList[documentInfo._NumPage];
		documentInfo._PageList[documentInfo._CurPage] = new KPageList();
		documentInfo._PageList[documentInfo._CurPage].ptrPage = new KPageMap(this);

		// _OpenFile on the sub generator can change loggerInfo.fileName, so the old name is put
		// back afterwards.
		String oldName = reportInfo.loggerInfo.fileName;
		ReportGenerator tmpSubReportGenerator = createSubReportGenerator(reportInfo.rdPanel, lpLocalFile, "", null, 7);
		DohStreamBuf is = new DohStreamBuf(200, reportInfo.outHouse);
		tmpSubReportGenerator._OpenFile(lpLocalFile, is, (byte) 1, false, 0L);
		reportInfo.loggerInfo.fileName = oldName;
		for (i = 0; i < tmpSubReportGenerator.documentInfo._NumPage; i++) {
			tmpSubReportGenerator._SwapOut(i);
			// Only source pages listed in drillDownPage are re-split. Other pages pass their
			// handle over unchanged.
			if (reportInfo.drillDownPage.FindContent("" + i) == 1) {
				everyPageList = new KPageList[3];
				everyPageList[0] = new KPageList();
				everyPageList[1] = new KPageList();
				everyPageList[2] = new KPageList();

				everyPageList[0].Handle = tmpSubReportGenerator.documentInfo._PageList[i].Handle;

				_SwapIn2(everyPageList, 0);

				everyPageList[0].Handle = null;

				everyPageList[1].ptrPage = new KPageMap(this);
				everyPageList[0].ptrPage.RemainEveryPageObject(everyPageList[1].ptrPage, starty, endy, tmpSubReportGenerator.documentInfo.PageMargin.bottom, tmpSubReportGenerator.documentInfo.Margin.bottom, showFirst);

				_SwapOut2(everyPageList, 0);
				// Each pass lays the template page onto the current page. Objects ending above
				// endy go onto it, objects crossing endy are split there, and the rest wait for
				// the next pass. The loop stops when nothing is left over.
				while (true) {
					if (documentInfo._PageList[documentInfo._CurPage].ptrPage != null) {
						documentInfo._PageList[documentInfo._CurPage].ptrPage = null;
					}
					documentInfo._PageList[documentInfo._CurPage].Handle = everyPageList[0].Handle;

					_SwapIn2(documentInfo._PageList, documentInfo._CurPage);

					documentInfo._PageList[documentInfo._CurPage].Handle = null;

					documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKind = documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKindOrign;
					documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidth = documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidthOrign;
					documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeight = documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeightOrign;

					documentInfo._SetPageRect(documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKind, documentInfo._PageList[documentInfo._CurPage].ptrPage._GaroSero, documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidth, documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeight, reportInfo.exportInfo.checkExportMaxSize);
					for (tmpObj = everyPageList[1].ptrPage._GetAllObject(); tmpObj != null; tmpObj = everyPageList[1].ptrPage._GetAllObject()) {
						if (tmpObj._ObjRect.bottom < endy.i)

							documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject(tmpObj);
						else {
							if (everyPageList[2].ptrPage == null)

								everyPageList[2].ptrPage = new KPageMap(this);

							if (tmpObj._ObjRect.top <= endy.i) {
								sObj = documentInfo._PageList[documentInfo._CurPage].ptrPage._SplitObjectDrillDown(tmpObj, endy.i);
								if (sObj != null)

									everyPageList[2].ptrPage._InsertObject(sObj);
								else
									everyPageList[2].ptrPage._InsertObject(tmpObj);
							} else
								everyPageList[2].ptrPage._InsertObject(tmpObj);
						}
					}
					everyPageList[1].ptrPage = null;
					everyPageList[1].ptrPage = everyPageList[2].ptrPage;
					everyPageList[2].ptrPage = null;
					if (everyPageList[1].ptrPage != null && !everyPageList[1].ptrPage._EmptyMap()) {
						rSrcObj = everyPageList[1].ptrPage._GetObjCoord(false);
						pDist.x = 0;
						// Lifts the leftover objects so their top sits at starty. Example:
						// leftover top 1000 with starty 200 gives a move of -800.
						pDist.y = starty.i - rSrcObj.top;
						everyPageList[1].ptrPage._MoveObjPosition(pDist);
						// First-page-only objects are taken off the template once, after the first
						// output page is built.
						if (showFirst.b) {
							showFirst.b = false;
							_SwapIn2(everyPageList, 0);
							if (everyPageList[0].Handle != null) {
								everyPageList[0].Handle = null;
							}
							everyPageList[0].ptrPage.RemoveFirstPageObject();
							_SwapOut2(everyPageList, 0);
						}
						_MakePage(documentInfo._NumPage);
					} else
						break;
				}
				if (everyPageList[0].Handle != null) {
					everyPageList[0].Handle = null;
				}
				if (everyPageList != null) {
					everyPageList = null;
				}
			} else {
				tmpSubReportGenerator._SwapOut(i);
				documentInfo._PageList[documentInfo._CurPage].Handle = tmpSubReportGenerator.documentInfo._PageList[i].Handle;
				// Clearing the source reference leaves the handle owned by this generator's page
				// list alone.
				tmpSubReportGenerator.documentInfo._PageList[i].Handle = null;
			}

			// A new page goes between source pages but not after the last one.
			if (i < tmpSubReportGenerator.documentInfo._NumPage - 1) {
				_MakePage(documentInfo._NumPage);
			}
        }

		if (tmpSubReportGenerator != null) {
			tmpSubReportGenerator = null;
		}

		// Ends on the first page, swapped in.
		documentInfo._CurPage = 0;
		_SwapIn(documentInfo._CurPage);
	}

	
	public void remakeReportForDrillDown(STR strFname) {
		// strFname.s stays null if saving or re-layout fails.
		strFname.s = null;
		KObject tmpObj = null;
        try {
            strFname.s = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "OLE", reportInfo.isTempSaveFname, null,
                    documentInfo.FileName);

            _SaveFile(strFname.s, true, (byte) 1);

            // The current page's objects move to showPageForDrillDown before the pages are rebuilt
            // from the saved file.
            reportInfo.showPageForDrillDown = new KPageMap(this);
            for (tmpObj = documentInfo._PageList[documentInfo._CurPage].ptrPage._GetAllObject(); tmpObj != null; tmpObj = documentInfo._PageList[documentInfo._CurPage].ptrPage._GetAllObject())
                reportInfo.showPageForDrillDown._InsertObject(tmpObj);

            AdjustPageForPrint(strFname.s);
        } catch (Exception ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
            strFname.s = null;
        }
    }

	
	public boolean isLastSubpage() {
		boolean isLastPage = true;
		int tmpSubPageNo = documentInfo._SubPageNo;
		// _CheckSubPageDisplay reads _SubPageNo, so it is set for each later sub page and restored
		// afterwards. Returns true when there are no later sub pages.
		for (int i = documentInfo._SubPageNo + 1; i < documentInfo._bBody; i++) {
			documentInfo._SubPageNo = i;
			if (!_CheckSubPageDisplay()) {
				isLastPage = false;
				break;
			}
		}
		documentInfo._SubPageNo = tmpSubPageNo;
		return isLastPage;
	}

	
	public boolean EvaluateAFObjectToString(String str, STR evalStr) {

		if ("".equals(str)) {
			evalStr.s = "";
			return true;
		} else {
			try {
				//return constant value when string starts with '\"'
				if ((str.startsWith("\"")) && (str.indexOf("\"", 1) == str.length() - 1)) {
					evalStr.s = str.substring(1, str.length() - 1);
				}
				//process expression
				else {
					RdVisitor visitor = new RdVisitor(str, this);
					SQL2C tmpValue = new SQL2C();
					visitor.Evaluate(tmpValue, false);
					evalStr.s = tmpValue.toString();
				}
				return true;
			} catch (Exception e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				return false;
			}
		}

	}

    public void processVoiceyeBarcode() throws Exception {
        reportInfo.createVoiceyeLib();
        int i;
        for (i = 0; i < documentInfo._NumPage; i++) {
            if (documentInfo._PageList[i].ptrPage == null) {
                _SwapInWithoutFormatting(i);
            }
            if (documentInfo._PageList[i].ptrPage != null) {
                documentInfo._PageList[i].ptrPage.CreateVoiceyeBarcode(i);
            }
            // The current page stays loaded, and all other pages are swapped back out after their
            // barcode is made.
            if (i != documentInfo._CurPage) {
                _SwapOut(i);
            }
        }

        reportInfo.voLib.releaseObject(reportInfo.voHandle);

        reportInfo.clearVoInfo();

        reportInfo.rdPanel.repaint();
    }

	
	public void insertTreeNode(TMessage msg, int pageNo) {
		treeCtrl.insertTreeNode((KObject)msg.OWParam, msg.SLParam, pageNo);
	}
}
