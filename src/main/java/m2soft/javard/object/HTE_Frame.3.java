package m2soft.javard.object;
import java.io.IOException;
import m2soft.javard.gui.KCaret;
import m2soft.javard.model.INT;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;

/**
 * Hangul Text Editor 모듈에서 HTE_Frame 비쥬얼 오브젝트에 관한 기본 기능을
 * 수행하는 HTE_Frame 클래스
 */
public abstract class HTE_Frame extends KFrame {
    public int nParag;
    public int cParag;
    public byte bMarkStatus;               // HTE_MARKING플래그를 ORIGIN으로 바꿀 때 캐럿위치를 바꾸기 위해 필요
    public int iMarkParag;
    public int iSaveParag;
    public int iMarkedChild;
    public RECT rMargin = new RECT();
    /**
     * There is one origin per paragraph, indexed like pParag. The methods below shift later
     * entries when a paragraph's height changes.
     */
    public POINT[] pOrign;
    public HTE_Parag[] pParag;

    public format_inf fDefault = new format_inf();

    public byte bFontSizeAdjust;
    public byte bJangpyeongAdjust;
    public byte bNeedAdjust;


    //----------------------------------------------------------------------------------------
    //블럭지정과 해지와 관련된 함수
    //----------------------------------------------------------------------------------------

    //블럭지정을 해지하고 iChooseCaret에 따라 캐럿을 블럭의 한쪽 끝으로 옮긴다
    public void _ChangeToNotMarked(int iChooseCaret, boolean bChange) {
        _EraseMarking();

        bMarkStatus = 1;

        if (bChange)
            _MarkFlag = 0;

        // The order of the two ends is judged against mcaret, but the caret is then moved to
        // msave. With a low nibble of 8 or 4, choice 1 lands on the earlier end and choice 2 on
        // the later one. With 2 or 1 the two choices swap, and any other value leaves the caret
        // where it is.
        if ((cParag < iMarkParag) || ((cParag == iMarkParag) && (AKGlobal.kcaret.curch < AKGlobal.mcaret.curch))) {
            if (((fDefault.paraflag & 0x0f) == 0x08 || (fDefault.paraflag & 0x0f) == 0x04) && iChooseCaret == 2 ||
                    ((fDefault.paraflag & 0x0f) == 0x02 || (fDefault.paraflag & 0x0f) == 0x01) && iChooseCaret == 1) {
                AKGlobal.kcaret.curln = AKGlobal.msave.curln;
                AKGlobal.kcaret.svpos = AKGlobal.msave.svpos;
                AKGlobal.kcaret.curch = AKGlobal.msave.curch;
                AKGlobal.kcaret.dispos = AKGlobal.msave.dispos;
                AKGlobal.kcaret.curcom = AKGlobal.msave.curcom;
                cParag = iSaveParag;
            }
        } else {
            if ((((fDefault.paraflag & 0x0f) == 0x08) || ((fDefault.paraflag & 0x0f) == 0x04)) && iChooseCaret == 1 ||
                    ((fDefault.paraflag & 0x0f) == 0x02 || (fDefault.paraflag & 0x0f) == 0x01) && iChooseCaret == 2) {
                AKGlobal.kcaret.curln = AKGlobal.msave.curln;
                AKGlobal.kcaret.svpos = AKGlobal.msave.svpos;
                AKGlobal.kcaret.curch = AKGlobal.msave.curch;
                AKGlobal.kcaret.dispos = AKGlobal.msave.dispos;
                AKGlobal.kcaret.curcom = AKGlobal.msave.curcom;
                cParag = iSaveParag;
            }
        }

        // svpos is rebuilt from the caret's final display position: the x midpoint for 8 or 4
        // layouts, the y midpoint otherwise. Example: dispos.x 40 and width 10 give 45.
        if ((fDefault.paraflag & 0xf) == 8 || (fDefault.paraflag & 0xf) == 4)
            AKGlobal.kcaret.svpos = AKGlobal.kcaret.dispos.x + AKGlobal.kcaret.width / 2;
        else
            AKGlobal.kcaret.svpos = AKGlobal.kcaret.dispos.y + AKGlobal.kcaret.height / 2;
    }

    //----------------------------------------------------------------------------------------
    //글자모양과 관련된 함수
    //----------------------------------------------------------------------------------------

    //현재 블럭의 글자모양을 변경한다
    public void _ChangeFcommand(fcommand fcom) {
        int firstParag, lastParag, firstChar, lastChar, firstLine, lastLine, oldSum, newSum;
        int oldHeight, newHeight;
        KCaret tcaret = new KCaret();
        INT iStart, iEnd;

        // Without a 100% block or a mouse block, only the caret's own character set changes and no
        // text is reformatted.
        if (_MarkFlag != 1 && _MarkFlag != 5) {                            //블럭이 아니면 캐럿의 글자셋만 바꾼다
            switch (fcom.comcode) {
                case 1:
                    AKGlobal.kcaret.curcom.FaceName = fcom.oprnd1;
                    break;
                case 3:
                    AKGlobal.kcaret.curcom.Italic = (byte) fcom.oprnd1;
                    break;
                case 4:
                    AKGlobal.kcaret.curcom.Bold = (byte) fcom.oprnd1;
                    break;
                case 5:
                    AKGlobal.kcaret.curcom.Underline = (byte) fcom.oprnd1;
                    break;
                case 6:
                    AKGlobal.kcaret.curcom.StrikeOut = (byte) fcom.oprnd1;
                    break;
                case 7:
                    // The colour packs oprnd1 and oprnd2 into one value with MAKELONG. Code 9
                    // reads its height from oprnd2.
                    AKGlobal.kcaret.curcom.FontColor = Global.MAKELONG(fcom.oprnd1, fcom.oprnd2);
                    break;
                case 9:
                    AKGlobal.kcaret.curcom.Height = fcom.oprnd2;
                    break;
                case 10:
                    AKGlobal.kcaret.curcom.Jangpyeong = fcom.oprnd1;
                    break;
                case 12:
                    AKGlobal.kcaret.curcom.Reverse = (byte) fcom.oprnd1;
                    break;
                case 13:
                    AKGlobal.kcaret.curcom.Eframe = (byte) fcom.oprnd1;
                    break;
                case 14:
                    AKGlobal.kcaret.curcom.scripts = (byte) fcom.oprnd1;
                    break;
            }
        } else {
            oldSum = newSum = 0;
            firstParag = lastParag = 0;
            firstChar = lastChar = 0;
            firstLine = lastLine = 0;
            iStart = new INT();
            iEnd = new INT();

            if (_MarkFlag == 1) {                                        //100%블럭
                firstParag = 0;
                lastParag = nParag - 1;
                firstChar = 0;
                lastChar = PARAGLASTCHAR(lastParag);
                firstLine = 0;
                lastLine = PARAGLASTLINE(lastParag);
            } else if (_MarkFlag == 5 && iMarkedChild == 0) {                                        //마우스블럭
                //블럭의 시작과 끝을 구한다------------------------------------------------
                if ((cParag < iSaveParag) || ((cParag == iSaveParag) && (AKGlobal.kcaret.curch < AKGlobal.msave.curch))) {
                    // tcaret is the caret at the block start; the first paragraph is reformatted
                    // from there.
                    tcaret = AKGlobal.kcaret;
                    firstParag = cParag;
                    lastParag = iSaveParag;
                    firstLine = AKGlobal.kcaret.curln;
                    firstChar = AKGlobal.kcaret.curch;

                    // An end caret at char 0 marks nothing in its own paragraph, so the block ends
                    // at the last character of the paragraph before it.
                    if (AKGlobal.msave.curch == 0) {
                        lastParag--;
                        lastLine = PARAGLASTLINE(lastParag);
                        lastChar = PARAGLASTCHAR(lastParag);
                    } else {
                        // The end caret sits one past the last marked character. If it is on the
                        // first character of its line, the last marked character belongs to the
                        // line above. Example: line 2 starts at char 12 and the end caret is at
                        // 12, which gives lastChar 11 and lastLine 1.
                        lastLine = (AKGlobal.msave.curch == FIRST(iSaveParag, AKGlobal.msave.curln)) ?
                                (AKGlobal.msave.curln - 1) : AKGlobal.msave.curln;
                        lastChar = AKGlobal.msave.curch - 1;
                    }
                } else {
                    tcaret = AKGlobal.msave;
                    firstParag = iSaveParag;
                    lastParag = cParag;
                    firstLine = AKGlobal.msave.curln;
                    firstChar = AKGlobal.msave.curch;

                    if (AKGlobal.kcaret.curch == 0) {
                        lastParag--;
                        lastLine = PARAGLASTLINE(lastParag);
                        lastChar = PARAGLASTCHAR(lastParag);
                    } else {
                        lastLine = (AKGlobal.kcaret.curch == FIRST(cParag, AKGlobal.kcaret.curln)) ?
                                (AKGlobal.kcaret.curln - 1) : AKGlobal.kcaret.curln;
                        lastChar = AKGlobal.kcaret.curch - 1;
                    }
                }
            }

            for (int i = firstParag; i <= lastParag; i++) {
                // start and end are stored as short, so character offsets above 32767 wrap. Middle
                // paragraphs are covered from char 0 to their last character.
                fcom.start = (short) ((i == firstParag) ? firstChar : 0);        //fcom 구조체의 start와 end멤버를 설정한다
                fcom.end = (short) ((i == lastParag) ? lastChar : PARAGLASTCHAR(i));

                pParag[i].ReplaceFCommand(fcom);

                switch (fcom.comcode) {
                    //글자 크기에 영향을 주는 속성이 수정되었을 때는 리포멧해야 한다------------------------
                    case 1:
                    case 9:
                    case 3:
                    case 4:
                    case 10:
                    case 14:
                        bNeedAdjust = 1;
                        oldHeight = PARAGHEIGHT(i);
                        oldSum += oldHeight;

                        //현재 블럭중 처음 Paragraph이면 블럭 시작 캐럿부터 리포멧한다
                        if (i == firstParag) {
                            if (_MarkFlag == 5 && iMarkedChild == 0)
                                pParag[i].StartFormat(tcaret, (i == lastParag) ? lastChar : PARAGLASTCHAR(i));
                            else {
                                pParag[i].state = 1;
                                pParag[i].FormatParag();
                            }
                        }
                        // 처음 Paragraph가 아니면 문단 전부를 리포멧한다
                        else {
                            if (_MarkFlag == 5 && iMarkedChild == 0)
                                pParag[i].StartFormatFrom(0, (i == lastParag) ? lastChar : PARAGLASTCHAR(i));
                            else {
                                pParag[i].state = 1;
                                pParag[i].FormatParag();
                            }
                        }

                        newHeight = PARAGHEIGHT(i);
                        newSum += newHeight;

                        // 마지막 Paragraph가 리포멧되었으면 GETMODIFIED를 호출하여야
                        // CURCHANGED처리와 마지막 캐럿을 설정해야한다
                        if (i == lastParag) {
                            // Only at the last paragraph are the carets reset and the total height
                            // change scrolled, once, as the sum over all paragraphs in the block.
                            _GetModifiedLines(i, 0, iStart, iEnd);
                            if (_Active)
                                pParag[cParag].ResetCurPos(AKGlobal.kcaret.curch, AKGlobal.kcaret);
                            if (_MarkFlag == 5 && iMarkedChild == 0)
                                pParag[iSaveParag].ResetCurPos(AKGlobal.msave.curch, AKGlobal.msave);
                            _ScrollLines(i, iEnd.i, newSum - oldSum, 0);
                            _AdjustObjRect();
                        } else {
                            // 마지막 리포멧이 아니면 CURCHANGED는 처리하지 않는다
                            // 그렇지만 수정된 라인의 시작과 끝정보는 관리해야 한다
                            if (i == firstParag)
                                _GetModifiedLines(i, firstLine - 1, iStart, iEnd);
                            if (oldHeight != newHeight) {
                                for (int j = i + 1; j <= lastParag; j++) {
                                    // Later paragraphs in the block move by the height change:
                                    // down in y for 8 or 4 layouts, left in x otherwise. Example:
                                    // a paragraph growing from 100 to 120 adds 20 to each
                                    // following y, or takes 20 from each following x.
                                    if (((fDefault.paraflag & 0xf) == 8) || ((fDefault.paraflag & 0xf) == 4))
                                        pOrign[j].y += (newHeight - oldHeight);
                                    else
                                        pOrign[j].x -= (newHeight - oldHeight);
                                }
                            }
                            // Only the first paragraph keeps the start line found above; later
                            // paragraphs count from line 0.
                            iStart.i = (i == firstParag) ? iStart.i : 0;
                        }

                        pParag[i].ResetModif();
                        break;

                    default:
                        iStart.i = (i == firstParag) ? firstLine : 0;
                        iEnd.i = (i == lastParag) ? lastLine : -1;
                        break;
                }
            }

            // bNeedAdjust becomes 2 only when the block grew and font-size or jangpyeong adjusting
            // is on. It is never cleared in this method.
            if ((bNeedAdjust > 0) && (bFontSizeAdjust > 0 || bJangpyeongAdjust > 0))
                if (oldSum < newSum) bNeedAdjust = 2;

            // 현재 포커스가 있으며 MARKFLAG이 100%라면 캐럿의 글자셋 정보를 갱신한다
            if (_Active && _MarkFlag == 1) pParag[cParag].FindFComSet(AKGlobal.kcaret);
        }
    }

    //현재 캐럿의 글자셋 정보를 얻어온다
    public void _GetFComSet(FComSet FCset) {
        // This always reads paragraph 0 at char 0, whichever paragraph the caret is in.
        pParag[0].FindFComSet(0, FCset);
    }

    //----------------------------------------------------------------------------------------
    //문단모양과 관련된 함수
    //----------------------------------------------------------------------------------------

    //현재 블럭의 문단모양을 설정한다
    public void _ExeParagCommand(int iCommand, TMessage Msg) {
        int oldSum, newSum;
        int oldHeight, newHeight;
        boolean bRedraw;

        oldHeight = newHeight = 0;
        oldSum = newSum = 0;
        bRedraw = false;
        int firstParag,lastParag;

        if ((_MarkFlag == 5 && iMarkedChild == 0) || _MarkFlag == 1) {                    // 100%블럭 또는 마우스블럭
            if ((_MarkFlag == 5) && iMarkedChild == 0) {
                firstParag = Global.intMIN(cParag, iSaveParag);
                lastParag = Global.intMAX(cParag, iSaveParag);
            } else {
                firstParag = 0;
                lastParag = nParag - 1;
            }

            for (int i = firstParag; i <= lastParag; i++) {
                // bRedraw is reset for each paragraph, so only the last paragraph's result counts
                // toward the scroll, together with any change in the total height.
                bRedraw = false;
                oldHeight = PARAGHEIGHT(i);
                oldSum += oldHeight;

                //문단모양 커멘드를 처리한다
                switch (iCommand) {
                    case 1055:
                        bRedraw = pParag[i].SetHAlignType((byte) Msg.Message);
                        break;
                    case 1056:
                        // Spacing values are scaled by 14 before they reach the paragraph, so a
                        // Message of 3 passes 42. Alignment and indent pass through unscaled.
                        bRedraw = pParag[i].SetLnSpace(Msg.Message * 14);
                        break;
                    case 1057:
                        bRedraw = pParag[i].SetLtSpace(Msg.Message * 14);
                        break;
                    case 1058:
                        bRedraw = pParag[i].SetIndent(Msg.Message);
                        break;
                    case 1244:
                        bRedraw = pParag[i].SetPGSpaceTop(Msg.Message * 14);
                        break;
                    case 1245:
                        bRedraw = pParag[i].SetPGSpaceBottom(Msg.Message * 14);
                        break;
                }

                newHeight = PARAGHEIGHT(i);
                newSum += newHeight;

                //마지막 문단에 도달했을 때 CURCHANGED처리를 한다
                if (i == lastParag) {
                    if (_Active)
                        pParag[cParag].ResetCurPos(AKGlobal.kcaret.curch, AKGlobal.kcaret);
                    if (_MarkFlag == 5 && iMarkedChild == 0)
                        pParag[iSaveParag].ResetCurPos(AKGlobal.msave.curch, AKGlobal.msave);

                    if (bRedraw || (oldSum != newSum))
                        _ScrollLines(i, -1, newSum - oldSum, 0);
                    _AdjustObjRect();
                } else if (oldHeight != newHeight) {
                    // 다음 문단들의 원점을 높이 변화만큼 옮긴다
                    for (int j = i + 1; j <= lastParag; j++) {
                        // Here only a low nibble of 8 shifts y; every other value, including 4,
                        // shifts x.
                        if (((fDefault.paraflag & 0x0f) == 8))
                            pOrign[j].y += (newHeight - oldHeight);
                        else
                            pOrign[j].x -= (newHeight - oldHeight);
                    }
                }
            }
        } else {
            oldHeight = PARAGHEIGHT(cParag);

            //문단모양 커멘드를 처리한다
            switch (iCommand) {
                case 1055:
                    bRedraw = pParag[cParag].SetHAlignType((byte) Msg.Message);
                    break;
                case 1056:
                    bRedraw = pParag[cParag].SetLnSpace(Msg.Message * 14);
                    break;
                case 1057:
                    bRedraw = pParag[cParag].SetLtSpace(Msg.Message * 14);
                    break;
                case 1058:
                    bRedraw = pParag[cParag].SetIndent(Msg.Message);
                    break;
                case 1244:
                    bRedraw = pParag[cParag].SetPGSpaceTop(Msg.Message * 14);
                    break;
                case 1245:
                    bRedraw = pParag[cParag].SetPGSpaceBottom(Msg.Message * 14);
                    break;
                default:
                    break;
            }
            // An unknown command, or one that changes nothing, leaves bRedraw false, and then
            // nothing is rescrolled or adjusted.
            if (bRedraw) {
                newHeight = PARAGHEIGHT(cParag);
                if (_Active)
                    pParag[cParag].ResetCurPos(AKGlobal.kcaret.curch, AKGlobal.kcaret);

                if (oldHeight != newHeight)
                    _ScrollLines(cParag, -1, newHeight - oldHeight, 0);
                _AdjustObjRect();
            }
        }
    }

    //----------------------------------------------------------------------------------------
    //복사/잘라내기와 관련된 함수
    //----------------------------------------------------------------------------------------

    //HTE_Frame 객체의 마크된 부분을 스트림에 복사한다
    public void _CopyParag(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
        int firstParag, lastParag, firstChar, lastChar;

        // With marked child objects, only those objects are written, each through its own
        // _SaveYou. Null paragraphs are skipped.
        if (iMarkedChild > 0) {
            for (int i = 0; i < nParag; i++) {
                if (pParag[i] != null) {
                    for (int j = 0; j < pParag[i].nbspob; j++) {
                        if (pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 1)
                            pParag[i].lstspecobj.get(j).objectptr._SaveYou(os);// 블럭된 SPECOBJ를 쓴다
                    }
                }
            }
        } else {
            if ((_MarkFlag == 5) && iMarkedChild==0) {
                //블럭의 시작과 끝을 구한다------------------------------------------------
                if ((cParag >= iSaveParag) && ((cParag != iSaveParag) || (AKGlobal.kcaret.curch >= AKGlobal.msave.curch))) {
                    firstParag = iSaveParag;
                    lastParag = cParag;
                    firstChar = AKGlobal.msave.curch;
                    if (AKGlobal.kcaret.curch == 0) {
                        lastParag--;
                        lastChar = PARAGLASTCHAR(lastParag);
                    } else
                        lastChar = AKGlobal.kcaret.curch - 1;

                } else {
                    firstParag = cParag;
                    lastParag = iSaveParag;
                    firstChar = AKGlobal.kcaret.curch;
                    if (AKGlobal.msave.curch == 0) {
                        lastParag--;
                        lastChar = PARAGLASTCHAR(lastParag);
                    } else
                        lastChar = AKGlobal.msave.curch - 1;
                }
                os.putB(S_PARAGRAPHS);// 블럭된 문단정보를 쓴다
                os.PutChar('{');
                os.PutChar('}');
            } else if (_MarkFlag== 1){  // 100%블럭 복사
                os.putB(S_PARAGRAPHS);
                os.PutChar('{');
                os.PutChar('}');
            }
        }
    }

    //특수 오브젝트 처리가 끝난 문단을 다시 포멧하고 화면을 갱신한다
    public void _EndSpcObjOper(int iParag, int oldLine, int oldHeight) {
        INT iStart = new INT();
        INT iEnd = new INT();
        int newHeight = PARAGHEIGHT(iParag);

        // Modified lines are searched from the line above oldLine, clamped at line 0.
        _GetModifiedLines(iParag, (oldLine == 0) ? 0 : (oldLine - 1), iStart, iEnd);
        if (oldHeight != newHeight)
            _ScrollLines(iParag, iEnd.i, newHeight - oldHeight, 0);
        _AdjustObjRect();
    }

    public void _PasteParag(DohStreamBuf is) throws IOException{

    }

    //현재 블럭을 잘라내기한다
    public void _ClearParag() throws IOException, CloneNotSupportedException {
        int oldHeight, newHeight;

        oldHeight = newHeight = 0;

        int firstParag, lastParag, firstChar, lastChar;
        int i, j, numdel;
        boolean bMerge;
        boolean bFirstDeleted;
        boolean mergelast;
        INT iStart, iEnd;

        bFirstDeleted = bMerge = false;
        mergelast = false;
        iStart = new INT(0);
        iEnd = new INT(-1);

        if ((cParag >= iSaveParag) && ((cParag != iSaveParag) || (AKGlobal.kcaret.curch >= AKGlobal.msave.curch))) {
            firstParag = iSaveParag;
            lastParag = cParag;
            firstChar = AKGlobal.msave.curch;
            if (AKGlobal.kcaret.curch == 0) {
                lastParag--;
                lastChar = PARAGLASTCHAR(lastParag);
            } else
                lastChar = AKGlobal.kcaret.curch - 1;
        } else {
            firstParag = cParag;
            lastParag = iSaveParag;
            firstChar = AKGlobal.kcaret.curch;
            if (AKGlobal.msave.curch == 0) {
                lastParag--;
                lastChar = PARAGLASTCHAR(lastParag);
            } else
                lastChar = AKGlobal.msave.curch - 1;
        }
        //블럭을 해지한다
        if ((fDefault.paraflag & 0x0f) == 8 || (fDefault.paraflag & 0x0f) == 4)
            _ChangeToNotMarked(1);
        else
            _ChangeToNotMarked(2);

        // When the block spans paragraphs, starts after char 0 and stops before the end of the
        // last paragraph, both edge paragraphs keep text and must be joined after the clear.
        if ((firstParag != lastParag) && (firstChar != 0) && (lastChar != PARAGLASTCHAR(lastParag)))
            bMerge = true;
        //-----블럭 범위의 글자를 지우고 빈 문단은 삭제한다-------------------------------------
        for (i = firstParag, j = 0, numdel = 0; j <= lastParag - firstParag; j++) {
            oldHeight += PARAGHEIGHT(i);
            pParag[i].ClearParag((j == 0) ? firstChar : 0, (j == lastParag - firstParag) ? lastChar : PARAGLASTCHAR(i), 1);
            if (PARAGLASTCHAR(i) == 0) {
                if ((i + numdel) == lastParag) mergelast = true;
                if (((i == nParag - 1) && (cParag != 0)) && (firstChar == 0)) {
                    cParag--;
                    AKGlobal.kcaret.curln = PARAGLASTLINE(cParag);
                    AKGlobal.kcaret.curch = PARAGLASTCHAR(cParag);
                }
                if (j == 0) bFirstDeleted = true;
                // The only paragraph is never deleted; it is kept empty and reformatted.
                if (nParag != 1) {
                    _DeleteOneParag(i);
                    numdel++;
                } else {
                    pParag[i].state = 1;
                    pParag[i].FormatParag();
                }
            } else {
                if (j == 0) {
                    pParag[i].StartFormat(AKGlobal.kcaret, 0);
                    _GetModifiedLines(i, (AKGlobal.kcaret.curln == 0) ? 0 : (AKGlobal.kcaret.curln - 1), iStart, iEnd);
                } else
                    pParag[i].StartFormatFrom(0, 0);
                newHeight = PARAGHEIGHT(i);
                i++;
            }
        }

        //블럭 앞뒤 문단이 남았으면 하나로 합친다
        if (bMerge) {
            AKGlobal.kcaret.curln = PARAGLASTLINE(cParag);
            AKGlobal.kcaret.curch = PARAGLASTCHAR(cParag);
            // Joining needs a following paragraph. If none can be created, the method returns
            // before the caret, the scroll and the mark state are updated.
            if ((cParag == (nParag - 1)) && (!_CreateOneParag(null)))
                return;
            pParag[cParag].DeleteChar(AKGlobal.kcaret, pParag[cParag + 1]);
            newHeight = (mergelast) ? -PARAGHEIGHT(cParag + 1) : 0;

            _DeleteOneParag(cParag + 1);

            _GetModifiedLines(cParag, (AKGlobal.kcaret.curln == 0) ? 0 : (AKGlobal.kcaret.curln - 1), iStart, iEnd);
            newHeight += PARAGHEIGHT(cParag);
        }
        if (bFirstDeleted) {
            if (((fDefault.paraflag & 0x0f) == 8) || ((fDefault.paraflag & 0x0f) == 4))
                pOrign[cParag].y = (cParag == 0) ? 0 : (pOrign[cParag - 1].y + PARAGHEIGHT(cParag - 1));
            else
                pOrign[cParag].x = (cParag == 0) ? (rMargin.right - rMargin.left) :
                        (pOrign[cParag - 1].x - PARAGHEIGHT(cParag - 1));
        }

        pParag[cParag].ResetCurPos(AKGlobal.kcaret.curch, AKGlobal.kcaret);

        if (oldHeight != newHeight)
            _ScrollLines(cParag, iEnd.i, newHeight - oldHeight, 0);
        _AdjustObjRect();

        // No block remains after the clear, so both the mark status and the mark flag are reset.
        bMarkStatus = 1;
        _MarkFlag = 0;
    }
}
