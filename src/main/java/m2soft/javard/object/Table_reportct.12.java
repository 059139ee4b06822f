package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;

public abstract class Table_reportct extends Table_report
 {
	public boolean FindCellMatchCTField2(TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		Table STable = BodyTable2[0];
		TMessage MsgStr = new TMessage();
		if (CTCheckField2 == null)
			return false;
		Tbl_SumFieldSetDataCT(Msg, 1, 3, (byte) 0, 2);
		RECT interR = new RECT();
		RECT R = GetHederRect(STable);
		RECT findRect = new RECT();
		int find = 0, i;
		POINT pt = new POINT();
		HTE_Frame pTmp = null;
		int emccount = 0;
		if (reportInfo.isSpeedUpOnePageRpt)
		{
			// The count is read only in one-page speed-up mode. If it is absent it stays 0, which
			// turns the shortcut off. A value that is not a number makes parseInt throw.
			String pData = reportInfo.getRVParamValue("CTColCount");
			if (pData != null)
				emccount = Integer.parseInt(pData);
		}
		// With a column count, records past it take their slot by record number instead of by
		// value. For example, a count of 4 and record 6 give slot 2, and record 8 gives slot 0.
		if (emccount > 0
				&& ((documentInfo.bUseSubPage && documentInfo._SubDisplayRecNo > emccount) || (!documentInfo.bUseSubPage && documentInfo._DisplayRecNo > emccount)))
		{
			// Past the column count: take the position by record number directly
			find = 1;
			int i1;
			if (documentInfo.bUseSubPage)
				i1 = documentInfo._SubDisplayRecNo % emccount;
			else
				i1 = documentInfo._DisplayRecNo % emccount;
			pt = reportInfo.body2PosList.GetPointAt(i1);
			// Each stored POINT holds a start/end pair, not a point. It fills left/right when
			// SelHBLine is 0 and top/bottom otherwise.
			if (SelHBLine == 0) {
				findRect.left = pt.x;
				findRect.right = pt.y;
			} else {
				findRect.top = pt.x;
				findRect.bottom = pt.y;
			}
		}
		else 
		{
		// The lookup key joins each header cell's text with its variable in braces, so "A" with
		// variable X gives "A{X}". An empty text falls back to the cell's repeated value when one
		// exists.
		StringBuilder FindStr = new StringBuilder();
		for (TblCell cell = STable.cheader; cell != null; cell = cell.fw) {
			if (dc._IntersectRect(interR, cell.pObj._ObjRect, R) > 0
					&& (cell.pObj.lpSummarize != null || cell.pObj.lpVariable != null)) {
				pTmp = (HTE_Frame)cell.pObj;
				pTmp._ExeMsg(1106, MsgStr);
				String pData = MsgStr.SLParam;
				if (pData.length() == 0)
				{
				    if (cell.bRepeatFlag > 0 && cell._RepValue._repValue != null)
				    	FindStr.append(cell._RepValue._repValue);
				    else
						FindStr.append(pData);
				}
				else
					FindStr.append(pData);
				if (cell.pObj.lpVariable != null) {
					FindStr.append("{");
					FindStr.append(cell.pObj.lpVariable);
					FindStr.append("}");
				}
			}
		}
		int nSize = reportInfo.body2ValList.GetSize();
		String FindString = FindStr.toString();
		for (i = 0; i < nSize; i++) {
			String SrcStr = reportInfo.body2ValList.GetStringAt(i);
			// Case sensitivity follows isSumDataMatchCase, and the first matching entry wins.
			if ((reportInfo.isSumDataMatchCase && FindString.equals(SrcStr)) || (!reportInfo.isSumDataMatchCase && FindString.equalsIgnoreCase(SrcStr))) {
				find = 1;
				pt = reportInfo.body2PosList.GetPointAt(i);
				if (SelHBLine == 0) {
					findRect.left = pt.x;
					findRect.right = pt.y;
					break;
				} else {
					findRect.top = pt.x;
					findRect.bottom = pt.y;
					break;
				}
			}
		}
		}
		POINT cpt = new POINT();
		int check = -1;
		boolean chkprv = false;
		// Bit 32 skips the sum-field pass for one call only, because it is cleared here.
		if((bCheckOption & 32) > 0)
			bCheckOption &= ~32;
		else if(find > 0)
		{
			// Forward pass: only sum tables without _PrevInsert that start at or after the end of
			// the found range. Each index is recorded as "[n]" so "[1]" cannot match inside
			// "[11]".
			int nSize = reportInfo.sum2PosList.GetSize();
			String mSTInxStr;
			String mSTInxArray = "";
			for (i = 0; i < nSize; i++) {
				RECT srect = reportInfo.sum2PosList.GetRectAt(i);
				if (SumTable2[srect.top]._PrevInsert == 0) {
					mSTInxStr = "[" + srect.top + "]";
					if (srect.left >= pt.y && (!mSTInxArray.contains(mSTInxStr)) && srect.top != check) {
						mSTInxArray += mSTInxStr;
						check = srect.top;
						cpt.x = srect.left;
						cpt.y = srect.right;
						Tbl_SumFieldSetDataPTCT(Msg, cpt, (byte) 1, 0);
					}
				} else
					chkprv = true;
			}
			mSTInxArray = "";
			// Backward pass, run only if the forward pass saw a _PrevInsert table. It takes those
			// ending at or before the start of the found range. check carries over from the
			// forward pass.
			for (i = (nSize - 1); chkprv == true && i >= 0; i--) {
				RECT srect = reportInfo.sum2PosList.GetRectAt(i);
				if (SumTable2[srect.top]._PrevInsert > 0) {
					mSTInxStr = "[" + srect.top + "]";
					if (srect.right <= pt.x && (!mSTInxArray.contains(mSTInxStr)) && srect.top != check) {
						mSTInxArray += mSTInxStr;
						check = srect.top;
						cpt.x = srect.left;
						cpt.y = srect.right;
						Tbl_SumFieldSetDataPTCT(Msg, cpt, (byte) 1, 0);
					}
				}
			}
		}
		else {
			// With no match, only _PrevInsert sum tables are set, scanning from the last entry.
			int nSize = reportInfo.sum2PosList.GetSize();
			String mSTInxStr;
			String mSTInxArray = "";
			for (i = (nSize - 1); i >= 0; i--) {
				RECT srect = reportInfo.sum2PosList.GetRectAt(i);
				if (SumTable2[srect.top]._PrevInsert > 0) {
					mSTInxStr = "[" + srect.top + "]";
					if ((!mSTInxArray.contains(mSTInxStr)) && srect.top != check) {
						mSTInxArray += mSTInxStr;
						check = srect.top;
						cpt.x = srect.left;
						cpt.y = srect.right;
						Tbl_SumFieldSetDataPTCT(Msg, cpt, (byte) 1, 0);
					}
				}
			}
		}
		// On a match, values from BodyTable2[1] cells outside its header rect are copied into the
		// matching cells of BodyTable[0]. The method then returns true.
		if (find > 0) {
			R = GetHederRect(BodyTable2[1]);
			STable = BodyTable2[1];
			Table STable2 =	BodyTable[0];
			for (TblCell cell = STable.cheader; cell != null; cell = cell.fw) {
				if (((cell.pObj._Name == 20) || (cell.pObj._Name == 21) || (cell.pObj._Name == 31))
						&& dc._IntersectRect(interR, cell.pObj._ObjRect, R) == 0
						&& (cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null || ((HTE_Frame)cell.pObj).numCondStr > 0)) {
					byte bSaveSkipFormat;
					cell.pObj._ExeMsg(1106, MsgStr);
					bSaveSkipFormat = ((HTE_Frame)cell.pObj).bSkipFormat;
					String pData = MsgStr.SLParam;
					pTmp = null;
					// CTColCell persists between calls and moves one cell per record. It restarts
					// after the first cell when the record number is a multiple of the count. It
					// must already have been set by an earlier call.
					if (emccount > 0 && !documentInfo.bUseSubPage && documentInfo._DisplayRecNo >= emccount) {
						if (documentInfo._DisplayRecNo % emccount == 0) {
							CTColCell = STable2.cheader;
							CTColCell = CTColCell.fw;
						} else
							CTColCell = CTColCell.fw;
						pTmp = (HTE_Frame)CTColCell.pObj;
						((HTE_Frame)pTmp)._SetString(pData, 1, 1, false);
						((HTE_Frame)pTmp).bSkipFormat = bSaveSkipFormat;
						if (CTColCell.pReferField != null && cell.pReferField != null)
							CTColCell._nReferRecNo = cell._nReferRecNo;
					}
					else if (emccount > 0 && documentInfo.bUseSubPage && documentInfo._SubDisplayRecNo >= emccount) {
						if (documentInfo._SubDisplayRecNo % emccount == 0) {
							CTColCell = STable2.cheader;
							CTColCell = CTColCell.fw;
						} else
							CTColCell = CTColCell.fw;
						pTmp = (HTE_Frame)CTColCell.pObj;
						((HTE_Frame)pTmp)._SetString(pData, 1, 1, false);
						((HTE_Frame)pTmp).m_XlsDateTime = ((HTE_Frame)cell.pObj).m_XlsDateTime.clone();
						((HTE_Frame)pTmp).bSkipFormat = bSaveSkipFormat;

						if (CTColCell.pReferField != null && cell.pReferField != null)
							CTColCell._nReferRecNo = cell._nReferRecNo;
					}
					else {
						// The target must lie inside findRect and match by variable, then by
						// summary name, then by first condition string, all ignoring case.
						TblCell cell2;
						for (cell2 = STable2.cheader; cell2 != null; cell2 = cell2.fw) {
							if (STable2.SelHBLine == 1) {
								if (cell2.pObj != null && cell2.pObj._ObjRect.left >= findRect.left && cell2.pObj._ObjRect.right <= findRect.right
										&& cell.pObj.lpVariable != null && cell2.pObj.lpVariable != null
										&& cell.pObj.lpVariable.equalsIgnoreCase(cell2.pObj.lpVariable)) {
									pTmp = (HTE_Frame)cell2.pObj;
									pTmp._SetString(pData, 1, 1, false);
									((HTE_Frame)pTmp).m_XlsDateTime = ((HTE_Frame)cell.pObj).m_XlsDateTime.clone();
									((HTE_Frame)pTmp).bSkipFormat = bSaveSkipFormat;
									break;
								} else if (cell2.pObj != null && cell2.pObj._ObjRect.left >= findRect.left && cell2.pObj._ObjRect.right <= findRect.right
										&& cell.pObj.lpSummarize != null && cell2.pObj.lpSummarize != null
										&& cell.pObj.lpSummarize.equalsIgnoreCase(cell2.pObj.lpSummarize)) {
									pTmp = (HTE_Frame)cell2.pObj;
									pTmp._SetString(pData, 1, 1, false);
									((HTE_Frame)pTmp).m_XlsDateTime = ((HTE_Frame)cell.pObj).m_XlsDateTime.clone();
									((HTE_Frame)pTmp).bSkipFormat = bSaveSkipFormat;
									break;
								}
								else if (cell2.pObj != null && cell2.pObj._ObjRect.left >= findRect.left && cell2.pObj._ObjRect.right <= findRect.right
										&& ((HTE_Frame)cell.pObj).numCondStr > 0 && ((HTE_Frame)cell2.pObj).numCondStr > 0
										&& ((HTE_Frame)cell.pObj).numCondStr == ((HTE_Frame)cell2.pObj).numCondStr && ((HTE_Frame)cell.pObj).lpCondListStr[0]._ValueStr.equalsIgnoreCase(((HTE_Frame)cell2.pObj).lpCondListStr[0]._ValueStr))
								{
										pTmp = (HTE_Frame)cell2.pObj;
										pTmp._SetString(pData, 1, 1, false);
										((HTE_Frame)pTmp).m_XlsDateTime = ((HTE_Frame)cell.pObj).m_XlsDateTime.clone();
										((HTE_Frame)pTmp).bSkipFormat = bSaveSkipFormat;
										break;
								}
							} else {
								if (cell2.pObj != null && cell2.pObj._ObjRect.top >= findRect.top && cell2.pObj._ObjRect.bottom <= findRect.bottom
										&& cell.pObj.lpVariable != null && cell2.pObj.lpVariable != null
										&& cell.pObj.lpVariable.equalsIgnoreCase(cell2.pObj.lpVariable)) {
									pTmp = (HTE_Frame)cell2.pObj;
									pTmp._SetString(pData, 1, 1, false);
									((HTE_Frame)pTmp).m_XlsDateTime = ((HTE_Frame)cell.pObj).m_XlsDateTime.clone();
									((HTE_Frame)pTmp).bSkipFormat = bSaveSkipFormat;
									break;
								} else if (cell2.pObj != null && cell2.pObj._ObjRect.top >= findRect.top && cell2.pObj._ObjRect.bottom <= findRect.bottom
										&& cell.pObj.lpSummarize != null && cell2.pObj.lpSummarize != null
										&& cell.pObj.lpSummarize.equalsIgnoreCase(cell2.pObj.lpSummarize)) {
									pTmp = (HTE_Frame)cell2.pObj;
									pTmp._SetString(pData, 1, 1, false);
									((HTE_Frame)pTmp).m_XlsDateTime = ((HTE_Frame)cell.pObj).m_XlsDateTime.clone();
									((HTE_Frame)pTmp).bSkipFormat = bSaveSkipFormat;
									break;
								}
								else if (cell2.pObj != null && cell2.pObj._ObjRect.top >= findRect.top && cell2.pObj._ObjRect.bottom <= findRect.bottom
										&& ((HTE_Frame)cell.pObj).numCondStr > 0 && ((HTE_Frame)cell2.pObj).numCondStr > 0
										&& ((HTE_Frame)cell.pObj).numCondStr == ((HTE_Frame)cell2.pObj).numCondStr && ((HTE_Frame)cell.pObj).lpCondListStr[0]._ValueStr.equalsIgnoreCase(((HTE_Frame)cell2.pObj).lpCondListStr[0]._ValueStr))
								{
										pTmp = (HTE_Frame)cell2.pObj;
										pTmp._SetString(pData, 1, 1, false);
										((HTE_Frame)pTmp).m_XlsDateTime = ((HTE_Frame)cell.pObj).m_XlsDateTime.clone();
										((HTE_Frame)pTmp).bSkipFormat = bSaveSkipFormat;
										break;
								}
							}
						}
						// cell2 is non-null only when the loop broke on a match.
						if (cell2 != null && cell2.pReferField != null && cell.pReferField != null)
							cell2._nReferRecNo = cell._nReferRecNo;
					}
					// Hyperlink and braille are copied only when both cells already have one.
					if(pTmp != null)
					{
						if(((HTE_Frame)cell.pObj)._Hyperlink != null && ((HTE_Frame)pTmp)._Hyperlink != null)
							((HTE_Frame)pTmp)._Hyperlink = ((HTE_Frame)cell.pObj)._Hyperlink._UndoObject();
						if(((HTE_Frame)cell.pObj).m_braille != null && ((HTE_Frame)pTmp).m_braille != null)
							((HTE_Frame)pTmp).m_braille = ((HTE_Frame)cell.pObj).m_braille._UndoObject();
						// Values of SQL type 100 and exec commands move to the target and are
						// cleared on the source, so each transfers once.
						if(((HTE_Frame)cell.pObj)._Value._SQLType == 100){
							((HTE_Frame)pTmp)._Value = ((HTE_Frame)cell.pObj)._Value.clone();
							((HTE_Frame)cell.pObj)._Value.Reset();
						}
						if(((HTE_Frame)cell.pObj)._Value._exec != null)
						{
							((HTE_Frame)pTmp)._Value._exec = null;
							((HTE_Frame)pTmp)._Value._exec = ((HTE_Frame)cell.pObj)._Value._exec.clone();
							(((HTE_Frame)cell.pObj)._Value._exec) = null;
						}
					}
				}
			}
			return true;
		}
		return false;
	}

	public void Tbl_AllSumFieldReset() throws IOException, CloneNotSupportedException{
		int i;

		// Resets indexes 0, 5, 10… of the first sum tables and 0, 2, 4… of the second, then index
		// 0 of kind 2.
		for (i = 0; i < curSumTable; i+= 5)
			Tbl_SumFieldResetCT(i, 0);
		for (i = 0; i < curSumTable2; i += 2)
			Tbl_SumFieldResetCT(i, 1);
		Tbl_SumFieldResetCT(0, 2);
	}

	public void CopyFirstHeaderValue() throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		TblLine vline, hline;
		// The first lines flagged with bit 1 bound the header area. A missing line falls back to
		// the object's own edge.
		for (vline = this.vheader; vline != null; vline = vline.fw) {
			if ((vline.F_HBLine & 1) > 0)
				break;
		}

		for (hline = this.hheader; hline != null; hline = hline.fw) {
			if ((hline.F_HBLine & 1) > 0)
				break;
		}
		RECT R = new RECT();
		RECT interR = new RECT();
		int top, left, right, bottom;
		boolean mergeflag2 = false;
		TblCell startcell = null;
		left = _ObjRect.left;
		top = _ObjRect.top;
		// With SelHBLine 0 the header lies below the flagged horizontal line and left of the
		// flagged vertical one. Otherwise it lies above and to the right.
		if (this.SelHBLine == 0) {
			if (hline != null)
				top = hline._Start.y;
			else
				top = _ObjRect.top;
			if (vline != null)
				right = vline._Start.x;
			else
				right = _ObjRect.right;
			bottom = _ObjRect.bottom;
		} else {
			if (vline != null)
				left = vline._Start.x;
			else
				left = _ObjRect.left;
			right = _ObjRect.right;
			if (hline != null)
				bottom = hline._Start.y;
			else
				bottom = _ObjRect.bottom;
		}
		R.top = top;
		R.left = left;
		R.bottom = bottom;
		R.right = right;

		POINT pDist = new POINT();
		TblCell cell = this.cheader;
		for (TblCell cell2 = BodyTable[0].cheader; cell2 != null; cell2 = cell2.fw) {
			if (cell == null)
				cell = this.cheader;
			if (dc._IntersectRect(interR, cell2.pObj._ObjRect, R) > 0
					&& (cell2.pObj.lpVariable != null || cell2.pObj.lpSummarize != null)) {
				// The scan resumes from the last match and restarts at the head after running off
				// the end. Cells with F_HBCell 2 are skipped.
				for (; cell != null; cell = cell.fw) {
					if (cell.F_HBCell == 2)
						continue;
					if (dc._IntersectRect(interR, cell.pObj._ObjRect, R) > 0
							&& ((cell2.pObj.lpVariable != null && cell.pObj.lpVariable != null && cell.pObj.lpVariable.equalsIgnoreCase(cell2.pObj.lpVariable)) || (cell2.pObj.lpSummarize != null && cell.pObj.lpSummarize != null && cell.pObj.lpSummarize
									.equalsIgnoreCase(cell2.pObj.lpSummarize)))) {
						KFrame pUndoObj = (KFrame) cell2.pObj._UndoObject();
						// The old object's _AFHead is cleared before it is replaced.
						if (cell.pObj._Name == 20 || cell.pObj._Name == 21 || cell.pObj._Name == 31)
							((HTE_Frame)cell.pObj)._AFHead = null;
						// The copy is shifted onto the target cell. A target at x 100 and a copy
						// at x 20 give a shift of 80.
						pDist.x = cell.pObj._ObjRect.left - pUndoObj._ObjRect.left;
						pDist.y = cell.pObj._ObjRect.top - pUndoObj._ObjRect.top;
						if (pDist.x != 0 || pDist.y != 0) {
							pUndoObj._MovePosition(pDist);
						}
						cell.pObj = pUndoObj;
						// Only these kinds advance and stop the scan. For other kinds every later
						// matching cell also receives a copy.
						if (cell.pObj._Name == 20 || cell.pObj._Name == 21 || cell.pObj._Name == 31) {
							HTE_Frame pTmp;
							pTmp = (HTE_Frame)cell.pObj;
							if(((HTE_Frame)cell2.pObj)._Value._exec != null)
								pTmp._ExecCommand(((HTE_Frame)cell2.pObj)._Value._exec);
							if (!mergeflag2 && cell.bMergeFlag >= 3) {
								mergeflag2 = true;
								startcell = cell;
							}
							cell = cell.fw;
							break;
						}
					}
				}
			}
			// Once a merge cell is seen, the merge runs again on every later pass with the same
			// start cell.
			if (mergeflag2)
				_NeighborCellMergeInRow(startcell, false);
		}
	}

	public int FindSumCellHeaderField(TMessage Msg, int inx) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		Table STable = BodyTable[0];
		RECT R = GetHederRect(STable);
		Table STable2 = SumTable[inx];
		for (TblCell cell = STable2.cheader; cell != null; cell = cell.fw) {
			boolean InRect;
			if (STable2.SelHBLine == 1) {
				// Cells are taken by the horizontal or vertical span of BodyTable[0]'s header
				// rect, depending on SelHBLine.
				InRect = (cell.pObj != null && cell.pObj._ObjRect.left >= R.left && cell.pObj._ObjRect.right <= R.right);
			} else {
				InRect = (cell.pObj != null && cell.pObj._ObjRect.top >= R.top && cell.pObj._ObjRect.bottom <= R.bottom);
			}
			if (InRect) {
				if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28 && cell.pObj._Name != 29
						&& cell.pObj._Name != 45 && cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47) {
					HTE_Frame pTmp;
					pTmp = (HTE_Frame)cell.pObj;
					// Only cells with conditions or a summary are refreshed. An _SQLType of 0
					// skips reformatting.
					if (pTmp.numCondStr > 0) {
						pTmp._RWGetValue(false);
						if (cell.bRepeatFlag > 0)
							_ProcessRepeatFlag(cell, pTmp, Msg);
						else if (pTmp._Value._SQLType != 0)
						    pTmp._RWChangeData_Ex(Msg, false);
					} else if (pTmp.lpSummarize != null) {
						pTmp._RWGetValue(false);
						if (cell.bRepeatFlag > 0)
							_ProcessRepeatFlag(cell, pTmp, Msg);
						else if (pTmp._Value._SQLType != 0)
						    pTmp._RWChangeData_Ex(Msg, false);
					}
				}
			}
		}
		// Always returns 1.
		return 1;
	}
}
