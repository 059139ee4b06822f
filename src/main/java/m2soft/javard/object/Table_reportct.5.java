package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWMetaDataArray;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.KPageMap;

public abstract class Table_reportct extends Table_report{

	public boolean Tbl_InsertSumRowCT(TMessage Msg,
			int inx, int Eflag, int whichTable, int whichTable2)
			throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		int dx, dy, my;
		int hid, vid, did = 0;
		Table pSplited;
		KPageMap pTmpMap = documentInfo._PageList[documentInfo._CurPage].ptrPage;
		TblCell scell, ctmp, checkcell, clast, cell;
		TblLine hlast, vlast, dlast, savehlast;
		Table STable;
		TblLine hor, ver, dec, hline, vline, dline, htmp, vtmp, dtmp, pBodyline = null;
		HTE_Frame pTmp;
		RWArrayString pMetaSumVarStr = null;
		RWArrayString pMetaDataStr;

		String metaid, pData, pTmpData;
		boolean verifyH = false;
		boolean mergeflag = false, mergeflag2 = false;
		boolean PrevReMakeflag = false;
		boolean flag = false;
		TMessage MsgStr = new TMessage();

		int addinx, findinx;
		int ObjH;
		INT findpage = new INT();
		RECT rObjTmp;
		int oldreferInx = -1, oldreferSubInx = -1;

		// whichTable2 picks the source: 2 is BodyTable, 3 is BodyTable2, 1 is SumTable2, and any
		// other value is SumTable.
		if (whichTable2 == 2) {
			STable = BodyTable[inx];
		} else if (whichTable2 == 3) {
			STable = BodyTable2[inx];
		} else if (whichTable2 == 1) {
			STable = SumTable2[inx];
		} else {
			STable = SumTable[inx];
		}

		// The new rows are appended after the current last cell, last horizontal line and last
		// vertical line, so cheader and vheader must not be null.
		clast = cheader;
		while (clast.fw != null)
			clast = clast.fw;
		hlast = clast.lower;

		vlast = vheader;
		while (vlast.fw != null)
			vlast = vlast.fw;

		if (dheader != null) {
			dlast = dheader;
			while (dlast.fw != null)
				dlast = dlast.fw;
		} else {
			did = 0;
			dlast = null;
		}
		// When a sum table has no value, no rows are added. Only this table's bottom line takes
		// the sum table's top-line style. F_HBLine becomes 2 so the line is styled once, and a
		// line already at 1 is left unchanged.
		if (whichTable == 0 || whichTable == 1) {
			flag = STable._HasValue > 0;
			if (!flag) {
				hor = STable.hheader;
				if (hlast.F_HBLine == 1) {
					reportInfo.isSumFieldLineInsert = true;
					return false;
				}

				hlast._Attribute = hor._Attribute;
				hlast.Copy_UpSegAttr(hor);
				Tbl_VerifyUpSegLine(hlast, 1);
				hlast.F_HBLine = 2;
				reportInfo.isSumFieldLineInsert = true;
				return false;
			}

		}
		// These offsets move the sum table so its top lands on this table's bottom. For example,
		// bottom 500 and source top 20 give dy 480, so a source line at y 40 moves to 520.
		dx = _ObjRect.left - STable._ObjRect.left;
		dy = _ObjRect.bottom - STable._ObjRect.top;

		// The page-fit test runs before anything is modified, so returning false with isPageFull
		// set leaves the table untouched for the caller.
		if (SelHBLine == 0 || (reportInfo.getCrossTabInfo().isFillBlankLineTbl)) {
			if (AllCellIsFixed)
				my = STable._ObjRect.bottom - STable._ObjRect.top;
			else {
				my = Tbl_GetRealObjRect(STable, 0);
				if (my != (STable._ObjRect.bottom - STable._ObjRect.top))
					verifyH = true;
			}

			if (Eflag > 0)
				ObjH = 0;
			else
				ObjH = EveryObjH;

			rObjTmp = new RECT(_ObjRect);
			rObjTmp.top = _ObjRect.bottom;
			if (reportInfo.onePageReportFlag == 0
					&& reportInfo.pageBreak != 2
					&& (((_bSkipSubPageConnect & 4) == 0 && pTmpMap
							._CheckInterSectRec(rObjTmp , my + ObjH, 0, 0, null ,
							false) != 0) || _ObjRect.bottom + my
> documentInfo.PageRect.bottom - ObjH
							- documentInfo.PageMargin.bottom)) {
				reportInfo.isPageFull = true;
				reportInfo.isPageFullEx = true;
				return false;
			}
		}
		// The nominal height is always used to stretch the outer vertical lines, even when the
		// measured height differed.
		my = STable._ObjRect.bottom - STable._ObjRect.top;

		// The clone only holds the copied cells and lines until they are spliced into this table.
		// Its sub-tables and side objects are cleared so that it references none of them.
		pSplited = (Table) this.clone();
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
		pSplited.pRndRectObj = null;
		pSplited.pRndRectObj60 = null;
		pSplited._pNodataStr = null;
		pSplited.lpDeleteCondStr = null;
		pSplited.m_pTableId = null;

		if (whichTable == 3) {
			cell = cheader;
			while (cell != null) {
				if (cell.F_HBCell == 4
						&& (cell.pObj.lpVariable != null))
					cell.pObj.lpVariable = null;
				cell = cell.fw;
			}
		}

		findpage.i = -1;
		pSplited.cheader = null;
		scell = null;

		// Values held from an earlier page are re-split page by page below when this table is
		// wider than the printable width.
		if (whichTable != 2 && !reportInfo.isEmptyCell
				&& STable._PrevInsert > 0 && (STable.m_PrevInsPage >= 0)
				&& (STable.m_PrevInsPage < documentInfo._CurPage)
				&& SelHBLine == 0
				&& (STable._ObjRect.right > (documentInfo.PageRect.right - documentInfo.PageMargin.right)))
			PrevReMakeflag = true;

		// copy the cells of the sum table into the split table
		cell = STable.cheader;
		// cell walks the source table and scell walks the copy. pTmp is the copy's frame, while
		// cell.pObj stays the source frame.
		while (cell != null) {
			cell._UnMarking();

			if (scell == null) {
				scell = cell._UndoObject();
				pSplited.cheader = scell;
				scell.bw = null;
			} else {
				ctmp = cell._UndoObject();
				scell.fw = ctmp;
				ctmp.bw = scell;
				scell = scell.fw;
			}
			scell.fw = null;
			if (whichTable == 3) {
				scell.F_HBCell = 4;
			}
			// non-text objects are copied without further processing
			if ((scell.pObj._Name == 23)
					|| (scell.pObj._Name == 49)
					|| (scell.pObj._Name == 28)
					|| (scell.pObj._Name == 29)
					|| (scell.pObj._Name == 45)
					|| (scell.pObj._Name == 44)
					|| (scell.pObj._Name == 46)
					|| (scell.pObj._Name == 47)) {
				cell = cell.fw;
				continue;
			}

			pTmp = (HTE_Frame) scell.pObj;

			if (scell.bMergeFlag >= 3)
				mergeflag2 = true;
			if ((scell.bMergeFlag == 1) || (scell.bMergeFlag == 2)
					|| (scell.bMergeFlag == 5) || (scell.bMergeFlag == 6))
				mergeflag = true;

			if (DelEmptyHyperLink > 0) {
				if ((pTmp._Hyperlink != null) && pTmp._Hyperlink.m_szTarget == null) {
					pTmp._Hyperlink = null;
				}
			}

			if (whichTable != 2 && !reportInfo.isEmptyCell
					&& STable._PrevInsert > 0) {
				if (!PrevReMakeflag
						&& (pTmp._Value._SQLType != 0)) {
					// On the current page, the matching cell of the previously inserted row is
					// found by searching back from the last cell for equal left, right and cellid.
					// The copied value goes into that cell, and the new cell falls back to its
					// backup text or to an empty string.
					if (((STable.m_PrevInsPage < 0) || (STable.m_PrevInsPage >= documentInfo._CurPage))) {
						checkcell = clast;
						// This search runs only while findpage.i is -1. Once a page index is set,
						// each cell's value is passed to _SetDataPrevSumField for that page.
						while ((findpage.i == -1) && (checkcell != null)) {
							if ((checkcell.pObj._ObjRect.left == scell.pObj._ObjRect.left)
									&& (checkcell.pObj._ObjRect.right == scell.pObj._ObjRect.right)
									&& (checkcell.cellid == scell.cellid))
							{
								// A type-100 value is moved as a clone, and the new cell is
								// changed to type 1 and reset, so the value is not shown twice.
								if (pTmp._Value._SQLType == 100) {
									HTE_Frame pTmpPrev;
									pTmpPrev = (HTE_Frame) checkcell.pObj;
									pTmpPrev._Value = pTmp._Value
											.clone();
									pTmpPrev._LoadBitmpFlag = pTmp._LoadBitmpFlag;
									pTmp._Value._SQLType = 1;
									pTmp._Value.Reset();
									break;
								}

								pTmp._ExeMsg(1106,
										MsgStr);
								pData = (String) MsgStr.SLParam;

								HTE_Frame pTmpPrev;
								pTmpPrev = (HTE_Frame) checkcell.pObj;
								pTmpPrev._SetString(
										pData, 1, 1, false);
								pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime
										.clone();

								if (pTmp.lpBackupStr != null)
									pTmp._SetString(pTmp.lpBackupStr, 1, 1, false);
								else
									pTmp._SetString("", 1, 1, false);
								if (((HTE_Frame) cell.pObj)._Value._exec != null) {
									pTmpPrev._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
									if (pTmpPrev._Value._exec != null)
										pTmpPrev._Value._exec = null;
								}
								if (pTmpPrev._Hyperlink != null) {
									if (pTmp._Hyperlink != null) {
										pTmpPrev._Hyperlink = pTmp._Hyperlink
												._UndoObject();
										pTmpPrev._SetHLinkTextAttr(1);
										pTmp._Hyperlink.m_szTarget = null;
									}
								}

								if (pTmpPrev.m_braille != null) {
									if (pTmp.m_braille != null) {
										pTmpPrev.m_braille = pTmp.m_braille
												._UndoObject();
									}
								}

								if (checkcell.bMergeFlag > 0) {
									MergeCellFromPrevInsert(checkcell, pData, 0, true);
								}
								break;
							}
							else {
								checkcell = checkcell.bw;
							}
						}
					} else {
						checkcell = null;
						findpage.i = STable.m_PrevInsPage;
					}
					if (checkcell == null) {

						pTmp._ExeMsg(1106,
								MsgStr);
						pData = (String) MsgStr.SLParam;
						reportGenerator._SetDataPrevSumField(
								scell.cellid, pData, pTmp, findpage, cell,
								(byte) 1);
						pTmp._SetString("", 1, 1, false);
					}
				}
			}
			else if (whichTable != 2 && !reportInfo.isEmptyCell
					&& (((HTE_Frame) cell.pObj)._Value._exec != null)) {
					pTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
					((HTE_Frame) cell.pObj)._Value.Reset();
			}

			if (pTmp._Value._SQLType != 100)
				pTmp._Value.Reset();

			if (((HTE_Frame) cell.pObj)._Value._SQLType == 100)
				((HTE_Frame) cell.pObj)._Value.Reset();


			if ((whichTable == 2 || reportInfo.isEmptyCell)) {

				if (reportInfo.blankOption == 1
						&& ((cell.pObj.lpVariable == null) && (cell.pObj.lpSummarize == null))) {
					cell.bMergeFlag = 0;
				} else {
					pTmp._SetString("", 1, 1, false);
				}
				pTmp._Value.Reset();
				pTmp.InxFieldOpt = 0;
				if (pTmp._Hyperlink != null) {
					pTmp._Hyperlink = null;
				}
			}

			cell = cell.fw;
		}

		if (PrevReMakeflag) {
			KObject pObjTmp, pSObj = null;

			pObjTmp = STable._UndoObject();
			findpage.i = STable.m_PrevInsPage;
			((Table) pObjTmp).SelHBLine = SelHBLine;
			// The first split piece gets findpage.i equal to m_PrevInsPage, and each later piece
			// gets the next page. The split is horizontal when SelHBLine is set and vertical
			// otherwise, and it ends when no piece is left.
			do {
				if (PrevReMakeflag) {
					flag = ((Table) pObjTmp).SelHBLine != 0;
					if (flag) {
						int TObjH = documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom;
						pSObj = ((Table) pObjTmp)._GetSplitObjHorizontal(TObjH);
					} else {
						int TObjH = documentInfo.PageRect.right - documentInfo.PageMargin.right;
						pSObj = ((Table) pObjTmp)._GetSplitObjVertical(TObjH);
					}
				}
				Table SrcTbl = (Table) pObjTmp;
				cell = SrcTbl.cheader;
				while (cell != null) {
					if ((cell.pObj._Name == 23)
							|| (cell.pObj._Name == 49)
							|| (cell.pObj._Name == 28)
							|| (cell.pObj._Name == 29)
							|| (cell.pObj._Name == 45)
							|| (cell.pObj._Name == 44)
							|| (cell.pObj._Name == 46)
							|| (cell.pObj._Name == 47)) {
						cell = cell.fw;
						continue;
					}
					pTmp = (HTE_Frame) cell.pObj;
					if (pTmp._Value._SQLType != 0) {
						pTmp._ExeMsg(1106,
								MsgStr);
						pData = (String) MsgStr.SLParam;

						reportGenerator._SetDataPrevSumField(
								cell.cellid, pData, pTmp, findpage, cell,
								(byte) 1);
					}
					cell = cell.fw;
				}
				findpage.i++;
				if (pSObj == null)
					break;
				if (((Table) pSObj).cActive == null)
					((Table) pSObj).cActive = ((Table) pSObj).cheader;
				pObjTmp = pSObj;
				pSObj = null;
				if (SelHBLine == 0)
					PrevReMakeflag = (pObjTmp._ObjRect.right > (documentInfo.PageRect.right - documentInfo.PageMargin.right));
				else
					PrevReMakeflag = (pObjTmp._ObjRect.bottom > (documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom));
			} while (pObjTmp != null);
		}

		// The next insert compares against this page, except when _EverySumTable is 1.
		if (whichTable != 2 && !reportInfo.isEmptyCell
				&& STable._PrevInsert > 0 && STable._EverySumTable != 1) {
			STable.m_PrevInsPage = documentInfo._CurPage;
		}

		// The new line ids continue from the last line of each list, so copied lines do not reuse
		// an id.
		hid = hlast.bId + 1;
		vid = vlast.bId + 1;
		if (dlast != null)
			did = dlast.bId + 1;

		pSplited.hheader = null;
		hline = null;

		hor = STable.hheader;
		savehlast = hlast;

		if (whichTable == 0 && ((hlast.F_HBLine) & 0x01) == 0 && ((hlast.F_HBLine) & 0x04) == 0) {
			hlast._Attribute = hor._Attribute;
			hlast.Copy_UpSegAttr(hor);
		} else if (whichTable > 0 && ((hlast.F_HBLine) & 0x01) == 0 && ((hlast.F_HBLine) & 0x02) == 0
				&& ((hlast.F_HBLine) & 0x04) == 0) {
			hlast._Attribute = hor._Attribute;
			hlast.Copy_UpSegAttr(hor);
		}

		if (whichTable != 0 || whichTable2 != 2) {
			hlast._AttributeDown = hor._AttributeDown;
			hlast.Copy_DownSegAttr(hor);
		}

		// The sum table's first horizontal line is not copied. Cells that used it are re-pointed
		// to this table's bottom line, which the two tables share.
		cell = pSplited.cheader;
		while (cell != null) {
			if (cell.upper == hor)
				cell.upper = hlast;

			else
				if (cell.lower == hor)
					cell.lower = hlast;
			cell = cell.fw;
		}

		// copy the horizontal lines below the first one, shifted to the new position
		hor = hor.fw;
		while (hor != null) {
			if (hline == null) {
				htmp = pSplited.hheader = (TblLine) hor._UndoObject();
				hline = htmp;
				hline.bw = null;
			} else {
				htmp = (TblLine) hor._UndoObject();
				hline.fw = htmp;
				htmp.bw = hline;
				hline = hline.fw;
			}
			htmp.bId = hid;
			hid++;

			htmp._Start.x = (htmp._Start.x + dx);
			htmp._End.x = (htmp._End.x + dx);
			htmp._Start.y = (htmp._Start.y + dy);
			htmp._End.y = (htmp._End.y + dy);
			htmp._ObjRect.top = (htmp._ObjRect.top + dy);
			htmp._ObjRect.bottom = (htmp._ObjRect.bottom + dy);
			htmp._ObjRect.left = (htmp._ObjRect.left + dx);
			htmp._ObjRect.right = (htmp._ObjRect.right + dx);
			hline.fw = null;

			cell = pSplited.cheader;
			while (cell != null) {
				if (cell.upper == hor) {
					cell.upper = htmp;
				} else if (cell.lower == hor) {
					cell.lower = htmp;
				}
				cell = cell.fw;
			}
			hor = hor.fw;
		}

		htmp = pSplited.hheader;
		hlast.fw = htmp;
		htmp.bw = hlast;

		pSplited.hheader = hlast;

		// This test uses the pre-append bottom line. Vertical lines that start at or outside its x
		// span are lengthened by the sum-table height. Lines inside the span get copied segments
		// instead.
		ver = vheader;
		while (ver != null) {
			if ((ver._Start.x <= hlast._Start.x)
					|| (hlast._End.x <= ver._Start.x)) {
				ver._End.y = (ver._End.y + my);
				ver._ObjRect.bottom = (ver._ObjRect.bottom + my);
			}
			ver = ver.fw;
		}
		// hlast now moves to the new bottom line. _LinePriority records which sum table produced
		// it.
		while (hlast != null && hlast.fw != null)
			hlast = hlast.fw;
		hlast._LinePriority = inx;
		hlast._LineCheck = 1;

		pSplited.vheader = null;
		vline = null;

		// The sum table's first and last vertical lines map onto this table's vheader and vlast.
		// Only the inner lines are copied, so the source needs at least two vertical lines.
		ver = STable.vheader;

		cell = pSplited.cheader;
		while (cell != null) {
			if (cell.left == ver) {
				cell.left = vheader;
			} else if (cell.right == ver) {
				cell.right = vheader;
			}
			cell = cell.fw;
		}

		pSplited.Tbl_ChangeSegLine(ver, vheader, true);
		vheader.AddSegAttr(ver, 1);

		// copy the inner vertical lines; the last one is mapped onto vlast
		ver = ver.fw;
		while (ver.fw != null) {
			if (ver.F_HBLine == 1)
				pBodyline = ver;
			if (vline == null) {
				vtmp = pSplited.vheader = (TblLine) ver
						._UndoObject();

				vline = vtmp;
				vline.bw = null;
			} else {
				vtmp = (TblLine) ver._UndoObject();
				vline.fw = vtmp;
				vtmp.bw = vline;
				vline = vline.fw;
			}
			vtmp.bId = vid;
			vid++;

			vtmp._Start.y = (vtmp._Start.y + dy);
			vtmp._End.y = (vtmp._End.y + dy);
			vtmp._Start.x = (vtmp._Start.x + dx);
			vtmp._End.x = (vtmp._End.x + dx);
			vtmp._ObjRect.top = (vtmp._ObjRect.top + dy);
			vtmp._ObjRect.bottom = (vtmp._ObjRect.bottom + dy);
			vtmp._ObjRect.left = (vtmp._ObjRect.left + dx);
			vtmp._ObjRect.right = (vtmp._ObjRect.right + dx);
			vline.fw = null;

			cell = pSplited.cheader;
			while (cell != null) {
				if (cell.left == ver) {
					cell.left = vtmp;
				} else if (cell.right == ver) {
					cell.right = vtmp;
				}
				cell = cell.fw;
			}
			pSplited.Tbl_ChangeSegLine(ver, vline, true);
			ver = ver.fw;
		}

		pSplited.Tbl_ChangeSegLine(ver, vlast, true);
		vlast.AddSegAttr(ver, 1);

		if (bSegLineProcess > 0) {
			TblLine hh = STable.hheader;
			TblLine sphh = pSplited.hheader;
			while (hh != null && sphh != null) {
				vheader._ChangeSegLine(hh, sphh);
				pSplited.Tbl_ChangeSegLine(hh, sphh, true);
				vlast._ChangeSegLine(hh, sphh);
				hh = hh.fw;
				sphh = sphh.fw;
			}
		}

		// At this point ver is the source's last vertical line.
		cell = pSplited.cheader;
		while (cell != null) {
			if (cell.left == ver) {
				cell.left = vlast;
			} else if (cell.right == ver) {
				cell.right = vlast;
			}
			// Text cells at or right of the last body-flagged vertical line are cleared back to
			// their backup text.
			if (reportInfo.getCrossTabInfo().isEmptyBodyCell) {

				if ((pBodyline != null)
						&& (
						(cell.pObj._Name != 23)
								&& (cell.pObj._Name != 49)
								&& (cell.pObj._Name != 28)
								&& (cell.pObj._Name != 29)
								&& (cell.pObj._Name != 45)
								&& (cell.pObj._Name != 44)
								&& (cell.pObj._Name != 46)
								&& (cell.pObj._Name != 47) && (cell.pObj._ObjRect.left >= pBodyline._ObjRect.left))) {
					pTmp = (HTE_Frame) cell.pObj;
					if (pTmp.lpBackupStr != null) {
						pTmp._SetString(pTmp.lpBackupStr, 1, 1, false);
					} else {
						pTmp._SetString("", 1, 1, false);
					}
					if (pTmp._Value._SQLType == 100) {
						pTmp._Value.Reset();
					}
				}
			}
			cell = cell.fw;
		}

		cell = pSplited.cheader;
		while (cell != null) {
			cell.TblCell_ChangeObjRect(true);
			cell = cell.fw;
		}

		// The lines and cells now belong to this table's lists, so the holder drops them and the
		// new cells follow clast.
		pSplited.hheader = null;
		pSplited.cheader.bw = clast;
		clast.fw = pSplited.cheader;

		if (whichTable == 0 && reportInfo.isMetaDataSave
				&& (STable.SumVarFlag > 0)) {
			// The id joins left, top and inx as digits. For example, 10, 20 and 3 give "10203".
			metaid = new String(
					"" + STable._ObjRect.left + STable._ObjRect.top + inx);

			if (reportInfo.metaDataList == null) {
				reportInfo.metaDataList = new RWMetaDataArray();
			}
			findinx = reportInfo.metaDataList.FindMetaData(metaid);

			pMetaSumVarStr = null;
			pMetaDataStr = new RWArrayString();
			if (findinx < 0) {
				pMetaSumVarStr = new RWArrayString();
			}

			cell = pSplited.cheader;
			// addinx counts only sum-variable cells, so it indexes the same slot in the previous
			// row's metadata.
			addinx = 0;
			while ((cell != null)) {
				if ((cell.pObj != null)
						&& (cell.pObj.lpSumVariable != null)) {
					pTmp = (HTE_Frame) cell.pObj;
					pTmp._ExeMsg(1106, MsgStr);
					pData = (String) MsgStr.SLParam;

					if ((pData != null)
							&& (pData.length() == 0)) {
						// Empty data in a repeat cell reuses the previous row's value. Otherwise
						// empty data is stored as "0".
						if (cell.bRepeatFlag > 0) {
							RWArrayString pPrevMetaData = reportInfo.metaDataList
									.GetLastMetaData(findinx);
							if (pPrevMetaData != null) {
								String Content = pPrevMetaData
										.GetString(addinx);
								pMetaDataStr.AddMust(Content);
							}
						} else {
							pTmpData = new String("0");
							pMetaDataStr.AddMust(pTmpData);
						}
					} else {
						pMetaDataStr.AddMust(pData);
					}
					if (pMetaSumVarStr != null) {
						if (findinx < 0)
							pMetaSumVarStr.Add(cell.pObj.lpSumVariable);
					}
					addinx++;
				}
				cell = cell.fw;
			}

			if (findinx < 0) {
				findinx = reportInfo.metaDataList.CreateMetaData(metaid,
						pMetaSumVarStr);

			}

			reportInfo.metaDataList.AddMetaData(findinx, pMetaDataStr);
		}

		pSplited.dheader = null;
		dline = null;

		dec = STable.dheader;
		while ((dec != null)) {
			if (dline == null) {
				dtmp = pSplited.dheader = (TblLine) dec
						._UndoObject();

				dline = dtmp;
				dline.bw = null;
			} else {
				dtmp = (TblLine) dec._UndoObject();
				dline.fw = dtmp;
				dtmp.bw = dline;
				dline = dline.fw;
			}
			dtmp.bId = did;
			did++;

			dline.fw = null;

			dtmp.TblLine_MoveLine(dx, dy);
			dec = dec.fw;
		}
		// The copied diagonal lines go after dlast, or they become the list when this table had
		// none.
		if (pSplited.dheader != null) {
			dtmp = pSplited.dheader;
			if (dlast != null) {
				dlast.fw = dtmp;
				dtmp.bw = dlast;
			} else
				dheader = dtmp;
			pSplited.dheader = null;
		}
		// referInx and referSubInx are kept at -1 while the vertical lines are re-sorted, and they
		// are restored afterwards.
		if (SelHBLine == 1) {
			oldreferInx = referInx;
			oldreferSubInx = referSubInx;
			referInx = -1;
			referSubInx = -1;
		}
		if (pSplited.vheader != null) {

			if (mergeflag2
					&& ((((SelHBLine == 1) && ((bFirstLowCol == 0) || (bFirstLowCol == 2))) || (bFirstLowCol == 3)) || (documentInfo.RemainSumField > 0))) {
				Tbl_ResortVLines(pSplited, Msg, false, mergeflag2);
			} else {
				Tbl_ResortVLines(pSplited, Msg, mergeflag, mergeflag2);
			}
			pSplited.vheader = null;

		}

		Tbl_VerifyUpSegLine(savehlast, 1);
		if (bSegLineProcess > 0) {
			vheader._ArrangeSegAttr();
			vlast._ArrangeSegAttr();
		}

		if (mergeflag2
				&& ((((SelHBLine == 1) && ((bFirstLowCol == 0) || (bFirstLowCol == 2))) || (bFirstLowCol == 3)) || (documentInfo.RemainSumField > 0))) {
			if (pSplited.cheader != null && pSplited.cheader.fw != null)
				_NeighborCellMergeInRow(pSplited.cheader, false, Msg);
		}

		if ((mergeflag && mergeflag2)
				&& ((((SelHBLine == 1) && ((bFirstLowCol == 0) || (bFirstLowCol == 2))) || (bFirstLowCol == 3)) || (documentInfo.RemainSumField > 0))) {
			Tbl_ResortVLines(pSplited, Msg, mergeflag, false);
		}

		if (SelHBLine == 1) {
			referInx = oldreferInx;
			referSubInx = oldreferSubInx;
		}

		pSplited.cheader = null;

		// The height is rechecked only if the measured sum-table height differed from its
		// rectangle.
		if ((verifyH)
				&& ((whichTable != 1) || (whichTable2 != 2))
				&& (((Eflag != 0) || (whichTable != 0) || (whichTable2 != 0)))) {
			Tbl_VerifyHeight();
		}

		Tbl_ChangeRectangle();
		iMarkedChild = 0;
		_MarkFlag = 0;
		return true;
	}

}
