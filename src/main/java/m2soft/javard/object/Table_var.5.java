package m2soft.javard.object;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

public abstract class Table_var extends KFrame {
	int     iMarkedChild=0;
    short   bSegLineProcess=0;
    public TblLine hheader,vheader,dheader; // 横线表头,纵线表头
    public TblCell cheader;       		 // 单元表头
    public TblCell cActive;       		 // 当前单元
    TblLine pLineSelected,pLineResize;
    TblLine pLeft,pRight,pLower,pUpper; // 邻接线段指针
    public short   bCheckOption=0;
	
    public void Tbl_ChangeLineSegment(TblLine line,byte mode) {
		TMessage Msg=new TMessage();
		TblLine segline;
		
		if(bSegLineProcess==0) return;	// 单元格移动时 线段起点和终点的位置可能会改变
		if(line._Name==1) { // 横线
			for(TblLine vline=vheader;vline!=null;vline=vline.fw) {
				// With mode 0 every vertical line is checked. Otherwise only vertical lines lying
				// wholly left or right of this line's span are checked.
				if( mode==0 || (mode>0 && (vline._ObjRect.right<line._ObjRect.left || line._ObjRect.right<vline._ObjRect.left))) {
					for(int j=0;j<2;j++) {
						vline.Set_UpDownSegAttr(j);
						for(int i=0;i<vline.nSegAttr;i++) {
							if(vline.pSegAttr[i].StartPos==line) {
								Msg.LParam=line._ObjRect.top+1;
								// The segment start moves to the next horizontal line below this
								// one. If that line is not above the segment's end, the segment
								// would be empty, so it is removed.
								if( (segline=Tbl_GetLowerHPoint(vline, Msg))._ObjRect.top < vline.pSegAttr[i].EndPos._ObjRect.top) 
									vline.pSegAttr[i].StartPos=segline;
								else {
									// Removing entry i shifts the later entries down one slot, and
									// i-- makes the next pass re-check the entry now at index i.
									// When the count reaches zero the array is dropped to null.
									if(i+1<vline.nSegAttr) if(vline.nSegAttr-i-1>0) { for(int inx=0;inx<vline.nSegAttr-i-1;inx++) vline.pSegAttr[i+inx]=vline.pSegAttr[i+1+inx]; }
									vline.nSegAttr--; if(vline.nSegAttr==0) vline.pSegAttr=null; i--;
								}
							}
							else if(vline.pSegAttr[i].EndPos==line) {
								// Two segments that meet at this line are merged into entry i.
								// Entry i+1 is then removed, and i-- re-checks the merged entry.
								if(i+1<vline.nSegAttr && vline.pSegAttr[i+1].StartPos==line) {vline.pSegAttr[i].EndPos=vline.pSegAttr[i+1].EndPos; //第i和第i+1属性指针指向同一横线段
									if(i+2<vline.nSegAttr) if(vline.nSegAttr-i-2>0) { for(int inx=0;inx<vline.nSegAttr-i-2;inx++) vline.pSegAttr[i+1+inx]=vline.pSegAttr[i+2+inx]; }
									vline.nSegAttr--; if(vline.nSegAttr==0) vline.pSegAttr=null; i--;
								}
								else { Msg.LParam=line._ObjRect.top-1;
									// The mirror case: the end moves to the next line above. If
									// that line is not below the start, the segment is removed.
									if( (segline=Tbl_GetUpperHPoint(vline, Msg))._ObjRect.top > vline.pSegAttr[i].StartPos._ObjRect.top)
										vline.pSegAttr[i].EndPos=segline;
									else {
										if(i+1<vline.nSegAttr) if(vline.nSegAttr-i-1>0) { for(int inx=0;inx<vline.nSegAttr-i-1;inx++) vline.pSegAttr[i+inx]=vline.pSegAttr[i+1+inx]; }
										vline.nSegAttr--; if(vline.nSegAttr==0) vline.pSegAttr=null; i--;
									}
								}
							}
						}				
						// Each pass over j must end with ClearSegAttr and Reset_UpDownSegAttr so
						// the next j starts clean.
						vline.ClearSegAttr();
						vline.Reset_UpDownSegAttr(j);
					}
				}
			}
		}
		else if(line._Name==2) { // 纵线
			for(TblLine hline=hheader;hline!=null;hline=hline.fw) {
				if( mode==0 || (mode>0 && (hline._ObjRect.bottom<line._ObjRect.top || line._ObjRect.bottom<hline._ObjRect.top))) {
					for(int j=0;j<2;j++) {
						hline.Set_UpDownSegAttr(j);
						for(int i=0;i<hline.nSegAttr;i++) {
							if(hline.pSegAttr[i].StartPos==line) {
								Msg.LParam=line._ObjRect.left+1;
								if( (segline=Tbl_GetRightVPoint(hline, Msg))._ObjRect.left < hline.pSegAttr[i].EndPos._ObjRect.left) 
									hline.pSegAttr[i].StartPos=segline;
								else {
									if(i+1<hline.nSegAttr) if(hline.nSegAttr-i-1>0) { for(int inx=0;inx<hline.nSegAttr-i-1;inx++) hline.pSegAttr[i+inx]=hline.pSegAttr[i+1+inx]; }
									hline.nSegAttr--; if(hline.nSegAttr==0) hline.pSegAttr=null; i--;
								}
							}
							else if(hline.pSegAttr[i].EndPos==line) {
								if(i+1<hline.nSegAttr && hline.pSegAttr[i+1].StartPos==line) {hline.pSegAttr[i].EndPos=hline.pSegAttr[i+1].EndPos; //第i和第i+1属性指针指向同一纵线段
									if(i+2<hline.nSegAttr) if(hline.nSegAttr-i-2>0) { for(int inx=0;inx<hline.nSegAttr-i-2;inx++) hline.pSegAttr[i+1+inx]=hline.pSegAttr[i+2+inx]; }
									hline.nSegAttr--; if(hline.nSegAttr==0) hline.pSegAttr=null; i--;
								}
								else { Msg.LParam=line._ObjRect.left-1;
									if( (segline=Tbl_GetLeftVPoint(hline, Msg))._ObjRect.left > hline.pSegAttr[i].StartPos._ObjRect.left)
										hline.pSegAttr[i].EndPos=segline;
									else {
										if(i+1<hline.nSegAttr) if(hline.nSegAttr-i-1>0) { for(int inx=0;inx<hline.nSegAttr-i-1;inx++) hline.pSegAttr[i+inx]=hline.pSegAttr[i+1+inx]; }
										hline.nSegAttr--; if(hline.nSegAttr==0) hline.pSegAttr=null; i--;
									}
								}
							}
						}
						hline.ClearSegAttr();
						hline.Reset_UpDownSegAttr(j);
					}
				}
			}
		}
	}
	public void Tbl_ChangeLineSegment2(TblLine line) {
		if(bSegLineProcess==0) return; // 单元格删除时 线段起点和终点的位置可能会改变
		if(line._Name==1) { // 横线
			for(TblLine vline=vheader;vline!=null;vline=vline.fw) {
				// Only vertical lines at or to the right of the deleted line's left edge can refer
				// to it.
				if(vline._ObjRect.left>=line._ObjRect.left) {
					for(int j=0;j<2;j++) {
						vline.Set_UpDownSegAttr(j);
						for(int i=0;i<vline.nSegAttr;i++) {
							if(vline.pSegAttr[i].StartPos==line) {
								// The segment no longer points to the deleted line. Its start is
								// kept as the line's right/top coordinates instead.
								vline.pSegAttr[i].StartPos=null; vline.pSegAttr[i].Start.x=line._ObjRect.right; vline.pSegAttr[i].Start.y=line._ObjRect.top;
							}
							else if(vline.pSegAttr[i].EndPos==line) {
								vline.pSegAttr[i].EndPos=null; vline.pSegAttr[i].End.x=line._ObjRect.right; vline.pSegAttr[i].End.y=line._ObjRect.top;
							}
						}				
						vline.ClearSegAttr();
						vline.Reset_UpDownSegAttr(j);
					}
				}
			}
		}
		else if(line._Name==2) { // 纵线
			for(TblLine hline=hheader;hline!=null;hline=hline.fw) {
				if(hline._ObjRect.top>=line._ObjRect.top) {
					for(int j=0;j<2;j++) {
						hline.Set_UpDownSegAttr(j);
						for(int i=0;i<hline.nSegAttr;i++) {
							if(hline.pSegAttr[i].StartPos==line) {
								hline.pSegAttr[i].StartPos=null; hline.pSegAttr[i].Start.x=line._ObjRect.left; hline.pSegAttr[i].Start.y=line._ObjRect.bottom;
							}
							else if(hline.pSegAttr[i].EndPos==line) {
								hline.pSegAttr[i].EndPos=null;   hline.pSegAttr[i].End.x=line._ObjRect.left;   hline.pSegAttr[i].End.y=  line._ObjRect.bottom;
							}
						}
						hline.ClearSegAttr();
						hline.Reset_UpDownSegAttr(j);
					}
				}
			}
		}	
	}
	public void _SetActive(boolean bFlag) {
		TblCell cell;
		
		if(bFlag) {
			_Active=true;
			for(cell=cheader;cell!=null;cell=cell.fw) {
				if(cell==cActive) cell._SetActive(true); else cell._SetActive(false);
			}
		}
		else {
			_Active=false;
			for(cell=cheader;cell!=null;cell=cell.fw) cell._SetActive(false);
		}
	}
	public void _SetActiveForTTS(int option) {
		TblCell cell;
			
		if(option==37 || option==38) {
			// cheader must not be null here. This loop stops on the last cell.
			for(cell=cheader;cell.fw!=null;cell=cell.fw);
			cActive=cell;
			if(option==38) { 
				while(cell.bw.pObj._ObjRect.left!=_ObjRect.left) cell=cell.bw;
				cActive=cell;            
			}
		}
		else cActive=cheader;
		bCheckOption|=0x40;		
	}
	public int _SetOperation(TMessage Msg) {
		int ret;
		TblLine line;

		// When the table itself is marked, it is handled as an ordinary frame.
		if(_MarkFlag==1) return super._SetOperation(Msg);

		if(AKGlobal.bTblMenu!=6 && AKGlobal.bTblMenu!=7) return 0; // 不是移动或改变线段 别的模式下鼠标不能改变形状和处理 
		// Vertical lines are tried before horizontal and then dheader lines. The first marked line
		// that accepts the message wins, and 9 is returned.
		for(line=vheader;line!=null;line=line.fw) {
			if(line._MarkFlag==1) {
				if((ret=line._SetOperation(Msg))!=0) { // 如果ret不为零 则是更改线段或移动线段
					if(ret==3) { // 移动纵线
						pLineSelected=line; // 本表格中被选中的移动线
						if(AKGlobal.bLineMovePolicy==8) Tbl_GetDeltaXAtDynamic(line); else Tbl_GetDeltaXAtStatic(line);
					}
					else { // 改变纵线段
						pLineResize=line; // 表格中被选中的移动线
						// The attached line on the side given by _MarkPosition is saved in pLower.
						// The opposite one becomes pLineSelected.
						if(pLineResize._Duplicate._MarkPosition==2) { pLower=Tbl_GetLowerAttachedHLine(line); pLineSelected=Tbl_GetUpperAttachedHLine(line);}
						else { pUpper=Tbl_GetUpperAttachedHLine(line); pLineSelected=Tbl_GetLowerAttachedHLine(line); }
					}
					_MyOpState=9; //是在表内
					return 9;
				}
			}
		}
		for(line=hheader;line!=null;line=line.fw) {
			if(line._MarkFlag==1) {
				if((ret=line._SetOperation(Msg))!=0) { // 如果ret不为零 则是更改线段或移动线段
					if(ret==4) { // 移动横线
						pLineSelected=line; // 本表格中被选中的移动线
						if(AKGlobal.bLineMovePolicy==8) Tbl_GetDeltaYAtDynamic(line); else Tbl_GetDeltaYAtStatic(line);
					}
					else { // 改变横线段
						pLineResize=line; // 表格中被选中的移动线
						if(pLineResize._Duplicate._MarkPosition==2) {pRight=Tbl_GetRightAttachedVLine(line); pLineSelected=Tbl_GetLeftAttachedVLine(line); }
						else { pLeft=Tbl_GetLeftAttachedVLine(line); pLineSelected=Tbl_GetRightAttachedVLine(line); }
					}
					_MyOpState=9; //是在表内
					return 9;
				}
			}
		}
		for(line=dheader;line!=null;line=line.fw) {
			if(line._MarkFlag==1) {
				if(line._SetOperation(Msg)!=0) {
					pLineResize=line; // 表格中被选中的移动线
					_MyOpState=9; //是在表内
					return 9;
				}
			}
		}
		return 0;
	}
	public void Tbl_JointLine(TMessage Msg) throws CloneNotSupportedException {
		// Result stays 0 on every path that does not reach Tbl_JointTwoLines.
		Msg.Result=0;
		// Exactly two marked children are required. Otherwise message 11904 is shown.
		if(iMarkedChild!=2) { CxLogger.getInstance().MessageBoxRD(11904, Global.msgTitle, 32,null); return; }
		
		TblLine line;
		TblLine m1 = null;
		for(line=hheader;line!=null;line=line.fw) {
			if(line._MarkFlag==1) {
				if(m1!=null) {
					TblLine m2=line;
					Tbl_JointTwoLines(m1,m2,Msg);
					return;
				}
				else m1=line;
			}
		}
		
		// Vertical lines are searched only when no horizontal line is marked. One horizontal plus
		// one vertical mark falls through to message 11905.
		if(m1==null) {
			for(line=vheader;line!=null;line=line.fw) {
				if(line._MarkFlag==1) {
					if(m1!=null) {
						TblLine m2=line;
						Tbl_JointTwoLines(m1,m2,Msg);
						return;
					}
					else m1=line;
				}
			}
		}
		CxLogger.getInstance().MessageBoxRD(11905, Global.msgTitle, 32,null);
	}
}
