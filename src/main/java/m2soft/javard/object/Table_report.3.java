package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RECT_REF;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWMetaDataArray;
import m2soft.javard.model.TABLE;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;

public abstract class Table_report extends Table_base {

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
                                    String pTmpData = "0";
                                    pMetaDataStr.AddMust(pTmpData);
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
                                String pTmpData = "0";
                                pMetaDataStr.AddMust(pTmpData);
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

}
