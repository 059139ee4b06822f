package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.INT;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RECT_REF;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWMetaDataArray;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;

/**
 * Report-time helpers for Table that grow a table by copying a sum or body table into it, either
 * as its first content or as a new column on its right.
 */
public abstract class Table_report extends Table_base {

/*================================== 보고서에서 사용하는 간단한 Table 함수 ==========================================*/	
	///////////////////////////////////////////////////////////////////////////////////////
	public boolean Tbl_InsertSumColumn(final TMessage Msg,final int inx,final int Eflag,final int whichTable,final int whichTableOpt,Table pBackup4MemoObj) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception//SumTable의 내용을 현재 테이블에 칼럼으로 덧붙인다
	{
		// Returns false when nothing was inserted: the source has no value, only the joining line
		// was marked (isSumFieldLineInsert), or the page is full (isPageFull). Returns true after
		// an insertion or when the table is flagged for removal.
		Table STable;
		int my;
		int ObjH;
		boolean mergeflag=false;
		boolean mergeflag2=false;
		boolean deltotalbody=false;
		int did=0;
		INT findpage;
		TblCell clast;
		TblLine hlast;
		TblLine dlast;
		TblLine vlast;
		TblLine vcur;
		TblLine vline=null;
		TblLine dec;
		TblLine dcur;
		TblLine hor;
		TblLine hcur;
		TblLine htmp;
		TblLine dtmp;
		RECT rObjTmp;
		int hid,vid,dx,dy;
		POINT pDist;
		KPageMap pTmpMap=documentInfo._PageList[documentInfo._CurPage].ptrPage;					
		TblLine vtmp=null;
		RECT delR;
		TMessage MsgStr=new TMessage();
        TblCell cell,ctmp,scell=null,hcell,checkcell;
        boolean check;
        RWArrayString pMetaSumVarStr=null;
        RWArrayString pMetaDataStr;
        INT nResizeFlag=new INT(0);
        RECT_REF resizeR;
        String szFieldName="";
        String pExtVal;
        String Delimeter_comma=",";
        RWArrayString pPrevMetaData;
        RECT rDelRect=new RECT();
        CStringArray arryTmp;
        boolean delrowflag=false;
        byte bOldProtectAutoAdjust;
        Table pSplited;
        HTE_Frame pTmp;
        HTE_Frame pTmpPrev;
        String pData;
        String Content;
        int nSize,i,j,addinx,findinx;
        POINT pt;
		// whichTable>0 takes the source from BodyTable, otherwise from SumTable; inx must be a
		// valid index in that array.
		if(whichTable>0)	STable=BodyTable[inx];
		else				STable=SumTable[inx];
		boolean bDelRow=false;
		Table pBackupTbl=null;
		Table pTmpTbl=null;
		boolean bRunFlag=false;
 		TMessage DMsg=new TMessage();
		
		// This pass runs only when the source has no previous-insert and bit 4 is set. Bits 4 and
		// 8 are cleared first, so the pass is not repeated for this source.
		if (STable._PrevInsert==0 && STable.bDeleteRowCol>=4)
        {
			STable.bDeleteRowCol&=(~4);
			STable.bDeleteRowCol&=(~8);
			if (pBackup4MemoObj!=null)	cell=pBackup4MemoObj.cheader;
			else
			{
				// vheader must be non-null here; vlast ends on the last vertical line.
				for(vlast=vheader;vlast.fw!=null;vlast=vlast.fw);
				// bRunFlag records that values are re-evaluated in this pass, so the copy loop of
				// the column branch skips doing it a second time.
				if ((Msg.Result>0) && ((vlast.F_HBLine&1)>0 || (vlast.F_HBLine&4)>0))	bRunFlag=true;
                if (bHasHeader==0 || bRunFlag )
                {
                	if(reportInfo.setPageRow)
                    {	
                    	if(pTmpMap.bFirstRowAdded==false && pTmpMap.IsPgFirstRow==0)	pTmpMap.IsPgFirstRow=1;
                    }
                    else	reportInfo.isFirstRowAdd=1;
                    
                	// The display record counter is lowered by one around each re-evaluation and
                	// raised again only when it was lowered, so its value after the loop is
                	// unchanged.
                	for(cell=STable.cheader;cell!=null;cell=cell.fw)
                    {
                        if (cell.pObj.bhaveIFRS>0)
                        {
                            check=false;
                            if (documentInfo.bUseSubPage)
                            {
                                if (documentInfo._SubDisplayRecNo>0 && whichTable==0)
                                {
                                    documentInfo._SubDisplayRecNo--;
                                    check=false;
                                }
                            }
                            else if (documentInfo._DisplayRecNo>0 && whichTable==0)
                            {
                                documentInfo._DisplayRecNo--;
                                check=true;
                            }
                            ((HTE_Frame)(cell.pObj))._RWGetValue(false);
                            ((HTE_Frame)(cell.pObj))._RWChangeData_Ex(Msg,false);
                            if (documentInfo.bUseSubPage)
                            {
                                if (check)	documentInfo._SubDisplayRecNo++;
                            }
                            else if (check)	documentInfo._DisplayRecNo++;
                        }
                    }
                	// The first-row flags stay set only while the values are re-evaluated.
                	reportInfo.isFirstRowAdd=0;
                    pTmpMap.IsPgFirstRow=0;
                }
				cell=STable.cheader;
			}            	
			while (cell!=null)
            {
				if (cell.pObj._Name==23 || cell.pObj._Name==49 || 
					cell.pObj._Name==28 || cell.pObj._Name==29 || 
					cell.pObj._Name==45 || cell.pObj._Name==44 || 
					cell.pObj._Name==46 || cell.pObj._Name==47)
				{
					//do nothing
				}
	            else if (((HTE_Frame)(cell.pObj))._Value._rChange==8)
	            {
	            	// The next cell is saved because cell is reused as the variable of the inner
	            	// loops below.
	            	ctmp=cell.fw;
	            	delR=new RECT(cell.pObj._ObjRect);
	            	szFieldName="";
	            	resizeR=new RECT_REF();
	            	// _double chooses what absorbs the freed height: 1 grows the whole table, 2
	            	// grows the row taken from _repValue, anything else nothing. Example:
	            	// "a,Total" splits into two tokens, so szFieldName becomes "Total". A single
	            	// token leaves it empty.
	            	if(((HTE_Frame)(cell.pObj))._Value._double==1) nResizeFlag.i=1;
	            	else if(((HTE_Frame)(cell.pObj))._Value._double==2)
	            	{
	            		nResizeFlag.i=2;
	            		pExtVal=((HTE_Frame)(cell.pObj))._Value._repValue;
	            		if(pExtVal!=null&& pExtVal.length()>2)
	            		{
	            			arryTmp=new CStringArray();
							Global._Tokenizer(pExtVal,Delimeter_comma,arryTmp);
							if(arryTmp.GetSize()==2)	szFieldName=arryTmp.GetAt(1).trim();
	            		}
	            	}
	            	else nResizeFlag.i=0;
	            	((HTE_Frame)(cell.pObj))._AFSumList2.Add(((HTE_Frame)(cell.pObj))._Value);
	                for(cell=cheader;cell!=null;cell=cell.fw) cell._UnMarking();
	                for(cell=cheader;cell!=null;cell=cell.fw)
	                {
	                    if (cell.pObj._ObjRect.top>=delR.top && cell.pObj._ObjRect.bottom<=delR.bottom)        
	                    {
	                        cell.pObj._MarkFlag=1;
	                        this.ResetCellSumPointer(cell);
	                        iMarkedChild++;
	                    }
	                }
	                // If every cell was marked, the whole table is flagged for removal instead of
	                // being emptied.
	                for(cell=cheader;cell!=null;cell=cell.fw)	if (cell.pObj._MarkFlag!=1)	break;
					if(cell==null)						
					{
						//모든 셀이 삭제 대상이면 테이블 자체를 제거한다
						this._bRemoveObjFlag=true;
						return true;
					}
				    if(iMarkedChild>0)
				    {   
	                   DMsg.LParam=1;
	                   DMsg.WParam=0;
					   Tbl_DeleteRow(DMsg);
				    }
				    if(pBackup4MemoObj==null) 	Tbl_DeleteAllColumnRow(false,delR,nResizeFlag,resizeR,szFieldName);
					// Example: a deleted row with top 100 and bottom 130 gives my=30, so the
					// table's bottom moves down by 30.
					if (iMarkedChild>0 && nResizeFlag.i==1)	
					{
						my=delR.bottom-delR.top;//삭제된 행의 높이만큼 테이블을 늘린다
						delR=new RECT(_ObjRect);
						delR.bottom+=my;
						this._SetPosition(delR);
					}
					else if (iMarkedChild>0 && nResizeFlag.i==2)
					{
						for(cell=cheader;cell!=null;cell=cell.fw)
		            	{
		            		if(cell.pObj._ObjRect.top==resizeR.rt.top && cell.pObj._ObjRect.bottom==resizeR.rt.bottom)
		            		{
		            			my=delR.bottom-delR.top;//삭제된 행의 높이만큼 대상 행을 늘린다
		                    	Tbl_MoveLowerOfCell(cell.lower,my,true,(byte) 8);
		                    	break;
		            		}
		            	}
					}
					// Scanning resumes at the saved next cell, and the mark count is reset for the
					// next deletion.
					cell=ctmp;
					iMarkedChild=0;
					continue;
	            }
	            else if (((HTE_Frame)(cell.pObj))._Value._rChange==4)
	            {
	            	reportInfo.copyValue=1;
	            	delR=new RECT(cell.pObj._ObjRect);
					if(pBackupTbl!=null)		pTmpTbl=pBackupTbl;
	            	pBackupTbl=(Table) STable._UndoObject();
					pBackupTbl.Tbl_VerifyWidth();
	            	pBackupTbl.iMarkedChild=0;
	            	
	            	if(bDelRow)
	            	{
		            	for(cell=pBackupTbl.cheader;cell!=null;cell=cell.fw)
		                {    	
		                    if (cell.pObj._ObjRect.left>=delR.left && cell.pObj._ObjRect.right<=delR.right)        
		                    {
		                        cell.pObj._MarkFlag=1;
		                        pBackupTbl.iMarkedChild++;
		                    }
		                }		    		
						for(cell=pBackupTbl.cheader;cell!=null;cell=cell.fw)	if (cell.pObj._MarkFlag!=1)	break;
						if(cell==null)						
						{
							// When every column would be removed, the insertion counts are rolled
							// back and nothing is inserted.
							addcount--;
							if(!reportInfo.isPageFull)	AddSumCount--;
							pTmpTbl=null;
							if (bHasHeader==0 && reportInfo.isLastRecord) this._bRemoveObjFlag=true;	
							return true;
						}
				    	DMsg.LParam=1;
				    	DMsg.WParam=0;	
				    	pBackupTbl.Tbl_DeleteColumn(DMsg);
	            	}
	            	bDelRow=true;
					reportInfo.copyValue=0;
	            	STable=pBackupTbl;
	            	pTmpTbl=null;
	            	cell=STable.cheader;
                    continue;
                }
                cell=cell.fw;
            }
        }
		// With no content yet, a copy of the source becomes this table's whole content; otherwise
		// the source is appended as a column.
		if (bHasHeader==0)
		{
			if (whichTable==1)
			{
				check=(STable._HasValue>0);
				if(!check)	return false;
			}
			if (whichTable<=0)
			{
				check=(STable._HasValue>0);
				if(!check)
				{
					reportInfo.isSumFieldLineInsert=true;
					return false;
				}
			}
			findpage=new INT(-1);
			if( whichTable!=2 && !reportInfo.isEmptyCell && !STable.AllCellIsFixed) bVerifyFlag=true;  
			// With previous-insert, the values of SQL-typed cells are handed to the report
			// generator to be placed in earlier output, and the cells here are cleared.
			if(!reportInfo.isEmptyCell && STable._PrevInsert>0)
			{
				for(cell=STable.cheader;cell!=null;cell=cell.fw)
				{
					if (cell.pObj._Name==23 || cell.pObj._Name==49 || 
							cell.pObj._Name==28 || cell.pObj._Name==29 || 
							cell.pObj._Name==45 || cell.pObj._Name==44 || 
							cell.pObj._Name==46 || cell.pObj._Name==47)
					{
						//do nothing
					}
                    else
					{
						pTmp=(HTE_Frame)(cell.pObj);
						if(whichTable==0 && pTmp._Value._SQLType!=0)
						{
							if(this.CheckDoingPrevInsert(pTmp,rDelRect,(byte)2))
							{
								pTmp._ExeMsg(1106,MsgStr);
								pData=MsgStr.SLParam;
								reportGenerator._SetDataPrevSumField(cell.cellid,pData,pTmp,findpage,cell,(byte) 0);
								pTmp._SetString("",1,(byte)1,false);
								if(reportInfo.deletedFlag>0)	rDelRect=new RECT(pTmp._ObjRect);
							}
							else pTmp._SetString("",1,(byte)1,false);
						}
					}
				}
				reportInfo.deletedFlag=0;
			}		
			pTmpMap.bInsertedRow=true;
			
			if(reportInfo.setPageRow)
            {	
            	if(pTmpMap.bFirstRowAdded==false && pTmpMap.IsPgFirstRow==0)	pTmpMap.IsPgFirstRow=1;
            }
            else	reportInfo.isFirstRowAdd=1;
            for(cell=STable.cheader;cell!=null;cell=cell.fw)
            {
                if (cell.pObj.bhaveIFRS>0)
                {
                    check=false;
                    if (documentInfo.bUseSubPage)
                    {
                        if (documentInfo._SubDisplayRecNo>0 && whichTable==0)
                        {
                            documentInfo._SubDisplayRecNo--;
                            check=true;
                        }
                    }
                    else if (documentInfo._DisplayRecNo>0 && whichTable==0)
                    {
                        documentInfo._DisplayRecNo--;
                        check=true;
                    }
                    ((HTE_Frame)(cell.pObj))._RWGetValue(false);
                    ((HTE_Frame)(cell.pObj))._RWChangeData_Ex(Msg,false);
                    if (documentInfo.bUseSubPage)
                    {
                        if (check)	documentInfo._SubDisplayRecNo++;
                    }
                    else if (check)	documentInfo._DisplayRecNo++;
                }
            }            
            reportInfo.isFirstRowAdd=0;
            pTmpMap.IsPgFirstRow=0;
			pDist=new POINT();
			// Example: this table's left 200 and the copy's left 50 give pDist.x=150, so the copy
			// lands on this table's position.
			Table pUndoTbl=(Table) STable._UndoObject();
			pDist.x=this._ObjRect.left-pUndoTbl._ObjRect.left;
			pDist.y=this._ObjRect.top-pUndoTbl._ObjRect.top;
			pUndoTbl._MovePosition(pDist);
            if(whichTable!=2 && !reportInfo.isEmptyCell && STable._PrevInsert==0) 
            {
            	if( (STable.bDeleteRowCol&2)>0 )	STable.bDeleteRowCol&=(~2);
				
            	// The source and the copy are walked in lockstep, which relies on both cell lists
            	// having the same order and length.
            	cell=STable.cheader;
            	hcell=pUndoTbl.cheader;
            	while(cell!=null)
            	{
    				if (cell.pObj._Name==23 || cell.pObj._Name==49 || 
    						cell.pObj._Name==28 || cell.pObj._Name==29 || 
    						cell.pObj._Name==45 || cell.pObj._Name==44 || 
    						cell.pObj._Name==46 || cell.pObj._Name==47)
    				{
    					//do nothing
    				}
                    else
                    {
                    	if(((HTE_Frame)(cell.pObj))._Value._exec!=null)
                    	{   	            			
                    		// SQLType 101 copies the value object itself; other types run the exec
                    		// command again on the copy.
                    		if(((HTE_Frame)(cell.pObj))._Value._SQLType==101) 	((HTE_Frame)(hcell.pObj))._Value=((HTE_Frame)(cell.pObj))._Value.clone();
                    		else													((HTE_Frame)(hcell.pObj))._ExecCommand(((HTE_Frame)(cell.pObj))._Value._exec);
                    	}
                    	if(((HTE_Frame)(cell.pObj))._Value._rChange==2)	this.Tbl_ChangeRowAttr2(cell,hcell,false);
                    	if (cell.bMergeFlag>=3)	mergeflag2=true;
                    	if (cell.bMergeFlag==1||cell.bMergeFlag==2 || cell.bMergeFlag==5 || cell.bMergeFlag==6)	mergeflag =true;
                    }
                	cell=cell.fw;
        			hcell=hcell.fw;
                }
            }
            if (vheader.nUpSegAttr>0 )
            {
                pUndoTbl.vheader.Copy_UpSegAttr(vheader);
                pUndoTbl.Tbl_VerifyUpSegLine(pUndoTbl.vheader,1);
            }
			for(vlast=vheader;vlast!=null;vlast=vtmp)
			{
				vtmp=vlast.fw;
			}
			for(hlast=hheader;hlast!=null;hlast=htmp)
			{
				htmp=hlast.fw;
			}
			for(dlast=dheader;dlast!=null;dlast=dtmp)
			{
				dtmp=dlast.fw;
			}
			for(cell=cheader;cell!=null;cell=ctmp)
			{
				ctmp=cell.fw;
			}
			// This table takes over the copy's line and cell lists, and the copy's references are
			// then cleared so the lists have one owner.
			vheader=pUndoTbl.vheader;
			hheader=pUndoTbl.hheader;
			cheader=pUndoTbl.cheader;
			cActive=pUndoTbl.cActive;
			dheader=pUndoTbl.dheader;
			if(whichTable>0)
			{
					vheader._Attribute=vheader._AttributeUp;
			}
			pUndoTbl.vheader=null;
			pUndoTbl.hheader=null;
			pUndoTbl.cheader=null;
			pUndoTbl.dheader=null;
            bHasHeader=1;
            // The last vertical line is tagged with inx; later insertions compare their own index
            // against this priority.
            for(vlast=vheader;vlast.fw!=null;vlast=vlast.fw);
            vlast._LinePriority=inx;
            vlast._LineCheck=1;
            // For blank inserts, form fields become plain text fields at the cell bounds and keep
            // their bProtectAutoAdjust; all other content is cleared.
            if (whichTable==2 || reportInfo.isEmptyCell) 
            {
            	for(cell=cheader;cell!=null;cell=cell.fw)
            	{
					if (cell.pObj._Name==23 || cell.pObj._Name==28 || 
						cell.pObj._Name==29 || cell.pObj._Name==45 || 
						cell.pObj._Name==44 || cell.pObj._Name==46 || 
						cell.pObj._Name==47)
					{
						//do nothing
					}
            		else
            		{
	            		pTmp=(HTE_Frame)(cell.pObj);
						if(Global.OBJKIND_FORMFIELD(pTmp._Name)  || pTmp._Name==31)
						{
							bOldProtectAutoAdjust=((HTE_Frame)(cell.pObj)).bProtectAutoAdjust;
	            			cell.pObj._DeleteObject();
							cell.pObj=new HTE_Text((byte) 20,
									cell.left._Start.x,
									cell.upper._Start.y,
									cell.right._Start.x,
									cell.lower._Start.y,
									false,
									reportGenerator,
									false,
									0);//form 관련 필드는 일반 text 필드로 바꾼다
							pTmp=(HTE_Frame)(cell.pObj);
							pTmp.bProtectAutoAdjust=bOldProtectAutoAdjust;
						}
						else pTmp._SetString("",1,(byte)1,false);
						pTmp._SetString("",1,(byte)1,false);
	            		pTmp._Value.Reset();
	            		pTmp.InxFieldOpt=0;
	            		if(pTmp._Hyperlink!=null)	pTmp._Hyperlink=null;
						
            		}
            	}
            }
			if(whichTable==3)
			{
				for(cell=cheader;cell!=null;cell=cell.fw)
				{
					if (cell.F_HBCell==4 && cell.pObj.lpVariable!=null)
					{
						cell.pObj.lpVariable=null;
					}
				}
			}
			// Tbl_VerifyHeight collects points into pointList only while isAddPointList is true.
			// Those points are then applied to every other body and sum table, so their horizontal
			// lines follow the new heights.
			this.reportInfo.pointList.RemoveAll();
			reportInfo.isAddPointList=true;
			STable.bVerifyFlag=true;
			STable.Tbl_VerifyHeight();
			reportInfo.isAddPointList=false;
			STable.Tbl_ChangeRectangle();
			nSize=reportInfo.pointList.GetSize();
			for (i=0;i<nSize;i++)
			{
				pt=reportInfo.pointList.GetPointAt(i);
				for (j=0;j<curBodyTable;j++)
				{
					if(whichTable>0 && j==inx)	continue;
					// STable is reused as the loop variable, so after these loops it no longer
					// refers to the source table.
					STable=BodyTable[j];
					STable.Tbl_MoveHLine(pt,0);
				}
				for (j=0;j<curSumTable;j++)
				{
					if(whichTable==0 && j==inx)	continue;
					STable=SumTable[j];
					STable.Tbl_MoveHLine(pt,0);
				}
			}
            if(mergeflag || mergeflag2) _MergeCellInInsertColumn(Msg,mergeflag,mergeflag2,deltotalbody,(Table) this);
            this.Tbl_VerifyHeight();
			this.Tbl_ChangeRectangle();
			if(whichTable==0 && !reportInfo.isEmptyCell &&STable._PrevInsert>0 && STable._EverySumTable!=1)
			{
				// The page of the previous insert is swapped out unless it is displayed or
				// current. With bit 0x08 the first recorded page is kept; otherwise the current
				// page replaces it.
				if(STable.m_PrevInsPage>0 && STable.m_PrevInsPage!=reportInfo.displayPage	&& STable.m_PrevInsPage!=documentInfo._CurPage) reportGenerator._SwapOut(STable.m_PrevInsPage);
				if((STable.bCheckOption&0x08)>0)
				{
					if(STable.m_PrevInsPage==-1)	 STable.m_PrevInsPage=documentInfo._CurPage;
				}
				else STable.m_PrevInsPage=documentInfo._CurPage;
				if(STable.cheader.m_PrevInsPagePointer!=null)
				{
					STable.cheader.m_PrevInsPagePointer[0]=STable.m_PrevInsPage;	
				}
			}
			if(_bRemoveObjFlag) _bRemoveObjFlag=false;
			bADDBODY=true;
			if(whichTable==0 && reportInfo.isMetaDataSave && STable.SumVarFlag>0)//SumTable에서만 수행함.
			{
				// The key is the plain concatenation of the numbers. Example: left 10, top 20 and
				// inx 3 give "10203".
				String metaid=""+STable._ObjRect.left+STable._ObjRect.top+inx;
				if(reportInfo.metaDataList==null)	reportInfo.metaDataList=new RWMetaDataArray();
				pMetaDataStr=new RWArrayString();
				findinx=reportInfo.metaDataList.FindMetaData(metaid);
				// On the first visit the list of sum variable names is stored together with the
				// first row of values.
				if(findinx<0)	pMetaSumVarStr=new RWArrayString();//첫방문인 경우 변수 목록도 저장한다
				cell=cheader;
				addinx=0;
				for(;cell!=null;cell=cell.fw)
				{
					if(cell.pObj!=null && cell.pObj.lpSumVariable!=null)
					{
						pTmp=(HTE_Frame)(cell.pObj);
						pTmp._ExeMsg(1106,MsgStr);				
						pData=MsgStr.SLParam;
						// Empty values reuse the same position of the last stored row for repeat
						// cells; all others store "0". addinx counts only sum-variable cells, so
						// the positions line up with the variable list.
						if(pData!=null && pData.length()!=0)	pMetaDataStr.AddMust(pData);
						else if (cell.bRepeatFlag>0) {pPrevMetaData=reportInfo.metaDataList.GetLastMetaData(findinx); if(pPrevMetaData!=null)	{Content=pPrevMetaData.GetString(addinx);	pMetaDataStr.AddMust(Content);}}
						else
						{
							pData="0";//값이 비어 있으면 0으로 저장
							pMetaDataStr.AddMust(pData);
						}
						if(findinx<0)	pMetaSumVarStr.Add(cell.pObj.lpSumVariable);
						addinx++;
					}
				}
				if(findinx<0)	findinx=reportInfo.metaDataList.CreateMetaData(metaid,pMetaSumVarStr);
				reportInfo.metaDataList.AddMetaData(findinx,pMetaDataStr);
			}
			if(m_pTableId!=null && whichTable>0)
			{
				// The repeat counter is raised once per insertion, and form field ids are renamed
				// against it.
				IncreaseRepeatTableValue(m_pTableId);
				for(cell=cheader;cell!=null;cell=cell.fw)
				{
					if(Global.OBJKIND_FORMFIELD(cell.pObj._Name))
					{
						((KFormControl)(cell.pObj)).ChangeFormFieldId(m_pTableId);
						changeFormInfo(Msg,cell);
					}
				}
			}
			return true;
		}
		
		else	//SumTable을 복제해 현재 테이블의 오른쪽에 칼럼으로 이어 붙인다
		{
			// The column branch needs a non-empty cell list and vertical line list. hlast is taken
			// as the lower line of the last cell.
			for(clast=cheader;clast.fw!=null;clast=clast.fw);
			hlast=clast.lower;
			for(vlast=vheader;vlast.fw!=null;vlast=vlast.fw);
			vcur=STable.vheader;
			
			if(dheader!=null)	for(dlast=dheader;dlast.fw!=null;dlast=dlast.fw);
			else
			{	
				dlast=null;
				did=0;
			}	
			
			if(whichTable==0)
			{
				check=(STable._HasValue>0);
				if(!check)
				{
					// With no value, only the joining vertical line is styled from the source's
					// first line and marked with F_HBLine 2. This is skipped when that line
					// already has F_HBLine 1.
					if(vlast.F_HBLine==1)	return false;
					vcur=STable.vheader;
					vlast._Attribute=vcur._Attribute;
					vlast.F_HBLine=2;
					vlast.UpToDownAttr();
					vlast.Copy_UpSegAttr(vcur);
					Tbl_VerifyUpSegLine(vlast,0);
					vlast._LinePriority=inx;
					reportInfo.isSumFieldLineInsert=true;
					return false;
				}
			}
			else if(whichTable==1)
			{
				check=(STable._HasValue>0);
				if(!check)	return false;
			}
			else if(whichTable==4)
			{
				vcur=STable.vheader;
				vlast._Attribute=vcur._Attribute;
				vlast.F_HBLine=2;
				vlast.UpToDownAttr();
				vlast.Copy_UpSegAttr(vcur);
				Tbl_VerifyUpSegLine(vlast,0);
				vlast._LinePriority=inx;
				reportInfo.isSumFieldLineInsert=true;
				return false;
			}	
			//advance processing for computing distance
			dx=_ObjRect.right-STable._ObjRect.left;
			dy=_ObjRect.bottom-STable._ObjRect.bottom;
			my=(STable._ObjRect.right-STable._ObjRect.left);
			// Option 200 adds the first body table's width for the space check only; my is
			// restored after the check.
			if ((whichTable==0) && (whichTableOpt==200) && (BodyTable!=null) && (BodyTable[0]!=null) )			my+=(BodyTable[0]._ObjRect.right-BodyTable[0]._ObjRect.left);
			if (Eflag>0)	ObjH=0;
			else			ObjH=EveryObjH;	
			rObjTmp=new RECT(_ObjRect);
			rObjTmp.left=this._ObjRect.right;
			// Example: right 500 plus my 120 gives 620. This exceeds PageRect.right 600 minus ObjH
			// 0 minus a margin of 20, so the page is full. One-page reports and pageBreak 2 never
			// hit this check.
			if( reportInfo.onePageReportFlag==0 && reportInfo.pageBreak!=2 &&
					( ((pTmpMap._CheckInterSectRec(rObjTmp,0, my+ ObjH,0,null,false))!=0)
					|| ((_ObjRect.right+my) > (documentInfo.PageRect.right-ObjH-documentInfo.PageMargin.right)) )
				      )
			{
				reportInfo.isPageFull=true;
				return false;		 
			}
			
			if ((whichTable==0) && (whichTableOpt==200) && (BodyTable!=null) && (BodyTable[0]!=null) )	my=(STable._ObjRect.right-STable._ObjRect.left);
			if( whichTable!=2 && !reportInfo.isEmptyCell && !STable.AllCellIsFixed)	bVerifyFlag=true;
			
			// The clone is stripped of its shared references because it only holds the new
			// column's cells and lines while they are built.
			reportInfo.tmpTable=(Table) this.clone();
			pSplited=reportInfo.tmpTable;
		    pSplited._pBGImage=null;
			pSplited.cActive=null;
			pSplited.oldActive=null;
			pSplited.curSumTable=0;
			pSplited.curBodyTable=0;
			pSplited.SumTable=null;
			pSplited.BodyTable=null;
			pSplited.curSumTable2=0;
			pSplited.curBodyTable2=0;
			pSplited.SumTable2=null;
			pSplited.BodyTable2=null;
			pSplited.CTCheckField=null;
			pSplited.CTCheckField2=null;			
			pSplited.pRndRectObj=null;
			pSplited.pRndRectObj60=null;
			pSplited._pNodataStr=null;
			pSplited.lpDeleteCondStr=null;
			pSplited.m_pTableId=null;
			findpage=new INT(-1);
			pSplited.cheader=null;
			// deltotalbody is set when a column-delete cell is at least as wide as the inserted
			// column.
			for(cell=STable.cheader;cell!=null;cell=cell.fw)
		    {    		    	
				if(cell.pObj instanceof HTE_Frame)
				{
					pTmp=(HTE_Frame)(cell.pObj);
					if(pTmp!=null && pTmp._Value._rChange==4)
					{
						if(my<=(pTmp._ObjRect.right-pTmp._ObjRect.left)) { deltotalbody=true;	break;}
					}						
				}	
		    }
			pTmpMap.bInsertedRow=true;
			if ((vlast.F_HBLine&1)>0 || (vlast.F_HBLine&4)>0)
            {
				if(reportInfo.setPageRow)
                {	
					if(pTmpMap.bFirstRowAdded==false && pTmpMap.IsPgFirstRow==0)	pTmpMap.IsPgFirstRow=1;
                }
                else	reportInfo.isFirstRowAdd=1;
            }
			for(cell=STable.cheader;cell!=null;cell=cell.fw)
		    {
                if (!bRunFlag && Msg.Result>0 && cell.pObj.bhaveIFRS>0)
                {
                    check=false;
                    if (documentInfo.bUseSubPage)
                    {
                        if (documentInfo._SubDisplayRecNo>0 && whichTable==0)
                        {
                            documentInfo._SubDisplayRecNo--;
                            check=true;
                        }
                    }
                    else if (documentInfo._DisplayRecNo>0 && whichTable==0)
                    {
                        documentInfo._DisplayRecNo--;
                        check=true;
                    }
                    ((HTE_Frame)(cell.pObj))._RWGetValue(false);
                    ((HTE_Frame)(cell.pObj))._RWChangeData_Ex(Msg,false);
                    if (documentInfo.bUseSubPage)
                    {
                        if (check)	documentInfo._SubDisplayRecNo++;
                    }
                    else if (check)	documentInfo._DisplayRecNo++;
                }
                cell._UnMarking();
                // Each source cell is copied and appended, so pSplited.cheader lists the new
                // column's cells in source order.
                if(scell==null)	{scell=pSplited.cheader=cell._UndoObject();scell.bw=null;}
                else
                {
                	ctmp=cell._UndoObject();
                	scell.fw=ctmp;
                	ctmp.bw=scell;
                	scell=scell.fw;
                }
				scell.fw=null;
                if(whichTable==3)
                {
                	scell.F_HBCell=4;
                 	scell.pObj.lpVariable=null;
                }
				if ((scell.pObj._Name!=23) && (scell.pObj._Name!=49) && 
						(scell.pObj._Name!=28) && (scell.pObj._Name!=29) && 
						(scell.pObj._Name!=45) &&(scell.pObj._Name!=44)&& 
						(scell.pObj._Name!=46)&&	  (scell.pObj._Name!=47))
				{
				if (scell.bMergeFlag>=3)	mergeflag2=true;
                if (scell.bMergeFlag==1||scell.bMergeFlag==2  || scell.bMergeFlag==5 || scell.bMergeFlag==6)	mergeflag =true;
                pTmp=(HTE_Frame)(scell.pObj);
				if(whichTable==0 && !reportInfo.isEmptyCell && STable._PrevInsert>0)
                {
                	if(pTmp._Value._SQLType!=0)
        			{
        				if(STable.m_PrevInsPage<0 || STable.m_PrevInsPage>=documentInfo._CurPage)
        				{
    						// Existing cells are searched backwards from the last one for the same
    						// cellid. A page already found in findpage stops the search.
    						for(checkcell=clast;findpage.i==-1 &&  checkcell!=null;checkcell=checkcell.bw)
    						{
    							if(checkcell.cellid==scell.cellid)		
    							{
    								//do replace field data
    								if(pTmp._Value._SQLType==100)
    								{
    									pTmpPrev=(HTE_Frame)(checkcell.pObj);
    									pTmpPrev._Value=pTmp._Value.clone();
    									pTmpPrev._LoadBitmpFlag=pTmp._LoadBitmpFlag;
										pTmp._Value._SQLType=(byte)1;
										pTmp._Value.Reset();
										break;
    								}
									else if(pTmp._Value._rChange==4)
									{
										pTmpPrev=(HTE_Frame)(checkcell.pObj);
										pTmpPrev._Value._rChange=(byte)4;
										rDelRect=new RECT(pTmpPrev._ObjRect);
										delrowflag=true;
										if(my==(pTmp._ObjRect.right-pTmp._ObjRect.left)) deltotalbody=true;
										break;
									}
									else if(pTmp._Value._rChange==2)
									{
										this.Tbl_ChangeRowAttr2(cell,checkcell,false);
									}
    								pTmp._ExeMsg(1106,MsgStr);
									pData=MsgStr.SLParam;
									pTmpPrev=(HTE_Frame)(checkcell.pObj);
									// updateFlagForInsertSum is set only around the _SetString
									// call.
									reportInfo.updateFlagForInsertSum=1;
									pTmpPrev._SetString(pData,1,1,false);
									pTmpPrev.m_XlsDateTime=pTmp.m_XlsDateTime.clone();
									if(((HTE_Frame)(cell.pObj))._Value._exec!=null)	pTmpPrev._ExecCommand(((HTE_Frame)(cell.pObj))._Value._exec);
									if(pTmpPrev._Hyperlink!=null && pTmp._Hyperlink!=null)	{pTmpPrev._Hyperlink=pTmp._Hyperlink._UndoObject(); pTmpPrev._SetHLinkTextAttr(1);pTmp._Hyperlink.m_szTarget=null;}
									if(pTmpPrev.m_braille!=null && pTmp.m_braille!=null)	pTmpPrev.m_braille=pTmp.m_braille._UndoObject();
									reportInfo.updateFlagForInsertSum=0;
									pTmp._SetString("",1,(byte)1,false);
									if(!deltotalbody &&checkcell.bMergeFlag>0 && (!delrowflag || rDelRect.left>pTmpPrev._ObjRect.left || rDelRect.right<pTmpPrev._ObjRect.right))
                                    {
    									this.MergeCellFromPrevInsert(checkcell,pData,-1,true);
                                    }
									break;
    							}
    						}
        				}
    					else 
    					{
    						checkcell=null;
        					// When the previous-insert page lies before the current page, no
        					// search is done and that page is passed in findpage.
        					findpage.i=STable.m_PrevInsPage;
    					}
    					if(checkcell==null)
						{
							if(this.CheckDoingPrevInsert(pTmp,rDelRect,(byte)2))
								{
									pTmp._ExeMsg(1106,MsgStr);
									pData=MsgStr.SLParam;
									if(scell._bLastDisp>0 && !reportInfo.isLastRecord)	pData="";
									reportGenerator._SetDataPrevSumField(scell.cellid,pData,pTmp,findpage,cell,(byte)0);
									pTmp._SetString("",1,(byte)1,false);
									if(reportInfo.deletedFlag>0) rDelRect=new RECT(pTmp._ObjRect);
								}
								else pTmp._SetString("",1,(byte)1,false);
						}
        			}
                }
				else if(whichTable!=2 && !reportInfo.isEmptyCell && ((HTE_Frame)(cell.pObj))._Value._exec!=null) //local data exec 처리
				{
					if(((HTE_Frame)(cell.pObj))._Value._SQLType==101) 	pTmp._Value=((HTE_Frame)(cell.pObj))._Value.clone();
					else													pTmp._ExecCommand(((HTE_Frame)(cell.pObj))._Value._exec);
				}
				// Values are reset except for SQLType 0, 100 and 101.
				if(pTmp._Value._SQLType!=0 && pTmp._Value._SQLType!=100 && pTmp._Value._SQLType!=101)	pTmp._Value.Reset();
				if(whichTable==2 || reportInfo.isEmptyCell)
	            {
					if(Global.OBJKIND_FORMFIELD(pTmp._Name)  || pTmp._Name==31)
					{
						bOldProtectAutoAdjust=((HTE_Frame)(scell.pObj)).bProtectAutoAdjust;
						scell.pObj._DeleteObject();
						scell.pObj=new HTE_Text(	(byte) 20,
													scell.left._Start.x,
													scell.upper._Start.y,
													scell.right._Start.x,
													scell.lower._Start.y,
													false,
													reportGenerator,
													false,
													0);//form 관련 필드는 일반 text 필드로 바꾼다
						pTmp=(HTE_Frame)(scell.pObj);
						pTmp.bProtectAutoAdjust=bOldProtectAutoAdjust;
					}
					else if (reportInfo.blankOption==1 && scell.pObj.lpVariable==null && scell.pObj.lpSummarize==null)
					{
						scell.bMergeFlag=0;
					}
					else pTmp._SetString("",1,(byte)1,false);
            		pTmp._Value.Reset();
            		pTmp.InxFieldOpt=0;
            		if(pTmp._Hyperlink!=null)	pTmp._Hyperlink=null;
	            }
				// Blank cells get their cellid raised by 1024.
				if(reportInfo.isEmptyCell)	scell.cellid+=1024;
				}	
			}
			pTmpMap.IsPgFirstRow=0;
            reportInfo.isFirstRowAdd=0;
        	reportInfo.deletedFlag=0;
			if(whichTable!=2 && !reportInfo.isEmptyCell)
			{
				if( (((STable.bDeleteRowCol&2)>0))&& STable._PrevInsert==0)
				{
					STable.bDeleteRowCol&=(~2);
					cell=STable.cheader;
					scell=pSplited.cheader;
					while(cell!=null)
					{
						if (cell.pObj._Name==23 || cell.pObj._Name==28 || 
								cell.pObj._Name==29 || cell.pObj._Name==45 || 
								cell.pObj._Name==44 || cell.pObj._Name==46 || 
								cell.pObj._Name==47)
						{
							//do nothing
						}
						else if(((HTE_Frame)(cell.pObj))._Value._rChange==2)
						{
							this.Tbl_ChangeRowAttr2(cell,scell,false);
						}
						cell=cell.fw;
						scell=scell.fw;
					}
				}
			}
			if (whichTable==0 && !reportInfo.isEmptyCell &&STable._PrevInsert>0 && STable._EverySumTable!=1)
			{
				if(STable.m_PrevInsPage>0 && STable.m_PrevInsPage!=reportInfo.displayPage	&& STable.m_PrevInsPage!=documentInfo._CurPage) reportGenerator._SwapOut(STable.m_PrevInsPage);
				if((STable.bCheckOption&0x08)>0)
				{
					if(STable.m_PrevInsPage==-1)	 STable.m_PrevInsPage=documentInfo._CurPage;
				}
				else STable.m_PrevInsPage=documentInfo._CurPage;
				if(STable.cheader.m_PrevInsPagePointer!=null)
				{
					STable.cheader.m_PrevInsPagePointer[0]=STable.m_PrevInsPage;	
				}
			}
			// The copied lines get ids that continue after the highest existing ids.
			hid=hlast.bId+1;
			vid=vlast.bId+1;		
			if (dlast!=null) did=dlast.bId+1;
			pSplited.vheader=null;
			vline=null;
			vcur=STable.vheader;
			this.savelast=null;
			// savelast keeps the joining line so its upper segments can be verified after the
			// merge.
			savelast=vlast;
			if(whichTable==0)
			{
					// The joining line takes the source's left border style only if it is not
					// locked by bit 1 or 4, and only if the priority test allows it.
					if(   ((vlast.F_HBLine&1)==0 && (vlast.F_HBLine&4)==0) && (vlast._LinePriority<=inx || (((vcur.F_HBLine&2)>0) && (vlast.F_HBLine==0))) )
    				{
    					vlast._Attribute=vcur._Attribute;
    					vlast.UpToDownAttr();
    					vlast.Copy_UpSegAttr(vcur);
    				}
			}
			else if(whichTable>0)
			{
    				if(((vlast.F_HBLine&1)==0) && ((vlast.F_HBLine&2)==0) && (vlast.F_HBLine&4)==0)
    				{
						if (whichTable==3)
						{
    						if( (vlast._LinePriority<=inx) )
    						{
    							vlast._Attribute=vcur._Attribute;
    							vlast.UpToDownAttr();
    							vlast.Copy_UpSegAttr(vcur);
    						}
						}
						else
						{
							vlast._Attribute=vcur._Attribute;
							vlast.UpToDownAttr();
							vlast.Copy_UpSegAttr(vcur);
						}
					}
			}
			// The source's first vertical line is not copied. Cells on it are attached to vlast,
			// so the new column shares the table's right border.
			for(cell=pSplited.cheader;cell!=null;cell=cell.fw)//left right 매칭 
			{
				if(cell.left==vcur) cell.left=vlast;
				else if(cell.right==vcur) cell.right=vlast;
			}
			for(vcur=vcur.fw;vcur!=null;vcur=vcur.fw)//세로선 복제 및 이동
			{
				if(vline==null)	{vtmp=pSplited.vheader=(TblLine) vcur._UndoObject();vline=vtmp;vline.bw=null;}
				else
				{
					vtmp=(TblLine) vcur._UndoObject();
					vline.fw=vtmp;
					vtmp.bw=vline;
					vline=vline.fw;
				}
				vtmp.bId=vid;
				vid++;
				vtmp._Start.x+=dx;
				vtmp._End.x+=dx;
				vtmp._Start.y+=dy;
				vtmp._End.y+=dy;
				vtmp._ObjRect.left+=dx;
				vtmp._ObjRect.right+=dx;
				vtmp._ObjRect.top+=dy;
				vtmp._ObjRect.bottom+=dy;
				vline.fw=null;
				for(cell=pSplited.cheader;cell!=null;cell=cell.fw)//left right 매칭
				{
					if(cell.left==vcur) cell.left=vtmp;
					else if(cell.right==vcur) cell.right=vtmp;
				}
			}			
			// This requires the source to have at least two vertical lines. pSplited.vheader
			// briefly points at vlast so the segment changes below see the joined list.
			vtmp=pSplited.vheader;
			vlast.fw=vtmp;
			vtmp.bw=vlast;
			pSplited.vheader=vlast;
			
			// Only lines outside vlast's vertical span, the outer borders, are stretched by my.
			// Inner lines are copied instead.
			for(hor=hheader;hor!=null;hor=hor.fw)
			{
				if (hor._Start.y<=vlast._Start.y || hor._Start.y>=vlast._End.y)	{hor._End.x+=my;hor._ObjRect.right+=my;}
			}
			pSplited.hheader=null;
			hcur=null;
			hor=STable.hheader;
			// The source's top line maps onto hheader and its bottom line onto hlast. The loop
			// copies only the lines between, leaving hor on the last line.
			for(cell=pSplited.cheader;cell!=null;cell=cell.fw)//upper lower 매칭
			{
				if(cell.upper==hor) cell.upper=hheader;
				else if(cell.lower==hor) cell.lower=hheader;
			}
			pSplited.Tbl_ChangeSegLine(hor,hheader,true);
			hheader.AddSegAttr(hor,1);
			for(hor=hor.fw;hor.fw!=null;hor=hor.fw)//가로선 복제 및 이동
			{
				if(hcur==null)	{htmp=pSplited.hheader=(TblLine) hor._UndoObject();hcur=htmp;hcur.bw=null;}
				else
				{
					htmp=(TblLine) hor._UndoObject();
					hcur.fw=htmp;
					htmp.bw=hcur;
					hcur=hcur.fw;
				}
				htmp.bId=hid;
				hid++;
				htmp._Start.x+=dx;
				htmp._End.x+=dx;
				htmp._Start.y+=dy;
				htmp._End.y+=dy;
				htmp._ObjRect.top+=dy;
				htmp._ObjRect.bottom+=dy;
				htmp._ObjRect.left+=dx;
				htmp._ObjRect.right+=dx;
				hcur.fw=null;
				for(cell=pSplited.cheader;cell!=null;cell=cell.fw)
				{
					if(cell.upper==hor) cell.upper=htmp;
					else if(cell.lower==hor) cell.lower=htmp;
				}
				pSplited.Tbl_ChangeSegLine(hor,hcur,true);
			}
			pSplited.Tbl_ChangeSegLine(hor,hlast,true);//마지막 라인
			hlast.AddSegAttr(hor,1);
			// Segment attributes that point to source vertical lines are moved to their copies.
			if (bSegLineProcess>0)
			{
				TblLine vv=STable.vheader;
				TblLine spvv=pSplited.vheader;
				for(;vv!=null && spvv!=null;vv=vv.fw,spvv=spvv.fw)
				{
					hheader._ChangeSegLine(vv,spvv);
					pSplited.Tbl_ChangeSegLine(vv,spvv,true);
					hlast._ChangeSegLine(vv,spvv);
				}
			}
			for(cell=pSplited.cheader;cell!=null;cell=cell.fw)	if(cell.upper==hor) cell.upper=hlast; else if(cell.lower==hor) cell.lower=hlast;
			if(m_pTableId!=null && whichTable>0) IncreaseRepeatTableValue(m_pTableId);
			for(cell=pSplited.cheader;cell!=null;cell=cell.fw)
		    {
				cell.TblCell_ChangeObjRect(true);
				if(m_pTableId!=null && whichTable>0)
				{
		    		if(Global.OBJKIND_FORMFIELD(cell.pObj._Name))	{((KFormControl)(cell.pObj)).ChangeFormFieldId(m_pTableId);changeFormInfo(Msg,cell);}
				}
		    }
			// Cleared so pSplited no longer points into this table's vertical line list.
			pSplited.vheader=null;
			for(;vlast!=null && vlast.fw!=null;vlast=vlast.fw);
			vlast._LinePriority=inx;
			vlast._LineCheck=1;
            if(whichTable==0 && reportInfo.isMetaDataSave && STable.SumVarFlag>0)//SumTable에서만 수행함.
			{
				String metaid=""+STable._ObjRect.left+STable._ObjRect.top+inx;
				if(reportInfo.metaDataList==null)	reportInfo.metaDataList=new RWMetaDataArray();
				pMetaDataStr=new RWArrayString();
				findinx=reportInfo.metaDataList.FindMetaData(metaid);
				if(findinx<0)	pMetaSumVarStr=new RWArrayString();//첫방문인 경우 변수 목록도 저장한다
				cell=pSplited.cheader;
				addinx=0;
				for(;cell!=null;cell=cell.fw)
				{
					if(cell.pObj!=null && cell.pObj.lpSumVariable!=null)
					{
						pTmp=(HTE_Frame)(cell.pObj);
						pTmp._ExeMsg(1106,MsgStr);				
						pData=MsgStr.SLParam;
						if(pData!=null && pData.length()!=0)	pMetaDataStr.AddMust(pData);
						else if (cell.bRepeatFlag>0) {pPrevMetaData=reportInfo.metaDataList.GetLastMetaData(findinx); if(pPrevMetaData!=null)	{Content=pPrevMetaData.GetString(addinx);	pMetaDataStr.AddMust(Content);}}
						else
						{
							pData="0";//값이 비어 있으면 0으로 저장
							pMetaDataStr.AddMust(pData);
						}
						if(findinx<0)	pMetaSumVarStr.Add(cell.pObj.lpSumVariable);
						addinx++;
					}
				}
				if(findinx<0)	findinx=reportInfo.metaDataList.CreateMetaData(metaid,pMetaSumVarStr);
				reportInfo.metaDataList.AddMetaData(findinx,pMetaDataStr);
			}
			// The copied inner horizontal lines are merged into this table's list.
			if(pSplited.hheader!=null)	{Tbl_ResortHLines(pSplited);pSplited.hheader=null;}
			pSplited.cheader.bw=clast;
			clast.fw=pSplited.cheader;
			pSplited.dheader=null;
			dcur=null;
		
			// Diagonal lines are copied with new ids and moved by dx and dy.
			for(dec=STable.dheader;dec!=null;dec=dec.fw)
			{
				if(dcur==null)	{dtmp=pSplited.dheader=(TblLine) dec._UndoObject();dcur=dtmp;dcur.bw=null;}
				else
				{
					dtmp=(TblLine) dec._UndoObject();
					dcur.fw=dtmp;
					dtmp.bw=dcur;
					dcur=dcur.fw;
				}
				dtmp.bId=did;
				did++;
				dcur.fw=null;
				dtmp.TblLine_MoveLine(dx,dy);
			}
			if(pSplited.dheader!=null)
			{
				dtmp=pSplited.dheader;
				if(dlast!=null) {dlast.fw=dtmp;dtmp.bw=dlast;}	
				else	dheader=dtmp;
				pSplited.dheader=null;
			}
			// Previous-insert sources skip cell merging.
			if(STable._PrevInsert>0)
			{
				mergeflag=false;
				mergeflag2=false;
			}
			_MergeCellInInsertColumn(Msg,mergeflag,mergeflag2,deltotalbody,pSplited);
            // The new cells now belong to this table, so pSplited drops its reference.
            pSplited.cheader=null;
			if(savelast!=null)
			{
				savelast._LinePriority=inx;
				Tbl_VerifyUpSegLine(savelast,0);
				savelast=null;
			}
			if(this.bSegLineProcess>0)
			{
				hheader._ArrangeSegAttr();
				hlast._ArrangeSegAttr();
			}
			Tbl_ChangeRectangle();
			iMarkedChild=0;
			_MarkFlag=0;
			this.reportInfo.pointList.RemoveAll();
			reportInfo.isAddPointList=true;
			STable.bVerifyFlag=true;
			STable.Tbl_VerifyHeight();
			reportInfo.isAddPointList=false;
			STable.Tbl_ChangeRectangle();
			nSize=reportInfo.pointList.GetSize();
			for (i=0;i<nSize;i++)
			{
				pt=reportInfo.pointList.GetPointAt(i);
				for (j=0;j<curBodyTable;j++)
				{
					if(whichTable>0 && j==inx)	continue;
					STable=BodyTable[j];
					STable.Tbl_MoveHLine2(pt);
				}
				for (j=0;j<curSumTable;j++)
				{
					if(whichTable==0 && j==inx)	continue;
					STable=SumTable[j];
					STable.Tbl_MoveHLine2(pt);
				}
			}
			this.Tbl_VerifyHeight();
			Tbl_ChangeRectangle();
			// Earlier cells marked with _rChange 4 above are deleted only after all heights are
			// final.
			if(delrowflag)	DeleteRowColumnInPrevInsertSumTable(false);
			bADDBODY=true;
		}		
		return true;
	}
}
