package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.KObject;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;

public abstract class Table_report extends Table_base {
    public Table_report(byte Name, int x1, int y1, int x2, int y2, ReportGenerator reportGenerator) {
        super(Name, x1, y1, x2, y2, reportGenerator);
    }

    /**
     * 생성자
     */
    public Table_report(byte Name, ReportGenerator reportGenerator) {
        super(Name, reportGenerator);
    }

    @Override
    public Table_report clone() throws CloneNotSupportedException {
        Table_report clone = (Table_report) super.clone();
        return clone;
    }


    /**
     * Finds the first memo entry whose object has _Name 19 and the same width as this table, and
     * returns its index, or -1 if there is none. A matching entry is moved so that its stored
     * left-top lands on this table's left-top.
     */
    public int CheckMemoObject() {
        POINT pDist = new POINT();

        for (int i = 0; i < reportInfo.numMemoObj; i++) {
            if (reportInfo.memoObj[i] != null && reportInfo.memoObj[i].MObj != null && reportInfo.memoObj[i].MObj._Name == 19) {
                int size = reportInfo.memoObj[i].MObj._ObjRect.right - reportInfo.memoObj[i].MObj._ObjRect.left;
                if (_ObjRect.right - _ObjRect.left == size) {
                    if (_ObjRect.left != reportInfo.memoObj[i].lefttop.x || _ObjRect.top != reportInfo.memoObj[i].lefttop.y) {
                        // The move is the difference between the two corners. For example, a table
                        // at (100, 50) and a stored left-top of (80, 40) gives a move of (20, 10).
                        pDist.x = _ObjRect.left - reportInfo.memoObj[i].lefttop.x;
                        pDist.y = _ObjRect.top - reportInfo.memoObj[i].lefttop.y;
                        reportInfo.memoObj[i].MObj._MovePosition(pDist);
                    }
                    // A match is returned even when no move was needed, because the corners
                    // already agree.
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Sets the page-full flags and adds the every-sum fields when flag is set.
     * Always returns 0.
     */
    public int MemoTblInsertProcess(TMessage Msg, boolean flag) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        if (reportInfo.pageBreak == 2) {
            reportInfo.isPageFull = false;
            reportInfo.isPageFullEx = false;
        } else {
            reportInfo.isPageFull = true;
            reportInfo.isPageFullEx = true;
        }

        if (reportInfo.isGroupBreakReturn)
            reportInfo.nextPageBreak = true;

        // Tbl_AddEverySumField runs only when flag is set, and the size checks run only when it
        // reports a change.
        if (flag && Tbl_AddEverySumField(Msg)) {
            Tbl_VerifyHeight();
            Tbl_VerifyWidth();
        }

        return 0;
    }

    /**
     * Return Value:     TRUE: Added memo object okay
     * FALSE: No matching memo object or no body/sum table
     */
    public boolean AddMemoTable(TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        // Puts the memo table into the body or sum slot at inx, inserts one row or column from it,
        // and then puts the original table back.
        int i = CheckMemoObject();
        if (i >= 0) {
            Table pBackupForMemo = null, pBackup, pMemo;

            // When whichTable is positive the body tables are used, otherwise the sum tables. The
            // same choice is repeated when the original is put back.
            if (reportInfo.memoObj[i].whichTable > 0) {
                if (BodyTable == null)
                    return false;
                pBackup = BodyTable[reportInfo.memoObj[i].inx];
                BodyTable[reportInfo.memoObj[i].inx] = (Table) reportInfo.memoObj[i].MObj;
                pMemo = BodyTable[reportInfo.memoObj[i].inx];
            } else {
                if (SumTable == null)
                    return false;
                pBackup = SumTable[reportInfo.memoObj[i].inx];
                SumTable[reportInfo.memoObj[i].inx] = (Table) reportInfo.memoObj[i].MObj;
                pMemo = SumTable[reportInfo.memoObj[i].inx];
            }

            // The memo table takes over a delete setting of 4 or more only when the original table
            // was not inserted before. In that case the original is also passed to the insert.
            if (pBackup._PrevInsert == 0 && pBackup.bDeleteRowCol >= 4) {
                pMemo.bDeleteRowCol = pBackup.bDeleteRowCol;
                pBackupForMemo = pBackup;
            }

            TblCell cell = pBackup.cheader, scell = pMemo.cheader;
            // Both cell lists are walked in step. The walk stops at the end of the shorter list.
            while (cell != null && scell != null) {
                if (cell.pObj instanceof HTE_Frame) {
                    if ((cell.pObj._Name == 20 || cell.pObj._Name == 21 || cell.pObj._Name == 31 || Global.OBJKIND_FORMFIELD(cell.pObj._Name)) && ((HTE_Frame)cell.pObj).m_bMergeAfter > 0) {
                        // Values are cloned so that the two cells never share one value object.
                        cell._RepValue = scell._RepValue.clone();
                    }

                    if (cell.bRepeatFlag > 0) {
                        cell._RepValue = scell._RepValue.clone();
                        ((HTE_Frame) scell.pObj)._Value = cell._RepValue.clone();
                    }
                }

                cell = cell.fw;
                scell = scell.fw;
            }

            // bMemoLineInsert is true only for the length of the insert call.
            bMemoLineInsert = true;

            if (SelHBLine == 0) {
                Tbl_InsertSumRow(Msg, reportInfo.memoObj[i].inx, 0, reportInfo.memoObj[i].whichTable, 0, pBackupForMemo);
            } else {
                Tbl_InsertSumColumn(Msg, reportInfo.memoObj[i].inx, 0, reportInfo.memoObj[i].whichTable, 0, pBackupForMemo);
            }

            bMemoLineInsert = false;
            // Clearing MObj keeps CheckMemoObject from matching this entry again.
            reportInfo.memoObj[i].MObj = null;

            // The original is put back only after the insert, because the insert works on the
            // swapped-in memo table.
            if (reportInfo.memoObj[i].whichTable > 0) {
                BodyTable[reportInfo.memoObj[i].inx] = pBackup;
            } else {
                SumTable[reportInfo.memoObj[i].inx] = pBackup;
            }

            Tbl_VerifyHeight();
            Tbl_VerifyWidth();
            Tbl_ChangeRectangle();

            // bMemoTableInsert is raised to 2 only from 0, so a value that is already set is kept.
            if ((documentInfo.RemainSumField > 0 || datasourceInfo.isNoSubSQL) && bMemoTableInsert == 0) {
                bMemoTableInsert = 2;
            }

            return true;
        }
        return false;
    }

    public void Tbl_ResetEverySumField() throws IOException, CloneNotSupportedException {

        // Only sum fields for which Tbl_WhichSumField is true are reset, and only when SelHBLine
        // is 0 or 1.
        for (int i = 0; i < curSumTable; i++) {
            boolean which = Tbl_WhichSumField(i);

            if (which && SelHBLine == 0) {
                Tbl_SumFieldReset(i, 0);
            } else if (which && SelHBLine == 1) {
                Tbl_SumFieldReset(i, 0);
            }
        }
    }

    /**
     * Returns the table height including the extra height of cell objects that reach below their lower line.
     */
    public int Tbl_GetRealObjRect(Table STable, int ypos) {
        // Each entry pairs a lower-line top (x) with the deepest bottom (y) of any object that
        // reaches past that line. A line shared by many cells is counted once, using its largest
        // overhang.
        int MaxArray = 10;
        POINT[] pVLineArray = new POINT[MaxArray];
        int i, index = 0;
        int distY = 0;
        boolean retDistY = false;

        // A positive ypos measures the table only down to ypos. Otherwise the table bottom is
        // used, and only cells whose lower line lies at or above that point count.
        if (ypos > 0)
            retDistY = true;
        else
            ypos = STable._ObjRect.bottom;

        for (i = 0; i < MaxArray; i++) {
            pVLineArray[i] = new POINT();
        }

        for (TblCell cell = STable.cheader; cell != null; cell = cell.fw) {
            if (cell.pObj != null && cell.lower._ObjRect.top <= ypos) {
                if (cell.pObj._ObjRect.bottom > cell.lower._ObjRect.top) {
                    // When bit 0x10 of bCheckOption is set, objects named 20 or 21 that have
                    // m_bMergeAfter 2 add no overhang.
                    if ((bCheckOption & 0x10) <= 0 || ((cell.pObj._YourName() != 21 && cell.pObj._YourName() != 20) || ((HTE_Frame) cell.pObj).m_bMergeAfter != 2)) {
                        // The array doubles when full. Old entries are carried over and the new
                        // slots get fresh points.
                        if (index == MaxArray) {
                            POINT[] tmpArray = new POINT[MaxArray * 2];

                            for (i = 0; i < index; i++)
                                tmpArray[i] = pVLineArray[i];

                            MaxArray *= 2;

                            for (; i < MaxArray; i++) {
                                tmpArray[i] = new POINT();
                            }

                            pVLineArray = tmpArray;
                        }

                        if (index > 0) {
                            for (i = 0; i < index; i++) {
                                if (pVLineArray[i].x == cell.lower._ObjRect.top) {
                                    if (pVLineArray[i].y < cell.pObj._ObjRect.bottom)
                                        pVLineArray[i].y = cell.pObj._ObjRect.bottom;
                                    break;
                                }
                            }

                            // If i stopped before index, an existing entry for this line was
                            // updated, so no new entry is added.
                            if (i < index)
                                continue;
                        }

                        pVLineArray[index].x = cell.lower._ObjRect.top;
                        pVLineArray[index++].y = cell.pObj._ObjRect.bottom;
                    }
                }
            }
        }

        // Example: a table from 0 to 100 with two cells on a lower line at 40 whose objects end at
        // 55 and 60. That line's entry is (40, 60), distY is 20, and the result is 120.
        for (i = 0; i < index; i++) {
            distY += (pVLineArray[i].y - pVLineArray[i].x);
        }

        if (retDistY)
            return (ypos - STable._ObjRect.top + distY);
        else
            return (STable._ObjRect.bottom - STable._ObjRect.top + distY);
    }

    /* Return value: whether the last line of the body table is shown every time */
    public boolean Tbl_CheckShowEvery(int inx) {
        if (inx > curBodyTable)
            return false;

        Table BTable = BodyTable[inx];
        TblCell clast = BTable.cheader;

        while (clast.fw != null)
            clast = clast.fw;

        TblLine hlast = clast.lower, vlast = BTable.vheader;

        while (vlast.fw != null)
            vlast = vlast.fw;

        // In row mode the lower line of the last cell is tested; in column mode the last vertical
        // line is tested. Bit 4 must be set and _ShowEvery must be 1.
        if (SelHBLine == 0) {
            if ((hlast.F_HBLine & 4) > 0) {
                if (hlast._ShowEvery == 1)
                    return true;
            }
        } else {
            if ((vlast.F_HBLine & 4) > 0) {   /* vertical에서는 vlast 가 lastcolumn */
                if (vlast._ShowEvery == 1)
                    return true;
            }
        }


        return false;
    }

    /* Return value: whether the sum table has an after-blank setting */
    public boolean Tbl_CheckAfterBlank(int inx) {
        if (inx >= curSumTable)
            return false;

        Table STable = SumTable[inx];

        // A tblFillBlankLine of 0 turns off after-blank for every sum table.
        if (tblFillBlankLine == 0)
            return false;

        if (SelHBLine == 0) {
            TblLine hor = STable.hheader;

            if ((hor.F_HBLine & 2) > 0) {
                if (hor._AfterBlank == 1) {
                    return true;
                }
            }
        } else {
            TblLine ver = STable.vheader;

            if ((ver.F_HBLine & 2) > 0) {
                if (ver._AfterBlank == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean Tbl_CheckSumEveryPage(int inx) {
        if (inx >= curSumTable) return false;
        Table STable = SumTable[inx];
        for (TblCell cell = STable.cheader; cell != null; cell = cell.fw) {
            // This expects every cell of the sum table to hold an object. It is true when any
            // cell's variable has index 1.
            int i = GetlpVariableIndex(cell.pObj.lpVariable);
            if (i == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return Value:   TRUE: blank sum rows (or columns) were inserted.
     * FALSE: no blank sum is set for this sum table.
     */
    public boolean Tbl_InsertBlankSum(TMessage Msg, int inx) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        boolean ret;

        if (inx >= curSumTable)
            return false;

        Table STable = SumTable[inx];

        if (SelHBLine == 0) {
            TblLine hor = STable.hheader;

            if ((hor.F_HBLine & 2) > 0) {
                if (hor._BlankSum > 0) {
                    // isEmptyCell is set only while the blank rows or columns are being inserted.
                    reportInfo.isEmptyCell = true;

                    for (int i = 0; i < hor._BlankSum; i++) {
                        ret = Tbl_InsertSumRow(Msg, inx, 0, 0, 0);
                        // The first failed insert ends the loop, so addcount counts only the
                        // inserts that worked. The method still returns true.
                        if (!ret) break;
                        addcount++;
                    }

                    reportInfo.isEmptyCell = false;

                    return true;
                }
            }
        } else {
            TblLine ver = STable.vheader;

            if ((ver.F_HBLine & 2) > 0) {
                if (ver._BlankSum > 0) {
                    reportInfo.isEmptyCell = true;

                    for (int i = 0; i < ver._BlankSum; i++) {
                        ret = Tbl_InsertSumColumn(Msg, inx, 0, 0, 0);
                        if (!ret) break;
                        addcount++;
                    }

                    reportInfo.isEmptyCell = false;

                    return true;
                }
            }
        }

        return false;
    }

    /* Return Value: 0 when the table is group-assigned, otherwise 1 */
    public int _HasBody() {

        if (GroupAssign)
            return 0;

        return 1;
    }


    // ** Pure height of table without footer as the same width ***/
    public RECT GetPureObjRect() {
        int i, count = 0, ix;
        TblLine hline, startline = null;
        RECT R = new RECT(_ObjRect);
        RECT minR = new RECT(_ObjRect);
        TblCell cell, scell = null;
        int[] pHline;
        int sy, ey;

        /* vertical dynamic table keeps its full height */
        if (SelHBLine == 1)
            return R;

        // The walk skips the last line. A bit 4 line becomes the start and ends the walk; a bit 1
        // line becomes the start and the walk goes on; any other line with bit 2 ends the walk.
        if (reportInfo.useMinTableHeight) {
            for (hline = hheader; hline.fw != null; hline = hline.fw) {
                if ((hline.F_HBLine & 1) > 0) {
                    startline = hline;
                } else {
                    if ((hline.F_HBLine & 4) > 0) {
                        startline = hline;
                        break;
                    } else {
                        if ((hline.F_HBLine & 2) > 0)
                            break;
                    }
                }
            }

            if (startline != null) {
                // minR ends at the first full-width line below the start line.
                for (hline = startline.fw; hline.fw != null; hline = hline.fw) {
                    if (hline._Start.x == _ObjRect.left && hline._End.x == _ObjRect.right) {
                        minR.bottom = hline._Start.y;
                        break;
                    }
                }
            }
        }

        for (cell = cheader; cell != null; cell = cell.fw) {
            if (cell.F_HBCell == 2) {
                scell = cell;
                break;
            }
        }

        if (scell == null) {
            if (reportInfo.useMinTableHeight)
                return minR;
            else
                return R;
        } else {
            // Bit 2 lines are counted, leaving out the last line. When the loop ends, hline is the
            // last line, and it closes the last band.
            for (hline = hheader; hline.fw != null; hline = hline.fw) {
                if ((hline.F_HBLine & 2) > 0)
                    count++;
            }

            if (count > 0) {
                pHline = new int[count];
                i = 0;

                for (hline = hheader; hline.fw != null; hline = hline.fw)
                    if ((hline.F_HBLine & 2) > 0)
                        pHline[i++] = hline._Start.y; // 데이터 라인 중심으로

                // R keeps only the part above the first data line. Then every band that holds a
                // cell, from scell onward, whose variable has index 1 adds its height back to both
                // rectangles.
                R.bottom = pHline[0];

                for (i = 0; i < count; i++) {
                    sy = pHline[i];
                    ey = (i + 1 < count) ? pHline[i + 1] : hline._Start.y;   // hline변수는 위에 마지막 row값 의미함....

                    for (cell = scell; cell != null; cell = cell.fw) {
                        if (cell.pObj._ObjRect.top >= sy && cell.pObj._ObjRect.bottom <= ey) {
                            ix = GetlpVariableIndex(cell.pObj.lpVariable);

                            if (ix == 1) {
                                // Example: data lines at 100 and 130 and a last line at 160. If
                                // one cell inside 130..160 has index 1, R.bottom becomes 100 + 30
                                // = 130.
                                R.bottom += ey - sy;
                                minR.bottom += ey - sy;
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (reportInfo.useMinTableHeight)
            return minR;
        else
            return R;
    }


    /**
     * Splits the table near height ObjH; bDrillDownFlag selects how the split line is chosen.
     * Returns null when the table cannot be split.
     */
    public KObject _GetSplitObj(int ObjH, byte bDrillDownFlag) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TblCell ctmp, cword;
        TblLine htmp, vtmp, hline, headline = null, vline;
        TblLine splitline, hlast, endline;
        TblLine dline, ver, hor;
        int tblW, vid;
        boolean processing = false;
        int sy, ey;
        RECT rMark = new RECT();
        TMessage Msg = new TMessage();
        Table pSplited = null, tmpspt;
        TblCell scell;

        OBJ upObj = new OBJ(), leObj = new OBJ(), loObj = new OBJ(), riObj = new OBJ();


        // Mode 1 splits at the last full-width line whose top is below ObjH. That value is
        // compared as it stands, without subtracting the table top. A split at the first line
        // gives null.
        if (bDrillDownFlag == 1) {
            splitline = null;
            hline = hheader;

            while (hline.fw != null) {
                if (hline._ObjRect.left == _ObjRect.left && hline._ObjRect.right == _ObjRect.right) {
                    if (hline._ObjRect.top < ObjH)
                        splitline = hline;
                }
                hline = hline.fw;
            }

            if (splitline == null || splitline == hheader)
                return null;
            hlast = hline;
            headline = null;

            if (hlast.fw == splitline)
                return null;
        } else if (bDrillDownFlag == 2) {
            // Mode 2 splits at the last line with bit 1, not counting the last line.
            splitline = null;
            hline = hheader;

            while (hline.fw != null) {
                if ((hline.F_HBLine & 1) > 0) {
                    splitline = hline;
                }
                hline = hline.fw;
            }

            if (splitline == null)
                return null;
            hlast = hline;
            headline = null;

            if (hlast == splitline)
                return this;
        } else {
            // Other modes look for the first bit 4 line, and the last line is also checked. If
            // there is none, the result is null.
            for (hline = hheader; hline.fw != null; hline = hline.fw) {
                if (processing == false && (hline.F_HBLine & 4) > 0) {
                    processing = true;
                    headline = hline;
                }
            }

            if (processing == false && (hline.F_HBLine & 4) > 0) {
                processing = true;
                headline = hline;
            }
            if (processing == false)
                return null;
            hlast = hline;

            // A head line that is the last line does not count as a head. The backward search then
            // runs up to hheader instead of stopping at the head line.
            if (hlast == headline) {
                headline = null;
                endline = hheader;
            } else {
                endline = headline;
            }

            tblW = _ObjRect.right - _ObjRect.left;
            splitline = null;

            // The search goes up from the line before the last one and takes the first full-width
            // line whose offset from the table top is at most ObjH. For example, with the top at
            // 200 and ObjH 150, a line at 340 qualifies and a line at 360 does not.
            for (hline = hlast.bw; hline != endline; hline = hline.bw) {
                if (hline._ObjRect.right - hline._ObjRect.left == tblW) {
                    if (hline._ObjRect.top - _ObjRect.top <= ObjH) {
                        splitline = hline;
                        break;
                    }
                }
            }

            if (splitline == null)
                return null;
        }


        sy = splitline._Start.y;
        ey = hlast._Start.y; //hlast=partline or last line.

        // Cells that lie entirely between the split line and the last line are marked, and
        // iMarkedChild counts them for the merge check.
        for (cword = cheader; cword != null; cword = cword.fw) {
            if (cword.pObj._ObjRect.top >= sy && cword.pObj._ObjRect.bottom <= ey) {
                cword.pObj._MarkFlag = 1;
                iMarkedChild++;
            }
        }

        // If the marked area cannot be merged, every mark is cleared and the count is reset before
        // returning null.
        if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0)) {
            for (cword = cheader; cword != null; cword = cword.fw) {
                cword._UnMarking();
            }
            _MarkFlag = 2;
            iMarkedChild = 0;

            return null;
        }

        Tbl_SplitRow(rMark, Msg, false);

        if (reportInfo.splitedTbl != null) {
            /* renumber the line ids of the split part */
            tmpspt = (Table) reportInfo.splitedTbl;

            vid = 0;

            // The split part's lines are renumbered 0, 1, 2 and so on, in list order.
            for (hor = tmpspt.hheader; hor != null; vid++, hor = hor.fw)
                hor.bId = vid;

            vid = 0;

            for (ver = tmpspt.vheader; ver != null; vid++, ver = ver.fw)
                ver.bId = vid;
        }

        // When there is no head line, the split part is returned as it is. Otherwise a copy of the
        // head part is built and the split part is pasted beneath it.
        if (reportInfo.splitedTbl != null && headline == null) {
            return reportInfo.splitedTbl;
        }


        for (cword = cheader; cword != null; cword = cword.fw) {
            cword._UnMarking();
        }
        _MarkFlag = 2;
        iMarkedChild = 0;


        // The copy drops the sum, body and check tables, the background, the no-data text, the
        // delete condition and the id. Round rectangles are copied through _UndoObject.
        pSplited = (Table) clone();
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

        scell = null;
        for (cword = cheader; cword != null; cword = cword.fw) {
            if (cword.pObj != null) {
                // Only cells whose object ends at or above the head line are copied. The copies
                // lose their variable, so head cells are not bound to data.
                if (cword.pObj._ObjRect.bottom <= headline._Start.y) {
                    if (scell == null) {
                        scell = pSplited.cheader = cword._UndoObject();
                        scell.bw = null;
                    } else {
                        ctmp = cword._UndoObject();
                        scell.fw = ctmp;
                        ctmp.bw = scell;
                        scell = scell.fw;
                    }
                    cword._UnMarking();
                    scell._UnMarking();
                    scell.fw = null;
                    if (scell.pObj.lpVariable != null)
                        scell.pObj.lpVariable = null;
                }
            }
        }

        pSplited.hheader = null;
        htmp = hline = null;
        // Copy Partial Horizontal Lines
        for (hor = hheader; hor != null; hor = hor.fw) {
            // Horizontal lines down to and including the head line are copied.
            if (hor._Start.y <= headline._Start.y) {
                if (hline == null) {
                    htmp = pSplited.hheader = (TblLine)hor._UndoObject();
                    hline = htmp;
                    hline.bw = null;
                } else {
                    htmp = (TblLine)hor._UndoObject();
                    hline.fw = htmp;
                    htmp.bw = hline;
                    htmp = hline = hline.fw;
                }
                hline.fw = null;
            }
        }


        /* adjust horizontal pointer of cell */
        for (scell = pSplited.cheader; scell != null; scell = scell.fw) {
            for (hor = pSplited.hheader; hor != null; hor = hor.fw) {
                if (scell.upper.bId == hor.bId) {
                    scell.upper = hor;
                    break;
                }
            }

            for (hor = pSplited.hheader; hor != null; hor = hor.fw) {
                if (scell.lower.bId == hor.bId) {
                    scell.lower = hor;
                    break;
                }
            }
        }

        rMark = new RECT(_ObjRect);
        rMark.bottom = headline._Start.y;

        pSplited.vheader = null;
        vline = null;
        // Copy Partial Vertical Lines
        for (ver = vheader; ver != null; ver = ver.fw) {
            // Vertical lines that start above the head line are copied and cut off at it. Their
            // _ObjRect is then made to follow the cut ends.
            if (ver._Start.y < rMark.bottom) {
                if (vline == null) {
                    vtmp = pSplited.vheader = (TblLine)ver._UndoObject();

                    if (vtmp._End.y > rMark.bottom)
                        vtmp._End.y = rMark.bottom;

                    vline = vtmp;
                    vline.bw = null;
                } else {
                    vtmp = (TblLine)ver._UndoObject();

                    if (vtmp._End.y > rMark.bottom)
                        vtmp._End.y = rMark.bottom;

                    vline.fw = vtmp;
                    vtmp.bw = vline;
                    vline = vline.fw;
                    vtmp = vline;
                }

                vtmp._ObjRect.top = vtmp._Start.y;      /* 외곽선도 동일하게 해줌... */
                vtmp._ObjRect.bottom = vtmp._End.y;
                vline.fw = null;
            }
        }

        /* adjust vertical pointer of cell */
        for (scell = pSplited.cheader; scell != null; scell = scell.fw) {
            for (ver = pSplited.vheader; ver != null; ver = ver.fw) {
                if (scell.left.bId == ver.bId) {
                    scell.left = ver;
                    break;
                }
            }

            for (ver = pSplited.vheader; ver != null; ver = ver.fw) {
                if (scell.right.bId == ver.bId) {
                    scell.right = ver;
                    break;
                }
            }
        }

        /* vertical bId 초기화 */
        vid = 0;

        for (ver = pSplited.vheader; ver != null; vid++, ver = ver.fw)
            ver.bId = vid;

        pSplited._ObjRect.bottom = headline._Start.y;  // after adjusting cell to hline and vline, modify rectangle of children

        for (cword = pSplited.cheader; cword != null; cword = cword.fw) {
            cword.TblCell_ChangeObjRect(true);
        }

        pSplited.dheader = null;
        dline = null;
        // Copy the dheader lines that fall inside rMark
        for (TblLine dec = dheader; dec != null; dec = dec.fw) {
            // A line with a connected object is kept when that object overlaps the head area
            // vertically. A line without one is kept when the line itself overlaps the head area.
            if ((dec.connect != null || dec._End.y > rMark.top && dec._Start.y < rMark.bottom) && (dec.connect == null
                    || dec.connect._ObjRect.bottom > rMark.top && dec.connect._ObjRect.top < rMark.bottom)) {
                TblLine dtmp;
                if (dline == null) {
                    dtmp = pSplited.dheader = (TblLine) dec._UndoObject();
                    dline = dtmp;
                    dline.bw = null;
                } else {
                    dtmp = (TblLine) dec._UndoObject();
                    dline.fw = dtmp;
                    dtmp.bw = dline;
                    dline = dline.fw;
                }
                dline.fw = null;
                dtmp.TblLine_ChangeRectangle();
            }
        }

        pSplited.Tbl_PasteBottom(reportInfo.splitedTbl);

        // After the paste, the split part keeps no cell or line lists.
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
