package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.INT;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;

public abstract class Table_base extends Table_var
{
	

	/**
	 * Returns false while a deletion is pending if the deleted rect spans the frame top to bottom
	 * (option 1), left to right (option 2), or for any other option. Otherwise it returns true.
	 */
	public boolean CheckDoingPrevInsert(HTE_Frame pTmp, RECT rDelRect, byte optionflag)
	{
		if(reportInfo.deletedFlag > 0)
		{
			if(optionflag == 1)
			{
				if(rDelRect.top <= pTmp._ObjRect.top && rDelRect.bottom >= pTmp._ObjRect.bottom)
				{
					return false;
				}
			}
			else if(optionflag == 2)
			{
				if(rDelRect.left <= pTmp._ObjRect.left && rDelRect.right >= pTmp._ObjRect.right)
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		return true;
	}

	

	//-------------------------------------------------------------------------
	//	Tbl_AppendRowData
	//-------------------------------------------------------------------------
	
	public int Tbl_AppendRowData(TMessage Msg, Table BTable2, boolean flag, boolean prevflag) 
		throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
	{
		// Works on the object returned by BTable2._UndoObject(), trims it to its data part, then
		// moves each data cell's value into a matching previous cell or hands it to
		// _SetDataPrevSumField. Always returns 1.
		TMessage	tMsg = new TMessage();
		TMessage	MsgStr = new TMessage();
		Table STable = (Table)BTable2._UndoObject();
		
		STable._UnMarking();

		if(flag)				//is horiziontal
		{
			TblLine hline, hLastAll;
			TblCell cell, clast;
			
			for(hline = STable.hheader; hline != null; hline = hline.fw)
			{
				// The first line with bit 0x01 ends the leading part. Cells above it are marked,
				// stretched to the bottom of their lower line, and removed by one Tbl_DeleteRow
				// call with LParam 1 and WParam -1.
				if((hline.F_HBLine & 0x01) > 0)
				{
					break;
				}
			}
			
			for(cell = STable.cheader; hline != null && cell != null; cell = cell.fw)
			{
				if(cell.pObj._ObjRect.top < hline._ObjRect.bottom)
				{
					cell.pObj._MarkFlag = 1;
					STable.iMarkedChild ++;
					if(cell.lower != null)
					{
						cell.pObj._ObjRect.bottom = cell.lower._ObjRect.bottom;
					}
				}
			}
			
			// Without a 0x01 line nothing is removed, not even the trailing part.
			if(hline != null)
			{
				tMsg.LParam = 1;
				tMsg.WParam = -1;
				STable.Tbl_DeleteRow(tMsg);

				for(hline = STable.hheader; hline != null; hline = hline.fw)
				{
					if((hline.F_HBLine & 0x02) > 0)
					{
						break;
					}
				}
				
				// The part after the first 0x02 line is removed only when some line follows it;
				// afterwards the bottom line of the last cell has its flags cleared.
				if(hline != null && hline.fw != null)
				{
					for(cell = STable.cheader; cell != null; cell = cell.fw)
					{
						if(cell.pObj._ObjRect.top >= hline._ObjRect.bottom)
						{
							cell.pObj._MarkFlag = 1;
							STable.iMarkedChild ++;
						}
					}

					tMsg.LParam = 1;
					tMsg.WParam = -1;
					STable.Tbl_DeleteRow(tMsg);
					
					for(clast = STable.cheader; clast.fw != null; clast = clast.fw)
					{}
					
					hLastAll = clast.lower;

					hLastAll.F_HBLine = 0;
				}
			}
		}
		else
		{
			if(!flag)
			{
				TblLine vline;
				TblCell cell;
				
				for(vline = STable.vheader; vline != null; vline = vline.fw)
				{
			      if((vline.F_HBLine & 0x01) > 0)
				  {
				      break;
				  }
				}
				
				for(cell = STable.cheader; vline != null && cell != null; cell = cell.fw)
				{
				   if(cell.pObj._ObjRect.right <= vline._ObjRect.right)
			       {
				   	   cell.pObj._MarkFlag = 1;
					   STable.iMarkedChild ++;
				   }
				}
				
				if(vline != null)
				{
					tMsg.LParam = 1;
					tMsg.WParam = -1;
					STable.Tbl_DeleteColumn(tMsg);

					for(vline = STable.vheader; vline != null; vline = vline.fw)
				    {
					   if((vline.F_HBLine & 0x02) > 0)
					   {
					      break;
					   }
					}
					
					if(vline != null && vline.fw != null)
					{
						for(cell = STable.cheader; cell != null; cell = cell.fw)
						{
							if(cell.pObj._ObjRect.left >= vline._ObjRect.right)
							{
								cell.pObj._MarkFlag = 1;
								STable.iMarkedChild ++;
							}
						}

						tMsg.LParam = 1;
						tMsg.WParam = -1;
						STable.Tbl_DeleteColumn(tMsg);
					}
				}
			}
		}
		TblCell clast;
		// Assumes this table has at least one cell; clast ends on its last cell, where the
		// backward search starts.
		for(clast = cheader; clast.fw != null; clast = clast.fw)
		{}


		INT findpage = new INT(-1);
		boolean PrevReMakeflag = false;
		TblCell checkcell;
		// Carrying values to an earlier insert page is turned off when the copy already overflows
		// the printable area: past the right margin when SelHBLine is 0, past the bottom margin
		// otherwise.
		if(prevflag && !reportInfo.isEmptyCell && STable._PrevInsert > 0 && STable.m_PrevInsPage >= 0 && STable.m_PrevInsPage < documentInfo._CurPage)
		{
			if(SelHBLine == 0)
			{
				if(STable._ObjRect.right > documentInfo.PageRect.right - documentInfo.PageMargin.right)
				{
					PrevReMakeflag = true;
				}
			}
			else
			{
				if(STable._ObjRect.bottom > documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom)
				{
					PrevReMakeflag = true;
				}
			}
		}

		for (TblCell cell = STable.cheader; cell != null; cell = cell.fw)
	    {
	        // Cells with these _Name values are skipped; every other cell is cast to HTE_Frame.
	        if (cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || 
	            cell.pObj._Name == 29 || cell.pObj._Name == 45 ||
	            cell.pObj._Name == 44 || cell.pObj._Name == 46 || 
	            cell.pObj._Name == 47)
	        {
	            continue;
	        }

	        HTE_Frame pTmp = (HTE_Frame)cell.pObj;

			if(prevflag && STable._PrevInsert > 0 && !PrevReMakeflag && pTmp._Value._SQLType != 0)
			{
				// With a known earlier insert page, checkcell is nulled so the value goes straight
				// to _SetDataPrevSumField with that page.
				if(STable.m_PrevInsPage >= 0 && STable.m_PrevInsPage < documentInfo._CurPage)
				{
					findpage.i = STable.m_PrevInsPage;
					checkcell = null;
				}
				else
				{
					HTE_Frame pTmpPrev;
					// Searches backward from this table's last cell for a cell with the same left,
					// right and cellid. If none matches, checkcell ends null and the value goes to
					// _SetDataPrevSumField with page -1.
					for (checkcell = clast; findpage.i == -1 && checkcell != null; checkcell = checkcell.bw)
					{
						if(checkcell.pObj._ObjRect.left == cell.pObj._ObjRect.left 
							&& checkcell.pObj._ObjRect.right == cell.pObj._ObjRect.right && checkcell.cellid == cell.cellid)
					    {
							// Values of type 100 are copied whole, with their bitmap flag, and the
							// source drops to type 1.
							if(pTmp._Value._SQLType == 100)
							{
								pTmpPrev = (HTE_Frame)checkcell.pObj;
								pTmpPrev._Value = pTmp._Value.clone();
								pTmpPrev._LoadBitmpFlag = pTmp._LoadBitmpFlag;

								pTmp._Value._SQLType = 1;
								pTmp._Value.Reset();
								break;
							}

							// Message 1106 fills MsgStr.SLParam with the cell text, which is set
							// on the previous cell while the source is emptied.
							pTmp._ExeMsg(1106, MsgStr);
							String pData = MsgStr.SLParam;
							pTmpPrev = (HTE_Frame)checkcell.pObj;
							pTmpPrev._SetString(pData, 1, 1, false);
							pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime.clone();
							pTmp._SetString("", 1, 1, false);

							if(((HTE_Frame)cell.pObj)._Value._exec != null)
							{
								pTmpPrev._ExecCommand(((HTE_Frame)cell.pObj)._Value._exec);
								if(documentInfo.bCrossTab)
								{
									if(pTmpPrev._Value._exec != null)
									{
										pTmpPrev._Value._exec = null;
									}
								}
							}

							if(pTmpPrev._Hyperlink != null && pTmp._Hyperlink != null)
							{
								pTmpPrev._Hyperlink = pTmp._Hyperlink._UndoObject();
								pTmpPrev._SetHLinkTextAttr(1);
								pTmp._Hyperlink.m_szTarget = null;
							}

							if(checkcell.bMergeFlag > 0)
							{
								MergeCellFromPrevInsert(checkcell, pData, -1, true);
							}
							break;
					    }
					}
				}
				
				if (checkcell == null)
				{
					pTmp._ExeMsg(1106, MsgStr);
					String pData = MsgStr.SLParam;
					
					reportGenerator._SetDataPrevSumField(cell.cellid, pData, pTmp, findpage, cell, (byte)1);
					pTmp._SetString("", 1, 1, false);
				}
			}
			
			// Values of type 100 and values with an exec command keep their contents; all others
			// are reset.
			if(pTmp._Value._SQLType != 100 && pTmp._Value._exec == null)
			{
				pTmp._Value._str = null;
				pTmp._Value.Reset();
			}
		}
		return (1);
	}
	
	//-------------------------------------------------------------------------
	//	Tbl_AppendColumnData
	//-------------------------------------------------------------------------
	public int Tbl_AppendColumnData(TMessage Msg, Table BTable2, boolean flag, boolean prevflag) 
	throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
	{
		// Column counterpart of Tbl_AppendRowData with the axes swapped. It also matches the
		// copy's height to this table and can drop hyperlinks.
		TMessage	tMsg = new TMessage();
		TMessage	MsgStr = new TMessage();
		Table STable = (Table)BTable2._UndoObject();

		STable._UnMarking();
		
		if(flag)				//is vertical
		{
			TblLine vline, vLastAll;
			TblCell cell;
			
			for(vline = STable.vheader; vline != null; vline = vline.fw)
			{
				if((vline.F_HBLine & 0x01) > 0)
				{
					break;
				}
			}

			for(cell = STable.cheader; vline != null && cell != null; cell = cell.fw)
			{
				if(cell.pObj._ObjRect.right <= vline._ObjRect.right)
				{
					cell.pObj._MarkFlag = 1;
					STable.iMarkedChild ++;
				}
			}
	   
			if(vline != null)
			{
				tMsg.LParam = 1;
				tMsg.WParam = -1;
				STable.Tbl_DeleteColumn(tMsg);
    			
				for(vline = STable.vheader; vline != null; vline = vline.fw)
				{
					if((vline.F_HBLine & 0x02) > 0)
					{
						break;
					}
				}
   			
				if(vline != null && vline.fw != null)
				{
					for(cell = STable.cheader; cell != null; cell = cell.fw)
					{
						if(cell.pObj._ObjRect.left >= vline._ObjRect.right)
						{
							cell.pObj._MarkFlag = 1;
							STable.iMarkedChild ++;
						}
					}
					
					tMsg.LParam = 1;
					tMsg.WParam = -1;
					STable.Tbl_DeleteColumn(tMsg);


					// Here the flags of the last vertical line are cleared.
					for(vline = STable.vheader; vline.fw != null; vline = vline.fw)
					{}
					
					vLastAll = vline;

					vLastAll.F_HBLine = 0;
				}
			}
		}
		else
		{
			if(!flag)
			{
				TblLine hline, hLastAll;
				TblCell cell, clast;
				
				for(hline = STable.hheader; hline != null; hline = hline.fw)
				{
					if((hline.F_HBLine & 0x01) > 0)
					{
						break;
					}
				}
				
				for(cell = STable.cheader; hline != null && cell != null; cell = cell.fw)
				{
					if(cell.pObj._ObjRect.top < hline._ObjRect.bottom)
					{
						cell.pObj._MarkFlag = 1;
						STable.iMarkedChild ++;

						if(cell.lower != null)
						{
							cell.pObj._ObjRect.bottom = cell.lower._ObjRect.bottom;
						}
					}
				}
				
				
				if(hline != null)
				{
					tMsg.LParam = 1;
					tMsg.WParam = -1;
					STable.Tbl_DeleteRow(tMsg);
					
					for(hline = STable.hheader; hline != null; hline = hline.fw)
					{
						if((hline.F_HBLine & 0x02) > 0)
						{
							break;
						}
					}
					
					if(hline != null && hline.fw != null)
					{
						for(cell = STable.cheader; cell != null; cell = cell.fw)
						{
							if(cell.pObj._ObjRect.top >= hline._ObjRect.bottom)
							{
								cell.pObj._MarkFlag = 1;
								STable.iMarkedChild ++;
							}
						}
						
						tMsg.LParam = 1;
						tMsg.WParam = -1;
						STable.Tbl_DeleteRow(tMsg);

						
						for(clast = STable.cheader; clast.fw != null; clast = clast.fw)
						{}
						
						hLastAll = clast.lower;
						hLastAll.F_HBLine = 0;
					}
				}
			}
		}
		
		TblCell clast;
		for(clast = cheader; clast.fw != null; clast = clast.fw)
		{}

		// When the copy holds a single cell and its height differs from this table's, its bottom
		// line is moved by the difference so both heights agree. For example, this table 300 high
		// and the copy 250 high give pt.x at the copy's bottom and pt.y = 50.
		if((_ObjRect.bottom - _ObjRect.top) != (STable._ObjRect.bottom - STable._ObjRect.top) && STable.cheader.fw == null)
		{
			POINT pt = new POINT();
			pt.x = STable._ObjRect.bottom;
			pt.y = (_ObjRect.bottom - _ObjRect.top) - (STable._ObjRect.bottom - STable._ObjRect.top);
			STable.Tbl_MoveHLine(pt, 0);
		}

		INT findpage = new INT(-1);
		boolean PrevReMakeflag = false;
		TblCell checkcell;
		if(prevflag && !reportInfo.isEmptyCell && STable._PrevInsert > 0 && STable.m_PrevInsPage >= 0 && STable.m_PrevInsPage < documentInfo._CurPage)
		{
			if(SelHBLine == 0)
			{
				if(STable._ObjRect.right > documentInfo.PageRect.right - documentInfo.PageMargin.right)
				{
					PrevReMakeflag = true;
				}
			}
			else
			{
				if(STable._ObjRect.bottom > documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom)
				{
					PrevReMakeflag = true;
				}
			}
		}
		
		for (TblCell cell = STable.cheader; cell != null; cell = cell.fw)
	    {
	        if (cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || 
	            cell.pObj._Name == 29 || cell.pObj._Name == 45 ||
	            cell.pObj._Name == 44 || cell.pObj._Name == 46 || 
	            cell.pObj._Name == 47)
	        {
	            continue;
	        }

	        HTE_Frame pTmp = (HTE_Frame)cell.pObj;
	        

			if(prevflag && STable._PrevInsert > 0 && !PrevReMakeflag && pTmp._Value._SQLType != 0)
			{
				if(STable.m_PrevInsPage >= 0 && STable.m_PrevInsPage < documentInfo._CurPage)
				{
					findpage.i = STable.m_PrevInsPage;
					checkcell = null;
				}
				else
				{
					HTE_Frame pTmpPrev;
					for (checkcell = clast; findpage.i == -1 && checkcell != null; checkcell = checkcell.bw)
					{
						// Matching uses top, bottom and cellid.
						if(checkcell.pObj._ObjRect.top == cell.pObj._ObjRect.top 
							&& checkcell.pObj._ObjRect.bottom == cell.pObj._ObjRect.bottom && checkcell.cellid == cell.cellid)
					    {
							if(pTmp._Value._SQLType == 100)
							{
								pTmpPrev = (HTE_Frame)checkcell.pObj;
								pTmpPrev._Value = pTmp._Value.clone();
								pTmpPrev._LoadBitmpFlag = pTmp._LoadBitmpFlag;

								pTmp._Value._SQLType = 1;
								pTmp._Value.Reset();
								break;
							}

							pTmp._ExeMsg(1106, MsgStr);
							String pData = MsgStr.SLParam;
							pTmpPrev = (HTE_Frame)checkcell.pObj;
							pTmpPrev._SetString(pData, 1, 1, false);
							pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime.clone();
							pTmp._SetString("", 1, 1, false);
							
							if(((HTE_Frame)cell.pObj)._Value._exec != null)
							{
								pTmpPrev._ExecCommand(((HTE_Frame)cell.pObj)._Value._exec);
								if(documentInfo.bCrossTab)
								{
									if(pTmpPrev._Value._exec != null)
									{
										pTmpPrev._Value._exec = null;
									}
								}
							}

							if(pTmpPrev._Hyperlink != null && pTmp._Hyperlink != null)
							{
								pTmpPrev._Hyperlink = pTmp._Hyperlink._UndoObject();
								pTmpPrev._SetHLinkTextAttr(1);
								pTmp._Hyperlink.m_szTarget = null;
							}

							if(checkcell.bMergeFlag > 0)
							{
								MergeCellFromPrevInsert(checkcell, pData, -1, true);
							}
							break;
					    }
					}
				}
				
				if (checkcell == null)
				{
					pTmp._ExeMsg(1106, MsgStr);
					String pData = MsgStr.SLParam;
					
					// Passes 2 where the row version passes 1.
					reportGenerator._SetDataPrevSumField(cell.cellid, pData, pTmp, findpage, cell, (byte)2);
					pTmp._SetString("", 1, 1, false);
				}
			}
			
			// Only type 100 keeps its value here; an exec command does not prevent the reset.
			if(pTmp._Value._SQLType != 100)
			{
				pTmp._Value._str = null;
				pTmp._Value.Reset();
			}
	        
			// Hyperlinks are dropped entirely when DelEmptyHyperLink is 3.
			if(pTmp._Hyperlink != null && DelEmptyHyperLink == 3)
			{
				pTmp._Hyperlink = null;
			}
		}
		return(1);
	}

	/**
	 * True only when there is no previous insert, bDeleteRowCol is at least 4, and the cells with
	 * _rChange 0x08 or 0x04 together cover the whole table. Their vertical extents are merged
	 * across the full table width.
	 */
	public boolean CheckSumTableIsDeleteRow(int inx)
	{
		RECT delR = new RECT();
		boolean bFirst = true;
		
		Table STable = SumTable[inx];

		Global.SetRect(delR, 0, 0, 0, 0);

		if(STable._PrevInsert == 0 && STable.bDeleteRowCol >= 4)
		{
			for (TblCell cell = STable.cheader; cell != null; cell = cell.fw)
			{
		        if (cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || 
		            cell.pObj._Name == 29 || cell.pObj._Name == 45 ||
		            cell.pObj._Name == 44 || cell.pObj._Name == 46 || 
		            cell.pObj._Name == 47)
		        {
		            continue;
		        }

		        if(((HTE_Frame)cell.pObj)._Value._rChange == 0x08)
				{
					if(bFirst)
					{
						delR = new RECT(STable._ObjRect);
						delR.top = cell.upper._ObjRect.top;
						delR.bottom = cell.lower._ObjRect.bottom;
						bFirst = false;
					}
					else
					{
						if(delR.top > cell.upper._ObjRect.top)
						{
							delR.top = cell.upper._ObjRect.top;
						}

						if(delR.bottom < cell.lower._ObjRect.bottom)
						{
							delR.bottom = cell.lower._ObjRect.bottom;
						}
					}
				}
		        else if(((HTE_Frame)cell.pObj)._Value._rChange == 0x04)
				{
					if(bFirst)
					{
						delR = new RECT(STable._ObjRect);
						delR.top = cell.upper._ObjRect.top;
						delR.bottom = cell.lower._ObjRect.bottom;

						bFirst = false;
					}
					else
					{
						if(delR.top > cell.upper._ObjRect.top)
						{
							delR.top = cell.upper._ObjRect.top;
						}

						if(delR.bottom < cell.lower._ObjRect.bottom)
						{
							delR.bottom = cell.lower._ObjRect.bottom;
						}
					}
				}
			}

			// If no cell qualifies, delR stays the zero rect and cannot match a table of nonzero
			// size.
			if(delR.left == STable._ObjRect.left && delR.top == STable._ObjRect.top && 
				delR.right == STable._ObjRect.right && delR.bottom == STable._ObjRect.bottom)
			{
				return true;
			}
		}
		return false;
	}
	
	//-------------------------------------------------------------------------
	//	Tbl_SeparateCell
	//-------------------------------------------------------------------------
	public void Tbl_SeparateCell(TblCell cell, int row, int column, boolean bFirst, INT firstwidth)
	throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
	{
		// Splits cell into row by column parts, widening it first when needed; firstwidth carries
		// the widening between calls.
		TMessage Msg = new TMessage();
		TblCell sumcell;
		TblLine line, mline1, mline2;
		int i;
		int x1, x2, y1, y2, dx, dy;
		
		x1 = cell.pObj._ObjRect.left;
		y1 = cell.upper._ObjRect.top;
		x2 = cell.pObj._ObjRect.right;
		y2 = cell.lower._ObjRect.bottom;
		dx = x2 - x1;
		
		// This applies on the first call when the right line is exactly as tall as the cell and a
		// later cell with flag 2 starts at the table's left edge. The right line is then stretched
		// down to the next line at the same x, cells are divided along it, and the two lines are
		// joined.
		if(bFirst && cell.F_HBCell == 0 && (cell.right._ObjRect.bottom - cell.right._ObjRect.top) == (cell.pObj._ObjRect.bottom - cell.pObj._ObjRect.top))
		{
			for(sumcell = cell.fw; sumcell != null; sumcell = sumcell.fw)
			{
				if((sumcell.pObj._ObjRect.left == _ObjRect.left) && (sumcell.F_HBCell == 2))
				{
				    break;
				}
			}
			
			if(sumcell != null)
			{
				mline1 = cell.right;
				
				for(mline2 = cell.right.fw; mline2 != null; mline2 = mline2.fw)
				{
					if(mline2._Start.x == mline1._Start.x)
					{
						break;
					}
				}

				if(mline2 != null)
				{
					mline1.TblLine_ResizeLine(0, 0, 0, (mline2._Start.y - mline1._End.y));
					// addCellP is 0x02 only for the span of each Tbl_DivideCells call and is reset
					// right after; keep this pair around every such call.
					reportInfo.addCellP = 0x02;
					Tbl_DivideCells(mline1, false);
					reportInfo.addCellP = 0x00;
					Tbl_JointTwoLines(mline1, mline2, Msg);
				}
			}
		}
		else if(bFirst && (cell.right._ObjRect.bottom - cell.right._ObjRect.top) != (_ObjRect.bottom - _ObjRect.top))
		{
			// When the right line is shorter than the table and no later line shares its x, it is
			// stretched to the table bottom and cells are divided along it.
			mline1 = cell.right;

			for(mline2 = cell.right.fw; mline2 != null; mline2 = mline2.fw)
			{
				if(mline2._Start.x == mline1._Start.x)
				{
					break;
				}
			}
			
			if(mline2 == null)
			{
				mline1.TblLine_ResizeLine(0, 0, 0, (_ObjRect.bottom - mline1._End.y));
				reportInfo.addCellP = 0x02;
				Tbl_DivideCells(mline1, false);
				reportInfo.addCellP = 0x00;
			}
		}
	
		// On the first call the cell is widened to column times its own width, so a 100-wide cell
		// split into 3 becomes 300 wide and each part keeps 100. Later calls use 196 per column.
		int iWidth;
		if(bFirst)
			iWidth = ((cell.pObj._ObjRect.right - cell.pObj._ObjRect.left) * column);
		else
			iWidth = 196 * column;
		
		if(dx < iWidth)
		{
			// A header cell with flag 2 reuses the widening stored by the first call instead of
			// recomputing it, and counts one extra column.
			if(firstwidth.i > 0 && cheader == cell && cell.F_HBCell == 2)
			{
				Tbl_MoveRightOfCell(cell.right, firstwidth.i, true, (byte)0x08);
				column++;
			}
			else
			{
				Tbl_MoveRightOfCell(cell.right, iWidth - dx, true, (byte)0x08);
				if(bFirst)
				{
					// Stored so later calls on the same split widen by the same amount.
					firstwidth.i = (iWidth - dx);
				}
			}
			
			x2 = cell.pObj._ObjRect.right;
		}
	
		// Integer division leaves the remainder in the last piece: a height of 100 split into 3
		// rows gives dy = 33, lines at y1+33 and y1+66, and a last row 34 high. Row and column
		// must be at least 1 or this throws ArithmeticException.
		dx = (x2 - x1) / column;
		dy = (y2 - y1) / row;

		for(i = 1; i < row; i++)
		{	
			line = Tbl_CreateHLine(x1, y1 + (i * dy), x2, y1 + (i * dy), true, false); 
			line._Attribute = cell.upper._Attribute;
			reportInfo.addCellP = 0x02;
			Tbl_DivideCells(line, false);		// divide cell with new line
			reportInfo.addCellP = 0x00;
		}
	
		for(i = 1; i < column; i++)
		{
			line = Tbl_CreateVLine(x1+ (i * dx), y1, x1+ (i * dx), y2, true, false);
			line._Attribute = cell.left._Attribute;
			reportInfo.addCellP = 0x02;
			Tbl_DivideCells(line, false);		// divide cell with new line
			reportInfo.addCellP = 0x00;
		}
	}

  /**
   * Same as the two-argument form with false.
   */
  public void _ResizeTable(int diffval)
  {
	  _ResizeTable(diffval, false);
  }

	
	
}
