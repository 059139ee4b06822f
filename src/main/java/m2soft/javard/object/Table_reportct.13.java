package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;

/**
 * Cross-tab table that fills summary fields from body records and trims summary rows or columns
 * after body cells are deleted.
 */
public abstract class Table_reportct extends Table_report {

    /**
     * Feeds the record in Msg into the matching summary tables. It builds a key from the header
     * cells, finds that key in body2ValList, and refreshes the sum cells inside the matched span.
     * Always returns 0. It does nothing when CTCheckField2 is null.
     */
    public int FindSumCellOneMatchCTField2(TMessage Msg, int inx)
            throws CloneNotSupportedException, IOException,
            IllegalAccessException, NoSuchFieldException,
            InstantiationException, Exception {
        int find;
        RECT srect;
        String FindString, SrcStr;    // search string
        StringBuilder FindStr;
        int nSize;
        TMessage MsgStr;
        POINT pt;
        RECT findRect;
        TblCell cell;
        RECT R;
        RECT interR;
        int i, j;
        String mSTInxArray;
        String mSTInxStr;
        Table STable = BodyTable2[0];
        POINT cpt;
        int check;
        boolean chkprv;

        MsgStr = new TMessage();

        if (CTCheckField2 == null)
            return 0;

        // This runs before the key lookup, so it runs even when no entry matches.
        Tbl_SumFieldSetDataCT(Msg, 1, 3, (byte) 1);

        find = 0;

        interR = new RECT();

        R = GetHederRect(STable);
        findRect = new RECT();
        FindStr = new StringBuilder();
        // The key joins, in header list order, the value of each header cell inside the header
        // rect that has a summary or a variable. A variable adds its name in braces, so value "X"
        // with variable v gives "X{v}". The match below is a whole-string compare, so the order
        // and format must equal the body2ValList entries.
        for (cell = STable.cheader; cell != null; cell = cell.fw) {
            if (dc._IntersectRect(interR, cell.pObj._ObjRect, R) > 0) {
                if ((cell.pObj.lpSummarize != null) || (cell.pObj.lpVariable != null)) {
                    cell.pObj._ExeMsg(1106, MsgStr);
                    String pData = MsgStr.SLParam;
                    // An empty value falls back to the stored repeat value, but only for a
                    // repeat-flagged cell that has one.
                    if ((pData.length() == 0) && (cell.bRepeatFlag > 0) && (cell._RepValue._repValue != null)) {
                        FindStr.append(cell._RepValue._repValue);
                    } else {
                        FindStr.append(pData);
                    }
                    if (cell.pObj.lpVariable != null) {
                        FindStr.append("{");
                        FindStr.append(cell.pObj.lpVariable);
                        FindStr.append("}");
                    }

                }
            }
        }
        nSize = reportInfo.body2ValList.GetSize();
        FindString = FindStr.toString();
        pt = new POINT();
        // The first matching entry wins. Case is honoured only when isSumDataMatchCase is set.
        // With no match, find stays 0 and everything after this loop is skipped.
        for (i = 0; i < nSize; i++) {
            SrcStr = reportInfo.body2ValList.GetStringAt(i);
            if ((reportInfo.isSumDataMatchCase && FindString.equals(SrcStr))
                    || (!reportInfo.isSumDataMatchCase && FindString.equalsIgnoreCase(SrcStr))) {
                find = 1;
                pt = reportInfo.body2PosList.GetPointAt(i);
                // pt is a span, with x as its start and y as its end. Only the pair picked by
                // SelHBLine is filled, and the other pair of findRect stays 0.
                if (SelHBLine == 0) {
                    findRect.left = pt.x;
                    findRect.right = pt.y;
                } else {
                    findRect.top = pt.x;
                    findRect.bottom = pt.y;
                }
                break;
            }
        }

        cpt = new POINT();
        check = -1;
        chkprv = false;

        if (find > 0) {
            nSize = reportInfo.sum2PosList.GetSize();
            // Each entry gives the SumTable2 index in top and its span in left and right.
            // mSTInxArray holds "[n]" tags so each index is fed at most once. The brackets keep
            // "[1]" from matching inside "[11]".
            mSTInxArray = "";
            for (i = 0; i < nSize; i++) {
                srect = reportInfo.sum2PosList.GetRectAt(i);

                // First pass, forward: only tables not inserted before, and only those that start
                // at or after the matched span's end. Any previously inserted table sets chkprv to
                // request the second pass.
                if (SumTable2[srect.top]._PrevInsert == 0) {
                    mSTInxStr = "[" + srect.top + "]";
                    if ((srect.left >= pt.y) && (!mSTInxArray.contains(mSTInxStr))
                            && (srect.top != check)) {
                        mSTInxArray += mSTInxStr;
                        check = srect.top;
                        cpt.x = srect.left;
                        cpt.y = srect.right;
                        Tbl_SumFieldSetDataPTCT(Msg, cpt, (byte) 0, inx);
                    }
                } else {
                    chkprv = true;
                }
            }
            // Second pass, backward: only previously inserted tables that end at or before the
            // span's start. The tag set is cleared, but check keeps the last index fed in pass
            // one, so that index is skipped here.
            mSTInxArray = "";
            for (i = nSize - 1; chkprv && (i >= 0); i--) {
                srect = reportInfo.sum2PosList.GetRectAt(i);
                if (SumTable2[srect.top]._PrevInsert > 0) {
                    mSTInxStr = "[" + srect.top + "]";
                    if ((srect.right <= pt.x) && (!mSTInxArray.contains(mSTInxStr))
                            && (srect.top != check)) {
                        mSTInxArray += mSTInxStr;
                        check = srect.top;
                        cpt.x = srect.left;
                        cpt.y = srect.right;
                        Tbl_SumFieldSetDataPTCT(Msg, cpt, (byte) 0, inx);
                    }
                }
            }
        }

        if (find > 0) {

            // Cells with F_HBCell 5 are always refreshed. Other cells are refreshed only when they
            // lie inside findRect along the axis picked by STable2.SelHBLine.
            Table STable2 = SumTable[inx];

            for (cell = STable2.cheader; cell != null; cell = cell.fw) {
                if ((cell.F_HBCell == 5)
                        || ((STable2.SelHBLine == 1) ?
                        (cell.pObj != null && (cell.pObj._ObjRect.left >= findRect.left) && (cell.pObj._ObjRect.right <= findRect.right)) :
                        (cell.pObj != null && (cell.pObj._ObjRect.top >= findRect.top) && (cell.pObj._ObjRect.bottom <= findRect.bottom)))) {
                    if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28 && cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47) {

                        HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                        // Conditional fields are always refreshed. Other cells are refreshed only
                        // when they carry a summary.
                        if (pTmp.numCondStr > 0) {
                            if (cell.pObj.lpSumVariable != null) {
                                // Moves the aggregate state from 1 to 2 so the caller runs
                                // _SumFieldSetDataCTForAggregate after its loop. It never moves
                                // from 0.
                                if (reportInfo.getCrossTabInfo().cTAggregate == 1) {
                                    reportInfo.getCrossTabInfo().cTAggregate = 2;
                                }
                            }
                            pTmp._RWGetValue(false);
                            // Repeat-flagged cells go through _ProcessRepeatFlag. Others are
                            // pushed with _RWChangeData_Ex only when their value has a nonzero SQL
                            // type.
                            if (cell.bRepeatFlag > 0) {
                                _ProcessRepeatFlag(cell, pTmp, Msg);
                            } else {
                                if (pTmp._Value._SQLType != 0) {
                                    pTmp._RWChangeData_Ex(Msg, false);
                                }
                            }
                        } else {
                            if (pTmp.lpSummarize != null) {
                                if (cell.pObj.lpSumVariable != null) {
                                    if (reportInfo.getCrossTabInfo().cTAggregate == 1) {
                                        reportInfo.getCrossTabInfo().cTAggregate = 2;
                                    }
                                }
                                pTmp._RWGetValue(false);
                                if (cell.bRepeatFlag > 0) {
                                    _ProcessRepeatFlag(cell, pTmp, Msg);
                                } else {
                                    if (pTmp._Value._SQLType != 0) {
                                        pTmp._RWChangeData_Ex(Msg, false);
                                    }
                                }

                            }
                        }
                    }
                }
            }
            // Then slots inx+2 to inx+4 are refreshed without a span filter; slot inx+1 is not
            // touched. The first null slot ends the method and skips the later slots.
            for (j = inx + 2; j < inx + 5; j++) {
                STable2 = SumTable[j];
                if (STable2 == null) {
                    return (0);
                }

                for (cell = STable2.cheader; cell != null; cell = cell.fw) {
                    if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28 && cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47) {

                        HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                        if (pTmp.numCondStr > 0) {
                            pTmp._RWGetValue(false);
                            if (cell.bRepeatFlag > 0) {
                                _ProcessRepeatFlag(cell, pTmp, Msg);
                            } else {
                                if (pTmp._Value._SQLType != 0) {
                                    pTmp._RWChangeData_Ex(Msg, false);
                                }
                            }
                        } else {
                            if (pTmp.lpSummarize != null) {
                                pTmp._RWGetValue(false);
                                if (cell.bRepeatFlag > 0) {
                                    _ProcessRepeatFlag(cell, pTmp, Msg);
                                } else {
                                    if (pTmp._Value._SQLType != 0) {
                                        pTmp._RWChangeData_Ex(Msg, false);
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }

        return (0);
    }

    /**
     * Replays records From to To-1 into the sum fields and returns 1. A negative From means the
     * current page's first record, and a negative To means the current display record. The display
     * record number is set per record so callees see it, then restored.
     */
    public int Tbl_SetDataSumFieldFromTo(int From, int To, int inx)
            throws CloneNotSupportedException, IOException,
            IllegalAccessException, NoSuchFieldException,
            InstantiationException, Exception {
        int i;
        TMessage Msg;
        int oldDisplayRecNo;

        Msg = new TMessage();

        if (documentInfo.bUseSubPage) {
            if (From < 0)
                From = documentInfo._SubStartRecNo[documentInfo._CurPage];
            if (To < 0)
                To = documentInfo._SubDisplayRecNo;
            Msg.OWParam = documentInfo.SubRWCol;
            //for SubRecord
            Msg.LPHi = 2;
            // LPHi 2 marks a sub-record message, and LPLo carries cover plus sub-page number, so
            // cover 1 and sub-page 3 give 4.
            Msg.LPLo = (documentInfo._bCover + documentInfo._SubPageNo);
            oldDisplayRecNo = documentInfo._SubDisplayRecNo;
            for (i = From; i < To; i++) {
                Msg.OLParam = documentInfo.SubRecordList.getDataRow(i);
                documentInfo._SubDisplayRecNo = i;
                // Header fields are refreshed for the first records and for the page's first
                // record. Otherwise they are refreshed only when Tbl_CTCheckField reports a
                // change. The one-match step below runs for every record.
                if ((documentInfo.curSubRecord <= 1)
                        || (documentInfo._SubDisplayRecNo < 1)
                        || (documentInfo._SubStartRecNo[documentInfo._CurPage] == documentInfo._SubDisplayRecNo))
                    FindSumCellHeaderField(Msg, inx);
                else {
                    if (Tbl_CTCheckField(Msg)) {
                        FindSumCellHeaderField(Msg, inx);
                    }
                }
                // Process for All Aggregate
                FindSumCellOneMatchCTField2(Msg, inx);
            }
            // restore
            documentInfo._SubDisplayRecNo = oldDisplayRecNo;

        } else {
            if (From < 0)
                From = documentInfo._StartRecNo[documentInfo._CurPage];
            if (To < 0)
                To = documentInfo._DisplayRecNo;
            Msg.OWParam = documentInfo.RWCol;
            //for Record
            Msg.LPHi = 1;
            Msg.LPLo = 0;
            oldDisplayRecNo = documentInfo._DisplayRecNo;
            // Must be 1 before the loop so refreshed cells can raise it to 2. It is reset to 0
            // after the aggregate pass. The sub-page branch never sets it.
            reportInfo.getCrossTabInfo().cTAggregate = 1;  // STATE

            for (i = From; i < To; i++) {
                Msg.OLParam = documentInfo.RecordList.getDataRow(i);
                documentInfo._DisplayRecNo = i;
                if ((documentInfo.curRecord <= 1)
                        || (documentInfo._DisplayRecNo < 1)
                        || (documentInfo._StartRecNo[documentInfo._CurPage] == documentInfo._DisplayRecNo))
                    FindSumCellHeaderField(Msg, inx);
                else {
                    if (Tbl_CTCheckField(Msg)) {
                        FindSumCellHeaderField(Msg, inx);
                    }
                }
                // Process for All Aggregate
                FindSumCellOneMatchCTField2(Msg, inx);
            }
            // All Aggregate Summary Field Set
            if (reportInfo.getCrossTabInfo().cTAggregate == 2) {
                _SumFieldSetDataCTForAggregate(Msg, inx);
            }
            reportInfo.getCrossTabInfo().cTAggregate = 0;   // RESET
            // restore
            documentInfo._DisplayRecNo = oldDisplayRecNo;
        }
        return (1);
    }


    /**
     * Like Tbl_SetDataSumFieldFromTo, but the range comes from setSumInxList at this sum table's
     * SFInx. Returns 1.
     */
    public int Tbl_SetDataPartSumFieldFromTo2(int inx)
            throws CloneNotSupportedException, IOException,
            IllegalAccessException, NoSuchFieldException,
            InstantiationException, Exception {
        int j;
        TMessage Msg;
        int oldDisplayRecNo;
        POINT pt;
        POINT pt2;

        Msg = new TMessage();

        // Data SUM FROM Setting.
        pt = reportInfo.setSumInxList.GetPointAt(SumTable[inx].SFInx);

        if (documentInfo.bUseSubPage) {
            if (pt.x < 0) {
                // A negative start begins at the first header record when headers come first and
                // that index is positive, and at 0 otherwise.
                if ((_HeaderFirst > 0) && (reportInfo.getCrossTabInfo().headerFirstSubRecInx > 0)) {
                    pt.x = reportInfo.getCrossTabInfo().headerFirstSubRecInx;
                } else {
                    pt.x = 0;
                }
            }
            if (pt.y < 0)
                pt.y = documentInfo._SubDisplayRecNo;
            Msg.OWParam = documentInfo.SubRWCol;
            //for SubRecord
            Msg.LPHi = 2;
            Msg.LPLo = (documentInfo._bCover + documentInfo._SubPageNo);
            oldDisplayRecNo = documentInfo._SubDisplayRecNo;
            for (j = pt.x; j < pt.y; j++) {
                Msg.OLParam = documentInfo.SubRecordList.getDataRow(j);
                documentInfo._SubDisplayRecNo = j;
                if ((documentInfo.curSubRecord <= 1)
                        || (documentInfo._SubDisplayRecNo < 1)
                        || (documentInfo._SubStartRecNo[documentInfo._CurPage] == documentInfo._SubDisplayRecNo))
                    FindSumCellHeaderField(Msg, inx);
                else {
                    if (Tbl_CTCheckField(Msg)) {
                        FindSumCellHeaderField(Msg, inx);
                    }
                }
                FindSumCellOneMatchCTField2(Msg, inx);
            }

            // restore
            documentInfo._SubDisplayRecNo = oldDisplayRecNo;

        } else {
            if (pt.x < 0) {
                if ((_HeaderFirst > 0) && (reportInfo.getCrossTabInfo().headerFirstRecInx > 0)) {
                    pt.x = reportInfo.getCrossTabInfo().headerFirstRecInx;
                } else {
                    pt.x = 0;
                }
            }
            if (pt.y < 0)
                pt.y = documentInfo._DisplayRecNo;
            Msg.OWParam = documentInfo.RWCol;
            //for Record
            Msg.LPHi = 1;
            Msg.LPLo = 0;
            oldDisplayRecNo = documentInfo._DisplayRecNo;
            reportInfo.getCrossTabInfo().cTAggregate = 1;  // STATE
            for (j = pt.x; j < pt.y; j++) {
                Msg.OLParam = documentInfo.RecordList.getDataRow(j);
                documentInfo._DisplayRecNo = j;
                if ((documentInfo.curRecord <= 1)
                        || (documentInfo._DisplayRecNo < 1)
                        || (documentInfo._StartRecNo[documentInfo._CurPage] == documentInfo._DisplayRecNo))
                    FindSumCellHeaderField(Msg, inx);
                else {
                    if (Tbl_CTCheckField(Msg)) {
                        FindSumCellHeaderField(Msg, inx);
                    }
                }
                FindSumCellOneMatchCTField2(Msg, inx);
            }
            // All Aggregate Summary Field Set  Partial
            if (reportInfo.getCrossTabInfo().cTAggregate == 2) {
                _SumFieldSetDataCTForAggregate(Msg, inx);
            }
            reportInfo.getCrossTabInfo().cTAggregate = 0;   // RESET
            // restore
            documentInfo._DisplayRecNo = oldDisplayRecNo;
        }
        // The entry is read again. If its start is still negative, the start resolved above is
        // stored so later calls begin there. The end is never written back.
        pt2 = reportInfo.setSumInxList.GetPointAt(SumTable[inx].SFInx);
        if (pt2.x < 0) {
            pt2.x = pt.x;
            reportInfo.setSumInxList.SetAt(SumTable[inx].SFInx,
                    pt2);
        }
        return (1);
    }

    /**
     * Deletes body rows below the line returned by Tbl_DeleteBodyTable, then does the same in the
     * paired sum tables. When flag is set, it also cuts the trailing summary columns off this
     * table, the sum tables and the body.
     */
    public void Tbl_DeleteRowBodyAndSumField(int flag, byte bPrevSum)
            throws CloneNotSupportedException, IOException,
            IllegalAccessException, NoSuchFieldException,
            InstantiationException, Exception {

        int i, everyx;
        HTE_Frame pTmp;
        TblCell cell;
        int xpos;
        TblLine hline;
        TMessage tMsg;
        int ret;
        boolean bOK;
        TblLine vline;

        tMsg = new TMessage();

        // A null line means no row was cut, so the per-cell reset and the row deletes below are
        // skipped.
        hline = Tbl_DeleteBodyTable(0, null, bPrevSum > 0);
        //restore Aggregate Len Info for All Aggregate Field
        if (hline != null) {
            for (cell = BodyTable2[0].cheader; cell != null; cell = cell.fw) {
                // Field cells at or below the cut drop their aggregate state. Conditional fields
                // lose lpAFCondList. Summary cells with F_HBCell 1 or 4 lose _AFHead. Cells above
                // the cut get their bottom snapped to the top of the cell below.
                if (cell.pObj._ObjRect.top >= hline._ObjRect.top) {
                    // is Field?
                    if (cell.pObj._Name != 23 && cell.pObj._Name != 28 && cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47) {
                        pTmp = (HTE_Frame) cell.pObj;
                        // for Conditional Aggregate
                        if (pTmp.numCondStr > 0 && pTmp.lpAFCondList != null) {
                            pTmp.lpAFCondList = null;
                        } else {
                            if (((cell.F_HBCell == 1) && (cell.pObj.lpSummarize != null))
                                    || ((cell.F_HBCell == 4) && (cell.pObj.lpSummarize != null))) {
                                if (pTmp._AFHead != null) {
                                    pTmp._AFHead = null;
                                }
                            }
                        }
                    }
                } else { // BodyTable
                    if (cell.pObj._ObjRect.bottom != cell.lower._ObjRect.top) {
                        cell.pObj._ObjRect.bottom = cell.lower._ObjRect.top;
                    }
                }
            }
            // delete row body
            BodyTable2[0].Tbl_DeleteBodyTable(0, hline, false);
        }

        // Delete row Sum.
        if (hline != null) {
            // SumTable2 is walked in steps of 2. Tbl_WhichSumFieldCT is asked about the odd slot
            // that follows each even one.
            for (i = 0; i < curSumTable2; i += 2) {
                SumTable2[i].Tbl_DeleteBodyTable(0, hline, false);
            }
        }

        // everyx is the width to remove at the right edge. Any table with _PrevInsert 1 ends with
        // ret other than 1 in both branches, so it never adds width. Example: tables 100 and 80
        // wide, plus 2 blank lines of a 50-wide body, give 280, and the cut is at right minus 280.
        everyx = 0;
        if (flag > 0) {
            for (i = 0; i < curSumTable2; i += 2) {
                ret = Tbl_WhichSumFieldCT((i + 1), true); // for width
                if (_HeaderFirst > 0 && SumTable2[i]._PrevInsert == 1) {
                    ret = 0;
                } else {
                    if (ret == 1 && SumTable2[i]._PrevInsert == 1) {
                        ret = 0;  // for all aggregate
                    }
                }

                if (ret == 1) {
                    everyx += (SumTable2[i]._ObjRect.right - SumTable2[i]._ObjRect.left);
                }
            }
            if (tblFillBlankLine > 0) {
                everyx += (reportInfo.getCrossTabInfo().fillBlankLineCnt * (BodyTable2[0]._ObjRect.right - BodyTable2[0]._ObjRect.left));
            }
            if (everyx > 0) {
                bOK = true;
                xpos = _ObjRect.right - everyx;
                iMarkedChild = 0;
                // The vertical line at the cut must span the full height. A shorter line that
                // starts below the top is stretched to the top and the cells are split along it.
                // When no line sits at xpos, nothing is stretched.
                for (vline = vheader; vline != null; vline = vline.fw) {
                    if (vline._ObjRect.left == xpos) {
                        bOK = vline._ObjRect.bottom - vline._ObjRect.top == _ObjRect.bottom - _ObjRect.top;
                        break;
                    }
                }
                if (!bOK && vline != null && vline._ObjRect.top > _ObjRect.top) {
                    vline._ObjRect.top = _ObjRect.top;
                    vline._Start.y = _ObjRect.top;
                    Tbl_DivideCells(vline, false);
                }
                // Every cell at or right of the cut is marked and removed as columns. The same is
                // then done for every fifth SumTable slot and for BodyTable[0].
                for (cell = cheader; cell != null; cell = cell.fw) {
                    if (cell.pObj._ObjRect.left >= (xpos)) {
                        cell.pObj._MarkFlag = 1;//delete
                        iMarkedChild++;
                    }
                }
                if (iMarkedChild > 0) {
                    tMsg.LParam = 1;
                    tMsg.WParam = 0;
                    Tbl_DeleteColumn(tMsg);
                    iMarkedChild = 0;
                }

                /* delete row Sum Field */
                for (i = 0; i < curSumTable; i = i + 5) {
                    SumTable[i].iMarkedChild = 0;
                    for (cell = SumTable[i].cheader; cell != null; cell = cell.fw) {
                        if (cell.pObj._ObjRect.left >= (xpos)) {
                            cell.pObj._MarkFlag = 1;//delete
                            SumTable[i].iMarkedChild = SumTable[i].iMarkedChild + 1;
                        }
                    }
                    if (SumTable[i].iMarkedChild > 0) {
                        tMsg.LParam = 1;
                        tMsg.WParam = 0;
                        SumTable[i].Tbl_DeleteColumn(tMsg);
                        SumTable[i].iMarkedChild = 0;
                    }
                }

				/*	delete row Body*/
                BodyTable[0].iMarkedChild = 0;
                for (cell = BodyTable[0].cheader; cell != null; cell = cell.fw) {
                    if (cell.pObj._ObjRect.left >= (xpos)) {
                        cell.pObj._MarkFlag = 1;//delete
                        BodyTable[0].iMarkedChild = BodyTable[0].iMarkedChild + 1;
                    }
                }
                if (BodyTable[0].iMarkedChild > 0) {
                    tMsg.LParam = 1;
                    tMsg.WParam = 0;
                    BodyTable[0].Tbl_DeleteColumn(tMsg);
                    BodyTable[0].iMarkedChild = 0;
                }
            }
        }
    }

    /**
     * Column counterpart of Tbl_DeleteRowBodyAndSumField. It works on the vertical line from
     * Tbl_DeleteBodyTable, sums heights, and cuts trailing rows from the bottom edge with
     * Tbl_DeleteRow.
     */
    public void Tbl_DeleteColumnBodyAndSumField(int flag, byte bPrevSum)
            throws CloneNotSupportedException, IOException,
            IllegalAccessException, NoSuchFieldException,
            InstantiationException, Exception {
        int i, everyy;
        HTE_Frame pTmp;
        TblCell cell;
        int ypos;
        int ret;
        boolean bOK;
        TblLine hline;
        TblLine vline;
        TMessage tMsg;
        tMsg = new TMessage();

        vline = Tbl_DeleteBodyTable(1, null, bPrevSum > 0);
        //restore Aggregate Len Info for All Aggregate Field
        if (vline != null) {
            for (cell = BodyTable2[0].cheader; cell != null; cell = cell.fw) {
                if (cell.pObj._ObjRect.left >= vline._ObjRect.left) {	// is Field?
                    if (cell.pObj._Name != 23 && cell.pObj._Name != 28 && cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47) {
                        pTmp = (HTE_Frame) cell.pObj;
                        // for Conditional Aggregate
                        if (pTmp.numCondStr > 0 && pTmp.lpAFCondList != null) {
                            pTmp.lpAFCondList = null;
                        } else {
                            if (((cell.F_HBCell == 1) && (cell.pObj.lpSummarize != null))
                                    || ((cell.F_HBCell == 4) && (cell.pObj.lpSummarize != null)))
                                if (pTmp._AFHead != null) {
                                    pTmp._AFHead = null;
                                }
                        }
                    }
                }
            }
            // delete column body
            BodyTable2[0].Tbl_DeleteBodyTable(1, vline, false);
        }

        // Delete column Sum.
        if (vline != null) {
            for (i = 0; i < curSumTable2; i += 2) {
                SumTable2[i].Tbl_DeleteBodyTable(1, vline, false);
            }
        }

        // everyy is the height to remove at the bottom. It uses the same _PrevInsert rule and
        // blank-line addition as the row variant.
        everyy = 0;
        if (flag > 0) {
            for (i = 0; i < curSumTable2; i += 2) {
                ret = Tbl_WhichSumFieldCT((i + 1), true); // for height
                if (_HeaderFirst > 0 && SumTable2[i]._PrevInsert == 1) {
                    ret = 0;
                } else {
                    if (ret == 1 && SumTable2[i]._PrevInsert == 1) {
                        ret = 0;  // for all aggregate
                    }
                }
                if (ret == 1) {
                    everyy += (SumTable2[i]._ObjRect.bottom - SumTable2[i]._ObjRect.top);
                }
            }
            if (tblFillBlankLine > 0) {
                everyy += (reportInfo.getCrossTabInfo().fillBlankLineCnt * (BodyTable2[0]._ObjRect.bottom - BodyTable2[0]._ObjRect.top));
            }
            if (everyy > 0) {
                bOK = true;
                ypos = _ObjRect.bottom - everyy;
                iMarkedChild = 0;
                // The horizontal line at the cut is stretched to the left edge and the cells are
                // split, so the rows below it can be removed whole.
                for (hline = hheader; hline != null; hline = hline.fw) {
                    if (hline._ObjRect.top == ypos) {
                        bOK = hline._ObjRect.right - hline._ObjRect.left == _ObjRect.right - _ObjRect.left;
                        break;
                    }
                }
                if (!bOK && hline != null && hline._ObjRect.left > _ObjRect.left) {
                    hline._ObjRect.left = _ObjRect.left;
                    hline._Start.x = _ObjRect.left;
                    Tbl_DivideCells(hline, false);
                }
                for (cell = cheader; cell != null; cell = cell.fw) {
                    if (cell.pObj._ObjRect.top >= (ypos)) {
                        cell.pObj._MarkFlag = 1;//delete
                        iMarkedChild++;
                    }
                }
                if (iMarkedChild > 0) {
                    tMsg.LParam = 1;
                    tMsg.WParam = 0;
                    Tbl_DeleteRow(tMsg);
                    iMarkedChild = 0;
                }

                /* delete row Sum Field */
                for (i = 0; i < curSumTable; i = i + 5) {
                    SumTable[i].iMarkedChild = 0;
                    for (cell = SumTable[i].cheader; cell != null; cell = cell.fw) {
                        if (cell.pObj._ObjRect.top >= (ypos)) {
                            cell.pObj._MarkFlag = 1;//delete
                            SumTable[i].iMarkedChild = SumTable[i].iMarkedChild + 1;
                        }
                    }
                    if (SumTable[i].iMarkedChild > 0) {
                        tMsg.LParam = 1;
                        tMsg.WParam = 0;
                        SumTable[i].Tbl_DeleteRow(tMsg);
                        SumTable[i].iMarkedChild = 0;
                    }
                }

				/*	delete row Body*/
                BodyTable[0].iMarkedChild = 0;
                // Body cells are marked only when SumTable[0] is non-null. Otherwise no body row
                // is removed here.
                for (cell = BodyTable[0].cheader; (SumTable[0] != null) && (cell != null); cell = cell.fw) {
                    if (cell.pObj._ObjRect.top >= (ypos)) {
                        cell.pObj._MarkFlag = 1;//delete
                        BodyTable[0].iMarkedChild = BodyTable[0].iMarkedChild + 1;
                    }
                }
                if (BodyTable[0].iMarkedChild > 0) {
                    tMsg.LParam = 1;
                    tMsg.WParam = 0;
                    BodyTable[0].Tbl_DeleteRow(tMsg);
                    BodyTable[0].iMarkedChild = 0;
                }
            }
        }
    }


}
