package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.POINT;
import m2soft.javard.model.TMessage;

abstract public class Table_report extends Table_base
{
	public void FillBlankLineAtNoData(TMessage Msg, boolean bFirstFlag)
			throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception
	{
		boolean reset = false;
		int jinx = 0, hinx = 0;
		int SumIndex[] = new int[50], TotalSumSize = 0;
		POINT pMustMergePos = new POINT();
		boolean bMustMergeFlag = false;

		// These counters are per call and drive the fill loops below.
		addcount = 0;
		AddSumCount = 0;
		EveryObjH = 0;

		Tbl_SumFieldSetData(Msg, 1);
		Tbl_RWSetData(Msg);

		// clear the text of formatted frame cells
		for (TblCell cell = cheader; cell != null; cell = cell.fw)
		{
			if (cell.F_HBCell == 1 && cell.pObj._Name != 23 && cell.pObj._Name != 49
					&& cell.pObj._Name != 28 && cell.pObj._Name != 29
					&& cell.pObj._Name != 45 && cell.pObj._Name != 44
					&& cell.pObj._Name != 46 && cell.pObj._Name != 47)
			{
				HTE_Frame pTmp = ((HTE_Frame) cell.pObj);
				if (pTmp.bFrameFormat > 0)
				{
					pTmp._SetString("", 1, 1, false);
				}
			}
		} // for cells

		for (int i = 0; i < curBodyTable; i++)
		{
			for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw)
			{
				if (cell.pObj._Name != 23 && cell.pObj._Name != 49
						&& cell.pObj._Name != 28 && cell.pObj._Name != 29
						&& cell.pObj._Name != 45 && cell.pObj._Name != 44
						&& cell.pObj._Name != 46 && cell.pObj._Name != 47)
				{
					HTE_Frame pTmp = ((HTE_Frame) cell.pObj);
					if (pTmp.bFrameFormat > 0)
					{
						pTmp._SetString("", 1, 1, false);
					}
				}
			} // for cells
		} // for bd_table

		int nbBanBok = tblBanbok;
		int checkevery = 0;
		// summaries placed before the body
		for (int i = 0; i < curSumTable; i++)
		{
			int which;
			which = SumTable[i]._PrevInsert;
			// On later pages a summary placed before the body is repeated only if it is an
			// every-page summary.
			if (which > 0 && !bFirstFlag && !Tbl_CheckSumEveryPage(i))
			{
				which = 0;
			}

			if (which > 0 && SelHBLine == 0)
			{
				reset = Tbl_InsertSumRow(Msg, i, 0, 0, 0);

				if (reset)
				{
					if (SumTable[i]._PrevInsert > 0)
						reportInfo.insertPrevCnt++;
					AddSumCount = 1;
					addcount++;
					Tbl_SumFieldReset(i, 0);
				}
			}
			else if (which > 0 && SelHBLine == 1)
			{
				reset = Tbl_InsertSumColumn(Msg, i, 0, 0, 0);

				if (reset)
				{
					if (SumTable[i]._PrevInsert > 0)
						reportInfo.insertPrevCnt++;
					AddSumCount = 1;
					addcount++;
					Tbl_SumFieldReset(i, 0);
				}
			}
		} // for curSumTable

		// Body tables get this insert only on the first pass.
		for (int i = 0; i < curBodyTable && bFirstFlag; i++)
		{
			if (SelHBLine == 0)
			{
				reset = Tbl_InsertSumRow(Msg, i, 0, 1, 0);

				if (reset)
				{
					addcount++;
				}
			}
			else if (SelHBLine == 1)
			{
				reset = Tbl_InsertSumColumn(Msg, i, 0, 1, 0);

				if (reset)
				{
					addcount++;
				}
			}
		} // for bodytable

		// collect summaries to be inserted after the blank lines
		for (int i = 0; (i < curSumTable && _NodataShowSummary > 0); i++)
		{
			if (SumTable[i]._PrevInsert <= 0)
			{
				int which = 1;
				if (which > 0 && Tbl_CheckAfterBlank(i))
				{
					checkevery = 1;
					SumIndex[jinx] = i;
					int sumsize = 0;
					// A collected summary counts toward TotalSumSize only if it repeats on every
					// page or has a value. Otherwise it is kept with size 0.
					if (Tbl_CheckSumEveryPage(i) || SumTable[i]._HasValue > 0)
					{
						++hinx;
						sumsize = GetSumFieldSize(i);
					}
					TotalSumSize += sumsize;
					jinx++;
				}
			}
		} // for curSumTable

		for (int i = 0; i < curSumTable; i++)
		{
			if (Tbl_CheckAfterBlank(i) == false && SumTable[i]._PrevInsert <= 0)
			{
				if (SelHBLine == 0)
				{
					reset = Tbl_InsertSumRow(Msg, i, (SumTable[i]._EverySumTable > 0) ? 1 : 0, 0, 0);
				}
				else if (SelHBLine == 1)
				{
					reset = Tbl_InsertSumColumn(Msg, i, (SumTable[i]._EverySumTable > 0) ? 1 : 0, 0, 0);
				}

				if (reset)
				{
					if (Tbl_CheckSumEveryPage(i))
					{
						// An every-page summary inserted here takes its size back out of
						// EveryObjH.
						EveryObjH -= GetSumFieldSize(i);
						nbBanBok++;
					}

					addcount++;
					Tbl_SumFieldReset(i, 0);
				}
			}
		} // for curSumTable

		EveryObjH += TotalSumSize;
		// When the page copy reports true, collected summaries that don't repeat on every page are
		// dropped: their size leaves EveryObjH and their index becomes -1, so the final loop skips
		// them.
		if (documentInfo._PageList[documentInfo._CurPage].ptrPage._CopyObject2Map(reportInfo.isFirstDadan, true))
		{
			for (int i = 0; i < jinx; i++)
			{
				if (!Tbl_CheckSumEveryPage(SumIndex[i]))
				{
					EveryObjH -= GetSumFieldSize(SumIndex[i]);
					SumIndex[i] = -1;
				}
			}
		}

		// Record the table's right and bottom edge before any blank line is added; the merge after
		// filling starts from this point.
		pMustMergePos.x = _ObjRect.right;
		pMustMergePos.y = _ObjRect.bottom;

		// fill with blank lines
		if (tblBanbok > 0)
		{
			boolean bRet = Tbl_AddAtleastBlank(Msg);
			if (!bRet)
			{
				// addcount rises on every pass, even when nothing is inserted, so this loop always
				// ends. nbBanBok was raised once per every-page summary inserted above, so those
				// rows don't use up a blank-line slot.
				while (addcount < nbBanBok)
				{
					if (curBodyTable > 0)
					{
						if (SelHBLine == 0)
						{
							reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
						}
						else
						{
							reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
						}

						if (reset && curSumTable > 0)
						{
							AddSumCount++;
							Tbl_InsertLineAttrb(Msg);
						}

						if (reset && tblFillBlankOption > 0)
						{
							bMustMergeFlag = true;
						}
					}

					addcount++;
				}
			}
		} // if tblBanbok
		else
		{
			reportInfo.isPageFull = false;

			boolean bRet = Tbl_AddAtleastBlank(Msg);
			if (!bRet)
			{
				// Only the two report flags end this loop. isPageFull is set when an insert
				// returns false or there is no summary table, and stays false while pageBreak is
				// 2.
				while (reportInfo.isPageFull == false && reportInfo.onePageReportFlag == 0)
				{
					if (curBodyTable > 0)
					{
						if (SelHBLine == 0)
						{
							reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0);
						}
						else
						{
							reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0);
						}

						if (reset && curSumTable > 0)
						{
							AddSumCount++;
							Tbl_InsertLineAttrb(Msg);
						}
						else
						{
							reportInfo.isPageFull = (reportInfo.pageBreak != 2);
						}

						if (reset && tblFillBlankOption > 0)
						{
							bMustMergeFlag = true;
						}
					}
				}
			}
		}

		if (bMustMergeFlag == true)
		{
			Tbl_MergeFillBlankOption(pMustMergePos);
		} // if bMustMergeflag

		// insert the summaries collected above after the blank lines
		if (checkevery > 0)
		{
			// EveryObjH starts again from zero before the collected summaries go in after the
			// blank lines.
			EveryObjH = 0;
			for (int i = 0; i < jinx; i++)
			{
				if (SumIndex[i] == -1)
				{
					continue;
				}
				if (SelHBLine == 0)
				{
					reset = Tbl_InsertSumRow(Msg, SumIndex[i], (SumTable[SumIndex[i]]._EverySumTable > 0) ? 1 : 0, 0, 0);
					if (reset)
					{
						addcount++;
						Tbl_SumFieldReset(SumIndex[i], 0);
					}
				}
				else if (SelHBLine == 1)
				{
					reset = Tbl_InsertSumColumn(Msg, SumIndex[i], (SumTable[SumIndex[i]]._EverySumTable > 0) ? 1 : 0, 0,
							0);
					if (reset)
					{
						addcount++;
						Tbl_SumFieldReset(SumIndex[i], 0);
					}
				}
			}
		} // if checkevery

		Tbl_VerifyHeight();
		Tbl_VerifyWidth();
	} // End FillBlankLineAtNoData
}
