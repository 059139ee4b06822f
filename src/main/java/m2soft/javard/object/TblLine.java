/*
 * Models a table ruling line that can be hit-tested, moved, drawn and exported to MML, MRRML, the
 * binary stream, PDF, PPT and Excel line records. When `connect` is set, drawing, hit tests,
 * marking, attribute changes, saving and most exports go to that connect line instead. Otherwise
 * the line may carry an up list and a down list of `SegmentAttr` entries. Each entry spans from a
 * `StartPos` line to an `EndPos` line with its own pen. Renderers walk the line, drawing the gaps
 * with the line's own pen and each segment with its segment pen. Most list editors load one list
 * into the shared `pSegAttr`/`nSegAttr` working slot with `Set_UpDownSegAttr` and write it back
 * with `Reset_UpDownSegAttr`, so those calls must be paired.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.gui.RdGraphics;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.model.KAttrBrush;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KAttribute;
import m2soft.javard.model.KBase;
import m2soft.javard.model.KGConnectLineMember;
import m2soft.javard.model.KGLineMember;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SegmentAttr;
import m2soft.javard.model.TMessage;
import m2soft.javard.model.excelLine;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.HRGN;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TblLine extends KGLine
{
    /**
     * Identifier that segment entries are saved and restored by: `SaveAttr` and `saveMrrmlSegLine`
     * write `StartPos.bId` and `EndPos.bId`, and `RestoreAttr` matches ids against each line on
     * the `fw` chain. `_ResizeSegAttr` and `_DivideSegAttr` compare ids with `<` and `<=`, so ids
     * are expected to increase along the line.
     */
    public int bId;

    /**
     * When non-null, most drawing, hit-testing, marking, saving and export calls are forwarded
     * here. `TblLine_ChangeRectangle` keeps its vertices fitted to this line's rectangle.
     */
    public KGConnectLine connect;
    /**
     * Neighbour links of the line chain. `RestoreAttr` walks `fw` from a header line to turn saved
     * ids back into `StartPos`/`EndPos` references. `_DuplicateObject` hands both links to the
     * duplicate unchanged.
     */
    public TblLine bw;
    public TblLine fw;

    /**
     * Written as the `S_RWLINETYPE` token when non-zero, and as the "Type" attribute in MRRML
     * whenever `isMrdSave` is set.
     */
    public int F_HBLine;
    /**
     * These three counters and `_PrevInsert` are written by `_SaveYou` and `saveMrrml` only when
     * the export info has `isMrdSave` set, and each only when it is non-zero.
     */
    public int _ShowEvery;
    public int _AfterBlank;
    public int _BlankSum;
    public byte _PrevInsert;

    public int hbId;

    /**
     * Saved as `S_TBLLINE_PRIORITY` only when positive.
     */
    public int _LinePriority;
    public int _LineCheck;
    public HRGN hRndRectRgn;

    /**
     * A positive count narrows the click band in `_IsInHideColumn` to the left half and enables
     * `_IsInShowColumn`. `_SaveYou` writes the count followed by that many entries of
     * `_ppHideColumn`.
     */
    public int _nNumHideColumn;
    public KObject _ppHideColumn[];

    /**
     * Up and down segment lists plus the working slot that list editors operate on. Each count
     * gives how many leading array slots are valid. Several editors shrink a count without
     * reallocating, so the array can be longer than its count.
     */
    public SegmentAttr pUpSegAttr[];
    public SegmentAttr pDownSegAttr[];
    public SegmentAttr pSegAttr[];
    public int nUpSegAttr = 0;
    public int nDownSegAttr = 0;
    public int nSegAttr = 0;

    /**
     * Comma-separated list built by `addReferenceHyperlinkId` and written as the "rhi" attribute
     * of each `LN` record.
     */
    public String referenceHyperlinkId;

    /**
     * Fields not handled here come from `super.clone()`. The connect line and every valid segment
     * entry are cloned one by one, so the copy can edit them independently. Each new segment array
     * is sized to its count, so unused trailing slots are dropped. The hide-column array is copied
     * as an array, and its elements stay shared.
     */
    public TblLine clone() throws CloneNotSupportedException {
        TblLine clone = (TblLine) super.clone();
        if (this.connect != null)
            clone.connect = this.connect.clone();
        if (this._ppHideColumn != null) {
            clone._ppHideColumn = this._ppHideColumn.clone();
        }
        if (this.pUpSegAttr != null) {
            clone.pUpSegAttr = new SegmentAttr[this.nUpSegAttr];
            for (int i = 0; i < this.nUpSegAttr; i++)
                clone.pUpSegAttr[i] = pUpSegAttr[i].clone();
        }
        if (this.pDownSegAttr != null) {
            clone.pDownSegAttr = new SegmentAttr[this.nDownSegAttr];
            for (int i = 0; i < this.nDownSegAttr; i++)
                clone.pDownSegAttr[i] = pDownSegAttr[i].clone();
        }
        if (this.pSegAttr != null) {
            clone.pSegAttr = new SegmentAttr[this.nSegAttr];
            for (int i = 0; i < this.nSegAttr; i++)
                clone.pSegAttr[i] = pSegAttr[i].clone();
        }

        return clone;
    }

    /**
     * No-argument constructor that leaves every field at its Java default.
     */
    public TblLine() {
    }

    /**
     * Position and name go to `KGLine`; every table-specific field is reset here. A new line
     * therefore has no connect line, no neighbours, no hidden columns and empty segment lists.
     */
    public TblLine(byte Name, int x1, int y1, int x2, int y2, ReportGenerator rg) {
        super(Name, x1, y1, x2, y2, rg);
        connect = (KGConnectLine) null;
        fw = bw = (TblLine) null;
        bId = 0;
        F_HBLine = 0;
        _ShowEvery = _AfterBlank = _BlankSum = 0;
        _PrevInsert = 0;

        _LinePriority = 0;

        pSegAttr = pDownSegAttr = pUpSegAttr = null;
        nSegAttr = nDownSegAttr = nUpSegAttr = 0;

        _LineCheck = 0;
        _nNumHideColumn = 0;
        _ppHideColumn = null;
    }

    /**
     * Hit test with a tolerance of `z` = 48 units across the line. A connect line answers for
     * itself. For name 2, with `Start` (1000,200) and `End` (1000,800), a click at (1040,500) hits
     * and one at (1049,500) misses. The along-line range assumes `Start` holds the smaller
     * coordinate. Name 3 uses `KGLine`'s test, and any other name never hits.
     */
    public boolean _IsIn(TMessage Msg) {
        int mx = Msg.LPLo;
        int my = Msg.LPHi;
        int z = 48;

        if (connect != null)
            return (connect._IsIn(Msg));

        // Name 2 lines extend along y, so the tolerance is applied to x. Name 1 is the mirror case
        // with the tolerance on y.
        if (_YourName() == 2)
            return (mx >= _Start.x - z && mx <= _Start.x + z && my >= _Start.y && my <= _End.y);
        if (_YourName() == 1)
            return (mx >= _Start.x && mx <= _End.x &&
                    my >= _Start.y - z && my <= _End.y + z);
        if (_YourName() == 3)
            return ((super._IsIn(Msg)));
        return (false);
    }

    /**
     * Only name 2 lines answer. With hidden columns, only the strip left of the line counts: for x
     * = 1000 that is 952 to 999, leaving 1000 to 1048 to `_IsInShowColumn`. Without hidden columns
     * the full ±48 band counts.
     */
    public boolean _IsInHideColumn(TMessage Msg){
        int mx = Msg.LPLo;
        int my = Msg.LPHi;
        int z = 48;

        if (_YourName() == 2)
            if (_nNumHideColumn > 0)
                return (mx >= _Start.x - z && mx < _Start.x &&
                        my >= _Start.y && my <= _End.y);
            else
                return (mx >= _Start.x - z && mx <= _Start.x + z &&
                        my >= _Start.y && my <= _End.y);
        else
            return (false);
    }

    /**
     * Returns true only for a name 2 line that has hidden columns, and only in the strip from the
     * line's x to 48 units right of it. That strip is the part `_IsInHideColumn` leaves out.
     */
    public boolean _IsInShowColumn(TMessage Msg){
        int mx = Msg.LPLo;
        int my = Msg.LPHi;
        int z = 48;

        if (_YourName() == 2)
            if (_nNumHideColumn > 0)
                return (mx >= _Start.x && mx <= _Start.x + z &&
                        my >= _Start.y && my <= _End.y);
            else
                return (false);
        else
            return (false);
    }

    /**
     * Builds a fresh `TblLine` from the current geometry and copies the rectangle and both end
     * points through a `KGLineMember`, so the duplicate gets its own `POINT` and `RECT` objects.
     * The neighbour links are shared. With `Flag` 1 both this line and the duplicate are marked,
     * which is how `_MarkObject` sets up a drag.
     */
    public void _DuplicateObject(byte Flag) {
        if (_Duplicate != null)
            _Duplicate = null;
        _Duplicate = new TblLine(_YourName(), _Start.x, _Start.y, _End.x, _End.y, reportGenerator);
        KGLineMember tmp = new KGLineMember();

        tmp.ObjRect = new RECT(_ObjRect);

        tmp.Start = new POINT(_Start);
        tmp.End = new POINT(_End);
        ((KGLine) _Duplicate)._PutMember(tmp);
        ((TblLine) _Duplicate).bw = bw;
        ((TblLine) _Duplicate).fw = fw;

        if (Flag == (byte) 1) {
            _MarkFlag = Flag;
            _Duplicate._MarkFlag = Flag;
        }
    }

    /**
     * Drag handler. A connect line receives the global `AKGlobal.dMsg` rather than `Msg`. When a
     * duplicate exists it takes the movement and this line's own points stay put. Otherwise
     * `_MyOpState` chooses what moves: 6 moves the marked end point freely, 7 only its x, 8 only
     * its y, 3 both ends' x together, and 4 both ends' y together. `_MarkPosition` 1 means the
     * start and 2 the end.
     */
    public void _MoveMouse(TMessage Msg) {
        if (connect != null) {
            connect._MoveMouse(AKGlobal.dMsg);
            return;
        }

        if (_Duplicate != null) {
            _Duplicate._MoveMouse(Msg);
            return;
        }
        int mx = (Msg.LPLo);
        int my = (Msg.LPHi);

        switch (_MyOpState) {
            case 6:
                if (_MarkPosition == 1) {
                    _Start.x = (mx);
                    _Start.y = (my);
                } else if (_MarkPosition == 2) {
                    _End.x = (mx);
                    _End.y = (my);
                }

                break;

            case 7:
                if (_MarkPosition == 1)
                    _Start.x = (mx);
                else if (_MarkPosition == 2)
                    _End.x = (mx);
                break;

            case 8:
                if (_MarkPosition == 1)
                    _Start.y = (my);
                else if (_MarkPosition == 2)
                    _End.y = (my);
                break;

            case 3: {
                // `point` aliases `_Start`, so this assignment moves the start point itself. The
                // pair of assignments shifts the whole line to the mouse's x.
                POINT point = _Start;
                point.x = (mx);
                _End.x = (mx);
            }
            break;

            case 4: {
                POINT point = _Start;
                point.y = (my);
                _End.y = (my);
            }
            break;

        }

        // The rectangle is rebuilt from min/max, so it stays normalized even after a drag swaps
        // which end is further left or higher.
        _ObjRect.left = (Global.intMIN(_Start.x, _End.x));
        _ObjRect.top = (Global.intMIN(_Start.y, _End.y));
        _ObjRect.right = (Global.intMAX(_Start.x, _End.x));
        _ObjRect.bottom = (Global.intMAX(_Start.y, _End.y));
    }

    protected void _Draw(RECT updated) {
        if (connect != null) {
            connect.draw();
            return;
        }

        if (nUpSegAttr > 0 || nDownSegAttr > 0)
            _DrawSegmentAttr();

        else if (_Attribute.pen_style != (byte) 7)
            super._Draw(updated);
        else {

            // The pen is selected once for both strokes and released afterwards. A name 3 line
            // with style 7 selects and releases it without drawing anything.
            _SelectAttribute();

            if (_YourName() == 1) {
                dc._MoveToEx(_Start.x, _Start.y - 14, null);
                dc._LineTo(_End.x, _End.y - 14);
                dc._MoveToEx(_Start.x, _Start.y + 14, null);
                dc._LineTo(_End.x, _End.y + 14);
            } else if (_YourName() == 2) {
                dc._MoveToEx(_Start.x - 14, _Start.y, null);
                dc._LineTo(_End.x - 14, _End.y);
                dc._MoveToEx(_Start.x + 14, _Start.y, null);
                dc._LineTo(_End.x + 14, _End.y);
            }
            _DeleteAttribute();
        }
    }

    /**
     * Temporarily stretches this line into the crossing lines at its two ends, using the pens of
     * `pFirst` and `pLast`, draws it, then puts back copies of the original points. A style 7
     * neighbour adds 14 units. Other neighbours add nothing when their width is 2 or below 2.
     */
    public void _DrawLastLine(TblLine pFirst, TblLine pLast) {
        POINT oldStart = new POINT(_Start);

        POINT oldEnd = new POINT(_End);
        int offsetval = 3;
        KAttrPen AttrFirst = pFirst.TblLine_GetAttribute();

        KAttrPen AttrLast = pLast.TblLine_GetAttribute();

        int width;

        if (_YourName() == 1) {
            if (AttrFirst.pen_style == (byte) 7)
                _Start.x -= 14;

            else if (AttrFirst.pen_width != 2) {
                width = AttrFirst.pen_width;
                if (width > 1) {
                    if (width < 7) {
                        // Width 2 to 6: screen 4 → 49 → 49-9 = 40 → `_Start.x` -= 40/2-3 = 17;
                        // print 4 → 49/3 = 16 → 5. Width 7 and over is only halved when printing:
                        // 8 → 105 → 52 → 23 on print, 49 on screen.
                        width = width * 14 - 7;
                        if (AKGlobal.kdc.F_Print && width != 1) width /= 3;
                        else width -= width / 5;
                        _Start.x -= (width / 2) - offsetval;
                    } else {
                        width = width * 14 - 7;
                        if (AKGlobal.kdc.F_Print && width != 1) width /= 2;
                        _Start.x -= (width / 2) - offsetval;
                    }
                }
            }
            if (AttrLast.pen_style == (byte) 7)
                _End.x += 14;
            else if (AttrLast.pen_width != 2) {
                width = AttrLast.pen_width;
                if (width > 1) {
                    if (width < 7) {
                        width = width * 14 - 7;
                        if (AKGlobal.kdc.F_Print && width != 1) width /= 3;
                        else width -= width / 5;
                        _End.x += width / 2 - offsetval;
                    } else {
                        width = width * 14 - 7;
                        if (AKGlobal.kdc.F_Print && width != 1) width /= 2;
                        _End.x += width / 2 - offsetval;
                    }
                }
            }
        } else {
            if (AttrFirst.pen_style == (byte) 7)
                _Start.y -= 14;
            else if (AttrFirst.pen_width != 2) {
                width = AttrFirst.pen_width;
                if (width > 1) {
                    if (width < 7) {
                        width = width * 14 - 7;
                        if (AKGlobal.kdc.F_Print && width != 1) width /= 3;
                        else width -= width / 5;
                        _Start.y -= width / 2 - offsetval;
                    } else {
                        width = width * 14 - 7;
                        if (AKGlobal.kdc.F_Print && width != 1) width /= 2;
                        _Start.y -= width / 2 - offsetval;
                    }
                }
            }
            if (AttrLast.pen_style == (byte) 7)
                _End.y += 14;
            else if (AttrLast.pen_width != 2) {
                width = AttrLast.pen_width;
                if (width > 1) {
                    if (width < 7) {
                        width = width * 14 - 7;
                        if (AKGlobal.kdc.F_Print && width != 1) width /= 3;
                        else width -= width / 5;
                        _End.y += width / 2 - offsetval;
                    } else {
                        width = width * 14 - 7;
                        if (AKGlobal.kdc.F_Print && width != 1) width /= 2;
                        _End.y += width / 2 - offsetval;
                    }
                }
            }
        }
        // `_Draw` runs on the stretched coordinates. The saved copies are then assigned back, so
        // the point objects are replaced rather than edited.
        _Draw(null);
        _Start = oldStart;
        _End = oldEnd;
    }

    /**
     * Returns the live pen object, not a copy, so changes made by the caller show on this line.
     */
    public KAttrPen TblLine_GetAttribute() {
        return (_Attribute);
    }

    /**
     * Paints over the centre of the line with a 16-wide pen in the panel background colour, from
     * piece to piece. It stops at each segment's start and resumes at its end. It reads the
     * working slot as it stands, so the caller picks the list by loading it first. Each end is
     * pulled in by the pen width unless the neighbour at that end has style 7. Returns without
     * drawing if either neighbour is null.
     */
    public void TblLine_DrawDoubleLine(TblLine pFirst, TblLine pLast) {
        int width;

        if (pFirst == null || pLast == null) return;
        KAttrPen AttrFirst = pFirst.TblLine_GetAttribute();
        KAttrPen AttrLast = pLast.TblLine_GetAttribute();
        RdGraphics hOldPen = null;
        int startpt, endpt;
        int i, j;

        // The previous pen is kept so it can be reselected and the temporary pen deleted in the
        // final call of this method.
        hOldPen = dc._SelectObject(dc._CreatePen(0, 16, GetSysWindowColor()));
        if (_YourName() == 1) {
            startpt = _Start.x;
            for (i = 0, j = 0; i < nSegAttr * 2 + 1; i++) {
                if (j < nSegAttr && pSegAttr[j].StartPos != null)
                    endpt = pSegAttr[j].StartPos._Start.x;
                else
                    endpt = _End.x;

                if (AttrFirst.pen_style == (byte) 7 && startpt == _Start.x)
                    dc._MoveToEx(startpt, _Start.y, null);
                else {
                    width = AttrFirst.pen_width;
                    // Worked offsets: width 2 stays 2, so the start moves 2/2+7 = 8 and the end
                    // 2/2+14 = 15. Width 3 becomes 35, giving 24 and 31.
                    if (width != 2) width = width * 14 - 7;
                    dc._MoveToEx(startpt + width / 2 + 7, _Start.y, null);
                }
                if (AttrLast.pen_style == (byte) 7 && endpt == _End.x)
                    dc._LineTo(endpt, _End.y);
                else {
                    width = AttrFirst.pen_width;
                    if (width != 2) width = width * 14 - 7;
                    dc._LineTo(endpt - width / 2 - 14, _End.y);

                }
                // After a segment the next gap starts at the x of its `EndPos` line's start point.
                if (j < nSegAttr) startpt = pSegAttr[j].EndPos._Start.x;
                j++;
            }
        } else {
            startpt = _Start.y;
            for (i = 0, j = 0; i < nSegAttr * 2 + 1; i++) {
                if (j < nSegAttr && pSegAttr[j].StartPos != null)
                    endpt = pSegAttr[j].StartPos._Start.y;
                else
                    endpt = _End.y;
                if (AttrFirst.pen_style == (byte) 7 && startpt == _Start.y)
                    dc._MoveToEx(_Start.x, startpt, null);
                else {
                    width = AttrFirst.pen_width;
                    if (width != 2) width = width * 14 - 7;
                    dc._MoveToEx(_Start.x, startpt + width / 2 + 7, null);
                }
                if (AttrLast.pen_style == (byte) 7 && endpt == _End.y)

                    dc._LineTo(_End.x, endpt);
                else {
                    width = AttrFirst.pen_width;
                    if (width != 2) width = width * 14 - 7;
                    dc._LineTo(_End.x, endpt - width / 2 - 14);
                }
                if (j < nSegAttr) startpt = pSegAttr[j].EndPos._Start.y;
                j++;
            }
        }
        dc._DeleteObject(dc._SelectObject(hOldPen, true));

    }

    /**
     * For code 1 with a chosen pen style of 7, a name 3 line shows message 11700 and returns true
     * without passing the change on. Any other line first has its width set to 2. The change then
     * goes to the connect line when there is one, else to `KGLine`.
     */
    public boolean _AttrChange(int iCode) {
        if (iCode == 1) {
            KAttrPen attr = AKGlobal._GetAttrPen();
            if (attr.pen_style == (byte) 7) {

                if (_Name == 3) {
                    CxLogger.getInstance().MessageBoxRD(11700, Global.msgTitle, 32, null);

                    return (true);
                }

                if (_Attribute.pen_width != 2) _Attribute.pen_width = 2;
            }
        }

        return (connect != null) ? connect._AttrChange(iCode) : super._AttrChange(iCode);

    }


    /**
     * Shifts both end points by the same amount, then refreshes the rectangle and the connect
     * line. A marked line also pushes its new geometry into its duplicate. This and the next two
     * mutators share that tail, so new geometry setters should call it too.
     */
    public void TblLine_MoveLine(int dx, int dy) {
        _Start.x += dx;
        _End.x += dx;
        _Start.y += dy;
        _End.y += dy;

        TblLine_ChangeRectangle();

        if (_MarkFlag == 1)
            TblLine_ChangeDuplicate();
    }

    /**
     * Start and end get independent deltas, so this can stretch, shrink or tilt the line.
     */
    public void TblLine_ResizeLine(int dx1, int dy1, int dx2, int dy2) {
        _Start.x += dx1;
        _Start.y += dy1;
        _End.x += dx2;
        _End.y += dy2;

        TblLine_ChangeRectangle();

        if (_MarkFlag == 1)
            TblLine_ChangeDuplicate();
    }

    /**
     * Sets absolute coordinates for both ends.
     */
    public void TblLine_ChangeLine(int x1, int y1, int x2, int y2) {
        _Start.x = x1;
        _Start.y = y1;
        _End.x = x2;
        _End.y = y2;

        TblLine_ChangeRectangle();

        if (_MarkFlag == 1)
            TblLine_ChangeDuplicate();
    }

    /**
     * Normalizes the rectangle from the end points, then fits the connect line to it. An unchanged
     * size just translates every vertex. A resize pins the first and last vertices to
     * `Start`/`End` and scales the inner ones against the old rectangle: old left 0 width 100, new
     * left 50 width 200 moves an inner x of 25 to 50+2.0*25 = 100.
     */
    public void TblLine_ChangeRectangle() {
        _ObjRect.left = (Global.intMIN(_Start.x, _End.x));
        _ObjRect.top = (Global.intMIN(_Start.y, _End.y));
        _ObjRect.right = (Global.intMAX(_Start.x, _End.x));
        _ObjRect.bottom = (Global.intMAX(_Start.y, _End.y));

        if (connect != null) {
            int ow = connect._ObjRect.right - connect._ObjRect.left;
            int oh = connect._ObjRect.bottom - connect._ObjRect.top;
            int nw = _ObjRect.right - _ObjRect.left;
            int nh = _ObjRect.bottom - _ObjRect.top;
            int deltaX = _ObjRect.left - connect._ObjRect.left;
            int deltaY = _ObjRect.top - connect._ObjRect.top;

            // A zero old width or height would divide by zero, so that axis keeps a ratio of 1.
            double xratio = (ow != 0) ? (double) nw / (double) ow : 1.0;
            double yratio = (oh != 0) ? (double) nh / (double) oh : 1.0;

            if (ow == nw && oh == nh) {
                for (int i = 0; i < connect._NumberVertex; i++) {
                    connect._Vertices[i].x += deltaX;
                    connect._Vertices[i].y += deltaY;
                }
            } else {
                for (int i = 0; i < connect._NumberVertex; i++) {
                    if (i == 0) {
                        connect._Vertices[i].x = _Start.x;
                        connect._Vertices[i].y = _Start.y;
                    } else if (i == connect._NumberVertex - 1) {
                        connect._Vertices[i].x = _End.x;
                        connect._Vertices[i].y = _End.y;
                    } else {
                        connect._Vertices[i].x = (int) (_ObjRect.left + xratio *
                                (connect._Vertices[i].x - connect._ObjRect.left));
                        connect._Vertices[i].y = (int) (_ObjRect.top + yratio *
                                (connect._Vertices[i].y - connect._ObjRect.top));
                    }
                }
            }
            // The connect rectangle is replaced only after the loop, because the scaling reads the
            // old one.
            connect._ObjRect = new RECT(_ObjRect);
        }
    }


    /**
     * Copies this line's members into `_Duplicate`. Callers only do so when the line is marked,
     * since an unmarked line may have no duplicate.
     */
    public void TblLine_ChangeDuplicate() {
        KGLineMember tmp = new KGLineMember();
        _GetMember(tmp);
        _Duplicate._PutMember(tmp);
    }

    /**
     * Moves whichever end point sits on the right edge, so the method works whichever way round
     * `Start` and `End` are. The rectangle is not refreshed here, and the next call compares
     * against the old edge until `TblLine_ChangeRectangle` runs.
     */
    public void TblLine_DResizeRight(int dx) {
        if (_End.x == _ObjRect.right)
            _End.x += dx;
        else
            _Start.x += dx;
    }


    public void TblLine_DResizeLeft(int dx) {
        if (_Start.x == _ObjRect.left)
            _Start.x += dx;
        else
            _End.x += dx;
    }


    public void TblLine_DResizeLower(int dy) {
        if (_End.y == _ObjRect.bottom)
            _End.y += dy;
        else
            _Start.y += dy;
    }


    public void TblLine_DResizeUpper(int dy) {
        if (_Start.y == _ObjRect.top)
            _Start.y += dy;
        else
            _End.y += dy;
    }


    /**
     * Replaces any connect line with a new one that has `point` inner bends. That makes `point`+2
     * vertices spaced evenly from `Start` to `End` using integer division. With `Start` (0,0) and
     * `End` (300,400): `point` 2 gives x 0, 100, 200, 300 with both inner y set to 200, and
     * `point` 1 gives x 0, 150, 300 with the inner y at 400-100 = 300.
     */
    public void TblLine_CreateConnectLine(int point) {
        KGConnectLineMember tmp = new KGConnectLineMember();
        connect = new KGConnectLine((byte) 4, _Start.x, _Start.y,
                _End.x, _End.y, reportGenerator);
        connect._IsOutRect = 0;
        connect._AttrChange(-1);
        tmp.ObjRect = new RECT(_ObjRect);
        tmp.NumberVertex = point + 2;
        tmp.IsCreating = 0;
        POINT[] pnode = new POINT[tmp.NumberVertex];

        for (int i = 0; i < (point + 2); i++) {
            pnode[i] = new POINT(0, 0);
            pnode[i].x = _Start.x + (i * (_End.x - _Start.x) / (point + 1));
            pnode[i].y = _Start.y + (i * (_End.y - _Start.y) / (point + 1));

            if (point == 2 && i > 0 && i < 3)
                pnode[i].y = _Start.y + ((_End.y - _Start.y) / 2);
            if (point == 1 && i > 0 && i < 2)
                pnode[i].y = _End.y - ((_End.y - _Start.y) / 4);
        }

        tmp.Vertices = pnode;
        connect._PutMember(tmp);
    }

    public void _OutDraw() {
        if (connect != null)
            connect._OutDraw();

        else
            super._OutDraw();
    }

    /**
     * Without a connect line `KGLine` decides. With one, the connect line's answer is mapped: -1
     * clears this line's mark, 1 creates a marked duplicate of this line to drag, and any other
     * result becomes 0.
     */
    public int _MarkObject(TMessage Msg) {
        if (connect == null) return (super._MarkObject(Msg));

        int ret = -1;

        ret = connect._MarkObject(Msg);
        switch (ret) {
            case -1:
                _MarkFlag = (byte) 0;
                break;

            case 1:
                _DuplicateObject((byte) 1);
                break;

            default:
                ret = 0;
        }

        return (ret);
    }

    /**
     * Unmarking and undo-mark clearing are applied to this line first and then to its connect
     * line.
     */
    public void _UnMarking() {
        super._UnMarking();
        if (connect != null)
            connect._UnMarking();
    }

    public void _UndoMarkClear() {
        super._UndoMarkClear();
        if (connect != null)
            connect._UndoMarkClear();
    }

    /**
     * Command 1101 folds this line's pen into the shared attribute used for a multi-line
     * selection. A shared field still holding 0xFE (0xFFFFFFFE for colour) takes this line's
     * value, except that a style 7 pen is reported as -1. A field that already holds a different
     * value becomes -1. Any other command goes to `KGLine`.
     */
    public int _ExeMsg(int iCommand, TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        switch (iCommand) {

            case 1101:
                KAttribute Attr = AKGlobal._GetAttribute();
                if (Attr.pen_style == 0xFE) {
                    Attr.pen_style = (_Attribute.pen_style == (byte) 7) ?
                            (byte) -1 : _Attribute.pen_style;
                } else if (Attr.pen_style != _Attribute.pen_style) Attr.pen_style = -1;

                if (Attr.pen_width == 0xFE) Attr.pen_width = _Attribute.pen_width;
                else if (Attr.pen_width != _Attribute.pen_width) Attr.pen_width = -1;

                if (Attr.pen_color == 0xFFFFFFFE) Attr.pen_color = _Attribute.pen_color;
                else if (Attr.pen_color != _Attribute.pen_color) Attr.pen_color = -1;

                AKGlobal._PutAttribute(Attr);
                return (1);

            default:
                return (super._ExeMsg(iCommand, Msg));
        }
    }

    /**
     * Undo copy made by deep clone. The copied duplicate reference is dropped so the copy never
     * shares the live duplicate. If this line is marked, the copy and its connect line each get
     * fresh duplicates with their mark set.
     */
    public KObject _UndoObject() throws CloneNotSupportedException {
        TblLine pUndo = clone();
        pUndo._Duplicate = null;

        if (_MarkFlag == 1) {
            if (pUndo.connect != null) {
                pUndo.connect._Duplicate = null;
                pUndo.connect._DuplicateObject();
                pUndo.connect._Duplicate._MarkFlag = (byte) 1;
            }

            pUndo._DuplicateObject();
            pUndo._Duplicate._MarkFlag = (byte) 1;
        }

        return ((KObject) pUndo);
    }

    /**
     * Routed like drawing: the connect line first, then the segment walk, else `KGLine`'s
     * single-pen hash.
     */
    public void changeHashMmlLineAttr() throws CloneNotSupportedException {
        if (connect != null)
            connect.changeHashMmlLineAttr();
        else if (nUpSegAttr > 0 || nDownSegAttr > 0)
            changeHashSegLineAttr();
        else
            super.changeHashMmlLineAttr();
    }

    /**
     * Writes one `LN` record per visible stroke. A connect line writes its own records. Segmented
     * lines go through `writeMmlSegmentAttr`. A plain pen writes one record from `Start` to `End`.
     * Style 7 writes two records shifted 14 units across the line. A name 3 line with style 7
     * writes nothing.
     */
    public void writeMml(MmlWriter writer, String objAttr, boolean isDrillDown, boolean isLast) throws Exception {
        if (connect != null){
            connect.writeMml(writer, objAttr);
        } else if (nUpSegAttr > 0 || nDownSegAttr > 0)
        {
            writeMmlSegmentAttr(writer, objAttr, isDrillDown, isLast);
        }
        else
        {
            RECT tmpRect = new RECT();

            if(_Attribute.pen_style != (byte) 7)
            {
                tmpRect.left = _Start.x;
                tmpRect.top = _Start.y;
                tmpRect.right = _End.x;
                tmpRect.bottom = _End.y;
                writeMml(writer, tmpRect, _Attribute, objAttr, isDrillDown, isLast);
            }
            else
            {
                if (_YourName() == 1)
                {
                    tmpRect.left = _Start.x;
                    tmpRect.top = _Start.y-14;
                    tmpRect.right = _End.x;
                    tmpRect.bottom = _End.y-14;
                    writeMml(writer, tmpRect, _Attribute, objAttr, isDrillDown, isLast);

                    tmpRect.left = _Start.x;
                    tmpRect.top = _Start.y+14;
                    tmpRect.right = _End.x;
                    tmpRect.bottom = _End.y+14;
                    writeMml(writer, tmpRect, _Attribute, objAttr, isDrillDown, isLast);
                }
                else
                {
                    if (_YourName() == 2)
                    {
                        tmpRect.left = _Start.x-14;
                        tmpRect.top = _Start.y;
                        tmpRect.right = _End.x-14;
                        tmpRect.bottom = _End.y;
                        writeMml(writer, tmpRect, _Attribute, objAttr, isDrillDown, isLast);

                        tmpRect.left = _Start.x+14;
                        tmpRect.top = _Start.y;
                        tmpRect.right = _End.x+14;
                        tmpRect.bottom = _End.y;
                        writeMml(writer, tmpRect, _Attribute, objAttr, isDrillDown, isLast);
                    }
                }
            }

        }
    }

    /**
     * A null pen, style 5 or 8, or width 0 writes nothing. The `ex`/`ey` end is always the
     * rectangle's right/bottom, and only the start depends on `_Drawopt`.
     */
    public void writeMml(MmlWriter writer, RECT rect, KAttrPen attrPen, String objAttr, boolean isDrillDown, boolean isLast) throws Exception
    {
        if (attrPen == null ||
                (attrPen.pen_style == (byte)5 || attrPen.pen_style == (byte)8) ||
                attrPen.pen_width == (byte)0)
            return;
        writer.writeStartTag("LN", false);

        if (objAttr != null && objAttr.length() > 0)
            writer.write(objAttr);

        if (referenceHyperlinkId != null && !referenceHyperlinkId.isEmpty())
            writer.writeAttribute("rhi", referenceHyperlinkId);

        if (isDrillDown) {
            writer.writeAttribute("dr", 1);
            if (isLast)
                writer.writeAttribute("ll", 1);
        }

        // Option 1 moves the start four fifths of the way along an axis-aligned line, and option 2
        // halfway. A vertical rect from top 100 to bottom 600 gives `sy` 500 or 350. Integer
        // division rounds first: a length of 503 gives 503/5*4 = 400. A rect that is neither
        // vertical nor horizontal keeps its start.
        if (_Drawopt == 1) {
            POINT newStart =new POINT(rect.left, rect.top);
            if (rect.left == rect.right)
            {
                newStart.y += (Math.abs(rect.bottom - rect.top) / 5) * 4;
            }
            else if (rect.top == rect.bottom)
            {
                newStart.x += (Math.abs(rect.right - rect.left) / 5) * 4;
            }
            writer.writeAttribute("sx", newStart.x);
            writer.writeAttribute("sy", newStart.y);
        }
        else if (_Drawopt == 2)
        {
            POINT newStart = new POINT(rect.left, rect.top);
            if (rect.left == rect.right)
            {
                newStart.y += (Math.abs(rect.bottom - rect.top) / 2);
            }
            else if (rect.top == rect.bottom)
            {
                newStart.x += (Math.abs(rect.right - rect.left) / 2);
            }
            writer.writeAttribute("sx", newStart.x);
            writer.writeAttribute("sy", newStart.y);
        }
        else
        {
            writer.writeAttribute("sx", rect.left);
            writer.writeAttribute("sy", rect.top);
        }
        writer.writeAttribute("ex", rect.right);
        writer.writeAttribute("ey", rect.bottom);
        super.writeMmlLineAttr(writer, attrPen);
        writer.write("/>");
    }


    /**
     * Appends an id to the comma-separated list. Null or empty ids are ignored, and repeats are
     * appended again. Adding "a" then "b" yields "a,b".
     */
    public void addReferenceHyperlinkId(String hyperlinkId) {

        if (hyperlinkId == null || hyperlinkId.isEmpty())
            return;
        if (referenceHyperlinkId == null || referenceHyperlinkId.isEmpty()) {
            referenceHyperlinkId = hyperlinkId;
        }
        else
        {
            referenceHyperlinkId += "," + hyperlinkId;
        }
    }

    /**
     * Hashes each visible piece of the up list with the right pen: gaps with the line's own pen,
     * segments with their own. It overwrites the working slot with the up list, so the down list
     * is never used here. The same piece walk is repeated by the MML, Excel, drawing, PDF and PPT
     * paths.
     */
    public void changeHashSegLineAttr() throws CloneNotSupportedException {
        int myName = _YourName();
        nSegAttr = nUpSegAttr;
        pSegAttr = pUpSegAttr;
        int startpt, endpt;
        int i, j;

        if (myName == 1) {
            startpt = _ObjRect.left;
            // 2n+1 steps for n segments. Along x from 0 to 1000 with one segment from a line whose
            // left edge is 300 to one whose right edge is 600: step 0 is the gap 0..300, step 1
            // the segment 300..600, and step 2 the gap 600..1000. An empty gap, such as a segment
            // starting at the line's start, is skipped.
            for (i = 0, j = 0; j < nSegAttr * 2 + 1; j++) {
                if ((j % 2) == 0) {
                    if (i < nSegAttr && pSegAttr[i].StartPos != null)
                        endpt = pSegAttr[i].StartPos._ObjRect.left;
                    else
                        endpt = _ObjRect.right;
                    if (startpt != endpt) {
                        super.changeHashMmlLineAttr();
                    }
                } else {
                    // An entry missing either end contributes nothing and leaves `startpt` alone,
                    // so the following gap begins at the previous piece's end. `i` still advances.
                    if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null) {
                        KAttrPen attrLine = pSegAttr[i].Attribute;

                        super.changeHashMmlLineAttr(attrLine);

                        startpt = pSegAttr[i].EndPos._ObjRect.right;
                    }
                    i++;
                }
            }
        } else if (myName == 2) {
            startpt = _ObjRect.top;
            for (i = 0, j = 0; j < nSegAttr * 2 + 1; j++) {
                if ((j % 2) == 0) {
                    if (i < nSegAttr && pSegAttr[i].StartPos != null)
                        endpt = pSegAttr[i].StartPos._ObjRect.top;
                    else
                        endpt = _ObjRect.bottom;
                    if (startpt != endpt) {
                        super.changeHashMmlLineAttr();
                    }
                } else {
                    if (pSegAttr[i].StartPos != null &&
                            pSegAttr[i].EndPos != null) {
                        KAttrPen attrLine = pSegAttr[i].Attribute;

                        super.changeHashMmlLineAttr(attrLine);

                        startpt = pSegAttr[i].EndPos._ObjRect.bottom;
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Writes one `LN` record per visible piece of the up list, or two for style 7 pens. It follows
     * the gap-and-segment walk of `changeHashSegLineAttr`. A name 1 line only changes left/right
     * of `rect`, keeping the line's y, and a name 2 line only changes top/bottom.
     */
    public void writeMmlSegmentAttr(MmlWriter writer, String objAttr, boolean isDrillDown, boolean isLast) throws Exception {
        RECT rect = new RECT(_ObjRect);

        int myName = _YourName();
        nSegAttr = nUpSegAttr;
        pSegAttr = pUpSegAttr;
        int startpt, endpt;
        int i, j;

        if (myName == 1) {
            startpt = _ObjRect.left;
            for (i = 0, j = 0; j < nSegAttr * 2 + 1; j++) {
                if ((j % 2) == 0) {
                    if (i < nSegAttr && pSegAttr[i].StartPos != null)
                        endpt = pSegAttr[i].StartPos._ObjRect.left;
                    else
                        endpt = _ObjRect.right;
                    if (startpt != endpt) {
                        if (_Attribute.pen_style != (byte) 7) {
                            rect.left = startpt;
                            rect.right = endpt;
                            writeMml(writer, rect, _Attribute, objAttr, isDrillDown, isLast);
                        } else {
                            // Double strokes use a clone, so the shifted y values never leak into
                            // `rect` for later pieces.
                            RECT dblRect = rect.clone();
                            dblRect.left = startpt;
                            dblRect.top -= 14;
                            dblRect.right = endpt;
                            dblRect.bottom -= 14;
                            writeMml(writer, dblRect, _Attribute, objAttr, isDrillDown, isLast);
                            dblRect = rect.clone();
                            dblRect.left = startpt;
                            dblRect.top += 14;
                            dblRect.right = endpt;
                            dblRect.bottom += 14;
                            writeMml(writer, dblRect, _Attribute, objAttr, isDrillDown, isLast);
                        }
                    }
                } else {
                    if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null) {
                        KAttrPen attrLine = pSegAttr[i].Attribute;
                        if (pSegAttr[i].Attribute.pen_style == (byte) 7) {
                            RECT dblRect = rect.clone();
                            dblRect.left = pSegAttr[i].StartPos._ObjRect.left;
                            dblRect.top -= 14;
                            dblRect.right = pSegAttr[i].EndPos._ObjRect.right;
                            dblRect.bottom -= 14;
                            writeMml(writer, dblRect, attrLine, objAttr, isDrillDown, isLast);
                            dblRect = rect.clone();
                            dblRect.left = pSegAttr[i].StartPos._ObjRect.left;
                            dblRect.top += 14;
                            dblRect.right = pSegAttr[i].EndPos._ObjRect.right;
                            dblRect.bottom += 14;
                            writeMml(writer, dblRect, attrLine, objAttr, isDrillDown, isLast);

                        } else {
                            rect.left = pSegAttr[i].StartPos._ObjRect.left;
                            rect.right = pSegAttr[i].EndPos._ObjRect.right;
                            writeMml(writer, rect, attrLine, objAttr, isDrillDown, isLast);
                        }
                        startpt = pSegAttr[i].EndPos._ObjRect.right;
                    }
                    i++;
                }
            }
        } else if (myName == 2) {
            startpt = _ObjRect.top;
            for (i = 0, j = 0; j < nSegAttr * 2 + 1; j++) {
                if ((j % 2) == 0) {
                    if (i < nSegAttr && pSegAttr[i].StartPos != null)
                        endpt = pSegAttr[i].StartPos._ObjRect.top;
                    else
                        endpt = _ObjRect.bottom;
                    if (startpt != endpt) {
                        if (_Attribute.pen_style != (byte) 7) {
                            rect.top = startpt;
                            rect.bottom = endpt;
                            writeMml(writer, rect, _Attribute, objAttr, isDrillDown, isLast);
                        } else {
                            RECT dblRect = rect.clone();
                            dblRect.left -= 14;
                            dblRect.top = startpt;
                            dblRect.right -= 14;
                            dblRect.bottom = endpt;
                            writeMml(writer, dblRect, _Attribute, objAttr, isDrillDown, isLast);
                            dblRect = rect.clone();
                            dblRect.left += 14;
                            dblRect.top = startpt;
                            dblRect.right += 14;
                            dblRect.bottom = endpt;
                            writeMml(writer, dblRect, _Attribute, objAttr, isDrillDown, isLast);
                        }
                    }
                } else {
                    if (pSegAttr[i].StartPos != null &&
                            pSegAttr[i].EndPos != null) {
                        KAttrPen attrLine = pSegAttr[i].Attribute;

                        if (pSegAttr[i].Attribute.pen_style == (byte) 7) {
                            RECT dblRect = rect.clone();
                            dblRect.left -= 14;
                            dblRect.top = pSegAttr[i].StartPos._ObjRect.top;
                            dblRect.right -= 14;
                            dblRect.bottom = pSegAttr[i].EndPos._ObjRect.bottom;
                            writeMml(writer, dblRect, attrLine, objAttr, isDrillDown, isLast);
                            dblRect = rect.clone();
                            dblRect.left += 14;
                            dblRect.top = pSegAttr[i].StartPos._ObjRect.top;
                            dblRect.right += 14;
                            dblRect.bottom = pSegAttr[i].EndPos._ObjRect.bottom;
                            writeMml(writer, dblRect, attrLine, objAttr, isDrillDown, isLast);
                        } else {
                            rect.top = pSegAttr[i].StartPos._ObjRect.top;
                            rect.bottom = pSegAttr[i].EndPos._ObjRect.bottom;
                            writeMml(writer, rect, attrLine, objAttr, isDrillDown, isLast);
                        }
                        startpt = pSegAttr[i].EndPos._ObjRect.bottom;
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Returns the pen of the first up-list piece that fully contains the cell's span. `isVert`
     * compares the cell's top/bottom, otherwise its left/right. With pieces 0..300 (own pen) and
     * 300..600 (segment), a cell 320..580 gets the segment pen. A cell 250..350 straddles two
     * pieces, is contained by neither, and falls through to the invisible pen at the end.
     */
    public KAttrPen getLineAttr(RECT rectCell, boolean isVert) {

        // Without up segments every cell gets the line's own pen. The down list is not consulted
        // even when it has entries.
        if (nUpSegAttr == 0)
            return _Attribute;


        int myName = _YourName();
        RECT rect = new RECT(_ObjRect);

        nSegAttr = nUpSegAttr;
        pSegAttr = pUpSegAttr;
        int startpt, endpt;
        int i, j;

        if (myName == 1) {
            startpt = _ObjRect.left;
            for (i = 0, j = 0; j < nSegAttr * 2 + 1; j++) {
                if ((j % 2) == 0) {
                    if (i < nSegAttr && pSegAttr[i].StartPos != null)
                        endpt = pSegAttr[i].StartPos._ObjRect.left;
                    else
                        endpt = _ObjRect.right;
                    if (startpt != endpt) {

                        KAttrPen attrLine = _Attribute;

                        rect.left = startpt;
                        rect.right = endpt;
                        if (isVert) {
                            if (rectCell.top >= rect.top && rectCell.bottom <= rect.bottom)
                                return attrLine;
                        } else {
                            if (rectCell.left >= rect.left && rectCell.right <= rect.right) {
                                return attrLine;
                            }
                        }
                    }
                } else {
                    if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null) {
                        KAttrPen attrLine = pSegAttr[i].Attribute;

                        rect.left = pSegAttr[i].StartPos._ObjRect.left;
                        rect.right = pSegAttr[i].EndPos._ObjRect.right;

                        if (isVert) {
                            if (rectCell.top >= rect.top && rectCell.bottom <= rect.bottom)
                                return attrLine;
                        } else {
                            if (rectCell.left >= rect.left && rectCell.right <= rect.right)
                                return attrLine;
                        }
                        startpt = pSegAttr[i].EndPos._ObjRect.right;

                    }
                    i++;
                }
            }
        } else if (myName == 2) {
            startpt = _ObjRect.top;
            for (i = 0, j = 0; j < nSegAttr * 2 + 1; j++) {
                if ((j % 2) == 0) {
                    if (i < nSegAttr && pSegAttr[i].StartPos != null)
                        endpt = pSegAttr[i].StartPos._ObjRect.top;
                    else
                        endpt = _ObjRect.bottom;
                    if (startpt != endpt) {
                        KAttrPen attrLine = _Attribute;

                        rect.top = startpt;
                        rect.bottom = endpt;

                        if (isVert) {
                            if (rectCell.top >= rect.top && rectCell.bottom <= rect.bottom)
                                return attrLine;
                        } else {
                            if (rectCell.left >= rect.left && rectCell.right <= rect.right)
                                return attrLine;
                        }
                    }
                } else {
                    if (pSegAttr[i].StartPos != null &&
                            pSegAttr[i].EndPos != null) {
                        KAttrPen attrLine = pSegAttr[i].Attribute;

                        rect.top = pSegAttr[i].StartPos._ObjRect.top;
                        rect.bottom = pSegAttr[i].EndPos._ObjRect.bottom;

                        if (isVert) {
                            if (rectCell.top >= rect.top && rectCell.bottom <= rect.bottom)
                                return attrLine;
                        } else {
                            if (rectCell.left >= rect.left && rectCell.right <= rect.right)
                                return attrLine;
                        }
                        startpt = pSegAttr[i].EndPos._ObjRect.bottom;

                    }
                    i++;
                }
            }
        }
        {
            // no segment covers the cell: report an invisible line
            KAttrPen attrLine = new KAttrPen();
            attrLine.pen_width = 0;
            attrLine.pen_color = 0;
            attrLine.pen_style = (byte) 5;
            return attrLine;
        }
    }

    /**
     * Turns each piece of the up list into an Excel line record. Pieces of name 1 lines go through
     * `xlsInfoX` and pieces of name 2 lines through `xlsInfoY`, each with its own or its segment's
     * pen. Entries missing an end produce no record.
     */
    public void xlsInfoSegAttr(ArrayList<excelLine> line_list,
                        ArrayList<Integer> arraylistX,
                        ArrayList<Integer> arraylistY,
                        POINT pointY,
                        ArrayList<Integer> sortedColumnList) {


        int myName = _YourName();
        RECT rect = new RECT(_ObjRect);

        nSegAttr = nUpSegAttr;
        pSegAttr = pUpSegAttr;
        int startpt, endpt;
        int i, j;

        if (myName == 1) {
            startpt = _ObjRect.left;
            for (i = 0, j = 0; j < nSegAttr * 2 + 1; j++) {
                if ((j % 2) == 0) {
                    if (i < nSegAttr && pSegAttr[i].StartPos != null)
                        endpt = pSegAttr[i].StartPos._ObjRect.left;
                    else
                        endpt = _ObjRect.right;
                    if (startpt != endpt) {
                        KAttrPen attrLine = _Attribute;

                        rect.left = startpt;
                        rect.right = endpt;
                        xlsInfoX(line_list, arraylistX, arraylistY, pointY, rect, attrLine);

                    }
                } else {
                    if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null) {
                        KAttrPen attrLine = pSegAttr[i].Attribute;

                        rect.left = pSegAttr[i].StartPos._ObjRect.left;
                        rect.right = pSegAttr[i].EndPos._ObjRect.right;

                        xlsInfoX(line_list, arraylistX, arraylistY, pointY, rect, attrLine);

                        startpt = pSegAttr[i].EndPos._ObjRect.right;

                    }
                    i++;
                }
            }
        } else if (myName == 2) {
            startpt = _ObjRect.top;
            for (i = 0, j = 0; j < nSegAttr * 2 + 1; j++) {
                if ((j % 2) == 0) {
                    if (i < nSegAttr && pSegAttr[i].StartPos != null)
                        endpt = pSegAttr[i].StartPos._ObjRect.top;
                    else
                        endpt = _ObjRect.bottom;
                    if (startpt != endpt) {
                        KAttrPen attrLine = _Attribute;

                        rect.top = startpt;
                        rect.bottom = endpt;

                        xlsInfoY(line_list, arraylistX, arraylistY, pointY, rect, attrLine, sortedColumnList);
                    }
                } else {
                    if (pSegAttr[i].StartPos != null &&
                            pSegAttr[i].EndPos != null) {
                        KAttrPen attrLine = pSegAttr[i].Attribute;

                        rect.top = pSegAttr[i].StartPos._ObjRect.top;
                        rect.bottom = pSegAttr[i].EndPos._ObjRect.bottom;

                        xlsInfoY(line_list, arraylistX, arraylistY, pointY, rect, attrLine, sortedColumnList);

                        startpt = pSegAttr[i].EndPos._ObjRect.bottom;

                    }
                    i++;
                }
            }
        }
    }

    /**
     * Maps a piece along x to grid indices and appends an `excelLine`. `arraylistX` holds the y
     * boundaries searched for the row, and `arraylistY` the x boundaries searched for the columns.
     * `pointY.x` is added to the y value and `pointY.y` is the row index the search starts from.
     * Both lists must be non-empty, since their last element is read first, and the searches
     * assume ascending order. With y boundaries [0,100,200,300] and y 150, the row is 2.
     */
    public void xlsInfoX(ArrayList<excelLine> hline_list,
                  ArrayList<Integer> arraylistX,
                  ArrayList<Integer> arraylistY,
                  POINT pointY,
                  RECT rect,
                  KAttrPen attrLine) {
        int col_Beg = 0;
        int col_End = 0;
        int row_Beg = 0;
        int row_End = 0;

        int rValue = rect.right;
        int lValue = rect.left;
        int tValue = rect.top + pointY.x;

        int arraylistXSize = arraylistX.size();
        // A y equal to the last boundary gives the row index `arraylistXSize`, one past the last
        // element. If no boundary exceeds y, the row stays 0.
        if (tValue != arraylistX.get(arraylistXSize - 1)) {
            for (int i = pointY.y; i < arraylistXSize; i++) {
                if (tValue - arraylistX.get(i) < 0) {
                    row_End = row_Beg = i;
                    break;
                }
            }
        } else {

            row_End = row_Beg = arraylistXSize;
        }

        int arraylistYSize = arraylistY.size();
        if (lValue != arraylistY.get(arraylistYSize - 1)) {
            for (int i = 0; i < arraylistYSize; i++) {
                if (lValue - arraylistY.get(i) < 0) {

                    // With x boundaries [0,100,200,300], a left edge of 100 finds 200 at index 2.
                    // Since 100 equals the previous boundary, `col_Beg` is 2. A left edge smaller
                    // than the first boundary gives 1.
                    if (i != 0) {
                        if (lValue == (long) arraylistY.get(i - 1))
                            col_Beg = i;
                        else {

                            col_Beg = i + 1;
                        }
                    } else {

                        col_Beg = i + 1;
                    }
                    break;
                }
            }
        } else {

            col_Beg = arraylistYSize;
        }

        // A right edge of 200 finds 300 at index 3 and equals the previous boundary, so `col_End`
        // is 2. Together with the example above, a piece from 100 to 200 covers column 2 to 2. A
        // right edge equal to the last boundary gives `size-1`.
        if (rValue != arraylistY.get(arraylistYSize - 1)) {
            for (int i = 0; i < arraylistYSize; i++) {
                if (rValue - arraylistY.get(i) < 0 && i != 0) {
                    if (rValue == (long) arraylistY.get(i - 1))
                        col_End = (i - 1);
                    else {

                        col_End = i;
                    }
                    break;
                }
            }
        } else {

            col_End = arraylistYSize - 1;
        }

        KAttrBrush attrBrush =
                attrLine.toBrush().convertExcel();

        hline_list.add(new excelLine(col_Beg, col_End, row_Beg, row_End, attrBrush));

    }

    /**
     * Maps a piece along y to grid indices and appends an `excelLine`, with the same list roles as
     * `xlsInfoX`. The left x picks a single column, so begin and end are equal. With y boundaries
     * [0,100,200,300], offset 0 and a piece from 100 to 200, the row range is 2 to 2. The row
     * start is searched from `pointY.y` and the row end from index 0.
     */
    public void xlsInfoY(ArrayList<excelLine> vline_list,
                  ArrayList<Integer> arraylistX,
                  ArrayList<Integer> arraylistY,
                  POINT pointY,
                  RECT rect,
                  KAttrPen attrLine,
                  ArrayList<Integer> sortedColumnList) {
        int col_Beg = 0;
        int col_End = 0;
        int row_Beg = 0;
        int row_End = 0;

        int rValue = rect.right;
        int lValue = rect.left;
        int tValue = rect.top + pointY.x;
        int bValue = rect.bottom + pointY.x;

        // The piece's right x is recorded for the caller when a list is supplied, before any index
        // lookup.
        if (sortedColumnList != null)
            sortedColumnList.add(rValue);
        int arraylistYSize = arraylistY.size();
        if (lValue != (long) arraylistY.get(arraylistYSize - 1))
        {
            for(int i = 0 ; i < arraylistYSize ; i ++)
            {
                if(lValue - (long) arraylistY.get(i) < 0)
                {
                    // Same column rule as `xlsInfoX`'s begin column: matching the previous
                    // boundary yields `i`, otherwise `i`+1.
                    if (i != 0)
                        if(lValue == (long) arraylistY.get(i-1))
                            col_Beg = col_End = i;
                        else{

                            col_Beg = col_End = (i+1);
                        }
                    else
                        col_Beg = col_End = (i+1);

                    break;
                }
            }
        }
        else{

            col_Beg = col_End = arraylistYSize;
        }

        int arraylistXSize = arraylistX.size();
        if (tValue != (long) arraylistX.get(arraylistXSize - 1))
        {
            for(int i = pointY.y ; i < arraylistXSize ; i ++)
            {
                if(tValue - (long) arraylistX.get(i) < 0)
                {
                    row_Beg = i;
                    break;
                }
            }
        }
        else{

            row_Beg = arraylistXSize;
        }

        // The row end is the index just before the first boundary beyond the bottom. A bottom
        // equal to the last boundary gives `size-1`.
        if (bValue != (long) arraylistX.get(arraylistXSize - 1))
        {
            for(int i = 0 ; i < arraylistXSize ; i ++)
            {
                if(bValue - (long) arraylistX.get(i) < 0)
                {
                    row_End = (i-1);

                    break;
                }
            }
        }
        else{
            row_End = arraylistXSize - 1;
        }

        KAttrBrush attrBrush =
                attrLine.toBrush().convertExcel();
        vline_list.add(new excelLine(col_Beg, col_End, row_Beg, row_End, attrBrush));
    }

    /**
     * Writes the base line, then the connect line, then table tokens each only when set. The band
     * counters are written only when `isMrdSave` is positive. The hidden-column count is
     * immediately followed by each hidden object's own data, so readers rely on that order.
     * Segment lists are written separately by `SaveAttr`.
     */
    public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
        super._SaveYou(os);

        if (connect != null) connect._SaveYou(os);

        if (reportInfo.exportInfo.isMrdSave > 0) {
            if (_ShowEvery > 0)
                os.putToken(S_RWSHOWEVERY, _ShowEvery);
            if (_BlankSum > 0)
                os.putToken(S_RWBLANKSUM, _BlankSum);
            if (_AfterBlank > 0)
                os.putToken(S_RWAFTERBLANK, _AfterBlank);
            if (_PrevInsert > 0)
                os.putToken(S_PREVINSERT, _PrevInsert);
        }
        if (F_HBLine != 0)
            os.putToken(S_RWLINETYPE, F_HBLine);

        if (_LinePriority > 0)
            os.putToken(S_TBLLINE_PRIORITY, _LinePriority);
        if (_nNumHideColumn > 0) {
            os.putToken(S_NUMHIDECOLUMN, _nNumHideColumn);

            for (int i = 0; i < _nNumHideColumn; i++)
                _ppHideColumn[i]._SaveYou(os);
        }
    }

    /**
     * The binary restore is left entirely to `KGLine`.
     */
    public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
        super._RestoreYou(is);
    }

    /**
     * Only `GLINE` child elements are passed to `KGLine`'s XML restore, and any other child is
     * ignored. A null child list returns at once.
     */
    public void _RestoreYou(XMLQueryAttr pDOMTree, Element pPEle) throws Exception
    {
        ArrayList<Node> arryNodesEle;
        arryNodesEle = pDOMTree.selectNodes(pPEle, "*");
        if( arryNodesEle == null )
        {
            return;
        }
        int size = arryNodesEle.size();
        for(int i=0; i<size; i++)
        {
            Node pNode = arryNodesEle.get(i);
            String bstr = pNode.getNodeName();
            Element pEle = (Element)pNode;
            if( bstr.equals("GLINE") )
            {
                super._RestoreYou(pDOMTree, pEle);
            }
        }
    }

    /**
     * Writes a `TBLLINE` element. Its attributes appear only when `isMrdSave` is non-zero, and in
     * that case "Type" is always written. The connect line is nested before the base line. Segment
     * lists are written by `saveMrrmlSegLine`.
     */
    @Override
    public void saveMrrml(MrrmlWriter writer) throws Exception {
        writer.writeStartTag("TBLLINE", false);
        // The zero checks here are `!= 0`, while `_SaveYou` tests `> 0`, so negative values are
        // written only in MRRML.
        if (reportInfo.exportInfo.isMrdSave != 0)
        {
            if (_ShowEvery != 0)
                writer.writeAttribute("ShowEvery", _ShowEvery);
            if (_BlankSum != 0)
                writer.writeAttribute("BlankSum", _BlankSum);
            if (_AfterBlank != 0)
                writer.writeAttribute("AfterBlank", _AfterBlank);
            if (_PrevInsert != 0)
                writer.writeAttribute("PrevInsert", _PrevInsert);

            writer.writeAttribute("Type", F_HBLine);
        }
        writer.write(">");
        if (connect != null) connect.saveMrrml(writer);
        super.saveMrrml(writer);
        writer.writeEndTag("TBLLINE");
    }

    /**
     * Writes the up (`NSEGATTR`) or down (`NDOWNSEGATTR`) list. Entries missing an end are first
     * dropped from the stored list itself. Each `SEGATTR` carries the two end ids plus only those
     * pen fields that differ from the line's pen, so a reader has to start from the line pen.
     */
    public void saveMrrmlSegLine(MrrmlWriter writer, boolean isUpper) throws IOException {
        if (isUpper) {
            nSegAttr = nUpSegAttr;
            pSegAttr = pUpSegAttr;

            // Compaction: later entries are pulled down over slot `i`, the count shrinks, and `i`
            // steps back so the moved entry is checked too. `[A, broken, B]` ends with count 2 and
            // A then B in the first two slots. The array length is unchanged.
            for (int i = 0; i < nSegAttr; i++) {
                if (pSegAttr[i].StartPos == null || pSegAttr[i].EndPos == null) {
                    if (nSegAttr - i - 1 > 0)
                        KBase.memmove(pSegAttr, i, pSegAttr, i + 1, nSegAttr - i - 1);

                    nSegAttr--;
                    i--;
                }
            }
            // An empty result leaves both count and array cleared, and the write-back at the end
            // stores that on the line.
            if (nSegAttr <= 0) {
                nSegAttr = 0;
                pSegAttr = null;
            }

            writer.writeStartTag("NSEGATTR", false);
            writer.writeAttribute("Count", nSegAttr);
            writer.write(">");
        } else {
            nSegAttr = nDownSegAttr;
            pSegAttr = pDownSegAttr;
            for (int i = 0; i < nSegAttr; i++) {
                if (pSegAttr[i].StartPos == null || pSegAttr[i].EndPos == null) {
                    if (nSegAttr - i - 1 > 0)
                        KBase.memmove(pSegAttr, i, pSegAttr, i + 1, nSegAttr - i - 1);

                    nSegAttr--;
                    i--;
                }
            }

            if (nSegAttr <= 0) {
                nSegAttr = 0;
                pSegAttr = null;
            }

            writer.writeStartTag("NDOWNSEGATTR", false);
            writer.writeAttribute("Count", nSegAttr);
            writer.write(">");
        }

        for (int i = 0; i < nSegAttr; i++) {
            writer.writeStartTag("SEGATTR", false);
            writer.writeAttribute("StartPos", pSegAttr[i].StartPos.bId);
            writer.writeAttribute("EndPos", pSegAttr[i].EndPos.bId);

            if (_Attribute.pen_style != pSegAttr[i].Attribute.pen_style) {
                writer.writeAttribute("PenStyle", pSegAttr[i].Attribute.pen_style);
            }

            if (_Attribute.pen_width != pSegAttr[i].Attribute.pen_width) {
                writer.writeAttribute("PenWidth", pSegAttr[i].Attribute.pen_width);
            }

            if (_Attribute.pen_color != pSegAttr[i].Attribute.pen_color) {
                String szRGB = Global._FormatRGB(pSegAttr[i].Attribute.pen_color);
                writer.writeAttribute("PenColor", szRGB);
            }

            if (_Attribute.arrow_style != pSegAttr[i].Attribute.arrow_style) {
                writer.writeAttribute("ArrowStyle", pSegAttr[i].Attribute.arrow_style);
            }

            if (_Attribute.arrow_position != pSegAttr[i].Attribute.arrow_position) {
                writer.writeAttribute("ArrowPosition", pSegAttr[i].Attribute.arrow_position);
            }

            writer.write("/>");
        }
        if (isUpper) {
            writer.writeEndTag("NSEGATTR");
            nUpSegAttr = nSegAttr;
            pUpSegAttr = pSegAttr;
        } else {
            writer.writeEndTag("NDOWNSEGATTR");
            nDownSegAttr = nSegAttr;
            pDownSegAttr = pSegAttr;
        }
    }

    /**
     * Binary form of `saveMrrmlSegLine`. It compacts the chosen list the same way and writes a
     * marker token and the count, then fixed punctuation characters. Each entry follows as an
     * `S_SEGPOINT` with its two end ids and only the pen tokens that differ from the line's pen.
     * The closing character is written even for an empty list.
     */
    public void SaveAttr(DohStreamBuf os, byte IsUp) throws IOException {
        if (IsUp != 0) {
            nSegAttr = nUpSegAttr;
            pSegAttr = pUpSegAttr;

            for (int i = 0; i < nSegAttr; i++) {
                if (pSegAttr[i].StartPos == null || pSegAttr[i].EndPos == null) {
                    if (nSegAttr - i - 1 > 0)
                        KBase.memmove(pSegAttr, i, pSegAttr, i + 1, nSegAttr - i - 1);

                    nSegAttr--;
                    i--;
                }
            }
            if (nSegAttr <= 0) {
                nSegAttr = 0;
                pSegAttr = null;
            }

            os.putB(S_NSEGATTR);
            os.putSB(nSegAttr);
            os.PutChar(41);
            os.PutChar(123);
        } else {
            nSegAttr = nDownSegAttr;
            pSegAttr = pDownSegAttr;
            for (int i = 0; i < nSegAttr; i++) {
                if (pSegAttr[i].StartPos == null || pSegAttr[i].EndPos == null) {
                    if (nSegAttr - i - 1 > 0)
                        KBase.memmove(pSegAttr, i, pSegAttr, i + 1, nSegAttr - i - 1);

                    nSegAttr--;
                    i--;
                }
            }

            if (nSegAttr <= 0) {
                nSegAttr = 0;
                pSegAttr = null;
            }

            os.putB(S_NDOWNSEGATTR);
            os.putSB(nSegAttr);
            os.PutChar(41);
            os.PutChar(123);
        }

        // Each entry's ids are wrapped in fixed punctuation and followed by pen overrides.
        // `RestoreAttr` reads them back as the "start,end" text and separate pen tokens.
        if (nSegAttr > 0)
            for (int i = 0; i < nSegAttr; i++) {
                os.putB(S_SEGPOINT);
                os.PutChar(123);
                os.putSB(pSegAttr[i].StartPos.bId);
                os.PutChar(44);
                os.putSB(pSegAttr[i].EndPos.bId);
                os.PutChar(125);


                if (_Attribute.pen_style != pSegAttr[i].Attribute.pen_style)
                    os.putToken(S_PENSTYLE, pSegAttr[i].Attribute.pen_style);

                if (_Attribute.pen_width != pSegAttr[i].Attribute.pen_width)
                    os.putToken(S_PENWIDTH, pSegAttr[i].Attribute.pen_width);

                if (_Attribute.pen_color != pSegAttr[i].Attribute.pen_color)
                    os.putToken(S_PENCOLOR, pSegAttr[i].Attribute.pen_color);

                if (_Attribute.arrow_style != pSegAttr[i].Attribute.arrow_style)
                    os.putToken(S_ARROWSTYLE, pSegAttr[i].Attribute.arrow_style);

                if (_Attribute.arrow_position != pSegAttr[i].Attribute.arrow_position)
                    os.putToken(S_ARROWPOSITION, pSegAttr[i].Attribute.arrow_position);
            }

        os.PutChar(125);
        if (IsUp != 0) {
            nUpSegAttr = nSegAttr;
            pUpSegAttr = pSegAttr;
        } else {
            nDownSegAttr = nSegAttr;
            pDownSegAttr = pSegAttr;
        }
    }


    /**
     * Reads one segment list back from the stream. The count already stored in `nUpSegAttr` or
     * `nDownSegAttr` sizes the array. `no` indexes the entry being filled and starts at -1, so pen
     * tokens before the first segment-point token are ignored. Reading stops when `_Skip` returns
     * false or a header of type 0 arrives.
     */
    public void RestoreAttr(DohStreamBuf is, TblLine header, byte IsUp) throws IOException, CloneNotSupportedException {
        int StartId, EndId;
        MrdHeader h = new MrdHeader();
        int no = -1;

        StartId = EndId = 0;

        if (IsUp != 0) nSegAttr = nUpSegAttr;
        else nSegAttr = nDownSegAttr;

        pSegAttr = null;

        if (nSegAttr > 0) {
            pSegAttr = new SegmentAttr[nSegAttr];
            Global.initArray(pSegAttr);
        }

        while (Global._Skip(is) != false) {
            Global._GetHeader(is, h);

            int type = (h.getHashType());
            int len = (h.getSize());
            if (type == 0) break;

            switch (type) {
                case 2563: {
                    MrdToken t = Global._GetToken(is, false, len);
                    String tmpstr = t.getStringHumanText();
                    // `(byte) 255` is stored back as 0.
                    if (no >= 0) {
                        pSegAttr[no].Attribute.pen_style = (byte) Integer.parseInt(tmpstr);
                        if (pSegAttr[no].Attribute.pen_style == (byte) 255)
                            pSegAttr[no].Attribute.pen_style = (byte) 0;
                    }
                    break;
                }

                case 2567: {
                    MrdToken t = Global._GetToken(is, false, len);
                    String tmpstr = t.getStringHumanText();
                    if (no >= 0) {
                        pSegAttr[no].Attribute.pen_width = (byte) Integer.parseInt(tmpstr);
                        // Widths 0xFE, 0xFF and 21 become 2, and 35 becomes 3. Width 0 keeps its
                        // value but switches the style to 5.
                        if (pSegAttr[no].Attribute.pen_width == (byte) 0xFE ||
                                pSegAttr[no].Attribute.pen_width == (byte) 0xFF || pSegAttr[no].Attribute.pen_width == (byte) 21)
                            pSegAttr[no].Attribute.pen_width = (byte) (2);
                        else if (pSegAttr[no].Attribute.pen_width == (byte) 35)
                            pSegAttr[no].Attribute.pen_width = (byte) (3);
                        else if (pSegAttr[no].Attribute.pen_width == 0)
                            pSegAttr[no].Attribute.pen_style = (byte) 5;
                    }
                    break;
                }

                case 2547: {
                    MrdToken t = Global._GetToken(is, false, len);
                    String tmpstr = t.getStringHumanText();
                    if (no >= 0)
                        pSegAttr[no].Attribute.pen_color = (int) Long.parseLong(tmpstr);
                    break;
                }

                case 2085: {
                    // token text is "startId,endId"
                    MrdToken t = Global._GetToken(is, false, len);
                    String tmpstr = t.getStringHumanText();
                    int inx = tmpstr.indexOf(",");
                    StartId = Integer.parseInt(tmpstr.substring(0, inx));
                    EndId = Integer.parseInt(tmpstr.substring(inx + 1));
                    // `no` never passes the last slot, so extra segment points overwrite the final
                    // entry. Ids resolve against every line from `header` along `fw`, and a later
                    // match with the same id wins.
                    if (no < nSegAttr - 1)
                        no++;
                    for (TblLine line = header; line != null; line = line.fw) {
                        if (StartId == line.bId)
                            pSegAttr[no].StartPos = line;
                        if (EndId == line.bId)
                            pSegAttr[no].EndPos = line;
                    }

                    // Each entry starts as a copy of the line's pen, which the following tokens
                    // override field by field.
                    pSegAttr[no].Attribute = _Attribute.clone();

                    // An unresolved end gives up the slot: `no` steps back and the count drops, so
                    // the next segment point reuses the same slot. With a count of 2 and an
                    // unresolved first point, the count becomes 1 and the next point fills slot 0.
                    if (!(pSegAttr[no].StartPos != null && pSegAttr[no].EndPos != null) &&
                            no > -1) {
                        no--;
                        nSegAttr--;
                    }
                    break;
                }

                case 2095: {
                    MrdToken t = Global._GetToken(is, false, len);
                    String tmpstr = t.getStringHumanText();
                    if (no >= 0)
                        pSegAttr[no].Attribute.arrow_position = (byte) Integer.parseInt(tmpstr);
                    break;
                }
                case 2098: {
                    MrdToken t = Global._GetToken(is, false, len);
                    String tmpstr = t.getStringHumanText();
                    if (no >= 0)
                        pSegAttr[no].Attribute.arrow_style = (byte) Integer.parseInt(tmpstr);
                    break;
                }
                default:
                    // Unknown tokens are skipped by length, so the loop stays aligned with the
                    // stream.
                    Global._GetToken(is, true, len);
            }
        }

        if (nSegAttr == 0) {
            nSegAttr = 0;
            pSegAttr = null;
        }
        if (IsUp != 0) {
            nUpSegAttr = nSegAttr;
            pUpSegAttr = pSegAttr;
        } else {
            nDownSegAttr = nSegAttr;
            pDownSegAttr = pSegAttr;
        }
    }

    /**
     * XML form of the segment-list restore. The "Count" attribute sets the size. Each element
     * child fills the slot given by its position among all element children. Ids missing from an
     * element keep the previous element's value. An entry whose ends do not resolve lowers the
     * count but keeps its slot.
     */
    public void RestoreAttr(XMLQueryAttr pDOMTree, Element pPEle, TblLine header, boolean IsUp) {
        int i;
        int StartId = 0;
        int EndId = 0;
        ArrayList<Node> arryNodesEle;
        ArrayList<Node> arryNodesAttr;

        arryNodesEle = pDOMTree.selectNodes(pPEle, "*");
        arryNodesAttr = pDOMTree.selectNodes(pPEle, "@*");

        if (arryNodesEle == null || arryNodesAttr == null)
            return;

        int size = arryNodesAttr.size();
        for (i = 0; i < size; i++) {
            Node pNode = arryNodesAttr.get(i);
            String bstr = pNode.getNodeName();
            String vVar = pNode.getNodeValue();
            if (bstr.equals("Count"))
                nSegAttr = Integer.valueOf(vVar);
        }

        // Only when "Count" is missing does the existing list survive this choice. Otherwise a
        // fresh array of the new count replaces it.
        if (IsUp)
            pSegAttr = pUpSegAttr;
        else
            pSegAttr = pDownSegAttr;

        if (nSegAttr > 0) {
            pSegAttr = new SegmentAttr[nSegAttr];
            Global.initArray(pSegAttr);
        }

        size = arryNodesEle.size();
        for (i = 0; i < size; i++) {
            Node pNode = arryNodesEle.get(i);
            String bstr = pNode.getNodeName();
            Element pEle = (Element) pNode;

            if (bstr.equals("SEGATTR")) {
                String vVar = pEle.getAttribute("StartPos");
                if (vVar != null && vVar.length() > 0)
                    StartId = Integer.valueOf(vVar);
                vVar = pEle.getAttribute("EndPos");
                if (vVar != null && vVar.length() > 0)
                    EndId = Integer.valueOf(vVar);

                for (TblLine line = header; line != null; line = line.fw) {
                    if (StartId == line.bId)
                        pSegAttr[i].StartPos = line;

                    if (EndId == line.bId)
                        pSegAttr[i].EndPos = line;
                }

                try {
                    pSegAttr[i].Attribute = _Attribute.clone();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }

                if (!(pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null))

                    nSegAttr--;

                vVar = pEle.getAttribute("PenStyle");
                if (vVar != null && vVar.length() > 0)
                    pSegAttr[i].Attribute.pen_style = Byte.valueOf(vVar);
                vVar = pEle.getAttribute("PenWidth");
                if (vVar != null && vVar.length() > 0)
                    pSegAttr[i].Attribute.pen_width = Byte.valueOf(vVar);
                // The same width normalization as the stream restore: 21 becomes 2 and 35 becomes
                // 3.
                if (pSegAttr[i].Attribute.pen_width == 0xFE ||
                        pSegAttr[i].Attribute.pen_width == 0xFF || pSegAttr[i].Attribute.pen_width == 21)
                    pSegAttr[i].Attribute.pen_width = 2;
                else if (pSegAttr[i].Attribute.pen_width == 35)
                    pSegAttr[i].Attribute.pen_width = 3;
                vVar = pEle.getAttribute("PenColor");
                if (vVar != null && vVar.length() > 0) {
                    String szColor = vVar;
                    pSegAttr[i].Attribute.pen_color = Global._RGBFromString(szColor);
                }
                vVar = pEle.getAttribute("ArrowStyle");
                if (vVar != null && vVar.length() > 0)
                    pSegAttr[i].Attribute.arrow_style = Byte.valueOf(vVar).byteValue();
                vVar = pEle.getAttribute("ArrowPosition");
                if (vVar != null && vVar.length() > 0)
                    pSegAttr[i].Attribute.arrow_position = Byte.valueOf(vVar).byteValue();
            }
        }
        if(nSegAttr == 0) {
            nSegAttr = 0;
            if (pSegAttr != null)
                pSegAttr = null;
        }

        if(IsUp){
            nUpSegAttr = nSegAttr;
            pUpSegAttr = pSegAttr;
        }
        else {
            nDownSegAttr = nSegAttr;
            pDownSegAttr = pSegAttr;
        }
    }



    /**
     * Screen counterpart of `writeMmlSegmentAttr`, drawing only the up list. Single-pen pieces are
     * drawn through one scratch `KGLine` that is repositioned for each piece and shares the pen
     * object rather than copying it. A double-pen gap is stroked directly with the line's own pen,
     * and a double-pen segment goes through `_DrawDoubleSegLine`.
     */
    public void _DrawSegmentAttr(){
        RECT rect = new RECT(_ObjRect);
        int myName = _YourName();
        nSegAttr = nUpSegAttr;
        pSegAttr = pUpSegAttr;

        int startpt,endpt;
        int i,j;

        KGLine drawline = new KGLine((byte) myName, 0, 0, 0, 0, reportGenerator);

        // even steps draw the gap before a segment with the line's own pen, odd steps the segment itself
        if(myName == 1){
            startpt = _ObjRect.left;
            for(i = 0,j = 0;j < nSegAttr*2+1;j++){
                if((j%2) == 0){
                    if(i < nSegAttr && pSegAttr[i].StartPos != null)
                        endpt = pSegAttr[i].StartPos._ObjRect.left;
                    else
                        endpt = _ObjRect.right;
                    if(startpt != endpt){
                        if (_Attribute.pen_style != (byte) 7) {
                            rect.left = startpt;
                            rect.right = endpt;
                            drawline._SetPosition(rect);
                            drawline._Attribute = _Attribute;
                            drawline.draw();
                        } else {
                            // This line's pen is selected and its `_Start`/`_End` perpendicular
                            // coordinates are used, with only the along-line ends taken from the
                            // piece.
                            _SelectAttribute();
                            dc._MoveToEx(startpt, _Start.y - 14, null);
                            dc._LineTo(endpt, _End.y - 14);
                            dc._MoveToEx(startpt, _Start.y + 14, null);
                            dc._LineTo(endpt, _End.y + 14);
                            _DeleteAttribute();
                        }
                    }
                } else {
                    if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null) {
                        if (pSegAttr[i].Attribute.pen_style == (byte) 7) {
                            _DrawDoubleSegLine(pSegAttr[i].StartPos._ObjRect.left, pSegAttr[i].EndPos._ObjRect.right, pSegAttr[i].Attribute);
                        } else {
                            rect.left = pSegAttr[i].StartPos._ObjRect.left;
                            rect.right = pSegAttr[i].EndPos._ObjRect.right;
                            drawline._SetPosition(rect);
                            drawline._Attribute = pSegAttr[i].Attribute;
                            drawline.draw();
                        }
                        startpt = pSegAttr[i].EndPos._ObjRect.right;
                    }
                    i++;
                }
            }
        } else if (myName == 2) {
            startpt = _ObjRect.top;
            for (i = 0, j = 0; j < nSegAttr * 2 + 1; j++) {
                if ((j % 2) == 0) {
                    if (i < nSegAttr && pSegAttr[i].StartPos != null)
                        endpt = pSegAttr[i].StartPos._ObjRect.top;
                    else
                        endpt = _ObjRect.bottom;
                    if (startpt != endpt) {
                        if (_Attribute.pen_style != (byte) 7) {
                            rect.top = startpt;
                            rect.bottom = endpt;
                            drawline._SetPosition(rect);
                            drawline._Attribute = _Attribute;
                            drawline.draw();
                        } else {

                            _SelectAttribute();
                            dc._MoveToEx(_Start.x - 14, startpt, null);
                            dc._LineTo(_End.x - 14, endpt);
                            dc._MoveToEx(_Start.x + 14, startpt, null);
                            dc._LineTo(_End.x + 14, endpt);
                            _DeleteAttribute();

                        }
                    }
                } else {
                    if (pSegAttr[i].StartPos != null &&
                            pSegAttr[i].EndPos != null) {
                        if (pSegAttr[i].Attribute.pen_style == (byte) 7)

                            _DrawDoubleSegLine(pSegAttr[i].StartPos._ObjRect.top, pSegAttr[i].EndPos._ObjRect.bottom, pSegAttr[i].Attribute);
                        else {
                            rect.top = pSegAttr[i].StartPos._ObjRect.top;
                            rect.bottom = pSegAttr[i].EndPos._ObjRect.bottom;
                            drawline._SetPosition(rect);
                            drawline._Attribute = pSegAttr[i].Attribute;
                            drawline.draw();
                        }
                        startpt = pSegAttr[i].EndPos._ObjRect.bottom;
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Returns the panel background with red and blue swapped and alpha dropped, for use as the pen
     * colour that blanks the middle of double lines. A null background falls back to gray.
     */
    public int GetSysWindowColor(){
        Color c = reportInfo.rdPanel.getBackground();
        int syscolor;
        if(c == null ){
            c= Color.gray;
        }
        syscolor = c.getRGB();

        // swap red and blue to get a BGR color value
        int r = (syscolor & 0x00FF0000)>>16;
        int g = (syscolor & 0x0000FF00);
        int b = (syscolor & 0x000000FF)<<16;

        // For `Color`(0x11,0x22,0x33): r = 0x11, g = 0x2200, b = 0x330000, so the result is
        // 0x332211.
        syscolor = b|g|r;
        return syscolor;
    }

    /**
     * Draws one double-pen segment between `start` and `end` along the line. `_Attribute` is
     * swapped for the segment's pen so `_SelectAttribute` uses it, and the line's pen is restored
     * before the background pass. The two strokes sit 14 units either side. The centre is then
     * painted over from `start`+w/2+7 to `end`-w/2-14. Width 2 keeps w = 2, giving +8 and -15.
     */
    public void _DrawDoubleSegLine(int start, int end, KAttrPen attr) {
        KAttrPen AttrSaved = _Attribute;
        _Attribute = (attr);
        int width;
        RdGraphics hOldPen = null;

        _SelectAttribute();

        if (_YourName() == 1) {

            dc._MoveToEx(start, _Start.y - 14, null);
            dc._LineTo(end, _End.y - 14);
            dc._MoveToEx(start, _Start.y + 14, null);
            dc._LineTo(end, _End.y + 14);
        } else if (_YourName() == 2) {
            dc._MoveToEx(_Start.x - 14, start, null);
            dc._LineTo(_End.x - 14, end);
            dc._MoveToEx(_Start.x + 14, start, null);
            dc._LineTo(_End.x + 14, end);

        }
        _DeleteAttribute();
        _Attribute = (AttrSaved);

        // erase the middle of the double line with the window background color
        hOldPen = dc._SelectObject(dc._CreatePen(0, 16, GetSysWindowColor()));

        width = attr.pen_width;
        if (width != 2) width = (width * 14) - 7;

        if (_YourName() == 1) {


            dc._MoveToEx(start + width / 2 + 7, _Start.y, null);
            dc._LineTo(end - width / 2 - 14, _End.y);
        } else {

            dc._MoveToEx(_Start.x, start + width / 2 + 7, null);
            dc._LineTo(_End.x, end - width / 2 - 14);
        }
        dc._DeleteObject(dc._SelectObject(hOldPen, true));
    }

    /**
     * Replaces the up list with copies of the down list, each built by the `SegmentAttr` copy
     * constructor. An empty down list leaves the up list empty, and the down list is unchanged.
     * `UpToDownAttr` is the mirror image.
     */
    public void DownToUpAttr() throws CloneNotSupportedException {
        if (pUpSegAttr != null) {
            pUpSegAttr = null;
            nUpSegAttr = 0;
        }
        if (nDownSegAttr > 0) {
            nUpSegAttr = nDownSegAttr;
            pUpSegAttr = new SegmentAttr[nUpSegAttr];
            for (int i = 0; i < nUpSegAttr; i++)
                pUpSegAttr[i] = new SegmentAttr(pDownSegAttr[i]);
        }
    }

    public void UpToDownAttr() throws CloneNotSupportedException {
        if (pDownSegAttr != null) {
            pDownSegAttr = null;
            nDownSegAttr = 0;
        }
        if (nUpSegAttr > 0) {
            nDownSegAttr = nUpSegAttr;
            pDownSegAttr = new SegmentAttr[nUpSegAttr];
            for (int i = 0; i < nUpSegAttr; i++)
                pDownSegAttr[i] = new SegmentAttr(pUpSegAttr[i]);
        }
    }

    /**
     * Appends copies of `spline`'s up and down entries to this line's lists, then merges
     * neighbours unless `NArrane` is non-zero. A null `spline`, or one with both counts zero,
     * changes nothing. With 2 own up entries and 1 from `spline`, the new up array holds copies of
     * the two, then a copy of the one.
     */
    public void AddSegAttr(TblLine spline, int NArrane) throws CloneNotSupportedException
    {
        int i, j;

        if (spline == null || (spline.nUpSegAttr == 0 && spline.nDownSegAttr == 0))
            return;
        if (nUpSegAttr <= 0) {
            nUpSegAttr = 0;
            // A non-positive count drops the array. The working slot is cleared as well when it
            // pointed at that same array, so it does not keep a list the line no longer owns.
            if (pUpSegAttr == pSegAttr) {
                pSegAttr = null;
                nSegAttr = 0;
            }
            if (pUpSegAttr != null) {
                pUpSegAttr = null;
            }
        }

        if (nDownSegAttr <= 0) {
            nDownSegAttr = 0;
            if (pDownSegAttr == pSegAttr) {
                pSegAttr = null;
                nSegAttr = 0;
            }
            if (pDownSegAttr != null) {
                pDownSegAttr = null;
            }
        }
        if (nUpSegAttr < 0)
            nUpSegAttr = 0;
        if (spline.pUpSegAttr != null) {
            i = 0;
            j = 0;
            SegmentAttr pAttr[];
            pAttr = pUpSegAttr;
            pUpSegAttr = new SegmentAttr[nUpSegAttr + spline.nUpSegAttr];
            if (nUpSegAttr > 0) {
                for (i = 0; i < nUpSegAttr; i++)
                    pUpSegAttr[i] = new SegmentAttr(pAttr[i]);
            }
            // Copies use `spline`'s counts, so only its valid leading slots are taken.
            for (; i < nUpSegAttr + spline.nUpSegAttr; i++, j++)
                pUpSegAttr[i] = new SegmentAttr(spline.pUpSegAttr[j]);
            nUpSegAttr += spline.nUpSegAttr;
        }
        if (nDownSegAttr < 0)
            nDownSegAttr = 0;
        if (spline.pDownSegAttr != null) {
            i = 0;
            j = 0;
            SegmentAttr pAttr[];
            pAttr = pDownSegAttr;
            pDownSegAttr = new SegmentAttr[nDownSegAttr + spline.nDownSegAttr];
            if (nDownSegAttr > 0) {
                for (i = 0; i < nDownSegAttr; i++)
                    pDownSegAttr[i] = new SegmentAttr(pAttr[i]);
            }
            for (; i < nDownSegAttr + spline.nDownSegAttr; i++, j++)
                pDownSegAttr[i] = new SegmentAttr(spline.pDownSegAttr[j]);
            nDownSegAttr += spline.nDownSegAttr;
        }

        if (NArrane == 0)
            _ArrangeSegAttr();
    }

    /**
     * Replaces the up list with copies of `line`'s up list. A null `line` or an empty list leaves
     * this line with no up segments. `Copy_DownSegAttr` does the same for the down list.
     */
    public void Copy_UpSegAttr(TblLine line) throws CloneNotSupportedException {
        if (pUpSegAttr != null) {
            pUpSegAttr = null;
        }
        nUpSegAttr = 0;
        if (line == null || line.nUpSegAttr == 0)
            return;

        nUpSegAttr = line.nUpSegAttr;
        pUpSegAttr = new SegmentAttr[line.nUpSegAttr];
        for (int i = 0; i < line.nUpSegAttr; i++) {
            pUpSegAttr[i] = new SegmentAttr(line.pUpSegAttr[i]);
        }
        return;
    }

    public void Copy_DownSegAttr(TblLine line) throws CloneNotSupportedException {
        if (pDownSegAttr != null) {
            pDownSegAttr = null;
        }
        nDownSegAttr = 0;
        if (line == null || line.nDownSegAttr == 0)
            return;

        nDownSegAttr = line.nDownSegAttr;

        pDownSegAttr = new SegmentAttr[line.nDownSegAttr];

        for (int i = 0; i < line.nDownSegAttr; i++) {
            pDownSegAttr[i] = new SegmentAttr(line.pDownSegAttr[i]);
        }
        return;
    }

    /**
     * A positive flag loads the up list into the working slot and anything else loads the down
     * list. The editing loops pass `j` = 0 then 1, so they handle the down list first and the up
     * list second.
     */
    public void Set_UpDownSegAttr(int _bUpDownFlag) {
        if (_bUpDownFlag > 0) {
            nSegAttr = nUpSegAttr;
            pSegAttr = pUpSegAttr;
        } else {
            nSegAttr = nDownSegAttr;
            pSegAttr = pDownSegAttr;
        }
    }

    /**
     * Stores the working slot back into the list chosen by the flag and then empties the slot.
     * Every `Set_UpDownSegAttr` followed by count changes needs this call, or those changes are
     * lost.
     */
    public void Reset_UpDownSegAttr(int _bUpDownFlag) {
        if (_bUpDownFlag > 0) {
            nUpSegAttr = nSegAttr;
            pUpSegAttr = pSegAttr;
        } else {
            nDownSegAttr = nSegAttr;
            pDownSegAttr = pSegAttr;
        }
        nSegAttr = 0;
        pSegAttr = null;
    }

    /**
     * Releases the working array once the count has dropped below 1.
     */
    public void ClearSegAttr() {
        if (nSegAttr < 1) {
            nSegAttr = 0;
            if (pSegAttr != null)
                pSegAttr = null;
        }
    }

    /**
     * Trims both lists of this line against `eline`, a line that now bounds it, using `bId` order.
     * When left (or top) edges match, entries ending at or before `eline` are removed from the
     * front, and a straddling entry gets `eline` as a start. When right (or bottom) edges match,
     * the list is cut at the first entry starting at or after `eline`, and a straddling entry ends
     * at `eline`.
     */
    public void _ResizeSegAttr(TblLine eline) {
        int i, j, k;

        if (eline == null)
            return;
        for (j = 0; j < 2; j++) {
            Set_UpDownSegAttr(j);
            if (nSegAttr != 0) {
                if (_YourName() == 1) {
                    for (i = 0; i < nSegAttr; i++) {
                        if (_ObjRect.left == eline._ObjRect.left) {
                            // Dropping entries 0..`i` shifts the rest to the front and resets `i`
                            // to -1, so the scan restarts at slot 0.
                            if (pSegAttr[i].EndPos != null && pSegAttr[i].EndPos.bId <= eline.bId) {
                                if (nSegAttr - i - 1 > 0) {
                                    for (k = 0; k < nSegAttr - i - 1; k++) {
                                        pSegAttr[k] = pSegAttr[i + 1 + k];
                                    }
                                }
                                nSegAttr -= i + 1;
                                i = -1;

                            } else if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null &&
                                    pSegAttr[i].StartPos.bId < eline.bId && eline.bId < pSegAttr[i].EndPos.bId) {
                                if (nSegAttr - i > 0)
                                    for (k = 0; k < nSegAttr - i; k++) {
                                        pSegAttr[k] = pSegAttr[i + k];
                                    }
                                pSegAttr[i].StartPos = eline;
                                nSegAttr -= i;
                                i = 0;
                            } else if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null &&
                                    _ObjRect.left == pSegAttr[i].StartPos._ObjRect.left &&
                                    _ObjRect.right == pSegAttr[i].EndPos._ObjRect.right) {
                                // An entry spanning the whole line empties the list, and the loop
                                // ends because the count is now 0. For the up list (`j` > 0) that
                                // entry's pen object becomes the line's pen.
                                nSegAttr = 0;
                                if (j > 0)
                                    _Attribute = pSegAttr[i].Attribute;
                            }
                        } else if (_ObjRect.right == eline._ObjRect.right) {
                            if (pSegAttr[i].StartPos != null && eline.bId <= pSegAttr[i].StartPos.bId)
                                nSegAttr = i;
                            else if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null &&
                                    pSegAttr[i].StartPos.bId < eline.bId && eline.bId < pSegAttr[i].EndPos.bId) {
                                pSegAttr[i].EndPos = eline;
                                nSegAttr = i + 1;
                            } else if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null &&
                                    _ObjRect.left == pSegAttr[i].StartPos._ObjRect.left &&
                                    _ObjRect.right == pSegAttr[i].EndPos._ObjRect.right) {
                                nSegAttr = 0;
                                if (j > 0)
                                    _Attribute = pSegAttr[i].Attribute;
                            }
                        }
                    }
                } else if (_YourName() == 2) {
                    for (i = 0; i < nSegAttr; i++) {
                        if (_ObjRect.top == eline._ObjRect.top) {
                            if (pSegAttr[i].EndPos != null && pSegAttr[i].EndPos.bId <= eline.bId) {
                                if (nSegAttr - i - 1 > 0) {
                                    for (k = 0; k < nSegAttr - i - 1; k++) {
                                        pSegAttr[k] = pSegAttr[i + 1 + k];
                                    }
                                }
                                nSegAttr -= i + 1;
                                i = -1;
                            } else if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null &&
                                    pSegAttr[i].StartPos.bId < eline.bId && eline.bId < pSegAttr[i].EndPos.bId) {
                                if (nSegAttr - i > 0) {
                                    for (k = 0; k < nSegAttr - i; k++) {
                                        pSegAttr[k] = pSegAttr[i + k];
                                    }
                                }
                                pSegAttr[i].StartPos = eline;
                                nSegAttr -= i;
                                i = 0;
                            } else if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null &&
                                    _ObjRect.top == pSegAttr[i].StartPos._ObjRect.top &&
                                    _ObjRect.bottom == pSegAttr[i].EndPos._ObjRect.bottom) {
                                nSegAttr = 0;
                                if (j > 0)
                                    _Attribute = pSegAttr[i].Attribute;
                            }
                        } else if (_ObjRect.bottom == eline._ObjRect.bottom) {
                            if (pSegAttr[i].StartPos != null && eline.bId <= pSegAttr[i].StartPos.bId)
                                nSegAttr = i;
                            else if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null &&
                                    pSegAttr[i].StartPos.bId < eline.bId && eline.bId < pSegAttr[i].EndPos.bId) {
                                pSegAttr[i].EndPos = eline;
                                nSegAttr = i + 1;
                            } else if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null &&
                                    _ObjRect.top == pSegAttr[i].StartPos._ObjRect.top &&
                                    _ObjRect.bottom == pSegAttr[i].EndPos._ObjRect.bottom) {
                                nSegAttr = 0;
                                if (j > 0)
                                    _Attribute = pSegAttr[i].Attribute;
                            }
                        }
                    }
                }
                // The write-back happens only for a list that had entries. Empty lists are left as
                // they were.
                ClearSegAttr();
                Reset_UpDownSegAttr(j);
            }
        }
    }

    /**
     * Two pens match only when style, width, colour, arrow position and arrow style are all equal.
     */
    boolean compare(KAttrPen a, KAttrPen b) {
        if (a.pen_style == b.pen_style &&
                a.pen_width == b.pen_width &&
                a.pen_color == b.pen_color &&
                a.arrow_position == b.arrow_position &&
                a.arrow_style == b.arrow_style)
            return true;
        return false;
    }

    /**
     * Tidies both lists. An entry spanning this line's whole extent replaces the list with a
     * single copy of itself. Otherwise adjacent entries whose shared end line is the same object
     * and whose pens match are merged. `[A→B red, B→C red, D→E blue]` becomes `[A→C red, D→E
     * blue]`. When the count changed, the array is reallocated to the exact size with copies.
     */
    public void _ArrangeSegAttr() throws CloneNotSupportedException
    {
        int i, j, k;
        int iSeg;

        for(j = 0;j < 2;j++){
            Set_UpDownSegAttr(j);
            // The original count is kept so that a reallocation happens only when entries were
            // merged away or collapsed.
            if((iSeg = nSegAttr) == 0) continue;

            SegmentAttr[] ptmp = pSegAttr;
            for(i = 0;i < nSegAttr;i++){
                if(ptmp[i].StartPos != null && ptmp[i].EndPos != null &&
                        ((_YourName() == 2 &&
                        ptmp[i].StartPos._ObjRect.top == _ObjRect.top && ptmp[i].EndPos._ObjRect.bottom == _ObjRect.bottom) ||
                        (_YourName() == 1 &&
                                ptmp[i].StartPos._ObjRect.left == _ObjRect.left && ptmp[i].EndPos._ObjRect.right == _ObjRect.right)) ){
                    pSegAttr = new SegmentAttr[1];
                    pSegAttr[0] = new SegmentAttr (ptmp[i]);
                    nSegAttr = 1;
                    break;
                }
                // Merging forward extends entry `i` to the next entry's end, closes the gap, and
                // steps `i` back so the merged entry is compared again.
                if(i < nSegAttr-1 && (ptmp[i].EndPos != null &&
                        ptmp[i+1].StartPos != null) && ptmp[i].EndPos == ptmp[i+1].StartPos &&
                        compare(ptmp[i].Attribute, ptmp[i+1].Attribute) ) {
                    ptmp[i].EndPos = ptmp[i+1].EndPos;
                    if (i < nSegAttr - 2) {
                        if (nSegAttr - i - 2 > 0)
                            for (k = 0; k < nSegAttr - i - 2; k++)
                                ptmp[i + 1 + k] = ptmp[i + 2 + k];
                    }
                    nSegAttr -= 1;
                    i--;
                }
                else if(i > 0 && (ptmp[i-1].EndPos != null && ptmp[i].StartPos != null) &&
                        ptmp[i-1].EndPos == ptmp[i].StartPos &&
                        compare(ptmp[i-1].Attribute, ptmp[i].Attribute)){
                    // Backward merge: the previous entry absorbs this one's end and the tail moves
                    // down over slot `i`.
                    ptmp[i-1].EndPos = ptmp[i].EndPos;
                    if (i < nSegAttr - 1) {
                        if (nSegAttr - i - 1 > 0) {
                            for (k = 0; k < nSegAttr - i - 1; k++) {
                                ptmp[k + i] = ptmp[i + k + 1];
                            }
                        }
                    }
                    nSegAttr -= 1;
                    i--;
                }
            }
            if(nSegAttr < 1){
                nSegAttr = 0;
                if(pSegAttr != null)
                    pSegAttr = null;
            }
            else{
                if(iSeg != nSegAttr){
                    ptmp = pSegAttr;
                    if(nSegAttr > 0) {
                        pSegAttr = new SegmentAttr[nSegAttr];
                        for(k = 0;k < nSegAttr;k++)
                            pSegAttr[k] = new SegmentAttr (ptmp[k]);
                    }
                    else{
                        nSegAttr = 0;
                        pSegAttr = null;
                    }

                }
            }
            Reset_UpDownSegAttr(j);
        }
    }

    /**
     * Removes complete entries that reach past this line's extent along its axis, without
     * reallocating. Entries missing an end are left in place. For a line of any name other than 1
     * or 2 both tests pass, so every complete entry is removed. Removing the only entry drops the
     * array.
     */
    public void _ArrangeSegAttr2(){

        int i,j,k;

        for(j = 0;j < 2;j++){
            Set_UpDownSegAttr(j);
            if(nSegAttr == 0) continue;

            SegmentAttr[] ptmp = pSegAttr;
            for(i = 0;i < nSegAttr;i++){
                if(ptmp[i].StartPos == null || ptmp[i].EndPos == null )
                    continue;
                if((_YourName() != 2 ||
                        ptmp[i].StartPos._ObjRect.top < _ObjRect.top || ptmp[i].EndPos._ObjRect.bottom > _ObjRect.bottom) &&
                        (_YourName() != 1 ||
                                ptmp[i].StartPos._ObjRect.left < _ObjRect.left || ptmp[i].EndPos._ObjRect.right > _ObjRect.right) ){
                    if(nSegAttr == 1){
                        nSegAttr = 0;
                        if(pSegAttr != null)
                            pSegAttr = null;
                        break;
                    }
                    if(i < nSegAttr-1){
                        if (nSegAttr - i-1 > 0) {
                            for (k = 0; k < nSegAttr - i - 1; k++) {
                                ptmp[k + i] = ptmp[i + k + 1];
                            }
                        }
                    }
                    nSegAttr -= 1;
                    i--;
                }
            }
            Reset_UpDownSegAttr(j);
        }
    }

    /**
     * Replaces every reference to `before` with `after` in both lists. An entry whose start and
     * end then are the same line is removed, including one whose two ends are both null. Nothing
     * happens if either argument is null.
     */
    public void _ChangeSegLine(TblLine before, TblLine after){
        int i,j,k;

        if (before == null || after == null)
            return;
        for(j = 0;j < 2;j++){
            Set_UpDownSegAttr(j);
            if(nSegAttr != 0){
                for(i = 0;i < nSegAttr;i++){
                    if(pSegAttr[i].StartPos == before)
                        pSegAttr[i].StartPos = after;
                    if(pSegAttr[i].EndPos == before)
                        pSegAttr[i].EndPos = after;
                    if(pSegAttr[i].StartPos == pSegAttr[i].EndPos){
                        if(nSegAttr-i-1>0)
                            for(k = 0;k < nSegAttr-i-1;k++)
                                pSegAttr[k+i] = pSegAttr[i+k+1];
                        nSegAttr--;
                        i--;
                    }
                }
                ClearSegAttr();
                Reset_UpDownSegAttr(j);
            }
        }
    }

    /**
     * Splits both lists at `dline`, giving the later part to `newone` (whose list for that
     * direction is replaced only when a split happens). Moved entries are shared, not copied,
     * except a straddling entry, which is copied for `newone` with `dline` as its start. The kept
     * original then ends at `dline`. With ids `[1→3, 3→5, 6→8]` and `dline` 4, this line keeps
     * `[1→3, 3→4]` and `newone` gets `[4→5, 6→8]`.
     */
    public void _DivideSegAttr(TblLine newone, TblLine dline){

        int i,j,k;
        if (newone == null || dline== null)
            return;
        for(j = 0;j < 2;j++){
            Set_UpDownSegAttr(j);
            newone.Set_UpDownSegAttr(j);
            if(nSegAttr > 0){
                for(i = 0;i < nSegAttr;i++){
                    // An entry starting at or after `dline` moves to `newone` together with
                    // everything after it, and this line keeps the entries before it.
                    if(pSegAttr[i].StartPos != null && pSegAttr[i].StartPos.bId >= dline.bId){
                        if(nSegAttr-i > 0){
                            newone.nSegAttr = nSegAttr - i;
                            newone.pSegAttr = new SegmentAttr[nSegAttr-i];
                            for(k = 0;k < nSegAttr-i;k++)
                                newone.pSegAttr[k] = pSegAttr[i+k];
                            nSegAttr = i;
                            break;
                        }
                    }
                    else if(pSegAttr[i].StartPos != null  && pSegAttr[i].EndPos != null &&
                            (pSegAttr[i].StartPos.bId < dline.bId && dline.bId < pSegAttr[i].EndPos.bId)){
                        if (nSegAttr - i > 0)
                        {
                            newone.pSegAttr = new SegmentAttr[nSegAttr - i];
                            for (k = 0; k < nSegAttr - i; k++) {
                                newone.pSegAttr[k] = pSegAttr[i + k];
                            }
                            SegmentAttr attr = pSegAttr[i];
                            try {
                                newone.pSegAttr[0] = new SegmentAttr(attr);
                            } catch (Exception e) {
                                throw new IllegalStateException(e);
                            }
                            newone.pSegAttr[0].StartPos = dline;
                            attr.EndPos = dline;

                            newone.nSegAttr = nSegAttr - i;
                            nSegAttr = i + 1;
                        }
                        break;
                    }
                }
                ClearSegAttr();
            }
            // `newone` was loaded with its own list at the top of the loop, so an unsplit
            // direction is written back unchanged.
            newone.Reset_UpDownSegAttr(j);
            Reset_UpDownSegAttr(j);
        }
    }

    /**
     * Drops both lists when they have entries. The working slot is not touched.
     */
    public void DeleteAllSegLine() {
        if (nDownSegAttr > 0) {
            pDownSegAttr = null;
            nDownSegAttr = 0;
        }
        if (nUpSegAttr > 0) {
            pUpSegAttr = null;
            nUpSegAttr = 0;
        }
    }

    /**
     * Printing variant of `_DrawLastLine`. It looks only at `pFirst`: when that line's pen is
     * style 7, both ends are stretched by 14, the line is drawn, and the same points are shifted
     * back. `pLast` is not used.
     */
    public void _DrawLastPrintLine(TblLine pFirst, TblLine pLast) {
        KAttrPen AttrFirst = pFirst.TblLine_GetAttribute();

        if (AttrFirst.pen_style == (byte) 7) {
            if (_YourName() == 1) {
                _Start.x -= 14;
                _End.x += 14;
                _Draw(null);
                _Start.x += 14;
                _End.x -= 14;
            } else {
                _Start.y -= 14;
                _End.y += 14;
                _Draw(null);
                _Start.y += 14;
                _End.y -= 14;
            }
        } else {
            _Draw(null);
        }
    }

    /**
     * PDF export with the same priority as `_Draw`: connect line, then the up-list piece walk,
     * then a single pen through `KGLine`, then a double stroke. Single-pen pieces reuse one
     * scratch `KGLine` positioned per piece.
     */
    public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero) {
        if (connect != null) {
            connect._SaveToPdf(writer, document, _GaroSero);
            return;
        }

        if (nUpSegAttr > 0 || nDownSegAttr > 0) {
            RECT rect = new RECT(_ObjRect);
            int myName = _YourName();
            nSegAttr = nUpSegAttr;
            pSegAttr = pUpSegAttr;

            int startpt, endpt;
            int i, j;

            KGLine drawline = new KGLine((byte) myName, 0, 0, 0, 0, reportGenerator);

            if (myName == 1) {
                startpt = _ObjRect.left;
                for (i = 0, j = 0; j < nSegAttr * 2 + 1; j++) {
                    if ((j % 2) == 0) {
                        if (i < nSegAttr && pSegAttr[i].StartPos != null)
                            endpt = pSegAttr[i].StartPos._ObjRect.left;
                        else
                            endpt = _ObjRect.right;
                        if (startpt != endpt) {
                            if (_Attribute.pen_style != (byte) 7) {
                                rect.left = startpt;
                                rect.right = endpt;
                                drawline._SetPosition(rect);
                                drawline._Attribute = _Attribute;
                                drawline._SaveToPdf(writer, document, _GaroSero);
                            } else {
                                // A double-pen gap passes along-line ends from the walk and this
                                // line's own perpendicular coordinates. A double-pen segment on a
                                // name 1 line takes its y values from the line's rectangle
                                // instead.
                                _SaveDoubleLineToPdf(writer, document, new POINT(startpt, _Start.y), new POINT(endpt, _End.y), _Attribute, _GaroSero);
                            }
                        }
                    } else {
                        if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null) {
                            if (pSegAttr[i].Attribute.pen_style == (byte) 7) {
                                _SaveDoubleLineToPdf(writer, document, new POINT(pSegAttr[i].StartPos._ObjRect.left, _ObjRect.top), new POINT(pSegAttr[i].EndPos._ObjRect.right, _ObjRect.bottom), pSegAttr[i].Attribute, _GaroSero);
                            } else {
                                rect.left = pSegAttr[i].StartPos._ObjRect.left;
                                rect.right = pSegAttr[i].EndPos._ObjRect.right;
                                drawline._SetPosition(rect);
                                drawline._Attribute = pSegAttr[i].Attribute;
                                drawline._SaveToPdf(writer, document, _GaroSero);
                            }
                            startpt = pSegAttr[i].EndPos._ObjRect.right;
                        }
                        i++;
                    }
                }
            } else if (myName == 2) {
                startpt = _ObjRect.top;
                for (i = 0, j = 0; j < nSegAttr * 2 + 1; j++) {
                    if ((j % 2) == 0) {
                        if (i < nSegAttr && pSegAttr[i].StartPos != null)
                            endpt = pSegAttr[i].StartPos._ObjRect.top;
                        else
                            endpt = _ObjRect.bottom;
                        if (startpt != endpt) {
                            if (_Attribute.pen_style != (byte) 7) {
                                rect.top = startpt;
                                rect.bottom = endpt;
                                drawline._SetPosition(rect);
                                drawline._Attribute = _Attribute;
                                drawline._SaveToPdf(writer, document, _GaroSero);
                            } else {
                                _SaveDoubleLineToPdf(writer, document, new POINT(_Start.x, startpt), new POINT(_End.x, endpt), _Attribute, _GaroSero);
                            }
                        }
                    } else {
                        if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null) {
                            if (pSegAttr[i].Attribute.pen_style == (byte) 7) {
                                _SaveDoubleLineToPdf(writer, document, new POINT(_ObjRect.left, pSegAttr[i].StartPos._ObjRect.top), new POINT(_ObjRect.right, pSegAttr[i].EndPos._ObjRect.bottom), pSegAttr[i].Attribute, _GaroSero);
                            } else {
                                rect.top = pSegAttr[i].StartPos._ObjRect.top;
                                rect.bottom = pSegAttr[i].EndPos._ObjRect.bottom;
                                drawline._SetPosition(rect);
                                drawline._Attribute = pSegAttr[i].Attribute;
                                drawline._SaveToPdf(writer, document, _GaroSero);
                            }
                            startpt = pSegAttr[i].EndPos._ObjRect.bottom;
                        }
                        i++;
                    }
                }
            }
        } else if (_Attribute.pen_style != (byte) 7) {
            super._SaveToPdf(writer, document, _GaroSero);
        } else {
            _SaveDoubleLineToPdf(writer, document, _Start, _End, _Attribute, _GaroSero);
        }
    }

    public void _SaveDoubleLineToPdf(PdfWriter writer, Document document, POINT _Start, POINT _End, KAttrPen attr, byte _GaroSero) {
        KGLine drawlineUp = new KGLine(_YourName(), 0, 0, 0, 0, reportGenerator);
        KGLine drawlineDown = new KGLine(_YourName(), 0, 0, 0, 0, reportGenerator);
        drawlineUp._Attribute = (attr);
        drawlineDown._Attribute = (attr);
        if (_YourName() == 2) {
            drawlineUp._ObjRect = new RECT(_Start.x - 14, _End.x - 14, _Start.y, _End.y);
            drawlineDown._ObjRect = new RECT(_Start.x + 14, _End.x + 14, _Start.y, _End.y);
            drawlineUp.setRectToPoint(drawlineUp._ObjRect);
            drawlineDown.setRectToPoint(drawlineDown._ObjRect);

        } else if (_YourName() == 1) {
            drawlineUp._ObjRect = new RECT(_Start.x, _End.x, _Start.y - 14, _End.y - 14);
            drawlineDown._ObjRect = new RECT(_Start.x, _End.x, _Start.y + 14, _End.y + 14);
            drawlineUp.setRectToPoint(drawlineUp._ObjRect);
            drawlineDown.setRectToPoint(drawlineDown._ObjRect);
        }
        drawlineUp._SaveToPdf(writer, document, _GaroSero);
        drawlineDown._SaveToPdf(writer, document, _GaroSero);

    }

    /**
     * PDF counterpart of `_DrawLastLine`, simplified. Each end is stretched by 14 only when the
     * neighbour at that end has a style 7 pen, with no width-based adjustment. The original points
     * are restored from copies after export.
     */
    public void _SaveLastLineToPdf(PdfWriter writer, Document document, TblLine pFirst, TblLine pLast, byte _GaroSero) {
        POINT oldStart = new POINT(_Start);
        POINT oldEnd = new POINT(_End);

        KAttrPen AttrFirst = pFirst.TblLine_GetAttribute();
        KAttrPen AttrLast = pLast.TblLine_GetAttribute();

        if (_YourName() == 1) {
            if (AttrFirst.pen_style == (byte) 7) _Start.x -= 14;
            if (AttrLast.pen_style == (byte) 7) _End.x += 14;
        } else {
            if (AttrFirst.pen_style == (byte) 7) _Start.y -= 14;
            if (AttrLast.pen_style == (byte) 7) _End.y += 14;
        }

        _SaveToPdf(writer, document, _GaroSero);
        _Start = oldStart;
        _End = oldEnd;
    }

    /**
     * PPT export. Delegates to the connect line, walks up-list pieces like the PDF path, or
     * exports a single pen through `KGLine`. Every stage skips pens that are invisible here (width
     * 0 or below, or style 5 or 8). There is no separate double-stroke case, so a style 7 pen is
     * passed on as is.
     */
    public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero) {
        if (connect != null) {
            connect._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero);
            return;
        }


        if (nUpSegAttr > 0 || nDownSegAttr > 0) {
            RECT rect = new RECT(_ObjRect);
            int myName = _YourName();
            nSegAttr = nUpSegAttr;
            pSegAttr = pUpSegAttr;

            int startpt, endpt;
            int i, j;

            KGLine drawline = new KGLine((byte) myName, 0, 0, 0, 0, reportGenerator);

            if (myName == 1) {
                startpt = _ObjRect.left;
                endpt = _ObjRect.right;
                for (i = 0, j = 0; j < nSegAttr * 2 + 1; j++) {
                    if ((j % 2) == 0) {
                        if (i < nSegAttr && pSegAttr[i].StartPos != null)
                            endpt = pSegAttr[i].StartPos._ObjRect.left;
                        else
                            endpt = _ObjRect.right;
                        // A gap is exported only when it has length and the line's own pen is
                        // visible. The walk still advances past invisible pieces, so later pieces
                        // keep their positions.
                        if (startpt != endpt && _Attribute.pen_width > 0 && _Attribute.pen_style != 5 && _Attribute.pen_style != 8) {
                            rect.left = startpt;
                            rect.right = endpt;
                            drawline._SetPosition(rect);
                            drawline._Attribute = _Attribute;
                            drawline._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero);
                        }
                    } else {
                        if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null) {
                            if (pSegAttr[i].Attribute.pen_width > 0 && pSegAttr[i].Attribute.pen_style != 5 && pSegAttr[i].Attribute.pen_style != 8) {
                                rect.left = pSegAttr[i].StartPos._ObjRect.left;
                                rect.right = pSegAttr[i].EndPos._ObjRect.right;
                                drawline._SetPosition(rect);
                                drawline._Attribute = pSegAttr[i].Attribute;
                                drawline._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero);
                            }
                            startpt = pSegAttr[i].EndPos._ObjRect.right;
                        }
                        i++;
                    }
                }
            } else if (myName == 2) {
                startpt = _ObjRect.top;
                for (i = 0, j = 0; j < nSegAttr * 2 + 1; j++) {
                    if ((j % 2) == 0) {
                        if (i < nSegAttr && pSegAttr[i].StartPos != null)
                            endpt = pSegAttr[i].StartPos._ObjRect.top;
                        else
                            endpt = _ObjRect.bottom;
                        if (startpt != endpt && _Attribute.pen_width > 0 && _Attribute.pen_style != 5 && _Attribute.pen_style != 8) {
                            {
                                rect.top = startpt;
                                rect.bottom = endpt;
                                drawline._SetPosition(rect);
                                drawline._Attribute = _Attribute;
                                drawline._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero);
                            }
                        }
                    } else {
                        if (pSegAttr[i].StartPos != null && pSegAttr[i].EndPos != null) {
                            if (pSegAttr[i].Attribute.pen_width > 0 && pSegAttr[i].Attribute.pen_style != 5 && pSegAttr[i].Attribute.pen_style != 8) {
                                rect.top = pSegAttr[i].StartPos._ObjRect.top;
                                rect.bottom = pSegAttr[i].EndPos._ObjRect.bottom;
                                drawline._SetPosition(rect);
                                drawline._Attribute = pSegAttr[i].Attribute;
                                drawline._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero);
                            }
                            startpt = pSegAttr[i].EndPos._ObjRect.bottom;
                        }
                        i++;
                    }
                }
            }
        } else if (_Attribute.pen_width > 0 && _Attribute.pen_style != 5 && _Attribute.pen_style != 8) {
            super._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero);
        }
    }
}
