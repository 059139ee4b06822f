package m2soft.javard.object;

import java.util.ArrayList;
import java.util.Collections;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RdComparator;
import m2soft.javard.model.SortList;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;

/**
 * A table keeps three line lists headed by hheader (_Name 1), vheader (2) and dheader (3), plus a
 * cell list. Each cell points at its four bounding lines.
 */
public abstract class Table_var extends KFrame {

	/**
	 * These hold the limits computed by the Tbl_GetDelta methods for the last line passed in.
	 */
	int	upperdy, lowerdy;
	int	leftdx, rightdx;
	public TblLine 	hheader;	// orient 1, when fw == null means end of lines
	public TblLine 	vheader;	// orient 2
	public TblLine 	dheader;	// orient 3
	public TblCell 	cheader;
	KGRndRectangle pRndRectObj;
	KGRndRectangle60 pRndRectObj60;
	TblLine	savelast;
	
	
	public void Tbl_ResortCells(){
	
		TblCell ptr;
		int count = 0;
		for (ptr = cheader; ptr != null; ptr = ptr.fw)
			count++;
		SortList[] pArray = new SortList[count];
		
		ArrayList v = new ArrayList();
		int i = 0;

		for (ptr = cheader; ptr != null; ptr = ptr.fw){
			pArray[i] = new SortList();
			// Each entry gets its own RECT, so the comparator orders by the cell object's
			// rectangle at this moment.
			pArray[i].cellR  = new RECT(ptr.pObj._ObjRect); 	
			pArray[i].pCell  = ptr; 	
			v.add(pArray[i]);
			i++;
		}
		Collections.sort(v, new RdComparator());
		
		// Relinks cells in sorted order and ends the chain with a null fw. With no cells, count -
		// 1 is -1 and v.get throws.
		for (i = 0; i < count - 1; i++){
			((SortList)v.get(i)).pCell.fw = ((SortList)v.get(i + 1)).pCell;
			((SortList)v.get(i + 1)).pCell.bw = ((SortList)v.get(i)).pCell;
		}
		((SortList)v.get(count - 1)).pCell.fw = null;
	}


	public void Tbl_ChangeCellBorder(TblLine oldline, TblLine newline){

		TblCell 	ptr;

		if (oldline._Name == 2){ // vert line
			for (ptr = cheader; ptr != null; ptr = ptr.fw){
				if (ptr.right == oldline)
				    ptr.right = newline;
				if (ptr.left  == oldline)
				    ptr.left  = newline;
			}
		}
		else if (oldline._Name == 1){ // hori line
			for (ptr = cheader; ptr != null; ptr = ptr.fw)	{
				if (ptr.lower == oldline){
				    ptr.lower = newline;
				    // With copyValue set, the new line takes the old line's x extent. The
				    // rectangle's right side reads newline._End.x, which now equals the old value.
				    if (reportInfo.copyValue > 0){
						newline._Start.x = oldline._Start.x;
						newline._End.x   = oldline._End.x;
						newline._ObjRect.left = (int) oldline._Start.x;
						newline._ObjRect.right= (int) newline._End.x;
					}
				}
				if (ptr.upper == oldline)
				    ptr.upper = newline;
			}
		}
	}

	public void Tbl_ChangeLRCellBorder(TblLine oldline, TblLine newline, int refgline){

		TblCell 	ptr;

		if (oldline._Name == 2){ // vert line
			for (ptr = cheader; ptr != null; ptr = ptr.fw){
				// Only cells whose upper line is at or below refgline are moved to the new border.
				// Cells above keep the old line.
				if (ptr.right == oldline)
					if (ptr.upper._Start.y >= refgline)
						ptr.right = newline;
				if (ptr.left  == oldline)
					if (ptr.upper._Start.y >= refgline)
						ptr.left  = newline;
			}
		}
		else if (oldline._Name == 1){ // hori line
			for (ptr = cheader; ptr != null; ptr = ptr.fw)	{
				if (ptr.lower == oldline){
					// For a horizontal border, cells whose left line starts at or right of
					// refgline are switched.
					if (ptr.left._Start.x >= refgline)
						ptr.lower = newline;
				}
				if (ptr.upper == oldline)
					if (ptr.left._Start.x >= refgline)
						ptr.upper = newline;
			}
		}
	}

	public void Tbl_ChangeULCellBorder(TblLine oldline, TblLine newline, int refgline){

		TblCell 	ptr;

		if (oldline._Name == 2){ // vert line
			for (ptr = cheader; ptr != null; ptr = ptr.fw){
				// Mirror of Tbl_ChangeLRCellBorder: only cells whose lower line is at or above
				// refgline, or whose right line is at or left of refgline, are switched.
				if (ptr.right == oldline)
					if (ptr.lower._Start.y <= refgline)
						ptr.right = newline;
				if (ptr.left  == oldline)
					if (ptr.lower._Start.y <= refgline)
						ptr.left  = newline;
			}
		}
		else if (oldline._Name == 1){ // hori line
			for (ptr = cheader; ptr != null; ptr = ptr.fw)	{
				if (ptr.lower == oldline){
					if (ptr.right._Start.x <= refgline)
						ptr.lower = newline;
				}
				if (ptr.upper == oldline)
					if (ptr.right._Start.x <= refgline)
						ptr.upper = newline;
			}
		}
	}

	public TblLine Tbl_GetRightVLine(TblLine hline, TMessage Msg){

		TblLine ptr;
		// LPLo is the mouse x. The first vertical line at or right of it that crosses hline's y
		// matches. Lines that start at the top header or end at the last line also match.
		// Otherwise the last vertical line is returned.
		int 	mx = Msg.LPLo;

		for (ptr = vheader; ptr != null; ptr = ptr.fw){
			if (ptr._Start.x >= mx)
				if ((ptr._Start.y < hline._Start.y && hline._Start.y < ptr._End.y) ||
				(  hline == hheader && ptr._Start.y == hline._Start.y) ||
				(  hline.fw == null && ptr._End.y  == hline._Start.y)){
					return ptr;
				}
		}
		return Tbl_GetLastVLine();
	}

	public TblLine Tbl_GetRightAttachedVLine(TblLine line){

		TblLine ptr;

		// Returns null when no line starts at line's right edge and spans its y. Callers must
		// check.
		for (ptr = Tbl_GetLastVLine(); ptr != null; ptr = ptr.bw){
			if ((line._ObjRect.right == ptr._ObjRect.left) &&
			    (ptr._Start.y <= line._Start.y) && (line._Start.y <= ptr._End.y)){
					return ptr;
			}
		}
		return ptr;
	}


	public TblLine Tbl_GetLeftVLine(TblLine hline, TMessage Msg){

		TblLine ptr;
		int mx = Msg.LPLo;

		for (ptr = Tbl_GetLastVLine(); ptr != null; ptr = ptr.bw){
			if (ptr._Start.x <= mx)
				if ((ptr._Start.y < hline._Start.y && hline._Start.y < ptr._End.y) ||
				(   hline == hheader && ptr._Start.y == hline._Start.y)   			   ||
				(   hline.fw == null && ptr._End.y  == hline._Start.y))
					return ptr;
		}
		return vheader;
	}




	/**
	 * Returns null when nothing matches.
	 */
	public TblLine Tbl_GetLeftAttachedVLine(TblLine line){

		TblLine ptr;

		for (ptr = vheader; ptr != null; ptr = ptr.fw)
		{
			if ((line._ObjRect.left == ptr._ObjRect.left) &&
		 	    (ptr._Start.y <= line._Start.y) && (line._Start.y <= ptr._End.y))
					return ptr;
	    }
		return ptr;
	}


	public TblLine Tbl_GetLowerHLine(TblLine vline, TMessage Msg){

		TblLine ptr;
		int my = Msg.LPHi;

		for (ptr = hheader; ptr != null; ptr = ptr.fw){
			if (ptr._Start.y >= my)
				if ((ptr._Start.x < vline._Start.x && vline._Start.x < ptr._End.x) ||
				(  vline == vheader  && ptr._Start.x == vline._Start.x) ||
				(  vline.fw == null && ptr._End.x  == vline._Start.x))
					return ptr;
		}
		return Tbl_GetLastHLine();
	}


	public TblLine Tbl_GetLowerAttachedHLine(TblLine line){
		TblLine ptr;

		// Returns null when no horizontal line starts at line's bottom and spans its x.
		for (ptr = Tbl_GetLastHLine(); ptr != null; ptr = ptr.bw){
			if ((ptr._ObjRect.top == line._ObjRect.bottom) &&
		    	(ptr._Start.x <= line._Start.x) && (line._Start.x <= ptr._End.x))
					return ptr;
		}

		return ptr;
	}


	public TblLine Tbl_GetUpperHLine(TblLine vline, TMessage Msg){

		TblLine ptr;
		int my = Msg.LPHi;

		for (ptr = Tbl_GetLastHLine(); ptr != null; ptr = ptr.bw){
			if (ptr._Start.y <= my)
				if ((ptr._Start.x < vline._Start.x && vline._Start.x < ptr._End.x) ||
				(   vline == vheader  && ptr._Start.x == vline._Start.x) 					||
				(   vline.fw == null && ptr._End.x  == vline._Start.x))
					return ptr;
		}
		return hheader;
	}

	public TblLine Tbl_GetUpperAttachedHLine(TblLine line){
		TblLine ptr;
		for (ptr = hheader; ptr != null; ptr = ptr.fw){
			if ((ptr._ObjRect.top == line._ObjRect.top) &&
			    (ptr._Start.x <= line._Start.x) && (line._Start.x <= ptr._End.x))
			    	return ptr;
		}
		return ptr;
	}


	public TblLine Tbl_GetLastVLine(){

		TblLine ptr;

		// The for loop has an empty body; the return runs once after it. vheader must be non-null.
		for (ptr = vheader; ptr.fw != null; ptr = ptr.fw);
			return ptr;
	}


	public TblLine Tbl_GetLastHLine(){

		TblLine ptr;

		// Empty loop body as in Tbl_GetLastVLine; hheader must be non-null.
		for (ptr = hheader; ptr.fw != null; ptr = ptr.fw);
			return ptr;

	}


	/**
	 * Ties return line1, and likewise in the three helpers below.
	 */
	public TblLine Tbl_Lefter(TblLine line1, TblLine line2){

		return line1._Start.x <= line2._Start.x ? line1: line2;
	}


	public TblLine Tbl_Righter(TblLine line1, TblLine line2){

		return line1._End.x >= line2._End.x ? line1: line2;
	}


	public TblLine Tbl_Upper(TblLine line1, TblLine line2){

		return line1._Start.y <= line2._Start.y ? line1: line2;
	}


	public TblLine Tbl_Lower(TblLine line1, TblLine line2){

		return line1._End.y >= line2._End.y ? line1: line2;
	}


	public boolean Tbl_HMeetVOnRight(TblLine hline, TblLine vline){

		return hline._End.x == vline._Start.x &&
				hline._Start.y >= vline._Start.y &&	hline._Start.y <= vline._End.y;
	}


	public boolean Tbl_HMeetVOnLeft(TblLine line1, TblLine line2){

		return line1._Start.x == line2._Start.x  &&
		       line1._Start.y>= line2._Start.y  && line1._Start.y<= line2._End.y;
	}


	public boolean Tbl_VMeetHOnLower(TblLine line1, TblLine line2){

		return line1._End.y == line2._Start.y &&
	   		   line1._Start.x >= line2._Start.x && line1._Start.x <= line2._End.x;
	}


	public boolean Tbl_VMeetHOnUpper(TblLine line1, TblLine line2){

		return line1._Start.y == line2._Start.y &&
		       line1._Start.x >= line2._Start.x && line1._Start.x <= line2._End.x;
	}


	public boolean Tbl_DMeetVOnRight(TblLine dline, TblLine vline){
		if (dline._ObjRect.right != vline._Start.x)
			return false;

		// Picks the diagonal's endpoint on the bounding box's right edge: _End if its x equals
		// right, otherwise _Start. That endpoint's y must lie within vline's span, inclusive.
		if (!(( dline._End.x ==   dline._ObjRect.right) &&
			  (dline._End.y >= vline._Start.y && dline._End.y <= vline._End.y)  ||
			  ( dline._End.x !=   dline._ObjRect.right) &&
			  (dline._Start.y >= vline._Start.y && dline._Start.y <= vline._End.y)))
			  return false;

		// When the box only touches vline at its end, another vertical line at the same x that
		// really covers the endpoint takes the diagonal instead, so this returns false.
		if( (dline._ObjRect.top == vline._End.y) || (dline._ObjRect.bottom == vline._Start.y))
			for( TblLine ptr= vheader; ptr != null; ptr = ptr.fw)
				if ((ptr != vline) && ( dline._ObjRect.right == ptr._Start.x) &&
					(( dline._End.x ==   dline._ObjRect.right) &&
	 			 (   dline._End.y >= ptr._Start.y && dline._End.y <= ptr._End.y ) ||
       	 			 ( dline._End.x !=   dline._ObjRect.right     ) &&
	       			 (dline._Start.y >= ptr._Start.y && dline._Start.y<= ptr._End.y)) &&
				dline._ObjRect.top != ptr._End.y && dline._ObjRect.bottom != ptr._Start.y)
					return false;
		return true;
	}


	public boolean Tbl_DMeetVOnLeft(TblLine dline, TblLine vline){

		if (dline._ObjRect.left != vline._Start.x)
			return false;

		if (!(( dline._Start.x == dline._ObjRect.left) &&
		      (dline._Start.y >= vline._Start.y && dline._Start.y <= vline._End.y)  ||
		      (dline._Start.x != dline._ObjRect.left) &&
		      (dline._End.y >= vline._Start.y && dline._End.y <= vline._End.y)))
			  return false;

		if( (dline._ObjRect.top == vline._End.y) || (dline._ObjRect.bottom == vline._Start.y))
			for( TblLine ptr= vheader; ptr != null; ptr = ptr.fw)
				if ((ptr != vline) && ( dline._ObjRect.left == ptr._Start.x) &&
        		          (( dline._Start.x == dline._ObjRect.left) &&
		        	   (   dline._Start.y >= ptr._Start.y && dline._Start.y <= ptr._End.y ) ||
	       	         ( dline._Start.x !=   dline._ObjRect.left) &&
		        	   (dline._End.y >= ptr._Start.y && dline._End.y <= ptr._End.y))  &&
			      dline._ObjRect.top != ptr._End.y && dline._ObjRect.bottom != ptr._Start.y)
					return false;

		return true;
	}


	public boolean Tbl_DMeetHOnLower(TblLine dline, TblLine hline){

		if (dline._ObjRect.bottom != hline._Start.y)
			return false;

		if (!(( dline._End.y == dline._ObjRect.bottom) &&
		      (dline._End.x >= hline._Start.x && dline._End.x <= hline._End.x)  ||
		      (dline._End.y != dline._ObjRect.bottom) &&
		      (dline._Start.x >= hline._Start.x && dline._Start.x <= hline._End.x)))
			  return false;

		if ((dline._ObjRect.left == hline._End.x) || (dline._ObjRect.right == hline._Start.x))
			for(TblLine ptr = hheader; ptr != null; ptr = ptr.fw)
				if ((ptr != hline) && ( dline._ObjRect.bottom == ptr._Start.y) &&
			 	        (( dline._End.y ==  dline._ObjRect.bottom) &&
 					  (   dline._End.x  >= ptr._Start.x && dline._End.x <= ptr._End.x ) ||
              				  ( dline._End.y != dline._ObjRect.bottom) &&
					  (dline._Start.x >= ptr._Start.x && dline._Start.x <= ptr._End.x)) &&
                        dline._ObjRect.left != ptr._End.x && dline._ObjRect.right != ptr._Start.x)
                                return false;

		return true;
	}


	public boolean Tbl_DMeetHOnUpper(TblLine dline, TblLine hline){

		if (dline._ObjRect.top != hline._Start.y)
			return false;

		if (!(( dline._Start.y == dline._ObjRect.top) &&
		      (dline._Start.x >= hline._Start.x && dline._Start.x <= hline._End.x)  ||
		      (dline._Start.y != dline._ObjRect.top) &&
		      (dline._End.x >= hline._Start.x && dline._End.x <= hline._End.x)))
			  return false;

		if( (dline._ObjRect.left == hline._End.x) || (dline._ObjRect.right == hline._Start.x))
			for(TblLine ptr=hheader; ptr != null; ptr = ptr.fw)
				if ((ptr != hline) && ( dline._ObjRect.top == ptr._Start.y) &&
					  ((dline._Start.y ==  dline._ObjRect.top) &&
      					 (   dline._Start.x >= ptr._Start.x && dline._Start.x <= ptr._End.x ) ||
    			           ( dline._Start.y !=  dline._ObjRect.top) &&
      					 (dline._End.x >= ptr._Start.x && dline._End.x <= ptr._End.x)) &&
                    		  dline._ObjRect.left != ptr._End.x && dline._ObjRect.right != ptr._Start.x)
                    			return false;

		return true;
	}



	public boolean Tbl_NoOtherBetweenLines(TblLine line1, TblLine line2){

		if (line1._Name == 1) {
			// line2 must follow line1 in the same list, or ptr reaches null and the loop throws
			// NullPointerException.
			for (TblLine ptr = line1.fw; ptr != line2; ptr = ptr.fw)
				if ((ptr._Start.x < Tbl_Lefter(line1,line2)._End.x) &&
					(ptr._End.x > Tbl_Righter(line1,line2)._Start.x))
						return false;
		}
		else {
		    for (TblLine ptr = line1.fw; ptr != line2; ptr = ptr.fw)
				if ((ptr._Start.y < Tbl_Upper(line1,line2)._End.y) &&
			    	(ptr._End.y > Tbl_Lower(line1,line2)._Start.y))
			    		return false;
		}

		return true;
	}


	public void Tbl_ChangeRectangle(){

		// Table bounds come from the first and last line of each list. Every attached object gets
		// its own RECT so later edits do not alias.
		_ObjRect.left    = (int) vheader._Start.x;
		_ObjRect.top     = (int) hheader._Start.y;
		_ObjRect.right   = (int) Tbl_GetLastVLine()._Start.x;
		_ObjRect.bottom  = (int) Tbl_GetLastHLine()._Start.y;
		if (_Duplicate != null)
			_Duplicate._ObjRect = new RECT( _ObjRect);

		if (pRndRectObj != null){
			if (pRndRectObj._Duplicate != null)
				pRndRectObj._Duplicate._ObjRect = new RECT( _ObjRect);
			pRndRectObj._ObjRect = new RECT( _ObjRect);
		}
		if (pRndRectObj60 != null){
			if (pRndRectObj60._Duplicate != null)
				pRndRectObj60._Duplicate._ObjRect = new RECT( _ObjRect);
			pRndRectObj60._ObjRect = new RECT( _ObjRect);
		}

		if (pBkImage != null)
			pBkImage._ObjRect = new RECT( _ObjRect);
	}


	public boolean Tbl_IsMouseOnThePoint(int x, int y, TMessage Msg){

		int mx = Msg.LPLo;
		int my = Msg.LPHi;

		// Hit box is 3 * 16 = 48 units each way, inclusive. For x = 1000, mx from 952 to 1048
		// hits.
		if (mx >= x - 3 * 16 && mx <= x + 3 * 16 &&
		    my >= y - 3 * 16 && my <= y + 3 * 16)
			return true;
		else
			return false;
	}


	public boolean Tbl_FindHVLine(TMessage Msg, TblLine line){

		// line is a local copy; the caller's reference is not changed. Vertical lines are tested
		// before horizontal ones.
		for (line = vheader; line != null; line = line.fw)
			if (line._IsIn(Msg))
				return true;
		for (line = hheader; line != null; line = line.fw)
			if (line._IsIn(Msg))
				return true;
		return false;
	}


	public boolean Tbl_FindHideColumnLine(TMessage Msg, TblLine line){

		// Only full-height vertical lines count. The hide test starts after vheader, while the
		// show test includes it.
		for (line = vheader.fw; line != null; line = line.fw)
			if (line._Start.y == vheader._Start.y && line._End.y == vheader._End.y)
				if (line._IsInHideColumn(Msg))
				return true;
		return false;
	}


	public boolean Tbl_FindShowColumnLine(TMessage Msg, TblLine line){

		for (line = vheader; line != null; line = line.fw)
			if (line._Start.y == vheader._Start.y && line._End.y == vheader._End.y)
				if (line._IsInShowColumn(Msg))
					return true;
		return false;
	}


	public void Tbl_GetDeltaXAtDynamic(TblLine line){

		TblCell ptr;

		// Starts at the full room each side. With x = 5000, leftdx is 5000 and rightdx is 27000,
		// then each is reduced by matching cells' extra delta.
		leftdx    =   line._Start.x;
		rightdx   =   32000 - line._Start.x;
		for (ptr = cheader; ptr != null; ptr = ptr.fw)
			if (ptr.right == line || (ptr.left !=  line) &&
		    	(ptr.pObj._ObjRect.left  <= line._Start.x) &&
			    (ptr.pObj._ObjRect.right  > line._Start.x))
					leftdx = (int) Global.intMIN (leftdx,(int) ptr.TblCell_GetExtraDeltaX());
	}


	public void Tbl_GetDeltaXAtStatic(TblLine line){

		TblCell ptr;

		leftdx    =   line._Start.x;
		rightdx   =   32000 - line._Start.x;
		for (ptr = cheader; ptr != null; ptr = ptr.fw){
			if (ptr.right == line)
				leftdx = (int) Global.intMIN (leftdx, (int) ptr.TblCell_GetExtraDeltaX());
		}
		for (ptr = cheader; ptr != null; ptr = ptr.fw){
			if (ptr.left == line)
		    		rightdx = (int) Global.intMIN (rightdx, (int) ptr.TblCell_GetExtraDeltaX());
		}
	}


	public void Tbl_GetDeltaYAtDynamic(TblLine line){

		TblCell ptr;

		upperdy    =   line._Start.y;
		lowerdy    =   32000 - line._Start.y;
		// Same rule as the X version: lower == line, or the cell spans the line's y with top <= y
		// < bottom and upper != line.
		for (ptr = cheader; ptr != null; ptr = ptr.fw)
			if (ptr.lower == line || (ptr.upper !=  line) &&
	    	   (ptr.pObj._ObjRect.top    <= line._Start.y) &&
		       (ptr.pObj._ObjRect.bottom  > line._Start.y))
			        upperdy = (int) Global.intMIN (upperdy, (int)ptr.TblCell_GetExtraDeltaY());
	}


	public void Tbl_GetDeltaYAtStatic(TblLine line){

		TblCell ptr;


		upperdy    =   line._Start.y;
		lowerdy    =   32000 - line._Start.y;
		for (ptr = cheader; ptr != null; ptr = ptr.fw)
			if (ptr.lower == line)
				upperdy = (int) Global.intMIN (upperdy, (int) ptr.TblCell_GetExtraDeltaY());
		for (ptr = cheader; ptr != null; ptr = ptr.fw){
			if (ptr.upper == line)
		    		lowerdy = (int) Global.intMIN (lowerdy, (int) ptr.TblCell_GetExtraDeltaY());
		}
	}


	public boolean Tbl_DeleteLine(TblLine dline){

		 if (dline.bw != null)
		    dline.bw.fw = dline.fw;

		if (dline.fw != null){
			// Later lines shift down one bId so ids stay consecutive.
			for (TblLine ptr = dline.fw; ptr != null; ptr = ptr.fw)
			    ptr.bId--;
			dline.fw.bw = dline.bw;
		}
		// Only dheader is advanced here. hheader and vheader are left as they are.
		if (dline == dheader)
		    dheader = dline.fw;

		// Deleting a diagonal line turns scrolling back on.
		if (dline._Name == 3) // only for diagonal line
			_EnableScroll(true);
		
		// Clears savelast so it never refers to a line that was unlinked.
		if (savelast == dline) savelast = null;
		return true;
	}

	/**
	 * Merges pSplited's horizontal lines into this list in y order and renumbers bId from 0. A
	 * same-y line that starts where next ends, with the same pen or with both F_HBLine bit 1 set,
	 * is absorbed into next. A line above next is linked in just before it.
	 */
	public void Tbl_ResortHLines(Table pSplited)
			throws CloneNotSupportedException
	{
		int idinx = 0;
		TblLine spline  = pSplited.hheader;
		TblLine next   = this.hheader;
		
		while (next != null) {
			
			// spline is not advanced in the fall-through path, so a same-y line that cannot be
			// joined stays pending while next moves on.
			if (spline != null && (next._Start.y >= spline._Start.y)){

				if ((next._Start.y == spline._Start.y) && (next._End.x == spline._Start.x) && (
					(next._Attribute.pen_style   == spline._Attribute.pen_style   &&
				     next._Attribute.pen_color   == spline._Attribute.pen_color   &&
				     next._Attribute.pen_width   == spline._Attribute.pen_width) ||
				    ((next.F_HBLine & 1) > 0 && (spline.F_HBLine & 1) > 0) ) )
				{

					next.AddSegAttr(spline, 1);

					Tbl_ChangeSegLine(spline, next, true);

					next._End.x = next._ObjRect.right = spline._End.x;

					// Only pSplited's cells are repointed here; their upper or lower border now
					// refers to the joined line in this table.
					for (TblCell ptr = pSplited.cheader; ptr != null; ptr = ptr.fw ){
						if (ptr.upper == spline)     ptr.upper = next;
						else if (ptr.lower == spline)  ptr.lower = next;
					}
					next._ArrangeSegAttr();
					spline = spline.fw;
					// next is deliberately not advanced, so it can absorb a further segment that
					// starts at its new end.
					continue;
				}
				else if (next._Start.y > spline._Start.y && next.bw != null){
				
					TblLine spline2  = spline.fw;
					if (next.bw != null){
						next.bw.fw = spline;
						spline.bw  = next.bw;
						spline.fw  = next;
						next.bw = spline;
					}
					else{	//  top
						this.hheader = spline;
						spline.bw  = null;
						spline.fw  = next;
						next.bw	   = spline;
					}
					spline.bId = idinx++;
					spline = spline2;
		        	continue;
				}
			}

			next.bId = idinx++;
			next = next.fw;
		}
	}
}
