package m2soft.javard.object;

import java.io.IOException;
import java.util.ArrayList;
import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.INT;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KHyperLink;
import m2soft.javard.model.KObject;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RECT_REF;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.RWMetaDataArray;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TABLE;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.RESULTCOL;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.CxLogger;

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

	public boolean _HasAddDataBody() {

		if (curBodyTable > 0)
			return true;

		TblLine vline;

		if (SelHBLine == 1) {
			for (vline = vheader.fw; vline.fw != null; vline = vline.fw) {
				if ((vline.F_HBLine & 0x01) > 0)
					return true;
			}
		} else {
			TblLine hline;
			for (hline = hheader.fw; hline.fw != null; hline = hline.fw) {
				if ((hline.F_HBLine & 0x01) > 0)
					return true;
			}
		}
		return false;
	}

	public boolean _HasBodyTable() {

		return (curBodyTable > 0);
	}

	public boolean Tbl_AddEverySumField(TMessage Msg)
			throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {

		boolean retval = false;
		int i;

		for (i = 0; i < curSumTable; i++) {
			boolean which = Tbl_WhichSumField(i);

			// Only sum tables with _PrevInsert of zero or less are emitted here. Rows are used
			// when SelHBLine is 0 and columns when it is 1.
			if (SumTable[i]._PrevInsert <= 0) {
				if (which && SelHBLine == 0) {

					boolean reset = Tbl_InsertSumRow(Msg, i, 1, 0, 0);

					if (reset) {
						// The result is true if any table reported an insert, even when later
						// tables insert nothing.
						retval = true;
						// A row insert resets the sums only while bMemoTableInsert is 0, but a
						// column insert below always resets them.
						if (bMemoTableInsert == 0)
							Tbl_SumFieldReset(i, 0);
					}
				}

				else if (which && SelHBLine == 1) {
					boolean reset = Tbl_InsertSumColumn(Msg, i, 1, 0, 0);

					if (reset) {
						retval = true;
						Tbl_SumFieldReset(i, 0);
					}
				}
			}
		}

		return (retval);
	}

	public boolean Tbl_WhichSumField(int i) {

		TblCell cell;
		int ix;
		Table STable = SumTable[i];

		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			ix = GetlpVariableIndex(cell.pObj.lpVariable);

			if (ix == 1)
				return true;
		}
		return false;
	}

	public boolean Tbl_WhichSumField_Fillblank(int i) {

		int ix, atPos;
		String strTemp;
		TblCell cell;
		Table STable = SumTable[i];

		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			// lpVariable must be non-empty here, or charAt(0) throws. A digit string follows the
			// '@', and parseInt throws on anything else.
			if (cell.pObj.lpVariable != null && cell.pObj.lpVariable.charAt(0) == '@') {
				atPos = cell.pObj.lpVariable.indexOf('@', 1);
				// For "@21x@a", atPos is 4, so this gives "@21", ix becomes 21, and the field is
				// left as "@21@".
				if (atPos > 0)
					cell.pObj.lpVariable = cell.pObj.lpVariable.substring(0, atPos - 1);

				strTemp = cell.pObj.lpVariable.substring(1);
				// A bare "@" counts as index 0.
				if (strTemp.length() == 0)
					ix = 0;
				else
					ix = Integer.parseInt(strTemp);

				if (atPos > 0)
					cell.pObj.lpVariable += '@';

				if (ix == 21)
					return true;
			}
		}

		return false;
	}

	public int _HasSumVariable() {

		int i, ret = 0;

		Table STable;
		TblCell cell;

		for (i = 0; i < curSumTable; i++) {
			STable = SumTable[i];

			// Null entries in SumTable are skipped here, unlike in the other loops over it.
			if (STable != null) {
				for (cell = STable.cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._Name != 23 && cell.pObj._Name != 49
							&& cell.pObj._Name != 28 && cell.pObj._Name != 29
							&& cell.pObj._Name != 45 && cell.pObj._Name != 44
							&& cell.pObj._Name != 46 && cell.pObj._Name != 47
							&& cell.pObj.lpSumVariable != null) {
						ret = 1;
						STable.SumVarFlag = 1;
						// This break leaves only the cell loop, so every sum table that has a
						// summary variable gets SumVarFlag set.
						break;
					}
				}
			}
		}

		return ret;
	}

	public void Tbl_SumFieldReset(int inx, int whichTable) throws IOException, CloneNotSupportedException {

		Table STable;
		HTE_Frame frame;
		TblCell cell;

		if (whichTable > 0) {
			STable = BodyTable[inx];
		} else {
			STable = SumTable[inx];
		}

		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._Name != 23 && cell.pObj._Name != 49
					&& cell.pObj._Name != 28 && cell.pObj._Name != 29
					&& cell.pObj._Name != 45 && cell.pObj._Name != 44
					&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
				frame = (HTE_Frame) cell.pObj;
				if (whichTable == 0 && frame.lpUserCondStr != null) {
					// A KEEPDATA frame with a summary only has its condition and aggregate reset
					// and its text cleared. The value reset below is skipped.
					if (frame.lpUserCondStr.equalsIgnoreCase("KEEPDATA") && frame.lpSummarize != null) {
						frame._UserCondValue.Reset();

						if (frame._AFHead != null)
							frame._AFHead.ResetAFValue();

						frame._SetString("", 1, 1, false);
						continue;
					} else {
						frame._UserCondValue.Reset();
					}
				}

				// The record number of the reset is kept, taken from the sub-page count when
				// sub-pages are in use.
				if (cell._bSumValue > 0) {
					if (documentInfo.bUseSubPage) {
						frame._Value._resetno = documentInfo._SubDisplayRecNo;
					} else {
						frame._Value._resetno = documentInfo._DisplayRecNo;
					}

					// When RemainSumField is 0, the running value survives the reset.
					if (documentInfo.RemainSumField == 0)
						continue;
				}
				if (frame.numCondStr > 0) {
					for (int i = 0; i < frame.numCondStr; i++) {
						if (frame.lpAFCondList == null)
							break;
						if (frame.lpAFCondList.CL[i]._AFCondition != null) {
							frame.lpAFCondList.CL[i]._AFCondition.ResetAFValue();
						}
						if (frame.lpAFCondList.CL[i]._AFValue != null) {
							frame.lpAFCondList.CL[i]._AFValue.ResetAFValue();
						}
					}
					frame._Value.Reset();
					frame._SetString("", 1, 1, false);
				} else if (frame.lpSummarize != null) {
					frame._Value.Reset();

					if (frame._AFHead != null)
						frame._AFHead.ResetAFValue();
				}

				if (frame.numCondStr == 0) {
					if (frame.lpSummarize != null)
						frame._SetString("", 1, 1, false);
					else if (frame.lpSummarize == null && frame.lpVariable != null && whichTable > 0)
						frame._SetString("", 1, 1, false);
				}
			}
		}
		
		// The grid data is always replaced with empty lists, even for frames skipped above.
		STable.gridData = new GridData(new ArrayList<>(), new ArrayList<>());

	}

	public void CheckEverySumField() throws CloneNotSupportedException {

		int i, flag;
		Table STable;
		TblCell cell;

		// EveryObjH is the total extent of the every-sum tables. It is height when SelHBLine is 0
		// and width otherwise.
		EveryObjH = 0;

		for (i = 0; i < curSumTable; i++) {
			STable = SumTable[i];

			if (STable._PrevInsert <= 0 && STable._HasValue != 0) {
				for (flag = 0, cell = STable.cheader; cell != null; cell = cell.fw) {
					int ix = GetlpVariableIndex(cell.pObj.lpVariable);

					if (ix == 1) {
						flag = 1;
						STable._EverySumTable = 1;
					}
				}

				if (flag > 0) {
					if (SumTable[i].AllCellIsFixed) {
						if (SelHBLine == 0)
							EveryObjH += (SumTable[i]._ObjRect.bottom - SumTable[i]._ObjRect.top);
						else
							EveryObjH += (SumTable[i]._ObjRect.right - SumTable[i]._ObjRect.left);
					} else {
						// A table without all-fixed cells is measured on the table that
						// _UndoObject returns, after its size is verified.
						STable = (Table) SumTable[i]._UndoObject();

						STable.bVerifyFlag = true;
						STable.Tbl_VerifyHeight();
						STable.Tbl_VerifyWidth();

						// walk to the last cell
						for (cell = STable.cheader; cell.fw != null; cell = cell.fw) {
							;
						}

						if (SelHBLine == 0)
							EveryObjH += (cell.pObj._ObjRect.bottom - STable.cheader.pObj._ObjRect.top);
						else
							EveryObjH += (cell.pObj._ObjRect.right - STable.cheader.pObj._ObjRect.left);
					}
				}
			}
		}
	}

	public int GetSumFieldSize(int index) throws CloneNotSupportedException {
		int maxH;

		if (SumTable[index].AllCellIsFixed) {
			if (SelHBLine == 0) {
				maxH = SumTable[index]._ObjRect.bottom - SumTable[index]._ObjRect.top;
			} else {
				maxH = SumTable[index]._ObjRect.right - SumTable[index]._ObjRect.left;
			}
		} else {
			Table STable;

			STable = (Table) SumTable[index]._UndoObject();
			STable.bVerifyFlag = true;
			STable.Tbl_VerifyHeight();
			STable.Tbl_VerifyWidth();

			TblCell cell;
			// walk to the last cell
			for (cell = STable.cheader; cell.fw != null; cell = cell.fw) {
				;
			}

			if (SelHBLine == 0) {
				maxH = cell.pObj._ObjRect.bottom - STable.cheader.pObj._ObjRect.top;
			} else {
				maxH = cell.pObj._ObjRect.right - STable.cheader.pObj._ObjRect.left;
			}
		}

		return maxH;
	}

	public int GetGroupBodyFieldSize(int inx) {
		// Any index above curBodyTable yields 0.
		if (inx > curBodyTable)
			return 0;

		// The code returns the table extent minus the spans of cells whose _rChange is 4 (rows) or
		// 8 (columns). For a table 0..300 with spans 100..150 and then 120..200, totalH is 50 + 80
		// = 130 and 170 is returned.
		if (BodyTable[inx].bDeleteRowCol >= 4) {
			int totalH = 0, maxValue = 0;
			TblCell cell = BodyTable[inx].cheader;

			while (cell != null) {
				// This skip list has no 49, so those cells are cast to HTE_Frame here.
				if (cell.pObj._Name != 23 && cell.pObj._Name != 28
						&& cell.pObj._Name != 29 && cell.pObj._Name != 45
						&& cell.pObj._Name != 44 && cell.pObj._Name != 46
						&& cell.pObj._Name != 47) {
					if (SelHBLine == 0) {
						if (((HTE_Frame) cell.pObj)._Value._rChange == 4) {
							if (totalH == 0) {
								maxValue = cell.lower._ObjRect.bottom;
								totalH = (cell.lower._ObjRect.bottom - cell.upper._ObjRect.top);

								// If the first span fills the whole table, the loop stops and the
								// result is 0.
								if (totalH == BodyTable[inx]._ObjRect.bottom - BodyTable[inx]._ObjRect.top)
									break;
							} else if (maxValue < cell.lower._ObjRect.bottom) {
								maxValue = cell.lower._ObjRect.bottom;
								totalH += (cell.lower._ObjRect.bottom - cell.upper._ObjRect.top);
							}
						}
					} else if (SelHBLine == 1) {
						if (((HTE_Frame) cell.pObj)._Value._rChange == 8) {
							if (totalH == 0) {
								maxValue = cell.lower._ObjRect.right;
								totalH = (cell.lower._ObjRect.right - cell.upper._ObjRect.left);

								if (totalH == BodyTable[inx]._ObjRect.right - BodyTable[inx]._ObjRect.left)
									break;
							} else if (maxValue < cell.lower._ObjRect.right) {
								maxValue = cell.lower._ObjRect.right;
								totalH += (cell.lower._ObjRect.right - cell.upper._ObjRect.left);
							}
						}
					}
				}
				cell = cell.fw;
			}
			if (SelHBLine == 0) {
				return (BodyTable[inx]._ObjRect.bottom - BodyTable[inx]._ObjRect.top) - totalH;
			} else {
				return (BodyTable[inx]._ObjRect.right - BodyTable[inx]._ObjRect.left) - totalH;
			}
		} else {
			if (BodyTable[inx].AllCellIsFixed == false && !CheckMemoObjFlag(BodyTable[inx])) {
				Table BTable = BodyTable[inx];
				TblCell clast;

				// walk to the last cell
				for (clast = BTable.cheader; clast.fw != null; clast = clast.fw) {
					;
				}

				if (SelHBLine == 0) {
					return clast.pObj._ObjRect.bottom - BTable.cheader.pObj._ObjRect.top;
				} else {
					return clast.pObj._ObjRect.right - BTable.cheader.pObj._ObjRect.left;
				}
			} else {
				if (SelHBLine == 0) {
					return BodyTable[inx]._ObjRect.bottom - BodyTable[inx]._ObjRect.top;
				} else {
					return BodyTable[inx]._ObjRect.right - BodyTable[inx]._ObjRect.left;
				}
			}
		}
	}

	public void Tbl_RWParseSumField() {

		int i;
		Table STable;
		HTE_Frame frame;
		TblCell cell;

		for (i = 0; i < curSumTable; i++) {
			STable = SumTable[i];

			for (cell = STable.cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._Name != 23 && cell.pObj._Name != 49
						&& cell.pObj._Name != 28 && cell.pObj._Name != 29
						&& cell.pObj._Name != 45 && cell.pObj._Name != 44
						&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
					frame = (HTE_Frame) cell.pObj;
					// Conditional frames take priority. A frame that has both conditions and a
					// summary is added only to _AFCondList.
					if (frame.numCondStr > 0) {
						frame._ParseContents(null);
						documentInfo._AFCondList.Add(frame.lpAFCondList);
					} else if (cell.pObj.lpSummarize != null) {
						frame._ParseContents(null);
						documentInfo._AFSumList.Add(frame._AFHead);
					}
				}
			}
		}
	}

	public void Tbl_RWParseBodyField() {

		int i;
		Table BTable;
		HTE_Frame frame;
		TblCell cell;

		if (curBodyTable > 0) {
			for (i = 0; i < curBodyTable; i++) {
				BTable = BodyTable[i];

				for (cell = BTable.cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._Name != 23 && cell.pObj._Name != 49
							&& cell.pObj._Name != 28 && cell.pObj._Name != 29
							&& cell.pObj._Name != 45 && cell.pObj._Name != 44
							&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
						frame = (HTE_Frame) cell.pObj;
						if (frame.numCondStr > 0) {
							frame._ParseContents(null);
							documentInfo._AFCondList.Add(frame.lpAFCondList);
						} else if (cell.pObj.lpSummarize != null) {
							frame._ParseContents(null);
							documentInfo._AFSumList.Add(frame._AFHead);
						}
					}
				}
			}
		}

		if (bHasHeader > 0) {
			for (cell = cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._Name != 23 && cell.pObj._Name != 49
						&& cell.pObj._Name != 28 && cell.pObj._Name != 29
						&& cell.pObj._Name != 45 && cell.pObj._Name != 44
						&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
					frame = (HTE_Frame) cell.pObj;
					// Header cells are parsed only when F_HBCell is 1 or less.
					if (cell.F_HBCell <= 1 && frame.numCondStr > 0) {
						frame._ParseContents(null);
						documentInfo._AFCondList.Add(frame.lpAFCondList);
					} else if (cell.F_HBCell <= 1 && cell.pObj.lpSummarize != null) {
						frame._ParseContents(null);
						documentInfo._AFSumList.Add(frame._AFHead);
					}
				}
			}
		}
	}

	public boolean Tbl_InsertSumRow(TMessage Msg, int inx, int Eflag, int whichTable, int whichTableOpt)
			throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {

		// The short form passes null as the last argument.
		return Tbl_InsertSumRow(Msg, inx, Eflag, whichTable, whichTableOpt, null);
	}

    /**
     * Appends source table number inx (SumTable[inx] when whichTable is 0, BodyTable[inx]
     * otherwise) to this table. Returns true when rows were added or the call was fully handled
     * (grid mode, skip, whole-table removal), and false when nothing was inserted or the page has
     * no room, in which case isPageFull is set. With bHasHeader 0 this table takes over the lines
     * and cells of a copy of the source. Otherwise the source rows are copied and linked below the
     * last row.
     */
    public boolean Tbl_InsertSumRow(TMessage Msg, int inx, int Eflag, int whichTable, int whichTableOpt, Table pBackup4MemoObj)
            throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        // Grid modes fill grid data instead of table rows, so no page or layout checks apply and
        // the call always succeeds.
        if (_GridTable == 1) {
            Tbl_InsertSumRowIntoGridDataForTree(inx, whichTable);
            return true;
        } else if (_GridTable == 2) {
            Tbl_InsertSumRowIntoGridData(inx, whichTable);
            return true;
        }
        // The skip test is consulted only when openedList holds entries; an empty or null list
        // always continues.
        if (openedList != null && !openedList.isEmpty()) {
            if (Tbl_IsSkipInserting(inx, whichTable)) {
                return true;
            }
        }
        int did = 0;
        KPageMap pTmpMap = documentInfo._PageList[documentInfo._CurPage].ptrPage;
        TMessage MsgStr = new TMessage();
        byte memoflag = 0;
        boolean mergeflag = false;
        boolean delrowflag = false;
        boolean mergeflag2 = false;
        boolean verifyH = false;
        boolean deltotalbody = false;
        INT nResizeFlag = new INT(0);
        INT findpage = new INT(-1);
        RECT rDelRect = new RECT();

        // Indentation per tree level: with curSumTable 3 the left margin becomes 3 * 20 = 60.
        final int GRID_PRINT_TAB_SIZE = 20;
        Table STable;
        if (whichTable > 0) {
            STable = BodyTable[inx];
            if (_GridTable == 1) {
                STable.cheader.pObj.iMarginLeft = curSumTable * GRID_PRINT_TAB_SIZE;
            }
        } else {
            STable = SumTable[inx];
            if (_GridTable == 1) {
                STable.cheader.pObj.iMarginLeft = inx * GRID_PRINT_TAB_SIZE;
            }
        }

        // release merge-after cells and re-layout before inserting
        if (Msg.Result == 0 && (bCheckOption & 0x10) > 0) {
            boolean check = false;
            // When bit 0x20000 is clear or this is not a sum table, re-layout is wanted only if
            // the source has a merge-after frame. Otherwise it is assumed wanted.
            if ((reportInfo.commonParamFlag & 0x20000) <= 0 || whichTable != 0) {
                for (TblCell cell = STable.cheader; cell != null; cell = cell.fw) {
                    if ((cell.pObj._YourName() == 21 || cell.pObj._Name == 20)
                            && ((HTE_Frame) cell.pObj).m_bMergeAfter == 1) {
                        check = true;
                        break;
                    }
                }
            } else {
                check = true;
            }

            if (check) {
                for (TblCell cell = cheader; cell != null; cell = cell.fw) {
                    if ((cell.pObj._YourName() == 21 || cell.pObj._Name == 20)
                            && ((HTE_Frame) cell.pObj).m_bMergeAfter > 0) {
                        // check is reused here: it drops to false once any frame of this table is
                        // released. With bit 0x20000 set, re-layout then runs only when nothing
                        // was released.
                        check = false;
                        ((HTE_Frame) cell.pObj).bProtectAutoAdjust = 0;
                        ((HTE_Frame) cell.pObj)._SetPosition(((HTE_Frame) cell.pObj)._ObjRect);
                    }
                }
                if ((reportInfo.commonParamFlag & 0x20000) == 0 || !check) {
                    AllCellIsFixed = false;
                    bVerifyFlag = true;
                    Tbl_VerifyHeight();
                    Tbl_ChangeRectangle();
                }
            }
        }

        RECT delR = new RECT();
        boolean bDelRow = false;
        Table pBackupTbl = null;
        Table pBackupTbl2 = null;
        Table pTmpTbl = null;
        boolean bRunFlag = false;
        boolean bDelColumn = false;
        TMessage DMsg = new TMessage();
        // The delete pass runs only for tables that are not previous-insert and have bit 4 of
        // bDeleteRowCol set. Bits 4 and 8 are cleared first, so a later call does not repeat it
        // unless they are set again.
        if (STable._PrevInsert == 0 && STable.bDeleteRowCol >= 4) {
            STable.bDeleteRowCol &= ~4;
            STable.bDeleteRowCol &= ~8;
            TblCell cell;
            if (pBackup4MemoObj != null) {
                cell = pBackup4MemoObj.cheader;
            } else {
                TblLine hlast;
                // hheader must not be null here; the loop stops on the last horizontal line.
                for (hlast = hheader; hlast.fw != null; hlast = hlast.fw)
                    ;
                // bRunFlag records that record-dependent values were refreshed here, so the copy
                // loop further down does not refresh them a second time.
                if (Msg.Result > 0 && ((hlast.F_HBLine & 1) > 0 || (hlast.F_HBLine & 4) > 0))
                    bRunFlag = true;
                if (bHasHeader == 0 || bRunFlag) {
                    if (reportInfo.setPageRow) {
                        if (!pTmpMap.bFirstRowAdded && pTmpMap.IsPgFirstRow == 0)
                            pTmpMap.IsPgFirstRow = 1;
                    } else
                        reportInfo.isFirstRowAdd = 1;

                    for (TblCell cell1 = STable.cheader; cell1 != null; cell1 = cell1.fw) {
                        if (cell1.pObj.bhaveIFRS > 0) {
                            boolean check = false;
                            // For a sum table the display record number is lowered by one while
                            // the cell is evaluated and raised again afterwards. The counter is
                            // left unchanged overall and is never taken below zero.
                            if (documentInfo.bUseSubPage) {
                                if (documentInfo._SubDisplayRecNo > 0 && whichTable == 0) {
                                    documentInfo._SubDisplayRecNo--;
                                    check = true;
                                }
                            } else {
                                if (documentInfo._DisplayRecNo > 0 && whichTable == 0) {
                                    documentInfo._DisplayRecNo--;
                                    check = true;
                                }
                            }
                            HTE_Frame pTmp = (HTE_Frame) cell1.pObj;
                            pTmp._RWGetValue(false);
                            pTmp._RWChangeData_Ex(Msg, false);
                            if (documentInfo.bUseSubPage) {
                                if (check)
                                    documentInfo._SubDisplayRecNo++;
                            } else {
                                if (check)
                                    documentInfo._DisplayRecNo++;
                            }
                        }
                    }
                    // The first-row flags are only meant to be set during the refresh above.
                    reportInfo.isFirstRowAdd = 0;
                    pTmpMap.IsPgFirstRow = 0;
                }
                cell = STable.cheader;
            }

            // Cells with rChange 8 delete their column and cells with rChange 4 delete their row.
            // Any other cell is passed over.
            while (cell != null) {
                if (cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || cell.pObj._Name == 29
                        || cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
                        || cell.pObj._Name == 47) {
                    cell = cell.fw;
                    continue;
                }
                if (((HTE_Frame) cell.pObj)._Value._rChange == 8) {
                    // column delete
                    TblCell ctmp = cell.fw;
                    delR = new RECT(cell.pObj._ObjRect);
                    String szFieldName = "";
                    RECT_REF resizeR = new RECT_REF();
                    // _double selects how the width is handled: 1.0 gives the deleted width back
                    // to the whole table, and 2.0 gives it to a named field. The field name is the
                    // second of exactly two comma tokens, e.g. "x, amt" gives "amt". Any other
                    // count leaves the name empty.
                    if (((HTE_Frame) cell.pObj)._Value._double == 1.0)
                        nResizeFlag.i = 1;
                    else if (((HTE_Frame) cell.pObj)._Value._double == 2.0) {
                        nResizeFlag.i = 2;
                        String pExtVal = ((HTE_Frame) cell.pObj)._Value._repValue;
                        if (pExtVal != null && pExtVal.length() > 2) {
                            CStringArray arryTmp = new CStringArray();
                            String Delimeter_comma = ",";
                            Global._Tokenizer(pExtVal, Delimeter_comma, arryTmp);
                            if (arryTmp.GetSize() == 2)
                                szFieldName = arryTmp.GetAt(1).trim();
                        }
                    } else
                        nResizeFlag.i = 0;
                    ((HTE_Frame) cell.pObj)._AFSumList2.Add(((HTE_Frame) cell.pObj)._Value);
                    // Marks are cleared first, so only cells found by this deletion are counted.
                    for (cell = cheader; cell != null; cell = cell.fw)
                        cell._UnMarking();

                    // Only cells lying entirely within the horizontal span of the deleted cell are
                    // marked. A cell that also reaches outside it, such as a wider merged cell, is
                    // kept.
                    for (cell = cheader; cell != null; cell = cell.fw) {
                        if (cell.pObj._ObjRect.left < delR.left || cell.pObj._ObjRect.right > delR.right)
                            continue;
                        cell.pObj._MarkFlag = 1;
                        ResetCellSumPointer(cell);
                        iMarkedChild++;
                    }
                    // The loop reaches null only when every cell is marked.
                    for (cell = cheader; cell != null; cell = cell.fw) {
                        if (cell.pObj._MarkFlag != 1)
                            break;
                    }
                    if (cell == null) {
                        // every cell is deleted: remove the whole table
                        _bRemoveObjFlag = true;
                        return true;
                    }

                    boolean bDeleteColumn = false;
                    // Bit 0x1000 of commonFlag suppresses the column delete. It is set below once
                    // a column was deleted with a memo backup, so later calls only adjust sizes.
                    if (iMarkedChild > 0 && (reportInfo.commonFlag & 0x1000) == 0) {
                        DMsg.LParam = 1;
                        DMsg.WParam = 0;
                        bDeleteColumn = Tbl_DeleteColumn(DMsg);
                        if (bDeleteColumn)
                            bDelColumn = true;
                    }
                    if (pBackup4MemoObj == null) {
                        Tbl_DeleteAllColumnRow(true, delR, nResizeFlag, resizeR, szFieldName);
                    } else {
                        // With a memo backup the named field is looked up in the backup table. Its
                        // rectangle is shifted left by the deleted width when it lies right of the
                        // deleted column: deleting 100..140 moves a field at 200..260 to 160..220.
                        if (nResizeFlag.i == 2 && szFieldName.length() > 0 && bDeleteColumn) {
                            nResizeFlag.i = 1;
                            TMessage MsgTarget = new TMessage();
                            MsgTarget.SLParam = szFieldName;
                            MsgTarget.Result = 0;
                            MsgTarget.WParam = 0;
                            for (TblCell cellTarget = pBackup4MemoObj.cheader; cellTarget != null; cellTarget = cellTarget.fw)
                                if (cellTarget._ExeMsg(1132, MsgTarget) > 0) {
                                    resizeR.rt = cellTarget.pObj._ObjRect.clone();
                                    if (delR.left < resizeR.rt.left) {
                                        resizeR.rt.left -= (delR.right - delR.left);
                                        resizeR.rt.right -= (delR.right - delR.left);
                                    }
                                    nResizeFlag.i = 2;
                                    break;
                                }
                        }
                    }

                    if (iMarkedChild > 0) {
                        // The table is widened by the deleted width, e.g. a 40-wide deleted column
                        // adds 40 to its right edge.
                        if (nResizeFlag.i == 1) {
                            int dx = delR.right - delR.left;
                            delR = new RECT(_ObjRect);
                            delR.right += dx;
                            _SetPosition(delR);
                        } else if (nResizeFlag.i == 2 && resizeR.rt.right > resizeR.rt.left) {
                            for (TblCell cellTarget = cheader; cellTarget != null; cellTarget = cellTarget.fw)
                                if (cellTarget.pObj._ObjRect.left == resizeR.rt.left && cellTarget.pObj._ObjRect.right == resizeR.rt.right) {
                                    int dx = delR.right - delR.left;
                                    Tbl_MoveRightOfCell(cellTarget.right, dx, true, (byte) 8);
                                    break;
                                }
                        }
                    }
                    // Scanning resumes after the deleted cell, and the mark count is reset for the
                    // next deletion.
                    cell = ctmp;
                    iMarkedChild = 0;
                } else if (((HTE_Frame) cell.pObj)._Value._rChange == 4) {
                    // row delete
                    delR.bottom = cell.lower._ObjRect.bottom;
                    delR.top = cell.upper._ObjRect.top;
                    // copyValue is 1 only while the undo copy of the source is taken.
                    reportInfo.copyValue = 1;
                    if (pBackupTbl != null)
                        pTmpTbl = pBackupTbl;
                    pBackupTbl = (Table) STable._UndoObject();
                    pBackupTbl.iMarkedChild = 0;
                    // The first row-delete cell only switches the scan to a copy of the source.
                    // Later ones mark the cells of a fresh copy that lie within the row span and
                    // delete those rows. The source table itself is never edited.
                    if (bDelRow) {
                        for (cell = pBackupTbl.cheader; cell != null; cell = cell.fw) {
                            if (cell.upper._ObjRect.top < delR.top || cell.lower._ObjRect.bottom > delR.bottom)
                                continue;
                            cell.pObj._MarkFlag = 1;
                            pBackupTbl.iMarkedChild++;
                        }
                        for (cell = pBackupTbl.cheader; cell != null; cell = cell.fw) {
                            if (cell.pObj._MarkFlag != 1)
                                break;
                        }
                        // All cells would be deleted, so the sum table is dropped instead. The
                        // counters are lowered (AddSumCount only when the page is not full), and
                        // this table is removed only when it has no rows yet and this is the last
                        // record.
                        if (cell == null) {
                            // the whole sum table is deleted
                            addcount--;
                            if (!reportInfo.isPageFull)
                                AddSumCount--;
                            pTmpTbl = null;
                            if (bHasHeader == 0 && reportInfo.isLastRecord)
                                _bRemoveObjFlag = true;
                            return true;
                        }
                        DMsg.LParam = 1;
                        DMsg.WParam = 0;
                        pBackupTbl.Tbl_DeleteRow(DMsg);
                    }

                    bDelRow = true;
                    reportInfo.copyValue = 0;
                    // The scan restarts from the head of the copy, because deleting a row changes
                    // its cell list.
                    STable = pBackupTbl;
                    pTmpTbl = null;
                    cell = STable.cheader;
                } else
                    cell = cell.fw;
            }
        }

        // After a column was deleted with a memo backup, later calls skip the column delete.
        if (pBackup4MemoObj != null)
            if (bDelColumn)
                reportInfo.commonFlag |= 0x1000;

        // This table has no rows yet, so it takes over a copy of the source as its whole content.
        if (bHasHeader == 0) {
            // A source without values inserts nothing. For a sum table isSumFieldLineInsert is
            // also set.
            if (whichTable == 1) {
                boolean check = STable._HasValue > 0;
                if (!check)
                    return false;
            } else if (whichTable == 0) {
                boolean check = STable._HasValue > 0;
                if (!check) {
                    reportInfo.isSumFieldLineInsert = true;
                    return false;
                }
            }

            findpage.i = -1;
            if (whichTable != 2 && !reportInfo.isEmptyCell && !STable.AllCellIsFixed) {
                bVerifyFlag = true;
            }
            // In previous-insert mode the values are delivered to earlier inserted cells, and the
            // cells here are cleared. rDelRect keeps the rectangle of the last cleared cell while
            // deletedFlag is set, and deletedFlag is reset afterwards.
            if (!reportInfo.isEmptyCell && STable._PrevInsert > 0) {
                for (TblCell cell = STable.cheader; cell != null; cell = cell.fw) {
                    if (cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || cell.pObj._Name == 29
                            || cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
                            || cell.pObj._Name == 47)
                        continue;

                    HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                    if (whichTable == 0 && pTmp._Value._SQLType != 0) {
                        boolean bGoFlag = CheckDoingPrevInsert(pTmp, rDelRect, (byte) 1);
                        if (bGoFlag) {
                            pTmp._ExeMsg(1106, MsgStr);
                            String pData = MsgStr.SLParam;
                            reportGenerator._SetDataPrevSumField(cell.cellid, pData,
                                    pTmp, findpage, cell, (byte) 0);
                            pTmp._SetString("", 1, 1, false);
                            if (reportInfo.deletedFlag > 0)
                                rDelRect = new RECT(pTmp._ObjRect);
                        } else
                            pTmp._SetString("", 1, 1, false);
                    }
                }
                reportInfo.deletedFlag = 0;
            }

            boolean bDonotNeighborCellMerge = false;
            // When any source cell has bMergeFlag 3 or higher, neighbour merging is done once on a
            // copy of the source. That copy then becomes the source, and bDonotNeighborCellMerge
            // stops the merge from being done again later.
            if (reportInfo.isNeighborMergeFirst) {
                TblCell cell;
                for (cell = STable.cheader; cell != null; cell = cell.fw) {
                    if (cell.bMergeFlag >= 3) {
                        mergeflag2 = true;
                        break;
                    }
                }
                if (mergeflag2 && STable._PrevInsert == 0) {
                    Table pBackupTbl3 = (Table) STable._UndoObject();
                    cell = pBackupTbl3.cheader;
                    TblCell scell = STable.cheader;
                    // The copy and the source lists are walked in step, cell for cell.
                    while (cell != null) {
                        if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
                                && cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
                                && cell.pObj._Name != 46 && cell.pObj._Name != 47) {
                            HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                            // A merge-after frame is stretched to the bottom of its lower line and
                            // protected from auto adjust. This happens only when no memo split has
                            // happened yet and this is not the last record.
                            if (memoflag == 0 && pTmp.m_bMergeAfter > 0 && !reportInfo.isLastRecord) {
                                pTmp.bProtectAutoAdjust = 1;
                                pTmp._ObjRect.bottom = cell.lower._ObjRect.bottom;
                                pTmp._SetPosition(pTmp._ObjRect);
                            }
                            if (whichTable != 2 && !reportInfo.isEmptyCell) {
                                // SQLType 101 copies the whole value. Other types re-run the exec
                                // command on the target cell.
                                if (((HTE_Frame) scell.pObj)._Value._exec != null) {
                                    if (((HTE_Frame) scell.pObj)._Value._SQLType == 101)
                                        pTmp._Value = ((HTE_Frame) scell.pObj)._Value.clone();
                                    else
                                        pTmp._ExecCommand(((HTE_Frame) scell.pObj)._Value._exec);
                                }
                            }
                        }
                        cell = cell.fw;
                        scell = scell.fw;
                    }
                    STable = pBackupTbl3;
                    STable._NeighborCellMergeInRow(STable.cheader, false);
                    bDonotNeighborCellMerge = true;
                }
            }

            // Set in every path that reaches the row insert, so the page map knows a row was
            // added.
            pTmpMap.bInsertedRow = true;
            if (reportInfo.setPageRow) {
                if (!pTmpMap.bFirstRowAdded && pTmpMap.IsPgFirstRow == 0)
                    pTmpMap.IsPgFirstRow = 1;
            } else
                reportInfo.isFirstRowAdd = 1;
            TblCell cell;
            for (cell = STable.cheader; cell != null; cell = cell.fw) {
                if (cell.pObj.bhaveIFRS > 0) {
                    boolean check = false;
                    if (documentInfo.bUseSubPage) {
                        if (documentInfo._SubDisplayRecNo > 0 && whichTable == 0) {
                            documentInfo._SubDisplayRecNo--;
                            check = true;
                        }
                    } else {
                        if (documentInfo._DisplayRecNo > 0 && whichTable == 0) {
                            documentInfo._DisplayRecNo--;
                            check = true;
                        }
                    }

                    HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                    pTmp._RWGetValue(false);
                    pTmp._RWChangeData_Ex(Msg, false);
                    if (documentInfo.bUseSubPage) {
                        if (check)
                            documentInfo._SubDisplayRecNo++;
                    } else {
                        if (check)
                            documentInfo._DisplayRecNo++;
                    }
                }
            }
            reportInfo.isFirstRowAdd = 0;
            pTmpMap.IsPgFirstRow = 0;

            POINT pDist = new POINT();
            // pUndoTbl is a copy of the source moved so its top-left corner matches this table.
            // Its lines and cells become this table's content further down.
            Table pUndoTbl = (Table) STable._UndoObject();
            pDist.x = _ObjRect.left - pUndoTbl._ObjRect.left;
            pDist.y = _ObjRect.top - pUndoTbl._ObjRect.top;
            if (pDist.x != 0 || pDist.y != 0)
                pUndoTbl._MovePosition(pDist);

            // A zero-height band at the top of the copy is used for the intersection test below.
            RECT rObjTmp = new RECT(pUndoTbl._ObjRect);
            rObjTmp.bottom = rObjTmp.top;
            int ObjH;
            // With Eflag set, no room is reserved for EveryObjH.
            if (Eflag > 0)
                ObjH = 0;
            else
                ObjH = EveryObjH;
            int my;
            // Fixed cells use the stored height. Otherwise the height is measured from the cells,
            // which can differ from the stored rectangle.
            if (pUndoTbl.AllCellIsFixed)
                my = pUndoTbl._ObjRect.bottom - pUndoTbl._ObjRect.top;
            else
                my = Tbl_GetRealObjRect(STable, 0);

            // Option 200 also reserves the height of the first body table, so the sum table and
            // that body stay on one page.
            if (whichTable == 0 && whichTableOpt == 200) {
                if (BodyTable != null && BodyTable[0] != null) {
                    my += BodyTable[0]._ObjRect.bottom - BodyTable[0]._ObjRect.top;
                }
            }

            boolean bContinueProcess = false;
            int oldPGBottom = 0;
            // Values from the source are copied into the taken-over cells unless the
            // previous-insert mode or an empty row applies. Bit 2 of bDeleteRowCol is cleared
            // because the row attributes are applied here.
            if (whichTable != 2 && !reportInfo.isEmptyCell && STable._PrevInsert == 0) {
                if ((STable.bDeleteRowCol & 2) > 0) {
                    STable.bDeleteRowCol &= ~2;
                }
                cell = STable.cheader;
                TblCell hcell = pUndoTbl.cheader;
                for (; cell != null && hcell != null; cell = cell.fw, hcell = hcell.fw) {
                    if (cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || cell.pObj._Name == 29
                            || cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
                            || cell.pObj._Name == 47) {
                        continue;
                    }
                    if (memoflag == 0 && ((HTE_Frame) hcell.pObj).m_bMergeAfter > 0 && !reportInfo.isLastRecord) {
                        ((HTE_Frame) hcell.pObj).bProtectAutoAdjust = 1;
                        ((HTE_Frame) hcell.pObj)._ObjRect.bottom = cell.lower._ObjRect.bottom;
                        ((HTE_Frame) hcell.pObj)._SetPosition(((HTE_Frame) hcell.pObj)._ObjRect);
                    }
                    if (((HTE_Frame) cell.pObj)._Value._exec != null) {
                        if (((HTE_Frame) cell.pObj)._Value._SQLType == 101)
                            ((HTE_Frame) hcell.pObj)._Value = ((HTE_Frame) cell.pObj)._Value.clone();
                        else
                            ((HTE_Frame) hcell.pObj)._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
                    }
                    if (((HTE_Frame) cell.pObj)._Value._rChange == 2)
                        Tbl_ChangeRowAttr2(cell, hcell, true);
                }
            }

            // deadline is the lowest y the table may reach. For example, page bottom 1100, ObjH 50
            // and margin 40 give 1010.
            int deadline = documentInfo.PageRect.bottom - ObjH - documentInfo.PageMargin.bottom;
            if (reportInfo.onePageReportFlag == 0 || bContinueProcess) {
                boolean bOverPageLayout = ((pUndoTbl._ObjRect.top + my) > deadline);
                int deadline2 = 0;
                // deadline2 is the y where another object on the page would be hit, or 0 when
                // there is none. pageBreak 2 disables both this test and the split or overflow
                // handling.
                if (reportInfo.pageBreak != 2)
                    deadline2 = pTmpMap._CheckInterSectRec(rObjTmp, my + ObjH, 0, 0, this, true);
                if (deadline2 == _ObjRect.top)   // ignore the table itself
                    deadline2 = 0;

                // An object above the page deadline lowers the deadline. With overlapOpt 1 this
                // also counts as overflowing the page.
                if (reportInfo.pageBreak != 2 && deadline2 > 0 && deadline > deadline2) {
                    deadline = deadline2;
                    if (reportInfo.overlapOpt == 1)
                        bOverPageLayout = true;
                }

                if (reportInfo.pageBreak != 2 && (deadline2 > 0 || bOverPageLayout)) {
                    // split into a memo object when possible, otherwise go to the next page
                    if (bMemoTableInsert == 0 && whichTable != 2 &&
                            (deadline - pUndoTbl._ObjRect.top) > (STable._ObjRect.bottom - STable._ObjRect.top) &&
                            CheckMemoObjFlag(pUndoTbl)) {
                        if ((bCheckOption & 0x10) > 0) {
                            for (cell = cheader; cell != null; cell = cell.fw) {
                                if ((cell.pObj._YourName() == 21 || cell.pObj._Name == 20)
                                        && ((HTE_Frame) cell.pObj).m_bMergeAfter > 0) {
                                    ((HTE_Frame) cell.pObj).bProtectAutoAdjust = 0;
                                    ((HTE_Frame) cell.pObj)._SetPosition(((HTE_Frame) cell.pObj)._ObjRect);
                                }
                            }
                            AllCellIsFixed = false;
                            bVerifyFlag = true;
                            Tbl_VerifyHeight();
                            Tbl_ChangeRectangle();
                        }

                        POINT lt = new POINT();
                        // This table's height is set to the copy's before splitting, so the split
                        // works from matching sizes.
                        if (pUndoTbl._ObjRect.bottom - pUndoTbl._ObjRect.top != _ObjRect.bottom - _ObjRect.top) {
                            _ObjRect.bottom = _ObjRect.top + pUndoTbl._ObjRect.bottom - pUndoTbl._ObjRect.top;
                        }

                        // the split table is returned through the TABLE holder
                        TABLE tmpTable = new TABLE();
                        // splitTableForMemoData returns the part that does not fit as an object
                        // placed as memo. It may also return a trimmed table through the holder,
                        // which then replaces the copy.
                        KObject obj = splitTableForMemoData(pUndoTbl, deadline, tmpTable);
                        if (tmpTable.pTable != null)
                            pBackupTbl2 = tmpTable.pTable;

                        if (whichTable == 0 && reportInfo.isGroupBreakReturn)
                            reportInfo.nextPageBreak = true;

                        if (pBackupTbl2 != null) {
                            pUndoTbl = pBackupTbl2;
                        }
                        // A null object means nothing was left over, so no memo remains.
                        if (obj != null) {
                            lt.x = pUndoTbl._ObjRect.left;
                            lt.y = pUndoTbl._ObjRect.top;
                            reportInfo.AddMemoObject(obj, lt, whichTable, inx);
                            bMemoTableInsert = 1;
                            reportInfo.isRemainMemo = true;
                            memoflag = 1;
                        } else {
                            reportInfo.isRemainMemo = false;
                        }
                    } else {
                        // No split is possible: unless bit 0x200000 is set, the page is marked
                        // full, this table is marked for removal and false is returned.
                        // Merge-after frames are first released as at the start.
                        if (bOverPageLayout && (reportInfo.commonParamFlag & 0x200000) == 0) {
                            reportInfo.isPageFull = true;
                            reportInfo.isPageFullEx = true;
                            if (oldPGBottom != 0)
                                documentInfo.PageRect.bottom = oldPGBottom;
                            if ((bCheckOption & 0x10) > 0) {
                                for (cell = cheader; cell != null; cell = cell.fw) {
                                    if ((cell.pObj._YourName() == 21 || cell.pObj._Name == 20)
                                            && ((HTE_Frame) cell.pObj).m_bMergeAfter > 0) {
                                        ((HTE_Frame) cell.pObj).bProtectAutoAdjust = 0;
                                        ((HTE_Frame) cell.pObj)._SetPosition(((HTE_Frame) cell.pObj)._ObjRect);
                                    }
                                }
                                AllCellIsFixed = false;
                                bVerifyFlag = true;
                                Tbl_VerifyHeight();
                                Tbl_ChangeRectangle();
                            }
                            _bRemoveObjFlag = true;
                            reportInfo.skipDataMappingFlag = 1;
                            return false;
                        }
                    }
                }

                if (oldPGBottom > 0)
                    documentInfo.PageRect.bottom = oldPGBottom;
            }

            // The up-segment attributes of this table's top line are carried over to the copy
            // before the line lists are swapped.
            if (hheader.nUpSegAttr > 0) {
                pUndoTbl.hheader.Copy_UpSegAttr(hheader);
                pUndoTbl.Tbl_VerifyUpSegLine(pUndoTbl.hheader, 1);
            }
            TblLine vtmp;
            for (TblLine vline = vheader; vline != null; vline = vtmp) {
                vtmp = vline.fw;
            }
            TblLine htmp;
            for (TblLine hline = hheader; hline != null; hline = htmp) {
                htmp = hline.fw;
            }
            TblLine dtmp;
            for (TblLine dline = dheader; dline != null; dline = dtmp) {
                dtmp = dline.fw;
            }
            TblCell ctmp;
            for (cell = cheader; cell != null; cell = ctmp) {
                ctmp = cell.fw;
            }
            // take over the lines and cells of the undo copy
            vheader = pUndoTbl.vheader;
            hheader = pUndoTbl.hheader;
            cheader = pUndoTbl.cheader;
            cActive = pUndoTbl.cActive;
            dheader = pUndoTbl.dheader;
            // For body tables the top line takes its "up" attribute.
            if (whichTable > 0)
                hheader._Attribute = hheader._AttributeUp;
            // The copy's list heads are cleared, so the copy no longer shares the lines and cells
            // now owned by this table.
            pUndoTbl.vheader = null;
            pUndoTbl.hheader = null;
            pUndoTbl.cheader = null;
            pUndoTbl.dheader = null;

            // From now on, calls take the append path below.
            bHasHeader = 1;

            TblCell clast;
            // clast stops on the last cell while merge needs are collected. bMergeFlag 3 or more
            // asks for a neighbour merge, unless one was already done; 1, 2, 5 and 6 ask for a
            // cell merge.
            for (clast = cheader; clast.fw != null; clast = clast.fw) {
                if (clast.bMergeFlag >= 3 && !bDonotNeighborCellMerge)
                    mergeflag2 = true;
                if (clast.bMergeFlag == 1 || clast.bMergeFlag == 2 || clast.bMergeFlag == 5 || clast.bMergeFlag == 6)
                    mergeflag = true;
            }
            // The bottom line is tagged with inx. Later appends compare _LinePriority with their
            // own inx to decide whether to restyle this line.
            TblLine hlast = clast.lower;
            hlast._LinePriority = inx;
            hlast._LineCheck = 1;

            // The top line shows where a memo continues: it uses the memo line attribute when one
            // is set, else pen_style 2 with width 1, and loses its segment lines.
            if (bMemoLineInsert && reportInfo.isShowMemoLine) {
                if (_MemoLineFlag) {
                    hheader._Attribute.pen_style = _MemoLineAttr.pen_style;
                    hheader._Attribute.pen_width = _MemoLineAttr.pen_width;
                    hheader._Attribute.pen_color = _MemoLineAttr.pen_color;
                } else {
                    hheader._Attribute.pen_style = 2;
                    hheader._Attribute.pen_width = 1;
                }
                hheader.DeleteAllSegLine();
            }

            // The bottom line is styled the same way when this insert split off a memo, or when a
            // memo table was already inserted.
            if ((memoflag > 0 || bMemoLineInsert && bMemoTableInsert != 0) && reportInfo.isShowMemoLine) {
                if (_MemoLineFlag) {
                    hlast._Attribute.pen_style = _MemoLineAttr.pen_style;
                    hlast._Attribute.pen_width = _MemoLineAttr.pen_width;
                    hlast._Attribute.pen_color = _MemoLineAttr.pen_color;
                } else {
                    hlast._Attribute.pen_style = 2;
                    hlast._Attribute.pen_width = 1;
                }
                hlast.DeleteAllSegLine();
            }
            // For whichTable 2 or empty-cell rows all values are blanked. _Name 31 and form-field
            // objects are replaced by an empty HTE_Text with the same bounds that keeps
            // bProtectAutoAdjust. No neighbour merge is done.
            if (whichTable == 2 || reportInfo.isEmptyCell) {
                mergeflag2 = false;
                for (cell = cheader; cell != null; cell = cell.fw) {
                    if (cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || cell.pObj._Name == 29
                            || cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
                            || cell.pObj._Name == 47) {
                        continue;
                    }
                    HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                    if (pTmp._Name == 31 || Global.OBJKIND_FORMFIELD(pTmp._Name)) {
                        byte bOldProtectAutoAdjust = ((HTE_Frame) cell.pObj).bProtectAutoAdjust;
                        // form fields are replaced by an empty text object
                        cell.pObj._DeleteObject();
                        cell.pObj = new HTE_Text((byte) 20, cell.left._Start.x, cell.upper._Start.y,
                                cell.right._Start.x, cell.lower._Start.y, false, reportGenerator, false, 0);
                        pTmp = (HTE_Frame) cell.pObj;
                        pTmp.bProtectAutoAdjust = bOldProtectAutoAdjust;
                    } else
                        pTmp._SetString("", 1, 1, false);
                    pTmp._Value.Reset();
                    pTmp.InxFieldOpt = 0;
                    if (pTmp._Hyperlink != null)
                        pTmp._Hyperlink = null;
                }
            }

            // whichTable 3 rows lose the variable binding of cells with F_HBCell 4.
            if (whichTable == 3) {
                for (cell = cheader; cell != null; cell = cell.fw) {
                    if (cell.F_HBCell == 4)
                        if (cell.pObj.lpVariable != null) {
                            cell.pObj.lpVariable = null;
                        }
                }
            }
            if (mergeflag2)
                _NeighborCellMergeInRow(cheader, false);
            if (mergeflag)
                Tbl_MergeCell((Table) this, Msg, mergeflag);
            // The height is re-verified only when the required height differs from the current
            // one.
            if (my != _ObjRect.bottom - _ObjRect.top)
                Tbl_VerifyHeight();
            Tbl_VerifyWidth4SpecObj();
            Tbl_ChangeRectangle();
            // The page of the previous insert is swapped out unless it is the displayed or current
            // page. With bit 8 of bCheckOption only the first page is kept (-1 means unset);
            // otherwise the current page replaces it. The value is mirrored into the head cell's
            // pointer array.
            if (whichTable == 0 && (!reportInfo.isEmptyCell && STable._PrevInsert > 0 && STable._EverySumTable != 1)) {
                if (STable.m_PrevInsPage > 0 && STable.m_PrevInsPage != reportInfo.displayPage && STable.m_PrevInsPage != documentInfo._CurPage) {
                    reportGenerator._SwapOut(STable.m_PrevInsPage);
                }
                if ((STable.bCheckOption & 8) > 0) {
                    if (STable.m_PrevInsPage == -1)
                        STable.m_PrevInsPage = documentInfo._CurPage;
                } else
                    STable.m_PrevInsPage = documentInfo._CurPage;
                if (STable.cheader.m_PrevInsPagePointer != null)
                    STable.cheader.m_PrevInsPagePointer[0] = STable.m_PrevInsPage;
            }
            if (_bRemoveObjFlag)
                _bRemoveObjFlag = false;

            if (whichTable == 0 && reportInfo.isMetaDataSave) {
                if (STable.SumVarFlag > 0) {
                    // The id is the decimal left, top and inx joined, e.g. left 10, top 200 and
                    // inx 1 give "102001".
                    String metaid = "" + STable._ObjRect.left + STable._ObjRect.top + inx;
                    if (reportInfo.metaDataList == null)
                        reportInfo.metaDataList = new RWMetaDataArray();

                    RWArrayString pMetaSumVarStr = null;
                    RWArrayString pMetaDataStr = new RWArrayString();
                    // The first record for an id creates the entry together with the sum variable
                    // names. Later records only add a data row.
                    int findinx = reportInfo.metaDataList.FindMetaData(metaid);
                    if (findinx < 0)
                        pMetaSumVarStr = new RWArrayString();
                    cell = cheader;
                    int addinx = 0;
                    for (; cell != null; cell = cell.fw) {
                        if (cell.pObj != null && cell.pObj.lpSumVariable != null) {
                            HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                            pTmp._ExeMsg(1106, MsgStr);
                            String pData = MsgStr.SLParam;
                            // An empty value takes the entry at the same index of the last stored
                            // row for repeated cells, and "0" for other cells. addinx counts only
                            // sum-variable cells, so indexes match the variable list.
                            if (pData.length() <= 0) {
                                if (cell.bRepeatFlag > 0) {
                                    RWArrayString pPrevMetaData = reportInfo.metaDataList.GetLastMetaData(findinx);
                                    if (pPrevMetaData != null) {
                                        String Content = pPrevMetaData.GetString(addinx);
                                        pMetaDataStr.AddMust(Content);
                                    }
                                } else {
                                    pMetaDataStr.AddMust("0");
                                }
                            } else
                                pMetaDataStr.AddMust(pData);

                            if (findinx < 0)
                                pMetaSumVarStr.Add(cell.pObj.lpSumVariable);
                            addinx++;
                        }
                    }
                    if (findinx < 0)
                        findinx = reportInfo.metaDataList.CreateMetaData(metaid, pMetaSumVarStr);
                    reportInfo.metaDataList.AddMetaData(findinx, pMetaDataStr);
                }
            }
            // Each inserted body raises the repeat table counter, and form fields are given ids
            // from it.
            if (m_pTableId != null && whichTable > 0) {
                IncreaseRepeatTableValue(m_pTableId);
                for (cell = cheader; cell != null; cell = cell.fw) {
                    if (Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
                        ((KFormControl) cell.pObj).ChangeFormFieldId(m_pTableId);
                        changeFormInfo(Msg, cell);
                    }
                }
            }

            return true;
        }

        // the table already has a header: append the sum table below it
        TblCell clast;
        // Last cell, horizontal line, vertical line and line of dheader. dheader may be null, in
        // which case the copied lines become the list.
        for (clast = cheader; clast.fw != null; clast = clast.fw)
            ;
        TblLine hlast = clast.lower;
        TblLine vlast;
        for (vlast = vheader; vlast.fw != null; vlast = vlast.fw)
            ;
        TblLine dlast;
        if (dheader != null) {
            for (dlast = dheader; dlast.fw != null; dlast = dlast.fw)
                ;
        } else {
            did = 0;
            dlast = null;
        }

        // A sum table without values only restyles the bottom line with the source's top line and
        // returns false, unless that line already has F_HBLine 1. whichTable 4 always does only
        // this.
        if (whichTable == 0) {
            boolean check = STable._HasValue > 0;
            if (!check) {
                if (hlast.F_HBLine == 1)
                    return false;

                TblLine hor = STable.hheader;
                hlast._Attribute = hor._Attribute;
                hlast.F_HBLine = 2;
                hlast.UpToDownAttr();
                hlast.Copy_UpSegAttr(hor);
                Tbl_VerifyUpSegLine(hlast, 1);
                hlast._LinePriority = inx;
                reportInfo.isSumFieldLineInsert = true;
                return false;
            }
        } else if (whichTable == 1) {
            boolean check = STable._HasValue > 0;
            if (!check)
                return false;
        } else if (whichTable == 4) {
            TblLine hor = STable.hheader;
            hlast._Attribute = hor._Attribute;
            hlast.F_HBLine = 2;
            hlast.UpToDownAttr();
            hlast.Copy_UpSegAttr(hor);
            Tbl_VerifyUpSegLine(hlast, 1);
            hlast._LinePriority = inx;
            reportInfo.isSumFieldLineInsert = true;
            return false;
        }

        boolean bDonotNeighborCellMerge = false;
        if (reportInfo.isNeighborMergeFirst) {
            TblCell cell;
            for (cell = STable.cheader; cell != null; cell = cell.fw) {
                if (cell.bMergeFlag >= 3) {
                    mergeflag2 = true;
                    break;
                }
            }
            if (mergeflag2 && STable._PrevInsert == 0) {
                Table pBackupTbl3 = (Table) STable._UndoObject();
                cell = pBackupTbl3.cheader;
                TblCell scell = STable.cheader;
                while (cell != null) {
                    if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28 && cell.pObj._Name != 29
                            && cell.pObj._Name != 45 && cell.pObj._Name != 44 && cell.pObj._Name != 46
                            && cell.pObj._Name != 47) {
                        HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                        if (memoflag == 0 && pTmp.m_bMergeAfter > 0 && !reportInfo.isLastRecord) {
                            pTmp.bProtectAutoAdjust = 1;
                            pTmp._ObjRect.bottom = cell.lower._ObjRect.bottom;
                            pTmp._SetPosition(pTmp._ObjRect);
                        }
                        if (whichTable != 2 && !reportInfo.isEmptyCell) {
                            if (((HTE_Frame) scell.pObj)._Value._exec != null) {
                                if (((HTE_Frame) scell.pObj)._Value._SQLType == 101)
                                    pTmp._Value = ((HTE_Frame) scell.pObj)._Value.clone();
                                else
                                    pTmp._ExecCommand(((HTE_Frame) scell.pObj)._Value._exec);
                            }
                        }
                    }
                    cell = cell.fw;
                    scell = scell.fw;
                }
                STable = pBackupTbl3;
                STable._NeighborCellMergeInRow(STable.cheader, false);
                bDonotNeighborCellMerge = true;
            }
        }

        // The offsets place the copied rows at this table's bottom-left. For example, this table
        // with left 50 and bottom 400, and a source with left 0 and top 10, give dx 50 and dy 390.
        int dx = _ObjRect.left - STable._ObjRect.left;
        int dy = _ObjRect.bottom - STable._ObjRect.top;

        int my;
        if (STable.AllCellIsFixed)
            my = STable._ObjRect.bottom - STable._ObjRect.top;
        else {
            my = Tbl_GetRealObjRect(STable, 0);
            // verifyH forces a height check at the end when the measured height differs from the
            // stored one.
            if (my != STable._ObjRect.bottom - STable._ObjRect.top)
                verifyH = true;
        }

        if (whichTable == 0 && whichTableOpt == 200) {
            if (BodyTable != null && BodyTable[0] != null) {
                my += BodyTable[0]._ObjRect.bottom - BodyTable[0]._ObjRect.top;
            }
        }
        int ObjH;
        if (Eflag > 0)
            ObjH = 0;
        else
            ObjH = EveryObjH;

        // The intersection band starts at this table's bottom edge.
        RECT rObjTmp = new RECT(_ObjRect);
        rObjTmp.top = _ObjRect.bottom;
        boolean bContinueProcess = false;
        int oldPGBottom = 0;

        if (reportInfo.onePageReportFlag == 0 || bContinueProcess) {
            // whichTable 3 is never split. It overflows with false, and pageBreak 2 leaves the
            // page-full flags false.
            if (whichTable == 3) {
                if ((_ObjRect.bottom + my) > (documentInfo.PageRect.bottom - ObjH - documentInfo.PageMargin.bottom)) {
                    if (reportInfo.pageBreak == 2)
                        reportInfo.isPageFull = (reportInfo.isPageFullEx = false);
                    else
                        reportInfo.isPageFull = (reportInfo.isPageFullEx = true);
                    return false;
                }
            } else {
                int deadline = 0;
                int deadline2 = 0;
                if (reportInfo.pageBreak != 2) {
                    deadline = documentInfo.PageRect.bottom - ObjH - documentInfo.PageMargin.bottom;
                    // Bit 4 of _bSkipSubPageConnect turns off the intersection test.
                    deadline2 = ((_bSkipSubPageConnect & 4) > 0) ? 0 : pTmpMap._CheckInterSectRec(rObjTmp, my + ObjH, 0, 0, this, true);
                }

                if (reportInfo.pageBreak != 2 && (deadline2 > 0 || (_ObjRect.bottom + my > deadline))) {
                    if (deadline2 > 0 && deadline > deadline2)
                        deadline = deadline2;
                    // split into a memo object when possible, otherwise go to the next page
                    if (bMemoTableInsert != 0 || whichTable == 2 || (deadline - _ObjRect.bottom) <= (STable._ObjRect.bottom - STable._ObjRect.top) ||
                            !CheckMemoObjFlag(STable)) {
                        reportInfo.isPageFull = (reportInfo.isPageFullEx = true);
                        if (oldPGBottom > 0)
                            documentInfo.PageRect.bottom = oldPGBottom;

                        if ((bCheckOption & 0x10) > 0) {
                            for (TblCell cell = cheader; cell != null; cell = cell.fw) {
                                if ((cell.pObj._YourName() == 21 || cell.pObj._Name == 20)
                                        && ((HTE_Frame) cell.pObj).m_bMergeAfter > 0) {
                                    ((HTE_Frame) cell.pObj).bProtectAutoAdjust = 0;
                                    ((HTE_Frame) cell.pObj)._SetPosition(((HTE_Frame) cell.pObj)._ObjRect);
                                }
                            }
                            AllCellIsFixed = false;
                            bVerifyFlag = true;
                            Tbl_VerifyHeight();
                            Tbl_ChangeRectangle();
                        }

                        // This table is marked for removal when the last cell has F_HBCell 0 and
                        // the last line has bit 1.
                        if (clast.F_HBCell == 0 && (hlast.F_HBLine & 1) > 0)
                            _bRemoveObjFlag = true;
                        if (documentInfo.bUseSubPage && documentInfo._SubDisplayRecNo == 0)
                            reportInfo.skipDataMappingFlag = 1;

                        // restore the opened list
                        if (openedList != null && openedList.size() > 0)
                            if (reportInfo.prevTable == 0)
                                openedList.addFirst(reportInfo.prevOpened);

                        return false;
                    } else {
                        if ((bCheckOption & 0x10) > 0) {
                            for (TblCell cell = cheader; cell != null; cell = cell.fw) {
                                if ((cell.pObj._YourName() == 21 || cell.pObj._Name == 20)
                                        && ((HTE_Frame) cell.pObj).m_bMergeAfter > 0) {
                                    ((HTE_Frame) cell.pObj).bProtectAutoAdjust = 0;
                                    ((HTE_Frame) cell.pObj)._SetPosition(((HTE_Frame) cell.pObj)._ObjRect);
                                }
                            }
                            AllCellIsFixed = false;
                            bVerifyFlag = true;
                            Tbl_VerifyHeight();
                            Tbl_ChangeRectangle();

                            // Re-layout can move this table's bottom, so the vertical offset is
                            // taken again.
                            dy = _ObjRect.bottom - STable._ObjRect.top;
                        }

                        POINT lt = new POINT();

                        // the split table is returned through the TABLE holder
                        TABLE tmpTable = new TABLE();
                        KObject obj = splitTableForMemoData(STable, deadline, tmpTable);

                        if (tmpTable.pTable != null)
                            pBackupTbl2 = tmpTable.pTable;
                        if (whichTable == 0 && reportInfo.isGroupBreakReturn)
                            reportInfo.nextPageBreak = true;
                        // A trimmed table returned by the split is what gets appended.
                        if (pBackupTbl2 != null)
                            STable = pBackupTbl2;

                        if (obj != null) {
                            lt.x = _ObjRect.left;
                            lt.y = _ObjRect.top;
                            reportInfo.AddMemoObject(obj, lt, whichTable, inx);
                            bMemoTableInsert = 1;
                            reportInfo.isRemainMemo = true;
                            memoflag = 1;
                        } else {
                            reportInfo.isRemainMemo = false;
                        }
                    }
                }
            }

            if (oldPGBottom > 0)
                documentInfo.PageRect.bottom = oldPGBottom;
        }

        if (whichTable != 2 && !reportInfo.isEmptyCell && !STable.AllCellIsFixed)
            bVerifyFlag = true;

        // This is the exact source height after any split, used to stretch the outer vertical
        // lines.
        my = STable._ObjRect.bottom - STable._ObjRect.top;
        // pSplited is a clone of this table, used only to hold the new cells and lines. Its
        // sub-table arrays and other references are cleared so it shares none of them. Its list
        // heads are cleared again once the items are spliced into this table.
        reportInfo.tmpTable = (Table) clone();
        Table pSplited = reportInfo.tmpTable;

        pSplited._pBGImage = null;
        pSplited.cActive = null;
        pSplited.oldActive = null;

        // the copy must not carry sub tables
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

        pSplited.pRndRectObj = null;
        pSplited.pRndRectObj60 = null;
        pSplited._pNodataStr = null;
        pSplited.lpDeleteCondStr = null;
        pSplited.m_pTableId = null;

        pSplited.cheader = null;
        TblCell scell = null;
        TblCell cell;
        // A row-delete frame at least as tall as the whole source means the whole body goes. In
        // that case merging after the row-delete is skipped.
        for (cell = STable.cheader; cell != null; cell = cell.fw) {
            if (cell.pObj instanceof HTE_Frame) {
                HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                if (pTmp._Value._rChange == 4) {
                    if (my <= (pTmp._ObjRect.bottom - pTmp._ObjRect.top)) {
                        deltotalbody = true;
                        break;
                    }
                }
            }
        }
        pTmpMap.bInsertedRow = true;
        // The first-row flags are set only when the last line has bit 1 or 4.
        if ((hlast.F_HBLine & 1) > 0 || (hlast.F_HBLine & 4) > 0) {
            if (reportInfo.setPageRow) {
                if (!pTmpMap.bFirstRowAdded && pTmpMap.IsPgFirstRow == 0)
                    pTmpMap.IsPgFirstRow = 1;
            } else
                reportInfo.isFirstRowAdd = 1;
        }

        // copy the sum table cells behind the last cell
        for (cell = STable.cheader; cell != null; cell = cell.fw) {
            // Values are refreshed here only when the delete pass did not already do it.
            if (!bRunFlag && Msg.Result > 0) {
                if (cell.pObj.bhaveIFRS > 0) {
                    boolean check = false;
                    if (documentInfo.bUseSubPage) {
                        if (documentInfo._SubDisplayRecNo > 0 && whichTable == 0) {
                            documentInfo._SubDisplayRecNo--;
                            check = true;
                        }
                    } else {
                        if (documentInfo._DisplayRecNo > 0 && whichTable == 0) {
                            documentInfo._DisplayRecNo--;
                            check = true;
                        }
                    }

                    HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                    pTmp._RWGetValue(false);
                    pTmp._RWChangeData_Ex(Msg, false);
                    if (documentInfo.bUseSubPage) {
                        if (check)
                            documentInfo._SubDisplayRecNo++;
                    } else {
                        if (check)
                            documentInfo._DisplayRecNo++;
                    }
                }
            }
            // Each source cell is copied and linked into pSplited's list. The copies still point
            // at the source lines until they are relinked below.
            cell._UnMarking();
            if (scell == null) {
                scell = pSplited.cheader = cell._UndoObject();
                scell.bw = null;
            } else {
                TblCell ctmp = cell._UndoObject();
                scell.fw = ctmp;
                ctmp.bw = scell;
                scell = scell.fw;
            }
            scell.fw = null;
            if (whichTable == 3) {
                scell.F_HBCell = 4;
                if (scell.pObj.lpVariable != null)
                    scell.pObj.lpVariable = null;
            }

            if (scell.pObj._Name == 23 || scell.pObj._Name == 49 || scell.pObj._Name == 28 || scell.pObj._Name == 29
                    || scell.pObj._Name == 45 || scell.pObj._Name == 44 || scell.pObj._Name == 46
                    || scell.pObj._Name == 47) {
                continue;
            }

            HTE_Frame pTmp = (HTE_Frame) scell.pObj;
            if (scell.bMergeFlag >= 3 && !bDonotNeighborCellMerge)
                mergeflag2 = true;
            if (scell.bMergeFlag == 1 || scell.bMergeFlag == 2 || scell.bMergeFlag == 5 || scell.bMergeFlag == 6)
                mergeflag = true;
            if (memoflag == 0 && pTmp.m_bMergeAfter > 0 && !reportInfo.isLastRecord) {
                pTmp.bProtectAutoAdjust = 1;
                pTmp._ObjRect.bottom = cell.lower._ObjRect.bottom;
                pTmp._SetPosition(pTmp._ObjRect);
            }

            // In previous-insert mode the value goes to the earlier cell with the same cellid.
            // That cell is searched backwards from the last cell when the previous insert page is
            // unset (-1) or not before the current page. Otherwise the value is sent to that page
            // through _SetDataPrevSumField.
            if (whichTable == 0 && (!reportInfo.isEmptyCell && STable._PrevInsert > 0)) {
                // values of a previous-insert sum table go into the earlier inserted cells
                if (pTmp._Value._SQLType != 0) {
                    TblCell checkcell;
                    if (STable.m_PrevInsPage < 0 || STable.m_PrevInsPage >= documentInfo._CurPage) {
                        for (checkcell = clast; findpage.i == -1 && checkcell != null; checkcell = checkcell.bw) {
                            if (checkcell.cellid == scell.cellid) {
                                // SQLType 100 moves the whole value into the earlier cell and
                                // leaves the new cell reset as type 1.
                                if (pTmp._Value._SQLType == 100) {
                                    HTE_Frame pTmpPrev = (HTE_Frame) checkcell.pObj;
                                    pTmpPrev._Value = pTmp._Value.clone();
                                    pTmpPrev._LoadBitmpFlag = pTmp._LoadBitmpFlag;
                                    pTmp._Value._SQLType = 1;
                                    pTmp._Value.Reset();
                                    break;
                                }
                                // A row-delete value marks the earlier cell. Its rows are removed
                                // at the end by DeleteRowColumnInPrevInsertSumTable.
                                if (pTmp._Value._rChange == 4) {
                                    HTE_Frame pTmpPrev = (HTE_Frame) checkcell.pObj;
                                    pTmpPrev._Value._rChange = 4;
                                    rDelRect = new RECT(pTmpPrev._ObjRect);
                                    delrowflag = true;
                                    if (my <= (pTmp._ObjRect.bottom - pTmp._ObjRect.top)) {
                                        deltotalbody = true;
                                    }
                                    break;
                                }
                                if (pTmp._Value._rChange == 2) {
                                    Tbl_ChangeRowAttr2(cell, checkcell, true);
                                }
                                pTmp._ExeMsg(1106, MsgStr);
                                String pData = MsgStr.SLParam;
                                HTE_Frame pTmpPrev = (HTE_Frame) checkcell.pObj;
                                // updateFlagForInsertSum is 1 only while the earlier cell is
                                // updated.
                                reportInfo.updateFlagForInsertSum = 1;
                                pTmpPrev._SetString(pData, 1, 1, false);
                                pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime.clone();
                                if (((HTE_Frame) cell.pObj)._Value._exec != null)
                                    pTmpPrev._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
                                if (pTmpPrev._Hyperlink != null && pTmp._Hyperlink != null) {
                                    pTmpPrev._Hyperlink = pTmp._Hyperlink._UndoObject();
                                    pTmpPrev._SetHLinkTextAttr(1);
                                    // The target is dropped from the new cell's hyperlink once it
                                    // has been copied to the earlier cell.
                                    pTmp._Hyperlink.m_szTarget = null;
                                }
                                if (pTmpPrev.m_braille != null && pTmp.m_braille != null)
                                    pTmpPrev.m_braille = pTmp.m_braille._UndoObject();
                                reportInfo.updateFlagForInsertSum = 0;

                                pTmp._SetString("", 1, 1, false);
                                // The earlier cell is merged unless the whole body is deleted or
                                // the cell lies within the deleted row span.
                                if (!deltotalbody && checkcell.bMergeFlag > 0) {
                                    if (!delrowflag || rDelRect.top > pTmpPrev._ObjRect.top ||
                                            rDelRect.bottom < pTmpPrev._ObjRect.bottom)
                                        MergeCellFromPrevInsert(checkcell, pData, -1, true);
                                }
                                break;
                            }
                        }
                    } else {
                        checkcell = null;
                        findpage.i = STable.m_PrevInsPage;
                    }
                    if (checkcell == null) {
                        boolean bGoFlag = CheckDoingPrevInsert(pTmp, rDelRect, (byte) 1);
                        if (bGoFlag) {
                            pTmp._ExeMsg(1106, MsgStr);
                            String pData = MsgStr.SLParam;
                            // Cells with _bLastDisp deliver an empty value except on the last
                            // record.
                            if (scell._bLastDisp > 0 && !reportInfo.isLastRecord)
                                pData = "";
                            reportGenerator._SetDataPrevSumField(scell.cellid, pData,
                                    pTmp, findpage, cell, (byte) 0);
                            pTmp._SetString("", 1, 1, false);
                            if (reportInfo.deletedFlag > 0)
                                rDelRect = new RECT(pTmp._ObjRect);
                        } else
                            pTmp._SetString("", 1, 1, false);
                    }
                }
            } else if (whichTable != 2 && !reportInfo.isEmptyCell) {
                if (((HTE_Frame) cell.pObj)._Value._exec != null) {
                    if (((HTE_Frame) cell.pObj)._Value._SQLType == 101)
                        pTmp._Value = ((HTE_Frame) cell.pObj)._Value.clone();
                    else
                        pTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
                }
            }

            // Value types 0, 100 and 101 keep their value. All other values are reset.
            if (pTmp._Value._SQLType != 0 && pTmp._Value._SQLType != 100 &&
                    pTmp._Value._SQLType != 101) {
                pTmp._Value.Reset();
            }

            if (whichTable == 2 || reportInfo.isEmptyCell) {
                if (pTmp._Name == 31 || Global.OBJKIND_FORMFIELD(pTmp._Name)) {
                    byte bOldProtectAutoAdjust = ((HTE_Frame) scell.pObj).bProtectAutoAdjust;
                    // form fields are replaced by an empty text object
                    scell.pObj._DeleteObject();
                    scell.pObj = new HTE_Text((byte) 20, scell.left._Start.x, scell.upper._Start.y,
                            scell.right._Start.x, scell.lower._Start.y, false, reportGenerator, false, 0);
                    pTmp = (HTE_Frame) scell.pObj;
                    pTmp.bProtectAutoAdjust = bOldProtectAutoAdjust;
                } else {
                    // With blankOption 1, a cell without a variable or summary keeps its text, and
                    // only its merge flag is cleared.
                    if (reportInfo.blankOption == 1 && scell.pObj.lpVariable == null &&
                            scell.pObj.lpSummarize == null) {
                        scell.bMergeFlag = 0;
                    } else
                        pTmp._SetString("", 1, 1, false);
                }
                pTmp._Value.Reset();
                pTmp.InxFieldOpt = 0;
                if (pTmp._Hyperlink != null)
                    pTmp._Hyperlink = null;
            }

            // Empty-cell rows get cellid + 1024, so their ids differ from those of the source
            // cells.
            if (reportInfo.isEmptyCell)
                scell.cellid += 1024;
        }
        pTmpMap.IsPgFirstRow = 0;
        reportInfo.isFirstRowAdd = 0;
        reportInfo.deletedFlag = 0;

        // Row attribute changes (rChange 2) are applied cell for cell, walking source and copy in
        // step.
        if (whichTable != 2 && !reportInfo.isEmptyCell && (STable.bDeleteRowCol & 2) > 0 &&
                STable._PrevInsert == 0) {
            STable.bDeleteRowCol &= ~2;
            cell = STable.cheader;
            scell = pSplited.cheader;
            while (cell != null) {
                if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28 && cell.pObj._Name != 29
                        && cell.pObj._Name != 45 && cell.pObj._Name != 44 && cell.pObj._Name != 46
                        && cell.pObj._Name != 47 && ((HTE_Frame) cell.pObj)._Value._rChange == 2)
                    Tbl_ChangeRowAttr2(cell, scell, true);
                cell = cell.fw;
                scell = scell.fw;
            }
        }

        if (whichTable == 0 && !reportInfo.isEmptyCell && STable._PrevInsert > 0 && STable._EverySumTable != 1) {
            if (STable.m_PrevInsPage > 0 && STable.m_PrevInsPage != reportInfo.displayPage && STable.m_PrevInsPage != documentInfo._CurPage)
                reportGenerator._SwapOut(STable.m_PrevInsPage);
            if ((STable.bCheckOption & 8) > 0) {
                if (STable.m_PrevInsPage == -1)
                    STable.m_PrevInsPage = documentInfo._CurPage;
            } else
                STable.m_PrevInsPage = documentInfo._CurPage;
            if (STable.cheader.m_PrevInsPagePointer != null)
                STable.cheader.m_PrevInsPagePointer[0] = STable.m_PrevInsPage;
        }

        // New line ids continue after the last existing ones: with hlast.bId 7 the first copied
        // line gets 8.
        int hid = hlast.bId + 1;
        int vid = vlast.bId + 1;
        if (dlast != null)
            did = dlast.bId + 1;
        pSplited.hheader = null;
        TblLine hline = null;
        TblLine hor = STable.hheader;
        // savelast keeps the joint line so its up-segments can be verified after the vertical
        // lines are re-sorted.
        savelast = null;
        savelast = hlast;
        // The source's top line is not copied. This table's bottom line serves as the joint and
        // takes the source's attribute only under these rules. For sum tables this needs neither
        // bit 1 nor bit 4 on the joint, and either a priority not above inx or a joint with
        // F_HBLine 0 under a source top line with bit 2.
        if (whichTable == 0 && (hlast.F_HBLine & 1) == 0 && (hlast.F_HBLine & 4) == 0) {
            if (hlast._LinePriority <= inx || ((hor.F_HBLine & 2) > 0 && hlast.F_HBLine == 0)) {
                hlast._Attribute = hor._Attribute;
                hlast.UpToDownAttr();
                hlast.Copy_UpSegAttr(hor);
            }
        } else if (whichTable > 0 && (hlast.F_HBLine & 1) == 0 && (hlast.F_HBLine & 2) == 0 && (hlast.F_HBLine & 4) == 0) {
            if (whichTable == 3) {
                if (hlast._LinePriority <= inx) {
                    hlast._Attribute = hor._Attribute;
                    hlast.UpToDownAttr();
                    hlast.Copy_UpSegAttr(hor);
                }
            } else {
                hlast._Attribute = hor._Attribute;
                hlast.UpToDownAttr();
                hlast.Copy_UpSegAttr(hor);
            }
        }

        // The joint's down attribute always comes from the source's top line.
        hlast._AttributeDown = hor._Attribute;
        if (bMemoLineInsert && reportInfo.isShowMemoLine) {
            if (_MemoLineFlag) {
                hlast._Attribute.pen_style = _MemoLineAttr.pen_style;
                hlast._Attribute.pen_width = _MemoLineAttr.pen_width;
                hlast._Attribute.pen_color = _MemoLineAttr.pen_color;
            } else {
                hlast._Attribute.pen_style = 2;
                hlast._Attribute.pen_width = 1;
            }
            hlast.DeleteAllSegLine();
        }
        // Copied cells that referred to the source's top line now refer to the joint line.
        for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
            if (cell.upper == hor)
                cell.upper = hlast;
            else if (cell.lower == hor)
                cell.lower = hlast;
        }
        // copy the horizontal lines, shifted below the table
        for (hor = hor.fw; hor != null; hor = hor.fw) {
            TblLine htmp;
            if (hline == null) {
                htmp = pSplited.hheader = (TblLine) hor._UndoObject();
                hline = htmp;
                hline.bw = null;
            } else {
                htmp = (TblLine) hor._UndoObject();
                hline.fw = htmp;
                htmp.bw = hline;
                hline = hline.fw;
            }
            // Each copied line gets the next id and is shifted by dx and dy. Cells are relinked
            // from the source line to its copy.
            htmp.bId = hid;
            hid++;
            htmp._Start.x += dx;
            htmp._End.x += dx;
            htmp._Start.y += dy;
            htmp._End.y += dy;
            htmp._ObjRect.top += dy;
            htmp._ObjRect.bottom += dy;
            htmp._ObjRect.left += dx;
            htmp._ObjRect.right += dx;

            hline.fw = null;
            for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
                if (cell.upper == hor)
                    cell.upper = htmp;
                else if (cell.lower == hor)
                    cell.lower = htmp;
            }
        }
        // The source must have at least two horizontal lines, so the copied list is not empty when
        // it is joined to the joint line.
        TblLine htmp = pSplited.hheader;
        hlast.fw = htmp;
        htmp.bw = hlast;
        // pSplited.hheader points at the joint, so the segment remapping below pairs the source's
        // top line with it.
        pSplited.hheader = hlast;
        // With isMergeCellRowIndex set, cells are merged only when the joint line was tagged with
        // this same inx.
        if (reportInfo.isMergeCellRowIndex && hlast._LinePriority != inx)
            mergeflag = false;
        // The new last line takes the tag inx for later appends.
        for (; hlast != null && hlast.fw != null; hlast = hlast.fw)
            ;
        hlast._LinePriority = inx;
        hlast._LineCheck = 1;
        if ((memoflag > 0 || bMemoLineInsert && bMemoTableInsert != 0)
                && reportInfo.isShowMemoLine) {
            if (_MemoLineFlag) {
                hlast._Attribute.pen_style = _MemoLineAttr.pen_style;
                hlast._Attribute.pen_width = _MemoLineAttr.pen_width;
                hlast._Attribute.pen_color = _MemoLineAttr.pen_color;
            } else {
                hlast._Attribute.pen_style = 2;
                hlast._Attribute.pen_width = 1;
            }
            hlast.DeleteAllSegLine();
        }

        // stretch the outer vertical lines over the appended rows
        vheader._End.y += my;
        vheader._ObjRect.bottom += my;
        vlast._End.y += my;
        vlast._ObjRect.bottom += my;

        pSplited.vheader = null;
        TblLine vline = null;
        TblLine ver = STable.vheader;

        // The source's first and last vertical lines are not copied. This table's outer lines take
        // their place and absorb their segment attributes, so the source needs at least two
        // vertical lines.
        for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
            if (cell.left == ver)
                cell.left = vheader;
            else if (cell.right == ver)
                cell.right = vheader;
        }
        pSplited.Tbl_ChangeSegLine(ver, vheader, true);
        vheader.AddSegAttr(ver, 1);

        for (ver = ver.fw; ver.fw != null; ver = ver.fw) {
            TblLine vtmp;
            if (vline == null) {
                vtmp = pSplited.vheader = (TblLine) ver._UndoObject();
                vline = vtmp;
                vline.bw = null;
            } else {
                vtmp = (TblLine) ver._UndoObject();
                vline.fw = vtmp;
                vtmp.bw = vline;
                vline = vline.fw;
            }
            vtmp.bId = vid;
            vid++;
            vtmp._Start.y += dy;
            vtmp._End.y += dy;
            vtmp._Start.x += dx;
            vtmp._End.x += dx;
            vtmp._ObjRect.top += dy;
            vtmp._ObjRect.bottom += dy;
            vtmp._ObjRect.left += dx;
            vtmp._ObjRect.right += dx;

            vline.fw = null;
            for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
                if (cell.left == ver)
                    cell.left = vtmp;
                else if (cell.right == ver)
                    cell.right = vtmp;
            }
            pSplited.Tbl_ChangeSegLine(ver, vline, true);
        }
        pSplited.Tbl_ChangeSegLine(ver, vlast, true);
        vlast.AddSegAttr(ver, 1);

        // Segment references to the source's horizontal lines are moved to their copies: first to
        // the joint, then to each copied line.
        if (bSegLineProcess > 0) {
            TblLine hh = STable.hheader;
            TblLine sphh = pSplited.hheader;
            for (; hh != null && sphh != null; hh = hh.fw, sphh = sphh.fw) {
                vheader._ChangeSegLine(hh, sphh);
                pSplited.Tbl_ChangeSegLine(hh, sphh, true);
                vlast._ChangeSegLine(hh, sphh);
            }
        }

        for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
            if (cell.left == ver)
                cell.left = vlast;
            else if (cell.right == ver)
                cell.right = vlast;
        }
        if (m_pTableId != null && whichTable > 0)
            IncreaseRepeatTableValue(m_pTableId);

        // Cell rectangles are recomputed from the relinked lines.
        for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
            cell.TblCell_ChangeObjRect(true);
            if (m_pTableId != null && whichTable > 0) {
                if (Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
                    ((KFormControl) cell.pObj).ChangeFormFieldId(m_pTableId);
                    changeFormInfo(Msg, cell);
                }
            }
        }
        pSplited.hheader = null;

        // The copied cells are appended after the last cell of this table.
        pSplited.cheader.bw = clast;
        clast.fw = pSplited.cheader;

        if (whichTable == 0 && reportInfo.isMetaDataSave) {
            if (STable.SumVarFlag > 0) {
                String metaid = "" + STable._ObjRect.left + STable._ObjRect.top + inx;
                if (reportInfo.metaDataList == null)
                    reportInfo.metaDataList = new RWMetaDataArray();
                RWArrayString pMetaSumVarStr = null;
                RWArrayString pMetaDataStr = new RWArrayString();
                int findinx = reportInfo.metaDataList.FindMetaData(metaid);
                if (findinx < 0)
                    pMetaSumVarStr = new RWArrayString();
                cell = pSplited.cheader;
                int addinx = 0;
                for (; cell != null; cell = cell.fw) {
                    if (cell.pObj != null && cell.pObj.lpSumVariable != null) {
                        HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                        pTmp._ExeMsg(1106, MsgStr);
                        String pData = MsgStr.SLParam;
                        if (pData.length() <= 0) {
                            if (cell.bRepeatFlag > 0) {
                                RWArrayString pPrevMetaData = reportInfo.metaDataList.GetLastMetaData(findinx);
                                if (pPrevMetaData != null) {
                                    String Content = pPrevMetaData.GetString(addinx);
                                    pMetaDataStr.AddMust(Content);
                                }
                            } else {
                                pMetaDataStr.AddMust("0");
                            }
                        } else
                            pMetaDataStr.AddMust(pData);

                        if (findinx < 0)
                            pMetaSumVarStr.Add(cell.pObj.lpSumVariable);
                        addinx++;
                    }
                }
                if (findinx < 0)
                    findinx = reportInfo.metaDataList.CreateMetaData(metaid, pMetaSumVarStr);
                reportInfo.metaDataList.AddMetaData(findinx, pMetaDataStr);
            }
        }

        pSplited.dheader = null;
        TblLine dline = null;
        // Each line of dheader is copied with the next id, moved by dx and dy, and appended to
        // this table's list.
        for (TblLine dec = STable.dheader; dec != null; dec = dec.fw) {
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
            dtmp.bId = did;
            did++;
            dline.fw = null;
            dtmp.TblLine_MoveLine(dx, dy);
        }
        if (pSplited.dheader != null) {
            TblLine dtmp = pSplited.dheader;
            if (dlast != null) {
                dlast.fw = dtmp;
                dtmp.bw = dlast;
            } else
                dheader = dtmp;
            pSplited.dheader = null;
        }

        // Previous-insert rows are never merged.
        if (STable._PrevInsert > 0)
            mergeflag = (mergeflag2 = false);

        // The order matters: re-sort the vertical lines, verify the joint's up-segments, arrange
        // the outer segment attributes, merge neighbours, and only then do the cell merge that was
        // deferred by a body delete or a neighbour merge.
        if (!deltotalbody && !mergeflag2) {
            Tbl_ResortVLines(pSplited, Msg, mergeflag, false);
        } else
            Tbl_ResortVLines(pSplited, Msg, false, false);

        if (savelast != null) {
            savelast._LinePriority = inx;
            Tbl_VerifyUpSegLine(savelast, 1);
            savelast = null;
        }

        if (bSegLineProcess > 0) {
            vheader._ArrangeSegAttr();
            vlast._ArrangeSegAttr();
        }

        if (!deltotalbody && mergeflag2 && pSplited.cheader != null && pSplited.cheader.fw != null)
            _NeighborCellMergeInRow(pSplited.cheader, false);

        pSplited.vheader = null;

        if ((deltotalbody || mergeflag2) && mergeflag)
            Tbl_ResortVLines(pSplited, Msg, mergeflag, false);

        pSplited.cheader = null;

        // bStartVerifyR is true only during this height check and only for tables that are not
        // previous-insert.
        if ((bMemoTableInsert > 0 && memoflag > 0) || verifyH) {
            if (STable._PrevInsert == 0)
                bStartVerifyR = true;
            Tbl_VerifyHeight();
            bStartVerifyR = false;
        }

        Tbl_VerifyWidth4SpecObj();
        Tbl_ChangeRectangle();

        iMarkedChild = 0;
        _MarkFlag = 0;

        // Rows marked for deletion in earlier inserted cells are removed only after the new rows
        // are laid out.
        if (delrowflag)
            DeleteRowColumnInPrevInsertSumTable(false);

        bADDBODY = true;
        return true;
    }

    /**
     * Same as the six-argument form with null as the last argument.
     */
    public boolean Tbl_InsertSumColumn(TMessage Msg, int inx, int Eflag, int whichTable, int whichTableOpt)
            throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
    {
        return Tbl_InsertSumColumn(Msg, inx, Eflag, whichTable, whichTableOpt, null);
    }

    /*
     * Report-time helpers for Table that grow a table by copying a sum or body table into it, either
     * as its first content or as a new column on its right.
     */

/*================================== 보고서에서 사용하는 간단한 Table 함수 ==========================================*/	
	///////////////////////////////////////////////////////////////////////////////////////
	public boolean Tbl_InsertSumColumn(final TMessage Msg,final int inx,final int Eflag,final int whichTable,final int whichTableOpt,Table pBackup4MemoObj) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception//SumTable의 내용을 현재 테이블에 칼럼으로 덧붙인다
	{
		// Returns false when nothing was inserted: the source has no value, only the joining line
		// was marked (isSumFieldLineInsert), or the page is full (isPageFull). Returns true after
		// an insertion or when the table is flagged for removal.
		Table STable;
		int my;
		int ObjH;
		boolean mergeflag=false;
		boolean mergeflag2=false;
		boolean deltotalbody=false;
		int did=0;
		INT findpage;
		TblCell clast;
		TblLine hlast;
		TblLine dlast;
		TblLine vlast;
		TblLine vcur;
		TblLine vline=null;
		TblLine dec;
		TblLine dcur;
		TblLine hor;
		TblLine hcur;
		TblLine htmp;
		TblLine dtmp;
		RECT rObjTmp;
		int hid,vid,dx,dy;
		POINT pDist;
		KPageMap pTmpMap=documentInfo._PageList[documentInfo._CurPage].ptrPage;					
		TblLine vtmp=null;
		RECT delR;
		TMessage MsgStr=new TMessage();
        TblCell cell,ctmp,scell=null,hcell,checkcell;
        boolean check;
        RWArrayString pMetaSumVarStr=null;
        RWArrayString pMetaDataStr;
        INT nResizeFlag=new INT(0);
        RECT_REF resizeR;
        String szFieldName="";
        String pExtVal;
        String Delimeter_comma=",";
        RWArrayString pPrevMetaData;
        RECT rDelRect=new RECT();
        CStringArray arryTmp;
        boolean delrowflag=false;
        byte bOldProtectAutoAdjust;
        Table pSplited;
        HTE_Frame pTmp;
        HTE_Frame pTmpPrev;
        String pData;
        String Content;
        int nSize,i,j,addinx,findinx;
        POINT pt;
		// whichTable>0 takes the source from BodyTable, otherwise from SumTable; inx must be a
		// valid index in that array.
		if(whichTable>0)	STable=BodyTable[inx];
		else				STable=SumTable[inx];
		boolean bDelRow=false;
		Table pBackupTbl=null;
		Table pTmpTbl=null;
		boolean bRunFlag=false;
 		TMessage DMsg=new TMessage();
		
		// This pass runs only when the source has no previous-insert and bit 4 is set. Bits 4 and
		// 8 are cleared first, so the pass is not repeated for this source.
		if (STable._PrevInsert==0 && STable.bDeleteRowCol>=4)
        {
			STable.bDeleteRowCol&=(~4);
			STable.bDeleteRowCol&=(~8);
			if (pBackup4MemoObj!=null)	cell=pBackup4MemoObj.cheader;
			else
			{
				// vheader must be non-null here; vlast ends on the last vertical line.
				for(vlast=vheader;vlast.fw!=null;vlast=vlast.fw);
				// bRunFlag records that values are re-evaluated in this pass, so the copy loop of
				// the column branch skips doing it a second time.
				if ((Msg.Result>0) && ((vlast.F_HBLine&1)>0 || (vlast.F_HBLine&4)>0))	bRunFlag=true;
                if (bHasHeader==0 || bRunFlag )
                {
                	if(reportInfo.setPageRow)
                    {	
                    	if(pTmpMap.bFirstRowAdded==false && pTmpMap.IsPgFirstRow==0)	pTmpMap.IsPgFirstRow=1;
                    }
                    else	reportInfo.isFirstRowAdd=1;
                    
                	// The display record counter is lowered by one around each re-evaluation and
                	// raised again only when it was lowered, so its value after the loop is
                	// unchanged.
                	for(cell=STable.cheader;cell!=null;cell=cell.fw)
                    {
                        if (cell.pObj.bhaveIFRS>0)
                        {
                            check=false;
                            if (documentInfo.bUseSubPage)
                            {
                                if (documentInfo._SubDisplayRecNo>0 && whichTable==0)
                                {
                                    documentInfo._SubDisplayRecNo--;
                                    check=false;
                                }
                            }
                            else if (documentInfo._DisplayRecNo>0 && whichTable==0)
                            {
                                documentInfo._DisplayRecNo--;
                                check=true;
                            }
                            ((HTE_Frame)(cell.pObj))._RWGetValue(false);
                            ((HTE_Frame)(cell.pObj))._RWChangeData_Ex(Msg,false);
                            if (documentInfo.bUseSubPage)
                            {
                                if (check)	documentInfo._SubDisplayRecNo++;
                            }
                            else if (check)	documentInfo._DisplayRecNo++;
                        }
                    }
                	// The first-row flags stay set only while the values are re-evaluated.
                	reportInfo.isFirstRowAdd=0;
                    pTmpMap.IsPgFirstRow=0;
                }
				cell=STable.cheader;
			}            	
			while (cell!=null)
            {
				if (cell.pObj._Name==23 || cell.pObj._Name==49 || 
					cell.pObj._Name==28 || cell.pObj._Name==29 || 
					cell.pObj._Name==45 || cell.pObj._Name==44 || 
					cell.pObj._Name==46 || cell.pObj._Name==47)
				{
					//do nothing
				}
	            else if (((HTE_Frame)(cell.pObj))._Value._rChange==8)
	            {
	            	// The next cell is saved because cell is reused as the variable of the inner
	            	// loops below.
	            	ctmp=cell.fw;
	            	delR=new RECT(cell.pObj._ObjRect);
	            	szFieldName="";
	            	resizeR=new RECT_REF();
	            	// _double chooses what absorbs the freed height: 1 grows the whole table, 2
	            	// grows the row taken from _repValue, anything else nothing. Example:
	            	// "a,Total" splits into two tokens, so szFieldName becomes "Total". A single
	            	// token leaves it empty.
	            	if(((HTE_Frame)(cell.pObj))._Value._double==1) nResizeFlag.i=1;
	            	else if(((HTE_Frame)(cell.pObj))._Value._double==2)
	            	{
	            		nResizeFlag.i=2;
	            		pExtVal=((HTE_Frame)(cell.pObj))._Value._repValue;
	            		if(pExtVal!=null&& pExtVal.length()>2)
	            		{
	            			arryTmp=new CStringArray();
							Global._Tokenizer(pExtVal,Delimeter_comma,arryTmp);
							if(arryTmp.GetSize()==2)	szFieldName=arryTmp.GetAt(1).trim();
	            		}
	            	}
	            	else nResizeFlag.i=0;
	            	((HTE_Frame)(cell.pObj))._AFSumList2.Add(((HTE_Frame)(cell.pObj))._Value);
	                for(cell=cheader;cell!=null;cell=cell.fw) cell._UnMarking();
	                for(cell=cheader;cell!=null;cell=cell.fw)
	                {
	                    if (cell.pObj._ObjRect.top>=delR.top && cell.pObj._ObjRect.bottom<=delR.bottom)        
	                    {
	                        cell.pObj._MarkFlag=1;
	                        this.ResetCellSumPointer(cell);
	                        iMarkedChild++;
	                    }
	                }
	                // If every cell was marked, the whole table is flagged for removal instead of
	                // being emptied.
	                for(cell=cheader;cell!=null;cell=cell.fw)	if (cell.pObj._MarkFlag!=1)	break;
					if(cell==null)						
					{
						//모든 셀이 삭제 대상이면 테이블 자체를 제거한다
						this._bRemoveObjFlag=true;
						return true;
					}
				    if(iMarkedChild>0)
				    {   
	                   DMsg.LParam=1;
	                   DMsg.WParam=0;
					   Tbl_DeleteRow(DMsg);
				    }
				    if(pBackup4MemoObj==null) 	Tbl_DeleteAllColumnRow(false,delR,nResizeFlag,resizeR,szFieldName);
					// Example: a deleted row with top 100 and bottom 130 gives my=30, so the
					// table's bottom moves down by 30.
					if (iMarkedChild>0 && nResizeFlag.i==1)	
					{
						my=delR.bottom-delR.top;//삭제된 행의 높이만큼 테이블을 늘린다
						delR=new RECT(_ObjRect);
						delR.bottom+=my;
						this._SetPosition(delR);
					}
					else if (iMarkedChild>0 && nResizeFlag.i==2)
					{
						for(cell=cheader;cell!=null;cell=cell.fw)
		            	{
		            		if(cell.pObj._ObjRect.top==resizeR.rt.top && cell.pObj._ObjRect.bottom==resizeR.rt.bottom)
		            		{
		            			my=delR.bottom-delR.top;//삭제된 행의 높이만큼 대상 행을 늘린다
		                    	Tbl_MoveLowerOfCell(cell.lower,my,true,(byte) 8);
		                    	break;
		            		}
		            	}
					}
					// Scanning resumes at the saved next cell, and the mark count is reset for the
					// next deletion.
					cell=ctmp;
					iMarkedChild=0;
					continue;
	            }
	            else if (((HTE_Frame)(cell.pObj))._Value._rChange==4)
	            {
	            	reportInfo.copyValue=1;
	            	delR=new RECT(cell.pObj._ObjRect);
					if(pBackupTbl!=null)		pTmpTbl=pBackupTbl;
	            	pBackupTbl=(Table) STable._UndoObject();
					pBackupTbl.Tbl_VerifyWidth();
	            	pBackupTbl.iMarkedChild=0;
	            	
	            	if(bDelRow)
	            	{
		            	for(cell=pBackupTbl.cheader;cell!=null;cell=cell.fw)
		                {    	
		                    if (cell.pObj._ObjRect.left>=delR.left && cell.pObj._ObjRect.right<=delR.right)        
		                    {
		                        cell.pObj._MarkFlag=1;
		                        pBackupTbl.iMarkedChild++;
		                    }
		                }		    		
						for(cell=pBackupTbl.cheader;cell!=null;cell=cell.fw)	if (cell.pObj._MarkFlag!=1)	break;
						if(cell==null)						
						{
							// When every column would be removed, the insertion counts are rolled
							// back and nothing is inserted.
							addcount--;
							if(!reportInfo.isPageFull)	AddSumCount--;
							pTmpTbl=null;
							if (bHasHeader==0 && reportInfo.isLastRecord) this._bRemoveObjFlag=true;	
							return true;
						}
				    	DMsg.LParam=1;
				    	DMsg.WParam=0;	
				    	pBackupTbl.Tbl_DeleteColumn(DMsg);
	            	}
	            	bDelRow=true;
					reportInfo.copyValue=0;
	            	STable=pBackupTbl;
	            	pTmpTbl=null;
	            	cell=STable.cheader;
                    continue;
                }
                cell=cell.fw;
            }
        }
		// With no content yet, a copy of the source becomes this table's whole content; otherwise
		// the source is appended as a column.
		if (bHasHeader==0)
		{
			if (whichTable==1)
			{
				check=(STable._HasValue>0);
				if(!check)	return false;
			}
			if (whichTable<=0)
			{
				check=(STable._HasValue>0);
				if(!check)
				{
					reportInfo.isSumFieldLineInsert=true;
					return false;
				}
			}
			findpage=new INT(-1);
			if( whichTable!=2 && !reportInfo.isEmptyCell && !STable.AllCellIsFixed) bVerifyFlag=true;  
			// With previous-insert, the values of SQL-typed cells are handed to the report
			// generator to be placed in earlier output, and the cells here are cleared.
			if(!reportInfo.isEmptyCell && STable._PrevInsert>0)
			{
				for(cell=STable.cheader;cell!=null;cell=cell.fw)
				{
					if (cell.pObj._Name==23 || cell.pObj._Name==49 || 
							cell.pObj._Name==28 || cell.pObj._Name==29 || 
							cell.pObj._Name==45 || cell.pObj._Name==44 || 
							cell.pObj._Name==46 || cell.pObj._Name==47)
					{
						//do nothing
					}
                    else
					{
						pTmp=(HTE_Frame)(cell.pObj);
						if(whichTable==0 && pTmp._Value._SQLType!=0)
						{
							if(this.CheckDoingPrevInsert(pTmp,rDelRect,(byte)2))
							{
								pTmp._ExeMsg(1106,MsgStr);
								pData=MsgStr.SLParam;
								reportGenerator._SetDataPrevSumField(cell.cellid,pData,pTmp,findpage,cell,(byte) 0);
								pTmp._SetString("",1,(byte)1,false);
								if(reportInfo.deletedFlag>0)	rDelRect=new RECT(pTmp._ObjRect);
							}
							else pTmp._SetString("",1,(byte)1,false);
						}
					}
				}
				reportInfo.deletedFlag=0;
			}		
			pTmpMap.bInsertedRow=true;
			
			if(reportInfo.setPageRow)
            {	
            	if(pTmpMap.bFirstRowAdded==false && pTmpMap.IsPgFirstRow==0)	pTmpMap.IsPgFirstRow=1;
            }
            else	reportInfo.isFirstRowAdd=1;
            for(cell=STable.cheader;cell!=null;cell=cell.fw)
            {
                if (cell.pObj.bhaveIFRS>0)
                {
                    check=false;
                    if (documentInfo.bUseSubPage)
                    {
                        if (documentInfo._SubDisplayRecNo>0 && whichTable==0)
                        {
                            documentInfo._SubDisplayRecNo--;
                            check=true;
                        }
                    }
                    else if (documentInfo._DisplayRecNo>0 && whichTable==0)
                    {
                        documentInfo._DisplayRecNo--;
                        check=true;
                    }
                    ((HTE_Frame)(cell.pObj))._RWGetValue(false);
                    ((HTE_Frame)(cell.pObj))._RWChangeData_Ex(Msg,false);
                    if (documentInfo.bUseSubPage)
                    {
                        if (check)	documentInfo._SubDisplayRecNo++;
                    }
                    else if (check)	documentInfo._DisplayRecNo++;
                }
            }            
            reportInfo.isFirstRowAdd=0;
            pTmpMap.IsPgFirstRow=0;
			pDist=new POINT();
			// Example: this table's left 200 and the copy's left 50 give pDist.x=150, so the copy
			// lands on this table's position.
			Table pUndoTbl=(Table) STable._UndoObject();
			pDist.x=this._ObjRect.left-pUndoTbl._ObjRect.left;
			pDist.y=this._ObjRect.top-pUndoTbl._ObjRect.top;
			pUndoTbl._MovePosition(pDist);
            if(whichTable!=2 && !reportInfo.isEmptyCell && STable._PrevInsert==0) 
            {
            	if( (STable.bDeleteRowCol&2)>0 )	STable.bDeleteRowCol&=(~2);
				
            	// The source and the copy are walked in lockstep, which relies on both cell lists
            	// having the same order and length.
            	cell=STable.cheader;
            	hcell=pUndoTbl.cheader;
            	while(cell!=null)
            	{
    				if (cell.pObj._Name==23 || cell.pObj._Name==49 || 
    						cell.pObj._Name==28 || cell.pObj._Name==29 || 
    						cell.pObj._Name==45 || cell.pObj._Name==44 || 
    						cell.pObj._Name==46 || cell.pObj._Name==47)
    				{
    					//do nothing
    				}
                    else
                    {
                    	if(((HTE_Frame)(cell.pObj))._Value._exec!=null)
                    	{   	            			
                    		// SQLType 101 copies the value object itself; other types run the exec
                    		// command again on the copy.
                    		if(((HTE_Frame)(cell.pObj))._Value._SQLType==101) 	((HTE_Frame)(hcell.pObj))._Value=((HTE_Frame)(cell.pObj))._Value.clone();
                    		else													((HTE_Frame)(hcell.pObj))._ExecCommand(((HTE_Frame)(cell.pObj))._Value._exec);
                    	}
                    	if(((HTE_Frame)(cell.pObj))._Value._rChange==2)	this.Tbl_ChangeRowAttr2(cell,hcell,false);
                    	if (cell.bMergeFlag>=3)	mergeflag2=true;
                    	if (cell.bMergeFlag==1||cell.bMergeFlag==2 || cell.bMergeFlag==5 || cell.bMergeFlag==6)	mergeflag =true;
                    }
                	cell=cell.fw;
        			hcell=hcell.fw;
                }
            }
            if (vheader.nUpSegAttr>0 )
            {
                pUndoTbl.vheader.Copy_UpSegAttr(vheader);
                pUndoTbl.Tbl_VerifyUpSegLine(pUndoTbl.vheader,1);
            }
			for(vlast=vheader;vlast!=null;vlast=vtmp)
			{
				vtmp=vlast.fw;
			}
			for(hlast=hheader;hlast!=null;hlast=htmp)
			{
				htmp=hlast.fw;
			}
			for(dlast=dheader;dlast!=null;dlast=dtmp)
			{
				dtmp=dlast.fw;
			}
			for(cell=cheader;cell!=null;cell=ctmp)
			{
				ctmp=cell.fw;
			}
			// This table takes over the copy's line and cell lists, and the copy's references are
			// then cleared so the lists have one owner.
			vheader=pUndoTbl.vheader;
			hheader=pUndoTbl.hheader;
			cheader=pUndoTbl.cheader;
			cActive=pUndoTbl.cActive;
			dheader=pUndoTbl.dheader;
			if(whichTable>0)
			{
					vheader._Attribute=vheader._AttributeUp;
			}
			pUndoTbl.vheader=null;
			pUndoTbl.hheader=null;
			pUndoTbl.cheader=null;
			pUndoTbl.dheader=null;
            bHasHeader=1;
            // The last vertical line is tagged with inx; later insertions compare their own index
            // against this priority.
            for(vlast=vheader;vlast.fw!=null;vlast=vlast.fw);
            vlast._LinePriority=inx;
            vlast._LineCheck=1;
            // For blank inserts, form fields become plain text fields at the cell bounds and keep
            // their bProtectAutoAdjust; all other content is cleared.
            if (whichTable==2 || reportInfo.isEmptyCell) 
            {
            	for(cell=cheader;cell!=null;cell=cell.fw)
            	{
					if (cell.pObj._Name==23 || cell.pObj._Name==28 || 
						cell.pObj._Name==29 || cell.pObj._Name==45 || 
						cell.pObj._Name==44 || cell.pObj._Name==46 || 
						cell.pObj._Name==47)
					{
						//do nothing
					}
            		else
            		{
	            		pTmp=(HTE_Frame)(cell.pObj);
						if(Global.OBJKIND_FORMFIELD(pTmp._Name)  || pTmp._Name==31)
						{
							bOldProtectAutoAdjust=((HTE_Frame)(cell.pObj)).bProtectAutoAdjust;
	            			cell.pObj._DeleteObject();
							cell.pObj=new HTE_Text((byte) 20,
									cell.left._Start.x,
									cell.upper._Start.y,
									cell.right._Start.x,
									cell.lower._Start.y,
									false,
									reportGenerator,
									false,
									0);//form 관련 필드는 일반 text 필드로 바꾼다
							pTmp=(HTE_Frame)(cell.pObj);
							pTmp.bProtectAutoAdjust=bOldProtectAutoAdjust;
						}
						else pTmp._SetString("",1,(byte)1,false);
						pTmp._SetString("",1,(byte)1,false);
	            		pTmp._Value.Reset();
	            		pTmp.InxFieldOpt=0;
	            		if(pTmp._Hyperlink!=null)	pTmp._Hyperlink=null;
						
            		}
            	}
            }
			if(whichTable==3)
			{
				for(cell=cheader;cell!=null;cell=cell.fw)
				{
					if (cell.F_HBCell==4 && cell.pObj.lpVariable!=null)
					{
						cell.pObj.lpVariable=null;
					}
				}
			}
			// Tbl_VerifyHeight collects points into pointList only while isAddPointList is true.
			// Those points are then applied to every other body and sum table, so their horizontal
			// lines follow the new heights.
			this.reportInfo.pointList.RemoveAll();
			reportInfo.isAddPointList=true;
			STable.bVerifyFlag=true;
			STable.Tbl_VerifyHeight();
			reportInfo.isAddPointList=false;
			STable.Tbl_ChangeRectangle();
			nSize=reportInfo.pointList.GetSize();
			for (i=0;i<nSize;i++)
			{
				pt=reportInfo.pointList.GetPointAt(i);
				for (j=0;j<curBodyTable;j++)
				{
					if(whichTable>0 && j==inx)	continue;
					// STable is reused as the loop variable, so after these loops it no longer
					// refers to the source table.
					STable=BodyTable[j];
					STable.Tbl_MoveHLine(pt,0);
				}
				for (j=0;j<curSumTable;j++)
				{
					if(whichTable==0 && j==inx)	continue;
					STable=SumTable[j];
					STable.Tbl_MoveHLine(pt,0);
				}
			}
            if(mergeflag || mergeflag2) _MergeCellInInsertColumn(Msg,mergeflag,mergeflag2,deltotalbody,(Table) this);
            this.Tbl_VerifyHeight();
			this.Tbl_ChangeRectangle();
			if(whichTable==0 && !reportInfo.isEmptyCell &&STable._PrevInsert>0 && STable._EverySumTable!=1)
			{
				// The page of the previous insert is swapped out unless it is displayed or
				// current. With bit 0x08 the first recorded page is kept; otherwise the current
				// page replaces it.
				if(STable.m_PrevInsPage>0 && STable.m_PrevInsPage!=reportInfo.displayPage	&& STable.m_PrevInsPage!=documentInfo._CurPage) reportGenerator._SwapOut(STable.m_PrevInsPage);
				if((STable.bCheckOption&0x08)>0)
				{
					if(STable.m_PrevInsPage==-1)	 STable.m_PrevInsPage=documentInfo._CurPage;
				}
				else STable.m_PrevInsPage=documentInfo._CurPage;
				if(STable.cheader.m_PrevInsPagePointer!=null)
				{
					STable.cheader.m_PrevInsPagePointer[0]=STable.m_PrevInsPage;	
				}
			}
			if(_bRemoveObjFlag) _bRemoveObjFlag=false;
			bADDBODY=true;
			if(whichTable==0 && reportInfo.isMetaDataSave && STable.SumVarFlag>0)//SumTable에서만 수행함.
			{
				// The key is the plain concatenation of the numbers. Example: left 10, top 20 and
				// inx 3 give "10203".
				String metaid=""+STable._ObjRect.left+STable._ObjRect.top+inx;
				if(reportInfo.metaDataList==null)	reportInfo.metaDataList=new RWMetaDataArray();
				pMetaDataStr=new RWArrayString();
				findinx=reportInfo.metaDataList.FindMetaData(metaid);
				// On the first visit the list of sum variable names is stored together with the
				// first row of values.
				if(findinx<0)	pMetaSumVarStr=new RWArrayString();//첫방문인 경우 변수 목록도 저장한다
				cell=cheader;
				addinx=0;
				for(;cell!=null;cell=cell.fw)
				{
					if(cell.pObj!=null && cell.pObj.lpSumVariable!=null)
					{
						pTmp=(HTE_Frame)(cell.pObj);
						pTmp._ExeMsg(1106,MsgStr);				
						pData=MsgStr.SLParam;
						// Empty values reuse the same position of the last stored row for repeat
						// cells; all others store "0". addinx counts only sum-variable cells, so
						// the positions line up with the variable list.
						if(pData!=null && pData.length()!=0)	pMetaDataStr.AddMust(pData);
						else if (cell.bRepeatFlag>0) {pPrevMetaData=reportInfo.metaDataList.GetLastMetaData(findinx); if(pPrevMetaData!=null)	{Content=pPrevMetaData.GetString(addinx);	pMetaDataStr.AddMust(Content);}}
						else
						{
							pData="0";//값이 비어 있으면 0으로 저장
							pMetaDataStr.AddMust(pData);
						}
						if(findinx<0)	pMetaSumVarStr.Add(cell.pObj.lpSumVariable);
						addinx++;
					}
				}
				if(findinx<0)	findinx=reportInfo.metaDataList.CreateMetaData(metaid,pMetaSumVarStr);
				reportInfo.metaDataList.AddMetaData(findinx,pMetaDataStr);
			}
			if(m_pTableId!=null && whichTable>0)
			{
				// The repeat counter is raised once per insertion, and form field ids are renamed
				// against it.
				IncreaseRepeatTableValue(m_pTableId);
				for(cell=cheader;cell!=null;cell=cell.fw)
				{
					if(Global.OBJKIND_FORMFIELD(cell.pObj._Name))
					{
						((KFormControl)(cell.pObj)).ChangeFormFieldId(m_pTableId);
						changeFormInfo(Msg,cell);
					}
				}
			}
			return true;
		}
		
		else	//SumTable을 복제해 현재 테이블의 오른쪽에 칼럼으로 이어 붙인다
		{
			// The column branch needs a non-empty cell list and vertical line list. hlast is taken
			// as the lower line of the last cell.
			for(clast=cheader;clast.fw!=null;clast=clast.fw);
			hlast=clast.lower;
			for(vlast=vheader;vlast.fw!=null;vlast=vlast.fw);
			vcur=STable.vheader;
			
			if(dheader!=null)	for(dlast=dheader;dlast.fw!=null;dlast=dlast.fw);
			else
			{	
				dlast=null;
				did=0;
			}	
			
			if(whichTable==0)
			{
				check=(STable._HasValue>0);
				if(!check)
				{
					// With no value, only the joining vertical line is styled from the source's
					// first line and marked with F_HBLine 2. This is skipped when that line
					// already has F_HBLine 1.
					if(vlast.F_HBLine==1)	return false;
					vcur=STable.vheader;
					vlast._Attribute=vcur._Attribute;
					vlast.F_HBLine=2;
					vlast.UpToDownAttr();
					vlast.Copy_UpSegAttr(vcur);
					Tbl_VerifyUpSegLine(vlast,0);
					vlast._LinePriority=inx;
					reportInfo.isSumFieldLineInsert=true;
					return false;
				}
			}
			else if(whichTable==1)
			{
				check=(STable._HasValue>0);
				if(!check)	return false;
			}
			else if(whichTable==4)
			{
				vcur=STable.vheader;
				vlast._Attribute=vcur._Attribute;
				vlast.F_HBLine=2;
				vlast.UpToDownAttr();
				vlast.Copy_UpSegAttr(vcur);
				Tbl_VerifyUpSegLine(vlast,0);
				vlast._LinePriority=inx;
				reportInfo.isSumFieldLineInsert=true;
				return false;
			}	
			//advance processing for computing distance
			dx=_ObjRect.right-STable._ObjRect.left;
			dy=_ObjRect.bottom-STable._ObjRect.bottom;
			my=(STable._ObjRect.right-STable._ObjRect.left);
			// Option 200 adds the first body table's width for the space check only; my is
			// restored after the check.
			if ((whichTable==0) && (whichTableOpt==200) && (BodyTable!=null) && (BodyTable[0]!=null) )			my+=(BodyTable[0]._ObjRect.right-BodyTable[0]._ObjRect.left);
			if (Eflag>0)	ObjH=0;
			else			ObjH=EveryObjH;	
			rObjTmp=new RECT(_ObjRect);
			rObjTmp.left=this._ObjRect.right;
			// Example: right 500 plus my 120 gives 620. This exceeds PageRect.right 600 minus ObjH
			// 0 minus a margin of 20, so the page is full. One-page reports and pageBreak 2 never
			// hit this check.
			if( reportInfo.onePageReportFlag==0 && reportInfo.pageBreak!=2 &&
					( ((pTmpMap._CheckInterSectRec(rObjTmp,0, my+ ObjH,0,null,false))!=0)
					|| ((_ObjRect.right+my) > (documentInfo.PageRect.right-ObjH-documentInfo.PageMargin.right)) )
				      )
			{
				reportInfo.isPageFull=true;
				return false;		 
			}
			
			if ((whichTable==0) && (whichTableOpt==200) && (BodyTable!=null) && (BodyTable[0]!=null) )	my=(STable._ObjRect.right-STable._ObjRect.left);
			if( whichTable!=2 && !reportInfo.isEmptyCell && !STable.AllCellIsFixed)	bVerifyFlag=true;
			
			// The clone is stripped of its shared references because it only holds the new
			// column's cells and lines while they are built.
			reportInfo.tmpTable=(Table) this.clone();
			pSplited=reportInfo.tmpTable;
		    pSplited._pBGImage=null;
			pSplited.cActive=null;
			pSplited.oldActive=null;
			pSplited.curSumTable=0;
			pSplited.curBodyTable=0;
			pSplited.SumTable=null;
			pSplited.BodyTable=null;
			pSplited.curSumTable2=0;
			pSplited.curBodyTable2=0;
			pSplited.SumTable2=null;
			pSplited.BodyTable2=null;
			pSplited.CTCheckField=null;
			pSplited.CTCheckField2=null;			
			pSplited.pRndRectObj=null;
			pSplited.pRndRectObj60=null;
			pSplited._pNodataStr=null;
			pSplited.lpDeleteCondStr=null;
			pSplited.m_pTableId=null;
			findpage=new INT(-1);
			pSplited.cheader=null;
			// deltotalbody is set when a column-delete cell is at least as wide as the inserted
			// column.
			for(cell=STable.cheader;cell!=null;cell=cell.fw)
		    {    		    	
				if(cell.pObj instanceof HTE_Frame)
				{
					pTmp=(HTE_Frame)(cell.pObj);
					if(pTmp!=null && pTmp._Value._rChange==4)
					{
						if(my<=(pTmp._ObjRect.right-pTmp._ObjRect.left)) { deltotalbody=true;	break;}
					}						
				}	
		    }
			pTmpMap.bInsertedRow=true;
			if ((vlast.F_HBLine&1)>0 || (vlast.F_HBLine&4)>0)
            {
				if(reportInfo.setPageRow)
                {	
					if(pTmpMap.bFirstRowAdded==false && pTmpMap.IsPgFirstRow==0)	pTmpMap.IsPgFirstRow=1;
                }
                else	reportInfo.isFirstRowAdd=1;
            }
			for(cell=STable.cheader;cell!=null;cell=cell.fw)
		    {
                if (!bRunFlag && Msg.Result>0 && cell.pObj.bhaveIFRS>0)
                {
                    check=false;
                    if (documentInfo.bUseSubPage)
                    {
                        if (documentInfo._SubDisplayRecNo>0 && whichTable==0)
                        {
                            documentInfo._SubDisplayRecNo--;
                            check=true;
                        }
                    }
                    else if (documentInfo._DisplayRecNo>0 && whichTable==0)
                    {
                        documentInfo._DisplayRecNo--;
                        check=true;
                    }
                    ((HTE_Frame)(cell.pObj))._RWGetValue(false);
                    ((HTE_Frame)(cell.pObj))._RWChangeData_Ex(Msg,false);
                    if (documentInfo.bUseSubPage)
                    {
                        if (check)	documentInfo._SubDisplayRecNo++;
                    }
                    else if (check)	documentInfo._DisplayRecNo++;
                }
                cell._UnMarking();
                // Each source cell is copied and appended, so pSplited.cheader lists the new
                // column's cells in source order.
                if(scell==null)	{scell=pSplited.cheader=cell._UndoObject();scell.bw=null;}
                else
                {
                	ctmp=cell._UndoObject();
                	scell.fw=ctmp;
                	ctmp.bw=scell;
                	scell=scell.fw;
                }
				scell.fw=null;
                if(whichTable==3)
                {
                	scell.F_HBCell=4;
                 	scell.pObj.lpVariable=null;
                }
				if ((scell.pObj._Name!=23) && (scell.pObj._Name!=49) && 
						(scell.pObj._Name!=28) && (scell.pObj._Name!=29) && 
						(scell.pObj._Name!=45) &&(scell.pObj._Name!=44)&& 
						(scell.pObj._Name!=46)&&	  (scell.pObj._Name!=47))
				{
				if (scell.bMergeFlag>=3)	mergeflag2=true;
                if (scell.bMergeFlag==1||scell.bMergeFlag==2  || scell.bMergeFlag==5 || scell.bMergeFlag==6)	mergeflag =true;
                pTmp=(HTE_Frame)(scell.pObj);
				if(whichTable==0 && !reportInfo.isEmptyCell && STable._PrevInsert>0)
                {
                	if(pTmp._Value._SQLType!=0)
        			{
        				if(STable.m_PrevInsPage<0 || STable.m_PrevInsPage>=documentInfo._CurPage)
        				{
    						// Existing cells are searched backwards from the last one for the same
    						// cellid. A page already found in findpage stops the search.
    						for(checkcell=clast;findpage.i==-1 &&  checkcell!=null;checkcell=checkcell.bw)
    						{
    							if(checkcell.cellid==scell.cellid)		
    							{
    								//do replace field data
    								if(pTmp._Value._SQLType==100)
    								{
    									pTmpPrev=(HTE_Frame)(checkcell.pObj);
    									pTmpPrev._Value=pTmp._Value.clone();
    									pTmpPrev._LoadBitmpFlag=pTmp._LoadBitmpFlag;
										pTmp._Value._SQLType=(byte)1;
										pTmp._Value.Reset();
										break;
    								}
									else if(pTmp._Value._rChange==4)
									{
										pTmpPrev=(HTE_Frame)(checkcell.pObj);
										pTmpPrev._Value._rChange=(byte)4;
										rDelRect=new RECT(pTmpPrev._ObjRect);
										delrowflag=true;
										if(my==(pTmp._ObjRect.right-pTmp._ObjRect.left)) deltotalbody=true;
										break;
									}
									else if(pTmp._Value._rChange==2)
									{
										this.Tbl_ChangeRowAttr2(cell,checkcell,false);
									}
    								pTmp._ExeMsg(1106,MsgStr);
									pData=MsgStr.SLParam;
									pTmpPrev=(HTE_Frame)(checkcell.pObj);
									// updateFlagForInsertSum is set only around the _SetString
									// call.
									reportInfo.updateFlagForInsertSum=1;
									pTmpPrev._SetString(pData,1,1,false);
									pTmpPrev.m_XlsDateTime=pTmp.m_XlsDateTime.clone();
									if(((HTE_Frame)(cell.pObj))._Value._exec!=null)	pTmpPrev._ExecCommand(((HTE_Frame)(cell.pObj))._Value._exec);
									if(pTmpPrev._Hyperlink!=null && pTmp._Hyperlink!=null)	{pTmpPrev._Hyperlink=pTmp._Hyperlink._UndoObject(); pTmpPrev._SetHLinkTextAttr(1);pTmp._Hyperlink.m_szTarget=null;}
									if(pTmpPrev.m_braille!=null && pTmp.m_braille!=null)	pTmpPrev.m_braille=pTmp.m_braille._UndoObject();
									reportInfo.updateFlagForInsertSum=0;
									pTmp._SetString("",1,(byte)1,false);
									if(!deltotalbody &&checkcell.bMergeFlag>0 && (!delrowflag || rDelRect.left>pTmpPrev._ObjRect.left || rDelRect.right<pTmpPrev._ObjRect.right))
                                    {
    									this.MergeCellFromPrevInsert(checkcell,pData,-1,true);
                                    }
									break;
    							}
    						}
        				}
    					else 
    					{
    						checkcell=null;
        					// When the previous-insert page lies before the current page, no
        					// search is done and that page is passed in findpage.
        					findpage.i=STable.m_PrevInsPage;
    					}
    					if(checkcell==null)
						{
							if(this.CheckDoingPrevInsert(pTmp,rDelRect,(byte)2))
								{
									pTmp._ExeMsg(1106,MsgStr);
									pData=MsgStr.SLParam;
									if(scell._bLastDisp>0 && !reportInfo.isLastRecord)	pData="";
									reportGenerator._SetDataPrevSumField(scell.cellid,pData,pTmp,findpage,cell,(byte)0);
									pTmp._SetString("",1,(byte)1,false);
									if(reportInfo.deletedFlag>0) rDelRect=new RECT(pTmp._ObjRect);
								}
								else pTmp._SetString("",1,(byte)1,false);
						}
        			}
                }
				else if(whichTable!=2 && !reportInfo.isEmptyCell && ((HTE_Frame)(cell.pObj))._Value._exec!=null) //local data exec 처리
				{
					if(((HTE_Frame)(cell.pObj))._Value._SQLType==101) 	pTmp._Value=((HTE_Frame)(cell.pObj))._Value.clone();
					else													pTmp._ExecCommand(((HTE_Frame)(cell.pObj))._Value._exec);
				}
				// Values are reset except for SQLType 0, 100 and 101.
				if(pTmp._Value._SQLType!=0 && pTmp._Value._SQLType!=100 && pTmp._Value._SQLType!=101)	pTmp._Value.Reset();
				if(whichTable==2 || reportInfo.isEmptyCell)
	            {
					if(Global.OBJKIND_FORMFIELD(pTmp._Name)  || pTmp._Name==31)
					{
						bOldProtectAutoAdjust=((HTE_Frame)(scell.pObj)).bProtectAutoAdjust;
						scell.pObj._DeleteObject();
						scell.pObj=new HTE_Text(	(byte) 20,
													scell.left._Start.x,
													scell.upper._Start.y,
													scell.right._Start.x,
													scell.lower._Start.y,
													false,
													reportGenerator,
													false,
													0);//form 관련 필드는 일반 text 필드로 바꾼다
						pTmp=(HTE_Frame)(scell.pObj);
						pTmp.bProtectAutoAdjust=bOldProtectAutoAdjust;
					}
					else if (reportInfo.blankOption==1 && scell.pObj.lpVariable==null && scell.pObj.lpSummarize==null)
					{
						scell.bMergeFlag=0;
					}
					else pTmp._SetString("",1,(byte)1,false);
            		pTmp._Value.Reset();
            		pTmp.InxFieldOpt=0;
            		if(pTmp._Hyperlink!=null)	pTmp._Hyperlink=null;
	            }
				// Blank cells get their cellid raised by 1024.
				if(reportInfo.isEmptyCell)	scell.cellid+=1024;
				}	
			}
			pTmpMap.IsPgFirstRow=0;
            reportInfo.isFirstRowAdd=0;
        	reportInfo.deletedFlag=0;
			if(whichTable!=2 && !reportInfo.isEmptyCell)
			{
				if( (((STable.bDeleteRowCol&2)>0))&& STable._PrevInsert==0)
				{
					STable.bDeleteRowCol&=(~2);
					cell=STable.cheader;
					scell=pSplited.cheader;
					while(cell!=null)
					{
						if (cell.pObj._Name==23 || cell.pObj._Name==28 || 
								cell.pObj._Name==29 || cell.pObj._Name==45 || 
								cell.pObj._Name==44 || cell.pObj._Name==46 || 
								cell.pObj._Name==47)
						{
							//do nothing
						}
						else if(((HTE_Frame)(cell.pObj))._Value._rChange==2)
						{
							this.Tbl_ChangeRowAttr2(cell,scell,false);
						}
						cell=cell.fw;
						scell=scell.fw;
					}
				}
			}
			if (whichTable==0 && !reportInfo.isEmptyCell &&STable._PrevInsert>0 && STable._EverySumTable!=1)
			{
				if(STable.m_PrevInsPage>0 && STable.m_PrevInsPage!=reportInfo.displayPage	&& STable.m_PrevInsPage!=documentInfo._CurPage) reportGenerator._SwapOut(STable.m_PrevInsPage);
				if((STable.bCheckOption&0x08)>0)
				{
					if(STable.m_PrevInsPage==-1)	 STable.m_PrevInsPage=documentInfo._CurPage;
				}
				else STable.m_PrevInsPage=documentInfo._CurPage;
				if(STable.cheader.m_PrevInsPagePointer!=null)
				{
					STable.cheader.m_PrevInsPagePointer[0]=STable.m_PrevInsPage;	
				}
			}
			// The copied lines get ids that continue after the highest existing ids.
			hid=hlast.bId+1;
			vid=vlast.bId+1;		
			if (dlast!=null) did=dlast.bId+1;
			pSplited.vheader=null;
			vline=null;
			vcur=STable.vheader;
			this.savelast=null;
			// savelast keeps the joining line so its upper segments can be verified after the
			// merge.
			savelast=vlast;
			if(whichTable==0)
			{
					// The joining line takes the source's left border style only if it is not
					// locked by bit 1 or 4, and only if the priority test allows it.
					if(   ((vlast.F_HBLine&1)==0 && (vlast.F_HBLine&4)==0) && (vlast._LinePriority<=inx || (((vcur.F_HBLine&2)>0) && (vlast.F_HBLine==0))) )
    				{
    					vlast._Attribute=vcur._Attribute;
    					vlast.UpToDownAttr();
    					vlast.Copy_UpSegAttr(vcur);
    				}
			}
			else if(whichTable>0)
			{
    				if(((vlast.F_HBLine&1)==0) && ((vlast.F_HBLine&2)==0) && (vlast.F_HBLine&4)==0)
    				{
						if (whichTable==3)
						{
    						if( (vlast._LinePriority<=inx) )
    						{
    							vlast._Attribute=vcur._Attribute;
    							vlast.UpToDownAttr();
    							vlast.Copy_UpSegAttr(vcur);
    						}
						}
						else
						{
							vlast._Attribute=vcur._Attribute;
							vlast.UpToDownAttr();
							vlast.Copy_UpSegAttr(vcur);
						}
					}
			}
			// The source's first vertical line is not copied. Cells on it are attached to vlast,
			// so the new column shares the table's right border.
			for(cell=pSplited.cheader;cell!=null;cell=cell.fw)//left right 매칭 
			{
				if(cell.left==vcur) cell.left=vlast;
				else if(cell.right==vcur) cell.right=vlast;
			}
			for(vcur=vcur.fw;vcur!=null;vcur=vcur.fw)//세로선 복제 및 이동
			{
				if(vline==null)	{vtmp=pSplited.vheader=(TblLine) vcur._UndoObject();vline=vtmp;vline.bw=null;}
				else
				{
					vtmp=(TblLine) vcur._UndoObject();
					vline.fw=vtmp;
					vtmp.bw=vline;
					vline=vline.fw;
				}
				vtmp.bId=vid;
				vid++;
				vtmp._Start.x+=dx;
				vtmp._End.x+=dx;
				vtmp._Start.y+=dy;
				vtmp._End.y+=dy;
				vtmp._ObjRect.left+=dx;
				vtmp._ObjRect.right+=dx;
				vtmp._ObjRect.top+=dy;
				vtmp._ObjRect.bottom+=dy;
				vline.fw=null;
				for(cell=pSplited.cheader;cell!=null;cell=cell.fw)//left right 매칭
				{
					if(cell.left==vcur) cell.left=vtmp;
					else if(cell.right==vcur) cell.right=vtmp;
				}
			}			
			// This requires the source to have at least two vertical lines. pSplited.vheader
			// briefly points at vlast so the segment changes below see the joined list.
			vtmp=pSplited.vheader;
			vlast.fw=vtmp;
			vtmp.bw=vlast;
			pSplited.vheader=vlast;
			
			// Only lines outside vlast's vertical span, the outer borders, are stretched by my.
			// Inner lines are copied instead.
			for(hor=hheader;hor!=null;hor=hor.fw)
			{
				if (hor._Start.y<=vlast._Start.y || hor._Start.y>=vlast._End.y)	{hor._End.x+=my;hor._ObjRect.right+=my;}
			}
			pSplited.hheader=null;
			hcur=null;
			hor=STable.hheader;
			// The source's top line maps onto hheader and its bottom line onto hlast. The loop
			// copies only the lines between, leaving hor on the last line.
			for(cell=pSplited.cheader;cell!=null;cell=cell.fw)//upper lower 매칭
			{
				if(cell.upper==hor) cell.upper=hheader;
				else if(cell.lower==hor) cell.lower=hheader;
			}
			pSplited.Tbl_ChangeSegLine(hor,hheader,true);
			hheader.AddSegAttr(hor,1);
			for(hor=hor.fw;hor.fw!=null;hor=hor.fw)//가로선 복제 및 이동
			{
				if(hcur==null)	{htmp=pSplited.hheader=(TblLine) hor._UndoObject();hcur=htmp;hcur.bw=null;}
				else
				{
					htmp=(TblLine) hor._UndoObject();
					hcur.fw=htmp;
					htmp.bw=hcur;
					hcur=hcur.fw;
				}
				htmp.bId=hid;
				hid++;
				htmp._Start.x+=dx;
				htmp._End.x+=dx;
				htmp._Start.y+=dy;
				htmp._End.y+=dy;
				htmp._ObjRect.top+=dy;
				htmp._ObjRect.bottom+=dy;
				htmp._ObjRect.left+=dx;
				htmp._ObjRect.right+=dx;
				hcur.fw=null;
				for(cell=pSplited.cheader;cell!=null;cell=cell.fw)
				{
					if(cell.upper==hor) cell.upper=htmp;
					else if(cell.lower==hor) cell.lower=htmp;
				}
				pSplited.Tbl_ChangeSegLine(hor,hcur,true);
			}
			pSplited.Tbl_ChangeSegLine(hor,hlast,true);//마지막 라인
			hlast.AddSegAttr(hor,1);
			// Segment attributes that point to source vertical lines are moved to their copies.
			if (bSegLineProcess>0)
			{
				TblLine vv=STable.vheader;
				TblLine spvv=pSplited.vheader;
				for(;vv!=null && spvv!=null;vv=vv.fw,spvv=spvv.fw)
				{
					hheader._ChangeSegLine(vv,spvv);
					pSplited.Tbl_ChangeSegLine(vv,spvv,true);
					hlast._ChangeSegLine(vv,spvv);
				}
			}
			for(cell=pSplited.cheader;cell!=null;cell=cell.fw)	if(cell.upper==hor) cell.upper=hlast; else if(cell.lower==hor) cell.lower=hlast;
			if(m_pTableId!=null && whichTable>0) IncreaseRepeatTableValue(m_pTableId);
			for(cell=pSplited.cheader;cell!=null;cell=cell.fw)
		    {
				cell.TblCell_ChangeObjRect(true);
				if(m_pTableId!=null && whichTable>0)
				{
		    		if(Global.OBJKIND_FORMFIELD(cell.pObj._Name))	{((KFormControl)(cell.pObj)).ChangeFormFieldId(m_pTableId);changeFormInfo(Msg,cell);}
				}
		    }
			// Cleared so pSplited no longer points into this table's vertical line list.
			pSplited.vheader=null;
			for(;vlast!=null && vlast.fw!=null;vlast=vlast.fw);
			vlast._LinePriority=inx;
			vlast._LineCheck=1;
            if(whichTable==0 && reportInfo.isMetaDataSave && STable.SumVarFlag>0)//SumTable에서만 수행함.
			{
				String metaid=""+STable._ObjRect.left+STable._ObjRect.top+inx;
				if(reportInfo.metaDataList==null)	reportInfo.metaDataList=new RWMetaDataArray();
				pMetaDataStr=new RWArrayString();
				findinx=reportInfo.metaDataList.FindMetaData(metaid);
				if(findinx<0)	pMetaSumVarStr=new RWArrayString();//첫방문인 경우 변수 목록도 저장한다
				cell=pSplited.cheader;
				addinx=0;
				for(;cell!=null;cell=cell.fw)
				{
					if(cell.pObj!=null && cell.pObj.lpSumVariable!=null)
					{
						pTmp=(HTE_Frame)(cell.pObj);
						pTmp._ExeMsg(1106,MsgStr);				
						pData=MsgStr.SLParam;
						if(pData!=null && pData.length()!=0)	pMetaDataStr.AddMust(pData);
						else if (cell.bRepeatFlag>0) {pPrevMetaData=reportInfo.metaDataList.GetLastMetaData(findinx); if(pPrevMetaData!=null)	{Content=pPrevMetaData.GetString(addinx);	pMetaDataStr.AddMust(Content);}}
						else
						{
							pData="0";//값이 비어 있으면 0으로 저장
							pMetaDataStr.AddMust(pData);
						}
						if(findinx<0)	pMetaSumVarStr.Add(cell.pObj.lpSumVariable);
						addinx++;
					}
				}
				if(findinx<0)	findinx=reportInfo.metaDataList.CreateMetaData(metaid,pMetaSumVarStr);
				reportInfo.metaDataList.AddMetaData(findinx,pMetaDataStr);
			}
			// The copied inner horizontal lines are merged into this table's list.
			if(pSplited.hheader!=null)	{Tbl_ResortHLines(pSplited);pSplited.hheader=null;}
			pSplited.cheader.bw=clast;
			clast.fw=pSplited.cheader;
			pSplited.dheader=null;
			dcur=null;
		
			// Diagonal lines are copied with new ids and moved by dx and dy.
			for(dec=STable.dheader;dec!=null;dec=dec.fw)
			{
				if(dcur==null)	{dtmp=pSplited.dheader=(TblLine) dec._UndoObject();dcur=dtmp;dcur.bw=null;}
				else
				{
					dtmp=(TblLine) dec._UndoObject();
					dcur.fw=dtmp;
					dtmp.bw=dcur;
					dcur=dcur.fw;
				}
				dtmp.bId=did;
				did++;
				dcur.fw=null;
				dtmp.TblLine_MoveLine(dx,dy);
			}
			if(pSplited.dheader!=null)
			{
				dtmp=pSplited.dheader;
				if(dlast!=null) {dlast.fw=dtmp;dtmp.bw=dlast;}	
				else	dheader=dtmp;
				pSplited.dheader=null;
			}
			// Previous-insert sources skip cell merging.
			if(STable._PrevInsert>0)
			{
				mergeflag=false;
				mergeflag2=false;
			}
			_MergeCellInInsertColumn(Msg,mergeflag,mergeflag2,deltotalbody,pSplited);
            // The new cells now belong to this table, so pSplited drops its reference.
            pSplited.cheader=null;
			if(savelast!=null)
			{
				savelast._LinePriority=inx;
				Tbl_VerifyUpSegLine(savelast,0);
				savelast=null;
			}
			if(this.bSegLineProcess>0)
			{
				hheader._ArrangeSegAttr();
				hlast._ArrangeSegAttr();
			}
			Tbl_ChangeRectangle();
			iMarkedChild=0;
			_MarkFlag=0;
			this.reportInfo.pointList.RemoveAll();
			reportInfo.isAddPointList=true;
			STable.bVerifyFlag=true;
			STable.Tbl_VerifyHeight();
			reportInfo.isAddPointList=false;
			STable.Tbl_ChangeRectangle();
			nSize=reportInfo.pointList.GetSize();
			for (i=0;i<nSize;i++)
			{
				pt=reportInfo.pointList.GetPointAt(i);
				for (j=0;j<curBodyTable;j++)
				{
					if(whichTable>0 && j==inx)	continue;
					STable=BodyTable[j];
					STable.Tbl_MoveHLine2(pt);
				}
				for (j=0;j<curSumTable;j++)
				{
					if(whichTable==0 && j==inx)	continue;
					STable=SumTable[j];
					STable.Tbl_MoveHLine2(pt);
				}
			}
			this.Tbl_VerifyHeight();
			Tbl_ChangeRectangle();
			// Earlier cells marked with _rChange 4 above are deleted only after all heights are
			// final.
			if(delrowflag)	DeleteRowColumnInPrevInsertSumTable(false);
			bADDBODY=true;
		}		
		return true;
	}

	/**
	 * Body rows (whichTable > 0) go under the innermost open sum level, or under the root when no
	 * sum level is open. Sum rows attach each finished level to the level above it.
	 */
	public void Tbl_InsertSumRowIntoGridDataForTree(int inx, int whichTable) {
		Table STable;
		int i;

		if (whichTable > 0) {

			STable = BodyTable[curBodyTable - 1];
			GridData parentTreeGrid;

			if (curSumTable == 0) {
				/* root */
				parentTreeGrid = gridData;
			} else {
				parentTreeGrid = SumTable[curSumTable - 1].gridData;
			}
			// When the body table shares the root's node, a childless clone is added instead, so
			// the node never ends up in its own children list.
			if (gridData == STable.gridData) {
				GridData tmpGridData = STable.gridData.clone();
				tmpGridData.setChildren(null);
				parentTreeGrid.getChildren().add(tmpGridData);
				STable.gridData.setData(null);
			} else {
				parentTreeGrid.getChildren().add(STable.gridData);
			}

			// A fresh node keeps later rows from piling into the node that was just attached.
			STable.gridData = new GridData(new ArrayList<>(), new ArrayList<>());

		} else {
			if (curSumTable == 0) {
				return;
			}
			if (SumTable[inx].gridData == null || SumTable[inx].gridData.data.size() == 0) {
				return;
			}
			// Going from the innermost level outward matters. Each inner node is attached to its
			// parent before the parent is replaced. Ascending order would attach it to an empty
			// node.
			for (i = curSumTable - 1; i >= inx; i--) {
				STable = SumTable[i];
				GridData parentTreeGrid = (i == 0) ? gridData : SumTable[i - 1].gridData;

				parentTreeGrid.getChildren().add(STable.gridData);
				STable.gridData = new GridData(new ArrayList<>(), new ArrayList<>());
			}
		}
	}

	/**
	 * This is the flat variant. Every level is cloned straight onto the root, and setSumIdx
	 * records which level it came from.
	 */
	public void Tbl_InsertSumRowIntoGridData(int inx, int whichTable) {
		GridData parentTreeGrid = this.gridData;
		Table STable;
		int i;

		if (whichTable > 0) {
			STable = BodyTable[curBodyTable - 1];
			GridData tmpGridData = STable.gridData.clone();
			tmpGridData.setChildren(null);
			parentTreeGrid.getChildren().add(tmpGridData);
			STable.gridData = new GridData(new ArrayList<>(), new ArrayList<>());

		} else {

			if (curSumTable == 0) {
				return;
			}
			if (SumTable[inx].gridData == null || SumTable[inx].gridData.data.size() == 0) {
				return;
			}
			for (i = curSumTable - 1; i >= inx; i--) {
				STable = SumTable[i];
				GridData tmpGridData = STable.gridData.clone();
				tmpGridData.setSumIdx(i);
				tmpGridData.setChildren(null);
				parentTreeGrid.getChildren().add(tmpGridData);
				STable.gridData = new GridData(new ArrayList<>(), new ArrayList<>());
			}
		}
	}

	/**
	 * Returns true when the row should not be inserted because its tree node is closed.
	 *
	 * @param inx
	 * @param whichTable
	 * @return boolean
	 */
	public boolean Tbl_IsSkipInserting(int inx, int whichTable) {
		boolean isOpened;
		try {
			// Sum rows only peek at openedList. A body row that follows a sum row first drops the
			// entry that the sum row read.
			if (reportInfo.prevTable != -1 && reportInfo.prevTable > 0 && whichTable == 0) {
				openedList.poll(); // 1개의 리스트 삭제
			}
			isOpened = openedList.get(0);
			if (whichTable == 0) {
				reportInfo.prevOpened = isOpened;
				openedList.poll(); // 1개의 리스트 삭제
			}
			reportInfo.prevTable = whichTable;

			if (isOpened) {
				return false;
			} else {
				return true;
			}
		} catch (Exception ex) {
			String strErrorMsg = "[TreeGrid] Skip Inserting a row Exception " + ex.getMessage();
			CxLogger.getInstance().MessageBoxRD(strErrorMsg, Global.msgTitle, 2, ex);
			return false;
		}
	}

	/**
	 * Applies form field attributes to the cell's object when it is a form field.
	 *
	 * @param Msg
	 * @param cell
	 * @return
	 * @throws Exception
	 */
	protected boolean changeFormInfo(TMessage Msg, TblCell cell) throws Exception {
		HTE_Text obj;

		if (reportInfo.formFieldAttrMap != null) {
			if (Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
				obj = (HTE_Text) cell.pObj;
				return obj.changeFormInfo(Msg);
			}
		}

		return false;

	}

	/**
	 * Increments the repeat count stored for the given table id.
	 *
	 * @param tableId
	 */
	private void IncreaseRepeatTableValue(String tableId) {
		int rValue;

		if ((tableId == null) || (tableId.length() == 0)) {
			return;
		}

		if (reportInfo.repeatTableMap.containsKey(tableId)) {
			// The old count is removed and stored again plus one. A new id starts at 1.
			rValue = reportInfo.repeatTableMap.remove(tableId);
			rValue++;
		} else {
			rValue = 1;
		}
		reportInfo.repeatTableMap.put(tableId, rValue);
	}

	/**
	 * 첫문자가 @일 경우 @숫자@ 형식의 숫자 인덱스를 반환한다. 없으면 -1.
	 *
	 * @param text String
	 * @return int
	 */
	public int GetlpVariableIndex(String text) {
		String pVar;
		int ixnext;
		int ix = -1;
		if ((text != null) && (text.length() > 0) && (text.charAt(0) == '@')) {
			ixnext = text.indexOf('@', 1);
			if (ixnext != -1) {
				pVar = ((text.substring(1, ixnext)));
			} else {
				pVar = ((text.substring(1)));
			}
			// For example, "@12@" gives 12 and "ABC" gives -1. A non-numeric part such as "@x@"
			// throws NumberFormatException.
			ix = Integer.parseInt(pVar);
		}
		return ix;
	}

	/**
	 * 첫문자가 @일 경우 파일변수@필드변수 인지 검사한다.
	 *
	 * @param text String
	 * @param pVarStr STR
	 * @return int
	 */
	public int GetlpVariableIndex(String text, STR pVarStr) {
		String pVar;
		int ixnext;
		int ix = -1;
		if ((text != null) && (text.length() > 0) && (text.charAt(0) == '@')) {
			ixnext = text.indexOf('@', 1);
			if (ixnext != -1) {
				pVar = (text.substring(1, ixnext));
				// "@3@AMT" returns 3 with pVarStr "AMT". "@5" returns 5 with pVarStr null. Text
				// not starting with '@' returns -1 and passes through unchanged.
				pVarStr.s = (text.substring(ixnext + 1));
			} else {
				pVar = (text.substring(1));
				pVarStr.s = (null);
			}
			ix = Integer.parseInt(pVar);
		} else {
			pVarStr.s = (text);
		}
		return ix;
	}

	/**
	 * Tbl_CheckSumVar
	 *
	 * @param Msg TMessage
	 * @param inx int
	 * @param NextRec byte
	 * @return int
	 */
	public int Tbl_CheckSumVar(TMessage Msg, int inx, byte NextRec) {
		RWCOLINFO col = (RWCOLINFO) Msg.OWParam;
		int i, retval;
		String pVar;
		Table STable;
		TblCell cell;
		RWArrayString pGroupBreak;
		String pBreakFormula;
		STR pVarStr;

		// Levels at or beyond curSumTable are not active, so there is no break.
		if (inx >= curSumTable) {
			return 0;
		}

		STable = SumTable[inx];
		pVarStr = new STR();

		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			i = GetlpVariableIndex(cell.pObj.lpVariable, pVarStr);
			pVar = pVarStr.s;

			// 자동 그룹처리
			if ((i >= 2) && (i <= 20)) {
				// With i = 5, this breaks when AddSumCount is 4, 9 and so on, which is every fifth
				// record.
				if ((AddSumCount + 1) %i == 0) {
					return 1;
				}
			} else if (i == 1) {
				if(reportInfo.isLastRecord) {
					return 1;
				}
				if((tblBanbok > 0) && (this.addcount == (tblBanbok - 1))) {// 반복 테이블
					return 1;
				}
				// 그룹필드 처리 부분

				if (documentInfo.bUseSubPage) {
					// The sub-page list is offset by _bCover.
					pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
					pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
				} else {
					pGroupBreak = documentInfo.GroupBreak;
					pBreakFormula = documentInfo._lpBreakFormula;
				}
				if (((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null)) {
					if (Tbl_GroupBreak2(Msg)) {
						/*
						 * 그룹 변수에서 리턴한 경우에 discount가 중복되지 않도록 감소시킨다.
						 */
						documentInfo.bDisNum--;
						// 100 tells the caller the break came from the group field, not from a
						// column change.
						return 100;
					}
				}
			}

			if (cell.pObj.lpVariable != null) {
				if(reportInfo.isLastRecord) {
					return 1;
				}
				if ((documentInfo.RemainSumField > 0) || (reportInfo.dispSumAndPageBreak > 0)) {
					return 1;
				}

				// Column 단위 처리 부분
				/* 컬럼 비교 */
				retval = Tbl_CheckColValueChange(pVar, col, (DataRow) (Msg.OLParam), cell.pObj.DateFieldOpt2, NextRec);
				// A negative result means no decision, so the next header cell is checked.
				if (retval >= 0) {
					return retval;
				}
			}
		}
		return 0;
	}

	/*---------------------------------------------------------------------
	   Function: Tbl_SumFieldSetHyperLinkData()
	 ---------------------------------------------------------------------*/
	public boolean Tbl_SumFieldSetHyperLinkData(TMessage Msg, int inx) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		Table STable;
		TblCell cell;
		boolean bflag = false;

		if (documentInfo.m_bHlink == false) {
			return false;
		}

		if (inx >= curSumTable) {
			return false;
		}

		// The display record number is lowered for the hyperlink messages and raised again
		// afterwards, but only if it was above zero, so it never goes negative.
		if (documentInfo.bUseSubPage) {
			if (documentInfo._SubDisplayRecNo > 0) {
				documentInfo._SubDisplayRecNo--;
				bflag = true;
			}
		} else {
			if (documentInfo._DisplayRecNo > 0) {
				documentInfo._DisplayRecNo--;
				bflag = true;
			}
		}

		STable = SumTable[inx];
		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._Hyperlink != null) {
				cell.pObj._ExeMsg(1222, Msg);
			}
		}

		if (documentInfo.bUseSubPage) {
			if (bflag == true) {
				documentInfo._SubDisplayRecNo++;
			}
		} else {
			if (bflag == true) {
				documentInfo._DisplayRecNo++;
			}
		}

		return true;
	}

	public boolean Tbl_SumFieldSetData(TMessage Msg, int whichTable)
			throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		Table STable;
		int which;
		int i;
		int inx;
		int end;
		TblCell cell;
		HTE_Frame pTmp;
		String tmpStr;
		SQL2C tmpValue = new SQL2C();
		ArrayList<String> tgData = null;
		RESULTCOL tmplpCol;
		RWCOLINFO col = (RWCOLINFO) Msg.OWParam;
		// With the fixed records-per-page flag set and a positive RecPerPage, mode 2 is handled as
		// mode 1. This means the _bResetCond / _SignObj 0x10 gate further down never applies in
		// that case.
		if (whichTable == 2 && reportInfo.fixedRecPerPageFlag > 0
				&& documentInfo.RecPerPage > 0)
			whichTable = 1;
		// The list is rebuilt on every call from the sum tables that Tbl_CheckSumVar accepts,
		// whatever whichTable is.
		reportInfo.sumVarList.Reset();
		// A positive whichTable walks the body tables; 0 walks the sum tables.
		if (whichTable > 0)
			end = curBodyTable;
		else
			end = curSumTable;
		if (SumVarFlag > 0) {
			for (i = 0; i < curSumTable; i++) {
				which = Tbl_CheckSumVar(Msg, i, (byte) 1);
				if (which > 0) {
					STable = SumTable[i];
					for (cell = STable.cheader; cell != null; cell = cell.fw) {
						// Cells of these object kinds are never cast to HTE_Frame. Only their
						// hyperlink is processed, further below.
						if (cell.pObj._Name != 23
								&& cell.pObj._Name != 49
								&& cell.pObj._Name != 28
								&& cell.pObj._Name != 29
								&& cell.pObj._Name != 45
								&& cell.pObj._Name != 44
								&& cell.pObj._Name != 46
								&& cell.pObj._Name != 47) {
							pTmp = (HTE_Frame) cell.pObj;
							if (pTmp.lpSumVariable != null)
								reportInfo.sumVarList.Add(pTmp.lpSumVariable);
						}
					}
				}
			}
		}
		for (inx = 0; inx < end; inx++) {
			if (whichTable > 0)
				STable = BodyTable[inx];
			else
				STable = SumTable[inx];
			// A fresh list per table collects one entry per cell, in header order. It is stored
			// only when _GridTable is set.
			tgData = new ArrayList<String>();
			for (cell = STable.cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._Name != 23 && cell.pObj._Name != 49
						&& cell.pObj._Name != 28
						&& cell.pObj._Name != 29
						&& cell.pObj._Name != 45
						&& cell.pObj._Name != 44
						&& cell.pObj._Name != 46
						&& cell.pObj._Name != 47) {
					pTmp = (HTE_Frame) cell.pObj;
					// Body tables reset every cell that has a reset field. Sum tables reset only
					// summed cells.
					if (((whichTable > 0 && cell.pResetField != null) || (whichTable == 0
							&& cell._bSumValue > 0 && cell.pResetField != null))) {
						if (Tbl_CheckResetField(Msg, cell, whichTable) > 0)
							Tbl_ResetField(cell);
					}
					// A name or guide string is replaced only when the script lookup returns 1.
					// Otherwise the previous text stays.
					if (reportInfo.exportInfo.pdfFormFieldOpt != null) {
						STR m_szTarget;
						if (pTmp.lpFormFieldVarName != null) {
							m_szTarget = new STR();
							if (documentInfo._GetFieldValStringInScript(
									pTmp.lpFormFieldVarName, m_szTarget,
									reportInfo) == 1)
								pTmp.lpFormFieldName = m_szTarget.s;
						}
						if (pTmp.lpFormFieldVarGuideString != null) {
							m_szTarget = new STR();
							if (documentInfo._GetFieldValStringInScript(
									pTmp.lpFormFieldVarGuideString, m_szTarget,
									reportInfo) == 1)
								pTmp.lpFormFieldGuideString = m_szTarget.s;
						}
					}
					if (Global.OBJKIND_FORMFIELD(pTmp._Name)) {
						if (((KFormControl) pTmp).m_pVarValue != null) {
							STR m_szTarget = new STR();
							if (documentInfo._GetFieldValStringInScript(
									((KFormControl) pTmp).m_pVarValue,
									m_szTarget, reportInfo) == 1) {
								((KFormControl) pTmp).m_pValue = m_szTarget.s;
								// Kind 61 also pushes the value through _SetStringSuper.
								if (pTmp._Name == 61)
									((KFormControl) pTmp).
										_SetStringSuper(((KFormControl) pTmp).m_pValue);
							}
						}
					}
					if (pTmp._Name == 55) {
						((KFormRadio) pTmp).applyFormData();
					}
					// In mode 2, a cell is evaluated again only when _bResetCond is 1 or bit 0x10
					// of _SignObj is set. Otherwise its previous value stays, and only the flags,
					// repeat snapshot and hyperlink are refreshed.
					if (pTmp.numCondStr > 0) {
						if (whichTable < 2
								|| (whichTable == 2 && (cell._bResetCond == 1 || (_SignObj & 0x10) > 0))) {
							pTmp._RWGetValue(false);
							if (pTmp.bFrameFormat == 100)
								bCheckOption |= 1;
							// _rChange values 2, 4 and 8 are ORed into the table's bDeleteRowCol.
							// For 4 and 8 the repeat handling below is skipped; for 2 it is not.
							if (pTmp._Value._rChange == 2)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							if (pTmp._Value._rChange == 8
									|| pTmp._Value._rChange == 4)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							else if (cell.bRepeatFlag > 0) {
								// A repeated value is blanked unless the reference field signals a
								// reset. F_HBCell 2 keeps the text. The continue skips the grid
								// data and user condition steps for this cell.
								if (_ProcessRepeatFlag(cell, pTmp, Msg) == true) {
									if ((cell.pReferField == null)
											|| (Tbl_CheckResetField2(Msg, cell) <= 0)) {
										if (cell.F_HBCell != 2)
											pTmp._SetString("", 1, 1,
													false);
										changeFormInfo(Msg, cell);
										continue;
									} else
										(pTmp)._RWChangeData_Ex(Msg, false);
								}
							} else if (pTmp._Value._SQLType != 0)
								pTmp._RWChangeData_Ex(Msg, false);
							// A cell with _bLastDisp shows only on the last record. Before that it
							// is blanked unless Tbl_CheckResetField3 returns nonzero.
							if (cell._bLastDisp > 0
									&& reportInfo.isLastRecord == false) {
								if (cell.pResetField == null)
									pTmp._SetString("", 1, 1, false);
								else {
									if (this.Tbl_CheckResetField3(Msg, cell) == 0)
										pTmp._SetString("", 1, 1, false);
								}
							}
						} else {
							if (pTmp._Value._rChange == 2)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							if (pTmp._Value._rChange == 8
									|| pTmp._Value._rChange == 4)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							if (cell.bRepeatFlag > 0) {
								// The value is snapshot so the next repeat comparison has it even
								// when the cell was not evaluated again.
								cell._RepValue = pTmp._Value.clone();
							}
							if (pTmp._Hyperlink != null) {
								// The target is cleared before message 1222 so no earlier target
								// is left in place.
								pTmp._Hyperlink.m_szTarget = null;
								pTmp._ExeMsg(1222, Msg);
							}
						}
						if (changeFormInfo(Msg, cell) == true)
							continue;
					} else if (pTmp.lpSummarize != null) {
						// An IFRS cell in a body table with a positive Msg.Result keeps its value
						// as set.
						if (whichTable > 0 && cell.pObj.bhaveIFRS > 0
								&& Msg.Result > 0) {
							// value already set, nothing to evaluate
						} else if (whichTable < 2
								|| (whichTable == 2 && (cell._bResetCond == 1 || (_SignObj & 0x10) > 0))) {
							pTmp._RWGetValue(false);
							if (pTmp.bFrameFormat == 100)
								bCheckOption |= 1;
							if (pTmp._Value._rChange == 2)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							if (pTmp._Value._rChange == 8
									|| pTmp._Value._rChange == 4)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							else if (cell.bRepeatFlag > 0) {
								if (_ProcessRepeatFlag(cell, pTmp, Msg) == true) {
									if ((cell.pReferField == null)
											|| (Tbl_CheckResetField2(Msg, cell) <= 0)) {
										if (cell.F_HBCell != 2)
											pTmp._SetString("", 1, 1,
													false);
										changeFormInfo(Msg, cell);
										continue;
									} else
										(pTmp)._RWChangeData_Ex(Msg, false);
								}
							} else if (pTmp.m_bMergeAfter > 0) {
								if (pTmp._Value._SQLType != 0)
									pTmp._RWChangeData_Ex(Msg, false);
								if (cell._RepValue.equals(pTmp._Value)
										&& (cell.pReferField == null || (Tbl_CheckResetField2(
												Msg, cell)) <= 0)) {
									pTmp._AFHead.root._number2 = 1;
									pTmp.m_bMergeAfter = 2;
									if (cell.F_HBCell != 2
											&& pTmp._Value._rChange != 3)
										pTmp._SetString("", 1, 1, false);
								} else {
									pTmp._AFHead.root._number2 = 0;
									pTmp.m_bMergeAfter = 1;
									cell._RepValue.Reset();
									cell._RepValue = pTmp._Value.clone();
								}
							} else if (pTmp._Value._SQLType != 0)
								pTmp._RWChangeData_Ex(Msg, false);
							if (cell._bLastDisp > 0
									&& reportInfo.isLastRecord == false) {
								if (cell.pResetField == null)
									pTmp._SetString("", 1, 1, false);
								else {
									if (this.Tbl_CheckResetField3(Msg, cell) == 0)
										pTmp._SetString("", 1, 1, false);
								}
							}
						} else {
							if (pTmp._Value._rChange == 2)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							if (pTmp._Value._rChange == 8
									|| pTmp._Value._rChange == 4)
								STable.bDeleteRowCol |= pTmp._Value._rChange;
							if (cell.bRepeatFlag > 0) {
								cell._RepValue = pTmp._Value.clone();
							}
							if (pTmp._Hyperlink != null) {
								pTmp._Hyperlink.m_szTarget = null;
								pTmp._ExeMsg(1222, Msg);
							}
						}
						if (changeFormInfo(Msg, cell) == true)
							continue;
					} else if (whichTable > 0 && pTmp.lpVariable != null) {
						if (changeFormInfo(Msg, cell) == true)
							continue;
						// "$n" is 1-based. $0 or lower reports message 20080, and an index past
						// rpParamCount reports 20045. isFirstMessage limits this to one message
						// box per report. A non-numeric suffix makes parseInt throw
						// NumberFormatException out of this method.
						if (cell.pObj.lpVariable.charAt(0) == '$') {
							i = Integer.parseInt(cell.pObj.lpVariable
									.substring(1));
							if (i <= 0) {
								if (reportInfo.isFirstMessage) {
									CxLogger
											.getInstance()
											.MessageBoxRD(
													Global
															.loadString(20080),
													Global.msgTitle,
													2,
													null);
									reportInfo.isFirstMessage = false;
								}
								continue;
							}
							i--;
							if (i < 0 || i >= reportInfo.rpParamCount) {
								if (reportInfo.isFirstMessage) {
									CxLogger
											.getInstance()
											.MessageBoxRD(
													Global
															.loadString(20045),
													Global.msgTitle,
													2,
													null);
									reportInfo.isFirstMessage = false;
								}
								continue;
							}
							// For an unformatted frame, the displayed text and the stored value
							// are both the raw parameter, typed as 1. The old string or decimal is
							// cleared first.
							if (pTmp.bFrameFormat <= 0) {
								tmpStr = reportInfo.rpParams[i];
								pTmp._SetString(tmpStr, 1, 1, true);
								if (pTmp._Value._SQLType == 1)
									pTmp._Value._str = null;
								else if (pTmp._Value._SQLType == -22)
									pTmp._Value._decNumber = null;
								pTmp._Value._SQLType = 1;
								pTmp._Value._str = (reportInfo.rpParams[i]);
							} else {
								tmplpCol = new RESULTCOL();
								tmplpCol.nCType = pTmp.GetFormatnCType();
								if (tmplpCol.nCType == 0) {
									tmpStr = reportInfo.rpParams[i];
									pTmp._SetString(tmpStr, 1, 1, true);
									if (pTmp._Value._SQLType == 1)
										pTmp._Value._str = null;
									else if (pTmp._Value._SQLType == -22)
										pTmp._Value._decNumber = null;
									pTmp._Value._SQLType = 1;
									pTmp._Value._str = (reportInfo.rpParams[i]);
									continue;
								}
								pTmp._RWSetValue(tmplpCol, reportInfo.rpParams[i]);
								pTmp._RWChangeData_Ex(Msg, false);
							}
							continue;
						} else if (documentInfo.ServiceType == 16
								|| documentInfo.ServiceType == 19) {
							if (documentInfo.bUseSubPage
									&& documentInfo.SubSapExportCol._nbCol > 0) {
								DataRow prow = documentInfo.pSubSapExportData;
								for (i = 0; i < documentInfo.SubSapExportCol._nbCol; i++) {
									if (documentInfo.SubSapExportCol.ColInfo[i].szColName
											.equalsIgnoreCase(cell.pObj.lpVariable)) {
										String p = prow.getString(i);
										pTmp
												._RWSetValue(
														documentInfo.SubSapExportCol.ColInfo[i],
														p);
										if (cell.bRepeatFlag > 0) {
											if (_ProcessRepeatFlag(cell, pTmp,
													Msg) == true) {
												if (cell.pReferField == null
														|| Tbl_CheckResetField2(
																Msg, cell) <= 0)
													pTmp
															._SetString("",
																	1, 1,
																	false);
												else
													pTmp
															._RWChangeData_Ex(
																	Msg, false);
											}
										} else
											pTmp._RWChangeData_Ex(Msg, false);
										break;
									}
								}
								// The loop index stops below _nbCol only on a match, so this means
								// the cell was filled here.
								if (i < documentInfo.SubSapExportCol._nbCol)
									continue;
							}
							if (documentInfo.SapExportCol._nbCol > 0) {
								DataRow prow = documentInfo.pSapExportData;
								for (i = 0; i < documentInfo.SapExportCol._nbCol; i++) {
									if (documentInfo.SapExportCol.ColInfo[i].szColName
											.equalsIgnoreCase(cell.pObj.lpVariable)) {
										String p = prow.getString(i);
										pTmp
												._RWSetValue(
														documentInfo.SapExportCol.ColInfo[i],
														p);
										if (cell.bRepeatFlag > 0) {
											if (_ProcessRepeatFlag(cell, pTmp,
													Msg) == true) {
												if (cell.pReferField == null
														|| Tbl_CheckResetField2(
																Msg, cell) <= 0)
													pTmp
															._SetString("",
																	1, 1,
																	false);
												else
													pTmp
															._RWChangeData_Ex(
																	Msg, false);
											}
										} else
											pTmp._RWChangeData_Ex(Msg, false);
										break;
									}
								}
								if (i < documentInfo.SapExportCol._nbCol)
									continue;
							}
						}
						if (reportInfo.rvParamCount > 0) {
							for (i = 0; i < reportInfo.rvParamCount; i++) {
								if (reportInfo.rvParams[i].pVar == null
										|| reportInfo.rvParams[i].pVal == null)
									continue;
								if (reportInfo.rvParams[i].pVar.
									equalsIgnoreCase(cell.pObj.lpVariable)) {
									if (pTmp.bFrameFormat <= 0) {
										tmpStr = reportInfo.rvParams[i].pVal;
										pTmp._Value.Reset();
										// Types -4 and -21 display empty and are typed 100, yet
										// _str still keeps the value.
										if (reportInfo.rvParams[i].nDataType == 
											(-4) ||
											reportInfo.rvParams[i].nDataType == (-21)) {
											pTmp._SetString("", 1, 1,
													true);
											pTmp._Value._SQLType = 100;
										} else {
											pTmp._SetString(tmpStr, 1, 1,
													true);
											pTmp._Value._SQLType = reportInfo.rvParams[i].nDataType;
										}
										pTmp._Value._str = tmpStr;
										pTmp._RWChangeData_Ex(Msg, false);
									} else {
										tmplpCol = new RESULTCOL();
										tmplpCol.nCType = pTmp
												.GetFormatnCType();
										if (tmplpCol.nCType == 0) {
											tmpStr = reportInfo.rvParams[i].pVal;
											pTmp._SetString(tmpStr, 1, 1,
													true);
										}
										if (tmplpCol.nCType != 0) {
											pTmp._RWSetValue(tmplpCol,
													reportInfo.rvParams[i].pVal);
											pTmp._RWChangeData_Ex(Msg, false);
										}
									}
									break;
								}
							}
							if (i < reportInfo.rvParamCount)
								continue;
						}
						// The INT holders receive the query and result column indexes used just
						// below.
						INT fqinx = new INT(), fqsubinx = new INT(), pos = new INT();
						String pFQData = documentInfo._GetFieldQueryData(
								cell.pObj.lpVariable, fqinx, fqsubinx, pos,
								reportInfo);
						if (pFQData != null) {
							pTmp = ((HTE_Frame) cell.pObj);
							pTmp._RWSetValue(
									documentInfo._pFieldQueryList[fqinx.i].pResultCol[fqsubinx.i],
									pFQData);
							if (cell.bRepeatFlag > 0) {
								if (_ProcessRepeatFlag(cell, pTmp, Msg) == true) {
									if (cell.pReferField == null
											|| Tbl_CheckResetField2(Msg, cell) <= 0)
										pTmp._SetString("", 1, 1, false);
									else
										pTmp._RWChangeData_Ex(Msg, false);
								}
							} else
								pTmp._RWChangeData_Ex(Msg, false);
							continue;
						} else if (documentInfo.m_nHostVar > 0
								&& documentInfo.m_pHostVar != null) {
							for (i = 0; i < documentInfo.m_nHostVar; i++) {
								if (documentInfo.m_pHostVar[i].pName == null
										|| documentInfo.m_pHostVar[i].pVal == null)
									continue;
								if (documentInfo.m_pHostVar[i].pName.
									equalsIgnoreCase(cell.pObj.lpVariable)) {
									if (pTmp.bFrameFormat <= 0) {
										tmpStr = documentInfo.m_pHostVar[i].pVal;
										pTmp._Value.Reset();
										pTmp._SetString(tmpStr, 1, 1,
												true);
										pTmp._Value._SQLType = 1;
										pTmp._Value._str = tmpStr;
										pTmp._RWChangeData_Ex(Msg, false);
									} else {
										tmplpCol = new RESULTCOL();
										tmplpCol.nCType = pTmp
												.GetFormatnCType();
										if (tmplpCol.nCType == 0) {
											tmpStr = documentInfo.m_pHostVar[i].pVal;
											pTmp._SetString(tmpStr, 1, 1,
													true);
										}
										if (tmplpCol.nCType != 0) {
											pTmp
													._RWSetValue(
															tmplpCol,
															documentInfo.m_pHostVar[i].pVal);
											pTmp._RWChangeData_Ex(Msg, false);
										}
									}
									break;
								}
							}
							if (i < documentInfo.m_nHostVar)
								continue;
						}
						// Without column info in Msg.OWParam, a variable not matched above is left
						// unchanged.
						if (col == null)
							continue;
						DataRow prow;
						// A saved previous record takes precedence over the row passed in
						// Msg.OLParam.
						if (datasourceInfo.prevRecord != null)
							prow = datasourceInfo.prevRecord;
						else
							prow = (DataRow) Msg.OLParam;
						// The cached column is dropped and looked up again when it was marked
						// master with a negative index, or when it belongs to a sub index other
						// than Msg.LPLo.
						if (cell.pObj._mycolInfo.bMaster == 1
								&& cell.pObj._mycolInfo.inx < 0) {
							cell.pObj._mycolInfo.bMaster = 0;
							cell.pObj._mycolInfo.myColLength = -1;
						}
						if (cell.pObj._mycolInfo.bMaster == 2
								&& cell.pObj._mycolInfo.bSubIndex != Msg.LPLo) {
							cell.pObj._mycolInfo.bMaster = 0;
							cell.pObj._mycolInfo.myColLength = -1;
						}
						// The lookup result is cached (LPHi, LPLo, index) only when a row exists
						// and the name is found, i.e. i < _nbCol.
						if (cell.pObj._mycolInfo.bMaster == 0) {
							i = Global._FindColumnName(col,
									cell.pObj.lpVariable);
							if (prow != null && i < col._nbCol) {
								cell.pObj._mycolInfo.bMaster = Msg.LPHi;
								cell.pObj._mycolInfo.bSubIndex = Msg.LPLo;
								cell.pObj._mycolInfo.inx = i;
							}
						}
						// When there is no row, or the cached column belongs to another LPHi, the
						// value comes from the sub page origin first and then from the blob list.
						if (prow == null
								|| (cell.pObj._mycolInfo.bMaster != Msg.LPHi)) {
							if (documentInfo.bUseSubPage
									&& (cell.pObj._mycolInfo.bMaster == 0 || cell.pObj._mycolInfo.bMaster == 1)) {
								SQL2C MValue = new SQL2C();
								int ret = documentInfo._GetFieldValueOrigin(
										cell.pObj.lpVariable, MValue,
										reportInfo.currentState);
								if (ret >= 0) {
									cell.pObj._mycolInfo.bMaster = 1;
									cell.pObj._mycolInfo.bSubIndex = 0;
									pTmp = ((HTE_Frame) cell.pObj);
									pTmp
											._RWSetValue(
													documentInfo.RWCol.ColInfo[ret],
													MValue._str);
									// The string is cleared once it has been copied into the
									// frame.
									MValue._str = null;
									if (cell.bRepeatFlag > 0) {
										if (_ProcessRepeatFlag(cell, pTmp, Msg) == true)
											pTmp._SetString("", 1, 1,
													false);
									} else
										pTmp._RWChangeData_Ex(Msg, false);
									continue;
								}
							}
							// blob data
							String FieldName = null;
							String q = null, pname, p, r;
							int rIdx;
							// Each blob entry is a one-character kind flag ('1', '5', '6',
							// anything else gives 0) followed by select text. The field name is
							// the alias after the last " as " that has whitespace on both sides,
							// or else the whole text after the flag. Example: "5SELECT img as
							// photo" gives the name "photo" and tmpSelect "SELECT img as photo".
							// It matches the variable "t.photo" through r = "photo".
							for (i = 0; i < documentInfo.BlobField.nbContent; i++) {
								if (i == 0) {
									FieldName = documentInfo.BlobField
											.GetFirstString();
									q = cell.pObj.lpVariable;
								}
								String tmpSelect = null;
								// from "as" check
								String tfname = FieldName.toLowerCase();
								// An "as" at index 0 is ignored, since that position holds the
								// kind flag. Any "as" found inside a word is kept only if
								// whitespace surrounds it.
								int asinx = tfname.indexOf("as");
								if (asinx > 0) {
									// keep the last "as" that stands between spaces
									int saveinx = 0;
									while (true) {
										if (Global
												.IsItSpace(FieldName
														.charAt(asinx - 1))) {
											if (Global
													.IsItSpace(FieldName
															.charAt(asinx + 2)))
												saveinx = asinx;
										}
										asinx = tfname.indexOf("as",
												asinx + 2);
										if (asinx == -1) {
											if (saveinx > 0)
												asinx = saveinx;
											break;
										}
									}
								}
								if (asinx > 0) {
									p = FieldName
											.substring(asinx + 2);
									while (Global.IsItSpace(p.charAt(0))) {
										p = p.substring(1);
									}
								} else
									p = "";
								if (p != null && p.length() > 0) {
									tmpSelect = FieldName;
									tmpSelect = tmpSelect
											.substring(1);
								} else {
									p = FieldName;
									p = p.substring(1);
								}
								pname = p.trim();
								p = pname;
								rIdx = (p.indexOf('.'));
								r = "";
								if (rIdx == -1) {
									rIdx = q.lastIndexOf('.');
									if (rIdx != -1)
										r = q
												.substring(rIdx + 1);
								}
								if (p.compareToIgnoreCase(q) == 0
										|| (r.length() > 0 && p
												.compareToIgnoreCase(r) == 0)) {
									int j = 0;
									pTmp = ((HTE_Frame) cell.pObj);
									char ch = FieldName.charAt(0);
									if (ch == '1')
										j = pTmp._GetBlob(Msg, 1,
												tmpSelect);
									else if (ch == '5')
										j = pTmp._GetBlob(Msg, 5,
												tmpSelect);
									else if (ch == '6')
										j = pTmp._GetBlob(Msg, 6,
												tmpSelect);
									else
										j = pTmp._GetBlob(Msg, 0,
												tmpSelect);
									// bMaster 3 marks a frame filled from a blob, and is set only
									// when a typed value was returned.
									if (j != 0) {
										if (pTmp._Value._SQLType != 0) {
											pTmp._mycolInfo.bMaster = 3;
											pTmp._RWChangeData_Ex(Msg,
													false);
										}
									}
									break;
								}
								FieldName = documentInfo.BlobField
										.GetNextString();
							}
						} else { // normal value
							i = cell.pObj._mycolInfo.inx;
							String p = prow.getString(i);
							pTmp = ((HTE_Frame) cell.pObj);
							pTmp._RWSetValue(
									col.ColInfo[cell.pObj._mycolInfo.inx], p);

							if (cell.bRepeatFlag > 0) {
								if (_ProcessRepeatFlag(cell, pTmp, Msg) == true) {
									if ((cell.pReferField == null)
											|| (Tbl_CheckResetField2(Msg, cell) <= 0)) {
										pTmp._SetString("", 1, 1, false);
										continue;
									} else
										pTmp._RWChangeData_Ex(Msg, false);
								}
							} else
								pTmp._RWChangeData_Ex(Msg, false);
						}
						if (cell._bLastDisp > 0
								&& reportInfo.isLastRecord == false) {
							if (cell.pResetField == null)
								pTmp._SetString("", 1, 1, false);
							else {
								if (this.Tbl_CheckResetField3(Msg, cell) == 0)
									pTmp._SetString("", 1, 1, false);
							}
						}
					} else {
						if (changeFormInfo(Msg, cell) == true)
							continue;
						if (pTmp._Hyperlink != null) {
							pTmp._Hyperlink.m_szTarget = null;
							pTmp._ExeMsg(1222, Msg);
						}
					}
					// An HTML flag of 2 is lowered to 1 once the cell has been processed.
					if (pTmp.bHTMLFlag == 2)
						pTmp.bHTMLFlag = 1;
					// tmpValue is shared across cells, so it is reset each time and the result is
					// cloned.
					tmpValue.Reset();
					if (((HTE_Frame) cell.pObj)._AFUserCondHead != null) {
						((HTE_Frame) cell.pObj)._AFUserCondHead.Evaluate(
								tmpValue, false);
						((HTE_Frame) cell.pObj)._UserCondValue = tmpValue.clone();
					}
					// Message 1364 leaves the cell's grid text in Msg.SLParam.
					if (_GridTable > 0) {
						cell.pObj._ExeMsg(1364, Msg);
						String str = Msg.SLParam;
						tgData.add(str);
					}
				} else if (cell.pObj._Hyperlink != null) {
					cell.pObj._ExeMsg(1222, Msg);
				}
			}
			if (_GridTable > 0) {
				STable.gridData.setData(tgData);
			}
		}
		return true;

	}

    /*
     * Table behaviour for report output: caret and marking messages, and copying summary values into
     * matching cells.
     */

	/**
	 * A WParam of 0 while a child is marked ends marking and reactivates a cell. Any other message
	 * is forwarded to the active cell, whose reply sets the table's own mark state.
	 */
	public void Tbl_MoveCaret(TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException,
		NoSuchFieldException, InstantiationException, Exception {
		byte oldFlag = _MarkFlag;
		// Saved because the active cell's reply overwrites Msg.WParam.
		int bMarking = Msg.WParam;

		if ((Msg.WParam == 0) && (iMarkedChild != 0) && (cActive.pObj._MarkFlag != 5)) {
			// find the first marked cell
			cActive = cheader;
			while ((cActive != null) && (cActive.pObj._MarkFlag != 1) && (cActive.pObj._MarkFlag != 5))
				cActive = cActive.fw;
			// fall back to the first plain or form-field cell
			if ((cActive == null)
				|| ((cActive.pObj._Name != 20)
				&& (cActive.pObj._Name != 21)
				&& (!Global.OBJKIND_FORMFIELD(cActive.pObj._Name)))) {
				cActive = cheader;
				while ((cActive != null)
					&& (cActive.pObj._Name != 20)
					&& (cActive.pObj._Name != 21)
					&& (!Global.OBJKIND_FORMFIELD(cActive.pObj._Name))) {
					cActive = cActive.fw;
				}
			}
			// If no cell qualifies, the first cell is used, so cActive is never left null.
			if (cActive == null)
				cActive = cheader;
			_UnMarking();
			Msg.WParam = 2;
			cActive._ExeMsg(1040, Msg);
			return;
		}

		// Saved because the cell's reply overwrites Msg.Message.
		int iTarget = Msg.Message;
		cActive._ExeMsg(1060, Msg);
		if ((Msg.WParam == 5) && (oldFlag != 5)) {
			_MarkFlag = 5;
			iMarkedChild = 1;
		} else if ((Msg.WParam == 2) && (oldFlag == 5)) {
			_MarkFlag = 0;
			iMarkedChild = 0;
		}
		// A Message of 0 means the cell did not consume the key, so the active cell moves. Targets
		// map to directions: 3→1, 4→2, 1 or 10→3, 2 or 9→4.
		if ((Msg.Message == 0) && (bMarking == 0)) {
			TblCell cTmp = cActive;
			if (( (iTarget == 3) && Tbl_ChangeActiveCell((byte) 1))
				|| ((iTarget == 4) && Tbl_ChangeActiveCell((byte) 2))
				|| (((iTarget == 1) || (iTarget == 10)) && Tbl_ChangeActiveCell((byte) 3))
				|| (((iTarget == 2) || (iTarget == 9)) && Tbl_ChangeActiveCell((byte) 4))) {
				// Message becomes 1 only when the move succeeded.
				cTmp._SetActive(false);
				Msg.Message = 1;
			}
		}
	}

	/**
	 * Returns true when pSrcObj is null or a matching cell was filled, and false when no cell
	 * matches. cheader must not be null, and cell.pObj must be an HTE_Frame.
	 */
	public boolean _SetDataPrevSumField(int cellid, String pData, KObject pSrcObj, TblCell cell,
		boolean PrevPage, byte bCrossTab ) throws CloneNotSupportedException, IOException, IllegalAccessException,
		NoSuchFieldException, InstantiationException, Exception {
		if (pSrcObj == null)
			return true;

		TblCell checkcell;
		boolean bCheck;
		
		int headPOS = 0;
		// headPOS is the start of the first line with bit 1 of F_HBLine set: x for SelHBLine 0, y
		// otherwise. It stays 0 when there is no ratio or no such line.
		if (reportInfo.ratioCrossTabColumn != 0) {
			TblLine headline = null;
			TblLine line;
			if (SelHBLine == 0)
				line = vheader;
			else 
				line = hheader;
			
			while (line != null) {
				if ((line.F_HBLine & 1) > 0) {
					headline = line;
					break;
				}
				line = line.fw;
			}
			if (headline != null) {
				if (SelHBLine == 0) 
					headPOS =  headline._Start.x;
				else
					headPOS =  headline._Start.y;
			}
		}

		EXObject _exec = ((HTE_Frame)cell.pObj)._Value._exec;

		// walk backwards from the last cell
		for (checkcell = cheader; checkcell.fw != null; checkcell = checkcell.fw);
		
		// The walk runs from the last cell backwards, so the last matching cell wins and earlier
		// ones are left untouched.
		for (; checkcell != null; checkcell = checkcell.bw) {
			// A source with _SQLType 0 never matches, and neither do cells of kinds 23, 28, 29 or
			// 44–47.
			if ( (((HTE_Frame)pSrcObj)._Value._SQLType != 0)
				&& (checkcell.pObj._Name != 23)
				&& (checkcell.pObj._Name != 28)
				&& (checkcell.pObj._Name != 29) 
				&& (checkcell.pObj._Name != 45) 
				&& (checkcell.pObj._Name != 44) 
				&& (checkcell.pObj._Name != 46) 
				&& (checkcell.pObj._Name != 47) ) {
				bCheck = false;
				if (bCrossTab > 0) {
					if (bCrossTab == 1) {
						// Scaled match, for example headPOS 100, ratio 1.5 and source left 140
						// give 100 + 1.5 × 40 = 160. The cast truncates, so the result must equal
						// the cell edge exactly.
						if (reportInfo.ratioCrossTabColumn != 0 && headPOS <= pSrcObj._ObjRect.left) {
							if ((checkcell.cellid == cellid) 
								&& ((int)(headPOS + reportInfo.ratioCrossTabColumn * (pSrcObj._ObjRect.left - headPOS)) == checkcell.pObj._ObjRect.left)
								&& ((int)(headPOS + reportInfo.ratioCrossTabColumn * (pSrcObj._ObjRect.right - headPOS)) == checkcell.pObj._ObjRect.right)) {
								bCheck = true;
							}
						} else if ((checkcell.cellid == cellid)
							&& (pSrcObj._ObjRect.left == checkcell.pObj._ObjRect.left)
							&& (pSrcObj._ObjRect.right == checkcell.pObj._ObjRect.right)) {
							bCheck = true;
						}
					} else {
						if (reportInfo.ratioCrossTabColumn != 0 && headPOS <= pSrcObj._ObjRect.left) {
							if ((checkcell.cellid == cellid) 
								&& ((int)(headPOS + reportInfo.ratioCrossTabColumn * (pSrcObj._ObjRect.top - headPOS)) == checkcell.pObj._ObjRect.top)
								&& ((int)(headPOS + reportInfo.ratioCrossTabColumn * (pSrcObj._ObjRect.bottom - headPOS)) == checkcell.pObj._ObjRect.bottom)) {
								bCheck = true;
							}
						} else if ((checkcell.cellid == cellid)
							&& (pSrcObj._ObjRect.top == checkcell.pObj._ObjRect.top)
							&& (pSrcObj._ObjRect.bottom == checkcell.pObj._ObjRect.bottom)) {
							bCheck = true;
						}
					}
				} else {
					if (checkcell.cellid == cellid) {
						bCheck = true;
					}
				}
				if (bCheck) {
					if (((HTE_Frame)pSrcObj)._Value._SQLType == 100) {
						if (PrevPage) {
							TMessage tMsg = new TMessage();
							TMessage Msg = new TMessage();

							tMsg.SLParam = ((HTE_Frame)pSrcObj)._Value._str;

							KObject ABase;
							// mmlOpt bit 1 is cleared only while the object is created, and
							// finally restores it even if creation throws.
							int oldMmlOpt = reportInfo.exportInfo.mmlOpt;
							if ((pSrcObj._bProportion == 1)
								|| (pSrcObj._bProportion == 2)) {
								reportInfo.exportInfo.mmlOpt &= ~1;
							}
							try {
								ABase = reportGenerator._NewObject(119, tMsg);
							} finally {
								reportInfo.exportInfo.mmlOpt = oldMmlOpt;
							}
							if (ABase != null) {
								ABase._bProportion = pSrcObj._bProportion;
    							((KBitmap)ABase)._AlignType = ((HTE_Frame)pSrcObj)._GetHAlignType();
    							((KBitmap)ABase)._VAlignType = ((HTE_Text)pSrcObj).vAlignType;
							} else {
							    ((HTE_Frame)pSrcObj)._SetString("", 1, 1, false);
							}

							if (ABase != null) {
								Msg.OLParam = ABase;

								cActive = checkcell;
								checkcell._ExeMsg(1061, Msg);
							}
						} else {
							// Off the previous page, the value is cloned into the target, then the
							// source is reset to _SQLType 1.
							HTE_Frame pTmpPrev =  (HTE_Frame)checkcell.pObj;
							pTmpPrev._Value = ((HTE_Frame)pSrcObj)._Value.clone();
							pTmpPrev._LoadBitmpFlag = ((HTE_Frame)pSrcObj)._LoadBitmpFlag;
							((HTE_Frame)pSrcObj)._Value._SQLType = 1;
							((HTE_Frame)pSrcObj)._Value.Reset();
						}
					} else if (((HTE_Frame)pSrcObj)._Value._rChange == 4) {
						if (SelHBLine == 0) {
							Tbl_VerifyHeight();
						} else {
							Tbl_VerifyWidth();
						}

						HTE_Frame pTmpPrev =  (HTE_Frame)checkcell.pObj;
						pTmpPrev._Value._rChange = 4;

						DeleteRowColumnInPrevInsertSumTable(false);
						reportInfo.deletedFlag = 1;
					} else if (((HTE_Frame)pSrcObj)._Value._rChange == 8) {
						
						boolean bResizeFlag;
						if (((HTE_Frame)pSrcObj)._Value._double == 1.0) {
							bResizeFlag = true;
						} else {
							bResizeFlag = true;
						}
						if (SelHBLine == 0) {
							Tbl_VerifyWidth();
						} else {
							Tbl_VerifyHeight();
						}

						HTE_Frame pTmpPrev =  (HTE_Frame)checkcell.pObj;
						pTmpPrev._Value._rChange = 8;

						DeleteRowColumnInPrevInsertSumTable(bResizeFlag);
                        reportInfo.deletedFlag = 1;
					} else {
						if (((HTE_Frame)pSrcObj)._Value._rChange == 2) {
							Tbl_ChangeRowAttr2(cell, checkcell, SelHBLine == 0) ;
						}
						HTE_Frame pTmpPrev =  (HTE_Frame)checkcell.pObj;

						// Both branches are identical except for the last _SetString argument.
						if (reportInfo.updateFlagForInsertSum == 1) {
							pTmpPrev._SetString(pData, 1, 1, true);
	    					pTmpPrev.m_XlsDateTime = ((HTE_Frame)pSrcObj).m_XlsDateTime.clone();
							if(_exec != null){
								pTmpPrev._ExecCommand(_exec);
								if((bCrossTab > 0) && (pTmpPrev._Value._exec != null)){
									pTmpPrev._Value._exec = null;
								}
							}
							if ((pTmpPrev._Hyperlink != null) && (pSrcObj._Hyperlink != null)) {
	                            pTmpPrev._Hyperlink = pSrcObj._Hyperlink._UndoObject();
	                            pTmpPrev._SetHLinkTextAttr(1);
	                            // The source's hyperlink target is cleared once the link has been
	                            // copied.
	                            pSrcObj._Hyperlink.m_szTarget = null;
							}
							if ((pTmpPrev.m_braille != null) && (pSrcObj.m_braille != null)) {
							    pTmpPrev.m_braille = pSrcObj.m_braille._UndoObject();
							}
							
						} else {
							pTmpPrev._SetString(pData, 1, 1, false);
	    					pTmpPrev.m_XlsDateTime = ((HTE_Frame)pSrcObj).m_XlsDateTime.clone();
							if(_exec != null){
								pTmpPrev._ExecCommand(_exec);
								if((bCrossTab > 0) && (pTmpPrev._Value._exec != null)){
									pTmpPrev._Value._exec = null;
								}
							}
							if ((pTmpPrev._Hyperlink != null) && (pSrcObj._Hyperlink != null)) {
	                            pTmpPrev._Hyperlink = pSrcObj._Hyperlink._UndoObject();
	                            pTmpPrev._SetHLinkTextAttr(1);
	                            pSrcObj._Hyperlink.m_szTarget = null;
							}
							if ((pTmpPrev.m_braille != null) && (pSrcObj.m_braille != null)) {
							    pTmpPrev.m_braille = pSrcObj.m_braille._UndoObject();
							}
						}
						// The merge argument is 0 for cross-tab 1, 1 for other cross-tab values,
						// and -1 without cross-tab.
						if (checkcell.bMergeFlag > 0) {
						    if (bCrossTab > 0)  {
								if (bCrossTab == 1) {
									MergeCellFromPrevInsert(checkcell, pData, 0, true);	
								} else{
									MergeCellFromPrevInsert(checkcell, pData, 1, true);	
								}
							} else
								MergeCellFromPrevInsert(checkcell, pData, -1, true);
						}
					}
					return true;
				}
			}
		}
		return false;
	}

    /*
     * Report table: fills the previous-insert summary fields of a report table
     * (updating or merging the matching cells) and adds a parameter column.
     */

	public boolean Tbl_SetDataPrevSumField(int inx, // 이전 요약필드 테이블 인덱스
			int optionflag, // 1 : 행, 2 : 열 
			int whichtable) throws CloneNotSupportedException, IOException, IllegalAccessException,
			NoSuchFieldException, InstantiationException, Exception {

		KObject pSObj = null;
		KObject pObjTmp = null;
		TblCell cell, checkcell, clast;
		HTE_Frame pTmp;
		HTE_Frame pTmpPrev;
		TMessage MsgStr = new TMessage();
		INT findpage = new INT(-1);
		boolean bResizeFlag;
		RECT rDelRect;
		Table STable;
		boolean PrevReMakeflag = false;
		boolean deltotalbody = false;
		boolean delrowflag = false;
		rDelRect = new RECT();
		bResizeFlag = false;

		// clast ends on the tail of this table's cell list, not the summary table's.
		for (clast = cheader; clast.fw != null; clast = clast.fw);
		if (whichtable > 0)
			STable = SumTable2[inx];
		else
			STable = SumTable[inx];

		if (STable == null)
			return false;

		// Re-making applies only to a cross-tab that is not group assigned, has no repeat table,
		// and was stored on an earlier page; it is then split again if it overflows the printable
		// edge in the growth direction.
		if (documentInfo.bCrossTab && !GroupAssign && _banboktable == 0 && STable.m_PrevInsPage >= 0
				&& STable.m_PrevInsPage < documentInfo._CurPage) {
			if (SelHBLine == 0) {
				if (STable._ObjRect.right > (documentInfo.PageRect.right - documentInfo.PageMargin.right))
					PrevReMakeflag = true;
			} else {
				if (STable._ObjRect.bottom > (documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom))
					PrevReMakeflag = true;
			}
		}

		if (!PrevReMakeflag) {
			int my;
			// my is the summary table's extent across the insert direction: height for rows (1),
			// width for columns (2), otherwise chosen by SelHBLine.
			if (optionflag == 1) {
				my = STable._ObjRect.bottom - STable._ObjRect.top;
			} else if (optionflag == 2) {
				my = STable._ObjRect.right - STable._ObjRect.left;
			} else {
				if (SelHBLine == 0) {
					my = STable._ObjRect.bottom - STable._ObjRect.top;
				} else {
					my = STable._ObjRect.right - STable._ObjRect.left;
				}
			}

			// If any auto-resize cell is as large as the whole table extent, the body counts as
			// deleted, and merging is skipped later.
			for (cell = STable.cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._Name == 20 || cell.pObj._Name == 21
						|| cell.pObj._Name == 31 || Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
					pTmp = (HTE_Frame) cell.pObj;
					int cell_v;
					if (pTmp._Value._rChange == 4) { // 행자동 크기조정이면
						if (optionflag == 1) {
							cell_v = pTmp._ObjRect.bottom - pTmp._ObjRect.top;
						} else if (optionflag == 2) {
							cell_v = pTmp._ObjRect.right - pTmp._ObjRect.left;
						} else {
							if (SelHBLine == 0) {
								cell_v = pTmp._ObjRect.bottom - pTmp._ObjRect.top;
							} else {
								cell_v = pTmp._ObjRect.right - pTmp._ObjRect.left;
							}
						}
						if (my <= cell_v) {
							deltotalbody = true;
							break;
						}
					} else if (pTmp._Value._rChange == 8) { // 열자동 크기조정이면
						if (optionflag == 1) {
							cell_v = pTmp._ObjRect.right - pTmp._ObjRect.left;
						} else if (optionflag == 2) {
							cell_v = pTmp._ObjRect.bottom - pTmp._ObjRect.top;
						} else {
							if (SelHBLine == 0) {
								cell_v = pTmp._ObjRect.right - pTmp._ObjRect.left;
							} else {
								cell_v = pTmp._ObjRect.bottom - pTmp._ObjRect.top;
							}
						}
						if (my <= cell_v) {
							deltotalbody = true;
							break;
						}
					}
				}
			}
			for (cell = STable.cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._Name == 23 || cell.pObj._Name == 49
						|| cell.pObj._Name == 28 || cell.pObj._Name == 29
						|| cell.pObj._Name == 45 || cell.pObj._Name == 44
						|| cell.pObj._Name == 46 || cell.pObj._Name == 47)
					continue;
				pTmp = (HTE_Frame) cell.pObj;

				// 사칙연산이나 일련번호 등 체크할 필드가 있는 셀만 데이터를 넣어 준다
				if (pTmp._Value._SQLType != 0 || pTmp._Hyperlink != null) {
					boolean chkflag = false;
					// 현재 페이지 셀을 뒤져가며 대응되는 셀을 찾는다.
					if (STable.m_PrevInsPage < 0 || STable.m_PrevInsPage == documentInfo._CurPage) {
						// The search walks backward from the last cell of this table, so the most
						// recently added matching cell is the one filled.
						for (checkcell = clast; checkcell != null; checkcell = checkcell.bw) {
							if (optionflag == 1) { // 행 추가
								if (checkcell.pObj._ObjRect.left == cell.pObj._ObjRect.left
										&& checkcell.pObj._ObjRect.right == cell.pObj._ObjRect.right
										&& checkcell.cellid == cell.cellid) {
									chkflag = true;
								}
							} else if (optionflag == 2) { // 열 추가
								if (checkcell.pObj._ObjRect.top == cell.pObj._ObjRect.top
										&& checkcell.pObj._ObjRect.bottom == cell.pObj._ObjRect.bottom
										&& checkcell.cellid == cell.cellid)
									chkflag = true;
							} else {
								if (checkcell.cellid == cell.cellid)
									chkflag = true;
							}
							if (chkflag) {
								if (pTmp._Value._SQLType == 100) { // 사칙연산
									pTmpPrev = (HTE_Frame) checkcell.pObj;
									pTmpPrev._Value = pTmp._Value.clone();
									pTmpPrev._LoadBitmpFlag = pTmp._LoadBitmpFlag;
									// Once the arithmetic value has moved to the matching cell,
									// the source turns into an ordinary type 1, so the reset at
									// the end of the cell loop still applies to it.
									pTmp._Value._SQLType = 1;
									pTmp._Value.Reset();
									break;
								} else if (pTmp._Value._rChange == 4) { // 행자동 크기조정이면
									if (SelHBLine == 0) {
										Tbl_VerifyHeight();
									} else {
										Tbl_VerifyWidth();
									}
									pTmpPrev = (HTE_Frame) checkcell.pObj;
									pTmpPrev._Value._rChange = 4;
									rDelRect = new RECT(pTmpPrev._ObjRect);
									delrowflag = true;
									if (optionflag == 1) { // 행 삽입
										if (my <= (pTmp._ObjRect.bottom - pTmp._ObjRect.top))
											deltotalbody = true;
									} else if (optionflag == 2) { // 열 삽입
										if (my == (pTmp._ObjRect.right - pTmp._ObjRect.left))
											deltotalbody = true;
									} else {
										if (SelHBLine == 0) {
											if (my <= (pTmp._ObjRect.bottom - pTmp._ObjRect.top))
												deltotalbody = true;
										} else {
											if (my == (pTmp._ObjRect.right - pTmp._ObjRect.left))
												deltotalbody = true;
										}
									}
									break;
								} else if (pTmp._Value._rChange == 8) { // 열자동 크기조정이면
									// This flag is only read after all cells are done, when rows
									// or columns are deleted.
									bResizeFlag = pTmp._Value._double == 1;
									if (SelHBLine == 0) {
										Tbl_VerifyHeight();
									} else {
										Tbl_VerifyWidth();
									}
									pTmpPrev = (HTE_Frame) checkcell.pObj;
									pTmpPrev._Value._rChange = 8;
									rDelRect = pTmpPrev._ObjRect;
									delrowflag = true;
									if (optionflag == 1) { // 행 삽입
										if (my <= (pTmp._ObjRect.right - pTmp._ObjRect.left))
											deltotalbody = true;
									} else if (optionflag == 2) { // 열 삽입
										if (my == (pTmp._ObjRect.bottom - pTmp._ObjRect.top))
											deltotalbody = true;
									} else {
										if (SelHBLine == 0) {
											if (my <= (pTmp._ObjRect.right - pTmp._ObjRect.left))
												deltotalbody = true;
										} else {
											if (my == (pTmp._ObjRect.bottom - pTmp._ObjRect.top))
												deltotalbody = true;
										}
									}
									break;
								} else if (pTmp._Value._rChange == 2) { // 모양자리 옵션이면
									// There is no break here, so this cell also gets the hyperlink
									// and data copy below.
									Tbl_ChangeRowAttr2(cell, checkcell, SelHBLine == 0);
								}
								pTmpPrev = (HTE_Frame) checkcell.pObj;
								if (pTmpPrev._Hyperlink != null && pTmp._Hyperlink != null
										&& pTmp._Hyperlink.m_szTarget != null
										&& pTmp._Hyperlink.m_szTarget.s.length() > 0) {

									pTmpPrev._Hyperlink = pTmp._Hyperlink._UndoObject();
									pTmpPrev._SetHLinkTextAttr(1);
									// Clearing the source target stops the same link from being
									// copied again.
									pTmp._Hyperlink.m_szTarget = null;
								}
								if (pTmpPrev.m_braille != null && pTmp.m_braille != null) {
									pTmpPrev.m_braille = pTmp.m_braille._UndoObject();
								}
								if (pTmp._Value._SQLType != 0) {
									// get the data
									pTmp._ExeMsg(1106, MsgStr);
									String pData = MsgStr.SLParam;
									pTmpPrev._SetString(pData, 1, 1, false);
									pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime.clone();
									if (((HTE_Frame)cell.pObj)._Value._exec != null) { // 실행할 프로그램!
										pTmpPrev._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
										//교차보고서 디자인에서는 프로그램이 변경이 되지 않도록 한다
										if (documentInfo.bCrossTab && pTmpPrev._Value._exec != null )
											pTmpPrev._Value._exec = null;

									}
									// Merging needs a merged target cell and no full-body
									// deletion; a target inside the deleted row or column span is
									// left unmerged, and the break also skips the generator path.
									if (!deltotalbody && checkcell.bMergeFlag > 0) {
										if (optionflag == 1) {
											//해당 테이블이 삭제된 테이블은 모두 병합하지 않는다
											if (delrowflag && rDelRect.top <= pTmpPrev._ObjRect.top
													&& rDelRect.bottom >= pTmpPrev._ObjRect.bottom) {
												break;
											}
											MergeCellFromPrevInsert(checkcell, pData, 0, true);
										} else if (optionflag == 2) {
											if (delrowflag && rDelRect.left <= pTmpPrev._ObjRect.left
													&& rDelRect.right >= pTmpPrev._ObjRect.right) {
												break;
											}
											MergeCellFromPrevInsert(checkcell, pData, 1, true);
										} else {
											if (SelHBLine == 0) {
												if (delrowflag && rDelRect.top <= pTmpPrev._ObjRect.top
														&& rDelRect.bottom >= pTmpPrev._ObjRect.bottom) {
													break;
												}
												// -1 lets the merge follow SelHBLine, as 0 means row
												// and 1 means column.
												MergeCellFromPrevInsert(checkcell, pData, -1, true);
											} else {
												if (delrowflag && rDelRect.left <= pTmpPrev._ObjRect.left
														&& rDelRect.right >= pTmpPrev._ObjRect.right) {
													break;
												}
												MergeCellFromPrevInsert(checkcell, pData, -1, true);
											}
										}
									}
								}
								break;
							}
						}
					} else {
						checkcell = null;
						findpage.i = STable.m_PrevInsPage;
					}
					if (checkcell == null) {
						//이전페이지에 추가되지 않은것이면 추가해 줘야 한다.
						boolean bGoFlag = CheckDoingPrevInsert(pTmp, rDelRect, (byte) optionflag);
						if (bGoFlag) {
							// Clearing clast makes the backward search at the top of the checkcell
							// loop start from null, so every later cell in this pass also goes to
							// the report generator instead of matching a cell on the current page.
							clast = null;
							pTmp._ExeMsg(1106, MsgStr);
							String pData = MsgStr.SLParam;
							reportGenerator._SetDataPrevSumField(cell.cellid, pData, pTmp, findpage, cell, (byte) optionflag);
							// The rectangle of a deleted summary field feeds the next
							// CheckDoingPrevInsert call; deletedFlag is cleared before returning.
							if (reportInfo.deletedFlag > 0) {//요약필드가 지워질 경우가 생긴다면,
								rDelRect = pTmp._ObjRect;
							}
						}
					}
				}
				if (pTmp._Value._SQLType != 100) {
					pTmp._Value.Reset();
				}
			}
			if (delrowflag) {
				DeleteRowColumnInPrevInsertSumTable(bResizeFlag);
			}
		} else {
			pSObj = null;
			// A copy of the summary table is split page by page, and each piece is written with
			// findpage advanced by one, starting from the stored page.
			pObjTmp = STable._UndoObject();
			findpage.i = STable.m_PrevInsPage;

			((Table) (pObjTmp)).SelHBLine = SelHBLine;
			while (pObjTmp != null) {
				if (PrevReMakeflag) {
					// A non-zero SelHBLine splits at the bottom printable edge, and zero splits at
					// the right edge.
					boolean flag = ((Table) pObjTmp).SelHBLine != 0;
					if (flag)
					{
						// 표를 위아래로 나눔
						int TObjH = documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom;
						pSObj = ((Table) pObjTmp)._GetSplitObjHorizontal(TObjH);
					} else
					{
						// 표를 좌우로 나눔
						int TObjH = documentInfo.PageRect.right - documentInfo.PageMargin.right;
						pSObj = ((Table) pObjTmp)._GetSplitObjVertical(TObjH);
					}
				}
				Table SrcTbl = (Table) pObjTmp;
				for (cell = SrcTbl.cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._Name == 23 || cell.pObj._Name == 49
							|| cell.pObj._Name == 28 || cell.pObj._Name == 29
							|| cell.pObj._Name == 45 || cell.pObj._Name == 44
							|| cell.pObj._Name == 46 || cell.pObj._Name == 47)
						continue;
					pTmp = (HTE_Frame) cell.pObj;

					// 사칙연산이나 일련번호 등 체크할 필드가 있는 셀만 데이터를 넣어 준다
					if (pTmp._Value._SQLType != 0) {
						// get the data
						pTmp._ExeMsg(1106, MsgStr);
						String pData = MsgStr.SLParam;
						// The re-made path always writes in row mode (1), whatever optionflag is.
						reportGenerator._SetDataPrevSumField(cell.cellid, pData, pTmp, findpage, cell, (byte) 1);
					}
				}
				findpage.i++;
				if (pSObj == null)
					break;
				// A split piece with no active cell gets its first cell, since the following
				// pieces are processed the same way.
				if (((Table) pSObj).cActive == null) {
					((Table) pSObj).cActive = ((Table) pSObj).cheader;
				}
				pObjTmp = pSObj;
				pSObj = null;
				// The loop ends when a piece fits the printable edge and so produces no further
				// split.
				if (SelHBLine == 0) {
					PrevReMakeflag = pObjTmp._ObjRect.right > (documentInfo.PageRect.right - documentInfo.PageMargin.right);
				} else
					PrevReMakeflag = pObjTmp._ObjRect.bottom > (documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom);
			}
		}
		reportInfo.deletedFlag = 0; //초기화
		return true;
	}

	@Override
	public void _DuplicateObject(byte Flag) {

	}

	public boolean Tbl_AddParamCol(TMessage Msg) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		TblCell ctmp = null;
		TblCell cell;
		RECT insRect;

		insRect = new RECT();
		// ctmp is the last cell in the list; the table must have at least one cell, or the reads
		// below fail on null.
		for (cell = cheader; cell != null; cell = cell.fw) {
			if (cell.fw == null)
				ctmp = cell;
		}
		// insRect is the vertical range shared by the last cell's left and right lines, between
		// their x positions.
		if (ctmp.left._ObjRect.top < ctmp.right._ObjRect.top)
			insRect.top = ctmp.right._ObjRect.top;
		else
			insRect.top = ctmp.left._ObjRect.top;
		insRect.right = ctmp.right._ObjRect.left;
		insRect.left = ctmp.left._ObjRect.left;
		if (ctmp.left._ObjRect.bottom < ctmp.right._ObjRect.bottom)
			insRect.bottom = ctmp.left._ObjRect.bottom;
		else
			insRect.bottom = ctmp.right._ObjRect.bottom;

		TblLine line, newone, le, ri, up, lo;
		TblLine pBefore = ctmp.right;
		// 시작점에서 새로운 선이 위치할 만큼 거리를 조절해주는데 오른쪽 선과
		// 왼쪽의 선의 거리만큼 이동시킨다.
		int dx = pBefore._Start.x - ctmp.left._Start.x;
		pBefore._DuplicateObject();
		TblLine pAfter = (TblLine) pBefore._Duplicate;
		pAfter.TblLine_MoveLine(dx, 0);
		// 전체 선의 위치를 바꾸어 준다.
		Tbl_MoveVLineAtDynamic(pAfter, pBefore);
		// The new line must be built from pBefore's old coordinates before they are overwritten
		// with the moved copy's.
		newone = Tbl_CreateVLine(pBefore._Start.x, // x1
				insRect.top, // y1
				pBefore._End.x, // x2
				insRect.bottom, // y2
				true, false);

		newone._Attribute = pBefore._Attribute;
		newone._LineCheck = pBefore._LineCheck;

		pBefore._ObjRect = pAfter._ObjRect;
		pBefore._Start = pAfter._Start;
		pBefore._End = pAfter._End;

		// Cell rectangles are refreshed from the moved lines before the lines are resorted and the
		// new line divides cells.
		for (cell = cheader; cell != null; cell = cell.fw)
			cell.TblCell_ChangeObjRect(true);
		Tbl_ResortLines(pBefore);
		Tbl_DivideCells(newone, false);

		pBefore._Duplicate = null;

		RECT rMarked;
		rMarked = new RECT(insRect);
		// 새로생긴 세로선 차례
		for (line = vheader; line != null; line = line.fw) {
			if (line._Start.x > rMarked.left && line._Start.x < rMarked.right && line._Start.y >= rMarked.top
					&& line._Start.y <= rMarked.bottom) {
				newone = Tbl_CreateVLine(
						line._Start.x + dx, // x1
						line._Start.y, // y1
						line._End.x + dx, // x2
						line._End.y, // y2
						true, false);
				newone._Attribute = line._Attribute;
				newone._LineCheck = line._LineCheck;
			}
		}
		for (line = hheader; line != null; line = line.fw) {
			if (line._Start.y > rMarked.top && line._End.y < rMarked.bottom && line._Start.x >= rMarked.left
					&& line._End.x <= rMarked.right) {
				newone = Tbl_CreateHLine(
						line._Start.x + dx, // x1
						line._Start.y, // y1
						line._End.x + dx, // x2
						line._End.y, // y2
						true, false);
				newone._Attribute = line._Attribute;
				newone._LineCheck = line._LineCheck;
			} else if (line._Start.y > rMarked.top && line._End.y < rMarked.bottom && line._Start.x < rMarked.left
					&& line._End.x < rMarked.right && line._End.x > rMarked.left) {
				newone = Tbl_CreateHLine(
						cActive.left._Start.x + dx, // x1
						line._Start.y, // y1
						line._End.x + dx, // x2
						line._End.y, // y2
						true, false);
				newone._Attribute = line._Attribute;
				newone._LineCheck = line._LineCheck;
			}
		}
		for (line = dheader; line != null; line = line.fw) {
			if (line._Start.x >= rMarked.left && line._End.x <= rMarked.right && line._Start.y >= rMarked.top
					&& line._End.y <= rMarked.bottom) {
				newone = Tbl_CreateDLine(line._Start.x + dx, // x1
						line._Start.y, // y1
						line._End.x + dx, // x2
						line._End.y, // y2
						true);
				newone._Attribute = line._Attribute;
				if (line.connect != null) {
					newone.TblLine_CreateConnectLine(line.connect._NumberVertex - 2);
					newone.connect._Attribute = line.connect._Attribute;
					// Connected-line vertices shift only in x.
					for (int i = 0; i < line.connect._NumberVertex; i++) {
						newone.connect._Vertices[i].x = line.connect._Vertices[i].x + dx;
						newone.connect._Vertices[i].y = line.connect._Vertices[i].y;
					}
				}
			}
		}
		// Cells reaching the old right edge were already split in two by Tbl_DivideCells.
		for (cell = cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._ObjRect.left >= rMarked.left && cell.pObj._ObjRect.right < rMarked.right
					&& cell.pObj._ObjRect.top >= rMarked.top && cell.pObj._ObjRect.bottom <= rMarked.bottom) {
				RECT cellrect;
				cellrect = new RECT(cell.pObj._ObjRect);
				cellrect.left += dx;
				cellrect.right += dx;
				ri = null;
				le = null;
				lo = null;
				up = null;
				TblLine hor, ver;
				// Bounding lines are found by exact coordinate match at the shifted position.
				for (hor = hheader; hor != null; hor = hor.fw) {
					if (hor._Start.x <= cellrect.left && hor._End.x >= cellrect.right && hor._Start.y == cellrect.top)
						up = hor;
					if (hor._Start.x <= cellrect.left && hor._End.x >= cellrect.right
							&& hor._Start.y == cellrect.bottom) {
						lo = hor;
					}
				}
				for (ver = vheader; ver != null; ver = ver.fw) {
					if (ver._Start.y <= cellrect.top && ver._End.y >= cellrect.bottom && ver._Start.x == cellrect.left)
						le = ver;
					if (ver._Start.y <= cellrect.top && ver._End.y >= cellrect.bottom
							&& ver._Start.x == cellrect.right) {
						ri = ver;
					}
				}
				TblCell newcell;
				if (up != null && lo != null && le != null && ri != null) {
					newcell = Tbl_CreateCell(up, lo, le, ri, null);
					newcell.F_HBCell = cell.F_HBCell;
					newcell.pObj.F_HBCell = cell.pObj.F_HBCell;
				} else {
					// A missing side is rebuilt as a vertical line spanning the full insRect
					// height.
					if (le == null) { // 비교후 같으면 새로 복구해 준다.
						for (line = vheader; line != null; line = line.fw) {
							if (line._Start.x == cell.pObj._ObjRect.left && line._Start.y <= rMarked.top
									&& line._End.y >= rMarked.bottom) {
								newone = Tbl_CreateVLine(
										line._Start.x + dx, // x1
										rMarked.top, // y1
										line._End.x + dx, // x2
										rMarked.bottom, // y2
										true, false);
								newone._Attribute = line._Attribute;
								newone._LineCheck = line._LineCheck;
								le = newone;
								break;
							}
						}
					}
					if (ri == null) { // 비교후 같으면 새로 복구해 준다.
						for (line = vheader; line != null; line = line.fw) {
							if (line._Start.x == cell.pObj._ObjRect.right && line._Start.y <= rMarked.top
									&& line._End.y >= rMarked.bottom) {
								newone = Tbl_CreateVLine(
										line._Start.x + dx, // x1
										rMarked.top, // y1
										line._End.x + dx, // x2
										rMarked.bottom, // y2
										true, false);
								newone._Attribute = line._Attribute;
								newone._LineCheck = line._LineCheck;
								ri = newone;
								break;
							}
						}
					}
					if (up != null && lo != null && le != null && ri != null) {
						newcell = Tbl_CreateCell(up, lo, le, ri, null);
						newcell.F_HBCell = cell.F_HBCell;
						newcell.pObj.F_HBCell = cell.pObj.F_HBCell;
					} else
						break;
				}
				if (newcell.pObj != null) {
					// Text attributes are copied only for kinds 20 and 21.
					if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
						((HTE_Text) (newcell.pObj)).TblCell_CopyAttribute((HTE_Text) (cell.pObj));
					}
				}
			}
		}
		Tbl_ChangeRectangle();
		for (cell = cheader; cell != null; cell = cell.fw) {
			cell.TblCell_ChangeObjRect(true);
		}
		// The new column's cells take the settings queued by SetCellInfo.
		SetAttribute(documentInfo.getTblCellInfo(), insRect.right);
		return true;
	}

    /*
     * Report-side table operations: Excel-save option bits, splitting marked columns or rows into a
     * new table, and checks used before inserting summary tables.
     */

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
                for (int i = 0; i < curSumTable2; i += STEPSUMTABLE2)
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

    /*
     * Report tables that cut their body or summary area into separate tables at flagged boundary
     * lines. Body parts go into BodyTable and summary parts into SumTable.
     */

	/**
	 * Splits the body into one table per band between boundary lines. With noGroup, bit 1 lines
	 * are the boundaries; otherwise bit 4 lines are, and slot 0 holds the last bit 1 line.
	 * SelHBLine 1 splits by columns, anything else by rows. Returns false when no boundary exists,
	 * a merge check fails or a split yields no table; tables stored before that stay stored.
	 */
	public boolean _SeperateBodyField(boolean noGroup) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		int count = 0;
		RECT rMark = new RECT();
		TMessage Msg = new TMessage();
		OBJ upObj = new OBJ(), leObj = new OBJ(), loObj = new OBJ(), riObj = new OBJ();
		if (SelHBLine == 1) {

			TblLine vline;
			// The loop stops on the last line without testing it, so vline ends as the closing
			// line, whose x ends the final band.
			for (vline = vheader; vline.fw != null; vline = vline.fw) {
				if (noGroup) {
					if ((vline.F_HBLine & 1) > 0) {
						count++;
					}
				} else {
					if ((vline.F_HBLine & 4) > 0) {
						count++;
					}
				}
			}
			// The closing line counts only toward the emptiness test and is taken back out below.
			// For grouping, one more slot is added for the bit 1 boundary. Example: two inner bit
			// 4 lines plus a bit 4 closing line give 3, then 4, then 3 slots.
			if (!noGroup && (vline.F_HBLine & 4) > 0) {
				count++;
			}
			if (count <= 0) {
				return false;
			}
			if (!noGroup) {
				count++;
			}

			if (!noGroup && (vline.F_HBLine & 4) > 0) {
				count--;
			}

			int[] pVline = new int[count];
			int i;
			if (noGroup) {
				i = 0;
			} else {
				i = 1;
			}
			for (vline = vheader; vline.fw != null; vline = vline.fw) {
				if (noGroup) {
					if ((vline.F_HBLine & 1) > 0) {
						pVline[i++] = vline._Start.x;
					}
				} else {
					if ((vline.F_HBLine & 1) > 0) {
						// Each bit 1 line overwrites slot 0, so only the last one before the
						// closing line is kept.
						pVline[0] = vline._Start.x;
					}
					if ((vline.F_HBLine & 4) > 0) {
						pVline[i++] = vline._Start.x;
					}
				}
			}

			/* Seperate From Last Column */
			int sx, ex;
			// When the first boundary sits on the table's left edge, bands are split from the last
			// one backward, so splits never move the x positions of bands still waiting.
			if (vheader._ObjRect.left == pVline[0]) {
				for (i = count - 1; i >= 0; i--) {
					sx = pVline[i];
					if (i == count - 1) {
						ex = vline._Start.x;
					} else {
						ex = pVline[i + 1];
					}

					// Only cells lying wholly between sx and ex are marked; a cell straddling a
					// boundary is left out.
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if ((cell.pObj._ObjRect.left >= sx) && (cell.pObj._ObjRect.right <= ex)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}

					if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0)) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}
					// rMark is stretched to at least ex so the split reaches the band's right
					// boundary.
					if (rMark.right < ex) {
						rMark.right = ex;
					}

					Tbl_SplitColumnForAddBody(rMark, Msg);

					if (reportInfo.splitedTbl == null) {
						return false;
					}

					// Reallocated without copying. Since count is fixed in this loop, this runs at
					// most on the first pass, before any entry is stored here. Entries are indexed
					// by band rather than appended.
					if (count >= nbBodyTable) {
						nbBodyTable = count + 10;
						Table[] tmpTable = new Table[nbBodyTable];
						BodyTable = tmpTable;
						curBodyTable = count;
					}
					BodyTable[i] = (Table) reportInfo.splitedTbl;

					BodyTable[i]._HasValue = (Tbl_CheckCellHasValue(i, 1) ? (byte) 1 : (byte) 0);

					TblLine tmpline;
					for (tmpline = BodyTable[i].vheader; tmpline.fw != null; tmpline = tmpline.fw) {
						;
					}
					if (noGroup) {
						tmpline.F_HBLine = 0;
					} else {
						// The comparison is exact: a closing line with bit 4 plus other bits is
						// cleared too. Only a pure bit 4 line survives, and it marks the table
						// with option 0x0002.
						if (tmpline.F_HBLine != 4) {
							tmpline.F_HBLine = 0;
						} else {
							BodyTable[i].bCheckOption |= 0x0002;
						}
					}

					BodyTable[i].AllCellIsFixed = true;
					for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
						cell.F_HBCell = 4;
						// AllCellIsFixed stays true only if every cell is one of the listed _Name
						// kinds or has bProtectAutoAdjust set. The cast to HTE_Frame is reached
						// only for other kinds, so listed kinds need not be frames.
						if (!(cell.pObj._Name == 23) && !(cell.pObj._Name == 49) && !(cell.pObj._Name == 29)
								&& !(cell.pObj._Name == 28) && !(cell.pObj._Name == 45) && !(cell.pObj._Name == 44)
								&& !(cell.pObj._Name == 46) && !(cell.pObj._Name == 47)
								&& ((HTE_Frame) cell.pObj).bProtectAutoAdjust == 0) {
							BodyTable[i].AllCellIsFixed = false;
						}
					}
					// Cleared so the null check after the next split reflects that split alone.
					reportInfo.splitedTbl = null;
				}
			} else {
				// Bands are split left to right here. After each split the later boundaries shift
				// left by the removed width. Example: boundaries 100, 300, 500 become 100 and 300
				// for the rest after the 100 to 300 band is taken.
				for (i = 0; i < count; i++) {
					sx = pVline[i];
					if (i + 1 < count) {
						ex = pVline[i + 1];
					} else {
						ex = vline._Start.x;
					}

					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if ((cell.pObj._ObjRect.left >= sx) && (cell.pObj._ObjRect.right <= ex)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}

					for (int j = i + 1; j < count; j++) {
						pVline[j] -= ex - sx;
					}

					if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0)) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}
					if (rMark.right < ex) {
						rMark.right = ex;
					}

					Tbl_SplitColumnForAddBody(rMark, Msg);

					if (reportInfo.splitedTbl == null) {
						return false;
					}

					// Grows by 10 and copies the curBodyTable entries already held; in this branch
					// tables are appended.
					if (curBodyTable >= nbBodyTable) {
						nbBodyTable += 10;
						Table[] tmpTable = new Table[nbBodyTable];
						if (BodyTable != null) {
							for (int k = 0; k < curBodyTable; k++)
								tmpTable[k] = BodyTable[k];
						}
						BodyTable = tmpTable;
					}
					BodyTable[curBodyTable] = (Table) reportInfo.splitedTbl;

					BodyTable[curBodyTable]._HasValue = (Tbl_CheckCellHasValue(curBodyTable, 1) ? (byte) 1 : (byte) 0);

					TblLine tmpline;
					for (tmpline = BodyTable[curBodyTable].vheader; tmpline.fw != null; tmpline = tmpline.fw) {
						;
					}

					if (noGroup) {
						tmpline.F_HBLine = 0;
					} else {
						if (tmpline.F_HBLine != 4) {
							tmpline.F_HBLine = 0;
						} else {
							BodyTable[curBodyTable].bCheckOption |= 0x0002;
						}
					}

					BodyTable[curBodyTable].AllCellIsFixed = true;
					for (TblCell cell = BodyTable[curBodyTable].cheader; cell != null; cell = cell.fw) {
						cell.F_HBCell = 4;
						if (!(cell.pObj._Name == 23) && !(cell.pObj._Name == 49) && !(cell.pObj._Name == 29)
								&& !(cell.pObj._Name == 28) && !(cell.pObj._Name == 45) && !(cell.pObj._Name == 44)
								&& !(cell.pObj._Name == 46) && !(cell.pObj._Name == 47)
								&& ((HTE_Frame) cell.pObj).bProtectAutoAdjust == 0) {
							BodyTable[curBodyTable].AllCellIsFixed = false;
						}
					}
					curBodyTable++;
					reportInfo.splitedTbl = null;
				}
			}
		} else {
			TblLine hline;
			// The loop stops on the last line without testing it, so hline ends as the closing
			// line, whose y ends the final band.
			for (hline = hheader; hline.fw != null; hline = hline.fw) {
				if (noGroup) {
					if ((hline.F_HBLine & 1) > 0) {
						count++;
					}
				} else {
					if ((hline.F_HBLine & 4) > 0) {
						count++;
					}
				}
			}
			if (!noGroup && (hline.F_HBLine & 4) > 0) {
				count++;
			}
			if (count <= 0) {
				return false;
			}
			if (!noGroup) {
				count++;
			}

			if (!noGroup && (hline.F_HBLine & 4) > 0) {
				count--;
			}

			int[] pHline = new int[count];
			int i;
			if (noGroup) {
				i = 0;
			} else {
				i = 1;
			}
			for (hline = hheader; hline.fw != null; hline = hline.fw) {
				if (noGroup) {
					if ((hline.F_HBLine & 1) > 0) {
						pHline[i++] = hline._Start.y;
					}
				} else {
					if ((hline.F_HBLine & 1) > 0) {
						pHline[0] = hline._Start.y;
					}
					if ((hline.F_HBLine & 4) > 0) {
						pHline[i++] = hline._Start.y;
					}
				}
			}

			/* Seperate From Last Row */
			int sy, ey;
			// Same as the column case, using y positions, top and bottom, and rMark.bottom.
			if (hheader._ObjRect.top == pHline[0]) {
				for (i = count - 1; i >= 0; i--) {
					sy = pHline[i];
					if (i == count - 1) {
						ey = hline._Start.y;
					} else {
						ey = pHline[i + 1];
					}

					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if ((cell.pObj._ObjRect.top >= sy) && (cell.pObj._ObjRect.bottom <= ey)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}

					if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0)) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}

					if (rMark.bottom < ey) {
						rMark.bottom = ey;
					}

					Tbl_SplitRowForAddBody(rMark, Msg);

					if (reportInfo.splitedTbl == null) {
						return false;
					}

					if (count >= nbBodyTable) {
						nbBodyTable = count + 10;
						Table[] tmpTable = new Table[nbBodyTable];
						BodyTable = tmpTable;
						curBodyTable = count;
					}

					BodyTable[i] = (Table) reportInfo.splitedTbl;

					BodyTable[i]._HasValue = (Tbl_CheckCellHasValue(i, 1) ? (byte) 1 : (byte) 0);

					TblLine tmpline;
					for (tmpline = BodyTable[i].hheader; tmpline.fw != null; tmpline = tmpline.fw) {
						;
					}
					if (noGroup) {
						tmpline.F_HBLine = 0;
					} else {
						if (tmpline.F_HBLine != 4) {
							tmpline.F_HBLine = 0;
						} else {
							BodyTable[i].bCheckOption |= 0x0002;
						}
					}

					BodyTable[i].AllCellIsFixed = true;
					for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
						cell.F_HBCell = 4;
						if (!(cell.pObj._Name == 23) && !(cell.pObj._Name == 49) && !(cell.pObj._Name == 29)
								&& !(cell.pObj._Name == 28) && !(cell.pObj._Name == 45) && !(cell.pObj._Name == 44)
								&& !(cell.pObj._Name == 46) && !(cell.pObj._Name == 47)
								&& ((HTE_Frame) cell.pObj).bProtectAutoAdjust == 0) {
							BodyTable[i].AllCellIsFixed = false;
						}
					}
					reportInfo.splitedTbl = null;
				}
			} else {
				for (i = 0; i < count; i++) {
					sy = pHline[i];
					if (i + 1 < count) {
						ey = pHline[i + 1];
					} else {
						ey = hline._Start.y;
					}

					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if ((cell.pObj._ObjRect.top >= sy) && (cell.pObj._ObjRect.bottom <= ey)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}

					for (int j = i + 1; j < count; j++) {
						pHline[j] -= ey - sy;
					}

					if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0)) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}

					if (rMark.bottom < ey) {
						rMark.bottom = ey;
					}

					Tbl_SplitRowForAddBody(rMark, Msg);

					if (reportInfo.splitedTbl == null) {
						return false;
					}

					if (curBodyTable >= nbBodyTable) {
						nbBodyTable += 10;
						Table[] tmpTable = new Table[nbBodyTable];
						if (BodyTable != null) {
							for (int k = 0; k < curBodyTable; k++)
								tmpTable[k] = BodyTable[k];
						}
						BodyTable = tmpTable;
					}

					BodyTable[curBodyTable] = (Table) reportInfo.splitedTbl;

					BodyTable[curBodyTable]._HasValue = (Tbl_CheckCellHasValue(curBodyTable, 1) ? (byte) 1 : (byte) 0);

					TblLine tmpline;
					for (tmpline = BodyTable[curBodyTable].hheader; tmpline.fw != null; tmpline = tmpline.fw) {
						;
					}
					if (noGroup) {
						tmpline.F_HBLine = 0;
					} else {
						if (tmpline.F_HBLine != 4) {
							tmpline.F_HBLine = 0;
						} else {
							BodyTable[curBodyTable].bCheckOption |= 0x0002;
						}
					}

					BodyTable[curBodyTable].AllCellIsFixed = true;
					for (TblCell cell = BodyTable[curBodyTable].cheader; cell != null; cell = cell.fw) {
						cell.F_HBCell = 4;
						if (!(cell.pObj._Name == 23) && !(cell.pObj._Name == 49) && !(cell.pObj._Name == 29)
								&& !(cell.pObj._Name == 28) && !(cell.pObj._Name == 45) && !(cell.pObj._Name == 44)
								&& !(cell.pObj._Name == 46) && !(cell.pObj._Name == 47)
								&& ((HTE_Frame) cell.pObj).bProtectAutoAdjust == 0) {
							BodyTable[curBodyTable].AllCellIsFixed = false;
						}
					}
					curBodyTable++;
					reportInfo.splitedTbl = null;
				}
			}
		}

		return true;
	}

	/**
	 * Splits the summary area at bit 2 lines into SumTable, always from the first band forward
	 * with later boundaries shifted. There is no group slot. Returns false on the same conditions
	 * as the body split.
	 */
	public boolean _SeperateSumField() throws CloneNotSupportedException, IOException, IllegalAccessException,
			NoSuchFieldException, InstantiationException, Exception {
		int count = 0;
		RECT rMark = new RECT();
		TMessage Msg = new TMessage();
		OBJ upObj = new OBJ(), leObj = new OBJ(), loObj = new OBJ(), riObj = new OBJ();
		if (SelHBLine == 1) {

			TblLine vline;
			for (vline = vheader; vline.fw != null; vline = vline.fw) {
				if ((vline.F_HBLine & 2) > 0) {
					count++;
				}
			}
			if (count <= 0) {
				return false;
			}

			int[] pVline = new int[count];
			int i = 0;
			for (vline = vheader; vline.fw != null; vline = vline.fw) {
				if ((vline.F_HBLine & 2) > 0) {
					pVline[i++] = vline._Start.x;
				}
			}

			int sx, ex;
			for (i = 0; i < count; i++) {
				sx = pVline[i];
				if (i + 1 < count) {
					ex = pVline[i + 1];
				} else {
					ex = vline._Start.x;
				}

				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if ((cell.pObj._ObjRect.left >= sx) && (cell.pObj._ObjRect.right <= ex)) {
						cell.pObj._MarkFlag = 1;
						iMarkedChild++;
					}
				}

				for (int j = i + 1; j < count; j++) {
					pVline[j] -= ex - sx;
				}

				if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0)) {
					CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
					return false;
				}

				Tbl_SplitColumnForAddBody(rMark, Msg);

				if (reportInfo.splitedTbl == null) {
					return false;
				}

				if (curSumTable >= nbSumTable) {
					nbSumTable += 10;
					Table[] tmpTable = new Table[nbSumTable];
					if (SumTable != null) {
						for (int k = 0; k < curSumTable; k++)
							tmpTable[k] = SumTable[k];
					}
					SumTable = tmpTable;
				}

				SumTable[curSumTable] = (Table) reportInfo.splitedTbl;

				SumTable[curSumTable]._HasValue = (Tbl_CheckCellHasValue(curSumTable, 0) ? (byte) 1 : (byte) 0);

				TblCell cell;
				// _HasCondition becomes 1 when at least one cell has an lpVariable.
				for (cell = SumTable[curSumTable].cheader; cell != null && cell.pObj.lpVariable == null; cell = cell.fw) {
					;
				}
				if (cell != null) {
					SumTable[curSumTable]._HasCondition = (byte) 1;
				} else {
					SumTable[curSumTable]._HasCondition = (byte) 0;
				}

				if (Tbl_CheckPrevInsert(curSumTable, true)) {
					SumTable[curSumTable]._PrevInsert = (byte) 1;
					reportInfo.isPrevInsert = true;
					// The previous-insert page is taken from the first entry of the header cell's
					// pointer array, when that array exists.
					if (SumTable[curSumTable].cheader.m_PrevInsPagePointer != null) {
						SumTable[curSumTable].m_PrevInsPage = SumTable[curSumTable].cheader.m_PrevInsPagePointer[0];
					}
				}

				SumTable[curSumTable].AllCellIsFixed = true;
				for (cell = SumTable[curSumTable].cheader; cell != null; cell = cell.fw) {
					// Only cells outside the listed _Name kinds are treated as HTE_Frame below.
					if (!(cell.pObj._Name == 23) && !(cell.pObj._Name == 49) && !(cell.pObj._Name == 29)
							&& !(cell.pObj._Name == 28) && !(cell.pObj._Name == 45) && !(cell.pObj._Name == 44)
							&& !(cell.pObj._Name == 46) && !(cell.pObj._Name == 47)) {

						if(((HTE_Frame)cell.pObj).bProtectAutoAdjust ==0 ) {
							SumTable[curSumTable].AllCellIsFixed = false;
						}
						// Formatted frames bound to a variable, a summary or condition strings
						// have their text emptied.
						if(((HTE_Frame)cell.pObj).bFrameFormat >0 &&  (cell.pObj.lpVariable != null ||
								cell.pObj.lpSummarize != null ||  ((HTE_Frame)cell.pObj).numCondStr >0 )    ) {
							((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
						}

				        // Any cell with _bLastDisp set marks the whole table with option 0x0008.
				        if(cell._bLastDisp > 0) {
							SumTable[curSumTable].bCheckOption |= 0x0008;
						}
					}
				}
				TblLine tmpline;
				// The closing horizontal line is taken even in the column case, and it is given
				// flag 2.
				for (tmpline = SumTable[curSumTable].hheader; tmpline.fw != null; tmpline = tmpline.fw) {
					;
				}

				tmpline.F_HBLine = 2;

				curSumTable++;
				reportInfo.splitedTbl = null;
			}
		} else {
			TblLine hline;
			for (hline = hheader; hline.fw != null; hline = hline.fw) {
				if ((hline.F_HBLine & 2) > 0) {
					count++;
				}
			}
			if (count <= 0) {
				return false;
			}

			int[] pHline = new int[count];
			int i = 0;
			for (hline = hheader; hline.fw != null; hline = hline.fw) {
				if ((hline.F_HBLine & 2) > 0) {
					pHline[i++] = hline._Start.y;
				}
			}

			int sy, ey;
			for (i = 0; i < count; i++) {
				sy = pHline[i];
				if (i + 1 < count) {
					ey = pHline[i + 1];
				} else {
					ey = hline._Start.y;
				}

				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if ((cell.pObj._ObjRect.top >= sy) && (cell.pObj._ObjRect.bottom <= ey)) {
						cell.pObj._MarkFlag = 1;
						iMarkedChild++;
					}
				}

				for (int j = i + 1; j < count; j++) {
					pHline[j] -= ey - sy;
				}

				if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0)) {
					CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
					return false;
				}
				if (rMark.bottom < ey) {
					rMark.bottom = ey;
				}

				Tbl_SplitRowForAddBody(rMark, Msg);

				if (reportInfo.splitedTbl == null) {
					return false;
				}

				if (curSumTable >= nbSumTable) {
					nbSumTable += 10;
					Table[] tmpTable = new Table[nbSumTable];
					if (SumTable != null) {
						for (int k = 0; k < curSumTable; k++)
							tmpTable[k] = SumTable[k];
					}
					SumTable = tmpTable;
				}

				SumTable[curSumTable] = (Table) reportInfo.splitedTbl;

				SumTable[curSumTable]._HasValue = (Tbl_CheckCellHasValue(curSumTable, 0) ? (byte) 1 : (byte) 0);

				TblCell cell;
				for (cell = SumTable[curSumTable].cheader; cell != null && cell.pObj.lpVariable == null; cell = cell.fw) {
					;
				}
				if (cell != null) {
					SumTable[curSumTable]._HasCondition = (byte) 1;
				} else {
					SumTable[curSumTable]._HasCondition = (byte) 0;
				}

				if (Tbl_CheckPrevInsert(curSumTable, true)) {
					SumTable[curSumTable]._PrevInsert = (byte) 1;
					reportInfo.isPrevInsert = true;
					if (SumTable[curSumTable].cheader.m_PrevInsPagePointer != null) {
						SumTable[curSumTable].m_PrevInsPage = SumTable[curSumTable].cheader.m_PrevInsPagePointer[0];
					}
				}

				SumTable[curSumTable].AllCellIsFixed = true;
				for (cell = SumTable[curSumTable].cheader; cell != null; cell = cell.fw) {
					if (!(cell.pObj._Name == 23) && !(cell.pObj._Name == 49) && !(cell.pObj._Name == 29)
							&& !(cell.pObj._Name == 28) && !(cell.pObj._Name == 45) && !(cell.pObj._Name == 44)
							&& !(cell.pObj._Name == 46) && !(cell.pObj._Name == 47)) {

				    if(((HTE_Frame)cell.pObj).bProtectAutoAdjust ==0 ) {
						SumTable[curSumTable].AllCellIsFixed = false;
					}
					if(((HTE_Frame)cell.pObj).bFrameFormat >0 &&  (cell.pObj.lpVariable != null ||
							cell.pObj.lpSummarize != null ||  ((HTE_Frame)cell.pObj).numCondStr >0 )    ) {
						((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
					}
				    if(cell._bLastDisp > 0) {
						SumTable[curSumTable].bCheckOption |= 0x0008;
					}

					}
				}
				TblLine tmpline;
				for (tmpline = SumTable[curSumTable].hheader; tmpline.fw != null; tmpline = tmpline.fw) {
					;
				}

				tmpline.F_HBLine = 2;

				curSumTable++;
				reportInfo.splitedTbl = null;
			}
		}

		return true;
	}
	/**
	 * Returns 0 for no break, 1 to add the body or sum row, and 100 when a group break fires. A
	 * non-zero which selects SumTable2, otherwise SumTable.
	 */
	public int Tbl_AddBodyorSumCT(TMessage Msg,int inx,byte which,byte prevflag,byte NextRec,DataBank recordlist){
	int i,pFindinx,pFindTmpInx;
	byte bANDCondition;
	Table STable;
	String p,q;
	TblCell cell;
	DataRow prow,qrow;
	RWCOLINFO col = (RWCOLINFO)Msg.OWParam;
	RWArrayString pGroupBreak;
	String pBreakFormula;
	String pStr,pVar;
	String pFind;
		if (which > 0) {
			// An index past the used entries returns 0 instead of reading an unset slot.
			if (inx >= curSumTable2)
				return 0;
			STable = SumTable2[inx];
		}
		else {
			if (inx >= curSumTable)
				return 0;
			STable = SumTable[inx];
		}
		STR pVarStr = new STR();
		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			i = this.GetlpVariableIndex(cell.pObj.lpVariable,pVarStr);
			pVar=pVarStr.s;
			if (i >= 0){//validate group break only if group break flag set
				if (STable._PrevInsert > 0) {
					// With the prev-insert flag, an index of 2 to 20 settles the result at once:
					// for example i=5 with AddSumCount=10 gives 10 % 5 == 0, so 1. Any index other
					// than 1 returns 0.
					if (i >= 2 && i <= 20) {
						if ((AddSumCount % i) == 0) {
							return 1;
						}
						return 0;
					}
					else if (i == 1) {
						if (prevflag>0)
							return 1;
					}
					else
						return 0;
				}
				else {
					// Without the prev-insert flag, a count that is not a multiple falls through
					// to the field comparison below.
					if (i >= 2 && i <= 20) {
						if ((AddSumCount % i) == 0)
							return 1;
					}
					else if (i == 1) {
						if (documentInfo.bUseSubPage){
							pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
							pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
						}
						else{
							pGroupBreak = documentInfo.GroupBreak;
							pBreakFormula=documentInfo._lpBreakFormula;
						}
						if ((pGroupBreak != null && pGroupBreak.nbContent > 0) || (pBreakFormula!=null)) {
							if (Tbl_GroupBreak(Msg)) {
								// The display number is stepped back before returning 100, since
								// no row is shown for this pass.
								documentInfo.bDisNum--;
								return 100;
							}
						}
					}
				}
			}
			if (cell.pObj._Name != 23
				&& cell.pObj._Name != 28 && cell.pObj._Name != 29
				&& cell.pObj._Name != 45
				&& cell.pObj._Name != 44
				&& cell.pObj._Name != 46
				&& cell.pObj._Name != 47
				&& cell.pObj.lpVariable != null) {
				if (STable._PrevInsert > 0 || ((HTE_Frame) cell.pObj)._Value._SQLType != 0 || STable._HasValue == 0) { //has values in body
					if (STable._PrevInsert == 0){//{ is not prev condition}
						// Pending sum fields or a sum with page break return 1 without comparing
						// any column.
						if (documentInfo.RemainSumField > 0 || reportInfo.dispSumAndPageBreak > 0)
							return 1;
					}
					pFindinx = 0;
					pFind = pVar;
					bANDCondition = 0;
					// A leading '&' with a ':' list, such as "&A:B", turns on AND mode (bit 0x01)
					// and strips the '&'. Each column that matches sets bit 0x02.
					if (pFind != null && pFind.length() > 0)
						if (pFind.charAt(0) == (int)'&')
							if (pFind.contains(":")) {
								bANDCondition = 1;
								pFind = pFind.substring(1);
							}
					while (true) {
						prow = (DataRow)Msg.OLParam;
						if (pFindinx == -1) //end of content
							break;
						else {
							if (pFind == null || pFind.length() == 0)
								break;
							else {
								// Splits the list on ':' one column at a time. pFindinx becomes -1
								// after the last piece, which ends the loop.
								pFindTmpInx = pFind.indexOf(":",pFindinx);
								if (pFindTmpInx != -1)
									pStr = pFind.substring(pFindinx,pFindTmpInx);
								else
									pStr = pFind.substring(pFindinx);
								i = Global._FindColumnName(col, pStr);
								if (pFindTmpInx > 0)
									pFindinx = pFindTmpInx + 1;
								else
									pFindinx = -1;
								// A name not found among the columns is skipped.
								if (i < col._nbCol) {
									if (prow != null)
										p = prow.getString(i);
									else
										p=null;
									// In prev-insert mode the current row is compared with the row
									// before the displayed one. Having no such row returns 1.
									if (STable._PrevInsert > 0) { //{ is condiiton 2}
										if (documentInfo.bUseSubPage) {
											if ((documentInfo.curSubRecord <= 1) || (documentInfo._SubDisplayRecNo < 1))//{no record}
												return 1;
											if (reportInfo.isGroupBreakReturn)//{ if page change already, no return}
												return 0;
											if (((HTE_Frame) cell.pObj)._Value._SQLType != 0)
												qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo - 1);
											else
												continue;
										}
										else {
											if ((documentInfo.curRecord <= 1) || (documentInfo._DisplayRecNo < 1))//{no record}
												return 1;
											if (reportInfo.isGroupBreakReturn)//{ if page change already, no return}
												return 0;
											if (((HTE_Frame) cell.pObj)._Value._SQLType != 0)
												if (recordlist != null)
													qrow = recordlist.getDataRow(documentInfo._DisplayRecNo - 1);
												else
													qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo - 1);
											else
												continue;
										}
									}
									else {
										// The neighbour is the next row when NextRec is set,
										// otherwise the previous one. A neighbour out of range
										// returns 0.
										if (NextRec > 0) {
											if (documentInfo.bUseSubPage) { //get next record
												if (documentInfo.curSubRecord <= documentInfo._SubDisplayRecNo + 1)
													return 0;
												qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo + 1);
											}
											else {
												if (documentInfo.curRecord <= documentInfo._DisplayRecNo + 1)
													return 0;
												// A caller-supplied record list takes precedence
												// over the document list.
												if (recordlist != null)
													qrow = recordlist.getDataRow(documentInfo._DisplayRecNo + 1);
												else
													qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo + 1);
											}
										}
										else {
											if (documentInfo.bUseSubPage) {
												if ((documentInfo.curSubRecord <= 1) || (documentInfo._SubDisplayRecNo < 1))
													return 0;
												qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo - 1);
											}
											else {
												if ((documentInfo.curRecord <= 1) || (documentInfo._DisplayRecNo < 1))
													return 0;
												if (recordlist != null)
													qrow = recordlist.getDataRow(documentInfo._DisplayRecNo - 1);
												else
													qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo - 1);
											}
										}
									}
									if (qrow != null)
										q=qrow.getString(i);
									else
										q=null;
									if (p != null && q != null) {
										if (cell.pObj.DateFieldOpt > 0) {
											if (Global._CompareDateField(cell.pObj.DateFieldOpt, p, q, col.ColInfo[i].nCType) == 0)
												bANDCondition |= 0x02;
											else {
												// In AND mode a difference returns 1 only when no
												// earlier column matched and this is the last
												// column. Without '&', any difference returns 1.
												if ((bANDCondition & 0x01) != 0) { //{ according to the previous condition}
													if (bANDCondition == 0x01 && (pFindinx == -1 || pFind.isEmpty()))
														return 1;
												}
												else
													return 1;
											}
										}
										else {
											// Case sensitivity follows the report's match-case
											// setting.
											if (reportInfo.isSumDataMatchCase && p.equals(q))
												bANDCondition |= 0x02;
											else if (reportInfo.isSumDataMatchCase == false&& p.equalsIgnoreCase(q))
												bANDCondition |= 0x02;
											else {
												if ((bANDCondition & 0x01) != 0) { //{ according to the previous condition}
													if (bANDCondition == 0x01 && (pFindinx == -1 || pFind.isEmpty()))
														return 1;
												}
												else
													return 1;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}
	/**
	 * pt.x and pt.y are the low and high ends of a range, not a point. The range is horizontal
	 * when SelHBLine is 0, otherwise vertical. Only cells lying wholly inside it are parsed.
	 */
	public void Tbl_RWParsePartSumFieldCT(POINT pt){
	Table BTable = BodyTable[0];
	TblCell cell;
	HTE_Frame pTmp;
		for (cell = BTable.cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._Name != 23
				&& cell.pObj._Name != 49
				&& cell.pObj._Name != 29) {
					pTmp = (HTE_Frame) cell.pObj;
					if (SelHBLine == 0){
						if (pTmp._ObjRect.left >= pt.x && pTmp._ObjRect.right <= pt.y) {
							if (pTmp.numCondStr > 0)
								pTmp._ParseContents(null);
							else if (cell.pObj.lpSummarize != null)
								pTmp._ParseContents(null);
						}
					}
					else{
						if (pTmp._ObjRect.top >= pt.x && pTmp._ObjRect.bottom <= pt.y) {
							if (pTmp.numCondStr > 0)
								pTmp._ParseContents(null);
							else if (cell.pObj.lpSummarize != null)
								pTmp._ParseContents(null);
						}
					}
				}
			}
	}
	public boolean Tbl_SumFieldSetDataPTCT(TMessage Msg, POINT cpt, byte flag, int inx)
		throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
		InstantiationException, Exception {
	Table STable;
	TblCell cell;
	HTE_Frame pTmp;
		// Cleared first so only values set in this pass remain.
		reportInfo.sumVarList.Reset();
		// inx is used without a bounds check.
		if (flag > 0)
			STable = BodyTable[inx];
		else
			STable = SumTable[inx];
		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._Name != 23
				&& cell.pObj._Name != 49 && cell.pObj._Name != 28
				&& cell.pObj._Name != 29 && cell.pObj._Name != 45
				&& cell.pObj._Name != 44
				&& cell.pObj._Name != 46
				&& cell.pObj._Name != 47) {
					pTmp = (HTE_Frame) cell.pObj;
						if (SelHBLine == 0) {
							if (pTmp._ObjRect.left >= cpt.x && pTmp._ObjRect.right <= cpt.y)
								if (pTmp.numCondStr > 0) {
									pTmp._RWGetValue(false);
									// Repeat handling takes precedence. Otherwise data changes
									// only for cells with a non-zero SQL type.
									if (cell.bRepeatFlag > 0)
										_ProcessRepeatFlag(cell,pTmp,Msg);//processRepeat
									else if (pTmp._Value._SQLType != 0)
										pTmp._RWChangeData_Ex(Msg, false);
								}
								else if (pTmp.lpSummarize != null) {
									pTmp._RWGetValue(false);
									if (cell.bRepeatFlag > 0)
										_ProcessRepeatFlag(cell,pTmp,Msg);//processRepeat
									else if (pTmp._Value._SQLType != 0)
										pTmp._RWChangeData_Ex(Msg, false);
								}
							}
						else {
							if (pTmp._ObjRect.top >= cpt.x && pTmp._ObjRect.bottom <= cpt.y)
								if (pTmp.numCondStr > 0) {
									pTmp._RWGetValue(false);
									if (cell.bRepeatFlag > 0)
										_ProcessRepeatFlag(cell,pTmp,Msg);//processRepeat
									else if (pTmp._Value._SQLType != 0)
										pTmp._RWChangeData_Ex(Msg, false);
								}
								else if (pTmp.lpSummarize != null) {
									pTmp._RWGetValue(false);
									if (cell.bRepeatFlag > 0)
										_ProcessRepeatFlag(cell,pTmp,Msg);//processRepeat
									else if (pTmp._Value._SQLType != 0)
										pTmp._RWChangeData_Ex(Msg, false);
								}
						}
					}
			}
		// Always true. Failures surface only as exceptions.
		return true;
	}

	public boolean Tbl_InsertRowColCTCheckField2(TMessage Msg) 
			throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		RECT interR = new RECT();
		RECT R, findRect = new RECT();
		POINT pt = new POINT(), pt2;
		TblLine vline = null, hline = null;
		String r, pData, pData2;
		StringBuilder FindStr;
		int i, k, finx = 0, find, totcell;
		int[] valinx;
		TblCell[] tmpCell;
		int valcnt = 0;
		boolean find2;
		TblCell cell, cell2;
		boolean first = true;
		TMessage tMsg = new TMessage(), MsgStr = new TMessage();
		HTE_Frame pTmp;
		KHyperLink tmpHyperlink;
		SQL2C tmpValue;
		String mSTInxStr, mSTInxArray;
		int check;
		int m_dwBakColorSave = 0;

		// At most 512 matching entries fit. The first key fills this array and later keys only
		// shrink it.
		valinx = new int[512];

		/** 표의 첫번째 열/행에 대한 선택 기준 */
		Table STable = this.BodyTable2[0];

		R = GetHederRect(STable);
		
		find = -1;
		// find starts at -1 so that a search that matches nothing is caught after the loop.
		if (this.bDonotInsertSumColumn) {
			return (false);
		}

		for (k = 0; k < CTCheckField2.nbContent; k++) {
			if (k == 0)
				r = CTCheckField2.GetFirstString();
			else
				r = CTCheckField2.GetNextString();

			find2 = false;
			FindStr = new StringBuilder();
			cell = STable.cheader;
			while (cell != null) {
				// Only header cells whose rectangle meets the header area R contribute to the key.
				if (dc._IntersectRect(interR, cell.pObj._ObjRect, R) > 0) {
					if ((cell.pObj.lpSummarize != null
							&& cell.pObj.lpSummarize
									.equalsIgnoreCase(r)) || (cell.pObj.lpVariable != null && cell.pObj.lpVariable.equalsIgnoreCase(r))) {
						pTmp = (HTE_Frame) cell.pObj;
						pTmp._ExeMsg(1106, MsgStr);
						pData = MsgStr.SLParam;
						// An empty displayed text on a repeated cell falls back to its stored
						// repeat value.
						if (pData.length() == 0 && cell.bRepeatFlag > 0
								&& cell._RepValue._repValue != null) {
							FindStr.append(cell._RepValue._repValue);
						} else {
							FindStr.append(pData);
						}
						if(cell.pObj.lpVariable != null && cell.pObj.lpVariable.equalsIgnoreCase(r)){
							FindStr.append("{");//필드값인식을 위해
							FindStr.append(cell.pObj.lpVariable);
							FindStr.append("}");
						}
					}
				}
				cell = cell.fw;
			}

			// 문자렬렬이 현재 본체표에서는 몇번째 항목인가를 찾는다.
			if (first && FindStr.length() > 0) {
				first = false;
				int nSize = reportInfo.body2ValList.GetSize();
				valcnt = 0;
				for (i = 0; i < nSize; i++) {
					String SrcStr = reportInfo.body2ValList.GetStringAt(i);
					finx = SrcStr.indexOf(FindStr.toString());
					// A hit counts only when the key starts the stored entry or follows a '{'. For
					// example, the key "A{X}" matches "A{X}B" at index 0 and "Q{A{X}" at index 2,
					// but not "QA{X}".
					if (finx == 0 || (finx > 0 && SrcStr.charAt(finx - 1)=='{')) {
						find = i;
						find2 = true;
						valinx[valcnt] = i;
						valcnt++;
						pt = reportInfo.body2PosList.GetPointAt(i);
						if (SelHBLine == 0) {
							findRect.left = pt.x;
							findRect.right = pt.y;
						} else {
							findRect.top = pt.x;
							findRect.bottom = pt.y;
						}
					} else if (find2) {
						// Matches are taken to be consecutive: the scan stops at the first miss
						// after a hit, so a later matching entry separated by a gap is never
						// collected.
						break;
					}
				}
			} else if (!first && FindStr.length() > 0) {
				int tmpcnt = 0;
				for (i = 0; i < valcnt; i++) {
					String SrcStr = reportInfo.body2ValList.GetStringAt(valinx[i]);
					finx = SrcStr.indexOf(FindStr.toString());
					if (finx == 0 || (finx > 0 && SrcStr.charAt(finx - 1)=='{')) {
						find = valinx[i];
						find2 = true;
						pt = reportInfo.body2PosList.GetPointAt(valinx[i]);
						if (SelHBLine == 0) {
							findRect.left = pt.x;
							findRect.right = pt.y;
						} else {
							findRect.top = pt.x;
							findRect.bottom = pt.y;
						}
						// The surviving indices are packed in place. This is sound because tmpcnt
						// never exceeds i.
						valinx[tmpcnt] = valinx[i];
						tmpcnt++;
					} else if (find2) {
						break;
					}
				}
				valcnt = tmpcnt;
			}
			// A key that matches nothing, or builds an empty string, ends the loop. find and
			// findRect then keep the result of the last key that did match, so a partial match
			// still inserts after that entry. If the very first key fails, find stays -1 and the
			// method returns false.
			if (!find2)
				break;
		}
		
		if (find < 0) {
			return (false);
		}
		iMarkedChild = 0;
		//
		// 표개체 및 머리몸체개체들에 대한 단일 또는 복수선택
		cell = cheader;
		while (cell != null) {
			if (SelHBLine == 0) {
				if (cell.pObj._ObjRect.left >= findRect.left
						&& cell.pObj._ObjRect.right <= findRect.right) {
					// A cell starting exactly on the span's left edge and ending above the header
					// bottom is marked only when its left line reaches down to the header bottom.
					if ((cell.pObj._ObjRect.left == findRect.left) && cell.pObj._ObjRect.bottom < R.bottom) {
						if (cell.left._ObjRect.bottom >= R.bottom) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					} else {
						cell.pObj._MarkFlag = 1;
						iMarkedChild++;
					}
				}
			} else {
				if (cell.pObj._ObjRect.top >= findRect.top
						&& cell.pObj._ObjRect.bottom <= findRect.bottom) {
					cell.pObj._MarkFlag = 1;
					iMarkedChild++;
				}
			}

			cell = cell.fw;
		}

		// This is the number of cells marked before the insert. It bounds how many header cells
		// can be collected into tmpCell.
		totcell = iMarkedChild;
		//
		// 표개체 및 머리몸체개체들에 대한 삽입
		if (BodyTable2[0].SelHBLine == 0) {
			_AttrUp = BodyTable2[0].vheader._Attribute;
			_AttrDownV = BodyTable2[0].vheader._AttributeDown;
			_AttrUpV = BodyTable2[0].vheader._AttributeUp;
		} else {
			_AttrUp = BodyTable2[0].hheader._Attribute;
			_AttrDownV = BodyTable2[0].hheader._AttributeDown;
			_AttrUpV = BodyTable2[0].hheader._AttributeUp;
		}

		if (SelHBLine == 0) {
			// If the insert fails, nothing in the value or position lists has been changed yet.
			if (Tbl_InsertColumn(tMsg, (byte) 1, false) == false) {
				_UnMarking();
				return (false);
			}
		} else {
			if (Tbl_InsertRow(tMsg, (byte) 1, false) == false) {
				_UnMarking();
				return (false);
			}
		}

		// Marks are cleared on both the failure and the success path, because later marking passes
		// count afresh.
		_UnMarking();
		if (SelHBLine == 0) {
			pt.x = findRect.left;
			pt.y = findRect.right;
		} else {
			pt.x = findRect.top;
			pt.y = findRect.bottom;
		}

		InsertBody2ValList();
		pt2 = pt;

		// 마지막에 추가된 항목을 찾은 항목 다음 자리로 옮긴다.
		int nSize = reportInfo.body2ValList.GetSize();
		String FindStr2 = reportInfo.body2ValList.GetStringAt(nSize - 1);
		reportInfo.body2ValList.RemoveAt(nSize - 1);
		reportInfo.body2ValList.InsertAt(find + 1, FindStr2);

		reportInfo.body2PosList.InsertAt(find + 1, pt);
		//

		nSize = reportInfo.body2PosList.GetSize();

		int offset = pt.y - pt.x;
		// The loop starts at the entry just inserted at find+1, so that copy moves one span width
		// past the found span. Every later entry moves by the same width. For example, a found
		// span 100..160 gives offset 60, the new entry becomes 160..220, and an entry at 160..200
		// becomes 220..260.
		for (i = find + 1; i < nSize; i++) {
			pt = reportInfo.body2PosList.GetPointAt(i);
			pt.x = pt.x + offset;
			pt.y = pt.y + offset;
			reportInfo.body2PosList.SetAt(i, pt);
		}

		nSize = reportInfo.sum2PosList.GetSize();
		tmpValue = new SQL2C();
		for (i = 0; i < nSize; i++) {
			RECT srect = reportInfo.sum2PosList.GetRectAt(i);
			// Summary positions starting at or after pt2.x move by the same width as the body
			// positions.
			if (srect.left >= pt2.x) {
				srect.left += offset;
				srect.right += offset;
				reportInfo.sum2PosList.SetAt(i, srect);
			}
		}

		// 본체표와 모임표의 내용을 처리(병합셀 병합성질 및 변수칸내용재설정)
		Table BTable = BodyTable2[0];
		if (BTable.SelHBLine == 0) {
			hline = BTable.hheader;
			// The boundary is the first line with bit 0x01 set in F_HBLine. If no line has it, the
			// last line in the chain is used. Cells on the data side of it get empty text below,
			// and only cells on the header side are kept for the merge check.
			while (hline.fw != null) {
				if ((hline.F_HBLine & 0x01) > 0)
					break;
				hline = hline.fw;
			}
		} else {
			vline = BTable.vheader;
			while (vline.fw != null) {
				if ((vline.F_HBLine & 0x01) > 0)
					break;
				vline = vline.fw;
			}
		}

		tmpCell = new TblCell[totcell + 1];
		totcell = 0;

		pt = reportInfo.body2PosList.GetPointAt(find + 1);

		cell2 = cheader;
		
l4:		for (cell = BTable.cheader; cell != null; cell = cell.fw) {
			if ((cell.pObj._Name == 20) || (cell.pObj._Name == 21)|| (cell.pObj._Name == 31)
					|| Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
				// When the previous search ran off the end, the next source cell searches again
				// from the head of the chain.
				if (cell2 == null){
					cell2 = cheader;
				}
				if (SelHBLine == 0) {
					while (cell2 != null) {
						if (cell2.pObj._ObjRect.left >= pt.x && cell2.pObj._ObjRect.right <= pt.y
								&& cell.pObj._ObjRect.top == cell2.pObj._ObjRect.top
								&& cell.pObj._ObjRect.bottom == cell2.pObj._ObjRect.bottom) {
							break;
						}
						cell2 = cell2.fw;
					}
					if(cell2 == null){
						continue l4;
					}

					pTmp = (HTE_Frame) cell.pObj;

					pTmp._ExeMsg(1106, MsgStr);
					pData = MsgStr.SLParam;
					tmpHyperlink = null;
					tmpValue._SQLType = 0;
					// Cells on the data side of the boundary get no copied text, only the source's
					// backup string if one exists. Hyperlink and background colour are carried
					// only for header-side cells.
					if (cell2.pObj._ObjRect.top >= hline._Start.y) {
						pData = "";
					} else {
						if (pTmp._Hyperlink != null) {
							tmpHyperlink = pTmp._Hyperlink._UndoObject();
							m_dwBakColorSave = pTmp.m_dwBakColor;
						}
					}
					// 머리셀들을 tmpCell에 보관.
					if (cell2.pObj._ObjRect.bottom <= hline._Start.y) {
						tmpCell[totcell] = cell2;
						totcell++;
					}

					pTmp = (HTE_Frame) cell2.pObj;
					if (pData.length() == 0
							&& ((HTE_Frame) cell.pObj).lpBackupStr != null) {
						pTmp._SetString(((HTE_Frame) cell.pObj).lpBackupStr, 1,
								1, false);
					} else {
						pTmp._SetString(pData, 1, 1, false);
					}
					// An existing hyperlink on the target is replaced, but none is added where the
					// target has none. The background colour is copied whenever the source had a
					// link.
					if (tmpHyperlink != null) {
						if (pTmp._Hyperlink != null) {
							pTmp._Hyperlink = tmpHyperlink;
						}
						pTmp.m_dwBakColor = m_dwBakColorSave;
					}
					if (pTmp.m_braille != null) {
						pTmp.m_braille = pTmp.m_braille._UndoObject();
					}

					// The search for the next source cell resumes after this target. This relies
					// on both cell chains being in the same order.
					cell2 = cell2.fw;
				} else { //SelHBLine==1 1열단위로 선택 중복되는 행 보충.
					for (; cell2 != null; cell2 = cell2.fw) {
						if (cell2.pObj._ObjRect.top >= pt.x && cell2.pObj._ObjRect.bottom <= pt.y) {
							if (cell.pObj._ObjRect.left != cell2.pObj._ObjRect.left
									|| cell.pObj._ObjRect.right != cell2.pObj._ObjRect.right) {
								continue;
							}

							pTmp = (HTE_Frame) cell.pObj;

							pTmp._ExeMsg(1106, MsgStr);
							pData = MsgStr.SLParam;
							tmpHyperlink = null;
							if (cell2.pObj._ObjRect.left >= vline._Start.x) {
								pData = "";
							} else {
								if (pTmp._Hyperlink != null) {
									tmpHyperlink = pTmp._Hyperlink._UndoObject();
									m_dwBakColorSave = pTmp.m_dwBakColor;
								}
							}
							pTmp = (HTE_Frame) cell2.pObj;
							if (pData.length() == 0
									&& ((HTE_Frame) cell.pObj).lpBackupStr != null) {
								pTmp._SetString(
										((HTE_Frame) cell.pObj).lpBackupStr, 1,
										1, false);
							} else {
								pTmp._SetString(pData, 1, 1, false);
							}
							if (tmpHyperlink != null) {
								if (pTmp._Hyperlink != null) {
									pTmp._Hyperlink = tmpHyperlink;
								}
								pTmp.m_dwBakColor = m_dwBakColorSave;
							}
							if (pTmp.m_braille != null) {
								pTmp.m_braille = pTmp.m_braille._UndoObject();
							}

							if (cell2.pObj._ObjRect.right <= vline._Start.x) {
								tmpCell[totcell] = cell2;
								totcell++;
							}

							cell2 = cell2.fw;

							// Each source cell fills at most one target cell.
							break;
						}
					}
				}
			}
		}

		BTable = BodyTable[0];
		BTable.iMarkedChild = 0;
		cell = BTable.cheader;
		while (cell != null) {
			// In BodyTable[0] the value 1 selects the left/right span (column insert). This is the
			// reverse of this table's own test, where 0 means columns.
			if (BTable.SelHBLine == 1) {
				if (cell.pObj._ObjRect.left >= findRect.left
						&& cell.pObj._ObjRect.right <= findRect.right) {
					cell.pObj._MarkFlag = 1;
					BTable.iMarkedChild++;
				}
			} else {
				if (cell.pObj._ObjRect.top >= findRect.top
						&& cell.pObj._ObjRect.bottom <= findRect.bottom) {
					cell.pObj._MarkFlag = 1;
					BTable.iMarkedChild++;
				}
			}
			cell = cell.fw;
		}

		BTable._AttrUp = _AttrUp;
		BTable._AttrDownV = _AttrDownV;
		BTable._AttrUpV = _AttrUpV;

		if (BTable.SelHBLine == 1) {
			BTable.Tbl_InsertColumn(tMsg, (byte) 1, true);
		} else {
			BTable.Tbl_InsertRow(tMsg, (byte) 1, true);
		}

		BTable._UnMarking();

		// 모임표들의 개체들에 대한 자리를 처리
		POINT cpt = new POINT();
		check = -1;
		boolean chkprv = false;
		nSize = reportInfo.sum2PosList.GetSize();
		mSTInxArray = "";
		for (i = 0; i < nSize; i++) {
			RECT srect = reportInfo.sum2PosList.GetRectAt(i);
			// srect.top is used as an index into SumTable2, not as a coordinate.
			if (this.SumTable2[srect.top]._PrevInsert == 0) { 
				mSTInxStr = "[" + srect.top + "]"; 
				// The index is bracketed so "[1]" is not found inside "[12]". Each summary table
				// is refreshed at most once, and only for positions at or after the end of the new
				// span. Tables with _PrevInsert set are skipped.
				if (srect.left >= pt.y
						   && mSTInxArray.contains(mSTInxStr) == false
						   && srect.top != check
						   ) {
					     mSTInxArray += mSTInxStr; 
					     check = srect.top; 
					     cpt.x = srect.left; 
					     cpt.y = srect.right;
					     Tbl_SumFieldSetDataPTCT(Msg, cpt, (byte) 1, 0);
				}
			}

			else {
				chkprv = true;
			}
		}

		// 돌림표의 내용을 처리(변수칸내용재설정)
		STable = this.BodyTable2[1];
		Table STable2 = BodyTable[0];

		// Cells outside this header area are the ones whose content is copied below.
		R = GetHederRect(STable);  // 돌림표의 머리자리를 얻는다.
		
		cell = STable.cheader;
		while (cell != null) {
			if (((cell.pObj._Name == 20)
					|| (cell.pObj._Name == 21) || (cell.pObj._Name == 31)
					|| Global.OBJKIND_FORMFIELD(cell.pObj._Name))
					&& dc._IntersectRect(interR, cell.pObj._ObjRect, R) == 0
					&& (cell.pObj.lpVariable != null
							|| cell.pObj.lpSummarize != null || ((HTE_Frame) cell.pObj).numCondStr > 0)) {

				pTmp = (HTE_Frame) cell.pObj;

				pTmp._ExeMsg(1106, MsgStr);
				if (pTmp._Hyperlink != null) {
					tmpHyperlink = pTmp._Hyperlink._UndoObject();
					m_dwBakColorSave = pTmp.m_dwBakColor;
				} else {
					tmpHyperlink = null;
				}

				// The value is reset for each source cell so a type-100 value from an earlier cell
				// is never carried over.
				tmpValue._SQLType = 0;
				tmpValue._str = null;
				if (pTmp._Value._SQLType == 100) {
					tmpValue = pTmp._Value.clone();
				}

				pData = MsgStr.SLParam;
				pTmp = null;

				// 현재 돌림머리와 동일한 성질의 돌림머리를 찾는다(비교판단기준참고)
l2:				for (cell2 = STable2.cheader; cell2 != null; cell2 = cell2.fw) {
					if ((cell.pObj._Name != 20)
							&& (cell.pObj._Name != 21) && (cell.pObj._Name != 31)
							&& !Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
						continue;
					}
					
					if (STable2.SelHBLine == 1) {
						// 시작렬과 마감렬이 모두 셀의 자리범위에 존재하는가?
						if (cell2.pObj != null && cell2.pObj._ObjRect.left >= pt.x && cell2.pObj._ObjRect.right <= pt.y) {
							// 새로운 항목변수명과 동일한 항목변수명을 가진 돌림머리셀
							if (cell.pObj.lpVariable != null && cell2.pObj.lpVariable != null && cell.pObj.lpVariable.equalsIgnoreCase(cell2.pObj.lpVariable)) {
								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._SetString(pData, 1, 1, false);
								break l2;
							}
							// 새로운 요약분석식과 동일한 요약분석식명령을 가진 셀
							if (cell2.pObj.lpSummarize != null && cell.pObj.lpSummarize != null && cell.pObj.lpSummarize.equalsIgnoreCase(cell2.pObj.lpSummarize)) {
								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._SetString(pData, 1, 1, false);
								break l2;
							}
							// 첫번째 조건식의 값문자렬에 대한 비교
							if (cell2.pObj != null
									&& cell2.pObj._ObjRect.left >= pt.x
									&& cell2.pObj._ObjRect.right <= pt.y
									&& ((HTE_Frame) cell.pObj).numCondStr > 0
									&& ((HTE_Frame) cell2.pObj).numCondStr > 0
									&& ((HTE_Frame) cell.pObj).numCondStr == ((HTE_Frame) cell2.pObj).numCondStr 
									&& ((HTE_Frame) cell.pObj).lpCondListStr[0]._ValueStr.equalsIgnoreCase(((HTE_Frame) cell2.pObj).lpCondListStr[0]._ValueStr) ) {
								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._SetString(pData, 1, 1, false);
								break l2;
							}
						}
					} else {
						// 시작행과 마감행이 모두 셀의 자리범위에 존재하는가?
						if (cell2.pObj != null && cell2.pObj._ObjRect.top >= pt.x && cell2.pObj._ObjRect.bottom <= pt.y) {
							// 새로운 항목변수명과 동일한 항목변수명을 가진 돌림머리셀
							if (cell.pObj.lpVariable != null && cell2.pObj.lpVariable != null && cell.pObj.lpVariable.equalsIgnoreCase(cell2.pObj.lpVariable)) {
								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._SetString(pData, 1, 1, false);
								break l2;
							}
							// 새로운 요약분석식과 동일한 요약분석식명령을 가진 셀
							if (cell2.pObj.lpSummarize != null && cell.pObj.lpSummarize != null && cell.pObj.lpSummarize.equalsIgnoreCase(cell2.pObj.lpSummarize)) {
								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._SetString(pData, 1, 1, false);
								break l2;
							}
							// 첫번째 조건식의 값문자렬에 대한 비교
							if (cell2.pObj != null
									&& cell2.pObj._ObjRect.top >= pt.x
									&& cell2.pObj._ObjRect.bottom <= pt.y
									&& ((HTE_Frame) cell.pObj).numCondStr > 0
									&& ((HTE_Frame) cell2.pObj).numCondStr > 0
									&& ((HTE_Frame) cell.pObj).numCondStr == ((HTE_Frame) cell2.pObj).numCondStr 
									&& ((HTE_Frame) cell.pObj).lpCondListStr[0]._ValueStr.equalsIgnoreCase(((HTE_Frame) cell2.pObj).lpCondListStr[0]._ValueStr) ) {
								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._SetString(pData, 1, 1, false);
								break l2;
							}
						}
					}
				}

				if (pTmp != null && tmpHyperlink != null) {
					pTmp._Hyperlink = tmpHyperlink;
					pTmp.m_dwBakColor = m_dwBakColorSave;
				}
				if (pTmp != null && pTmp.m_braille != null) {
					pTmp.m_braille = pTmp.m_braille._UndoObject();
				}
				
				// The cloned value goes only to the matched target cell and is then cleared.
				if (pTmp != null && tmpValue._SQLType == 100) {
					pTmp._Value = tmpValue.clone();
					tmpValue._str = null;
					tmpValue._SQLType = 0;
				}
			}
			cell = cell.fw;
		}

		// 새로운 선택을 끝내고 병합속성을 검열한다.
		if (SelHBLine == 0) {
			for (i = 0; i < totcell; i++) {
				cell = tmpCell[i];

				// Cells of these object kinds, and cells without a merge flag, are never merged.
				if (cell.pObj._Name != 23
						&& cell.pObj._Name != 49
						&& cell.pObj._Name != 28
						&& cell.pObj._Name != 29
						&& cell.pObj._Name != 45
						&& cell.pObj._Name != 44
						&& cell.pObj._Name != 46
						&& cell.pObj._Name != 47
						&& cell.bMergeFlag > 0
						) {
					// 왼쪽에 이웃한 셀과 비교한다.
					cell2 = cell.bw;
					
					// The left neighbour must have the same top and bottom and end exactly where
					// this cell begins.
					if (cell2 != null
							&& (cell2.bMergeFlag > 0)
							&& cell2.pObj != null
							&& cell.pObj != null
							&& (cell2.pObj._ObjRect.top == cell.pObj._ObjRect.top
								&& cell2.pObj._ObjRect.bottom == cell.pObj._ObjRect.bottom)
							&& (cell2.pObj._ObjRect.right == cell.pObj._ObjRect.left)) {
						if (cell.bMergeFlag == 2 && cell2.bMergeFlag == 2) {
							cell.bMergeFlag = 2;
						} else if (cell2.F_HBCell != 2 && cell.F_HBCell != 2) {
							// With neither cell flagged 2 in F_HBCell, merging needs the same
							// variable or the same summary expression.
							if ((cell2.pObj.lpVariable == null || cell.pObj.lpVariable == null
									|| !cell2.pObj.lpVariable.equalsIgnoreCase(cell.pObj.lpVariable))
									&& (cell2.pObj.lpSummarize == null || cell.pObj.lpSummarize == null
									|| !cell2.pObj.lpSummarize.equalsIgnoreCase(cell.pObj.lpSummarize))) {
								continue;
							}

							pTmp = (HTE_Frame) cell.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							pData = MsgStr.SLParam;
							pTmp = (HTE_Frame) cell2.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							pData2 = MsgStr.SLParam;
							  
							if (reportInfo.isSumDataMatchCase) {
								// Both texts empty, different texts, or a left text that is only a
								// line break all prevent the merge.
								if ((pData.length() == 0 && pData2.length() == 0) 
										|| !pData.equals(pData2)
										|| pData2.equalsIgnoreCase("\r\n")
										|| pData2.equalsIgnoreCase("\r")
										|| pData2.equalsIgnoreCase("\n")) {
									continue;
								}
							} else if (!reportInfo.isSumDataMatchCase) {
								if ((pData.length() == 0 && pData2.length() == 0) 
										|| !pData.equalsIgnoreCase(pData2)
										|| pData2.equalsIgnoreCase("\r\n")
										|| pData2.equalsIgnoreCase("\r")
										|| pData2.equalsIgnoreCase("\n")) {
									continue;
								}
							}

							// A cell with a reference field does not merge when
							// Tbl_CheckResetField2 reports a reset.
							if (cell.pReferField != null && Tbl_CheckResetField2(Msg, cell) > 0) {
								continue;
							}
						} else if (cell2.F_HBCell == 2 && cell.F_HBCell != 2) {
							pTmp = (HTE_Frame) cell.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							pData = MsgStr.SLParam;

							pTmp = (HTE_Frame) cell2.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							pData2 = MsgStr.SLParam;
							
							if (reportInfo.isSumDataMatchCase) {
								if (!pData.equals(pData2)) {
									// If the texts differ, the flagged left cell takes the new
									// cell's text only while it is still marked as previously
									// inserted. Otherwise no merge happens.
									if (cell2._PrevInsert>0) {
										pTmp._SetString(pData,1,1,false);
									} else {
										continue;
									}
								}
							} else if (!reportInfo.isSumDataMatchCase) {
								if (!pData.equalsIgnoreCase(pData2)) {
									if (cell2._PrevInsert > 0) {
										pTmp._SetString(pData, 1, 1, false);
									} else {
										continue;
									}
								}
							}
						} else if ((cell2.F_HBCell == 2 && cell.F_HBCell == 2)
							|| (cell2.F_HBCell != 2 && cell.F_HBCell == 2)) {
							pTmp = (HTE_Frame) cell.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							pData = MsgStr.SLParam;

							pTmp = (HTE_Frame) cell2.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							pData2 = MsgStr.SLParam;
							
							if (reportInfo.isSumDataMatchCase) {
								if (!pData.equals(pData2)) {
									continue;
								}
							} else if (!reportInfo.isSumDataMatchCase) {
								if (!pData.equalsIgnoreCase(pData2)) {
									continue;
								}
							}
							
							if (cell.pReferField != null && Tbl_CheckResetField2(Msg, cell) > 0) {
								continue;
							}
						}
						
						// 여기까지 왔다면 두 개의 셀은 병합가능하게 된다.
						RECT rMarked = new RECT(cell2.pObj._ObjRect);
						rMarked.right = cell.pObj._ObjRect.right;
						Tbl_MergeTwoCells(cell2, cell, rMarked, 0);
						if (cell2._PrevInsert > 0)
							cell2._PrevInsert = 0;
					}
				}
			}
		} 
		else {
			for (i = 0; i < totcell; i++) {
				cell = tmpCell[i];

				if (cell.pObj._Name != 23
						&& cell.pObj._Name != 49
						&& cell.pObj._Name != 28
						&& cell.pObj._Name != 29
						&& cell.pObj._Name != 45
						&& cell.pObj._Name != 44
						&& cell.pObj._Name != 46
						&& cell.pObj._Name != 47
						&& cell.bMergeFlag > 0) 
				{
					// 위쪽으로 이웃한 셀을 찾는다.
					for (cell2 = cell.bw; cell2 != null; cell2 = cell2.bw) {
						// In row mode a failed test moves on to an earlier cell rather than to the
						// next collected cell. Only a merge ends the backward search.
						if (cell2.bMergeFlag > 0
								&& cell2.pObj != null
								&& cell.pObj != null
								&& cell2.pObj._ObjRect.left == cell.pObj._ObjRect.left
								&& cell2.pObj._ObjRect.right == cell.pObj._ObjRect.right
								&& cell2.pObj._ObjRect.bottom == cell.pObj._ObjRect.top) 
						{
							if (cell.bMergeFlag == 2 && cell2.bMergeFlag == 2) {
								cell.bMergeFlag = 2;
							} else if ((cell2.F_HBCell != 2 && cell.F_HBCell != 2)) {
								if ((cell2.pObj.lpVariable == null || cell.pObj.lpVariable == null
										|| !cell2.pObj.lpVariable.equalsIgnoreCase(cell.pObj.lpVariable))
										&& (cell2.pObj.lpSummarize == null || cell.pObj.lpSummarize == null
										|| !cell2.pObj.lpSummarize.equalsIgnoreCase(cell.pObj.lpSummarize))) {
									continue;
								}

								pTmp = (HTE_Frame) cell.pObj;
								pTmp._ExeMsg(1106, MsgStr);
								pData = MsgStr.SLParam;

								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._ExeMsg(1106, MsgStr);
								pData2 = MsgStr.SLParam;

								if (reportInfo.isSumDataMatchCase) {
									if ((pData.length() == 0 && pData2.length() == 0) 
											|| !pData.equals(pData2)
											|| pData2.equalsIgnoreCase("\r\n")
											|| pData2.equalsIgnoreCase("\r")
											|| pData2.equalsIgnoreCase("\n")
											) {
										continue;
									}
								} else if (!reportInfo.isSumDataMatchCase) {
									if ((pData.length() == 0 && pData2.length() == 0) 
											|| !pData.equalsIgnoreCase(pData2)
											|| pData2.equalsIgnoreCase("\r\n")
											|| pData2.equalsIgnoreCase("\r")
											|| pData2.equalsIgnoreCase("\n")
											) {
										continue;
									}
								}
								
								if (cell.pReferField != null && Tbl_CheckResetField2(Msg, cell) > 0) {
									continue;
								}
							} else if (cell2.F_HBCell == 2 && cell.F_HBCell != 2) {
								pTmp = (HTE_Frame) cell.pObj;
								pTmp._ExeMsg(1106, MsgStr);
								pData = MsgStr.SLParam;

								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._ExeMsg(1106, MsgStr);
								pData2 = MsgStr.SLParam;
								if (reportInfo.isSumDataMatchCase) {
									if (!pData.equals(pData2) ) {
										if (cell2._PrevInsert > 0) {
											pTmp._SetString(pData, 1, 1, false);
										} else {
											continue;
										}
									}
								} else if (!reportInfo.isSumDataMatchCase) {
									if (!pData.equalsIgnoreCase(pData2)) {
										if (cell2._PrevInsert > 0) {
											pTmp._SetString(pData, 1, 1, false);
										} else {
											continue;
										}
									}
								}
								 
							} else if ((cell2.F_HBCell == 2 && cell.F_HBCell == 2)
									|| (cell2.F_HBCell != 2 && cell.F_HBCell == 2)) {
								pTmp = (HTE_Frame) cell.pObj;
								pTmp._ExeMsg(1106, MsgStr);
								pData = MsgStr.SLParam;

								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._ExeMsg(1106, MsgStr);
								pData2 = MsgStr.SLParam;
								
								if (reportInfo.isSumDataMatchCase) {
									if (!pData.equals(pData2)) {
										continue;
									}
								} else if (!reportInfo.isSumDataMatchCase) {
									if (!pData.equalsIgnoreCase(pData2)) {
										continue;
									}
								}
								 
								if (cell.pReferField != null && Tbl_CheckResetField2(Msg, cell) > 0) {
									continue;
								}
							}

							RECT marked = new RECT(cell2.pObj._ObjRect);
							marked.bottom = cell.pObj._ObjRect.bottom;
							
							Tbl_MergeTwoCells(cell2, cell, marked, 1);

							if (cell2._PrevInsert > 0) {
								cell2._PrevInsert = 0;
							}
							break;
						}
					}
				}
			}
		}
		
		if (SumFlag) {
			// Only every fifth entry of SumTable is extended.
			for (i = 0; i < curSumTable; i += STEPSUMTABLE) {
				BTable = SumTable[i];

				BTable.iMarkedChild = 0;
				cell = BTable.cheader;
				while (cell != null) {
					if (BTable.SelHBLine == 1) {
						if (cell.pObj._ObjRect.left >= findRect.left
								&& cell.pObj._ObjRect.right <= findRect.right) {
							cell.pObj._MarkFlag = 1;
							BTable.iMarkedChild++;
						}
					} else {
						if (cell.pObj._ObjRect.top >= findRect.top
								&& cell.pObj._ObjRect.bottom <= findRect.bottom) {
							cell.pObj._MarkFlag = 1;
							BTable.iMarkedChild++;
						}
					}
					cell = cell.fw;
				}

				BTable._AttrUp = _AttrUp;
				BTable._AttrDownV = _AttrDownV;
				BTable._AttrUpV = _AttrUpV;

				if (BTable.SelHBLine == 1) {
					BTable.Tbl_InsertColumn(tMsg, (byte) 1, true);
				} else {
					BTable.Tbl_InsertRow(tMsg, (byte) 1, true);
				}
				BTable._UnMarking();
			}
		}

		return (true);
	}

	/**
	 * Returns true when a sum column may be inserted. This is always the case for one-page reports
	 * or when pageBreak is 2. Otherwise the strip right of this table must hit no object and fit
	 * the page. Example: right 500, body width 120, ObjH 10, page right 800, margin 50 gives 620
	 * <= 740, so it fits.
	 */
	public boolean Tbl_CheckInsertSumColumnCT() {
		KPageMap pTmpMap = documentInfo._PageList[documentInfo._CurPage].ptrPage;
		Table STable;

		if (reportInfo.onePageReportFlag > 0)
			return true;

		STable = BodyTable[0];
		int dx = this._ObjRect.right - STable._ObjRect.left;
		int dy = this._ObjRect.bottom - STable._ObjRect.bottom;
		int my = STable._ObjRect.right - STable._ObjRect.left;
		int ObjH = EveryObjH;
		RECT rObjTmp = new RECT(this._ObjRect);
		// The test rectangle starts at this table's right edge, so only the strip where the new
		// column would go is checked.
		rObjTmp.left = this._ObjRect.right;

		return reportInfo.pageBreak == 2
				// no overlap with other objects on the page
				|| (pTmpMap._CheckInterSectRec(rObjTmp, 0, my + ObjH, 0, null, false) == 0 &&
				// column still fits inside the printable page width
				(this._ObjRect.right + my <= documentInfo.PageRect.right - ObjH - documentInfo.PageMargin.right));
	}

	/**
	 * Makes the body table from a copy of this table, with the header part removed.
	 */
	public void Tbl_SetTableBody() throws CloneNotSupportedException, IOException, IllegalAccessException,
			NoSuchFieldException, InstantiationException, Exception {

		TblCell cell, cell2;
		TblLine hline = null, vline = null, hline2 = null, vline2 = null, Line = null;
		TMessage tMsg = new TMessage();
		int checkpos = 0, i, whichline;
		HTE_Frame pTmp, pTmp2;

		Table STable;
		STable = (Table) this._UndoObject();
		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._Name != 23 && cell.pObj._Name != 49
					&& cell.pObj._Name != 29 && cell.pObj._Name != 31
					&& cell.pObj._Name != 28 && cell.pObj._Name != 45
					&& cell.pObj._Name != 44 && cell.pObj._Name != 46
					&& cell.pObj._Name != 47) {
				// The cast relies on the _Name exclusions above. A new non-frame kind must be
				// added to every such list in this class.
				pTmp = (HTE_Frame) cell.pObj;
				if (pTmp.numCondStr > 0 || pTmp.lpVariable != null || pTmp.lpSummarize != null) {
					pTmp._SetString("", 1, 1, false);
				}
			}
		}

		/* Remove the cells in front of the last header (or summary) line from the copy */
		if (this.SelHBLine == 0) {
			/* Horizontal */
			if (this._SumTablePrev > 0)
				whichline = 2;
			else
				whichline = 1;
			TblLine hline3 = null;
			// Keeps the last line whose F_HBLine has the whichline bit, not the first. Bit 2 is
			// used when a summary table precedes, bit 1 otherwise.
			for (hline2 = STable.hheader; hline2 != null; hline2 = hline2.fw)
				if ((hline2.F_HBLine & whichline) > 0)
					hline3 = hline2;
			hline2 = hline3;
			if (hline2 != null) {
				checkpos = hline2._ObjRect.bottom;
				for (cell2 = STable.cheader; cell2 != null; cell2 = cell2.fw) {
					if (cell2.pObj._ObjRect.bottom <= hline2._ObjRect.top) {
						cell2.pObj._MarkFlag = 1;
						STable.iMarkedChild++;
					}
				}
				tMsg.LParam = 1;
				tMsg.WParam = -1;
				STable.Tbl_DeleteRow(tMsg);
			}
		} else {
			/* Vertical */
			if (this._SumTablePrev2 > 0)
				whichline = 2;
			else
				whichline = 1;
			Line = null;
			for (vline2 = STable.vheader; vline2 != null; vline2 = vline2.fw)
				if ((vline2.F_HBLine & whichline) > 0)
					Line = vline2;

			vline2 = Line;
			if (vline2 != null) {
				checkpos = vline2._ObjRect.right;
				for (cell2 = STable.cheader; cell2 != null; cell2 = cell2.fw) {
					if (cell2.pObj._ObjRect.right <= vline2._ObjRect.left) {
						cell2.pObj._MarkFlag = 1;
						STable.iMarkedChild++;
					}
				}
				tMsg.LParam = 1;
				tMsg.WParam = -1;
				STable.Tbl_DeleteColumn(tMsg);
			}
		}

		if (this.SelHBLine == 0) {
			// Only even entries of SumTable2 are visited; CopyHeaderDataToSumTable2 treats entries
			// inx and inx + 1 as a pair. hline2 is only a guard here: when no header line was
			// found, checkpos stays 0 and nothing is cleared.
			for (i = 0; i < this.curSumTable2; i += STEPSUMTABLE2) {

				cell2 = SumTable2[i].cheader;

				for (; hline2 != null && cell2 != null; cell2 = cell2.fw) {

					if (cell2.pObj._ObjRect.top < checkpos)
						continue;

					if (cell2.pObj._Name != 23 && cell2.pObj._Name != 49
							&& cell2.pObj._Name != 29 && cell2.pObj._Name != 31) {
						pTmp2 = (HTE_Frame) cell2.pObj;
						if (pTmp2.numCondStr > 0 || pTmp2.lpVariable != null || pTmp2.lpSummarize != null) {
							pTmp2._SetString("", 1, 1, false);
						}
					}
				}
			}
		} else {
			for (i = 0; i < this.curSumTable2; i += STEPSUMTABLE2) {
				cell2 = SumTable2[i].cheader;

				for (; vline2 != null && cell2 != null; cell2 = cell2.fw) {

					if (cell2.pObj._ObjRect.left < checkpos)
						continue;

					if (cell2.pObj._Name != 23 && cell2.pObj._Name != 49
							&& cell2.pObj._Name != 29 && cell2.pObj._Name != 31
							&& cell2.pObj._Name != 28 && cell2.pObj._Name != 45
							&& cell2.pObj._Name != 44
							&& cell2.pObj._Name != 46
							&& cell2.pObj._Name != 47) {
						pTmp2 = (HTE_Frame) cell2.pObj;
						if (pTmp2.numCondStr > 0 || pTmp2.lpVariable != null || pTmp2.lpSummarize != null) {
							pTmp2._SetString("", 1, 1, false);
						}
					}
				}
			}
		}

		/* Carry the settings of the previous body table over to the new one */
		if (this.BodyTable[0] != null) {
			STable._HasValue = this.BodyTable[0]._HasValue;
			STable.SelHBLine = this.BodyTable[0].SelHBLine;
			cell = this.BodyTable[0].cheader;
			cell2 = STable.cheader;
			for (; cell != null && cell2 != null; cell = cell.fw, cell2 = cell2.fw) {
				if (cell.pObj._Name == 23 || cell.pObj._Name == 49
						|| cell.pObj._Name == 29
						|| cell.pObj._Name == 28 || cell.pObj._Name == 45
						|| cell.pObj._Name == 44 || cell.pObj._Name == 46
						|| cell.pObj._Name == 47)
					continue;
				pTmp = (HTE_Frame) cell.pObj;
				pTmp2 = (HTE_Frame) cell2.pObj;
				// Moves the AF condition list and head from the old body table to the new one,
				// then clears them on the old one so the two tables never share them. The loop
				// walks both cell lists in step and stops at the shorter one.
				pTmp2.lpAFCondList = pTmp.lpAFCondList;
				pTmp2._AFHead = pTmp._AFHead;
				pTmp.lpAFCondList = null;
				pTmp._AFHead = null;
			}
			if (this.SelHBLine == 0) {
				hline = this.BodyTable[0].hheader;
				hline2 = STable.hheader;
				for (; hline != null && hline2 != null; hline = hline.fw, hline2 = hline2.fw) {
					hline2._Attribute = hline._Attribute;
					hline2._AttributeDown = hline._AttributeDown;
				}
			} else {
				vline = this.BodyTable[0].vheader;
				vline2 = STable.vheader;
				for (; vline != null && vline2 != null; vline = vline.fw, vline2 = vline2.fw) {
					vline2._Attribute = vline._Attribute;
					vline2._AttributeDown = vline._AttributeDown;
				}
			}
		}

		this.BodyTable[0] = STable;

		/** Merge consecutive duplicate key-group values */
		int nSize = this.reportInfo.body2ValList.GetSize();
		// Merges runs of case-insensitively equal neighbours in body2ValList, and keeps
		// body2PosList aligned entry for entry. i only advances when no merge happens, so a run of
		// three collapses to one. Each merged point keeps its own x and takes y from the removed
		// one: (0,10) and (10,20) become (0,20). nSize is decremented so the bound follows the
		// shrinking list.
		for (i = 0; i < nSize - 1;) {
			String SrcStr = this.reportInfo.body2ValList.GetStringAt(i);
			String FindStr = this.reportInfo.body2ValList.GetStringAt(i + 1);
			if (FindStr.equalsIgnoreCase(SrcStr)) {
				this.reportInfo.body2ValList.RemoveAt(i + 1);

				POINT pt = this.reportInfo.body2PosList.GetPointAt(i);
				POINT pt2 = this.reportInfo.body2PosList.GetPointAt(i + 1);
				pt.y = pt2.y;
				this.reportInfo.body2PosList.SetAt(i, pt);
				this.reportInfo.body2PosList.RemoveAt(i + 1);
				nSize--;
			} else
				i++;
		}

	}

	/**
	 * Sets the 'no data' string to the table.
	 */
	public void Tbl_SetNoDataString() throws CloneNotSupportedException, IOException, IllegalAccessException,
			NoSuchFieldException, InstantiationException, Exception {

		HTE_Frame pTmp;
		TblCell cell;
		TblLine hline = null, vline, Line = null;
		TMessage Msg = new TMessage();

		if (this.reportInfo.displayNoDataMsg != 0 && this._NodataMerge == true) {
			if (this.iMarkedChild > 0)
				this._UnMarking();

			if (this.SelHBLine == 0) {
				/* Horizontal */
				int i = 2;
				Line = null;
				// Uses the last summary line (bit 2). A summary line on the table's bottom edge
				// has no rows below it, so it is dropped in favour of the first header line (bit
				// 1).
				for (hline = this.hheader; hline != null; hline = hline.fw)
					if ((hline.F_HBLine & i) > 0)
						Line = hline;
				hline = Line;
				if (hline != null && hline._ObjRect.bottom == this._ObjRect.bottom)
					hline = null;

				if (hline == null) {
					for (hline = this.hheader; hline != null; hline = hline.fw)
						if ((hline.F_HBLine & 1) > 0)
							break;
				}
				// Returns when the first line is not a header line and no usable line below it
				// exists.
				if ((this.hheader.F_HBLine & 1) == 0 && (hline == null || hline == this.hheader))
					return;

				/* copy 'no data' msg */
				for (cell = this.cheader; cell != null && hline != null; cell = cell.fw) {

					if (cell.pObj._ObjRect.top < hline._ObjRect.top)
						continue;
					// Cells of other kinds are replaced by a new kind-20 text cell with the same
					// rectangle. Every marked cell can then be merged and cast to HTE_Frame.
					if (cell.pObj._Name != 21 && cell.pObj._Name != 20) {
						HTE_Text pHteField = new HTE_Text((byte) 20, cell.pObj._ObjRect.left, cell.pObj._ObjRect.top,
								cell.pObj._ObjRect.right, cell.pObj._ObjRect.bottom, false, this.reportGenerator, false,
								0);
						cell.pObj = pHteField;
					}
					if (cell.pObj._Name == 21 || cell.pObj._Name == 20) {
						pTmp = (HTE_Frame) cell.pObj;
						pTmp._SetString("", 1, 1, false);
					}
					cell.pObj._MarkFlag = 1;
					this.iMarkedChild++;
				}
			} else {
				/* Vertical */
				int i = 2;
				Line = null;
				for (vline = this.vheader; vline != null; vline = vline.fw)
					if ((vline.F_HBLine & i) > 0)
						Line = vline;
				vline = Line;
				if (vline != null && vline._ObjRect.right == this._ObjRect.right)
					vline = null;
				if (vline == null) {
					for (vline = this.vheader; vline != null; vline = vline.fw)
						if ((vline.F_HBLine & 1) > 0)
							break;
				}

				// Nothing to do if header only.
				if ((this.vheader.F_HBLine & 1) == 0 && (vline == null || vline == this.vheader))
					return;

				/* copy 'no data' msg */
				for (cell = this.cheader; cell != null && vline != null; cell = cell.fw) {

					if (cell.pObj._ObjRect.left < vline._ObjRect.left)
						continue;

					if (cell.pObj._Name != 21 && cell.pObj._Name != 20) {
						HTE_Text pHteField = new HTE_Text((byte) 20, cell.pObj._ObjRect.left,
								cell.pObj._ObjRect.top, cell.pObj._ObjRect.right, cell.pObj._ObjRect.bottom, false,
								this.reportGenerator, false, 0);
						cell.pObj = pHteField;
					}

					if (cell.pObj._Name == 21 || cell.pObj._Name == 20) {
						pTmp = (HTE_Frame) cell.pObj;
						pTmp._SetString("", 1, 1, false);

					}
					cell.pObj._MarkFlag = 1;
					this.iMarkedChild++;
				}
			}

			if (this.iMarkedChild == 0)
				return;

			// Prepare structure, adjust rect property
			this.Tbl_VerifyWidth();
			this.Tbl_VerifyHeight();
			// If write no data message --> only one cell exists.
			if ((cell = this.Tbl_MergeMarkedCells(Msg)) != null) {

				// Adjust rect property again
				this.Tbl_VerifyWidth();
				this.Tbl_VerifyHeight();
				cell._UnMarking();
				this.iMarkedChild = 0;

				if (cell.pObj._Name == 21 || cell.pObj._Name == 20) {
					pTmp = (HTE_Frame) cell.pObj;
					((HTE_Text) pTmp).vAlignType = 2;

					Msg.Message = 3;
					pTmp._ExeParagCommand(1055, Msg);

					// The message text is chosen in this order: report setting, table setting,
					// then loaded string 21021.
					if (this.reportInfo.noDataStr != null)
						pTmp._SetString(this.reportInfo.noDataStr, 1, 1, false);
					else if (this._pNodataStr != null)
						pTmp._SetString(this._pNodataStr, 1, 1, false);
					else
						pTmp._SetString(Global.loadString(21021), 1, 1, false);

					if (pTmp._Hyperlink != null)
						pTmp._Hyperlink = null;

					pTmp.bFrameFormat = 0;
					pTmp.bNumEx = false;
					pTmp.bSkipFormat = 1;

					Msg.Message = 8;
					pTmp._ExeMsg(1051, Msg);

				}
			}
		}
	}

	/**
	 * For each text or field cell of SumTable2[inx + 1] inside the header area of SumTable2[inx],
	 * the first header cell with the same variable or summary name gets its text, exec command,
	 * hyperlink and braille. Names are compared case-insensitively. inx + 1 must be a valid index.
	 */
	public void CopyHeaderDataToSumTable2(int inx) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

		RECT rHeader;
		RECT R = new RECT();
		HTE_Frame pTmp;
		String pData;
		TblCell cell2, cell;

		rHeader = this.GetHederRect(this.SumTable2[inx]);
		TMessage MsgStr = new TMessage();

		cell2 = this.SumTable2[inx + 1].cheader;
		for (; cell2 != null; cell2 = cell2.fw) {
			if ((cell2.pObj._Name == 20 || cell2.pObj._Name == 21
					|| cell2.pObj._Name == 31 || Global.OBJKIND_FORMFIELD(cell2.pObj._Name))
					&& dc._IntersectRect(R, cell2.pObj._ObjRect, rHeader) > 0) {
				cell = this.SumTable2[inx].cheader;
				for (; cell != null; cell = cell.fw) {
					if ((cell.pObj._Name == 20 || cell.pObj._Name == 21
							|| cell.pObj._Name == 31
							|| Global.OBJKIND_FORMFIELD(cell.pObj._Name))
							&& dc._IntersectRect(R, cell.pObj._ObjRect, rHeader) > 0
							&& ((cell2.pObj.lpVariable != null
							&& cell.pObj.lpVariable != null
							&& cell.pObj.lpVariable.equalsIgnoreCase(cell2.pObj.lpVariable))
							|| (cell2.pObj.lpSummarize != null && cell.pObj.lpSummarize != null && cell.pObj.lpSummarize
									.equalsIgnoreCase(cell2.pObj.lpSummarize)))) {

						cell2.pObj._ExeMsg(1106, MsgStr);
						pData = MsgStr.SLParam;
						pTmp = (HTE_Frame) cell.pObj;
						pTmp._SetString(pData, 1, 1, false);

						// Copy the value
						if (this._HeaderFirst > 0 && this.SumTable2[inx]._PrevInsert > 0 && pTmp._Value._SQLType == 0) {
							pTmp._Value = ((HTE_Frame) (cell2.pObj))._Value.clone();
						}

						if (((HTE_Frame) (cell2.pObj))._Value._exec != null) {
							pTmp._ExecCommand(((HTE_Frame) (cell2.pObj))._Value._exec);
						}

						// Copy Anchor property to body
						pTmp._Hyperlink = null;
						if (((HTE_Frame) (cell2.pObj))._Hyperlink != null) {
							pTmp._Hyperlink = ((HTE_Frame) (cell2.pObj))._Hyperlink._UndoObject();
							pTmp.m_dwBakColor = ((HTE_Frame) (cell2.pObj)).m_dwBakColor;
						}
						if (((HTE_Frame) (cell2.pObj)).m_braille != null) {
							pTmp.m_braille = ((HTE_Frame) (cell2.pObj)).m_braille._UndoObject();
						}
						break;
					}
				}

			}

		}

		return;
	}

	/**
	 * Deletes the cells from the header line (or, with bPrevSum, the last summary line) on.
	 * flag 0 works on rows, otherwise on columns.
	 **/
	public TblLine Tbl_DeleteBodyTable(int flag, TblLine tline, boolean bPrevSum) throws CloneNotSupportedException,
			IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

		TblCell cell;
		TblLine hline = null, vline = null, tmpline = null;
		TMessage tMsg = new TMessage();
		int whichline;

		if (bPrevSum)
			whichline = 2;
		else
			whichline = 1;

		// Resets the count so leftover marks are not deleted too.
		this.iMarkedChild = 0;

		if (flag == 0) {// Horizontal
			if (tline == null) {
				for (hline = this.hheader; hline != null; hline = hline.fw) {
					if ((hline.F_HBLine & whichline) > 0) {
						tmpline = hline;
						if (!bPrevSum)
							break;
					}
				}
				hline = tmpline;
			} else
				hline = tline;
			for (cell = this.cheader; hline != null && cell != null; cell = cell.fw) {
				if (cell.pObj._ObjRect.top >= hline._ObjRect.top) {
					cell.pObj._MarkFlag = 1;
					this.iMarkedChild++;
				}
			}
			if (hline != null && this.iMarkedChild > 0) {
				tMsg.LParam = 1;
				tMsg.WParam = 0;
				this.Tbl_DeleteRow(tMsg);
			}
			this.iMarkedChild = 0;
			return hline;
		} else {
			if (tline == null) {
				for (vline = this.vheader; vline != null; vline = vline.fw) {
					if ((vline.F_HBLine & whichline) > 0) {
						tmpline = vline;
						if (!bPrevSum)
							break;
					}
				}
				vline = tmpline;
			} else
				vline = tline;

			for (cell = this.cheader; vline != null && cell != null; cell = cell.fw) {
				if (cell.pObj._ObjRect.left >= vline._ObjRect.left) {
					cell.pObj._MarkFlag = 1;
					this.iMarkedChild++;
				}
			}
			if (vline != null && this.iMarkedChild > 0) {
				tMsg.LParam = 1;
				tMsg.WParam = 0;
				this.Tbl_DeleteColumn(tMsg);
			}
			this.iMarkedChild = 0;
			return vline;
		}

	}

	/**
	 * Appends the header part of a copy of the given table to this table.
	 */
	public void Tbl_AppendHeaderTable(Table pTmpTable) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

		TMessage Msg = new TMessage();
		Table pTmpUndoTable = (Table) pTmpTable._UndoObject();

		if (this.SelHBLine == 0) {
			pTmpUndoTable.Tbl_DeleteBodyTable(1, null, false);
			this.Tbl_AppendRow(Msg, pTmpUndoTable, 3, false, 0);
		} else {
			pTmpUndoTable.Tbl_DeleteBodyTable(0, null, false);
			this.Tbl_AppendColumn(Msg, pTmpUndoTable, 3, false, 0);
		}
	}

	/**
	 * Returns the header area bounded by the first header lines (bit 1), falling back to the table
	 * edges. Example: table (0,0,400,300), hline y 40, vline x 60. SelHBLine 0 gives left 60, top
	 * 0, right 400, bottom 40. Otherwise it gives left 0, top 40, right 60, bottom 300.
	 */
	public RECT GetHederRect(Table STable) {

		TblLine vline, hline;

		for (vline = STable.vheader; vline != null; vline = vline.fw)
			if ((vline.F_HBLine & 1) > 0)
				break;
		for (hline = STable.hheader; hline != null; hline = hline.fw)
			if ((hline.F_HBLine & 1) > 0)
				break;

		RECT R = new RECT();
		int left = STable._ObjRect.left, top = STable._ObjRect.top, right, bottom;

		if (STable.SelHBLine == 0) {
			left = vline != null ? vline._Start.x : STable._ObjRect.left;
			right = STable._ObjRect.right;

			bottom = hline != null ? hline._Start.y : STable._ObjRect.bottom;
		} else {
			top = hline != null ? hline._Start.y : STable._ObjRect.top;
			right = vline != null ? vline._Start.x : STable._ObjRect.right;
			bottom = STable._ObjRect.bottom;
		}

		R.top = top;
		R.left = left;
		R.bottom = bottom;
		R.right = right;
		return R;
	}
	public void FillBlankLineAtNoData(TMessage Msg, boolean bFirstFlag)
			throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception
	{
		boolean reset = false;
		int jinx = 0, hinx = 0;
		int SumIndex[] = new int[50], TotalSumSize = 0;
		POINT pMustMergePos = new POINT();
		boolean bMustMergeFlag = false;

		// These counters are per call and drive the fill loops below.
		addcount = 0;
		AddSumCount = 0;
		EveryObjH = 0;

		Tbl_SumFieldSetData(Msg, 1);
		Tbl_RWSetData(Msg);

		// clear the text of formatted frame cells
		for (TblCell cell = cheader; cell != null; cell = cell.fw)
		{
			if (cell.F_HBCell == 1 && cell.pObj._Name != 23 && cell.pObj._Name != 49
					&& cell.pObj._Name != 28 && cell.pObj._Name != 29
					&& cell.pObj._Name != 45 && cell.pObj._Name != 44
					&& cell.pObj._Name != 46 && cell.pObj._Name != 47)
			{
				HTE_Frame pTmp = ((HTE_Frame) cell.pObj);
				if (pTmp.bFrameFormat > 0)
				{
					pTmp._SetString("", 1, 1, false);
				}
			}
		} // for cells

		for (int i = 0; i < curBodyTable; i++)
		{
			for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw)
			{
				if (cell.pObj._Name != 23 && cell.pObj._Name != 49
						&& cell.pObj._Name != 28 && cell.pObj._Name != 29
						&& cell.pObj._Name != 45 && cell.pObj._Name != 44
						&& cell.pObj._Name != 46 && cell.pObj._Name != 47)
				{
					HTE_Frame pTmp = ((HTE_Frame) cell.pObj);
					if (pTmp.bFrameFormat > 0)
					{
						pTmp._SetString("", 1, 1, false);
					}
				}
			} // for cells
		} // for bd_table

		int nbBanBok = tblBanbok;
		int checkevery = 0;
		// summaries placed before the body
		for (int i = 0; i < curSumTable; i++)
		{
			int which;
			which = SumTable[i]._PrevInsert;
			// On later pages a summary placed before the body is repeated only if it is an
			// every-page summary.
			if (which > 0 && !bFirstFlag && !Tbl_CheckSumEveryPage(i))
			{
				which = 0;
			}

			if (which > 0 && SelHBLine == 0)
			{
				reset = Tbl_InsertSumRow(Msg, i, 0, 0, 0);

				if (reset)
				{
					if (SumTable[i]._PrevInsert > 0)
						reportInfo.insertPrevCnt++;
					AddSumCount = 1;
					addcount++;
					Tbl_SumFieldReset(i, 0);
				}
			}
			else if (which > 0 && SelHBLine == 1)
			{
				reset = Tbl_InsertSumColumn(Msg, i, 0, 0, 0);

				if (reset)
				{
					if (SumTable[i]._PrevInsert > 0)
						reportInfo.insertPrevCnt++;
					AddSumCount = 1;
					addcount++;
					Tbl_SumFieldReset(i, 0);
				}
			}
		} // for curSumTable

		// Body tables get this insert only on the first pass.
		for (int i = 0; i < curBodyTable && bFirstFlag; i++)
		{
			if (SelHBLine == 0)
			{
				reset = Tbl_InsertSumRow(Msg, i, 0, 1, 0);

				if (reset)
				{
					addcount++;
				}
			}
			else if (SelHBLine == 1)
			{
				reset = Tbl_InsertSumColumn(Msg, i, 0, 1, 0);

				if (reset)
				{
					addcount++;
				}
			}
		} // for bodytable

		// collect summaries to be inserted after the blank lines
		for (int i = 0; (i < curSumTable && _NodataShowSummary > 0); i++)
		{
			if (SumTable[i]._PrevInsert <= 0)
			{
				int which = 1;
				if (which > 0 && Tbl_CheckAfterBlank(i))
				{
					checkevery = 1;
					SumIndex[jinx] = i;
					int sumsize = 0;
					// A collected summary counts toward TotalSumSize only if it repeats on every
					// page or has a value. Otherwise it is kept with size 0.
					if (Tbl_CheckSumEveryPage(i) || SumTable[i]._HasValue > 0)
					{
						++hinx;
						sumsize = GetSumFieldSize(i);
					}
					TotalSumSize += sumsize;
					jinx++;
				}
			}
		} // for curSumTable

		for (int i = 0; i < curSumTable; i++)
		{
			if (Tbl_CheckAfterBlank(i) == false && SumTable[i]._PrevInsert <= 0)
			{
				if (SelHBLine == 0)
				{
					reset = Tbl_InsertSumRow(Msg, i, (SumTable[i]._EverySumTable > 0) ? 1 : 0, 0, 0);
				}
				else if (SelHBLine == 1)
				{
					reset = Tbl_InsertSumColumn(Msg, i, (SumTable[i]._EverySumTable > 0) ? 1 : 0, 0, 0);
				}

				if (reset)
				{
					if (Tbl_CheckSumEveryPage(i))
					{
						// An every-page summary inserted here takes its size back out of
						// EveryObjH.
						EveryObjH -= GetSumFieldSize(i);
						nbBanBok++;
					}

					addcount++;
					Tbl_SumFieldReset(i, 0);
				}
			}
		} // for curSumTable

		EveryObjH += TotalSumSize;
		// When the page copy reports true, collected summaries that don't repeat on every page are
		// dropped: their size leaves EveryObjH and their index becomes -1, so the final loop skips
		// them.
		if (documentInfo._PageList[documentInfo._CurPage].ptrPage._CopyObject2Map(reportInfo.isFirstDadan, true))
		{
			for (int i = 0; i < jinx; i++)
			{
				if (!Tbl_CheckSumEveryPage(SumIndex[i]))
				{
					EveryObjH -= GetSumFieldSize(SumIndex[i]);
					SumIndex[i] = -1;
				}
			}
		}

		// Record the table's right and bottom edge before any blank line is added; the merge after
		// filling starts from this point.
		pMustMergePos.x = _ObjRect.right;
		pMustMergePos.y = _ObjRect.bottom;

		// fill with blank lines
		if (tblBanbok > 0)
		{
			boolean bRet = Tbl_AddAtleastBlank(Msg);
			if (!bRet)
			{
				// addcount rises on every pass, even when nothing is inserted, so this loop always
				// ends. nbBanBok was raised once per every-page summary inserted above, so those
				// rows don't use up a blank-line slot.
				while (addcount < nbBanBok)
				{
					if (curBodyTable > 0)
					{
						if (SelHBLine == 0)
						{
							reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
						}
						else
						{
							reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
						}

						if (reset && curSumTable > 0)
						{
							AddSumCount++;
							Tbl_InsertLineAttrb(Msg);
						}

						if (reset && tblFillBlankOption > 0)
						{
							bMustMergeFlag = true;
						}
					}

					addcount++;
				}
			}
		} // if tblBanbok
		else
		{
			reportInfo.isPageFull = false;

			boolean bRet = Tbl_AddAtleastBlank(Msg);
			if (!bRet)
			{
				// Only the two report flags end this loop. isPageFull is set when an insert
				// returns false or there is no summary table, and stays false while pageBreak is
				// 2.
				while (reportInfo.isPageFull == false && reportInfo.onePageReportFlag == 0)
				{
					if (curBodyTable > 0)
					{
						if (SelHBLine == 0)
						{
							reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
						}
						else
						{
							reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
						}

						if (reset && curSumTable > 0)
						{
							AddSumCount++;
							Tbl_InsertLineAttrb(Msg);
						}
						else
						{
							reportInfo.isPageFull = (reportInfo.pageBreak != 2);
						}

						if (reset && tblFillBlankOption > 0)
						{
							bMustMergeFlag = true;
						}
					}
				}
			}
		}

		if (bMustMergeFlag == true)
		{
			Tbl_MergeFillBlankOption(pMustMergePos);
		} // if bMustMergeflag

		// insert the summaries collected above after the blank lines
		if (checkevery > 0)
		{
			// EveryObjH starts again from zero before the collected summaries go in after the
			// blank lines.
			EveryObjH = 0;
			for (int i = 0; i < jinx; i++)
			{
				if (SumIndex[i] == -1)
				{
					continue;
				}
				if (SelHBLine == 0)
				{
					reset = Tbl_InsertSumRow(Msg, SumIndex[i], (SumTable[SumIndex[i]]._EverySumTable > 0) ? 1 : 0, 0, 0);
					if (reset)
					{
						addcount++;
						Tbl_SumFieldReset(SumIndex[i], 0);
					}
				}
				else if (SelHBLine == 1)
				{
					reset = Tbl_InsertSumColumn(Msg, SumIndex[i], (SumTable[SumIndex[i]]._EverySumTable > 0) ? 1 : 0, 0,
							0);
					if (reset)
					{
						addcount++;
						Tbl_SumFieldReset(SumIndex[i], 0);
					}
				}
			}
		} // if checkevery

		Tbl_VerifyHeight();
		Tbl_VerifyWidth();
	} // End FillBlankLineAtNoData

    /**
     * Fills each header cell from the first source that yields a value: conditions or summaries,
     * "$n" report parameters, export columns, rv parameters, field queries, host variables, the
     * current data row, sub-page origin fields, and finally blob fields. It then deletes rows and
     * columns if flagged and pushes body and summary tables down.
     */
    public boolean Tbl_RWSetData( TMessage Msg ) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception  {
        HTE_Frame kTable = null;
        String tmpStr;
        RESULTCOL tmplpCol;
        TblCell cell;
        TblLine hor, ltmp;
        RWCOLINFO col = (RWCOLINFO) Msg.OWParam;
        DataRow lprow;
        POINT point;
        INT fqinx = new INT(), fqsubinx = new INT(), pos = new INT();
        String p, q, r, FieldName, p2, pFQData;
        int i, j, ret, rinx, nSize, dy, asinx, saveinx;
        SQL2C MValue;
        boolean bDeleteRowFlag = false;

        // Nothing runs unless HasHeaderVal is set. Only cells with F_HBCell 0 or 1 are handled,
        // and the line loop below applies the same filter.
        for ( cell=cheader; (HasHeaderVal != false) && (cell != null); cell=cell.fw ) {
            if ( (cell.F_HBCell != 0) && (cell.F_HBCell != 1) ) continue;
            // These object kinds receive no value. Only their hyperlink message 1222 is re-sent,
            // with the target cleared first.
            if ((cell.pObj._Name == 23)
                    || (cell.pObj._Name == 49)
                    || (cell.pObj._Name == 28)
                    || (cell.pObj._Name == 29)
                    || (cell.pObj._Name == 45)
                    || (cell.pObj._Name == 44)
                    || (cell.pObj._Name == 46)
                    || (cell.pObj._Name == 47)) {
                if (cell.pObj._Hyperlink != null) {
                    cell.pObj._Hyperlink.m_szTarget = null;
                    cell.pObj._ExeMsg( 1222, Msg );
                }
                continue;
            }

            // Every other kind reaching this point is cast to HTE_Frame.
            kTable = (HTE_Frame) cell.pObj;
            // Form field names are resolved only for PDF form export. A lookup result other than 1
            // leaves the previous name in place.
            if (reportInfo.exportInfo.pdfFormFieldOpt != null) {
                if (kTable.lpFormFieldVarName != null) {
                    STR m_szTarget = new STR();
                    i = documentInfo._GetFieldValStringInScript(kTable.lpFormFieldVarName, m_szTarget, reportInfo);
                    if (i == 1) {
                        kTable.lpFormFieldName = m_szTarget.s;
                    }
                }
                if (kTable.lpFormFieldVarGuideString != null) {
                    STR m_szTarget = new STR();
                    i = documentInfo._GetFieldValStringInScript(kTable.lpFormFieldVarGuideString, m_szTarget, reportInfo);
                    if (i == 1) {
                        kTable.lpFormFieldGuideString = m_szTarget.s;
                    }
                }
            }
            if(Global.OBJKIND_FORMFIELD(kTable._Name) &&
                      ((KFormControl) kTable).m_pVarValue != null) {
                STR m_szTarget = new STR();
                i = documentInfo._GetFieldValStringInScript(((KFormControl) kTable).m_pVarValue, m_szTarget, reportInfo);
                if(i == 1) {
                    ((KFormControl) kTable).m_pValue = m_szTarget.s;
                    if(kTable._Name == 61) {
                        ((KFormControl) kTable)._SetStringSuper(((KFormControl) kTable).m_pValue);
                    }
                }
            }
            if (kTable._Name == 55) {
                ((KFormRadio) kTable).applyFormData();
            }
            if ((kTable.numCondStr > 0) || (cell.pObj.lpSummarize != null)) {
                if (cell.pResetField != null) {
                    // A cell whose reset field fires is reset and not evaluated for this row.
                    if ( Tbl_CheckResetField( Msg, cell, 1 ) > 0 ) {
                        Tbl_ResetField( cell );
                        continue;
                    }
                }
                kTable._RWGetValue( false );
                // Bit 0x01 of bCheckOption records that a cell with frame format 100 was
                // evaluated.
                if ( kTable.bFrameFormat == 100 ) bCheckOption |= 0x01;

                kTable._RWChangeData_Ex( Msg, false );

                // Version gate: a null lpVersion counts as new enough. compareTo is a plain
                // lexicographic string compare, so "RD6.0u(20120501)" sorts after
                // "RD6.0u(20120430)_2BC" because '5' > '4' at the first differing character.
                // Unicode documents also pass when the version starts with "RD5.5".
                if ((documentInfo.isUnicode() != false) && (kTable._Value._rChange == 4)) {
                    if ((documentInfo.lpVersion == null)
                            || (documentInfo.lpVersion.subSequence(0, 5).equals("RD5.5")) || (documentInfo.lpVersion.compareTo( "RD6.0u(20120430)_2BC" ) >= 0)) {
                        // Only a flag is set here. DeleteRowColumnInHeader runs once, after every
                        // header cell has been filled.
                        bDeleteRowFlag = true;
                    }
                } else if ((documentInfo.isUnicode() == false) && (kTable._Value._rChange == 4)) {
                    if ((documentInfo.lpVersion == null) || (documentInfo.lpVersion.compareTo( "RD6.0(20120430)_2BC" ) >= 0)) {
                        bDeleteRowFlag = true;
                    }
                }

                // The pen follows the brush: hatch 7 with a style other than 1 takes the brush
                // colour, and style 2 without hatch takes this table's pen. Every other
                // combination gets pen style 8.
                if ( kTable._Value._exec != null ) {
                    Tbl_ChangeRowAttr( cell );
                    if ((kTable._Attribute.brush_hatch == 7) && (kTable._Attribute.brush_style != 1)) {
                        kTable._Attribute.pen_color = kTable._Attribute.brush_color;
                        kTable._Attribute.pen_style = 0;
                    } else if ((kTable._Attribute.brush_hatch != 7) && (kTable._Attribute.brush_style == 2)) {
                        kTable._Attribute.pen_color = _Attribute.pen_color;
                        kTable._Attribute.pen_style = _Attribute.pen_style;
                    } else kTable._Attribute.pen_style = 8;
                }
                changeFormInfo( Msg, cell );
                continue;
            }
            if (cell.pObj.lpVariable != null) {
                // A true result means changeFormInfo already handled the cell.
                if (changeFormInfo( Msg, cell )) continue;
                // "$n" is a 1-based index into rpParams, so "$3" reads rpParams[2]. A non-numeric
                // suffix makes parseInt throw NumberFormatException, which leaves this method.
                if (cell.pObj.lpVariable.charAt(0) == '$') {
                    i = Integer.parseInt( cell.pObj.lpVariable.substring(1) );
                    if (i > 0) {
                        i--;
                        if (i < reportInfo.rpParamCount) {
                            // A value stored as a plain string drops the old _str or _decNumber
                            // before switching _SQLType to 1. A formatted cell whose C type is 0
                            // is handled the same way; any other C type is converted through
                            // _RWSetValue and the cell is redrawn.
                            if (kTable.bFrameFormat <= 0) {
                                tmpStr = reportInfo.rpParams[i];
                                kTable._SetString(tmpStr, 1, 1, true);
                                if ( kTable._Value._SQLType == 1 )
                                    kTable._Value._str = null;
                                else if ( kTable._Value._SQLType == -22 )
                                    kTable._Value._decNumber = null;
                                kTable._Value._SQLType = 1;
                                kTable._Value._str = reportInfo.rpParams[i];
                            } else {
                                tmplpCol = new RESULTCOL();
                                tmplpCol.nCType = kTable.GetFormatnCType();
                                if ( tmplpCol.nCType == 0 ) {
                                    tmpStr = reportInfo.rpParams[i];
                                    kTable._SetString(tmpStr, 1, 1, true);
                                    if ( kTable._Value._SQLType == 1 )
                                        kTable._Value._str = null;
                                    else if ( kTable._Value._SQLType == -22 )
                                        kTable._Value._decNumber = null;
                                    kTable._Value._SQLType = 1;
                                    kTable._Value._str = reportInfo.rpParams[i];
                                }
                                if ( tmplpCol.nCType != 0 ) {
                                    kTable._RWSetValue( tmplpCol, reportInfo.rpParams[i] );
                                    kTable._RWChangeData_Ex( Msg, false );
                                }
                            }
                        } else {
                            // isFirstMessage limits the report to one message box, whichever error
                            // comes first.
                            if (reportInfo.isFirstMessage) {
                                CxLogger.getInstance().MessageBoxRD( Global.loadString(20045), Global.msgTitle, 2, null );
                                reportInfo.isFirstMessage = false;
                            }
                        }
                    } else {
                        if (reportInfo.isFirstMessage) {
                            CxLogger.getInstance().MessageBoxRD(Global.loadString(20080), Global.msgTitle, 2, null);
                            reportInfo.isFirstMessage = false;
                        }
                    }
                } else {
                    // Only service types 16 and 19 consult the export columns, and the sub-page
                    // columns are checked before the main ones.
                    if ((documentInfo.ServiceType == 16) || (documentInfo.ServiceType == 19)) {
                        if ((documentInfo.bUseSubPage != false) && (documentInfo.SubSapExportCol._nbCol > 0)) {
                            lprow = documentInfo.pSubSapExportData;
                            for (i = 0; i < documentInfo.SubSapExportCol._nbCol; i++) {
                                if (documentInfo.SubSapExportCol.ColInfo[i].szColName.equalsIgnoreCase( cell.pObj.lpVariable )) {
                                    p = lprow.getString( i );
                                    kTable._RWSetValue( documentInfo.SubSapExportCol.ColInfo[i], p );
                                    if (cell.bRepeatFlag > 0) {
                                        _ProcessRepeatFlag( cell, kTable, Msg );
                                    } else kTable._RWChangeData_Ex( Msg, false );
                                    break;
                                }
                            }
                            // A loop index below _nbCol means a column matched and the cell is
                            // done. Names compare case-insensitively and the first match wins.
                            if (i < documentInfo.SubSapExportCol._nbCol) continue;
                        }
                        if (documentInfo.SapExportCol._nbCol > 0) {
                            lprow = documentInfo.pSapExportData;
                            for (i = 0; i < documentInfo.SapExportCol._nbCol; i++) {
                                if (documentInfo.SapExportCol.ColInfo[i].szColName.equalsIgnoreCase(cell.pObj.lpVariable )) {
                                    p = lprow.getString( i );
                                    kTable._RWSetValue( documentInfo.SapExportCol.ColInfo[i], p );
                                    if (cell.bRepeatFlag > 0) {
                                        _ProcessRepeatFlag( cell, kTable, Msg );
                                    } else kTable._RWChangeData_Ex( Msg, false );
                                    break;
                                }
                            }
                            if (i < documentInfo.SapExportCol._nbCol) continue;
                        }
                    }
                    if (reportInfo.rvParamCount > 0) {
                        for (i = 0; i < reportInfo.rvParamCount; i++) {
                            // Entries with a null name or value are skipped and never match.
                            if ((reportInfo.rvParams[i].pVar == null) || (reportInfo.rvParams[i].pVal == null)) continue;
                            if (reportInfo.rvParams[i].pVar.equalsIgnoreCase( cell.pObj.lpVariable )) {
                                if (kTable.bFrameFormat <= 0) {
                                    tmpStr = reportInfo.rvParams[i].pVal;
                                    kTable._Value.Reset();
                                    // Data types -4 and -21 clear the cell to an empty string with
                                    // _SQLType 100. Kinds 52, 57 and 61 keep the type left by
                                    // Reset(), unless the value is non-empty and not the
                                    // "<*BASE64_DATA*>" marker, in which case the type becomes -21
                                    // and isChangeObjBmp is set.
                                    if ((reportInfo.rvParams[i].nDataType != -4)
                                            && (reportInfo.rvParams[i].nDataType != -21)
                                            ) {
                                        if ( (kTable._Name != 52)
                                            && ( kTable._Name != 57)
                                            && ( kTable._Name != 61 ) ) {
                                            kTable._Value._SQLType = reportInfo.rvParams[i].nDataType;
                                        }
                                        else if ((tmpStr.isEmpty() == false)
                                                && (tmpStr.equals("<*BASE64_DATA*>") == false)) {
                                            kTable._Value._SQLType = -21;
                                            reportInfo.isChangeObjBmp = true;
                                            reportInfo.isChangeObjBmp = true;
                                        }
                                    }
                                    else {
                                        kTable._SetString("", 1, 1, true);
                                        kTable._Value._SQLType = 100;
                                    }

                                    kTable._Value._str = tmpStr;
                                    // Kinds 52, 57 and 61 are not redrawn here.
                                    if ( (kTable._Name != 52) && (kTable._Name != 57) && (kTable._Name != 61) ) {
                                        kTable._RWChangeData_Ex( Msg, false );
                                    }
                                } else {
                                    tmplpCol = new RESULTCOL();
                                    tmplpCol.nCType = kTable.GetFormatnCType();
                                    if ( tmplpCol.nCType == 0 ) {
                                        tmpStr = reportInfo.rvParams[i].pVal;
                                        kTable._SetString(tmpStr, 1, 1, true);
                                        if ( kTable._Value._SQLType == 1 )
                                            kTable._Value._str = null;
                                        else if ( kTable._Value._SQLType == -22 )
                                            kTable._Value._decNumber = null;
                                        kTable._Value._SQLType = 1;
                                        kTable._Value._str = reportInfo.rvParams[i].pVal;
                                    }
                                    if (tmplpCol.nCType != 0) {
                                        kTable._RWSetValue( tmplpCol, reportInfo.rvParams[i].pVal );
                                        kTable._RWChangeData_Ex( Msg, false );
                                    }
                                }
                                break;
                            }
                        }
                        if (i < reportInfo.rvParamCount) continue;
                    }
                    // Fresh holders receive the query and result-column indexes used to pick the
                    // RESULTCOL below.
                    fqinx = new INT();
                    fqsubinx = new INT();
                    pos = new INT();
                    pFQData = documentInfo._GetFieldQueryData( cell.pObj.lpVariable, fqinx, fqsubinx, pos, reportInfo );
                    if (pFQData != null) {
                        kTable = (HTE_Frame) cell.pObj;
                        kTable._RWSetValue( documentInfo._pFieldQueryList[fqinx.i].pResultCol[fqsubinx.i], pFQData );
                        if (cell.bRepeatFlag > 0) {
                            // With a repeat flag the cell is redrawn only when its value differs
                            // from the last one shown. A clone is stored so later changes to
                            // _Value do not alter _RepValue.
                            if ( !cell._RepValue.equals( kTable._Value ) ) {
                                cell._RepValue.Reset();
                                cell._RepValue = kTable._Value.clone();
                                kTable._RWChangeData_Ex( Msg, false );
                            }
                        } else kTable._RWChangeData_Ex( Msg, false );
                        continue;
                    }
                    if (documentInfo.m_nHostVar > 0) {
                        if (documentInfo.m_pHostVar != null) {
                            for (i = 0; i < documentInfo.m_nHostVar; i++) {
                                if ((documentInfo.m_pHostVar[i].pName == null)
                                        || (documentInfo.m_pHostVar[i].pVal == null)) continue;
                                if (documentInfo.m_pHostVar[i].pName.equalsIgnoreCase(cell.pObj.lpVariable)) {
                                    if (kTable.bFrameFormat <= 0) {
                                        tmpStr = documentInfo.m_pHostVar[i].pVal;
                                        kTable._SetString(tmpStr, 1, 1, true);
                                        if ( kTable._Value._SQLType == 1 )
                                            kTable._Value._str = null;
                                        else if ( kTable._Value._SQLType == -22 )
                                            kTable._Value._decNumber = null;
                                        kTable._Value._SQLType = 1;
                                        kTable._Value._str = documentInfo.m_pHostVar[i].pVal;
                                    } else {
                                        tmplpCol = new RESULTCOL();
                                        tmplpCol.nCType = kTable.GetFormatnCType();
                                        if ( tmplpCol.nCType == 0 ) {
                                            tmpStr = documentInfo.m_pHostVar[i].pVal;
                                            kTable._SetString(tmpStr, 1, 1, true);
                                            if ( kTable._Value._SQLType == 1 )
                                                kTable._Value._str = null;
                                            else if ( kTable._Value._SQLType == -22 )
                                                kTable._Value._decNumber = null;
                                            kTable._Value._SQLType = 1;
                                            kTable._Value._str = documentInfo.m_pHostVar[i].pVal;
                                        }
                                        if (tmplpCol.nCType != 0) {
                                            kTable._RWSetValue( tmplpCol, documentInfo.m_pHostVar[i].pVal );
                                            kTable._RWChangeData_Ex( Msg, false );
                                        }
                                    }
                                    break;
                                }
                            }
                            if (i < documentInfo.m_nHostVar) continue;
                        }
                    }
                    // Without row column info, nothing after this point can fill the cell, so it
                    // keeps its current value.
                    if (col == null) continue;
                    lprow = (DataRow) Msg.OLParam;
                    // _mycolInfo caches the column index for this cell. The cache is dropped
                    // (bMaster 0, myColLength -1) when a master entry has a negative index or a
                    // bMaster 2 entry was cached for another LPLo.
                    if ((cell.pObj._mycolInfo.bMaster == 1) && (cell.pObj._mycolInfo.inx < 0)) {
                        cell.pObj._mycolInfo.bMaster = 0;
                        cell.pObj._mycolInfo.myColLength = -1;
                    }
                    if((cell.pObj._mycolInfo.bMaster == 2) && (cell.pObj._mycolInfo.bSubIndex != Msg.LPLo)) {
                        cell.pObj._mycolInfo.bMaster = 0;
                        cell.pObj._mycolInfo.myColLength = -1;
                    }
                    // After a successful lookup, LPHi and LPLo are cached as bMaster and
                    // bSubIndex. The row value is read only while the cached bMaster equals the
                    // current LPHi.
                    if (cell.pObj._mycolInfo.bMaster == 0) {
                        i = Global._FindColumnName( col, cell.pObj.lpVariable );
                        // The shown code treats an index below _nbCol as a found column.
                        if ((lprow != null) && (i < col._nbCol)) {
                            cell.pObj._mycolInfo.bMaster = Msg.LPHi;
                            cell.pObj._mycolInfo.bSubIndex = Msg.LPLo;
                            cell.pObj._mycolInfo.inx = i;
                        }
                    }
                    if ((lprow != null) && (cell.pObj._mycolInfo.bMaster == Msg.LPHi)) {
                        p = lprow.getString( cell.pObj._mycolInfo.inx );
                        kTable = (HTE_Frame) cell.pObj;
                        kTable._RWSetValue( col.ColInfo[cell.pObj._mycolInfo.inx], p );
                        if (cell.bRepeatFlag > 0) _ProcessRepeatFlag( cell, kTable, Msg );
                        else kTable._RWChangeData_Ex( Msg, false );
                    } else {
                        if ((documentInfo.bUseSubPage != false)
                                && ((cell.pObj._mycolInfo.bMaster == 0) || (cell.pObj._mycolInfo.bMaster == 1))) {
                            MValue = new SQL2C();
                            // A non-negative return is a column index into RWCol. The cell is then
                            // marked bMaster 1 with sub index 0, so the next row uses this path
                            // again.
                            ret = documentInfo._GetFieldValueOrigin( cell.pObj.lpVariable, MValue, reportInfo.currentState );
                            if (ret >= 0) {
                                cell.pObj._mycolInfo.bMaster = 1;
                                cell.pObj._mycolInfo.bSubIndex = 0;
                                kTable = (HTE_Frame) cell.pObj;
                                kTable._RWSetValue( documentInfo.RWCol.ColInfo[ret], MValue._str );
                                MValue._str = null;
                                if (cell.bRepeatFlag > 0) {
                                    if ( !cell._RepValue.equals( kTable._Value ) ) {
                                        cell._RepValue.Reset();
                                        cell._RepValue = kTable._Value.clone();
                                        kTable._RWChangeData_Ex( Msg, false );
                                    }
                                } else kTable._RWChangeData_Ex( Msg, false );
                                continue;
                            }
                        }
                        // The blob lookup is skipped under GroupAssign while the value type is
                        // still 100 or -1.
                        if (( GroupAssign == false )
                                || ((kTable._Value._SQLType != 100)
                                && (kTable._Value._SQLType != -1))) {
                            if (((kTable._Value._SQLType != 100)
                                && (kTable._Value._SQLType != -1))
                                || (kTable._Value._str == null)) {
                                FieldName = null;
                                p = q = null;
                                // BlobField is walked with GetFirstString on the first pass and
                                // GetNextString at the end of each pass.
                                for (i = 0; i < documentInfo.BlobField.nbContent; i++) {
                                    if (i == 0) {
                                        FieldName = documentInfo.BlobField.GetFirstString();
                                        q = cell.pObj.lpVariable;
                                    }
                                    String asstr = null;
                                    String tfname = FieldName.toLowerCase();
                                    // use the last "as" that stands between spaces as the alias separator
                                    asinx = tfname.indexOf("as");
                                    if(asinx > 0 ) {
                                        saveinx = 0;
                                        do {
                                            if(Character.isSpaceChar(FieldName.charAt(asinx-1)) && Character.isSpaceChar(FieldName.charAt(asinx+2)) ) {
                                                saveinx = asinx;
                                            }
                                            asinx = tfname.indexOf("as", asinx+2 );
                                        } while( asinx != -1 );
                                        // The do loop always ends with asinx at -1, so without a
                                        // space-delimited "as" the whole text is the field name.
                                        // For example, "1class" gives p2 = "class" and no alias.
                                        if( saveinx > 0 ) asinx = saveinx;
                                    }
                                    if (asinx > 0) {
                                        // Example: "1img as photo" has the spaced "as" at index 5,
                                        // so p2 = "photo" and asstr = "img as photo". Index 0 is
                                        // the kind character and is never part of the name.
                                        p2 = FieldName.substring(asinx + 2);
                                        while (Character.isSpaceChar(p2.charAt(0))) {
                                            p2 = p2.substring(1);
                                        }
                                    } else p2 = null;
                                    if (p2 != null) {
                                        asstr = FieldName.substring(1);
                                    } else {
                                        p2 = FieldName.substring(1);
                                    }
                                    p = p2.trim();
                                    r = null;
                                    rinx = p.indexOf('.');
                                    // With no dot in p, r is the part of the variable after its
                                    // first dot. So the blob field "photo" also matches the
                                    // variable "t.photo".
                                    if ( rinx == -1 ) {
                                        rinx = q.indexOf('.');
                                        if (rinx != -1) r = q.substring(rinx + 1);
                                    } else r = p.substring(rinx + 1);
                                    if (p.equalsIgnoreCase(q) || ((r != null) && (p.equalsIgnoreCase(r)))) {
                                        kTable = (HTE_Frame) cell.pObj;
                                        // The leading character selects the blob kind: '1', '5'
                                        // and '6' pass that digit, and anything else passes 0.
                                        if(FieldName.charAt(0) == '1') {
                                            j = kTable._GetBlob( Msg, 1, asstr );
                                        } else if(FieldName.charAt(0) == '5') {
                                            j = kTable._GetBlob( Msg, 5, asstr );
                                        } else if(FieldName.charAt(0) == '6') {
                                            j = kTable._GetBlob( Msg, 6, asstr );
                                        } else {
                                            j = kTable._GetBlob( Msg, 0, asstr );
                                        }
                                        // bMaster 3 marks the cell as filled from a blob. The
                                        // break means only the first matching blob field is used.
                                        if ((j > 0) && (kTable._Value._SQLType != 0)) {
                                            kTable._mycolInfo.bMaster = 3;
                                            kTable._RWChangeData_Ex( Msg, false );
                                        }
                                        break;
                                    }
                                    FieldName = documentInfo.BlobField.GetNextString();
                                }
                            }
                        }
                    }
                }
            } else {
                // kTable here is this cell's object, cast at the top of the loop.
                if ((changeFormInfo( Msg, cell ) == false) && (kTable._Hyperlink != null)) {
                    kTable._Hyperlink.m_szTarget = null;
                    kTable._ExeMsg( 1222, Msg );
                }
            }
        }

        if (bDeleteRowFlag != false) DeleteRowColumnInHeader();

        // Each horizontal line after the first gets a shift dy, the largest amount a cell ending
        // on that line extends below it. Cells ending above the line cannot lower dy below 0.
        // Example: a line at y 100 with cell bottoms 112 and 105 gives dy 12 and the point (100,
        // 12).
        if (SelHBLine != 0) {
            reportInfo.pointList.RemoveAll();
            for ( hor = hheader.fw; hor != null; hor=ltmp ) {
                dy = 0;
                ltmp = hor.fw;
                for ( cell=cheader; cell != null; cell=cell.fw ) {
                    if ( ((cell.F_HBCell != 0) && (cell.F_HBCell != 1)) || (cell.lower != hor) ) continue;
                    if (cell.pObj._ObjRect.bottom != hor._Start.y) {
                        dy = Global.intMAX( dy, cell.pObj._ObjRect.bottom - hor._Start.y );
                    }
                }
                if (dy > 0) {
                    point = new POINT();
                    // point.x holds the line's y position and point.y the shift.
                    point.x = hor._Start.y;
                    point.y = dy;
                    reportInfo.pointList.Add( point );
                }
            }

            nSize = reportInfo.pointList.GetSize();
            // Every body and summary table is moved for each point, in list order.
            for ( i=0; i < nSize; i++ ) {
                point = reportInfo.pointList.GetPointAt(i);
                for ( j=0; j < curBodyTable; j++ ) {
                    Table STable = BodyTable[j];
                    STable.Tbl_MoveHLine(point, 0 );
                }
                for ( j=0; j < curSumTable; j++ ) {
                    Table STable = SumTable[j];
                    STable.Tbl_MoveHLine( point, 0 );
                }
            }
        }

        // The result is always true; failures surface only as exceptions.
        return true;
    }

  /**
   * For each header frame with _rChange 4, marks every header cell inside its row band (SelHBLine
   * 0) or its column band and deletes them. The triggering cell always falls inside its own band.
   */
  public void DeleteRowColumnInHeader() throws Exception {
    Table_report pTable;
    TMessage MsgStr = new TMessage();

    pTable = this;
    TblCell cell = pTable.cheader;
    while (cell != null) {
      if (cell.pObj._Name == 23 || cell.pObj._Name == 28 ||
          cell.pObj._Name == 49 || cell.pObj._Name == 29 ||
          cell.pObj._Name == 45 || cell.pObj._Name == 44 ||
          cell.pObj._Name == 46 || cell.pObj._Name == 47) {
        cell = cell.fw;
        continue;
      }
      if ( ( (HTE_Frame) cell.pObj)._Value._rChange == 4) {
        pTable.Tbl_VerifyHeight();

        pTable.iMarkedChild = 0;
        RECT delR = cell.pObj._ObjRect;
        TblCell dcell;
        for (dcell = pTable.cheader; dcell != null; dcell = dcell.fw) {
          if (pTable.SelHBLine == 0) { // Horizontal
            if (dcell.pObj._ObjRect.top >= delR.top
                && dcell.pObj._ObjRect.bottom <= delR.bottom) {
              dcell.pObj._MarkFlag = 1;
              pTable.iMarkedChild++;
            }
          }
          else { // Vertical
            if (dcell.pObj._ObjRect.left >= delR.left
                && dcell.pObj._ObjRect.right <= delR.right) {
              dcell.pObj._MarkFlag = 1;
              pTable.iMarkedChild++;
            }
          }
        }

        // look for a cell that is not marked for deletion
        dcell = pTable.cheader;
        // If every cell is marked, nothing is deleted and the header is dropped through bHasHeader
        // instead.
        while (dcell != null && dcell.pObj._MarkFlag == 1) {
          dcell = dcell.fw;
        }

        if (dcell != null) {
          MsgStr.LParam = 1;
          MsgStr.WParam = 0;
          pTable.reportInfo.copyValue = 2;
          if (pTable.SelHBLine == 0) {
            if (! pTable.Tbl_DeleteRow(MsgStr)) {
              break;
            }
          }
          else {
            if (! pTable.Tbl_DeleteColumn(MsgStr)) {
              break;
            }
          }
          // A deletion changes the list, so the scan restarts from the head.
          cell = pTable.cheader;
          continue;
        }
        else {
          pTable.bHasHeader = 0;
        }
      }
      cell = cell.fw;
    }
    // This also runs after a failed delete breaks the loop.
    pTable.reportInfo.copyValue = 0;

  }

  /**
   * Returns false for _atleastblank 0, 254 or 255. Otherwise it pads to _atleastblank + 1 lines
   * minus addcount: 5 and 2 give 4 more.
   */
  public boolean Tbl_AddAtleastBlank(TMessage Msg) throws CloneNotSupportedException,
      IOException, IllegalAccessException, NoSuchFieldException,
      InstantiationException, Exception {

    if (_atleastblank == 254 || _atleastblank == 255 ||
        _atleastblank == 0) {
      return false;
    }
    int nbBlankLine = _atleastblank + 1;
    byte bOK = 0;
    if (nbBlankLine > addcount) {
      nbBlankLine -= addcount;
      bOK = 1;
    }
    // Merge Fill Blank 적용시 복구용
    boolean bMustMergeFlag = false;
    // Taken before any insert grows _ObjRect, so the merge uses the table's extent from before
    // padding.
    POINT pMustMergePos = new POINT();
    pMustMergePos.x = _ObjRect.right;
    pMustMergePos.y = _ObjRect.bottom;

    boolean reset;
    if (bOK > 0) {
      for (int idx = 0; idx < nbBlankLine; idx++) {
        if (curBodyTable > 0) {
          if (SelHBLine == 0)
            reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
          else
            reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);

          // 추가된 Sum Table 이 보여야 할 때 Sum Table Attribute 처리
          if (reset && curSumTable > 0 && idx <= nbBlankLine - 1) {
            AddSumCount++;
            Tbl_InsertLineAttrb(Msg);
          }

          if (reset && tblFillBlankOption > 0) {
            bMustMergeFlag = true;
          }
        }
        Tbl_InsertBody(Msg);
        addcount++;
      }
      if (F_MultiBlock > 0) {
        // In multi-block mode the target moves to tblBanbok and _atleastblank is cleared, so later
        // blocks use tblBanbok.
        tblBanbok = (byte)(_atleastblank + 1);
        _atleastblank = 0;
      }

    }
    else if (F_MultiBlock > 0) {
      if (tblBanbok > 0) {
        // tblBanbok 6 with AddSumCount 2 adds 3 lines; zero or less adds none.
        nbBlankLine = tblBanbok - AddSumCount - 1;
        for (int idx = 0; idx < nbBlankLine; idx++) {
          if (curBodyTable > 0) {
            if (SelHBLine == 0)
              reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
            else
              reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);

            if (reset && curSumTable > 0 && idx <= nbBlankLine - 1) {
              AddSumCount++;
              Tbl_InsertLineAttrb(Msg);
            }

            if (reset && tblFillBlankOption > 0) {
              bMustMergeFlag = true;
            }
          }
          Tbl_InsertBody(Msg);
          addcount++;
        }

      }
      else {
        tblBanbok = (byte)(AddSumCount + 1);
      }
      _atleastblank = 0;
    }
    // The merge runs once, after all lines are added.
    if (bMustMergeFlag) {
      Tbl_MergeFillBlankOption(pMustMergePos);
    }

    return true;
  }

  public void Tbl_InsertLineAttrb(TMessage Msg) throws CloneNotSupportedException,
      IOException, IllegalAccessException, NoSuchFieldException,
      InstantiationException, Exception {

    reportInfo.isInsertLineAttrb = true;
    for (int i = 0; i < curSumTable; i++) {
      Table STable = SumTable[i];
      if (STable._HasValue == 0) {
        int which = Tbl_AddBodyorSum(Msg, i, true, false, false, (byte)0);
        // A result of 100 counts as nothing added.
        if (which == 100) {
          which = 0;
        }

        if (which > 0 && SelHBLine == 0) {
          Tbl_InsertSumRow(Msg, i, 0, 0, 0);
        }
        else if (which > 0 && SelHBLine == 1) {
          Tbl_InsertSumColumn(Msg, i, 0, 0, 0);
        }
      }
    }
    reportInfo.isInsertLineAttrb = false;

  }

  /**
   * Splits STable at deadline. It returns a copy holding the continuation, or null, and may put a
   * reworked copy of STable in pBackupTable.pTable.
   */
  public KObject splitTableForMemoData(Table STable, int deadline,TABLE pBackupTable) throws
      CloneNotSupportedException, IOException, IllegalAccessException,
      NoSuchFieldException, InstantiationException, Exception {

    // [1] 초기화
    TblCell cur;
    TblCell scur;
    Table pSplited;
    TblCell cell3 = null;

    TblLine pspliteLine = null;
    TblLine lower = null;
    TblLine delUpperLine = null;
    TblLine delLowerLine = null;
    TblLine pMoveline = null;
    TblLine tline;

    int dyspace;
    int dyOver;

    TMessage DMsg = new TMessage();

    int MaxArray = 10;
    int index = 0;
    int moveydist = 0;
    INT retflag = new INT();
    retflag.i = 1;

    // copyValue is 3 only around the _UndoObject copy and goes back to 0 right after.
    reportInfo.copyValue = 3;
    pSplited = (Table) STable._UndoObject();
    reportInfo.copyValue = 0;

    POINT[] pVLineArray = new POINT[MaxArray];
    int i;

    for (i = 0; i < MaxArray; i++) {
      pVLineArray[i] = new POINT();
    }

    //  [2] 찾기 시작
    for (cur = STable.cheader; cur != null; cur = cur.fw) {
      if (cur.pObj == null)
        continue;

      if (cur.pObj._ObjRect.bottom > cur.lower._ObjRect.top) {
        // The array doubles when full, for example from 10 to 20, and the new slots get fresh
        // POINTs.
        if (index == MaxArray) {
          POINT[] tmpArray = new POINT[MaxArray * 2];
          for (i = 0; i < MaxArray; i++) {
            tmpArray[i] = pVLineArray[i];
          }
          MaxArray *= 2;
          pVLineArray = tmpArray;
          for (; i < MaxArray; i++) {
            pVLineArray[i] = new POINT();
          }
        }
        if (index > 0) {
          for (i = 0; i < index; i++) {
            // 기존 가로것 교체
            if (pVLineArray[i].x == cur.lower._ObjRect.top) {
              // 하얀부분 이 더 길면
              if (pVLineArray[i].y < cur.pObj._ObjRect.bottom)
                pVLineArray[i].y = cur.pObj._ObjRect.bottom;
              break;
            }
          }
          if (i < index) {
            continue;
          }
        }
        pVLineArray[index].x = cur.lower._ObjRect.top;
        pVLineArray[index].y = cur.pObj._ObjRect.bottom;
        index++;
      }
    }

    cur = STable.cheader;
    scur = pSplited.cheader;

    // 셀의 split 시작
    while (cur != null) {
      // The exec command runs once and is then cleared, so a later pass over the same cell does
      // not run it again.
      if (cur.pObj._Name == 20 || cur.pObj._Name == 21 ||
          cur.pObj._Name == 31 || Global.OBJKIND_FORMFIELD(cur.pObj._Name)) {
        HTE_Frame pFrame = (HTE_Frame) cur.pObj;
        if (pFrame._Value._exec != null && pFrame._Value._exec.length > 0) {
          pFrame._ExecCommand(pFrame._Value._exec);
          pFrame._Value._exec = null;
        }
      }

      // Stops at the first cell that starts at or below the first split line.
      if (pspliteLine != null && pspliteLine._ObjRect.top <= scur.pObj._ObjRect.top) {
        break;
      }
      //  dyOver 페이지 넘어 갈때의 것을 측정
      dyOver = 0;
      // Sums the overflow of every line at or above this cell. Pairs (100,130) and (200,215) with
      // a cell top of 250 give 30 + 15 = 45.
      for (i = 0; i < index; i++) {
        if (pVLineArray[i].x <= scur.pObj._ObjRect.top) {
          dyOver += (pVLineArray[i].y - pVLineArray[i].x);

        }
      }

      // Table 크기 비교
      if ( (bHasHeader > 0 ? _ObjRect.bottom : _ObjRect.top) + dyOver +
          (scur.pObj._ObjRect.bottom - pSplited._ObjRect.top) > deadline) {
        // dyspace is the room left for this cell. Example: deadline 800, start 500, dyOver 20 and
        // cell top 200 below the copy's top give 800 - 500 - 20 - 200 = 80.
        dyspace = deadline -
            (bHasHeader > 0 ? _ObjRect.bottom : _ObjRect.top) - dyOver;

        if (scur.pObj._ObjRect.top - pSplited._ObjRect.top > 0) {
          dyspace -= (scur.pObj._ObjRect.top - pSplited._ObjRect.top);
        }
        // split 가능
        if (cur.pObj._Name == 23 || cur.pObj._Name == 49 ||
            cur.pObj._Name == 29 || cur.pObj._Name == 28 ||
            cur.pObj._Name == 45 || cur.pObj._Name == 44 ||
            cur.pObj._Name == 46 || cur.pObj._Name == 47 ||
            (cur.pObj._Name == 20 && ( (HTE_Text) cur.pObj)._Value._SQLType == 100) ||
            (cur.pObj._Name == 21 && ( (HTE_Text) cur.pObj)._Value._SQLType == 100)) {
          // These kinds are never split. The copy gets a new HTE_Text over the cell's line bounds
          // that keeps the cell's attributes.
          scur.pObj = new HTE_Text( (byte) 20,
                                   scur.left._Start.x, scur.upper._Start.y,
                                   scur.right._Start.x, scur.lower._Start.y,
                                   false,
                                   this.reportGenerator, false, 0);
          scur.pObj._Attribute = cur.pObj._Attribute;
        }
        else {
          scur.pObj = (KFrame) ( (HTE_Text) cur.pObj).SplitFrame(dyspace,
              retflag, (cur.right._Start.x - cur.left._Start.x));
        }

        if ( ( (HTE_Frame) cur.pObj)._Value._exec != null &&
            ( (HTE_Frame) cur.pObj)._Value._exec.length == 0) {
          if ( ( (HTE_Frame) scur.pObj)._Value._exec != null) {
            ( (HTE_Frame) scur.pObj)._Value._exec = new EXObject();
          }
          ( (HTE_Frame) scur.pObj)._Value._exec = ( (HTE_Frame) cur.pObj)._Value._exec.
              clone();
        }
        if (cur.pObj._ObjRect.top - pSplited._ObjRect.top > 0) {
          delUpperLine = scur.upper;
        }

        if (dyspace < cur.pObj._ObjRect.bottom - cur.pObj._ObjRect.top &&
            cur.lower._ObjRect.top == STable._ObjRect.bottom) {
          pMoveline = cur.lower;
          // A negative moveydist shrinks the bottom row. Upper top 500, dyspace 60 and lower
          // bottom 600 give -40.
          moveydist = cur.upper._ObjRect.top + dyspace - cur.lower._ObjRect.bottom;
        }

        // cell3 remembers a -1 result. If it is the last cell and spans the table's width, null is
        // returned instead of a split part.
        if (retflag.i == -1) {
          cell3 = cur;
        }
        // SplitFrame returned 0 with an unchanged height on a full-width row, so the whole row
        // moves on: rows from that line down are cut from the backup and the scan stops.
        if (retflag.i == 0 &&
            scur.pObj._ObjRect.bottom - scur.pObj._ObjRect.top ==
            cur.pObj._ObjRect.bottom - cur.pObj._ObjRect.top &&
            cur.upper._ObjRect.left == STable._ObjRect.left &&
            cur.upper._ObjRect.right == STable._ObjRect.right) {
          delLowerLine = cur.upper;
          break;
        }

        if (pspliteLine == null) {
          pspliteLine = scur.lower;
          if (pspliteLine._ObjRect.top < STable._ObjRect.bottom) {
            delLowerLine = pspliteLine;
          }
        }
      }
      else {
        // Cells that fit stay on this page, so unmerged and unrepeated ones are reset in the copy
        // and are not printed twice.
        if (cur.bMergeFlag == 0 && cur.bRepeatFlag == 0) {
          if (cur.pObj._Name == 23 || cur.pObj._Name == 49 || cur.pObj._Name == 29 ||
              cur.pObj._Name == 28 ||
              cur.pObj._Name == 45 || cur.pObj._Name == 44 ||
              cur.pObj._Name == 46 || cur.pObj._Name == 47 ||
              (cur.pObj._Name == 20 && ( (HTE_Text) cur.pObj)._Value._SQLType == 100) ||
              (cur.pObj._Name == 21 && ( (HTE_Text) cur.pObj)._Value._SQLType == 100)) {
            scur.pObj._DeleteObject();
            scur.pObj = null;
            scur.pObj = new HTE_Text( (byte) 20,
                                     scur.left._Start.x, scur.upper._Start.y,
                                     scur.right._Start.x, scur.lower._Start.y,
                                     false,
                                     this.reportGenerator, false, 0);
            scur.pObj._Attribute = cur.pObj._Attribute;
          }
          else {
            ( (HTE_Frame) scur.pObj)._SetString("", 1, 1, false);
          }
        }
      }

      cur = cur.fw;
      scur = scur.fw;
    }

    if (delLowerLine != null && delLowerLine._ObjRect.top > STable._ObjRect.top &&
        delLowerLine._ObjRect.left == STable._ObjRect.left &&
        delLowerLine._ObjRect.right == STable._ObjRect.right) {
      reportInfo.copyValue = 3;
      pBackupTable.pTable = (Table) STable._UndoObject();
      reportInfo.copyValue = 0;
      pBackupTable.pTable._UnMarking();

      // The copy has its own line objects, so the matching line is found by top, left and right.
      for (tline = pBackupTable.pTable.hheader; tline != null; tline = tline.fw) {
        if (delLowerLine._ObjRect.top == tline._ObjRect.top &&
            delLowerLine._ObjRect.left == tline._ObjRect.left &&
            delLowerLine._ObjRect.right == tline._ObjRect.right) {
          delLowerLine = tline;
          break;
        }
      }

      pBackupTable.pTable.bVerifyFlag = true;
      pBackupTable.pTable.Tbl_VerifyHeight();

      for (cur = pBackupTable.pTable.cheader; cur != null; cur = cur.fw) {
        if (cur.pObj._ObjRect.top >= delLowerLine._ObjRect.top) {
          cur.pObj._MarkFlag = 1;
          pBackupTable.pTable.iMarkedChild++;
        }
      }
      if (pBackupTable.pTable.iMarkedChild > 0) {
        DMsg.LParam = 1;
        DMsg.WParam = 0;
        pBackupTable.pTable.Tbl_DeleteRow(DMsg);
      }
      // If the cut line is the last one and the table still passes deadline, the bottom, its cells
      // and the vertical lines are pulled up to deadline - 14.
      if (delLowerLine.fw == null &&
          pBackupTable.pTable._ObjRect.bottom > deadline) { // Need to shrink
        pBackupTable.pTable._ObjRect.bottom = (deadline - 14);
        delLowerLine._ObjRect.top = delLowerLine._ObjRect.bottom = deadline - 14;
        delLowerLine._Start.y = delLowerLine._End.y = deadline - 14;
        for (cur = pBackupTable.pTable.cheader; cur != null; cur = cur.fw) {
          if (cur.lower == delLowerLine) {
            cur.pObj._ObjRect.bottom = deadline - 14;
          }
        }

        for (tline = pBackupTable.pTable.vheader; tline != null; tline = tline.fw) {
          if (tline._ObjRect.bottom > deadline) {
            tline._ObjRect.bottom = deadline - 14;
            tline._End.y = deadline - 14;
          }
        }
        pBackupTable.pTable.Tbl_VerifyHeight();
      }
    }
    // This applies only when no rows were cut. It shifts the bottom line, the cells on it and the
    // vertical lines reaching it by moveydist.
    if (pMoveline != null && delLowerLine == null) {
      reportInfo.copyValue = 3;
      pBackupTable.pTable = (Table) STable._UndoObject();
      reportInfo.copyValue = 0;
      pBackupTable.pTable._UnMarking();

      for (cur = pBackupTable.pTable.cheader; cur != null; cur = cur.fw) {
        if (cur.lower._ObjRect.top == pMoveline._ObjRect.top) {
          cur.lower._ObjRect.top += moveydist;
          cur.lower._Start.y += moveydist;
          cur.lower._End.y += moveydist;
          cur.lower._ObjRect.bottom += moveydist;
          cur.pObj._ObjRect.bottom = cur.lower._ObjRect.bottom;
        }
      }
      for (tline = pBackupTable.pTable.vheader; tline != null; tline = tline.fw) {
        if (tline._ObjRect.bottom >= pMoveline._ObjRect.top) {
          tline._ObjRect.bottom = tline._ObjRect.bottom + moveydist;
          tline._End.y += moveydist;
        }

      }
      pBackupTable.pTable._ObjRect.bottom += moveydist;
    }

    // Drops rows lying wholly above delUpperLine from the continuation, but only when that line
    // spans the copy's full width.
    if (delUpperLine != null && delUpperLine._ObjRect.left == pSplited._ObjRect.left &&
        delUpperLine._ObjRect.right == pSplited._ObjRect.right) { // Marking
      pSplited._UnMarking();
      for (cur = pSplited.cheader; cur != null; cur = cur.fw) {
        if (cur.pObj._ObjRect.bottom <= delUpperLine._ObjRect.top) {
          cur.pObj._MarkFlag = 1;
          pSplited.iMarkedChild++;
        }
      }
      if (pSplited.iMarkedChild > 0) {
        DMsg.LParam = 1;
        DMsg.WParam = 0;
        pSplited.Tbl_DeleteRow(DMsg);
      }
    }
    if (cell3 != null && cell3.fw == null &&
        cell3.pObj._ObjRect.left == _ObjRect.left &&
        cell3.pObj._ObjRect.right == _ObjRect.right) {
      pSplited = null;
    }
    return pSplited;
  }

  public boolean Tbl_GroupBreak(TMessage Msg) {
    return this.reportInfo.isGroupBreakReturn;
  }

  public boolean Tbl_GroupBreak2(TMessage Msg) {
    return this.reportInfo.isGroupBreakReturn;
  }
    public int Tbl_AddBodyorSum( TMessage Msg, int inx, boolean prevflag, boolean NextRec, boolean CrossTabFlag, byte bState)
    {
        String pVar;
        RWCOLINFO col = (RWCOLINFO)Msg.OWParam;
        // Only indexes below curSumTable are checked; others return 0.
        if(inx >= curSumTable) return 0;
        Table STable = SumTable[inx];
        for(TblCell cell = STable.cheader; cell != null; cell = cell.fw)
        {
            pVar = cell.pObj.lpVariable;
            int colIndex = -1;
            // variable of the form "@n@fields": n selects the sum mode, the rest lists the compared fields
            if(cell.pObj.lpVariable != null && cell.pObj.lpVariable.charAt(0) == '@') {
                // The second '@' is searched from index 1 so the leading one is not found again.
                // "@3@A:B" gives mode 3 with fields "A:B", and "@@A" gives mode 0. Without a
                // second '@', pVar keeps the digits and they serve as the field list.
                int pVarinx = cell.pObj.lpVariable.indexOf("@", 1);
                if(pVarinx != -1) pVar = cell.pObj.lpVariable.substring(1, pVarinx);
                else pVar = cell.pObj.lpVariable.substring(1);

                // An empty mode counts as 0; a non-numeric mode makes Integer.parseInt throw
                // NumberFormatException.
                if (pVar.length() == 0) colIndex = 0;
                else colIndex = Integer.parseInt(pVar);

                if (pVarinx != -1)
                    pVar = cell.pObj.lpVariable.substring(pVarinx + 1);

                // In a cross tab without group assignment, mode 0 stops the whole scan with 0 at
                // the first such cell.
                if(documentInfo.bCrossTab && !GroupAssign && _banboktable == 0 && colIndex == 0)  return 0;

                if(STable._PrevInsert > 0) {
                    // Modes 2 to 20 fire on every n-th summary. Mode 3 returns 1 when AddSumCount
                    // is 3, 6 or 9; a zero count is excluded because 0 % n is always 0.
                    if (colIndex>=2 && colIndex <= 20 && AddSumCount !=0 && AddSumCount % colIndex == 0)
                        return 1;
                    else if(colIndex == 1) {
                        if(prevflag) return 1;
                    }
                    else if(colIndex == 0) {
                        if(prevflag && !documentInfo.bUseSubPage && documentInfo.bContinue == 0 && Msg.Result == documentInfo._bCover + 1)  return 1;
                        if(prevflag && documentInfo.bUseSubPage
                                && (documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1))
                        {
                            // Each pending insertPrevCnt suppresses one insert with 0, and the
                            // flag clears when the count reaches zero. With a count of 2 the first
                            // two calls return 0 and later ones return 1. The same countdown
                            // repeats in the blocks below.
                            if(reportInfo.isInsertPrev && reportInfo.insertPrevCnt > 0)
                            {
                                reportInfo.insertPrevCnt--;
                                if(reportInfo.insertPrevCnt == 0)
                                    reportInfo.isInsertPrev = false;
                                return 0;
                            }
                            else return 1;
                        }
                    }
                    else if(prevflag && colIndex >= 2 && colIndex <= 20) {
                        if (!documentInfo.bUseSubPage && documentInfo.bContinue == 0 && Msg.Result == documentInfo._bCover + 1)
                            return 1;
                        if(prevflag && documentInfo.bUseSubPage
                                && (documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1))
                        {
                            if(reportInfo.isInsertPrev && reportInfo.insertPrevCnt > 0)
                            {
                                reportInfo.insertPrevCnt--;
                                if(reportInfo.insertPrevCnt == 0)
                                    reportInfo.isInsertPrev = false;
                                return 0;
                            }
                            else return 1;
                        }
                    }
                }
                else
                {
                    if (colIndex>=2 && colIndex <= 20 && AddSumCount !=0 && AddSumCount % colIndex == 0) {
                        if (CrossTabFlag)
                            return 1;
                        else if ((cell.pObj._Name == 20 || cell.pObj._Name == 21 ||cell.pObj._Name == 31 || Global.OBJKIND_FORMFIELD(cell.pObj._Name)) 
                                && ((HTE_Frame) cell.pObj).lpSummarize != null && ((HTE_Frame) cell.pObj)._Value._SQLType != 0)
                                    return 1;
                        else if (((HTE_Frame) cell.pObj).lpSummarize == null)
                            return 1;
                        else
                            continue;
                    }
                    else if(colIndex == 1) {
                        RWArrayString pGroupBreak;
                        String pBreakFormula;
                        // With sub pages the break fields come from the entry at _bCover +
                        // _SubPageNo; otherwise they come from the document.
                        if (documentInfo.bUseSubPage) {
                            pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
                            pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
                        } else {
                            pGroupBreak = documentInfo.GroupBreak;
                            pBreakFormula = documentInfo._lpBreakFormula;
                        }
                        // Pending sum fields return 100 before any group-break test.
                        if (documentInfo.RemainSumField > 0) return 100;
                        if ((pGroupBreak != null && pGroupBreak.nbContent > 0) || pBreakFormula != null) {
                            if (reportInfo.isGroupBreakReturn) return 100;
                            // A detected break also lowers bDisNum by one before returning 100.
                            // Break fields without a break give 0. With no break fields at all,
                            // mode 1 falls through to the field comparison.
                            if (Tbl_GroupBreak(Msg)) {
                                documentInfo.bDisNum--;
                                return 100;
                            } else {
                                return 0;
                            }
                        }
                    }
                    else if((!Global.JAPANESE_VERSION &&(reportInfo.commonFlag & 0x40) > 0 && colIndex >=2 && colIndex <= 20 && AddSumCount !=0 && AddSumCount % colIndex != 0)
                            || ((Global.JAPANESE_VERSION || (reportInfo.commonFlag & 0x40) == 0) && (STable._HasValue == 0 || documentInfo.RemainSumField == 0) && colIndex >=2 && colIndex <= 20 && AddSumCount !=0 && AddSumCount % colIndex != 0)) continue;
                    else if(colIndex == 21 && bState == 1) return 200;
                }
            }

            // Cells of these eight kinds skip both the field comparison and the user-condition
            // test below.
            if(cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28 &&
                    cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44 &&
                    cell.pObj._Name != 46 && cell.pObj._Name != 47) {
            if(cell.pObj.lpVariable != null && (CrossTabFlag || STable._PrevInsert > 0 || ((HTE_Frame)cell.pObj)._Value._SQLType != 0 || STable._HasValue == 0)) {
                // While sum fields remain, every mode returns 1 here, including -1 for a variable
                // without '@'.
                if(STable._PrevInsert == 0 && (documentInfo.RemainSumField > 0 || reportInfo.dispSumAndPageBreak > 0)) {
                    if(colIndex == 0 && documentInfo.RemainSumField > 0)
                        return 1;
                    else if(reportInfo.isSumFieldLineInsert == false && reportInfo.isInsertLineAttrb == true)
                        continue;
                    else if (colIndex != 0 && documentInfo.RemainSumField > 0) {
                        return 1;
                    }
                }
                // isInsertLineAttrb always bypasses the field comparison, whichever branch above
                // ran.
                if(reportInfo.isInsertLineAttrb == true)
                    continue;

                if(cell._bSumValue > 0) {
                    if(STable._PrevInsert > 0) {
                        if(documentInfo.bUseSubPage) {
                            if(documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1) {
                                if(reportInfo.isInsertPrev && reportInfo.insertPrevCnt > 0) {
                                    reportInfo.insertPrevCnt--;
                                    if(reportInfo.insertPrevCnt == 0)
                                        reportInfo.isInsertPrev = false;
                                    return 0;
                                }
                                else return 1;
                            }
                        }
                        else {
                            if(documentInfo.curRecord <= 1 || documentInfo._DisplayRecNo < 1)
                                return 1;
                        }
                    }
                    // A cell already reset at the current display record is skipped; the
                    // comparison runs only when _resetno differs.
                    if(documentInfo.bUseSubPage) {
                        if(((HTE_Frame)cell.pObj)._Value._resetno != documentInfo._SubDisplayRecNo)
                            ;
                        else
                            continue;
                    }
                    else {
                        if(((HTE_Frame)cell.pObj)._Value._resetno != documentInfo._DisplayRecNo)
                            ;
                        else
                            continue;
                    }
                }
                int pFindinx = 0;
                byte bANDCondition = 0;

                // a leading '&' with several ':'-separated fields means all fields must match
                if (pVar != null && pVar.length() > 0 && pVar.charAt(0) == '&') {
                    if (pVar.indexOf(":") > 0) {
                        bANDCondition = 1;
                        pVar = pVar.substring(1);
                    }
                }

                // The field list is split on ':' one name per pass, and pFindinx becomes -1 after
                // the last name. For "A:B" the passes read "A" (pFindinx 2), then "B" (pFindinx
                // -1), and the next pass breaks.
                String pFind = pVar;
                while (true) {
                    DataRow prow = (DataRow) Msg.OLParam;
                    if (pFindinx == -1 || pFind == null || pFind.length() == 0) break;

                    int pFindTmpInx = pFind.indexOf(":", pFindinx);
                    String pStr;
                    if (pFindTmpInx != -1) pStr = pFind.substring(pFindinx, pFindTmpInx);
                    else pStr = pFind.substring(pFindinx);
                    // colIndex is reused here as a column index, so the '@' mode value is lost
                    // from this point on. The user-condition checks further down see this column
                    // index, or still the mode when no field was looked up.
                    colIndex = Global._FindColumnName(col, pStr);

                    if(pFindTmpInx > 0) pFindinx = pFindTmpInx + 1;
                    else                pFindinx = -1;

                    // Only column indexes below col._nbCol are compared.
                    if(colIndex >= col._nbCol) continue;

                    String leftValue;
                    if(prow != null) leftValue = prow.getString(colIndex);
                    else leftValue = null;
                    DataRow qrow;
                    // With a previous insert, the current row is compared with the row before the
                    // displayed one. The first record returns 1, or runs the countdown on sub
                    // pages.
                    if(STable._PrevInsert > 0) {
                        if(documentInfo.bUseSubPage) {
                            if(documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1) {
                                if(reportInfo.isInsertPrev && reportInfo.insertPrevCnt > 0) {
                                    reportInfo.insertPrevCnt--;
                                    if(reportInfo.insertPrevCnt == 0)
                                        reportInfo.isInsertPrev = false;
                                    return 0;
                                }
                                else return 1;
                            }
                            if(reportInfo.isGroupBreakReturn) return 0;
                            if (documentInfo.bCrossTab && !GroupAssign && _banboktable == 0) {
                                if(STable.DataSetFlag == 0) return 0;
                            }
                            else {
                                if(((HTE_Frame)cell.pObj)._Value._SQLType == 0) continue;
                            }
                            qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo - 1);
                        }
                        else {
                            if(documentInfo.curRecord <= 1 || documentInfo._DisplayRecNo < 1) return 1;
                            if(reportInfo.isGroupBreakReturn) return 0;
                            if (documentInfo.bCrossTab && !GroupAssign && _banboktable == 0) {
                                if(STable.DataSetFlag == 0) return 0;
                            }
                            else {
                                if(((HTE_Frame)cell.pObj)._Value._SQLType == 0) continue;
                            }
                            qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo - 1);
                        }
                    }
                    else {
                        if(NextRec) {
                            if(documentInfo.bUseSubPage) {
                                // With no later row the result is 0 unless dispSumAndPageBreak is
                                // positive. dispSumAndPageBreak also moves the lookup from
                                // _SubDisplayRecNo + 1 to _SubDisplayRecNo.
                                if(documentInfo.curSubRecord <= (documentInfo._SubDisplayRecNo + 1)) {
                                    if(reportInfo.dispSumAndPageBreak <= 0) return 0;
                                    qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo);
                                }
                                else {
                                    if(reportInfo.dispSumAndPageBreak > 0)
                                        qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo);
                                    else
                                        qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo + 1);
                                }
                            }
                            else {
                                if(documentInfo.curRecord <= (documentInfo._DisplayRecNo + 1)) {
                                    if(reportInfo.dispSumAndPageBreak <= 0) return 0;
                                    qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo);
                                }
                                else {
                                    if(reportInfo.dispSumAndPageBreak > 0)
                                        qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo);
                                    else
                                        qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo + 1);
                                }
                            }
                        }
                        else {
                            // Without NextRec the previous row is used, and the first record gives
                            // 0.
                            if(documentInfo.bUseSubPage){
                                if(documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1)
                                    return 0;
                                qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo - 1);
                            } else {
                                if(documentInfo.curRecord <= 1 || documentInfo._DisplayRecNo < 1)
                                    return 0;
                                qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo - 1);
                            }
                        }
                    }
                    String rightValue;
                    if(qrow != null) rightValue = qrow.getString(colIndex);
                    else rightValue = null;
                    // A null on either side ends the whole scan with 0, even if later fields or
                    // cells would have asked for an insert.
                    if (leftValue == null || rightValue == null) {
                        return 0;
                    }
                    // Date fields compare through _CompareDateField with the column's nCType,
                    // where 0 counts as equal.
                    if(cell.pObj.DateFieldOpt > 0) {
                        if(Global._CompareDateField(cell.pObj.DateFieldOpt, leftValue, rightValue, col.ColInfo[colIndex].nCType) == 0) {
                            bANDCondition = (byte)(bANDCondition | 2);
                        }
                        else {
                            if((bANDCondition & 1) == 0)
                                return 1;
                            // In '&' mode a mismatch returns 1 only at the last field, and only if
                            // no earlier field matched (bit 2 unset). With fields "A:B", A
                            // differing and B equal gives no 1 from this cell.
                            if (bANDCondition != 1 || (pFindinx != -1 && !pFind.isEmpty()))
                                continue;
                            else
                                return 1;
                        }
                    }
                    else if (reportInfo.isSumDataMatchCase == true && leftValue.equals(rightValue)) {
                        bANDCondition = (byte)(bANDCondition | 2);
                    } else if (reportInfo.isSumDataMatchCase == false && leftValue.equalsIgnoreCase(rightValue)) {
                        bANDCondition = (byte)(bANDCondition | 2);
                    } else {
                        // This follows the same rule as the date comparison above: without '&' the
                        // first differing field returns 1.
                        if ((bANDCondition & 1) == 0)
                            return 1;
                        if (bANDCondition != 1 || (pFindinx != -1 && !pFind.isEmpty()))
                            continue;
                        else
                            return 1;
                    }
                }
            }
            SQL2C userCondValue = ((HTE_Frame)cell.pObj)._UserCondValue;
            if(cell.pObj.lpUserCondStr != null && (CrossTabFlag ||
                    STable._PrevInsert > 0 || userCondValue._SQLType > 0 || STable._HasValue == 0)) {
                if(STable._PrevInsert == 0 && (documentInfo.RemainSumField > 0 || reportInfo.dispSumAndPageBreak > 0)) {
                    if (colIndex == 0 && documentInfo.RemainSumField > 0) {
                        return 1;
                    }
                    else if (reportInfo.isSumFieldLineInsert == false && reportInfo.isInsertLineAttrb == true)
                        continue;
                    else if (colIndex != 0 && documentInfo.RemainSumField > 0 && cell.pObj.lpUserCondStr == null) {
                        return 1;
                    }
                }
                if(reportInfo.isInsertLineAttrb == true) {
                    // Under isInsertLineAttrb the user condition counts only for a non-zero
                    // colIndex with sum fields remaining and a typed value; a positive value then
                    // returns 1.
                    if(colIndex == 0 || documentInfo.RemainSumField <= 0 || ((HTE_Frame)cell.pObj)._UserCondValue._SQLType <= 0)
                        continue;
                    else if(((HTE_Frame)cell.pObj)._UserCondValue._double > 0)
                        return 1;
                }
                if(cell._bSumValue > 0) {
                    if(STable._PrevInsert > 0) {
                        if(documentInfo.bUseSubPage) {
                            if(documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1) {
                                if(reportInfo.isInsertPrev && reportInfo.insertPrevCnt > 0) {
                                    reportInfo.insertPrevCnt--;
                                    if(reportInfo.insertPrevCnt == 0)
                                        reportInfo.isInsertPrev = false;
                                    return 0;
                                }
                                else return 1;
                            }
                        }
                        else {
                            if(documentInfo.curRecord <= 1 || documentInfo._DisplayRecNo < 1)
                                return 1;
                        }
                    }
                    if(documentInfo.bUseSubPage) {
                        if(((HTE_Frame)cell.pObj)._UserCondValue._resetno != documentInfo._SubDisplayRecNo) {
                        }
                        else {
                            continue;
                        }
                    }
                    else {
                        if(((HTE_Frame)cell.pObj)._UserCondValue._resetno != documentInfo._DisplayRecNo) {
                        }
                        else {
                            continue;
                        }
                    }
                }
                if(STable._PrevInsert > 0) {
                    if(documentInfo.bUseSubPage) {
                        if(documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1) {
                            if(reportInfo.isInsertPrev && reportInfo.insertPrevCnt > 0) {
                                reportInfo.insertPrevCnt--;
                                if(reportInfo.insertPrevCnt == 0)
                                    reportInfo.isInsertPrev = false;
                                return 0;
                            }
                            else return 1;
                        }
                        if(reportInfo.isGroupBreakReturn) return 0;
                        if (documentInfo.bCrossTab && !GroupAssign && _banboktable == 0) {
                            if(STable.DataSetFlag == 0) return 0;
                        }
                        else {
                            if(((HTE_Frame)cell.pObj)._UserCondValue._SQLType == 0) continue;
                        }
                    }
                    else {
                        if(documentInfo.curRecord <= 1 || documentInfo._DisplayRecNo < 1) return 1;
                        if(reportInfo.isGroupBreakReturn) return 0;
                        if (documentInfo.bCrossTab && !GroupAssign && _banboktable == 0) {
                            if(STable.DataSetFlag == 0) return 0;
                        }
                        else {
                            if(((HTE_Frame)cell.pObj)._UserCondValue._SQLType == 0) continue;
                        }
                    }
                }
                // A typed user condition returns 1 when its value is positive; zero or negative
                // moves on to the next cell.
                if(((HTE_Frame)cell.pObj)._UserCondValue._SQLType > 0) {
                    if(((HTE_Frame)cell.pObj)._UserCondValue._double <= 0)
                        ;
                    else
                        return 1;

                }
            }
            }
        }
        // No cell asked for an insert.
        return 0;
    }

    /**
     * Returns false when the closing line of the body table has bit 4 of F_HBLine set; returns
     * true otherwise, or when the check does not apply.
     */
    public boolean Tbl_CheckGroupBody2( TMessage Msg, int inx )
    {
        // Indexes above curBodyTable return true without a check.
        if( inx > curBodyTable)
            return true;

        // Only tables with bit 2 of bCheckOption are checked.
        if((BodyTable[inx].bCheckOption & 2) == 0)
            return true;

        Table BTable = BodyTable[inx];
        TblLine hlast;
        TblLine vlast;
        TblCell clast;

        // The walk needs at least one cell and one vertical line; an empty list throws
        // NullPointerException.
        for(clast = BTable.cheader; clast.fw != null; clast = clast.fw);
        hlast = clast.lower;
        for(vlast = BTable.vheader; vlast.fw != null; vlast = vlast.fw);
        // SelHBLine 0 tests the line below the last cell; any other value tests the last vertical
        // line.
        if(SelHBLine == 0) {
            if((hlast.F_HBLine & 4) > 0)
                return false;
        }
        else {
            if((vlast.F_HBLine & 4) > 0)
                return false;
        }
        return true;
    }

    /*
     * Abstract table with the report-side logic: group-break detection, header and fixed-cell checks,
     * drill-down levels, and stretching the table to a given bottom position.
     */

    /**
     * Returns true when a group break is found in body table inx. Summary and condition cells
     * compare their value with the remembered one. Column cells compare the row in Msg.OLParam
     * with the next row (NextRec > 0) or the previous row. With DataAssign > 0, current values are
     * stored in rdRepValMap.
     */
    public boolean
    Tbl_CheckGroupBody(TMessage Msg, int inx, byte NextRec, byte DataAssign) throws CloneNotSupportedException {
        TblCell cell;
        TblCell cell2;
        HTE_Frame pTmp;
        DataRow prow;
        DataRow qrow;
        RWCOLINFO col;

        boolean retval = false;
        col = (RWCOLINFO) Msg.OWParam;
        // Only indexes above curBodyTable are rejected, so inx equal to curBodyTable still reads
        // BodyTable[inx].
        if (inx > curBodyTable) return false;
        Table BTable = BodyTable[inx];

        // Cells with these _Name codes are skipped. Every other cell is cast to HTE_Frame below.
        for (cell = BTable.cheader; cell != null; cell = cell.fw)
            if (cell.pObj._Name != 23 && cell.pObj._Name != 49 &&
                    cell.pObj._Name != 28 && cell.pObj._Name != 29 &&
                    cell.pObj._Name != 45 &&
                    cell.pObj._Name != 44 &&
                    cell.pObj._Name != 46 &&
                    cell.pObj._Name != 47) {
                pTmp = (HTE_Frame) cell.pObj;
                // Cells with no variable, or with an untyped value, compare against the remembered
                // value. Cells with a variable and a typed value compare raw column data in the
                // else branch.
                if (cell.pObj.lpVariable == null || ((HTE_Frame) cell.pObj)._Value._SQLType == 0) {
                    if (pTmp.numCondStr > 0 || cell.pObj.lpSummarize != null) {
                        if (((HTE_Frame) cell.pObj)._Value._SQLType == 0)
                            continue;
                        // While RemainSumField > 0, the first comparable cell ends the scan and
                        // reports a break.
                        if (documentInfo.RemainSumField > 0)
                            return true;
                        String strKey;
                        // Under sub pages the sub page number is appended, so each sub page keeps
                        // its own entry. For example, lpSummarize "S" on sub page 3 gives the key
                        // "S3". Without a summary name, the key is the condition strings joined in
                        // order.
                        if (cell.pObj.lpSummarize != null) {
                            if (documentInfo.bUseSubPage)
                                strKey = cell.pObj.lpSummarize + documentInfo._SubPageNo;
                            else
                                strKey = cell.pObj.lpSummarize;
                        } else {
                            StringBuilder sb = new StringBuilder();
                            for (int j = 0; j < pTmp.numCondStr; j++)
                                sb.append(pTmp.lpCondListStr[j]._ValueStr);
                            strKey = sb.toString();
                        }
                        // No next record exists when curRecord <= _DisplayRecNo + 1. For example,
                        // curRecord 5 and _DisplayRecNo 4 give no break.
                        if (NextRec > 0) {
                            if (documentInfo.bUseSubPage) {
                                if (documentInfo.curSubRecord <= documentInfo._SubDisplayRecNo + 1)
                                    return false;
                            } else {
                                if (documentInfo.curRecord <= documentInfo._DisplayRecNo + 1)
                                    return false;
                            }
                        } else {
                            if (documentInfo.bUseSubPage) {
                                // On the first record there is nothing to compare. The value is
                                // seeded when DataAssign is set and the scan stops with false.
                                // Because of the break, the loop after the scan still stores the
                                // remaining cells.
                                if (documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1) {
                                    if (DataAssign > 0) {
                                        cell._RepValue.Reset();
                                        cell._RepValue = ((HTE_Frame) cell.pObj)._Value.clone();
                                        SQL2C _TmpRepValue = cell._RepValue.clone();
                                        reportInfo.rdRepValMap.Put(strKey, _TmpRepValue);
                                    }
                                    retval = false;
                                    break;
                                }
                            } else if (documentInfo.curRecord <= 1 || documentInfo._DisplayRecNo < 1) {
                                if (DataAssign > 0) {
                                    cell._RepValue.Reset();
                                    cell._RepValue = ((HTE_Frame) cell.pObj)._Value.clone();
                                    SQL2C _TmpRepValue = cell._RepValue.clone();
                                    reportInfo.rdRepValMap.Put(strKey, _TmpRepValue);
                                }
                                retval = false;
                                break;
                            }
                        }
                        // The stored map value is used only when the cell has no typed remembered
                        // value of its own.
                        SQL2C fci = reportInfo.rdRepValMap.LookupSQL2C(strKey);
                        if (fci != null) {
                            if (cell._RepValue._SQLType == 0)
                                cell._RepValue = fci.clone();
                        }
                        // A differing value is a group break. With DataAssign set it becomes the
                        // remembered value, so the next call compares against it.
                        if (!((HTE_Frame) cell.pObj)._Value.equals(cell._RepValue)) {
                            if (DataAssign > 0) {
                                cell._RepValue.Reset();
                                cell._RepValue = ((HTE_Frame) cell.pObj)._Value.clone();
                                SQL2C _TmpRepValue = cell._RepValue.clone();
                                reportInfo.rdRepValMap.Put(strKey, _TmpRepValue);
                            }
                            retval = true;
                            break;
                        }
                    }
                } else {
                    if (documentInfo.RemainSumField > 0)
                        return true;
                    // Column cells never report a break on a DataAssign call; such calls only
                    // record values.
                    if (DataAssign > 0)
                        continue;
                    prow = (DataRow) (Msg.OLParam);
                    // A column name that is not found gives an index >= _nbCol, and the cell is
                    // skipped.
                    int i = Global._FindColumnName(col, cell.pObj.lpVariable);
                    if (i >= col._nbCol)
                        continue;
                    if (NextRec > 0) {
                        if (documentInfo.bUseSubPage) {
                            if (documentInfo.curSubRecord <= documentInfo._SubDisplayRecNo + 1)
                                return false;
                            // The compared row is _DisplayRecNo + 1 for the next record and
                            // _DisplayRecNo - 1 for the previous one.
                            qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo + 1);
                        } else {
                            if (documentInfo.curRecord <= documentInfo._DisplayRecNo + 1)
                                return false;
                            qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo + 1);
                        }
                    } else {
                        if (documentInfo.bUseSubPage) {
                            if (documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1)
                                return false;
                            qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo - 1);
                        } else {
                            if (documentInfo.curRecord <= 1 || documentInfo._DisplayRecNo < 1)
                                return false;
                            qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo - 1);
                        }
                    }
                    String p;
                    if (prow != null)
                        p = prow.getString(i);
                    else
                        p = null;
                    String q;
                    if (qrow != null)
                        q = qrow.getString(i);
                    else
                        q = null;
                    // Date fields are compared by option and column type; a non-zero result is a
                    // break. Other values are compared as strings, case-sensitive only when
                    // isSumDataMatchCase is set.
                    if (cell.pObj.DateFieldOpt > 0) {
                        if (Global._CompareDateField(cell.pObj.DateFieldOpt, p, q, col.ColInfo[i].nCType) != 0) {
                            retval = true;
                            break;
                        }
                    } else {
                        if (reportInfo.isSumDataMatchCase ? !p.equals(q) : !p.equalsIgnoreCase(q)) {
                            retval = true;
                            break;
                        }
                    }
                }
            }
        // store the current values of the remaining summary cells
        if (cell != null)
            for (cell2 = cell.fw; cell2 != null; cell2 = cell2.fw)
                if (cell2.pObj._Name != 23 &&
                        cell2.pObj._Name != 49 &&
                        cell2.pObj._Name != 28 &&
                        cell2.pObj._Name != 29 &&
                        cell2.pObj._Name != 45 &&
                        cell2.pObj._Name != 44 &&
                        cell2.pObj._Name != 46 &&
                        cell2.pObj._Name != 47) {
                    pTmp = (HTE_Frame) cell2.pObj;
                    if (pTmp.numCondStr > 0 || cell2.pObj.lpSummarize != null) {
                        if (((HTE_Frame) cell2.pObj)._Value._SQLType == 0)
                            continue;
                        // Runs only with DataAssign set. The first loop stopped at the break, so
                        // later summary and condition cells are refreshed here. Otherwise they
                        // would keep their older remembered values.
                        if (DataAssign <= 0)
                            continue;
                        String strKey;
                        if (cell2.pObj.lpSummarize != null) {
                            if (documentInfo.bUseSubPage)
                                strKey = cell2.pObj.lpSummarize + documentInfo._SubPageNo;
                            else
                                strKey = cell2.pObj.lpSummarize;
                        } else {
                            StringBuilder sb = new StringBuilder();
                            for (int j = 0; j < pTmp.numCondStr; j++)
                                sb.append(pTmp.lpCondListStr[j]._ValueStr);
                            strKey = sb.toString();
                        }
                        cell2._RepValue = ((HTE_Frame) cell2.pObj)._Value.clone();
                        SQL2C _TmpRepValue = cell2._RepValue.clone();
                        reportInfo.rdRepValMap.Put(strKey, _TmpRepValue);
                    }
                }
        return retval;
    }

    /**
     * Clears HasHeaderVal only when no header or body cell (F_HBCell 0 or 1) carries any of the
     * checked values. Finding one returns at once and leaves the flag as it was. The hyperlink
     * test applies even to the cell codes excluded below.
     */
    public void Tbl_CheckHeaderValue() {
        TblCell cell;
        HTE_Frame pTmp;
        for (cell = cheader; cell != null; cell = cell.fw) {
            if (cell.F_HBCell == 0 || cell.F_HBCell == 1) {
                if (cell.pObj._Hyperlink != null)
                    return;
                if (cell.pObj._Name != 23 && cell.pObj._Name != 49 &&
                        cell.pObj._Name != 28 && cell.pObj._Name != 29 &&
                        cell.pObj._Name != 45 &&
                        cell.pObj._Name != 44 &&
                        cell.pObj._Name != 46 &&
                        cell.pObj._Name != 47) {
                    pTmp = (HTE_Frame) cell.pObj;
                    if (pTmp.numCondStr > 0 || cell.pObj.lpSummarize != null)
                        return;
                    if (cell.pObj.lpFormFieldVarName != null || cell.pObj.lpFormFieldVarGuideString != null)
                        return;
                    if (cell.pObj.lpVariable != null)
                        return;
                    if (pTmp.voAttr != null && pTmp.voAttr.enableVoiceyeAttr == 1 && (
                            pTmp.voAttr.headStr != null ||
                                    pTmp.voAttr.tailStr != null))
                        return;
                    if (Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
                        return;
                    }
                }
            }
        }
        HasHeaderVal = false;
    }

    /**
     * Sets AllCellIsFixed only when every cell with code 20, 21 or a form-field code has
     * bProtectAutoAdjust set. Otherwise the flag is left unchanged. A table with no cells becomes
     * fixed.
     */
    public void Tbl_AllCellIsFixed() {
        HTE_Text pTmp;
        TblCell cell;
        for (cell = cheader; cell != null; cell = cell.fw) {
            if (cell.pObj._Name == 21 ||
                    cell.pObj._Name == 20 ||
                    Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
                pTmp = (HTE_Text) cell.pObj;
                if (pTmp.bProtectAutoAdjust == 0)
                    return;
            }

        }
        AllCellIsFixed = true;
    }

    /**
     * flag chooses SumTable or SumTable2. The header line picked for each SelHBLine value is
     * swapped between the two tables. Both bit 0x02 of F_HBLine and _PrevInsert > 0 are required.
     */
    public boolean
    Tbl_CheckPrevInsert(int inx, boolean flag) {
        Table STable;
        TblLine pTmp;
        if (flag) {
            STable = SumTable[inx];
            if (SelHBLine == 0) {
                pTmp = STable.hheader;
                if ((pTmp.F_HBLine & 0x02) > 0 && pTmp._PrevInsert > 0)
                    return true;
            } else {
                pTmp = STable.vheader;
                if ((pTmp.F_HBLine & 0x02) > 0 && pTmp._PrevInsert > 0)
                    return true;
            }
        } else {
            STable = SumTable2[inx];
            if (SelHBLine == 0) {
                pTmp = STable.vheader;
                if ((pTmp.F_HBLine & 0x02) > 0 && pTmp._PrevInsert > 0)
                    return true;
            } else {
                pTmp = STable.hheader;
                if ((pTmp.F_HBLine & 0x02) > 0 && pTmp._PrevInsert > 0)
                    return true;
            }
        }
        return false;
    }

    public void SetDrillDownKey() {
        TblCell cell;
        for (cell = cheader; cell != null; cell = cell.fw)
            cell.pObj.drillDownKey = drillDownKey;
    }

    /**
     * Clears only the first cell matching both level and key. Returns whether one was found.
     */
    public boolean ClearDrillDownLevel(int nLevel, int DrillDownKey) {
        TblCell cell;
        for (cell = cheader; cell != null; cell = cell.fw)
            if (cell.pObj.drillDownPos == nLevel && cell.pObj.drillDownIndex == DrillDownKey) {
                cell.pObj.drillDownPos = cell.pObj.drillDownIndex = 0;
                return true;
            }
        return false;
    }

    /**
     * Appends one entry per call, even when empty. It is built from the BodyTable2[0] cells that
     * meet the header rectangle: each cell's text, plus "{variable}" when it has a variable. For
     * example, text "A" with variable "X" gives "A{X}".
     */
    public void InsertBody2ValList() throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        RECT interR = new RECT();
        TblCell cell;
        Table STable;
        STable = BodyTable2[0];
        RECT R = GetHederRect(STable);
        TMessage MsgStr = new TMessage();
        StringBuilder FindStr = new StringBuilder();
        for (cell = STable.cheader; cell != null; cell = cell.fw)
            if (dc._IntersectRect(interR, cell.pObj._ObjRect, R) > 0)
                if (cell.pObj.lpSummarize != null || cell.pObj.lpVariable != null) {
                    HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                    pTmp._ExeMsg(1106, MsgStr);
                    String pData = MsgStr.SLParam;
                    // A repeated cell that shows no text contributes its remembered display text
                    // instead.
                    if (pData.length() == 0 && cell.bRepeatFlag > 0 && cell._RepValue._repValue != null)
                        FindStr.append(cell._RepValue._repValue);
                    else
                        FindStr.append(pData);
                    if (cell.pObj.lpVariable != null) {
                        FindStr.append("{");
                        FindStr.append(cell.pObj.lpVariable);
                        FindStr.append("}");
                    }
                }
        reportInfo.body2ValList.Add(FindStr.toString());
    }

    /**
     * Copies the first line's attributes from STable onto this table's last line and marks it
     * F_HBLine 2. A last line already marked 1 is left untouched; in the vertical case
     * isSumFieldLineInsert is also set.
     */
    public void
    Tbl_InsertLineAttrbute(Table STable) throws CloneNotSupportedException {
        if (SelHBLine == 0) {
            TblCell clast;
            TblLine hlast;
            // The last cell's lower line is taken as the bottom horizontal line.
            for (clast = cheader; clast.fw != null; clast = clast.fw) ;
            hlast = clast.lower;
            if (hlast.F_HBLine == 1)
                return;
            TblLine hor = STable.hheader;
            hlast._Attribute = hor._Attribute;
            hlast.Copy_UpSegAttr(hor);

            Tbl_VerifyUpSegLine(hlast, 1);
            hlast.F_HBLine = 2;
        } else {
            TblLine vlast;
            for (vlast = vheader; vlast.fw != null; vlast = vlast.fw) ;
            if (vlast.F_HBLine == 1) {
                reportInfo.isSumFieldLineInsert = true;
                return;
            }
            TblLine ver = STable.vheader;
            vlast._Attribute = ver._Attribute;
            vlast.Copy_UpSegAttr(ver);
            Tbl_VerifyUpSegLine(vlast, 0);
            vlast.F_HBLine = 2;
        }
    }

    /**
     * Stretches the table so its bottom reaches endpos, and returns true on every path. Horizontal
     * layout (SelHBLine 1) is left as it is.
     */
    public boolean
    _MakeSameTableHeight(int endpos) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TblCell clast;
        TblLine hlast;
        int Offset;
        TMessage Msg;
        if (SelHBLine == 1)
            return true;
        // Nothing is done when the bottom already equals endpos on the last page. For _rObjAttr 9
        // the same applies on any earlier page.
        if (curSumTable == 0 || (curSumTable > 0 && reportInfo.isSubReportDone)) {
            if (endpos == _ObjRect.bottom) {
                if ((_rObjAttr != 9 &&
                        documentInfo._CurPage == documentInfo._NumPage - 1) ||
                        (_rObjAttr == 9 &&
                                documentInfo._CurPage < documentInfo._NumPage - 1))
                    return true;
            }
        }
        Msg = new TMessage();
        if (curSumTable > 0) {
            for (clast = cheader; clast.fw != null; clast = clast.fw) ;
            // Trailing cells with F_HBCell 2 are marked and split off. rMark runs from the line
            // above them to the table bottom.
            if (clast.F_HBCell == 2) {
                iMarkedChild = 0;
                while (clast != null && clast.F_HBCell == 2) {
                    iMarkedChild++;
                    clast.pObj._MarkFlag = 1;
                    clast = clast.bw;
                }
                hlast = clast.lower;
                RECT rMark = new RECT(_ObjRect);
                TMessage Msg2 = new TMessage();
                rMark.top = hlast._ObjRect.top;
                Tbl_SplitRowForAddBody(rMark, Msg2);
                if (reportInfo.splitedTbl != null) {
                    for (clast = ((Table) reportInfo.splitedTbl).cheader; clast != null; clast = clast.fw)
                        if (clast.pObj.lpVariable != null && clast.pObj.lpVariable.charAt(0) == '@' && clast.pObj.lpVariable.charAt(1) == '1') {
                            ((Table) reportInfo.splitedTbl)._EverySumTable = 1;
                            break;
                        }
                    // If the split table is pasted back on this page, its height is reserved out
                    // of endpos. Otherwise it is handed on as addTblObj.
                    if (((Table) reportInfo.splitedTbl)._EverySumTable <= 0) {
                        if (reportInfo.isSubReportDone &&
                                documentInfo._CurPage == documentInfo._NumPage - 1) {
                            endpos -= rMark.bottom - rMark.top;
                        } else {
                            reportInfo.addTblObj = reportInfo.splitedTbl;
                            reportInfo.splitedTbl = null;
                        }
                    } else
                        endpos -= rMark.bottom - rMark.top;
                }
            }
        }
        // For _rObjAttr 9 the backup is made once, on the last page, before the sub report is
        // done.
        if (_rObjAttr == 9 && !reportInfo.isSubReportDone &&
                (reportInfo.sameTblBackupObj == null) && (documentInfo._CurPage == documentInfo._NumPage - 1))
            reportInfo.sameTblBackupObj = _UndoSameTableHeightObject();
        else if (reportInfo.addTblObj != null && reportInfo.isSubReportDone &&
                (documentInfo._CurPage == documentInfo._NumPage - 1))
            endpos -= reportInfo.splitedTbl._ObjRect.bottom -
                    reportInfo.splitedTbl._ObjRect.top;
        // Offset is the distance still to fill. For example, endpos 900 and bottom 800 give 100.
        Offset = endpos - _ObjRect.bottom;
        if (curBodyTable > 0 && Offset > 0) {
            // With fill-blank set, only the last row grows: the last horizontal line is moved down
            // by Offset.
            if (tblFillBlankOption > 0) {
                for (hlast = hheader; hlast.fw != null; hlast = hlast.fw) ;
                AKGlobal.bLineMovePolicy = 9;
                hlast._DuplicateObject();
                ((TblLine) hlast._Duplicate).TblLine_MoveLine(0, Offset);
                pLineSelected = hlast;
                Tbl_EndOperationAtMove();
                return true;
            }
            // The body's own height is taken off first. For example, Offset 100 and a body 30 high
            // move its last line by 70.
            Offset -= BodyTable[0]._ObjRect.bottom -
                    BodyTable[0]._ObjRect.top;
            for (hlast = BodyTable[0].hheader; hlast.fw != null; hlast = hlast.fw) ;
            AKGlobal.bLineMovePolicy = 9;
            hlast._DuplicateObject();
            ((TblLine) hlast._Duplicate).TblLine_MoveLine(0, Offset);
            BodyTable[0].pLineSelected = hlast;
            BodyTable[0].Tbl_EndOperationAtMove();
            TblCell cell;
            // Text and frame cells of the stretched body are protected from auto adjust, and the
            // body is marked all fixed.
            for (cell = BodyTable[0].cheader; cell != null; cell = cell.fw) {
                if (cell.pObj._Name == 20 ||
                        cell.pObj._Name == 21 || cell.pObj._Name == 31 ||
                        Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
                    ((HTE_Frame) cell.pObj).bProtectAutoAdjust = 1;
                }
            }
            BodyTable[0].AllCellIsFixed = true;
            Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
        }
        if (reportInfo.splitedTbl != null &&
                (((Table) reportInfo.splitedTbl)._EverySumTable > 0 ||
                        (reportInfo.isSubReportDone &&
                                documentInfo._CurPage == documentInfo._NumPage - 1))) {
            Table pTblSummerize = null;
            // Off the last page, an undo copy is kept as addTblObj so it can be pasted again
            // later. On the last page, addTblObj is cleared.
            if (!reportInfo.isSubReportDone ||
                    documentInfo._CurPage != documentInfo._NumPage - 1) {
                pTblSummerize = (Table) ((Table) reportInfo.splitedTbl)._UndoObject();
            }
            Tbl_PasteBottom((Table) reportInfo.splitedTbl);
            if (pTblSummerize != null) {
                reportInfo.addTblObj = pTblSummerize;
            } else
                reportInfo.addTblObj = null;
            if (reportInfo.splitedTbl != null) {
                ((Table) reportInfo.splitedTbl).cheader = null;
                ((Table) reportInfo.splitedTbl).vheader = null;
                ((Table) reportInfo.splitedTbl).hheader = null;
                ((Table) reportInfo.splitedTbl).dheader = null;
                reportInfo.splitedTbl = null;
            }
        }
        return true;
    }

    /**
     * Undo copy with the rows below the first header line (bit 0x01) deleted, or below the first
     * full-width line if there is none. Its body list is replaced by one copy of BodyTable[0].
     */
    public KObject _UndoSameTableHeightObject() throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TblCell cell;
        TblLine hline;
        Table pMyUndo;

        pMyUndo = (Table) _UndoObject();
        for (hline = pMyUndo.hheader.fw; hline != null; hline = hline.fw)
            if ((hline.F_HBLine & 0x01) > 0)
                break;
        boolean hasHeader = true;
        if (hline == null) {
            hasHeader = false;
            for (hline = pMyUndo.hheader.fw; hline != null; hline = hline.fw)
                if (hline._ObjRect.left == pMyUndo._ObjRect.left &&
                        hline._ObjRect.right == pMyUndo._ObjRect.right)
                    break;
        }
        if (hline != null) {
            pMyUndo.iMarkedChild = 0;
            for (cell = pMyUndo.cheader; cell != null; cell = cell.fw)
                if (cell.pObj._ObjRect.top >= hline._ObjRect.bottom) {
                    cell.pObj._MarkFlag = 1;
                    pMyUndo.iMarkedChild++;
                }
            TMessage tMsg;
            if (pMyUndo.iMarkedChild > 0) {
                // Tbl_DeleteRow can change the pens of the remaining line, so they are saved and
                // restored.
                KAttrPen backupAttribute = hline._Attribute;
                KAttrPen backupAttributeDown = hline._AttributeDown;
                tMsg = new TMessage();
                tMsg.LParam = 1;
                tMsg.WParam = -1;
                pMyUndo.Tbl_DeleteRow(tMsg);

                hline._Attribute = backupAttribute;
                hline._AttributeDown = backupAttributeDown;
            }
            if (hasHeader == false && tblFillBlankOption == 0)
                for (cell = pMyUndo.cheader; cell != null; cell = cell.fw) {
                    if (cell.pObj._Name == 23 || cell.pObj._Name == 28
                            || cell.pObj._Name == 29 || cell.pObj._Name == 45
                            || cell.pObj._Name == 44 || cell.pObj._Name == 46
                            || cell.pObj._Name == 47) {
                        // Cells with these codes become empty text objects (code 20) at the same
                        // corners. Other cells keep their object but get an empty string.
                        cell.pObj._DeleteObject();
                        cell.pObj = new HTE_Text((byte) 20, cell.left._Start.x,
                                cell.upper._Start.y, cell.right._Start.x,
                                cell.lower._Start.y, false, reportGenerator, false, 0);
                    } else {
                        ((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
                    }
                }
        }

        pMyUndo.curBodyTable = 1;
        pMyUndo.BodyTable = new Table[pMyUndo.curBodyTable];
        pMyUndo.BodyTable[0] = (Table) BodyTable[0]._UndoObject();
        return pMyUndo;
    }

    /**
     * Returns true when the value repeats the remembered one. Otherwise it stores the new value,
     * reprocesses typed values, and for cross tabs keeps the display text.
     */
    public boolean
    _ProcessRepeatFlag(TblCell cell, HTE_Frame pTmp, TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

        if (cell._RepValue.equals(pTmp._Value))
            return true;
        cell._RepValue.Reset();
        cell._RepValue = pTmp._Value.clone();
        if (pTmp._Value._SQLType != 0)
            pTmp._RWChangeData_Ex(Msg, false);
        if (documentInfo.bCrossTab) {
            TMessage MsgStr = new TMessage();
            pTmp._ExeMsg(1106, MsgStr);
            cell._RepValue._repValue = MsgStr.SLParam;
        }
        return false;
    }
}
