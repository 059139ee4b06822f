/*
 * Draws a cylinder as a rectangular body capped by two ellipses whose height is a fixed fraction
 * of the object's height, and carries that fraction through every output path. _Draw selects pen
 * and brush through _SelectAttribute, paints, then releases them with _DeleteAttribute, while
 * _IsIn hit-tests against the same body and ellipse geometry. The ratio travels through
 * KGCylinderMember copies for duplication and undo, and is written to and read from the token
 * stream, MRRML and MML alongside the superclass data. PDF and PPT export pass the converted
 * corner points and attributes to drawer objects.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.gui.LOGBRUSH;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KGCylinderMember;
import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.HBRUSH;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.pdf.api.PdfApiBuilder;
import m2soft.javard.pdf.api.PdfApiCylinder;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiFigure;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

public class KGCylinder extends KGRectangle {
    /**
     * Fraction of the object's height used as the height of each end ellipse; the constructor sets
     * 0.3, so a 100-unit-tall object gets 30-unit caps.
     */
    float _BandRatio_y;
    /**
     * Holds the brush handle selected in _SelectAttribute; the same handle is also stored in
     * _Attribute.hBrush.
     */
    public HBRUSH _CylinderBrush = new HBRUSH();

    public KGCylinder clone() throws CloneNotSupportedException {
        KGCylinder clone = (KGCylinder) super.clone();
        return clone;
    }

    public KGCylinder(byte Name, int X, int Y, int W, int H, ReportGenerator reportGenerator) {
        super(Name, X, Y, W, H, reportGenerator);
        _BandRatio_y = (float) 0.3;
    }

    /**
     * Builds and selects the pen and fill brush into dc from _Attribute, normalising sentinel
     * values first; it must run before drawing, and _Draw pairs it with _DeleteAttribute
     * afterwards.
     */
    public void _SelectAttribute() {
        int width;
        float pptwidth;
        width = 0;
        pptwidth = 0;
        // A pen style of -1 is rewritten to 0 in _Attribute itself, so the change persists after
        // this call.
        if (_Attribute.pen_style == -1)
            _Attribute.pen_style = 0;
        // Styles 5 and 8, or a zero width, select stock object 8 instead of creating a pen.
        if (_Attribute.pen_style  == 5 || _Attribute.pen_style  == 8 || _Attribute.pen_width  == 0) {
            _Attribute.hPen = AKGlobal.kdc._SelectObject(AKGlobal.kdc._GetStockObject(8));
        } else {
            width = _Attribute.pen_width;
            // Integer division happens before the float conversion, so pen_width 3 gives pptwidth
            // 1.0, not 1.5.
            pptwidth = _Attribute.pen_width/2;
            if (_Attribute.pen_style == 9)
                _Attribute.pen_style = 0;
            if (width > 1) {
                if (width < 7) {
                    // Raw widths 2 to 6 are scaled by width*14-7; for pen_width 3 that is 35,
                    // which becomes 11 in format 2 (35/3) and 28 when not printing (35-35/5).
                    width = (width * 2 * 7) - 7;
                    if (reportInfo.exportInfo.writingFormat == 3) {
                        _Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, pptwidth, _Attribute.pen_color ));
                    } else if (reportInfo.exportInfo.writingFormat == 2) {
                        _Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, width / 3, _Attribute.pen_color));
                    } else {
                        // The pen is forced to black only when printing in black-and-white with
                        // prnColorFlag 0; otherwise pen_color is kept. Style 7 is passed as 0 in
                        // every branch.
                        _Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style,
                                (AKGlobal.kdc.F_Print && (width != 1)) ? width / 3 : width - width / 5,
                                (AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite && reportInfo.printInfo.prnColorFlag == 0) ? Global.RGB(0, 0, 0) : _Attribute.pen_color));
                    }
                } else {
                    // Widths of 7 and above use the same scaling but halve it instead of dividing
                    // by three, for example 7 becomes 91 and then 45 in format 2.
                    width = (width * 2 * 7) - 7;
                    if (reportInfo.exportInfo.writingFormat == 3) {
                        _Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, pptwidth, _Attribute.pen_color));
                    } else if (reportInfo.exportInfo.writingFormat == 2) {
                        _Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, width / 2, _Attribute.pen_color));
                    } else {
                        _Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style,
                                (AKGlobal.kdc.F_Print && (width != 1)) ? width / 2 : width,
                                (AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite && reportInfo.printInfo.prnColorFlag == 0) ? Global.RGB(0, 0, 0) : _Attribute.pen_color));
                    }
                }
            } else {
                // Width 1 or less reaches here unscaled, so format 2 and non-print output use the
                // raw width.
                if (reportInfo.exportInfo.writingFormat == 3) {
                    _Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, pptwidth, _Attribute.pen_color));
                } else if (reportInfo.exportInfo.writingFormat == 2) {
                    _Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, width, _Attribute.pen_color));
                } else {
                    _Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style,
                            (AKGlobal.kdc.F_Print && (width != 1)) ? width / 2 : width,
                            (AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite && reportInfo.printInfo.prnColorFlag == 0) ? Global.RGB(0, 0, 0) : _Attribute.pen_color));
                }
            }
        }

        // Fill brush
        LOGBRUSH lb = new LOGBRUSH();
        boolean bPattern = false;
        // A brush style of -1 defaults to 2 and is stored back into _Attribute.
        if (_Attribute.brush_style == -1)
            _Attribute.brush_style = 2;
        // Hatch 7 yields lbStyle 0 for brush style 2 and 1 otherwise, but the later check also
        // turns brush style 1 to 0, so only styles other than 1 and 2 keep lbStyle 1.
        if (_Attribute.brush_hatch == 7) {
            if (_Attribute.brush_style == 2)
                lb.lbStyle = 0;

            else
                lb.lbStyle = 1;
        } else if (_Attribute.brush_hatch >= 100) {
            lb.lbStyle = 0;
            bPattern = true;
        } else if (_Attribute.brush_style == 0)
            lb.lbStyle = 0;
        else
            lb.lbStyle = 2;
        if (_Attribute.brush_style == 1 && _Attribute.brush_hatch == 7)
            lb.lbStyle = 0;

        lb.lbColor = _Attribute.brush_color;
        lb.lbHatch = _Attribute.brush_hatch;
        rgbPenColor = 0;
        if (bPattern) {
            // Hatches 100, 101 and 102 map to bitmap indices 0, 1 and 2; every hatch from 103 up
            // uses index 3.
            if (_Attribute.brush_hatch == 100)
                _CylinderBrush.hBrush = dc._SelectObject(AKGlobal.getBitmapGraphics(0, _Attribute), false);
            else if (_Attribute.brush_hatch == 101)
                _CylinderBrush.hBrush = dc._SelectObject(AKGlobal.getBitmapGraphics(1, _Attribute), false);
            else if (_Attribute.brush_hatch == 102)
                _CylinderBrush.hBrush = dc._SelectObject(AKGlobal.getBitmapGraphics(2, _Attribute), false);
            else
                _CylinderBrush.hBrush = dc._SelectObject(AKGlobal.getBitmapGraphics(3, _Attribute), false);
            _Attribute.hBrush = _CylinderBrush.hBrush;
            // Pattern brushes take their background from brush_color and their foreground from
            // pen_color; the previous colours are kept in rgbColor and rgbPenColor.
            rgbColor = dc._SetBkColor(_Attribute.brush_color);
            rgbPenColor = dc._SetTextColor(_Attribute.pen_color);
        } else {
            _CylinderBrush.hBrush = dc._SelectObject(dc._CreateBrushIndirect(lb));
            _Attribute.hBrush = _CylinderBrush.hBrush;
            // For hatched brushes, only brush style 2 sets the background colour; other styles
            // leave rgbColor at 0.
            if (lb.lbStyle == 2) {
                if (_Attribute.brush_style == 2)
                    rgbColor = dc._SetBkColor(_Attribute.brush_color);
                else
                    rgbColor = 0;
            }
        }
    }

    protected void _Draw(RECT updated) {
        int offset;
        // Cap height in drawing units; with top 0, bottom 100 and ratio 0.3 this is 30, so the
        // body spans 15 to 85.
        offset = (int) ((_ObjRect.bottom - _ObjRect.top) * _BandRatio_y);
        _SelectAttribute();
        // The bottom ellipse is drawn first so the body fill then paints over its upper half,
        // leaving only the lower arc visible.
        dc._Ellipse(_ObjRect.left, _ObjRect.bottom - offset, _ObjRect.right, _ObjRect.bottom);
        dc._FillRgn(_ObjRect.left, _ObjRect.top + offset / 2, _ObjRect.right, _ObjRect.bottom - offset / 2);
        // The top ellipse is drawn last so it stays whole on top of the body.
        dc._Ellipse(_ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.top + offset);
        // Side edges are drawn separately because the filled body has no outline; the right edge
        // sits at right-1 and each edge runs one unit past the body's bottom.
        dc._MoveToEx(_ObjRect.left, _ObjRect.top + offset / 2, null);
        dc._LineTo(_ObjRect.left, _ObjRect.bottom - offset / 2 + 1);
        dc._MoveToEx(_ObjRect.right - 1, _ObjRect.top + offset / 2, null);
        dc._LineTo(_ObjRect.right - 1, _ObjRect.bottom - offset / 2 + 1);
        _DeleteAttribute();
        return;
    }

    /**
     * Reports a hit when the point lies inside the bounding box and inside the body rectangle or
     * either cap ellipse.
     */
    public boolean _IsIn(TMessage Msg) {
        int offset;
        int x1, y1, x2, y2, mx, my;
        double a, b, midx, midy, tx, ty, inout;
        offset = (int) ((_ObjRect.bottom - _ObjRect.top) * _BandRatio_y);
        mx = Msg.LPLo;
        my = Msg.LPHi;
        x1 = _ObjRect.left;
        y1 = _ObjRect.top;
        x2 = _ObjRect.right;
        y2 = _ObjRect.bottom;
        // Cheap bounding-box rejection first; the edges count as inside.
        if (mx < x1 || my < y1 || mx > x2 || my > y2)
            return false;
        x1 = _ObjRect.left;
        y1 = _ObjRect.top + offset / 2;
        x2 = _ObjRect.right;
        y2 = _ObjRect.bottom - offset / 2;
        if (mx >= x1 && my >= y1 && mx <= x2 && my <= y2)
            return true;
        x1 = _ObjRect.left;
        y1 = _ObjRect.top;
        x2 = _ObjRect.right;
        y2 = _ObjRect.top + offset;
        // The centre and semi-axes use integer division before widening to double, so odd spans
        // round down.
        midx = (x1 + x2) / 2;
        midy = (y1 + y2) / 2;
        a = Math.abs(x2 - x1) / 2;
        b = Math.abs(y2 - y1) / 2;
        tx = mx - midx;
        ty = my - midy;
        // Standard ellipse test: for a 0..100 square with a cap height of 30, point (50,10) gives
        // 25/225, about 0.11, which is within the top cap.
        inout = tx * tx / (a * a) + ty * ty / (b * b);
        if (inout <= 1)
            return true;
        x1 = _ObjRect.left;
        y1 = _ObjRect.bottom - offset;
        x2 = _ObjRect.right;
        y2 = _ObjRect.bottom;
        midx = (x1 + x2) / 2;
        midy = (y1 + y2) / 2;
        a = Math.abs(x2 - x1) / 2;
        b = Math.abs(y2 - y1) / 2;
        tx = mx - midx;
        ty = my - midy;
        inout = tx * tx / (a * a) + ty * ty / (b * b);
        if (inout <= 1)
            return true;
        return false;
    }

    public void _DuplicateObject(byte Flag) {
        // The new object's rectangle is set by the _PutMember call below, which copies the exact
        // _ObjRect, phase and ratio.
        _Duplicate = new KGCylinder(_YourName(), _ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.bottom, reportGenerator);
        KGCylinderMember tmpmem = new KGCylinderMember();
        tmpmem.ObjRect = new RECT(_ObjRect);
        tmpmem.Phase = _Phase;
        tmpmem.BandRatio_y = _BandRatio_y;
        _Duplicate._PutMember(tmpmem);
        // Flag 1 marks both this object and its duplicate; any other flag leaves the marks
        // unchanged.
        if (Flag == 1) {
            _MarkFlag = Flag;
            _Duplicate._MarkFlag = Flag;
        }
        return;
    }

    public boolean _SetMouse(TMessage Msg) {
        return super._SetMouse(Msg);
    }

    public void _GetMember(Object obj) {
        KGCylinderMember robj = (KGCylinderMember) obj;
        // A fresh RECT is stored so the member object does not share this object's rectangle.
        robj.ObjRect = new RECT(_ObjRect);
        robj.Phase = _Phase;
        robj.BandRatio_y = _BandRatio_y;
    }

    public void _PutMember(Object obj) {
        KGCylinderMember robj = (KGCylinderMember) obj;
        _BandRatio_y = robj.BandRatio_y;
        // Copies the rectangle into a new RECT rather than keeping the member's instance.
        _ObjRect = new RECT(robj.ObjRect);
        _Phase = robj.Phase;
        return;
    }

    public int _ExeMsg(int Cmd, TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
    {
        return super._ExeMsg(Cmd, Msg);
    }

    public KObject _UndoObject() throws CloneNotSupportedException {
        KGCylinder Undo = clone();
        // A marked object gets its _Duplicate rebuilt from the clone's own state, so the undo copy
        // does not keep the reference copied from this object.
        if (_MarkFlag == 1) {
            Undo._Duplicate = null;
            Undo._DuplicateObject((byte) 1);
        }
        return Undo;
    }

    @Override
    public void writeMml(MmlWriter writer, String objAttr) throws Exception {
        writer.writeStartTag("CY", false);
        String hyperlinkStr = super.getMmlHyperlinkAttr(writer);
        if (hyperlinkStr != null && hyperlinkStr.length() > 0) {
            writer.write(hyperlinkStr);
        }

        if (objAttr != null && objAttr.length() > 0) {
            writer.write(objAttr);
        }

        super.writeMmlPos(writer, _ObjRect);
        // "sh" is the object height minus the cap height, for example 100 - 30 = 70.
        writer.writeAttribute("sh", _ObjRect.bottom - _ObjRect.top - (int) ((_ObjRect.bottom - _ObjRect.top) * _BandRatio_y));

        KAttrPen attrPen = new KAttrPen();
        attrPen.pen_color = _Attribute.pen_color;
        attrPen.pen_style = _Attribute.pen_style;
        attrPen.pen_width = _Attribute.pen_width;
        // The line attributes are always written with arrow_style 1, whatever the object's own
        // arrow setting.
        attrPen.arrow_style = 1;
        super.writeMmlLineAttr(writer, attrPen);
        super.writeMmlFaceAttr(writer, _Attribute);

        writer.write("/>");
    }

    public void saveMrrml(MrrmlWriter writer) throws Exception {
        writer.writeStartTag("GCYLINDER", false);

        // The ratio is written as an attribute of the opening tag; the superclass content is then
        // nested before the closing tag.
        writer.writeAttribute("BANDRATIO_Y", _BandRatio_y);

        writer.write(">");

        super.saveMrrml(writer);

        writer.writeEndTag("GCYLINDER");
    }

    public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException
    {
        // Stream layout is the type tag, '{', the superclass data, the band ratio token, then '}'.
        os.putB(S_GCYLINDER);
        os.PutChar('{');
        super._SaveYou(os);
        os.putToken(S_BANDRATIO_Y, _BandRatio_y);
        os.PutChar('}');
    }

    public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception
    {
        MrdToken t;
        MrdHeader h = new MrdHeader();

        // Reads headers until the stream ends or a header with type 0 appears.
        while (Global._Skip(is)) {
            Global._GetHeader(is, h);
            int type = h.getHashType();
            int len = h.getSize();
            if (type == 0)
                break;
            switch (type) {
                // Header 2135 carries the band ratio as text and is parsed as a float.
                case 2135:
                    t = Global._GetToken(is, false, len);
                    _BandRatio_y = t.getFloatFromHumanText();
                    break;
                // Header 2626 hands the stream to the superclass restore.
                case 2626:
                    super._RestoreYou(is);
                    break;
                default:
                    // Any other token is read and discarded so that later tokens stay aligned.
                    t = Global._GetToken(is, true, len);
                    break;
            }
        }
        return;
    }

    public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero) {
        float startX, startY, endX, endY, HObjLeft, HObjTop, HObjRight, HObjBottom;
        int nWidthOffset = 250;
        int nHeightOffset = 300;

        // The horizontal and vertical offsets (250 and 300) are swapped when _GaroSero is 1.
        if(_GaroSero==1) {
            nWidthOffset = 300;
            nHeightOffset = 250;
        }
        HObjLeft = reportInfo.GetPdfUnit(_ObjRect.left + nWidthOffset);
        HObjTop = reportInfo.GetPdfUnit(_ObjRect.top + nHeightOffset);
        HObjRight = reportInfo.GetPdfUnit(_ObjRect.right + nWidthOffset);
        HObjBottom = reportInfo.GetPdfUnit(_ObjRect.bottom + nHeightOffset);

        startX = HObjLeft;
        // PDF page coordinates start at the bottom edge, so y values are flipped against the page
        // height.
        startY = (document.getPageSize().getHeight() - HObjTop);
        endX = HObjRight;
        endY = (document.getPageSize().getHeight() - HObjBottom);

        PdfApiBuilder builder = new PdfApiBuilder().setWriter(writer).setStartX(startX).setStartY(startY).setEndX(endX).setEndY(endY).setAttr(_Attribute);
        PdfApiCylinder pdfApiCylinder;
        // When Global.isSSRD is set, a new drawer is created for each call; otherwise the instance
        // returned by getInstance is used.
        if(Global.isSSRD) {
            pdfApiCylinder = new PdfApiCylinder();
        } else {
            pdfApiCylinder = PdfApiCylinder.getInstance();
        }
        pdfApiCylinder.buildAndDraw(builder);
    }

    public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero) {
        PptApiBuilder builder = new PptApiBuilder()
                .setReportInfo(this.reportInfo)
                .setPoiPptLib(poiPptLib)
                .setSheet(sheet)
                .setStartX(pptApiGlobal.GetPptX(_ObjRect.left))
                .setStartY(pptApiGlobal.GetPptY(_ObjRect.top))
                .setEndX(pptApiGlobal.GetPptX(_ObjRect.right))
                .setEndY(pptApiGlobal.GetPptY(_ObjRect.bottom))
                .setAttr(_Attribute)
                .setShapeType((byte) 8);

        PptApiFigure pptApiFigure;
        // This uses the same isSSRD choice between a new drawer and the getInstance drawer as PDF
        // export.
        if(Global.isSSRD) {
            pptApiFigure = new PptApiFigure();
        } else {
            pptApiFigure = PptApiFigure.getInstance();
        }
        pptApiFigure.buildAndDraw(builder);
    }
}
