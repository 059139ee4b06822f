package m2soft.javard.object;

import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.CxLogger;

/**
 * Table built from horizontal and vertical grid lines, with cells kept in a list starting at
 * cheader. Each cell's pObj carries the cell content.
 */
public class Table extends Table_reportct {

    @Override
    public Table clone() throws CloneNotSupportedException {
        Table p = (Table) super.clone();
        return p;
    }

    // Constructor
    public Table(byte Name, int x1, int y1, int x2, int y2, int rows,
                 int columns, ReportGenerator reportInstance) {
        super(Name, x1, y1, x2, y2, reportInstance);

        // The cursor is switched for the duration of construction and restored from bSave at the
        // end.
        byte bSave = AKGlobal._SetCur(3);

        // The x2 and y2 passed in are replaced, so the grid is sized by the minimum frame size,
        // not by the given corners. With columns=3 and rows=2 it spans 3 widths by 2 heights, even
        // though super still received the original rectangle.
        x2 = x1 + Global.MINFRAMEWIDTH() * columns;
        y2 = y1 + Global.MINFRAMEHEIGHT() * rows;

        // The bound is inclusive, so columns=3 gives 4 vertical lines. A 0 would leave a single
        // line and no cells.
        for (int i = 0; i <= columns; i++) {
            Tbl_CreateVLine(x1 + i * Global.MINFRAMEWIDTH(), y1, x1 + i
                            * Global.MINFRAMEWIDTH(), y2, true, true);
        }

        for (int i = 0; i <= rows; i++) {
            Tbl_CreateHLine(x1, y1 + i * Global.MINFRAMEHEIGHT(), x2,
                            y1 + i * Global.MINFRAMEHEIGHT(), true, true);
        }

        // Header lines are marked only when the current page falls in the body range: _bCover <=
        // _CurPage < _bCover + _bBody.
        if (documentInfo._bCover <= documentInfo._CurPage && documentInfo._bBody + documentInfo._bCover
                > documentInfo._CurPage) {
            // A cross tab marks both the first inner horizontal and the first inner vertical line.
            // Otherwise SelHBLine picks one, 0 for horizontal and 1 for vertical. pHBLine ends on
            // the last line marked.
            if (documentInfo.bCrossTab) {
                if (hheader.fw != null) {
                    pHBLine = hheader.fw;
                    pHBLine.F_HBLine = (byte) 1;
                    pHBLine.hbId = hheader.fw.bId;
                }
                if (vheader.fw != null) {
                    pHBLine = vheader.fw;
                    pHBLine.F_HBLine = (byte) 1;
                    pHBLine.hbId = vheader.fw.bId;
                }
            } else {
                if (SelHBLine == 0) {
                    if (hheader.fw != null) {
                        pHBLine = hheader.fw;
                        pHBLine.F_HBLine = (byte) 1;
                        pHBLine.hbId = hheader.fw.bId;
                    }
                } else if (SelHBLine == 1) {
                    if (vheader.fw != null) {
                        pHBLine = vheader.fw;
                        pHBLine.F_HBLine = (byte) 1;
                        pHBLine.hbId = vheader.fw.bId;
                    }
                }
            }
        }
        // create cell
        for (TblLine hline = hheader; hline.fw != null; hline = hline.fw) {
            for (TblLine vline = vheader; vline.fw != null; vline = vline.fw) {
                TblCell newcell = Tbl_CreateCell(hline, hline.fw, vline,
                                                 vline.fw, null);
                if (newcell.lower.F_HBLine == 1 || newcell.right.F_HBLine == 1) { // cell bounded by the header line
                    newcell.F_HBCell = 0;
                    newcell.pObj.F_HBCell = 0;
                } else {
                    newcell.F_HBCell = 1;
                    newcell.pObj.F_HBCell = 1;
                }
            }
        }

        // The first cell becomes the active one. While bCreating stays true, _DrawYou draws
        // nothing.
        cActive = cheader;
        cheader._SetActive(true);
        bCreating = true;
        AKGlobal._SetCur(bSave);
    }

    public Table(byte Name, ReportGenerator reportInstance) {
        super(Name, reportInstance);
    }

    public Table(byte Name, int x1, int y1, int x2, int y2, ReportGenerator reportInstance) {
        super(Name, x1, y1, x2, y2, reportInstance);

        bCreating = false;
        EveryObjH = 0;
        EveryObjH2 = 0;
        AddSumCount = 0;
        _HasValue = 0;
        _HasCondition = 0;
        _UniqID = 0;
        bHasHeader = 1;
        oldActive = null;
        dheader = null;
        hheader = null;
        vheader = null;
        cheader = null;
        pHBLine = null;
        pUpper = null;
        pLower = null;
        pRight = null;
        pLeft = null;
        pLineResize = null;
        pLineSelected = null;
        iMarkedChild = 0;
        SelHBLine = 0;

        // hheader and vheader were just cleared and are read right after these calls, so the four
        // border lines must exist before the single cell is created.
        Tbl_CreateVLine(x1, y1, x1, y2, true, true);
        Tbl_CreateVLine(x2, y1, x2, y2, true, true);

        Tbl_CreateHLine(x1, y1, x2, y1, true, true);
        Tbl_CreateHLine(x1, y2, x2, y2, true, true);

        Tbl_CreateCell(hheader, hheader.fw, vheader, vheader.fw, null);

        cActive = cheader;
        cheader._SetActive(true);
    }

    @Override
    public void _OutDraw() {
        // While a child is marked, or in op state 9 or mark flag 5, the table outline is not
        // drawn. In op state 9 only the line being resized is redrawn, falling back to the
        // selected line.
        if (iMarkedChild != 0 || _MyOpState == 9 || _MarkFlag == 5) {
            if (_MyOpState == 9) {
                if (pLineResize != null) {
                    pLineResize._OutDraw();
                } else if (pLineSelected != null) {
                    pLineSelected._OutDraw();
                }
            }
        } else {
            super._OutDraw();
        }
    }

    @Override
    public void _PrintObject(int iMode) {
        if (bNoPrint > 0) {
            return;
        }

        if ((bXpsIncObj == 1 || bXpsIncObj == 2)
            && reportInfo.printInfo.isPrnNoXpsInc) {
            return;
        }

        if (pRndRectObj != null) {
            int bClip;
            RECT rgnR = new RECT(_ObjRect);
            RECT rgnP = new RECT(_ObjRect);
            if (pRndRectObj._Attribute.pen_style == 7) {
                dc._InflateRect(rgnR, -14, -14);
            }
            rgnR.right = rgnR.right + 1;
            rgnR.bottom = rgnR.bottom + 1;

            if (pRndRectObj._BandSize_x != 0) {
                // The float cast keeps this a float division. Band 40 on a frame 200 wide gives 40
                // / 400 = 0.1. A zero-width frame yields an infinite ratio, not an exception.
                pRndRectObj._BandRatio_x = (float) pRndRectObj._BandSize_x
                        / ((pRndRectObj._ObjRect.right - pRndRectObj._ObjRect.left)
                        * 2);
            }

            if (pRndRectObj._BandSize_y != 0) {
                pRndRectObj._BandRatio_y = (float) pRndRectObj._BandSize_y
                        / ((pRndRectObj._ObjRect.bottom - pRndRectObj._ObjRect.top)
                        * 2);
            }
            rgnP.left = (int) (((rgnR.right - rgnR.left)
                    * pRndRectObj._BandRatio_x) * 2);
            rgnP.top = (int) (((rgnR.bottom - rgnR.top)
                    * pRndRectObj._BandRatio_y) * 2);

            // draw rounded rect'd background image before other graphic objects
            // are drawn
            if (pBkImage != null) {
                pBkImage._ObjRect = new RECT(_ObjRect);
                pBkImage._PrintObject(iMode);
            }

            // draw cells
            for (TblCell pCell = cheader; pCell != null; pCell = pCell.fw) {
                pCell._PrintObject(iMode);
            }

            // Mode 2 prints only the background and the cells, with no lines or frame.
            if (iMode == 2) {
                return;
            }

            // corner areas of the rounded frame
            RECT rectLT = new RECT(_ObjRect), rectRT = new RECT(
                    _ObjRect), rectLB = new RECT(_ObjRect), rectRB = new RECT(
                            _ObjRect);

            // Each corner box is half the band size. With _ObjRect.left 0 and _BandSize_x 40,
            // rectLT covers x 0 to 20.
            rectLT.top = rectRT.top = _ObjRect.top;
            rectLT.left = rectLB.left = _ObjRect.left;
            rectLT.bottom = rectRT.bottom = _ObjRect.top + pRndRectObj._BandSize_y
                    / 2;
            rectLT.right = rectLB.right = _ObjRect.left + pRndRectObj._BandSize_x
                    / 2;
            rectRT.left = rectRB.left = _ObjRect.right - pRndRectObj._BandSize_x
                    / 2;
            rectRT.right = rectRB.right = _ObjRect.right;
            rectLB.top = rectRB.top = _ObjRect.bottom - pRndRectObj._BandSize_y
                    / 2;
            rectLB.bottom = rectRB.bottom = _ObjRect.bottom;

            bClip = 1;

            TblLine pLine;
            // Starting after the header and stopping before the last line skips the two outer
            // lines. The rounded frame takes their place. At least two lines are needed in the
            // list, or pLine.fw fails on null.
            for (pLine = vheader.fw; pLine.fw != null; pLine = pLine.fw) {
                if (pLine._Attribute.pen_width == 1 && !dc._PtInRect(rectLT, pLine._Start)
                        && !dc._PtInRect(rectLT, pLine._End) && !dc._PtInRect(rectRT, pLine._Start)
                        && !dc._PtInRect(rectRT, pLine._End) && !dc._PtInRect(rectLB, pLine._Start)
                        && !dc._PtInRect(rectLB, pLine._End) && !dc._PtInRect(rectRB, pLine._Start)
                        && !dc._PtInRect(rectRB, pLine._End)) {
                    if (bClip == 1) {
                        bClip = 0;
                    }
                } else if (bClip == 0) {
                    bClip = 1;
                }

                // Let's draw this line
                pLine._PrintObject(0);
            }// for(pLine=vheader;...)

            for (pLine = hheader.fw; pLine.fw != null; pLine = pLine.fw) {

                if (pLine._Attribute.pen_width == 1 && !dc._PtInRect(rectLT, pLine._Start)
                        && !dc._PtInRect(rectLT, pLine._End) && !dc._PtInRect(rectRT, pLine._Start)
                        && !dc._PtInRect(rectRT, pLine._End) && !dc._PtInRect(rectLB, pLine._Start)
                        && !dc._PtInRect(rectLB, pLine._End) && !dc._PtInRect(rectRB, pLine._Start)
                        && !dc._PtInRect(rectRB, pLine._End)) {
                    if (bClip != 0) {
                        bClip = 0;
                    }
                } else if (bClip == 0) {
                    bClip = 1;
                }

                // Let's draw this line
                pLine._PrintObject(0);
            }// for(pLine=hheader;...)

            // draw vertical double lines
            for (pLine = vheader; pLine != null; pLine = pLine.fw) {

                KAttrPen Attr = pLine.TblLine_GetAttribute();
                if (Attr.pen_style == 7) {
                    pLine.TblLine_DrawDoubleLine(Tbl_GetUpperAttachedHLine(pLine),
                                                 Tbl_GetLowerAttachedHLine(pLine));
                }
            }
            // Now draw Horizontal double lines.
            for (pLine = hheader; pLine != null; pLine = pLine.fw) {

                KAttrPen Attr = pLine.TblLine_GetAttribute();
                if (Attr.pen_style == 7) {
                    pLine.TblLine_DrawDoubleLine(Tbl_GetLeftAttachedVLine(pLine),
                                                 Tbl_GetRightAttachedVLine(pLine));
                }
            }

            for (pLine = dheader; pLine != null; pLine = pLine.fw) {
                if (pLine._Attribute.pen_width == 1 && !dc._PtInRect(rectLT, pLine._Start)
                        && !dc._PtInRect(rectLT, pLine._End) && !dc._PtInRect(rectRT, pLine._Start)
                        && !dc._PtInRect(rectRT, pLine._End) && !dc._PtInRect(rectLB, pLine._Start)
                        && !dc._PtInRect(rectLB, pLine._End) && !dc._PtInRect(rectRB, pLine._Start)
                        && !dc._PtInRect(rectRB, pLine._End)) {
                    if (bClip != 0) {
                        bClip = 0;
                    }
                } else if (bClip == 0) {
                    bClip = 1;
                }
                pLine._PrintObject(0);
            }


            // A frame with pen style 7 is not printed as a plain outline here.
            if (pRndRectObj._Attribute.pen_style != 7) {
                pRndRectObj._PrintObject(iMode);
            }
        } // if(pRndRectObj)
        else if (pRndRectObj60 != null) {
            TblCell pCell = cheader;
            while (pCell != null) {
                _DrawTblRndCell(pCell, null);
                _DrawTblRndOutline(pCell, -1);
                pCell = pCell.fw;
            }

            if (iMode == 2) {
                return;
            }

            // draw the rounded frame
            pRndRectObj60._Attribute.brush_style = 1;

            if (pRndRectObj60._Attribute.pen_style != 7) {
                pRndRectObj60._Draw(-1, true);
            }

            // draw Vertical Lines
            TblLine pLine;
            for (pLine = vheader.fw; pLine.fw != null; pLine = pLine.fw) {
                // Let's draw this line
                pLine._PrintObject(0);
            }// for(pLine=vheader;...)

            // draw Horizontal Lines
            for (pLine = hheader.fw; pLine.fw != null; pLine = pLine.fw) {
                // Let's draw this line
                pLine._PrintObject(0);
            }// for(pLine=hheader;...)

            for (pLine = vheader; pLine != null; pLine = pLine.fw) {

                KAttrPen Attr = pLine.TblLine_GetAttribute();
                if (Attr.pen_style == 7) {
                    pLine.TblLine_DrawDoubleLine(Tbl_GetUpperAttachedHLine(pLine),
                                                 Tbl_GetLowerAttachedHLine(pLine));
                }
            }
            for (pLine = hheader; pLine != null; pLine = pLine.fw) {

                KAttrPen Attr = pLine.TblLine_GetAttribute();
                if (Attr.pen_style == 7) {
                    pLine.TblLine_DrawDoubleLine(Tbl_GetLeftAttachedVLine(pLine),
                                                 Tbl_GetRightAttachedVLine(pLine));
                }
            }

            // draw Diagonal Lines
            for (pLine = dheader; pLine != null; pLine = pLine.fw) {
                pLine._PrintObject(0);
            }
        }
        else { // normal table
            // draw rounded rect'd background image before other graphic objects
            // are drawn
            if (pBkImage != null) {
                pBkImage._ObjRect = new RECT(_ObjRect);
                pBkImage._PrintObject(iMode);
            }

            // draw cells
            for (TblCell pCell = cheader; pCell != null; pCell = pCell.fw) {
                pCell._PrintObject(iMode);
            }

            if (iMode == 2) {
                return;
            }

            // draw Vertical Lines
            TblLine pLine;
            TblLine pVLine;
            for (pVLine = vheader.fw; pVLine.fw != null; pVLine = pVLine.fw) {
                // Let's draw this line
                pVLine._PrintObject(0);
            }// for(pVLine=vheader;...)

            // draw Horizontal Lines
            TblLine pHLine;
            for (pHLine = hheader.fw; pHLine.fw != null; pHLine = pHLine.fw) {
                // Let's draw this line
                pHLine._PrintObject(0);
            }// for(pHLine=hheader;...)

            for (pVLine = vheader; pVLine != null; pVLine = pVLine.fw) {

                KAttrPen Attr = pVLine.TblLine_GetAttribute();
                if (Attr.pen_style == 7) {
                    pVLine.TblLine_DrawDoubleLine(Tbl_GetUpperAttachedHLine(pVLine),
                                                  Tbl_GetLowerAttachedHLine(pVLine));
                }
            }

            for (pHLine = hheader; pHLine != null; pHLine = pHLine.fw) {

                KAttrPen Attr = pHLine.TblLine_GetAttribute();
                if (Attr.pen_style == 7) {
                    pHLine.TblLine_DrawDoubleLine(Tbl_GetUpperAttachedHLine(pHLine),
                                                  Tbl_GetLowerAttachedHLine(pHLine));
                }
            }

            // draw the outer lines last
            vheader._DrawLastPrintLine(hheader, pHLine);
            pVLine._DrawLastPrintLine(hheader, pHLine);

            hheader._DrawLastPrintLine(vheader, pVLine);
            pHLine._DrawLastPrintLine(vheader, pVLine);

            // draw Diagonal Lines
            for (pLine = dheader; pLine != null; pLine = pLine.fw) {
                pLine._PrintObject(0);
            }
        }// else
    }

    @Override
    protected void _Draw(RECT rUpdate) {
        // Writing format 3 skips both rounded-frame paths and draws the table as a plain one.
        if (pRndRectObj60 != null
            && reportInfo.exportInfo.writingFormat != 3) {
            _DrawWithRoundRect(rUpdate);
            return;
        }

        // The caller's clip is saved so it can be put back at the end.
        Shape oldClipShape = null;
        if (dc._GetClip() != null) {
            oldClipShape = dc._GetClip();
        }

        if (pRndRectObj != null
            && reportInfo.exportInfo.writingFormat != 3) {
            RECT rgnR = new RECT(_ObjRect);
            RECT rgnP = new RECT(_ObjRect);
            if (pRndRectObj._Attribute.pen_style == 7) {
                dc._InflateRect(rgnR, -14, -14);
            }

            // The extra pixel in width and height is left out for writing format 1.
            if (reportInfo.exportInfo.writingFormat != 1) {
                rgnR.right = rgnR.right + 1;
                rgnR.bottom = rgnR.bottom + 1;
            }

            if (pRndRectObj._BandSize_x != 0) {
                pRndRectObj._BandRatio_x = (float) pRndRectObj._BandSize_x
                        / ((pRndRectObj._ObjRect.right - pRndRectObj._ObjRect.left)
                        * 2);
            }

            if (pRndRectObj._BandSize_y != 0) {
                pRndRectObj._BandRatio_y = (float) pRndRectObj._BandSize_y
                        / ((pRndRectObj._ObjRect.bottom - pRndRectObj._ObjRect.top)
                        * 2);
            }
            // This is the full arc diameter for RoundRectangle2D. A frame 200 wide with band 40
            // gives ratio 0.1. A region 201 wide then gives (int)(201 * 0.1 * 2) = 40, a corner
            // radius of 20, half the band.
            rgnP.left = (int) (((rgnR.right - rgnR.left)
                    * pRndRectObj._BandRatio_x) * 2);
            rgnP.top = (int) (((rgnR.bottom - rgnR.top)
                    * pRndRectObj._BandRatio_y) * 2);
            Shape rgn = new RoundRectangle2D.Float(rgnR.left, 
                                                  rgnR.top, 
                                                  rgnR.right - rgnR.left, 
                                                  rgnR.bottom - rgnR.top, 
                                                  rgnP.left, 
                                                  rgnP.top);

            // Background, cells and lines drawn after this are clipped to the rounded shape.
            dc._SetClip(rgn);
        } //if(pRndRectObj)

        // draw rounded rect'd background image before other graphic objects
        // are drawn
        if (pBkImage != null) {
            pBkImage._ObjRect = new RECT(_ObjRect);
            pBkImage.draw();
        }

        // draw cells
        this.reportInfo.isTableDraw = true;
        
        
        
        for (TblCell pCell = cheader; pCell != null; pCell = pCell.fw) {
            pCell.draw(rUpdate);
        }
        this.reportInfo.isTableDraw = false;

        // Grid lines go after the cells so they are not painted over by cell fills. Diagonals come
        // last.
        onDrawVHLines();

        for (TblLine dec = this.dheader; dec != null; dec = dec.fw) {
            dec.draw(rUpdate);
        }

        // Frame
        if (pRndRectObj != null) {
            // The clip is dropped first so the frame outline itself is not cut by the rounded
            // region.
            dc._SetClip(null);
            if (pRndRectObj._Attribute.pen_style != 7) {
                pRndRectObj._Draw(true);
            }
        }

        // With no saved clip, the device is left unclipped.
        dc._SetClip(null);
        if (oldClipShape != null) {
            dc._SetClip(oldClipShape);
        }
    }

    @Override
    protected boolean _DrawYou(RECT rUpdate) {
        // nothing is drawn while bCreating is set
        if (bCreating) {
            return false;
        }

        return super._DrawYou(rUpdate);
    }

    @Override
    public boolean _DeleteObject()
            throws CloneNotSupportedException, IOException,
                   IllegalAccessException, NoSuchFieldException,
                   InstantiationException, Exception {
        TMessage Msg = new TMessage();
        // Mark flag 5 means cells inside the table are marked, not the table itself. Nothing is
        // deleted unless bTblMenu is 1, and this path always returns false.
        if (_MarkFlag == 5) {
            if (AKGlobal.bTblMenu == 1) {
                TblCell cell = cheader;
                while (cell != null) {
                    if (cell.pObj._MarkFlag != 1) {
                        break;
                    }
                    cell = cell.fw;
                }

                // Every cell is marked. Yes deletes all cell objects and then the table, and
                // cancel unmarks and stops. Any other answer falls through and deletes the marked
                // cells one by one.
                if (cell == null) {
                    int iRet = CxLogger.getInstance().MessageBoxRD(Global.loadString(11900),
                                                      Global.msgTitle,
                                                      8,
                                                      null);
                    if (iRet == 6) { // IDYES
                        cell = cheader;
                        while (cell != null) {
                            cell.pObj._DeleteObject();
                            cell = cell.fw;
                        }
                        return super._DeleteObject();
                    }
                    if (iRet == 2) { // cancel
                        _UnMarking();
                        return false;
                    }
                }
                TblCell ctmp;
                cell = cheader;
                while (cell != null) {
                    // The next cell is read before the delete call, so the walk does not depend on
                    // cell.fw afterwards.
                    ctmp = cell.fw;
                    if (cell.pObj._MarkFlag == 1 || cell.pObj._MarkFlag == 5) {
                        // The flag is captured before the delete so the active-cell test below
                        // sees its value as it was.
                        byte bFlag = cell.pObj._MarkFlag;

                        cell._DeleteObject();

                        if ((cell == cActive) && (bFlag == 1)) {
                            cell._ExeMsg(1040, Msg);
                        }

                        int delta;
                        // The cell's border is moved to match the object's edge. For write
                        // direction 8, an object bottom of 300 against a lower line at 280 gives
                        // delta 20 for the lower line. For direction 2, the delta is taken between
                        // the left line and the object's left and applied to the right line.
                        if ((cell.TblCell_GetWriteDirection() == 8)
                            && ((delta = cell.pObj._ObjRect.bottom
                                         - cell.lower._Start.y) != 0)) {
                            Tbl_MoveLowerOfCell(cell.lower, delta, false, (byte) 8);
                        } else if ((cell.TblCell_GetWriteDirection()
                                    == (byte) 2) && ((delta = cell.left._Start.x
                                                      - cell.pObj._ObjRect.left) != 0)) {
                            Tbl_MoveRightOfCell(cell.right, delta, false, (byte) 8);
                        }
                    }

                    cell = ctmp;
                }
                iMarkedChild = 0;
                _MarkFlag = 0;
            }
            return false;
        } else { // Selected Table
            TblCell pCell = cheader;
            while (pCell != null) {
                pCell.pObj._DeleteObject();
                pCell = pCell.fw;
            }
            return super._DeleteObject();
        }
    }

    @Override
    public boolean _SetMouse(TMessage Msg) {
        if (!_IsIn(Msg)) {
            return false;
        }

        // only cells with a hyperlink target set the mouse shape
        TblCell cell = cheader;
        // Only cells whose hyperlink has a non-empty target take part. The first one that is hit
        // and accepts the mouse wins.
        while (cell != null) {
            if ((cell.pObj._Hyperlink != null)
                && (cell.pObj._Hyperlink.m_szTarget != null)
                && (cell.pObj._Hyperlink.m_szTarget.s.length() > 0)
                && cell.pObj._IsIn(Msg) && cell.pObj._SetMouse(Msg)) {
                return true;
            }
            cell = cell.fw;
        }
        return false;
    }
    
    
    public boolean Tbl_SetMouseInText(TMessage Msg) {

        TblCell cell;
        if (this.iMarkedChild == 0) {
            cell = cheader;
            while (cell != null) {
                if (cell.pObj._IsIn(Msg) && cell.pObj._SetMouse(Msg)) {
                    return true;
                }
                cell = cell.fw;
            }
        } else {
            for (cell = cheader; cell != null; cell = cell.fw) {
                if (cell.pObj._IsIn(Msg)) {
                    // The HTE_Frame cast runs only after one of the kind tests passes, because the
                    // && short-circuits.
                    if ((cell.pObj._Name == 20
                         || cell.pObj._Name == 21
                         || Global.OBJKIND_FORMFIELD(cell.pObj._Name) == true)
                        && (((HTE_Frame) cell.pObj).bProtect == 0)) {
                        AKGlobal._SetCur(8);
                    } else {
                        AKGlobal._SetCur(0);
                    }
                    return true;
                }
            }
        }

        return false;
    }


    @Override
    public void _MoveMouse(TMessage Msg) {
        // The message is stored globally before any op-state check, so it is updated even when
        // nothing else happens.
        AKGlobal.dMsg = Msg;

        if (_MyOpState == 9) {
            POINT pMouse = new POINT();
            Msg.LPLo = pMouse.x;
            Msg.LPHi = pMouse.y;
            switch (AKGlobal.bTblMenu) {
              case 1:
                Tbl_MoveMouseAtMove(Msg);
                break;
            }
        } else {
            // Mouse moves are ignored in op state 1.
            if (_MyOpState != 1) {
                super._MoveMouse(Msg);
            }
        }
    }

    /**
     * pLineSelected must be set before this is called.
     */
    public void Tbl_MoveMouseAtMove(TMessage Msg) {
        int mx = Msg.LPLo;
        int my = Msg.LPHi;

        // Keep the selected line within its range: x is clamped for a
        // vertical line, y for a horizontal one.
        if (pLineSelected._Name == 2) {
            // With _ObjRect.left 100, leftdx 30 and rightdx 50, mx stays within 70 to 150.
            if (mx < pLineSelected._ObjRect.left - leftdx) {
                mx = pLineSelected._ObjRect.left - leftdx;
            }
            if (mx > pLineSelected._ObjRect.left + rightdx) {
                mx = pLineSelected._ObjRect.left + rightdx;
            }
        } else if (pLineSelected._Name == 1) {
            if (my < pLineSelected._ObjRect.top - upperdy) {
                my = pLineSelected._ObjRect.top - upperdy;
            }
            if (my > pLineSelected._ObjRect.top + lowerdy) {
                my = pLineSelected._ObjRect.top + lowerdy;
            }
        }

        Msg.LPLo = mx;
        Msg.LPHi = my;

        // Now it's time to let the pLineSelected tightly tracking the mouse.
        pLineSelected._MoveMouse(Msg);
    }

    @Override
    public int _SelectObject(TMessage Msg)
            throws CloneNotSupportedException, IOException,
                   IllegalAccessException, NoSuchFieldException,
                   InstantiationException, Exception {
        // Only handled when the point is inside the table and currentObject is 133. Other menus
        // report 1 without selecting a cell.
        if ((_IsIn(Msg)) && (reportInfo.currentObject == 133)) {
            Msg.Result = 0;
            switch (AKGlobal.bTblMenu) {
              case 1:
                return Tbl_SelectObjectInText(Msg);
              default:
                return 1;
            }
        }
        return 0;
    }

    public int Tbl_SelectObjectInText(TMessage Msg)
            throws CloneNotSupportedException, IOException,
                   IllegalAccessException, NoSuchFieldException,
                   InstantiationException, Exception { 
        TblCell pCell = cheader;
        while (pCell != null) {
            // The bounds are inclusive on all sides, so a point on a shared edge hits the first
            // such cell in list order.
            if ((pCell.pObj.bEnable == 0) && (Msg.LPLo >= pCell.pObj._ObjRect.left)
                && (Msg.LPLo <= pCell.pObj._ObjRect.right)
                && (Msg.LPHi >= pCell.pObj._ObjRect.top)
                && (Msg.LPHi <= pCell.pObj._ObjRect.bottom)) {
                // when no field object in table,
                // active pointer should be set for any object that can have focus
                if (cActive.pObj.bEnable == 0) {
                    pCell = cheader;
                    while (pCell != null) {
                        if (((pCell.pObj._Name == 20)
                             || (pCell.pObj._Name == 21)
                             || Global.OBJKIND_FORMFIELD(pCell.pObj._Name) == true)
                            && (((HTE_Frame) pCell.pObj).bProtect == 0)
                            && (pCell.pObj.bEnable > 0)) {
                            cActive = pCell;
                            // Both early returns skip the _SetActive pass below, so the active
                            // marks on cells are not refreshed.
                            return 1;
                        }
                        pCell = pCell.fw;
                    }
                }

                return 1;
            } else if (pCell._SelectObject(Msg) > 0) {
                // oldActive records the previous cell only when the new selection is not an
                // editable kind.
                if ((pCell.pObj._Name != 20)
                    && (pCell.pObj._Name != 21)
                    && !Global.OBJKIND_FORMFIELD(pCell.pObj._Name)) {
                    oldActive = cActive;
                }

                cActive = pCell;
                break;
            } else {
                pCell = pCell.fw;
            }
        }

        //현재 선택만된 특정cell 키보드 actve상태 지원용. 그 외 cell들에서는 활성표시 제외됨
        pCell = cheader;
        while (pCell != null) {
            pCell._SetActive((pCell == cActive) ? true : false);
            pCell = pCell.fw;
        }
        return 1;
    }
}
