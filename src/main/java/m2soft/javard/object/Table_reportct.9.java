package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.script.RdVisitor;

public abstract class Table_reportct extends Table_report{

	/**
	 * Returns 1 when the sum row at inx must be output and 100 on a group break. Otherwise returns
	 * 0, which includes inx past the table count. whichTable > 0 selects SumTable2.
	 */
	public int Tbl_CheckSumVarCT(TMessage Msg,int inx,byte NextRec,byte whichTable){
		//SumVariable이 NULL이 아닌 경우는 조건검사를 한다...
		//NextRec=1이면 다음 레코드와 비교하고 0이면 이전 레코드와 비교한다....
		int i,pFindinx,pFindTmpInx;
		int ColNo;
		String pVar,pFind,pStr;
		TblCell cell;
		Table STable;
		RWCOLINFO col = (RWCOLINFO)Msg.OWParam;//DB의 필드정보
		DataRow prow;
		DataRow qrow;
		byte	bANDCondition; //1일 경우는 AND조건, 2는 일치한 항목이 있는 경우
		if(whichTable > 0){
			if(inx >= curSumTable2) return 0;
			STable = SumTable2[inx];
		}
		else{
			if(inx >= curSumTable) return 0;
			STable = SumTable[inx];
		}
		for(cell = STable.cheader;cell != null;cell = cell.fw){
			pVar = cell.pObj.lpVariable;
			// A variable written "@n" or "@n@..." sets a rule by number. For 2..20 the sum fires
			// every n rows: with n = 3, it fires when AddSumCount + 1 is 3, 6, 9. For 1 it fires
			// on the last record, on the last repeat, or on a group break. If no rule fires, the
			// number text falls through and is used as a field list below.
			if(cell.pObj.lpVariable != null && cell.pObj.lpVariable.charAt(0) == '@'){
				int pVarinx = cell.pObj.lpVariable.indexOf("@",1);
				if(pVarinx != -1) pVar = cell.pObj.lpVariable.substring(1,pVarinx);
				else pVar = cell.pObj.lpVariable.substring(1);
				// Text after '@' that is not a plain integer makes parseInt throw
				// NumberFormatException.
				i = Integer.parseInt(pVar);
				if(i >= 2 && i <= 20){
					if((AddSumCount + 1) % i == 0) return 1;
				}
				else if(i == 1){
					RWArrayString pGroupBreak;
					String pBreakFormula;
					if(reportInfo.isLastRecord) return 1;
					if(tblBanbok > 0 &&  addcount == tblBanbok - 1) return 1;
					if(documentInfo.bUseSubPage){
						pGroupBreak = documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo]._lpBreakField;
						pBreakFormula = documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo]._lpBreakFormula;
					}
					else{
						pGroupBreak = documentInfo.GroupBreak;
						pBreakFormula = documentInfo._lpBreakFormula;
					}
					if((pGroupBreak != null && pGroupBreak.nbContent > 0 || pBreakFormula != null)){
						if(Tbl_GroupBreak2(Msg)){
							documentInfo.bDisNum--; //증가된 번호 회수
							return 100;
						}
					}
				}
			}
			if(cell.pObj.lpVariable == null) continue;
			if(reportInfo.isLastRecord) return 1;
			//RemainSumField가 0보다 크거나 PageBreak옵션이 적용된 경우는 값을 비교하지 않는다.
			if(documentInfo.RemainSumField > 0 || reportInfo.dispSumAndPageBreak > 0) return 1;
			bANDCondition=0;
			if(pVar != null && pVar.length() > 0){
				// A leading '&' means AND mode, but only when the list also contains ':'. "&a"
				// without ':' keeps the '&' and is looked up as a field name.
				if(pVar.charAt(0) == '&' && pVar.contains(":")){
					bANDCondition=1;
					pVar = pVar.substring(1);
				}
			}
			pFindinx=0;
			pFind=pVar;
			while(true){
				String p,q;
				prow = (DataRow)Msg.OLParam;
				// pFindinx == -1 marks the last segment as consumed. With "a:b", the first pass
				// reads "a" and sets pFindinx to 2. The second pass reads "b" and sets -1. The
				// third pass stops.
				if(pFindinx == -1) break;
				if(pFind == null) break;
				if(pFind.length() == 0) break;
				pFindTmpInx = pFind.indexOf(":",pFindinx);
				if(pFindTmpInx != -1) pStr = pFind.substring(pFindinx,pFindTmpInx);
				else pStr = pFind.substring(pFindinx);
				ColNo = Global._FindColumnName(col,pStr);
				// The test is > 0, so a list starting with ':' yields an empty name and ends the
				// scan.
				if(pFindTmpInx > 0) pFindinx = pFindTmpInx+1;
				else pFindinx = -1; //더이상 찾을 SPCHAR 이 없는경우...
				if(ColNo >= col._nbCol) continue;
				if(prow != null) p=prow.getString(ColNo);
				else p = null;
				if(NextRec > 0) //다음레코드 조사
				{
					if(documentInfo.bUseSubPage)
					{
						// Rows are indexed from 0 and curRecord counts them. A next row exists
						// only if curRecord > _DisplayRecNo + 1. This return leaves the whole
						// method, not just this field.
						if(documentInfo.curSubRecord <= documentInfo._SubDisplayRecNo+1) return 0; //다음 레코드가 없는경우이다.
						qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo+1);
					}
					else
					{
						if(documentInfo.curRecord <= documentInfo._DisplayRecNo+1) return 0; //다음 레코드가 없는경우이다.
						qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo+1);
					}
				}else
				{
					if(documentInfo.bUseSubPage)
					{
						if(documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1) return 0;
						qrow =documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo-1);
					}
					else
					{
						if(documentInfo.curRecord <= 1 || documentInfo._DisplayRecNo < 1) return 0;
						qrow =documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo-1);
					}
				}
				if(qrow != null){
					q = qrow.getString(ColNo);
				}else q = null;
				if(p == null || q == null) continue;
				// The date option takes precedence over the case setting. A result of 0 counts as
				// equal.
				if(cell.pObj.DateFieldOpt > 0){
					if(Global._CompareDateField(cell.pObj.DateFieldOpt,p,q,col.ColInfo[ColNo].nCType) == 0){
						bANDCondition|= 2; //일치한 항목이 있음
						continue;
					}
				}
				else if(reportInfo.isSumDataMatchCase){	// 대소문자 구별
					if(p.equals(q)){
						bANDCondition|= 2; //일치한 항목이 있음
						continue;
					}
				}
				else if(p.equalsIgnoreCase(q)){
					bANDCondition|= 2; //일치한 항목이 있음
					continue;
				}
				if((bANDCondition&1) != 0){
					//AND조건에서 계속 비교할 항목이 있는 경우
					if(bANDCondition != 1 || pFindinx != -1 && !pFind.isEmpty()) continue;
				}
				// Outside AND mode the first differing field decides.
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Backs up the string of every body cell in both table sets. The listed kinds are skipped
	 * before the HTE_Frame cast.
	 */
	public void _BackupString() throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception{
		//각 셀의 문자열을 백업한다.
		Table STable;
		TblCell cell;
		for(int i=0;i < curBodyTable;i++){
			STable = BodyTable[i];
			for(cell = STable.cheader;cell != null;cell = cell.fw){
				if(cell.pObj._Name == 23 || cell.pObj._Name == 49 
						|| cell.pObj._Name == 29
						|| cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46 || cell.pObj._Name == 47) continue;
				HTE_Frame pTmp = (HTE_Frame)cell.pObj;
				pTmp._BackString();
			}
		}
		for(int i=0;i < curBodyTable2;i++){
			STable = BodyTable2[i];
			for(cell = STable.cheader;cell != null;cell = cell.fw){
				if(cell.pObj._Name == 23 || cell.pObj._Name == 49 
						|| cell.pObj._Name == 29
						|| cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46 || cell.pObj._Name == 47) continue;
				HTE_Frame pTmp = (HTE_Frame)cell.pObj;
				pTmp._BackString();
			}
		}
	}	

	public void _SumFieldSetDataCTForAggregate(TMessage Msg,int inx) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception{
		//크로스탭중 집계시 적용한다....
		HTE_Frame pTmp;
		Table STable2;
		TblCell cell;
		// cTAggregate stays 3 after this method returns.
		reportInfo.getCrossTabInfo().cTAggregate=3;
		STable2 = SumTable[inx];
		for(cell = STable2.cheader;cell != null;cell = cell.fw){
			if(cell.pObj._Name == 23 || cell.pObj._Name == 49 
					|| cell.pObj._Name == 29) continue;

			pTmp = (HTE_Frame)cell.pObj;

			if(cell.pObj.lpSumVariable != null)	//변수가 지정된 경우는 활성 셀로 설정
			{
				// cTActiveCell is set only for cells with a sum variable. It is cleared right
				// after that cell's value is fetched, so it affects only that evaluation.
				reportInfo.getCrossTabInfo().cTActiveCell = cell;}
			// Conditions take precedence over a summarize formula. Repeat-flagged cells go through
			// _ProcessRepeatFlag. The others refresh only when _SQLType is nonzero.
			if(pTmp.numCondStr > 0){
				pTmp._RWGetValue(false);
				reportInfo.getCrossTabInfo().cTActiveCell = null;
				if(cell.bRepeatFlag > 0){
					_ProcessRepeatFlag(cell,pTmp,Msg);	// 반복 출력인 경우....
				}
				else if(pTmp._Value._SQLType != 0){
					pTmp._RWChangeData_Ex(Msg,false);
				}
			}else if(pTmp.lpSummarize != null){
				pTmp._RWGetValue(false);
				reportInfo.getCrossTabInfo().cTActiveCell = null;
				if(cell.bRepeatFlag > 0){
					_ProcessRepeatFlag(cell,pTmp,Msg);	// 반복 출력인 경우....
				}
				else if(pTmp._Value._SQLType != 0){
					pTmp._RWChangeData_Ex(Msg,false);
				}
			}
		}
		// This covers a cell with a sum variable but neither conditions nor a summarize formula,
		// which would otherwise leave cTActiveCell set.
		reportInfo.getCrossTabInfo().cTActiveCell = null;
	}

	/**
	 * Decides whether a sum row as tall as BodyTable[0]'s cells fits below this table on the
	 * current page. BodyTable[0] must exist.
	 */
	public boolean Tbl_CheckInsertSumRowCT(){
		KPageMap pTmpMap;
		Table STable;
		RECT rObjTmp,tmpRect = new RECT();
		TblCell cell;
		int dx,dy;
		int my;
		int ObjH = EveryObjH;
		boolean First = true;
		pTmpMap = documentInfo._PageList[documentInfo._CurPage].ptrPage;

		if(reportInfo.onePageReportFlag > 0) return true;
		STable = BodyTable[0];
		dx= _ObjRect.left-STable._ObjRect.left;
		dy= _ObjRect.bottom-STable._ObjRect.top;
		for(cell = STable.cheader;cell != null;cell = cell.fw)
		{
			if(cell.pObj == null) continue;
			if(First)
			{
				First = false;
				tmpRect = new RECT(cell.pObj._ObjRect);
			}
			else
			{
				tmpRect.top = Global.intMIN(tmpRect.top,cell.pObj._ObjRect.top);
				tmpRect.bottom = Global.intMAX(tmpRect.bottom,cell.pObj._ObjRect.bottom);
			}
		}
		// Vertical span of all cells: tops 100 and 120 with bottoms 140 and 160 give 160 - 100 =
		// 60.
		my = tmpRect.bottom - tmpRect.top;
		rObjTmp = new RECT(_ObjRect);
		// The probe area starts at this table's bottom with the same width.
		rObjTmp.top= _ObjRect.bottom;
		if(reportInfo.onePageReportFlag > 0)
		{
			return  (_ObjRect.bottom + my <= 32000);
		}
		else if(reportInfo.pageBreak == 2
				|| (pTmpMap._CheckInterSectRec(rObjTmp,
						my+ObjH,0,0,
						null,false) == 0
						&&_ObjRect.bottom + my <= documentInfo.PageRect.bottom - ObjH - documentInfo.PageMargin.bottom))
		{
			// 겹치지 않으면서 페이지 하단부가 넘지 않는 경우 true 를 리턴
			return true;
		}

		return false;
	}

	/**
	 * Binds each cell that has conditions or a summarize formula to its evaluator and initial
	 * value before records are processed.
	 */
	public void  Tbl_RWSetBParseCT() throws IOException, CloneNotSupportedException, Exception
	{
		//레코드 처리 시작전에 Conditon과 Summarize변수를 설정한다....
		//Table Repeat 테이블의 조건과 합계 변수를 사전에 설정해준다...
		int i,j,k;
		TblCell cell;
		HTE_Frame pTmp;
		SQL2C pSql;
		Table BTable;
		for(j=0;j < 2;j++)		// 본문인 경우와 본문이 아닌경우중 본문부터 처리하기위해서
		{
			k = (j == 0)?curBodyTable:curBodyTable2;
			for(i = 0;i < k;i++)
			{
				BTable = (j == 0)?BodyTable[i]:BodyTable2[i];
				for(cell = BTable.cheader;cell != null;cell = cell.fw)
				{
					if(cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 ||  cell.pObj._Name == 29
							|| cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
							|| cell.pObj._Name == 47) continue;
					pTmp = (HTE_Frame)cell.pObj;
					if(pTmp.numCondStr > 0)
					{
						// Condition 가 있으면 AF Condition 포인터 설정
						if(pTmp._AFCondList2 != null)
						{
							pTmp.lpAFCondList = (AFConditon)pTmp._AFCondList2.Get();
							pSql = pTmp._AFCondList2.GetValue();
						}
						else
						{
							// Cells without their own lists consume the shared document lists
							// through the running AddCondInx, AddSumInx and AddValueInx. The visit
							// order must match the order entries were added: BodyTable, then
							// BodyTable2, then this table's own cells, with the same skipped
							// kinds. Any change misaligns every later cell.
							pTmp.lpAFCondList = (AFConditon)documentInfo._AFCondList.Get(documentInfo.AddCondInx++);
							// The value comes from _AFSumList even for a condition cell, so
							// AddValueInx advances for both branches.
							pSql = documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
						}
						if(pSql != null)
						{
							pTmp._Value = pSql.clone();
							// _Value takes the clone. The listed entry then loses _str, _exec and
							// _repValue, so only this cell keeps them.
							pSql._str = null;pSql._exec=null;pSql._repValue=null;
							if(pTmp._Value._SQLType != 0)
							{
								pTmp._RWChangeData();
								if(pTmp._Value._SQLType == 100)
									pTmp._LoadBitmpFlag = true;
							}
						}
					} 
					else if(cell.pObj.lpSummarize != null)
					{
						if(pTmp._AFSumList2 != null)
						{
							pTmp._AFHead = (RdVisitor)pTmp._AFSumList2.Get();
							pSql = pTmp._AFSumList2.GetValue();
						}
						else{
							pTmp._AFHead = (RdVisitor)documentInfo._AFSumList.Get(documentInfo.AddSumInx++);
							pSql = documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
						}
						if(pSql != null)
						{
							pTmp._Value = pSql.clone();
							pSql._str = null;pSql._exec = null;pSql._repValue=null;

							if(pTmp._Value._SQLType > 0)
							{
								pTmp._RealizeLoadHtmlFlag(cell.pObj.lpSummarize);
								pTmp._RWChangeData();
								if(pTmp._Value._SQLType == 100)
								{
									// For summarize cells, type 100 sets the load flags only when
									// the formula mentions loadimage or loadswf, in any case.
									String lpSum = cell.pObj.lpSummarize.toLowerCase();
									if(lpSum.contains("loadimage")) pTmp._LoadBitmpFlag = true;
									if(lpSum.contains("loadswf")) pTmp._LoadSwfFlag = true;
								}
							}
						}
					}
				}
			}
		}
		//테이블 자체의 셀을 처리한다...
		for(cell = cheader;cell != null;cell = cell.fw)
		{
			if(cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 ||  cell.pObj._Name == 29
					|| cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
					|| cell.pObj._Name == 47) continue;
			pTmp = (HTE_Frame)cell.pObj;
			if(cell.F_HBCell <= 1 && pTmp.numCondStr > 0)
			{
				if(pTmp._AFCondList2 != null)
				{
					pTmp.lpAFCondList = (AFConditon)pTmp._AFCondList2.Get();
					pSql = pTmp._AFCondList2.GetValue();
				}
				else{
					pTmp.lpAFCondList = (AFConditon)documentInfo._AFCondList.Get(documentInfo.AddCondInx++);
					pSql = documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
				}
				if(pSql != null)
				{
					pTmp._Value=pSql.clone();
					pSql._str = null;pSql._exec=null;pSql._repValue=null;
					if(pTmp._Value._SQLType != 0)
					{
						pTmp._RWChangeData();
						if(pTmp._Value._SQLType == 100)
							pTmp._LoadBitmpFlag = true;
					}
				}
			} 
			else if(cell.F_HBCell <= 1 && cell.pObj.lpSummarize != null)
			{
				if(pTmp._AFSumList2 != null)
				{
					pTmp._AFHead = (RdVisitor)pTmp._AFSumList2.Get();
					pSql = pTmp._AFSumList2.GetValue();
				}
				else{
					pTmp._AFHead = (RdVisitor)documentInfo._AFSumList.Get(documentInfo.AddSumInx++);
					pSql = documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
				}
				if(pSql != null)
				{
					pTmp._Value = pSql.clone();
					pSql._str = null;pSql._exec=null;pSql._repValue=null;

					if(pTmp._Value._SQLType != 0) 
					{
						pTmp._RealizeLoadHtmlFlag(cell.pObj.lpSummarize);
						pTmp._RWChangeData();
						if(pTmp._Value._SQLType == 100)
						{
							String lpSum = cell.pObj.lpSummarize.toLowerCase();
							if(lpSum.contains("loadimage")) pTmp._LoadBitmpFlag = true;
							if(lpSum.contains("loadswf")) pTmp._LoadSwfFlag = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Detaches evaluators and resets accumulated values for cells with _bResetCond == 1. Values
	 * are appended back to the lists so a later binding pass finds them.
	 */
	public void Tbl_RWResetBParseCT() throws CloneNotSupportedException
	{
		//레코드 처리 시작전에 Condition과 Summarize변수를 설정한다....
		//Table Repeat 테이블의 조건과 합계 변수를 사전에 설정해준다...

		int  i,j,k,n;
		TblCell cell;
		HTE_Frame pTmp;
		Table BTable; 
		for(j=0;j < 2;j++)		// 본문인 경우와 본문이 아닌경우중 본문부터 처리하기위해서
		{
			k = (j == 0)?curBodyTable:curBodyTable2;
			// The first pass handles only the first table of each set.
			if(k > 0) k = 1;	//첫번째 테이블만 처리한다
			for(i = 0;i < k;i++)
			{
				BTable = (j == 0)?BodyTable[i]:BodyTable2[i];
				for(cell = BTable.cheader;cell != null;cell = cell.fw)
				{
					if(cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || cell.pObj._Name == 29
							|| cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
							|| cell.pObj._Name == 47) continue;
					pTmp = (HTE_Frame)cell.pObj;
					if(pTmp.numCondStr > 0)
					{
						if(pTmp.lpAFCondList != null)
						{
							if(cell._bResetCond == (byte)1) 
							{
								for(n = 0;n < pTmp.numCondStr;n++)
								{
									if(pTmp.lpAFCondList.CL[n]._AFCondition != null)
									{
										pTmp.lpAFCondList.CL[n]._AFCondition.ResetAFValue();
									}
									if(pTmp.lpAFCondList.CL[n]._AFValue != null)
									{
										pTmp.lpAFCondList.CL[n]._AFValue.ResetAFValue();
									}
								}
								pTmp._Value.Reset();
							}
							pTmp.lpAFCondList = null;
						}
					} 
					else if(cell.pObj.lpSummarize != null)
					{
						if(pTmp._AFHead != null)
						{
							if(cell._bResetCond == (byte)1) 
							{
								pTmp._AFHead.ResetAFValue();
								pTmp._Value.Reset();
							}
						}
						pTmp._AFHead = null;
						// Clearing lpSummarize takes the cell out of later summarize handling,
						// including the binding pass.
						cell.pObj.lpSummarize = null;
					}
					else 
					{
						pTmp.lpAFCondList = null;
						pTmp._AFHead = null;
					}
				}
			}
		}
		for(j=0;j < 2;j++)		// 본문인 경우와 본문이 아닌경우중 본문부터 처리하기위해서
		{
			k = (j == 0)?curBodyTable:curBodyTable2;

			for(i = 0;i < k;i++)
			{
				BTable = (j == 0)?BodyTable[1]:BodyTable2[1];
				for(cell = BTable.cheader;cell != null;cell = cell.fw)
				{
					if(cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || cell.pObj._Name == 29
							|| cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
							|| cell.pObj._Name == 47) continue;
					pTmp = (HTE_Frame)cell.pObj;
					if(pTmp.numCondStr > 0)
					{
						if(pTmp.lpAFCondList != null)
						{
							if(i > 0)
							{
								if(cell._bResetCond == (byte)1) 
								{
									for(n = 0;n < pTmp.numCondStr;n++)
									{
										if(pTmp.lpAFCondList.CL[n]._AFCondition != null)
										{
											pTmp.lpAFCondList.CL[n]._AFCondition.ResetAFValue();
										}
										if(pTmp.lpAFCondList.CL[n]._AFValue != null)
										{
											pTmp.lpAFCondList.CL[n]._AFValue.ResetAFValue();
										}
									}
									pTmp._Value.Reset();
								}
								pTmp.lpAFCondList = null;
							}
							if(reportInfo != null)
							{
								if(documentInfo.bUseSubPage)
									pTmp._AFCondList2.Add(pTmp._Value);
								else
									documentInfo._AFSumList.Add(pTmp._Value);
							}
						}
					} 
					else if(cell.pObj.lpSummarize != null)
					{
						if(i > 0)
						{
							if(pTmp._AFHead != null)
							{
								if(cell._bResetCond == (byte)1) 
								{
									pTmp._AFHead.ResetAFValue();
									pTmp._Value.Reset();
								}
							}
							pTmp._AFHead = null;
							cell.pObj.lpSummarize = null;
						}
						if(reportInfo != null)
						{
							if(pTmp._AFSumList2 != null)
								pTmp._AFSumList2.Add(pTmp._Value);
							else
								documentInfo._AFSumList.Add(pTmp._Value);
						}
					}
					else 
					{
						pTmp.lpAFCondList = null;
						pTmp._AFHead = null;
					}
				}
			}

		}
		//크로스탭 헤더 영역 안의 셀만 처리한다...
		RECT rHeader;
		rHeader = GetCrossHederRect((Table)this);
		for(cell = cheader;cell != null;cell = cell.fw)
		{
			if(cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || cell.pObj._Name == 29
					|| cell.pObj._Name == 45 || cell.pObj._Name == 44 || cell.pObj._Name == 46
					|| cell.pObj._Name == 47) continue;
			pTmp = (HTE_Frame)cell.pObj;
			// Cells whose left neighbour starts at or right of the header's right edge are
			// skipped.
			if(cell.left._ObjRect.left >= rHeader.right) continue;
			// Cells are taken to be ordered by rows. The first cell whose upper neighbour starts
			// at or below the header bottom ends the scan.
			if(cell.upper._ObjRect.top >= rHeader.bottom) break;
			if(cell.F_HBCell <= 1 && pTmp.numCondStr > 0)
			{
				if(pTmp.lpAFCondList != null)
				{
					if(cell._bResetCond == (byte)1)
					{
						for(j = 0;j < pTmp.numCondStr;j++)
						{
							if(pTmp.lpAFCondList.CL[j]._AFCondition != null)
							{
								pTmp.lpAFCondList.CL[j]._AFCondition.ResetAFValue();
							}
							if(pTmp.lpAFCondList.CL[j]._AFValue != null)
							{
								pTmp.lpAFCondList.CL[j]._AFValue.ResetAFValue();
							}
						}
						pTmp._Value.Reset();
					}
					pTmp.lpAFCondList = null;
					if(reportInfo != null)
					{
						if(documentInfo.bUseSubPage)
							pTmp._AFCondList2.Add(pTmp._Value);
						else
							documentInfo._AFSumList.Add(pTmp._Value);
					}
				}
			} 
			else if(cell.F_HBCell <= 1 && cell.pObj.lpSummarize != null)
			{
				if(pTmp._AFHead != null)
				{
					if(cell._bResetCond == (byte)1)
					{
						pTmp._AFHead.ResetAFValue();
						pTmp._Value.Reset();
					}
				}
				pTmp._AFHead = null;
				cell.pObj.lpSummarize = null;
				// Appending in visit order keeps the shared list aligned with the order in which
				// the binding pass consumes it.
				if(reportInfo != null)
				{
					if(pTmp._AFSumList2 != null)
						pTmp._AFSumList2.Add(pTmp._Value);
					else
						documentInfo._AFSumList.Add(pTmp._Value);
				}
			}
		}
	}
}
