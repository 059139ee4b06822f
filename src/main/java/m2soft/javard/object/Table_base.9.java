package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;

public abstract class Table_base extends Table_var {
     public void Tbl_ChangeRowAttr(TblCell cell)                                                            //row, column attr
            throws java.lang.CloneNotSupportedException, java.io.IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TblCell tcell;
        // && binds tighter than ||. So the cell's own command always runs when F_RWForm is 0. With
        // F_RWForm 1 it runs only for a cell whose F_HBCell is 0, or when curBodyTable is 0.
        if ((cell.F_HBCell==0||curBodyTable==0)&&documentInfo.F_RWForm==1 || documentInfo.F_RWForm==0) {
            ((HTE_Frame)cell.pObj)._ExecCommand(((HTE_Frame)cell.pObj)._Value._exec);
            if(Tbl_NeedVerify(((HTE_Frame)cell.pObj)._Value._exec)) {
                // AllCellIsFixed is cleared only for the two verify calls and then restored to its
                // earlier value.
                boolean bOldAllCellIsFixed=AllCellIsFixed;
                AllCellIsFixed=false;
                Tbl_VerifyHeight();
                Tbl_VerifyWidth();
                AllCellIsFixed=bOldAllCellIsFixed;
            }
        }
        // With _rChange 2 the same command also runs on the other cells in the list, searched
        // backward and then forward. SelHBLine 0 selects cells lying vertically inside the given
        // cell's band; any other value selects cells lying horizontally inside its span.
        if (((HTE_Frame) cell.pObj)._Value._rChange == 2) {
            HTE_Frame rTmp;
            for (tcell = cell.bw; tcell != null; tcell = tcell.bw) {
                rTmp = (HTE_Frame) tcell.pObj;
                if (SelHBLine == 0) {
                    if (tcell.upper._ObjRect.top >= cell.upper._ObjRect.top && tcell.lower._ObjRect.bottom <= cell.lower._ObjRect.bottom)
                        rTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
                } else {
                    if (tcell.pObj._ObjRect.left >= cell.pObj._ObjRect.left && tcell.pObj._ObjRect.right <= cell.pObj._ObjRect.right)
                        rTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
                }
            }
            for (tcell = cell.fw; tcell != null; tcell = tcell.fw) {
                rTmp = (HTE_Frame) tcell.pObj;
                if (SelHBLine == 0) {
                    if (tcell.pObj._ObjRect.top >= cell.pObj._ObjRect.top && tcell.pObj._ObjRect.bottom <= cell.pObj._ObjRect.bottom)
                        rTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
                } else {
                    if (tcell.pObj._ObjRect.left >= cell.pObj._ObjRect.left && tcell.pObj._ObjRect.right <= cell.pObj._ObjRect.right)
                        rTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
                }
            }
        }
    }

     /**
      * Walks checkcell's list and cell's list side by side, first backward and then forward,
      * stopping when either list runs out. A cell reached from checkcell takes cell's command only
      * when three things hold: its partner from cell's list has no _exec of its own, its _Name is
      * not one of the skipped codes, and it lies within checkcell's row band (isRow) or column
      * span.
      */
     public void Tbl_ChangeRowAttr2(TblCell cell, TblCell checkcell, boolean isRow)
            throws java.io.IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TblCell tcell, fcell;
        HTE_Frame rTmp, yTmp;
        tcell = checkcell.bw;
        fcell = cell.bw;
        // In column mode the walk starts at, and later jumps to, the nearest cell sharing
        // checkcell's left or right edge. cell's list still moves one step per pass, so the two
        // lists are paired by step count, not by position.
        if (!isRow) {
            while (tcell != null) {
                if (tcell.pObj._ObjRect.left == checkcell.pObj._ObjRect.left ||
                        tcell.pObj._ObjRect.right == checkcell.pObj._ObjRect.right) break;
                tcell = tcell.bw;
            }
        }
        while (tcell != null && fcell != null) {
            if (tcell.pObj._Name != 23 && tcell.pObj._Name != 49 &&
                    tcell.pObj._Name != 28 && tcell.pObj._Name != 29 &&
                    tcell.pObj._Name != 45 && tcell.pObj._Name != 44 &&
                    tcell.pObj._Name != 46 && tcell.pObj._Name != 47) {
                rTmp = (HTE_Frame) tcell.pObj;
                yTmp = (HTE_Frame) fcell.pObj;
                if (yTmp._Value._exec == null)
                    if (isRow && tcell.upper._ObjRect.top >= checkcell.upper._ObjRect.top &&
                            tcell.lower._ObjRect.bottom <= checkcell.lower._ObjRect.bottom ||
                            !isRow && tcell.pObj._ObjRect.left >= checkcell.pObj._ObjRect.left &&
                                    tcell.pObj._ObjRect.right <= checkcell.pObj._ObjRect.right)
                        rTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
            }
            if (isRow) {
                tcell = tcell.bw;
            } else {
                TblCell tmpCell = tcell.bw;
                while (tmpCell != null) {
                    if (tmpCell.pObj._ObjRect.left == checkcell.pObj._ObjRect.left ||
                            tmpCell.pObj._ObjRect.right == checkcell.pObj._ObjRect.right) break;
                    tmpCell = tmpCell.bw;
                }
                tcell = tmpCell;
            }
            fcell = fcell.bw;
        }
        tcell = checkcell.fw;
        fcell = cell.fw;
        if (!isRow) {
            while (tcell != null) {
                if (tcell.pObj._ObjRect.left == checkcell.pObj._ObjRect.left ||
                        tcell.pObj._ObjRect.right == checkcell.pObj._ObjRect.right) break;
                tcell = tcell.fw;
            }
        }
        while (tcell != null && fcell != null) {
            if (tcell.pObj._Name != 23 && tcell.pObj._Name != 49 &&
                    tcell.pObj._Name != 28 && tcell.pObj._Name != 29 &&
                    tcell.pObj._Name != 45 && tcell.pObj._Name != 44 &&
                    tcell.pObj._Name != 46 && tcell.pObj._Name != 47) {
                rTmp = (HTE_Frame) tcell.pObj;
                yTmp = (HTE_Frame) fcell.pObj;
                if (yTmp._Value._exec == null)
                    if (isRow && tcell.upper._ObjRect.top >= checkcell.upper._ObjRect.top &&
                            tcell.lower._ObjRect.bottom <= checkcell.lower._ObjRect.bottom ||
                            !isRow && tcell.pObj._ObjRect.left >= checkcell.pObj._ObjRect.left &&
                                    tcell.pObj._ObjRect.right <= checkcell.pObj._ObjRect.right)
                        rTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
            }
            if (isRow) {
                tcell = tcell.fw;
            } else {
                TblCell tmpCell = tcell.fw;
                while (tmpCell != null) {
                    if (tmpCell.pObj._ObjRect.left == checkcell.pObj._ObjRect.left ||
                            tmpCell.pObj._ObjRect.right == checkcell.pObj._ObjRect.right) break;
                    tmpCell = tmpCell.fw;
                }
                tcell = tmpCell;
            }
            fcell = fcell.fw;
        }
    }

     /**
      * Looks for the variable first in each of the curBodyTable body tables, then in this table's
      * own cells. The first cell that answers message 1132 with a positive value ends the search.
      * Only then is the table itself resized; false means nothing changed.
      */
     public boolean _ResizeObject(String varname, int width, int height)                 //_ResizeObject tbl
            throws java.io.IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TblCell cell;
        boolean bFind = false;
        TMessage Msg = new TMessage();
        Msg.SLParam = varname;  /* Find variable name */
        Msg.Result = 0;
        Msg.WParam = 0;            /* FALSE */
        if (curBodyTable > 0) {
            for (int i = 0; i < curBodyTable; i++) {
                for (cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
                    if (cell._ExeMsg(1132, Msg) > 0) {
                        bFind = true;
                        break;
                    }
                }
                if (bFind) break;
            }
        }
        if (!bFind) {
            for (cell = cheader; cell != null; cell = cell.fw) {
                if (cell._ExeMsg(1132, Msg) > 0) {
                    bFind = true;
                    break;
                }
            }
        }
        if (bFind) {
            RECT NewR = new RECT(_ObjRect);
            // A width or height of zero or less keeps that side as it is. For example, left 100
            // with width 250 gives right 350.
            if (width > 0) NewR.right = NewR.left + width;
            if (height > 0) NewR.bottom = NewR.top + height;
            _SetPosition(NewR);
        }
        return bFind;
    }

     /**
      * nDirection -1 means SelHBLine is used. With bflag set and bMergeFlag 3 or more, the cell is
      * first joined to a matching previous neighbour. After that, the first suitable cell behind
      * it (only with bflag) and the first one ahead of it are merged in, at most one on each side.
      */
     public void MergeCellFromPrevInsert(TblCell cell, String pCellData, int nDirection, boolean bflag)
            throws java.lang.CloneNotSupportedException, java.io.IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TblCell cell2, cell3;
        RECT rMarked;
        String pData;
        TMessage MsgStr = new TMessage();
        if (nDirection == -1) nDirection = SelHBLine;
        if (bflag && cell.bMergeFlag >= 3) {
            cell2 = cell.bw;
            // With direction 0 only the immediate previous cell is tried. It must share the top
            // and the lower line, end where this cell starts, and have the same F_HBCell. The
            // merged rect runs from its top-left to this cell's right edge and the lower line's
            // bottom.
            if (nDirection == 0) {
                if (cell2 != null && cell2.bMergeFlag >= 3 && cell2.pObj != null && cell.pObj != null)
                    if (cell2.pObj._ObjRect.top == cell.pObj._ObjRect.top &&
                            cell2.lower == cell.lower && cell2.pObj._ObjRect.right == cell.pObj._ObjRect.left &&
                            cell2.F_HBCell == cell.F_HBCell) {
                        HTE_Frame tmpObj = (HTE_Frame) cell2.pObj;
                        tmpObj._ExeMsg(1106, MsgStr);
                        pData = MsgStr.SLParam;
                        // charAt(0) is reached only after the two strings compared equal and at
                        // least one is non-empty, so both have a first character. A match
                        // therefore means equal, non-empty text that does not start with a
                        // carriage return. isSumDataMatchCase chooses between a case-sensitive and
                        // a case-insensitive comparison.
                        if ((reportInfo.isSumDataMatchCase && (pData.equals(pCellData) &&
                                (pData.length() != 0 || pCellData.length() != 0) &&
                                (pData.charAt(0) != '\r' || pCellData.charAt(0) != '\r'))) ||
                                (!reportInfo.isSumDataMatchCase && pData.equalsIgnoreCase(pCellData) &&
                                        (pData.length() != 0 || pCellData.length() != 0) &&
                                        (pData.charAt(0) != '\r' || pCellData.charAt(0) != '\r'))) {
                            rMarked = new RECT(cell2.pObj._ObjRect);
                            rMarked.bottom = cell2.lower._ObjRect.bottom;
                            rMarked.right = cell.pObj._ObjRect.right;
                            Tbl_MergeTwoCells(cell2, cell, rMarked, 0);
                            // Later steps continue from the merged cell, so the neighbour search
                            // below starts from its links.
                            cell = cell2;
                        }
                    }
            } else {
                // The search stops at the first cell directly above, meaning same left and right
                // and its lower line is this cell's upper line. It stops there even when that
                // cell's F_HBCell or text does not match.
                while (cell2 != null) {
                    if (cell2.bMergeFlag >= 3 && cell2.pObj != null && cell.pObj != null)
                        if (cell2.pObj._ObjRect.left == cell.pObj._ObjRect.left &&
                                cell2.pObj._ObjRect.right == cell.pObj._ObjRect.right &&
                                cell2.lower == cell.upper) {
                            if (cell2.F_HBCell == cell.F_HBCell) {
                                HTE_Frame tmpObj = (HTE_Frame) cell2.pObj;
                                tmpObj._ExeMsg(1106, MsgStr);
                                pData = MsgStr.SLParam;
                                if ((reportInfo.isSumDataMatchCase && (pData.equals(pCellData) &&
                                        (pData.length() != 0 || pCellData.length() != 0) &&
                                        (pData.charAt(0) != '\r' || pCellData.charAt(0) != '\r'))) ||
                                        (!reportInfo.isSumDataMatchCase && pData.equalsIgnoreCase(pCellData) &&
                                                (pData.length() != 0 || pCellData.length() != 0) &&
                                                (pData.charAt(0) != '\r' || pCellData.charAt(0) != '\r'))) {
                                    rMarked = new RECT(cell2.pObj._ObjRect);
                                    rMarked.bottom = cell.pObj._ObjRect.bottom;
                                    Tbl_MergeTwoCells(cell2, cell, rMarked, 1);
                                    cell = cell2;
                                }
                            }
                            break;
                        }
                    cell2 = cell2.bw;
                }
            }
        }
        cell2 = cell.bw;
        cell3 = cell.fw;
        // Cells with _Name 23, 49, 28, 29 or 44 to 47, and cells with bMergeFlag 0 or less or
        // exactly 3, are passed over. In this part direction 0 merges vertically (mode 1) and any
        // other direction merges horizontally (mode 0).
        while (bflag && cell2 != null) {
            if (cell2.pObj._Name == 23 || cell2.pObj._Name == 49 ||
                    cell2.pObj._Name == 28 || cell2.pObj._Name == 29 ||
                    cell2.pObj._Name == 45 || cell2.pObj._Name == 44 ||
                    cell2.pObj._Name == 46 || cell2.pObj._Name == 47 ||
                    cell2.bMergeFlag <= 0 || cell2.bMergeFlag == 3 || cell2.pObj == null) {
                cell2 = cell2.bw;
                continue;
            }
            if (nDirection != 0) {
                if (cell2.pObj._ObjRect.top != cell.pObj._ObjRect.top || cell2.right != cell.left ||
                        cell2.pObj._ObjRect.bottom != cell.pObj._ObjRect.bottom) {
                    cell2 = cell2.bw;
                    continue;
                }
                HTE_Frame tmpObj = (HTE_Frame) cell2.pObj;
                tmpObj._ExeMsg(1106, MsgStr);
                pData = MsgStr.SLParam;
                // This is the merge test turned around. The neighbour is skipped when its text
                // differs, when both texts are empty, or when both start with a carriage return.
                // It is also skipped when it refers to a field and Tbl_CheckResetField2 returns a
                // positive value.
                if ((reportInfo.isSumDataMatchCase && (!pData.equals(pCellData) ||
                        (pData.length() == 0 && pCellData.length() == 0) ||
                        (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (!reportInfo.isSumDataMatchCase && (!pData.equalsIgnoreCase(pCellData) ||
                                (pData.length() == 0 && pCellData.length() == 0) ||
                                (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (cell2.pReferField != null && Tbl_CheckResetField2(MsgStr, cell2) > 0)) {
                    cell2 = cell2.bw;
                    continue;
                }
            } else {
                if (cell2.pObj._ObjRect.left != cell.pObj._ObjRect.left ||
                        cell2.pObj._ObjRect.right != cell.pObj._ObjRect.right || cell.upper != cell2.lower) {
                    cell2 = cell2.bw;
                    continue;
                }
                HTE_Frame tmpObj = (HTE_Frame) cell2.pObj;
                tmpObj._ExeMsg(1106, MsgStr);
                pData = MsgStr.SLParam;
                if ((reportInfo.isSumDataMatchCase && (!pData.equals(pCellData) ||
                        (pData.length() == 0 && pCellData.length() == 0) ||
                        (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (!reportInfo.isSumDataMatchCase && (!pData.equalsIgnoreCase(pCellData) ||
                                (pData.length() == 0 && pCellData.length() == 0) ||
                                (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (cell2.pReferField != null && Tbl_CheckResetField2(MsgStr, cell2) > 0)) {
                    cell2 = cell2.bw;
                    continue;
                }
            }
            if (nDirection == 0) {
                rMarked = new RECT(cell2.pObj._ObjRect);
                rMarked.bottom = cell.pObj._ObjRect.bottom;
                Tbl_MergeTwoCells(cell2, cell, rMarked, 1);
            } else {
                rMarked = new RECT(cell2.pObj._ObjRect);
                rMarked.right = cell.pObj._ObjRect.right;
                Tbl_MergeTwoCells(cell2, cell, rMarked, 0);
            }
            cell = cell2;
            break;
        }
        // Runs even when bflag is false, and then the reset-field check is left out. After a
        // merge, a positive _PrevInsert on the kept cell is set back to 0.
        while (cell3 != null) {
            if (cell3.pObj._Name == 23 || cell3.pObj._Name == 49 ||
                    cell3.pObj._Name == 28 || cell3.pObj._Name == 29 ||
                    cell3.pObj._Name == 45 || cell3.pObj._Name == 44 ||
                    cell3.pObj._Name == 46 || cell3.pObj._Name == 47 ||
                    cell3.bMergeFlag <= 0 || cell3.bMergeFlag == 3 || cell3.pObj == null) {
                cell3 = cell3.fw;
                continue;
            }
            if (nDirection != 0) {
                if (cell3.pObj._ObjRect.top != cell.pObj._ObjRect.top || cell3.left != cell.right ||
                        cell3.pObj._ObjRect.bottom != cell.pObj._ObjRect.bottom) {
                    cell3 = cell3.fw;
                    continue;
                }
                HTE_Frame tmpObj = (HTE_Frame) cell3.pObj;
                tmpObj._ExeMsg(1106, MsgStr);
                pData = MsgStr.SLParam;
                if ((reportInfo.isSumDataMatchCase && (!pData.equals(pCellData) ||
                        (pData.length() == 0 && pCellData.length() == 0) ||
                        (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (!reportInfo.isSumDataMatchCase && (!pData.equalsIgnoreCase(pCellData) ||
                                (pData.length() == 0 && pCellData.length() == 0) ||
                                (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (bflag && cell3.pReferField != null && Tbl_CheckResetField2(MsgStr, cell3) > 0)) {
                    cell3 = cell3.fw;
                    continue;
                }
            } else {
                if (cell3.pObj._ObjRect.left != cell.pObj._ObjRect.left ||
                        cell3.pObj._ObjRect.right != cell.pObj._ObjRect.right || cell.lower != cell3.upper) {
                    cell3 = cell3.fw;
                    continue;
                }
                HTE_Frame tmpObj = (HTE_Frame) cell3.pObj;
                tmpObj._ExeMsg(1106, MsgStr);
                pData = MsgStr.SLParam;
                if ((reportInfo.isSumDataMatchCase && (!pData.equals(pCellData) ||
                        (pData.length() == 0 && pCellData.length() == 0) ||
                        (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (!reportInfo.isSumDataMatchCase && (!pData.equalsIgnoreCase(pCellData) ||
                                (pData.length() == 0 && pCellData.length() == 0) ||
                                (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (bflag && cell3.pReferField != null && Tbl_CheckResetField2(MsgStr, cell3) > 0)) {
                    cell3 = cell3.fw;
                    continue;
                }
            }
            if (nDirection == 0) {
                rMarked = new RECT(cell.pObj._ObjRect);
                rMarked.bottom = cell3.pObj._ObjRect.bottom;
                Tbl_MergeTwoCells(cell, cell3, rMarked, 1);
            } else {
                rMarked = new RECT(cell.pObj._ObjRect);
                rMarked.right = cell3.pObj._ObjRect.right;
                Tbl_MergeTwoCells(cell, cell3, rMarked, 0);
            }
            if (cell._PrevInsert > 0) cell._PrevInsert = 0;
            break;
        }
    }

     /**
      * Removes the rows or columns of cells marked with _rChange 4 or 8, then merges again the
      * cells next to the first removed band.
      */
     public void DeleteRowColumnInPrevInsertSumTable(boolean bResizeFlag)
            throws java.lang.CloneNotSupportedException, java.io.IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        int checkpos = 0;
        TblCell cell, dcell;
        TMessage MsgStr = new TMessage();
        RECT delR;
        RECT NewR = new RECT();
        String pData;
        for (cell = cheader; cell != null;)
            if (cell.pObj._Name == 23 || cell.pObj._Name == 49 ||
                    cell.pObj._Name == 28 || cell.pObj._Name == 29 ||
                    cell.pObj._Name == 45 || cell.pObj._Name == 44 ||
                    cell.pObj._Name == 46 || cell.pObj._Name == 47) {
                cell = cell.fw;
                continue;
            } else {
                // _rChange 4 removes the band the cell spans in the SelHBLine direction (a row
                // when 0, a column otherwise); _rChange 8 removes the crossing band. checkpos
                // keeps the top of the row's upper line or the left of the column's left line.
                if (((HTE_Frame) cell.pObj)._Value._rChange == 4) {
                    Tbl_VerifyHeight();
                    iMarkedChild = 0;
                    delR = new RECT(cell.pObj._ObjRect);
                    if (SelHBLine == 0) checkpos = cell.upper._ObjRect.top;
                    else checkpos = cell.left._ObjRect.left;
                    for (dcell = cheader; dcell != null; dcell = dcell.fw) {
                        if (SelHBLine == 0) {
                            if (dcell.pObj._ObjRect.top >= delR.top && dcell.pObj._ObjRect.bottom <= delR.bottom) {
                                dcell.pObj._MarkFlag = 1;
                                ++iMarkedChild;
                            }
                        } else if (dcell.pObj._ObjRect.left >= delR.left && dcell.pObj._ObjRect.right <= delR.right) {
                            dcell.pObj._MarkFlag = 1;
                            ++iMarkedChild;
                        }
                    }
                    // Deletion happens only if at least one cell is left unmarked, so this step
                    // never empties the table.
                    for (dcell = cheader; dcell != null; dcell = dcell.fw)
                        if (dcell.pObj._MarkFlag != 1) break;
                    if (dcell != null) {
                        MsgStr.LParam = 1;
                        MsgStr.WParam = 0;
                        // copyValue stays 2 while deleting and is set back to 0 after the scan.
                        reportInfo.copyValue = 2;
                        if (SelHBLine == 0) {
                            // A successful delete changes the list, so the scan restarts at
                            // cheader. A failed delete ends the scan.
                            if (Tbl_DeleteRow(MsgStr)) cell = cheader;
                            else break;
                        } else {
                            if (Tbl_DeleteColumn(MsgStr)) cell = cheader;
                            else break;
                        }
                        continue;
                    }
                }
                if (((HTE_Frame) cell.pObj)._Value._rChange == 8) {
                    Tbl_VerifyHeight();
                    iMarkedChild = 0;
                    delR = new RECT(cell.pObj._ObjRect);
                    // NewR now refers to the table's own _ObjRect, not a copy. If the cell spans
                    // the table's whole width, the whole table is flagged for removal and nothing
                    // else is done.
                    NewR = _ObjRect;
                    if (NewR.right == delR.right && NewR.left == delR.left) {
                        _bRemoveObjFlag = true;
                        return;
                    }
                    if (SelHBLine == 0) checkpos = cell.upper._ObjRect.top;
                    else checkpos = cell.left._ObjRect.left;
                    for (dcell = cheader; dcell != null; dcell = dcell.fw) {
                        if (SelHBLine == 0) {
                            if (dcell.pObj._ObjRect.left >= delR.left && dcell.pObj._ObjRect.right <= delR.right) {
                                dcell.pObj._MarkFlag = 1;
                                ++iMarkedChild;
                            }
                        } else if (dcell.pObj._ObjRect.top >= delR.top && dcell.pObj._ObjRect.bottom <= delR.bottom) {
                            dcell.pObj._MarkFlag = 1;
                            ++iMarkedChild;
                        }
                    }
                    for (dcell = cheader; dcell != null; dcell = dcell.fw)
                        if (dcell.pObj._MarkFlag != 1) break;
                    if (dcell != null) {
                        MsgStr.LParam = 1;
                        MsgStr.WParam = 0;
                        reportInfo.copyValue = 2;
                        if (SelHBLine == 0) {
                            if (Tbl_DeleteColumn(MsgStr)) cell = cheader;
                            else break;
                        } else {
                            if (Tbl_DeleteRow(MsgStr)) cell = cheader;
                            else break;
                        }
                        continue;
                    }
                }
                cell = cell.fw;
            }
        // NewR is the table's own rect if an _rChange 8 cell was reached, otherwise the empty RECT
        // made at the start.
        if (bResizeFlag) _SetPosition(NewR);
        reportInfo.copyValue = 0;
        // Cells ending at checkpos with bMergeFlag 1 or 5 are merged again with their neighbours,
        // with bflag false, so only the forward merge runs. Row mode returns at the first cell
        // whose top is at or past checkpos; column mode scans the whole list. A checkpos of 0
        // skips both.
        if (SelHBLine == 0) {
            for (cell = cheader; checkpos > 0 && cell != null; cell = cell.fw) {
                if (cell.pObj._ObjRect.bottom == checkpos) {
                    if (cell.bMergeFlag == 1 || cell.bMergeFlag == 5) {
                        HTE_Frame pTmpPrev = (HTE_Frame) cell.pObj;
                        pTmpPrev._ExeMsg(1106, MsgStr);
                        pData = MsgStr.SLParam;
                        MergeCellFromPrevInsert(cell, pData, -1, false);
                    }
                } else if (cell.pObj._ObjRect.top >= checkpos) return;
            }
        } else {
            for (cell = cheader; checkpos > 0 && cell != null; cell = cell.fw) {
                if (cell.pObj._ObjRect.right == checkpos)
                    if (cell.bMergeFlag == 1 || cell.bMergeFlag == 5) {
                        HTE_Frame pTmpPrev = (HTE_Frame) cell.pObj;
                        pTmpPrev._ExeMsg(1106, MsgStr);
                        pData = MsgStr.SLParam;
                        MergeCellFromPrevInsert(cell, pData, -1, false);
                    }
            }
        }
    }

}
