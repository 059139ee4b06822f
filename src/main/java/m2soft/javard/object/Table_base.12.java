package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.script.RdVisitor;

/**
 * Table paging checks, plus saving and restoring per-cell summary state. Each Reset method parks
 * cell state in lists and the matching Set method reads it back during its own walk, so the two
 * walks must visit cells in the same order.
 */
abstract public class Table_base extends Table_var {

/**
 * Marks the page as full when the first body table no longer fits after this table.
 */
public void Tbl_InsertBody(TMessage Msg)
{
	Table	STable;
	int my,ObjH;
	KPageMap pTmpMap;
	RECT rObjTmp;
	// Only BodyTable[0] is measured, and only while it has no value yet and EveryObjH is positive.
	if (curBodyTable>0)
	{
		STable=BodyTable[0];
		if (STable._HasValue==0 && EveryObjH >0)
		{
			pTmpMap=documentInfo._PageList[documentInfo._CurPage].ptrPage;
			// With SelHBLine 0 the body is measured downward by height. Otherwise the same test
			// runs rightward by width.
			if (SelHBLine==0)
			{
				my=STable._ObjRect.bottom-STable._ObjRect.top;
				ObjH=EveryObjH;
				rObjTmp=new RECT(_ObjRect);
				rObjTmp.top=_ObjRect.bottom;
				// One-page reports and pageBreak 2 never mark the page full here.
				if (reportInfo.onePageReportFlag == 0 && reportInfo.pageBreak != 2)
				{
				// The page is full when the space after this table meets another object, or when
				// the body would end past the page bottom less ObjH and the margin. Example:
				// bottom 500, body height 40, ObjH 20, page bottom 1000, margin 30 gives 540 >
				// 950, which is false, so the page is not full.
				if (pTmpMap._CheckInterSectRec(rObjTmp,ObjH+my,0,0,null,false)!=0 || (_ObjRect.bottom+my)>(documentInfo.PageRect.bottom-ObjH-documentInfo.PageMargin.bottom))
				{
					reportInfo.isPageFull=true;
					reportInfo.isPageFullEx=true;
				}
				}
			}
			else
			{

				my=STable._ObjRect.right-STable._ObjRect.left;
				ObjH=EveryObjH;
				rObjTmp=new RECT(_ObjRect);
				rObjTmp.left=_ObjRect.right;
				if (reportInfo.onePageReportFlag == 0 && reportInfo.pageBreak != 2)
				{
				if (pTmpMap._CheckInterSectRec(rObjTmp,0,ObjH+my,0,null,false)!=0 || (_ObjRect.right+my)>(documentInfo.PageRect.right-ObjH-documentInfo.PageMargin.right))
				{
					reportInfo.isPageFull=true;
					reportInfo.isPageFullEx=true;
				}
				}
			}
		}
	}
}

/* rect.topleft(세로),양쪽(가로),rect.bottomright(세로),양쪽(가로),높이,너비*/
	void Rect_Tokenizer( String data , POINT ptTop , POINT ptBottom , POINT ptHeight)
	{
		  // Expects six '@'-separated integers in the order top.x, top.y, bottom.x, bottom.y,
		  // height.x, height.y, e.g. "1@2@3@4@5@6". A non-numeric field throws
		  // NumberFormatException.
		  int inx,inx2 = 0;
		  String p;

		  inx = 0;
		  inx2 = data.indexOf("@");
		  if(inx2 != -1)
		  {
			   p = data.substring(inx,inx2);
			   ptTop.x = Integer.parseInt(p);
		  }

		  inx = inx2+1;
		  inx2 = data.indexOf("@",inx);
		  if(inx2 != -1)
		  {
			   p = data.substring(inx,inx2);
			   ptTop.y = Integer.parseInt(p);
		  }

		  inx = inx2+1;
		  inx2 = data.indexOf("@",inx);
		  if(inx2 != -1)
		  {
			   p = data.substring(inx,inx2);
			   ptBottom.x = Integer.parseInt(p);
		  }

		  inx = inx2+1;
		  inx2 = data.indexOf("@",inx);
		  if(inx2 != -1)
		  {
			   p = data.substring(inx,inx2);
			   ptBottom.y = Integer.parseInt(p);
		  }

		  inx = inx2+1;
		  inx2 = data.indexOf("@",inx);
		  if(inx2 != -1)
		  {
			   p = data.substring(inx,inx2);
			   ptHeight.x = Integer.parseInt(p);
			   // The last field runs to the end of the string with no trailing '@'.
			   p = data.substring(inx2+1);
			   ptHeight.y = Integer.parseInt(p);
		  }
	}

public void Tbl_RWResetSParse() throws CloneNotSupportedException
{
	int i,j,k,l;
	TblCell cell;
	Table STable;
	HTE_Frame pTmp;
	// Pass 0 walks SumTable2 and pass 1 walks SumTable.
	for (j=0;j<=1;j++)
	{
		k=(j==0 ? curSumTable2:curSumTable);
		for (i=0;i<k;i++)
		{
			STable=(j==0 ? SumTable2[i]:SumTable[i]);
			if (STable==null) continue;
			cell=STable.cheader;
			while(cell!=null)
			{
				// These object kinds carry no summary state and are skipped before the cast to
				// HTE_Frame.
				if (cell.pObj._Name==23 || cell.pObj._Name==49 || cell.pObj._Name==28 || cell.pObj._Name==29 || cell.pObj._Name==45 || cell.pObj._Name==44 || cell.pObj._Name==46 || cell.pObj._Name==47)
				{
					cell=cell.fw;
					continue;
				}
				pTmp=(HTE_Frame)cell.pObj;
				if (pTmp.numCondStr>0)
				{
					if (pTmp.lpAFCondList!=null)
					{
						// Accumulators are cleared only when the cell asks for a reset. Otherwise
						// the running values carry into the next parse.
						if (cell._bResetCond==1)
						{
							for (l=0;l<pTmp.numCondStr;l++)
							{
								if (pTmp.lpAFCondList.CL[l]._AFCondition!=null) pTmp.lpAFCondList.CL[l]._AFCondition.ResetAFValue();
								if (pTmp.lpAFCondList.CL[l]._AFValue!=null) pTmp.lpAFCondList.CL[l]._AFValue.ResetAFValue();
							}
							pTmp._Value.Reset();
						}
						pTmp.lpAFCondList=null;
						// When the frame has no list of its own, both condition values and summary
						// values go into _AFSumList. That is why the Set methods read both kinds
						// through AddValueInx.
						if (reportInfo!=null)
						{
							if (pTmp._AFCondList2!=null) pTmp._AFCondList2.Add(pTmp._Value);
							else documentInfo._AFSumList.Add(pTmp._Value);
						}
					}
				}
				else if (cell.pObj.lpSummarize!=null)
				{
					if (pTmp._AFHead!=null)
					{
						if(cell._bResetCond==1)
						{
							pTmp._AFHead.ResetAFValue();
							pTmp._Value.Reset();
						}
					}
					pTmp._AFHead=null;
					if (reportInfo!=null)
					{
						if (pTmp._AFSumList2!=null) pTmp._AFSumList2.Add(pTmp._Value);
						else documentInfo._AFSumList.Add(pTmp._Value);
						// The summary text is dropped only when reportInfo is present, after its
						// value has been stored.
						cell.pObj.lpSummarize=null;
					}
				}
				if (cell.pObj.lpUserCondStr!=null)
				{
					if (pTmp._AFUserCondHead!=null)
					{
						if(cell._bResetCond==1)
						{
							pTmp._AFUserCondHead.ResetAFValue();
							pTmp._UserCondValue.Reset();
						}
					}
					pTmp._AFUserCondHead=null;
					if (reportInfo!=null)
					{
						if (pTmp._AFUserCondList2!=null) pTmp._AFUserCondList2.Add(pTmp._UserCondValue);
						else documentInfo._AFSumList.Add(pTmp._UserCondValue);
						cell.pObj.lpUserCondStr=null;
					}
				}
				cell=cell.fw;
			}
		}
	}
}

public void Tbl_RWResetBParse() throws CloneNotSupportedException
{
	int i,j;
	TblCell cell;
	Table BTable;
	HTE_Frame pTmp;

	if (curBodyTable>0)
	{
		for (i=0;i<curBodyTable;i++)
		{
			BTable=BodyTable[i];
			cell=BTable.cheader;
			while (cell!=null)
			{
				if (cell.pObj._Name==23 || cell.pObj._Name==49 || cell.pObj._Name==28 || cell.pObj._Name==29 || cell.pObj._Name==45 || cell.pObj._Name==44 || cell.pObj._Name==46 || cell.pObj._Name==47)
				{
					cell=cell.fw;
					continue;
				}
				pTmp=(HTE_Frame)cell.pObj;
				if (pTmp.numCondStr>0)
				{
					if (pTmp.lpAFCondList!=null)
					{
						if (cell._bResetCond==1)
						{
							for (j=0;j<pTmp.numCondStr;j++)
							{
								if (pTmp.lpAFCondList.CL[j]._AFCondition!=null) pTmp.lpAFCondList.CL[j]._AFCondition.ResetAFValue();
								if (pTmp.lpAFCondList.CL[j]._AFValue!=null) pTmp.lpAFCondList.CL[j]._AFValue.ResetAFValue();
							}
							pTmp._Value.Reset();
						}
						pTmp.lpAFCondList=null;
						if (reportInfo!=null)
						{
							if (pTmp._AFCondList2!=null) pTmp._AFCondList2.Add(pTmp._Value);
							else documentInfo._AFSumList.Add(pTmp._Value);
						}
					}
					// Condition cells stop here, so body cells never touch lpUserCondStr in this
					// method.
					cell=cell.fw;
					continue;
				}
				if (cell.pObj.lpSummarize!=null)
				{
					if (pTmp._AFHead!=null)
					{
						if(cell._bResetCond==1)
						{
							pTmp._AFHead.ResetAFValue();
							pTmp._Value.Reset();
						}
					}
					pTmp._AFHead=null;
					if (reportInfo!=null)
					{
						if (pTmp._AFSumList2!=null) pTmp._AFSumList2.Add(pTmp._Value);
						else documentInfo._AFSumList.Add(pTmp._Value);
						cell.pObj.lpSummarize=null;
					}
				}
				cell=cell.fw;
			}
		}
	}
	// Header cells with F_HBCell above 1 are left alone. Header values are never stored, and
	// Tbl_RWSetBParse restores only their list heads.
	if (bHasHeader>0)
	{
		cell=cheader;
		while (cell!=null)
		{
			if (cell.pObj._Name==23 || cell.pObj._Name==49 || cell.pObj._Name==28 || cell.pObj._Name==29 || cell.pObj._Name==45 || cell.pObj._Name==44 || cell.pObj._Name==46 || cell.pObj._Name==47)
			{
				cell=cell.fw;
				continue;
			}
			pTmp=(HTE_Frame)cell.pObj;
			if (cell.F_HBCell<=1 && pTmp.numCondStr>0)
			{
				if (pTmp.lpAFCondList!=null)
				{
					if(cell._bResetCond==1)
					{
						for (j=0;j<pTmp.numCondStr;j++)
						{
							if (pTmp.lpAFCondList.CL[j]._AFCondition!=null) pTmp.lpAFCondList.CL[j]._AFCondition.ResetAFValue();
							if (pTmp.lpAFCondList.CL[j]._AFValue!=null) pTmp.lpAFCondList.CL[j]._AFValue.ResetAFValue();
						}
						pTmp._Value.Reset();
					}
				}
				pTmp.lpAFCondList=null;
			}
			else if (cell.F_HBCell<=1 && cell.pObj.lpSummarize!=null)
			{
				if (pTmp._AFHead!=null)
				{
					if(cell._bResetCond==1)
					{
						pTmp._AFHead.ResetAFValue();
						pTmp._Value.Reset();
					}
				}
				pTmp._AFHead=null;
			}
			cell=cell.fw;
		}
	}
}

public void Tbl_RWSetSParse() throws IOException, CloneNotSupportedException,Exception
{
	int i;
	TblCell cell;
	Table STable;
	HTE_Frame pTmp;
	SQL2C pSql = null;

	// Only SumTable is restored here.
	for (i=0;i<curSumTable;i++)
	{
		STable=SumTable[i];
		cell=STable.cheader;
		while(cell!=null)
		{
			if (cell.pObj._Name==23 || cell.pObj._Name==49 || cell.pObj._Name==28 || cell.pObj._Name==29 || cell.pObj._Name==45 || cell.pObj._Name==44 || cell.pObj._Name==46 || cell.pObj._Name==47)
			{
				cell=cell.fw;
				continue;
			}
			pTmp=(HTE_Frame)cell.pObj;
			if (pTmp.numCondStr>0)
			{
				if (pTmp._AFCondList2!=null)
				{
					pTmp.lpAFCondList=(AFConditon)pTmp._AFCondList2.Get();
					pSql=pTmp._AFCondList2.GetValue();
				}
				else
				{
					// AddCondInx and AddValueInx must advance in the same order the Reset methods
					// added entries, or cells pick up another cell's condition list and value.
					pTmp.lpAFCondList=(AFConditon)documentInfo._AFCondList.Get(documentInfo.AddCondInx++);
					pSql=documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
				}
				if (pSql!=null)
				{
					// The frame keeps the full clone, and the stored entry has its text, exec and
					// repeat value cleared.
					pTmp._Value = pSql.clone();
					pSql._str=null;
					pSql._exec=null;
					pSql._repValue=null;
					if (pTmp._Value._SQLType!=0)
					{
						// _RepValue is copied before _RWChangeData, so it holds the value before
						// the data change.
						if (cell.bRepeatFlag>0) cell._RepValue = pTmp._Value.clone();
						pTmp._RWChangeData();
						if (pTmp._Value._SQLType==100) pTmp._LoadBitmpFlag=true;
					}
				}
			}
			else
			{
				if (cell.pObj.lpSummarize!=null)
				{
					if (pTmp._AFSumList2!=null)
					{
						pTmp._AFHead=(RdVisitor)pTmp._AFSumList2.Get();
						pSql=pTmp._AFSumList2.GetValue();
					}
					else
					{
						pTmp._AFHead=(RdVisitor)documentInfo._AFSumList.Get(documentInfo.AddSumInx++);
						pSql=documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
					}
					if (pSql!=null)
					{
						pTmp._Value = pSql.clone();
						pSql._str=null;
						pSql._exec=null;
						pSql._repValue=null;
						if (pTmp._Value._SQLType!=0)
						{
							if (cell.bRepeatFlag>0) cell._RepValue = pTmp._Value.clone();
							pTmp._RealizeLoadHtmlFlag(cell.pObj.lpSummarize);
							pTmp._RWChangeData();
							if (pTmp._Value._SQLType==100)
							{
								// For type 100 the lowercase summary text decides whether an image
								// or an SWF is loaded, and both flags can be set.
								String lpSum=cell.pObj.lpSummarize.toLowerCase();
								if(lpSum.contains("loadimage")==true)
									pTmp._LoadBitmpFlag=true;
								if(lpSum.contains("loadswf")==true)
									pTmp._LoadSwfFlag=true;
							}
						}
					}
				}
			}
			if (cell.pObj.lpUserCondStr!=null)
			{
				if (pTmp._AFUserCondList2!=null)
				{
					pTmp._AFUserCondHead=(RdVisitor)pTmp._AFUserCondList2.Get();
					pSql=pTmp._AFUserCondList2.GetValue();
				}
				else
				{
					pTmp._AFUserCondHead=(RdVisitor)documentInfo._AFSumList.Get(documentInfo.AddSumInx++);
					pSql=documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
				}
				if (pSql!=null)
				{
					pTmp._UserCondValue = pSql.clone();
					pSql._str=null;
					pSql._exec=null;
					pSql._repValue=null;
				}
			}
			if (pSql!=null)
			{
				// Only _rChange values 2, 4 and 8 are merged into bDeleteRowCol. Other values are
				// ignored.
				if (pTmp._Value._rChange==2) STable.bDeleteRowCol|=pTmp._Value._rChange;
				if (pTmp._Value._rChange==8 || pTmp._Value._rChange==4) STable.bDeleteRowCol|=pTmp._Value._rChange;
			}
			cell=cell.fw;
		}
	}
}

public void Tbl_RWSetBParse() throws IOException, CloneNotSupportedException,Exception
{
	int i;
	TblCell cell;
	Table BTable;
	HTE_Frame pTmp;
	SQL2C pSql;

	if (curBodyTable>0)
	{
		for (i=0;i<curBodyTable;i++)
		{
			BTable=BodyTable[i];
			cell=BTable.cheader;
			while (cell!=null)
			{
				if (cell.pObj._Name==23 || cell.pObj._Name==49 || cell.pObj._Name==28 || cell.pObj._Name==29 || cell.pObj._Name==45 || cell.pObj._Name==44 || cell.pObj._Name==46 || cell.pObj._Name==47)
				{
					cell=cell.fw;
					continue;
				}
				pTmp=(HTE_Frame)cell.pObj;
				// Cleared for each cell so a previous cell's value is never cloned or checked for
				// this one.
				pSql=null;
				if (pTmp.numCondStr>0)
				{
					if (pTmp._AFCondList2!=null)
					{
						pTmp.lpAFCondList=(AFConditon)pTmp._AFCondList2.Get();
						pSql=pTmp._AFCondList2.GetValue();
					}
					else
					{
						pTmp.lpAFCondList=(AFConditon)documentInfo._AFCondList.Get(documentInfo.AddCondInx++);
						pSql=documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
					}
					if (pSql!=null)
					{
						pTmp._Value = pSql.clone();
						pSql._str=null;
						pSql._exec=null;
						pSql._repValue=null;
						if (pTmp._Value._SQLType!=0)
						{
							pTmp._RWChangeData();
							if (pTmp._Value._SQLType==100) pTmp._LoadBitmpFlag=true;
						}
					}
				}
				else
				{
					if (cell.pObj.lpSummarize!=null)
					{
						if (pTmp._AFSumList2!=null)
						{
							pTmp._AFHead=(RdVisitor)pTmp._AFSumList2.Get();
							pSql=pTmp._AFSumList2.GetValue();
						}
						else
						{
							pTmp._AFHead=(RdVisitor)documentInfo._AFSumList.Get(documentInfo.AddSumInx++);
							pSql=documentInfo._AFSumList.GetValue(documentInfo.AddValueInx++);
						}
						if (pSql!=null)
						{
							pTmp._Value = pSql.clone();
							pSql._str=null;
							pSql._exec=null;
							pSql._repValue=null;
							if (pTmp._AFHead!=null)
							{
								// a merge cell with arguments (0,1) skips the data change here
								if ((pTmp._AFHead._type==RdVisitor.NodeTypeEnum.e_mergecellex || pTmp._AFHead._type==RdVisitor.NodeTypeEnum.e_mergecellex2)
										&& pTmp._AFHead.root._number==0 && pTmp._AFHead.root._number2==1) ;
								else
								{
									if (pTmp._Value._SQLType!=0)
									{
										pTmp._RealizeLoadHtmlFlag(cell.pObj.lpSummarize);
										pTmp._RWChangeData();
										if (pTmp._Value._SQLType==100)
										{
											String lpSum=cell.pObj.lpSummarize.toLowerCase();
											if(lpSum.contains("loadimage")==true)
												pTmp._LoadBitmpFlag=true;
											if(lpSum.contains("loadswf")==true)
												pTmp._LoadSwfFlag=true;
										}
									}
								}
							}
							else if (pTmp.bUseOtherScr>0 && pTmp._Value._SQLType!=0) pTmp._RWChangeData();
						}
						// Merge cells set option bit 0x10 on this table and on the body table.
						// When a value was read, a copy is kept in _RepValue.
						if (pTmp._AFHead!=null)
						{
							if (pTmp._AFHead._type==RdVisitor.NodeTypeEnum.e_mergecellex || pTmp._AFHead._type==RdVisitor.NodeTypeEnum.e_mergecellex2)
							{
								pTmp.m_bMergeAfter=1;
								bCheckOption|=0x10;
								BTable.bCheckOption|=0x10;
								if (pSql!=null) cell._RepValue = pTmp._Value.clone();
							}
						}
						if (pSql!=null)
						{
							if (pTmp._Value._rChange==2) BTable.bDeleteRowCol|=pTmp._Value._rChange;
							if (pTmp._Value._rChange==8 || pTmp._Value._rChange==4) BTable.bDeleteRowCol|=pTmp._Value._rChange;
						}
					}
				}
				cell=cell.fw;
			}
		}
	}
	if (bHasHeader>0)
	{
		cell=cheader;
		while (cell!=null)
		{
			if (cell.pObj._Name==23 || cell.pObj._Name==49 || cell.pObj._Name==28 || cell.pObj._Name==29 || cell.pObj._Name==45 || cell.pObj._Name==44 || cell.pObj._Name==46 || cell.pObj._Name==47)
			{
				cell=cell.fw;
				continue;
			}
			pTmp=(HTE_Frame)cell.pObj;
			if (cell.F_HBCell<=1 && pTmp.numCondStr>0)
			{
				if (pTmp._AFCondList2!=null) pTmp.lpAFCondList=(AFConditon)pTmp._AFCondList2.Get();
				else pTmp.lpAFCondList=(AFConditon)documentInfo._AFCondList.Get(documentInfo.AddCondInx++);
			}
			else if (cell.F_HBCell<=1 && cell.pObj.lpSummarize!=null)
			{
				if (pTmp._AFSumList2!=null) pTmp._AFHead=(RdVisitor)pTmp._AFSumList2.Get();
				else pTmp._AFHead=(RdVisitor)documentInfo._AFSumList.Get(documentInfo.AddSumInx++);
			}
			cell=cell.fw;
		}
	}
}
}
