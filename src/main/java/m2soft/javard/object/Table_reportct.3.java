package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;

public abstract class Table_reportct extends Table_report {
	/**
	 * Splits this table at every line flagged with bit 2 into summary tables and returns false if
	 * a merge or split fails or nothing was produced. With SelHBLine == 1, vertical cuts go to
	 * SumTable and horizontal cuts to SumTable2. Otherwise the roles are swapped and horizontal
	 * cuts go first.
	 */
	public boolean _SeperateSumFieldCT() throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		// tbl is one running counter, so SFInx values keep increasing across both SumTable and
		// SumTable2.
		int count = 0, tbl = 0;
		int[] pLine;
		// These holders are reused by every Tbl_MergeOkay call in both passes.
		OBJ upObj = new OBJ(), leObj = new OBJ(), loObj = new OBJ(), riObj = new OBJ();
		RECT mObj = new RECT();
		TMessage tMsg = new TMessage();
		if (SelHBLine == 1) {
			TblLine vline;
			// The loop stops before the last line, so the last line is never counted as a cut.
			// Afterwards vline is the last line, which closes the final segment.
			for (vline = vheader; vline.fw != null; vline = vline.fw) {
				if ((vline.F_HBLine & 2) > 0)
					count++;
			}
			if (count > 0) {
				pLine = new int[count];
				int i = 0;
				for (vline = vheader; vline.fw != null; vline = vline.fw) {
					if ((vline.F_HBLine & 2) > 0)
						pLine[i++] = vline._Start.x;
				}
				for (i = 0; i < count; i++) {
					int start = pLine[i];
					// 마지막 구간은 마지막 세로선까지
					int end = (i + 1 < count) ? pLine[i + 1] : vline._Start.x;

					TblCell cell;
					for (cell = cheader; cell != null; cell = cell.fw) {
						// Only cells lying wholly inside start..end are marked. A cell crossing a
						// cut is left unmarked.
						if ((cell.pObj._ObjRect.left >= start) && (cell.pObj._ObjRect.right <= end)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}
					int j;
					// Later cut positions are shifted back by the width just handled, so they
					// match the table once this segment has been split off. With cuts at 100, 250,
					// 400, the first segment 100..250 turns the rest into 100 and 250.
					for (j = i + 1; j < count; j++)
						pLine[j] -= end - start;

					if (Tbl_MergeOkay(upObj, leObj, loObj, riObj, mObj, (byte) 0) == false) {
						// Tables already stored in SumTable stay there after this early return.
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}
					Tbl_SplitColumnForAddBody(mObj, tMsg);
					if (reportInfo.splitedTbl == null)
						return false;
					// The array grows in steps of 10, copying the filled slots.
					if (curSumTable >= nbSumTable) {
						nbSumTable += 10;
						Table[] tmpTable = new Table[nbSumTable];
						if (SumTable != null) {
							for (j = 0; j < curSumTable; j++)
								tmpTable[j] = SumTable[j];
						}
						SumTable = tmpTable;
					}
					SumTable[curSumTable] = (Table) reportInfo.splitedTbl;
					SumTable[curSumTable]._HasValue = (byte) (Tbl_CheckCellHasValueCT(curSumTable, 0) == true ? 1 : 0);
					// The scan stops at the first cell with an lpVariable. _HasCondition is 1 only
					// if some cell has one.
					for (cell = SumTable[curSumTable].cheader; cell != null && cell.pObj.lpVariable == null; cell = cell.fw)
						;
					if (cell != null)
						SumTable[curSumTable]._HasCondition = 1;
					else
						SumTable[curSumTable]._HasCondition = 0;
					SumTable[curSumTable].SelHBLine = 0;
					SumTable[curSumTable].SFInx = tbl++;
					if (Tbl_CheckPrevInsert(curSumTable, true) == true) {
						SumTable[curSumTable]._PrevInsert = 1;
						reportInfo.isPrevInsert = true;
						_SumTablePrev = 1;
					}

					for (cell = SumTable[curSumTable].cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._Name != 23 && cell.pObj._Name != 49 &&
							cell.pObj._Name != 28 && cell.pObj._Name != 29 &&
							cell.pObj._Name != 45 && cell.pObj._Name != 44 &&
							cell.pObj._Name != 46 && cell.pObj._Name != 47) {
							((HTE_Frame) cell.pObj)._BackString();
							// Framed cells bound to a variable, a summary or a condition string
							// get an empty string after _BackString.
							if (((HTE_Frame) cell.pObj).bFrameFormat > 0 && (cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null || ((HTE_Frame) cell.pObj).numCondStr > 0))
								((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
						}
					}

					TblLine line;
					for (line = SumTable[curSumTable].vheader; line.fw != null; line = line.fw)
						;
					// The flag is set on the last vertical line of the split-off table.
					line.F_HBLine = 2;

					reportInfo.splitedTbl = null;
					// Each split table is followed by the _UndoObject result, so every segment
					// fills two slots with consecutive SFInx values.
					SumTable[curSumTable + 1] = (Table) SumTable[curSumTable]._UndoObject();
					SumTable[curSumTable + 1].SFInx = tbl++;
					curSumTable += 2;

					// 교차 영역 분할: 다음 3개 테이블 사용
					_SeperateCrossSumFieldCT(SumTable[curSumTable - 2], curSumTable);
					// The cross split fills the next three slots. tbl advances even for null
					// slots, so SFInx stays aligned with slot positions.
					for (j = curSumTable; j < curSumTable + 3; j++) {
						if (SumTable[j] != null)
							SumTable[j].SFInx = tbl;
						tbl++;
					}
					// This skips the three cross slots, so each vertical segment uses five slots
					// in all.
					curSumTable += 3;
				}
			}
			count = 0;
			TblLine hline;
			for (hline = hheader; hline.fw != null; hline = hline.fw) {
				if ((hline.F_HBLine & 2) > 0)
					count++;
			}
			if (count > 0) {
				pLine = new int[count];
				int i = 0;
				for (hline = hheader; hline.fw != null; hline = hline.fw) {
					if ((hline.F_HBLine & 2) > 0)
						pLine[i++] = hline._Start.y;
				}
				for (i = 0; i < count; i++) {
					int start = pLine[i];
					// The final segment ends at the last horizontal line, which the loop above
					// left in hline.
					int end = (i + 1 < count) ? pLine[i + 1] : hline._Start.y;

					TblCell cell;
					for (cell = cheader; cell != null; cell = cell.fw) {
						if ((cell.pObj._ObjRect.top >= start) && (cell.pObj._ObjRect.bottom <= end)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}
					int j;
					for (j = i + 1; j < count; j++)
						pLine[j] -= end - start;

					if (Tbl_MergeOkay(upObj, leObj, loObj, riObj, mObj, (byte) 0) == false) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}
					Tbl_SplitRowForAddBody(mObj, tMsg);
					if (reportInfo.splitedTbl == null)
						return false;
					if (curSumTable2 >= nbSumTable2) {
						nbSumTable2 += 10;
						Table[] tmpTable = new Table[nbSumTable2];
						if (SumTable2 != null) {
							for (j = 0; j < curSumTable2; j++)
								tmpTable[j] = SumTable2[j];
						}
						SumTable2 = tmpTable;
					}
					SumTable2[curSumTable2] = (Table) reportInfo.splitedTbl;
					SumTable2[curSumTable2]._HasValue = (byte) (Tbl_CheckCellHasValueCT(curSumTable2, 1) == true ? 1 : 0);
					for (cell = SumTable2[curSumTable2].cheader; cell != null && cell.pObj.lpVariable == null; cell = cell.fw)
						;
					if (cell != null)
						SumTable2[curSumTable2]._HasCondition = 1;
					else
						SumTable2[curSumTable2]._HasCondition = 0;
					// Row splits get SelHBLine 1 and column splits get 0. SumTable2 entries never
					// get a cross split, so they advance by two slots.
					SumTable2[curSumTable2].SelHBLine = 1;
					SumTable2[curSumTable2].SFInx = tbl++;
					if (Tbl_CheckPrevInsert(curSumTable2, false) == true) {
						SumTable2[curSumTable2]._PrevInsert = 1;
						reportInfo.isPrevInsert = true;
						_SumTablePrev2 = 1;
						// Tbl_VerifySegment runs only for row splits marked for previous
						// insertion.
						SumTable2[curSumTable2].Tbl_VerifySegment();
					}

					for (cell = SumTable2[curSumTable2].cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._Name != 23 && cell.pObj._Name != 49 &&
							cell.pObj._Name != 28 && cell.pObj._Name != 29 &&
							cell.pObj._Name != 45 && cell.pObj._Name != 44 &&
							cell.pObj._Name != 46 && cell.pObj._Name != 47) {
							((HTE_Frame) cell.pObj)._BackString();
							if (((HTE_Frame) cell.pObj).bFrameFormat > 0 && (cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null || ((HTE_Frame) cell.pObj).numCondStr > 0))
								((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
						}
					}

					TblLine line;
					for (line = SumTable2[curSumTable2].hheader; line.fw != null; line = line.fw)
						;
					line.F_HBLine = 2;

					// The last vertical line's flag is cleared on this row-split copy.
					for (line = SumTable2[curSumTable2].vheader; line.fw != null; line = line.fw)
						;
					line.F_HBLine = 0;

					reportInfo.splitedTbl = null;
					SumTable2[curSumTable2 + 1] = (Table) SumTable2[curSumTable2]._UndoObject();
					SumTable2[curSumTable2 + 1].SFInx = tbl++;
					curSumTable2 += 2;
				}
			}
			// 마지막 선 플래그 초기화
			TblLine line;
			// Runs after both passes, so the cut counting above still saw the original flags.
			for (line = hheader; line.fw != null; line = line.fw)
				;
			line.F_HBLine = 0;
			for (line = vheader; line.fw != null; line = line.fw)
				;
			line.F_HBLine = 0;
			// False only when neither pass stored a table.
			if (curSumTable == 0 && curSumTable2 == 0)
				return false;
		}
		else {
			// In this order, horizontal cuts fill SumTable and are followed by the cross split.
			TblLine hline;
			for (hline = hheader; hline.fw != null; hline = hline.fw) {
				if ((hline.F_HBLine & 2) > 0)
					count++;
			}
			if (count > 0) {
				pLine = new int[count];
				int i = 0;
				for (hline = hheader; hline.fw != null; hline = hline.fw) {
					if ((hline.F_HBLine & 2) > 0)
						pLine[i++] = hline._Start.y;
				}
				for (i = 0; i < count; i++) {
					int start = pLine[i];
					int end = (i + 1 < count) ? pLine[i + 1] : hline._Start.y;

					TblCell cell;
					for (cell = cheader; cell != null; cell = cell.fw) {
						if ((cell.pObj._ObjRect.top >= start) && (cell.pObj._ObjRect.bottom <= end)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}
					int j;
					for (j = i + 1; j < count; j++)
						pLine[j] -= end - start;

					if (Tbl_MergeOkay(upObj, leObj, loObj, riObj, mObj, (byte) 0) == false) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}
					Tbl_SplitRowForAddBody(mObj, tMsg);
					if (reportInfo.splitedTbl == null)
						return false;
					if (curSumTable >= nbSumTable) {
						nbSumTable += 10;
						Table[] tmpTable = new Table[nbSumTable];
						if (SumTable != null) {
							for (j = 0; j < curSumTable; j++)
								tmpTable[j] = SumTable[j];
						}
						SumTable = tmpTable;
					}
					SumTable[curSumTable] = (Table) reportInfo.splitedTbl;
					SumTable[curSumTable]._HasValue = (byte) (Tbl_CheckCellHasValueCT(curSumTable, 0) == true ? 1 : 0);
					for (cell = SumTable[curSumTable].cheader; cell != null && cell.pObj.lpVariable == null; cell = cell.fw)
						;
					if (cell != null)
						SumTable[curSumTable]._HasCondition = 1;
					else
						SumTable[curSumTable]._HasCondition = 0;
					SumTable[curSumTable].SelHBLine = 1;
					SumTable[curSumTable].SFInx = tbl++;

					if (Tbl_CheckPrevInsert(curSumTable, true) == true) {
						SumTable[curSumTable]._PrevInsert = 1;
						reportInfo.isPrevInsert = true;
						_SumTablePrev = 1;
						SumTable[curSumTable].Tbl_VerifySegment();
					}
					for (cell = SumTable[curSumTable].cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._Name != 23 && cell.pObj._Name != 49 &&
							cell.pObj._Name != 28 && cell.pObj._Name != 29 &&
							cell.pObj._Name != 45 && cell.pObj._Name != 44 &&
							cell.pObj._Name != 46 && cell.pObj._Name != 47) {
							((HTE_Frame) cell.pObj)._BackString();
							if (((HTE_Frame) cell.pObj).bFrameFormat > 0 && (cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null || ((HTE_Frame) cell.pObj).numCondStr > 0))
								((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
						}
					}

					TblLine line;
					for (line = SumTable[curSumTable].hheader; line.fw != null; line = line.fw)
						;
					line.F_HBLine = 2;

					reportInfo.splitedTbl = null;
					SumTable[curSumTable + 1] = (Table) SumTable[curSumTable]._UndoObject();
					SumTable[curSumTable + 1].SFInx = tbl++;
					curSumTable += 2;

					// 교차 영역 분할: 다음 3개 테이블 사용
					_SeperateCrossSumFieldCT(SumTable[curSumTable - 2], curSumTable);
					for (j = curSumTable; j < curSumTable + 3; j++) {
						if (SumTable[j] != null)
							SumTable[j].SFInx = tbl;
						tbl++;
					}
					curSumTable += 3;
				}
			}
			// Vertical cuts here fill SumTable2 without a cross split.
			count = 0;
			TblLine vline;
			for (vline = vheader; vline.fw != null; vline = vline.fw) {
				if ((vline.F_HBLine & 2) > 0)
					count++;
			}
			if (count > 0) {
				pLine = new int[count];
				int i = 0;
				for (vline = vheader; vline.fw != null; vline = vline.fw) {
					if ((vline.F_HBLine & 2) > 0)
						pLine[i++] = vline._Start.x;
				}
				for (i = 0; i < count; i++) {
					int start = pLine[i];
					int end = (i + 1 < count) ? pLine[i + 1] : vline._Start.x;

					TblCell cell;
					for (cell = cheader; cell != null; cell = cell.fw) {
						if ((cell.pObj._ObjRect.left >= start) && (cell.pObj._ObjRect.right <= end)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}
					int j;
					for (j = i + 1; j < count; j++)
						pLine[j] -= end - start;

					if (Tbl_MergeOkay(upObj, leObj, loObj, riObj, mObj, (byte) 0) == false) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}
					Tbl_SplitColumnForAddBody(mObj, tMsg);
					if (reportInfo.splitedTbl == null)
						return false;
					if (curSumTable2 >= nbSumTable2) {
						nbSumTable2 += 10;
						Table[] tmpTable = new Table[nbSumTable2];
						if (SumTable2 != null) {
							for (j = 0; j < curSumTable2; j++)
								tmpTable[j] = SumTable2[j];
						}
						SumTable2 = tmpTable;
					}
					SumTable2[curSumTable2] = (Table) reportInfo.splitedTbl;
					SumTable2[curSumTable2]._HasValue = (byte) (Tbl_CheckCellHasValueCT(curSumTable2, 1) == true ? 1 : 0);
					for (cell = SumTable2[curSumTable2].cheader; cell != null && cell.pObj.lpVariable == null; cell = cell.fw)
						;
					if (cell != null)
						SumTable2[curSumTable2]._HasCondition = 1;
					else
						SumTable2[curSumTable2]._HasCondition = 0;
					SumTable2[curSumTable2].SelHBLine = 0;
					SumTable2[curSumTable2].SFInx = tbl++;
					if (Tbl_CheckPrevInsert(curSumTable2, false) == true) {
						SumTable2[curSumTable2]._PrevInsert = 1;
						reportInfo.isPrevInsert = true;
						_SumTablePrev2 = 1;
					}
					for (cell = SumTable2[curSumTable2].cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._Name != 23 && cell.pObj._Name != 49 &&
							cell.pObj._Name != 28 && cell.pObj._Name != 29 &&
							cell.pObj._Name != 45 && cell.pObj._Name != 44 &&
							cell.pObj._Name != 46 && cell.pObj._Name != 47) {
							((HTE_Frame) cell.pObj)._BackString();
							if (((HTE_Frame) cell.pObj).bFrameFormat > 0 && (cell.pObj.lpVariable != null || cell.pObj.lpSummarize != null || ((HTE_Frame) cell.pObj).numCondStr > 0))
								((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
						}
					}

					TblLine line;
					for (line = SumTable2[curSumTable2].vheader; line.fw != null; line = line.fw)
						;
					line.F_HBLine = 2;

					for (line = SumTable2[curSumTable2].hheader; line.fw != null; line = line.fw)
						;
					line.F_HBLine = 0;

					reportInfo.splitedTbl = null;
					SumTable2[curSumTable2 + 1] = (Table) SumTable2[curSumTable2]._UndoObject();
					SumTable2[curSumTable2 + 1].SFInx = tbl++;
					curSumTable2 += 2;
				}
			}
			// In this branch the check comes before the last-line flags are cleared, so a false
			// return leaves them set.
			if (curSumTable == 0 && curSumTable2 == 0)
				return false;
			// 마지막 선 플래그 초기화
			TblLine line;
			for (line = hheader; line.fw != null; line = line.fw)
				;
			line.F_HBLine = 0;
			for (line = vheader; line.fw != null; line = line.fw)
				;
			line.F_HBLine = 0;
		}
		return true;
	}
}
