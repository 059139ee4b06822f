/*
 * Implements a device-context style drawing layer for report output on top of RdGraphics. Each
 * primitive is routed by exportInfo.writingFormat to the HTML5 canvas exporter, to SWF stroked
 * shapes, or to plain Java2D drawing with PPT and PDF adjustments. Pen and brush state live in two
 * RdGraphics slots; _SelectObject swaps a slot and returns the old graphics so callers can put it
 * back, and shapes fill with the brush slot before outlining with the pen slot. Text goes through
 * a font request record (logFont) and a current font (hMFont): _CompareFComSet and _TellYourSize
 * rebuild the font only when an FComSet differs, and _GetFont2, _GetFont3 or AttributedString runs
 * bring in fallback fonts for characters hMFont cannot show. setReportGenerator and _SetHDC must
 * run before drawing, because the drawing and text methods read exportInfo, documentInfo or the
 * graphics slots.
 */
package m2soft.javard.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import m2soft.javard.env.OSValidator;
import m2soft.javard.htmlrenderer.HtmlRenderer;
import m2soft.javard.model.INT;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SystemFontPathInfo;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.ExportInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.object.Base64Util;
import m2soft.javard.object.FComSet;
import m2soft.javard.object.HTE_Parag;
import m2soft.javard.util.CxLogger;

/**
 * The font state used below (logFont, hMFont, FontList, FontIndex, scripts, tm) comes from KFont
 * and is read and rewritten by the text and measuring methods.
 */
public class KDeviceContext extends KFont implements Constants {
    /**
     * Current target device; _SetHDC replaces it and reloads both graphics slots from it.
     */
    public HDC hDC;
    /**
     * When set together with bBlackWhite, shapes draw outlines only with the pen slot and printed
     * text is forced to black.
     */
    public boolean F_Print = false;
    public boolean bBlackWhite = false;
    public byte bPrnColor = 0;
    /**
     * These three are filled by setReportGenerator; exportInfo.writingFormat picks the output
     * branch in the drawing methods, so they must be set before any drawing call.
     */
    private ReportInfo reportInfo;
    private DocumentInfo documentInfo = null;
    private ExportInfo exportInfo;

    /**
     * cvtX/cvtY are offsets that the text methods add to their incoming coordinates (set by
     * _SetConvPara); movX/movY hold the current point that _MoveToEx records and _LineTo draws
     * from and then advances.
     */
    public int cvtX = 0, cvtY = 0, movX = 0, movY = 0;

    /**
     * Graphics used for outlines, lines and text; _SelectObject replaces it for pen strokes and
     * hands back the previous one for restoring.
     */
    private RdGraphics penGraphics = null;
    /**
     * Graphics used for fills, images and clipping; swapped for brush strokes the same way the pen
     * slot is swapped for pens.
     */
    public RdGraphics brushGraphics = null;
    /**
     * Font that was selected before the latest _GetFont, _GetFont2 or _GetFont3 call; drawing
     * methods reselect their saved font only when it is not this one, and _TellYourSize clears it
     * when it matches.
     */
    Font H_oldFont;
    // 대체(default) 폰트
    private int defaultFontCount = 4;
    private String[] defaultFontName = { "Gulimche", "MS Gothic", "SimSun", "MingLiU" };
    /**
     * Fallback fonts tried in order when hMFont cannot display a character; getFontFromSystem, and
     * getFont when commonParamFlag bit 25 is set, rebuild them at the current style and size.
     */
    Font[] defaultFonts;
    private static final double corrJangpyeong = 1.0;

    /**
     * Platform file encoding captured by _GetAvailableFonts.
     */
    public String gszEncoding = "";
    /**
     * Shared by all instances; answers bold-width and bold-support queries by font name.
     */
    private static final FontBoldInfo fontBoldInfo = new FontBoldInfo();

    /**
     * Last pen and brush strokes selected in SWF mode; the SWF branches of the shape and line
     * methods read their width, null state and outline shape, so a pen and a brush must have been
     * selected before drawing in that mode.
     */
    private RdStroke RdSwfPenStroke = null;
    private RdStroke RdSwfBrushStroke = null;

    /**
     * Cache of fonts loaded from files, keyed by path, height and style; created on first use by
     * createFont and shared by all instances.
     */
    private static ConcurrentHashMap<String, Font> FontMap = null;

    /**
     * Builds placeholder fallback fonts in plain style at size 20; they are rebuilt at the
     * requested style and size before being used for substitution when getFontFromSystem runs, or
     * getFont with commonParamFlag bit 25.
     */
    public KDeviceContext() {
        defaultFonts = new Font[defaultFontCount];
        for (int i = 0; i < defaultFontCount; i++) {
            defaultFonts[i] = new Font(defaultFontName[i], Font.PLAIN, 20);
        }
    }

    /**
     * A null generator leaves the report, document and export info as they were; otherwise all
     * three come from the same ReportInfo, keeping them consistent.
     */
    public void setReportGenerator(ReportGenerator reportGenerator) {
        if (reportGenerator != null) {
            reportInfo = reportGenerator.getReportInfo();
            documentInfo = reportInfo.documentInfo;
            exportInfo = reportInfo.exportInfo;
        }
    }

    /**
     * Returns the previous device. Both graphics slots are reloaded from the new device's
     * getRdGraphics, which discards earlier pen and brush selections; a null device clears both
     * slots, so methods that test the slots, such as _SetTextColor and _LineTo, then do nothing.
     */
    public HDC _SetHDC(HDC phDC) {
        HDC oldhDC = hDC;
        hDC = phDC;

        if (hDC != null) {
            penGraphics = hDC.getRdGraphics();
            brushGraphics = hDC.getRdGraphics();
        } else {
            penGraphics = null;
            brushGraphics = null;
        }
        return oldhDC;
    }

    public void _SetRect(RECT rect, int left, int top, int right, int bottom) {
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
    }

    public void _CopyRect(RECT lpDestRect, RECT lpSrcRect) {

        lpDestRect.left = lpSrcRect.left;
        lpDestRect.top = lpSrcRect.top;
        lpDestRect.right = lpSrcRect.right;
        lpDestRect.bottom = lpSrcRect.bottom;
    }

    /**
     * Relies on java.awt.Rectangle.contains, so a point on the left or top edge is inside but one
     * on the right or bottom edge is not: with left 0 and right 10, x 10 is outside.
     */
    public boolean _PtInRect(RECT lpRect, POINT sp) {
        Rectangle r1 = new Rectangle(lpRect.left, lpRect.top, lpRect.right - lpRect.left, lpRect.bottom - lpRect.top);
        Point p = new Point(sp.x, sp.y);
        return r1.contains(p);
    }

    /**
     * Moves each side outward, so width grows by 2x and height by 2y; negative values shrink it.
     * For left 10, right 20 and x 5 the result spans 5 to 25.
     */
    public void _InflateRect(RECT r, int x, int y) {
        r.left -= x;
        r.right += x;
        r.top -= y;
        r.bottom += y;
    }

    /**
     * Each side moves outward by its own amount: left and top decrease, right and bottom increase.
     */
    public void _InflateRectEx(RECT r, int left, int top, int right, int bottom) {
        r.left -= left;
        r.right += right;
        r.top -= top;
        r.bottom += bottom;
    }

    /**
     * Normal fill-and-outline form with bEraseMark false.
     */
    public boolean _Rectangle(int X1, int Y1, int X2, int Y2) {
        return _Rectangle(X1, Y1, X2, Y2, false);
    }

    /**
     * Fills with the brush slot and then outlines with the pen slot, by mode. Black-and-white
     * printing draws only the outline. With bEraseMark in the default path nothing is drawn, yet
     * true is still returned once a brush slot exists; false is returned only when a needed slot
     * is null.
     */
    public boolean _Rectangle(int X1, int Y1, int X2, int Y2, boolean bEraseMark) {
        if (F_Print && bBlackWhite) {
            RdGraphics g;
            g = penGraphics;
            g.drawRect(X1, Y1, X2 - X1, Y2 - Y1);
            return true;
        }
        // HTML output forwards only the corners; its fill and stroke styles were set on the
        // exporter by earlier _SelectObject calls in HTML mode.
        if (_WriteHTML()) {
            exportInfo.getHtml52D()._Rectangle(X1, Y1, X2, Y2);
            return true;
        } else if (_WriteSWF()) {
            RdGraphics g;

            g = brushGraphics;
            // A null brush stroke means no fill; the fill colour was placed on the brush slot by
            // _SelectObject.
            if (!RdSwfBrushStroke.isNull()) {
                _SelectObject(RdSwfBrushStroke);
                g.fillRect(X1, Y1, X2 - X1, Y2 - Y1);
            }
            g = penGraphics;
            // A zero-width pen is not reselected, but the outline shape is still drawn with the
            // pen slot.
            if (RdSwfPenStroke.getWidth() != 0)
                _SelectObject(RdSwfPenStroke);
            // The outline is the stroked shape of the rectangle drawn with draw(), so its width
            // and dashes come from the stroke's geometry rather than from drawRect.
            g.draw(RdSwfPenStroke.createStrokedShape(new Rectangle(X1, Y1, X2 - X1, Y2 - Y1)));
        } else {
            RdGraphics g;
            g = brushGraphics;
            if (g == null)
                return false;
            // In PPT mode a fill taller than 7600 units is split into two stacked fills; for a
            // height of 8001 the halves are 4000 and 4001, so together they still cover the whole
            // box.
            if (_WritePPT() && Y2 - Y1 > 7600) {
                int tmpH = (Y2 - Y1) / 2;
                g.fillRect(X1, Y1, X2 - X1, tmpH);
                g.fillRect(X1, Y1 + tmpH, X2 - X1, Y2 - Y1 - tmpH);
            } else {
                // PDF에서 투명한 흰색 브러시는 채우지 않음
                RdStroke s = null;
                try {
                    // Only PDF mode reads the brush stroke; a failing cast or lookup is swallowed
                    // and leaves s null, which lets the fill go ahead.
                    if (_WritePDF())
                        s = (RdStroke) brushGraphics.getStroke();
                } catch (Exception e) {
                }
                // Skips the fill for an erase mark, and in PDF mode for a transparent white brush
                // stroke.
                if (!bEraseMark && !(s != null && s.IsTransparent() && s.getColor().equals(Color.WHITE)))
                    g.fillRect(X1, Y1, X2 - X1, Y2 - Y1);
            }
            g = penGraphics;
            // The outline needs the pen slot; a missing pen returns false after the fill may
            // already have been drawn.
            if (!bEraseMark) {
                if (g == null)
                    return false;
                g.drawRect(X1, Y1, X2 - X1, Y2 - Y1);
            }
        }
        return true;
    }

    /**
     * Fills the box with the brush and draws only its top edge with the pen, as a zero-height
     * drawRect from (X1,Y1) to (X2,Y1); black-and-white printing draws just that edge.
     */
    public boolean _FillRgn(int X1, int Y1, int X2, int Y2) {
        if (F_Print && bBlackWhite) {
            RdGraphics g;
            g = penGraphics;
            g.drawRect(X1, Y1, X2 - X1, 0);
            return true;
        }
        if (_WriteHTML()) {
            exportInfo.getHtml52D()._FillRgn(X1, Y1, X2, Y2);
            return true;
        } else if (_WriteSWF()) {
            RdGraphics g;
            g = brushGraphics;
            // The SWF branch reselects both stored strokes unconditionally before filling and
            // drawing the top edge, so both must be non-null here.
            _SelectObject(RdSwfBrushStroke);
            g.fillRect(X1, Y1, X2 - X1, Y2 - Y1);
            g = penGraphics;
            _SelectObject(RdSwfPenStroke);
            g.drawRect(X1, Y1, X2 - X1, 0);
            return true;
        } else {
            RdGraphics g;
            g = brushGraphics;
            g.fillRect(X1, Y1, X2 - X1, Y2 - Y1);
            g = penGraphics;
            g.drawRect(X1, Y1, X2 - X1, 0);

            return true;
        }
    }

    /**
     * X3 and Y3 are the corner arc width and height. btable skips the fill and keeps only the
     * outline in the SWF and default paths; black-and-white printing and HTML do not look at
     * btable.
     */
    public boolean _RoundRect(int X1, int Y1, int X2, int Y2, int X3, int Y3, boolean btable) {
        if (F_Print && bBlackWhite) {
            RdGraphics g;
            g = penGraphics;
            g.drawRoundRect(X1, Y1, X2 - X1, Y2 - Y1, X3, Y3);
            return true;
        } else if (_WriteHTML()) {
            exportInfo.getHtml52D()._RndRectangle(X1, Y1, X2, Y2, X3, Y3);
            return (true);
        } else if (_WriteSWF()) {
            RdGraphics g;

            g = brushGraphics;
            if (!RdSwfBrushStroke.isNull()) {
                _SelectObject(RdSwfBrushStroke);
                if (!btable)
                    g.fillRoundRect(X1, Y1, X2 - X1, Y2 - Y1, X3, Y3);
            }
            g = penGraphics;
            if (RdSwfPenStroke.getWidth() != 0)
                _SelectObject(RdSwfPenStroke);
            // As in _Rectangle, the SWF outline is the stroked shape of the rounded rectangle
            // drawn with the pen slot.
            g.draw(RdSwfPenStroke.createStrokedShape(new RoundRectangle2D.Double(X1, Y1, X2 - X1, Y2 - Y1, X3, Y3)));

            return true;
        } else {
            RdGraphics g;
            g = brushGraphics;
            if (!btable)
                g.fillRoundRect(X1, Y1, X2 - X1, Y2 - Y1, X3, Y3);

            g = penGraphics;
            g.drawRoundRect(X1, Y1, X2 - X1, Y2 - Y1, X3, Y3);

            return true;
        }
    }

    /**
     * Draws a dashed line only through the HTML exporter; it returns quietly when exportInfo has
     * no HTML 2D writer.
     */
    public void _Html5DashLine(int x1, int y1, int x2, int y2, String pPattern) {
        if (exportInfo.getHtml52D() == null)
            return;
        exportInfo.getHtml52D()._DashLine(x1, y1, x2, y2, pPattern);
    }

    /**
     * Same fill-then-outline scheme as _Rectangle for the ellipse inscribed in the box
     * (X1,Y1)-(X2,Y2); black-and-white printing draws only the outline.
     */
    public boolean _Ellipse(int X1, int Y1, int X2, int Y2) {
        if (F_Print && bBlackWhite) {
            RdGraphics g;
            g = penGraphics;
            g.drawOval(X1, Y1, X2 - X1, Y2 - Y1);
            return true;
        } else if (_WriteHTML()) {
            exportInfo.getHtml52D()._Ellipse(X1, Y1, X2, Y2);
            return true;
        } else if (_WriteSWF()) {
            RdGraphics g;
            g = brushGraphics;
            if (!RdSwfBrushStroke.isNull()) {
                _SelectObject(RdSwfBrushStroke);
                g.fillOval(X1, Y1, X2 - X1, Y2 - Y1);
            }
            g = penGraphics;
            if (RdSwfPenStroke.getWidth() != 0)
                _SelectObject(RdSwfPenStroke);
            g.draw(RdSwfPenStroke.createStrokedShape(new Ellipse2D.Double(X1, Y1, X2 - X1, Y2 - Y1)));
            return true;
        } else {
            RdGraphics g;
            g = brushGraphics;
            g.fillOval(X1, Y1, X2 - X1, Y2 - Y1);
            g = penGraphics;
            g.drawOval(X1, Y1, X2 - X1, Y2 - Y1);

            return true;
        }
    }

    /**
     * In HTML mode each edge is sent as its own move and line, closing back to point 0, with no
     * fill; this loop runs over the whole array rather than nCount. Other modes go to Polygon,
     * which fills and outlines the first nCount points.
     */
    public boolean _Polygon(POINT[] lpPoints, int nCount) {
        if (_WriteHTML()) {
            for (int i = 0; i < lpPoints.length; ++i) {
                int mx = lpPoints[i].x;
                int my = lpPoints[i].y;
                int x, y;
                if (i + 1 == lpPoints.length) {
                    x = lpPoints[0].x;
                    y = lpPoints[0].y;
                } else {
                    x = lpPoints[i + 1].x;
                    y = lpPoints[i + 1].y;
                }
                _MoveToEx(mx, my, null);
                _LineTo(x, y);
            }
            return (true);
        } else {
            // Black-and-white printing selects stock object 5 first and afterwards puts the
            // returned graphics back into the brush slot.
            if (F_Print && bBlackWhite) {
                RdGraphics hBrush;
                hBrush = _SelectObject(_GetStockObject(5));
                boolean bRet = Polygon(lpPoints, nCount);
                _SelectObject(hBrush, false);
                return bRet;
            }
            return Polygon(lpPoints, nCount);
        }
    }

    /**
     * Uses only the first ncount points. HTML builds one closed path and fills it with the current
     * canvas fill style; SWF fills through the brush stroke and draws the stroked polygon outline;
     * other modes fill with the brush slot and outline with the pen slot.
     */
    public boolean Polygon(POINT[] points, int ncount) {
        if (_WriteHTML()) {
            for (int i = 0; i < ncount; ++i) {
                int mx = points[i].x;
                int my = points[i].y;
                int x, y;
                if (i + 1 == ncount) {
                    x = points[0].x;
                    y = points[0].y;
                } else {
                    x = points[i + 1].x;
                    y = points[i + 1].y;
                }
                // Only the first vertex starts the path, so the exporter gets one closed outline
                // that _Fill can fill as a whole.
                if (i == 0) {
                    _MoveToEx(mx, my, null);
                }
                _LineTo(x, y);
            }
            exportInfo.getHtml52D()._Fill();
            return (true);
        } else if (_WriteSWF()) {
            if (!RdSwfBrushStroke.isNull()) {
                _SelectObject(RdSwfBrushStroke);
                brushGraphics.Polygon(points, ncount, false);
            }
            // Copies the coordinates into parallel arrays for java.awt.Polygon, whose stroked
            // outline is then drawn with the pen slot.
            int[] xpoints = new int[ncount];
            int[] ypoints = new int[ncount];
            for (int i = 0; i < ncount; i++) {
                xpoints[i] = points[i].x;
                ypoints[i] = points[i].y;
            }
            if (RdSwfPenStroke.getWidth() != 0)
                _SelectObject(RdSwfPenStroke);
            penGraphics.draw(RdSwfPenStroke.createStrokedShape(new Polygon(xpoints, ypoints, ncount)));

            return true;
        } else {
            brushGraphics.Polygon(points, ncount, false);
            penGraphics.Polygon(points, ncount, true);

            return true;
        }
    }

    /**
     * Sets the font on the pen slot and returns the font it replaces, so callers can restore it.
     * With no pen slot it first makes one from getGraphics, so fonts can be selected and measured
     * before any device is attached.
     */
    public Font _SelectObjectDC(Font mFont) {
        if (penGraphics == null) {
            penGraphics = new RdGraphics(getGraphics());
        }
        Font oldFont = penGraphics.getFont();
        penGraphics.setFont(mFont);
        return oldFont;
    }

    /**
     * Disposes a graphics made by _SelectObject, except in SWF mode, where the selection is the
     * base graphics itself rather than a create() copy.
     */
    public void _DeleteObject(RdGraphics child) {
        if (child == null)
            return;
        if (!_WriteSWF())
            child.dispose();
    }

    /**
     * Puts a saved graphics back into the pen slot (isPen true) or brush slot and returns the one
     * it displaces; a null argument is replaced by a new graphics from getGraphics. Used to undo
     * _SelectObject(RdStroke).
     */
    public RdGraphics _SelectObject(RdGraphics g, boolean isPen) {
        if (g == null) {
            g = new RdGraphics(getGraphics());
        }

        RdGraphics oldGraphics;
        if (isPen) {
            oldGraphics = penGraphics;
            penGraphics = g;
        } else {
            oldGraphics = brushGraphics;
            brushGraphics = g;
        }
        return (oldGraphics);
    }

    /**
     * Selects a pen or brush stroke into the matching slot and returns the displaced graphics,
     * except in HTML mode. The base graphics is the device's own when Global.isSSRD is false, or
     * the current pen or brush slot when it is true, so in that mode each selection builds on the
     * previous one.
     */
    public RdGraphics _SelectObject(RdStroke stroke) {
        RdGraphics origin;

        if (!Global.isSSRD) {
            if (hDC == null)
                origin = null;
            else
                origin = hDC.getRdGraphics();
        } else {
            if (stroke.isPen())
                origin = penGraphics;
            else
                origin = brushGraphics;
        }

        // SWF converts the stroke colour to a float colour with alpha 0 for transparent white, 0.3
        // for another transparent colour and 1 when opaque, and applies it to the base graphics
        // itself rather than to a copy.
        if (_WriteSWF()) {
            RdGraphics g;
            float red = stroke.getColor().getRed() / 255f;
            float green = stroke.getColor().getGreen() / 255f;
            float blue = stroke.getColor().getBlue() / 255f;
            float alpha;
            if (stroke.IsTransparent()) {
                if (stroke.getColor().equals(Color.white))
                    alpha = 0.0f;
                else
                    alpha = 0.3f;
            } else
                alpha = 1.0f;

            // The base graphics must exist here, so a device must be attached when Global.isSSRD
            // is false.
            g = origin;
            g.setColor(new Color(red, green, blue, alpha));
            g.setStroke(stroke);
            RdGraphics oldGraphics;
            // The stroke is also remembered, so the SWF shape methods can decide whether to fill
            // and can draw its outline shape.
            if (stroke.isPen()) {
                RdSwfPenStroke = stroke;
                oldGraphics = penGraphics;
                penGraphics = g;
            } else {
                RdSwfBrushStroke = stroke;
                oldGraphics = brushGraphics;
                brushGraphics = g;
            }
            return oldGraphics;
        } else if (_WriteHTML()) {
            if (!stroke.isPen()) {
                Color color = stroke.getColor();
                if (stroke.IsTransparent()) {
                    if (color.equals(Color.WHITE)) {
                        exportInfo.getHtml52D()._FillStyle(color.getRed(), color.getGreen(), color.getBlue(), 0);
                    } else {
                        exportInfo.getHtml52D()._FillStyle(color.getRed(), color.getGreen(), color.getBlue(), 0.7f);
                    }
                } else {
                    exportInfo.getHtml52D()._FillStyle(color.getRed(), color.getGreen(), color.getBlue(), 1.0f);
                }
            } else {
                Color penColor = stroke.getColor();
                float width = stroke.getWidth();
                // A width of exactly 1 is sent as 8.5; width 0 makes the stroke colour fully
                // transparent, so lines drawn with it vanish.
                if (width == 1.0f) {
                    width = 8.5f;
                }
                exportInfo.getHtml52D()._LineStyle(width);

                int red = penColor.getRed();
                int green = penColor.getGreen();
                int blue = penColor.getBlue();
                if (width == 0)
                    exportInfo.getHtml52D()._strokeStyle(red, green, blue, 0);
                else
                    exportInfo.getHtml52D()._strokeStyle(red, green, blue, 1);
            }

            return (penGraphics);
        } else {
            // Other modes work on a create() copy of the base graphics, or a new one when there is
            // none, so the displaced graphics keeps its own colour and stroke and can be restored
            // later.
            RdGraphics g;
            if (origin == null)
                g = new RdGraphics(getGraphics());
            else
                g = origin.create();

            // A null stroke marks the copy blank; its colour and stroke are still set from the
            // stroke.
            if (stroke.isNull())
                g.setBlank(true);
            else
                g.setBlank(false);
            g.setColor(stroke.getColor());
            g.setStroke(stroke);
            RdGraphics oldGraphics;
            if (stroke.isPen()) {
                oldGraphics = penGraphics;
                penGraphics = g;
            } else {
                oldGraphics = brushGraphics;
                brushGraphics = g;
            }
            return (oldGraphics);
        }
    }

    /**
     * Wraps a stock object number in a new RdStroke; RdStroke decides what the number means.
     */
    public RdStroke _GetStockObject(int penBrushType) {
        return new RdStroke(penBrushType);
    }

    /**
     * No four-argument int-width overload exists, so width widens to float and this reaches
     * _CreatePen(int, float, int, boolean) with bBar false.
     */
    public RdStroke _CreatePen(int penStyle, int width, int color) {
        return _CreatePen(penStyle, width, color, false);

    }

    /**
     * Resolves to the float-width overload with the alpha argument and bBar false.
     */
    public RdStroke _CreatePen(int penStyle, int width, int color, int alpha) {
        return _CreatePen(penStyle, width, color, alpha, false);
    }

    /**
     * bBar builds a bar stroke and ignores the style. Otherwise a style that maps to a dash
     * pattern gives a dashed stroke, and a solid one uses the extra true flag when bRect is set.
     * SWF mode uses the longer SWF patterns. Every result is marked as a pen, so _SelectObject
     * puts it in the pen slot.
     */
    public RdStroke _CreatePen(int penStyle, int width, int color, boolean bBar, boolean bRect) {
        float[] dashPattern;
        if (_WriteSWF())
            dashPattern = getSWFDashPattern(penStyle, width);
        else
            dashPattern = getDashPattern(penStyle, width);
        RdStroke s;
        if (!bBar) {
            if (dashPattern != null) {
                s = new RdStroke(width, color, dashPattern);
            } else {
                if (bRect) {
                    s = new RdStroke(width, color, true);
                } else {
                    s = new RdStroke(width, color);
                }
            }
        } else
            s = new RdStroke(bBar, width, color);

        s.setPen(true);
        return s;
    }

    public RdStroke _CreatePen(int penStyle, float width, int color) {
        return _CreatePen(penStyle, width, color, false);
    }

    /**
     * Same choice as the int-width version, without the bRect form.
     */
    public RdStroke _CreatePen(int penStyle, float width, int color, boolean bBar) {
        float[] dashPattern;
        if (_WriteSWF())
            dashPattern = getSWFDashPattern(penStyle, width);
        else
            dashPattern = getDashPattern(penStyle, width);

        RdStroke s;
        if (!bBar) {
            if (dashPattern != null) {
                s = new RdStroke(width, color, dashPattern);
            } else {
                s = new RdStroke(width, color);
            }
        } else
            s = new RdStroke(bBar, width, color);

        s.setPen(true);
        return s;
    }

    /**
     * Alpha reaches the stroke in both the dashed and the solid form; the bar form is built
     * without it.
     */
    public RdStroke _CreatePen(int penStyle, float width, int color, int alpha, boolean bBar) {
        float[] dashPattern;
        if (_WriteSWF())
            dashPattern = getSWFDashPattern(penStyle, width);
        else
            dashPattern = getDashPattern(penStyle, width);
        RdStroke s;
        if (!bBar) {
            if (dashPattern != null) {
                s = new RdStroke(width, color, alpha, dashPattern);
            } else {
                s = new RdStroke(width, color, alpha);
            }
        } else {
            s = new RdStroke(bBar, width, color);
        }
        s.setPen(true);
        return s;
    }

    /**
     * Ignores penStyle and builds a solid pen with explicit line cap and join values.
     */
    public RdStroke _CreatePen(int penStyle, float width, int color, int alpha, int linecap, int linejoin) {
        RdStroke s = new RdStroke(width, color, alpha, linecap, linejoin);
        s.setPen(true);
        return s;
    }

    /**
     * Uses the non-SWF dash pattern in every mode; a dashed pen is built with the arrow flag but
     * without alpha, a solid one with both.
     */
    public RdStroke _CreatePen(int penStyle, float width, int color, int alpha, int bArrow) {
        float[] dashPattern = getDashPattern(penStyle, width);
        RdStroke s;
        if (dashPattern != null) {
            s = new RdStroke(width, color, dashPattern, bArrow);
        } else {
            s = new RdStroke(width, color, alpha, bArrow);
        }
        s.setPen(true);
        return s;
    }

    /**
     * Only the colour is taken from the brush record; the dash pattern comes from penStyle exactly
     * as in _CreatePen.
     */
    public RdStroke _ExtCreatePen(int penStyle, int width, LOGBRUSH lb) {
        float[] dashPattern = getDashPattern(penStyle, width);
        RdStroke s;
        if (dashPattern != null) {
            s = new RdStroke(width, lb.lbColor, dashPattern);
        } else {
            s = new RdStroke(width, lb.lbColor);
        }
        s.setPen(true);
        return s;
    }

    /**
     * Float-width form of the same construction.
     */
    public RdStroke _ExtCreatePen(int penStyle, float width, LOGBRUSH lb) {
        float[] dashPattern = getDashPattern(penStyle, width);
        RdStroke s;
        if (dashPattern != null) {
            s = new RdStroke(width, lb.lbColor, dashPattern);
        } else {
            s = new RdStroke(width, lb.lbColor);
        }
        s.setPen(true);
        return s;
    }

    /**
     * Builds a brush stroke. Outside PDF and SWF, when a brush slot exists, it also sets that
     * slot's transparency: style 1 with hatch 7 turns it on and any other brush turns it off,
     * passing F_Print along.
     */
    public RdStroke _CreateBrushIndirect(LOGBRUSH lb) {
        RdStroke s = new RdStroke(lb);

        if (brushGraphics != null && !_WritePDF() && !_WriteSWF())
            if (lb.lbStyle == 1 && lb.lbHatch == 7) {
                brushGraphics.setTransparent(true, F_Print);
            } else {
                brushGraphics.setTransparent(false, F_Print);
            }

        s.setPen(false);
        return s;
    }

    /**
     * Returns a new opaque image of width by height that is compatible with the brush slot's
     * device configuration; a brush slot must exist.
     */
    public BufferedImage _CreateBufferedImage(byte[] image, int width, int height, int option) {
        BufferedImage bufferedimg;
        bufferedimg = brushGraphics.getGraphics2D().getDeviceConfiguration()
                .createCompatibleImage(width, height, Transparency.OPAQUE);

        return bufferedimg;
    }

    /**
     * HTML encodes the image as PNG and then base64 and sends it with image type 1 and the
     * rectangle's position and size; an encoding failure is logged and whatever bytes were written
     * are still sent. The cast needs a BufferedImage. Other modes draw the image scaled into the
     * rectangle with the brush slot and log any failure.
     */
    public void _DrawImage(Image image, RECT rect) {
        if (_WriteHTML()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                ImageIO.write((BufferedImage) image, "png", baos);
                baos.close();
            } catch (IOException ex) {
                CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
            }

            byte[] imageBuf = baos.toByteArray();
            String imgBase64Data = Base64Util.base64Encode(imageBuf);
            exportInfo.getHtml52D()._DrawImage(imgBase64Data, 1, rect.left, rect.top, rect.right - rect.left,
                    rect.bottom - rect.top);
        } else {
            try {
                brushGraphics.getGraphics2D().drawImage(image, rect.left, rect.top, rect.right - rect.left,
                        rect.bottom - rect.top, null);
            } catch (Exception ex) {
                CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
            }
        }
    }

    /**
     * Sends the raw image bytes as base64 with image type 0, going straight to the HTML exporter
     * whatever the mode.
     */
    public void _DrawImageForHTML(byte[] imageBuf, RECT rect) {
        String imgBase64Data = Base64Util.base64Encode(imageBuf);
        exportInfo.getHtml52D()._DrawImage(imgBase64Data, 0, rect.left, rect.top, rect.right - rect.left,
                rect.bottom - rect.top);
    }

    // 이미지 경로 처리
    public void _DrawImageForHTML(String imagePath, RECT rect) {
        // Passes the path string itself with image type 2 instead of image data.
        exportInfo.getHtml52D()._DrawImage(imagePath, 2, rect.left, rect.top, rect.right - rect.left,
                rect.bottom - rect.top);
    }

    /**
     * Tiles are the image's pixel size times 10.4 units, so a 10x5 image gives 104x52 tiles. A
     * copy of the brush graphics is used and disposed, leaving the brush slot's clip and paint
     * untouched.
     */
    public void _DrawImageTile(BufferedImage image, RECT rect) {
        double w = image.getWidth() * 10.4;
        double h = image.getHeight() * 10.4;

        Rectangle2D imageR = new Rectangle2D.Double(rect.left, rect.top, w, h);
        Rectangle2D r = new Rectangle2D.Double(rect.left, rect.top, rect.right - rect.left,
                rect.bottom - rect.top);
        Graphics2D g = (Graphics2D) brushGraphics.getGraphics2D().create();
        // PDF draws each tile as a separate image clipped to the rectangle, starting at its
        // top-left corner: for a rectangle 300 wide and tiles 104 wide, columns start at 0, 104
        // and 208, the last one cut by the clip. The compound += truncates each sum to int.
        if (_WritePDF()) {
            for (int iTop = rect.top; iTop < rect.bottom; iTop += h) {
                for (int iLeft = rect.left; iLeft < rect.right; iLeft += w) {
                    g.clip(r);
                    g.drawImage(image, iLeft, iTop, (int) w, (int) h, null);
                }
            }
        } else {
            // generate a paint object using the BufferedImage and imageR
            TexturePaint tp = new TexturePaint(image, imageR);
            // set the paint object on it
            g.setPaint(tp);
            // fill "shape"
            g.fill(r);
        }
        // dispose of the Graphics2D object we created to draw with
        g.dispose();
    }

    /**
     * Maps a pen style to alternating dash and gap lengths: style 1 one long dash, 2 a short one,
     * 3 long-short, 4 long-short-short, anything else null, meaning solid. Only the dashes are
     * stretched, by width/10 in integer division, and width 1 is left unscaled; width 25 gives
     * factor 2, turning style 1 into {200, 25}.
     */
    static float[] getDashPattern(int penStyle, int penWidth) {
        float[] dashPattern;
        switch (penStyle) {
            case 1:
                dashPattern = new float[] { 100, 25 };
                break;
            case 2:
                dashPattern = new float[] { 15, 25 };
                break;
            case 3:
                dashPattern = new float[] { 100, 25, 15, 25 };
                break;
            case 4:
                dashPattern = new float[] { 100, 25, 15, 25, 15, 25 };
                break;
            default:
                dashPattern = null;
        }
        if (dashPattern != null) {
            // 선 부분만 굵기에 비례하여 늘림
            for (int i = 0; i < dashPattern.length; i++, i++)
                if (penWidth != 1)
                    dashPattern[i] *= penWidth / 10;
        }
        return dashPattern;
    }

    /**
     * Float version: the factor penWidth/10 keeps its fraction, so width 15 turns style 1 into
     * {150, 25}; width 1 still stays unscaled.
     */
    static float[] getDashPattern(int penStyle, float penWidth) {
        float[] dashPattern;
        switch (penStyle) {
            case 1:
                dashPattern = new float[] { 100, 25 };
                break;
            case 2:
                dashPattern = new float[] { 15, 25 };
                break;
            case 3:
                dashPattern = new float[] { 100, 25, 15, 25 };
                break;
            case 4:
                dashPattern = new float[] { 100, 25, 15, 25, 15, 25 };
                break;
            default:
                dashPattern = null;
        }
        if (dashPattern != null) {
            for (int i = 0; i < dashPattern.length; i++, i++)
                if (penWidth != 1)
                    dashPattern[i] *= penWidth / 10f;
        }
        return dashPattern;
    }

    /**
     * SWF patterns are twice the base lengths and are scaled the same way by the float width.
     */
    static float[] getSWFDashPattern(int penStyle, float penWidth) {
        float[] dashPattern;
        switch (penStyle) {
            case 1:
                dashPattern = new float[] { 200, 50 };
                break;
            case 2:
                dashPattern = new float[] { 30, 50 };
                break;
            case 3:
                dashPattern = new float[] { 200, 50, 30, 50 };
                break;
            case 4:
                dashPattern = new float[] { 200, 50, 30, 50, 30, 50 };
                break;
            default:
                dashPattern = null;
        }
        if (dashPattern != null) {
            for (int i = 0; i < dashPattern.length; i++, i++)
                if (penWidth != 1)
                    dashPattern[i] *= penWidth / 10f;
        }
        return dashPattern;
    }

    /**
     * Int version: penWidth/10 is computed as an integer before the cast, so width 19 gives factor
     * 1 and leaves the pattern unchanged.
     */
    static float[] getSWFDashPattern(int penStyle, int penWidth) {
        float[] dashPattern;
        switch (penStyle) {
            case 1:
                dashPattern = new float[] { 200, 50 };
                break;
            case 2:
                dashPattern = new float[] { 30, 50 };
                break;
            case 3:
                dashPattern = new float[] { 200, 50, 30, 50 };
                break;
            case 4:
                dashPattern = new float[] { 200, 50, 30, 50, 30, 50 };
                break;
            default:
                dashPattern = null;
        }
        if (dashPattern != null) {
            for (int i = 0; i < dashPattern.length; i++, i++)
                if (penWidth != 1)
                    dashPattern[i] *= (float) (penWidth / 10);
        }
        return dashPattern;
    }

    /**
     * Reads the colour with red in the low byte, green in the next and blue in the third, so
     * 0x00FF0000 gives blue 255. It sets the pen slot's background, mirrors it as the HTML fill
     * style, and returns the old background repacked with Global.RGB, or white when none was set.
     * A pen slot is required.
     */
    public int _SetBkColor(int color) {
        Color oldColor = penGraphics.getBackground();
        if (oldColor == null)
            oldColor = new Color(255, 255, 255);

        int r = color & 0xff;
        int g = color & 0xff00;
        int b = color & 0xff0000;
        Color newColor = new Color(r, g >> 8, b >> 16);
        penGraphics.setBackground(newColor);

        if (_WriteHTML()) {
            if (r < 0)
                r += 256;
            if (g < 0)
                g += 256;
            if (b < 0)
                b += 256;
            exportInfo.getHtml52D()._FillStyle(r, g >> 8, b >> 16, 1);
        }

        return Global.RGB(oldColor.getRed(), oldColor.getGreen(), oldColor.getBlue());
    }

    /**
     * Uses the same byte layout as _SetBkColor and returns the old text colour (black when none)
     * for restoring; with no pen slot it changes nothing and returns 0. HTML mode also sends the
     * colour as the canvas stroke style.
     */
    public int _SetTextColor(int color) {
        if (penGraphics == null)
            return 0;
        Color oldColor = penGraphics.getColor();
        if (oldColor == null)
            oldColor = new Color(0, 0, 0);

        int r = color & 0xff;
        int g = color & 0xff00;
        int b = color & 0xff0000;

        Color newColor = new Color(r, g >> 8, b >> 16);
        penGraphics.setColor(newColor);

        if (_WriteHTML()) {
            exportInfo.getHtml52D()._strokeStyle(newColor.getRed(), newColor.getGreen(), newColor.getBlue(), 1);
        }

        return Global.RGB(oldColor.getRed(), oldColor.getGreen(), oldColor.getBlue());
    }

    /**
     * writingFormat 3, 1, 2 and 4 select the PPT, PDF, SWF and HTML branches through these four
     * tests; any other value falls through to the default Java2D drawing.
     */
    public boolean _WritePPT() {
        return exportInfo.writingFormat == 3;
    }

    public boolean _WritePDF() {
        return exportInfo.writingFormat == 1;
    }

    public boolean _WriteSWF() {
        return exportInfo.writingFormat == 2;
    }

    public boolean _WriteHTML() {
        return exportInfo.writingFormat == 4;
    }

    /**
     * HTML forwards the point to the canvas path and leaves movX/movY unchanged; other modes only
     * record it for the next _LineTo.
     */
    public boolean _MoveToEx(int X, int Y, POINT lpPoint) {

        if (_WriteHTML()) {
            exportInfo.getHtml52D()._MoveTo(X, Y);

            return (true);
        }

        this.movX = X;
        this.movY = Y;

        return (true);
    }

    /**
     * Draws from the current point to (X,Y) and makes (X,Y) current; HTML instead extends the
     * canvas path. With no pen slot it returns true without drawing or moving.
     */
    public boolean _LineTo(int X, int Y) {
        if (penGraphics == null)
            return true;
        RdGraphics g = penGraphics;
        boolean ret = true;

        if (_WriteHTML()) {
            exportInfo.getHtml52D()._LineTo(X, Y);
            return true;
        }

        // SWF reselects the stored pen stroke and draws the stroked line shape, so a pen stroke
        // must have been selected earlier.
        if (_WriteSWF()) {
            _SelectObject(RdSwfPenStroke);
            g.draw(RdSwfPenStroke.createStrokedShape(new Line2D.Double(movX, movY, X, Y)));
            movX = X;
            movY = Y;

            return true;
        }

        // Black-and-white printing draws the plain line and returns before the current point is
        // advanced.
        if (F_Print && bBlackWhite) {
            g.drawLine(movX, movY, X, Y);
            return true;
        }

        // PPT에서는 긴 수직/수평선을 두 번에 나누어 그림
        if (_WritePPT() && Y - movY > 6000 && movX == X) {
            int tmpH = (Y - movY) / 2;
            g.drawLine(movX, movY, X, Y - tmpH);
            _MoveToEx(X, Y - tmpH, null);
            g.drawLine(movX, movY, X, Y);
        } else if (_WritePPT() && X - movX > 6000 && movY == Y) {
            int tmpW = (X - movX) / 2;
            g.drawLine(movX, movY, X - tmpW, Y);
            _MoveToEx(X - tmpW, Y, null);
            g.drawLine(movX, movY, X, Y);
        } else
            g.drawLine(movX, movY, X, Y);

        movX = X;
        movY = Y;

        return ret;
    }

    /**
     * Draws an open polyline with the pen slot; when there is no pen slot it logs a message and
     * returns.
     */
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        if (penGraphics == null) {
            CxLogger.getInstance().MessageBoxRD("penGraphics is null", "", 32, null);
            return;
        }
        penGraphics.drawPolyline(xPoints, yPoints, nPoints);

        return;
    }

    /**
     * Measures lpStr in the font described by fcom, returning width and height through iWidth and
     * iHeight, and leaves that font selected. The font is rebuilt through _GetFont2 only when fcom
     * differs from logFont; otherwise hMFont is reused when it can show every character, or
     * _GetFont2 picks a fallback. Bold text may take its width from fontBoldInfo, and
     * HTML-imported text gets extra proportional adjustments.
     */
    public void _TellYourSize(String lpStr, FComSet fcom, INT iWidth, INT iHeight, HTE_Parag pParag) {
        int fontinx;
        // 글자 장평 배율
        double jangpyeong = (fcom.Jangpyeong != 0 && fcom.Jangpyeong != 100) ? (double) fcom.Jangpyeong * 1.0 / 100.0
                : 1.0;

        // The face index comes from the document font table when FaceName is in range and the
        // entry's index is non-negative; otherwise bDefTypeface is used.
        if ((documentInfo != null) && (fcom.FaceName) < (documentInfo.MaxFTSize)) {
            fontinx = documentInfo.FontTable[fcom.FaceName].index;
            if (fontinx < 0) {
                fontinx = bDefTypeface;
            }
        } else
            fontinx = bDefTypeface;
        // Eframe 1 forces underline, and this writes back into the caller's fcom.
        if (fcom.Eframe == 1)
            fcom.Underline = 1;

        // matchUnit converts FComSet heights into logFont heights: 14 for the old unit, 13.888889
        // otherwise. With _bDetailFontSize the height is in tenths, so Height 105 gives 10.5 x
        // 13.888889, about 145.8; otherwise Height 10 gives about 138.9.
        float matchUnit;
        if (reportInfo.useOldMatchUnit()) {
            matchUnit = 14f;
        } else {
            matchUnit = 13.888889f;
        }

        // 현재 글꼴과 비교하여 같으면 글꼴을 새로 만들지 않음.
        float tmpFontSize;
        if (documentInfo._bDetailFontSize) {
            tmpFontSize = (float) (fcom.Height) / 10 * matchUnit;
        } else {
            tmpFontSize = (float) (fcom.Height) * matchUnit;
        }
        Font oldFont;
        // Any difference in scaled size, weight, italic, underline, strikeout, width ratio, face
        // or script state forces a rebuild, and so does any non-zero escapement.
        if (hMFont == null || (tmpFontSize != logFont.lfHeight)
                || (fcom.Bold > 0 ? 700 != logFont.lfWeight : 400 != logFont.lfWeight)
                || (fcom.Italic != logFont.lfItalic) || (fcom.Underline != logFont.lfUnderline)
                || (fcom.StrikeOut != logFont.lfStrikeOut) || (jangpyeong != logFont.JangpyongRatio)
                || (!FontList[fontinx].equals(logFont.lfFaceName)) || (fcom.Escapement != 0)
                || (fcom.scripts != scripts)) {
            // PPT keeps the height unscaled; every other mode multiplies it by matchUnit.
            if (!_WritePPT()) {
                if (documentInfo._bDetailFontSize) {
                    logFont.lfHeight = fcom.Height / 10.0f * matchUnit;
                } else {
                    logFont.lfHeight = fcom.Height * matchUnit;
                }
            } else {
                if (documentInfo._bDetailFontSize) {
                    logFont.lfHeight = fcom.Height / 10.0f;
                } else {
                    logFont.lfHeight = fcom.Height;
                }
            }
            logFont.lfWeight = (fcom.Bold > 0 ? 700 : 400);
            logFont.lfItalic = fcom.Italic;
            logFont.lfUnderline = fcom.Underline;
            logFont.lfStrikeOut = fcom.StrikeOut;
            // Escapement is cleared, so the measurement is taken on unrotated text.
            logFont.lfEscapement = 0;
            logFont.lfOrientation = 0;
            // With Global.isSSRD the face name comes straight from the document font table, using
            // the default typeface's entry when FaceName is out of range; otherwise it comes from
            // FontList through fontinx.
            if (Global.isSSRD) {
                if (fcom.FaceName < documentInfo.MaxFTSize)
                    logFont.lfFaceName = documentInfo.FontTable[fcom.FaceName].FontName; // 폰트 이름
                else
                    logFont.lfFaceName = documentInfo.FontTable[bDefTypeface].FontName;
            } else {
                logFont.lfFaceName = FontList[fontinx]; // 폰트 이름
            }
            logFont.JangpyongRatio = jangpyeong; // 폰트 장평
            // A non-zero scripts value shrinks the height to 58 percent, so about 138.9 becomes
            // about 80.6.
            if (fcom.scripts != 0) {
                logFont.lfHeight = (float) (logFont.lfHeight * 0.58);
            }
            scripts = fcom.scripts;
            oldFont = _GetFont2(lpStr);
        } else if (hMFont.canDisplayUpTo(lpStr) == -1) {
            oldFont = _SelectObjectDC(hMFont);
        } else {
            oldFont = _GetFont2(lpStr);
        }

        // -1 marks "no width yet"; the bold lookups may overwrite iWidth with a width or with the
        // markers -99 or -98 handled below.
        iWidth.i = -1;
        iHeight.i = -1;

        if (fcom.Bold > 0) {
            if ((Global.isSSRD)) {
                getBoldFontWidthInSSRD(lpStr, fcom, null, iWidth, matchUnit);
            } else {
                iWidth.i = fontBoldInfo.getBoldWidth(lpStr, FontList[fontinx], fcom.Height, null,
                        documentInfo._bDetailFontSize, matchUnit, fcom.Jangpyeong);
            }
        }

        // With a one-element array only the first character is measured, so size[0] holds its
        // advance and the font height.
        POINT[] size = new POINT[1];
        _GetTextExtentPoint32(lpStr, size);
        // -99 and -98 scale the measured width to 94 and 93 percent; a bold width above 1.3 times
        // the measured one becomes 91 percent of the measured width; other positive bold widths
        // are kept, and -1 takes the measured width. For a measured 100, -99 gives 94 and a bold
        // width of 140 gives 91.
        if (iWidth.i == -99) {
            iWidth.i = (int) (size[0].x * 0.94f);
        } else if (iWidth.i == -98) {
            iWidth.i = (int) (size[0].x * 0.93f);
        } else if (iWidth.i > 0 && iWidth.i > (size[0].x * 1.3f)) {
            iWidth.i = (int) (size[0].x * 0.91f);
        } else if (iWidth.i == -1) {
            iWidth.i = size[0].x;
        }

        iHeight.i = size[0].y;

        // Bold or italic width drops by the font overhang; HTML-flagged paragraphs, and bold text
        // in HTML-type documents with a positive htmlStyleTextSize, get 8 units back unless bit
        // 0x0010 of htmlImportOpt is set.
        if (logFont.lfWeight == 700 || logFont.lfItalic == 1) {
            iWidth.i -= tm.tmOverhang;
            if (((reportInfo.htmlImportOpt & 0x0010) == 0) && ((pParag.bHTMLFlag > 0)
                    || (documentInfo.F_HTMLType && reportInfo.htmlStyleTextSize > 0 && logFont.lfWeight == 700))) {
                iWidth.i += 8;
            }
        }
        // HTML 처리
        if (((reportInfo.htmlImportOpt & 0x0010) == 0) && ((pParag.bHTMLFlag > 0)
                || (documentInfo.F_HTMLType && reportInfo.htmlStyleTextSize > 0))) {
            // HTML-styled text of size 13 or more widens by 51/50 in integer arithmetic, so 200
            // becomes 204; in detail mode the height is first divided by 10.
            if (documentInfo._bDetailFontSize) {
                if ((fcom.Height / 10.0f) >= 13) {
                    iWidth.i = (iWidth.i * 51 / 50);
                }
            } else {
                if ((fcom.Height) >= 13) {
                    iWidth.i = (iWidth.i * 51 / 50);
                }
            }
            // A string made only of spaces and control characters narrows to 19/20, a leading
            // space to 11/12 and a leading '=' to 4/5, each applied in turn; lpStr must not be
            // empty here because charAt(0) is read.
            int i;
            for (i = 0; i < lpStr.length(); i++) {
                if (lpStr.charAt(i) > ' ')
                    break;
            }

            if (i == lpStr.length()) {
                iWidth.i = (iWidth.i * 19 / 20);
            }
            if (lpStr.charAt(0) == ' ') {
                iWidth.i = (iWidth.i * 11 / 12);
            }
            if (lpStr.charAt(0) == '=') {
                iWidth.i = (iWidth.i * 4 / 5);
            }
        }

        // Clears H_oldFont when it is the font this call displaced, so later comparisons against
        // it no longer match that font.
        if (oldFont == H_oldFont)
            H_oldFont = null;
        // A positive downCpuRate pauses the thread for that many milliseconds after each
        // measurement; an interrupt simply ends the pause.
        if (reportInfo.downCpuRate > 0) {
            try {
                Thread.sleep(reportInfo.downCpuRate);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Per-character form of _TellYourSize: it fills alphadx with each character's advance and
     * returns the first character's width and the height. Escapement is kept in logFont, and with
     * commonParamFlag bit 25 _GetFont3 assigns fallback fonts per character so each advance is
     * measured in the font that will draw it. alphadx needs at least lpStr.length() entries.
     */
    public void _TellYourSizeArab(String lpStr, FComSet fcom, INT iWidth, INT iHeight, int[] alphadx,
            HTE_Parag pParag) {
        int fontinx;
        // 글자 장평 배율
        double jangpyeong = (fcom.Jangpyeong != 0 && fcom.Jangpyeong != 100) ? (double) fcom.Jangpyeong * 1.0 / 100.0
                : 1.0;
        Font[] fontlist = null;

        if ((documentInfo != null) && (fcom.FaceName) < (documentInfo.MaxFTSize)) {
            fontinx = documentInfo.FontTable[fcom.FaceName].index;
            if (fontinx < 0) {
                fontinx = bDefTypeface;
            }
        } else
            fontinx = bDefTypeface;
        // If bDefTypeface is itself negative, the first font table entry's index is used instead.
        if (fontinx < 0)
            fontinx = documentInfo.FontTable[0].index;
        if (fcom.Eframe == 1)
            fcom.Underline = 1;
        float matchUnit;
        if (reportInfo.useOldMatchUnit()) {
            matchUnit = 14f;
        } else {
            matchUnit = 13.888889f;
        }
        // 현재 글꼴과 비교하여 같으면 글꼴을 새로 만들지 않음.
        float tmpFontSize;
        if (documentInfo._bDetailFontSize) {
            tmpFontSize = (float) (fcom.Height) / 10 * matchUnit;
        } else {
            tmpFontSize = (float) (fcom.Height) * matchUnit;
        }
        Font oldFont;
        if (hMFont == null || (tmpFontSize != logFont.lfHeight)
                || (fcom.Bold > 0 ? 700 != logFont.lfWeight : 400 != logFont.lfWeight)
                || (fcom.Italic != logFont.lfItalic) || (fcom.Underline != logFont.lfUnderline)
                || (fcom.StrikeOut != logFont.lfStrikeOut) || (jangpyeong != logFont.JangpyongRatio)
                || (!FontList[fontinx].equals(logFont.lfFaceName)) || (fcom.Escapement != logFont.lfEscapement)
                || (fcom.scripts != scripts)) {
            if (!_WritePPT()) {
                if (documentInfo._bDetailFontSize) {
                    logFont.lfHeight = fcom.Height / 10.0f * matchUnit;
                } else {
                    logFont.lfHeight = fcom.Height * matchUnit;
                }
            } else {
                if (documentInfo._bDetailFontSize) {
                    logFont.lfHeight = fcom.Height / 10.0f;
                } else {
                    logFont.lfHeight = fcom.Height;
                }
            }
            logFont.lfWeight = (fcom.Bold > 0 ? 700 : 400);
            logFont.lfItalic = fcom.Italic;
            logFont.lfUnderline = fcom.Underline;
            logFont.lfStrikeOut = fcom.StrikeOut;
            logFont.lfEscapement = fcom.Escapement;
            logFont.lfOrientation = 0;
            if (Global.isSSRD) {
                logFont.lfFaceName = documentInfo.FontTable[fcom.FaceName].FontName; // 폰트 이름
            } else {
                logFont.lfFaceName = FontList[fontinx]; // 폰트 이름
            }
            logFont.JangpyongRatio = jangpyeong; // 폰트 장평
            if (fcom.scripts != 0) {
                logFont.lfHeight = (float) (logFont.lfHeight * 0.58);
            }
            scripts = fcom.scripts;
            // fontlist has one extra slot: _GetFont3 fills the slot at the string length only when
            // a single font covers the whole string, and then the list is dropped so measuring
            // uses the selected font alone.
            if ((reportInfo.commonParamFlag & (1 << 25)) > 0) {
                fontlist = new Font[lpStr.length() + 1];
                oldFont = _GetFont3(lpStr, fontlist, false);
                if (fontlist[lpStr.length()] != null)
                    fontlist = null;
            } else {
                oldFont = _GetFont();
            }
        } else {
            // On an unchanged request, bit 25 still runs _GetFont3, with skipCommon true so hMFont
            // is reused rather than rebuilt.
            if ((reportInfo.commonParamFlag & (1 << 25)) > 0) {
                fontlist = new Font[lpStr.length() + 1];

                oldFont = _GetFont3(lpStr, fontlist, true);
                if (fontlist[lpStr.length()] != null)
                    fontlist = null;
            } else {
                oldFont = _SelectObjectDC(hMFont);
            }
        }

        iWidth.i = -1;
        iHeight.i = -1;

        if (fcom.Bold > 0) {
            if (Global.isSSRD) {
                getBoldFontWidthInSSRD(lpStr, fcom, alphadx, iWidth, matchUnit);
            } else {
                iWidth.i = fontBoldInfo.getBoldWidth(lpStr, FontList[fontinx], fcom.Height, alphadx,
                        documentInfo._bDetailFontSize, matchUnit, fcom.Jangpyeong);
            }
        }

        int len = lpStr.length();
        POINT[] size = new POINT[len];
        _GetTextExtentPoint32(lpStr, size, fontlist);
        // Same -99/-98/1.3 rules as _TellYourSize, per character; here the 1.3 test looks at
        // alphadx[i] as the bold lookup left it, and with no marker and no bold width each slot
        // takes the measured advance.
        for (int i = 0; i < len; i++) {
            if (iWidth.i == -99) {
                alphadx[i] = (int) (size[i].x * 0.94f);
            } else if (iWidth.i == -98) {
                alphadx[i] = (int) (size[i].x * 0.93f);
            } else if (alphadx[i] > 0 && alphadx[i] > (size[i].x * 1.3f)) {
                alphadx[i] = (int) (size[i].x * 0.91f);
            } else if (iWidth.i == -1) {
                alphadx[i] = size[i].x;
            }
        }
        // The reported width is the first character's advance only when no bold width was found.
        if (iWidth.i == -1) {
            iWidth.i = size[0].x;
        }
        iHeight.i = size[0].y;

        // Overhang and HTML adjustments work as in _TellYourSize; they change iWidth but not the
        // per-character alphadx values.
        if (logFont.lfWeight == 700 || logFont.lfItalic == 1) {
            iWidth.i -= tm.tmOverhang;
            if (((reportInfo.htmlImportOpt & 0x0010) == 0) && ((pParag.bHTMLFlag > 0)
                    || (documentInfo.F_HTMLType && reportInfo.htmlStyleTextSize > 0 && logFont.lfWeight == 700))) {
                iWidth.i += 8;
            }
        }
        // HTML 처리
        if (((reportInfo.htmlImportOpt & 0x0010) == 0) && ((pParag.bHTMLFlag > 0)
                || (documentInfo.F_HTMLType && reportInfo.htmlStyleTextSize > 0))) {
            if (documentInfo._bDetailFontSize) {
                if ((fcom.Height / 10.0f) >= 13) {
                    iWidth.i = (iWidth.i * 51 / 50);
                }
            } else {
                if ((fcom.Height) >= 13) {
                    iWidth.i = (iWidth.i * 51 / 50);
                }
            }
            int i;
            for (i = 0; i < lpStr.length(); i++) {
                if (lpStr.charAt(i) > ' ')
                    break;
            }

            if (i == lpStr.length()) {
                iWidth.i = (iWidth.i * 19 / 20);
            }
            if (lpStr.charAt(0) == ' ') {
                iWidth.i = (iWidth.i * 11 / 12);
            }
            if (lpStr.charAt(0) == '=') {
                iWidth.i = (iWidth.i * 4 / 5);
            }
        }

        if (oldFont == H_oldFont)
            H_oldFont = null;
        if (reportInfo.downCpuRate > 0) {
            try {
                Thread.sleep(reportInfo.downCpuRate);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * On Solaris or Unix with file-based fonts (isUseSystemFont false and a non-empty
     * fontPathList), the face name is matched case-insensitively against fontPathList, with the
     * first entry as the fallback; otherwise the document's face name is used directly. The
     * result, or a -99/-98 marker, goes into iWidth, and alphadx is passed along to the lookup.
     */
    private void getBoldFontWidthInSSRD(String lpStr, FComSet fcom, int[] alphadx, INT iWidth, float matchUnit) {
        if (!reportInfo.isUseSystemFont && (reportInfo.fontPathList.size() > 0)
                && (OSValidator.isSolaris() || OSValidator.isUnix())) {
            int size = reportInfo.fontPathList.size();
            SystemFontPathInfo m_FontPathList;
            int i;

            for (i = 0; i < size; i++) {
                m_FontPathList = reportInfo.fontPathList.get(i);
                if (documentInfo.FontTable[fcom.FaceName].FontName.equalsIgnoreCase(m_FontPathList.FontName)) {
                    iWidth.i = fontBoldInfo.getBoldWidth(lpStr, documentInfo.FontTable[fcom.FaceName].FontName,
                            fcom.Height, alphadx, documentInfo._bDetailFontSize, matchUnit, fcom.Jangpyeong);
                    break;
                }
            }
            if (i == size) {
                iWidth.i = fontBoldInfo.getBoldWidth(lpStr, reportInfo.fontPathList.get(0).FontName, fcom.Height,
                        alphadx, documentInfo._bDetailFontSize, matchUnit, fcom.Jangpyeong);
            }
        } else {
            iWidth.i = fontBoldInfo.getBoldWidth(lpStr, documentInfo.FontTable[fcom.FaceName].FontName, fcom.Height,
                    alphadx, documentInfo._bDetailFontSize, matchUnit, fcom.Jangpyeong);
        }
    }

    /*************************************************************************
     * Method : getSystemFontNames 설명 : 현재 가용 가능한 폰트 정보 반환 리턴 : 폰트명 배열
     *************************************************************************/
    public static String[] getSystemFontNames() {
        // Returns the family names of the local graphics environment; this array becomes FontList.
        GraphicsEnvironment ge;
        ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] list = ge.getAvailableFontFamilyNames();
        return list;
    }

    /**
     * Reloads FontList from the system families, records the platform encoding, and moves the
     * locale's preferred family to index 0. The preferred name depends on user.language, with a
     * separate choice for Korean on Linux, Japanese, other non-Korean languages and Korean
     * elsewhere. FontIndex ends as the list length, which updateFontList compares against.
     */
    public void _GetAvailableFonts() {
        FontIndex = 0;
        // 로케일 정보
        String lang = System.getProperty("user.language");
        gszEncoding = System.getProperty("file.encoding");
        FontList = getSystemFontNames();

        String DefaultFontName;
        if (lang.equals("ko") && OSValidator.isLinux())
            DefaultFontName = "은 돋움";
        else if (lang.equals("ja"))
            DefaultFontName = "ＭＳ 明朝"; // MS Mincho
        else if (!lang.equals("ko"))
            DefaultFontName = "BatangChe"; // BatangChe
        else
            DefaultFontName = "바탕체";

        // The swap keeps every family in the list and only exchanges the preferred one with the
        // former first entry; if the preferred name is not installed, the system order is kept.
        for (int i = 0; i < FontList.length; ++i) {
            if (FontList[i].equals(DefaultFontName)) {
                String tmpName = FontList[0];
                FontList[0] = FontList[i];
                FontList[i] = tmpName;
                break;
            }
        }
        FontIndex = FontList.length;
    }

    /**
     * Returns 1 and writes the overlap into lpDestRect when the rectangles intersect; otherwise it
     * returns 0 and leaves lpDestRect untouched. Rectangles that only share an edge do not
     * intersect, since Rectangle.intersects needs an overlap of positive area.
     */
    public int _IntersectRect(RECT lpDestRect, RECT lpSrc1Rect, RECT lpSrc2Rect) {
        Rectangle r1 = new Rectangle(lpSrc1Rect.left, lpSrc1Rect.top, lpSrc1Rect.right - lpSrc1Rect.left,
                lpSrc1Rect.bottom - lpSrc1Rect.top);

        Rectangle r2 = new Rectangle(lpSrc2Rect.left, lpSrc2Rect.top, lpSrc2Rect.right - lpSrc2Rect.left,
                lpSrc2Rect.bottom - lpSrc2Rect.top);
        boolean b;
        b = r1.intersects(r2);
        if (b) {
            Rectangle r3 = r1.intersection(r2);
            lpDestRect.left = r3.x;
            lpDestRect.top = r3.y;
            lpDestRect.right = r3.x + r3.width;
            lpDestRect.bottom = r3.y + r3.height;
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Scales each edge by 14 x _Mul / _Div, with separate x and y divisors, truncating to int: for
     * _Mul 2, _Div.x 4 and left 10 the result is 10 x 28/4 = 70. If either divisor is zero, or
     * reportInfo is null, each value is just multiplied by 14.
     */
    public boolean _DPtoLP(RECT r) {
        if ((reportInfo != null) && (documentInfo.CKGlobal._Coordinate._Div.x != 0)
                && (documentInfo.CKGlobal._Coordinate._Div.y != 0)) {
            r.top = (int) (r.top * ((float) (14 * documentInfo.CKGlobal._Coordinate._Mul) / documentInfo.CKGlobal._Coordinate._Div.y));
            r.left = (int) (r.left * ((float) (14 * documentInfo.CKGlobal._Coordinate._Mul) / documentInfo.CKGlobal._Coordinate._Div.x));
            r.bottom = (int) (r.bottom * ((float) (14 * documentInfo.CKGlobal._Coordinate._Mul) / documentInfo.CKGlobal._Coordinate._Div.y));
            r.right = (int) (r.right * ((float) (14 * documentInfo.CKGlobal._Coordinate._Mul) / documentInfo.CKGlobal._Coordinate._Div.x));
        } else {
            r.top *= 14;
            r.left *= 14;
            r.bottom *= 14;
            r.right *= 14;
        }

        return true;
    }

    /**
     * Same conversion for a single point.
     */
    public boolean _DPtoLP(POINT pt) {
        if ((reportInfo != null) && (documentInfo.CKGlobal._Coordinate._Div.x != 0)
                && (documentInfo.CKGlobal._Coordinate._Div.y != 0)) {
            pt.x = (int) (pt.x * ((float) (14 * documentInfo.CKGlobal._Coordinate._Mul) / documentInfo.CKGlobal._Coordinate._Div.x));
            pt.y = (int) (pt.y * ((float) (14 * documentInfo.CKGlobal._Coordinate._Mul) / documentInfo.CKGlobal._Coordinate._Div.y));
        } else {
            pt.x *= 14;
            pt.y *= 14;
        }

        return true;
    }

    /**
     * Sets the same clip on both graphics slots, skipping a null one.
     */
    public void setClipRegion(Rectangle r) {
        if (penGraphics != null)
            penGraphics.setClip(r);
        if (brushGraphics != null)
            brushGraphics.setClip(r);
    }

    public void setClipRegion(Shape r) {
        if (penGraphics != null)
            penGraphics.setClip(r);
        if (brushGraphics != null)
            brushGraphics.setClip(r);
    }

    /**
     * Clips only the brush slot and leaves the pen slot's clip as it was.
     */
    public void _SetClip(Rectangle r) {
        if (brushGraphics != null)
            brushGraphics.setClip(r);
    }

    public void _SetClip(Shape r) {
        if (brushGraphics != null)
            brushGraphics.setClip(r);
    }

    /**
     * Reads the clip from the brush slot only; null when there is no brush slot.
     */
    public Shape _GetClip() {
        if (brushGraphics == null)
            return null;
        return brushGraphics.getClip();
    }

    /**
     * Offsets that the text-drawing methods add to their coordinates.
     */
    public void _SetConvPara(int dx, int dy) {
        cvtX = dx;
        cvtY = dy;
    }

    public void _GetConvPara(INT dx, INT dy) {
        dx.i = cvtX;
        dy.i = cvtY;
    }

    /*************************************************************************
     * Method : getCharSize 설명 : font 메트릭으로부터 문자 크기 정보를 반환. 크메르어는 앞 글자와 함께 측정하여야
     * 정상 출력됨 리턴 : 글자 크기 정보 (POINT)
     *************************************************************************/
    private static POINT getCharSize(final FontMetrics fm, final int i, char ch, final char prevCh,
            final String lpString, INT khmerStartIndex, INT khmerStringWidth) {
        POINT size = new POINT();
        // Khmer characters are measured as clusters. A character that starts a cluster resets
        // khmerStartIndex and khmerStringWidth to itself; a joining one gets the cluster's width
        // so far minus what earlier characters already took. If the first character is 10 wide and
        // the two-character cluster 12, the second gets 2, and a zero increment is reported as -1.
        if (Global.isKhmerChar(ch)) {
            // 앞 글자와 결합하지 않는 글자면 새 크메르 문자열 시작
            if ((khmerStartIndex.i) == 0 && khmerStringWidth.i == 0 || !Global.isKhmerSign(ch)
                    && (!Global.isKhmerConsonant(prevCh) || !Global.isKhmerVowel(ch))
                    && (prevCh != 0x17D2 || !Global.isKhmerConsonant(ch))) {
                khmerStartIndex.i = i;
                size.x = Math.abs(fm.charWidth(ch));
                khmerStringWidth.i = size.x;
            } else {
                size.x = fm.stringWidth(lpString.substring(khmerStartIndex.i, (i + 1)));
                size.x -= khmerStringWidth.i;
                khmerStringWidth.i += size.x;
                if (size.x == 0)
                    size.x = -1;
            }
        } else {
            // Any other character ends a cluster; a carriage return counts as a third of a space
            // width, integer-divided.
            khmerStartIndex.i = 0;
            khmerStringWidth.i = 0;
            if (ch == '\r') {
                ch = ' ';
                size.x = Math.abs(fm.charWidth(ch) / 3);
            } else
                size.x = Math.abs(fm.charWidth(ch));
        }
        // Height is the font height minus leading, so height 20 with leading 2 gives 18.
        size.y = Math.abs(fm.getHeight() - fm.getLeading());
        return size;
    }

    /**
     * Fills one entry per slot of sizes from the start of str, so sizes.length decides how many
     * characters are measured and must not exceed str.length(). PDF mode uses toolkit metrics for
     * the pen font instead of the pen graphics' metrics. A pen slot is created if none exists.
     */
    public boolean _GetTextExtentPoint32(String str, POINT[] sizes) {
        if (penGraphics == null) {
            penGraphics = new RdGraphics(getGraphics());
        }

        FontMetrics fm;
        if (_WritePDF())
            fm = Toolkit.getDefaultToolkit().getFontMetrics(penGraphics.getFont());
        else
            fm = penGraphics.getFontMetrics();

        // A missing metrics object is reported as message 91401, and false is returned with sizes
        // unfilled.
        if (fm == null) {
            CxLogger.getInstance().MessageBoxRD(91401, Global.msgTitle, 1, null);
            return false;
        }
        char prevCh = ' ';
        INT khmerStartIndex = new INT();
        INT khmerStringWidth = new INT();
        for (int i = 0; i < sizes.length; i++) {
            final char ch = str.charAt(i);
            sizes[i] = getCharSize(fm, i, ch, prevCh, str, khmerStartIndex, khmerStringWidth);
            prevCh = ch;
        }
        return true;
    }

    /**
     * A non-null fontlist[i] that differs from the current font switches the metrics from index i
     * on, and null entries keep the previous font. Outside PDF the switch also selects that font
     * into the pen slot, where it stays afterwards. A null fontlist falls back to the single-font
     * version.
     */
    public boolean _GetTextExtentPoint32(String str, POINT[] sizes, Font[] fontlist) {
        if (fontlist == null) {
            return _GetTextExtentPoint32(str, sizes);
        }
        if (penGraphics == null) {
            penGraphics = new RdGraphics(getGraphics());
        }

        FontMetrics fm;
        if (_WritePDF())
            fm = Toolkit.getDefaultToolkit().getFontMetrics(penGraphics.getFont());
        else
            fm = penGraphics.getFontMetrics();

        if (fm == null) {
            CxLogger.getInstance().MessageBoxRD(91401, Global.msgTitle, 1, null);
            return false;
        }

        Font curFont = penGraphics.getFont();
        char prevCh = ' ';
        INT khmerStartIndex = new INT();
        INT khmerStringWidth = new INT();
        for (int i = 0; i < sizes.length; i++) {
            // Fonts are compared with equals, so an entry equal to the current font causes no
            // switch.
            if (fontlist[i] != null && !fontlist[i].equals(curFont)) {
                curFont = fontlist[i];
                if (_WritePDF())
                    fm = Toolkit.getDefaultToolkit().getFontMetrics(curFont);
                else {
                    _SelectObjectDC(curFont);
                    fm = penGraphics.getFontMetrics();
                }
            }
            final char ch = str.charAt(i);
            sizes[i] = getCharSize(fm, i, ch, prevCh, str, khmerStartIndex, khmerStringWidth);
            prevCh = ch;
        }
        return true;
    }

    /**
     * Chooses and loads hMFont for the logFont face: on Solaris or Unix with a non-empty
     * fontPathList it loads a font file through createFont, and otherwise it uses system fonts
     * through getFontFromSystem.
     */
    private void getFont(int fstyle, int fheight) {
        if ((reportInfo.fontPathList.size() > 0) && (OSValidator.isSolaris() || OSValidator.isUnix())) {
            String FontPath = null;
            String FontFullPath;
            String fontName;
            int i, index;
            int size = reportInfo.fontPathList.size();
            index = -1;
            // With commonParamFlag bit 13 and a bold or italic style, it first looks for an entry
            // named exactly the lowercase face plus " bold" and/or " italic", for example "abc
            // bold italic"; no match resets index to -1.
            if (((reportInfo.commonParamFlag & (1 << 13)) > 0) && ((fstyle & Font.BOLD) > 0 || (fstyle & Font.ITALIC) > 0)) {
                fontName = logFont.lfFaceName.toLowerCase();
                if ((fstyle & Font.BOLD) > 0) {
                    fontName += " bold";
                }
                if ((fstyle & Font.ITALIC) > 0) {
                    fontName += " italic";
                }
                for (index = 0; index < size; index++) {
                    SystemFontPathInfo tmpInfo = reportInfo.fontPathList.get(index);
                    if (tmpInfo.FontName.toLowerCase().equals(fontName)) {
                        FontPath = tmpInfo.FontPath;
                        break;
                    }
                }
                if (index == size)
                    index = -1;
            }
            // Then it takes any entry whose lowercase name contains the lowercase face name; when
            // nothing matches, index ends equal to size.
            if (index == -1) {
                for (index = 0; index < size; index++) {
                    SystemFontPathInfo tmpInfo = reportInfo.fontPathList.get(index);
                    if (tmpInfo.FontName.toLowerCase().contains(logFont.lfFaceName.toLowerCase())) {
                        FontPath = tmpInfo.FontPath;
                        break;
                    }
                }
            }

            // pdfFontFilePath, when set, is prefixed to the stored path; with no match the first
            // entry's file is used.
            if (index < size) {
                if (reportInfo.pdfFontFilePath != null)
                    FontFullPath = reportInfo.pdfFontFilePath + FontPath;
                else
                    FontFullPath = FontPath;
            } else {
                // 찾지 못하면 첫번째 폰트를 사용
                index = 0;
                SystemFontPathInfo tmpInfo = reportInfo.fontPathList.get(index);
                FontPath = tmpInfo.FontPath;
                if (reportInfo.pdfFontFilePath != null)
                    FontFullPath = reportInfo.pdfFontFilePath + FontPath;
                else
                    FontFullPath = FontPath;
            }

            try {
                // The file font is sized from the float logFont.lfHeight. With bit 25 the
                // fallbacks are rebuilt at the same style and size: the slot whose position equals
                // the matched fontPathList index reuses hMFont, and the others load from
                // defaultFontName, which setDefaultFont fills with file paths under these same
                // conditions.
                hMFont = createFont(FontFullPath, fstyle, logFont.lfHeight);
                if ((reportInfo.commonParamFlag & (1 << 25)) > 0) {
                    for (i = 0; i < defaultFontCount; i++) {
                        if (i == index)
                            defaultFonts[i] = hMFont;
                        else
                            defaultFonts[i] = createFont(defaultFontName[i], fstyle, logFont.lfHeight);
                    }
                }
            } catch (FontFormatException ex) {
                // A load failure is reported as message 91402 and leaves hMFont as it was before
                // this call.
                CxLogger.getInstance().MessageBoxRD(91402, null, 32, ex);
            } catch (IOException ex) {
                CxLogger.getInstance().MessageBoxRD(91402, null, 32, ex);
            }
        } else {
            getFontFromSystem(fstyle, fheight);
        }
    }

    /**
     * Loads a TrueType file and derives it to size fheight / 14 x 1344 / RDPanel.dpi and the given
     * style, caching it by path, height and style; at dpi 96 a height of 140 gives size 140. A
     * repeated key returns the cached font without reading the file, and load errors propagate
     * without caching anything.
     */
    synchronized public Font createFont(String FontFullPath, int fstyle, float fheight)
            throws FontFormatException, IOException {
        if (FontMap == null)
            FontMap = new ConcurrentHashMap<String, Font>();
        Font obj = FontMap.get(FontFullPath + "_" + fheight + "_" + fstyle);
        if (obj == null) {
            obj = Font.createFont(Font.TRUETYPE_FONT, new File(FontFullPath));
            obj = obj.deriveFont(fheight / 14f * 1344f / RDPanel.dpi);
            obj = obj.deriveFont(fstyle);
            FontMap.put(FontFullPath + "_" + fheight + "_" + fstyle, obj);
        }
        return obj;
    }

    /**
     * Builds hMFont from the face name and rebuilds every fallback at the same style and integer
     * size.
     */
    private void getFontFromSystem(int fstyle, int fheight) {
        hMFont = new Font(logFont.lfFaceName, fstyle, fheight);

        // 대체 폰트도 같은 스타일과 크기로 생성
        for (int i = 0; i < defaultFontCount; i++) {
            // Names are compared exactly, so a fallback shares hMFont only when its name matches
            // letter for letter.
            if (logFont.lfFaceName.equals(defaultFontName[i])) {
                defaultFonts[i] = hMFont;
            } else {
                defaultFonts[i] = new Font(defaultFontName[i], fstyle, fheight);
            }
        }
    }

    /**
     * Turns logFont into hMFont plus matching fallbacks: weight 700 means bold, a positive
     * lfItalic adds italic, and system fonts get the height truncated to int. Underline and
     * strikeout become text attributes and a width ratio other than 1 becomes a horizontal scale.
     * Returns false after logging message 10700 when no font was made.
     */
    public boolean _GetFontCommon() {
        int fstyle = (logFont.lfWeight == 700 ? Font.BOLD : Font.PLAIN);
        int fheight = (int) logFont.lfHeight;
        if (logFont.lfItalic > 0)
            fstyle |= Font.ITALIC;
        if (reportInfo.isUseSystemFont) {
            getFontFromSystem(fstyle, fheight);
        } else {
            getFont(fstyle, fheight);
        }
        Map map = new HashMap();
        if (logFont.lfUnderline > 0)
            map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        if (logFont.lfStrikeOut > 0)
            map.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        // Attributes are applied only when hMFont exists, and null fallback slots are skipped.
        if (!map.isEmpty() && hMFont != null) {
            hMFont = hMFont.deriveFont(map);
            for (int i = 0; i < defaultFontCount; i++) {
                if (defaultFonts[i] != null)
                    defaultFonts[i] = defaultFonts[i].deriveFont(map);
            }
        }
        // 장평 적용
        if (logFont.JangpyongRatio != 1 && hMFont != null) {
            // The scale is the ratio minus 0.026 for bold and minus 0.01 otherwise, so a ratio of
            // 0.9 gives 0.874 for bold and 0.89 for regular text.
            AffineTransform at = new AffineTransform();
            if (logFont.lfWeight == 700)
                at.setToScale(logFont.JangpyongRatio - 0.026, 1);
            else
                at.setToScale(logFont.JangpyongRatio - 0.01, 1);
            hMFont = hMFont.deriveFont(at);
            for (int i = 0; i < defaultFontCount; i++) {
                if (defaultFonts[i] != null)
                    defaultFonts[i] = defaultFonts[i].deriveFont(at);
            }
        }
        if (hMFont == null) {
            CxLogger.getInstance().MessageBoxRD(10700, Global.msgTitle, 32, null);
            return false;
        }
        return true;
    }

    /**
     * Builds the font from logFont and selects it into the pen slot, returning the previously
     * selected font, which is also kept in H_oldFont; null is returned on failure, logged as 10701
     * when there was no previous font.
     */
    public Font _GetFont() {
        if (!_GetFontCommon())
            return null;
        H_oldFont = _SelectObjectDC(hMFont);
        if (H_oldFont == null) {
            CxLogger.getInstance().MessageBoxRD(10701, Global.msgTitle, 32, null);
            return null;
        }
        return H_oldFont;
    }

    /**
     * Like _GetFont, but when hMFont cannot show all of str it switches to the first fallback,
     * other than hMFont, that can show all of it, and writes that family into logFont.lfFaceName;
     * if none can, hMFont is kept.
     */
    public Font _GetFont2(String str) {
        if (!_GetFontCommon())
            return null;

        // -1 from canDisplayUpTo means the whole string can be shown, so no fallback search runs.
        int nDispIdx = hMFont.canDisplayUpTo(str);
        if (nDispIdx != -1) {
            // 표시할 수 없는 글자가 있으면 전체를 표시할 수 있는 대체 폰트로 변경
            int dfi;
            for (dfi = 0; dfi < defaultFontCount; dfi++) {
                if (!hMFont.equals(defaultFonts[dfi]) && defaultFonts[dfi] != null) {
                    nDispIdx = defaultFonts[dfi].canDisplayUpTo(str);
                    if (nDispIdx == -1) {
                        break; // 대체 폰트 검색 정지
                    }
                }
            }
            if (dfi < defaultFontCount) {
                hMFont = defaultFonts[dfi];
                logFont.lfFaceName = hMFont.getFamily();
            }
        }

        H_oldFont = _SelectObjectDC(hMFont);
        if (H_oldFont == null) {
            CxLogger.getInstance().MessageBoxRD(10701, Global.msgTitle, 32, null);
            return null;
        }
        return H_oldFont;
    }

    /*************************************************************************
     * Method : _GetFont3 설명 : 글꼴이 표시하지 못하는 글자에 대해 다국어용(default) 글꼴을 글자별로 지정 인자 : 대상
     * 문자열, 글자별 글꼴 목록 리턴 : 이전 글꼴, 실패시 null 반환
     *************************************************************************/
    public Font _GetFont3(String str, Font[] fontlist, boolean skipCommon) {
        if (!skipCommon && !_GetFontCommon())
            return null;

        // fontlist[0] starts as hMFont and is replaced only when the very first character needs a
        // fallback; later entries are set only where the font changes, and the slot at the string
        // length only when one font covers the whole string.
        fontlist[0] = hMFont;
        int nStrCount = str.length();

        // canDisplayUpTo gives the first index hMFont cannot show, or -1 when it can show the
        // whole string.
        int nCannotDisplayIdx = hMFont.canDisplayUpTo(str);

        if (nCannotDisplayIdx != -1) {
            // 0: 대체 폰트 사용 중, 1: 원래 폰트로 복귀, -1: 다시 대체 폰트로 전환
            int useOriginal = 0;
            for (int i = nCannotDisplayIdx; i < nStrCount; i++) {
                String subString = str.substring(i);
                int index;

                // Past the first bad index, a run that hMFont can show again is marked with
                // hMFont, unless the previous fallback run already ended on it, and skipped; -1
                // ends the scan, otherwise i jumps to the run's last character before the loop's
                // increment.
                if (i > nCannotDisplayIdx && (index = hMFont.canDisplayUpTo(subString)) != 0) {
                    if (useOriginal <= 0) {
                        fontlist[i] = hMFont;
                    }
                    if (index == -1)
                        break;
                    else {
                        i += (index - 1);
                        continue;
                    }
                }

                int dfi;
                // Picks the first fallback, other than hMFont, that can show at least the first
                // character of the remaining text.
                for (dfi = 0; dfi < defaultFontCount; dfi++) {
                    int index1;
                    if (!hMFont.equals(defaultFonts[dfi])) {
                        if (defaultFonts[dfi] == null)
                            continue;
                        if ((index1 = defaultFonts[dfi].canDisplayUpTo(subString)) == 0) {
                            continue;
                        }
                    } else {
                        continue;
                    }

                    // Within the fallback's displayable run, characters hMFont can show switch
                    // back to hMFont and ones it cannot switch back to the fallback, with
                    // useOriginal tracking the last switch. For "aXbY" where hMFont shows a and b
                    // and the fallback shows X, b and Y, the entries become hMFont, fallback,
                    // hMFont, fallback.
                    fontlist[i] = defaultFonts[dfi];
                    useOriginal = 0;
                    int len = (index1 == -1) ? subString.length() : index1;
                    for (int n = 1; n < len; n++) {
                        if (hMFont.canDisplay(subString.charAt(n))) {
                            if (useOriginal <= 0)
                                fontlist[i + n] = hMFont;
                            useOriginal = 1;
                        } else if (useOriginal > 0) {
                            fontlist[i + n] = defaultFonts[dfi];
                            useOriginal = -1;
                        }
                    }
                    // A fallback covering the rest of the string ends the scan. If it covered
                    // everything from index 0 with no switch back, it becomes hMFont, its family
                    // goes into logFont, and the slot at the string length marks the single-font
                    // case.
                    if (index1 == -1) {
                        if (i == 0 && useOriginal == 0) {
                            hMFont = defaultFonts[dfi];
                            logFont.lfFaceName = hMFont.getFamily();
                            fontlist[nStrCount] = hMFont;
                        }
                        i = nStrCount;
                        break;
                    } else {
                        // Otherwise the scan jumps past the fallback's run.
                        i += (index1 - 1);
                        break;
                    }
                }
                // A character no fallback can show stops the scan, leaving later entries null so
                // they keep the last font.
                if (dfi >= defaultFontCount) {
                    break;
                }
            }
        } else {
            fontlist[nStrCount] = hMFont;
        }

        // Selects the first character's font and returns the previous one, also kept in H_oldFont;
        // null is returned after logging 10701.
        H_oldFont = _SelectObjectDC(fontlist[0]);
        if (H_oldFont == null) {
            CxLogger.getInstance().MessageBoxRD(10701, Global.msgTitle, 32, null);
            return null;
        }
        return H_oldFont;
    }

    /**
     * Black-and-white mode switches the text colour to black before drawing and does not put the
     * old colour back.
     */
    public void _TextOut(int X, int Y, String lpString, int nCount) {
        if (bBlackWhite)
            _SetTextColor(Global.RGB(0, 0, 0));
        penGraphics.TextOut(X, Y, lpString);
    }

    /**
     * When printing, a positive first advance in lpDx widens lpRect.right by that amount before
     * drawing, and black-and-white printing draws in black and then restores the colour. Other
     * modes pass everything straight to the pen slot.
     */
    public boolean _ExtTextOut(int X, int Y, int wOption, RECT lpRect, String lpString, int nCount, int[] lpDx,
            boolean align_division) {
        if (F_Print) {
            int oldColor = 0;
            // 흑백 인쇄 옵션일 경우 글자색을 검정으로 바꿈
            if (bBlackWhite)
                oldColor = _SetTextColor(Global.RGB(0, 0, 0));
            if ((lpDx != null) && (lpDx[0] > 0))
                lpRect.right += lpDx[0];
            boolean ret = penGraphics.ExtTextOut(X, Y, wOption, lpRect, lpString, nCount, lpDx, align_division);

            if (bBlackWhite)
                _SetTextColor(oldColor);
            return ret;
        } else
            return penGraphics.ExtTextOut(X, Y, wOption, lpRect, lpString, nCount, lpDx, align_division);
    }

    /**
     * Makes the pen slot's font match fcom and returns the previously selected font. Unlike
     * _TellYourSize, the scaled height is truncated to a whole number (Height 10 gives 138 with
     * the new unit) and escapement is kept. A rebuilt font comes from _GetFont, which sets
     * H_oldFont to the returned font; callers reselect the returned font only when it is not
     * H_oldFont.
     */
    public Font _CompareFComSet(FComSet fcom) {
        int fontinx;
        double jangpyeong = (fcom.Jangpyeong != 0 && fcom.Jangpyeong != 100) ? (double) fcom.Jangpyeong * 1.0 / 100.0
                : 1.0;

        // The face index falls back to bDefTypeface when FaceName is out of range or its table
        // index is negative.
        if ((documentInfo != null) && (fcom.FaceName) < (documentInfo.MaxFTSize)
                && (documentInfo.FontTable[fcom.FaceName].index) >= 0) {
            fontinx = documentInfo.FontTable[fcom.FaceName].index;
        } else {
            fontinx = this.bDefTypeface;
        }

        if (fcom.Eframe == 1)
            fcom.Underline = 1;

        float matchUnit;
        if (reportInfo.useOldMatchUnit()) {
            matchUnit = 14f;
        } else {
            matchUnit = 13.888889f;
        }
        // 현재 글꼴과 비교하여 같으면 글꼴을 새로 만들지 않음.
        float tmpFontSize;
        if (documentInfo._bDetailFontSize) {
            tmpFontSize = (float) (fcom.Height) / 10;
        } else {
            tmpFontSize = (float) (fcom.Height);
        }
        long lFcHeight = (long) (tmpFontSize * matchUnit);
        Font oldFont;
        // Every mode compares the truncated scaled height and PPT also compares the unscaled one;
        // any difference in style, face, ratio, escapement or script state forces a rebuild.
        if (hMFont == null || (_WritePPT() && tmpFontSize != logFont.lfHeight) || (lFcHeight != logFont.lfHeight)
                || (fcom.Bold > 0 ? 700 != logFont.lfWeight : 400 != logFont.lfWeight)
                || (fcom.Italic != logFont.lfItalic) || (fcom.Underline != logFont.lfUnderline)
                || (fcom.StrikeOut != logFont.lfStrikeOut) || (!FontList[fontinx].equals(logFont.lfFaceName))
                || (jangpyeong != logFont.JangpyongRatio) || (fcom.Escapement != logFont.lfEscapement)
                || (fcom.scripts != scripts)) {
            logFont.lfHeight = lFcHeight;
            // PPT stores the unscaled height cast to int, so 10.5 becomes 10.
            if (_WritePPT())
                logFont.lfHeight = (int) tmpFontSize;

            logFont.lfWeight = (fcom.Bold > 0 ? 700 : 400);
            logFont.lfItalic = fcom.Italic;
            logFont.lfUnderline = fcom.Underline;
            logFont.lfStrikeOut = fcom.StrikeOut;
            logFont.lfEscapement = fcom.Escapement;
            logFont.lfOrientation = 0;
            if (Global.isSSRD) {
                logFont.lfFaceName = documentInfo.FontTable[fcom.FaceName].FontName; // 폰트 이름
            } else {
                logFont.lfFaceName = FontList[fontinx]; // 폰트 이름
            }
            logFont.JangpyongRatio = jangpyeong; // 폰트 장평
            if (fcom.scripts != 0) {
                logFont.lfHeight = (float) (logFont.lfHeight * 0.58);
            }
            scripts = fcom.scripts;

            oldFont = _GetFont();
        } else {
            oldFont = _SelectObjectDC(hMFont);
        }

        return oldFont;
    }

    /**
     * Lets the HTML renderer draw straight onto the current device at (x, y).
     */
    public void _DrawHtml(int x, int y, HtmlRenderer htmlRenderer) {
        htmlRenderer.drawHtml(x, y, hDC);
    }

    /**
     * Uses the output locale string when one is set, otherwise the JVM default written as
     * language_COUNTRY such as ja_JP; true only for "ja_JP" or "ja".
     */
    private boolean isLocaleJapan() {
        String locale = null;
        if (reportInfo.outHouse.getLocaleString() != null) {
            locale = reportInfo.outHouse.getLocaleString();
        } else {
            locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry(); // ex) ko_KR, ja_JP
        }
        if (locale != null && (locale.equals("ja_JP") || locale.equals("ja"))) {
            return true;
        }
        return false;
    }

    /**
     * For a positive escapement, replaces the pen transform with one that keeps the old
     * translation and scale, mirrors it horizontally when wCode starts with either of two
     * particular code points, and rotates by quarter turns: three for 900, two for 1800, one for
     * any other positive value. Returns the old transform for restoring, or null when nothing
     * changed.
     */
    private AffineTransform transformG2DToRotateJapanese(String wCode, FComSet fcom) {
        if (fcom.Escapement > 0) {
            AffineTransform oldTransform = penGraphics.getTransform();
            AffineTransform affineTransform = new AffineTransform();
            affineTransform.setToTranslation(oldTransform.getTranslateX(), oldTransform.getTranslateY());
            if (wCode.indexOf(12540) == 0 || wCode.indexOf(65374) == 0) {
                affineTransform.scale(-oldTransform.getScaleX(), oldTransform.getScaleY());
            } else {
                affineTransform.scale(oldTransform.getScaleX(), oldTransform.getScaleY());
            }

            int numquadrants = fcom.Escapement == 900 ? 3 : fcom.Escapement == 1800 ? 2 : 1;
            affineTransform.rotate(numquadrants * Math.PI / 2, 0, 0);

            penGraphics.setTransform(affineTransform);
            return oldTransform;
        }
        return null;
    }

    // 일본어 세로쓰기에서 문장부호 위치를 보정하여 출력
    boolean textOutRotatedJapanese(FComSet fcom, int x, int y, String wCode, int garoidx) {
        // Applies only to vertical text (garoidx 1) in a Japanese locale. Each listed leading code
        // point gets its own offset from the measured character size inside the rotated transform;
        // the first case, for example, uses x plus 1.5 widths and y minus three quarters of the
        // height, both negated. Returns true when it drew, and restores the transform either way.
        if (garoidx == 1 && isLocaleJapan()) {
            POINT[] size = new POINT[1];
            _GetTextExtentPoint32(wCode, size);
            AffineTransform oldTransform = transformG2DToRotateJapanese(wCode, fcom);
            boolean ret = false;
            if (wCode.indexOf(8216) == 0) {
                penGraphics.TextOut(-(int) (x + size[0].x * 1.5), -(y - size[0].y * 3 / 4), wCode);
                ret = true;
            } else if (wCode.indexOf(8217) == 0) {
                penGraphics.TextOut(-(x + size[0].x / 2), -(y - size[0].y * 5 / 4), wCode);
                ret = true;
            } else if (wCode.indexOf(65292) == 0 || wCode.indexOf(65294) == 0) {
                penGraphics.TextOut(x + size[0].x * 2 / 3, y - size[0].y / 2, wCode);
                ret = true;
            } else if (wCode.indexOf(12540) == 0 || wCode.indexOf(65374) == 0) {
                penGraphics.TextOut(y, x + size[0].x * 4 / 5, wCode);
                ret = true;
            } else if (fcom.Escapement > 0) {
                penGraphics.TextOut(y, -(x + size[0].x / 6), wCode);
                ret = true;
            }
            if (oldTransform != null)
                penGraphics.setTransform(oldTransform);
            return ret;
        }
        return false;
    }

    /**
     * Draws one character in fcom's font, colour and rotation at (x, y), then restores colour,
     * background and font. garoidx 2 draws at the point as given; otherwise cvtX/cvtY are added
     * and the baseline shifts by mode and escapement. A character hMFont lacks is drawn through an
     * AttributedString with a fallback font.
     */
    public void _DrawOneChar(char lCode, FComSet fcom, int x, int y, int garoidx) {
        int oldBkColor = 0;
        // HTML also sends the font description and face name to the canvas exporter;
        // FontTable[fcom.FaceName] is read without a range check, so FaceName must be valid.
        if (_WriteHTML()) {
            exportInfo.getHtml52D()._SetFont(fcom, documentInfo._bDetailFontSize);
            exportInfo.getHtml52D()._SetFontName(documentInfo.FontTable[fcom.FaceName].FontName);
        }
        int oldColor;
        // Eframe draws in red; Reverse draws white instead of black, or else the font colour, on a
        // black background; otherwise the font colour is used.
        if (fcom.Eframe > 0) {
            oldColor = _SetTextColor(Global.RGB(255, 0, 0));
        } else if (fcom.Reverse > 0) {
            if (fcom.FontColor == Global.RGB(0, 0, 0))
                oldColor = _SetTextColor(Global.RGB(255, 255, 255));
            else
                oldColor = _SetTextColor(fcom.FontColor);
            oldBkColor = _SetBkColor(Global.RGB(0, 0, 0));
        } else {
            oldColor = _SetTextColor(fcom.FontColor);
        }

        Font oldFont = _CompareFComSet(fcom);
        String wCode = String.valueOf(lCode);
        POINT[] size = new POINT[1];
        String str = wCode;

        AttributedString aStr = null;
        // When hMFont cannot show the character, the AttributedString carries underline, strikeout
        // and hMFont, and the first fallback that can show more of the string than hMFont is
        // applied from the failing index to the end, an end of -1 becoming 1 for this
        // one-character string.
        int nDispEndIdx = hMFont.canDisplayUpTo(str);
        if (nDispEndIdx != -1) {
            aStr = new AttributedString(str);
            if (logFont.lfUnderline > 0)
                aStr.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            if (logFont.lfStrikeOut > 0)
                aStr.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
            aStr.addAttribute(TextAttribute.FONT, hMFont);
            if (nDispEndIdx != -1) {
                int nDispBeginIdx = nDispEndIdx;
                int dfi;
                for (dfi = 0; dfi < defaultFontCount; dfi++) {
                    if (!hMFont.equals(defaultFonts[dfi]) && defaultFonts[dfi] != null) {
                        nDispEndIdx = defaultFonts[dfi].canDisplayUpTo(str);
                        if ((nDispEndIdx == -1) || (nDispEndIdx > nDispBeginIdx)) {
                            break; // 대체 폰트 검색 정지
                        }
                    }
                }
                if (dfi < defaultFontCount) {
                    if (nDispEndIdx == -1)
                        nDispEndIdx = 1;
                    aStr.addAttribute(TextAttribute.FONT, defaultFonts[dfi], nDispBeginIdx, nDispEndIdx);
                }
            }
        }

        // 90도, 270도 회전에 대해서는 직접 문자열 폭을 측정하여야함
        if (fcom.Escapement == 2700 || fcom.Escapement == 900) {
            // Only for 900 and 2700 is the font reselected through _GetFont2 and the character
            // measured; size[0] is filled only here and read only by those two cases below.
            _GetFont2(str);
            _GetTextExtentPoint32(str, size); // 글꼴에 따른 글자크기 알아오기.
        }

        // Reverse paints the character's box, one advance wide and one font height tall. SWF
        // selects only stock object 4, leaves it selected and then sets the text colour again;
        // other modes select stock objects 7 and 4 and restore both slots afterwards.
        if (fcom.Reverse > 0) {
            FontMetrics fm;
            fm = penGraphics.getFontMetrics();
            if (_WriteSWF()) {
                _SelectObject(_GetStockObject(4));
                _Rectangle(x + cvtX, y + cvtY, x + cvtX + fm.charWidth(str.charAt(0)), y + cvtY + fm.getHeight());
                if (fcom.FontColor == Global.RGB(0, 0, 0))
                    oldColor = _SetTextColor(Global.RGB(255, 255, 255));
                else
                    oldColor = _SetTextColor(fcom.FontColor);
            } else {
                RdGraphics oldPen = _SelectObject(_GetStockObject(7));
                RdGraphics oldBrush = _SelectObject(_GetStockObject(4));
                _Rectangle(x + cvtX, y + cvtY, x + cvtX + fm.charWidth(str.charAt(0)), y + cvtY + fm.getHeight());
                _SelectObject(oldPen, true);
                _SelectObject(oldBrush, false);
            }
        }
        // garoidx 2 draws at (x, y) with no conversion offset; _DrawString2 passes coordinates
        // already shifted by cvtX/cvtY.
        if (garoidx == 2) {
            if (_WriteHTML()) {
                exportInfo.getHtml52D()._DrawString(str, x, y);
            } else {
                if (aStr != null) {
                    penGraphics.TextOut2(x, y, aStr);
                } else {
                    penGraphics.TextOut(x, y, str);
                }
            }
        } else {
            // Other layouts use ascent minus leading as the glyph height, twelve times larger in
            // PPT mode.
            FontMetrics fm;
            if (_WritePDF())
                fm = Toolkit.getDefaultToolkit().getFontMetrics(penGraphics.getFont());
            else
                fm = penGraphics.getFontMetrics();
            int fontHeight;

            if (_WritePPT())
                fontHeight = ((fm.getAscent() - fm.getLeading()) * 12);
            else
                fontHeight = (fm.getAscent() - fm.getLeading());
            switch (fcom.Escapement) {
                // 900 moves the baseline down by the measured width; outside PPT and HTML the
                // vertical Japanese adjustment is tried first, and it receives the point shifted
                // by the height instead.
                case 900:
                    if (_WritePPT())
                        penGraphics.TextOut(x + cvtX, y + cvtY + size[0].x, str);
                    else if (_WriteHTML()) {
                        exportInfo.getHtml52D()._DrawString(str, x + cvtX, y + cvtY + size[0].x);
                    } else {
                        if (!textOutRotatedJapanese(fcom, x + cvtX, y + cvtY + size[0].y, str, garoidx)) {
                            if (aStr != null) {
                                penGraphics.TextOut2(x + cvtX, y + cvtY + size[0].x, aStr);
                            } else {
                                penGraphics.TextOut(x + cvtX, y + cvtY + size[0].x, str);
                            }
                        }
                    }
                    break;
                // 2700 moves the point down by the character's measured height minus the font
                // height.
                case 2700:
                    if (_WritePPT())
                        penGraphics.TextOut(x + cvtX, y + cvtY + size[0].y - fm.getHeight(), str);
                    else if (_WriteHTML()) {
                        exportInfo.getHtml52D()._DrawString(str, x + cvtX, y + cvtY + size[0].y - fm.getHeight());
                    } else {
                        if (!textOutRotatedJapanese(fcom, x + cvtX, y + cvtY + size[0].y - fm.getHeight(), str,
                                garoidx)) {
                            if (aStr != null) {
                                penGraphics.TextOut2(x + cvtX, y + cvtY + size[0].y - fm.getHeight(), aStr);
                            } else {
                                penGraphics.TextOut(x + cvtX, y + cvtY + size[0].y - fm.getHeight(), str);
                            }
                        }
                    }
                    break;
                default:
                    // Vertical text (garoidx 1) sits one glyph height below y, or at y itself in
                    // HTML. Other text raises its baseline by the descent, by a full ascent in
                    // HTML, or by five font heights in PPT.
                    if (garoidx == 1) {
                        if (_WritePPT())
                            penGraphics.TextOut(x + cvtX, y + cvtY + fontHeight, str);
                        else if (_WriteHTML()) {
                            exportInfo.getHtml52D()._DrawString(str, x + cvtX, y + cvtY);
                        } else {
                            if (!textOutRotatedJapanese(fcom, x + cvtX, y + cvtY + fontHeight, str, garoidx)) {
                                if (aStr != null) {
                                    penGraphics.TextOut2(x + cvtX, y + cvtY + fontHeight, aStr);
                                } else {
                                    penGraphics.TextOut(x + cvtX, y + cvtY + fontHeight, str);
                                }
                            }
                        }
                    } else {
                        if (_WritePPT())
                            penGraphics.TextOut(x + cvtX, y + cvtY - (fm.getHeight() * 5), str);
                        else if (_WriteHTML()) {
                            exportInfo.getHtml52D()._DrawString(str, x + cvtX, y + cvtY - (fm.getAscent()));
                        } else {
                            if (aStr != null)
                                penGraphics.TextOut2(x + cvtX, y + cvtY - fm.getDescent(), aStr);
                            else
                                penGraphics.TextOut(x + cvtX, y + cvtY - fm.getDescent(), str);
                        }
                    }
            }
        }

        // The background is restored only when it was changed, then the colour; the saved font is
        // reselected only when it is not H_oldFont.
        if (fcom.Reverse > 0)
            _SetBkColor(oldBkColor);
        _SetTextColor(oldColor);
        if (oldFont != H_oldFont)
            _SelectObjectDC(oldFont);
    }

    /**
     * Draws lpStr in fcom's font and colour, through _ExtTextOut clipped to lpRect when a
     * rectangle is given, otherwise with _TextOut at the raw point without cvtX/cvtY.
     */
    public void _DrawString(int x, int y, FComSet fcom, String lpStr, RECT lpRect, boolean align_division) {
        Font oldFont = _CompareFComSet(fcom);
        int oldColor = _SetTextColor(fcom.FontColor);

        if (lpRect != null) {
            int wOption = 0;
            _ExtTextOut(x, y, wOption, lpRect, lpStr, lpStr.length(), null, align_division);
        } else {
            _TextOut(x, y, lpStr, lpStr.length());
        }

        _SetTextColor(oldColor);

        if (oldFont != H_oldFont)
            _SelectObjectDC(oldFont);
    }

    /**
     * Same as the form above without a rectangle, but shifted by cvtX/cvtY.
     */
    public void _DrawString(int x, int y, FComSet fcom, String lpStr, int ltSpace) {
        Font oldFont = _CompareFComSet(fcom);
        int oldColor = _SetTextColor(fcom.FontColor);

        _TextOut(x + cvtX, y + cvtY, lpStr, lpStr.length());
        _SetTextColor(oldColor);
        if (oldFont != H_oldFont)
            _SelectObjectDC(oldFont);
    }

    /**
     * Draws with its baseline at the rectangle's bottom-left corner, shifted by cvtX/cvtY.
     */
    public void _DrawString(RECT rDraw, FComSet fcom, String str, int nBreakCount, int iWidth, int ltSpace) {
        Font oldFont = _CompareFComSet(fcom);
        int oldColor = _SetTextColor(fcom.FontColor);

        _TextOut(rDraw.left + cvtX, rDraw.bottom + cvtY, str, str.length());
        _SetTextColor(oldColor);
        if (oldFont != H_oldFont)
            _SelectObjectDC(oldFont);
    }

    /**
     * Draws str inside rDraw with per-character advances lpint, applying fcom's colours and
     * reverse box. It changes rDraw: shifted by cvtX/cvtY, the right edge widened by 10 unless the
     * escapement is 1800, and the bottom raised by the font's leading.
     */
    public void _DrawString(RECT rDraw, FComSet fcom, String str, int[] lpint, RECT clipRect,
            boolean align_division) {
        int oldBkColor = 0;
        Font oldFont = _CompareFComSet(fcom);
        int oldColor;

        if (fcom.Eframe > 0) {
            oldColor = _SetTextColor(Global.RGB(255, 0, 0));
        } else if (fcom.Reverse > 0) {
            if (fcom.FontColor == Global.RGB(0, 0, 0))
                oldColor = _SetTextColor(Global.RGB(255, 255, 255));
            else
                oldColor = _SetTextColor(fcom.FontColor);
            oldBkColor = _SetBkColor(Global.RGB(0, 0, 0));
        } else {
            oldColor = _SetTextColor(fcom.FontColor);
        }

        rDraw.left += cvtX;
        if (fcom.Escapement == 1800) {
            rDraw.right += cvtX;
        } else
            rDraw.right += cvtX + 10;

        rDraw.top += cvtY;
        rDraw.bottom += cvtY;

        // The leading comes from the pen slot's current font, which _CompareFComSet has just set.
        rDraw.bottom -= (penGraphics.getFontMetrics().getLeading());

        // Reverse paints rDraw with stock objects in the same way as _DrawOneChar.
        if (fcom.Reverse > 0) {
            if (_WriteSWF()) {
                _SelectObject(_GetStockObject(4));
                _Rectangle(rDraw.left, rDraw.top, rDraw.right, rDraw.bottom);
                if (fcom.FontColor == Global.RGB(0, 0, 0))
                    oldColor = _SetTextColor(Global.RGB(255, 255, 255));
                else
                    oldColor = _SetTextColor(fcom.FontColor);
            } else {
                RdGraphics oldPen = _SelectObject(_GetStockObject(7));
                RdGraphics oldBrush = _SelectObject(_GetStockObject(4));
                _Rectangle(rDraw.left, rDraw.top, rDraw.right, rDraw.bottom);
                _SelectObject(oldPen, true);
                _SelectObject(oldBrush, false);
            }
        }

        int wOption = 0;

        // PPT mode moves the box 30 units left and 60 units up.
        if (_WritePPT()) {
            rDraw.right -= 30;
            rDraw.left -= 30;

            rDraw.top -= 60;
            rDraw.bottom -= 60;
        }

        // Escapement 1800 draws from the top-right corner, otherwise from the bottom-left. scripts
        // 2 moves the box down by 5 percent of its height and scripts 1 up by 42 percent, with
        // directions swapped for 1800; a 200-high box moves 10 and 84 units.
        if (fcom.Escapement == 1800) { // 180도 회전되어 있으므로 right에서 시작
            if (fcom.scripts != 0) {
                if (fcom.scripts == 2) {
                    int offset = (int) ((rDraw.bottom - rDraw.top) * 0.05);
                    rDraw.top -= offset;
                    rDraw.bottom -= offset;
                } else if (fcom.scripts == 1) {
                    int offset = (int) ((rDraw.bottom - rDraw.top) * 0.42);
                    rDraw.top += offset;
                    rDraw.bottom += offset;
                }
            }
            _ExtTextOut(rDraw.right, rDraw.top, wOption, rDraw, str, str.length(), lpint, align_division);
        } else {
            if (fcom.scripts != 0) {
                if (fcom.scripts == 2) {
                    int offset = (int) ((rDraw.bottom - rDraw.top) * 0.05);
                    rDraw.top += offset;
                    rDraw.bottom += offset;
                } else if (fcom.scripts == 1) {
                    int offset = (int) ((rDraw.bottom - rDraw.top) * 0.42);
                    rDraw.top -= offset;
                    rDraw.bottom -= offset;
                }
            }
            _ExtTextOut(rDraw.left, rDraw.bottom, wOption, rDraw, str, str.length(), lpint, align_division);
        }

        if (fcom.Reverse != 0)
            _SetBkColor(oldBkColor);
        _SetTextColor(oldColor);

        if (oldFont != H_oldFont)
            _SelectObjectDC(oldFont);
    }

    /**
     * Main paragraph text routine: like _DrawString it shifts and adjusts rDraw, then draws either
     * one run (through an AttributedString when fallbacks are needed) or each character with
     * _DrawOneChar when advances are given or justification is requested. Outside PPT mode
     * lpint[0] is read, so lpint must be non-null and non-empty.
     */
    public void _DrawString2(RECT rDraw, FComSet fcom, String str, int[] lpint, RECT clipRect,
            boolean align_division, int lnSpace) {
        int oldBkColor = 0;
        if (_WriteHTML()) {
            exportInfo.getHtml52D()._SetFont(fcom, documentInfo._bDetailFontSize);
            exportInfo.getHtml52D()._SetFontName(documentInfo.FontTable[fcom.FaceName].FontName);
        }
        Font oldFont = _CompareFComSet(fcom);
        int oldColor;
        // True for escapement 1800 in every mode; it makes drawing start from the right edge.
        boolean isPPTVertical = (fcom.Escapement == 1800);

        if (fcom.Eframe > 0) {
            oldColor = _SetTextColor(Global.RGB(255, 0, 0));
        } else if (fcom.Reverse > 0) {
            if (fcom.FontColor == Global.RGB(0, 0, 0))
                oldColor = _SetTextColor(Global.RGB(255, 255, 255));
            else
                oldColor = _SetTextColor(fcom.FontColor);
            oldBkColor = _SetBkColor(Global.RGB(0, 0, 0));
        } else {
            oldColor = _SetTextColor(fcom.FontColor);
        }

        rDraw.left += cvtX;
        if (fcom.Escapement == 1800) {
            rDraw.right += cvtX;
        } else
            rDraw.right += cvtX + 10;

        rDraw.top += cvtY;
        rDraw.bottom += cvtY;
        // The bottom rises by the descent, scaled by 13.9 in PPT mode: a descent of 4 gives 55
        // units there and 4 elsewhere.
        if (_WritePPT()) {
            rDraw.bottom -= ((int) (penGraphics.getFontMetrics().getDescent() * 13.9));
        } else {
            rDraw.bottom -= (penGraphics.getFontMetrics().getDescent());
        }
        if (fcom.Reverse > 0) {
            if (_WriteSWF()) {
                _SelectObject(_GetStockObject(4));
                _Rectangle(rDraw.left, rDraw.top, rDraw.right, rDraw.bottom);
                if (fcom.FontColor == Global.RGB(0, 0, 0))
                    oldColor = _SetTextColor(Global.RGB(255, 255, 255));
                else
                    oldColor = _SetTextColor(fcom.FontColor);
            } else {
                RdGraphics oldPen = _SelectObject(_GetStockObject(7));
                RdGraphics oldBrush = _SelectObject(_GetStockObject(4));
                _Rectangle(rDraw.left, rDraw.top, rDraw.right, rDraw.bottom);
                _SelectObject(oldPen, true);
                _SelectObject(oldBrush, false);
            }
        }

        int wOption = 0;

        // PPT draws the whole string at once, five font heights above the start corner, after
        // dropping a trailing carriage return (code 13) and zeroing its advance; str must not be
        // empty here.
        if (_WritePPT()) {
            int x, y;
            x = isPPTVertical ? rDraw.right : rDraw.left;
            y = isPPTVertical ? rDraw.top : rDraw.bottom;
            y -= (penGraphics.getFontMetrics().getHeight() * 5);
            int len = str.length() - 1;
            if (str.charAt(len) == 13) {
                lpint[len] = 0;
                str = str.substring(0, len);
            }
            _ExtTextOut(x, y, wOption, rDraw, str, str.length(), lpint, align_division);
            if (fcom.Reverse != 0)
                _SetBkColor(oldBkColor);
            _SetTextColor(oldColor);
            if (oldFont != H_oldFont)
                _SelectObjectDC(oldFont);
        } else {
            // Same scripts offsets as in _DrawString, swapped for escapement 1800.
            if (fcom.scripts != 0) {
                if (fcom.Escapement == 1800) {
                    if (fcom.scripts == 2) {
                        int offset = (int) ((rDraw.bottom - rDraw.top) * 0.05);
                        rDraw.top -= offset;
                        rDraw.bottom -= offset;
                    } else if (fcom.scripts == 1) {
                        int offset = (int) ((rDraw.bottom - rDraw.top) * 0.42);
                        rDraw.top += offset;
                        rDraw.bottom += offset;
                    }
                } else {
                    if (fcom.scripts == 2) {
                        int offset = (int) ((rDraw.bottom - rDraw.top) * 0.05);
                        rDraw.top += offset;
                        rDraw.bottom += offset;
                    } else if (fcom.scripts == 1) {
                        int offset = (int) ((rDraw.bottom - rDraw.top) * 0.42);
                        rDraw.top -= offset;
                        rDraw.bottom -= offset;
                    }
                }
            }
            // With no explicit advances and no justification, the string is drawn as a single run.
            if ((lpint[0] <= 0) && (align_division == false)) {
                AttributedString aStr = null;

                // Consecutive characters that hMFont cannot show and the same fallback can show
                // share one FONT attribute over [begin, end+1). A change of fallback closes the
                // run and starts a new one here, a displayable character closes it, and a
                // character no fallback can show stops the scan. For "aXYb" with X and Y from
                // fallback 0, one run covers indices 1 up to 3.
                int nCannotDisplayIdx = hMFont.canDisplayUpTo(str);
                if (nCannotDisplayIdx != -1) {
                    aStr = new AttributedString(str);
                    if (logFont.lfUnderline > 0) {
                        aStr.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
                    }
                    if (logFont.lfStrikeOut > 0) {
                        aStr.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                    }
                    aStr.addAttribute(TextAttribute.FONT, hMFont);

                    // 표시할 수 없는 글자 구간마다 대체 폰트를 지정
                    if (nCannotDisplayIdx != -1) {
                        int nStrCount = str.length();
                        int nDispEndIdx = -1;
                        int nDispBeginIdx = -1;
                        int nDispFontIdx = -1;
                        for (int i = nCannotDisplayIdx; i < nStrCount; i++) {
                            int curChar = str.codePointAt(i);
                            if (!hMFont.canDisplay(curChar)) {
                                int dfi;
                                for (dfi = 0; dfi < defaultFontCount; dfi++) {
                                    if (!hMFont.equals(defaultFonts[dfi]) && defaultFonts[dfi] != null
                                            && (defaultFonts[dfi].canDisplay(curChar))) {
                                        if (nDispBeginIdx != -1 && nDispBeginIdx <= nDispEndIdx && nDispFontIdx != -1
                                                && nDispFontIdx != dfi) {
                                            aStr.addAttribute(TextAttribute.FONT, defaultFonts[nDispFontIdx],
                                                    nDispBeginIdx, nDispEndIdx + 1);
                                            nDispBeginIdx = i;
                                        }
                                        nDispFontIdx = dfi;
                                        break; // 대체 폰트 검색 정지
                                    }
                                }
                                if (dfi >= defaultFontCount) {
                                    break;
                                }
                                if (nDispBeginIdx == -1) {
                                    nDispBeginIdx = i;
                                }
                                nDispEndIdx = i;
                            } else {
                                if (nDispBeginIdx != -1 && nDispBeginIdx <= nDispEndIdx && nDispFontIdx != -1) {
                                    aStr.addAttribute(TextAttribute.FONT, defaultFonts[nDispFontIdx], nDispBeginIdx,
                                            nDispEndIdx + 1);
                                    nDispEndIdx = -1;
                                    nDispBeginIdx = -1;
                                    nDispFontIdx = -1;
                                    continue;
                                }
                            }
                        }
                        if (nDispBeginIdx != -1 && nDispBeginIdx <= nDispEndIdx && nDispFontIdx != -1) {
                            aStr.addAttribute(TextAttribute.FONT, defaultFonts[nDispFontIdx], nDispBeginIdx,
                                    nDispEndIdx + 1);
                        }
                    }
                }

                // Start x is the right edge for escapement 1800 and the left edge otherwise. HTML
                // uses the top (bottom for 1800) plus lnSpace when y is the top and that top minus
                // cvtY is non-zero; other modes use the bottom (top for 1800) as baseline.
                int x = isPPTVertical ? rDraw.right : rDraw.left;
                int y;
                if (_WriteHTML()) {
                    y = (isPPTVertical ? rDraw.bottom : rDraw.top);
                    if (y == rDraw.top && rDraw.top - cvtY != 0) {
                        y = y + lnSpace;
                    }
                } else {
                    y = isPPTVertical ? rDraw.top : rDraw.bottom;
                }

                // When printing, black-and-white draws in black and restores the colour
                // afterwards; ExtTextOut2 draws the attributed runs and TextOut plain text.
                if (F_Print) {
                    int oldColor1 = 0;
                    RECT rDraw1 = rDraw;
                    // 흑백 인쇄 옵션일 경우 글자색을 검정으로 바꿈
                    if (bBlackWhite)
                        oldColor1 = _SetTextColor(Global.RGB(0, 0, 0));
                    if (aStr != null)
                        penGraphics.ExtTextOut2(x, y, rDraw1, aStr, align_division);
                    else
                        penGraphics.TextOut(x, y, str);

                    if (bBlackWhite)
                        _SetTextColor(oldColor1);
                } else {
                    if (_WriteHTML()) {
                        // HTML also passes the box width to the exporter.
                        exportInfo.getHtml52D()._DrawString(str, x, y, rDraw.right - rDraw.left);
                    } else {
                        if (aStr != null)
                            penGraphics.ExtTextOut2(x, y, rDraw, aStr, align_division);
                        else
                            penGraphics.TextOut(x, y, str);
                    }
                }
                if (fcom.Reverse != 0)
                    _SetBkColor(oldBkColor);
                _SetTextColor(oldColor);

                if (oldFont != H_oldFont)
                    _SelectObjectDC(oldFont);
            } else {
                int x = isPPTVertical ? rDraw.right : rDraw.left;
                int y;
                if (_WriteHTML()) {
                    y = (isPPTVertical ? rDraw.bottom : rDraw.top);
                    if (y == rDraw.top && rDraw.top - cvtY != 0) {
                        y = y + lnSpace;
                    }
                } else {
                    y = isPPTVertical ? rDraw.top : rDraw.bottom;
                }

                int xpos = x;
                char[] buff = str.toCharArray();
                // With explicit advances each character is drawn at xpos, which then moves on by
                // that character's own lpint entry.
                if (lpint[0] > 0) {
                    int size = str.length();
                    for (int i = 0; i < size; i++) {
                        _DrawOneChar(buff[i], fcom, xpos, y, 2);
                        xpos += lpint[i];
                    }
                } else {
                    // 양쪽 정렬: 남는 폭을 글자 사이에 균등 배분
                    int w;
                    // Justification: the spare width (box width minus the summed character widths)
                    // is split evenly between characters in integer division. For width 1000 and
                    // four characters totalling 700 the gap is 100; a single character gets no
                    // gap. For escapement 1800 the width is left minus right.
                    if (isPPTVertical) {
                        w = rDraw.left - rDraw.right;
                    } else {
                        w = rDraw.right - rDraw.left;
                    }

                    FontMetrics fm;
                    if (_WritePDF())
                        fm = Toolkit.getDefaultToolkit().getFontMetrics(penGraphics.getFont());
                    else
                        fm = penGraphics.getFontMetrics();

                    char[] _c = str.toCharArray();
                    int size = _c.length;
                    int[] _w = new int[size];
                    int sum = 0;

                    for (int i = 0; i < size; i++) {
                        _w[i] = fm.charWidth(_c[i]);
                        sum += _w[i];
                    }

                    int sp = (w - sum);
                    int gap = 0;
                    if (size != 1) {
                        gap = (sp / (size - 1));
                    }
                    int _x = x;

                    for (int i = 0; i < size; i++) {
                        _DrawOneChar(_c[i], fcom, _x, y, 2);
                        _x = _x + _w[i] + gap;
                    }
                }
                if (fcom.Reverse != 0)
                    _SetBkColor(oldBkColor);
                _SetTextColor(oldColor);
                if (oldFont != H_oldFont)
                    _SelectObjectDC(oldFont);
            }
        }
    }

    /**
     * Reports whether fontBoldInfo supports bold for the font fcom would use: under Global.isSSRD
     * the name is chosen the same way getBoldFontWidthInSSRD chooses it, and otherwise it comes
     * from FontList through the face index.
     */
    public boolean IsSupportedBoldFont(FComSet fcom) {
        int fontinx;

        if ((documentInfo != null) && (fcom.FaceName) < (documentInfo.MaxFTSize)) {
            fontinx = documentInfo.FontTable[fcom.FaceName].index;
            if (fontinx < 0) {
                fontinx = bDefTypeface;
            }
        } else
            fontinx = bDefTypeface;

        if ((Global.isSSRD)) {
            SystemFontPathInfo m_FontPathList;
            int size = reportInfo.fontPathList.size();
            int i;

            if (reportInfo.isUseSystemFont || (size <= 0) || !(OSValidator.isSolaris() || OSValidator.isUnix())) {
                return fontBoldInfo.isSupportedFont(documentInfo.FontTable[fcom.FaceName].FontName);
            }

            for (i = 0; i < size; i++) {
                m_FontPathList = reportInfo.fontPathList.get(i);
                if (documentInfo.FontTable[fcom.FaceName].FontName.equalsIgnoreCase(m_FontPathList.FontName)) {
                    return fontBoldInfo.isSupportedFont(m_FontPathList.FontName);
                }
            }

            return fontBoldInfo.isSupportedFont(reportInfo.fontPathList.get(0).FontName);
        } else {
            return fontBoldInfo.isSupportedFont(FontList[fontinx]);
        }
    }

    /**
     * Uses the report panel's graphics, or, when the panel returns null, the graphics of a new
     * 250x100 RGB image, so font selection and metrics can still be computed; reportInfo.rdPanel
     * itself must be non-null.
     */
    private Graphics2D getGraphics() {
        Graphics2D g;

        // 패널에서 Graphics를 가져온다. 화면이 없는 환경에서는 null이다.
        g = (Graphics2D) reportInfo.rdPanel.getGraphics();
        if (g == null) {
            // 이미지를 직접 생성하여 graphics 객체를 리턴한다.
            BufferedImage buffImg = new BufferedImage(250, 100, BufferedImage.TYPE_INT_RGB);
            g = buffImg.createGraphics();
        }
        return g;
    }

    /*************************************************************************
     * Method : setDefaultFont 설명 : 사용자가 등록하는 대체 폰트들을 설정함 인자 : 폰트 경로 정보 목록
     *************************************************************************/
    public void setDefaultFont(ArrayList<SystemFontPathInfo> fontPathList) throws Exception {
        // Replaces the fallback list with one entry per fontPathList item, resetting the count,
        // names and fonts together. On Solaris or Unix with file fonts each name becomes the file
        // path, prefixed with pdfFontFilePath when set, and the font loads through createFont at
        // size 20, whose errors propagate; elsewhere a plain size-20 system font is used by name.
        defaultFontCount = fontPathList.size();
        defaultFontName = new String[defaultFontCount];
        defaultFonts = new Font[defaultFontCount];

        for (int i = 0; i < defaultFontCount; i++) {
            if (!reportInfo.isUseSystemFont && (OSValidator.isSolaris() || OSValidator.isUnix())) {
                defaultFontName[i] = (reportInfo.pdfFontFilePath != null ? reportInfo.pdfFontFilePath : "")
                        + fontPathList.get(i).FontPath;
                defaultFonts[i] = createFont(defaultFontName[i], Font.PLAIN, 20f);
            } else {
                defaultFontName[i] = fontPathList.get(i).FontName;
                defaultFonts[i] = new Font(defaultFontName[i], Font.PLAIN, 20);
            }
        }
    }

    /*************************************************************************
     * Method : updateFontList 설명 : 사용자폰트와 기본 폰트를 모두 더해서 FontList를 Update함.
     *************************************************************************/
    public void updateFontList() {
        // Appends each fontPathList name not already in FontList; FontList and FontIndex are
        // replaced only when the merged list is longer than FontIndex, so a call that adds nothing
        // leaves them unchanged.
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(FontList));
        for (int i = 0; i < reportInfo.fontPathList.size(); i++) {
            String fontName = reportInfo.fontPathList.get(i).FontName;
            if (!list.contains(fontName)) {
                list.add(fontName);
            }
        }
        if (FontIndex < list.size()) {
            FontList = list.toArray(new String[0]);
            FontIndex = FontList.length;
        }
    }

}
