package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;

/**
 * Abstract table with the report-side logic: group-break detection, header and fixed-cell checks,
 * drill-down levels, and stretching the table to a given bottom position.
 */
public abstract class Table_report extends Table_base {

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
                            SQL2C _TmpRepValue = fci;
                            if (cell._RepValue._SQLType == 0)
                                cell._RepValue = _TmpRepValue.clone();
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
            hlast = (TblLine) clast.lower;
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
            ((TblLine) hlast)._DuplicateObject();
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
                        cell.pObj = new HTE_Text((byte) 20, (int) cell.left._Start.x,
                                (int) cell.upper._Start.y, (int) cell.right._Start.x,
                                (int) cell.lower._Start.y, false, reportGenerator, false, 0);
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
