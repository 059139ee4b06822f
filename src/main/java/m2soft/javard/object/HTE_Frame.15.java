package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.mrd.Global;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;

public abstract class HTE_Frame extends KFrame {

    public RECT			rMargin = new RECT();	// 마진(0.001in)
    public HTE_Parag[]	pParag;				// Paragraph 포인터
    public byte			bFrameFormat;		// 출력 형식
    public byte			nFixLineSize;		// 1줄의 높이를 고정시킨다(0이면 가변)
    public byte			bDontChangeRect;	// 틀영역이 명령으로 변경되었는가?
    public int				m_bInTable; 		// 테이블에 소속되어 있는가?
    public KAttrCancelLine	m_pCancelLineAttr;	// 취소선 관련 속성
    public byte			bNeedAdjust;		// 문자열을 변경한 후 변경된 문자열의 크기에 따라 최적화 시킨다.

    @Override
    public void _ExecCommand(EXObject exec) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        // One fcom and one tMsg serve every entry in the list, so fields a branch does not set
        // keep their values from an earlier entry.
        fcommand	fcom = new fcommand();
        TMessage        tMsg = new TMessage();

        if(exec == null) return;

        m_pCancelLineAttr = null;

        // Any positive length sends the command to the text path and ends here, but the
        // cancel-line attribute has already been cleared.
        if(exec.length > 0) { _ExecCommandtxt(exec); return; }

        if(exec.pCmd == null || exec.pVal == null) return;

        // This is cleared here, so only a value of 2 reached while this list runs triggers the
        // step after the loop.
        bNeedAdjust = 0;

        String pCmd = exec.pCmd;
        String pVal = exec.pVal;

        String[] pCmdArray = Global.split(pCmd, "@");
        String[] pValArray = Global.split(pVal, "@");

        // Commands and values pair up by position, so a count mismatch drops the whole list before
        // anything changes. An empty list just skips the loop.
        if(pCmdArray.length != 0)
        {
            if(pCmdArray.length != pValArray.length) return;
        }

        for(int inx = 0; inx < pCmdArray.length; inx++)
        {
            if(pCmdArray[inx].equalsIgnoreCase("LS"))
            {	// 줄의 높이(0.01pt)
                // The value is cast to byte, so inputs above 127 wrap, for example 200 becomes
                // -56.
                nFixLineSize = (byte)Global._ttoi(pValArray[inx]);
            }
            else if(pCmdArray[inx].equalsIgnoreCase("FS"))
            {  // 폰트 크기(포인트)
                fcom.comcode = 9;
                if(documentInfo._bDetailFontSize)
                {
                    // With detailed font sizes the point value is scaled by ten, for example "12"
                    // becomes 120.
                    fcom.oprnd1 = fcom.oprnd2 = (short)(Global._ttoi(pValArray[inx]) * 10);
                }
                else    fcom.oprnd1 = fcom.oprnd2 = (short)Global._ttoi(pValArray[inx]);
                tMsg.OLParam = fcom;
                // _MarkFlag is forced to 1 only for this message, then restored, so the frame's
                // own flag is the same afterward. pParag must hold at least one element here.
                byte bOld = _MarkFlag;
                if(_MarkFlag != 1) _MarkFlag = 1;
                if(pParag[0] != null && documentInfo.F_RWForm == 3) pParag[0].DeleteAllDFCommand(fcom);
                _ExeMsg(1050, tMsg);
                _MarkFlag = bOld;
            }
            else if(pCmdArray[inx].equalsIgnoreCase("FC"))
            {	// 폰트 색
                int b = 0;
                int g = 0;
                String pRGBArray[] = Global.split(pValArray[inx], ",");
                // Missing components default to 0, so "255" gives RGB(255,0,0).
                int r = Global._ttoi(pRGBArray[0]);
                if(pRGBArray.length > 1)
                {
                    g = Global._ttoi(pRGBArray[1]);
                    if(pRGBArray.length > 2) b = Global._ttoi(pRGBArray[2]);
                }
                int cFont = Global.RGB(r, g, b);
                fcom.comcode = 7;
                // The color is split into its low and high 16-bit words across the two operands.
                fcom.oprnd1 = Global.LOWORD(cFont);
                fcom.oprnd2 = Global.HIWORD(cFont);
                tMsg.OLParam = fcom;
                byte bOld = _MarkFlag;
                if(_MarkFlag != 1) _MarkFlag = 1;
                if(pParag[0] != null && documentInfo.F_RWForm == 3) pParag[0].DeleteAllDFCommand(fcom);
                _ExeMsg(1050, tMsg);
                _MarkFlag = bOld;
            }
            else if(pCmdArray[inx].equalsIgnoreCase("FA"))
            {	// 폰트 속성
                fcom.oprnd1 = 1;
                if(              pValArray[inx].equalsIgnoreCase("B")) fcom.comcode = 4;		// 진하게
                else if(         pValArray[inx].equalsIgnoreCase("I")) fcom.comcode = 3;		// 이텔릭
                else if(         pValArray[inx].equalsIgnoreCase("U")) fcom.comcode = 5;		// 밑줄
                else if(         pValArray[inx].equalsIgnoreCase("S")) fcom.comcode = 6;		// 취소선
                else if(         pValArray[inx].equalsIgnoreCase("R")) fcom.comcode = 12;		// 반전
                else if(         pValArray[inx].equalsIgnoreCase("DB")){ fcom.comcode = 4; fcom.oprnd1 = 0; }		// 진하게
                else if(         pValArray[inx].equalsIgnoreCase("DI")){ fcom.comcode = 3; fcom.oprnd1 = 0; }		// 이텔릭
                else if(         pValArray[inx].equalsIgnoreCase("DU")){ fcom.comcode = 5; fcom.oprnd1 = 0; }		// 밑줄
                else if(         pValArray[inx].equalsIgnoreCase("DS")){ fcom.comcode = 6; fcom.oprnd1 = 0; }		// 취소선
                else if(         pValArray[inx].equalsIgnoreCase("DR")){ fcom.comcode = 12; fcom.oprnd1 = 0; }		// 반전
                else if(         pValArray[inx].equalsIgnoreCase("T")){ fcom.comcode = 14; fcom.oprnd1 = 2; }		// (가)~(하) 정렬
                else if(         pValArray[inx].equalsIgnoreCase("P")){ fcom.comcode = 14; fcom.oprnd1 = 1; }		// (가)~(하)
                else if(         pValArray[inx].equalsIgnoreCase("DTP")){ fcom.comcode = 14; fcom.oprnd1 = 0; }		// (가)~(하)
                else continue;

                tMsg.OLParam = fcom;
                byte bOld = _MarkFlag;
                if(_MarkFlag != 1) _MarkFlag = 1;
                // Old commands are removed only for the set forms (B, I, U, S, R, P), whose oprnd1
                // is 1. The D forms and T are applied without removal.
                if(pParag[0] != null && documentInfo.F_RWForm == 3 && fcom.oprnd1 == 1) pParag[0].DeleteAllDFCommand(fcom);
                _ExeMsg(1050, tMsg);
                _MarkFlag = bOld;
            }
            else if(pCmdArray[inx].equalsIgnoreCase("JP"))
            {	// 자간(퍼센트)
                fcom.comcode = 10;
                fcom.oprnd1 = (short)Global._ttoi(pValArray[inx]);
                // 100 percent is stored as 0.
                if(fcom.oprnd1 == 100) fcom.oprnd1 = 0;
                fcom.oprnd2 = 0;
                tMsg.OLParam = fcom;
                byte bOld = _MarkFlag;
                if(_MarkFlag != 1) _MarkFlag = 1;
                if(pParag[0] != null && documentInfo.F_RWForm == 3) pParag[0].DeleteAllDFCommand(fcom);
                _ExeMsg(1050, tMsg);
                _MarkFlag = bOld;
            }
            else if(pCmdArray[inx].equalsIgnoreCase("FN"))
            {	// 폰트 이름
                // An empty name is ignored. An unmatched name falls back to the default typeface,
                // and the first case-insensitive match wins.
                if(pValArray[inx].length() > 0)
                {
                    fcom.comcode = 1;
                    fcom.oprnd1 = (short)AKGlobal.kdc.bDefTypeface;
                    byte bOld;
                    for(int i = 0; i < documentInfo.MaxFTSize; i++)
                    {
                        if(documentInfo.FontTable[i].FontName.equalsIgnoreCase(pValArray[inx]))
                        {
                            fcom.oprnd1 = (short)i;
                            break;
                        }
                    }
                    tMsg.OLParam = fcom;
                    bOld = _MarkFlag;
                    if(_MarkFlag != 1) _MarkFlag = 1;
                    if(pParag[0] != null && documentInfo.F_RWForm == 3) pParag[0].DeleteAllDFCommand(fcom);
                    _ExeMsg(1050, tMsg);
                    _MarkFlag = bOld;
                }
            }
            else if(pCmdArray[inx].equalsIgnoreCase("BC"))
            {	// 브러쉬 색
                int b = 0;
                int g = 0;
                String pRGBArray[] = Global.split(pValArray[inx], ",");
                int r = Global._ttoi(pRGBArray[0]);
                if(pRGBArray.length > 1)
                {
                    g = Global._ttoi(pRGBArray[1]);
                    if(pRGBArray.length > 2) b = Global._ttoi(pRGBArray[2]);
                }
                _Attribute.brush_color = Global.RGB(r, g, b);
                // The pen takes the brush color too.
                _Attribute.pen_color = Global.RGB(r, g, b);
            }
            else if(pCmdArray[inx].equalsIgnoreCase("BP"))
            {	// 브러쉬 패턴
                int i = Global._ttoi(pValArray[inx]);
                // Values 1 to 10 map to hatch codes. Anything else, including 0 and negatives,
                // becomes 103.
                _Attribute.brush_hatch = i == 1 ? (byte)7
                                                : i == 2 ? (byte)0
                                                : i == 3 ? (byte)1
                                                : i == 4 ? (byte)3
                                                : i == 5 ? (byte)2
                                                : i == 6 ? (byte)4
                                                : i == 7 ? (byte)5
                                                : i == 8 ? (byte)100
                                                : i == 9 ? (byte)101
                                                : i == 10 ? (byte)102
                                                         : (byte)103;

                // This branch reads the current brush_color, so BC must come before BP in the same
                // list for the border to follow the new color.
                if(m_bInTable > 0)
                {	// 테이블에 속한 경우 단색 패턴이면 테두리를 브러쉬 색으로 맞춘다.
                    if(_Attribute.brush_hatch == 7 && _Attribute.brush_style != 1)
                    {
                        _Attribute.pen_style = 0;
                        _Attribute.pen_color = _Attribute.brush_color;
                    }
                    else
                    {
                        if(_Attribute.pen_color == _Attribute.brush_color) _Attribute.pen_color = Global.RGB(0, 0, 0);
                        _Attribute.pen_style = 8;
                    }
                }
            }
            else if(pCmdArray[inx].equalsIgnoreCase("HA"))
            {	// 가로 정렬
                tMsg.Message = Global._ttoi(pValArray[inx]);
                _ExeParagCommand(1055, tMsg);
            }
            else if(pCmdArray[inx].equalsIgnoreCase("VA"))
            {	// 세로 정렬(1 : 윗쪽, 2 : 중앙, 3 : 아랫쪽)
                tMsg.Message = Global._ttoi(pValArray[inx]);
                // Values outside 1 to 3 fall back to 1 (top). The cast requires this frame to be
                // an HTE_Text.
                if(tMsg.Message < 1 || tMsg.Message > 3) tMsg.Message = 1;
                ((HTE_Text)this)._ChangeVerticalAlignment(tMsg.Message);
            }
            else if(pCmdArray[inx].equalsIgnoreCase("MV") || pCmdArray[inx].equalsIgnoreCase("RS"))
            {	// 개체 위치/크기
                int x, y;
                byte bUnit = 0;
                x = 0;
                y = 0;
                // The length check needs more than two characters. A value like "M5" keeps its
                // letter and then fails the two-part check below.
                if(pValArray[inx].length() > 2 && (pValArray[inx].charAt(0) == 'M' || pValArray[inx].charAt(0) == 'm' || pValArray[inx].charAt(0) == 'I' || pValArray[inx].charAt(0) == 'i'))
                {
                    if(pValArray[inx].charAt(0) == 'M' || pValArray[inx].charAt(0) == 'm') bUnit = 1;
                    else                                                                   bUnit = 2;
                    pValArray[inx] = pValArray[inx].substring(1);
                }
                String pArray[] = Global.split(pValArray[inx], ",");
                if(pArray.length != 2 ) continue;
                if(pArray[0].length() == 0 || pArray[1].length() == 0) continue;
                RECT rObj = new RECT(_ObjRect);
                x = Global._ttoi(pArray[0]);
                y = Global._ttoi(pArray[1]);
                if(bUnit > 0)
                {
                    if(x != -1)
                    {
                        x = bUnit == 1 ? (int)(x * 39.37008f) : x * 1000;
                    }
                    if(y != -1)
                    {
                        y = bUnit == 1 ? (int)(y * 39.37008f) : y * 1000;
                    }
                }
                if(pCmdArray[inx].equalsIgnoreCase("MV"))
                {
                    // MV moves the rect and keeps its width and height. A coordinate of -1 leaves
                    // that axis where it is.
                    if(x != -1)
                    {
                        rObj.left = x;
                        rObj.right = x + (_ObjRect.right - _ObjRect.left);
                    }
                    if(y != -1)
                    {
                        rObj.top = y;
                        rObj.bottom = y + (_ObjRect.bottom - _ObjRect.top);
                    }
                }
                else
                {
                    // RS changes size only for positive values, so 0 and -1 leave that side
                    // unchanged.
                    if(x > 0) rObj.right = rObj.left + x;
                    if(y > 0) rObj.bottom = rObj.top + y;
                }
                super._SetPosition(rObj);
                // rMargin is taken from _ObjRect after _SetPosition, so it reflects the new
                // position.
                rMargin = new RECT(_ObjRect);
                bDontChangeRect = 1;
                // The duplicate receives the same rect as this frame.
                if(_Duplicate != null) _Duplicate._SetPosition(rObj);
            }
            else if(pCmdArray[inx].equalsIgnoreCase("CL"))
            {	// 영역 속성(입력 영역이면 취소선 종류)(0:없음, 1:실선, 2:파선, 3:점선)
                // The attribute was cleared at the start, so only CL, CC, CW and CS entries in
                // this call shape it.
                if(m_pCancelLineAttr == null) m_pCancelLineAttr = new KAttrCancelLine();
                m_pCancelLineAttr.line_style = (byte)Global._ttoi(pValArray[inx]);
                // The byte cast happens before the range check, so 257 becomes 1. Values outside 0
                // to 3 become 1.
                if(m_pCancelLineAttr.line_style < 0 || m_pCancelLineAttr.line_style > 3) m_pCancelLineAttr.line_style = 1;
            }
            else if(pCmdArray[inx].equalsIgnoreCase("CC"))
            {	// 영역 속성(입력 영역이면 취소선 색RGB)
                if(m_pCancelLineAttr == null) m_pCancelLineAttr = new KAttrCancelLine();
                int b = 0;
                int g = 0;
                String pRGBArray[] = Global.split(pValArray[inx], ",");
                int r = Global._ttoi(pRGBArray[0]);
                if(pRGBArray.length > 1)
                {
                    g = Global._ttoi(pRGBArray[1]);
                    if(pRGBArray.length > 2) b = Global._ttoi(pRGBArray[2]);
                }
                m_pCancelLineAttr.pen_color = Global.RGB(r, g, b);
            }
            else if(pCmdArray[inx].equalsIgnoreCase("CW"))
            {	// 영역 속성(입력 영역이면 취소선 폭)(1~9)
                if(m_pCancelLineAttr == null) m_pCancelLineAttr = new KAttrCancelLine();
                m_pCancelLineAttr.pen_width = (byte)Global._ttoi(pValArray[inx]);
                // Widths outside 1 to 9 become 1.
                if(m_pCancelLineAttr.pen_width < 1 || m_pCancelLineAttr.pen_width > 9) m_pCancelLineAttr.pen_width = 1;
            }
            else if(pCmdArray[inx].equalsIgnoreCase("CS"))
            {	// 영역 속성(입력 영역이면 첫줄 취소선 간격(행수 만큼))
                if(m_pCancelLineAttr == null) m_pCancelLineAttr = new KAttrCancelLine();
                m_pCancelLineAttr.line_space = (short)Global._ttoi(pValArray[inx]);
                // Spacing below 1 becomes 1.
                if(m_pCancelLineAttr.line_space < 1) m_pCancelLineAttr.line_space = 1;
            }
            else if(pCmdArray[inx].equalsIgnoreCase("DF"))
            {	// 영역 출력 형식
                byte bo = (byte)Global._ttoi(pValArray[inx]);
                // The value is stored as a byte without a range check.
                bFrameFormat = bo;
            }
        }
        if(bNeedAdjust == 2)
        {
            TMessage tmpMsg = new TMessage();
            // The string from message 1106 is set again so the frame adapts to its changed size.
            if(_ExeMsg(1106, tmpMsg) > 0)
            {
                String pStr = tmpMsg.SLParam;
                _SetString(pStr, 1, 1, true);
            }
        }
    }
}
