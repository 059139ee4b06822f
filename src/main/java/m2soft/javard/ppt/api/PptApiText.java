/*
 * Writes a report text object's paragraphs into a PowerPoint slide through PoiPptLib, either as a
 * legacy text box (when poiPptLib.isXSLF is false) or as an XSLF text box or table cell.
 * buildAndDraw copies paragraphs, alignment, padding and table context from a PptApiBuilder into
 * fields, then hands off to the superclass; doDraw runs writeText. writeText creates the shape,
 * sets its anchor, insets, vertical alignment, fill and border, then passes each paragraph to
 * addParagraphToCell. addParagraphToCell splits the text into same-format runs through getChunk.
 * All of these share state through the fields of one shared instance, so writeText must set
 * textBox or xslfParg before any run is written.
 */
package m2soft.javard.ppt.api;

import java.awt.geom.Rectangle2D;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.html5.FontInfo;
import m2soft.javard.model.INT;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.mrd.Global;
import m2soft.javard.object.FComSet;
import m2soft.javard.object.HTE_Parag;
import m2soft.javard.object.TblCell;
import m2soft.javard.object.special_object;
import m2soft.javard.util.CxLogger;

/**
 * The type Ppt api text.
 */
public class PptApiText extends PptApiObject {
    /**
     * Single shared instance created lazily with double-checked locking; volatile makes a fully
     * constructed object visible to threads that skip the synchronized block.
     */
    private volatile static PptApiText instance = null;
    /**
     * Paragraphs of the text object; nParag is how many entries are written, and
     * addParagraphToCell and getChunk index this array by paragraph index.
     */
    protected HTE_Parag[] pParag = null;
    protected int nParag = 0;
    protected int vAlignType = 0;
    protected int cParag = 0;
    /**
     * Paddings are passed straight to the margin and inset setters; the XSLF paths use only left
     * and right and set top and bottom to zero.
     */
    protected float paddingLeft = 0f;
    protected float paddingRight = 0f;
    protected float paddingTop = 0f;
    protected float paddingBottom = 0f;
    protected PptApiGlobal pptApiGlobal;
    /**
     * Legacy shape that getChunk appends runs to; it is only created and used when
     * poiPptLib.isXSLF is false.
     */
    protected PoiPptLib.TextBox textBox;
    protected PoiPptLib.XSLFTextBox xslfTextBox;
    /**
     * Current XSLF paragraph and run; writeText sets xslfParg before each addParagraphToCell call,
     * and getChunk adds runs to it.
     */
    protected PoiPptLib.XSLFTextParagraph xslfParg;
    protected PoiPptLib.XSLFTextRun xslfRun;
    /**
     * A non-null tableRow makes the XSLF path write into a new cell of this row instead of a free
     * text box; pCell supplies that cell's border lines.
     */
    protected PoiPptLib.XSLFTableRow tableRow;
    protected PoiPptLib.XSLFTableCell cell;
    protected TblCell pCell;

    /**
     * 객체를 얻는다.
     *
     * @return 객체<br /> PptApiText instance
     */
    public static PptApiText getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (instance == null) {
            synchronized (PptApiText.class) {
                if (instance == null) {
                    instance = new PptApiText();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void buildAndDraw(PptApiBuilder builder) {
        // Fields are filled before the superclass call because the drawing code reads them rather
        // than the builder; since the instance is shared, the method is synchronized so calls do
        // not mix their fields.
        try {
            pParag = builder.getpParag();
            nParag = builder.getnParag();
            vAlignType = builder.getvAlignType();
            cParag = builder.getcParag();
            paddingLeft = builder.getPaddingLeft();
            paddingRight = builder.getPaddingRight();
            paddingTop = builder.getPaddingTop();
            paddingBottom = builder.getPaddingBottom();
            pptApiGlobal = builder.getPptApiGlobal();
            tableRow = builder.getTableRow();
            pCell = builder.getpCell();

            super.buildAndDraw(builder);
        } catch (Exception ex) {
            // Any failure is reported through the logger and swallowed, so the caller continues
            // with the next object.
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null
                    , 32, ex);
        }
    }

    /**
     * Write text.
     */
    protected void writeText() {
        try {
            if (!poiPptLib.isXSLF) {
                textBox = poiPptLib.newTextBox();

                // The anchor size is derived from the corner coordinates, e.g. startX 10 and endX
                // 110 give a width of 100.
                textBox.setAnchor(new Rectangle2D.Float(startX, startY, endX - startX, endY - startY));
                textBox.setMarginBottom(paddingBottom);
                textBox.setMarginLeft(paddingLeft);
                textBox.setMarginRight(paddingRight);
                textBox.setMarginTop(paddingTop);

                // vAlignType 1, 2 and 3 map to top, middle and bottom; any other value falls back
                // to top. Constants are read from static fields through reflection with
                // getInt(null).
                switch (vAlignType) {
                    case 1:
                        textBox.setVerticalAlignment(poiPptLib.anchorTopField.getInt(null));
                        break;
                    case 2:
                        textBox.setVerticalAlignment(poiPptLib.anchorMiddleField.getInt(null));
                        break;
                    case 3:
                        textBox.setVerticalAlignment(poiPptLib.anchorBottomField.getInt(null));
                        break;
                    default:
                        textBox.setVerticalAlignment(poiPptLib.anchorTopField.getInt(null));
                        break;
                }

                // 배경색 설정하기.
                if (attr.brush_style == 1
                        && ((reportInfo.commonParamFlag & 0x1000) > 0
                        || attr.brush_color == Global.RGB(255, 255, 255)))
                    textBox.setForegroundColor(1048575, true);
                else if (attr.brush_style == 1 && attr.brush_color != Global.RGB(255, 255, 255))
                    textBox.setForegroundColor(attr.brush_color, true);
                else
                    textBox.setForegroundColor(attr.brush_color, false);

                // A border is drawn only for a positive pen width and a style other than 5 or 8;
                // the width is halved, e.g. pen_width 3 becomes 1.5. Styles 2, 3 and 4 choose a
                // dash pattern; others keep the default dashing.
                if (attr.pen_width > 0 && attr.pen_style != 5 && attr.pen_style != 8) {
                    textBox.setLineWidth(attr.pen_width / 2.0);
                    textBox.setLineColor(Global.inttoRGB(attr.pen_color));

                    switch (attr.pen_style) {
                        case 2:
                            textBox.setLineDashing(poiPptLib.penDOTGELField.getInt(null));
                            break;
                        case 3:
                            textBox.setLineDashing(poiPptLib.penDASHDOTGELField.getInt(null));
                            break;
                        case 4:
                            textBox.setLineDashing(poiPptLib.penDASHDOTField.getInt(null));
                            break;
                        default:
                            break;
                    }
                }

                // A single paragraph is written as returned by _GetString, with no line-ending
                // change.
                if (nParag == 1) {

                    // The paragraph's line spacing goes in as fontLtSpace and its letter spacing
                    // as fontTlSpace; getChunk uses them in that sense.
                    addParagraphToCell(pParag[0]._GetString(), pParag[0].GetIndent(), pParag[0].GetLnSpace()
                            , pParag[0].GetLtSpace(), pParag[0].HAlignType, 0);
                } else if (nParag > 1) {
                    String temp;
                    // Every paragraph but the last has a trailing carriage return turned into a
                    // newline, e.g. "abc\r" becomes "abc\n" and a lone "\r" becomes "\n"; the last
                    // one is taken from _GetString unchanged.
                    for (int i = 0; i < nParag - 1; i++) {
                        temp = pParag[i].getString();
                        if (temp.endsWith("\r")) {
                            if (temp.length() == 1) {
                                temp = "\n";
                            } else {
                                temp = temp.substring(0, temp.length() - 1) + "\n";
                            }
                        }
                        addParagraphToCell(temp, pParag[i].GetIndent(), pParag[i].GetLnSpace()
                                , pParag[i].GetLtSpace(), pParag[i].HAlignType, i);
                    }

                    addParagraphToCell(pParag[nParag - 1]._GetString(), pParag[nParag - 1].GetIndent()
                            , pParag[nParag - 1].GetLnSpace(), pParag[nParag - 1].GetLtSpace()
                            , pParag[nParag - 1].HAlignType, nParag - 1);

                }

                // The shape is added to the sheet only after all runs have been appended to it.
                sheet.addShape(textBox);
            } else {
                if (tableRow != null) {
                    KAttrPen left = pCell.left.getLineAttr(pCell.pObj._ObjRect, true);
                    KAttrPen right = pCell.right.getLineAttr(pCell.pObj._ObjRect, true);
                    KAttrPen lower = pCell.lower.getLineAttr(pCell.pObj._ObjRect, false);
                    KAttrPen upper = pCell.upper.getLineAttr(pCell.pObj._ObjRect, false);
                    cell = tableRow.addCell();
                    // Table cells get no top or bottom inset; only the side padding is applied.
                    cell.setTopInset(0);
                    cell.setBottomInset(0);
                    cell.setLeftInset(paddingLeft);
                    cell.setRightInset(paddingRight);

                    // Each side's border is set only when its pen width is non-zero, at half that
                    // width, as for the text box.
                    if (lower.pen_width != 0) {
                        cell.setBorderBottom(lower.pen_width / 2.0);
                        cell.setBorderBottomColor(Global.inttoRGB(lower.pen_color));
                    }

                    if (upper.pen_width != 0) {
                        cell.setBorderTop(upper.pen_width / 2.0);
                        cell.setBorderTopColor(Global.inttoRGB(upper.pen_color));
                    }

                    if (right.pen_width != 0) {
                        cell.setBorderRight(right.pen_width / 2.0);
                        cell.setBorderRightColor(Global.inttoRGB(right.pen_color));
                    }

                    if (left.pen_width != 0) {
                        cell.setBorderLeft(left.pen_width / 2.0);
                        cell.setBorderLeftColor(Global.inttoRGB(left.pen_color));
                    }

                    if (vAlignType > 0) {
                        // verticalEnum is indexed from zero, so vAlignType 1 uses entry 0; a value
                        // of 0 leaves the cell's default alignment.
                        cell.setVerticalAlignment(poiPptLib.verticalEnum[vAlignType - 1]);
                    }

                    // 배경색 설정하기.
                    if (attr.brush_style == 1
                            && ((reportInfo.commonParamFlag & 0x1000) > 0
                            || attr.brush_color == Global.RGB(255, 255, 255))) {
                        // white background: no fill
                    } else if (attr.brush_style == 1 && attr.brush_color != Global.RGB(255, 255, 255))
                        cell.setFillColor(Global.inttoRGB(attr.brush_color));
                    else
                        cell.setFillColor(Global.inttoRGB(attr.brush_color));


                } else {
                    // Without a table row the text goes into a free-standing XSLF text box
                    // anchored like the legacy one.
                    xslfTextBox = sheet.createTextBox();
                    xslfTextBox.setAnchor(new Rectangle2D.Float(startX, startY, endX - startX, endY - startY));

                    xslfTextBox.setTopInset(0);
                    xslfTextBox.setBottomInset(0);

                    xslfTextBox.setRightInset(paddingRight);
                    xslfTextBox.setLeftInset(paddingLeft);

                    if (vAlignType > 0) {
                        xslfTextBox.setVerticalAlignment(poiPptLib.verticalEnum[vAlignType - 1]);

                    }

                    // 배경색 설정하기.
                    if (attr.brush_style == 1
                            && ((reportInfo.commonParamFlag & 0x1000) > 0
                            || attr.brush_color == Global.RGB(255, 255, 255))) {
                        // white background: no fill
                    } else if (attr.brush_style == 1 && attr.brush_color != Global.RGB(255, 255, 255))
                        xslfTextBox.setFillColor(Global.inttoRGB(attr.brush_color));
                    else
                        xslfTextBox.setFillColor(Global.inttoRGB(attr.brush_color));

                    // Same border rule as the legacy path; styles 2, 3 and 4 map to entries 8, 9
                    // and 10 of lineDashEnum.
                    if (attr.pen_width > 0 && attr.pen_style != 5 && attr.pen_style != 8) {
                        xslfTextBox.setLineWidth(attr.pen_width / 2.0);
                        xslfTextBox.setLineColor(Global.inttoRGB(attr.pen_color));

                        switch (attr.pen_style) {
                            case 2:
                                xslfTextBox.setLineDash(poiPptLib.lineDashEnum[8]);
                                break;
                            case 3:
                                xslfTextBox.setLineDash(poiPptLib.lineDashEnum[9]);

                                break;
                            case 4:
                                xslfTextBox.setLineDash(poiPptLib.lineDashEnum[10]);

                                break;
                            default:
                                break;
                        }
                    }
                }
                // Each paragraph gets a fresh XSLF paragraph in the cell or text box before its
                // runs are written; unlike the legacy path, the strings are not altered for
                // carriage returns.
                for (int i = 0; i < nParag; i++) {


                    if (tableRow != null) {
                        xslfParg = cell.addNewTextParagraph();
                    } else {
                        xslfParg = xslfTextBox.addNewTextParagraph();
                    }

                    addParagraphToCell(pParag[i]._GetString(), pParag[i].GetIndent(), pParag[i].GetLnSpace()
                            , pParag[i].GetLtSpace(), pParag[i].HAlignType, i);
                }
            }

        } catch (Exception ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null
                    , 32, ex);
        }
    }

    /**
     * Adds the given paragraph text to the current text box or table cell.
     *
     * @param nParagIndex index of the paragraph in pParag
     * @throws Exception the exception
     */
    protected void addParagraphToCell(String pParaStr, float fontIndent, float fontLtSpace, float fontTlSpace, int paraHAlign, int nParagIndex) throws Exception {
        // pos is a mutable index shared with getChunk, which moves it forward past each run it
        // writes.
        INT pos = new INT();
        int nParaStrLen = pParaStr.length();

        //빈단락인 경우에 기본 글씨를 집어넣는다.
        if (pptApiGlobal.GetIsXSLF() && nParaStrLen == 0) {
            FComSet fcom = new FComSet();
            pParag[nParagIndex].FindFComSet(pos.i, fcom);
            FontInfo font = new FontInfo(fcom, documentInfo._bDetailFontSize);

            xslfRun = xslfParg.addNewTextRun();
            xslfRun.setFontSize(font.Height);
            xslfRun.setText(" ");
        }
        double fSpHeight = 0;
        boolean onlyExistSpcObj = true;
        // Special-object characters only add to the height tracking; any other character starts a
        // run through getChunk, which leaves pos.i on the run's last character so the loop resumes
        // after it. E.g. "aaBB" with two formats: the first call writes "aa" and sets pos.i to 1,
        // and the next pass starts at 2.
        for (pos.i = 0; pos.i < nParaStrLen; pos.i++) {
            char ch = pParaStr.charAt(pos.i);
            if (Global.IsSpecialObject(ch)) {
                special_object dp;
                //got object position
                if ((dp = pParag[nParagIndex].GetObjectPosition(ch)) != null) {
                    // Keeps the tallest embedded object's height, converted to PPT units.
                    if (fSpHeight < pptApiGlobal.GetPptUnit(dp.objectptr._ObjRect.bottom - dp.objectptr._ObjRect.top)) {
                        fSpHeight = pptApiGlobal.GetPptUnit(dp.objectptr._ObjRect.bottom - dp.objectptr._ObjRect.top);
                    }
                }
            } else {
                onlyExistSpcObj = false;
                getChunk(nParagIndex, nParaStrLen, pParaStr, pos, fontIndent, fontLtSpace, fontTlSpace, paraHAlign);
            }
        }
        // When the paragraph holds embedded objects, its space after is set to minus the tallest
        // object's height, and a paragraph with nothing but objects also gets a line spacing of 0.
        if (pptApiGlobal.GetIsXSLF() && fSpHeight > 0) {
            if (onlyExistSpcObj) xslfParg.setLineSpacingXSLFMethod(0);
            xslfParg.setSpaceAfterMethod(fSpHeight * (-1));
        }
    }

    /**
     * Writes the run of characters starting at pos that share the same font,
     * and moves pos to its last character.
     *
     * @param nParagIndex  the n parag index
     * @param nParaStrLen  the n para str len
     * @param pParaStr     the p para str
     * @param pos          the pos
     * @param fontIndent   the font indent
     * @param fontLtSpace  the font lt space
     * @param fontTlSpace  the font tl space
     * @param paraHHAlign  the para h h align
     * @return the font height
     */
    int getChunk(int nParagIndex, int nParaStrLen, String pParaStr, INT pos, float fontIndent, float fontLtSpace, float fontTlSpace, int paraHHAlign) {
        int i, xLoop_iEnd;
        FComSet fcom = new FComSet();
        // The run's format is the one at its first character.
        pParag[nParagIndex].FindFComSet(pos.i, fcom);
        FontInfo font = new FontInfo(fcom, documentInfo._bDetailFontSize);

        try {
            xLoop_iEnd = nParaStrLen;
            i = pos.i + 1;

            char ch;
            FComSet nextFcom = new FComSet();
            // Scans forward until a special object or a change of format; i ends as the exclusive
            // end of the run, or the string length.
            for (; i < xLoop_iEnd; i++) {
                ch = pParaStr.charAt(i);
                // when special Object occur, break loop
                if (Global.IsSpecialObject(ch)) {
                    break;
                }
                pParag[nParagIndex].FindFComSet(i, nextFcom);
                if (!fcom.equals(nextFcom)) {
                    break;
                }
            }

            // The face is looked up in the document font table by the format's FaceName index.
            font.setFontName(documentInfo.FontTable[fcom.FaceName].FontName);
            if (!poiPptLib.isXSLF) {
                PoiPptLib.RichTextRun rtr = textBox.appendText(pParaStr.substring(pos.i, i));
                rtr.setFontName(font.FontName);
                rtr.setFontSize((int) font.Height);
                rtr.setFontColor(Global.inttoRGB(font.FontColor));
                // The cast applies to fontIndent before the integer math, e.g. 1000.7 becomes
                // 1000, and 1000 * 254 / 100000 gives 2.
                rtr.setIndentLevel((int) fontIndent * 254 / 100000);


                // Line spacing is a percentage: a scale of 1.5 gives 150, and no positive scale
                // gives 100.
                if (exportInfo.pptLineSpaceScale > 0) {
                    rtr.setLineSpacing((int) (100 * exportInfo.pptLineSpaceScale));
                } else {
                    rtr.setLineSpacing(100);
                }
                // 1 is left, 2 right, 3 center, 4 justify; anything else falls back to left.
                switch (paraHHAlign) {
                    case 1:
                        rtr.setAlignment(poiPptLib.alignLeftField.getInt(null));
                        break;
                    case 2:
                        rtr.setAlignment(poiPptLib.alignRightField.getInt(null));
                        break;
                    case 3:
                        rtr.setAlignment(poiPptLib.alignCenterField.getInt(null));
                        break;
                    case 4:
                        rtr.setAlignment(poiPptLib.alignJustifyField.getInt(null));
                        break;
                    default:
                        rtr.setAlignment(poiPptLib.alignLeftField.getInt(null));
                        break;
                }
                // Bold, italic and underline are set only when on, leaving the run's default
                // otherwise.
                if (font.Bold) {
                    rtr.setBold(font.Bold);
                }
                if (font.Italic) {
                    rtr.setItalic(font.Italic);
                }
                if (font.Underline) {
                    rtr.setUnderlined(font.Underline);
                }
            } else {
                xslfRun = xslfParg.addNewTextRun();
                // Margin and alignment are set on the paragraph again for every run, with the same
                // values each time; an indent of 280 gives a margin of 20.
                xslfParg.setLeftMargin(fontIndent / 14.0F);
                xslfRun.setText(pParaStr.substring(pos.i, i));
                xslfRun.setFontSize((int) font.Height);
                xslfRun.setFontFamily(font.FontName);
                xslfRun.setFontColor(Global.inttoRGB(font.FontColor));
                // 자간 설정.
                xslfRun.setCharacterSpacing(fontTlSpace / 13);
                // 줄간 설정.
                if (exportInfo.pptLineSpaceScale > 0) {
                    xslfParg.setLineSpacingXSLFMethod(100 * exportInfo.pptLineSpaceScale);
                } else if (fontLtSpace > 14.0 * font.Height * (-1)) {
                    xslfParg.setLineSpacingXSLFMethod((fontLtSpace / 14.0F + font.Height) * (-1));
                } else {
                    xslfParg.setLineSpacingXSLFMethod(0);
                }
                // 1 uses entry 0, 2 entry 2, 3 entry 1, 4 entry 3 and 5 entry 5 of textAlignEnum;
                // other values use entry 0.
                switch (paraHHAlign) {
                    case 1:
                        xslfParg.setTextAlign(poiPptLib.textAlignEnum[0]);
                        break;
                    case 2:
                        xslfParg.setTextAlign(poiPptLib.textAlignEnum[2]);
                        break;
                    case 3:
                        xslfParg.setTextAlign(poiPptLib.textAlignEnum[1]);

                        break;
                    case 4:
                        xslfParg.setTextAlign(poiPptLib.textAlignEnum[3]);
                        break;
                    case 5:
                        xslfParg.setTextAlign(poiPptLib.textAlignEnum[5]);
                        break;
                    default:
                        xslfParg.setTextAlign(poiPptLib.textAlignEnum[0]);
                        break;
                }
                if (font.Bold) {
                    xslfRun.setBold(font.Bold);
                }
                if (font.Italic) {
                    xslfRun.setItalic(font.Italic);
                }
                if (font.Underline) {
                    xslfRun.setUnderLine(font.Underline);
                }
                if (font.StrikeOut) {
                    xslfRun.setStrikethrough(font.StrikeOut);
                }
            }
            // pos.i is left on the run's last character because the caller's loop increments it
            // once more.
            pos.i = i - 1;
        } catch (Exception ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null
                    , 32, ex);
        }
        // Returns the run's font height truncated to an int; the caller in this class ignores it.
        return (int) font.Height;
    }

    /**
     * Drawing here is only the text output of writeText.
     */
    @Override
    protected void doDraw() {
        writeText();

    }

}
