package m2soft.javard.mrd;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import m2soft.javard.model.POINT;
import m2soft.javard.model.TMessage;
import m2soft.javard.object.KGPBLine;
import m2soft.javard.util.CxLogger;

/*
 * This file shows part of the ReportGenerator class. This part holds the routines that
 * copy template pages and insert their objects into the page list.
 *
 * Members used here but declared elsewhere in the class:
 *   public synchronized boolean _MakePage(int cur) throws Exception
 *   public synchronized boolean _SwapIn(int cPage) throws Exception
 *   private boolean _CheckInsertSubAllPage()
 *   private void insertObjtoPageList(byte[] tmpHandle, DohStreamBuf buf, int pageinx, boolean bUseMinTblHeight) throws Exception
 *   private int _CheckInsertPage2(int curpage, int deltay, POINT dist) throws Exception
 */
public class ReportGenerator implements Constants{

	private ReportInfo reportInfo;
	private final DocumentInfo documentInfo;

	private final POINT pgbDelte = new POINT();

	private int insertCurrentPageFlag = -1;
	private int startSubPage;

	public KPageList []_PageViewer = null;

	/**
	 * Returns false when template 0 has no page or _CheckInsertPage2 returns 0 or less. Otherwise
	 * it rewrites the current page and fills _bBody - 1 new pages from the templates.
	 */
	private synchronized boolean _CopyTempleatePM2(int dPage) throws Exception
    {
        DohStreamBuf originBuf = new DohStreamBuf(300, reportInfo.outHouse);
        TMessage Msg = new TMessage();

        OutputStream out;
        int i, j;
        int spage = 0;

        reportInfo.isDeleteSubPGObj = false;

        if (_PageViewer[0].ptrPage == null) 
        	return false;

        insertCurrentPageFlag = _CheckInsertPage2(documentInfo._CurPage, documentInfo._SubPageList[documentInfo._bCover].sai, reportInfo.icpDelta);
        if (insertCurrentPageFlag > 0)
        {
            documentInfo.bContinue = 1;

            _SwapIn(documentInfo._CurPage);

            // The handle is cleared before a PgOutputStream is opened on the page, so the page is
            // written from scratch.
            documentInfo._PageList[documentInfo._CurPage].Handle = null;

            out = new PgOutputStream(documentInfo._PageList[documentInfo._CurPage]);
            try {
                originBuf.open(out);

                ByteArrayOutputStream m = new ByteArrayOutputStream();
                DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
                try {
                    buf.open(m);
                    // isMrdSave is forced to 1 and bit 0x10 of commonFlag is set only while the
                    // objects are saved. Both must be put back to their previous values before
                    // returning.
                    byte		bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
                    reportInfo.exportInfo.isMrdSave = 1;
                    reportInfo.commonFlag |= 0x10;

                    documentInfo._PageList[documentInfo._CurPage].ptrPage._SaveObjects4(buf);

                    _PageViewer[0].ptrPage._SaveObjects6(buf);

                    // pDist is the same object as reportInfo.icpDelta, not a copy. The negation
                    // below therefore leaves icpDelta with both signs flipped when this method
                    // returns. For example, (10, -4) comes back as (-10, 4).
                    POINT pDist = reportInfo.icpDelta;
                    _PageViewer[0].ptrPage._MoveSubObjPosition(pDist);

                    Msg.LParam = 1;
                    Msg.WParam = 1;

                    _PageViewer[0].ptrPage._SaveObjects11(buf);

                    pDist.x = -pDist.x;
                    pDist.y = -pDist.y;

                    _PageViewer[0].ptrPage._MoveSubObjPosition(pDist);

                    reportInfo.commonFlag &= ~0x10;
                    reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;

                } finally {
                    buf.close();
                }

                Global.savePageSize(originBuf, m);
            } finally {
                originBuf.close();
            }

            documentInfo._PageList[documentInfo._CurPage].ptrPage = null;

            // This makes _bBody - 1 further pages. spage is taken from _CurPage after the first
            // _MakePage, and the loop below assumes the new pages follow it consecutively. When
            // _bBody is 1 or less, no page is made and neither loop runs.
            for (i = 1; i < documentInfo._bBody; i++)
            {
                if (!_MakePage(documentInfo._NumPage))
                {
                    // On failure the report is marked done and false is returned. Pages already
                    // made are left in the page list.
                    CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
                    reportInfo.isReportDone = true;
                    return false;
                }
                if (i == 1)
                {
                    spage = documentInfo._CurPage;
                }
            }

            // Page i runs alongside template j, starting at spage. vinx records which template
            // filled each page.
            i = spage;
            for (j = 1; j < documentInfo._bBody; j++)
            {
                // Without a sub page list, the layout fields of the new page are zeroed.
                if (documentInfo._SubPageList != null)
                {
                    documentInfo._PageList[i].cont = documentInfo._SubPageList[documentInfo._bCover + j].cont;
                    documentInfo._PageList[i].sai = documentInfo._SubPageList[documentInfo._bCover + j].sai;
                    documentInfo._PageList[i].multi = documentInfo._SubPageList[documentInfo._bCover + j].multi;
                    documentInfo._PageList[i].dan = documentInfo._SubPageList[documentInfo._bCover + j].dan;
                    documentInfo._PageList[i].dansai = documentInfo._SubPageList[documentInfo._bCover + j].dansai;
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

                try {
                    out = new PgOutputStream(documentInfo._PageList[i]);
                    originBuf.open(out);

                    _PageViewer[j].getPageMap(this);

                    byte	bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
                    reportInfo.exportInfo.isMrdSave = 1;
                    reportInfo.commonFlag |= 0x10;

                    _PageViewer[j].ptrPage._SaveObjects(originBuf);

                    reportInfo.commonFlag &= ~0x10;
                    reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;

                } finally {
                    originBuf.close();
                }

                documentInfo._PageList[i].ptrPage = null;
                i++;

            }


            // _CurPage goes back to dPage. The _bBody pages starting there are swapped in and
            // numbered consecutively from _SPNo. For example, _SPNo 5 and _bBody 3 give page
            // numbers 5, 6 and 7.
            documentInfo._CurPage = dPage;
            for (i = 0; i < documentInfo._bBody; i++)
            {
                _SwapIn(documentInfo._CurPage + i);
                documentInfo._PageList[documentInfo._CurPage + i]._PGNo = documentInfo._SPNo + i;
            }

            return true;
        }
        return false;
    }

    private void _CopyMainPageTempleatePM(POINT delta) throws Exception
    {
        TMessage Msg = new TMessage();
        OutputStream out;
        DohStreamBuf tmpbuf = new DohStreamBuf(300, reportInfo.outHouse);
        DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
        try {

        	ByteArrayOutputStream m = new ByteArrayOutputStream();
        	tmpbuf.open(m);

            _SwapIn(documentInfo._CurPage);

            documentInfo._PageList[documentInfo._CurPage].Handle = null;

            out = new PgOutputStream(documentInfo._PageList[documentInfo._CurPage]);
            buf.open(out);

            byte	bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
            reportInfo.exportInfo.isMrdSave = 1;
            reportInfo.commonFlag |= 0x10;

            documentInfo._PageList[documentInfo._CurPage].ptrPage._ChangeObjAttr2(1 | 8);

            if (documentInfo._SubPageNo != 0)
            {
                _PageViewer[0].ptrPage._SaveObjects6(tmpbuf);
            }

            // pDist aliases the caller's delta. After the negation below, the caller's POINT holds
            // the opposite offset on return.
            POINT pDist = delta;
            _PageViewer[0].ptrPage._MoveSubObjPosition(pDist);

            Msg.LParam = 1;
            Msg.WParam = 1;

            _PageViewer[0].ptrPage._SaveObjects7(tmpbuf);

            pDist.x = -pDist.x;
            pDist.y = -pDist.y;

            _PageViewer[0].ptrPage._MoveSubObjPosition(pDist);

            reportInfo.commonFlag &= ~0x10;
            reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;

            Global.savePageSize(buf, m);
        } finally {
            tmpbuf.close();
            buf.close();
        }

        // The page's freshly written handle is taken and cleared before insertObjtoPageList merges
        // the objects back into this page.
        byte[] tmpHandle = documentInfo._PageList[documentInfo._CurPage].Handle;

        documentInfo._PageList[documentInfo._CurPage].Handle = null;

        insertObjtoPageList(tmpHandle, buf, documentInfo._CurPage, false);

    }

    private void _CopySubPageTempleatePM(POINT delta) throws Exception
    {
        TMessage Msg = new TMessage();
        OutputStream out;

        DohStreamBuf tmpbuf = new DohStreamBuf(300, reportInfo.outHouse);
        DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
        try {

        	ByteArrayOutputStream m = new ByteArrayOutputStream();
        	tmpbuf.open(m);

            _SwapIn(documentInfo._CurPage);

            documentInfo._PageList[documentInfo._CurPage].Handle = null;

            out = new PgOutputStream(documentInfo._PageList[documentInfo._CurPage]);
            buf.open(out);

            byte	bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
            reportInfo.exportInfo.isMrdSave = 1;
            reportInfo.commonFlag |= 0x10;

            // Only the first sub page gets _ChangeObjAttr3, and only when the sub page is not 0.
            // This happens before the general _ChangeObjAttr call.
            if (documentInfo._CurPage == startSubPage)
            {
                if (documentInfo._SubPageNo != 0)
                {
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._ChangeObjAttr3(0, 1 | 8, false);
                }
            }

            documentInfo._PageList[documentInfo._CurPage].ptrPage._ChangeObjAttr(1 | 8);

            POINT ptCurFix = new POINT();
            ptCurFix.x = documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptFixLine.x;
            ptCurFix.y = documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptFixLine.y;

            _PageViewer[documentInfo._SubPageNo].getPageMap(this);

            POINT ptSubFix = new POINT();

            // A fix coordinate of 0 means none set, so only nonzero coordinates are offset by
            // delta. For example, a sub fix y of 200 with delta.y 30 gives 230.
            if (_PageViewer[documentInfo._SubPageNo].ptrPage.m_ptFixLine.x != 0)
            {
                ptSubFix.x = _PageViewer[documentInfo._SubPageNo].ptrPage.m_ptFixLine.x + delta.x;
            }

            if (_PageViewer[documentInfo._SubPageNo].ptrPage.m_ptFixLine.y != 0)
            {
                ptSubFix.y = _PageViewer[documentInfo._SubPageNo].ptrPage.m_ptFixLine.y + delta.y;
            }


            // The current page adopts the sub page's fix line only when frame fix is on and the
            // current page has none, meaning both coordinates are 0. Because ptCurFix is (0, 0)
            // here, only positive sub coordinates are taken. For example, ptSubFix (0, 230) sets y
            // to 230 and leaves x at 0.
            if (documentInfo.UseFrameFix)
            {
                if (!(ptCurFix.x != 0 || ptCurFix.y != 0))
                {
                    if (ptSubFix.x != 0 || ptSubFix.y != 0)
                    {
                        if (ptCurFix.x < ptSubFix.x)
                        {
                            documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptFixLine.x = ptSubFix.x;
                        }

                        if (ptCurFix.y < ptSubFix.y)
                        {
                            documentInfo._PageList[documentInfo._CurPage].ptrPage.m_ptFixLine.y = ptSubFix.y;
                        }
                    }
                }
            }


            // For a sub page other than 0, page 0's objects are written to tmpbuf before the sub
            // page's own objects.
            if (documentInfo._SubPageNo != 0)
            {
                _PageViewer[0].ptrPage._SaveObjects6(tmpbuf);
            }

            // pDist aliases the caller's delta, so the caller sees the negated value after this
            // method returns.
            POINT pDist = delta;

            // The move is skipped when delta is (0, 0). The same test guards the move back below.
            if (pDist.x != 0 || pDist.y != 0)
            {
                _PageViewer[documentInfo._SubPageNo].ptrPage._MoveSubObjPosition(pDist);
            }

            Msg.LParam = 1;
            Msg.WParam = 1;

            _PageViewer[documentInfo._SubPageNo].ptrPage._ExeMsg(1215, Msg);
            _PageViewer[documentInfo._SubPageNo].ptrPage._ExeMsg(1299, Msg);

            // Sub page 0 is saved with _SaveObjects8 and every other sub page with _SaveObjects4.
            if (documentInfo._SubPageNo == 0)
            {
                _PageViewer[documentInfo._SubPageNo].ptrPage._SaveObjects8(tmpbuf);
            }
            else
            {
                _PageViewer[documentInfo._SubPageNo].ptrPage._SaveObjects4(tmpbuf);
            }
            // When the sub page has a page break, a line spanning the page width is added at
            // pgbDelte.y, and the page is flagged with pagebreak = 1.
            if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].pagebreak > 0)
            {
                KGPBLine pPbLine = new KGPBLine((byte) 34, documentInfo.PageRect.left, pgbDelte.y, documentInfo.PageRect.right, pgbDelte.y, this);
                pPbLine.pbmargin = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].pagebreakmargin;
                pPbLine._SaveYou(tmpbuf);
                documentInfo._PageList[documentInfo._CurPage].pagebreak = 1;
            }

            pDist.x = -pDist.x;
            pDist.y = -pDist.y;

            if ((pDist.x != 0) || (pDist.y != 0))
            {
                _PageViewer[documentInfo._SubPageNo].ptrPage._MoveSubObjPosition(pDist);
            }

            reportInfo.commonFlag &= ~0x10;
            reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;

            Global.savePageSize(buf, m);
        } finally {
            tmpbuf.close();
            buf.close();
        }

        byte[] tmpHandle = documentInfo._PageList[documentInfo._CurPage].Handle;
        documentInfo._PageList[documentInfo._CurPage].Handle = null;
        insertObjtoPageList(tmpHandle, buf, documentInfo._CurPage, true);

        // This flag is set only after the objects have been inserted into the page list.
        reportInfo.isDonotRemakeObject = true;
    }

    private synchronized void _CopySubPageTempleatePM2() throws Exception
    {
        TMessage Msg = new TMessage();
        OutputStream out;
        DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
        DohStreamBuf tmpbuf = new DohStreamBuf(300, reportInfo.outHouse);

        _PageViewer[documentInfo._SubPageNo].getPageMap(this);

        KPageMap ptrSubAllPage = null;

        // The sub-all page is built only when a stored handle exists and _CheckInsertSubAllPage
        // agrees. It copies the sub page's kind, orientation, size and attributes so both are laid
        // out alike. buf must be closed here before it is reopened on the page stream below.
        if (reportInfo.subAllPageHandle != null)
        {
            if (_CheckInsertSubAllPage())
            {
                ptrSubAllPage = new KPageMap(this);
        		ptrSubAllPage._PageKind = _PageViewer[documentInfo._SubPageNo].ptrPage._PageKind;
            	ptrSubAllPage._GaroSero = _PageViewer[documentInfo._SubPageNo].ptrPage._GaroSero;
            	ptrSubAllPage._UserWidth = _PageViewer[documentInfo._SubPageNo].ptrPage._UserWidth;
            	ptrSubAllPage._UserHeight = _PageViewer[documentInfo._SubPageNo].ptrPage._UserHeight;
            	ptrSubAllPage._PageAttr = _PageViewer[documentInfo._SubPageNo].ptrPage._PageAttr;

            	try {
                  	buf.open(reportInfo.subAllPageHandle);
                	Global._GetHeader(buf, null);
            		ptrSubAllPage._RestoreObjects(buf);
            	} finally {
            		buf.close();
            	}
            }
        }

        try{
            documentInfo._PageList[documentInfo._CurPage].Handle = null;

            out = new PgOutputStream(documentInfo._PageList[documentInfo._CurPage]);

            buf.open(out);

            byte	bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
            reportInfo.exportInfo.isMrdSave = 1;
            reportInfo.commonFlag |= 0x10;

            ByteArrayOutputStream m = new ByteArrayOutputStream();
            try {
            	tmpbuf.open(m);

            	// The frame fix position is written first, as the S_FRAMEFIX_POS tag followed by
            	// {x,y}.
            	tmpbuf.putB(S_FRAMEFIX_POS); tmpbuf.PutChar('{'); tmpbuf.putSB(_PageViewer[documentInfo._SubPageNo].ptrPage.m_ptFixLine.x); tmpbuf.PutChar(','); tmpbuf.putSB(_PageViewer[documentInfo._SubPageNo].ptrPage.m_ptFixLine.y); tmpbuf.PutChar('}');

            	Msg.LParam = 1;
            	Msg.WParam = 1;

            	_PageViewer[documentInfo._SubPageNo].ptrPage._ExeMsg(1215, Msg);
            	_PageViewer[documentInfo._SubPageNo].ptrPage._ExeMsg(1299, Msg);

            	if (documentInfo._SubPageNo != 0)
            	{
            		_PageViewer[0].ptrPage._SaveObjects3(tmpbuf, false, true);
            	}

            	// With a sub-all page, its objects are saved with -500 and the sub page's objects
            	// with subAllPageBottom. Otherwise the sub page is saved on its own.
            	if (ptrSubAllPage != null)
            	{
            		ptrSubAllPage._SaveObjects2(tmpbuf, false, -500, false);
            		_PageViewer[documentInfo._SubPageNo].ptrPage._SaveObjects2(tmpbuf, true, reportInfo.subAllPageBottom, false);
            	}
            	else
            	{
            		_PageViewer[documentInfo._SubPageNo].ptrPage._SaveObjects4(tmpbuf);
            	}
            } finally {
            	tmpbuf.close();
            }

            reportInfo.commonFlag &= ~0x10;
            reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;

            Global.savePageSize(buf, m);
        } finally {
            buf.close();
        }

        // Unlike the other copy routines, this one calls neither _SwapIn nor insertObjtoPageList.
        // It writes the page stream directly and drops the in-memory page.
        documentInfo._PageList[documentInfo._CurPage].ptrPage = null;
    }

    /**
     * The objects of curpage are saved into the stream of prevpage. Only message 1299 is sent
     * here, and _SaveObjects12 is called with false.
     */
    private void _CopySubPageTempleatePM3(int curpage, int prevpage, POINT delta) throws Exception
    {
        TMessage Msg = new TMessage();
        OutputStream out;

        DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
        DohStreamBuf tmpbuf = new DohStreamBuf(300, reportInfo.outHouse);

        try {
            ByteArrayOutputStream m = new ByteArrayOutputStream();

            tmpbuf.open(m);

            _SwapIn(prevpage);

            documentInfo._PageList[prevpage].Handle = null;

            out = new PgOutputStream(documentInfo._PageList[prevpage]);
            buf.open(out);

            byte	bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
            reportInfo.exportInfo.isMrdSave = 1;
            reportInfo.commonFlag |= 0x10;

            if (prevpage == startSubPage)
            {
                if (documentInfo._SubPageNo != 0)
                {
                    documentInfo._PageList[prevpage].ptrPage._ChangeObjAttr3(0, 1 | 8, false);
                }
            }

            documentInfo._PageList[prevpage].ptrPage._ChangeObjAttr(1 | 8);

            if (documentInfo._SubPageNo != 0)
            {
                _PageViewer[0].ptrPage._SaveObjects6(tmpbuf);
            }

            // Objects of curpage are shifted by delta and never shifted back. curpage keeps the
            // moved positions after its objects are saved into prevpage.
            POINT pDist = delta;

            if (pDist.x != 0 || pDist.y != 0)
            {
                documentInfo._PageList[curpage].ptrPage._MoveSubObjPosition(pDist);
            }

            Msg.LParam = 1;
            Msg.WParam = 1;

            documentInfo._PageList[curpage].ptrPage._ExeMsg(1299, Msg);
            documentInfo._PageList[curpage].ptrPage._SaveObjects12(tmpbuf, false);


            reportInfo.commonFlag &= ~0x10;
            reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;

            Global.savePageSize(buf, m);

        } finally {
            tmpbuf.close();
            buf.close();
        }

        byte[] tmpHandle = documentInfo._PageList[prevpage].Handle;
        documentInfo._PageList[prevpage].Handle = null;
        insertObjtoPageList(tmpHandle, buf, prevpage, false);

        reportInfo.isDonotRemakeObject = true;
    }

    /**
     * This matches _CopySubPageTempleatePM3, except that message 1215 is also sent and
     * _SaveObjects12 is called with true.
     */
    private void _CopySubPageTempleatePM4(int curpage, int prevpage, POINT delta) throws Exception
    {
        TMessage Msg = new TMessage();
        OutputStream out;

        DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
        DohStreamBuf tmpbuf = new DohStreamBuf(300, reportInfo.outHouse);

        try {
        	ByteArrayOutputStream m = new ByteArrayOutputStream();

            tmpbuf.open(m);

            _SwapIn(prevpage);

            documentInfo._PageList[prevpage].Handle = null;

            out = new PgOutputStream(documentInfo._PageList[prevpage]);
            buf.open(out);

            byte	bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
            reportInfo.exportInfo.isMrdSave = 1;
            reportInfo.commonFlag |= 0x10;

            if (prevpage == startSubPage)
            {
                if (documentInfo._SubPageNo != 0)
                {
                    documentInfo._PageList[prevpage].ptrPage._ChangeObjAttr3(0, 1 | 8, false);
                }
            }

            documentInfo._PageList[prevpage].ptrPage._ChangeObjAttr(1 | 8);

            // As in _CopySubPageTempleatePM3, curpage's objects stay shifted by delta after this
            // method.
            POINT pDist = delta;

            if (pDist.x != 0 || pDist.y != 0)
            {
                documentInfo._PageList[curpage].ptrPage._MoveSubObjPosition(pDist);
            }

            Msg.LParam = 1;
            Msg.WParam = 1;

            documentInfo._PageList[curpage].ptrPage._ExeMsg(1215, Msg);
            documentInfo._PageList[curpage].ptrPage._ExeMsg(1299, Msg);
            documentInfo._PageList[curpage].ptrPage._SaveObjects12(tmpbuf, true);

            reportInfo.commonFlag &= ~0x10;
            reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;

            Global.savePageSize(buf, m);

        } finally {
            tmpbuf.close();
            buf.close();
        }

        byte[] tmpHandle = documentInfo._PageList[prevpage].Handle;
        documentInfo._PageList[prevpage].Handle = null;
        insertObjtoPageList(tmpHandle, buf, prevpage, false);

        reportInfo.isDonotRemakeObject = true;
    }

}
