package m2soft.javard.object;

import java.io.IOException;
import java.util.ArrayList;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.ExcelTextObj;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RECT_REF;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.TBLCELLINFO;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.script.RdVisitor;

public abstract class Table_base extends Table_var {
	public static final int EXEC_RESET = 1;
	public static final int DONOT_EXEC_COMMAND = 2;
	/**
	 * Bit flags, each a distinct power of two so they can be combined.
	 */
	private static final int V_MERGECELL	= 1;
	private static final int V_MERGEALL 	= 2;
	private static final int V_MERGENEIGHBER= 4;
	private static final int V_WRITEONCE	= 8;
	@Override
	public Table_base clone() throws CloneNotSupportedException {
		Table_base clone = (Table_base) super.clone();
		return clone;
	}

	public Table_base(byte Name, int x1, int y1, int x2, int y2,
			ReportGenerator reportGenerator) {
		super(Name, x1, y1, x2, y2, reportGenerator);
	}
	public Table_base(byte Name, ReportGenerator reportGenerator) {
		super(Name, reportGenerator);
	}

	/**
	 * <b> TABLE PASTE BOTTOM
	 * <br>+ Add table to bottom of current table
	 * <br>+ This table could be modify when we add new table to bottom
	 * @param TempTbl
	 */	
	public boolean Tbl_PasteBottom(KObject TempTbl){
		RECT AddRect = new RECT();
		// Returns false and changes nothing when TempTbl is null. Otherwise TempTbl must be a
		// Table.
		if(TempTbl != null){
			// Height of the pasted table. For example, this table at top 0, bottom 100 and a
			// 40-high pasted table gives AddRect top 100, bottom 140.
			int dy = TempTbl._ObjRect.bottom - TempTbl._ObjRect.top;
			AddRect.left 	= _ObjRect.left;
			AddRect.right 	= _ObjRect.right;
			AddRect.top 	= _ObjRect.bottom;
			AddRect.bottom 	= _ObjRect.bottom + dy;

			/*Set new table position*/
			TempTbl._SetPosition(AddRect);
			
			/*Add new table to data list*/
			TblLine dline;
			// Pasted data lines are appended after this table's. If this table has none, the
			// pasted list becomes its list.
			if((dline = ((Table) TempTbl).dheader) != null){
				if(this.dheader != null){
					TblLine line;
					// The loop body is empty. It only walks to the tail of this table's data list,
					// and the two lines after it run once to append the pasted list there.
					for(line = this.dheader ; line.fw != null ; line = line.fw);
						line.fw = dline;
						dline.bw = line;
				}else{
					this.dheader = dline;					
				}			
			}
			
			/*modify current table*/
			TblLine line;
			
			// Lengthen this table's outer vertical lines by dy so they reach the pasted table's
			// bottom.
			line = vheader;
			line.TblLine_ResizeLine(0 , 0, 0, dy);
			line = Tbl_GetLastVLine();
			line.TblLine_ResizeLine(0, 0, 0, dy);
			
			TblCell thiscell;
			// Walks to the last cell of this table, so this table must already have cells. The
			// first pasted cell on the shared border is appended here, and the rest of the pasted
			// cell list follows through its own fw links.
			for(thiscell = this.cheader ; thiscell.fw != null ; thiscell = thiscell.fw);
			
			boolean first = true;
			TblLine thisline = Tbl_GetLastHLine();
			line = ((Table) TempTbl).hheader;
			// The pasted top line is dropped. Its successors hang off this table's bottom line, so
			// the shared border is one line.
			thisline.fw = line.fw;
			line.fw.bw = thisline;
			
			/*Modify new table which added to current table*/
			TblCell cell;
			for(cell = ((Table) TempTbl).cheader ; cell != null ; cell = cell.fw){
				if(cell.upper == line)	{
					
					if(first){
						thiscell.fw = cell;
						cell.bw 	= thiscell;
						
						first = false;
					}
					
					cell.upper 		= thisline;
					cell.left._Start.y 	= thisline._Start.y;
					cell.right._Start.y 	= thisline._Start.y;
					
					cell.TblCell_ChangeObjRect(true);
				}
			}
			((Table) TempTbl).Tbl_ChangeSegLine(line, thisline, true);
			((Table) TempTbl).hheader = thisline;
			
			
			// The pasted table's inner vertical lines go between this table's inner lines and its
			// last vertical line. The pasted first and last vertical lines are dropped, and their
			// cells are re-pointed to this table's edges below.
			thisline = Tbl_GetLastVLine();
			line = ((Table) TempTbl).Tbl_GetLastVLine();
			line.bw.fw 	= thisline;
			thisline.bw.fw 	= ((Table) TempTbl).vheader.fw;
			((Table) TempTbl).vheader.fw.bw = thisline.bw;
			thisline.bw 	= line.bw;

			for(cell = ((Table) TempTbl).cheader ; cell != null ; cell = cell.fw){
				if(cell.right == line)	{
					cell.right 		= thisline;
					cell.upper._End.x 	= thisline._End.x;
					cell.lower._End.x 	= thisline._End.x;
					
					cell.TblCell_ChangeObjRect(true);
				}
			}
			((Table) TempTbl).Tbl_ChangeSegLine(line, thisline, true);
			
			thisline=vheader;
			line = ((Table) TempTbl).vheader;
		
			for(cell = ((Table) TempTbl).cheader ; cell != null ; cell = cell.fw){
				if(cell.left == line)	{
					cell.left 	= thisline;
					cell.upper._Start.x 	= thisline._Start.x;
					cell.lower._Start.x 	= thisline._Start.x;
					
					cell.TblCell_ChangeObjRect(true);
				}
			}
			((Table) TempTbl).Tbl_ChangeSegLine(line, thisline, true);

			/*------sap xep lai cac line tho theo tang x---------------*/
			thisline = vheader;
			// Adjacent swap sort by x. Each swap breaks out and restarts the scan from vheader.fw,
			// and the outer loop ends only when a full pass reaches null with no swap. The splice
			// above puts the pasted inner lines before this table's last line, not in x order, so
			// this pass is needed.
			while(thisline != null){
				for(thisline = vheader.fw; thisline != null ; thisline = thisline.fw){
					if(thisline._Start.x < thisline.bw._Start.x){
						TblLine beforeline = thisline.bw;
						TblLine afterline = thisline;
						afterline.fw.bw = beforeline;
						beforeline.fw = afterline.fw;
						beforeline.bw.fw = afterline;
						afterline.bw = beforeline.bw;
						beforeline.bw = afterline;
						afterline.fw = beforeline;
					 break;
					}
				}
			}
			
			/*Change id of each line*/
			line = vheader;int i = 0;
			while(line != null){
				line.bId = i;
				line.TblLine_ChangeRectangle();
				line = line.fw;
				i++;
			}
			// Change id of each horizontal line
			line = hheader;
			i = 0;
			while(line != null){
				line.bId = i;
				line.TblLine_ChangeRectangle();
				line = line.fw;
				i++;
			}
			Tbl_ChangeRectangle();
			Tbl_ResortCells();
			return true;
		}
		return false;
	}

	/**
	 * Mirror of Tbl_PasteBottom along x. It places TempTbl to the right, sharing this table's last
	 * vertical line, and re-sorts horizontal lines by y.
	 */
	public boolean Tbl_PasteRight(KObject TempTbl){
		if(TempTbl != null){
			//Adjust table position before paste 
			RECT AddRect = new RECT();
			
			// For example, this table's right edge at 200 and a pasted width of 60 gives AddRect
			// left 200, right 260.
			int dx = TempTbl._ObjRect.right - TempTbl._ObjRect.left;
			AddRect.left 	= _ObjRect.right;
			AddRect.right 	= _ObjRect.right + dx;
			AddRect.top 	= _ObjRect.top;
			AddRect.bottom 	= _ObjRect.bottom;
			/*Prepare table*/
			TempTbl._SetPosition(AddRect);
			
			//Add Data List
			TblLine dline;
			if((dline = ((Table) TempTbl).dheader) != null){
				if(this.dheader != null){
					TblLine line;
					for(line = this.dheader ; line.fw != null ; line = line.fw);
						line.fw = dline;
						dline.bw = line;
				}else{
					this.dheader = dline;					
				}			
			}
			
			/*Change vLine and hLine of current table*/
			TblLine line;
			line = hheader;
			line.TblLine_ResizeLine(0 , 0, dx, 0);
			
			line = Tbl_GetLastHLine();
			line.TblLine_ResizeLine(0, 0, dx, 0);
			
			TblCell thiscell;
			for(thiscell = this.cheader ; thiscell.fw != null ; thiscell = thiscell.fw);
			
			boolean first = true;
			TblLine thisline = Tbl_GetLastVLine();
			line = ((Table) TempTbl).vheader;
			thisline.fw = line.fw;
			line.fw.bw = thisline;
			
			
			/*Modify new table which added to current table*/
			TblCell cell;
			for(cell = ((Table) TempTbl).cheader ; cell != null ; cell = cell.fw){
				if(cell.left == line)	{
					
					if(first){
						thiscell.fw  = cell;
						cell.bw 	= thiscell;
						
						first = false;
					}
					
					cell.left 	= thisline;
					cell.upper._Start.x = thisline._Start.x;
					cell.lower._Start.x = thisline._Start.x;
					
					cell.TblCell_ChangeObjRect(true);
				}
			}
			((Table) TempTbl).Tbl_ChangeSegLine(line, thisline, true);
			
			((Table) TempTbl).vheader = thisline;

			
			
			thisline 	= Tbl_GetLastHLine();
			line 	= ((Table) TempTbl).Tbl_GetLastHLine();
			line.bw.fw 	= thisline;
			thisline.bw.fw 	= ((Table) TempTbl).hheader.fw;
			((Table) TempTbl).hheader.fw.bw = thisline.bw;
			thisline.bw 	= line.bw;
			for(cell = ((Table) TempTbl).cheader ; cell != null ; cell = cell.fw){
				if(cell.lower == line)	{
					cell.lower 		= thisline;
					cell.left._End.y 	= thisline._End.y;
					cell.right._End.y 	= thisline._End.y;
					
					cell.TblCell_ChangeObjRect(true);
				}
			}
			((Table) TempTbl).Tbl_ChangeSegLine(line, thisline, true);
			
			
			
			// Attach the pasted table's top line to this table's top line
			thisline 	= this.hheader;
			line 	= ((Table) TempTbl).hheader;
		
			for(cell = ((Table) TempTbl).cheader ; cell != null ; cell = cell.fw){
				if(cell.upper == line)	{
					cell.upper 	= thisline;
					cell.left._Start.y 	= thisline._Start.y;
					cell.right._Start.y = thisline._Start.y;
					
					cell.TblCell_ChangeObjRect(true);
				}
			}
			((Table) TempTbl).Tbl_ChangeSegLine(line, thisline, true);

			/*------sap xep lai cac line tho theo tang y---------------*/
			thisline = hheader;
			while(thisline != null){
				for(thisline = hheader.fw; thisline != null ; thisline = thisline.fw){
					if(thisline._Start.y < thisline.bw._Start.y){
						TblLine beforeline = thisline.bw;
						TblLine afterline = thisline;
						if(afterline.fw != null){
						afterline.fw.bw = beforeline;}
						beforeline.fw = afterline.fw;
						beforeline.bw.fw = afterline;
						afterline.bw = beforeline.bw;
						beforeline.bw = afterline;
						afterline.fw = beforeline;
					 break;
					}
				}
			}
			
			/*Change id of each line*/
			line = hheader;int i = 0;
			while(line != null){
				line.bId = i;
				line.TblLine_ChangeRectangle();
				line = line.fw;
				i++;
			}
			// Change id of each vertical line
			line = vheader;
			i = 0;
			while(line != null){
				line.bId = i;
				line.TblLine_ChangeRectangle();
				line = line.fw;
				i++;
			}
			Tbl_ChangeRectangle();
			Tbl_ResortCells();
			
			return true;
		}		
		return false;
	}
	public TblLine _GetSplitLineHorizontal(){
		boolean processing = false;
		TblLine headline = null;
		// Lowest printable y: page bottom minus the bottom margin.
		int ObjH = documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom;
		TblLine hline;
		// Stops before the last line, so the last line's flag is tested separately below. hline
		// ends on the last line.
		for(hline = hheader ; hline.fw != null ; hline = hline.fw){
			if(!processing&&(hline.F_HBLine&1)>0){
				processing 	= true;
				headline 		= hline;
			}
		}
		if(!processing&&((hline.F_HBLine&1)>0)){
			processing = true;
			headline = hline;
		}
		if(!processing){
			return null;
		}
		
		/*Getting line end position*/
		TblLine	hlast 	= hline;
		/*Search backward from the last line for the first checked line
		 *whose top still fits on the page; that line is the split line*/
		TblLine endline;
		// If the only flagged line is the last one, search back to hheader. Otherwise the search
		// stops at the first flagged line, so a split never falls at or above it.
		if(hlast == headline){
			endline =  hheader;
		}else{
			endline = headline;
		}

		
		TblLine splitline = null;
		// endline is excluded. Null comes back when no checked line has its top within ObjH.
		for(hline = hlast ; hline != endline; hline = hline.bw){
			if(hline._LineCheck > 0 ){
				if(hline._ObjRect.top <= ObjH){
					splitline = hline;
					break;
				}
			}
		}

		return splitline;
	}
	public TblLine _GetSplitLineVertical(){
		boolean processing = false;
		TblLine headline = null;
		// Rightmost printable x: page right minus the right margin. The search below mirrors
		// _GetSplitLineHorizontal, using each line's left edge.
		int ObjH = documentInfo.PageRect.right - documentInfo.PageMargin.right;
		TblLine vline;
		for(vline = vheader ; vline.fw != null ; vline = vline.fw){
			if(!processing&&(vline.F_HBLine&1)>0){
				processing 	= true;
				headline 		= vline;
			}
		}
		if(!processing&&((vline.F_HBLine&1)>0)){
			processing = true;
			headline = vline;
		}
		if(!processing){
			return null;
		}
		
		/*Getting line end position*/
		TblLine	vlast 	= vline;
		/*Search backward from the last line for the first checked line
		 *whose left edge still fits on the page; that line is the split line*/
		TblLine endline;
		if(vlast == headline){
			endline =  vheader;
		}else{
			endline = headline;
		}

		
		TblLine splitline = null;
		for(vline = vlast ; vline != endline; vline = vline.bw){
			if(vline._LineCheck > 0 ){
				if(vline._ObjRect.left <= ObjH){
					splitline = vline;
					break;
				}
			}
		}

		return splitline;
	}

    /**
     * Splits this table along a horizontal line at or above nSplitY. It returns null when no line
     * has bit 1 of F_HBLine set, when no usable line is found, or when Tbl_MergeOkay refuses.
     * Otherwise it returns reportInfo.splitedTbl or a clone holding the rows above pStartLine.
     */
    public KObject _GetSplitObjHorizontal(int nSplitY) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        boolean bLineFound = false;
        TblLine pStartLine = null;
        RECT rMark = new RECT();
        TMessage Msg = new TMessage();
        OBJ upObj = new OBJ();
        OBJ leObj = new OBJ();
        OBJ loObj = new OBJ();
        OBJ riObj = new OBJ();

        // 1. find statline

        // ] 시작 구분선 찾는다.
        TblLine pLine;
        // The loop stops on the tail without testing it, so pLine ends on the last line. Only the
        // first flagged line is kept as pStartLine.
        for (pLine = hheader; pLine.fw != null; pLine = pLine.fw) {
            if (bLineFound == false && (pLine.F_HBLine & 1) > 0) {
                bLineFound = true;		// 구분선을 찾았다.
                pStartLine = pLine;
            }
        }
        // ] 끝 구분선 찾는다.
        if (bLineFound == false && (pLine.F_HBLine & 1) > 0) {
            bLineFound = true;		// 구분선을 찾았다.
            pStartLine = pLine;
        }
        if (bLineFound == false) {
            return null;    // 분리할수 없다.
        }
        // ]
        TblLine pEndLine = pLine;
        TblLine pStopLine;
        // pEndLine is always the tail. If the first flagged line is the tail, there is no upper
        // separator, so the backward search may run down to hheader.
        if (pEndLine == pStartLine) { // 1개의 구분선
            pStartLine = null;
            pStopLine = hheader;
        } else {
            pStopLine = pStartLine;
        }

        // 2. find splitable line
        int nWidth = _ObjRect.right - _ObjRect.left;
        // ] 앞의 변화된 행이나 양표 테두리에 붙어있을경우 합친다.
        TblLine pSplitLine = null;
        // Walks backward from the line before the tail and handles only the nearest line with
        // _LineCheck > 0 whose top is at or above nSplitY. The break at the end of the body ends
        // the search after that one line.
        for (pLine = pEndLine.bw; pLine != pStopLine; pLine = pLine.bw) {
            if (pLine._LineCheck <= 0) {
                continue;
            }
            if (pLine._ObjRect.top > nSplitY) {
                continue;    // 앞부분에서 찾는다.
            }
            // A line as wide as the table already spans both borders and is used unchanged.
            if ((pLine._ObjRect.right - pLine._ObjRect.left) == nWidth) {
                pSplitLine = pLine;
                break;	// 가장 가까운 가로선이 양쪽테두리에 걸쳐 있으면 
            } else {
                pSplitLine = pLine;
                int numFrontPlus = 1;
                // ] 이전 가로선위에 더 있는지 찾는다.
                for (pLine = pSplitLine.bw; pLine != pStopLine; pLine = pLine.bw) {
                    if (pLine._ObjRect.top != pSplitLine._ObjRect.top) {
                        break;
                    }
                    ++numFrontPlus;
                }
                // ]
                // 한개이면 양옆 붙어있는 직선을 합친다.
                if (numFrontPlus == 1) {
                    if (_ObjRect.right != pSplitLine._ObjRect.right) {
                        pSplitLine._ObjRect.right = _ObjRect.right;
                        pSplitLine._End.x = _ObjRect.right;
                        Tbl_DivideCells(pSplitLine, true); // 가로방향으로 합침
                        if (bSegLineProcess > 0) {
                            TblLine rLine = Tbl_GetRightAttachedVLine(pSplitLine);
                            pSplitLine._ResizeSegAttr(rLine);
                            Tbl_ChangeLineSegment(pSplitLine, (byte) 1);
                        }
                    }
                    if (_ObjRect.left != pSplitLine._ObjRect.left) {
                        pSplitLine._ObjRect.left = _ObjRect.left;
                        pSplitLine._Start.x = _ObjRect.left;
                        Tbl_DivideCells(pSplitLine, true); // 가로방향으로 합침
                        if (bSegLineProcess > 0) {
                            TblLine lLine = Tbl_GetLeftAttachedVLine(pSplitLine);
                            pSplitLine._ResizeSegAttr(lLine);
                            Tbl_ChangeLineSegment(pSplitLine, (byte) 1);
                        }
                    }
                    Tbl_VerifyHeight();//떨어진 가로선이 있을수 있다.?
                    Tbl_VerifyWidth(); // 오표 의 양옆이 안붙는 경우가 있을수 있다.
                } // 2개이상이면 양끝을 줄여서 붙여주고 나머지를 합친다.
                else {
                    int i = 0;
                    TblLine[] pTmpLine = new TblLine[numFrontPlus];
                    // After the counting loop, pLine is either the first line with a different top
                    // or pStopLine. Its fw is the first segment of the run, so the array fills
                    // left to right.
                    for (pLine = pLine.fw; pLine != null; pLine = pLine.fw) {
                        if (pLine._ObjRect.top != pSplitLine._ObjRect.top) {
                            break;
                        }
                        pTmpLine[i] = pLine;
                        ++i;
                    }
                    // Pre
                    i = 0;
                    if (_ObjRect.left != pTmpLine[i]._ObjRect.left) {
                        pTmpLine[i]._ObjRect.left = _ObjRect.left;
                        pTmpLine[i]._Start.x = _ObjRect.left;
                        Tbl_DivideCells(pTmpLine[i], true); // 가로방향으로 합침
                        if (bSegLineProcess > 0) {
                            TblLine lLine = Tbl_GetLeftAttachedVLine(pTmpLine[i]);
                            pTmpLine[i]._ResizeSegAttr(lLine);
                            Tbl_ChangeLineSegment(pTmpLine[i], (byte) 1);
                        }
                    }
                    // Only a gap is closed here (<), while the middle segments are also cut back
                    // when they overlap (!=).
                    if (pTmpLine[i]._ObjRect.right < pTmpLine[i + 1]._ObjRect.left) {
                        pTmpLine[i]._ObjRect.right = pTmpLine[i + 1]._ObjRect.left;
                        pTmpLine[i]._End.x = pTmpLine[i + 1]._ObjRect.left;
                        Tbl_DivideCells(pTmpLine[i], true); // 가로방향으로 합침
                        if (bSegLineProcess > 0) {
                            TblLine rLine = Tbl_GetRightAttachedVLine(pTmpLine[i]);
                            pTmpLine[i]._ResizeSegAttr(rLine);
                            Tbl_ChangeLineSegment(pTmpLine[i], (byte) 1);
                        }
                    }
                    // Mid
                    for (i = 1; i < numFrontPlus - 1; ++i) {
                        if (pTmpLine[i]._ObjRect.right != pTmpLine[i + 1]._ObjRect.left) {
                            pTmpLine[i]._ObjRect.right = pTmpLine[i + 1]._ObjRect.left;
                            pTmpLine[i]._End.x = pTmpLine[i + 1]._ObjRect.left;
                            Tbl_DivideCells(pTmpLine[i], true); // 가로방향으로 합침
                            if (bSegLineProcess > 0) {
                                TblLine rLine = Tbl_GetRightAttachedVLine(pTmpLine[i]);
                                pTmpLine[i]._ResizeSegAttr(rLine);
                                Tbl_ChangeLineSegment(pTmpLine[i], (byte) 1);
                            }
                        }
                    }
                    // Pos
                    if (_ObjRect.right != pTmpLine[i]._ObjRect.right) {
                        pTmpLine[i]._ObjRect.right = _ObjRect.right;
                        pTmpLine[i]._End.x = _ObjRect.right;
                        Tbl_DivideCells(pTmpLine[i], true); // 가로방향으로 합침
                        if (bSegLineProcess > 0) {
                            TblLine rLine = Tbl_GetRightAttachedVLine(pTmpLine[i]);
                            pTmpLine[i]._ResizeSegAttr(rLine);
                            Tbl_ChangeLineSegment(pTmpLine[i], (byte) 1);
                        }
                    }
                    // 합친다.
                    for (i = 0; i < numFrontPlus - 1; ++i) {
                        Tbl_JointTwoLines(pTmpLine[i], pTmpLine[i + 1], Msg);
                    }
                    pSplitLine = pTmpLine[numFrontPlus - 1];
                    Tbl_VerifyHeight(); //떨어진 가로선이 있을수 있다.?
                    Tbl_VerifyWidth(); // 오표 의 양옆이 안붙는 경우가 있을수 있다.
                }
            }
            break;    // 1개의 라인만 처리
        }
        if (pSplitLine == null) {
            return null;
        }
        // ]
        int nMinMarkTop = pSplitLine._Start.y;
        int nMaxMarkBottom = pEndLine._Start.y;
        // ] 먼저 마킹을 한다.
        TblCell pCell;
        // Marks every cell lying fully between the split line and the tail line; iMarkedChild
        // counts them. Tbl_MergeOkay reads these marks.
        for (pCell = cheader; pCell != null; pCell = pCell.fw) {
            if (pCell.pObj._ObjRect.top >= nMinMarkTop && pCell.pObj._ObjRect.bottom <= nMaxMarkBottom) {
                pCell.pObj._MarkFlag = 1;
                ++iMarkedChild;
            }
        }
        // ]
        // 3. merge information check ]
        if (Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0) == false) {
            // ] 마킹을 제거한다.
            for (pCell = cheader; pCell != null; pCell = pCell.fw) {
                pCell._UnMarking();
            }
            _MarkFlag = 2;		// 마킹제거
            iMarkedChild = 0;
            // ]
            return null; // 분리할수 없다.
        }
        // ] 분리선의 속성을 바꾸어주고 분리 Row정보를 만든다.
        if (pSplitLine._Attribute.pen_width == 0) {
            pSplitLine._Attribute = pEndLine._Attribute;
        }
        Tbl_SplitRow(rMark, Msg, false);
        // ]
        // 4. Make splited Table and delete rest table's rows ]
        if (reportInfo.splitedTbl != null) {
            Table tmpspt = (Table) reportInfo.splitedTbl;
            // TBlLine header R/W
            int vid = 0;
            pLine = tmpspt.hheader;
            while (pLine != null) {
                pLine.bId = vid++;
                pLine = pLine.fw;
            }
            vid = 0;
            pLine = tmpspt.vheader;
            while (pLine != null) {
                pLine.bId = vid++;
                pLine = pLine.fw;
            }
            if (pStartLine == null) {
                // With no upper separator, the split table is returned and this table is left as
                // it is.
                return reportInfo.splitedTbl;// 시작라인이 분리선이면 자신은 바뀔것이 없다.
            }
        }
        // ] 마킹을 제거한다.
        for (pCell = cheader; pCell != null; pCell = pCell.fw) {
            pCell._UnMarking();
        }
        _MarkFlag = 2;		// 마킹제거
        iMarkedChild = 0;
        // ]
        // ] undo formMember copy
        Table pSplited = (Table) clone();

        // ] make allocated data to null
        pSplited._pBGImage = null;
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
        if (pRndRectObj != null) {
            pSplited.pRndRectObj = (KGRndRectangle) pRndRectObj._UndoObject();
        } else {
            pSplited.pRndRectObj = null;
        }
        if (pRndRectObj60 != null) {
            pSplited.pRndRectObj60 = (KGRndRectangle60) pRndRectObj60._UndoObject();
        } else {
            pSplited.pRndRectObj60 = null;
        }
        pSplited._pNodataStr = null;
        pSplited.lpDeleteCondStr = null;
        pSplited.m_pTableId = null;
        // ]
        pSplited.cheader = null;
        // cell copy and make link
        TblCell qCell;
        TblCell qCellStart = null;
        qCell = null;
        // Copies only cells whose bottom is at or above pStartLine, keeping their list order as a
        // new doubly linked list.
        for (pCell = cheader; pCell != null; pCell = pCell.fw) {
            if (pCell.pObj != null) {
                if (pCell.pObj._ObjRect.bottom <= pStartLine._Start.y) {
                    if (qCell == null) {
                        pSplited.cheader = qCell = pCell._UndoObject();
                        qCellStart = qCell;
                        qCellStart.bw = null;
                    } else {
                        qCell.fw = pCell._UndoObject();
                        qCell.fw.bw = qCell;
                        qCell = qCell.fw;
                    }
                    pCell._UnMarking();
                    qCell._UnMarking();
                    qCell.fw = null;
                    if (qCell.pObj.lpVariable != null) {
                        qCell.pObj.lpVariable = null;	// 변수로 변환된 객체 data가 자신의 data를 가리키고 있으므로..
                    }
                }
            }
        }
        // ] 라인을 복제한다. 
        pSplited.hheader = null;
        TblLine pqLine, pqLineStart = null;
        pqLine = null;
        // Horizontal lines at or above pStartLine are copied.
        for (pLine = hheader; pLine != null; pLine = pLine.fw) {
            if (pLine._Start.y <= pStartLine._Start.y) {
                if (pqLine == null) {
                    pSplited.hheader = pqLine = (TblLine) pLine._UndoObject();
                    pqLineStart = pqLine;
                    pqLineStart.bw = null;
                } else {
                    pqLine.fw = (TblLine) pLine._UndoObject();
                    pqLine.fw.bw = pqLine;
                    pqLine = pqLine.fw;
                }
                pqLine.fw = null;
            }
        }
        // Cells still point at this table's lines. They are relinked to the copies with the same
        // bId; a cell whose bId has no match keeps its old reference.
        for (qCell = qCellStart; qCell != null; qCell = qCell.fw) {
            for (pqLine = pqLineStart; pqLine != null; pqLine = pqLine.fw) {
                if (qCell.upper.bId == pqLine.bId) {
                    qCell.upper = pqLine;
                    break;
                }
            }
            for (pqLine = pqLineStart; pqLine != null; pqLine = pqLine.fw) {
                if (qCell.lower.bId == pqLine.bId) {
                    qCell.lower = pqLine;
                    break;
                }
            }
        }
        // 세로 테두리 선을 복제한다.
        rMark = new RECT(_ObjRect);
        rMark.bottom = pStartLine._Start.y;
        pSplited.vheader = null;
        TblLine pStartVLine, pPreSplitVLine = null;
        pStartVLine = null;
        // Vertical lines that start above the new bottom are copied and clipped to it, and their
        // rectangle is updated to the clipped span.
        for (pLine = vheader; pLine != null; pLine = pLine.fw) {
            if (pLine._Start.y < rMark.bottom) {
                if (pPreSplitVLine == null) {
                    pPreSplitVLine = (TblLine) pLine._UndoObject();
                    if (pPreSplitVLine._End.y > rMark.bottom) {
                        pPreSplitVLine._End.y = rMark.bottom;
                    }
                    pSplited.vheader = pPreSplitVLine;
                    pStartVLine = pPreSplitVLine;
                    pStartVLine.bw = null;
                } else {
                    pPreSplitVLine.fw = (TblLine) pLine._UndoObject();
                    if (pPreSplitVLine.fw._End.y > rMark.bottom) {
                        pPreSplitVLine.fw._End.y = rMark.bottom;
                    }
                    pPreSplitVLine.fw.bw = pPreSplitVLine;
                    pPreSplitVLine = pPreSplitVLine.fw;
                }
                pPreSplitVLine._ObjRect.top = pPreSplitVLine._Start.y;
                pPreSplitVLine._ObjRect.bottom = pPreSplitVLine._End.y;
                pPreSplitVLine.fw = null;

            }
        }
        // This relinking must run before the renumbering below. The cells' left and right still
        // hold the original bIds, which the copies share until then.
        for (qCell = qCellStart; qCell != null; qCell = qCell.fw) {
            for (pqLine = pStartVLine; pqLine != null; pqLine = pqLine.fw) {
                if (qCell.left.bId == pqLine.bId) {
                    qCell.left = pqLine;
                    break;
                }
            }
            for (pqLine = pStartVLine; pqLine != null; pqLine = pqLine.fw) {
                if (qCell.right.bId == pqLine.bId) {
                    qCell.right = pqLine;
                    break;
                }
            }
        }
        // TBlLine vline ID R/W
        int vid = 0;
        pLine = pSplited.vheader;
        while (pLine != null) {
            pLine.bId = vid++;
            pLine = pLine.fw;
        }
        // ]
        //] 세로선 분리 방향일 경우 후처리를 한다.
        if (bSegLineProcess > 0) {
            pSplited.Tbl_ArrangeSegLineForSplitRow();
        }
        //]
        pSplited._ObjRect.bottom = pStartLine._Start.y;
        for (qCell = qCellStart; qCell != null; qCell = qCell.fw) {
            qCell.TblCell_ChangeObjRect(true);
        }
        // ]
        // 디시젼 테이블 라인을 복사 한다.
        TblLine dpLine;
        pSplited.dheader = null;
        dpLine = null;
        for (pLine = dheader; pLine != null; pLine = pLine.fw) {
            // Copies a decision line in two cases. If it has no connect, it must overlap the kept
            // band (strict bounds). If it has a connect, the connected object must overlap that
            // band.
            if ((pLine.connect != null || (pLine._End.y > rMark.top && pLine._Start.y < rMark.bottom))
                    && ((pLine.connect == null)
                    || (pLine.connect._ObjRect.bottom > rMark.top && pLine.connect._ObjRect.top < rMark.bottom))) {
                if (dpLine == null) {
                    pSplited.dheader = dpLine = (TblLine) pLine._UndoObject();
                    dpLine.bw = null;
                } else {
                    dpLine.fw = (TblLine) pLine._UndoObject();
                    dpLine.fw.bw = dpLine;
                    dpLine = dpLine.fw;
                }
                dpLine.fw = null;
                dpLine.TblLine_ChangeRectangle();
            }
        }
        // ]
        // 5. ] 양표 나머지 붙이는거
        pSplited.Tbl_PasteBottom(reportInfo.splitedTbl);
        // ]
        if (reportInfo.splitedTbl != null) {
            Table tmpspt = (Table) reportInfo.splitedTbl;
            tmpspt.cheader = null;
            tmpspt.vheader = null;
            tmpspt.hheader = null;
            tmpspt.dheader = null;
        }
        return (KObject) pSplited;
    }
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

    // Appends a copy of the given table below this one, moving its cells and lines and
    // re-linking the segment lines.
    public int Tbl_AppendRow(TMessage Msg, Table pOrgTable, int nGenGbn, boolean pPrevSeg, int nOpt) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TblLine BLine;
        TblCell BCell;
        int startVID;
        int nTemp = 0;
        TMessage tMsg = new TMessage();
        TMessage MsgStr = new TMessage();
        Table oBTable = (Table) pOrgTable._UndoObject();
        oBTable._UnMarking();
        // Mode 1 marks cells above the first line flagged with bit 1 and deletes those rows. It
        // then deletes rows below the first line flagged with bit 2. Mode 0 does the same with
        // columns, and mode 2 trims nothing.
        if (nGenGbn == 1) {
            for (BLine = oBTable.hheader; BLine != null && (BLine.F_HBLine & 1) <= 0; BLine = BLine.fw) {
            }
            for (BCell = oBTable.cheader; BLine != null && BCell != null; BCell = BCell.fw) {
                if (BCell.pObj._ObjRect.top < BLine._ObjRect.bottom) {
                    BCell.pObj._MarkFlag = 1;
                    oBTable.iMarkedChild++;
                    if (BCell.lower != null) {
                        // Marked cells that span the flagged line are stretched to their lower
                        // line's bottom before the rows are deleted.
                        BCell.pObj._ObjRect.bottom = BCell.lower._ObjRect.bottom;
                    }
                }
            }
            if (BLine != null) {
                tMsg.LParam = 1;
                tMsg.WParam = -1;
                oBTable.Tbl_DeleteRow(tMsg);
                for (BLine = oBTable.hheader; BLine != null && (BLine.F_HBLine & 2) <= 0; BLine = BLine.fw) {
                }
                if (!(BLine == null || BLine.fw == null)) {
                    for (BCell = oBTable.cheader; BCell != null; BCell = BCell.fw) {
                        if (BCell.pObj._ObjRect.top >= BLine._ObjRect.bottom) {
                            BCell.pObj._MarkFlag = 1;
                            oBTable.iMarkedChild++;
                        }
                    }
                    tMsg.LParam = 1;
                    tMsg.WParam = -1;
                    oBTable.Tbl_DeleteRow(tMsg);
                    // Assumes oBTable still has at least one cell after both deletions.
                    for (BCell = oBTable.cheader; BCell.fw != null; BCell = BCell.fw) {
                    }
                    BCell.lower.F_HBLine = 0;
                }
            }
        } else if (nGenGbn == 0) {
            for (BLine = oBTable.vheader; BLine != null && (BLine.F_HBLine & 1) <= 0; BLine = BLine.fw) {
            }
            for (BCell = oBTable.cheader; BLine != null && BCell != null; BCell = BCell.fw) {
                if (BCell.pObj._ObjRect.right <= BLine._ObjRect.right) {
                    BCell.pObj._MarkFlag = 1;
                    oBTable.iMarkedChild++;
                }
            }
            if (BLine != null) {
                tMsg.LParam = 1;
                tMsg.WParam = -1;
                oBTable.Tbl_DeleteColumn(tMsg);
                for (BLine = oBTable.vheader; BLine != null && (BLine.F_HBLine & 2) <= 0; BLine = BLine.fw) {
                }
                if (!(BLine == null || BLine.fw == null)) {
                    for (BCell = oBTable.cheader; BCell != null; BCell = BCell.fw) {
                        if (BCell.pObj._ObjRect.left >= BLine._ObjRect.right) {
                            BCell.pObj._MarkFlag = 1;
                            oBTable.iMarkedChild++;
                        }
                    }
                    tMsg.LParam = 1;
                    tMsg.WParam = -1;
                    oBTable.Tbl_DeleteColumn(tMsg);
                }
            }
        }
        TblCell lastCell;
        // This table must already hold a cell whose lower line is set; its last cell is the point
        // where the copied cells are appended.
        for (lastCell = this.cheader; lastCell.fw != null; lastCell = lastCell.fw) {
        }
        TblLine lowerHLine = lastCell.lower;
        TblLine rightVLine = this.vheader;
        while (rightVLine.fw != null) {
            rightVLine = rightVLine.fw;
        }
        TblLine lowerDLine = this.dheader;
        if (this.dheader != null) {
            lowerDLine = this.dheader;
            while (lowerDLine.fw != null) {
                lowerDLine = lowerDLine.fw;
            }
        } else {
            nTemp = 0;
            lowerDLine = null;
        }
        // These offsets move the copy so its left edge lines up with this table and its top sits
        // on this table's bottom. With this left 100 and bottom 500, and oBTable left 40 and top
        // 200, x1 is 60 and y1 is 300.
        int x1 = this._ObjRect.left - oBTable._ObjRect.left;
        int y1 = this._ObjRect.bottom - oBTable._ObjRect.top;
        int base_top = oBTable._ObjRect.bottom - oBTable._ObjRect.top;
        // The clone only holds the copied cell and line lists while they are built. Its headers
        // are nulled again before return, and the fields cleared here keep it from carrying those
        // references.
        this.reportInfo.tmpTable = (Table) clone();
        Table newTable = this.reportInfo.tmpTable;
        newTable._pBGImage = null;
        newTable.cActive = null;
        newTable.oldActive = null;
        newTable.curSumTable = 0;
        newTable.curBodyTable = 0;
        newTable.SumTable = null;
        newTable.BodyTable = null;
        newTable.curSumTable2 = 0;
        newTable.curBodyTable2 = 0;
        newTable.SumTable2 = null;
        newTable.BodyTable2 = null;
        newTable.CTCheckField = null;
        newTable.CTCheckField2 = null;
        newTable.pRndRectObj = null;
        newTable.pRndRectObj60 = null;
        newTable._pNodataStr = null;
        newTable.lpDeleteCondStr = null;
        newTable.m_pTableId = null;
        INT nPageIdx = new INT(-1);
        newTable.cheader = null;
        TblCell tempCCell = null;
        boolean bReMakePrevSegment = false;
        if (pPrevSeg) {
            // Previous-insert merging is dropped when it started on an earlier page and oBTable
            // already passes the printable right edge (SelHBLine 0) or bottom edge. PageRect minus
            // PageMargin gives that edge.
            if (!this.reportInfo.isEmptyCell && oBTable._PrevInsert > 0 && oBTable.m_PrevInsPage >= 0 && oBTable.m_PrevInsPage < this.documentInfo._CurPage) {
                if (this.SelHBLine == 0) {
                    if (oBTable._ObjRect.right > this.documentInfo.PageRect.right - this.documentInfo.PageMargin.right) {
                        bReMakePrevSegment = true;
                    }
                } else if (oBTable._ObjRect.bottom > this.documentInfo.PageRect.bottom - this.documentInfo.PageMargin.bottom) {
                    bReMakePrevSegment = true;
                }
            }
        }
        for (BCell = oBTable.cheader; BCell != null; BCell = BCell.fw) {
            BCell._UnMarking();
            if (tempCCell == null) {
                tempCCell = newTable.cheader = BCell._UndoObject();
                tempCCell.bw = null;
            } else {
                tempCCell.fw = BCell._UndoObject();
                tempCCell.fw.bw = tempCCell;
                tempCCell = tempCCell.fw;
            }
            tempCCell.fw = null;
            if (nGenGbn == 2) {
                tempCCell.F_HBCell = 5;
            }
            // Cells whose pObj._Name is one of these codes are copied as they are. All others are
            // treated as HTE_Frame and get their values processed.
            if (!(tempCCell.pObj._Name == 23 || tempCCell.pObj._Name == 49 || tempCCell.pObj._Name == 28 || tempCCell.pObj._Name == 29 || tempCCell.pObj._Name == 45 || tempCCell.pObj._Name == 44 || tempCCell.pObj._Name == 46 || tempCCell.pObj._Name == 47)) {
                HTE_Frame newCell = (HTE_Frame) tempCCell.pObj;
                if (newCell._Hyperlink != null && this.DelEmptyHyperLink == 3) {
                    newCell._Hyperlink = null;
                }
                if (pPrevSeg && !this.reportInfo.isEmptyCell && oBTable._PrevInsert > 0 && !bReMakePrevSegment && newCell._Value._SQLType != 0) {
                    TblCell pFCell;
                    if (oBTable.m_PrevInsPage < 0 || oBTable.m_PrevInsPage >= this.documentInfo._CurPage) {
                        // Look for the matching cell in the rows already in this table
                        for (pFCell = lastCell; nPageIdx.i == -1 && pFCell != null; pFCell = pFCell.bw) {
                            if (pFCell.pObj._ObjRect.left == tempCCell.pObj._ObjRect.left && pFCell.pObj._ObjRect.right == tempCCell.pObj._ObjRect.right && pFCell.cellid == tempCCell.cellid) {
                                // For SQLType 100 the whole value object moves to the earlier
                                // cell. The copied cell is set to type 1 and reset, so the value
                                // shows once.
                                if (newCell._Value._SQLType == 100) {
                                    HTE_Frame prevObject = (HTE_Frame) pFCell.pObj;
                                    prevObject._Value = newCell._Value.clone();
                                    prevObject._LoadBitmpFlag = newCell._LoadBitmpFlag;
                                    newCell._Value._SQLType = 1;
                                    newCell._Value.Reset();
                                    break;
                                }
                                newCell._ExeMsg(1106, MsgStr);
                                String strTemp = MsgStr.SLParam;
                                HTE_Frame mPObj = (HTE_Frame) pFCell.pObj;
                                mPObj._SetString(strTemp, 1, 1, false);
                                mPObj.m_XlsDateTime = newCell.m_XlsDateTime.clone();
                                newCell._SetString("", 1, 1, false);
                                if (((HTE_Frame) BCell.pObj)._Value._exec != null) {
                                    mPObj._ExecCommand(((HTE_Frame) BCell.pObj)._Value._exec);
                                    if (mPObj._Value._exec != null) {
                                        mPObj._Value._exec = null;
                                    }
                                }
                                if (!(mPObj._Hyperlink == null || newCell._Hyperlink == null)) {
                                    mPObj._Hyperlink = newCell._Hyperlink._UndoObject();
                                    mPObj._SetHLinkTextAttr(1);
                                    newCell._Hyperlink.m_szTarget = null;
                                }
                                if (pFCell.bMergeFlag > 0) {
                                    MergeCellFromPrevInsert(pFCell, strTemp, 0, true);
                                }
                                break;
                            }
                        }
                    } else {
                        pFCell = null;
                        nPageIdx.i = oBTable.m_PrevInsPage;
                    }
                    // No matching cell was found, or the previous insert lies on an earlier page.
                    // The text goes to _SetDataPrevSumField with nPageIdx, which is -1 or that
                    // earlier page, and the copied cell is blanked.
                    if (pFCell == null) {
                        newCell._ExeMsg(1106, MsgStr);
                        this.reportGenerator._SetDataPrevSumField(tempCCell.cellid, MsgStr.SLParam, newCell, nPageIdx, BCell, (byte) 1);
                        newCell._SetString("", 1, 1, false);
                    }
                }
                if (!this.reportInfo.isEmptyCell && ((HTE_Frame) BCell.pObj)._Value._exec != null) {
                    if (this.DelEmptyHyperLink == 3) {
                        newCell._Value.Reset();
                    } else if ((nOpt & 2) == 0) {
                        newCell._ExecCommand(((HTE_Frame) BCell.pObj)._Value._exec);
                    }
                }
                if (newCell._Value._SQLType != 100) {
                    // The copy's value is cleared unless it is SQLType 100, or it has an exec and
                    // nOpt bit 1 is not set.
                    if (newCell._Value._exec == null || (nOpt & 1) > 0) {
                        newCell._Value._str = null;
                        newCell._Value.Reset();
                    }
                }
                // The source's SQLType 100 value is reset after the copy has taken it, so it is
                // not used twice.
                if (((HTE_Frame) BCell.pObj)._Value._SQLType == 100) {
                    ((HTE_Frame) BCell.pObj)._Value.Reset();
                }
                if ((nGenGbn == 0 || this.reportInfo.isEmptyCell) && (oBTable.SelHBLine == 0 || this.reportInfo.isEmptyCell)) {
                    newCell._SetString("", 1, 1, false);
                    // After blanking, lpBackupStr, when present, becomes the cell's text.
                    if (newCell.lpBackupStr != null) {
                        newCell._SetString(newCell.lpBackupStr, 1, 1, false);
                    }
                }
            }
        }
        // New line ids continue after the highest existing ids. A bottom line with bId 7 gives
        // copied horizontal lines 8, 9 and onward. Vertical ids follow rightVLine.bId, and
        // diagonal ids follow the last diagonal line, or start at 0 when there is none.
        startVID = lowerHLine.bId + 1;
        int tempSVID = rightVLine.bId + 1;
        if (lowerDLine != null) {
            nTemp = lowerDLine.bId + 1;
        }
        newTable.hheader = null;
        TblLine tempCLine = null;
        TblLine oLine = oBTable.hheader;
        // The first horizontal line of the appended table merges into the current bottom line
        if ((lowerHLine.F_HBLine & 2) > 0 && (oLine.F_HBLine & 2) > 0
                || (lowerHLine.F_HBLine & 1) == 0 && (lowerHLine.F_HBLine & 2) == 0 && (lowerHLine.F_HBLine & 4) == 0) {
            lowerHLine._Attribute = oLine._Attribute;
            lowerHLine.Copy_UpSegAttr(oLine);
        }
        if ((lowerHLine.F_HBLine & 1) == 0) {
            lowerHLine._AttributeDown = oLine._AttributeDown;
            lowerHLine.Copy_DownSegAttr(oLine);
        }
        lowerHLine._LineCheck = 1;
        for (BCell = newTable.cheader; BCell != null; BCell = BCell.fw) {
            if (BCell.upper == oLine) {
                BCell.upper = lowerHLine;
            } else if (BCell.lower == oLine) {
                BCell.lower = lowerHLine;
            }
        }
        // Copying starts after the first line because that line has been replaced by lowerHLine.
        // oBTable needs at least two horizontal lines, or newTable.hheader stays null and the
        // splice below fails.
        for (oLine = oLine.fw; oLine != null; oLine = oLine.fw) {
            if (tempCLine == null) {
                tempCLine = newTable.hheader = (TblLine) oLine._UndoObject();
                tempCLine.bw = null;
            } else {
                tempCLine.fw = (TblLine) oLine._UndoObject();
                tempCLine.fw.bw = tempCLine;
                tempCLine = tempCLine.fw;
            }
            tempCLine.bId = startVID;
            startVID++;
            tempCLine._Start.x += x1;
            tempCLine._End.x += x1;
            tempCLine._Start.y += y1;
            tempCLine._End.y += y1;
            tempCLine._ObjRect.top += y1;
            tempCLine._ObjRect.bottom += y1;
            tempCLine._ObjRect.left += x1;
            tempCLine._ObjRect.right += x1;
            tempCLine.fw = null;
            for (BCell = newTable.cheader; BCell != null; BCell = BCell.fw) {
                if (BCell.upper == oLine) {
                    BCell.upper = tempCLine;
                } else if (BCell.lower == oLine) {
                    BCell.lower = tempCLine;
                }
            }
        }
        lowerHLine.fw = newTable.hheader;
        newTable.hheader.bw = lowerHLine;
        newTable.hheader = lowerHLine;
        // Lines at or beyond the ends of the bottom line are the outer ones; they grow by the
        // appended height. With oBTable top 200 and bottom 260, base_top is 60, so each such
        // line's end and rect bottom move down 60.
        for (TblLine oLine2 = this.vheader; oLine2 != null; oLine2 = oLine2.fw) {
            if (oLine2._Start.x <= lowerHLine._Start.x || oLine2._Start.x >= lowerHLine._End.x) {
                oLine2._End.y += base_top;
                oLine2._ObjRect.bottom += base_top;
            }
        }
        newTable.vheader = null;
        tempCLine = null;
        // The first and last vertical lines map onto this table's outer lines
        BLine = oBTable.vheader;
        for (BCell = newTable.cheader; BCell != null; BCell = BCell.fw) {
            if (BCell.left == BLine) {
                BCell.left = this.vheader;
            } else if (BCell.right == BLine) {
                BCell.right = this.vheader;
            }
        }
        newTable.Tbl_ChangeSegLine(BLine, this.vheader, true);
        this.vheader.AddSegAttr(BLine, 1);
        BLine = BLine.fw;
        while (BLine.fw != null) {
            if (tempCLine == null) {
                tempCLine = newTable.vheader = (TblLine) BLine._UndoObject();
                tempCLine.bw = null;
            } else {
                tempCLine.fw = (TblLine) BLine._UndoObject();
                tempCLine.fw.bw = tempCLine;
                tempCLine = tempCLine.fw;
            }
            tempCLine.bId = tempSVID;
            tempSVID++;
            tempCLine._Start.y += y1;
            tempCLine._End.y += y1;
            tempCLine._Start.x += x1;
            tempCLine._End.x += x1;
            tempCLine._ObjRect.top += y1;
            tempCLine._ObjRect.bottom += y1;
            tempCLine._ObjRect.left += x1;
            tempCLine._ObjRect.right += x1;
            tempCLine.fw = null;
            for (BCell = newTable.cheader; BCell != null; BCell = BCell.fw) {
                if (BCell.left == BLine) {
                    BCell.left = tempCLine;
                } else if (BCell.right == BLine) {
                    BCell.right = tempCLine;
                }
            }
            newTable.Tbl_ChangeSegLine(BLine, tempCLine, true);
            BLine = BLine.fw;
        }
        newTable.Tbl_ChangeSegLine(BLine, rightVLine, true);
        rightVLine.AddSegAttr(BLine, 1);
        // With segment processing on, segment references to oBTable's horizontal lines are
        // switched to their copies in pairs, walking both lists together.
        if (this.bSegLineProcess > 0) {
            TblLine orgHLine = oBTable.hheader;
            TblLine newHLine = newTable.hheader;
            while (orgHLine != null && newHLine != null) {
                this.vheader._ChangeSegLine(orgHLine, newHLine);
                newTable.Tbl_ChangeSegLine(orgHLine, newHLine, true);
                rightVLine._ChangeSegLine(orgHLine, newHLine);
                orgHLine = orgHLine.fw;
                newHLine = newHLine.fw;
            }
        }
        for (BCell = newTable.cheader; BCell != null; BCell = BCell.fw) {
            if (BCell.left == BLine) {
                BCell.left = rightVLine;
            } else if (BCell.right == BLine) {
                BCell.right = rightVLine;
            }
        }
        for (BCell = newTable.cheader; BCell != null; BCell = BCell.fw) {
            BCell.TblCell_ChangeObjRect(true);
        }
        newTable.hheader = null;
        // The copied cells are joined onto the end of this table's cell list.
        newTable.cheader.bw = lastCell;
        lastCell.fw = newTable.cheader;
        if (newTable.vheader != null) {
            Tbl_ResortVLines(newTable, Msg, true, false);
            newTable.vheader = null;
        }
        Tbl_VerifyUpSegLine(lowerHLine, 1);
        if (this.bSegLineProcess > 0) {
            this.vheader._ArrangeSegAttr();
            rightVLine._ArrangeSegAttr();
        }
        newTable.cheader = null;
        newTable.dheader = null;
        tempCLine = null;
        for (TblLine oLine3 = oBTable.dheader; oLine3 != null; oLine3 = oLine3.fw) {
            if (tempCLine == null) {
                tempCLine = newTable.dheader = (TblLine) oLine3._UndoObject();
                tempCLine.bw = null;
            } else {
                tempCLine.fw = (TblLine) oLine3._UndoObject();
                tempCLine.fw.bw = tempCLine;
                tempCLine = tempCLine.fw;
            }
            tempCLine.bId = nTemp;
            nTemp++;
            tempCLine.fw = null;
            // Diagonal lines move by the same x1 and y1 offsets as the other lines.
            tempCLine.TblLine_MoveLine(x1, y1);
        }
        if (newTable.dheader != null) {
            tempCLine = newTable.dheader;
            if (lowerDLine != null) {
                lowerDLine.fw = tempCLine;
                tempCLine.bw = lowerDLine;
            } else {
                this.dheader = tempCLine;
            }
            newTable.dheader = null;
        }
        Tbl_ChangeRectangle();
        Tbl_VerifySegment();
        // Marks are cleared on this table so later marking starts from zero. The method always
        // returns 1.
        this.iMarkedChild = 0;
        this._MarkFlag = 0;
        return 1;
    }

    // 테이블을 여과한개 Page에 모두 그릴수 없으때 분리

	/**
	 * Attaches a copy of BTable2 (STable) to the right edge of this table. This table's right
	 * vertical line and its top and bottom horizontal lines become the shared borders. Always
	 * returns 1.
	 */
	public int Tbl_AppendColumn(TMessage Msg, Table BTable2, int flag,
			boolean prevflag, int execOpt) throws IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception

	// 이 테이블 뒤에 Object BTable2를 첨부한다. SelHBLine가 0인 경우는 수직을 분리한다.
	{
		int hid, vid, did;
		TblLine hline, vline, dline, hor, ver, dec;
		TblLine dtmp, vtmp, hlast, vlast, dlast, htmp;
		TblCell cell, scell, clast, ctmp;
		TblLine vv;
		TMessage tMsg = new TMessage();
		TMessage MsgStr = new TMessage();
		int dx, dy, my;
		POINT pt;
		did = 0;
		Table STable = (Table) BTable2._UndoObject();
		STable._UnMarking();

		// flag 1 deletes the columns up to the first line with F_HBLine bit 1 and those right of
		// the first line with bit 2, then clears the last line's flags. flag 0 does the same with
		// rows.
		if (flag == 1)
		{
			for (vline = STable.vheader; vline != null
					&& (vline.F_HBLine & 1) <= 0; vline = vline.fw)
				;

			for (cell = STable.cheader; vline != null && cell != null; cell = cell.fw)
				if (cell.pObj._ObjRect.right <= vline._ObjRect.right) {
					cell.pObj._MarkFlag = 1;
					STable.iMarkedChild++;
				}

			if (vline != null) {
				tMsg.LParam = 1;
				tMsg.WParam = -1;
				STable.Tbl_DeleteColumn(tMsg);

				for (vline = STable.vheader; vline != null
						&& (vline.F_HBLine & 2) <= 0; vline = vline.fw)
					;

				if (vline != null && vline.fw != null) {
					for (cell = STable.cheader; cell != null; cell = cell.fw)
						if (cell.pObj._ObjRect.left >= vline._ObjRect.right) {
							cell.pObj._MarkFlag = 1;
							STable.iMarkedChild++;
						}

					tMsg.LParam = 1;
					tMsg.WParam = -1;
					STable.Tbl_DeleteColumn(tMsg);

					for (vline = STable.vheader; vline.fw != null; vline = vline.fw)
						;

					vline.F_HBLine = 0;
				}
			}
		} else if (flag == 0)
		{
			for (hline = STable.hheader; hline != null
					&& (hline.F_HBLine & 1) <= 0; hline = hline.fw)
				;

			for (cell = STable.cheader; hline != null && cell != null; cell = cell.fw)
				if (cell.pObj._ObjRect.top < hline._ObjRect.bottom) {
					cell.pObj._MarkFlag = 1;
					STable.iMarkedChild++;
					if (cell.lower != null)
						cell.pObj._ObjRect.bottom = cell.lower._ObjRect.bottom;
				}

			if (hline != null) {
				tMsg.LParam = 1;
				tMsg.WParam = -1;
				STable.Tbl_DeleteRow(tMsg);

				for (hline = STable.hheader; hline != null
						&& (hline.F_HBLine & 2) <= 0; hline = hline.fw)
					;

				if (hline != null && hline.fw != null) {
					for (cell = STable.cheader; cell != null; cell = cell.fw)
						if (cell.pObj._ObjRect.top >= hline._ObjRect.bottom) {
							cell.pObj._MarkFlag = 1;
							STable.iMarkedChild++;
						}

					tMsg.LParam = 1;
					tMsg.WParam = -1;
					STable.Tbl_DeleteRow(tMsg);

					for (cell = STable.cheader; cell.fw != null; cell = cell.fw)
						;

					// hlast is the lower line of the last remaining cell, and its flags are
					// cleared.
					hlast = cell.lower;
					hlast.F_HBLine = 0;
				}
			}
		}

		for (clast = cheader; clast.fw != null; clast = clast.fw)
			;
		hlast = clast.lower;

		for (vline = vheader; vline.fw != null; vline = vline.fw)
			;
		vlast = vline;

		if (dheader != null)
			for (dec = dheader; dec.fw != null; dec = dec.fw)
				;
		else {
			did = 0;
			dec = null;
		}
		dlast = dec;

		// A single-cell STable is first stretched to this table's height so that dy lines up both
		// edges. For example, heights 100 and 80 move its line by 20.
		if ((_ObjRect.bottom - _ObjRect.top) != (STable._ObjRect.bottom - STable._ObjRect.top)
				&& STable.cheader.fw == null) {
			pt = new POINT();
			pt.x = STable._ObjRect.bottom;
			pt.y = (_ObjRect.bottom - _ObjRect.top)
					- (STable._ObjRect.bottom - STable._ObjRect.top);
			STable.Tbl_MoveHLine(pt, 0);
		}

		// dx puts STable's left edge on this table's right edge, and dy lines up the bottoms. For
		// example, a right edge of 500 and an STable left of 40 give dx 460. my is STable's width
		// and is used to stretch this table's outer horizontal lines.
		dx = _ObjRect.right - STable._ObjRect.left;
		dy = _ObjRect.bottom - STable._ObjRect.bottom;
		my = STable._ObjRect.right - STable._ObjRect.left;
		// The clone only holds the copied cells and lines. Its references to sum tables, body
		// tables and other objects are cleared so the holder does not point at this table's ones.
		reportInfo.tmpTable = (Table) clone();
		Table pSplited = reportInfo.tmpTable;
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
		pSplited.pRndRectObj = null;
		pSplited.pRndRectObj60 = null;
		pSplited._pNodataStr = null;
		pSplited.lpDeleteCondStr = null;
		pSplited.m_pTableId = null;
		INT findpage = new INT(-1);
		pSplited.cheader = null;
		scell = null;
		boolean PrevReMakeflag = false;

		// 테이블이 페이지 범위를 벗어나는지 검사한다.
		if (prevflag && !reportInfo.isEmptyCell) {
			if ((STable._PrevInsert > 0) && (STable.m_PrevInsPage >= 0)
					&& (STable.m_PrevInsPage < documentInfo._CurPage)) {
				if (SelHBLine == 0) {
					if (STable._ObjRect.right > (documentInfo.PageRect.right - documentInfo.PageMargin.right))
						PrevReMakeflag = true;
				} else {
					if (STable._ObjRect.bottom > (documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom))
						PrevReMakeflag = true;
				}
			}
		}

		for (cell = STable.cheader; cell != null; cell = cell.fw) {
			cell._UnMarking();

			if (scell == null) {
				pSplited.cheader = scell = cell._UndoObject();
				scell.bw = null;
			} else {
				ctmp = cell._UndoObject();
				scell.fw = ctmp;
				ctmp.bw = scell;
				scell = scell.fw;
			}
			scell.fw = null;
			if (flag == 2) {
				scell.F_HBCell = 5;
			}
			if (scell.pObj._Name == 23 || scell.pObj._Name == 49
					|| scell.pObj._Name == 29)
				;
			else {
				HTE_Frame pTmp = (HTE_Frame) scell.pObj;
				if (prevflag && !reportInfo.isEmptyCell) {
					if ((STable._PrevInsert > 0) && (!PrevReMakeflag)) {
						if (pTmp._Value._SQLType != 0) {
							if ((STable.m_PrevInsPage < 0)
									|| (STable.m_PrevInsPage >= documentInfo._CurPage)) {
								// 값을 넣을 대상(위치와 cellid가 같은 셀)을 찾는다.
								for (ctmp = clast; (findpage.i == -1)
										&& (ctmp != null); ctmp = ctmp.bw) {
									if ((ctmp.pObj._ObjRect.top == scell.pObj._ObjRect.top)
											&& (ctmp.pObj._ObjRect.bottom == scell.pObj._ObjRect.bottom)
											&& (ctmp.cellid == scell.cellid)) {

										// 필드를 이동한다.
										if (pTmp._Value._SQLType == 100) {
											HTE_Frame pTmpPrev = (HTE_Frame) ctmp.pObj;
											pTmpPrev._Value = pTmp._Value
													.clone();
											pTmpPrev._LoadBitmpFlag = pTmp._LoadBitmpFlag;
											pTmp._Value._SQLType = 1;

											pTmp._Value.Reset();
											break;
										} else {
											// TextVal을 가져온다.
											pTmp._ExeMsg(1106, MsgStr);
											String pData = MsgStr.SLParam;
											HTE_Frame pTmpPrev = (HTE_Frame) ctmp.pObj;
											pTmpPrev._SetString(pData, 1, 1,
													false);
											pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime
													.clone();
											pTmp._SetString("", 1, 1, false);

											// 실행문을 연결한다.
											if (((HTE_Frame) cell.pObj)._Value._exec != null) {
												pTmpPrev
														._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
												// 분할시 이전 페이지의 Arg를 실행한다.
												if (pTmpPrev._Value._exec != null)
													pTmpPrev._Value._exec = null;
											}

											if (pTmpPrev._Hyperlink != null
													&& pTmp._Hyperlink != null) {
												pTmpPrev._Hyperlink = pTmp._Hyperlink
														._UndoObject();
												pTmpPrev._SetHLinkTextAttr(1);
												pTmp._Hyperlink.m_szTarget = null;
											}

											// 만일 병합 db이면 함수를 처리 translator를
											// 처리한다.
											if (ctmp.bMergeFlag > 0) { // 병합 db
												// 이면
												// Arg를
												// 찾는다.
												MergeCellFromPrevInsert(ctmp,
														pData, 1, true);
											}
											break;
										}
									}
								}
							} else {
								// When the earlier insert page is before the current page, the
								// value is handed over with that page number instead of to a cell
								// of this table.
								ctmp = null;
								findpage.i = STable.m_PrevInsPage;
							}

							// 이전 page에 정보가 없으면 새로 만든다.
							if (ctmp == null) {
								// 계산식을 만든다.
								// TextVal을 가져온다.
								pTmp._ExeMsg(1106, MsgStr);
								String pData = MsgStr.SLParam;

								reportGenerator._SetDataPrevSumField(scell.cellid, pData, pTmp, findpage, cell,
										(byte) 0);
								pTmp._SetString("", 1, 1, false);
							}
						}
					}
				}

				// 실행문을 처리한다.
				if (!reportInfo.isEmptyCell)
					if (((HTE_Frame) cell.pObj)._Value._exec != null) {
						if (DelEmptyHyperLink == 3)
							pTmp._Value.Reset();
						else if ((execOpt & 2) == 0)
							pTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
					}

				// 값을 지운다.
				if (pTmp._Value._SQLType != 100
						&& (pTmp._Value._exec == null || (execOpt & 1) > 0)) {
					pTmp._Value._str = null;
					pTmp._Value.Reset();
				}

				if (((HTE_Frame) cell.pObj)._Value._SQLType == 100) {
					((HTE_Frame) cell.pObj)._Value.Reset();
				}

				// hyperlink를 모두 지운다.
				if (pTmp._Hyperlink != null && DelEmptyHyperLink == 3)
					pTmp._Hyperlink = null;

				if (reportInfo.isEmptyCell)
					pTmp._SetString("", 1, 1, false);
			}
		}

		// New ids continue after this table's last ids, so copied lines get bIds not already used
		// here.
		hid = hlast.bId + 1;
		vid = vlast.bId + 1;
		if (dlast != null)
			did = dlast.bId + 1;
		pSplited.vheader = null;
		vline = null;

		// cell->left, cell->right를 복사한다.
		// 첫번째 Line에서는
		ver = STable.vheader;
		// 뒤에 따라붙을 Line이 있는 상태더라도,
		if ((vlast.F_HBLine & 2) > 0 && (ver.F_HBLine & 2) > 0
		// Right value를 가지고 있는 상태라면,
				|| ((vlast.F_HBLine & 1) == 0)
				&& (vlast.F_HBLine & 2) == 0
				&& (vlast.F_HBLine & 4) == 0)
		// 아니면 ,아무것도 할당 받지 않은 상태라면,Attr를 공유한다.
		{
			vlast._Attribute = ver._Attribute;
			vlast.Copy_UpSegAttr(ver);
		}
		vlast._AttributeDown = ver._AttributeDown;
		vlast.Copy_DownSegAttr(ver);
		vlast._LineCheck = 1;

		for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
			if ((cell.left) == ver)
				cell.left = vlast;
			else if ((cell.right) == ver)
				cell.right = vlast;
		}

		for (ver = ver.fw; ver != null; ver = ver.fw) {
			if (vline == null) {
				pSplited.vheader = vline = vtmp = (TblLine) ver._UndoObject();
				vline.bw = null;
			} else {
				vtmp = (TblLine) ver._UndoObject();
				vline.fw = vtmp;
				vtmp.bw = vline;
				vline = vline.fw;
			}

			vtmp.bId = vid++;
			vtmp._Start.x = vtmp._Start.x + dx;
			vtmp._End.x = vtmp._End.x + dx;
			vtmp._Start.y = vtmp._Start.y + dy;
			vtmp._End.y = vtmp._End.y + dy;
			vtmp._ObjRect.left += dx;
			vtmp._ObjRect.right += dx;
			vtmp._ObjRect.top += dy;
			vtmp._ObjRect.bottom += dy;
			vline.fw = null;

			for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
				if ((cell.left) == ver)
					cell.left = vtmp;
				else if ((cell.right) == ver)
					cell.right = vtmp;
			}
		}
		// STable needs at least two vertical lines here. The copies are chained after vlast, and
		// the holder's head becomes vlast so that the segline pass walks both lists in step.
		vtmp = pSplited.vheader;
		vlast.fw = vtmp;
		vtmp.bw = vlast;
		pSplited.vheader = vlast;

		// 붙인 열 범위 밖의 수평선을 오른쪽으로 늘린다.
		for (hor = hheader; hor != null; hor = hor.fw) {
			// Only lines at or outside vlast's vertical span, meaning the top and bottom borders,
			// are stretched by my. Inner rows of this table still end at vlast.
			if (hor._Start.y <= vlast._Start.y
					|| hor._Start.y >= vlast._End.y) {
				hor._End.x = hor._End.x + my;
				hor._ObjRect.right += my;
			}
		}

		pSplited.hheader = null;
		hline = null;
		// STable's first horizontal line maps to hheader and its last to hlast. Only the lines in
		// between are copied, so STable needs at least two horizontal lines.
		hor = STable.hheader;

		for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
			if ((cell.upper) == hor)
				cell.upper = hheader;
			else if ((cell.lower) == hor)
				cell.lower = hheader;
		}

		pSplited.Tbl_ChangeSegLine(hor, hheader, true);

		// Copy Segline Data
		hheader.AddSegAttr(hor, 1);

		// The loop stops before the last line and leaves hor on it for the hlast mapping after the
		// loop.
		for (hor = hor.fw; hor.fw != null; hor = hor.fw) {
			if (hline == null) {
				pSplited.hheader = hline = htmp = (TblLine) hor._UndoObject();
				hline.bw = null;
			} else {
				htmp = (TblLine) hor._UndoObject();
				hline.fw = htmp;
				htmp.bw = hline;
				hline = hline.fw;
			}

			htmp.bId = hid++;
			htmp._Start.x = htmp._Start.x + dx;
			htmp._End.x = htmp._End.x + dx;
			htmp._Start.y = htmp._Start.y + dy;
			htmp._End.y = htmp._End.y + dy;
			htmp._ObjRect.top += dy;
			htmp._ObjRect.bottom += dy;
			htmp._ObjRect.left += dx;
			htmp._ObjRect.right += dx;
			hline.fw = null;
			for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
				if ((cell.upper) == hor)
					cell.upper = htmp;
				else if ((cell.lower) == hor)
					cell.lower = htmp;
			}

			pSplited.Tbl_ChangeSegLine(hor, hline, true);
		}
		pSplited.Tbl_ChangeSegLine(hor, hlast, true);
		hlast.AddSegAttr(hor, 1);

		if (bSegLineProcess > 0) {
			vv = STable.vheader;
			TblLine spvv = pSplited.vheader;

			while (vv != null && spvv != null) {
				// segline를 정리한다.
				hheader._ChangeSegLine(vv, spvv);
				pSplited.Tbl_ChangeSegLine(vv, spvv, true);
				hlast._ChangeSegLine(vv, spvv);
				vv = vv.fw;
				spvv = spvv.fw;
			}
		}

		for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
			if ((cell.upper) == hor)
				cell.upper = hlast;
			else if ((cell.lower) == hor)
				cell.lower = hlast;
		}

		for (cell = pSplited.cheader; cell != null; cell = cell.fw) {
			// Cell의 pitem의 Object position 변화
			cell.TblCell_ChangeObjRect(true);
		}

		// The copied vertical lines are now reached through vlast.fw, so the holder drops its
		// head. The middle horizontal lines are merged in by Tbl_ResortHLines.
		pSplited.vheader = null;

		if (pSplited.hheader != null) {
			Tbl_ResortHLines(pSplited);
			pSplited.hheader = null;
		}

		// Copied cells are appended after this table's last cell, and Tbl_ResortCells orders them
		// afterwards.
		pSplited.cheader.bw = clast;
		clast.fw = pSplited.cheader;
		pSplited.dheader = null;
		dline = null;

		for (dec = STable.dheader; dec != null; dec = dec.fw) {
			if (dline == null) {
				pSplited.dheader = dline = dtmp = (TblLine) dec._UndoObject();
				dline.bw = null;
			} else {
				dtmp = (TblLine) dec._UndoObject();
				dline.fw = dtmp;
				dtmp.bw = dline;
				dline = dline.fw;
			}
			dtmp.bId = did++;
			dline.fw = null;
			dtmp.TblLine_MoveLine(dx, dy);
		}

		if (pSplited.dheader != null) {
			dtmp = pSplited.dheader;
			if (dlast != null) {
				dlast.fw = dtmp;
				dtmp.bw = dlast;
			} else
				dheader = dtmp;
			pSplited.dheader = null;
		}

		Tbl_ResortCells();
		pSplited.cheader = null;
		Tbl_VerifyUpSegLine(vlast, 0);

		if (bSegLineProcess > 0) {
			hheader._ArrangeSegAttr();
			hlast._ArrangeSegAttr();
		}

		Tbl_ChangeRectangle();
		iMarkedChild = 0;
		_MarkFlag = 0;
		return 1;
	}

	/**
	 * Marks every cell whose object overlaps rect. A table _MarkFlag of 2 resets the table's mark
	 * and count first.
	 */
	public void MarkCellFromRect(RECT rect)

	// obj가 rc와 겹친것은 gray처리한다.
	{
		RECT rDest = new RECT();
		TblCell cell;

		if (_MarkFlag == 2) {
			_MarkFlag = 0;
			iMarkedChild = 0;
		}

		for (cell = cheader; cell != null; cell = cell.fw)
			if (dc._IntersectRect(rDest, rect, cell.pObj._ObjRect) > 0) {
				cell.pObj._MarkFlag = 1;
				iMarkedChild++;
			}
	}

	/**
	 * Compares by reference against each cell's object.
	 */
	public boolean IsYourChild(KObject pObj)

	// pObj가 나의 자식인가를 판단한다.
	{
		TblCell cell;

		for (cell = cheader; cell != null; cell = cell.fw)
			if (cell.pObj == pObj)
				return true;

		return false;
	}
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
	for (hline = hheader; hline != null; hline = hline.fw)
	{	if (banbokflag)
		j = 1;
		else j = 0;
		for (; j < 2; j++)	{
		hline.Set_UpDownSegAttr(j);
		for (i = 0; i < hline.nSegAttr; i++)		{
			for (vline = vheader; vline != null; vline = vline.fw)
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

			for (vline = vheader; vline != null; vline = vline.fw)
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
	for (clast = cheader; clast.fw != null; clast = clast.fw)
	{ }
	// Requires cheader to be non-null, because the walk above dereferences it. The lower line of
	// the final cell serves as the bottom boundary for trimming segments.
	hlast = clast.lower;	// The Last Horizontal Line

	for (vline = vheader; vline != null; vline = vline.fw)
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
						for (hline = hheader; hline != null; hline = hline.fw)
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
						for (hline = hheader; hline != null; hline = hline.fw)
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
	for (vline = vheader; vline != null; vline = vline.fw)
	{

		if (banbokflag)
		j = 1;
		else j = 0;
		for (; j < 2; j++)	{
		vline.Set_UpDownSegAttr(j);
		for (i = 0; i < vline.nSegAttr; i++)		{
			for (hline = hheader; hline != null; hline = hline.fw)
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

			for (hline = hheader; hline != null; hline = hline.fw)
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
	for (vlast = vheader; vlast.fw != null; vlast = vlast.fw)
	{ }

	for (hline = hheader; hline != null; hline = hline.fw)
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
						for (vline = vheader; vline != null; vline = vline.fw)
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
						for (vline = vheader; vline != null; vline = vline.fw)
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
			cell = Splited.cheader;
			for (nCount = 0; cell != null; cell = cell.fw)
				nCount++;

			pSplit = new TblCell[nCount];
			pTemp = new KObject[nCount];
			cell = Splited.cheader;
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
			for (cell = cheader; (cell != null)&&(i < nCount);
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
									cell2,
									cell,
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
		for (lmhor = hheader.fw; lmhor != null;
				lmhor = lmhor.fw)
		{
			if (lmhor.F_HBLine == 1)
			{
				hy = lmhor._Start.y;
				break;
			}	}

		for (lmhor = hheader.fw; lmhor != null;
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

				Tbl_MoveHLineAtDynamic(lmhor, (TblLine) lmhor._Duplicate);
				if (bMarked)
					lmhor._MarkFlag = 1;
				else
					lmhor._Duplicate = null;

				//	바뀌어진 Horizontal Line이 Cell에 영향을 줄 수 있으므로
				//	해당 Cell의 관리 영역을 update시킨다.
				for (cell = cheader; cell != null;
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

		for (lmhor = hheader; lmhor != null;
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

			Tbl_MoveHLineAtDynamic(lmhor, (TblLine) lmhor._Duplicate);
			if (bMarked)
				lmhor._MarkFlag = 1;
			else
				lmhor._Duplicate = null;

			//	바뀌어진 Horizontal Line이 Cell에 영향을 줄 수 있으므로
			//	해당 Cell의 관리 영역을 update시킨다.
			for (cell = cheader; cell != null;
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

    /*
     * Row and column append for tables held as fw/bw-linked lists of cells (cheader), horizontal lines
     * (hheader), vertical lines (vheader) and extra lines (dheader).
     */

	/**
	 * Appends BTable2's rows below this table. BTable2's top edge merges into this table's bottom
	 * line, and its left and right edges merge into the outer vertical lines. All other lines and
	 * cells are copied, shifted and linked in. BTable2 needs at least one cell and at least two
	 * horizontal and two vertical lines. Always returns 1.
	 */
	public  int Tbl_AppendRow2(Table BTable2) throws java.io.IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

		TMessage Msg = new TMessage();
		TblCell clast, cell, ctmp, scell;
		TblLine hor, ver, horstart, verstart, hline, hor2, vline,
		        decline, htmp, vtmp, dtmp, horlast, dline, dec;
		int dx, my, dy;
		int Hid, Vid, Did;

		// The lower line of the last cell is taken as the table's bottom edge.
		for(clast = cheader; clast.fw != null; clast = clast.fw);
		horstart = clast.lower;

		for(verstart = vheader; verstart.fw != null; verstart = verstart.fw);

		// Ids for the copied lines continue after the last existing ones.
		Hid = horstart.bId + 1;
		Vid = verstart.bId + 1;

		if(dheader != null){
			for(decline = dheader; decline.fw != null; decline = decline.fw);
			Did = decline.bId + 1;
		}else{
			Did = 0;
			decline = null;
		}

		// Offsets that move BTable2's top-left onto this table's bottom-left. For example, a
		// bottom of 200 and a BTable2 top of 10 give dy 190. my is BTable2's height, which the
		// outer vertical lines grow by.
		dx = _ObjRect.left - BTable2._ObjRect.left;
		dy = _ObjRect.bottom - BTable2._ObjRect.top;
		my = BTable2._ObjRect.bottom - BTable2._ObjRect.top;

		// The clone only holds the copied chains for a while, so its fields that refer to this
		// table's state are cleared first.
		Table pSplited = (Table)(clone());
		pSplited._pBGImage = null;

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
		pSplited.pRndRectObj = null;
		pSplited.pRndRectObj60 = null;

		pSplited._pNodataStr = null;
		pSplited.lpDeleteCondStr = null;
		pSplited.m_pTableId = null;

		pSplited.cheader = null;
		scell = null;
		// The copied cells still point at BTable2's lines; they are repointed below by identity.
		for(cell = BTable2.cheader; cell != null; cell = cell.fw){
			cell._UnMarking();
			if(scell == null){
				scell = pSplited.cheader = cell. _UndoObject();
				scell.bw = null;
			}else{
				ctmp = cell._UndoObject();
				scell.fw = ctmp;
				ctmp.bw = scell;
				scell = scell.fw;
			}
			scell.fw = null;
		}

		pSplited.hheader = null;
		hline = null;
		hor = BTable2.hheader;

		horlast = horstart;
		horstart._LineCheck = 1;
		// BTable2's top line is not copied; cells on it attach to this table's bottom line
		// instead.
		for(cell = pSplited.cheader; cell != null; cell = cell.fw){
			if(cell.upper == hor){
				cell.upper = horstart;
			}else if(cell.lower == hor){
				cell.lower = horstart;
			}
		}

		// Each copy is shifted, gets the next id, and takes over every cell reference to its
		// original.
		for(hor = hor.fw; hor != null; hor = hor.fw){
			if(hline == null){
				htmp = pSplited.hheader = (TblLine)hor._UndoObject();
				hline = htmp;
				hline.bw = null;

			}else{
				htmp = (TblLine)hor._UndoObject();
				hline.fw = htmp;
				htmp.bw = hline;
				hline = hline.fw;
			}

			htmp.bId = Hid++;
			htmp._Start.x += dx;
			htmp._End.x += dx;
			htmp._Start.y += dy;
			htmp._End.y += dy;

			htmp._ObjRect.top += dy;
			htmp._ObjRect.bottom += dy;
			htmp._ObjRect.left += dx;
			htmp._ObjRect.right += dx;

			hline.fw = null;

			for(cell = pSplited.cheader; cell != null; cell = cell.fw){
				if(cell.upper == hor){
					cell.upper = htmp;
				}else if(cell.lower == hor){
					cell.lower = htmp;
				}
			}
		}

		// There must be at least one copied line here. Starting the holder's list at horstart
		// lines it up with BTable2's hheader for the segment pass.
		htmp = pSplited.hheader;
		horstart.fw = htmp;
		htmp.bw = horstart;
		pSplited.hheader = horstart;

		// Only lines at or beyond horstart's ends, the outer edges, are lengthened by BTable2's
		// height.
		for(ver = vheader; ver != null; ver = ver.fw){
			if((ver._Start.x <= horstart._Start.x || ver._Start.x >= horstart._End.x)){
				ver._End.y += my;
				ver._ObjRect.bottom += my;
			}
		}

		pSplited.vheader = null;
		vline = null;
		ver = BTable2.vheader;

		for(cell = pSplited.cheader; cell != null; cell = cell.fw){
			if(cell.left == ver){
				cell.left = vheader;
			}else if(cell.right == ver){
				cell.right = vheader;
			}
		}
		pSplited.Tbl_ChangeSegLine(ver, vheader, true);
		vheader.AddSegAttr(ver, 1);
		// The loop stops before BTable2's last vertical line, so ver ends on it. That line maps to
		// verstart and is not copied.
		for(ver = ver.fw; ver.fw != null; ver = ver.fw){
			if(vline == null){
				vtmp = pSplited.vheader = (TblLine)ver._UndoObject();
				vline = vtmp;
				vline.bw = null;
			}else{
				vtmp = (TblLine)ver._UndoObject();
				vline.fw = vtmp;
				vtmp.bw = vline;
				vline = vline.fw;
			}

			vtmp.bId = Vid++;
			vtmp._Start.y += dy;
			vtmp._End.y += dy;
			vtmp._Start.x += dx;
			vtmp._End.x += dx;

			vtmp._ObjRect.top += dy;
			vtmp._ObjRect.bottom += dy;
			vtmp._ObjRect.left += dx;
			vtmp._ObjRect.right += dx;

			vline.fw = null;

			for(cell = pSplited.cheader; cell != null; cell = cell.fw){
				if(cell.left == ver){
					cell.left = vtmp;
				}else if(cell.right == ver){
					cell.right = vtmp;
				}
			}
			pSplited.Tbl_ChangeSegLine(ver, vline, true);
		}
		pSplited.Tbl_ChangeSegLine(ver, verstart, true);
		verstart.AddSegAttr(ver, 1);

		// Pairs each BTable2 line with its replacement; the first pair is (top line, horstart).
		if (bSegLineProcess > 0) {
			hor2 = BTable2.hheader;
			hline = pSplited.hheader;

			while (hor2 != null && hline != null) {
				vheader._ChangeSegLine(hor2, hline);
				pSplited.Tbl_ChangeSegLine(hor2, hline, true);

				verstart._ChangeSegLine(hor2, hline);

				hor2 = hor2.fw;
				hline = hline.fw;
			}
		}

		// This runs after the segment pass, which still matched against the original last vertical
		// line.
		for(cell = pSplited.cheader; cell != null; cell = cell.fw){
			if(cell.left == ver){
				cell.left = verstart;
			}else if(cell.right == ver){
				cell.right = verstart;
			}
		}

		for(cell = pSplited.cheader; cell != null; cell = cell.fw){
			cell. TblCell_ChangeObjRect(true);
		}

		// The copied horizontal lines are now reached through horstart.fw, so the holder lets go
		// of them.
		pSplited.hheader = null;
		pSplited.cheader.bw = clast;
		clast. fw = pSplited.cheader;
		if(pSplited.vheader != null){
			// Inner vertical copies are merged into this table's list in order.
			Tbl_ResortVLines(pSplited, Msg, false, false);

			pSplited.vheader = null;
		}

		// The old bottom line is now inside the table; its segment attributes rebind to the
		// vertical lines crossing it.
		Tbl_VerifyUpSegLine(horlast, 1);
		if(bSegLineProcess > 0){
			vheader._ArrangeSegAttr();
			verstart._ArrangeSegAttr();
		}

		pSplited.cheader = null;

		pSplited.dheader = null;
		dline = null;
		// Extra lines are copied and moved by the same offsets, then appended after decline or
		// become the list.
		for(dec = BTable2.dheader; dec != null; dec = dec.fw){
			if(dline == null){
				dtmp = pSplited.dheader = (TblLine)dec._UndoObject();
				dline = dtmp;
				dline.bw = null;
			}else{
				dtmp = (TblLine)dec._UndoObject();
				dline.fw = dtmp;
				dtmp.bw = dline;
				dline = dline.fw;
			}
			dtmp.bId = Did++;
			dline.fw = null;

			dtmp.TblLine_MoveLine(dx,dy);
		}

		if(pSplited.dheader != null){
			dtmp = pSplited.dheader;
			if(decline != null){
				decline.fw = dtmp;
				dtmp.bw = decline;
			}else{
				dheader = dtmp;
			}
			pSplited.dheader = null;
		}

		Tbl_ChangeRectangle();

		Tbl_VerifySegment();

		iMarkedChild = 0;
		_MarkFlag = 0;

		return 1;
	}

	// 해당 Table에 Column Append
	public int Tbl_AppendColumn2(Table BTable2) throws CloneNotSupportedException, IOException{

		// Appends BTable2 as new columns to the right, mirroring Tbl_AppendRow2 with the roles of
		// the axes swapped. It has the same preconditions and always returns 1.
		TblCell clast, cell, ctmp, scell;
		TblLine hor, ver, verstart, horstart, vline, ver2, hline,
		        htmp, vtmp, dline, dtmp, dec;
		TblLine verlast;
		int dx, my, dy;

		int	Hid, Vid, Did;
		TblLine decline;

		for(clast = cheader; clast.fw != null; clast = clast.fw);
		horstart = clast.lower;

		for(verstart = vheader; verstart.fw != null; verstart = verstart.fw);

		Hid = horstart.bId + 1;
		Vid = verstart.bId + 1;

		if(dheader != null){
			for(decline = dheader; decline.fw != null; decline = decline.fw);
			Did = decline.bId + 1;
		}else{
			Did = 0;
			decline = null;
		}

		// A single-cell BTable2 is first stretched to this table's height. For example, heights
		// 100 and 60 give 40.
		if(_ObjRect.bottom - _ObjRect.top != BTable2._ObjRect.bottom - BTable2._ObjRect.top){
			if(BTable2.cheader.fw == null){
				POINT pt = new POINT();
				pt.x = BTable2._ObjRect.bottom;
				pt.y = _ObjRect.bottom - _ObjRect.top - (BTable2._ObjRect.bottom - BTable2._ObjRect.top);
				BTable2.Tbl_MoveHLine(pt,0);
			}
		}

		// dx puts BTable2's left on this table's right, dy aligns the bottoms, and my is BTable2's
		// width.
		dx = _ObjRect.right - BTable2._ObjRect.left;
		dy = _ObjRect.bottom - BTable2._ObjRect.bottom;
		my = BTable2._ObjRect.right - BTable2._ObjRect.left;

		Table pSplited = (Table)(clone());
		pSplited._pBGImage = null;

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
		pSplited.pRndRectObj = null;
		pSplited.pRndRectObj60 = null;

		pSplited._pNodataStr = null;
		pSplited.lpDeleteCondStr = null;
		pSplited.m_pTableId = null;

		pSplited.cheader = null;
		scell = null;
		for(cell = BTable2.cheader; cell != null; cell = cell.fw){
			cell._UnMarking();
			if(scell == null){
				scell = pSplited.cheader = cell. _UndoObject();
				scell.bw = null;
			}else{
				ctmp = cell._UndoObject();
				scell.fw = ctmp;
				ctmp.bw = scell;
				scell = scell.fw;
			}
			scell.fw = null;

			// Only plain frame cells get their values cleared
			if (scell.pObj._Name != 23 && scell.pObj._Name != 49 && scell.pObj._Name != 28 && scell.pObj._Name != 29
					&& scell.pObj._Name != 45 && scell.pObj._Name != 44 && scell.pObj._Name != 46
					&& scell.pObj._Name != 47) {

				HTE_Frame pTmp = (HTE_Frame) scell.pObj;
				// Values of SQL type 100 are kept; all others are reset.
				if (pTmp._Value._SQLType != 100) {

					pTmp._Value._str = null;
					pTmp._Value.Reset();

				}
				if (reportInfo.isEmptyCell) {
					pTmp._SetString("", 1, 1, false);
				}
			}
		}

		pSplited.vheader = null;
		vline = null;
		ver = BTable2.vheader;

		verlast = verstart;
		verstart._LineCheck = 1;
		// BTable2's left edge merges into this table's right edge.
		for(cell = pSplited.cheader; cell != null; cell = cell.fw){
			if(cell.left == ver){
				cell.left = verstart;
			}else if(cell.right == ver){
				cell.right = verstart;
			}
		}

		for(ver = ver.fw; ver != null; ver = ver.fw){
			if(vline == null){
				vtmp = pSplited.vheader = (TblLine)ver. _UndoObject();
				vline = vtmp;
				vline.bw = null;
			}else{
				vtmp = (TblLine)ver._UndoObject();
				vline.fw = vtmp;
				vtmp.bw = vline;
				vline = vline.fw;
			}

			vtmp.bId = Vid++;
			vtmp._Start.x += dx;
			vtmp._End.x += dx;
			vtmp._Start.y += dy;
			vtmp._End.y += dy;

			vtmp._ObjRect.left += dx;
			vtmp._ObjRect.right += dx;
			vtmp._ObjRect.top += dy;
			vtmp._ObjRect.bottom += dy;

			vline.fw = null;

			for(cell = pSplited.cheader; cell != null; cell = cell.fw){
				if(cell.left == ver){
					cell.left = vtmp;
				}else if(cell.right == ver){
					cell.right = vtmp;
				}
			}
		}

		vtmp = pSplited.vheader;
		verstart.fw = vtmp;
		vtmp.bw = verstart;
		pSplited.vheader = verstart;

		// Only the outer top and bottom lines are lengthened by BTable2's width.
		for(hor = hheader; hor != null; hor = hor.fw){
			if(hor._Start.y <= verstart._Start.y || hor._Start.y >=	verstart._End.y){
				hor._End.x += my;
				hor._ObjRect.right += my;
			}
		}

		pSplited.hheader = null;
		hline = null;
		hor = BTable2.hheader;

		for(cell = pSplited.cheader; cell != null; cell = cell.fw){
			if(cell.upper == hor){
				cell.upper = hheader;
			}else if(cell.lower == hor){
				cell.lower = hheader;
			}
		}
		pSplited.Tbl_ChangeSegLine(hor, hheader, true);
		hheader.AddSegAttr(hor, 1);
		// Stops on BTable2's last horizontal line, which maps to horstart.
		for(hor = hor.fw; hor.fw != null; hor = hor.fw){
			if(hline == null){
				htmp = pSplited.hheader = (TblLine)hor. _UndoObject();
				hline = htmp;
				hline.bw = null;

			}else{
				htmp = (TblLine)hor._UndoObject();
				hline.fw = htmp;
				htmp.bw = hline;
				hline = hline.fw;
			}

			htmp.bId = Hid++;
			htmp._Start.x += dx;
			htmp._End.x += dx;
			htmp._Start.y += dy;
			htmp._End.y += dy;

			htmp._ObjRect.top += dy;
			htmp._ObjRect.bottom += dy;
			htmp._ObjRect.left += dx;
			htmp._ObjRect.right += dx;

			hline.fw = null;

			for(cell = pSplited.cheader; cell != null; cell = cell.fw){
				if(cell.upper == hor){
					cell.upper = htmp;
				}else if(cell.lower == hor){
					cell.lower = htmp;
				}
			}
			pSplited.Tbl_ChangeSegLine(hor, hline, true);
		}
		pSplited.Tbl_ChangeSegLine(hor, horstart, true);
		horstart.AddSegAttr(hor, 1);
		if(bSegLineProcess > 0){
			ver2 = BTable2.vheader;
			vline = pSplited.vheader;

			while(ver2 != null && vline != null){
				hheader._ChangeSegLine(ver2, vline);
				pSplited.Tbl_ChangeSegLine(ver2, vline,true);
				horstart._ChangeSegLine(ver2, vline);

				ver2 = ver2.fw;
				vline = vline.fw;
			}
		}
		for(cell = pSplited.cheader; cell != null; cell = cell.fw){
			if(cell.upper == hor){
				cell.upper = horstart;
			}else if(cell.lower == hor){
				cell.lower = horstart;
			}
		}

		for(cell = pSplited.cheader; cell != null; cell = cell.fw){
			cell. TblCell_ChangeObjRect(true);
		}

		pSplited.vheader = null;
		if(pSplited.hheader != null){
			Tbl_ResortHLines(pSplited);
			pSplited.hheader = null;
		}

		pSplited.cheader.bw = clast;
		clast.fw = pSplited.cheader;

		pSplited.dheader = null;
		dline = null;
		for(dec = BTable2.dheader; dec != null; dec = dec.fw){
			if(dline == null){
				dtmp = pSplited.dheader = (TblLine)dec._UndoObject();
				dline = dtmp;
				dline.bw = null;
			}else{
				dtmp = (TblLine)dec._UndoObject();
				dline.fw = dtmp;
				dtmp.bw = dline;
				dline = dline.fw;
			}
			dtmp.bId = Did++;
			dline.fw = null;
			dtmp.TblLine_MoveLine(dx,dy);
		}

		if(pSplited.dheader != null){
			dtmp = pSplited.dheader;
			if(decline != null){
				decline.fw = dtmp;
				dtmp.bw = decline;
			}else{
				dheader = dtmp;
			}
			pSplited.dheader = null;
		}

		// The new cells were added at the end of the chain, so the cell list is re-sorted.
		Tbl_ResortCells();

		pSplited.cheader = null;

		// The old right edge is now inside the table; its segment attributes rebind to the
		// horizontal lines crossing it.
		Tbl_VerifyUpSegLine(verlast, 0);
		if(bSegLineProcess > 0){
			hheader._ArrangeSegAttr();
			horstart._ArrangeSegAttr();
		}

		Tbl_ChangeRectangle();

		iMarkedChild = 0;
		_MarkFlag = 0;

		return 1;

	}

	/**
	 * Rebinds the segment attributes of line to the current crossing lines. A flag above 0 treats
	 * line as horizontal and searches vheader; otherwise it searches hheader. Each attribute set
	 * is cleared afterwards. Does nothing unless bSegLineProcess is set.
	 */
	public void Tbl_VerifyUpSegLine(TblLine line, int flag){
		TblLine ver, hor;
		int i, j, k;
		TblLine StartPos, EndPos;

		if (bSegLineProcess == 0)
			return;

		// k selects from which up/down segment attribute set the check starts
		if(documentInfo.bCrossTab && !GroupAssign && _banboktable == 0)
			k = 0;
		else
			k = 1;
		// j runs from k to 1, so the first up/down attribute set is only visited in the cross-tab
		// case.
		if(flag > 0){
			for (j = k; j < 2; j++) {
				line.Set_UpDownSegAttr(j);
				for (i = 0; i < line.nSegAttr; i++)  {

					// Attributes with neither endpoint set are skipped.
					if (line.pSegAttr[i].StartPos != null || line.pSegAttr[i].EndPos != null) {
						StartPos = line.pSegAttr[i].StartPos;
						EndPos   = line.pSegAttr[i].EndPos;

						// A match must share the stored x and span the line's top. A stored point
						// of (0,0) counts as unset.
						for(ver = vheader; ver != null; ver = ver.fw){
							if(StartPos != null && ver._ObjRect.left ==
							        StartPos._ObjRect.left && ver._ObjRect.top <= line._ObjRect.top && ver._ObjRect.bottom >= line._ObjRect.top){
								line.pSegAttr[i].StartPos = ver;
							}else if((StartPos == null && (line.pSegAttr[i].Start.x != 0 || line.pSegAttr[i].Start.y != 0)) &&
							         ver._ObjRect.left == line.pSegAttr[i].Start.x && ver._ObjRect.top <= line._ObjRect.top && ver._ObjRect.bottom >= line._ObjRect.top){
								line.pSegAttr[i].StartPos = ver;
							}
							if(EndPos   != null && ver._ObjRect.left ==
							        EndPos._ObjRect.right && ver._ObjRect.top <= line._ObjRect.top && ver._ObjRect.bottom >= line._ObjRect.top){
								line.pSegAttr[i].EndPos   = ver;
								// Finding the end stops the search, so a start must come earlier
								// in the list.
								break;
							}else if((EndPos	== null && (line.pSegAttr[i].End.x != 0 || line.pSegAttr[i].End.y != 0)) &&
							         ver._ObjRect.left == line.pSegAttr[i].End.x && ver._ObjRect.top <= line._ObjRect.top && ver._ObjRect.bottom >= line._ObjRect.top){
								line.pSegAttr[i].EndPos   = ver;
								break;
							}
						}
					}
				}
				line.ClearSegAttr();
				line.Reset_UpDownSegAttr(j);
			}
		}
		else{

			for (j = k; j < 2; j++) {
				line.Set_UpDownSegAttr(j);
				for (i = 0; i < line.nSegAttr; i++) {

					if (line.pSegAttr[i].StartPos != null || line.pSegAttr[i].EndPos != null) {
						StartPos	=	line.pSegAttr[i].StartPos;
						EndPos		=	line.pSegAttr[i].EndPos;

						for(hor = hheader; hor != null; hor = hor.fw){
							if(StartPos != null && hor._ObjRect.top == StartPos._ObjRect.top && hor._ObjRect.left <=
							        line._ObjRect.left && hor._ObjRect.right >= line._ObjRect.left){
								line.pSegAttr[i].StartPos = hor;
							}else if((StartPos == null && (line.pSegAttr[i].Start.x != 0 || line.pSegAttr[i].Start.y != 0)) &&
							         hor._ObjRect.top == line.pSegAttr[i].Start.y &&	hor._ObjRect.left <= line._ObjRect.left && hor._ObjRect.right >= line._ObjRect.left){
								line.pSegAttr[i].StartPos = hor;
							}
							if(EndPos   != null && hor._ObjRect.top == EndPos._ObjRect.top && hor._ObjRect.left <=
							        line._ObjRect.left && hor._ObjRect.right >= line._ObjRect.left){
								line.pSegAttr[i].EndPos   = hor;
							}else if((EndPos   == null && (line.pSegAttr[i].End.x	!= 0 || line.pSegAttr[i].End.y	!= 0)) &&
							         hor._ObjRect.top == line.pSegAttr[i].End.y &&	hor._ObjRect.left <= line._ObjRect.left && hor._ObjRect.right >= line._ObjRect.left){
								line.pSegAttr[i].EndPos   = hor;
								break;
							}
						}
					}
				}
				line.ClearSegAttr();
				line.Reset_UpDownSegAttr(j);
			}
		}
	}

    /*
     * Table operations that splice a split table's lines and cells back into this table, merge
     * vertically adjacent cells with equal text, and decide when running field values reset.
     */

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
     public void Tbl_ChangeRowAttr(TblCell cell)                                                            //row, column attr
            throws java.lang.CloneNotSupportedException, java.io.IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TblCell tcell;
        // && binds tighter than ||. So the cell's own command always runs when F_RWForm is 0. With
        // F_RWForm 1 it runs only for a cell whose F_HBCell is 0, or when curBodyTable is 0.
        if ((cell.F_HBCell==0||curBodyTable==0)&&documentInfo.F_RWForm==1 || documentInfo.F_RWForm==0) {
            ((HTE_Frame)cell.pObj)._ExecCommand(((HTE_Frame)cell.pObj)._Value._exec);
            if(Tbl_NeedVerify(((HTE_Frame)cell.pObj)._Value._exec)) {
                // AllCellIsFixed is cleared only for the two verify calls and then restored to its
                // earlier value.
                boolean bOldAllCellIsFixed=AllCellIsFixed;
                AllCellIsFixed=false;
                Tbl_VerifyHeight();
                Tbl_VerifyWidth();
                AllCellIsFixed=bOldAllCellIsFixed;
            }
        }
        // With _rChange 2 the same command also runs on the other cells in the list, searched
        // backward and then forward. SelHBLine 0 selects cells lying vertically inside the given
        // cell's band; any other value selects cells lying horizontally inside its span.
        if (((HTE_Frame) cell.pObj)._Value._rChange == 2) {
            HTE_Frame rTmp;
            for (tcell = cell.bw; tcell != null; tcell = tcell.bw) {
                rTmp = (HTE_Frame) tcell.pObj;
                if (SelHBLine == 0) {
                    if (tcell.upper._ObjRect.top >= cell.upper._ObjRect.top && tcell.lower._ObjRect.bottom <= cell.lower._ObjRect.bottom)
                        rTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
                } else {
                    if (tcell.pObj._ObjRect.left >= cell.pObj._ObjRect.left && tcell.pObj._ObjRect.right <= cell.pObj._ObjRect.right)
                        rTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
                }
            }
            for (tcell = cell.fw; tcell != null; tcell = tcell.fw) {
                rTmp = (HTE_Frame) tcell.pObj;
                if (SelHBLine == 0) {
                    if (tcell.pObj._ObjRect.top >= cell.pObj._ObjRect.top && tcell.pObj._ObjRect.bottom <= cell.pObj._ObjRect.bottom)
                        rTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
                } else {
                    if (tcell.pObj._ObjRect.left >= cell.pObj._ObjRect.left && tcell.pObj._ObjRect.right <= cell.pObj._ObjRect.right)
                        rTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
                }
            }
        }
    }

     /**
      * Walks checkcell's list and cell's list side by side, first backward and then forward,
      * stopping when either list runs out. A cell reached from checkcell takes cell's command only
      * when three things hold: its partner from cell's list has no _exec of its own, its _Name is
      * not one of the skipped codes, and it lies within checkcell's row band (isRow) or column
      * span.
      */
     public void Tbl_ChangeRowAttr2(TblCell cell, TblCell checkcell, boolean isRow)
            throws java.io.IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TblCell tcell, fcell;
        HTE_Frame rTmp, yTmp;
        tcell = checkcell.bw;
        fcell = cell.bw;
        // In column mode the walk starts at, and later jumps to, the nearest cell sharing
        // checkcell's left or right edge. cell's list still moves one step per pass, so the two
        // lists are paired by step count, not by position.
        if (!isRow) {
            while (tcell != null) {
                if (tcell.pObj._ObjRect.left == checkcell.pObj._ObjRect.left ||
                        tcell.pObj._ObjRect.right == checkcell.pObj._ObjRect.right) break;
                tcell = tcell.bw;
            }
        }
        while (tcell != null && fcell != null) {
            if (tcell.pObj._Name != 23 && tcell.pObj._Name != 49 &&
                    tcell.pObj._Name != 28 && tcell.pObj._Name != 29 &&
                    tcell.pObj._Name != 45 && tcell.pObj._Name != 44 &&
                    tcell.pObj._Name != 46 && tcell.pObj._Name != 47) {
                rTmp = (HTE_Frame) tcell.pObj;
                yTmp = (HTE_Frame) fcell.pObj;
                if (yTmp._Value._exec == null)
                    if (isRow && tcell.upper._ObjRect.top >= checkcell.upper._ObjRect.top &&
                            tcell.lower._ObjRect.bottom <= checkcell.lower._ObjRect.bottom ||
                            !isRow && tcell.pObj._ObjRect.left >= checkcell.pObj._ObjRect.left &&
                                    tcell.pObj._ObjRect.right <= checkcell.pObj._ObjRect.right)
                        rTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
            }
            if (isRow) {
                tcell = tcell.bw;
            } else {
                TblCell tmpCell = tcell.bw;
                while (tmpCell != null) {
                    if (tmpCell.pObj._ObjRect.left == checkcell.pObj._ObjRect.left ||
                            tmpCell.pObj._ObjRect.right == checkcell.pObj._ObjRect.right) break;
                    tmpCell = tmpCell.bw;
                }
                tcell = tmpCell;
            }
            fcell = fcell.bw;
        }
        tcell = checkcell.fw;
        fcell = cell.fw;
        if (!isRow) {
            while (tcell != null) {
                if (tcell.pObj._ObjRect.left == checkcell.pObj._ObjRect.left ||
                        tcell.pObj._ObjRect.right == checkcell.pObj._ObjRect.right) break;
                tcell = tcell.fw;
            }
        }
        while (tcell != null && fcell != null) {
            if (tcell.pObj._Name != 23 && tcell.pObj._Name != 49 &&
                    tcell.pObj._Name != 28 && tcell.pObj._Name != 29 &&
                    tcell.pObj._Name != 45 && tcell.pObj._Name != 44 &&
                    tcell.pObj._Name != 46 && tcell.pObj._Name != 47) {
                rTmp = (HTE_Frame) tcell.pObj;
                yTmp = (HTE_Frame) fcell.pObj;
                if (yTmp._Value._exec == null)
                    if (isRow && tcell.upper._ObjRect.top >= checkcell.upper._ObjRect.top &&
                            tcell.lower._ObjRect.bottom <= checkcell.lower._ObjRect.bottom ||
                            !isRow && tcell.pObj._ObjRect.left >= checkcell.pObj._ObjRect.left &&
                                    tcell.pObj._ObjRect.right <= checkcell.pObj._ObjRect.right)
                        rTmp._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
            }
            if (isRow) {
                tcell = tcell.fw;
            } else {
                TblCell tmpCell = tcell.fw;
                while (tmpCell != null) {
                    if (tmpCell.pObj._ObjRect.left == checkcell.pObj._ObjRect.left ||
                            tmpCell.pObj._ObjRect.right == checkcell.pObj._ObjRect.right) break;
                    tmpCell = tmpCell.fw;
                }
                tcell = tmpCell;
            }
            fcell = fcell.fw;
        }
    }

     /**
      * Looks for the variable first in each of the curBodyTable body tables, then in this table's
      * own cells. The first cell that answers message 1132 with a positive value ends the search.
      * Only then is the table itself resized; false means nothing changed.
      */
     public boolean _ResizeObject(String varname, int width, int height)                 //_ResizeObject tbl
            throws java.io.IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TblCell cell;
        boolean bFind = false;
        TMessage Msg = new TMessage();
        Msg.SLParam = varname;  /* Find variable name */
        Msg.Result = 0;
        Msg.WParam = 0;            /* FALSE */
        if (curBodyTable > 0) {
            for (int i = 0; i < curBodyTable; i++) {
                for (cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
                    if (cell._ExeMsg(1132, Msg) > 0) {
                        bFind = true;
                        break;
                    }
                }
                if (bFind) break;
            }
        }
        if (!bFind) {
            for (cell = cheader; cell != null; cell = cell.fw) {
                if (cell._ExeMsg(1132, Msg) > 0) {
                    bFind = true;
                    break;
                }
            }
        }
        if (bFind) {
            RECT NewR = new RECT(_ObjRect);
            // A width or height of zero or less keeps that side as it is. For example, left 100
            // with width 250 gives right 350.
            if (width > 0) NewR.right = NewR.left + width;
            if (height > 0) NewR.bottom = NewR.top + height;
            _SetPosition(NewR);
        }
        return bFind;
    }

     /**
      * nDirection -1 means SelHBLine is used. With bflag set and bMergeFlag 3 or more, the cell is
      * first joined to a matching previous neighbour. After that, the first suitable cell behind
      * it (only with bflag) and the first one ahead of it are merged in, at most one on each side.
      */
     public void MergeCellFromPrevInsert(TblCell cell, String pCellData, int nDirection, boolean bflag)
            throws java.lang.CloneNotSupportedException, java.io.IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TblCell cell2, cell3;
        RECT rMarked;
        String pData;
        TMessage MsgStr = new TMessage();
        if (nDirection == -1) nDirection = SelHBLine;
        if (bflag && cell.bMergeFlag >= 3) {
            cell2 = cell.bw;
            // With direction 0 only the immediate previous cell is tried. It must share the top
            // and the lower line, end where this cell starts, and have the same F_HBCell. The
            // merged rect runs from its top-left to this cell's right edge and the lower line's
            // bottom.
            if (nDirection == 0) {
                if (cell2 != null && cell2.bMergeFlag >= 3 && cell2.pObj != null && cell.pObj != null)
                    if (cell2.pObj._ObjRect.top == cell.pObj._ObjRect.top &&
                            cell2.lower == cell.lower && cell2.pObj._ObjRect.right == cell.pObj._ObjRect.left &&
                            cell2.F_HBCell == cell.F_HBCell) {
                        HTE_Frame tmpObj = (HTE_Frame) cell2.pObj;
                        tmpObj._ExeMsg(1106, MsgStr);
                        pData = MsgStr.SLParam;
                        // charAt(0) is reached only after the two strings compared equal and at
                        // least one is non-empty, so both have a first character. A match
                        // therefore means equal, non-empty text that does not start with a
                        // carriage return. isSumDataMatchCase chooses between a case-sensitive and
                        // a case-insensitive comparison.
                        if ((reportInfo.isSumDataMatchCase && (pData.equals(pCellData) &&
                                (pData.length() != 0 || pCellData.length() != 0) &&
                                (pData.charAt(0) != '\r' || pCellData.charAt(0) != '\r'))) ||
                                (!reportInfo.isSumDataMatchCase && pData.equalsIgnoreCase(pCellData) &&
                                        (pData.length() != 0 || pCellData.length() != 0) &&
                                        (pData.charAt(0) != '\r' || pCellData.charAt(0) != '\r'))) {
                            rMarked = new RECT(cell2.pObj._ObjRect);
                            rMarked.bottom = cell2.lower._ObjRect.bottom;
                            rMarked.right = cell.pObj._ObjRect.right;
                            Tbl_MergeTwoCells(cell2, cell, rMarked, 0);
                            // Later steps continue from the merged cell, so the neighbour search
                            // below starts from its links.
                            cell = cell2;
                        }
                    }
            } else {
                // The search stops at the first cell directly above, meaning same left and right
                // and its lower line is this cell's upper line. It stops there even when that
                // cell's F_HBCell or text does not match.
                while (cell2 != null) {
                    if (cell2.bMergeFlag >= 3 && cell2.pObj != null && cell.pObj != null)
                        if (cell2.pObj._ObjRect.left == cell.pObj._ObjRect.left &&
                                cell2.pObj._ObjRect.right == cell.pObj._ObjRect.right &&
                                cell2.lower == cell.upper) {
                            if (cell2.F_HBCell == cell.F_HBCell) {
                                HTE_Frame tmpObj = (HTE_Frame) cell2.pObj;
                                tmpObj._ExeMsg(1106, MsgStr);
                                pData = MsgStr.SLParam;
                                if ((reportInfo.isSumDataMatchCase && (pData.equals(pCellData) &&
                                        (pData.length() != 0 || pCellData.length() != 0) &&
                                        (pData.charAt(0) != '\r' || pCellData.charAt(0) != '\r'))) ||
                                        (!reportInfo.isSumDataMatchCase && pData.equalsIgnoreCase(pCellData) &&
                                                (pData.length() != 0 || pCellData.length() != 0) &&
                                                (pData.charAt(0) != '\r' || pCellData.charAt(0) != '\r'))) {
                                    rMarked = new RECT(cell2.pObj._ObjRect);
                                    rMarked.bottom = cell.pObj._ObjRect.bottom;
                                    Tbl_MergeTwoCells(cell2, cell, rMarked, 1);
                                    cell = cell2;
                                }
                            }
                            break;
                        }
                    cell2 = cell2.bw;
                }
            }
        }
        cell2 = cell.bw;
        cell3 = cell.fw;
        // Cells with _Name 23, 49, 28, 29 or 44 to 47, and cells with bMergeFlag 0 or less or
        // exactly 3, are passed over. In this part direction 0 merges vertically (mode 1) and any
        // other direction merges horizontally (mode 0).
        while (bflag && cell2 != null) {
            if (cell2.pObj._Name == 23 || cell2.pObj._Name == 49 ||
                    cell2.pObj._Name == 28 || cell2.pObj._Name == 29 ||
                    cell2.pObj._Name == 45 || cell2.pObj._Name == 44 ||
                    cell2.pObj._Name == 46 || cell2.pObj._Name == 47 ||
                    cell2.bMergeFlag <= 0 || cell2.bMergeFlag == 3 || cell2.pObj == null) {
                cell2 = cell2.bw;
                continue;
            }
            if (nDirection != 0) {
                if (cell2.pObj._ObjRect.top != cell.pObj._ObjRect.top || cell2.right != cell.left ||
                        cell2.pObj._ObjRect.bottom != cell.pObj._ObjRect.bottom) {
                    cell2 = cell2.bw;
                    continue;
                }
                HTE_Frame tmpObj = (HTE_Frame) cell2.pObj;
                tmpObj._ExeMsg(1106, MsgStr);
                pData = MsgStr.SLParam;
                // This is the merge test turned around. The neighbour is skipped when its text
                // differs, when both texts are empty, or when both start with a carriage return.
                // It is also skipped when it refers to a field and Tbl_CheckResetField2 returns a
                // positive value.
                if ((reportInfo.isSumDataMatchCase && (!pData.equals(pCellData) ||
                        (pData.length() == 0 && pCellData.length() == 0) ||
                        (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (!reportInfo.isSumDataMatchCase && (!pData.equalsIgnoreCase(pCellData) ||
                                (pData.length() == 0 && pCellData.length() == 0) ||
                                (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (cell2.pReferField != null && Tbl_CheckResetField2(MsgStr, cell2) > 0)) {
                    cell2 = cell2.bw;
                    continue;
                }
            } else {
                if (cell2.pObj._ObjRect.left != cell.pObj._ObjRect.left ||
                        cell2.pObj._ObjRect.right != cell.pObj._ObjRect.right || cell.upper != cell2.lower) {
                    cell2 = cell2.bw;
                    continue;
                }
                HTE_Frame tmpObj = (HTE_Frame) cell2.pObj;
                tmpObj._ExeMsg(1106, MsgStr);
                pData = MsgStr.SLParam;
                if ((reportInfo.isSumDataMatchCase && (!pData.equals(pCellData) ||
                        (pData.length() == 0 && pCellData.length() == 0) ||
                        (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (!reportInfo.isSumDataMatchCase && (!pData.equalsIgnoreCase(pCellData) ||
                                (pData.length() == 0 && pCellData.length() == 0) ||
                                (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (cell2.pReferField != null && Tbl_CheckResetField2(MsgStr, cell2) > 0)) {
                    cell2 = cell2.bw;
                    continue;
                }
            }
            if (nDirection == 0) {
                rMarked = new RECT(cell2.pObj._ObjRect);
                rMarked.bottom = cell.pObj._ObjRect.bottom;
                Tbl_MergeTwoCells(cell2, cell, rMarked, 1);
            } else {
                rMarked = new RECT(cell2.pObj._ObjRect);
                rMarked.right = cell.pObj._ObjRect.right;
                Tbl_MergeTwoCells(cell2, cell, rMarked, 0);
            }
            cell = cell2;
            break;
        }
        // Runs even when bflag is false, and then the reset-field check is left out. After a
        // merge, a positive _PrevInsert on the kept cell is set back to 0.
        while (cell3 != null) {
            if (cell3.pObj._Name == 23 || cell3.pObj._Name == 49 ||
                    cell3.pObj._Name == 28 || cell3.pObj._Name == 29 ||
                    cell3.pObj._Name == 45 || cell3.pObj._Name == 44 ||
                    cell3.pObj._Name == 46 || cell3.pObj._Name == 47 ||
                    cell3.bMergeFlag <= 0 || cell3.bMergeFlag == 3 || cell3.pObj == null) {
                cell3 = cell3.fw;
                continue;
            }
            if (nDirection != 0) {
                if (cell3.pObj._ObjRect.top != cell.pObj._ObjRect.top || cell3.left != cell.right ||
                        cell3.pObj._ObjRect.bottom != cell.pObj._ObjRect.bottom) {
                    cell3 = cell3.fw;
                    continue;
                }
                HTE_Frame tmpObj = (HTE_Frame) cell3.pObj;
                tmpObj._ExeMsg(1106, MsgStr);
                pData = MsgStr.SLParam;
                if ((reportInfo.isSumDataMatchCase && (!pData.equals(pCellData) ||
                        (pData.length() == 0 && pCellData.length() == 0) ||
                        (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (!reportInfo.isSumDataMatchCase && (!pData.equalsIgnoreCase(pCellData) ||
                                (pData.length() == 0 && pCellData.length() == 0) ||
                                (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (bflag && cell3.pReferField != null && Tbl_CheckResetField2(MsgStr, cell3) > 0)) {
                    cell3 = cell3.fw;
                    continue;
                }
            } else {
                if (cell3.pObj._ObjRect.left != cell.pObj._ObjRect.left ||
                        cell3.pObj._ObjRect.right != cell.pObj._ObjRect.right || cell.lower != cell3.upper) {
                    cell3 = cell3.fw;
                    continue;
                }
                HTE_Frame tmpObj = (HTE_Frame) cell3.pObj;
                tmpObj._ExeMsg(1106, MsgStr);
                pData = MsgStr.SLParam;
                if ((reportInfo.isSumDataMatchCase && (!pData.equals(pCellData) ||
                        (pData.length() == 0 && pCellData.length() == 0) ||
                        (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (!reportInfo.isSumDataMatchCase && (!pData.equalsIgnoreCase(pCellData) ||
                                (pData.length() == 0 && pCellData.length() == 0) ||
                                (pData.charAt(0) == '\r' && pCellData.charAt(0) == '\r'))) ||
                        (bflag && cell3.pReferField != null && Tbl_CheckResetField2(MsgStr, cell3) > 0)) {
                    cell3 = cell3.fw;
                    continue;
                }
            }
            if (nDirection == 0) {
                rMarked = new RECT(cell.pObj._ObjRect);
                rMarked.bottom = cell3.pObj._ObjRect.bottom;
                Tbl_MergeTwoCells(cell, cell3, rMarked, 1);
            } else {
                rMarked = new RECT(cell.pObj._ObjRect);
                rMarked.right = cell3.pObj._ObjRect.right;
                Tbl_MergeTwoCells(cell, cell3, rMarked, 0);
            }
            if (cell._PrevInsert > 0) cell._PrevInsert = 0;
            break;
        }
    }

     /**
      * Removes the rows or columns of cells marked with _rChange 4 or 8, then merges again the
      * cells next to the first removed band.
      */
     public void DeleteRowColumnInPrevInsertSumTable(boolean bResizeFlag)
            throws java.lang.CloneNotSupportedException, java.io.IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        int checkpos = 0;
        TblCell cell, dcell;
        TMessage MsgStr = new TMessage();
        RECT delR;
        RECT NewR = new RECT();
        String pData;
        for (cell = cheader; cell != null;)
            if (cell.pObj._Name == 23 || cell.pObj._Name == 49 ||
                    cell.pObj._Name == 28 || cell.pObj._Name == 29 ||
                    cell.pObj._Name == 45 || cell.pObj._Name == 44 ||
                    cell.pObj._Name == 46 || cell.pObj._Name == 47) {
                cell = cell.fw;
                continue;
            } else {
                // _rChange 4 removes the band the cell spans in the SelHBLine direction (a row
                // when 0, a column otherwise); _rChange 8 removes the crossing band. checkpos
                // keeps the top of the row's upper line or the left of the column's left line.
                if (((HTE_Frame) cell.pObj)._Value._rChange == 4) {
                    Tbl_VerifyHeight();
                    iMarkedChild = 0;
                    delR = new RECT(cell.pObj._ObjRect);
                    if (SelHBLine == 0) checkpos = cell.upper._ObjRect.top;
                    else checkpos = cell.left._ObjRect.left;
                    for (dcell = cheader; dcell != null; dcell = dcell.fw) {
                        if (SelHBLine == 0) {
                            if (dcell.pObj._ObjRect.top >= delR.top && dcell.pObj._ObjRect.bottom <= delR.bottom) {
                                dcell.pObj._MarkFlag = 1;
                                ++iMarkedChild;
                            }
                        } else if (dcell.pObj._ObjRect.left >= delR.left && dcell.pObj._ObjRect.right <= delR.right) {
                            dcell.pObj._MarkFlag = 1;
                            ++iMarkedChild;
                        }
                    }
                    // Deletion happens only if at least one cell is left unmarked, so this step
                    // never empties the table.
                    for (dcell = cheader; dcell != null; dcell = dcell.fw)
                        if (dcell.pObj._MarkFlag != 1) break;
                    if (dcell != null) {
                        MsgStr.LParam = 1;
                        MsgStr.WParam = 0;
                        // copyValue stays 2 while deleting and is set back to 0 after the scan.
                        reportInfo.copyValue = 2;
                        if (SelHBLine == 0) {
                            // A successful delete changes the list, so the scan restarts at
                            // cheader. A failed delete ends the scan.
                            if (Tbl_DeleteRow(MsgStr)) cell = cheader;
                            else break;
                        } else {
                            if (Tbl_DeleteColumn(MsgStr)) cell = cheader;
                            else break;
                        }
                        continue;
                    }
                }
                if (((HTE_Frame) cell.pObj)._Value._rChange == 8) {
                    Tbl_VerifyHeight();
                    iMarkedChild = 0;
                    delR = new RECT(cell.pObj._ObjRect);
                    // NewR now refers to the table's own _ObjRect, not a copy. If the cell spans
                    // the table's whole width, the whole table is flagged for removal and nothing
                    // else is done.
                    NewR = _ObjRect;
                    if (NewR.right == delR.right && NewR.left == delR.left) {
                        _bRemoveObjFlag = true;
                        return;
                    }
                    if (SelHBLine == 0) checkpos = cell.upper._ObjRect.top;
                    else checkpos = cell.left._ObjRect.left;
                    for (dcell = cheader; dcell != null; dcell = dcell.fw) {
                        if (SelHBLine == 0) {
                            if (dcell.pObj._ObjRect.left >= delR.left && dcell.pObj._ObjRect.right <= delR.right) {
                                dcell.pObj._MarkFlag = 1;
                                ++iMarkedChild;
                            }
                        } else if (dcell.pObj._ObjRect.top >= delR.top && dcell.pObj._ObjRect.bottom <= delR.bottom) {
                            dcell.pObj._MarkFlag = 1;
                            ++iMarkedChild;
                        }
                    }
                    for (dcell = cheader; dcell != null; dcell = dcell.fw)
                        if (dcell.pObj._MarkFlag != 1) break;
                    if (dcell != null) {
                        MsgStr.LParam = 1;
                        MsgStr.WParam = 0;
                        reportInfo.copyValue = 2;
                        if (SelHBLine == 0) {
                            if (Tbl_DeleteColumn(MsgStr)) cell = cheader;
                            else break;
                        } else {
                            if (Tbl_DeleteRow(MsgStr)) cell = cheader;
                            else break;
                        }
                        continue;
                    }
                }
                cell = cell.fw;
            }
        // NewR is the table's own rect if an _rChange 8 cell was reached, otherwise the empty RECT
        // made at the start.
        if (bResizeFlag) _SetPosition(NewR);
        reportInfo.copyValue = 0;
        // Cells ending at checkpos with bMergeFlag 1 or 5 are merged again with their neighbours,
        // with bflag false, so only the forward merge runs. Row mode returns at the first cell
        // whose top is at or past checkpos; column mode scans the whole list. A checkpos of 0
        // skips both.
        if (SelHBLine == 0) {
            for (cell = cheader; checkpos > 0 && cell != null; cell = cell.fw) {
                if (cell.pObj._ObjRect.bottom == checkpos) {
                    if (cell.bMergeFlag == 1 || cell.bMergeFlag == 5) {
                        HTE_Frame pTmpPrev = (HTE_Frame) cell.pObj;
                        pTmpPrev._ExeMsg(1106, MsgStr);
                        pData = MsgStr.SLParam;
                        MergeCellFromPrevInsert(cell, pData, -1, false);
                    }
                } else if (cell.pObj._ObjRect.top >= checkpos) return;
            }
        } else {
            for (cell = cheader; checkpos > 0 && cell != null; cell = cell.fw) {
                if (cell.pObj._ObjRect.right == checkpos)
                    if (cell.bMergeFlag == 1 || cell.bMergeFlag == 5) {
                        HTE_Frame pTmpPrev = (HTE_Frame) cell.pObj;
                        pTmpPrev._ExeMsg(1106, MsgStr);
                        pData = MsgStr.SLParam;
                        MergeCellFromPrevInsert(cell, pData, -1, false);
                    }
            }
        }
    }

	/**
	 * Returns false while a deletion is pending if the deleted rect spans the frame top to bottom
	 * (option 1), left to right (option 2), or for any other option. Otherwise it returns true.
	 */
	public boolean CheckDoingPrevInsert(HTE_Frame pTmp, RECT rDelRect, byte optionflag)
	{
		if(reportInfo.deletedFlag > 0)
		{
			if(optionflag == 1)
			{
				if(rDelRect.top <= pTmp._ObjRect.top && rDelRect.bottom >= pTmp._ObjRect.bottom)
				{
					return false;
				}
			}
			else if(optionflag == 2)
			{
				if(rDelRect.left <= pTmp._ObjRect.left && rDelRect.right >= pTmp._ObjRect.right)
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		return true;
	}

	//-------------------------------------------------------------------------
	//	Tbl_AppendRowData
	//-------------------------------------------------------------------------
	
	public int Tbl_AppendRowData(TMessage Msg, Table BTable2, boolean flag, boolean prevflag) 
		throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
	{
		// Works on the object returned by BTable2._UndoObject(), trims it to its data part, then
		// moves each data cell's value into a matching previous cell or hands it to
		// _SetDataPrevSumField. Always returns 1.
		TMessage	tMsg = new TMessage();
		TMessage	MsgStr = new TMessage();
		Table STable = (Table)BTable2._UndoObject();
		
		STable._UnMarking();

		if(flag)				//is horiziontal
		{
			TblLine hline, hLastAll;
			TblCell cell, clast;
			
			for(hline = STable.hheader; hline != null; hline = hline.fw)
			{
				// The first line with bit 0x01 ends the leading part. Cells above it are marked,
				// stretched to the bottom of their lower line, and removed by one Tbl_DeleteRow
				// call with LParam 1 and WParam -1.
				if((hline.F_HBLine & 0x01) > 0)
				{
					break;
				}
			}
			
			for(cell = STable.cheader; hline != null && cell != null; cell = cell.fw)
			{
				if(cell.pObj._ObjRect.top < hline._ObjRect.bottom)
				{
					cell.pObj._MarkFlag = 1;
					STable.iMarkedChild ++;
					if(cell.lower != null)
					{
						cell.pObj._ObjRect.bottom = cell.lower._ObjRect.bottom;
					}
				}
			}
			
			// Without a 0x01 line nothing is removed, not even the trailing part.
			if(hline != null)
			{
				tMsg.LParam = 1;
				tMsg.WParam = -1;
				STable.Tbl_DeleteRow(tMsg);

				for(hline = STable.hheader; hline != null; hline = hline.fw)
				{
					if((hline.F_HBLine & 0x02) > 0)
					{
						break;
					}
				}
				
				// The part after the first 0x02 line is removed only when some line follows it;
				// afterwards the bottom line of the last cell has its flags cleared.
				if(hline != null && hline.fw != null)
				{
					for(cell = STable.cheader; cell != null; cell = cell.fw)
					{
						if(cell.pObj._ObjRect.top >= hline._ObjRect.bottom)
						{
							cell.pObj._MarkFlag = 1;
							STable.iMarkedChild ++;
						}
					}

					tMsg.LParam = 1;
					tMsg.WParam = -1;
					STable.Tbl_DeleteRow(tMsg);
					
					for(clast = STable.cheader; clast.fw != null; clast = clast.fw)
					{}
					
					hLastAll = clast.lower;

					hLastAll.F_HBLine = 0;
				}
			}
		}
		else
		{
			if(!flag)
			{
				TblLine vline;
				TblCell cell;
				
				for(vline = STable.vheader; vline != null; vline = vline.fw)
				{
			      if((vline.F_HBLine & 0x01) > 0)
				  {
				      break;
				  }
				}
				
				for(cell = STable.cheader; vline != null && cell != null; cell = cell.fw)
				{
				   if(cell.pObj._ObjRect.right <= vline._ObjRect.right)
			       {
				   	   cell.pObj._MarkFlag = 1;
					   STable.iMarkedChild ++;
				   }
				}
				
				if(vline != null)
				{
					tMsg.LParam = 1;
					tMsg.WParam = -1;
					STable.Tbl_DeleteColumn(tMsg);

					for(vline = STable.vheader; vline != null; vline = vline.fw)
				    {
					   if((vline.F_HBLine & 0x02) > 0)
					   {
					      break;
					   }
					}
					
					if(vline != null && vline.fw != null)
					{
						for(cell = STable.cheader; cell != null; cell = cell.fw)
						{
							if(cell.pObj._ObjRect.left >= vline._ObjRect.right)
							{
								cell.pObj._MarkFlag = 1;
								STable.iMarkedChild ++;
							}
						}

						tMsg.LParam = 1;
						tMsg.WParam = -1;
						STable.Tbl_DeleteColumn(tMsg);
					}
				}
			}
		}
		TblCell clast;
		// Assumes this table has at least one cell; clast ends on its last cell, where the
		// backward search starts.
		for(clast = cheader; clast.fw != null; clast = clast.fw)
		{}

		INT findpage = new INT(-1);
		boolean PrevReMakeflag = false;
		TblCell checkcell;
		// Carrying values to an earlier insert page is turned off when the copy already overflows
		// the printable area: past the right margin when SelHBLine is 0, past the bottom margin
		// otherwise.
		if(prevflag && !reportInfo.isEmptyCell && STable._PrevInsert > 0 && STable.m_PrevInsPage >= 0 && STable.m_PrevInsPage < documentInfo._CurPage)
		{
			if(SelHBLine == 0)
			{
				if(STable._ObjRect.right > documentInfo.PageRect.right - documentInfo.PageMargin.right)
				{
					PrevReMakeflag = true;
				}
			}
			else
			{
				if(STable._ObjRect.bottom > documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom)
				{
					PrevReMakeflag = true;
				}
			}
		}

		for (TblCell cell = STable.cheader; cell != null; cell = cell.fw)
	    {
	        // Cells with these _Name values are skipped; every other cell is cast to HTE_Frame.
	        if (cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || 
	            cell.pObj._Name == 29 || cell.pObj._Name == 45 ||
	            cell.pObj._Name == 44 || cell.pObj._Name == 46 || 
	            cell.pObj._Name == 47)
	        {
	            continue;
	        }

	        HTE_Frame pTmp = (HTE_Frame)cell.pObj;

			if(prevflag && STable._PrevInsert > 0 && !PrevReMakeflag && pTmp._Value._SQLType != 0)
			{
				// With a known earlier insert page, checkcell is nulled so the value goes straight
				// to _SetDataPrevSumField with that page.
				if(STable.m_PrevInsPage >= 0 && STable.m_PrevInsPage < documentInfo._CurPage)
				{
					findpage.i = STable.m_PrevInsPage;
					checkcell = null;
				}
				else
				{
					HTE_Frame pTmpPrev;
					// Searches backward from this table's last cell for a cell with the same left,
					// right and cellid. If none matches, checkcell ends null and the value goes to
					// _SetDataPrevSumField with page -1.
					for (checkcell = clast; findpage.i == -1 && checkcell != null; checkcell = checkcell.bw)
					{
						if(checkcell.pObj._ObjRect.left == cell.pObj._ObjRect.left 
							&& checkcell.pObj._ObjRect.right == cell.pObj._ObjRect.right && checkcell.cellid == cell.cellid)
					    {
							// Values of type 100 are copied whole, with their bitmap flag, and the
							// source drops to type 1.
							if(pTmp._Value._SQLType == 100)
							{
								pTmpPrev = (HTE_Frame)checkcell.pObj;
								pTmpPrev._Value = pTmp._Value.clone();
								pTmpPrev._LoadBitmpFlag = pTmp._LoadBitmpFlag;

								pTmp._Value._SQLType = 1;
								pTmp._Value.Reset();
								break;
							}

							// Message 1106 fills MsgStr.SLParam with the cell text, which is set
							// on the previous cell while the source is emptied.
							pTmp._ExeMsg(1106, MsgStr);
							String pData = MsgStr.SLParam;
							pTmpPrev = (HTE_Frame)checkcell.pObj;
							pTmpPrev._SetString(pData, 1, 1, false);
							pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime.clone();
							pTmp._SetString("", 1, 1, false);

							if(((HTE_Frame)cell.pObj)._Value._exec != null)
							{
								pTmpPrev._ExecCommand(((HTE_Frame)cell.pObj)._Value._exec);
								if(documentInfo.bCrossTab)
								{
									if(pTmpPrev._Value._exec != null)
									{
										pTmpPrev._Value._exec = null;
									}
								}
							}

							if(pTmpPrev._Hyperlink != null && pTmp._Hyperlink != null)
							{
								pTmpPrev._Hyperlink = pTmp._Hyperlink._UndoObject();
								pTmpPrev._SetHLinkTextAttr(1);
								pTmp._Hyperlink.m_szTarget = null;
							}

							if(checkcell.bMergeFlag > 0)
							{
								MergeCellFromPrevInsert(checkcell, pData, -1, true);
							}
							break;
					    }
					}
				}
				
				if (checkcell == null)
				{
					pTmp._ExeMsg(1106, MsgStr);
					String pData = MsgStr.SLParam;
					
					reportGenerator._SetDataPrevSumField(cell.cellid, pData, pTmp, findpage, cell, (byte)1);
					pTmp._SetString("", 1, 1, false);
				}
			}
			
			// Values of type 100 and values with an exec command keep their contents; all others
			// are reset.
			if(pTmp._Value._SQLType != 100 && pTmp._Value._exec == null)
			{
				pTmp._Value._str = null;
				pTmp._Value.Reset();
			}
		}
		return (1);
	}

	//-------------------------------------------------------------------------
	//	Tbl_AppendColumnData
	//-------------------------------------------------------------------------
	public int Tbl_AppendColumnData(TMessage Msg, Table BTable2, boolean flag, boolean prevflag) 
	throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
	{
		// Column counterpart of Tbl_AppendRowData with the axes swapped. It also matches the
		// copy's height to this table and can drop hyperlinks.
		TMessage	tMsg = new TMessage();
		TMessage	MsgStr = new TMessage();
		Table STable = (Table)BTable2._UndoObject();

		STable._UnMarking();
		
		if(flag)				//is vertical
		{
			TblLine vline, vLastAll;
			TblCell cell;
			
			for(vline = STable.vheader; vline != null; vline = vline.fw)
			{
				if((vline.F_HBLine & 0x01) > 0)
				{
					break;
				}
			}

			for(cell = STable.cheader; vline != null && cell != null; cell = cell.fw)
			{
				if(cell.pObj._ObjRect.right <= vline._ObjRect.right)
				{
					cell.pObj._MarkFlag = 1;
					STable.iMarkedChild ++;
				}
			}
	   
			if(vline != null)
			{
				tMsg.LParam = 1;
				tMsg.WParam = -1;
				STable.Tbl_DeleteColumn(tMsg);
    			
				for(vline = STable.vheader; vline != null; vline = vline.fw)
				{
					if((vline.F_HBLine & 0x02) > 0)
					{
						break;
					}
				}
   			
				if(vline != null && vline.fw != null)
				{
					for(cell = STable.cheader; cell != null; cell = cell.fw)
					{
						if(cell.pObj._ObjRect.left >= vline._ObjRect.right)
						{
							cell.pObj._MarkFlag = 1;
							STable.iMarkedChild ++;
						}
					}
					
					tMsg.LParam = 1;
					tMsg.WParam = -1;
					STable.Tbl_DeleteColumn(tMsg);

					// Here the flags of the last vertical line are cleared.
					for(vline = STable.vheader; vline.fw != null; vline = vline.fw)
					{}
					
					vLastAll = vline;

					vLastAll.F_HBLine = 0;
				}
			}
		}
		else
		{
			if(!flag)
			{
				TblLine hline, hLastAll;
				TblCell cell, clast;
				
				for(hline = STable.hheader; hline != null; hline = hline.fw)
				{
					if((hline.F_HBLine & 0x01) > 0)
					{
						break;
					}
				}
				
				for(cell = STable.cheader; hline != null && cell != null; cell = cell.fw)
				{
					if(cell.pObj._ObjRect.top < hline._ObjRect.bottom)
					{
						cell.pObj._MarkFlag = 1;
						STable.iMarkedChild ++;

						if(cell.lower != null)
						{
							cell.pObj._ObjRect.bottom = cell.lower._ObjRect.bottom;
						}
					}
				}
				
				
				if(hline != null)
				{
					tMsg.LParam = 1;
					tMsg.WParam = -1;
					STable.Tbl_DeleteRow(tMsg);
					
					for(hline = STable.hheader; hline != null; hline = hline.fw)
					{
						if((hline.F_HBLine & 0x02) > 0)
						{
							break;
						}
					}
					
					if(hline != null && hline.fw != null)
					{
						for(cell = STable.cheader; cell != null; cell = cell.fw)
						{
							if(cell.pObj._ObjRect.top >= hline._ObjRect.bottom)
							{
								cell.pObj._MarkFlag = 1;
								STable.iMarkedChild ++;
							}
						}
						
						tMsg.LParam = 1;
						tMsg.WParam = -1;
						STable.Tbl_DeleteRow(tMsg);

						
						for(clast = STable.cheader; clast.fw != null; clast = clast.fw)
						{}
						
						hLastAll = clast.lower;
						hLastAll.F_HBLine = 0;
					}
				}
			}
		}
		
		TblCell clast;
		for(clast = cheader; clast.fw != null; clast = clast.fw)
		{}

		// When the copy holds a single cell and its height differs from this table's, its bottom
		// line is moved by the difference so both heights agree. For example, this table 300 high
		// and the copy 250 high give pt.x at the copy's bottom and pt.y = 50.
		if((_ObjRect.bottom - _ObjRect.top) != (STable._ObjRect.bottom - STable._ObjRect.top) && STable.cheader.fw == null)
		{
			POINT pt = new POINT();
			pt.x = STable._ObjRect.bottom;
			pt.y = (_ObjRect.bottom - _ObjRect.top) - (STable._ObjRect.bottom - STable._ObjRect.top);
			STable.Tbl_MoveHLine(pt, 0);
		}

		INT findpage = new INT(-1);
		boolean PrevReMakeflag = false;
		TblCell checkcell;
		if(prevflag && !reportInfo.isEmptyCell && STable._PrevInsert > 0 && STable.m_PrevInsPage >= 0 && STable.m_PrevInsPage < documentInfo._CurPage)
		{
			if(SelHBLine == 0)
			{
				if(STable._ObjRect.right > documentInfo.PageRect.right - documentInfo.PageMargin.right)
				{
					PrevReMakeflag = true;
				}
			}
			else
			{
				if(STable._ObjRect.bottom > documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom)
				{
					PrevReMakeflag = true;
				}
			}
		}
		
		for (TblCell cell = STable.cheader; cell != null; cell = cell.fw)
	    {
	        if (cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || 
	            cell.pObj._Name == 29 || cell.pObj._Name == 45 ||
	            cell.pObj._Name == 44 || cell.pObj._Name == 46 || 
	            cell.pObj._Name == 47)
	        {
	            continue;
	        }

	        HTE_Frame pTmp = (HTE_Frame)cell.pObj;
	        

			if(prevflag && STable._PrevInsert > 0 && !PrevReMakeflag && pTmp._Value._SQLType != 0)
			{
				if(STable.m_PrevInsPage >= 0 && STable.m_PrevInsPage < documentInfo._CurPage)
				{
					findpage.i = STable.m_PrevInsPage;
					checkcell = null;
				}
				else
				{
					HTE_Frame pTmpPrev;
					for (checkcell = clast; findpage.i == -1 && checkcell != null; checkcell = checkcell.bw)
					{
						// Matching uses top, bottom and cellid.
						if(checkcell.pObj._ObjRect.top == cell.pObj._ObjRect.top 
							&& checkcell.pObj._ObjRect.bottom == cell.pObj._ObjRect.bottom && checkcell.cellid == cell.cellid)
					    {
							if(pTmp._Value._SQLType == 100)
							{
								pTmpPrev = (HTE_Frame)checkcell.pObj;
								pTmpPrev._Value = pTmp._Value.clone();
								pTmpPrev._LoadBitmpFlag = pTmp._LoadBitmpFlag;

								pTmp._Value._SQLType = 1;
								pTmp._Value.Reset();
								break;
							}

							pTmp._ExeMsg(1106, MsgStr);
							String pData = MsgStr.SLParam;
							pTmpPrev = (HTE_Frame)checkcell.pObj;
							pTmpPrev._SetString(pData, 1, 1, false);
							pTmpPrev.m_XlsDateTime = pTmp.m_XlsDateTime.clone();
							pTmp._SetString("", 1, 1, false);
							
							if(((HTE_Frame)cell.pObj)._Value._exec != null)
							{
								pTmpPrev._ExecCommand(((HTE_Frame)cell.pObj)._Value._exec);
								if(documentInfo.bCrossTab)
								{
									if(pTmpPrev._Value._exec != null)
									{
										pTmpPrev._Value._exec = null;
									}
								}
							}

							if(pTmpPrev._Hyperlink != null && pTmp._Hyperlink != null)
							{
								pTmpPrev._Hyperlink = pTmp._Hyperlink._UndoObject();
								pTmpPrev._SetHLinkTextAttr(1);
								pTmp._Hyperlink.m_szTarget = null;
							}

							if(checkcell.bMergeFlag > 0)
							{
								MergeCellFromPrevInsert(checkcell, pData, -1, true);
							}
							break;
					    }
					}
				}
				
				if (checkcell == null)
				{
					pTmp._ExeMsg(1106, MsgStr);
					String pData = MsgStr.SLParam;
					
					// Passes 2 where the row version passes 1.
					reportGenerator._SetDataPrevSumField(cell.cellid, pData, pTmp, findpage, cell, (byte)2);
					pTmp._SetString("", 1, 1, false);
				}
			}
			
			// Only type 100 keeps its value here; an exec command does not prevent the reset.
			if(pTmp._Value._SQLType != 100)
			{
				pTmp._Value._str = null;
				pTmp._Value.Reset();
			}
	        
			// Hyperlinks are dropped entirely when DelEmptyHyperLink is 3.
			if(pTmp._Hyperlink != null && DelEmptyHyperLink == 3)
			{
				pTmp._Hyperlink = null;
			}
		}
		return(1);
	}

	/**
	 * True only when there is no previous insert, bDeleteRowCol is at least 4, and the cells with
	 * _rChange 0x08 or 0x04 together cover the whole table. Their vertical extents are merged
	 * across the full table width.
	 */
	public boolean CheckSumTableIsDeleteRow(int inx)
	{
		RECT delR = new RECT();
		boolean bFirst = true;
		
		Table STable = SumTable[inx];

		Global.SetRect(delR, 0, 0, 0, 0);

		if(STable._PrevInsert == 0 && STable.bDeleteRowCol >= 4)
		{
			for (TblCell cell = STable.cheader; cell != null; cell = cell.fw)
			{
		        if (cell.pObj._Name == 23 || cell.pObj._Name == 49 || cell.pObj._Name == 28 || 
		            cell.pObj._Name == 29 || cell.pObj._Name == 45 ||
		            cell.pObj._Name == 44 || cell.pObj._Name == 46 || 
		            cell.pObj._Name == 47)
		        {
		            continue;
		        }

		        if(((HTE_Frame)cell.pObj)._Value._rChange == 0x08)
				{
					if(bFirst)
					{
						delR = new RECT(STable._ObjRect);
						delR.top = cell.upper._ObjRect.top;
						delR.bottom = cell.lower._ObjRect.bottom;
						bFirst = false;
					}
					else
					{
						if(delR.top > cell.upper._ObjRect.top)
						{
							delR.top = cell.upper._ObjRect.top;
						}

						if(delR.bottom < cell.lower._ObjRect.bottom)
						{
							delR.bottom = cell.lower._ObjRect.bottom;
						}
					}
				}
		        else if(((HTE_Frame)cell.pObj)._Value._rChange == 0x04)
				{
					if(bFirst)
					{
						delR = new RECT(STable._ObjRect);
						delR.top = cell.upper._ObjRect.top;
						delR.bottom = cell.lower._ObjRect.bottom;

						bFirst = false;
					}
					else
					{
						if(delR.top > cell.upper._ObjRect.top)
						{
							delR.top = cell.upper._ObjRect.top;
						}

						if(delR.bottom < cell.lower._ObjRect.bottom)
						{
							delR.bottom = cell.lower._ObjRect.bottom;
						}
					}
				}
			}

			// If no cell qualifies, delR stays the zero rect and cannot match a table of nonzero
			// size.
			if(delR.left == STable._ObjRect.left && delR.top == STable._ObjRect.top && 
				delR.right == STable._ObjRect.right && delR.bottom == STable._ObjRect.bottom)
			{
				return true;
			}
		}
		return false;
	}

	//-------------------------------------------------------------------------
	//	Tbl_SeparateCell
	//-------------------------------------------------------------------------
	public void Tbl_SeparateCell(TblCell cell, int row, int column, boolean bFirst, INT firstwidth)
	throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception
	{
		// Splits cell into row by column parts, widening it first when needed; firstwidth carries
		// the widening between calls.
		TMessage Msg = new TMessage();
		TblCell sumcell;
		TblLine line, mline1, mline2;
		int i;
		int x1, x2, y1, y2, dx, dy;
		
		x1 = cell.pObj._ObjRect.left;
		y1 = cell.upper._ObjRect.top;
		x2 = cell.pObj._ObjRect.right;
		y2 = cell.lower._ObjRect.bottom;
		dx = x2 - x1;
		
		// This applies on the first call when the right line is exactly as tall as the cell and a
		// later cell with flag 2 starts at the table's left edge. The right line is then stretched
		// down to the next line at the same x, cells are divided along it, and the two lines are
		// joined.
		if(bFirst && cell.F_HBCell == 0 && (cell.right._ObjRect.bottom - cell.right._ObjRect.top) == (cell.pObj._ObjRect.bottom - cell.pObj._ObjRect.top))
		{
			for(sumcell = cell.fw; sumcell != null; sumcell = sumcell.fw)
			{
				if((sumcell.pObj._ObjRect.left == _ObjRect.left) && (sumcell.F_HBCell == 2))
				{
				    break;
				}
			}
			
			if(sumcell != null)
			{
				mline1 = cell.right;
				
				for(mline2 = cell.right.fw; mline2 != null; mline2 = mline2.fw)
				{
					if(mline2._Start.x == mline1._Start.x)
					{
						break;
					}
				}

				if(mline2 != null)
				{
					mline1.TblLine_ResizeLine(0, 0, 0, (mline2._Start.y - mline1._End.y));
					// addCellP is 0x02 only for the span of each Tbl_DivideCells call and is reset
					// right after; keep this pair around every such call.
					reportInfo.addCellP = 0x02;
					Tbl_DivideCells(mline1, false);
					reportInfo.addCellP = 0x00;
					Tbl_JointTwoLines(mline1, mline2, Msg);
				}
			}
		}
		else if(bFirst && (cell.right._ObjRect.bottom - cell.right._ObjRect.top) != (_ObjRect.bottom - _ObjRect.top))
		{
			// When the right line is shorter than the table and no later line shares its x, it is
			// stretched to the table bottom and cells are divided along it.
			mline1 = cell.right;

			for(mline2 = cell.right.fw; mline2 != null; mline2 = mline2.fw)
			{
				if(mline2._Start.x == mline1._Start.x)
				{
					break;
				}
			}
			
			if(mline2 == null)
			{
				mline1.TblLine_ResizeLine(0, 0, 0, (_ObjRect.bottom - mline1._End.y));
				reportInfo.addCellP = 0x02;
				Tbl_DivideCells(mline1, false);
				reportInfo.addCellP = 0x00;
			}
		}
	
		// On the first call the cell is widened to column times its own width, so a 100-wide cell
		// split into 3 becomes 300 wide and each part keeps 100. Later calls use 196 per column.
		int iWidth;
		if(bFirst)
			iWidth = ((cell.pObj._ObjRect.right - cell.pObj._ObjRect.left) * column);
		else
			iWidth = 196 * column;
		
		if(dx < iWidth)
		{
			// A header cell with flag 2 reuses the widening stored by the first call instead of
			// recomputing it, and counts one extra column.
			if(firstwidth.i > 0 && cheader == cell && cell.F_HBCell == 2)
			{
				Tbl_MoveRightOfCell(cell.right, firstwidth.i, true, (byte)0x08);
				column++;
			}
			else
			{
				Tbl_MoveRightOfCell(cell.right, iWidth - dx, true, (byte)0x08);
				if(bFirst)
				{
					// Stored so later calls on the same split widen by the same amount.
					firstwidth.i = (iWidth - dx);
				}
			}
			
			x2 = cell.pObj._ObjRect.right;
		}
	
		// Integer division leaves the remainder in the last piece: a height of 100 split into 3
		// rows gives dy = 33, lines at y1+33 and y1+66, and a last row 34 high. Row and column
		// must be at least 1 or this throws ArithmeticException.
		dx = (x2 - x1) / column;
		dy = (y2 - y1) / row;

		for(i = 1; i < row; i++)
		{	
			line = Tbl_CreateHLine(x1, y1 + (i * dy), x2, y1 + (i * dy), true, false); 
			line._Attribute = cell.upper._Attribute;
			reportInfo.addCellP = 0x02;
			Tbl_DivideCells(line, false);		// divide cell with new line
			reportInfo.addCellP = 0x00;
		}
	
		for(i = 1; i < column; i++)
		{
			line = Tbl_CreateVLine(x1+ (i * dx), y1, x1+ (i * dx), y2, true, false);
			line._Attribute = cell.left._Attribute;
			reportInfo.addCellP = 0x02;
			Tbl_DivideCells(line, false);		// divide cell with new line
			reportInfo.addCellP = 0x00;
		}
	}

  /**
   * Same as the two-argument form with false.
   */
  public void _ResizeTable(int diffval)
  {
	  _ResizeTable(diffval, false);
  }

    /*
     * Shared geometry and attribute code for a table built from vertical (vheader), horizontal
     * (hheader) and diagonal (dheader) line lists plus a cell list (cheader).
     */

	/**
	 * @brief table's size changed
	 * @param [in] diffval changed size, include added position and removed 
	 * position
	 * @param [in] bIncludeHeader if true move included header line, otherwise not 
	 * included
	 */
	public void _ResizeTable(int diffval, boolean bIncludeHeader)
	{
		int		ow, oh;
		int		nw, nh;
		double	xratio, yratio;
		int		ox1, oy1, ox2, oy2;
		int		nx1, ny1, nx2, ny2;
		
		ox1 = _ObjRect.left;
		oy1 = _ObjRect.top;
		ox2 = _ObjRect.right;
		oy2 = _ObjRect.bottom;
		
		// Only one edge moves: with SelHBLine 0 the right edge grows by diffval, otherwise the
		// bottom edge does. For example, with left 100, right 300 and diffval 50, the new right is
		// 350 and xratio is 250/200 = 1.25.
		if (SelHBLine == 0)
		{
			nx1 = ox1;
			ny1 = oy1;
			nx2 = ox2 + diffval;
			ny2 = oy2;
		}
		else
		{
			nx1 = ox1;
			ny1 = oy1;
			nx2 = ox2;
			ny2 = oy2 + diffval;
		}
		
		TblLine headline = null;
		// When the header is excluded, the first line in the header-side list with bit 1 of
		// F_HBLine set becomes the pivot. Lines before it are left where they are.
		if (!bIncludeHeader)
		{
			TblLine line;
			if (SelHBLine == 0)
				line = vheader;
			else
				line = hheader;
			
			for ( ; line != null; line = line.fw)
			{
				if ((line.F_HBLine&1) > 0)
				{
					headline = line;
					break;
				}
			}
		}
		
		// The pivot replaces the old left or top, so both widths are measured from it and only the
		// part after it is stretched. For example, with left 100, pivot 150, right 300 and diffval
		// 50, xratio is 200/150; a line at 225 moves to 150 + 1.333 × 75 = 250.
		if (headline != null)
		{
			// If there is headline except inside lines in table
			if (SelHBLine == 0)
				nx1 = ox1 = headline._Start.x;
			else
				ny1 = oy1 = headline._Start.y;
		}
		
		ow = ox2 - ox1;
		oh = oy2 - oy1;
		nw = nx2 - nx1;
		nh = ny2 - ny1;
		
		xratio = (double)nw / (double)ow;
		yratio = (double)nh / (double)oh;
		
		// For crosstab column adjustment the changed ratio is recorded, and the x ratio wins when
		// both differ from 1.
		if (reportInfo.adjustCTColumFlag > 0)
		{
			if (xratio != 1.0)
				reportInfo.ratioCrossTabColumn = xratio;
			else if (yratio != 1.0)
				reportInfo.ratioCrossTabColumn = yratio;
		}
		
		TblLine line;
		for (line = vheader; line != null; line = line.fw)
		{
			if (headline != null)
			{
				// If there is headline except inside lines in table
				if (SelHBLine == 0)
				{
					if (line._Start.x > headline._Start.x)
					{
						line.TblLine_ChangeLine(
							(int)(headline._Start.x + 
								(xratio * (line._Start.x - headline._Start.x))),
							line._Start.y,
							(int)(headline._Start.x + 
								(xratio * (line._Start.x - headline._Start.x))),
							line._End.y);
					}
				}
				else
				{
					// A line lying wholly before the pivot is untouched. A line crossing the pivot
					// keeps its start and only its far end is scaled.
					if (line._End.y > headline._Start.y)
					{
						if (line._Start.y < headline._Start.y)
						{
							line.TblLine_ChangeLine(
								line._Start.x,
								line._Start.y,
								line._Start.x,
								(int)(headline._Start.y + 
									(yratio * (line._End.y-headline._Start.y))));
						}
						else
						{
							line.TblLine_ChangeLine(
								line._Start.x,
								(int)(headline._Start.y + 
								(yratio * (line._Start.y - headline._Start.y))),
								line._Start.x,
								(int)(headline._Start.y + 
								(yratio * (line._End.y - headline._Start.y))));
						}
					}
				}
			}
			else
			{
				line.TblLine_ChangeLine(
					(int)(nx1 + (xratio*(line._Start.x - ox1) )),
					(int)(ny1 + (yratio*(line._Start.y - oy1))),
					(int)(nx1 + (xratio*(line._Start.x - ox1))),
					(int)(ny1 + (yratio*(line._End.y - oy1))));
			}
		}

		for (line = hheader; line != null; line = line.fw)
		{
			if (headline != null)
			{
				// If there is headline except inside lines in table
				if (SelHBLine == 0)
				{
					if (line._End.x > headline._Start.x)
					{
						if (line._Start.x < headline._Start.x)
						{
							line.TblLine_ChangeLine(
								line._Start.x,
								line._Start.y,
								(int)(headline._Start.x + 
									(xratio * (line._End.x - headline._Start.x))),
								line._Start.y);
						}
						else
						{
							line.TblLine_ChangeLine(
								(int)(headline._Start.x + 
									(xratio * (line._Start.x-headline._Start.x))),
								line._Start.y,
								(int)(headline._Start.x + 
									(xratio * (line._End.x - headline._Start.x))),
								line._Start.y);
						}
					}
				}
				else
				{
					if (line._Start.y > headline._Start.y)
					{
						line.TblLine_ChangeLine(
							line._Start.x,
							(int)(headline._Start.y + 
								(yratio * (line._Start.y - headline._Start.y))),
							line._End.x,
							(int)(headline._Start.y + 
								(yratio * (line._Start.y - headline._Start.y))));
					}
				}
			}
			else
			{
				line.TblLine_ChangeLine(
					(int)(nx1 + (xratio * (line._Start.x - ox1))),
					(int)(ny1 + (yratio * (line._Start.y - oy1))),
					(int)(nx1 + (xratio * (line._End.x - ox1))),
					(int)(ny1 + (yratio * (line._Start.y - oy1))));
			}
		}
		
		for (line = dheader; line != null; line = line.fw)
		{
			if (headline != null)
			{
				// Diagonal lines ending at or before the pivot are skipped. The others scale from
				// ox1/oy1, which already equal the pivot position.
				if ((SelHBLine == 0 && line._End.x <= headline._Start.x) || 
					(SelHBLine == 1 && line._End.y <= headline._Start.y))
					continue;
			}
			
			line.TblLine_ChangeLine(
				(int)(nx1 + (xratio * (line._Start.x - ox1) )),
				(int)(ny1 + (yratio * (line._Start.y - oy1))),
				(int)(nx1 + (xratio * (line._End.x - ox1) )),
				(int)(ny1 + (yratio * (line._End.y - oy1) )));
		}

		TblCell cell;
		// This runs only after every line list has been rescaled, so the cells see the final line
		// positions.
		for (cell = cheader; cell != null; cell = cell.fw)
			cell.TblCell_ChangeObjRect(true);

		Tbl_VerifyHeight();
		Tbl_VerifyWidth();
		Tbl_ChangeRectangle();
	}

	/**
	 * @brief merged cells by fill blank option
	 * @param [in] pMustMergePos position need to merged
	 */
	public void Tbl_MergeFillBlankOption(POINT pMustMergePos)
		throws IOException, IllegalAccessException, NoSuchFieldException, 
			InstantiationException, Exception
	{
		RECT rMergeRect = new RECT(_ObjRect);
		
		// The merge area runs from pMustMergePos to the table's bottom edge (or right edge). An
		// empty area returns without merging.
		if (SelHBLine == 0)
		{
			rMergeRect.top = pMustMergePos.y;
			if (rMergeRect.top == rMergeRect.bottom)
				return;
		}
		else
		{
			rMergeRect.left = pMustMergePos.x;
			if (rMergeRect.left == rMergeRect.right)
				return;
		}
		
		// Option 2 merges the whole area at once. Option 1 cuts it at each line after the first
		// that ends on the area's far edge and reaches past its start, merging each strip
		// separately; each strip begins where the previous one ended.
		if (tblFillBlankOption == 2)
			Tbl_MergeCellFromRect(rMergeRect);
		else if (tblFillBlankOption == 1)
		{
			RECT rTempRect = new RECT(rMergeRect);
			if (SelHBLine == 0)
			{
				for (TblLine line = vheader.fw; line != null; line = line.fw)
				{
					if ((line._ObjRect.bottom == rMergeRect.bottom) && 
						(line._ObjRect.top <= rMergeRect.top))
					{
						rTempRect.right = line._ObjRect.right;
						Tbl_MergeCellFromRect(rTempRect);
						rTempRect.left = rTempRect.right;
					}
				}
			}
			else
			{
				for (TblLine line = hheader.fw; line != null; line = line.fw)
				{
					if ((line._ObjRect.right == rMergeRect.right) && 
						(line._ObjRect.left <= rMergeRect.left))
					{
						rTempRect.bottom = line._ObjRect.bottom;
						Tbl_MergeCellFromRect(rTempRect);
						rTempRect.top = rTempRect.bottom;
					}
				}
			}
		}
	}

	/**
	 * @brief Merge cells marked from rectangle
	 * @param [in] rMergeRect rectangle to marked cells
	 */
	public void Tbl_MergeCellFromRect(RECT rMergeRect)
		throws IOException, IllegalAccessException, NoSuchFieldException, 
			InstantiationException, Exception
	{
		TMessage Msg = new TMessage();
		RECT rDest = new RECT();
		
		TblCell cell;
		// Every cell is re-marked, so marks left from an earlier call can't pull unrelated cells
		// into this merge.
		for (cell = cheader; cell != null; cell = cell.fw)
		{
			if (dc._IntersectRect(rDest, rMergeRect, cell.pObj._ObjRect) > 0)
				cell.pObj._MarkFlag = 1;
			else
				cell.pObj._MarkFlag = 0;
		}
		
		cell = Tbl_MergeMarkedCells(Msg);
		if (cell != null)
		{
			Tbl_VerifyWidth();
			Tbl_VerifyHeight();
			
			// Marks and the marked-child count are cleared only when a merged cell comes back.
			cell._UnMarking();
			iMarkedChild = 0;
			
			if (tblFillBlankOption > 0 && cell.pInsideLine != null)
				cell.TblCell_DeleteInsideLines();
		}
	}

	public void SetAttribute(ArrayList<TBLCELLINFO> pCellInfo, int x)
		throws IllegalAccessException, NoSuchFieldException, 
				InstantiationException, Exception
	{
		int		inx = 0;
		TblCell	cell;
		
		if (pCellInfo == null)
			return;
		
		int size = pCellInfo.size();
		// The cells whose left line is at x (a column, top row first) and the entries are paired
		// by position, and the loop stops at whichever runs out first. A null list changes nothing.
		for (cell = cheader; cell != null && inx < size; cell = cell.fw)
		{
			if (cell.left._Start.x != x)
				continue;
			TBLCELLINFO cellInfo = pCellInfo.get(inx++);
			
			// A null title clears the cell text rather than keeping the old one.
			if (cellInfo.pTitle != null)
				((HTE_Frame)cell.pObj)._SetString(cellInfo.pTitle, 1, 1, false);
			else
				((HTE_Frame)cell.pObj)._SetString("", 1, 1, false);
			
			if (cell.F_HBCell == 2)
			{
				cell.pObj.lpSumVariable = null;
				if (cellInfo.pVariable != null)
					cell.pObj.lpSumVariable = cellInfo.pVariable;
			}
			else
			{
				cell.pObj.lpVariable = null;
				if (cellInfo.pVariable != null)
					cell.pObj.lpVariable = cellInfo.pVariable;
			}

			cell.pObj.lpSummarize = null;
			if (cellInfo.pSummarize != null)
				cell.pObj.lpSummarize = cellInfo.pSummarize;
			
			// Commands run only when both command and attribute are given, and only for object
			// kinds 20, 21, 31 or form fields.
			if (cellInfo.pCommand != null && cellInfo.pAttribute != null)
			{
				if (cell.pObj._Name == 20 ||
					cell.pObj._Name == 21 || 
					cell.pObj._Name == 31 || 
					Global.OBJKIND_FORMFIELD(cell.pObj._Name))
				{
					EXObject	pStrExe = new EXObject();
					
					pStrExe.pCmd = cellInfo.pCommand;
					pStrExe.pVal = cellInfo.pAttribute;
					((HTE_Frame)cell.pObj)._ExecCommand(pStrExe);
				}
			}

			if ((cellInfo.nOption&1L) > 0L
				&& (cellInfo.nOption&4L) > 0L
				&& (cellInfo.nOption&2L) > 0L)
				cell.bMergeFlag = 6;
			else if ((cellInfo.nOption&1L) > 0L 
				&& (cellInfo.nOption&4L) > 0L
				&& (cellInfo.nOption&~2L) > 0L)
				cell.bMergeFlag = 5;
			else if ((cellInfo.nOption&~1L) > 0L 
				&& (cellInfo.nOption&4L) > 0L
				&& (cellInfo.nOption&2L) > 0L)
				cell.bMergeFlag = 4;
			else if ((cellInfo.nOption&~1L) > 0L 
				&& (cellInfo.nOption&4L) > 0L
				&& (cellInfo.nOption&~2L) > 0L)
				cell.bMergeFlag = 3;
			else if ((cellInfo.nOption&1L) > 0L 
				&& (cellInfo.nOption&~4L) > 0L
				&& (cellInfo.nOption&2L) > 0L)
				cell.bMergeFlag = 2;
			else if ((cellInfo.nOption&1L) > 0L 
				&& (cellInfo.nOption&~4L) > 0L
				&& (cellInfo.nOption&~2L) > 0L)
				cell.bMergeFlag = 1;
			
			
			// Bit 8 only ever sets the repeat flag; without it the previous value stays.
			if ((cellInfo.nOption&8L) > 0L)
				cell.bRepeatFlag = 1;
			

			cell.pReferField = null;
			if (cellInfo.pRefField != null)
				cell.pReferField = cellInfo.pRefField;
		}
	}

	/**
	 * @brief Recalculate objRect after resizing of any cell
	 */
	public void Tbl_RecalculateObjRect()
	{
		int i, j;
		int nSize;

		// The point list is emptied and collection is enabled only around Tbl_VerifyHeight, so it
		// holds just the points from that call.
		reportInfo.pointList.RemoveAll();
		reportInfo.isAddPointList = true;

		Tbl_VerifyHeight();

		reportInfo.isAddPointList = false;

		Tbl_ChangeRectangle();

		nSize = reportInfo.pointList.GetSize();
		// Each collected point is replayed on the body and sum tables so their lines move the same
		// way.
		for(i = 0 ; i < nSize ; i++)
		{
			POINT pt = reportInfo.pointList.GetPointAt(i);
			if(SelHBLine == 0)
			{
				Table STable = BodyTable2[0];

				STable.Tbl_MoveHLine(pt, 0);

				for(j = 0 ; j < curSumTable2 ; j++)
				{
					int k = j % 2;

					STable = SumTable2[j];
					if(STable == null)
						continue;

					STable.Tbl_MoveHLine(pt, k);
				}
			}
			else
			{
				Table STable = BodyTable[0];

				STable.Tbl_MoveHLine(pt, 0);

				for(j = 0 ; j < curSumTable ; j++)
				{
					int k = j % 5;

					STable = SumTable[j];
					if(STable == null)
						continue;

					STable.Tbl_MoveHLine(pt, k);
				}
			}

			if(SelHBLine == 1)
			{
				int nSize2 = reportInfo.body2PosList.GetSize();

				// adjust body2PosList datas
				for(j = 0 ; j < nSize2 ; j++)
				{
					POINT ptbody = reportInfo.body2PosList.GetPointAt(j);
					// Here pt.x is a position and pt.y an offset. A range starting at or after
					// pt.x shifts whole; a range that starts before but ends at or after it only
					// grows. For example, with pt (200, 30), (250, 300) becomes (280, 330) and
					// (150, 220) becomes (150, 250).
					if(ptbody.x >= pt.x)
					{
						ptbody.x += pt.y;
						ptbody.y += pt.y;

						reportInfo.body2PosList.SetAt(j, ptbody);
					}
					else if(ptbody.y >= pt.x)
					{
						ptbody.y += pt.y;
						reportInfo.body2PosList.SetAt(j, ptbody);
					}
				}

				// adjust sum2PosList datas
				nSize2 = reportInfo.sum2PosList.GetSize();
				for(j = 0 ; j < nSize2 ; j++)
				{
					RECT srect = reportInfo.sum2PosList.GetRectAt(j);

					if(srect.left >= pt.x)
					{
						srect.left		+= pt.y;
						srect.right		+= pt.y;
						reportInfo.sum2PosList.SetAt(j, srect);
					}
					else if(srect.right >= pt.x)
					{
						srect.right += pt.y;
						reportInfo.sum2PosList.SetAt(j, srect);
					}
				}
			}
		}

		if(nSize > 0)
			reportInfo.pointList.RemoveAll();
	}
	/**
	 * @brief Set the specified attribute of table, TblCell, TblLines
	 * @param [in] code set attribute type
	 * @return always true
	 */
	@Override
	public boolean _AttrChange(int code)
	{
		TblCell	cell;
		TblLine	line;

		// With nothing marked, every cell, line and rounded rectangle gets the change. In
		// table-menu mode only marked cells do; otherwise only marked lines and rounded rectangles
		// do. The result is always true.
		if(iMarkedChild == 0)
		{
			for(cell = cheader ; cell != null; cell = cell.fw)
				cell._AttrChange(code);

			for(line = vheader ; line != null; line = line.fw)
				line._AttrChange(code);

			for(line = hheader ; line != null; line = line.fw)
				line._AttrChange(code);

			for(line = dheader ; line != null; line = line.fw)
				line._AttrChange(code);
			
			if(pRndRectObj != null)
				pRndRectObj._RndAttrChange(code);

			if(pRndRectObj60 != null)
				pRndRectObj60._RndAttrChange(code);

			return (true);
		}

		if (AKGlobal.bTblMenu == 1)
		{
			for (cell = cheader ; cell != null; cell = cell.fw)
			{
				if (cell.pObj._MarkFlag == 1)
					cell._AttrChange(code);
			}

			return (true);
		}

		for(line = vheader ; line != null; line = line.fw)
		{
			if(line._MarkFlag == 1)
				line._AttrChange(code);
		}

		for(line = hheader ; line != null; line = line.fw)
		{
			if(line._MarkFlag == 1)
				line._AttrChange(code);
		}

		for(line = dheader ; line != null; line = line.fw)
		{
			if(line._MarkFlag == 1)
				line._AttrChange(code);
		}

		if(pRndRectObj != null && pRndRectObj._MarkFlag == 1)
			pRndRectObj._RndAttrChange(code);

		if(pRndRectObj60 != null && pRndRectObj60._MarkFlag == 1)
			pRndRectObj60._RndAttrChange(code);

		return (true);
	}

	// MovePosition()
	/**
	 * @brief Move the table with its lines and cells
	 * @param [in] pDistance the point to move the object
	 */
	@Override
	public void _MovePosition(POINT pDistance)
	{
		TblLine		line;
		TblCell		cell;

		// The rounded rectangles, lines and cells are moved by the same distance as the table so
		// they stay aligned with it.
		if(pRndRectObj != null)
			pRndRectObj._MovePosition(pDistance);

		if(pRndRectObj60 != null)
			pRndRectObj60._MovePosition(pDistance);

		super._MovePosition(pDistance);

		for(line = vheader ; line != null ; line = line.fw)
			line.TblLine_MoveLine(pDistance.x, pDistance.y);

		for(line = hheader ; line != null ; line = line.fw)
			line.TblLine_MoveLine(pDistance.x, pDistance.y);

		for(line = dheader ; line != null ; line = line.fw)
			line.TblLine_MoveLine(pDistance.x, pDistance.y);

		for(cell = cheader ; cell != null ; cell = cell.fw)
			cell._MovePosition(pDistance);
	}

	/**
	 * @brief Move table or all sub tables of crosstab
	 */
	public void _MovePositionForCrosstab(POINT pDistance)
	{
		_MovePosition(pDistance);
		
		// Sub tables move only when this table is the report's crosstab object. Empty slots are
		// skipped.
		if(reportInfo.crossTabObj == this)
		{
			int i;
			
			for(i = 0; i < curBodyTable; i++)
			{
				if(BodyTable[i] != null)
					BodyTable[i]._MovePosition(pDistance);
			}
			
			for(i = 0; i < curBodyTable2; i++)
			{
				if(BodyTable2[i] != null)
					BodyTable2[i]._MovePosition(pDistance);
			}
			
			for(i = 0; i < curSumTable; i++)
			{
				if(SumTable[i] != null)
					SumTable[i]._MovePosition(pDistance);
			}
			
			for(i = 0; i < curSumTable2; i++)
			{
				if(SumTable2[i] != null)
					SumTable2[i]._MovePosition(pDistance);
			}
		}
	}

	public void _SetPositionInnerFunc(RECT rNew)
	{
		TblLine		line;
		TblCell		cell;
		int		ow, oh;
		int		nw, nh;
		double	xratio, yratio;
		int		ox1, oy1, ox2, oy2;
		int		nx1, ny1, nx2, ny2;
		
		TblLine vlast = null, hlast = null;
		int		vlastCalcR = 0, hlastCalcB = 0;
		
		ox1 = _ObjRect.left;
		oy1 = _ObjRect.top;
		ox2 = _ObjRect.right;
		oy2 = _ObjRect.bottom;
		
		nx1 = rNew.left;
		ny1 = rNew.top;
		nx2 = rNew.right;
		ny2 = rNew.bottom;
		
		ow = ox2 - ox1;
		oh = oy2 - oy1;
		nw = nx2 - nx1;
		nh = ny2 - ny1;
		
		xratio = (double)nw / (double)ow;
		yratio = (double)nh / (double)oh;
		
		// Coordinates that land on the last vertical or horizontal line
		// snap to the new right or bottom edge.
		if (xratio != 1.0F)
		{
			// Precondition: when a ratio differs from 1, the matching line list must be non-empty,
			// because this walk dereferences its head. The scaled position of the last line
			// becomes the snap value.
			for (vlast = vheader; vlast.fw != null; vlast = vlast.fw)
				;
			vlastCalcR = (int)(nx1 + (xratio * (vlast._End.x - ox1)));
		}
		if (yratio != 1.0F)
		{
			for (hlast = hheader; hlast.fw != null; hlast = hlast.fw)
				;
			hlastCalcB = (int)(ny1 + (yratio * (hlast._End.y - oy1)));
		}
		
		for(line = vheader ; line != null; line = line.fw)
		{
			int calcR = (int)(nx1 + (xratio * (line._Start.x - ox1)));
			int calcB = (int)(ny1 + (yratio * (line._End.y - oy1)));
			// Any coordinate that scales to the last line's value is set exactly to the new right
			// or bottom edge, so int truncation cannot leave the outer border short of rNew.
			line.TblLine_ChangeLine(
				(vlast != null && calcR == vlastCalcR) ? 
					rNew.right : calcR,
				(int)(ny1 + (yratio * (line._Start.y - oy1))),
				(vlast != null && calcR == vlastCalcR) ? 
					rNew.right : calcR,
				(hlast != null && calcB == hlastCalcB) ? 
					rNew.bottom : calcB);
		}
		
		for(line = hheader; line != null; line = line.fw)
		{
			int calcR = (int)(nx1 + (xratio * (line._End.x - ox1)));
			int calcB = (int)(ny1 + (yratio * (line._Start.y - oy1)));
			line.TblLine_ChangeLine(
				(int)(nx1 + (xratio * (line._Start.x - ox1))),
				(hlast != null && calcB == hlastCalcB) ? 
					rNew.bottom : calcB,
				(vlast != null && calcR == vlastCalcR) ?
					rNew.right : calcR,
				(hlast != null && calcB == hlastCalcB) ? 
					rNew.bottom : calcB);
		}

		for(line = dheader; line != null; line = line.fw)
		{
			int calcR = (int)(nx1 + (xratio * (line._End.x - ox1)));
					
			// The end with the larger y is the one that may snap to the new bottom, whichever way
			// the diagonal runs.
			if(line._Start.y < line._End.y)
			{
				int calcB = (int)(ny1 + (yratio * (line._End.y - oy1)));
				line.TblLine_ChangeLine(
					(int)(nx1 + (xratio * (line._Start.x - ox1))),
					(int)(ny1 + (yratio * (line._Start.y - oy1))),
					(vlast != null && calcR == vlastCalcR) ?
						rNew.right : calcR,
					(hlast != null && calcB == hlastCalcB) ? 
						rNew.bottom : calcB);
			}
			else
			{
				int calcB = (int)(ny1 + (yratio * (line._Start.y - oy1)));
				
				line.TblLine_ChangeLine(
					(int)(nx1 + (xratio * (line._Start.x - ox1))),
					(hlast != null && calcB == hlastCalcB) ? 
						rNew.bottom : calcB,
					(vlast != null && calcR == vlastCalcR) ?
						rNew.right : calcR,
					(int)(ny1 + (yratio * (line._End.y - oy1))));
			}
		}
		
		for(cell = cheader ; cell != null; cell = cell.fw)
			cell.TblCell_ChangeObjRect(true);
	}

	// SetPosition ()
	@Override
	public void _SetPosition(RECT rNew)
	{
		// fitToCell defaults to false.
		_SetPosition(rNew, false);
	}

	/**
	 * 
	 * @param rNew
	 * @param fitToCell
	 */
	public void _SetPosition(RECT rNew, boolean fitToCell)
	{
		// Lines and cells are rescaled first, then the heights and widths are verified, and the
		// rectangle is updated last.
		_SetPositionInnerFunc(rNew);
		
		Tbl_VerifyHeight();
		Tbl_VerifyWidth(fitToCell);
		Tbl_ChangeRectangle();
	}

	// SetPositionWithoutVerifyHeight
	public void _SetPositionWithoutVerifyHeight (RECT rNew)
	{
		_SetPositionInnerFunc(rNew);

		Tbl_VerifyWidth ( );
		Tbl_ChangeRectangle();
	}

	// SetPositionWithoutVerifyWidth
	public void _SetPositionWithoutVerifyWidth (RECT rNew)
	{
		_SetPositionInnerFunc(rNew);

		Tbl_VerifyHeight();
		Tbl_ChangeRectangle();
	}

	/*
	 * reset common table of reports.
	 */
	public void Tbl_RWResetParse() throws CloneNotSupportedException
	{
		// The sum part is reset only for tables with SumFlag; the body part is always reset.
		if(SumFlag)
			Tbl_RWResetSParse();

		Tbl_RWResetBParse();

		// store the body repeat count of this table for the current report
		if(reportInfo != null && documentInfo != null && !reportInfo.isReportDone)
		{
			// The array grows to _UniqID + 20 and the old counts are copied over, so _UniqID
			// always indexes inside it. For example, with NumTblBodyCount 10 and _UniqID 9, the
			// new size is 29.
			if (_UniqID >= documentInfo.NumTblBodyCount-1)
			{
				int[] TmpTblBodyCount = new int[_UniqID + 20];

				System.arraycopy(
					documentInfo.TblBodyCount, 0, TmpTblBodyCount, 0, 
					documentInfo.NumTblBodyCount);

				documentInfo.NumTblBodyCount = _UniqID + 20;
				documentInfo.TblBodyCount = TmpTblBodyCount;
			}

			// The count is stored as 0 after a group-break return or when a sum page break is
			// pending.
			if(reportInfo.isGroupBreakReturn == false && reportInfo.dispSumAndPageBreak <= 0 )
				documentInfo.TblBodyCount[_UniqID] = AddSumCount;
			else
				documentInfo.TblBodyCount[_UniqID] = 0;
		}
	}

    /*
     * Table paging checks, plus saving and restoring per-cell summary state. Each Reset method parks
     * cell state in lists and the matching Set method reads it back during its own walk, so the two
     * walks must visit cells in the same order.
     */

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

    /**
     * Deletes the columns (bColumn true) or rows lying wholly inside delR from every body table,
     * then every sum table, and always returns true. nResizeFlag is read and written: 1 restores
     * each table's pre-deletion rectangle and original font and jang sizes, 2 widens the column or
     * row matching resizeR.rt by the deleted extent, and any other value leaves the tables as the
     * deletion left them.
     */
    public boolean Tbl_DeleteAllColumnRow(boolean bColumn, RECT delR, INT nResizeFlag, RECT_REF resizeR, String szFieldName) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

        TblCell cell, cellTarget;
        Table STable;
        TMessage DMsg = new TMessage();
        int i;
        fcommand fcom = new fcommand();
        TMessage tMsg = new TMessage();
        TMessage Msg = new TMessage();

        for (i = 0; i < curBodyTable; i++) {
            STable = BodyTable[i];
            for (cell = STable.cheader; cell != null; cell = cell.fw) {
                //Check Marked Child
                if (bColumn == true) {
                    // A cell is marked only when its whole span lies inside delR. A cell
                    // straddling an edge of delR is kept.
                    if (cell.pObj._ObjRect.left >= delR.left && cell.pObj._ObjRect.right <= delR.right) {
                        cell.pObj._MarkFlag = 1;
                        STable.iMarkedChild++;
                    }
                } else {
                    if (cell.pObj._ObjRect.top >= delR.top && cell.pObj._ObjRect.bottom <= delR.bottom) {
                        cell.pObj._MarkFlag = 1;
                        STable.iMarkedChild++;
                    }
                }
            }
            DMsg.LParam = 1;
            DMsg.WParam = 0;
            // Taken before the deletion so mode 1 can put the table back to its full original
            // size.
            RECT NewR = new RECT(STable._ObjRect);
            if (bColumn == true) {
                STable.Tbl_DeleteColumn(DMsg);
            } else {
                STable.Tbl_DeleteRow(DMsg);
            }

            // The mode is settled once, on the first body table. A 2 on entry drops to 1 unless
            // szFieldName is non-empty and a cell of that table answers message 1132 positively;
            // then it stays 2 and resizeR.rt gets a copy of that cell's rectangle. Later body
            // tables and all sum tables use the mode that results. With no body tables a 2 stays
            // 2, so resizeR.rt must already be set.
            if (nResizeFlag.i == 2 && i == 0) {
                nResizeFlag.i = 1;
                if (szFieldName.length() > 0) {

                    TMessage MsgTarget = new TMessage();
                    MsgTarget.SLParam = szFieldName;
                    MsgTarget.Result = 0;
                    MsgTarget.WParam = 0;

                    for (cellTarget = STable.cheader; cellTarget != null; cellTarget = cellTarget.fw) {
                        if (cellTarget._ExeMsg(1132, MsgTarget) > 0) {
                            resizeR.rt = cellTarget.pObj._ObjRect.clone();
                            nResizeFlag.i = 2;
                            break;
                        }
                    }

                }
            }

            if (nResizeFlag.i == 1) {
                STable._SetPosition(NewR);
                for (cell = STable.cheader; cell != null; cell = cell.fw) {
                    // Every cell here is cast to HTE_Text and HTE_Frame, so these tables must hold
                    // only such objects.
                    if (((HTE_Text) cell.pObj).OrignFontSize > 0 || ((HTE_Text) cell.pObj).OrignJangSize > 0) {
                        byte OldMarkFlag = ((HTE_Text) cell.pObj)._MarkFlag;
                        // _MarkFlag is forced to 1 for the two 1050 commands and restored right
                        // after, so the cell's mark state ends up unchanged.
                        if (((HTE_Text) cell.pObj)._MarkFlag != 1) {
                            ((HTE_Text) cell.pObj)._MarkFlag = 1;
                        }
                        if (((HTE_Text) cell.pObj).OrignFontSize > 0) {
                            // comcode 9 carries the original font size and comcode 10 the original
                            // jang size, with the same value in both operands. fcom and tMsg are
                            // shared across cells and rewritten each time.
                            fcom.comcode = 9;
                            fcom.oprnd1 = fcom.oprnd2 = (short) (((HTE_Text) cell.pObj).OrignFontSize);
                            tMsg.OLParam = fcom;
                            ((HTE_Text) cell.pObj)._ExeMsg(1050, tMsg);
                        }
                        if (((HTE_Text) cell.pObj).OrignJangSize > 0) {
                            fcom.comcode = 10;
                            fcom.oprnd1 = fcom.oprnd2 = (short) (((HTE_Text) cell.pObj).OrignJangSize);
                            tMsg.OLParam = fcom;
                            ((HTE_Text) cell.pObj)._ExeMsg(1050, tMsg);
                        }
                        ((HTE_Text) cell.pObj)._MarkFlag = OldMarkFlag;
                        ((HTE_Text) cell.pObj)._AdjustObjRect();
                        ((HTE_Frame) cell.pObj)._RunAutoFontSizeAdjust(false);
                        ((HTE_Frame) cell.pObj)._RunAutoJangpyeongAdjust(false);
                    }
                }
            } else {
                if (nResizeFlag.i == 2) {

                    if (bColumn == true) {
                        for (cell = STable.cheader; cell != null; cell = cell.fw) {
                            if (cell.pObj._ObjRect.left == resizeR.rt.left && cell.pObj._ObjRect.right == resizeR.rt.right) {
                                // Example: deleting a column spanning x=100 to x=160 moves the
                                // matching cell's right line by 60, so that column takes over the
                                // freed width. Only the first matching cell is used.
                                int dx = delR.right - delR.left;
                                STable.Tbl_MoveRightOfCell(cell.right, dx, true, (byte) 8);
                                break;
                            }
                        }
                    } else {
                        for (cell = STable.cheader; cell != null; cell = cell.fw) {
                            if (cell.pObj._ObjRect.top == resizeR.rt.top && cell.pObj._ObjRect.bottom == resizeR.rt.bottom) {
                                // Same as the column case, using the deleted height and the lower
                                // line.
                                int dy = delR.bottom - delR.top;
                                STable.Tbl_MoveLowerOfCell(cell.lower, dy, true, (byte) 8);
                                break;
                            }
                        }
                    }

                }
            }
        }

        for (i = 0; i < curSumTable; i++) {
            STable = SumTable[i];
            for (cell = STable.cheader; cell != null; cell = cell.fw) {
                //Check Marked Child
                if (bColumn == true) {
                    if (cell.pObj._ObjRect.left >= delR.left && cell.pObj._ObjRect.right <= delR.right) {
                        cell.pObj._MarkFlag = 1;
                        HTE_Frame pTmp = (HTE_Frame) cell.pObj;
                        pTmp._RWGetValue(false);
                        pTmp._RWChangeData_Ex(Msg, false);
                        // In column mode each marked sum cell refreshes its value first. A value
                        // with _rChange of 4 or more is added to _AFSumList2 before the cell's
                        // summary links are dropped. Row mode only drops the links.
                        if (pTmp._Value._rChange >= 4 && pTmp._AFSumList2 != null) {
                            pTmp._AFSumList2.Add(pTmp._Value);
                        }
                        ResetCellSumPointer(cell);

                        STable.iMarkedChild++;
                    }
                } else {
                    if (cell.pObj._ObjRect.top >= delR.top && cell.pObj._ObjRect.bottom <= delR.bottom) {
                        cell.pObj._MarkFlag = 1;
                        ResetCellSumPointer(cell);

                        STable.iMarkedChild++;
                    }
                }
            }
            DMsg.LParam = 1;
            DMsg.WParam = 0;
            RECT NewR = new RECT(STable._ObjRect);
            if (bColumn == true) {
                STable.Tbl_DeleteColumn(DMsg);
            } else {
                STable.Tbl_DeleteRow(DMsg);
            }

            if (nResizeFlag.i == 1) {
                STable._SetPosition(NewR);
                for (cell = STable.cheader; cell != null; cell = cell.fw) {
                    if (((HTE_Text) cell.pObj).OrignFontSize > 0 || ((HTE_Text) cell.pObj).OrignJangSize > 0) {
                        byte OldMarkFlag = ((HTE_Text) cell.pObj)._MarkFlag;
                        if (((HTE_Text) cell.pObj)._MarkFlag != 1) {
                            ((HTE_Text) cell.pObj)._MarkFlag = 1;
                        }
                        if (((HTE_Text) cell.pObj).OrignFontSize > 0) {
                            fcom.comcode = 9;
                            fcom.oprnd1 = fcom.oprnd2 = (short) (((HTE_Text) cell.pObj).OrignFontSize);
                            tMsg.OLParam = fcom;
                            ((HTE_Text) cell.pObj)._ExeMsg(1050, tMsg);
                        }
                        if (((HTE_Text) cell.pObj).OrignJangSize > 0) {
                            fcom.comcode = 10;
                            fcom.oprnd1 = fcom.oprnd2 = (short) (((HTE_Text) cell.pObj).OrignJangSize);
                            tMsg.OLParam = fcom;
                            ((HTE_Text) cell.pObj)._ExeMsg(1050, tMsg);
                        }
                        ((HTE_Text) cell.pObj)._MarkFlag = OldMarkFlag;
                        ((HTE_Text) cell.pObj)._AdjustObjRect();
                        ((HTE_Frame) cell.pObj)._RunAutoFontSizeAdjust(false);
                        ((HTE_Frame) cell.pObj)._RunAutoJangpyeongAdjust(false);
                    }
                }
            } else {
                if (nResizeFlag.i == 2) {
                    if (bColumn == true) {
                        for (cell = STable.cheader; cell != null; cell = cell.fw) {
                            if (cell.pObj._ObjRect.left == resizeR.rt.left && cell.pObj._ObjRect.right == resizeR.rt.right) {
                                int dx = delR.right - delR.left;
                                STable.Tbl_MoveRightOfCell(cell.right, dx, true, (byte) 8);
                                break;
                            }
                        }
                    } else {
                        for (cell = STable.cheader; cell != null; cell = cell.fw) {
                            if (cell.pObj._ObjRect.top == resizeR.rt.top && cell.pObj._ObjRect.bottom == resizeR.rt.bottom) {
                                int dy = delR.bottom - delR.top;
                                STable.Tbl_MoveLowerOfCell(cell.lower, dy, true, (byte) 8);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    public void _NeighborCellMergeInRow(TblCell saveSpCheader, boolean hflag) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        _NeighborCellMergeInRow(saveSpCheader, hflag, (TMessage) null);
    }

    /**
     * Merges each cell in the chain after saveSpCheader with its left neighbour (bw) when both
     * hold the same text. When Msg is given, Tbl_CheckResetField2 can cancel a merge. The
     * two-argument form passes null and never cancels.
     */
    public void _NeighborCellMergeInRow(TblCell saveSpCheader, boolean hflag, TMessage Msg) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

        TblCell cell, cell2;
        TMessage MsgStr = new TMessage();

        if (saveSpCheader == null || saveSpCheader.fw == null) {
            return;
        }

        for (cell = saveSpCheader.fw; cell != null; cell = cell.fw) {
            // Cells of these object kinds are never merged.
            if (cell.pObj._Name != 23 && cell.pObj._Name != 49
                    && cell.pObj._Name != 28 && cell.pObj._Name != 29
                    && cell.pObj._Name != 45 && cell.pObj._Name != 44
                    && cell.pObj._Name != 46 && cell.pObj._Name != 47) {
                // With hflag set, the walk stops at the first cell whose F_HBCell is non-zero.
                if (hflag == true && cell.F_HBCell != 0) {
                    break;
                }

                // Both cells must allow merging (bMergeFlag 3 or more), share the top edge and
                // lower line, touch edge to edge, and have the same F_HBCell.
                if (cell.bMergeFlag >= 3 && (cell2 = cell.bw) != null && cell2.bMergeFlag >= 3 && cell2.pObj != null && cell.pObj != null) {
                    if (cell2.pObj._ObjRect.top == cell.pObj._ObjRect.top && cell2.lower == cell.lower && cell2.pObj._ObjRect.right == cell.pObj._ObjRect.left
                            && (cell2.F_HBCell == cell.F_HBCell)
                            ) {

                        HTE_Frame pTmp = ((HTE_Frame) cell.pObj);
                        pTmp._ExeMsg(1106, MsgStr);

                        // Read before the second 1106 call, which reuses MsgStr and overwrites
                        // SLParam.
                        String pData = MsgStr.SLParam;

                        pTmp = ((HTE_Frame) cell2.pObj);
                        pTmp._ExeMsg(1106, MsgStr);

                        String pData2 = MsgStr.SLParam;

                        // The strings must be equal, so the length test means both are non-empty.
                        // Text that is only a line break ("\r\n", "\r" or "\n") never merges. Case
                        // matters only when isSumDataMatchCase is true.
                        if ((reportInfo.isSumDataMatchCase == true && (pData.length() != 0 || pData2.length() != 0) && pData.equals(pData2) == true && !pData2.equalsIgnoreCase("\r\n") && !pData2.equalsIgnoreCase("\r") && !pData2.equalsIgnoreCase("\n"))
                                || (reportInfo.isSumDataMatchCase == false && (pData.length() != 0 || pData2.length() != 0) && pData.equalsIgnoreCase(pData2) == true && !pData2.equalsIgnoreCase("\r\n") && !pData2.equalsIgnoreCase("\r") && !pData2.equalsIgnoreCase("\n"))
                                ) {

                            //----- 합치기 대상셀이 기존의 CTCheck 중에 포함되면 취소대상.
                            boolean _skipNeighborCellMerge = false;
                            if (Msg != null && cell.pReferField != null) {
                                if (Tbl_CheckResetField2(Msg, cell, cell2) > 0) {
                                    _skipNeighborCellMerge = true;
                                }
                            }
                            //-----

                            if (_skipNeighborCellMerge == false) {

                                // The merged area runs from cell2's top-left to cell's right edge,
                                // down to the bottom of the shared lower line.
                                RECT rMarked = new RECT(cell2.pObj._ObjRect);
                                rMarked.bottom = cell2.lower._ObjRect.bottom;
                                rMarked.right = cell.pObj._ObjRect.right;

                                // cell is the one absorbed, so its summary links are cleared
                                // before the merge.
                                ResetCellSumPointer(cell);

                                Tbl_MergeTwoCells(cell2, cell, rMarked, 0);

                                // The walk resumes from cell2 instead of from the absorbed cell.
                                cell = cell2;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Detaches a cell's frame from its condition or summary structures. Objects other than
     * HTE_Frame are ignored. Values are reset only when _bResetCond is 1, but the links are
     * dropped either way.
     */
    public void ResetCellSumPointer(TblCell cell) {
        if (!(cell.pObj instanceof HTE_Frame)) {
            return;
        }

        HTE_Frame pTmp = (HTE_Frame) cell.pObj;

        // Conditions take precedence; numCondStr must not exceed the length of lpAFCondList.CL.
        // lpSummarize is consulted only when there are no conditions.
        if (pTmp.numCondStr > 0) {
            if (cell._bResetCond == 1) {

                for (int j = 0; j < pTmp.numCondStr; j++) {
                    if (pTmp.lpAFCondList.CL[j]._AFCondition != null) {
                        pTmp.lpAFCondList.CL[j]._AFCondition.ResetAFValue();
                    }
                    if (pTmp.lpAFCondList.CL[j]._AFValue != null) {
                        pTmp.lpAFCondList.CL[j]._AFValue.ResetAFValue();
                    }
                }
                pTmp._Value.Reset();
            }

            pTmp.lpAFCondList = null;
        } else if (pTmp.lpSummarize != null) {
            if (pTmp._AFHead != null && cell._bResetCond == 1) {
                pTmp._AFHead.ResetAFValue();
                pTmp._Value.Reset();
            }
            pTmp._AFHead = null;
        }
    }

    /**
     * Merges vertically adjacent cells in pSplit (count entries, nulls allowed) that hold the same
     * text. Absorbed entries become null so they are never compared again. The inner loop
     * continues after a merge, so later entries are still tested against cell i.
     */
    public void _NeighborCellMergeInColumn(TblCell[] pSplit, int count) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        int i, j;
        TblCell cell, cell2;
        TMessage MsgStr = new TMessage();

        for (i = 0; i < count - 1; i++) {
            cell = pSplit[i];
            if (cell == null) {
                continue;
            }
            if (cell.pObj._Name == 23 || cell.pObj._Name == 49
                    || cell.pObj._Name == 28 || cell.pObj._Name == 29
                    || cell.pObj._Name == 45 || cell.pObj._Name == 44
                    || cell.pObj._Name == 46 || cell.pObj._Name == 47) {
                continue;
            }
            if (cell.bMergeFlag >= 3) {
                for (j = i + 1; j < count; j++) {
                    cell2 = pSplit[j];
                    if (cell2 == null) {
                        continue;
                    }
                    if (cell2.bMergeFlag >= 3 && cell2.pObj != null && cell.pObj != null) {
                        // Same left and right edges, cell2 directly below (its upper line is
                        // cell's lower line), and the same F_HBCell.
                        if (cell2.pObj._ObjRect.left == cell.pObj._ObjRect.left && cell2.pObj._ObjRect.right == cell.pObj._ObjRect.right && cell2.upper == cell.lower && (cell2.F_HBCell == cell.F_HBCell)) {
                            HTE_Frame pTmp = ((HTE_Frame) cell.pObj);
                            pTmp._ExeMsg(1106, MsgStr);

                            String pData = MsgStr.SLParam;

                            pTmp = ((HTE_Frame) cell2.pObj);
                            pTmp._ExeMsg(1106, MsgStr);

                            String pData2 = MsgStr.SLParam;

                            if ((reportInfo.isSumDataMatchCase == true && (pData.length() != 0 || pData2.length() != 0) && pData.equals(pData2) == true && !pData2.equalsIgnoreCase("\r\n") && !pData2.equalsIgnoreCase("\r") && !pData2.equalsIgnoreCase("\n"))
                                    || (reportInfo.isSumDataMatchCase == false && (pData.length() != 0 || pData2.length() != 0) && pData.equalsIgnoreCase(pData2) == true && !pData2.equalsIgnoreCase("\r\n") && !pData2.equalsIgnoreCase("\r") && !pData2.equalsIgnoreCase("\n"))
                                    ) {

                                RECT rMarked = new RECT(cell.pObj._ObjRect);
                                rMarked.bottom = cell2.pObj._ObjRect.bottom;

                                // Here cell2 is the one absorbed, the reverse of the row merge.
                                ResetCellSumPointer(cell2);

                                Tbl_MergeTwoCells(cell, cell2, rMarked, 1);

                                pSplit[i] = cell;
                                pSplit[j] = null;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the rows whose cells have F_HBCell equal to flag. Does nothing while any body tables
     * exist.
     */
    public void Tbl_DeleteBodyRow(int flag) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TMessage Msg = new TMessage();
        TblCell cell;
        if (curBodyTable > 0) {
            return;
        }
        if (cheader.F_HBCell != 0) //Body행 아님
        {
            return;
        }
        for (cell = cheader; cell != null; cell = cell.fw) {
            if (cell.F_HBCell == flag) {
                cell.pObj._MarkFlag = 1;
                iMarkedChild++;
            }
        }
        Msg.LParam = 1;
        Msg.WParam = 0;
        Tbl_DeleteRow(Msg);
    }

    /**
     * Column counterpart of Tbl_DeleteBodyRow, without the check on cheader's F_HBCell.
     */
    public void Tbl_DeleteBodyColumn(int flag) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TMessage Msg = new TMessage();
        TblCell cell;
        if (curBodyTable > 0) {
            return;
        }
        for (cell = cheader; cell != null; cell = cell.fw) {
            if (cell.F_HBCell == flag) {
                cell.pObj._MarkFlag = 1;
                iMarkedChild++;
            }
        }
        Msg.LParam = 1;
        Msg.WParam = 0;
        Tbl_DeleteColumn(Msg);
    }

    /**
     * Takes _AttrUp and _AttrDown from the vertical lines when SelHBLine is 1, otherwise from the
     * horizontal lines. Bit 1 of F_HBLine is tested before bit 2, so a line with both bits only
     * sets _AttrUp. The first bit-2 line ends the search. Before it, each line with neither bit
     * overwrites _AttrDown, using the header's attribute when the header has bit 1.
     */
    public void _GetLineAttribute() {
        TblLine hline, vline;
        if (SelHBLine == 1) {
            for (vline = vheader; vline != null; vline = vline.fw) {
                if ((vline.F_HBLine & 1) > 0) {
                    _AttrUp = vline._AttributeDown;
                } else if ((vline.F_HBLine & 2) > 0) {
                    _AttrDown = vline._Attribute;
                    break;
                } else {
                    if ((vheader.F_HBLine & 1) > 0) {
                        _AttrDown = vheader._Attribute;
                    } else {
                        _AttrDown = vline._Attribute;
                    }
                }
            }
        } else {
            for (hline = hheader; hline != null; hline = hline.fw) {
                if ((hline.F_HBLine & 1) > 0) {
                    _AttrUp = hline._AttributeDown;
                } else if ((hline.F_HBLine & 2) > 0) {
                    _AttrDown = hline._Attribute;
                    break;
                } else {
                    if ((hheader.F_HBLine & 1) > 0) {
                        _AttrDown = hheader._Attribute;
                    } else {
                        _AttrDown = hline._Attribute;
                    }
                }
            }
        }
    }

    /**
     * Builds an undo snapshot: a clone with its own copies of the cell, vertical, horizontal and
     * dheader line chains, relinked to each other. The snapshot has no sub-tables, CTCheck fields
     * or drag/resize pointers.
     */
    @Override
    public KObject _UndoObject() throws CloneNotSupportedException {
        Table pUndo = null;

        pUndo = (Table) this.clone();

        pUndo.cActive = null;
        pUndo.oldActive = null;

        // Counts are zeroed along with the arrays, so loops over the sub-tables run zero times on
        // the snapshot.
        pUndo.curSumTable = 0;
        pUndo.curBodyTable = 0;
        pUndo.SumTable = null;
        pUndo.BodyTable = null;

        pUndo.curSumTable2 = 0;
        pUndo.curBodyTable2 = 0;
        pUndo.SumTable2 = null;
        pUndo.BodyTable2 = null;
        pUndo.CTCheckField = null;
        pUndo.CTCheckField2 = null;

        if (lpVariable != null) {
            pUndo.lpVariable = lpVariable;
        }

        pUndo.cheader = cheader._UndoObject();

        TblCell cell = cheader.fw;
        TblCell cPtr = pUndo.cheader;
        while (cell != null) {
            TblCell cTmp = cell._UndoObject();
            cPtr.fw = cTmp;
            cTmp.bw = cPtr;
            cell = cell.fw;
            cPtr = cPtr.fw;
        }

        pUndo.vheader = (TblLine) vheader._UndoObject();
        TblLine ver = vheader.fw;
        TblLine ptr = pUndo.vheader;
        TblLine tmp;
        while (ver != null) {
            tmp = (TblLine) ver._UndoObject();
            ptr.fw = tmp;
            tmp.bw = ptr;

            // Each copied line replaces the original in every copied cell that still points at it.
            // The header lines are not covered here.
            for (cell = pUndo.cheader; cell != null; cell = cell.fw) {
                if (cell.left == ver) {
                    cell.left = tmp;
                } else if (cell.right == ver) {
                    cell.right = tmp;
                }
            }

            ver = ver.fw;
            ptr = ptr.fw;
        }

        pUndo.hheader = (TblLine) hheader._UndoObject();
        TblLine hor = hheader.fw;
        ptr = pUndo.hheader;
        while (hor != null) {
            tmp = (TblLine) hor._UndoObject();
            ptr.fw = tmp;
            tmp.bw = ptr;

            for (cell = pUndo.cheader; cell != null; cell = cell.fw) {
                if (cell.upper == hor) {
                    cell.upper = tmp;
                } else if (cell.lower == hor) {
                    cell.lower = tmp;
                }
            }

            hor = hor.fw;
            ptr = ptr.fw;
        }

        // The dheader copies are chained, but no cell references are remapped to them.
        if (dheader != null) {
            pUndo.dheader = (TblLine) dheader._UndoObject();
            TblLine dec = dheader.fw;
            ptr = pUndo.dheader;
            while (dec != null) {
                tmp = (TblLine) dec._UndoObject();
                ptr.fw = tmp;
                tmp.bw = ptr;

                dec = dec.fw;
                ptr = ptr.fw;
            }
        }

        // Runs on the snapshot after its line chains are rebuilt.
        if (bSegLineProcess > 0) {
            pUndo.Tbl_UndoSegLine();
        }

        // Cells still pointing at the original vheader or hheader as left or upper are moved to
        // the copies here. cActive defaults to the first cell, and the last cell with bActive set
        // wins.
        pUndo.cActive = pUndo.cheader;
        for (cell = pUndo.cheader; cell != null; cell = cell.fw) {
            if (cell.left == vheader) {
                cell.left = pUndo.vheader;
            }
            if (cell.upper == hheader) {
                cell.upper = pUndo.hheader;
            }
            if (cell.bActive == true) {
                pUndo.cActive = cell;
            }
        }

        pUndo.pLower = null;
        pUndo.pUpper = null;
        pUndo.pRight = null;
        pUndo.pLeft = null;
        pUndo.pLineResize = null;
        pUndo.pLineSelected = null;
        pUndo._Duplicate = null;

        if (pRndRectObj != null) {
            pUndo.pRndRectObj = (KGRndRectangle) pRndRectObj._UndoObject();
        }
        if (pRndRectObj60 != null) {
            pUndo.pRndRectObj60 = (KGRndRectangle60) pRndRectObj60._UndoObject();
        }
        if (pBkImage != null) {
            pUndo.pBkImage = pBkImage._UndoObject();
        }

        // These are shared with the snapshot by reference, not copied.
        if (_pNodataStr != null) {
            pUndo._pNodataStr = _pNodataStr;
        }

        if (lpDeleteCondStr != null) {
            pUndo.lpDeleteCondStr = lpDeleteCondStr;
        }

        // A marked table gets a marked duplicate on the snapshot, along with the duplicates of its
        // rounded-rectangle objects when they exist.
        if (_MarkFlag == 1) {
            pUndo._DuplicateObject();
            pUndo._Duplicate._MarkFlag = 1;

            if (pUndo.pRndRectObj != null && pUndo.pRndRectObj._Duplicate != null) {
                pUndo.pRndRectObj._Duplicate._MarkFlag = 1;
            }
            if (pUndo.pRndRectObj60 != null && pUndo.pRndRectObj60._Duplicate != null) {
                pUndo.pRndRectObj60._Duplicate._MarkFlag = 1;
            }
        }

        pUndo.tblFillBlankLine = tblFillBlankLine;
        pUndo.tblFillBlankOption = tblFillBlankOption;
        pUndo.tblBanbok = tblBanbok;
        pUndo._banboktable = _banboktable;
        pUndo._atleastblank = _atleastblank;
        pUndo._blankdirect = _blankdirect;

        if (_pBGImage != null) {
            pUndo._pBGImage = _pBGImage;
        }
        if (m_pTableId != null) {
            pUndo.m_pTableId = m_pTableId;
        }

        return pUndo;

    }
    @Override
    public void _WriteVariables() {
        TblCell _Child;

        _Child = cheader;
        while (_Child != null) {
            _Child.pObj._WriteVariables();
            _Child = _Child.fw;
        }
    }

    public boolean CheckMemoObjFlag(Table STable) {
        TblCell _Child;

        _Child = STable.cheader;
        while (_Child != null) {
            // && binds tighter than ||, so code 51 counts only when formMode is 0, while 20 and 21
            // count in every mode.
            if (_Child.pObj._Name == 20
                    || _Child.pObj._Name == 21 || reportInfo.formMode == 0
                    && _Child.pObj._Name == 51) {
                if (((HTE_Frame) _Child.pObj).bMemoObj > 0) {
                    return true;
                }
            }
            _Child = _Child.fw;
        }
        return false;
    }

    /**
     * Lays the table's cells on a grid built from the distinct line positions, numbering rows and
     * columns from row_num and col_num. It returns null when the grid has no cells, and reports
     * the row and column counts through t_row and t_col.
     */
    public ExcelTextObj[] _SplitExcelLine(int row_num, int col_num, INT t_row, INT t_col) {
        int i, j, num, inx, inx2;
        TblLine hor, ver;
        TblCell cell;
        int tmpx, tmpy, tmpx2, tmpy2;
        boolean bRowAllFirst;
        int horPos[] = new int[4096];
        int verPos[] = new int[4096];

        ExcelTextObj pTableCell[];

        for (i = 0; i < 4096; i++)
            verPos[i] = horPos[i] = 0;

        i = 0;
        if ((hor = hheader) != null) {
            horPos[i++] = (hor._Start.y) / 100;
        }
        hor = hheader;
        while (hor != null) {
            tmpy = (hor._Start.y) / 100;
            // Only a strictly larger y is kept, so the list is taken to run top to bottom, and
            // repeated or smaller positions are skipped. Positions are in hundredths: lines at 0,
            // 500, 500 and 1200 give {0, 5, 12}, which is two rows.
            if (horPos[i - 1] < tmpy)
                horPos[i++] = tmpy;
            hor = hor.fw;
        }
        // The row count is the number of gaps between distinct lines, one less than the lines
        // kept.
        t_row.i = i > 0 ? i - 1 : 0;

        i = 0;
        if ((ver = vheader) != null) {
            verPos[i++] = (ver._Start.x) / 100;
        }
        ver = vheader;
        while (ver != null) {
            tmpx = (ver._Start.x) / 100;
            if (verPos[i - 1] < tmpx)
                verPos[i++] = tmpx;
            ver = ver.fw;
        }
        t_col.i = i > 0 ? i - 1 : 0;

        num = ((t_col.i) * (t_row.i));
        if ((num) > 0) {
            pTableCell = new ExcelTextObj[num];
            for (i = 0; i < num; i++) {
                pTableCell[i] = new ExcelTextObj();
            }

            for (i = 0; i < t_row.i; i++) {
                for (j = 0; j < t_col.i; j++) {
                    inx = i * (t_col.i) + j;
                    pTableCell[inx].pFrameObj = null;
                    pTableCell[inx].row = row_num + i;
                    pTableCell[inx].col = col_num + j;
                    pTableCell[inx].objType = 2;
                    // Entries are linked in row-major order. The last column cuts the link, so
                    // each row forms its own chain. With 3 columns, row 1 column 0 is entry 3.
                    if (inx < num - 1)
                        pTableCell[inx].next = pTableCell[inx + 1];
                    if (j == 0)
                        pTableCell[inx].objType |= 4;
                    if (j == (t_col.i - 1)) {
                        pTableCell[inx].objType |= 8;
                        pTableCell[inx].next = null;
                    }
                }
            }

            cell = cheader;
            while (cell != null) {
                tmpx = (cell.left._Start.x) / 100;
                tmpx2 = (cell.right._Start.x) / 100;
                tmpy = (cell.upper._Start.y) / 100;
                tmpy2 = (cell.lower._Start.y) / 100;
                // A cell collapsed to a line in either direction gets no grid slot.
                if (tmpx != tmpx2 && tmpy != tmpy2) {
                    for (i = 0; i < t_row.i; i++)
                        if (tmpy == horPos[i])
                            break;
                    for (j = 0; j < t_col.i; j++)
                        if (tmpx == verPos[j])
                            break;
                    pTableCell[i * (t_col.i) + j].pFrameObj = cell.pObj;
                }
                cell = cell.fw;
            }
            // drop rows whose framed cells all carry save option 1
            for (i = 0; i < t_row.i; i++) {
                bRowAllFirst = true;
                for (j = 0; j < t_col.i; j++) {
                    inx = i * (t_col.i) + j;
                    if (pTableCell[inx].pFrameObj != null) {
                        if (bRowAllFirst) {
                            if ((pTableCell[inx].pFrameObj._bSaveXlsOpt & 1) == 0) {
                                bRowAllFirst = false;
                                break;
                            }
                        }
                    }
                }
                // A row with no framed cell at all also leaves the flag true and is dropped.
                if (bRowAllFirst) {
                    inx = i * (t_col.i);
                    num = (t_row.i) * (t_col.i);
                    if (i < t_row.i - 1) {
                        inx2 = (i + 1) * (t_col.i);
                        // Fields are copied instead of moving entries, so each entry keeps its
                        // next link and the row chains stay intact.
                        for (j = 0; j < (num - inx2); j++) {
                            pTableCell[inx + j].col = pTableCell[inx2 + j].col;
                            pTableCell[inx + j].objType = pTableCell[inx2 + j].objType;
                            pTableCell[inx + j].pFrameObj = pTableCell[inx2 + j].pFrameObj;
                            pTableCell[inx + j].row = pTableCell[inx2 + j].row;
                        }
                        // Shifted rows took their row numbers from the row below, so they are
                        // pulled back by one to keep the numbering without gaps.
                        for (j = inx; j < (num - (t_col.i)); j++) {
                            pTableCell[j].row--;
                        }
                    }
                    // The array keeps its length. Trailing entries become null, and t_row tells
                    // callers how many rows remain.
                    for (j = (num - (t_col.i)); j < num; j++) {
                        pTableCell[j] = null;
                    }
                    t_row.i--;
                    // Stay on the same index, since the next row has just moved into it.
                    i--;
                }
            }
        } else
            return null;
        return pTableCell;

    }

    /**
     * Works in two passes: cell summaries are evaluated first, and then vertically adjacent cells
     * with equal text are merged.
     */
    public void Tbl_MergeCellHeader() throws IOException, IllegalAccessException,
            NoSuchFieldException, InstantiationException, Exception {
        TblCell _Child;
        TblCell _Child2;
        TMessage MsgStr;
        HTE_Frame pTmp;
        String pData, pData2;
        RECT rMarked;
        TMessage Msg;
        MsgStr = new TMessage();
        Msg = new TMessage();
        Msg.Result = 0;
        Msg.WParam = 0;
        Msg.LParam = 0;
        _Child = cheader;
        while (_Child != null) {
            if (_Child.pObj._Name == 23
                    || _Child.pObj._Name == 49
                    || _Child.pObj._Name == 28
                    || _Child.pObj._Name == 29
                    || _Child.pObj._Name == 45
                    || _Child.pObj._Name == 44
                    || _Child.pObj._Name == 46
                    || _Child.pObj._Name == 47) {
                _Child = _Child.fw;
                continue;
            }

            // _AFHead points at the summary list only between the two messages and is reset to
            // null afterwards.
            if (_Child.pObj.lpSummarize != null) {
                _Child.pObj._ExeMsg(1216, Msg);
                pTmp = (HTE_Frame) _Child.pObj;
                pTmp._AFHead = (RdVisitor) pTmp._AFSumList2.Get();
                pTmp._RWGetValue(false);
                pTmp._RWChangeData_Ex(Msg, false);
                _Child.pObj._ExeMsg(1215, Msg);
                pTmp._AFHead = null;
            }
            _Child = _Child.fw;
        }

        _Child = cheader;
        while (_Child != null) {
            if (_Child.pObj._Name == 23
                    || _Child.pObj._Name == 49
                    || _Child.pObj._Name == 28
                    || _Child.pObj._Name == 29
                    || _Child.pObj._Name == 45
                    || _Child.pObj._Name == 44
                    || _Child.pObj._Name == 46
                    || _Child.pObj._Name == 47) {
                _Child = _Child.fw;
                continue;
            }
            // The successor is taken before merging, since Tbl_MergeTwoCells may relink or drop
            // _Child.
            TblCell tmpcell = _Child.fw;
            if (_Child.bMergeFlag == 1
                    || _Child.bMergeFlag == 2
                    || _Child.bMergeFlag >= 5) {
                _Child2 = _Child.bw;
                while (_Child2 != null) {
                    // The candidate must share both side edges with this cell, and its lower line
                    // must be the very same object as this cell's upper line. Only the cell
                    // directly above qualifies.
                    if (_Child2.bMergeFlag > 0
                            && _Child2.pObj != null
                            && _Child.pObj != null
                            && _Child2.pObj._ObjRect.left == _Child.pObj._ObjRect.left
                            && _Child2.pObj._ObjRect.right == _Child.pObj._ObjRect.right
                            && _Child2.lower == _Child.upper) {
                        pTmp = (HTE_Frame) _Child.pObj;
                        pTmp._ExeMsg(1106, MsgStr);
                        // The text is read out before the second call, which reuses MsgStr and
                        // overwrites SLParam.
                        pData = MsgStr.SLParam;
                        pTmp = (HTE_Frame) _Child2.pObj;
                        pTmp._ExeMsg(1106, MsgStr);
                        pData2 = MsgStr.SLParam;

                        if (pData.equals(pData2) == true
                                && pData2.equalsIgnoreCase("\r\n") == false
                                && pData2.equalsIgnoreCase("\n") == false
                                && pData2.equalsIgnoreCase("\r") == false
                                && pData.length() != 0 && pData2.length() != 0
                                && (pData.charAt(0) != '\0' || pData2.charAt(0) != '\0')) {
                            rMarked = new RECT(_Child2.pObj._ObjRect);
                            rMarked.bottom = _Child.pObj._ObjRect.bottom;
                            Tbl_MergeTwoCells(_Child2, _Child, rMarked, 1);
                            // At most one cell above is merged into each cell.
                            break;
                        }
                    }
                    _Child2 = _Child2.bw;
                }
            }
            _Child = tmpcell;
        }
    }

    /**
     * Deletes the rows whose cells are at most 5 units high.
     */
    public void Tbl_DeleteRow_NoDisplay() throws IOException, IllegalAccessException,
            NoSuchFieldException, InstantiationException, Exception {
        TblCell _Child;
        int iOldMarkedChild;
        // The caller's marked count is saved and restored, so this cleanup leaves it unchanged.
        iOldMarkedChild = iMarkedChild;
        iMarkedChild = 0;
        _Child = cheader;
        while (_Child != null) {
            if ((_Child.pObj._ObjRect.bottom - _Child.pObj._ObjRect.top) <= 5) {
                _Child.pObj._MarkFlag = 1;
                iMarkedChild++;
            }
            _Child = _Child.fw;
        }
        if (iMarkedChild > 0) {
            TMessage tMsg = new TMessage();
            tMsg.LParam = 1;
            tMsg.WParam = 0;
            Tbl_DeleteRow(tMsg);
            iMarkedChild = 0;
        }
        iMarkedChild = iOldMarkedChild;
    }

    /**
     * Splits the table at a horizontal line chosen by drilldownFlag: 1 picks a full-width line
     * whose top is below ObjH, 2 picks a line flagged with bit 1, and any other value picks a
     * full-width line within ObjH after a head line flagged with bit 4. Returns null when no split
     * is possible.
     */
    public KObject _GetSplitObj(int ObjH, int drilldownFlag) throws IOException,
            IllegalAccessException, NoSuchFieldException, InstantiationException,
            Exception {
        TblLine hline, hlast, splitline, endline, headline = null;
        TblLine ver;
        boolean processing = false;
        TblCell cell;
        int sy, ey;
        int vid;
        Table pSplited, tmpspt;
        RECT rMark = new RECT();
        TMessage Msg = new TMessage();
        OBJ upObj = new OBJ();
        OBJ leObj = new OBJ();
        OBJ loObj = new OBJ();
        OBJ riObj = new OBJ();

        switch (drilldownFlag) {
            case 1:
                splitline = null;
                hline = hheader;
                // The loop stops before the last line, so hlast is never a candidate. Unlike the
                // default case, top is compared with ObjH directly, not as an offset from the
                // table top.
                while (hline.fw != null) {
                    if (hline._ObjRect.left == _ObjRect.left
                            && hline._ObjRect.right == _ObjRect.right && hline._ObjRect.top < ObjH)
                        splitline = hline;
                    hline = hline.fw;
                }
                // Splitting at the first line would leave nothing above it.
                if (splitline == null || splitline == hheader) {
                    return null;
                }
                hlast = hline;
                headline = null;
                if (hlast.fw == splitline)
                    return null;
                break;

            case 2:
                splitline = null;
                hline = hheader;
                while (hline.fw != null) {
                    if ((hline.F_HBLine & 1) > 0)
                        splitline = hline;
                    hline = hline.fw;
                }
                if (splitline == null) {
                    return null;
                }
                hlast = hline;
                headline = null;
                if (hlast == splitline)
                    return this;
                break;

            default:
                hline = hheader;
                while (hline.fw != null) {
                    if (processing == false && (hline.F_HBLine & 4) > 0) {
                        processing = true;
                        headline = hline;
                    }
                    hline = hline.fw;
                }
                // The loop above stops before the last line, so that line is checked on its own.
                if (processing == false && (hline.F_HBLine & 4) > 0) {
                    processing = true;
                    headline = hline;
                }
                if (processing == false) {
                    return null;
                }
                hlast = hline;

                // A head marker on the last line leaves no head row to repeat, and the search then
                // runs back to the first line instead.
                if (hlast == headline) {
                    headline = null;
                    endline = hheader;
                } else
                    endline = headline;

                int tblW;
                tblW = _ObjRect.right - _ObjRect.left;
                splitline = null;
                hline = hlast.bw;
                // Going back from the line before the last, the first full-width line within ObjH
                // of the table top wins. The search never reaches endline itself.
                while (hline != endline) {
                    if ((hline._ObjRect.right - hline._ObjRect.left) == tblW) {
                        if ((hline._ObjRect.top - _ObjRect.top) <= ObjH) {
                            splitline = hline;
                            break;
                        }
                    }
                    hline = hline.bw;
                }
                if (splitline == null) {
                    return null;
                }
                break;
        }

        sy = splitline._Start.y;
        ey = hlast._Start.y;
        cell = cheader;
        while (cell != null) {
            // Only cells lying entirely between the split line and the last line are marked.
            if (cell.pObj._ObjRect.top >= sy && cell.pObj._ObjRect.bottom <= ey) {
                cell.pObj._MarkFlag = 1;
                iMarkedChild++;
            }
            cell = cell.fw;
        }

        // Tbl_MergeOkay also fills rMark with the marked area that Tbl_SplitRow uses. If it fails,
        // all marks are undone and nothing is split.
        if (Tbl_MergeOkay(upObj, leObj, loObj, riObj, rMark, (byte) 0) == false) {
            cell = cheader;
            while (cell != null) {
                cell._UnMarking();
                cell = cell.fw;
            }
            _MarkFlag = 2;
            iMarkedChild = 0;
            return null;
        }

        Tbl_SplitRow(rMark, Msg, false);

        if (reportInfo.splitedTbl != null) {
            tmpspt = (Table) reportInfo.splitedTbl;
            // Lines of the split-off table are numbered from 0 in list order.
            vid = 0;
            hline = tmpspt.hheader;
            while (hline != null) {
                hline.bId = vid;
                vid++;
                hline = hline.fw;
            }
            vid = 0;
            ver = tmpspt.vheader;
            while (ver != null) {
                ver.bId = vid;
                vid++;
                ver = ver.fw;
            }
        }
        // Without a head row, the split-off part is returned as is. Modes 1 and 2 always take this
        // path once a split was made.
        if (reportInfo.splitedTbl != null && headline == null)
            return reportInfo.splitedTbl;

        cell = cheader;
        while (cell != null) {
            cell._UnMarking();
            cell = cell.fw;
        }

        _MarkFlag = 2;
        iMarkedChild = 0;

        // The copy keeps only the head rows above headline, with the split-off body pasted below
        // them. Per-table state is reset so it is not carried into the copy.
        pSplited = (Table) this.clone();
        pSplited._pBGImage = null;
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
        if (pRndRectObj != null) {
            pSplited.pRndRectObj = (KGRndRectangle) pRndRectObj._UndoObject();
        } else {
            pSplited.pRndRectObj = null;
        }
        if (pRndRectObj60 != null) {
            pSplited.pRndRectObj60 = (KGRndRectangle60) pRndRectObj60._UndoObject();
        } else {
            pSplited.pRndRectObj60 = null;
        }
        pSplited._pNodataStr = null;
        pSplited.lpDeleteCondStr = null;

        pSplited.m_pTableId = null;

        pSplited.cheader = null;
        TblCell ctmp, scell = null;
        cell = cheader;
        while (cell != null) {
            // Only cells ending at or above the head line are copied.
            if (cell.pObj != null && cell.pObj._ObjRect.bottom <= headline._Start.y) {
                if (scell == null) {
                    pSplited.cheader = cell._UndoObject();
                    scell = pSplited.cheader;
                    scell.bw = null;
                } else {
                    ctmp = cell._UndoObject();
                    scell.fw = ctmp;
                    ctmp.bw = scell;
                    scell = scell.fw;
                }
                cell._UnMarking();
                scell._UnMarking();
                scell.fw = null;
                // Copied head cells drop their variable binding.
                if (scell.pObj.lpVariable != null) {
                    scell.pObj.lpVariable = null;
                }
            }
            cell = cell.fw;
        }
        pSplited.hheader = null;
        hline = null;
        TblLine hor;
        hor = hheader;
        while (hor != null) {
            if (hor._Start.y <= headline._Start.y) {
                if (hline == null) {
                    pSplited.hheader = (TblLine) hor._UndoObject();
                    hline = pSplited.hheader;
                    hline.bw = null;
                } else {
                    TblLine htmp = (TblLine) hor._UndoObject();
                    hline.fw = htmp;
                    htmp.bw = hline;
                    hline = hline.fw;
                }
                hline.fw = null;
            }
            hor = hor.fw;
        }
        // re-point the copied cells at the copied horizontal lines by id
        scell = pSplited.cheader;
        while (scell != null) {
            hline = pSplited.hheader;
            while (hline != null) {
                // Matching by bId relies on ids being unique within each line list.
                if (scell.upper.bId == hline.bId) {
                    scell.upper = hline;
                    break;
                }
                hline = hline.fw;
            }
            hline = pSplited.hheader;
            while (hline != null) {
                if (scell.lower.bId == hline.bId) {
                    scell.lower = hline;
                    break;
                }
                hline = hline.fw;
            }
            scell = scell.fw;
        }

        rMark = new RECT(_ObjRect);
        rMark.bottom = headline._Start.y;
        pSplited.vheader = null;
        TblLine vtmp, vline = null;
        ver = vheader;
        while (ver != null) {
            if (ver._Start.y < rMark.bottom) {
                if (vline == null) {
                    pSplited.vheader = (TblLine) ver._UndoObject();
                    vtmp = pSplited.vheader;
                    // Vertical lines are clipped at the head line's y, so the copy ends there.
                    if (vtmp._End.y > rMark.bottom) {
                        vtmp._End.y = rMark.bottom;
                    }

                    vline = vtmp;
                    vline.bw = null;
                } else {
                    vtmp = (TblLine) ver._UndoObject();
                    if (vtmp._End.y > rMark.bottom) {
                        vtmp._End.y = rMark.bottom;
                    }

                    vline.fw = vtmp;
                    vtmp.bw = vline;
                    vline = vline.fw;
                }
                vtmp._ObjRect.top = vtmp._Start.y;
                vtmp._ObjRect.bottom = vtmp._End.y;
                vline.fw = null;

            }
            ver = ver.fw;
        }

        // re-point the copied cells at the copied vertical lines by id
        scell = pSplited.cheader;
        while (scell != null) {
            ver = pSplited.vheader;
            while (ver != null) {
                if (scell.left.bId == ver.bId) {
                    scell.left = ver;
                    break;
                }
                ver = ver.fw;
            }
            ver = pSplited.vheader;
            while (ver != null) {
                if (scell.right.bId == ver.bId) {
                    scell.right = ver;
                    break;
                }
                ver = ver.fw;
            }
            scell = scell.fw;
        }

        // Renumbering must come after the re-pointing, since the matching above used the old ids.
        vid = 0;
        ver = pSplited.vheader;
        while (ver != null) {
            ver.bId = vid;
            vid++;
            ver = ver.fw;
        }
        pSplited._ObjRect.bottom = headline._Start.y;
        cell = pSplited.cheader;
        while (cell != null) {
            cell.TblCell_ChangeObjRect(true);
            cell = cell.fw;
        }

        pSplited.dheader = null;
        TblLine dtmp2, dec, dline = null;
        dec = dheader;
        while (dec != null) {
            // && binds tighter than ||. A connected diagonal is kept if its connected object
            // overlaps the head area vertically, and an unconnected one if its own span does.
            // Edges that only touch are excluded.
            if (dec.connect != null || dec._End.y > rMark.top && dec._Start.y < rMark.bottom) {
                if (dec.connect == null || dec.connect._ObjRect.bottom > rMark.top
                        && dec.connect._ObjRect.top < rMark.bottom) {
                    if (dline == null) {
                        pSplited.dheader = (TblLine) dec._UndoObject();
                        dtmp2 = pSplited.dheader;
                        dline = dtmp2;
                        dline.bw = null;
                    } else {
                        dtmp2 = (TblLine) dec._UndoObject();
                        dline.fw = dtmp2;
                        dtmp2.bw = dline;
                        dline = dline.fw;
                    }
                    dline.fw = null;
                    dtmp2.TblLine_ChangeRectangle();
                }
            }
            dec = dec.fw;
        }

        pSplited.Tbl_PasteBottom(reportInfo.splitedTbl);

        // The split-off table's lists are cleared once its contents have been pasted into the
        // copy.
        if (reportInfo.splitedTbl != null) {
            tmpspt = (Table) reportInfo.splitedTbl;
            tmpspt.cheader = null;
            tmpspt.vheader = null;
            tmpspt.hheader = null;
            tmpspt.dheader = null;
        }

        return pSplited;
    }
}
