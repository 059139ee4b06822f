package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.KObject;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SegmentAttr;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

public abstract class Table_var extends KFrame {

    int iMarkedChild, upperdy, lowerdy;
    boolean bDeleteMarkCell;
    short bSegLineProcess;
    public TblLine hheader, vheader, dheader;
    public TblCell cheader, cActive;

    public boolean Tbl_DeleteColumn(TMessage Msg)
            throws CloneNotSupportedException, IOException, IllegalAccessException,
            NoSuchFieldException, InstantiationException, Exception {

        RECT rect, rMarked = new RECT();
        boolean bRet;
        TblCell cUpper, cRight;
        TblLine le, ri, pBefore, pAfter;

        rect = new RECT(_ObjRect);
        bRet = false;
        // Read before WParam is reset below; -1 makes le take ri's down attributes as its up ones.
        if (Msg.WParam == -1)
            bRet = true;
        Msg.Result = 0;
        Msg.OLParam = null;
        Msg.WParam = 0;

        if (_MarkFlag == 1) {
            CxLogger.getInstance().MessageBoxRD(11910, Global.msgTitle, 32, null);
            return false;
        }

        int dx;
        if (iMarkedChild != 0 && (cActive == null || cActive.pObj._MarkFlag != 5)) {
            OBJ upObj, leObj, loObj, riObj;

            TblCell cell = cheader;
            // Stops at the first unmarked cell. If every cell is marked, deleting would leave no
            // column, so it is refused.
            for (; cell != null && cell.pObj._MarkFlag == 1; cell = cell.fw) ;
            if (cell == null) {
                CxLogger.getInstance().MessageBoxRD(11911, Global.msgTitle, 32, null);
                return false;
            }
            upObj = new OBJ();
            leObj = new OBJ();
            loObj = new OBJ();
            riObj = new OBJ();
            // The marked block must span the full table height, from hheader to the last
            // horizontal line, with left and right lines running from top to bottom. A nonzero
            // copyValue lets it through anyway.
            if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMarked, (byte) 0) ||
                    ((TblCell) upObj.o).upper != hheader || ((TblCell) loObj.o).lower.fw != null ||
                    ((TblCell) leObj.o).left._Start.y != _ObjRect.top || ((TblCell) leObj.o).left._End.y != _ObjRect.bottom ||
                    ((TblCell) riObj.o).right._Start.y != _ObjRect.top || ((TblCell) riObj.o).right._End.y != _ObjRect.bottom) {
                if (reportInfo.copyValue == 0) {
                    CxLogger.getInstance().MessageBoxRD(11910, Global.msgTitle, 32, null);
                    return false;
                }
            }
            cUpper = (TblCell) upObj.o;
            cRight = (TblCell) riObj.o;
            le = cUpper.left;
            pBefore = ri = cRight.right;
            // dx is negative, the column's width. With le at x=100 and ri at x=160, dx=-60 moves
            // the right line onto le's x.
            dx = le._Start.x - ri._Start.x;
            bDeleteMarkCell = true;
        } else {
            le = cActive.left;
            pBefore = ri = cActive.right;
            dx = le._Start.x - ri._Start.x;
            if (le._Start.y != _ObjRect.top || le._End.y != _ObjRect.bottom ||
                    ri._Start.y != _ObjRect.top || ri._End.y != _ObjRect.bottom) {
                CxLogger.getInstance().MessageBoxRD(11910, Global.msgTitle, 32, null);
                return false;
            }
            // Refuses to delete the only column, the one bounded by the first and last vertical
            // lines.
            if (le == vheader && ri.fw == null) {
                CxLogger.getInstance().MessageBoxRD(11911, Global.msgTitle, 32, null);
                return false;
            }
        }
        // The undo snapshot is taken only when LParam is 0, and before any change.
        if (Msg.LParam == 0)
            Msg.OLParam = _UndoObject();

        rect.left = le._Start.x;
        // Segment lines are set while ri and le still exist, before the cells and lines between
        // them are removed.
        Tbl_SetSegLine(ri, le);
        Tbl_DeleteCellsBetweenTwoLines(le, ri);
        Tbl_DeleteLinesBetweenTwoLines(le, ri);
        bDeleteMarkCell = false;
        // The duplicate is moved by dx and the original stays put, so Tbl_MoveVLineAtDynamic sees
        // both positions. The moved geometry is then copied back and the duplicate dropped.
        pBefore._DuplicateObject();
        pAfter = (TblLine) pBefore._Duplicate;
        pAfter.TblLine_MoveLine(dx, 0);
        Tbl_MoveVLineAtDynamic(pAfter, pBefore);
        pBefore._ObjRect = pAfter._ObjRect;
        pBefore._Start = pAfter._Start;
        pBefore._End = pAfter._End;
        pBefore._Duplicate = null;
        Tbl_ChangeCellBorder(ri, le);
        // ri is deleted at the end, so le takes over its attributes here.
        le._AttributeDown = ri._AttributeDown;
        le._AttributeUp = ri._AttributeUp;

        if (reportInfo.copyValue > 0) {
            // Only when none of bits 1, 2 and 4 of F_HBLine is set.
            if ((le.F_HBLine & 1) == 0 && (le.F_HBLine & 2) == 0 && (le.F_HBLine & 4) == 0)
                le._Attribute = ri._Attribute;
        }
        le._BlankSum = ri._BlankSum;
        le._AfterBlank = ri._AfterBlank;
        le._PrevInsert = ri._PrevInsert;
        // If pSegAttr aliases the down list being dropped, it is cleared as well, so it does not
        // keep pointing at the old array.
        if (le.pDownSegAttr != null) {
            if (le.pSegAttr == le.pDownSegAttr) {
                le.pSegAttr = null;
                le.nSegAttr = 0;
            }
            le.pDownSegAttr = null;
            le.nDownSegAttr = 0;
        }
        if (ri.nDownSegAttr > 0) {
            le.nDownSegAttr = ri.nDownSegAttr;
            // Each SegmentAttr is copied so le and ri do not share entries.
            le.pDownSegAttr = new SegmentAttr[le.nDownSegAttr];
            for (int j = 0; j < le.nDownSegAttr; j++)
                le.pDownSegAttr[j] = new SegmentAttr(ri.pDownSegAttr[j]);
        }
        if (bRet) {
            le._Attribute = ri._AttributeDown;
            if (le.pUpSegAttr != null) {
                if (le.pSegAttr == le.pUpSegAttr) {
                    le.pSegAttr = null;
                    le.nSegAttr = 0;
                }
                le.pUpSegAttr = null;
                le.nUpSegAttr = 0;
            }
            if (ri.nDownSegAttr > 0) {
                le.nUpSegAttr = ri.nDownSegAttr;
                // Unlike the down list above, the up list takes ri's own array rather than a copy;
                // clearing ri's fields below leaves le as its only holder before ri is deleted.
                le.pUpSegAttr = ri.pDownSegAttr;
            }
            ri.nDownSegAttr = 0;
            ri.pDownSegAttr = null;
        }
        Tbl_DeleteLine(ri);

        // Every cell's rectangle is recomputed after the line removal.
        TblCell cell = cheader;
        for (; cell != null; cell = cell.fw)
            cell.TblCell_ChangeObjRect(true);
        Tbl_ChangeRectangle();
        Tbl_VerifySegment();
        return true;
    }

    public void Tbl_HideColumn(TMessage Msg)
            throws CloneNotSupportedException, IOException, IllegalAccessException,
            NoSuchFieldException, InstantiationException, Exception {

        TblCell cell;
        TblLine le, ri;
        KObject[] ppLHide, ppRHide;
        RECT rMarked = new RECT();
        OBJ leObj, riObj, upObj, loObj;
        boolean bFind;
        int nNumLHide, nNumRHide;

        bFind = false;

        // Looks for the first full-height vertical line, one with the same y span as vheader, that
        // _IsInHideColumn accepts.
        for (ri = vheader.fw; ri != null; ri = ri.fw) {
            if (ri._Start.y == vheader._Start.y && ri._End.y == vheader._End.y && ri._IsInHideColumn(Msg)) {
                bFind = true;
                break;
            }
        }
        if (bFind == false)
            return;

        // The nearest full-height line to the left bounds the hidden column.
        for (le = ri.bw; le != null; le = le.bw) {
            if (le._Start.y == vheader._Start.y && le._End.y == vheader._End.y)
                break;
        }
        if (le == null)
            return;

        if (le == vheader && ri.fw == null) {
            CxLogger.getInstance().MessageBoxRD(11911, Global.msgTitle, 32, null);
            return;
        }
        Msg.Result = 0;
        Msg.WParam = 0;

        if (_MarkFlag == 1) {
            CxLogger.getInstance().MessageBoxRD(11910, Global.msgTitle, 32, null);
            return;
        }
        // This replaces any earlier marking: only cells lying wholly between le and ri end up
        // marked.
        iMarkedChild = 0;
        cell = cheader;
        for (; cell != null; cell = cell.fw) {
            if (cell.pObj._ObjRect.left >= le._Start.x &&
                    cell.pObj._ObjRect.right <= ri._End.x) {
                cell.pObj._MarkFlag = 1;
                iMarkedChild++;
            } else {
                cell.pObj._MarkFlag = 0;
            }
        }
        leObj = new OBJ();
        riObj = new OBJ();
        upObj = new OBJ();
        loObj = new OBJ();

        if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMarked, (byte) 0) ||
                ((TblCell) upObj.o).upper != hheader || ((TblCell) loObj.o).lower.fw != null ||
                ((TblCell) leObj.o).left._Start.y != _ObjRect.top || ((TblCell) leObj.o).left._End.y != _ObjRect.bottom ||
                ((TblCell) riObj.o).right._Start.y != _ObjRect.top || ((TblCell) riObj.o).right._End.y != _ObjRect.bottom) {
            if (reportInfo.copyValue == 0) {
                CxLogger.getInstance().MessageBoxRD(11910, Global.msgTitle, 32, null);
                return;
            }
        }
        bDeleteMarkCell = true;
        // Both hide lists are detached before the split and rebuilt on le afterwards. For example,
        // 2 left and 1 right give 4 slots, with the split table at index 2.
        nNumLHide = le._nNumHideColumn;
        ppLHide = le._ppHideColumn;
        nNumRHide = ri._nNumHideColumn;
        ppRHide = ri._ppHideColumn;
        le._nNumHideColumn = 0;
        le._ppHideColumn = null;
        ri._nNumHideColumn = 0;
        ri._ppHideColumn = null;
        reportInfo.splitedTbl = null;

        Tbl_SplitColumn(rMarked, Msg, false);
        if (reportInfo.splitedTbl == null)
            return;
        // The left line keeps its own hidden columns, then the split one, then those of the right line.
        le._nNumHideColumn = nNumLHide + nNumRHide + 1;
        le._ppHideColumn = new KObject[le._nNumHideColumn];
        if (nNumLHide > 0)
            System.arraycopy(ppLHide, 0, le._ppHideColumn, 0, nNumLHide);
        le._ppHideColumn[nNumLHide] = reportInfo.splitedTbl;
        if (nNumRHide > 0) System.arraycopy(ppRHide, 0, le._ppHideColumn, nNumLHide + 1, nNumRHide);
        // Cleared so a later split does not see this table.
        reportInfo.splitedTbl = null;
    }

    public TblCell Tbl_MergeMarkedCells(TMessage Msg)
            throws CloneNotSupportedException, IOException, IllegalAccessException,
            NoSuchFieldException, InstantiationException, Exception {

        RECT rMarked = new RECT();
        TblCell cUpper, cLeft, cLower, cRight, cell, ctmp;
        OBJ upObj, leObj, loObj, riObj;
        TblLine line, ltmp, newone;

        newone = null;
        upObj = new OBJ();
        leObj = new OBJ();
        loObj = new OBJ();
        riObj = new OBJ();
        // cUpper is the first marked cell in list order.
        if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMarked, (byte) 0)) {
            CxLogger.getInstance().MessageBoxRD(11801, Global.msgTitle, 32, null);
            return null;
        }
        cUpper = (TblCell) upObj.o;
        cLeft = (TblCell) leObj.o;
        cLower = (TblCell) loObj.o;
        cRight = (TblCell) riObj.o;

        Msg.Result = 0;
        // ltmp is saved first because Tbl_DeleteLine may unlink line. Lines with y strictly inside
        // the marked rect are trimmed at its left edge, trimmed at its right edge, deleted when
        // wholly inside, or split into two pieces around it.
        for (line = hheader; line != null; line = ltmp) {
            ltmp = line.fw;
            if (line._Start.x < rMarked.left && line._End.x > rMarked.left && line._End.x <= rMarked.right &&
                    line._Start.y > rMarked.top && line._Start.y < rMarked.bottom) {
                line.TblLine_ChangeLine(line._Start.x, line._Start.y, rMarked.left, line._End.y);
                if (bSegLineProcess > 0) {
                    line._ResizeSegAttr(cLeft.left);
                    Tbl_ChangeLineSegment(line, (byte) 1);
                }
                continue;
            }
            if (line._End.x > rMarked.right && line._Start.x >= rMarked.left && line._Start.x < rMarked.right &&
                    line._Start.y > rMarked.top && line._Start.y < rMarked.bottom) {
                line.TblLine_ChangeLine(rMarked.right, line._Start.y, line._End.x, line._End.y);
                if (bSegLineProcess > 0) {
                    line._ResizeSegAttr(cRight.right);
                    Tbl_ChangeLineSegment(line, (byte) 1);
                }
                continue;
            }
            if (line._Start.x >= rMarked.left && line._End.x <= rMarked.right &&
                    line._Start.y > rMarked.top && line._Start.y < rMarked.bottom) {
                Tbl_ChangeLineSegment(line, (byte) 0);
                Tbl_DeleteLine(line);
                continue;
            }
            if (line._Start.x < rMarked.left && line._End.x > rMarked.right &&
                    line._Start.y > rMarked.top && line._Start.y < rMarked.bottom) {
                newone = Tbl_CreateHLine(rMarked.right, line._Start.y,
                        line._End.x, line._End.y, true, false);
                newone._Attribute = line._Attribute;
                newone._LineCheck = line._LineCheck;
                newone.Copy_UpSegAttr(line);
                line.TblLine_ChangeLine(line._Start.x, line._Start.y, rMarked.left, line._End.y);
                Tbl_ChangeLRCellBorder(line, newone, rMarked.right);
                if (bSegLineProcess > 0) {
                    line._DivideSegAttr(newone, cRight.right);
                    line._ResizeSegAttr(cLeft.left);
                    Tbl_ChangeSegLine(line, newone, false);
                }
            }
        }
        // The same cases as for horizontal lines, with x strictly inside the marked rect.
        for (line = vheader; line != null; line = ltmp) {
            ltmp = line.fw;
            if (line._Start.y < rMarked.top && line._End.y > rMarked.top && line._End.y <= rMarked.bottom &&
                    line._Start.x > rMarked.left && line._Start.x < rMarked.right) {
                line.TblLine_ChangeLine(line._Start.x, line._Start.y, line._End.x, rMarked.top);
                if (bSegLineProcess > 0) {
                    line._ResizeSegAttr(cUpper.upper);
                    Tbl_ChangeLineSegment(line, (byte) 1);
                }
                continue;
            }
            if (line._End.y > rMarked.bottom && line._Start.y >= rMarked.top && line._Start.y < rMarked.bottom &&
                    line._Start.x > rMarked.left && line._Start.x < rMarked.right) {
                line.TblLine_ChangeLine(line._Start.x, rMarked.bottom, line._End.x, line._End.y);
                if (bSegLineProcess > 0) {
                    line._ResizeSegAttr(cLower.lower);
                    Tbl_ChangeLineSegment(line, (byte) 1);
                }
                continue;
            }
            if (line._Start.y >= rMarked.top && line._End.y <= rMarked.bottom &&
                    line._Start.x > rMarked.left && line._Start.x < rMarked.right) {
                Tbl_ChangeLineSegment(line, (byte) 0);
                Tbl_DeleteLine(line);
                continue;
            }
            if (line._Start.y < rMarked.top && line._End.y > rMarked.bottom &&
                    line._Start.x > rMarked.left && line._Start.x < rMarked.right) {
                newone = Tbl_CreateVLine(line._Start.x, rMarked.bottom, line._End.x,
                        line._End.y, true, false);
                newone._Attribute = line._Attribute;
                newone._LineCheck = line._LineCheck;
                newone.Copy_UpSegAttr(line);
                line.TblLine_ChangeLine(line._Start.x, line._Start.y, line._End.x, rMarked.top);
                Tbl_ChangeLRCellBorder(line, newone, rMarked.bottom);
                if (bSegLineProcess > 0) {
                    line._DivideSegAttr(newone, cLower.lower);
                    line._ResizeSegAttr(cUpper.upper);
                    Tbl_ChangeSegLine(line, newone, false);
                }
            }
        }
        RECT rTmp = new RECT(rMarked);
        // rTmp is rMarked inflated by -14 on each axis. Diagonal lines with an end point inside it
        // are deleted.
        dc._InflateRect(rTmp, -14, -14);
        for (line = dheader; line != null; line = ltmp) {
            ltmp = line.fw;
            if (dc._PtInRect(rTmp, line._Start) || dc._PtInRect(rTmp, line._End))
                Tbl_DeleteLine(line);
        }

        // cUpper becomes the merged cell, taking its borders from the extreme cells. The other
        // marked cells are deleted, leaving one marked child.
        cUpper.left = cLeft.left;
        cUpper.lower = cLower.lower;
        cUpper.right = cRight.right;
        cUpper.TblCell_ChangeObjRect(true);
        for (cell = cheader; cell != null; cell = ctmp) {
            ctmp = cell.fw;
            if (cell.pObj._MarkFlag == 1 && cell != cUpper)
                Tbl_DeleteCell(cell);
        }
        iMarkedChild = 1;
        return cUpper;
    }

    public boolean Tbl_MergeOkay2(OBJ upObj, OBJ leObj, OBJ loObj, OBJ riObj, RECT rMarked, byte flag) {

        TblCell cUpper = null;
        TblCell cLeft = null;
        TblCell cLower = null;
        TblCell cRight = null;
        TblCell cell = cheader;

        for (cUpper = cheader; cUpper != null && cUpper.pObj._MarkFlag != 1; cUpper = cUpper.fw) ;
        for (cell = cheader; cell != null; cell = cell.fw) {
            if (cell.pObj._MarkFlag == 1) {
                if (cLeft == null)
                    cLeft = cell;
                else if (cell.pObj._ObjRect.left < cLeft.pObj._ObjRect.left)
                    cLeft = cell;
                if (cLower == null)
                    cLower = cell;
                else if (cell.pObj._ObjRect.bottom > cLower.pObj._ObjRect.bottom)
                    cLower = cell;
                if (cRight == null)
                    cRight = cell;
                else if (cell.pObj._ObjRect.right > cRight.pObj._ObjRect.right)
                    cRight = cell;
            }
        }
        upObj.o = cUpper;
        leObj.o = cLeft;
        loObj.o = cLower;
        riObj.o = cRight;
        if (cUpper != null && cLeft != null && cLower != null && cRight != null) {
            rMarked.left = cLeft.pObj._ObjRect.left;
            rMarked.top = cUpper.pObj._ObjRect.top;
            rMarked.right = cRight.pObj._ObjRect.right;
            rMarked.bottom = cLower.pObj._ObjRect.bottom;
            for (cell = cheader; cell != null; cell = cell.fw) {
                if (!cell.TblCell_MergeOkay(rMarked))
                    return false;
            }
            // Rejects the merge when the extreme cells' border lines do not meet, for example when
            // the upper line ends before the right line starts.
            return cUpper.upper._End.x < cRight.right._Start.x ||
                    cLeft.left._End.y < cLower.lower._Start.y ||
                    cRight.right._Start.y > cUpper.upper._Start.y ||
                    cLower.lower._Start.x > cLeft.left._Start.x ? false : true;
        }
        return false;
    }

    public boolean Tbl_MergeOkay(OBJ upObj, OBJ leObj, OBJ loObj, OBJ riObj, RECT rMarked, byte cellkind) {
        var cUpper = (TblCell) null;
        var cLeft = (TblCell) null;
        var cLower = (TblCell) null;
        var cRight = (TblCell) null;
        var cell = (TblCell) null;

        // A positive cellkind selects cells by F_HBCell; otherwise cells are selected by _MarkFlag
        // 1.
        if (cellkind > 0) {
            for (cUpper = cheader; cUpper != null && cUpper.F_HBCell != cellkind; cUpper = cUpper.fw) ;
            for (cell = cheader; cell != null; cell = cell.fw) {
                if (cell.F_HBCell == cellkind) {
                    if (cLeft == null)
                        cLeft = cell;
                    else if (cell.pObj._ObjRect.left < cLeft.pObj._ObjRect.left)
                        cLeft = cell;
                    if (cLower == null)
                        cLower = cell;
                    else if (cell.pObj._ObjRect.bottom > cLower.pObj._ObjRect.bottom)
                        cLower = cell;
                    if (cRight == null)
                        cRight = cell;
                    else if (cell.pObj._ObjRect.right > cRight.pObj._ObjRect.right)
                        cRight = cell;
                }
            }
        } else {
            for (cUpper = cheader; cUpper != null && cUpper.pObj._MarkFlag != 1; cUpper = cUpper.fw) ;
            for (cell = cheader; cell != null; cell = cell.fw) {
                if (cell.pObj._MarkFlag == 1) {
                    if (cLeft == null)
                        cLeft = cell;
                    else if (cell.pObj._ObjRect.left < cLeft.pObj._ObjRect.left)
                        cLeft = cell;
                    if (cLower == null)
                        cLower = cell;
                    else if (cell.lower._ObjRect.bottom > cLower.lower._ObjRect.bottom)
                        cLower = cell;
                    if (cRight == null)
                        cRight = cell;
                    else if (cell.right._ObjRect.right > cRight.right._ObjRect.right)
                        cRight = cell;
                }
            }
        }

        if (cLeft == null || cUpper == null || cRight == null || cLower == null) {

            // When nothing at all is selected, a message with the table rect comes before the
            // general one.
            if (cLeft == null && cUpper == null && cRight == null && cLower == null) {
                String errmsg = "cellkind = " + cellkind + ", left = " + _ObjRect.left + ", right = " + _ObjRect.right + ", top =" + _ObjRect.top +
                        ", bottom = " + _ObjRect.bottom;
                CxLogger.getInstance().MessageBoxRD(errmsg, "error", 0x2, null);
            }

            CxLogger.getInstance().MessageBoxRD(Global.loadString(20086), Global.msgTitle, 0x2, null);
            return false;
        }

        // With a nonzero copyValue the rect is taken from border lines, and the per-cell check
        // below is skipped.
        if (reportInfo.copyValue == 0) {
            rMarked.left = cLeft.pObj._ObjRect.left;
            rMarked.top = cUpper.pObj._ObjRect.top;
            rMarked.right = cRight.pObj._ObjRect.right;
            rMarked.bottom = cLower.pObj._ObjRect.bottom;
        } else {
            rMarked.left = cLeft.left._ObjRect.left;
            rMarked.top = cUpper.upper._ObjRect.top;
            rMarked.right = cRight.right._ObjRect.right;
            rMarked.bottom = cLower.lower._ObjRect.bottom;
        }
        upObj.o = cUpper;
        leObj.o = cLeft;
        loObj.o = cLower;
        riObj.o = cRight;

        if (cellkind == 0 && reportInfo.copyValue == 0) {
            for (cell = cheader; cell != null; cell = cell.fw) {
                if (!cell.TblCell_MergeOkay(rMarked))
                    return false;
            }
        }
        return cUpper.upper._End.x < cRight.right._Start.x ||
                cLeft.left._End.y < cLower.lower._Start.y ||
                cRight.right._Start.y > cUpper.upper._Start.y ||
                cLower.lower._Start.x > cLeft.left._Start.x ? false : true;
    }

    public void Tbl_MoveLowerOfCell(TblLine hor, int dy, boolean bChange, byte bPolicy) {
        TblLine pTmp, pBefore;

        pTmp = hor;
        TblCell cell = cheader;

        // The delta call fills upperdy and lowerdy, the room available above and below.
        if (bPolicy == 0x9)
            Tbl_GetDeltaYAtStatic(pTmp);
        else
            Tbl_GetDeltaYAtDynamic(pTmp);

        if (dy < 0) {
            // With no room, only the active cell's rectangle is refreshed.
            if (upperdy == 0) {
                cActive.TblCell_ChangeObjRect(true);
                return;
            }
            // Upward moves are clamped: dy=-30 with upperdy=20 becomes -20. Downward moves are
            // clamped only under policy 0x9.
            if (Math.abs(dy) > upperdy)
                dy = -upperdy;
        } else if (dy > 0 && bPolicy == 0x9) {
            if (lowerdy == 0) {
                cActive.TblCell_ChangeObjRect(true);
                return;
            }
            if (dy > lowerdy)
                dy = lowerdy;
        }

        pTmp._DuplicateObject();
        pTmp.TblLine_MoveLine(0, dy);
        // Unlike Tbl_DeleteColumn, the line itself is moved and its duplicate keeps the old
        // position.
        pBefore = (TblLine) pTmp._Duplicate;
        if (bPolicy == 0x9)
            Tbl_MoveHLineAtStatic(pTmp, pBefore);
        else
            Tbl_MoveHLineAtDynamic(pTmp, pBefore);
        if (bChange) {
            TblCell ctmp;
            for (cell = cheader; cell != null; cell = ctmp) {
                ctmp = cell.fw;
                cell.TblCell_ChangeObjRect(bChange);
            }
        } else {
            TblCell ctmp;
            for (cell = cheader; cell != null; cell = ctmp) {
                ctmp = cell.fw;
                // When bChange is false, the active cell is passed false and every other cell
                // true.
                cell.TblCell_ChangeObjRect(cell != cActive);
            }
        }
        pTmp._Duplicate = null;
        Tbl_ChangeRectangle();
        Tbl_ResortLines(hor);
    }
}
