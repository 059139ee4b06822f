package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;

public abstract class Table_report extends Table_base {

	/**
	 * Returns true when a sum column may be inserted. This is always the case for one-page reports
	 * or when pageBreak is 2. Otherwise the strip right of this table must hit no object and fit
	 * the page. Example: right 500, body width 120, ObjH 10, page right 800, margin 50 gives 620
	 * <= 740, so it fits.
	 */
	public boolean Tbl_CheckInsertSumColumnCT() {
		KPageMap pTmpMap = documentInfo._PageList[documentInfo._CurPage].ptrPage;
		Table STable;

		if (reportInfo.onePageReportFlag > 0)
			return true;

		STable = BodyTable[0];
		int dx = this._ObjRect.right - STable._ObjRect.left;
		int dy = this._ObjRect.bottom - STable._ObjRect.bottom;
		int my = STable._ObjRect.right - STable._ObjRect.left;
		int ObjH = EveryObjH;
		RECT rObjTmp = new RECT(this._ObjRect);
		// The test rectangle starts at this table's right edge, so only the strip where the new
		// column would go is checked.
		rObjTmp.left = this._ObjRect.right;

		return reportInfo.pageBreak == 2
				// no overlap with other objects on the page
				|| (pTmpMap._CheckInterSectRec(rObjTmp, 0, my + ObjH, 0, null, false) == 0 &&
				// column still fits inside the printable page width
				(this._ObjRect.right + my <= documentInfo.PageRect.right - ObjH - documentInfo.PageMargin.right));
	}

	/**
	 * Makes the body table from a copy of this table, with the header part removed.
	 */
	public void Tbl_SetTableBody() throws CloneNotSupportedException, IOException, IllegalAccessException,
			NoSuchFieldException, InstantiationException, Exception {

		TblCell cell, cell2;
		TblLine hline = null, vline = null, hline2 = null, vline2 = null, Line = null;
		TMessage tMsg = new TMessage();
		int checkpos = 0, i, whichline;
		HTE_Frame pTmp, pTmp2;

		Table STable;
		STable = (Table) this._UndoObject();
		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._Name != 23 && cell.pObj._Name != 49
					&& cell.pObj._Name != 29 && cell.pObj._Name != 31
					&& cell.pObj._Name != 28 && cell.pObj._Name != 45
					&& cell.pObj._Name != 44 && cell.pObj._Name != 46
					&& cell.pObj._Name != 47) {
				// The cast relies on the _Name exclusions above. A new non-frame kind must be
				// added to every such list in this class.
				pTmp = (HTE_Frame) cell.pObj;
				if (pTmp.numCondStr > 0 || pTmp.lpVariable != null || pTmp.lpSummarize != null) {
					pTmp._SetString("", 1, 1, false);
				}
			}
		}

		/* Remove the cells in front of the last header (or summary) line from the copy */
		if (this.SelHBLine == 0) {
			/* Horizontal */
			if (this._SumTablePrev > 0)
				whichline = 2;
			else
				whichline = 1;
			TblLine hline3 = null;
			// Keeps the last line whose F_HBLine has the whichline bit, not the first. Bit 2 is
			// used when a summary table precedes, bit 1 otherwise.
			for (hline2 = STable.hheader; hline2 != null; hline2 = hline2.fw)
				if ((hline2.F_HBLine & whichline) > 0)
					hline3 = hline2;
			hline2 = hline3;
			if (hline2 != null) {
				checkpos = hline2._ObjRect.bottom;
				for (cell2 = STable.cheader; cell2 != null; cell2 = cell2.fw) {
					if (cell2.pObj._ObjRect.bottom <= hline2._ObjRect.top) {
						cell2.pObj._MarkFlag = 1;
						STable.iMarkedChild++;
					}
				}
				tMsg.LParam = 1;
				tMsg.WParam = -1;
				STable.Tbl_DeleteRow(tMsg);
			}
		} else {
			/* Vertical */
			if (this._SumTablePrev2 > 0)
				whichline = 2;
			else
				whichline = 1;
			Line = null;
			for (vline2 = STable.vheader; vline2 != null; vline2 = vline2.fw)
				if ((vline2.F_HBLine & whichline) > 0)
					Line = vline2;

			vline2 = Line;
			if (vline2 != null) {
				checkpos = vline2._ObjRect.right;
				for (cell2 = STable.cheader; cell2 != null; cell2 = cell2.fw) {
					if (cell2.pObj._ObjRect.right <= vline2._ObjRect.left) {
						cell2.pObj._MarkFlag = 1;
						STable.iMarkedChild++;
					}
				}
				tMsg.LParam = 1;
				tMsg.WParam = -1;
				STable.Tbl_DeleteColumn(tMsg);
			}
		}

		if (this.SelHBLine == 0) {
			// Only even entries of SumTable2 are visited; CopyHeaderDataToSumTable2 treats entries
			// inx and inx + 1 as a pair. hline2 is only a guard here: when no header line was
			// found, checkpos stays 0 and nothing is cleared.
			for (i = 0; i < this.curSumTable2; i += 2) {

				cell2 = SumTable2[i].cheader;

				for (; hline2 != null && cell2 != null; cell2 = cell2.fw) {

					if (cell2.pObj._ObjRect.top < checkpos)
						continue;

					if (cell2.pObj._Name != 23 && cell2.pObj._Name != 49
							&& cell2.pObj._Name != 29 && cell2.pObj._Name != 31) {
						pTmp2 = (HTE_Frame) cell2.pObj;
						if (pTmp2.numCondStr > 0 || pTmp2.lpVariable != null || pTmp2.lpSummarize != null) {
							pTmp2._SetString("", 1, 1, false);
						}
					}
				}
			}
		} else {
			for (i = 0; i < this.curSumTable2; i += 2) {
				cell2 = SumTable2[i].cheader;

				for (; vline2 != null && cell2 != null; cell2 = cell2.fw) {

					if (cell2.pObj._ObjRect.left < checkpos)
						continue;

					if (cell2.pObj._Name != 23 && cell2.pObj._Name != 49
							&& cell2.pObj._Name != 29 && cell2.pObj._Name != 31
							&& cell2.pObj._Name != 28 && cell2.pObj._Name != 45
							&& cell2.pObj._Name != 44
							&& cell2.pObj._Name != 46
							&& cell2.pObj._Name != 47) {
						pTmp2 = (HTE_Frame) cell2.pObj;
						if (pTmp2.numCondStr > 0 || pTmp2.lpVariable != null || pTmp2.lpSummarize != null) {
							pTmp2._SetString("", 1, 1, false);
						}
					}
				}
			}
		}

		/* Carry the settings of the previous body table over to the new one */
		if (this.BodyTable[0] != null) {
			STable._HasValue = this.BodyTable[0]._HasValue;
			STable.SelHBLine = this.BodyTable[0].SelHBLine;
			cell = this.BodyTable[0].cheader;
			cell2 = STable.cheader;
			for (; cell != null && cell2 != null; cell = cell.fw, cell2 = cell2.fw) {
				if (cell.pObj._Name == 23 || cell.pObj._Name == 49
						|| cell.pObj._Name == 29
						|| cell.pObj._Name == 28 || cell.pObj._Name == 45
						|| cell.pObj._Name == 44 || cell.pObj._Name == 46
						|| cell.pObj._Name == 47)
					continue;
				pTmp = (HTE_Frame) cell.pObj;
				pTmp2 = (HTE_Frame) cell2.pObj;
				// Moves the AF condition list and head from the old body table to the new one,
				// then clears them on the old one so the two tables never share them. The loop
				// walks both cell lists in step and stops at the shorter one.
				pTmp2.lpAFCondList = pTmp.lpAFCondList;
				pTmp2._AFHead = pTmp._AFHead;
				pTmp.lpAFCondList = null;
				pTmp._AFHead = null;
			}
			if (this.SelHBLine == 0) {
				hline = this.BodyTable[0].hheader;
				hline2 = STable.hheader;
				for (; hline != null && hline2 != null; hline = hline.fw, hline2 = hline2.fw) {
					hline2._Attribute = hline._Attribute;
					hline2._AttributeDown = hline._AttributeDown;
				}
			} else {
				vline = this.BodyTable[0].vheader;
				vline2 = STable.vheader;
				for (; vline != null && vline2 != null; vline = vline.fw, vline2 = vline2.fw) {
					vline2._Attribute = vline._Attribute;
					vline2._AttributeDown = vline._AttributeDown;
				}
			}
		}

		this.BodyTable[0] = STable;

		/** Merge consecutive duplicate key-group values */
		int nSize = this.reportInfo.body2ValList.GetSize();
		// Merges runs of case-insensitively equal neighbours in body2ValList, and keeps
		// body2PosList aligned entry for entry. i only advances when no merge happens, so a run of
		// three collapses to one. Each merged point keeps its own x and takes y from the removed
		// one: (0,10) and (10,20) become (0,20). nSize is decremented so the bound follows the
		// shrinking list.
		for (i = 0; i < nSize - 1;) {
			String SrcStr = this.reportInfo.body2ValList.GetStringAt(i);
			String FindStr = this.reportInfo.body2ValList.GetStringAt(i + 1);
			if (FindStr.equalsIgnoreCase(SrcStr)) {
				this.reportInfo.body2ValList.RemoveAt(i + 1);

				POINT pt = (POINT) this.reportInfo.body2PosList.GetPointAt(i);
				POINT pt2 = (POINT) this.reportInfo.body2PosList.GetPointAt(i + 1);
				pt.y = pt2.y;
				this.reportInfo.body2PosList.SetAt(i, pt);
				this.reportInfo.body2PosList.RemoveAt(i + 1);
				nSize--;
			} else
				i++;
		}

	}

	/**
	 * Sets the 'no data' string to the table.
	 */
	public void Tbl_SetNoDataString() throws CloneNotSupportedException, IOException, IllegalAccessException,
			NoSuchFieldException, InstantiationException, Exception {

		HTE_Frame pTmp;
		TblCell cell;
		TblLine hline = null, vline, Line = null;
		TMessage Msg = new TMessage();

		if (this.reportInfo.displayNoDataMsg != 0 && this._NodataMerge == true) {
			if (this.iMarkedChild > 0)
				this._UnMarking();

			if (this.SelHBLine == 0) {
				/* Horizontal */
				int i = 2;
				Line = null;
				// Uses the last summary line (bit 2). A summary line on the table's bottom edge
				// has no rows below it, so it is dropped in favour of the first header line (bit
				// 1).
				for (hline = this.hheader; hline != null; hline = hline.fw)
					if ((hline.F_HBLine & i) > 0)
						Line = hline;
				hline = Line;
				if (hline != null && hline._ObjRect.bottom == this._ObjRect.bottom)
					hline = null;

				if (hline == null) {
					for (hline = this.hheader; hline != null; hline = hline.fw)
						if ((hline.F_HBLine & 1) > 0)
							break;
				}
				// Returns when the first line is not a header line and no usable line below it
				// exists.
				if ((this.hheader.F_HBLine & 1) == 0 && (hline == null || hline == this.hheader))
					return;

				/* copy 'no data' msg */
				for (cell = this.cheader; cell != null && hline != null; cell = cell.fw) {

					if (cell.pObj._ObjRect.top < hline._ObjRect.top)
						continue;
					// Cells of other kinds are replaced by a new kind-20 text cell with the same
					// rectangle. Every marked cell can then be merged and cast to HTE_Frame.
					if (cell.pObj._Name != 21 && cell.pObj._Name != 20) {
						HTE_Text pHteField = new HTE_Text((byte) 20, cell.pObj._ObjRect.left, cell.pObj._ObjRect.top,
								cell.pObj._ObjRect.right, cell.pObj._ObjRect.bottom, false, this.reportGenerator, false,
								0);
						cell.pObj = pHteField;
					}
					if (cell.pObj._Name == 21 || cell.pObj._Name == 20) {
						pTmp = (HTE_Frame) cell.pObj;
						pTmp._SetString("", 1, 1, false);
					}
					cell.pObj._MarkFlag = 1;
					this.iMarkedChild++;
				}
			} else {
				/* Vertical */
				int i = 2;
				Line = null;
				for (vline = this.vheader; vline != null; vline = vline.fw)
					if ((vline.F_HBLine & i) > 0)
						Line = vline;
				vline = Line;
				if (vline != null && vline._ObjRect.right == this._ObjRect.right)
					vline = null;
				if (vline == null) {
					for (vline = this.vheader; vline != null; vline = vline.fw)
						if ((vline.F_HBLine & 1) > 0)
							break;
				}

				// Nothing to do if header only.
				if ((this.vheader.F_HBLine & 1) == 0 && (vline == null || vline == this.vheader))
					return;

				/* copy 'no data' msg */
				for (cell = this.cheader; cell != null && vline != null; cell = cell.fw) {

					if (cell.pObj._ObjRect.left < vline._ObjRect.left)
						continue;

					if (cell.pObj._Name != 21 && cell.pObj._Name != 20) {
						HTE_Text pHteField = new HTE_Text((byte) 20, cell.pObj._ObjRect.left,
								cell.pObj._ObjRect.top, cell.pObj._ObjRect.right, cell.pObj._ObjRect.bottom, false,
								this.reportGenerator, false, 0);
						cell.pObj = pHteField;
					}

					if (cell.pObj._Name == 21 || cell.pObj._Name == 20) {
						pTmp = (HTE_Frame) cell.pObj;
						pTmp._SetString("", 1, 1, false);

					}
					cell.pObj._MarkFlag = 1;
					this.iMarkedChild++;
				}
			}

			if (this.iMarkedChild == 0)
				return;

			// Prepare structure, adjust rect property
			this.Tbl_VerifyWidth();
			this.Tbl_VerifyHeight();
			// If write no data message --> only one cell exists.
			if ((cell = this.Tbl_MergeMarkedCells(Msg)) != null) {

				// Adjust rect property again
				this.Tbl_VerifyWidth();
				this.Tbl_VerifyHeight();
				cell._UnMarking();
				this.iMarkedChild = 0;

				if (cell.pObj._Name == 21 || cell.pObj._Name == 20) {
					pTmp = (HTE_Frame) cell.pObj;
					((HTE_Text) pTmp).vAlignType = 2;

					Msg.Message = 3;
					pTmp._ExeParagCommand(1055, Msg);

					// The message text is chosen in this order: report setting, table setting,
					// then loaded string 21021.
					if (this.reportInfo.noDataStr != null)
						pTmp._SetString(this.reportInfo.noDataStr, 1, 1, false);
					else if (this._pNodataStr != null)
						pTmp._SetString(this._pNodataStr, 1, 1, false);
					else
						pTmp._SetString(Global.loadString(21021), 1, 1, false);

					if (pTmp._Hyperlink != null)
						pTmp._Hyperlink = null;

					pTmp.bFrameFormat = 0;
					pTmp.bNumEx = false;
					pTmp.bSkipFormat = 1;

					Msg.Message = 8;
					pTmp._ExeMsg(1051, Msg);

				}
			}
		}
	}

	/**
	 * For each text or field cell of SumTable2[inx + 1] inside the header area of SumTable2[inx],
	 * the first header cell with the same variable or summary name gets its text, exec command,
	 * hyperlink and braille. Names are compared case-insensitively. inx + 1 must be a valid index.
	 */
	public void CopyHeaderDataToSumTable2(int inx) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

		RECT rHeader;
		RECT R = new RECT();
		HTE_Frame pTmp;
		String pData;
		TblCell cell2, cell;

		rHeader = this.GetHederRect(this.SumTable2[inx]);
		TMessage MsgStr = new TMessage();

		cell2 = this.SumTable2[inx + 1].cheader;
		for (; cell2 != null; cell2 = cell2.fw) {
			if ((cell2.pObj._Name == 20 || cell2.pObj._Name == 21
					|| cell2.pObj._Name == 31 || Global.OBJKIND_FORMFIELD(cell2.pObj._Name))
					&& dc._IntersectRect(R, cell2.pObj._ObjRect, rHeader) > 0) {
				cell = this.SumTable2[inx].cheader;
				for (; cell != null; cell = cell.fw) {
					if ((cell.pObj._Name == 20 || cell.pObj._Name == 21
							|| cell.pObj._Name == 31
							|| Global.OBJKIND_FORMFIELD(cell.pObj._Name))
							&& dc._IntersectRect(R, cell.pObj._ObjRect, rHeader) > 0
							&& ((cell2.pObj.lpVariable != null
							&& cell.pObj.lpVariable != null
							&& cell.pObj.lpVariable.equalsIgnoreCase(cell2.pObj.lpVariable))
							|| (cell2.pObj.lpSummarize != null && cell.pObj.lpSummarize != null && cell.pObj.lpSummarize
									.equalsIgnoreCase(cell2.pObj.lpSummarize)))) {

						cell2.pObj._ExeMsg(1106, MsgStr);
						pData = MsgStr.SLParam;
						pTmp = (HTE_Frame) cell.pObj;
						pTmp._SetString(pData, 1, 1, false);

						// Copy the value
						if (this._HeaderFirst > 0 && this.SumTable2[inx]._PrevInsert > 0 && pTmp._Value._SQLType == 0) {
							pTmp._Value = ((HTE_Frame) (cell2.pObj))._Value.clone();
						}

						if (((HTE_Frame) (cell2.pObj))._Value._exec != null) {
							pTmp._ExecCommand(((HTE_Frame) (cell2.pObj))._Value._exec);
						}

						// Copy Anchor property to body
						pTmp._Hyperlink = null;
						if (((HTE_Frame) (cell2.pObj))._Hyperlink != null) {
							pTmp._Hyperlink = ((HTE_Frame) (cell2.pObj))._Hyperlink._UndoObject();
							pTmp.m_dwBakColor = ((HTE_Frame) (cell2.pObj)).m_dwBakColor;
						}
						if (((HTE_Frame) (cell2.pObj)).m_braille != null) {
							pTmp.m_braille = ((HTE_Frame) (cell2.pObj)).m_braille._UndoObject();
						}
						break;
					}
				}

			}

		}

		return;
	}

	/**
	 * Deletes the cells from the header line (or, with bPrevSum, the last summary line) on.
	 * flag 0 works on rows, otherwise on columns.
	 **/
	public TblLine Tbl_DeleteBodyTable(int flag, TblLine tline, boolean bPrevSum) throws CloneNotSupportedException,
			IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

		TblCell cell;
		TblLine hline = null, vline = null, tmpline = null;
		TMessage tMsg = new TMessage();
		int whichline;

		if (bPrevSum)
			whichline = 2;
		else
			whichline = 1;

		// Resets the count so leftover marks are not deleted too.
		this.iMarkedChild = 0;

		if (flag == 0) {// Horizontal
			if (tline == null) {
				for (hline = this.hheader; hline != null; hline = hline.fw) {
					if ((hline.F_HBLine & whichline) > 0) {
						tmpline = hline;
						if (!bPrevSum)
							break;
					}
				}
				hline = tmpline;
			} else
				hline = tline;
			for (cell = this.cheader; hline != null && cell != null; cell = cell.fw) {
				if (cell.pObj._ObjRect.top >= hline._ObjRect.top) {
					cell.pObj._MarkFlag = 1;
					this.iMarkedChild++;
				}
			}
			if (hline != null && this.iMarkedChild > 0) {
				tMsg.LParam = 1;
				tMsg.WParam = 0;
				this.Tbl_DeleteRow(tMsg);
			}
			this.iMarkedChild = 0;
			return hline;
		} else {
			if (tline == null) {
				for (vline = this.vheader; vline != null; vline = vline.fw) {
					if ((vline.F_HBLine & whichline) > 0) {
						tmpline = vline;
						if (!bPrevSum)
							break;
					}
				}
				vline = tmpline;
			} else
				vline = tline;

			for (cell = this.cheader; vline != null && cell != null; cell = cell.fw) {
				if (cell.pObj._ObjRect.left >= vline._ObjRect.left) {
					cell.pObj._MarkFlag = 1;
					this.iMarkedChild++;
				}
			}
			if (vline != null && this.iMarkedChild > 0) {
				tMsg.LParam = 1;
				tMsg.WParam = 0;
				this.Tbl_DeleteColumn(tMsg);
			}
			this.iMarkedChild = 0;
			return vline;
		}

	}

	/**
	 * Appends the header part of a copy of the given table to this table.
	 */
	public void Tbl_AppendHeaderTable(Table pTmpTable) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

		TMessage Msg = new TMessage();
		Table pTmpUndoTable = (Table) pTmpTable._UndoObject();

		if (this.SelHBLine == 0) {
			pTmpUndoTable.Tbl_DeleteBodyTable(1, null, false);
			this.Tbl_AppendRow(Msg, pTmpUndoTable, 3, false, 0);
		} else {
			pTmpUndoTable.Tbl_DeleteBodyTable(0, null, false);
			this.Tbl_AppendColumn(Msg, pTmpUndoTable, 3, false, 0);
		}
	}

	/**
	 * Returns the header area bounded by the first header lines (bit 1), falling back to the table
	 * edges. Example: table (0,0,400,300), hline y 40, vline x 60. SelHBLine 0 gives left 60, top
	 * 0, right 400, bottom 40. Otherwise it gives left 0, top 40, right 60, bottom 300.
	 */
	public RECT GetHederRect(Table STable) {

		TblLine vline, hline;

		for (vline = STable.vheader; vline != null; vline = vline.fw)
			if ((vline.F_HBLine & 1) > 0)
				break;
		for (hline = STable.hheader; hline != null; hline = hline.fw)
			if ((hline.F_HBLine & 1) > 0)
				break;

		RECT R = new RECT();
		int left = STable._ObjRect.left, top = STable._ObjRect.top, right, bottom;

		if (STable.SelHBLine == 0) {
			left = vline != null ? vline._Start.x : STable._ObjRect.left;
			right = STable._ObjRect.right;

			bottom = hline != null ? hline._Start.y : STable._ObjRect.bottom;
		} else {
			top = hline != null ? hline._Start.y : STable._ObjRect.top;
			right = vline != null ? vline._Start.x : STable._ObjRect.right;
			bottom = STable._ObjRect.bottom;
		}

		R.top = top;
		R.left = left;
		R.bottom = bottom;
		R.right = right;
		return R;
	}
}
