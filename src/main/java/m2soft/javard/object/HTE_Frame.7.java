package m2soft.javard.object;
import java.util.ArrayList;
import m2soft.javard.model.INT;
import m2soft.javard.model.MmlTextInfo;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.util.MmlWriter;

public abstract class HTE_Frame extends KFrame {

    public int nParag;
    public int cParag;				/* current Paragraph index */
    public byte bMarkStatus;
    /**
     * Zero means no child is marked.
     */
    public int iMarkedChild;		/* if object is marked. Index = 1_based */
    public byte bScroll;				/* 1:enable 0:disable */
    public RECT rMargin = new RECT();
    public POINT pOrign[];
    public HTE_Parag pParag[]; // paragraph
    public format_inf fDefault = new format_inf();
    public byte bProtectAutoAdjust;
    public byte _bAutoLtSpace;

    @Override
    public boolean _AttrChange(int code) {
        // While a child is marked, the change goes only to embedded objects with _MarkFlag 1 or 5.
        // The frame itself is not changed, and true is returned.
        if (iMarkedChild > 0) {
            for (int i = 0; i < nParag; i++) {
                // Null paragraph slots are skipped.
                if (pParag[i] == null) continue;

                for (int j = 0; j < pParag[i].nbspob; j++) {
                    if ((pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 1)
                            || (pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 5)) {
                        pParag[i].lstspecobj.get(j).objectptr._AttrChange(code);
                    }
                }
            }
            return true;
        } else {
            return super._AttrChange(code);
        }
    }

    @Override
    public void _DrawMarkingPoint() {
        // Marking points go to marked children first. The frame's own points are drawn only when
        // no child is marked and bMarkStatus is 1.
        if (iMarkedChild > 0) {
            for (int i = 0; i < nParag; i++) {
                if (pParag[i] == null) continue;

                for (int j = 0; j < pParag[i].nbspob; j++) {
                    if ((pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 1)
                            || (pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 5)) {
                        pParag[i].lstspecobj.get(j).objectptr._DrawMarkingPoint();
                    }
                }
            }
        } else if (bMarkStatus == 1) {
            super._DrawMarkingPoint();
        }
    }

    @Override
    public void _EnableScroll(boolean bFlag) {
        bScroll = bFlag ? (byte) 1 : (byte) 0;
    }

    @Override
    public void _GetCaretPos(POINT pCaret) {
        pCaret.x = AKGlobal.kcaret.dispos.x;
        pCaret.y = AKGlobal.kcaret.dispos.y;
        // The caret is converted from paragraph to frame coordinates, then to client coordinates.
        // The order matters.
        _PPtoFP(pCaret, cParag);
        _FPtoCP(pCaret);
    }

    @Override
    public boolean _LocateCaret(POINT pCaret) {
        TMessage Msg = new TMessage();

        // The hit point is the caret's center. In directions 8 and 4 the half height is subtracted
        // rather than added.
        Msg.LPLo = pCaret.x + AKGlobal.kcaret.width / 2;
        // vertical writing directions are 8 and 4
        if (((fDefault.paraflag & 0x0F) == 8) || ((fDefault.paraflag & 0x0F) == 4)) {
            Msg.LPHi = pCaret.y - AKGlobal.kcaret.height / 2;
        } else {
            Msg.LPHi = pCaret.y + AKGlobal.kcaret.height / 2;
        }

        return _LocateAtXY(Msg);
    }

    @Override
    public byte TblCell_GetWriteDirection() {
        // The low four bits of paraflag hold the writing direction.
        return (byte) (fDefault.paraflag & 0x0F);
    }

    @Override
    public void writeMml(MmlWriter writer, String objAttr) throws Exception {
        writeMmlContent(writer, null, objAttr);
    }

    public void writeMmlContent(MmlWriter writer, String pageNo, String objAttr) throws Exception {
        // Paragraphs are reformatted before export when bProtectAutoAdjust is 1.
        if (bProtectAutoAdjust == 1) {
            _FormatAllParags();
        }

        // This runs before the empty-content check below, so it runs even when no text follows.
        String hyperlinkStr = super.getHyperlink_WriteMml(writer, objAttr);

        if (pBkImage != null) {
            pBkImage.writeMml(writer, objAttr);
        }

        // FORM FIELD 제외 처리
        if (nParag == 1 && pParag[0].buf.nbchrs == 1
                && (_bFormFieldType == -1 || reportInfo.exportInfo.formField == -1)
                && !reportInfo.exportInfo.isSpeechMode()) {
            // A single one-character paragraph writes nothing further unless it is a form field
            // being exported or speech mode is on. The background image has already been written
            // at this point.
            return;
        }

        // A non-null pageNo writes that text as a single line instead of the paragraphs.
        if (pageNo == null) {
            writeMmlParag(writer, hyperlinkStr, objAttr);
        } else {
            writeMmlPage(writer, pageNo, hyperlinkStr, objAttr);
        }
    }

    public void writeMmlPage(MmlWriter writer, String pageNo, String hyperlinkStr, String objAttr) throws Exception {
        // With overlap export on, the page number is dropped entirely when getOverlappedArea
        // reports overlap for the collected rectangles.
        if (reportInfo.exportInfo.mmlOverlapObj) {
            ArrayList<RECT> overlapList = new ArrayList<RECT>();

            documentInfo._PageList[documentInfo._CurPage].ptrPage.addListMmlOverlapObj(overlapList, _ObjRect);
            if (overlapList.size() > 0 && getOverlappedArea(_ObjRect, overlapList, 50)) {
                return;
            }
        }

        FComSet fcom = new FComSet();
        // Margins are scaled by 14: iMarginLeft 2 adds 28.
        final int left = _ObjRect.left + iMarginLeft * 14 + pParag[0].Indent;
        final int top = _ObjRect.top + pOrign[0].y + iMarginTop * 14;
        final int right = _ObjRect.right - iMarginRight * 14;
        // The box is one line tall: the first line's LINEY.
        final int bottom = top + LINEY(0, 0);
        pParag[0].FindFComSet(0, fcom);

        if (reportInfo.exportInfo.isSpeechMode() && !isSpecialObj) {
            // The PR element opened here is closed by the matching test at the end, so both
            // conditions must stay identical.
            writer.writeStartTag("PR", false);
            writeMmlPos(writer, this._ObjRect);
            writer.write(objAttr);
            writer.write(">");
        }

        writer.writeStartTag("TL", false);
        writeMmlTextAttr(writer, fcom);
        writer.writeAttribute("le", left);
        writer.writeAttribute("to", top);
        writer.writeAttribute("ri", right);
        writer.writeAttribute("bo", bottom);

        // HAlignType 2, 3, 4 and 5 map to ha 2, 1, 3 and 4. Other values write no ha. The same
        // mapping appears in writeMmlSameAttrLine.
        switch (pParag[0].HAlignType) {
            case 2:
                writer.writeAttribute("ha", 2);
                break;
            case 3:
                writer.writeAttribute("ha", 1);
                break;
            case 4:
                writer.writeAttribute("ha", 3);
                break;
            case 5:
                writer.writeAttribute("ha", 4);
                break;
            default:
                break;
        }
        writer.writeAttribute("ft", 1);

        if (hyperlinkStr.length() > 0) {
            writer.write(hyperlinkStr);
        }

        if (objAttr != null && objAttr.length() > 0) {
            writer.write(objAttr);
        }

        writer.write(">");

        writer.writeTextNode(pageNo);

        writer.writeEndTag("TL");

        if (reportInfo.exportInfo.isSpeechMode() && !isSpecialObj) {
            writer.writeEndTag("PR");
        }
    }

    /**
     * 모양이 같은 라인을 한번에 한 줄로 OutPut 한다
     *
     * @param writer       MmlWriter object
     * @param fcom         라인의 글자 속성
     * @param lineText     라인 문자열
     * @param parag        타겟 문단
     * @param ln           타겟 라인
     * @param hyperlinkStr hyper link 속성 스트링
     * @param objAttr      General Attribute 스트링
     */
    public void writeMmlSameAttrLine(MmlWriter writer, FComSet fcom,
                                     String lineText, int parag, int ln,
                                     String hyperlinkStr, String objAttr) throws Exception {
        boolean isCutTop = false;    // TOP OUT OF _ObjRect 유무
        boolean isCutBottom = false;    // BOTTOM OUT OF _ObjRect 유무

        RECT lineRect = new RECT();
        lineRect.left = _ObjRect.left + iMarginLeft * 14 + pParag[parag].Indent;

        // The first line starts at the paragraph origin. A later line starts LnSpace below the
        // previous line's cumulative LINEY. With LINEY(p, 0) = 300 and LnSpace 50, line 1 starts
        // 350 below the origin.
        if (ln == 0) {
            lineRect.top = _ObjRect.top + pOrign[parag].y
                    + iMarginTop * 14;
        } else {
            lineRect.top = _ObjRect.top + pOrign[parag].y
                    + iMarginTop * 14 + pParag[parag].LnSpace
                    + LINEY(parag, ln - 1);
        }

        lineRect.right = _ObjRect.right - iMarginRight * 14;
        // The bottom is cumulative: origin plus LINEY of this line.
        lineRect.bottom = _ObjRect.top + pOrign[parag].y
                + iMarginTop * 14 + LINEY(parag, ln);

        RECT objRect = new RECT();
        objRect.left = _ObjRect.left + iMarginLeft * 14 + pParag[parag].Indent;
        objRect.top = _ObjRect.top + iMarginTop * 14;
        objRect.right = _ObjRect.right - iMarginRight * 14;
        objRect.bottom = _ObjRect.bottom - iMarginBottom * 14;

        if (lineRect.left < objRect.left) return;

        // A line lying wholly above the inner top is dropped. A partly visible line is written
        // with its top clamped and cto set.
        if (lineRect.top < objRect.top) {
            if (lineRect.bottom < objRect.top) return;
            isCutTop = true;
        }

        if (lineRect.right > objRect.right) return;

        // A line lying wholly below the inner bottom is dropped. A partly visible line gets its
        // bottom clamped and cbo set.
        if (lineRect.bottom > objRect.bottom) {
            if (lineRect.top > objRect.bottom) return;
            isCutBottom = true;
        }

        writer.writeStartTag("TL", false);
        writeMmlTextAttr(writer, fcom);
        if (pParag[parag].LtSpace != 0) {
            writer.writeAttribute("ls", pParag[parag].LtSpace);
        }
        writer.writeAttribute("le", lineRect.left);
        if (isCutTop) {
            writer.writeAttribute("to", objRect.top);
        } else {
            writer.writeAttribute("to", lineRect.top);
        }
        writer.writeAttribute("ri", lineRect.right);
        if (isCutBottom) {
            lineRect.bottom = objRect.bottom;
        }
        writer.writeAttribute("bo", lineRect.bottom);
        if (isCutTop) {
            writer.writeAttribute("cto", 1);
        }

        if (isCutBottom) {
            writer.writeAttribute("cbo", 1);
        }

        switch (pParag[parag].HAlignType) {
            case 2:
                writer.writeAttribute("ha", 2);
                break;
            case 3:
                writer.writeAttribute("ha", 1);
                break;
            case 4:
                writer.writeAttribute("ha", 3);
                break;
            case 5:
                writer.writeAttribute("ha", 4);
                break;
            default:
                break;
        }

        if (hyperlinkStr.length() > 0) {
            writer.write(hyperlinkStr);
        }

        if (objAttr != null && objAttr.length() > 0) {
            writer.write(objAttr);
        }

        writer.write(">");

        // Only HAlignType 1 strips trailing whitespace from the text.
        if (pParag[parag].HAlignType == 1) {
            writer.writeTextNode(lineText.replaceAll("\\s+$", ""));
        } else {
            writer.writeTextNode(lineText);
        }
        writer.writeEndTag("TL");
    }

    /**
     * 문단들을 라인 단위로 MML 에 출력한다.
     *
     * @param writer       MmlWriter object
     * @param hyperlinkStr hyper link 속성 string
     * @param objAttr      General Attribute 스트링
     * @return 항상 true
     */
    public boolean writeMmlParag(MmlWriter writer, String hyperlinkStr, String objAttr) throws Exception {
        boolean isVertical;

        RECT rClip = new RECT(this.rMargin);
        RECT lrParag = new RECT();  // Local Paragraph rectangle: offEnset 0,0
        RECT rParag = new RECT();   // Paragraph rectangle: offEnset is _ObjRect.top
        RECT rIntersect = new RECT();   // Intersection rectangle
        RECT rLine = new RECT();        // line rectangle
        INT dx = new INT();             // Offset,Length.. a Paragraph. In zoom factor
        INT dy = new INT();
        boolean isDiverseFcom;
        FComSet fcom = new FComSet();
        INT nStart = new INT(0);
        INT nEnd = new INT(0);

        // 이 프레임과 겹치는 오브젝트 목록
        ArrayList<RECT> overlapList = null;
        // An empty overlap list becomes null, so later code only needs a null test to skip overlap
        // handling.
        if (reportInfo.exportInfo.mmlOverlapObj) {
            overlapList = new ArrayList<RECT>();

            documentInfo._PageList[documentInfo._CurPage].ptrPage.addListMmlOverlapObj(overlapList, _ObjRect);

            if (overlapList.isEmpty()) overlapList = null;
        }

        // This changes the frame's own fields. After an export with auto letter spacing, rMargin
        // spans the object horizontally and the left and right margins stay 0.
        if (_bAutoLtSpace > 0) {
            rMargin.left = _ObjRect.left;
            rMargin.right = _ObjRect.right;
            iMarginRight = 0;
            iMarginLeft = 0;
        }

        // left is filled per paragraph, because it depends on that paragraph's Indent.
        RECT objRect = new RECT();	/* position + margin */
        objRect.top = _ObjRect.top + (iMarginTop * 14);
        objRect.right = _ObjRect.right - (iMarginRight * 14);
        objRect.bottom = _ObjRect.bottom - (iMarginBottom * 14);

        ArrayList<MmlTextInfo> arrayMmlTextInfo = new ArrayList<MmlTextInfo>();

        // rClip is a copy taken before the auto letter spacing change above.
        _CPtoFP(rClip);	// ObjRect의 bounds 인 rMargin을 출력 논리좌표로 변환한다.

        if (reportInfo.exportInfo.isSpeechMode() && !isSpecialObj) {
            writer.writeStartTag("PR", false);
            writeMmlPos(writer, this._ObjRect);
            writer.write(objAttr);
            writer.write(">");
        }
        for (int i = 0; i < nParag; i++) {/* All Paragraph */

            // A buffer of one character counts as an empty paragraph and is skipped.
            if (pParag[i].buf.nbchrs == 1) {
                // 빈 문단
                continue;
            }

            // A paragraph is processed only in direction 4, when it is the last one, or when the
            // next paragraph's origin y is not negative. The last-paragraph test must stay before
            // pOrign[i + 1] so that index is never read past the end.
            if ((fDefault.paraflag & 0x0F) == 4 || i == nParag - 1
                    || pOrign[i + 1].y >= 0) {

                // This is a break, not a continue: once a paragraph's origin lies below the margin
                // height, no later paragraph is written.
                if (pOrign[i].y > rMargin.bottom - rMargin.top)
                    break; /* 프레임 아래로 벗어난 문단부터 제외 */

                objRect.left = _ObjRect.left + (iMarginLeft * 14) + pParag[i].Indent;

                lrParag.left = 0;
                lrParag.top = 0;

                // HAlignType 5 takes the full margin extent along one axis. Otherwise PARAGHEIGHT
                // and PARAGWIDTH are swapped between right and bottom depending on direction,
                // before _PPtoFP maps the rectangle.
                if (pParag[i].HAlignType == 5) {
                    if ((fDefault.paraflag & 0x0F) != 8 && (fDefault.paraflag & 0x0F) != 4)
                        lrParag.right = PARAGHEIGHT(i);
                    else
                        lrParag.right = rMargin.right - rMargin.left;

                    if ((fDefault.paraflag & 0x0F) != 8 && (fDefault.paraflag & 0x0F) != 4)
                        lrParag.bottom = rMargin.bottom - rMargin.top;
                    else
                        lrParag.bottom = PARAGHEIGHT(i);
                } else {
                    if ((fDefault.paraflag & 0x0F) != 8 && (fDefault.paraflag & 0x0F) != 4)
                        lrParag.right = PARAGHEIGHT(i);
                    else
                        lrParag.right = PARAGWIDTH(i);

                    if ((fDefault.paraflag & 0x0F) != 8 && (fDefault.paraflag & 0x0F) != 4)
                        lrParag.bottom = PARAGWIDTH(i);
                    else
                        lrParag.bottom = PARAGHEIGHT(i);
                }

                _PPtoFP(lrParag, i);

                // Paragraphs whose converted rectangle goes beyond ±327670 on any side are
                // skipped.
                if (lrParag.left < -32767 * 10 || lrParag.top < -32767 * 10
                        || lrParag.right < -32767 * 10 || lrParag.bottom < -32767 * 10
                        || lrParag.left > 32767 * 10 || lrParag.top > 32767 * 10
                        || lrParag.right > 32767 * 10 || lrParag.bottom > 32767 * 10)
                    continue; // Safety check

                rParag.left = lrParag.left;
                rParag.top = lrParag.top;
                rParag.right = lrParag.right;
                rParag.bottom = lrParag.bottom;

                // With writingFormat 4, paragraphs are written even when they fall outside rClip.
                if (reportInfo.exportInfo.writingFormat != 4) {
                    if (dc._IntersectRect(rIntersect, rParag, rClip) == 0)
                        continue;
                }

                isVertical = false;
                String dataParag;
                // In speech mode the text must end with \r, so one is appended when missing.
                if (reportInfo.exportInfo.isSpeechMode()) {
                    dataParag = pParag[i].getString();
                    if (!dataParag.endsWith("\r")) {
                        dataParag += "\r";
                    }
                } else {
                    dataParag = pParag[i]._GetString();
                }


                // The bound is inclusive: PARAGLASTLINE is the index of the last line.
                for (int j = 0; j <= PARAGLASTLINE(i); j++) {

                    isDiverseFcom = false;

                    boolean isOneChar = false;

                    // Only the first matching case applies. Auto letter spacing wins over
                    // direction 2 or 1, then HAlignType 5, then the overlap test. isVertical is
                    // set only for direction 2 or 1.
                    if (this._bAutoLtSpace > 0) {
                        isOneChar = true;
                    } else if ((fDefault.paraflag & 0x0F) == 2
                            || (fDefault.paraflag & 0x0F) == 1) {
                        isOneChar = true;
                        isVertical = true;
                    } else if (pParag[i].HAlignType == 5) {
                        isOneChar = true;
                    } else if (overlapList != null) {
                        RECT lineRect = new RECT();
                        lineRect.left = _ObjRect.left + iMarginLeft * 14 + pParag[i].Indent;
                        if (j == 0) {
                            lineRect.top = _ObjRect.top + pOrign[i].y
                                    + iMarginTop * 14;
                        } else {
                            lineRect.top = _ObjRect.top + pOrign[i].y
                                    + iMarginTop * 14 + pParag[i].LnSpace
                                    + LINEY(i, j - 1);
                        }
                        lineRect.right = _ObjRect.right - iMarginRight * 14;
                        lineRect.right = _ObjRect.right - iMarginRight * 14;
                        lineRect.bottom = _ObjRect.top + pOrign[i].y
                                + iMarginTop * 14 + LINEY(i, j);

                        // A line starting below the frame's inner bottom is skipped. One that only
                        // crosses it is clamped before the overlap test.
                        if (lineRect.bottom > objRect.bottom) {
                            if (lineRect.top > objRect.bottom) continue;
                            lineRect.bottom = objRect.bottom;
                        }

                        isDiverseFcom = getOverlapped(lineRect, overlapList);
                    }

                    if (!isOneChar && !isDiverseFcom) {
                        // Paragraphs holding special objects are always written character by
                        // character.
                        if (pParag[i].nbspob > 0) {
                            isOneChar = true;
                        } else {
                            pParag[i].GetRange(pParag[i].lt[j].first, nStart, nEnd, fcom);

                            // The run starting at the line's first character must reach the line
                            // end for the whole line to be written at once. On the last line the
                            // end is nbchrs - 2, which leaves out the final buffer character. On
                            // other lines it is one before the next line's start: with lt[j].first
                            // 10 and lt[j+1].first 25, nEnd must be at least 24.
                            if ((j == pParag[i].ltsize - 1 && nEnd.i >= pParag[i].buf.nbchrs - 2)
                                    || (j != pParag[i].ltsize - 1 && nEnd.i >= pParag[i].lt[j + 1].first - 1)) {

                                String dataLine;
                                if (j == pParag[i].ltsize - 1) {
                                    dataLine = dataParag.substring(pParag[i].lt[j].first, dataParag.length());
                                } else {
                                    dataLine = dataParag.substring(pParag[i].lt[j].first, pParag[i].lt[j + 1].first);
                                }

                                writeMmlSameAttrLine(writer, fcom, dataLine, i, j, hyperlinkStr, objAttr);
                                // The whole line has been written, so the per-character and
                                // mixed-format paths are skipped.
                                continue;
                            } else {
                                isDiverseFcom = true;
                            }
                        }
                    }

                    // get text information array in line.
                    arrayMmlTextInfo.clear();

                    // In directions 8 and 4, lines stack by LINEY and run along x. In the other
                    // directions they stack by LINEX and run along y.
                    if ((fDefault.paraflag & 0x0F) == 8
                            || (fDefault.paraflag & 0x0F) == 4) {
                        rLine.top = j == 0 ? 0 : LINEY(i, j - 1);

                        rLine.bottom = LINEY(i, j);
                        rLine.left = LINEX(i, j);

                        if (pParag[i].HAlignType == 5) {
                            rLine.right = rMargin.right - rMargin.left;
                        } else {
                            rLine.right = rLine.left + LNLEN(i, j);
                        }
                    } else {
                        rLine.left = j == 0 ? 0 : LINEX(i, j - 1);
                        rLine.right = LINEX(i, j);

                        rLine.top = LINEY(i, j);

                        if (pParag[i].HAlignType == 5) {
                            rLine.bottom = rMargin.bottom - rMargin.top;
                        } else {
                            rLine.bottom = rLine.top + LNLEN(i, j);
                        }
                    }

                    _PPtoFP(rLine, i);

                    // Lines in direction 4 are not clipped against rClip.
                    if ((fDefault.paraflag & 0x0F) != 4) {
                        // Auto letter spacing stretches every non-empty line to the clip's full
                        // width before clipping.
                        if (this._bAutoLtSpace > 0 && rLine.left != rLine.right) {
                            rLine.left = rClip.left;
                            rLine.right = rClip.right;
                        }
                        if (dc._IntersectRect(rIntersect, rLine, rClip) == 0) {
                            continue;
                        }
                    }

                    _FPtoPP(rIntersect, i);

                    _GetConvPara(i, dx, dy); // convert factor: Fixed point
                    if (_bAutoLtSpace > 0) {
                        if ((fDefault.paraflag & 0x0F) == 8
                                || (fDefault.paraflag & 0x0F) == 4) {
                            dx.i = pOrign[i].x + _ObjRect.left;
                        } else {
                            dy.i = pOrign[i].y + _ObjRect.top;
                        }
                    }

                    dc._SetConvPara(dx.i, dy.i);

                    // The paragraph needs the frame's flag before it builds the text info.
                    pParag[i].bAutoLtSpace = this._bAutoLtSpace;

                    // When isDrawinRndRectTable is set, no text info is filled, so the list stays
                    // empty and nothing is written for this line.
                    if (!reportInfo.exportInfo.isDrawinRndRectTable) {
                        // This call overwrites dx and dy. The auto letter spacing override above
                        // therefore reaches only dc, and the offsets added to the text rectangles
                        // below come from this call.
                        _GetConvPara(i, dx, dy); // convert factor: Fixed point

                        // The span passed depends on direction. Direction 8 uses the clipped left
                        // and right, 4 the unclipped rLine, 2 the clipped top and bottom, and 1
                        // the clipped top with rLine.bottom. Auto letter spacing and HAlignType 5
                        // pass the full extent instead.
                        if ((fDefault.paraflag & 0x0F) == 8) {
                            if (this._bAutoLtSpace > 0) {
                                pParag[i].setMmlTextInfoLine(j, 0, this._ObjRect.right - this._ObjRect.left, arrayMmlTextInfo);
                            } else if (pParag[i].HAlignType == 5) {
                                pParag[i].setMmlTextInfoLine(j, 0, this.rMargin.right - this.rMargin.left, arrayMmlTextInfo);
                            } else {
                                pParag[i].setMmlTextInfoLine(j, rIntersect.left, rIntersect.right, arrayMmlTextInfo);
                            }
                        } else if ((fDefault.paraflag & 0x0F) == 4) {
                            if (this._bAutoLtSpace > 0) {
                                pParag[i].setMmlTextInfoLine(j, 0, this._ObjRect.right - this._ObjRect.left, arrayMmlTextInfo);
                            } else if (pParag[i].HAlignType == 5) {
                                pParag[i].setMmlTextInfoLine(j, 0, this.rMargin.right - this.rMargin.left, arrayMmlTextInfo);
                            } else {
                                pParag[i].setMmlTextInfoLine(j, rLine.left, rLine.right, arrayMmlTextInfo);
                            }
                        } else if ((fDefault.paraflag & 0x0F) == 2) {
                            if (this._bAutoLtSpace > 0) {
                                pParag[i].setMmlTextInfoLine(j, 0, this._ObjRect.bottom - this._ObjRect.top, arrayMmlTextInfo);
                            } else if (pParag[i].HAlignType == 5) {
                                pParag[i].setMmlTextInfoLine(j, 0, this.rMargin.bottom - this.rMargin.top, arrayMmlTextInfo);
                            } else {
                                pParag[i].setMmlTextInfoLine(j, rIntersect.top, rIntersect.bottom, arrayMmlTextInfo);
                            }
                        } else if ((fDefault.paraflag & 0x0F) == 1) {
                            if (this._bAutoLtSpace > 0) {
                                pParag[i].setMmlTextInfoLine(j, 0, this._ObjRect.bottom - this._ObjRect.top, arrayMmlTextInfo);
                            } else if (pParag[i].HAlignType == 5) {
                                pParag[i].setMmlTextInfoLine(j, 0, this.rMargin.bottom - this.rMargin.top, arrayMmlTextInfo);
                            } else {
                                pParag[i].setMmlTextInfoLine(j, rIntersect.top, rLine.bottom, arrayMmlTextInfo);
                            }
                        }
                    }

                    // Each rectangle is shifted in place from paragraph to output coordinates,
                    // then written as its own character. Null rectangles are written unshifted.
                    if (isOneChar) {
                        //load text info with converted offset.
                        MmlTextInfo mmlCurInfo;
                        MmlTextInfo mmlNextInfo = null;

                        int textInfoSize = arrayMmlTextInfo.size();
                        for (int k = 0; k < textInfoSize; k++) {
                            // The look-ahead entry is the same object as the next list item, so
                            // reusing it only saves a fetch.
                            if (k == 0 || mmlNextInfo == null) {
                                mmlCurInfo = arrayMmlTextInfo.get(k);
                            } else {
                                mmlCurInfo = mmlNextInfo;
                            }

                            if (k + 1 < textInfoSize) {
                                mmlNextInfo = arrayMmlTextInfo.get(k + 1);
                            } else {
                                mmlNextInfo = null;
                            }

                            if (mmlCurInfo.rect != null) {
                                mmlCurInfo.rect.left += dx.i;
                                mmlCurInfo.rect.top += dy.i;
                                mmlCurInfo.rect.right += dx.i;
                                mmlCurInfo.rect.bottom += dy.i;
                            }

                            writeMmlOneChar(writer, i, mmlCurInfo,
                                    overlapList, hyperlinkStr,
                                    objAttr, isVertical);
                        }
                    } else if (isDiverseFcom) {
                        //load text info with converted offset.
                        int textInfoSize = arrayMmlTextInfo.size();

                        for (int k = 0; k < textInfoSize; k++) {
                            MmlTextInfo mmlTextInfo = arrayMmlTextInfo.get(k);
                            if (mmlTextInfo.rect != null) {
                                mmlTextInfo.rect.left += dx.i;
                                mmlTextInfo.rect.top += dy.i;
                                mmlTextInfo.rect.right += dx.i;
                                mmlTextInfo.rect.bottom += dy.i;
                            }
                        }

                        writeMmlDiverseFcom(writer, i, j, arrayMmlTextInfo, overlapList,
                                hyperlinkStr, objAttr, isVertical);
                    }
                }
            }
        }

        // This closes the PR opened before the loop. The method always returns true.
        if (reportInfo.exportInfo.isSpeechMode() && !isSpecialObj) {
            writer.writeEndTag("PR");
        }

        return true;
    }

}
