package m2soft.javard.mrd;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import m2soft.javard.databank.DataBank;
import m2soft.javard.datasource.COL;
import m2soft.javard.datasource.FCOLINFO;
import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.model.OBJ;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants {

    private ReportInfo reportInfo;
	private final DocumentInfo documentInfo;
	private final DatasourceInfo datasourceInfo;
    private DBService dbService;
    /**
     * -1 means not checked, 0 means a new page is needed, and a positive value means the page
     * continues on the current one.
     */
    private int insertCurrentPageFlag = -1;
    /**
     * First page not yet passed to _MakeDadanPage.
     */
    private int startCurPage;

    private int oldSubPageNo = 0;

    /**
     * Indexed by sub page number; entry 0 is the main template.
     */
    public KPageList[] _PageViewer = null;

    /**
     * Set to _SPNo whenever page numbering restarts.
     */
    public int _ResetPGNo = 1;
    public int _ResetSubPGNo = 1;

    public int _PageSai;

    /**
     * Writes the template objects for the next output page or pages into the page list. There are
     * three paths: sub pages, continuous main pages, or all body pages from dPage. It returns
     * early once isReportDone is set.
     */
    private synchronized void _CopyTempleatePM(int dPage) throws Exception
    {
        // One buffer is opened and closed around each page write and reused across pages.
        DohStreamBuf originBuf = new DohStreamBuf(300, reportInfo.outHouse);
        boolean bTotpgereset = false;
        boolean lastsubpageend = false;

        reportInfo.startUseMinTablelHeightFlag = 0;

        reportInfo.isDeleteSubPGObj = false;

        if(documentInfo.bUseSubPage)
        {
            // Sub page entries follow the _bCover cover entries. Example: _bCover=1 and
            // _SubPageNo=2 give index 3.
            int subpageinx = documentInfo._bCover + documentInfo._SubPageNo;

            reportInfo.isDonotRemakeObject = false;
            oldSubPageNo = documentInfo._SubPageNo;

            int ret;

            if(reportInfo.isSubReportDone)
            {
                documentInfo.F_HTMLType = false;
                documentInfo.TblBodyCount = new int[documentInfo.NumTblBodyCount];

                datasourceInfo.isSubDataEmpty = false;
                reportInfo.isSubReportDone = false;
                reportInfo.skipGroupBreak = -1;

                if(documentInfo.bCrossTab)
                {
                    reportInfo.crossTabObj = null;
                    documentInfo._AFSumList.ResetAll();
                    documentInfo._AFCondList.ResetAll();
                    reportInfo.getCrossTabInfo().isParseCrossTab = true;
                }

                if(reportInfo.isSpeedUpOnePageRpt)
                {
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._MoveHead3ObjtoHead();
                }

                _MakeAllDataShowPage();

                // This runs only on the last body sub page, when the cover sub page has cont 0.
                // With dan and cont set, _MakeDadanPage runs once at least dan pages have piled
                // up, and the remainder is carried. Example: startCurPage=2, _NumPage=9, dan=3
                // gives 7 pages, nModpage=1 and a new startCurPage of 8.
                if(documentInfo._SubPageList[documentInfo._bCover].cont==0 &&
                        documentInfo._SubPageNo == (documentInfo._bBody-1))
                {
                    if(documentInfo._PageList[0].dan > 0 && documentInfo._PageList[0].cont > 0)
                    {
                        if((documentInfo._NumPage-startCurPage) >= documentInfo._PageList[0].dan)
                        {
                            int nModpage = (documentInfo._NumPage-startCurPage) % documentInfo._PageList[0].dan;
                            _MakeDadanPage(startCurPage);
                            startCurPage = documentInfo._NumPage - nModpage;
                        }
                    }
                    else
                    {
                        _MakeDadanPage(startCurPage);
                        startCurPage = documentInfo._NumPage;
                    }
                }

                // For reused data, the current sub records move into the sub page's reuse slot.
                // SubRecordList is nulled so a new DataBank is made below. The previous reuse list
                // is cleared first.
                if(documentInfo._SubPageList[subpageinx].kDataset._bReuseData > 0) // ReuseData
                {
                    if(documentInfo._SubPageList[subpageinx].SubRecordListReuse != null)
                    {
                        documentInfo._SubPageList[subpageinx].SubRecordListReuse.clear();
                        documentInfo._SubPageList[subpageinx].SubRecordListReuse = null;

                        documentInfo._SubPageList[subpageinx].curSubRecordReuse = 0;
                    }

                    if(documentInfo._SubPageList[subpageinx].SubRWColReuse.ColInfo != null)
                    {
                        documentInfo._SubPageList[subpageinx].SubRWColReuse.ColInfo = null;
                    }

                    documentInfo._SubPageList[subpageinx].curSubRecordReuse = documentInfo.curSubRecord;
                    documentInfo._SubPageList[subpageinx].numSubRecordReuse = documentInfo.numSubRecord;
                    documentInfo._SubPageList[subpageinx].SubRecordListReuse = documentInfo.SubRecordList;
                    documentInfo.SubRecordList = null;

                    if(documentInfo.SubRWCol!=null && documentInfo.SubRWCol.ColInfo != null)
                    {
                        // A new RESULTCOL is built from each current column, so the reuse slot
                        // holds its own column objects.
                        documentInfo._SubPageList[subpageinx].SubRWColReuse.ColInfo = new RESULTCOL[documentInfo.SubRWCol._nbCol];

                        for (int i = 0; i < documentInfo.SubRWCol._nbCol; i++)
                        {
                            documentInfo._SubPageList[subpageinx].SubRWColReuse.ColInfo[i] = new RESULTCOL(documentInfo.SubRWCol.ColInfo[i]);
                        }
                        documentInfo._SubPageList[subpageinx].SubRWColReuse._nbCol = documentInfo.SubRWCol._nbCol;
                    }
                }
                else if(documentInfo._SubPageList[subpageinx].kDataset._nIndexReuseSQL > 0)
                {
                    // The list is dropped without clear(), so a new DataBank is made below.
                    documentInfo.SubRecordList = null;
                }
                else //!ReuseData
                {
                    // When no sub record has been read, the existing list and its counters are
                    // kept, because a new list is only made when SubRecordList is null.
                    if(documentInfo.curSubRecord > 0)
                    {
                        documentInfo.SubRecordList.clear();
                        documentInfo.SubRecordList = null;
                    }
                }
                documentInfo.bDisNum = -1;

                documentInfo._SubFatchComplete = false;
                documentInfo._SubDisplayRecNo = 0;

                if(documentInfo.SubRecordList == null)
                {
                    documentInfo.curSubRecord = 0;
                    documentInfo.numSubRecord = 0;
                    documentInfo.SubRecordList = new DataBank();
                }
                documentInfo._subhrq = null;

                boolean isFreeSql = false;

                ret = 1;

                // advance to the next sub-page that is to be displayed
                while(ret >0)
                {
                    if(documentInfo._SubPageNo == (documentInfo._bBody-1)) // end of subpage point
                    {
                        for(int i=0; i<documentInfo._NumSubPage; i++)
                        {
                            // All reuse lists are released when the body sub pages wrap. A list
                            // that is also the current SubRecordList is only unlinked, not
                            // cleared, because it still holds the live sub records.
                            if(documentInfo._SubPageList[i].SubRecordListReuse != null)
                            {
                                if(documentInfo._SubPageList[i].SubRecordListReuse != documentInfo.SubRecordList)
                                {
                                    documentInfo._SubPageList[i].SubRecordListReuse.clear();
                                }

                                documentInfo._SubPageList[i].SubRecordListReuse = null;

                                documentInfo._SubPageList[i].curSubRecordReuse = 0;
                            }
                        }

                        // Without a main SQL the report ends when the body sub pages wrap.
                        if(reportInfo.isSqlNull(isFreeSql))
                        {
                            reportInfo.isReportDone = true;
                            return;
                        }

                        // After the increment below, _DisplayRecNo would reach curRecord. So
                        // another block of 30 records is fetched first, unless fetching has
                        // completed.
                        if(documentInfo.curRecord - documentInfo._DisplayRecNo == 1 && !documentInfo._FatchComplete)
                        {
                            dbService.fetch(30, false);
                        }

                        lastsubpageend = true;

                        documentInfo._SubPageNo = 0;

                        reportInfo.subAllPageHandle = null;
                        reportInfo.subAllPageBottom = -500;
                        reportInfo.nfirstyoffset = 0;
                        bTotpgereset = true;

                        documentInfo._DisplayRecNo = documentInfo._DisplayRecNo+1;
                        documentInfo.increaseFormIndex();
                        documentInfo._StartRecNo[documentInfo._CurPage] = documentInfo._DisplayRecNo;
                        documentInfo._SubStartRecNo[documentInfo._CurPage] = documentInfo._SubDisplayRecNo;

                        int i, j, k;

                        _ResetPGNo = documentInfo._SPNo;
                        _ResetSubPGNo = documentInfo._SPNo;

                        // set the total page number on the pages not numbered yet
                        i = documentInfo._CurPage;
                        j = documentInfo._SPNo;
                        while(i > 0 && documentInfo._PageList[i]._totalPGNo != 0)
                        {
                            i--;
                            j++;
                        }

                        // The totals are skipped only when the walk reached page 0 and page 0
                        // already has a total.
                        if(i != 0 || documentInfo._PageList[i]._totalPGNo == 0)
                        {
                            for (k = documentInfo._CurPage; k >= i; k--)
                                documentInfo._PageList[k]._totalPGNo = j;

                            // Bit 1 overrides the totals just set: pages from i to the last page
                            // are split into runs ending at a page with bit 2 of
                            // nCommonPagelistFlag set, or at the last page. Each run is numbered
                            // from _SPNo. Example: five pages, bit 2 on page 1, _SPNo=1: pages 0-1
                            // get 1,2 of 2 and pages 2-4 get 1,2,3 of 3.
                            if((documentInfo.m_nCommonDocFlag & 1) > 0)
                            {
                                int n = 0;
                                int nPageBreakTotPg=-1;
                                int nPageBreakPg=-1;

                                for (k = i; k < documentInfo._NumPage; k++)
                                {
                                    if( nPageBreakPg < k )
                                    {
                                        nPageBreakPg = k;
                                        nPageBreakTotPg = 1;
                                        // The last page always ends a run; its flag is not tested.
                                        while(nPageBreakPg<(documentInfo._NumPage) && !(nPageBreakPg == (documentInfo._NumPage-1)))
                                        {
                                            if((documentInfo._PageList[nPageBreakPg].nCommonPagelistFlag & 2)>0)
                                                break;
                                            else
                                            {
                                                nPageBreakPg++;
                                                nPageBreakTotPg = nPageBreakTotPg + 1;
                                            }
                                        }

                                        n = documentInfo._SPNo;
                                    }
                                    else
                                    {
                                        n = n + 1;
                                    }

                                    documentInfo._PageList[k]._PGNo = n;
                                    documentInfo._PageList[k]._totalPGNo = nPageBreakTotPg+(documentInfo._SPNo-1);
                                }
                            }
                        }
                    }
                    else
                    {
                        documentInfo._SubPageNo++;
                        _ResetSubPGNo = documentInfo._SPNo;
                    }

                    // The index is recomputed because _SubPageNo has just changed.
                    subpageinx = documentInfo._bCover + documentInfo._SubPageNo;

                    int i;
                    int j;
                    int k;
                    //for multi-subpage(bundle) add _SubPageNo
                    i = documentInfo._CurPage;
                    j = documentInfo._SPNo;
                    while(i > 0 && documentInfo._PageList[i]._SubTotPGNo != 0)
                    {
                        i--;
                        j++;
                    }

                    if(i != 0 || documentInfo._PageList[i]._SubTotPGNo == 0)
                    {
                        for (k = documentInfo._CurPage; k >= i; k--)
                            documentInfo._PageList[k]._SubTotPGNo = j;

                        if((documentInfo.m_nCommonDocFlag & 1) > 0)
                        {
                            int n = 0;
                            int nPageBreakTotPg=-1;
                            int nPageBreakPg=-1;

                            for (k = i; k < documentInfo._NumPage; k++)
                            {
                                if( nPageBreakPg < k )
                                {
                                    nPageBreakPg = k;
                                    nPageBreakTotPg = 1;
                                    while(nPageBreakPg<(documentInfo._NumPage) && !(nPageBreakPg == (documentInfo._NumPage-1)))
                                    {
                                        if((documentInfo._PageList[nPageBreakPg].nCommonPagelistFlag & 2)>0)
                                            break;
                                        else
                                        {
                                            nPageBreakPg++;
                                            nPageBreakTotPg++;
                                        }
                                    }

                                    n = documentInfo._SPNo;
                                }
                                else
                                {
                                    n++;
                                }

                                documentInfo._PageList[k]._SubPGNo = n;
                                documentInfo._PageList[k]._SubTotPGNo = nPageBreakTotPg+(documentInfo._SPNo-1);
                            }
                        }
                    }

                    // When every record is fetched and displayed, both the report and the sub
                    // report are done.
                    if(reportInfo.isSqlExist(isFreeSql))
                    {
                        if(documentInfo._FatchComplete && documentInfo._DisplayRecNo == documentInfo.curRecord)
                        {
                            reportInfo.isReportDone = true;
                            reportInfo.isSubReportDone = true;
                            return;
                        }
                    }

                    if(reportInfo.isSqlExist(isFreeSql))
                    {
                        // A further block is fetched only when at most one record is buffered
                        // ahead and fetching is not complete. In addition, one of these must hold:
                        // no F_FConnect, the first sub page, or a sub page whose option is 1 or 2.
                        // The end-of-data test is repeated after the fetch.
                        if((documentInfo.curRecord-documentInfo._DisplayRecNo <= 1)
                                && !documentInfo._FatchComplete && ((documentInfo.F_FConnect == 0 ||
                                documentInfo._SubPageNo==0) ||
                                documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo].option == 1 ||
                                documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo].option == 2))
                        {
                            dbService.fetch(30, false);

                            if(reportInfo.isSqlExist(isFreeSql) && documentInfo._FatchComplete && documentInfo._DisplayRecNo == documentInfo.curRecord)
                            {
                                reportInfo.isReportDone = true;
                                reportInfo.isSubReportDone = true;
                                return;
                            }
                        }
                    }
                    ret = _CheckSubPageDisplay() ? 1:0;

                    if(documentInfo.F_FConnect > 0 && ret > 0 && reportInfo.isSubSqlExist(isFreeSql))
                    {
                        documentInfo._tmpQry = new hrcQUERY(documentInfo._hrc);

                        COL[] lpcol = null;
                        FCOLINFO fcolinfo = new FCOLINFO();

                        if(documentInfo._SubPageList[subpageinx].DataFileCol > 0 && documentInfo._SubPageList[subpageinx].DataFileStrt != null)
                        {
                            lpcol = new COL[documentInfo._SubPageList[subpageinx].DataFileCol];
                            Global.initArray(lpcol);

                            OBJ obj = new OBJ();
                            for(i=0; i<documentInfo._SubPageList[subpageinx].DataFileCol; i++)
                            {
                                // obj.o points at each column in turn, so Convert receives that
                                // element of lpcol.
                                obj.o = lpcol[i];
                                documentInfo._SubPageList[subpageinx].DataFileStrt[i].Convert(obj, documentInfo.fTextFileUse);
                            }
                        }

                        fcolinfo.nNumCol = documentInfo._SubPageList[subpageinx].DataFileCol;
                        fcolinfo.pCol = lpcol;
                        // nSubPageNo is one-based: subpageinx 0 is passed as 1.
                        fcolinfo.nSubPageNo = subpageinx+1;

                        int ret2 = documentInfo._tmpQry.SelectQuery(fcolinfo, null, null, true);

                        // Any non-zero result from SelectQuery ends the report.
                        if(ret2 != 0)
                        {
                            documentInfo._tmpQry = null;
                            reportInfo.isReportDone = true;
                            return;
                        }
                        else
                        {
                            // Fetch type 2 is used only while isFetchFirst is false. Since it is
                            // set true below, every later pass uses 0.
                            int nFetchType = (datasourceInfo.isFetchFirst) ? 0:2;

                            if(reportInfo.isSqlNull(isFreeSql))
                            {
                                documentInfo._tmpQry.SkipFetchData(0, nFetchType);
                            }
                            else
                            {
                                documentInfo._tmpQry.SkipFetchData(1, nFetchType);
                            }

                            datasourceInfo.isFetchFirst = true;

                            documentInfo._tmpQry = null;
                        }
                    }
                }

                _ContOnePage(subpageinx, lastsubpageend, bTotpgereset);
            }
            else
            {
                // This path continues the current sub report on a page instead of starting the
                // next sub page.
                if(reportInfo.showAllData > 0)
                {
                    // Any positive showAllData is cleared, but only 2 rebuilds the all-data page.
                    if(reportInfo.showAllData == 2)
                    {
                        _MakeAllDataShowPage();
                    }

                    reportInfo.showAllData = 0;
                    insertCurrentPageFlag = -1;
                }
                // free sub records of pages already written to disk
                if(reportInfo.swapDiskFlag > 0 && ((documentInfo.m_nCommonDocFlag & 2) == 0) &&
                        documentInfo._SubPageList[subpageinx].kDataset._bReuseData == 0 && documentInfo._CurPage >= 5
                        && !documentInfo.bCrossTab &&
                        (documentInfo._SubStartRecNo[documentInfo._CurPage-3] < (documentInfo._SubDisplayRecNo-2)))
                {
                    for(int i=documentInfo._SubStartRecNo[documentInfo._CurPage-5]; i>=0; i++)
                    {
                        if(i >= documentInfo._SubStartRecNo[documentInfo._CurPage-3])
                            break;

                        if(i < (documentInfo._SubDisplayRecNo-2))
                        {
                            documentInfo.SubRecordList.clearDataRow(i);
                        }
                    }
                }

                // In this mode the sub page continues on the current page and no page is made.
                if(reportInfo.onePageReportFlagEx > 0)
                {
                    documentInfo._SubStartRecNo[documentInfo._CurPage] = documentInfo._SubDisplayRecNo;
                    _ContOnePage(subpageinx, lastsubpageend, bTotpgereset);
                    return;
                }

                boolean checkflag = true;
                // A sub page with start set is drawn on the page at nextpageno. When nextpageno is
                // at or past _NumPage, only nextpageno moves on, and checkflag stays true so a new
                // page is made below.
                if(documentInfo._SubPageList[subpageinx].start > 0)
                {
                    documentInfo._CurPage = documentInfo._SubPageList[subpageinx].nextpageno;

                    if(documentInfo._SubPageList[subpageinx].nextpageno < documentInfo._NumPage)
                    {
                        documentInfo._SubStartRecNo[documentInfo._CurPage] = documentInfo._SubDisplayRecNo;
                        _SwapIn(documentInfo._CurPage);
                        documentInfo._SubPageList[subpageinx].nextpageno = documentInfo._CurPage+1;
                    }
                    else
                        documentInfo._SubPageList[subpageinx].nextpageno++;

                    if(documentInfo._CurPage < documentInfo._NumPage)
                    {
                        documentInfo._PageList[documentInfo._CurPage].Handle = null;
                        reportInfo.isDeleteSubPGObj = true;

                        try
                        {
                            OutputStream out = new PgOutputStream(documentInfo._PageList[documentInfo._CurPage]);
                            originBuf.open(out);

                            DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
                            ByteArrayOutputStream m = new ByteArrayOutputStream();

                            try
                            {
                                buf.open(m);

                                // isMrdSave is forced to 1 and bit 0x10 of commonFlag is set only
                                // while objects are saved. Both are put back afterwards.
                                byte bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
                                reportInfo.exportInfo.isMrdSave = 1;
                                documentInfo._PageList[documentInfo._CurPage].ptrPage._ChangeObjAttr(9);

                                _PageViewer[documentInfo._SubPageNo].getPageMap(this);

                                reportInfo.commonFlag |= 0x10;

                                // -500 stands for no sub-all-page bottom. It is what
                                // subAllPageBottom is reset to at the wrap and what the test
                                // before _CopyAllSubPageObject checks against.
                                if(reportInfo.subAllPageHandle != null)
                                {
                                    _PageViewer[documentInfo._SubPageNo].ptrPage._SaveObjects2(buf, false, reportInfo.subAllPageBottom, false);
                                }
                                else
                                {
                                    _PageViewer[documentInfo._SubPageNo].ptrPage._SaveObjects2(buf, true, -500, false);
                                }

                                reportInfo.commonFlag &= ~0x10;

                                reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;
                            }
                            finally
                            {
                                buf.close();
                            }

                            // The page objects are gathered in m first, so savePageSize can write
                            // them through originBuf in one piece.
                            Global.savePageSize(originBuf, m);
                        }
                        finally
                        {
                            originBuf.close();
                        }

                        // Handle is read after both streams close, then cleared again before being
                        // handed to insertObjtoPageList.
                        byte[] tmpHandle = documentInfo._PageList[documentInfo._CurPage].Handle;
                        documentInfo._PageList[documentInfo._CurPage].Handle = null;

                        insertObjtoPageList(tmpHandle, originBuf, documentInfo._CurPage, false);
                        checkflag = false;
                    }
                }
                else if(documentInfo._SubPageList[subpageinx].bContPrev > 0 && reportInfo.lastProcessPage+1 < documentInfo._NumPage)
                {
                    // continue on the page after the last processed one
                    documentInfo._CurPage = reportInfo.lastProcessPage+1;
                    documentInfo._SubStartRecNo[documentInfo._CurPage] = documentInfo._SubDisplayRecNo;
                    _SwapIn(documentInfo._CurPage);

                    reportInfo.icpDelta.x = 0;
                    reportInfo.icpDelta.y = 0;
                    _CopySubPageTempleatePM(reportInfo.icpDelta);
                    checkflag = false;
                }

                if(checkflag)
                {
                    byte bMrdSaveOrg;
                    int oldCurPage = documentInfo._CurPage;
                    reportInfo.isDeleteSubPGObj = true;

                    // With a fixed record count per page, the current page is rewritten instead of
                    // a new page being made.
                    if(reportInfo.fixedRecPerPageFlag > 0 && documentInfo.RecPerPage > 0)
                    {
                        documentInfo._PageList[documentInfo._CurPage].Handle = null;
                    }
                    else
                    {
                        // Objects of the sub-all page are copied onto the last page before a new
                        // page follows it.
                        if(reportInfo.subAllPageBottom > -500 &&
                                (documentInfo._PageList[documentInfo._NumPage-1].ptrPage != null))
                        {
                            documentInfo._PageList[documentInfo._NumPage-1].ptrPage._CopyAllSubPageObject();
                        }

                        if(!_MakePage(documentInfo._NumPage))
                        {
                            CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 0x20, null);
                            reportInfo.isReportDone = true;
                            return;
                        }
                    }

                    _PageViewer[documentInfo._SubPageNo].getPageMap(this);

                    documentInfo._PageList[documentInfo._CurPage].multi = documentInfo._SubPageList[subpageinx].multi;
                    documentInfo._PageList[documentInfo._CurPage].dan = documentInfo._SubPageList[subpageinx].dan;
                    documentInfo._PageList[documentInfo._CurPage].dansai = documentInfo._SubPageList[subpageinx].dansai;
                    documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);

                    KPageMap ptrSubAllPage = null;

                    // The sub-all page is rebuilt from its saved bytes with the page settings of
                    // the current template. The header is read before the objects.
                    if(reportInfo.subAllPageHandle != null && _CheckInsertSubAllPage())
                    {
                        ptrSubAllPage = new KPageMap(this);
                        ptrSubAllPage._PageKind = _PageViewer[documentInfo._SubPageNo].ptrPage._PageKind;
                        ptrSubAllPage._GaroSero = _PageViewer[documentInfo._SubPageNo].ptrPage._GaroSero;
                        ptrSubAllPage._UserWidth = _PageViewer[documentInfo._SubPageNo].ptrPage._UserWidth;
                        ptrSubAllPage._UserHeight = _PageViewer[documentInfo._SubPageNo].ptrPage._UserHeight;
                        ptrSubAllPage._PageAttr = _PageViewer[documentInfo._SubPageNo].ptrPage._PageAttr;

                        DohStreamBuf buf2 = new DohStreamBuf(300, reportInfo.outHouse);

                        try
                        {
                            buf2.open(reportInfo.subAllPageHandle);
                            Global._GetHeader(buf2, null);
                            ptrSubAllPage._RestoreObjects(buf2);
                        }
                        finally
                        {
                            buf2.close();
                        }
                    }

                    OutputStream out = new PgOutputStream(documentInfo._PageList[documentInfo._CurPage]);

                    try
                    {
                        originBuf.open(out);

                        ByteArrayOutputStream m = new ByteArrayOutputStream();
                        DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
                        try
                        {
                            buf.open(m);

                            bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
                            reportInfo.exportInfo.isMrdSave = 1;

                            // The fixed-line position record, S_FRAMEFIX_POS followed by {x,y}, is
                            // written before any objects of the page.
                            buf.putB(S_FRAMEFIX_POS); // object type
                            buf.PutChar('{');
                            buf.putSB(_PageViewer[documentInfo._SubPageNo].ptrPage.m_ptFixLine.x);
                            buf.PutChar(',');
                            buf.putSB(_PageViewer[documentInfo._SubPageNo].ptrPage.m_ptFixLine.y);
                            buf.PutChar('}');

                            reportInfo.commonFlag |= 0x10;
                            // Pages of later sub pages first carry the objects of sub page 0.
                            if(documentInfo._SubPageNo != 0)
                            {
                                _PageViewer[0].ptrPage._SaveObjects3(buf, false, true);
                            }

                            // The sub-all-page objects go first. The current sub page's objects
                            // are then saved from subAllPageBottom.
                            if(ptrSubAllPage != null)
                            {
                                ptrSubAllPage._SaveObjects2(buf, false, -500, false);
                                _PageViewer[documentInfo._SubPageNo].ptrPage._SaveObjects2(buf, true, reportInfo.subAllPageBottom, false);
                            }
                            else
                            {
                                _PageViewer[documentInfo._SubPageNo].ptrPage._SaveObjects2(buf, false, -500, false);
                            }

                            reportInfo.commonFlag &= ~0x10;
                            reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;
                        }
                        finally
                        {
                            buf.close();
                        }

                        Global.savePageSize(originBuf, m);
                    }
                    finally
                    {
                        originBuf.close();
                    }

                    // The page map is released once its objects are saved.
                    documentInfo._PageList[documentInfo._CurPage].ptrPage = null;

                    boolean bContinue = false;
                    int nSai = 0;

                    // A page may merge into the previous one only when it is not full or a group
                    // break returned. A break field or formula with bpbcont uses the gap pbsai. A
                    // condition string containing "reconnectpage" uses sai.
                    if((!reportInfo.isPageFull || reportInfo.isGroupBreakReturn))
                    {
                        if((documentInfo._SubPageList[subpageinx]._lpBreakField != null ||
                                documentInfo._SubPageList[subpageinx]._lpBreakFormula!= null) &&
                                documentInfo._SubPageList[subpageinx].bpbcont > 0)
                        {
                            bContinue = true;
                            nSai = documentInfo._SubPageList[subpageinx].pbsai;
                        }
                        else if(documentInfo._SubPageList[subpageinx].lpCondStr != null &&
                                documentInfo._SubPageList[subpageinx].lpCondStr.contains("reconnectpage"))
                        {
                            bContinue = true;
                            nSai = documentInfo._SubPageList[subpageinx].sai;
                        }
                    }

                    if(bContinue)
                    {
                        // A positive result means the page just made fits into oldCurPage.
                        insertCurrentPageFlag = _CheckInsertPage4(documentInfo._CurPage, oldCurPage, nSai, reportInfo.icpDelta, true);

                        if(insertCurrentPageFlag > 0)
                        {
                            // the new page fits into the previous one: merge it there and drop it
                            _CopySubPageTempleatePM3(documentInfo._CurPage, oldCurPage, reportInfo.icpDelta);
                            _SwapIn(oldCurPage);
                            _DeletePage(documentInfo._NumPage-1);

                            documentInfo._CurPage = oldCurPage;
                            documentInfo._SubStartRecNo[documentInfo._CurPage] = documentInfo._SubDisplayRecNo;
                            // The flag goes back to -1 so the next page is checked afresh.
                            insertCurrentPageFlag = -1;
                        }
                    }
                }
            }
        }
        else if (documentInfo.bMakePageCont > 0)
        {
            if(_PageViewer[0].ptrPage != null)
            {
                if(reportInfo.onePageReportFlag > 0)
                {
                    insertCurrentPageFlag = -1;
                }

                // -1 means not checked yet. onePageReportFlag forces a new check on every call.
                if(insertCurrentPageFlag == -1)
                {
                    insertCurrentPageFlag = _CheckInsertPage2(documentInfo._CurPage, _PageSai, reportInfo.icpDelta);
                }

                if(insertCurrentPageFlag > 0)
                {
                    documentInfo.bContinue = 1;
                    _CopyMainPageTempleatePM(reportInfo.icpDelta);
                }
                // Only 0 makes a new page. A negative result from the check leaves the page list
                // unchanged.
                if(insertCurrentPageFlag == 0)
                {
                    byte bMrdSaveOrg;
                    documentInfo.bContinue = 0;

                    if(!_MakePage(documentInfo._NumPage))
                    {
                        CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 0x20, null);
                        reportInfo.isReportDone = true;
                        return;
                    }

                    documentInfo._PageList[documentInfo._CurPage].vinx = 0;

                    try
                    {
                        OutputStream out = new PgOutputStream(documentInfo._PageList[documentInfo._CurPage]);
                        originBuf.open(out);

                        bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
                        reportInfo.exportInfo.isMrdSave = 1;

                        reportInfo.commonFlag |= 0x10;
                        _PageViewer[0].ptrPage._SaveObjects(originBuf);
                        reportInfo.commonFlag &= ~0x10;
                        reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;
                    }
                    finally
                    {
                        originBuf.close();
                    }

                    documentInfo._PageList[documentInfo._CurPage].ptrPage = null;
                }
            }
        }
        else if (_PageViewer[0].ptrPage != null)
        {
            byte bMrdSaveOrg;
            // The _bBody template pages are written to pages dPage onward. i is the page index and
            // j the template index, so _PageList must have at least dPage+_bBody entries.
            for(int i=dPage, j=0; j<documentInfo._bBody; i++,j++)
            {
                // Sub page layout comes from the entry _bCover+j. Without a sub page list, every
                // layout field is 0.
                if(documentInfo._SubPageList != null)
                {
                    documentInfo._PageList[i].cont = documentInfo._SubPageList[documentInfo._bCover+j].cont;
                    documentInfo._PageList[i].sai = documentInfo._SubPageList[documentInfo._bCover+j].sai;
                    documentInfo._PageList[i].multi = documentInfo._SubPageList[documentInfo._bCover+j].multi;
                    documentInfo._PageList[i].dan = documentInfo._SubPageList[documentInfo._bCover+j].dan;
                    documentInfo._PageList[i].dansai = documentInfo._SubPageList[documentInfo._bCover+j].dansai;
                }
                else
                {
                    documentInfo._PageList[i].cont = 0;
                    documentInfo._PageList[i].sai = 0;
                    documentInfo._PageList[i].multi = 0;
                    documentInfo._PageList[i].dan = 0;
                    documentInfo._PageList[i].dansai = 0;
                }
                documentInfo._PageList[i].vinx = j;
                documentInfo._PageList[i].Handle = null;

                try
                {
                    OutputStream out = new PgOutputStream(documentInfo._PageList[i]);
                    originBuf.open(out);

                    _PageViewer[j].getPageMap(this);
                    bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
                    reportInfo.exportInfo.isMrdSave = 1;
                    _PageViewer[j].ptrPage._SaveObjects(originBuf);
                    reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;

                }
                finally
                {
                    originBuf.close();
                }
                documentInfo._PageList[i].ptrPage = null;
            }
        }
    }



}
