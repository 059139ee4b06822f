package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;

/*
 * Report table: fills the previous-insert summary fields of a report table
 * (updating or merging the matching cells) and adds a parameter column.
 */
public abstract class Table_report extends Table_base {

	public boolean Tbl_SetDataPrevSumField(int inx, // 이전 요약필드 테이블 인덱스
			int optionflag, // 1 : 행, 2 : 열 
			int whichtable) throws CloneNotSupportedException, IOException, IllegalAccessException,
			NoSuchFieldException, InstantiationException, Exception {

		KObject pSObj = null;
		KObject pObjTmp = null;
		TblCell cell, checkcell, clast;
		HTE_Frame pTmp;
		HTE_Frame pTmpPrev;
		TMessage MsgStr = new TMessage();
		INT findpage = new INT(-1);
		boolean bResizeFlag;
		RECT rDelRect;
		Table STable;
		boolean PrevReMakeflag = false;
		boolean deltotalbody = false;
		boolean delrowflag = false;
		rDelRect = new RECT();
		bResizeFlag = false;

		// clast ends on the tail of this table's cell list, not the summary table's.
		for (clast = cheader; clast.fw != null; clast = clast.fw);
		if (whichtable > 0)
			STable = SumTable2[inx];
		else
			STable = SumTable[inx];

		if (STable == null)
			return false;

		// Re-making applies only to a cross-tab that is not group assigned, has no repeat table,
		// and was stored on an earlier page; it is then split again if it overflows the printable
		// edge in the growth direction.
		if (documentInfo.bCrossTab && !GroupAssign && _banboktable == 0 && STable.m_PrevInsPage >= 0
				&& STable.m_PrevInsPage < documentInfo._CurPage) {
			if (SelHBLine == 0) {
				if (STable._ObjRect.right > (documentInfo.PageRect.right - documentInfo.PageMargin.right))
					PrevReMakeflag = true;
			} else {
				if (STable._ObjRect.bottom > (documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom))
					PrevReMakeflag = true;
			}
		}

		if (!PrevReMakeflag) {
			int my;
			// my is the summary table's extent across the insert direction: height for rows (1),
			// width for columns (2), otherwise chosen by SelHBLine.
			if (optionflag == 1) {
				my = STable._ObjRect.bottom - STable._ObjRect.top;
			} else if (optionflag == 2) {
				my = STable._ObjRect.right - STable._ObjRect.left;
			} else {
				if (SelHBLine == 0) {
					my = STable._ObjRect.bottom - STable._ObjRect.top;
				} else {
					my = STable._ObjRect.right - STable._ObjRect.left;
				}
			}

			// If any auto-resize cell is as large as the whole table extent, the body counts as
			// deleted, and merging is skipped later.
			for (cell = STable.cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._Name == 20 || cell.pObj._Name == 21
						|| cell.pObj._Name == 31 || Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
					pTmp = (HTE_Frame) cell.pObj;
					int cell_v;
					if (pTmp._Value._rChange == 4) { // 행자동 크기조정이면
						if (optionflag == 1) {
							cell_v = pTmp._ObjRect.bottom - pTmp._ObjRect.top;
						} else if (optionflag == 2) {
							cell_v = pTmp._ObjRect.right - pTmp._ObjRect.left;
						} else {
							if (SelHBLine == 0) {
								cell_v = pTmp._ObjRect.bottom - pTmp._ObjRect.top;
							} else {
								cell_v = pTmp._ObjRect.right - pTmp._ObjRect.left;
							}
						}
						if (my <= cell_v) {
							deltotalbody = true;
							break;
						}
					} else if (pTmp._Value._rChange == 8) { // 열자동 크기조정이면
						if (optionflag == 1) {
							cell_v = pTmp._ObjRect.right - pTmp._ObjRect.left;
						} else if (optionflag == 2) {
							cell_v = pTmp._ObjRect.bottom - pTmp._ObjRect.top;
						} else {
							if (SelHBLine == 0) {
								cell_v = pTmp._ObjRect.right - pTmp._ObjRect.left;
							} else {
								cell_v = pTmp._ObjRect.bottom - pTmp._ObjRect.top;
							}
						}
						if (my <= cell_v) {
							deltotalbody = true;
							break;
						}
					}
				}
			}
			for (cell = STable.cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._Name == 23 || cell.pObj._Name == 49
						|| cell.pObj._Name == 28 || cell.pObj._Name == 29
						|| cell.pObj._Name == 45 || cell.pObj._Name == 44
						|| cell.pObj._Name == 46 || cell.pObj._Name == 47)
					continue;
				pTmp = (HTE_Frame) cell.pObj;

				// 사칙연산이나 일련번호 등 체크할 필드가 있는 셀만 데이터를 넣어 준다
				if (pTmp._Value._SQLType != 0 || pTmp._Hyperlink != null) {
					boolean chkflag = false;
					// 현재 페이지 셀을 뒤져가며 대응되는 셀을 찾는다.
					if (STable.m_PrevInsPage < 0 || STable.m_PrevInsPage == documentInfo._CurPage) {
						// The search walks backward from the last cell of this table, so the most
						// recently added matching cell is the one filled.
						for (checkcell = clast; checkcell != null; checkcell = checkcell.bw) {
							if (optionflag == 1) { // 행 추가
								if (checkcell.pObj._ObjRect.left == cell.pObj._ObjRect.left
										&& checkcell.pObj._ObjRect.right == cell.pObj._ObjRect.right
										&& checkcell.cellid == cell.cellid) {
									chkflag = true;
								}
							} else if (optionflag == 2) { // 열 추가
								if (checkcell.pObj._ObjRect.top == cell.pObj._ObjRect.top
										&& checkcell.pObj._ObjRect.bottom == cell.pObj._ObjRect.bottom
										&& checkcell.cellid == cell.cellid)
									chkflag = true;
							} else {
								if (checkcell.cellid == cell.cellid)
									chkflag = true;
							}
							if (chkflag) {
								if (pTmp._Value._SQLType == 100) { // 사칙연산
									pTmpPrev = (HTE_Frame) checkcell.pObj;
									pTmpPrev._Value = pTmp._Value.clone();
									pTmpPrev._LoadBitmpFlag = pTmp._LoadBitmpFlag;
									// Once the arithmetic value has moved to the matching cell,
									// the source turns into an ordinary type 1, so the reset at
									// the end of the cell loop still applies to it.
									pTmp._Value._SQLType = 1;
									pTmp._Value.Reset();
									break;
								} else if (pTmp._Value._rChange == 4) { // 행자동 크기조정이면
									if (SelHBLine == 0) {
										Tbl_VerifyHeight();
									} else {
										Tbl_VerifyWidth();
									}
									pTmpPrev = (HTE_Frame) checkcell.pObj;
									pTmpPrev._Value._rChange = 4;
									rDelRect = new RECT(pTmpPrev._ObjRect);
									delrowflag = true;
									if (optionflag == 1) { // 행 삽입
										if (my <= (pTmp._ObjRect.bottom - pTmp._ObjRect.top))
											deltotalbody = true;
									} else if (optionflag == 2) { // 열 삽입
										if (my == (pTmp._ObjRect.right - pTmp._ObjRect.left))
											deltotalbody = true;
									} else {
										if (SelHBLine == 0) {
											if (my <= (pTmp._ObjRect.bottom - pTmp._ObjRect.top))
												deltotalbody = true;
										} else {
											if (my == (pTmp._ObjRect.right - pTmp._ObjRect.left))
												deltotalbody = true;
										}
									}
									break;
								} else if (pTmp._Value._rChange == 8) { // 열자동 크기조정이면
									// This flag is only read after all cells are done, when rows
									// or columns are deleted.
									bResizeFlag = pTmp._Value._double == 1;
									if (SelHBLine == 0) {
										Tbl_VerifyHeight();
									} else {
										Tbl_VerifyWidth();
									}
									pTmpPrev = (HTE_Frame) checkcell.pObj;
									pTmpPrev._Value._rChange = 8;
									rDelRect = pTmpPrev._ObjRect;
									delrowflag = true;
									if (optionflag == 1) { // 행 삽입
										if (my <= (pTmp._ObjRect.right - pTmp._ObjRect.left))
											deltotalbody = true;
									} else if (optionflag == 2) { // 열 삽입
										if (my == (pTmp._ObjRect.bottom - pTmp._ObjRect.top))
											deltotalbody = true;
									} else {
										if (SelHBLine == 0) {
											if (my <= (pTmp._ObjRect.right - pTmp._ObjRect.left))
												deltotalbody = true;
										} else {
											if (my == (pTmp._ObjRect.bottom - pTmp._ObjRect.top))
												deltotalbody = true;
										}
									}
									break;
								} else if (pTmp._Value._rChange == 2) { // 모양자리 옵션이면
									// There is no break here, so this cell also gets the hyperlink
									// and data copy below.
									Tbl_ChangeRowAttr2(cell, checkcell, SelHBLine == 0);
								}
								pTmpPrev = (HTE_Frame) checkcell.pObj;
								if (pTmpPrev._Hyperlink != null && pTmp._Hyperlink != null
										&& pTmp._Hyperlink.m_szTarget != null
										&& pTmp._Hyperlink.m_szTarget.s.length() > 0) {

									pTmpPrev._Hyperlink = pTmp._Hyperlink._UndoObject();
									pTmpPrev._SetHLinkTextAttr(1);
									// Clearing the source target stops the same link from being
									// copied again.
									pTmp._Hyperlink.m_szTarget = null;
								}
								if (pTmpPrev.m_braille != null && pTmp.m_braille != null) {
									pTmpPrev.m_braille = pTmp.m_braille._UndoObject();
								}
								if (pTmp._Value._SQLType != 0) {
									// get the data
									pTmp._ExeMsg(1106, MsgStr);
									String pData = MsgStr.SLParam;
									pTmpPrev._SetString(pData, 1, 1, false);
									pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime.clone();
									if (((HTE_Frame)cell.pObj)._Value._exec != null) { // 실행할 프로그램!
										pTmpPrev._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
										//교차보고서 디자인에서는 프로그램이 변경이 되지 않도록 한다
										if (documentInfo.bCrossTab && pTmpPrev._Value._exec != null )
											pTmpPrev._Value._exec = null;

									}
									// Merging needs a merged target cell and no full-body
									// deletion; a target inside the deleted row or column span is
									// left unmerged, and the break also skips the generator path.
									if (!deltotalbody && checkcell.bMergeFlag > 0) {
										if (optionflag == 1) {
											//해당 테이블이 삭제된 테이블은 모두 병합하지 않는다
											if (delrowflag && rDelRect.top <= pTmpPrev._ObjRect.top
													&& rDelRect.bottom >= pTmpPrev._ObjRect.bottom) {
												break;
											}
											MergeCellFromPrevInsert(checkcell, pData, 0, true);
										} else if (optionflag == 2) {
											if (delrowflag && rDelRect.left <= pTmpPrev._ObjRect.left
													&& rDelRect.right >= pTmpPrev._ObjRect.right) {
												break;
											}
											MergeCellFromPrevInsert(checkcell, pData, 1, true);
										} else {
											if (SelHBLine == 0) {
												if (delrowflag && rDelRect.top <= pTmpPrev._ObjRect.top
														&& rDelRect.bottom >= pTmpPrev._ObjRect.bottom) {
													break;
												}
												// -1 lets the merge follow SelHBLine, as 0 means row
												// and 1 means column.
												MergeCellFromPrevInsert(checkcell, pData, -1, true);
											} else {
												if (delrowflag && rDelRect.left <= pTmpPrev._ObjRect.left
														&& rDelRect.right >= pTmpPrev._ObjRect.right) {
													break;
												}
												MergeCellFromPrevInsert(checkcell, pData, -1, true);
											}
										}
									}
								}
								break;
							}
						}
					} else {
						checkcell = null;
						findpage.i = STable.m_PrevInsPage;
					}
					if (checkcell == null) {
						//이전페이지에 추가되지 않은것이면 추가해 줘야 한다.
						boolean bGoFlag = CheckDoingPrevInsert(pTmp, rDelRect, (byte) optionflag);
						if (bGoFlag) {
							// Clearing clast makes the backward search at the top of the checkcell
							// loop start from null, so every later cell in this pass also goes to
							// the report generator instead of matching a cell on the current page.
							clast = null;
							pTmp._ExeMsg(1106, MsgStr);
							String pData = MsgStr.SLParam;
							reportGenerator._SetDataPrevSumField(cell.cellid, pData, pTmp, findpage, cell, (byte) optionflag);
							// The rectangle of a deleted summary field feeds the next
							// CheckDoingPrevInsert call; deletedFlag is cleared before returning.
							if (reportInfo.deletedFlag > 0) {//요약필드가 지워질 경우가 생긴다면,
								rDelRect = pTmp._ObjRect;
							}
						}
					}
				}
				if (pTmp._Value._SQLType != 100) {
					pTmp._Value.Reset();
				}
			}
			if (delrowflag) {
				DeleteRowColumnInPrevInsertSumTable(bResizeFlag);
			}
		} else {
			pSObj = null;
			// A copy of the summary table is split page by page, and each piece is written with
			// findpage advanced by one, starting from the stored page.
			pObjTmp = STable._UndoObject();
			findpage.i = STable.m_PrevInsPage;

			((Table) (pObjTmp)).SelHBLine = SelHBLine;
			while (pObjTmp != null) {
				if (PrevReMakeflag) {
					// A non-zero SelHBLine splits at the bottom printable edge, and zero splits at
					// the right edge.
					boolean flag = ((Table) pObjTmp).SelHBLine != 0;
					if (flag)
					{
						// 표를 위아래로 나눔
						int TObjH = documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom;
						pSObj = ((Table) pObjTmp)._GetSplitObjHorizontal(TObjH);
					} else
					{
						// 표를 좌우로 나눔
						int TObjH = documentInfo.PageRect.right - documentInfo.PageMargin.right;
						pSObj = ((Table) pObjTmp)._GetSplitObjVertical(TObjH);
					}
				}
				Table SrcTbl = (Table) pObjTmp;
				for (cell = SrcTbl.cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._Name == 23 || cell.pObj._Name == 49
							|| cell.pObj._Name == 28 || cell.pObj._Name == 29
							|| cell.pObj._Name == 45 || cell.pObj._Name == 44
							|| cell.pObj._Name == 46 || cell.pObj._Name == 47)
						continue;
					pTmp = (HTE_Frame) cell.pObj;

					// 사칙연산이나 일련번호 등 체크할 필드가 있는 셀만 데이터를 넣어 준다
					if (pTmp._Value._SQLType != 0) {
						// get the data
						pTmp._ExeMsg(1106, MsgStr);
						String pData = MsgStr.SLParam;
						// The re-made path always writes in row mode (1), whatever optionflag is.
						reportGenerator._SetDataPrevSumField(cell.cellid, pData, pTmp, findpage, cell, (byte) 1);
					}
				}
				findpage.i++;
				if (pSObj == null)
					break;
				// A split piece with no active cell gets its first cell, since the following
				// pieces are processed the same way.
				if (((Table) pSObj).cActive == null) {
					((Table) pSObj).cActive = ((Table) pSObj).cheader;
				}
				pObjTmp = pSObj;
				pSObj = null;
				// The loop ends when a piece fits the printable edge and so produces no further
				// split.
				if (SelHBLine == 0) {
					PrevReMakeflag = pObjTmp._ObjRect.right > (documentInfo.PageRect.right - documentInfo.PageMargin.right);
				} else
					PrevReMakeflag = pObjTmp._ObjRect.bottom > (documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom);
			}
		}
		reportInfo.deletedFlag = 0; //초기화
		return true;
	}

	@Override
	public void _DuplicateObject(byte Flag) {

	}

	public boolean Tbl_AddParamCol(TMessage Msg) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		TblCell ctmp = null;
		TblCell cell;
		RECT insRect;

		insRect = new RECT();
		// ctmp is the last cell in the list; the table must have at least one cell, or the reads
		// below fail on null.
		for (cell = cheader; cell != null; cell = cell.fw) {
			if (cell.fw == null)
				ctmp = cell;
		}
		// insRect is the vertical range shared by the last cell's left and right lines, between
		// their x positions.
		if (ctmp.left._ObjRect.top < ctmp.right._ObjRect.top)
			insRect.top = ctmp.right._ObjRect.top;
		else
			insRect.top = ctmp.left._ObjRect.top;
		insRect.right = ctmp.right._ObjRect.left;
		insRect.left = ctmp.left._ObjRect.left;
		if (ctmp.left._ObjRect.bottom < ctmp.right._ObjRect.bottom)
			insRect.bottom = ctmp.left._ObjRect.bottom;
		else
			insRect.bottom = ctmp.right._ObjRect.bottom;

		TblLine line, newone, le, ri, up, lo;
		TblLine pBefore = ctmp.right;
		// 시작점에서 새로운 선이 위치할 만큼 거리를 조절해주는데 오른쪽 선과
		// 왼쪽의 선의 거리만큼 이동시킨다.
		int dx = pBefore._Start.x - ctmp.left._Start.x;
		pBefore._DuplicateObject();
		TblLine pAfter = (TblLine) pBefore._Duplicate;
		pAfter.TblLine_MoveLine(dx, 0);
		// 전체 선의 위치를 바꾸어 준다.
		Tbl_MoveVLineAtDynamic(pAfter, pBefore);
		// The new line must be built from pBefore's old coordinates before they are overwritten
		// with the moved copy's.
		newone = Tbl_CreateVLine(pBefore._Start.x, // x1
				insRect.top, // y1
				pBefore._End.x, // x2
				insRect.bottom, // y2
				true, false);

		newone._Attribute = pBefore._Attribute;
		newone._LineCheck = pBefore._LineCheck;

		pBefore._ObjRect = pAfter._ObjRect;
		pBefore._Start = pAfter._Start;
		pBefore._End = pAfter._End;

		// Cell rectangles are refreshed from the moved lines before the lines are resorted and the
		// new line divides cells.
		for (cell = cheader; cell != null; cell = cell.fw)
			cell.TblCell_ChangeObjRect(true);
		Tbl_ResortLines(pBefore);
		Tbl_DivideCells(newone, false);

		pBefore._Duplicate = null;

		RECT rMarked;
		rMarked = new RECT(insRect);
		// 새로생긴 세로선 차례
		for (line = vheader; line != null; line = line.fw) {
			if (line._Start.x > rMarked.left && line._Start.x < rMarked.right && line._Start.y >= rMarked.top
					&& line._Start.y <= rMarked.bottom) {
				newone = Tbl_CreateVLine(
						line._Start.x + dx, // x1
						line._Start.y, // y1
						line._End.x + dx, // x2
						line._End.y, // y2
						true, false);
				newone._Attribute = line._Attribute;
				newone._LineCheck = line._LineCheck;
			}
		}
		for (line = hheader; line != null; line = line.fw) {
			if (line._Start.y > rMarked.top && line._End.y < rMarked.bottom && line._Start.x >= rMarked.left
					&& line._End.x <= rMarked.right) {
				newone = Tbl_CreateHLine(
						line._Start.x + dx, // x1
						line._Start.y, // y1
						line._End.x + dx, // x2
						line._End.y, // y2
						true, false);
				newone._Attribute = line._Attribute;
				newone._LineCheck = line._LineCheck;
			} else if (line._Start.y > rMarked.top && line._End.y < rMarked.bottom && line._Start.x < rMarked.left
					&& line._End.x < rMarked.right && line._End.x > rMarked.left) {
				newone = Tbl_CreateHLine(
						cActive.left._Start.x + dx, // x1
						line._Start.y, // y1
						line._End.x + dx, // x2
						line._End.y, // y2
						true, false);
				newone._Attribute = line._Attribute;
				newone._LineCheck = line._LineCheck;
			}
		}
		for (line = dheader; line != null; line = line.fw) {
			if (line._Start.x >= rMarked.left && line._End.x <= rMarked.right && line._Start.y >= rMarked.top
					&& line._End.y <= rMarked.bottom) {
				newone = Tbl_CreateDLine(line._Start.x + dx, // x1
						line._Start.y, // y1
						line._End.x + dx, // x2
						line._End.y, // y2
						true);
				newone._Attribute = line._Attribute;
				if (line.connect != null) {
					newone.TblLine_CreateConnectLine(line.connect._NumberVertex - 2);
					newone.connect._Attribute = line.connect._Attribute;
					// Connected-line vertices shift only in x.
					for (int i = 0; i < line.connect._NumberVertex; i++) {
						newone.connect._Vertices[i].x = line.connect._Vertices[i].x + dx;
						newone.connect._Vertices[i].y = line.connect._Vertices[i].y;
					}
				}
			}
		}
		for (cell = cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._ObjRect.left >= rMarked.left && cell.pObj._ObjRect.right <= rMarked.right
					&& cell.pObj._ObjRect.top >= rMarked.top && cell.pObj._ObjRect.bottom <= rMarked.bottom) {
				RECT cellrect;
				cellrect = new RECT(cell.pObj._ObjRect);
				cellrect.left += dx;
				cellrect.right += dx;
				ri = null;
				le = null;
				lo = null;
				up = null;
				TblLine hor, ver;
				// Bounding lines are found by exact coordinate match at the shifted position.
				for (hor = hheader; hor != null; hor = hor.fw) {
					if (hor._Start.x <= cellrect.left && hor._End.x >= cellrect.right && hor._Start.y == cellrect.top)
						up = hor;
					if (hor._Start.x <= cellrect.left && hor._End.x >= cellrect.right
							&& hor._Start.y == cellrect.bottom) {
						lo = hor;
					}
				}
				for (ver = vheader; ver != null; ver = ver.fw) {
					if (ver._Start.y <= cellrect.top && ver._End.y >= cellrect.bottom && ver._Start.x == cellrect.left)
						le = ver;
					if (ver._Start.y <= cellrect.top && ver._End.y >= cellrect.bottom
							&& ver._Start.x == cellrect.right) {
						ri = ver;
					}
				}
				TblCell newcell;
				if (up != null && lo != null && le != null && ri != null) {
					newcell = Tbl_CreateCell(up, lo, le, ri, null);
					newcell.F_HBCell = cell.F_HBCell;
					newcell.pObj.F_HBCell = cell.pObj.F_HBCell;
				} else {
					// A missing side is rebuilt as a vertical line spanning the full insRect
					// height.
					if (le == null) { // 비교후 같으면 새로 복구해 준다.
						for (line = vheader; line != null; line = line.fw) {
							if (line._Start.x == cell.pObj._ObjRect.left && line._Start.y <= rMarked.top
									&& line._End.y >= rMarked.bottom) {
								newone = Tbl_CreateVLine(
										line._Start.x + dx, // x1
										rMarked.top, // y1
										line._End.x + dx, // x2
										rMarked.bottom, // y2
										true, false);
								newone._Attribute = line._Attribute;
								newone._LineCheck = line._LineCheck;
								le = newone;
								break;
							}
						}
					}
					if (ri == null) { // 비교후 같으면 새로 복구해 준다.
						for (line = vheader; line != null; line = line.fw) {
							if (line._Start.x == cell.pObj._ObjRect.right && line._Start.y <= rMarked.top
									&& line._End.y >= rMarked.bottom) {
								newone = Tbl_CreateVLine(
										line._Start.x + dx, // x1
										rMarked.top, // y1
										line._End.x + dx, // x2
										rMarked.bottom, // y2
										true, false);
								newone._Attribute = line._Attribute;
								newone._LineCheck = line._LineCheck;
								ri = newone;
								break;
							}
						}
					}
					if (up != null && lo != null && le != null && ri != null) {
						newcell = Tbl_CreateCell(up, lo, le, ri, null);
						newcell.F_HBCell = cell.F_HBCell;
						newcell.pObj.F_HBCell = cell.pObj.F_HBCell;
					} else
						break;
				}
				if (newcell.pObj != null) {
					// Text attributes are copied only for kinds 20 and 21.
					if (cell.pObj._Name == 20 || cell.pObj._Name == 21) {
						((HTE_Text) (newcell.pObj)).TblCell_CopyAttribute((HTE_Text) (cell.pObj));
					}
				}
			}
		}
		Tbl_ChangeRectangle();
		for (cell = cheader; cell != null; cell = cell.fw) {
			cell.TblCell_ChangeObjRect(true);
		}
		return true;
	}

}
