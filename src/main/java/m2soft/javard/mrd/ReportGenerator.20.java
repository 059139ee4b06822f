package m2soft.javard.mrd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import m2soft.javard.export.StreamExporter;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.ParsedInfo;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants {
    private ReportInfo reportInfo;
    private final DocumentInfo documentInfo;
    private final DatasourceInfo datasourceInfo;
    private StreamExporter streamExporter;
    private StillAliveThread stillAliveThread;
    private Object nodeAllBodyPage;
    private ReportGenerator subReportGenerator = null;
    /**
     * -1 selects no data file; see the bounds check in _ProcessAppendReport.
     */
    private byte rfIndex = -1;
    private boolean isRecursive = false;

    /**
     * Renders pFileName through a sub generator and copies its pages onto the end of this
     * document. With a null file name, only the append start is recorded and the report is
     * finished.
     */
    public void _ProcessAppendReport(String pFileName, String pParam) throws Exception {
        int nOrgNumPage = documentInfo._NumPage;

        if (reportInfo.printInfo.appendReportPageList != null)
        {
            // Records where the appended report starts: the page count before the append.
            reportInfo.printInfo.appendReportPageList.add(nOrgNumPage);
        }
        else
        {
            reportInfo.printInfo.appendReportPageList = new ArrayList();
            reportInfo.printInfo.appendReportPageList.add(nOrgNumPage);
        }
        if (pFileName != null) {
            boolean bUseMemoryFile = false;
            if (Global.OCX_VIEWER && reportInfo.useMemoryFile) {
                bUseMemoryFile = true;
            }

            File f = new File(pFileName);
            // A missing file is tolerated only when the OCX viewer uses a memory file.
            if (!f.exists() && !bUseMemoryFile) {
                CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(20636), pFileName), Global.msgTitle, 2, null);
                throw new FileNotFoundException(pFileName);
            }

            ReportGenerator tmpSubReportGenerator = createSubReportGenerator(reportInfo.rdPanel, null, pParam, null, 3);
            reportInfo.pageNumInit = tmpSubReportGenerator.reportInfo.pageNumInit;
            if (tmpSubReportGenerator.reportInfo.pageNumInitExceptionObj != null) {
                reportInfo.pageNumInitExceptionObj = null;
                reportInfo.pageNumInitExceptionObj = new String(tmpSubReportGenerator.reportInfo.pageNumInitExceptionObj);
            }
            if (reportInfo.pageNumInit > 0 && reportInfo.fileOpenCalledFlag == 1) {
                int nOldPageNumInit = reportInfo.pageNumInit;
                // The +100 offset is in effect only while the existing pages are re-sent.
                // nOldPageNumInit is restored after the loop.
                reportInfo.pageNumInit += 100;
                Object node = null;

                // Last body page, skipping cover and back pages. For example, 10 pages with
                // _bLastBacup 1 gives 8 before the loop below walks back.
                int lastAllBodyPage = documentInfo._NumPage - 1 - documentInfo._bLastBacup;
                if (nOldPageNumInit == 3) {
                    _SwapInWithoutFormatting(documentInfo._bCover);
                    node = _GetAllBodyPage(documentInfo._bCover);
                    if (node != null) {
                        KPageMap._ResetAllBodyPageObj(node);
                        // find the last page that carries the all-body object
                        while (((reportInfo.allBodyPageArray.length > lastAllBodyPage && reportInfo.allBodyPageArray[lastAllBodyPage] == 0) ||
                                (reportInfo.allBodyPageArray.length <= lastAllBodyPage && reportInfo.allBodyObjOpt == 0))) {
                            lastAllBodyPage--;
                        }
                    }
                }
                for (int i = 0; i < documentInfo._NumPage; i++) {
                    _SwapInWithoutFormatting(i);
                    if (nOldPageNumInit == 3) {
                        if (node != null && (i >= documentInfo._bCover && i <= documentInfo._NumPage - 1 - documentInfo._bLastBacup)) {
                            if ((reportInfo.allBodyPageArray.length <= i && reportInfo.allBodyObjOpt == 1) || (reportInfo.allBodyPageArray.length > i && reportInfo.allBodyPageArray[i] == 1)) {
                                // The real node goes to exactly one page, the last one that
                                // carries the all-body object. Every earlier page gets its own
                                // undo node made from it.
                                if (i == lastAllBodyPage) {
                                    _PutAllBodyPage(i, node, false);
                                } else {
                                    Object undonode = KPageMap._MakeUndoNode(node);
                                    _PutAllBodyPage(i, undonode, false);
                                }

                                if (reportInfo.allBodyPageArray.length > i) {
                                    reportInfo.allBodyPageArray[i] = 0;
                                }
                            }
                        }
                    }
                    _SendPageMsg(i);
                    // Only the current page stays swapped in after its page message.
                    if (documentInfo._CurPage != i) {
                        _SwapOut(i);
                    }
                }
                reportInfo.pageNumInit = nOldPageNumInit;
                // With the flag at 2 the condition above no longer holds, so later appends skip
                // this pass while it stays 2.
                reportInfo.fileOpenCalledFlag = 2;
            }

            tmpSubReportGenerator.datasourceInfo.xmlReportOpt = datasourceInfo.xmlReportOpt;

            tmpSubReportGenerator.reportInfo.currentState = reportInfo.currentState;
            // For service types 4 and 10 in state 6, the sub generator reads the data file at
            // rfIndex. This is used only when rfIndex lies within dataFileNameCount.
            if (((documentInfo.ServiceType == 4) || (documentInfo.ServiceType == 10)) &&
                    (reportInfo.currentState == 6) &&
                    (rfIndex >= 0 && rfIndex < datasourceInfo.dataFileNameCount)) {
                tmpSubReportGenerator.datasourceInfo.dataFileName = null;
                tmpSubReportGenerator.datasourceInfo.dataFileName = datasourceInfo.dataFileNameList[rfIndex];
            }

            // Links in the appended report are tagged with the page count before the append, e.g.
            // "ap12" after 12 pages.
            String tmpId = "ap" + documentInfo._NumPage;
            tmpSubReportGenerator.documentInfo.hyperlinkParentId = tmpId;
            tmpSubReportGenerator.reportInfo.exportInfo.typeMml = reportInfo.exportInfo.typeMml;
            if (documentInfo.mrdNameMap == null) {
                documentInfo.mrdNameMap = new HashMap();
            }
            // The first append of a given mrdFileName gets forcedRepeatedForm 0 and any later one
            // gets 1. The map is shared with the sub generator and detached from it at the end.
            if (!documentInfo.mrdNameMap.containsKey(reportInfo.mrdFileName)) {
                documentInfo.mrdNameMap.put(reportInfo.mrdFileName, 0);
                tmpSubReportGenerator.documentInfo.forcedRepeatedForm = 0;
            } else {
                tmpSubReportGenerator.documentInfo.forcedRepeatedForm = 1;
            }
            tmpSubReportGenerator.documentInfo.mrdNameMap = documentInfo.mrdNameMap;
            tmpSubReportGenerator.documentInfo.lastFormIndex = documentInfo.lastFormIndex;
            tmpSubReportGenerator.reportInfo.formMode = reportInfo.formMode;
            tmpSubReportGenerator.reportInfo.mainCurPage = documentInfo._NumPage;
            int iRet = 200;
            if (tmpSubReportGenerator.documentInfo.FileHandle != null) {
                iRet = 300;
            }
            DohStreamBuf is = new DohStreamBuf(iRet, reportInfo.outHouse);

            tmpSubReportGenerator.reportInfo.exportInfo.appendPathPageNum = documentInfo._NumPage;
            if ((reportInfo.commonFlag & 0x10000) > 0) {
                tmpSubReportGenerator.reportInfo.commonFlag |= 0x10000;
            }
            // processReportDone runs on the sub generator even if opening or rendering throws.
            try {
                tmpSubReportGenerator._OpenFile(pFileName, is, (byte) 1, false, 0);

                // Rendering subReport
                while (!tmpSubReportGenerator.reportInfo.isReportDone)
                {
                    tmpSubReportGenerator.OnIdleProc();
                }
            } finally {
                tmpSubReportGenerator.processReportDone();
            }

            reportInfo.allBodyObjOpt = tmpSubReportGenerator.reportInfo.allBodyObjOpt;
            reportInfo.useAllBodyObj = reportInfo.useAllBodyObj | tmpSubReportGenerator.reportInfo.useAllBodyObj;
            // The appended part is streamed only when it is not empty and the 0x10000 flag is off.
            // The main all-body node is lent to the sub generator for writeDocEnd and taken back
            // below.
            if (streamExporter != null && (tmpSubReportGenerator.reportInfo.commonFlag & 8) == 0 && (reportInfo.commonFlag & 0x10000) == 0) {
                Object tmpNode = null;
                if (reportInfo.useAllBodyObj) {
                    tmpNode = _GetAllBodyPage(documentInfo._bCover);
                    if (tmpNode != null) {
                        tmpSubReportGenerator.reportInfo.useAllBodyObj = reportInfo.useAllBodyObj;
                        tmpSubReportGenerator._PutAllBodyPage(tmpSubReportGenerator.documentInfo._bCover, tmpNode, false, true);
                    }
                }
                streamExporter.setReportGenerator(tmpSubReportGenerator);
                streamExporter.writeDocEnd();

                // The node is taken back from the sub generator and cleared there, so only this
                // generator holds it afterwards.
                if (tmpNode != null) {
                    tmpNode = tmpSubReportGenerator._GetAllBodyPage(tmpSubReportGenerator.documentInfo._bCover);
                    _PutAllBodyPage(documentInfo._bCover, tmpNode, false, true);
                    tmpSubReportGenerator.reportInfo.useAllBodyObj = false;
                    tmpSubReportGenerator.nodeAllBodyPage = null;
                }
            }

            // CpFontTable is replaced with a copy of the sub generator's first MaxFTSize font
            // entries.
            _AdjustFontTable(tmpSubReportGenerator.documentInfo.FontTable, tmpSubReportGenerator.documentInfo.MaxFTSize);

            documentInfo.CKGlobal.CpFontTable = null;
            documentInfo.CKGlobal.CpFontTable = new KFontList[tmpSubReportGenerator.documentInfo.MaxFTSize];
            documentInfo.CKGlobal.CpMaxFTSize = tmpSubReportGenerator.documentInfo.MaxFTSize;
            System.arraycopy(tmpSubReportGenerator.documentInfo.FontTable, 0,
                    documentInfo.CKGlobal.CpFontTable, 0, documentInfo.CKGlobal.CpMaxFTSize);

            int SaveCurPage = documentInfo._CurPage;
            boolean isEmptyAppnedReport = false;
            boolean isEmptyCurrent = false;
            reportInfo.moveForSubRPT = tmpSubReportGenerator.reportInfo.moveForSubRPT;

            // The appended report counts as empty when flagged with 8, or when it has one page
            // with an empty map. In that case no pages are copied.
            if ((tmpSubReportGenerator.reportInfo.commonFlag & 8) > 0) {
                isEmptyAppnedReport = true;
            } else if (tmpSubReportGenerator.documentInfo._NumPage == 1 && tmpSubReportGenerator.documentInfo._PageList[0].ptrPage != null) {
                isEmptyAppnedReport = tmpSubReportGenerator.documentInfo._PageList[0].ptrPage._EmptyMap();
            }

            if (tmpSubReportGenerator.reportInfo.subReportFNameList != null && tmpSubReportGenerator.reportInfo.subReportFNameList.GetSize() > 0) {
                int subReportFNameListSize = tmpSubReportGenerator.reportInfo.subReportFNameList.GetSize();
                for (int i = 0; i < subReportFNameListSize; i++) {
                    if (reportInfo.subReportFNameList == null) {
                        reportInfo.subReportFNameList = new CStringArray();
                    }
                    reportInfo.subReportFNameList.Add(tmpSubReportGenerator.reportInfo.subReportFNameList.GetAt(i));
                }
            }

            // The main report was flagged empty (8), so all pages but page 0 are deleted. Page 0
            // is then treated as empty and overwritten by the first appended page.
            if (!isEmptyAppnedReport) {
                if ((reportInfo.commonFlag & 8) > 0) {
                    while (documentInfo._NumPage > 1) {
                        _DeletePage(documentInfo._NumPage - 1);
                    }
                    isEmptyCurrent = true;
                    reportInfo.commonFlag &= ~8;
                } else if (documentInfo._NumPage == 1) {
                    if (documentInfo._PageList[0].ptrPage == null) {
                        _SwapIn(documentInfo._CurPage);
                    }
                    isEmptyCurrent = documentInfo._PageList[0].ptrPage._EmptyMap();
                }
                // From here the deleteSumCondPageList shift at the end adds 0. The original page
                // count is added only when the appended report was empty.
                nOrgNumPage = 0;
            }
            Object node = null;

            int lastAllBodyPage = tmpSubReportGenerator.documentInfo._NumPage - 1;
            if (!isEmptyAppnedReport && tmpSubReportGenerator.documentInfo._NumPage > 0 && reportInfo.pageNumInit == 3) {
                tmpSubReportGenerator._SwapIn(tmpSubReportGenerator.documentInfo._bCover);
                node = tmpSubReportGenerator._GetAllBodyPage(tmpSubReportGenerator.documentInfo._bCover);
                if (node != null) {
                    KPageMap._ResetAllBodyPageObj(node);
                    // find the last appended page that carries the all-body object
                    while (((tmpSubReportGenerator.reportInfo.allBodyPageArray.length > lastAllBodyPage && tmpSubReportGenerator.reportInfo.allBodyPageArray[lastAllBodyPage] == 0) ||
                            (tmpSubReportGenerator.reportInfo.allBodyPageArray.length <= lastAllBodyPage && tmpSubReportGenerator.reportInfo.allBodyObjOpt == 0))) {
                        lastAllBodyPage--;
                    }
                }
            }

            reportInfo.gridId = tmpSubReportGenerator.reportInfo.gridId;
            for (int i = 0; !isEmptyAppnedReport && i < tmpSubReportGenerator.documentInfo._NumPage; i++) {
                if (!isEmptyCurrent || i != 0) {
                    // _MakePage runs with allBodyObjOpt set to the source page's flag, so the new
                    // page gets that page's all-body setting. The report-wide value is restored
                    // right after.
                    int oldAllBodyObjOpt = reportInfo.allBodyObjOpt;
                    if (tmpSubReportGenerator.reportInfo.allBodyPageArray.length > i) {
                        reportInfo.allBodyObjOpt = tmpSubReportGenerator.reportInfo.allBodyPageArray[i];
                    }
                    boolean bMakePage = _MakePage(documentInfo._NumPage);
                    reportInfo.allBodyObjOpt = oldAllBodyObjOpt;
                    // If a page cannot be made the report is finished here. The state swap and the
                    // deleteSumCondPageList shift below are then skipped.
                    if (!bMakePage) {
                        CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
                        reportInfo.isReportDone = true;
                        processReportDone();
                        reportInfo.closeInformDlg();
                        closeStatusDialog();
                        return;
                    }
                } else {
                    // The current report is empty, so appended page 0 reuses main page 0 instead
                    // of adding a page. Its in-memory page is dropped and only the all-body flag
                    // is carried over.
                    documentInfo._PageList[0].ptrPage = null;
                    reportInfo.allBodyPageArray[0] = tmpSubReportGenerator.reportInfo.allBodyPageArray[i];
                }

                if (((documentInfo.m_nCommonDocFlag & 1) > 0) || ((tmpSubReportGenerator.documentInfo.m_nCommonDocFlag & 1) > 0)) {
                    reportInfo.isGroupBreakReturn = (tmpSubReportGenerator.documentInfo._PageList[i].nCommonPagelistFlag & 2) > 0;
                    documentInfo._PageList[documentInfo._CurPage].nCommonPagelistFlag = tmpSubReportGenerator.documentInfo._PageList[i].nCommonPagelistFlag;
                }

                documentInfo._PageList[documentInfo._CurPage]._PGNo = tmpSubReportGenerator.documentInfo._PageList[i]._PGNo;
                documentInfo._PageList[documentInfo._CurPage]._totalPGNo = tmpSubReportGenerator.documentInfo._PageList[i]._totalPGNo;
                documentInfo._PageList[documentInfo._CurPage]._SubPGNo = tmpSubReportGenerator.documentInfo._PageList[i]._SubPGNo;
                documentInfo._PageList[documentInfo._CurPage]._SubTotPGNo = tmpSubReportGenerator.documentInfo._PageList[i]._SubTotPGNo;

                documentInfo._PageList[documentInfo._CurPage].ptrPage = null;
                // The source page is swapped in with pageNumInit plus 100 for its page message,
                // then reset to 0.
                if (reportInfo.pageNumInit > 0) {
                    tmpSubReportGenerator.reportInfo.pageNumInit = reportInfo.pageNumInit + 100;
                    tmpSubReportGenerator._SwapInWithoutFormatting(i);
                    if ((node != null) && ((reportInfo.allBodyPageArray.length <= documentInfo._CurPage && reportInfo.allBodyObjOpt == 1) ||
                            (reportInfo.allBodyPageArray.length > documentInfo._CurPage && reportInfo.allBodyPageArray[documentInfo._CurPage] == 1))) {
                        // Same rule as for the main pages: the last qualifying appended page takes
                        // the node itself, and the sub generator drops its reference to it.
                        if (i == lastAllBodyPage) {
                            tmpSubReportGenerator.documentInfo._PageList[i].ptrPage._AttrObj(1, node, (byte) 1);
                            tmpSubReportGenerator.nodeAllBodyPage = null;
                        } else {
                            Object undonode = KPageMap._MakeUndoNode(node);
                            tmpSubReportGenerator.documentInfo._PageList[i].ptrPage._AttrObj(1, undonode, (byte) 1);
                        }
                        if (reportInfo.useAllBodyObj && reportInfo.allBodyPageArray.length > documentInfo._CurPage) {
                            reportInfo.allBodyPageArray[documentInfo._CurPage] = 0;
                        }
                    }
                    tmpSubReportGenerator._SendPageMsg(i);
                    tmpSubReportGenerator.reportInfo.pageNumInit = 0;
                }
                // Swapping the source page out before taking its Handle matters: the handle then
                // moves to the target page and is cleared in the sub generator, so only one page
                // list ever owns it.
                tmpSubReportGenerator._SwapOut(i);

                documentInfo._PageList[documentInfo._CurPage].Handle = tmpSubReportGenerator.documentInfo._PageList[i].Handle;
                tmpSubReportGenerator.documentInfo._PageList[i].Handle = null;

                // While copyFlag is 1 the target page is swapped in under the appended report's
                // parsedInfo. The main parsedInfo is restored before the swap-out, so nothing
                // after this loop sees the borrowed one.
                reportInfo.copyFlag = 1;
                ParsedInfo oldParsedInfo = documentInfo.parsedInfo;
                documentInfo.parsedInfo = tmpSubReportGenerator.documentInfo.parsedInfo;
                _SwapInWithoutFormatting(documentInfo._CurPage);
                documentInfo.parsedInfo = oldParsedInfo;
                _SwapOut(documentInfo._CurPage);
                reportInfo.copyFlag = 0;
            }

            // The current page is restored after the copy loop moved it to each new page.
            documentInfo._CurPage = SaveCurPage;
            documentInfo.lastFormIndex = tmpSubReportGenerator.documentInfo.lastFormIndex;
            tmpSubReportGenerator.documentInfo.mrdNameMap = null;
            _SendPageMsg(-1);
        }

        // processReportDone runs with currentState forced to 6, then the saved state is put back.
        reportInfo.isReportDone = true;
        byte bSaveState = reportInfo.currentState;
        reportInfo.currentState = 6;
        processReportDone();
        reportInfo.currentState = bSaveState;
        reportInfo.closeInformDlg();
        closeStatusDialog();

        if (reportInfo.deleteSumCondPageList != null) {
            int nArraySize = reportInfo.deleteSumCondPageList.size();
            for (int i = 0; i < nArraySize; i++) {
                int numpage = reportInfo.deleteSumCondPageList.get(i);
                numpage += nOrgNumPage;
                reportInfo.deleteSumCondPageList.set(i, numpage);
            }
        }
    }

    /**
     * isRecursive keeps a nested call from re-entering, and every early return clears it again. In
     * sub-page mode the report must also have isSubReportDone set before it counts as finished.
     */
    public void IdleTimeProcessing() throws Exception {
        if (isRecursive)
            return;
        isRecursive = true;

        if (documentInfo.bUseSubPage) {
            if (!documentInfo._DSConnect) {
                closeStatusDialog();
                isRecursive = false;
                return;
            }

            if (reportInfo.isReportDone && reportInfo.isSubReportDone) {
                closeStatusDialog();
                isRecursive = false;
                return;
            }
            OnIdleProc();
        } else if (documentInfo.bMakePageCont > 0) {
            if (!documentInfo._DSConnect) {
                closeStatusDialog();
                isRecursive = false;
                return;
            }
            if (reportInfo.isReportDone) {
                closeStatusDialog();
                isRecursive = false;
                return;
            }
            OnIdleProc();
        } else {
            if (!documentInfo._DSConnect) {
                closeStatusDialog();
                isRecursive = false;
                return;
            }
            if (reportInfo.isReportDone) {
                closeStatusDialog();
                isRecursive = false;
                return;
            }
            OnIdleProc();
        }

        isRecursive = false;
    }

    /**
     * isCancelReport makes a second call return at once. Every generator in the subReportGenerator
     * chain is marked cancelled and done.
     */
    public void _AbortReport() throws Exception {
        if (reportInfo.isCancelReport)
            return;

        reportInfo.isCancelReport = true;
        ReportGenerator tmpSubReportGenerator = subReportGenerator;
        while (tmpSubReportGenerator != null) {
            tmpSubReportGenerator.reportInfo.isCancelReport = true;
            tmpSubReportGenerator.reportInfo.isSubReportDone = true;
            tmpSubReportGenerator.reportInfo.isReportDone = true;
            tmpSubReportGenerator = tmpSubReportGenerator.subReportGenerator;
        }
        killIdleTimer();
        killRefreshTimer();
        // The keep-alive thread is released only while it is in a timed wait.
        if (stillAliveThread != null && stillAliveThread.getState() == Thread.State.TIMED_WAITING) {
            stillAliveThread.releaseLock();
        }
        // Only a report still running shows the 21110 text before it is finished. Both branches
        // end with processReportDone and close the dialogs.
        if (!reportInfo.isReportDone) {
            reportInfo.isSubReportDone = true;
            reportInfo.isReportDone = true;
            if (reportInfo.dbConDlg != null) // database connecting dialog
            {
                Global.loadString(21110);
            } else if (reportInfo.statusDlg != null) {
                Global.SetDlgItemText(reportInfo.statusDlg, 520, Global.loadString(21110));
            } else {
                boolean displaystatusdlg = false;
                if (reportInfo.showDlgFlag == 0) {
                    displaystatusdlg = false;
                }
                if ((displaystatusdlg && reportInfo.startPrinting == 0)
                        || reportInfo.isShowStatusDlg) {
                    diplayStatusDialog();
                    Global.SetDlgItemText(reportInfo.statusDlg, 520, Global.loadString(21110));
                }
            }

            processReportDone();
            reportInfo.closeInformDlg();
            closeStatusDialog();
            return;
        } else {
            processReportDone();
            reportInfo.closeInformDlg();
            closeStatusDialog();
        }
    }

    /**
     * Parameters are stored with the position only when inquery is positive.
     */
    private void SaveBorwsingInfo() {
        reportInfo.myHlinkBC.setCurrentPosition(documentInfo._CurPage, 0, 0);
        if (documentInfo.inquery > 0) {
            String sParams = reportInfo.getParameterString();
            reportInfo.myHlinkBC.setCurrentParams(sParams);
        }
    }

    /**
     * Only the top-level report writes the record set header, and the RdRecordSet tag is left open
     * after ">". The bytes are UTF-16LE for Unicode documents and UTF-8 otherwise.
     */
    private void WriteRecordSet() throws IOException {
        if (reportInfo.subReportFlag != 0) {
            return;
        }

        String charset;
        if (documentInfo.isUnicode()) {
            charset = "UTF-16LE";
        } else {
            charset = "UTF-8";
        }

        String sTmp = "<?xml version=\"1.0\" encoding=\"utf-16\"?>\n";
        reportInfo.exportInfo.xmlFile.write(sTmp.getBytes(Global.getCharset(charset)));

        sTmp = "<RdRecordSet";
        reportInfo.exportInfo.xmlFile.write(sTmp.getBytes(Global.getCharset(charset)));

        if (reportInfo.reportParameter != null && reportInfo.reportParameter.length() > 0) {
            // escape the parameters so they stay inside the attribute value
            String escapedParams = reportInfo.reportParameter.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
            // & is replaced first so the & of the later entities is not escaped again. For
            // example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
            sTmp = " runparams=\"" + escapedParams + "\"";
            reportInfo.exportInfo.xmlFile.write(sTmp.getBytes(Global.getCharset(charset)));
        }
        sTmp = ">";
        reportInfo.exportInfo.xmlFile.write(sTmp.getBytes(Global.getCharset(charset)));

        datasourceInfo.mainDataSetFlag = 1;
    }

}
