package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;

/**
 * Report tables that cut their body or summary area into separate tables at flagged boundary
 * lines. Body parts go into BodyTable and summary parts into SumTable.
 */
public abstract class Table_report extends Table_base {

	/**
	 * Splits the body into one table per band between boundary lines. With noGroup, bit 1 lines
	 * are the boundaries; otherwise bit 4 lines are, and slot 0 holds the last bit 1 line.
	 * SelHBLine 1 splits by columns, anything else by rows. Returns false when no boundary exists,
	 * a merge check fails or a split yields no table; tables stored before that stay stored.
	 */
	public boolean _SeperateBodyField(boolean noGroup) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		int count = 0;
		RECT rMark = new RECT();
		TMessage Msg = new TMessage();
		OBJ upObj = new OBJ(), leObj = new OBJ(), loObj = new OBJ(), riObj = new OBJ();
		if (SelHBLine == 1) {

			TblLine vline;
			// The loop stops on the last line without testing it, so vline ends as the closing
			// line, whose x ends the final band.
			for (vline = vheader; vline.fw != null; vline = vline.fw) {
				if (noGroup) {
					if ((vline.F_HBLine & 1) > 0) {
						count++;
					}
				} else {
					if ((vline.F_HBLine & 4) > 0) {
						count++;
					}
				}
			}
			// The closing line counts only toward the emptiness test and is taken back out below.
			// For grouping, one more slot is added for the bit 1 boundary. Example: two inner bit
			// 4 lines plus a bit 4 closing line give 3, then 4, then 3 slots.
			if (!noGroup && (vline.F_HBLine & 4) > 0) {
				count++;
			}
			if (count <= 0) {
				return false;
			}
			if (!noGroup) {
				count++;
			}

			if (!noGroup && (vline.F_HBLine & 4) > 0) {
				count--;
			}

			int[] pVline = new int[count];
			int i;
			if (noGroup) {
				i = 0;
			} else {
				i = 1;
			}
			for (vline = vheader; vline.fw != null; vline = vline.fw) {
				if (noGroup) {
					if ((vline.F_HBLine & 1) > 0) {
						pVline[i++] = vline._Start.x;
					}
				} else {
					if ((vline.F_HBLine & 1) > 0) {
						// Each bit 1 line overwrites slot 0, so only the last one before the
						// closing line is kept.
						pVline[0] = vline._Start.x;
					}
					if ((vline.F_HBLine & 4) > 0) {
						pVline[i++] = vline._Start.x;
					}
				}
			}

			/* Seperate From Last Column */
			int sx, ex;
			// When the first boundary sits on the table's left edge, bands are split from the last
			// one backward, so splits never move the x positions of bands still waiting.
			if (vheader._ObjRect.left == pVline[0]) {
				for (i = (int) count - 1; i >= 0; i--) {
					sx = (int) pVline[i];
					if (i == count - 1) {
						ex = (int) vline._Start.x;
					} else {
						ex = (int) pVline[i + 1];
					}

					// Only cells lying wholly between sx and ex are marked; a cell straddling a
					// boundary is left out.
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if ((cell.pObj._ObjRect.left >= sx) && (cell.pObj._ObjRect.right <= ex)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}

					if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0)) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}
					// rMark is stretched to at least ex so the split reaches the band's right
					// boundary.
					if (rMark.right < ex) {
						rMark.right = ex;
					}

					Tbl_SplitColumnForAddBody(rMark, Msg);

					if (reportInfo.splitedTbl == null) {
						return false;
					}

					// Reallocated without copying. Since count is fixed in this loop, this runs at
					// most on the first pass, before any entry is stored here. Entries are indexed
					// by band rather than appended.
					if (count >= nbBodyTable) {
						nbBodyTable = count + 10;
						Table[] tmpTable = new Table[nbBodyTable];
						BodyTable = tmpTable;
						curBodyTable = count;
					}
					BodyTable[i] = (Table) reportInfo.splitedTbl;

					BodyTable[i]._HasValue = (Tbl_CheckCellHasValue(i, 1) ? (byte) 1 : (byte) 0);

					TblLine tmpline;
					for (tmpline = BodyTable[i].vheader; tmpline.fw != null; tmpline = tmpline.fw) {
						;
					}
					if (noGroup) {
						tmpline.F_HBLine = 0;
					} else {
						// The comparison is exact: a closing line with bit 4 plus other bits is
						// cleared too. Only a pure bit 4 line survives, and it marks the table
						// with option 0x0002.
						if (tmpline.F_HBLine != 4) {
							tmpline.F_HBLine = 0;
						} else {
							BodyTable[i].bCheckOption |= 0x0002;
						}
					}

					BodyTable[i].AllCellIsFixed = true;
					for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
						cell.F_HBCell = 4;
						// AllCellIsFixed stays true only if every cell is one of the listed _Name
						// kinds or has bProtectAutoAdjust set. The cast to HTE_Frame is reached
						// only for other kinds, so listed kinds need not be frames.
						if (!(cell.pObj._Name == 23) && !(cell.pObj._Name == 49) && !(cell.pObj._Name == 29)
								&& !(cell.pObj._Name == 28) && !(cell.pObj._Name == 45) && !(cell.pObj._Name == 44)
								&& !(cell.pObj._Name == 46) && !(cell.pObj._Name == 47)
								&& ((HTE_Frame) cell.pObj).bProtectAutoAdjust == 0) {
							BodyTable[i].AllCellIsFixed = false;
						}
					}
					// Cleared so the null check after the next split reflects that split alone.
					reportInfo.splitedTbl = null;
				}
			} else {
				// Bands are split left to right here. After each split the later boundaries shift
				// left by the removed width. Example: boundaries 100, 300, 500 become 100 and 300
				// for the rest after the 100 to 300 band is taken.
				for (i = 0; i < (int) count; i++) {
					sx = (int) pVline[i];
					if (i + 1 < count) {
						ex = (int) pVline[i + 1];
					} else {
						ex = (int) vline._Start.x;
					}

					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if ((cell.pObj._ObjRect.left >= sx) && (cell.pObj._ObjRect.right <= ex)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}

					for (int j = i + 1; j < count; j++) {
						pVline[j] -= ex - sx;
					}

					if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0)) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}
					if (rMark.right < ex) {
						rMark.right = ex;
					}

					Tbl_SplitColumnForAddBody(rMark, Msg);

					if (reportInfo.splitedTbl == null) {
						return false;
					}

					// Grows by 10 and copies the curBodyTable entries already held; in this branch
					// tables are appended.
					if (curBodyTable >= nbBodyTable) {
						nbBodyTable += 10;
						Table[] tmpTable = new Table[nbBodyTable];
						if (BodyTable != null) {
							for (int k = 0; k < curBodyTable; k++)
								tmpTable[k] = BodyTable[k];
						}
						BodyTable = tmpTable;
					}
					BodyTable[curBodyTable] = (Table) reportInfo.splitedTbl;

					BodyTable[curBodyTable]._HasValue = (Tbl_CheckCellHasValue(curBodyTable, 1) ? (byte) 1 : (byte) 0);

					TblLine tmpline;
					for (tmpline = BodyTable[curBodyTable].vheader; tmpline.fw != null; tmpline = tmpline.fw) {
						;
					}

					if (noGroup) {
						tmpline.F_HBLine = 0;
					} else {
						if (tmpline.F_HBLine != 4) {
							tmpline.F_HBLine = 0;
						} else {
							BodyTable[curBodyTable].bCheckOption |= 0x0002;
						}
					}

					BodyTable[curBodyTable].AllCellIsFixed = true;
					for (TblCell cell = BodyTable[curBodyTable].cheader; cell != null; cell = cell.fw) {
						cell.F_HBCell = 4;
						if (!(cell.pObj._Name == 23) && !(cell.pObj._Name == 49) && !(cell.pObj._Name == 29)
								&& !(cell.pObj._Name == 28) && !(cell.pObj._Name == 45) && !(cell.pObj._Name == 44)
								&& !(cell.pObj._Name == 46) && !(cell.pObj._Name == 47)
								&& ((HTE_Frame) cell.pObj).bProtectAutoAdjust == 0) {
							BodyTable[curBodyTable].AllCellIsFixed = false;
						}
					}
					curBodyTable++;
					reportInfo.splitedTbl = null;
				}
			}
		} else {
			TblLine hline;
			// The loop stops on the last line without testing it, so hline ends as the closing
			// line, whose y ends the final band.
			for (hline = hheader; hline.fw != null; hline = hline.fw) {
				if (noGroup) {
					if ((hline.F_HBLine & 1) > 0) {
						count++;
					}
				} else {
					if ((hline.F_HBLine & 4) > 0) {
						count++;
					}
				}
			}
			if (!noGroup && (hline.F_HBLine & 4) > 0) {
				count++;
			}
			if (count <= 0) {
				return false;
			}
			if (!noGroup) {
				count++;
			}

			if (!noGroup && (hline.F_HBLine & 4) > 0) {
				count--;
			}

			int[] pHline = new int[count];
			int i;
			if (noGroup) {
				i = 0;
			} else {
				i = 1;
			}
			for (hline = hheader; hline.fw != null; hline = hline.fw) {
				if (noGroup) {
					if ((hline.F_HBLine & 1) > 0) {
						pHline[i++] = hline._Start.y;
					}
				} else {
					if ((hline.F_HBLine & 1) > 0) {
						pHline[0] = hline._Start.y;
					}
					if ((hline.F_HBLine & 4) > 0) {
						pHline[i++] = hline._Start.y;
					}
				}
			}

			/* Seperate From Last Row */
			int sy, ey;
			// Same as the column case, using y positions, top and bottom, and rMark.bottom.
			if (hheader._ObjRect.top == pHline[0]) {
				for (i = (int) count - 1; i >= 0; i--) {
					sy = (int) pHline[i];
					if (i == count - 1) {
						ey = (int) hline._Start.y;
					} else {
						ey = (int) pHline[i + 1];
					}

					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if ((cell.pObj._ObjRect.top >= sy) && (cell.pObj._ObjRect.bottom <= ey)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}

					if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0)) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}

					if (rMark.bottom < ey) {
						rMark.bottom = ey;
					}

					Tbl_SplitRowForAddBody(rMark, Msg);

					if (reportInfo.splitedTbl == null) {
						return false;
					}

					if (count >= nbBodyTable) {
						nbBodyTable = count + 10;
						Table[] tmpTable = new Table[nbBodyTable];
						BodyTable = tmpTable;
						curBodyTable = count;
					}

					BodyTable[i] = (Table) reportInfo.splitedTbl;

					BodyTable[i]._HasValue = (Tbl_CheckCellHasValue(i, 1) ? (byte) 1 : (byte) 0);

					TblLine tmpline;
					for (tmpline = BodyTable[i].hheader; tmpline.fw != null; tmpline = tmpline.fw) {
						;
					}
					if (noGroup) {
						tmpline.F_HBLine = 0;
					} else {
						if (tmpline.F_HBLine != 4) {
							tmpline.F_HBLine = 0;
						} else {
							BodyTable[i].bCheckOption |= 0x0002;
						}
					}

					BodyTable[i].AllCellIsFixed = true;
					for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
						cell.F_HBCell = 4;
						if (!(cell.pObj._Name == 23) && !(cell.pObj._Name == 49) && !(cell.pObj._Name == 29)
								&& !(cell.pObj._Name == 28) && !(cell.pObj._Name == 45) && !(cell.pObj._Name == 44)
								&& !(cell.pObj._Name == 46) && !(cell.pObj._Name == 47)
								&& ((HTE_Frame) cell.pObj).bProtectAutoAdjust == 0) {
							BodyTable[i].AllCellIsFixed = false;
						}
					}
					reportInfo.splitedTbl = null;
				}
			} else {
				for (i = 0; i < (int) count; i++) {
					sy = (int) pHline[i];
					if (i + 1 < count) {
						ey = (int) pHline[i + 1];
					} else {
						ey = (int) hline._Start.y;
					}

					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if ((cell.pObj._ObjRect.top >= sy) && (cell.pObj._ObjRect.bottom <= ey)) {
							cell.pObj._MarkFlag = 1;
							iMarkedChild++;
						}
					}

					for (int j = i + 1; j < count; j++) {
						pHline[j] -= ey - sy;
					}

					if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0)) {
						CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
						return false;
					}

					if (rMark.bottom < ey) {
						rMark.bottom = ey;
					}

					Tbl_SplitRowForAddBody(rMark, Msg);

					if (reportInfo.splitedTbl == null) {
						return false;
					}

					if (curBodyTable >= nbBodyTable) {
						nbBodyTable += 10;
						Table[] tmpTable = new Table[nbBodyTable];
						if (BodyTable != null) {
							for (int k = 0; k < curBodyTable; k++)
								tmpTable[k] = BodyTable[k];
						}
						BodyTable = tmpTable;
					}

					BodyTable[curBodyTable] = (Table) reportInfo.splitedTbl;

					BodyTable[curBodyTable]._HasValue = (Tbl_CheckCellHasValue(curBodyTable, 1) ? (byte) 1 : (byte) 0);

					TblLine tmpline;
					for (tmpline = BodyTable[curBodyTable].hheader; tmpline.fw != null; tmpline = tmpline.fw) {
						;
					}
					if (noGroup) {
						tmpline.F_HBLine = 0;
					} else {
						if (tmpline.F_HBLine != 4) {
							tmpline.F_HBLine = 0;
						} else {
							BodyTable[curBodyTable].bCheckOption |= 0x0002;
						}
					}

					BodyTable[curBodyTable].AllCellIsFixed = true;
					for (TblCell cell = BodyTable[curBodyTable].cheader; cell != null; cell = cell.fw) {
						cell.F_HBCell = 4;
						if (!(cell.pObj._Name == 23) && !(cell.pObj._Name == 49) && !(cell.pObj._Name == 29)
								&& !(cell.pObj._Name == 28) && !(cell.pObj._Name == 45) && !(cell.pObj._Name == 44)
								&& !(cell.pObj._Name == 46) && !(cell.pObj._Name == 47)
								&& ((HTE_Frame) cell.pObj).bProtectAutoAdjust == 0) {
							BodyTable[curBodyTable].AllCellIsFixed = false;
						}
					}
					curBodyTable++;
					reportInfo.splitedTbl = null;
				}
			}
		}

		return true;
	}

	/**
	 * Splits the summary area at bit 2 lines into SumTable, always from the first band forward
	 * with later boundaries shifted. There is no group slot. Returns false on the same conditions
	 * as the body split.
	 */
	public boolean _SeperateSumField() throws CloneNotSupportedException, IOException, IllegalAccessException,
			NoSuchFieldException, InstantiationException, Exception {
		int count = 0;
		RECT rMark = new RECT();
		TMessage Msg = new TMessage();
		OBJ upObj = new OBJ(), leObj = new OBJ(), loObj = new OBJ(), riObj = new OBJ();
		if (SelHBLine == 1) {

			TblLine vline;
			for (vline = vheader; vline.fw != null; vline = vline.fw) {
				if ((vline.F_HBLine & 2) > 0) {
					count++;
				}
			}
			if (count <= 0) {
				return false;
			}

			int[] pVline = new int[count];
			int i = 0;
			for (vline = vheader; vline.fw != null; vline = vline.fw) {
				if ((vline.F_HBLine & 2) > 0) {
					pVline[i++] = vline._Start.x;
				}
			}

			int sx, ex;
			for (i = 0; i < (int) count; i++) {
				sx = (int) pVline[i];
				if (i + 1 < count) {
					ex = (int) pVline[i + 1];
				} else {
					ex = (int) vline._Start.x;
				}

				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if ((cell.pObj._ObjRect.left >= sx) && (cell.pObj._ObjRect.right <= ex)) {
						cell.pObj._MarkFlag = 1;
						iMarkedChild++;
					}
				}

				for (int j = i + 1; j < count; j++) {
					pVline[j] -= ex - sx;
				}

				if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0)) {
					CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
					return false;
				}

				Tbl_SplitColumnForAddBody(rMark, Msg);

				if (reportInfo.splitedTbl == null) {
					return false;
				}

				if (curSumTable >= nbSumTable) {
					nbSumTable += 10;
					Table[] tmpTable = new Table[nbSumTable];
					if (SumTable != null) {
						for (int k = 0; k < curSumTable; k++)
							tmpTable[k] = SumTable[k];
					}
					SumTable = tmpTable;
				}

				SumTable[curSumTable] = (Table) reportInfo.splitedTbl;

				SumTable[curSumTable]._HasValue = (Tbl_CheckCellHasValue(curSumTable, 0) ? (byte) 1 : (byte) 0);

				TblCell cell;
				// _HasCondition becomes 1 when at least one cell has an lpVariable.
				for (cell = SumTable[curSumTable].cheader; cell != null && cell.pObj.lpVariable == null; cell = cell.fw) {
					;
				}
				if (cell != null) {
					SumTable[curSumTable]._HasCondition = (byte) 1;
				} else {
					SumTable[curSumTable]._HasCondition = (byte) 0;
				}

				if (Tbl_CheckPrevInsert(curSumTable, true)) {
					SumTable[curSumTable]._PrevInsert = (byte) 1;
					reportInfo.isPrevInsert = true;
					// The previous-insert page is taken from the first entry of the header cell's
					// pointer array, when that array exists.
					if (SumTable[curSumTable].cheader.m_PrevInsPagePointer != null) {
						SumTable[curSumTable].m_PrevInsPage = SumTable[curSumTable].cheader.m_PrevInsPagePointer[0];
					}
				}

				SumTable[curSumTable].AllCellIsFixed = true;
				for (cell = SumTable[curSumTable].cheader; cell != null; cell = cell.fw) {
					// Only cells outside the listed _Name kinds are treated as HTE_Frame below.
					if (!(cell.pObj._Name == 23) && !(cell.pObj._Name == 49) && !(cell.pObj._Name == 29)
							&& !(cell.pObj._Name == 28) && !(cell.pObj._Name == 45) && !(cell.pObj._Name == 44)
							&& !(cell.pObj._Name == 46) && !(cell.pObj._Name == 47)) {

						if(((HTE_Frame)cell.pObj).bProtectAutoAdjust ==0 ) {
							SumTable[curSumTable].AllCellIsFixed = false;
						}
						// Formatted frames bound to a variable, a summary or condition strings
						// have their text emptied.
						if(((HTE_Frame)cell.pObj).bFrameFormat >0 &&  (cell.pObj.lpVariable != null ||
								cell.pObj.lpSummarize != null ||  ((HTE_Frame)cell.pObj).numCondStr >0 )    ) {
							((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
						}

				        // Any cell with _bLastDisp set marks the whole table with option 0x0008.
				        if(cell._bLastDisp > 0) {
							SumTable[curSumTable].bCheckOption |= 0x0008;
						}
					}
				}
				TblLine tmpline;
				// The closing horizontal line is taken even in the column case, and it is given
				// flag 2.
				for (tmpline = SumTable[curSumTable].hheader; tmpline.fw != null; tmpline = tmpline.fw) {
					;
				}

				tmpline.F_HBLine = 2;

				curSumTable++;
				reportInfo.splitedTbl = null;
			}
		} else {
			TblLine hline;
			for (hline = hheader; hline.fw != null; hline = hline.fw) {
				if ((hline.F_HBLine & 2) > 0) {
					count++;
				}
			}
			if (count <= 0) {
				return false;
			}

			int[] pHline = new int[count];
			int i = 0;
			for (hline = hheader; hline.fw != null; hline = hline.fw) {
				if ((hline.F_HBLine & 2) > 0) {
					pHline[i++] = hline._Start.y;
				}
			}

			int sy, ey;
			for (i = 0; i < (int) count; i++) {
				sy = (int) pHline[i];
				if (i + 1 < count) {
					ey = (int) pHline[i + 1];
				} else {
					ey = (int) hline._Start.y;
				}

				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if ((cell.pObj._ObjRect.top >= sy) && (cell.pObj._ObjRect.bottom <= ey)) {
						cell.pObj._MarkFlag = 1;
						iMarkedChild++;
					}
				}

				for (int j = i + 1; j < count; j++) {
					pHline[j] -= ey - sy;
				}

				if (!Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0)) {
					CxLogger.getInstance().MessageBoxRD(90102, "table error message", 2, null);
					return false;
				}
				if (rMark.bottom < ey) {
					rMark.bottom = ey;
				}

				Tbl_SplitRowForAddBody(rMark, Msg);

				if (reportInfo.splitedTbl == null) {
					return false;
				}

				if (curSumTable >= nbSumTable) {
					nbSumTable += 10;
					Table[] tmpTable = new Table[nbSumTable];
					if (SumTable != null) {
						for (int k = 0; k < curSumTable; k++)
							tmpTable[k] = SumTable[k];
					}
					SumTable = tmpTable;
				}

				SumTable[curSumTable] = (Table) reportInfo.splitedTbl;

				SumTable[curSumTable]._HasValue = (Tbl_CheckCellHasValue(curSumTable, 0) ? (byte) 1 : (byte) 0);

				TblCell cell;
				for (cell = SumTable[curSumTable].cheader; cell != null && cell.pObj.lpVariable == null; cell = cell.fw) {
					;
				}
				if (cell != null) {
					SumTable[curSumTable]._HasCondition = (byte) 1;
				} else {
					SumTable[curSumTable]._HasCondition = (byte) 0;
				}

				if (Tbl_CheckPrevInsert(curSumTable, true)) {
					SumTable[curSumTable]._PrevInsert = (byte) 1;
					reportInfo.isPrevInsert = true;
					if (SumTable[curSumTable].cheader.m_PrevInsPagePointer != null) {
						SumTable[curSumTable].m_PrevInsPage = SumTable[curSumTable].cheader.m_PrevInsPagePointer[0];
					}
				}

				SumTable[curSumTable].AllCellIsFixed = true;
				for (cell = SumTable[curSumTable].cheader; cell != null; cell = cell.fw) {
					if (!(cell.pObj._Name == 23) && !(cell.pObj._Name == 49) && !(cell.pObj._Name == 29)
							&& !(cell.pObj._Name == 28) && !(cell.pObj._Name == 45) && !(cell.pObj._Name == 44)
							&& !(cell.pObj._Name == 46) && !(cell.pObj._Name == 47)) {

				    if(((HTE_Frame)cell.pObj).bProtectAutoAdjust ==0 ) {
						SumTable[curSumTable].AllCellIsFixed = false;
					}
					if(((HTE_Frame)cell.pObj).bFrameFormat >0 &&  (cell.pObj.lpVariable != null ||
							cell.pObj.lpSummarize != null ||  ((HTE_Frame)cell.pObj).numCondStr >0 )    ) {
						((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
					}
				    if(cell._bLastDisp > 0) {
						SumTable[curSumTable].bCheckOption |= 0x0008;
					}

					}
				}
				TblLine tmpline;
				for (tmpline = SumTable[curSumTable].hheader; tmpline.fw != null; tmpline = tmpline.fw) {
					;
				}

				tmpline.F_HBLine = 2;

				curSumTable++;
				reportInfo.splitedTbl = null;
			}
		}

		return true;
	}

}
