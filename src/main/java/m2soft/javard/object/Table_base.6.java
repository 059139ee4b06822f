package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;

public abstract class Table_base extends Table_var{
	/**
	 * Binds each horizontal segment's ends to the vertical lines they touch. Then it binds
	 * vertical segments to horizontal lines, dropping any segment that lies wholly above the first
	 * or below the last horizontal line.
	 */
	public void VerifyHLineSegAttr()
	{ TblCell	clast;
	TblLine hline,vline,hlast;
	boolean startflag, endflag;
	boolean banbokflag;
	int 	i,j,startleft,startnext;
	int 	endleft,endnext,offset,inx;

	//	StartPos, EndPos가 설정되어 있지 않고 Start, End 값으로만 설정되어 있다면
	//	StartPos, EndPos 값을 Start, End 값에 의해 변경한다.
	banbokflag = true;
	// Only a cross-tab that is neither group-assigned nor marked by _banboktable processes both
	// the j = 0 and j = 1 segment sets. Every other table processes only j = 1 and afterwards
	// discards pDownSegAttr.
	if ((documentInfo.bCrossTab)&&(!GroupAssign)&&(_banboktable == 0))
		banbokflag = false;

	i = startleft = endleft = 0;
	for (hline = (TblLine) hheader; hline != null; hline = hline.fw)
	{	if (banbokflag)
		j = 1;
		else j = 0;
		for (; j < 2; j++)	{
		hline.Set_UpDownSegAttr(j);
		for (i = 0; i < hline.nSegAttr; i++)		{
			for (vline = (TblLine) vheader; vline != null; vline = vline.fw)
			{
				if (hline.pSegAttr[i].StartPos != null)
				startleft = hline.pSegAttr[i].StartPos._ObjRect.left;
				else
				startleft = hline.pSegAttr[i].Start.x;
				if (vline._ObjRect.left == startleft)
				{
					if ((vline._ObjRect.top <= hline._ObjRect.top)&&(vline._ObjRect.bottom >= hline._ObjRect.bottom))
					{
						hline.pSegAttr[i].StartPos = vline;
						break;
					}	}	}
			// The scan reached the end with no vertical line at startleft covering this line's
			// height. The endpoint falls back to a free coordinate on this line's top.
			if (vline == null)		{
				hline.pSegAttr[i].Start.x = startleft;
				hline.pSegAttr[i].Start.y = hline._ObjRect.top;
				hline.pSegAttr[i].StartPos = null;	}

			for (vline = (TblLine) vheader; vline != null; vline = vline.fw)
			{
				if (hline.pSegAttr[i].EndPos != null)
				endleft = hline.pSegAttr[i].EndPos._ObjRect.left;
				else
				endleft = hline.pSegAttr[i].End.x;
				if (vline._ObjRect.left == endleft)
				{
					if ((vline._ObjRect.top <= hline._ObjRect.top)&&(vline._ObjRect.bottom >= hline._ObjRect.bottom))
					{
						hline.pSegAttr[i].EndPos = vline;
						break;
					}	}	}
			if (vline == null)		{
				hline.pSegAttr[i].End.x = endleft;
				hline.pSegAttr[i].End.y = hline._ObjRect.top;
				hline.pSegAttr[i].EndPos = null;	}	}
		hline.ClearSegAttr();
		hline.Reset_UpDownSegAttr(j);
		if ((banbokflag)&&(hline.pDownSegAttr != null))
		{
			hline.pDownSegAttr = null;
			hline.nDownSegAttr = 0;
		}	}
	}

	//	각각의 수직선이 어떤 수평선에 포함되는지 점검하여 StartPos, EndPos의 값으로 설정한다
	for (clast = (TblCell) cheader; clast.fw != null; clast = clast.fw)
	{ }
	// Requires cheader to be non-null, because the walk above dereferences it. The lower line of
	// the final cell serves as the bottom boundary for trimming segments.
	hlast = clast.lower;	// The Last Horizontal Line

	for (vline = (TblLine) vheader; vline != null; vline = vline.fw)
	{
		if (banbokflag)
		j = 1;
		else j = 0;
		for (; j < 2; j++)	{
		vline.Set_UpDownSegAttr(j);
		i = 0;
		while ((i < vline.nSegAttr))		{
			endflag = startflag = true;
			if (vline.pSegAttr[i].StartPos != null)
			startnext = vline.pSegAttr[i].StartPos._ObjRect.top;
			else
			startnext = vline.pSegAttr[i].Start.y;

			if (vline.pSegAttr[i].EndPos != null)
			endnext = vline.pSegAttr[i].EndPos._ObjRect.top;
			else
			endnext = vline.pSegAttr[i].End.y;

			//	수직선이 완전히 표 영역 바깥에 있는 경우 삭제한다.
			if (((hheader._ObjRect.top >= startnext)&&(hheader._ObjRect.top >= endnext))||
					((hlast._ObjRect.top <= startnext)&&(hlast._ObjRect.top <= endnext)))
			{
				// Removing the only segment drops the array. The i++ then ends the loop, because
				// nSegAttr is 0.
				if (vline.nSegAttr == 1)			{
					vline.nSegAttr = 0;
					if (vline.pSegAttr != null)
						vline.pSegAttr = null;
				}
				else				{
					// Shifts the later entries down one slot so the array stays packed. For
					// example, with nSegAttr 4 and i 1, slots 2 and 3 move to 1 and 2 and the
					// count drops to 3. The i-- cancels the i++ below, so the entry now in slot i
					// is checked next.
					offset = vline.nSegAttr-i-1;
					if (offset > 0)
						for (inx = 0; inx < vline.nSegAttr-i-1; inx++)
							vline.pSegAttr[i+inx] = vline.pSegAttr[i+1+inx];
					vline.nSegAttr--;
					i--;
				}
			}
			else
			{
				//	시작과 끝이 모두 표 영역을 벗어나 표 전체에 걸쳐 있는 경우
				if ((hheader._ObjRect.top >= startnext)&&(hlast._ObjRect.top <= endnext))
				{
					// Both ends lie beyond the table, so the segment is pinned to the first and
					// last horizontal lines.
					vline.pSegAttr[i].StartPos = hheader;
					vline.pSegAttr[i].EndPos = hlast;
				}
				else
				{
					//	끝은 표 영역을 벗어나 있지만 시작은 표 영역에 포함되어 있는 경우
					if ((hheader._ObjRect.top <= startnext)&&(hlast._ObjRect.top <= endnext))
					{
						vline.pSegAttr[i].EndPos = hlast;
						endflag = false;
					}
					//	시작은 표 영역을 벗어나 있지만 끝은 표 영역에 포함되어 있는 경우
					if ((hheader._ObjRect.top >= startnext)&&(hlast._ObjRect.top >= endnext))
					{
						vline.pSegAttr[i].StartPos = hheader;
						startflag = false;
					}

					//	아직 정해지지 않은 시작점이나 끝점이
					//	결합되어야 하는 수평선을 찾는다.
					if (startflag)	{
						for (hline = (TblLine) hheader; hline != null; hline = hline.fw)
						{
							if (hline._ObjRect.top == startnext)
							{
								// The horizontal line must sit at the endpoint's y and span the
								// full width of this vertical line.
								if ((hline._ObjRect.left <= vline._ObjRect.left)&&(hline._ObjRect.right >= vline._ObjRect.right) )
								{
									vline.pSegAttr[i].StartPos = hline;
									break;
								}	}	}
						if (hline == null){
							vline.pSegAttr[i].Start.x = vline._ObjRect.left;
							vline.pSegAttr[i].Start.y = startnext;
							vline.pSegAttr[i].StartPos = null;	}	}
					if (endflag)	{
						for (hline = (TblLine) hheader; hline != null; hline = hline.fw)
						{
							if (hline._ObjRect.top == endnext)
							{
								if ((hline._ObjRect.left <= vline._ObjRect.left)&&(hline._ObjRect.right >= vline._ObjRect.right) )
								{
									vline.pSegAttr[i].EndPos = hline;
									break;
								}	}	}
						if (hline == null)		{
							vline.pSegAttr[i].End.x = vline._ObjRect.left;
							vline.pSegAttr[i].End.y = endnext;
							vline.pSegAttr[i].EndPos = null;	}	}	}	}
			i++;	}

		vline.ClearSegAttr();
		vline.Reset_UpDownSegAttr(j);
		if ((banbokflag)&&(vline.pDownSegAttr != null))
		{
			vline.pDownSegAttr = null;
			vline.nDownSegAttr = 0;
		}	}
	}
	}

	/**
	 * Mirror of VerifyHLineSegAttr: vertical segments are bound first, then horizontal segments
	 * are trimmed against the first and last vertical lines.
	 */
	public void VerifyVLineSegAttr()
	{ TblLine hline,vline,vlast;
	boolean startflag, endflag;
	boolean banbokflag;
	int 	i,j,startleft,startnext;
	int 	endleft,endnext,offset,inx;

	//	StartPos, EndPos가 설정되어 있지 않고 Start, End 값으로만 설정되어 있다면
	//	StartPos, EndPos 값을 Start, End 값에 의해 변경한다.
	banbokflag = true;
	if ((documentInfo.bCrossTab)&&(!GroupAssign)&&(_banboktable == 0))
		banbokflag = false;

	i = startnext = endnext = 0;
	for (vline = (TblLine) vheader; vline != null; vline = vline.fw)
	{

		if (banbokflag)
		j = 1;
		else j = 0;
		for (; j < 2; j++)	{
		vline.Set_UpDownSegAttr(j);
		for (i = 0; i < vline.nSegAttr; i++)		{
			for (hline = (TblLine) hheader; hline != null; hline = hline.fw)
			{
				if (vline.pSegAttr[i].StartPos != null)
				startnext = vline.pSegAttr[i].StartPos._ObjRect.top;
				else
				startnext = vline.pSegAttr[i].Start.y;
				if (hline._ObjRect.top == startnext)
				{
					if ((hline._ObjRect.left <= vline._ObjRect.left)&&(hline._ObjRect.right >= vline._ObjRect.right))
					{
						vline.pSegAttr[i].StartPos = hline;
						break;
					}	}	}
			if (hline == null)		{
				vline.pSegAttr[i].Start.x = vline._ObjRect.left;
				vline.pSegAttr[i].Start.y = startnext;
				vline.pSegAttr[i].StartPos = null;	}

			for (hline = (TblLine) hheader; hline != null; hline = hline.fw)
			{
				if (vline.pSegAttr[i].EndPos != null)
				endnext = vline.pSegAttr[i].EndPos._ObjRect.top;
				else
				endnext = vline.pSegAttr[i].End.y;
				if (hline._ObjRect.top == endnext)
				{
					if ((hline._ObjRect.left <= vline._ObjRect.left)&&(hline._ObjRect.right >= vline._ObjRect.right))
					{
						vline.pSegAttr[i].EndPos = hline;
						break;
					}	}	}
			if (hline == null)		{
				vline.pSegAttr[i].End.x = vline._ObjRect.left;
				vline.pSegAttr[i].End.y = endnext;
				vline.pSegAttr[i].EndPos = null;	}	}

		vline.ClearSegAttr();
		vline.Reset_UpDownSegAttr(j);
		if ((banbokflag)&&(vline.pDownSegAttr != null))
		{
			vline.pDownSegAttr = null;
			vline.nDownSegAttr = 0;
		}	}
	}

	//	각각의 수평선이 어떤 수직선에 포함되는지 점검하여 StartPos, EndPos의 값으로 설정한다
	for (vlast = (TblLine) vheader; vlast.fw != null; vlast = vlast.fw)
	{ }

	for (hline = (TblLine) hheader; hline != null; hline = hline.fw)
	{
		if (banbokflag)
		j = 1;
		else j = 0;
		for (; j < 2; j++)	{
		hline.Set_UpDownSegAttr(j);
		i = 0;
		while ((i < hline.nSegAttr))		{
			endflag = startflag = true;
			if (hline.pSegAttr[i].StartPos != null)
				startleft = hline.pSegAttr[i].StartPos._ObjRect.left;
			else startleft = hline.pSegAttr[i].Start.x;
			if (hline.pSegAttr[i].EndPos != null)
				endleft = hline.pSegAttr[i].EndPos._ObjRect.left;
			else endleft = hline.pSegAttr[i].End.x;

			//	선분이 완전히 표 영역 바깥에 있다면 삭제한다.
			if (((vheader._ObjRect.left >= startleft)&&(vheader._ObjRect.left >= endleft))||
					((vlast._ObjRect.left <= startleft)&&(vlast._ObjRect.left <= endleft)))
			{
				if (hline.nSegAttr == 1)			{
					hline.nSegAttr = 0;
					if (hline.pSegAttr != null)
						hline.pSegAttr = null;
				}
				else
				{
					offset = hline.nSegAttr-i-1;
					if (offset > 0)
						for (inx = 0; inx < hline.nSegAttr-i-1; inx++)
							hline.pSegAttr[i+inx] = hline.pSegAttr[i+1+inx];
					hline.nSegAttr--;
					i--;
				}
			}
			else
			{
				//	시작과 끝이 모두 표 영역을 벗어나 표 전체에 걸쳐 있는 경우
				if ((vheader._ObjRect.left >= startleft)&&(vlast._ObjRect.left <= endleft))
				{
					hline.pSegAttr[i].StartPos = vheader;
					hline.pSegAttr[i].EndPos = vlast;
				}
				else
				{
					//	끝은 표 영역을 벗어나 있지만 시작은 표 영역에 포함되어 있는 경우
					if ((vheader._ObjRect.left <= startleft)&&(vlast._ObjRect.left <= endleft))
					{
						hline.pSegAttr[i].EndPos = vlast;
						endflag = false;
					}
					//	시작은 표 영역을 벗어나 있지만 끝은 표 영역에 포함되어 있는 경우
					if ((vheader._ObjRect.left >= startleft)&&(vlast._ObjRect.left >= endleft))
					{
						hline.pSegAttr[i].StartPos = vheader;
						startflag = false;
					}

					//	아직 정해지지 않은 시작점이나 끝점이
					//	결합되어야 하는 수직선을 찾는다.
					if (startflag)	{
						for (vline = (TblLine) vheader; vline != null; vline = vline.fw)
						{
							if (vline._ObjRect.left == startleft)
							{
								if ((vline._ObjRect.top <= hline._ObjRect.top)&&(vline._ObjRect.bottom >= hline._ObjRect.bottom) )
								{
									hline.pSegAttr[i].StartPos = vline;
									break;
								}	}	}
						if (vline == null)		{
							hline.pSegAttr[i].Start.x = startleft;
							hline.pSegAttr[i].Start.y = hline._ObjRect.top;
							hline.pSegAttr[i].StartPos = null;	}	}
					if (endflag)	{
						for (vline = (TblLine) vheader; vline != null; vline = vline.fw)
						{
							if (vline._ObjRect.left == endleft)
							{
								if ((vline._ObjRect.top <= hline._ObjRect.top)&&(vline._ObjRect.bottom >= hline._ObjRect.bottom) )
								{
									hline.pSegAttr[i].EndPos = vline;
									break;
								}	}	}
						if (vline == null)		{
							hline.pSegAttr[i].End.x = endleft;
							hline.pSegAttr[i].End.y = hline._ObjRect.top;
							hline.pSegAttr[i].EndPos = null;	}	}	}	}
			i++;	}

		hline.ClearSegAttr();
		hline.Reset_UpDownSegAttr(j);
		if ((banbokflag)&&(hline.pDownSegAttr != null))
		{
			hline.pDownSegAttr = null;
			hline.nDownSegAttr = 0;
		}	}
	}
	}

	/**
	 * The split cells' objects are recorded before Tbl_ResortCells, and the resorted cells holding
	 * them are found afterwards. Each such cell may then merge with its left neighbour when they
	 * share a top and a lower line and touch edge to edge.
	 */
	public void _MergeCellInInsertColumn(
			TMessage			Msg,
			boolean				Vflag,
			boolean				Fieldflag,
			boolean				deltotalbody,
			Table	Splited
	) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		TblCell	cell,cell2, pSplit[] = null;
		KObject[] pTemp = null;
		HTE_Frame	pTmp,pTmp2;
		TMessage			MsgStr = new TMessage();

		int	 nCount = 0,i;
		String pData, pData2;
		RECT	rMarked;
		byte			bMergeCellOpt  = reportInfo.mergeCellOption;

		// When neither condition holds, nCount stays 0 and pSplit stays null, so the steps that
		// use them do nothing.
		if ((Vflag)||((Fieldflag)&&(!deltotalbody)))
		{
			cell = (TblCell) Splited.cheader;
			for (nCount = 0; cell != null; cell = cell.fw)
				nCount++;

			pSplit = new TblCell[nCount];
			pTemp = new KObject[nCount];
			cell = (TblCell) Splited.cheader;
			for (i = 0; cell != null; i++)
			{
				pTemp[i] = cell.pObj;
				cell = cell.fw;
			}
		}
		Tbl_ResortCells();

		//	다시 정렬된 셀들 중에서 분할된 셀들과 같은 객체를 가진 셀들을 찾는다.
		if ((Vflag)||((Fieldflag)&&(!deltotalbody))){
			i = 0;
			for (cell = (TblCell) cheader; (cell != null)&&(i < nCount);
					cell = cell.fw)
			{
				// Matching goes in order: slot i is filled only when the next cell carries
				// pTemp[i]. The split objects must therefore keep their relative order after the
				// resort. If one is not found, it and every later pSplit slot stay null.
				if (cell.pObj == pTemp[i])
				{
					pSplit[i] = cell;
					i++;
				}	}	}
		pTemp = null;

		if ((Fieldflag)&&(!deltotalbody))		{
			_NeighborCellMergeInColumn(pSplit, nCount);
		}

		if ((Vflag)&&(!deltotalbody))	{
			for (i = 0; i < nCount; i++)
				// 분할해서 나누어진 셀들 중에서...
				if ((cell = pSplit[i]) != null)
				{
					// ...합치기에서 제외되는 종류의 객체가 아니고...
					if ((cell.pObj._Name != 23)
							&&(cell.pObj._Name != 28)
							&&(cell.pObj._Name != 29)
							&&(cell.pObj._Name != 45)
							&&(cell.pObj._Name != 44)
							&&(cell.pObj._Name != 46)
							&&(cell.pObj._Name != 47)
							// ...합치기 가능한 상태이면서...
							&&((cell.bMergeFlag == 1)||(cell.bMergeFlag == 2)
							||(cell.bMergeFlag >= 5)))
					{
						// ...이전 논리적 셀과 합쳐질 필요가 있는 경우라면
						if (((cell2 = cell.bw) != null)&&(cell2.bMergeFlag > 0)&&
								(cell2.pObj != null)&&
								(cell.pObj != null)&&
								(cell2.pObj._ObjRect.top == cell.pObj._ObjRect.top)&&
								(cell2.lower == cell.lower)&&
								(cell2.pObj._ObjRect.right == cell.pObj._ObjRect.left))
						{
							if (reportInfo.addDataBodyPage == -1)
							{
								// When both cells have bMergeFlag 2, they merge without any data
								// comparison.
								if ((cell.bMergeFlag == 2)&&(cell2.bMergeFlag == 2))
									cell.bMergeFlag = 2;
								else if (((cell2.F_HBCell != 2)&&(cell.F_HBCell != 2)))
								{
									// Data is compared only when the merge option is set, or when
									// both cells share the same variable or the same summarize
									// name, ignoring case. Otherwise the pair is left unmerged.
									if ((bMergeCellOpt  > 0)||
											(((cell2.pObj.lpVariable != null)&&(cell.pObj.lpVariable != null))&&
													(cell2.pObj.lpVariable.equalsIgnoreCase(cell.pObj.lpVariable)))||
													(((cell2.pObj.lpSummarize != null)&&(cell.pObj.lpSummarize != null))&&
															(cell2.pObj.lpSummarize.equalsIgnoreCase(cell.pObj.lpSummarize))))
									{
										// Message 1106 places the cell's text in MsgStr.SLParam.
										// If _SQLType is 100 and _str is set, _str is compared
										// instead.
										pTmp = (HTE_Frame) cell.pObj;
										pTmp._ExeMsg(1106, MsgStr);
										pData = MsgStr.SLParam;
										if ((pTmp._Value._SQLType == 100)&&
												(pTmp._Value._str != null))
											pData = (pTmp._Value._str);

										pTmp2 = (HTE_Frame) cell2.pObj;
										pTmp2._ExeMsg(1106, MsgStr);
										pData2 = MsgStr.SLParam;
										if ((pTmp2._Value._SQLType == 100)&&
												(pTmp2._Value._str != null))
											pData2 = (pTmp2._Value._str);

										// Pairs are not merged when both texts are empty, when the
										// texts differ, or when the previous cell holds only a
										// line break.
										if (reportInfo.isSumDataMatchCase)
										{
											//	셀을 병합할 때 이전 셀의 데이터와 이후 셀의 데이터가 같아야 할 때
											//	대소문자를 가린다.
											if (((pData.length() == 0)&&
													(pData2.length() == 0))||
													(!pData.equals(pData2))||
													(pData2.equalsIgnoreCase("\r\n"))||
													(pData2.equalsIgnoreCase("\r"))||
													(pData2.equalsIgnoreCase("\n")))
												continue;
										}
										else
										{
											//	셀을 병합할 때 이전 셀의 데이터와 이후 셀의 데이터가 같아야 할 때
											//	대소문자를 가리지 않는다.
											if (((pData.length() == 0)&&
													(pData2.length() == 0))||
													(!pData.equalsIgnoreCase(pData2))||
													(pData2.equalsIgnoreCase("\r\n"))||
													(pData2.equalsIgnoreCase("\r"))||
													(pData2.equalsIgnoreCase("\n")))
												continue;
										}
										if (cell.pReferField != null)
										{
											if (Tbl_CheckResetField2(Msg, cell, cell2) > 0)
												continue;
										}
									}
									else continue;
								}
								else if (((cell2.F_HBCell == 2)&&(cell.F_HBCell != 2)))
								{
									// 이전 셀만 F_HBCell이 2인 경우, 데이터가 다르면
									// 이전 셀이 삽입된 셀일 때에만 현재 셀 데이터의 마지막 글자를
									// 뺀 문자열을 이전 셀에 설정하고 합친다.
									pTmp = (HTE_Frame) cell.pObj;
									pTmp._ExeMsg(1106, MsgStr);
									pData = MsgStr.SLParam;

									pTmp2 = (HTE_Frame) cell2.pObj;
									pTmp2._ExeMsg(1106, MsgStr);
									pData2 = MsgStr.SLParam;

									//	대소문자를 가릴 때
									if (reportInfo.isSumDataMatchCase)	{
										if (!pData.equals(pData2))	{
											if (cell2._PrevInsert > 0)		{
												// The current cell's text loses its last character
												// and is written into the inserted previous cell, so
												// "abc" becomes "ab". pData must be non-empty here,
												// or substring throws.
												pData = pData.substring(0,pData.length()-1);
												pTmp2._SetString(pData,1,1,false);
											}
											else continue;
										}	}
									else	{
										if (!pData.equalsIgnoreCase(pData2))	{
											if (cell2._PrevInsert > 0)		{
												pData = pData.substring(0,pData.length()-1);
												pTmp2._SetString(pData,1,1,false);
											}
											else continue;
										}	}	}
								else if (((cell2.F_HBCell == 2)&&(cell.F_HBCell == 2))||
										((cell2.F_HBCell != 2)&&(cell.F_HBCell == 2)))
								{
									// 현재 셀의 F_HBCell이 2인 경우에는
									// 두 셀의 데이터가 같을 때에만 셀을 합친다.
									pTmp = (HTE_Frame) cell.pObj;
									pTmp._ExeMsg(1106, MsgStr);
									pData = MsgStr.SLParam;

									pTmp2 = (HTE_Frame) cell2.pObj;
									pTmp2._ExeMsg(1106, MsgStr);
									pData2 = MsgStr.SLParam;

									//	대소문자를 가릴 때
									if (reportInfo.isSumDataMatchCase)	{
										if (!pData.equals(pData2))
											continue;
									}
									else	{
										if (!pData.equalsIgnoreCase(pData2))
											continue;
									}	}

							}
							else
							{
								pTmp = (HTE_Frame) cell.pObj;
								pTmp._ExeMsg(1106, MsgStr);
								pData = MsgStr.SLParam;
								if ((pTmp._Value._SQLType == 100)&&
										(pTmp._Value._str != null))
									pData = (pTmp._Value._str);

								pTmp2 = (HTE_Frame) cell2.pObj;
								pTmp2._ExeMsg(1106, MsgStr);
								pData2 = MsgStr.SLParam;
								if ((pTmp2._Value._SQLType == 100)&&
										(pTmp2._Value._str != null))
									pData2 = (pTmp2._Value._str);

								if (reportInfo.isSumDataMatchCase)
								{
									//	셀을 병합할 때 이전 셀의 데이터와 이후 셀의 데이터가 같아야 할 때
									//	대소문자를 가린다.
									if (((pData.length() == 0)&&
											(pData2.length() == 0))||
											(!pData.equals(pData2))||
											(pData2.equalsIgnoreCase("\r\n"))||
											(pData2.equalsIgnoreCase("\r"))||
											(pData2.equalsIgnoreCase("\n")))
										continue;
								}
								else
								{
									//	셀을 병합할 때 이전 셀의 데이터와 이후 셀의 데이터가 같아야 할 때
									//	대소문자를 가리지 않는다.
									if (((pData.length() == 0)&&
											(pData2.length() == 0))||
											(!pData.equalsIgnoreCase(pData2))||
											(pData2.equalsIgnoreCase("\r\n"))||
											(pData2.equalsIgnoreCase("\r"))||
											(pData2.equalsIgnoreCase("\n")))
										continue;
								}	}
							//	이전 셀과 병합하여 한 셀로 만든다.
							rMarked = new RECT(cell2.pObj._ObjRect);
							// The merged rectangle keeps cell2's top and bottom and runs from
							// cell2's left edge to cell's right edge. For example, 10..40 and
							// 40..70 give 10..70.
							rMarked.right = cell.pObj._ObjRect.right;
							Tbl_MergeTwoCells(
									(TblCell) cell2,
									(TblCell) cell,
									rMarked, 0);

							// The inserted mark is cleared once the cells are merged.
							if (cell2._PrevInsert > 0)
								cell2._PrevInsert = 0;
						}		}		}	}
	}

	//	지정한 위치의 가로선 하나를 지정한 만큼 이동시킨다.
	public void Tbl_MoveHLine(
			POINT Start,
			int TailFlag
	)
	{
		TblLine ltmp, lmhor;
		TblCell cell;
		boolean bMarked = false;

		int hy = 0;
		int dy;
		dy = Start.y;
		// hy is the y of the first line after the header with F_HBLine 1, or 0 if no line has it.
		// The header line itself is never a move candidate.
		for (lmhor = (TblLine) hheader.fw; lmhor != null;
				lmhor = lmhor.fw)
		{
			if (lmhor.F_HBLine == 1)
			{
				hy = lmhor._Start.y;
				break;
			}	}

		for (lmhor = (TblLine) hheader.fw; lmhor != null;
				lmhor = ltmp)
		{
			ltmp = lmhor.fw;

			// With TailFlag set, lines below hy are not moved.
			if ((TailFlag > 0)&&(lmhor._Start.y > hy))
				continue;

			// Start.x is the y position to look for, and Start.y is the distance to move. A line
			// qualifies if it sits exactly at Start.x. Failing that, the last line qualifies if it
			// lies below Start.x, or the first line below Start.x qualifies when Start.x is above
			// hy.
			if ((lmhor._Start.y == Start.x)||
					((lmhor._Start.y > Start.x)&&(lmhor.fw == null))||
					((lmhor._Start.y > Start.x)&&(Start.x < hy)&&(lmhor.fw != null)))			{

				//	이동 전의 HorizonalLine을 복제해 둔다.
				if (lmhor._MarkFlag != 1)
				{
					// The pre-move copy is what Tbl_MoveHLineAtDynamic compares against. An
					// already marked line reuses its existing duplicate and gets its mark back
					// afterwards. An unmarked line has its temporary duplicate dropped.
					lmhor._DuplicateObject();
				}
				else
				{
					lmhor._MarkFlag = 0;
					bMarked = true;
				}
				lmhor.TblLine_MoveLine(0, dy);

				TblLine linetmp = (TblLine) lmhor._Duplicate;
				Tbl_MoveHLineAtDynamic(lmhor, linetmp);
				if (bMarked)
					lmhor._MarkFlag = 1;
				else
					lmhor._Duplicate = null;

				//	바뀌어진 Horizontal Line이 Cell에 영향을 줄 수 있으므로
				//	해당 Cell의 관리 영역을 update시킨다.
				for (cell = (TblCell) cheader; cell != null;
						cell = cell.fw)
				{
					// Every cell is refreshed, not only those touching the moved line.
					cell.TblCell_ChangeObjRect(true);
				}

				// Only one line is moved per call, and the line list is re-sorted before
				// returning.
				Tbl_ResortLines(lmhor);
				break;
			}	}

		// Only a downward move triggers Tbl_ChangeRectangle.
		if (dy > 0)
			Tbl_ChangeRectangle();
	}


	public void Tbl_MoveHLine2(
			POINT Start
	)
	{
		TblLine ltmp, lmhor;
		TblCell cell;
		boolean bMarked = false;

		// This zeroes Start.y on the caller's object. With dy at 0, TblLine_MoveLine shifts by
		// nothing.
		Start.y = 0;
		int dy = 0;

		for (lmhor = (TblLine) hheader; lmhor != null;
				lmhor = ltmp)
		{
			ltmp = lmhor.fw;

			// The first line at or below Start.x, starting with the header itself, is the only one
			// handled.
			if (lmhor._Start.y < Start.x)
				continue;

			//	이동 전의 HorizonalLine을 복제해 둔다.
			if (lmhor._MarkFlag != 1)
			{
				lmhor._DuplicateObject();
			}
			else
			{
				lmhor._MarkFlag = 0;
				bMarked = true;
			}
			lmhor.TblLine_MoveLine(0, dy);

			TblLine linetmp = (TblLine) lmhor._Duplicate;
			Tbl_MoveHLineAtDynamic(lmhor, linetmp);
			if (bMarked)
				lmhor._MarkFlag = 1;
			else
				lmhor._Duplicate = null;

			//	바뀌어진 Horizontal Line이 Cell에 영향을 줄 수 있으므로
			//	해당 Cell의 관리 영역을 update시킨다.
			for (cell = (TblCell) cheader; cell != null;
					cell = cell.fw)
			{
				cell.TblCell_ChangeObjRect(true);
            }

			Tbl_ResortLines(lmhor);
			break;
		}

		if (dy > 0)
			Tbl_ChangeRectangle();
	}


}
