package m2soft.javard.object;

import java.util.ArrayList;
import m2soft.javard.gui.KDeviceContext;
import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.MmlTextInfo;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.KGlobal;
import m2soft.javard.util.MmlWriter;

public abstract class HTE_Frame extends KFrame
{


	public POINT pOrign[];     //各パラグラフの原点
	public HTE_Parag pParag[];     //パラグラフ配列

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
                    mmlOneChar.rect.bottom = objRect.bottom;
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
            final RECT overlapRect = (RECT)overlapList.get(i);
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
            final RECT overlappedObjRect = (RECT)overlappedList.get(i);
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

}
