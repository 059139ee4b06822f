package m2soft.javard.mrd;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import m2soft.javard.dialog.DialogThread;
import m2soft.javard.dialog.InformDlg;
import m2soft.javard.export.ImageExporter;
import m2soft.javard.export.StreamExporter;
import m2soft.javard.gui.RdToolBar;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants {
    private ReportInfo reportInfo;
    private final DocumentInfo documentInfo;
    private final DatasourceInfo datasourceInfo;

    private DBService dbService;
    private StreamExporter streamExporter;
    private StillAliveThread stillAliveThread;
    private RdToolBar toolbar;
    private final POINT startPointOfPage = new POINT();
    private byte rfIndex = -1;

    /**
     * Sends the message to every page. Pages not in memory are loaded only for it and swapped out
     * again, so which pages are in memory is unchanged afterwards.
     */
    void validateRadioGroup(TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException,
            NoSuchFieldException, InstantiationException, Exception {
        // Each validation starts with an empty radio group map, reusing the existing instance when
        // there is one.
        if (reportInfo.radioGroupMap != null) {
            reportInfo.radioGroupMap.clear();
        } else {
            reportInfo.radioGroupMap = new HashMap<>();
        }

        for (int i = 0; i < documentInfo._NumPage; i++) {
            if (documentInfo._PageList[i].ptrPage != null) {
                documentInfo._PageList[i].ptrPage._ExeMsg(Msg.Message, Msg);

            } else {
                _SwapInWithoutFormatting(i);
                documentInfo._PageList[i].ptrPage._ExeMsg(Msg.Message, Msg);
                _SwapOut(i);
            }
        }
    }

    private DialogThread statusDlgThread;

    /**
     * Does nothing when no status dialog exists. Afterwards the thread and dialog references are
     * both null, so a new dialog can be created.
     */
    void closeStatusDialog() {
        if (reportInfo.statusDlg != null) {
            reportInfo.statusDlg.setVisible(false);

            if (statusDlgThread != null) {
                statusDlgThread.exit();
            }
            statusDlgThread = null;
            reportInfo.statusDlg.dispose();
            reportInfo.statusDlg = null;
        }
    }

    /**
     * Shown only for top-level reports below dialog level 1, when bit 0x08 of showMessageOpt is
     * set or showDlgFlag is 2. The dialog is modal when isShowStatusDlg is false, runs on its own
     * DialogThread, and the caller waits 100 ms after starting that thread.
     */
    void diplayStatusDialog() throws InterruptedException {
        if (reportInfo.subReportFlag == 0 && reportInfo.dialogDispLevel < 1) {
            if (((reportInfo.showMessageOpt & 0x08) > 0) || (reportInfo.showDlgFlag == 2)) {
                if (reportInfo.isShowStatusDlg == false)
                    reportInfo.statusDlg = new InformDlg(reportInfo.outHouse.getFrameForDialog(), true);
                else
                    reportInfo.statusDlg = new InformDlg(reportInfo.outHouse.getRDFrameForDialog(), false);

                reportInfo.statusDlg.setLocationRelativeTo(reportInfo.outHouse.getRDFrameForDialog());
                if (Global.OCX_VIEWER == true) {
                    if (reportInfo.statusDlgTitle != null)
                        reportInfo.statusDlg.setTitle(reportInfo.statusDlgTitle);
                    // In OCX mode, a null custom message makes both title and message fall back to
                    // defaults, which replaces any custom title set just above.
                    if (reportInfo.statusDlgMsg != null)
                        reportInfo.statusDlg.setMessage(reportInfo.statusDlgMsg);
                    else {
                        reportInfo.statusDlg.setTitle(Global.loadString(20038));
                        reportInfo.statusDlg.setMessage(Global.loadString(20047));
                    }
                } else {
                    reportInfo.statusDlg.setTitle(Global.loadString(20038));
                    reportInfo.statusDlg.setMessage(Global.loadString(20047));
                }
                statusDlgThread = new DialogThread((reportInfo.statusDlg));
                statusDlgThread.start();

                Thread.sleep(100);

            }
        }
    }

    void displayInfoDialog() {
        if (reportInfo.subReportFlag == 0 && reportInfo.dialogDispLevel < 1) {
            if (((reportInfo.showMessageOpt & 0x08) > 0) || (reportInfo.showDlgFlag == 2)) {
                // The same dialog is also stored in loggerInfo.
                reportInfo.loggerInfo.dbConDlg = reportInfo.dbConDlg = new InformDlg(reportInfo.outHouse);
                reportInfo.dbConDlg.setLocationRelativeTo(reportInfo.outHouse.getRDFrameForDialog());
                if (Global.OCX_VIEWER == true) {
                    if (reportInfo.dbConTitle != null)
                        reportInfo.dbConDlg.setTitle(reportInfo.dbConTitle);
                    if (reportInfo.dbConMsg != null)
                        reportInfo.dbConDlg.setMessage(reportInfo.dbConMsg);
                    else {
                        reportInfo.dbConDlg.setTitle(Global.loadString(20182));
                        reportInfo.dbConDlg.setMessage(Global.loadString(20053));
                    }
                } else {
                    reportInfo.dbConDlg.setTitle(Global.loadString(20182));
                    reportInfo.dbConDlg.setMessage(Global.loadString(20053));
                }
                reportInfo.dbConDlg.setVisible(true);
            }
        }
    }

    void setStringToValue(TMessage Msg) throws Exception {
        // Result is set to 2 before message 1132 goes to the current page, which must already be
        // in memory.
        Msg.Result = 2;
        documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1132, Msg);

    }

    void getObjectValue(TMessage Msg) throws Exception {
        int nCurPageMapIdx = documentInfo.GetCurrentPageMapIndex(reportInfo.currentPageMap);
        // A value of -1 means no matching page, and the message is then not delivered.
        if (nCurPageMapIdx > -1) {
            documentInfo._PageList[nCurPageMapIdx].ptrPage._ExeMsg(Msg.Message, Msg);
        }
    }

    void getObjectByPos(TMessage Msg) throws Exception {
        boolean bSwap = false;

        // Only page 0 is queried, and it is swapped out again only if it was loaded here.
        if (documentInfo._PageList[0].ptrPage == null) {
            bSwap = _SwapInWithoutFormatting(0);
        }

        documentInfo._PageList[0].ptrPage._ExeMsg(Msg.Message, Msg);

        if (bSwap) {
            _SwapOut(0);
        }

    }

    /**
     * The voice barcode, last export page and note steps come before the done-message guard and
     * run on every call. Everything after the guard runs once per report.
     */
    void processReportDone() throws Exception {
        int i;
        byte bSaveState;
        killIdleTimer();
        if (reportInfo.isCancelReport == false) {
            // 음성합성정보
            if (reportInfo.voType > 0) {
                if (!(Global.isSSRD && streamExporter == null)) {
                    processVoiceyeBarcode();
                }
            }

            // 마지막 페이지를 작성함
            if (reportInfo.exportInfo.typeSwf != 0 && reportInfo.subReportFlag == 0) {
                if (streamExporter != null) {
                    streamExporter.writePage();
                }
            }

            if (reportInfo.exportInfo.typeMml != 0 && reportInfo.exportInfo.isMmlDocHeaderSaved) {
                if (streamExporter != null) {
                    streamExporter.writePage();
                }
            }

            if (reportInfo.isNote) {
                if (reportInfo.exportInfo.docIndex == 0 || reportInfo.subReportFlag != 0) {
                    processNoteData(); // 판서처리
                }
            }
        }

        // 보고서 작성 완료 메세지가 이미 왔으면 생략한다.
        if (reportInfo.isReceivedReportDoneMsg == true)
            return;
        // 보고서가 완료되었다.
        reportInfo.isReceivedReportDoneMsg = true;

        // Only a thread that is currently in a timed wait is released.
        if (stillAliveThread != null && stillAliveThread.getState() == Thread.State.TIMED_WAITING)
            stillAliveThread.releaseLock();

        if ((documentInfo._DSConnect) && (documentInfo._hrc != null)) {

            // PL/SQL step 1 runs while the connection is still open, before the queries are
            // dropped and _hrc disconnects.
            dbService.executePLSQL(1);

            for (i = 0; i < documentInfo._NumSubPage; i++) {
                if (documentInfo._SubPageList[i].lpOnceFetch != null) {
                    documentInfo._SubPageList[i].lpOnceFetch = null;
                }
            }

            documentInfo._ClearFileSubQuery();

            // Disconnect
            if (documentInfo._subhrq != null)
                documentInfo._subhrq = null;
            if (documentInfo._hrq != null)
                documentInfo._hrq = null;

            documentInfo._hrc.Disconnect();
            documentInfo._DSConnect = false;

            if ((reportInfo.exportInfo.xmlFile != null) && (reportInfo.subReportFlag == 0)) {
                String charset = null;
                String sXmlStr;
                // Closing tags are encoded as UTF-16LE for Unicode documents and as UTF-8
                // otherwise.
                if (documentInfo.isUnicode()) {
                    charset = "UTF-16LE";
                } else {
                    charset = "UTF-8";
                }

                // Closing tags are written innermost first: the sub data set, then the open
                // Record, then the main data set. Each data set flag is reset so its tag is
                // written only once.
                if (datasourceInfo.subDataSetFlag == 1) {
                    sXmlStr = "</RdRecordSet>";
                    reportInfo.exportInfo.xmlFile.write(sXmlStr.getBytes(Global.getCharset(charset)));
                    datasourceInfo.subDataSetFlag = 0;
                }

                boolean isFreeSql = false;
                if (documentInfo.bUseSubPage && reportInfo.isSqlExist(isFreeSql)) {
                    sXmlStr = "</Record>";
                    reportInfo.exportInfo.xmlFile.write(sXmlStr.getBytes(Global.getCharset(charset)));
                }

                if (datasourceInfo.mainDataSetFlag == 1) {
                    sXmlStr = "</RdRecordSet>";
                    reportInfo.exportInfo.xmlFile.write(sXmlStr.getBytes(Global.getCharset(charset)));
                    datasourceInfo.mainDataSetFlag = 0;
                }
            }
        }

        // The XML file is closed whether or not a data connection was open.
        if (reportInfo.exportInfo.xmlFile != null)
            reportInfo.exportInfo.xmlFile.close();

        // field query 연결 해제
        if ((datasourceInfo.isFieldQueryConnect) && (datasourceInfo.hrcFieldQuery != null)) {
            datasourceInfo.hrcFieldQuery.Disconnect();
            datasourceInfo.isFieldQueryConnect = false;
        }

        // After a run that used type 4, service type 10 is restored, its library reloaded and
        // F_FConnect reset.
        if ((documentInfo.ServiceType == 4) && (datasourceInfo.oldServiceType == 10)
                && (reportInfo.doNotReport == 0)) {
            documentInfo._hrc.hrcLoadDLL(datasourceInfo.oldServiceType);
            documentInfo.ServiceType = datasourceInfo.oldServiceType;
            documentInfo.F_FConnect = 0;
        }

        if (reportInfo.isCancelReport)
            killRefreshTimer();
        else {
            if (reportInfo.subReportFlag != 3)
                _SendPageMsg(-1);
            if (reportInfo.exportInfo.typeMml == 0) {
                runFormRadioValidTest(-1);
            }

            startRefreshTimer();

            // append a report for each additional data file
            if ((documentInfo.ServiceType == 4 || documentInfo.ServiceType == 10)
                    && datasourceInfo.dataFileNameCount > 0) {
                // The append loop runs only outside state 6 and holds state 6 while it runs. The
                // prior state is restored after the last data file.
                if (reportInfo.currentState != 6) {

                    if (streamExporter != null && reportInfo.exportInfo.typeMml != 0
                            && (reportInfo.commonFlag & 0x10000) == 0) {
                        if (reportInfo.exportInfo.mmlReportDone != 3) {
                            streamExporter.writeDocEnd();
                        }
                    }

                    bSaveState = reportInfo.currentState;
                    reportInfo.currentState = 6;
                    for (i = 0; i < datasourceInfo.dataFileNameCount; i++) {
                        // rfIndex takes the loop position, from 0 to dataFileNameCount minus 1,
                        // and docIndex grows by one for each appended report. As a byte, positions
                        // above 127 wrap to negative values.
                        rfIndex = (byte) i;
                        reportInfo.exportInfo.docIndex++;
                        _ProcessAppendReport(documentInfo.FileName, reportInfo.reportParameter);
                    }
                    reportInfo.currentState = bSaveState;
                }
            }
            if (reportInfo.pageBreak == 2) {
                _SetPageRectforVariablePage();
            }

            processDrilldownInfo();

            // map textbox images or values on every page
            if ((reportInfo.exportInfo.typeMml == 0)
                    && (reportInfo.arrayTextboxImageName != null || reportInfo.arrayTextboxValueName != null)) {
                KPageMap KPage;
                // Every page is loaded for mapping. All pages except the current one are swapped
                // out afterwards, including pages that were in memory before.
                for (i = 0; i < documentInfo._NumPage; i++) {

                    if (documentInfo._PageList[i].ptrPage == null) {

                        _SwapInWithoutFormatting(i);
                    }

                    KPage = documentInfo._PageList[i].ptrPage;
                    mappingTextboxImageOrValue(KPage);

                    if (i != documentInfo._CurPage) {
                        _SwapOut(i);
                    }
                }

            }

            if (reportInfo.isPrevInsert) {
                documentInfo._PageList[documentInfo._CurPage].ptrPage.verifyPrevTableHeight();
            }
        }
        reportInfo.fireEvent("rdreportfinished", null);
        reportInfo.fireEvent("rddownloadfinished", null);

        // The data file is deleted only when DelTmpFile is 1.
        if (documentInfo.DataFileName != null && documentInfo.DelTmpFile == 1) {
            File file = new File(documentInfo.DataFileName);
            if (file.exists())
                file.delete();
        }

        if (Global.isSSRD == false) {

            // The toolbar is looked up once and then cached.
            if (toolbar == null)
                toolbar = reportInfo.rdPanel.getRdBox().getToolBar();

            if (toolbar != null) {
                if (reportInfo.bPrintButtonEnabled) {
                    toolbar.enableButton(1);
                }

                if (reportInfo.bXlsButtonEnabled) {
                    toolbar.enableButton(13);
                }

                if (reportInfo.bWordButtonEnabled) {
                    toolbar.enableButton(17);
                }

                if (reportInfo.bPptButtonEnabled) {
                    toolbar.enableButton(16);
                }

                if (reportInfo.bHwpButtonEnabled) {
                    toolbar.enableButton(14);
                }

                if (reportInfo.bPdfButtonEnabled) {
                    toolbar.enableButton(15);
                }
            }
        }

        // In repeated forms, lastFormIndex advances only when the displayed record is the one just
        // before curRecord.
        if (documentInfo.isRepeatedForm()) {
            if (documentInfo.curRecord - 1 == documentInfo._DisplayRecNo) {
                documentInfo.lastFormIndex++;
            }
        } else if (documentInfo.forcedRepeatedForm == 1) {
            documentInfo.lastFormIndex++;
        }
    }

    /**
     * Computes startPointOfPage and the scroll range for a viewport of x by y screen units. Page
     * and margin sizes are converted to screen units before they are compared. showModeFlag 2
     * trims the leading blank space on both axes, 3 only vertically and 4 only horizontally.
     */
    private void _RecalcPage(int x, int y) {
        int Width;
        int Height;
        int viewx = 0, viewy = 0;

        POINT tmp = new POINT();
        POINT range = new POINT();
        POINT mtmp = new POINT();
        POINT tmp2 = new POINT();

        tmp.x = 0;
        tmp.y = 0;
        range.x = 0;
        range.y = 0;

        mtmp.x = documentInfo.Margin.left;
        mtmp.y = documentInfo.Margin.top;
        _LogToScr(mtmp);

        Width = documentInfo.PageRect.right - documentInfo.PageRect.left;
        Height = documentInfo.PageRect.bottom - documentInfo.PageRect.top;

        if (reportInfo.showModeFlag == 1) {
            Width -= documentInfo.Margin.left;
            Height -= documentInfo.Margin.top;
            viewx = 0;
            viewy = 0;
        } else {
            if (reportInfo.showModeFlag >= 2) {
                if (documentInfo._PageList[reportInfo.displayPage].ptrPage != null) {
                    RECT rAllObjRect = documentInfo._PageList[reportInfo.displayPage].ptrPage._GetObjCoord(true);
                    // These are the starting bounds of _GetObjCoord, meaning no object widened
                    // them, so the page is laid out as in mode 1.
                    if (rAllObjRect.left == 32767 && rAllObjRect.top == 32767 && rAllObjRect.right == -30000
                            && rAllObjRect.bottom == -30000) {
                        // _GetObjCoord returned its initial bounds
                        viewy = 0;
                        viewx = 0;
                        Width -= documentInfo.Margin.left;
                        Height -= documentInfo.Margin.top;
                    } else if (rAllObjRect.left >= documentInfo.PageRect.left
                            && rAllObjRect.top >= documentInfo.PageRect.top) {

                        if (reportInfo.showModeFlag == 2 || reportInfo.showModeFlag == 4) {
                            // Shifts the view so the leftmost object sits 30 logical units from
                            // the edge: a left of 530 gives viewx -500.
                            viewx = ((rAllObjRect.left - 30) * (-1));
                        }

                        if (reportInfo.showModeFlag == 2 || reportInfo.showModeFlag == 3) {
                            viewy = ((rAllObjRect.top - 30) * (-1));
                        }

                        Width -= documentInfo.Margin.left;
                        Height -= documentInfo.Margin.top;

                        if (reportInfo.showModeFlag == 2 || reportInfo.showModeFlag == 4) {
                            Width -= (rAllObjRect.left - documentInfo.PageRect.left);
                            Width += documentInfo.Margin.left;
                        }

                        if (reportInfo.showModeFlag == 2 || reportInfo.showModeFlag == 3) {
                            Height -= (rAllObjRect.top - documentInfo.PageRect.top);
                            Height += documentInfo.Margin.bottom;
                        }

                    }

                }
            }
        }

        tmp2.x = Width;
        tmp2.y = Height;

        _LogToScr(tmp2);
        Width = tmp2.x;
        Height = tmp2.y;

        if (x > Width) {
            // A viewport wider than the page centers it. For x 1000, Width 800 and margin 50, this
            // gives (1000 - 700) / 2 = 150 screen units, which are then converted to logical
            // units.
            tmp.x = (x - (Width - mtmp.x * 2)) / 2;
            _ScrToLog(tmp);

            startPointOfPage.x = tmp.x;

            if ((reportInfo.showModeFlag == 1) || (reportInfo.showModeFlag == 2) || reportInfo.showModeFlag == 4) {
                startPointOfPage.x = viewx;
            }
        } else {
            startPointOfPage.x = tmp.x = documentInfo.Margin.left + 100;
            _LogToScr(tmp);
            // Otherwise the range is a tenth of the overflow; modes 1, 2 and 4 leave the
            // left-margin offset out of it.
            range.x = (tmp.x + Width - x) / 10;

            if ((reportInfo.showModeFlag == 1) || (reportInfo.showModeFlag == 2) || reportInfo.showModeFlag == 4) {
                startPointOfPage.x = viewx;
                range.x = (Width - x) / 10;
            }
        }

        if (y > Height) {
            tmp.y = (y - (Height - mtmp.y * 2)) / 2;
            _ScrToLog(tmp);

            startPointOfPage.y = tmp.y;

            if ((reportInfo.showModeFlag == 1) || (reportInfo.showModeFlag == 2) || reportInfo.showModeFlag == 3) {
                startPointOfPage.y = viewy;
            }
        } else {
            startPointOfPage.y = tmp.y = documentInfo.Margin.top + 100;
            _LogToScr(tmp);
            range.y = (tmp.y + Height - y) / 10;

            if ((reportInfo.showModeFlag == 1) || (reportInfo.showModeFlag == 2) || reportInfo.showModeFlag == 3) {
                startPointOfPage.y = viewy;
                range.y = (Height - y) / 10;
            }
        }

        _GetCoordinate();
        documentInfo.CKGlobal._PutCoordinate(documentInfo._Coordinate);

    }

    /**
     * Swaps the page in while flag 0x20 is set in commonFlag.
     *
     * @see ReportGenerator#_SwapIn(int)
     */
    public boolean _SwapInWithoutFormatting(int cPage) throws Exception {
        boolean ret;

        // Bit 0x20 is held only while _SwapIn runs. The finally block clears it even if _SwapIn
        // throws, and also if the caller had already set it.
        reportInfo.commonFlag |= 0x20;
        ret = false;

        try {
            ret = _SwapIn(cPage);
        } finally {
            reportInfo.commonFlag &= ~0x20;
        }

        return ret;
    }

    /**
     * Puts page cPage in memory in one of three ways: from its buffer, from the swap temp file,
     * or, in fixed-records-per-page mode, by generating it now. Always returns true, even when the
     * stored data was unreadable and ptrPage is still null.
     */
    public synchronized boolean _SwapIn(int cPage) throws Exception {
        if (documentInfo._PageList[cPage].ptrPage == null) {
            DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);

            KPageList page = documentInfo._PageList[cPage];

            // 임시파일에 저장된 페이지 데이터를 읽음
            if (reportInfo.swapDiskInfoList != null && documentInfo._PageList[cPage].Handle == null) {
                int cPageEx = cPage;
                if (reportInfo.currentState == 9) {
                    cPageEx += reportInfo.appendTotalPage;
                }
                documentInfo._PageList[cPage].Handle = readDataFromTempFile(cPageEx);
            }

            // 객체복구함
            if (documentInfo._PageList[cPage].Handle != null) {
                InputStream in = page.getInputStream();

                if (in != null) {
                    try {
                        buf.open(in);
                        if (buf.bad()) {
                            CxLogger.getInstance().MessageBoxRD(11111, Global.msgTitle, 32, null);
                        } else {
                            Global._GetHeader(buf, null);

                            page.ptrPage = new KPageMap(this);
                            page.ptrPage._RestoreObjects(buf);

                            // With bit 0x200000 of commonFlag2 set, the serialized copy is kept
                            // alongside the restored objects.
                            if ((reportInfo.commonFlag2 & 0x200000) == 0)
                                page.Handle = null;
                        }
                    } finally {
                        buf.close();
                    }
                }
            }
        }

        // Reached only for a page never built: no objects, no stored bytes and bRptDone 0. The
        // page is set up from the template, and _GenReport fills it with _CurPage pointed at it.
        // The old _CurPage is put back afterwards.
        if (reportInfo.fixedRecPerPageFlag > 0 && documentInfo.RecPerPage > 0
                && documentInfo._PageList[cPage].bRptDone == 0 && documentInfo._PageList[cPage].ptrPage == null
                && documentInfo._PageList[cPage].Handle == null) {
            // 페이지를 스왑하면서 보고서를 계속 작성함
            int OldPage = documentInfo._CurPage;

            documentInfo._CurPage = cPage;
            if (documentInfo.bUseSubPage) {
                reportInfo.isSubReportDone = false;
            }
            reportInfo.isPageFullEx = false;
            _CopyTempleatePM(documentInfo._CurPage);

            {
                DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
                KPageList page = documentInfo._PageList[cPage];
                try {
                    buf.open(page.getInputStream());
                    if (buf.bad()) {
                        CxLogger.getInstance().MessageBoxRD(11111, Global.msgTitle, 32, null);
                    } else {
                        Global._GetHeader(buf, null);
                        page.ptrPage = new KPageMap(this);
                        page.ptrPage._RestoreObjects(buf);
                        page.Handle = null;
                    }
                } finally {
                    buf.close();
                }
            }

            _GenReport();

            documentInfo._CurPage = OldPage;
            // Mode 2 leaves bRptDone at 0, so the page is rebuilt on every swap-in, matching
            // _SwapOut discarding it.
            if (reportInfo.fixedRecPerPageFlag != 2) {
                documentInfo._PageList[cPage].bRptDone = 1;
            }
            reportInfo.isPageFullEx = true;
        }

        // ssrd
        if (Global.isSSRD && Global.isSSRDFlash) {
            // In server-side flash mode, the first page is exported once a later page is
            // requested. makeReportFlag is cleared first, so this happens a single time.
            if (reportInfo.makeReportFlag > 0 && reportInfo.exportInfo.swfFilePath != null && cPage >= 1
                    && reportInfo.exportInfo.exportFirstPage == false) {
                reportInfo.makeReportFlag = 0;
                saveExportFile(26, reportInfo.exportInfo.swfFilePath, 1, 1, null, Boolean.TRUE);
            }
        }

        if (Global.isSSRD && Global.isSSRDMobile) {
            if (reportInfo.makeReportFlag > 0 && reportInfo.exportInfo.imageFilePath != null && cPage == 1
                    && reportInfo.exportInfo.exportFirstPage == false) {
                String fileName = ImageExporter.getFilenameWithNumber(reportInfo.exportInfo.imageFilePath, 1,
                        reportInfo.exportInfo.imageFiletype);
                File f = new File(fileName);
                // In mobile mode, the image for page 1 is written only when its file does not
                // exist yet.
                if (!f.exists()) { // 첫페이지가 아직 만들어지지 않았으면
                    saveExportFile(reportInfo.exportInfo.imageFiletype, reportInfo.exportInfo.imageFilePath, 1, 1, null,
                            Boolean.TRUE);
                }
            }
        }

        return true;
    }

    /**
     * Saves the page objects into the page buffer (and into the temp file when disk swapping is on) and
     * releases them from memory.
     *
     * @see ReportGenerator#_SwapIn(int)
     */
    public synchronized boolean _SwapOut(int cPage) throws Exception {
        ExportInfo exportInfo = reportInfo.exportInfo;
        byte bMrdSaveOrg = 0;

        // Nothing is saved and false is returned while a finished top-level MML export is pending,
        // during SWF export, when the page is not in memory, or when cPage is not below _NumPage.
        // Callers cannot rely on the page having left memory.
        if (exportInfo.typeMml != 0 && exportInfo.mmlReportDone == 1 && reportInfo.subReportFlag == 0
                || documentInfo._PageList[cPage].ptrPage == null || exportInfo.typeSwf == 1
                || cPage >= documentInfo._NumPage)
            return false;

        // With fixedRecPerPageFlag 2 the page is dropped without being serialized. _SwapIn then
        // finds both ptrPage and Handle null and builds the page again, because bRptDone stays 0
        // in that mode.
        if (reportInfo.fixedRecPerPageFlag == 2 && documentInfo.RecPerPage > 0) {
            documentInfo._PageList[cPage].ptrPage = null;
            documentInfo._PageList[cPage].Handle = null;
        } else {
            if (documentInfo._PageList[cPage].ptrPage != null) {
                DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
                OutputStream out = new PgOutputStream(documentInfo._PageList[cPage]);

                try {
                    buf.open(out);

                    // When copy maps exist, the page is saved with isMrdSave forced to 1, and the
                    // previous value is put back right after the save.
                    if (reportInfo.copyMapCount > 0) {
                        bMrdSaveOrg = exportInfo.isMrdSave;
                        exportInfo.isMrdSave = 1;
                    }
                    documentInfo._PageList[cPage].ptrPage._SaveObjects(buf);
                    if (reportInfo.copyMapCount > 0) {
                        exportInfo.isMrdSave = bMrdSaveOrg;
                    }
                } finally {
                    buf.close();
                }

                // With disk swapping the serialized bytes move to the temp file and Handle is
                // cleared, so _SwapIn has to reload them through readDataFromTempFile.
                if (reportInfo.swapDiskFlag == 1) {
                    // 객체데이터 저장
                    int cPageEx = cPage;
                    // While in state 9, temp file slots are offset by appendTotalPage, and _SwapIn
                    // applies the same offset. Both must stay in step: page 2 with appendTotalPage
                    // 10 uses slot 12.
                    if (reportInfo.currentState == 9) {
                        cPageEx += reportInfo.appendTotalPage;
                    }
                    writeDataAsTempFile(cPageEx, documentInfo._PageList[cPage].Handle);
                    documentInfo._PageList[cPage].Handle = null;
                }
                // 객체해제
                documentInfo._PageList[cPage].ptrPage = null;
            }
        }

        return true;
    }

}
