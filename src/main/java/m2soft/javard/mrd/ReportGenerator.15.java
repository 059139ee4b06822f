package m2soft.javard.mrd;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import m2soft.javard.model.DANList;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants
{
    private ReportInfo reportInfo;
    private final DocumentInfo documentInfo;
    private final DatasourceInfo datasourceInfo;
    private boolean isDoNotMakePage;   // ページを作らないモード判定用変数
    /**
     * -1, 0 or 1 as set in _GenReport.
     */
    private int insertCurrentPageFlag = -1;
    private int savePage;
    private int doNotDeleteThisPage;
    
    public int _ResetPGNo = 1;
    public int _ResetSubPGNo = 1;
    public int _ResetPageBreakPGNo;
    public int _PageSai;
    
    
    private int _GenReport( ) throws Exception
    {
        // The page rect is set before any layout on the current page.
        documentInfo._SetCurPageRect( reportInfo.exportInfo.checkExportMaxSize );
        if( documentInfo.bUseSubPage )
        {
            if( documentInfo.bCrossTab && reportInfo.crossTabObj != null )
            {
                // With no sub display records, cross-tab output stops.
                if( documentInfo._SubDisplayRecNo == 0 )
                    reportInfo.crossTabObj = null;
                else
                {
                    if( this.documentInfo._PageList[ this.documentInfo._CurPage ].ptrPage != null )
                        documentInfo._PageList[documentInfo._CurPage].ptrPage._ChangeCrossTabPointer( );
                }
            }
            isDoNotMakePage = false;   // ページを作らないモード判定用変数
            documentInfo._PageList[documentInfo._CurPage].ptrPage._ReMakeObjects( false );
            _SubPageMakeReport( );
            if( !documentInfo._PageList[documentInfo._CurPage].ptrPage._EmptyMap2( ) )
            {
                if( !reportInfo.isSubReportDone || documentInfo._PageList[documentInfo._CurPage].ptrPage.CheckFillBlankLine( ) )
                {
                    _SubPageMakeReport2( );
                }
            }
            // The report ends only on the last body sub-page once both the temporary and
            // sub-report flags are set.
            if( reportInfo.tmpReportDone && reportInfo.isSubReportDone
                && documentInfo._SubPageNo == documentInfo._bBody - 1 )
            {
                reportInfo.isReportDone = true;
            }
            boolean ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ReMakeObjects2( );
            if( !ret )
            {
                // When no-data deletion applies to this sub-page, overflow is moved only after the
                // deletion step below.
                if( !datasourceInfo.isDelNodata || documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].del <= 0 )
                {
                    _MoveLastPageObjToNextPage( );
                }
            }
            if( datasourceInfo.isDelNodata )
            {
                if( documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].del > 0 )
                {
                    int retval = documentInfo._PageList[documentInfo._CurPage].ptrPage._DeletePageOrObject( );
                    // Taken before deletion; the current page goes back here if a page is removed.
                    int savelastpage = documentInfo._CurPage - 1;
                    if( retval > 0 && !reportInfo.isReportDone )
                    {
                        int checkpage;
                        // Next sub-page, wrapping after the last body sub-page: with _bBody 3 and
                        // _SubPageNo 2, checkpage is 0.
                        if( documentInfo._SubPageNo < documentInfo._bBody - 1 )
                            checkpage = documentInfo._SubPageNo + 1;
                        else
                            checkpage = 0;
                        if( documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].cont == 0 )
                        {
                            doNotDeleteThisPage = documentInfo._NumPage - 1;
                            retval = 0;
                        }
                        else
                        {
                            // A remembered index of 0 never matches, so page 0 is never protected
                            // here.
                            if( doNotDeleteThisPage > 0 && doNotDeleteThisPage == documentInfo._NumPage - 1 )
                            {
                                retval = 0;
                            }
                        }
                        // A kept page is still deleted when the next sub-page's cont is 0.
                        if( retval == 0 && documentInfo._SubPageList[documentInfo._bCover + checkpage].cont == 0 )
                            retval = 1;
                    }
                    if( retval > 0 )
                    {
                        // Before the last page is dropped at report end, its remaining objects are
                        // moved back onto the previous page.
                        if( reportInfo.isReportDone )
                        {
                            KObject tmpObj = documentInfo._PageList[documentInfo._CurPage].ptrPage._GetLastPageObject( );
                            if( tmpObj != null )
                            {
                                _SwapInWithoutFormatting( this.documentInfo._CurPage - 1 );
                                while( tmpObj != null )
                                {
                                    documentInfo._PageList[documentInfo._CurPage - 1].ptrPage._InsertObject( tmpObj );
                                    tmpObj = documentInfo._PageList[documentInfo._CurPage].ptrPage._GetLastPageObject( );
                                }
                                _SwapOut( this.documentInfo._CurPage - 1 );
                            }
                        }
                        _DeletePage( documentInfo._NumPage - 1 );
                        if( reportInfo.lastProcessPage == documentInfo._NumPage )
                            reportInfo.lastProcessPage--;
                        // Page counters step back by one to match the removed page.
                        _ResetPGNo--;
                        _ResetSubPGNo--;
                        _ResetPageBreakPGNo--;
                        documentInfo._CurPage = savelastpage;
                        reportInfo.showAllData = 0;
                        _SwapIn( documentInfo._CurPage );
                        documentInfo._SetCurPageRect( reportInfo.exportInfo.checkExportMaxSize );
                    }
                    else
                        documentInfo._PageList[documentInfo._CurPage].ptrPage._DeleteNoDataObject( );
                    // Layout is checked again after a page or its no-data objects are removed.
                    ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ReMakeObjects2( );
                    if( !ret )
                    {
                        _MoveLastPageObjToNextPage( );
                    }
                }
                if( !reportInfo.isPageFullEx )
                    datasourceInfo.isDelNodata = false;
            }//data del end;
            // Bit 1 adds a blank page after a group break when the page count is odd.
            if( ( reportInfo.insBlankPageOpt & 1 ) > 0 && reportInfo.isGroupBreakReturn
                && ( documentInfo._NumPage % 2 == 1 ) )
            {
                _MakeBlankPage2( );
            }
            // Bits 2 and 4 are exclusive in one pass, but bit 1 may already have added a page
            // above.
            if( !reportInfo.isReportDone && reportInfo.isSubReportDone &&
                ( reportInfo.insBlankPageOpt & 2 ) > 0 && documentInfo._SubPageNo == documentInfo._bBody - 1 &&
                ( documentInfo._NumPage % 2 == 1 ) )
            {
                _MakeBlankPage2( );
            }
            else if( !reportInfo.isReportDone && reportInfo.isSubReportDone &&
                ( reportInfo.insBlankPageOpt & 4 ) > 0 &&
                ( documentInfo._NumPage % 2 == 1 ) )
            {
                _MakeBlankPage2( );
            }
            // Reset to 0; set to -1 when the next page already exists or starts, or to 1 when a
            // page must be inserted.
            insertCurrentPageFlag = 0;
            if( reportInfo.isPageFullEx && !documentInfo.bCrossTab )
            {    //まだ作成されたページ
                int tmpSubPageNo = documentInfo._SubPageNo;
                if( tmpSubPageNo == documentInfo._bBody - 1 )
                    tmpSubPageNo = 0;
                else
                    tmpSubPageNo++;
                if( documentInfo._SubPageList[documentInfo._bCover + tmpSubPageNo].start > 0
                    || documentInfo._CurPage < documentInfo._NumPage - 1 )
                {
                    insertCurrentPageFlag = -1;
                }
            }
            else
            {
                int tmpSubPageNo = documentInfo._SubPageNo;
                if( tmpSubPageNo == documentInfo._bBody - 1 )
                    tmpSubPageNo = 0;
                else
                    tmpSubPageNo++;

                // A next sub-page with cont and option both 0 marks the page as full.
                if( documentInfo._SubPageList[documentInfo._bCover + tmpSubPageNo].cont == 0 &&
                    documentInfo._SubPageList[documentInfo._bCover + tmpSubPageNo].option == 0 )
                {
                    reportInfo.isPageFullEx = true;
                }

                else if( documentInfo._SubPageList[documentInfo._bCover + tmpSubPageNo].option > 0 ||
                    documentInfo._SubPageList[documentInfo._bCover + tmpSubPageNo].start > 0 ||
                    documentInfo._CurPage < documentInfo._NumPage - 1 ||
                    ( documentInfo._SubPageList[documentInfo._bCover + tmpSubPageNo].bContPrev & 1 ) > 0 )
                {
                    insertCurrentPageFlag = -1;
                }
                else
                {
                    int retval;
                    // In this mode the insert check is skipped and counts as non-zero.
                    if( isDoNotMakePage )
                    {
                        retval = 1;
                    }
                    else
                    {
                        retval =
                            _CheckInsertPage( documentInfo._CurPage, tmpSubPageNo, documentInfo._SubPageList[documentInfo._bCover + tmpSubPageNo].sai
                                , reportInfo.icpDelta, false );
                    }
                    if( retval == 0 )
                        reportInfo.isPageFullEx = true;
                    else
                        insertCurrentPageFlag = 1;
                }
            }
        }
        else
        {
            // Requires _bBody pages from the current page to exist in the page list.
            if( documentInfo.bCrossTab && reportInfo.crossTabObj != null )
            {
                for( int i = 0; i < documentInfo._bBody; i++ )
                {
                    if( documentInfo._PageList[documentInfo._CurPage + i].ptrPage != null )
                        documentInfo._PageList[documentInfo._CurPage + i].ptrPage._ChangeCrossTabPointer( );
                }
            }
            documentInfo._PageList[documentInfo._CurPage].ptrPage._ReMakeObjects( false );
            _MakeReport( );
            if( !documentInfo._PageList[documentInfo._CurPage].ptrPage._EmptyMap2( ) )
            {
                if( !reportInfo.isReportDone || documentInfo._PageList[documentInfo._CurPage].ptrPage.CheckFillBlankLine( ) )
                {
                    _MakeReport2( );
                }
            }
            boolean ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ReMakeObjects2( );
            insertCurrentPageFlag = 0;
            if( documentInfo.bMakePageCont > 0 && !reportInfo.isPageFullEx )
            {
                int ret2 = _CheckInsertPage2( documentInfo._CurPage, _PageSai, reportInfo.icpDelta );
                if( ret2 == 0 )  //ニヨツテパ-ジオワツタモノトデル
                {
                    reportInfo.isPageFullEx = true;
                }
                else
                {
                    insertCurrentPageFlag = 1;
                }
            }
            // In this branch the overflow is moved only after the insert check.
            if( !ret )
            {
                _MoveLastPageObjToNextPage( );
            }
            if( ( reportInfo.insBlankPageOpt & 1 ) > 0 && reportInfo.isGroupBreakReturn &&
                ( documentInfo._NumPage % 2 == 1 ) )
            {
                _MakeBlankPage2( );
            }

            if( reportInfo.onePageReportFlag > 0 )
            {
                _SetPageRectforOnepgrpt( );
            }
        }
        // Always returns 1.
        return 1;
    }// end of _GenReport
    
    private synchronized void _MoveLastPageObjToNextPage( ) throws Exception
    {
        
        // Below, _CurPage is the new page and _CurPage - 1 the one before it; the old value is
        // restored at the end.
        int oldpage = documentInfo._CurPage;
        // The page is appended at index _NumPage. On failure the report is marked done so
        // generation stops.
        if( !_MakePage( documentInfo._NumPage ) )
        {
            CxLogger.getInstance( ).MessageBoxRD( 11108, Global.msgTitle, 32, null ); //ページの作成に失敗しました。
            reportInfo.isReportDone = true;
            return;
        }
        documentInfo._SetCurPageRect( reportInfo.exportInfo.checkExportMaxSize );
        DohStreamBuf buf = new DohStreamBuf( 300, reportInfo.outHouse );
        DohStreamBuf tmpbuf = new DohStreamBuf( 300, reportInfo.outHouse );
        
        try
        {
            ByteArrayOutputStream memStream = new ByteArrayOutputStream( );
            tmpbuf.open( memStream );
            OutputStream  out = new PgOutputStream(documentInfo._PageList[documentInfo._CurPage]);
            buf.open( out );
            // The kind/_GaroSero header is written only when they differ from kind 1 and _GaroSero
            // 0, as token{kind,_GaroSero}.
            if( documentInfo._PageList[documentInfo._CurPage - 1].ptrPage._PageKind != 1 ||
                documentInfo._PageList[documentInfo._CurPage - 1].ptrPage._GaroSero != 0 )
            {
                // 非標準ページ出力
                tmpbuf.putB( S_PAGEKIND );
                tmpbuf.PutChar( '{' );
                tmpbuf.putB( documentInfo._PageList[documentInfo._CurPage - 1].ptrPage._PageKind );
                tmpbuf.PutChar( ',' );
                tmpbuf.putB( documentInfo._PageList[documentInfo._CurPage - 1].ptrPage._GaroSero );
                tmpbuf.PutChar( '}' );
            }
            // Kind 11 also records user width and height.
            if( documentInfo._PageList[documentInfo._CurPage - 1].ptrPage._PageKind == 11 )
            {
                tmpbuf.putB( S_PAGEUSER_INCH );
                tmpbuf.PutChar( '{' );
                tmpbuf.putSB( documentInfo._PageList[documentInfo._CurPage - 1].ptrPage._UserWidth );
                tmpbuf.PutChar( ',' );
                tmpbuf.putSB( documentInfo._PageList[documentInfo._CurPage - 1].ptrPage._UserHeight );
                tmpbuf.PutChar( '}' );
            }
            tmpbuf.putToken( S_PAGEATTR, documentInfo._PageList[documentInfo._CurPage - 1].ptrPage._PageAttr );
            byte bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
            // isMrdSave is forced to 1 only while the old page's objects are saved, then restored.
            reportInfo.exportInfo.isMrdSave = 1;
            documentInfo._PageList[ oldpage ].ptrPage._SaveObjects9( tmpbuf );
            reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;
            Global.savePageSize(buf, memStream);
        }
        finally
        {
            // Both buffers are closed even when writing fails.
            tmpbuf.close( );
            buf.close( );
        }
        // The new page leaves memory after it is written and is loaded again only if objects must
        // move.
        documentInfo._PageList[documentInfo._CurPage].ptrPage = null;
        // Moves every last-page object of the old page onto the new page until none remain.
        KObject tmpObj = documentInfo._PageList[oldpage].ptrPage._GetLastPageObject( );
        if( tmpObj != null )
        {
            _SwapInWithoutFormatting( documentInfo._CurPage );
            while( tmpObj != null )
            {
                documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject( tmpObj );
                tmpObj = documentInfo._PageList[oldpage].ptrPage._GetLastPageObject( );
            }
            _SwapOut( documentInfo._CurPage );
        }
    
        documentInfo._CurPage = oldpage;
    }// end of _MoveLastPageObjToNextPage
    
    private void _MakeDadanPage( int sPage ) throws Exception
    {
        POINT pDist = new POINT( );
        
        boolean returnFlag = true;
        boolean UpdateFlag = false;
        
        // Nothing to do for a negative start or a one-page report.
        if( sPage < 0 || reportInfo.onePageReportFlag > 0 )
            return;
        
        if( sPage >= documentInfo._NumPage )
            return;
        // At least two pages are needed to merge columns.
        if( documentInfo._NumPage - sPage < 2 )
            return;
        DANList danlist[] = new DANList[documentInfo._NumPage - sPage];
        for( int i = 0; i < ( documentInfo._NumPage - sPage ); i++ )
            danlist[i] = new DANList( );

        int pdinx = 0;
        // Groups consecutive pages with equal dan into runs. Dan values 2,2,1,3 from sPage 0 give
        // runs 0-1, 2 and 3. Dansai comes from each run's first page.
        for( int i = sPage; i < documentInfo._NumPage; i++ )
        {
            if( documentInfo._PageList[i].dan >= 2 )
                returnFlag = false;
            if( pdinx == 0 )
            {
                danlist[pdinx].dan = documentInfo._PageList[i].dan;
                danlist[pdinx].dansai = documentInfo._PageList[i].dansai;
                danlist[pdinx].start = i;
                danlist[pdinx].end = i;
                pdinx++;
            }
            else
            {
                if( danlist[pdinx - 1].dan == documentInfo._PageList[i].dan )
                    danlist[pdinx - 1].end = i;
                else
                {
                    danlist[pdinx].dan = documentInfo._PageList[i].dan;
                    danlist[pdinx].dansai = documentInfo._PageList[i].dansai;
                    danlist[pdinx].start = i;
                    danlist[pdinx].end = i;
                    pdinx++;
                }
            }
        }
        // Returns unless some page has dan of 2 or more.
        if( returnFlag )
            return;

        // Requires lpVersion to have at least three characters.
        boolean versionflag = ( documentInfo.lpVersion.charAt( 2 ) >= '4' );

        if( sPage == reportInfo.displayPage )
        {
            int si = danlist[0].end;
            for( int i = sPage + 1; i <= si && i < documentInfo._NumPage; i++ )
            {
                _SwapOut( i );
            }
        }

        // Every page from sPage must be in memory before objects are moved between them.
        for( int i = sPage; i < documentInfo._NumPage; i++ )
        {
            if( documentInfo._PageList[i].ptrPage == null )
            {
                _SwapIn( i );
            }
        }

        int pageWidth = documentInfo.PageRect.right - documentInfo.PageRect.left;

        KObject tmpObj = null;
        for( int si = 0; si < pdinx; si++ )
        {
            if( danlist[si].dan <= 1 )
                continue;
            // In each group of dan pages the first page i receives the objects of the following
            // dan-1 pages; k is the column number, from 1.
            for( int i = danlist[si].start; i <= danlist[si].end; i += danlist[si].dan )
            {
                int j = i + 1;
                int k = 1;
                while( j <= danlist[si].end && k < danlist[si].dan )
                {
                    int standline;
                    if( versionflag )
                    {
                        RECT AllObjR;
                        if( documentInfo.F_RWForm == 3 )
                            AllObjR = documentInfo._PageList[i].ptrPage._GetObjCoord5( );
                        else
                            AllObjR = documentInfo._PageList[i].ptrPage._GetObjCoord6( );
                        // Here the standard line is the right edge of page i's objects, which
                        // widens as each column is inserted, so every column goes after the one
                        // before.
                        standline = AllObjR.right;
                    }
                    else
                    {
                        // Example: page width 800, two columns, k=1 gives 400, moved further left
                        // when the page rect starts below zero.
                        standline = pageWidth * k / danlist[si].dan;
                        if( documentInfo.PageRect.left < 0 )
                            standline += documentInfo.PageRect.left;
                    }
                    RECT AllObjR;
                    if( documentInfo.F_RWForm == 3 )
                        AllObjR = documentInfo._PageList[j].ptrPage._GetObjCoord5( );
                    else
                        AllObjR = documentInfo._PageList[j].ptrPage._GetObjCoord6( );
                    // Moves page j's objects so their left edge lands on the standard line, plus
                    // dansai when positive.
                    pDist.x = standline - AllObjR.left;
                    if( danlist[si].dansai > 0 )
                        pDist.x += danlist[si].dansai;
                    else if( !versionflag )
                    {
                        // Without version flag and with no gap, columns are spread evenly.
                        // Example: width 800, left margin 50, object width 200, three columns give
                        // distx (800-100-600)/2 = 50, so the column at k=1 moves 250. This
                        // replaces the value set just above.
                        int distx = pageWidth - ( AllObjR.left - documentInfo.PageRect.left ) * 2;
                        distx -= ( AllObjR.right - AllObjR.left ) * danlist[si].dan;
                        if( danlist[si].dan > 1 )
                            distx /= danlist[si].dan - 1;
                        pDist.x = ( AllObjR.right - AllObjR.left ) * k + distx * k;
                    }
                    // Drains every object of page j into page i, moving it only sideways.
                    while( true )
                    {
                        if( documentInfo.F_RWForm == 3 )
                            tmpObj = documentInfo._PageList[j].ptrPage._GetAllPageObject( 1 );
                        else
                            tmpObj = documentInfo._PageList[j].ptrPage._GetAllPageObject( 0 );
                        if( tmpObj == null )
                            break;
                        pDist.y = 0;
                        tmpObj._MovePosition( pDist );
                        documentInfo._PageList[i].ptrPage._InsertObject( tmpObj );
                    }
                    j++;
                    k++;
                }
            }
        }
        // j advances only when nothing was deleted, so the page now at index j is checked again.
        for( int j = sPage + 1; j < documentInfo._NumPage; )
        {
            if( documentInfo._PageList[j].ptrPage != null &&
                documentInfo._PageList[j].ptrPage._EmptyMap( ) )
            {
                _DeletePage( j );
                UpdateFlag = true;
            }
            else
                j++;
        }
        if( UpdateFlag )
        {
            int oldcurpage = documentInfo._CurPage;

            // If the shown page was deleted, display falls back to page 0.
            if( reportInfo.displayPage >= documentInfo._NumPage )
            {
                _SwapIn( 0 );
                reportInfo.displayPage = 0;
                savePage = 0;
            }
            // _CurPage stays as it was before the swap.
            documentInfo._CurPage = oldcurpage;
        }
    }// end of _MakeDadanPage


    

}
