package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.TMessage;

/**
 * Crosstab layer over Table_report that inserts the sum-field rows and columns of a crosstab and
 * pads them with blank lines. SumTable is walked in groups of 5 and SumTable2 in pairs, and the
 * index arithmetic below depends on both strides.
 */
public abstract class Table_reportct extends Table_report
{


	/**
	 * Places every sum field of this table and returns 1. Returns 0 as soon as a sum row or column
	 * cannot be inserted and isSumFieldLineInsert is not set; whatever was placed before that
	 * point stays placed. When bCheck is false, a remain sum field (which == 2) is skipped instead
	 * of forced in.
	 */
	public int Tbl_AddEverySumFieldCT(TMessage Msg, boolean bCheck) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
	{
		int		 i, j, which, k;
		boolean		tflag, reset;
		Table STable, STable2;
		int		 oldEveryObjH, insertevery;
		// Holds one entry per sum inserted in a pass. cnt indexes it and must stay below 10, or
		// the write throws ArrayIndexOutOfBoundsException.
		int[] InsertInx = new int[10];    /* 추가되는 Data 행(column)에 들어가는 Sum Header box에 대한 Body Sum Table index */
		int cnt = 0, oldEveryObjH2;
		int SavePageRect;

		// When blank lines come after the sums, a field is placed only if Tbl_CheckAfterBlankCT
		// allows it. The code from here to the end handles that case.
		if(!reportInfo.getCrossTabInfo().isUseCTblankAfter)
		{
			if(tblFillBlankLine > 0)
			{
				reportInfo.getCrossTabInfo().fillBlankLineCnt = 0;
				reportInfo.getCrossTabInfo().isFillBlankLineTbl = true;
				// The extents saved here are added to or overwritten during the blank fill and
				// restored when it ends.
				oldEveryObjH = EveryObjH;
				oldEveryObjH2 = EveryObjH2;
				if(documentInfo.RemainSumField > 0)
				//Fill Blank Line의 경우도  Remain Sum Field의 높이를 계산해야 함..
				{
					for(i = 0; i < curSumTable2; i += 2) //Fill Blank Line에 대해서 LR 합계 값을 계산
					{
						which = Tbl_WhichSumFieldCT(i + 1, true); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
						// A sum field already inserted earlier gets which 0, so its extent is not
						// added to the reserve twice.
						if(SumTable2[i]._PrevInsert > 0)
							which = 0;
						if(which == 2) //remain sum field에 대한 height 설정
						{
							// SelHBLine 0 lays sums out horizontally, so the reserve grows by the
							// table's width rather than its height.
							if(SumTable2[i].SelHBLine == 0) //LR sumfield(수평 방향) 인 경우..
								//table height가 remain sum field 보다 작다면 추가되는 height를 무시하도록 수정해야 한다..
								EveryObjH2 += (SumTable2[i]._ObjRect.right - SumTable2[i]._ObjRect.left);
							else
								EveryObjH2 += (SumTable2[i]._ObjRect.bottom - SumTable2[i]._ObjRect.top);
						}
					}
				}
				if(tblBanbok <= 0)
				{
					reportInfo.isPageFull = false;
					SavePageRect = 0;
					if(SelHBLine == 0)
					{
						SavePageRect = documentInfo.PageRect.right;
						TblLine vline;
						for(vline=vheader; vline!=null && (vline.F_HBLine&1)<=0; vline=vline.fw) {}
						TblLine spline = _GetSplitLineVertical();
						int addsize;
						if(spline!=null && vline!=null)
							addsize = spline._ObjRect.left-vline._ObjRect.left;
						else addsize=documentInfo.PageRect.right-documentInfo.PageMargin.right;
						// Grows the page edge in whole addsize steps until the table plus the
						// reserved sum extent fits. Example: PageRect.right 1000, _ObjRect.right
						// 900, EveryObjH2 250 and addsize 400 give 1400 after one step. addsize
						// must be positive or this never ends. The original edge is restored after
						// the blank fill.
						while(_ObjRect.right+EveryObjH2>documentInfo.PageRect.right)
							documentInfo.PageRect.right += addsize;
					}
					else
					{
						SavePageRect = documentInfo.PageRect.bottom;
						TblLine hline;
						for(hline=hheader; hline!=null && (hline.F_HBLine&1)<=0; hline=hline.fw) {}
						TblLine spline = _GetSplitLineHorizontal();
						int addsize;
						if(spline!=null && hline!=null)
							addsize = spline._ObjRect.top-hline._ObjRect.top;
						else addsize=documentInfo.PageRect.bottom-documentInfo.PageMargin.bottom;
						while(_ObjRect.bottom+EveryObjH2>documentInfo.PageRect.bottom)
							documentInfo.PageRect.bottom += addsize;
					}
					if(_blankdirect != 2)
					{
						// Blank cells are inserted only while isEmptyCell is true; it is reset
						// right after the loop.
						reportInfo.isEmptyCell = true;
						// This loop ends only when isPageFull turns true or onePageReportFlag is
						// nonzero. Nothing in this method sets isPageFull to true, so exit depends
						// on the calls made inside the loop.
						while(reportInfo.isPageFull == false && reportInfo.onePageReportFlag == 0) /* 요기서 잘랐다가 LR합계 안붙이고 나갈 수 있어 고칠필요가 있음...*/
						{
							if(curBodyTable > 0)
							{
								// Each blank insert is measured against the objects plus the
								// remain-sum reserve gathered above.
								EveryObjH = EveryObjH2; //객체들의 높이 + REMAIN SUM FIELD의 높이까지...
								if(SelHBLine == 0)
									tflag = Tbl_InsertSumColumnCT(Msg, 0, 0, 2, 3);
								else
									tflag = Tbl_InsertSumRowCT(Msg, 0, 0, 2, 3);

								if(tflag)
								{
									// cnt also counts blank lines here, but it is reset to 0
									// before the next pass writes InsertInx.
									reportInfo.getCrossTabInfo().fillBlankLineCnt++;
									cnt++;
									STable2 = BodyTable2[1];
									STable = BodyTable[0];
									// In this phase, BodyTable2[1] is appended onto BodyTable[0],
									// and each SumTable group's slot 1 onto its slot 0.
									STable.Tbl_AppendBody(Msg, STable2, 0, false);
									if(SumFlag) //현재  Body 테이블에 sum이 있으면...
									{
										for(i = 0; i < curSumTable; i += 5)
										{
											STable2 = SumTable[i + 1];
											STable = SumTable[i+0];
											STable.Tbl_AppendBody(Msg, STable2, 1, false);
										}
									}
								}
							}
						}
						reportInfo.isEmptyCell = false;
					}
					if(SelHBLine == 0)
						documentInfo.PageRect.right = SavePageRect;
					else
						documentInfo.PageRect.bottom = SavePageRect;
				}
				reportInfo.getCrossTabInfo().isFillBlankLineTbl = false;
				EveryObjH = oldEveryObjH;
				EveryObjH2 = oldEveryObjH2;
			}
			cnt = 0;
			for(i = 0; i < curSumTable2; i += 2)
			{
				which = Tbl_WhichSumFieldCT(i + 1, true); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
				if(documentInfo.RemainSumField > 0)
				{
					// Treating the remain sum as an ordinary current sum lets it print once in
					// this pass.
					if(which == 2) //remain sum field는 전체 subtotal이므로 두번 foot 위치로 출력 방지
						which = 1;
				}
				if(SumTable2[i]._PrevInsert > 0)
				//auto insert
				{
					if(SelHBLine == 0) //LR sumfield(수평 방향) 인 경우..
					{
						if(which == 1 || _HeaderFirst == 0 || AddSumCount == 0)
							CopyHeaderDataToSumTable2(i); //해당 sumheader에 대한 header 객체들을 sumtable2안으로 복사..
					}
					if(SumTable2[i].SelHBLine == 1)
						Tbl_SetDataPrevSumField(i, 1, 1); //auto insert
					else
						Tbl_SetDataPrevSumField(i, 2, 1); //auto insert
					Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
				}
				else if(which == 1 && SelHBLine == 0)
				// 현재 LR SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는 remain sumfield 인경우
				{
					CopyHeaderDataToSumTable2(i); //해당 sumheader에 대한 header 객체들을 sumtable2안으로 복사..
					tflag = Tbl_InsertSumColumnCT(Msg, i, 1, 0, 1);
					if(tflag)
					{
						Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
						// The inserted pair index is remembered so that each SumTable group can
						// attach its matching entry afterwards.
						InsertInx[cnt] = i; //나중에 LR합계에 붙여줄 TB 합계 위치 기억...
						cnt++;
						STable2 = SumTable2[i+1];
						STable = BodyTable[0];
						STable.Tbl_AppendBody(Msg, STable2, 0, false);
					}
				}
				else if(which == 1 && SelHBLine == 1)
				// 현재 TB SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는 remain sumfield 인경우
				{
					tflag = Tbl_InsertSumRowCT(Msg, i, 1, 0, 1);
					if(tflag)
					{
						Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
						InsertInx[cnt] = i; //나중에 LR합계에 붙여줄 TB 합계 위치 기억...
						cnt++;
						STable2 = SumTable2[i+1];
						STable = BodyTable[0];
						STable.Tbl_AppendBody(Msg, STable2, 0, false);
					}
				}
			}
			if( tblFillBlankLine > 0 )
			{
				oldEveryObjH = EveryObjH;
				if(documentInfo.RemainSumField > 0)
				//Fill Blank Line의 경우도  Remain Sum Field의 높이를 계산해야 함..
				{
					for(i = 0; i < curSumTable; i += 5) //Fill Blank Line에 대해서 LR 합계 값을 계산
					{
						which = Tbl_WhichSumFieldCT(i+1, false); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
						if(SumTable[i+0]._PrevInsert > 0)
							which = 0;
						if(which == 2) //remain sum field에 대한 height 설정
						{
							if(SumTable[i+0].SelHBLine == 0) //LR sumfield(수평 방향) 인 경우..
								//table height가 remain sum field 보다 작다면 추가되는 height를 무시하도록 수정해야 한다..
								EveryObjH += (SumTable[i+0]._ObjRect.right - SumTable[i+0]._ObjRect.left);
							else
								EveryObjH += (SumTable[i+0]._ObjRect.bottom - SumTable[i+0]._ObjRect.top);
						}
					}
				}
				// With _blankdirect 1 this second blank fill is skipped, and with _blankdirect 2
				// the first one is skipped.
				if(tblBanbok <= 0 && _blankdirect != 1)
				{
					reportInfo.isPageFull = false;
					reportInfo.isEmptyCell = true;
					while(reportInfo.isPageFull == false && reportInfo.onePageReportFlag == 0)
					{
						if(curBodyTable > 0)
						{
							if(SelHBLine == 0)
								tflag = Tbl_InsertSumRowCT(Msg, 0, 0, 2, 2);
							else
								tflag = Tbl_InsertSumColumnCT(Msg, 0, 0, 2, 2);
							if(tflag)
							{
								STable = BodyTable[1];
								STable2 = BodyTable2[0];
								// The append direction is reversed from the first blank fill:
								// BodyTable[1] is appended onto BodyTable2[0], and SumTable2 slot
								// i+1 onto slot i.
								STable2.Tbl_AppendBody(Msg, STable, 0, false);
								if(SumFlag) //현재  Body 테이블에 sum이 있으면...
								{
									for(i = 0; i < curSumTable2; i += 2)
									{                                     //table의 안에 들어가는 data행에 관한 모든 복사 작업은 끝났음..
										STable2 = SumTable2[i + 1];
										STable = SumTable2[i+0];
										STable.Tbl_AppendBody(Msg, STable2, 1, false);
									}
								}
							}
						}
					}
					reportInfo.isEmptyCell = false;
				}
				EveryObjH = oldEveryObjH;
			}
			/* Fill Blank Line 의 영향으로 추가된 새로운 LR 합계에  sumheader에서 해당하는 표를 붙인다..(data행) */
			for(i = 0; i < cnt; i++)
			{
				for(j = 0; j < curSumTable; j += 5) //curSumTable == (curSumTable2 / 2)*5 즉, LR합계와 header의 갯수를 곱한수임...
				{
					// Maps a remembered SumTable2 pair index to its slot in the SumTable group
					// that starts at j. Example: InsertInx 4 (the third pair) with j = 5 gives k =
					// 5 + 2 + 2 = 9. Slots j+2 onward hold one entry per SumTable2 pair.
					k = j + 2 + (InsertInx[i] / 2);
					STable2 = SumTable[k];
					STable = SumTable[j+0];
					STable.Tbl_AppendBody(Msg, STable2, 2, false);
				}
			}

			int lastcheck = 0;
			for(i = 0; i < curSumTable; i += 5)
			{
				insertevery = 0;
				which = Tbl_WhichSumFieldCT(i + 1, false); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
				if(documentInfo.RemainSumField > 0 && which == 2) //remain sum field에 대한 height 설정
				{
					if(bCheck)
					{
						Tbl_RWParsePartSumFieldCT(0, i);
						if(_HeaderFirst > 0)  //headerif(_HeaderFirst>1); 인 경우는 아직 없음.
							if(documentInfo.bUseSubPage) //subtotal 이 아닌 전체 subtotal이기 때문에 R1이어야 하는데 sub page를 쓰면...
								Tbl_SetDataSumFieldFromTo(reportInfo.getCrossTabInfo().headerFirstSubRecInx,-1, i);
							else
								Tbl_SetDataSumFieldFromTo(reportInfo.getCrossTabInfo().headerFirstRecInx,-1, i);
						else
							Tbl_SetDataSumFieldFromTo(0, -1, i);
						// A remain sum forced in by bCheck is then inserted like an ordinary
						// current sum.
						which = 1;
						// insertevery 1 keeps isEmptyCell false for this field's appended data
						// row.
						insertevery = 1;  //이번만 추가로 data 한줄을 위해 decwo 만큼의 높이를 빼지 않는다...
						lastcheck = 1;    //reallocate되는 첫번째 멤버의 index는 lastcheck에 기억되어 있음...
					}
					else
						which = 0; // 필요할때만 붙인다.
				}
				else if(which == 1)
				{
					Tbl_RWParsePartSumFieldCT(0, i);
					Tbl_SetDataSumFieldFromTo(-1, -1, i);
				}
				tflag = false;
				if(documentInfo.RemainSumField > 0 && SumTable[i+0]._PrevInsert > 0)
				{
					if(SelHBLine == 0)
						Tbl_SetDataPrevSumField(i, 1, 0); //auto insert가 아닌case
					else
						Tbl_SetDataPrevSumField(i, 2, 0);
					tflag = true;
				}
				else if(which == 1 && SelHBLine == 0)//현재 LR SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는
				{
					if(reportInfo.isSpeedUpOnePageRpt == true)
					{
						KObject tmpObj = SumTable[i]._UndoObject();
						POINT pDist = new POINT();
						// G_TblPos 0 means no sum has been placed yet, so placement starts at the
						// table's bottom edge. Each placed copy then moves G_TblPos to its own
						// bottom, which stacks the copies. Example: G_TblPos 500 and a sum top of
						// 320 shift the copy down by 180.
						if(G_TblPos == 0) G_TblPos = _ObjRect.bottom;
						pDist.x = 0;
						pDist.y = G_TblPos - SumTable[i]._ObjRect.top;
						tmpObj._MovePosition(pDist);
						G_TblPos = tmpObj._ObjRect.bottom;
						tmpObj._rObjAttr = 9;
						documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
						tflag = true;
					}
					else
					{
						/* sumheader의 행에 대한 것 추가... */
						tflag = Tbl_InsertSumRowCT(Msg, i, 1, 0, 0);
					}
					// The flag turns a failed insert into a success and is cleared here, so it
					// counts for one sum field only.
					if(reportInfo.isSumFieldLineInsert)
					{
						tflag = true;
						reportInfo.isSumFieldLineInsert=false;
					}
					if(tflag == false) // document 영역이 넘을 때 발생한다. header overlapped item
						return 0;
					Tbl_SumFieldResetCT(i, 0);
					// lastcheck stays 1 for the rest of the loop once a remain sum has been forced
					// in. From then on, every later inserted sum field also clears its slot i+1.
					if(lastcheck > 0)
						SumTable[i + 1] = null; //해제한 뒤 다시 할당되도록...
				}
				else if(which == 1 && SelHBLine == 1) //현재 TB SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는
				{
					if(reportInfo.isSpeedUpOnePageRpt == true)
					{
						KObject tmpObj = SumTable[i]._UndoObject();
						POINT pDist = new POINT();
						// Same stacking as the LR case but along x. The first copy starts at the
						// table's right edge, and each later one starts where the previous one
						// ends.
						if(G_TblPos == 0) G_TblPos = _ObjRect.right;
						pDist.x = G_TblPos - SumTable[i]._ObjRect.left;
						pDist.y = 0;
						tmpObj._MovePosition(pDist);
						G_TblPos = tmpObj._ObjRect.right;
						tmpObj._rObjAttr = 9;
						documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
						tflag = true;
					}
					else
					{
						/* sumheader의 행에 대한 것 추가... */
						tflag = Tbl_InsertSumColumnCT(Msg, i, 1, 0, 0);
					}
					if(reportInfo.isSumFieldLineInsert)
					{
						tflag = true;
						reportInfo.isSumFieldLineInsert = false;
					}
					if(tflag == false) // document 영역이 넘을 때 발생한다.
						return 0;
					Tbl_SumFieldResetCT(i, 0);
					if(lastcheck > 0)
						SumTable[i + 1] = null; //해제한 뒤 다시 할당되도록...
				}
				if(tflag) /* LR 합계를 추가하면 data 행도 추가한다. */
				{
					/* data 행을 추가할 때 sumheader table에 대한 sum 객체를 붙여준다... */
					if(insertevery == 0)
					{
						// A nonzero Msg.Result with a remain sum field makes the appended data
						// cells empty ones.
						if(documentInfo.RemainSumField > 0 && Msg.Result > 0)
						//remain sum에 의해 행의 갯수를 늘여야 될 경우, 전체 Row에 대한 Sum이 append되기 전에 각각의 Cell은 모두 EmptyCell로 설정...
							reportInfo.isEmptyCell = true;

					}
					j = k = 0;
					for(; j < curSumTable2; j += 2)
					{
						// Slot i+2+k belongs to the k-th SumTable2 pair. Example: with i = 5 and
						// pairs j = 0, 2, 4, the entries used are SumTable[7], [8] and [9]. The
						// group stride of 5 leaves room for three pairs.
						STable2 = SumTable[k+i+2];
						STable = SumTable2[j];
						STable.Tbl_AppendBody(Msg, STable2, 0, true); //한 행의 끝이므로 tail type을 고침...
						k++;
					}
					reportInfo.isEmptyCell = false;
				}
			}
			return 1;
		}

		/*-----------------------------------------------------------------*/
		reset = false;
		InsertInx = new int[10];    /* 추가되는 Data 행(column)에 들어가는 Sum Header box에 대한 Body Sum Table index */
		cnt = 0;
		if(tblFillBlankLine > 0)
		{
			reportInfo.getCrossTabInfo().fillBlankLineCnt = 0;
			reportInfo.getCrossTabInfo().isFillBlankLineTbl = true;
			oldEveryObjH = EveryObjH;
			oldEveryObjH2 = EveryObjH2;
			for(i = 0; i < curSumTable2; i += 2)
			{
				which = Tbl_WhichSumFieldCT(i+1, true); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
				if(SumTable2[i]._PrevInsert > 0)
					which = 0;
				// Only sum fields that Tbl_CheckAfterBlankCT accepts are counted or inserted in
				// this pre-pass.
				tflag = Tbl_CheckAfterBlankCT(i+1, true);
				if(tflag && which == 2)
				{
					if(SumTable2[i].SelHBLine == 0) //LR sumfield(수평 방향) 인 경우..
						EveryObjH2 += (SumTable2[i]._ObjRect.right - SumTable2[i]._ObjRect.left);
					else
						EveryObjH2 += (SumTable2[i]._ObjRect.bottom - SumTable2[i]._ObjRect.top);
				}
				else if(tflag && which > 0) //LR/TB sum field
				{
					if( which > 0 && SelHBLine == 0) //현재 LR SUMFIELD 출력  또는 fill blankline으로 인하여 붙일 경우 또는 remain sumfield 인경우
					{
						CopyHeaderDataToSumTable2(i); //해당 sumheader에 대한 header 객체들을 sumtable2안으로 복사..
						reset = Tbl_InsertSumColumnCT(Msg, i, 1, 0, 1);
						if(reset)
						{
							Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
							InsertInx[cnt] = i; //나중에 LR합계에 붙여줄 TB 합계 위치 기억...
							cnt++;
							STable2 = SumTable2[i + 1];
							STable = BodyTable[0];
							STable.Tbl_AppendBody(Msg, STable2, 0, false);
						}
					}
					else if(which > 0 && SelHBLine == 1) //현재 TB SUMFIELD 출력  또는 fill blankline으로 인하여 붙일 경우 또는 remain sumfield 인경우
					{
						reset = Tbl_InsertSumRowCT(Msg, i, 1, 0, 1);
						if(reset)
						{
							Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
							InsertInx[cnt] = i; //나중에 LR합계에 붙여줄 TB 합계 위치 기억...
							cnt++;
							STable2 = SumTable2[i + 1];
							STable = BodyTable[0];
							STable.Tbl_AppendBody(Msg, STable2, 0, false);
						}
					}
					// An inserted current sum's extent is taken off EveryObjH2 before that value
					// is used to widen the page for the blank fill.
					if(reset && which == 1 )//LR/TB sum field
					{
						if(SumTable2[i].SelHBLine == 0) //LR sumfield(수평 방향) 인 경우..
						{
							Table STable3 = SumTable2[i];
							EveryObjH2 -= (STable3._ObjRect.right - STable3._ObjRect.left); //LR Sumfield 이므로 Table의 오른쪽 폭 마큼 감소...
						}
						else
						{
							Table STable3 = SumTable2[i];
							EveryObjH2 -= (STable3._ObjRect.bottom - STable3._ObjRect.top); //LR Sumfield 이므로 Table의 오른쪽 폭 마큼 감소...
						}
					}
				}

			}
			/* Fill Blank Line 의 영향으로 추가된 새로운 LR 합계에  sumheader에서 해당하는 표를 붙인다..(data행) */
			for(i = 0; i < cnt; i++)
			{
				for(j = 0; j < curSumTable; j += 5) //curSumTable == (curSumTable2 / 2)*5 즉, LR합계와 header의 갯수를 곱한수임...
				{
					k = j + 2 + (InsertInx[i] / 2);
					STable2 = SumTable[k];
					STable = SumTable[j + 0];
					STable.Tbl_AppendBody(Msg, STable2, 2, false);
				}
			}

			//Fill Blank Line LR 합계 작업이 끝남...

			if(tblBanbok <= 0)
			{
				reportInfo.isPageFull = false;
				SavePageRect = 0;
				if(SelHBLine == 0)
				{
					SavePageRect = documentInfo.PageRect.right;
					TblLine vline;
					for(vline=vheader; vline!=null && (vline.F_HBLine&1)<=0; vline=vline.fw) ;
					TblLine spline = _GetSplitLineVertical();
					int addsize;
					if(spline!=null && vline!=null)
						addsize = spline._ObjRect.left-vline._ObjRect.left;
					else addsize = documentInfo.PageRect.right-documentInfo.PageMargin.right; //page 오른쪽에 table이 있으며 table bottom으로 split cell이 있는 경우...
					while(_ObjRect.right+EveryObjH2>documentInfo.PageRect.right)
						documentInfo.PageRect.right += addsize;
				}
				else
				{
					SavePageRect = documentInfo.PageRect.bottom;
					TblLine hline;
					for(hline=hheader; hline!=null && (hline.F_HBLine&1)<=0; hline=hline.fw) ;
					TblLine spline = _GetSplitLineHorizontal();
					int addsize;
					if(spline!=null && hline!=null)
						addsize = spline._ObjRect.top-hline._ObjRect.top;
					else addsize = documentInfo.PageRect.bottom-documentInfo.PageMargin.bottom; //page 오른쪽에 table이 있으며 table bottom으로 split cell이 있는 경우...
					while(_ObjRect.bottom+EveryObjH2>documentInfo.PageRect.bottom)
						documentInfo.PageRect.bottom += addsize;
				}
				if(_blankdirect != 2)
				{
					reportInfo.isEmptyCell = true;
					while(reportInfo.isPageFull == false && reportInfo.onePageReportFlag == 0) /* 요기서 잘랐다가 LR합계 안붙이고 나갈 수 있어 고칠필요가 있음...*/
					{
						if(curBodyTable > 0)
						{
							EveryObjH = EveryObjH2;
							if(SelHBLine == 0)
								reset = Tbl_InsertSumColumnCT(Msg, 0, 0, 2, 3);
							else
								reset = Tbl_InsertSumRowCT(Msg, 0, 0, 2, 3);
							if(reset)
							{
								reportInfo.getCrossTabInfo().fillBlankLineCnt++;
								cnt++;
								STable2 = BodyTable2[1];
								STable = BodyTable[0];
								STable.Tbl_AppendBody(Msg, STable2, 0, false);
								if(SumFlag) //현재  Body 테이블에 sum이 있으면...
								{
									for(i = 0; i < curSumTable; i += 5)
									{
										STable2 = SumTable[i + 1];
										STable = SumTable[i+0];
										STable.Tbl_AppendBody(Msg, STable2, 1, false);
									}
								}
							}
						}
					}
					reportInfo.isEmptyCell = false;
				}
				if(SelHBLine == 0)
					documentInfo.PageRect.right = SavePageRect;
				else
					documentInfo.PageRect.bottom = SavePageRect;
			}
			reportInfo.getCrossTabInfo().isFillBlankLineTbl = false;
			EveryObjH = oldEveryObjH;
			EveryObjH2 = oldEveryObjH2;
		}
		cnt = 0;
		for(i = 0; i < curSumTable2; i += 2)
		{
			which = Tbl_WhichSumFieldCT(i+1, true); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
			if(documentInfo.RemainSumField > 0)
			{
				if(which == 2) //remain sum field는 전체 subtotal이므로 두번 foot 위치로 출력 방지
					which = 1;
			}
			if(tblFillBlankLine > 0 )
			{
				tflag = Tbl_CheckAfterBlankCT(i+1, false);
				// In blank-after mode, a sum field not accepted here is left out of this pass.
				if(tflag == false && which > 0)
					which = 0; // 필요할때만 붙인다.
			}
			if(SumTable2[i]._PrevInsert > 0)
			{
				if(SelHBLine == 0)
				{
					if(which == 1 || _HeaderFirst == 0 || AddSumCount == 0)
						CopyHeaderDataToSumTable2(i); //해당 sumheader에 대한 header 객체들을 sumtable2안으로 복사..
				}
				if(SumTable2[i].SelHBLine == 1)
					Tbl_SetDataPrevSumField(i, 1, 1); //이전 sumfield이므로 header count를 AddSumCount로
				else
					Tbl_SetDataPrevSumField(i, 2, 1); //이전 sumfield이므로 header count를 AddSumCount로
				Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
			}
			else if(which == 1 && SelHBLine == 0) //현재 LR SUMFIELD 출력  또는 fill blankline으로 인하여 붙일 경우 또는 remain sumfield 인경우
			{
				CopyHeaderDataToSumTable2(i); //해당 sumheader에 대한 header 객체들을 sumtable2안으로 복사..
				reset = Tbl_InsertSumColumnCT(Msg, i, 1, 0, 1);
				if(reset)
				{
					Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
					InsertInx[cnt] = i; //나중에 LR합계에 붙여줄 TB 합계 위치 기억...
					cnt++;
					STable2 = SumTable2[i + 1];
					STable = BodyTable[0];
					STable.Tbl_AppendBody(Msg, STable2, 0, false);
				}
			}
			else if(which == 1 && SelHBLine == 1) //현재 TB SUMFIELD 출력  또는 fill blankline으로 인하여 붙일 경우 또는 remain sumfield 인경우
			{
				reset = Tbl_InsertSumRowCT(Msg, i, 1, 0, 1);
				if(reset)
				{
					Tbl_SumFieldResetCT(i, 1); //복사한 객체들 있으므로 Del rec count 를 AddSumCount로
					InsertInx[cnt] = i; //나중에 LR합계에 붙여줄 TB 합계 위치 기억...
					cnt++;
					STable2 = SumTable2[i + 1];
					STable = BodyTable[0];
					STable.Tbl_AppendBody(Msg, STable2, 0, false);
				}
			}

		} //end of for(i) - curSumTable2
		/* Fill Blank Line 의 영향으로 추가된 새로운 LR 합계에  sumheader에서 해당하는 표를 붙인다..(data행) */
		for(i = 0; i < cnt; i++)
		{
			for(j = 0; j < curSumTable; j += 5) //curSumTable == (curSumTable2 / 2)*5 즉, LR합계와 header의 갯수를 곱한수임...
			{
				k = j + 2 + (InsertInx[i] / 2);
				STable2 = SumTable[k];
				STable = SumTable[j + 0];
				STable.Tbl_AppendBody(Msg, STable2, 2, false);
			}
		}

		if( tblFillBlankLine > 0 ) //Fill Blank Line이 있는 경우 LR 합계 행(data행) 높이 계산
		{
			oldEveryObjH = EveryObjH;
			for(i = 0; i < curSumTable; i += 5)
			{
				which = Tbl_WhichSumFieldCT(i+1, false); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
				if(SumTable[i]._PrevInsert > 0)
					which = 0;
				tflag = Tbl_CheckAfterBlankCT(i+1, false);
				// Accepted fields only add remain-sum extent to the reserve. Fields that are not
				// accepted are inserted right away instead.
				if(tflag)
				{
					if(which == 2)
					{
						if(SumTable[i].SelHBLine == 0) //LR sumfield(수평 방향) 인 경우..
							EveryObjH += (SumTable[i]._ObjRect.right - SumTable[i]._ObjRect.left);
						else
							EveryObjH += (SumTable[i]._ObjRect.bottom - SumTable[i]._ObjRect.top);
					}
				}
				else if(which > 0)
				{
					tflag = false;
					if(documentInfo.RemainSumField > 0 && which == 2) //remain sum field에 대한 height 설정
					{
						if(bCheck)
						{
							Tbl_RWParsePartSumFieldCT(0, i);
							if(_HeaderFirst > 0)  //headerif(_HeaderFirst>1); 인 경우는 아직 없음.
								if(documentInfo.bUseSubPage) //subtotal 이 아닌 전체 subtotal이기 때문에 R1이어야 하는데 sub page를 쓰면...
									Tbl_SetDataSumFieldFromTo(reportInfo.getCrossTabInfo().headerFirstSubRecInx,-1, i);
								else
									Tbl_SetDataSumFieldFromTo(reportInfo.getCrossTabInfo().headerFirstRecInx,-1, i);
							else
								Tbl_SetDataSumFieldFromTo(0, -1, i);
						}
						else
							which = 0;
					}
					else if(which == 1)
					{
						Tbl_RWParsePartSumFieldCT(0, i);
						Tbl_SetDataSumFieldFromTo(-1, -1, i);
					}
					if(which == 1 && SelHBLine == 0) //현재 LR SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는 remain sumfield 인경우
					{
						if(reportInfo.isSpeedUpOnePageRpt == true)
						{
							KObject tmpObj = SumTable[i]._UndoObject();
							POINT pDist = new POINT();
							if(G_TblPos == 0) G_TblPos = _ObjRect.bottom;
							pDist.x = 0;
							pDist.y = G_TblPos - SumTable[i]._ObjRect.top;
							tmpObj._MovePosition(pDist);
							G_TblPos = tmpObj._ObjRect.bottom;
							tmpObj._rObjAttr = 9;
							documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
							tflag = true;
						}
						else
						{
							/* sumheader의 행에 대한 것 추가... */
							tflag = Tbl_InsertSumRowCT(Msg, i, 1, 0, 0);
						}
						if(reportInfo.isSumFieldLineInsert)
						{
							tflag = true;
							reportInfo.isSumFieldLineInsert = false;
						}
						if(tflag == false) // document 영역이 넘을 때 발생한다. header overlapped item
							return 0;
						Tbl_SumFieldResetCT(i, 0);
					}
					else if(which == 1 && SelHBLine == 1) //현재 TB SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는 remain sumfield 인경우
					{
						if(reportInfo.isSpeedUpOnePageRpt == true)
						{
							KObject tmpObj = SumTable[i]._UndoObject();
							POINT pDist = new POINT();
							if(G_TblPos == 0) G_TblPos = _ObjRect.right;
							pDist.x = G_TblPos - SumTable[i]._ObjRect.left;
							pDist.y = 0;
							tmpObj._MovePosition(pDist);
							G_TblPos = tmpObj._ObjRect.right;
							tmpObj._rObjAttr = 9;
							documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
							tflag = true;
						}
						else
						{
							/* sumheader의 행에 대한 것 추가... */
							tflag = Tbl_InsertSumColumnCT(Msg, i, 1, 0, 0);
						}
						if(reportInfo.isSumFieldLineInsert)
						{
							tflag = true;
							reportInfo.isSumFieldLineInsert = false;
						}
						if(tflag == false) // document 영역이 넘을 때 발생한다. header overlapped item
							return 0;
						Tbl_SumFieldResetCT(i, 0);
					}
					if(tflag)
					{
						if(which == 1)
						{
							if(SumTable[i].SelHBLine == 0) //LR sumfield(수평 방향) 인 경우..
								EveryObjH -= (SumTable[i]._ObjRect.right - SumTable[i]._ObjRect.left); //LR Sumfield 이므로 Table의 오른쪽 폭 마큼 감소...
							else
								EveryObjH -= (SumTable[i]._ObjRect.bottom - SumTable[i]._ObjRect.top); //LR Sumfield 이므로 Table의 오른쪽 폭 마큼 감소...
						}
						STable = BodyTable[1];
						STable2 = BodyTable2[0];
						STable2.Tbl_AppendBody(Msg, STable, 0, false); //한 행의 끝이므로 tail type을 고침...
						if(SumFlag)
						{
							for(i = 0; i < curSumTable2; i += 2) //table의 안에 들어가는 data행에 관한 모든 복사 작업은 끝났음..
							{
								STable2 = SumTable2[i+1];
								STable = SumTable2[i];
								STable.Tbl_AppendBody(Msg, STable2, 1, false);
							}
						}
					}
				}
			}
			// With no blank fill to run, only the saved extent needs restoring.
			if(tblBanbok > 0 || _blankdirect == 1)
			{
				EveryObjH = oldEveryObjH;
			}
			else
			{
				reportInfo.isPageFull = false;
				reportInfo.isEmptyCell = true;
				while(reportInfo.isPageFull == false && reportInfo.onePageReportFlag <= 0)
				{
					if(curBodyTable > 0)
					{
						if(SelHBLine == 0)
							tflag = Tbl_InsertSumRowCT(Msg, 0, 0, 2, 2);
						else
							tflag = Tbl_InsertSumColumnCT(Msg, 0, 0, 2, 2);
						if(tflag)
						{
							STable = BodyTable[1];
							STable2 = BodyTable2[0];
							STable2.Tbl_AppendBody(Msg, STable, 0, false);
							if(SumFlag) //현재  Body 테이블에 sum이 있으면...
							{
								for(i = 0; i < curSumTable2; i += 2)
								{                                     //table의 안에 들어가는 data행에 관한 모든 복사 작업은 끝났음..
									STable2 = SumTable2[i+1];
									STable = SumTable2[i];
									STable.Tbl_AppendBody(Msg, STable2, 1, false);
								}
							}
						}
					}
				}
				reportInfo.isEmptyCell = false;
				EveryObjH = oldEveryObjH;
			}
		}

		int lastcheck = 0;
		for(i = 0; i < curSumTable; i += 5)
		{
			insertevery = 0;
			which = Tbl_WhichSumFieldCT(i+1, false); //LR합계 인 경우 1 이고, TB 합계 인경우는 2이다..
			if(tblFillBlankLine > 0)
			{
				tflag = Tbl_CheckAfterBlankCT(i+1, false);
				// A rejected field still goes through when it is a remain sum that was already
				// inserted earlier.
				if(tflag == false && (documentInfo.RemainSumField <= 0 || SumTable[i]._PrevInsert <= 0)
						&& which > 0)
					which = 0; // 필요할때만 붙인다.
			}
			if(documentInfo.RemainSumField > 0 && which == 2) //remain sum field에 대한 height 설정
			{
				if(bCheck)
				{
					Tbl_RWParsePartSumFieldCT(0, i);
					if(_HeaderFirst > 0)  //headerif(_HeaderFirst>1); 인 경우는 아직 없음.
						if(documentInfo.bUseSubPage) //subtotal 이 아닌 전체 subtotal이기 때문에 R1이어야 하는데 sub page를 쓰면...
							Tbl_SetDataSumFieldFromTo(reportInfo.getCrossTabInfo().headerFirstSubRecInx,-1, i);
						else
							Tbl_SetDataSumFieldFromTo(reportInfo.getCrossTabInfo().headerFirstRecInx,-1, i);
					else
						Tbl_SetDataSumFieldFromTo(0, -1, i);
					which = 1;
					insertevery = 1;
					lastcheck = 1;
				}
				else
					which = 0;
			}
			else if(which == 1)
			{
				Tbl_RWParsePartSumFieldCT(0, i);
				Tbl_SetDataSumFieldFromTo(-1, -1, i);
			}
			tflag = false;
			if(documentInfo.RemainSumField > 0 && SumTable[i]._PrevInsert > 0)
			{
				if(SelHBLine == 0)
					Tbl_SetDataPrevSumField(i, 1, 0); //auto insert가 아닌case
				else
					Tbl_SetDataPrevSumField(i, 2, 0); //auto insert가 아닌case
				tflag = true;
			}
			else if(which == 1 && SelHBLine == 0) //현재 LR SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는 remain sumfield 인경우
			{
				if(reportInfo.isSpeedUpOnePageRpt == true)
				{
					KObject tmpObj = SumTable[i]._UndoObject();
					POINT pDist = new POINT();
					if(G_TblPos == 0) G_TblPos = _ObjRect.bottom;
					pDist.x = 0;
					pDist.y = G_TblPos - SumTable[i]._ObjRect.top;
					tmpObj._MovePosition(pDist);
					G_TblPos = tmpObj._ObjRect.bottom;
					tmpObj._rObjAttr = 9;
					documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
					tflag = true;
				}
				else
				{
					/* sumheader의 행에 대한 것 추가... */
					tflag = Tbl_InsertSumRowCT(Msg, i, 1, 0, 0);
				}
				if(reportInfo.isSumFieldLineInsert)
				{
					tflag = true;
					reportInfo.isSumFieldLineInsert = false;
				}
				if(tflag == false) // document 영역이 넘을 때 발생한다. header overlapped item
					return 0;
				Tbl_SumFieldResetCT(i, 0);
				if(lastcheck > 0)
					SumTable[i + 1]= null; //해제한 뒤 다시 할당되도록...
			}
			else if(which == 1 && SelHBLine == 1) //현재 TB SUMFIELD 출력 또는 Fill blankline으로 인한 BANBOK+1에 출력 또는 remain sumfield 인경우
			{
				if(reportInfo.isSpeedUpOnePageRpt == true)
				{
					KObject tmpObj = SumTable[i]._UndoObject();
					POINT pDist = new POINT();
					if(G_TblPos == 0) G_TblPos = _ObjRect.right;
					pDist.x = G_TblPos - SumTable[i]._ObjRect.left;
					pDist.y = 0;
					tmpObj._MovePosition(pDist);
					G_TblPos = tmpObj._ObjRect.right;
					tmpObj._rObjAttr = 9;
					documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject3(tmpObj);
					tflag = true;
				}
				else
				{
					/* sumheader의 행에 대한 것 추가... */
					tflag = Tbl_InsertSumColumnCT(Msg, i, 1, 0, 0);
				}
				if(reportInfo.isSumFieldLineInsert)
				{
					tflag = true;
					reportInfo.isSumFieldLineInsert = false;
				}
				if(tflag == false) // document 영역이 넘을 때 발생한다. header overlapped item
					return 0;
				Tbl_SumFieldResetCT(i, 0);
				if(lastcheck > 0)
					SumTable[i + 1]= null; //해제한 뒤 다시 할당되도록...
			}
			if(tflag) /* LR 합계를 추가하면 data 행도 추가한다. */
			{
				/* data 행을 추가할 때 sumheader table에 대한 sum 객체를 붙여준다... */
				if(insertevery == 0) // 필요시 붙이는 때문에 무조건적으로 붙일 때는 따로 셋팅할 필요 없음...
				{
					if(documentInfo.RemainSumField > 0 && Msg.Result > 0)
					//remain sum에 의해 행의 갯수를 늘여야 될 경우, 전체 Row에 대한 Sum이 append되기 전에 각각의 Cell은 모두 EmptyCell로 설정...
						reportInfo.isEmptyCell = true;
				}
				j = k = 0;
				for(; j < curSumTable2; j += 2)
				{
					STable2 = SumTable[k+i+2];
					STable = SumTable2[j];
					STable.Tbl_AppendBody(Msg, STable2, 0, true); //한 행의 끝이므로 tail type을 고침...
					k++;
				}
				reportInfo.isEmptyCell = false;
			}
		}
		return 1;
	}
}
