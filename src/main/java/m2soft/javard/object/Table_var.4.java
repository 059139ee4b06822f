package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.POINT;
import m2soft.javard.model.TMessage;

/**
 * Holds a table as linked lists of lines (hheader, vheader, dheader) and of cells (cheader), each
 * chained through fw and bw. cActive is the cell that has focus.
 */
public abstract class Table_var extends KFrame {
	boolean bDeleteMarkCell;
	short bSegLineProcess;
   public TblLine hheader;
   public TblLine vheader;
   public TblLine dheader;
   public TblCell cheader;
   public TblCell cActive;


   /**
    * When line oldseg is replaced by newseg at another position, this repoints the segment bounds
    * on every crossing line. A bound lying between the old and new positions now ends at newseg.
    * It does nothing if either line is null or bSegLineProcess is 0.
    */
   public void Tbl_SetSegLine(TblLine oldseg, TblLine newseg) {
		if(oldseg == null || newseg == null ) return;
		if( bSegLineProcess == 0 ) return;
		TblLine vline, hline;
		int i, j, inx;
		if( oldseg._Name == 1 ) {
			for(vline=vheader;vline!=null;vline=vline.fw) {
				// Each pass edits pSegAttr and nSegAttr between Set_UpDownSegAttr(j) and
				// Reset_UpDownSegAttr(j), once for each j of 0 and 1.
				for(j=0;j<2;j++) {
					vline.Set_UpDownSegAttr(j);
					for(i=0;i<vline.nSegAttr;i++) {
						// When the line moves down, bounds in [old top, new top) move to newseg.
						// For example, with old top 100 and new top 140, a bound at y 120 moves
						// and one at 140 stays.
						if(oldseg._ObjRect.top < newseg._ObjRect.top) {
							if( (vline.pSegAttr[i].StartPos!=null && oldseg._ObjRect.top<=vline.pSegAttr[i].StartPos._ObjRect.top && vline.pSegAttr[i].StartPos._ObjRect.bottom < newseg._ObjRect.top)
								|| (vline.pSegAttr[i].StartPos==null && oldseg._ObjRect.top<=vline.pSegAttr[i].Start.y && vline.pSegAttr[i].Start.y < newseg._ObjRect.top) ) {
								vline.pSegAttr[i].StartPos = newseg;
							}
							if( (vline.pSegAttr[i].EndPos!=null && oldseg._ObjRect.top<=vline.pSegAttr[i].EndPos._ObjRect.top && vline.pSegAttr[i].EndPos._ObjRect.bottom < newseg._ObjRect.top)
								|| (vline.pSegAttr[i].EndPos==null && oldseg._ObjRect.top<=vline.pSegAttr[i].End.y && vline.pSegAttr[i].End.y < newseg._ObjRect.top) ) {
								vline.pSegAttr[i].EndPos = newseg;
							}
						} else if( newseg._ObjRect.top < oldseg._ObjRect.top ) {
							if( vline.pSegAttr[i].StartPos!=null && newseg._ObjRect.top < vline.pSegAttr[i].StartPos._ObjRect.top
								&& vline.pSegAttr[i].StartPos._ObjRect.bottom <= oldseg._ObjRect.top ) {
								vline.pSegAttr[i].StartPos = newseg;
							}
							if( vline.pSegAttr[i].EndPos!=null && newseg._ObjRect.top < vline.pSegAttr[i].EndPos._ObjRect.top
								&& vline.pSegAttr[i].EndPos._ObjRect.bottom <= oldseg._ObjRect.top ) {
								vline.pSegAttr[i].EndPos = newseg;
							}
						}
						// a segment that now starts and ends at the same line is removed
						if(vline.pSegAttr[i].StartPos!=null && vline.pSegAttr[i].EndPos!=null && vline.pSegAttr[i].StartPos == vline.pSegAttr[i].EndPos ) {
							// Later entries shift left by one. The i-- below re-examines the entry
							// that moved into slot i.
							if( vline.nSegAttr - i - 1 > 0 ) {
								for(inx=0;inx<vline.nSegAttr-i-1;inx++) {
									vline.pSegAttr[i+inx] = vline.pSegAttr[i+1+inx];
								}
							}
							vline.nSegAttr--;

							// An emptied list becomes null. i then goes to -1 and the loop ends
							// without touching the array.
							if( vline.nSegAttr == 0 ) vline.pSegAttr = null;
							i--;
						}
					}
					vline.ClearSegAttr();
					vline.Reset_UpDownSegAttr(j);
				}
			}
		} else if( oldseg._Name == 2 ) {
			for(hline=hheader;hline!=null;hline=hline.fw) {
				for(j=0;j<2;j++) {
					hline.Set_UpDownSegAttr(j);
					for(i=0;i<hline.nSegAttr;i++) {
						if(oldseg._ObjRect.left < newseg._ObjRect.left) {
							if( (hline.pSegAttr[i].StartPos!=null && oldseg._ObjRect.left<=hline.pSegAttr[i].StartPos._ObjRect.left && hline.pSegAttr[i].StartPos._ObjRect.right < newseg._ObjRect.left)
								|| (hline.pSegAttr[i].StartPos==null && oldseg._ObjRect.left<=hline.pSegAttr[i].Start.x && hline.pSegAttr[i].Start.x < newseg._ObjRect.left) ) {
								hline.pSegAttr[i].StartPos = newseg;
							}
							if( (hline.pSegAttr[i].EndPos!=null && oldseg._ObjRect.left<=hline.pSegAttr[i].EndPos._ObjRect.left && hline.pSegAttr[i].EndPos._ObjRect.right < newseg._ObjRect.left)
								|| (hline.pSegAttr[i].EndPos==null && oldseg._ObjRect.left<=hline.pSegAttr[i].End.x && hline.pSegAttr[i].End.x < newseg._ObjRect.left) ) {
								hline.pSegAttr[i].EndPos = newseg;
							}
						} else if( newseg._ObjRect.left < oldseg._ObjRect.left ) {
							if( (hline.pSegAttr[i].StartPos!=null && newseg._ObjRect.left < hline.pSegAttr[i].StartPos._ObjRect.left
								&& hline.pSegAttr[i].StartPos._ObjRect.right <= oldseg._ObjRect.left)
								|| (hline.pSegAttr[i].StartPos==null && newseg._ObjRect.left < hline.pSegAttr[i].Start.x
								&& hline.pSegAttr[i].Start.x <= oldseg._ObjRect.left) ) {
								hline.pSegAttr[i].StartPos = newseg;
							}
							if( (hline.pSegAttr[i].EndPos!=null && newseg._ObjRect.left < hline.pSegAttr[i].EndPos._ObjRect.left
								&& hline.pSegAttr[i].EndPos._ObjRect.right <= oldseg._ObjRect.left)
								|| (hline.pSegAttr[i].EndPos==null && newseg._ObjRect.left < hline.pSegAttr[i].End.x
								&& hline.pSegAttr[i].End.x <= oldseg._ObjRect.left) ) {
								hline.pSegAttr[i].EndPos = newseg;
							}
						}
						// a segment that now starts and ends at the same line is removed
						if(hline.pSegAttr[i].StartPos!=null && hline.pSegAttr[i].EndPos!=null && hline.pSegAttr[i].StartPos == hline.pSegAttr[i].EndPos ) {
							if( hline.nSegAttr - i - 1 > 0 ) {
								for(inx=0;inx<hline.nSegAttr-i-1;inx++) {
									hline.pSegAttr[i+inx] = hline.pSegAttr[i+1+inx];
								}
							}
							hline.nSegAttr--;

							if( hline.nSegAttr == 0 ) hline.pSegAttr = null;
							i--;
						}
					}
					hline.ClearSegAttr();
					hline.Reset_UpDownSegAttr(j);
				}
			}
		}
	}

	/**
	 * Among cells whose right border is ver, returns the one with the smallest left edge. Returns
	 * null if there is none, and a tie keeps the earlier cell in cheader order.
	 */
	public TblCell Tbl_GetLeftmostCell(TblLine ver) {
		TblCell cell, r;

		r = null;
		for(cell=cheader;cell!=null;cell=cell.fw) {
			if(cell.right != ver ) continue;
			if(r == null ) {
				r = cell;
            } else if(cell.pObj._ObjRect.left < r.pObj._ObjRect.left) {
                r = cell;
            }
		}
		return r;
	}


	/**
	 * This mirrors the leftmost search: among cells whose left border is ver, the largest right
	 * edge wins.
	 */
	public TblCell Tbl_GetRightmostCell(TblLine ver) {
		TblCell cell, r;

		r = null;
		for(cell=cheader;cell!=null;cell=cell.fw) {
			if(cell.left != ver ) continue;
			if(r == null ) {
				r = cell;
            } else if(cell.pObj._ObjRect.right > r.pObj._ObjRect.right) {
                r = cell;
            }
		}
		return r;
	}

	/**
	 * Among cells whose lower border is hor, the smallest top wins.
	 */
	public TblCell Tbl_GetUppermostCell(TblLine hor) {
		TblCell cell, r;

		r = null;
		for(cell=cheader;cell!=null;cell=cell.fw) {
			if(cell.lower != hor ) continue;
			if(r == null ) {
				r = cell;
            } else if(cell.pObj._ObjRect.top < r.pObj._ObjRect.top) {
                r = cell;
            }
		}
		return r;
	}

	/**
	 * Among cells whose upper border is hor, the largest bottom wins.
	 */
	public TblCell Tbl_GetLowermostCell(TblLine hor) {
		TblCell cell, r;

		r = null;
		for(cell=cheader;cell!=null;cell=cell.fw) {
			if(cell.upper != hor ) continue;
			if(r == null ) {
				r = cell;
            } else if(cell.pObj._ObjRect.bottom > r.pObj._ObjRect.bottom) {
                r = cell;
            }
		}
		return r;
	}

	/**
	 * Moves focus from cActive to the touching cell in direction bDirection: 1 is the cell above,
	 * 2 below, 3 left, anything else right. Where several cells share the border, the one spanning
	 * the caret position wins. Returns true only when an input cell took focus.
	 */
	public boolean Tbl_ChangeActiveCell(byte bDirection) throws CloneNotSupportedException, IOException,
            IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        POINT pCaret = new POINT();
        TblCell cell=cheader,cOld = cActive;
        TMessage Msg = new TMessage();
        Msg.WParam = 0;

        cActive._GetCaretPos(pCaret);
        // cells that cannot take input are stepped over by restarting the search from them
        while (cell != null) {
            switch (bDirection) {
                case 1 -> {
                    if (cell.lower == cActive.upper) {
                        if (cell.pObj._ObjRect.left <= pCaret.x && pCaret.x <= cell.pObj._ObjRect.right) {
                            // Only cells whose pObj._Name is 20 or 21 are cast to HTE_Frame and
                            // can take focus. A protected or disabled cell, or any other kind,
                            // becomes cActive and the search restarts from cheader, so the move
                            // continues past it in the same direction while pCaret stays fixed.
                            if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
                                if (((HTE_Frame) (HTE_Frame) cell.pObj).bProtect > 0 || cell.pObj.bEnable == 0) {
                                    cActive = cell;
                                    cell = cheader;
                                    continue;
                                }
                                cActive = cell;
                                cActive._SetActive(true);
                                cActive._LocateCaret(pCaret);
                                return true;
                            }
                            cActive = cell;
                            cell = cheader;
                            continue;
                        }
                    }
                }
                case 2 -> {
                    if (cell.upper == cActive.lower) {
                        if (cell.pObj._ObjRect.left <= pCaret.x && pCaret.x <= cell.pObj._ObjRect.right) {
                            if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
                                if (((HTE_Frame) (HTE_Frame) cell.pObj).bProtect > 0 || cell.pObj.bEnable == 0) {
                                    cActive = cell;
                                    cell = cheader;
                                    continue;
                                }
                                cActive = cell;
                                cActive._SetActive(true);
                                cActive._LocateCaret(pCaret);
                                return true;
                            }
                            cActive = cell;
                            cell = cheader;
                            continue;
                        }
                    }
                }
                case 3 -> {
                    if (cell.right == cActive.left) {
                        if (cell.pObj._ObjRect.top <= pCaret.y && pCaret.y <= cell.pObj._ObjRect.bottom) {
                            if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
                                if (((HTE_Frame) (HTE_Frame) cell.pObj).bProtect > 0 || cell.pObj.bEnable == 0) {
                                    cActive = cell;
                                    cell = cheader;
                                    continue;
                                }
                                cActive = cell;
                                // Left and right moves place the caret through message 1060, not
                                // _LocateCaret. The message code depends on the target's write
                                // direction, with 8 and 7 swapped between left and right moves.
                                Msg.Message = (cell.TblCell_GetWriteDirection() == 8) ? 8 : 7;
                                cActive._SetActive(true);
                                cActive._ExeMsg(1060, Msg);
                                return true;
                            }
                            cActive = cell;
                            cell = cheader;
                            continue;
                        }
                    }
                }
                default -> {
                    if (cell.left == cActive.right) {
                        if (cell.pObj._ObjRect.top <= pCaret.y && pCaret.y <= cell.pObj._ObjRect.bottom) {
                            if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
                                if (((HTE_Frame) (HTE_Frame) cell.pObj).bProtect > 0 || cell.pObj.bEnable == 0) {
                                    cActive = cell;
                                    cell = cheader;
                                    continue;
                                }
                                cActive = cell;
                                Msg.Message = (cell.TblCell_GetWriteDirection() == 8) ? 7 : 8;
                                cActive._SetActive(true);
                                cActive._ExeMsg(1060, Msg);
                                return true;
                            }
                            cActive = cell;
                            cell = cheader;
                            continue;
                        }
                    }
                }
            }
            cell = cell.fw;
        }
        // If no left neighbour was found and cActive's left line is the first vertical line, this
        // walks back through the cell list to the nearest enabled, unprotected input cell.
        // Otherwise cell is still null from the finished search and nothing moves.
        if (bDirection == 3) {
            if (cActive.left.bw == null) {
                for (cell = cActive.bw; cell != null; cell = cell.bw) {
                    if ((cell.pObj._Name == 20 || cell.pObj._Name == 21)
                            && ((HTE_Frame) (HTE_Frame) cell.pObj).bProtect == 0 && cell.pObj.bEnable > 0) {
                        break;
                    }
                }
            }
            if (cell != null) {
                cActive = cell;
                Msg.Message = (cell.TblCell_GetWriteDirection() == 8) ? 8 : 7;
                Msg.Message = 8;
                cActive._SetActive(true);
                cActive._ExeMsg(1060, Msg);
                return true;
            }
        } else if (bDirection == 4) {
            // This mirrors the left case: from the last vertical line, it walks forward to the
            // next input cell.
            if (cActive.right.fw == null) {
                for (cell = cActive.fw; cell != null; cell = cell.fw) {
                    if ((cell.pObj._Name == 20 || cell.pObj._Name == 21)
                            && ((HTE_Frame) (HTE_Frame) cell.pObj).bProtect == 0 && cell.pObj.bEnable > 0) {
                        break;
                    }
                }
            }
            if (cell != null) {
                cActive = cell;
                Msg.Message = (cell.TblCell_GetWriteDirection() == 8) ? 7 : 8;
                cActive._SetActive(true);
                cActive._ExeMsg(1060, Msg);
                return true;
            }
        }
        // If no move succeeded, the cell the search stopped on is kept when it can take input.
        // Otherwise focus returns to cOld.
        if ((cActive.pObj._Name == 20 || cActive.pObj._Name == 21)
                && ((HTE_Frame) (HTE_Frame) cActive.pObj).bProtect <= 0 && cActive.pObj.bEnable != 0) {
            cActive._SetActive(true);
            return false;
        } else {
            cActive._SetActive(false);
            cActive = cOld;
        }
        cActive._SetActive(true);
        return false;
    }

	/**
	 * After a line's start point changes, this moves it so the list stays sorted. Lines with _Name
	 * 2 (vheader) are ordered by start x then y, and lines with _Name 1 (hheader) by start y then
	 * x. bId is then renumbered. Header lines never move.
	 */
	public void Tbl_ResortLines(TblLine line) {
		TblLine ptr;
		int i;
		TblLine next=null, last=null;
		if( line==vheader || line==hheader) return;
		// find the line that should follow the moved line
		if( line._Name == 2 ) {
			for(next=vheader;next!=null && next._Start.x <= line._Start.x;next=next.fw) {
				if( next._Start.x == line._Start.x && next._Start.y>line._Start.y ) break;
			}
		} else if( line._Name == 1 ) {
			for(next=hheader;next!=null && next._Start.y <= line._Start.y;next=next.fw) {
				if( next._Start.y == line._Start.y && next._Start.x>line._Start.x ) break;
			}
		}

		if( line.fw == next ) return;
		// collect the run of lines that moves together with this one
		if( line._Name == 2 ) {
			for(last=line;last.fw!=null && last.fw._Start.x >= line._Start.x;last=last.fw) {
				if( !((last.fw._Start.x != line._Start.x || last.fw._Start.y>=line._Start.y)
					&& (last.fw._Start.x<=next._Start.x && (last.fw._Start.x!=next._Start.x || last.fw._Start.y<=next._Start.y))) ) break;
			}
		} else if( line._Name == 1 ) {
			for(last=line;last.fw!=null && last.fw._Start.y >= line._Start.y;last=last.fw) {
				if( !((last.fw._Start.y != line._Start.y || last.fw._Start.x >= line._Start.x)
					&& (last.fw._Start.y<=next._Start.y && (last.fw._Start.y!=next._Start.y || last.fw._Start.x<=next._Start.x))) ) break;
			}
		}
		// This unlinks the run line..last, then splices it in before next or at the tail. line.bw
		// is never null here because headers returned early.
		line.bw.fw = last.fw;
		if(last.fw!=null) last.fw.bw = line.bw;
		if( next != null ) {
			line.bw = next.bw;
			next.bw.fw = line;
			last.fw = next;
			next.bw = last;
		} else {
			// This finds the current tail after the run was unlinked.
			if( line._Name == 2 ) {
				for(next=vheader;next.fw!=null;next=next.fw);
            } else if( line._Name == 1 ) {
                for(next=hheader;next.fw!=null;next=next.fw);
            }
			line.bw = next;
			line.fw = null;
			next.fw = line;
		}

		if( line._Name == 2 ) {
			// bId equals the list position, with the header at 0.
			for(ptr=vheader,i=0;ptr!=null;ptr=ptr.fw,i++) ptr.bId = i;
		} else if( line._Name == 1 ) {
			for(ptr=hheader,i=0;ptr!=null;ptr=ptr.fw,i++) ptr.bId = i;
		}
	}

	/**
	 * Deletes cells lying wholly between line1 and line2, using x for _Name 2 and y for _Name 1.
	 * If bDeleteMarkCell is set, every cell with _MarkFlag 1 is deleted too.
	 */
	public void Tbl_DeleteCellsBetweenTwoLines(TblLine line1, TblLine line2) throws CloneNotSupportedException,
            IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		TblCell cell, ctmp;

		cell = cheader;
		if( line1._Name == 2 ) {
			while(cell!=null) {
				// fw is saved first because Tbl_DeleteCell unlinks cell.
				ctmp = cell.fw; 
				if( (cell.pObj._ObjRect.left>=line1._Start.x && cell.pObj._ObjRect.right<=line2._Start.x)
				 || (bDeleteMarkCell && cell.pObj._MarkFlag == 1) ) {
					// For kinds other than the listed _Name values, pObj is treated as HTE_Frame,
					// and its condition list or summary head is dropped before deletion.
					if( cell.pObj._Name != 23 && cell.pObj._Name != 49 
						&& cell.pObj._Name != 28 && cell.pObj._Name != 29
						&& cell.pObj._Name != 45 && cell.pObj._Name != 44 
						&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
						HTE_Frame pTmp = (HTE_Frame)cell.pObj;
						if( pTmp.numCondStr > 0)
							pTmp.lpAFCondList = null;
						else if( (cell.F_HBCell==1 && cell.pObj.lpSummarize!=null) || (cell.F_HBCell == 4 && cell.pObj.lpSummarize!=null) ) {
							pTmp._AFHead = null;
						}
					}
					Tbl_DeleteCell(cell);
				}
				cell = ctmp;
			}
		} else if( line1._Name == 1 ) {
			while(cell!=null) {
				ctmp = cell.fw;
				if( (cell.pObj._ObjRect.top>=line1._Start.y && cell.pObj._ObjRect.bottom<=line2._Start.y)
					|| (bDeleteMarkCell && cell.pObj._MarkFlag == 1) ) {
					if( cell.pObj._Name != 23 && cell.pObj._Name != 49 
						&& cell.pObj._Name != 28 && cell.pObj._Name != 29
						&& cell.pObj._Name != 45 && cell.pObj._Name != 44 
						&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
						HTE_Frame pTmp = (HTE_Frame)cell.pObj;
						if( pTmp.numCondStr > 0)
							pTmp.lpAFCondList = null;
						else if( (cell.F_HBCell==1 && cell.pObj.lpSummarize!=null) || (cell.F_HBCell==4 && cell.pObj.lpSummarize!=null) ) {
							pTmp._AFHead = null;
						}
					}
					Tbl_DeleteCell(cell);
				}
				cell = ctmp;
			}
		}
	}

	/**
	 * Lines wholly inside the band between line1 and line2 are deleted. Crossing lines with an end
	 * strictly inside are clipped to the band edge. For example, with a band of x 100..200, a line
	 * 150..300 becomes 200..300 and a line 50..150 becomes 50..100.
	 */
	public void Tbl_DeleteLinesBetweenTwoLines(TblLine line1, TblLine line2) {
		TblLine hor = hheader;
		TblLine ver = vheader;
		TblLine dec = dheader;

		TblLine ltmp;
		if( line1._Name == 2 ) {
			while(hor != null) {
				ltmp = hor.fw;
				if( hor._Start.x >= line1._Start.x && hor._End.x <= line2._Start.x ) {
					// Segments are adjusted before the line goes. bSegLineProcess 2 selects
					// Tbl_ChangeLineSegment2.
					if( bSegLineProcess == 2 ) Tbl_ChangeLineSegment2(hor);
					else Tbl_ChangeLineSegment(hor, (byte) 0); 
					Tbl_DeleteLine(hor);
				} else if( (hor._Start.x > line1._Start.x && hor._Start.x < line2._Start.x ) ) {
					hor.TblLine_ChangeLine(line2._Start.x, hor._Start.y, hor._End.x, hor._End.y);
				} else if( (hor._End.x > line1._Start.x && hor._End.x < line2._Start.x) ) {
					hor.TblLine_ChangeLine(hor._Start.x, hor._Start.y, line1._Start.x, hor._End.y);
				}
				hor = ltmp;
			}
			while(ver != null) {
				ltmp = ver.fw;
				// Strict comparisons keep line1 and line2 themselves.
				if( (ver._Start.x > line1._Start.x && ver._Start.x < line2._Start.x) ) {
					Tbl_DeleteLine(ver);
				}
				ver = ltmp;
			}
			while(dec != null) {
				ltmp = dec.fw;
				if( dec._ObjRect.left >= line1._Start.x  && dec._ObjRect.right <= line2._Start.x ) {
					Tbl_DeleteLine(dec);
				} else if( (dec._Start.x > line1._Start.x && dec._Start.x < line2._Start.x ) ) {
					dec.TblLine_ChangeLine(line2._Start.x, dec._Start.y, dec._End.x, dec._End.y);
				} else if( (dec._End.x > line1._Start.x && dec._End.x < line2._Start.x) ) {
					dec.TblLine_ChangeLine(dec._Start.x, dec._Start.y, line1._Start.x, dec._End.y);
				}
				dec = ltmp;
			}
		} else if( line1._Name == 1 ) {
			while(ver != null) {
				ltmp = ver.fw;
				if( ver._Start.y >= line1._Start.y && ver._End.y <= line2._Start.y ) {
					if( bSegLineProcess == 2 ) Tbl_ChangeLineSegment2(ver);
					else Tbl_ChangeLineSegment(ver, (byte) 0); 
					Tbl_DeleteLine(ver);
				} else if( ver._Start.y > line1._Start.y && ver._Start.y < line2._Start.y ) {
					ver.TblLine_ChangeLine(ver._Start.x, line2._Start.y, ver._End.x, ver._End.y);
				}
				else if( ver._End.y > line1._Start.y && ver._End.y < line2._Start.y ) {
					ver.TblLine_ChangeLine(ver._Start.x, ver._Start.y, ver._Start.x, line1._Start.y);
				}
				ver = ltmp;
			}

			while(hor != null) {
				ltmp = hor.fw;
				if( (hor._Start.y > line1._Start.y && hor._Start.y < line2._Start.y) ) {
					Tbl_DeleteLine(hor);
				}
				hor = ltmp;
			}
			while(dec != null) {
				ltmp = dec.fw;
				if( dec._ObjRect.top >= line1._Start.y  && dec._ObjRect.bottom <= line2._Start.y ) {
					Tbl_DeleteLine(dec);
				} else if( (dec._Start.y > line1._Start.y && dec._Start.y < line2._Start.y ) ) {
					dec.TblLine_ChangeLine(dec._Start.x, line2._Start.y, dec._End.x, dec._End.y);
				} else if( (dec._End.y > line1._Start.y && dec._End.y < line2._Start.y) ) {
					dec.TblLine_ChangeLine(dec._Start.x, dec._Start.y, dec._End.x, line1._Start.y);
				}
				dec = ltmp;
			}
		}
	}

   
}
