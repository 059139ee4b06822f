package m2soft.javard.object;
import java.awt.Toolkit;
import java.io.IOException;
import m2soft.javard.gui.KCaret;
import m2soft.javard.gui.RdGraphics;
import m2soft.javard.model.INT;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

public abstract class HTE_Frame extends KFrame 
{
	public int nParag, cParag;     //current Paragraph (valid only when unmarked)
	public byte bMarkStatus; //mark pads :0 no pad, 1 one dash, 2 marking,3 marked;
	public int iMarkParag;    //caret paragraph index(marking)
	/**
	 * Paired with msave: the mark end as last drawn, used to draw only the difference.
	 */
	public int iSaveParag;    //saved caret paragraph index(marking)
	public int iMarkedChild;
	
	/**
	 * One origin per paragraph, indexed like pParag, in frame coordinates. The layout picked by
	 * paraflag & 15 decides whether consecutive origins differ in x or in y.
	 */
	public POINT[] pOrign;
	public HTE_Parag[] pParag;
	public format_inf fDefault=new format_inf();
	public byte bProtect;
	
	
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
	
}
