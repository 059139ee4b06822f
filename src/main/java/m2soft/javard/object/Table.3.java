package m2soft.javard.object;

import com.google.gson.Gson;
import java.io.IOException;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;

public class Table extends Table_reportct {

    /** 스크롤 가능여부 */
    @Override
    public void _EnableScroll(boolean bEnableScroll) {
        // Scratch rectangle. Only whether _IntersectRect returns a positive value is used.
        RECT r = new RECT();
        // extract each cols
        TblCell pTblCell = cheader;
        while (pTblCell != null) {
            // a cell crossed by any diagonal line cannot scroll
            boolean scroll = true;
            TblLine pTblLine = dheader;
            while (pTblLine != null) {
                if (dc._IntersectRect(r, pTblCell.pObj._ObjRect, pTblLine._ObjRect) > 0)
                    scroll = false;
                pTblLine = pTblLine.fw;
            }
            // When there are no diagonal lines, every cell is enabled for scrolling.
            pTblCell._EnableScroll(scroll);
            pTblCell = pTblCell.fw;
        }
    }

    @Override
    public void _GetCaretPos(POINT pos) {
        if (cActive != null) {
            cActive._GetCaretPos(pos);
        }
    }

    @Override
    public boolean _LocateCaret(POINT pos) {
        // Caret placement is never handled at table level.
        return false;
    }

    @Override
    public void _SaveYou(DohStreamBuf os)
            throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
        // Everything up to the closing brace at the end sits inside this S_TABLE block. Each
        // nested section must open and close its own braces.
        os.putB(S_TABLE);
        os.PutChar('{');
        super._SaveYou(os);
        if (_UniqID > 0) os.putToken(S_UNIQTBLID, _UniqID);
        if (SelHBLine != 0) os.putToken(S_RWTBLDIRECTION, SelHBLine);
        if (GroupAssign) {
            os.putB(S_GROUPASSIGNFLAG);
            os.PutChar('{');
            os.putB(GroupAssign);
            os.PutChar('}');
        }
        if (_HeaderFirst > 0) os.putToken(S_HEADERFIRST, _HeaderFirst);
        if (_banboktable > 0) os.putToken(S_BANBOKTABLE, _banboktable);
        if (_atleastblank > 0) os.putToken(S_FILLBLANKLINE_OPT, _atleastblank);
        if (_blankdirect > 0) os.putToken(S_FILLBLANKLINE_DIR, _blankdirect);
        if (F_MultiBlock > 0) { // multiblock 다단구분자
            os.putB(S_MULTIBLOCKFLAG);
            os.PutChar('{');
            os.putB(F_MultiBlock);
            os.PutChar('}');
        }
        // A value of 1 is saved by leaving the token out. Any other value, including 0 or
        // negative, is written.
        if (_AutoMargin != 1) {
            os.putB(S_DANAUTOMARGIN);
            os.PutChar('{');
            os.putB(_AutoMargin);
            os.PutChar('}');
        }
        // Zero is a real margin and is written. Only negative values are treated as unset.
        if (_MultiBlockMargin >= 0)
            os.putToken(S_MULTIBLOCKMARGIN_INCH, _MultiBlockMargin);
        if (tblBanbok != 0) os.putToken(S_RWTBLBANBOK, tblBanbok);
        if (tblDadanNum > 0) os.putToken(S_TBLDADANNUMBER, tblDadanNum);
        // Written only when false, so the stored value is always 0. A missing token means merging
        // is on.
        if (! _NodataMerge)
            os.putToken(S_NODATAMERGE, _NodataMerge ? 1 : 0);
        if (_pNodataStr != null)
            os.putTokenL(S_NODATASTR, _pNodataStr);
        if (_NodataShowSummary > 0)
            os.putToken(S_NODATASHOWSUMMARY, _NodataShowSummary);
        if (tblFillBlankLine > 0)
            os.putToken(S_FILLBLANKLINE, tblFillBlankLine);
        if (tblFillBlankOption > 0)
            os.putToken(S_FILLBLANKOPTION, tblFillBlankOption);

        if (pRndRectObj != null) {
            pRndRectObj._SaveYou(os);
        }
        if (pRndRectObj60 != null) {
            pRndRectObj60._SaveYou(os);
        }
        // save horizontal and vertical lines
        {
            // The horizontal and vertical sections are always written, even with empty lists,
            // which gives an empty "{}".
            os.putB(S_TBLHORIZONTAL);
            os.PutChar('{');
            TblLine pTblLine = hheader;
            while (pTblLine != null) {
                pTblLine._SaveYou(os);
                pTblLine = pTblLine.fw;
            }
            os.PutChar('}');

            os.putB(S_TBLVERTICAL);
            os.PutChar('{');
            pTblLine = vheader;
            while (pTblLine != null) {
                pTblLine._SaveYou(os);
                pTblLine = pTblLine.fw;
            }
            os.PutChar('}');
        }
        // save decline
        if (dheader != null) {
            os.putB(S_TBLDECLINE);
            os.PutChar('{');
            TblLine pTblLine = dheader;
            while (pTblLine != null) {
                pTblLine._SaveYou(os);
                pTblLine = pTblLine.fw;
            }
            os.PutChar('}');
        }
        // save cells
        {
            TblCell pTblCell = cheader;
            while (pTblCell != null) {
                pTblCell._SaveYou(os);
                pTblCell = pTblCell.fw;
            }
        }
        // save line attributes
        if (bSegLineProcess > 0) {
            os.putB(S_TBLHORIZATTR);
            os.PutChar('{');
            TblLine pTblLine = hheader;
            while (pTblLine != null) {
                // Each line writes two attribute records, always flag 1 before flag 0.
                pTblLine.SaveAttr(os, (byte) 1);
                pTblLine.SaveAttr(os, (byte) 0);
                pTblLine = pTblLine.fw;
            }
            os.PutChar('}');
            os.putB(S_TBLVERTATTR);
            os.PutChar('{');
            pTblLine = vheader;
            while (pTblLine != null) {
                pTblLine.SaveAttr(os, (byte) 1);
                pTblLine.SaveAttr(os, (byte) 0);
                pTblLine = pTblLine.fw;
            }
            os.PutChar('}');
        }
        if (_MemoLineFlag) {
            // Normalizes an unset pen style (-1) to 0 before writing. This permanently changes the
            // field, not just the saved value.
            if (_MemoLineAttr.pen_style == -1) _MemoLineAttr.pen_style = 0;
            os.putToken(S_PENSTYLEDOWN, _MemoLineAttr.pen_style);
            os.putToken(S_PENWIDTHDOWN, _MemoLineAttr.pen_width);
            os.putToken(S_PENCOLORDOWN, _MemoLineAttr.pen_color);
        }

        if (pBkImage != null) {
            pBkImage._SaveYou(os);
        }
        if (_GridTable > 0) os.putToken(S_GRIDTABLE, _GridTable);
        if (_TblRepeatLineCnt > 0) os.putToken(S_BRL_REPEATLINECNT, _TblRepeatLineCnt);
        if (m_pTableId != null && m_pTableId.length() > 0) os.putTokenLEnc(S_TABLE_ID, m_pTableId);
        // Grid data is skipped for writing format 6. Otherwise it is written only when
        // Global.isSSRD is set, and each part only when it has content.
        if (reportInfo.exportInfo.writingFormat != 6) {
            if (Global.isSSRD){
                Gson gson = new Gson();
                if (!gridData.getChildren().isEmpty()) os.putTokenLEnc(S_GRIDDATA, gson.toJson(gridData));
                if (gridTemplate.getRow() != null) os.putTokenLEnc(S_GRIDTAMPLATE, gson.toJson(gridTemplate));
            }
        }

        if (gridId > 0) os.putToken(S_GRIDID, gridId);
        os.PutChar('}');
    }

}
