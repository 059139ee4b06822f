package m2soft.javard.object;

import java.io.IOException;

import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;

public abstract class Table_reportct extends Table_report {

	public void Tbl_InsertConditionSumField2(TMessage Msg, int insflag, DataBank recordlist) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		int i, j;
		boolean reset = false;
		RECT srect = new RECT();
		POINT pt = new POINT();

		// SumTable2 holds pairs: entry i carries the settings and entry i+1 the body that gets
		// appended.
		for (i = 0; i < curSumTable2; i += 2) {
			reset = false;
			int which = Tbl_WhichSumFieldCT(i + 1, true);
			if (which > 0) continue;

			if (insflag == 2) {
				if (SumTable2[i]._PrevInsert == 0) continue;
			} else {
				if (insflag == 3) {
					if (SumTable2[i]._PrevInsert > 0) continue;
				} else {
					// With flag 1, pairs already inserted earlier only get their data set and are
					// not inserted again.
					if (insflag == 1) {
						if (SumTable2[i]._PrevInsert > 0) {
							if (SumTable2[i].SelHBLine == 1) {
								which = 1;
								Tbl_SetDataPrevSumField(i, which, 1);
								continue;
							}
							which = 2;
							Tbl_SetDataPrevSumField(i, which, 1);
							continue;
						}
					}
				}
			}

			// This reassigns insflag, so once it drops to 0 every later pair in the loop also goes
			// through Tbl_AddBodyorSumCT.
			if (SumTable2[i]._HasCondition == 0) if (insflag == 1 || insflag == 3) insflag = 0;
			if (insflag > 0) which = 1;
			else
				which = Tbl_AddBodyorSumCT(Msg, i, (byte)1, (byte)0, (byte)0, recordlist);

			if (which > 0 && SelHBLine == 0) {
				CopyHeaderDataToSumTable2(i);

				srect.left = _ObjRect.right;
				reset = Tbl_InsertSumColumnCT(Msg, i, 0, 1, 1);
			} else {
				if (which > 0 && SelHBLine == 1) {
					srect.left = _ObjRect.bottom;
					reset = Tbl_InsertSumRowCT(Msg, i, 0, 1, 1);
				}
			}

			if (which > 0 && reset) {
				Tbl_SumFieldResetCT(i, 1);

				if (SelHBLine == 0) srect.right = _ObjRect.right;
				else
					srect.right = _ObjRect.bottom;

				// top stores the pair index and left/right the table edge before and after the
				// insert, taken from the right or bottom edge depending on SelHBLine.
				srect.top = i;
				srect.bottom = 0;

				reportInfo.sum2PosList.Add(srect);

				Table BTable2 = SumTable2[i + 1];
				Table BTable = BodyTable[0];
				BTable.Tbl_AppendBody(Msg, BTable2, 0, false);

				pt.x = srect.left;
				pt.y = srect.right;
				Tbl_RWParsePartSumFieldCT(pt);
				Tbl_SumFieldSetDataPTCT(Msg, pt, (byte)1, 0);
				for (j = 0; j < curSumTable; j += 5) {
					// SumTable is walked in groups of five; the body for pair i sits at offset i/2
					// + 2 in each group, e.g. i=2, j=5 appends SumTable[8] to SumTable[5].
					BTable2 = SumTable[j + i / 2 + 2];
					BTable = SumTable[j];
					// Cleared again right after the append, so the flag only affects these bodies.
					reportInfo.isEmptyCell = true;

					BTable.Tbl_AppendBody(Msg, BTable2, 0, false);

					reportInfo.isEmptyCell = false;
				}
			}

			if (reportInfo.isSumFieldLineInsert) {
				Table BTable2 = SumTable2[i + 1];
				Table BTable = BodyTable[0];
				BTable.Tbl_AppendBodyLine(Msg, BTable2, false);

				for (j = 0; j < curSumTable; j += 5) {
					BTable2 = SumTable[j + i / 2 + 2];
					BTable = SumTable[j];
					BTable.Tbl_AppendBodyLine(Msg, BTable2, false);

				}	// for curSumTable
				// Reset so the line is appended only once.
				reportInfo.isSumFieldLineInsert = false;
			}
		} // for curSumTable2
	}

	public boolean Tbl_CTCheckField(TMessage Msg) {
		boolean ret = false;
		int CTColCount = 0;
		RWCOLINFO col = (RWCOLINFO) Msg.OWParam;
		if (CTCheckField == null) return false;

		if (reportInfo.isSpeedUpOnePageRpt) {
			String p = reportInfo.getRVParamValue("CTColCount");
			if (p != null) CTColCount = Integer.parseInt(p);
		}
		// with a fixed column count, break every CTColCount records
		if (CTColCount > 0) {
			// With CTColCount 3, a break falls on records 3, 6, 9 and so on.
			if (documentInfo.bUseSubPage && documentInfo._SubDisplayRecNo % CTColCount == 0) return true;

			if (!documentInfo.bUseSubPage && documentInfo._DisplayRecNo % CTColCount == 0) return true;
			return false;
		}

		DataRow qRow;
		if (documentInfo.bUseSubPage) {
			if (documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1) return false;

			// The first record of a page never starts a break.
			if (documentInfo._SubStartRecNo[documentInfo._CurPage] == documentInfo._SubDisplayRecNo) return false;

			qRow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo - 1);
		} else {
			if (documentInfo.curRecord <= 1 || documentInfo._DisplayRecNo < 1) return false;

			if (documentInfo._StartRecNo[documentInfo._CurPage] == documentInfo._DisplayRecNo) return false;

			qRow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo - 1);
		}	// not sub page

		if (qRow == null) return false;

		for (int k = 0; k < CTCheckField.nbContent; k++) {
			String r;
			if (k == 0) r = CTCheckField.GetFirstString();
			else
				r = CTCheckField.GetNextString();
			if (r != null) {
				DataRow prow = (DataRow) Msg.OLParam;
				int i = Global._FindColumnName(col, r);
				if (i < col._nbCol) {
					String p = prow.getString(i);
					String q = qRow.getString(i);

					// Any single listed column that differs from the previous row triggers the
					// break.
					if ((reportInfo.isSumDataMatchCase && !p.equals(q)) || (!reportInfo.isSumDataMatchCase && !p.equalsIgnoreCase(q))) {
						ret = true;
						break;
					}
				}
			}
		}   // for sum field counts

		return ret;
	}

	public boolean Tbl_SumFieldSetDataCT(TMessage Msg, int whichTable, int whichTable2, byte flag) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		return Tbl_SumFieldSetDataCT(Msg, whichTable, whichTable2, flag, 0);
	}
}
