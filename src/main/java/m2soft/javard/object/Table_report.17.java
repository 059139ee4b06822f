package m2soft.javard.object;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;

public abstract class Table_report extends Table_base
{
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
        
}
