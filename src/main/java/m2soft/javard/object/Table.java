/*
 * Models a report table as linked lists of lines and cells. hheader, vheader and dheader head the
 * horizontal, vertical and diagonal line lists, and cheader heads the cell list. Each cell links
 * to its four bounding lines and holds a frame object (pObj). The class draws and prints the
 * table, optionally inside a rounded frame (pRndRectObj or pRndRectObj60), and routes editing
 * commands through _ExeMsg using cActive, oldActive and the mark flags. It saves and restores the
 * table in binary, XML and MRRML form, and maps report data through body and sum sub-tables
 * (BodyTable, SumTable). It also exports to HWPML, PDF, PPT, braille, MML and tree-grid JSON, and
 * several steps set reportInfo flags and restore them afterwards.
 */
package m2soft.javard.object;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import m2soft.javard.databank.DataRow;
import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.hwpml2.CHmlBorderFill;
import m2soft.javard.hwpml2.CHmlCell;
import m2soft.javard.hwpml2.CHmlHead;
import m2soft.javard.hwpml2.CHmlMain;
import m2soft.javard.hwpml2.CHmlP;
import m2soft.javard.hwpml2.CHmlRow;
import m2soft.javard.hwpml2.CHmlShapeObject;
import m2soft.javard.hwpml2.CHmlTable;
import m2soft.javard.hwpml2.CHmlText;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.HWPMLCELLINFO;
import m2soft.javard.model.HWPMLTABLEINFO;
import m2soft.javard.model.INT;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KAttribute;
import m2soft.javard.model.KMessage;
import m2soft.javard.model.KObject;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Table extends Table_reportct {

    /**
     * Returns the superclass clone cast to Table; this override adds no copying of its own for the
     * line or cell lists.
     */
    @Override
    public Table clone() throws CloneNotSupportedException {
        Table p = (Table) super.clone();
        return p;
    }

    // Constructor
    public Table(byte Name, int x1, int y1, int x2, int y2, int rows,
                 int columns, ReportGenerator reportInstance) {
        // Builds a rows × columns grid. The x2/y2 passed to the superclass are then replaced by
        // x1/y1 plus the minimum frame size times the counts. For example, 3 columns from x1 = 100
        // with MINFRAMEWIDTH 50 end at 250, whatever x2 was given.
        super(Name, x1, y1, x2, y2, reportInstance);

        // Keeps the value returned by _SetCur so the same value can be put back with
        // _SetCur(bSave) once the grid is built.
        byte bSave = AKGlobal._SetCur(3);

        x2 = x1 + Global.MINFRAMEWIDTH() * columns;
        y2 = y1 + Global.MINFRAMEHEIGHT() * rows;

        // Creates columns + 1 vertical lines, one per column edge, each spanning y1 to the
        // recomputed y2.
        for (int i = 0; i <= columns; i++) {
            Tbl_CreateVLine(x1 + i * Global.MINFRAMEWIDTH(), y1, x1 + i
                            * Global.MINFRAMEWIDTH(), y2, true, true);
        }

        // Creates rows + 1 horizontal lines, one per row edge, each spanning x1 to the recomputed
        // x2.
        for (int i = 0; i <= rows; i++) {
            Tbl_CreateHLine(x1, y1 + i * Global.MINFRAMEHEIGHT(), x2,
                            y1 + i * Global.MINFRAMEHEIGHT(), true, true);
        }

        // A header boundary is marked only when the current page lies in the body range (_bCover
        // <= _CurPage < _bCover + _bBody). Cross-tab documents mark both hheader.fw and
        // vheader.fw; otherwise SelHBLine 0 picks the horizontal line and 1 the vertical one.
        // pHBLine ends up pointing at the last line marked.
        if (documentInfo._bCover <= documentInfo._CurPage && documentInfo._bBody + documentInfo._bCover
                > documentInfo._CurPage) {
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
                    // Cells not touching a marked header line count as data cells (F_HBCell 1).
                    // The flag is written both on the TblCell and on its frame object, because
                    // later code reads either one.
                    newcell.F_HBCell = 1;
                    newcell.pObj.F_HBCell = 1;
                }
            }
        }

        // The first cell becomes active. bCreating stays true, so _DrawYou returns false and the
        // table is not drawn until the flag is cleared elsewhere.
        cActive = cheader;
        cheader._SetActive(true);
        bCreating = true;
        AKGlobal._SetCur(bSave);
    }

    public Table(byte Name, ReportGenerator reportInstance) {
        super(Name, reportInstance);
    }

    /**
     * Single-cell table: resets the bookkeeping fields, creates the four outer lines and one cell
     * between them. Unlike the grid constructor, it leaves bCreating false.
     */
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

        // Both line pairs must exist before Tbl_CreateCell below, because it reads hheader.fw and
        // vheader.fw as the lower and right edges.
        Tbl_CreateVLine(x1, y1, x1, y2, true, true);
        Tbl_CreateVLine(x2, y1, x2, y2, true, true);

        Tbl_CreateHLine(x1, y1, x2, y1, true, true);
        Tbl_CreateHLine(x1, y2, x2, y2, true, true);

        // The one cell spans the first and second line of each list, which are the outer edges
        // created just above.
        Tbl_CreateCell(hheader, hheader.fw, vheader, vheader.fw, null);

        cActive = cheader;
        cheader._SetActive(true);
    }

    @Override
    public void _OutDraw() {
        // While a child is marked, the table is in state 9, or _MarkFlag is 5, the normal drawing
        // is suppressed. In state 9 only the line being resized (or, if none, the selected line)
        // is redrawn; the other marked cases draw nothing here.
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
        // Printing follows one of three paths: pRndRectObj frame, pRndRectObj60 frame, or a plain
        // table. In each path, iMode 2 prints the background and cells and returns before any line
        // is printed.
        if (bNoPrint > 0) {
            return;
        }

        // Objects whose bXpsIncObj is 1 or 2 are left out when the print settings request
        // isPrnNoXpsInc.
        if ((bXpsIncObj == 1 || bXpsIncObj == 2)
            && reportInfo.printInfo.isPrnNoXpsInc) {
            return;
        }

        if (pRndRectObj != null) {
            int bClip;
            RECT rgnR = new RECT(_ObjRect);
            RECT rgnP = new RECT(_ObjRect);
            // pen_style 7 on the frame (the style that also triggers TblLine_DrawDoubleLine)
            // shrinks rgnR by 14 units on every side before the ratios are applied.
            if (pRndRectObj._Attribute.pen_style == 7) {
                dc._InflateRect(rgnR, -14, -14);
            }
            rgnR.right = rgnR.right + 1;
            rgnR.bottom = rgnR.bottom + 1;

            // _BandRatio_x is the band size divided by twice the frame width. For a 1000-wide
            // frame with _BandSize_x 200 it is 200 / 2000 = 0.1, and rgnP.left then becomes the
            // rgnR width × 0.1 × 2, i.e. 200 for a 1000-wide region.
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
            rgnP.left = (int) (((rgnR.right - rgnR.left)
                    * pRndRectObj._BandRatio_x) * 2);
            rgnP.top = (int) (((rgnR.bottom - rgnR.top)
                    * pRndRectObj._BandRatio_y) * 2);

            // draw rounded rect'd background image before other graphic objects
            // are drawn
            if (pBkImage != null) {
                // The background image is resized to the table rectangle on each print, so a moved
                // or resized table keeps its image aligned.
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

            // corner areas of the rounded frame
            RECT rectLT = new RECT(_ObjRect), rectRT = new RECT(
                    _ObjRect), rectLB = new RECT(_ObjRect), rectRB = new RECT(
                            _ObjRect);

            // Each corner box is half a band deep: with _ObjRect.left 0, _ObjRect.top 0 and band
            // sizes 200×100, rectLT covers x 0..100 and y 0..50, and the other three boxes mirror
            // it at the remaining corners.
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
            // Only inner vertical lines are printed here: the loop starts after vheader and stops
            // before the last line, leaving the outer edges to the frame. bClip records whether a
            // width-1 line lies entirely outside the four corner boxes.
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

            // Same pass for inner horizontal lines, from the second horizontal line to the one
            // before the last.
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

                // The double-line loops include the first and last lines, unlike the plain loops.
                // TblLine_DrawDoubleLine gets the perpendicular lines attached at each end so it
                // can trim or join the two strokes there.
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

            // Diagonal lines are printed after the grid lines, with the same corner test as above.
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

            // The frame is printed last so it covers the ends of the grid lines; a frame with
            // pen_style 7 is not printed through _PrintObject.
            if (pRndRectObj._Attribute.pen_style != 7) {
                pRndRectObj._PrintObject(iMode);
            }
        } // if(pRndRectObj)
        else if (pRndRectObj60 != null) {
            // In the pRndRectObj60 path each cell is drawn with a clip that follows the rounded
            // corner where the cell sits (_DrawTblRndCell). Its fill and outline are then drawn
            // through the frame object (_DrawTblRndOutline with -1, so the default-brush shortcut
            // there does not apply).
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
            // As in the first path, only inner vertical and horizontal lines are printed; the
            // rounded frame stands in for the outer edges.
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
                // Plain table: the background image is placed on the table rectangle, then cells,
                // inner lines, double lines, outer lines and diagonals are printed in that order.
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
            // The vertical loop stops before the last line, so the right edge is left to
            // _DrawLastPrintLine below.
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
                    pHLine.TblLine_DrawDoubleLine(Tbl_GetLeftAttachedVLine(pHLine),
                                                  Tbl_GetRightAttachedVLine(pHLine));
                }
            }

            // draw the outer lines last (the double-line loops ran past them: find the last lines)
            for (pVLine = vheader; pVLine.fw != null; pVLine = pVLine.fw);
            for (pHLine = hheader; pHLine.fw != null; pHLine = pHLine.fw);
            // pVLine and pHLine are the last lines found by the empty-body loops just above. Each
            // outer line receives the first and last perpendicular lines so the corners can be
            // joined.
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
        // A pRndRectObj60 table is drawn by _DrawWithRoundRect unless writingFormat is 3. The same
        // format also skips the pRndRectObj clip below and the double-line pass in onDrawVHLines.
        if (pRndRectObj60 != null
            && reportInfo.exportInfo.writingFormat != 3) {
            _DrawWithRoundRect(rUpdate);
            return;
        }

        // The clip in place on entry is remembered, because the rounded clip below replaces it; it
        // is reinstated at the end of the method.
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

            // Outside writingFormat 1 the clip region grows by one unit on the right and bottom.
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
            rgnP.left = (int) (((rgnR.right - rgnR.left)
                    * pRndRectObj._BandRatio_x) * 2);
            rgnP.top = (int) (((rgnR.bottom - rgnR.top)
                    * pRndRectObj._BandRatio_y) * 2);
            // The arc sizes come from rgnP. For a 1000×600 rgnR with ratios 0.1 and 0.05, the arc
            // width is 1000 × 0.1 × 2 = 200 and the arc height is 600 × 0.05 × 2 = 60.
            Shape rgn = new RoundRectangle2D.Float(rgnR.left, 
                                                  rgnR.top, 
                                                  rgnR.right - rgnR.left, 
                                                  rgnR.bottom - rgnR.top, 
                                                  rgnP.left, 
                                                  rgnP.top);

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

        // Grid lines go through onDrawVHLines, which skips pLineResize and handles double and
        // outer lines.
        onDrawVHLines();

        for (TblLine dec = this.dheader; dec != null; dec = dec.fw) {
            dec.draw(rUpdate);
        }

        // Frame
        if (pRndRectObj != null) {
            dc._SetClip(null);
            if (pRndRectObj._Attribute.pen_style != 7) {
                pRndRectObj._Draw(true);
            }
        }

        // Clears the clip, then puts back the one saved on entry; when none was saved the clip
        // stays null.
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

        // Apart from the bCreating guard, visibility is decided by the superclass.
        return super._DrawYou(rUpdate);
    }

    @Override
    public boolean _DeleteObject()
            throws CloneNotSupportedException, IOException,
                   IllegalAccessException, NoSuchFieldException,
                   InstantiationException, Exception {
        // With _MarkFlag 5 in edit mode (bTblMenu 1), only marked cells are removed and the table
        // survives, returning false. If every cell is marked, the user is asked first. With any
        // other mark, the whole table is deleted.
        TMessage Msg = new TMessage();
        if (_MarkFlag == 5) {
            if (AKGlobal.bTblMenu == 1) {
                TblCell cell = cheader;
                while (cell != null) {
                    if (cell.pObj._MarkFlag != 1) {
                        break;
                    }
                    cell = cell.fw;
                }

                // cell is null here only when the scan found no cell whose flag differs from 1,
                // i.e. every cell is marked.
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
                // ctmp keeps the next cell before the delete, so the walk does not rely on cell.fw
                // after _DeleteObject has run.
                TblCell ctmp;
                cell = cheader;
                while (cell != null) {
                    ctmp = cell.fw;
                    if (cell.pObj._MarkFlag == 1 || cell.pObj._MarkFlag == 5) {
                        byte bFlag = cell.pObj._MarkFlag;

                        cell._DeleteObject();

                        // If the deleted cell was the active one and was marked with 1 (not 5),
                        // command 1040 is sent to it.
                        if ((cell == cActive) && (bFlag == 1)) {
                            cell._ExeMsg(1040, Msg);
                        }

                        int delta;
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
                // With the marked cells handled, the table's child and mark counters are reset.
                iMarkedChild = 0;
                _MarkFlag = 0;
            }
            return false;
        } else { // Selected Table
            // Whole-table delete: each cell's object is deleted before the superclass removes the
            // table.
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
        while (cell != null) {
            // A cell qualifies only if it has a hyperlink with a non-empty target, contains the
            // point, and accepts _SetMouse; the first such cell in list order wins.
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

    /**
     * With no marked child, the first cell that contains the point and accepts _SetMouse ends the
     * search with true. With marked children, the first cell containing the point sets cursor 8
     * for unprotected kind 20/21 or form-field objects and 0 otherwise.
     */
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
        // The message is published in AKGlobal.dMsg before any handling, whatever the state.
        AKGlobal.dMsg = Msg;

        if (_MyOpState == 9) {
            // In state 9 the message coordinates are overwritten with those of a new POINT before
            // the table-menu handler clamps them.
            POINT pMouse = new POINT();
            Msg.LPLo = pMouse.x;
            Msg.LPHi = pMouse.y;
            switch (AKGlobal.bTblMenu) {
              case 1:
                Tbl_MoveMouseAtMove(Msg);
                break;
            }
        } else {
            // In state 1 mouse moves are not passed on to the superclass; any other state except 9
            // is.
            if (_MyOpState != 1) {
                super._MoveMouse(Msg);
            }
        }
    }

    /**
     * Drags the selected line: mx and my are clamped to the allowed range, written back into the
     * message, and passed to the line.
     */
    public void Tbl_MoveMouseAtMove(TMessage Msg) {
        int mx = Msg.LPLo;
        int my = Msg.LPHi;

        // Keep the selected line within its range: x is clamped for a
        // vertical line, y for a horizontal one.
        if (pLineSelected._Name == 2) {
            // leftdx and rightdx bound the x of a vertical line (_Name 2). With left 300, leftdx
            // 40 and rightdx 60, mx is clamped to 260..360.
            if (mx < pLineSelected._ObjRect.left - leftdx) {
                mx = pLineSelected._ObjRect.left - leftdx;
            }
            if (mx > pLineSelected._ObjRect.left + rightdx) {
                mx = pLineSelected._ObjRect.left + rightdx;
            }
        } else if (pLineSelected._Name == 1) {
            // upperdy and lowerdy bound the y of a horizontal line (_Name 1) in the same way,
            // measured from its top.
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
        // Clicks inside the table count only when reportInfo.currentObject is 133. In table-menu
        // mode 1 they go to Tbl_SelectObjectInText; other modes report 1 without touching cells.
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

    /**
     * Walks the cells in list order. A disabled cell under the point stops the walk. An enabled
     * cell that accepts _SelectObject becomes active and also ends the walk.
     */
    public int Tbl_SelectObjectInText(TMessage Msg)
            throws CloneNotSupportedException, IOException,
                   IllegalAccessException, NoSuchFieldException,
                   InstantiationException, Exception { 
        TblCell pCell = cheader;
        while (pCell != null) {
            // The bounds test is inclusive on all four sides, so a point on a shared edge matches
            // the earlier cell in the list.
            if ((pCell.pObj.bEnable == 0) && (Msg.LPLo >= pCell.pObj._ObjRect.left)
                && (Msg.LPLo <= pCell.pObj._ObjRect.right)
                && (Msg.LPHi >= pCell.pObj._ObjRect.top)
                && (Msg.LPHi <= pCell.pObj._ObjRect.bottom)) {
                // when no field object in table,
                // active pointer should be set for any object that can have focus
                if (cActive.pObj.bEnable == 0) {
                    // When the current active cell is disabled too, focus moves to the first
                    // enabled, unprotected kind 20, 21 or form-field cell, and the method returns
                    // 1 at once without refreshing the activation marks.
                    pCell = cheader;
                    while (pCell != null) {
                        if (((pCell.pObj._Name == 20)
                             || (pCell.pObj._Name == 21)
                             || Global.OBJKIND_FORMFIELD(pCell.pObj._Name) == true)
                            && (((HTE_Frame) pCell.pObj).bProtect == 0)
                            && (pCell.pObj.bEnable > 0)) {
                            cActive = pCell;
                            return 1;
                        }
                        pCell = pCell.fw;
                    }
                }

                return 1;
            } else if (pCell._SelectObject(Msg) > 0) {
                // oldActive records the previous active cell only when the newly selected cell is
                // not an editable text or form-field kind; _ExeMsg later restores from oldActive.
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
            // Exactly one cell, the active one, ends up with its active mark set; all others are
            // cleared.
            pCell._SetActive((pCell == cActive) ? true : false);
            pCell = pCell.fw;
        }
        return 1;
    }


	/**
	 * Dispatches a command to the table's cells, lines and body or sum sub-tables.
	 */
	@Override
	public int _ExeMsg(int iCommand, TMessage Msg) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		// Outside table edit mode (or when the current object is not this kind), editing commands are refused.
		if (AKGlobal.bTblMenu != 1 || reportInfo.currentObject != 133) {
			// In this refused state, 1041/1042/1045/1046/1060 also zero WParam, and
			// 1113/1114/1116/1117 zero Result, so callers reading the message see a refusal as
			// well as the 0 return.
			switch (iCommand) {
				case 1041:
				case 1042:
				case 1045:
				case 1046:
				case 1060:
					Msg.WParam = 0;
					return 0;
				case 1047:
				case 1048:
				case 1049:
				case 1061:
					return 0;
				case 1113:
				case 1114:
					Msg.Result = 0;
					return 0;
				case 1116:
				case 1117:
					Msg.WParam = 0;
					Msg.Result = 0;
					return 0;
				default:
					break;
			}
		}
		// Main dispatch. Cases that return finish here; cases that break go on to the mark cleanup
		// and the size re-verification after the switch.
		switch (iCommand) {
			// 51 and 56 go to the first cell marked 1 and return its result; 0 when no cell is
			// marked.
			case 51:
			case 56:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._MarkFlag == 1) {
						return cell._ExeMsg(iCommand, Msg);
					}
				}
				return 0;
			// 53, 55 and 57 go to every cell marked 1; the result is 1 even when none is marked.
			case 53:
			case 55:
			case 57:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._MarkFlag == 1) {
						cell._ExeMsg(iCommand, Msg);
					}
				}
				return 1;
			// Forwarded to the active cell; 0 when there is none.
			case 1040:
			case 1081:
			case 1127:
				if (cActive != null) {
					return cActive._ExeMsg(iCommand, Msg);
				}
				return 0;
			case 1045:
				// 1045 with WParam 9 skips the cell edit and goes to the shared tail; other 1045
				// values fall through to the editing group below.
				if (Msg.WParam == 9) {
					break;
				}
			case 1041:
			case 1042:
			case 1043:
			case 1044:
			case 1046:
			case 1049:
				// The active cell edits only if the table itself is not wholly marked (flag 1) and
				// either no child is marked or the active cell is marked 5. A grown frame then
				// moves the lower line (direction 8) or the right line (direction 2) by the
				// difference, so the grid follows the text.
				if (_MarkFlag != 1 && (iMarkedChild <= 0 || cActive.pObj._MarkFlag == 5)) {
					cActive._ExeMsg(iCommand, Msg);
					int dy;
					if (cActive.TblCell_GetWriteDirection() == 8
							&& (dy = cActive.pObj._ObjRect.bottom - cActive.lower._Start.y) != 0) {
						Tbl_MoveLowerOfCell(cActive.lower, dy, false, (byte) 8);
					} else {
						int dx;
						if (cActive.TblCell_GetWriteDirection() == 2
								&& (dx = cActive.left._Start.x - cActive.pObj._ObjRect.left) != 0) {
							Tbl_MoveRightOfCell(cActive.right, dx, false, (byte) 8);
						}
					}
				}
				break;
			case 1047:
				// 1047: cells marked 5 receive the command; cells marked 1 write themselves to the
				// DohStreamBuf carried in OLParam. bMultiCellCopy is 1 when more than one child
				// was marked.
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._MarkFlag == 5) {
						cell._ExeMsg(iCommand, Msg);
					} else if (cell.pObj._MarkFlag == 1) {
						cell._SaveYou((DohStreamBuf) Msg.OLParam);
					}
				}
				reportInfo.bMultiCellCopy = iMarkedChild > 1 ? 1 : 0;
				break;
			// 1048 does nothing in this switch but still reaches the re-verification in the tail
			// switch.
			case 1048:
				break;
			case 1050:
			case 1051:
			case 1053:
			case 1054:
			case 1055:
			case 1056:
			case 1057:
			case 1058:
			case 1166:
			case 1244:
			case 1245:
			case 1248:
			case 1249:
			case 1250:
			case 1251:
			case 1252:
			case 1309:
				// A wholly marked table applies the command to every cell, marking each with 1 for
				// the call and clearing the mark afterwards so the cell treats itself as selected.
				if (_MarkFlag == 1) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						cell.pObj._MarkFlag = 1;
						cell._ExeMsg(iCommand, Msg);
						cell.pObj._MarkFlag = 0;
					}
					break;
				}
				// In edit mode, a child-marked table (5) applies the command to its marked cells;
				// otherwise only the active cell takes it.
				if (AKGlobal.bTblMenu == 1) {
					if (_MarkFlag == 5) {
						for (TblCell cell = cheader; cell != null; cell = cell.fw) {
							if (cell.pObj._MarkFlag == 1 || cell.pObj._MarkFlag == 5) {
								cell._ExeMsg(iCommand, Msg);
							}
						}
						break;
					}
					cActive._ExeMsg(iCommand, Msg);
				}
				break;
			case 1060:
				Tbl_MoveCaret(Msg);
				break;
			case 1061:
				// When the active cell accepts 1061, the next cell of kind 20 or 21 after it
				// becomes active, searching backwards when none follows. If neither direction
				// finds one, cActive is kept and reactivated.
				if (cActive._ExeMsg(iCommand, Msg) > 0) {
					TblCell cell;
					for (cell = cActive.fw; cell != null && cell.pObj._Name != 20 && cell.pObj._Name != 21; cell = cell.fw) {}
					if (cell == null) {
						for (cell = cActive.bw; cell != null && cell.pObj._Name != 20 && cell.pObj._Name != 21; cell = cell.bw) {}
					}
					if (cell != null) {
						cActive = cell;
					}
					cActive._SetActive(true);
				}
				break;
			case 1078:
				{
					// Walks from the active cell. A cell that is not an editable kind, or refuses
					// 1078, is closed with 1081 and deactivated. The walk then moves backward if
					// AKGlobal.bUp > 0, otherwise forward, entering the neighbour with 1060.
					TblCell cell = cActive;
					while (cell != null) {
						if (cell.pObj._Name != 20 && cell.pObj._Name != 21 && !Global.OBJKIND_FORMFIELD(cell.pObj._Name)
								|| cell._ExeMsg(iCommand, Msg) <= 0) {
							cell._ExeMsg(1081, Msg);
							cell._SetActive(false);
							if (AKGlobal.bUp > 0 && cell.bw != null) {
								cell = cell.bw;
								cell._SetActive(true);
								// Message 8 enters the previous cell and Message 7 the next one;
								// both are passed as 1060 with WParam 0, as 1082 and 1083 also do.
								Msg.Message = 8;
								Msg.WParam = 0;
								cell._ExeMsg(1060, Msg);
								continue;
							}
							if (AKGlobal.bUp <= 0 && cell.fw != null) {
								cell = cell.fw;
								cell._SetActive(true);
								Msg.Message = 7;
								Msg.WParam = 0;
								cell._ExeMsg(1060, Msg);
								continue;
							}
							// The walk ran off the list: the old active cell is reactivated and 0
							// reports that focus could not move.
							cActive._SetActive(true);
							return 0;
						}
						// A cell that accepted 1078 becomes the active cell.
						cActive = cell;
						return 1;
					}
					break;
				}
			case 1082:
				{
					// The current cell is deactivated before the search, so a failed search leaves
					// no cell showing an active mark.
					if (cActive != null && cActive.pObj != null) {
						cActive._SetActive(false);
					}
					// Activate the first enabled, unprotected text cell.
					cActive = cheader;
					while (cActive != null && (cActive.pObj._Name != 20 && cActive.pObj._Name != 21
							|| ((HTE_Frame) cActive.pObj).bProtect != 0 || cActive.pObj.bEnable <= 0)) {
						cActive = cActive.fw;
					}
					// With no qualifying cell, cActive falls back to cheader without being
					// activated, and 0 tells the caller nothing can take focus.
					if (cActive == null) {
						cActive = cheader;
						return 0;
					}
					cActive._SetActive(true);
					Msg.Message = 7;
					Msg.WParam = 0;
					cActive._ExeMsg(1060, Msg);
					return 1;
				}
			case 1083:
				{
					cActive._SetActive(false);
					// Activate the last enabled, unprotected text cell.
					TblCell cell;
					// 1083 mirrors 1082 from the end of the list: the tail is found first, then bw
					// links are followed to the last enabled, unprotected text cell.
					for (cell = cheader; cell.fw != null; cell = cell.fw) {}
					cActive = cell;
					while (cActive != null && (cActive.pObj._Name != 20 && cActive.pObj._Name != 21
							|| ((HTE_Frame) cActive.pObj).bProtect > 0 || cActive.pObj.bEnable <= 0)) {
						cActive = cActive.bw;
					}
					if (cActive == null) {
						cActive = cell;
						return 0;
					}
					cActive._SetActive(true);
					Msg.Message = 8;
					Msg.WParam = 0;
					cActive._ExeMsg(1060, Msg);
					return 1;
				}
			case 1099:
				{
					boolean bMarked = false;
					// The table is unmarked when it is wholly marked and WParam is 6 or 7, or when
					// it is child-marked (5). WParam then returns 2 if that happened and 0 if not;
					// WParam 1 also sends 1040 to the active cell first.
					if (_MarkFlag == 1 && (Msg.WParam == 6 || Msg.WParam == 7) || _MarkFlag == 5) {
						bMarked = true;
						_UnMarking();
						_UndoMarkClear();
					}
					if (Msg.WParam == 1) {
						cActive._ExeMsg(1040, Msg);
					}
					if (bMarked) {
						Msg.WParam = 2;
					} else {
						Msg.WParam = 0;
					}
					return 1;
				}
			case 1101:
				// A wholly marked table passes 1101 to every cell and to each line in all three
				// lists. Edit mode 1 passes it only to marked cells, and modes 6 or 7 only to
				// marked lines.
				if (_MarkFlag == 1) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						cell._ExeMsg(iCommand, Msg);
					}
					for (TblLine ver = vheader; ver != null; ver = ver.fw) {
						ver._ExeMsg(iCommand, Msg);
					}
					for (TblLine hor = hheader; hor != null; hor = hor.fw) {
						hor._ExeMsg(iCommand, Msg);
					}
					for (TblLine dec = dheader; dec != null; dec = dec.fw) {
						dec._ExeMsg(iCommand, Msg);
					}
				} else if (AKGlobal.bTblMenu == 1) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._MarkFlag == 1) {
							cell._ExeMsg(iCommand, Msg);
						}
					}
				} else if (AKGlobal.bTblMenu == 6 || AKGlobal.bTblMenu == 7) {
					for (TblLine ver = vheader; ver != null; ver = ver.fw) {
						if (ver._MarkFlag == 1) {
							ver._ExeMsg(iCommand, Msg);
						}
					}
					for (TblLine hor = hheader; hor != null; hor = hor.fw) {
						if (hor._MarkFlag == 1) {
							hor._ExeMsg(iCommand, Msg);
						}
					}
					for (TblLine dec = dheader; dec != null; dec = dec.fw) {
						if (dec._MarkFlag == 1) {
							dec._ExeMsg(iCommand, Msg);
						}
					}
				}
				return 1;
			case 1102:
				{
					// The active cell's edit can change its size, so width and height are
					// re-verified afterwards.
					cActive._ExeMsg(iCommand, Msg);
					Tbl_VerifyWidth();
					Tbl_VerifyHeight();
					break;
				}
			case 1103:
				// Outside edit mode, message string 11915 is shown and 0 returned.
				if (AKGlobal.bTblMenu != 1) {
					CxLogger.getInstance().MessageBoxRD(11915, Global.msgTitle, 32, null);
					return 0;
				}
				return 1;
			case 1104:
				// WParam 10 clears bNoCellCopy and moves activation to the first cell marked 1 or
				// 5.
				if (Msg.WParam == 10) {
					bNoCellCopy = 0;
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._MarkFlag == 1 || cell.pObj._MarkFlag == 5) {
							cActive._SetActive(false);
							cActive = cell;
							cActive._SetActive(true);
							break;
						}
					}
					return 1;
				}
				if (AKGlobal.bTblMenu != 1) {
					return 0;
				}
				return 1;
			case 1113:
				{
					// Row and column inserts clear Result first; the insert helper fills it.
					Msg.Result = 0;
					Tbl_InsertRow(Msg, (byte) 0, true);
					break;
				}
			case 1114:
				{
					Msg.Result = 0;
					Tbl_InsertColumn(Msg, (byte) 0, true);
					break;
				}
			case 1116:
				{
					// Row and column deletes clear Result, LParam and WParam before the helper
					// runs.
					Msg.Result = 0;
					Msg.LParam = 0;
					Msg.WParam = 0;
					Tbl_DeleteRow(Msg);
					break;
				}
			case 1117:
				{
					Msg.Result = 0;
					Msg.LParam = 0;
					Msg.WParam = 0;
					Tbl_DeleteColumn(Msg);
					break;
				}
			// Reports whether the active cell is marked 5.
			case 1126:
				return cActive.pObj._MarkFlag == 5 ? 1 : 0;
			case 1130:
				// The first cell that accepts 1130 turns the table into a child-marked table with
				// one marked child.
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell._ExeMsg(iCommand, Msg) > 0) {
						_MarkFlag = 5;
						iMarkedChild = 1;
						return 1;
					}
				}
				return 0;
			case 1132:
				// Result 3 asks only the first cell. Any other value except 2 searches the cells
				// and activates the matching cell, but returns 0 if that cell is disabled.
				if (Msg.Result != 2) {
					if (Msg.Result == 3) {
						if (cheader._ExeMsg(iCommand, Msg) > 0) {
							return 1;
						}
						return 0;
					}
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(iCommand, Msg) > 0) {
							if (cell.pObj.bEnable == 0) {
								return 0;
							}
							if (cActive != cell) {
								cActive._SetActive(false);
								cActive = cell;
								cActive._SetActive(true);
							}
							return 1;
						}
					}
					return 0;
				}
				// Result 2 searches body sub-tables first, then this table, for a kind 20, 21, 31
				// or form-field cell that accepts; SWParam is then written into it with
				// _SetString.
				if (curBodyTable > 0) {
					for (int i = 0; i < curBodyTable; i++) {
						for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
							if ((cell.pObj._Name == 20 || cell.pObj._Name == 21 || cell.pObj._Name == 31
									|| Global.OBJKIND_FORMFIELD(cell.pObj._Name)) && cell._ExeMsg(iCommand, Msg) > 0) {
								((HTE_Frame) cell.pObj)._SetString(Msg.SWParam, 1, 1, false);
								return 1;
							}
						}
					}
				}
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if ((cell.pObj._Name == 20 || cell.pObj._Name == 21 || cell.pObj._Name == 31
							|| Global.OBJKIND_FORMFIELD(cell.pObj._Name)) && cell._ExeMsg(iCommand, Msg) > 0) {
						((HTE_Frame) cell.pObj)._SetString(Msg.SWParam, 1, 1, false);
						return 1;
					}
				}
				return 0;
			case 1139:
				{
					int retval2 = 0;
					// Runs only when bit 1 of bCheckOption is set; _RestoreYou sets it for kind-21
					// fields with bFormat 18 or 100. While mrrFileOpen > 0 it reports 1 without
					// asking cells; otherwise 1 means at least one cell accepted.
					if ((bCheckOption & 1) == 0) {
						return 0;
					}
					if (reportInfo.mrrFileOpen > 0) {
						return 1;
					}
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(iCommand, Msg) > 0) {
							retval2 = 1;
						}
					}
					return retval2;
				}
			case 1141:
				{
					int dwRet = 0;
					// A cell that accepts and leaves SLParam non-null ends the search with 1;
					// otherwise the result is 1 if any cell accepted.
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(iCommand, Msg) > 0) {
							if (Msg.SLParam != null) {
								return 1;
							}
							if (dwRet == 0) {
								dwRet = 1;
							}
						}
					}
					return dwRet;
				}
			case 1233:
				{
					// Finds the body sub-table holding the variable named in the KMessage, using a
					// temporary message with Message 1 and WParam 1 for the 1132 probe.
					int whichbody = -1;
					TMessage tmpMsg = new TMessage();
					KMessage pMsg = (KMessage) Msg.OLParam;
					tmpMsg.SLParam = pMsg.lpVariable;
					tmpMsg.Message = 1;
					tmpMsg.WParam = 1;
					if (curBodyTable > 0) {
						for (int i = 0; i < curBodyTable; i++) {
							for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(1132, tmpMsg) > 0) {
									whichbody = i;
									break;
								}
							}
							if (whichbody >= 0) {
								break;
							}
						}
					} else if (Msg.Result > 0) {
						TblCell cell = cheader;
						while (cell != null) {
							if (cell._ExeMsg(1132, tmpMsg) <= 0) {
								cell = cell.fw;
								continue;
							}
							_rObjAttr = 10;
							if (Msg.WParam > 0) {
								Msg.WParam = _ObjRect.bottom;
							}
							_SeperateBodyField(true);
							break;
						}
						for (int i = 0; i < curBodyTable; i++) {
							for (cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(1132, tmpMsg) > 0) {
									whichbody = i;
									break;
								}
							}
							if (whichbody >= 0) {
								break;
							}
						}
					}
					// The command goes to every cell of the body table found; otherwise this
					// table's cells are tried until one accepts.
					if (curBodyTable > 0 && whichbody >= 0) {
						for (TblCell cell = BodyTable[whichbody].cheader; cell != null; cell = cell.fw) {
							cell._ExeMsg(iCommand, Msg);
						}
						return 1;
					}
					TblCell cell;
					for (cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(iCommand, Msg) > 0) {
							return 1;
						}
					}
					if (cell == null) {
						return 0;
					}
				}
			case 1143:
				{
					// 1143 refuses WParam 3, 4, 5, 8 and 9.
					if (iCommand == 1143 && (Msg.WParam == 3 || Msg.WParam == 4 || Msg.WParam == 5 || Msg.WParam == 8
							|| Msg.WParam == 9)) {
						return 0;
					}
					// With F_RWForm 3, body tables are searched before this table's own cells.
					if (documentInfo.F_RWForm == 3) {
						for (int i = 0; i < curBodyTable; i++) {
							for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(iCommand, Msg) > 0) {
									// For an accepting cell, WParam 1 is rewritten to 4 and sent
									// again. WParam 7 saves cActive in oldActive and activates the
									// cell; the tail switch restores cActive from oldActive.
									if (Msg.WParam == 1) {
										Msg.WParam = 4;
										cell._ExeMsg(iCommand, Msg);
									} else if (Msg.WParam == 7) {
										oldActive = cActive;
										cActive = cell;
										break;
									}
									return 1;
								}
							}
						}
					}
					TblCell cell;
					for (cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(iCommand, Msg) > 0) {
							if (Msg.WParam == 1) {
								Msg.WParam = 4;
								cell._ExeMsg(iCommand, Msg);
							} else if (Msg.WParam == 7) {
								oldActive = cActive;
								cActive = cell;
								break;
							}
							return 1;
						}
					}
					if (cell == null) {
						return 0;
					}
					break;
				}
			case 1149:
				{
					byte bFirst = 0;
					// Every cell is sent 1149; the return follows bFirst.
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(iCommand, Msg) > 0 && bFirst > 0) {
							bFirst = 0;
						}
					}
					return bFirst == 0 ? 1 : 0;
				}
			case 1161:
				{
					// Same resize follow-up as the editing group, but without the mark checks.
					cActive._ExeMsg(iCommand, Msg);
					int dy;
					if (cActive.TblCell_GetWriteDirection() == 8
							&& (dy = cActive.pObj._ObjRect.bottom - cActive.lower._Start.y) != 0) {
						Tbl_MoveLowerOfCell(cActive.lower, dy, false, (byte) 8);
						break;
					}
					int dx;
					if (cActive.TblCell_GetWriteDirection() == 2
							&& (dx = cActive.left._Start.x - cActive.pObj._ObjRect.left) != 0) {
						Tbl_MoveRightOfCell(cActive.right, dx, false, (byte) 8);
					}
					break;
				}
			case 1174:
			case 1189:
				// 1174 and 1189 are broadcast to every cell.
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					cell._ExeMsg(iCommand, Msg);
				}
				break;
			case 1187:
				{
					// Grid tables map their data without paragraph formatting, as a one-page report.
					int oriDoNotFormatParag = reportInfo.commonFlag;
					// The saved commonFlag and onePageReportFlag are put back after mapping, so
					// the 0x20 bit and one-page mode apply only while this grid table maps its
					// data.
					byte oriOnePageReportFlag = reportInfo.onePageReportFlag;
					if (_GridTable > 0) {
						reportInfo.commonFlag |= 0x20;
						reportInfo.onePageReportFlag = 1;
					}
					int ret = Tbl_RWMappingData(Msg);
					if (_GridTable > 0) {
						reportInfo.commonFlag = oriDoNotFormatParag;
						reportInfo.onePageReportFlag = oriOnePageReportFlag;
					}
					return ret;
				}
			case 1188:
				{
					// Before the body pages (_CurPage < _bCover), cells with a summary or
					// condition are parsed directly, skipping object kinds 23, 49, 28, 29, 44 to
					// 47; body pages use Tbl_RWSetBParse instead.
					if (documentInfo._CurPage < documentInfo._bCover) {
						for (TblCell cell = cheader; cell != null; cell = cell.fw) {
							if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
									&& cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
									&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
								HTE_Frame pTmp = (HTE_Frame) cell.pObj;
								if (pTmp.lpSummarize != null || pTmp.numCondStr > 0) {
									pTmp._ParseContents(null);
								}
							}
						}
					} else {
						Tbl_RWSetBParse();
					}
					Tbl_SumFieldSetData(Msg, 0);
					RWArrayString pGroupBreak;
					String pBreakFormula;
					// The group-break field and formula come from the current sub-page when
					// sub-pages are used, otherwise from the document. The same pair is looked up
					// this way in several places below.
					if (documentInfo.bUseSubPage) {
						pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
						pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
					} else {
						pGroupBreak = documentInfo.GroupBreak;
						pBreakFormula = documentInfo._lpBreakFormula;
					}
					// The group break is evaluated once, guarded by isGroupBreakReturn. When a
					// break is found, bDisNum is decremented and 0 returned without setting data.
					if (!reportInfo.isGroupBreakReturn
							&& (pGroupBreak != null && pGroupBreak.nbContent > 0 || pBreakFormula != null)) {
						reportInfo.isGroupBreakReturn = Tbl_GroupBreak(Msg);
						if (reportInfo.isGroupBreakReturn) {
							documentInfo.bDisNum--;
							return 0;
						}
					}
					// Data is set first, then height and width are verified, then
					// Tbl_ChangeRectangle recomputes the outer rectangle from the settled lines.
					Tbl_RWSetData(Msg);
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();
					Tbl_ChangeRectangle();
					// Cover-page cells drop their _AFHead once their data is set.
					if (documentInfo._CurPage < documentInfo._bCover) {
						for (TblCell cell = cheader; cell != null; cell = cell.fw) {
							if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
									&& cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
									&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
								HTE_Frame pTmp = (HTE_Frame) cell.pObj;
								if (pTmp._AFHead != null) {
									pTmp._AFHead = null;
								}
							}
						}
					}
					return 1;
				}
			case 1193:
				{
					TMessage tMsg = new TMessage();
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						// Handles cells whose object is missing or not of the excluded kinds, and,
						// in form mode 1, not a form field.
						if (cell.pObj == null || cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
								&& cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
								&& cell.pObj._Name != 46 && cell.pObj._Name != 47
								&& (reportInfo.formMode != 1 || !Global.OBJKIND_FORMFIELD(cell.pObj._Name))) {
							// Image values replace the cell content with a bitmap object.
							if (cell.pObj != null && (((HTE_Frame) cell.pObj)._Value._SQLType == 100
									|| ((HTE_Frame) cell.pObj)._Value._SQLType == -21)) {
								tMsg.SLParam = ((HTE_Frame) cell.pObj)._Value._str;
								// _LoadBitmpFlag sets commonFlag bit 2, and proportional cells
								// (_bProportion 1 or 2) clear mmlOpt bit 1, only for the
								// _NewObject call. The finally block restores both even if
								// creation throws.
								if (((HTE_Frame) cell.pObj)._LoadBitmpFlag) {
									reportInfo.commonFlag |= 2;
								}
								int oldMmlOpt = reportInfo.exportInfo.mmlOpt;
								if (cell.pObj._bProportion == 1 || cell.pObj._bProportion == 2) {
									reportInfo.exportInfo.mmlOpt &= ~1;
								}
								KObject ABase;
								try {
									ABase = reportGenerator._NewObject(119, tMsg);
								} finally {
									reportInfo.exportInfo.mmlOpt = oldMmlOpt;
									reportInfo.commonFlag &= ~2;
								}
								// The new object takes the cell's alignment, form-field names,
								// guide strings, values and mmlFaceId, so it behaves like the cell
								// it replaces; if creation failed, the cell text is emptied
								// instead.
								if (ABase != null) {
									ABase._bProportion = cell.pObj._bProportion;
									ABase._AlignType = ((HTE_Frame) cell.pObj)._GetHAlignType();
									ABase._VAlignType = ((HTE_Text) cell.pObj).vAlignType;
									ABase._bFormFieldHide = cell.pObj._bFormFieldHide;
									ABase._bFormFieldType = cell.pObj._bFormFieldType;
									ABase.lpFormFieldGuideString = cell.pObj.lpFormFieldGuideString;
									ABase.lpFormFieldName = cell.pObj.lpFormFieldName;
									ABase.lpFormFieldValue = cell.pObj.lpFormFieldValue;
									ABase.lpFormFieldVarGuideString = cell.pObj.lpFormFieldVarGuideString;
									ABase.lpFormFieldVarName = cell.pObj.lpFormFieldVarName;
									ABase.mmlFaceId = cell.pObj.mmlFaceId;
								} else {
									((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
								}
								if (ABase != null) {
									// Except for kinds 57, 52 and 61, the object replaces the cell
									// content through 1061 with isReplaceMagin set. With
									// isResizeCell, _bProportion 2 and bProtectAutoAdjust 0, the
									// table then re-verifies height, width and segments.
									if (cell.pObj._Name != 57 && cell.pObj._Name != 52 && cell.pObj._Name != 61) {
										byte bProtectAutoAdjust = ((HTE_Frame) cell.pObj).bProtectAutoAdjust;
										Msg.OLParam = ABase;
										cActive = cell;
										reportInfo.isReplaceMagin = true;
										cell._ExeMsg(1061, Msg);
										reportInfo.isReplaceMagin = false;
										if (reportInfo.isResizeCell && cell.pObj._bProportion == 2
												&& bProtectAutoAdjust == 0) {
											bVerifyFlag = true;
											Tbl_VerifyHeight();
											Tbl_VerifyWidth();
											Tbl_VerifySegment();
											Tbl_ChangeRectangle();
										}
									} else {
										((KFrame) ABase).iMarginLeft = cell.pObj.iMarginLeft;
										((KFrame) ABase).iMarginTop = cell.pObj.iMarginTop;
										((KFrame) ABase).iMarginRight = cell.pObj.iMarginRight;
										((KFrame) ABase).iMarginBottom = cell.pObj.iMarginBottom;
										ABase._ObjRect = new RECT(cell.pObj._ObjRect);
										((KFrame) ABase)._Attribute = cell.pObj._Attribute;
										cell.pObj.pBkImage = ABase;
									}
								}
							} else if (cell.pObj != null && ((HTE_Frame) cell.pObj)._Value._SQLType == 101) {
								// Inner bar value: "width@height@option".
								String str = ((HTE_Frame) cell.pObj)._Value._str;
								// Example value "120@40@1" gives width 120, height 40 and option
								// 1. A value with fewer than three parts, or a non-numeric part,
								// throws from split indexing or parseInt.
								if (str != null) {
									String[] val = str.split("@");
									int width = Integer.parseInt(val[0]);
									int height = Integer.parseInt(val[1]);
									int opt = Integer.parseInt(val[2]);
									KInnerBar pInnerBar = new KInnerBar((byte) 49, cell.pObj._ObjRect.left,
											cell.pObj._ObjRect.top, cell.pObj._ObjRect.right, cell.pObj._ObjRect.bottom,
											width, height, opt, reportGenerator);
									pInnerBar._Attribute = cell.pObj._Attribute;
									if (((HTE_Frame) cell.pObj)._Value._exec != null) {
										pInnerBar._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
									}
									// The cell's object is replaced by the bar, which keeps the
									// cell's attribute and any _exec command.
									cell.pObj = null;
									cell.pObj = pInnerBar;
								}
							}
						}
					}
					return 0;
				}
			case 1206:
				// Cross-tab tables with both body-table sets reset through Tbl_RWResetBParseCT,
				// and only while no crossTabObj exists; all other tables use Tbl_RWResetParse.
				if (documentInfo.bCrossTab) {
					if (curBodyTable > 0 && curBodyTable2 > 0) {
						if (reportInfo.crossTabObj == null) {
							Tbl_RWResetBParseCT();
						}
					} else {
						Tbl_RWResetParse();
					}
				} else {
					Tbl_RWResetParse();
				}
				return 1;
			case 1209:
			case 1218:
			case 1315:
			case 1316:
			case 1333:
			case 1345:
				// Until the report is done, body sub-tables and then sum sub-tables (the latter
				// only with SumVarFlag) are offered the command first; the first accepting cell
				// ends the search with 1.
				if (!reportInfo.isReportDone) {
					if (curBodyTable > 0) {
						for (int i = 0; i < curBodyTable; i++) {
							Table BTable = BodyTable[i];
							for (TblCell cell = BTable.cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(iCommand, Msg) > 0) {
									return 1;
								}
							}
						}
					}
					if (SumVarFlag > 0 && curSumTable > 0) {
						for (int i = 0; i < curSumTable; i++) {
							Table STable = SumTable[i];
							for (TblCell cell = STable.cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(iCommand, Msg) > 0) {
									return 1;
								}
							}
						}
					}
				}
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					// For 1316, SWParam holds three ranges parsed by Rect_Tokenizer. A cell
					// qualifies only when its top, bottom and height each lie strictly inside
					// their (x, y) range; e.g. a top range of (100, 300) accepts a top of 200 but
					// not 100.
					if (iCommand == 1316) {
						POINT ptTop = new POINT();
						POINT ptBottom = new POINT();
						POINT ptHeight = new POINT();
						Rect_Tokenizer(Msg.SWParam, ptTop, ptBottom, ptHeight);
						int height = cell.pObj._ObjRect.bottom - cell.pObj._ObjRect.top;
						if (ptTop.x < cell.pObj._ObjRect.top && ptTop.y > cell.pObj._ObjRect.top
								&& ptBottom.x < cell.pObj._ObjRect.bottom && ptBottom.y > cell.pObj._ObjRect.bottom
								&& ptHeight.x < height && ptHeight.y > height && cell._ExeMsg(iCommand, Msg) > 0) {
							return 1;
						}
					} else if (cell._ExeMsg(iCommand, Msg) > 0) {
						return 1;
					}
				}
				return 0;
			case 1211:
				{
					boolean bNodataShowSum = false;
					POINT pMustMergePos = new POINT();
					boolean bMustMergeFlag = false;
					// Fills the rest of the table with blank rows. nbBanBok captures tblBanbok,
					// sum and body fields are separated first, and addcount starts at 0 with body
					// tables and at 1 without.
					int nbBanBok = tblBanbok;
					SumFlag = _SeperateSumField();
					_SeperateBodyField(false);
					if (curBodyTable == 0) {
						_SeperateBodyField(true);
					}
					if (curBodyTable > 0) {
						addcount = 0;
					} else {
						addcount = 1;
					}
					// Fill the rest of the table with blank lines.
					if (!GroupAssign && tblFillBlankLine > 0) {
						// In a no-data report (F_RWForm 1 with no no-data message, or with
						// _NodataMerge off) that should still show summaries,
						// FillBlankLineAtNoData takes over and the rest is skipped.
						if (documentInfo.F_RWForm == 1 && (reportInfo.displayNoDataMsg == 0 || !_NodataMerge)) {
							if (documentInfo.bUseSubPage && datasourceInfo.isSubDataEmpty && _rObjAttr != 0
									&& _NodataShowSummary > 0) {
								bNodataShowSum = true;
							} else if (!documentInfo.bUseSubPage && datasourceInfo.isDataEmpty && _NodataShowSummary > 0) {
								bNodataShowSum = true;
							}
						}
						if (bNodataShowSum) {
							FillBlankLineAtNoData(Msg, false);
							return 1;
						}
						TblCell cell;
						// Data cells of this table and every cell of each body table are emptied,
						// so the repeated rows print blank.
						for (cell = cheader; cell != null; cell = cell.fw) {
							if (cell.F_HBCell == 1 && cell.pObj._Name != 23 && cell.pObj._Name != 49
									&& cell.pObj._Name != 28 && cell.pObj._Name != 29 && cell.pObj._Name != 45
									&& cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47) {
								HTE_Frame pTmp = (HTE_Frame) cell.pObj;
								pTmp._SetString("", 1, 1, false);
							}
						}
						for (int i = 0; i < curBodyTable; i++) {
							for (cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
										&& cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
										&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
									HTE_Frame pTmp = (HTE_Frame) cell.pObj;
									pTmp._SetString("", 1, 1, false);
								}
							}
						}
						// The merge position is the table's bottom-right corner before any blank
						// row is added.
						pMustMergePos.x = _ObjRect.right;
						pMustMergePos.y = _ObjRect.bottom;
						// With tblBanbok > 0 rows are added until addcount reaches nbBanBok. Each
						// body row goes through Tbl_InsertSumRow or Tbl_InsertSumColumn in mode 2,
						// and line attributes are added when sum tables exist.
						if (tblBanbok > 0) {
							boolean bRet = Tbl_AddAtleastBlank(Msg);
							if (!bRet) {
								while (addcount < nbBanBok) {
									if (curBodyTable > 0) {
										int reset;
										if (SelHBLine == 0) {
											reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0) ? 1 : 0;
										} else {
											reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0) ? 1 : 0;
										}
										if (reset > 0 && curSumTable > 0 && addcount <= nbBanBok - 1) {
											AddSumCount++;
											Tbl_InsertLineAttrb(Msg);
										}
										if (reset > 0 && tblFillBlankOption > 0) {
											bMustMergeFlag = true;
										}
									}
									Tbl_InsertBody(Msg);
									addcount++;
								}
							}
						} else {
							boolean bRet = Tbl_AddAtleastBlank(Msg);
							if (!bRet) {
								reportInfo.isPageFull = false;
								// Without a row limit, rows are added until isPageFull is set or
								// one-page mode is on.
								while (!reportInfo.isPageFull && reportInfo.onePageReportFlag == 0) {
									if (curBodyTable > 0) {
										int reset;
										if (SelHBLine == 0) {
											reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0) ? 1 : 0;
										} else {
											reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0) ? 1 : 0;
										}
										if (reset > 0 && curSumTable > 0) {
											AddSumCount++;
											Tbl_InsertLineAttrb(Msg);
										}
										if (reset > 0 && tblFillBlankOption > 0) {
											bMustMergeFlag = true;
										}
									} else {
										// Without body tables no insert can set isPageFull, so it
										// is set here: true unless pageBreak is 2.
										reportInfo.isPageFull = reportInfo.pageBreak != 2;
									}
									Tbl_InsertBody(Msg);
								}
							}
						}
						// The blank area is merged from the saved position when any inserted row
						// had tblFillBlankOption set.
						if (bMustMergeFlag) {
							Tbl_MergeFillBlankOption(pMustMergePos);
						}
					}
					return 1;
				}
			case 1215:
			case 1351:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					cell._ExeMsg(iCommand, Msg);
				}
				return 1;
			case 1216:
				// Runs for non-cross-tab tables, grouped tables or _banboktable tables.
				// First-column cells (first-row cells in vertical mode) bounded by a prev-insert
				// line (F_HBLine bit 2, _PrevInsert > 0) get m_PrevInsPagePointer {-1} before the
				// command.
				if (!documentInfo.bCrossTab || GroupAssign || _banboktable != 0) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (SelHBLine == 0) {
							if (cell.upper != null && (cell.upper.F_HBLine & 2) > 0 && cell.upper._PrevInsert > 0
									&& cell.pObj._ObjRect.left == _ObjRect.left) {
								cell.m_PrevInsPagePointer = new int[1];
								cell.m_PrevInsPagePointer[0] = -1;
							}
						} else if (cell.left != null && (cell.left.F_HBLine & 2) > 0 && cell.left._PrevInsert > 0
								&& cell.pObj._ObjRect.top == _ObjRect.top) {
							cell.m_PrevInsPagePointer = new int[1];
							cell.m_PrevInsPagePointer[0] = -1;
						}
						cell._ExeMsg(iCommand, Msg);
					}
				}
				return 1;
			case 1217:
				{
					int whichbody = -1;
					TMessage tmpMsg = new TMessage();
					tmpMsg.Message = 1;
					tmpMsg.WParam = 1;
					// SLParam "ChangeObjectPtr000" refreshes every body cell with 1149,
					// re-verifies the table when body tables exist, and returns 0.
					if (Msg.SLParam.equals("ChangeObjectPtr000")) {
						for (int i = 0; i < curBodyTable; i++) {
							for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								cell._ExeMsg(1149, tmpMsg);
							}
						}
						if (curBodyTable > 0) {
							Tbl_VerifyHeight();
							Tbl_VerifyWidth();
							Tbl_ChangeRectangle();
						}
						return 0;
					}
					boolean flagSeperate = false;
					Table bTbl = null;
					if (curBodyTable > 0) {
						int i;
						for (i = 0; i < curBodyTable; i++) {
							TblCell cell = BodyTable[i].cheader;
							while (cell != null) {
								// With isAddData, the matching body table is swapped for its
								// _UndoObject copy, resized to Msg.Message units. bTbl keeps the
								// original so it can be put back after the insert.
								if (cell._ExeMsg(1132, Msg) <= 0) {
									cell = cell.fw;
									continue;
								}
								if (reportInfo.isAddData) {
									bTbl = BodyTable[i];
									Table pTmp = (Table) BodyTable[i]._UndoObject();
									BodyTable[i] = pTmp;
									RECT rect = new RECT(BodyTable[i]._ObjRect);
									if (BodyTable[i].SelHBLine == 0) {
										rect.bottom = BodyTable[i]._ObjRect.top + Msg.Message;
									} else {
										rect.right = BodyTable[i]._ObjRect.left + Msg.Message;
									}
									BodyTable[i]._SetPosition(rect);
								}
								whichbody = i;
								break;
							}
							if (whichbody >= 0) {
								break;
							}
						}
						int heightBody = 0;
						// With WParam > 0, WParam becomes the position after the body rows.
						// heightBody sums the body heights (horizontal mode only). If the header
						// line is marked and the table is no taller than that sum, the top is the
						// base; e.g. top 100, bottom 300, heightBody 250 give 350.
						if (whichbody >= 0 && Msg.WParam > 0) {
							if (SelHBLine == 0) {
								for (i = 0; i < curBodyTable; i++) {
									heightBody += BodyTable[i]._ObjRect.bottom - BodyTable[i]._ObjRect.top;
								}
							}
							if (SelHBLine == 0 && (hheader.F_HBLine & 1) > 0
									&& _ObjRect.bottom - _ObjRect.top <= heightBody) {
								Msg.WParam = _ObjRect.top + heightBody;
							} else {
								Msg.WParam = _ObjRect.bottom + heightBody;
							}
							_rObjAttr = 10;
						}
					} else if (Msg.Result > 0) {
						TblCell cell = cheader;
						while (cell != null) {
							if (cell._ExeMsg(1132, Msg) <= 0) {
								cell = cell.fw;
								continue;
							}
							_rObjAttr = 10;
							if (Msg.WParam > 0) {
								Msg.WParam = _ObjRect.bottom;
							}
							_SeperateBodyField(true);
							// Body tables from reportInfo.addTblObj are moved into this table when
							// both have the same count, leaving the previous table with none.
							Table pPrevTbl = (Table) reportInfo.addTblObj;
							if (pPrevTbl.curBodyTable == curBodyTable) {
								for (int i = 0; i < curBodyTable; i++) {
									if (BodyTable[i] != null) {
										BodyTable[i] = pPrevTbl.BodyTable[i];
									}
									pPrevTbl.BodyTable[i] = null;
								}
								pPrevTbl.curBodyTable = 0;
							}
							flagSeperate = true;
							break;
						}
						for (int i = 0; i < curBodyTable; i++) {
							cell = BodyTable[i].cheader;
							while (cell != null) {
								if (cell._ExeMsg(1132, Msg) <= 0) {
									cell = cell.fw;
									continue;
								}
								if (reportInfo.isAddData) {
									bTbl = BodyTable[i];
									Table pTmp = (Table) BodyTable[i]._UndoObject();
									BodyTable[i] = pTmp;
									RECT rect = new RECT(BodyTable[i]._ObjRect);
									if (BodyTable[i].SelHBLine == 0) {
										rect.bottom = BodyTable[i]._ObjRect.top + Msg.Message;
									} else {
										rect.right = BodyTable[i]._ObjRect.left + Msg.Message;
									}
									BodyTable[i]._SetPosition(rect);
								}
								whichbody = i;
								break;
							}
							if (whichbody >= 0) {
								break;
							}
						}
					}
					if (curBodyTable > 0 && whichbody >= 0) {
						// isAddDataBodyPagebreak returns 10 without inserting, after restoring the
						// original body table.
						if (reportInfo.isAddDataBodyPagebreak) {
							if (reportInfo.isAddData && bTbl != null) {
								BodyTable[whichbody] = bTbl;
							}
							return 10;
						}
						int reset;
						if (SelHBLine == 0) {
							// bodyTableRect is the table rectangle starting below the header when
							// one exists; the body row is then inserted in mode 3.
							reportInfo.bodyTableRect = new RECT(_ObjRect);
							if (bHasHeader > 0) {
								reportInfo.bodyTableRect.top = _ObjRect.bottom;
							}
							reset = Tbl_InsertSumRow(Msg, whichbody, 0, 3, 0) ? 1 : 0;
							reportInfo.bodyTableRect.bottom = _ObjRect.bottom;
						} else {
							reportInfo.bodyTableRect = new RECT(_ObjRect);
							if (bHasHeader > 0) {
								reportInfo.bodyTableRect.left = _ObjRect.right;
							}
							reset = Tbl_InsertSumColumn(Msg, whichbody, 0, 3, 0) ? 1 : 0;
							reportInfo.bodyTableRect.right = _ObjRect.right;
						}
						if (reportInfo.isAddData && bTbl != null) {
							BodyTable[whichbody] = bTbl;
						}
						// After a split, every cell of this table and of the body tables is
						// refreshed with 1149.
						if (flagSeperate) {
							tmpMsg.Message = 1;
							tmpMsg.WParam = 1;
							TblCell cell;
							for (cell = cheader; cell != null; cell = cell.fw) {
								cell._ExeMsg(1149, tmpMsg);
							}
							for (int i = 0; i < curBodyTable; i++) {
								for (cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
									cell._ExeMsg(1149, tmpMsg);
								}
							}
						}
						// 10 tells the caller the body row could not be inserted; 1 means it was
						// added.
						if (reset == 0) {
							return 10;
						}
						return 1;
					}
					return 0;
				}
			case 1219:
				{
					TMessage tmpMsg = new TMessage();
					tmpMsg.Message = 1;
					tmpMsg.WParam = 1;
					// 1219 splits body fields and refreshes every body cell with 1149.
					_SeperateBodyField(true);
					for (int i = 0; i < curBodyTable; i++) {
						for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
							cell._ExeMsg(1149, tmpMsg);
						}
					}
					return 1;
				}
			case 1222:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					cell._ExeMsg(iCommand, Msg);
				}
				return 1;
			case 1223:
				// The table's drillDownLevel is copied into reportInfo before the cells see the
				// command.
				if (reportInfo.drillDownLevel == null) {
					reportInfo.drillDownLevel = new POINT(0, 0);
				}
				reportInfo.drillDownLevel.x = drillDownLevel.x;
				reportInfo.drillDownLevel.y = drillDownLevel.y;
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._IsIn(Msg) && cell.pObj._Hyperlink != null && cell._ExeMsg(iCommand, Msg) > 0) {
						return 1;
					}
				}
				return 0;
			case 1227:
				{
					// Grid tables report 0. Cells that accept get their text through 1106, and a
					// tree node is inserted for it.
					if (_GridTable > 0) {
						return 0;
					}
					int _iPageNum = Msg.LParam;
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(iCommand, Msg) > 0) {
							cell.pObj._ExeMsg(1106, Msg);
							String ptr = Msg.SLParam;
							// A repeated cell with non-null empty text is skipped. Empty text on a
							// form field uses the form title, or lpElementName when the title is
							// empty; on other kinds it is skipped.
							if (cell.bRepeatFlag <= 0 || ptr == null || ptr.length() != 0) {
								Msg.OWParam = cell.pObj;
								if (ptr == null || ptr.length() == 0) {
									if (!Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
										continue;
									}
									String title = ((KFormControl) cell.pObj).m_pForm.m_title;
									Msg.SLParam = title.length() > 0 ? title : cell.pObj.lpElementName;
								}
								reportGenerator.insertTreeNode(Msg, _iPageNum);
							}
						}
					}
					// Afterwards the first cell becomes active again.
					if (cActive != null && cActive != cheader) {
						cActive = cheader;
					}
					return 0;
				}
			case 1234:
				{
					int whichbody = -1;
					TMessage tmpMsg = new TMessage();
					tmpMsg.Message = 1;
					tmpMsg.WParam = 1;
					boolean flagSeperate = false;
					// Same search as 1217, without the isAddData swap; the body row is inserted in
					// mode 4 and the command returns 1 whenever a body table was found.
					if (curBodyTable > 0) {
						int i;
						for (i = 0; i < curBodyTable; i++) {
							for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(1132, Msg) > 0) {
									whichbody = i;
									break;
								}
							}
							if (whichbody >= 0) {
								break;
							}
						}
						int heightBody = 0;
						if (whichbody >= 0 && Msg.WParam > 0) {
							if (SelHBLine == 0) {
								for (i = 0; i < curBodyTable; i++) {
									heightBody += BodyTable[i]._ObjRect.bottom - BodyTable[i]._ObjRect.top;
								}
							}
							if (SelHBLine == 0 && (hheader.F_HBLine & 1) > 0
									&& _ObjRect.bottom - _ObjRect.top <= heightBody) {
								Msg.WParam = _ObjRect.top + heightBody;
							} else {
								Msg.WParam = _ObjRect.bottom + heightBody;
							}
							_rObjAttr = 10;
						}
					} else if (Msg.Result > 0) {
						TblCell cell = cheader;
						while (cell != null) {
							if (cell._ExeMsg(1132, Msg) <= 0) {
								cell = cell.fw;
								continue;
							}
							_rObjAttr = 10;
							if (Msg.WParam > 0) {
								Msg.WParam = _ObjRect.bottom;
							}
							_SeperateBodyField(true);
							flagSeperate = true;
							break;
						}
						for (int i = 0; i < curBodyTable; i++) {
							for (cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(1132, Msg) > 0) {
									whichbody = i;
									break;
								}
							}
							if (whichbody >= 0) {
								break;
							}
						}
					}
					if (curBodyTable > 0 && whichbody >= 0) {
						if (SelHBLine == 0) {
							int reset = Tbl_InsertSumRow(Msg, whichbody, 0, 4, 0) ? 1 : 0;
						} else {
							int reset = Tbl_InsertSumColumn(Msg, whichbody, 0, 4, 0) ? 1 : 0;
						}
						if (flagSeperate) {
							tmpMsg.Message = 1;
							tmpMsg.WParam = 1;
							TblCell cell;
							for (cell = cheader; cell != null; cell = cell.fw) {
								cell._ExeMsg(1149, tmpMsg);
							}
							for (int i = 0; i < curBodyTable; i++) {
								// Here the body table that received the row is not refreshed with
								// 1149; the others are.
								if (i != whichbody) {
									for (cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
										cell._ExeMsg(1149, tmpMsg);
									}
								}
							}
						}
						return 1;
					}
					return 0;
				}
			case 1235:
				{
					int whichbody = -1;
					TMessage tmpMsg = new TMessage();
					KMessage pMsg = (KMessage) Msg.OLParam;
					tmpMsg.SLParam = pMsg.lpVariable;
					tmpMsg.Message = 1;
					tmpMsg.WParam = 1;
					// Locates the body table as in 1233, then runs the EXObject from OWParam on
					// the first cell whose lpVariable matches the KMessage variable.
					if (curBodyTable > 0) {
						for (int i = 0; i < curBodyTable; i++) {
							for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(1132, tmpMsg) > 0) {
									whichbody = i;
									break;
								}
							}
							if (whichbody >= 0) {
								break;
							}
						}
					} else if (Msg.Result > 0) {
						TblCell cell = cheader;
						while (cell != null) {
							if (cell._ExeMsg(1132, tmpMsg) <= 0) {
								cell = cell.fw;
								continue;
							}
							_rObjAttr = 10;
							if (Msg.WParam > 0) {
								Msg.WParam = _ObjRect.bottom;
							}
							_SeperateBodyField(true);
							break;
						}
						for (int i = 0; i < curBodyTable; i++) {
							for (cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(1132, tmpMsg) > 0) {
									whichbody = i;
									break;
								}
							}
							if (whichbody >= 0) {
								break;
							}
						}
					}
					TMessage tMsg = new TMessage();
					// Execute the command on the matching cell and on the cells of the same row.
					if (curBodyTable > 0 && whichbody >= 0) {
						EXObject exec = (EXObject) Msg.OWParam;
						for (TblCell cell = BodyTable[whichbody].cheader; exec != null && cell != null; cell = cell.fw) {
							if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
									&& cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
									&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
								HTE_Frame pTmp = (HTE_Frame) cell.pObj;
								if (cell.pObj.lpVariable != null
										&& cell.pObj.lpVariable.equalsIgnoreCase(pMsg.lpVariable) && exec.pCmd != null) {
									tMsg.OLParam = exec;
									pTmp._ExecCommand((EXObject) tMsg.OLParam);
									TblCell tcell;
									// A neighbouring cell also runs the command when it lies
									// within the matched cell's upper and lower lines. With a row
									// band of 100..200, a cell spanning 100..150 qualifies; one
									// spanning 50..150 does not.
									for (tcell = cell.fw; tcell != null; tcell = tcell.fw) {
										HTE_Frame rTmp = (HTE_Frame) tcell.pObj;
										if (tcell.upper._ObjRect.top >= cell.upper._ObjRect.top
												&& tcell.lower._ObjRect.bottom <= cell.lower._ObjRect.bottom) {
											rTmp._ExecCommand((EXObject) tMsg.OLParam);
										}
									}
									for (tcell = cell.bw; tcell != null; tcell = tcell.bw) {
										HTE_Frame rTmp = (HTE_Frame) tcell.pObj;
										if (tcell.upper._ObjRect.top >= cell.upper._ObjRect.top
												&& tcell.lower._ObjRect.bottom <= cell.lower._ObjRect.bottom) {
											rTmp._ExecCommand((EXObject) tMsg.OLParam);
										}
									}
									return 1;
								}
							}
						}
					} else {
						// Without a matching body table, the same row-band execution runs over
						// this table's own cells.
						EXObject exec = (EXObject) Msg.OWParam;
						for (TblCell cell = cheader; exec != null && cell != null; cell = cell.fw) {
							if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
									&& cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
									&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
								HTE_Frame pTmp = (HTE_Frame) cell.pObj;
								if (cell.pObj.lpVariable != null
										&& cell.pObj.lpVariable.equalsIgnoreCase(pMsg.lpVariable) && exec.pCmd != null) {
									tMsg.OLParam = exec;
									pTmp._ExecCommand((EXObject) tMsg.OLParam);
									TblCell tcell;
									for (tcell = cell.fw; tcell != null; tcell = tcell.fw) {
										HTE_Frame rTmp = (HTE_Frame) tcell.pObj;
										if (tcell.upper._ObjRect.top >= cell.upper._ObjRect.top
												&& tcell.lower._ObjRect.bottom <= cell.lower._ObjRect.bottom) {
											rTmp._ExecCommand((EXObject) tMsg.OLParam);
										}
									}
									for (tcell = cell.bw; tcell != null; tcell = tcell.bw) {
										HTE_Frame rTmp = (HTE_Frame) tcell.pObj;
										if (tcell.upper._ObjRect.top >= cell.upper._ObjRect.top
												&& tcell.lower._ObjRect.bottom <= cell.lower._ObjRect.bottom) {
											rTmp._ExecCommand((EXObject) tMsg.OLParam);
										}
									}
									return 1;
								}
							}
						}
					}
					return 0;
				}
			case 1241:
				{
					// 1241 re-verifies the size and recomputes the rectangle.
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();
					Tbl_ChangeRectangle();
					return 0;
				}
			case 1247:
				// Returns the first cell object that answers 1132 in OLParam, searching body
				// tables first.
				if (curBodyTable > 0) {
					for (int i = 0; i < curBodyTable; i++) {
						for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
							if (cell._ExeMsg(1132, Msg) > 0) {
								Msg.OLParam = cell.pObj;
								return 1;
							}
						}
					}
				}
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell._ExeMsg(1132, Msg) > 0) {
						Msg.OLParam = cell.pObj;
						return 1;
					}
				}
				return 0;
			case 1253:
				cActive = cheader;
				return 1;
			case 1258:
				{
					TMessage tmpMsg = new TMessage();
					tmpMsg.LParam = Msg.LParam;
					tmpMsg.Message = 1;
					tmpMsg.WParam = 1;
					// When a cell answers 1132, _bNoMoveObj takes WParam; body tables are searched
					// first.
					if (curBodyTable > 0) {
						for (int i = 0; i < curBodyTable; i++) {
							for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(1132, tmpMsg) > 0) {
									_bNoMoveObj = Msg.WParam;
									return 1;
								}
							}
						}
					}
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(1132, tmpMsg) > 0) {
							_bNoMoveObj = Msg.WParam;
							return 1;
						}
					}
					return 0;
				}
			case 1263:
				{
					// Only the table named by AppendTableColumn takes the column.
					if (!Msg.SLParam.equals(lpElementName))
						return 0;
					// The new column goes to this table only when its element name matches
					// SLParam.
					Tbl_AddParamCol(Msg);
					return 1;
				}
			case 1292:
				// Bit 4 of bCheckOption is set at restore when any cell has a hyperlink; only then
				// are cells post-processed.
				if ((bCheckOption & 4) > 0) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						cell.pObj.RWMappingdataAfter();
					}
				}
				return 1;
			case 1296:
				// 1296 clears Result and hides the column described by the message.
				Msg.Result = 0;
				Tbl_HideColumn(Msg);
				break;
			case 1297:
				Msg.Result = 0;
				break;
			case 1304:
				Tbl_SaveXlsOptFlagChange((byte) 0);
				return 1;
			case 1325:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					// Every cell is recoloured with _ChangeBGColor(6), then the panel is
					// repainted.
					cell._ChangeBGColor(6, Msg);
				}
				reportInfo.rdPanel.repaint();
				return 0;
			case 1329:
			case 1365:
				{
					TMessage tMsg = new TMessage();
					boolean bRet = false;
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						// The first kind-21 cell whose variable, sum variable or original variable
						// equals SWParam, ignoring case, gets an image object: type 412 from
						// OWParam for 1365, type 119 from SLParam for 1329.
						if ((cell.pObj == null || cell.pObj._Name != 23 && cell.pObj._Name != 49
								&& cell.pObj._Name != 28 && cell.pObj._Name != 29 && cell.pObj._Name != 45
								&& cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47)
								&& cell.pObj._Name == 21 && (cell.pObj.lpVariable != null && cell.F_HBCell != 2
								&& cell.pObj.lpVariable.equalsIgnoreCase(Msg.SWParam) || cell.pObj.lpSumVariable != null
								&& cell.pObj.lpSumVariable.equalsIgnoreCase(Msg.SWParam) || cell.pObj.lpVariableOrg
								!= null && cell.pObj.lpVariableOrg.equalsIgnoreCase(Msg.SWParam)
								|| cell.pObj.lpVariableOrg != null && cell.F_HBCell != 2
								&& cell.pObj.lpVariableOrg.equalsIgnoreCase(Msg.SWParam))) {
							KObject ABase;
							if (iCommand == 1365) {
								tMsg.OWParam = Msg.OWParam;
								ABase = reportGenerator._NewObject(412, tMsg);
							} else {
								tMsg.SLParam = Msg.SLParam;
								int oldMmlOpt = reportInfo.exportInfo.mmlOpt;
								if (cell.pObj._bProportion == 1 || cell.pObj._bProportion == 2) {
									reportInfo.exportInfo.mmlOpt &= ~1;
								}
								try {
									ABase = reportGenerator._NewObject(119, tMsg);
								} finally {
									reportInfo.exportInfo.mmlOpt = oldMmlOpt;
								}
							}
							if (ABase != null) {
								ABase._bProportion = cell.pObj._bProportion;
								((KBitmap) ABase)._AlignType = ((HTE_Frame) cell.pObj)._GetHAlignType();
								((KBitmap) ABase)._VAlignType = ((HTE_Text) cell.pObj).vAlignType;
							} else {
								((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
							}
							if (ABase != null) {
								byte bProtectAutoAdjust = ((HTE_Frame) cell.pObj).bProtectAutoAdjust;
								TMessage tMsg2 = new TMessage();
								tMsg2.WParam = 0;
								tMsg2.OLParam = ABase;
								cActive = cell;
								reportInfo.isReplaceMagin = true;
								// The image goes into the cell through 1061 with isReplaceMagin
								// set; Result 1 and a return of 1 report success.
								cell._ExeMsg(1061, tMsg2);
								reportInfo.isReplaceMagin = false;
								if (reportInfo.isResizeCell && cell.pObj._bProportion == 2 && bProtectAutoAdjust == 0) {
									bVerifyFlag = true;
									Tbl_VerifyHeight();
									Tbl_VerifyWidth();
									Tbl_VerifySegment();
									Tbl_ChangeRectangle();
								}
								bRet = true;
								Msg.Result = 1;
								break;
							}
						}
					}
					return bRet ? 1 : 0;
				}
			case 1340:
				return 0;
			case 1347:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if ((cell.pObj == null || cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
							&& cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
							&& cell.pObj._Name != 46 && cell.pObj._Name != 47) && cell.pObj._pBGImage != null) {
						// Builds a background image name from _pBGImage split on '&'. The tokens
						// are trimmed and joined without separators.
						TMessage tMsg = new TMessage();
						CStringArray BGImageNameArray = new CStringArray();
						StringBuilder BGImageName = new StringBuilder();
						String del = "&";
						BGImageNameArray.RemoveAll();
						Global._Tokenizer(cell.pObj._pBGImage, del, BGImageNameArray);
						int size = BGImageNameArray.GetSize();
						// Tokens of the form ":(field)" are replaced by the field's value.
						for (int len = 0; len < size; len++) {
							String tmpstr = BGImageNameArray.GetAt(len).trim();
							int let = tmpstr.indexOf(":(", 0);
							// A ":(" token is replaced whole by the field value: "pre:(CODE)"
							// becomes CODE's value, and the "pre" part is dropped.
							if (let != -1) {
								int nEndIdx = tmpstr.lastIndexOf(')');
								if (nEndIdx > -1) {
									STR wtext = new STR();
									documentInfo._GetFieldValString(tmpstr.substring(let + 2, nEndIdx), wtext, false,
											null, false, reportInfo);
									tmpstr = wtext.s;
								}
							}
							BGImageName.append(tmpstr);
						}
						tMsg.SLParam = BGImageName.toString();
						int oldMmlOpt = reportInfo.exportInfo.mmlOpt;
						if (cell.pObj._bProportion == 1 || cell.pObj._bProportion == 2) {
							reportInfo.exportInfo.mmlOpt &= ~1;
						}
						try {
							((HTE_Frame) cell.pObj).pBkImage = reportGenerator._NewObject(119, tMsg);
						} finally {
							reportInfo.exportInfo.mmlOpt = oldMmlOpt;
						}
						// The background image takes the cell's proportion setting and rectangle.
						if (((HTE_Frame) cell.pObj).pBkImage != null) {
							((HTE_Frame) cell.pObj).pBkImage._bProportion = cell.pObj._bProportion;
							((HTE_Frame) cell.pObj).pBkImage._ObjRect = new RECT(cell.pObj._ObjRect);
						}
					}
				}
				return 0;
			case 1352:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					// Kind-53 cells containing the point are offered 1352; 1353 also accepts kinds
					// 54 and 55.
					if (cell.pObj._Name == 53 && cell.pObj._IsIn(Msg) && cell._ExeMsg(iCommand, Msg) > 0) {
						return 1;
					}
				}
				return 0;
			case 1353:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if ((cell.pObj._Name == 53 || cell.pObj._Name == 54 || cell.pObj._Name == 55)
							&& cell.pObj._IsIn(Msg) && cell._ExeMsg(iCommand, Msg) > 0) {
						return 1;
					}
				}
				return 0;
			case 1355:
			case 1358:
				// Bit 0x100 (set at restore for kind-55 cells) gates these broadcasts.
				if ((bCheckOption & 0x100) > 0) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._Name == 55) {
							cell.pObj._ExeMsg(iCommand, Msg);
						}
					}
				}
				return 1;
			case 1356:
				// Bit 0x200 (kind-51 cells with a non-empty m_pRegExp) gates 1356.
				if ((bCheckOption & 0x200) > 0) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._Name == 51) {
							cell.pObj._ExeMsg(iCommand, Msg);
						}
					}
				}
				return 1;
			case 1357:
			case 1359:
			case 1361:
				// Bit 0x400 (form-field cells) gates 1357, 1359, 1361 and 1360; 1360 stops at the
				// first form field that accepts.
				if ((bCheckOption & 0x400) > 0) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
							cell.pObj._ExeMsg(iCommand, Msg);
						}
					}
				}
				return 1;
			case 1360:
				if ((bCheckOption & 0x400) > 0) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (Global.OBJKIND_FORMFIELD(cell.pObj._Name) && cell.pObj._ExeMsg(iCommand, Msg) > 0) {
							return 1;
						}
					}
				}
				return 0;
			case 2039:
				// 2039 merges the header cells.
				Tbl_MergeCellHeader();
				return 1;
			default:
				// Unhandled commands go to the superclass.
				return super._ExeMsg(iCommand, Msg);
		}
		// Clear the table's marking when no cell is marked any more.
		if (AKGlobal.bTblMenu == 1 && iMarkedChild > 0) {
			// If edit mode has marked children but the scan finds none still marked, the table's
			// mark is dropped and WParam 2 tells the caller.
			boolean bMarked = false;
			for (TblCell cell = cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._MarkFlag == 1 || cell.pObj._MarkFlag == 5) {
					bMarked = true;
					break;
				}
			}
			if (!bMarked) {
				_MarkFlag = 0;
				iMarkedChild = 0;
				Msg.WParam = 2;
			}
		}
		// Commands that can change cell sizes re-verify height and width when the table is marked
		// or in edit mode. 1143 and 1233 restore cActive from oldActive, and a wholly marked table
		// copies its rectangle from _Duplicate.
		switch (iCommand) {
			case 1048:
			case 1050:
			case 1051:
			case 1056:
			case 1057:
			case 1058:
			case 1143:
			case 1233:
			case 1235:
			case 1244:
			case 1245:
			case 1249:
			case 1250:
			case 1251:
			case 1252:
			case 1309:
				{
					if (_MarkFlag != 1 && AKGlobal.bTblMenu != 1) {
						break;
					}
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();
					if (iCommand == 1143 || iCommand == 1233) {
						cActive = oldActive;
						oldActive = null;
					}
					if (_MarkFlag == 1) {
						_ObjRect = new RECT(_Duplicate._ObjRect);
					}
					break;
				}
			default:
				break;
		}
		// Every command that breaks out of the first switch returns 1.
		return 1;
	}

    /** 스크롤 가능여부 */
    @Override
    public void _EnableScroll(boolean bEnableScroll) {
        RECT r = new RECT();
        // extract each cols
        TblCell pTblCell = cheader;
        while (pTblCell != null) {
            // a cell crossed by any diagonal line cannot scroll
            boolean scroll = true;
            TblLine pTblLine = dheader;
            while (pTblLine != null) {
                // r only receives the intersection; the positive return is what turns scrolling
                // off.
                if (dc._IntersectRect(r, pTblCell.pObj._ObjRect, pTblLine._ObjRect) > 0)
                    scroll = false;
                pTblLine = pTblLine.fw;
            }
            pTblCell._EnableScroll(scroll);
            pTblCell = pTblCell.fw;
        }
    }

    @Override
    public void _GetCaretPos(POINT pos) {
        // The caret comes from the active cell; pos is untouched when there is none.
        if (cActive != null) {
            cActive._GetCaretPos(pos);
        }
    }

    @Override
    public boolean _LocateCaret(POINT pos) {
        return false;
    }

    @Override
    public void _SaveYou(DohStreamBuf os)
            throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
        // Writes the table as a braced block: superclass data, then optional tokens only when they
        // differ from their defaults, frames, lines, cells and extras. Lines are written before
        // cells because restoring a cell looks up its four lines by bId among the lines already
        // read.
        os.putB(S_TABLE);
        os.PutChar('{');
        super._SaveYou(os);
        if (_UniqID > 0) os.putToken(S_UNIQTBLID, _UniqID);
        if (SelHBLine != 0) os.putToken(S_RWTBLDIRECTION, SelHBLine);
        // GroupAssign, F_MultiBlock and _AutoMargin are written as a raw byte inside braces rather
        // than through putToken.
        if (GroupAssign) {
            os.putB(S_GROUPASSIGNFLAG);
            os.PutChar('{');
            os.putB(GroupAssign);
            os.PutChar('}');
        }
        if (_HeaderFirst > 0) os.putToken(S_HEADERFIRST, _HeaderFirst);
        if (_banboktable > 0) os.putToken(S_BANBOKTABLE, _banboktable);
        if (_atleastblank > 0) os.putToken(S_FILLBLANKLINE_OPT, _atleastblank);
        if (_blankdirect > 0) os.putToken(S_FILLBLANKLINE_DIR, _blankdirect);
        if (F_MultiBlock > 0) { // multiblock 다단구분자
            os.putB(S_MULTIBLOCKFLAG);
            os.PutChar('{');
            os.putB(F_MultiBlock);
            os.PutChar('}');
        }
        // _AutoMargin is written only when it is not 1.
        if (_AutoMargin != 1) {
            os.putB(S_DANAUTOMARGIN);
            os.PutChar('{');
            os.putB(_AutoMargin);
            os.PutChar('}');
        }
        // _MultiBlockMargin is written when it is zero or more; negative values are not saved.
        if (_MultiBlockMargin >= 0)
            os.putToken(S_MULTIBLOCKMARGIN_INCH, _MultiBlockMargin);
        if (tblBanbok != 0) os.putToken(S_RWTBLBANBOK, tblBanbok);
        if (tblDadanNum > 0) os.putToken(S_TBLDADANNUMBER, tblDadanNum);
        // _NodataMerge is written only when false, and then as 0.
        if (! _NodataMerge)
            os.putToken(S_NODATAMERGE, _NodataMerge ? 1 : 0);
        if (_pNodataStr != null)
            os.putTokenL(S_NODATASTR, _pNodataStr);
        if (_NodataShowSummary > 0)
            os.putToken(S_NODATASHOWSUMMARY, _NodataShowSummary);
        if (tblFillBlankLine > 0)
            os.putToken(S_FILLBLANKLINE, tblFillBlankLine);
        if (tblFillBlankOption > 0)
            os.putToken(S_FILLBLANKOPTION, tblFillBlankOption);

        if (pRndRectObj != null) {
            pRndRectObj._SaveYou(os);
        }
        if (pRndRectObj60 != null) {
            pRndRectObj60._SaveYou(os);
        }
        // save horizontal and vertical lines
        {
            // Horizontal lines are written before vertical ones, each list from its head.
            os.putB(S_TBLHORIZONTAL);
            os.PutChar('{');
            TblLine pTblLine = hheader;
            while (pTblLine != null) {
                pTblLine._SaveYou(os);
                pTblLine = pTblLine.fw;
            }
            os.PutChar('}');

            os.putB(S_TBLVERTICAL);
            os.PutChar('{');
            pTblLine = vheader;
            while (pTblLine != null) {
                pTblLine._SaveYou(os);
                pTblLine = pTblLine.fw;
            }
            os.PutChar('}');
        }
        // save decline
        if (dheader != null) {
            os.putB(S_TBLDECLINE);
            os.PutChar('{');
            TblLine pTblLine = dheader;
            while (pTblLine != null) {
                pTblLine._SaveYou(os);
                pTblLine = pTblLine.fw;
            }
            os.PutChar('}');
        }
        // save cells
        {
            TblCell pTblCell = cheader;
            while (pTblCell != null) {
                pTblCell._SaveYou(os);
                pTblCell = pTblCell.fw;
            }
        }
        // save line attributes
        if (bSegLineProcess > 0) {
            os.putB(S_TBLHORIZATTR);
            os.PutChar('{');
            TblLine pTblLine = hheader;
            while (pTblLine != null) {
                pTblLine.SaveAttr(os, (byte) 1);
                pTblLine.SaveAttr(os, (byte) 0);
                pTblLine = pTblLine.fw;
            }
            os.PutChar('}');
            os.putB(S_TBLVERTATTR);
            os.PutChar('{');
            pTblLine = vheader;
            while (pTblLine != null) {
                pTblLine.SaveAttr(os, (byte) 1);
                pTblLine.SaveAttr(os, (byte) 0);
                pTblLine = pTblLine.fw;
            }
            os.PutChar('}');
        }
        if (_MemoLineFlag) {
            // A memo pen_style of -1 is normalized to 0 before saving, as the reader also does.
            if (_MemoLineAttr.pen_style == -1) _MemoLineAttr.pen_style = 0;
            os.putToken(S_PENSTYLEDOWN, _MemoLineAttr.pen_style);
            os.putToken(S_PENWIDTHDOWN, _MemoLineAttr.pen_width);
            os.putToken(S_PENCOLORDOWN, _MemoLineAttr.pen_color);
        }

        if (pBkImage != null) {
            pBkImage._SaveYou(os);
        }
        if (_GridTable > 0) os.putToken(S_GRIDTABLE, _GridTable);
        if (_TblRepeatLineCnt > 0) os.putToken(S_BRL_REPEATLINECNT, _TblRepeatLineCnt);
        if (m_pTableId != null && m_pTableId.length() > 0) os.putTokenLEnc(S_TABLE_ID, m_pTableId);
        // Grid JSON is written only outside writingFormat 6 and with Global.isSSRD; the reader
        // parses it under isSSRD as well.
        if (reportInfo.exportInfo.writingFormat != 6) {
            if (Global.isSSRD){
                Gson gson = new Gson();
                if (!gridData.getChildren().isEmpty()) os.putTokenLEnc(S_GRIDDATA, gson.toJson(gridData));
                if (gridTemplate.getRow() != null) os.putTokenLEnc(S_GRIDTAMPLATE, gson.toJson(gridTemplate));
            }
        }

        if (gridId > 0) os.putToken(S_GRIDID, gridId);
        os.PutChar('}');
    }


	// 읽어 들이는 부분
	
	@Override
	public void _RestoreYou( DohStreamBuf p ) throws IOException, IllegalAccessException, NoSuchFieldException,
	        InstantiationException, 	CloneNotSupportedException , Exception	
	{
		
		// Reads headers until _Skip fails or a zero type ends the block. Each case takes its
		// payload with _GetToken, and unknown types are skipped with _GetToken(p, true, iLength).
		MrdHeader h = new MrdHeader(); int iType, iLength;
		// hor, ver and dec start as placeholder lines and later hold the most recently created
		// line. That line is where the nested property tokens in the line blocks land.
		TblLine hor = new TblLine(), ver = new TblLine(), dec = new TblLine(), hline, vline, htmp, vtmp;
		TblCell cell;
		TblCell cend = null;
		INT bLeft = new INT();
		INT bUpper = new INT();
		INT bRight = new INT();
		INT bLower = new INT();
		TblLine tmpline;
		boolean showflag=true;
		byte tmpbyte[] = new byte[64]; 
		KObject walk;
		int inxhide=0;
		double tmpMargin;
		boolean  bOnlyHeader = true; // 최상단 헤더 줄에서  헤더 여부.
		while ( Global._Skip( p ) ) {
			Global._GetHeader( p, h );
			iType = h.getHashType();
			iLength = h.getSize();
			if ( iType == 0 ) break;
			MrdToken t;			
			switch ( iType ) {
	
				case 2175:			
	                      t = Global._GetToken ( p, false , iLength );
				   // Memo line pen colour.
				   _MemoLineAttr.pen_color = (int)t.getLong(); break;
				 
				case 2181:
					t = Global._GetToken ( p, false , iLength );
					SelHBLine = t.getInt();
					break;

				case 2185:
					t = Global._GetToken ( p, false , iLength );
					tmpbyte[0] = t.getByte();
					if(tmpbyte[0]==1) _AutoMargin = 1;
					else _AutoMargin = 0;
					break;

				case 2191:
					// A memo style token turns _MemoLineFlag on; -1 is stored as 0.
					_MemoLineFlag = true;
					t = Global._GetToken ( p, false , iLength );
					_MemoLineAttr.pen_style = (byte)t.getInt();
					if ( _MemoLineAttr.pen_style == -1 ) _MemoLineAttr.pen_style = 0;
					break;
				case 2195:
					t = Global._GetToken ( p, false , iLength );
					// Width 35 becomes 3, width 0 switches the style to 5, and -1 or 21 become
					// width 2.
					_MemoLineAttr.pen_width = (byte)t.getInt();
					if ( _MemoLineAttr.pen_width != 254 &&
	 					 _MemoLineAttr.pen_width != (byte)-1 &&
	 					 _MemoLineAttr.pen_width != (byte)21 )
					{
					   if (_MemoLineAttr.pen_width == (byte)35 ) _MemoLineAttr.pen_width = 3;  // 0x23
					   else if (_MemoLineAttr.pen_width == 0 ) _MemoLineAttr.pen_style = 5;
					}
					else _MemoLineAttr.pen_width = 2; 
					break;	
				 
				// The superclass reads its own nested block.
				case 2252:  super._RestoreYou( p ); break;
 				// The background image is either a bitmap (2123) or a metafile picture (2467),
 				// each reading its own block.
 				case 2123: pBkImage = new  KBitmap( (byte)23, 0, 0, 0, 0, null, 1, null, reportGenerator, null, false, false );
	            		  pBkImage._RestoreYou( p );
	            		  break;	
 				case 2467: pBkImage = new  KMetaPict( (byte)28,0,0,0,0,reportGenerator);
				  		  pBkImage._RestoreYou( p );
				  		  break;	
						  
				case 2283: // 0x8EB
					 // Rounded frames are flagged _UseTable 1 once loaded.
					 pRndRectObj = new KGRndRectangle((byte)7,0,0,0,0,reportGenerator);
					 pRndRectObj._RestoreYou( p );
					 pRndRectObj._UseTable = 1;
					 break;
				case 3579:   // 0xDFB
					  pRndRectObj60 = new KGRndRectangle60((byte)7,0,0,0,0,reportGenerator);
					  pRndRectObj60._RestoreYou( p );
					  pRndRectObj60._UseTable = 1;
					  break;
	
				case 2112:
					 t = Global._GetToken ( p, false , iLength );
					  tblBanbok = (byte)t.getInt();
					  // tblBanbok -1 switches the report to pageBreak 2 and sets commonFlag bit
					  // 0x80.
					  if(tblBanbok == (byte)-1 ) {
						  reportInfo.pageBreak = 2;
						  reportInfo.commonFlag |= 0x80;
					  }
				    break;	
					
				case 2257:	
					t = Global._GetToken ( p, false , iLength );			
					  _blankdirect = (byte)t.getInt();
					 break;		

				case 2258:
					  	t = Global._GetToken ( p, false , iLength );
						_banboktable = (byte)t.getInt();
						break;		
					
				case 2271:
					t = Global._GetToken ( p, false , iLength );
					tmpbyte[0] = t.getByte();
					// GroupAssign is true only for a byte of exactly 1.
					GroupAssign = tmpbyte[0] == 1;
					break;

				case 2414:	
					t = Global._GetToken ( p, false , iLength );	
					_HeaderFirst = (byte)t.getInt();
					 break;	
					

				case 2671:
					// Cells are appended after cend, and the first one created becomes active. Its
					// lines are resolved by bId from the lines already restored, so line tokens
					// must come before cell tokens, as _SaveYou writes them.
					cell = Tbl_CreateCell( null, null, null, null, cend );
					cend = cell;
					cell._RestoreYou( p, bLeft, bUpper, bRight, bLower );
	
					if ( cell == cheader ) {
						cActive = cell;
					}
					hor = hheader;
					while ( hor != null ) {
						if ( hor.bId == bUpper.i ) cell.upper = hor;
						if ( hor.bId == bLower.i ) cell.lower = hor;
						hor = hor.fw;
					}
					ver = vheader;
					while ( ver != null ) {
						if ( ver.bId == bLeft.i ) cell.left = ver;
						if ( ver.bId == bRight.i ) cell.right = ver;
						ver = ver.fw;
					}
					// A cell without an object gets an empty kind-20 HTE_Text filling its line
					// box, with pen width 0 and style 5.
					if (cell.pObj==null) {
						cell.pObj = new HTE_Text ((byte) 20, cell.left._Start.x, cell.upper._Start.y, 
								cell.right._Start.x, cell.lower._Start.y, true, reportGenerator, false, 1);
					  cell.pObj.F_HBCell = F_HBCell;
	 				  cell.pObj._Attribute.pen_width = 0; cell.pObj._Attribute.pen_style = 5;
					}
					// bCheckOption records which per-cell checks _ExeMsg runs later: bit 1 for
					// kind-21 fields with bFormat 18 or 100 (1139), 4 for hyperlinks (1292), 0x100
					// for kind 55 (1355/1358), 0x200 for kind 51 with a pattern (1356), 0x400 for
					// form fields.
					if(cell.pObj._Name == 21 ) {
						if(((HTE_Field)cell.pObj).bFormat==18 ||((HTE_Field)cell.pObj).bFormat==100)
						  bCheckOption |= 1;
					}

					if ( cell.pObj._Hyperlink != null ) bCheckOption |= 4 ;
					if ( cell.pObj._YourName() == 55) bCheckOption |= 0x100; // 셀에 runner가  존재하는지
					else if((cell.pObj._YourName() == 51) &&// 셀 안의 폼텍스트에 유효성검사 체크가 되어있는지
								(((KFormText)cell.pObj).m_pRegExp!= null) && (((KFormText)cell.pObj).m_pRegExp.length()>0)) 
						bCheckOption |= 0x200; 
					if(Global.OBJKIND_FORMFIELD(cell.pObj._Name)) bCheckOption |= 0x400;// 셀 안에 폼필드 오브젝트가 존재하는지 
					// A cell's _PrevInsert moves to its leading line (upper when horizontal, left
					// when vertical) if that line has F_HBLine bit 2. Otherwise it goes to each
					// earlier bit-2 line still at 0. Either way the report is flagged
					// isPrevInsert.
					if ( cell._PrevInsert > 0 ) {
						if ( SelHBLine == 0 ) tmpline = cell.upper;
						else tmpline = cell.left;
						if ( tmpline != null ) {
							if ( (tmpline.F_HBLine & 2) > 0 ) {
								if ( tmpline._PrevInsert == 0 ) tmpline._PrevInsert = cell._PrevInsert;
							}
							else {
								tmpline = tmpline.bw;
								while ( tmpline != null ) {
									if ( (tmpline.F_HBLine & 2) > 0 ) {
										if ( tmpline._PrevInsert == 0 ) tmpline._PrevInsert = cell._PrevInsert;
									}
									tmpline = tmpline.bw;
								}
							}
						}
						reportInfo.isPrevInsert = true;
					}
					
 						// Bits 2 and 4 of a cell's _bSaveXlsOpt are raised on the table too.
 						if((cell.pObj._bSaveXlsOpt & 0x2)>0) 
							_bSaveXlsOpt |= 0x2;
						if((cell.pObj._bSaveXlsOpt & 0x4)>0) 
							_bSaveXlsOpt |= 0x4;
					// bOnlyHeader stays true only if no cell read outside GroupAssign has a
					// non-zero F_HBCell; it is checked after the loop.
					if ( bOnlyHeader && !GroupAssign && cell.F_HBCell != 0) bOnlyHeader = false;	
					break;
	
				case 2672:
					// Diagonal lines: an unrecognized nested token creates a new line from its
					// data, and the F_HBLine or connector tokens apply to dec, the last line
					// created.
					while ( Global._Skip( p ) ) {
						Global._GetHeader( p, h );
						iType = h.getHashType();
						iLength = h.getSize();
						if ( iType == 0 ) break;
						switch ( iType ) {
							case 2618:   //0xA3A
								t = Global._GetToken ( p, false , iLength ); dec.F_HBLine = t.getInt();
								break;
								
							case 2153:  //0x869
								dec.connect =   new KGConnectLine((byte)4,0,0,0,0,reportGenerator);
								dec.connect._RestoreYou( p );
								dec.connect._IsOutRect = 0;
								break;

							default:
								dec = Tbl_CreateDLine( 0, 0, 0, 0, false );
								dec._RestoreYou( p );
								break;
						}
					}
					break;

					// Horizontal segment attributes are matched to lines by position. Each up set
					// (2083) goes to the next line in list order, and each down set (2086) to the
					// line that just took an up set. The token size becomes the segment count.
					case 2082: hline = hheader; htmp = null;
					while ( Global._Skip( p ) ) {
						Global._GetHeader( p, h );
						iType = h.getHashType();
						iLength = h.getSize();
						if ( iType == 0 ) break;
						switch ( iType ) {
						case 2083:
							if ( hline != null ) {
								hline.nUpSegAttr = iLength;
								hline.RestoreAttr( p, vheader, (byte)1 ); 
								if ( hline.nUpSegAttr > 0 ) bSegLineProcess= (byte)1;
								htmp = hline;					 
								hline = hline.fw;				
							}
							break;   
						case 2086:
								if ( htmp != null ) {
									htmp.nDownSegAttr = iLength;
									htmp.RestoreAttr( p, vheader, (byte)0 );
									// In non-cross-tab vertical tables, horizontal down segments
									// are dropped; the vertical reader drops vertical ones in
									// horizontal tables.
									if ( !documentInfo.bCrossTab && SelHBLine != 0 ) { // Normal
										htmp.nDownSegAttr = 0;
										if ( htmp.pDownSegAttr != null ) htmp.pDownSegAttr = null;
									}
									if ( htmp.nDownSegAttr  > 0 ) bSegLineProcess= (byte)1;
									htmp = null;
								}
							break;
						default:
							Global._GetToken( p, true, iLength );
							break;
						}
					}
					break;	
				case 2676:
					// Horizontal lines: an unrecognized nested token creates a new line, and the
					// property tokens after it apply to that line. Reading stops if hor is null.
					while ( Global._Skip( p ) ) {
	
						Global._GetHeader( p, h );
						iType = h.getHashType();
						iLength = h.getSize();
						if ( iType == 0 ) break;
						if ( hor == null ) break;
						switch ( iType ) {
							 
							case 2221:				
							  t = Global._GetToken ( p, false , iLength );
							  hor._PrevInsert = (byte)t.getInt();
							  break;
									
							// 2628 falls through with showflag cleared and sets _ShowEvery from
							// its own value. A later F_HBLine with bit 4 then does not force
							// _ShowEvery to 1 until a new line resets showflag.
							case 2628:showflag = false;
							case 2608:
							case 2618:
								t = Global._GetToken ( p, false , iLength );	
								if(iType==2608) hor._BlankSum = t.getInt();
								else if(iType==2618)
								{	
								    hor.F_HBLine= t.getInt();
								    if(showflag==true && (hor.F_HBLine & 4)>0) hor._ShowEvery = 1;
								    // A line with F_HBLine bit 2 and a positive _PrevInsert marks
								    // the report isPrevInsert.
								    if ( (hor.F_HBLine & 2) > 0 ) {
								    	if(hor._PrevInsert>0) {
								    		reportInfo.isPrevInsert = true;
								    	}
								    }
								}
								else hor._ShowEvery = t.getInt();
								break;	
							case 3399:
								t = Global._GetToken ( p, false , iLength );
								hor._LinePriority = t.getInt();
								break;	
							case 2081:
								t = Global._GetToken ( p, false , iLength );
								hor._AfterBlank = t.getInt();
								break;
							default: 
								showflag=true;
								hor = Tbl_CreateHLine( 0, 0, 0, 0, false, false );
								hor._RestoreYou( p );
								break;
						}
					}
					break;
				case 2690:
					while ( Global._Skip( p ) ) {
	
						Global._GetHeader( p, h );
						iType = h.getHashType();
						iLength = h.getSize();
						if ( iType == 0 ) break;
						if ( ver == null ) break;
						switch ( iType ) {
							 
							case 2221:				
							  t = Global._GetToken ( p, false , iLength );
							  ver._PrevInsert = (byte)t.getInt();
							  break;
							 
							// The hidden-column count sizes _ppHideColumn and resets inxhide. Each
							// 2669 entry fills the next slot, and entries beyond the array are
							// read but dropped.
							case 3199:
								t = Global._GetToken ( p, false , iLength );			
								ver._nNumHideColumn = t.getInt();
								if(ver._nNumHideColumn>0) {
									ver._ppHideColumn = new KObject[ver._nNumHideColumn];
								}
									inxhide=0;
								break;
							case 2669:			
					            walk = AKGlobal._NewObject(19);
					            walk._RestoreYou(p);
					            if ( ver._ppHideColumn != null && inxhide >= 0 && inxhide < ver._ppHideColumn.length ) {
					            	ver._ppHideColumn[inxhide] = walk;
					            	inxhide++;
					            }
							break;
									
							case 2628:showflag = false;
							case 2608:
							case 2618:
								t = Global._GetToken ( p, false , iLength );	
								if(iType==2608) ver._BlankSum = t.getInt();
								else if(iType==2618)
								{	
								    ver.F_HBLine= t.getInt();
								    if(showflag==true && (ver.F_HBLine & 4)>0) ver._ShowEvery = 1;
								    if ( (ver.F_HBLine & 2) > 0 ) {
								    	if(ver._PrevInsert>0) {
								    		reportInfo.isPrevInsert = true;
								    	}
								    }
								}
								else ver._ShowEvery = t.getInt();
								break;	
							case 3399:
								t = Global._GetToken ( p, false , iLength );
								ver._LinePriority = t.getInt();
								break;	
							case 2081:
								t = Global._GetToken ( p, false , iLength );
								ver._AfterBlank = t.getInt();
								break;
							default: 
								showflag=true;
								ver = Tbl_CreateVLine( 0, 0, 0, 0, false, false );
								ver._RestoreYou( p );
								break;
						}
					}
					break;
															
				// Vertical segment attributes use the same up/down pairing as the horizontal ones,
				// measured against hheader.
				case 2750:
							vline = vheader; vtmp = null;
							while ( Global._Skip( p ) ) {
								Global._GetHeader( p, h );
								iType = h.getHashType();
								iLength = h.getSize();
								if ( iType == 0 ) break;
								switch ( iType ) {
								case 2083:
									if ( vline != null ) {
										vline.nUpSegAttr = iLength;
										vline.RestoreAttr( p, hheader, (byte)1 ); 
										if ( vline.nUpSegAttr > 0 ) bSegLineProcess= (byte)1;
										vtmp = vline;			
										vline = vline.fw;	
									}
									break;
								case 2086:	
									if ( vtmp != null) {
										vtmp.nDownSegAttr = iLength;
										vtmp.RestoreAttr( p, hheader, (byte)0 ); 
										if ( !documentInfo.bCrossTab && SelHBLine == 0 ) { // Normal
											vtmp.nDownSegAttr = 0;
											if ( vtmp.pDownSegAttr != null ) vtmp.pDownSegAttr = null;
										}
										if ( vtmp.nDownSegAttr  > 0 ) bSegLineProcess= (byte)1;
										vtmp = null;
									}
									break;
								default:
									Global._GetToken( p, true, iLength );
									break;
								}
							}
							break;
				 
				case 2692:			
					t = Global._GetToken ( p, false , iLength );
					// Band sizes are written into pRndRectObj, so these tokens rely on a 2283
					// frame token read earlier in the block.
					pRndRectObj._BandSize_x  = t.getInt();
					break;

				case 2693:	
					t = Global._GetToken ( p, false , iLength );
					pRndRectObj._BandSize_y= t.getInt();
				break;

				 case 2675:   
						t = Global._GetToken ( p, false , iLength );
						// The multi-block margin arrives as a double. With bLanguage 1 it is used
						// as is; otherwise it is scaled by 10000/254, so 2.54 becomes 100.
						tmpMargin = t.getDouble();
						if(documentInfo.bLanguage==1) _MultiBlockMargin = (int)tmpMargin;
						else  _MultiBlockMargin = (int)(tmpMargin*10000/254);
						break;

				 case 2681:	
					t = Global._GetToken ( p, false , iLength );
					tmpbyte[0] = t.getByte();
					if(tmpbyte[0]==1) F_MultiBlock = 1;
					else F_MultiBlock = 0;
					break;
					
				case 3371:			
					t = Global._GetToken ( p, false , iLength );
					tblDadanNum = (byte)t.getInt();
					break;
					
				case 3211:			
					t = Global._GetToken ( p, false , iLength );
					_NodataMerge = (byte)t.getInt() > 0;   //_NodataMerge
					break;
					
				case 3212:			
					t = Global._GetToken ( p, false , iLength );
					_pNodataStr = t.getString();          //_pNodataStr
					break;

				case 3213:	
					t = Global._GetToken ( p, false , iLength );
					_NodataShowSummary = (byte)t.getInt();
					break;
				
				case 2236:   // 빈줄
					t = Global._GetToken ( p, false , iLength );
					tblFillBlankLine = (byte)t.getInt();
					
					// Blank-line filling is turned off when _atleastblank is 0xFF, or when
					// pageBreak is 2 and _atleastblank is 0. The result depends on a 2256 token
					// having been read before this one.
					if(_atleastblank == (short)0xFF || reportInfo.pageBreak == 2 &&
							(_atleastblank == (short)0)) {  //대량출력에서 빈줄유지옵션에서 paging 옵션이면   0으로 온다
						tblFillBlankLine = 0;
						break;
					}
					break;

				case 2719:			
					t = Global._GetToken ( p, false , iLength );
					_UniqID = t.getInt();              
					break;  
	
				case 3303:				
					t = Global._GetToken ( p, false , iLength );
					_MultiBlockMargin = t.getInt();
					break;
					
				case 2256:
 					t = Global._GetToken ( p, false , iLength );
					_atleastblank = (short)t.getInt();
			    	// In pageBreak 2 mode a positive _atleastblank turns tblFillBlankLine on.
			    	if(reportInfo.pageBreak==2 && _atleastblank>0) tblFillBlankLine = 1; 	 //step 하나씩 , page break 빈여백 맞춰준다
				 	break;

				case 3849:								
					t = Global._GetToken ( p, false , iLength );
					_TblRepeatLineCnt = t.getInt();
					break;
				case 3415:			
					t = Global._GetToken ( p, false , iLength );
					tblFillBlankOption = (byte)t.getInt(); 
					break;		
					 
				case 3525:
					break;
					 
				case 3682:
					t = Global._GetToken ( p, false , iLength );
					// The payload is passed through _ByteDecryption before being read as the table
					// id.
					Global._ByteDecryption( t.getData(), iLength );
					m_pTableId = t.getString();
					break;
					
				case 3799: // tree grid
					t = Global._GetToken ( p, false , iLength );
					gridId = t.getInt();
					break;				
				case 3795: // tree grid
					t = Global._GetToken ( p, false , iLength );
					_GridTable = t.getInt();
					break;				
				case 3797: // tree grid
					t = Global._GetToken ( p, false , iLength );
					// Grid JSON is parsed only under isSSRD; otherwise the payload is read and
					// discarded.
					if (Global.isSSRD) {
						Global._ByteDecryption( t.getData(), iLength );
						 gridData = new Gson().fromJson(t.getString(), GridData.class);
					}
					break;				
				case 3798: // tree grid
					t = Global._GetToken ( p, false , iLength );				
					if (Global.isSSRD) {
						Global._ByteDecryption( t.getData(), iLength );
						 gridTemplate = new Gson().fromJson(t.getString(), GridTemplate.class);
					}
					break;				

				default:
					Global._GetToken( p, true, iLength );
					break;
			}
		}
	
		// In cross-tab reports a header-first table without _banboktable sets skipGroupBreak to 1
		// if it was still -1.
		if ( _HeaderFirst > 0 && _banboktable==0 && reportInfo.skipGroupBreak == -1 && documentInfo.bCrossTab ) reportInfo.skipGroupBreak = 1;
		Tbl_VerifyHeight();
		Tbl_VerifyWidth();
	
		// Cross-tab: count reaches 2 only when both a vertical and a horizontal line with F_HBLine
		// bit 1 have a following line. Otherwise the table becomes GroupAssign, unless
		// _banboktable forces it off.
		if ( documentInfo.bCrossTab ) {
			int count = 0;
	
			ver = vheader;
			while ( ver != null ) {
				if ( (ver.F_HBLine & 1) > 0 ) {
					if ( ver.fw != null ) count ++;
					break;
				}
				ver = ver.fw;
			}
			hor = hheader;
			while ( hor != null ) {
				if ( (hor.F_HBLine & 1) > 0 ) {
					if ( hor.fw != null ) count ++;
					break;
				}
				hor = hor.fw;
			}
			if ( count != 2 ) GroupAssign = true;
			if ( _banboktable>0 ) GroupAssign = false;
		}
		
		// A table without a saved id gets the next counter: tableUniqID under commonFlag bit
		// 0x8000, else TblBodyCountInx.
		if ( _UniqID == 0 ) {
			if ( (reportInfo.commonFlag & 0x8000 ) != 0 ) _UniqID = ++documentInfo.tableUniqID;
			else _UniqID = ++documentInfo.TblBodyCountInx;
	
			// TblBodyCount grows to id + 20 entries when the id does not fit. With 10 slots and id
			// 10, a 30-slot array replaces it and keeps the first 10 values.
			if ( _UniqID >= documentInfo.NumTblBodyCount ) {
				int TmpTblBodyCount[] = new int[_UniqID + 20];
				System.arraycopy( documentInfo.TblBodyCount, 0, TmpTblBodyCount, 0,  documentInfo.NumTblBodyCount );
				documentInfo.NumTblBodyCount = _UniqID + 20;
				documentInfo.TblBodyCount = TmpTblBodyCount;
			}
		}	
			
		// A table with only header cells becomes GroupAssign when it is an _rObjAttr 7 object or a
		// _bBatangObj.
		if(  bOnlyHeader == true && (this._rObjAttr == 0x07 || _bBatangObj > 0) ){
				GroupAssign = true;
		}
		
		// With form attributes present, a missing table id is built from the file name, page
		// number and this object's toString.
		if (!documentInfo.formAttrMap.isEmpty() && (m_pTableId==null || m_pTableId.length()==0)) {
			m_pTableId = documentInfo.FileName + documentInfo._CurPage + this;
		}
		
		if (gridId < 0 && _GridTable > 0) {
			gridId = reportInfo.getGridId();
		}
		// Grid mode is turned off in grid print mode or without isSSRD. The opened-node list is
		// then taken from treeGridInfo by gridId if it is not set yet.
		if (reportInfo.isGridPrintMode || !Global.isSSRD) {
			_GridTable = 0;
			if (reportInfo.treeGridInfo != null && reportInfo.treeGridInfo.containsKey(gridId) && openedList == null) {
				openedList = reportInfo.treeGridInfo.get(gridId);
			}
		}
		
		// Grid tables build their template from the restored cells and lines.
		if (_GridTable > 0) {
			createTreeGridTemplete();
		}
	}


      @Override
    public void _RestoreYou(XMLQueryAttr pDOMTree, Element pPEle) throws Exception {
        
        Node tmpNode; 
        Node child, node;
        Element ele, tmpEle, tmpEle2;
        ArrayList<Node> arryNodesEle, arryNodesEleTmp, arryNodesAttr, arryNodesEleTmp2;
        TblLine  hor, ver, dec, hline, vline, htmp, vtmp;
        TblCell     cend = null, cell;
        INT         bLeft, bUpper, bRight, bLower;        
        short   nWidthPercentage = -1;
        
        arryNodesEleTmp = new ArrayList<Node>();        
        arryNodesEleTmp2 = new ArrayList<Node>();        
                
        // XML restore: child elements are processed in document order, then attributes. TBLCELLS
        // looks up lines by bId, so it must follow HLINES and VLINES, as saveMrrml writes them.
        arryNodesEle     = pDOMTree.selectNodes(pPEle, "*");  
        arryNodesAttr   = pDOMTree.selectNodes(pPEle, "@*"); 
        
        if( arryNodesEle != null && arryNodesAttr != null)
        {            
            int size = arryNodesEle.size();
            for( int i=0; i<size; i++){
                arryNodesEleTmp.clear();
                arryNodesEleTmp2.clear();
                node = arryNodesEle.get(i); 
                String nodeName = node.getNodeName();               
                ele  = (Element)node;
                if(nodeName.equals("FRAME"))                
                {
                    // FRAME holds the superclass data.
                    super._RestoreYou(pDOMTree, ele);
                }                
                else if(nodeName.equals("BITMAP"))
                {               
                    pBkImage = new KBitmap((byte)23,0,0,0,0,null,1,null,reportGenerator,null, false, false);
                    pBkImage._RestoreYou(pDOMTree, ele);
                }
                else if(nodeName.equals("GRNDRECTANGLE"))
                {               
                    pRndRectObj = new KGRndRectangle((byte)7,0,0,0,0,reportGenerator);
                    pRndRectObj._RestoreYou(pDOMTree, ele);
                }
                else if(nodeName.equals("GRNDRECTANGLE60"))
                {               
                    pRndRectObj60 = new KGRndRectangle60((byte)50,0,0,0,0,reportGenerator);
                    pRndRectObj60._RestoreYou(pDOMTree, ele);
                }
                else if(nodeName.equals("HLINES"))                
                {                    
                    // Each child element of HLINES, VLINES or DLINES becomes a new line appended
                    // to its list.
                    arryNodesEleTmp    = pDOMTree.selectNodes(ele, "*");      
                    if( arryNodesEleTmp != null ){
                        int arryNodesEleTmpSize = arryNodesEleTmp.size();
                        for( int j=0; j<arryNodesEleTmpSize; j++){
                            child = arryNodesEleTmp.get(j);  
                            tmpNode = child;                            
                            tmpEle = (Element)tmpNode;           
                            hor = Tbl_CreateHLine(0,0,0,0,false, false);
                            hor._RestoreYou(pDOMTree, tmpEle);
                        }
                    }
                }                
                else if(nodeName.equals("VLINES"))                
                {
                    arryNodesEleTmp    = pDOMTree.selectNodes(ele, "*");      
                    if( arryNodesEleTmp != null ){
                        int arryNodesEleTmpSize = arryNodesEleTmp.size();
                        for( int j=0; j<arryNodesEleTmpSize; j++){
                            child = arryNodesEleTmp.get(j);  
                            tmpNode = child;                            
                            tmpEle = (Element)tmpNode;           
                            ver = Tbl_CreateVLine(0,0,0,0,false, false);
                            ver._RestoreYou(pDOMTree, tmpEle);
                        }
                    }
                    
                }                
                else if(nodeName.equals("DLINES"))                
                {
                    arryNodesEleTmp    = pDOMTree.selectNodes(ele, "*");      
                    if( arryNodesEleTmp != null ){
                        int arryNodesEleTmpSize = arryNodesEleTmp.size();
                        for( int j=0; j<arryNodesEleTmpSize; j++){
                            child = arryNodesEleTmp.get(j); 
                            tmpNode = child;                            
                            tmpEle = (Element)tmpNode;           
                            dec = Tbl_CreateDLine(0,0,0,0,false);
                            dec._RestoreYou(pDOMTree, tmpEle);
                        }
                    }
                    
                }                                
                else if(nodeName.equals("TBLCELLS"))                   
                {                    
                    // Cells are restored as in the binary reader, including the default text
                    // object and _PrevInsert propagation, without collecting bCheckOption.
                    arryNodesEleTmp    = pDOMTree.selectNodes(ele, "*");      
                    if( arryNodesEleTmp != null ){  
                        bLeft = new INT();                        
                        bUpper = new INT();
                        bRight = new INT();
                        bLower = new INT();

                        int arryNodesEleTmpSize = arryNodesEleTmp.size();
                        for( int j=0; j<arryNodesEleTmpSize; j++){
                            child = arryNodesEleTmp.get(j);  
                            tmpNode = child;                            
                            tmpEle = (Element)tmpNode;
                            
                            cell = Tbl_CreateCell(null, null, null, null, cend);
                            cend = cell;
                            cell._RestoreYou(pDOMTree, tmpEle, bLeft, bUpper, bRight, bLower);

                            /*current cell*/
                            if(cell == cheader) cActive = cell;
                            for( hor=hheader; hor != null; hor=hor.fw){
                                if(hor.bId == bUpper.i) cell.upper = hor;
                                if(hor.bId == bLower.i) cell.lower = hor;
                            }
                            for( ver=vheader; ver != null; ver=ver.fw){
                                if(ver.bId == bLeft.i) cell.left = ver;                            
                                if(ver.bId == bRight.i) cell.right = ver;
                            }
                            if(cell.pObj == null)
                            {
                                cell.pObj = new HTE_Text((byte)20,cell.left._Start.x,cell.upper._Start.y,
                                    cell.right._Start.x,cell.lower._Start.y,true,reportGenerator, false, 1);   
                                cell.pObj.F_HBCell = F_HBCell;
                                cell.pObj._Attribute.pen_width = 0; 
                                cell.pObj._Attribute.pen_style = 5;  
                            }  

                            /* 셀의 _PrevInsert를 기준 라인(또는 앞쪽 라인)에 전달 */
                            if (cell._PrevInsert > 0)                            
                            {
                                TblLine line;
                                if (SelHBLine == 0) /* HORZ */
                                    line = cell.upper;
                                else
                                    line = cell.left;

                                if (line != null)
                                {
                                    if ((line.F_HBLine & 2) > 0)
                                    {
                                        if (line._PrevInsert == 0)
                                            line._PrevInsert = cell._PrevInsert;
                                    }
                                    else
                                    {
                                        line = line.bw;
                                        while (line != null)
                                        {
                                            if ((line.F_HBLine & 2) > 0)
                                            {
                                                if (line._PrevInsert == 0)
                                                    line._PrevInsert = cell._PrevInsert;
                                            }
                                            line = line.bw;
                                        }
                                    }
                                }
                            }
                        } 
                    }
                    
                }   
                else if(nodeName.equals("HATTRS"))                
                {
                    hline = hheader;
                    htmp = null;
                    arryNodesEleTmp    = pDOMTree.selectNodes(ele, "*");      
                    if( arryNodesEleTmp != null ){
                        int arryNodesEleTmpSize = arryNodesEleTmp.size();
                        for( int j=0; j<arryNodesEleTmpSize; j++){
                            child = arryNodesEleTmp.get(j); 
                            arryNodesEleTmp2.clear();
                            
                            tmpNode = child;                            
                            tmpEle = (Element)tmpNode;
                            arryNodesEleTmp2    = pDOMTree.selectNodes(tmpEle,"*");   
                            if(arryNodesEleTmp2 != null){
                                // Each HATTR holds two children: index 0 is the up-segment set and
                                // index 1 the down set, matching saveMrrmlSegLine(true) then
                                // (false).
                                tmpNode = arryNodesEleTmp2.get(0);  
                                tmpEle2 = (Element)tmpNode;
                                if(hline != null)
                                {
                                    hline.RestoreAttr(pDOMTree, tmpEle2, vheader,true);                       
                                    if(hline.nUpSegAttr > 0) bSegLineProcess =1;
                                    htmp = hline;
                                    hline = hline.fw;
                                }
                                tmpNode = arryNodesEleTmp2.get(1);  
                                tmpEle2 = (Element)tmpNode;
                                if(htmp != null)
                                {
                                    htmp.RestoreAttr(pDOMTree, tmpEle2, vheader,false);
                                    if(htmp.nDownSegAttr > 0) bSegLineProcess =1;
                                    htmp=null;
                                }
                            }
                        }
                    }                 
                }                                 
                else if(nodeName.equals("VATTRS"))                
                {
                    // VATTRS pairs segment sets with vertical lines in list order, as HATTRS does
                    // for horizontal ones.
                    vline = vheader;
                    vtmp = null;
                    arryNodesEleTmp    = pDOMTree.selectNodes(ele, "*");      
                    if( arryNodesEleTmp != null ){
                        int arryNodesEleTmpSize = arryNodesEleTmp.size();
                        for( int j=0; j<arryNodesEleTmpSize; j++){
                            child = arryNodesEleTmp.get(j); 
                            arryNodesEleTmp2.clear();
                            
                            tmpNode = child;                            
                            tmpEle = (Element)tmpNode;
                            arryNodesEleTmp2    = pDOMTree.selectNodes(tmpEle,"*");   
                            if(arryNodesEleTmp2 != null){
                                tmpNode = arryNodesEleTmp2.get(0);  
                                tmpEle2 = (Element)tmpNode;
                                if(vline != null)
                                {
                                    vline.RestoreAttr(pDOMTree, tmpEle2, hheader,true);                       
                                    if(vline.nUpSegAttr > 0) bSegLineProcess =1;
                                    vtmp = vline;
                                    vline = vline.fw;
                                }
                                tmpNode = arryNodesEleTmp2.get(1);  
                                tmpEle2 = (Element)tmpNode;
                                if(vtmp != null)
                                {
                                    vtmp.RestoreAttr(pDOMTree, tmpEle2, hheader,false);
                                    if(vtmp.nDownSegAttr > 0) bSegLineProcess =1;
                                    vtmp=null;
                                } 
                            }
                        }
                    }                                        
                }
            }                 

            // Attributes are applied after the child elements.
            size = arryNodesAttr.size();
            for( int i=0; i<size; i++){
                node = arryNodesAttr.get(i); 
                String nodeName = node.getNodeName();   
                String nodeValue = node.getNodeValue(); 

                if(nodeName.equals("TblId"))                
                {
                    // Integer.valueOf throws on a non-numeric TblId or Direction.
                    _UniqID = Integer.valueOf(nodeValue);  
                }
                else if(nodeName.equals("Direction"))                
                {
                    SelHBLine = Integer.valueOf(nodeValue);  
                }     
                else if(nodeName.equals("GroupAssign"))                
                {
                    GroupAssign = (nodeValue.equals("1") ? true : false) ;                
                }                
                else if(nodeName.equals("MultiBlock"))                 
                {
                    if (nodeValue.equals("1"))
                        F_MultiBlock= 1;
                    else
                        F_MultiBlock= 0;                        
                }
                else if(nodeName.equals("DanautoMargin"))                
                {
                    if (nodeValue.equals("1"))
                        _AutoMargin = 1;
                    else
                        _AutoMargin = 0;
                }
                else if(nodeName.equals("MultiBlockMargin"))                
                {
                    _MultiBlockMargin = Short.valueOf(nodeValue).shortValue();  
                }
                else if(nodeName.equals("TblBanBok"))                
                {
                    tblBanbok = Byte.valueOf(nodeValue);  
                }
                else if(nodeName.equals("FillBlankLine"))                
                {
                    tblFillBlankLine = Byte.valueOf(nodeValue);  
                }
                else if(nodeName.equals("WidthPercentage"))                
                {
                    nWidthPercentage = Short.valueOf(nodeValue);    
                }            
                else if(nodeName.equals("BkImage"))                
                {
                    // BkImage is used only when no BITMAP element already set pBkImage. A path
                    // starting with '/' gets pathHeader in front, e.g. "res" and "/a.png" give
                    // "res/a.png", and the bitmap is tiled.
                    if(pBkImage == null){
                    
                        String szImagefile = nodeValue;           
                        if(reportInfo.pathHeader != null && reportInfo.pathHeader.length() > 0 &&
                                szImagefile.charAt(0) == '/')
                        {
                            szImagefile = reportInfo.pathHeader + szImagefile;
                        } 
                         
                         pBkImage     = new KBitmap((byte)23, 0,0,0,0, szImagefile, 0, null, reportGenerator, null, false, false);                                             
                         ((KBitmap)pBkImage).bTile = 1;
                    }
                }
            }
            
            /*  HTML load시, Frame Type별 배경 brush 설정  */
            if(reportGenerator != null && reportInfo.isHtmlImport)
            {
                cell = cheader;
                while(cell != null)
                {
                    // In HTML import, cells of kinds 20, 21, 28 or 23 with the default brush
                    // colour get brush_style 1, except text cells that have a background image.
                    if( (cell.pObj._Name == 20   ||  cell.pObj._Name == 21  ||
                         cell.pObj._Name == 28 || cell.pObj._Name == 23)  &&
                            cell.pObj._Attribute.brush_color == DEF_BRUSH_COLOR   &&
                          !((cell.pObj._Name == 20      ||
                             cell.pObj._Name == 21)&&
                              ((HTE_Frame)cell.pObj).pBkImage != null ) )
                    {
                        cell.pObj._Attribute.brush_style = 1 ;
                    }
                    cell = cell.fw;
                }                 
            }

            Tbl_VerifyHeight();
            Tbl_VerifyWidth();
            // An id not supplied by TblId comes from TblBodyCountInx.
            if(_UniqID == 0)    _UniqID = ++documentInfo.TblBodyCountInx;
            
            if(reportInfo.isHtmlImport){
                RECT newRect = new RECT();
                // HTML import resizes the table. WidthPercentage sets the width to that share of
                // m_nFrameWidth, then both sides are scaled to 11/12; e.g. 12000 at 50% gives
                // 6000, then 5500.
                if(nWidthPercentage > 0)
                {
                    int newWidth = (m_nFrameWidth * nWidthPercentage) / 100;
                    
                    newRect.left = _ObjRect.left;
                    newRect.right = _ObjRect.left + newWidth;
                    newRect.right = newRect.left + ((newRect.right - newRect.left) * 11) / 12; /* 11/12로 축소 */
                    
                    newRect.top  = _ObjRect.top;
                    newRect.bottom = _ObjRect.bottom;
                    newRect.bottom = newRect.top + ((newRect.bottom - newRect.top) * 11) / 12; /* 11/12로 축소 */
                    _SetPosition(newRect);                             
                }
                else
                {                    
                    // Without a percentage, htmlImportOpt bit 8 scales by 11/12; otherwise by
                    // 9.15/12, so a 1200-wide table becomes 915.
                    if((reportInfo.htmlImportOpt & 8) > 0)
                    {
                        newRect.left = _ObjRect.left;
                        newRect.right = _ObjRect.left + ((_ObjRect.right - _ObjRect.left) * 11) / 12; /* 11/12로 축소 */
                        newRect.top  = _ObjRect.top;
                        newRect.bottom = _ObjRect.top + ((_ObjRect.bottom - _ObjRect.top) * 11) / 12; /* 11/12로 축소 */                        
                    }
                    else
                    {   /* 9.15/12로 축소 */
                        newRect.left = _ObjRect.left;
                        newRect.right = _ObjRect.left + (int)(((_ObjRect.right  - _ObjRect.left) * 9.15F) / 12.0f);
                        newRect.top  = _ObjRect.top;
                        newRect.bottom = _ObjRect.top + (int)(((_ObjRect.bottom - _ObjRect.top) * 9.15F) / 12.0f);
                                                    
                    }
                    _SetPosition(newRect,true);   
                }
            }
        }
        
    }

    @Override
    public void saveMrrml(MrrmlWriter writer) throws Exception  
    {        
           
        // Writes TABLE with its attributes, the superclass content, frames and background, then
        // HLINES, VLINES, optional DLINES, TBLCELLS and the HATTRS/VATTRS segment blocks, in the
        // order the XML reader needs.
        writer.writeStartTag("TABLE",false);
        if(_UniqID != 0)    writer.writeAttribute("TblId",_UniqID);
        writer.writeAttribute("Direction",SelHBLine);
        writer.writeAttribute("GroupAssign",GroupAssign);
        writer.writeAttribute("MultiBlock",F_MultiBlock);
        writer.writeAttribute("DanautoMargin",_AutoMargin);
        if(_MultiBlockMargin >= 0) writer.writeAttribute("MultiBlockMargin",(short)_MultiBlockMargin);
        if(tblBanbok != 0)  writer.writeAttribute("TblBanBok",tblBanbok);
        if(tblFillBlankLine != 0)  writer.writeAttribute("FillBlankLine",tblFillBlankLine);
        if (pRndRectObj != null)  /* Table안에 PageBand Size 저장 */
        {
            // Band sizes are written as BANDRATIO_X/Y attributes from whichever rounded frames
            // exist.
            writer.writeAttribute("BANDRATIO_X",pRndRectObj._BandSize_x);
            writer.writeAttribute("BANDRATIO_Y",pRndRectObj._BandSize_y);
        }
        if (pRndRectObj60 != null)  /* Table안에 PageBand Size 저장 */
        {
            writer.writeAttribute("BANDRATIO_X",pRndRectObj60._BandSize_x);
            writer.writeAttribute("BANDRATIO_Y",pRndRectObj60._BandSize_y);
        }
        writer.write(">");
        super.saveMrrml(writer);
        
        // The background image element is written only when no _pBGImage name is set.
        if(pBkImage != null &&  _pBGImage == null)
        {
            pBkImage.saveMrrml(writer);
        }      
        if(pRndRectObj != null)
        {
            pRndRectObj.saveMrrml(writer);
        }
        if(pRndRectObj60 != null )
        {
            pRndRectObj60.saveMrrml(writer);
        }
        
        writer.writeStartTag("HLINES");
        TblLine  hor = hheader;
        while(hor != null)
        {
            hor.saveMrrml(writer);
            hor = hor.fw;
        }
        writer.writeEndTag("HLINES");
              
        writer.writeStartTag("VLINES");
        TblLine ver = vheader;
        while(ver != null)
        {            
            ver.saveMrrml(writer);
            ver = ver.fw;
        }
        writer.writeEndTag("VLINES");
              
        if(dheader != null)
        {
            writer.writeStartTag("DLINES");
            TblLine dec = dheader;
            while(dec != null)
            {
                dec.saveMrrml(writer);
                dec = dec.fw;
            }
            writer.writeEndTag("DLINES");
                        
        }
        writer.writeStartTag("TBLCELLS");
        TblCell cell = cheader;
        while(cell != null)
        {
            cell.saveMrrml(writer);
            cell = cell.fw;
        }
        writer.writeEndTag("TBLCELLS");
        
        writer.writeStartTag("HATTRS");
        hor = hheader;
        while(hor != null)
        {
             // Each HATTR element wraps the up set followed by the down set.
             writer.writeStartTag("HATTR");
             hor.saveMrrmlSegLine(writer,true);
             hor.saveMrrmlSegLine(writer,false); 
             writer.writeEndTag("HATTR");
             hor = hor.fw;
        }
        writer.writeEndTag("HATTRS");

        writer.writeStartTag("VATTRS");
        ver = vheader;
        while(ver != null)
        {            
            writer.writeStartTag("VATTR");
            ver.saveMrrmlSegLine(writer,true);
            ver.saveMrrmlSegLine(writer,false); 
            writer.writeEndTag("VATTR");
            ver = ver.fw;
        }

        writer.writeEndTag("VATTRS");
  
        writer.writeEndTag("TABLE");        
    }

    public void _SaveXML(Document pDOMTree, Element pPEle) 
        throws CloneNotSupportedException, IOException, 
        IllegalAccessException, NoSuchFieldException, InstantiationException, Exception{               
        TblCell cell; 
                
        cell = cheader;
        while( cell != null)
        {
            // Only kind 20 and 21 cells write XML; other cells are skipped.
            if( (cell.pObj._Name == 20)||
                (cell.pObj._Name == 21))
            {
                ((HTE_Frame)cell.pObj)._SaveXML(pDOMTree, pPEle);
            }

            cell = cell.fw;
        }
    }

	// ################################################################
	// ############ TABLE HTML DATA ##########################
	// ################################################################

	public KObject splitTableForHTMLData(int dyspace) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		// Splits the table at dyspace units below its top and returns the lower part as a new
		// table taken from reportInfo.splitedTbl. Returns null when no full-width line lies within
		// dyspace or the marked area cannot be merged.
		TblLine hor = null, selhor = null, selhor2 = null;
		Table pSplited = null;
		OBJ cUpper = new OBJ(), cLeft = new OBJ(), cLower = new OBJ(), cRight = new OBJ();
		INT retflag = new INT();
		RECT rMark = new RECT();
		TMessage Msg = new TMessage();
		TMessage MsgStr = new TMessage();
		boolean bCheckFlag = false;

		// selhor is the lowest full-width horizontal line within dyspace of the top; width is
		// measured from the header's start x.
		hor = hheader;
		while (hor != null) {
			if (_ObjRect.right - _ObjRect.left == hor._End.x - hheader._Start.x) {
				if (dyspace >= hor._Start.y - hheader._Start.y) {
					selhor = hor;
				}
			}
			hor = hor.fw;
		}

		// selhor2 is the lowest line of any width within the same distance.
		hor = hheader;
		while (hor != null) {
			if (dyspace >= hor._Start.y - hheader._Start.y) {
				selhor2 = hor;
			}
			hor = hor.fw;
		}

		if (selhor == null) {
			return null;
		}

		// When the nearest line is partial and the room below it is smaller than one text line of
		// the cells it bounds, that line is stretched to full width. Cells it now crosses are
		// divided and emptied.
		if (selhor2 != null && selhor != selhor2) {
			int dyspace2 = dyspace - (selhor2._Start.y - hheader._Start.y);
			int nMinCharH = GetMinCharHeight(selhor2);

			if (hheader != selhor2 && _ObjRect.right - _ObjRect.left != selhor2._ObjRect.right - selhor2._ObjRect.left && dyspace2 < nMinCharH) {
				// pSplited is an undo copy taken before the change; its cells still hold the
				// undivided text, which is re-split below.
				pSplited = (Table) _UndoObject();
				selhor2.TblLine_ChangeLine(_ObjRect.left, selhor2._ObjRect.top, _ObjRect.right, selhor2._ObjRect.top);
				TblCell cell;
				for (cell = cheader; cell != null; cell = cell.fw) {
					if (cell.TblCell_DivideCell(selhor2)) {
						if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
							((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
							((HTE_Frame) cell.pObj).pParag[0].PGSpaceTop = 0;
							((HTE_Frame) cell.pObj).pParag[0].PGSpaceBottom = 0;
						}
					}
				}

				// A stretched or created cut line takes the HTML memo-line attribute, the table's
				// memo attribute, or style 2 width 1, and only when memo lines are shown.
				if (reportInfo.isShowMemoLine) {
					if (reportInfo.htmlMemoLineAttr != null) {
						setHtmlMemoLineAttr(selhor2._Attribute);
					} else if (_MemoLineFlag) {
						selhor2._Attribute.pen_style = _MemoLineAttr.pen_style;
						selhor2._Attribute.pen_width = _MemoLineAttr.pen_width;
						selhor2._Attribute.pen_color = _MemoLineAttr.pen_color;
					} else {
						selhor2._Attribute.pen_style = 2;
						selhor2._Attribute.pen_width = 1;
					}
				}

				Tbl_DivideCells(selhor2, false);
				Tbl_VerifyHeight();

				// dyspace2 becomes the distance between the two lines minus 2. With dyspace 500,
				// selhor 200 and selhor2 350 below the top: 300 − 150 − 2 = 148.
				dyspace2 = dyspace - (selhor._Start.y - hheader._Start.y);
				dyspace2 -= (dyspace - (selhor2._Start.y - hheader._Start.y));
				dyspace2 -= 2;

				TblCell scell = pSplited.cheader;
				TblCell cell2 = cheader;
				while (scell != null && cell2 != null) {
					if (scell.TblCell_DivideCell(selhor2)) {
						if (scell.pObj._Name == 20 || scell.pObj._Name == 21) {
							// find the following cell with the same horizontal span
							TblCell cell3;
							for (cell3 = cell2.fw; cell3 != null; cell3 = cell3.fw) {
								// The cell below the cut is the next cell with the same left and
								// right edges as the divided one.
								if (cell3.pObj._ObjRect.left == scell.pObj._ObjRect.left && cell3.pObj._ObjRect.right == scell.pObj._ObjRect.right) {
									break;
								}
							}
							if (cell3 == null){
								break;
							}
							// my is the frame height minus the height of its margin rectangle;
							// SplitFrame cuts at dyspace2 + my within the cell width.
							int my = ((HTE_Text) scell.pObj)._ObjRect.bottom - ((HTE_Text) scell.pObj)._ObjRect.top - (((HTE_Text) scell.pObj).rMargin.bottom - ((HTE_Text) scell.pObj).rMargin.top);
							retflag = new INT();

							HTE_Frame tmpObj = (HTE_Frame) ((HTE_Text) scell.pObj).SplitFrame(dyspace2+my, retflag, scell.right._Start.x - scell.left._Start.x);

							// The split-off tail goes into the lower cell and the remainder back
							// into the upper cell, each read as text through 1106 and set with
							// _SetString.
							tmpObj._ExeMsg(1106, MsgStr);
							String pData = MsgStr.SLParam;

							((HTE_Frame) cell3.pObj)._SetString(pData, 1, 1, false);
							cell3.TblCell_ChangeObjRect(true);

							tmpObj = (HTE_Frame) scell.pObj;
							tmpObj._ExeMsg(1106, MsgStr);
							pData = MsgStr.SLParam;

							((HTE_Frame) cell2.pObj)._SetString(pData, 1, 1, false);
							cell2.TblCell_ChangeObjRect(true);
						}
					}
					scell = scell.fw;
					cell2 = cell2.fw;
				}
				bCheckFlag = true;
				selhor = selhor2;

				Tbl_VerifyHeight();
			}
		}

		int dyspace2 = dyspace - (selhor._Start.y - hheader._Start.y);

		int nMinCharH = GetMinCharHeight(selhor);

		// At a full-width line with too little room below (or after the partial-line pass), cells
		// at or below the line are marked and merged into rMark, then Tbl_SplitRow moves them to a
		// new table.
		if (hheader != selhor && _ObjRect.right - _ObjRect.left == selhor._ObjRect.right - selhor._ObjRect.left && (dyspace2 < nMinCharH || bCheckFlag)) {
			for (TblCell cell = cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._ObjRect.top >= selhor._Start.y) {
					cell.pObj._MarkFlag = 1;
					iMarkedChild++;
				}
			}

			if (!Tbl_MergeOkay(cUpper, cLeft, cLower, cRight, rMark, (byte) 0)) {
				CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
				return null;
			}
			Tbl_SplitRow(rMark, Msg, false);
			Table pSplited2 = (Table) reportInfo.splitedTbl;
			reportInfo.splitedTbl = null;
			return pSplited2;
		} else {
			pSplited = (Table) _UndoObject();
			// Otherwise a full-width line is created 2 units above the dyspace point, crossing
			// cells are divided, and everything below it is split off to the end of the table.
			TblLine line = Tbl_CreateHLine(_ObjRect.left, _ObjRect.top + dyspace - 2, _ObjRect.right, _ObjRect.top + dyspace - 2, true, false);
			TblCell cell;
			for (cell = cheader; cell != null; cell = cell.fw) {
				if (cell.TblCell_DivideCell(line)) {
					if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
						((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
						((HTE_Frame) cell.pObj).pParag[0].PGSpaceTop = 0;
						((HTE_Frame) cell.pObj).pParag[0].PGSpaceBottom = 0;
					}
				}
			}

			if (reportInfo.isShowMemoLine) {
				if (reportInfo.htmlMemoLineAttr != null) {
					setHtmlMemoLineAttr(line._Attribute);
				} else if (_MemoLineFlag) {
					line._Attribute.pen_style = _MemoLineAttr.pen_style;
					line._Attribute.pen_width = _MemoLineAttr.pen_width;
					line._Attribute.pen_color = _MemoLineAttr.pen_color;
				} else {
					line._Attribute.pen_style = 2;
					line._Attribute.pen_width = 1;
				}
			}

			Tbl_DivideCells(line, false);

			Tbl_VerifyHeight();
			for (cell = cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._ObjRect.top >= line._Start.y) {
					cell.pObj._MarkFlag = 1;
					iMarkedChild++;
				}
			}

			if (!Tbl_MergeOkay(cUpper, cLeft, cLower, cRight, rMark, (byte) 0)) {
				CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
				return null;
			}
			// rMark is stretched to the table bottom so the split takes every row below the new
			// line.
			rMark.bottom = _ObjRect.bottom;
			Tbl_SplitRow(rMark, Msg, false);
			Table pSplited2 = (Table) reportInfo.splitedTbl;
			reportInfo.splitedTbl = null;

			// The new table's top line takes the same memo attribute as the cut line.
			if (reportInfo.isShowMemoLine) {
				if (reportInfo.htmlMemoLineAttr != null) {
					setHtmlMemoLineAttr(pSplited2.hheader._Attribute);
				} else if (_MemoLineFlag) {
					pSplited2.hheader._Attribute.pen_style = _MemoLineAttr.pen_style;
					pSplited2.hheader._Attribute.pen_width = _MemoLineAttr.pen_width;
					pSplited2.hheader._Attribute.pen_color = _MemoLineAttr.pen_color;
				} else {
					pSplited2.hheader._Attribute.pen_style = 2;
					pSplited2.hheader._Attribute.pen_width = 1;
				}
			}

			TblCell scell = pSplited.cheader;
			TblCell cell2 = cheader;
			while (scell != null && cell2 != null) {
				if (scell.TblCell_DivideCell(line)) {
					if (scell.pObj._Name == 20 || scell.pObj._Name == 21) {
						// find the cell of the split-off table with the same horizontal span
						TblCell cell3;
						// Text crossing the cut is split with SplitFrame. The lower part becomes
						// the object of the matching cell in the new table, and the undo copy's
						// upper object is moved back into this table.
						for (cell3 = pSplited2.cheader; cell3 != null; cell3 = cell3.fw) {
							if (cell3.pObj._ObjRect.left == scell.pObj._ObjRect.left && cell3.pObj._ObjRect.right == scell.pObj._ObjRect.right) {
								break;
							}

						}
						if (cell3 == null){
							break;
						}

						int my = ((HTE_Text) scell.pObj)._ObjRect.bottom - ((HTE_Text) scell.pObj)._ObjRect.top - (((HTE_Text) scell.pObj).rMargin.bottom - ((HTE_Text) scell.pObj).rMargin.top);
						cell3.pObj = (KFrame) ((HTE_Text) scell.pObj).SplitFrame(dyspace2+my, retflag, scell.right._Start.x - scell.left._Start.x);
						cell3.TblCell_ChangeObjRect(true);

						cell2.pObj = scell.pObj;
						cell2.TblCell_ChangeObjRect(true);
						scell.pObj = null;

					}
				}
				scell = scell.fw;
				cell2 = cell2.fw;
			}
			return pSplited2;
		}
	}

	public int GetMinCharHeight(TblLine hor) {
		// Returns the smallest first-line height among text cells hanging from hor, or 32767 when
		// there are none. Single-line paragraphs (ltsize 1) use form height plus top and bottom
		// spacing; others use the first line's rdispos plus top spacing. E.g. 120+10+10 and 90+5
		// give 95.
		int MaxH = 32767;
		for (TblCell cell = cheader; cell != null; cell = cell.fw) {
			if (cell.upper == hor) {
				if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
					if (((HTE_Frame) cell.pObj).pParag[0].ltsize == 1) {
						if (MaxH > ((HTE_Frame) cell.pObj).pParag[0].forminf.height + ((HTE_Frame) cell.pObj).pParag[0].PGSpaceTop + ((HTE_Frame) cell.pObj).pParag[0].PGSpaceBottom) {
							MaxH = ((HTE_Frame) cell.pObj).pParag[0].forminf.height + ((HTE_Frame) cell.pObj).pParag[0].PGSpaceTop + ((HTE_Frame) cell.pObj).pParag[0].PGSpaceBottom;
						}
					} else {
						if (MaxH > ((HTE_Frame) cell.pObj).pParag[0].lt[0].rdispos + ((HTE_Frame) cell.pObj).pParag[0].PGSpaceTop) {
							MaxH = ((HTE_Frame) cell.pObj).pParag[0].lt[0].rdispos + ((HTE_Frame) cell.pObj).pParag[0].PGSpaceTop;
						}

					}
				}
			}
		}
		return MaxH;
	}

    public void _NeighborCellMergeInHeader() throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        boolean mergeflag2;

        // Horizontal tables merge along rows from cheader. Vertical tables collect the cells into
        // an array and merge by columns, but only when some header cell has bMergeFlag 3 or more.
        if (SelHBLine == 0) {
            _NeighborCellMergeInRow(cheader,true);
        } else {
            mergeflag2 = false;
            int tot = 0;
            for (TblCell cell = cheader; cell != null; cell = cell.fw, ++tot) {
                if (cell.F_HBCell == 0 && cell.bMergeFlag >= 3) {
                    mergeflag2 = true;
                }
            }
            if (mergeflag2) {
                TblCell[] tmp = new TblCell[tot];
                int i = 0;
                for (TblCell cell = cheader; cell != null; cell = cell.fw, ++i) {
                    tmp[i] = cell;
                }
                _NeighborCellMergeInColumn(tmp, tot);
            }
        }
    }

	public int Tbl_RWMappingData(TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException,
		NoSuchFieldException, InstantiationException, Exception {
		boolean reset = false;
		int countflag = 0;
		int i, j, k, jindex = 0;
		int which = 0, savepos;
		boolean bDispSum, checkevery = false;
		int[] SumIndex = new int[50];
		int EvObjH = 0;
		boolean bPrint;
		RWArrayString pGroupBreak;
		String pBreakFormula;
		POINT pMustMergePos = new POINT();
		boolean bMustMergeFlag = false, bRet;
		boolean bPrevFlag = false;
		boolean bAddMemoFlag, bDoDeleteRow;
		int nbBanBok, SaveAddSumCount, oldAddSumCount;
		int SaveEveryObjH = 0;
		boolean checkevery2 = false;
		RECT checkR;
		boolean oldbPageBreak = false;
		// Each mapping pass starts with isSumFieldLineInsert false and commonFlag bit 0x1000
		// cleared.
		reportInfo.isSumFieldLineInsert = false;
		reportInfo.commonFlag &= ~0x1000;

		// When Result is the first body page (_bCover + 1), the Excel option flags are reset. With
		// sub-pages this happens at the first sub record, for base tables (_rObjAttr 0 or 7, or
		// _bBatangObj) only on that page.
		if (Msg.Result > 0) {
			if (documentInfo.bUseSubPage == false && Msg.Result == documentInfo._bCover + 1) {
				Tbl_SaveXlsOptFlagChange((byte) 0);
			} else {
				if (documentInfo.bUseSubPage && (documentInfo._SubDisplayRecNo == 0)) {
					if (_rObjAttr == 0 || _rObjAttr == 7 || _bBatangObj > 0) {
						if (Msg.Result == (documentInfo._bCover + 1)) {
							Tbl_SaveXlsOptFlagChange((byte) 0);
						}
					} else {
						Tbl_SaveXlsOptFlagChange((byte) 0);
					}
				}
			}
		}

		// Non-grouped cross-tab tables map through Tbl_RWMappingDataCrossTab.
		if (documentInfo.bCrossTab == true && GroupAssign == false && _banboktable == 0) {
			return Tbl_RWMappingDataCrossTab(Msg);
		}

		if (curBodyTable == 0) {
			TblCell cell = cheader;
			while (cell != null) {
				// apply the form data of radio objects in the table
				if (cell.pObj._Name == 55) {
					if (cell.F_HBCell == 0)
						((KFormRadio) cell.pObj).applyFormData();
				}
				cell = cell.fw;
			}
		}

		int wFlag = 0;
		TblCell cell = cheader;
		// Is there Field Object
		while (_HasValue == 0 && cell != null) {
			// _HasValue is found once and then kept. It becomes 1 at the first cell with a
			// hyperlink, variable, summary, condition, form-field data or voice head/tail text;
			// wFlag notes it was found in this call.
			if (cell.pObj._Hyperlink != null || cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null
				|| cell.pObj.lpUserCondStr != null || (cell.pObj.lpFormFieldVarName != null)
				|| (cell.pObj.lpFormFieldVarGuideString != null) || (Global.OBJKIND_FORMFIELD(cell.pObj._Name))) {
				_HasValue = 1;
				wFlag = 1;
				break;
			}
			if (cell.pObj._Name != 23 && cell.pObj._Name != 49
				&& cell.pObj._Name != 28 && cell.pObj._Name != 29
				&& cell.pObj._Name != 45 && cell.pObj._Name != 44
				&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
				if (((HTE_Frame) cell.pObj).numCondStr > 0
					|| (((HTE_Frame) cell.pObj).voAttr != null && (((HTE_Frame) cell.pObj).voAttr.enableVoiceyeAttr == 1)
						&& ((((HTE_Frame) cell.pObj).voAttr.headStr != null) || (((HTE_Frame) cell.pObj).voAttr.tailStr != null)))) {
					_HasValue = 1;
					wFlag = 1;
					break;
				}
			}
			cell = cell.fw;
		}

		cell = cheader;
		while (cell != null) {
			// In form mode 0, kind-51 cells with a number format apply it, and the table's own
			// lpSummarize is rewritten to atoi(previous value).
			if (reportInfo.formMode == 0 && cell.pObj._Name == 51
				&& (((KFormText) cell.pObj).m_numberFormat != null)) {
				/* Re-assigned the Format String */
				if (lpSummarize == null) {
					lpSummarize = lpVariable;
					lpVariable = null;
				}
				lpSummarize = "atoi(" + lpSummarize + ")";
				((KFormText) cell.pObj).applyFormat();
			}
			cell = cell.fw;
		}

		// Grouped tables map cell by cell through 1187. A cell returning 0 ends mapping with 0;
		// otherwise the size is verified unless every cell is fixed.
		if ((documentInfo.bCrossTab == true && GroupAssign == true && _banboktable == 0) || (curBodyTable > 0 && GroupAssign == true)) {
			cell = cheader;
			while (cell != null) {
				which = cell.pObj._ExeMsg(1187, Msg);
				if (which == 0)
					return 0;
				cell = cell.fw;
			}

			if (AllCellIsFixed == false) {
				Tbl_VerifyHeight();
				Tbl_VerifyWidth();
				Tbl_ChangeRectangle();
			}
			return 1;
		}

		// A table with no body tables and no values has nothing to map.
		if (curBodyTable == 0 && wFlag == 0 && _HasValue == 0) {
			return 1;
		}
		wFlag = 0;

		// _VerifyR keeps the rectangle from before mapping.
		_VerifyR = new RECT(_ObjRect);

		// The Result > 0 branch prepares the table for the page: separates sum and body fields,
		// checks segment attributes and parses fields before any rows are added.
		if (Msg.Result > 0) {

			if (_atleastblank == 0xFF) {
				reportInfo.commonFlag |= 1;
			}

			_bDrillDownObj = 1;
			bVerifyFlag = false;

			// Vertical tables switch showAllData to 2 when it is on.
			if (reportInfo.showAllData > 0 && SelHBLine == 1)
				reportInfo.showAllData = 2;

			Tbl_AllCellIsFixed();
			SumFlag = _SeperateSumField();

			if (SumFlag)
				SumVarFlag = (byte) _HasSumVariable();

			_SeperateBodyField(false);
			if (curBodyTable == 0)
				_SeperateBodyField(true);

			if (curBodyTable == 0 || AllCellIsFixed == false)
				bVerifyFlag = true;

			if (bSegLineProcess > 0) {
				if (SelHBLine == 0) {
					VerifyHLineSegAttr();
				} else {
					VerifyVLineSegAttr();
				}
			}

			CheckEverySumField();
			addcount = 1;
			Tbl_RWSetSParse();
			Tbl_RWSetBParse();
			bAddMemoFlag = AddMemoTable(Msg);

			// nbBanBok is the row limit. With EveryObjH reserved for repeated sums, it is one
			// less: tblBanbok 10 gives 9.
			if (EveryObjH > 0)
				nbBanBok = (tblBanbok > 0 ? (tblBanbok) : 0) - 1;
			else
				nbBanBok = (tblBanbok > 0 ? (tblBanbok) : 0);

			Tbl_CheckHeaderValue();

			// An empty data set with blank filling and summary display goes to
			// FillBlankLineAtNoData and returns 1.
			if (documentInfo.F_RWForm == 1 && tblFillBlankLine > 0
				&& (reportInfo.displayNoDataMsg == 0 || _NodataMerge == false)) {
				if (documentInfo.bUseSubPage && datasourceInfo.isSubDataEmpty == true && _rObjAttr != 0) {
					if (_NodataShowSummary > 0) {
						FillBlankLineAtNoData(Msg, true);
						return 1;
					}
				} else if (documentInfo.bUseSubPage == false && datasourceInfo.isDataEmpty == true && _NodataShowSummary > 0) {
					FillBlankLineAtNoData(Msg, true);
					return 1;
				}
			}

			// A pending no-data summary index (not -1) continues through AddSumTableInNodata from
			// that index.
			if (_NodataShowSummary > 0 && reportInfo.noDataDisplaySumIndex != -1) {
				AddSumTableInNodata();
				return 1;
			}

			// When the sub data is fully fetched with zero records and summaries remain, data is
			// set with isPageBreak forced. Formatted frames are then emptied and FillBlank fills
			// the page.
			if (documentInfo.bUseSubPage && documentInfo._SubFatchComplete && documentInfo.curSubRecord == 0
				&& (curBodyTable > 0 || SumFlag)) {
				if (reportInfo.displayNoDataMsg == 0 || _NodataMerge == false) {
					if (documentInfo.RemainSumField > 0 && GroupAssign == false && tblFillBlankLine > 0) {

						oldbPageBreak = reportInfo.isPageBreak;
						reportInfo.isPageBreak = true;
						Tbl_RWSetData(Msg);
						reportInfo.isPageBreak = oldbPageBreak;

						cell = cheader;
						while (cell != null) {
							if (cell.F_HBCell == 1 && cell.pObj._Name != 23
								&& cell.pObj._Name != 28
								&& cell.pObj._Name != 29
								&& cell.pObj._Name != 45
								&& cell.pObj._Name != 44
								&& cell.pObj._Name != 46
								&& cell.pObj._Name != 47) {
								HTE_Frame pTmp = (HTE_Frame) (cell.pObj);

								if (pTmp.bFrameFormat > 0) {
									pTmp._SetString("", 1, 1, false);
								}
							}
							cell = cell.fw;
						}

						for (i = 0; i < curBodyTable; i++) {
							cell = BodyTable[i].cheader;
							while (cell != null) {
								if (cell.pObj._Name != 23
									&& cell.pObj._Name != 28
									&& cell.pObj._Name != 29
									&& cell.pObj._Name != 45
									&& cell.pObj._Name != 44
									&& cell.pObj._Name != 46
									&& cell.pObj._Name != 47) {
									HTE_Frame pTmp = (HTE_Frame) (cell.pObj);

									if (pTmp.bFrameFormat > 0) {
										pTmp._SetString("", 1, 1, false);
									}
								}
								cell = cell.fw;
							}
						}

						addcount = 0;
						AddSumCount = 0;
						return FillBlank(Msg, SaveEveryObjH, nbBanBok);
					}
				}
			}
			else if (documentInfo.F_RWForm == 1 && tblFillBlankLine > 0
				&& (reportInfo.displayNoDataMsg == 0 || _NodataMerge == false) && !documentInfo.bUseSubPage
				&& datasourceInfo.isDataEmpty == true) {

				addcount = 0;
				AddSumCount = 0;

				Tbl_RWSetData(Msg);
				_NeighborCellMergeInHeader();
				Tbl_VerifyHeight();
				Tbl_VerifyWidth();

				return FillBlank(Msg, SaveEveryObjH, nbBanBok);
			}

			// startUseMinTablelHeightFlag moves from 1 to 2 here and goes back to 1 after a
			// successful sum insert.
			if (reportInfo.startUseMinTablelHeightFlag == 1) {
				reportInfo.startUseMinTablelHeightFlag = 2;
			}

			/* sum fields */
			if (SumFlag) {
				// On the first body page (while bDisNum <= 0), or when resuming prev-inserted
				// sums, sum tables from startPrevInsert on are inserted. A failed insert stores
				// its index in startPrevInsert to resume on the next page.
				if ((Msg.Result == (documentInfo._bCover + 1) && documentInfo.bDisNum <= 0)
					|| (reportInfo.startPrevInsert > 0)) {

					// AddSumCount starts one past the body count recorded for this table id.
					AddSumCount = documentInfo.TblBodyCount[_UniqID] + 1;

					i = reportInfo.startPrevInsert;

					if (reportInfo.startPrevInsert > 0) {
						bPrevFlag = true;
					}

					reportInfo.startPrevInsert = 0;

					for (; i < curSumTable; i++) {
						// With empty data, only prev-insert sum tables shown through
						// _NodataShowSummary are kept.
						if (documentInfo.bUseSubPage) {
							if (datasourceInfo.isSubDataEmpty != true
								|| (_NodataShowSummary != 0 && SumTable[i]._PrevInsert != 0)) {
								/* Do nothing */
							} else {
								continue;
							}
						} else if (datasourceInfo.isDataEmpty != true
							|| (_NodataShowSummary != 0 && SumTable[i]._PrevInsert != 0)) {
							/* Do nothing */
						} else {
							continue;
						}
						if (reportInfo.dispSumAndPageBreak > 0) {
							which = Tbl_AddBodyorSum(Msg, i, true, true, false, (byte) 0);
						} else {
							which = Tbl_AddBodyorSum(Msg, i, true, false, false, (byte) 0);
						}

						// On resume, a prev-insert sum table is inserted even when
						// Tbl_AddBodyorSum declined it.
						if (which == 0 && bPrevFlag == true && SumTable[i]._PrevInsert > 0) {
							which = 1;
						}

						if (which > 0 && SelHBLine == 0) /* HORIZONE MODE */ {
							reset = Tbl_InsertSumRow(Msg, i, 0, 0, 0);
							if (reset == false) {
								reportInfo.startPrevInsert = i;
								break;
							}

							if (reportInfo.startUseMinTablelHeightFlag == 2)
								reportInfo.startUseMinTablelHeightFlag = 1;

							if (documentInfo.bUseSubPage == true && SumTable[i]._PrevInsert > 0)
								reportInfo.insertPrevCnt++;
							AddSumCount = 1;
							addcount++;
							Tbl_SumFieldReset(i, 0);
							wFlag = 1;

							// A blank sum line follows unless this is the last sum table while
							// summaries remain or dispSumAndPageBreak is on.
							if ((reportInfo.dispSumAndPageBreak <= 0 && documentInfo.RemainSumField <= 0)
								|| i != (curSumTable - 1)) {
								Tbl_InsertBlankSum(Msg, i);
							}

						} else if (which > 0 && SelHBLine == 1) /* VERTICAL MODE */ {
							reset = Tbl_InsertSumColumn(Msg, i, 0, 0, 0);
							if (reset == false) {
								reportInfo.startPrevInsert = i;
								break;
							}
							if (documentInfo.bUseSubPage == true && SumTable[i]._PrevInsert > 0)
								reportInfo.insertPrevCnt++;
							AddSumCount = 1;
							addcount++;
							Tbl_SumFieldReset(i, 0);
							wFlag = 1;
							if ((reportInfo.dispSumAndPageBreak <= 0 && documentInfo.RemainSumField <= 0)
								|| i != (curSumTable - 1)) {
								Tbl_InsertBlankSum(Msg, i);
							}
						}
					}

				} else {

					// On later pages a memo table can reset the every-page sums or hand the whole
					// page to MemoTblInsertProcess.
					if ((bAddMemoFlag == true) && (bMemoTableInsert == 0))
						Tbl_ResetEverySumField();

					if (bMemoTableInsert == 1)
						return MemoTblInsertProcess(Msg, true);

					AddSumCount = 1;

					if (documentInfo.bUseSubPage && documentInfo._SubFatchComplete == true
						&& documentInfo.curSubRecord == 0) {
						AddSumCount = 0;
					}

					// bDispSum is true only for empty data with _NodataMerge; when false and
					// summaries remain, the page is filled with blanks instead of rows.
					if (documentInfo.bUseSubPage)
						bDispSum = (datasourceInfo.isSubDataEmpty == true ? _NodataMerge : false);
					else
						bDispSum = (datasourceInfo.isDataEmpty == true ? _NodataMerge : false);

					if (bDispSum == false) {
						if (documentInfo.RemainSumField > 0 && GroupAssign == false && tblFillBlankLine > 0) {
							if (addcount > 0)
								addcount--;

							oldbPageBreak = reportInfo.isPageBreak;
							reportInfo.isPageBreak = true;

							Tbl_RWSetData(Msg);
							_NeighborCellMergeInHeader();

							reportInfo.isPageBreak = oldbPageBreak;

							return FillBlank(Msg, SaveEveryObjH, nbBanBok);
						}
					}

					jindex = 0;
					checkevery = false;
					checkevery2 = false;
					SaveEveryObjH = EveryObjH;

					oldAddSumCount = AddSumCount;

					// AddSumCount becomes the stored body count when at least one body row exists,
					// otherwise it grows by it.
					if (documentInfo.TblBodyCount[_UniqID] >= 1) {
						AddSumCount = documentInfo.TblBodyCount[_UniqID]; // body
						// count
					} else
						AddSumCount += documentInfo.TblBodyCount[_UniqID];

					if (bMemoTableInsert == 2)
						bMemoTableInsert = 0;

					checkR = new RECT(_ObjRect);

					reportInfo.startPrevInsert = 0;
					for (i = 0; i < curSumTable; i++) {
						if (documentInfo.bUseSubPage == false || datasourceInfo.isSubDataEmpty != true
							|| (_NodataShowSummary != 0 && SumTable[i]._PrevInsert != 0)) {
							/* Do nothing */
						} else {
							continue;
						}
						if (reportInfo.dispSumAndPageBreak > 0) {
							which = Tbl_AddBodyorSum(Msg, i, true, true, false, (byte) 0);
						} else {
							which = Tbl_AddBodyorSum(Msg, i, true, false, false, (byte) 0);
						}

						// A sum table without values counts as present (which 1) when it returns
						// 100 while summaries remain. Otherwise it is skipped on the first row
						// unless a memo table was added.
						if (SumTable[i]._HasValue == 0) {
							if (which == 100 && documentInfo.RemainSumField > 0) {
								which = 1;
							} else if (bAddMemoFlag == false && addcount == 1) {
								continue;
							}
						}
						if (reportInfo.dispSumAndPageBreak > 0) {
							if (which == 0 && SumTable[i]._EverySumTable > 0)
								which = 1;
						}

						if (which > 0 && (reportInfo.dispSumAndPageBreak > 0 || (documentInfo.RemainSumField > 0))) {
							if (Tbl_CheckAfterBlank(i)) {
								checkevery = true;
							} else
								checkevery = false;
						}

						// Deferred sums (checkevery) are queued in SumIndex, and their height is
						// added to EveryObjH so blank rows leave room for them.
						if (checkevery) {
							checkevery2 = true;
							if (which == 1) {
								SumIndex[jindex] = i;
								if (!Tbl_CheckSumEveryPage(i)) {
									if (SumTable[i]._HasValue > 0)
										EveryObjH += GetSumFieldSize(i);
								}
								addcount++;
							}
							if (which != 0)
								jindex++;
							wFlag = 1;
						} else {

							// Sum tables with bDeleteRowCol 4 or more may remove their row; the
							// checks below use this with the rectangle saved before the loop.
							bDoDeleteRow = (SumTable[i].bDeleteRowCol >= 4);

							int saveaddcount = addcount;
							if (which > 0 && SelHBLine == 0) /* HORIZONE MODE */ {
								Tbl_SumFieldSetHyperLinkData(Msg, i);
								reset = Tbl_InsertSumRow(Msg, i, 0, 0, 0);
								if (reset) {

									if (reportInfo.startUseMinTablelHeightFlag == 2)
										reportInfo.startUseMinTablelHeightFlag = 1;
									if (documentInfo.bUseSubPage == true && SumTable[i]._PrevInsert > 0)
										reportInfo.insertPrevCnt++;

									oldAddSumCount = 1;
									addcount++;
									Tbl_SumFieldReset(i, 0);
									wFlag = 1;
									// An inserted every-page sum releases its reserved height from
									// both EveryObjH and SaveEveryObjH.
									if (SumTable[i]._EverySumTable > 0) {

										EvObjH = GetSumFieldSize(i);
										EveryObjH -= EvObjH;
										SaveEveryObjH -= EvObjH;
									}
									if (reportInfo.dispSumAndPageBreak > 0) {

										if ((bDoDeleteRow) && (saveaddcount == addcount) && (checkR.bottom == _ObjRect.bottom)) {
											reportInfo.dispSumAndPageBreak = 2;
										} else {
											reportInfo.dispSumAndPageBreak = 1;
										}
									}

									if ((reportInfo.dispSumAndPageBreak <= 0 && documentInfo.RemainSumField <= 0)
										|| i != (curSumTable - 1)) {
										Tbl_InsertBlankSum(Msg, i);
									}
								} else {
									oldAddSumCount = AddSumCount;
									if (SumTable[i]._PrevInsert > 0 && reportInfo.startPrevInsert == 0) {
										reportInfo.startPrevInsert = i;
									}
								}

							} else if (which > 0 && SelHBLine == 1) /* VERTICAL MODE */ {
								Tbl_SumFieldSetHyperLinkData(Msg, i);
								reset = Tbl_InsertSumColumn(Msg, i, 0, 0, 0);
								if (reset) {

									if (reportInfo.startUseMinTablelHeightFlag == 2)
										reportInfo.startUseMinTablelHeightFlag = 1;
									if (documentInfo.bUseSubPage == true && SumTable[i]._PrevInsert > 0)
										reportInfo.insertPrevCnt++;

									oldAddSumCount = 1;
									addcount++;
									Tbl_SumFieldReset(i, 0);
									wFlag = 1;
									if (SumTable[i]._EverySumTable > 0) {

										EvObjH = GetSumFieldSize(i);
										EveryObjH -= EvObjH;
										SaveEveryObjH -= EvObjH;
									}
									if (reportInfo.dispSumAndPageBreak > 0) {
										if ((bDoDeleteRow) && (saveaddcount == addcount) && (checkR.right == _ObjRect.right)) {
											reportInfo.dispSumAndPageBreak = 2;
										} else {
											reportInfo.dispSumAndPageBreak = 1;
										}
									}

									if ((reportInfo.dispSumAndPageBreak <= 0 && documentInfo.RemainSumField <= 0)
										|| i != (curSumTable - 1)) {
										Tbl_InsertBlankSum(Msg, i);
									}
								} else {
									oldAddSumCount = AddSumCount;
									if (SumTable[i]._PrevInsert > 0 && reportInfo.startPrevInsert == 0) {
										reportInfo.startPrevInsert = i;
									}
								}
							}

							// A failed insert of a valued sum table ends mapping with 0, so the
							// rest continues on the next page. pageBreakFlag becomes 2 with
							// dispSumAndPageBreak, or 1 after a group break.
							if ((which > 0) && (reset == false) && (SumTable[i]._HasValue > 0)) {

								if (reportInfo.dispSumAndPageBreak > 0) { /*
									 * summary combine &
									 * pagebreak condition
									 */
									if (reportInfo.pageBreakFlag > 0) {
										reportInfo.pageBreakFlag = 2;
									}
								}
								if (reportInfo.isGroupBreakReturn) {
									reportInfo.pageBreakFlag = 1;
								}
								return 0;
							}
						}
					}
					// AddSumCount is put back and raised by the body count; a zero result becomes
					// 1.
					AddSumCount = oldAddSumCount; // restore
					AddSumCount += documentInfo.TblBodyCount[_UniqID]; // has body

					if (AddSumCount == 0)
						AddSumCount++;
				}

			} else {

				// Without sum fields, memo tables still decide the page: mode 1 inserts rows, mode
				// 2 fills with blanks.
				if (bMemoTableInsert == 1) {
					return MemoTblInsertProcess(Msg, true);
				}
				if (bMemoTableInsert == 2) {
					return FillBlank(Msg, SaveEveryObjH, nbBanBok);
				}
			}

			// The break field and formula are read for the group-break test below.
			if (documentInfo.bUseSubPage) {
				pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
				pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
			} else {
				pGroupBreak = documentInfo.GroupBreak;
				pBreakFormula = documentInfo._lpBreakFormula;
			}

			// Group-break handling applies when this call inserted something (wFlag) and a break
			// field or formula exists. Tbl_GroupBreak decides, unless summaries remain or
			// dispSumAndPageBreak is on, which force the break.
			if (wFlag > 0 && (((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null))) {

				if (documentInfo.RemainSumField <= 0 && reportInfo.dispSumAndPageBreak <= 0)
					which = (Tbl_GroupBreak(Msg) ? 1 : 0);
				else {
					which = 1;
				}

				if (which > 0) /* group break process */
				{
					// Blank filling on a break: with a row limit, body rows are added until
					// addcount reaches nbBanBok; otherwise until the page is full.
					if (GroupAssign == false && tblFillBlankLine > 0) {
						pMustMergePos.x = _ObjRect.right;
						pMustMergePos.y = _ObjRect.bottom;

						if (tblBanbok > 0) {
							bRet = Tbl_AddAtleastBlank(Msg);
							if (bRet == false) {
								for (; addcount < nbBanBok;) {
									if (curBodyTable > 0) {
										if (SelHBLine == 0) /* hr */
											reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
										else
											reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
										if (reset && curSumTable > 0 && addcount <= (nbBanBok - 1)) {
											AddSumCount++;
											Tbl_InsertLineAttrb(Msg);
										}
										if (reset && tblFillBlankOption > 0)
											bMustMergeFlag = true;
									}

									Tbl_InsertBody(Msg);
									addcount++;

								}
							}
						} else {
							// For deferred sums, the reserved height is reset when the page copies
							// to the multi-block map, or when the table already overruns the page
							// bottom minus EveryObjH and the margin.
							if (checkevery2) {
								if (documentInfo._PageList[documentInfo._CurPage].ptrPage
									._CopyObject2Map(reportInfo.isFirstDadan, true)) {
									EveryObjH = SaveEveryObjH;
								}
								if (SelHBLine == 0) {
									if (_ObjRect.bottom > (documentInfo.PageRect.bottom - EveryObjH - documentInfo.PageMargin.bottom))
										EveryObjH = SaveEveryObjH;
								} else {
									if (_ObjRect.right > (documentInfo.PageRect.right - EveryObjH - documentInfo.PageMargin.right))
										EveryObjH = SaveEveryObjH;
								}
							}
							bRet = Tbl_AddAtleastBlank(Msg);
							if (bRet == false) {
								reportInfo.isPageFull = false;
								while (reportInfo.isPageFull == false && reportInfo.onePageReportFlag == 0) {
									if (curBodyTable > 0) {
										if (SelHBLine == 0) /* hr */
											reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
										else
											reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
										if (reset && curSumTable > 0) {
											AddSumCount++;
											Tbl_InsertLineAttrb(Msg);
										}
										if (reset && tblFillBlankOption > 0)
											bMustMergeFlag = true;
									} else
										reportInfo.isPageFull = (reportInfo.pageBreak == 2 ? false : true);

									Tbl_InsertBody(Msg);
								}

							}
						}
						if (bMustMergeFlag)
							Tbl_MergeFillBlankOption(pMustMergePos);
					} else {
						// Without blank filling, the template body row (or column) is removed.
						if (SelHBLine == 0) /* hr */
						{
							Tbl_DeleteBodyRow(1);
						} else {
							Tbl_DeleteBodyColumn(1);
						}
					}

					if (EveryObjH > 0 && reportInfo.dispSumAndPageBreak == 0 && checkevery2 == false)
						Tbl_AddEverySumField(Msg);

					// isGroupBreakReturn tells later calls this page ended on a group break.
					reportInfo.isGroupBreakReturn = true;

					if (reportInfo.dispSumAndPageBreak > 0 || documentInfo.RemainSumField > 0) {
						if (checkevery2) {
							EveryObjH = SaveEveryObjH;

							// Queued sums are inserted in order. Each every-page sum except the
							// last shrinks EveryObjH by the height it actually used; a failed
							// insert sets pageBreakFlag 1.
							for (i = 0; i < jindex; i++) {
								if (SelHBLine == 0) {
									savepos = _ObjRect.bottom;
									reset = Tbl_InsertSumRow(Msg, SumIndex[i],
										(SumTable[SumIndex[i]]._EverySumTable > 0 ? 1 : 0), 0, 0);
									if (reset) {
										addcount++;
										Tbl_SumFieldReset(SumIndex[i], 0);
										if (SumTable[SumIndex[i]]._EverySumTable > 0 && i < jindex - 1)
											EveryObjH -= _ObjRect.bottom - savepos;
									}
								} else if (SelHBLine == 1) {
									reset = Tbl_InsertSumColumn(Msg, SumIndex[i],
										(SumTable[SumIndex[i]]._EverySumTable > 0 ? 1 : 0), 0, 0);
									if (reset) {
										addcount++;
										Tbl_SumFieldReset(SumIndex[i], 0);
										if (SumTable[SumIndex[i]]._EverySumTable > 0 && i < jindex - 1)
											EveryObjH -= SumTable[SumIndex[i]]._ObjRect.right
												- SumTable[SumIndex[i]]._ObjRect.left;
									}
								}
								if (reportInfo.isGroupBreakReturn && reset == false) {
									reportInfo.pageBreakFlag = 1;
								}
							}
						}

						// Data is set with isPageBreak forced on and then restored; the return is
						// 1 while summaries remain and 0 otherwise.
						oldbPageBreak = reportInfo.isPageBreak;
						reportInfo.isPageBreak = true;

						Tbl_RWSetData(Msg);
						_NeighborCellMergeInHeader();

						reportInfo.isPageBreak = oldbPageBreak;

						if (documentInfo.RemainSumField > 0) {
							return 1;
						} else {
							return 0;
						}

					}

					oldbPageBreak = reportInfo.isPageBreak;
					reportInfo.isPageBreak = true;

					Tbl_RWSetData(Msg);
					_NeighborCellMergeInHeader();

					reportInfo.isPageBreak = oldbPageBreak;

					return 0;

				}
			}
			// With summaries remaining and data present, the template body row is removed, data is
			// set, and prev-insert sums are refilled when a memo table was added.
			if (documentInfo.RemainSumField > 0 && SumFlag
				&& (documentInfo.bUseSubPage == false || datasourceInfo.isSubDataEmpty == false)
				&& datasourceInfo.isDataEmpty == false) {

				if (SelHBLine == 0) {
					Tbl_DeleteBodyRow(1);
				} else {
					Tbl_DeleteBodyColumn(1);
				}
				Tbl_RWSetData(Msg);
				_NeighborCellMergeInHeader();

				for (i = 0; bAddMemoFlag && (i < curSumTable); i++) {
					if (SumTable[i]._PrevInsert > 0) {
						Tbl_SetDataPrevSumField(i, 0, 0);
					}
				}
				if (bMemoTableInsert == 1) {
					return MemoTblInsertProcess(Msg, false);
				}
				return 1;
			} else if (bMemoTableInsert == 2) {
				bMemoTableInsert = 0;
				return 1;
			}

			// After a memo-table group break, sum data is set with prevRecord temporarily cleared,
			// so the sums do not use the previous record.
			if (bAddMemoFlag && reportInfo.isGroupBreakReturn) {
				DataRow pBackupPrevRecord = datasourceInfo.prevRecord;
				datasourceInfo.prevRecord = null;
				Tbl_SumFieldSetData(Msg, 1);
				datasourceInfo.prevRecord = pBackupPrevRecord;
				Tbl_RWSetData(Msg);
				reportInfo.isPageFull = false;

				return 0;
			}

			if (curBodyTable > 0) {

				// Sum fields are set in mode 1 on the first row, after a group break in
				// GroupAssign, or with a memo table (with isPageBreak forced on); mode 2 is used
				// otherwise.
				if (documentInfo.bUseSubPage) {
					boolean isFirstRow = ((reportInfo.onePageReportFlagEx == 1) && reportInfo.pageBreak == 1)
						? true
						: (documentInfo._SubDisplayRecNo == 0);
					if (isFirstRow == true) {
						if (reportInfo.skipDataMappingFlag == 1) {
							oldbPageBreak = reportInfo.isPageBreak;
							reportInfo.isPageBreak = true;
							Tbl_SumFieldSetData(Msg, 1);
							reportInfo.isPageBreak = oldbPageBreak;
							reportInfo.skipDataMappingFlag = 2;
						} else
							Tbl_SumFieldSetData(Msg, 1);
					}
					else{
						if (documentInfo.bUseSubPage) {
							pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
							pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
						} else {
							pGroupBreak = documentInfo.GroupBreak;
							pBreakFormula = documentInfo._lpBreakFormula;
						}
						if (GroupAssign == true && (((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null))) {
							Tbl_SumFieldSetData(Msg, 1);
						}else {
							if(bAddMemoFlag){
								oldbPageBreak = reportInfo.isPageBreak;
								reportInfo.isPageBreak = true;
								Tbl_SumFieldSetData(Msg, 1);
								reportInfo.isPageBreak = oldbPageBreak;
							}else
								Tbl_SumFieldSetData(Msg, 2);
						}
					}

				} else if (documentInfo.bContinue > 0) {

					if (Msg.Result == (documentInfo._bCover + 1) && documentInfo._DisplayRecNo == 0) {
						Tbl_SumFieldSetData(Msg, 1);
					}
					else {

						if (documentInfo.bUseSubPage) {
							pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
							pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
						} else {
							pGroupBreak = documentInfo.GroupBreak;
							pBreakFormula = documentInfo._lpBreakFormula;
						}
						if (GroupAssign == true && (((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null))) {
							Tbl_SumFieldSetData(Msg, 1);
						}else {
							if(bAddMemoFlag){
								oldbPageBreak = reportInfo.isPageBreak;
								reportInfo.isPageBreak = true;
								Tbl_SumFieldSetData(Msg, 1);
								reportInfo.isPageBreak = oldbPageBreak;
							}else
								Tbl_SumFieldSetData(Msg, 2);
						}
					}

				} else if (Msg.Result == (documentInfo._bCover + 1)){
					Tbl_SumFieldSetData(Msg, 1);
				}

				else {

					if (documentInfo.bUseSubPage) {
						pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
						pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
					} else {
						pGroupBreak = documentInfo.GroupBreak;
						pBreakFormula = documentInfo._lpBreakFormula;
					}
					if (GroupAssign == true && (((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null))) {
						Tbl_SumFieldSetData(Msg, 1);
					}else {
						if(bAddMemoFlag){
							oldbPageBreak = reportInfo.isPageBreak;
							reportInfo.isPageBreak = true;
							Tbl_SumFieldSetData(Msg, 1);
							reportInfo.isPageBreak = oldbPageBreak;
						}else
							Tbl_SumFieldSetData(Msg, 2);
					}
				}

			}

			// Each body table decides whether to insert through Tbl_CheckGroupBody2 and
			// Tbl_CheckGroupBody. countflag marks inserts that count toward addcount: body tables
			// after the first on the first page, show-every tables, and group bodies.
			reportInfo.isPageFull = false;
			for (i = 0; i < curBodyTable; i++) {
				countflag = 0;
				if (documentInfo.bUseSubPage == false && Msg.Result == (documentInfo._bCover + 1)) {
					which = wFlag = (Tbl_CheckGroupBody2(Msg, i) ? 1 : 0);
					if (which == 0) {
						Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 0);
					}
					which = 1;

					if (i > 0)
						countflag = 1;
				}
				else if (documentInfo.bUseSubPage && documentInfo._SubDisplayRecNo == 0) {
					which = wFlag = (Tbl_CheckGroupBody2(Msg, i) ? 1 : 0);
					if (which == 0) {
						Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 0);
					}
					which = 1;

					if (i > 0)
						countflag = 1;
				} else {
					if (Tbl_CheckShowEvery(i)) {

						which = wFlag = (Tbl_CheckGroupBody2(Msg, i) ? 1 : 0);
						if (which == 0) {
							Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 0);
						}
						countflag = 1;
						which = 1;

					} else {
						which = wFlag = (Tbl_CheckGroupBody2(Msg, i) ? 1 : 0);
						if (which == 0) {
							countflag = 1;
							which = (Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 0) ? 1 : 0);
						}
					}
				}

				if (which > 0 && SelHBLine == 0) /* HORIZONE MODE */ {
					reset = Tbl_InsertSumRow(Msg, i, 0, 1, 0);
					if (reset)
						if (countflag > 0)
							addcount++;
					if (reset) {
						if (wFlag == 0)
							Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 1); /* sumfield clear */
					}
				} else if (which > 0 && SelHBLine == 1) /* VERTICAL MODE */ {
					reset = Tbl_InsertSumColumn(Msg, i, 0, 1, 0);
					if (reset)
						if (countflag > 0)
							addcount++;
					if (reset) {
						if (wFlag == 0)
							Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 1); /* sumfield clear */
					}

				}
				// A failed insert on a full page ends the page: deferred every-page sums are
				// added, size is re-verified if they were, and 0 is returned.
				if (reset == false) { /* page break */
					if (reportInfo.isPageFull) {
						if (reportInfo.insertPrevCnt > 0)
							reportInfo.isInsertPrev = true;

						if (Tbl_AddEverySumField(Msg)) {
							Tbl_VerifyHeight();
							Tbl_VerifyWidth();
						}
						return 0;
					}
				} else {
					reportInfo.insertPrevCnt = 0;

					if (reportInfo.startUseMinTablelHeightFlag == 2)
						reportInfo.startUseMinTablelHeightFlag = 1;
				}
			}

			// A last body table without values does not count as a row.
			if (curBodyTable > 0) {
				if (BodyTable[curBodyTable - 1]._HasValue == 0)
					addcount--;
			}

			// With summaries remaining, data is set with isPageBreak forced on, then the old value
			// is restored.
			if (documentInfo.RemainSumField > 0) {
				oldbPageBreak = reportInfo.isPageBreak;
				reportInfo.isPageBreak = true;
			}

			Tbl_RWSetData(Msg);
			_NeighborCellMergeInHeader();

			if (documentInfo.RemainSumField > 0) {
				reportInfo.isPageBreak = oldbPageBreak;
			}

			if (SumFlag)
				Tbl_SumFieldSetData(Msg, 0);

			// An empty data set shows the no-data string and, with _NodataShowSummary, its
			// summaries.
			if (documentInfo.F_RWForm == 1) {
				if (documentInfo.bUseSubPage) {
					if (datasourceInfo.isSubDataEmpty == true && _rObjAttr != 0) {
						Tbl_SetNoDataString();

						if (_NodataShowSummary > 0) {
							/* allow summary table with no data */
							AddSumTableInNodata();
						}
					}
				} else if (datasourceInfo.isDataEmpty == true) {
					/* no data message */
					Tbl_SetNoDataString();

					if (_NodataShowSummary > 0) {
						/* allow summary table with no data */
						AddSumTableInNodata();
					}
				}
			}

			Tbl_VerifyHeight();
			Tbl_VerifyWidth();
			Tbl_ChangeRectangle();

			// Bit 0x10 of _SignObj is cleared once the page setup is done.
			_SignObj &= ~0x10;

			// A pending no-data summary index returns 0, so mapping resumes on the next call.
			if (reportInfo.noDataDisplaySumIndex != -1) {
				return 0;
			}

			return 1;

		} else {

			// Later calls add rows for each record. With a full page and no body tables there is
			// nothing to add.
			if (reportInfo.isPageFullEx) {
				if (curBodyTable == 0)
					return 1;
			}

			bVerifyFlag = false;

			if (EveryObjH > 0)
				nbBanBok = (tblBanbok > 0 ? tblBanbok : 0) - 1;
			else
				nbBanBok = (tblBanbok > 0 ? (int) tblBanbok : 0);

			// maxBanbokCount overrides the table's limit: 20 makes nbBanBok 19 and tblBanbok 20.
			if (reportInfo.maxBanbokCount > 0) {
				nbBanBok = reportInfo.maxBanbokCount - 1;
				tblBanbok = (byte) reportInfo.maxBanbokCount;
			}
			// At the row limit, every-page sums are appended and the page is broken (isPageBreak,
			// isBanbokBreak).
			if (tblBanbok > 0 && addcount >= nbBanBok) {
				Tbl_AddEverySumField(Msg);
				reportInfo.isPageBreak = true;
				reportInfo.isBanbokBreak = true;
				which = 0;

				if (documentInfo.bUseSubPage) {
					pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
					pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
				} else {
					pGroupBreak = documentInfo.GroupBreak;
					pBreakFormula = documentInfo._lpBreakFormula;
				}

				if (reportInfo.isGroupBreakReturn) {
					which = 1;
				} else if (GroupAssign == false){
					if(((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null)) {
						which = (Tbl_GroupBreak(Msg) ? 1 : 0);
					}
				}

				if (which > 0) /* group break process */
				{
					// On a group break, bDispSum marks that some sum table not yet printed would
					// show now; with a group-break return this sets pageBreakFlag 1.
					bDispSum = false;
					for (j = 0; j < curSumTable; j++) {
						which = (Tbl_WhichSumField(j) ? 1 : 0);
						bPrint = Tbl_WhichSumField_Fillblank(j);
						if (SumTable[j]._HasValue == 0)
							which = 1;

						if (which == 0 && bPrint == false) {
							which = Tbl_AddBodyorSum(Msg, j, false, false, false, (byte) 0);
							if (which > 0) {
								bDispSum = true;
								break;
							}
						}
					}

					if (reportInfo.isGroupBreakReturn && bDispSum)
						reportInfo.pageBreakFlag = 1;

				}

				// Body sum data is set with isPageBreak briefly false, so the sums are computed as
				// a normal row.
				if (curBodyTable > 0 && documentInfo.RemainSumField == 0) {
					if (reportInfo.isPageBreak) {
						reportInfo.isPageBreak = false;
						Tbl_SumFieldSetData(Msg, 1);
						reportInfo.isPageBreak = true;
					} else
						Tbl_SumFieldSetData(Msg, 1);
				}

				if (reportInfo.pageBreakFlag != 0) {
					return 0;
				}

				if (curSumTable == 0 && documentInfo.RemainSumField > 0)
					return 1;

				// With summaries remaining, 0 is returned when some sum table would still print,
				// so it goes onto the next page. Prev-insert tables are filled in place, and
				// delete-row tables are not counted when several sum tables exist.
				if (curSumTable > 0 && documentInfo.RemainSumField > 0) {
					bDispSum = false;
					for (j = 0; j < curSumTable; j++) {
						which = (Tbl_WhichSumField(j) ? 1 : 0);
						bPrint = Tbl_WhichSumField_Fillblank(j);
						if (which == 0 && bPrint == false) {
							which = Tbl_AddBodyorSum(Msg, j, false, false, false, (byte) 0);
							if (SumTable[j]._PrevInsert > 0) {
								Tbl_SetDataPrevSumField(j, 0, 0);
								which = 0;
							} else {

								if (SumTable[j]._HasValue == 0)
									which = 0;
								if (which > 0) {
									if (CheckSumTableIsDeleteRow(j)) {
										if (curSumTable > 1)
											which = 0;
									}
								}
								if (which > 0) {
									bDispSum = true;
									break;
								}
							}
						}
					}

					if (bDispSum) {
						return 0;
					}
					return 1;
				} else
					return 0;
			}

			// A memo table sets body sum data with commonFlag bit 0x40000, then runs
			// MemoTblInsertProcess.
			if (bMemoTableInsert > 0) {
				if (curBodyTable > 0) {
					reportInfo.commonFlag |= 0x40000;
					Tbl_SumFieldSetData(Msg, 1);
					reportInfo.commonFlag &= ~0x40000;
				}
				return MemoTblInsertProcess(Msg, true);
			}

			jindex = 0;
			checkevery = false;
			checkevery2 = false;
			SaveEveryObjH = EveryObjH;

			if (documentInfo.bUseSubPage) {
				pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
				pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
			} else {
				pGroupBreak = documentInfo.GroupBreak;
				pBreakFormula = documentInfo._lpBreakFormula;
			}

			// The group break is tested once per break; a break decrements bDisNum.
			if ((reportInfo.isGroupBreakReturn == false)
				&& (((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null))) {
				reportInfo.isGroupBreakReturn = Tbl_GroupBreak(Msg);
				if (reportInfo.isGroupBreakReturn)
					documentInfo.bDisNum--;
			}

			// When the message carries a row (OLParam) and column info (OWParam) and no summaries
			// remain, each sum table is offered the record.
			if ((Msg.OLParam != null && Msg.OWParam != null) && (documentInfo.RemainSumField == 0)) {
				reportInfo.isPageFull = false;
				SaveAddSumCount = AddSumCount;
				boolean bTableAdded = false;
				boolean resetflag = false;

				for (i = 0; i < curSumTable; i++) {
					which = Tbl_AddBodyorSum(Msg, i, false, false, false, (byte) 0);

					// which 100 always defers the sum; other positive results defer only after a
					// group break with Tbl_CheckAfterBlank.
					if (which == 100)
						checkevery = true;

					if (which > 0 && reportInfo.isGroupBreakReturn) {
						if (Tbl_CheckAfterBlank(i))
							checkevery = true;
						else
							checkevery = false;
					}

					if (checkevery) {
						checkevery2 = true;
						SumIndex[jindex] = i;

						if (which == 1) {
							if (!Tbl_CheckSumEveryPage(i)) {
								if (SumTable[i]._HasValue > 0)
									EveryObjH += GetSumFieldSize(i);
							}
							addcount++;
						}

						if (which != 0)
							jindex++;
					} else if (resetflag == false || Tbl_CheckSumEveryPage(i)) {
						// which 100 releases the sum's reserved height before inserting; if the
						// insert only added a line attribute, the height is reserved again.
						if (which == 100) {
							EvObjH = GetSumFieldSize(i);
							EveryObjH -= EvObjH;
							SaveEveryObjH -= EvObjH;
						}

						if (which > 0 && SelHBLine == 0) {
							reset = Tbl_InsertSumRow(Msg, i, 0, 0, 0);
							if (reset) {
								addcount++;
								// SaveAddSumCount -1 marks that a sum row was inserted;
								// AddSumCount is then reset to 0 at the end.
								SaveAddSumCount = -1;
								Tbl_SumFieldReset(i, 0);
								if (which == 100)
									nbBanBok++;

								if (reportInfo.isGroupBreakReturn == false || i != (curSumTable - 1)) {
									Tbl_InsertBlankSum(Msg, i);
								}
								bTableAdded = true;
							} else {
								SaveAddSumCount = AddSumCount;
							}

						} else if (which > 0 && SelHBLine == 1) {
							reset = Tbl_InsertSumColumn(Msg, i, 0, 0, 0);
							if (reset) {
								SaveAddSumCount = -1;
								addcount++;
								Tbl_SumFieldReset(i, 0);
								if (which == 100)
									nbBanBok++;
								if (reportInfo.isGroupBreakReturn == false || i != (curSumTable - 1)) {
									Tbl_InsertBlankSum(Msg, i);
								}
							} else {
								SaveAddSumCount = AddSumCount;
							}
						}

						// A line-attribute-only insert counts as success.
						if (reportInfo.isSumFieldLineInsert) {
							if (which == 100) {
								nbBanBok++;
								EveryObjH += EvObjH;
								SaveEveryObjH += EvObjH;
							}
							reset = true;
							reportInfo.isSumFieldLineInsert = false;
						}

						// A failed insert breaks the page, marks pageBreakFlag after a group
						// break, and starts multi-block processing when F_MultiBlock is set.
						if (which > 0 && reset == false) {
							/* page break */
							reportInfo.isPageBreak = true;
							if (reportInfo.isGroupBreakReturn)
								reportInfo.pageBreakFlag = 1;

							if (F_MultiBlock > 0)
								reportInfo.isDanProcessing = true;
							resetflag = true;
						}

						// Reaching the row limit ends the page with 0 after checking whether a
						// later sum table still needs printing.
						if (tblBanbok > 0 && addcount >= nbBanBok) {
							Tbl_AddEverySumField(Msg);
							bDispSum = false;
							for (k = i + 1; k < curSumTable; k++) {
								which = (Tbl_WhichSumField(k) ? 1 : 0);
								bPrint = Tbl_WhichSumField_Fillblank(k);

								if (which == 0 && bPrint == false) {
									which = Tbl_AddBodyorSum(Msg, k, false, false, false, (byte) 0);
									if (which > 0) {
										bDispSum = true;
										break;
									}
								}
							}

							if (reportInfo.isGroupBreakReturn && bDispSum)
								reportInfo.pageBreakFlag = 1;

							if (AddSumCount == -1)
								AddSumCount = 0;

							if (curBodyTable > 0) {
								if (reportInfo.isPageBreak) {
									reportInfo.isPageBreak = false;
									Tbl_SumFieldSetData(Msg, 1);
									reportInfo.isPageBreak = true;
								} else
									Tbl_SumFieldSetData(Msg, 1);
							}

							return 0;
						}
					}
				}

				if (bTableAdded) {
					Tbl_VerifyHeight();
				}

				AddSumCount = SaveAddSumCount;
				if (AddSumCount == -1)
					AddSumCount = 0;

				// A full page sets data (unless a break is pending), appends every-page sums and
				// body sum data, and returns 0.
				if (reportInfo.isPageFull) {
					if (reportInfo.isGroupBreakReturn == false && reportInfo.isPageBreak == false) {
						Tbl_RWSetData(Msg);
					}
					Tbl_AddEverySumField(Msg);

					if (curBodyTable > 0)
					{
						if (reportInfo.isPageBreak) {
							reportInfo.isPageBreak = false;
							Tbl_SumFieldSetData(Msg, 1);
							reportInfo.isPageBreak = true;
						} else
							Tbl_SumFieldSetData(Msg, 1);
					}

					return 0;
				}

				// Body-row path: group breaks first fill blanks and queued sums, then each body
				// table inserts its row.
				if (GroupAssign == false && (curBodyTable != 0 || curSumTable != 0)) {

					if (documentInfo.bUseSubPage) {
						pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
						pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
					} else {
						pGroupBreak = documentInfo.GroupBreak;
						pBreakFormula = documentInfo._lpBreakFormula;
					}

					if ((((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null))
						&& reportInfo.isGroupBreakReturn) /*
						 * group break
						 * process
						 */
					{

						if (GroupAssign == false && tblFillBlankLine > 0) {
							pMustMergePos.x = _ObjRect.right;
							pMustMergePos.y = _ObjRect.bottom;

							if (tblBanbok > 0) {
								// In pageBreak 2 mode Tbl_AddAtleastBlank may supply the blank
								// rows; otherwise rows are added directly.
								if (reportInfo.pageBreak != 2 || !Tbl_AddAtleastBlank(Msg)) {
									for (; addcount < nbBanBok;) {
										if (curBodyTable > 0) {
											if (SelHBLine == 0) /* hr */
												reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
											else
												reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
											if (reset && curSumTable > 0 && addcount < (nbBanBok - 1)) {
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
							} else {
								if (checkevery2) {
									if (documentInfo._PageList[documentInfo._CurPage].ptrPage
										._CopyObject2Map(reportInfo.isFirstDadan, true)) {
										EveryObjH = SaveEveryObjH;
									}
									if (SelHBLine == 0) {
										if (_ObjRect.bottom > (documentInfo.PageRect.bottom - EveryObjH
											- documentInfo.PageMargin.bottom))
											EveryObjH = SaveEveryObjH;
									} else {
										if (_ObjRect.right > (documentInfo.PageRect.right - EveryObjH
											- documentInfo.PageMargin.right))
											EveryObjH = SaveEveryObjH;
									}
								}
								if (reportInfo.pageBreak != 2 || !Tbl_AddAtleastBlank(Msg)) {
									reportInfo.isPageFull = false;
									while ((reportInfo.isPageFull == false) && (reportInfo.onePageReportFlag == 0)) {
										if (curBodyTable > 0) {
											if (SelHBLine == 0) /* hr */
												reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
											else
												reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
											if (reset && curSumTable > 0) {
												AddSumCount++;
												Tbl_InsertLineAttrb(Msg);
											}
											if (reset && tblFillBlankOption > 0) {
												bMustMergeFlag = true;
											}
										} else
											reportInfo.isPageFull = (reportInfo.pageBreak == 2 ? false : true);

										Tbl_InsertBody(Msg);
									}
								}
							}
							if (bMustMergeFlag)
								Tbl_MergeFillBlankOption(pMustMergePos);

						}

						if (checkevery2) {
							EveryObjH = SaveEveryObjH;

							for (i = 0; i < jindex; i++) {

								if (SelHBLine == 0) {
									/* HORIZONE MODE */
									savepos = _ObjRect.bottom;
									reset = Tbl_InsertSumRow(Msg, SumIndex[i],
										(SumTable[SumIndex[i]]._EverySumTable > 0 ? 1 : 0), 0, 0);
									if (reset) {
										addcount++;
										Tbl_SumFieldReset(SumIndex[i], 0);
										if (SumTable[SumIndex[i]]._EverySumTable > 0 && i < jindex - 1)
											EveryObjH -= _ObjRect.bottom - savepos;
									}

								} else if (SelHBLine == 1) {
									/* VERTICAL MODE */
									reset = Tbl_InsertSumColumn(Msg, SumIndex[i],
										(SumTable[SumIndex[i]]._EverySumTable > 0 ? 1 : 0), 0, 0);
									if (reset) {
										addcount++;
										Tbl_SumFieldReset(SumIndex[i], 0);
										if (SumTable[SumIndex[i]]._EverySumTable > 0 && i < jindex - 1)
											EveryObjH -= SumTable[SumIndex[i]]._ObjRect.right
												- SumTable[SumIndex[i]]._ObjRect.left;

									}
								}

								if (reportInfo.isSumFieldLineInsert)
								{
									reset = true;
									reportInfo.isSumFieldLineInsert = false;
								}

								if (reportInfo.isGroupBreakReturn && reset == false) {
									reportInfo.pageBreakFlag = 1;
								}
							}
						}

						if (curBodyTable > 0) {
							if (reportInfo.isPageBreak) {
								reportInfo.isPageBreak = false;
								Tbl_SumFieldSetData(Msg, 1);
								reportInfo.isPageBreak = true;
							} else
								Tbl_SumFieldSetData(Msg, 1);
						}

						return 0;
					}

					if (curBodyTable > 0)
						Tbl_SumFieldSetData(Msg, 1);

					// EveryObjH is saved and recomputed. For a group-body insert it also includes
					// the sizes of the later group bodies, so the space check leaves room for
					// them; the saved value is restored after the loop.
					int OrignEveryObjH = EveryObjH;
					int SaveEveryObjH2 = EveryObjH;
					if (EveryObjH > 0) {
						CheckEverySumField();
						SaveEveryObjH2 = EveryObjH;
					}

					for (i = 0; i < curBodyTable; i++) {
						countflag = 0;
						EveryObjH = SaveEveryObjH2;
						which = wFlag = (Tbl_CheckGroupBody2(Msg, i) ? 1 : 0);
						if (which == 0) {
							which = (Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 0) ? 1 : 0);
							if (which > 0) {
								countflag = 1;
								/* keep room for the group bodies that follow */
								for (j = i + 1; j < curBodyTable; j++)
									EveryObjH += GetGroupBodyFieldSize(j);
							}
						}

						if (which > 0 && SelHBLine == 0) /* HORIZONE MODE */ {
							reset = Tbl_InsertSumRow(Msg, i, 0, 1, 0);
							if (reset && countflag > 0) {
								addcount++;
								if (wFlag == 0)
									Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 1); /* sumfield clear */
							}
							if (reset == false)
								break;
						} else if (which > 0 && SelHBLine == 1) /* VERTICAL MODE */ {
							reset = Tbl_InsertSumColumn(Msg, i, 0, 1, 0);
							if (reset && countflag > 0) {
								addcount++;
								if (wFlag == 0)
									Tbl_CheckGroupBody(Msg, i, (byte) 0, (byte) 1); /* sumfield clear */
							}
							if (reset == false)
								break;
						}
					}
					EveryObjH = OrignEveryObjH;

					// The record's body data row is added after the group bodies.
					Tbl_InsertBody(Msg);

					if (curBodyTable > 0 && BodyTable[curBodyTable - 1]._HasValue > 0)
						addcount++;

					// AddSumCount grows only while the page has room.
					if (reportInfo.isPageFull == false)
						AddSumCount++;

					if (reportInfo.isPageFull) {
						if (Tbl_AddEverySumField(Msg)) {
							Tbl_VerifyHeight();
							Tbl_VerifyWidth();
						}
						return 0;
					}

					Tbl_RWSetData(Msg);
					// bStartVerifyR is on only during this verification.
					bStartVerifyR = true;
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();
					bStartVerifyR = false;
					Tbl_ChangeRectangle();

					if (SumFlag)
						Tbl_SumFieldSetData(Msg, 0);
					return 1;
				}
				// Without row data, data is set and the size verified unless a group break or page
				// break is pending.
				if (!reportInfo.isGroupBreakReturn && !reportInfo.isPageBreak) {

					Tbl_RWSetData(Msg);

					if (SumFlag)
						Tbl_SumFieldSetData(Msg, 0);
					bVerifyFlag = true;
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();
					Tbl_ChangeRectangle();
					return 1;
				} else
					return 0;
			}

			// With no record and summaries remaining, the remaining sums go into the grid data
			// (tree for _GridTable 1, flat for 2) before blank filling; otherwise 0.
			if (documentInfo.RemainSumField > 0) {
				if (_GridTable == 1) {
					Tbl_InsertSumRowIntoGridDataForTree(0, 0);
				} else if (_GridTable == 2) {
					Tbl_InsertSumRowIntoGridData(0, 0);
				}
				return FillBlank(Msg, SaveEveryObjH, nbBanBok);
			} else
				return 0;
		}
	}

	public int FillBlank(TMessage Msg, int SaveEveryObjH, int nbBanBok) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		// Fills the page with blank rows between summary lines, in four phases. Queue sums printed
		// after the blanks and total their size; insert sums printed before; add blank body rows
		// up to the limit or page end; insert the queue. Returns 0 when the page must break, 1
		// otherwise.
		boolean reset = false, resetflag = false, bPageBreakNextSummary = false;
		boolean bContinueReport = false;
		int i, which, sumcnt = 0, sumsize, jinx = 0, hinx = 0, tblcnt = 0, TotalSumSize = 0;
		int[] SumIndex = new int[50];
		POINT pMustMergePos = new POINT(); //최소빈 한줄을 넣을때 필요한 포지션 시작점
		boolean bMustMergeFlag = false; //최소빈 한줄을 넣은후 이전의 테이블과 폰트셋팅 시켜야하는 플래그
		CheckEverySumField();
		int checkevery = 0;

		// collect the summary lines that are printed after the blank rows
		if (!GroupAssign && tblFillBlankLine > 0) {
			for (i = 0; i < curSumTable; i++) {
				// With a row limit, queuing stops once addcount plus queued rows reaches
				// tblBanbok. bPageBreakNextSummary notes a later after-blank sum that will not
				// fit.
				if (tblBanbok > 0 && addcount + hinx >= tblBanbok) {
					for (int j = i; j < curSumTable; j++) {
						which = Tbl_AddBodyorSum(Msg, j, true, false, false, (byte) 1);
						if (which > 0 && Tbl_CheckAfterBlank(j)) {
							bPageBreakNextSummary = true;
							break;
						}
					}
					break;
				}
				which = Tbl_AddBodyorSum(Msg, i, true, false, false, (byte) 1);
				if (which > 0 && Tbl_CheckAfterBlank(i)) {
					checkevery = 1;
					SumIndex[jinx] = i;
					// Only valued sums not repeated on every page add to the size; hinx counts
					// them so the row limit can reserve their rows.
					if (!Tbl_CheckSumEveryPage(i) && SumTable[i]._HasValue != 0) {
						tblcnt++;
						sumsize = GetSumFieldSize(i);
					} else
						sumsize = 0;
					TotalSumSize += sumsize;
					jinx++;
					if (sumsize > 0) {
						hinx++;
						sumcnt++;
					}
				} else if (which > 0)
					sumcnt++;
			}
		}

		// insert the summary lines that come before the blank rows
		for (i = 0; i < curSumTable; i++) {
			// At the row limit, 0 is returned if sums are still pending.
			if (tblBanbok > 0 && addcount >= tblBanbok) {
				if (sumcnt > 0)
					return 0;
				break;
			}
			// Before-blank sums are inserted until one fails; afterwards only prev-insert or
			// every-page sums are attempted.
			if (!Tbl_CheckAfterBlank(i) && (!resetflag || SumTable[i]._PrevInsert != 0 || Tbl_CheckSumEveryPage(i))) {
				reset = true;
				which = 0;
				if (SumTable[i]._PrevInsert > 0) {
					Tbl_SetDataPrevSumField(i, 0, 0);
				} else {
					if (SumTable[i]._HasValue > 0) {
						which = Tbl_AddBodyorSum(Msg, i, true, false, false, (byte) 1);
					} else {
						// A sum table without values is inserted as a line-attribute-only row,
						// with isSumFieldLineInsert and isInsertLineAttrb set around the call.
						reset = false;
						reportInfo.isSumFieldLineInsert = true;
						reportInfo.isInsertLineAttrb = true;
						which = Tbl_AddBodyorSum(Msg, i, true, false, false, (byte) 1);
						reportInfo.isInsertLineAttrb = false;
					}
					// which 200 is not inserted when blank filling is off, when one row is left
					// below the limit (addcount equals nbBanBok − 1), or when _atleastblank rows
					// already exist. E.g. _atleastblank 5 with addcount 5 skips it.
					if (which == 200 && tblFillBlankLine == 0)
						reset = false;
					else if (which == 200 && tblBanbok > 0 && addcount == nbBanBok - 1)
						reset = false;
					else if (which == 200 && tblBanbok <= 0 && _atleastblank > 0 && addcount >= _atleastblank)
						reset = false;
					else if (which > 0 && SelHBLine == 0)
						reset = Tbl_InsertSumRow(Msg, i, SumTable[i]._EverySumTable > 0 ? 1 : 0, 0, which);
					else if (which > 0 && SelHBLine == 1)
						reset = Tbl_InsertSumColumn(Msg, i, SumTable[i]._EverySumTable > 0 ? 1 : 0, 0, which);
				}
				if (reset) {
					if (SumTable[i]._PrevInsert == 0) {
						// An inserted every-page sum releases its reserved height and raises the
						// row limit by one.
						if (Tbl_CheckSumEveryPage(i)) {
							int EvObjH = GetSumFieldSize(i);
							EveryObjH -= EvObjH;
							SaveEveryObjH -= EvObjH;
							nbBanBok++;
						}
						if (which > 0)
							addcount++;
					}
					Tbl_SumFieldReset(i, 0);
					if (i < curSumTable - 1)
						Tbl_InsertBlankSum(Msg, i);
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();
					if (which > 0)
						sumcnt--;
				}
				if (reportInfo.isSumFieldLineInsert) {
					reset = true;
					reportInfo.isSumFieldLineInsert = false;
				}
				// A failed non-200 insert stops further ordinary sums and records bContinueReport.
				if (!reset && which != 200) {
					resetflag = true;
					bContinueReport = true;
				}
			}
		}
		// A failed insert with nothing queued breaks the page.
		if (checkevery == 0 && resetflag)
			return 0;
		// Space for the queued after-blank sums is reserved before any blank row is added.
		EveryObjH += TotalSumSize;

		if (!GroupAssign && tblFillBlankLine > 0) {
			// clear the last body row that is repeated as a blank row
			if (curBodyTable > 0) {
				for (TblCell cell = BodyTable[curBodyTable - 1].cheader; cell != null; cell = cell.fw) {
					// With blankOption 1, only cells carrying a variable or summary are cleared;
					// static text stays in the repeated row.
					if (cell.pObj._Name != 23 && cell.pObj._Name != 28 && cell.pObj._Name != 29 && cell.pObj._Name != 45
							&& cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47
							&& (reportInfo.blankOption != 1 || cell.pObj.lpVariable != null
									|| cell.pObj.lpSummarize != null)) {
						HTE_Frame pTmp = (HTE_Frame) cell.pObj;
						pTmp._SetString("", 1, 1, false);
					}
				}
			}
			// AddSumCount -1 falls back to the current row count.
			if (AddSumCount == -1)
				AddSumCount = addcount;
			if (tblBanbok > 0) {
				boolean dadancopyok = false;
				// When the page copies to the multi-block map, the reserved height is reset and 0
				// is returned after filling. Otherwise the queued rows count toward addcount.
				if (checkevery > 0) {
					if (documentInfo._PageList[documentInfo._CurPage].ptrPage._CopyObject2Map(reportInfo.isFirstDadan, true)) {
						dadancopyok = true;
						EveryObjH = SaveEveryObjH;
					} else
						addcount += hinx;
					// A table already past the page bottom minus the reserve gets the saved
					// reserve back.
					if (SelHBLine == 0) {
						if (_ObjRect.bottom > documentInfo.PageRect.bottom - EveryObjH - documentInfo.PageMargin.bottom)
							EveryObjH = SaveEveryObjH;
					} else if (_ObjRect.right > documentInfo.PageRect.right - EveryObjH - documentInfo.PageMargin.right)
						EveryObjH = SaveEveryObjH;
				}
				boolean bRet = Tbl_AddAtleastBlank(Msg);
				if (!bRet) {
					pMustMergePos.x = _ObjRect.right;
					pMustMergePos.y = _ObjRect.bottom;
					while (addcount < nbBanBok) {
						if (curBodyTable > 0) {
							if (SelHBLine == 0)
								reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
							else
								reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
							if (reset && curSumTable > 0 && addcount <= nbBanBok - 1) {
								AddSumCount++;
								Tbl_InsertLineAttrb(Msg);
							}
							if (reset && tblFillBlankOption > 0)
								bMustMergeFlag = true;
						}
						Tbl_InsertBody(Msg);
						addcount++;
					}
					if (bMustMergeFlag)
						Tbl_MergeFillBlankOption(pMustMergePos);
					if (jinx > 0)
						_bRemoveObjFlag = false;
				}
				if (checkevery > 0 && dadancopyok)
					return 0;
			} else {
				// Without a row limit, the reserve is reset only when at most one queued sum has a
				// size.
				if (checkevery > 0) {
					if (documentInfo._PageList[documentInfo._CurPage].ptrPage._CopyObject2Map(reportInfo.isFirstDadan, true))
						EveryObjH = SaveEveryObjH;
					if (SelHBLine == 0) {
						if (tblcnt <= 1
								&& _ObjRect.bottom > documentInfo.PageRect.bottom - EveryObjH - documentInfo.PageMargin.bottom)
							EveryObjH = SaveEveryObjH;
					} else if (tblcnt <= 1
							&& _ObjRect.right > documentInfo.PageRect.right - EveryObjH - documentInfo.PageMargin.right)
						EveryObjH = SaveEveryObjH;
				}
				reportInfo.isPageFull = false;
				// check the overlap with the last page object including the summary space
				if (checkevery > 0) {
					// The table is grown by the reserve only for the overlap test against the
					// page's last object, then shrunk back. _CheckLastPageObj stays set while
					// blank rows are added and is cleared afterwards.
					if (SelHBLine == 0)
						_ObjRect.bottom += EveryObjH;
					else
						_ObjRect.right += EveryObjH;
				}
				if (documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckInterSectLastObj())
					documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckLastPageObj = true;
				if (checkevery > 0) {
					if (SelHBLine == 0)
						_ObjRect.bottom -= EveryObjH;
					else
						_ObjRect.right -= EveryObjH;
				}
				boolean bRet = Tbl_AddAtleastBlank(Msg);
				if (!bRet) {
					pMustMergePos.x = _ObjRect.right;
					pMustMergePos.y = _ObjRect.bottom;
					while (!reportInfo.isPageFull && reportInfo.onePageReportFlag == 0) {
						if (curBodyTable > 0) {
							if (SelHBLine == 0)
								reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
							else
								reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
							if (reset && curSumTable > 0) {
								AddSumCount++;
								Tbl_InsertLineAttrb(Msg);
							}
							if (reset && tblFillBlankOption > 0)
								bMustMergeFlag = true;
						} else
							reportInfo.isPageFull = reportInfo.pageBreak != 2;
						Tbl_InsertBody(Msg);
					}
					if (bMustMergeFlag)
						Tbl_MergeFillBlankOption(pMustMergePos);
				}
				documentInfo._PageList[documentInfo._CurPage].ptrPage._CheckLastPageObj = false;
			}
			resetflag = false;
			// insert the summary lines that come after the blank rows
			if (checkevery > 0) {
				// Queued sums are inserted in order. After a partial report (bContinueReport),
				// every-page sums only count the row without resetting their totals.
				EveryObjH = SaveEveryObjH;
				for (i = 0; i < jinx; i++) {
					if (SelHBLine == 0) {
						reset = Tbl_InsertSumRow(Msg, SumIndex[i], SumTable[SumIndex[i]]._EverySumTable > 0 ? 1 : 0, 0, 0);
						if (reset) {
							if (bContinueReport && Tbl_CheckSumEveryPage(SumIndex[i]))
								addcount++;
							else {
								addcount++;
								Tbl_SumFieldReset(SumIndex[i], 0);
							}
						}
					} else if (SelHBLine == 1) {
						reset = Tbl_InsertSumColumn(Msg, SumIndex[i], SumTable[SumIndex[i]]._EverySumTable > 0 ? 1 : 0, 0, 0);
						if (reset) {
							if (bContinueReport && Tbl_CheckSumEveryPage(SumIndex[i]))
								addcount++;
							else {
								addcount++;
								Tbl_SumFieldReset(SumIndex[i], 0);
							}
						}
					}
					if (reset) {
						Tbl_VerifyHeight();
						Tbl_VerifyWidth();
						// An inserted every-page sum gives its height back, never letting the
						// reserve drop below 0.
						if (Tbl_CheckSumEveryPage(SumIndex[i]) && SumTable[SumIndex[i]]._HasValue > 0) {
							EveryObjH -= GetSumFieldSize(SumIndex[i]);
							if (EveryObjH < 0)
								EveryObjH = 0;
						}
					}
					// A sum table without values counts as inserted.
					if (SumTable[SumIndex[i]]._HasValue == 0)
						reset = true;
					if (!reset)
						resetflag = true;
				}
				// A failed queued insert, a partial report or an unfit later sum ends the page
				// with 0.
				if (resetflag || bContinueReport || bPageBreakNextSummary)
					return 0;
			}
		}
		// A memo table (mode 1) takes over once the blanks are placed.
		if (bMemoTableInsert == 1)
			return MemoTblInsertProcess(Msg, false);
		return 1;
	}

	public void AddSumTableInNodata()
			throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		// Inserts sum tables while there is no data, starting from noDataDisplaySumIndex.
		// Prev-insert tables and those Tbl_WhichSumField_Fillblank excludes are skipped. A failed
		// insert (not a line-only insert) stores its index to resume on the next page; finishing
		// the list resets the index to -1.
		int i;
		boolean which, ret;
		TMessage Msg = new TMessage();
		if (reportInfo.noDataDisplaySumIndex != -1) i = reportInfo.noDataDisplaySumIndex;
		else i = 0;
		for (; i < curSumTable; i++) {
			if (SelHBLine == 0) {
				if (SumTable[i]._PrevInsert != 0)
					continue;
				which = Tbl_WhichSumField_Fillblank(i);
				if (!which) {
					ret = Tbl_InsertSumRow(Msg, i, 0, 0, 0);
					if (!ret && !reportInfo.isSumFieldLineInsert) {
						reportInfo.noDataDisplaySumIndex = (short) i;
						break;
					}
				}
			} else {
				if (SumTable[i]._PrevInsert != 0)
					continue;
				which = Tbl_WhichSumField_Fillblank(i);
				if (!which) {
					ret = Tbl_InsertSumColumn(Msg, i, 0, 0, 0);
					if (!ret && !reportInfo.isSumFieldLineInsert) {
						reportInfo.noDataDisplaySumIndex = (short) i;
						break;
					}
				}
			}
		}
		if (i == curSumTable)
			reportInfo.noDataDisplaySumIndex = -1;
	}

	@Override
	public int Tbl_InsertConditionSumField(TMessage Msg) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		// Cross-tab sum insertion, stepping by STEPSUMTABLE. SumTable[i + 1] is appended to
		// BodyTable2[0], and SumTable[i + 2 + k] to SumTable2 at k × STEPSUMTABLE2.
		int retval = 1;
		int i;
		reportInfo.isPageFull = false;
		// AddSumCount is cleared except on sum tables still pending as prev-insert with summaries
		// remaining.
		for (i = 0; i < curSumTable; i += STEPSUMTABLE) {
			if (SumTable[i]._PrevInsert <= 0 || documentInfo.RemainSumField <= 0)
				SumTable[i].AddSumCount = 0;
		}
		for (i = 0; i < curSumTable; i += STEPSUMTABLE) {
			boolean reset = false;
			// A positive Tbl_WhichSumFieldCT for the next entry skips this sum table.
			int which = Tbl_WhichSumFieldCT(i + 1, false);
			if (which > 0)
				continue;
			// Pending prev-insert sums are parsed and filled in place, and their second-axis parts
			// appended as data without new rows.
			if (SumTable[i]._PrevInsert > 0 && documentInfo.RemainSumField > 0) {
				Tbl_RWParsePartSumFieldCT(0, i);
				Tbl_SetDataPartSumFieldFromTo2(i);
				if (SelHBLine == 0)
					Tbl_SetDataPrevSumField(i, 1, 0);
				else
					Tbl_SetDataPrevSumField(i, 2, 0);
				Tbl_SumFieldResetCT(i, 0);
				SumTable[i].DataSetFlag = 0;
				for (int j = 0, k = 0; j < curSumTable2; j += STEPSUMTABLE2, k++) {
					Table BTable2 = SumTable[i + k + 2];
					Table BTable = SumTable2[j];
					BTable.Tbl_AppendBodyData(Msg, BTable2, false, true);
				}
			} else if (SumTable[i]._PrevInsert > 0 && reportInfo.isGroupBreakReturn) {
				// isGroupBreakReturn is switched off only for the Tbl_AddBodyorSum call on a
				// prev-insert table, then restored.
				boolean oldGBR = reportInfo.isGroupBreakReturn;
				reportInfo.isGroupBreakReturn = false;
				which = Tbl_AddBodyorSum(Msg, i, false, false, true, (byte) 0);
				if (which > 0) {
					Tbl_RWParsePartSumFieldCT(0, i);
					Tbl_SetDataPartSumFieldFromTo2(i);
					if (SelHBLine == 0)
						Tbl_SetDataPrevSumField(i, 1, 0);
					else
						Tbl_SetDataPrevSumField(i, 2, 0);
					Tbl_SumFieldResetCT(i, 0);
				}
				reportInfo.isGroupBreakReturn = oldGBR;
			} else {
				which = Tbl_AddBodyorSum(Msg, i, false, false, true, (byte) 0);
				if (which > 0 && SelHBLine == 0) {
					if (SumTable[i]._HasValue > 0) {
						Tbl_RWParsePartSumFieldCT(0, i);
						Tbl_SetDataPartSumFieldFromTo2(i);
					}
					if (retval > 0) {
						// bFirstLowCol is set to 3 only for the insert call and restored after it.
						byte oldbFirstLowCol = bFirstLowCol;
						bFirstLowCol = 3;
						reset = Tbl_InsertSumRowCT(Msg, i, 0, 0, 0);
						bFirstLowCol = oldbFirstLowCol;
						// A failed insert after a group break, with no summaries left and no
						// line-only insert, sets pageBreakFlag 1.
						if (reset && SumTable[i]._PrevInsert > 0)
							SumTable[i].DataSetFlag = 0;
						else if (!reportInfo.isSumFieldLineInsert && !reset && reportInfo.isGroupBreakReturn
								&& documentInfo.RemainSumField == 0)
							reportInfo.pageBreakFlag = 1;
					}
				} else if (which > 0 && SelHBLine == 1) {
					if (SumTable[i]._HasValue > 0) {
						Tbl_RWParsePartSumFieldCT(0, i);
						Tbl_SetDataPartSumFieldFromTo2(i);
					}
					if (retval > 0) {
						byte oldbFirstLowCol = bFirstLowCol;
						bFirstLowCol = 3;
						reset = Tbl_InsertSumColumnCT(Msg, i, 0, 0, 0);
						bFirstLowCol = oldbFirstLowCol;
						if (reset && SumTable[i]._PrevInsert > 0)
							SumTable[i].DataSetFlag = 0;
						else if (!reportInfo.isSumFieldLineInsert && !reset && reportInfo.isGroupBreakReturn
								&& documentInfo.RemainSumField == 0)
							reportInfo.pageBreakFlag = 1;
					}
				}
				if (which > 0 && reset && retval > 0) {
					addcount++;
					SumTable[i].AddSumCount = 1;
					Tbl_SumFieldResetCT(i, 0);
					// setSumInxList entry i records in x the display record number at which this
					// sum was inserted.
					POINT pt = reportInfo.setSumInxList.GetPointAt(i);
					if (documentInfo.bUseSubPage)
						pt.x = documentInfo._SubDisplayRecNo;
					else
						pt.x = documentInfo._DisplayRecNo;
					reportInfo.setSumInxList.SetAt(i, pt);
					Table BTable2 = SumTable[i + 1];
					Table BTable = BodyTable2[0];
					BTable.Tbl_AppendBody(Msg, BTable2, 0, false);
					for (int j = 0, k = 0; j < curSumTable2; j += STEPSUMTABLE2, k++) {
						BTable2 = SumTable[i + k + 2];
						BTable = SumTable2[j];
						// Second-axis parts without a pending sum field are appended in empty-cell
						// mode.
						if (Tbl_WhichSumFieldCT(j + 1, true) == 0) {
							reportInfo.isEmptyCell = true;
							BTable.Tbl_AppendBody(Msg, BTable2, 0, false);
							reportInfo.isEmptyCell = false;
						} else
							BTable.Tbl_AppendBody(Msg, BTable2, 0, true);
					}
					Tbl_RecalculateObjRect();
				} else
					SumTable[i].AddSumCount = 0;
				// A line-only insert copies line attributes into the body and second-axis tables
				// and counts as success.
				if (reportInfo.isSumFieldLineInsert && !reset) {
					Table BTable2 = SumTable[i + 1];
					Table BTable = BodyTable2[0];
					BTable.Tbl_InsertLineAttrbute(BTable2);
					for (int j = 0, k = 0; j < curSumTable2; j += STEPSUMTABLE2, k++) {
						BTable2 = SumTable[i + k + 2];
						BTable = SumTable2[j];
						BTable.Tbl_InsertLineAttrbute(BTable2);
					}
					reset = true;
					reportInfo.isSumFieldLineInsert = false;
				}
				// Once an insert fails, retval 0 blocks further inserts while the loop still
				// resets the remaining sums.
				if (which > 0 && !reset)
					retval = 0;
				if (which == 0)
					Tbl_SumFieldResetCT(i, 0);
			}
		}
		return retval;
	}

	public int GetGroupBodyFieldSizeCT(int inx, int whichTable) {
		Table BTable;
		// Size of body table inx on the first (whichTable 0) or second axis: from its first cell's
		// top (or left) to its last cell's bottom (or right). A first top of 100 and last bottom
		// of 340 give 240.
		if (whichTable > 0) {
			if (inx > curBodyTable2)
				return 0;
			BTable = BodyTable2[inx];
		} else {
			if (inx > curBodyTable)
				return 0;
			BTable = BodyTable[inx];
		}

		TblCell clast = BTable.cheader;
		while (clast.fw != null) {
			clast = clast.fw;
		}
		if (SelHBLine == 0) {
			return (clast.pObj._ObjRect.bottom - BTable.cheader.pObj._ObjRect.top);
		}
		return (clast.pObj._ObjRect.right - BTable.cheader.pObj._ObjRect.left);
	}

	public boolean Tbl_CheckGroupBody2CT(TMessage Msg, int inx, int whichTable) {
		Table BTable;
		// Returns false when the body table's last line has F_HBLine bit 4 (the last cell's lower
		// line when horizontal, the last vertical line otherwise), true otherwise.
		if (whichTable > 0) {
			if (inx > curBodyTable2)
				return false;
			BTable = BodyTable2[inx];
		} else {
			if (inx > curBodyTable)
				return false;
			BTable = BodyTable[inx];
		}
		TblCell clast = BTable.cheader;
		while (clast.fw != null) {
			clast = clast.fw;
		}
		TblLine hlast = clast.lower;
		TblLine vlast = BTable.vheader;
		while (vlast.fw != null) {
			vlast = vlast.fw;
		}
		if (SelHBLine == 0) {
			if ((hlast.F_HBLine & 4) > 0)
				return false;
		} else {
			if ((vlast.F_HBLine & 4) > 0)
				return false;
		}
		return true;
	}

	public boolean Tbl_CheckGroupBodyCT(TMessage Msg, int inx, byte NextRec, int whichTable)
	{
		// Returns true when a variable cell's value differs between the current row (OLParam) and
		// the next record (NextRec > 0) or the previous one; remaining summaries return true at
		// once.
		RWCOLINFO col = (RWCOLINFO)Msg.OWParam; 
		DataRow prow, qrow;		
		
		String  p;
		String  q;
		
		Table BTable;
		if (whichTable > 0)  
		{
			if (inx > curBodyTable2)  return false;
			BTable = BodyTable2[inx];			
		}
		else
		{
			if (inx > curBodyTable)  return false;
			BTable = BodyTable[inx];
		}

		TblCell cell =  BTable.cheader;
		while (cell!=null)
		{
			if (cell.pObj._Name != 23 
				&& cell.pObj._Name != 49    
				&& cell.pObj._Name != 28 
				&& cell.pObj._Name != 29
			 	&& cell.pObj._Name != 45
				&& cell.pObj._Name != 44		
				&& cell.pObj._Name != 46	
				&& cell.pObj._Name != 47	
					
				&& cell.pObj.lpVariable != null
				&& ((HTE_Frame)cell.pObj)._Value._SQLType != 0)
			{
				if (documentInfo.RemainSumField > 0) return true;
				
				prow = (DataRow)Msg.OLParam;
				int i = Global._FindColumnName(col, cell.pObj.lpVariable);
					
				// Only columns found below _nbCol are compared.
				if (i < col._nbCol)
				{					
					if (NextRec > 0)
					{
						if (documentInfo.bUseSubPage)
						{
							// A next row needs curSubRecord above _SubDisplayRecNo + 1: display
							// record 3 needs 5 or more fetched records.
							if (documentInfo.curSubRecord <= documentInfo._SubDisplayRecNo+1) return false;
							qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo+1);
						}
						else
						{
							if (documentInfo.curRecord <= documentInfo._DisplayRecNo+1)  return false;
							qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo+1);
						}
					}
					else 
					{				
						if (documentInfo.bUseSubPage)
						{
							if (documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1) return false;
							qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo-1);
						}
						else
						{
							if (documentInfo.curRecord <= 1 || documentInfo._DisplayRecNo < 1) return false;
							qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo-1);
						}
					}

					p = null;
					if (prow!=null)
						p = prow.getString(i);	
					
					q = null;
					if (qrow!=null)
						q = qrow.getString(i);
					
					if (p!=null && q!=null)
					{
						// Date fields compare through _CompareDateField. Other values compare
						// exactly or ignoring case per isSumDataMatchCase, so "abc" and "ABC"
						// differ only with match case on.
						if (cell.pObj.DateFieldOpt > 0   
							&& Global._CompareDateField(cell.pObj.DateFieldOpt, p, q,
								col.ColInfo[i].nCType)!= 0)  return true;   
		
						if (reportInfo.isSumDataMatchCase==true  && ((p.equals(q))== false))
						{
							return true;
						}
						else if (reportInfo.isSumDataMatchCase==false  && ((p.equalsIgnoreCase(q)) == false))
						{
							return true;
						}	
					}
				}				
			}

			cell = cell.fw;
		}

		return false;
	}

	public HWPMLTABLEINFO _GetTableInfo(TblCell Cell)
	{
		// Collects each cell's left and right line x and its frame top and bottom, then sorts both
		// lists with Global.sortIntegerArrayList. rowlen and collen are taken after sorting, and
		// callers use count − 1 as the grid size.
		HWPMLTABLEINFO pTableInfo;
		pTableInfo = new HWPMLTABLEINFO();

			
		TblCell	pCell = null;
		pTableInfo._UniqID = 0;
		
		pCell =  Cell;
		
		while (pCell != null)
		{			
			pTableInfo.vcollist.add(pCell.left._Start.x);
			pTableInfo.vcollist.add(pCell.right._Start.x);
			pTableInfo.vrowlist.add(pCell.pObj._ObjRect.top);
			pTableInfo.vrowlist.add(pCell.pObj._ObjRect.bottom);	

			pCell = pCell.fw;			
		}

		Global.sortIntegerArrayList(pTableInfo.vcollist); 
		Global.sortIntegerArrayList(pTableInfo.vrowlist); 

		pTableInfo.rowlen = pTableInfo.vrowlist.size();
		pTableInfo.collen = pTableInfo.vcollist.size();

		pTableInfo._UniqID = _UniqID;

		return pTableInfo;
	}

	// 백터에서 검색된 벨류의 인덱스를 찾아준다.
	public int _GetVectorAddr(ArrayList<Integer> pVector, int valueNum)	
	{
		// Linear search; -1 for an empty list or a missing value.
		int ValueIndex = 0;
		int cnt = 0;

		cnt = pVector.size();

		if (cnt < 1)  return -1;
		  
		for (int i=0; i < cnt; i++)
		{
			ValueIndex = pVector.get(i);

			if (ValueIndex == valueNum)
				return i;
		}

		return -1;
	}

	@Override
	public void _SaveToBrl(DohStreamBuf buf, boolean isCell)
	{
		try
		{
			String text;
			byte tmpB;
			short tmpS;
			
			// Braille output: a TH marker, optional TT/TM/TN captions, and BC bytes with a short
			// length prefix, followed by the table segment.
			buf.writeBrlString("TH", null);
			
			//표타이틀위치 
			if (m_braille.brlTitle!=null && m_braille.brlTitle.length()>0)
				buf.writeBrlString("TT", m_braille.brlTitle );		
			
			//표위 붙임말
			if (m_braille.tblUpperCaption!=null && m_braille.tblUpperCaption.length()>0)
				buf.writeBrlString("TM", m_braille.tblUpperCaption);				
			
			//표아래 붙임말
			if (m_braille.tblLowerCaption!=null && m_braille.tblLowerCaption.length()>0)
				buf.writeBrlString("TN", m_braille.tblLowerCaption);			
				
			if (m_braille.brlBcValue!=null && m_braille.brlBcValue.length>0)
			{
				buf.write(Global.getBytesFast("BC"));
				tmpS =(short)m_braille.brlBcValue.length;	
				buf.writeShort(tmpS);
				buf.write(m_braille.brlBcValue);
			}
							
			text = "TB";
			buf.write(Global.getBytesFast(text));
			
			// The TB segment declares size 12. Its type byte is 1 to 4 from brlFlag bits 8, 0x10,
			// 0x20, 0x40 checked in that order, or 0 when none is set.
			tmpS = (short)12;						//segment size
			buf.writeShort(tmpS);
			
			// table type from the braille flags
			tmpB = 0;
			if ((m_braille.brlFlag&8) > 0)  
			{
				tmpB = 1;
			}
			else if ((m_braille.brlFlag&0x10) > 0)  
			{
				tmpB = 2;
			}
			else if ((m_braille.brlFlag&0x20) > 0)  
			{
				tmpB = 3;
			}
			else if ((m_braille.brlFlag&0x40) > 0) 
			{
				tmpB = 4;
			}   
			  
			buf.putB(tmpB);	  
			tmpB = 0;
			buf.putB(tmpB);
			tmpB = 0;
			buf.putB(tmpB);
			tmpB = 2;
			buf.putB(tmpB);

								

			HWPMLTABLEINFO brlTableInfo;
			
			brlTableInfo = _GetTableInfo(cheader);
			
			// The row and column counts are the edge counts minus one, followed by the repeat line
			// count and -1.
			tmpS = (short)(brlTableInfo.rowlen-1);
			buf.writeShort(tmpS);							//제일 아래,오른쪽은 표에서 제외
			tmpS = (short)(brlTableInfo.collen-1);
			buf.writeShort(tmpS);								
			tmpS = (short)_TblRepeatLineCnt;
			buf.writeShort(tmpS);
			tmpS = (short)-1;
			buf.writeShort(tmpS);		

								
			TblCell pCell = cheader;
			
			while (pCell != null)
			{
				text = "TC";
				buf.write(Global.getBytesFast(text));
				
				tmpS = (short)12;						//segment size
				buf.writeShort(tmpS);
				
				// Addresses are indices in the sorted edge lists. A cell from the second to the
				// fourth column edge gets ColFirstAddr 1 and colMarge 2.
				int ColFirstAddr = _GetVectorAddr(brlTableInfo.vcollist, pCell.left._Start.x );
				int ColLastAddr  = _GetVectorAddr(brlTableInfo.vcollist, pCell.right._Start.x);
				int RowFirstAddr = _GetVectorAddr(brlTableInfo.vrowlist, pCell.pObj._ObjRect.top   ); 
				int RowLastAddr  = _GetVectorAddr(brlTableInfo.vrowlist, pCell.pObj._ObjRect.bottom); 
				int rowMarge = RowLastAddr - RowFirstAddr;
				int colMarge = ColLastAddr - ColFirstAddr;
				
				buf.writeShort(( short )ColFirstAddr);			 	
				buf.writeShort(( short )RowFirstAddr);				
				buf.writeShort(( short )rowMarge);				
				buf.writeShort(( short )colMarge);				
				tmpB = 1;
				buf.putB(tmpB);	
				// cell type from the cell's braille flags
				tmpB = 0;				
				// Flag 0x20000 gives type 0; otherwise the first bit set in the listed order picks
				// 1 to 12.
				if ((pCell.pObj.m_braille.brlFlag&0x20000)>0)  	tmpB=0;
				else if ((pCell.pObj.m_braille.brlFlag&0x80)>0)  	tmpB=1;
				else if ((pCell.pObj.m_braille.brlFlag&0x100)>0)tmpB=2;
				else if ((pCell.pObj.m_braille.brlFlag&0x200)>0)tmpB=3;
				else if ((pCell.pObj.m_braille.brlFlag&0x400)>0) tmpB=4;
				else if ((pCell.pObj.m_braille.brlFlag&0x800)>0)tmpB=5;
				else if ((pCell.pObj.m_braille.brlFlag&0x1000)>0)	tmpB=6;
				else if ((pCell.pObj.m_braille.brlFlag&0x2000)>0) tmpB=7;
				else if ((pCell.pObj.m_braille.brlFlag&0x4000)>0) 	tmpB=8;
				else if ((pCell.pObj.m_braille.brlFlag&4)>0)  	tmpB=9;
				else if ((pCell.pObj.m_braille.brlFlag&0x8000)>0) tmpB=10;
				else if ((pCell.pObj.m_braille.brlFlag&0x10000)>0)  tmpB=11;
				else if ((pCell.pObj.m_braille.brlFlag&2)>0) tmpB=12;
				
				buf.putB(tmpB);
				int nParag = 1;
						
				if (pCell.pObj instanceof HTE_Frame)
				{
					nParag = ((HTE_Frame)pCell.pObj).nParag;
				}
				buf.writeShort(( short )nParag);
				
				// Each cell segment ends with the paragraph count (1 unless the object is an
				// HTE_Frame), then the cell object writes its own content.
				pCell.pObj._SaveToBrl(buf, true);
				
				pCell = pCell.fw;
			}
		}
		catch (Exception e)
		{
			// Any exception is reported through MessageBoxRD, and the braille output stays as
			// written up to that point.
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 2, e);
		}
	}


	@Override
	public void _SaveToHwpml2(CHmlMain hmlMain, CHmlText pText, int ZOrder) {
		// Exports to HWPML: a CHmlTable with the grid size, a wrap style from hmlLocPosOpt and
		// offsets from the page margin. Then one HWPML cell per visible cell, in rows keyed by
		// top. Collected images, metafiles and barcodes are written last as separate objects.
		ArrayList<KBitmap> plBmp = new ArrayList<KBitmap>();
		ArrayList<KMetaPict> plMetaPict = new ArrayList<KMetaPict>();
		ArrayList<KBarCode> plBCode = new ArrayList<KBarCode>();
		Iterator<KBitmap> iBmp;
		Iterator<KMetaPict> iMetaPict;
		Iterator<KBarCode> iBCode;
		
		KMetaPict pKMPict;
		KBitmap pKBmp;
		KBarCode pBCode;

		CHmlHead pHmlHead;
		ArrayList<CHmlBorderFill> pBorderFillList;

		
		pHmlHead = hmlMain.meHwpml.m_pHead;
		pBorderFillList = pHmlHead.GetMappingTable().GetBoderFillList();
		
		int HObjLeft = (int)Global.GetHwpmlUnit((float)_ObjRect.left);
		int HObjTop = (int)Global.GetHwpmlUnit((float)_ObjRect.top);
		
		int HObjRight = (int)Global.GetHwpmlUnit((float)_ObjRect.right);
		int HObjBottom = (int)Global.GetHwpmlUnit((float)_ObjRect.bottom);
		
		CHmlTable pTable; 
		CHmlShapeObject pShapeObject;
		String strTextWrap = "BehindText";
	     
	    String strtextFlow = "";
	    String posHorzRelTo;
	    int posVertOffset;
	    int posHorzOffset;
	    boolean flowWithText;
	    boolean allowOverlap = true;
	     
	    int SWith = HObjRight - HObjLeft;
	    int SHeight = HObjBottom - HObjTop ;
	     
	    String tableWith = Integer.toString(SWith) ;
	    String tableHeight	= Integer.toString(SHeight) ;
	     
	    String rowLen = "";
	    String colLen = "";	     
	     
	    HWPMLTABLEINFO pTableInfo = _GetTableInfo( cheader );
	    rowLen = Integer.toString( pTableInfo.rowlen - 1 );
	    colLen = Integer.toString( pTableInfo.collen - 1 );
	    
	    int PageMarginleft = 0;
	    int PageMargintop = 0;
	    
	    pTable = pText.AddTable(pTableInfo._UniqID);
	     
	    pTable.SetTableInfo("Cell", true, rowLen, colLen, 0, "0");

		pShapeObject = pTable.GetShapeObject();    

		if(pShapeObject !=null){
			
			// hmlLocPosOpt 0 to 4 picks TopAndBottom, BehindText, InFrontOfText, Square with
			// BothSides, or InFrontOfText; other values keep BehindText.
			if(reportInfo.exportInfo.hmlLocPosOpt == 0){
				strTextWrap = "TopAndBottom";
			}else if(reportInfo.exportInfo.hmlLocPosOpt == 1){
				strTextWrap = "BehindText";
			}else if(reportInfo.exportInfo.hmlLocPosOpt == 2){
				strTextWrap = "InFrontOfText";
			}else if(reportInfo.exportInfo.hmlLocPosOpt == 3){
				strTextWrap = "Square";
				strtextFlow = "BothSides";
			}else if(reportInfo.exportInfo.hmlLocPosOpt == 4){
				strTextWrap = "InFrontOfText";
			}
			
			pShapeObject.SetShapeObjectInfo("1232335201", ZOrder, "Table", strTextWrap, strtextFlow, false);
			pShapeObject.GetSize().SetSize(tableWith, tableHeight, "Absolute", "Absolute", reportInfo.exportInfo.isHwpFixSize);
			
		     
			if(reportInfo.pageMargin!=null){
				PageMarginleft  = (int)Global.GetHwpmlUnit((float)reportInfo.pageMargin.left);
				PageMargintop  = (int)Global.GetHwpmlUnit((float)reportInfo.pageMargin.top);
			}
		     
			flowWithText = true;
			posHorzRelTo = "Page";
			
			// Offsets remove the page margin and add 1800, then subtract 290 vertically and 270
			// horizontally. isSetHwpLocChar drops the subtractions and uses zero outer margins.
			posVertOffset = HObjTop - PageMargintop + 1800 - 290;
			posHorzOffset = HObjLeft - PageMarginleft + 1800 - 270;
			
			if(reportInfo.exportInfo.isSetHwpLocChar)	{
				posVertOffset = HObjTop - PageMargintop + 1800;
				posHorzOffset = HObjLeft - PageMarginleft + 1800;
				allowOverlap = true;
				pShapeObject.GetPosition().SetPosition("true", false, "Para", "Top", posHorzRelTo, "Left", posVertOffset, posHorzOffset , flowWithText, allowOverlap);				
				pShapeObject.GetOutsideMargin().SetOutsideMargin(0,0,0,0);		
			}else{
				pShapeObject.GetPosition().SetPosition("false", false, "Para", "Top", posHorzRelTo, "Left", posVertOffset, posHorzOffset, flowWithText, allowOverlap);
				pShapeObject.GetOutsideMargin().SetOutsideMargin(283,283,283,283);
			}	    
		}
	     pTable.GetInsideMargin().SetInsideMargin(0, 0, 0, 0);

/* Table */
		TblCell pCell;
		
		TblLine hlast = hheader;
		TblLine vlast = vheader;

		while( hlast.fw != null) hlast = hlast.fw;
		while( vlast.fw != null) vlast = vlast.fw;

		pCell = cheader;
		int tmpTop = pCell.pObj._ObjRect.top;
		boolean first = true;
		CHmlRow Row = null;
		
		pCell = cheader;
		while(pCell != null){
			// Zero-size cells and cells starting at or beyond the page's right or bottom edge are
			// skipped.
			if(pCell.pObj._ObjRect.left != pCell.pObj._ObjRect.right && pCell.pObj._ObjRect.top != pCell.pObj._ObjRect.bottom)
			{
				if( ( pCell.pObj._ObjRect.left < documentInfo.PageRect.right ) && ( pCell.pObj._ObjRect.top < documentInfo.PageRect.bottom ) )
				{
					int CellLeft = (int) Global.GetHwpmlUnit( (float) pCell.pObj._ObjRect.left);
					int CellTop = (int) Global.GetHwpmlUnit( (float) pCell.pObj._ObjRect.top);
					int CellRight = (int) Global.GetHwpmlUnit( (float) pCell.pObj._ObjRect.right);
					int CellBottom = (int) Global.GetHwpmlUnit( (float) pCell.pObj._ObjRect.bottom);

/* (Cell Address...) */										
					if(first){
						Row = pTable.AddRow(pCell.pObj._ObjRect.top);
					}else{
						if(tmpTop != pCell.pObj._ObjRect.top)
							Row = pTable.AddRow(pCell.pObj._ObjRect.top);
					}
					first = false;
					tmpTop = pCell.pObj._ObjRect.top;
					
					int ColFirstAddr = _GetVectorAddr(pTableInfo.vcollist, pCell.left._Start.x);		/* Column : FirstAddr */
					int ColLastAddr = _GetVectorAddr(pTableInfo.vcollist, pCell.right._Start.x);		/* Column : LastAddr */

					int RowFirstAddr = _GetVectorAddr(pTableInfo.vrowlist, pCell.pObj._ObjRect.top);		/* Row : FirstAddr */
					int RowLastAddr = _GetVectorAddr(pTableInfo.vrowlist, pCell.pObj._ObjRect.bottom);	/* Row : LastAddr */

					int colMarge = ColLastAddr - ColFirstAddr;	
					int rowMarge = RowLastAddr - RowFirstAddr;	

					String colFirstAddr = Integer.toString(ColFirstAddr);
					String rowFirstAddr = Integer.toString(RowFirstAddr);
					String cellWidth = Integer.toString(CellRight - CellLeft);
					String cellHeight = Integer.toString(CellBottom - CellTop);

					int celliMarginLeft = (int)Global.GetHwpmlUnit((float)pCell.pObj.iMarginLeft);
					int celliMarginRight = (int)Global.GetHwpmlUnit((float)pCell.pObj.iMarginRight);
					int celliMarginTop = (int)Global.GetHwpmlUnit((float)pCell.pObj.iMarginTop);
					int celliMarginBottom = (int)Global.GetHwpmlUnit((float)pCell.pObj.iMarginBottom);

/* (Cell) */					
					CHmlCell Cell = Row.AddCell("", ColFirstAddr);
					
/* (Cell Line) */					
					if(pCell.pObj._Name==20
					    || pCell.pObj._Name==21
					    || Global.OBJKIND_FORMFIELD(pCell.pObj._Name)){
	
						int tc = 0, bc = 0, lc = 0, rc = 0, dgc = 0;
						byte ts = 0,bs = 0,ls = 0,rs = 0,dgs = 0;
						byte tw = 0,bw = 0,lw = 0,rw = 0,dgw = 0;
						
/* (Top Line) */						
						HWPMLCELLINFO topInfo = Global._GetHwpmlLine(pCell, pCell.upper, true);
						ts = topInfo.PenStyle; 
						tc = topInfo.PenColor;
						tw = topInfo.PenWidth;
												
/* (Bottom Line) */						
						HWPMLCELLINFO bottomInfo = Global._GetHwpmlLine(pCell, pCell.lower, true);
						bs = bottomInfo.PenStyle; 
						bc = bottomInfo.PenColor;
						bw = bottomInfo.PenWidth;
												
/* (Left Line) */						
						HWPMLCELLINFO leftInfo = Global._GetHwpmlLine(pCell, pCell.left, false);
						ls = leftInfo.PenStyle; 
						lc = leftInfo.PenColor;
						lw = leftInfo.PenWidth;
												
/* (Right Line) */						
						HWPMLCELLINFO rightInfo = Global._GetHwpmlLine(pCell, pCell.right, false);
						rs = rightInfo.PenStyle;
						rc = rightInfo.PenColor;
						rw = rightInfo.PenWidth;
						
/* (Diagonal Line) */
						TblLine slashLine;	
						byte slash = 0;
						slashLine = dheader;
						
						// Diagonal lines fully inside the cell set slash bits: 2 for a top-left to
						// bottom-right line (drawn either way), 1 for the other diagonal, plus 8
						// or 4 when the line has a connector.
						while (slashLine != null){
							if(slashLine._Start.x >= pCell.pObj._ObjRect.left && slashLine._Start.x <= pCell.pObj._ObjRect.right && slashLine._Start.y >= pCell.pObj._ObjRect.top && slashLine._Start.y <= pCell.pObj._ObjRect.bottom 
							   && slashLine._End.x >= pCell.pObj._ObjRect.left && slashLine._End.x <= pCell.pObj._ObjRect.right && slashLine._End.y >= pCell.pObj._ObjRect.top && slashLine._End.y <= pCell.pObj._ObjRect.bottom )
							{
								HWPMLCELLINFO diagonalInfo = Global._GetHwpmlLine(pCell, slashLine, false);
								dgs = diagonalInfo.PenStyle;
								dgc = diagonalInfo.PenColor;
								dgw = diagonalInfo.PenWidth;

								if(slashLine._Start.x < slashLine._End.x)
								{
									if(slashLine._Start.y < slashLine._End.y){
										slash |= 2;
									}else{
										slash |= 1;
									}
								}
								else
								{
									if(slashLine._Start.y > slashLine._End.y){
										slash |= 2;
									}else{
										slash |= 1;
									}
								}
							
								if(slashLine.connect != null)	{
									if((slash & 2)>0){
										slash |= 8;
									}else{
										slash |= 4;
									}
								}
							}
							slashLine = slashLine.fw; 
						}
						
/* Select... (Text or Bitmap or MetaPict or BarCode...) */
						if((pCell.pObj._Name == 52	|| pCell.pObj._Name == 57	|| pCell.pObj._Name == 61)
						   && Global.isSSRD==true && ((KFormControl)pCell.pObj).m_bSetBkImage>0){
							((KFormControl)pCell.pObj).SetBkImage();
						}

/* (Bitmap or MetaPict or BarCode...) */						
						if(((HTE_Text)pCell.pObj).pBkImage != null){
				    		if(((HTE_Text)pCell.pObj).pBkImage._Name ==28){
				    			plMetaPict.add((KMetaPict)((HTE_Text)pCell.pObj).pBkImage);
				    		} else if(((HTE_Text)pCell.pObj).pBkImage._Name==31){
				    			plBCode.add((KBarCode)((HTE_Text)pCell.pObj).pBkImage);
				    		
				    		} else {
				    			plBmp.add((KBitmap)((HTE_Text)pCell.pObj).pBkImage);
				    		}
				    	}
						
/* (Text) */						
						if(pCell.pObj._Name ==56){
							((KFormCombo)pCell.pObj).getTextObject(true,false)._SaveCellToHwpml(pHmlHead, Cell, colFirstAddr, rowFirstAddr, colMarge, rowMarge, 
									cellWidth, cellHeight, celliMarginLeft,
									celliMarginRight,celliMarginTop, celliMarginBottom, ts, bs,
									ls,rs,dgs, tw,bw,lw,rw,dgw,tc,bc,lc,rc,dgc,
									hmlMain, ZOrder, slash);														
						}else{
							((HTE_Text)pCell.pObj)._SaveCellToHwpml(pHmlHead, Cell, colFirstAddr, rowFirstAddr, colMarge, rowMarge, 
									cellWidth, cellHeight, celliMarginLeft,
									celliMarginRight,celliMarginTop, celliMarginBottom, ts, bs,
									ls,rs,dgs, tw,bw,lw,rw,dgw,tc,bc,lc,rc,dgc,
									hmlMain, ZOrder, slash);
						}

					}else{
						
/* (Background Color && Fill Style...) */							
						int BorderFillID = 0;
						// Non-text cells get a border fill and an empty paragraph; margins are
						// scaled by 14 for the cell margin.
						BorderFillID = _SetHwpml2CellBorderFill(pBorderFillList, pCell);
						
						String ColAddr = Integer.toString(ColFirstAddr);
						String RAddr = Integer.toString(RowFirstAddr);
						
						Cell.SetCellInfo(ColAddr, RAddr, colMarge, rowMarge, cellWidth, cellHeight, false, true, false, false , false, Integer.toString(BorderFillID));			
						Cell.GetParaList().SetParaListInfo("0", "Break", "Center");
						Cell.GetCellMargin().SetCellMargin((celliMarginLeft*14), (celliMarginRight*14), (celliMarginTop*14), (celliMarginBottom*14));
						Cell.GetParaList().AddP("", "", "", "","").AddText(0);
						
						if(pCell.pObj._Name ==23){
							plBmp.add((KBitmap)pCell.pObj);
						}else if(pCell.pObj._Name == 28){
							plMetaPict.add((KMetaPict)pCell.pObj);
						}else if(pCell.pObj._Name == 31){
							plBCode.add((KBarCode)pCell.pObj);
						}
					}
				}
			}
			pCell = pCell.fw;			
		}
		
		// The table's own background bitmap is written with the cell images.
		if(pBkImage!=null){		// Table Bitmap
			plBmp.add((KBitmap)pBkImage);
		}
		
		iBmp = plBmp.iterator();
		while(iBmp.hasNext()) { 
			pKBmp = iBmp.next();			
			pKBmp._SaveToHwpml2(hmlMain, pText, ZOrder);
		}
		plBmp.clear();
		plBmp = null;
		
		iMetaPict = plMetaPict.iterator();
		while(iMetaPict.hasNext()) {
			pKMPict = iMetaPict.next();
			pKMPict._SaveToHwpml2(hmlMain, pText, ZOrder);
		}
		plMetaPict.clear();
		plMetaPict =null;

		iBCode = plBCode.iterator();
		while(iBCode.hasNext()) {
			pBCode = iBCode.next();
			pBCode._SaveToHwpml2(hmlMain, pText, ZOrder);
		}
		plBCode.clear();
  	}

	public int _SetHwpml2CellBorderFill(ArrayList<CHmlBorderFill> pBorderFillList , TblCell pCell){
		CHmlBorderFill pBorderFill;

		// Creates a border fill numbered one past the list size (a list of 3 gives id 4) and sets
		// its four borders from the cell's lines. Under commonParamFlag bit 0x10000000 it also
		// sets hatch and brush colour. The fill is appended and its id returned.
		int tc = 0, bc = 0, lc = 0, rc = 0;
		byte ts = 0,bs = 0,ls = 0,rs = 0;
		byte tw = 0,bw = 0,lw = 0,rw = 0;
		
/* (Top Line) */						
		HWPMLCELLINFO topInfo = Global._GetHwpmlLine(pCell, pCell.upper, true);
		ts = topInfo.PenStyle; 
		tc = topInfo.PenColor;
		tw = topInfo.PenWidth;
		
/* (Bottom Line) */						
		HWPMLCELLINFO     bottomInfo = Global._GetHwpmlLine(pCell, pCell.lower, true);
		bs = bottomInfo.PenStyle; 
		bc = bottomInfo.PenColor;
		bw = bottomInfo.PenWidth;
								
/* (Left Line) */						
		HWPMLCELLINFO leftInfo = Global._GetHwpmlLine(pCell, pCell.left, false);
		ls = leftInfo.PenStyle; 
		lc = leftInfo.PenColor;
		lw = leftInfo.PenWidth;

/* (Right Line) */						
		HWPMLCELLINFO rightInfo = Global._GetHwpmlLine(pCell, pCell.right, false);
		rs = rightInfo.PenStyle;
		rc = rightInfo.PenColor;
		rw = rightInfo.PenWidth;

		String topPenStyle = Global._GetHwpml2LineStyle(ts,tw,tc);
		String bottomPenStyle = Global._GetHwpml2LineStyle(bs,bw,bc);
		String leftPenStyle = Global._GetHwpml2LineStyle(ls,lw,lc);
		String rightPenStyle = Global._GetHwpml2LineStyle(rs,rw,rc);

		String topPenWidth = Global._GetHwpml2LineWidth(tw,topPenStyle);
		String bottomPenWidth = Global._GetHwpml2LineWidth(bw,bottomPenStyle);
		String leftPenWidth = Global._GetHwpml2LineWidth(lw,leftPenStyle);
		String rightPenWidth = Global._GetHwpml2LineWidth(rw,rightPenStyle);

		int lastcount = pBorderFillList.size()+1;
		
		pBorderFill = new CHmlBorderFill(lastcount);
		pBorderFill.SetBorderFillInfo(false, false, (byte) 0);
		pBorderFill.GetLeftBorder().SetBorderInfo(leftPenStyle,leftPenWidth,lc);
		pBorderFill.GetRightBorder().SetBorderInfo(rightPenStyle,rightPenWidth,rc);
		pBorderFill.GetTopBorder().SetBorderInfo(topPenStyle,topPenWidth,tc);
		pBorderFill.GetBottomBorder().SetBorderInfo(bottomPenStyle,bottomPenWidth,bc);

/* (Background Color && Fill Style...) */							
		if((reportInfo.commonParamFlag & 0x10000000)>0){
			String brushHatch, brushColor;
			switch (pCell.pObj._Attribute.brush_hatch){
				case 0 :	brushHatch = "Horizontal";	break;
				case 1 :	brushHatch = "Vertical";	break;
				case 2 :	brushHatch = "BackSlash";	break;
				case 3 :	brushHatch = "Slash";		break;
				case 4 :	brushHatch = "Cross";		break;
				case 5 :	brushHatch = "CrossDiagonal";	break;
				default :	brushHatch = "";	break;
			}
	    	brushColor = Integer.toString(pCell.pObj._Attribute.brush_color);
			// A style-1 white brush is written as 4294967295 instead of its colour value.
			if(pCell.pObj._Attribute.brush_style==1 && pCell.pObj._Attribute.brush_color==Global.RGB(255,255,255) ){
				brushColor = "4294967295";
			}
			pBorderFill.GetFillWindowBrush().SetWindowBrushInfo(brushColor, "0", brushHatch);
		
		}
		pBorderFillList.add(pBorderFill);
		return lastcount;
	}

	@Override
	public void _SaveToPdf(PdfWriter writer, com.lowagie.text.Document document, byte _GaroSero, int nPageNum) {

		// Offsets of 250 (x) and 300 (y) units are added to every coordinate, swapped when
		// _GaroSero is 1.
		int nWidthOffset = 250;
		int nHeightOffset = 300;
		if (_GaroSero == 1) {
			nWidthOffset = 300;
			nHeightOffset = 250;
		}

		if (this.pBkImage != null) {
			((KBitmap) this.pBkImage)._SaveBgImageToPdf(writer, document, _GaroSero);
		}

		boolean doDrawTableLine = true;
		PdfContentByte contentByte = writer.getDirectContent();

		// 둠근사각형표: 표 외곽을 둠근사각형 경로로 Clip한다.
		if (this.pRndRectObj != null || this.pRndRectObj60 != null) {
			if (this.pRndRectObj60 != null) {
				// _BandRatio is the band size over twice the frame dimension, recomputed unless
				// the size is -1.
				if (this.pRndRectObj60._BandSize_x != -1)
					this.pRndRectObj60._BandRatio_x = (float) this.pRndRectObj60._BandSize_x
							/ (float) ((this.pRndRectObj60._ObjRect.right - this.pRndRectObj60._ObjRect.left) * 2);
				if (this.pRndRectObj60._BandSize_y != -1)
					this.pRndRectObj60._BandRatio_y = (float) this.pRndRectObj60._BandSize_y
							/ (float) ((this.pRndRectObj60._ObjRect.bottom - this.pRndRectObj60._ObjRect.top) * 2);
			}

			else if (this.pRndRectObj != null) {
				if (this.pRndRectObj._BandSize_x != -1)
					this.pRndRectObj._BandRatio_x = (float) this.pRndRectObj._BandSize_x
							/ (float) ((this.pRndRectObj._ObjRect.right - this.pRndRectObj._ObjRect.left) * 2);
				if (this.pRndRectObj._BandSize_y != -1)
					this.pRndRectObj._BandRatio_y = (float) this.pRndRectObj._BandSize_y
							/ (float) ((this.pRndRectObj._ObjRect.bottom - this.pRndRectObj._ObjRect.top) * 2);
			}

			float startX = reportInfo.GetPdfUnit(this._ObjRect.left + nWidthOffset);
			// PDF y grows upward, so each y is page height minus the converted coordinate.
			float endY = document.getPageSize().getHeight()
					- reportInfo.GetPdfUnit(this._ObjRect.bottom + nHeightOffset);
			float endX = reportInfo.GetPdfUnit(this._ObjRect.right + nWidthOffset);
			float startY = document.getPageSize().getHeight()
					- reportInfo.GetPdfUnit(this._ObjRect.top + nHeightOffset);

			float tableW = endX - startX;
			float tableH = startY - endY;

			// bandRatio_x here is an absolute corner size: a 400-point-wide table with ratio 0.1
			// gets 40.
			float bandRatio_x = tableW * (pRndRectObj60 != null ? pRndRectObj60._BandRatio_x
					: this.pRndRectObj._BandRatio_x);
			float bandRatio_y = tableH * (pRndRectObj60 != null ? pRndRectObj60._BandRatio_y
					: this.pRndRectObj._BandRatio_y);
			int rndRectType = (pRndRectObj60 != null ? pRndRectObj60._RndRectType : 0);

			contentByte.saveState();
			contentByte.moveTo(startX + bandRatio_x, endY);
			contentByte.lineTo(endX - bandRatio_x, endY);

			// _RndRectType squares off two corners: 1 keeps the top corners round, 2 the left, 3
			// the bottom, 4 the right, and 0 rounds all four, matching Tbl_IsRndCornerCell.
			if (rndRectType == 1 || rndRectType == 2) {
				contentByte.curveTo(endX, endY, endX, endY);
			} else {
				contentByte.curveTo(endX, endY, endX, endY + bandRatio_y);
			}

			contentByte.lineTo(endX, startY - bandRatio_y);
			if (rndRectType == 2 || rndRectType == 3) {
				contentByte.curveTo(endX, startY, endX, startY);
			} else {
				contentByte.curveTo(endX, startY, endX - bandRatio_x, startY);
			}

			contentByte.lineTo(startX + bandRatio_x, startY);
			if (rndRectType == 3 || rndRectType == 4) {
				contentByte.curveTo(startX, startY, startX, startY);
			} else {
				contentByte.curveTo(startX, startY, startX, startY - bandRatio_y);
			}

			contentByte.lineTo(startX, endY + bandRatio_y);
			if (rndRectType == 1 || rndRectType == 4) {
				contentByte.curveTo(startX, endY, startX, endY);
			} else {
				contentByte.curveTo(startX, endY, startX + bandRatio_x, endY);
			}
			contentByte.closePath();
			// The path becomes the clip for cells and lines until restoreState after them.
			contentByte.clip();
			contentByte.newPath();
		}

		// 모든표칸
		for (TblCell pCell = cheader; pCell != null; pCell = pCell.fw) {
			// Zero-size cells and cells starting beyond the page are skipped.
			if (pCell.pObj._ObjRect.left == pCell.pObj._ObjRect.right)
				continue;
			if (pCell.pObj._ObjRect.top == pCell.pObj._ObjRect.bottom)
				continue;
			if (pCell.pObj._ObjRect.left >= documentInfo.PageRect.right
					|| pCell.pObj._ObjRect.top >= documentInfo.PageRect.bottom)
				continue;

			// 칸의 UL,LR참조
			float CellTop, CellBottom, CellLeft, CellRight;
			// Images (23) and barcodes (31) are placed inside their margins, 14 units per margin
			// step.
			if (pCell.pObj._Name != 23 && pCell.pObj._Name != 31) {
				CellTop = reportInfo.GetPdfUnit(pCell.pObj._ObjRect.top + nHeightOffset);
				CellBottom = reportInfo.GetPdfUnit(pCell.pObj._ObjRect.bottom + nHeightOffset);
				CellLeft = reportInfo.GetPdfUnit(pCell.pObj._ObjRect.left + nWidthOffset);
				CellRight = reportInfo.GetPdfUnit(pCell.pObj._ObjRect.right + nWidthOffset);
			} else {
				CellTop = reportInfo
						.GetPdfUnit(pCell.pObj._ObjRect.top + (pCell.pObj.iMarginTop * 14) + nHeightOffset);
				CellBottom = reportInfo
						.GetPdfUnit(pCell.pObj._ObjRect.bottom - (pCell.pObj.iMarginBottom * 14) + nHeightOffset);
				CellLeft = reportInfo
						.GetPdfUnit(pCell.pObj._ObjRect.left + (pCell.pObj.iMarginLeft * 14) + nWidthOffset);
				CellRight = reportInfo
						.GetPdfUnit(pCell.pObj._ObjRect.right - (pCell.pObj.iMarginRight * 14) + nWidthOffset);
			}

			float startX = CellLeft;
			float startY = document.getPageSize().getHeight() - CellTop;
			float endX = CellRight;
			float endY = document.getPageSize().getHeight() - CellBottom;

			// 칸안에 글본문그리기
			if (pCell.pObj._Name == 20 || pCell.pObj._Name == 21
					|| Global.OBJKIND_FORMFIELD(pCell.pObj._Name)) {
				int nInsideLine = 0;
				byte nOldAlign = -1;

				// With inside vertical lines and auto letter spacing, characters get equal slots.
				// With 3 inside lines there are 4 slots; objcode length 3 leaves 4 − 2 = 2 empty
				// slots, trimmed from the right for HAlignType 1, else the left. Alignment is
				// forced to 5 and restored.
				if (pCell.pInsideLine != null && pCell.pInsideLine._Name == 2) {
					if (((HTE_Frame) pCell.pObj)._bAutoLtSpace > 0 && ((HTE_Frame) pCell.pObj).pParag[0].objcode.length() > 1) {
						TblLine pLine;
						for (pLine = pCell.pInsideLine; pLine != null; pLine = pLine.fw)
							nInsideLine++;

						nInsideLine++;

						float nWidth = endX - startX;
						nWidth /= nInsideLine;

						int nEmpty = ((HTE_Text) pCell.pObj).pParag[0].objcode.length() - 1;
						if (nEmpty <= nInsideLine)
							nEmpty = nInsideLine - nEmpty;
						else
							nEmpty = 0;
						if (((HTE_Text) pCell.pObj).pParag[0].HAlignType == 1)
							endX -= nEmpty * nWidth;
						else
							startX += nEmpty * nWidth;

						nOldAlign = ((HTE_Text) pCell.pObj).pParag[0].HAlignType;
						((HTE_Text) pCell.pObj).pParag[0].HAlignType = 5;
					}
				}

				if (pCell.pObj._Name == 51)
					((KFormText) pCell.pObj)._SaveCellToPdf(writer, document, startX, startY, endX, endY, nPageNum,
							_GaroSero);

				else if (pCell.pObj._Name == 56)
					((KFormCombo) pCell.pObj)._SaveCellToPdf(writer, document, startX, startY, endX, endY, nPageNum,
							_GaroSero);
				else
					((HTE_Text) pCell.pObj)._SaveCellToPdf(writer, document, startX, startY, endX, endY, nPageNum,
							_GaroSero);

				if (nOldAlign != -1)
					((HTE_Text) pCell.pObj).pParag[0].HAlignType = nOldAlign;
			}

			else if (pCell.pObj._Name == 23) {
				// A bitmap's frame is suppressed unless commonParamFlag bit 0x10000000 is set, and
				// the setting is cleared afterwards.
				if ((reportInfo.commonParamFlag & 0x10000000) == 0)
					((KBitmap) pCell.pObj).m_bDonotDrawFrame = true;

				((KBitmap) pCell.pObj)._SaveToPdf(writer, document, _GaroSero);
				((KBitmap) pCell.pObj).m_bDonotDrawFrame = false;

			} else if (pCell.pObj._Name == 31) {
				((KBarCode) pCell.pObj)._SaveToPdf(writer, document, _GaroSero, nPageNum);
			} else
				pCell.pObj._SaveToPdf(writer, document, _GaroSero);

			// The cell writes its own borders after its content.
			pCell._SaveToPdf(writer, document, _GaroSero);
		}

		if (doDrawTableLine) {
			TblLine ver, hor;
			// Inner lines and diagonals are written. The outer edges are written by
			// _SaveLastLineToPdf only without a rounded frame, using the last lines left in ver
			// and hor by the loops.
			for (ver = vheader.fw; ver.fw != null; ver = ver.fw)
				ver._SaveToPdf(writer, document, _GaroSero);

			for (hor = hheader.fw; hor.fw != null; hor = hor.fw)
				hor._SaveToPdf(writer, document, _GaroSero);

			for (TblLine line = dheader; line != null; line = line.fw)
				line._SaveToPdf(writer, document, _GaroSero);

			if (this.pRndRectObj == null && this.pRndRectObj60 == null) {
				// 끝줄을 그려넣고 구석경계선을 접속한다.
				vheader._SaveLastLineToPdf(writer, document, hheader, hor, _GaroSero);
				ver._SaveLastLineToPdf(writer, document, hheader, hor, _GaroSero);

				hheader._SaveLastLineToPdf(writer, document, vheader, ver, _GaroSero);
				hor._SaveLastLineToPdf(writer, document, vheader, ver, _GaroSero);
			}
		}

		if (this.pRndRectObj != null || this.pRndRectObj60 != null) {
			// The clip ends here, so the frame outline is drawn unclipped.
			contentByte.restoreState();
			if (this.pRndRectObj60 != null)
				this.pRndRectObj60._SaveLineToPdf(writer, document, _GaroSero);
			else
				this.pRndRectObj._SaveLineToPdf(writer, document, _GaroSero);
		}

	}

	private int Tbl_IsRndCornerCell(RECT cRect, byte rndType) {
		 // Returns 1 to 4 for a cell at the table's top-left, top-right, bottom-left or
		 // bottom-right corner when rndType rounds that corner, else 0; the first match in that
		 // order wins. Without pRndRectObj60 the result is 0.
		 if (pRndRectObj60 != null) {
		     int _rndRectType = rndType;
		     if ((cRect.left == _ObjRect.left && cRect.top == _ObjRect.top)
		         && (_rndRectType == 0
		         || _rndRectType == 1
		         || _rndRectType == 2)) return 1;
		     if ((cRect.right == _ObjRect.right && cRect.top == _ObjRect.top)
		         && (_rndRectType == 0
		         || _rndRectType == 1
		         || _rndRectType == 4)) return 2;
		     if ((cRect.left == _ObjRect.left && cRect.bottom == _ObjRect.bottom)
		         && (_rndRectType == 0
		         || _rndRectType == 2
		         || _rndRectType == 3)) return 3;
		     if ((cRect.right == _ObjRect.right && cRect.bottom == _ObjRect.bottom)
		         && (_rndRectType == 0
		         || _rndRectType == 3
		         || _rndRectType == 4)) return 4;
		 }

		 return 0;
	}

	private void setRoundRectClipRegion(Area areaRoundRect, RECT rgnR, int corner)
    {
        // Clips to the cell rectangle, intersected with the rounded table shape when the cell
        // touches a rounded corner (corner bits 1 TL, 2 TR, 4 BL, 8 BR).
        Rectangle r2d;
        Area hRGNRect;
        byte rndRectType = this.pRndRectObj60._RndRectType;
        r2d = new Rectangle(rgnR.left, rgnR.top,
                        rgnR.right-rgnR.left, rgnR.bottom-rgnR.top);
        hRGNRect = new Area(r2d);

        // 둠근각이 있는 구석의 칸일때에만 둠근사각형으로 Clip한다.
        if (rndRectType == 0
         || (rndRectType == 1
          && ((corner & 1) == 1 || (corner & 2) == 2))
         || (rndRectType == 2
          && ((corner & 1) == 1 || (corner & 4) == 4))
         || (rndRectType == 3
          && ((corner & 4) == 4 || (corner & 8) == 8))
         || (rndRectType == 4
          && ((corner & 2) == 2 || (corner & 8) == 8))) {
            hRGNRect.intersect(areaRoundRect);
        }
        dc.setClipRegion(hRGNRect);
    }

    int Tbl_WhichCornerCell(RECT cRect, byte rndType) {
        // Corner bits as above; -1 for a cell covering the whole table. A full-width top row gets
        // 1 | 2 = 3.
        int nCorner = 0;
        RECT tblRect = new RECT(_ObjRect);
        if (this.pRndRectObj60 != null) {
            if (cRect.left == tblRect.left && cRect.top == tblRect.top) {
                if (cRect.right == tblRect.right && cRect.bottom == tblRect.bottom) return -1;
                nCorner |= 1;
            }
            if (cRect.right == tblRect.right && cRect.top == tblRect.top) nCorner |= 2;
            if (cRect.left == tblRect.left && cRect.bottom == tblRect.bottom) nCorner |= 4;
            if (cRect.right == tblRect.right && cRect.bottom == tblRect.bottom) nCorner |= 8;
        }

        return nCorner;
    }
	/**
	 * TableCell을 그린다.<br>
	 * 둠근사각형표의 구석에 있는 칸은 둠근사각형을 따라 Clip하고, 그밖의 칸은 칸의 사각형으로 Clip한다.
	 *
	 * @param cell
	 * @param rUpdate
	 */
	private void _DrawTblRndCell(TblCell cell, RECT rUpdate) {
		// The clip in place before the call is restored in finally, even if drawing throws.
		Shape oldRegion = dc._GetClip();
		try {
		    if(this.Tbl_IsRndCornerCell(cell.pObj._ObjRect, this.pRndRectObj60._RndRectType)==0) {
		        Area hOldRgn = new Area(new Rectangle(cell.pObj._ObjRect.left, cell.pObj._ObjRect.top,
		                cell.pObj._ObjRect.right - cell.pObj._ObjRect.left,
		                cell.pObj._ObjRect.bottom - cell.pObj._ObjRect.top));
		        dc.setClipRegion(hOldRgn);
		    } else {
		        // 둠근사각형표의 clip영역설정
		        Area areaRoundRect = new Area(new RoundRectangle2D.Float(
		                pRndRectObj60._ObjRect.left, pRndRectObj60._ObjRect.top,
		                pRndRectObj60._ObjRect.right - pRndRectObj60._ObjRect.left,
		                pRndRectObj60._ObjRect.bottom - pRndRectObj60._ObjRect.top,
		                pRndRectObj60._BandSize_x, pRndRectObj60._BandSize_y));
		        RECT rgnP = new RECT(_ObjRect);
		        Area hOldRgn;

		        // For types 1 to 4, half the table on the square side is added as a plain
		        // rectangle. Type 1 adds the lower half, so the bottom corners stay square; type 0
		        // simply intersects with the rounded shape.
		        if(pRndRectObj60._RndRectType != 0) {
		            int nTableWidth = (_ObjRect.right -_ObjRect.left);
		            int nTableHeight = (_ObjRect.bottom -_ObjRect.top);
		            if(pRndRectObj60._RndRectType == 1) {
		                rgnP.top = rgnP.top + nTableHeight / 2;
		            } else if(pRndRectObj60._RndRectType == 2) {
		                rgnP.left = rgnP.left + nTableWidth / 2;
		            } else if(pRndRectObj60._RndRectType == 3) {
		                rgnP.bottom = rgnP.bottom - nTableHeight / 2;
		            } else {
		                rgnP.right = rgnP.right - nTableWidth / 2;
		            }
		            hOldRgn = new Area(new Rectangle(rgnP.left, rgnP.top, (rgnP.right - rgnP.left), (rgnP.bottom - rgnP.top)));
		            hOldRgn.add(areaRoundRect);
		        } else {
		            hOldRgn = new Area(new Rectangle(rgnP.left, rgnP.top, (rgnP.right - rgnP.left), (rgnP.bottom - rgnP.top)));
		            hOldRgn.intersect(areaRoundRect);
		        }
		        dc.setClipRegion(hOldRgn);
		    }
			
			cell.draw(rUpdate);

		} finally {
			dc.setClipRegion(oldRegion);
		}
	}

	private void _DrawTblRndOutline(TblCell cell, int fDrawRoundRect){
		// Draws the cell's fill and outline through pRndRectObj60, borrowing the cell's brush.
		// Cell edges on the table border are pushed out by the frame pen width (pen_width × 14).
		if(fDrawRoundRect == 1 && cell.pObj._Attribute.brush_color==DEF_BRUSH_COLOR) return;

		int nRnd60PenWidth = this.pRndRectObj60._Attribute.pen_width * 14;
		Shape oldRegion = dc._GetClip();

		RECT cRect = new RECT(cell.pObj._ObjRect);
		RECT tRect = new RECT(_ObjRect);

		if(cRect.left == tRect.left)
			cRect.left -= nRnd60PenWidth;
		if(cRect.top == tRect.top)
			cRect.top -= nRnd60PenWidth;
		if(cRect.right == tRect.right)
			cRect.right += nRnd60PenWidth;
		if(cRect.bottom == tRect.bottom)
			cRect.bottom += nRnd60PenWidth;
		try{
			if(this.pRndRectObj60._Attribute.pen_style == 7) {
			    dc._InflateRect(cRect, -14, -14);
		    }
			int corner = Tbl_WhichCornerCell(cell.pObj._ObjRect, pRndRectObj60._RndRectType);
			boolean bNeedRectDraw = false;
		    RECT tmprect = new RECT(cRect);

		    if(this.pRndRectObj60._RndRectType != 0) {
		        int nCellWidth=(cRect.right-cRect.left);
		        int nCellHeight=(cRect.bottom-cRect.top);
		        // Corners 3 and 12 are full-width rows. Types 2 and 4 split the cell in half: the
		        // rounded half draws with the round clip, and tmprect as a plain rectangle.
		        // Corners 5 and 10 are full-height columns handled the same way for types 1 and 3.
		        if(corner==3 || corner==12) {
		            if(this.pRndRectObj60._RndRectType == 2) {
		                tmprect.left=cRect.right = cRect.left+nCellWidth/2;
		                bNeedRectDraw = true;
		            } else if(this.pRndRectObj60._RndRectType == 4) {
		                tmprect.right=cRect.left = cRect.right-nCellWidth/2;
		                bNeedRectDraw = true;
		            }
		        } else if(corner==5 || corner==10) {
		            if(this.pRndRectObj60._RndRectType == 1) {
		                tmprect.top=cRect.bottom = cRect.top+nCellHeight/2;
		                bNeedRectDraw = true;
		            } else if(this.pRndRectObj60._RndRectType == 3) {
		                tmprect.bottom=cRect.top = cRect.bottom-nCellHeight/2;
		                bNeedRectDraw = true;
		            }
		        }
		        if(!bNeedRectDraw) {
		            if (corner > 0) {
		                int nTableWidth = (_ObjRect.right -_ObjRect.left);
		                int nTableHeight = (_ObjRect.bottom -_ObjRect.top);
		                nCellWidth=(cell.pObj._ObjRect.right - cell.pObj._ObjRect.left);
		                nCellHeight=(cell.pObj._ObjRect.bottom - cell.pObj._ObjRect.top);
		                // Band sizes larger than the table are clamped to its width or height.
		                if (this.pRndRectObj60._BandSize_x != -1) {
		                    if (this.pRndRectObj60._BandSize_x > nTableWidth)
		                        this.pRndRectObj60._BandSize_x = nTableWidth;
		                }
		                
		                if (this.pRndRectObj60._BandSize_y != -1) {
		                    if (this.pRndRectObj60._BandSize_y > nTableHeight)
		                        this.pRndRectObj60._BandSize_y = nTableHeight;
		                }
		                
		                // A corner cell less than half a band narrower than the table is split at
		                // half a band for types 2 and 4. E.g. table 1000, cell 950, band 200: 50 <
		                // 100.
		                if ((nTableWidth - nCellWidth) > 0 && (nTableWidth - nCellWidth) < (this.pRndRectObj60._BandSize_x / 2)) {
		                    if (this.pRndRectObj60._RndRectType == 2
		                            && ((corner & 1) == 1 || (corner & 4) == 4)) {
		                        tmprect.left=cRect.right = cRect.left+this.pRndRectObj60._BandSize_x/2;
		                        bNeedRectDraw = true;
		                    } else if (this.pRndRectObj60._RndRectType == 4
		                            && ((corner & 2) == 2 || (corner & 8) == 8)) {
		                        tmprect.right=cRect.left = cRect.right-this.pRndRectObj60._BandSize_x/2;
		                        bNeedRectDraw = true;
		                    }
		                } else if((nTableHeight-nCellHeight) > 0 && (nTableHeight-nCellHeight) < (this.pRndRectObj60._BandSize_y / 2)) {
		                    if(this.pRndRectObj60._RndRectType == 1
		                            && ((corner&1) == 1 || (corner&2) == 2)) {
		                        tmprect.top=cRect.bottom = (cRect.top+this.pRndRectObj60._BandSize_y/2);
		                        bNeedRectDraw = true;
		                    } else if(this.pRndRectObj60._RndRectType == 3
		                            && ((corner &4) == 4 || (corner &8) == 8)) {
		                        tmprect.bottom=cRect.top = cRect.bottom-this.pRndRectObj60._BandSize_y/2;
		                        bNeedRectDraw = true;
		                    }
		                }
		            }
		        }
		    }
		    // 둠근사각형의 Clip영역설정
		    if(corner != -1) {
		        Area areaRoundRect = new Area(new RoundRectangle2D.Float(pRndRectObj60._ObjRect.left - nRnd60PenWidth,
		                pRndRectObj60._ObjRect.top - nRnd60PenWidth,
		                pRndRectObj60._ObjRect.right - pRndRectObj60._ObjRect.left + nRnd60PenWidth * 2,
		                pRndRectObj60._ObjRect.bottom - pRndRectObj60._ObjRect.top + nRnd60PenWidth * 2,
		                pRndRectObj60._BandSize_x, pRndRectObj60._BandSize_y));
		        this.setRoundRectClipRegion(areaRoundRect, cRect, corner);
		    }
		    // The frame takes the cell's brush for this draw. _UseTable is 0 during the draw for
		    // style-1 brushes and reset to 1 afterwards.
		    this.pRndRectObj60._Attribute.brush_color = cell.pObj._Attribute.brush_color;
		    this.pRndRectObj60._Attribute.brush_style = cell.pObj._Attribute.brush_style;
		    this.pRndRectObj60._Attribute.brush_hatch = cell.pObj._Attribute.brush_hatch;
		    if(cell.pObj._Attribute.brush_style == 1)
		        this.pRndRectObj60._UseTable = 0;
		    if(this.pRndRectObj60._Attribute.pen_style != 7)
		        this.pRndRectObj60._Draw(corner, true);

		    if(bNeedRectDraw) {
                Area areaClip = new Area(new Rectangle(tmprect.left, tmprect.top, 
                        tmprect.right - tmprect.left,
                        tmprect.bottom - tmprect.top));
                dc.setClipRegion(areaClip);
                if(this.pRndRectObj60._Attribute.pen_style != 7)
                    this.pRndRectObj60._Draw(0, true);
		    }
		    this.pRndRectObj60._UseTable = 1;
		} finally {
			dc.setClipRegion(oldRegion);
		}
	}

	private void _DrawWithRoundRect(RECT rUpdate) {

		// The background image is drawn under a rounded clip that is then cleared, and the
		// caller's clip put back.
		if (pBkImage != null) {
			Shape oldClipShape = null;
			if (dc._GetClip() != null) {
				oldClipShape = dc._GetClip();
			}

			RECT rgnR = new RECT(_ObjRect);
			RECT rgnP = new RECT(_ObjRect);

			if (pRndRectObj60._Attribute.pen_style == 7) {
				dc._InflateRect(rgnR, -14, -14);
			}

			if (reportInfo.exportInfo.writingFormat != 1) {
				rgnR.right++;
				rgnR.bottom++;
			}

			// Band sizes are clamped to the frame size before the ratios are recomputed.
			if(pRndRectObj60._BandSize_x != -1) {
				if(pRndRectObj60._BandSize_x > pRndRectObj60._ObjRect.right-pRndRectObj60._ObjRect.left) { pRndRectObj60._BandSize_x = pRndRectObj60._ObjRect.right-pRndRectObj60._ObjRect.left; }
				pRndRectObj60._BandRatio_x = (float)pRndRectObj60._BandSize_x / ((pRndRectObj60._ObjRect.right-pRndRectObj60._ObjRect.left) * 2);
			}
			if(pRndRectObj60._BandSize_y != -1) {
				if(pRndRectObj60._BandSize_y > pRndRectObj60._ObjRect.bottom-pRndRectObj60._ObjRect.top) { pRndRectObj60._BandSize_y = pRndRectObj60._ObjRect.bottom-pRndRectObj60._ObjRect.top; }
				pRndRectObj60._BandRatio_y = (float)pRndRectObj60._BandSize_y / ((pRndRectObj60._ObjRect.bottom-pRndRectObj60._ObjRect.top) * 2);
			}

			// Arc sizes equal the band size scaled to rgnR: band 200 on a 1000-wide frame and a
			// 1001-wide rgnR gives 200.
			rgnP.left = (int) ((rgnR.right - rgnR.left) * (pRndRectObj60._BandRatio_x *2));
			rgnP.top = (int) ((rgnR.bottom - rgnR.top) * (pRndRectObj60._BandRatio_y *2));

			dc._SetClip(new RoundRectangle2D.Float(rgnR.left, rgnR.top, rgnR.right - rgnR.left,
					rgnR.bottom - rgnR.top, rgnP.left, rgnP.top));

			pBkImage._ObjRect = new RECT(_ObjRect);
			pBkImage.draw();

			dc._SetClip(null);

			if (oldClipShape != null) {
				dc._SetClip(oldClipShape);
			}
		}

		// Each cell is drawn with its corner-aware clip, then its rounded fill and outline.
		TblCell cell = cheader;
		while (cell != null) {

			_DrawTblRndCell(cell, rUpdate);
			_DrawTblRndOutline(cell, -1);

			cell = cell.fw;
		}

		RECT rgnR = new RECT(_ObjRect);
		if (pRndRectObj60._Attribute.pen_style == 7)
			dc._InflateRect(rgnR, -14, -14);

		// Inner lines skip pLineResize, the line being dragged.
		TblLine vl = vheader.fw;
		while (vl.fw != null) {
			if (vl == pLineResize) {
				vl = vl.fw;
				continue;
			}
			vl.draw(rUpdate);
			vl = vl.fw;
		}

		vl = hheader.fw;
		while (vl.fw != null) {
			if (vl == pLineResize) {
				vl = vl.fw;
				continue;
			}
			vl.draw(rUpdate);
			vl = vl.fw;
		}

		vl = vheader;
		while (vl != null) {
			KAttrPen Attr = vl.TblLine_GetAttribute();
			if (Attr.pen_style == 7) // 二重線
			{
				vl.TblLine_DrawDoubleLine(Tbl_GetUpperAttachedHLine(vl),
						Tbl_GetLowerAttachedHLine(vl));
			}
			vl = vl.fw;
		}

		vl = hheader;
		while (vl != null) {
			KAttrPen Attr = vl.TblLine_GetAttribute();

			if (Attr.pen_style == 7) // 二重線
			{
				vl.TblLine_DrawDoubleLine(Tbl_GetLeftAttachedVLine(vl),
						Tbl_GetRightAttachedVLine(vl));
			}
			vl = vl.fw;
		}

		TblLine dl = dheader;
		while (dl != null) {
			dl.draw(rUpdate);
			dl = dl.fw;
		}
	}

	public void changeHashMmlFont() {

		// Only HTE_Frame cells register MML fonts.
		for (TblCell cell = cheader; cell != null; cell = cell.fw) {

			if (cell.pObj instanceof HTE_Frame) {
				((HTE_Frame) cell.pObj).changeHashMmlFont();
			}
		}
	}

	public void changeHashMmlTextAttr() {

		// Only HTE_Frame cells register MML text attributes.
		for (TblCell cell = cheader; cell != null; cell = cell.fw) {
			if (cell.pObj instanceof HTE_Frame) {
				((HTE_Frame) cell.pObj).changeHashMmlTextAttr();
			}
		}
	}

	@Override
	public void changeHashMmlLineAttr() throws CloneNotSupportedException {

		// 表及び表セルの罫線
		{
			{
				// Registers line attributes from all three line lists, then each cell's inside and
				// cancel lines and pen.
				TblLine vl = vheader;
				while (vl != null) {
					vl.changeHashMmlLineAttr();
					vl = vl.fw;
				}

				vl = hheader;
				while (vl != null) {
					vl.changeHashMmlLineAttr();
					vl = vl.fw;
				}

				vl = dheader;
				while (vl != null) {
					vl.changeHashMmlLineAttr();
					vl = vl.fw;
				}
			}

			// A shared KAttrPen without arrows is refilled from each cell's pen before
			// registering.
			KAttrPen attrPen = new KAttrPen();
			attrPen.arrow_position = 0;
			attrPen.arrow_style = 0;
			for (TblCell cell = cheader; cell != null; cell = cell.fw) {
				if (cell.pInsideLine != null) {
					cell.pInsideLine.changeHashMmlLineAttr();
				}

				if (cell.pCancelLine != null) {
					cell.pCancelLine.changeHashMmlLineAttr();
				}

				if (cell.pObj != null) {
					attrPen.pen_color = cell.pObj._Attribute.pen_color;
					attrPen.pen_style = cell.pObj._Attribute.pen_style;
					attrPen.pen_width = cell.pObj._Attribute.pen_width;
					changeHashMmlLineAttr(attrPen);
				}
			}
		}

		// メモ行の罫線
		if (_MemoLineFlag) {
			changeHashMmlLineAttr(_MemoLineAttr);
		} else {
			KAttrPen attrLine = new KAttrPen();
			attrLine.pen_style = 2;
			attrLine.pen_width = 1;
			changeHashMmlLineAttr(attrLine);
		}
	}

	@Override
	public void changeHashMmlFaceAttr() throws CloneNotSupportedException {

		// Frameオブジェクトは処理がある
		for (TblCell cell = cheader; cell != null; cell = cell.fw) {
			if (cell.pObj instanceof HTE_Frame) {
				// The global attribute is swapped for a copy carrying the cell's brush while the
				// cell registers, then restored.
				KAttribute oldAttr = AKGlobal._GetAttribute();
				KAttribute newAttr = oldAttr.clone();
				newAttr.brush_color = cell.pObj._Attribute.brush_color;
				newAttr.brush_hatch = cell.pObj._Attribute.brush_hatch;
				newAttr.brush_style = cell.pObj._Attribute.brush_style;
				AKGlobal._PutAttribute(newAttr);
				cell.pObj.changeHashMmlFaceAttr();
				AKGlobal._PutAttribute(oldAttr);
			}
		}
	}

	public void changeFormId() {

		// Only form-field cells get a new form id.
		for (TblCell cell = cheader; cell != null; cell = cell.fw) {
			if (Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
				((KFormControl) cell.pObj).changeFormId();
			}
		}
	}

	public boolean processDrilldown(String drilldownId, String mrdPath, String mrdParam) throws Exception {

		// Returns true at the first frame cell that handles the drilldown.
		for (TblCell cell = cheader; cell != null; cell = cell.fw) {

			if (cell.pObj instanceof HTE_Frame) {
				// ドリルダウン処理を実施
				if (((HTE_Frame) cell.pObj).processDrilldown(drilldownId, mrdPath, mrdParam)) {
					return true;
				}
			}
		}

		return false;

	}

	@Override
	public void writeMml(MmlWriter writer, String objAttr) throws Exception {
		// Grid tables write a TG element instead of drawing elements.
		if (_GridTable > 0) {
			writeGridMml(writer);
			return;
		}

		boolean isDrillDown = false;

		// 背景の角丸
		if (pRndRectObj60 != null) {
			// The rounded frame is written twice: cl="1" before the content and cl="2" after it.
			pRndRectObj60.writeMml(writer, objAttr + " cl=\"1\"", true);
		} else if (pRndRectObj != null) {
			pRndRectObj.writeMml(writer, objAttr + " cl=\"1\"", true);
		}

		// 背景画像
		if (pBkImage != null) {
			pBkImage.writeMml(writer, objAttr);
		}

		// 表組：音声PDF
		if (reportInfo.exportInfo.isSpeechMode() && !isSpecialObj) {
			// In speech mode the cells are wrapped in a PR element of type "tb" unless the table
			// is a special object.
			writer.writeStartTag("PR", false);
			writeMmlPos(writer, _ObjRect);
			writer.write(objAttr);
			writer.writeAttribute("ty", "tb");
			writer.write(">");
		}
		// セル全て
		for (TblCell cell = cheader; cell != null; cell = cell.fw) {

			if ((cell.pObj._Hyperlink != null)
					&& (cell.pObj._Hyperlink.nType == 6)) {
				// セルがドリルダウンかチェック
				isDrillDown = true;
			}

			if (reportInfo.exportInfo.isSpeechMode() && isSpecialObj) {
				cell.pObj.isSpecialObj = true;
			}

			// セル本体
			cell.writeMml(writer, objAttr);

			{
				// セルの内罫線
				TblLine vl = cell.pInsideLine;
				while (vl != null) {
					vl.writeMml(writer, objAttr);
					vl = vl.fw;
				}

				// 取り消し線
				vl = cell.pCancelLine;
				while (vl != null) {
					vl.writeMml(writer, objAttr);
					vl = vl.fw;
				}

			}
		}

		// 音声PDF
		if (reportInfo.exportInfo.isSpeechMode() && !isSpecialObj) {
			writer.writeEndTag("PR");
		}

		TblLine lineFirst;

		// Without a rounded frame, lines are written from the first to the last, with the last one
		// flagged as the outer edge. With a frame, the first and last lines are left to the frame.
		lineFirst = ((pRndRectObj == null && pRndRectObj60 == null)) ? vheader : vheader.fw;
		for (TblLine line = lineFirst; line != null; line = line.fw) {
			if (line.fw != null) {
				line.writeMml(writer, objAttr, isDrillDown, false);
			} else {
				if (pRndRectObj == null && pRndRectObj60 == null) {
					// 右部罫線
					line.writeMml(writer, objAttr, isDrillDown, true);
				}
			}
		}

		lineFirst = ((pRndRectObj == null && pRndRectObj60 == null)) ? hheader : hheader.fw;
		for (TblLine line = lineFirst; line != null; line = line.fw) {
			if (line.fw != null) {
				line.writeMml(writer, objAttr, isDrillDown, false);
			} else {
				if (pRndRectObj == null && pRndRectObj60 == null) {
					// 下部罫線
					line.writeMml(writer, objAttr, isDrillDown, true);
				}
			}
		}

		// 伸縮ライン
		for (TblLine line = dheader; line != null; line = line.fw) {
			if (line.connect != null) {
				// さし込みあり
				line.connect.writeMml(writer, objAttr);
			} else {
				line.writeMml(writer, objAttr);
			}
		}

		// 背景の角丸
		if (pRndRectObj60 != null) {
			pRndRectObj60.writeMml(writer, objAttr + " cl=\"2\"", true);
		} else if (pRndRectObj != null) {
			pRndRectObj.writeMml(writer, objAttr + " cl=\"2\"", true);
		}

	}

	public void writeGridMml(MmlWriter writer) throws Exception {
		// The TG element carries the grid id and bounds; ey is the page bottom minus the grid
		// template's page margin.
		writer.writeStartTag("TG", false);
		writer.writeAttribute("id", gridId);
		writer.writeAttribute("sx", _ObjRect.left);
		writer.writeAttribute("sy", _ObjRect.top);
		writer.writeAttribute("ex", _ObjRect.left+_ObjRect.getWidth());
		writer.writeAttribute("ey", documentInfo.PageRect.bottom - gridTemplate.getPageMargin());
		writer.write(">");

		JsonWriter jsonWriter = new JsonWriter(writer);
		// HTML-safe JSON escapes characters such as < and & inside the MML body.
		jsonWriter.setHtmlSafe(true);
		jsonWriter.beginObject();
		jsonWriter.name("template");
		// The template's header text is refreshed from the cells before it is serialized, followed
		// by the children.
		gridTemplate.changeHeaderText(cheader);
		gridTemplate.serialize(jsonWriter);
		jsonWriter.name("children");
		jsonWriter.beginArray();
		Iterator<GridData> it = gridData.getChildren().iterator();
		while(it.hasNext()) {
			GridData gd = it.next();
			gd.serialize(jsonWriter,gridData.getChildren());
		}
		jsonWriter.endArray();
		jsonWriter.endObject();

		writer.writeEndTag("TG");
	}

	@Override
	public void addListMmlOverlapObj(ArrayList<RECT> overlapList, RECT rect) {

		// Only frame, bitmap and chart cells add overlap rectangles.
		TblCell cell = cheader;
		while (cell != null) {

			if ((cell.pObj instanceof HTE_Frame) || (cell.pObj instanceof KBitmap)
					|| (cell.pObj instanceof KCDChart)) {
				cell.pObj.addListMmlOverlapObj(overlapList, rect);
			}

			cell = cell.fw;
		}
	}

	/**
	 * 垂直罫線又は水平罫線の描画情報クラス
	 */
	private class LineDrawInfo {
		/** 全ての罫線 */
		public List<TblLine> allLines;
		/** 先頭の罫線 */
		public TblLine head;
		/** 先頭と末尾を除いた罫線の配列 */
		public List<TblLine> lines;
		/** 末尾の罫線 */
		public TblLine tail;

		/**
		 * コンストラクタ
		 *
		 * @param lh 先頭の罫線
		 */
		LineDrawInfo(TblLine lh) {
			// 配列を作成
			allLines = makeLineArray(lh);
			// An empty line list leaves head, tail and lines null.
			if (allLines.isEmpty()) {
				return;
			}
			// 先頭の要素を取得
			head = allLines.get(0);

			// 末尾の罫線を取得
			int lastIndex = allLines.size() - 1;
			tail = allLines.get(lastIndex);

			// 先頭及び末尾の要素を除外(罫線が一つのみの場合は空リスト)
			if (lastIndex < 1) {
				lines = new ArrayList<TblLine>();
			} else {
				lines = allLines.subList(1, lastIndex);
			}
		}

		/**
		 * 罫線の配列を生成
		 *
		 * @param line 先頭の罫線要素
		 */
		private ArrayList<TblLine> makeLineArray(TblLine line) {
			ArrayList<TblLine> ret = new ArrayList<>();
			for (; line != null; line = line.fw) {
				ret.add(line);

			}
			return ret;
		}
	}

	/**
	 * 指定された罫線群の描画を行う
	 *
	 * @param lines 描画する罫線群
	 */
	private void drawLines(List<TblLine> lines) {
		int size = lines.size();
		for (int i = 0; i < size; i++) {
			TblLine line = lines.get(i);
			// 伸縮ライン以外は描画
			if (line == pLineResize) {
				continue;
			}
			// Lines are drawn with the no-argument draw, without an update rectangle.
			line.draw();
		}
	}

	/**
	 * 垂直罫線及び水平罫線の描画を行う
	 */
	private void onDrawVHLines() {
		// 最初と最後の線以外を描画
		LineDrawInfo vldi = new LineDrawInfo(vheader);
		// Inner lines are drawn first; the double-line pass and outer lines follow.
		LineDrawInfo hldi = new LineDrawInfo(hheader);
		drawLines(vldi.lines);
		drawLines(hldi.lines);

		if (reportInfo.exportInfo.writingFormat != 3) {
			// 二重線の対応

			// 垂直罫線
			int size = vldi.allLines.size();
			for (int i = 0; i < size; i++) {
				TblLine line = vldi.allLines.get(i);
				KAttrPen Attr = line.TblLine_GetAttribute();
				if (Attr.pen_style == 7) { // 二重線
					line.TblLine_DrawDoubleLine(Tbl_GetUpperAttachedHLine(line), Tbl_GetLowerAttachedHLine(line));
				}
			}
			// 水平罫線
			size = hldi.allLines.size();
			for (int i = 0; i < size; i++) {
				TblLine line = hldi.allLines.get(i);
				KAttrPen Attr = line.TblLine_GetAttribute();
				if (Attr.pen_style == 7) { // 二重線
					line.TblLine_DrawDoubleLine(Tbl_GetLeftAttachedVLine(line), Tbl_GetRightAttachedVLine(line));
				}
			}

		}

		// The outer lines are drawn with the first and last perpendicular lines for the corner
		// joins, and only when pRndRectObj is absent.
		if (pRndRectObj == null) {
			// 外側垂直罫線の描画
			vldi.head._DrawLastLine(hldi.head, hldi.tail);
			vldi.tail._DrawLastLine(hldi.head, hldi.tail);

			// 外側水平罫線の描画

			hldi.head._DrawLastLine(vldi.head, vldi.tail);
			hldi.tail._DrawLastLine(vldi.head, vldi.tail);
		}
	}

	@Override
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero, int nPageNum) {

		// The background bitmap is saved before the cells.
		if (pBkImage != null ) {
			((KBitmap) pBkImage)._SaveCellToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
		}
		// Non-XSLF output saves cells and lines as separate shapes; XSLF builds a native table.
		if (!poiPptLib.isXSLF) {
			for (TblCell pCell = cheader; pCell != null; pCell = pCell.fw) {
				// 有効領域をチェック
				if ((pCell.pObj._ObjRect.left != pCell.pObj._ObjRect.right) && (pCell.pObj._ObjRect.top != pCell.pObj._ObjRect.bottom)
						&& (pCell.pObj._ObjRect.left < documentInfo.PageRect.right)
						&& (pCell.pObj._ObjRect.top < documentInfo.PageRect.bottom)) {
					if ((pCell.pObj._Name != 20) && (pCell.pObj._Name != 21)
							&& !Global.OBJKIND_FORMFIELD(pCell.pObj._Name)) {
						if (pCell.pObj._Name == 23) {
							((KBitmap) pCell.pObj)._SaveCellToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
						} else if (pCell.pObj._Name == 28) {
							((KMetaPict) pCell.pObj)._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
						} else if (pCell.pObj._Name == 31) {
							((KBarCode) pCell.pObj)._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
						}
					} else if (pCell.pObj._Name == 51) {
						((KFormText) pCell.pObj)._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, nPageNum);
					} else if (pCell.pObj._Name == 56) {
						((KFormCombo) pCell.pObj)._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, nPageNum);
					} else {
						((HTE_Text) pCell.pObj)._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, nPageNum);
					}
				}
			}

			// 単体縦罫線
			TblLine vl = vheader.fw;
			while (vl.fw != null) {
				vl._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
				vl = vl.fw;
			}

			// 単体横罫線
			TblLine hl = hheader.fw;
			while (hl.fw != null) {
				hl._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
				hl = hl.fw;
			}

			// 伸縮罫線
			TblLine dl = dheader;
			while (dl != null) {
				dl._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
				dl = dl.fw;
			}

			// vl and hl hold the last lines after the loops; the four outer lines are saved after
			// the inner ones.
			vheader._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
			vl._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);

			hheader._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
			hl._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
		} else {
			// Table PPT Save
			try{
				// Column and row positions are deduplicated through a HashSet, sorted and mapped
				// to indices. x positions 0, 500, 500, 900 give 0→0, 500→1, 900→2 and a 2-column
				// grid.
				ArrayList<Integer> item = new ArrayList<Integer>();
				HashMap<Integer, Integer> rowMap = new HashMap<Integer, Integer>();
				HashMap<Integer, Integer> cellMap = new HashMap<Integer, Integer>();
				for(TblLine ver = vheader; ver != null; ver = ver.fw) {
					item.add(pptApiGlobal.GetPptX(ver._ObjRect.left));
				}
				// 列一覧取得
				ArrayList<Integer> cellLine = new ArrayList<Integer>(new HashSet<Integer>(item));
				item.clear();

				for(TblLine hor = hheader; hor != null; hor= hor.fw) {
					item.add(pptApiGlobal.GetPptY(hor._ObjRect.top));
				}
				// 行一覧取得
				ArrayList<Integer> rowLine = new ArrayList<Integer>(new HashSet<Integer>(item));

				// 昇順に並べ替え
				Collections.sort(cellLine);
				Collections.sort(rowLine);

				// セルマップ生成
				for(int i = 0; i < cellLine.size(); i++) {
					cellMap.put(cellLine.get(i), i);
				}
				// 行マップ生成
				for(int j = 0; j < rowLine.size(); j++) {
					rowMap.put(rowLine.get(j), j);
				}

				// セルマップ　行・列結合サポート
				ArrayList<Rectangle> mergeList = new ArrayList<Rectangle>();
				TblCell[][] cellAry = new TblCell[rowMap.size()-1][cellMap.size()-1];
				for(TblCell pCell = cheader; pCell != null; pCell = pCell.fw) {
					// A cell's span runs from its upper line's row index to its lower line's index
					// minus one. It is stored as Rectangle(col, row, colEnd, rowEnd), and
					// mergeCells reads it back as row start, row end, column start, column end.
					int row = rowMap.get(pptApiGlobal.GetPptY(pCell.upper._ObjRect.top));
					int col = cellMap.get(pptApiGlobal.GetPptX(pCell.left._ObjRect.left));
					int row_End = rowMap.get(pptApiGlobal.GetPptY(pCell.lower._ObjRect.bottom)) -1;
					int col_End = cellMap.get(pptApiGlobal.GetPptX(pCell.right._ObjRect.right)) -1;
					mergeList.add(new Rectangle(col, row, col_End, row_End));

					cellAry[row][col] = pCell;
				}

				PoiPptLib.XSLFTable table = sheet.createTable();
				// Cell単位で出力
				for(int i = 0; i < rowLine.size()-1; i++) {

					PoiPptLib.XSLFTableRow tableRow = table.addRow();
					for(int j = 0; j < cellLine.size()-1; j++) {
						TblCell pCell = cellAry[i][j];
						// Grid positions not starting a cell get an empty table cell.
						if(pCell == null) {
							tableRow.addCell();
						} else if (pCell.pObj._Name == 56) {
							((KFormCombo) pCell.pObj)._SaveCellToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, nPageNum, tableRow, pCell);
						} else if ((pCell.pObj._Name == 20) || (pCell.pObj._Name == 21)
								|| Global.OBJKIND_FORMFIELD(pCell.pObj._Name) ) {
							((HTE_Text) pCell.pObj)._SaveTableToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, nPageNum,tableRow, pCell);
						} else if (pCell.pObj._Name == 23 || pCell.pObj._Name == 28) {
							((KBitmap) pCell.pObj)._SaveTableToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, tableRow, pCell);
						} else if (pCell.pObj._Name == 31) {
							((KBarCode) pCell.pObj)._SaveTableToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero, tableRow, pCell);
						}
						// Column widths are set from adjacent edge differences for each row
						// written.
						table.setColumnWidth(j, cellLine.get(j+1)-cellLine.get(j));
					}
					tableRow.setHeight((rowLine.get(i+1) - rowLine.get(i)));
				}
				// The table is anchored at the first column and row positions.
				table.setAnchor(new Rectangle(cellLine.get(0), rowLine.get(0), 0, 0));
				for(Rectangle rect : mergeList) {
					table.mergeCells(rect.y, rect.height, rect.x, rect.width);
				}

				// 伸縮罫線
				TblLine dl = dheader;
				while (dl != null) {
					// Diagonal lines are saved as separate shapes over the table.
					dl._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
					dl = dl.fw;
				}
			}catch(Exception e){
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 2, e);

			}

		}
	}

    private void createTreeGridTemplete() {
        // Runs once: returns when the template already has a header, row or parent rows. Tables
        // failing isTreeGridAvailable become flat grids (_GridTable 2, tree off).
        if (this.gridTemplate == null || this.gridTemplate.getHeader() != null || this.gridTemplate.getRow() != null || this.gridTemplate.getParentRow() != null) {
            return;
        }
        if (!Table.this.isTreeGridAvailable()) {
            this._GridTable = 2;
            this.gridTemplate.setTree(false);
        }
        GridRow header = new GridRow(0, 0, new ArrayList());
        GridRow row = new GridRow(0, 0, new ArrayList());
        Collection<GridRow> parentRows = new ArrayList<>();
        GridRow parentRow = new GridRow(0, 0, new ArrayList());
        Collection<GridCell> gCells = new ArrayList<>();
        TblCell cell = this.cheader;
        TblCell hCell = this.cheader;
        // Cells go to header (F_HBCell 0), row (1) or parent rows (2). hCell is the first cell of
        // the current group and is passed to each GridCell.
        while (cell != null) {
            if (hCell.F_HBCell != cell.F_HBCell || (cell.F_HBCell == 2 && parentRow.cells.isEmpty())) {
                hCell = cell;
            }
            GridCell gCell = new GridCell(cell, hCell);
            switch (cell.F_HBCell) {
                case 0:
                    header.cells.add(gCell);
                    break;
                case 1:
                    row.cells.add(gCell);
                    break;
                case 2:
                    parentRow.cells.add(gCell);
                    // A parent row closes at the list end, or when the next cell lies on a
                    // different upper line whose F_HBLine is exactly 2.
                    if (cell.fw == null || !(cell.fw.upper == cell.upper || cell.fw.upper.F_HBLine != 2)) {
                        parentRows.add(parentRow);
                        parentRow = new GridRow(0, 0, new ArrayList());
                        break;
                    } else {
                        break;
                    }
            }
            gCells.add(gCell);
            cell = cell.fw;
        }
        this.gridTemplate.setHeader(header);
        this.gridTemplate.setRow(row);
        this.gridTemplate.setParentRow(parentRows);
        // Borders are then derived from every horizontal and vertical line.
        for (TblLine line = this.hheader; line != null; line = line.fw) {
            setTreeGridBorder(line, gCells, true);
        }
        for (TblLine line = this.vheader; line != null; line = line.fw) {
            setTreeGridBorder(line, gCells, false);
        }
        this.gridTemplate.setPageMargin(this.documentInfo.PageMargin.bottom);
    }

    private boolean isTreeGridAvailable() {
        // True when there is at least one line with F_HBLine exactly 2 and every such line has
        // _PrevInsert set; one without _PrevInsert makes it false.
        boolean ret = true;
        int SumTableNum = 0;
        TblLine line = this.hheader;
        while (true) {
            if (line == null) {
                break;
            } else if (line.F_HBLine == 2) {
                if (line._PrevInsert == 0) {
                    ret = false;
                    break;
                }
                SumTableNum++;
            }
            line = line.fw;
        }
        if (ret) {
            line = this.vheader;
            while (true) {
                if (line == null) {
                    break;
                } else if (line.F_HBLine == 2) {
                    if (line._PrevInsert == 0) {
                        ret = false;
                        break;
                    }
                    SumTableNum++;
                }
                line = line.fw;
            }
        }
        if (ret && SumTableNum == 0) {
            return false;
        }
        return ret;
    }

    private void setTreeGridBorder(TblLine line, Collection<GridCell> gCells, boolean isHor) {
        // For a horizontal line, cells above get a bottom border. Cells below get a top border
        // only when nothing lies above the line. Segment attributes then override the span they
        // cover, and propSetBorder carries that across neighbouring cells.
        if (isHor) {
            HashMap<Integer, Collection<GridCell>> overlapCells = getOverlapCells(line._Start, line._End, gCells, isHor);
            Collection<GridCell> top = overlapCells.get(0);
            Collection<GridCell> bottom = overlapCells.get(2);
            if (!bottom.isEmpty() && top.isEmpty()) {
                setBorder(line, bottom, 0, true);
            }
            setBorder(line, top, 2, true);
            for (int i = 0; i < line.nUpSegAttr; i++) {
                POINT segAttrStartPos = new POINT(line.pUpSegAttr[i].StartPos._ObjRect.left, line._Start.y);
                POINT segAttrEndPos = new POINT(line.pUpSegAttr[i].EndPos._ObjRect.right, line._Start.y);
                Collection<GridCell> segTop = getOverlapCells(segAttrStartPos, segAttrEndPos, top, isHor).get(0);
                Collection<GridCell> segBottom = getOverlapCells(segAttrStartPos, segAttrEndPos, bottom, isHor).get(2);
                if (!segTop.isEmpty() && !segBottom.isEmpty() && setDirection(segAttrStartPos, segAttrEndPos, bottom, isHor)) {
                    setBorder(line, segBottom, 0, true);
                    setBorder(line, segTop, 2, false);
                    propSetBorder(line, top, bottom, segTop, segBottom, isHor);
                }
            }
            return;
        }
        // For a vertical line, cells to the left get a right border, and cells to the right get a
        // left border only when nothing lies to the left.
        HashMap<Integer, Collection<GridCell>> overlapCells = getOverlapCells(line._Start, line._End, gCells, isHor);
        Collection<GridCell> left = overlapCells.get(1);
        Collection<GridCell> right = overlapCells.get(3);
        if (!right.isEmpty() && left.isEmpty()) {
            setBorder(line, right, 1, true);
        }
        setBorder(line, left, 3, true);
        for (int i = 0; i < line.nUpSegAttr; i++) {
            POINT segAttrStartPos = new POINT(line._Start.x, line.pUpSegAttr[i].StartPos._ObjRect.top);
            POINT segAttrEndPos = new POINT(line._Start.x, line.pUpSegAttr[i].EndPos._ObjRect.bottom);
            Collection<GridCell> segLeft = getOverlapCells(segAttrStartPos, segAttrEndPos, left, isHor).get(1);
            Collection<GridCell> segRight = getOverlapCells(segAttrStartPos, segAttrEndPos, right, isHor).get(3);
            if (!segLeft.isEmpty() && !segRight.isEmpty() && setDirection(segAttrStartPos, segAttrEndPos, right, isHor)) {
                setBorder(line, segRight, 1, true);
                setBorder(line, segLeft, 3, false);
                propSetBorder(line, left, right, segLeft, segRight, isHor);
            }
        }
    }

    private void propSetBorder(TblLine line, Collection<GridCell> defCell, Collection<GridCell> subCell, Collection<GridCell> segDefCell, Collection<GridCell> segSubCell, boolean isHor) {
        if (isHor) {
            // Recurses over cells outside the segment that touch segment cells' edges, alternating
            // sides; the recursion ends when an overlap search returns no cells.
            Collection<GridCell> top = subList(defCell, segDefCell);
            Collection<GridCell> bottom = subList(subCell, segSubCell);
            Iterator<GridCell> rit = segSubCell.iterator();
            while (rit.hasNext()) {
                GridCell rgc = rit.next();
                POINT rSegAttrStartPos = new POINT(rgc.getOriRect().left, rgc.getOriRect().top);
                POINT rSegAttrEndPos = new POINT(rgc.getOriRect().right, rgc.getOriRect().top);
                segDefCell = getOverlapCells(rSegAttrStartPos, rSegAttrEndPos, bottom, isHor).get(2);
                setBorder(line, segDefCell, 3, false);
                Iterator<GridCell> lit = segDefCell.iterator();
                while (lit.hasNext()) {
                    GridCell lgc = lit.next();
                    POINT lSegAttrStartPos = new POINT(lgc.getOriRect().left, lgc.getOriRect().bottom);
                    POINT lSegAttrEndPos = new POINT(lgc.getOriRect().right, lgc.getOriRect().bottom);
                    segSubCell = getOverlapCells(lSegAttrStartPos, lSegAttrEndPos, top, isHor).get(0);
                    setBorder(line, segSubCell, 1, true);
                    propSetBorder(line, top, bottom, segDefCell, segSubCell, isHor);
                }
            }
            return;
        }
        Collection<GridCell> left = subList(defCell, segDefCell);
        Collection<GridCell> right = subList(subCell, segSubCell);
        Iterator<GridCell> rit = segSubCell.iterator();
        while (rit.hasNext()) {
            GridCell rgc = rit.next();
            POINT rSegAttrStartPos = new POINT(rgc.getOriRect().left, rgc.getOriRect().top);
            POINT rSegAttrEndPos = new POINT(rgc.getOriRect().left, rgc.getOriRect().bottom);
            segDefCell = getOverlapCells(rSegAttrStartPos, rSegAttrEndPos, right, isHor).get(3);
            setBorder(line, segDefCell, 3, false);
            Iterator<GridCell> lit = segDefCell.iterator();
            while (lit.hasNext()) {
                GridCell lgc = lit.next();
                POINT lSegAttrStartPos = new POINT(lgc.getOriRect().right, lgc.getOriRect().top);
                POINT lSegAttrEndPos = new POINT(lgc.getOriRect().right, lgc.getOriRect().bottom);
                segSubCell = getOverlapCells(lSegAttrStartPos, lSegAttrEndPos, left, isHor).get(1);
                setBorder(line, segSubCell, 1, true);
                propSetBorder(line, left, right, segDefCell, segSubCell, isHor);
            }
        }
    }

    private Collection<GridCell> subList(Collection<GridCell> source, Collection<GridCell> target) {
        // Returns source minus elements equal to any in target, keeping source order.
        Collection<GridCell> ret = new ArrayList<>();
        Iterator<GridCell> sit = source.iterator();
        while (sit.hasNext()) {
            GridCell sGc = sit.next();
            boolean isExist = false;
            Iterator<GridCell> tit = target.iterator();
            while (true) {
                if (!tit.hasNext()) {
                    break;
                }
                GridCell tGc = tit.next();
                if (sGc.equals(tGc)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                ret.add(sGc);
            }
        }
        return ret;
    }

    private void setBorder(TblLine line, Collection<GridCell> gridCells, int direction, boolean isDraw) {
        // direction 0 is top, 1 left, 2 bottom, 3 right; odd directions ask getLineAttr for
        // vertical attributes. With isDraw false the border becomes "0px none #000000".
        Iterator<GridCell> it = gridCells.iterator();
        while (it.hasNext()) {
            GridCell gc = it.next();
            String lineAttrStr = "0px none #000000";
            if (isDraw) {
                lineAttrStr = gc.getBorderAttrFromLine(line.getLineAttr(gc.getOriRect(), direction % 2 != 0));
            }
            switch (direction) {
                case 0:
                    gc.setBorderTop(lineAttrStr);
                    break;
                case 1:
                    gc.setBorderLeft(lineAttrStr);
                    break;
                case 2:
                    gc.setBorderBottom(lineAttrStr);
                    break;
                case 3:
                    gc.setBorderRight(lineAttrStr);
                    break;
            }
        }
    }

    private boolean setDirection(POINT _Start, POINT _End, Collection<GridCell> defCells, boolean isHor) {
        // True only when some cell starts at the segment start and some cell, possibly another
        // one, ends at its end.
        boolean hasSameStart = false;
        boolean hasSameEnd = false;
        Iterator<GridCell> it = defCells.iterator();
        while (it.hasNext()) {
            GridCell gc = it.next();
            if (isHor) {
                if (gc.getOriRect().left == _Start.x) {
                    hasSameStart = true;
                }
                if (gc.getOriRect().right == _End.x) {
                    hasSameEnd = true;
                }
            } else {
                if (gc.getOriRect().top == _Start.y) {
                    hasSameStart = true;
                }
                if (gc.getOriRect().bottom == _End.y) {
                    hasSameEnd = true;
                }
            }
        }
        if (!hasSameStart || !hasSameEnd) {
            return false;
        }
        return true;
    }

    // Result keys: 0 top, 1 left, 2 bottom, 3 right
    private HashMap<Integer, Collection<GridCell>> getOverlapCells(POINT _Start, POINT _End, Collection<GridCell> gCells, boolean isHor) {
        HashMap<Integer, Collection<GridCell>> overlapCells = new HashMap<>();
        if (isHor) {
            Collection<GridCell> top = new ArrayList<>();
            Collection<GridCell> bottom = new ArrayList<>();
            Iterator<GridCell> it = gCells.iterator();
            while (it.hasNext()) {
                GridCell gc = it.next();
                if ((_Start.y == gc.getOriRect().top || _Start.y == gc.getOriRect().bottom) && (_Start.x < gc.getOriRect().left || _Start.x < gc.getOriRect().right)) {
                    if (_End.x > gc.getOriRect().left || _End.x > gc.getOriRect().right) {
                        if (_Start.y == gc.getOriRect().top) {
                            bottom.add(gc);
                        } else {
                            top.add(gc);
                        }
                    }
                }
            }
            overlapCells.put(0, top);
            overlapCells.put(2, bottom);
        } else {
            Collection<GridCell> left = new ArrayList<>();
            Collection<GridCell> right = new ArrayList<>();
            Iterator<GridCell> it = gCells.iterator();
            while (it.hasNext()) {
                GridCell gc = it.next();
                // The vertical case applies the same test on y, putting cells whose left edge is
                // on the line into right.
                if ((_Start.x == gc.getOriRect().left || _Start.x == gc.getOriRect().right) && (_Start.y < gc.getOriRect().top || _Start.y < gc.getOriRect().bottom)) {
                    if (_End.y > gc.getOriRect().top || _End.y > gc.getOriRect().bottom) {
                        if (_Start.x == gc.getOriRect().left) {
                            right.add(gc);
                        } else {
                            left.add(gc);
                        }
                    }
                }
            }
            overlapCells.put(1, left);
            overlapCells.put(3, right);
        }
        return overlapCells;
    }

    @Override
    public void adjustFixedLine(POINT realFixedLine, int fixedX, int fixedY) {
        // Raises realFixedLine to the largest cell right edge (relative to page left) not above
        // fixedX, and likewise bottoms for fixedY. With fixedX 500 and rights 300, 480, 520, x
        // becomes 480 if it was lower. Grid tables are left alone.
        int bottom;
        if (this._GridTable > 0) {
            return;
        }
        for (TblCell cell = this.cheader; cell != null; cell = cell.fw) {
            if (fixedX > 0) {
                int right = cell.pObj._ObjRect.right - this.documentInfo.PageRect.left;
                if (right <= fixedX && right > realFixedLine.x) {
                    realFixedLine.x = right;
                }
            }
            if (fixedY > 0 && (bottom = cell.pObj._ObjRect.bottom - this.documentInfo.PageRect.top) <= fixedY && bottom > realFixedLine.y) {
                realFixedLine.y = bottom;
            }
        }
    }
}
