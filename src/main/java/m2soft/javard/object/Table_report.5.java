package m2soft.javard.object;

import java.io.IOException;
import java.util.ArrayList;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

public abstract class Table_report extends Table_base {

	/**
	 * Body rows (whichTable > 0) go under the innermost open sum level, or under the root when no
	 * sum level is open. Sum rows attach each finished level to the level above it.
	 */
	public void Tbl_InsertSumRowIntoGridDataForTree(int inx, int whichTable) {
		Table STable;
		int i;

		if (whichTable > 0) {

			STable = BodyTable[curBodyTable - 1];
			GridData parentTreeGrid;

			if (curSumTable == 0) {
				/* root */
				parentTreeGrid = gridData;
			} else {
				parentTreeGrid = SumTable[curSumTable - 1].gridData;
			}
			// When the body table shares the root's node, a childless clone is added instead, so
			// the node never ends up in its own children list.
			if (gridData == STable.gridData) {
				GridData tmpGridData = STable.gridData.clone();
				tmpGridData.setChildren(null);
				parentTreeGrid.getChildren().add(tmpGridData);
				STable.gridData.setData(null);
			} else {
				parentTreeGrid.getChildren().add(STable.gridData);
			}

			// A fresh node keeps later rows from piling into the node that was just attached.
			STable.gridData = new GridData(new ArrayList<>(), new ArrayList<>());

		} else {
			if (curSumTable == 0) {
				return;
			}
			if (SumTable[inx].gridData == null || SumTable[inx].gridData.data.size() == 0) {
				return;
			}
			// Going from the innermost level outward matters. Each inner node is attached to its
			// parent before the parent is replaced. Ascending order would attach it to an empty
			// node.
			for (i = curSumTable - 1; i >= inx; i--) {
				STable = SumTable[i];
				GridData parentTreeGrid = (i == 0) ? gridData : SumTable[i - 1].gridData;

				parentTreeGrid.getChildren().add(STable.gridData);
				STable.gridData = new GridData(new ArrayList<>(), new ArrayList<>());
			}
		}
	}

	/**
	 * This is the flat variant. Every level is cloned straight onto the root, and setSumIdx
	 * records which level it came from.
	 */
	public void Tbl_InsertSumRowIntoGridData(int inx, int whichTable) {
		GridData parentTreeGrid = this.gridData;
		Table STable;
		int i;

		if (whichTable > 0) {
			STable = BodyTable[curBodyTable - 1];
			GridData tmpGridData = (GridData) STable.gridData.clone();
			tmpGridData.setChildren(null);
			parentTreeGrid.getChildren().add(tmpGridData);
			STable.gridData = new GridData(new ArrayList<>(), new ArrayList<>());

		} else {

			if (curSumTable == 0) {
				return;
			}
			if (SumTable[inx].gridData == null || SumTable[inx].gridData.data.size() == 0) {
				return;
			}
			for (i = curSumTable - 1; i >= inx; i--) {
				STable = SumTable[i];
				GridData tmpGridData = (GridData) STable.gridData.clone();
				tmpGridData.setSumIdx(i);
				tmpGridData.setChildren(null);
				parentTreeGrid.getChildren().add(tmpGridData);
				STable.gridData = new GridData(new ArrayList<>(), new ArrayList<>());
			}
		}
	}

	/**
	 * Returns true when the row should not be inserted because its tree node is closed.
	 *
	 * @param inx
	 * @param whichTable
	 * @return boolean
	 */
	public boolean Tbl_IsSkipInserting(int inx, int whichTable) {
		boolean isOpened;
		try {
			// Sum rows only peek at openedList. A body row that follows a sum row first drops the
			// entry that the sum row read.
			if (reportInfo.prevTable != -1 && reportInfo.prevTable > 0 && whichTable == 0) {
				openedList.poll(); // 1개의 리스트 삭제
			}
			isOpened = openedList.get(0);
			if (whichTable == 0) {
				reportInfo.prevOpened = isOpened;
				openedList.poll(); // 1개의 리스트 삭제
			}
			reportInfo.prevTable = whichTable;

			if (isOpened) {
				return false;
			} else {
				return true;
			}
		} catch (Exception ex) {
			String strErrorMsg = "[TreeGrid] Skip Inserting a row Exception " + ex.getMessage();
			CxLogger.getInstance().MessageBoxRD(strErrorMsg, Global.msgTitle, 2, ex);
			return false;
		}
	}

	/**
	 * Applies form field attributes to the cell's object when it is a form field.
	 *
	 * @param Msg
	 * @param cell
	 * @return
	 * @throws Exception
	 */
	protected boolean changeFormInfo(TMessage Msg, TblCell cell) throws Exception {
		HTE_Text obj;

		if (reportInfo.formFieldAttrMap != null) {
			if (Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
				obj = (HTE_Text) cell.pObj;
				return obj.changeFormInfo(Msg);
			}
		}

		return false;

	}

	/**
	 * Increments the repeat count stored for the given table id.
	 *
	 * @param tableId
	 */
	private void IncreaseRepeatTableValue(String tableId) {
		int rValue;

		if ((tableId == null) || (tableId.length() == 0)) {
			return;
		}

		if (reportInfo.repeatTableMap.containsKey(tableId)) {
			// The old count is removed and stored again plus one. A new id starts at 1.
			rValue = reportInfo.repeatTableMap.remove(tableId);
			rValue++;
		} else {
			rValue = 1;
		}
		reportInfo.repeatTableMap.put(tableId, rValue);
	}

	/**
	 * 첫문자가 @일 경우 @숫자@ 형식의 숫자 인덱스를 반환한다. 없으면 -1.
	 *
	 * @param text String
	 * @return int
	 */
	public int GetlpVariableIndex(String text) {
		String pVar;
		int ixnext;
		int ix = -1;
		if ((text != null) && (text.length() > 0) && (text.charAt(0) == '@')) {
			ixnext = text.indexOf('@', 1);
			if (ixnext != -1) {
				pVar = ((text.substring(1, ixnext)));
			} else {
				pVar = ((text.substring(1)));
			}
			// For example, "@12@" gives 12 and "ABC" gives -1. A non-numeric part such as "@x@"
			// throws NumberFormatException.
			ix = Integer.parseInt(pVar);
		}
		return ix;
	}

	/**
	 * 첫문자가 @일 경우 파일변수@필드변수 인지 검사한다.
	 *
	 * @param text String
	 * @param pVarStr STR
	 * @return int
	 */
	public int GetlpVariableIndex(String text, STR pVarStr) {
		String pVar;
		int ixnext;
		int ix = -1;
		if ((text != null) && (text.length() > 0) && (text.charAt(0) == '@')) {
			ixnext = text.indexOf('@', 1);
			if (ixnext != -1) {
				pVar = (text.substring(1, ixnext));
				// "@3@AMT" returns 3 with pVarStr "AMT". "@5" returns 5 with pVarStr null. Text
				// not starting with '@' returns -1 and passes through unchanged.
				pVarStr.s = (text.substring(ixnext + 1));
			} else {
				pVar = (text.substring(1));
				pVarStr.s = (null);
			}
			ix = Integer.parseInt(pVar);
		} else {
			pVarStr.s = (text);
		}
		return ix;
	}

	/**
	 * Tbl_CheckSumVar
	 *
	 * @param Msg TMessage
	 * @param inx int
	 * @param NextRec byte
	 * @return int
	 */
	public int Tbl_CheckSumVar(TMessage Msg, int inx, byte NextRec) {
		RWCOLINFO col = (RWCOLINFO) Msg.OWParam;
		int i, retval;
		String pVar;
		Table STable;
		TblCell cell;
		RWArrayString pGroupBreak;
		String pBreakFormula;
		STR pVarStr;

		// Levels at or beyond curSumTable are not active, so there is no break.
		if (inx >= curSumTable) {
			return 0;
		}

		STable = SumTable[inx];
		pVarStr = new STR();

		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			i = GetlpVariableIndex(cell.pObj.lpVariable, pVarStr);
			pVar = pVarStr.s;

			// 자동 그룹처리
			if ((i >= 2) && (i <= 20)) {
				// With i = 5, this breaks when AddSumCount is 4, 9 and so on, which is every fifth
				// record.
				if ((AddSumCount + 1) %i == 0) {
					return 1;
				}
			} else if (i == 1) {
				if(reportInfo.isLastRecord) {
					return 1;
				}
				if((tblBanbok > 0) && (this.addcount == (tblBanbok - 1))) {// 반복 테이블
					return 1;
				}
				// 그룹필드 처리 부분

				if (documentInfo.bUseSubPage) {
					// The sub-page list is offset by _bCover.
					pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
					pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
				} else {
					pGroupBreak = documentInfo.GroupBreak;
					pBreakFormula = documentInfo._lpBreakFormula;
				}
				if (((pGroupBreak != null) && (pGroupBreak.nbContent > 0)) || (pBreakFormula != null)) {
					if (Tbl_GroupBreak2(Msg)) {
						/*
						 * 그룹 변수에서 리턴한 경우에 discount가 중복되지 않도록 감소시킨다.
						 */
						documentInfo.bDisNum--;
						// 100 tells the caller the break came from the group field, not from a
						// column change.
						return 100;
					}
				}
			}

			if (cell.pObj.lpVariable != null) {
				if(reportInfo.isLastRecord) {
					return 1;
				}
				if ((documentInfo.RemainSumField > 0) || (reportInfo.dispSumAndPageBreak > 0)) {
					return 1;
				}

				// Column 단위 처리 부분
				/* 컬럼 비교 */
				retval = Tbl_CheckColValueChange(pVar, col, (DataRow) (Msg.OLParam), cell.pObj.DateFieldOpt2, NextRec);
				// A negative result means no decision, so the next header cell is checked.
				if (retval >= 0) {
					return retval;
				}
			}
		}
		return 0;
	}

	/*---------------------------------------------------------------------
	   Function: Tbl_SumFieldSetHyperLinkData()
	 ---------------------------------------------------------------------*/
	public boolean Tbl_SumFieldSetHyperLinkData(TMessage Msg, int inx) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		Table STable;
		TblCell cell;
		boolean bflag = false;

		if (documentInfo.m_bHlink == false) {
			return false;
		}

		if (inx >= curSumTable) {
			return false;
		}

		// The display record number is lowered for the hyperlink messages and raised again
		// afterwards, but only if it was above zero, so it never goes negative.
		if (documentInfo.bUseSubPage) {
			if (documentInfo._SubDisplayRecNo > 0) {
				documentInfo._SubDisplayRecNo--;
				bflag = true;
			}
		} else {
			if (documentInfo._DisplayRecNo > 0) {
				documentInfo._DisplayRecNo--;
				bflag = true;
			}
		}

		STable = SumTable[inx];
		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._Hyperlink != null) {
				cell.pObj._ExeMsg(1222, Msg);
			}
		}

		if (documentInfo.bUseSubPage) {
			if (bflag == true) {
				documentInfo._SubDisplayRecNo++;
			}
		} else {
			if (bflag == true) {
				documentInfo._DisplayRecNo++;
			}
		}

		return true;
	}
}
