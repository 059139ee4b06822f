package m2soft.javard.object;
import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.ReportGenerator;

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
}
