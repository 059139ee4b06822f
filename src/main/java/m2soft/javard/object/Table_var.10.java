package m2soft.javard.object;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;

/**
 * A table frame that keeps vertical, horizontal and diagonal lines and its cells in lists linked
 * through fw. AKGlobal.bTblMenu picks the mode: 6 and 7 work on lines, 1 on cells, and any other
 * value on the frame as a whole.
 */
public abstract class Table_var extends KFrame
{
	/**
	 * The number of marked child lines or cells. Tbl_StateOfMark sets _MarkFlag to 5 when it
	 * leaves 0 and clears it when it returns to 0.
	 */
	int iMarkedChild = 0;
	public TblLine hheader;
	public TblLine vheader;
	public TblLine dheader;
	public TblCell cheader;
	public TblCell cActive;
	/**
	 * An unmarked line picked by a click in mode 7; the drag methods use it and then clear it.
	 */
	TblLine pLineSelected;
	TblLine pLineResize;
	KGRndRectangle pRndRectObj;
	KGRndRectangle60 pRndRectObj60;

    @Override
    public int _SetOpState(byte bStat)
    {
        // While the table is at flag 5, the state change is ignored and 0 is returned.
        if (_MarkFlag  != 5)
        {
            if (null != pRndRectObj)
                pRndRectObj._SetOpState(bStat);
            if (null != pRndRectObj60)
                pRndRectObj60._SetOpState(bStat);
            return(super._SetOpState(bStat));
        }
        return 0;
    }

	@Override
	public int _MarkObject(TMessage Msg) 
	{
		// Outside modes 6 and 7, a click must also fall inside the rounded rectangle when there is
		// one.
		if (null != pRndRectObj && AKGlobal.bTblMenu != 6 && AKGlobal.bTblMenu != 7)
	 	{
	 	if ( ! pRndRectObj._IsIn(Msg) )
	 	{
	 	   return 0;
	 	}
	 	}
		if (null != pRndRectObj60 && AKGlobal.bTblMenu != 6 && AKGlobal.bTblMenu != 7)
	 	{
	 	if ( ! pRndRectObj60._IsIn(Msg) )
	 	{
	 	   return 0;
	 	}
	 	}

		if ( ! _IsIn(Msg) ) 
		{
		    return(0);
		}
		if (AKGlobal.bTblMenu == 6)
		{
			int iChildResult = 0;
			TblLine ptr;
			
			// Vertical, then horizontal, then diagonal lines are tried, and the first child that
			// takes the click decides the result.
			for (ptr = vheader; ptr != null; ptr = ptr.fw)
	        {
				if (0 != (iChildResult = ptr._MarkObject(Msg)))
					return(Tbl_StateOfMark(iChildResult));
	        }
			for (ptr = hheader; ptr != null; ptr = ptr.fw)
	        {
	            if (0 != (iChildResult = ptr._MarkObject(Msg)))
					return(Tbl_StateOfMark(iChildResult));
		        }
			for (ptr = dheader; ptr != null; ptr = ptr.fw)
	        {
				if (0 != (iChildResult = ptr._MarkObject(Msg)))
					return(Tbl_StateOfMark(iChildResult));
	        }
			
			return 0;
		}
		else if (AKGlobal.bTblMenu == 7)
		{
			TblLine ptr, pLineUpper, pLineLower;
			TblLine pLower, pUpper, pNewLine;
			TblLine pLeft, pRight;
			
			// Starts after the first vertical line and stops before the last, so the two end lines
			// are never picked here. This needs vheader and vheader.fw to be non-null.
			for (ptr = vheader.fw; ptr.fw != null; ptr = ptr.fw)
			{
				if (ptr._IsIn(Msg))
				{
				    // A line with bit 1 or 2 of F_HBLine set is passed over, and the search goes
				    // on to the next line.
				    if  ( 0 == (ptr.F_HBLine & 1) && 0 == (ptr.F_HBLine & 2) )
				        if (1 == ptr._MarkFlag)
					    {
						    pLineSelected = null;
						    // Clicking a line that is already marked keeps only the span between
						    // the horizontal lines around the click, and the parts outside stay
						    // marked as new lines. For example, a line from y=0 to 300 clicked
						    // between lines at 100 and 200 leaves 0..100 and 200..300 marked, and
						    // ptr holds 100..200.
						    pLineUpper = Tbl_GetUpperHLine(ptr, Msg);
						    pLineLower = Tbl_GetLowerHLine(ptr, Msg);
						    if (ptr._Start.y < pLineUpper._Start.y)
						    {
							    pNewLine = Tbl_CreateVLine(ptr._Start.x, ptr._Start.y, ptr._End.x, pLineUpper._Start.y, true, false);
							    pNewLine._Attribute = ptr._Attribute;
							    pNewLine._LineCheck = ptr._LineCheck;
							    pNewLine._DuplicateObject();
							    pNewLine._MarkFlag = 1;  iMarkedChild++;
							    Tbl_ChangeULCellBorder(ptr, pNewLine, pLineUpper._Start.y);
						    }
						    if (ptr._End.y > pLineLower._Start.y)
						    {
							    pNewLine = Tbl_CreateVLine(ptr._Start.x, pLineLower._Start.y, ptr._End.x, ptr._End.y, true, false);
							    pNewLine._Attribute = ptr._Attribute;
							    pNewLine._LineCheck = ptr._LineCheck;
							    pNewLine._DuplicateObject();
							    pNewLine._MarkFlag = 1;  iMarkedChild++;
							    Tbl_ChangeLRCellBorder(ptr, pNewLine, pLineLower._Start.y);
						    }
						    ptr.TblLine_ChangeLine(ptr._Start.x, pLineUpper._Start.y, ptr._End.x, pLineLower._Start.y);
						    // ptr is passed the click again, and the single decrement below
						    // accounts for it.
						    ptr._MarkObject(Msg);

						    // merge unmarked vertical neighbours on the same x into this line
						    TblLine ptmp;
						    for (pUpper = vheader; null != pUpper; pUpper = ptmp)
						    {
							    // The next link is read before Tbl_DeleteLine can unlink pUpper.
							    ptmp = pUpper.fw;
							    if (pUpper._Start.x == ptr._Start.x && pUpper != ptr && 1 != pUpper._MarkFlag)
							    {
								    if (pUpper._End.y == ptr._Start.y)
								    {
									    Tbl_ChangeCellBorder(pUpper, ptr);
									    ptr.TblLine_ChangeLine(ptr._Start.x, pUpper._Start.y, ptr._End.x, ptr._End.y);
									    Tbl_DeleteLine(pUpper);
								    }
								    else if (pUpper._Start.y == ptr._End.y)
								    {
									    Tbl_ChangeCellBorder(pUpper, ptr);
									    ptr.TblLine_ChangeLine(ptr._Start.x, ptr._Start.y, ptr._End.x, pUpper._End.y);
									    Tbl_DeleteLine(pUpper);
								    }
							    }
						    }
                            // Split-off lines were counted above. When nothing is left marked, the
                            // table's own flag is cleared and -1 is returned.
                            if (--iMarkedChild == 0)
                            {
                                _MarkFlag = 0;
                                return(-1);
                            }
                            else
                        		return 5;
					    }
					    else
					    {
						    pLineSelected = ptr;
						    // An unmarked line is only remembered for the drag. The result is 1
						    // when the table is not yet at flag 1, and 0 when it is.
						    return _MarkFlag == 1 ? 0 : 1;
					    }
				}
			}
			for (ptr = hheader.fw; ptr.fw != null; ptr = ptr.fw)
			{
				if (ptr._IsIn(Msg))
				{
				    if  ( 0 == (ptr.F_HBLine & 1) && 0 == (ptr.F_HBLine & 2) )
					    if (1 == ptr._MarkFlag)
					    {
						    pLineSelected = null;
						    pLeft = Tbl_GetLeftVLine(ptr, Msg);
						    pRight = Tbl_GetRightVLine(ptr, Msg);
						    if (ptr._Start.x < pLeft._Start.x)
						    {
							    pNewLine = Tbl_CreateHLine(ptr._Start.x, ptr._Start.y, pLeft._Start.x, ptr._End.y, true, false);
							    pNewLine._Attribute = ptr._Attribute;
							    pNewLine._LineCheck = ptr._LineCheck;
							    pNewLine._DuplicateObject();
							    pNewLine._MarkFlag = 1;  iMarkedChild++;
							    Tbl_ChangeULCellBorder(ptr, pNewLine, pLeft._Start.x);
						    }
						    if (ptr._End.x > pRight._Start.x)
						    {
							    pNewLine = Tbl_CreateHLine(pRight._Start.x, ptr._Start.y, ptr._End.x, ptr._End.y, true, false);
							    pNewLine._Attribute = ptr._Attribute;
							    pNewLine._LineCheck = ptr._LineCheck;
							    pNewLine._DuplicateObject();
							    pNewLine._MarkFlag = 1;  iMarkedChild++;
							    Tbl_ChangeLRCellBorder(ptr, pNewLine, pRight._Start.x);
						    }
						    ptr.TblLine_ChangeLine(pLeft._Start.x, ptr._Start.y, pRight._Start.x, ptr._End.y);
						    ptr._MarkObject(Msg);
						    // merge unmarked horizontal neighbours on the same y into this line
						    TblLine ptmp;
						    for (pLower = hheader; pLower != null; pLower = ptmp)
						    {
							    ptmp = pLower.fw;
							    if (pLower._Start.y == ptr._Start.y && pLower != ptr && 1 != pLower._MarkFlag)
							    {
								    if (pLower._End.x == ptr._Start.x)
								    {
									    Tbl_ChangeCellBorder(pLower, ptr);
									    ptr.TblLine_ChangeLine(pLower._Start.x, ptr._Start.y, ptr._End.x, ptr._End.y);
									    Tbl_DeleteLine(pLower);
								    }
								    else if (pLower._Start.x == ptr._End.x)
								    {
									    Tbl_ChangeCellBorder(pLower, ptr);
									    ptr.TblLine_ChangeLine(ptr._Start.x, ptr._Start.y, pLower._End.x, ptr._End.y);
									    Tbl_DeleteLine(pLower);
								    }
							    }
                            }
                            if (--iMarkedChild == 0)
                            {
                                _MarkFlag = 0;
                                return(-1);
                            }
                            else
                        		return 5;
					    }
					    else
					    {
						    pLineSelected = ptr;
						    return _MarkFlag == 1 ? 0 : 1;
                        }
				}
			}
			for (ptr = dheader; ptr != null; ptr = ptr.fw)
	        {
				{
					int iChildResult = 0;
					if (0 != (iChildResult = ptr._MarkObject(Msg)))
						return(Tbl_StateOfMark(iChildResult));
				}
			}
			return 0;
		}
		else if (AKGlobal.bTblMenu == 1)
		{
	        // Cells are hit-tested only when currentObject is 133; any other value falls back to
	        // the frame.
	        if (reportInfo.currentObject != 133)
		        return super._MarkObject(Msg);
			if (iMarkedChild == 1)
		    {
				// When exactly one cell is marked and its object is at flag 5, all cell marks are
				// cleared before the new hit test.
				if(cActive.pObj._MarkFlag == 5)
				{
		            cActive._UnMarking();
                    for (TblCell ptr = cheader; null != ptr; ptr = ptr.fw)  ptr._UndoMarkClear();
					iMarkedChild = 0;
				}
		    }
			
			int iChildResult = 0;
			TblCell ptr;
			
			for (ptr = cheader; ptr != null;  ptr = ptr.fw)
			{
				if (0 != (iChildResult = ptr._MarkObject(Msg)))
					return(Tbl_StateOfMark(iChildResult));
			}
			return 0;
		}
		else
		{
			if ( null != pRndRectObj )	{ pRndRectObj._MarkObject(Msg); }
			else					
			if ( null != pRndRectObj60 ){ pRndRectObj60._MarkObject(Msg); }

			return(super._MarkObject(Msg));
		}
	}

    /**
     * num is added to iMarkedChild. Starting from 0, the table goes to flag 5 and 1 is returned.
     * Otherwise, reaching 0 clears the flag and returns -1, and any other count returns 5. For
     * example, a count of 2 with num -1 leaves 1 and returns 5.
     */
    public int Tbl_StateOfMark(int num)
    {
        if (iMarkedChild == 0)
        {
		    _MarkFlag = 5;   iMarkedChild += num;
		    return(1);
		}
        else
        {
        	iMarkedChild += num;
			if (iMarkedChild == 0)
		    {
		    	_MarkFlag = 0;
		    	return(-1);
		    }
            else
        		return 5;
        }
    }

	@Override
	public void _UnMarking()
	{
		// Lines are unmarked only in modes 6 and 7 when some are marked. Otherwise the cells or
		// the frame are handled.
		if ((AKGlobal.bTblMenu != 6 && AKGlobal.bTblMenu != 7) || iMarkedChild == 0)
		{
			if (AKGlobal.bTblMenu == 1 && iMarkedChild != 0 && reportInfo.currentObject == 133)
			{
				if (null != pRndRectObj)	{ pRndRectObj._UnMarking(); }
				if (null != pRndRectObj60) { pRndRectObj60._UnMarking(); }
				TblCell ptr;
				for (ptr = cheader; ptr != null; ptr = ptr.fw) ptr._UnMarking();
				_MarkFlag = 2;   iMarkedChild = 0;
			}
			else
			{
				if (null != pRndRectObj && 1 == (pRndRectObj._MarkFlag))
				{
					// Rounded rectangle marks drop straight to flag 2 without their own
					// _UnMarking, and the duplicate is discarded.
					pRndRectObj._MarkFlag = 2;  pRndRectObj._Duplicate = null;
				}
				if (null != pRndRectObj60 && 1 == (pRndRectObj60._MarkFlag))
				{
					pRndRectObj60._MarkFlag = 2;  pRndRectObj60._Duplicate = null;
				}

				super._UnMarking();
			}
		}
		else
		{
			if (null != pRndRectObj)	{ pRndRectObj._UnMarking(); }
			if (null != pRndRectObj60) { pRndRectObj60._UnMarking(); }

			TblLine ptr;
			for (ptr = vheader; ptr != null; ptr = ptr.fw) ptr._UnMarking();
			for (ptr = hheader; ptr != null; ptr = ptr.fw) ptr._UnMarking();
			for (ptr = dheader; ptr != null; ptr = ptr.fw) ptr._UnMarking();

			_MarkFlag = 2;   iMarkedChild = 0;
		}
	}
    
	@Override
	public void _UndoMarkClear()
	{
		// Only flag 2 resets the table and its count.
		if (_MarkFlag  == 2) { _MarkFlag = 0;  iMarkedChild = 0; }
		
		if (AKGlobal.bTblMenu == 6 || AKGlobal.bTblMenu == 7)
		{
			TblLine ptr;
			for (ptr = vheader; ptr != null; ptr = ptr.fw) ptr._UndoMarkClear();
			for (ptr = hheader; ptr != null; ptr = ptr.fw) ptr._UndoMarkClear();
			for (ptr = dheader; ptr != null; ptr = ptr.fw) ptr._UndoMarkClear();
		}
		else if (AKGlobal.bTblMenu == 1)
		{
	        if (reportInfo.currentObject != 133)
		        super._UndoMarkClear();
        	else
			{
				TblCell ptr;
				for (ptr = cheader; ptr != null; ptr = ptr.fw) ptr._UndoMarkClear();
	        }
		}
		else
			super._UndoMarkClear();
	}

	@Override
	public void _DrawMarkingPoint()
	{
		if (AKGlobal.bTblMenu == 6 || AKGlobal.bTblMenu == 7)
		{
			TblLine ptr;
			if  ( (null != pRndRectObj) && (1 == (pRndRectObj._MarkFlag)) )
				pRndRectObj._DrawMarkingPoint();
			if  ( (null != pRndRectObj60) && (1 == (pRndRectObj60._MarkFlag)) )
				pRndRectObj60._DrawMarkingPoint();

			for (ptr = vheader; ptr != null; ptr = ptr.fw)
			{
				// pLineResize gets no marking points.
				if (ptr._MarkFlag == 1 && ptr != pLineResize)
					ptr._DrawMarkingPoint();
			}
			for (ptr = hheader; ptr != null; ptr = ptr.fw)
			{
				if (ptr._MarkFlag == 1 && ptr != pLineResize)
					ptr._DrawMarkingPoint();
			}
			for (ptr = dheader; ptr != null; ptr = ptr.fw)
			{
				if (ptr._MarkFlag == 1)
				{
					// A diagonal line with a connect object draws its points through that object.
					if (ptr.connect == null)
						ptr._DrawMarkingPoint();
					else
						ptr.connect._DrawMarkingPoint();
				}
			}
		}
		else
		if (AKGlobal.bTblMenu == 1)
		{
	        if (reportInfo.currentObject != 133)
		    {
	    		super._DrawMarkingPoint();
            }
		}
		else
		{
			if ( null != pRndRectObj )	{ pRndRectObj._DrawMarkingPoint(); }
			else
			if (null != pRndRectObj60 ) { pRndRectObj60._DrawMarkingPoint(); }
			else
			super._DrawMarkingPoint();
		}
	}

	@Override
	public void _DragMarkObject(RECT rect)
	{
		// A zero-height or zero-width drag rectangle grows by one in both directions, so
		// intersection tests still have an area.
		if (rect.top == rect.bottom || rect.left == rect.right) { rect.bottom += 1;  rect.right += 1; }
		if (AKGlobal.bTblMenu == 7)
		{
			TMessage Msg = new TMessage();
			if (pLineSelected == null) return;
			if (pLineSelected._Name == 1)
			{
				// Dragging a horizontal line flattens the rectangle to one row and stretches it to
				// the vertical lines found at the drag's two corners.
				rect.bottom = rect.top + 1;
				Msg.LPLo = rect.left; Msg.LPHi = rect.top;
				rect.left = Tbl_GetLeftVLine(pLineSelected, Msg)._Start.x;
				Msg.LPLo = rect.right; Msg.LPHi = rect.bottom;
				rect.right = Tbl_GetRightVLine(pLineSelected, Msg)._Start.x;
				pLineSelected._DragMarkObject(rect);
			}
			else if (pLineSelected._Name == 2)
			{
				rect.right = rect.left + 1;
				Msg.LPLo = rect.left; Msg.LPHi = rect.top;
				rect.top = Tbl_GetUpperHLine(pLineSelected, Msg)._Start.y;
				Msg.LPLo = rect.right; Msg.LPHi = rect.bottom;
				rect.bottom = Tbl_GetLowerHLine(pLineSelected, Msg)._Start.y;
				pLineSelected._DragMarkObject(rect);
			}
		}
		else if (AKGlobal.bTblMenu == 1)
		{
	        if (reportInfo.currentObject != 133)
		    super._DragMarkObject(rect);
        	else
			{
	            RECT rTmp = new RECT();
				if (dc._IntersectRect(rTmp, _ObjRect, rect) > 0)
				{
					// While the drag rectangle overlaps the table, flag 0 becomes 4 and flag 2
					// becomes 3; moving off reverts them.
					if (_MarkFlag == 0) _MarkFlag = 4;
					else if (_MarkFlag == 2) _MarkFlag = 3;
				}
				else
				{
					if (_MarkFlag == 4) _MarkFlag = 0;
					else if (_MarkFlag == 3) _MarkFlag = 2;
				}
		        TblCell ptr;
				for (ptr = cheader; ptr != null;  ptr = ptr.fw)
					ptr._DragMarkObject(rect);
	        }
        }
		else if (AKGlobal.bTblMenu != 6)
			super._DragMarkObject(rect);
	}

	@Override
	public int _DragEndMarkObject(RECT rect)
	{
		TMessage Msg;
	    int iChildResult = 0;

		// Only a rectangle that is flat in one direction is widened; a single point is left as is.
		if (rect.top == rect.bottom && rect.left != rect.right) rect.bottom++;
		else if (rect.top != rect.bottom && rect.left == rect.right) rect.right++;
			
		if (AKGlobal.bTblMenu == 1)
		{
	        if (reportInfo.currentObject != 133)
		        return super._DragEndMarkObject(rect);
			TblCell ptr;
				for (ptr = cheader; ptr != null;  ptr = ptr.fw)
					iChildResult += ptr._DragEndMarkObject(rect);

			return(0 != iChildResult ? Tbl_StateOfMark(iChildResult) : 0);
		}
		else if (AKGlobal.bTblMenu == 6)
		{
			return(0);
		}
		else if (AKGlobal.bTblMenu == 7)
		{
			Msg = new TMessage();
			if (pLineSelected == null) return(0);
			TblLine pLine, pNewLine;
			TblLine pVLine, pUpper, pLower;
			TblLine pHLine, pLeft, pRight;
            TblLine ltmp;
			switch (pLineSelected._Name)
			{
					case 2:
						pLine = pLineSelected;
						Msg.LPLo = rect.left; Msg.LPHi = rect.top;
						pUpper = Tbl_GetUpperHLine(pLine, Msg);
						// If the horizontal line found lies above the line's own start, the
						// attached one is used instead, so the kept segment stays within the line.
						if (pUpper._Start.y < pLine._Start.y)
							pUpper = Tbl_GetUpperAttachedHLine(pLine);
						Msg.LPLo = rect.right; Msg.LPHi = rect.bottom;
						pLower = Tbl_GetLowerHLine(pLine, Msg);
						if (pLower._Start.y > pLine._End.y)
							pLower = Tbl_GetLowerAttachedHLine(pLine);
						if (pLine._Start.y < pUpper._Start.y)
						{
							// Unlike the click path, split-off parts here are neither marked nor
							// duplicated, and they do not change the count.
							pNewLine = Tbl_CreateVLine(pLine._Start.x, pLine._Start.y, pLine._End.x, pUpper._Start.y, true, false);
							pNewLine._Attribute = pLine._Attribute;
							pNewLine._LineCheck = pLine._LineCheck;
							Tbl_ChangeULCellBorder(pLine, pNewLine, pUpper._Start.y);
						}
						if (pLine._End.y > pLower._Start.y)
						{
							pNewLine = Tbl_CreateVLine(pLine._Start.x, pLower._Start.y, pLine._End.x, pLine._End.y, true, false);
							pNewLine._Attribute = pLine._Attribute;
							pNewLine._LineCheck = pLine._LineCheck;
							Tbl_ChangeLRCellBorder(pLine, pNewLine, pLower._Start.y);
						}
						pLine.TblLine_ChangeLine(pLine._Start.x, pUpper._Start.y, pLine._End.x, pLower._Start.y);
						// The kept segment is marked through a point at its middle.
						Msg.LPLo = pLine._Start.x; Msg.LPHi = (pLine._Start.y + pLine._End.y) / 2;
						pLine._MarkObject(Msg);
						// The first marked line sets the table to flag 5 and returns without
						// merging.
						if (++iMarkedChild == 1)
						{
							pLineSelected = null;
							_MarkFlag = 5;
							return(1);
						}
						// merge marked vertical neighbours on the same x into this line
						for (pVLine = vheader; null != pVLine; pVLine = ltmp)
						{
							ltmp = pVLine.fw;
							if (pVLine._Start.x == pLine._Start.x && pVLine != pLine && 1 == pVLine._MarkFlag)
							{
								if (pVLine._End.y == pLine._Start.y)
								{
									Tbl_ChangeCellBorder(pVLine, pLine);
									pLine.TblLine_ChangeLine(pLine._Start.x, pVLine._Start.y, pLine._End.x, pLine._End.y);
									// Each deleted neighbour was counted when it was marked, so
									// the count drops with it.
									Tbl_DeleteLine(pVLine);  --iMarkedChild;
								}
								else if (pVLine._Start.y == pLine._End.y)
								{
									Tbl_ChangeCellBorder(pVLine, pLine);
									pLine.TblLine_ChangeLine(pLine._Start.x, pLine._Start.y, pLine._End.x, pVLine._End.y);
									Tbl_DeleteLine(pVLine);  --iMarkedChild;
								}
							}
						}
						pLineSelected = null;
						return(5);
					case 1:
						pLine = pLineSelected;
						Msg.LPLo = rect.left; Msg.LPHi = rect.top;
						pLeft = Tbl_GetLeftVLine(pLine, Msg);
						if (pLeft._Start.x < pLine._Start.x)
							pLeft = Tbl_GetLeftAttachedVLine(pLine);
						Msg.LPLo = rect.right; Msg.LPHi = rect.bottom;
						pRight = Tbl_GetRightVLine(pLine, Msg);
						if (pRight._Start.x > pLine._End.x)
							pRight = Tbl_GetRightAttachedVLine(pLine);
						if (pLine._Start.x < pLeft._Start.x)
						{
							pNewLine = Tbl_CreateHLine(pLine._Start.x, pLine._Start.y, pLeft._Start.x, pLine._End.y, true, false);
							pNewLine._Attribute = pLine._Attribute;
							pNewLine._LineCheck = pLine._LineCheck;
							Tbl_ChangeULCellBorder(pLine, pNewLine, pLeft._Start.x);
						}
						if (pLine._End.x > pRight._Start.x)
						{
							pNewLine = Tbl_CreateHLine(pRight._Start.x, pLine._Start.y, pLine._End.x, pLine._End.y, true, false);
							pNewLine._Attribute = pLine._Attribute;
							pNewLine._LineCheck = pLine._LineCheck;
							Tbl_ChangeLRCellBorder(pLine, pNewLine, pRight._Start.x);
						}
						pLine.TblLine_ChangeLine(pLeft._Start.x, pLine._Start.y, pRight._Start.x, pLine._End.y);
						Msg.LPLo = (pLine._Start.x + pLine._End.x) / 2; Msg.LPHi = pLine._Start.y;
						pLine._MarkObject(Msg);
						if (++iMarkedChild == 1)
						{
							pLineSelected = null;
							_MarkFlag = 5;
							return(1);
						}
						// merge marked horizontal neighbours on the same y into this line
						for (pHLine = hheader; null != pHLine; pHLine = ltmp)
						{
							ltmp = pHLine.fw;
							if (pHLine._Start.y == pLine._Start.y && pHLine != pLine && 1 == pHLine._MarkFlag)
							{
								if (pHLine._End.x == pLine._Start.x)
								{
									Tbl_ChangeCellBorder(pHLine, pLine);
									pLine.TblLine_ChangeLine(pHLine._Start.x, pLine._Start.y, pLine._End.x, pLine._End.y);
									Tbl_DeleteLine(pHLine);  --iMarkedChild;
								}
								else if (pHLine._Start.x == pLine._End.x)
								{
									Tbl_ChangeCellBorder(pHLine, pLine);
									pLine.TblLine_ChangeLine(pLine._Start.x, pLine._Start.y, pHLine._End.x, pLine._End.y);
									Tbl_DeleteLine(pHLine);  --iMarkedChild;
								}
							}
						}
						pLineSelected = null;
						return(5);
				}
		}

		return(super._DragEndMarkObject(rect));
	}

	public void Tbl_MoveVLineAtStatic(TblLine pAfter, TblLine pBefore)
	{
		// pBefore must still hold the old x, since meeting is tested against it. For example, a
		// move from x=100 to 120 gives dx=20, and a move to the left gives a negative dx.
		int dx = pAfter._Start.x - pBefore._Start.x;
		TblLine ptr;
		for (ptr = hheader; ptr != null; ptr = ptr.fw)
		{
			// Both tests run, so a horizontal line meeting pBefore on both sides has both ends
			// moved; a diagonal line is moved on one side only.
			if (Tbl_HMeetVOnRight(ptr, pBefore)) ptr.TblLine_ResizeLine(0, 0, dx, 0);
			if (Tbl_HMeetVOnLeft(ptr, pBefore)) ptr.TblLine_ResizeLine(dx, 0, 0, 0);
		}
		for (ptr = dheader; ptr != null; ptr = ptr.fw)
		{
			if (Tbl_DMeetVOnRight(ptr, pBefore)) { ptr.TblLine_DResizeRight(dx);  ptr.TblLine_ChangeRectangle(); }
			else if (Tbl_DMeetVOnLeft(ptr, pBefore)) { ptr.TblLine_DResizeLeft(dx);  ptr.TblLine_ChangeRectangle(); }
		}
	}
}
