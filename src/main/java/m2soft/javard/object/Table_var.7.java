package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SegmentAttr;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

/**
 * Table editing on top of KFrame. Lines and cells are kept in linked lists that start at the
 * header fields and are walked through fw until null.
 */
public abstract class Table_var extends KFrame
{
	/**
	 * Number of marked child cells. Insert and delete take the multi-cell path only when this is
	 * nonzero.
	 */
	int			iMarkedChild = 0;
	boolean		bDeleteMarkCell = false;
	KAttrPen	_AttrUp = new KAttrPen();
	KAttrPen	_AttrDownV = new KAttrPen();
	KAttrPen	_AttrUpV = new KAttrPen();
	public TblLine	hheader;
	public TblLine	vheader;
	public TblLine	dheader;
	public TblCell	cheader;
	
	public TblCell	cActive;
	
	/**
	 * Inserts a column as wide as the marked range, or as the active cell, to its right. For
	 * example, with the left line at x=100 and the right line at x=160, dx is 60: the right line
	 * moves to 220 and a new line is created at 160.
	 */
	public boolean Tbl_InsertColumn(TMessage Msg, byte AddSum, boolean bShowMsgBox) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
	{
		TblLine	pBefore,pAfter,le,ri,up,lo,hor,ver;
		TblCell	cell,newcell;
		TblLine	newone,line;
		int			dx,i,j; // delta x
		RECT		cellrect;
		RECT		rMarked = new RECT();
		OBJ upObj = new OBJ(), leObj = new OBJ(), loObj = new OBJ(), riObj = new OBJ();
		HTE_Field	pFldTmp;
		RECT		rIntersect = new RECT();
		boolean insok = true;

		Msg.Result = 0;
		// Refused when the table object itself carries mark flag 1.
		if(_MarkFlag == 1)
		{
			if(bShowMsgBox)
			  CxLogger.getInstance().MessageBoxRD(11907, Global.msgTitle, 32, null);
			return(false);
		}
   		// If nothing is marked, or the active cell has mark flag 5, the else branch runs, and it
   		// reads cActive without a null check.
   		if(iMarkedChild != 0 && (cActive == null || (cActive != null && cActive.pObj._MarkFlag != 5)))
   		{
   			// The marked cells must form one rectangle. leObj and riObj return its leftmost and
   			// rightmost cells, and rMarked returns its bounds.
   			if(Tbl_MergeOkay2(upObj,leObj,loObj,riObj,rMarked,(byte)1) == false) { // check all sell is markd
		   		if(bShowMsgBox)
		   		  CxLogger.getInstance().MessageBoxRD(11907, Global.msgTitle, 32, null);
		   		return(false);
   			}
			TblCell cLeft = (TblCell)leObj.o;
			TblCell cRight = (TblCell)riObj.o;
			
   			pBefore = cRight.right;
			dx = pBefore._Start.x - cLeft.left._Start.x; // delta x
			Msg.Result = 0;
			// 원래의 세로선을 이동한다.
			pBefore._DuplicateObject();
			pAfter = (TblLine)pBefore._Duplicate;
			pAfter.TblLine_MoveLine(dx,0);
			Tbl_MoveVLineAtDynamic(pAfter,pBefore);
			// 새로운 세로선을 생성한다.
			newone = Tbl_CreateVLine(pBefore._Start.x ,rMarked.top,pBefore._End.x,rMarked.bottom,true,false);
			// Summary insertion on a line with F_HBLine 2 takes this table's own pens instead of
			// copying the left line's pens.
			if( AddSum > 0 && cLeft.left.F_HBLine == 2 ) {
				newone._Attribute = _AttrUp;
				newone._AttributeDown = _AttrDownV;
				newone._AttributeUp = _AttrUpV;
			}
			else {
				newone._Attribute = cLeft.left._Attribute;
				newone._AttributeDown = cLeft.left._AttributeDown;
				newone._AttributeUp = cLeft.left._AttributeUp;
				newone._LineCheck = cLeft.left._LineCheck;
				// Both the up and the down segment arrays are built from the left line's down
				// segments. Each element is a new SegmentAttr, so neither line shares entries with
				// the other.
				if( cLeft.left.nDownSegAttr > 0 ) {
					newone.nUpSegAttr = cLeft.left.nDownSegAttr;
					newone.pUpSegAttr = new SegmentAttr[newone.nUpSegAttr];
					for(j=0;j<newone.nUpSegAttr;j++) {
						newone.pUpSegAttr[j] = new SegmentAttr(cLeft.left.pDownSegAttr[j]);
					}
				
					newone.nDownSegAttr = cLeft.left.nDownSegAttr;
					newone.pDownSegAttr = new SegmentAttr[newone.nDownSegAttr];
					for(j=0;j<newone.nDownSegAttr;j++) {
						newone.pDownSegAttr[j] = new SegmentAttr(cLeft.left.pDownSegAttr[j]);
					}
				}
			}
	  		// pBefore keeps its identity and only takes over the moved geometry, so cells that
	  		// point to it stay linked.
	  		pBefore._ObjRect  = pAfter._ObjRect;	// 원래것을 이동시킨 것으로 바꾼다.    
	  		pBefore._Start    = pAfter._Start;
	  		pBefore._End      = pAfter._End;
			// A new line that spans the full table height gets _LineCheck 1.
			if(newone._ObjRect.top == _ObjRect.top && newone._ObjRect.bottom == _ObjRect.bottom)
				newone._LineCheck = 1;

			// Cell rectangles must reflect the moved line before the lines are resorted and the
			// cells split.
			for(cell = cheader;cell != null;cell = cell.fw) {
	  			cell.TblCell_ChangeObjRect(true);
  			}
			Tbl_ResortLines(pBefore); // sorting line header
			// addCellP is 1 only for the duration of this Tbl_DivideCells call.
			reportInfo.addCellP = 1;
			
			Tbl_DivideCells(newone,false);
			reportInfo.addCellP = 0;
			pBefore._Duplicate = null;

			// Inner lines and cells of a multi-cell range are copied dx to the right. The strict
			// comparison on x leaves out the range's own left and right borders.
			if(iMarkedChild > 1) { // 한개 이상이면 세로,가로선도 ALLOC한다.
				for(line = vheader;line != null; line = line.fw) {
					if((line._Start.x > rMarked.left && line._Start.x < rMarked.right)
					   && line._Start.y >= rMarked.top && line._Start.y <= rMarked.bottom) {
						newone = Tbl_CreateVLine(line._Start.x + dx,line._Start.y,line._End.x + dx,line._End.y,true,false);
						newone._Attribute = line._Attribute;
						newone._LineCheck = line._LineCheck;
					}
				}
					
				for(line = hheader;line != null;line = line.fw)
					if((line._Start.y > rMarked.top  && line._End.y < rMarked.bottom) 
					   && line._Start.x >= rMarked.left	&& line._End.x <= rMarked.right) {
						newone = Tbl_CreateHLine(line._Start.x + dx,line._Start.y,line._End.x + dx,line._End.y,true,false);
						newone._Attribute = line._Attribute;
						newone._LineCheck = line._LineCheck;
				}

				for(line = dheader;line != null;line = line.fw)
					if((line._Start.x >= rMarked.left  && line._End.x <= rMarked.right)   
					   && line._Start.y >= rMarked.top  && line._End.y <= rMarked.bottom)	{
						newone = Tbl_CreateDLine(line._Start.x + dx,line._Start.y,line._End.x + dx,line._End.y,true);
						newone._Attribute = line._Attribute;
						// The copy gets its connect vertices shifted by dx with y unchanged.
						newone.TblLine_CreateConnectLine(line.connect._NumberVertex - 2);
						newone.connect._Attribute = line.connect._Attribute;
						for(i = 0;i < line.connect._NumberVertex; i++) {
							newone.connect._Vertices[i].x = line.connect._Vertices[i].x + dx;
							newone.connect._Vertices[i].y = line.connect._Vertices[i].y;
						}
					}
				
				for(cell = cheader;cell != null;cell = cell.fw)  {
					if(cell.pObj._ObjRect.left >= rMarked.left && (cell.pObj._ObjRect.right <= rMarked.right)
					   && cell.pObj._ObjRect.top >= rMarked.top	&& (cell.pObj._ObjRect.bottom <= rMarked.bottom))    {
						cellrect = new RECT(cell.pObj._ObjRect);
						cellrect.left += dx;
						cellrect.right += dx;
							
						// The copied cell needs all four border lines at the shifted rectangle. A
						// missing left or right border is created over the marked height only.
						ri = le = lo = up = null;		// 해당하는 위치에 선분이 있는가 검사를 해야 한다.
						for(hor = hheader;hor != null;hor = hor.fw)    {
							if((hor._Start.x <= cellrect.left && (hor._End.x >= cellrect.right) && hor._Start.y == cellrect.top))
								up = hor;												// 위쪽 선분
							if((hor._Start.x <= cellrect.left && (hor._End.x >= cellrect.right) && hor._Start.y == cellrect.bottom))
								lo = hor;												// 아래쪽 선분
						}
							
						for(ver = vheader;ver != null;ver = ver.fw)    {
							if((ver._Start.y <= cellrect.top && (ver._End.y >= cellrect.bottom) && ver._Start.x == cellrect.left))
								le = ver;												// 왼쪽 선분
							if((ver._Start.y <= cellrect.top && (ver._End.y >= cellrect.bottom) && ver._Start.x == cellrect.right))
								ri = ver;												// 오른쪽 선분
						}
							
						if(!(up != null && lo != null && le != null && ri != null))	{// 빠진곳이 있다면 새로이 생성
							if(le == null)   {
								for(line = vheader;line != null;line = line.fw)   // 세로선을 새로 만든다.
									if(line._Start.x == cell.pObj._ObjRect.left && line._Start.y <= rMarked.top	&& line._End.y >= rMarked.bottom) {
										newone = Tbl_CreateVLine(line._Start.x + dx,rMarked.top,line._End.x + dx,rMarked.bottom,true,false);
										newone._Attribute = line._Attribute;
										newone._LineCheck = line._LineCheck;
										le = newone;
										break;
							} }
							
							if(ri == null)	 {
								for(line = vheader;line != null;line = line.fw)	// 세로선을 새로 만든다.
									if(line._Start.x == cell.pObj._ObjRect.right
									   && line._Start.y <= rMarked.top && line._End.y >= rMarked.bottom) {
										newone = Tbl_CreateVLine(line._Start.x + dx,rMarked.top,line._End.x + dx,rMarked.bottom,true,false);
										newone._Attribute =  line._Attribute;
										newone._LineCheck = line._LineCheck;
										
										ri = newone;
										break;
							} }

							// If any side is still missing, insok becomes false and the cell scan
							// stops. The deletion loop below is then skipped, but cellArray is
							// still emptied and true is returned.
							if(up == null || lo == null || le == null || ri == null) {
				   			  insok = false;
							  break;
							}
							newcell = Tbl_CreateCell(up,lo,le,ri,null);		
		   				}
						else // if all lines was found 
							newcell = Tbl_CreateCell(up,lo,le,ri,null);	// 새로운 Cell을 만든다.
						// Cell에 내용을 Replace 한다.
						if(newcell.pObj != null)  // Label Text도 복사하라
						  if(cell.pObj._Name == 21 || cell.pObj._Name == 20) {
							if(cell.pObj._Name == 21) {
	 							pFldTmp = new HTE_Field((byte)21,null,(byte)0,newcell.pObj,reportGenerator);
	 							newcell.pObj = pFldTmp;
						 		pFldTmp.CopyFomatString((HTE_Field)cell.pObj);//HTE_fldFmt설정
						 		if(cell.pObj._Hyperlink != null) {// Hyperlink copy
	 								pFldTmp._Hyperlink = cell.pObj._Hyperlink._UndoObject(); // Hyperlink copy
	 								if(pFldTmp._Hyperlink != null) {
	 									pFldTmp._Hyperlink._ClearValue(); // Value 정보를 지운다.
	 								}
						 		}						 		
						  		if(cell.pObj.m_braille != null) // 점자 설정 복제
	  								pFldTmp.m_braille = cell.pObj.m_braille._UndoObject();
							}
						    // 셀의 속성 복사
						    ((HTE_Text)newcell.pObj).bProtectAutoAdjust =
						    	((HTE_Text)cell.pObj).bProtectAutoAdjust;
							((HTE_Text)newcell.pObj).TblCell_CopyAttribute((HTE_Text)cell.pObj);
							newcell.bRepeatFlag = cell.bRepeatFlag;
							newcell.bMergeFlag = cell.bMergeFlag;
							newcell._PrevInsert = cell._PrevInsert;
							newcell._bSumValue = cell._bSumValue;
							newcell._bLastDisp = cell._bLastDisp;
							newcell.F_HBCell = cell.F_HBCell;
							newcell.cellid = cell.cellid;
							newcell.pObj.mmlFaceId = cell.pObj.mmlFaceId; // font 정보 유지
							if(cell.pObj._Name == 21 || cell.pObj._Name == 20)
							  ((HTE_Frame)newcell.pObj).mmlTextId = ((HTE_Frame)cell.pObj).mmlTextId; 
						  } // Text 속성 변경 끝
						newcell.TblCell_ChangeObjRect(true);	// Adjust objrect Before change active check flag					
						// A copied cell keeps its mark and adds to iMarkedChild.
						if(cell.pObj._MarkFlag == 1) {
			   				newcell.pObj._MarkFlag = 1;
			   				iMarkedChild++;
			   	  		}
					}
				}
			} // if - 여러 Cell이 선택된 경우
			
			// 원래의 Cell을 모두 삭제.
			int nSize = reportInfo.cellArray.GetSize();
			// rMarked is shifted so that only cells in cellArray that intersect the shifted range
			// are deleted.
			rMarked.left += dx;
			rMarked.right += dx;
			for (i = 0; i < nSize && insok; i++) {
				cell = (TblCell)reportInfo.cellArray.GetAt(i);
				if(cell != null) {
					if(dc._IntersectRect(rIntersect,cell.pObj._ObjRect,rMarked) > 0)
						Tbl_DeleteCell(cell);
				}
			}
			reportInfo.cellArray.RemoveAll();
		} // case - MarkedChild
		else {
			pBefore = cActive.right;
			dx = pBefore._Start.x - cActive.left._Start.x; // delta x
			Msg.Result = 0;
			pBefore._DuplicateObject();
			
			pAfter = (TblLine)pBefore._Duplicate;
			pAfter.TblLine_MoveLine(dx,0);
			Tbl_MoveVLineAtDynamic(pAfter,pBefore);
			newone = Tbl_CreateVLine(pBefore._Start.x ,pBefore._Start.y,pBefore._End.x,pBefore._End.y,true,false);
			newone._Attribute = pBefore._Attribute;
			newone._LineCheck = pBefore._LineCheck;
			pBefore._ObjRect  = pAfter._ObjRect;	// 원래것을 이동시킨 것으로 바꾼다.    
	  		pBefore._Start    = pAfter._Start;
			pBefore._End      = pAfter._End;

			for(cell = cheader;cell != null;cell = cell.fw)
				cell.TblCell_ChangeObjRect(true);
			Tbl_ResortLines(pBefore); // sorting line header
			// 새로운 Cell을 생성한다.
			Tbl_DivideCells(newone,false);
			pBefore._Duplicate = null;
			
			if(iMarkedChild > 1) { // 한개 이상이면 세로,가로선도 ALLOC한다.
				// By this point the column has already been inserted. Returning false here does
				// not undo it.
				if(!Tbl_MergeOkay2(upObj,leObj,loObj,riObj,rMarked,(byte)1)) { // check all sell is markd
	   	  			if(bShowMsgBox)
	   	  			  CxLogger.getInstance().MessageBoxRD(11907, Global.msgTitle, 32, null);
	   	  			return(false);
				}
			
				for(line = vheader;line != null; line = line.fw) {
					if((line._Start.x > rMarked.left && line._Start.x < rMarked.right)) {
						newone = Tbl_CreateVLine(line._Start.x + dx,line._Start.y,line._End.x + dx,line._End.y,true,false);
						// Attributes come from pBefore, not from the line being copied.
						newone._Attribute = pBefore._Attribute;
						newone._LineCheck = pBefore._LineCheck;
						// A copied line that does not touch a horizontal line is stretched to the
						// nearest one above or below. Msg.LPHi carries the y used for the search.
						if(Tbl_GetUpperAttachedHLine(newone) == null)  {
							Msg.LPHi = line._Start.y;
							if((hor = Tbl_GetUpperHLine(newone,Msg)) != null)
								newone._Start.y = hor._Start.y;		// 윗쪽으로 Hline이 있었다. 이 Hline에 닿도록 맞추어 준다.	
						}
							
						if(Tbl_GetLowerAttachedHLine(newone) == null) {
							Msg.LPHi = line._End.y; // 아랫쪽의 Hline을 이 Hline에 닿도록 맞추어준다.
							if((hor = Tbl_GetLowerHLine(newone,Msg)) != null)
								newone._End.y = hor._Start.y;
						}
						Tbl_DivideCells(newone,false);	// 셀을 나눈다.
					} // if VLine
				}
			}
		} // else - 단순한 새로운 Line을 생성하는 경우
		Tbl_ChangeRectangle();
		return(true);
	}
	
	/**
	 * Deletes the rows between two full-width horizontal lines and moves the lower line up onto
	 * the upper one.
	 */
	public boolean Tbl_DeleteRow(TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
	{
   		int	    	dy; // delta y
   		TblCell     cell;
   		TblLine	    pBefore,pAfter,up,lo;
 		RECT        rMarked = new RECT();
 		RECT        rect = new RECT(_ObjRect);
 	  	boolean	fDown2Up = false;
 	  	boolean bIsBodyCell = false;
 	  	
 	  	// WParam is read here because it is reset to 0 just below.
 	  	if(Msg.WParam == -1)
 	  		fDown2Up = true;
 	  	
   		Msg.Result = 0; Msg.WParam = 0;
		if(_MarkFlag == 1)	{
   			CxLogger.getInstance().MessageBoxRD(11908, Global.msgTitle, 32, null);
   			return(false);
   		}
		OBJ upObj,leObj,loObj,riObj;
   		if(iMarkedChild != 0 && (cActive == null || (cActive != null && cActive.pObj._MarkFlag != 5))) {
   			// 모든 셀이 선택된 경우는 삭제할 수 없다.
			for(cell = cheader;cell != null; cell = cell.fw)
				if(cell.pObj._MarkFlag != 1)
					break;
			// A null cell here means every cell is marked. Deleting all rows is refused.
			if(cell == null) {
  			  CxLogger.getInstance().MessageBoxRD(11909, Global.msgTitle, 32, null);
  			  return(false);
			}
						
			// 여러 셀들이 선택된 경우
			upObj = new OBJ();leObj = new OBJ();loObj = new OBJ(); riObj = new OBJ();
			// The marked range must span the table from vheader to the last vertical line, and its
			// upper and lower lines must run from table left to table right. A nonzero copyValue
			// skips this check.
			if((!Tbl_MergeOkay(upObj,leObj,loObj,riObj,rMarked,(byte)0) || ((TblCell)leObj.o).left != vheader 
               || ((TblCell)riObj.o).right.fw != null	|| (((TblCell)loObj.o).lower._Start.x != _ObjRect.left)
               || (((TblCell)loObj.o).lower._End.x != _ObjRect.right) || (((TblCell)upObj.o).upper._Start.x != _ObjRect.left)
               || (((TblCell)upObj.o).upper._End.x != _ObjRect.right)) && reportInfo.copyValue == 0)
				return(false);
 			up = ((TblCell)upObj.o).upper;
 			TblCell cLeft = (TblCell)leObj.o;
			lo = ((TblCell)loObj.o).lower;

			// dy is negative. For example, with up at y=100 and lo at y=140, dy is -40 and lo
			// moves up by 40.
			dy = up._Start.y - lo._Start.y;		// 존재하는 선분중에서 가장 위와 아래에 있는 선분을 찾는다.
			// This flag is set only on the multi-cell path and is cleared again after the two
			// deletions.
			bDeleteMarkCell = true;	// 선택된 셀들만 지워지도록 flag를 설정한다.
			pBefore = lo;
			if(cLeft.bw != null && cLeft.bw.F_HBCell == 4)
				bIsBodyCell = true; 
		} // if - 여러 Cell이 선택
		else { // 하나의 Cell만 선택된 경우
			up = cActive.upper;
			lo = cActive.lower;
			
			dy = up._Start.y - lo._Start.y;
			pBefore = lo;
			
			if(!(lo._Start.x == _ObjRect.left  && (lo._End.x == _ObjRect.right) && (up._Start.x == _ObjRect.left) && (up._End.x == _ObjRect.right))) {
  			  CxLogger.getInstance().MessageBoxRD(11908, Global.msgTitle, 32, null);
			  return(false);
			}
			
			// Refused when the row to delete is the only row left.
			if(up == hheader && lo.fw == null) { // 맨 위 라인이 지워지는 경우
    			CxLogger.getInstance().MessageBoxRD(11909, Global.msgTitle, 32, null);
			    return(false);
			}
		}
		// The undo snapshot is taken before anything is changed.
		if(Msg.LParam == 0) // UNDO를 위한 Original Object 생성
			Msg.OLParam = this._UndoObject();
			// 영역안에 있는 Merge Cell을 지우기 전에 먼저 선분을 변경한다.(영역이 바뀜)
  		rect.top = up._Start.y;
 		Tbl_SetSegLine(lo,up);	// 지워질 선분이 같고 다른 선분이 같은 줄을 가르킨다면 두 선분이 합쳐진 의미이므로 이것을 해결하여 준다.
		// 선택된 Line의 사이에 있는 Cell들을 삭제한다.
		Tbl_DeleteCellsBetweenTwoLines(up,lo);		
		// 선택된 Line들의 사이에 있는 Horizontal Line들을 삭제한다.
		Tbl_DeleteLinesBetweenTwoLines(up,lo);
		bDeleteMarkCell = false;	// 플래그를 원래대로 복구시킨다.
		
		// Vector size를 구하기 위해서 이동시키기 전에 Duplicate를 생성시킨다 
		pBefore._DuplicateObject();
		pAfter = (TblLine)pBefore._Duplicate;
		
		// Lower 쪽에 위치해 있는 라인을 upper 쪽으로 이동시키기 위함임		
		// Vector의 크기를 구하기 위하여 임시의 결과를 생성시킨다.
		pAfter.TblLine_MoveLine(0,dy);
		// 영역내에 다른 선이 있다면 그 선분들도 이동시킨다.
		Tbl_MoveHLineAtDynamic(pAfter,pBefore);
		// 아래쪽 수평선을 이동시킨다.	
		pBefore._ObjRect  = pAfter._ObjRect;		// 원래것을 이동시킨 것으로 바꾼다.    
		pBefore._Start    = pAfter._Start;
		pBefore._End      = pAfter._End;
		pBefore._Duplicate = null; 
			 		
		Tbl_ChangeCellBorder(lo,up);	// 만약 지워지는 줄이 있다면 변경하여 준다.
		up._AttributeDown = lo._AttributeDown;
		up._AttributeUp = lo._AttributeUp;
			
		// With copyValue 1, lo's attribute replaces up's only when up has none of the F_HBLine
		// bits 1, 2 or 4.
		if(reportInfo.copyValue == 1 && (up.F_HBLine & (1 | 2 | 4)) == 0)
			up._Attribute = lo._Attribute;
		up._BlankSum = lo._BlankSum;
		up._AfterBlank = lo._AfterBlank;
		up._PrevInsert = lo._PrevInsert;
		
		if(reportInfo.copyValue == 2) {
			// On equal priority the deleted line's attribute wins.
			if(lo._LinePriority >= up._LinePriority) { 	// 지워진 선의 우선순위가 높은 경우.
				up._Attribute = lo._Attribute;
				up.Copy_UpSegAttr(lo);
			}
			else { // 지워진 선의 우선순위가 낮은 경우.
				if(up.nDownSegAttr > 0) {
					up.DownToUpAttr();
					up.nDownSegAttr = 0;
					up.pDownSegAttr = null;
				}
				if(bIsBodyCell)	{
					up._Attribute = lo._AttributeDown;
				}
			}
		}
				
		// Segment setting
		if(up.pDownSegAttr != null)	{
			// pSegAttr is cleared only when it points to the very array being dropped, so it does
			// not keep referring to that array.
			if(up.pSegAttr == up.pDownSegAttr	)	{	// Segment Attribute가 다운 세그먼트를 참조하고 있는 경우(같은 주소)
				up.pSegAttr = null;
				up.nSegAttr = 0;
			}
			up.pDownSegAttr = null;
			up.nDownSegAttr = 0;
		}
		// up gets its own copies of lo's down segments.
		if(lo.nDownSegAttr > 0)	{
			up.nDownSegAttr = lo.nDownSegAttr;
			up.pDownSegAttr = new SegmentAttr[up.nDownSegAttr];
			for(int j=0;j<up.nDownSegAttr;j++)	
				up.pDownSegAttr[j] = new SegmentAttr(lo.pDownSegAttr[j]);
		}
		// up's up segments take lo's down array itself, not a copy. lo's references are cleared,
		// so only up holds that array.
		if(fDown2Up == true) { // 아래 라인의 Down Value를 Up저장
			up._Attribute = lo._AttributeDown;
			if(up.pUpSegAttr != null) 	{
				if(up.pSegAttr == up.pUpSegAttr)	{		// Segment Attribute가 업 세그먼트를 참조하고 있는 경우(같은 주소)
						up.pSegAttr = null;
						up.nSegAttr = 0;
				}
				up.pUpSegAttr = null;
				up.nUpSegAttr = 0;
			}
			if(lo.nDownSegAttr > 0)	{
				up.nUpSegAttr = lo.nDownSegAttr;
				up.pUpSegAttr = lo.pDownSegAttr;
			}
			lo.nDownSegAttr = 0;
			lo.pDownSegAttr = null;
		}
		// lo is deleted only after everything up needs has been copied from it. Cell rectangles
		// are recomputed afterwards.
		Tbl_DeleteLine(lo);
		// 실제 선을 삭제한 후에 진행하여야 한다.
		for(cell = cheader;cell != null;cell = cell.fw)
			cell.TblCell_ChangeObjRect(true);
			
		Tbl_ChangeRectangle();
		Tbl_VerifySegment();
		return(true);		
	}
	
}
