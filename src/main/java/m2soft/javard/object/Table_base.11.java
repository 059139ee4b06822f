package m2soft.javard.object;

import java.io.IOException;
import java.util.ArrayList;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TBLCELLINFO;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;

/**
 * Shared geometry and attribute code for a table built from vertical (vheader), horizontal
 * (hheader) and diagonal (dheader) line lists plus a cell list (cheader).
 */
public abstract class Table_base extends Table_var
{

	/**
	 * @brief table's size changed
	 * @param [in] diffval changed size, include added position and removed 
	 * position
	 * @param [in] bIncludeHeader if true move included header line, otherwise not 
	 * included
	 */
	public void _ResizeTable(int diffval, boolean bIncludeHeader)
	{
		int		ow, oh;
		int		nw, nh;
		double	xratio, yratio;
		int		ox1, oy1, ox2, oy2;
		int		nx1, ny1, nx2, ny2;
		
		ox1 = _ObjRect.left;
		oy1 = _ObjRect.top;
		ox2 = _ObjRect.right;
		oy2 = _ObjRect.bottom;
		
		// Only one edge moves: with SelHBLine 0 the right edge grows by diffval, otherwise the
		// bottom edge does. For example, with left 100, right 300 and diffval 50, the new right is
		// 350 and xratio is 250/200 = 1.25.
		if (SelHBLine == 0)
		{
			nx1 = ox1;
			ny1 = oy1;
			nx2 = ox2 + diffval;
			ny2 = oy2;
		}
		else
		{
			nx1 = ox1;
			ny1 = oy1;
			nx2 = ox2;
			ny2 = oy2 + diffval;
		}
		
		TblLine headline = null;
		// When the header is excluded, the first line in the header-side list with bit 1 of
		// F_HBLine set becomes the pivot. Lines before it are left where they are.
		if (!bIncludeHeader)
		{
			TblLine line;
			if (SelHBLine == 0)
				line = vheader;
			else
				line = hheader;
			
			for ( ; line != null; line = line.fw)
			{
				if ((line.F_HBLine&1) > 0)
				{
					headline = line;
					break;
				}
			}
		}
		
		// The pivot replaces the old left or top, so both widths are measured from it and only the
		// part after it is stretched. For example, with left 100, pivot 150, right 300 and diffval
		// 50, xratio is 200/150; a line at 225 moves to 150 + 1.333 × 75 = 250.
		if (headline != null)
		{
			// If there is headline except inside lines in table
			if (SelHBLine == 0)
				nx1 = ox1 = headline._Start.x;
			else
				ny1 = oy1 = headline._Start.y;
		}
		
		ow = ox2 - ox1;
		oh = oy2 - oy1;
		nw = nx2 - nx1;
		nh = ny2 - ny1;
		
		xratio = (double)nw / (double)ow;
		yratio = (double)nh / (double)oh;
		
		// For crosstab column adjustment the changed ratio is recorded, and the x ratio wins when
		// both differ from 1.
		if (reportInfo.adjustCTColumFlag > 0)
		{
			if (xratio != 1.0)
				reportInfo.ratioCrossTabColumn = xratio;
			else if (yratio != 1.0)
				reportInfo.ratioCrossTabColumn = yratio;
		}
		
		TblLine line;
		for (line = vheader; line != null; line = line.fw)
		{
			if (headline != null)
			{
				// If there is headline except inside lines in table
				if (SelHBLine == 0)
				{
					if (line._Start.x > headline._Start.x)
					{
						line.TblLine_ChangeLine(
							(int)(headline._Start.x + 
								(xratio * (line._Start.x - headline._Start.x))),
							line._Start.y,
							(int)(headline._Start.x + 
								(xratio * (line._Start.x - headline._Start.x))),
							line._End.y);
					}
				}
				else
				{
					// A line lying wholly before the pivot is untouched. A line crossing the pivot
					// keeps its start and only its far end is scaled.
					if (line._End.y > headline._Start.y)
					{
						if (line._Start.y < headline._Start.y)
						{
							line.TblLine_ChangeLine(
								line._Start.x,
								line._Start.y,
								line._Start.x,
								(int)(headline._Start.y + 
									(yratio * (line._End.y-headline._Start.y))));
						}
						else
						{
							line.TblLine_ChangeLine(
								line._Start.x,
								(int)(headline._Start.y + 
								(yratio * (line._Start.y - headline._Start.y))),
								line._Start.x,
								(int)(headline._Start.y + 
								(yratio * (line._End.y - headline._Start.y))));
						}
					}
				}
			}
			else
			{
				line.TblLine_ChangeLine(
					(int)(nx1 + (xratio*(line._Start.x - ox1) )),
					(int)(ny1 + (yratio*(line._Start.y - oy1))),
					(int)(nx1 + (xratio*(line._Start.x - ox1))),
					(int)(ny1 + (yratio*(line._End.y - oy1))));
			}
		}

		for (line = hheader; line != null; line = line.fw)
		{
			if (headline != null)
			{
				// If there is headline except inside lines in table
				if (SelHBLine == 0)
				{
					if (line._End.x > headline._Start.x)
					{
						if (line._Start.x < headline._Start.x)
						{
							line.TblLine_ChangeLine(
								line._Start.x,
								line._Start.y,
								(int)(headline._Start.x + 
									(xratio * (line._End.x - headline._Start.x))),
								line._Start.y);
						}
						else
						{
							line.TblLine_ChangeLine(
								(int)(headline._Start.x + 
									(xratio * (line._Start.x-headline._Start.x))),
								line._Start.y,
								(int)(headline._Start.x + 
									(xratio * (line._End.x - headline._Start.x))),
								line._Start.y);
						}
					}
				}
				else
				{
					if (line._Start.y > headline._Start.y)
					{
						line.TblLine_ChangeLine(
							line._Start.x,
							(int)(headline._Start.y + 
								(yratio * (line._Start.y - headline._Start.y))),
							line._End.x,
							(int)(headline._Start.y + 
								(yratio * (line._Start.y - headline._Start.y))));
					}
				}
			}
			else
			{
				line.TblLine_ChangeLine(
					(int)(nx1 + (xratio * (line._Start.x - ox1))),
					(int)(ny1 + (yratio * (line._Start.y - oy1))),
					(int)(nx1 + (xratio * (line._End.x - ox1))),
					(int)(ny1 + (yratio * (line._Start.y - oy1))));
			}
		}
		
		for (line = dheader; line != null; line = line.fw)
		{
			if (headline != null)
			{
				// Diagonal lines ending at or before the pivot are skipped. The others scale from
				// ox1/oy1, which already equal the pivot position.
				if ((SelHBLine == 0 && line._End.x <= headline._Start.x) || 
					(SelHBLine == 1 && line._End.y <= headline._Start.y))
					continue;
			}
			
			line.TblLine_ChangeLine(
				(int)(nx1 + (xratio * (line._Start.x - ox1) )),
				(int)(ny1 + (yratio * (line._Start.y - oy1))),
				(int)(nx1 + (xratio * (line._End.x - ox1) )),
				(int)(ny1 + (yratio * (line._End.y - oy1) )));
		}

		TblCell cell;
		// This runs only after every line list has been rescaled, so the cells see the final line
		// positions.
		for (cell = cheader; cell != null; cell = cell.fw)
			cell.TblCell_ChangeObjRect(true);

		Tbl_VerifyHeight();
		Tbl_VerifyWidth();
		Tbl_ChangeRectangle();
	}
	
	/**
	 * @brief merged cells by fill blank option
	 * @param [in] pMustMergePos position need to merged
	 */
	public void Tbl_MergeFillBlankOption(POINT pMustMergePos)
		throws IOException, IllegalAccessException, NoSuchFieldException, 
			InstantiationException, Exception
	{
		RECT rMergeRect = new RECT(_ObjRect);
		
		// The merge area runs from pMustMergePos to the table's bottom edge (or right edge). An
		// empty area returns without merging.
		if (SelHBLine == 0)
		{
			rMergeRect.top = pMustMergePos.y;
			if (rMergeRect.top == rMergeRect.bottom)
				return;
		}
		else
		{
			rMergeRect.left = pMustMergePos.x;
			if (rMergeRect.left == rMergeRect.right)
				return;
		}
		
		// Option 2 merges the whole area at once. Option 1 cuts it at each line after the first
		// that ends on the area's far edge and reaches past its start, merging each strip
		// separately; each strip begins where the previous one ended.
		if (tblFillBlankOption == 2)
			Tbl_MergeCellFromRect(rMergeRect);
		else if (tblFillBlankOption == 1)
		{
			RECT rTempRect = new RECT(rMergeRect);
			if (SelHBLine == 0)
			{
				for (TblLine line = vheader.fw; line != null; line = line.fw)
				{
					if ((line._ObjRect.bottom == rMergeRect.bottom) && 
						(line._ObjRect.top <= rMergeRect.top))
					{
						rTempRect.right = line._ObjRect.right;
						Tbl_MergeCellFromRect(rTempRect);
						rTempRect.left = rTempRect.right;
					}
				}
			}
			else
			{
				for (TblLine line = hheader.fw; line != null; line = line.fw)
				{
					if ((line._ObjRect.right == rMergeRect.right) && 
						(line._ObjRect.left <= rMergeRect.left))
					{
						rTempRect.bottom = line._ObjRect.bottom;
						Tbl_MergeCellFromRect(rTempRect);
						rTempRect.top = rTempRect.bottom;
					}
				}
			}
		}
	}
	
	/**
	 * @brief Merge cells marked from rectangle
	 * @param [in] rMergeRect rectangle to marked cells
	 */
	public void Tbl_MergeCellFromRect(RECT rMergeRect)
		throws IOException, IllegalAccessException, NoSuchFieldException, 
			InstantiationException, Exception
	{
		TMessage Msg = new TMessage();
		RECT rDest = new RECT();
		
		TblCell cell;
		// Every cell is re-marked, so marks left from an earlier call can't pull unrelated cells
		// into this merge.
		for (cell = cheader; cell != null; cell = cell.fw)
		{
			if (dc._IntersectRect(rDest, rMergeRect, cell.pObj._ObjRect) > 0)
				cell.pObj._MarkFlag = 1;
			else
				cell.pObj._MarkFlag = 0;
		}
		
		cell = Tbl_MergeMarkedCells(Msg);
		if (cell != null)
		{
			Tbl_VerifyWidth();
			Tbl_VerifyHeight();
			
			// Marks and the marked-child count are cleared only when a merged cell comes back.
			cell._UnMarking();
			iMarkedChild = 0;
			
			if (tblFillBlankOption > 0 && cell.pInsideLine != null)
				cell.TblCell_DeleteInsideLines();
		}
	}


	public void SetAttribute(ArrayList<TBLCELLINFO> pCellInfo)
		throws IllegalAccessException, NoSuchFieldException, 
				InstantiationException, Exception
	{
		int		inx = 0;
		TblCell	cell;
		
		if (pCellInfo == null)
			return;
		
		int size = pCellInfo.size();
		// Cells and entries are paired by position, and the loop stops at whichever runs out
		// first. A null list changes nothing.
		for (cell = cheader; cell != null && inx < size; inx++, cell = cell.fw)
		{
			TBLCELLINFO cellInfo = pCellInfo.get(inx);
			
			// A null title clears the cell text rather than keeping the old one.
			if (cellInfo.pTitle != null)
				((HTE_Frame)cell.pObj)._SetString(cellInfo.pTitle, 1, 1, false);
			else
				((HTE_Frame)cell.pObj)._SetString("", 1, 1, false);
			
			if (cell.F_HBCell == 2)
			{
				cell.pObj.lpSumVariable = null;
				if (cellInfo.pVariable != null)
					cell.pObj.lpSumVariable = cellInfo.pVariable;
			}
			else
			{
				cell.pObj.lpVariable = null;
				if (cellInfo.pVariable != null)
					cell.pObj.lpVariable = cellInfo.pVariable;
			}

			cell.pObj.lpSummarize = null;
			if (cellInfo.pSummarize != null)
				cell.pObj.lpSummarize = cellInfo.pSummarize;
			
			// Commands run only when both command and attribute are given, and only for object
			// kinds 20, 21, 31 or form fields.
			if (cellInfo.pCommand != null && cellInfo.pAttribute != null)
			{
				if (cell.pObj._Name == 20 ||
					cell.pObj._Name == 21 || 
					cell.pObj._Name == 31 || 
					Global.OBJKIND_FORMFIELD(cell.pObj._Name))
				{
					EXObject	pStrExe = new EXObject();
					
					pStrExe.pCmd = cellInfo.pCommand;
					pStrExe.pVal = cellInfo.pAttribute;
					((HTE_Frame)cell.pObj)._ExecCommand(pStrExe);
				}
			}

			if ((cellInfo.nOption&1L) > 0L
				&& (cellInfo.nOption&4L) > 0L
				&& (cellInfo.nOption&2L) > 0L)
				cell.bMergeFlag = 6;
			else if ((cellInfo.nOption&1L) > 0L 
				&& (cellInfo.nOption&4L) > 0L
				&& (cellInfo.nOption&~2L) > 0L)
				cell.bMergeFlag = 5;
			else if ((cellInfo.nOption&~1L) > 0L 
				&& (cellInfo.nOption&4L) > 0L
				&& (cellInfo.nOption&2L) > 0L)
				cell.bMergeFlag = 4;
			else if ((cellInfo.nOption&~1L) > 0L 
				&& (cellInfo.nOption&4L) > 0L
				&& (cellInfo.nOption&~2L) > 0L)
				cell.bMergeFlag = 3;
			else if ((cellInfo.nOption&1L) > 0L 
				&& (cellInfo.nOption&~4L) > 0L
				&& (cellInfo.nOption&2L) > 0L)
				cell.bMergeFlag = 2;
			else if ((cellInfo.nOption&1L) > 0L 
				&& (cellInfo.nOption&~4L) > 0L
				&& (cellInfo.nOption&~2L) > 0L)
				cell.bMergeFlag = 1;
			
			
			// Bit 8 only ever sets the repeat flag; without it the previous value stays.
			if ((cellInfo.nOption&8L) > 0L)
				cell.bRepeatFlag = 1;
			

			cell.pReferField = null;
			if (cellInfo.pRefField != null)
				cell.pReferField = cellInfo.pRefField;
		}
	}

	/**
	 * @brief Recalculate objRect after resizing of any cell
	 */
	public void Tbl_RecalculateObjRect()
	{
		int i, j;
		int nSize;

		// The point list is emptied and collection is enabled only around Tbl_VerifyHeight, so it
		// holds just the points from that call.
		reportInfo.pointList.RemoveAll();
		reportInfo.isAddPointList = true;

		Tbl_VerifyHeight();

		reportInfo.isAddPointList = false;

		Tbl_ChangeRectangle();

		nSize = reportInfo.pointList.GetSize();
		// Each collected point is replayed on the body and sum tables so their lines move the same
		// way.
		for(i = 0 ; i < nSize ; i++)
		{
			POINT pt = reportInfo.pointList.GetPointAt(i);
			if(SelHBLine == 0)
			{
				Table STable = BodyTable2[0];

				STable.Tbl_MoveHLine(pt, 0);

				for(j = 0 ; j < curSumTable2 ; j++)
				{
					int k = j % 2;

					STable = SumTable2[j];
					if(STable == null)
						continue;

					STable.Tbl_MoveHLine(pt, k);
				}
			}
			else
			{
				Table STable = BodyTable[0];

				STable.Tbl_MoveHLine(pt, 0);

				for(j = 0 ; j < curSumTable ; j += 5)
				{
					int k = j % 5;

					STable = SumTable[j];
					if(STable == null)
						continue;

					STable.Tbl_MoveHLine(pt, k);
				}
			}

			if(SelHBLine == 1)
			{
				int nSize2 = reportInfo.body2PosList.GetSize();

				// adjust body2PosList datas
				for(j = 0 ; j < nSize2 ; j++)
				{
					POINT ptbody = reportInfo.body2PosList.GetPointAt(j);
					// Here pt.x is a position and pt.y an offset. A range starting at or after
					// pt.x shifts whole; a range that starts before but ends at or after it only
					// grows. For example, with pt (200, 30), (250, 300) becomes (280, 330) and
					// (150, 220) becomes (150, 250).
					if(ptbody.x >= pt.x)
					{
						ptbody.x += pt.y;
						ptbody.y += pt.y;

						reportInfo.body2PosList.SetAt(j, ptbody);
					}
					else if(ptbody.y >= pt.x)
					{
						ptbody.y += pt.y;
						reportInfo.body2PosList.SetAt(j, ptbody);
					}
				}

				// adjust sum2PosList datas
				nSize2 = reportInfo.sum2PosList.GetSize();
				for(j = 0 ; j < nSize2 ; j++)
				{
					RECT srect = reportInfo.sum2PosList.GetRectAt(j);

					if(srect.left >= pt.x)
					{
						srect.left		+= pt.y;
						srect.right		+= pt.y;
						reportInfo.sum2PosList.SetAt(j, srect);
					}
					else if(srect.right >= pt.x)
					{
						srect.right += pt.y;
						reportInfo.sum2PosList.SetAt(j, srect);
					}
				}
			}
		}

		if(nSize > 0)
			reportInfo.pointList.RemoveAll();
	}
	/**
	 * @brief Set the specified attribute of table, TblCell, TblLines
	 * @param [in] code set attribute type
	 * @return always true
	 */
	@Override
	public boolean _AttrChange(int code)
	{
		TblCell	cell;
		TblLine	line;

		// With nothing marked, every cell, line and rounded rectangle gets the change. In
		// table-menu mode only marked cells do; otherwise only marked lines and rounded rectangles
		// do. The result is always true.
		if(iMarkedChild == 0)
		{
			for(cell = cheader ; cell != null; cell = cell.fw)
				cell._AttrChange(code);

			for(line = vheader ; line != null; line = line.fw)
				line._AttrChange(code);

			for(line = hheader ; line != null; line = line.fw)
				line._AttrChange(code);

			for(line = dheader ; line != null; line = line.fw)
				line._AttrChange(code);
			
			if(pRndRectObj != null)
				pRndRectObj._RndAttrChange(code);

			if(pRndRectObj60 != null)
				pRndRectObj60._RndAttrChange(code);

			return (true);
		}

		if (AKGlobal.bTblMenu == 1)
		{
			for (cell = cheader ; cell != null; cell = cell.fw)
			{
				if (cell.pObj._MarkFlag == 1)
					cell._AttrChange(code);
			}

			return (true);
		}

		for(line = vheader ; line != null; line = line.fw)
		{
			if(line._MarkFlag == 1)
				line._AttrChange(code);
		}

		for(line = hheader ; line != null; line = line.fw)
		{
			if(line._MarkFlag == 1)
				line._AttrChange(code);
		}

		for(line = dheader ; line != null; line = line.fw)
		{
			if(line._MarkFlag == 1)
				line._AttrChange(code);
		}

		if(pRndRectObj != null && pRndRectObj._MarkFlag == 1)
			pRndRectObj._RndAttrChange(code);

		if(pRndRectObj60 != null && pRndRectObj60._MarkFlag == 1)
			pRndRectObj60._RndAttrChange(code);

		return (true);
	}

	// MovePosition()
	/**
	 * @brief Move the table with its lines and cells
	 * @param [in] pDistance the point to move the object
	 */
	@Override
	public void _MovePosition(POINT pDistance)
	{
		TblLine		line;
		TblCell		cell;

		// The rounded rectangles, lines and cells are moved by the same distance as the table so
		// they stay aligned with it.
		if(pRndRectObj != null)
			pRndRectObj._MovePosition(pDistance);

		if(pRndRectObj60 != null)
			pRndRectObj60._MovePosition(pDistance);

		super._MovePosition(pDistance);

		for(line = vheader ; line != null ; line = line.fw)
			line.TblLine_MoveLine(pDistance.x, pDistance.y);

		for(line = hheader ; line != null ; line = line.fw)
			line.TblLine_MoveLine(pDistance.x, pDistance.y);

		for(line = dheader ; line != null ; line = line.fw)
			line.TblLine_MoveLine(pDistance.x, pDistance.y);

		for(cell = cheader ; cell != null ; cell = cell.fw)
			cell._MovePosition(pDistance);
	}

	/**
	 * @brief Move table or all sub tables of crosstab
	 */
	public void _MovePositionForCrosstab(POINT pDistance)
	{
		_MovePosition(pDistance);
		
		// Sub tables move only when this table is the report's crosstab object. Empty slots are
		// skipped.
		if(reportInfo.crossTabObj == this)
		{
			int i;
			
			for(i = 0; i < curBodyTable; i++)
			{
				if(BodyTable[i] != null)
					BodyTable[i]._MovePosition(pDistance);
			}
			
			for(i = 0; i < curBodyTable2; i++)
			{
				if(BodyTable2[i] != null)
					BodyTable2[i]._MovePosition(pDistance);
			}
			
			for(i = 0; i < curSumTable; i++)
			{
				if(SumTable[i] != null)
					SumTable[i]._MovePosition(pDistance);
			}
			
			for(i = 0; i < curSumTable2; i++)
			{
				if(SumTable2[i] != null)
					SumTable2[i]._MovePosition(pDistance);
			}
		}
	}	

	public void _SetPositionInnerFunc(RECT rNew)
	{
		TblLine		line;
		TblCell		cell;
		int		ow, oh;
		int		nw, nh;
		double	xratio, yratio;
		int		ox1, oy1, ox2, oy2;
		int		nx1, ny1, nx2, ny2;
		
		TblLine vlast = null, hlast = null;
		int		vlastCalcR = 0, hlastCalcB = 0;
		
		ox1 = _ObjRect.left;
		oy1 = _ObjRect.top;
		ox2 = _ObjRect.right;
		oy2 = _ObjRect.bottom;
		
		nx1 = rNew.left;
		ny1 = rNew.top;
		nx2 = rNew.right;
		ny2 = rNew.bottom;
		
		ow = ox2 - ox1;
		oh = oy2 - oy1;
		nw = nx2 - nx1;
		nh = ny2 - ny1;
		
		xratio = (double)nw / (double)ow;
		yratio = (double)nh / (double)oh;
		
		// Coordinates that land on the last vertical or horizontal line
		// snap to the new right or bottom edge.
		if (xratio != 1.0F)
		{
			// Precondition: when a ratio differs from 1, the matching line list must be non-empty,
			// because this walk dereferences its head. The scaled position of the last line
			// becomes the snap value.
			for (vlast = vheader; vlast.fw != null; vlast = vlast.fw)
				;
			vlastCalcR = (int)(nx1 + (xratio * (vlast._End.x - ox1)));
		}
		if (yratio != 1.0F)
		{
			for (hlast = hheader; hlast.fw != null; hlast = hlast.fw)
				;
			hlastCalcB = (int)(ny1 + (yratio * (hlast._End.y - oy1)));
		}
		
		for(line = vheader ; line != null; line = line.fw)
		{
			int calcR = (int)(nx1 + (xratio * (line._Start.x - ox1)));
			int calcB = (int)(ny1 + (yratio * (line._End.y - oy1)));
			// Any coordinate that scales to the last line's value is set exactly to the new right
			// or bottom edge, so int truncation cannot leave the outer border short of rNew.
			line.TblLine_ChangeLine(
				(vlast != null && calcR == vlastCalcR) ? 
					rNew.right : calcR,
				(int)(ny1 + (yratio * (line._Start.y - oy1))),
				(vlast != null && calcR == vlastCalcR) ? 
					rNew.right : calcR,
				(hlast != null && calcB == hlastCalcB) ? 
					rNew.bottom : calcB);
		}
		
		for(line = hheader; line != null; line = line.fw)
		{
			int calcR = (int)(nx1 + (xratio * (line._End.x - ox1)));
			int calcB = (int)(ny1 + (yratio * (line._Start.y - oy1)));
			line.TblLine_ChangeLine(
				(int)(nx1 + (xratio * (line._Start.x - ox1))),
				(hlast != null && calcB == hlastCalcB) ? 
					rNew.bottom : calcB,
				(vlast != null && calcR == vlastCalcR) ?
					rNew.right : calcR,
				(hlast != null && calcB == hlastCalcB) ? 
					rNew.bottom : calcB);
		}

		for(line = dheader; line != null; line = line.fw)
		{
			int calcR = (int)(nx1 + (xratio * (line._End.x - ox1)));
					
			// The end with the larger y is the one that may snap to the new bottom, whichever way
			// the diagonal runs.
			if(line._Start.y < line._End.y)
			{
				int calcB = (int)(ny1 + (yratio * (line._End.y - oy1)));
				line.TblLine_ChangeLine(
					(int)(nx1 + (xratio * (line._Start.x - ox1))),
					(int)(ny1 + (yratio * (line._Start.y - oy1))),
					(vlast != null && calcR == vlastCalcR) ?
						rNew.right : calcR,
					(hlast != null && calcB == hlastCalcB) ? 
						rNew.bottom : calcB);
			}
			else
			{
				int calcB = (int)(ny1 + (yratio * (line._Start.y - oy1)));
				
				line.TblLine_ChangeLine(
					(int)(nx1 + (xratio * (line._Start.x - ox1))),
					(hlast != null && calcB == hlastCalcB) ? 
						rNew.bottom : calcB,
					(vlast != null && calcR == vlastCalcR) ?
						rNew.right : calcR,
					(int)(ny1 + (yratio * (line._End.y - oy1))));
			}
		}
		
		for(cell = cheader ; cell != null; cell = cell.fw)
			cell.TblCell_ChangeObjRect(true);
	}

	// SetPosition ()
	@Override
	public void _SetPosition(RECT rNew)
	{
		// fitToCell defaults to false.
		_SetPosition(rNew, false);
	}

	/**
	 * 
	 * @param rNew
	 * @param fitToCell
	 */
	public void _SetPosition(RECT rNew, boolean fitToCell)
	{
		// Lines and cells are rescaled first, then the heights and widths are verified, and the
		// rectangle is updated last.
		_SetPositionInnerFunc(rNew);
		
		Tbl_VerifyHeight();
		Tbl_VerifyWidth(fitToCell);
		Tbl_ChangeRectangle();
	}

	// SetPositionWithoutVerifyHeight
	public void _SetPositionWithoutVerifyHeight (RECT rNew)
	{
		_SetPositionInnerFunc(rNew);

		Tbl_VerifyWidth ( );
		Tbl_ChangeRectangle();
	}

	// SetPositionWithoutVerifyWidth
	public void _SetPositionWithoutVerifyWidth (RECT rNew)
	{
		_SetPositionInnerFunc(rNew);

		Tbl_VerifyHeight();
		Tbl_ChangeRectangle();
	}

	/*
	 * reset common table of reports.
	 */
	public void Tbl_RWResetParse() throws CloneNotSupportedException
	{
		// The sum part is reset only for tables with SumFlag; the body part is always reset.
		if(SumFlag)
			Tbl_RWResetSParse();

		Tbl_RWResetBParse();

		// store the body repeat count of this table for the current report
		if(reportInfo != null && documentInfo != null && !reportInfo.isReportDone)
		{
			// The array grows to _UniqID + 20 and the old counts are copied over, so _UniqID
			// always indexes inside it. For example, with NumTblBodyCount 10 and _UniqID 9, the
			// new size is 29.
			if (_UniqID >= documentInfo.NumTblBodyCount-1)
			{
				int[] TmpTblBodyCount = new int[_UniqID + 20];

				System.arraycopy(
					documentInfo.TblBodyCount, 0, TmpTblBodyCount, 0, 
					documentInfo.NumTblBodyCount);

				documentInfo.NumTblBodyCount = _UniqID + 20;
				documentInfo.TblBodyCount = TmpTblBodyCount;
			}

			// The count is stored as 0 after a group-break return or when a sum page break is
			// pending.
			if(reportInfo.isGroupBreakReturn == false && reportInfo.dispSumAndPageBreak <= 0 )
				documentInfo.TblBodyCount[_UniqID] = AddSumCount;
			else
				documentInfo.TblBodyCount[_UniqID] = 0;
		}
	}
}
