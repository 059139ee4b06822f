package m2soft.javard.mrd;
import m2soft.javard.datasource.COL;
import m2soft.javard.datasource.FCOLINFO;
import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.export.StreamExporter;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.POINT;
import m2soft.javard.model.PageNumStruct;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.CxSSRDLog;

/**
 * Holds the report, document and data source state and builds the report's pages from the page
 * lists in documentInfo.
 */
public class ReportGenerator implements Constants {
    private ReportInfo reportInfo;
    private final DocumentInfo documentInfo;
    private final DatasourceInfo datasourceInfo;
    private DBService dbService;
    private StreamExporter streamExporter;
    /**
     * Stays -1 until a subreport shift widens the bottom margin, and then holds the margin from
     * before that change.
     */
    private long oldPageMarginBottom = -1L;
    private int startSubPage;
    public KPageList[] _PageLast;
    public KPageList[] _PageViewer = null;
    /**
     * Both reset values start at 1 and take _SPNo whenever a new record starts or the body begins
     * past subpage 0.
     */
    public int _ResetPGNo = 1;
    public int _ResetSubPGNo = 1;

    /**
     * レポート作成前の準備を行い、最初のページを作成する。
     *
     * @return 処理結果（0 は中断または終了）
     * @throws Exception Exception
     */
    private int _BeforeMakeReport() throws Exception {
        // Stamps are taken only while level 16 is loggable and otherwise stay 0. st2 closes setup,
        // st3 the page templates, st4 the connect, st5 the record scan and st6 the subreport step.
        long st1 = 0, st2 = 0, st3 = 0, st4 = 0, st5 = 0, st6 = 0;
        if (CxSSRDLog.isLoggable(16)) {
            st1 = System.currentTimeMillis();
        }

        dbService = DBServiceFactory.getDataSource(this);
        boolean displaystatusdlg = false;

        TMessage Msg = new TMessage();
        if (reportInfo.showDlgFlag == 0) {
            displaystatusdlg = false;
        }

        boolean isFreeSql = false;
        boolean skipflag = false;
        // ServiceType 17 is handled as 10 from here on.
        if (this.documentInfo.ServiceType == 17) {
            this.documentInfo.ServiceType = 10;
        }
        // startSubPage takes the cover page count.
        this.startSubPage = this.documentInfo._bCover;

        // ストリームエクスポートの開始
        if (this.streamExporter != null && (reportInfo.commonFlag & 0x10000) == 0) {
            // This needs an exporter and bit 0x10000 of commonFlag clear. A nonzero mmlReportDone
            // is kept, and only a subReportFlag of 0 writes the document start.
            this.streamExporter.updateGUIVariable();
            if (this.reportInfo.exportInfo.mmlReportDone == 0) {
                this.reportInfo.exportInfo.mmlReportDone = this.checkMmlReportDone();
            }
            if (this.reportInfo.subReportFlag == 0) {
                this.streamExporter.writeDocStart();
            }
        }

        if (this.documentInfo._bCover > 0) {

            Msg.WParam = 1;
            Msg.LParam = 1;
            Msg.Result = this.documentInfo._NumPage;

            PageNumStruct pgnum = new PageNumStruct();
            pgnum.WPLo = 1;
            pgnum.WPHi = 0;
            pgnum.LParam = 1;
            pgnum.Result = this.documentInfo._NumPage;
            Msg.OLParam = pgnum;


            // The counter array is replaced once the index comes within one slot of its size; the
            // new array has 20 slots past the index, so index 19 with size 20 gives 39.
            if (this.documentInfo.TblBodyCountInx >= this.documentInfo.NumTblBodyCount - 1) {
                this.documentInfo.TblBodyCount = new int[this.documentInfo.TblBodyCountInx + 20];
                this.documentInfo.NumTblBodyCount = this.documentInfo.TblBodyCountInx + 20;
            }

            //サブページリストの cont, sai, multi, dan, dansai をページリストへ上書き
            for (int i = 0; this.documentInfo._SubPageList != null && i < this.documentInfo._NumPage; i++) {
                this.documentInfo._PageList[i].cont = this.documentInfo._SubPageList[i].cont;
                this.documentInfo._PageList[i].sai = this.documentInfo._SubPageList[i].sai;
                this.documentInfo._PageList[i].multi = this.documentInfo._SubPageList[i].multi;
                this.documentInfo._PageList[i].dan = this.documentInfo._SubPageList[i].dan;
                this.documentInfo._PageList[i].dansai = this.documentInfo._SubPageList[i].dansai;
                //カバーページより前は 0、それ以降はカバーページからの位置
                if ((i - this.documentInfo._bCover) < 0) {
                    // Pages before the cover count get vinx 0 and later ones count from _bCover;
                    // with _bCover 2, pages 0, 1 and 2 get 0 and page 3 gets 1.
                    this.documentInfo._PageList[i].vinx = 0;
                } else {
                    this.documentInfo._PageList[i].vinx = i - this.documentInfo._bCover;
                }
            }

            // Page 0 is swapped in before it gets message 1139.
            if (this.documentInfo._PageList[0].ptrPage == null) {
                this._SwapIn(0);
            }

            //開始ページ番号の判定
            Msg.LPLo = 0;
            // A positive result from page 0 sets startPN to 0, and any other result sets 1, which
            // the next block may still raise.
            int ret = this.documentInfo._PageList[0].ptrPage._ExeMsg(1139, Msg);
            if (ret > 0) {
                this.documentInfo.startPN = 0;
            } else {
                this.documentInfo.startPN = 1;
            }

            // Later cover pages are checked only when page 0 returned exactly 0 and there are at
            // least two cover pages; a negative result leaves startPN at 1. The first page that
            // returns a positive value sets startPN to its index, and if none does startPN becomes
            // _bCover. For example, with _bCover 3 and pages 0 and 1 returning 0, a positive page
            // 2 gives 2 and otherwise the result is 3.
            if (ret == 0 && this.documentInfo._bCover >= 2) {

                //次のカバーページをチェック
                int i;
                for (i = 1; i < this.documentInfo._bCover; i++) {
                    if (this.documentInfo._PageList[i].ptrPage == null) {
                        this._SwapIn(i);
                    }

                    // Msg.OLParam still refers to pgnum, so its Result is set to _NumPage again
                    // before each cover page gets the message.
                    pgnum.Result = this.documentInfo._NumPage;
                    Msg.LPLo = i;
                    ret = this.documentInfo._PageList[i].ptrPage._ExeMsg(1139, Msg);
                    if (ret > 0) {
                        this.documentInfo.startPN = i;
                        break;
                    }
                }

                if (i == this.documentInfo._bCover) {
                    this.documentInfo.startPN = this.documentInfo._bCover;
                }
            }

            _CopyPMTempleate();

            if (this.dbService.connect()) {
                // doNotReport stops before any page content: the selection is reset, the report is
                // marked done and 0 is returned. The error box appears only with bit 0x20000 of
                // commonFlag2.
                if (reportInfo.doNotReport > 0) {
                    _SetPage(-1);
                    reportInfo.kDataset._Select.Reset();
                    reportInfo.isReportDone = true;
                    this.closeStatusDialog();
                    if ((this.reportInfo.commonFlag2 & 0x20000) > 0) {
                        CxLogger.getInstance().MessageBoxRD(reportInfo.messageError, null, 2, null);
                    }
                    return 0;
                }

                // With an XML file set, the record set is written before any page content is made.
                if (reportInfo.exportInfo.xmlFile != null) {
                    WriteRecordSet();
                }

                if ((displaystatusdlg && reportInfo.statusDlg == null && reportInfo.startPrinting == 0) ||
                        reportInfo.isShowStatusDlg) {
                    this.diplayStatusDialog();
                }

                _SetPage(-1);

                // The title and the remaining cover pages are built and each later cover page is
                // swapped out, so page 0 stays loaded.
                if (documentInfo.bUseSubPage) {
                    documentInfo._PageList[documentInfo._bCover].nCommonPagelistFlag |= 1;

                    //タイトルの作成
                    this._SubPageMakeReport();

                    //残りのカバーページの作成
                    int i;
                    for (i = 1; i < documentInfo._bCover; i++) {
                        documentInfo._CurPage = i;
                        this._SubPageMakeReport();
                        //スワップアウト
                        this._SwapOut(i);
                    }

                    // The loop leaves i at _bCover, so _CurPage becomes the first page after the
                    // covers.
                    this.documentInfo._CurPage = i;

                    // A finished report with a no-data file returns 1 with _CurPage back on 0.
                    if (reportInfo.isReportDone && datasourceInfo.isNoDataFile && reportInfo.noDataFile != null) {
                        this.documentInfo._CurPage = 0;    // 初期ページに戻す
                        return 1;
                    }

                    // The first body page restarts its total page number and rebuilds its objects
                    // before records are scanned.
                    this.documentInfo._PageList[this.documentInfo._CurPage]._totalPGNo = 0;
                    this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ReMakeObjects(false);

                    if (reportInfo.isSqlExist(isFreeSql)) {
                        boolean chkret = true;
                        // Step back one so that the first pass of the loop, which moves forward,
                        // starts on the current subpage.
                        documentInfo._SubPageNo--;
                        while (chkret) {
                            // On the last body subpage the cursor wraps to subpage 0 of the next
                            // record; every other pass moves one subpage on.
                            if (documentInfo._SubPageNo == documentInfo._bBody - 1) {
                                // When exactly one fetched record remains past the displayed one
                                // and the fetch is not complete, more rows are fetched before the
                                // record advances.
                                if (this.documentInfo.curRecord - this.documentInfo._DisplayRecNo == 1 &&
                                        !this.documentInfo._FatchComplete) {
                                    this.dbService.fetch(30, false);
                                }
                                //次のレコードの最初のサブページへ
                                documentInfo._SubPageNo = 0;
                                documentInfo._DisplayRecNo++;
                                //ページ番号のリセット値を _SPNo に合わせる
                                _ResetPGNo = this.documentInfo._SPNo;
                                _ResetSubPGNo = this.documentInfo._SPNo;
                                documentInfo.increaseFormIndex();
                            } else {
                                documentInfo._SubPageNo++;
                            }

                            // Set on the last record of a complete fetch, that is, once
                            // _DisplayRecNo reaches curRecord - 1.
                            if (this.documentInfo._FatchComplete && this.documentInfo._DisplayRecNo >= this.documentInfo.curRecord - 1) {
                                reportInfo.tmpReportDone = true;
                            }
                            //最終データに到達した場合。選択データがない場合も含む
                            if (this.documentInfo._FatchComplete && this.documentInfo._DisplayRecNo == this.documentInfo.curRecord) {
                                // With no records, a NoDataFindCover result of 0 aborts; any other
                                // result stops the loop, and skipflag then keeps the report from
                                // being marked done.
                                if (this.documentInfo.curRecord == 0) {
                                    reportInfo.kDataset._Select.Reset();
                                    if (this.NoDataFindCover(isFreeSql) == 0) {
                                        return 0;
                                    }
                                    chkret = false;
                                    skipflag = true;
                                }

                                if (!skipflag) {
                                    //全ページ作成終了
                                    reportInfo.isReportDone = true;
                                    this.closeStatusDialog();
                                    return 0;
                                }
                            }

                            if (!skipflag) {
                                if (this.documentInfo.curRecord - this.documentInfo._DisplayRecNo == 1 &&
                                        !this.documentInfo._FatchComplete) {
                                    this.dbService.fetch(30, false);
                                }

                                chkret = this._CheckSubPageDisplay();
                                // This runs only with F_FConnect set, a subpage that is to be
                                // displayed and a sub SQL present; a temporary query then reads
                                // past this subpage's rows.
                                if (this.documentInfo.F_FConnect > 0 && chkret && reportInfo.isSubSqlExist(isFreeSql)) {
                                    //データを読み飛ばす
                                    this.documentInfo._tmpQry = new hrcQUERY(this.documentInfo._hrc);
                                    COL[] lpcol = null;
                                    FCOLINFO fcolinfo = new FCOLINFO();

                                    if (this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].DataFileCol > 0 &&
                                            this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].DataFileStrt != null) {
                                        lpcol = new COL[this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].DataFileCol];
                                        Global.initArray(lpcol);
                                        OBJ obj = new OBJ();
                                        for (i = 0; i < this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].DataFileCol; i++) {
                                            obj.o = lpcol[i];
                                            this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].DataFileStrt[i].Convert(obj, this.documentInfo.fTextFileUse);
                                        }
                                    }
                                    fcolinfo.nNumCol = this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].DataFileCol;
                                    fcolinfo.pCol = lpcol;
                                    // The subpage number given to the query is 1-based over the
                                    // full subpage list; _bCover 1 and _SubPageNo 2 give 4.
                                    fcolinfo.nSubPageNo = this.documentInfo._bCover + this.documentInfo._SubPageNo + 1;
                                    ret = this.documentInfo._tmpQry.SelectQuery(fcolinfo, null, null, true);
                                    // Any nonzero result drops the temporary query and ends the
                                    // report here.
                                    if (ret != 0) {
                                        this.documentInfo._tmpQry = null;
                                        reportInfo.isReportDone = true;
                                        this.closeStatusDialog();
                                        return 0;
                                    }

                                    // Only the first skip uses fetch type 2; isFetchFirst is set
                                    // afterwards, so every later skip uses 0.
                                    int nFetchType = datasourceInfo.isFetchFirst ? 0 : 2;
                                    if (reportInfo.isSqlNull(isFreeSql)) {
                                        this.documentInfo._tmpQry.SkipFetchData(0, nFetchType);
                                    } else {
                                        this.documentInfo._tmpQry.SkipFetchData(1, nFetchType);
                                    }
                                    datasourceInfo.isFetchFirst = true;
                                    // _tmpQry is cleared on both the success and failure paths.
                                    this.documentInfo._tmpQry = null;
                                }
                            }
                        }

                    } else {
                        if (this.NoDataFindCover(isFreeSql) == 0) {
                            return 0;
                        }
                    }

                    this._ProcessSubReport(documentInfo._bCover + this.documentInfo._SubPageNo, true);

                    if (this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].kDataset._pSubRptFile != null) {
                        this.documentInfo._StartRecNo[this.documentInfo._NumPage - 1] = this.documentInfo._DisplayRecNo;
                        reportInfo.isSubReportDone = true;
                    } else {
                        // Past subpage 0, a new page is made at index _NumPage, the page before
                        // _CurPage is deleted and _CurPage swapped in, and then its counters and
                        // layout values come from the current subpage. If the page cannot be made,
                        // message 11108 is shown and the report ends.
                        if (this.documentInfo._SubPageNo > 0) {
                            //ページ番号のリセット値を _SPNo に合わせる
                            _ResetPGNo = this.documentInfo._SPNo;
                            _ResetSubPGNo = this.documentInfo._SPNo;
                            if (!this._MakePage(this.documentInfo._NumPage)) {
                                //ページ作成失敗
                                CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
                                reportInfo.isReportDone = true;
                                return 0;
                            }
                            this._CopySubPageTempleatePM2();

                            //前のページを閉じる
                            this._DeletePage(this.documentInfo._CurPage - 1);
                            this._SwapIn(this.documentInfo._CurPage);

                            documentInfo._PageList[documentInfo._CurPage]._totalPGNo = 0;
                            documentInfo._PageList[documentInfo._CurPage]._SubTotPGNo = 0;

                            documentInfo._PageList[documentInfo._CurPage].cont = this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].cont;
                            documentInfo._PageList[documentInfo._CurPage].sai = this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].sai;
                            documentInfo._PageList[documentInfo._CurPage].multi = this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].multi;
                            documentInfo._PageList[documentInfo._CurPage].dan = this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].dan;
                            documentInfo._PageList[documentInfo._CurPage].dansai = this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].dansai;
                            this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ReMakeObjects(false);
                            this._SetPage(this.documentInfo._CurPage);
                        } else {
                            // On subpage 0 the current page keeps the current record and
                            // sub-record as its start points.
                            this.documentInfo._StartRecNo[this.documentInfo._CurPage] = this.documentInfo._DisplayRecNo;
                            this.documentInfo._SubStartRecNo[this.documentInfo._CurPage] = this.documentInfo._SubDisplayRecNo;
                        }

                        this._SubPageMakeReport();
                        // The second map is made only when it has content and either the subreport
                        // is unfinished or blank lines are to be filled.
                        if (!this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._EmptyMap2() &&
                                (!reportInfo.isSubReportDone ||
                                        this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage.CheckFillBlankLine())) {
                            this._SubPageMakeReport2();
                        }

                        boolean checkret = this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ReMakeObjects2();
                        if (!checkret) {
                            this._MoveLastPageObjToNextPage();
                        }
                        // This loop exits only when OnIdleProc sets isReportDone or isPageFullEx,
                        // or adds pages until the check below sets isPageFullEx.
                        while (!reportInfo.isPageFullEx && !reportInfo.isReportDone) {
                            this.OnIdleProc();

                            // With _bCover 1 the loop ends when _NumPage reaches 3.
                            if (this.documentInfo._NumPage > this.documentInfo._bCover + 1) {
                                reportInfo.isPageFullEx = true;
                            }
                        }

                        // This keeps generating while only one page exists, so at least two exist
                        // on return unless the report finishes first.
                        while (this.documentInfo._NumPage == 1 && !reportInfo.isReportDone) {
                            this.OnIdleProc();
                        }
                    }

                    // A finished report with a single body page and _CurPage 0 has that page
                    // swapped out before going to page 1.
                    if (reportInfo.isReportDone && this.documentInfo._NumPage - this.documentInfo._bCover == 1 && this.documentInfo._CurPage == 0) {
                        this._SwapOut(this.documentInfo._NumPage - 1);
                    }

                    this._GotoPage(1);

                } else {
                    // For F_RWForm 3, every listed page and every _PageLast entry below last gets
                    // message 1149 before the report is made.
                    if (documentInfo.F_RWForm == 3) {
                        Msg.Message = 1;
                        Msg.WParam = 1;
                        for (int i = 0; i < this.documentInfo._NumPage; i++) {
                            this.documentInfo._PageList[i].ptrPage._ExeMsg(1149, Msg);
                        }
                        for (int i = 0; i < documentInfo.last; i++) {
                            this._PageLast[i].ptrPage._ExeMsg(1149, Msg);
                        }
                    }

                    this._MakeReport();

                    int i;
                    for (i = 1; i < documentInfo._bCover; i++) {
                        documentInfo._CurPage = i;
                        this._MakeReport();
                        //スワップアウト
                        this._SwapOut(i);
                    }

                    // The loop leaves i at _bCover, so _CurPage becomes the first page after the
                    // covers.
                    this.documentInfo._CurPage = i;

                    if (reportInfo.isReportDone && datasourceInfo.isNoDataFile && reportInfo.noDataFile != null) {
                        this.documentInfo._CurPage = 0;    // 初期ページに戻す
                        return 1;
                    }
                    this.documentInfo._PageList[this.documentInfo._CurPage]._totalPGNo = 0;
                    this.documentInfo._PageList[this.documentInfo._CurPage]._SubTotPGNo = 0;
                    this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ReMakeObjects(false);

                    this._MakeReport();

                    // The second map is made only when it has content and either the report is
                    // unfinished or blank lines are to be filled.
                    if (!this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._EmptyMap2() &&
                            (!reportInfo.isReportDone || this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage.CheckFillBlankLine())) {
                        this._MakeReport2();
                    }

                    boolean checkret = this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ReMakeObjects2();

                    if (!checkret) {
                        this._MoveLastPageObjToNextPage();
                    }

                    // && binds tighter than ||, so the loop runs when bMakePageCont is positive,
                    // or when F_RWForm is 3 and the first body subpage has cont set.
                    if (this.documentInfo.bMakePageCont > 0 || this.documentInfo.F_RWForm == 3 && this.documentInfo._SubPageList[this.documentInfo._bCover].cont > 0) {
                        while (!reportInfo.isPageFullEx && !reportInfo.isReportDone) {
                            this.OnIdleProc();
                        }
                    }

                    //最初のページを表示
                    this._GotoPage(1);

                }

            } else {
                // A failed connect marks the report done. A cancel returns 0, and bit 8 of
                // commonFlag deletes every page from the last down and returns 0. With a no-data
                // file the link history goes back one step, drops what followed it, clears
                // parameters unless Global.OCX_VIEWER is set and returns 0; any other case returns
                // 1.
                reportInfo.isReportDone = true;
                if (reportInfo.isCancelReport) {
                    return 0;
                } else if ((reportInfo.commonFlag & 8) > 0) {
                    for (int i = this.documentInfo._NumPage - 1; i >= 0; i--) {
                        this._DeletePage(i);
                    }
                    return 0;
                } else {
                    this._SetPage(-1);

                    // In the OCX viewer a noDataFile of nonzero length alone switches isNoDataFile
                    // on.
                    if (Global.OCX_VIEWER && reportInfo.noDataFile != null && reportInfo.noDataFile.length() > 0) {
                        datasourceInfo.isNoDataFile = true;
                    }

                    if (datasourceInfo.isNoDataFile && reportInfo.noDataFile != null) {
                        //１つ前の位置に戻す
                        reportInfo.myHlinkBC.GoBack(1);
                        reportInfo.myHlinkBC.popAfterCurPos();
                        reportInfo.isOpenFileError = false;
                        if (!Global.OCX_VIEWER) {
                            reportInfo.clearParameterValue();
                        }
                        return 0;
                    }
                }
            }

        } else {
            // The info dialog appears only for subpage reports with showDlgFlag 2 and
            // dbConDlgShowFlag set, when startPrinting is 0 or F_OpenAndPrint is set.
            if (documentInfo.bUseSubPage &&
                    (reportInfo.startPrinting == 0 || documentInfo.F_OpenAndPrint) &&
                    reportInfo.showDlgFlag == 2 && reportInfo.dbConDlgShowFlag > 0) {
                displayInfoDialog();
            }

            int minsubpage = 0;
            if (CxSSRDLog.isLoggable(16)) {
                st2 = System.currentTimeMillis();
            }

            // The counter array is replaced once the index comes within one slot of its size; the
            // new array has 20 slots past the index, so index 19 with size 20 gives 39.
            if (this.documentInfo.TblBodyCountInx >= this.documentInfo.NumTblBodyCount - 1) {
                this.documentInfo.TblBodyCount = new int[this.documentInfo.TblBodyCountInx + 20];
                this.documentInfo.NumTblBodyCount = this.documentInfo.TblBodyCountInx + 20;
            }

            //サブページリストの cont, sai, multi, dan, dansai をページリストへ上書き
            for (int i = 0; this.documentInfo._SubPageList != null && i < this.documentInfo._NumPage; i++) {
                this.documentInfo._PageList[i].cont = this.documentInfo._SubPageList[i].cont;
                this.documentInfo._PageList[i].sai = this.documentInfo._SubPageList[i].sai;
                this.documentInfo._PageList[i].multi = this.documentInfo._SubPageList[i].multi;
                this.documentInfo._PageList[i].dan = this.documentInfo._SubPageList[i].dan;
                this.documentInfo._PageList[i].dansai = this.documentInfo._SubPageList[i].dansai;
                // Without cover pages vinx is simply the page index.
                this.documentInfo._PageList[i].vinx = i;

                // minsubpage ends as the highest index whose subpage has cont above 0 and start 1,
                // and it stays 0 when none matches.
                if (this.documentInfo._SubPageList[i].cont > 0 && this.documentInfo._SubPageList[i].start == 1) {
                    minsubpage = i;
                }
            }

            if (this.documentInfo.bUseSubPage) {
                _SetPage(-1);

                _ChangePageOrder();

                _CopyPMTempleate();

                if (CxSSRDLog.isLoggable(16)) {
                    st3 = System.currentTimeMillis();
                }

                Msg.Message = 1;
                Msg.WParam = 1;
                this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ReMakeObjects(false);

                this.documentInfo._PageList[this.documentInfo._CurPage]._totalPGNo = 0;
                this.documentInfo._PageList[this.documentInfo._CurPage]._SubTotPGNo = 0;

                // With showDlgFlag 2 the inform dialog is closed before the connect.
                if (reportInfo.showDlgFlag == 2) {
                    reportInfo.closeInformDlg();
                }
                if (this.dbService.connect()) {
                    if (CxSSRDLog.isLoggable(16)) {
                        st4 = System.currentTimeMillis();
                    }

                    // doNotReport stops before any page content: the selection is reset, the
                    // report is marked done and 0 is returned. The error box appears only with bit
                    // 0x20000 of commonFlag2.
                    if (this.reportInfo.doNotReport > 0) {
                        this.reportInfo.kDataset._Select.Reset();
                        this.reportInfo.isReportDone = true;
                        this.closeStatusDialog();
                        if ((this.reportInfo.commonFlag2 & 0x20000) > 0) {
                            CxLogger.getInstance().MessageBoxRD(reportInfo.messageError, null, 2, null);
                        }
                        return 0;
                    }

                    if (this.reportInfo.exportInfo.xmlFile != null) {
                        this.WriteRecordSet();
                    }

                    //ステータスダイアログ呼び出し
                    if ((displaystatusdlg && this.reportInfo.statusDlg == null && this.reportInfo.startPrinting == 0) ||
                            this.reportInfo.isShowStatusDlg) {
                        this.diplayStatusDialog();
                    }

                    if (this.reportInfo.isSqlExist(isFreeSql)) {
                        // The first fetch passes true, and every later refill passes false.
                        boolean chkret = this.dbService.fetch(30, true);

                        // Any of these conditions reads the whole result set before the first
                        // page, and the CSV sorts below rely on that.
                        if (datasourceInfo.isFetchDataFirst > 0 || this.documentInfo._bUseSubPageDBCon > 0 || datasourceInfo.csvSortFieldName != null || this.documentInfo.SortDataFileCol > 0) {
                            //データはすべて取り込む
                            while (!this.documentInfo._FatchComplete && chkret) {
                                chkret = this.dbService.fetch(100, false);
                            }
                            if (this.documentInfo._bUseSubPageDBCon > 0 && chkret) {
                                chkret = false;
                            }

                            // The CSV sorts run only for ServiceType 4. A csvSortOpt of 0 passes
                            // true and any other value passes false, and the extended sort runs
                            // only when this first branch does not.
                            if (datasourceInfo.csvSortFieldName != null && this.documentInfo.ServiceType == 4) {
                                if (datasourceInfo.csvSortOpt == 0) {
                                    KMSortDataCSVSort(datasourceInfo.csvSortFieldName, true);
                                } else {
                                    KMSortDataCSVSort(datasourceInfo.csvSortFieldName, false);
                                }
                            }

                            else if (datasourceInfo.csvSortEx == 1 && this.documentInfo.SortDataFileCol > 0 && this.documentInfo.ServiceType == 4) {
                                KMSortDataCSVSortEx();
                            }
                        }

                        //レコードが無かった場合
                        if (datasourceInfo.isDataEmpty || !chkret) {
                            // An empty data flag or a failed fetch ends the report on the first
                            // page: subpages are switched off and the page gets its closing
                            // messages with isLastRecord already set.
                            reportInfo.isReportDone = true;
                            this.documentInfo.bUseSubPage = false;

                            Msg = new TMessage();
                            Msg.OWParam = this.documentInfo.RWCol;
                            Msg.OLParam = null;
                            Msg.LPHi = 1;
                            Msg.LPLo = 0;
                            // Result is the 1-based number of the current page, so _CurPage 0
                            // gives 1.
                            Msg.Result = this.documentInfo._CurPage + 1;

                            reportInfo.isLastRecord = true;
                            this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ExeMsg(1187, Msg);
                            this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ExeMsg(1206, Msg);
                            Msg.OLParam = this.documentInfo.SubRecordList;
                            Msg.Result = this.documentInfo._SubStartRecNo[this.documentInfo._CurPage];
                            Msg.LPHi = 2;
                            Msg.LPLo = this.documentInfo._bCover + this.documentInfo._SubPageNo;
                            this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ExeMsg(1194, Msg);
                            this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ExeMsg(1307, Msg);

                            this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ExeMsg(1346, Msg);

                            // makeReportFlag is cleared before the save, so a failing export is
                            // not attempted again; the exception is only shown and the method
                            // still returns 0.
                            if (Global.isSSRD && Global.isSSRDMobile && this.reportInfo.makeReportFlag > 0 && this.reportInfo.exportInfo.imageFilePath != null) {
                                try {
                                    this.reportInfo.makeReportFlag = 0;
                                    this.saveExportFile(this.reportInfo.exportInfo.imageFiletype, this.reportInfo.exportInfo.imageFilePath,
                                            -1, -1, null, null);
                                } catch (Exception e) {
                                    CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
                                }
                            }

                            this.closeStatusDialog();
                            return 0;
                        }

                        chkret = true;
                        // Step back one so that the first pass of the loop, which moves forward,
                        // starts on the current subpage.
                        this.documentInfo._SubPageNo--;
                        while (chkret) {
                            // On the last body subpage the cursor wraps to subpage 0 of the next
                            // record, and that record becomes the start record of the current
                            // page; every other pass moves one subpage on.
                            if (this.documentInfo._SubPageNo == this.documentInfo._bBody - 1) {
                                // When exactly one fetched record remains past the displayed one
                                // and the fetch is not complete, more rows are fetched before the
                                // record advances.
                                if (this.documentInfo.curRecord - this.documentInfo._DisplayRecNo == 1 &&
                                        !this.documentInfo._FatchComplete) {
                                    this.dbService.fetch(30, false);
                                }

                                //次のレコードの最初のサブページへ
                                this.documentInfo._SubPageNo = 0;
                                this.documentInfo._DisplayRecNo++;
                                //ページ番号のリセット値を _SPNo に合わせる
                                _ResetPGNo = this.documentInfo._SPNo;
                                _ResetSubPGNo = this.documentInfo._SPNo;
                                this.documentInfo._StartRecNo[this.documentInfo._CurPage] = this.documentInfo._DisplayRecNo;

                                this.documentInfo.increaseFormIndex();
                            }
                            else {
                                this.documentInfo._SubPageNo++;
                            }

                            // Set on the last record of a complete fetch, that is, once
                            // _DisplayRecNo reaches curRecord - 1.
                            if (this.documentInfo._FatchComplete && this.documentInfo._DisplayRecNo >= this.documentInfo.curRecord - 1) {
                                reportInfo.tmpReportDone = true;
                            }

                            //最終データに到達した場合。選択データがない場合も含む
                            if (this.documentInfo._FatchComplete && this.documentInfo._DisplayRecNo == this.documentInfo.curRecord) {
                                // With no records, a NoDataFind result of 0 or more is returned as
                                // is, and a negative one leaves the loop and builds the first
                                // page. Otherwise every record is done and the report ends.
                                if (this.documentInfo.curRecord == 0) {
                                    reportInfo.kDataset._Select.Reset();
                                    int retval = this.NoDataFind(isFreeSql);
                                    if (retval >= 0) {
                                        return retval;
                                    }
                                    break;
                                } else {
                                    //全ページ作成終了
                                    reportInfo.isReportDone = true;
                                    this.closeStatusDialog();
                                    return 0;
                                }
                            }

                            // With F_FConnect set, the refill here happens only on subpage 0 or on
                            // a subpage whose option is 1 or 2.
                            if (this.documentInfo.curRecord - this.documentInfo._DisplayRecNo == 1 && !this.documentInfo._FatchComplete &&
                                    (this.documentInfo.F_FConnect == 0 ||
                                            this.documentInfo._SubPageNo == 0 ||
                                            this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].option == 1 ||
                                            this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].option == 2)) {
                                this.dbService.fetch(30, false);
                            }

                            chkret = this._CheckSubPageDisplay();
                            // This runs only with F_FConnect set, a subpage that is to be
                            // displayed and a sub SQL present; a temporary query then reads past
                            // this subpage's rows.
                            if (this.documentInfo.F_FConnect > 0 && chkret && this.reportInfo.isSubSqlExist(isFreeSql)) {
                                //データを読み飛ばす
                                this.documentInfo._tmpQry = new hrcQUERY(this.documentInfo._hrc);
                                COL[] lpcol = null;
                                FCOLINFO fcolinfo = new FCOLINFO();

                                if (this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].DataFileCol > 0 &&
                                        this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].DataFileStrt != null) {
                                    //列情報の作成
                                    lpcol = new COL[this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].DataFileCol];
                                    Global.initArray(lpcol);
                                    OBJ obj = new OBJ();
                                    for (int i = 0; i < this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].DataFileCol; i++) {
                                        obj.o = lpcol[i];
                                        this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].DataFileStrt[i].Convert(obj, this.documentInfo.fTextFileUse);
                                    }
                                }

                                fcolinfo.nNumCol = this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].DataFileCol;
                                fcolinfo.pCol = lpcol;
                                // The subpage number given to the query is 1-based over the full
                                // subpage list; _bCover 1 and _SubPageNo 2 give 4.
                                fcolinfo.nSubPageNo = this.documentInfo._bCover + this.documentInfo._SubPageNo + 1;
                                int ret = this.documentInfo._tmpQry.SelectQuery(fcolinfo, null, null, true);
                                // Any nonzero result drops the temporary query and ends the report
                                // here.
                                if (ret != 0) {
                                    this.documentInfo._tmpQry = null;
                                    reportInfo.isReportDone = true;
                                    this.closeStatusDialog();
                                    return 0;
                                }

                                // Only the first skip uses fetch type 2; isFetchFirst is set
                                // afterwards, so every later skip uses 0.
                                int nFetchType = datasourceInfo.isFetchFirst ? 0 : 2;
                                if (this.reportInfo.isSqlNull(isFreeSql)) {
                                    this.documentInfo._tmpQry.SkipFetchData(0, nFetchType);
                                } else {
                                    this.documentInfo._tmpQry.SkipFetchData(1, nFetchType);
                                }
                                datasourceInfo.isFetchFirst = true;
                                this.documentInfo._tmpQry = null;
                            }

                        }
                    } else {
                        // A result of 0 or more is returned as is, and a negative one goes on to
                        // build the first page.
                        int retval = this.NoDataFind(isFreeSql);
                        if (retval >= 0) {
                            return retval;
                        }
                    }

                    if (CxSSRDLog.isLoggable(16)) {
                        st5 = System.currentTimeMillis();
                    }

                    this._ProcessSubReport(documentInfo._bCover + this.documentInfo._SubPageNo, true);

                    if (CxSSRDLog.isLoggable(16)) {
                        st6 = System.currentTimeMillis();
                    }

                    // With a subreport file on the current subpage, only the last page's start
                    // record is noted and no page content is made here.
                    if (this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].kDataset._pSubRptFile != null) {
                        this.documentInfo._StartRecNo[this.documentInfo._NumPage - 1] = this.documentInfo._DisplayRecNo;
                        reportInfo.isSubReportDone = true;
                    }
                    else {
                        // Past subpage 0, a new page is made at index _NumPage, the page before
                        // _CurPage is deleted and _CurPage swapped in, and then its counters and
                        // layout values come from the current subpage. If the page cannot be made,
                        // message 11108 is shown and the report ends.
                        if (this.documentInfo._SubPageNo > 0) {
                            //ページ番号のリセット値を _SPNo に合わせる
                            _ResetPGNo = this.documentInfo._SPNo;
                            _ResetSubPGNo = this.documentInfo._SPNo;
                            if (!this._MakePage(this.documentInfo._NumPage)) {
                                //ページ作成失敗
                                CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
                                reportInfo.isReportDone = true;
                                return 0;
                            }
                            this._CopySubPageTempleatePM2();

                            //前のページを閉じる
                            this._DeletePage(this.documentInfo._CurPage - 1);
                            this._SwapIn(this.documentInfo._CurPage);

                            this.documentInfo._PageList[this.documentInfo._CurPage]._totalPGNo = 0;
                            this.documentInfo._PageList[this.documentInfo._CurPage]._SubTotPGNo = 0;

                            this.documentInfo._PageList[this.documentInfo._CurPage].cont = this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].cont;
                            this.documentInfo._PageList[this.documentInfo._CurPage].sai = this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].sai;
                            this.documentInfo._PageList[this.documentInfo._CurPage].multi = this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].multi;
                            this.documentInfo._PageList[this.documentInfo._CurPage].dan = this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].dan;
                            this.documentInfo._PageList[this.documentInfo._CurPage].dansai = this.documentInfo._SubPageList[this.documentInfo._bCover + this.documentInfo._SubPageNo].dansai;
                            this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ReMakeObjects(false);

                            this._SetPage(this.documentInfo._CurPage);
                        } else {
                            // On subpage 0 the current page keeps the current record and
                            // sub-record as its start points.
                            this.documentInfo._StartRecNo[this.documentInfo._CurPage] = this.documentInfo._DisplayRecNo;
                            this.documentInfo._SubStartRecNo[this.documentInfo._CurPage] = this.documentInfo._SubDisplayRecNo;
                        }

                        this.documentInfo._PageList[this.documentInfo._bCover].nCommonPagelistFlag |= 1;

                        //サブレポートの下端に合わせてオブジェクトを移動
                        if (this.reportInfo.subRptRect.bottom > 0) {
                            // Objects are moved only when a subreport bottom is set, and an object
                            // top of 32767 skips the move.
                            POINT pDist = new POINT();
                            RECT tmpRect = this._PageViewer[this.documentInfo._SubPageNo].getPageMap(this)._GetObjCoord4(true);
                            if (tmpRect.top != 32767) {
                                pDist.x = 0;
                                int lPageBottom;
                                // The limit is firstPageBottom when it is positive, and otherwise
                                // the page bottom less the bottom margin.
                                if (this.reportInfo.firstPageBottom > 0)
                                    lPageBottom = this.reportInfo.firstPageBottom;
                                else {
                                    lPageBottom = this.documentInfo.PageRect.bottom - this.documentInfo.PageMargin.bottom;
                                }
                                // The objects move up to sit right under the subreport only if
                                // their full height still ends above the limit. For example,
                                // subreport bottom 500, objects from 100 to 300 and limit 1000
                                // give 700 < 1000 and a shift of 400.
                                if ((this.reportInfo.subRptRect.bottom + (tmpRect.bottom - tmpRect.top)) < lPageBottom) {
                                    pDist.y = this.reportInfo.subRptRect.bottom - tmpRect.top;
                                    this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._MoveObjPosition(pDist);
                                    if (!this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._EmptyMap2()) {
                                        this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._MoveObjPositionMap2(pDist);
                                    }

                                    this.reportInfo.moveForSubRPT = 1;
                                    // With firstPageBottom in use, the bottom margin is widened so
                                    // the page ends at that limit, never below 0. The earlier
                                    // margin goes to oldPageMarginBottom.
                                    if (this.reportInfo.firstPageBottom > 0) {
                                        this.oldPageMarginBottom = this.documentInfo.PageMargin.bottom;
                                        this.documentInfo.PageMargin.bottom = this.documentInfo.PageRect.bottom - lPageBottom;
                                        if (this.documentInfo.PageMargin.bottom < 0)
                                            this.documentInfo.PageMargin.bottom = 0;
                                    }
                                } else if (this.reportInfo.subRptRect.left == -501) {
                                    // When the objects do not fit and subRptRect.left is -501,
                                    // they are moved to start at subRptRect.right instead.
                                    pDist.y = this.reportInfo.subRptRect.right - tmpRect.top;
                                    this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._MoveObjPosition(pDist);
                                    if (!this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._EmptyMap2())
                                        this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._MoveObjPositionMap2(pDist);
                                }
                            }
                        }

                        if (CxSSRDLog.isLoggable(16)) {
                            CxLogger.getInstance().MessageBoxRD("[OPEN] before _SubPageMakeReport - " + (st2 - st1) + "|" + (st3 - st2) + "|"
                                    + (st4 - st3) + "|" + (st5 - st4) + "|" + (st6 - st5) + "|"
                                    + (System.currentTimeMillis() - st6) + "(ms)", null, 16, null);
                        }


                        this._SubPageMakeReport();

                        // The second map is made only when it has content and either the subreport
                        // is unfinished or blank lines are to be filled.
                        if (!this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._EmptyMap2() &&
                                (!reportInfo.isSubReportDone || this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage.CheckFillBlankLine())) {
                            this._SubPageMakeReport2();
                        }

                        boolean checkret = this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ReMakeObjects2();
                        if (!checkret) {
                            this._MoveLastPageObjToNextPage();
                        }

                        //空白ページの挿入
                        if ((reportInfo.insBlankPageOpt & 1) > 0 && reportInfo.isGroupBreakReturn &&
                                this.documentInfo._NumPage % 2 == 1) {
                            // Option 1 needs a group break return and an odd page count.
                            this._MakeBlankPage2();
                        }

                        // Options 2 and 4 both need an unfinished report, a finished subreport and
                        // an odd page count, and option 2 also needs the last body subpage.
                        // Because of the else-if, at most one of them calls _MakeBlankPage2.
                        if (!reportInfo.isReportDone && reportInfo.isSubReportDone && (reportInfo.insBlankPageOpt & 2) > 0 &&
                                this.documentInfo._SubPageNo == this.documentInfo._bBody - 1 &&
                                this.documentInfo._NumPage % 2 == 1) {
                            this._MakeBlankPage2();
                        } else if (!reportInfo.isReportDone && reportInfo.isSubReportDone && (reportInfo.insBlankPageOpt & 4) > 0 && this.documentInfo._NumPage % 2 == 1) {
                            this._MakeBlankPage2();
                        }

                        // This only happens when the first body page is the last page made. With
                        // _bCover 1, _NumPage is 2, and the loop stops once _NumPage reaches 3 or
                        // the report is done.
                        if (this.documentInfo._bCover + 1 == this.documentInfo._NumPage) {
                            while (!reportInfo.isPageFullEx && !reportInfo.isReportDone) {
                                this.OnIdleProc();

                                // With a positive minsubpage, the page counts as full only once
                                // _SubPageNo has reached minsubpage and a page after the first
                                // body page exists; otherwise that second condition decides alone.
                                if (minsubpage > 0) {
                                    if (this.documentInfo._SubPageNo >= minsubpage && this.documentInfo._NumPage > this.documentInfo._bCover + 1) {
                                        reportInfo.isPageFullEx = true;
                                    }
                                } else {
                                    if (this.documentInfo._NumPage > this.documentInfo._bCover + 1) {
                                        reportInfo.isPageFullEx = true;
                                    }
                                }
                            }

                            while (this.documentInfo._NumPage == this.documentInfo._bCover + 1 && !reportInfo.isReportDone) {
                                this.OnIdleProc();
                            }
                        }
                    }

                } else {
                    // A failed connect marks the report done. A cancel returns 0, bit 8 of
                    // commonFlag deletes every page from the last down and returns 0, and any
                    // other case goes on and returns 1.
                    reportInfo.isReportDone = true;
                    if (reportInfo.isCancelReport) {
                        return 0;
                    } else if ((reportInfo.commonFlag & 8) > 0) {
                        for (int i = this.documentInfo._NumPage - 1; i >= 0; i--) {
                            this._DeletePage(i);
                        }
                        return 0;
                    }
                }

            } else {
                this._SetPage(-1);
                this._CopyPMTempleate();

                if (CxSSRDLog.isLoggable(16)) {
                    st3 = System.currentTimeMillis();
                }

                Msg.Message = 1;
                Msg.WParam = 1;

                if (this.documentInfo.F_RWForm == 3) {
                    for (int i = 0; i < this.documentInfo._bBody; i++) {
                        this.documentInfo._PageList[i].ptrPage._ExeMsg(1149, Msg);
                    }
                }
                this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ReMakeObjects(false);
                this.documentInfo._PageList[this.documentInfo._CurPage]._totalPGNo = 0;
                this.documentInfo._PageList[this.documentInfo._CurPage]._SubTotPGNo = 0;

                if (this.dbService.connect()) {

                    if (CxSSRDLog.isLoggable(16)) {
                        st4 = System.currentTimeMillis();
                    }

                    // After a sort reload the fetch is treated as complete.
                    if (this.datasourceInfo.isReloadAfterSort) {
                        this.documentInfo._FatchComplete = true;
                    }

                    // Here doNotReport only marks the report done, with no message and no page
                    // content.
                    if (this.reportInfo.doNotReport == 0) {
                        if (this.reportInfo.exportInfo.xmlFile != null) {
                            this.WriteRecordSet();
                        }

                        //ステータスダイアログ呼び出し
                        if ((displaystatusdlg && this.reportInfo.statusDlg == null && this.reportInfo.startPrinting == 0) ||
                                this.reportInfo.isShowStatusDlg) {
                            this.diplayStatusDialog();
                        }

                        if (CxSSRDLog.isLoggable(16)) {
                            CxLogger.getInstance().MessageBoxRD("[OPEN] before _MakeReport - " + (st2 - st1) + "|" + (st3 - st2) + "|" +
                                    (st4 - st3) + "|" + (System.currentTimeMillis() - st4) + "(ms)", null, 16, null);
                        }

                        this._MakeReport();

                        // The second map is made only when it has content and either the report is
                        // unfinished or blank lines are to be filled.
                        if (!this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._EmptyMap2() &&
                                (!reportInfo.isReportDone || this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage.CheckFillBlankLine())) {
                            this._MakeReport2();
                        }

                        boolean checkret = this.documentInfo._PageList[this.documentInfo._CurPage].ptrPage._ReMakeObjects2();
                        if (!checkret) {
                            this._MoveLastPageObjToNextPage();
                        }

                        //空白ページの挿入
                        if ((reportInfo.insBlankPageOpt & 1) > 0 && reportInfo.isGroupBreakReturn &&
                                this.documentInfo._NumPage % 2 == 1) {
                            // Option 1 needs a group break return and an odd page count.
                            this._MakeBlankPage2();
                        }

                        // Bit 2 of m_nCommonDocFlag runs a finished report once more, and bit 4 is
                        // cleared once the report is done.
                        if (reportInfo.isReportDone && (this.documentInfo.m_nCommonDocFlag & 2) > 0) {
                            this._MakeReportOnceMore();
                        }

                        //完了時にフラグをクリア
                        if (reportInfo.isReportDone && (this.documentInfo.m_nCommonDocFlag & 4) > 0) {
                            this.documentInfo.m_nCommonDocFlag &= ~4;
                        }

                        // && binds tighter than ||, so the loop runs when bMakePageCont is
                        // positive, or when F_RWForm is 3, a subpage list exists and its first
                        // body subpage has cont set.
                        if (this.documentInfo.bMakePageCont > 0 || this.documentInfo.F_RWForm == 3 && this.documentInfo._SubPageList != null &&
                                this.documentInfo._SubPageList[this.documentInfo._bCover].cont > 0) {
                            // This loop exits only when OnIdleProc sets isReportDone or
                            // isPageFullEx, or adds pages until the check below sets isPageFullEx.
                            while (!reportInfo.isPageFullEx && !reportInfo.isReportDone) {
                                this.OnIdleProc();

                                if (this.documentInfo._NumPage > this.documentInfo._bCover + 1) {
                                    reportInfo.isPageFullEx = true;
                                }
                            }
                        }
                    } else {
                        reportInfo.isReportDone = true;
                    }

                } else {
                    // A failed connect marks the report done. A cancel returns 0, and bit 8 of
                    // commonFlag deletes every page from the last down and returns 0.
                    reportInfo.isReportDone = true;
                    if (reportInfo.isCancelReport) {
                        return 0;
                    } else if ((reportInfo.commonFlag & 8) > 0) {
                        for (int i = this.documentInfo._NumPage - 1; i >= 0; i--) {
                            this._DeletePage(i);
                        }
                        return 0;
                    } else {
                        if (Global.OCX_VIEWER && reportInfo.noDataFile != null && reportInfo.noDataFile.length() > 0) {
                            datasourceInfo.isNoDataFile = true;
                        }

                        if (datasourceInfo.isNoDataFile && reportInfo.noDataFile != null) {
                            //１つ前の位置に戻す
                            reportInfo.myHlinkBC.GoBack(1);
                            reportInfo.myHlinkBC.popAfterCurPos();
                            reportInfo.isOpenFileError = false;
                            if (!Global.OCX_VIEWER) {
                                reportInfo.clearParameterValue();
                            }
                            return 0;
                        }
                        // Without a no-data file, every loaded page still gets message 1304.
                        for (int i = 0; i < this.documentInfo._NumPage; i++) {
                            if (this.documentInfo._PageList[i].ptrPage != null) {
                                this.documentInfo._PageList[i].ptrPage._ExeMsg(1304, Msg);
                            }
                        }
                    }
                }

            }

            // Every path without cover pages that gets this far ends with _SendPageMsg(-1).
            this._SendPageMsg(-1);

        }

        // The done steps run only for a finished report, and the map copy also needs copyMapCount
        // above 0.
        if (reportInfo.isReportDone) {
            this.processReportDone();
        }

        if (reportInfo.isReportDone && reportInfo.copyMapCount > 0) {
            this.copyMapProcess();
        }

        return 1;
    }

}
