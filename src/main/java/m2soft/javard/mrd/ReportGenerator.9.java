package m2soft.javard.mrd;
import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants{

    private int     oldSubPageNo = 0;
    private byte    loopPageCnt = 0;
    private boolean isDoNotMakePage;
    private final DocumentInfo documentInfo;
    private final DatasourceInfo datasourceInfo;
    private ReportInfo reportInfo;
    private DBService  dbService;
    public int _ResetPGNo = 1;
    public int _ResetSubPGNo = 1;
    public int _ResetPageBreakPGNo;

    /**
     * Builds the page at _CurPage from the main record and its sub records. It returns 1 when a
     * page was produced and 0 when the report or sub report has ended.
     */
    private int _SubPageMakeReport() throws Exception {

        TMessage Msg = new TMessage();

        int         sRecNo = documentInfo._StartRecNo[documentInfo._CurPage];
        int         sSubRecNo = documentInfo._SubStartRecNo[documentInfo._CurPage];
        boolean     IsReport = true;

        if(!documentInfo.bCrossTab){
            // Stops after more than 10 consecutive pages that made no progress. loopPageCnt is a
            // byte but is never incremented past 11, so it cannot overflow.
            if(loopPageCnt > 10){
                CxLogger.getInstance().MessageBoxRD(Global.loadString(20065), Global.msgTitle, 2, null);
                reportInfo.isSubReportDone = reportInfo.isReportDone = true;
                return 1;
            }else{
                // The _CurPage > 3 check keeps the -1 and -2 indexes in range. A page counts as
                // stuck when the two previous pages started at the same main and sub record, both
                // display positions still sit on that start, the sub page number is unchanged and
                // no memo object is pending.
                if(documentInfo._CurPage > 3 &&
                    documentInfo. _StartRecNo[documentInfo. _CurPage-1] == documentInfo. _StartRecNo[documentInfo. _CurPage-2] &&
                        documentInfo. _DisplayRecNo == documentInfo. _StartRecNo[documentInfo. _CurPage-1] &&
                        documentInfo. _SubStartRecNo[documentInfo. _CurPage-1] == documentInfo. _SubStartRecNo[documentInfo. _CurPage-2] &&
                        documentInfo. _SubDisplayRecNo == documentInfo. _SubStartRecNo[documentInfo. _CurPage-1] &&
                        oldSubPageNo == documentInfo. _SubPageNo && reportInfo.curMemoObj == 0){
                    loopPageCnt++;
                }else loopPageCnt = 0;
            }
        }

        documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);
        documentInfo. AddSumInx = 0;
        documentInfo. AddValueInx = 0;
        documentInfo. TblBodyCountInx = 0;
        documentInfo. AddCondInx = 0;
        documentInfo. bReMake = false;
        reportInfo.isChangeObjBmpTbl = false;
        reportInfo.changeObjSwfTbl = 0;
        reportInfo.isGroupBreakReturn = false;
        reportInfo.isDanProcessing = false;
        reportInfo.isLastRecord = false;
        reportInfo.isPageBreak = false;
        reportInfo.isBanbokBreak = false;
        reportInfo.isFirstDadan = true;
        // Bit 0 is cleared for each new page. Later steps run _MakeSameTableHeight only when
        // something sets it again during this page.
        reportInfo.commonFlag &= ~0x01;

        if(reportInfo.statusDlg!=null) this._StatusDisplayMessage();

        boolean isFreeSql = false;

        // Pages below _bCover are cover pages. They render only the main record and reset their
        // start record to 0.
        if(documentInfo._CurPage < documentInfo._bCover){
            if(!documentInfo._FatchComplete && reportInfo.isSqlExist(isFreeSql)){
                // Only page 0 starts the main fetch with the true flag. Later cover pages reuse
                // the rows already fetched.
                if(documentInfo._CurPage == 0) IsReport = dbService.fetch(30, true);
                // These options need every main row before layout, including the CSV sorts below.
                // So fetching continues until complete or until a fetch fails.
                if(datasourceInfo.isFetchDataFirst > 0 || documentInfo._bUseSubPageDBCon > 0 ||
                        null != datasourceInfo.csvSortFieldName || documentInfo.SortDataFileCol > 0){
                    while(!documentInfo._FatchComplete && IsReport) IsReport = dbService.fetch(100, false);
                    if(datasourceInfo.csvSortFieldName != null && documentInfo.ServiceType == 4){
                        if(datasourceInfo.csvSortOpt == 0){
                            KMSortDataCSVSort(datasourceInfo.csvSortFieldName, true);
                        }else KMSortDataCSVSort(datasourceInfo.csvSortFieldName, false);
                    }else if(datasourceInfo.csvSortEx == 1 && documentInfo.SortDataFileCol > 0 && documentInfo.ServiceType == 4){
                        KMSortDataCSVSortEx();
                    }
                    // With a sub page connection, a successful full fetch still ends the report at
                    // this point. Line 82 sets isReportDone and returns 0.
                    if(documentInfo._bUseSubPageDBCon > 0 && IsReport){
                        IsReport = false; //cover page
                    }
                }
                _ExecFieldQuery();
                if(!IsReport){
                    reportInfo.isReportDone = true;
                    return 0;
                }
            }
            Msg.Result = 1;
            Msg.OWParam = documentInfo.RWCol;
            Msg.OLParam = documentInfo.RecordList.getDataRow(sRecNo);
            Msg.LPHi = 1;
            Msg.LPLo = 0;
            documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1188, Msg);

            documentInfo._StartRecNo[documentInfo._CurPage] = 0;
            return 1;
        }else{
            if(reportInfo.isSqlNull(isFreeSql) && reportInfo.isSubSqlExist(isFreeSql)){
                reportInfo.tmpReportDone = true;
                documentInfo._FatchComplete = true;
            }else if(reportInfo.isSqlNull(isFreeSql) && documentInfo.isSubSqlNull(isFreeSql)){
                reportInfo.tmpReportDone = true;
                reportInfo.isSubReportDone = documentInfo._SubFatchComplete = documentInfo._FatchComplete = true;
                datasourceInfo.isSubDataEmpty = false;
            }
        }

        // More main rows are fetched once the display position reaches the last fetched row. A
        // failed fetch ends the report with 0.
        if(!documentInfo._FatchComplete && documentInfo._DisplayRecNo >= documentInfo.curRecord - 1){
            IsReport = true;

            if(documentInfo.F_FConnect == 0) IsReport = dbService.fetch(30, false);
            if(datasourceInfo.isFetchDataFirst > 0 && documentInfo.F_FConnect == 0){
                while(!documentInfo._FatchComplete && IsReport) IsReport = dbService.fetch(100, false);
            }
            if(!IsReport){
                documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1206, Msg);
                reportInfo.isReportDone = true;
                return 0;
            }
        }

        documentInfo._DisplayRecNo = sRecNo;

        // tmpReportDone is set once every main row is fetched and the display position is on the
        // last one.
        if(documentInfo._FatchComplete && documentInfo._DisplayRecNo >= documentInfo.curRecord - 1){
            reportInfo.tmpReportDone = true;
        }

        // Without a sub query, the page is built from the main record alone and closed in this
        // branch.
        if(documentInfo.isSubSqlNull(isFreeSql)){
            Msg.OWParam = documentInfo.RWCol;
            Msg.OLParam = documentInfo.RecordList.getDataRow(documentInfo._StartRecNo[documentInfo._CurPage]);
            Msg.LPHi = 1;
            Msg.LPLo = 0;
            Msg.Result = documentInfo._CurPage + 1;
            reportInfo.isLastRecord = true;
            datasourceInfo.isNoSubSQL = true;

            _ExecFieldQuery();
            int ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1187, Msg);
            if(reportInfo.isStartMakePage && reportInfo.startUseMinTablelHeightFlag > 0){
                if (ret == 0 && reportInfo.startUseMinTablelHeightFlag == 2) {
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1337, Msg);
                } else {
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1338, Msg);
                }
                reportInfo.startUseMinTablelHeightFlag = 0;
            }
            documentInfo.RemainSumField = 0;
            datasourceInfo.isNoSubSQL = false;

            boolean checkMemoObj = false;

            // A memo object whose _YourName() is 19 keeps the sub report open. The page-full flags
            // are then set from pageBreak, and the method returns 0 further down.
            for(int i=0 ; i<reportInfo.numMemoObj ; i++){
                if(reportInfo.memoObj[i].MObj != null && reportInfo.memoObj[i].MObj._YourName() == 19){
                    checkMemoObj = true;
                    break;
                }
            }

            documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1206, Msg);

            if(checkMemoObj){
                if(reportInfo.pageBreak == 2){
                    reportInfo.isPageFull = reportInfo.isPageFullEx = false;
                }else{
                    reportInfo.isPageFull = reportInfo.isPageFullEx = true;
                }
            }else if(!reportInfo.isPageFullEx || ret != 0){
                reportInfo.isSubReportDone = true;
                datasourceInfo.isSubDataEmpty = false;
            }

            Msg.OLParam = documentInfo.SubRecordList;
            Msg.Result = documentInfo._SubStartRecNo[documentInfo._CurPage];
            Msg.LPHi = 2;
            Msg.LPLo = documentInfo._bCover + documentInfo._SubPageNo;

            documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1194, Msg);
            documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1307, Msg);
            documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1346, Msg);

            if(reportInfo.isOmrMark) documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeOMRMark();

            if(checkMemoObj){
                reportInfo.isSubReportDone = false;
                return 0;
            }
            if((reportInfo.commonFlag & 0x01) > 0) documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeSameTableHeight();
            return 1;
        }

        if(reportInfo.fixedRecPerPageFlag > 0) documentInfo._SubDisplayRecNo = sSubRecNo;
        boolean first = true;

        while(true){
            if(documentInfo.F_RWForm == 1){

                if(reportInfo.pageBreakFlag != 0){
                    reportInfo.dispSumAndPageBreak = 1;
                    if(documentInfo._CurPage > 0 &&
                            (documentInfo._PageList[documentInfo._CurPage-1].nCommonPagelistFlag & 4)>0){
                        documentInfo._PageList[documentInfo._CurPage].nCommonPagelistFlag |= 2;
                        documentInfo._PageList[documentInfo._CurPage-1].nCommonPagelistFlag &= ~4;
                    }
                    // A pending page break steps the start of this page back by one sub record, so
                    // the record that triggered the break is processed again here. For example, a
                    // start of 40 becomes 39. Flag 4 on the previous page is moved to flag 2 on
                    // this page.
                    documentInfo._SubStartRecNo[documentInfo._CurPage]--;
                    sSubRecNo--;
                    if(reportInfo.pageBreakFlag == 2) reportInfo.pageBreakFlag = 1;
                    reportInfo.isPageBreak = true;
                }
                
                int i = sSubRecNo;
                for(; i < documentInfo.curSubRecord ; i++){
                    // free rows that are already processed to save memory
                    if(reportInfo.onePageReportFlag == 1 && reportInfo.onePageReportFlagEx == 0 && documentInfo.bCrossTab && reportInfo.crossTabObj == null && reportInfo.isSpeedUpOnePageRpt){
                        // Every 10,000th sub row, rows from i-10002 up to i-3 are cleared, keeping
                        // the two rows just before i because a later step can read row i-1 as
                        // prevRecord. For example, i=20000 clears 9998..19997. At i=0 the inner
                        // loop does nothing because j starts at 0 and must stay below -2.
                        if(i%10000==0){
                            int gap = 2;
                            int j = i-10000-gap<0?0:i-10000-gap;
                            for(;j<i-gap;j++){
                                documentInfo.SubRecordList.clearDataRow(j);
                            }
                        }
                    }
                    
                    // While sub rows are still being fetched, the loop stops two rows short of the
                    // fetched end. Line 328 then resumes from _SubDisplayRecNo after the next
                    // subFetch, so those last rows are only rendered once more data or completion
                    // is known.
                    if(!documentInfo._SubFatchComplete && i == documentInfo.curSubRecord - 2)	break;

                    Msg.OWParam = documentInfo.SubRWCol;
                    Msg.OLParam = documentInfo.SubRecordList.getDataRow(i);
                    Msg.LPHi = 2;
                    Msg.LPLo = documentInfo._bCover + documentInfo._SubPageNo;

                    // Only the first record of a page carries the page number plus one in Result.
                    // Every other record carries 0.
                    if(first){
                        Msg.Result = documentInfo._CurPage + 1;
                        first = false;
                        reportInfo.isStartMakePage = true;
                    }else{
                        Msg.Result = 0;
                        reportInfo.isStartMakePage = false;
                    }

                    // isLastRecord is true only for the final row after every sub row has been
                    // fetched.
                    reportInfo.isLastRecord = documentInfo._SubFatchComplete && i == documentInfo.curSubRecord -1;
                    reportInfo.isGroupBreakReturn = this._GroupBreak(Msg);

                    // A group break backs up the field query before re-running it. A pending
                    // sum-and-break switches to the other query, which is restored after the 1187
                    // call.
                    if(!reportInfo.isGroupBreakReturn && reportInfo.dispSumAndPageBreak == 0){
                        _ExecFieldQuery();
                    } else if(reportInfo.isGroupBreakReturn){
                        _BackupFieldQuery();
                        _ExecFieldQuery();
                    } else if(reportInfo.dispSumAndPageBreak > 0){
                        _SwitchFieldQuery();
                    }

                    // A memo left over from the previous page that forces a break passes the prior
                    // row as prevRecord for the first record of this page.
                    if(reportInfo.isRemainMemo && reportInfo.nextPageBreak && i == sSubRecNo){
                        if(i > 0) datasourceInfo.prevRecord = documentInfo.SubRecordList.getDataRow(i-1);
                        reportInfo.isPageBreak = true;
                        reportInfo.isRemainMemo = false;
                    }else datasourceInfo.prevRecord = null;

                    if(reportInfo.nextPageBreak){
                        reportInfo.isGroupBreakReturn = true;
                        reportInfo.nextPageBreak = false;
                    }

                    // A return above 0 means the record was placed and the loop moves to the next
                    // row. A return of 0 means the page is full, so it is closed and the method
                    // returns 1.
                    int ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1187, Msg);
                    if(reportInfo.isStartMakePage && reportInfo.startUseMinTablelHeightFlag > 0){
                        if (ret == 0 && reportInfo.startUseMinTablelHeightFlag == 2) {
                            documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1337, Msg);
                        } else {
                            documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1338, Msg);
                        }
                        reportInfo.startUseMinTablelHeightFlag = 0;
                    }
                    if(reportInfo.dispSumAndPageBreak > 0){
                        _RestoreFieldQuery();
                        if(reportInfo.pageBreakFlag == 1) reportInfo.pageBreakFlag = 0;
                        // A value of 2 discards the page being built and swaps the current page
                        // back in before returning.
                        if(reportInfo.dispSumAndPageBreak == 2){
                            reportInfo.pageBreakFlag = reportInfo.dispSumAndPageBreak = 0;
                            _DeletePage(documentInfo._CurPage);
                            _SwapIn(documentInfo._CurPage);
                            return 1;
                        }
                        reportInfo.dispSumAndPageBreak = 0;
                    }

                    // An empty page is deleted when delPageNoBody is 2, and delPageNoBody then
                    // drops to 1.
                    if(ret == 0 && reportInfo.delPageNoBody == 2){
                        _DeletePage(documentInfo._CurPage);
                        _SwapIn(documentInfo._CurPage);
                        reportInfo.delPageNoBody = 1;
                        return 1;
                    }

                    if(documentInfo._PageList[documentInfo._CurPage].ptrPage.bInsertedRow) documentInfo._PageList[documentInfo._CurPage].ptrPage.bFirstRowAdded = true;
                    if(documentInfo._PageList[documentInfo._CurPage].ptrPage.bInsertedRow) documentInfo._PageList[documentInfo._CurPage].ptrPage.bFirstRowAdded = true;

                    if(reportInfo.skipDataMappingFlag > 1) reportInfo.skipDataMappingFlag = 0;

                    if(ret > 0){
                        documentInfo._SubDisplayRecNo++;
                        continue;
                    }

                    if(reportInfo.pageBreakFlag != 0 && (documentInfo._PageList[documentInfo._CurPage].nCommonPagelistFlag & 2) > 0){
                        documentInfo._PageList[documentInfo._CurPage].nCommonPagelistFlag &= ~2;
                        documentInfo._PageList[documentInfo._CurPage].nCommonPagelistFlag |= 4;
                    }

                    // Computed only once, from the first body page after the cover pages. For
                    // example, a start of 0 and a display position of 25 give 25 records per page.
                    if(documentInfo._CurPage > documentInfo._bCover && documentInfo.RecPerPage == 0){
                        documentInfo.RecPerPage = documentInfo._SubDisplayRecNo - documentInfo._SubStartRecNo[documentInfo._CurPage];
                    }

                    Msg.OLParam = documentInfo.SubRecordList;
                    Msg.Result = documentInfo._SubStartRecNo[documentInfo._CurPage];
                    Msg.LPHi = 2;
                    Msg.LPLo = documentInfo._bCover + documentInfo._SubPageNo;

                    documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1194, Msg);
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1307, Msg);
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1346, Msg);

                    if(reportInfo.isOmrMark) documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeOMRMark();
                    if((reportInfo.commonFlag & 0x01) > 0) documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeSameTableHeight();
                    if(documentInfo.bCrossTab) _RemakePageForCrossTab();

                    documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptRealFixLine.x = 0;
                    documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptRealFixLine.y = 0;
                    // With fixedRecPerPageFlag 2, bRptDone is left unset.
                    if(reportInfo.fixedRecPerPageFlag != 2) documentInfo._PageList[documentInfo._CurPage].bRptDone = 1;
                    return 1;
                }

                // After reaching the end of the fetched rows, the next pass starts from the
                // current display position.
                if(i == documentInfo.curSubRecord) sSubRecNo = documentInfo._SubDisplayRecNo;
                if(!documentInfo._SubFatchComplete && i == documentInfo.curSubRecord - 2)	sSubRecNo = documentInfo._SubDisplayRecNo;
                // All sub rows are consumed. One more 1187 call is sent with the last row and
                // RemainSumField=1, so totals can still be placed. When there were no rows, LParam
                // is set to 0 instead.
                if(documentInfo._SubFatchComplete && i == documentInfo.curSubRecord){
                    Msg.OWParam = documentInfo.SubRWCol;
                    Msg.LPHi = 2;
                    Msg.LPLo = documentInfo._bCover + documentInfo._SubPageNo;

                    if(i > 0){
                        Msg.OLParam = documentInfo.SubRecordList.getDataRow(i-1);
                    }else Msg.LParam = 0;

                    documentInfo.RemainSumField = 1;
                    if(first){
                        Msg.Result = documentInfo._CurPage + 1;
                        first = false;
                    }else Msg.Result = 0;
                    _ExecFieldQuery();
                    reportInfo.isGroupBreakReturn = _GroupBreak(Msg);

                    if(reportInfo.noDataDisplaySumIndex != -1){
                        datasourceInfo.isDelNodata = true;
                    }

                    int ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1187, Msg);

                    // When there are no sub rows at all and the call still has room, the main
                    // record is rendered in place of the body.
                    if(ret > 0 && i == 0 && !datasourceInfo.isDelNodata){
                        Msg.OWParam = documentInfo.RWCol;
                        Msg.OLParam = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo);
                        Msg.LPHi = 1;
                        Msg.LPLo = 0;
                        documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1187, Msg);
                    }else if(datasourceInfo.isDelNodata && documentInfo._bCover == documentInfo._CurPage &&
                            documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].del > 0)
                    {
                        // When the page must be dropped and at least two pages exist, the last
                        // page is deleted and every page counter steps back by one. Otherwise only
                        // the no-data objects are removed and isDoNotMakePage is set.
                        int bDelflag = documentInfo._PageList[documentInfo._CurPage].ptrPage._DeletePageOrObject();
                        if(bDelflag > 0){
                            if(documentInfo._NumPage >= 2){
                                int savelastpage = documentInfo._CurPage - 1;
                                _DeletePage(documentInfo._NumPage-1);
                                _ResetPGNo--;
                                _ResetSubPGNo--;
                                _ResetPageBreakPGNo--;
                                documentInfo._CurPage = savelastpage;
                                reportInfo.showAllData = 0;
                                _SwapIn(documentInfo._CurPage);
                                documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);
                            }else{
                                documentInfo._PageList[documentInfo._CurPage].ptrPage._DeleteNoDataObject();
                                isDoNotMakePage = true;
                            }
                        }else{
                            documentInfo._PageList[documentInfo._CurPage].ptrPage._DeleteNoDataObject();
                        }
                        datasourceInfo.isDelNodata = false;
                    }

                    Msg.OLParam = documentInfo.SubRecordList;
                    Msg.Result = documentInfo._SubStartRecNo[documentInfo._CurPage];
                    Msg.LPHi = 2;
                    Msg.LPLo = documentInfo._bCover + documentInfo._SubPageNo;

                    documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1194, Msg);
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1307, Msg);
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1346, Msg);

                    if(reportInfo.isOmrMark) documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeOMRMark();

                    if(ret == 0 && i > 0){
                        if((reportInfo.commonFlag & 0x01) > 0) documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeSameTableHeight();
                        if(documentInfo.bCrossTab) _RemakePageForCrossTab();
                        return 1;
                    }
                }
            }
            // The outer loop ends only when every sub row has been fetched.
            if(documentInfo._SubFatchComplete) break;
            // Without cover pages, the first page opens the sub fetch with the true flag and may
            // fetch everything up front.
            if(documentInfo._bCover == 0){
                if(documentInfo._CurPage == documentInfo._bCover && first){
                    IsReport = dbService.subFetch(30, true, documentInfo._bCover + documentInfo._SubPageNo);
                    if(datasourceInfo.isFetchDataFirst > 0){
                        while(!documentInfo._SubFatchComplete && IsReport) IsReport = dbService.subFetch(100, false, documentInfo._bCover + documentInfo._SubPageNo);
                    }
                    if(!IsReport){
                        reportInfo.isSubReportDone = true;
                        return 0;
                    }
                    if(reportInfo.isSubReportDone){
                        if(documentInfo._DSConnect && documentInfo._hrc != null){
                            documentInfo._subhrq.Free();
                            documentInfo._subhrq = null;
                        }
                        CxLogger.getInstance().MessageBoxRD("_GenReport: isSubReportDone is true", null, 32, null);
                        return 1;
                    }
                }else{
                    IsReport = dbService.subFetch(30, false, documentInfo._bCover + documentInfo._SubPageNo);
                    if(!IsReport){
                        documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1206, Msg);
                        datasourceInfo.isSubDataEmpty = false;
                        reportInfo.isSubReportDone = true;
                        return 0;
                    }
                }
            }else{
                IsReport = dbService.subFetch(30, false, documentInfo._bCover + documentInfo._SubPageNo);
                if(!IsReport){
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1206, Msg);
                    datasourceInfo.isSubDataEmpty = false;
                    reportInfo.isSubReportDone = true;
                    return 0;
                }
            }
        }

        boolean checkMemoObj = false;

        for(int i=0 ; i<reportInfo.numMemoObj ; i++){
            if(reportInfo.memoObj[i].MObj != null && reportInfo.memoObj[i].MObj._YourName() == 19){
                checkMemoObj = true;
                break;
            }
        }

        // The sub report is closed unless a memo object or a no-data sum index keeps it open.
        // Those cases set the page-full flags from pageBreak instead.
        if(!checkMemoObj && reportInfo.noDataDisplaySumIndex == -1){
            if(!reportInfo.isPageFullEx || IsReport || !datasourceInfo.isDelNodata || documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].del > 0){
                reportInfo.isSubReportDone = true;
            }
        }else{
            if(reportInfo.pageBreak == 2){
                reportInfo.isPageFull = reportInfo.isPageFullEx = false;
            }else{
                reportInfo.isPageFull = reportInfo.isPageFullEx = true;
            }
        }

        // A pending delete of an empty page is done here and delPageNoBody resets to 0.
        if(reportInfo.delPageNoBody == 2){
            _DeletePage(documentInfo._CurPage);
            _SwapIn(documentInfo._CurPage);
            reportInfo.delPageNoBody = 0;
        }

        documentInfo.RemainSumField = 0;
        if((reportInfo.commonFlag & 0x01) > 0) documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeSameTableHeight();
        if(documentInfo.bCrossTab) _RemakePageForCrossTab();
        documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptRealFixLine.x = 0;
        documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptRealFixLine.y = 0;

        return 1;
    }
}
