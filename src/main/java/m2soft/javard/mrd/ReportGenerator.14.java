package m2soft.javard.mrd;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;

public class ReportGenerator implements Constants{
	public KPageList _PageViewer[] = null;

    /**
     * Returns 1 when the subpage fits on the current page at the computed offset, otherwise 0.
     * dist receives the offset, and the subpage's posR records its anchor, which is cleared on
     * failure.
     */
    private int _CheckInsertPage(int curpage,int subpage,int dy, POINT dist,boolean bSignFlag)throws Exception
    {
            RECT tmpRect2 = new RECT();
            RECT tmpRect3;
            RECT tmpRect;
            int sai;
            
            sai = dy;
            
            _SwapIn(documentInfo._CurPage);

            
            if(documentInfo._SubPageList[documentInfo._bCover + subpage].lpCondStr != null && documentInfo._SubPageList[documentInfo._bCover + subpage].lpCondStr.contains("usemintblheight"))
            		reportInfo.useMinTableHeight = true;
            _PageViewer[subpage].getPageMap(this);
            if(subpage == 0){
                    tmpRect = _PageViewer[subpage].ptrPage._GetObjCoord4(false);
                    tmpRect3 = new RECT(tmpRect);
            }
            else{
                    tmpRect = _PageViewer[subpage].ptrPage._GetObjCoord2();
                    tmpRect3 = new RECT(tmpRect);
            }
            reportInfo.useMinTableHeight = false;

            tmpRect.bottom -= tmpRect.top;
            tmpRect.top = 0;
            // A positive start chains this subpage to the record at index start - 1 and places it
            // after that record's saved posR.
            if(documentInfo._SubPageList[documentInfo._bCover + subpage].start > 0){
                    // Chained to itself: placed at its own coordinates with no shift, and only the
                    // space test decides.
                    if(documentInfo._SubPageList[documentInfo._bCover + subpage].start-1 == documentInfo._bCover + subpage) {
                            dist.y = dist.x = 0;
                            documentInfo._SubPageList[documentInfo._bCover + subpage].posR = new RECT(tmpRect3);
                            // (commonFlag & 0x80) is either 0 or 128, so "<= 0" means the bit is
                            // clear. pageBreak 2 with that bit clear accepts the placement without
                            // any space test.
                            if( (reportInfo.pageBreak == 2 && (reportInfo.commonFlag & 0x00000080) <= 0) ||
                                    (documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckInterSectRec(tmpRect3,0,0) == 0 && tmpRect3.bottom <= documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom) )
                                    return 1;
                            else{
                                    // Cleared on failure, so a later subpage chained to this one
                                    // sees bottom 0 and takes the no-anchor path.
                                    Global.SetRect(documentInfo._SubPageList[documentInfo._bCover + subpage].posR,0 ,0 ,0 ,0);
                                    return 0;
                            }
                    }
                    
                    boolean bCheckCon = false;
            		if(documentInfo._SubPageList[documentInfo._SubPageList[documentInfo._bCover+subpage].start-1].lpCondStr != null){
                    	bCheckCon = _CheckConditonSubPageDisplay(documentInfo._SubPageList[documentInfo._SubPageList[documentInfo._bCover+subpage].start-1]._AFContHead, documentInfo._SubPageList[documentInfo._SubPageList[documentInfo._bCover+subpage].start-1].lpCondStr);
                    }

                    // The anchor's posR is reused only when it was set (bottom > 0) and its
                    // condition check returned false.
                    if(documentInfo._SubPageList[documentInfo._SubPageList[documentInfo._bCover+subpage].start-1].posR.bottom > 0 && !bCheckCon) {
                    	tmpRect2 = documentInfo._SubPageList[documentInfo._SubPageList[documentInfo._bCover+subpage].start-1].posR;
                    	documentInfo._SubPageList[documentInfo._bCover + subpage].posR = new RECT(tmpRect2);
                    }
                    else { 
                    	// Marker for "no anchor rectangle" (top above bottom), tested after the
                    	// sentinel check below.
                    	tmpRect2.bottom = -20000;
                        tmpRect2.top = 20000;
                        Global.SetRect(documentInfo._SubPageList[documentInfo._bCover+subpage].posR,0 ,0 ,0 ,0);
                    }
            }
            else {
                    if(bSignFlag)
                            tmpRect2 = documentInfo._PageList[documentInfo._CurPage].ptrPage._GetObjCoord7();
                    else
                            tmpRect2 = documentInfo._PageList[documentInfo._CurPage].ptrPage.GetMaxObjRect();
            
                    // Half-page start: bottom is raised to half the page height, or to the bottom
                    // margin line if content already passes half. Example: page 0..29700 gives
                    // 14850, so a bottom of 9000 becomes 14850, while one of 20000 becomes the
                    // margin line and leaves no room. The increment keeps this from running again.
                    if(startHalfPage == 1){
                            if(tmpRect2.bottom < (documentInfo.PageRect.bottom - documentInfo.PageRect.top)/2)
                                    tmpRect2.bottom = (documentInfo.PageRect.bottom - documentInfo.PageRect.top)/2;
                            else
                                    tmpRect2.bottom = documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom;
                            startHalfPage++;
                    }
                    
                    documentInfo._SubPageList[documentInfo._bCover+subpage].posR = new RECT(tmpRect2);
            }
            // Top 32767 or bottom -30000 rejects the placement. The half-page step above runs
            // first, so a -30000 bottom has already been overwritten there when startHalfPage is
            // 1.
            if(tmpRect2.top == 32767 || tmpRect2.bottom == -30000) return 0;
            else {
                    dist.x = pgbDelte.x = 0;
                    // No anchor: the object keeps its own y, dist.y comes from the anchor's disty
                    // (0 when unchained), and sai is dropped so no gap is added.
                    if(tmpRect2.bottom == -20000 && tmpRect2.top == 20000) {
                            tmpRect2.bottom = tmpRect3.top;
                            if(documentInfo._SubPageList[documentInfo._bCover+subpage].start > 0){
                                    dist.y = documentInfo._SubPageList[documentInfo._SubPageList[documentInfo._bCover+subpage].start-1].disty;
                                    pgbDelte.y = tmpRect3.top;
                                    
                            }
                            else { dist.y = 0; pgbDelte.y = tmpRect3.top; }
                            sai = 0;

                            if(reportInfo.subReportFlag != 0){
                            	if(reportInfo.moveForSubRPT >0){
                            		// Only on the first page with a known sub-report bottom does
                            		// the object start at subRptRect.bottom instead of its own
                            		// top.
                            		if(reportInfo.subRptRect.bottom > 0 && documentInfo._CurPage==0){
                            			tmpRect2.bottom = reportInfo.subRptRect.bottom;
                            			dist.y = tmpRect2.bottom - tmpRect3.top;
                            			pgbDelte.y = tmpRect2.bottom;
                            		}
                            	}
                            }
                    }
                    else { 
                            // Offset that puts the object's top sai below the anchor. Example:
                            // anchor bottom 5000, sai 100, own top 2000 gives dist.y = 3100 and
                            // pgbDelte.y = 5100.
                            dist.y = tmpRect2.bottom + sai - tmpRect3.top;
                            pgbDelte.y = tmpRect2.bottom + sai;
                    }
                    // tmpRect holds only the object's height from 0, so this moves it to its
                    // placed position: a height of 500 gives 5100..5600.
                    tmpRect.top += sai + tmpRect2.bottom; tmpRect.bottom += sai + tmpRect2.bottom;
                    // The fit test compares tmpRect2.bottom + my, here 5000 + 100 + 500 = 5600,
                    // with the page bottom minus the bottom margin.
                    int my = sai + (tmpRect.bottom - tmpRect.top);										
                    // A one-page report accepts every placement and keeps posR.
                    if(reportInfo.onePageReportFlag > 0) return 1;
                    else if( (reportInfo.pageBreak == 2 && (reportInfo.commonFlag & 0x00000080) <= 0) || 
                                    (documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckInterSectRec(tmpRect,0,0) == 0 && tmpRect2.bottom + my <= documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom) )
                            return 1;
                    else { 
                            Global.SetRect(documentInfo._SubPageList[documentInfo._bCover+subpage].posR,0 ,0 ,0 ,0);
                            return 0;
                    }
            }
    }

    /**
     * Like _CheckInsertPage for _PageViewer[0]. If the object does not fit below existing content,
     * the same object is tried shifted into further columns, and 1 is returned at the first
     * position that fits.
     */
    private int _CheckInsertPage2(int curpage, int deltay, POINT dist)throws Exception
    {
            RECT tmpRect2;
            RECT tmpRect3 ;
            RECT tmpRect ;
            int sai;
            
            sai = deltay;

            _SwapIn(documentInfo._CurPage);

            if(documentInfo.F_RWForm == 3){
                    tmpRect = _PageViewer[0].ptrPage._GetObjCoord5();
                    tmpRect3 = new RECT(tmpRect);
            }
            else {
                            tmpRect = _PageViewer[0].ptrPage._GetObjCoord3();
                            tmpRect3 = new RECT(tmpRect);
            }

            tmpRect.bottom -= tmpRect.top;
            tmpRect.top = 0;
            if(documentInfo.F_RWForm == 3) tmpRect2 = documentInfo._PageList[documentInfo._CurPage].ptrPage.GetMaxObjRect2();
            else tmpRect2 = documentInfo._PageList[documentInfo._CurPage].ptrPage.GetMaxObjRect3();
            // With no content, the object is measured from y 0.
            if(tmpRect2.top == 32767 || tmpRect2.bottom == -30000) { tmpRect2.bottom = 0; tmpRect2.top = 0; }
            dist.x = 0; 
            dist.y = tmpRect2.bottom + sai - tmpRect3.top;
            tmpRect.top += sai + tmpRect2.bottom; tmpRect.bottom += sai + tmpRect2.bottom;
            int my = sai + (tmpRect.bottom - tmpRect.top);	
            if(reportInfo.onePageReportFlag > 0) return 1;
            else if( (reportInfo.pageBreak == 2 && (reportInfo.commonFlag & 0x00000080) <= 0) || 
                            (documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckInterSectRec(tmpRect,0,0) == 0 && tmpRect2.bottom + my <= documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom) )
                    return 1;	

            // The column search is skipped when the page map is empty, or when the report is done
            // and CheckFillBlankLine returns false.
            if(documentInfo._PageList[documentInfo._CurPage].ptrPage._EmptyMap2() || (reportInfo.isReportDone && !documentInfo._PageList[documentInfo._CurPage].ptrPage.CheckFillBlankLine())) {
            }
            else {	
                    POINT pDist = new POINT();
                    int insobj, namegi, sai2;
                    int minsai = 100;
                    int sizeoriginobj;
                    int i, dx;
            
                    dx = documentInfo.PageRect.right - documentInfo.PageRect.left + minsai;
                    RECT objR = new RECT(tmpRect3);
                    dx -= (objR.left - documentInfo.PageRect.left) * 2;
            
                    // Column layout across the page. Example: page width 20000, left offset 1000,
                    // object width 5000, minsai 100: dx = 20000 + 100 - 2000 = 18100, unit 5100,
                    // insobj = 3, namegi = 2800.
                    insobj = dx / (objR.right - objR.left + minsai);
                    namegi = dx % (objR.right - objR.left + minsai);
                    
                    if(insobj > 1) {
                            // Spreads the leftover over the gaps between columns: 100 + 2800 / 2 =
                            // 1500, so the step is 6500 and the third column ends 1000 from the
                            // right edge, mirroring the left offset.
                            sai2 = minsai + namegi / (insobj - 1);
                    }
                    else {
                            // With insobj at most 1 the loop below does not run, so this spacing
                            // is never used for placement.
                            sai2 = 500; 
                    }
            
                    sizeoriginobj = objR.right - objR.left + sai2;
                    
                    // try the object in each further column position across the page
                    for(i = 1; i < insobj; i++) {
                            pDist.x = tmpRect3.left + (sizeoriginobj * i);
                            tmpRect2 = documentInfo._PageList[documentInfo._CurPage].ptrPage.GetMaxObjRect4(pDist.x);
                            dist.x = (sizeoriginobj * i);
                            tmpRect = new RECT(tmpRect3);
                            tmpRect.left += (sizeoriginobj * i); tmpRect.right += (sizeoriginobj * i);
                            tmpRect.bottom -= tmpRect.top;
                            tmpRect.top = 0;
                            if(tmpRect2.top == 32767 || tmpRect2.bottom == -30000) { tmpRect2.bottom = 0; tmpRect2.top = 0; }
                            // The object is pushed down only when this column's content reaches
                            // below its own top; otherwise it keeps its original y with dist.y 0.
                            if(tmpRect2.bottom > tmpRect3.top) {
                                    dist.y = tmpRect2.bottom + sai - tmpRect3.top;
                                    tmpRect.top += sai + tmpRect2.bottom; tmpRect.bottom += sai + tmpRect2.bottom;
                            }
                            else {
                                    dist.y = 0;
                                    tmpRect.top = tmpRect3.top; tmpRect.bottom = tmpRect3.bottom;
                            }
            
                            my = sai + (tmpRect.bottom - tmpRect.top);	
                            // Columns get only the space test, since the pageBreak and one-page
                            // shortcuts apply to the first position alone. On a 0 result, dist
                            // keeps the offset of the last column tried.
                            if((documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckInterSectRec(tmpRect,0,0) == 0 && tmpRect2.bottom + my <= documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom) )
                                    return 1;
                    }
            }

            // One-shot: a failed check after isCheckDanObject was set marks the page full once and
            // clears the flag.
            if(isCheckDanObject) {
            	isCheckDanObject = false;
            	reportInfo.isPageFullEx=true;
            }			
            return 0;
    }

    /**
     * Same anchor rules as _CheckInsertPage but with no space test. The anchor rectangle is copied
     * into subRptRect, and 1 is returned unless it is the sentinel.
     */
    private int _CheckInsertPage3(int curpage, int subpage, int dy, POINT dist, RECT subRptRect)throws Exception
    {
            RECT tmpRect2 = new RECT();
            RECT oldsubRptRect = new RECT(tmpRect2);
            RECT tmpRect3;
            RECT tmpRect;
            int sai;		
            
            sai = dy;
            
            _SwapIn(documentInfo._CurPage);
            
            _PageViewer[subpage].getPageMap(this);
            if(subpage == 0){
                    tmpRect = _PageViewer[subpage].ptrPage._GetObjCoord4(false);
                    tmpRect3 = new RECT(tmpRect);
            }
            else{
                tmpRect = _PageViewer[subpage].ptrPage._GetObjCoord2();
                tmpRect3 = new RECT(tmpRect);
            }

            tmpRect.bottom -= tmpRect.top;
            tmpRect.top = 0;
            if(documentInfo._SubPageList[documentInfo._bCover+subpage].start > 0){
                    if(documentInfo._SubPageList[documentInfo._bCover+subpage].start-1 == documentInfo._bCover + subpage) {
                            dist.y = dist.x = 0;
                            documentInfo._SubPageList[documentInfo._bCover+subpage].posR = new RECT(tmpRect3);
                            if( (reportInfo.pageBreak == 2 && (reportInfo.commonFlag & 0x00000080) <= 0) ||
                                (documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckInterSectRec(tmpRect3,0,0) == 0 && tmpRect3.bottom <= documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom) )
                                    return 1;
                            else {
                                    Global.SetRect(documentInfo._SubPageList[documentInfo._bCover+subpage].posR,0 ,0 ,0 ,0);
                                    return 0;
                            }
                    }
                    
                    if(documentInfo._SubPageList[documentInfo._SubPageList[documentInfo._bCover+subpage].start-1].posR.bottom > 0 ) {
                    	tmpRect2 = new RECT(documentInfo._SubPageList[documentInfo._SubPageList[documentInfo._bCover+subpage].start-1].posR);
                    	documentInfo._SubPageList[documentInfo._bCover+subpage].posR = new RECT(tmpRect2);
                    }
                    else { 
                    		tmpRect2.bottom = -20000;
                            tmpRect2.top = 20000;
                            Global.SetRect(documentInfo._SubPageList[documentInfo._bCover+subpage].posR,0 ,0 ,0 ,0);	
                    }
            }
            else {
                    tmpRect2 = documentInfo._PageList[documentInfo._CurPage].ptrPage.GetMaxObjRect();
                    documentInfo._SubPageList[documentInfo._bCover+subpage].posR = new RECT(tmpRect2); 
            }
            // The sentinel rectangle is still copied out before returning 0.
            if(tmpRect2.top == 32767 || tmpRect2.bottom == -30000) {
            	subRptRect.left = tmpRect2.left;	subRptRect.right = tmpRect2.right;
            	subRptRect.top = tmpRect2.top;		subRptRect.bottom = tmpRect2.bottom;
            	return 0;
            }
            else {
                    dist.x = pgbDelte.x = 0;
                    if(tmpRect2.bottom == -20000 && tmpRect2.top == 20000) {
                            tmpRect2.bottom = tmpRect3.top;							
                            if(documentInfo._SubPageList[documentInfo._bCover+subpage].start > 0){ dist.y = documentInfo._SubPageList[documentInfo._SubPageList[documentInfo._bCover+subpage].start-1].disty; pgbDelte.y = tmpRect3.top; }
                            else { dist.y = 0; pgbDelte.y = tmpRect3.top; }							
                            tmpRect2.bottom = dist.y;	
                            if(reportInfo.subReportFlag != 0){
                            	if(reportInfo.moveForSubRPT >0){
                            		if(oldsubRptRect.bottom > 0 && documentInfo._NumPage==1){
                            			tmpRect2 = oldsubRptRect;
                            			dist.y = tmpRect2.bottom;
                            			pgbDelte.y = tmpRect2.bottom;
                            		}
                            	}
                            }
                    } 
                    else {
                            // Here dist.y is the absolute y below the anchor plus gap, not an
                            // offset from the object's top as in _CheckInsertPage.
                            tmpRect2.bottom += sai;
                            dist.y = tmpRect2.bottom;
                            pgbDelte.y = tmpRect2.bottom;
                    }
                    // Copied field by field so the caller's own RECT receives the result.
                    subRptRect.left = tmpRect2.left;	subRptRect.right = tmpRect2.right;
                    subRptRect.top = tmpRect2.top;		subRptRect.bottom = tmpRect2.bottom;
                    return 1;
            }
    }

    /**
     * Checks an object of curpage against the content of prevpage rather than
     * documentInfo._CurPage.
     */
    private int _CheckInsertPage4(int curpage, int prevpage, int dy, POINT dist, boolean flag)throws Exception
    {
            RECT tmpRect2;
            RECT tmpRect ;
            RECT tmpRect3 ;
            int sai;

            sai = dy;

            _SwapIn(curpage);
            tmpRect = documentInfo._PageList[curpage].ptrPage._GetObjCoord9(flag);
            tmpRect3 = new RECT(tmpRect);

            tmpRect.bottom -= tmpRect.top;
            tmpRect.top = 0;
            // prevpage is swapped in only when it is not loaded, while curpage is always swapped
            // in above.
            if(documentInfo._PageList[prevpage].ptrPage==null){
                            _SwapIn(prevpage);
            }
            tmpRect2 = documentInfo._PageList[prevpage].ptrPage.GetMaxObjRect();
            if(tmpRect2.top == 32767 || tmpRect2.bottom == -30000) { return 0; }
            else {
                    dist.x = pgbDelte.x = 0;
                    if(tmpRect2.bottom == -20000 && tmpRect2.top == 20000) {
                            tmpRect2.bottom = tmpRect3.top;
                            dist.y = pgbDelte.y = 0;
                            pgbDelte.y = tmpRect3.top;
                            sai = 0;
                    }
                    else { 
                            dist.y = tmpRect2.bottom + sai - tmpRect3.top;
                            pgbDelte.y = tmpRect2.bottom + sai;
                    }
                    tmpRect.top += sai + tmpRect2.bottom; tmpRect.bottom += sai + tmpRect2.bottom;
                    int my = sai + (tmpRect.bottom - tmpRect.top);				
                    // There is no one-page shortcut here, unlike _CheckInsertPage.
                    if(reportInfo.pageBreak == 2 && (reportInfo.commonFlag & 0x00000080) <= 0) return 1;
                    if( documentInfo._PageList[prevpage].ptrPage._CheckInterSectRec(tmpRect,0,0) == 0 && tmpRect2.bottom + my <= documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom )
                            return 1;
                    else {
                            return 0;
                    }
            }
    }

    private int _CheckInsertPage5(int curpage, int prevpage, int dy, POINT dist)throws Exception
    {
            RECT tmpRect2;
            RECT tmpRect;
            RECT tmpRect3;
            int sai;

            sai = dy;

            _SwapIn(curpage);
            
            tmpRect = documentInfo._PageList[curpage].ptrPage._GetObjCoord8();
            tmpRect3 = new RECT(tmpRect);

            tmpRect.bottom -= tmpRect.top;
            tmpRect.top = 0;
            // prevpage's ptrPage is used without a null check or swap-in, so it must already be
            // loaded.
            tmpRect2 = documentInfo._PageList[prevpage].ptrPage.GetMaxObjRect();
            // Runs before the sentinel test, so a bottom of -30000 is replaced here and only top
            // == 32767 still rejects. Resetting to 0 ends the half-page mode, which
            // _CheckInsertPage only advances.
            if(startHalfPage > 0){
            	if(tmpRect2.bottom < (documentInfo.PageRect.bottom - documentInfo.PageRect.top)/2)
                    tmpRect2.bottom = (documentInfo.PageRect.bottom - documentInfo.PageRect.top)/2;
                else
                    tmpRect2.bottom = documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom;
            
                startHalfPage = 0;
            }
            if(tmpRect2.top == 32767 || tmpRect2.bottom == -30000) return 0;
            else {
                    dist.x = pgbDelte.x = 0;		
                    if(tmpRect2.bottom == -20000 && tmpRect2.top == 20000) {
                            tmpRect2.bottom = tmpRect3.top;
                            dist.y = pgbDelte.y = 0;
                            pgbDelte.y = tmpRect3.top;
                            sai = 0;
                    }
                    else { 
                            dist.y = tmpRect2.bottom + sai - tmpRect3.top;
                            pgbDelte.y = tmpRect2.bottom + sai;
                    }
                    tmpRect.top += sai + tmpRect2.bottom; tmpRect.bottom += sai + tmpRect2.bottom;
                    int my = sai + (tmpRect.bottom - tmpRect.top);				
                    if(reportInfo.pageBreak == 2 && (reportInfo.commonFlag & 0x00000080) <= 0) return 1;
                    if( documentInfo._PageList[prevpage].ptrPage._CheckInterSectRec(tmpRect,0,0) == 0 && tmpRect2.bottom + my <= documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom )
                            return 1;
                    else {
                            return 0;
                    }
            }
    }
	/**
	 * Side output of the placement checks next to dist: the absolute y where the object's top
	 * lands. Its x is only ever set to 0.
	 */
	private final POINT pgbDelte = new POINT();
	
    private boolean isCheckDanObject;
    /**
     * A value of 1 triggers the half-page rule in _CheckInsertPage, which advances it to 2.
     * _CheckInsertPage5 applies the rule for any positive value and resets it to 0.
     */
    private byte startHalfPage;
    
    private ReportInfo reportInfo;
    private final DocumentInfo documentInfo;
}
