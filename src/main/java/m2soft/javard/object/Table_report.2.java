package m2soft.javard.object;

import java.io.IOException;
import java.util.ArrayList;
import m2soft.javard.model.TMessage;

public abstract class Table_report extends Table_base {

	public boolean _HasAddDataBody() {

		if (curBodyTable > 0)
			return true;

		TblLine vline;

		if (SelHBLine == 1) {
			for (vline = vheader.fw; vline.fw != null; vline = vline.fw) {
				if ((vline.F_HBLine & 0x01) > 0)
					return true;
			}
		} else {
			TblLine hline;
			for (hline = hheader.fw; hline.fw != null; hline = hline.fw) {
				if ((hline.F_HBLine & 0x01) > 0)
					return true;
			}
		}
		return false;
	}

	public boolean _HasBodyTable() {

		return (curBodyTable > 0);
	}

	public boolean Tbl_AddEverySumField(TMessage Msg)
			throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {

		boolean retval = false;
		int i;

		for (i = 0; i < curSumTable; i++) {
			boolean which = Tbl_WhichSumField(i);

			// Only sum tables with _PrevInsert of zero or less are emitted here. Rows are used
			// when SelHBLine is 0 and columns when it is 1.
			if (SumTable[i]._PrevInsert <= 0) {
				if (which && SelHBLine == 0) {

					boolean reset = Tbl_InsertSumRow(Msg, i, 1, 0, 0);

					if (reset) {
						// The result is true if any table reported an insert, even when later
						// tables insert nothing.
						retval = true;
						// A row insert resets the sums only while bMemoTableInsert is 0, but a
						// column insert below always resets them.
						if (bMemoTableInsert == 0)
							Tbl_SumFieldReset(i, 0);
					}
				}

				else if (which && SelHBLine == 1) {
					boolean reset = Tbl_InsertSumColumn(Msg, i, 1, 0, 0);

					if (reset) {
						retval = true;
						Tbl_SumFieldReset(i, 0);
					}
				}
			}
		}

		return (retval);
	}

	public boolean Tbl_WhichSumField(int i) {

		TblCell cell;
		int ix;
		Table STable = SumTable[i];

		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			ix = GetlpVariableIndex(cell.pObj.lpVariable);

			if (ix == 1)
				return true;
		}
		return false;
	}

	public boolean Tbl_WhichSumField_Fillblank(int i) {

		int ix, atPos;
		String strTemp;
		TblCell cell;
		Table STable = SumTable[i];

		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			// lpVariable must be non-empty here, or charAt(0) throws. A digit string follows the
			// '@', and parseInt throws on anything else.
			if (cell.pObj.lpVariable != null && cell.pObj.lpVariable.charAt(0) == '@') {
				atPos = cell.pObj.lpVariable.indexOf('@', 1);
				// For "@21x@a", atPos is 4, so this gives "@21", ix becomes 21, and the field is
				// left as "@21@".
				if (atPos > 0)
					cell.pObj.lpVariable = cell.pObj.lpVariable.substring(0, atPos - 1);

				strTemp = cell.pObj.lpVariable.substring(1);
				// A bare "@" counts as index 0.
				if (strTemp.length() == 0)
					ix = 0;
				else
					ix = Integer.parseInt(strTemp);

				if (atPos > 0)
					cell.pObj.lpVariable += '@';

				if (ix == 21)
					return true;
			}
		}

		return false;
	}

	public int _HasSumVariable() {

		int i, ret = 0;

		Table STable;
		TblCell cell;

		for (i = 0; i < curSumTable; i++) {
			STable = SumTable[i];

			// Null entries in SumTable are skipped here, unlike in the other loops over it.
			if (STable != null) {
				for (cell = STable.cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._Name != 23 && cell.pObj._Name != 49
							&& cell.pObj._Name != 28 && cell.pObj._Name != 29
							&& cell.pObj._Name != 45 && cell.pObj._Name != 44
							&& cell.pObj._Name != 46 && cell.pObj._Name != 47
							&& cell.pObj.lpSumVariable != null) {
						ret = 1;
						STable.SumVarFlag = 1;
						// This break leaves only the cell loop, so every sum table that has a
						// summary variable gets SumVarFlag set.
						break;
					}
				}
			}
		}

		return ret;
	}

	public void Tbl_SumFieldReset(int inx, int whichTable) throws IOException, CloneNotSupportedException {

		Table STable;
		HTE_Frame frame;
		TblCell cell;

		if (whichTable > 0) {
			STable = BodyTable[inx];
		} else {
			STable = SumTable[inx];
		}

		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._Name != 23 && cell.pObj._Name != 49
					&& cell.pObj._Name != 28 && cell.pObj._Name != 29
					&& cell.pObj._Name != 45 && cell.pObj._Name != 44
					&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
				frame = (HTE_Frame) cell.pObj;
				if (whichTable == 0 && frame.lpUserCondStr != null) {
					// A KEEPDATA frame with a summary only has its condition and aggregate reset
					// and its text cleared. The value reset below is skipped.
					if (frame.lpUserCondStr.equalsIgnoreCase("KEEPDATA") && frame.lpSummarize != null) {
						frame._UserCondValue.Reset();

						if (frame._AFHead != null)
							frame._AFHead.ResetAFValue();

						frame._SetString("", 1, 1, false);
						continue;
					} else {
						frame._UserCondValue.Reset();
					}
				}

				// The record number of the reset is kept, taken from the sub-page count when
				// sub-pages are in use.
				if (cell._bSumValue > 0) {
					if (documentInfo.bUseSubPage) {
						frame._Value._resetno = documentInfo._SubDisplayRecNo;
					} else {
						frame._Value._resetno = documentInfo._DisplayRecNo;
					}

					// When RemainSumField is 0, the running value survives the reset.
					if (documentInfo.RemainSumField == 0)
						continue;
				}
				if (frame.numCondStr > 0) {
					for (int i = 0; i < frame.numCondStr; i++) {
						if (frame.lpAFCondList == null)
							break;
						if (frame.lpAFCondList.CL[i]._AFCondition != null) {
							frame.lpAFCondList.CL[i]._AFCondition.ResetAFValue();
						}
						if (frame.lpAFCondList.CL[i]._AFValue != null) {
							frame.lpAFCondList.CL[i]._AFValue.ResetAFValue();
						}
					}
					frame._Value.Reset();
					frame._SetString("", 1, 1, false);
				} else if (frame.lpSummarize != null) {
					frame._Value.Reset();

					if (frame._AFHead != null)
						frame._AFHead.ResetAFValue();
				}

				if (frame.numCondStr == 0) {
					if (frame.lpSummarize != null)
						frame._SetString("", 1, 1, false);
					else if (frame.lpSummarize == null && frame.lpVariable != null && whichTable > 0)
						frame._SetString("", 1, 1, false);
				}
			}
		}
		
		// The grid data is always replaced with empty lists, even for frames skipped above.
		STable.gridData = new GridData(new ArrayList<>(), new ArrayList<>());

	}

	public void CheckEverySumField() throws CloneNotSupportedException {

		int i, flag;
		Table STable;
		TblCell cell;

		// EveryObjH is the total extent of the every-sum tables. It is height when SelHBLine is 0
		// and width otherwise.
		EveryObjH = 0;

		for (i = 0; i < curSumTable; i++) {
			STable = SumTable[i];

			if (STable._PrevInsert <= 0 && STable._HasValue != 0) {
				for (flag = 0, cell = STable.cheader; cell != null; cell = cell.fw) {
					int ix = GetlpVariableIndex(cell.pObj.lpVariable);

					if (ix == 1) {
						flag = 1;
						STable._EverySumTable = 1;
					}
				}

				if (flag > 0) {
					if (SumTable[i].AllCellIsFixed) {
						if (SelHBLine == 0)
							EveryObjH += (SumTable[i]._ObjRect.bottom - SumTable[i]._ObjRect.top);
						else
							EveryObjH += (SumTable[i]._ObjRect.right - SumTable[i]._ObjRect.left);
					} else {
						// A table without all-fixed cells is measured on the table that
						// _UndoObject returns, after its size is verified.
						STable = (Table) SumTable[i]._UndoObject();

						STable.bVerifyFlag = true;
						STable.Tbl_VerifyHeight();
						STable.Tbl_VerifyWidth();

						// walk to the last cell
						for (cell = STable.cheader; cell.fw != null; cell = cell.fw) {
							;
						}

						if (SelHBLine == 0)
							EveryObjH += (cell.pObj._ObjRect.bottom - STable.cheader.pObj._ObjRect.top);
						else
							EveryObjH += (cell.pObj._ObjRect.right - STable.cheader.pObj._ObjRect.left);
					}
				}
			}
		}
	}

	public int GetSumFieldSize(int index) throws CloneNotSupportedException {
		int maxH;

		if (SumTable[index].AllCellIsFixed) {
			if (SelHBLine == 0) {
				maxH = SumTable[index]._ObjRect.bottom - SumTable[index]._ObjRect.top;
			} else {
				maxH = SumTable[index]._ObjRect.right - SumTable[index]._ObjRect.left;
			}
		} else {
			Table STable;

			STable = (Table) SumTable[index]._UndoObject();
			STable.bVerifyFlag = true;
			STable.Tbl_VerifyHeight();
			STable.Tbl_VerifyWidth();

			TblCell cell;
			// walk to the last cell
			for (cell = STable.cheader; cell.fw != null; cell = cell.fw) {
				;
			}

			if (SelHBLine == 0) {
				maxH = cell.pObj._ObjRect.bottom - STable.cheader.pObj._ObjRect.top;
			} else {
				maxH = cell.pObj._ObjRect.right - STable.cheader.pObj._ObjRect.left;
			}
		}

		return maxH;
	}

	public int GetGroupBodyFieldSize(int inx) {
		// Any index above curBodyTable yields 0.
		if (inx > curBodyTable)
			return 0;

		// The code returns the table extent minus the spans of cells whose _rChange is 4 (rows) or
		// 8 (columns). For a table 0..300 with spans 100..150 and then 120..200, totalH is 50 + 80
		// = 130 and 170 is returned.
		if (BodyTable[inx].bDeleteRowCol >= 4) {
			int totalH = 0, maxValue = 0;
			TblCell cell = BodyTable[inx].cheader;

			while (cell != null) {
				// This skip list has no 49, so those cells are cast to HTE_Frame here.
				if (cell.pObj._Name != 23 && cell.pObj._Name != 28
						&& cell.pObj._Name != 29 && cell.pObj._Name != 45
						&& cell.pObj._Name != 44 && cell.pObj._Name != 46
						&& cell.pObj._Name != 47) {
					if (SelHBLine == 0) {
						if (((HTE_Frame) cell.pObj)._Value._rChange == 4) {
							if (totalH == 0) {
								maxValue = cell.lower._ObjRect.bottom;
								totalH = (cell.lower._ObjRect.bottom - cell.upper._ObjRect.top);

								// If the first span fills the whole table, the loop stops and the
								// result is 0.
								if (totalH == BodyTable[inx]._ObjRect.bottom - BodyTable[inx]._ObjRect.top)
									break;
							} else if (maxValue < cell.lower._ObjRect.bottom) {
								maxValue = cell.lower._ObjRect.bottom;
								totalH += (cell.lower._ObjRect.bottom - cell.upper._ObjRect.top);
							}
						}
					} else if (SelHBLine == 1) {
						if (((HTE_Frame) cell.pObj)._Value._rChange == 8) {
							if (totalH == 0) {
								maxValue = cell.lower._ObjRect.right;
								totalH = (cell.lower._ObjRect.right - cell.upper._ObjRect.left);

								if (totalH == BodyTable[inx]._ObjRect.right - BodyTable[inx]._ObjRect.left)
									break;
							} else if (maxValue < cell.lower._ObjRect.right) {
								maxValue = cell.lower._ObjRect.right;
								totalH += (cell.lower._ObjRect.right - cell.upper._ObjRect.left);
							}
						}
					}
				}
				cell = cell.fw;
			}
			if (SelHBLine == 0) {
				return (BodyTable[inx]._ObjRect.bottom - BodyTable[inx]._ObjRect.top) - totalH;
			} else {
				return (BodyTable[inx]._ObjRect.right - BodyTable[inx]._ObjRect.left) - totalH;
			}
		} else {
			if (BodyTable[inx].AllCellIsFixed == false && !CheckMemoObjFlag(BodyTable[inx])) {
				Table BTable = BodyTable[inx];
				TblCell clast;

				// walk to the last cell
				for (clast = BTable.cheader; clast.fw != null; clast = clast.fw) {
					;
				}

				if (SelHBLine == 0) {
					return clast.pObj._ObjRect.bottom - BTable.cheader.pObj._ObjRect.top;
				} else {
					return clast.pObj._ObjRect.right - BTable.cheader.pObj._ObjRect.left;
				}
			} else {
				if (SelHBLine == 0) {
					return BodyTable[inx]._ObjRect.bottom - BodyTable[inx]._ObjRect.top;
				} else {
					return BodyTable[inx]._ObjRect.right - BodyTable[inx]._ObjRect.left;
				}
			}
		}
	}

	public void Tbl_RWParseSumField() {

		int i;
		Table STable;
		HTE_Frame frame;
		TblCell cell;

		for (i = 0; i < curSumTable; i++) {
			STable = SumTable[i];

			for (cell = STable.cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._Name != 23 && cell.pObj._Name != 49
						&& cell.pObj._Name != 28 && cell.pObj._Name != 29
						&& cell.pObj._Name != 45 && cell.pObj._Name != 44
						&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
					frame = (HTE_Frame) cell.pObj;
					// Conditional frames take priority. A frame that has both conditions and a
					// summary is added only to _AFCondList.
					if (frame.numCondStr > 0) {
						frame._ParseContents(null);
						documentInfo._AFCondList.Add(frame.lpAFCondList);
					} else if (cell.pObj.lpSummarize != null) {
						frame._ParseContents(null);
						documentInfo._AFSumList.Add(frame._AFHead);
					}
				}
			}
		}
	}

	public void Tbl_RWParseBodyField() {

		int i;
		Table BTable;
		HTE_Frame frame;
		TblCell cell;

		if (curBodyTable > 0) {
			for (i = 0; i < curBodyTable; i++) {
				BTable = BodyTable[i];

				for (cell = BTable.cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._Name != 23 && cell.pObj._Name != 49
							&& cell.pObj._Name != 28 && cell.pObj._Name != 29
							&& cell.pObj._Name != 45 && cell.pObj._Name != 44
							&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
						frame = (HTE_Frame) cell.pObj;
						if (frame.numCondStr > 0) {
							frame._ParseContents(null);
							documentInfo._AFCondList.Add(frame.lpAFCondList);
						} else if (cell.pObj.lpSummarize != null) {
							frame._ParseContents(null);
							documentInfo._AFSumList.Add(frame._AFHead);
						}
					}
				}
			}
		}

		if (bHasHeader > 0) {
			for (cell = cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._Name != 23 && cell.pObj._Name != 49
						&& cell.pObj._Name != 28 && cell.pObj._Name != 29
						&& cell.pObj._Name != 45 && cell.pObj._Name != 44
						&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
					frame = (HTE_Frame) cell.pObj;
					// Header cells are parsed only when F_HBCell is 1 or less.
					if (cell.F_HBCell <= 1 && frame.numCondStr > 0) {
						frame._ParseContents(null);
						documentInfo._AFCondList.Add(frame.lpAFCondList);
					} else if (cell.F_HBCell <= 1 && cell.pObj.lpSummarize != null) {
						frame._ParseContents(null);
						documentInfo._AFSumList.Add(frame._AFHead);
					}
				}
			}
		}
	}

	public boolean Tbl_InsertSumRow(TMessage Msg, int inx, int Eflag, int whichTable, int whichTableOpt)
			throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {

		// The short form passes null as the last argument.
		return Tbl_InsertSumRow(Msg, inx, Eflag, whichTable, whichTableOpt, null);
	}
}
