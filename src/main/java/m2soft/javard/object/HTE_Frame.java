package m2soft.javard.object;
import java.awt.Toolkit;
import java.io.IOException;

import javax.swing.JLabel;
import m2soft.javard.htmlrenderer.HtmlRenderer;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWList2;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.VAL_TYPE;
import m2soft.javard.model.VoiceyeAttr;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;

public abstract class HTE_Frame extends KFrame
{
    long uid2 = 0;
    public byte oldUp = 0;
    public byte bFind;
    public int nParag;
    public int cParag;
    public byte bMarkStatus;
    public int iMarkParag;
    public int iSaveParag;
    public int iMarkedChild;
    public int iActiveParag;
    public KObject pActiveChild;
    public byte bScroll;
    public byte bFindFirst = 1;
    public RECT rMargin = new RECT();
    public POINT[] pOrign;

    public HTE_Parag[] pParag;
    public format_inf fDefault = new format_inf();
    public byte bCategory;
    public byte bCheckZero;
    public byte bNoDisplayZero;
    public byte bJapYear;
    public byte bENJapYear;
    public byte bNoDisplayJapYear;
    public int dwSysFormatOpt;
    public byte bProtect;
    public byte bTableFetch;
    public byte bFieldQuery;
    public RdVisitor _AFHead;
    public RdVisitor _AFUserCondHead;
    public SQL2C _Value = new SQL2C();
    public SQL2C _UserCondValue = new SQL2C();
    public byte bFrameFormat;
    public boolean bNumEx;
    public byte bSkipFormat;
    public byte bProtectAutoAdjust;
    public byte bFontSizeAdjust;
    public byte nFixLineSize;
    public byte bJangpyeongAdjust;
    public byte bMemoObj;
    public byte bHTMLFlag;
    public byte bGuideFlag;
    public byte bDontChangeRect;
    public int addinx;
    public AFConditon lpAFCondList;
    public CondtionListStr lpCondListStr[];
    public int numCondStr;
    public RWList2 _AFSumList2;
    public RWList2 _AFCondList2;
    public RWList2 _AFUserCondList2;
    public boolean _LoadBitmpFlag;
    public boolean _LoadSwfFlag;
    public byte _LoadHtmlFlag;
    public byte bCheckRepeat;
    public int OrignFontSize;
    public int OrignJangSize;
    public String lpFrontMask = null;
    public String lpMiddle = null;
    public String lpRearMask = null;
    public String lpBackupStr;
    public int m_bInTable;
    public int m_dwBakColor;
    public byte m_bBakUnderline;
    public byte m_bInitHLTextAttr;
    public byte _bAutoLtSpace;
    public KAttrCancelLine m_pCancelLineAttr;
    public byte m_bMergeAfter;
    public KObject pBkSwf;
    public int Escapement;
    public SYSTEMTIME sTime = new SYSTEMTIME();
    public SYSTEMTIME m_XlsDateTime = new SYSTEMTIME();
    public byte bResetCond;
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
}
