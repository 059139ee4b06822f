package m2soft.javard.object;
import java.io.IOException;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;

public class Table extends Table_reportct {

	// ################################################################
	// ############ TABLE HTML DATA ##########################
	// ################################################################

	public KObject splitTableForHTMLData(int dyspace) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		TblLine hor = null, selhor = null, selhor2 = null;
		Table pSplited = null;
		OBJ cUpper = new OBJ(), cLeft = new OBJ(), cLower = new OBJ(), cRight = new OBJ();
		INT retflag = new INT();
		RECT rMark = new RECT();
		TMessage Msg = new TMessage();
		TMessage MsgStr = new TMessage();
		boolean bCheckFlag = false;

		hor = hheader;
		while (hor != null) {
			// Only lines spanning the whole table width are kept; the last one within dyspace
			// wins.
			if (_ObjRect.right - _ObjRect.left == hor._End.x - hheader._Start.x) {
				if (dyspace >= hor._Start.y - hheader._Start.y) {
					selhor = hor;
				}
			}
			hor = hor.fw;
		}

		hor = hheader;
		// The last line of any width within dyspace, which may be closer to the cut than selhor.
		while (hor != null) {
			if (dyspace >= hor._Start.y - hheader._Start.y) {
				selhor2 = hor;
			}
			hor = hor.fw;
		}

		if (selhor == null) {
			return null;
		}

		if (selhor2 != null && selhor != selhor2) {
			int dyspace2 = dyspace - (selhor2._Start.y - hheader._Start.y);
			int nMinCharH = GetMinCharHeight(selhor2);

			// Below, selhor2 is stretched to full width when the room under it is too small for
			// one line of text in the cells it tops.
			if (hheader != selhor2 && _ObjRect.right - _ObjRect.left != selhor._ObjRect.right - selhor2._ObjRect.left && dyspace2 < nMinCharH) {
				// The pre-divide state is kept so the text of the divided cells can be split and
				// shared between the two halves below.
				pSplited = (Table) _UndoObject();
				selhor2.TblLine_ChangeLine(_ObjRect.left, selhor2._ObjRect.top, _ObjRect.right, selhor2._ObjRect.top);
				TblCell cell;
				for (cell = cheader; cell != null; cell = cell.fw) {
					if (cell.TblCell_DivideCell(selhor2)) {
						if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
							((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
							((HTE_Frame) cell.pObj).pParag[0].PGSpaceTop = 0;
							((HTE_Frame) cell.pObj).pParag[0].PGSpaceBottom = 0;
						}
					}
				}

				if (reportInfo.isShowMemoLine) {
					if (reportInfo.htmlMemoLineAttr != null) {
						setHtmlMemoLineAttr(selhor2._Attribute);
					} else if (_MemoLineFlag) {
						selhor2._Attribute.pen_style = _MemoLineAttr.pen_style;
						selhor2._Attribute.pen_width = _MemoLineAttr.pen_width;
						selhor2._Attribute.pen_color = _MemoLineAttr.pen_color;
					} else {
						selhor2._Attribute.pen_style = 2;
						selhor2._Attribute.pen_width = 1;
					}
				}

				Tbl_DivideCells(selhor2, false);
				Tbl_VerifyHeight();

				dyspace2 = dyspace - (selhor._Start.y - hheader._Start.y);
				// This reduces to the distance from selhor down to selhor2, minus 2: lines at 40
				// and 90 give 48.
				dyspace2 -= (dyspace - (selhor2._Start.y - hheader._Start.y));
				dyspace2 -= 2;

				TblCell scell = pSplited.cheader;
				TblCell cell2 = cheader;
				while (scell != null && cell2 != null) {
					if (scell.TblCell_DivideCell(selhor2)) {
						if (scell.pObj._Name == 20 || scell.pObj._Name == 21) {
							// find the following cell with the same horizontal span
							TblCell cell3;
							for (cell3 = cell2.fw; cell3 != null; cell3 = cell3.fw) {
								if (cell3.pObj._ObjRect.left == scell.pObj._ObjRect.left && cell3.pObj._ObjRect.right == scell.pObj._ObjRect.right) {
									break;
								}
							}
							// Without a matching cell below, text is not moved for this cell or
							// any later one.
							if (cell3 == null){
								break;
							}
							int my = ((HTE_Text) scell.pObj)._ObjRect.bottom - ((HTE_Text) scell.pObj)._ObjRect.top - (((HTE_Text) scell.pObj).rMargin.bottom - ((HTE_Text) scell.pObj).rMargin.top);
							retflag = new INT();

							// The part of the text that fits stays in scell; the returned overflow
							// goes to cell3, the cell below.
							HTE_Frame tmpObj = (HTE_Frame) ((HTE_Text) scell.pObj).SplitFrame(dyspace2+my, retflag, scell.right._Start.x - scell.left._Start.x);

							tmpObj._ExeMsg(1106, MsgStr);
							String pData = MsgStr.SLParam;

							((HTE_Frame) cell3.pObj)._SetString(pData, 1, 1, false);
							cell3.TblCell_ChangeObjRect(true);

							tmpObj = (HTE_Frame) scell.pObj;
							tmpObj._ExeMsg(1106, MsgStr);
							pData = MsgStr.SLParam;

							((HTE_Frame) cell2.pObj)._SetString(pData, 1, 1, false);
							cell2.TblCell_ChangeObjRect(true);
						}
					}
					scell = scell.fw;
					cell2 = cell2.fw;
				}
				bCheckFlag = true;
				// From here selhor2 is treated as the full-width line to split at, and bCheckFlag
				// forces the row split below.
				selhor = selhor2;

				Tbl_VerifyHeight();
			}
		}

		int dyspace2 = dyspace - (selhor._Start.y - hheader._Start.y);

		int nMinCharH = GetMinCharHeight(selhor);

		if (hheader != selhor && _ObjRect.right - _ObjRect.left == selhor._ObjRect.right - selhor._ObjRect.left && (dyspace2 < nMinCharH || bCheckFlag)) {
			for (TblCell cell = cheader; cell != null; cell = cell.fw) {
				// Every cell at or below the split line is marked, so the row split takes exactly
				// those cells.
				if (cell.pObj._ObjRect.top >= selhor._Start.y) {
					cell.pObj._MarkFlag = 1;
					iMarkedChild++;
				}
			}

			if (!Tbl_MergeOkay(cUpper, cLeft, cLower, cRight, rMark, (byte) 0)) {
				CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
				return null;
			}
			Tbl_SplitRow(rMark, Msg, false);
			// Tbl_SplitRow hands back the lower table through reportInfo.splitedTbl, which is
			// cleared so it is not picked up again.
			Table pSplited2 = (Table) reportInfo.splitedTbl;
			reportInfo.splitedTbl = null;
			return pSplited2;
		} else {
			pSplited = (Table) _UndoObject();
			// No usable line exists, so a new one is cut 2 units above the dyspace limit.
			TblLine line = Tbl_CreateHLine(_ObjRect.left, _ObjRect.top + dyspace - 2, _ObjRect.right, _ObjRect.top + dyspace - 2, true, false);
			TblCell cell;
			for (cell = cheader; cell != null; cell = cell.fw) {
				if (cell.TblCell_DivideCell(line)) {
					if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
						((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
						((HTE_Frame) cell.pObj).pParag[0].PGSpaceTop = 0;
						((HTE_Frame) cell.pObj).pParag[0].PGSpaceBottom = 0;
					}
				}
			}

			if (reportInfo.isShowMemoLine) {
				if (reportInfo.htmlMemoLineAttr != null) {
					setHtmlMemoLineAttr(line._Attribute);
				} else if (_MemoLineFlag) {
					line._Attribute.pen_style = _MemoLineAttr.pen_style;
					line._Attribute.pen_width = _MemoLineAttr.pen_width;
					line._Attribute.pen_color = _MemoLineAttr.pen_color;
				} else {
					line._Attribute.pen_style = 2;
					line._Attribute.pen_width = 1;
				}
			}

			Tbl_DivideCells(line, false);

			Tbl_VerifyHeight();
			for (cell = cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._ObjRect.top >= line._Start.y) {
					cell.pObj._MarkFlag = 1;
					iMarkedChild++;
				}
			}

			if (!Tbl_MergeOkay(cUpper, cLeft, cLower, cRight, rMark, (byte) 0)) {
				CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
				return null;
			}
			// The marked area is stretched to the table bottom so that everything below the new
			// line moves.
			rMark.bottom = _ObjRect.bottom;
			Tbl_SplitRow(rMark, Msg, false);
			Table pSplited2 = (Table) reportInfo.splitedTbl;
			reportInfo.splitedTbl = null;

			if (reportInfo.isShowMemoLine) {
				if (reportInfo.htmlMemoLineAttr != null) {
					setHtmlMemoLineAttr(pSplited2.hheader._Attribute);
				} else if (_MemoLineFlag) {
					pSplited2.hheader._Attribute.pen_style = _MemoLineAttr.pen_style;
					pSplited2.hheader._Attribute.pen_width = _MemoLineAttr.pen_width;
					pSplited2.hheader._Attribute.pen_color = _MemoLineAttr.pen_color;
				} else {
					pSplited2.hheader._Attribute.pen_style = 2;
					pSplited2.hheader._Attribute.pen_width = 1;
				}
			}

			TblCell scell = pSplited.cheader;
			TblCell cell2 = cheader;
			while (scell != null && cell2 != null) {
				if (scell.TblCell_DivideCell(line)) {
					if (scell.pObj._Name == 20 || scell.pObj._Name == 21) {
						// find the cell of the split-off table with the same horizontal span
						TblCell cell3;
						for (cell3 = pSplited2.cheader; cell3 != null; cell3 = cell3.fw) {
							if (cell3.pObj._ObjRect.left == scell.pObj._ObjRect.left && cell3.pObj._ObjRect.right == scell.pObj._ObjRect.right) {
								break;
							}

						}
						if (cell3 == null){
							break;
						}

						int my = ((HTE_Text) scell.pObj)._ObjRect.bottom - ((HTE_Text) scell.pObj)._ObjRect.top - (((HTE_Text) scell.pObj).rMargin.bottom - ((HTE_Text) scell.pObj).rMargin.top);
						// The overflow text becomes cell3's frame in the split-off table, and the
						// fitted part moves from the snapshot into cell2.
						cell3.pObj = (KFrame) ((HTE_Text) scell.pObj).SplitFrame(dyspace2+my, retflag, scell.right._Start.x - scell.left._Start.x);
						cell3.TblCell_ChangeObjRect(true);

						cell2.pObj = scell.pObj;
						cell2.TblCell_ChangeObjRect(true);
						// Detached so the frame is held only by cell2.
						scell.pObj = null;

					}
				}
				scell = scell.fw;
				cell2 = cell2.fw;
			}
			return pSplited2;
		}
	}

	/**
	 * Smallest first-line height among text cells whose upper line is hor. For a single-line
	 * paragraph it is the line height plus top and bottom spacing, otherwise the first line's
	 * position plus top spacing.
	 */
	public int GetMinCharHeight(TblLine hor) {
		// Returned as-is when no such cell exists, so any remainder below 32767 counts as too
		// small.
		int MaxH = 32767;
		for (TblCell cell = cheader; cell != null; cell = cell.fw) {
			if (cell.upper == hor) {
				if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
					if (((HTE_Frame) cell.pObj).pParag[0].ltsize == 1) {
						if (MaxH > ((HTE_Frame) cell.pObj).pParag[0].forminf.height + ((HTE_Frame) cell.pObj).pParag[0].PGSpaceTop + ((HTE_Frame) cell.pObj).pParag[0].PGSpaceBottom) {
							MaxH = ((HTE_Frame) cell.pObj).pParag[0].forminf.height + ((HTE_Frame) cell.pObj).pParag[0].PGSpaceTop + ((HTE_Frame) cell.pObj).pParag[0].PGSpaceBottom;
						}
					} else {
						if (MaxH > ((HTE_Frame) cell.pObj).pParag[0].lt[0].rdispos + ((HTE_Frame) cell.pObj).pParag[0].PGSpaceTop) {
							MaxH = ((HTE_Frame) cell.pObj).pParag[0].lt[0].rdispos + ((HTE_Frame) cell.pObj).pParag[0].PGSpaceTop;
						}

					}
				}
			}
		}
		return MaxH;
	}
	
    public void _NeighborCellMergeInHeader() throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        boolean mergeflag2;

        if (SelHBLine == 0) {
            _NeighborCellMergeInRow(cheader,true);
        } else {
            mergeflag2 = false;
            int tot = 0;
            // tot counts every cell so that the array below can hold the whole list.
            for (TblCell cell = cheader; cell != null; cell = cell.fw, ++tot) {
                if (cell.F_HBCell == 0 && cell.bMergeFlag >= 3) {
                    mergeflag2 = true;
                }
            }
            if (mergeflag2) {
                TblCell[] tmp = new TblCell[tot];
                int i = 0;
                for (TblCell cell = cheader; cell != null; cell = cell.fw, ++i) {
                    tmp[i] = cell;
                }
                // Column merging takes an array, so the linked list is copied in order.
                _NeighborCellMergeInColumn(tmp, tot);
            }
        }
    }

}
