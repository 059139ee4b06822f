package m2soft.javard.object;
import java.util.ArrayList;
import java.util.Locale;

import m2soft.javard.gui.KCaret;
import m2soft.javard.model.INT;
import m2soft.javard.model.MmlTextInfo;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SIZE;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KGlobal;
import m2soft.javard.mrd.ReportInfo;

/**
 * garoidx selects which size component, sz[0] or sz[1], advances along a line, and whether rdispos
 * or cdispos is the line's starting position.
 */
public class HTE_Parag extends Global {
	public ReportInfo reportInfo;
	public parag_hder buf = new parag_hder();
	public format_inf defaults;
	public String objcode;
	public parag_figure forminf = new parag_figure();
	public line_figure lt[];
	public byte garoidx;
	public int ltsize;
	public byte HAlignType;
	public int LtSpace;
	public int Escapement;
	public byte bAutoLtSpace;
	
	/**
	 * Appends an MmlTextInfo for each object of line ln that overlaps Start..End, stopping at a
	 * return or the line's last index. Always returns 1.
	 */
	public int setMmlTextInfoLine(int ln, int Start, int End, ArrayList<MmlTextInfo> arrayMmlTextInfo) throws CloneNotSupportedException {
        int pos = lt[ln].first;
        INT end = new INT(pos-1);
        int nextltpos=0;
        int more=lt[ln].lnmore;
        int spc=lt[ln].nbspc;
        int nStart = 0;
        int Startxpos = 0;
        int OneSpace = 0;
        int StartSpace = 0;
        /* calcul de la longueur totale de la ligne */
        int lastdispos=lt[ln].cdispos+lt[ln].lnlen;

        int sz[] = new int[2];
        char ch;
        FComSet com = new FComSet();
        RECT Rect = new RECT();

        // Index of the line's last character: the buffer's last on the final line, otherwise one
        // before the next line's first.
        int last=((ln==forminf.nblines-1)? buf.nbchrs-1:lt[ln+1].first-1);
        int Iarr[] = new int[(last-pos+1)*2+1];
        
        int ltpos;
        // Check if horizontaly oriented in vertical format paragraph
        if((defaults.paraflag & 0x0F) == 1) {
        	ltpos=End;
        } else {
        	ltpos=((garoidx==1)? lt[ln].rdispos:lt[ln].cdispos);
        }
        int ypos;
        // Check if horizontaly oriented in vertical format paragraph
        if((defaults.paraflag & 0x0F) == 1) {
        	ypos=((garoidx==1)? lt[ln].cdispos:lt[ln].rdispos);
        } else {
        	ypos=((garoidx==1)? lt[ln].cdispos:lt[ln].rdispos);
        }
        lt[ln].cntnbspc=0;
        int nSpace=0;
        // Erste: auto alignment
        int nbChar=((ln==forminf.nblines-1)?buf.nbchrs-1:lt[ln+1].first);
        if (bAutoLtSpace > 0) {
        	// Auto spacing gives every character an equal cell, for example End=600 with
        	// bAutoLtSpace=3 gives cells of 200.
        	OneSpace = End / bAutoLtSpace;
        	if (HAlignType == 1) {
            	StartSpace = 0;
        	} else {
        		StartSpace = OneSpace * (bAutoLtSpace - nbChar); //Start position
        	}
        }
        if(HAlignType==5) { //Justify
        	// Justify spreads lnmore evenly over the gaps and drops the remainder. With more=30
        	// and 10 gaps each character gets 3 extra. A count of zero or less yields no padding,
        	// avoiding division by zero.
        	nbChar = nbChar-pos-1;
            if(nbChar>0) {
            	nSpace=more/(nbChar);
            } else {
            	nSpace=0;
            }
        } else {
        	nSpace=0;
        }

        int mmlIdx = 0;
        SIZE charSize[] = new SIZE[(last-pos+1)*2+1];
        while(pos<=last && !IsItReturn(ch=objcode.charAt(pos))) {
        	//get object size
            GetObjectSize(pos, sz);
            if(charSize[mmlIdx] == null) charSize[mmlIdx] = new SIZE();
            charSize[mmlIdx].cx = sz[0];
            charSize[mmlIdx].cy = sz[1];
            mmlIdx++;
            //check if position is inside the given Start and End if not return
            if ((defaults.paraflag & 0x0F) == 1) {
            	// In this orientation ltpos runs from End toward smaller values, so the character
            	// width is taken off before the range test. The justify and default advance steps
            	// below therefore subtract only the spacing.
            	ltpos = ltpos - sz[garoidx];
            }
            if(ltpos+sz[garoidx]>=Start && ltpos<=End) {
            	if(IsSpecialObject(ch)) {
					MmlTextInfo mmlInfo = new MmlTextInfo();
					mmlInfo.isSpecialObj = true;
					mmlInfo.spcCode = ch;
					mmlInfo.spcLtpos = ltpos;
					mmlInfo.spcYpos = ypos;
					mmlInfo.spcSz = sz[garoidx];
					mmlInfo.str = null;
					mmlInfo.fcom = null;
					mmlInfo.charSize =	null;
					arrayMmlTextInfo.add(mmlInfo);
					mmlIdx = 0;
            	} else {
                    /* calcul des attributs de caracteres a lafficher */
                    if(pos>end.i) {
                    	end.i=last;
                        /* locate at the right font and style */
                    	GetRange(pos, end, com);
                        /* if the last character is a return at the end of line, omit it */
                        if(end.i==last && IsItReturn(objcode.charAt(end.i))) end.i--;
                        // Horizontal text without auto spacing is emitted as one entry per run,
                        // with per-character advances in Iarr, rather than one entry per
                        // character.
                        if(garoidx==0 && bAutoLtSpace == 0) {
                        	int idx=0;
                        	StringBuilder str = new StringBuilder(); //get one line of string

                        	Rect.left = ltpos;
                        	Rect.top = (ln>0)?lt[ln-1].rdispos:0;
                        	Rect.bottom=lt[ln].rdispos;

                        	/* set char pos len in Iarr[0..n] array */
                            if (Escapement == 1800) {
                                // Rows are flipped for escapement 1800 and measured from the last
                                // line's rdispos. With a last rdispos of 300, this line at 100 and
                                // the previous at 50, the rect spans 200..250.
                                Rect.top = lt[ltsize-1].rdispos - lt[ln].rdispos;
                                Rect.bottom = Rect.top + ((ln>0)?lt[ln].rdispos-lt[ln-1].rdispos:lt[ln].rdispos);
                            }
                        	// Stops at a return. A space also stops the run once it would pass the
                        	// line length, unless justify padding is active.
                        	while((!IsItSpace(ch) || nSpace!=0 || ltpos+sz[garoidx]<=lastdispos) && !IsItReturn(ch)) {
                            	if(nSpace>0 && HAlignType==5) { //Justify
                            		Iarr[idx]=sz[garoidx]+nSpace+LtSpace;
                            		nextltpos=ltpos+Iarr[idx];
                            	} else if(IsItSpace(ch) && lt[ln].cntnbspc>0 && spc>0 && HAlignType==4) {
                            		// Spreads the line's leftover room over its remaining spaces,
                            		// giving each a share and keeping the remainder for later
                            		// ones. With more=10 and spc=3 the shares are 10/3=3, then
                            		// 7/2=3, then 4/1=4, so exactly 10 is used up.
                            		int tmp=more/(spc--);
                            		more-=tmp;
                            		Iarr[idx]=sz[garoidx]+tmp+LtSpace;
                            		nextltpos=ltpos+Iarr[idx];
                            	} else {
                                	// Extra space is handed out only after the first non-space
                                	// character and never on the paragraph's last line, so leading
                                	// spaces and the final line keep their natural widths.
                                	if(lt[ln].cntnbspc==0 && !IsItSpace(ch) && ln!=forminf.nblines-1 && HAlignType==4) {
                                		lt[ln].cntnbspc=1;
                                	}
                                    Iarr[idx]=sz[garoidx]+LtSpace;
                                    nextltpos=ltpos+Iarr[idx];
                                }
                            	ch = objcode.charAt(pos++);
                                str.append(ch);
                                ltpos = nextltpos;
                                // The run ends at end.i. The sizes recorded so far are the ones
                                // copied into the entry below.
                                if(pos>end.i) break;
                                GetObjectSize(pos, sz);
                                if(charSize[mmlIdx] == null) charSize[mmlIdx] = new SIZE();
                                charSize[mmlIdx].cx = sz[0];
                                charSize[mmlIdx].cy = sz[1];
                                mmlIdx++;
                                idx++;
                            }
                            	
                            if(nSpace>0 && HAlignType==5) { //Justify
                            	// The right edge drops the letter spacing, and any justify
                            	// padding, that follows the last character.
                            	Rect.right=nextltpos-LtSpace-nSpace;
                            } else {
                            	Rect.right=nextltpos-LtSpace;
                            }
                            com.Escapement=Escapement;
                            if(Escapement == 1800) {
                            	if(nStart==0) {
                            		// With escapement 1800, runs are stacked leftwards from End.
                            		// With End=500, a first run of width 120 spans 380..500 and a
                            		// next run of width 80 spans 300..380.
                            		nStart=End -(Rect.right-Rect.left);
                            		Rect.right=End;
                            		Rect.left=nStart;
                            	} else {
                            		Rect.left=nStart -(Rect.right-Rect.left);
                            		Rect.right=nStart;
                            		nStart=Rect.left;
                            	}
                            }

                            // An empty run adds no entry.
                            if(str.length()>0) {
                            	MmlTextInfo mmlInfo = new MmlTextInfo();
                            	mmlInfo.isSpecialObj = false;
                            	mmlInfo.str = str.toString();
                            	//copy FComSet class
                                mmlInfo.fcom = com.clone();
                                mmlInfo.Iarr = new int[mmlInfo.str.length()];
                                mmlInfo.charSize = new SIZE[mmlInfo.str.length()];
                                for(int i=0; i<mmlInfo.str.length(); i++) {
                                	mmlInfo.Iarr[i] = Iarr[i];
                                	if(charSize[i] != null) {
                                		mmlInfo.charSize[i] = new SIZE();
                                		mmlInfo.charSize[i].cx = charSize[i].cx;
                                		mmlInfo.charSize[i].cy = charSize[i].cy;
                                	}
                                }
                                mmlInfo.rect = new RECT(Rect.left, Rect.right, Rect.top, Rect.bottom);
                    			arrayMmlTextInfo.add(mmlInfo);
                    			mmlIdx = 0;
                            }
                            // The inner loop already advanced pos and ltpos, so the outer advance
                            // step is skipped.
                            ltpos=nextltpos;
                            continue;
                        }
                    }
                    
                    /* end font and style attributes calculation */
                    //check if auto line alignment
                    if(bAutoLtSpace > 0) {
                    	if(garoidx==0) {
                    		// Centres the character in its cell. A cell of 200 and a width of 50
                    		// put it 75 into the cell.
                    		Startxpos=StartSpace+(OneSpace-sz[garoidx])/2;
                        	MmlTextInfo mmlInfo = new MmlTextInfo();
                        	mmlInfo.isSpecialObj = false;
                        	mmlInfo.str = String.valueOf(ch); //mmlTextElement has a single char
                        	mmlInfo.fcom = com.clone();
                        	mmlInfo.charSize = new SIZE[1];
                    		if(charSize[0] != null) {
                        		mmlInfo.charSize[0] = new SIZE();
                        		mmlInfo.charSize[0].cx = charSize[0].cx;
                        		mmlInfo.charSize[0].cy = charSize[0].cy;
                    		}
                    		mmlInfo.rect = new RECT(Startxpos,Startxpos+sz[0], ypos-sz[1], ypos); 
                			arrayMmlTextInfo.add(mmlInfo);
                			mmlIdx = 0;
                    		StartSpace += OneSpace;
                        } else { //garoidx==1:
                        	Startxpos=StartSpace+(OneSpace-sz[garoidx])/2;
                        	MmlTextInfo mmlInfo = new MmlTextInfo();
                        	mmlInfo.isSpecialObj = false;
                        	mmlInfo.str = String.valueOf(ch); //mmlTextElement has a single char
                        	mmlInfo.fcom = com.clone();
                        	mmlInfo.charSize = new SIZE[1];
                    		if(charSize[0] != null) {
                        		mmlInfo.charSize[0] = new SIZE();
                        		mmlInfo.charSize[0].cx = charSize[0].cx;
                        		mmlInfo.charSize[0].cy = charSize[0].cy;
                    		}
                    		mmlInfo.rect = new RECT(-ypos, -ypos+sz[0], Startxpos,Startxpos+sz[1]);
                			arrayMmlTextInfo.add(mmlInfo);
                			mmlIdx = 0;
                    		StartSpace += OneSpace;
                        }
                    }
                    else if(garoidx==1) {
                        // Spec exception: Japanese Manual
                    	
                    	String locale;
						if (reportInfo.outHouse.getLocaleString() != null) {
							locale = reportInfo.outHouse.getLocaleString();
						} else {
							locale = Locale.getDefault().getLanguage()+"_"+Locale.getDefault().getCountry();
						}
						// The Japanese rule applies only for a ja_JP or ja locale with no
						// escapement. Otherwise the paragraph escapement is used for every
						// character.
						if ( !(locale.equals("ja_JP") || locale.equals("ja") ) || Escapement != 0) {
                    		com.Escapement=Escapement;
                    		if(Escapement == 900) {
                    			MmlTextInfo mmlInfo = new MmlTextInfo();
                    			mmlInfo.isSpecialObj = false;
                            	mmlInfo.str = String.valueOf(ch); //mmlTextElement has a single char
                            	mmlInfo.fcom = com.clone();
                            	mmlInfo.charSize = new SIZE[1];
                    			if(charSize[0] != null) {
                            		mmlInfo.charSize[0] = new SIZE();
                            		mmlInfo.charSize[0].cx = charSize[0].cx;
                            		mmlInfo.charSize[0].cy = charSize[0].cy;
                    			}
                    			mmlInfo.rect = new RECT(ypos, ypos+sz[0], ltpos, ltpos+sz[1]);
                    			arrayMmlTextInfo.add(mmlInfo);
                    			mmlIdx = 0;
                    		} else {
                    			MmlTextInfo mmlInfo = new MmlTextInfo();
                    			mmlInfo.isSpecialObj = false;
                            	mmlInfo.str = String.valueOf(ch); //mmlTextElement has a single char
                            	mmlInfo.fcom = com.clone();
                            	mmlInfo.charSize = new SIZE[1];
                    			if(charSize[0] != null) {
                            		mmlInfo.charSize[0] = new SIZE();
                            		mmlInfo.charSize[0].cx = charSize[0].cx;
                            		mmlInfo.charSize[0].cy = charSize[0].cy;
                    			}
                    			// U+3001 and U+3002 are shifted by half the glyph size on both
                    			// axes.
                    			if(Escapement == 0 && ('\u3001'==ch || '\u3002'==ch)) {
                    				mmlInfo.rect = new RECT(-ypos+sz[0]/2, -ypos+sz[0]/2+sz[0], ltpos-sz[1]/2, ltpos-sz[1]/2+sz[1]);
                    			} else {
                    				mmlInfo.rect = new RECT(-ypos, -ypos+sz[0], ltpos, ltpos+sz[1]);
                    			}
                    			arrayMmlTextInfo.add(mmlInfo);
                    			mmlIdx = 0;
                    		}
                    	} else { //	ja_JP	Japanese Manual display
                    		// Per-character rotation: 1 gives 2700 and 2 gives 1800.
                    		int retRotate = KGlobal.IsRotateChar(ch);
                    		if(retRotate>0) {
                    			if(retRotate==1)
                    				com.Escapement=2700;
                    			else if (retRotate==2)
                    			       com.Escapement = 1800;
                    			MmlTextInfo mmlInfo = new MmlTextInfo();
                    			mmlInfo.isSpecialObj = false;
                            	mmlInfo.str = String.valueOf(ch); //mmlTextElement has a single char
                            	mmlInfo.fcom = com.clone();
                            	mmlInfo.charSize = new SIZE[1];
                    			if(charSize[0] != null) {
                            		mmlInfo.charSize[0] = new SIZE();
                            		mmlInfo.charSize[0].cx = charSize[0].cx;
                            		mmlInfo.charSize[0].cy = charSize[0].cy;
                    			}
                    			mmlInfo.rect = new RECT(-ypos, -ypos+sz[0], ltpos, ltpos+sz[1]);
                    			arrayMmlTextInfo.add(mmlInfo);
                    			mmlIdx = 0;
                    		} else {	// else of IsRotateChar
                    			// Resets the rotation so a value set for an earlier character does
                    			// not carry over.
                    			com.Escapement=0;
                    			MmlTextInfo mmlInfo = new MmlTextInfo();
                    			mmlInfo.isSpecialObj = false;
                            	mmlInfo.str = String.valueOf(ch); //mmlTextElement has a single char
                            	mmlInfo.fcom = com.clone();
                            	mmlInfo.charSize = new SIZE[1];
                    			if(charSize[0] != null) {
                            		mmlInfo.charSize[0] = new SIZE();
                            		mmlInfo.charSize[0].cx = charSize[0].cx;
                            		mmlInfo.charSize[0].cy = charSize[0].cy;
                    			}
                    			if(Escapement == 0 && ('\u3001'== ch || '\u3002'==ch)) {
                    				mmlInfo.rect = new RECT(-ypos+sz[0]/2, Startxpos+sz[0], ltpos-sz[1]/2, ltpos-sz[1]/2+sz[1]);
                    			} else {
                    				mmlInfo.rect = new RECT(-ypos, Startxpos+sz[0], ltpos, ltpos+sz[1]);
                    			}
                    			arrayMmlTextInfo.add(mmlInfo);
                    			mmlIdx = 0;
                    		}
                    	}
                    }
                } // end of IsSpecialObject
            } else {
                // Objects before Start are skipped but still advance ltpos. The first one past End
                // ends the scan.
                if(ltpos>End) return 1;
            }
            
            //advance to the next position
            if(nSpace>0 && HAlignType==5) { //Justify
            	if((defaults.paraflag & 0x0F) == 1) {
            		nextltpos=ltpos-(nSpace+LtSpace);
                } else {
                	nextltpos=ltpos+sz[garoidx]+nSpace+LtSpace;
                }
            } else if(IsItSpace(ch) && lt[ln].cntnbspc>0 && spc>0 && HAlignType==4) {
            	int tmp = more/(spc--);
            	more-=tmp;
            	if((defaults.paraflag & 0x0F) == 1) {
            		nextltpos=ltpos-sz[garoidx]-tmp-LtSpace;
                } else {
                	nextltpos=ltpos+sz[garoidx]+tmp+LtSpace;
                }
            } else {
            	if(lt[ln].cntnbspc==0 && !IsItSpace(ch) && ln!=forminf.nblines-1) {
            		lt[ln].cntnbspc=1; 
            	}
            	if((defaults.paraflag & 0x0F) == 1) {
            		nextltpos=ltpos-LtSpace;
                } else {
                	nextltpos=ltpos+sz[garoidx]+LtSpace;
                }
            }
            pos++;
            ltpos=nextltpos;
        }
        return 1;
	}
	public int CursorPosition(int po, KCaret kcaret) {
        int ln=kcaret.curln;
        int pos=lt[ln].first;
        int nextltpos=0;
        int more=lt[ln].lnmore;
        int spc=lt[ln].nbspc;
        int sz[] = new int[2];
        int nSpace=0;
        int OneSpace = 0;
        int StartSpace = 0;
        int Startxpos = 0;
        boolean blastflag=false;
        int szPrev[] = new int[2];
        szPrev[1]=-1;
        szPrev[0]=-1;
        sz[1]=-1;
        sz[0]=-1;

        int ltpos=(garoidx==1) ? lt[ln].rdispos:lt[ln].cdispos;
        lt[ln].cntnbspc=0;
        if (bAutoLtSpace > 0) {
            int nbChar=((ln==forminf.nblines-1)?buf.nbchrs-1:lt[ln+1].first);
        	// Here the cell width comes from the default line length plus line spacing instead of
        	// an End argument.
        	OneSpace = (defaults.lnlen+defaults.lnspc) / bAutoLtSpace;
        	if (HAlignType == 1) {
            	StartSpace = 0;
        	} else {
        		StartSpace = OneSpace * (bAutoLtSpace - nbChar); //Start position
        	}
        } else if(HAlignType==5) { //Justify
            int nbChar=((ln==forminf.nblines-1)?buf.nbchrs-1:lt[ln+1].first);
            // A caret at the end index of a justified line has the trailing padding removed below.
            if(po==nbChar) blastflag=true;
        	nbChar = nbChar-pos-1;
            if(nbChar>0)
            	nSpace=more/(nbChar);
            else
            	nSpace=0;
        } else
        	nSpace=0;
        while(pos<=po && pos<buf.nbchrs) {
            // szPrev keeps the size of the character before the one just measured. The caret takes
            // the size of the character preceding po whenever one was measured; -1 means no size
            // yet.
            if(sz[0]!=-1 && sz[1]!=-1) {
            	szPrev[0]=sz[0];
                szPrev[1]=sz[1];
            }
            GetObjectSize(pos, sz);
            if(bAutoLtSpace > 0) {
            	Startxpos=StartSpace+(OneSpace-sz[garoidx])/2;
            	nextltpos=StartSpace += OneSpace;
            } else if(nSpace>0 && HAlignType==5)
                // Justify
            	nextltpos=ltpos+sz[garoidx]+nSpace+LtSpace;
            else if(IsItSpace(objcode.charAt(pos)) && lt[ln].cntnbspc>0 && spc>0 && HAlignType==4) {
            	int tmp = more/(spc--);
            	more-=tmp;
            	nextltpos=ltpos+sz[garoidx]+tmp+LtSpace;
            } else {
            	if(lt[ln].cntnbspc==0 && !IsItSpace(objcode.charAt(pos)) && ln!=forminf.nblines-1) {
                	lt[ln].cntnbspc=1; 
                }
            	nextltpos=ltpos+sz[garoidx]+LtSpace;
            }
            pos++;
            int tmp=ltpos;
            ltpos=nextltpos;
            // The swap leaves nextltpos holding the start of the character just passed and ltpos
            // its end. With widths 10 and 12, no LtSpace, a start of 0 and po one past first, the
            // caret lands at 10, the start of po.
            nextltpos=tmp;
        }
        if(szPrev[0]!=-1 && szPrev[1]!=-1) {
        	sz[0]=szPrev[0];
            sz[1]=szPrev[1];
        }
        kcaret.width=sz[0];
        kcaret.height=sz[1];
        if(blastflag)
        	nextltpos-=nSpace;
	    SetCurDispos(nextltpos, kcaret);
	    kcaret.curch=po;
	    // svpos is the midpoint of the caret character along the line axis.
	    kcaret.svpos=(garoidx==1) ? kcaret.dispos.y+sz[1]/2:kcaret.dispos.x+sz[0]/2;
	    return 1;
	}

	public int LocateAtLineX(int ln, int x, KCaret kcaret, boolean cur_set) {
        int pos=lt[ln].first;
        int nextltpos=0;
        int more=lt[ln].lnmore;
        int spc=lt[ln].nbspc;
        int nSpace=0;
        int OneSpace = 0;
        int StartSpace = 0;
        int Startxpos = 0;
        int sz[] = new int[2];
        
        if(ln>forminf.nblines-1) return -1;
        kcaret.curln=ln;
        int last=((ln==forminf.nblines-1)? buf.nbchrs-1:lt[ln+1].first-1);

        int ltpos=((garoidx==1)? lt[ln].rdispos:lt[ln].cdispos);
        lt[ln].cntnbspc=0;
        if (bAutoLtSpace > 0) {
            int nbChar=((ln==forminf.nblines-1)?buf.nbchrs-1:lt[ln+1].first);
        	OneSpace = (defaults.lnlen+defaults.lnspc) / bAutoLtSpace;
        	if (HAlignType == 1) {
            	StartSpace = 0;
        	} else {
        		StartSpace = OneSpace * (bAutoLtSpace - nbChar); //Start position
        	}
        } else if(HAlignType==5) { //Justify
            int nbChar=((ln==forminf.nblines-1)?buf.nbchrs-1:lt[ln+1].first);
        	nbChar = nbChar-pos-1;
            if(nbChar>0)
            	nSpace=more/(nbChar);
            else
            	nSpace=0;
        } else
        	nSpace=0;

        while(pos<=last) {
            GetObjectSize(pos, sz);
            if(bAutoLtSpace > 0) {
            	Startxpos=StartSpace+(OneSpace-sz[garoidx])/2;
            	nextltpos=StartSpace += OneSpace;
            } else if(nSpace>0 && HAlignType==5) { // Justify
            	nextltpos=ltpos+sz[garoidx]+nSpace+LtSpace;
            } else if(IsItSpace(objcode.charAt(pos)) && lt[ln].cntnbspc>0 && spc>0 && HAlignType==4) {
            	int tmp = more/(spc--);
            	more-=tmp;
            	nextltpos=ltpos+sz[garoidx]+tmp+LtSpace;
            } else {
            	if(lt[ln].cntnbspc==0 && !IsItSpace(objcode.charAt(pos)) && ln!=forminf.nblines-1) {
            		lt[ln].cntnbspc=1; 
            	}
            	nextltpos=ltpos+sz[garoidx]+LtSpace;
            }
            // Picks the first character whose end reaches x and places the caret at that
            // character's start.
            if(x<= nextltpos) {
            	nextltpos=ltpos;
            	break;
            }
            pos++;
            int tmp=ltpos;
            ltpos=nextltpos;
            nextltpos=tmp;
        }
        kcaret.width=sz[0];
        kcaret.height=sz[1];
        // An x beyond every character leaves the caret on the line's last index.
        kcaret.curch= (pos>last)? last:pos;
        
        SetCurDispos(nextltpos, kcaret);
        // svpos changes only when cur_set is true.
        if(cur_set) kcaret.svpos=(garoidx==1)? kcaret.dispos.y+sz[1]/2:kcaret.dispos.x+sz[0]/2;
        //locate at the right font and style
        FindFComSet(kcaret);
        return 1;
	}
	public int LocateAtPrev(KCaret kcaret) {
        // Returns 0 at the first character. Crossing a line's first index moves the caret to the
        // previous line.
        if(kcaret.curch<=0) return 0;
        kcaret.curch--;
        if(kcaret.curch<lt[kcaret.curln].first)
        	kcaret.curln--;
        CursorPosition(kcaret.curch, kcaret);
        return 1;
	}
	public int LocateAtNext(KCaret kcaret) {
        // Returns 0 at the buffer's last index. The line changes only when the next line's first
        // index is reached.
        if(kcaret.curch>=buf.nbchrs-1) return 0;
        kcaret.curch++;
        if(kcaret.curln<forminf.nblines-1 && kcaret.curch>=lt[kcaret.curln+1].first)
        	kcaret.curln++;
        CursorPosition(kcaret.curch, kcaret);
        return 1;
	}
	
}
