package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWMetaDataArray;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.KPageMap;

/**
 * Cross-tab table steps. The method here appends a copy of a stored column block at the right edge
 * of this table.
 */
public abstract class Table_reportct extends Table_report {

    /**
     * 해당 table 의 모든 table cell 에 이전 값을 바로 넣기 위해서 필요.
     * 또한 summation value 도 계산하도록 한다.
     */
	public boolean Tbl_InsertSumColumnCT(TMessage Msg, int inx, int Eflag, int whichTable, int whichTable2)
	throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
	{
		// Returns false without changing the cell list when the source block holds no value or
		// when the page has no room; returns true only after the copy is appended and merged.
		int did = 0;
		KPageMap pTmpMap;
		KObject pSObj = null;
		KObject pObjTmp;
		TblLine vlast, hlast, vtmp, htmp, vline, hline, hor, ver, vv, spvv, dline, dlast, dec, dtmp, savevlast, pBodyline;
		TblCell cell, clast, ctmp, scell, cell2;
		int dx, dy, hid, vid, tot, my, i;
		TMessage MsgStr = new TMessage();
		boolean mergeflag = false;
		boolean mergeflag2 = false;
		int TObjH;
		int ObjH;
		Table STable;
		TblCell tmp[] = null;
		KObject tmpObj[] = null;
		RECT rObjTmp;
		RECT rMarked;
		int ft;

		pTmpMap = documentInfo._PageList[documentInfo._CurPage].ptrPage;

		if(whichTable2 == 2) STable = BodyTable[inx];
		else if(whichTable2 == 3) STable = BodyTable2[inx];
		else if(whichTable2 == 1) STable = SumTable2[inx];
		else STable = SumTable[inx];

		// The lower line of the last cell is taken as the table's last horizontal line. cheader
		// and vheader must not be null.
		for(clast = cheader; clast.fw != null; clast = clast.fw);
		hlast = clast.lower;
		for(vlast = vheader; vlast.fw != null; vlast = vlast.fw);
		if(dheader != null) for(dlast = dheader; dlast.fw != null; dlast = dlast.fw);
		else
		{
			did = 0;
			dlast = null;
		}
		if(whichTable == 0 || whichTable == 1)
		{
			// An empty source block adds no column. Only the last vertical line takes the block's
			// first-line attribute, once: F_HBLine 2 marks it done, and a line already at 1 is
			// left untouched.
			boolean check = (STable._HasValue > 0);
			if(!check)
			{
				ver = STable.vheader;
				if(vlast.F_HBLine == 1)
				{
					reportInfo.isSumFieldLineInsert = true;
					return false;
				}

				vlast._Attribute = ver._Attribute;
				vlast.Copy_UpSegAttr(ver);

				Tbl_VerifyUpSegLine(vlast, 0);

				vlast.F_HBLine = 2;
				reportInfo.isSumFieldLineInsert = true;
				return false;
			}
		}

		// dx and dy move the source block so that its left edge sits on this table's right edge
		// and its bottom lines up with this table's bottom. For example, right 500 with source
		// left 100 gives dx 400, and bottoms 300 and 300 give dy 0. my is the width that is added.
		dx = _ObjRect.right - STable._ObjRect.left;
		dy = _ObjRect.bottom - STable._ObjRect.bottom;
		my = STable._ObjRect.right - STable._ObjRect.left;

		// Eflag > 0 leaves out the EveryObjH spacing from the room test.
		ObjH = (Eflag > 0 ? 0 : EveryObjH);

		rObjTmp = new RECT(_ObjRect);
		rObjTmp.left = _ObjRect.right;
		if(reportInfo.onePageReportFlag == 0 && (SelHBLine == 1 || reportInfo.getCrossTabInfo().isFillBlankLineTbl))
		{
			if(reportInfo.pageBreak != 2)
			{
				// The test strip starts at the right edge and is my+ObjH wide. For example, right
				// 700, my 120, ObjH 0, page right 842 and margin 20 give 820, which is not above
				// 822, so the block fits. The return happens before the clone, so a full page
				// leaves this table unchanged.
				if(((_bSkipSubPageConnect & 4) == 0 && pTmpMap._CheckInterSectRec(rObjTmp, 0, my+ObjH, 0, null, false) != 0) ||
					_ObjRect.right + my > documentInfo.PageRect.right - ObjH - documentInfo.PageMargin.right)
				{
					reportInfo.isPageFull = true;
					reportInfo.isPageFullEx = true;
					return false;
				}
			}
		}

		// The clone only carries the copied cells and lines. Its list heads are reset before use,
		// and the fields below are cleared on it.
		reportInfo.tmpTable = (Table)clone();
		Table pSplited = reportInfo.tmpTable;
		pSplited._pBGImage = null;
		pSplited.cActive = null;
		pSplited.oldActive = null;
		pSplited.curSumTable = 0;
		pSplited.curBodyTable = 0;
		pSplited.SumTable = null;
		pSplited.BodyTable = null;
		pSplited.curSumTable2 = 0;
		pSplited.curBodyTable2 = 0;
		pSplited.SumTable2 = null;
		pSplited.BodyTable2 = null;
		pSplited.CTCheckField = null;
		pSplited.CTCheckField2 = null;
		// background
		pSplited.pRndRectObj = null;
		pSplited.pRndRectObj60 = null;
		pSplited._pNodataStr = null;
		pSplited.lpDeleteCondStr = null;
		pSplited.m_pTableId = null;
		
		// For block type 3, cells of this table with F_HBCell 4 lose their variable. The copies
		// are given F_HBCell 4 in the loop below.
		if(whichTable == 3)
		{
			for(cell = cheader; cell != null; cell=cell.fw)
				if(cell.F_HBCell == 4)
					if(cell.pObj.lpVariable != null) cell.pObj.lpVariable = null;
		}

		INT findpage = new INT();
		findpage.i = -1;
		pSplited.cheader = null;
		scell = null;

		// previous values of a table that ran past the page bottom are re-made page by page below
		boolean PrevReMakeflag = false;
		// This is set only when the source block was last filled on an earlier page and still runs
		// past the page bottom. Its values are then pushed page by page after the copy loop
		// instead of cell by cell.
		if(whichTable != 2 && !reportInfo.isEmptyCell && STable._PrevInsert > 0 && STable.m_PrevInsPage >= 0
		   && STable.m_PrevInsPage < documentInfo._CurPage && SelHBLine == 1 && (STable._ObjRect.bottom > (documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom))){
			PrevReMakeflag = true;
		}

		for(cell = STable.cheader; cell != null; cell = cell.fw)
		{
			cell._UnMarking();

			if(scell == null)
			{
				pSplited.cheader = scell = cell._UndoObject();
				scell.bw = null;
			}
			else
			{
				ctmp = cell._UndoObject();
				scell.fw = ctmp;
				ctmp.bw = scell;
				scell = scell.fw;
			}

			scell.fw = null;

			if(whichTable == 3) scell.F_HBCell = 4;
			// Cells with these object codes are copied but skip all value and merge handling. The
			// same set is skipped in every later loop.
			if(scell.pObj._Name == 23 || scell.pObj._Name == 49 || scell.pObj._Name == 28
			   || scell.pObj._Name == 29 || scell.pObj._Name == 45
			   || scell.pObj._Name == 44 || scell.pObj._Name == 46 || scell.pObj._Name == 47)
				continue;

			// Merge flags 5 and 6 set both mergeflag and mergeflag2.
			if(scell.bMergeFlag >= 3) mergeflag2 = true;
			if(scell.bMergeFlag == 1 || scell.bMergeFlag == 2
			   || scell.bMergeFlag == 5|| scell.bMergeFlag == 6) mergeflag = true;
			HTE_Frame pTmp = (HTE_Frame)scell.pObj;

			if(DelEmptyHyperLink > 0 && pTmp._Hyperlink != null && pTmp._Hyperlink.m_szTarget == null)	// delete empty hyperlink object
				pTmp._Hyperlink = null;
			if(whichTable != 2 && !reportInfo.isEmptyCell && STable._PrevInsert > 0)
			{
				if(!PrevReMakeflag && pTmp._Value._SQLType != 0)
				{
					TblCell checkcell = null;

					// When no valid earlier page is recorded, the value moves into the matching
					// cell of this table. That cell is searched backwards from the last cell by
					// same top, bottom and cellid. Otherwise every cell's value goes to the
					// recorded page.
					if(STable.m_PrevInsPage < 0 || STable.m_PrevInsPage >= documentInfo._CurPage)
					{
						for(checkcell = clast; findpage.i == -1 && checkcell != null; checkcell = checkcell.bw)
						{
							if(checkcell.pObj._ObjRect.top == scell.pObj._ObjRect.top
							   && checkcell.pObj._ObjRect.bottom == scell.pObj._ObjRect.bottom
							   && checkcell.cellid == scell.cellid)
							{
								// SQLType 100 values are moved as value objects and not as text.
								// The copy is then marked 1 and reset.
								if(pTmp._Value._SQLType == 100)
								{
									HTE_Frame pTmpPrev = (HTE_Frame)checkcell.pObj;
									pTmpPrev._Value = pTmp._Value.clone();
									pTmpPrev._LoadBitmpFlag = pTmp._LoadBitmpFlag;
									pTmp._Value._SQLType = 1;// not empty
									pTmp._Value.Reset();
									break;
								}

								pTmp._ExeMsg(1106, MsgStr);
								String pData = MsgStr.SLParam;

								HTE_Frame pTmpPrev = (HTE_Frame)checkcell.pObj;
								pTmpPrev._SetString(pData, 1, 1, false);

								pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime.clone();
								// After its text is handed over, the copy gets back its backup
								// string, or an empty string when there is none.
								if(pTmp.lpBackupStr != null) pTmp._SetString(pTmp.lpBackupStr, 1, 1, false);
								else pTmp._SetString("", 1, 1, false);
								if(((HTE_Frame)cell.pObj)._Value._exec != null)
								{
									pTmpPrev._ExecCommand(((HTE_Frame)cell.pObj)._Value._exec);
									if(pTmpPrev._Value._exec != null) pTmpPrev._Value._exec = null;
								}

								if(pTmpPrev._Hyperlink != null && pTmp._Hyperlink != null)
								{
									pTmpPrev._Hyperlink = pTmp._Hyperlink._UndoObject();
									pTmpPrev._SetHLinkTextAttr(1);
									pTmp._Hyperlink.m_szTarget = null;
								}
								if(pTmpPrev.m_braille != null && pTmp.m_braille != null)
								{
									pTmpPrev.m_braille = pTmp.m_braille._UndoObject();
								}
								if(checkcell.bMergeFlag > 0) MergeCellFromPrevInsert(checkcell, pData, 1, true);
								break;
							}
						}
					}
					else
					{
						checkcell = null;
						findpage.i = STable.m_PrevInsPage;
					}

					// No matching cell was found, or the value belongs to an earlier page. The
					// value is passed on with findpage, and the copy is emptied.
					if(checkcell == null)
					{
						pTmp._ExeMsg(1106, MsgStr);
						String pData = MsgStr.SLParam;

						reportGenerator._SetDataPrevSumField(scell.cellid, pData, pTmp, findpage, cell, (byte)2);
						pTmp._SetString("", 1, 1, false);
					}
				}
			}
			else if(whichTable != 2 && !reportInfo.isEmptyCell && ((HTE_Frame)cell.pObj)._Value._exec != null)
			{
				if(_HeaderFirst == 0 || reportInfo.skipGroupBreak == 0 || ((HTE_Frame)cell.pObj)._Value.isValidValue())
					pTmp._ExecCommand(((HTE_Frame)cell.pObj)._Value._exec);
				((HTE_Frame)cell.pObj)._Value.Reset();
			}
			// SQLType 100 values on the copy are kept and those on the source are dropped, so the
			// source does not carry one into the next call.
			if(pTmp._Value._SQLType != 100) pTmp._Value.Reset();
			if(((HTE_Frame)cell.pObj)._Value._SQLType == 100) ((HTE_Frame)cell.pObj)._Value.Reset();

			if(whichTable == 2 || reportInfo.isEmptyCell)
			{
				mergeflag2 = false;
				// With blankOption 1, a cell with no variable and no summary keeps its text but
				// loses its merge flag on the source.
				if(reportInfo.blankOption != 1 || cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null)
					pTmp._SetString("", 1, 1, false);
				else cell.bMergeFlag = 0;
				pTmp._Value.Reset();
				pTmp.InxFieldOpt = 0;
				if(pTmp._Hyperlink != null) pTmp._Hyperlink = null;
			}
		}
		if(PrevReMakeflag)
		{
			pSObj = null;

			pObjTmp = STable._UndoObject();
			findpage.i = STable.m_PrevInsPage;

			((Table)pObjTmp).SelHBLine = SelHBLine;
			// Each pass splits off what lies past the page edge, hands the remaining cells' values
			// to page findpage.i, then moves to the next page. The loop ends when no further split
			// is returned.
			do
			{
				if(PrevReMakeflag)
				{
					if(((Table)pObjTmp).SelHBLine != 0)
					{
						TObjH = documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom;
						pSObj = ((Table)pObjTmp)._GetSplitObjHorizontal(TObjH);
					}
					else
					{
						TObjH = documentInfo.PageRect.right - documentInfo.PageMargin.right;
						pSObj = ((Table)pObjTmp)._GetSplitObjVertical(TObjH);
					}
				}

				Table SrcTbl = (Table)pObjTmp;
				for(cell = SrcTbl.cheader; cell != null; cell = cell.fw)
				{
					if(cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28
					   || cell.pObj._Name == 29 || cell.pObj._Name == 45
					   || cell.pObj._Name == 44 || cell.pObj._Name == 46 || cell.pObj._Name == 47)
						continue;

					HTE_Frame pTmp = (HTE_Frame)cell.pObj;
					if(pTmp._Value._SQLType != 0)
					{
						pTmp._ExeMsg(1106, MsgStr);
						String pData = MsgStr.SLParam;
						reportGenerator._SetDataPrevSumField(cell.cellid, pData, pTmp, findpage, cell, (byte) 2);
					}
				}

				++findpage.i;

				if(pSObj == null) break;
				if(((Table)pSObj).cActive == null) ((Table)pSObj).cActive = ((Table)pSObj).cheader;
				pObjTmp = pSObj;
				pSObj = null;

				if(SelHBLine == 0)
					PrevReMakeflag = (pObjTmp._ObjRect.right > (documentInfo.PageRect.right - documentInfo.PageMargin.right));
				else PrevReMakeflag = (pObjTmp._ObjRect.bottom > (documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom));
			}
			while(true);
		}

		// Recording the page lets the next call tell whether the previous values belong to an
		// earlier page.
		if(whichTable != 2 && !reportInfo.isEmptyCell && STable._PrevInsert > 0 && STable._EverySumTable != 1)
			STable.m_PrevInsPage = documentInfo._CurPage;
		// New line ids continue after the highest ids already in use.
		hid = hlast.bId + 1;
		vid = vlast.bId + 1;
		if(dlast != null) did = dlast.bId + 1;
		pSplited.vheader = null;

		// segmented line
		vline = null;
		ver = STable.vheader;
		savevlast = vlast;
		// border property
		if(whichTable == 0 && (vlast.F_HBLine & 0x01) == 0 && (vlast.F_HBLine & 0x04) == 0)
		{
			vlast._Attribute = ver._Attribute;
			vlast.Copy_UpSegAttr(ver);
		}
		else if(whichTable > 0 && (vlast.F_HBLine & 0x01) == 0 && (vlast.F_HBLine & 0x02) == 0 && (vlast.F_HBLine & 0x04) == 0)
		{
			vlast._Attribute = ver._Attribute;
			vlast.Copy_UpSegAttr(ver);
		}
		vlast._AttributeDown = ver._AttributeDown;
		vlast.Copy_DownSegAttr(ver);
		// The block's first vertical line is not copied. Cells that point to it are bound to this
		// table's last vertical line instead.
		for(cell = pSplited.cheader; cell != null; cell = cell.fw)
		{
			if(cell.left == ver) cell.left = vlast;
			else if(cell.right == ver)  cell.right = vlast;
		}
		for(ver = ver.fw; ver != null; ver = ver.fw)
		{
			if(vline == null)
			{
				pSplited.vheader = vtmp = (TblLine)ver._UndoObject();
				vline = vtmp;
				vline.bw = null;
			}
			else
			{
				vtmp = (TblLine)ver._UndoObject();

				vline.fw = vtmp;
				vtmp.bw = vline;
				vline = vline.fw;
			}
			vtmp.bId = vid;
			vid++;
			vtmp._Start.x += dx;
			vtmp._End.x += dx;
			vtmp._Start.y += dy;
			vtmp._End.y += dy;
			vtmp._ObjRect.left += dx;
			vtmp._ObjRect.right += dx;
			vtmp._ObjRect.top += dy;
			vtmp._ObjRect.bottom += dy;

			vline.fw = null;
			for(cell = pSplited.cheader; cell != null; cell = cell.fw)
			{
				if(cell.left == ver) cell.left = vtmp;
				else if(cell.right == ver) cell.right = vtmp;
			}
		}
		// attach the copied vertical lines after the last one of this table
		vtmp = pSplited.vheader;
		vlast.fw = vtmp;
		vtmp.bw = vlast;
		pSplited.vheader = vlast;

		for(hor = hheader; hor != null; hor = hor.fw)
		{
			// Only horizontal lines at or outside the span of the old last vertical line, such as
			// the top and bottom borders, are lengthened by the added width.
			if((hor._Start.y <= vlast._Start.y) || (vlast._End.y <= hor._Start.y))
			{
				hor._End.x += my;
				hor._ObjRect.right += my;
			}
		}
		// vlast now moves to the new last vertical line, which is tagged with the block index.
		for(; vlast != null && vlast.fw != null; vlast = vlast.fw)
			{
		    }
		vlast._LinePriority = inx;
		vlast._LineCheck = 1;
		pSplited.hheader = null;
		hline = null;
		// The block's first and last horizontal lines map to this table's first and last lines.
		// Only the inner lines are copied, so the block needs at least two horizontal lines.
		hor = STable.hheader;
		for(cell = pSplited.cheader; cell != null; cell = cell.fw)
		{
			if(cell.upper == hor) cell.upper = hheader;
			else if(cell.lower == hor) cell.lower = hheader;
		}
		pSplited.Tbl_ChangeSegLine(hor, hheader, true);
		hheader.AddSegAttr(hor, 1);
		pBodyline = null;
		for(hor = hor.fw; hor.fw != null; hor = hor.fw)
		{
			// pBodyline ends as the last inner line with F_HBLine 1.
			if(hor.F_HBLine == 1) pBodyline = hor;

			if(hline == null)
			{
				pSplited.hheader = htmp = (TblLine)hor._UndoObject();
				hline = htmp;
				hline.bw = null;
			}
			else
			{
				htmp = (TblLine)hor._UndoObject();
				hline.fw = htmp;
				htmp.bw = hline;
				hline = hline.fw;
			}
			htmp.bId = hid;
			hid++;
			htmp._Start.x += dx;
			htmp._End.x += dx;
			htmp._Start.y += dy;
			htmp._End.y += dy;
			htmp._ObjRect.top += dy;
			htmp._ObjRect.bottom += dy;
			htmp._ObjRect.left += dx;
			htmp._ObjRect.right += dx;

			hline.fw = null;
			for(cell = pSplited.cheader; cell != null; cell = cell.fw)
			{
				if(cell.upper == hor) cell.upper = htmp;
				else if(cell.lower == hor) cell.lower = htmp;
			}
			pSplited.Tbl_ChangeSegLine(hor, hline, true);
		}

		pSplited.Tbl_ChangeSegLine(hor, hlast, true);
		hlast.AddSegAttr(hor, 1);

		if(bSegLineProcess > 0)
		{
			vv = STable.vheader;
			spvv = pSplited.vheader;
			// The copied vertical list starts at the old last line, so the block's first line
			// pairs with it, which matches the cell rebinding above.
			while(vv != null && spvv != null)
			{
				hheader._ChangeSegLine(vv, spvv);

				pSplited.Tbl_ChangeSegLine(vv, spvv, true);

				hlast._ChangeSegLine(vv, spvv);

				vv = vv.fw;
				spvv = spvv.fw;
			}
		}

		for(cell = pSplited.cheader; cell != null; cell = cell.fw)
		{
			if(cell.upper == hor) cell.upper = hlast;
			else if(cell.lower == hor) cell.lower = hlast;

			if(reportInfo.getCrossTabInfo().isEmptyBodyCell && pBodyline != null
			   && cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
			   && cell.pObj._Name != 29 && cell.pObj._Name != 45
			   && cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47)
			{
				// Cells at or below the body line return to their backup text or become empty.
				if(cell.pObj._ObjRect.top >= pBodyline._ObjRect.top)
				{
					HTE_Frame pTmp = (HTE_Frame)cell.pObj;
					if(pTmp.lpBackupStr != null) pTmp._SetString(pTmp.lpBackupStr, 1, 1, false);
					else pTmp._SetString("", 1, 1, false);

					if(pTmp._Value._SQLType == 100) pTmp._Value.Reset();

				}
			}
		}

		for(cell = pSplited.cheader; cell != null; cell = cell.fw)
		{
			cell.TblCell_ChangeObjRect(true);
		}
		pSplited.vheader = null;
		if(whichTable == 0 && reportInfo.isMetaDataSave && STable.SumVarFlag > 0)
		{
			RWArrayString pMetaSumVarStr = null;
			RWArrayString pMetaDataStr = null;
			String metaid, Content, pData;
			int	addinx;

			// For example, left 10, top 20 and inx 3 give the key "10203".
			metaid = "" + STable._ObjRect.left + STable._ObjRect.top + inx;

			if(reportInfo.metaDataList == null) reportInfo.metaDataList = new RWMetaDataArray();
			pMetaDataStr = new RWArrayString();

			int findinx = reportInfo.metaDataList.FindMetaData(metaid);
			if(findinx < 0) pMetaSumVarStr = new RWArrayString();

			cell = pSplited.cheader;
			addinx = 0;
			while(cell != null)
			{
				if(cell.pObj != null && cell.pObj.lpSumVariable != null)
				{
					HTE_Frame pTmp = (HTE_Frame)cell.pObj;
					pTmp._ExeMsg(1106, MsgStr);
					pData = MsgStr.SLParam;

					if(pData == null || pData.length() == 0)
					{
						RWArrayString pPrevMetaData;
						String pTmpData;
						// Repeated cells with no text take the entry at the same position from the
						// last record. If there is no record, nothing is added for the cell. Other
						// empty cells store "0".
						if(cell.bRepeatFlag > 0)
						{
							pPrevMetaData = reportInfo.metaDataList.GetLastMetaData(findinx);
							if(pPrevMetaData != null)
							{
								Content = pPrevMetaData.GetString(addinx);
								pMetaDataStr.AddMust(Content);
							}

						}
						else
						{
							pTmpData = "0";
							pMetaDataStr.AddMust(pTmpData);
						}
					}
					else pMetaDataStr.AddMust(pData);

					if(pMetaSumVarStr != null) pMetaSumVarStr.Add(cell.pObj.lpSumVariable);
					addinx++;
				}
				cell = cell.fw;
			}

			// The first record under a key also stores the list of summary variable names.
			if(pMetaSumVarStr != null) findinx = reportInfo.metaDataList.CreateMetaData(metaid, pMetaSumVarStr);
			reportInfo.metaDataList.AddMetaData(findinx, pMetaDataStr);
		}

		if(pSplited.hheader != null)
		{
			Tbl_ResortHLines(pSplited);
			pSplited.hheader = null;
		}

		// The copied cells are linked after the last cell. Tbl_ResortCells then puts them in
		// order.
		pSplited.cheader.bw = clast;
		clast.fw = pSplited.cheader;
		pSplited.dheader = null;
		dline = null;
		for(dec = STable.dheader; dec != null; dec = dec.fw)
		{
			if(dline == null)
			{
				pSplited.dheader = dtmp = (TblLine)dec._UndoObject();
				dline = dtmp;
				dline.bw = null;
			}
			else
			{
				dtmp = (TblLine)dec._UndoObject();

				dline.fw = dtmp;
				dtmp.bw = dline;
				dline = dline.fw;
			}
			dtmp.bId = did;
			did++;
			dline.fw = null;
			dtmp.TblLine_MoveLine(dx, dy);
		}
		if(pSplited.dheader != null)
		{
			dtmp = pSplited.dheader;
			// When this table has no such lines, the copies become its list.
			if(dlast != null)
			{
				dlast.fw = dtmp;
				dtmp.bw = dlast;
			}
			else dheader = dtmp;
			pSplited.dheader = null;
		}

		tot = 0;
		tmp = null;
		tmpObj = null;
		// Blocks that hand values to earlier cells are never merged.
		if(STable._PrevInsert > 0)
		{
			mergeflag = false;
			mergeflag2 = false;
		}
		if(mergeflag || mergeflag2)
		{
			cell = pSplited.cheader;
			tot = 0;
			while(cell != null)
			{
				cell = cell.fw;
				tot++;
			}
			i = 0;
			tmp = new TblCell[tot];
			tmpObj = new KObject[tot];
			cell = pSplited.cheader;
			while(cell != null)
			{
				tmpObj[i] = cell.pObj;
				cell = cell.fw;
				i++;
			}
		}
		Tbl_ResortCells();
		// find the copied cells again after resorting
		if(mergeflag || mergeflag2)
		{
			// The copies are found again in list order by their objects. Slots that are not
			// matched stay null and are skipped.
			for(cell = cheader, i = 0; cell != null && i < tot; cell = cell.fw)
			{
				if(cell.pObj == tmpObj[i])
				{
					tmp[i] = cell;
					i++;
				}
			}
		}
		if(mergeflag2 && whichTable != 2 && ((SelHBLine == 0 && bFirstLowCol >= 0 && bFirstLowCol <= 2) || bFirstLowCol == 3 || documentInfo.RemainSumField > 0))
			_NeighborCellMergeInColumn(tmp, tot);

		boolean bImCrossTab = documentInfo.bCrossTab && _banboktable == 0;	// crosstab report
		if(mergeflag || ((reportInfo.commonParamFlag & 0x0200) > 0 && bImCrossTab && mergeflag2))
		{
			int oldreferInx = -1;
			int oldreferSubInx = -1;

			// With vertical selection, referInx and referSubInx are cleared during merging and
			// restored afterwards.
			if(SelHBLine == 0)
			{
				oldreferInx = referInx;
				oldreferSubInx = referSubInx;
				referInx = -1;
				referSubInx = -1;
			}

			for(i = 0; i < tot && whichTable != 2; i++)
			{
				cell = tmp[i];
				if(cell == null)
					continue;

				if(cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28
				   || cell.pObj._Name == 29 || cell.pObj._Name == 45
				   || cell.pObj._Name == 44 || cell.pObj._Name == 46 || cell.pObj._Name == 47)
					continue;

				if(cell.bMergeFlag > 0)
				{
					// Under flag 0x0200 in a cross-tab, a cell merges only when its flag is 6, or
					// when SelHBLine 0 goes with mergeflag2, or when SelHBLine 1 goes without
					// mergeflag2.
					if((reportInfo.commonParamFlag & 0x0200) > 0 && bImCrossTab && cell.bMergeFlag != 6 && !(SelHBLine == 0 && mergeflag2) && !(SelHBLine == 1 && !mergeflag2))
						continue;
					ft = cell.bMergeFlag;
					// merge with the left neighbour cell in the same row
					cell2 = cell.bw;
					// A cell merges only with the cell before it. That cell must have the same top
					// and lower line and share the same edge.
					if(cell2 == null || cell2.bMergeFlag <= 0)
						continue;

					if(cell2.pObj == null || cell.pObj == null
					   || cell2.pObj._ObjRect.top != cell.pObj._ObjRect.top
					   || cell2.lower != cell.lower)
						continue;

						if(cell2.pObj._ObjRect.right != cell.pObj._ObjRect.left)
						continue;

					// Two cells with flag 2 merge with no value check beyond the last one.
					if(ft == 2 && cell2.bMergeFlag == 2)
					{
						cell.bMergeFlag = 2;
					}
					else
					{
						if(cell2.F_HBCell != 2 && cell.F_HBCell != 2)
						{
							if(!((cell2.pObj.lpVariable != null && cell.pObj.lpVariable != null
								  && cell2.pObj.lpVariable.equals(cell.pObj.lpVariable))
								 || ((cell2.pObj.lpSummarize != null && cell.pObj.lpSummarize != null
									  && cell2.pObj.lpSummarize.equals(cell.pObj.lpSummarize)))))
								continue;
							HTE_Frame pTmp = (HTE_Frame)cell.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							String pData = MsgStr.SLParam;

							pTmp = (HTE_Frame)cell2.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							String pData2 = MsgStr.SLParam;
							// Values do not match when both are empty, when they differ under the
							// chosen case rule, or when the left value is only a line break.
							if(reportInfo.isSumDataMatchCase && (((pData.length() == 0 && pData2.length() == 0) || (!pData.equals(pData2))
																 || pData2.equalsIgnoreCase("\r\n") || pData2.equalsIgnoreCase("\r") || pData2.equalsIgnoreCase("\n"))))
												continue;
							else if(!reportInfo.isSumDataMatchCase && (((pData.length() == 0 && pData2.length() == 0) || !pData.equalsIgnoreCase(pData2)
																		|| pData2.equalsIgnoreCase("\r\n") || pData2.equalsIgnoreCase("\r") || pData2.equalsIgnoreCase("\n"))))
								continue;
							if(cell.pReferField != null && Tbl_CheckResetField2(Msg, cell) > 0)
								continue;
						}
						else if(cell2.F_HBCell == 2 && cell.F_HBCell == 2)// summary
						{
							HTE_Frame pTmp = (HTE_Frame)cell.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							String pData = MsgStr.SLParam;

							pTmp = (HTE_Frame)cell2.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							String pData2 = MsgStr.SLParam;
							if(reportInfo.isSumDataMatchCase && !pData.equals(pData2))
								continue;
							else if(!reportInfo.isSumDataMatchCase && !pData.equalsIgnoreCase(pData2))
								continue;
							if(cell.pReferField != null && Tbl_CheckResetField2(Msg, cell) > 0)
								continue;
						}
					}
					rMarked = new RECT(cell2.pObj._ObjRect);
					rMarked.bottom = cell2.lower._ObjRect.bottom;// nested cell
					rMarked.right = cell.pObj._ObjRect.right;
					HTE_Frame pTmp = (HTE_Frame)cell.pObj;
					pTmp._ExeMsg(1106, MsgStr);
					String pData = MsgStr.SLParam;

					pTmp = (HTE_Frame)cell2.pObj;
					pTmp._ExeMsg(1106, MsgStr);
					String pData2 = MsgStr.SLParam;
					// This final check ignores case, even when the case rule was strict above.
					if(pData.equalsIgnoreCase(pData2))
					{
						Tbl_MergeTwoCells(cell2, cell, rMarked, 0);
					}
				}
			}
			if(SelHBLine == 0)
			{

				referInx = oldreferInx;
				referSubInx = oldreferSubInx;
			}
		}

		pSplited.cheader = null;
		// The old last vertical line, now between the table and the added block, is checked once
		// the cells are merged.
		Tbl_VerifyUpSegLine(savevlast, 0);
		// segment line process
		if(bSegLineProcess > 0)
		{
			hheader._ArrangeSegAttr();
			hlast._ArrangeSegAttr();
		}
		Tbl_ChangeRectangle();
		iMarkedChild = 0;
		_MarkFlag = 0;
		return true;
	}

}
