package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.KObject;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;

public abstract class Table_base extends Table_var {

    /**
     * Splits this table along a horizontal line at or above nSplitY. It returns null when no line
     * has bit 1 of F_HBLine set, when no usable line is found, or when Tbl_MergeOkay refuses.
     * Otherwise it returns reportInfo.splitedTbl or a clone holding the rows above pStartLine.
     */
    public KObject _GetSplitObjHorizontal(int nSplitY) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        boolean bLineFound = false;
        TblLine pStartLine = null;
        RECT rMark = new RECT();
        TMessage Msg = new TMessage();
        OBJ upObj = new OBJ();
        OBJ leObj = new OBJ();
        OBJ loObj = new OBJ();
        OBJ riObj = new OBJ();

        // 1. find statline

        // ] 시작 구분선 찾는다.
        TblLine pLine;
        // The loop stops on the tail without testing it, so pLine ends on the last line. Only the
        // first flagged line is kept as pStartLine.
        for (pLine = hheader; pLine.fw != null; pLine = pLine.fw) {
            if (bLineFound == false && (pLine.F_HBLine & 1) > 0) {
                bLineFound = true;		// 구분선을 찾았다.
                pStartLine = pLine;
            }
        }
        // ] 끝 구분선 찾는다.
        if (bLineFound == false && (pLine.F_HBLine & 1) > 0) {
            bLineFound = true;		// 구분선을 찾았다.
            pStartLine = pLine;
        }
        if (bLineFound == false) {
            return null;    // 분리할수 없다.
        }
        // ]
        TblLine pEndLine = pLine;
        TblLine pStopLine;
        // pEndLine is always the tail. If the first flagged line is the tail, there is no upper
        // separator, so the backward search may run down to hheader.
        if (pEndLine == pStartLine) { // 1개의 구분선
            pStartLine = null;
            pStopLine = hheader;
        } else {
            pStopLine = pStartLine;
        }

        // 2. find splitable line
        int nWidth = _ObjRect.right - _ObjRect.left;
        // ] 앞의 변화된 행이나 양표 테두리에 붙어있을경우 합친다.
        TblLine pSplitLine = null;
        // Walks backward from the line before the tail and handles only the nearest line with
        // _LineCheck > 0 whose top is at or above nSplitY. The break at the end of the body ends
        // the search after that one line.
        for (pLine = pEndLine.bw; pLine != pStopLine; pLine = pLine.bw) {
            if (pLine._LineCheck <= 0) {
                continue;
            }
            if (pLine._ObjRect.top > nSplitY) {
                continue;    // 앞부분에서 찾는다.
            }
            // A line as wide as the table already spans both borders and is used unchanged.
            if ((pLine._ObjRect.right - pLine._ObjRect.left) == nWidth) {
                pSplitLine = pLine;
                break;	// 가장 가까운 가로선이 양쪽테두리에 걸쳐 있으면 
            } else {
                pSplitLine = pLine;
                int numFrontPlus = 1;
                // ] 이전 가로선위에 더 있는지 찾는다.
                for (pLine = pSplitLine.bw; pLine != pStopLine; pLine = pLine.bw) {
                    if (pLine._ObjRect.top != pSplitLine._ObjRect.top) {
                        break;
                    }
                    ++numFrontPlus;
                }
                // ]
                // 한개이면 양옆 붙어있는 직선을 합친다.
                if (numFrontPlus == 1) {
                    if (_ObjRect.right != pSplitLine._ObjRect.right) {
                        pSplitLine._ObjRect.right = _ObjRect.right;
                        pSplitLine._End.x = _ObjRect.right;
                        Tbl_DivideCells(pSplitLine, true); // 가로방향으로 합침
                        if (bSegLineProcess > 0) {
                            TblLine rLine = Tbl_GetRightAttachedVLine(pSplitLine);
                            pSplitLine._ResizeSegAttr(rLine);
                            Tbl_ChangeLineSegment(pSplitLine, (byte) 1);
                        }
                    }
                    if (_ObjRect.left != pSplitLine._ObjRect.left) {
                        pSplitLine._ObjRect.left = _ObjRect.left;
                        pSplitLine._Start.x = _ObjRect.left;
                        Tbl_DivideCells(pSplitLine, true); // 가로방향으로 합침
                        if (bSegLineProcess > 0) {
                            TblLine lLine = Tbl_GetLeftAttachedVLine(pSplitLine);
                            pSplitLine._ResizeSegAttr(lLine);
                            Tbl_ChangeLineSegment(pSplitLine, (byte) 1);
                        }
                    }
                    Tbl_VerifyHeight();//떨어진 가로선이 있을수 있다.?
                    Tbl_VerifyWidth(); // 오표 의 양옆이 안붙는 경우가 있을수 있다.
                } // 2개이상이면 양끝을 줄여서 붙여주고 나머지를 합친다.
                else {
                    int i = 0;
                    TblLine[] pTmpLine = new TblLine[numFrontPlus];
                    // After the counting loop, pLine is either the first line with a different top
                    // or pStopLine. Its fw is the first segment of the run, so the array fills
                    // left to right.
                    for (pLine = pLine.fw; pLine != null; pLine = pLine.fw) {
                        if (pLine._ObjRect.top != pSplitLine._ObjRect.top) {
                            break;
                        }
                        pTmpLine[i] = pLine;
                        ++i;
                    }
                    // Pre
                    i = 0;
                    if (_ObjRect.left != pTmpLine[i]._ObjRect.left) {
                        pTmpLine[i]._ObjRect.left = _ObjRect.left;
                        pTmpLine[i]._Start.x = _ObjRect.left;
                        Tbl_DivideCells(pTmpLine[i], true); // 가로방향으로 합침
                        if (bSegLineProcess > 0) {
                            TblLine lLine = Tbl_GetLeftAttachedVLine(pTmpLine[i]);
                            pTmpLine[i]._ResizeSegAttr(lLine);
                            Tbl_ChangeLineSegment(pTmpLine[i], (byte) 1);
                        }
                    }
                    // Only a gap is closed here (<), while the middle segments are also cut back
                    // when they overlap (!=).
                    if (pTmpLine[i]._ObjRect.right < pTmpLine[i + 1]._ObjRect.left) {
                        pTmpLine[i]._ObjRect.right = pTmpLine[i + 1]._ObjRect.left;
                        pTmpLine[i]._End.x = pTmpLine[i + 1]._ObjRect.left;
                        Tbl_DivideCells(pTmpLine[i], true); // 가로방향으로 합침
                        if (bSegLineProcess > 0) {
                            TblLine rLine = Tbl_GetRightAttachedVLine(pTmpLine[i]);
                            pTmpLine[i]._ResizeSegAttr(rLine);
                            Tbl_ChangeLineSegment(pTmpLine[i], (byte) 1);
                        }
                    }
                    // Mid
                    for (i = 1; i < numFrontPlus - 1; ++i) {
                        if (pTmpLine[i]._ObjRect.right != pTmpLine[i + 1]._ObjRect.left) {
                            pTmpLine[i]._ObjRect.right = pTmpLine[i + 1]._ObjRect.left;
                            pTmpLine[i]._End.x = pTmpLine[i + 1]._ObjRect.left;
                            Tbl_DivideCells(pTmpLine[i], true); // 가로방향으로 합침
                            if (bSegLineProcess > 0) {
                                TblLine rLine = Tbl_GetRightAttachedVLine(pTmpLine[i]);
                                pTmpLine[i]._ResizeSegAttr(rLine);
                                Tbl_ChangeLineSegment(pTmpLine[i], (byte) 1);
                            }
                        }
                    }
                    // Pos
                    if (_ObjRect.right != pTmpLine[i]._ObjRect.right) {
                        pTmpLine[i]._ObjRect.right = _ObjRect.right;
                        pTmpLine[i]._End.x = _ObjRect.right;
                        Tbl_DivideCells(pTmpLine[i], true); // 가로방향으로 합침
                        if (bSegLineProcess > 0) {
                            TblLine rLine = Tbl_GetRightAttachedVLine(pTmpLine[i]);
                            pTmpLine[i]._ResizeSegAttr(rLine);
                            Tbl_ChangeLineSegment(pTmpLine[i], (byte) 1);
                        }
                    }
                    // 합친다.
                    for (i = 0; i < numFrontPlus - 1; ++i) {
                        Tbl_JointTwoLines(pTmpLine[i], pTmpLine[i + 1], Msg);
                    }
                    pSplitLine = pTmpLine[numFrontPlus - 1];
                    Tbl_VerifyHeight(); //떨어진 가로선이 있을수 있다.?
                    Tbl_VerifyWidth(); // 오표 의 양옆이 안붙는 경우가 있을수 있다.
                }
            }
            break;    // 1개의 라인만 처리
        }
        if (pSplitLine == null) {
            return null;
        }
        // ]
        int nMinMarkTop = pSplitLine._Start.y;
        int nMaxMarkBottom = pEndLine._Start.y;
        // ] 먼저 마킹을 한다.
        TblCell pCell;
        // Marks every cell lying fully between the split line and the tail line; iMarkedChild
        // counts them. Tbl_MergeOkay reads these marks.
        for (pCell = cheader; pCell != null; pCell = pCell.fw) {
            if (pCell.pObj._ObjRect.top >= nMinMarkTop && pCell.pObj._ObjRect.bottom <= nMaxMarkBottom) {
                pCell.pObj._MarkFlag = 1;
                ++iMarkedChild;
            }
        }
        // ]
        // 3. merge information check ]
        if (Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0) == false) {
            // ] 마킹을 제거한다.
            for (pCell = cheader; pCell != null; pCell = pCell.fw) {
                pCell._UnMarking();
            }
            _MarkFlag = 2;		// 마킹제거
            iMarkedChild = 0;
            // ]
            return null; // 분리할수 없다.
        }
        // ] 분리선의 속성을 바꾸어주고 분리 Row정보를 만든다.
        if (pSplitLine._Attribute.pen_width == 0) {
            pSplitLine._Attribute = pEndLine._Attribute;
        }
        Tbl_SplitRow(rMark, Msg, false);
        // ]
        // 4. Make splited Table and delete rest table's rows ]
        if (reportInfo.splitedTbl != null) {
            Table tmpspt = (Table) reportInfo.splitedTbl;
            // TBlLine header R/W
            int vid = 0;
            pLine = tmpspt.hheader;
            while (pLine != null) {
                pLine.bId = vid++;
                pLine = pLine.fw;
            }
            vid = 0;
            pLine = tmpspt.vheader;
            while (pLine != null) {
                pLine.bId = vid++;
                pLine = pLine.fw;
            }
            if (pStartLine == null) {
                // With no upper separator, the split table is returned and this table is left as
                // it is.
                return reportInfo.splitedTbl;// 시작라인이 분리선이면 자신은 바뀔것이 없다.
            }
        }
        // ] 마킹을 제거한다.
        for (pCell = cheader; pCell != null; pCell = pCell.fw) {
            pCell._UnMarking();
        }
        _MarkFlag = 2;		// 마킹제거
        iMarkedChild = 0;
        // ]
        // ] undo formMember copy
        Table pSplited = (Table) clone();

        // ] make allocated data to null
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
        // ]
        pSplited.cheader = null;
        // cell copy and make link
        TblCell qCell;
        TblCell qCellStart = null;
        qCell = null;
        // Copies only cells whose bottom is at or above pStartLine, keeping their list order as a
        // new doubly linked list.
        for (pCell = cheader; pCell != null; pCell = pCell.fw) {
            if (pCell.pObj != null) {
                if (pCell.pObj._ObjRect.bottom <= pStartLine._Start.y) {
                    if (qCell == null) {
                        pSplited.cheader = qCell = (TblCell) pCell._UndoObject();
                        qCellStart = qCell;
                        qCellStart.bw = null;
                    } else {
                        qCell.fw = (TblCell) pCell._UndoObject();
                        qCell.fw.bw = qCell;
                        qCell = qCell.fw;
                    }
                    pCell._UnMarking();
                    qCell._UnMarking();
                    qCell.fw = null;
                    if (qCell.pObj.lpVariable != null) {
                        qCell.pObj.lpVariable = null;	// 변수로 변환된 객체 data가 자신의 data를 가리키고 있으므로..
                    }
                }
            }
        }
        // ] 라인을 복제한다. 
        pSplited.hheader = null;
        TblLine pqLine, pqLineStart = null;
        pqLine = null;
        // Horizontal lines at or above pStartLine are copied.
        for (pLine = hheader; pLine != null; pLine = pLine.fw) {
            if (pLine._Start.y <= pStartLine._Start.y) {
                if (pqLine == null) {
                    pSplited.hheader = pqLine = (TblLine) pLine._UndoObject();
                    pqLineStart = pqLine;
                    pqLineStart.bw = null;
                } else {
                    pqLine.fw = (TblLine) pLine._UndoObject();
                    pqLine.fw.bw = pqLine;
                    pqLine = pqLine.fw;
                }
                pqLine.fw = null;
            }
        }
        // Cells still point at this table's lines. They are relinked to the copies with the same
        // bId; a cell whose bId has no match keeps its old reference.
        for (qCell = qCellStart; qCell != null; qCell = qCell.fw) {
            for (pqLine = pqLineStart; pqLine != null; pqLine = pqLine.fw) {
                if (qCell.upper.bId == pqLine.bId) {
                    qCell.upper = pqLine;
                    break;
                }
            }
            for (pqLine = pqLineStart; pqLine != null; pqLine = pqLine.fw) {
                if (qCell.lower.bId == pqLine.bId) {
                    qCell.lower = pqLine;
                    break;
                }
            }
        }
        // 세로 테두리 선을 복제한다.
        rMark = new RECT(_ObjRect);
        rMark.bottom = pStartLine._Start.y;
        pSplited.vheader = null;
        TblLine pStartVLine, pPreSplitVLine = null;
        pStartVLine = null;
        // Vertical lines that start above the new bottom are copied and clipped to it, and their
        // rectangle is updated to the clipped span.
        for (pLine = vheader; pLine != null; pLine = pLine.fw) {
            if (pLine._Start.y < rMark.bottom) {
                if (pPreSplitVLine == null) {
                    pPreSplitVLine = (TblLine) pLine._UndoObject();
                    if (pPreSplitVLine._End.y > rMark.bottom) {
                        pPreSplitVLine._End.y = rMark.bottom;
                    }
                    pSplited.vheader = pPreSplitVLine;
                    pStartVLine = pPreSplitVLine;
                    pStartVLine.bw = null;
                } else {
                    pPreSplitVLine.fw = (TblLine) pLine._UndoObject();
                    if (pPreSplitVLine.fw._End.y > rMark.bottom) {
                        pPreSplitVLine.fw._End.y = rMark.bottom;
                    }
                    pPreSplitVLine.fw.bw = pPreSplitVLine;
                    pPreSplitVLine = pPreSplitVLine.fw;
                }
                pPreSplitVLine._ObjRect.top = pPreSplitVLine._Start.y;
                pPreSplitVLine._ObjRect.bottom = pPreSplitVLine._End.y;
                pPreSplitVLine.fw = null;

            }
        }
        // This relinking must run before the renumbering below. The cells' left and right still
        // hold the original bIds, which the copies share until then.
        for (qCell = qCellStart; qCell != null; qCell = qCell.fw) {
            for (pqLine = pStartVLine; pqLine != null; pqLine = pqLine.fw) {
                if (qCell.left.bId == pqLine.bId) {
                    qCell.left = pqLine;
                    break;
                }
            }
            for (pqLine = pStartVLine; pqLine != null; pqLine = pqLine.fw) {
                if (qCell.right.bId == pqLine.bId) {
                    qCell.right = pqLine;
                    break;
                }
            }
        }
        // TBlLine vline ID R/W
        int vid = 0;
        pLine = pSplited.vheader;
        while (pLine != null) {
            pLine.bId = vid++;
            pLine = pLine.fw;
        }
        // ]
        //] 세로선 분리 방향일 경우 후처리를 한다.
        if (bSegLineProcess > 0) {
            pSplited.Tbl_ArrangeSegLineForSplitRow();
        }
        //]
        pSplited._ObjRect.bottom = pStartLine._Start.y;
        for (qCell = qCellStart; qCell != null; qCell = qCell.fw) {
            qCell.TblCell_ChangeObjRect(true);
        }
        // ]
        // 디시젼 테이블 라인을 복사 한다.
        TblLine dpLine;
        pSplited.dheader = null;
        dpLine = null;
        for (pLine = dheader; pLine != null; pLine = pLine.fw) {
            // Copies a decision line in two cases. If it has no connect, it must overlap the kept
            // band (strict bounds). If it has a connect, the connected object must overlap that
            // band.
            if ((pLine.connect != null || (pLine._End.y > rMark.top && pLine._Start.y < rMark.bottom))
                    && ((pLine.connect == null)
                    || (pLine.connect._ObjRect.bottom > rMark.top && pLine.connect._ObjRect.top < rMark.bottom))) {
                if (dpLine == null) {
                    pSplited.dheader = dpLine = (TblLine) pLine._UndoObject();
                    dpLine.bw = null;
                } else {
                    dpLine.fw = (TblLine) pLine._UndoObject();
                    dpLine.fw.bw = dpLine;
                    dpLine = dpLine.fw;
                }
                dpLine.fw = null;
                dpLine.TblLine_ChangeRectangle();
            }
        }
        // ]
        // 5. ] 양표 나머지 붙이는거
        pSplited.Tbl_PasteBottom(reportInfo.splitedTbl);
        // ]
        if (reportInfo.splitedTbl != null) {
            Table tmpspt = (Table) reportInfo.splitedTbl;
            tmpspt.cheader = null;
            tmpspt.vheader = null;
            tmpspt.hheader = null;
            tmpspt.dheader = null;
        }
        return (KObject) pSplited;
    }
}
