/*
 * Provides a line object preset to a gray dashed-style pen (style 2, width 2, RGB 192,192,192)
 * with no arrows and bNoPrint set, plus an optional integer margin. The token stream wraps the
 * superclass line data and adds the margin, and restore reads the same layout back. MRRML output
 * writes a GLINE element, skipping each attribute that equals its default.
 */
package m2soft.javard.object;

import java.io.IOException;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.MrrmlWriter;

public class KGPBLine extends KGLine {
    /**
     * Margin value saved only when positive; it defaults to 0 and is restored from header 2458.
     */
    public int pbmargin;

    public KGPBLine(byte Name, int AX1, int AY1, int AX2, int AY2, ReportGenerator reportGenerator) {
        super(Name, AX1, AY1, AX2, AY2, reportGenerator);
        _Start.x = AX1;
        _Start.y = AY1;
        _End.x = AX2;
        _End.y = AY2;
        _Type = 1;
        _Attribute.pen_style = 2;
        _Attribute.pen_width = 2;
        _Attribute.pen_color = Global.RGB(192, 192, 192);
        _Attribute.arrow_position = 0;
        _Attribute.arrow_style = 0;
        // The bounding rectangle is normalised from the endpoints, so (100,50)-(20,80) gives left
        // 20, top 50, right 100, bottom 80.
        _ObjRect.left = Global.intMIN(_Start.x, _End.x);
        _ObjRect.top = Global.intMIN(_Start.y, _End.y);
        _ObjRect.right = Global.intMAX(_Start.x, _End.x);
        _ObjRect.bottom = Global.intMAX(_Start.y, _End.y);
        _MarkPosition = 2;
        bNoPrint = 1;
        _rObjAttr = 0;
        _bBatangObj = 1;
        pbmargin = 0;
    }

    public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
        os.putB(S_GPBLINE);
        os.PutChar('{');
        super._SaveYou(os);
        // A margin of 0 or less is not written, so restore leaves pbmargin at its constructor
        // value of 0.
        if (pbmargin > 0)
            os.putToken(S_MARGIN, pbmargin);
        os.PutChar('}');
    }

    public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
        MrdToken t;
        MrdHeader h = new MrdHeader();

        while (Global._Skip(is)) {
            Global._GetHeader(is, h);
            int type, len;
            type = h.getHashType();
            len = h.getSize();
            if (type == 0)
                break;
            switch (type) {
                // Header 2458 restores the margin as an int; header 2429 passes the stream to the
                // superclass restore; other tokens are read and dropped.
                case 2458:
                    t = Global._GetToken(is, false, len);
                    pbmargin = t.getInt();
                    break;
                case 2429:
                    super._RestoreYou(is);
                    break;
                default:
                    t = Global._GetToken(is, true, len);
                    break;
            }
        }
        return;
    }

    public void saveMrrml(MrrmlWriter writer) throws Exception {
        writer.writeStartTag("GLINE", false);
        writer.writeAttribute("StartX", _Start.x);
        writer.writeAttribute("StartY", _Start.y);
        writer.writeAttribute("EndX", _End.x);
        writer.writeAttribute("EndY", _End.y);
        // Defaults here are style 0, width 2 and colour 0, so a freshly built object writes
        // PenStyle 2 and PenColor but omits PenWidth.
        if (_Attribute.pen_style != 0)
            writer.writeAttribute("PenStyle", _Attribute.pen_style);
        if (_Attribute.pen_width != 2)
            writer.writeAttribute("PenWidth", _Attribute.pen_width);
        if (_Attribute.pen_color != 0) {
            String szRGB = Global._FormatRGB(_Attribute.pen_color);
            writer.writeAttribute("PenColor", szRGB);
        }
        if (_Attribute.arrow_style != 0)
            writer.writeAttribute("ArrowStyle", _Attribute.arrow_style);
        if (_Attribute.arrow_position != 0)
            writer.writeAttribute("ArrowPosition", _Attribute.arrow_position);

        // Down-state pen attributes and DrawOpt are written only when _YourName() returns 1 or 2.
        if (_YourName() == 1 || _YourName() == 2) {
            if (_AttributeDown.pen_style != 0)
                writer.writeAttribute("PenStyleDown", _AttributeDown.pen_style);
            if (_AttributeDown.pen_width != 2)
                writer.writeAttribute("PenWidthDown", _AttributeDown.pen_width);
            if (_AttributeDown.pen_color != 0) {
                String szRGB = Global._FormatRGB(_AttributeDown.pen_color);
                writer.writeAttribute("PenColorDown", szRGB);
            }
            if (_Drawopt != 0)
                writer.writeAttribute("DrawOpt", _Drawopt);
        }
        writer.write("/>");
    }
}
