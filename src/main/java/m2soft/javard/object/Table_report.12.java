package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.KHyperLink;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;

public abstract class Table_report extends Table_base {

	public boolean Tbl_InsertRowColCTCheckField2(TMessage Msg) 
			throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		RECT interR = new RECT();
		RECT R, findRect = new RECT();
		POINT pt = new POINT(), pt2;
		TblLine vline = null, hline = null;
		String r, pData, pData2;
		StringBuilder FindStr;
		int i, k, finx = 0, find, totcell;
		int[] valinx;
		TblCell[] tmpCell;
		int valcnt = 0;
		boolean find2;
		TblCell cell, cell2;
		boolean first = true;
		TMessage tMsg = new TMessage(), MsgStr = new TMessage();
		HTE_Frame pTmp;
		KHyperLink tmpHyperlink;
		SQL2C tmpValue;
		String mSTInxStr, mSTInxArray;
		int check;
		int m_dwBakColorSave = 0;

		// At most 512 matching entries fit. The first key fills this array and later keys only
		// shrink it.
		valinx = new int[512];

		/** 표의 첫번째 열/행에 대한 선택 기준 */
		Table STable = this.BodyTable2[0];

		R = GetHederRect(STable);
		
		find = -1;
		// find starts at -1 so that a search that matches nothing is caught after the loop.
		if (this.bDonotInsertSumColumn) {
			return (false);
		}

		for (k = 0; k < CTCheckField2.nbContent; k++) {
			if (k == 0)
				r = CTCheckField2.GetFirstString();
			else
				r = CTCheckField2.GetNextString();

			find2 = false;
			FindStr = new StringBuilder();
			cell = STable.cheader;
			while (cell != null) {
				// Only header cells whose rectangle meets the header area R contribute to the key.
				if (dc._IntersectRect(interR, cell.pObj._ObjRect, R) > 0) {
					if ((cell.pObj.lpSummarize != null
							&& cell.pObj.lpSummarize
									.equalsIgnoreCase(r)) || (cell.pObj.lpVariable != null && cell.pObj.lpVariable.equalsIgnoreCase(r))) {
						pTmp = (HTE_Frame) cell.pObj;
						pTmp._ExeMsg(1106, MsgStr);
						pData = MsgStr.SLParam;
						// An empty displayed text on a repeated cell falls back to its stored
						// repeat value.
						if (pData.length() == 0 && cell.bRepeatFlag > 0
								&& cell._RepValue._repValue != null) {
							FindStr.append(cell._RepValue._repValue);
						} else {
							FindStr.append(pData);
						}
						if(cell.pObj.lpVariable != null && cell.pObj.lpVariable.equalsIgnoreCase(r)){
							FindStr.append("{");//필드값인식을 위해
							FindStr.append(cell.pObj.lpVariable);
							FindStr.append("}");
						}
					}
				}
				cell = cell.fw;
			}

			// 문자렬렬이 현재 본체표에서는 몇번째 항목인가를 찾는다.
			if (first && FindStr.length() > 0) {
				first = false;
				int nSize = reportInfo.body2ValList.GetSize();
				valcnt = 0;
				for (i = 0; i < nSize; i++) {
					String SrcStr = reportInfo.body2ValList.GetStringAt(i);
					finx = SrcStr.indexOf(FindStr.toString());
					// A hit counts only when the key starts the stored entry or follows a '{'. For
					// example, the key "A{X}" matches "A{X}B" at index 0 and "Q{A{X}" at index 2,
					// but not "QA{X}".
					if (finx == 0 || (finx > 0 && SrcStr.charAt(finx - 1)=='{')) {
						find = i;
						find2 = true;
						valinx[valcnt] = i;
						valcnt++;
						pt = reportInfo.body2PosList.GetPointAt(i);
						if (SelHBLine == 0) {
							findRect.left = pt.x;
							findRect.right = pt.y;
						} else {
							findRect.top = pt.x;
							findRect.bottom = pt.y;
						}
					} else if (find2) {
						// Matches are taken to be consecutive: the scan stops at the first miss
						// after a hit, so a later matching entry separated by a gap is never
						// collected.
						break;
					}
				}
			} else if (!first && FindStr.length() > 0) {
				int tmpcnt = 0;
				for (i = 0; i < valcnt; i++) {
					String SrcStr = reportInfo.body2ValList.GetStringAt(valinx[i]);
					finx = SrcStr.indexOf(FindStr.toString());
					if (finx == 0 || (finx > 0 && SrcStr.charAt(finx - 1)=='{')) {
						find = valinx[i];
						find2 = true;
						pt = reportInfo.body2PosList.GetPointAt(valinx[i]);
						if (SelHBLine == 0) {
							findRect.left = pt.x;
							findRect.right = pt.y;
						} else {
							findRect.top = pt.x;
							findRect.bottom = pt.y;
						}
						// The surviving indices are packed in place. This is sound because tmpcnt
						// never exceeds i.
						valinx[tmpcnt] = valinx[i];
						tmpcnt++;
					} else if (find2) {
						break;
					}
				}
				valcnt = tmpcnt;
			}
			// A key that matches nothing, or builds an empty string, ends the loop. find and
			// findRect then keep the result of the last key that did match, so a partial match
			// still inserts after that entry. If the very first key fails, find stays -1 and the
			// method returns false.
			if (!find2)
				break;
		}
		
		if (find < 0) {
			return (false);
		}
		iMarkedChild = 0;
		//
		// 표개체 및 머리몸체개체들에 대한 단일 또는 복수선택
		cell = cheader;
		while (cell != null) {
			if (SelHBLine == 0) {
				if (cell.pObj._ObjRect.left >= findRect.left
						&& cell.pObj._ObjRect.right <= findRect.right) {
					// A cell starting exactly on the span's left edge and ending above the header
					// bottom is marked only when its left line reaches down to the header bottom.
					if ((cell.pObj._ObjRect.left == findRect.left) && cell.pObj._ObjRect.bottom < R.bottom) {
						if (cell.left._ObjRect.bottom >= R.bottom) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					} else {
						cell.pObj._MarkFlag = 1;
						iMarkedChild++;
					}
				}
			} else {
				if (cell.pObj._ObjRect.top >= findRect.top
						&& cell.pObj._ObjRect.bottom <= findRect.bottom) {
					cell.pObj._MarkFlag = 1;
					iMarkedChild++;
				}
			}

			cell = cell.fw;
		}

		// This is the number of cells marked before the insert. It bounds how many header cells
		// can be collected into tmpCell.
		totcell = iMarkedChild;
		//
		// 표개체 및 머리몸체개체들에 대한 삽입
		if (BodyTable2[0].SelHBLine == 0) {
			_AttrUp = BodyTable2[0].vheader._Attribute;
			_AttrDownV = BodyTable2[0].vheader._AttributeDown;
			_AttrUpV = BodyTable2[0].vheader._AttributeUp;
		} else {
			_AttrUp = BodyTable2[0].hheader._Attribute;
			_AttrDownV = BodyTable2[0].hheader._AttributeDown;
			_AttrUpV = BodyTable2[0].hheader._AttributeUp;
		}

		if (SelHBLine == 0) {
			// If the insert fails, nothing in the value or position lists has been changed yet.
			if (Tbl_InsertColumn(tMsg, (byte) 1, false) == false) {
				_UnMarking();
				return (false);
			}
		} else {
			if (Tbl_InsertRow(tMsg, (byte) 1, false) == false) {
				_UnMarking();
				return (false);
			}
		}

		// Marks are cleared on both the failure and the success path, because later marking passes
		// count afresh.
		_UnMarking();
		if (SelHBLine == 0) {
			pt.x = findRect.left;
			pt.y = findRect.right;
		} else {
			pt.x = findRect.top;
			pt.y = findRect.bottom;
		}

		InsertBody2ValList();
		pt2 = pt;

		// 마지막에 추가된 항목을 찾은 항목 다음 자리로 옮긴다.
		int nSize = reportInfo.body2ValList.GetSize();
		String FindStr2 = reportInfo.body2ValList.GetStringAt(nSize - 1);
		reportInfo.body2ValList.RemoveAt(nSize - 1);
		reportInfo.body2ValList.InsertAt(find + 1, FindStr2);

		reportInfo.body2PosList.InsertAt(find + 1, pt);
		//

		nSize = reportInfo.body2PosList.GetSize();

		int offset = pt.y - pt.x;
		// The loop starts at the entry just inserted at find+1, so that copy moves one span width
		// past the found span. Every later entry moves by the same width. For example, a found
		// span 100..160 gives offset 60, the new entry becomes 160..220, and an entry at 160..200
		// becomes 220..260.
		for (i = find + 1; i < nSize; i++) {
			pt = reportInfo.body2PosList.GetPointAt(i);
			pt.x = pt.x + offset;
			pt.y = pt.y + offset;
			reportInfo.body2PosList.SetAt(i, pt);
		}

		nSize = reportInfo.sum2PosList.GetSize();
		tmpValue = new SQL2C();
		for (i = 0; i < nSize; i++) {
			RECT srect = reportInfo.sum2PosList.GetRectAt(i);
			// Summary positions starting at or after pt2.x move by the same width as the body
			// positions.
			if (srect.left >= pt2.x) {
				srect.left += offset;
				srect.right += offset;
				reportInfo.sum2PosList.SetAt(i, srect);
			}
		}

		// 본체표와 모임표의 내용을 처리(병합셀 병합성질 및 변수칸내용재설정)
		Table BTable = BodyTable2[0];
		if (BTable.SelHBLine == 0) {
			hline = BTable.hheader;
			// The boundary is the first line with bit 0x01 set in F_HBLine. If no line has it, the
			// last line in the chain is used. Cells on the data side of it get empty text below,
			// and only cells on the header side are kept for the merge check.
			while (hline.fw != null) {
				if ((hline.F_HBLine & 0x01) > 0)
					break;
				hline = hline.fw;
			}
		} else {
			vline = BTable.vheader;
			while (vline.fw != null) {
				if ((vline.F_HBLine & 0x01) > 0)
					break;
				vline = vline.fw;
			}
		}

		tmpCell = (TblCell[]) new TblCell[totcell + 1];
		totcell = 0;

		pt = reportInfo.body2PosList.GetPointAt(find + 1);

		cell2 = cheader;
		
l4:		for (cell = BTable.cheader; cell != null; cell = cell.fw) {
			if ((cell.pObj._Name == 20) || (cell.pObj._Name == 21)|| (cell.pObj._Name == 31)
					|| Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
				// When the previous search ran off the end, the next source cell searches again
				// from the head of the chain.
				if (cell2 == null){
					cell2 = cheader;
				}
				if (SelHBLine == 0) {
					while (cell2 != null) {
						if (cell2.pObj._ObjRect.left >= pt.x && cell2.pObj._ObjRect.right <= pt.y
								&& cell.pObj._ObjRect.top == cell2.pObj._ObjRect.top
								&& cell.pObj._ObjRect.bottom == cell2.pObj._ObjRect.bottom) {
							break;
						}
						cell2 = cell2.fw;
					}
					if(cell2 == null){
						continue l4;
					}

					pTmp = (HTE_Frame) cell.pObj;

					pTmp._ExeMsg(1106, MsgStr);
					pData = MsgStr.SLParam;
					tmpHyperlink = null;
					tmpValue._SQLType = 0;
					// Cells on the data side of the boundary get no copied text, only the source's
					// backup string if one exists. Hyperlink and background colour are carried
					// only for header-side cells.
					if (cell2.pObj._ObjRect.top >= hline._Start.y) {
						pData = "";
					} else {
						if (pTmp._Hyperlink != null) {
							tmpHyperlink = pTmp._Hyperlink._UndoObject();
							m_dwBakColorSave = pTmp.m_dwBakColor;
						}
					}
					// 머리셀들을 tmpCell에 보관.
					if (cell2.pObj._ObjRect.bottom <= hline._Start.y) {
						tmpCell[totcell] = cell2;
						totcell++;
					}

					pTmp = (HTE_Frame) cell2.pObj;
					if (pData.length() == 0
							&& ((HTE_Frame) cell.pObj).lpBackupStr != null) {
						pTmp._SetString(((HTE_Frame) cell.pObj).lpBackupStr, 1,
								1, false);
					} else {
						pTmp._SetString(pData, 1, 1, false);
					}
					// An existing hyperlink on the target is replaced, but none is added where the
					// target has none. The background colour is copied whenever the source had a
					// link.
					if (tmpHyperlink != null) {
						if (pTmp._Hyperlink != null) {
							pTmp._Hyperlink = (KHyperLink) tmpHyperlink;
						}
						pTmp.m_dwBakColor = m_dwBakColorSave;
					}
					if (pTmp.m_braille != null) {
						pTmp.m_braille = pTmp.m_braille._UndoObject();
					}

					// The search for the next source cell resumes after this target. This relies
					// on both cell chains being in the same order.
					cell2 = cell2.fw;
				} else { //SelHBLine==1 1열단위로 선택 중복되는 행 보충.
					for (; cell2 != null; cell2 = cell2.fw) {
						if (cell2.pObj._ObjRect.top >= pt.x && cell2.pObj._ObjRect.bottom <= pt.y) {
							if (cell.pObj._ObjRect.left != cell2.pObj._ObjRect.left
									|| cell.pObj._ObjRect.right != cell2.pObj._ObjRect.right) {
								continue;
							}

							pTmp = (HTE_Frame) cell.pObj;

							pTmp._ExeMsg(1106, MsgStr);
							pData = MsgStr.SLParam;
							tmpHyperlink = null;
							if (cell2.pObj._ObjRect.left >= vline._Start.x) {
								pData = "";
							} else {
								if (pTmp._Hyperlink != null) {
									tmpHyperlink = pTmp._Hyperlink._UndoObject();
									m_dwBakColorSave = pTmp.m_dwBakColor;
								}
							}
							pTmp = (HTE_Frame) cell2.pObj;
							if (pData.length() == 0
									&& ((HTE_Frame) cell.pObj).lpBackupStr != null) {
								pTmp._SetString(
										((HTE_Frame) cell.pObj).lpBackupStr, 1,
										1, false);
							} else {
								pTmp._SetString(pData, 1, 1, false);
							}
							if (tmpHyperlink != null) {
								if (pTmp._Hyperlink != null) {
									pTmp._Hyperlink = (KHyperLink) tmpHyperlink;
								}
								pTmp.m_dwBakColor = m_dwBakColorSave;
							}
							if (pTmp.m_braille != null) {
								pTmp.m_braille = pTmp.m_braille._UndoObject();
							}

							if (cell2.pObj._ObjRect.right <= vline._Start.x) {
								tmpCell[totcell] = cell2;
								totcell++;
							}

							cell2 = cell2.fw;

							// Each source cell fills at most one target cell.
							break;
						}
					}
				}
			}
		}

		BTable = BodyTable[0];
		BTable.iMarkedChild = 0;
		cell = BTable.cheader;
		while (cell != null) {
			// In BodyTable[0] the value 1 selects the left/right span (column insert). This is the
			// reverse of this table's own test, where 0 means columns.
			if (BTable.SelHBLine == 1) {
				if (cell.pObj._ObjRect.left >= findRect.left
						&& cell.pObj._ObjRect.right <= findRect.right) {
					cell.pObj._MarkFlag = 1;
					BTable.iMarkedChild++;
				}
			} else {
				if (cell.pObj._ObjRect.top >= findRect.top
						&& cell.pObj._ObjRect.bottom <= findRect.bottom) {
					cell.pObj._MarkFlag = 1;
					BTable.iMarkedChild++;
				}
			}
			cell = cell.fw;
		}

		BTable._AttrUp = _AttrUp;
		BTable._AttrDownV = _AttrDownV;
		BTable._AttrUpV = _AttrUpV;

		if (BTable.SelHBLine == 1) {
			BTable.Tbl_InsertColumn(tMsg, (byte) 1, true);
		} else {
			BTable.Tbl_InsertRow(tMsg, (byte) 1, true);
		}

		BTable._UnMarking();

		// 모임표들의 개체들에 대한 자리를 처리
		POINT cpt = new POINT();
		check = -1;
		boolean chkprv = false;
		nSize = reportInfo.sum2PosList.GetSize();
		mSTInxArray = "";
		for (i = 0; i < nSize; i++) {
			RECT srect = reportInfo.sum2PosList.GetRectAt(i);
			// srect.top is used as an index into SumTable2, not as a coordinate.
			if (this.SumTable2[srect.top]._PrevInsert == 0) { 
				mSTInxStr = "[" + srect.top + "]"; 
				// The index is bracketed so "[1]" is not found inside "[12]". Each summary table
				// is refreshed at most once, and only for positions at or after the end of the new
				// span. Tables with _PrevInsert set are skipped.
				if (srect.left >= pt.y
						   && mSTInxArray.contains(mSTInxStr) == false
						   && srect.top != check
						   ) {
					     mSTInxArray += mSTInxStr; 
					     check = srect.top; 
					     cpt.x = srect.left; 
					     cpt.y = srect.right;
					     Tbl_SumFieldSetDataPTCT(Msg, cpt, (byte) 1, 0);
				}
			}

			else {
				chkprv = true;
			}
		}

		// 돌림표의 내용을 처리(변수칸내용재설정)
		STable = this.BodyTable2[1];
		Table STable2 = BodyTable[0];

		// Cells outside this header area are the ones whose content is copied below.
		R = GetHederRect(STable);  // 돌림표의 머리자리를 얻는다.
		
		cell = STable.cheader;
		while (cell != null) {
			if (((cell.pObj._Name == 20)
					|| (cell.pObj._Name == 21) || (cell.pObj._Name == 31)
					|| Global.OBJKIND_FORMFIELD(cell.pObj._Name))
					&& dc._IntersectRect(interR, cell.pObj._ObjRect, R) == 0
					&& (cell.pObj.lpVariable != null
							|| cell.pObj.lpSummarize != null || ((HTE_Frame) cell.pObj).numCondStr > 0)) {

				pTmp = (HTE_Frame) cell.pObj;

				pTmp._ExeMsg(1106, MsgStr);
				if (pTmp._Hyperlink != null) {
					tmpHyperlink = (KHyperLink) pTmp._Hyperlink._UndoObject();
					m_dwBakColorSave = pTmp.m_dwBakColor;
				} else {
					tmpHyperlink = null;
				}

				// The value is reset for each source cell so a type-100 value from an earlier cell
				// is never carried over.
				tmpValue._SQLType = 0;
				tmpValue._str = null;
				if (pTmp._Value._SQLType == 100) {
					tmpValue = (SQL2C) pTmp._Value.clone();
				}

				pData = MsgStr.SLParam;
				pTmp = null;

				// 현재 돌림머리와 동일한 성질의 돌림머리를 찾는다(비교판단기준참고)
l2:				for (cell2 = STable2.cheader; cell2 != null; cell2 = cell2.fw) {
					if ((cell.pObj._Name != 20)
							&& (cell.pObj._Name != 21) && (cell.pObj._Name != 31)
							&& !Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
						continue;
					}
					
					if (STable2.SelHBLine == 1) {
						// 시작렬과 마감렬이 모두 셀의 자리범위에 존재하는가?
						if (cell2.pObj != null && cell2.pObj._ObjRect.left >= pt.x && cell2.pObj._ObjRect.right <= pt.y) {
							// 새로운 항목변수명과 동일한 항목변수명을 가진 돌림머리셀
							if (cell.pObj.lpVariable != null && cell2.pObj.lpVariable != null && cell.pObj.lpVariable.equalsIgnoreCase(cell2.pObj.lpVariable)) {
								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._SetString(pData, 1, 1, false);
								break l2;
							}
							// 새로운 요약분석식과 동일한 요약분석식명령을 가진 셀
							if (cell2.pObj.lpSummarize != null && cell.pObj.lpSummarize != null && cell.pObj.lpSummarize.equalsIgnoreCase(cell2.pObj.lpSummarize)) {
								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._SetString(pData, 1, 1, false);
								break l2;
							}
							// 첫번째 조건식의 값문자렬에 대한 비교
							if (cell2.pObj != null
									&& cell2.pObj._ObjRect.left >= pt.x
									&& cell2.pObj._ObjRect.right <= pt.y
									&& ((HTE_Frame) cell.pObj).numCondStr > 0
									&& ((HTE_Frame) cell2.pObj).numCondStr > 0
									&& ((HTE_Frame) cell.pObj).numCondStr == ((HTE_Frame) cell2.pObj).numCondStr 
									&& ((HTE_Frame) cell.pObj).lpCondListStr[0]._ValueStr.equalsIgnoreCase(((HTE_Frame) cell2.pObj).lpCondListStr[0]._ValueStr) ) {
								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._SetString(pData, 1, 1, false);
								break l2;
							}
						}
					} else {
						// 시작행과 마감행이 모두 셀의 자리범위에 존재하는가?
						if (cell2.pObj != null && cell2.pObj._ObjRect.top >= pt.x && cell2.pObj._ObjRect.bottom <= pt.y) {
							// 새로운 항목변수명과 동일한 항목변수명을 가진 돌림머리셀
							if (cell.pObj.lpVariable != null && cell2.pObj.lpVariable != null && cell.pObj.lpVariable.equalsIgnoreCase(cell2.pObj.lpVariable)) {
								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._SetString(pData, 1, 1, false);
								break l2;
							}
							// 새로운 요약분석식과 동일한 요약분석식명령을 가진 셀
							if (cell2.pObj.lpSummarize != null && cell.pObj.lpSummarize != null && cell.pObj.lpSummarize.equalsIgnoreCase(cell2.pObj.lpSummarize)) {
								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._SetString(pData, 1, 1, false);
								break l2;
							}
							// 첫번째 조건식의 값문자렬에 대한 비교
							if (cell2.pObj != null
									&& cell2.pObj._ObjRect.top >= pt.x
									&& cell2.pObj._ObjRect.bottom <= pt.y
									&& ((HTE_Frame) cell.pObj).numCondStr > 0
									&& ((HTE_Frame) cell2.pObj).numCondStr > 0
									&& ((HTE_Frame) cell.pObj).numCondStr == ((HTE_Frame) cell2.pObj).numCondStr 
									&& ((HTE_Frame) cell.pObj).lpCondListStr[0]._ValueStr.equalsIgnoreCase(((HTE_Frame) cell2.pObj).lpCondListStr[0]._ValueStr) ) {
								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._SetString(pData, 1, 1, false);
								break l2;
							}
						}
					}
				}

				if (pTmp != null && tmpHyperlink != null) {
					pTmp._Hyperlink = (KHyperLink) tmpHyperlink;
					pTmp.m_dwBakColor = m_dwBakColorSave;
				}
				if (pTmp != null && pTmp.m_braille != null) {
					pTmp.m_braille = pTmp.m_braille._UndoObject();
				}
				
				// The cloned value goes only to the matched target cell and is then cleared.
				if (pTmp != null && tmpValue._SQLType == 100) {
					pTmp._Value = (SQL2C) tmpValue.clone();
					tmpValue._str = null;
					tmpValue._SQLType = 0;
				}
			}
			cell = cell.fw;
		}

		// 새로운 선택을 끝내고 병합속성을 검열한다.
		if (SelHBLine == 0) {
			for (i = 0; i < totcell; i++) {
				cell = tmpCell[i];

				// Cells of these object kinds, and cells without a merge flag, are never merged.
				if (cell.pObj._Name != 23
						&& cell.pObj._Name != 49
						&& cell.pObj._Name != 28
						&& cell.pObj._Name != 29
						&& cell.pObj._Name != 45
						&& cell.pObj._Name != 44
						&& cell.pObj._Name != 46
						&& cell.pObj._Name != 47
						&& cell.bMergeFlag > 0
						) {
					// 왼쪽에 이웃한 셀과 비교한다.
					cell2 = cell.bw;
					
					// The left neighbour must have the same top and bottom and end exactly where
					// this cell begins.
					if (cell2 != null
							&& (cell2.bMergeFlag > 0)
							&& cell2.pObj != null
							&& cell.pObj != null
							&& (cell2.pObj._ObjRect.top == cell.pObj._ObjRect.top
								&& cell2.pObj._ObjRect.bottom == cell.pObj._ObjRect.bottom)
							&& (cell2.pObj._ObjRect.right == cell.pObj._ObjRect.left)) {
						if (cell.bMergeFlag == 2 && cell2.bMergeFlag == 2) {
							cell.bMergeFlag = 2;
						} else if (cell2.F_HBCell != 2 && cell.F_HBCell != 2) {
							// With neither cell flagged 2 in F_HBCell, merging needs the same
							// variable or the same summary expression.
							if ((cell2.pObj.lpVariable == null || cell.pObj.lpVariable == null
									|| !cell2.pObj.lpVariable.equalsIgnoreCase(cell.pObj.lpVariable))
									&& (cell2.pObj.lpSummarize == null || cell.pObj.lpSummarize == null
									|| !cell2.pObj.lpSummarize.equalsIgnoreCase(cell.pObj.lpSummarize))) {
								continue;
							}

							pTmp = (HTE_Frame) cell.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							pData = MsgStr.SLParam;
							pTmp = (HTE_Frame) cell2.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							pData2 = MsgStr.SLParam;
							  
							if (reportInfo.isSumDataMatchCase) {
								// Both texts empty, different texts, or a left text that is only a
								// line break all prevent the merge.
								if ((pData.length() == 0 && pData2.length() == 0) 
										|| !pData.equals(pData2)
										|| pData2.equalsIgnoreCase("\r\n")
										|| pData2.equalsIgnoreCase("\r")
										|| pData2.equalsIgnoreCase("\n")) {
									continue;
								}
							} else if (!reportInfo.isSumDataMatchCase) {
								if ((pData.length() == 0 && pData2.length() == 0) 
										|| !pData.equalsIgnoreCase(pData2)
										|| pData2.equalsIgnoreCase("\r\n")
										|| pData2.equalsIgnoreCase("\r")
										|| pData2.equalsIgnoreCase("\n")) {
									continue;
								}
							}

							// A cell with a reference field does not merge when
							// Tbl_CheckResetField2 reports a reset.
							if (cell.pReferField != null && Tbl_CheckResetField2(Msg, cell) > 0) {
								continue;
							}
						} else if (cell2.F_HBCell == 2 && cell.F_HBCell != 2) {
							pTmp = (HTE_Frame) cell.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							pData = MsgStr.SLParam;

							pTmp = (HTE_Frame) cell2.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							pData2 = MsgStr.SLParam;
							
							if (reportInfo.isSumDataMatchCase) {
								if (!pData.equals(pData2)) {
									// If the texts differ, the flagged left cell takes the new
									// cell's text only while it is still marked as previously
									// inserted. Otherwise no merge happens.
									if (cell2._PrevInsert>0) {
										pTmp._SetString(pData,1,1,false);
									} else {
										continue;
									}
								}
							} else if (!reportInfo.isSumDataMatchCase) {
								if (!pData.equalsIgnoreCase(pData2)) {
									if (cell2._PrevInsert > 0) {
										pTmp._SetString(pData, 1, 1, false);
									} else {
										continue;
									}
								}
							}
						} else if ((cell2.F_HBCell == 2 && cell.F_HBCell == 2)
							|| (cell2.F_HBCell != 2 && cell.F_HBCell == 2)) {
							pTmp = (HTE_Frame) cell.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							pData = MsgStr.SLParam;

							pTmp = (HTE_Frame) cell2.pObj;
							pTmp._ExeMsg(1106, MsgStr);
							pData2 = MsgStr.SLParam;
							
							if (reportInfo.isSumDataMatchCase) {
								if (!pData.equals(pData2)) {
									continue;
								}
							} else if (!reportInfo.isSumDataMatchCase) {
								if (!pData.equalsIgnoreCase(pData2)) {
									continue;
								}
							}
							
							if (cell.pReferField != null && Tbl_CheckResetField2(Msg, cell) > 0) {
								continue;
							}
						}
						
						// 여기까지 왔다면 두 개의 셀은 병합가능하게 된다.
						RECT rMarked = new RECT(cell2.pObj._ObjRect);
						rMarked.right = cell.pObj._ObjRect.right;
						Tbl_MergeTwoCells(cell2, cell, rMarked, 0);
						if (cell2._PrevInsert > 0)
							cell2._PrevInsert = 0;
					}
				}
			}
		} 
		else {
			for (i = 0; i < totcell; i++) {
				cell = tmpCell[i];

				if (cell.pObj._Name != 23
						&& cell.pObj._Name != 49
						&& cell.pObj._Name != 28
						&& cell.pObj._Name != 29
						&& cell.pObj._Name != 45
						&& cell.pObj._Name != 44
						&& cell.pObj._Name != 46
						&& cell.pObj._Name != 47
						&& cell.bMergeFlag > 0) 
				{
					// 위쪽으로 이웃한 셀을 찾는다.
					for (cell2 = cell.bw; cell2 != null; cell2 = cell2.bw) {
						// In row mode a failed test moves on to an earlier cell rather than to the
						// next collected cell. Only a merge ends the backward search.
						if (cell2.bMergeFlag > 0
								&& cell2.pObj != null
								&& cell.pObj != null
								&& cell2.pObj._ObjRect.left == cell.pObj._ObjRect.left
								&& cell2.pObj._ObjRect.right == cell.pObj._ObjRect.right
								&& cell2.pObj._ObjRect.bottom == cell.pObj._ObjRect.top) 
						{
							if (cell.bMergeFlag == 2 && cell2.bMergeFlag == 2) {
								cell.bMergeFlag = 2;
							} else if ((cell2.F_HBCell != 2 && cell.F_HBCell != 2)) {
								if ((cell2.pObj.lpVariable == null || cell.pObj.lpVariable == null
										|| !cell2.pObj.lpVariable.equalsIgnoreCase(cell.pObj.lpVariable))
										&& (cell2.pObj.lpSummarize == null || cell.pObj.lpSummarize == null
										|| !cell2.pObj.lpSummarize.equalsIgnoreCase(cell.pObj.lpSummarize))) {
									continue;
								}

								pTmp = (HTE_Frame) cell.pObj;
								pTmp._ExeMsg(1106, MsgStr);
								pData = MsgStr.SLParam;

								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._ExeMsg(1106, MsgStr);
								pData2 = MsgStr.SLParam;

								if (reportInfo.isSumDataMatchCase) {
									if ((pData.length() == 0 && pData2.length() == 0) 
											|| !pData.equals(pData2)
											|| pData2.equalsIgnoreCase("\r\n")
											|| pData2.equalsIgnoreCase("\r")
											|| pData2.equalsIgnoreCase("\n")
											) {
										continue;
									}
								} else if (!reportInfo.isSumDataMatchCase) {
									if ((pData.length() == 0 && pData2.length() == 0) 
											|| !pData.equalsIgnoreCase(pData2)
											|| pData2.equalsIgnoreCase("\r\n")
											|| pData2.equalsIgnoreCase("\r")
											|| pData2.equalsIgnoreCase("\n")
											) {
										continue;
									}
								}
								
								if (cell.pReferField != null && Tbl_CheckResetField2(Msg, cell) > 0) {
									continue;
								}
							} else if (cell2.F_HBCell == 2 && cell.F_HBCell != 2) {
								pTmp = (HTE_Frame) cell.pObj;
								pTmp._ExeMsg(1106, MsgStr);
								pData = MsgStr.SLParam;

								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._ExeMsg(1106, MsgStr);
								pData2 = MsgStr.SLParam;
								if (reportInfo.isSumDataMatchCase) {
									if (!pData.equals(pData2) ) {
										if (cell2._PrevInsert > 0) {
											pTmp._SetString(pData, 1, 1, false);
										} else {
											continue;
										}
									}
								} else if (!reportInfo.isSumDataMatchCase) {
									if (!pData.equalsIgnoreCase(pData2)) {
										if (cell2._PrevInsert > 0) {
											pTmp._SetString(pData, 1, 1, false);
										} else {
											continue;
										}
									}
								}
								 
							} else if ((cell2.F_HBCell == 2 && cell.F_HBCell == 2)
									|| (cell2.F_HBCell != 2 && cell.F_HBCell == 2)) {
								pTmp = (HTE_Frame) cell.pObj;
								pTmp._ExeMsg(1106, MsgStr);
								pData = MsgStr.SLParam;

								pTmp = (HTE_Frame) cell2.pObj;
								pTmp._ExeMsg(1106, MsgStr);
								pData2 = MsgStr.SLParam;
								
								if (reportInfo.isSumDataMatchCase) {
									if (!pData.equals(pData2)) {
										continue;
									}
								} else if (!reportInfo.isSumDataMatchCase) {
									if (!pData.equalsIgnoreCase(pData2)) {
										continue;
									}
								}
								 
								if (cell.pReferField != null && Tbl_CheckResetField2(Msg, cell) > 0) {
									continue;
								}
							}

							RECT marked = new RECT(cell2.pObj._ObjRect);
							marked.bottom = cell.pObj._ObjRect.bottom;
							
							Tbl_MergeTwoCells(cell2, cell, marked, 1);

							if (cell2._PrevInsert > 0) {
								cell2._PrevInsert = 0;
							}
							break;
						}
					}
				}
			}
		}
		
		if (SumFlag) {
			// Only every fifth entry of SumTable is extended.
			for (i = 0; i < curSumTable; i += 5) {
				BTable = SumTable[i];

				BTable.iMarkedChild = 0;
				cell = BTable.cheader;
				while (cell != null) {
					if (BTable.SelHBLine == 1) {
						if (cell.pObj._ObjRect.left >= findRect.left
								&& cell.pObj._ObjRect.right <= findRect.right) {
							cell.pObj._MarkFlag = 1;
							BTable.iMarkedChild++;
						}
					} else {
						if (cell.pObj._ObjRect.top >= findRect.top
								&& cell.pObj._ObjRect.bottom <= findRect.bottom) {
							cell.pObj._MarkFlag = 1;
							BTable.iMarkedChild++;
						}
					}
					cell = cell.fw;
				}

				BTable._AttrUp = _AttrUp;
				BTable._AttrDownV = _AttrDownV;
				BTable._AttrUpV = _AttrUpV;

				if (BTable.SelHBLine == 1) {
					BTable.Tbl_InsertColumn(tMsg, (byte) 1, true);
				} else {
					BTable.Tbl_InsertRow(tMsg, (byte) 1, true);
				}
				BTable._UnMarking();
			}
		}

		return (true);
	}
}
