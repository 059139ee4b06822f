package m2soft.javard.object;

import java.io.IOException;

import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;

public abstract class Table_report extends Table_base {
	/**
	 * Returns 0 for no break, 1 to add the body or sum row, and 100 when a group break fires. A
	 * non-zero which selects SumTable2, otherwise SumTable.
	 */
	public int Tbl_AddBodyorSumCT(TMessage Msg,int inx,byte which,byte prevflag,byte NextRec,DataBank recordlist){
	int i,pFindinx,pFindTmpInx;
	byte bANDCondition;
	Table STable;
	String p,q;
	TblCell cell;
	DataRow prow,qrow;
	RWCOLINFO col = (RWCOLINFO)Msg.OWParam;
	RWArrayString pGroupBreak;
	String pBreakFormula;
	String pStr,pVar;
	String pFind;
		if (which > 0) {
			// An index past the used entries returns 0 instead of reading an unset slot.
			if (inx >= curSumTable2)
				return 0;
			STable = SumTable2[inx];
		}
		else {
			if (inx >= curSumTable)
				return 0;
			STable = SumTable[inx];
		}
		STR pVarStr = new STR();
		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			i = this.GetlpVariableIndex(cell.pObj.lpVariable,pVarStr);
			pVar=pVarStr.s;
			if (i >= 0){//validate group break only if group break flag set
				if (STable._PrevInsert > 0) {
					// With the prev-insert flag, an index of 2 to 20 settles the result at once:
					// for example i=5 with AddSumCount=10 gives 10 % 5 == 0, so 1. Any index other
					// than 1 returns 0.
					if (i >= 2 && i <= 20) {
						if ((AddSumCount % i) == 0) {
							return 1;
						}
						return 0;
					}
					else if (i == 1) {
						if (prevflag>0)
							return 1;
					}
					else
						return 0;
				}
				else {
					// Without the prev-insert flag, a count that is not a multiple falls through
					// to the field comparison below.
					if (i >= 2 && i <= 20) {
						if ((AddSumCount % i) == 0)
							return 1;
					}
					else if (i == 1) {
						if (documentInfo.bUseSubPage){
							pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
							pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
						}
						else{
							pGroupBreak = documentInfo.GroupBreak;
							pBreakFormula=documentInfo._lpBreakFormula;
						}
						if ((pGroupBreak != null && pGroupBreak.nbContent > 0) || (pBreakFormula!=null)) {
							if (Tbl_GroupBreak(Msg)) {
								// The display number is stepped back before returning 100, since
								// no row is shown for this pass.
								documentInfo.bDisNum--;
								return 100;
							}
						}
					}
				}
			}
			if (cell.pObj._Name != 23
				&& cell.pObj._Name != 28 && cell.pObj._Name != 29
				&& cell.pObj._Name != 45
				&& cell.pObj._Name != 44
				&& cell.pObj._Name != 46
				&& cell.pObj._Name != 47
				&& cell.pObj.lpVariable != null) {
				if (STable._PrevInsert > 0 || ((HTE_Frame) cell.pObj)._Value._SQLType != 0 || STable._HasValue == 0) { //has values in body
					if (STable._PrevInsert == 0){//{ is not prev condition}
						// Pending sum fields or a sum with page break return 1 without comparing
						// any column.
						if (documentInfo.RemainSumField > 0 || reportInfo.dispSumAndPageBreak > 0)
							return 1;
					}
					pFindinx = 0;
					pFind = pVar;
					bANDCondition = 0;
					// A leading '&' with a ':' list, such as "&A:B", turns on AND mode (bit 0x01)
					// and strips the '&'. Each column that matches sets bit 0x02.
					if (pFind != null && pFind.length() > 0)
						if (pFind.charAt(0) == (int)'&')
							if (pFind.contains(":")) {
								bANDCondition = 1;
								pFind = pFind.substring(1);
							}
					while (true) {
						prow = (DataRow)Msg.OLParam;
						if (pFindinx == -1) //end of content
							break;
						else {
							if (pFind == null || pFind.length() == 0)
								break;
							else {
								// Splits the list on ':' one column at a time. pFindinx becomes -1
								// after the last piece, which ends the loop.
								pFindTmpInx = pFind.indexOf(":",pFindinx);
								if (pFindTmpInx != -1)
									pStr = pFind.substring(pFindinx,pFindTmpInx);
								else
									pStr = pFind.substring(pFindinx);
								i = Global._FindColumnName(col, pStr);
								if (pFindTmpInx > 0)
									pFindinx = pFindTmpInx + 1;
								else
									pFindinx = -1;
								// A name not found among the columns is skipped.
								if (i < col._nbCol) {
									if (prow != null)
										p = prow.getString(i);
									else
										p=null;
									// In prev-insert mode the current row is compared with the row
									// before the displayed one. Having no such row returns 1.
									if (STable._PrevInsert > 0) { //{ is condiiton 2}
										if (documentInfo.bUseSubPage) {
											if ((documentInfo.curSubRecord <= 1) || (documentInfo._SubDisplayRecNo < 1))//{no record}
												return 1;
											if (reportInfo.isGroupBreakReturn)//{ if page change already, no return}
												return 0;
											if (((HTE_Frame) cell.pObj)._Value._SQLType != 0)
												qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo - 1);
											else
												continue;
										}
										else {
											if ((documentInfo.curRecord <= 1) || (documentInfo._DisplayRecNo < 1))//{no record}
												return 1;
											if (reportInfo.isGroupBreakReturn)//{ if page change already, no return}
												return 0;
											if (((HTE_Frame) cell.pObj)._Value._SQLType != 0)
												if (recordlist != null)
													qrow = recordlist.getDataRow(documentInfo._DisplayRecNo - 1);
												else
													qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo - 1);
											else
												continue;
										}
									}
									else {
										// The neighbour is the next row when NextRec is set,
										// otherwise the previous one. A neighbour out of range
										// returns 0.
										if (NextRec > 0) {
											if (documentInfo.bUseSubPage) { //get next record
												if (documentInfo.curSubRecord <= documentInfo._SubDisplayRecNo + 1)
													return 0;
												qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo + 1);
											}
											else {
												if (documentInfo.curRecord <= documentInfo._DisplayRecNo + 1)
													return 0;
												// A caller-supplied record list takes precedence
												// over the document list.
												if (recordlist != null)
													qrow = recordlist.getDataRow(documentInfo._DisplayRecNo + 1);
												else
													qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo + 1);
											}
										}
										else {
											if (documentInfo.bUseSubPage) {
												if ((documentInfo.curSubRecord <= 1) || (documentInfo._SubDisplayRecNo < 1))
													return 0;
												qrow = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo - 1);
											}
											else {
												if ((documentInfo.curRecord <= 1) || (documentInfo._DisplayRecNo < 1))
													return 0;
												if (recordlist != null)
													qrow = recordlist.getDataRow(documentInfo._DisplayRecNo - 1);
												else
													qrow = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo - 1);
											}
										}
									}
									if (qrow != null)
										q=qrow.getString(i);
									else
										q=null;
									if (p != null && q != null) {
										if (cell.pObj.DateFieldOpt > 0) {
											if (Global._CompareDateField(cell.pObj.DateFieldOpt, p, q, col.ColInfo[i].nCType) == 0)
												bANDCondition |= 0x02;
											else {
												// In AND mode a difference returns 1 only when no
												// earlier column matched and this is the last
												// column. Without '&', any difference returns 1.
												if ((bANDCondition & 0x01) != 0) { //{ according to the previous condition}
													if (bANDCondition == 0x01 && (pFindinx == -1 || pFind.isEmpty()))
														return 1;
												}
												else
													return 1;
											}
										}
										else {
											// Case sensitivity follows the report's match-case
											// setting.
											if (reportInfo.isSumDataMatchCase && p.equals(q))
												bANDCondition |= 0x02;
											else if (reportInfo.isSumDataMatchCase == false&& p.equalsIgnoreCase(q))
												bANDCondition |= 0x02;
											else {
												if ((bANDCondition & 0x01) != 0) { //{ according to the previous condition}
													if (bANDCondition == 0x01 && (pFindinx == -1 || pFind.isEmpty()))
														return 1;
												}
												else
													return 1;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}
	/**
	 * pt.x and pt.y are the low and high ends of a range, not a point. The range is horizontal
	 * when SelHBLine is 0, otherwise vertical. Only cells lying wholly inside it are parsed.
	 */
	public void Tbl_RWParsePartSumFieldCT(POINT pt){
	Table BTable = BodyTable[0];
	TblCell cell;
	HTE_Frame pTmp;
		for (cell = BTable.cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._Name != 23
				&& cell.pObj._Name != 49
				&& cell.pObj._Name != 29) {
					pTmp = (HTE_Frame) cell.pObj;
					if (SelHBLine == 0){
						if (pTmp._ObjRect.left >= pt.x && pTmp._ObjRect.right <= pt.y) {
							if (pTmp.numCondStr > 0)
								pTmp._ParseContents(null);
							else if (cell.pObj.lpSummarize != null)
								pTmp._ParseContents(null);
						}
					}
					else{
						if (pTmp._ObjRect.top >= pt.x && pTmp._ObjRect.bottom <= pt.y) {
							if (pTmp.numCondStr > 0)
								pTmp._ParseContents(null);
							else if (cell.pObj.lpSummarize != null)
								pTmp._ParseContents(null);
						}
					}
				}
			}
	}
	public boolean Tbl_SumFieldSetDataPTCT(TMessage Msg, POINT cpt, byte flag, int inx)
		throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
		InstantiationException, Exception {
	Table STable;
	TblCell cell;
	HTE_Frame pTmp;
		// Cleared first so only values set in this pass remain.
		reportInfo.sumVarList.Reset();
		// inx is used without a bounds check.
		if (flag > 0)
			STable = BodyTable[inx];
		else
			STable = SumTable[inx];
		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._Name != 23
				&& cell.pObj._Name != 49 && cell.pObj._Name != 28
				&& cell.pObj._Name != 29 && cell.pObj._Name != 45
				&& cell.pObj._Name != 44
				&& cell.pObj._Name != 46
				&& cell.pObj._Name != 47) {
					pTmp = (HTE_Frame) cell.pObj;
						if (SelHBLine == 0) {
							if (pTmp._ObjRect.left >= cpt.x && pTmp._ObjRect.right <= cpt.y)
								if (pTmp.numCondStr > 0) {
									pTmp._RWGetValue(false);
									// Repeat handling takes precedence. Otherwise data changes
									// only for cells with a non-zero SQL type.
									if (cell.bRepeatFlag > 0)
										_ProcessRepeatFlag(cell,pTmp,Msg);//processRepeat
									else if (pTmp._Value._SQLType != 0)
										pTmp._RWChangeData_Ex(Msg, false);
								}
								else if (pTmp.lpSummarize != null) {
									pTmp._RWGetValue(false);
									if (cell.bRepeatFlag > 0)
										_ProcessRepeatFlag(cell,pTmp,Msg);//processRepeat
									else if (pTmp._Value._SQLType != 0)
										pTmp._RWChangeData_Ex(Msg, false);
								}
							}
						else {
							if (pTmp._ObjRect.top >= cpt.x && pTmp._ObjRect.bottom <= cpt.y)
								if (pTmp.numCondStr > 0) {
									pTmp._RWGetValue(false);
									if (cell.bRepeatFlag > 0)
										_ProcessRepeatFlag(cell,pTmp,Msg);//processRepeat
									else if (pTmp._Value._SQLType != 0)
										pTmp._RWChangeData_Ex(Msg, false);
								}
								else if (pTmp.lpSummarize != null) {
									pTmp._RWGetValue(false);
									if (cell.bRepeatFlag > 0)
										_ProcessRepeatFlag(cell,pTmp,Msg);//processRepeat
									else if (pTmp._Value._SQLType != 0)
										pTmp._RWChangeData_Ex(Msg, false);
								}
						}
					}
			}
		// Always true. Failures surface only as exceptions.
		return true;
	}
}
