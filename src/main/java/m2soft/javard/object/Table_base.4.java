package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.INT;
import m2soft.javard.model.TMessage;

public abstract class Table_base extends Table_var {

    // Appends a copy of the given table below this one, moving its cells and lines and
    // re-linking the segment lines.
    public int Tbl_AppendRow(TMessage Msg, Table pOrgTable, int nGenGbn, boolean pPrevSeg, int nOpt) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TblLine BLine;
        TblCell BCell;
        int startVID;
        int nTemp = 0;
        TMessage tMsg = new TMessage();
        TMessage MsgStr = new TMessage();
        Table oBTable = (Table) pOrgTable._UndoObject();
        oBTable._UnMarking();
        // Mode 1 marks cells above the first line flagged with bit 1 and deletes those rows. It
        // then deletes rows below the first line flagged with bit 2. Mode 0 does the same with
        // columns, and mode 2 trims nothing.
        if (nGenGbn == 1) {
            for (BLine = oBTable.hheader; BLine != null && (BLine.F_HBLine & 1) <= 0; BLine = BLine.fw) {
            }
            for (BCell = oBTable.cheader; BLine != null && BCell != null; BCell = BCell.fw) {
                if (BCell.pObj._ObjRect.top < BLine._ObjRect.bottom) {
                    BCell.pObj._MarkFlag = 1;
                    oBTable.iMarkedChild++;
                    if (BCell.lower != null) {
                        // Marked cells that span the flagged line are stretched to their lower
                        // line's bottom before the rows are deleted.
                        BCell.pObj._ObjRect.bottom = BCell.lower._ObjRect.bottom;
                    }
                }
            }
            if (BLine != null) {
                tMsg.LParam = 1;
                tMsg.WParam = -1;
                oBTable.Tbl_DeleteRow(tMsg);
                for (BLine = oBTable.hheader; BLine != null && (BLine.F_HBLine & 2) <= 0; BLine = BLine.fw) {
                }
                if (!(BLine == null || BLine.fw == null)) {
                    for (BCell = oBTable.cheader; BCell != null; BCell = BCell.fw) {
                        if (BCell.pObj._ObjRect.top >= BLine._ObjRect.bottom) {
                            BCell.pObj._MarkFlag = 1;
                            oBTable.iMarkedChild++;
                        }
                    }
                    tMsg.LParam = 1;
                    tMsg.WParam = -1;
                    oBTable.Tbl_DeleteRow(tMsg);
                    // Assumes oBTable still has at least one cell after both deletions.
                    for (BCell = oBTable.cheader; BCell.fw != null; BCell = BCell.fw) {
                    }
                    BCell.lower.F_HBLine = 0;
                }
            }
        } else if (nGenGbn == 0) {
            for (BLine = oBTable.vheader; BLine != null && (BLine.F_HBLine & 1) <= 0; BLine = BLine.fw) {
            }
            for (BCell = oBTable.cheader; BLine != null && BCell != null; BCell = BCell.fw) {
                if (BCell.pObj._ObjRect.right <= BLine._ObjRect.right) {
                    BCell.pObj._MarkFlag = 1;
                    oBTable.iMarkedChild++;
                }
            }
            if (BLine != null) {
                tMsg.LParam = 1;
                tMsg.WParam = -1;
                oBTable.Tbl_DeleteColumn(tMsg);
                for (BLine = oBTable.vheader; BLine != null && (BLine.F_HBLine & 2) <= 0; BLine = BLine.fw) {
                }
                if (!(BLine == null || BLine.fw == null)) {
                    for (BCell = oBTable.cheader; BCell != null; BCell = BCell.fw) {
                        if (BCell.pObj._ObjRect.left >= BLine._ObjRect.right) {
                            BCell.pObj._MarkFlag = 1;
                            oBTable.iMarkedChild++;
                        }
                    }
                    tMsg.LParam = 1;
                    tMsg.WParam = -1;
                    oBTable.Tbl_DeleteColumn(tMsg);
                }
            }
        }
        TblCell lastCell;
        // This table must already hold a cell whose lower line is set; its last cell is the point
        // where the copied cells are appended.
        for (lastCell = this.cheader; lastCell.fw != null; lastCell = lastCell.fw) {
        }
        TblLine lowerHLine = lastCell.lower;
        TblLine rightVLine = this.vheader;
        while (rightVLine.fw != null) {
            rightVLine = rightVLine.fw;
        }
        TblLine lowerDLine = this.dheader;
        if (this.dheader != null) {
            lowerDLine = this.dheader;
            while (lowerDLine.fw != null) {
                lowerDLine = lowerDLine.fw;
            }
        } else {
            nTemp = 0;
            lowerDLine = null;
        }
        // These offsets move the copy so its left edge lines up with this table and its top sits
        // on this table's bottom. With this left 100 and bottom 500, and oBTable left 40 and top
        // 200, x1 is 60 and y1 is 300.
        int x1 = this._ObjRect.left - oBTable._ObjRect.left;
        int y1 = this._ObjRect.bottom - oBTable._ObjRect.top;
        int base_top = oBTable._ObjRect.bottom - oBTable._ObjRect.top;
        // The clone only holds the copied cell and line lists while they are built. Its headers
        // are nulled again before return, and the fields cleared here keep it from carrying those
        // references.
        this.reportInfo.tmpTable = (Table) clone();
        Table newTable = this.reportInfo.tmpTable;
        newTable._pBGImage = null;
        newTable.cActive = null;
        newTable.oldActive = null;
        newTable.curSumTable = 0;
        newTable.curBodyTable = 0;
        newTable.SumTable = null;
        newTable.BodyTable = null;
        newTable.curSumTable2 = 0;
        newTable.curBodyTable2 = 0;
        newTable.SumTable2 = null;
        newTable.BodyTable2 = null;
        newTable.CTCheckField = null;
        newTable.CTCheckField2 = null;
        newTable.pRndRectObj = null;
        newTable.pRndRectObj60 = null;
        newTable._pNodataStr = null;
        newTable.lpDeleteCondStr = null;
        newTable.m_pTableId = null;
        INT nPageIdx = new INT(-1);
        newTable.cheader = null;
        TblCell tempCCell = null;
        boolean bReMakePrevSegment = false;
        if (pPrevSeg) {
            // Previous-insert merging is dropped when it started on an earlier page and oBTable
            // already passes the printable right edge (SelHBLine 0) or bottom edge. PageRect minus
            // PageMargin gives that edge.
            if (!this.reportInfo.isEmptyCell && oBTable._PrevInsert > 0 && oBTable.m_PrevInsPage >= 0 && oBTable.m_PrevInsPage < this.documentInfo._CurPage) {
                if (this.SelHBLine == 0) {
                    if (oBTable._ObjRect.right > this.documentInfo.PageRect.right - this.documentInfo.PageMargin.right) {
                        bReMakePrevSegment = true;
                    }
                } else if (oBTable._ObjRect.bottom > this.documentInfo.PageRect.bottom - this.documentInfo.PageMargin.bottom) {
                    bReMakePrevSegment = true;
                }
            }
        }
        for (BCell = oBTable.cheader; BCell != null; BCell = BCell.fw) {
            BCell._UnMarking();
            if (tempCCell == null) {
                tempCCell = newTable.cheader = BCell._UndoObject();
                tempCCell.bw = null;
            } else {
                tempCCell.fw = BCell._UndoObject();
                tempCCell.fw.bw = tempCCell;
                tempCCell = tempCCell.fw;
            }
            tempCCell.fw = null;
            if (nGenGbn == 2) {
                tempCCell.F_HBCell = 5;
            }
            // Cells whose pObj._Name is one of these codes are copied as they are. All others are
            // treated as HTE_Frame and get their values processed.
            if (!(tempCCell.pObj._Name == 23 || tempCCell.pObj._Name == 49 || tempCCell.pObj._Name == 28 || tempCCell.pObj._Name == 29 || tempCCell.pObj._Name == 45 || tempCCell.pObj._Name == 44 || tempCCell.pObj._Name == 46 || tempCCell.pObj._Name == 47)) {
                HTE_Frame newCell = (HTE_Frame) tempCCell.pObj;
                if (newCell._Hyperlink != null && this.DelEmptyHyperLink == 3) {
                    newCell._Hyperlink = null;
                }
                if (pPrevSeg && !this.reportInfo.isEmptyCell && oBTable._PrevInsert > 0 && !bReMakePrevSegment && newCell._Value._SQLType != 0) {
                    TblCell pFCell;
                    if (oBTable.m_PrevInsPage < 0 || oBTable.m_PrevInsPage >= this.documentInfo._CurPage) {
                        // Look for the matching cell in the rows already in this table
                        for (pFCell = lastCell; nPageIdx.i == -1 && pFCell != null; pFCell = pFCell.bw) {
                            if (pFCell.pObj._ObjRect.left == tempCCell.pObj._ObjRect.left && pFCell.pObj._ObjRect.right == tempCCell.pObj._ObjRect.right && pFCell.cellid == tempCCell.cellid) {
                                // For SQLType 100 the whole value object moves to the earlier
                                // cell. The copied cell is set to type 1 and reset, so the value
                                // shows once.
                                if (newCell._Value._SQLType == 100) {
                                    HTE_Frame prevObject = (HTE_Frame) pFCell.pObj;
                                    prevObject._Value = newCell._Value.clone();
                                    prevObject._LoadBitmpFlag = newCell._LoadBitmpFlag;
                                    newCell._Value._SQLType = 1;
                                    newCell._Value.Reset();
                                    break;
                                }
                                newCell._ExeMsg(1106, MsgStr);
                                String strTemp = MsgStr.SLParam;
                                HTE_Frame mPObj = (HTE_Frame) pFCell.pObj;
                                mPObj._SetString(strTemp, 1, 1, false);
                                mPObj.m_XlsDateTime = newCell.m_XlsDateTime.clone();
                                newCell._SetString("", 1, 1, false);
                                if (((HTE_Frame) BCell.pObj)._Value._exec != null) {
                                    mPObj._ExecCommand(((HTE_Frame) BCell.pObj)._Value._exec);
                                    if (mPObj._Value._exec != null) {
                                        mPObj._Value._exec = null;
                                    }
                                }
                                if (!(mPObj._Hyperlink == null || newCell._Hyperlink == null)) {
                                    mPObj._Hyperlink = newCell._Hyperlink._UndoObject();
                                    mPObj._SetHLinkTextAttr(1);
                                    newCell._Hyperlink.m_szTarget = null;
                                }
                                if (pFCell.bMergeFlag > 0) {
                                    MergeCellFromPrevInsert(pFCell, strTemp, 0, true);
                                }
                                break;
                            }
                        }
                    } else {
                        pFCell = null;
                        nPageIdx.i = oBTable.m_PrevInsPage;
                    }
                    // No matching cell was found, or the previous insert lies on an earlier page.
                    // The text goes to _SetDataPrevSumField with nPageIdx, which is -1 or that
                    // earlier page, and the copied cell is blanked.
                    if (pFCell == null) {
                        newCell._ExeMsg(1106, MsgStr);
                        this.reportGenerator._SetDataPrevSumField(tempCCell.cellid, MsgStr.SLParam, newCell, nPageIdx, BCell, (byte) 1);
                        newCell._SetString("", 1, 1, false);
                    }
                }
                if (!this.reportInfo.isEmptyCell && ((HTE_Frame) BCell.pObj)._Value._exec != null) {
                    if (this.DelEmptyHyperLink == 3) {
                        newCell._Value.Reset();
                    } else if ((nOpt & 2) == 0) {
                        newCell._ExecCommand(((HTE_Frame) BCell.pObj)._Value._exec);
                    }
                }
                if (newCell._Value._SQLType != 100) {
                    // The copy's value is cleared unless it is SQLType 100, or it has an exec and
                    // nOpt bit 1 is not set.
                    if (newCell._Value._exec == null || (nOpt & 1) > 0) {
                        newCell._Value._str = null;
                        newCell._Value.Reset();
                    }
                }
                // The source's SQLType 100 value is reset after the copy has taken it, so it is
                // not used twice.
                if (((HTE_Frame) BCell.pObj)._Value._SQLType == 100) {
                    ((HTE_Frame) BCell.pObj)._Value.Reset();
                }
                if ((nGenGbn == 0 || this.reportInfo.isEmptyCell) && (oBTable.SelHBLine == 0 || this.reportInfo.isEmptyCell)) {
                    newCell._SetString("", 1, 1, false);
                    // After blanking, lpBackupStr, when present, becomes the cell's text.
                    if (newCell.lpBackupStr != null) {
                        newCell._SetString(newCell.lpBackupStr, 1, 1, false);
                    }
                }
            }
        }
        // New line ids continue after the highest existing ids. A bottom line with bId 7 gives
        // copied horizontal lines 8, 9 and onward. Vertical ids follow rightVLine.bId, and
        // diagonal ids follow the last diagonal line, or start at 0 when there is none.
        startVID = lowerHLine.bId + 1;
        int tempSVID = rightVLine.bId + 1;
        if (lowerDLine != null) {
            nTemp = lowerDLine.bId + 1;
        }
        newTable.hheader = null;
        TblLine tempCLine = null;
        TblLine oLine = oBTable.hheader;
        // The first horizontal line of the appended table merges into the current bottom line
        if ((lowerHLine.F_HBLine & 2) > 0 && (oLine.F_HBLine & 2) > 0
                || (lowerHLine.F_HBLine & 1) == 0 && (lowerHLine.F_HBLine & 2) == 0 && (lowerHLine.F_HBLine & 4) == 0) {
            lowerHLine._Attribute = oLine._Attribute;
            lowerHLine.Copy_UpSegAttr(oLine);
        }
        if ((lowerHLine.F_HBLine & 1) == 0) {
            lowerHLine._AttributeDown = oLine._AttributeDown;
            lowerHLine.Copy_DownSegAttr(oLine);
        }
        lowerHLine._LineCheck = 1;
        for (BCell = newTable.cheader; BCell != null; BCell = BCell.fw) {
            if (BCell.upper == oLine) {
                BCell.upper = lowerHLine;
            } else if (BCell.lower == oLine) {
                BCell.lower = lowerHLine;
            }
        }
        // Copying starts after the first line because that line has been replaced by lowerHLine.
        // oBTable needs at least two horizontal lines, or newTable.hheader stays null and the
        // splice below fails.
        for (oLine = oLine.fw; oLine != null; oLine = oLine.fw) {
            if (tempCLine == null) {
                tempCLine = newTable.hheader = (TblLine) oLine._UndoObject();
                tempCLine.bw = null;
            } else {
                tempCLine.fw = (TblLine) oLine._UndoObject();
                tempCLine.fw.bw = tempCLine;
                tempCLine = tempCLine.fw;
            }
            tempCLine.bId = startVID;
            startVID++;
            tempCLine._Start.x += x1;
            tempCLine._End.x += x1;
            tempCLine._Start.y += y1;
            tempCLine._End.y += y1;
            tempCLine._ObjRect.top += y1;
            tempCLine._ObjRect.bottom += y1;
            tempCLine._ObjRect.left += x1;
            tempCLine._ObjRect.right += x1;
            tempCLine.fw = null;
            for (BCell = newTable.cheader; BCell != null; BCell = BCell.fw) {
                if (BCell.upper == oLine) {
                    BCell.upper = tempCLine;
                } else if (BCell.lower == oLine) {
                    BCell.lower = tempCLine;
                }
            }
        }
        lowerHLine.fw = newTable.hheader;
        newTable.hheader.bw = lowerHLine;
        newTable.hheader = lowerHLine;
        // Lines at or beyond the ends of the bottom line are the outer ones; they grow by the
        // appended height. With oBTable top 200 and bottom 260, base_top is 60, so each such
        // line's end and rect bottom move down 60.
        for (TblLine oLine2 = this.vheader; oLine2 != null; oLine2 = oLine2.fw) {
            if (oLine2._Start.x <= lowerHLine._Start.x || oLine2._Start.x >= lowerHLine._End.x) {
                oLine2._End.y += base_top;
                oLine2._ObjRect.bottom += base_top;
            }
        }
        newTable.vheader = null;
        tempCLine = null;
        // The first and last vertical lines map onto this table's outer lines
        BLine = oBTable.vheader;
        for (BCell = newTable.cheader; BCell != null; BCell = BCell.fw) {
            if (BCell.left == BLine) {
                BCell.left = this.vheader;
            } else if (BCell.right == BLine) {
                BCell.right = this.vheader;
            }
        }
        newTable.Tbl_ChangeSegLine(BLine, this.vheader, true);
        this.vheader.AddSegAttr(BLine, 1);
        BLine = BLine.fw;
        while (BLine.fw != null) {
            if (tempCLine == null) {
                tempCLine = newTable.vheader = (TblLine) BLine._UndoObject();
                tempCLine.bw = null;
            } else {
                tempCLine.fw = (TblLine) BLine._UndoObject();
                tempCLine.fw.bw = tempCLine;
                tempCLine = tempCLine.fw;
            }
            tempCLine.bId = tempSVID;
            tempSVID++;
            tempCLine._Start.y += y1;
            tempCLine._End.y += y1;
            tempCLine._Start.x += x1;
            tempCLine._End.x += x1;
            tempCLine._ObjRect.top += y1;
            tempCLine._ObjRect.bottom += y1;
            tempCLine._ObjRect.left += x1;
            tempCLine._ObjRect.right += x1;
            tempCLine.fw = null;
            for (BCell = newTable.cheader; BCell != null; BCell = BCell.fw) {
                if (BCell.left == BLine) {
                    BCell.left = tempCLine;
                } else if (BCell.right == BLine) {
                    BCell.right = tempCLine;
                }
            }
            newTable.Tbl_ChangeSegLine(BLine, tempCLine, true);
            BLine = BLine.fw;
        }
        newTable.Tbl_ChangeSegLine(BLine, rightVLine, true);
        rightVLine.AddSegAttr(BLine, 1);
        // With segment processing on, segment references to oBTable's horizontal lines are
        // switched to their copies in pairs, walking both lists together.
        if (this.bSegLineProcess > 0) {
            TblLine orgHLine = oBTable.hheader;
            TblLine newHLine = newTable.hheader;
            while (orgHLine != null && newHLine != null) {
                this.vheader._ChangeSegLine(orgHLine, newHLine);
                newTable.Tbl_ChangeSegLine(orgHLine, newHLine, true);
                rightVLine._ChangeSegLine(orgHLine, newHLine);
                orgHLine = orgHLine.fw;
                newHLine = newHLine.fw;
            }
        }
        for (BCell = newTable.cheader; BCell != null; BCell = BCell.fw) {
            if (BCell.left == BLine) {
                BCell.left = rightVLine;
            } else if (BCell.right == BLine) {
                BCell.right = rightVLine;
            }
        }
        for (BCell = newTable.cheader; BCell != null; BCell = BCell.fw) {
            BCell.TblCell_ChangeObjRect(true);
        }
        newTable.hheader = null;
        // The copied cells are joined onto the end of this table's cell list.
        newTable.cheader.bw = lastCell;
        lastCell.fw = newTable.cheader;
        if (newTable.vheader != null) {
            Tbl_ResortVLines(newTable, Msg, true, false);
            newTable.vheader = null;
        }
        Tbl_VerifyUpSegLine(lowerHLine, 1);
        if (this.bSegLineProcess > 0) {
            this.vheader._ArrangeSegAttr();
            rightVLine._ArrangeSegAttr();
        }
        newTable.cheader = null;
        newTable.dheader = null;
        tempCLine = null;
        for (TblLine oLine3 = oBTable.dheader; oLine3 != null; oLine3 = oLine3.fw) {
            if (tempCLine == null) {
                tempCLine = newTable.dheader = (TblLine) oLine3._UndoObject();
                tempCLine.bw = null;
            } else {
                tempCLine.fw = (TblLine) oLine3._UndoObject();
                tempCLine.fw.bw = tempCLine;
                tempCLine = tempCLine.fw;
            }
            tempCLine.bId = nTemp;
            nTemp++;
            tempCLine.fw = null;
            // Diagonal lines move by the same x1 and y1 offsets as the other lines.
            tempCLine.TblLine_MoveLine(x1, y1);
        }
        if (newTable.dheader != null) {
            tempCLine = newTable.dheader;
            if (lowerDLine != null) {
                lowerDLine.fw = tempCLine;
                tempCLine.bw = lowerDLine;
            } else {
                this.dheader = tempCLine;
            }
            newTable.dheader = null;
        }
        Tbl_ChangeRectangle();
        Tbl_VerifySegment();
        // Marks are cleared on this table so later marking starts from zero. The method always
        // returns 1.
        this.iMarkedChild = 0;
        this._MarkFlag = 0;
        return 1;
    }
}
