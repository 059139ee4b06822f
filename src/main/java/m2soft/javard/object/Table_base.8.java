package m2soft.javard.object;

import java.io.IOException;

import m2soft.javard.databank.DataRow;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;

/**
 * Table operations that splice a split table's lines and cells back into this table, merge
 * vertically adjacent cells with equal text, and decide when running field values reset.
 */
public abstract class Table_base extends Table_var{
	public void Tbl_ResortVLines(Table pSplited,TMessage Msg,boolean MergeFlag,boolean MergeFlag2) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception{
		TblLine next;
		TblLine spline;
		TblLine nextspline;
		
		TblCell cell;
		
		int idinx=0;
		
		if( pSplited != null ){
			spline=pSplited.vheader;
			next=vheader;
			while(next !=null ){
				if(spline != null &&next._Start.x>= spline._Start.x){
					// A line is joined only when it ends exactly where the split line starts at
					// the same x, and either the pen matches or both lines carry bit 1 of
					// F_HBLine.
					if( next._Start.x==spline._Start.x &&
						next._End.y==spline._Start.y &&
						((next._Attribute.pen_style==spline._Attribute.pen_style &&
						next._Attribute.pen_color==spline._Attribute.pen_color &&
						next._Attribute.pen_width==spline._Attribute.pen_width) ||
						((next.F_HBLine & 1)>0 && (spline.F_HBLine & 1)>0))
					 ){
						next.AddSegAttr(spline,1);
						Tbl_ChangeSegLine(spline,next,true);
						// next is not advanced after a join, so the extended line can absorb the
						// following split segment too.
						next._End.y=next._ObjRect.bottom=spline._End.y;
						
						cell=pSplited.cheader;
						// Cells of the split table that pointed at the absorbed line are
						// redirected to the surviving line.
						while(cell !=null ){
							if(cell.left==spline ){
								cell.left=next;
							}else if(cell.right==spline ){
								cell.right=next;
							}
							cell=cell.fw;
						}
						next._ArrangeSegAttr();
						nextspline=spline.fw;
						spline=nextspline;
					}else{
						if(next._Start.x>spline._Start.x){
							nextspline=spline.fw;
							// Splices spline in just before next. This relies on next having a
							// predecessor, so a split line is never placed ahead of the list head.
							next.bw.fw=spline;
							spline.bw=next.bw;
							spline.fw=next;
							next.bw=spline;
							// bId is renumbered in list order as lines are passed or inserted, so
							// ids stay sequential after the splice.
							spline.bId=idinx++;
							spline=nextspline;
						}else{
							next.bId=idinx++;
							next=next.fw;
						}
					}
				}else{
					next.bId=idinx++;
					next=next.fw;
				}
			}
			if(MergeFlag && (reportInfo.commonParamFlag & 0x200) == 0){
				Tbl_MergeCell(pSplited,Msg,true);
			}else{
				boolean bImCrossTab = (documentInfo.bCrossTab && _banboktable == 0);
				// When bit 0x200 is set, a cross tab merges on MergeFlag2 only if SelHBLine is 1,
				// and on MergeFlag only if SelHBLine is 0. Other tables need only MergeFlag.
				if(((reportInfo.commonParamFlag & 0x200) > 0)
						&& (MergeFlag ||
								(bImCrossTab && MergeFlag2)) 
						&& (!bImCrossTab ||
								(SelHBLine ==0 && !MergeFlag2)||
								(SelHBLine ==1 && MergeFlag2))
						){
					Tbl_MergeCell(pSplited,Msg,true);
				}
			}
		}
	}
		
	public void Tbl_MergeCell(Table pSplited,TMessage Msg,boolean MergeFlag) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception{
		TblCell cell;
		TblCell cell2;
		
		TblCell tmpcell;
		
		HTE_Frame pTmp = null;
		String pData, pData2;
		RECT rMarked;
		
		TMessage MsgStr = new TMessage();
		
		byte bMergeCellOpt = reportInfo.mergeCellOption;
		
		if(bSkipMergecell) return;
		   
		cell=pSplited.cheader;
		while(cell != null ){
			if(	cell.pObj._Name==23||cell.pObj._Name==49||cell.pObj._Name==28||cell.pObj._Name==29||cell.pObj._Name==45||cell.pObj._Name==44||cell.pObj._Name==46||cell.pObj._Name==47
			){
				cell=cell.fw;
				continue;
			}
			
			// The successor is read before any merge, so the walk continues from the original next
			// cell whatever the merge does to cell's links.
			tmpcell=cell.fw;
			if(MergeFlag 
					&&
 (cell.bMergeFlag == 1 ||
					      cell.bMergeFlag == 2 ||
					      cell.bMergeFlag >= 5 ||
					      (((reportInfo.commonParamFlag & 0x200) > 0) && 
					       documentInfo.bCrossTab && _banboktable == 0 && cell.bMergeFlag >= 3))
			){
				if(reportInfo.noMergeList.GetSize() > 0 && _FindNoMergeList(cell) ){
					cell=tmpcell;
					continue;
				}
				// Searches upward for a cell in the same column whose lower edge is this cell's
				// upper edge. Each continue below rejects that candidate and tries the one above.
				// The first accepted candidate is merged, then the search stops.
				for(cell2=cell.bw; cell2 != null; cell2=cell2.bw){
					if( cell2.bMergeFlag > 0 &&
						cell2.pObj!=null &&
						cell.pObj!=null &&
						cell2.pObj._ObjRect.left ==cell.pObj._ObjRect.left &&
						cell2.pObj._ObjRect.right ==cell.pObj._ObjRect.right &&
						cell2.lower == cell.upper
					){
						if(reportInfo.addDataBodyPage== -1){
							if(cell.bMergeFlag ==2 && cell2.bMergeFlag ==2){
								cell.bMergeFlag =2;
							}else if(cell2.F_HBCell != 2 && cell.F_HBCell != 2){
								if(bMergeCellOpt > 0 || ( cell2.pObj.lpVariable!=null && cell.pObj.lpVariable!=null && cell2.pObj.lpVariable.equalsIgnoreCase(cell.pObj.lpVariable)) || (cell2.pObj.lpSummarize!=null && cell.pObj.lpSummarize!=null && cell2.pObj.lpSummarize.equalsIgnoreCase(cell.pObj.lpSummarize))){
									pTmp=(HTE_Frame)cell.pObj;
									// With m_bMergeAfter 2 the texts are not compared, and the
									// cells merge whenever the variable or summary test above
									// passed.
									if(pTmp.m_bMergeAfter ==2){
										pTmp=(HTE_Frame)cell2.pObj;
									}else{
										pTmp._ExeMsg(1106,MsgStr);
										pData =MsgStr.SLParam;
										
										// For SQL type 100 the raw string is compared instead of
										// the formatted text from message 1106.
										if(pTmp._Value._SQLType == 100 && pTmp._Value._str!=null)
											pData=pTmp._Value._str;
																			
										pTmp=(HTE_Frame)cell2.pObj;
										pTmp._ExeMsg(1106,MsgStr);
										pData2=MsgStr.SLParam;
										
										if(pTmp._Value._SQLType == 100 && pTmp._Value._str!=null)
											pData2=pTmp._Value._str;

										// Two empty texts, or an upper text that is only a line
										// break, never merge. Example: "" and "" stay separate
										// cells.
										if(reportInfo.isSumDataMatchCase &&
												((pData.length()==0 && pData2.length()==0)|| (!pData.equals(pData2) || pData2.equalsIgnoreCase("\r\n")|| pData2.equalsIgnoreCase("\n") || pData2.equalsIgnoreCase("\r"))))
											continue;
										else if(!reportInfo.isSumDataMatchCase && ((pData.length()==0 && pData2.length()==0) ||( !pData.equalsIgnoreCase(pData2)|| pData2.equalsIgnoreCase("\r\n")|| pData2.equalsIgnoreCase("\n") || pData2.equalsIgnoreCase("\r"))))
											continue;
										
										if(cell.pReferField != null){
											// A change in any referenced field between the two
											// cells' records blocks the merge.
											if(Tbl_CheckResetField2(Msg,cell,cell2)>0 ) continue;
										}
									}
								}
								else continue;
							}else if(cell2.F_HBCell == 2 && cell.F_HBCell != 2){
								pTmp=(HTE_Frame)cell.pObj;
								pTmp._ExeMsg(1106,MsgStr);
								pData =MsgStr.SLParam;
								
								pTmp=(HTE_Frame)cell2.pObj;
								pTmp._ExeMsg(1106,MsgStr);
								pData2=MsgStr.SLParam;

								if(reportInfo.isSumDataMatchCase && !pData.equals(pData2)){
									// An upper cell with a pending insert takes the lower cell's
									// text and merges instead of being skipped.
									if(cell2._PrevInsert<=0) continue;
									pTmp._SetString(pData,1,1,false);
								}
								else if(!reportInfo.isSumDataMatchCase && !pData.equalsIgnoreCase(pData2)){
									if(cell2._PrevInsert<=0) continue;
									pTmp._SetString(pData,1,1,false);
								}
								
								if(cell.pReferField != null){
									if(Tbl_CheckResetField2(Msg,cell)>0) continue;
								}
							}
							else if((cell2.F_HBCell == 2 && cell.F_HBCell == 2)||(cell2.F_HBCell != 2 && cell.F_HBCell == 2)){
								pTmp=(HTE_Frame)cell.pObj;
								pTmp._ExeMsg(1106,MsgStr);
								pData =MsgStr.SLParam;
								
								pTmp=(HTE_Frame)cell2.pObj;
								pTmp._ExeMsg(1106,MsgStr);
								pData2=MsgStr.SLParam;
								
								if((reportInfo.isSumDataMatchCase && !pData.equals(pData2))||(!reportInfo.isSumDataMatchCase && !pData.equalsIgnoreCase(pData2))) continue;
							}
						}else{
							pTmp=(HTE_Frame)cell.pObj;
							pTmp._ExeMsg(1106,MsgStr);
							pData =MsgStr.SLParam;
							
							if(pTmp._Value._SQLType == 100 && pTmp._Value._str!=null)
								pData=pTmp._Value._str;
																
							pTmp=(HTE_Frame)cell2.pObj;
							pTmp._ExeMsg(1106,MsgStr);
							pData2=MsgStr.SLParam;
							if(pTmp._Value._SQLType == 100 && pTmp._Value._str!=null)
								pData2=pTmp._Value._str;

							if((reportInfo.isSumDataMatchCase &&
									((pData.length()==0 && pData2.length()==0)|| (!pData.equals(pData2) || pData2.equalsIgnoreCase("\r\n")|| pData2.equalsIgnoreCase("\n") || pData2.equalsIgnoreCase("\r"))))
							  ||
							   (!reportInfo.isSumDataMatchCase && ((pData.length()==0 && pData2.length()==0) ||( !pData.equalsIgnoreCase(pData2)|| pData2.equalsIgnoreCase("\r\n")|| pData2.equalsIgnoreCase("\n") || pData2.equalsIgnoreCase("\r")))))
								continue;
						}
						// The merged area runs from the top of the upper cell to the bottom of the
						// lower one.
						rMarked =new RECT(cell2.pObj._ObjRect);
						rMarked.bottom=cell.pObj._ObjRect.bottom;
						Tbl_MergeTwoCells(cell2,cell,rMarked,1);
						if(cell2._PrevInsert>0 ) cell2._PrevInsert=0;
						
						if(pTmp !=null && (bCheckOption & 0x10)>0 && reportInfo.isLastRecord){
							pTmp.bProtectAutoAdjust=0;	
							AllCellIsFixed=false;
							bVerifyFlag=true;
							pTmp._SetPosition(pTmp._ObjRect);
						}
						break;
					}
				}
			}
			cell=tmpcell;
		}
	}
	
	public boolean _FindNoMergeList(TblCell cell) {
		// lpVariable takes precedence over lpVariableOrg. A cell with neither is never excluded.
		// Matching ignores case.
		if(cell.pObj!=null){
			String FindStr;
			if(cell.pObj.lpVariable!=null) FindStr = cell.pObj.lpVariable;
			else if(cell.pObj.lpVariableOrg != null) FindStr = cell.pObj.lpVariableOrg;
			else return false;
			
			int size = reportInfo.noMergeList.GetSize();
			for(int i=0; i<size; i++){
				String SrcStr = reportInfo.noMergeList.GetStringAt(i);
				if(FindStr.equalsIgnoreCase(SrcStr)){
					return true;
				}
			}
			return false;
		}else
			return false;
	}
	
	public void Tbl_ResetField(TblCell cell){
		
		HTE_Frame pTmp=(HTE_Frame)cell.pObj;
		
		// The null check on lpAFCondList is repeated each pass, so a missing list skips the loop
		// even when numCondStr is positive.
		for(int j=0; j<pTmp.numCondStr && pTmp.lpAFCondList !=null; j++){
			if(pTmp.lpAFCondList.CL[j]._AFCondition!=null) pTmp.lpAFCondList.CL[j]._AFCondition.ResetAFValue();
			if(pTmp.lpAFCondList.CL[j]._AFValue!=null) pTmp.lpAFCondList.CL[j]._AFValue.ResetAFValue();
		}
		if(pTmp._AFHead!=null)
			pTmp._AFHead.ResetAFValue();
		pTmp._Value.Reset();
	}
	public int Tbl_CheckResetField(TMessage Msg,TblCell cell,int flag){
		RWCOLINFO col = (RWCOLINFO)Msg.OWParam;
		
		// When the message already has a result and flag is set, no reset is reported.
		if (Msg.Result > 0  && flag > 0) {
			return 0;
		}
		
		// Cells without a reset field, or whose value has SQL type 0, never reset.
		if(cell.pResetField==null ||((HTE_Frame)cell.pObj)._Value._SQLType == 0 )
			return 0;
		else
		{
			String p;
			String q;
			int pFindinx =0;
			
			String pFind = cell.pResetField;
			byte bANDCondition=0;
			// A leading '&' before a colon-separated list selects AND mode, and the '&' is
			// dropped. Example: "&A:B" resets only when both A and B changed. "A:B" resets when
			// either changed.
			if(pFind!=null && pFind.length()>0 &&pFind.charAt(0)=='&'&&pFind.indexOf(":")>0) {
				bANDCondition=1;
				pFind=pFind.substring(1);
			}
			
			String pStr;
			int	pFindTmpInx;
			while( pFindinx != -1 && pFind!=null && pFind.length() != 0){
				pFindTmpInx = pFind.indexOf(":",pFindinx);
				
				if( pFindTmpInx != -1 ){
					pStr = pFind.substring(pFindinx, pFindTmpInx); 
				}else{
					pStr = pFind.substring(pFindinx);
				}
				int i = Global._FindColumnName(col, pStr );
				p=((DataRow)Msg.OLParam).getString(i);
				
				if(pFindTmpInx > 0){
					pFindinx = pFindTmpInx + 1;
				}else{
					pFindinx = -1;
				}
				
				if( i < col._nbCol ){
					if( documentInfo.bUseSubPage ){
						if( documentInfo.curSubRecord > 1 && documentInfo._SubDisplayRecNo >= 1 ){
							q=documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo-1).getString(i);
						}else
							break;
					}else{
						// There is no previous record for the first record, so no reset is
						// reported.
						if( documentInfo.curRecord > 1&& documentInfo._DisplayRecNo >= 1 ){
							q=documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo-1).getString(i);
						}else
							break;
					}
					
					if(p!=null && q!=null){
						if(cell.pObj.DateFieldOpt2 >0){
							// A zero result from the date comparison counts as equal under the
							// cell's date option.
							if(Global._CompareDateField(cell.pObj.DateFieldOpt2,p,q,col.ColInfo[i].nCType)== 0){
								bANDCondition |= 2;
								continue;
							}
							// Returns 1 at the first differing field in OR mode. In AND mode it
							// returns 1 only when this is the last field and no earlier field was
							// equal, which sets bit 2.
							if((bANDCondition & 1) ==0 || (bANDCondition == 1 && (pFindinx == -1 || pFind.isEmpty())))
								return 1;
						}
						else if( (reportInfo.isSumDataMatchCase && p.equals(q)) || (!reportInfo.isSumDataMatchCase && p.equalsIgnoreCase(q)) ){
							bANDCondition |= 2;
							continue;
						}else if((bANDCondition & 1) ==0 || (bANDCondition == 1) && (pFindinx == -1 || pFind.isEmpty()))
							return 1;
					}else
						return 0;
				}
			}
		}
		return 0;
	}

	public int Tbl_CheckResetField2(TMessage Msg,TblCell cell){
		return Tbl_CheckResetField2(Msg, cell, null);
	}
	public int Tbl_CheckResetField2(TMessage Msg,TblCell cell, TblCell cellTarget){
		
		String pRefField;
		String tmpField;
		String p;
		String q;
		
		RWCOLINFO col = (RWCOLINFO)Msg.OWParam;
		CStringArray arrayTmp=new CStringArray();

		if( col == null ){
			return 0;
		}
		
		tmpField=cell.pReferField;
		// pReferField lists column names separated by '@'. Any single differing column returns 1.
		Global._Tokenizer(tmpField, "@", arrayTmp);
		int size=arrayTmp.GetSize();
		
		for(int k=0;k<size;k++){
			pRefField=arrayTmp.GetAt(k);
			if( pRefField != null && pRefField.length() > 0 ){
				int i = Global._FindColumnName(col, pRefField);
				p=((DataRow)Msg.OLParam).getString(i);
				
				if( i < col._nbCol ){
					if( documentInfo.bUseSubPage ){
						if( documentInfo.curSubRecord > 1 && documentInfo._SubDisplayRecNo >= 1 ){
							q=documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo-1).getString(i);
						}else
							return 0;
					}else{
						if( documentInfo.curRecord > 1&& documentInfo._DisplayRecNo >= 1 ){
							q=documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo-1).getString(i);
						}else
							return 0;
					}
					// In a cross tab, the compared rows come from the reference record indexes.
					// With a target cell, each cell's own _nReferRecNo is used when it is
					// non-negative.
					if ( documentInfo.bCrossTab && !GroupAssign && _banboktable == 0 && bFirstLowCol!=0) {
						if( documentInfo.bUseSubPage ){
							if (referSubInx >= 0) {
								if (cellTarget == null)
									p = documentInfo.SubRecordList.getDataRow(referSubInx).getString(i);
								else {
									if (cell._nReferRecNo >= 0)
										p = documentInfo.SubRecordList.getDataRow(cell._nReferRecNo).getString(i);
									else
										p = documentInfo.SubRecordList.getDataRow(referSubInx).getString(i);
									
									if (cellTarget._nReferRecNo >= 0)
										q = documentInfo.SubRecordList.getDataRow(cellTarget._nReferRecNo).getString(i);
								}
							}
						}else{
							if (referInx >= 0) {
								if (cellTarget == null)
									p = documentInfo.RecordList.getDataRow(referInx).getString(i);
								else {
									if (cell._nReferRecNo >= 0)
										p = documentInfo.RecordList.getDataRow(cell._nReferRecNo).getString(i);
									else
										p = documentInfo.RecordList.getDataRow(referInx).getString(i);
									
									if (cellTarget._nReferRecNo >= 0)
										q = documentInfo.RecordList.getDataRow(cellTarget._nReferRecNo).getString(i);
								}
							}
						}
					}
					
					if(p!=null && q!=null){
						if((reportInfo.isSumDataMatchCase && !p.equals(q)) || (!reportInfo.isSumDataMatchCase && !p.equalsIgnoreCase(q)) ){
							return 1;
						}
					}else
						return 0;
				}
			}
		}
		return 0;
	}

	/**
	 * Returns 1 when the field changed against the neighbouring record, which is the next record
	 * if NextRec > 0 and otherwise the previous one. Returns 0 when there is no neighbour or a
	 * value is null, and -1 when every field was checked without a deciding change.
	 */
	public int Tbl_CheckColValueChange(String field,RWCOLINFO col, DataRow CurRec, byte DateFieldOpt2, byte NextRec ){
		String p;
		String q = null;
		String pFind = null;
		
		int pFindinx = 0;
		String pStr;
		int	pFindTmpInx;
		
		byte bANDCondition=0;
		if(field!=null && field.length()>0 &&field.charAt(0)=='&'&&field.indexOf(":")>0) {
				bANDCondition=1;
				field=field.substring(1);
		}
		
		pFind = field;
		
		while( pFindinx != -1 && pFind!=null && pFind.length() != 0){
			pFindTmpInx = pFind.indexOf(":",pFindinx);
			
			if( pFindTmpInx != -1 ){
				pStr = pFind.substring(pFindinx, pFindTmpInx); 
			}else{
				pStr = pFind.substring(pFindinx);
			}
			int i = Global._FindColumnName(col, pStr );
			p=CurRec.getString(i);
			
			if(pFindTmpInx > 0){
				pFindinx = pFindTmpInx + 1;
			}else{
				pFindinx = -1;
			}
			
			if( i < col._nbCol ){
				DataRow qrow;
				if(NextRec > 0){
					if( documentInfo.bUseSubPage ){
						if( documentInfo.curSubRecord > (documentInfo._SubDisplayRecNo+1) ){
							qrow=documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo+1);
						}else{
							return 0;
						}
					}else{
						// The next record exists only if curRecord exceeds _DisplayRecNo + 1.
						if( documentInfo.curRecord > (documentInfo._DisplayRecNo+1) ){
							qrow=documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo+1);
						}else
							return 0;
					}
				}else{
					if( documentInfo.bUseSubPage ){
						if( documentInfo.curSubRecord > 1 && documentInfo._SubDisplayRecNo >= 1 ){
							qrow=documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo-1);
						}else{
							return 0;
						}
					}else{
						if( documentInfo.curRecord > 1&& documentInfo._DisplayRecNo >= 1 ){
							qrow=documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo-1);
						}else
							return 0;
					}
				}
				
				if(qrow!=null)
					q=qrow.getString(i);
				else q=null;
				if(p!=null && q!=null){
					if(DateFieldOpt2 >0){
						if(Global._CompareDateField(DateFieldOpt2,p,q,col.ColInfo[i].nCType)== 0){
							bANDCondition |= 2;
							continue;
						}
						if((bANDCondition & 1) ==0 || (bANDCondition == 1 && (pFindinx == -1 || pFind.isEmpty())))
							return 1;
					}
					else if((reportInfo.isSumDataMatchCase && p.equals(q)) || (!reportInfo.isSumDataMatchCase && p.equalsIgnoreCase(q))){
						bANDCondition |= 2;
					}else if((bANDCondition & 1) ==0 || (bANDCondition == 1) && (pFindinx == -1 || pFind.isEmpty()))
						return 1;
				}else
					return 0;
			}
		}
		return -1;
	}
	
	public int Tbl_CheckResetField3(TMessage Msg,TblCell cell){
		RWCOLINFO col = (RWCOLINFO)Msg.OWParam;
		String pFind;
		
		int retval=0;
		
		if(cell.pResetField==null ||((HTE_Frame)cell.pObj)._Value._SQLType == 0 )
			return 0;
		else{
			pFind=cell.pResetField;
			
			// Looks ahead to the next record. The undecided result -1 is reported as no reset.
			retval=Tbl_CheckColValueChange(pFind,col,(DataRow)Msg.OLParam,cell.pObj.DateFieldOpt2,(byte) 1);
			if(retval<0) retval=0;
		}
		return retval;
	}
	
	/**
	 * True only for the commands MV, RS, SBH, STH, SLW and SRW, matched ignoring case, and only
	 * when both a command and a value are present.
	 */
	boolean Tbl_NeedVerify(EXObject exec){
		boolean bNeed=false;
		if(exec!=null &&
				exec.pCmd!=null &&
				exec.pVal!=null){
			if((exec.pCmd.equalsIgnoreCase("MV"))||
					(exec.pCmd.equalsIgnoreCase("RS")) ||
					(exec.pCmd.equalsIgnoreCase("SBH"))||
					(exec.pCmd.equalsIgnoreCase("STH"))||
					(exec.pCmd.equalsIgnoreCase("SLW"))||
					(exec.pCmd.equalsIgnoreCase("SRW"))){
				bNeed=true;
			}
		}
		return bNeed;
	}
}
