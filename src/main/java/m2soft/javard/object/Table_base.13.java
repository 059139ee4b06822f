package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RECT_REF;
import m2soft.javard.model.TMessage;

public abstract class Table_base extends Table_var {

    /**
     * Deletes the columns (bColumn true) or rows lying wholly inside delR from every body table,
     * then every sum table, and always returns true. nResizeFlag is read and written: 1 restores
     * each table's pre-deletion rectangle and original font and jang sizes, 2 widens the column or
     * row matching resizeR.rt by the deleted extent, and any other value leaves the tables as the
     * deletion left them.
     */
    public boolean Tbl_DeleteAllColumnRow(boolean bColumn, RECT delR, INT nResizeFlag, RECT_REF resizeR, String szFieldName) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {


        TblCell cell, cellTarget;
        Table STable;
        TMessage DMsg = new TMessage();
        int i;
        fcommand fcom = new fcommand();
        TMessage tMsg = new TMessage();
        TMessage Msg = new TMessage();

        for (i = 0; i < curBodyTable; i++) {
            STable = (Table) BodyTable[i];
            for (cell = STable.cheader; cell != null; cell = cell.fw) {
                //Check Marked Child
                if (bColumn == true) {
                    // A cell is marked only when its whole span lies inside delR. A cell
                    // straddling an edge of delR is kept.
                    if (cell.pObj._ObjRect.left >= delR.left && cell.pObj._ObjRect.right <= delR.right) {
                        cell.pObj._MarkFlag = 1;
                        STable.iMarkedChild++;
                    }
                } else {
                    if (cell.pObj._ObjRect.top >= delR.top && cell.pObj._ObjRect.bottom <= delR.bottom) {
                        cell.pObj._MarkFlag = 1;
                        STable.iMarkedChild++;
                    }
                }
            }
            DMsg.LParam = 1;
            DMsg.WParam = 0;
            // Taken before the deletion so mode 1 can put the table back to its full original
            // size.
            RECT NewR = new RECT(STable._ObjRect);
            if (bColumn == true) {
                STable.Tbl_DeleteColumn(DMsg);
            } else {
                STable.Tbl_DeleteRow(DMsg);
            }

            // The mode is settled once, on the first body table. A 2 on entry drops to 1 unless
            // szFieldName is non-empty and a cell of that table answers message 1132 positively;
            // then it stays 2 and resizeR.rt gets a copy of that cell's rectangle. Later body
            // tables and all sum tables use the mode that results. With no body tables a 2 stays
            // 2, so resizeR.rt must already be set.
            if (nResizeFlag.i == 2 && i == 0) {
                nResizeFlag.i = 1;
                if (szFieldName.length() > 0) {

                    TMessage MsgTarget = new TMessage();
                    MsgTarget.SLParam = (String) szFieldName;
                    MsgTarget.Result = 0;
                    MsgTarget.WParam = 0;

                    for (cellTarget = STable.cheader; cellTarget != null; cellTarget = cellTarget.fw) {
                        if (cellTarget._ExeMsg(1132, (TMessage) MsgTarget) > 0) {
                            resizeR.rt = cellTarget.pObj._ObjRect.clone();
                            nResizeFlag.i = 2;
                            break;
                        }
                    }

                }
            }


            if (nResizeFlag.i == 1) {
                STable._SetPosition(NewR);
                for (cell = STable.cheader; cell != null; cell = cell.fw) {
                    // Every cell here is cast to HTE_Text and HTE_Frame, so these tables must hold
                    // only such objects.
                    if (((HTE_Text) cell.pObj).OrignFontSize > 0 || ((HTE_Text) cell.pObj).OrignJangSize > 0) {
                        byte OldMarkFlag = ((HTE_Text) cell.pObj)._MarkFlag;
                        // _MarkFlag is forced to 1 for the two 1050 commands and restored right
                        // after, so the cell's mark state ends up unchanged.
                        if (((HTE_Text) cell.pObj)._MarkFlag != 1) {
                            ((HTE_Text) cell.pObj)._MarkFlag = 1;
                        }
                        if (((HTE_Text) cell.pObj).OrignFontSize > 0) {
                            // comcode 9 carries the original font size and comcode 10 the original
                            // jang size, with the same value in both operands. fcom and tMsg are
                            // shared across cells and rewritten each time.
                            fcom.comcode = 9;
                            fcom.oprnd1 = fcom.oprnd2 = (short) (((HTE_Text) cell.pObj).OrignFontSize);
                            tMsg.OLParam = fcom;
                            ((HTE_Text) cell.pObj)._ExeMsg(1050, (TMessage) tMsg);
                        }
                        if (((HTE_Text) cell.pObj).OrignJangSize > 0) {
                            fcom.comcode = 10;
                            fcom.oprnd1 = fcom.oprnd2 = (short) (((HTE_Text) cell.pObj).OrignJangSize);
                            tMsg.OLParam = fcom;
                            ((HTE_Text) cell.pObj)._ExeMsg(1050, (TMessage) tMsg);
                        }
                        ((HTE_Text) cell.pObj)._MarkFlag = OldMarkFlag;
                        ((HTE_Text) cell.pObj)._AdjustObjRect();
                        ((HTE_Frame) cell.pObj)._RunAutoFontSizeAdjust(false);
                        ((HTE_Frame) cell.pObj)._RunAutoJangpyeongAdjust(false);
                    }
                }
            } else {
                if (nResizeFlag.i == 2) {

                    if (bColumn == true) {
                        for (cell = STable.cheader; cell != null; cell = cell.fw) {
                            if (cell.pObj._ObjRect.left == resizeR.rt.left && cell.pObj._ObjRect.right == resizeR.rt.right) {
                                // Example: deleting a column spanning x=100 to x=160 moves the
                                // matching cell's right line by 60, so that column takes over the
                                // freed width. Only the first matching cell is used.
                                int dx = delR.right - delR.left;
                                STable.Tbl_MoveRightOfCell((TblLine) cell.right, dx, true, (byte) 8);
                                break;
                            }
                        }
                    } else {
                        for (cell = STable.cheader; cell != null; cell = cell.fw) {
                            if (cell.pObj._ObjRect.top == resizeR.rt.top && cell.pObj._ObjRect.bottom == resizeR.rt.bottom) {
                                // Same as the column case, using the deleted height and the lower
                                // line.
                                int dy = delR.bottom - delR.top;
                                STable.Tbl_MoveLowerOfCell((TblLine) cell.lower, dy, true, (byte) 8);
                                break;
                            }
                        }
                    }

                }
            }
        }

        for (i = 0; i < curSumTable; i++) {
            STable = (Table) SumTable[i];
            for (cell = STable.cheader; cell != null; cell = cell.fw) {
                //Check Marked Child
                if (bColumn == true) {
                    if (cell.pObj._ObjRect.left >= delR.left && cell.pObj._ObjRect.right <= delR.right) {
                        cell.pObj._MarkFlag = 1;
                        HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                        pTmp._RWGetValue(false);
                        pTmp._RWChangeData_Ex(Msg, false);
                        // In column mode each marked sum cell refreshes its value first. A value
                        // with _rChange of 4 or more is added to _AFSumList2 before the cell's
                        // summary links are dropped. Row mode only drops the links.
                        if (pTmp._Value._rChange >= 4 && pTmp._AFSumList2 != null) {
                            pTmp._AFSumList2.Add(pTmp._Value);
                        }
                        ResetCellSumPointer(cell);

                        STable.iMarkedChild++;
                    }
                } else {
                    if (cell.pObj._ObjRect.top >= delR.top && cell.pObj._ObjRect.bottom <= delR.bottom) {
                        cell.pObj._MarkFlag = 1;
                        ResetCellSumPointer(cell);

                        STable.iMarkedChild++;
                    }
                }
            }
            DMsg.LParam = 1;
            DMsg.WParam = 0;
            RECT NewR = new RECT(STable._ObjRect);
            if (bColumn == true) {
                STable.Tbl_DeleteColumn(DMsg);
            } else {
                STable.Tbl_DeleteRow(DMsg);
            }

            if (nResizeFlag.i == 1) {
                STable._SetPosition(NewR);
                for (cell = STable.cheader; cell != null; cell = cell.fw) {
                    if (((HTE_Text) cell.pObj).OrignFontSize > 0 || ((HTE_Text) cell.pObj).OrignJangSize > 0) {
                        byte OldMarkFlag = ((HTE_Text) cell.pObj)._MarkFlag;
                        if (((HTE_Text) cell.pObj)._MarkFlag != 1) {
                            ((HTE_Text) cell.pObj)._MarkFlag = 1;
                        }
                        if (((HTE_Text) cell.pObj).OrignFontSize > 0) {
                            fcom.comcode = 9;
                            fcom.oprnd1 = fcom.oprnd2 = (short) (((HTE_Text) cell.pObj).OrignFontSize);
                            tMsg.OLParam = fcom;
                            ((HTE_Text) cell.pObj)._ExeMsg(1050, (TMessage) tMsg);
                        }
                        if (((HTE_Text) cell.pObj).OrignJangSize > 0) {
                            fcom.comcode = 10;
                            fcom.oprnd1 = fcom.oprnd2 = (short) (((HTE_Text) cell.pObj).OrignJangSize);
                            tMsg.OLParam = fcom;
                            ((HTE_Text) cell.pObj)._ExeMsg(1050, (TMessage) tMsg);
                        }
                        ((HTE_Text) cell.pObj)._MarkFlag = OldMarkFlag;
                        ((HTE_Text) cell.pObj)._AdjustObjRect();
                        ((HTE_Frame) cell.pObj)._RunAutoFontSizeAdjust(false);
                        ((HTE_Frame) cell.pObj)._RunAutoJangpyeongAdjust(false);
                    }
                }
            } else {
                if (nResizeFlag.i == 2) {
                    if (bColumn == true) {
                        for (cell = STable.cheader; cell != null; cell = cell.fw) {
                            if (cell.pObj._ObjRect.left == resizeR.rt.left && cell.pObj._ObjRect.right == resizeR.rt.right) {
                                int dx = delR.right - delR.left;
                                STable.Tbl_MoveRightOfCell((TblLine) cell.right, dx, true, (byte) 8);
                                break;
                            }
                        }
                    } else {
                        for (cell = STable.cheader; cell != null; cell = cell.fw) {
                            if (cell.pObj._ObjRect.top == resizeR.rt.top && cell.pObj._ObjRect.bottom == resizeR.rt.bottom) {
                                int dy = delR.bottom - delR.top;
                                STable.Tbl_MoveLowerOfCell((TblLine) cell.lower, dy, true, (byte) 8);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    public void _NeighborCellMergeInRow(TblCell saveSpCheader, boolean hflag) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        _NeighborCellMergeInRow(saveSpCheader, hflag, (TMessage) null);
    }

    /**
     * Merges each cell in the chain after saveSpCheader with its left neighbour (bw) when both
     * hold the same text. When Msg is given, Tbl_CheckResetField2 can cancel a merge. The
     * two-argument form passes null and never cancels.
     */
    public void _NeighborCellMergeInRow(TblCell saveSpCheader, boolean hflag, TMessage Msg) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

        TblCell cell, cell2;
        TMessage MsgStr = new TMessage();

        if (saveSpCheader == null || saveSpCheader.fw == null) {
            return;
        }

        for (cell = saveSpCheader.fw; cell != null; cell = cell.fw) {
            // Cells of these object kinds are never merged.
            if (cell.pObj._Name != 23 && cell.pObj._Name != 49
                    && cell.pObj._Name != 28 && cell.pObj._Name != 29
                    && cell.pObj._Name != 45 && cell.pObj._Name != 44
                    && cell.pObj._Name != 46 && cell.pObj._Name != 47) {
                // With hflag set, the walk stops at the first cell whose F_HBCell is non-zero.
                if (hflag == true && cell.F_HBCell != 0) {
                    break;
                }

                // Both cells must allow merging (bMergeFlag 3 or more), share the top edge and
                // lower line, touch edge to edge, and have the same F_HBCell.
                if (cell.bMergeFlag >= 3 && (cell2 = cell.bw) != null && cell2.bMergeFlag >= 3 && cell2.pObj != null && cell.pObj != null) {
                    if (cell2.pObj._ObjRect.top == cell.pObj._ObjRect.top && cell2.lower == cell.lower && cell2.pObj._ObjRect.right == cell.pObj._ObjRect.left
                            && (cell2.F_HBCell == cell.F_HBCell)
                            ) {

                        HTE_Frame pTmp = ((HTE_Frame) cell.pObj);
                        pTmp._ExeMsg(1106, (TMessage) MsgStr);

                        // Read before the second 1106 call, which reuses MsgStr and overwrites
                        // SLParam.
                        String pData = (String) MsgStr.SLParam;


                        pTmp = ((HTE_Frame) cell2.pObj);
                        pTmp._ExeMsg(1106, (TMessage) MsgStr);

                        String pData2 = (String) MsgStr.SLParam;

                        // The strings must be equal, so the length test means both are non-empty.
                        // Text that is only a line break ("\r\n", "\r" or "\n") never merges. Case
                        // matters only when isSumDataMatchCase is true.
                        if ((reportInfo.isSumDataMatchCase == true && (pData.length() != 0 || pData2.length() != 0) && pData.equals(pData2) == true && !pData2.equalsIgnoreCase("\r\n") && !pData2.equalsIgnoreCase("\r") && !pData2.equalsIgnoreCase("\n"))
                                || (reportInfo.isSumDataMatchCase == false && (pData.length() != 0 || pData2.length() != 0) && pData.equalsIgnoreCase(pData2) == true && !pData2.equalsIgnoreCase("\r\n") && !pData2.equalsIgnoreCase("\r") && !pData2.equalsIgnoreCase("\n"))
                                ) {

                            //----- 합치기 대상셀이 기존의 CTCheck 중에 포함되면 취소대상.
                            boolean _skipNeighborCellMerge = false;
                            if (Msg != null && cell.pReferField != null) {
                                if (Tbl_CheckResetField2(Msg, cell, cell2) > 0) {
                                    _skipNeighborCellMerge = true;
                                }
                            }
                            //-----

                            if (_skipNeighborCellMerge == false) {

                                // The merged area runs from cell2's top-left to cell's right edge,
                                // down to the bottom of the shared lower line.
                                RECT rMarked = new RECT(cell2.pObj._ObjRect);
                                rMarked.bottom = cell2.lower._ObjRect.bottom;
                                rMarked.right = cell.pObj._ObjRect.right;

                                // cell is the one absorbed, so its summary links are cleared
                                // before the merge.
                                ResetCellSumPointer(cell);

                                Tbl_MergeTwoCells(cell2, cell, rMarked, 0);

                                // The walk resumes from cell2 instead of from the absorbed cell.
                                cell = cell2;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Detaches a cell's frame from its condition or summary structures. Objects other than
     * HTE_Frame are ignored. Values are reset only when _bResetCond is 1, but the links are
     * dropped either way.
     */
    public void ResetCellSumPointer(TblCell cell) {
        if (!(cell.pObj instanceof HTE_Frame)) {
            return;
        }

        HTE_Frame pTmp = (HTE_Frame) cell.pObj;

        // Conditions take precedence; numCondStr must not exceed the length of lpAFCondList.CL.
        // lpSummarize is consulted only when there are no conditions.
        if (pTmp.numCondStr > 0) {
            if (cell._bResetCond == 1) {

                for (int j = 0; j < pTmp.numCondStr; j++) {
                    if (pTmp.lpAFCondList.CL[j]._AFCondition != null) {
                        pTmp.lpAFCondList.CL[j]._AFCondition.ResetAFValue();
                    }
                    if (pTmp.lpAFCondList.CL[j]._AFValue != null) {
                        pTmp.lpAFCondList.CL[j]._AFValue.ResetAFValue();
                    }
                }
                pTmp._Value.Reset();
            }

            pTmp.lpAFCondList = null;
        } else if (pTmp.lpSummarize != null) {
            if (pTmp._AFHead != null && cell._bResetCond == 1) {
                pTmp._AFHead.ResetAFValue();
                pTmp._Value.Reset();
            }
            pTmp._AFHead = null;
        }
    }

    /**
     * Merges vertically adjacent cells in pSplit (count entries, nulls allowed) that hold the same
     * text. Absorbed entries become null so they are never compared again. The inner loop
     * continues after a merge, so later entries are still tested against cell i.
     */
    public void _NeighborCellMergeInColumn(TblCell[] pSplit, int count) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        int i, j;
        TblCell cell, cell2;
        TMessage MsgStr = new TMessage();

        for (i = 0; i < count - 1; i++) {
            cell = pSplit[i];
            if (cell == null) {
                continue;
            }
            if (cell.pObj._Name == 23 || cell.pObj._Name == 49
                    || cell.pObj._Name == 28 || cell.pObj._Name == 29
                    || cell.pObj._Name == 45 || cell.pObj._Name == 44
                    || cell.pObj._Name == 46 || cell.pObj._Name == 47) {
                continue;
            }
            if (cell.bMergeFlag >= 3) {
                for (j = i + 1; j < count; j++) {
                    cell2 = pSplit[j];
                    if (cell2 == null) {
                        continue;
                    }
                    if (cell2.bMergeFlag >= 3 && cell2.pObj != null && cell.pObj != null) {
                        // Same left and right edges, cell2 directly below (its upper line is
                        // cell's lower line), and the same F_HBCell.
                        if (cell2.pObj._ObjRect.left == cell.pObj._ObjRect.left && cell2.pObj._ObjRect.right == cell.pObj._ObjRect.right && cell2.upper == cell.lower && (cell2.F_HBCell == cell.F_HBCell)) {
                            HTE_Frame pTmp = ((HTE_Frame) cell.pObj);
                            pTmp._ExeMsg(1106, (TMessage) MsgStr);

                            String pData = (String) MsgStr.SLParam;


                            pTmp = ((HTE_Frame) cell2.pObj);
                            pTmp._ExeMsg(1106, (TMessage) MsgStr);

                            String pData2 = (String) MsgStr.SLParam;

                            if ((reportInfo.isSumDataMatchCase == true && (pData.length() != 0 || pData2.length() != 0) && pData.equals(pData2) == true && !pData2.equalsIgnoreCase("\r\n") && !pData2.equalsIgnoreCase("\r") && !pData2.equalsIgnoreCase("\n"))
                                    || (reportInfo.isSumDataMatchCase == false && (pData.length() != 0 || pData2.length() != 0) && pData.equalsIgnoreCase(pData2) == true && !pData2.equalsIgnoreCase("\r\n") && !pData2.equalsIgnoreCase("\r") && !pData2.equalsIgnoreCase("\n"))
                                    ) {

                                RECT rMarked = new RECT(cell.pObj._ObjRect);
                                rMarked.bottom = cell2.pObj._ObjRect.bottom;

                                // Here cell2 is the one absorbed, the reverse of the row merge.
                                ResetCellSumPointer(cell2);

                                Tbl_MergeTwoCells(cell, cell2, rMarked, 1);

                                pSplit[i] = cell;
                                pSplit[j] = null;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the rows whose cells have F_HBCell equal to flag. Does nothing while any body tables
     * exist.
     */
    public void Tbl_DeleteBodyRow(int flag) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TMessage Msg = new TMessage();
        TblCell cell;
        if (curBodyTable > 0) {
            return;
        }
        if (cheader.F_HBCell != 0) //Body행 아님
        {
            return;
        }
        for (cell = cheader; cell != null; cell = cell.fw) {
            if (cell.F_HBCell == flag) {
                cell.pObj._MarkFlag = 1;
                iMarkedChild++;
            }
        }
        Msg.LParam = 1;
        Msg.WParam = 0;
        Tbl_DeleteRow(Msg);
    }

    /**
     * Column counterpart of Tbl_DeleteBodyRow, without the check on cheader's F_HBCell.
     */
    public void Tbl_DeleteBodyColumn(int flag) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TMessage Msg = new TMessage();
        TblCell cell;
        if (curBodyTable > 0) {
            return;
        }
        for (cell = cheader; cell != null; cell = cell.fw) {
            if (cell.F_HBCell == flag) {
                cell.pObj._MarkFlag = 1;
                iMarkedChild++;
            }
        }
        Msg.LParam = 1;
        Msg.WParam = 0;
        Tbl_DeleteColumn(Msg);
    }

    /**
     * Takes _AttrUp and _AttrDown from the vertical lines when SelHBLine is 1, otherwise from the
     * horizontal lines. Bit 1 of F_HBLine is tested before bit 2, so a line with both bits only
     * sets _AttrUp. The first bit-2 line ends the search. Before it, each line with neither bit
     * overwrites _AttrDown, using the header's attribute when the header has bit 1.
     */
    public void _GetLineAttribute() {
        TblLine hline, vline;
        if (SelHBLine == 1) {
            for (vline = vheader; vline != null; vline = vline.fw) {
                if ((vline.F_HBLine & 1) > 0) {
                    _AttrUp = vline._AttributeDown;
                } else if ((vline.F_HBLine & 2) > 0) {
                    _AttrDown = vline._Attribute;
                    break;
                } else {
                    if ((vheader.F_HBLine & 1) > 0) {
                        _AttrDown = vheader._Attribute;
                    } else {
                        _AttrDown = vline._Attribute;
                    }
                }
            }
        } else {
            for (hline = hheader; hline != null; hline = hline.fw) {
                if ((hline.F_HBLine & 1) > 0) {
                    _AttrUp = hline._AttributeDown;
                } else if ((hline.F_HBLine & 2) > 0) {
                    _AttrDown = hline._Attribute;
                    break;
                } else {
                    if ((hheader.F_HBLine & 1) > 0) {
                        _AttrDown = hheader._Attribute;
                    } else {
                        _AttrDown = hline._Attribute;
                    }
                }
            }
        }
    }

    /**
     * Builds an undo snapshot: a clone with its own copies of the cell, vertical, horizontal and
     * dheader line chains, relinked to each other. The snapshot has no sub-tables, CTCheck fields
     * or drag/resize pointers.
     */
    @Override
    public KObject _UndoObject() throws CloneNotSupportedException {
        Table pUndo = null;

        pUndo = (Table) this.clone();

        pUndo.cActive = null;
        pUndo.oldActive = null;

        // Counts are zeroed along with the arrays, so loops over the sub-tables run zero times on
        // the snapshot.
        pUndo.curSumTable = 0;
        pUndo.curBodyTable = 0;
        pUndo.SumTable = null;
        pUndo.BodyTable = null;

        pUndo.curSumTable2 = 0;
        pUndo.curBodyTable2 = 0;
        pUndo.SumTable2 = null;
        pUndo.BodyTable2 = null;
        pUndo.CTCheckField = null;
        pUndo.CTCheckField2 = null;

        if (lpVariable != null) {
            pUndo.lpVariable = lpVariable;
        }

        pUndo.cheader = cheader._UndoObject();

        TblCell cell = cheader.fw;
        TblCell cPtr = pUndo.cheader;
        while (cell != null) {
            TblCell cTmp = cell._UndoObject();
            cPtr.fw = cTmp;
            cTmp.bw = cPtr;
            cell = cell.fw;
            cPtr = cPtr.fw;
        }

        pUndo.vheader = (TblLine) vheader._UndoObject();
        TblLine ver = (TblLine) vheader.fw;
        TblLine ptr = (TblLine) pUndo.vheader;
        TblLine tmp;
        while (ver != null) {
            tmp = (TblLine) ver._UndoObject();
            ptr.fw = tmp;
            tmp.bw = ptr;

            // Each copied line replaces the original in every copied cell that still points at it.
            // The header lines are not covered here.
            for (cell = pUndo.cheader; cell != null; cell = cell.fw) {
                if (cell.left == ver) {
                    cell.left = tmp;
                } else if (cell.right == ver) {
                    cell.right = tmp;
                }
            }

            ver = ver.fw;
            ptr = ptr.fw;
        }

        pUndo.hheader = (TblLine) hheader._UndoObject();
        TblLine hor = (TblLine) hheader.fw;
        ptr = (TblLine) pUndo.hheader;
        while (hor != null) {
            tmp = (TblLine) hor._UndoObject();
            ptr.fw = tmp;
            tmp.bw = ptr;

            for (cell = pUndo.cheader; cell != null; cell = cell.fw) {
                if (cell.upper == hor) {
                    cell.upper = tmp;
                } else if (cell.lower == hor) {
                    cell.lower = tmp;
                }
            }

            hor = hor.fw;
            ptr = ptr.fw;
        }

        // The dheader copies are chained, but no cell references are remapped to them.
        if (dheader != null) {
            pUndo.dheader = (TblLine) dheader._UndoObject();
            TblLine dec = (TblLine) dheader.fw;
            ptr = (TblLine) pUndo.dheader;
            while (dec != null) {
                tmp = (TblLine) dec._UndoObject();
                ptr.fw = tmp;
                tmp.bw = ptr;

                dec = dec.fw;
                ptr = ptr.fw;
            }
        }

        // Runs on the snapshot after its line chains are rebuilt.
        if (bSegLineProcess > 0) {
            pUndo.Tbl_UndoSegLine();
        }

        // Cells still pointing at the original vheader or hheader as left or upper are moved to
        // the copies here. cActive defaults to the first cell, and the last cell with bActive set
        // wins.
        pUndo.cActive = pUndo.cheader;
        for (cell = pUndo.cheader; cell != null; cell = cell.fw) {
            if (cell.left == vheader) {
                cell.left = pUndo.vheader;
            }
            if (cell.upper == hheader) {
                cell.upper = pUndo.hheader;
            }
            if (cell.bActive == true) {
                pUndo.cActive = cell;
            }
        }

        pUndo.pLower = null;
        pUndo.pUpper = null;
        pUndo.pRight = null;
        pUndo.pLeft = null;
        pUndo.pLineResize = null;
        pUndo.pLineSelected = null;
        pUndo._Duplicate = null;


        if (pRndRectObj != null) {
            pUndo.pRndRectObj = (KGRndRectangle) pRndRectObj._UndoObject();
        }
        if (pRndRectObj60 != null) {
            pUndo.pRndRectObj60 = (KGRndRectangle60) pRndRectObj60._UndoObject();
        }
        if (pBkImage != null) {
            pUndo.pBkImage = pBkImage._UndoObject();
        }


        // These are shared with the snapshot by reference, not copied.
        if (_pNodataStr != null) {
            pUndo._pNodataStr = _pNodataStr;
        }

        if (lpDeleteCondStr != null) {
            pUndo.lpDeleteCondStr = lpDeleteCondStr;
        }

        // A marked table gets a marked duplicate on the snapshot, along with the duplicates of its
        // rounded-rectangle objects when they exist.
        if (_MarkFlag == 1) {
            pUndo._DuplicateObject();
            pUndo._Duplicate._MarkFlag = 1;

            if (pUndo.pRndRectObj != null && pUndo.pRndRectObj._Duplicate != null) {
                pUndo.pRndRectObj._Duplicate._MarkFlag = 1;
            }
            if (pUndo.pRndRectObj60 != null && pUndo.pRndRectObj60._Duplicate != null) {
                pUndo.pRndRectObj60._Duplicate._MarkFlag = 1;
            }
        }


        pUndo.tblFillBlankLine = tblFillBlankLine;
        pUndo.tblFillBlankOption = tblFillBlankOption;
        pUndo.tblBanbok = tblBanbok;
        pUndo._banboktable = _banboktable;
        pUndo._atleastblank = _atleastblank;
        pUndo._blankdirect = _blankdirect;

        if (_pBGImage != null) {
            pUndo._pBGImage = _pBGImage;
        }
        if (m_pTableId != null) {
            pUndo.m_pTableId = m_pTableId;
        }

        return pUndo;

    }
}
