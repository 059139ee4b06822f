package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;

/**
 * Report-side table operations: Excel-save option bits, splitting marked columns or rows into a
 * new table, and checks used before inserting summary tables.
 */
public abstract class Table_report extends Table_base {
    /**
     * flag 0 parks or clears each cell's 0x01 bit, flag 1 turns parked 0x08 cells back into 0x01,
     * and flag 2 clears parked cells outright. Any other flag value leaves the cells unchanged.
     */
    public void Tbl_SaveXlsOptFlagChange(byte flag) {
        TblCell cell;

        if (flag == 0) {
            if ((_bSaveXlsOpt & 0x04) > 0) {
                _bSaveXlsOpt &= ~0x04;
            }
        }
        for (cell = cheader; cell != null; cell = cell.fw) {
            if (flag == 0) {
                if ((cell.pObj._bSaveXlsOpt & 0x01) > 0) {
                    if (documentInfo.bCrossTab && !GroupAssign && _banboktable == 0) {
                        // This assignment replaces every bit of the cell with 0x08. A later flag 1
                        // call restores only 0x01, so the cell's other bits are not brought back.
                        cell.pObj._bSaveXlsOpt = 0x08;
                        _bSaveXlsOpt |= 0x08;
                    } else {
                        cell.pObj._bSaveXlsOpt = cell.pObj._bSaveXlsOpt & ~0x01;
                        _bSaveXlsOpt &= ~0x01;
                    }
                }
            } else if (flag == 1) {
                if ((cell.pObj._bSaveXlsOpt & 0x08) > 0) {
                    cell.pObj._bSaveXlsOpt = cell.pObj._bSaveXlsOpt & ~0x08;
                    cell.pObj._bSaveXlsOpt |= 0x01;
                }
            } else {
                if (flag == 2) {
                    if ((cell.pObj._bSaveXlsOpt & 0x08) > 0) {
                        cell.pObj._bSaveXlsOpt = 0x00;
                    }
                }
            }
        }
        if (documentInfo.bCrossTab) {
            if (this == reportInfo.crossTabObj) {
                // Only even-indexed SumTable2 entries are visited, and only flag 1 acts on them.
                for (int i = 0; i < curSumTable2; i += 2)
                    for (cell = SumTable2[i].cheader; cell != null; cell = cell.fw) {
                        if (flag == 1) {
                            if ((cell.pObj._bSaveXlsOpt & 0x08) > 0) {
                                cell.pObj._bSaveXlsOpt = cell.pObj._bSaveXlsOpt & ~0x08;
                                cell.pObj._bSaveXlsOpt |= 0x01;
                            }
                        }
                    }
            }
        }
    }

    /**
     * Copies the marked cells and the lines inside rMarked's x range into a new table, which is
     * handed over through reportInfo.splitedTbl. The columns are deleted from this table unless
     * the range starts at its left edge.
     */
    public void Tbl_SplitColumnForAddBody(RECT rMarked, TMessage Msg) throws CloneNotSupportedException, IOException,IllegalAccessException, NoSuchFieldException, InstantiationException,Exception {
        TblCell cell, scell, ctmp;
        TblLine dtmp, vtmp, htmp, ver, hor, dec, vleft, vline, vlast, hline, dline;
        Table pSplited;
        int i;
        POINT dlinePont = new POINT();

        // Per-instance state is reset on the clone so it does not share sum and body tables,
        // selection pointers or the background with this table. The rounded rectangles are copied
        // separately.
        pSplited = (Table) clone();
        pSplited._pBGImage = null;
        pSplited.cActive = null;
        pSplited.oldActive = null;
        pSplited.curSumTable = 0;
        pSplited.curBodyTable = 0;
        pSplited.SumTable = null;
        pSplited.BodyTable = null;
        pSplited.curSumTable2 = 0;
        pSplited.curBodyTable2 = 0;
        pSplited.SumTable2 = null;
        pSplited.BodyTable2 = null;
        pSplited.CTCheckField = null;
        pSplited.CTCheckField2 = null;
        if (pRndRectObj != null) pSplited.pRndRectObj = (KGRndRectangle) pRndRectObj._UndoObject();
        else pSplited.pRndRectObj = null;
        if (pRndRectObj60 != null) pSplited.pRndRectObj60 = (KGRndRectangle60) pRndRectObj60._UndoObject();
        else pSplited.pRndRectObj60 = null;
        pSplited._pNodataStr = null;
        pSplited.lpDeleteCondStr = null;
        pSplited.m_pTableId = null;

        pSplited.cheader = null;
        scell = null;
        // Only cells whose object is marked are copied. Each copy is appended in source order, and
        // its fw is cut every pass so the new list ends in null.
        for (cell = cheader; cell != null; cell = cell.fw) {
            if (cell.pObj._MarkFlag != 1)
                continue;
            if (scell == null) {
                scell = pSplited.cheader = cell._UndoObject();
                scell.bw = null;
            } else {
                ctmp = cell._UndoObject();
                scell.fw = ctmp;
                ctmp.bw = scell;
                scell = scell.fw;
            }
            scell._UnMarking();
            scell.fw = null;
        }
        pSplited.vheader = null;
        vline = null;
        for (ver = vheader; ver != null; ver = ver.fw) {
            // Both bounds are inclusive, so lines lying on rMarked's left and right edges are both
            // kept.
            if (rMarked.left <= ver._Start.x && ver._Start.x <= rMarked.right) {
                if (vline == null) {
                    vlast = ver;
                    // The first kept line becomes the new outer edge. It takes its down attribute
                    // as current, and its old current attribute becomes up.
                    vline = pSplited.vheader = vtmp = vleft = (TblLine) ver._UndoObject();
                    vline.bw = null;
                    vline._AttributeUp = vline._Attribute;
                    vline._Attribute = vline._AttributeDown;
                    vline.DownToUpAttr();
                } else {
                    vtmp = (TblLine) ver._UndoObject();
                    vline.fw = vtmp;
                    vtmp.bw = vline;
                    vline = vline.fw;
                }
                vline.fw = null;

                // Copied cells still refer to the source lines, so references equal to ver are
                // swapped for its copy. The right edge is only checked when the left edge did not
                // match.
                for (scell = pSplited.cheader; scell != null; scell = scell.fw) {
                    if (scell.left == ver)
                        scell.left = vtmp;
                    else if (scell.right == ver)
                        scell.right = vtmp;
                }
            }
        }
        pSplited.hheader = null;
        hline = null;
        for (hor = hheader; hor != null; hor = hor.fw) {
            // The overlap test is strict. Lines that extend past the range are kept and clipped to
            // it below.
            if (hor._End.x > rMarked.left && hor._Start.x < rMarked.right) {
                if (hline == null) {
                    pSplited.hheader = htmp = hline = (TblLine) hor._UndoObject();
                    hline.bw = null;
                } else {
                    htmp = (TblLine) hor._UndoObject();
                    hline.fw = htmp;
                    htmp.bw = hline;
                    hline = hline.fw;
                }
                hline.fw = null;
                for (scell = pSplited.cheader; scell != null; scell = scell.fw) {
                    if (scell.upper == hor)
                        scell.upper = htmp;
                    else if (scell.lower == hor)
                        scell.lower = htmp;
                }
                pSplited.Tbl_ChangeSegLine(hor, htmp, true);
            }
        }
        pSplited.dheader = null;
        dline = null;
        for (dec = dheader; dec != null; dec = dec.fw) {
            // dlinePont holds the diagonal's lower x in x and its higher x in y. For example,
            // start 30 and end 10 give (10, 30), which is kept for a range of 0..40.
            if (dec._Start.x < dec._End.x) {
                dlinePont.x = dec._Start.x;
                dlinePont.y = dec._End.x;
            } else {
                dlinePont.x = dec._End.x;
                dlinePont.y = dec._Start.x;
            }
            if (dlinePont.x < rMarked.left || dlinePont.y > rMarked.right)
                continue;
            if (dline == null) {
                pSplited.dheader = dtmp = dline = (TblLine) dec._UndoObject();
                dline.bw = null;
            } else {
                dtmp = (TblLine) dec._UndoObject();
                dline.fw = dtmp;
                dtmp.bw = dline;
                dline = dline.fw;
            }
            dline.fw = null;
        }
        for (hline = pSplited.hheader; hline != null; hline = hline.fw) {
            if (hline._Start.x < rMarked.left) {
                hline._Start.x = rMarked.left;
                hline._ObjRect.left = rMarked.left;
            }
            if (hline._End.x > rMarked.right) {
                hline._End.x = rMarked.right;
                hline._ObjRect.right = rMarked.right;
            }
        }
        pSplited.cActive = pSplited.cheader;
        for (scell = pSplited.cheader; scell != null; scell = scell.fw) {
            // Cells that still point at the source's first line are redirected to the clone's
            // first line.
            if (scell.left == vheader)
                scell.left = pSplited.vheader;
            if (scell.upper == hheader)
                scell.upper = pSplited.hheader;
            // cActive defaults to the first cell. If several cells are active, the last one wins.
            if (scell.bActive)
                pSplited.cActive = scell;
        }
        pSplited.pLower = null;
        pSplited.pUpper = null;
        pSplited.pRight = null;
        pSplited.pLeft = null;
        pSplited.pLineResize = null;
        pSplited.pLineSelected = null;
        pSplited._Duplicate = null;
        if (_MarkFlag == 1) {
            pSplited._DuplicateObject();
            pSplited._Duplicate._MarkFlag = 1;
        }
        // The raised count is in effect while Tbl_DeleteColumn runs and is lowered afterwards. On
        // the header path it stays raised.
        if (bSegLineProcess > 0) {
            pSplited.VerifyVLineSegAttr();
            bSegLineProcess++;
        }
        // If the marked range begins at the table's left edge, nothing is deleted from this table
        // and only bHasHeader is cleared.
        if (hheader._ObjRect.left == rMarked.left)    // 헤더 방향의 끝 
            bHasHeader = 0;
        else  // Delete Column ---H
        {
            Msg.LParam = 1;
            Msg.WParam = 0;
            Tbl_DeleteColumn(Msg);
            if (bSegLineProcess > 0)
                bSegLineProcess--;
            if (Msg.OLParam != null)
                Msg.OLParam = null;
        }
        // Line ids are renumbered from 0 in list order, because lines were dropped from the copy.
        i = 0;
        for (hor = pSplited.hheader; hor != null; hor = hor.fw) {
            hor.bId = i;
            i++;
        }
        i = 0;
        for (ver = pSplited.vheader; ver != null; ver = ver.fw) {
            ver.bId = i;
            i++;
        }
        // Marking is cleared on this table once the split is done.
        iMarkedChild = 0;
        _MarkFlag = 0;
        pSplited.Tbl_ChangeRectangle();
        reportInfo.splitedTbl = pSplited;
    }

    /**
     * Mirrors the column split with the axes swapped. Here vertical lines are clipped as they are
     * copied, no duplicate is made, and Tbl_ChangeRectangle runs before the ids are renumbered.
     */
    public void Tbl_SplitRowForAddBody(RECT rMarked, TMessage Msg) throws CloneNotSupportedException, IOException,IllegalAccessException, NoSuchFieldException, InstantiationException,Exception {
        TblCell cell, scell, ctmp;
        TblLine dtmp, vtmp, htmp, ver, hor, dec, hstart, hend, vline, hline, dline;
        Table pSplited;
        int i;

        pSplited = (Table) clone();
        pSplited._pBGImage = null;
        pSplited.cActive = null;
        pSplited.oldActive = null;
        pSplited.curSumTable = 0;
        pSplited.curBodyTable = 0;
        pSplited.SumTable = null;
        pSplited.BodyTable = null;
        pSplited.curSumTable2 = 0;
        pSplited.curBodyTable2 = 0;
        pSplited.SumTable2 = null;
        pSplited.BodyTable2 = null;
        pSplited.CTCheckField = null;
        pSplited.CTCheckField2 = null;
        if (pRndRectObj != null) pSplited.pRndRectObj = (KGRndRectangle) pRndRectObj._UndoObject();
        else pSplited.pRndRectObj = null;
        if (pRndRectObj60 != null) pSplited.pRndRectObj60 = (KGRndRectangle60) pRndRectObj60._UndoObject();
        else pSplited.pRndRectObj60 = null;
        pSplited._pNodataStr = null;
        pSplited.lpDeleteCondStr = null;
        pSplited.m_pTableId = null;

        pSplited.cheader = null;
        scell = null;
        for (cell = cheader; cell != null; cell = cell.fw) {
            if (cell.pObj._MarkFlag != 1)
                continue;
            if (scell == null) {
                scell = pSplited.cheader = cell._UndoObject();
                scell.bw = null;
            } else {
                ctmp = cell._UndoObject();
                scell.fw = ctmp;
                ctmp.bw = scell;
                scell = scell.fw;
            }
            scell._UnMarking();
            scell.fw = null;
        }
        pSplited.hheader = null;
        hline = null;
        for (hor = hheader; hor != null; hor = hor.fw) {
            // Both bounds are inclusive, so rows on the top and bottom edges of rMarked are kept.
            if (rMarked.top <= hor._Start.y && hor._Start.y <= rMarked.bottom) {
                if (hline == null) {
                    hstart = hor;
                    pSplited.hheader = htmp = hline = (TblLine) hor._UndoObject();
                    hline.bw = null;
                    // The first kept line takes its down attribute as current, the same as in the
                    // column split.
                    hline._AttributeUp = hline._Attribute;
                    hline._Attribute = hline._AttributeDown;
                    hline.DownToUpAttr();
                } else {
                    hend = hor;
                    htmp = (TblLine) hor._UndoObject();
                    hline.fw = htmp;
                    htmp.bw = hline;
                    hline = hline.fw;
                }
                hline.fw = null;
                for (scell = pSplited.cheader; scell != null; scell = scell.fw) {
                    if (scell.upper == hor)
                        scell.upper = htmp;
                    else if (scell.lower == hor)
                        scell.lower = htmp;
                }
            }
        }
        pSplited.vheader = null;
        vline = null;
        for (ver = vheader; ver != null; ver = ver.fw) {
            // The overlap test is strict. Partly outside lines are clipped to rMarked right away.
            if (ver._End.y > rMarked.top && ver._Start.y < rMarked.bottom) {
                if (vline == null) {
                    pSplited.vheader = vtmp = vline = (TblLine) ver._UndoObject();
                    vline.bw = null;
                } else {
                    vtmp = (TblLine) ver._UndoObject();
                    vline.fw = vtmp;
                    vtmp.bw = vline;
                    vline = vline.fw;
                }
                vline.fw = null;
                if (vline._Start.y < rMarked.top) {
                    vline._Start.y = rMarked.top;
                    vline._ObjRect.top = rMarked.top;
                }
                if (vline._End.y > rMarked.bottom) {
                    vline._End.y = rMarked.bottom;
                    vline._ObjRect.bottom = rMarked.bottom;
                }
                for (scell = pSplited.cheader; scell != null; scell = scell.fw) {
                    if (scell.left == ver)
                        scell.left = vtmp;
                    else if (scell.right == ver)
                        scell.right = vtmp;
                }
            }
        }
        pSplited.dheader = null;
        dline = null;
        for (dec = dheader; dec != null; dec = dec.fw) {
            // An unconnected diagonal is kept when its own rectangle overlaps the band. A
            // connected one is kept when its connect partner overlaps, whatever its own rectangle
            // is.
            if (dec.connect != null || dec._ObjRect.bottom > rMarked.top && dec._ObjRect.top < rMarked.bottom) {
                if (dec.connect == null || dec.connect._ObjRect.bottom > rMarked.top && dec.connect._ObjRect.top < rMarked.bottom) {
                    if (dline == null) {
                        pSplited.dheader = dtmp = dline = (TblLine) dec._UndoObject();
                        dline.bw = null;
                    } else {
                        dtmp = (TblLine) dec._UndoObject();
                        dline.fw = dtmp;
                        dtmp.bw = dline;
                        dline = dline.fw;
                    }
                    dline.fw = null;
                }
            }
        }
        pSplited.cActive = pSplited.cheader;
        for (scell = pSplited.cheader; scell != null; scell = scell.fw) {
            if (scell.left == vheader)
                scell.left = pSplited.vheader;
            if (scell.upper == hheader)
                scell.upper = pSplited.hheader;
            if (scell.bActive)
                pSplited.cActive = scell;
        }
        pSplited.pLower = null;
        pSplited.pUpper = null;
        pSplited.pRight = null;
        pSplited.pLeft = null;
        pSplited.pLineResize = null;
        pSplited.pLineSelected = null;
        pSplited._Duplicate = null;
        if (bSegLineProcess > 0) {
            pSplited.VerifyHLineSegAttr();
            bSegLineProcess++;
        }
        // When the marked rows start at the table's top edge, nothing is deleted from this table.
        if (hheader._ObjRect.top == rMarked.top)    // 헤더 방향의 끝 
            bHasHeader = 0;
        else  // Delete Row
        {
            Msg.LParam = 1;
            Msg.WParam = 0;
            Tbl_DeleteRow(Msg);
            if (bSegLineProcess > 0)
                bSegLineProcess--;
            if (Msg.OLParam != null)
                Msg.OLParam = null;
        }
        pSplited.Tbl_ChangeRectangle();
        i = 0;
        for (hor = pSplited.hheader; hor != null; hor = hor.fw) {
            hor.bId = i;
            i++;
        }
        i = 0;
        for (ver = pSplited.vheader; ver != null; ver = ver.fw) {
            ver.bId = i;
            i++;
        }
        iMarkedChild = 0;
        _MarkFlag = 0;
        reportInfo.splitedTbl = pSplited;
    }

    /**
     * flag > 0 checks BodyTable[inx] and otherwise SumTable[inx]. It returns true at the first
     * cell that counts as having content, and false when the table has no cells.
     */
    public boolean Tbl_CheckCellHasValue(int inx, int flag)
    {
        boolean check;
        check = false;

        Table STable;
        if (flag > 0)
            STable = BodyTable[inx];
        else
            STable = SumTable[inx];
        for (TblCell cell = STable.cheader; cell != null; cell = cell.fw)
        {
            // these object kinds always count as having a value
            if (cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || cell.pObj._Name == 29
                    || cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46 || cell.pObj._Name == 47
                    || Global.OBJKIND_FORMFIELD(cell.pObj._Name))
            {
                check = true;
                break;
            }
            // Every object outside the listed kinds is cast to HTE_Frame, so it must be one, or
            // the cast throws.
            HTE_Frame pTmp = ((HTE_Frame) cell.pObj);
            // Body tables also count a bound variable, while sum tables count only summaries,
            // conditions and strings.
            if (flag > 0) {
                if (cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null
                        || pTmp.numCondStr > 0 || pTmp._GetString()) {
                    check = true;
                    break;
                }
            } else {
                if (cell.pObj.lpSummarize != null
                        || pTmp.numCondStr > 0 || pTmp._GetString()) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * Only cells with F_HBCell == 1 are checked, and neither form fields nor numCondStr are
     * considered here.
     */
    public boolean Tbl_CheckBodyCellHasValue() {
        boolean check;
        check = false;
        for (TblCell cell = cheader; cell != null; cell = cell.fw)
        {
            if (cell.F_HBCell == 1) {
                // these object kinds always count as having a value
                if (cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || cell.pObj._Name == 29
                        || cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
                        || cell.pObj._Name == 47)
                {
                    check = true;
                    break;
                }
                HTE_Frame pTmp = ((HTE_Frame) cell.pObj);
                if (cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null
                        || pTmp._GetString()) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * Returns whether a column-sized table of STable's width still fits to the right of this table
     * on the current page.
     */
    public boolean Tbl_CheckInsertSumColumn(TMessage Msg, int inx, int Eflag, int whichTable, byte flag)
    {
        KPageMap pTmpMap;
        // The page map is read before the one-page shortcut, so _CurPage must index _PageList on
        // every call.
        pTmpMap = documentInfo._PageList[documentInfo._CurPage].ptrPage;

        if (reportInfo.onePageReportFlag > 0)    // 한페이지 보고서면 무조건 삽입 가능
            return true;
        Table STable;
        int dy, my, ObjH, dx;

        // STable is looked up before the pageBreak shortcut, so inx must be a valid index unless
        // the report is one page.
        if (flag > 0)
            STable = BodyTable[inx];
        else
            STable = SumTable[inx];
        dx = _ObjRect.right - STable._ObjRect.left;
        dy = _ObjRect.bottom - STable._ObjRect.bottom;
        my = STable._ObjRect.right - STable._ObjRect.left;
        // Eflag > 0 drops the EveryObjH spacing from both the overlap check and the page bound.
        if (Eflag > 0)
            ObjH = 0;
        else
            ObjH = EveryObjH;
        // This is a zero-width rectangle on the right edge, which the intersection check widens by
        // my + ObjH.
        RECT rObjTmp = new RECT(_ObjRect);
        rObjTmp.left = this._ObjRect.right;

        if (reportInfo.pageBreak == 2)
            return true;
        // For example, right 500, my 120 and ObjH 10 on a page whose right is 800 with margin 50
        // give 620 against a limit of 740, so it fits.
        if (pTmpMap._CheckInterSectRec(rObjTmp, 0, my + ObjH, 0, null, false) != 0 || _ObjRect.right + my > documentInfo.PageRect.right - ObjH - documentInfo.PageMargin.right)
            return false;

        return true;
    }

    /**
     * Same as the column check, but it tests for room below this table using STable's height.
     */
    public boolean Tbl_CheckInsertSumRow(TMessage Msg, int inx, int Eflag, int whichTable, byte flag) {
        KPageMap pTmpMap = documentInfo._PageList[documentInfo._CurPage].ptrPage;

        if (reportInfo.onePageReportFlag > 0)    // 한페이지 보고서면 무조건 삽입 가능
            return true;
        Table STable;
        int my, ObjH;

        if (flag > 0)
            STable = BodyTable[inx];
        else
            STable = SumTable[inx];
        // Fixed tables use their drawn height. Otherwise the height comes from Tbl_GetRealObjRect.
        if (STable.AllCellIsFixed)
            my = STable._ObjRect.bottom - STable._ObjRect.top;
        else
            my = Tbl_GetRealObjRect(STable, 0);
        if (Eflag > 0)
            ObjH = 0;
        else
            ObjH = EveryObjH;
        RECT rObjTmp = new RECT(_ObjRect);
        // This is a zero-height rectangle on the bottom edge, which the intersection check grows
        // downward by my + ObjH.
        rObjTmp.top = this._ObjRect.bottom;

        if (reportInfo.pageBreak == 2)
            return true;
        if (pTmpMap._CheckInterSectRec(rObjTmp, my + ObjH, 0, 0, null, false) != 0 || _ObjRect.bottom + my > documentInfo.PageRect.bottom - ObjH - documentInfo.PageMargin.bottom)
            return false;
        return true;
    }
}
