package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SegmentAttr;
import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;

 /**
  * Extends Table_report with methods that cut a table into separate tables along border lines
  * marked in F_HBLine.
  */
 public abstract class Table_reportct extends Table_report{

    /**
     * Splits STable into one table per band, each band starting at a border line with the 2 bit in
     * F_HBLine. Vertical lines are used when SelHBLine is 0, horizontal lines otherwise. Bands are
     * stored in SumTable from curSuminx on. Returns false when no border is marked, when a merge
     * check fails (after showing message 90102), or when a split yields no table. Bands stored
     * before a failure stay in SumTable. curSuminx is a copy, so the caller does not see how many
     * slots were used.
     */
    public boolean _SeperateCrossSumFieldCT(Table STable, int curSuminx)
                        throws CloneNotSupportedException,IOException,
                        IllegalAccessException,NoSuchFieldException,
                        InstantiationException, Exception {
        int i, j;
        int count = 0;
        int sx,ex;
        int[] pVline;
        TblLine vline,tmpline;
        int sy,ey;
        int[] pHline;
        TblLine hline;
        OBJ _upObj = new OBJ();
        OBJ _leObj = new OBJ();
        OBJ _loObj = new OBJ();
        OBJ _riObj = new OBJ();
        RECT _rMark = new RECT();
        TblCell cell;
        TMessage Msg = new TMessage();

        if(SelHBLine == 0) { // horizontal table
            // Get number of split border. we get value by start point.
            for(vline = STable.vheader; vline.fw != null; vline = vline.fw) {
                if((vline.F_HBLine & 2) > 0) {
                    count++;
                }
            }
            // Insert size in array
            if(count <= 0) {
                return false;
            }
            pVline = new int[count];
            for(i = 0,vline = STable.vheader; vline.fw != null; vline = vline.fw) {
                if((vline.F_HBLine & 2) > 0) {
                    pVline[i++] = vline._Start.x;
                }
            }
            // Tagged all cells for split table. Split table until array table size
            for(i = 0; i < count; i++) {
                sx = pVline[i];
                if((i+1) < count) {
                    ex = pVline[i+1];
                } else { // i == count -1
                    // The last band ends at the last vertical line, left in vline by the counting
                    // loop. That loop stops at the line whose fw is null, so a 2 bit on the last
                    // line never opens a band.
                    ex = vline._Start.x;
                }
                // tagged all cells for split table
                for(cell = STable.cheader; cell != null; cell = cell.fw) {
                    // A cell is marked only when it lies wholly inside the band; a cell that
                    // crosses a border is not marked.
                    if(cell.pObj._ObjRect.left >= sx && cell.pObj._ObjRect.right <= ex) {
                        cell.pObj._MarkFlag = 1;
                        STable.iMarkedChild++;
                    }
                } 
                // new interface to make new table up or down table
                for(j = i + 1; j < count; j++) {
                    // Splitting a band out removes its width from STable, so every later border
                    // moves left by that width. Example: borders at x 0, 100 and 250 become 0, 0,
                    // 150 after the first band, then 0, 0, 0 after the second. Every band after
                    // the first starts at the left edge.
                    pVline[j] -= (ex - sx);
                }
                if(STable.Tbl_MergeOkay(_upObj, _leObj, _loObj, _riObj, _rMark, (byte)0) == false) {
                    CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
                    return false;
                }

                STable.Tbl_SplitColumnForAddBody(_rMark, Msg);
                if(reportInfo.splitedTbl== null) {
                    return false;
                }
                SumTable[curSuminx] = (Table)reportInfo.splitedTbl;
                // check horizantal page
                SumTable[curSuminx]._HasValue = (byte)((Tbl_CheckCellHasValueCT(curSuminx, 0)) ? 1 : 0);
                // check condition
                for(cell = (SumTable[curSuminx]).cheader; cell != null && cell.pObj.lpVariable == null; cell = cell.fw) ;
                // _HasCondition is 1 when at least one cell has an lpVariable. Only the horizontal
                // branch sets it.
                if(cell != null) {
                    (SumTable[curSuminx])._HasCondition = 1;
                } else {
                    (SumTable[curSuminx])._HasCondition = 0;
                }
                SumTable[curSuminx].SelHBLine = 1;
                for(tmpline = SumTable[curSuminx].vheader; tmpline.fw != null; tmpline = tmpline.fw) ;
                // The split table's last vertical line is marked 2, and STable's own last line is
                // cleared once all bands are done.
                tmpline.F_HBLine = 2;
                // splitedTbl is cleared after each band, so a null after the next split means that
                // split produced nothing.
                reportInfo.splitedTbl= null;
                curSuminx++;
            }
            
            for(tmpline = STable.vheader; tmpline.fw != null; tmpline = tmpline.fw) ;
            tmpline.F_HBLine = 0;
        } else { // Vertical table           
            // Get number of split border. we get value by start point.
            for(hline = STable.hheader; hline.fw != null; hline = hline.fw) {
                if((hline.F_HBLine & 2) > 0) {
                    count++;
                }
            }
            // Insert size in array
            if(count <= 0) {
                return false;
            }
           
            pHline = new int[count];
            for(i = 0,hline = STable.hheader; hline.fw != null; hline = hline.fw) {
                if((hline.F_HBLine & 2) > 0) {
                    pHline[i++] = hline._Start.y;
                }
            }
            for(i = 0; i < count; i++) {
                sy = pHline[i];
                if((i+1) < count) {
                    ey = pHline[i+1];
                } else { // i == count -1
                    ey = hline._Start.y;
                }
                // tagged all cells for split table
                for(cell = (STable.cheader);cell != null; cell = cell.fw) {
                    if(cell.pObj._ObjRect.top >= sy && cell.pObj._ObjRect.bottom <= ey) {
                        cell.pObj._MarkFlag = 1;
                        STable.iMarkedChild++;
                    }
                } 
                // new interface to make new table up or down table
                
                for(j = i + 1; j < count; j++) {
                    pHline[j] -= (ey - sy);
                }
                if(STable.Tbl_MergeOkay(_upObj, _leObj, _loObj, _riObj, _rMark, (byte)0) == false) {
                    CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
                    return false;
                }
                
                //The below function make up or down table such as *SplitTable;
                STable.Tbl_SplitRowForAddBody(_rMark, Msg);

                if(reportInfo.splitedTbl== null) {
                    return false;
                }
                
                SumTable[curSuminx] = (Table)(reportInfo.splitedTbl);
                // check horizantal page
                SumTable[curSuminx]._HasValue = (byte)((Tbl_CheckCellHasValueCT(curSuminx, 0)) ?  1 : 0);
                SumTable[curSuminx].SelHBLine = 1;

                for(tmpline = SumTable[curSuminx].vheader; tmpline.fw != null; tmpline = tmpline.fw) ;
                tmpline.F_HBLine = 2;
                reportInfo.splitedTbl= null;
                curSuminx++;
            }
            for(tmpline = STable.hheader; tmpline.fw != null; tmpline = tmpline.fw) ;
            tmpline.F_HBLine = 0;
        }
        
        return true;
    }


    /**
     * Splits this table into body bands along marked border lines. With flag > 0, each border
     * carrying the 1 bit opens a band. With flag 0, each border carrying the 4 bit opens a band,
     * plus a leading band from the bit-1 border. With SelHBLine 0, rows are split into BodyTable
     * and then columns of the remainder into BodyTable2. Otherwise columns go first into BodyTable
     * and then rows into BodyTable2. Returns false only when a merge check or a split fails;
     * tables stored before that stay in place.
     */
    public boolean _SeperateBodyFieldCT(int flag)
            throws CloneNotSupportedException,IOException, IllegalAccessException, NoSuchFieldException,
                    InstantiationException,Exception {
        int i, j;

        int count = 0;
        int sx,ex;
        int[] pVline;
        TblLine vline,tmpline;
        int sy,ey;
        int[] pHline;
        TblLine hline;
        Table tmpBTable[];
        OBJ _upObj = new OBJ();
        OBJ _leObj = new OBJ();
        OBJ _loObj = new OBJ();
        OBJ _riObj = new OBJ();
        RECT _rMark = new RECT();
        TblCell cell;
        TMessage Msg = new TMessage();
        SegmentAttr[] pSaveAttr = null;
        int nSaveAttr = 0;

        if(SelHBLine == 0) { // horizontal table
            // Get number of split border. we get value by start point.
            for(hline = hheader; hline.fw != null; hline = hline.fw) {
                if( flag > 0) {
                    if((hline.F_HBLine & 1) > 0)
                        count++;
                } else {
                    if((hline.F_HBLine & 4) > 0)
                        count++;
                }
            }
            // For flag 0 the last horizontal line, skipped by the loop above, is counted here when
            // it carries bit 4.
            if( flag == 0 && (hline.F_HBLine & 4) > 0)
                count++;

            // Insert size in array
            if(count > 0) {
                if(flag == 0) 
                    count++;

                // With flag 0, slot 0 holds the starting border and each bit-4 line opens another
                // band. A bit-4 mark on the last line was counted above only to pass the count
                // check, so it is taken back out here. Example: two inner bit-4 lines plus a
                // marked last line give 2 + 1 + 1 - 1 = 3 slots.
                if(flag == 0 && (hline.F_HBLine & 4) > 0)
                    count--;
                
                pHline = new int[count];
                // For segment attribute
                if(flag > 0) {
                    i = 0;
                } else {
                    i = 1;
                }
                for(hline = hheader; hline.fw != null; hline = hline.fw) {
                    if(flag > 0) {
                        if((hline.F_HBLine & 1) > 0) {
                            pHline[i++] = hline._Start.y;

                            // calculate position of segment attribute
                            if(hline.nDownSegAttr > 0) {
                                // Only the last bit-1 line that has segment attributes is kept; an
                                // earlier one is replaced.
                                nSaveAttr = hline.nDownSegAttr;
                                pSaveAttr = new SegmentAttr[nSaveAttr];
                                // pSaveAttr holds the same SegmentAttr objects as
                                // hline.pDownSegAttr, so the rewrites below also change the
                                // attributes the line still holds.
                                for(i=0; i < nSaveAttr; i++) {
                                    pSaveAttr[i] = hline.pDownSegAttr[i];
                                }
                                for(i = 0; i < nSaveAttr; i++) {
                                    // Object references become plain points here: x comes from the
                                    // referenced object's left edge and y from the line's top, and
                                    // the references are dropped. The attributes then carry
                                    // coordinates through the splits below.
                                    pSaveAttr[i].Start.x = pSaveAttr[i].StartPos._ObjRect.left;
                                    pSaveAttr[i].Start.y = hline._ObjRect.top;
                                    pSaveAttr[i].StartPos = null;

                                    pSaveAttr[i].End.x = pSaveAttr[i].EndPos._ObjRect.left;
                                    pSaveAttr[i].End.y = hline._ObjRect.top;
                                    pSaveAttr[i].EndPos = null;
                                }
                            }
                        }
                    } else {
                        if((hline.F_HBLine & 1) > 0) {
                            // With flag 0, slot 0 takes the y of the last bit-1 line met. If no
                            // line has bit 1, it keeps the array default of 0, so the first band
                            // starts at y 0.
                            pHline[ 0 ] = hline._Start.y;
                        }
                        if((hline.F_HBLine & 4) > 0) {
                            pHline[i++] = hline._Start.y;
                        }
                    }
                }
                for(i = 0; i < count; i++) {
                    sy = pHline[i];
                    if((i+1) < count) {
                        ey = pHline[i+1];
                    } else { // i == count -1
                        ey = hline._Start.y;
                    }

                    // tagged all cells for split table
                    for(cell = cheader; cell != null; cell = cell.fw) {

                        if(cell.pObj._ObjRect.top >= sy && cell.pObj._ObjRect.bottom <= ey) {
                            cell.pObj._MarkFlag = 1;
                            iMarkedChild++;
                        }
                    }
                
                    // new interface to make new table up or down table
                    for(j = i + 1; j < count; j++) {
                        pHline[ j ] -= (ey - sy);
                    }
                    if((Tbl_MergeOkay(_upObj, _leObj, _loObj, _riObj, _rMark, (byte)0)) == false) {
                        CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
                        return false;
                    }

                    //The below function make up or down table such as *SplitTable;

                    Tbl_SplitRowForAddBody(_rMark, Msg);
                    if(reportInfo.splitedTbl== null) {
                        return false;
                    }
                    // When the index reaches the array length, the array grows by 10 slots. Only
                    // the entries below the index are copied.
                    if(curBodyTable >= nbBodyTable) {
                        nbBodyTable += 10;
                        tmpBTable = new Table[nbBodyTable];
                        if(BodyTable != null) {
                            for(j = 0; j < curBodyTable; j++) {
                                tmpBTable[j] = BodyTable[j];
                            }
                        }
                        BodyTable = tmpBTable;
                    }
                    BodyTable[curBodyTable] = (Table)reportInfo.splitedTbl;
                    // check horizantal page
                    BodyTable[curBodyTable]._HasValue = (byte)((Tbl_CheckCellHasValueCT(curBodyTable, 2)) ? 1 : 0);
                    BodyTable[curBodyTable].SelHBLine = 1;
                    for(tmpline = BodyTable[curBodyTable].hheader; tmpline.fw != null; tmpline = tmpline.fw) ;
                    if(flag > 0) {
                        tmpline.F_HBLine = 0;
                    } else {
                        // With flag 0, a last line marked exactly 4 keeps its mark. Any other
                        // value, including 4 combined with other bits, is cleared.
                        if( tmpline.F_HBLine != 4 )
                            tmpline.F_HBLine = 0;
                    }
                    for(cell = (BodyTable[curBodyTable]).cheader; cell != null; cell = cell.fw) {

                        // Every cell of a stored band gets F_HBCell 4.
                        cell.F_HBCell = 4;
                    }

                    // Each band takes two slots: the split table, then the result of its
                    // _UndoObject call. The index therefore advances by 2.
                    BodyTable[curBodyTable+1] = (Table)BodyTable[curBodyTable]._UndoObject();
                    curBodyTable += 2;
                    reportInfo.splitedTbl= null;
                }
                // Sum rows are inserted only after every row band has been split off, and only
                // when at least one border was found.
                Tbl_InsertSumRowCT( Msg, 0, 0, 0, 2 );
            }    
            // 세그먼트 어트리뷰트 넣기.
            for(hline = hheader; pSaveAttr != null && hline.fw != null; hline = hline.fw) {
                // The saved attributes go back onto the first bit-1 line of what remains of the
                // table. With flag 0 nothing is saved, so this loop does not run.
                if(flag > 0 && (hline.F_HBLine & 1) > 0) {
                    hline.nDownSegAttr = nSaveAttr;
                    hline.pDownSegAttr = pSaveAttr;
                    break;
                }
            }
            // 칼럼을 기준으로 나눈다.
            count = 0;
            for(vline = vheader; vline.fw != null; vline = vline.fw) {
                if( flag > 0) {
                    if((vline.F_HBLine & 1) > 0) {
                        count++;
                     }
                } else {
                    if((vline.F_HBLine & 4) > 0)
                        count++;
                }
            }
            // Insert size in array
            if(count > 0) {
                // Unlike the row pass, the last vertical line is not checked for bit 4, so with
                // flag 0 the extra slot is always slot 0 for the bit-1 border.
                if(flag == 0) count++;

                pVline = new int[count];           
                if(flag > 0)
                    i = 0;
                else
                    i = 1;
                
                for(vline = vheader; vline.fw != null; vline = vline.fw) {
                    if(flag > 0) {
                        if((vline.F_HBLine & 1) > 0) {
                            pVline[i++] = vline._Start.x;
                        }
                    } else {
                        if((vline.F_HBLine & 1) > 0) {
                            // With flag 0, slot 0 takes the x of the last bit-1 line met. If no
                            // line has bit 1, it keeps the default of 0.
                            pVline[0] = vline._Start.x;
                        }
                        if((vline.F_HBLine & 4) > 0) {
                            pVline[i++] = vline._Start.x;
                        }
                    }
                }
                for(i = 0; i < count; i++) {
                    sx = pVline[i];
                    if((i+1) < count) {
                        ex = pVline[i+1];
                    } else { // i == count -1
                        ex = vline._Start.x;
                    }
                    // tagged all cells for split table
                    for(cell = cheader; cell != null; cell = cell.fw) { 
                        if(cell.pObj._ObjRect.left >= sx && cell.pObj._ObjRect.right <= ex) {
                            cell.pObj._MarkFlag = 1;
                            iMarkedChild++;
                        }
                    } 
                    // new interface to make new table up or down table

                    for(j = i + 1; j<count; j++)
                        pVline[j] -= (ex - sx);
                   
                    if((Tbl_MergeOkay(_upObj, _leObj, _loObj, _riObj, _rMark, (byte)0)) == false){
                        CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
                        return false;
                    }        

                    //The below function make up or down table such as *SplitTable;
                    Tbl_SplitColumnForAddBody(_rMark, Msg);
                    if(reportInfo.splitedTbl== null) {
                        return false;
                    }

                    if(curBodyTable2 >= nbBodyTable2) {
                        nbBodyTable2 += 10;
                        tmpBTable = new Table[nbBodyTable2];
                        if(BodyTable2 != null) {
                            for(j = 0; j < curBodyTable2; j++) {
                                tmpBTable[j] = BodyTable2[j];
                            }
                        }
                        BodyTable2 = tmpBTable;
                    }
                    BodyTable2[curBodyTable2] = (Table)reportInfo.splitedTbl;
                    // check horizantal page
                    BodyTable2[curBodyTable2]._HasValue = (byte)(Tbl_CheckCellHasValueCT(curBodyTable2, 3) ?  1 : 0);
                    BodyTable2[curBodyTable2].SelHBLine = 0;

                    for(tmpline = BodyTable2[curBodyTable2].vheader; tmpline.fw != null; tmpline = tmpline.fw) ;
                    if(flag > 0) {
                        tmpline.F_HBLine = 0;
                    } else {
                        if(tmpline.F_HBLine != 4 )
                            tmpline.F_HBLine = 0;
                    }
                    for(cell = BodyTable2[curBodyTable2].cheader; cell != null; cell = cell.fw) {
                        cell.F_HBCell = 4;
                    }

                    reportInfo.splitedTbl= null;
                    BodyTable2[curBodyTable2+1] = (Table)BodyTable2[curBodyTable2]._UndoObject();
                    curBodyTable2 += 2;
                }
            }
            // Returns true even when no border was found and nothing was split.
            return true;
        }

        // Vertial table
        // Get number of split border. we get value by start point.
        for(vline = vheader; vline.fw != null; vline = vline.fw) {
            if(flag > 0) {
                if((vline.F_HBLine & 1) > 0)
                    count++;
            } else {
                if((vline.F_HBLine & 4) > 0)
                    count++;
            }
        }
        // In this branch columns are split first, into BodyTable with SelHBLine 0, and then rows
        // into BodyTable2. The horizontal branch does it in the other order.
        if(count > 0) { 
            if(flag == 0) count++;
            pVline = new int[count];
            if(flag > 0)
                i =0;
            else
                i =1;
            for(vline = vheader; vline.fw != null; vline = vline.fw) {
                if(flag > 0) {
                    if((vline.F_HBLine & 1) > 0) {
                        pVline[i++] = vline._Start.x;
                    }
                } else {
                    if((vline.F_HBLine & 1) > 0) {
                        pVline[0] = vline._Start.x;
                    }
                    if((vline.F_HBLine & 4) > 0) {
                        pVline[i++] = vline._Start.x;
                    }
                }
            }
            for(i = 0; i < count; i++) {
                sx = pVline[i];
                if((i+1) < count) {
                    ex = pVline[i+1];
                } else { // i == count -1
                    ex = vline._Start.x;
                }
                // tagged all cells for split table

                for(cell = cheader; cell != null; cell = cell.fw) {
                    if(cell.pObj._ObjRect.left >= sx && cell.pObj._ObjRect.right <= ex) {
                        cell.pObj._MarkFlag = 1;
                        iMarkedChild++;
                    }
                }
                // new interface to make new table up or down table
                for(j = i + 1; j < count; j++) {
                    pVline[j] -= (ex - sx);
                }
                
                if((Tbl_MergeOkay(_upObj, _leObj, _loObj, _riObj, _rMark, (byte)0)) == false) {
                    CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
                    return false;
                }
                //The below function make up or down table such as *SplitTable;
                Tbl_SplitColumnForAddBody(_rMark, Msg);

                if(reportInfo.splitedTbl== null) {
                    return false;
                }

                if(curBodyTable >= nbBodyTable) {
                    nbBodyTable += 10;
                    tmpBTable = new Table[nbBodyTable];
                    if(BodyTable != null) {
                        for(j = 0; j < curBodyTable; j++) {
                            tmpBTable[j] = BodyTable[j];
                        }
                    }
                    BodyTable = tmpBTable;
                }
                BodyTable[curBodyTable] = (Table)reportInfo.splitedTbl;
                // check horizantal page
                BodyTable[curBodyTable]._HasValue = (byte)(Tbl_CheckCellHasValueCT(curBodyTable, 2) ?  1 : 0);
                BodyTable[curBodyTable].SelHBLine = 0;

                for(tmpline = BodyTable[(curBodyTable)].vheader; tmpline.fw != null; tmpline = tmpline.fw) ;
                if(flag > 0) {
                    tmpline.F_HBLine = 0;
                } else {
                    if(tmpline.F_HBLine != 4 )
                        tmpline.F_HBLine = 0;
                }
                for(cell = BodyTable[curBodyTable].cheader; cell != null; cell = cell.fw) {
                    cell.F_HBCell = 4;
                }

                BodyTable[curBodyTable+1] = (Table)BodyTable[curBodyTable]._UndoObject();
                curBodyTable += 2;
                reportInfo.splitedTbl= null;
            }
 
            // Sum columns are inserted only after every column band has been split off, and only
            // when at least one border was found.
            Tbl_InsertSumColumnCT( Msg, 0, 0, 0, 2 );
        } 


        count = 0;
        for(hline = hheader; hline.fw != null; hline = hline.fw) {
            if(flag > 0) {
                if((hline.F_HBLine & 1) > 0)
                    count++;
            } else {
                if((hline.F_HBLine & 4) > 0)
                    count++;
            }
        }
        // For flag 0 the last horizontal line, skipped by the loop above, is counted here when it
        // carries bit 4; the decrement below removes it again.
        if(flag == 0 && (hline.F_HBLine & 4) > 0)
            count++;

        if(count > 0) {
            if(flag == 0) 
                count++;

            if(flag == 0 && (hline.F_HBLine & 4) > 0)
                count--;

            pHline = new int[count];
            if(flag > 0) i=0; else i=1;
            for(hline = hheader; hline.fw != null; hline = hline.fw) {
                if(flag > 0) {
                    if((hline.F_HBLine & 1) > 0)
                        pHline[i++] = hline._Start.y;
                } else {
                    if((hline.F_HBLine & 1) > 0)
                        pHline[0] = hline._Start.y;

                    if((hline.F_HBLine & 4) > 0)
                        pHline[i++] = hline._Start.y;
                }
            }

            for(i = 0; i < count; i++) {

                sy = pHline[i];
                if((i+1) < count) {
                    ey = pHline[i+1];
                } else { // i == count -1
                    ey = hline._Start.y;

                }

                // tagged all cells for split table
                for(cell = cheader; cell != null; cell = cell.fw) {
                    if(cell.pObj._ObjRect.top >= sy && cell.pObj._ObjRect.bottom <= ey) {
                        cell.pObj._MarkFlag = 1;
                        iMarkedChild++;
                    }
                }
                // new interface to make new table up or down table
                
                for(j = i + 1; j < count; j++) {
                    pHline[j] -= (ey - sy);
                }
                if((Tbl_MergeOkay(_upObj, _leObj, _loObj, _riObj, _rMark, (byte)0)) == false) {
                    CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
                    return false;
                }
                //The below function make up or down table such as *SplitTable;

                Tbl_SplitRowForAddBody(_rMark, Msg);
                if(reportInfo.splitedTbl== null) {
                    return false;
                }
                if(curBodyTable2 >= nbBodyTable2) {
                    nbBodyTable2 += 10;
                    tmpBTable = new Table[nbBodyTable2];
                    if(BodyTable2 != null) {
                        for(j = 0; j < curBodyTable2; j++) {
                            tmpBTable[j] = BodyTable2[j];
                        }
                    }
                    BodyTable2 = tmpBTable;
                }
                BodyTable2[curBodyTable2] = (Table)reportInfo.splitedTbl;
                // check horizantal page
                BodyTable2[curBodyTable2]._HasValue = (byte)((Tbl_CheckCellHasValueCT(curBodyTable2, 3))? 1 : 0);
                BodyTable2[curBodyTable2].SelHBLine = 1;
                for(tmpline = BodyTable2[curBodyTable2].hheader; tmpline.fw != null; tmpline = tmpline.fw) ;
                if(flag > 0) {
                    tmpline.F_HBLine = 0;
                } else {
                    if(tmpline.F_HBLine != 4 )
                        tmpline.F_HBLine = 0;
                }
                for(cell = BodyTable2[curBodyTable2].cheader; cell != null; cell = cell.fw) {
                    cell.F_HBCell = 4;
                }
                BodyTable2[curBodyTable2+1] = (Table)BodyTable2[curBodyTable2]._UndoObject();
                curBodyTable2 += 2;
                reportInfo.splitedTbl= null;
            }
        }
        // Returns true even when no border was found and nothing was split.
        return true;
    }

}
