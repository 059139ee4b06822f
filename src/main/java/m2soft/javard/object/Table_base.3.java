package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.KObject;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;

public abstract class Table_base extends Table_var
{
	public KObject _GetSplitObjVertical(int ObjH)	throws IOException,IllegalAccessException,NoSuchFieldException,InstantiationException,Exception // 세로로 나눔 선택  
	{
		Table pSplited;
		boolean processing = false;

		TblLine headline=null, endline, vline, vlast, vtmp, splitline=null;
		RECT rMark=new RECT(); // 현재 테이블에서 나눌 부분에 표시하기 위한 변수 
		TMessage Msg=new TMessage();
		OBJ upObj=new OBJ(), leObj=new OBJ(), loObj=new OBJ(), riObj=new OBJ();
		
		// 제목줄 반복을 표시해야 할 HBLine 찾는다. 
		for(vline=vheader; vline.fw!=null; vline=vline.fw)
			if(processing==false && ((vline.F_HBLine&1)>0)) {
				processing = true; headline = vline;
			}
		if (processing==false && (vline.F_HBLine&1)>0) {
			processing = true; headline = vline;
		}

		if (processing==false) return null;

		vlast = vline; // vline 이 마지막입니다. 
		// When the marked line is the last vertical line, no heading columns repeat and the search
		// may go back as far as vheader.
		if (vlast==headline)
		{ // 반복이 없습니다 .
			headline = null; endline=vheader;
		}
		else
			endline = headline;

		int tblH = _ObjRect.bottom-_ObjRect.top;
		// Searches right to left, skipping unchecked lines and lines right of ObjH. A full-height
		// line is used as it is; otherwise its segments are first stretched to the table top and
		// bottom.
		for(vline=vlast.bw; vline!=endline; vline=vline.bw) {
			if (vline._LineCheck<=0) continue;
			if (vline._ObjRect.left>ObjH) continue;
			if (vline._ObjRect.bottom-vline._ObjRect.top==tblH) {
				splitline = vline; // 높이가 갖습니다면 그곳의 이 line 입니다. 
				break;
			}
			else {
				vtmp = splitline = vline;
				int vlineCount = 1;
				vtmp = vtmp.bw;
				// Walks back over the run of segments that share this line's x position, stopping
				// at endline.
				while (vtmp!=endline && vtmp._ObjRect.left==splitline._ObjRect.left) {
					vlineCount++; vtmp = vtmp.bw;
				}
				// 이제 등분된 선이 오게 됩니다 .
				if (vlineCount==1)
				{
					if (_ObjRect.bottom!=splitline._ObjRect.bottom) {
						splitline._ObjRect.bottom=_ObjRect.bottom;
						splitline._End.y = splitline._ObjRect.bottom;
						Tbl_DivideCells(splitline, true);

						if (bSegLineProcess>0)
						{
							splitline._ResizeSegAttr( Tbl_GetLowerAttachedHLine(splitline) );
							Tbl_ChangeLineSegment(splitline,(byte)1);
						}
					}
					if (_ObjRect.top!=splitline._ObjRect.top) {
						splitline._ObjRect.top=_ObjRect.top;
						splitline._Start.y = splitline._ObjRect.top;
						Tbl_DivideCells(splitline, true);
						
						if (bSegLineProcess>0)
						{
							splitline._ResizeSegAttr( Tbl_GetUpperAttachedHLine(splitline) );
							Tbl_ChangeLineSegment(splitline,(byte)1);
						}
					}

					Tbl_VerifyHeight();
					Tbl_VerifyWidth();
				}
				else
				{
					int inx=0;
					TblLine[] pTmpLine = new TblLine[vlineCount];
					// vtmp stopped one line before the run, so its fw is the run's first segment.
					vtmp = vtmp.fw; // vtmp 의 이전 이므로 그대로 하면됨 
					while (vtmp!=null && vtmp._ObjRect.left==splitline._ObjRect.left) {
						pTmpLine[inx]=vtmp; inx++; vtmp=vtmp.fw;
					}
					inx=0; // 다시 작업한다. 
					if (_ObjRect.top!=pTmpLine[inx]._ObjRect.top) {
						pTmpLine[inx]._ObjRect.top=_ObjRect.top;
						pTmpLine[inx]._Start.y = pTmpLine[inx]._ObjRect.top;
						Tbl_DivideCells(pTmpLine[inx],true);
						
						if (bSegLineProcess>0)
						{
							pTmpLine[inx]._ResizeSegAttr( Tbl_GetUpperAttachedHLine(pTmpLine[inx]) );
							Tbl_ChangeLineSegment(pTmpLine[inx],(byte)1);
						}
					}
					// This branch has vlineCount of at least 2, so pTmpLine[1] exists.
					if (pTmpLine[inx]._ObjRect.bottom < pTmpLine[inx+1]._ObjRect.top) {
						pTmpLine[inx]._ObjRect.bottom=pTmpLine[inx+1]._ObjRect.top;
						pTmpLine[inx]._End.y = pTmpLine[inx]._ObjRect.bottom;
						Tbl_DivideCells(pTmpLine[inx],true);
						
						if (bSegLineProcess>0)
						{
							pTmpLine[inx]._ResizeSegAttr( Tbl_GetLowerAttachedHLine(pTmpLine[inx]) );
							Tbl_ChangeLineSegment(pTmpLine[inx],(byte)1);
						}
					}
					for (inx=1; inx<vlineCount-1; inx++) {
						if (pTmpLine[inx]._ObjRect.bottom!=pTmpLine[inx+1]._ObjRect.top) {
							pTmpLine[inx]._ObjRect.bottom=pTmpLine[inx+1]._ObjRect.top;
							pTmpLine[inx]._End.y = pTmpLine[inx]._ObjRect.bottom;
							Tbl_DivideCells(pTmpLine[inx],true);
				
							if (bSegLineProcess>0)
							{
								pTmpLine[inx]._ResizeSegAttr( Tbl_GetLowerAttachedHLine(pTmpLine[inx]) );
								Tbl_ChangeLineSegment(pTmpLine[inx],(byte)1);
							}
						}
					}
					// After the loop above, inx equals vlineCount-1. With three segments, the loop
					// handles index 1 and leaves inx at 2, so the last segment is stretched to the
					// table bottom.
					if (_ObjRect.bottom!=pTmpLine[inx]._ObjRect.bottom) {
						pTmpLine[inx]._ObjRect.bottom=_ObjRect.bottom;
						pTmpLine[inx]._End.y = pTmpLine[inx]._ObjRect.bottom;
						Tbl_DivideCells(pTmpLine[inx],true);
						
						if (bSegLineProcess>0)
						{
							pTmpLine[inx]._ResizeSegAttr( Tbl_GetLowerAttachedHLine(pTmpLine[inx]) );
							Tbl_ChangeLineSegment(pTmpLine[inx],(byte)1);
						}
					}
					for (inx=0; inx<vlineCount-1; inx++)
						Tbl_JointTwoLines(pTmpLine[inx],pTmpLine[inx+1],Msg);
					
					// After the joins, the last segment is the line used for the split.
					splitline = pTmpLine[vlineCount-1];
					
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();
				}

				if (vlast.pUpSegAttr!=null) {
					splitline.Copy_UpSegAttr(vlast);
				}

				break;
			}
		}

		///////////////////////////////////////////////////////////////////////////////////////////////////

		if (splitline==null) return null;

		int sx = splitline._Start.x;
		int ex = vlast._Start.x;

		TblCell cell;
		for (cell=cheader; cell!=null; cell=cell.fw) {
			// Only cells lying wholly between the split line and the last vertical line are
			// marked.
			if ((cell.pObj._ObjRect.left >= sx) && (cell.pObj._ObjRect.right <= ex)) {
				cell.pObj._MarkFlag=1;
				iMarkedChild++;
			}
		}

		// If the marked area is refused, all marks are cleared and nothing is split.
		if (Tbl_MergeOkay(upObj,leObj,loObj,riObj,rMark,(byte)0) == false) {
			for (cell=cheader; cell!=null; cell=cell.fw ) cell._UnMarking();
			_MarkFlag = 2; iMarkedChild = 0;
			return null;
		}
		
		// A split line with zero pen width takes vlast's attribute.
		if (splitline._Attribute.pen_width==0)
			splitline._Attribute = vlast._Attribute;

		Tbl_SplitColumn(rMark,Msg,false);

		if (!(reportInfo.splitedTbl==null))
		{
			Table tmpspt=(Table)reportInfo.splitedTbl;

			// Numbers the split table's lines in list order, starting at 0.
			int hid=0;
			for (TblLine hor=tmpspt.hheader; !(hor==null); hor=hor.fw)
				hor.bId = hid++;

			hid=0;
			for (TblLine ver=tmpspt.vheader; !(ver==null); ver=ver.fw)
				ver.bId = hid++;
		}

		// Without repeated heading columns, the split table is returned as it is.
		if (!(reportInfo.splitedTbl==null) && (headline==null))
			return reportInfo.splitedTbl;

		for ( cell = cheader; cell!=null; cell = cell.fw)
			cell._UnMarking();

		_MarkFlag = 2;
		iMarkedChild = 0;

		pSplited = (Table) this.clone();
		pSplited.cActive = null;
		pSplited.oldActive = null;
		pSplited.curSumTable = 0;
		pSplited.curBodyTable = 0;
		pSplited.SumTable = null;
		pSplited.BodyTable = null;
		pSplited.curSumTable2 = 0;
		pSplited.curBodyTable2 = 0;
		pSplited.SumTable2 = null;
		pSplited.BodyTable2 = null;
		pSplited.CTCheckField = null;
		pSplited.CTCheckField2 = null;
		
		if(pRndRectObj!=null)
			pSplited.pRndRectObj = (KGRndRectangle) pRndRectObj._UndoObject();
		else
			pSplited.pRndRectObj= null;
			
		if(pRndRectObj60 !=null)
			pSplited.pRndRectObj60 = (KGRndRectangle60) pRndRectObj60._UndoObject();
		else
			pSplited.pRndRectObj60= null;
			
		pSplited._pNodataStr = null;
		pSplited.lpDeleteCondStr = null; 
		pSplited.m_pTableId = null;

		pSplited.cheader = null;
		TblCell scell, ctmp;
		scell = null;
		for (cell=cheader; cell!=null; cell=cell.fw) {
			// Only cells ending at or left of headline, the repeated heading columns, go into the
			// copy.
			if ((cell.pObj!=null) && (cell.pObj._ObjRect.right <= headline._Start.x)) {
				if (scell==null) {
					scell = pSplited.cheader = cell._UndoObject();
					scell.bw = null;
				}
				else {
					ctmp = cell._UndoObject ();
					scell.fw = ctmp;
					ctmp.bw = scell;
					scell = scell.fw;
				}
				
				cell._UnMarking();
				scell._UnMarking();
				scell.fw = null;
				if(scell.pObj.lpVariable !=null) {
					scell.pObj.lpVariable = null;
				}
			}
		}
		pSplited.vheader = null;
		vline = null;
		for (TblLine vor=vheader; !(vor==null); vor=vor.fw) {
			if (vor._Start.x <= headline._Start.x) {
				if (vline==null) {
					vtmp = pSplited.vheader = (TblLine)vor._UndoObject();
					vline = vtmp; vline.bw = null;
				}
				else {
					vtmp = (TblLine)vor._UndoObject();
					vline.fw = vtmp; vtmp.bw = vline;
					vline = vline.fw;
				}
				vline.fw = null;
			}
		}
		TblLine ver,hor;
		// Each copied cell's left and right line is rebound to the copied vertical line with the
		// same bId.
		for (scell=pSplited.cheader; !(scell==null); scell=scell.fw) {
			for (ver=pSplited.vheader; !(ver==null); ver=ver.fw) {
				if (scell.left.bId == ver.bId) {
					scell.left = ver; break;
				}
			}
			for (ver=pSplited.vheader; !(ver==null); ver=ver.fw) {
				if (scell.right.bId == ver.bId) {
					scell.right = ver; break;
				}
			}
		}

		rMark = new RECT(_ObjRect);
		rMark.right = headline._Start.x;
		pSplited.hheader = null;
		TblLine htmp, hline;
		hline = null;
		for (hor=hheader; !(hor==null); hor=hor.fw) {
			if (hor._Start.x < rMark.right) {
				if (hline==null) {
					htmp = pSplited.hheader = (TblLine)hor._UndoObject();
					// Horizontal lines are clipped at the heading's right edge; a line from 0 to
					// 500 with headline at 120 ends at 120.
					if (htmp._End.x > rMark.right) htmp._End.x = rMark.right;
					hline = htmp; hline.bw = null;
				}
				else {
					htmp = (TblLine)hor._UndoObject();
					if (htmp._End.x > rMark.right) htmp._End.x = rMark.right;
					hline.fw = htmp; htmp.bw = hline;
					hline = hline.fw;
				}

				htmp._ObjRect.left = htmp._Start.x;
				htmp._ObjRect.right = htmp._End.x;
				hline.fw = null;
			}
		}
		// Copied cells still point at this table's upper and lower lines; this loop rebinds them
		// to the copies by matching bId, so horizontal bIds must not be renumbered until after it.
		for (scell=pSplited.cheader; !(scell==null); scell=scell.fw) {
			for (hor=pSplited.hheader; !(hor==null); hor=hor.fw)
				if (scell.upper.bId == hor.bId) {
					scell.upper = hor; break;
				}
			for (hor=pSplited.hheader; !(hor==null); hor=hor.fw)
				if (scell.lower.bId == hor.bId) {
					scell.lower = hor; break;
				}
		}

		// Horizontal bIds are renumbered from 0 only now that the cells are rebound.
		int hid;
		hid = 0;
		for (hor=pSplited.hheader; !(hor==null); hor=hor.fw)
			hor.bId = hid++;

		if (bSegLineProcess>0)
			pSplited.Tbl_ArrangeSegLineForSplitColumn();

		pSplited._ObjRect.right = headline._Start.x;
		for (cell=pSplited.cheader; !(cell==null); cell=cell.fw)
			cell.TblCell_ChangeObjRect(true);

		pSplited.dheader = null;
		TblLine dtmp,dec,dline;
		dline = null;
		for (dec=dheader; !(dec==null); dec=dec.fw) {
			// A line without connect is kept when it overlaps the kept range horizontally; a line
			// with connect is kept when the connect's rectangle overlaps that range instead.
			if(((dec.connect!=null) || ((dec._End.x > rMark.left) && (dec._Start.x < rMark.right))) &&
					((dec.connect==null) || ((dec.connect._ObjRect.right > rMark.left) && (dec.connect._ObjRect.left < rMark.right)))) {
				if (dline==null) {
					dtmp = pSplited.dheader = (TblLine)dec._UndoObject();
					dline = dtmp; dline.bw = null;
				}
				else {
					dtmp = (TblLine)dec._UndoObject();
					dline.fw = dtmp; dtmp.bw = dline;
					dline = dline.fw;
				}
				dline.fw = null;
				dtmp.TblLine_ChangeRectangle();
			}
		}
		pSplited.Tbl_PasteRight(reportInfo.splitedTbl);
		if (!(reportInfo.splitedTbl==null))
		{
			Table tmpspt=(Table)reportInfo.splitedTbl; // splited 된 원본 이다. 이것을 지운다. 
			tmpspt.cheader = null;
			tmpspt.vheader = null;
			tmpspt.hheader = null;
			tmpspt.dheader = null;
		}

		return pSplited; 
	}

	public int Tbl_AppendBodyLine(TMessage Msg, Table BTable2, boolean flag) throws CloneNotSupportedException
	{
		if (SelHBLine==1)
			return Tbl_AppendColumnLine(Msg, BTable2, flag);
		else
			return Tbl_AppendRowLine(Msg, BTable2, flag);
	}

	public int Tbl_AppendRowLine(TMessage Msg, Table STable, boolean flag) throws CloneNotSupportedException
	{
		TblLine hlast; 
		TblCell clast;
	
		// cheader must not be null. The last cell's lower line is taken as the line to restyle
		// from STable's first horizontal line.
		for (clast=cheader; !(clast.fw==null); clast=clast.fw ) ;
		hlast = clast.lower;
		hlast._Attribute = STable.hheader._Attribute;
		hlast.Copy_UpSegAttr(STable.hheader);
	
		Tbl_VerifyUpSegLine(hlast, 0);
		hlast.F_HBLine = 2;
	
		return 1;
	}

	public int Tbl_AppendColumnLine(TMessage Msg, Table STable, boolean flag) throws CloneNotSupportedException
	{
		TblLine vlast, vtmp=STable.vheader; 
	
		// vheader must not be null; the last vertical line takes STable's first vertical line's
		// style.
		for (vlast=vheader; !(vlast.fw==null); vlast=vlast.fw ) ;
		vlast._Attribute = vtmp._Attribute;
		vlast.Copy_UpSegAttr(vtmp);
	
		Tbl_VerifyUpSegLine(vlast, 0);
		vlast.F_HBLine = 2;
	
		return 1;
	}

	public int Tbl_AppendBodyData(TMessage Msg, Table BTable2, boolean flag, boolean prevflag) throws IOException,IllegalAccessException,NoSuchFieldException,InstantiationException,Exception
	{
		if (SelHBLine==1)
			return Tbl_AppendColumnData(Msg, BTable2, flag, prevflag);
		else
			return Tbl_AppendRowData(Msg, BTable2, flag, prevflag);
	}

	public int Tbl_AppendBody(TMessage Msg, Table BTable2, int flag, boolean prevflag) throws IOException,IllegalAccessException,NoSuchFieldException,InstantiationException,Exception
	{
		return Tbl_AppendBody(Msg,BTable2,flag,prevflag,0);
	}

	public int Tbl_AppendBody(TMessage Msg, Table BTable2, int flag, boolean prevflag, int execReset) throws IOException,IllegalAccessException,NoSuchFieldException,InstantiationException,Exception
	{
		// Bit 2 of execReset is always set, so the four-argument overload passes 2.
		if (SelHBLine==1)
			return Tbl_AppendColumn(Msg, BTable2, flag, prevflag, execReset|2);
		else
			return Tbl_AppendRow(Msg, BTable2, flag, prevflag, execReset|2);
	}
}
