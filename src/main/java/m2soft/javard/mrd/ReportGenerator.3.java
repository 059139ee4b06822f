package m2soft.javard.mrd;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.PageNumStruct;
import m2soft.javard.model.RECT;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants {

    private ReportInfo reportInfo;
    private final DocumentInfo documentInfo;
    /**
     * True from a copy until the next paste reads the font header.
     */
    private boolean isCopyOperation = false;
    private byte[] copyHandle = null;
    private byte[] copyHandle2 = null;

    public void _SwapIn2(KPageList[] _PList, int cPage) throws Exception {
        // Loads only when the page is not resident. A null stream or a bad buffer leaves ptrPage
        // null, and the buffer is closed even when restoring fails.
        if (_PList[cPage].ptrPage == null) {
            DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
            KPageList page = _PList[cPage];
            InputStream in = page.getInputStream();
            if (in != null) try {
                buf.open(in);
                if (buf.bad()) {
                    CxLogger.getInstance().MessageBoxRD(11111, Global.msgTitle, 32, null);
                } else {
                    Global._GetHeader(buf, null);
                    page.ptrPage = new KPageMap(this);
                    page.ptrPage._RestoreObjects(buf);
                }
            } finally {
                buf.close();
            }
        }
    }

    public void _SwapOut2(KPageList[] _PList, int cPage) throws Exception {
        if (_PList[cPage].ptrPage == null) {
            return;
        }
        // Writing happens only when the same index in documentInfo's list is also resident;
        // otherwise the page in _PList stays in memory.
        if (documentInfo._PageList[cPage].ptrPage != null) {
            DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
            OutputStream out = new PgOutputStream(_PList[cPage]);
            try {
                buf.open(out);
                _PList[cPage].ptrPage._SaveObjects(buf);
                // Cleared only after a successful save, so _SwapIn2 reloads it next time. If
                // saving throws, the page stays resident.
                _PList[cPage].ptrPage = null;
            } finally {
                buf.close();
            }
        }
    }

    public void _UnMarking() throws Exception {
        if (reportInfo.markedObjFlag == 1) {
            if (documentInfo._PageList[documentInfo._CurPage].ptrPage != null) {
                documentInfo._PageList[documentInfo._CurPage].ptrPage._UnMarking();
            }
            // The flag is reset even when the current page is not resident.
            reportInfo.markedObjFlag = 0;
            reportInfo.currentMessage = 5;
        }
    }

    public void _SendPageMsg(int displaypage) throws Exception {
        TMessage Msg = new TMessage();
        PageNumStruct pgnum = new PageNumStruct();

        int page;
        // -1 means the current page.
        if (displaypage == -1) {
            page = documentInfo._CurPage;
        } else {
            page = displaypage;
        }

        if (page >= documentInfo._NumPage || documentInfo._PageList == null) {
            return;
        }

        // For example, page 3, startPN 1 and _SPNo 1 give WPLo 3.
        pgnum.WPLo = page - documentInfo.startPN + documentInfo._SPNo;
        pgnum.WPHi = documentInfo._PageList[page]._PGNo;
        pgnum.LParam = documentInfo._PageList[page]._totalPGNo;
        if (reportInfo.isExceptLastPN) {
            // For example, _NumPage 10, startPN 1 and _SPNo 1 give 9. With isExceptLastPN and last
            // 2 the result is 7, and isInsertLastPage takes off one more.
            pgnum.Result = documentInfo._NumPage - documentInfo.startPN - documentInfo.last + (documentInfo._SPNo - 1);
        } else {
            pgnum.Result = documentInfo._NumPage - documentInfo.startPN + (documentInfo._SPNo - 1);
        }
        if (reportInfo.printInfo.isInsertLastPage) {
            pgnum.Result--;
        }
        pgnum.IniSubPG = documentInfo._PageList[page]._SubPGNo;
        pgnum.IniTotPG = documentInfo._PageList[page]._SubTotPGNo;
        pgnum.pbPG = documentInfo._PageList[page]._PageBreakPGNo;
        pgnum.pbTotPG = documentInfo._PageList[page]._PageBreakTotPGNo;

        Msg.OLParam = pgnum;
        Msg.WParam = 1;

        if (documentInfo._PageList[page].ptrPage != null) {
            Msg.LPLo = page;
            documentInfo._PageList[page].ptrPage._ExeMsg(1139, Msg);
        }

        if (displaypage != -1) {
            // When an explicit page was passed, the 1-based number sent here comes from
            // reportInfo.displayPage, not from displaypage.
            Msg.WParam = reportInfo.displayPage + 1;
        } else {
            Msg.WParam = documentInfo._CurPage + 1;
        }
        // The same message object is reused, so LParam set earlier to the page total is
        // overwritten here with the page count.
        Msg.LParam = documentInfo._NumPage;
        Msg.Message = 1025;

        reportInfo.KMMsgChange(Msg);

    }

    private boolean fileToStream(String fileName, STR fileContent) throws Exception {
        STR localFileName = new STR();
        if (!reportInfo._GetLocalFile(fileName, localFileName)) {
            return false;
        }

        File file = new File(localFileName.s);
        // Returns false when the name cannot be resolved or the file is missing or unreadable. The
        // whole file is read with a single read call.
        if (file.exists() && file.canRead()) {
            int len = (int) file.length();
            byte[] buf = new byte[len];
            FileInputStream fis = new FileInputStream(file);
            fis.read(buf);
            fis.close();
            fileContent.s = new String(buf, Global.getCharset(documentInfo.getCharset()));
        } else {
            return false;
        }

        // drop everything before the first '/'
        int idxSlash = fileContent.s.indexOf(47);
        // Content with no '/' or starting with '/' is kept unchanged.
        if (idxSlash > 0) {
            fileContent.s = fileContent.s.substring(idxSlash);
        }

        return true;
    }

    private void _MakeBlankPage() throws Exception {
        if (!_MakePage(documentInfo._NumPage)) {
            CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
            reportInfo.isReportDone = true;
            return;
        }

        documentInfo._PageList[documentInfo._CurPage].ptrPage = new KPageMap(this);
        documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);
        _SwapIn(documentInfo._CurPage);
    }

    private boolean _MakeBlankPage2() throws Exception {
        int savepage = documentInfo._CurPage;
        if (!_MakePage(documentInfo._NumPage)) {
            CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
            reportInfo.isReportDone = true;
            return false;
        }
        documentInfo._PageList[documentInfo._CurPage].ptrPage = new KPageMap(this);
        // Copies page kind, orientation and user size from the page before the new one. This needs
        // _CurPage to be at least 1 here and that previous page to be resident.
        documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKind = documentInfo._PageList[documentInfo._CurPage - 1].ptrPage._PageKind;
        documentInfo._PageList[documentInfo._CurPage].ptrPage._GaroSero = documentInfo._PageList[documentInfo._CurPage - 1].ptrPage._GaroSero;
        documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidth = documentInfo._PageList[documentInfo._CurPage - 1].ptrPage._UserWidth;
        documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeight = documentInfo._PageList[documentInfo._CurPage - 1].ptrPage._UserHeight;

        documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);

        // The new page is written out right away and the caller's current page is restored, so the
        // blank page is added without moving the view.
        _SwapOut(documentInfo._CurPage);
        documentInfo._CurPage = savepage;

        return true;
    }

    private void _AdjustPage(int cx, int cy) throws Exception {
        if (documentInfo == null) {
            return;
        }

        int Width = documentInfo.PageRect.right - documentInfo.PageRect.left + 250;
        int Height = documentInfo.PageRect.bottom - documentInfo.PageRect.top + 300;

        if (reportInfo.showModeFlag == 1) {
            Width = Width - documentInfo.Margin.left;
            Height = Height - documentInfo.Margin.top;
        } else if (reportInfo.showModeFlag >= 2) {
            if (documentInfo._PageList != null && documentInfo._PageList[reportInfo.displayPage].ptrPage != null) {
                RECT rAllObjRect = documentInfo._PageList[reportInfo.displayPage].ptrPage._GetObjCoord(true);
                // these values mean the page holds no objects
                if (!(rAllObjRect.left == 0x7fff && rAllObjRect.top == 0x7fff
                        && rAllObjRect.right == -0x7530 && rAllObjRect.bottom == -0x7530)) {
                    if ((rAllObjRect.left >= documentInfo.PageRect.left) && (rAllObjRect.top >= documentInfo.PageRect.top)) {
                        Width = Width - documentInfo.Margin.left;
                        Height = Height - documentInfo.Margin.top;
                        // Modes 2 and 4 trim the left offset of the objects and modes 2 and 3 trim
                        // the top offset. This applies only when the objects start inside
                        // PageRect.
                        if (reportInfo.showModeFlag == 2 || reportInfo.showModeFlag == 4) {
                            Width = Width - (rAllObjRect.left - documentInfo.PageRect.left);
                        }
                        if (reportInfo.showModeFlag == 2 || reportInfo.showModeFlag == 3) {
                            Height = Height - (rAllObjRect.top - documentInfo.PageRect.top);
                        }
                    }
                }
            }
        }

        // Integer scale ratio. For example, cx 800, _Mul 10 and Width 2000 give 800*14*10/2000 =
        // 56.
        int rx = (cx * 14 * documentInfo._Coordinate._Mul) / Width;
        int ry = (cy * 14 * documentInfo._Coordinate._Mul) / Height;

        // Mode 1 takes the smaller ratio, mode 2 uses the width ratio only, and any other value
        // takes the larger ratio.
        if (reportInfo.autoAdjustPage == 1) {
            if (rx > ry) {
                documentInfo._Coordinate._Div.x = ry;
            } else {
                documentInfo._Coordinate._Div.x = rx;
            }
        } else if (reportInfo.autoAdjustPage == 2) {
            documentInfo._Coordinate._Div.x = rx;
        } else {
            if (rx > ry) {
                documentInfo._Coordinate._Div.x = rx;
            } else {
                documentInfo._Coordinate._Div.x = ry;
            }
        }

        // Integer division gives 0 when the window is small compared with the page, so Div.x is
        // kept at least 1.
        if (documentInfo._Coordinate._Div.x <= 0) {
            documentInfo._Coordinate._Div.x = 1;
        }

        // Both axes get the same divisor, so scaling stays uniform.
        documentInfo._Coordinate._Div.y = documentInfo._Coordinate._Div.x;
        _ZoomProc();
    }

    public void _ZoomProc() throws Exception {
        if (documentInfo._PageList == null) {
            return;
        }
        if (documentInfo._PageList[reportInfo.displayPage].ptrPage == null) {
            return;
        }

        RECT Rect = reportInfo.getClientRect();
        if (Global.OCX_VIEWER) {
            Rect.right = Rect.right - Rect.left;
            Rect.bottom = Rect.bottom - Rect.top;
            Rect.top = 0;
            Rect.left = 0;
        } else {
            // Outside the OCX viewer, left and top become half the client width and height before
            // conversion, while right and bottom keep the original client edges.
            Rect.left = (Rect.right - Rect.left) / 2;
            Rect.top = (Rect.bottom - Rect.top) / 2;
        }

        INT left = new INT(Rect.left);
        INT top = new INT(Rect.top);
        documentInfo.CKGlobal._ConvOrg(left, top);
        Rect.left = left.i;
        Rect.top = top.i;

        TMessage Msg = new TMessage();
        documentInfo._PageList[reportInfo.displayPage].ptrPage._ExeMsg(1174, Msg);
        _RecalcPage(Rect.right, Rect.bottom);

        if (!Global.OCX_VIEWER) {
            if (documentInfo.CKGlobal.bShow <= 0) {
                documentInfo._PageList[reportInfo.displayPage].ptrPage._ExeMsg(1129, new TMessage());
            }
        }
        // The caret is rebuilt after every zoom so it matches the new scale.
        documentInfo.CKGlobal.kcaret._DestroyCaret();
        documentInfo.CKGlobal.kcaret._CreateCaret();
    }

    public boolean _GotoPage(int page) throws Exception {
        // page is 1-based. The call returns false without moving when typeMml is set, when the
        // target is already current, or when the target is past the last page.
        if (reportInfo.exportInfo.typeMml != 0)
        {
            return false;
        }

        int curpage = documentInfo._CurPage;
        // The active object is unlinked before the same-page check, so even a call that returns
        // false leaves no active object.
        if (documentInfo._PageList[curpage].ptrPage._bActive) {
            documentInfo._PageList[curpage].ptrPage._UnLinkActiveObject();
        }
        if (curpage == page - 1) {
            return false;
        }
        if (page - 1 > documentInfo._NumPage - 1) {
            return false;
        }

        reportInfo.activeHyperlink = null;

        TMessage Msg = new TMessage();
        byte bSave = documentInfo.CKGlobal._SetCur(3);
        // Body data is taken from the current page before it is swapped out and put onto the
        // target page after it is swapped in; doing this in another order would lose it.
        Object node = _GetAllBodyPage(curpage);
        if (reportInfo.markedObjFlag == 1) {
            _UnMarking();
        }

        // Carries the previous page index to the new page's message.
        Msg.WParam = curpage;
        _SwapOut(curpage);

        reportInfo.displayPage = page - 1;


        _SwapIn(reportInfo.displayPage);

        _PutAllBodyPage(reportInfo.displayPage, node, false);

        _SetPage(reportInfo.displayPage);
        documentInfo._CurPage = reportInfo.displayPage;
        _GetCoordinate();

        _SendPageMsg(reportInfo.displayPage);

        documentInfo._PageList[reportInfo.displayPage].ptrPage._ExeMsg(1040, Msg);
        documentInfo.CKGlobal._SetCur(bSave);
        return true;
    }

    private boolean copyData(TMessage Msg) throws Exception {

        reportInfo.bMultiCellCopy = 0;
        if (documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1103, Msg) > 0) {
            reportInfo.copyFlag = 1;

            DohStreamBuf os = new DohStreamBuf(300, reportInfo.outHouse);
            OutputStream out = new PgOutputStream(documentInfo._PageList[documentInfo._CurPage]);
            try {
                os.open(out);
                isCopyOperation = true;
                if (os.isUnicode()) {
                    os.putB(S_JANGBOO_U);
                } else {
                    os.putB(S_JANGBOO);
                }
                os.PutChar(123);
                os.putB(S_FONTLIST);
                if (os.isUnicode()) {
                    // Each font entry takes 62 bytes in Unicode streams and 32 otherwise. For
                    // example, MaxFTSize 10 gives 620 or 320. pasteData divides the token length
                    // by the same sizes, so the two must stay in step.
                    os.putSB(62 * documentInfo.MaxFTSize);
                } else {
                    os.putSB(32 * documentInfo.MaxFTSize);
                }
                os.PutChar(41);
                os.PutChar(123);
                KFontList.writeStruct(os.getOutputStream(), documentInfo.FontTable, documentInfo.isUnicode());
                os.PutChar(125);
                os.PutChar(125);
            } finally {
                os.close();
            }
            // The first stream holds the font-list header. Its buffer is moved into copyHandle2
            // and the page Handle is cleared, so the object stream below is written into a new,
            // separate buffer.
            copyHandle2 = documentInfo._PageList[documentInfo._CurPage].Handle;
            documentInfo._PageList[documentInfo._CurPage].Handle = null;

            try
            {
                out = new PgOutputStream(documentInfo._PageList[documentInfo._CurPage]);
                os.open(out);
                byte bSave = documentInfo.CKGlobal._SetCur(3);
                documentInfo._PageList[documentInfo._CurPage].ptrPage._CopyObjects(os);
                os.PutChar(125);
                reportInfo.copyFlag = 0;
                documentInfo.CKGlobal._SetCur(bSave);
            } finally {
                os.close();
            }
            // copyHandle holds the copied objects. Paste needs both copyHandle and copyHandle2 to
            // be non-null.
            copyHandle = documentInfo._PageList[documentInfo._CurPage].Handle;
            documentInfo._PageList[documentInfo._CurPage].Handle = null;
            return true;
        }
        return false;
    }

    private void pasteData(TMessage Msg) throws Exception {
        DohStreamBuf is = new DohStreamBuf(300, reportInfo.outHouse);
        if (copyHandle != null && copyHandle2 != null) {
            KPageList page = new KPageList();
            MrdHeader h = new MrdHeader();
            page.Handle = copyHandle2;
            try {
                is.open(page.getInputStream());
                // The font header is read only on the first paste after a copy. Later pastes reuse
                // CpFontTable from that first read.
                if (isCopyOperation) {
                    Global._GetHeader(is, h);
                    int type = h.getHashType();
                    while (type > 0 && Global._Skip(is)) {
                        Global._GetHeader(is, h);
                        type = h.getHashType();
                        int len = h.getSize();
                        if (type == 0) {
                            break;
                        }
                        switch (type) {
                            case 2246: {
                                MrdToken t = Global._GetToken(is, false, len);
                                if (is.isUnicode()) {
                                    // Recovers the entry count from the byte length written by
                                    // copyData. For example, 620 / 62 = 10.
                                    documentInfo.CKGlobal.CpMaxFTSize = len / 62;
                                } else {
                                    documentInfo.CKGlobal.CpMaxFTSize = len / 32;
                                }
                                documentInfo.CKGlobal.CpDefaultFontIndex = -1;
                                documentInfo.CKGlobal.CpFontTable = new KFontList[documentInfo.MaxFTSize];
                                KFontList.readStruct(documentInfo.CKGlobal.CpFontTable, t.getData(), documentInfo.isUnicode());
                                break;
                            }
                            // Tokens other than the font list are skipped by their length, so
                            // unknown sections do not break the read.
                            default:
                                Global._GetToken(is, true, len);
                                break;
                        }
                    }
                }
            } finally {
                is.close();
            }
            isCopyOperation = false;

            page.Handle = copyHandle;
            try {
                is.open(page.getInputStream());
                reportInfo.copyFlag = 1;
                reportInfo.changeMarkFlag(documentInfo._PageList[documentInfo._CurPage].ptrPage._PasteObjects(is));

                // A multi-cell count of 2 or more is brought back to 1 after pasting.
                if (reportInfo.bMultiCellCopy >= 2) {
                    reportInfo.bMultiCellCopy = 1;
                }
                reportInfo.copyFlag = 0;
            } finally {
                is.close();
            }
        }
    }

    public void _SetPageRectforOnepgrpt() throws Exception {
        _SendPageMsg(-1);
        boolean bAction = false;
        if (reportInfo.isSpeedUpOnePageRpt) {
            documentInfo._PageList[documentInfo._CurPage].ptrPage._MoveHead3ObjtoHead();
        }
        RECT rMaxPage = documentInfo._PageList[documentInfo._CurPage].ptrPage._GetObjCoord(false);
        // When the objects fit inside PageRect minus the page margin, the page rect is kept.
        // Otherwise the page grows to the objects' extent plus both margins and bAction is set.
        if (documentInfo.PageRect.right > rMaxPage.right + documentInfo.PageMargin.right) {
            rMaxPage.right = documentInfo.PageRect.right + documentInfo.Margin.right;
        } else
        {
            rMaxPage.right = rMaxPage.right + documentInfo.Margin.right + documentInfo.PageMargin.right;
            bAction = true;
        }

        if (documentInfo.PageRect.bottom > rMaxPage.bottom + documentInfo.PageMargin.bottom) {
            rMaxPage.bottom = documentInfo.PageRect.bottom + documentInfo.Margin.bottom;
        } else {
            rMaxPage.bottom = rMaxPage.bottom + documentInfo.Margin.bottom + documentInfo.PageMargin.bottom;
            bAction = true;
        }

        if (reportInfo.adjustCTColumFlag > 0) {
            KObject pObj = documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckAndAdjustInPageRect();
            if (pObj == null) {
                documentInfo._PageList[documentInfo._CurPage].ptrPage._CTAdjustInPageRect();
            }
        }

        if (bAction) {
            // The old page kind is saved before being replaced by kind 11; -1 records that the
            // size did not change.
            reportInfo.printInfo.originPageKind = documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKind;

            // With orientation 1, width and height are passed and stored swapped.
            if (documentInfo._PageList[documentInfo._CurPage].ptrPage._GaroSero == 1) {
                documentInfo._SetPageRect((byte) 11,
                        documentInfo._PageList[documentInfo._CurPage].ptrPage._GaroSero, rMaxPage.bottom, rMaxPage.right, reportInfo.exportInfo.checkExportMaxSize);
                documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidth = rMaxPage.bottom;
                documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeight = rMaxPage.right;
            } else {
                documentInfo._SetPageRect((byte) 11,
                        documentInfo._PageList[documentInfo._CurPage].ptrPage._GaroSero, rMaxPage.right, rMaxPage.bottom, reportInfo.exportInfo.checkExportMaxSize);
                documentInfo._PageList[documentInfo._CurPage].ptrPage._UserWidth = rMaxPage.right;
                documentInfo._PageList[documentInfo._CurPage].ptrPage._UserHeight = rMaxPage.bottom;
            }
            documentInfo._PageList[documentInfo._CurPage].ptrPage._PageKind = 11;
            // Only the first page triggers a re-zoom.
            if (documentInfo._CurPage == 0) {
                _ZoomProc();
            }
        } else {
            reportInfo.printInfo.originPageKind = -1;
        }
    }

    private void _SetPageRectforVariablePage() throws Exception {
        int nBackupPage = documentInfo._CurPage;

        // Walks pages from last to first and handles only pages without bit 8. Every page except
        // the one that was current on entry is swapped out again afterwards, even if it was
        // already resident.
        for (int i = documentInfo._NumPage - 1; i >= 0; --i) {
            if ((documentInfo._PageList[i].nCommonPagelistFlag & 8) == 0) {
                documentInfo._CurPage = i;
                if (documentInfo._PageList[documentInfo._CurPage].ptrPage == null) {
                    if ((reportInfo.commonFlag & 0x80) > 0)
                    {
                        _SwapIn(i);
                    } else {
                        _SwapInWithoutFormatting(i);
                    }
                }

                if (_SetPageRectforVariablePage(i) && documentInfo._CurPage == 0) {
                    _ZoomProc();
                }

                if (i != nBackupPage) {
                    _SwapOut(i);
                }
            }
        }

        documentInfo._CurPage = nBackupPage;
    }

    public boolean _SetPageRectforVariablePage(int i) throws Exception {
        RECT rMaxPage = null;
        boolean bAction = false;

        _SetPage(i);
        _SendPageMsg(-1);

        // With bit 0x80 set, only the tables are fitted and rMaxPage stays null; bAction stays
        // false as well, so the block below never reads rMaxPage in this case.
        if ((reportInfo.commonFlag & 0x80) > 0) {
            documentInfo._PageList[i].ptrPage._FitTblSize4OnePage();
        } else {
            rMaxPage = documentInfo._PageList[i].ptrPage._GetObjCoord(false);

            // Uses >=, while the one-page version uses >, so here an extent exactly equal to
            // PageRect minus the page margin still fits. For example, right 2000, objects ending
            // at 1900 and margin 50: 2000 >= 1950, so the width stays 2000 plus Margin.right.
            if (documentInfo.PageRect.right >= rMaxPage.right + documentInfo.PageMargin.right) {
                rMaxPage.right = documentInfo.PageRect.right;
            } else {
                rMaxPage.right += documentInfo.PageMargin.right;
                bAction = true;
            }
            rMaxPage.right += documentInfo.Margin.right;

            if (documentInfo.PageRect.bottom >= rMaxPage.bottom + documentInfo.PageMargin.bottom) {
                rMaxPage.bottom = documentInfo.PageRect.bottom;
            } else
            {
                rMaxPage.bottom += documentInfo.PageMargin.bottom;
                bAction = true;
            }
            rMaxPage.bottom += documentInfo.Margin.bottom;
        }

        if (reportInfo.adjustCTColumFlag > 0)
        {
            KObject pObj = documentInfo._PageList[i].ptrPage._CheckAndAdjustInPageRect();
            if (pObj == null) {
                documentInfo._PageList[i].ptrPage._CTAdjustInPageRect();
            }
        }

        if (bAction) {
            reportInfo.printInfo.originPageKind = documentInfo._PageList[i].ptrPage._PageKind;

            if (documentInfo._PageList[i].ptrPage._GaroSero == 1) {
                documentInfo._SetPageRect((byte) 11,
                        documentInfo._PageList[i].ptrPage._GaroSero, rMaxPage.bottom, rMaxPage.right, reportInfo.exportInfo.checkExportMaxSize);
                documentInfo._PageList[i].ptrPage._UserWidth = rMaxPage.bottom;
                documentInfo._PageList[i].ptrPage._UserHeight = rMaxPage.right;
            } else {
                documentInfo._SetPageRect((byte) 11,
                        documentInfo._PageList[i].ptrPage._GaroSero, rMaxPage.right, rMaxPage.bottom, reportInfo.exportInfo.checkExportMaxSize);
                documentInfo._PageList[i].ptrPage._UserWidth = rMaxPage.right;
                documentInfo._PageList[i].ptrPage._UserHeight = rMaxPage.bottom;
            }

            documentInfo._PageList[i].ptrPage._PageKind = 11;

        } else {
            reportInfo.printInfo.originPageKind = -1;
        }

        // Bit 8 marks the page as already fitted, so the caller's loop skips it on later runs and
        // its size is not grown a second time.
        documentInfo._PageList[i].nCommonPagelistFlag |= 8;
        return bAction;
    }

}
