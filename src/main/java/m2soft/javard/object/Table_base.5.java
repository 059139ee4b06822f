package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;

public abstract class Table_base extends Table_var
// 테이블을 여과한개 Page에 모두 그릴수 없으때 분리
{
	/**
	 * Attaches a copy of BTable2 (STable) to the right edge of this table. This table's right
	 * vertical line and its top and bottom horizontal lines become the shared borders. Always
	 * returns 1.
	 */
	public int Tbl_AppendColumn(TMessage Msg, Table BTable2, int flag,
			boolean prevflag, int execOpt) throws IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception

	// 이 테이블 뒤에 Object BTable2를 첨부한다. SelHBLine가 0인 경우는 수직을 분리한다.
	{
		int hid, vid, did;
		TblLine hline, vline, dline, hor, ver, dec;
		TblLine dtmp, vtmp, hlast, vlast, dlast, htmp;
		TblCell cell, scell, clast, ctmp;
		TblLine vv;
		TMessage tMsg = new TMessage();
		TMessage MsgStr = new TMessage();
		int dx, dy, my;
		POINT pt;
		did = 0;
		Table STable = (Table) BTable2._UndoObject();
		STable._UnMarking();

		// flag 1 deletes the columns up to the first line with F_HBLine bit 1 and those right of
		// the first line with bit 2, then clears the last line's flags. flag 0 does the same with
		// rows.
		if (flag == 1)
		{
			for (vline = STable.vheader; vline != null
					&& (vline.F_HBLine & 1) <= 0; vline = vline.fw)
				;

			for (cell = STable.cheader; vline != null && cell != null; cell = cell.fw)
				if (cell.pObj._ObjRect.right <= vline._ObjRect.right) {
					cell.pObj._MarkFlag = 1;
					STable.iMarkedChild++;
				}

			if (vline != null) {
				tMsg.LParam = 1;
				tMsg.WParam = -1;
				STable.Tbl_DeleteColumn(tMsg);

				for (vline = STable.vheader; vline != null
						&& (vline.F_HBLine & 2) <= 0; vline = vline.fw)
					;

				if (vline != null && vline.fw != null) {
					for (cell = STable.cheader; cell != null; cell = cell.fw)
						if (cell.pObj._ObjRect.left >= vline._ObjRect.right) {
							cell.pObj._MarkFlag = 1;
							STable.iMarkedChild++;
						}

					tMsg.LParam = 1;
					tMsg.WParam = -1;
					STable.Tbl_DeleteColumn(tMsg);

					for (vline = STable.vheader; vline.fw != null; vline = vline.fw)
						;

					vline.F_HBLine = 0;
				}
			}
		} else if (flag == 0)
		{
			for (hline = STable.hheader; hline != null
					&& (hline.F_HBLine & 1) <= 0; hline = hline.fw)
				;

			for (cell = STable.cheader; hline != null && cell != null; cell = cell.fw)
				if (cell.pObj._ObjRect.top < hline._ObjRect.bottom) {
					cell.pObj._MarkFlag = 1;
					STable.iMarkedChild++;
					if (cell.lower != null)
						cell.pObj._ObjRect.bottom = cell.lower._ObjRect.bottom;
				}

			if (hline != null) {
				tMsg.LParam = 1;
				tMsg.WParam = -1;
				STable.Tbl_DeleteRow(tMsg);

				for (hline = STable.hheader; hline != null
						&& (hline.F_HBLine & 2) <= 0; hline = hline.fw)
					;

				if (hline != null && hline.fw != null) {
					for (cell = STable.cheader; cell != null; cell = cell.fw)
						if (cell.pObj._ObjRect.top >= hline._ObjRect.bottom) {
							cell.pObj._MarkFlag = 1;
							STable.iMarkedChild++;
						}

					tMsg.LParam = 1;
					tMsg.WParam = -1;
					STable.Tbl_DeleteRow(tMsg);

					for (cell = STable.cheader; cell.fw != null; cell = cell.fw)
						;

					// hlast is the lower line of the last remaining cell, and its flags are
					// cleared.
					hlast = cell.lower;
					hlast.F_HBLine = 0;
				}
			}
		}

		for (clast = cheader; clast.fw != null; clast = clast.fw)
			;
		hlast = clast.lower;

		for (vline = vheader; vline.fw != null; vline = vline.fw)
			;
		vlast = vline;

		if (dheader != null)
			for (dec = dheader; dec.fw != null; dec = dec.fw)
				;
		else {
			did = 0;
			dec = null;
		}
		dlast = dec;

		// A single-cell STable is first stretched to this table's height so that dy lines up both
		// edges. For example, heights 100 and 80 move its line by 20.
		if ((_ObjRect.bottom - _ObjRect.top) != (STable._ObjRect.bottom - STable._ObjRect.top)
				&& STable.cheader.fw == null) {
			pt = new POINT();
			pt.x = STable._ObjRect.bottom;
			pt.y = (_ObjRect.bottom - _ObjRect.top)
					- (STable._ObjRect.bottom - STable._ObjRect.top);
			STable.Tbl_MoveHLine(pt, 0);
		}

		// dx puts STable's left edge on this table's right edge, and dy lines up the bottoms. For
		// example, a right edge of 500 and an STable left of 40 give dx 460. my is STable's width
		// and is used to stretch this table's outer horizontal lines.
		dx = _ObjRect.right - STable._ObjRect.left;
		dy = _ObjRect.bottom - STable._ObjRect.bottom;
		my = STable._ObjRect.right - STable._ObjRect.left;
		// The clone only holds the copied cells and lines. Its references to sum tables, body
		// tables and other objects are cleared so the holder does not point at this table's ones.
		reportInfo.tmpTable = (Table) clone();
		Table pSplited = reportInfo.tmpTable;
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
		pSplited.pRndRectObj = null;
		pSplited.pRndRectObj60 = null;
		pSplited._pNodataStr = null;
		pSplited.lpDeleteCondStr = null;
		pSplited.m_pTableId = null;
		INT findpage = new INT(-1);
		pSplited.cheader = null;
		scell = null;
		boolean PrevReMakeflag = false;

		// 테이블이 페이지 범위를 벗어나는지 검사한다.
		if (prevflag && !reportInfo.isEmptyCell) {
			if ((STable._PrevInsert > 0) && (STable.m_PrevInsPage >= 0)
					&& (STable.m_PrevInsPage < documentInfo._CurPage)) {
				if (SelHBLine == 0) {
					if (STable._ObjRect.right > (documentInfo.PageRect.right - documentInfo.PageMargin.right))
						PrevReMakeflag = true;
				} else {
					if (STable._ObjRect.bottom > (documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom))
						PrevReMakeflag = true;
				}
			}
		}

		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			cell._UnMarking();

			if (scell == null) {
				pSplited.cheader = scell = cell._UndoObject();
				scell.bw = null;
			} else {
				ctmp = cell._UndoObject();
				scell.fw = ctmp;
				ctmp.bw = scell;
				scell = scell.fw;
			}
			scell.fw = null;
			if (flag == 2) {
				scell.F_HBCell = 5;
			}
			if (scell.pObj._Name == 23 || scell.pObj._Name == 49
					|| scell.pObj._Name == 29)
				;
			else {
				HTE_Frame pTmp = (HTE_Frame) scell.pObj;
				if (prevflag && !reportInfo.isEmptyCell) {
					if ((STable._PrevInsert > 0) && (!PrevReMakeflag)) {
						if (pTmp._Value._SQLType != 0) {
							if ((STable.m_PrevInsPage < 0)
									|| (STable.m_PrevInsPage >= documentInfo._CurPage)) {
								// 값을 넣을 대상(위치와 cellid가 같은 셀)을 찾는다.
								for (ctmp = clast; (findpage.i == -1)
										&& (ctmp != null); ctmp = ctmp.bw) {
									if ((ctmp.pObj._ObjRect.top == scell.pObj._ObjRect.top)
											&& (ctmp.pObj._ObjRect.bottom == scell.pObj._ObjRect.bottom)
											&& (ctmp.cellid == scell.cellid)) {

										// 필드를 이동한다.
										if (pTmp._Value._SQLType == 100) {
											HTE_Frame pTmpPrev = (HTE_Frame) ctmp.pObj;
											pTmpPrev._Value = pTmp._Value
													.clone();
											pTmpPrev._LoadBitmpFlag = pTmp._LoadBitmpFlag;
											pTmp._Value._SQLType = 1;

											pTmp._Value.Reset();
											break;
										} else {
											// TextVal을 가져온다.
											pTmp._ExeMsg(1106, MsgStr);
											String pData = MsgStr.SLParam;
											HTE_Frame pTmpPrev = (HTE_Frame) ctmp.pObj;
											pTmpPrev._SetString(pData, 1, 1,
													false);
											pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime
													.clone();
											pTmp._SetString("", 1, 1, false);

											// 실행문을 연결한다.
											if (((HTE_Frame) cell.pObj)._Value._exec != null) {
												pTmpPrev
														._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
												// 분할시 이전 페이지의 Arg를 실행한다.
												if (pTmpPrev._Value._exec != null)
													pTmpPrev._Value._exec = null;
											}

											if (pTmpPrev._Hyperlink != null
													&& pTmp._Hyperlink != null) {
												pTmpPrev._Hyperlink = pTmp._Hyperlink
														._UndoObject();
												pTmpPrev._SetHLinkTextAttr(1);
												pTmp._Hyperlink.m_szTarget = null;
											}

											// 만일 병합 db이면 함수를 처리 translator를
											// 처리한다.
											if (ctmp.bMergeFlag > 0) { // 병합 db
												// 이면
												// Arg를
												// 찾는다.
												MergeCellFromPrevInsert(ctmp,
														pData, 1, true);
											}
											break;
										}
									}
								}
							} else {
								// When the earlier insert page is before the current page, the
								// value is handed over with that page number instead of to a cell
								// of this table.
								ctmp = null;
								findpage.i = STable.m_PrevInsPage;
							}

							// 이전 page에 정보가 없으면 새로 만든다.
							if (ctmp == null) {
								// 계산식을 만든다.
								// TextVal을 가져온다.
								pTmp._ExeMsg(1106, MsgStr);
								String pData = MsgStr.SLParam;

								reportGenerator._SetDataPrevSumField(scell.cellid, pData, pTmp, findpage, cell,
										(byte) 0);
								pTmp._SetString("", 1, 1, false);
							}
						}
					}
				}

				// 실행문을 처리한다.
				if (!reportInfo.isEmptyCell)
					if (((HTE_Frame) cell.pObj)._Value._exec != null) {
						if (DelEmptyHyperLink == 3)
							pTmp._Value.Reset();
						else if ((execOpt & 2) == 0)
							pTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
					}

				// 값을 지운다.
				if (pTmp._Value._SQLType != 100
						&& (pTmp._Value._exec == null || (execOpt & 1) > 0)) {
					pTmp._Value._str = null;
					pTmp._Value.Reset();
				}

				if (((HTE_Frame) cell.pObj)._Value._SQLType == 100) {
					((HTE_Frame) cell.pObj)._Value.Reset();
				}

				// hyperlink를 모두 지운다.
				if (pTmp._Hyperlink != null && DelEmptyHyperLink == 3)
					pTmp._Hyperlink = null;

				if (reportInfo.isEmptyCell)
					pTmp._SetString("", 1, 1, false);
			}
		}

		// New ids continue after this table's last ids, so copied lines get bIds not already used
		// here.
		hid = hlast.bId + 1;
		vid = vlast.bId + 1;
		if (dlast != null)
			did = dlast.bId + 1;
		pSplited.vheader = null;
		vline = null;

		// cell->left, cell->right를 복사한다.
		// 첫번째 Line에서는
		ver = STable.vheader;
		// 뒤에 따라붙을 Line이 있는 상태더라도,
		if ((vlast.F_HBLine & 2) > 0 && (ver.F_HBLine & 2) > 0
		// Right value를 가지고 있는 상태라면,
				|| ((vlast.F_HBLine & 1) == 0)
				&& (vlast.F_HBLine & 2) == 0
				&& (vlast.F_HBLine & 4) == 0)
		// 아니면 ,아무것도 할당 받지 않은 상태라면,Attr를 공유한다.
		{
			vlast._Attribute = ver._Attribute;
			vlast.Copy_UpSegAttr(ver);
		}
		vlast._AttributeDown = ver._AttributeDown;
		vlast.Copy_DownSegAttr(ver);
		vlast._LineCheck = 1;

		for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
			if ((cell.left) == ver)
				cell.left = vlast;
			else if ((cell.right) == ver)
				cell.right = vlast;
		}

		for (ver = ver.fw; ver != null; ver = ver.fw) {
			if (vline == null) {
				pSplited.vheader = vline = vtmp = (TblLine) ver._UndoObject();
				vline.bw = null;
			} else {
				vtmp = (TblLine) ver._UndoObject();
				vline.fw = vtmp;
				vtmp.bw = vline;
				vline = vline.fw;
			}

			vtmp.bId = vid++;
			vtmp._Start.x = vtmp._Start.x + dx;
			vtmp._End.x = vtmp._End.x + dx;
			vtmp._Start.y = vtmp._Start.y + dy;
			vtmp._End.y = vtmp._End.y + dy;
			vtmp._ObjRect.left += dx;
			vtmp._ObjRect.right += dx;
			vtmp._ObjRect.top += dy;
			vtmp._ObjRect.bottom += dy;
			vline.fw = null;

			for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
				if ((cell.left) == ver)
					cell.left = vtmp;
				else if ((cell.right) == ver)
					cell.right = vtmp;
			}
		}
		// STable needs at least two vertical lines here. The copies are chained after vlast, and
		// the holder's head becomes vlast so that the segline pass walks both lists in step.
		vtmp = pSplited.vheader;
		vlast.fw = vtmp;
		vtmp.bw = vlast;
		pSplited.vheader = vlast;

		// 붙인 열 범위 밖의 수평선을 오른쪽으로 늘린다.
		for (hor = hheader; hor != null; hor = hor.fw) {
			// Only lines at or outside vlast's vertical span, meaning the top and bottom borders,
			// are stretched by my. Inner rows of this table still end at vlast.
			if (hor._Start.y <= vlast._Start.y
					|| hor._Start.y >= vlast._End.y) {
				hor._End.x = hor._End.x + my;
				hor._ObjRect.right += my;
			}
		}

		pSplited.hheader = null;
		hline = null;
		// STable's first horizontal line maps to hheader and its last to hlast. Only the lines in
		// between are copied, so STable needs at least two horizontal lines.
		hor = STable.hheader;

		for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
			if ((cell.upper) == hor)
				cell.upper = hheader;
			else if ((cell.lower) == hor)
				cell.lower = hheader;
		}

		pSplited.Tbl_ChangeSegLine(hor, hheader, true);

		// Copy Segline Data
		hheader.AddSegAttr(hor, 1);

		// The loop stops before the last line and leaves hor on it for the hlast mapping after the
		// loop.
		for (hor = hor.fw; hor.fw != null; hor = hor.fw) {
			if (hline == null) {
				pSplited.hheader = hline = htmp = (TblLine) hor._UndoObject();
				hline.bw = null;
			} else {
				htmp = (TblLine) hor._UndoObject();
				hline.fw = htmp;
				htmp.bw = hline;
				hline = hline.fw;
			}

			htmp.bId = hid++;
			htmp._Start.x = htmp._Start.x + dx;
			htmp._End.x = htmp._End.x + dx;
			htmp._Start.y = htmp._Start.y + dy;
			htmp._End.y = htmp._End.y + dy;
			htmp._ObjRect.top += dy;
			htmp._ObjRect.bottom += dy;
			htmp._ObjRect.left += dx;
			htmp._ObjRect.right += dx;
			hline.fw = null;
			for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
				if ((cell.upper) == hor)
					cell.upper = htmp;
				else if ((cell.lower) == hor)
					cell.lower = htmp;
			}

			pSplited.Tbl_ChangeSegLine(hor, hline, true);
		}
		pSplited.Tbl_ChangeSegLine(hor, hlast, true);
		hlast.AddSegAttr(hor, 1);

		if (bSegLineProcess > 0) {
			vv = STable.vheader;
			TblLine spvv = pSplited.vheader;

			while (vv != null && spvv != null) {
				// segline를 정리한다.
				hheader._ChangeSegLine(vv, spvv);
				pSplited.Tbl_ChangeSegLine(vv, spvv, true);
				hlast._ChangeSegLine(vv, spvv);
				vv = vv.fw;
				spvv = spvv.fw;
			}
		}

		for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
			if ((cell.upper) == hor)
				cell.upper = hlast;
			else if ((cell.lower) == hor)
				cell.lower = hlast;
		}

		for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
			// Cell의 pitem의 Object position 변화
			cell.TblCell_ChangeObjRect(true);
		}

		// The copied vertical lines are now reached through vlast.fw, so the holder drops its
		// head. The middle horizontal lines are merged in by Tbl_ResortHLines.
		pSplited.vheader = null;

		if (pSplited.hheader != null) {
			Tbl_ResortHLines(pSplited);
			pSplited.hheader = null;
		}

		// Copied cells are appended after this table's last cell, and Tbl_ResortCells orders them
		// afterwards.
		pSplited.cheader.bw = clast;
		clast.fw = pSplited.cheader;
		pSplited.dheader = null;
		dline = null;

		for (dec = STable.dheader; dec != null; dec = dec.fw) {
			if (dline == null) {
				pSplited.dheader = dline = dtmp = (TblLine) dec._UndoObject();
				dline.bw = null;
			} else {
				dtmp = (TblLine) dec._UndoObject();
				dline.fw = dtmp;
				dtmp.bw = dline;
				dline = dline.fw;
			}
			dtmp.bId = did++;
			dline.fw = null;
			dtmp.TblLine_MoveLine(dx, dy);
		}

		if (pSplited.dheader != null) {
			dtmp = pSplited.dheader;
			if (dlast != null) {
				dlast.fw = dtmp;
				dtmp.bw = dlast;
			} else
				dheader = dtmp;
			pSplited.dheader = null;
		}

		Tbl_ResortCells();
		pSplited.cheader = null;
		Tbl_VerifyUpSegLine(vlast, 0);

		if (bSegLineProcess > 0) {
			hheader._ArrangeSegAttr();
			hlast._ArrangeSegAttr();
		}

		Tbl_ChangeRectangle();
		iMarkedChild = 0;
		_MarkFlag = 0;
		return 1;
	}

	/**
	 * Marks every cell whose object overlaps rect. A table _MarkFlag of 2 resets the table's mark
	 * and count first.
	 */
	public void MarkCellFromRect(RECT rect)

	// obj가 rc와 겹친것은 gray처리한다.
	{
		RECT rDest = new RECT();
		TblCell cell;

		if (_MarkFlag == 2) {
			_MarkFlag = 0;
			iMarkedChild = 0;
		}

		for (cell = cheader; cell != null; cell = cell.fw)
			if (dc._IntersectRect(rDest, rect, cell.pObj._ObjRect) > 0) {
				cell.pObj._MarkFlag = 1;
				iMarkedChild++;
			}
	}

	/**
	 * Compares by reference against each cell's object.
	 */
	public boolean IsYourChild(KObject pObj)

	// pObj가 나의 자식인가를 판단한다.
	{
		TblCell cell;

		for (cell = cheader; cell != null; cell = cell.fw)
			if (cell.pObj == pObj)
				return true;

		return false;
	}
}
