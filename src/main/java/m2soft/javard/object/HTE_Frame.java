package m2soft.javard.object;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import m2soft.javard.script.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JLabel;
import m2soft.javard.databank.DataRow;
import m2soft.javard.datasource.QueryParam;
import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.gui.KCaret;
import m2soft.javard.gui.KDeviceContext;
import m2soft.javard.gui.RdGraphics;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.htmlrenderer.HtmlRenderer;
import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.model.BYTES;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.MmlTextInfo;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.REPORTINFO;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.RWList2;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.SystemFontPathInfo;
import m2soft.javard.model.TMessage;
import m2soft.javard.model.VAL_TYPE;
import m2soft.javard.model.VoiceyeAttr;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.FieldQuery;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KFontList;
import m2soft.javard.mrd.KGlobal;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.RESULTCOL;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.Select_Object;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class HTE_Frame extends KFrame
{
    /**
     * Key linking the saved stream to the parsedInfo entry that holds the three condition lists.
     */
    long uid2 = 0;
    public byte oldUp = 0;
    public byte bFind;
    //current Paragraph (valid only when unmarked)
    /* number of paragraphs in this Frame */
    /**
     * Paragraph count
     */
    // paraghraph & etc
    public int nParag;
    /* current Paragraph index */
    /* current paragraph */
    public int cParag;
    //mark pads :0 no pad, 1 one dash, 2 marking,3 marked;
    // HTE_MARKING플래그를 ORIGIN으로 바꿀 때 캐럿위치를 바꾸기 위해 필요
    public byte bMarkStatus;
    //caret paragraph index(marking)
    public int iMarkParag;
    /**
     * Paired with msave: the mark end as last drawn, used to draw only the difference.
     */
    //saved caret paragraph index(marking)
    public int iSaveParag;
    /**
     * Zero means no child is marked.
     */
    /* if object is marked. Index = 1_based */
    public int iMarkedChild;
    public int iActiveParag;
    public KObject pActiveChild;
    /* 1:enable 0:disable */
    public byte bScroll;
    public byte bFindFirst = 1;
    // 마진(0.001in)
    public RECT rMargin = new RECT();
    /**
     * One origin per paragraph, indexed like pParag, in frame coordinates. The layout picked by
     * paraflag & 15 decides whether consecutive origins differ in x or in y.
     */
    /*
     * There is one origin per paragraph, indexed like pParag. The methods below shift later
     * entries when a paragraph's height changes.
     */
    //各パラグラフの原点
    public POINT[] pOrign;

    // Paragraph with Index
    // paragraph
    //パラグラフ配列
    /* paragraph pointers */
    /**
     * Paragraph의 배열
     */
    /*
     * Paragraph pointer
     */
    // Paragraph 포인터
    public HTE_Parag[] pParag;
    /* Default Format */
    public format_inf fDefault = new format_inf();
    public byte bCategory;
    /**
     * 포맷 처리 시 0 값 검사 여부
     */
    public byte bCheckZero;
    /**
     * 0값을 출력하지 않는 여부
     */
    public byte bNoDisplayZero;
    /**
     * 일본년 사용 여부
     */
    public byte bJapYear;
    /**
     * 일본년 포맷에 넘기는 옵션
     */
    public byte bENJapYear;
    public byte bNoDisplayJapYear;
    /**
     * 시스템 포맷 옵션
     */
    public int dwSysFormatOpt;
    public byte bProtect;
    /* Use TABLEFETCH */
    public byte bTableFetch;
    /* Use FIELDQUERY */
    public byte bFieldQuery;
    // Aggregate function list...
    /** switches for scripts */
    /* scripts header */
    public RdVisitor _AFHead;
    /* CONDITION*/
    public RdVisitor _AFUserCondHead;
    /**
     * SQL Type을 가진 데이터
     */
    /*
     *  BLOB data type value.
     */
    public SQL2C _Value = new SQL2C();
    public SQL2C _UserCondValue = new SQL2C();
    /**
     * 프레임의 포맷 번호
     */
    /*숏형 수치형, 날자형태 형식*/
    // 출력 형식
    public byte bFrameFormat;
    public boolean bNumEx;
    /**
     * 특정 포맷 범위일 때 1로 설정되는 포맷 생략 여부
     */
    public byte bSkipFormat;
    public byte bProtectAutoAdjust;
    public byte bFontSizeAdjust;
    // 1줄의 높이를 고정시킨다(0이면 가변)
    public byte nFixLineSize;
    public byte bJangpyeongAdjust;
    public byte bMemoObj;
    /*HTML*/
    public byte bHTMLFlag;
    public byte bGuideFlag;
    // 틀영역이 명령으로 변경되었는가?
    public byte bDontChangeRect;
    public int addinx;
    public AFConditon lpAFCondList;
    public CondtionListStr lpCondListStr[];
    public int numCondStr;
    public RWList2 _AFSumList2;
    public RWList2 _AFCondList2;
    public RWList2 _AFUserCondList2;
    public boolean _LoadBitmpFlag;
    /**
     * 현재 프레임이 SWF 프레임 인지 여부
     */
    public boolean _LoadSwfFlag;
    public byte _LoadHtmlFlag;
    public byte bCheckRepeat;
    /**
     * 원래 폰트 크기
     */
    public int OrignFontSize;
    /**
     * 원래 장평 값
     */
    public int OrignJangSize;
    /**
     * 값 앞에 붙는 부가 문자열
     */
    /*Primary Mask*/
    public String lpFrontMask = null;
    /**
     * 포맷 함수에 넘기는 중간 문자열
     */
    /*Intermediate Mask*/
    public String lpMiddle = null;
    /**
     * 값 뒤에 붙는 부가 문자열
     */
    /*Rear Mask*/
    public String lpRearMask = null;
    public String lpBackupStr;
    // 테이블에 소속되어 있는가?
    public int m_bInTable;
    public int m_dwBakColor;
    public byte m_bBakUnderline;
    public byte m_bInitHLTextAttr;
    public byte _bAutoLtSpace;
    // 취소선 관련 속성
    public KAttrCancelLine m_pCancelLineAttr;
    public byte m_bMergeAfter;
    public KObject pBkSwf;
    public int Escapement;
    /**
     * 일본년 포맷으로 출력한 날짜
     */
    public SYSTEMTIME sTime = new SYSTEMTIME();
    /**
     * Excel date/time
     */
    /*
     * 엑셀 저장용 날짜/시간 정보
     */
    public SYSTEMTIME m_XlsDateTime = new SYSTEMTIME();
    public byte bResetCond;
    // 문자열을 변경한 후 변경된 문자열의 크기에 따라 최적화 시킨다.
    public byte bNeedAdjust;
    public HtmlRenderer htmlRenderer;
    public VoiceyeAttr voAttr = null;
    private String TTSParag = "";
    private JLabel ttsLabel = null;
    public int mmlTextId = -1;

    private int hyperlinkState = 0;

    public void _AdjustObjRect() { _AdjustObjRect(true); }
    public abstract void _AdjustObjRect (boolean bUra);

    public abstract int _PutValue(VAL_TYPE value, boolean flag);

    /**
     * Copies the margin rectangle, the condition values, the HTML renderer, both timestamps and
     * the voice attributes so that editing the clone leaves this frame untouched. The condition
     * list heads are cleared rather than shared. This method does not copy the paragraph or origin
     * arrays.
     */
    public HTE_Frame clone() throws CloneNotSupportedException
    {
        HTE_Frame clone = (HTE_Frame)super.clone();
        clone.rMargin = rMargin.clone();
        clone._AFHead = null;
        clone._AFUserCondHead = null;
        if (this._Value != null)
            clone._Value = this._Value.clone();
        if (this._UserCondValue != null)
            clone._UserCondValue = this._UserCondValue.clone();
        if (htmlRenderer != null)
            clone.htmlRenderer = htmlRenderer.clone();
        clone.sTime = sTime.clone();
        clone.m_XlsDateTime = m_XlsDateTime.clone();
        if (voAttr != null)
            clone.voAttr = voAttr.clone();
        return clone;
    }

    /**
     * Returns -1 when the paragraph holds no characters.
     */
    public int PARAGLASTCHAR (int iParag)
    {
         return (pParag[iParag].buf.nbchrs - 1);
    }

    /**
     * Returns -1 when the paragraph holds no lines.
     */
    public int PARAGLASTLINE (int iParag)
    {
         return (pParag[iParag].forminf.nblines - 1);
    }

    /**
     * The line spacing after a paragraph is counted only when another paragraph follows. For
     * example, with height 100, LnSpace 20 and 5 above and below, a middle paragraph gives 130 and
     * the last one gives 110.
     */
    public int PARAGHEIGHT (int iParag)
    {
        if (iParag == nParag - 1)
            return (pParag[iParag].forminf.height + pParag[iParag].PGSpaceTop + pParag[iParag].PGSpaceBottom);
        else
            return (pParag[iParag].forminf.height + pParag[iParag].LnSpace + pParag[iParag].PGSpaceTop + pParag[iParag].PGSpaceBottom);
   }

    public int PARAGWIDTH (int iParag)
    {
        return (pParag[iParag].forminf.width);
   }

    public int PARAGLASTSPC (int iParag)
    {
        return (pParag[iParag].LnSpace);
   }

    public int FIRST (int iParag,int iLine)
    {
        return pParag[iParag].lt[iLine].first;
   }

    public int LINEX (int iParag,int iLine)
    {
        return pParag[iParag].lt[iLine].cdispos;
   }

    public int LINEY (int iParag,int iLine)
    {
        return pParag[iParag].lt[iLine].rdispos;
   }

    public int LNLEN (int iParag,int iLine)
    {
        return pParag[iParag].lt[iLine].lnlen;
   }

    /**
     * A negative line index counts as modified, so callers can start one line before the first
     * line without checking.
     */
    public int MODIF (int iParag,int iLine)
    {
        if (iLine < 0)
            return 1;
        else
            return pParag[iParag].lt[iLine].modif;
   }

    /**
     * With bUndo set, no paragraph or origin array is built and the caller must supply them. If
     * the first paragraph cannot be built, the constructor returns early and leaves the later
     * fields at their Java defaults.
     */
    public HTE_Frame(byte name, int x1, int y1, int x2, int y2, ReportGenerator reportGenerator, boolean bUndo, int bInTable)
    {
        super(name, x1, y1, x2, y2, reportGenerator);

        bFind = 0;
        INT iFlag = new INT();

        addinx = 0;
        bCategory=1;
        bCheckZero=0;
        bNoDisplayZero=0;
        bProtect=0;
        bTableFetch=0;
        bFieldQuery=0;
        iMarginLeft = 2;
        iMarginTop = 2;
        iMarginRight = 2;
        iMarginBottom = 2;
        bFrameFormat = 0;
        bSkipFormat = 0;
        bProtectAutoAdjust = 0;
        bFontSizeAdjust = 0;
        nFixLineSize = 0;
        bJangpyeongAdjust = 0;
        bMemoObj = 0;
        bNoPrint = 0;
        bHTMLFlag = 0;
        bGuideFlag = 0;
        _AFSumList2 = null;
        _AFCondList2 = null;
        _AFUserCondList2 = null;
        _LoadBitmpFlag = false;
        _LoadSwfFlag = false;
        _LoadHtmlFlag = 0;
        bCheckRepeat = 0;
        OrignFontSize = 0;
        OrignJangSize = 0;
        bDontChangeRect = 0;
        pBkImage = null;
        Escapement = 0;
        bResetCond = 0;

        // A zero-width rectangle takes the object rectangle as the margin rectangle with no inset.
        if (x1 == x2) rMargin = new RECT(_ObjRect);
        else _GetMarginRect();
        bScroll = 1;
        bFindFirst = 1;
        fDefault.lnspc = 4*14;
        fDefault.ltspc = 0;
        fDefault.chsize[0] = 10*14;
        fDefault.chsize[1] = 10*14;
        fDefault.typefc = AKGlobal.kdc.bDefTypeface;
        fDefault.paraflag = 8;
        // The default line length is never shorter than one default character width (10*14).
        fDefault.lnlen = rMargin.right-rMargin.left > fDefault.chsize[0] ? rMargin.right-rMargin.left : fDefault.chsize[0];
        if (!bUndo)
        {
            pParag = new HTE_Parag[1];
            pOrign = new POINT[1];
            pOrign[0] = new POINT();
            // bCategory was set to 1 above, so this flag always starts at 0 here.
            iFlag.i = bCategory == 3 ? 1 : 0;
            pParag[0] = new HTE_Parag(fDefault, AKGlobal.stotal.fcomset, iFlag, 
                      10*14, reportGenerator, this);
            if (pParag[0] == null || iFlag.i == -1)
            {
                CxLogger.getInstance().MessageBoxRD(10002, Global.msgTitle, 32, null);
                return;
            }
        }
        iActiveParag = 0;
        iSaveParag = 0;
        iMarkParag = 0;
        bMarkStatus = 1;
        iMarkedChild = 0;
        pActiveChild = null;
        if (!bUndo)
        {
            // paraflag was set to 8 above, so in this constructor the first paragraph always
            // starts at the top, offset by its top spacing.
            if ((fDefault.paraflag & 0xf) == 8 || (fDefault.paraflag & 0xf) == 4)
            {
                pOrign[0].x = 0;
                pOrign[0].y = pParag[0].PGSpaceTop;
            }
            else
            {
                pOrign[0].x = rMargin.right-rMargin.left -pParag[0].PGSpaceTop;
                pOrign[0].y = 0;
            }
        }

        nParag=1;
        cParag=0;
        _AFHead = null;
        _AFUserCondHead = null;
        lpAFCondList=null;
        lpCondListStr=null;
        numCondStr=0;
        bJapYear = 0;
        bENJapYear = 0;
        bNoDisplayJapYear = 0;
        m_dwBakColor = -1;
        m_bBakUnderline = 0;
        _bAutoLtSpace = 0;
        dwSysFormatOpt = 0;

        lpBackupStr = null;

        m_pCancelLineAttr = null;
        m_bMergeAfter = 0;
        m_bInTable = bInTable;

        bNumEx = false;
    }

    /**
     * Inserts a new paragraph directly after cParag and keeps pParag and pOrign parallel. For
     * example, with nParag 3 and cParag 0, slot 0 is kept, the old slots 1 and 2 move to 2 and 3,
     * and slot 1 gets the new paragraph with a fresh origin.
     */
    public boolean _CreateOneParag(HTE_Parag pParagRef) throws CloneNotSupportedException
    {

        INT iFlag = new INT();
        int i;
        HTE_Parag[] pParagTmp;
        POINT[] pOrignTmp;

        pParagTmp = new HTE_Parag[nParag+1];
        pOrignTmp = new POINT[nParag+1];
        for (i = 0; i<nParag + 1; i++)
        {
            pOrignTmp[i] = new POINT();
        }

        for (i = 0; i<cParag + 1; i++)
        {
            pParagTmp[i] = pParag[i];
            pOrignTmp[i] = pOrign[i];
        }

        // When cParag is the last paragraph, nothing follows it to shift.
        if (cParag != nParag - 1)
            for (i = cParag + 2; i<nParag + 1; i++)
            {
                pParagTmp[i] = pParag[i - 1];
                pOrignTmp[i] = pOrign[i - 1];
            }

        pParag = pParagTmp;
        pOrign = pOrignTmp;

        iFlag.i = bCategory == 3 ? 1 : 0;
        if (pParagRef != null)
            pParag[cParag+1] = new HTE_Parag(pParagRef, fDefault, AKGlobal.stotal.fcomset, iFlag, reportGenerator, this);
        else
            pParag[cParag+1] = new HTE_Parag(fDefault, AKGlobal.stotal.fcomset, iFlag, (fDefault.paraflag&0xf) == 8 ? rMargin.right-rMargin.left : rMargin.bottom-rMargin.top, reportGenerator, this);
        if (pParag[cParag+1] == null || iFlag.i == -1)
        {
            CxLogger.getInstance().MessageBoxRD(10002, Global.msgTitle, 32, null);
            return (false);
        }

        // nParag is raised only once the new paragraph exists, so a failed build returns false
        // without counting it.
        pParag[cParag+1].Escapement = Escapement;
        nParag++;
        return (true);
    }

    /**
     * Returns false for an index out of range, and never removes the last remaining paragraph. The
     * origin array shrinks with the paragraph array so the two stay index-aligned.
     */
    public boolean _DeleteOneParag (int iParag)
    {
        HTE_Parag[] pParagTmp;
        POINT[] pOrignTmp;
        int i;
        int j;

        if (iParag >= 0 && iParag < nParag && nParag > 1)
        {
            pParag[iParag] = null;
            pParagTmp = new HTE_Parag[nParag-1];
            pOrignTmp = new POINT[nParag-1];
            j = 0;
            for (i = 0; i < nParag; i++)
            {
                if (i != iParag)
                {
                    pParagTmp[j] = pParag[i];
                    pOrignTmp[j++] = pOrign[i];
                }
            }
            pParag = pParagTmp;
            pOrign = pOrignTmp;
            nParag--;
            return(true);
        }
        else
            return(false);
    }

    /**
     * For low-nibble modes 8 and 4, x is offset from the paragraph origin. For the other modes it
     * is measured back from the origin.
     */
    public void _PPtoFP(POINT pPoint, int iParag)
    {
        if ((fDefault.paraflag & 0xf) == 8 || (fDefault.paraflag & 0xf) == 4) pPoint.x += pOrign[iParag].x;
        else pPoint.x = pOrign[iParag].x - pPoint.x;
        pPoint.y += pOrign[iParag].y;
    }

    public void _PPtoFP(RECT pRect, int iParag)
    {
        int tmp;

        // In mirrored modes left and right are swapped so that left stays at or below right. For
        // example, origin x 500 and a range of 10..60 give 440..490.
        if ((fDefault.paraflag & 0xf) == 8 || (fDefault.paraflag & 0xf) == 4 || (fDefault.paraflag & 0xf) == 1)
        {
            pRect.left += pOrign[iParag].x;
            pRect.right += pOrign[iParag].x;
        }
        else
        {
            tmp = pRect.left;
            pRect.left = pOrign[iParag].x - pRect.right;
            pRect.right = pOrign[iParag].x - tmp;
        }
        pRect.top += pOrign[iParag].y;
        pRect.bottom += pOrign[iParag].y;
    }

    /**
     * Frame coordinates become client coordinates by adding the top-left margin offset. _CPtoFP
     * undoes this.
     */
    public void _FPtoCP(POINT pPoint)
    {
        pPoint.x += rMargin.left;
        pPoint.y += rMargin.top;
    }

    public void _FPtoCP(RECT pRect)
    {
        pRect.left += rMargin.left;
        pRect.top += rMargin.top;
        pRect.right += rMargin.left;
        pRect.bottom += rMargin.top;
    }

    public void _CPtoFP(POINT pPoint)
    {
        pPoint.x -= rMargin.left;
        pPoint.y -= rMargin.top;
    }

    public void _CPtoFP(RECT pRect)
    {
        pRect.left -= rMargin.left;
        pRect.top -= rMargin.top;
        pRect.right -= rMargin.left;
        pRect.bottom -= rMargin.top;
    }

    public void _FPtoPP(POINT pPoint, int iParag)
    {
        if ((fDefault.paraflag & 0xf) == 8 || (fDefault.paraflag & 0xf) == 4) pPoint.x -= pOrign[iParag].x;
        else pPoint.x = pOrign[iParag].x - pPoint.x;
        pPoint.y -= pOrign[iParag].y;
    }

    public void _FPtoPP(RECT pRect, int iParag)
    {
        int tmp;

        if ((fDefault.paraflag & 0xf) == 8 || (fDefault.paraflag & 0xf) == 4)
        {
            pRect.left -= pOrign[iParag].x;
            pRect.right -= pOrign[iParag].x;
        }
        else
        {
            tmp = pRect.left;
            pRect.left = pOrign[iParag].x - pRect.right;
            pRect.right = pOrign[iParag].x - tmp;
        }
        pRect.top -= pOrign[iParag].y;
        pRect.bottom -= pOrign[iParag].y;
    }

    public void _GetConvPara(int iParag,INT x,INT y)
    {
        POINT pt = new POINT();
        _GetConvPara(iParag, pt);
        x.i = pt.x;
        y.i = pt.y;
    }

    public void _GetConvPara(int iParag, POINT pt)
    {
        if ((fDefault.paraflag & 0xf) == 8 || (fDefault.paraflag & 0xf) == 4) pt.x = pOrign[iParag].x + rMargin.left;
        else pt.x = pOrign[iParag].x + rMargin.left;
        pt.y = pOrign[iParag].y + rMargin.top;
    }

    /**
     * Line length follows the margin width for modes 8 and 4 and the margin height otherwise. The
     * frame is enlarged only when that length cannot fit the widest character plus the largest
     * indent.
     */
    public void _ChangeDefaultLnLen()
    {
        int iMinLnLen;
        int iMinIndent;
        int i;

        fDefault.lnlen = (fDefault.paraflag & 0xf) == 8 || (fDefault.paraflag & 0xf) == 4 ? rMargin.right-rMargin.left : rMargin.bottom-rMargin.top;
        iMinLnLen = 0;
        iMinIndent = 0;
        for (i = 0; i<nParag; i++)
        {
            iMinLnLen = Math.max(iMinLnLen, pParag[i].GetCharMaxWidth());
            iMinIndent = Math.max(iMinIndent, pParag[i].GetIndent());
        }
        if (fDefault.lnlen<iMinLnLen + iMinIndent)
        {
            if ((fDefault.paraflag & 0xf) != 8 && (fDefault.paraflag & 0xf) != 4)
                _ObjRect.bottom = _ObjRect.top + iMinLnLen + iMinIndent + (iMarginTop + iMarginBottom) * 14;
            else
                if (bProtectAutoAdjust == 0)
                    _ObjRect.right = _ObjRect.left + iMinLnLen + iMinIndent + (iMarginLeft + iMarginRight) * 14;

            // Keeps the duplicate the same size as this frame.
            if (_Duplicate != null) {
                _Duplicate._ObjRect = new RECT(_ObjRect);
            }

            _GetMarginRect();
            if (bProtectAutoAdjust == 0)
                fDefault.lnlen = iMinLnLen;
            else
                if (rMargin.right - rMargin.left > iMinLnLen)
                    fDefault.lnlen = iMinLnLen;
                else
                    fDefault.lnlen = rMargin.right - rMargin.left;
        }
    }

    /**
     * Stacks every paragraph from the previous paragraph's origin. Mode 8 stacks downward, mode 1
     * rightward, mode 4 upward from the bottom, and the rest leftward from the right. For example,
     * in mode 8 a previous y of 5, height 130 and top spacings of 5 give 5+130-5+5 = 135.
     */
    public void _AdjustOrignPoint(boolean bLeft)
    {
        int i;

        for (i = 0; i<nParag; i++)
        {
            if ((fDefault.paraflag & 0xf) == 8)
            {
                pOrign[i].x = 0;
                pOrign[i].y = i == 0 ? pParag[i].PGSpaceTop : pOrign[i - 1].y + PARAGHEIGHT(i - 1) - pParag[i - 1].PGSpaceTop + pParag[i].PGSpaceTop;
            }
            else
                if ((fDefault.paraflag & 0xf) == 1)
                {
                    pOrign[i].x = i == 0 ? pParag[i].PGSpaceTop : pOrign[i - 1].x + PARAGHEIGHT(i - 1) - pParag[i - 1].PGSpaceTop + pParag[i].PGSpaceTop;
                    pOrign[i].y = 0;
                }
                else
                    if ((fDefault.paraflag & 0xf) == 4)
                    {
                        pOrign[i].x = 0;
                        pOrign[i].y = i == 0 ? rMargin.bottom-rMargin.top-pParag[i].PGSpaceTop : pOrign[i - 1].y - PARAGHEIGHT(i - 1) + pParag[i - 1].PGSpaceTop - pParag[i].PGSpaceTop;
                    }
                    else
                    {
                        pOrign[i].x = i == 0 ? rMargin.right-rMargin.left-pParag[i].PGSpaceTop : pOrign[i - 1].x - PARAGHEIGHT(i - 1) + pParag[i - 1].PGSpaceTop - pParag[i].PGSpaceTop;
                        pOrign[i].y = 0;
                    }
        }
    }

    /**
     * Like _AdjustOrignPoint, but it keeps paragraph 0 where it is and recomputes only from iStart
     * on. The origin before iStart must already be correct.
     */
    public void _ShiftOrignPoint(int iStart)
    {
        int i;

        for (i = iStart; i<nParag; i++)
        {
            if ((fDefault.paraflag & 0xf) == 8)
            {
                pOrign[i].x = 0;
                pOrign[i].y = i == 0 ? pOrign[0].y : pOrign[i - 1].y + PARAGHEIGHT(i - 1) - pParag[i - 1].PGSpaceTop + pParag[i].PGSpaceTop;
            }
            else
                if ((fDefault.paraflag & 0xf) == 1)
                {
                    pOrign[i].x = i == 0 ? pOrign[0].x : pOrign[i - 1].x + PARAGHEIGHT(i - 1) - pParag[i - 1].PGSpaceTop + pParag[i].PGSpaceTop;
                    pOrign[i].y = 0;
                }
                else
                    if ((fDefault.paraflag & 0xf) == 4)
                    {
                        pOrign[i].x = 0;
                        pOrign[i].y = i == 0 ? pOrign[0].y : pOrign[i - 1].y - PARAGHEIGHT(i - 1) + pParag[i - 1].PGSpaceTop - pParag[i].PGSpaceTop;
                    }
                    else
                    {
                        pOrign[i].x = i == 0 ? pOrign[0].x : pOrign[i - 1].x - PARAGHEIGHT(i - 1) + pParag[i - 1].PGSpaceTop - pParag[i].PGSpaceTop;
                        pOrign[i].y = 0;
                    }
        }
    }

    public void _GetMarginRect()
    {
        // While bDontChangeRect is set, neither the object rectangle nor rMargin is recalculated.
        if (bDontChangeRect > 0)
            return;
        _GetMarginRect(_ObjRect);
        // The background image is kept the same size as the frame.
        if (pBkImage != null)
            pBkImage._ObjRect = new RECT(_ObjRect);
    }

    /**
     * Enlarges pRect in place to at least one unit plus the margins, scaled by 14, unless bit 4 of
     * F_TiffileSave is set. For example, margins of 2 give a minimum of (1+2+2)*14 = 70. Width is
     * not enforced while bProtectAutoAdjust is set.
     */
    public void _GetMarginRect(RECT pRect)
    {
        int minRectWidth;
        int minRectHeight;

        if ((documentInfo.F_TiffileSave & 4) == 0)
        {
            minRectWidth = (1 + iMarginLeft + iMarginRight) * 14;
            minRectHeight = (1 + iMarginTop + iMarginBottom) * 14;

            if (bProtectAutoAdjust == 0 && (pRect.right - pRect.left) < minRectWidth) 
                pRect.right = pRect.left + minRectWidth;

            if ((pRect.bottom - pRect.top) < minRectHeight) 
                pRect.bottom = pRect.top + minRectHeight;
        }
        // rMargin is a copy of the rectangle inset by each margin times 14.
        rMargin = new RECT(pRect);
        dc._InflateRectEx(rMargin, -(iMarginLeft*14),-(iMarginTop*14),-(iMarginRight*14),-(iMarginBottom*14));
    
    }

    public void _ScrollLines(int iParag, int iEnd,int amtScroll, int merge)
    {
    }

    /**
     * Finds the first run of modified lines from lnStart. iStart stays -1 if none is found, and
     * iEnd stays -1 if the run reaches the last line.
     */
    public void _GetModifiedLines(int iParag, int lnStart, INT iStart, INT iEnd)
    {
        int i;

        iEnd.i = -1;
        iStart.i = -1;
        for (i = lnStart; i<= PARAGLASTLINE(iParag); i++)
        {
            if (iStart.i == -1 && MODIF(iParag, i) > 0) iStart.i = i;
            else if (iStart.i != -1 && MODIF(iParag, i) == 0)
            {
                iEnd.i = i - 1;
                break;
            }
        }

        // The flags are cleared after the scan, so an immediate second call reports nothing.
        pParag[iParag].ResetModif();
    }

    public boolean _DeleteInParag(int iObject) throws IOException, CloneNotSupportedException
    {
        int ret;
        int iOld = AKGlobal.kcaret.curln;
        INT iStart = new INT(0);
        INT iEnd = new INT(0);
        int oldHeight1;
        int oldHeight2 = 0;
        int newHeight;
        HTE_Parag nextPage = null;

        // With mark mode 5 and no marked child, only a character delete is allowed, and it clears
        // the paragraph. Other delete kinds and mark mode 1 only beep.
        if (_MarkFlag == 5)
        {
            if (iMarkedChild == 0)
            {
                if (iObject == 1041)
                {
                    _ClearParag();
                    return(true);
                }
                else
                {
                    Toolkit.getDefaultToolkit().beep();
                    return(false);
                }
            }
        }
        else if (_MarkFlag == 1)
        {
            Toolkit.getDefaultToolkit().beep();
            return(false);
        }

        // Heights are taken before the delete because the delete changes them. The next paragraph
        // is included in case it gets merged.
        oldHeight1 = PARAGHEIGHT(cParag);
        if (cParag < nParag - 1)
        {
            oldHeight2 = oldHeight1 + PARAGHEIGHT(cParag + 1);
            nextPage = pParag[cParag+1];
        }

        if (iObject == 1041) ret = pParag[cParag].DeleteChar(AKGlobal.kcaret, nextPage);
        else if (iObject == 1044) ret = pParag[cParag].DeleteWord(AKGlobal.kcaret, nextPage);
        else ret = pParag[cParag].DeleteLine(AKGlobal.kcaret, nextPage);

        if (ret == 3)  //next paragraph was merged into this one
        {
            oldHeight1 = oldHeight2;
            // Its text now lives in cParag, so the emptied next paragraph is removed.
            _DeleteOneParag(cParag + 1);
            newHeight = PARAGHEIGHT(cParag);
        }
        else
        {
            newHeight = PARAGHEIGHT(cParag);
        }
        // The scan starts one line before the caret, since a delete can reflow the preceding line.
        _GetModifiedLines(cParag, iOld == 0 ? 0 : iOld - 1, iStart, iEnd);
        if (oldHeight1 != newHeight) _ScrollLines(cParag, iEnd.i, newHeight - oldHeight1, ret);
        _AdjustObjRect();
        return(true);
    }

    public boolean _DeletePrev() throws IOException, CloneNotSupportedException
    {
        //Success:return true;Failure:return false
    	
    	if(_MarkFlag == 1)
        {
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        //marked text: clear the marked range
        if(_MarkFlag == 5 && iMarkedChild == 0) { _ClearParag(); return true;}
        // Layout 8 steps back with target 1. The other layouts use target 3, because their
        // previous character lies one step up.
        if( !_MoveCaret((((this.fDefault.paraflag & 15) == 8) ? 1 : 3), false)) return false;
        return _DeleteInParag(1041);
    }

	public void _SetActive(boolean bFlag)
	{
		super._SetActive(bFlag);
		if(bFlag)
	    {
	    	if(AKGlobal.kcaret == null) return;
	        // Activation can find the caret past the end of the current paragraph. It is clamped
	        // to the last character and line before the position is recomputed.
	        if(AKGlobal.kcaret.curch > PARAGLASTCHAR(cParag)) //keep caret inside the paragraph
	    	{AKGlobal.kcaret.curch = PARAGLASTCHAR(cParag);AKGlobal.kcaret.curln = PARAGLASTLINE(cParag);}
	        pParag[cParag].ResetCurPos(AKGlobal.kcaret.curch, AKGlobal.kcaret);
		    pParag[cParag].FindFComSet(AKGlobal.kcaret);
	    }
	}

	public void _SetPosition(RECT newRect)
	{
		super._SetPosition(newRect);
		// The margin rectangle must be recalculated before the paragraphs are reformatted against
		// it, and the object rect is adjusted last.
		_GetMarginRect();
		_FormatAllParags();
		_AdjustObjRect(false);
	}

	public boolean _MoveCaret(int iTarget, boolean bMarking) throws CloneNotSupportedException
	{
	    int iParag;
	    if(bMarking)
	    {
	        // Starting a mark: the anchor caret and its saved copy both begin at the insertion
	        // caret, and the marked paragraph starts at cParag.
	        if(bMarkStatus == 1) { AKGlobal.mcaret =  AKGlobal.kcaret.clone(); AKGlobal.msave = AKGlobal.mcaret.clone(); iMarkParag = cParag;  iSaveParag = iMarkParag;  iParag = cParag;}
	        else iParag = iSaveParag;
	        bMarkStatus = 2;
	    }
	    else
	    {
	        if(_MarkFlag == 5 && iMarkedChild == 0)
	        {
	            // Targets 2, 4, 6 and 9 leave the marked state with choice 2; all other targets
	            // use choice 1.
	            if((iTarget == 2) || (iTarget == 4) || (iTarget == 9)||(iTarget == 6)) _ChangeToNotMarked(2);
	            else _ChangeToNotMarked(1);
	        }
	        iParag = cParag;
	    }
	    
	    // When not marking, tcaret is kcaret itself, so every step below edits the live caret. It
	    // stays edited even if the method later returns false without updating cParag.
	    KCaret tcaret = bMarking ? AKGlobal.mcaret.clone() : AKGlobal.kcaret;
	    int arrow;
	    if(iTarget == 7)
		{
			tcaret.curln = 0;
			iParag = 0;
			arrow = pParag[iParag].ToFirstChar(tcaret);
		}
		else if(iTarget == 8)
		{
			tcaret.curln = PARAGLASTLINE(iParag = nParag - 1);
			arrow = pParag[iParag].ToLastChar(tcaret);
		}
	    else
	    {
	    	if(iTarget == 1)
	    	{
	    		arrow = pParag[iParag].ToLeftChar(tcaret, true);
	    	}
	        else if(iTarget == 2)
	        {
	        	arrow = pParag[iParag].ToRightChar(tcaret, true);
	        	
	        }
	        else if(iTarget == 3)
	        {
	        	arrow = pParag[iParag].ToUpperChar(tcaret, true);
	        }
	        else if(iTarget == 4)
	        {
	        	arrow = pParag[iParag].ToLowerChar(tcaret, true);
	        }
	        else if(iTarget == 5)
	        {
	        	arrow = pParag[iParag].ToFirstChar(tcaret);
	        }
	        else if(iTarget == 6)
	        {
	        	arrow = pParag[iParag].ToLastChar(tcaret);
	        }
	        else if(iTarget == 9)
	        {
	        	arrow = pParag[iParag].ToNextWord(tcaret);
	        }
	        else if(iTarget == 10)
	        {
	        	arrow = pParag[iParag].ToPrevWord(tcaret);
	        }
	        else return false;
	    }
	    if(arrow == -1) return false;
	    else if(arrow == 0)
	    {
	    	// caret left the paragraph: continue in the neighbouring one
	    	if( ((this.fDefault.paraflag & 15) != 8) && ((this.fDefault.paraflag & 15) != 4) )
		    {
		        // At a boundary paragraph there is nowhere to continue. In this layout the first
		        // paragraph blocks targets 2, 3 and 10, and the last blocks 1, 4 and 9. If the
		        // selection has collapsed onto the anchor (same paragraph and same curch),
		        // bMarkStatus drops back to 1.
		        if( ((iParag == 0) && ((iTarget == 2) || (iTarget == 3) || (iTarget == 10)) ) || ((iParag == nParag - 1) && ((iTarget == 1) || (iTarget == 4) || (iTarget == 9))) )
		        {
		            if((this.cParag == this.iMarkParag) && (AKGlobal.kcaret.curch == AKGlobal.mcaret.curch)) this.bMarkStatus = 1;
		            return false;
		        }
		        else
		        {
		            // In this layout target 1 continues into the next paragraph and target 2 into
		            // the previous one. Up and down (3, 4) jump to the last or first character.
		            if(iTarget == 1)
		            {
		                iParag ++;
		                if( pParag[iParag].LocateAtLineX(0, tcaret.svpos, tcaret, false)==-1)
		                {
		                	CxLogger.getInstance().MessageBoxRD(10200, Global.msgTitle, 32, null);
		                	return false;
		                }
		            }
		            else if(iTarget == 2)
		            {
		                iParag --;
		                int lastln = PARAGLASTLINE(iParag);
		                if(pParag[iParag].LocateAtLineX(lastln, tcaret.svpos, tcaret, false) == -1)
		                {
		                	CxLogger.getInstance().MessageBoxRD(10200, Global.msgTitle, 32, null);
		                	return false;
		                }
		            }
		            else if(iTarget == 3)
		            {
		                iParag --;
		                tcaret.curln = PARAGLASTLINE(iParag);
		                if(pParag[iParag].ToLastChar(tcaret)==-1) 
		                {
		                	CxLogger.getInstance().MessageBoxRD(10200, Global.msgTitle, 32, null);
		                	return false;
		                }
		            }
		            else if(iTarget == 4)
		            {
		                tcaret.curln = 0;
		                iParag ++;
		                if(pParag[iParag].ToFirstChar(tcaret) == -1)
		                {
		                	CxLogger.getInstance().MessageBoxRD(10200, Global.msgTitle, 32, null);
		                	return false;
		                }
		            }
		            else if(iTarget == 10)
		            {
		                --iParag;
		                tcaret.curln = PARAGLASTLINE(iParag);
		                if(pParag[iParag].ToLastChar(tcaret) == -1) 
		                {
		                	CxLogger.getInstance().MessageBoxRD(10200, Global.msgTitle, 32, null);
		                	return false;
		                }
		            }
		            else if(iTarget == 9)
		            {
		                tcaret.curln = 0;
		                ++iParag;
		                if(pParag[iParag].ToFirstChar(tcaret) == -1) 
		                {
		                	CxLogger.getInstance().MessageBoxRD(10200, Global.msgTitle, 32, null);
		                	return false;
		                }
		            }
		        }
		    }
		    else
		    {
		        if( ((iParag == 0) && ((iTarget == 1) || (iTarget == 3) || (iTarget == 10)) ) || ((iParag == nParag - 1) && ((iTarget == 2) || (iTarget == 4) || (iTarget == 9)) ))
		        {
		            if((cParag == iMarkParag) && (AKGlobal.kcaret.curch == AKGlobal.mcaret.curch)) bMarkStatus = 1;
		            return false;
		        }
		        else
		        {
		            // In layouts 8 and 4, targets 1 and 10 go to the end of the previous paragraph
		            // and 2 and 9 to the start of the next. Targets 3 and 4 keep the column given
		            // by svpos.
		            if((iTarget == 1) || (iTarget == 10))
		            {
		                --iParag;
		                tcaret.curln = PARAGLASTLINE(iParag);
		                if( pParag[iParag].ToLastChar(tcaret) == -1)
		                {
		                	CxLogger.getInstance().MessageBoxRD(10200, Global.msgTitle, 32, null);
		                	return false;
		                }
		            }
		            else if((iTarget == 2) || (iTarget == 9))
		            {
		                tcaret.curln = 0;
		                iParag ++;
		                if( pParag[iParag].ToFirstChar(tcaret) == -1)
		                {
		                	CxLogger.getInstance().MessageBoxRD(10200, Global.msgTitle, 32, null);
		                	return false;
		                }
		            }
		            else if(iTarget == 3)
		            {
		                --iParag;
		                int lastln = PARAGLASTLINE(iParag);
		                if( pParag[iParag].LocateAtLineX(lastln, tcaret.svpos, tcaret, false) == -1)
		                {
		                	CxLogger.getInstance().MessageBoxRD(10200, Global.msgTitle, 32, null);
		                	return false;
		                }
		            }
		            else if(iTarget == 4)
		            {
		                iParag ++;
		                if( pParag[iParag].LocateAtLineX(0, tcaret.svpos, tcaret, false) == -1)
		                {
		                	CxLogger.getInstance().MessageBoxRD(10200, Global.msgTitle, 32, null);
		                	return false;
		                }
		            }
		       }
		   } 
	   }
	   // The paragraph index is committed only on success, so every failure path above leaves
	   // cParag and iMarkParag unchanged.
	   if(bMarking) iMarkParag = iParag;
	   else         cParag = iParag;
	   if(bMarking)
       {
	       // The range is drawn before msave is refreshed, because drawing uses the difference
	       // between msave and mcaret. Afterwards msave and iSaveParag match the new mark end.
	       _DrawMarking(1);
	       AKGlobal.msave = AKGlobal.mcaret.clone();	       
	       iSaveParag = iMarkParag;
	       bMarkStatus = 3;
	       _MarkFlag = 5;	      
	       // A mark that ends where the insertion caret is holds nothing, so the frame returns to
	       // the unmarked state.
	       if((cParag == iMarkParag) && (AKGlobal.kcaret.curch == AKGlobal.mcaret.curch)) _ChangeToNotMarked(1);
       }
	   return true;
	}

	public boolean _LocateAtXY(TMessage Msg)
	{
		POINT pMouse = new POINT();
	    pMouse.x = Msg.LPLo;
	    pMouse.y = Msg.LPHi;
	    _CPtoFP(pMouse);
	    int iParag;
	    if( ((this.fDefault.paraflag & 15) != 8) && ((this.fDefault.paraflag & 15) != 4) )
	    {
	        // Origins decrease in x from paragraph to paragraph, so this finds the last paragraph
	        // whose origin is at or to the right of the mouse. Nothing matching falls through to
	        // paragraph 0.
	        for(iParag = nParag - 1; iParag > 0; -- iParag)
	            if(pMouse.x <= pOrign[iParag].x) break;
	    }
	    else
	    {
	        // Scans from the end for the last paragraph starting at or above the mouse y. A click
	        // above every origin lands in paragraph 0.
	        for(iParag = nParag - 1; iParag > 0; -- iParag)
	            if(pMouse.y >= pOrign[iParag].y) break;
	    }
		if(bMarkStatus == 2) iMarkParag = iParag;
	    else                 cParag = iParag;
	    _FPtoPP(pMouse, iParag);
	    pParag[iParag].LocateAtXY(pMouse.x, pMouse.y, (bMarkStatus == 2) ? AKGlobal.mcaret : AKGlobal.kcaret);
	    return _IsIn(Msg);
	}

	public boolean _InsertChar(char lCode, boolean bMoveCaret) throws IOException, CloneNotSupportedException
	{
		int oldHeight = PARAGHEIGHT(cParag), iOld = AKGlobal.kcaret.curln;
	    INT iStart = new INT(0);
	    INT iEnd = new INT(0);
	    byte bDel = 0;
	    
		// Editing is refused with a beep when the whole frame is marked, when bProtect is
		// positive, or for a tab character.
		if( (_MarkFlag == 1) || (bProtect > 0) || (lCode == '\t') ) { Toolkit.getDefaultToolkit().beep(); return false;}        //  if protected or tab or marked all frame
		if(_MarkFlag == 5 && iMarkedChild == 0){bDel = 1; _ClearParag();}//mark then insert different fonts,clear
		int newHeight, i;
		if(lCode == '\r')
	    {
	        // Enter splits the paragraph. The text after the caret goes into the new paragraph at
	        // cParag + 1.
	        if(_CreateOneParag(null)==false) return false;
	        pParag[cParag].InsertChar(lCode, AKGlobal.kcaret, bMoveCaret ? 1 : 0, pParag[cParag + 1]);
	        // The split leaves text in both paragraphs, so the new height is their sum. Comparing
	        // it with the single old height gives the growth caused by the split.
	        newHeight = PARAGHEIGHT(cParag) + PARAGHEIGHT(cParag + 1);
	        ++cParag;
	        if( ((this.fDefault.paraflag & 15) != 8) && ((this.fDefault.paraflag & 15) != 4) ) 
	        {
	        	// Here the next paragraph's origin lies to the left of the previous one. Example:
	        	// previous x = 500, height 120, both PGSpaceTop 10, so the new x is 500 - 120 + 10
	        	// - 10 = 380.
	        	pOrign[cParag].x = pOrign[cParag - 1].x - PARAGHEIGHT(cParag - 1) + pParag[cParag - 1].PGSpaceTop - pParag[cParag].PGSpaceTop;
	        	pOrign[cParag].y = pOrign[cParag - 1].y;
	        }
	        else
	        {	
	        	pOrign[cParag].x = pOrign[cParag - 1].x;
	        	// In layouts 8 and 4 paragraphs stack downward, so the new y is previous y +
	        	// previous height, corrected by the difference in PGSpaceTop.
	        	pOrign[cParag].y = pOrign[cParag - 1].y + PARAGHEIGHT(cParag - 1) - pParag[cParag - 1].PGSpaceTop + pParag[cParag].PGSpaceTop;
	        }
	        i = 0;
	    }
	    else
	    {
	        pParag[cParag].InsertChar(lCode, AKGlobal.kcaret, bMoveCaret ?1 : 0, null);
	        newHeight = PARAGHEIGHT(cParag);
	        // Modified-line scanning starts one line above the caret line, clamped to 0 on the
	        // first line.
	        i = (iOld == 0) ? 0 : iOld - 1;
	    }
	    
	    _GetModifiedLines(cParag, i, iStart, iEnd);			
		
		if(oldHeight != newHeight)
	    {
	        // After an ordinary insert the lines below iEnd are scrolled. After marked text was
	        // cleared, only the origins of the following paragraphs are shifted by the height
	        // change: height 200 to 240 moves them by 40.
	        if(bDel == 0) 
	        {
	        	_ScrollLines(cParag, iEnd.i, newHeight - oldHeight,0);
	        }
	        else if( cParag < nParag - 1)
	        {
	            if( ((this.fDefault.paraflag & 15) != 8) && ((this.fDefault.paraflag & 15) != 4) )
	            {
	                // This layout grows toward smaller x, so following origins move left by the
	                // growth.
	                for(i = cParag + 1; i < nParag; ++i) pOrign[i].x -= newHeight - oldHeight;
	            }
	            else
	            {
	                for(i = cParag + 1; i < nParag; ++i) pOrign[i].y += newHeight - oldHeight;
	            }
	        }
	    }
		_AdjustObjRect();
		
		// Must come last: by now cParag already points at the new paragraph, so the split-off
		// predecessor is cParag - 1.
		if(lCode == '\r')pParag[cParag-1].ResetModif();//reset last paragraphs line info
		return true;   
	}

	public boolean _ReplaceChar(char lCode, boolean bMoveCaret) throws IOException, CloneNotSupportedException
	{
	    int oldHeight = PARAGHEIGHT(cParag), iOld = AKGlobal.kcaret.curln;
	    INT iStart = new INT(0);
	    INT iEnd = new INT(0);
		
		if(_MarkFlag == 1 || bProtect > 0 || lCode == '\t') { Toolkit.getDefaultToolkit().beep(); return false;}        //  if protected or tab or marked all frame
	    if(_MarkFlag == 5 && iMarkedChild == 0) _ClearParag(); //mark then insert different fonts,clear
		pParag[cParag].ReplaceChar(lCode, AKGlobal.kcaret, bMoveCaret ? 1 : 0);
	    int newHeight = PARAGHEIGHT(cParag), i = (iOld == 0) ? 0 : iOld - 1;
	    _GetModifiedLines(cParag, i, iStart, iEnd);
	    if(oldHeight != newHeight)
	    {
	        _ScrollLines(cParag, iEnd.i, newHeight - oldHeight,0);
	    }
	    _AdjustObjRect();
		return true;
	}

	public boolean _ChangeWriteDirection(int iDirection) throws CloneNotSupportedException
	{
		// The whole paraflag is compared, not just its low four bits. An unchanged value returns
		// false and skips reformatting.
		if( this.fDefault.paraflag == iDirection) return false;
		
		this.fDefault.paraflag = iDirection;
		if(_MarkFlag == 5 && iMarkedChild == 0) _ChangeToNotMarked(1);
	    _FormatAllParags();
	    
	    _AdjustObjRect(false);
	    // Old caret positions do not survive the reformat, so an active frame puts the caret at
	    // the very beginning.
	    if(_Active) _MoveCaret(7, false);
	    return true;
	}

	public boolean _ChangeMarginLR(int marLeftVal, int marRightVal)
	{
		iMarginLeft = marLeftVal;
        iMarginRight = marRightVal;
        // Same order as the other margin setters: margin rect, end any mark, reformat, adjust.
        _GetMarginRect();
        if(_MarkFlag == 5 && iMarkedChild == 0) _ChangeToNotMarked(1, true);
        _FormatAllParags();
        _AdjustObjRect(false);
        return true;
	}

	public boolean _ChangeMarginTB(int marTopVal, int marBottomVal)
	{
		iMarginTop = marTopVal;
        iMarginBottom = marBottomVal;
        _GetMarginRect();
        if(_MarkFlag == 5 && iMarkedChild == 0) _ChangeToNotMarked(1, true);
        _FormatAllParags();
        _AdjustObjRect(false);
        return true;
	}

	public boolean _ChangeMarginLeft(int marVal)
	{
		iMarginLeft = marVal;
		_GetMarginRect();
	    if(_MarkFlag == 5 && iMarkedChild == 0) _ChangeToNotMarked(1, true);
	    _FormatAllParags();
	    _AdjustObjRect(false);
	    return true;
	}

	public boolean _ChangeMarginTop(int marVal)
	{
		iMarginTop = marVal;
		_GetMarginRect();
	    if(_MarkFlag == 5 && iMarkedChild == 0) _ChangeToNotMarked(1, true);
	    _FormatAllParags();
	    _AdjustObjRect(false);
	    return true;
	}

	public boolean _ChangeMarginRight(int marVal)
	{

		iMarginRight = marVal;
		_GetMarginRect();
	    if(_MarkFlag == 5 && iMarkedChild == 0) _ChangeToNotMarked(1);
	    _FormatAllParags();
	    _AdjustObjRect(false);
		return true;
	}

	public boolean _ChangeMarginBottom(int marVal)
	{
		iMarginBottom = marVal;
		_GetMarginRect();
	    if(_MarkFlag == 5 && iMarkedChild == 0) _ChangeToNotMarked(1);
	    _FormatAllParags();
	    _AdjustObjRect(false);
		return true;
	}

	public void _DrawMarking(int iMarkArea) {_DrawMarking(iMarkArea,true);}
	public void _DrawMarking(int iMarkArea,boolean bClip)
	{
	    RECT rMark = new RECT();
	    int firstLeft = 0, lastRight = 0, firstUpper = 0, lastLower = 0;
	    
		// For area 1 an unmoved mark end means nothing to draw. Only curch and the paragraph are
		// compared, not the line.
		if(iMarkArea == 1 && iSaveParag == iMarkParag && AKGlobal.msave.curch == AKGlobal.mcaret.curch) return;
		
		int firstParag, lastParag, firstLine, lastLine;
		
		if(iMarkArea == 1)
	    {
	        firstParag = Global.intMIN(iSaveParag, iMarkParag);
	        lastParag = Global.intMAX(iSaveParag, iMarkParag);
	        
	        // Orders the two ends so that first is the earlier position. Equal curch in the same
	        // paragraph counts mcaret as first.
	        if( (iSaveParag > iMarkParag) || ((iSaveParag == iMarkParag) && (AKGlobal.msave.curch >= AKGlobal.mcaret.curch)) )
	        {
	            firstLine = AKGlobal.mcaret.curln;
	            lastLine = AKGlobal.msave.curln;
	            if( ((this.fDefault.paraflag & 15) != 8) && ((this.fDefault.paraflag & 15) != 4) )
	            {
	                firstUpper = AKGlobal.mcaret.dispos.y;
	                lastLower = AKGlobal.msave.dispos.y;
	            }
	            else
	            {
	                firstLeft = AKGlobal.mcaret.dispos.x;
	                lastRight = AKGlobal.msave.dispos.x;
	            }
	        }
	        else
	        {
	            firstLine = AKGlobal.msave.curln;
	            lastLine = AKGlobal.mcaret.curln;
	            if( (this.fDefault.paraflag & 15) != 8 && (this.fDefault.paraflag & 15) != 4 )
	            {
	                firstUpper = AKGlobal.msave.dispos.y;
	                lastLower = AKGlobal.mcaret.dispos.y;
	            }
	            else
	            {
	                firstLeft = AKGlobal.msave.dispos.x;
	                lastRight = AKGlobal.mcaret.dispos.x;
	            }
	        }
	    }
	    else
	    {
	        firstParag = Global.intMIN(cParag, iSaveParag);
	        lastParag = Global.intMAX(cParag, iSaveParag);
	        // Here kcaret is first only when strictly before msave; a tie makes msave first.
	        if( (cParag < iSaveParag) || ((cParag == iSaveParag) && (AKGlobal.kcaret.curch < AKGlobal.msave.curch)) )
	        {
	            firstLine = AKGlobal.kcaret.curln;
	            lastLine = AKGlobal.msave.curln;
	            if( (this.fDefault.paraflag & 15) != 8 && (this.fDefault.paraflag & 15) != 4 )
	            {
	                firstUpper = AKGlobal.kcaret.dispos.y;
	                lastLower = AKGlobal.msave.dispos.y;
	            }
	            else
	            {
	               firstLeft = AKGlobal.kcaret.dispos.x;
	               lastRight = AKGlobal.msave.dispos.x;
	            }
	        }
	        else
	        {
	            firstLine = AKGlobal.msave.curln;
	            lastLine = AKGlobal.kcaret.curln;
	            if( (this.fDefault.paraflag & 15) != 8 && (this.fDefault.paraflag & 15) != 4 )
	            {
	                firstUpper = AKGlobal.msave.dispos.y;
	                lastLower = AKGlobal.kcaret.dispos.y;
	            }
	            else
	            {
	               firstLeft = AKGlobal.msave.dispos.x;
	               lastRight = AKGlobal.kcaret.dispos.x;
	            }
	        }
	    }
	    RdGraphics oldPen = this.dc._SelectObject(this.dc._GetStockObject(7));
	    RdGraphics oldBrush = this.dc._SelectObject(this.dc._GetStockObject(4));
	    int i, j;
	    for(i = firstParag; i <= lastParag; ++i)
	    {
	        for(j = (i == firstParag) ? firstLine : 0; j <= ((i == lastParag) ? lastLine : PARAGLASTLINE(i)); ++j)
	        {
	        	  if ((this.fDefault.paraflag & 15) != 8 && (this.fDefault.paraflag & 15) != 4 ){
	        		 // Lines in this layout run along y and advance in x. Each rectangle spans
	        		 // from the previous line's x plus PARAGLASTSPC to this line's x, with the
	        		 // last line reaching the paragraph height.
	        		 rMark.left = (j ==0) ? 0 : LINEX(i, j - 1) + PARAGLASTSPC(i);
	  	            rMark.top = (i == firstParag && j == firstLine) ? firstUpper : LINEY(i, j);
	  	            rMark.right = (j == PARAGLASTLINE(i)) ? PARAGHEIGHT(i) : LINEX(i, j) + PARAGLASTSPC(i);	        
	  	            // An empty line still gets 40 units of extent so that it shows as marked.
	  	            rMark.bottom = (i== lastParag && j == lastLine) ? lastLower : LINEY(i, j) + ((LNLEN(i, j) == 0) ? 40 : LNLEN(i, j));
	        	  }else{
	  	            rMark.left = (i == firstParag && j == firstLine) ? firstLeft : LINEX(i, j);
	  	            rMark.top = (j ==0) ? 0 : LINEY(i, j - 1) + PARAGLASTSPC(i);
	  	            rMark.right = (i== lastParag && j == lastLine) ? lastRight : LINEX(i, j) + ((LNLEN(i, j) == 0) ? 40 : LNLEN(i, j));	        
	  	            rMark.bottom = (j == PARAGLASTLINE(i)) ? PARAGHEIGHT(i) : LINEY(i, j) + PARAGLASTSPC(i);
	        	  }
	  	              
	  	        	// paragraph -> frame -> client coordinates
	  	        	_PPtoFP(rMark, i);
	  	        	_FPtoCP(rMark);
	  	        	
	  	        	// Nothing is painted when writingFormat is 1, but the loop still runs and pen
	  	        	// and brush are still restored.
	  	        	if(reportInfo.exportInfo.writingFormat!=1)
	  	        	{
	  		        	RdGraphics g=this.dc.hDC.getRdGraphics();
	  		        	g.markFoundRect(rMark.left, rMark.top, rMark.right-rMark.left, rMark.bottom-rMark.top+10);
	  	        	}
	  	        	
	        }
	    }
	    // Restored in reverse order of selection.
	    this.dc._SelectObject(oldBrush,false);
	    this.dc._SelectObject(oldPen,false);
	    if(bClip) reportInfo.rdPanel.repaint();
	}

	public void _EraseMarking()
	{
		// Redraws the range between the insertion caret and msave through the same routine.
		this._DrawMarking(2);
	}

	public void _ChangeToNotMarked(int iChooseCaret)
	{
		_ChangeToNotMarked(iChooseCaret,true);
	}

    /*
     * Hangul Text Editor 모듈에서 HTE_Frame 비쥬얼 오브젝트에 관한 기본 기능을
     * 수행하는 HTE_Frame 클래스
     */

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

	/**
	 * 주어진 string 을 찾으면 true를 Return함.
	 */
	// ===========================================================================
	// 입력: 
	//  		bWhole: 단어 단위 일치 유무
	//  		bCase : 대소문자 구분 유무
	//  		bFindIndex : 정보제공항목 찾기 또는 일반항목 찾기
	// ===========================================================================
	public boolean _FindString(String FindStr, byte bWhole, byte bCase, byte bUp,
			boolean bErase, boolean bMove, boolean bFindIndex) throws CloneNotSupportedException,
			IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		KCaret ctmp = new KCaret();
		// Packs the options into one byte: case in bit 7, whole word in bit 6, up in bit 5. For
		// example, case=1, whole=0, up=1 gives 0xA0. This assumes each input is 0 or 1.
		byte bFindOption = (byte) ((bCase << 7) | (bWhole << 6) | (bUp << 5));
		boolean ret = false;

		// The first call of a find session snapshots the caret into mcaret and msave. _EndFind
		// sets bFindFirst back to 1.
		if (bFindFirst > 0) {
			AKGlobal.mcaret = AKGlobal.kcaret.clone();
			AKGlobal.msave = AKGlobal.kcaret.clone();
			iMarkParag = iSaveParag = cParag;
			bMarkStatus = 2;
			bFindFirst = 0;
			bFind = 1;
		} else {
			bMarkStatus = 2;
			if (bErase)	
				_DrawMarking(1);
			// The direction changed since the last call, so kcaret and mcaret trade places and the
			// range is re-anchored from the other end. ctmp keeps the old kcaret.
			if ((oldUp ^ bUp) > 0) 
			{
				ctmp = AKGlobal.kcaret;
				AKGlobal.kcaret = AKGlobal.mcaret.clone();
				AKGlobal.msave = AKGlobal.kcaret.clone();
				AKGlobal.mcaret = ctmp.clone();
			}
			if (bUp == 0 && bMove) {
				AKGlobal.kcaret = AKGlobal.mcaret.clone();
			}
			if (bUp > 0 && !bMove) {
				AKGlobal.mcaret = AKGlobal.kcaret.clone();
			}
		}
		oldUp = bUp;
		int firstparag, lastparag;
		if (bFindIndex) {
			if (bUp > 0) {
				firstparag = cParag;
				lastparag = nParag;
			} else {
				firstparag = 0;
				lastparag = cParag + 1;
			}
		} else {
			firstparag = 0;
			lastparag = nParag;
		}

		// Up walks backward from cParag to firstparag, otherwise forward to lastparag. With
		// bFindIndex both bounds collapse to cParag, so the loop runs exactly once.
		for (int i = cParag; (bUp > 0) ? i >= firstparag
				: i < lastparag; i += (bUp > 0) ? -1 : 1) {
			if (bFindIndex) {
				TMessage Msg = new TMessage(); 										
				_ExeMsg(1106, Msg); 										
				String pData = Msg.SLParam;
				
				if (FindStr.equals(pData)) {
					pParag[0].ResetCurPos(0,AKGlobal.mcaret); 
					if (nParag > 1) {
						pParag[nParag - 1].LocateAtLast(AKGlobal.kcaret);
						 
						cParag = 0;
						iMarkParag = 0;
						iSaveParag = nParag - 1;
					} else {
						AKGlobal.kcaret.curln = pParag[0].forminf.nblines - 1;
						pParag[0].LocateAtLast(AKGlobal.kcaret);
						 
						cParag = 0;
						iSaveParag = 0;
						iMarkParag = 0;
					}
					ret=true;
				}else ret = false;
			} else {
				// Backward search runs from mcaret to kcaret, forward search from kcaret to
				// mcaret.
				ret = pParag[i]
						.FindString((bUp > 0) ? AKGlobal.mcaret
								: AKGlobal.kcaret, (bUp > 0) ? AKGlobal.kcaret
								: AKGlobal.mcaret, FindStr, bFindOption,
								bFindIndex);
			}

			if (ret) { 
				
				if (!bFindIndex) { 
					 
					cParag = i;
					iSaveParag = i;
					iMarkParag = i;
				}
				bFind = 1;
				AKGlobal.msave = AKGlobal.kcaret.clone();
				_DrawMarking(1);
				return true;
			}
			// On a miss going up, mcaret moves to the end of the previous paragraph; intMAX clamps
			// the index at 0. Going down, kcaret restarts at line 0, char 0.
			if (bUp > 0) {
				AKGlobal.mcaret.curln = PARAGLASTLINE(Global.intMAX(i - 1,0));
				AKGlobal.mcaret.curch = PARAGLASTCHAR(Global.intMAX(i - 1,0));
			} else {
				 
				AKGlobal.kcaret.curch = AKGlobal.kcaret.curln = 0;
			}
		}
		// An index miss leaves the session open but clears the marking and found flags.
		if (!ret && bFindIndex) { 
			bMarkStatus = 1;
			bFindFirst = 0;
			bFind = 0;
			return false;
		}
		// No match: forward search restores kcaret from msave, backward search takes mcaret from
		// ctmp.
		if (bUp == 0) {
			AKGlobal.kcaret = AKGlobal.msave.clone();
			_DrawMarking(1);
		} else {
			AKGlobal.mcaret = ctmp.clone(); 
			_DrawMarking(1);
		}

		return false;
	}

	public void _EndFind() {
		 
		// Acts only while a find session is open.
		if (bFindFirst == 0) {
			_DrawMarking(1);
			bMarkStatus = 1;
			pParag[cParag].ResetCurPos(AKGlobal.kcaret.curch,AKGlobal.kcaret);
			bFindFirst = 1;
			bFind = 0;
		}
	}

	public String _GetDigitString() throws IOException {
		int j = 0;
		String lpStr=pParag[0].getString();
		int iLength = lpStr.length();
		
		StringBuilder lpDStr= new StringBuilder(iLength);
		
		// Keeps digits, '.' and '-' from the first paragraph only; for example "-1,234.5kg" gives
		// "-1234.5".
		for (int i = 0; (i < iLength) && (j < (512 - 1)); i++) {
			char c=lpStr.charAt(i); 
			if (Global.ISDIGIT(c) || c=='.' || c=='-') {
				lpDStr.append(c); 
			}
		}
		return lpDStr.toString();
	}

	public boolean _IsDigit() throws IOException {	
		 
		// More than one paragraph never counts as numeric. Otherwise a single digit anywhere is
		// enough.
		if (nParag > 1)		
			return false;
		String lpStr=pParag[0].getString();
		int iLength = lpStr.length();
		for (int i = 0; i < iLength;i++) {
			char c=lpStr.charAt(i); 
			if (Global.ISDIGIT(c)) {
				return true;
			}
		}
		return false;
	}

	// ===========================================
	// 빈 문단 하나만 남은 경우 삭제 대상임
	// ===========================================
	@Override
	public boolean _KillYou(boolean bEmpty) {
		// True only when emptiness is asked for and the one paragraph has last char index 0.
		return (bEmpty ? nParag == 1 && PARAGLASTCHAR(0) == 0 : false);
	}

	public boolean _GetString() { 
		int lTot = 0;
		for (int i = 0; i < nParag; i++) { 
			lTot += pParag[i].buf.nbchrs;
		}
		// One character per paragraph is not counted as text; for example, 3 paragraphs holding 3
		// chars in total give false.
		return (lTot <= nParag ? false : true);
	}

	// ====================================================================================================
	// 기능: 주어진 string을 줄 단위로 잘라 문단마다 텍스트를 설정함.
	//
	// 적용되는 순서
	//
	// 1. 텍스트 박스 높이가 40보다 작으면 자동소장/자동장평 조정 없음
	// 2. 자동장평 적용 중이고 원래 장평값이 있으면 원래 장평 다시 적용
	// 3. 자동소장 적용 중이고 원래 폰트크기가 있으면 원래 폰트크기 적용
	// 4. 보안에 걸린 텍스트 삽입일 경우 보안 텍스트 설정함.....
	// 5. 모든 문단을 삭제 (첫 문단 1개만 남기고)
	// 6. 주어진 string을 줄 단위로 잘라내기....
	// 	  보고서가 생성되지 않았고, 삽입합계 작업이 없고, DISPLAY 페이지가 아니고,
	//	  F_RWForm이 1이거나 본문 페이지이고, bProtectAutoAdjust가 0이 아니고,
	//	  자동소장/장평/자간이 1이 아니고, SWF 내보내기가 아니면
	//	  _SetStringII()함수 호출로 한줄씩 삽입함.
	// 7. 그외는 모두 _SetString()함수 호출함!!
	// =====================================================================================================
	public boolean _SetString(String lpString, int iFront, int iRear, boolean bInvalidate)
			    throws IOException, CloneNotSupportedException {
		FComSet fcomset=new FComSet();
		int iTmp = nParag;
		fcommand fcom = new fcommand();

		if (((_ObjRect.bottom - _ObjRect.top)) < 40) {
			// Both conditions are false, so both flags become 0.
			bJangpyeongAdjust = false ? (byte)1 : (byte)0;
			bFontSizeAdjust = false ? (byte)1 : (byte)0;
			reportInfo.isAutoJangpyeongAdjust = false;
			reportInfo.isAutoFontSizeAdjust = false;
		}

		if ((bJangpyeongAdjust > 0) && (OrignJangSize > 0)) { 
			fcom.comcode = 10; 
			if (OrignJangSize == 100)
				fcom.oprnd1 = 0;
			else
				fcom.oprnd1 = (short) OrignJangSize;
			fcom.oprnd2 = 0;
			// _MarkFlag is forced to 1 only around _ChangeFcommand and restored after it.
			byte bOld =  _MarkFlag;
			if ( _MarkFlag != 1)
				 _MarkFlag =(byte) 1;
			_ChangeFcommand(fcom);
			 _MarkFlag = bOld;
			// Cleared so the original width is applied only once.
			OrignJangSize = 0;
		}

		if ((bFontSizeAdjust > 0) && (OrignFontSize > 0)) { 
			fcom.comcode = 9; 
			fcom.oprnd1 = fcom.oprnd2 = (short) OrignFontSize;
			byte bOld =  _MarkFlag;
			if ( _MarkFlag != 1)
				 _MarkFlag = 1;
			_ChangeFcommand(fcom); 
			 _MarkFlag = bOld;
			OrignFontSize = 0;
		}

		// With a security list, field names match case-insensitively. A match replaces the text
		// with lpSecurity, or returns true unchanged when there is none.
		if (reportInfo.securityFieldLst !=null) {
			boolean bSequrity = false;
			for(int i=0;i<reportInfo.securityFieldLstSize;i++){
				if(reportInfo.securityFieldLst[i]!=null){
					if((lpVariable!=null && lpVariable.equalsIgnoreCase(reportInfo.securityFieldLst[i]))
					|| (lpSumVariable!=null && lpSumVariable.equalsIgnoreCase(reportInfo.securityFieldLst[i]))){  
						bSequrity = true;
						break;
					}
				}
			}
			if (bSequrity) { 
				if (documentInfo.lpSecurity == null) {
					return true;
				}
				lpString = documentInfo.lpSecurity;
			}
		} else if (((_Security > 0) && (lpString.length() > 0))
				&& (_Security > reportInfo.securityLevel)) { 
			if (documentInfo.lpSecurity == null) {
				return true;
			}
			lpString = documentInfo.lpSecurity;
		}
		// iTmp holds the count taken before deletion. Index 1 is deleted each time because later
		// paragraphs shift down.
		if (nParag > 1) {
			for (int i = 1; i < iTmp; i++) {
				 _DeleteOneParag(1);
			}
		}
		 
		// -1 marks the first pass, so the first line goes into paragraph 0 without creating a
		// paragraph.
		cParag = -1;
		INT index=new INT();
		String s;
		if( lpString.contains("\r") || lpString.contains("\n")){
			s = Global.getLine(lpString,index); 
		}
		else {
			index.i = -1;
			s = lpString;
		}

		do {
			if (cParag != -1) {
				if (cParag == 0) {
					// The format set is read once from paragraph 0's last char and reused for
					// every new paragraph.
					pParag[0].FindFComSet(pParag[0].buf.nbchrs - 1, fcomset);
				}
				 _CreateOneParag(null);
				pParag[++cParag].AdjustFComSet(fcomset, 0, 0);
				if (cParag > 0) {
					pParag[cParag].HAlignType = pParag[cParag - 1].HAlignType;
					pParag[cParag].LtSpace = pParag[cParag - 1].LtSpace;
					pParag[cParag].LnSpace = pParag[cParag - 1].LnSpace;
					pParag[cParag].Indent = pParag[cParag - 1].Indent;
					pParag[cParag].PGSpaceTop = pParag[cParag - 1].PGSpaceTop;
					pParag[cParag].PGSpaceBottom = pParag[cParag - 1].PGSpaceBottom;
				}
			} else {
				cParag = 0;
			}
			
			if (!reportInfo.isReportDone && reportInfo.updateFlagForInsertSum <=0 
					&&  documentInfo._CurPage != reportInfo.displayPage && (documentInfo.F_RWForm==1 || documentInfo._CurPage >= documentInfo._bBody)){
				if (	(bProtectAutoAdjust!=0 && (bFontSizeAdjust != 1) && (bJangpyeongAdjust != 1) && (_bAutoLtSpace != 1)) && (reportInfo.exportInfo.typeSwf !=1)){	
					int iRet = pParag[cParag]._SetStringII(s); 	
					// -1 and -2 show a message and return false. Paragraphs filled so far stay
					// filled.
					if( iRet == -1 ){ 
						CxLogger.getInstance().MessageBoxRD(10203,Global.msgTitle,32,null);	 
						return false;	
					}
					else if (iRet == -2){  
						CxLogger.getInstance().MessageBoxRD(10100,Global.msgTitle,32,null);	 
						return false;
					}
					
					
				} 
				else {
					int iRet = pParag[cParag]._SetString(s); 	
					if( iRet == -1 ){ 
						CxLogger.getInstance().MessageBoxRD(10203,Global.msgTitle,32,null);	 
						return false;	
					}
					else if (iRet == -2){  
						CxLogger.getInstance().MessageBoxRD(10100,Global.msgTitle,32,null);	 
						return false;
					}
					
				}
			}	
			else { 
				
				int iRet = pParag[cParag]._SetString(s); 	
				if( iRet == -1 ){ 
					CxLogger.getInstance().MessageBoxRD(10203,Global.msgTitle,32,null);	 
					return false;	
				}
				else if (iRet == -2){  
					CxLogger.getInstance().MessageBoxRD(10100,Global.msgTitle,32,null);	 
					return false;
				}
			}
			
		} while ((s = Global.getLine(lpString ,index)) != null);

		reportInfo.isAutoFontSizeAdjust = false;
		reportInfo.isAutoJangpyeongAdjust = false;
		 
		// The origin and rect are recomputed when the report is done, an insert-sum update is
		// pending, on the display page, or when an auto-adjust rule is active.
		if (reportInfo.isReportDone || reportInfo.updateFlagForInsertSum > 0 || documentInfo._CurPage == reportInfo.displayPage 
				|| (bProtectAutoAdjust==0) || (bFontSizeAdjust == 1) || (bJangpyeongAdjust== 1) || (_bAutoLtSpace == 1) ) {
			_AdjustOrignPoint(true);
			_AdjustObjRect();
		}

		_RunAutoJangpyeongAdjust(true);
		_RunAutoFontSizeAdjust(true);
		
		if (( _bAutoLtSpace >0) && (pParag[0].buf.nbchrs > 1)) { 
			pParag[0].bAutoLtSpace = _bAutoLtSpace;
		}

		return true;
	}

	public void _AdjustLtSpace(String pStr) throws IOException, CloneNotSupportedException {
		TMessage Msg = new TMessage();
		HTE_Frame pHTEText =  (HTE_Text) _UndoObject();

		pHTEText.pParag[0]._SetString(pStr);

		Msg.Message = 2;
		pHTEText._ExeParagCommand(1055, Msg);
		Msg.Message = 2;
		pHTEText._ExeParagCommand(1053, Msg);
		int nStrlen = pStr.length();
		 
		int sz[]= new int[2];
		pHTEText.pParag[0].GetObjectSize(0, sz);
	 
		// Margin is half the per-char slack, divided by 14. For width 1400, 10 chars and
		// sz[0]=100: slack 40, margin 1, letter space 2. An empty pStr throws ArithmeticException.
		int iMargin = ((_ObjRect.right - _ObjRect.left) / nStrlen - sz[0]) / 2;
		iMargin = iMargin / 14;
	 
		int iLtSpace = (_ObjRect.right - _ObjRect.left) / nStrlen - sz[0];
		iLtSpace = iLtSpace / 14;
	 
		pHTEText._ChangeMarginLR(iMargin, iMargin);
		Msg.Message = iLtSpace;
		pHTEText._ExeParagCommand(1057, Msg);
		pHTEText._FormatAllParags();
		 
		// 한 줄에 들어갈 때까지 자간을 줄임
		while (pHTEText.pParag[0].forminf.nblines >= 2) {
			Msg.Message -= 1;
			pHTEText._ExeParagCommand(1057, Msg);
			pHTEText._FormatAllParags();
		}

		 
		// Values measured on the undo copy are applied to this frame.
		_ChangeMarginLR(iMargin, iMargin);
		 
		_ExeParagCommand(1057, Msg);
		Msg.Message = 2;
		_ExeParagCommand(1055, Msg);
		 
		Msg.Message = 2;
		_ExeParagCommand(1053, Msg);
		 
		_FormatAllParags();
	}

	public void _FormatParags(int iStart, int iEnd) {

		for (int i = iStart; i <= iEnd; i++) {
			// garoidx is 0 when the low nibble of paraflag is 0x08 or 0x04, otherwise 1.
			if (((byte) (fDefault.paraflag & 0x0F) == 0x08)
					|| ((byte) (fDefault.paraflag & 0x0F) == 0x04))
				pParag[i].garoidx = 0;
			else
				pParag[i].garoidx = 1;
			pParag[i].state = 1; 
			pParag[i].FormatParag(); 
		}
		 
		_ShiftOrignPoint(iStart); 
		if (_Active) { 
			pParag[cParag].ResetCurPos(AKGlobal.kcaret.curch, AKGlobal.kcaret);
		}
	}

	public void _FormatAllParags() {
		int i = 0;
		_ChangeDefaultLnLen();
		
		// commonFlag is restored after formatting, so clearing 0x20 lasts only for this pass.
		int orginFlag = reportInfo.commonFlag;
		
		// 특수객체가 있는 문단이 있으면 0x20 플래그를 잠시 해제함
		if ((reportInfo.commonFlag & 0x20) > 0){
			boolean needFormatting = false;
			for (i = 0; i < nParag; i++){
				if(pParag[i].nbspob > 0){
					needFormatting = true;
					break;
				}
			}
			if(needFormatting)
				reportInfo.commonFlag &= ~ (0x20);
		}
		
		for (i = 0; i < nParag; i++) {
			if (((byte) (fDefault.paraflag & 0x0F) == 0x08)
					|| ((byte) (fDefault.paraflag & 0x0F) == 0x04))
				pParag[i].garoidx = 0;
			else
				pParag[i].garoidx = 1;

			if (fDefault.lnlen != pParag[i].defaults.lnlen) {
				pParag[i].defaults.lnlen = fDefault.lnlen;
			}

			pParag[i].state = 1;
			pParag[i].FormatParag();
		}
	
		reportInfo.commonFlag = orginFlag;
		_AdjustOrignPoint(true);
		if (_Active)  
			pParag[cParag].ResetCurPos(AKGlobal.kcaret.curch, AKGlobal.kcaret);
	}

    /*
     * Abstract text frame that draws its paragraphs line by line inside rMargin. The low four bits of
     * fDefault.paraflag pick the line direction: 8 and 4 stack lines along y, while 2 and 1 stack them
     * along x.
     */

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

    /*
     * Text frame made of paragraphs (pParag, first nParag entries used) whose paragraphs can hold
     * embedded objects in lstspecobj. While iMarkedChild > 0, most input goes to those marked embedded
     * objects instead of the text.
     */

	/**
	 * Runs one numbered command. The order of checks matters: aggregate commands 1215/1216 come
	 * first, then forwarding to marked children, then the protect filter. So a protected frame
	 * still forwards edits to its marked children.
	 */
	public int _ExeMsg_private(int iCommand, TMessage  Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		int dwRet = 0;
		// Taken before the command runs. The cases below set WParam to 2 when a text mark (5) was
		// cleared to 0 by the command.
		byte oldFlag = _MarkFlag;
	
		if(iCommand == 1215) {
			if(Msg.LParam==1) {
				// Condition lists win over the summary list, in the same precedence that 1216 uses
				// to build them.
				if(numCondStr>0 && (_AFCondList2!=null)){
					AFConditon lpAFCond = (AFConditon)_AFCondList2.Get();
					if(lpAFCond!=null) {
						for(int i=0; i<numCondStr; i++){
							if(lpAFCond.CL[i]._AFCondition!=null)
								lpAFCond.CL[i]._AFCondition.ResetAFValue();
						}
					}
					SQL2C lpValue = _AFCondList2.GetValue();
					if(lpValue != null) {
						lpValue.Reset();
					}
				} else if(lpSummarize!=null){
					if(_AFSumList2!=null) {
						SQL2C lpValue = _AFSumList2.GetValue();
						if(lpValue != null) {
							lpValue.Reset();
						}
						RdVisitor lpAFHead = (RdVisitor)_AFSumList2.Get();
						if(lpAFHead!=null) {
							lpAFHead.ResetAFValue();
						}
					}
				}
				if(lpUserCondStr!=null && _AFUserCondList2!=null) {
					SQL2C lpValue = _AFUserCondList2.GetValue();
					if(lpValue != null) {
						lpValue.Reset();
					}
					RdVisitor lpAFHead = (RdVisitor)_AFUserCondList2.Get();
					if(lpAFHead!=null) {
						lpAFHead.ResetAFValue();
					}
				}
			} else {
				// Any other LParam only detaches the list nodes and keeps the lists themselves.
				if(_AFSumList2!=null && _AFSumList2._Node!=null) {
					_AFSumList2._Node = null;
				}
				if(_AFCondList2!=null && _AFCondList2._Node!=null) {
					_AFCondList2._Node = null;
				}
				if(_AFUserCondList2!=null && _AFUserCondList2._Node!=null) {
					_AFUserCondList2._Node = null;
				}
			}
			return 1;
		}
		if(iCommand == 1216) {
			if(numCondStr>0) {
				_AFCondList2 = new RWList2();
				// _ParseContents fills lpAFCondList or _AFHead. The result is moved into the new
				// list and the field is cleared, so the next parse starts empty.
				_ParseContents(null);
				_AFCondList2.Add(lpAFCondList);
				lpAFCondList = null;
			} else if(lpSummarize!=null) {
				_AFSumList2 = new RWList2();
				_ParseContents(null);  // Analyse summary string...
				_AFSumList2.Add(_AFHead);
				_AFHead = null;
			}
			if(lpUserCondStr!=null){
				_AFUserCondList2 = new RWList2();
				_ParseContents(lpUserCondStr);  // Analyse user condition...
				_AFUserCondList2.Add(_AFUserCondHead);
				_AFUserCondHead = null;
			}
			return 1;
		}
	
		// Every command except 1047 goes only to marked children. The result is that of the last
		// child reached, or 0 if none is marked.
		if(iMarkedChild > 0 &&	// Have SpecObj delivery!
			iCommand!=1047)
		{
			for(int i = 0; i< nParag; i++)
			{
				if(pParag[i] != null)
				{
					for(int j = 0; j<pParag[i].nbspob; j++)
					{
						if(pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 1 ||
							pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 5)
						{	// only Marked Objects!
							// Rect and paragraph height are saved first, so that a child that
							// moved or resized has its paragraph relaid from the old height.
							RECT oldRect = new RECT(pParag[i].lstspecobj.get(j).objectptr._ObjRect);
							int oldHeight = PARAGHEIGHT(i);
							dwRet = pParag[i].lstspecobj.get(j).objectptr._ExeMsg(iCommand,Msg);
							if( oldRect.left!=pParag[i].lstspecobj.get(j).objectptr._ObjRect.left
								|| oldRect.top!=pParag[i].lstspecobj.get(j).objectptr._ObjRect.top
								|| oldRect.right!=pParag[i].lstspecobj.get(j).objectptr._ObjRect.right
								|| oldRect.bottom!=pParag[i].lstspecobj.get(j).objectptr._ObjRect.bottom){
								_EndSpcObjOper(i, -1, oldHeight);
							}
						}
					}
				}
			}
			return dwRet;
		}
	
		// protected frames refuse editing commands
		if(bProtect>0){
			switch(iCommand) 
			{
			case 1041:
			case 1042:
			case 1043:
			case 1044:
			case 1045:
			case 1046:
			case 1047:
			case 1048:
			case 1049:
			case 1060:
			case 1063:
			case 1078:
			case 1081:
			case 1104:
				return 0;
			}
		}
	
		switch (iCommand)
		{
			case 1040:
				_MoveCaret(7,false);
				break;
			case 1041:
			case 1043:
			case 1044:				// Delete in Paragraph!
				_DeleteInParag(iCommand);
	
				// WParam 2 means the text mark was removed by this edit. Otherwise it is 0.
				if ((oldFlag==5) && (_MarkFlag==0))
					Msg.WParam=2;
				else
					Msg.WParam=0;
				break;
			case 1042:
				_DeletePrev();
				if ((oldFlag==5) && (_MarkFlag==0))
					Msg.WParam=2;
				else
					Msg.WParam=0;
				break;
			case	1045:
				_InsertChar((char)Msg.WParam, Msg.Message > 0);
	
				if ((oldFlag==5) && (_MarkFlag==0))
					Msg.WParam=2;
				else
					Msg.WParam=0;
	
				break;
			case	1046:
				_ReplaceChar((char)Msg.WParam, Msg.Message > 0);
				if ((oldFlag == 5) && (_MarkFlag==0))
					Msg.WParam=2;
				else
					Msg.WParam=0;
				break;
			case 1047:
				_CopyParag((DohStreamBuf)Msg.OLParam);
				break;
			case	1048:
				// Pasting replaces the selection only when the frame's own text is marked and no
				// child is.
				if((_MarkFlag == 5) && (iMarkedChild == 0))
				_ClearParag();
				_PasteParag((DohStreamBuf)Msg.OLParam);
	
				break;
			case 1050:
				_ChangeFcommand((fcommand)Msg.OLParam);
				break;
			case	1051:
				_ChangeWriteDirection(Msg.Message);
				Msg.WParam=oldFlag==5 && _MarkFlag==0 ? 2 : 0;
				break;
			case 1055:
			case 1056:
			case 1057:
			case 1058:
			case 1244:
			case 1245:
				_ExeParagCommand(iCommand, Msg);
				break;
			case	1060:
				Msg.Message = _MoveCaret(Msg.Message, Msg.WParam > 0) ? 1 : 0;
				// WParam 5 means marking started, 2 means it ended, 0 means no change.
				if((_MarkFlag==5) && (oldFlag!=5)){
					Msg.WParam=5;
				} else if((_MarkFlag!=5) && (oldFlag==5)){
					Msg.WParam=2;
				} else {
					Msg.WParam=0;
				}
				break;
			case	1063:
				// Ignored while text is marked. Otherwise the caret goes to the last paragraph,
				// which needs nParag >= 1.
				if((_MarkFlag == 5) && (iMarkedChild == 0))
					break;
				cParag = nParag-1;
				pParag[nParag-1].ToNewInPos(AKGlobal.kcaret);
				break;
			case	1078:
				dwRet = _FindString(AKGlobal.FindStr, AKGlobal.bWhole, AKGlobal.bCase, AKGlobal.bUp, true, true, false) ? 1 : 0;
				return dwRet;
			case	1081:
				_EndFind();
				break;
			case 1102:
				// WParam 0 reformats everything. Otherwise paragraphs LPLo..LPHi are reformatted
				// and LPLo becomes current.
				if(Msg.WParam == 0) {
					_FormatAllParags();
					break;
				}
				_FormatParags(Msg.LPLo, Msg.LPHi);
				cParag = Msg.LPLo;
				break;
			case 1104:
				return 1;
			case	1105:
				return (_SetString(Msg.SLParam, 0, 0, true) ? 1 : 0);
			case	1106:
			{
				StringBuilder string = new StringBuilder();
				
				// Exactly one character, the last, is cut off. With no text at all,
				// substring(0,-1) throws.
				for(int i=0; i<nParag; i++) 
					string.append(pParag[i].getString());
				
				// drop the trailing paragraph terminator
				Msg.SLParam = string.toString().substring(0,string.length()-1);
				return 1;
			}
			case	1127:
	
				POINT pt;
				if (bMarkStatus == 1)
				{
					pt = AKGlobal.kcaret.dispos;
				} else {
					pt = AKGlobal.mcaret.dispos;
				}
				// Low nibble 8 or 4 moves the point up by one caret height.
				if( ((fDefault.paraflag & 0x0F) == 8) || ((fDefault.paraflag & 0x0F) == 4) ) {
					pt.y -= AKGlobal.kcaret.height;
				}
				
				// Paragraph position, then frame position, then client position. The paragraph is
				// cParag when bMarkStatus is 1, else iMarkParag.
				_PPtoFP(pt, (bMarkStatus == 1) ? cParag : iMarkParag);
				_FPtoCP(pt);
									
				Msg.LPLo = pt.x;
				Msg.LPHi = pt.y;
				return(1);
				
			case 1143:
				// The first child that returns > 0 ends the command. Only when none does is it
				// passed to the base class.
				for(int i = 0; i< nParag; i++)
				{
					if(pParag[i] != null)
					{
						for(int j = 0; j<pParag[i].nbspob; j++)
						{
							if( pParag[i].lstspecobj.get(j).objectptr._ExeMsg(iCommand,Msg)>0 )
								return 1;
						}
					}
				}
				return super._ExeMsg(iCommand,Msg);
	
			case 1149:
				// Every child receives it. Unlike 1143, entries below nParag must be non-null
				// here.
				for(int i = 0; i< nParag; i++)
				{
					for(int j = 0; j<pParag[i].nbspob; j++)
					{
						pParag[i].lstspecobj.get(j).objectptr._ExeMsg(1149,Msg);
					}
				}
				return super._ExeMsg(iCommand,Msg);
	
			case 1161:
				_EndSpcObjOper(cParag, -1, PARAGHEIGHT(cParag) );
				break;
			case 1209:
				if(lpVariable!=null && lpVariable.equalsIgnoreCase(Msg.SWParam)) {
					SQL2C Value = (SQL2C)Msg.OLParam;
					// The payload of the caller's value is dropped first. If _Value is still -1,
					// the caller gets that emptied value back.
					if(Value._SQLType == 1) {
						Value._str = null;
					} else if(Value._SQLType == -22 && Value._decNumber != null) {
						Value._decNumber = null;
					}
					if(_Value._SQLType != -1) {
						((SQL2C)Msg.OLParam).assign(_Value);
					}
					return 1;
				}
				if(lpSumVariable!=null && lpSumVariable.equalsIgnoreCase(Msg.SWParam)) {
					SQL2C Value = (SQL2C)Msg.OLParam;
					if(Value._SQLType == 1) {
						Value._str = null;
					} else if(Value._SQLType == -22 && Value._decNumber != null) {
						Value._decNumber = null;
					}
					// Type 0 is returned unless LPLo is 1 or the variable is found in sumVarList.
					if(Msg.LPLo != 1 && reportInfo.sumVarList.FindContent(lpSumVariable) != 1) {
						Value._SQLType = 0;
					} else {
						Value._SQLType = _Value._SQLType;
						// Type 0 falls back to the first paragraph's text minus a trailing '\r'.
						// For example "12\r" gives "12". An empty paragraph would throw at
						// charAt(-1).
						if(_Value._SQLType == 0) {
							// no value yet: use the text of the first paragraph
							String lpStr = pParag[0].getString();
							int iLength = lpStr.length();
							if(lpStr.charAt(iLength-1) == '\r') {
								lpStr = lpStr.substring(0, iLength-1);
							}
							Value._SQLType = 1;
							Value._str = lpStr;
						} else {
							((SQL2C)Msg.OLParam).assign(_Value);
						}
					}
					return 1;
				}
				return 0;
	
			case 1218:
			{	
				SQL2C Value=null;
				VAL_TYPE valType=null;
				
				if(Msg.OLParam != null) {
					if(Msg.OLParam instanceof SQL2C) {
						Value = (SQL2C)Msg.OLParam;
					} else {
						valType = (VAL_TYPE)Msg.OLParam;
					}
				}
				REPORTINFO rInfo = (REPORTINFO)Msg.OWParam;	
				if(lpVariable!=null && lpVariable.equalsIgnoreCase(Msg.SWParam)){
					// A request from a different record position (m_MRecNo, m_SNo, m_SRecNo) is
					// refused.
					if(rInfo != null && (    _rinfo.m_MRecNo != rInfo.m_MRecNo
										|| _rinfo.m_SNo != rInfo.m_SNo
										|| _rinfo.m_SRecNo != rInfo.m_SRecNo )){
						return 0;
					}
					if(valType != null){
						// The value is stored before the text is read back, so Value._str receives
						// the new text.
						_PutValue(valType, true);
					}
					TMessage tMsg = new TMessage();
					if(_ExeMsg(1106, tMsg)>0){
						if(Value!=null){
							Value._str = tMsg.SLParam;
						}
					}
					return 1;
				} else if(lpSumVariable!=null && lpSumVariable.equalsIgnoreCase(Msg.SWParam)) {
					if(rInfo != null && (    _rinfo.m_MRecNo != rInfo.m_MRecNo
										|| _rinfo.m_SNo != rInfo.m_SNo
										|| _rinfo.m_SRecNo != rInfo.m_SRecNo )){
						return 0;
					}				
					TMessage tMsg = new TMessage();
					if(_ExeMsg(1106, tMsg)>0){
						if(Value!=null){
							Value._str = tMsg.SLParam;
						}
					}
					return 1;
				}
				return 0;
			}
			case 1222:
				for(int i = 0; i< nParag; i++)
					for(int j = 0; j<pParag[i].nbspob; j++){
						pParag[i].lstspecobj.get(j).objectptr._ExeMsg(iCommand,Msg);
					}
				if(_Hyperlink!=null) {
					TMessage tMsg = new TMessage();
					if(_ExeMsg(1106, tMsg)>0){
						String szMyText = tMsg.SLParam;
						tMsg.SLParam = null;
						tMsg.LParam = 0;
						// Empty text with no bitmap and no form field skips the base class. The
						// link attribute is set only in a cross tab with Result > 0.
						if(szMyText.length()<=0 && _LoadBitmpFlag==false && !Global.OBJKIND_FORMFIELD(_Name)) {
							if((documentInfo.bCrossTab) && (Msg.Result>0))
								_SetHLinkTextAttr(1);
						} else {
							super._ExeMsg(iCommand,Msg);
							_SetHLinkTextAttr(1);
						}
					}
					// The id changes whenever a hyperlink exists, even if the text could not be
					// read.
					_Hyperlink.changeHyperlinkId();
				}
				
				return 1;
			case	1223:
				for(int i = 0; i< nParag; i++)
					for(int j = 0; j<pParag[i].nbspob; j++){
						if(pParag[i].lstspecobj.get(j).objectptr != null) {
							// Only the first child containing the message point handles it.
							if(pParag[i].lstspecobj.get(j).objectptr._IsIn(Msg)) {
								pParag[i].lstspecobj.get(j).objectptr._ExeMsg(iCommand,Msg);
								return 1;
							}
						}
					}
				//Add Hyperlink Bold
				if(_Hyperlink!=null && _Hyperlink.m_szTarget!=null && _Hyperlink.m_szTarget.s.length()>0){
					_SetHLinkTextAttr(2);
					super._ExeMsg(iCommand,Msg);
				}
				return 1;
				
	
			case	1233:
			case	1235:
				_ExecCommand((EXObject)Msg.OLParam);
				return 1;
				
			case	1249:
				_ChangeMarginLeft(Msg.Message);
				Msg.WParam=oldFlag==5 && _MarkFlag==0 ? 2 : 0;
				break;
			case	1250:
				_ChangeMarginTop(Msg.Message);
				Msg.WParam=oldFlag==5 && _MarkFlag==0 ? 2 : 0;
				break;
			case	1251:
				_ChangeMarginRight(Msg.Message);
				Msg.WParam=oldFlag==5 && _MarkFlag==0 ? 2 : 0;
				break;
			case	1252:
				_ChangeMarginBottom(Msg.Message);
				Msg.WParam=oldFlag==5 && _MarkFlag==0 ? 2 : 0;
				break;
			case 1309:
				HspEfFlag = (byte)Msg.Message;
				break;
			case 1316: 
			{
				TMessage tMsg = new TMessage();
				if(_ExeMsg(1106, tMsg)>0){
					SQL2C Value = (SQL2C)Msg.OLParam;
					Value._str = tMsg.SLParam;
				}
				return 1;
			}
			case	1333:
				if(((lpVariable!=null) && lpVariable.equalsIgnoreCase(Msg.SWParam))
					|| ((lpSumVariable!=null) && lpSumVariable.equalsIgnoreCase(Msg.SWParam))
					|| (lpVariableOrg!=null && lpVariableOrg.equalsIgnoreCase(Msg.SWParam)))
				{
					// The text is set through 1105, yet 0 is returned either way.
					_ExeMsg(1105,Msg);
				}
				return 0;
	
							
			case	1345:
			{
				TMessage tMsg = new TMessage();
				if((lpVariableOrg!=null) && lpVariableOrg.equalsIgnoreCase(Msg.SWParam)
					||(lpSumVariableOrg!=null) && lpSumVariableOrg.equalsIgnoreCase(Msg.SWParam)){
	
					if(_ExeMsg(1106, tMsg)>0){
						SQL2C Value = (SQL2C)Msg.OLParam;
						Value._str = tMsg.SLParam;
					}
					return 1;
				}
				return 0;
			}
			case	1349:
				break;
			case 1364:
			{
				// paragraph texts joined by line breaks
				StringBuilder string = new StringBuilder();
				// Joined with "\n" and no trailing separator. Needs nParag >= 1.
				for(int i=0; i<nParag-1; i++)
					string.append(pParag[i]._GetString()).append("\n");
				Msg.SLParam = string.append(pParag[nParag-1]._GetString()).toString();
				return 1;
			}
			default:
				return super._ExeMsg(iCommand,Msg);
		}
		return (1);
	
	}

	@Override
	public void _OutDraw() {}
	@Override
	public void _MoveMouse(TMessage Msg) {
		if(iMarkedChild>0)
		{
			// In op state 2, all marked children move. Otherwise only the active child moves.
			if(_MyOpState!=2){
				if(pActiveChild!=null)
					pActiveChild._MoveMouse(Msg);
			} else {	
				for(int i = 0; i< nParag; i++)
				{
					if(pParag[i] != null)
					{
						for(int j = 0; j<pParag[i].nbspob; j++)
						{
							if(pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 1 ||
								pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 5)
							{	// only Marked Objects!
								pParag[i].lstspecobj.get(j).objectptr._MoveMouse(Msg);
							}
						}
					}
				}
			}
		}
		else if(_MarkFlag != 5)
			super._MoveMouse(Msg);
		
	}

	@Override
	public void _MovePosition(POINT pt) {super._MovePosition(pt);_GetMarginRect();}
	@Override
	public int _MarkObject(TMessage pMsg){
		return(0);
	}

	@Override
	public void _UnMarking(){
		// && binds tighter than ||, so bMarkStatus 2 alone is enough.
		if((_MarkFlag == 5) && (iMarkedChild == 0) || bMarkStatus == 2){
			_ChangeToNotMarked(1);
		} else if(iMarkedChild>0){
			for(int i = 0; i< nParag; i++) {
				if(pParag[i] != null) {
					for(int j = 0; j<pParag[i].nbspob; j++){
						pParag[i].lstspecobj.get(j).objectptr._UnMarking();
					}
				}
			}							
			// After every child is unmarked, the frame itself stays marked with flag 2.
			iMarkedChild=0;
			_MarkFlag = 2;
		} else {
			super._UnMarking();
		}
	}

	@Override
	public void _UndoMarkClear(){
		if(_MarkFlag == 2)
			_MarkFlag = 0;
		for(int i = 0; i< nParag; i++) {
			if(pParag[i] != null) {
				for(int j = 0; j<pParag[i].nbspob; j++){
					pParag[i].lstspecobj.get(j).objectptr._UndoMarkClear();
				}
			}				
		}				
	}

	@Override
	public int _SetOpState(byte bStat){
		if(iMarkedChild>0){
			// Op state 2 is refused while a child is marked.
			if(bStat==2)
				return 0;
			if(pActiveChild!=null){
				_MyOpState = bStat;
				return pActiveChild._SetOpState(bStat);
			}
		} else if(_MarkFlag != 5){
			return super._SetOpState(bStat);
		}
		return 0;
	}

	@Override
	public boolean _SetMouse(TMessage Msg) {
		for(int i = 0; i < nParag; i++) {
			for(int j = 0; j < pParag[i].nbspob; j++){
				if(pParag[i].lstspecobj.get(j).objectptr!=null){
					if(pParag[i].lstspecobj.get(j).objectptr._IsIn(Msg)){    // Check object!
						if(pParag[i].lstspecobj.get(j).objectptr._SetMouse(Msg)){
							return true;
						}
					}
				}
			}
		}
		//Hyperlink
		if(_Hyperlink!=null 
			&& (    documentInfo._HLinkTextAttr.m_bUnderline==2
				||	documentInfo._HLinkTextAttr.m_bUseActiveColor==1))
		{
			// Only one hyperlink is active per report. The previous one is reset with 4 before
			// this one is set with 3.
			if(reportInfo.activeHyperlink!=this) {
				if(reportInfo.activeHyperlink!=null) {
					((HTE_Frame)(reportInfo.activeHyperlink))._SetHLinkTextAttr(4);
					reportInfo.activeHyperlink=null;
				}
				_SetHLinkTextAttr(3);
				reportInfo.activeHyperlink = this;
			}
		}
		return super._SetMouse(Msg);
	}
	@Override
	public int _SetOperation(TMessage Msg){
		// Do not move or copy parts of SpecObjects or so...!!!
		if((_MarkFlag == 5) && (iMarkedChild == 0)) return 0;
		if(iMarkedChild>0){
			for(int i=0; i<nParag; i++){
				if(pParag[i]!=null){
					for(int j=0; j<pParag[i].nbspob; j++){
						if(pParag[i].lstspecobj.get(j).objectptr._MarkFlag== 1 ||
							pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 5){
							
								int iRet = pParag[i].lstspecobj.get(j).objectptr._SetOperation(Msg);
								if(iRet!=0){
									// A child that ended in state 2 is put back to 1 and nothing
									// becomes active.
									if(pParag[i].lstspecobj.get(j).objectptr._GetOpState()==2){
										pParag[i].lstspecobj.get(j).objectptr._SetOpState((byte)1);
										return 0;
									}
									pActiveChild = pParag[i].lstspecobj.get(j).objectptr;
									iActiveParag = i;
									return iRet;
								}
						}
					}
				}
			}
			return 0;
		}
		return super._SetOperation(Msg);
	}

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

    //特殊オブジェクトを文字位置に移動して出力する
    public int writeMmlSpcObject(final MmlWriter writer, final int parag, final MmlTextInfo  mmlTextInfo)throws Exception {
        special_object dp;
        // Returns -1 when the paragraph has no object for this code, and 1 once the object has
        // been written.
        if ((dp = pParag[parag].GetObjectPosition(mmlTextInfo.spcCode)) == null) {
            return -1;
        }
        final INT dx = new INT();
        final INT dy = new INT();
        final KDeviceContext dc = documentInfo.CKGlobal.kdc;
        dc._GetConvPara(dx,dy);

        final POINT pot = new POINT();
        // garoidx 0 lays out horizontally. Otherwise the character's line position and advance are
        // swapped onto the other axis, and the object's bottom-left is aligned to the character
        // position.
        if (pParag[parag].garoidx == 0) {
            pot.x = dx.i + mmlTextInfo.spcLtpos - dp.objectptr._ObjRect.left;
            pot.y = dy.i + mmlTextInfo.spcYpos - dp.objectptr._ObjRect.bottom;
        }
        else {
            pot.x = dx.i - mmlTextInfo.spcYpos - dp.objectptr._ObjRect.left;
            pot.y = dy.i + mmlTextInfo.spcLtpos+mmlTextInfo.spcSz - dp.objectptr._ObjRect.bottom;
        }

        // The object is moved only when the offset is non-zero.
        if(pot.x != 0 || pot.y != 0)
        {
            final KObject pDup = dp.objectptr._Duplicate;
            if(pDup!= null)
            {
                KObject pDupRndObj = null;
                Table pTmpTable = null;
                // The duplicate is detached while the object moves and reattached afterwards. It
                // then shares the moved object's RECT instance rather than a copy.
                dp.objectptr._Duplicate = null;
                if(dp.objectptr._YourName() == 19){//Table
                    if(((Table)dp.objectptr).pRndRectObj!=null){
                        pTmpTable = (Table)dp.objectptr;
                    }else if(((Table)dp.objectptr).pRndRectObj60!=null){
                        pTmpTable = (Table)dp.objectptr;
                    }
                }
                if(pTmpTable != null)
                {
                    if(pTmpTable.pRndRectObj!= null){
                        pDupRndObj = pTmpTable.pRndRectObj._Duplicate;
                        pTmpTable.pRndRectObj._Duplicate = null;
                    }else if(pTmpTable.pRndRectObj60!= null){
                        pDupRndObj = pTmpTable.pRndRectObj60._Duplicate;
                        pTmpTable.pRndRectObj60._Duplicate = null;
                    }
                }

                dp.objectptr._MovePosition(pot);
                pDup._ObjRect = dp.objectptr._ObjRect;
                if(pTmpTable != null){
                    if(pTmpTable.pRndRectObj!= null){
                        pDupRndObj = pTmpTable.pRndRectObj._Duplicate;
                        pTmpTable.pRndRectObj._Duplicate = null;
                    }else if(pTmpTable.pRndRectObj60!= null){
                        pDupRndObj = pTmpTable.pRndRectObj60._Duplicate;
                        pTmpTable.pRndRectObj60._Duplicate = null;
                    }
                }
                dp.objectptr._Duplicate = pDup;
            }
            else dp.objectptr._MovePosition(pot);
        }
        if(reportInfo.exportInfo.isSpeechMode()){
            dp.objectptr.isSpecialObj = true;
        }
        dp.objectptr.writeMml(writer, "");

        // Puts back the conversion parameters read at the start, so changes made while writing the
        // object do not carry into later output.
        dc._SetConvPara(dx.i,dy.i);
        return 1;
    }

    /**
     * 1文字ずつの出力
     * @param writer : MmlWriter
     * @param mmlTextInfo : mmlTextInfo
     * @param overlapList : 重なり判定用の除外矩形リスト
     * @param hyperlinkStr : ハイパーリンクの属性文字列
     * @param objAttr : ruledobj用のobjAttr
     * @param isVertical : 横書きor縦書き判定   true -> vertical, false -> horizontal
     */
    public void writeMmlOneChar(final MmlWriter writer, final int parag, final MmlTextInfo mmlTextInfo ,final ArrayList<RECT> overlapList ,final String hyperlinkStr,final String objAttr,final boolean isVertical)throws Exception {
        int posLeft = 0;
        int offset;

        //枠からはみ出ているかどうか
        boolean isCutTop = false;
        boolean isCutBottom = false;
        boolean isCutLeft = false;
        boolean isCutRight = false;

        // Content box is the frame inset by its margins. The indent comes from paragraph 0 for
        // every paragraph, on the top edge when vertical and the left edge when horizontal.
        final RECT objRect = new RECT();
        if (isVertical) {
            objRect.left   = _ObjRect.left   + iMarginLeft*14 ;
            objRect.top    = _ObjRect.top    + iMarginTop*14 + pParag[0].Indent;
        }
        else
        {
            objRect.left   = _ObjRect.left   + iMarginLeft*14 + pParag[0].Indent;
            objRect.top    = _ObjRect.top    + iMarginTop*14 ;
        }
        objRect.right  = _ObjRect.right  - iMarginRight*14;
        objRect.bottom = _ObjRect.bottom - iMarginBottom*14;
        MmlTextInfo mmlOneChar;

        //特殊オブジェクト
        if(mmlTextInfo.isSpecialObj)
        {
            writeMmlSpcObject(writer,parag, mmlTextInfo);
        }else {
            final int len = mmlTextInfo.str.length();
            for (int i = 0 ; i < len ; i++ )
            {
                offset = mmlTextInfo.charSize[i].cy;
                if(!isVertical && pParag[parag].HAlignType == 5)//分散行スパス文字サイズ補正
                {
                    if( mmlTextInfo.fcom.scripts != 0 )//サイズ補正
                    {
                        // The height is rescaled only for distributed alignment with a script set.
                        // Example: cy 29 becomes 50, then 48 when scripts is 2, or 71 when scripts
                        // is 1.
                        offset = (int)(offset/0.58);
                        if( mmlTextInfo.fcom.scripts == 2)//添え字
                            offset -= (int)(offset*0.05);
                        else if( mmlTextInfo.fcom.scripts == 1 )
                            offset += (int)(offset*0.42);
                    }
                }
                if (len == 1)
                {
                    // A one-character run reuses the caller's MmlTextInfo, so its rect top and
                    // right are changed in place.
                    mmlOneChar = mmlTextInfo;
                    mmlOneChar.rect.top    = mmlTextInfo.rect.bottom - offset;
                    mmlOneChar.rect.right  = mmlOneChar.rect.left    + mmlTextInfo.charSize[i].cx;
                }
                else
                {
                    mmlOneChar      = new MmlTextInfo();
                    mmlOneChar.rect = new RECT();
                    mmlOneChar.str = Character.toString(mmlTextInfo.str.charAt(i));
                    mmlOneChar.fcom = mmlTextInfo.fcom.clone();

                    if (i == 0) {
                        posLeft = mmlTextInfo.rect.left;
                        mmlOneChar.rect.left   = posLeft;
                    }
                    else {
                        mmlOneChar.rect.left   = posLeft;
                    }
                    mmlOneChar.rect.bottom = mmlTextInfo.rect.bottom;
                    mmlOneChar.rect.top    = mmlTextInfo.rect.bottom - offset;
                    mmlOneChar.rect.right  = mmlOneChar.rect.left    + mmlTextInfo.charSize[i].cx;
                    // Without Iarr, posLeft never advances and every character starts at the run's
                    // left edge.
                    if(mmlTextInfo.Iarr != null) posLeft += mmlTextInfo.Iarr[i];
                }
                // Only a single space is skipped, and it never gets a TL element.
                if (mmlOneChar.str.equals(" "))continue;

                //範囲判定
                isCutBottom = isCutRight = isCutTop = isCutLeft = false;
                // A character entirely outside the box on any side is dropped. One that is only
                // partly outside is clamped to the box edge and flagged with the matching c*
                // attribute.
                if( mmlOneChar.rect.left < objRect.left )
                {
                    if( mmlOneChar.rect.right < objRect.left ) continue;
                    isCutLeft = true;
                }
                if( mmlOneChar.rect.top < objRect.top )
                {
                    if( mmlOneChar.rect.bottom < objRect.top ) continue;
                    isCutTop = true;
                }
                if( mmlOneChar.rect.right > objRect.right )
                {
                    if( mmlOneChar.rect.left > objRect.right ) continue;
                    isCutRight = true;
                }
                if( mmlOneChar.rect.bottom > objRect.bottom )
                {
                    if( mmlOneChar.rect.top > objRect.bottom ) continue;
                    isCutBottom = true;
                }
                // Characters covered by an excluded rectangle by at least 10% of their area are
                // not written.
                if( getOverlappedArea(mmlOneChar.rect,overlapList,10) ) continue;
                writer.writeStartTag("TL",false);
                writeMmlTextAttr(writer,mmlOneChar.fcom);

                if(isCutLeft) 	writer.writeAttribute("le",objRect.left);
                else			writer.writeAttribute("le",mmlOneChar.rect.left);
                if(isCutTop)
                {
                    writer.writeAttribute("to",objRect.top);
                    mmlOneChar.rect.top = objRect.top;
                }
                else			writer.writeAttribute("to",mmlOneChar.rect.top);
                if(isCutRight) 	writer.writeAttribute("ri",objRect.right);
                else			writer.writeAttribute("ri",mmlOneChar.rect.right);
                if(isCutBottom) mmlOneChar.rect.bottom = objRect.bottom;
                writer.writeAttribute("bo",mmlOneChar.rect.bottom);

                if(isCutLeft) writer.writeAttribute("cle",1);
                if(isCutTop) writer.writeAttribute("cto",1);
                if(isCutRight) writer.writeAttribute("cri",1);
                if(isCutBottom) writer.writeAttribute("cbo",1);

                //縦書きで回転させる文字
                if(isVertical && MenuStringsFactory.getDefaultLocaleString().equals("ja_JP")
                        && KGlobal.IsRotateChar(mmlOneChar.str.charAt(0)) > 0) writer.writeAttribute("ve",1);
                // hyperlinkStr must not be null; objAttr may be.
                if(hyperlinkStr.length() > 0) writer.write(hyperlinkStr);

                if( objAttr !=null && objAttr.length() > 0 ) writer.write(objAttr);
                writer.write(">");

                if(mmlOneChar.str.length() > 0) writer.writeTextNode(mmlOneChar.str);
                writer.writeEndTag("TL");
            }
        }
    }

    /**
     * 1文字ごとのfcomちゃう場合の行丸ごとの出力
     * @param writer : MmlWriter
     * @param textInfoList : mmlTextInfoのList
     * @param overlapList : 重なり判定用の除外矩形リスト
     * @param hyperlinkStr : ハイパーリンクの属性文字列
     * @param objAttr : ruledobj用のobjAttr
     * @param isVertical : 横書きor縦書き判定   true -> vertical, false -> horizontal
     */

    public void writeMmlDiverseFcom(final MmlWriter writer, final int parag, final int ln,final ArrayList<MmlTextInfo> textInfoList ,final ArrayList<RECT> overlapList ,final String hyperlinkStr,final String objAttr,final boolean isVertical)throws Exception {
        int posLeft = 0;

        //枠からはみ出ているかどうか
        boolean isOverlapped;
        boolean isCutTop = false;
        boolean isCutBottom = false;

        final RECT lineRect = new RECT();
        final RECT objRect = new RECT();
        MmlTextInfo mmlTxt;

        objRect.left   = _ObjRect.left   + iMarginLeft*14  + pParag[parag].Indent;
        objRect.top    = _ObjRect.top    + iMarginTop*14 ;
        objRect.right  = _ObjRect.right  - iMarginRight*14;
        objRect.bottom = _ObjRect.bottom - iMarginBottom*14;

        lineRect.left   = _ObjRect.left   +iMarginLeft*14  + pParag[parag].Indent;
        // Line 0 starts at the paragraph origin. Later lines start at LINEY of the previous line
        // plus the paragraph's line spacing.
        if(ln == 0) lineRect.top = _ObjRect.top + pOrign[parag].y + iMarginTop*14;
        else lineRect.top = _ObjRect.top + pOrign[parag].y + iMarginTop*14 + pParag[parag].LnSpace + LINEY(parag,ln-1);
        lineRect.right  = _ObjRect.right  - iMarginRight*14;
        lineRect.bottom = _ObjRect.top + pOrign[parag].y + iMarginTop*14 + LINEY(parag,ln);

        // A line that overflows left or right is dropped whole. Only the vertical edges are
        // clamped and flagged.
        if( lineRect.left < objRect.left ) return;
        if( lineRect.top < objRect.top )
        {
            if( lineRect.bottom < objRect.top ) return;
            isCutTop = true;
        }
        if( lineRect.right > objRect.right ) return;
        if( lineRect.bottom > objRect.bottom )
        {
            if( lineRect.top > objRect.bottom ) return;
            isCutBottom = true;
        }

        writer.writeStartTag("TL",false);
        writer.writeAttribute("le",lineRect.left);

        if(isCutTop) writer.writeAttribute("to",objRect.top);
        else writer.writeAttribute("to",lineRect.top);

        writer.writeAttribute("ri",lineRect.right);
        if(isCutBottom) lineRect.bottom = objRect.bottom;
        writer.writeAttribute("bo",lineRect.bottom);

        if(isCutTop) writer.writeAttribute("cto",1);
        if(isCutBottom) writer.writeAttribute("cbo",1);

        if(pParag[parag].LtSpace != 0) writer.writeAttribute("ls",pParag[parag].LtSpace);
        // Alignment types 2, 3, 4 and 5 map to ha 2, 1, 3 and 4. Any other type writes no ha
        // attribute.
        switch(pParag[parag].HAlignType)
        {
            case	2:
                writer.writeAttribute("ha",2);	break;
            case	3:
                writer.writeAttribute("ha",1);	break;
            case	4:
                writer.writeAttribute("ha",3);	break;
            case	5:
                writer.writeAttribute("ha",4);	break;
        }

        if(hyperlinkStr.length() > 0) writer.write(hyperlinkStr);
        if( objAttr !=null && objAttr.length() > 0 ) writer.write(objAttr);
        writer.write(">");

        final int size = textInfoList.size();
        int len;
        boolean isPrevVisible;
        for(int i=0;i<size;i++){
            int writedChar = -1;
            boolean isCurVisible = true;
            mmlTxt = textInfoList.get(i);
            if(mmlTxt.isSpecialObj) len = 0;
            else len = mmlTxt.str.length();

            for (int j = 0; j < len ; j++ ) {
                RECT oneRect = new RECT();
                if(j == 0){
                    posLeft = mmlTxt.rect.left;
                    oneRect.left = posLeft;
                }
                else{
                    oneRect.left = posLeft;
                }
                oneRect.right = oneRect.left + mmlTxt.charSize[j].cx;
                oneRect.bottom = mmlTxt.rect.bottom;
                int offset = mmlTxt.charSize[j].cy;
                if(!isVertical && pParag[parag].HAlignType == 5 && mmlTxt.fcom.scripts != 0)
                {
                    offset = (int)(offset/0.58);
                    if( mmlTxt.fcom.scripts == 2)//添え字
                        offset -= (int)(offset*0.05);
                    else if( mmlTxt.fcom.scripts == 1 )
                        offset += (int)(offset*0.42);
                }
                oneRect.top = oneRect.bottom - offset;

                if(mmlTxt.Iarr != null) posLeft += mmlTxt.Iarr[j];

                isOverlapped = getOverlappedArea(oneRect,overlapList,10);
                if(isOverlapped) {
                    // At j=0 the previous state is set equal to the current one, so the first
                    // character never flushes an empty run.
                    if(j ==0) isPrevVisible = false;
                    else isPrevVisible = isCurVisible;

                    isCurVisible = false;
                }
                else{
                    if(j ==0) isPrevVisible = true;
                    else isPrevVisible = isCurVisible;
                    isCurVisible = true;
                }
                //同じVSが続く場合は、bufferにためておく
                if(isPrevVisible != isCurVisible)
                {
                    writer.writeStartTag("TX", false);
                    writeMmlTextAttr(writer, mmlTxt.fcom);
                    if(!isPrevVisible){writer.writeAttribute("vs", 0);}
                    writer.write(">");
                    // When visibility flips at character j, characters writedChar+1 to j-1 are
                    // flushed as one TX run, with vs=0 if that run was hidden. Example: visible,
                    // visible, hidden, hidden, visible writes run 0-1 at j=2, hidden run 2-3 at
                    // j=4, and run 4 after the loop.
                    writer.writeTextNode(mmlTxt.str.substring(writedChar + 1, j));
                    writedChar = j-1;
                    writer.writeEndTag("TX");
                }
            }

            // Trailing characters are written only when the last run is visible, so a hidden tail
            // is dropped. Special objects have len 0 and write no TX at all.
            if(writedChar < len - 1)
            {
                //残りの文字はまとめて
                if(isCurVisible)
                {
                    writer.writeStartTag("TX", false);
                    writeMmlTextAttr(writer, mmlTxt.fcom);
                    if(!isCurVisible){writer.writeAttribute("vs", 0);}
                    writer.write(">");
                    writer.writeTextNode(mmlTxt.str.substring(writedChar + 1));
                    writer.writeEndTag("TX");
                }
            }
        }

        writer.writeEndTag("TL");

    }

    /**
	* <ラインの重なり判定>
	* @param  objRect     : 判定する矩形
	* @param  overlapList : objectの除外矩形
	* @return　：　true or false
	* @memo   ラインの重なり判定
	*/
    public boolean getOverlapped(RECT objRect ,final ArrayList<RECT> overlapList){

        // A null rectangle or list means no overlap.
        if(objRect == null || overlapList == null) return false;

        final int size = overlapList.size();
        for(int i=0;i<size;i++){
            final RECT overlapRect = overlapList.get(i);
            // Comparisons are strict, so rectangles that only touch at an edge do not count as
            // overlapping.
            if(overlapRect.bottom > objRect.top && overlapRect.right > objRect.left && overlapRect.left < objRect.right && overlapRect.top < objRect.bottom) return true;
        }
        return false;

    }

    /**
     * <矩形の重なり判定 - ラインの重なり判定で使う>
     * @param  objRect        : 判定する矩形
     * @param  overlappedList : objectの除外矩形
     * @param  percent		  : 重なり許容範囲のパーセント値（0%-100%）
     * @return　：　false：重なっていない　　true：重なっている
     */
    //文字の重なり判定
    private boolean getOverlappedArea(final RECT objRect ,final ArrayList<RECT> overlappedList,int percent){
        int objSize;
        int overlapArea;
        if(objRect == null || overlappedList == null) {
            return false;
        }
        // Percent is clamped to 0-100 before it is used as a divisor.
        if(percent < 0) percent = 0;
        else if(percent > 100) percent = 100;

        final RECT overlappedRect = new RECT();
        for(int i=0;i<overlappedList.size();i++){
            final RECT overlappedObjRect = overlappedList.get(i);
            if(dc._IntersectRect(overlappedRect,objRect,overlappedObjRect) == 1){
                objSize = objRect.getWidth()*objRect.getHeight();
                overlapArea = overlappedRect.getWidth()*overlappedRect.getHeight();
                // True when the intersection covers at least percent% of the rectangle's area, in
                // integer arithmetic. Example at 10: a 10x20 character (200) hit by a 2x10 overlap
                // (20) gives 20*100/10 = 200, so it counts as overlapped.
                if(objSize <= overlapArea*100/percent) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {

        os.putB(S_HTEFRAME);
        os.PutChar('{');
        super._SaveYou(os);
        // Only a category other than 1 is written.
        if (bCategory != 1) {
            os.putB(S_TEXTCATEGORY);
            os.PutChar('{');
            os.putSB(bCategory);
            os.PutChar('}');
        }

        if (bProtect > 0) {
            os.putB(S_WRITEPROTECT);
            os.PutChar('{');
            os.putSB(bProtect);
            os.PutChar('}');
        }

        if (bCheckZero > 0) {
            os.putB(S_CHECKZERO);
            os.PutChar('{');
            os.putSB(bCheckZero);
            os.PutChar('}');
        }

        if (bJapYear > 0) {
            os.putB(S_JAPYEAR);
            os.PutChar('{');
            os.putSB(bJapYear);
            os.PutChar('}');
            if (bENJapYear > 0) {
                os.putB(S_JAPYEAR_EN);
                os.PutChar('{');
                os.putSB(bENJapYear);
                os.PutChar('}');
            }
        }

        // An all-zero struct counts as unset and is not written. The 16 is the size written ahead
        // of the struct bytes.
        if (m_XlsDateTime.wDay != 0 || m_XlsDateTime.wDayOfWeek != 0 ||
                m_XlsDateTime.wHour != 0 || m_XlsDateTime.wMilliseconds != 0 ||
                m_XlsDateTime.wMinute != 0 || m_XlsDateTime.wMonth != 0 ||
                m_XlsDateTime.wSecond != 0 || m_XlsDateTime.wYear != 0) {
            os.putB(S_XLS_DATETIME);
            os.putSB(16);
            os.PutChar(')');
            os.PutChar('{');
            m_XlsDateTime.writeStruct(os.getOutputStream(), documentInfo.isUnicode());
            os.PutChar('}');
        }

        if (bNoDisplayZero > 0) {
            os.putB(S_CHECKNOZERO);
            os.PutChar('{');
            os.putSB(bNoDisplayZero);
            os.PutChar('}');
        }

        // This option is kept only when saving as MRD.
        if (reportInfo.exportInfo.isMrdSave > 0 && dwSysFormatOpt > 0) {
            os.putB(S_SYSFORMATOPT);
            os.PutChar('{');
            os.putSB(dwSysFormatOpt);
            os.PutChar('}');
        }

        // The condition memory key is written only outside writing format 6, and then only for an
        // MRD save or bFrameFormat 100.
        if (reportInfo.exportInfo.writingFormat != 6) {
            if (reportInfo.exportInfo.isMrdSave > 0 || bFrameFormat == 100) {
                {
                    RWList2[] list = new RWList2[3];
                    list[0] = _AFSumList2;
                    list[1] = _AFCondList2;
                    list[2] = _AFUserCondList2;

                    // The three condition lists are not written into the stream. Only a fresh uid
                    // goes out, and the lists are kept in documentInfo.parsedInfo under that key.
                    // The SUMCONDMEMORY case in _RestoreYou looks them up by the same uid, so
                    // saving and restoring must share that parsedInfo.
                    uid2 = (IncreaseUidMaster());
                    os.putB(S_SUMCONDMEMORY);
                    os.PutChar('{');

                    os.putSB(uid2);
                    os.PutChar('}');

                    documentInfo.parsedInfo.put(uid2, list);
                }
            }
        }

        // The count is written before the strings because restore sizes lpCondListStr from it.
        // Condition and value are joined with "@@", and restore splits at the first "@@". A null
        // condition writes the value alone.
        if (reportInfo.exportInfo.isMrdSave > 0 && numCondStr > 0) {
            os.putB(S_CONDTIONNUM);
            os.PutChar('{');
            os.putSB(numCondStr);
            os.PutChar('}');
            for (int i = 0; i < numCondStr; i++) {
                if (lpCondListStr[i]._ConditionStr != null) {
                    os.putTokenL(S_CONDTIONSTR, lpCondListStr[i]._ConditionStr + "@@" + lpCondListStr[i]._ValueStr);
                } else {
                    os.putTokenL(S_CONDTIONSTR, lpCondListStr[i]._ValueStr);
                }
            }
        }

        if (_bAutoLtSpace > 0) {
            os.putB(S_INSIDELINEAUTOLTSPACE);
            os.PutChar('{');
            os.putSB(_bAutoLtSpace);
            os.PutChar('}');
        }

        if (m_pCancelLineAttr != null) {
            os.putB(S_CANCELLINE);
            os.PutChar('{');
            os.putSB(m_pCancelLineAttr.line_style);
            os.PutChar(',');
            os.putSB(m_pCancelLineAttr.pen_color);
            os.PutChar(',');
            os.putSB(m_pCancelLineAttr.pen_width);
            os.PutChar(',');
            os.putSB(m_pCancelLineAttr.line_space);
            os.PutChar('}');
        }

        if (bResetCond > 0) {
            os.putB(S_RESETCOND);
            os.PutChar('{');
            os.putSB(bResetCond);
            os.PutChar('}');
        }
        // Each paragraph writes its own tag, and restore creates one paragraph per HTEPARAG tag.
        for (int i = 0; i < nParag; i++) {
            pParag[i]._SaveYou(os);
        }

        // No background image is written for these _YourName values.
        if (pBkImage != null && _YourName() != 53 && _YourName() != 54 &&
                _YourName() != 55 && _YourName() != 51) {
            pBkImage._SaveYou(os);
        }

        if (HspEfFlag > 0) {
            os.putB(S_HSPELECTRICFORMFLAG);
            os.PutChar('{');
            os.putSB(HspEfFlag);
            os.PutChar('}');
        }

        // With no head string an empty size-0 VOICEYEINFO token is still written, so restore
        // creates voAttr with the flag on. VOICEYEINFO2 comes after it because restore only reads
        // the tail into an existing voAttr.
        if (voAttr != null && voAttr.enableVoiceyeAttr == 1) {
            if (voAttr.headStr != null) {
                os.putTokenLEnc(S_VOICEYEINFO, voAttr.headStr);
            } else {
                os.putB(S_VOICEYEINFO);
                os.putSB(0);
                os.PutChar(')');
            }
            if (voAttr.tailStr != null) {
                os.putTokenLEnc(S_VOICEYEINFO2, voAttr.tailStr);
            }
        }
        if (htmlRenderer != null) {
            htmlRenderer._SaveYou(os);

        }
        if (bOMRMark > 0) {
            os.putB(S_OMRMARK);
            os.PutChar('{');
            os.putSB(bOMRMark);
            os.PutChar('}');
        }

        // Size 10 is not written; only other sizes go into the stream.
        if (reportInfo.omrMarkSize != 10) {
            os.putB(S_OMRMARKSIZE);
            os.PutChar('{');
            os.putSB(reportInfo.omrMarkSize);
            os.PutChar('}');
        }

        // -1 means no id, and the id is written only for MML output.
        if (reportInfo.exportInfo.typeMml != 0) {
            if (mmlTextId != -1) {
                os.putToken(S_MML_TEXTID, mmlTextId);
            }
        }

        os.PutChar('}');
    }

    @Override
    public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
        MrdHeader h = new MrdHeader();

        int inx = 0;
        boolean bEncryptFlag = false;
        CStringArray arryTmp = new CStringArray();
        String Delimeter_comma = ",";
        // A header type of 0 ends this frame's block.
        while (Global._Skip(is))
        {
            Global._GetHeader(is, h);
            int iType = h.getHashType();
            int iLength = h.getSize();
            if (iType == 0) {
                break;
            }
            switch (iType) {
                case /*#BKIMAGE*/
                        2123:
                    pBkImage = new KBitmap((byte) 23, 0, 0, 0, 0, null, 1, null, reportGenerator, null, false, false);
                    this.pBkImage._RestoreYou(is);
                    break;
                case /*#TEXTCATEGORY*/
                        2142:
                    MrdToken t = Global._GetToken(is, false, iLength);
                    this.bCategory = (byte) t.getInt();
                    // The line length becomes the wider of the margin width and chsize[0]. For
                    // example, margins 100..500 with chsize[0] 12 give 400. rMargin is filled by
                    // _GetMarginRect in the PAGEFRAME1 case, so this uses whatever margin has been
                    // read so far.
                    fDefault.lnlen = (rMargin.right - rMargin.left) > fDefault.chsize[0] ?
                            (rMargin.right - rMargin.left) : fDefault.chsize[0];
                    break;
                case /*#WRITEPROTECT*/
                        2777:
                    Global._GetToken(is, false, iLength);
                    // Whatever value was saved, protection is restored as 1.
                    this.bProtect = 1;
                    break;
                case /*#CHECKZERO*/
                        2167:
                    t = Global._GetToken(is, false, iLength);
                    this.bCheckZero = (byte) t.getInt();
                    break;
                case /*#JAPYEAR_EN*/
                        3516:
                    t = Global._GetToken(is, false, iLength);
                    this.bENJapYear = (byte) t.getInt();
                    // A bNoDisplayJapYear already set before restore turns a saved 1 into 2. That
                    // field is not read from this stream.
                    if (this.bENJapYear == 1) {
                        if (this.bNoDisplayJapYear > 0) {
                            this.bENJapYear = 2;
                        }
                    }
                    break;
                case /*#JAPYEAR*/
                        2383:
                    t = Global._GetToken(is, false, iLength);
                    this.bJapYear = (byte) t.getInt();
                    if (this.bJapYear == 1) {
                        if (this.bNoDisplayJapYear > 0) {
                            this.bJapYear = 2;
                        }
                    }
                    break;
                case 3369:
                    t = Global._GetToken(is, false, iLength);
                    is.readStruct(sTime, t.getData());
                    break;
                case /*#XLS_DATETIME*/
                        3391:
                    t = Global._GetToken(is, false, iLength);
                    this.m_XlsDateTime.readStruct(t.getData(), documentInfo.isUnicode());
                    break;
                case /*#CHECKNOZERO*/
                        2164:
                    t = Global._GetToken(is, false, iLength);
                    this.bNoDisplayZero = (byte) t.getInt();
                    break;
                case /*#SYSFORMATOPT*/
                        3346:
                    t = Global._GetToken(is, false, iLength);
                    this.dwSysFormatOpt = t.getInt();
                    break;
                case /*#SUMCONDMEMORY*/
                        2154:
                    RWList2[] list = null;
                    t = Global._GetToken(is, false, iLength);
                    try {
                        uid2 = t.getLong();
                    } catch (NumberFormatException ex) {
                        uid2 = 0;
                    }

                    // A missing entry, including uid2 0 from an unparsable token, leaves all three
                    // lists null. A found entry is removed unless copyFlag is set, so copies can
                    // look the same key up again.
                    list = documentInfo.parsedInfo.getRWList2Array(uid2);
                    if (list != null) {
                        _AFSumList2 = list[0];
                        _AFCondList2 = list[1];
                        _AFUserCondList2 = list[2];
                        if (reportInfo.copyFlag == 0) {
                            documentInfo.parsedInfo.removeObjectByKey(uid2);
                        }
                    } else {
                        _AFSumList2 = null;
                        _AFCondList2 = null;
                        _AFUserCondList2 = null;
                    }
                    // When copying a frame with bFrameFormat 100, the visitor from the stored sum
                    // list is rebound to this reportGenerator and put in a new one-element list.
                    // That way the copy does not hold the stored list object. The current page map
                    // index is then recorded in deleteSumCondPageList when it is not -1.
                    if (reportInfo.copyFlag > 0 && bFrameFormat == 100) {
                        if (_AFSumList2 != null) {
                            _AFHead = (RdVisitor) _AFSumList2.Get();
                            _AFHead.setReportGenerator(reportGenerator);
                            _AFSumList2 = new RWList2();
                            _AFSumList2.Add( _AFHead );
                            _AFHead = null;
                            int nCurPageMapIdx = documentInfo.GetCurrentPageMapIndex(reportInfo.currentPageMap);
                            if (nCurPageMapIdx > -1)
                            {
                                if (!reportInfo.deleteSumCondPageList.isEmpty()) {
                                    reportInfo.deleteSumCondPageList.add(Integer.valueOf(nCurPageMapIdx));
                                } else {
                                    reportInfo.deleteSumCondPageList = new ArrayList<Integer>();
                                    reportInfo.deleteSumCondPageList.add(Integer.valueOf(nCurPageMapIdx));
                                }
                            }
                        }
                    }
                    break;
                case /*#CONDTIONNUM*/
                        2155:
                    t = Global._GetToken(is, false, iLength);
                    this.numCondStr = (byte) t.getInt();
                    lpCondListStr = new CondtionListStr[numCondStr];
                    Global.initArray(lpCondListStr);

                    this.lpAFCondList = null;
                    break;
                case /*#CONDTIONSTR*/
                        2190:
                    String lpTemp = null;
                    String lpQueryStr = null;
                    t = Global._GetToken(is, false, iLength);
                    // The token bytes are decrypted in place only when an ENCRYPTFLAG tag was read
                    // earlier in this block, so that tag has to precede the condition strings.
                    if (bEncryptFlag) {
                        byte[] pBuf = t.getData();
                        Global._ByteDecryption(pBuf, iLength);
                    }

                    lpTemp = t.getString();
                    // 合計時条件データ
                    int index = lpTemp.indexOf("TableFetch#@");
                    int index2;
                    if ((index) != -1) {
                        index += 12;
                        String p = lpTemp.substring(index);
                        lpQueryStr = lpTemp.substring(index);

                        String q = lpTemp.substring(index);
                        if (q.contains("SELECT ")) {

                        } else {
                            // "table#@field#@keyfield#@..." から SELECT 文を組み立てる
                            StringBuilder Sqlbuf = new StringBuilder();

                            Sqlbuf.append("SELECT ");
                            index = p.indexOf("#@");
                            String Tblname = p.substring(0, index);
                            index += 2;
                            index2 = p.indexOf("#@", index);
                            String Fieldname = p.substring(index, index2);
                            Sqlbuf.append(Fieldname);
                            Sqlbuf.append(" FROM ");
                            Sqlbuf.append(Tblname);
                            Sqlbuf.append(" WHERE ");
                            index = index2 + 2;
                            index2 = p.indexOf("#@", index);
                            Fieldname = p.substring(index, index2);
                            Sqlbuf.append(Fieldname);
                            Sqlbuf.append(" = :(");
                            if (lpVariable != null) {
                                Sqlbuf.append(lpVariable);
                            }
                            Sqlbuf.append(";");
                            index = index2 + 2;
                            index2 = p.indexOf("#@", index);
                            if (index2 != -1) {
                                Sqlbuf.append(" and ");
                                Fieldname = p.substring(index, index2);
                                Sqlbuf.append(Fieldname);
                            }
                            lpQueryStr = Sqlbuf.toString();
                        }
                    } else if ((index = lpTemp.indexOf("FieldQuery#@")) != -1) {
                        // 12 is the length of "FieldQuery#@", so the rest of the string is taken
                        // as the query unchanged.
                        lpQueryStr = lpTemp.substring(index + 12);
                    }

                    //***メイン文書フィールドQuery文保管***//
                    if (lpQueryStr != null) {
                        FieldQuery[] pTmpFieldQuery = new FieldQuery[documentInfo._nNumFieldQuery + 1];
                        if (documentInfo._nNumFieldQuery > 0) {
                            System.arraycopy(documentInfo._pFieldQueryList, 0, pTmpFieldQuery, 0, documentInfo._nNumFieldQuery);
                        }

                        documentInfo._pFieldQueryList = pTmpFieldQuery;
                        String pTmpName;
                        if (F_HBCell == 2) {
                            pTmpName = "fieldquery_" + uid;
                            lpSummarize = pTmpName;
                        } else {
                            if (lpVariable != null) {
                                pTmpName = lpVariable;
                            } else {
                                pTmpName = "fieldquery_" + uid;
                                lpVariable = pTmpName;
                            }
                        }
                        documentInfo._pFieldQueryList[documentInfo._nNumFieldQuery].pName = pTmpName;
                        documentInfo._pFieldQueryList[documentInfo._nNumFieldQuery].pQuery = lpQueryStr;
                        documentInfo._nNumFieldQuery += 1;
                        // Once a query is recorded, the condition list is dropped and the "@@"
                        // split below is skipped. This frame then keeps no condition strings until
                        // another CONDTIONNUM arrives.
                        this.lpCondListStr = null;
                        this.numCondStr = 0;
                        break;
                    }
                    // Splits at the first "@@" into condition and value and skips the value's
                    // leading spaces. For example, "A>0@@  5" gives condition "A>0" and value "5",
                    // and "A>0@@   " gives value "". A string without "@@" becomes the value only.
                    index = lpTemp.indexOf("@@");
                    if (index == -1) {
                        this.lpCondListStr[inx]._ValueStr = lpTemp;

                    } else {
                        index2 = lpTemp.indexOf("@@");
                        this.lpCondListStr[inx]._ConditionStr = lpTemp.substring(0, index2 - 0);
                        index2 += 2;
                        // 値の先頭の空白を読み飛ばす
                        while (index2 < lpTemp.length()
                                && lpTemp.charAt(index2) == ' ') {
                            index2 += 1;
                        }
                        if (index2 == lpTemp.length())
                        {
                            this.lpCondListStr[inx]._ValueStr = "";
                        } else {
                            this.lpCondListStr[inx]._ValueStr = lpTemp.substring(index2);
                        }
                    }
                    // inx is local to this call, so entries fill from 0 in the order the
                    // CONDTIONSTR tokens arrive. The array must already exist from a CONDTIONNUM
                    // read earlier in the same block.
                    inx++;
                    break;
                case /*#CANCELLINE*/
                        3398:
                    if (m_pCancelLineAttr != null) {

                        m_pCancelLineAttr = null;
                    }
                    t = Global._GetToken(is, false, iLength);
                    arryTmp.RemoveAll();
                    Global._Tokenizer(t.getStringHumanText(), Delimeter_comma, arryTmp);

                    // Fewer than four comma-separated values leave the attribute null. The order
                    // style, color, width, space matches what _SaveYou writes. Each value passes
                    // through a byte cast, so for example 200 becomes -56.
                    if (arryTmp.GetSize() >= 4) {

                        m_pCancelLineAttr = new KAttrCancelLine();
                        m_pCancelLineAttr.line_style = (byte) arryTmp.GetIntAt(0);
                        m_pCancelLineAttr.pen_color = arryTmp.GetIntAt(1);
                        m_pCancelLineAttr.pen_width = (byte) arryTmp.GetIntAt(2);
                        m_pCancelLineAttr.line_space = (short) (byte) arryTmp.GetIntAt(3);
                    }
                    break;
                case /*#INSIDELINEAUTOLTSPACE*/
                        2328:
                    t = Global._GetToken(is, false, iLength);
                    this._bAutoLtSpace = (byte) t.getInt();
                    break;
                case /*#RESETCOND*/
                        2218:
                    t = Global._GetToken(is, false, iLength);
                    this.bResetCond = (byte) t.getInt();
                    break;
                case /*#HTEPARAG*/
                        2545:
                    cParag = nParag - 1;
                    if (_CreateOneParag(null)) {
                        this.pParag[nParag - 1]._RestoreYou(is);
                    }
                    break;
                case /*#BKMETAPICT*/
                        2467:
                    pBkImage = new KMetaPict((byte) 28, 0, 0, 0, 0, reportGenerator);
                    this.pBkImage._RestoreYou(is);
                    break;

                case /*#HSPELECTRICFORMFLAG*/
                        2209:
                    t = Global._GetToken(is, false, iLength);
                    this.HspEfFlag = (byte) t.getInt();
                    break;
                case /*#S_MML_TEXTID*/
                        3104:
                    t = Global._GetToken(is, false, iLength);
                    this.mmlTextId = t.getInt();
                    break;
                case /*#ENCRYPTFLAG*/
                        2210:{
                    Global._GetToken(is, false, iLength);
                    bEncryptFlag = true;
                    break;
                }
                case /*#PAGEFRAME1*/
                        2252:
                    super._RestoreYou(is);
                    this._GetMarginRect();
                    break;

                case /*#HSVOIREYE*/
                        3561:
                    voAttr = new VoiceyeAttr();
                    voAttr.enableVoiceyeAttr = 1;
                    // A size-0 tag only enables the attribute. Otherwise the payload is decrypted
                    // in place before being read as text.
                    if (iLength != 0) {
                        t = Global._GetToken(is, false, iLength);
                        Global._ByteDecryption(t.getData(), iLength);
                        voAttr.headStr = t.getString();

                    }

                    break;

                case /*#HSVOIREYE2*/
                        3562:
                    if (this.voAttr != null) {
                        if (iLength != 0) {
                            t = Global._GetToken(is, false, iLength);
                            Global._ByteDecryption(t.getData(), iLength);
                            this.voAttr.tailStr = t.getString();
                        }
                    }
                    break;

                case /*#HSHTMLRENDERER*/
                        3543:
                    this.htmlRenderer = new HtmlRenderer();
                    this.htmlRenderer._RestoreYou(is);
                    break;

                case /*#OMRMARK*/
                        3563:
                    t = Global._GetToken(is, false, iLength);
                    this.bOMRMark = (byte) t.getInt();
                    break;

                case /*#OMRMARKSIZE*/
                        3575:
                    t = Global._GetToken(is, false, iLength);
                    // The size is stored on reportInfo, so every frame read overwrites it and the
                    // last one wins.
                    this.reportInfo.omrMarkSize = t.getInt();
                    break;
                default:
                    // Tags not handled here are read with the skip flag so the stream stays
                    // aligned for the next header.
                    Global._GetToken(is, true, iLength);
                    break;
            }
        }
        // 段落を一つ消す
        if (this.nParag > 1) {
            _DeleteOneParag(0);
        }

        cParag = 0;
        // The top spacing of the first paragraph and the bottom spacing of the last are cleared
        // when they carry the default flag.
        if (pParag[0].bTopDefault > 0) {
            pParag[0].PGSpaceTop = 0;
        }
        if (pParag[nParag - 1].bBottomDefault > 0) {
            pParag[nParag - 1].PGSpaceBottom = 0;
        }
    }

    /*
     * Text frame holding a paragraph array. Restores from parsed XML, writes itself as MRRML, as a
     * binary stream or as exported XML, and parses its condition and summarizing scripts.
     */

	/**
	 * restore you.
	 * @param pDOMTree the base pDOMTree
	 * @param pPEle the parent
	 */
	@Override
	public void _RestoreYou(final XMLQueryAttr pDOMTree,final Element pPEle) throws CloneNotSupportedException,Exception{
		ArrayList<Node> arryNodesEle = pDOMTree.selectNodes(pPEle,"*");
		ArrayList<Node> arryNodesAttr = pDOMTree.selectNodes(pPEle,"@*");
		// If either the child or the attribute selection is null, nothing is restored.
		if(arryNodesEle == null || arryNodesAttr == null)return;
		int size = arryNodesAttr.size();
		for(int i=0;i<size;i++){
			Node pNode =  arryNodesAttr.get(i);
			String bstr = pNode.getNodeName();
			String vVar = pNode.getNodeValue();
			if(bstr.equals("Category")){
				bCategory = Byte.valueOf(vVar).byteValue();
				// Default line length is the margin width or chsize[0], whichever is larger. Right
				// 500 and left 20 give 480; if chsize[0] is 600, it gives 600.
				fDefault.lnlen =rMargin.right - rMargin.left > fDefault.chsize[0]?rMargin.right - rMargin.left : fDefault.chsize[0];
			}else if(bstr.equals("ChkZero")){
				bCheckZero = Byte.valueOf(vVar).byteValue();
			}else if(bstr.equals("JapYear")){
				bJapYear = Byte.valueOf(vVar).byteValue();
			}else if(bstr.equals("WriteProtect")){
				bProtect = Byte.valueOf(vVar).byteValue();
			}else if(bstr.equals("InsideLnAutoLTSpace")){
				_bAutoLtSpace = Byte.valueOf(vVar).byteValue();
			}else if(bstr.equals("DefFont")){
				fDefault.typefc = documentInfo.getFaceNameIndex(vVar);
			}else if(bstr.equals("DefAlign")){
				int nValue = Integer.valueOf(vVar);
				fDefault.paraflag = nValue;
			}else if(bstr.equals("BkImage") && pBkImage == null){
				String szImagefile = (vVar);
				// A path starting with '/' is prefixed with pathHeader when one is set.
				if(reportInfo.pathHeader != null && szImagefile.charAt(0) == '/')
					szImagefile = reportInfo.pathHeader + szImagefile;
				pBkImage = new KBitmap((byte)23,0,0,0,0,
						szImagefile,0,null,reportGenerator,null,false,false);
				((KBitmap)pBkImage).bTile = 1;
			}
		}
		size = arryNodesEle.size();
		for(int i=0;i<size;i++){
			Node pNode = arryNodesEle.get(i);
			String bstr = pNode.getNodeName();
			Element pEle = (Element)pNode;
			if(bstr.equals("FRAME")){
				super._RestoreYou(pDOMTree,pEle);
				_GetMarginRect();
			}else if(bstr.equals("SUMCONDMEMORY")){
				String vVar = pEle.getAttribute("Sum");
				_AFSumList2 = documentInfo.parsedInfo.getRWList2(Long.valueOf(vVar));
				vVar = pEle.getAttribute("Cond");
				_AFCondList2 = documentInfo.parsedInfo.getRWList2(Long.valueOf(vVar));
			}else if(bstr.equals("PARAGS")){
				 /* 1:ON,0:OFF */
				short bMergeNeed = 0;
				final ArrayList<Node> arryNodesEleTmp = pDOMTree.selectNodes(pEle,"*");
				// With no children, PARAGS is skipped and _ChangeDefaultLnLen is not called.
				if(arryNodesEleTmp == null) continue;
				_ChangeDefaultLnLen();
				final int arryNodesEleTmpSize = arryNodesEleTmp.size();
				for(int j=0;j<arryNodesEleTmpSize;j++){
					Node pNodeTmp = arryNodesEleTmp.get(j);
					if(pNodeTmp instanceof  Element){
						final Element pEleTmp = (Element) pNodeTmp;
						cParag = nParag - 1;
						/**ensure has a new paragraph to submit the data */
						if(_CreateOneParag(null)){
							final KCaret kcaret = new KCaret();
							pParag[nParag - 1]._RestoreYou(pDOMTree,pEleTmp);
							final String vVar = pEleTmp.getAttribute("InLn");
							// getAttribute returns an empty string, not null, when InLn is absent.
							// So any paragraph read while bMergeNeed is 0 sets it to 1. The next
							// paragraph is merged into the previous one only if it has a non-empty
							// InLn; otherwise the flag drops back to 0.
							if(vVar != null && vVar.length() > 0&& bMergeNeed > 0){
								pParag[nParag - 2].Merge(pParag[nParag-1]);
								// The merged paragraph takes the absorbed paragraph's line-break
								// state, because its text now ends where that paragraph ended.
								pParag[nParag - 2].m_bLastBrOK = pParag[nParag-1].m_bLastBrOK;
								_DeleteOneParag(nParag - 1);
							}else if(vVar != null&& bMergeNeed == 0)
								bMergeNeed = 1;
							else
								bMergeNeed = 0;					
							// The character at nbchrs-2 is removed only if it is '\n' and one of
							// two things holds: the paragraph has no final break, or it is a
							// two-character paragraph with a break, there are more than 3
							// paragraphs, and the previous paragraph has nbspob > 0.
							if(pParag[nParag - 1].m_bLastBrOK == 0
									|| (nParag> 3 && pParag[nParag-1].m_bLastBrOK > 0
											&& pParag[nParag-1].buf.nbchrs == 2
											&& pParag[nParag-2].nbspob > 0)){
								if(pParag[nParag - 1].buf.nbchrs>=2){
									final int pos = pParag[nParag-1].buf.nbchrs - 2;
									if(pParag[nParag-1].objcode.charAt(pos) == '\n'){
										kcaret.curch = pos;
										int pi;
										// Finds the line holding curch. With line starts 0, 10, 20
										// and curch 15, pi stops at 2, so curln is 1.
										for(pi = 0; pi < pParag[nParag-1].forminf.nblines && pParag[nParag-1].lt[pi].first <= kcaret.curch;pi++);
										kcaret.curln = (pi == 0 ? 0 : (pi-1));
										pParag[nParag-1].FindFComSet(kcaret);
										pParag[nParag-1].DeleteChar(kcaret,null);
									}
								}
							}
							int pos;
							// Finds the first '\n' before the last character. If there is none,
							// pos ends at nbchrs-1 and no split happens.
							for(pos = 0;pos < pParag[nParag-1].buf.nbchrs-1 && pParag[nParag-1].objcode.charAt(pos) != '\n';pos++);
							// Each embedded '\n' is deleted and the paragraph is split at that
							// caret. The loop then rescans the new last paragraph, so a paragraph
							// with several breaks becomes several paragraphs.
							while(pos < pParag[nParag-1].buf.nbchrs-1){
								kcaret.curch = pos;
								int pi;
								for(pi = 0; pi < pParag[nParag-1].forminf.nblines && pParag[nParag-1].lt[pi].first <= kcaret.curch;pi++);
								kcaret.curln = (pi == 0 ? 0 : (pi-1));
								pParag[nParag-1].FindFComSet(kcaret);
								pParag[nParag-1].DeleteChar(kcaret,null);
								cParag = nParag - 1;
								if(_CreateOneParag(null)){
									pParag[cParag].InsertChar('\r',kcaret,1,pParag[cParag+1]);
									cParag++;
									// The upper part's bottom spacing moves to the new lower part,
									// and the new part's top spacing is zeroed. This keeps the
									// spacing only at the outer edges of the split.
									pParag[cParag].PGSpaceBottom = pParag[cParag-1].PGSpaceBottom;
									pParag[cParag].bBottomDefault = pParag[cParag-1].bBottomDefault;
									pParag[cParag-1].PGSpaceBottom = 0;
									pParag[cParag].PGSpaceTop = 0;
									for(pos = 0;pos < pParag[nParag-1].buf.nbchrs-1 && pParag[nParag-1].objcode.charAt(pos) != '\n';pos++);
								}else break;
							}
						}
					}
				}
			}else if(bstr.equals("BITMAP") && pBkImage == null){
				pBkImage = new KBitmap((byte)23,0,0,0,0,
						null,1,null,reportGenerator,null,false,false);
				pBkImage._RestoreYou(pDOMTree,pEle);
			}
		}
		// Paragraph 0 is dropped only when others exist, so the frame always keeps at least one.
		if(nParag > 1)
			_DeleteOneParag(0);
		//take effect to topspace and bottomspace immediately
		int j;
		for(j = 0;j<nParag;j++){
			if(pParag[j].bTopDefault > 0) pParag[j].PGSpaceTop = 0;
			if(pParag[j].bBottomDefault > 0) pParag[j].PGSpaceBottom = 0;
		}
		// Adjacent spacings collapse to the larger one. A bottom of 10 over a top of 6 zeroes the
		// top. A bottom of 4 over a top of 6, or an equal pair, zeroes the bottom.
		for(j = 0;j<nParag-1;j++){
			if(pParag[j].PGSpaceBottom > pParag[j+1].PGSpaceTop)
				pParag[j+1].PGSpaceTop = 0;
			else
				pParag[j].PGSpaceBottom = 0;
		}
		cParag = 0;
	}

	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception{
		writer.writeStartTag("HTEFRAME",false);
		// Attributes are written only when they differ from their defaults: Category 1, the others
		// 0. ChkZero, JapYear and the conditions are written only when isMrdSave is set.
		if(bCategory != 1) writer.writeAttribute("Category", bCategory);
		if(bProtect != 0) writer.writeAttribute("WriteProtect", bProtect);
		if(reportInfo.exportInfo.isMrdSave != 0 && bCheckZero != 0) writer.writeAttribute("ChkZero", bCheckZero);
		if(reportInfo.exportInfo.isMrdSave != 0 && bJapYear != 0) writer.writeAttribute("JapYear", bJapYear);
		if(_bAutoLtSpace != 0) writer.writeAttribute("InsideLnAutoLTSpace", _bAutoLtSpace);
		writer.write(">");
		if(reportInfo.exportInfo.isMrdSave != 0 && numCondStr != 0){
			writer.writeStartTag("CONDTIONS", false); writer.writeAttribute("Count",numCondStr); writer.write(">");
			for(int i=0;i<numCondStr;i++){
				writer.writeStartTag("CONDTION");
				if(lpCondListStr[i]._ConditionStr!=null) writer.writeAttribute("CondStr", lpCondListStr[i]._ConditionStr);
				writer.writeAttribute("Value", lpCondListStr[i]._ValueStr);
				writer.write("/>");
			}
			writer.writeEndTag("CONDTIONS");
		}
		super.saveMrrml(writer);
		// The background bitmap is written only when no _pBGImage is set.
		if(pBkImage!=null && _pBGImage==null) pBkImage.saveMrrml(writer);
		writer.writeStartTag("PARAGS",false); writer.writeAttribute("Count",nParag); writer.write(">");
		for(int i=0;i<nParag;i++)
			pParag[i].saveMrrml(writer);
		writer.writeEndTag("PARAGS");
		writer.writeEndTag("HTEFRAME");
	}

	/**
	 * Save XML
	 * @param pDOMTree the base doc,save
	 * @param pPEle the parent,Files
	 */
	public void _SaveXML(Document pDOMTree,Element pPEle) throws CloneNotSupportedException,IOException,
	   IllegalAccessException, NoSuchFieldException, InstantiationException, Exception{
		final boolean RAW_XML = true;
		Element pEle;
		String pEleName;
		if(RAW_XML){
			/**save as raw XML */
			if(reportInfo.elementNameList != null){ /* there is specifications */
				// With a name list, only the first entry matching the variable or sum variable
				// name (ignoring case) is written. If nothing matches, nothing is written and
				// lpElementName is not used.
				for(int i = 0; i < reportInfo.elementNameListCount; i++){
					if((lpVariableOrg != null&& lpVariableOrg.equalsIgnoreCase(reportInfo.elementNameList[i].pVarName)) 
							|| (lpSumVariableOrg != null && lpSumVariableOrg.equalsIgnoreCase( reportInfo.elementNameList[i].pVarName	))){
						pEle = pDOMTree.createElement(reportInfo.elementNameList[i].pEleName);
						pPEle.appendChild(pEle);
						TMessage tMsg = new TMessage();
						// The text node is added only when message 1106 returns a positive result.
						if(_ExeMsg( 1106, tMsg)>0)
							pEle.appendChild(pDOMTree.createTextNode(tMsg.SLParam));
						return;
					}
				}
				return;
			}
			if(lpElementName != null){
				pEle = pDOMTree.createElement(lpElementName);
				pPEle.appendChild(pEle);
				TMessage tMsg = new TMessage();
				if(_ExeMsg( 1106, tMsg)>0)
					pEle.appendChild(pDOMTree.createTextNode(tMsg.SLParam));
			}
		}else{
			/** save as RDataSet simple XML*/
			pEleName = null;
			if(reportInfo.elementNameList != null){ /* there is specifications */
				for(int i = 0; i < reportInfo.elementNameListCount; i++){
					if((lpVariableOrg != null&& lpVariableOrg.equalsIgnoreCase(reportInfo.elementNameList[i].pVarName)) 
							|| (lpSumVariableOrg != null && lpSumVariableOrg.equalsIgnoreCase(reportInfo.elementNameList[i].pVarName))){
						pEleName = reportInfo.elementNameList[i].pEleName;
						break;
					}
				}
			}else if(lpElementName != null)
				pEleName = lpElementName;
			if(pEleName == null) return;
			/* Record for Main data */
			pEle = null;
			if(_rinfo.m_MRecNo != reportInfo.exportInfo.mainRecordNumCur){
				pEle = pDOMTree.createElement("Record");
				if(reportInfo.exportInfo.elementRDDataSetMain != null)
					reportInfo.exportInfo.elementRDDataSetMain.appendChild(pEle);
				reportInfo.exportInfo.elementRecordMain = pEle;
				reportInfo.exportInfo.mainRecordNumCur = _rinfo.m_MRecNo;
			}
			/* RdDataSet and Record Sub */
			if(documentInfo.bUseSubPage){
				/* create new record */
				if(_rinfo.m_SNo != reportInfo.exportInfo.subNumCur){
					pEle = pDOMTree.createElement("RdDataSet");
					if(reportInfo.exportInfo.elementRDDataSetMain != null)
						reportInfo.exportInfo.elementRDDataSetMain.appendChild(pEle);
					reportInfo.exportInfo.elementRDDataSetSub = pEle;
					reportInfo.exportInfo.subNumCur = _rinfo.m_SNo;
				}
				if(_rinfo.m_SRecNo != reportInfo.exportInfo.subRecordNumCur){
					pEle = pDOMTree.createElement("Record");
					if(reportInfo.exportInfo.elementRDDataSetSub != null)
						reportInfo.exportInfo.elementRDDataSetSub.appendChild(pEle);
					reportInfo.exportInfo.elementRecordSub = pEle;
					reportInfo.exportInfo.subRecordNumCur = _rinfo.m_SRecNo;
				}
			}
			if(documentInfo.bUseSubPage && bDataSrcType != 1) pEle = reportInfo.exportInfo.elementRecordSub;
			else pEle = reportInfo.exportInfo.elementRecordMain;
			if(pEle == null) return;
			TMessage tMsg = new TMessage();
			if(_ExeMsg( 1106, tMsg)>0)
				//Outputs text directly. No modifying("｜","<BR/>")
				pEle.setAttribute(pEleName, tMsg.SLParam);
		}
	}

	/** Writes this frame and every paragraph; the range parameters are not used. */
	public void _WriteParag(final DohStreamBuf os,final int sparag,final int eparag,final int sline,final int eline) throws IOException, IllegalAccessException,NoSuchFieldException,InstantiationException{
		os.putB(S_HTEFRAME);
		os.PutChar('{');
		super._SaveYou(os);
		// Category is written only when it is not 1, and protection only when it is positive.
		if(bCategory != 1){
			os.putB(S_TEXTCATEGORY);
			os.PutChar('{');
            os.putSB(bCategory);
			os.PutChar('}');
		}
		if(bProtect > 0){
			os.putB(S_WRITEPROTECT);
			os.PutChar('{');
            os.putSB(bProtect);
			os.PutChar('}');
		}
		for(int i = 0; i < nParag; i++){
			pParag[i]._SaveYou(os);
		}
		os.PutChar('}');
	}

	/** Parse Something (SUMMARIZING,USERCOND...etc) */
	public int _ParseContents(final String pParseString){
		RdVisitor visitor= null;
		if(pParseString != null){
			// The old user condition is cleared first, so a ParseException leaves it null and
			// returns 0.
			if(_AFUserCondHead != null) _AFUserCondHead = null;
			try{
				visitor = new RdVisitor(pParseString, reportGenerator);
			} catch(final ParseException e){
				CxLogger.getInstance().MessageBoxRD(Global.loadString(20099),Global.msgTitle,2,e);
				return 0;
			} catch(Exception e){
				CxLogger.getInstance().MessageBoxRD(e.toString(),null,32,e);
			}
			_AFUserCondHead = visitor;
		}else{ /* NULL means reanalyze the string resource */
			_AFHead = null;
			lpAFCondList = null;
			if(numCondStr > 0){
				// With TABLEFETCH or FIELDQUERY in use, the list is created and only the first
				// condition is cleared. No condition strings are parsed.
				if(bTableFetch>0){
					lpAFCondList = new AFConditon(numCondStr);
					lpAFCondList.CL[0]._AFCondition = null;
					return 1;
				}else if(bFieldQuery>0){
					lpAFCondList = new AFConditon(numCondStr);
					lpAFCondList.CL[0]._AFCondition = null;
					return 1;
				}
				// A ParseException on any entry returns 0, and entries parsed before it stay set.
				lpAFCondList = new AFConditon(numCondStr);
				for(int i=0;i<numCondStr;i++){
					/* Condition */
					if(lpCondListStr[i]._ConditionStr != null && lpCondListStr[i]._ConditionStr.length() > 0){
						try{
							visitor = new RdVisitor(lpCondListStr[i]._ConditionStr, reportGenerator);
						} catch(final ParseException e){
							lpAFCondList.CL[i]._AFCondition = null;
							CxLogger.getInstance().MessageBoxRD(Global.loadString(20099),Global.msgTitle,2,e);
							return 0;
						} catch(final Exception e){
							visitor = null;
							CxLogger.getInstance().MessageBoxRD(e.toString(),null,32,e);
						}
						lpAFCondList.CL[i]._AFCondition = visitor;
					}
					/* Condition value */
					if(lpCondListStr[i]._ValueStr != null && lpCondListStr[i]._ValueStr.length() > 0
							&& lpCondListStr[i]._ValueStr.charAt(0) != ' '){
						try{
							visitor = new RdVisitor(lpCondListStr[i]._ValueStr, reportGenerator);
						} catch(final ParseException e){
							lpAFCondList.CL[i]._AFValue = null;
							CxLogger.getInstance().MessageBoxRD(Global.loadString(20099),Global.msgTitle,2,e);
							return 0;
						} catch(final Exception e){
							visitor = null;
							CxLogger.getInstance().MessageBoxRD(e.toString(),null,32,e);
						}
						lpAFCondList.CL[i]._AFValue = visitor;
					}
				}
			}else if(lpSummarize!= null 
					&& lpSummarize.replaceAll("[\r\n]+", "").trim().length() > 0){
				/* The summarizing script is parsed only when no other script is in use */
				if(bUseOtherScr == 0){/* SUMMARIZING */
					try{
						visitor = new RdVisitor(lpSummarize, reportGenerator);
					} catch(final ParseException e){
						_AFHead = null;
						CxLogger.getInstance().MessageBoxRD(Global.loadString(20099),Global.msgTitle,2,e);
						return 0;
					} catch(final Exception e){
						CxLogger.getInstance().MessageBoxRD(e.toString(),null,32,e);
					}
					_AFHead = visitor;
				}
			}
		}
		// 1 means success. Errors other than ParseException are logged and still reach this point.
		return 1;
	}

    public int _RWGetValue(boolean bIsTextBox) throws 
		CloneNotSupportedException, IOException, IllegalAccessException, 
		NoSuchFieldException, InstantiationException, Exception {

		int	ret = 1;
		SQL2C	_tmpValue = new SQL2C();

		// With no expression and no conditions, a value can come only from the other script;
		// otherwise -1.
		if (_AFHead == null && numCondStr == 0) {
			if (this.bUseOtherScr > 0 && this.lpSummarize != null && this.lpSummarize.length() > 0) {
				_Value.Reset();
				STR	m_szTarget = new STR();
				STR	m_szUserDefine = new STR();
				// A result of 0 means no field was substituted, so the raw script text is used.
				if (documentInfo._GetFieldValStringInScript(this.lpSummarize, m_szTarget, reportInfo)
						== 0)
					m_szTarget.s = this.lpSummarize;

				STR strResult = new STR();
				int	userdefinesize = 0;
				// The document's user script is prepended, followed by a blank line, only when the
				// frame uses the same script kind as the document.
				if (this.bUseOtherScr == documentInfo.bUseOtherScript && documentInfo.pUserDefineScript != null) {						
					if (documentInfo._GetFieldValStringInScript(
							documentInfo.pUserDefineScript, m_szUserDefine, reportInfo) == 0)
							m_szUserDefine.s = documentInfo.pUserDefineScript;

					userdefinesize = m_szUserDefine.s.length();
				}
				String pRunScript;
				if (userdefinesize > 0) {
					pRunScript = m_szUserDefine.s + "\r\n\r\n" + m_szTarget.s;
				} else {
					pRunScript = m_szTarget.s;
				}

				// The engine index is bUseOtherScr - 1, so bUseOtherScr is 1-based; only values
				// above 0 get here.
				reportInfo.getScriptExecutor().process(pRunScript, strResult, this.bUseOtherScr - 1, 1);
				_Value._SQLType = 1;
				_Value._str = strResult.s;
				return 1;
			} else {
				return	-1;
			}
		} else if (this.numCondStr > 0) {

			int cntCondStr = 0;
			for (; cntCondStr < this.numCondStr; cntCondStr++) {
				_tmpValue.Reset();
				//lpAFCondList 가 널이면 더 진행하지 않는다
				if (this.lpAFCondList == null) {
					return	-1;
				}

				if (this.lpAFCondList.CL[cntCondStr]._AFCondition != null) {
					this.lpAFCondList.CL[cntCondStr]._AFCondition.Evaluate(_tmpValue, this.bNumEx);
					
					// A condition counts as met when it is non-zero in decimal mode, but only when
					// strictly positive in double mode, so a negative double result does not
					// select its branch.
					if ((this.bNumEx ? _tmpValue._decNumber.compareTo(BigDecimal.ZERO) != 0: _tmpValue._double > 0))
						break;
				}
			}

			if (cntCondStr >= this.numCondStr) {			
				/* 조건을 만족시키지 못하면 마지막 Value 출력하고 에러를 0으로 세팅한다. */
				_tmpValue.Reset();			
				// The loop ran out, so cntCondStr equals numCondStr and the last entry is used. A
				// value is assigned only when that entry has no condition (an otherwise branch);
				// if it has one, _Value keeps its previous content and ret stays 1.
				if (this.lpAFCondList.CL[cntCondStr - 1]._AFCondition == null) {
					if (this.lpAFCondList.CL[cntCondStr - 1]._AFValue != null) {
						this.lpAFCondList.CL[cntCondStr - 1]._AFValue.Evaluate(_tmpValue,this.bNumEx);
					} else {
						_tmpValue._SQLType = 1;
						_tmpValue._str = " ";
					}
					this._Value.assign(_tmpValue);
					this._Value._error = 0;

					if (_tmpValue._exec != null) {
						// The command runs only in form mode 0 or for a text box.
						if (documentInfo.F_RWForm == 0 || bIsTextBox)
							_ExecCommand(_tmpValue._exec);
					}
					if (_tmpValue._SQLType == 100 && this.lpCondListStr[cntCondStr - 1]._ValueStr != null){
						String lpSum = this.lpCondListStr[cntCondStr - 1]._ValueStr.toLowerCase();
						if (lpSum.contains("loadimage")) {
							this._LoadBitmpFlag = true;
						}
						if (lpSum.contains("loadswf")) 	{
							this._LoadSwfFlag = true;
						}
					} 
					
					_RealizeLoadHtmlFlag(this.lpCondListStr[cntCondStr - 1]._ValueStr);
				}
			} else {
				_tmpValue.Reset();
				if (this.lpAFCondList.CL[cntCondStr]._AFValue != null) {
					this.lpAFCondList.CL[cntCondStr]._AFValue.Evaluate(_tmpValue, this.bNumEx);
				} else {

					_tmpValue._SQLType = 1;
					_tmpValue._str = " ";
				}

				this._Value.assign(_tmpValue);
				this._Value._error = 0;
				if (_tmpValue._exec != null) {
					if (documentInfo.F_RWForm == 0 || bIsTextBox)
						_ExecCommand(_tmpValue._exec);
				}

				if (_tmpValue._SQLType == 100 && this.lpCondListStr[cntCondStr]._ValueStr != null)	{
					String lpSum = this.lpCondListStr[cntCondStr]._ValueStr.toLowerCase();
					if (lpSum.contains("loadimage")) {
						this._LoadBitmpFlag = true;
					}
					if (lpSum.contains("loadswf")) {
						this._LoadSwfFlag = true;
					}
				} 

				_RealizeLoadHtmlFlag(this.lpCondListStr[cntCondStr]._ValueStr);
			}
		} else {
			if ((!(this instanceof KBarCode))) {
				// currentObj is set only for the duration of Evaluate and cleared right after;
				// KBarCode frames are not registered.
				this.reportInfo.currentObj = (HTE_Text) this; //evaluate안에서 보는 Object
			}
			
			// A null result sets ret to -1, but the evaluated value is still assigned below.
			if(_AFHead.Evaluate(_tmpValue,bNumEx)==null)
				ret = -1;
			
			this.reportInfo.currentObj = null;
			// Type 102 leaves _Value unchanged.
			if(_tmpValue._SQLType==102){ 
			} else {
				this._Value.assign(_tmpValue);
				this._Value._error=0;
				if (_tmpValue._exec != null){
					if (documentInfo.F_RWForm == 0 || documentInfo.F_RWForm == 2 || bIsTextBox)
					{
						if (_tmpValue._exec.length == 0)
							_ExecCommand(_tmpValue._exec);
					}
				}
				if (_tmpValue._SQLType == 100 && lpSummarize != null) {
					String lpSum = this.lpSummarize.toLowerCase();
					if (lpSum.contains("loadimage")) {
						this._LoadBitmpFlag = true;
					}

					if (lpSum.contains("loadswf")) {
						this._LoadSwfFlag = true;
					}
				}

				_RealizeLoadHtmlFlag(lpSummarize);
			}
			// A type-0 result is replaced by an empty string.
			if (_tmpValue._SQLType == 0)
				_SetString("", 1, 1, true);
			
		}

		// A changed value (_rChange == 1) gets format 100 reapplied.
		if (this._Value._rChange == 1) {
			_SetFormat((byte) 100);
		}

		return	ret;
	}
    /**
     * Returns 1 when a value was set, and 0 on null input, an empty date, time or timestamp, or an
     * unhandled column type.
     */
    public int	_RWSetValue(RESULTCOL lpCol, String pCol) {
    	int	nCnt=0;
    	int	len;
    	char ch;
    	String p;
    	String nBuff="";
    	if (lpCol == null || pCol == null)
		return	0;

    	int	iYear=0, iMonth=0, iDay=0;
    	
   		_Value.Reset();
		_Value._SQLType = lpCol.nCType;
		switch (lpCol.nCType) {
		case -22:
		case -7:
		case -6:
		case -5:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			if (Global._CheckNumberString(pCol)) {
				// Decimal source columns, bNumEx, or text longer than 15 characters go to
				// BigDecimal, since a double keeps only about 15 significant digits. The length
				// counts sign and point too, so "-12345678901234" (15 characters) still becomes a
				// double.
				if (_Value._SQLType == -22 ||  bNumEx || pCol.trim().length() > 15) {
					_Value._SQLType = -22;
					_Value._decNumber = new  BigDecimal(pCol.trim());
					
				} else {
					_Value._double = Double.parseDouble(pCol);
				}
			} else {
				_Value._SQLType = 1;
				_Value._str = pCol;
			}
			break;
		case -21:
		case -4:
			_Value._SQLType = 100;
			_Value._str = pCol;
			break;
		case -20:		
		case -3:		
		case -2:		
		case 1:
		case 12:
			_Value._str = pCol;
			if (this.bFrameFormat >= 7&& this.bFrameFormat <= 11 ||
					this.bFrameFormat >= 25&& this.bFrameFormat <= 34 ||
					this.bFrameFormat >= 43&& this.bFrameFormat <= 44 ||
					this.bFrameFormat == 65) {
				String datebuf = _Value._str;
				int i = 0;
				String q = Global._tcstok( datebuf,i,  " -\\\n\t/" );
				// A single separator-free token of 8 or more characters is read as yyyyMMdd:
				// characters 0-3 are the year, 4-5 the month, 6-7 the day.
				if (q != null && datebuf.length() == q.length() && q.length() >= 8) {
					try{
						iYear = Global._ttoi(q.substring(0,4));
						iMonth = Global._ttoi(q.substring(4,6));
						iDay = Global._ttoi(q.substring(6,8));
					} catch (Exception e) {
						iMonth = iDay = 0;
					}
				} else {					
					try{
						while (q != null) {
							if (q.length() == 4) {
								iYear = Global._ttoi(q);
							} else if (iMonth == 0) {
								iMonth = Global._ttoi(q);
								// A first token that is not 4 characters but exceeds 12 is taken
								// as the year, and month is reset so the next token becomes the
								// month.
								if (iMonth > 12) {
									iYear = iMonth;
									iMonth = 0;
								}
							} else if (iDay == 0)
								iDay = Global._ttoi(q);

							i += q.length()+1;
							q = Global._tcstok( datebuf,i,  " -\\\n\t/" );
						}
					} catch (Exception e) {
						CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
						iMonth=iDay=0;
					}
				}

				// Fallback: keep only the digits, and read exactly eight of them as yyyyMMdd.
				if (iMonth==0 || iDay==0) {
					StringBuilder datastr=new StringBuilder();				
					int len2=_Value._str.length();			
					for(int i2=0;i2<len2;i2++ ){
						if (Character.isDigit(_Value._str.charAt(i2))) {						
							datastr.append( _Value._str.charAt(i2));
						}
					}			
					if (datastr.length()==8) {
						iYear =(datastr.charAt(0)-'0')*1000+(datastr.charAt(1)-'0')*100+(datastr.charAt(2)-'0')*10+(datastr.charAt(3)-'0'); 
						iMonth=(datastr.charAt(4)-'0')*10+(datastr.charAt(5)-'0');
						iDay =(datastr.charAt(6)-'0')*10+(datastr.charAt(7)-'0');
					}
				}
				// The text becomes a date (type 9) only when month and day are both positive; the
				// year may still be 0. Otherwise it stays a string.
				if (iMonth > 0 && iDay > 0) {
					_Value._str = null;
					_Value._SQLType = 9;
					_Value._date.year = (short)iYear;
					_Value._date.month = (short)iMonth;
					_Value._date.day = (short)iDay;
				} 
			} else if (this.bFrameFormat >= 12&& this.bFrameFormat <= 17) {
			}
			break;
		case -1:
			_Value._SQLType = -1;
			_Value._str = pCol;
			break;
		case 9:
			if (pCol.length() == 0) {
				_Value._SQLType = 0;				
				return 0;
			}
			int		i = 0;
			
			String q = Global._tcstok( pCol, i, " -\\\n\t/" );
			if (q != null && pCol.length() == q.length() && q.length() >= 8) {
				try{
					_Value._date.year = (short)Global._ttoi(q.substring(0,4));
					_Value._date.month = (short)Global._ttoi(q.substring(4,6));
					_Value._date.day = (short)Global._ttoi(q.substring(6,8));
				} catch (Exception e) {
					_Value._date.year = _Value._date.month = _Value._date.day = 0;
				}
			} else {
				boolean	bTimestamp = false;
				int iHour = 0;
				int iMinute = 0;
				int iSecond = 0;
				while (q != null) {
					// The iYear check stops a later 4-character token from overwriting the year.
					if (iYear == 0 && q.length() == 4) {
						iYear = Global._ttoi(q);
					} else if (iMonth == 0) {
						iMonth = Global._ttoi(q);
						if (iMonth > 12) {
							iYear = iMonth;
							iMonth = 0;
						}
					} else if (iDay == 0)
						iDay = Global._ttoi(q);

					i += q.length()+1;
					q = Global._tcstok( pCol, i, " -\\\n\t/" );
					// Stop once all three parts are known, so q is left pointing at the time part.
					if (iYear > 0 && iMonth > 0 && iDay > 0)
						break;
				}

				// 날짜 뒤에 남은 토큰은 시:분:초로 읽는다
				if (q != null) {
					i = 0;				
					String r = Global._tcstok( q, i, ":." );
					// Hour, minute and second must all start with a digit; otherwise the value
					// stays a plain date and any hour or minute read is dropped.
					if (r != null && Character.isDigit(r.charAt(0))) {
						iHour = Global._ttoi(r);
						i += r.length()+1;
						r = Global._tcstok( q, i, ":." );
						if (r != null && Character.isDigit(r.charAt(0))) {
							iMinute = Global._ttoi(r);
							i += r.length()+1;
							r = Global._tcstok( q, i, ":." );
							if (r != null && Character.isDigit(r.charAt(0))) {
								iSecond = Global._ttoi(r);
								bTimestamp = true;
							}
						}
					}
				}
				if (bTimestamp) {
					_Value._SQLType = 11;
					_Value._timestamp.year = (short)iYear;
					_Value._timestamp.month = (short)iMonth;
					_Value._timestamp.day = (short)iDay;
					_Value._timestamp.hour = (short)iHour;
					_Value._timestamp.minute = (short)iMinute;
					_Value._timestamp.second = (short)iSecond;
				} else {
					_Value._date.year = (short)iYear;
					_Value._date.month = (short)iMonth;
					_Value._date.day = (short)iDay;
				}

			}
			break;
		case 10:
			nBuff="";
			p=pCol;
			len = p.length();
			if (len == 0) {
				_Value._SQLType = 0;
				return 0;
			}
			nCnt=0;
			//hour
			while(nCnt<len)	{		
				ch=p.charAt(nCnt);
				if (Character.isDigit(ch)) {
					nBuff=nBuff+ch;	
					nCnt++;
				}
				else {
					break;
				}
			}
			try{
				_Value._time.hour = (short)Global._ttoi(nBuff);
			} catch (Exception e) {
				_Value._time.hour  = 0;
			}
			
			//-
			while(nCnt<len)	{		
				ch=p.charAt(nCnt);
				if (Character.isDigit(ch)) {
					break;
				}
				else {
					nCnt++;
				}
			}
			//minute
			if (nCnt==len) {
				break;
			}
			nBuff="";
			while(nCnt<len)	{		
				ch=p.charAt(nCnt);
				if (Character.isDigit(ch)) {
					nBuff=nBuff+ch;	
					nCnt++;
				}else {
					break;
				}
			}
			_Value._time.minute = (short)Global._ttoi(nBuff);

			//	:
			while(nCnt<len)	{		
				ch=p.charAt(nCnt);
				if (Character.isDigit(ch)) {
					break;
				}
				else {
					nCnt++;
				}
			}
			//second
			if (nCnt==len) {
				break;
			}
			nBuff="";
			while(nCnt<len)	{		
				ch=p.charAt(nCnt);
				if (Character.isDigit(ch)) {
					nBuff=nBuff+ch;	
					nCnt++;
				}else {
					break;
				}
			}
			_Value._time.second = (short)Global._ttoi(nBuff);
			break;
		case 11:
			nBuff="";
			p=pCol;
			len = p.length();
			if (len == 0) {
				_Value._SQLType = 0;
				return 0;
			}
			nCnt=0;
			p=pCol;
			while(nCnt<len)	{		
				ch=p.charAt(nCnt);
				if (Character.isDigit(ch)) {
					nBuff=nBuff+ch;	
					nCnt++;
				}
				else {
					break;
				}
			}
			
			// A digit-only string of 14 or more characters is read as yyyyMMddHHmmss.
			if (len == nBuff.length() && nBuff.length()>=14) {
				_Value._timestamp.year = (short)Global._ttoi( nBuff.substring(0,4) );
				_Value._timestamp.month = (short)Global._ttoi( nBuff.substring(4,6) );
				_Value._timestamp.day = (short)Global._ttoi( nBuff.substring(6,8) );
				_Value._timestamp.hour = (short)Global._ttoi( nBuff.substring(8,10) );
				_Value._timestamp.minute = (short)Global._ttoi( nBuff.substring(10,12) );
				_Value._timestamp.second = (short)Global._ttoi( nBuff.substring(12,14) );
			}else {
				//년                              
				if (nBuff.length()<=4) {
					_Value._timestamp.year = (short)Global._ttoi(nBuff);	
				}
				else {
					_Value._timestamp.year = 0;
				}
				
				//-
				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						break;
					}
					else {
						nCnt++;
					}
				}
				//월
				if (nCnt==len) {
					break;
				}
				nBuff="";
				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						nBuff=nBuff+ch;	
						nCnt++;
					}else {
						break;
					}
				}
				_Value._timestamp.month = (short)Global._ttoi(nBuff);

				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						break;
					}
					else {
						nCnt++;
					}
				}
				if (nCnt==len) {
					break;
				}
				nBuff="";
				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						nBuff=nBuff+ch;	
						nCnt++;
					}else {
						break;
					}
				}
				_Value._timestamp.day = (short)Global._ttoi(nBuff);

				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						break;
					}
					else {
						nCnt++;
					}
				}
				if (nCnt==len) {
					break;
				}
				nBuff="";
				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						nBuff=nBuff+ch;	
						nCnt++;
					}else {
						break;
					}
				}
				_Value._timestamp.hour = (short)Global._ttoi(nBuff);

				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						break;
					}
					else {
						nCnt++;
					}
				}
				if (nCnt==len) {
					break;
				}
				nBuff="";
				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						nBuff=nBuff+ch;	
						nCnt++;
					}else {
						break;
					}
				}
				_Value._timestamp.minute= (short)Global._ttoi(nBuff);
				//   :
				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						break;
					}
					else {
						nCnt++;
					}
				}
				if (nCnt==len) {
					break;
				}
				nBuff="";
				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						nBuff=nBuff+ch;	
						nCnt++;
					}else {
						break;
					}
				}
				_Value._timestamp.second= (short)Global._ttoi(nBuff);
			}
			break;
		default:
			// An empty string is set only when lpSummarize is non-null; 0 is returned either way.
			if (lpSummarize != null) {
				_Value._SQLType = 1;
				_Value._str = "";
			}
			return 0;
		}
		return 1; 
    }
    public void	_RWChangeData_Ex(TMessage Msg, boolean bRunExe) throws CloneNotSupportedException, IOException,
	IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
    	// Frames already holding an error are not refreshed.
    	if (this._Value._error != 0)
    		return;

    	this._RWChangeData();
        if(bRunExe){
	    	if (this._Value._exec != null && this._Value._exec.length > 0) 
	    		this._ExecCommand(this._Value._exec);
        }

    	if (_Hyperlink != null)	{
    		// The hyperlink target is cleared before message 1222 is sent.
    		_Hyperlink.m_szTarget = null;
    		_ExeMsg(1222, Msg);
    	}
    	
    }

    /*
     * 프레임의 부모의 기본클래스
     *
     */

	/**
	 * Frame에 있는 데이터를 문자열로 변환한다.
	 *
	 * @throws CloneNotSupportedException
	 * @throws IOException
	 * @throws Exception
	 */
	public void _RWChangeData() throws IOException, CloneNotSupportedException, Exception {
		String strbuf;
		STR nBuff;

		bSkipFormat = 0;
		if (bFrameFormat == (byte) -1) {
			bFrameFormat = 0;
		}

		if (_Value._error != 0)
			return;

		nBuff = new STR();
		strbuf = "";
		switch (_Value._SQLType) {

		case -7: // ODBC_BIT
		case -6: // ODBC_TINYINT
		case -5: // ODBC_BIGINT
		case -22:
		case 2: // ODBC_NUMERIC
		case 3: // ODBC_DECIMAL
		case 4: // ODBC_INTEGER
		case 5: // ODBC_SMALLINT
		case 6: // ODBC_FLOAT
		case 7: // ODBC_REAL
		case 8: { // ODBC_DOUBLE
			int nbformat;

			if (bFrameFormat <= 0)
				nbformat = 1; // 기본
			else
				nbformat = bFrameFormat;

			switch (nbformat) {
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 43:
			case 44:
			case 65:
			{
				SQL2C tValue = new SQL2C();
				String numBuf = new java.text.DecimalFormat("#").format(_Value._double);
				String tmpBuf;
				if (_Value._SQLType == -22 && _Value._decNumber != null) {
					tmpBuf = _Value._decNumber.toString();
				} else {
					tmpBuf = Global.FLOAT_FORMAT.get().format(_Value._double);
				}
				
				if (tmpBuf.length() >= 8) {
					// 숫자를 yyyyMMdd 형태로 보고 년, 월, 일을 나눈다.
					if (numBuf.length() >= 4)
						tValue._date.year = (short) Global._ttoi(numBuf.substring(0, 4));

					if (numBuf.length() >= 6)
						tValue._date.month = (short) Global._ttoi(numBuf.substring(4, 6));

					if (numBuf.length() >= 8)
						tValue._date.day = (short) Global._ttoi(numBuf.substring(6, 8));
					
					m_XlsDateTime.wYear = tValue._date.year;
					m_XlsDateTime.wMonth = tValue._date.month;
					m_XlsDateTime.wDay = tValue._date.day;

					if (bJapYear > 0) {
						Global.SetJapanDateFormat(nbformat, tValue._date, nBuff, lpFrontMask, lpMiddle, bCheckZero,
								dwSysFormatOpt, bENJapYear, reportInfo.ciLocale, reportInfo.useGanNen);
						// sTime 설정
						sTime.wYear = tValue._date.year;
						sTime.wMonth = tValue._date.month;
						sTime.wDay = tValue._date.day;
					} else {
						Global.SetDateFormat(nbformat, tValue._date, nBuff, lpMiddle, bCheckZero, dwSysFormatOpt,
								reportInfo.ciLocale);
					}
				}
				
				
				break;
			}
			default: // nbformat 숫자일때
				if (_Value._SQLType == -22) {
					Global.SetDecNumberFormat(nbformat, _Value._decNumber, nBuff, bCheckZero, bNoDisplayZero,
							dwSysFormatOpt, reportInfo.ciLocale);
				} else {
					Global.SetNumericFormat(nbformat, _Value._double, nBuff, bCheckZero, bNoDisplayZero, dwSysFormatOpt,
							reportInfo.ciLocale);
				}

				if (reportInfo.numericRus == true) {
					// 러시아용: 천단위 콤마(,)는 공백으로, 소수점(.)은 콤마(,)로 바꾼다
					nBuff.s = Global.replace(nBuff.s, ',', " ");
					nBuff.s = Global.replace(nBuff.s, '.', ",");
				}
				break;
			}
			if ((lpFrontMask != null) && (bJapYear == 0))
				strbuf = lpFrontMask;
			strbuf += nBuff.s;

			// 뒤 부가문자열 처리
			if (lpRearMask != null)
				strbuf += lpRearMask;
			_SetString(strbuf, 1, 1, true);
			break;
		}
		case -2:
		case -3:
		case -20:
		case 1: // ODBC_CHAR
		case 12: {

			if (_Value._str != null) {

				if (_Value._str.length() != 0) {
					// 앞에 공백이 있으면 뒤 공백을 제거하지 않음
					if (_Value._str.charAt(0) != ' ' && (reportInfo.commonParamFlag & 0x1) == 0)
						_Value._str = Global.StrRTrim(_Value._str, ' ');

					if (!documentInfo.isUnicode()) {
						// 0xFF 값이 저장되여 있을경우 그 앞까지만 글자를 처리한다.
						int pinx = _Value._str.indexOf((char) 0xFF);
						if (pinx != -1) {
							_Value._str = _Value._str.substring(0, pinx);
						}
					}
				}

				switch (bFrameFormat) {
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
				case 43:
				case 44:
				case 46:
				case 65:
				{
					SQL2C tValue = new SQL2C();
					String szTmp = _Value._str;

					szTmp = szTmp.trim();

					// 8자리 이상일 때 yyyyMMdd로 해석한다.
					if (szTmp.length() >= 8)
					{

						try {
							tValue._date.year = (short) Global._ttoi(szTmp.substring(0, 4));
							tValue._date.month = (short) Global._ttoi(szTmp.substring(4, 6));
							tValue._date.day = (short) Global._ttoi(szTmp.substring(6, 8));
						} catch (Exception e) {
							CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
							tValue._date.year = tValue._date.month = tValue._date.day = 0;
						}

						m_XlsDateTime.wYear = tValue._date.year;
						m_XlsDateTime.wMonth = tValue._date.month;
						m_XlsDateTime.wDay = tValue._date.day;

						if (tValue._date.year == 0 && tValue._date.month == 0 && tValue._date.day == 0) {
							_SetString(_Value._str, 1, 1, true);
							break;
						}

						if (bJapYear > 0) {
							Global.SetJapanDateFormat(bFrameFormat, tValue._date, nBuff, lpFrontMask, lpMiddle,
									bCheckZero, dwSysFormatOpt, bENJapYear, reportInfo.ciLocale,
									reportInfo.useGanNen);
							// sTime 설정
							sTime.wYear = tValue._date.year;
							sTime.wMonth = tValue._date.month;
							sTime.wDay = tValue._date.day;
						} else {
							Global.SetDateFormat(bFrameFormat, tValue._date, nBuff, lpMiddle, bCheckZero,
									dwSysFormatOpt, reportInfo.ciLocale);
						}

					} else {
						_SetString(_Value._str, 1, 1, true);
						break;
					}

					if (lpFrontMask != null && bJapYear == 0)
						strbuf = lpFrontMask;

					strbuf += nBuff.s;

					if (lpRearMask != null)
						strbuf += lpRearMask;
					_SetString(strbuf, 1, 1, true);
					break;
				}
				default: {
					// 엑셀 저장 옵션이 있고 Format(0)이며 요약식에 format( 이 없으면 포맷을 -1로 둔다.
					if ((reportInfo.exportInfo.saveExcelOpt & 0x4) > 0 && bFrameFormat == 0 && (lpSummarize == null || !lpSummarize.contains("format("))) {
						bFrameFormat = -1;
					}

					// 기타 사용자 포멧 처리
					if (bFrameFormat > 0) {
						bSkipFormat = 0;
						if (
		
						(bFrameFormat >= 1 && bFrameFormat <= 6) ||
						(bFrameFormat >= 19 && bFrameFormat <= 24) || (bFrameFormat >= 39 && bFrameFormat <= 42)
								|| (bFrameFormat >= 49 && bFrameFormat <= 50)
								|| (bFrameFormat >= 51 && bFrameFormat <= 64)) {
							bSkipFormat = 1;
						}
					}
					ConvHTML();
					break;
				}
				}
			}
			break;
		}

		// 값이 파일 경로일 때 파일 내용을 읽어 출력한다.
		case -1: {
			FComSet TFcomSet = new FComSet();
			if (_Value._str != null && _Value._str.length() != 0) {
				int orignfsize = OrignFontSize;
				OrignFontSize = 0;
				_SetString("", 1, 1, false);
				OrignFontSize = orignfsize;
				if (pParag[0] != null && pParag[0].nbfcom > 0)
					pParag[0].FindFComSet(0, TFcomSet);

				// 폰트 크기 (comcode 9)
				if (OrignFontSize == 0) {
					for (int i = 0; pParag[0] != null && i < pParag[0].nbfcom; i++) {
						if (pParag[0].fcom[i].comcode == 9) {
							OrignFontSize = pParag[0].fcom[i].oprnd1;
							break;
						}
					}
				}
				// 장평 (comcode 10)
				if (OrignJangSize == 0) {
					for (int i = 0; pParag[0] != null && i < pParag[0].nbfcom; i++) {
						if (pParag[0].fcom[i].comcode == 10) {
							OrignJangSize = pParag[0].fcom[i].oprnd1;
							break;
						}
					}
				}
				if (OrignFontSize == 0) {
					if (documentInfo._bDetailFontSize)
						OrignFontSize = 100;
					else
						OrignFontSize = 10;
				}
				if (OrignJangSize == 0)
					OrignJangSize = 100;

				File file = new File(_Value._str);
				if (file.exists() && file.canRead()) {
					int nLen = (int) file.length();
					byte[] pTmp = new byte[nLen];
					FileInputStream fin = new FileInputStream(file);
					fin.read(pTmp);
					fin.close();
					String pStr;
					if (documentInfo.isUnicode())
						pStr = new String(pTmp, Global.getCharset("UTF-8"));
					else
						pStr = new String(pTmp, Global.getCharset("MS949"));
					_SetString(pStr, 1, 1, true);
					_Value._str = pStr;
				} else {
					_SetString("", 1, 1, true);
				}
				_RunAutoFontSizeAdjust(false);
				_RunAutoJangpyeongAdjust(false);
				ConvHTML();
			} else {
				_SetString("", 1, 1, false);
			}
			break;
		}

		case 9: // ODBC_DATE
		{
			int nbformat;
			if (bFrameFormat <= 0)
				nbformat = 10; // 기본
			else
				nbformat = bFrameFormat;

			m_XlsDateTime.wYear = _Value._date.year;
			m_XlsDateTime.wMonth = _Value._date.month;
			m_XlsDateTime.wDay = _Value._date.day;

			if (bJapYear > 0) {
				Global.SetJapanDateFormat(nbformat, _Value._date, nBuff, lpFrontMask, lpMiddle, bCheckZero,
						dwSysFormatOpt, bENJapYear, reportInfo.ciLocale, reportInfo.useGanNen);
				// sTime 설정
				sTime.wYear = _Value._date.year;
				sTime.wMonth = _Value._date.month;
				sTime.wDay = _Value._date.day;
			} else {
				Global.SetDateFormat(nbformat, _Value._date, nBuff, lpMiddle, bCheckZero, dwSysFormatOpt,
						reportInfo.ciLocale);
			}

			if ((lpFrontMask != null) && (bJapYear == 0))
				strbuf = lpFrontMask;
			strbuf += nBuff.s;
			if (lpRearMask != null)
				strbuf += lpRearMask;
			_SetString(strbuf, 1, 1, true);
			break;
		}
		case 10: // ODBC_TIME
		{
			int nbformat;
			if (bFrameFormat <= 0)
				nbformat = 16; // 기본
			else
				nbformat = bFrameFormat;
			Global.SetTimeFormat(nbformat, _Value._time, nBuff, lpMiddle, lpRearMask, bCheckZero, dwSysFormatOpt,
					reportInfo.ciLocale);

			// 엑셀 저장용 시간 기록
			m_XlsDateTime.wHour = _Value._time.hour;
			m_XlsDateTime.wMinute = _Value._time.minute;
			m_XlsDateTime.wSecond = _Value._time.second;

			if (lpFrontMask != null)
				strbuf = lpFrontMask;
			strbuf += nBuff.s;
			_SetString(strbuf, 1, 1, true);
			break;
		}
		case 11: // ODBC_TIMESTAMP
			Global.SetTimestampFormat(bFrameFormat, _Value._timestamp, nBuff, lpFrontMask, lpMiddle, lpRearMask, bCheckZero,
					bJapYear, dwSysFormatOpt, bENJapYear, reportInfo.ciLocale, reportInfo.useGanNen);

			m_XlsDateTime.wYear = _Value._timestamp.year;
			m_XlsDateTime.wMonth = _Value._timestamp.month;
			m_XlsDateTime.wDay = _Value._timestamp.day;
			m_XlsDateTime.wHour = _Value._timestamp.hour;
			m_XlsDateTime.wMinute = _Value._timestamp.minute;
			m_XlsDateTime.wSecond = _Value._timestamp.second;

			if (bJapYear > 0) {
				// sTime 설정
				sTime.wYear = _Value._timestamp.year;
				sTime.wMonth = _Value._timestamp.month;
				sTime.wDay = _Value._timestamp.day;
			}

			if (lpFrontMask != null)
				strbuf = lpFrontMask;
			strbuf += nBuff.s;

			_SetString(strbuf, 1, 1, true);
			break;

		case 100:
		case 101:
			if ((_Value._str != null) && (_Value._str.length() > 0)) {
				if (_LoadSwfFlag) {
					reportInfo.changeObjSwfTbl = 1;
				} else {
					reportInfo.isChangeObjBmp = true;
					reportInfo.isChangeObjBmpTbl = true;
				}
			}
			break;

		default:
			_SetString("", 1, 1, true);
			break;

		}
	}

	/*=============================================
	Name		: GetFormattedString
	Description 	: When formatting does not
				take place SQL2C on behalf of
				Returns the value of.	    	 
	Typ Value	: LPCTSTR (formatted value)
	Param value	: SQL2C & _Value: The value of the struct for format 
	==============================================*/

    public String getFormattedString(SQL2C _Value) throws IOException, CloneNotSupportedException, Exception {

        STR nBuff;
        String strbuf;
        SQL2C tValue;
        String tmpBuf;
        String numBuf;
        int i;
        String szTmp;
        String pStr;
        byte[] pTmp;
        FileInputStream fin;
        int nbformat;
        int nLen;

		/* Check error */
        if (_Value._error != 0) {
            /* Value of No reason (null value)  for the return to the caller 일방적으로 caller에게 반환타함 */
            return _Value.toString();
        }

        nBuff = new STR();
        tmpBuf = "";

		/* Format use at the time of the insert value */
        switch (_Value._SQLType) {
            /* Character data */
            case -20:
            case -3:
            case -2:
            case 1:
            case 12:
                if ( _Value._str == null )
                return _Value.toString();

                if (_Value._str.length() != 0) {
                    if (_Value._str.charAt(0) != ' ' && ( reportInfo.commonParamFlag & 1 ) == 0)
                        _Value._str = Global.StrRTrim(_Value._str, ' ');

                    if ( !documentInfo.isUnicode() ) {
                        i = _Value._str.indexOf(0xff);
                        if ( i != -1 )
                        _Value._str = _Value._str.substring(0,i);
                    }
                }
                /* Processing format */
                switch (bFrameFormat) {
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 43:
                    case 44:
                    case 46:
                    case 65:
                        tValue = new SQL2C();
                        /* Year, month, day Division */
                        szTmp = _Value._str;

                        szTmp = szTmp.trim();
                        if (szTmp.length() >= 8) {
                            try {
                                tValue._date.year = (short) Global._ttoi(szTmp.substring(0, 4));
                                tValue._date.month = (short) Global._ttoi(szTmp.substring(4, 6));
                                tValue._date.day = (short) Global._ttoi(szTmp.substring(6, 8));
                            } catch (Exception e) {
                                CxLogger.getInstance().MessageBoxRD(e.toString(), null, 0x20, e);
                                tValue._date.day = tValue._date.month = tValue._date.year = 0;
                            }

                            /* date type None of the value if it is just the original value 날자형이 아닌값 일뿐이면 원래 값 */
                            if (tValue._date.year == 0 && tValue._date.month == 0 && tValue._date.day == 0) {
                                return _Value._str;
                            }

                            /* Date Format to convert a String type 날자 포멧을 str형으로 변환 */
                            if (bJapYear > 0) {
                                Global.SetJapanDateFormat(bFrameFormat,
                                        tValue._date,
                                        nBuff,
                                        lpFrontMask,
                                        lpMiddle,
                                        bCheckZero,
                                        dwSysFormatOpt,
                                        bENJapYear,
                                        reportInfo.ciLocale,
                                        reportInfo.useGanNen );
                            } else
                                Global.SetDateFormat(bFrameFormat, tValue._date, nBuff, lpMiddle, bCheckZero, dwSysFormatOpt, reportInfo.ciLocale);

                        } else {
                            return _Value._str;
                        }
                        strbuf = "";
                        if (lpFrontMask != null && bJapYear == 0) {
                            strbuf = lpFrontMask;
                        }

                        strbuf += nBuff.s;

                        if (lpRearMask != null) {
                            strbuf += lpRearMask;
                        }
                        return strbuf;
                    default:
                        return _Value._str;
                }

            /* Numeric data */
            case -22:
            case -7:
            case -6:
            case -5:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:

                if( bFrameFormat <= 0) {
                    nbformat = 1;
                } else {
                    nbformat = bFrameFormat;
                }

                /* Processing format */
                switch (nbformat) {
                    /* Date Format (display only) */
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 43:
                    case 44:
                    case 65:

                        tValue = new SQL2C();
                        numBuf = new DecimalFormat("#").format(_Value._double);
                        if (_Value._SQLType == -22 && _Value._decNumber != null)
                            tmpBuf = _Value._decNumber.toString();
                        else
                            tmpBuf = Global.FLOAT_FORMAT.get().format(_Value._double);

                        if (tmpBuf.length() >= 8) {
                            if (numBuf.length() >= 4 ) {
                                tValue._date.year = (short) Global._ttoi(numBuf.substring(0, 4));
                            }
                            if (numBuf.length() >= 6 ) {
                                tValue._date.month = (short) Global._ttoi(numBuf.substring(4, 6));
                            }
                            if (numBuf.length() >= 8 ) {
                                tValue._date.day = (short) Global._ttoi(numBuf.substring(6, 8));
                            }

                            /* Date Format to convert a String type  날자 포멧을 str형으로 변환 */
                            if (bJapYear > 0) {
                                Global.SetJapanDateFormat(nbformat,
                                        tValue._date,
                                        nBuff,
                                        lpFrontMask,
                                        lpMiddle,
                                        bCheckZero,
                                        dwSysFormatOpt,
                                        bENJapYear,
                                        reportInfo.ciLocale,
                                        reportInfo.useGanNen);
                            } else
                                Global.SetDateFormat(nbformat, tValue._date, nBuff, lpMiddle, bCheckZero, dwSysFormatOpt, reportInfo.ciLocale);
                        }
                        break;
                    default:
                        if (_Value._SQLType == -22)
                            Global.SetDecNumberFormat(nbformat, _Value._decNumber, nBuff, bCheckZero, bNoDisplayZero, dwSysFormatOpt, reportInfo.ciLocale);
                        else
                            Global.SetNumericFormat(nbformat, _Value._double, nBuff, bCheckZero, bNoDisplayZero, dwSysFormatOpt, reportInfo.ciLocale);

                        if (reportInfo.numericRus) {
                            nBuff.s = Global.replace(nBuff.s, ',', " ");
                            nBuff.s = Global.replace(nBuff.s, '.', ",");
                        }

                        break;
                        }

                strbuf = "";
                if (lpFrontMask != null && bJapYear == 0) {
                    strbuf = lpFrontMask.toString();
                }

                strbuf += nBuff.s;

                if (lpRearMask != null) {
                    strbuf += lpRearMask;
                }

                return strbuf;

                /* Long text loaded from a file */
            case -1:
                if (_Value._str != null && _Value._str.length() != 0) {
                    File f = new File(_Value._str);
                    if (f.exists() != true || f.canRead() != true)
                        return "";

                    nLen = (int) f.length();
                    pTmp = new byte[nLen];
                    fin = new FileInputStream(f);
                    fin.read(pTmp);
                    fin.close();

                    if ( documentInfo.isUnicode() )
                        pStr = new String(pTmp, Global.getCharset("UTF-8"));
                    else
                        pStr = new String(pTmp, Global.getCharset("MS949"));
                    return pStr;
                } else {
                    return "";
                }
                /* Date data */
            case 9:
                if( bFrameFormat <= 0) {
                    nbformat = 10;
                } else {
                    nbformat = bFrameFormat;
                }

                if (bJapYear > 0) {
                    Global.SetJapanDateFormat(nbformat, _Value._date, nBuff, lpFrontMask, lpMiddle, bCheckZero, dwSysFormatOpt, bENJapYear, reportInfo.ciLocale, reportInfo.useGanNen);
                } else
                    Global.SetDateFormat(nbformat, _Value._date, nBuff, lpMiddle, bCheckZero, dwSysFormatOpt, reportInfo.ciLocale);
                strbuf = "";
                if (lpFrontMask != null && bJapYear == 0) {
                    strbuf = lpFrontMask;
                }

                strbuf += nBuff.s;

                if (lpRearMask != null) {
                    strbuf += lpRearMask;
                }
                return strbuf;

                /* Time data */
            case 10:
                if( bFrameFormat <= 0) {
                    nbformat = 16;
                } else {
                    nbformat = bFrameFormat;
                }
                Global.SetTimeFormat(nbformat, _Value._time, nBuff, lpMiddle, lpRearMask, bCheckZero, dwSysFormatOpt, reportInfo.ciLocale);

                strbuf = "";
                if (lpFrontMask != null) {
                    strbuf = lpFrontMask.toString();
                }

                strbuf += nBuff.s;

                return strbuf;

                /* Date, time data */
            case 11:
                Global.SetTimestampFormat(bFrameFormat,
                        _Value._timestamp,
                        nBuff,
                        lpFrontMask,
                        lpMiddle,
                        lpRearMask,
                        bCheckZero,
                        bJapYear,
                        dwSysFormatOpt,
                        bENJapYear,
                        reportInfo.ciLocale,
                        reportInfo.useGanNen);

                strbuf = "";
                if (lpFrontMask != null) {
                    strbuf = lpFrontMask.toString();
                }

                strbuf += nBuff.s;
                return strbuf;
            /* Other types */
            default:
                return "";
        }
    }

    public void ConvHTML() throws IOException, CloneNotSupportedException, Exception {
        String szTmpValue;
        String szTmpName;
        STR szLocalFile;
        FComSet TmpFCset;
        String strbuf;
        STR nBuff;

        if ( bHTMLFlag > 0) {
            if (_LoadHtmlFlag == 1) {
                szTmpValue = _Value._str.trim();
                if (szTmpValue.length() > 0) {
                    szLocalFile = new STR();
                    if (reportInfo._GetLocalFile(szTmpValue, szLocalFile)) {
                        _SetString("", 1, 1, true);
                        if ((reportInfo.htmlImportOpt & 2) > 0) {
                            TmpFCset = new FComSet();
                            _GetFComSet(TmpFCset);
                            documentInfo.CKGlobal.CpDefaultFontIndex = (short) TmpFCset.FaceName;
                        } else {
                            documentInfo.CKGlobal.CpDefaultFontIndex = -1;
                        }
                        /* HTML Auto size resize */
                        bObjRectFixed = 1;
                        reportGenerator._OpenHTMLFile(szLocalFile.s, (HTE_Text)this);
                    } else {
                        /* If fails, load the value */
                        _SetString(_Value._str, 1, 1,true);
                    }
                } else {
                    _SetString(_Value._str, 1, 1,true);
                }
            } else {
                szTmpValue = _Value._str.trim();
                szTmpName = Global.GetTmpFileName( reportInfo.oleTmpFilePath, "HTM", reportInfo.isTempSaveFname, null, documentInfo.FileName );
                if ((szTmpValue.length() > 0) && (szTmpName != null)) {
                    DoHtmlSrcConvFromValue(szTmpName);
                } else {
                    _SetString(_Value._str, 1, 1,true);
                }
            }
        } else if (bNoDisplayZero > 0) {
            if (Global._CheckNumberString(_Value._str)) {
                if (Double.parseDouble(_Value._str) == 0)
                _SetString("", 1, 1,true);
            else
                _SetString(_Value._str, 1, 1,true);
            }else {
                _SetString(_Value._str, 1, 1,true);
            }
        } else {
            if ( (_YourName() == 51) && (((KFormText)this).m_numberFormat != null) && (reportInfo.formMode == 0) ) {
                nBuff = new STR();
                strbuf = "";

                /* Processing format */
                Global.SetNumericFormat(bFrameFormat, Double.valueOf(_Value._str),
                        nBuff, bCheckZero, bNoDisplayZero, dwSysFormatOpt, reportInfo.ciLocale );
                if (lpFrontMask != null && bJapYear == 0) {
                    strbuf = lpFrontMask.toString();
                }

                strbuf += nBuff.s;

                if (lpRearMask != null) {
                    strbuf += lpRearMask;
                }

                _SetString( strbuf , 1, 1,true);
            } else {
                _SetString(_Value._str, 1, 1,true);
            }
        }
    }

    public int _GetBlob(TMessage Msg, int nDataType, String tmpSelect) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

        StringBuilder WhereClause;
        String SelectClause;
        String FromClause;
        String OrderClause;
        String GroupClause;
        String HavingClause;
        Select_Object kDataset = null;
        int bCnt;
        String pCol;
        String fieldname;
        STR pParamStr;
        STR tmpWhereClause;
        boolean isFirst;
        STR sBlobFile;
        RWCOLINFO col;
        RESULTCOL lpCol;
        int MaxCol;
        int sCnt;
        int res;
        String szTmpField;
        int inx;
        boolean UseMainQuery;

        if (documentInfo.bUseSubPage) {
            if (datasourceInfo.isDataEmpty && datasourceInfo.isSubDataEmpty)
                return 1;
        } else {
            if (datasourceInfo.isDataEmpty)
                return 1;
        }

        UseMainQuery = true;
        OrderClause = null;
        GroupClause = null;
        HavingClause = null;

        if (documentInfo.bUseSubPage) {
            switch (nDataType) {
                case 5:
                    /* If its sub data */
                    UseMainQuery = false;
                    nDataType = 0;
                    break;
                case 6:
                    /* If its sub data */
                    UseMainQuery = false;
                    nDataType = 1;
                    break;
                default:
					/* The value of the main column */
                    UseMainQuery = true;
                    break;
            }
        }

        /* Bring up the value of the column (set to UseMainQuery flag does sub page correctly) */
        pCol = "";
        if (documentInfo.bUseSubPage && UseMainQuery) {
            pCol = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo).getString(0);
        } else {
            if (Msg.OLParam != null) {
                pCol = ((DataRow) Msg.OLParam).getString(0);
            }
        }

        /* It return the value when the value does not exist... (OK or display null data) */
        if (pCol.length() == 0)
            return 1;

        /* Bring up the information where Stateside 조건절 정보를 가져옴 */
        WhereClause = new StringBuilder();
        isFirst = true;
        if (UseMainQuery) {
            if (reportInfo.kDataset._FreeSql > 0) {
                kDataset = new Select_Object(reportInfo);
                kDataset._Select.Reset();
                kDataset._From.Reset();
                kDataset._Where.Reset();
                kDataset._Orderby.Reset();
                kDataset._Groupby.Reset();
                kDataset._Having.Reset();
                kDataset._VField.Reset();

                _SeperateSqlbyClause(reportInfo.kDataset._VField.GetContent(), kDataset);
                FromClause = kDataset._From.GetContent();
                if (kDataset._Where.strArray.GetSize() > 0) {
                    WhereClause.append("(");
                    WhereClause.append(kDataset._Where.GetContent());
                    WhereClause.append(")");
                    isFirst = false;
                }
            } else {
                FromClause = reportInfo.kDataset._From.GetContent();
                if (reportInfo.kDataset._Where.strArray.GetSize() > 0) {
                    WhereClause.append("(");
                    WhereClause.append(reportInfo.kDataset._Where.GetContent());
                    WhereClause.append(")");
                    isFirst = false;
                }

                /* Order Clause */
                if (reportInfo.kDataset._Orderby.strArray.GetSize() > 0) {
                    OrderClause = reportInfo.kDataset._Orderby.GetContent();
                }

				/* GroupBy Clause */
                if (reportInfo.kDataset._Groupby.strArray.GetSize() > 0) {
                    GroupClause = reportInfo.kDataset._Groupby.GetContent();
                }

				/* Having Clause */
                if (reportInfo.kDataset._Having.strArray.GetSize() > 0) {
                    HavingClause = reportInfo.kDataset._Having.GetContent();
                }
            }
        } else {
            if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._FreeSql == 1) {
                kDataset = new Select_Object(reportInfo);
                kDataset._Select.Reset();
                kDataset._From.Reset();
                kDataset._Where.Reset();
                kDataset._Orderby.Reset();
                kDataset._Groupby.Reset();
                kDataset._Having.Reset();
                kDataset._VField.Reset();

                _SeperateSqlbyClause(documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._VField.GetContent(), kDataset);
                FromClause = kDataset._From.GetContent();
                if (kDataset._Where.strArray.GetSize() > 0) {
                    WhereClause.append("(");
                    WhereClause.append(kDataset._Where.GetContent());
                    WhereClause.append(")");
                    isFirst = false;
                }
            } else {
                FromClause = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._From.GetContent();
                if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Where.nbContent > 0) {
                    WhereClause.append("(");
                    WhereClause.append(documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Where.GetContent());
                    WhereClause.append(")");
                    isFirst = false;
                }

				/* Order Clause */
                if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Orderby.strArray.GetSize() > 0) {
                    OrderClause = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Orderby.GetContent();
                }

				// GroupBy Clause
                if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Groupby.strArray.GetSize() > 0) {
                    GroupClause = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Groupby.GetContent();
                }

				// Having Clause
                if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Having.strArray.GetSize() > 0) {
                    HavingClause = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Having.GetContent();
                }
            }
        }

        /* Get the select column of the Stateside */
        if ( tmpSelect != null ) {
            SelectClause = tmpSelect;
        } else {
            SelectClause = this.lpVariable;
        }

        if (documentInfo.bUseSubPage && UseMainQuery) {
            col = documentInfo.RWCol;
        } else {
            col = (RWCOLINFO) Msg.OWParam;
        }

        /* Get the select column of the Stateside, not only for non-UseMainQuery  get fieldname */
        if (UseMainQuery) {
            fieldname = reportInfo.kDataset._Select.GetFirstString();
        } else {
            fieldname = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Select.GetFirstString();
        }

        /* Adjust only the maximum column. */
        if (col._nbCol > 10 ) {
            MaxCol = 12;
        } else {
            MaxCol = col._nbCol;
        }

        /* Mix a value when there are multiple  여러개 값을 mix 해야하는 경우 */
        sCnt = 0;
        for (bCnt = 0; bCnt < MaxCol; bCnt++) {

            lpCol = col.ColInfo[sCnt++]; //RESULTCOL 구조체에 컬럼 타입과 이름 들어감.

            if (lpCol.nCType != 11) {
                if (pCol.length() > 0) {
                    if (isFirst != true)
                        WhereClause.append(" AND ");
                    else isFirst = false;

                    szTmpField = fieldname.toLowerCase();
                    inx = szTmpField.indexOf(" as ");
                    if (inx >= 0)
                        fieldname = fieldname.substring(0, inx);

                    WhereClause.append(fieldname);
                    WhereClause.append("=");
                }
            }

            /* In the current value Stateside 현재 값을 조건절에 넣기 */
            switch (lpCol.nCType) {
            /* Numeric data 숫자형 */
                case -22:
                case -7:
                case -6:
                case -5:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:

                    if (pCol.length() > 0) {
                        if (Global._CheckNumberString(pCol)) {
                            WhereClause.append(pCol);
                        } else {
                            appendQuotedValue(WhereClause, pCol);
                        }
                    }
                    break;

                /* Character data */
                case -20:
                case -3:
                case -2:
                case 1:
                case 12:
                    if (pCol.length() > 0) { /* Escape single quotes in the value */

                        WhereClause.append("'");

                        STR strCol = new STR();
                        datasourceInfo.CheckSinglequotation(pCol, strCol);

                        if (strCol.s.length() > 0) {
                            WhereClause.append(strCol.s);
                        } else {
                            WhereClause.append(pCol);
                        }
                        WhereClause.append("'");
                    }
                    break;

                /* Date, time type */
                case 9:
                case 10:
                    if (pCol.length() > 0) {
                        appendQuotedValue(WhereClause, pCol);
                    }
                    break;

                /* Timestamp is not used in the condition */
                case 11:
                    break;
                default:
                    CxLogger.getInstance().MessageBoxRD(Global.loadString(20006), Global.msgTitle, 2, null);
                    return 0;
            }

            /* The value to get the next column and column name */
            if (UseMainQuery) {
                fieldname = reportInfo.kDataset._Select.GetNextString();
            } else {
                fieldname = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Select.GetNextString();
            }
            if (fieldname == null)
                break;

            if (documentInfo.bUseSubPage && UseMainQuery) {
                pCol = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo).getString(bCnt + 1);
            } else {
                pCol = ((DataRow) Msg.OLParam).getString(bCnt + 1);
            }
        }

        /* Stateside replaced by the parameters */
        tmpWhereClause = new STR();
        pParamStr = new STR();
        reportInfo._ChangeQueryStr(WhereClause.toString(), tmpWhereClause, 2, 0, pParamStr, false, 4 );
        if ( tmpWhereClause.s != null ) {
            WhereClause = new StringBuilder(tmpWhereClause.s);
        }

        _Value.Reset();

        if (nDataType != 0) {
            _Value._SQLType = 100;
        } else {
            _Value._SQLType = -1;
        }

        sBlobFile = new STR();

        res = GetBlobData(SelectClause, FromClause, WhereClause.toString(), OrderClause, GroupClause, HavingClause, (kDataset != null && kDataset._VField.strArray.GetSize() > 0 ? kDataset._VField.GetContent() : null), sBlobFile, null);
        if (res == 0) {
            if (nDataType != 0) {
                CxLogger.getInstance().MessageBoxRD(Global.loadString(20111), Global.msgTitle, 2, null);
            } else {
                CxLogger.getInstance().MessageBoxRD(Global.loadString(20112), Global.msgTitle, 2, null);
            }
        } else {
            _Value._str = sBlobFile.s;
        }
        return res;
    }

    private void appendQuotedValue(StringBuilder sb, String value) throws Exception {
        STR strCol = new STR();
        datasourceInfo.CheckSinglequotation(value, strCol);
        sb.append("'");
        if (strCol.s != null && strCol.s.length() > 0) {
            sb.append(strCol.s);
        } else {
            sb.append(value);
        }
        sb.append("'");
    }

    /*
     * Abstract frame holding paragraphs and a BLOB value. It supports reading BLOB data into a
     * temporary file, splitting a SELECT statement into clauses, and text export.
     */

    /**
     * To retrieve the BLOB data 
     * @param lpSelectClause    SELECT clause
     * @param lpFromClause      FROM clause
     * @param lpWhere           WHERE clause
     * @param lpOrderClause     ORDER BY clause
     * @param lpGroupClause     GROUP BY clause
     * @param lpHavingClause    HAVING clause
     * @param lpRemainClause    REMAIN clause
     * @param BlobFile          Receives the path of the temporary file holding the BLOB data
     * @param tmpBlobQry        Cursor object that points to the record where the value is
     * @return                  If successful, 1 is returned; otherwise, 0 is returned.
     * @throws CloneNotSupportedException
     * @throws IOException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     * @throws InstantiationException
     * @throws Exception 
     **/
    public int GetBlobData(String lpSelectClause, String lpFromClause, String lpWhere, String lpOrderClause, String lpGroupClause, String lpHavingClause, String lpRemainClause, m2soft.javard.model.STR BlobFile, hrcQUERY tmpBlobQry)
        throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
    {
        hrcQUERY tmpQry;
        if (tmpBlobQry != null)
        {
            tmpQry = tmpBlobQry;
        }
        else
        {
            tmpQry = new hrcQUERY(documentInfo._hrc);
        }

        int ret = 0;
        Object pParam = null;

        QueryParam qparam = new QueryParam();
        qparam.pTmpFilePath = reportInfo.oleTmpFilePath;
        // pParam stays null unless ServiceType is 12 or 14, and GetBlob then receives null as
        // well.
        if (documentInfo.ServiceType == 12 || documentInfo.ServiceType == 14)
        {
            qparam.bCheckCache      = (reportInfo.kDataset._bCheckCache != 0);
            qparam.bCheckCacheDate  = (reportInfo.kDataset._bCheckCacheDate != 0);
            qparam.CacheDate        = reportInfo.kDataset._CacheDate;
            
            // Without preprocess SQL, the query runs with presql null and a host variable count of
            // 0.
            if (documentInfo.m_pPreProcess != null)
            {
                int count_host = 0;
                if (documentInfo.m_nHostVar > 0 && documentInfo.m_pHostVar != null)
                {
                    StringBuilder szVarName = new StringBuilder(":");
                    for (int i = 0; i < documentInfo.m_nHostVar; i++)
                    {
                        szVarName.setLength(1);
                        szVarName.append(documentInfo.m_pHostVar[i].pName);
                        if (documentInfo.m_pPreProcess.indexOf(szVarName.toString()) != -1)
                            count_host++;
                    }	
                }
                
                qparam.presql = documentInfo.m_pPreProcess;
                qparam.nHostVar = count_host;
            }
            else
            {
                qparam.presql = null;
                qparam.nHostVar = 0;
            }
            pParam = qparam;
        }			

        // A non-null remain clause builds "SELECT <select> FROM <from> WHERE <where> <remain>"
        // directly. The ORDER BY, GROUP BY and HAVING arguments are not used on this path.
        if ((tmpBlobQry == null) && (lpRemainClause != null))
        {
            StringBuilder totalsql = new StringBuilder("SELECT ");
            totalsql.append(lpSelectClause);
            totalsql.append(" FROM ");
            totalsql.append(lpFromClause);
            totalsql.append(" WHERE ");
            totalsql.append(lpWhere);
            totalsql.append(" ");
            totalsql.append(lpRemainClause);
            if ((documentInfo.ServiceType == 12 || documentInfo.ServiceType == 14))
            {
                ret = tmpQry.SelectQuery(totalsql.toString(), null, pParam, false);
            }
            else
            {
                ret = tmpQry.SelectQuery(totalsql.toString(), null, null, false);
            }			
        }
        else
        {
            if (tmpBlobQry == null)
            {
                if ((documentInfo.ServiceType == 12 || documentInfo.ServiceType == 14))
                {
                    ret = tmpQry.MakeSelectQuery(lpSelectClause, lpFromClause, lpWhere, lpOrderClause, lpGroupClause, lpHavingClause, null, null, pParam, false);
                }
                else
                {
                    ret = tmpQry.MakeSelectQuery(lpSelectClause, lpFromClause, lpWhere, lpOrderClause, lpGroupClause, lpHavingClause, null, null, null, false);
                }
            }			
        }

        // When the caller supplies a cursor, no query is issued here, ret stays 0, and the BLOB is
        // read from that cursor's current record.
        if (tmpBlobQry != null && ret != 0)
        {
            return 0;							
        }

        File f = File.createTempFile("OLE", ".tmp", new File(reportInfo.oleTmpFilePath));

        FileOutputStream fout = new FileOutputStream(f);
        try
        {
            BYTES buf = new BYTES();
            int result = tmpQry.GetBlob(buf, pParam, (short)_Value._SQLType);
            // A nonzero result from GetBlob means failure. The method returns 0, and BlobFile is
            // not assigned.
            if (result != 0)
            {
                return 0;
            }

            // A null or empty buffer still leaves an empty temporary file, and the method still
            // returns 1.
            if (buf.b != null && buf.b.length > 0)
            {
                // OLE objects carry a header that is skipped before writing
                if(_Value._SQLType == 100)
                {
                	int offset = Global.findHeaderOffset(buf.b, 90);
                	fout.write(buf.b, offset, buf.b.length - offset);
                }
             	else
                	fout.write(buf.b);

            }

        }
        finally
        {
            fout.close();
        }

        // BlobFile is assigned only on success, after the stream has been closed.
        BlobFile.s = f.getAbsolutePath();

        return 1;
    }

    /// <summary>
    /// SQL is parsed according to a clause.
    /// </summary>
    /// <param name="pSql"> Query statement</param>
    /// <param name="kDataset"> Select_Object</param>
    public void _SeperateSqlbyClause(String pSql, Select_Object kDataset)
    {
        // Keyword positions found in the lowercased copy Sqlstr are used to cut pfullsql, so the
        // two strings must stay the same length and differ only in case.
        pSql = Global.replace(pSql, '\r', "\r\n");
        String Sqlstr = pSql.toLowerCase();

        char ch;
        int j, garocnt;
        int maxsql;

        String pfullsql = pSql;

        int uinx = Sqlstr.indexOf("union");
        if (uinx>0) {
            do {
                // A match counts only when whitespace precedes and follows it, so words like
                // "unions" or "x_union" are skipped. A match at index 0 is never considered.
                if (!(Global.IsItWSpace(pfullsql.charAt(uinx-1)) && Global.IsItWSpace(pfullsql.charAt(uinx+5))))
                    uinx = Sqlstr.indexOf("union", uinx+5);
                else break;
            } while(uinx != -1);
        }
        // Everything from UNION on is cut from the lowercased copy, so later keywords are searched
        // only in the first SELECT, while pfullsql keeps the full text.
        if(uinx > 0)
            Sqlstr = Sqlstr.substring(0, uinx-1);

        int finx = Sqlstr.indexOf("from");
        if(finx > 0) {
            do {
                if (!(Global.IsItWSpace(pfullsql.charAt(finx-1)) && Global.IsItWSpace(pfullsql.charAt(finx+4))))
                    finx = Sqlstr.indexOf("from", finx+4);
                else break;
            } while(finx != -1);			
        }

        int winx = Sqlstr.indexOf("where");
        if (winx > 0) {
            do {
                if (!(Global.IsItWSpace(pfullsql.charAt(winx-1)) && Global.IsItWSpace(pfullsql.charAt(winx+5))))
                    winx = Sqlstr.indexOf("where", winx+5);
                else break;
            } while(winx != -1);
        }

        int oinx = Sqlstr.indexOf("order by");
        if (oinx > 0) {
            do {
                if (!(Global.IsItWSpace(pfullsql.charAt(oinx-1)) && Global.IsItWSpace(pfullsql.charAt(oinx+8))))
                    oinx = Sqlstr.indexOf("order by", oinx+8);
                else break;
            } while(oinx != -1);				
        }

        int ginx = Sqlstr.indexOf("group by");
        if (ginx > 0) {
            do {
                if (!(Global.IsItWSpace(pfullsql.charAt(ginx-1)) && Global.IsItWSpace(pfullsql.charAt(ginx+8))))
                    ginx = Sqlstr.indexOf("group by", ginx+8);
                else break;
            } while(ginx != -1);
        }
            
        int hinx = Sqlstr.indexOf("having");
        if(hinx > 0) {
            do	{	
                if (!(Global.IsItWSpace(pfullsql.charAt(hinx-1)) && Global.IsItWSpace(pfullsql.charAt(hinx+6))))
                    hinx = Sqlstr.indexOf("having", hinx+6);
                else break;
            } while(hinx != -1);
        }

        int[] sqlinx = new int[5];
        sqlinx[0] = winx;
        sqlinx[1] = ginx;
        sqlinx[2] = hinx;
        sqlinx[3] = oinx;

        // 1000000 marks that none of GROUP BY, HAVING or ORDER BY was found. The loops scan
        // sqlinx[1..3] only, so mininx becomes the earliest of those three, and WHERE is handled
        // separately.
        int i, mininx = 1000000;
        if (winx <= 0)  {
                if (ginx <= 0 && hinx <= 0 && oinx <= 0) {
                        kDataset._From.Add(pfullsql.substring(finx + 4)); 
                }
                else {
                    for(i=1; i<=3; i++)	{
                            if (sqlinx[i] > 0 && mininx > sqlinx[i])
                                    mininx = sqlinx[i];
                    }

                    // The end index finx+4+mininx-(finx+4) reduces to mininx. For "select a from t
                    // order by a" the FROM part is " t " and _VField gets "order by a".
                    kDataset._From.Add(pfullsql.substring(finx+4, finx+4+mininx-(finx+4)));
                    kDataset._VField.Add(pfullsql.substring(mininx));
                }
        }
        else {
            for(i=1; i<=3; i++)	{
                    if (sqlinx[i] > 0 && mininx > sqlinx[i])
                            mininx = sqlinx[i];
            }

            // A "select" after WHERE that is preceded by whitespace or '(' marks a subquery inside
            // the WHERE clause.
            int sinx = Sqlstr.toLowerCase().indexOf("select", winx);
            if (sinx > 0) {
                do {
                    if ((Global.IsItWSpace(pfullsql.charAt(sinx-1)) || pfullsql.charAt(sinx-1) == '(') && Global.IsItWSpace(pfullsql.charAt(sinx+6)))
                        break;
                    else
                        sinx = Sqlstr.toLowerCase().indexOf("select", sinx+6);
                } while(sinx != -1);
            }
            
            if (sinx <= 0)  {
                kDataset._From.Add(pfullsql.substring(finx+4, finx+4+winx-(finx+4)));
                
                if (ginx <= 0 && hinx <= 0 && oinx <= 0) {
                    kDataset._Where.Add(pfullsql.substring(winx+5)); 
                }
                else {
                    // For "select a from t where x=1 order by a", _From gets " t ", _Where gets "
                    // x=1 " and _VField gets "order by a".
                    kDataset._Where.Add(pfullsql.substring(winx+5, winx+5+mininx-(winx+5)));
                    kDataset._VField.Add(pfullsql.substring(mininx));
                }
            }
            else {
                if (mininx != 1000000) {
                    maxsql = pfullsql.length();
                    garocnt = 0;
                    // the WHERE clause holds a subquery: find the first trailing clause outside parentheses
                    for(j=winx; j<maxsql; j++) {
                        ch = pfullsql.charAt(j);
                        if (ch == '(')
                            garocnt++;
                        if (ch == ')')
                            garocnt--;
                        if (mininx == j && garocnt == 0) {
                            kDataset._From.Add(pfullsql.substring(finx+4, finx+4+winx-(finx+4)));
                            kDataset._Where.Add(pfullsql.substring(winx+5, winx+5+mininx-(winx+5)));
                            kDataset._VField.Add(pfullsql.substring(mininx));
                            return;
                        }
                        else if (mininx == j && garocnt != 0) {
                            // The keyword was inside parentheses. Skip ahead to where the depth
                            // returns to zero, then search for GROUP BY, HAVING and ORDER BY again
                            // from that point.
                            while(garocnt != 0 && j<maxsql) {
                                ch = pfullsql.charAt(j);
                                if (ch == '(')
                                    garocnt++;
                                if (ch == ')')
                                    garocnt--;								
                                j++;									
                            }

                            oinx = Sqlstr.toLowerCase().indexOf("order by", j);
                            if (oinx > 0) {
                                do {
                                    if (!(Global.IsItWSpace(pfullsql.charAt(oinx-1)) && Global.IsItWSpace(pfullsql.charAt(oinx+8))))
                                        oinx = Sqlstr.toLowerCase().indexOf("order by", oinx+8);
                                    else break;
                                } while(oinx != -1);
                            }
                                
                            ginx = Sqlstr.toLowerCase().indexOf("group by", j);
                            if (ginx > 0) {
                                do {
                                    if (!(Global.IsItWSpace(pfullsql.charAt(ginx-1)) && Global.IsItWSpace(pfullsql.charAt(ginx+8))))
                                        ginx = Sqlstr.toLowerCase().indexOf("group by", ginx+8);
                                    else break;
                                } while(ginx != -1);
                            }

                            hinx = Sqlstr.toLowerCase().indexOf("having", j);
                            if (hinx > 0) {
                                do{
                                    if (!(Global.IsItWSpace(pfullsql.charAt(hinx-1)) && Global.IsItWSpace(pfullsql.charAt(hinx+6))))
                                        hinx = Sqlstr.toLowerCase().indexOf("having", hinx+6);
                                    else break;
                                } while(hinx != -1);
                            }

                            mininx = 1000000;
                            sqlinx[1] = ginx;
                            sqlinx[2] = hinx;
                            sqlinx[3] = oinx;

                            for (i = 1; i <= 3; i++) {
                                if (sqlinx[i] > 0 && mininx > sqlinx[i])
                                    mininx = sqlinx[i];
                            }

                            // No trailing keyword lies outside the parentheses, so everything
                            // after WHERE is stored in _VField here rather than in _Where.
                            if (mininx == 1000000)  {
                                kDataset._From.Add(pfullsql.substring(finx+4, finx+4+winx-(finx+4)));
                                kDataset._VField.Add(pfullsql.substring(winx+5));
                                return;
                            }

                            // Undoes the loop's j++ so that the character at j, just past the
                            // closing parenthesis, is examined on the next pass.
                            j--;
                        }
                    }
                }

                // Reached when there is no trailing keyword, or when the scan ends without finding
                // one at depth zero. In both cases the whole text after WHERE is the WHERE clause.
                kDataset._From.Add(pfullsql.substring(finx+4, finx+4+winx-(finx+4)));
                kDataset._Where.Add(pfullsql.substring(winx+5));
            }
        }
    }

    /**
     * Save a text
     * @param os                DohStreamBuf object
     * @param cur_col           Current column. Used to handle tab button.
     * @param write_col         Number of written characters
     */
    @Override
    public void _SaveText(DohStreamBuf os, int cur_col, INT write_col)
    {
        try {
            int i;
            StringBuilder str = new StringBuilder();

            // Paragraphs are concatenated. A trailing '\n' or '\r' on each one becomes "\r\n" when
            // isPersistTxtLineFeed is set, otherwise a space.
            for (i = 0; i < nParag; i++) {
                String tmp = pParag[i].getString();
                if (tmp != null && tmp.length() != 0) {
                    if (tmp.charAt(tmp.length() - 1) == '\n' || tmp.charAt(tmp.length() - 1) == '\r') {
                        if (reportInfo.exportInfo.isPersistTxtLineFeed == true)
                            tmp = tmp.substring(0, tmp.length() - 1) + "\r\n";
                        else
                            tmp = tmp.substring(0, tmp.length() - 1) + " ";
                    }
                    str.append(tmp);
                }
            }

            // Drops the space that a final line break turned into. A space the text really ended
            // with is dropped as well.
            if(str.length() > 0 && str.charAt(str.length() - 1) == ' ') 
            	str = str.deleteCharAt(str.length() - 1);

            // delimiter export.
            // set tab position. n*9
            if (reportInfo.exportInfo.txtDelimiter != null) {
                // if delimiter exist, then never tab set.
                if (cur_col != 0) {
                    // For Unicode documents with saveTextOpt 1, text is written as raw bytes:
                    // MS932 when the JVM language is "ja", otherwise MS949.
                    if (documentInfo.isUnicode() && reportInfo.exportInfo.saveTextOpt == 1) {
                        if (System.getProperty("user.language").equals("ja"))
                        {
                        	os.write(reportInfo.exportInfo.txtDelimiter.getBytes(Global.getCharset("MS932")));
                        }
                        else
                        {
                        	os.write(reportInfo.exportInfo.txtDelimiter.getBytes(Global.getCharset("MS949")));
                        }
                    }
                    else {
                        os.writeOnlyString(reportInfo.exportInfo.txtDelimiter);
                    }
                    
                    // write_col counts characters for Unicode documents, and bytes in the stream's
                    // charset otherwise, falling back to ISO-8859-1 when no charset is set.
                    if (documentInfo.isUnicode()) {
                        write_col.i += reportInfo.exportInfo.txtDelimiter.length();
                    }
                    else {
                        if (os.getCharset() != null && !os.getCharset().equals("")) {
                            write_col.i += reportInfo.exportInfo.txtDelimiter.getBytes(Global.getCharset(os.getCharset())).length;
                        }
                        else {
                            write_col.i += reportInfo.exportInfo.txtDelimiter.getBytes(Global.getCharset("ISO-8859-1")).length;
                        }
                    }
                }
            }
            else {
                // Without a delimiter, columns are aligned to multiples of 9 characters. With
                // cur_col 3 and write_col.i 20, seven spaces are written and write_col.i becomes
                // 27. If output is already past that position, a single space separates the
                // columns, except in column 0.
                int cur_pos = cur_col * 9;
                if (cur_pos > write_col.i) {
                    for (i = 0; i < cur_pos - write_col.i; i++) {
                    	if (documentInfo.isUnicode() && reportInfo.exportInfo.saveTextOpt == 1) {
                            byte blankByte[] = new byte[1];
                            blankByte[0] = 32;
                            os.write(blankByte, 1);
                        }
                        else {
                            os.writeOnlyString(" ");
                        }
                    }
                    write_col.i = cur_pos;
                }
                else if (cur_col != 0) {
                    if (documentInfo.isUnicode() && reportInfo.exportInfo.saveTextOpt == 1) {
                        byte blankByte[] = new byte[1];
                        blankByte[0] = 32;
                        os.write(blankByte, 1);	
                    }
                    else {
                        os.writeOnlyString(" ");
                    }
                    
                    write_col.i += 1;
                }
            }

            if (str.length() > 0) {
                boolean bInsDoubleQuotes = false;

                if (reportInfo.exportInfo.txtDelimiter != null)	{
                    if (reportInfo.exportInfo.txtDelimiter.equals(",")) {
                        // With a comma delimiter, a value containing a comma, tab or double quote
                        // is wrapped in double quotes.
                        if (str.indexOf(",") > -1 || str.indexOf("\t") > -1 || str.indexOf("\"") > -1) {
                            // enclose values holding a comma, tab or quote in double quotes.
                            bInsDoubleQuotes = true;
                            if (documentInfo.isUnicode() && reportInfo.exportInfo.saveTextOpt == 1) {
                                byte quoteByte[] = new byte[1];
                                quoteByte[0] = 34;
                            	os.write(quoteByte, 1);
                            }
                            else {
                            	os.writeOnlyString("\"");
                            }
                        }
                    }
                }

                if (documentInfo.isUnicode() && reportInfo.exportInfo.saveTextOpt == 1) {
                    if (System.getProperty("user.language").equals("ja")) {
                        os.write(str.toString().getBytes(Global.getCharset("MS932")));
                    }
                    else {
                        os.write(str.toString().getBytes(Global.getCharset("MS949")));
                    }
                }
                else {
                    os.writeOnlyString(str.toString());
                }
                
                if (documentInfo.isUnicode()) {
                    write_col.i += str.length();
                }
                else {
                    if (os.getCharset() != null && !os.getCharset().equals("")) {
                        write_col.i += str.toString().getBytes(Global.getCharset(os.getCharset())).length;
                    }
                    else {
                        write_col.i += str.toString().getBytes(Global.getCharset("ISO-8859-1")).length;
                    }
                }
                
                if (bInsDoubleQuotes) {
                    if (documentInfo.isUnicode() && reportInfo.exportInfo.saveTextOpt == 1) {
                        byte quoteByte[] = new byte[1];
                        quoteByte[0] = 34;
                    	os.write(quoteByte, 1);
                    }
                    
                    else {
                    	os.writeOnlyString("\"");
                    }
                    
                    // Accounts for the opening and closing quote characters.
                    write_col.i += 2;
                }
            }
        }
        catch(IOException e)
        {

        }
    }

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

    // Executing text commands, applying hyperlink text attributes, splitting a paragraph at a
    // given height, and deleting a range of paragraphs.

	/**
	 * Applies a linked list of text commands to this frame. Each node pairs "@"-separated command
	 * codes with "@"-separated values by position. A node is skipped when either string is null or
	 * the two lists differ in length.
	 */
	public void _ExecCommandtxt(EXObject exec)throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
	InstantiationException, Exception {
		TMessage tMsg = new TMessage();
		// This one fcommand is reused for every command, so a field that a branch does not set
		// keeps the value from an earlier command.
		fcommand fcom = new fcommand();
		int inx = 0;
		String pCmd;
		String pVal;
		String[] pCmdArray ;
		String[] pValArray ;
		EXObject execnode = exec;
		// Exec Commands to HTE_Frame/HTE_Parag/HTE_Line
		bNeedAdjust = 0;
		while (execnode!=null) {
			if (execnode.pCmd == null) {
				execnode = execnode.next;
				continue;
			}
			if (execnode.pVal == null) {
				execnode = execnode.next;
				continue;
			}
			pCmd = execnode.pCmd;
			pVal = execnode.pVal;
			pCmdArray = Global.split(pCmd, "@");
			pValArray = Global.split(pVal, "@");
			if (pCmdArray.length == 0 || pCmdArray.length != pValArray.length) {
				execnode = execnode.next;
				continue;
			}
			for (inx = 0; inx < pCmdArray.length; inx++) {
				if (pCmdArray[inx].equalsIgnoreCase("LS"))//Line Spacing
					nFixLineSize = (byte) Global._ttoi(pValArray[inx]);
				else if (pCmdArray[inx].equalsIgnoreCase("FS")) {//Font Size
					fcom.comcode = 9;
					if (documentInfo._bDetailFontSize)
						fcom.oprnd1 = fcom.oprnd2 = (short) (Global._ttoi(pValArray[inx])*10);
					else
						fcom.oprnd1 = fcom.oprnd2 = (short) Global._ttoi(pValArray[inx]);
					_ChangeFcommandFromTo( fcom, execnode.start,execnode.start + execnode.length);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("FC")) {//Font Color
					String[] pRGBArray =Global.split(pValArray[inx], ",");
					// Missing colour parts default to 0, so "255" gives RGB(255,0,0).
					int r = Global._ttoi(pRGBArray[0]), g = 0, b = 0;
					if (pRGBArray.length > 1) {
						g = Global._ttoi(pRGBArray[1]);
						if(pRGBArray.length>2){
							b = Global._ttoi(pRGBArray[2]);
						}
					}
					int cFont =Global.RGB(r, g, b);
					fcom.comcode = 7;
					// The packed colour is split across both operands: the low word goes in oprnd1
					// and the high word in oprnd2.
					fcom.oprnd1 =Global.LOWORD(cFont);
					fcom.oprnd2 =Global.HIWORD(cFont);
					_ChangeFcommandFromTo(fcom, execnode.start, execnode.start + execnode.length);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("FA")) { // Font Attribute
					// Plain codes switch an attribute on (1). "D" codes switch it off (0). T, P
					// and DTP use comcode 14 with values 2, 1 and 0.
					fcom.oprnd1 = 1;
					if(pValArray[inx].equalsIgnoreCase("B"))
						fcom.comcode = 4;
					else if(pValArray[inx].equalsIgnoreCase("I"))
						fcom.comcode = 3;
					else if(pValArray[inx].equalsIgnoreCase("U"))
						fcom.comcode = 5;
					else if(pValArray[inx].equalsIgnoreCase("S"))
						fcom.comcode = 6;
					else if(pValArray[inx].equalsIgnoreCase("R"))
						fcom.comcode = 12;
					else if(pValArray[inx].equalsIgnoreCase("DB")) {
						fcom.comcode = 4;
						fcom.oprnd1 = 0;
					}
					else if(pValArray[inx].equalsIgnoreCase("DI")) {
						fcom.comcode = 3;
						fcom.oprnd1 = 0;
					}
					else if(pValArray[inx].equalsIgnoreCase("DU")) {
						fcom.comcode = 5;
						fcom.oprnd1 = 0;
					}
					else if(pValArray[inx].equalsIgnoreCase("DS")) {
						fcom.comcode = 6;
						fcom.oprnd1 = 0;
					}
					else if(pValArray[inx].equalsIgnoreCase("DR")) {
						fcom.comcode = 12;
						fcom.oprnd1 = 0;
					}
					else if(pValArray[inx].equalsIgnoreCase("T")){
						fcom.comcode = 14;
						fcom.oprnd1 = 2;
					}
					else if(pValArray[inx].equalsIgnoreCase("P")){
						fcom.comcode = 14;
						fcom.oprnd1 = 1;
					}
					else if(pValArray[inx].equalsIgnoreCase("DTP")){
						fcom.comcode = 14;
						fcom.oprnd1 = 0;
					}
					else
						continue;
					_ChangeFcommandFromTo(fcom, execnode.start, execnode.start + execnode.length);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("JP")) { // Justified Percent
					fcom.comcode = 10;
					fcom.oprnd1 = (short) Global._ttoi(pValArray[inx]);
					// A value of 100 is stored as 0.
					if (fcom.oprnd1 == 100)
						fcom.oprnd1 = 0;
					fcom.oprnd2 = 0;
					_ChangeFcommandFromTo( fcom, execnode.start, execnode.start + execnode.length);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("FN")) { // Font Name
					if (pValArray[inx].length() > 0) {
						int i;
						fcom.comcode = 1;
						// A name that is not in the font table falls back to the default typeface.
						// An empty name leaves the font unchanged.
						fcom.oprnd1 = (short) AKGlobal.kdc.bDefTypeface;
						for (i = 0;i < documentInfo.MaxFTSize; i++)
							if (documentInfo.FontTable[i].FontName.equalsIgnoreCase(pValArray[inx])) {
								fcom.oprnd1 = (short) i;
								break;
							}
						_ChangeFcommandFromTo( fcom, execnode.start, execnode.start + execnode.length);
					}
				}
				else if (pCmdArray[inx].equalsIgnoreCase("BC")) { // BackGround Color
					int r, g = 0, b = 0;
					String[] pRGBArray =Global.split(pValArray[inx], ",");
					r = Global._ttoi(pRGBArray[0]);
					if (pRGBArray.length > 1) {
						g = Global._ttoi(pRGBArray[1]);
						if(pRGBArray.length>2){
							b = Global._ttoi(pRGBArray[2]);
						}
					}
					_Attribute.brush_color =Global.RGB(r, g, b);
					_Attribute.pen_color =Global.RGB(r, g, b);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("BP")) { // BackGround Pattern
					int i = Global._ttoi(pValArray[inx]);
					// Patterns 1 to 10 map to hatch codes. Any other value, including 0 or an
					// unparsable one, maps to 103.
					_Attribute.brush_hatch = i==1 ? (byte) 7 :(i==2 ? (byte) 0 :(i==3 ? (byte) 1:(i==4 ? (byte) 3 :(i==5 ? (byte) 2:(i==6 ? (byte) 4:(i==7 ? (byte) 5 :(i==8 ? (byte) 100 :(i==9 ? (byte) 101 :(i==10 ? (byte) 102:(byte) 103)))))))));
					if (m_bInTable>0) {
						// Inside a table, hatch 7 with a brush style other than 1 gets a pen of
						// the brush colour. Otherwise the pen uses style 8 and turns black when it
						// would match the brush.
						if (_Attribute.brush_hatch ==7&&_Attribute.brush_style != 1) {
							_Attribute.pen_style = 0;
							_Attribute.pen_color = _Attribute.brush_color;
						}
						else {
							if(_Attribute.pen_color ==_Attribute.brush_color) _Attribute.pen_color =Global.RGB(0, 0, 0);
							_Attribute.pen_style = 8;
						}
					}
				}
				else if (pCmdArray[inx].equalsIgnoreCase("HA")) { // Horizental Alignment
					tMsg.Message = Global._ttoi(pValArray[inx]);
					_ExeParagCommand(1055, tMsg);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("VA")) { // Vertical Alignment

					tMsg.Message = Global._ttoi(pValArray[inx]);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("MV")) {  // Move to (x,y) x,y=top-left coordinate
					int g = 0, r = 0;
					String[] pRGBArray =Global.split(pValArray[inx], ",");
					// Anything but exactly two values moves the frame to (0,0). The size is kept:
					// a 100x50 frame moved with "30,40" becomes 30,40 to 130,90.
					if (pRGBArray.length == 2) {
						r = Global._ttoi(pRGBArray[0]);
						g = Global._ttoi(pRGBArray[1]);
					}
					int width, height;
					RECT rObj = new RECT(_ObjRect);
					width = _ObjRect.right - _ObjRect.left;
					height = _ObjRect.bottom - _ObjRect.top;
					rObj.left = r;
					rObj.top = g;
					rObj.right = r + width;
					rObj.bottom = g + height;
					super._SetPosition(rObj);
					// The margin rect is reset to the new object rect, and bDontChangeRect marks
					// the position as set explicitly.
					rMargin= new RECT(_ObjRect);
					bDontChangeRect = 1;
					if(_Duplicate !=null)
						_Duplicate._SetPosition(rObj);
				}
				else if (pCmdArray[inx].equalsIgnoreCase("RS")) { // Resizeing
					int g = 0, r = 0;
					int width, height;
					String[] pRGBArray =Global.split(pValArray[inx], ",");
					// The top-left corner is kept. Anything but exactly two values gives a zero
					// width and height.
					if (pRGBArray.length == 2) {
						r = Global._ttoi(pRGBArray[0]);
						g = Global._ttoi(pRGBArray[1]);
					}
					width = r;
					height = g;
					RECT rObj = new RECT(_ObjRect);
					rObj.right = rObj.left + width;
					rObj.bottom = rObj.top + height;
					super._SetPosition(rObj);
					rMargin= new RECT(_ObjRect);
					bDontChangeRect = 1;
					if(_Duplicate !=null)
						_Duplicate._SetPosition(rObj);
				}
			}
			execnode = execnode.next;
		}
		// The text is re-read through message 1106 and set again only when bNeedAdjust is 2 once
		// every node has run. It is cleared to 0 above before the loop.
		if (bNeedAdjust == 2) {
			TMessage tmpMsg = new TMessage();
			if (_ExeMsg(1106,tmpMsg) > 0) {
				String pStr = tmpMsg.SLParam;
				_SetString(pStr,1, 1,true);
			}
		}
	}
	/**
	 * Recolours and underlines hyperlink text for the given state (1 to 4). Form fields are left
	 * alone.
	 */
	public void _SetHLinkTextAttr(int state) {
		if (Global.OBJKIND_FORMFIELD(_Name)) return;
		FComSet fcomset;
		fcommand fcom = new fcommand();
		byte OldMarkFlag;
		int color;
		OldMarkFlag = _MarkFlag;
		// _MarkFlag is forced to 1 while the changes are applied and restored afterwards.
		_MarkFlag = 1;
		fcomset = new FComSet();
		pParag[0].FindFComSet(0, fcomset);
		color = -1;
		fcom.comcode = 7;
		// State 1 applies the link colour only if the current font colour is 0, so an explicit
		// colour is kept.
		if ((state == 1) && fcomset.FontColor == 0)
			color = documentInfo._HLinkTextAttr.m_crLinkColor;
		else {
			if ((state == 4) && documentInfo._HLinkTextAttr.m_bUseActiveColor==1
					&& (_Hyperlink ==null||_Hyperlink.m_bVisited==0))
				color = documentInfo._HLinkTextAttr.m_crLinkColor;
			else {
				if (state == 2)
					color = documentInfo._HLinkTextAttr.m_crVisitedColor;
				else {
					if ((_Hyperlink == null|| _Hyperlink.m_bVisited==0) && state == 3 &&
							documentInfo._HLinkTextAttr.m_bUseActiveColor==1)
						color = documentInfo._HLinkTextAttr.m_crActiveColor;
				}
			}
		}
		if (color != -1) {
			fcom.oprnd1 =Global.LOWORD(color);
			fcom.oprnd2 =Global.HIWORD(color);
			_ChangeFcommand(fcom);
		}
		// Change Underline
		if (documentInfo._HLinkTextAttr.m_bUnderline == 0 ||
				documentInfo._HLinkTextAttr.m_bUnderline == 2 && (state == 3 || state == 4)) {
			fcom.comcode = 5;
			fcom.oprnd1 = (state == 4 && documentInfo._HLinkTextAttr.m_bUnderline == 2 ? m_bBakUnderline : (short) 1);
			fcom.oprnd2 = 0;
			_ChangeFcommand(fcom);
		}
		// The backup is read after the state 1 changes are applied.
		if(state==1){
			pParag[0].FindFComSet(0, fcomset);
			m_dwBakColor = fcomset.FontColor;
			m_bBakUnderline = fcomset.Underline;
		}
		_MarkFlag = OldMarkFlag;
		// The panel is repainted only when the state actually changes.
		if(state !=hyperlinkState){
			hyperlinkState =state;
			reportInfo.rdPanel.repaint();
		}
	}

	/**
	 *
	 * @param dxspace :width of remainder space
	 * @param dyspace : height of remainder space
	 * @param ParagInx : paragraph number
	 * @param LineInx : linenumber - 1
	 */

	public void CheckSplitParag(int dxspace, int dyspace, INT ParagInx, INT LineInx)
			throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		// Finds where the frame must split to fit dyspace. ParagInx and LineInx receive -2/-2 when
		// everything fits with room to spare, and -1/-1 when even the first line does not fit.
		// Otherwise they receive the first paragraph and line that do not fit.
		int i;
		INT flag = new INT();
		int nSpecObjTotalWidth = 0;
		int paragW = 0;

		i = 0;
		// The count starts with the frame's non-text height, which is the object rect height minus
		// the margin rect height.
		int paragH = _ObjRect.bottom - _ObjRect.top - (rMargin.bottom - rMargin.top);
		for (ParagInx.i = 0; ParagInx.i < nParag && paragH + PARAGHEIGHT(ParagInx.i) <= dyspace; ParagInx.i++) {
			paragH += PARAGHEIGHT(ParagInx.i);
		}
		if (ParagInx.i == nParag) {
			// When every paragraph fits, -2 is returned only if the leftover space exceeds the
			// first line's offset. Otherwise the last line of the last paragraph is returned.
			if (dyspace - paragH > pParag[0].PGSpaceTop + pParag[0].lt[0].rdispos) {
				ParagInx.i = -2;
				LineInx.i = -2;
			}
			else {
				ParagInx.i -= 1;
				LineInx.i = pParag[ParagInx.i].ltsize-1;
			}
			return;
		}
		for (LineInx.i = 0; (LineInx.i < pParag[ParagInx.i].ltsize) &&
				(paragH + pParag[ParagInx.i].PGSpaceTop + pParag[ParagInx.i].lt[LineInx.i].rdispos <= dyspace); LineInx.i++) {
		}
		if (LineInx.i == pParag[ParagInx.i].ltsize) {
			if (ParagInx.i < nParag - 1) {
				ParagInx.i+=1;
				LineInx.i = 0;
			}
			else {
				LineInx.i = pParag[ParagInx.i].ltsize-1;
			}
		}
		if (LineInx.i < pParag[ParagInx.i].ltsize) {
			// 틈으로 스페셜 오브젝트를 잘라버린다
			if (pParag[ParagInx.i].nbspob == 1 && pParag[ParagInx.i].ltsize == 1 &&
					pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 19) {
				KObject pSplited = ((Table ) pParag[ParagInx.i].lstspecobj.get(i).objectptr).splitTableForHTMLData(dyspace - paragH);
				if (pSplited == null)
					return;
				pParag[ParagInx.i].state = 1;
				pParag[ParagInx.i].FormatParag();
				cParag = ParagInx.i;
				if (!_CreateOneParag(null))
					return;
				flag.i = bCategory == 3 ? 1 : 0;
				pParag[++ParagInx.i] = new HTE_Parag(pParag[cParag],fDefault,flag,reportGenerator,this);
				pParag[ParagInx.i].lstspecobj.get(i).objectptr = pSplited;
				pParag[ParagInx.i].state =1;
				pParag[ParagInx.i].FormatParag();
				_AdjustOrignPoint(true);
				cParag = 0;
			}
			else if (ParagInx.i == 0 && pParag[ParagInx.i].nbspob > 0 && reportInfo.curMemoObj > 0 && dxspace > 0) {
				// Margins are multiplied by 14 to convert them to the units of dxspace.
				paragW = dxspace - (iMarginLeft + iMarginRight) * 14;
				for (i = 0; i < pParag[ParagInx.i].nbspob; i++) {
					if (pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 23 ||
							pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 28 ||
							pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 29 ||
							pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 45 ||
							pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 44 ||
							pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 46 ||
							pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 47)
						nSpecObjTotalWidth += pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.right;
					else
						paragW -= pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.right;
				}
				boolean bCheck = false;
				double nZoomRatioX = 0, nZoomRatioY = 0;
				if (nSpecObjTotalWidth > 0 && paragW > 0) {
					// For example, 700 units of free width and 1400 units of object width give a
					// ratio of 0.5. Each object uses the smaller of this ratio and the height
					// ratio, so it fits both ways.
					nZoomRatioX = (double) paragW / nSpecObjTotalWidth ;
					for (i = 0; i < pParag[ParagInx.i].nbspob; i++) {
						if (pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 23 ||
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 28 ||
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 29 ||
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 45 ||
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 44 ||
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 46 ||
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._YourName() == 47) {
							nZoomRatioY = (double) dyspace / pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.bottom;
							if (nZoomRatioX < nZoomRatioY) {
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.right =
										(int) (pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.right * nZoomRatioX);
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.bottom =
										(int) (pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.bottom * nZoomRatioX);
							}
							else {
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.bottom = dyspace;
								pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.right =
										(int) (pParag[ParagInx.i].lstspecobj.get(i).objectptr._ObjRect.right * nZoomRatioY);
							}
							bCheck = true;
						}
					}
				}
				if (bCheck) {
					_ObjRect.right = _ObjRect.left + dxspace;
					rMargin.right = _ObjRect.right - iMarginRight * 14;
					rMargin.bottom = rMargin.top + dyspace;
					_ObjRect.bottom = rMargin.bottom + iMarginBottom * 14;
					pParag[ParagInx.i].state = 1;
					pParag[ParagInx.i].FormatParag();
					_AdjustOrignPoint(true);

					cParag = 0;
					if (nParag > 1) {
						ParagInx.i+=1;
					}
					else {
						ParagInx.i = -2;
						LineInx.i = -2;
					}
				}
			}
			else if (ParagInx.i == 0 && LineInx.i == 0 &&
					paragH + pParag[ParagInx.i].lt[LineInx.i].rdispos > dyspace) {
				LineInx.i = -1;
				ParagInx.i = -1;
			}
		}
	}

	/**
	 * Clears text from start to end, given as paragraph (x) and line (y). A negative start.x means
	 * the frame's start, and a negative end.x means its end.
	 */
	public void DeleteParag(POINT start, POINT end) {
		int i, cnt = 0, oldHeight = 0, newHeight = 0, firstChar = 0, lastChar = 0;
		INT iStart = new INT(0), iEnd = new INT(-1);
		boolean bFirstDeleted = false;
		i = (start.x < 0) ? 0 : start.x;
		firstChar = (start.x < 0) ? 0 : pParag[start.x].lt[start.y].first;

		cParag = i;
		i = (end.x < 0) ? nParag - 1 : end.x;
		// The range ends at the character before the line after end.y, or at the paragraph's last
		// character when end.y is its last line.
		lastChar = (end.x < 0) ? PARAGLASTCHAR(i) : (end.y == pParag[end.x].ltsize - 1) ?
				PARAGLASTCHAR(end.x) : (pParag[end.x].lt[end.y + 1].first - 1);
		for (i = ((start.x < 0) ? 0 : start.x), cnt = 0; cnt <= (end.x < 0 ? nParag - 1 : end.x) - (start.x < 0 ? 0 : start.x); cnt++) {
			oldHeight += PARAGHEIGHT(i);
			// Only the first paragraph is cut from firstChar and only the last one up to lastChar.
			// Those in between are cleared whole.
			pParag[i].ClearParag((cnt == 0) ? firstChar : 0, (cnt == (end.x < 0 ? nParag - 1 : end.x) - (start.x < 0 ? 0 : start.x)) ? lastChar : PARAGLASTCHAR(i), 1);
			if (PARAGLASTCHAR(i) == 0) {
				if (i == nParag - 1 && cParag != 0 && firstChar == 0)
					cParag--;
				if (cnt == 0)
					bFirstDeleted = true;
				// A paragraph left empty is removed unless it is the only one. i is not advanced
				// in that case, since the following paragraphs shift down into its slot.
				if (nParag != 1)
					_DeleteOneParag(i);
				else {
					pParag[i].state = 1;
					pParag[i].FormatParag();
				}
			}
			else {
				if (cnt == 0) {
					(pParag[i]).StartFormatFrom((start.y<=0) ? 0 : start.y-1,0);
					if (start.y<=1)
						_GetModifiedLines(i,0,iStart, iEnd);
					else
						_GetModifiedLines(i,start.y-2,iStart, iEnd);
				}
				else
					pParag[i].StartFormatFrom(0, 0);
				newHeight = PARAGHEIGHT(i);
				// i advances only past paragraphs that are kept.
				i += 1;
			}
		}
		if (bFirstDeleted) {
			// With paraflag low bits 8 or 4, origins stack down in y. Otherwise they run leftward
			// in x from the right margin.
			if (((fDefault.paraflag & 15) == 8) || ((fDefault.paraflag & 15) == 4))
				pOrign[cParag].y = (cParag == 0) ? 0 : pOrign[cParag - 1].y + PARAGHEIGHT(cParag - 1);
			else
				pOrign[cParag].x = (cParag == 0) ? rMargin.right - rMargin.left : pOrign[cParag - 1].x - PARAGHEIGHT(cParag - 1);
		}
		// newHeight holds only the last kept paragraph's height, so this compares against the
		// total height that was cleared.
		if (oldHeight != newHeight)
			_AdjustOrignPoint(false);
		_AdjustObjRect();
	}

	public byte	_GetHAlignType(){
		return pParag[0].HAlignType;
	}

	/**
	 * Unlisted codes, including 0, give 0.
	 */
	public short GetFormatnCType() {
		switch (bFrameFormat) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 39:
			case 40:
			case 41:
			case 42:
			case 49:
			case 50:
				return 8;
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 43:
			case 44:
			case 65:
				return 9;
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				return 10;
			case 35:
			case 36:
			case 37:
			case 38:
				return 11;
			default:
				return 0;
		}
	}

	/**
	 * Applies fcom to the range [start, end) of the frame's text, counted across paragraphs where
	 * paragraph i holds PARAGLASTCHAR(i)+1 characters. For example, with paragraphs ending at 9
	 * and 4, start 12 and end 14 become offsets 2 to 3 of paragraph 1. fcom's start and end are
	 * overwritten for each paragraph.
	 */
	public void _ChangeFcommandFromTo(fcommand fcom, int start, int end) {
		int startIdx = -1;
		int lastIdx = -1;
		int startCompOffset = 0;
		int lastCompOffset = 0;

		// 여러 파라그래프에 걸친 text를 포함하고 있는지 알아보고, 그 첫번째와 마지막을 알게 된다.
		for (int i = 0; i < nParag; i++) {
			// 첫번째 찾기
			if (startIdx < 0 && start <= PARAGLASTCHAR(i)) {
				startIdx = i;
				startCompOffset = start;
			} else if (startIdx < 0) {
				// Both bounds shift together so they stay relative to the same paragraph.
				start -= (PARAGLASTCHAR(i) + 1);
				end -= (PARAGLASTCHAR(i) + 1);
				continue;
			}
			// 마지막 찾기
			if (lastIdx < 0 && end - 1 <= PARAGLASTCHAR(i)) {
				lastIdx = i;
				// end is exclusive, so the last covered character is end - 1.
				lastCompOffset = end - 1;
				break;
			} else if (lastIdx < 0) {
				start -= (PARAGLASTCHAR(i) + 1);
				end -= (PARAGLASTCHAR(i) + 1);
			}
		}

		// 해당 파라그래프를 찾지 못했을 때
		if (startIdx == -1 || lastIdx == -1) {
			// A range reaching past the last paragraph changes nothing, not even its first part.
			return;
		}
		// 앞뒤 range를 모두 지정된 fcommand로 만든다.
		for (int i = startIdx; i <= lastIdx; i++) {
			// Inner paragraphs are covered from 0 to their last character; offsets are cast to
			// short.
			fcom.start = (short) (i == startIdx ? startCompOffset : 0);
			fcom.end = (short) (i == lastIdx ? lastCompOffset : PARAGLASTCHAR(i));

			pParag[i].ReplaceFCommand(fcom);
			// font이 변경되었을 때만 format 다시 해준다.
			if (fcom.comcode == 1 || fcom.comcode == 9 || fcom.comcode == 3 || fcom.comcode == 4 || fcom.comcode == 10 || fcom.comcode == 14) {
				// Only these command codes force reformatting and recomputing the object's origin
				// and rect.
				pParag[i].state = 1;
				pParag[i].FormatParag();
				_AdjustOrignPoint(false);
				_AdjustObjRect();
				pParag[i].ResetModif();
			}
		}
	}

	public void _BackString() throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

		TMessage MsgStr = new TMessage();

		if (lpBackupStr != null) {
			lpBackupStr = null;
		}
		_ExeMsg(1106, MsgStr);
		lpBackupStr = MsgStr.SLParam;

		// An empty result is stored as null, so null is the only "no backup" state.
		if (lpBackupStr.length() == 0) {
			lpBackupStr = null;
		}

		return;
	}

	/**
	 * Sets the flag only for SQL type 12 when str contains loadhtml in any case. It never clears
	 * the flag and returns true only when this call set it.
	 */
	public boolean _RealizeLoadHtmlFlag(String str) {
		boolean bRet = false;

		if (_Value._SQLType == 12) {
			// loadHtml 구문하고 일반 text 오브젝트에서 [loadhtml]이 있을 때
			if (str != null && str.toLowerCase().contains("loadhtml")) {
				_LoadHtmlFlag = 1;
				bRet = true;
			}
		}

		return bRet;
	}

	public void _SetFormat(byte bF) {
		bFrameFormat = bF;
	}

	/**
	 * Needs an 8-character string: each '1' draws a bar in its row and other characters leave the
	 * row empty. Any other length draws nothing.
	 */
	public void _DrawOMRMark() {
		TMessage MsgStr = new TMessage();
		try {
			this._ExeMsg(1106, MsgStr);
		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
		String pKorStr = MsgStr.SLParam;
		if (pKorStr.length() != 8) {
			return;
		}

		int iViewObjTop, iViewObjRight, iViewObjBottom, iViewObjLeft;
		int nWidthMargin = 118;
		int nHeightMargin, nGapMargin;
		iViewObjRight = this._ObjRect.right;
		iViewObjLeft = this._ObjRect.left;
		iViewObjTop = this._ObjRect.top;
		iViewObjBottom = this._ObjRect.bottom;
		// Centers a 984-unit band; for example, an object 1184 high gives a margin of 100, with
		// rows at 100, 237 and so on up to 1059 from the top.
		nHeightMargin = (iViewObjBottom - iViewObjTop - 984) / 2;
		nGapMargin = 137;

		this._SelectAttribute();
		dc._Rectangle(iViewObjLeft, iViewObjTop, iViewObjRight, iViewObjBottom);
		this._DeleteAttribute();

		RdGraphics oldPen2 = dc._SelectObject(dc._CreatePen(0, reportInfo.omrMarkSize, Global.RGB(0, 0, 0)));
		// 마커
		for (int i = 0; i < 8; i++) {
			if (pKorStr.charAt(i) == '1') {
				dc._MoveToEx(iViewObjLeft + nWidthMargin, iViewObjTop + nHeightMargin + (nGapMargin * i), null);
				dc._LineTo(iViewObjRight - nWidthMargin, iViewObjTop + nHeightMargin + (nGapMargin * i));
			}
		}
		// Restores the previous pen.
		dc._SelectObject(oldPen2, true);
	}

	/**
	 * Records each run's font name and index, and the first entry wins; a face out of FontTable
	 * range falls back to the default typeface.
	 */
	public void getFontList(HashMap<String, Integer> hashfont) {

		if (nParag <= 0) {
			return;
		}

		FComSet fcom = new FComSet();
		INT nStart = new INT(0);
		INT nEnd = new INT(0);

		int fontInx;
		String fontName;

		for (int i = 0; i < this.nParag; i++) {
			nStart.i = 0;
			nEnd.i = 0;
			// GetRange puts the end of the current run in nEnd; the next run starts one past it.
			for (int j = 0; j < pParag[i].buf.nbchrs; j = nEnd.i, j++) {
				pParag[i].GetRange(j, nStart, nEnd, fcom);

				if (fcom.FaceName < documentInfo.MaxFTSize) {
					fontInx = documentInfo.FontTable[fcom.FaceName].index;
					fontName = documentInfo.FontTable[fcom.FaceName].FontName;
				} else {
					fontInx = documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].index;
					fontName = documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName;
				}

				if (!reportInfo.exportInfo.hashMmlFont.containsKey(fontName)) {
					reportInfo.exportInfo.hashMmlFont.put(fontName, fontInx);
				}

			}
		}
	}

	/**
	 * New fonts get the map's size as their index, so indices run 0, 1, 2 in order of first
	 * appearance; existing entries keep theirs.
	 */
	public void changeHashMmlFont() {
		if (nParag <= 0) {
			return;
		}

		FComSet fcom = new FComSet();
		INT nStart = new INT(0);
		INT nEnd = new INT(0);

		int fontInx;
		String fontName;
		LinkedHashMap<String, Integer> hashMmlFont = reportInfo.exportInfo.hashMmlFont;

		for (int i = 0; i < this.nParag; i++) {
			nStart.i = 0;
			nEnd.i = 0;
			for (int j = 0; j < pParag[i].buf.nbchrs; j = nEnd.i, j++) {
				pParag[i].GetRange(j, nStart, nEnd, fcom);

				fontInx = hashMmlFont.size();
				if (fcom.FaceName < documentInfo.MaxFTSize && documentInfo.FontTable[fcom.FaceName].index != 0) {
					fontName = documentInfo.FontTable[fcom.FaceName].FontName;
				} else if (fcom.FaceName < documentInfo.MaxFTSize && documentInfo.FontTable[fcom.FaceName].index == 0 && reportInfo.fontPathList.size() > 0) {
					// 기본 폰트 하위치환이 아닐때만 동작
					fontName = documentInfo.FontTable[fcom.FaceName].FontName;
					// When the index is 0, the name is kept only if a system font path has the
					// same name, compared without case; otherwise the default typeface is used.
					if (!fontName.equals(documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName)) {
						boolean found = false;
						int size = reportInfo.fontPathList.size();
						for (int k = 0; k < size; k++) {
							SystemFontPathInfo tmpInfo = reportInfo.fontPathList.get(k);
							if (tmpInfo.FontName.toLowerCase().equals(fontName.toLowerCase())) {
								found = true;
								break;
							}
						}
						if (!found) {
							fontName = documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName;
						}
					}
				} else {
					fontName = documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName;
				}

				if (!hashMmlFont.containsKey(fontName)) {
					hashMmlFont.put(fontName, fontInx);
				}

			}
		}
	}

	/**
	 * Registers one attribute string per distinct run style and keeps head (string to id) and body
	 * (id to string) in step, with ids counting up from mmlTextMaxId. Defaults, meaning pt 100 and
	 * zero values, are left out. For example, Height 12 without detailed sizes gives pt="120".
	 */
	public void changeHashMmlTextAttr() {
		if (nParag <= 0) {
			return;
		}

		int textId = -1;
		FComSet fcom = new FComSet();
		StringBuilder textAttr = new StringBuilder();

		INT nStart = new INT(0);
		INT nEnd = new INT(0);

		String fontName;
		String text;
		LinkedHashMap<String, Integer> hashMmlFont = reportInfo.exportInfo.hashMmlFont;

		for (int i = 0; i < this.nParag; i++) {
			nStart.i = 0;
			nEnd.i = 0;
			for (int j = 0; j < pParag[i].buf.nbchrs; j = nEnd.i, j++) {
				pParag[i].GetRange(j, nStart, nEnd, fcom);

				if (textAttr.length() > 0) {
					textAttr.delete(0, textAttr.length());
				}

				if (fcom.FaceName < documentInfo.MaxFTSize) {
					fontName = documentInfo.FontTable[fcom.FaceName].FontName;
				} else {
					fontName = documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName;
				}

				int fontInx;
				if (hashMmlFont.containsKey(fontName)) {
					fontInx = hashMmlFont.get(fontName);
				} else {
					fontName = documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName;
					if (hashMmlFont.containsKey(fontName)) {
						fontInx = hashMmlFont.get(fontName);
					} else {
						fontInx = 0;
					}
				}

				textAttr.append("fi=\"" + fontInx + "\"");

				int fontSize;

				if (documentInfo._bDetailFontSize) {
					fontSize = fcom.Height;
				} else {
					fontSize = fcom.Height * 10;
				}

				if (fontSize != 100) {
					textAttr.append(" pt=\"").append(fontSize).append("\"");
				}

				if (fcom.FontColor != 0) {
					textAttr.append(" cl=\"").append(Global._FormatRGB(fcom.FontColor)).append("\"");
				}

				if (fcom.Bold != 0) {
					textAttr.append(" cb=\"").append(fcom.Bold).append("\"");
				}

				if (fcom.Italic != 0) {
					textAttr.append(" ci=\"").append(fcom.Italic).append("\"");
				}

				if (fcom.Underline != 0) {
					textAttr.append(" cu=\"").append(fcom.Underline).append("\"");
				}

				if (fcom.StrikeOut != 0) {
					textAttr.append(" cs=\"").append(fcom.StrikeOut).append("\"");
				}

				if (fcom.Reverse != 0) {
					textAttr.append(" cr=\"").append(fcom.Reverse).append("\"");
				}

				if (fcom.Jangpyeong != 0) {
					textAttr.append(" sc=\"").append(fcom.Jangpyeong).append("\"");
				}

				if (fcom.scripts != 0) {
					textAttr.append(" ss=\"").append(fcom.scripts).append("\"");
				}

				text = textAttr.toString();

				if (!reportInfo.exportInfo.hashMmlHeadTextAttr.containsKey(text)) {
					reportInfo.exportInfo.hashMmlHeadTextAttr.put(text, reportInfo.exportInfo.mmlTextMaxId);
					reportInfo.exportInfo.hashMmlBodyTextAttr.put(reportInfo.exportInfo.mmlTextMaxId, text);
					// Only the first run of the first paragraph sets mmlTextId; with no text it
					// stays -1.
					if (i == 0 && nStart.i == 0) {
						textId = reportInfo.exportInfo.mmlTextMaxId;
					}
					reportInfo.exportInfo.mmlTextMaxId++;
				} else {
					if (i == 0 && nStart.i == 0) {
						textId = reportInfo.exportInfo.hashMmlHeadTextAttr.get(text);
					}
				}

			}
		}

		mmlTextId = textId;
	}

	/**
	 * changeAttr1 is rebuilt in the same attribute order changeHashMmlTextAttr uses, because the
	 * lookup compares whole strings. If that style is registered, only its tid is written.
	 * Otherwise the frame's own tid is written, followed by changeAttr2, which holds the
	 * differences from it.
	 */
	public void writeMmlTextAttr(MmlWriter writer, FComSet fcom) throws IOException {

		if (mmlTextId == -1) {
			// A frame with no registered style falls back to id 0.
			mmlTextId = 0;
		}

		String orgAttr = reportInfo.exportInfo.hashMmlBodyTextAttr.get(mmlTextId);

		if (orgAttr == null) {
			writer.writeAttribute("tid", 0);
			return;
		}

		int fontInx;
		int fontSize;
		String fontName;
		String curAttr;
		StringBuilder changeAttr1 = new StringBuilder();
		StringBuilder changeAttr2 = new StringBuilder();
		String textStr;
		LinkedHashMap<String, Integer> hashMmlFont = reportInfo.exportInfo.hashMmlFont;

		if (fcom.FaceName < documentInfo.MaxFTSize) {
			fontName = documentInfo.FontTable[fcom.FaceName].FontName;
		} else {
			fontName = documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName;
		}

		if (hashMmlFont.containsKey(fontName)) {
			fontInx = hashMmlFont.get(fontName);
		} else {
			fontInx = -1;
		}

		curAttr = "fi=\"" + fontInx + "\"";
		changeAttr1.append(curAttr);

		if (!orgAttr.contains(curAttr) || fontInx == -1) {
			// The font name is written out when the index differs from the frame style or the font
			// was never registered.
			changeAttr2.append("fn=\"").append(fontName).append("\"");
		}

		if (documentInfo._bDetailFontSize) {
			fontSize = fcom.Height;
		} else {
			fontSize = fcom.Height * 10;
		}

		curAttr = " pt=\"" + fontSize + "\"";
		if (!orgAttr.contains(curAttr)) {
			// A default value is still written when the frame style sets that attribute, so bold
			// off under a bold frame style becomes cb="0".
			if (fontSize != 100 || orgAttr.contains(" pt=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fontSize != 100) {
			changeAttr1.append(curAttr);
		}

		curAttr = " cl=\"" + Global._FormatRGB(fcom.FontColor) + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.FontColor != 0 || orgAttr.contains(" cl=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.FontColor != 0) {
			changeAttr1.append(curAttr);
		}

		curAttr = " cb=\"" + fcom.Bold + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.Bold != 0 || orgAttr.contains(" cb=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.Bold != 0) {
			changeAttr1.append(curAttr);
		}

		curAttr = " ci=\"" + fcom.Italic + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.Italic != 0 || orgAttr.contains(" ci=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.Italic != 0) {
			changeAttr1.append(curAttr);
		}

		curAttr = " cu=\"" + fcom.Underline + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.Underline != 0 || orgAttr.contains(" cu=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.Underline != 0) {
			changeAttr1.append(curAttr);
		}

		curAttr = " cs=\"" + fcom.StrikeOut + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.StrikeOut != 0 || orgAttr.contains(" cs=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.StrikeOut != 0) {
			changeAttr1.append(curAttr);
		}

		curAttr = " cr=\"" + fcom.Reverse + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.Reverse != 0 || orgAttr.contains(" cr=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.Reverse != 0) {
			changeAttr1.append(curAttr);
		}

		curAttr = " sc=\"" + fcom.Jangpyeong + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.Jangpyeong != 0 || orgAttr.contains(" sc=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.Jangpyeong != 0) {
			changeAttr1.append(curAttr);
		}

		curAttr = " ss=\"" + fcom.scripts + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.scripts != 0 || orgAttr.contains(" ss=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.scripts != 0) {
			changeAttr1.append(curAttr);
		}

		textStr = changeAttr1.toString();

		if (reportInfo.exportInfo.hashMmlHeadTextAttr.containsKey(textStr)) {
			int tid = reportInfo.exportInfo.hashMmlHeadTextAttr.get(textStr);
			writer.writeAttribute("tid", tid);
		} else {
			textStr = changeAttr2.toString();
			writer.writeAttribute("tid", mmlTextId);
			writer.write(" ");
			writer.write(textStr);
		}
	}

	@Override
	public void _SaveToBrl(DohStreamBuf buf, boolean isCell) {
		try {
			// Cells skip the record type. Bit 2 wins over bit 4, and with neither set the type is
			// LH.
			if (!isCell) {
				if ((m_braille.brlFlag & 2) > 0) {
					buf.writeBrlString("OM", null);
				} else if ((m_braille.brlFlag & 4) > 0) {
					buf.writeBrlString("PT", null);
				} else {
					buf.writeBrlString("LH", null);
				}
			}

			// 제목을 write 한다.
			if (m_braille.brlTitle != null) {
				buf.writeBrlString("LN", m_braille.brlTitle);
			}

			// A script result replaces the frame text; otherwise each paragraph is written as its
			// own LP record.
			if (m_braille.brlScriptResult != null) {
				buf.writeBrlString("LP", m_braille.brlScriptResult);
			} else {
				// _Name 56 is treated as a KFormCombo and writes its selected value.
				if (_Name == 56) {
					// combo일때 선택되어진 값을 넣는다 ...
					buf.writeBrlString("LP", ((KFormCombo) this).m_pSelectedValue);
				} else {
					// 그 외의 것들은 파라그래프에 접근 하여 문자열을 저장한다.
					for (int i = 0; i < nParag; i++) {
						String brlParag = pParag[i]._GetString();
						buf.writeBrlString("LP", brlParag);
					}
				}
			}

			// Footer를 처리한다.
			if (m_braille.brlFooter != null) {
				buf.writeBrlString("LT", m_braille.brlFooter);
			}

			// 2D 바코드 데이터가 있으면 저장한다.
			if (m_braille.brlBcValue != null && m_braille.brlBcValue.length > 0) {
				// Written raw: tag bytes, then the length as a short, then the data.
				buf.write(Global.getBytesFast("BC"));
				buf.writeShort((short) m_braille.brlBcValue.length);
				buf.write(m_braille.brlBcValue);
			}
		} catch (Exception e) {
			// Errors are logged, and records already written stay in buf.
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 2, e);
		}
	}

	public boolean processDrilldown(String drilldownId, String mrdPath, String mrdParam) throws Exception {
		String hid = getHyperlinkId();
		// getHyperlinkId must not return null here.
		if (hid.equals(drilldownId)) {
			hlinkDrillDown(drilldownId, mrdPath, mrdParam);
			return true;
		}
		return false;
	}

	/**
	 * Clears the frame's text, then writes _Value's HTML to tmpFileName with image sources encoded
	 * and imports it into this frame. This must be an HTE_Text.
	 */
	boolean DoHtmlSrcConvFromValue(String tmpFileName) throws IOException, CloneNotSupportedException {		
		_SetString("", 1, 1, true);
		
		String htmlSrc = _Value._str;		
		
		Pattern pattern = Pattern.compile("<img.*? src[\\s]*=[\\s]*[\"']?([^>\"']+)[\"']?[^>]*>");		
		
		Matcher matcher = pattern.matcher(htmlSrc);
				
		StringBuilder htmlSrcEncoding = new StringBuilder();
		int indexStart = 0;		
		
		while (matcher.find()) {
			int imgSrcStartIndex = matcher.start(1);
			int imgSrcEndIndex;
			String imgHTTPEncoding = matcher.group(1);			
			
			// The base64 marker case runs up to the next '>' and turns '+' into %2b, which a URL
			// decoder reads back as '+' rather than a space.
			if (imgHTTPEncoding.equalsIgnoreCase("<*BASE64_DATA*")) {
				imgSrcEndIndex = htmlSrc.indexOf(">", matcher.end(1) + 1);
				htmlSrcEncoding.append(htmlSrc.substring(indexStart, imgSrcStartIndex));
				htmlSrcEncoding.append(Global.replace(htmlSrc.substring(imgSrcStartIndex, imgSrcEndIndex), '+', "%2b"));
			} else {
				imgSrcEndIndex = matcher.end(1);	
				StringBuilder encodingString = new StringBuilder();
				int len = imgHTTPEncoding.length();
            	for(int i = 0; i < len; i++) {
            		char ch = imgHTTPEncoding.charAt(i);
            		
            		// Letters without case, such as Hangul, become UTF-8 percent escapes and
            		// spaces become %20; for example, "a b.png" becomes "a%20b.png".
            		if (Character.getType(ch) == Character.OTHER_LETTER) {
            			encodingString.append(URLEncoder.encode(Character.toString(ch), "UTF-8"));
            		} else if (ch == ' ') {
            			encodingString.append("%20");
            		} else {
            			encodingString.append(ch);
            		}
            	}
            	htmlSrcEncoding.append(htmlSrc.substring(indexStart, imgSrcStartIndex));
				htmlSrcEncoding.append(encodingString.toString());
			}
			// Text between matches is copied unchanged from indexStart.
			indexStart = imgSrcEndIndex;
		}
		
		htmlSrcEncoding.append(htmlSrc.substring(indexStart));
		htmlSrc = htmlSrcEncoding.toString();

		FileOutputStream os = new FileOutputStream(tmpFileName);
    	os.write(htmlSrc.getBytes(Global.getCharset("UTF-8")));
		os.close();						
		
		// 변경된 파일에 기본 글꼴을 사용하라고 설정
		if ((reportInfo.htmlImportOpt & 2) > 0) {
			FComSet TmpFCset = new FComSet();
			_GetFComSet(TmpFCset);
			documentInfo.CKGlobal.CpDefaultFontIndex = (short) TmpFCset.FaceName;
		} else {
			documentInfo.CKGlobal.CpDefaultFontIndex = -1;
		}

		bObjRectFixed = 1;
		boolean ret = reportGenerator._OpenHTMLFile(tmpFileName, (HTE_Text) this);
		// 생성된 HTML 파일 삭제
		File deleteFile = new File(tmpFileName);
		// The file is removed whatever the import returned.
		if (deleteFile.exists()) {
			deleteFile.delete();
		}
		return ret;
	}
	public void _RunAutoFontSizeAdjust(boolean bSetString)
	{
		fcommand fcom = new fcommand();
		fcom.comcode = 9;
		// _MarkFlag is forced to 1 while sizes are stepped and restored at the end, so the
		// caller's value survives.
		byte bOld = _MarkFlag;
		if(_MarkFlag!=1)
		{
			_MarkFlag = 1;
		}
		int fontsize=0;
		int orignfsize=0;
		if( (bSetString == true) && (reportInfo.isAutoFontSizeAdjust == true) )
		{
			int i;
			// The first comcode 9 in the first paragraph gives the starting size; 0 means none, so
			// fcomset.Height is used.
			for(i=0;(pParag[0]!=null) &&(i<pParag[0].nbfcom);i++)
			{
				if(pParag[0].fcom[i].comcode == 9)
				{
					orignfsize = pParag[0].fcom[i].oprnd1;
					break;
				}
			}
		}
		while( reportInfo.isAutoFontSizeAdjust )
		{
			// The low 4 bits of paraflag pick the line length: 8 or 4 use the margin width,
			// anything else the height.
			fDefault.lnlen = fDefault.paraflag&0xf;
			if (fDefault.lnlen != 8 && fDefault.lnlen != 4)
				fDefault.lnlen = rMargin.bottom-rMargin.top;
			else
				fDefault.lnlen = rMargin.right-rMargin.left;
			if(fontsize == 0)
			{
				if (bSetString == true)
				{
					if ((pParag[0] != null) && (pParag[0].fcomset != null) && (pParag[0].fcomset.Height > 0))
					{
						OrignFontSize = orignfsize == 0 ? pParag[0].fcomset.Height : orignfsize;
					}
					else
					{
						if(documentInfo._bDetailFontSize)
							OrignFontSize = 100;
						else
							OrignFontSize = 10;
					}
				}
				fontsize = OrignFontSize;
			}

			if(documentInfo._bDetailFontSize)
				fontsize -= 10;
			else
				--fontsize;
			// With a string set the floor is 4 even in detail mode, so 100 steps down 90, 80, … to
			// 10, then 0 stops.
			if(((bSetString==false && documentInfo._bDetailFontSize==false) && fontsize<4) || ((bSetString==false && documentInfo._bDetailFontSize==true) && (fontsize<40)) || (bSetString==true &&  fontsize<4))
			{
				reportInfo.isAutoFontSizeAdjust = false;
				break;
			}
			else
			{
				fcom.oprnd1 = fcom.oprnd2  = (short)fontsize;
				_ChangeFcommand(fcom);
			}
		}
		_MarkFlag = bOld;
	}
	public void _RunAutoJangpyeongAdjust(boolean bSetString)
	{
		int jangsize=0;
		int orignjsize=0;
		if( (bSetString == true) && (reportInfo.isAutoJangpyeongAdjust == true) )
		{
			int i;
			for(i=0;(pParag[0]!=null) &&(i<pParag[0].nbfcom);i++)
			{
				if(pParag[0].fcom[i].comcode == 10)
				{
					orignjsize = pParag[0].fcom[i].oprnd1;
					break;
				}
			}
			if(orignjsize == 0)
				orignjsize = 100;
		}
		fcommand fcom = new fcommand();
		fcom.comcode = 10;
		fcom.oprnd2 = 0;
		byte bOld = _MarkFlag;
		if(_MarkFlag!=1)
		{
			_MarkFlag = 1;
		}

		while( reportInfo.isAutoJangpyeongAdjust )
		{
			fDefault.lnlen = fDefault.paraflag&0xf;
			if (fDefault.lnlen != 8 && fDefault.lnlen != 4)
				fDefault.lnlen = rMargin.bottom-rMargin.top;
			else
				fDefault.lnlen = rMargin.right-rMargin.left;
			// The first step is 2 with a string set and 10 otherwise; later steps are 2, so 100
			// gives 98, 96, … until below 33.
			if(jangsize == 0)
			{
				if(bSetString)
				{
					OrignJangSize = orignjsize;
					jangsize = OrignJangSize;
					jangsize -= 2;
				}
				else
				{
					jangsize = OrignJangSize;
					jangsize -= 10;
				}
			}
			else
			{
				jangsize -= 2;
			}
			//글자 장평 최소 값 처리			
			if(jangsize >= 33)
			{				
				fcom.oprnd1 = (short)jangsize;
				_ChangeFcommand(fcom);
				if(bSetString==true)			
					reportInfo.isAutoFontSizeAdjust = false;
			}
			else
			{	
				reportInfo.isAutoJangpyeongAdjust = false;
				// At the width floor, font-size adjusting is turned back on when bFontSizeAdjust
				// is set.
				if(bFontSizeAdjust > 0 && (bSetString==true))
				{
					reportInfo.isAutoFontSizeAdjust = true;
				}
				break;
			}
		}
		
		_MarkFlag = bOld;
	}
	private  RECT makeClipRect(RECT objrect) {
		RECT rRect = null;
		if(bOMRMark == 1)
		{
			rRect = new RECT(_ObjRect);
		}
		else
		{
			rRect = new RECT(rMargin);
		}
		
		if(objrect != null)
		{
			// A copy is converted, so the caller's rect is left as is.
			objrect = new RECT(objrect);
			AKGlobal._ConvOrg(objrect);
			dc._IntersectRect(rRect, objrect, rRect);
		}
		return rRect;
	}
	@Override
	public void setReportGenerator(ReportGenerator reportGenerator) {
		super.setReportGenerator(reportGenerator);
		for (int i = 0; i < nParag; i++) {
			pParag[i].setReportGenerator(reportGenerator);
		}
	}
}
