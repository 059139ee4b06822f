package m2soft.javard.object;

import java.awt.Rectangle;
import java.awt.Shape;
import java.io.IOException;

import javax.swing.JLabel;
import m2soft.javard.htmlrenderer.HtmlRenderer;
import m2soft.javard.model.INT;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KFontList;

/**
 * Abstract text frame that draws its paragraphs line by line inside rMargin. The low four bits of
 * fDefault.paraflag pick the line direction: 8 and 4 stack lines along y, while 2 and 1 stack them
 * along x.
 */
public abstract class HTE_Frame extends KFrame {
    public byte bFind;
    public int nParag;
    public byte bMarkStatus;
    public RECT rMargin = new RECT();
    public POINT[] pOrign;
    public HTE_Parag[] pParag;
    public format_inf fDefault = new format_inf();
    public byte bHTMLFlag;

    public int m_bInTable;

    public byte _bAutoLtSpace;
    public HtmlRenderer htmlRenderer;

    private String TTSParag = "";
    private JLabel ttsLabel = null;

    @Override
    public void _PrintObject(int command) {
        RECT rClip = new RECT(rMargin);
        RECT rIntersect = new RECT();
        RECT rLine = new RECT();

        RECT lrParag = new RECT();

        if (bOMRMark == 1) {
            rClip = new RECT(_ObjRect);
            rMargin = new RECT(_ObjRect);
        }

        if (bNoPrint != 0)
            return;

        if ((bXpsIncObj == 1 || bXpsIncObj == 2) && reportInfo.printInfo.isPrnNoXpsInc)
            return;

        INT dx = new INT();
        INT dy = new INT();

        // Print path background. It is drawn for any command except 2, unless printOpt 1 or 2 asks
        // to suppress it. printOpt 1 suppresses it only for a plain white hatch-7 fill inside a
        // table. printOpt 2 suppresses it only for brush style 1.
        if ((command != 2) && (((reportInfo.printInfo.printOpt != 1) && (reportInfo.printInfo.printOpt != 2))
                || ((reportInfo.printInfo.printOpt == 1) && ((m_bInTable == 0) || (_Attribute.brush_hatch != 7) || (_Attribute.brush_color != Global.RGB(255, 255, 255))))
                || ((reportInfo.printInfo.printOpt == 2) && (_Attribute.brush_style != 1))))
            super._Draw(null);
        else if ((command != 2) && ((reportInfo.printInfo.printOpt == 2)
                && (_Attribute.brush_style == 1) && ((_Attribute.brush_hatch != 7) || (_Attribute.brush_color != Global.RGB(255, 255, 255))))) {

            // Brush style 1 is swapped for 2 for this one draw and then put back, so a tinted or
            // hatched fill still prints under printOpt 2.
            _Attribute.brush_style = 2;
            super._Draw(null);
            _Attribute.brush_style = 1;
        }

        // Command 1 prints only the frame background, not the text.
        if (command == 1)
            return;

        int i, j;

        if (pBkImage != null)
            pBkImage._PrintObject(command);

        RECT rWndClip = new RECT(rMargin);

        // The clip grows by one unit on top, right and bottom but not on the left, so edge pixels
        // of the outer lines are kept.
        rWndClip.top--;
        rWndClip.right++;
        rWndClip.bottom++;

        // The caller's clip is saved here and put back at the end. When there was none, the clip
        // is left null.
        Shape oldClip = null;
        if (dc._GetClip() != null)
            oldClip = dc._GetClip();
        Rectangle r = new Rectangle(rWndClip.left, rWndClip.top, rWndClip.right - rWndClip.left, rWndClip.bottom - rWndClip.top);
        dc._SetClip(r);

        _CPtoFP(rClip);
        if (bOMRMark == 1)
            _DrawOMRMark();
        else {
            for (i = 0; i < nParag; i++) {
                // A paragraph is drawn only in direction 4, when it is the last one, or when the
                // next origin's y is not negative. pOrign[i + 1] is read only when i < nParag - 1.
                if (!(((fDefault.paraflag & 0x0F) == 4) || (i == nParag - 1) || (pOrign[i + 1].y >= 0L)))
                    continue;

                // Paragraph origins are taken as growing in y, so the first one past the margin
                // height ends the loop.
                if ((pOrign[i].y > rMargin.bottom - rMargin.top))
                    break;

                RECT rParag = new RECT();

                lrParag.left = 0;
                lrParag.top = 0;

                // HAlignType 5 makes the paragraph span the whole margin along the axis that lines
                // do not stack on.
                if (pParag[i].HAlignType == 5) {
                    if (((fDefault.paraflag & 0x0F) != 8) && ((fDefault.paraflag & 0x0F) != 4)) {
                        lrParag.right = PARAGHEIGHT(i);
                        lrParag.bottom = rMargin.bottom - rMargin.top;
                    } else {
                        lrParag.right = rMargin.right - rMargin.left;
                        lrParag.bottom = PARAGHEIGHT(i);
                    }
                } else {
                    if (((fDefault.paraflag & 0x0F) != 8) && ((fDefault.paraflag & 0x0F) != 4)) {
                        lrParag.right = PARAGHEIGHT(i);
                        lrParag.bottom = PARAGWIDTH(i);
                    } else {
                        lrParag.right = PARAGWIDTH(i);
                        lrParag.bottom = PARAGHEIGHT(i);
                    }
                }

                _PPtoFP(lrParag, i);

                // skip paragraphs whose frame coordinates are out of range
                if ((lrParag.left < -327670) || (lrParag.top < -327670) || (lrParag.right < -327670) || (lrParag.bottom < -327670) ||
                        (lrParag.left > 327670) || (lrParag.top > 327670) || (lrParag.right > 327670) || (lrParag.bottom > 327670))
                    continue;

                rParag.left = lrParag.left;
                rParag.top = lrParag.top;
                rParag.right = lrParag.right;
                rParag.bottom = lrParag.bottom;

                // Paragraphs that miss the clip are skipped before any per-line work.
                if (0 == dc._IntersectRect(rIntersect, rParag, rClip))
                    continue;

                // PARAGLASTLINE is an inclusive index, so a paragraph with one line runs j = 0
                // only.
                for (j = 0; j <= PARAGLASTLINE(i); j++) {
                    if (((fDefault.paraflag & 0x0F) != 8) && ((fDefault.paraflag & 0x0F) != 4)) {
                        rLine.left = j == 0 ? 0 : LINEX(i, j - 1);
                        rLine.right = LINEX(i, j);
                        rLine.top = LINEY(i, j);
                        if (pParag[i].HAlignType == 5)
                            rLine.bottom = rMargin.bottom - rMargin.top;
                        else
                            rLine.bottom = rLine.top + LNLEN(i, j);
                    } else {
                        rLine.top = j == 0 ? 0 : LINEY(i, j - 1);
                        rLine.bottom = LINEY(i, j);
                        rLine.left = LINEX(i, j);
                        if (pParag[i].HAlignType == 5)
                            rLine.right = rMargin.right - rMargin.left;
                        else
                            rLine.right = rLine.left + LNLEN(i, j);
                    }
                    _PPtoFP(rLine, i);

                    // Direction 4 lines bypass the per-line clip test and are always drawn.
                    if ((((fDefault.paraflag & 0x0F) == 4) || 0 != dc._IntersectRect(rIntersect, rLine, rClip))) {
                        _FPtoPP(rIntersect, i);

                        _GetConvPara(i, dx, dy);

                        // With auto letter spacing, the conversion origin on the stacking axis is
                        // pinned to the paragraph origin plus the object's position, replacing the
                        // value from _GetConvPara.
                        if (_bAutoLtSpace > 0)
                            if (((fDefault.paraflag & 0x0F) != 8) && ((fDefault.paraflag & 0x0F) != 4))
                                dy.i = pOrign[i].y + _ObjRect.top;
                            else
                                dx.i = pOrign[i].x + _ObjRect.left;

                        dc._SetConvPara(dx.i, dy.i);
                        pParag[i].bAutoLtSpace = _bAutoLtSpace;
                        if ((fDefault.paraflag & 0x0F) == 8) {

                            if (_bAutoLtSpace > 0)
                                pParag[i].DrawOneLine(j, 0, _ObjRect.right - _ObjRect.left, rWndClip);
                            else {
                                if (pParag[i].HAlignType == 5)
                                    pParag[i].DrawOneLine(j, 0, rMargin.right - rMargin.left, rWndClip);
                                else
                                    pParag[i].DrawOneLine(j, rIntersect.left, rIntersect.right, rWndClip);
                            }
                        } else if ((fDefault.paraflag & 0x0F) == 4) {
                            if (_bAutoLtSpace > 0)
                                pParag[i].DrawOneLine(j, 0, _ObjRect.right - _ObjRect.left, rWndClip);
                            else {
                                if (pParag[i].HAlignType == 5)
                                    pParag[i].DrawOneLine(j, 0, rMargin.right - rMargin.left, rWndClip);
                                else
                                    pParag[i].DrawOneLine(j, rLine.left, rLine.right, rWndClip);
                            }
                        } else if ((fDefault.paraflag & 0x0F) == 2) {
                            if (_bAutoLtSpace > 0)
                                pParag[i].DrawOneLine(j, 0, _ObjRect.bottom - _ObjRect.top, rWndClip);
                            else {
                                if (pParag[i].HAlignType == 5)
                                    pParag[i].DrawOneLine(j, 0, rMargin.bottom - rMargin.top, rWndClip);
                                else
                                    pParag[i].DrawOneLine(j, rIntersect.top, rIntersect.bottom, rWndClip);
                            }

                        } else if ((fDefault.paraflag & 0x0F) == 1) {
                            if (_bAutoLtSpace > 0)
                                pParag[i].DrawOneLine(j, 0, _ObjRect.bottom - _ObjRect.top, rWndClip);
                            else {
                                if (pParag[i].HAlignType == 5)
                                    pParag[i].DrawOneLine(j, 0, rMargin.bottom - rMargin.top, rWndClip);
                                else
                                    pParag[i].DrawOneLine(j, rIntersect.top, rLine.bottom, rWndClip);
                            }
                        }
                    }
                }
            }
        }

        // HTML content is drawn after the clip is cleared, so in print it is not limited to the
        // margin.
        dc._SetClip(null);
        if (bHTMLFlag == 1 && htmlRenderer != null) {
            dc._DrawHtml(_ObjRect.left, _ObjRect.top, htmlRenderer);
        }

        if (oldClip != null) {
            dc._SetClip(oldClip);
        }
    }

    @Override
    protected void _Draw(RECT updated) {

        int i;
        int j;
        int nPrePragLength = 0;


        // OMR frames skip the base background; _DrawOMRMark draws their content.
        if (bOMRMark == 0)
            super._Draw(updated);


        if (pBkImage != null) {
            pBkImage.draw(updated);
        }

        Shape oldClip = null;
        if (dc._GetClip() != null)
            oldClip = dc._GetClip();

        RECT clip = makeClipRect(updated);

        RECT wndClip = new RECT(clip);

        // When printing, the clip grows by 10 units instead of 1 on top, right and bottom.
        if (AKGlobal.kdc.F_Print) {
            wndClip.top -= 10;
            wndClip.right += 10;
            wndClip.bottom += 10;
        } else {
            wndClip.top--;
            wndClip.right++;
            wndClip.bottom++;
        }
        dc._SetClip(new Rectangle(wndClip.left, wndClip.top, wndClip.getWidth(), wndClip.getHeight()));

        _CPtoFP(clip);

        if (bOMRMark == 1)
            _DrawOMRMark();
        else {

            for (i = 0; i < nParag; i++) {

                // exposes the whole text to screen readers through an invisible label
                if (reportInfo.outHouse.isTtsEnable() && !(Global.isSSRD)) {
                    TTSParag += pParag[i].objcode;
                    if ((i + 1) == nParag) {
                        if (ttsLabel == null) {
                            ttsLabel = new JLabel();
                            ttsLabel.setBounds(_ObjRect.left, _ObjRect.top, _ObjRect.getWidth(), _ObjRect.getHeight());
                            reportInfo.rdBox.getRDPanel().setLayout(null);
                            // Index -1 appends the label as the last child of the null-layout
                            // panel.
                            reportInfo.rdBox.getRDPanel().add(ttsLabel, -1);
                            ttsLabel.setEnabled(true);
                            ttsLabel.getAccessibleContext().setAccessibleDescription(null);
                            ttsLabel.getAccessibleContext().setAccessibleName(TTSParag);
                            ttsLabel.getAccessibleContext().setAccessibleParent(null);
                        }
                    }
                }
                // This runs before the skip tests. nPrePragLength is paragraph i's character
                // offset in the frame text and is advanced only at the end of the loop body.
                if (reportInfo.useEUDCFont) {
                    checkForGaiji(nPrePragLength, pParag[i].objcode);
                }

                if (!(((fDefault.paraflag & 0x0F) == 4) || (i == nParag - 1) || (pOrign[i + 1].y >= 0)))
                    continue;

                if ((pOrign[i].y > rMargin.bottom - rMargin.top))
                    break;

                RECT rParag = new RECT();
                RECT rIntersect = new RECT();

                if (pParag[i].HAlignType == 5) {
                    if (((fDefault.paraflag & 0x0F) != 8) && ((fDefault.paraflag & 0x0F) != 4)) {
                        rParag.right = PARAGHEIGHT(i);
                        rParag.bottom = rMargin.bottom - rMargin.top;
                    } else {
                        rParag.right = rMargin.right - rMargin.left;
                        rParag.bottom = PARAGHEIGHT(i);
                    }
                } else {
                    if (((fDefault.paraflag & 0x0F) != 8) && ((fDefault.paraflag & 0x0F) != 4)) {
                        rParag.right = PARAGHEIGHT(i);
                        rParag.bottom = PARAGWIDTH(i);
                    } else {
                        rParag.right = PARAGWIDTH(i);
                        rParag.bottom = PARAGHEIGHT(i);
                    }
                }
                _PPtoFP(rParag, i);
                // skip paragraphs whose frame coordinates are out of range
                if ((rParag.left < -327670) || (rParag.top < -327670) || (rParag.right < -327670) || (rParag.bottom < -327670) ||
                        (rParag.left > 327670) || (rParag.top > 327670) || (rParag.right > 327670) || (rParag.bottom > 327670))
                    continue;

                // Export format 4 skips the paragraph clip test, so every paragraph within
                // coordinate range reaches the line loop.
                if ((reportInfo.exportInfo.writingFormat != 4) && (0 == dc._IntersectRect(rIntersect, rParag, clip)))
                    continue;


                int nblines = PARAGLASTLINE(i);
                for (j = 0; j <= nblines; j++) {
                    // directions 8 and 4 stack lines along the y axis, the others along the x axis
                    int lineDirection = fDefault.paraflag & 0x0F;

                    int lineX = LINEX(i, j);
                    int lineY = LINEY(i, j);

                    RECT rLine;

                    if ((lineDirection == 8) || (lineDirection == 4)) {
                        int prevLineY = j == 0 ? 0 : LINEY(i, j - 1);
                        int width = pParag[i].HAlignType == 5 ? rMargin.getWidth() : lineX + LNLEN(i, j);
                        rLine = new RECT(lineX, width, prevLineY, lineY);
                    } else {
                        int prevLineX = j == 0 ? 0 : LINEX(i, j - 1);
                        int height = pParag[i].HAlignType == 5 ? rMargin.getHeight() : lineY + LNLEN(i, j);
                        rLine = new RECT(prevLineX, lineX, lineY, height);
                    }


                    _PPtoFP(rLine, i);

                    // Direction 4 lines are never culled. For them, rIntersect keeps whatever the
                    // paragraph test left in it.
                    if (lineDirection != 4) {
                        if (_bAutoLtSpace > 0) {
                            // Auto letter spacing stretches a non-empty line to the full clip
                            // width, so it can be culled only by its position across the clip.
                            if (rLine.left != rLine.right) {
                                rLine.left = clip.left;
                                rLine.right = clip.right;
                            }
                        }
                        if (0 == dc._IntersectRect(rIntersect, rLine, clip)) {
                            continue;
                        }
                    }

                    _FPtoPP(rIntersect, i);

                    POINT pt = new POINT();

                    _GetConvPara(i, pt);

                    if (_bAutoLtSpace > 0) {
                        if ((lineDirection != 8) && (lineDirection != 4)) {
                            pt.y = pOrign[i].y + _ObjRect.top;
                        } else {
                            pt.x = pOrign[i].x + _ObjRect.left;
                        }
                    }

                    dc._SetConvPara(pt.x, pt.y);
                    pParag[i].bAutoLtSpace = _bAutoLtSpace;

                    // For SWF export of a hyperlinked text frame, the frame is registered for the
                    // hyperlink and the line is not drawn.
                    if (reportInfo.exportInfo.isSwfInsertHyperlink && reportInfo.exportInfo.writingFormat == 2 && this._Hyperlink != null) {
                        if (this instanceof HTE_Text) {
                            reportInfo.exportInfo.addHyperlinkText4Swf((HTE_Text) this);
                        }

                    } else if (!reportInfo.exportInfo.isDrawinRndRectTable) {
                        int ln = j;

                        int start = 0;
                        int end = 0;

                        if ((lineDirection != 8) && (lineDirection != 4)) {
                            if ((lineDirection != 2) && (lineDirection != 1)) {
                                // Only directions 1, 2, 4 and 8 are expected. With assertions off,
                                // any other value draws with start and end at 0.
                                assert false;
                            } else if (_bAutoLtSpace > 0) {
                                end = _ObjRect.getHeight();
                            } else if (pParag[i].HAlignType == 5) {
                                end = rMargin.getHeight();
                            } else if (lineDirection == 2) {
                                start = rIntersect.top;
                                end = rIntersect.bottom;
                            } else {
                                start = rIntersect.top;
                                end = rLine.bottom;
                            }
                        } else if (_bAutoLtSpace > 0) {
                            end = _ObjRect.getWidth();
                        } else if (pParag[i].HAlignType == 5) {
                            end = rMargin.getWidth();
                        } else if (lineDirection == 8) {
                            start = rIntersect.left;
                            end = rIntersect.right;
                        } else {
                            start = rLine.left;
                            end = rLine.right;
                        }
                        pParag[i].DrawOneLine(ln, start, end, wndClip);
                    }
                }
                nPrePragLength = nPrePragLength + pParag[i].objcode.length();
            }

        }

        dc._SetClip(null);

        if (bHTMLFlag == 1 && htmlRenderer != null) {
            // Unlike the print path, the HTML here is clipped to the object rectangle.
            dc._SetClip(new Rectangle(_ObjRect.left, _ObjRect.top, _ObjRect.right - _ObjRect.left, _ObjRect.bottom - _ObjRect.top));
            dc._DrawHtml(_ObjRect.left, _ObjRect.top, htmlRenderer);
            dc._SetClip(null);
        }

        if (oldClip != null) {
            dc._SetClip(oldClip);
        }

        // Marking is 1 for a find hit while status is 2, and 2 whenever status is not 1. When
        // status is 1 nothing is marked.
        int markingArea = 0;

        if ((bFind > 0) && (bMarkStatus == 2))
            markingArea = 1;
        else if (bMarkStatus != 1)
            markingArea = 2;

        if (markingArea != 0)
            _DrawMarking(markingArea, false);
    }

    private void checkForGaiji(int nPrePragLength, String strTarget) {
        int n;
        int nStartGaiji = -1;
        for (n = 0; n < strTarget.length(); n++) {
            char ch = strTarget.charAt(n);
            // private use area characters are drawn with the EUDC font
            if (ch >= '\ue000' && ch <= '\uf8ff') {
                if (nStartGaiji < 0) {
                    nStartGaiji = n;
                }
            } else {
                if (nStartGaiji > -1) {
                    fcommand fcom = new fcommand();
                    fcom.comcode = 1;
                    // The EUDC entry must exist before MaxFTSize is read, so the operand names the
                    // last font table slot, which is then EUDC.
                    this.CreateEUDCFont();
                    fcom.oprnd1 = (short) (documentInfo.MaxFTSize - 1);
                    this._ChangeFcommandFromTo(fcom, nPrePragLength + nStartGaiji, nPrePragLength + n);
                }
                nStartGaiji = -1;
            }
        }
        if (nStartGaiji > -1) {
            fcommand fcom = new fcommand();
            fcom.comcode = 1;
            this.CreateEUDCFont();
            fcom.oprnd1 = (short) (documentInfo.MaxFTSize - 1);
            // A run that reaches the end of the string is closed here, with length - 1 as its end.
            this._ChangeFcommandFromTo(fcom, nPrePragLength + nStartGaiji, nPrePragLength + strTarget.length() - 1);
        }

    }

    /**
     * Adds an "EUDC" entry at the end of both the document font table and the global font list,
     * growing each array by one. Only the last table entry is checked, so the font is not added
     * again while it stays last.
     */
    private void CreateEUDCFont() {
        if (documentInfo.FontTable[(documentInfo.MaxFTSize - 1)].FontName.equalsIgnoreCase("EUDC")) {
            return;
        } else {
            KFontList lstFontList[] = new KFontList[documentInfo.MaxFTSize + 1];
            System.arraycopy(documentInfo.FontTable, 0, lstFontList, 0, documentInfo.MaxFTSize);
            lstFontList[documentInfo.MaxFTSize] = new KFontList();
            lstFontList[documentInfo.MaxFTSize].FontName = "EUDC";

            String lstFont[] = new String[documentInfo.CKGlobal.kdc.FontList.length + 1];
            System.arraycopy(documentInfo.CKGlobal.kdc.FontList, 0, lstFont, 0, documentInfo.CKGlobal.kdc.FontList.length);
            lstFont[documentInfo.CKGlobal.kdc.FontList.length] = "EUDC";

            // The new table entry points at the slot just appended to FontList, which is the old
            // FontList length.
            lstFontList[documentInfo.MaxFTSize].index = (short) (documentInfo.CKGlobal.kdc.FontList.length);

            documentInfo.FontTable = lstFontList;
            documentInfo.CKGlobal.kdc.FontList = lstFont;
            documentInfo.MaxFTSize++;
        }
    }

    /**
     * Same dispatch as _ExeMsg, exposed under a name that a subclass override of _ExeMsg does not
     * hide.
     */
    public int _ExeMsg_HTE_Frame(int iCommand, TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        return _ExeMsg_private(iCommand, Msg);
    }

    @Override
    public int _ExeMsg(int command, TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        return _ExeMsg_private(command, Msg);
    }
}
