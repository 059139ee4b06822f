package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.ExcelTextObj;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.script.RdVisitor;

public abstract class Table_base extends Table_var {
    @Override
    public void _WriteVariables() {
        TblCell _Child;

        _Child = (TblCell) cheader;
        while (_Child != null) {
            _Child.pObj._WriteVariables();
            _Child = _Child.fw;
        }
    }

    public boolean CheckMemoObjFlag(Table STable) {
        TblCell _Child;

        _Child = (TblCell) STable.cheader;
        while (_Child != null) {
            // && binds tighter than ||, so code 51 counts only when formMode is 0, while 20 and 21
            // count in every mode.
            if (_Child.pObj._Name == 20
                    || _Child.pObj._Name == 21 || reportInfo.formMode == 0
                    && _Child.pObj._Name == 51) {
                if (((HTE_Frame) _Child.pObj).bMemoObj > 0) {
                    return true;
                }
            }
            _Child = _Child.fw;
        }
        return false;
    }

    /**
     * Lays the table's cells on a grid built from the distinct line positions, numbering rows and
     * columns from row_num and col_num. It returns null when the grid has no cells, and reports
     * the row and column counts through t_row and t_col.
     */
    public ExcelTextObj[] _SplitExcelLine(int row_num, int col_num, INT t_row, INT t_col) {
        int i, j, num, inx, inx2;
        TblLine hor, ver;
        TblCell cell;
        int tmpx, tmpy, tmpx2, tmpy2;
        boolean bRowAllFirst;
        int horPos[] = new int[4096];
        int verPos[] = new int[4096];

        ExcelTextObj pTableCell[];

        for (i = 0; i < 4096; i++)
            verPos[i] = horPos[i] = 0;

        i = 0;
        if ((hor = hheader) != null) {
            horPos[i++] = (hor._Start.y) / 100;
        }
        hor = hheader;
        while (hor != null) {
            tmpy = (hor._Start.y) / 100;
            // Only a strictly larger y is kept, so the list is taken to run top to bottom, and
            // repeated or smaller positions are skipped. Positions are in hundredths: lines at 0,
            // 500, 500 and 1200 give {0, 5, 12}, which is two rows.
            if (horPos[i - 1] < tmpy)
                horPos[i++] = tmpy;
            hor = hor.fw;
        }
        // The row count is the number of gaps between distinct lines, one less than the lines
        // kept.
        t_row.i = i > 0 ? i - 1 : 0;

        i = 0;
        if ((ver = vheader) != null) {
            verPos[i++] = (ver._Start.x) / 100;
        }
        ver = vheader;
        while (ver != null) {
            tmpx = (ver._Start.x) / 100;
            if (verPos[i - 1] < tmpx)
                verPos[i++] = tmpx;
            ver = ver.fw;
        }
        t_col.i = i > 0 ? i - 1 : 0;

        num = ((t_col.i) * (t_row.i));
        if ((num) > 0) {
            pTableCell = new ExcelTextObj[num];
            for (i = 0; i < num; i++) {
                pTableCell[i] = new ExcelTextObj();
            }

            for (i = 0; i < t_row.i; i++) {
                for (j = 0; j < t_col.i; j++) {
                    inx = i * (t_col.i) + j;
                    pTableCell[inx].pFrameObj = null;
                    pTableCell[inx].row = row_num + i;
                    pTableCell[inx].col = col_num + j;
                    pTableCell[inx].objType = 2;
                    // Entries are linked in row-major order. The last column cuts the link, so
                    // each row forms its own chain. With 3 columns, row 1 column 0 is entry 3.
                    if (inx < num - 1)
                        pTableCell[inx].next = pTableCell[inx + 1];
                    if (j == 0)
                        pTableCell[inx].objType |= 4;
                    if (j == (t_col.i - 1)) {
                        pTableCell[inx].objType |= 8;
                        pTableCell[inx].next = null;
                    }
                }
            }

            cell = (TblCell) cheader;
            while (cell != null) {
                tmpx = (cell.left._Start.x) / 100;
                tmpx2 = (cell.right._Start.x) / 100;
                tmpy = (cell.upper._Start.y) / 100;
                tmpy2 = (cell.lower._Start.y) / 100;
                // A cell collapsed to a line in either direction gets no grid slot.
                if (tmpx != tmpx2 && tmpy != tmpy2) {
                    for (i = 0; i < t_row.i; i++)
                        if (tmpy == horPos[i])
                            break;
                    for (j = 0; j < t_col.i; j++)
                        if (tmpx == verPos[j])
                            break;
                    pTableCell[i * (t_col.i) + j].pFrameObj = cell.pObj;
                }
                cell = cell.fw;
            }
            // drop rows whose framed cells all carry save option 1
            for (i = 0; i < t_row.i; i++) {
                bRowAllFirst = true;
                for (j = 0; j < t_col.i; j++) {
                    inx = i * (t_col.i) + j;
                    if (pTableCell[inx].pFrameObj != null) {
                        if (bRowAllFirst) {
                            if ((pTableCell[inx].pFrameObj._bSaveXlsOpt & 1) == 0) {
                                bRowAllFirst = false;
                                break;
                            }
                        }
                    }
                }
                // A row with no framed cell at all also leaves the flag true and is dropped.
                if (bRowAllFirst) {
                    inx = i * (t_col.i);
                    num = (t_row.i) * (t_col.i);
                    if (i < t_row.i - 1) {
                        inx2 = (i + 1) * (t_col.i);
                        // Fields are copied instead of moving entries, so each entry keeps its
                        // next link and the row chains stay intact.
                        for (j = 0; j < (num - inx2); j++) {
                            pTableCell[inx + j].col = pTableCell[inx2 + j].col;
                            pTableCell[inx + j].objType = pTableCell[inx2 + j].objType;
                            pTableCell[inx + j].pFrameObj = pTableCell[inx2 + j].pFrameObj;
                            pTableCell[inx + j].row = pTableCell[inx2 + j].row;
                        }
                        // Shifted rows took their row numbers from the row below, so they are
                        // pulled back by one to keep the numbering without gaps.
                        for (j = inx; j < (num - (t_col.i)); j++) {
                            pTableCell[j].row--;
                        }
                    }
                    // The array keeps its length. Trailing entries become null, and t_row tells
                    // callers how many rows remain.
                    for (j = (num - (t_col.i)); j < num; j++) {
                        pTableCell[j] = null;
                    }
                    t_row.i--;
                    // Stay on the same index, since the next row has just moved into it.
                    i--;
                }
            }
        } else
            return null;
        return pTableCell;

    }

    /**
     * Works in two passes: cell summaries are evaluated first, and then vertically adjacent cells
     * with equal text are merged.
     */
    public void Tbl_MergeCellHeader() throws IOException, IllegalAccessException,
            NoSuchFieldException, InstantiationException, Exception {
        TblCell _Child;
        TblCell _Child2;
        TMessage MsgStr;
        HTE_Frame pTmp;
        String pData, pData2;
        RECT rMarked;
        TMessage Msg;
        MsgStr = new TMessage();
        Msg = new TMessage();
        Msg.Result = 0;
        Msg.WParam = 0;
        Msg.LParam = 0;
        _Child = (TblCell) cheader;
        while (_Child != null) {
            if (_Child.pObj._Name == 23
                    || _Child.pObj._Name == 49
                    || _Child.pObj._Name == 28
                    || _Child.pObj._Name == 29
                    || _Child.pObj._Name == 45
                    || _Child.pObj._Name == 44
                    || _Child.pObj._Name == 46
                    || _Child.pObj._Name == 47) {
                _Child = _Child.fw;
                continue;
            }

            // _AFHead points at the summary list only between the two messages and is reset to
            // null afterwards.
            if (_Child.pObj.lpSummarize != null) {
                _Child.pObj._ExeMsg(1216, Msg);
                pTmp = (HTE_Frame) _Child.pObj;
                pTmp._AFHead = (RdVisitor) pTmp._AFSumList2.Get();
                pTmp._RWGetValue(false);
                pTmp._RWChangeData_Ex(Msg, false);
                _Child.pObj._ExeMsg(1215, Msg);
                pTmp._AFHead = null;
            }
            _Child = _Child.fw;
        }

        _Child = (TblCell) cheader;
        while (_Child != null) {
            if (_Child.pObj._Name == 23
                    || _Child.pObj._Name == 49
                    || _Child.pObj._Name == 28
                    || _Child.pObj._Name == 29
                    || _Child.pObj._Name == 45
                    || _Child.pObj._Name == 44
                    || _Child.pObj._Name == 46
                    || _Child.pObj._Name == 47) {
                _Child = _Child.fw;
                continue;
            }
            // The successor is taken before merging, since Tbl_MergeTwoCells may relink or drop
            // _Child.
            TblCell tmpcell = _Child.fw;
            if (_Child.bMergeFlag == 1
                    || _Child.bMergeFlag == 2
                    || _Child.bMergeFlag >= 5) {
                _Child2 = _Child.bw;
                while (_Child2 != null) {
                    // The candidate must share both side edges with this cell, and its lower line
                    // must be the very same object as this cell's upper line. Only the cell
                    // directly above qualifies.
                    if (_Child2.bMergeFlag > 0
                            && _Child2.pObj != null
                            && _Child.pObj != null
                            && _Child2.pObj._ObjRect.left == _Child.pObj._ObjRect.left
                            && _Child2.pObj._ObjRect.right == _Child.pObj._ObjRect.right
                            && _Child2.lower == _Child.upper) {
                        pTmp = (HTE_Frame) _Child.pObj;
                        pTmp._ExeMsg(1106, MsgStr);
                        // The text is read out before the second call, which reuses MsgStr and
                        // overwrites SLParam.
                        pData = MsgStr.SLParam;
                        pTmp = (HTE_Frame) _Child2.pObj;
                        pTmp._ExeMsg(1106, MsgStr);
                        pData2 = MsgStr.SLParam;

                        if (pData.equals(pData2) == true
                                && pData2.equalsIgnoreCase("\r\n") == false
                                && pData2.equalsIgnoreCase("\n") == false
                                && pData2.equalsIgnoreCase("\r") == false
                                && (pData.charAt(0) != '\0' || pData2.charAt(0) != '\0')) {
                            rMarked = new RECT(_Child2.pObj._ObjRect);
                            rMarked.bottom = _Child.pObj._ObjRect.bottom;
                            Tbl_MergeTwoCells(_Child2, _Child, rMarked, 1);
                            // At most one cell above is merged into each cell.
                            break;
                        }
                    }
                    _Child2 = _Child2.bw;
                }
            }
            _Child = tmpcell;
        }
    }

    /**
     * Deletes the rows whose cells are at most 5 units high.
     */
    public void Tbl_DeleteRow_NoDisplay() throws IOException, IllegalAccessException,
            NoSuchFieldException, InstantiationException, Exception {
        TblCell _Child;
        int iOldMarkedChild;
        // The caller's marked count is saved and restored, so this cleanup leaves it unchanged.
        iOldMarkedChild = iMarkedChild;
        iMarkedChild = 0;
        _Child = (TblCell) cheader;
        while (_Child != null) {
            if ((_Child.pObj._ObjRect.bottom - _Child.pObj._ObjRect.top) <= 5) {
                _Child.pObj._MarkFlag = 1;
                iMarkedChild++;
            }
            _Child = _Child.fw;
        }
        if (iMarkedChild > 0) {
            TMessage tMsg = new TMessage();
            tMsg.LParam = 1;
            tMsg.WParam = 0;
            Tbl_DeleteRow(tMsg);
            iMarkedChild = 0;
        }
        iMarkedChild = iOldMarkedChild;
    }

    /**
     * Splits the table at a horizontal line chosen by drilldownFlag: 1 picks a full-width line
     * whose top is below ObjH, 2 picks a line flagged with bit 1, and any other value picks a
     * full-width line within ObjH after a head line flagged with bit 4. Returns null when no split
     * is possible.
     */
    public KObject _GetSplitObj(int ObjH, int drilldownFlag) throws IOException,
            IllegalAccessException, NoSuchFieldException, InstantiationException,
            Exception {
        TblLine hline, hlast, splitline, endline, headline = null;
        TblLine ver;
        boolean processing = false;
        TblCell cell;
        int sy, ey;
        int vid;
        Table pSplited, tmpspt;
        RECT rMark = new RECT();
        TMessage Msg = new TMessage();
        OBJ upObj = new OBJ();
        OBJ leObj = new OBJ();
        OBJ loObj = new OBJ();
        OBJ riObj = new OBJ();

        switch (drilldownFlag) {
            case 1:
                splitline = null;
                hline = hheader;
                // The loop stops before the last line, so hlast is never a candidate. Unlike the
                // default case, top is compared with ObjH directly, not as an offset from the
                // table top.
                while (hline.fw != null) {
                    if (hline._ObjRect.left == _ObjRect.left
                            && hline._ObjRect.right == _ObjRect.right && hline._ObjRect.top < ObjH)
                        splitline = hline;
                    hline = hline.fw;
                }
                // Splitting at the first line would leave nothing above it.
                if (splitline == null || splitline == hheader) {
                    return null;
                }
                hlast = hline;
                headline = null;
                if (hlast.fw == splitline)
                    return null;
                break;

            case 2:
                splitline = null;
                hline = hheader;
                while (hline.fw != null) {
                    if ((hline.F_HBLine & 1) > 0)
                        splitline = hline;
                    hline = hline.fw;
                }
                if (splitline == null) {
                    return null;
                }
                hlast = hline;
                headline = null;
                if (hlast == splitline)
                    return this;
                break;

            default:
                hline = hheader;
                while (hline.fw != null) {
                    if (processing == false && (hline.F_HBLine & 4) > 0) {
                        processing = true;
                        headline = hline;
                    }
                    hline = hline.fw;
                }
                // The loop above stops before the last line, so that line is checked on its own.
                if (processing == false && (hline.F_HBLine & 4) > 0) {
                    processing = true;
                    headline = hline;
                }
                if (processing == false) {
                    return null;
                }
                hlast = hline;

                // A head marker on the last line leaves no head row to repeat, and the search then
                // runs back to the first line instead.
                if (hlast == headline) {
                    headline = null;
                    endline = hheader;
                } else
                    endline = headline;

                int tblW;
                tblW = _ObjRect.right - _ObjRect.left;
                splitline = null;
                hline = hlast.bw;
                // Going back from the line before the last, the first full-width line within ObjH
                // of the table top wins. The search never reaches endline itself.
                while (hline != endline) {
                    if ((hline._ObjRect.right - hline._ObjRect.left) == tblW) {
                        if ((hline._ObjRect.top - _ObjRect.top) <= ObjH) {
                            splitline = hline;
                            break;
                        }
                    }
                    hline = hline.bw;
                }
                if (splitline == null) {
                    return null;
                }
                break;
        }

        sy = splitline._Start.y;
        ey = hlast._Start.y;
        cell = cheader;
        while (cell != null) {
            // Only cells lying entirely between the split line and the last line are marked.
            if (cell.pObj._ObjRect.top >= sy && cell.pObj._ObjRect.bottom <= ey) {
                cell.pObj._MarkFlag = 1;
                iMarkedChild++;
            }
            cell = cell.fw;
        }

        // Tbl_MergeOkay also fills rMark with the marked area that Tbl_SplitRow uses. If it fails,
        // all marks are undone and nothing is split.
        if (Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0) == false) {
            cell = cheader;
            while (cell != null) {
                cell._UnMarking();
                cell = cell.fw;
            }
            _MarkFlag = 2;
            iMarkedChild = 0;
            return null;
        }

        Tbl_SplitRow(rMark, Msg, false);

        if (reportInfo.splitedTbl != null) {
            tmpspt = (Table) reportInfo.splitedTbl;
            // Lines of the split-off table are numbered from 0 in list order.
            vid = 0;
            hline = tmpspt.hheader;
            while (hline != null) {
                hline.bId = vid;
                vid++;
                hline = hline.fw;
            }
            vid = 0;
            ver = tmpspt.vheader;
            while (ver != null) {
                ver.bId = vid;
                vid++;
                ver = ver.fw;
            }
        }
        // Without a head row, the split-off part is returned as is. Modes 1 and 2 always take this
        // path once a split was made.
        if (reportInfo.splitedTbl != null && headline == null)
            return reportInfo.splitedTbl;

        cell = cheader;
        while (cell != null) {
            cell._UnMarking();
            cell = cell.fw;
        }

        _MarkFlag = 2;
        iMarkedChild = 0;

        // The copy keeps only the head rows above headline, with the split-off body pasted below
        // them. Per-table state is reset so it is not carried into the copy.
        pSplited = (Table) this.clone();
        pSplited._pBGImage = null;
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
        if (pRndRectObj != null) {
            pSplited.pRndRectObj = (KGRndRectangle) pRndRectObj._UndoObject();
        } else {
            pSplited.pRndRectObj = null;
        }
        if (pRndRectObj60 != null) {
            pSplited.pRndRectObj60 = (KGRndRectangle60) pRndRectObj60._UndoObject();
        } else {
            pSplited.pRndRectObj60 = null;
        }
        pSplited._pNodataStr = null;
        pSplited.lpDeleteCondStr = null;

        pSplited.m_pTableId = null;

        pSplited.cheader = null;
        TblCell ctmp, scell = null;
        cell = cheader;
        while (cell != null) {
            // Only cells ending at or above the head line are copied.
            if (cell.pObj != null && cell.pObj._ObjRect.bottom <= headline._Start.y) {
                if (scell == null) {
                    pSplited.cheader = cell._UndoObject();
                    scell = pSplited.cheader;
                    scell.bw = null;
                } else {
                    ctmp = cell._UndoObject();
                    scell.fw = ctmp;
                    ctmp.bw = scell;
                    scell = scell.fw;
                }
                cell._UnMarking();
                scell._UnMarking();
                scell.fw = null;
                // Copied head cells drop their variable binding.
                if (scell.pObj.lpVariable != null) {
                    scell.pObj.lpVariable = null;
                }
            }
            cell = cell.fw;
        }
        pSplited.hheader = null;
        hline = null;
        TblLine hor;
        hor = hheader;
        while (hor != null) {
            if (hor._Start.y <= headline._Start.y) {
                if (hline == null) {
                    pSplited.hheader = (TblLine) hor._UndoObject();
                    hline = pSplited.hheader;
                    hline.bw = null;
                } else {
                    TblLine htmp = (TblLine) hor._UndoObject();
                    hline.fw = htmp;
                    htmp.bw = hline;
                    hline = hline.fw;
                }
                hline.fw = null;
            }
            hor = hor.fw;
        }
        // re-point the copied cells at the copied horizontal lines by id
        scell = pSplited.cheader;
        while (scell != null) {
            hline = pSplited.hheader;
            while (hline != null) {
                // Matching by bId relies on ids being unique within each line list.
                if (scell.upper.bId == hline.bId) {
                    scell.upper = hline;
                    break;
                }
                hline = hline.fw;
            }
            hline = pSplited.hheader;
            while (hline != null) {
                if (scell.lower.bId == hline.bId) {
                    scell.lower = hline;
                    break;
                }
                hline = hline.fw;
            }
            scell = scell.fw;
        }

        rMark = new RECT(_ObjRect);
        rMark.bottom = headline._Start.y;
        pSplited.vheader = null;
        TblLine vtmp, vline = null;
        ver = vheader;
        while (ver != null) {
            if (ver._Start.y < rMark.bottom) {
                if (vline == null) {
                    pSplited.vheader = (TblLine) ver._UndoObject();
                    vtmp = pSplited.vheader;
                    // Vertical lines are clipped at the head line's y, so the copy ends there.
                    if (vtmp._End.y > rMark.bottom) {
                        vtmp._End.y = rMark.bottom;
                    }

                    vline = vtmp;
                    vline.bw = null;
                } else {
                    vtmp = (TblLine) ver._UndoObject();
                    if (vtmp._End.y > rMark.bottom) {
                        vtmp._End.y = rMark.bottom;
                    }

                    vline.fw = vtmp;
                    vtmp.bw = vline;
                    vline = vline.fw;
                }
                vtmp._ObjRect.top = vtmp._Start.y;
                vtmp._ObjRect.bottom = vtmp._End.y;
                vline.fw = null;

            }
            ver = ver.fw;
        }

        // re-point the copied cells at the copied vertical lines by id
        scell = pSplited.cheader;
        while (scell != null) {
            ver = pSplited.vheader;
            while (ver != null) {
                if (scell.left.bId == ver.bId) {
                    scell.left = ver;
                    break;
                }
                ver = ver.fw;
            }
            ver = pSplited.vheader;
            while (ver != null) {
                if (scell.right.bId == ver.bId) {
                    scell.right = ver;
                    break;
                }
                ver = ver.fw;
            }
            scell = scell.fw;
        }

        // Renumbering must come after the re-pointing, since the matching above used the old ids.
        vid = 0;
        ver = pSplited.vheader;
        while (ver != null) {
            ver.bId = vid;
            vid++;
            ver = ver.fw;
        }
        pSplited._ObjRect.bottom = headline._Start.y;
        cell = pSplited.cheader;
        while (cell != null) {
            cell.TblCell_ChangeObjRect(true);
            cell = cell.fw;
        }

        pSplited.dheader = null;
        TblLine dtmp2, dec, dline = null;
        dec = dheader;
        while (dec != null) {
            // && binds tighter than ||. A connected diagonal is kept if its connected object
            // overlaps the head area vertically, and an unconnected one if its own span does.
            // Edges that only touch are excluded.
            if (dec.connect != null || dec._End.y > rMark.top && dec._Start.y < rMark.bottom) {
                if (dec.connect == null || dec.connect._ObjRect.bottom > rMark.top
                        && dec.connect._ObjRect.top < rMark.bottom) {
                    if (dline == null) {
                        pSplited.dheader = (TblLine) dec._UndoObject();
                        dtmp2 = pSplited.dheader;
                        dline = dtmp2;
                        dline.bw = null;
                    } else {
                        dtmp2 = (TblLine) dec._UndoObject();
                        dline.fw = dtmp2;
                        dtmp2.bw = dline;
                        dline = dline.fw;
                    }
                    dline.fw = null;
                    dtmp2.TblLine_ChangeRectangle();
                }
            }
            dec = dec.fw;
        }

        pSplited.Tbl_PasteBottom(reportInfo.splitedTbl);

        // The split-off table's lists are cleared once its contents have been pasted into the
        // copy.
        if (reportInfo.splitedTbl != null) {
            tmpspt = (Table) reportInfo.splitedTbl;
            tmpspt.cheader = null;
            tmpspt.vheader = null;
            tmpspt.hheader = null;
            tmpspt.dheader = null;
        }

        return pSplited;
    }

}
