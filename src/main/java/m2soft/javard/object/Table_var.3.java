package m2soft.javard.object;
import m2soft.javard.model.TMessage;

// This file is part of the Table_var class. It holds the segment-line rearranging
// and undo logic for table lines, plus the point lookups that find the nearest
// vertical or horizontal line for a mouse position.
// Used here, declared elsewhere in the class:
//   public TblLine Tbl_GetRightVLine(TblLine hor, TMessage Msg)
//   public TblLine Tbl_GetLeftVLine(TblLine hor, TMessage Msg)
//   public TblLine Tbl_GetLowerHLine(TblLine ver, TMessage Msg)
//   public TblLine Tbl_GetUpperHLine(TblLine ver, TMessage Msg)
//   public TblLine Tbl_GetLastVLine()
//   public TblLine Tbl_GetLastHLine()
public abstract class Table_var extends KFrame {
	/**
	 * Zero turns the four segment methods below into no-ops.
	 */
	short bSegLineProcess = 0;
	/**
	 * Heads of the line lists, linked forward by fw and backward by bw.
	 */
	public TblLine hheader;
	public TblLine vheader;

	/**
	 * Rebinds segment endpoints that refer to before so they refer to newone. A _Name of 1 walks
	 * the vertical lines and 2 walks the horizontal ones. Any other value, a null argument, or
	 * bSegLineProcess 0 does nothing.
	 */
	public void Tbl_ChangeSegLine(TblLine before , TblLine newone , boolean mode)
	{
		TblLine vline, hline;
		int i, j, inx;
		if(before == null || newone == null || bSegLineProcess == 0) return;
		if(before._Name == 1)
		{
			vline = vheader;
			while(vline != null)
			{
				// Each line is processed twice, with j = 0 and j = 1. Each pass opens with
				// Set_UpDownSegAttr(j) and closes with ClearSegAttr and Reset_UpDownSegAttr(j),
				// and these calls must stay paired.
				for(j = 0; j < 2; j++)
				{
					vline.Set_UpDownSegAttr(j);
					for(i = 0; i < vline.nSegAttr; i++)
					{
						// When mode is false, only vertical lines lying wholly right of before
						// (before's right edge is less than this line's left edge) are rewritten.
						// When mode is true, every vertical line is rewritten.
						if(mode || (!mode && before._ObjRect.right < vline._ObjRect.left))
						{
							if(vline.pSegAttr[i].StartPos == before)
							{
								vline.pSegAttr[i].StartPos = newone;
							}
							else if(vline.pSegAttr[i].StartPos == null && vline.pSegAttr[i].Start.y == newone._ObjRect.top && (vline._ObjRect.left >= newone._ObjRect.left && vline._ObjRect.left <= newone._ObjRect.right))
							{
								// An unbound start is bound to newone when its y equals newone's
								// top and this vertical line's x lies within newone's
								// left-to-right span.
								vline.pSegAttr[i].StartPos = newone;
							}
							if(vline.pSegAttr[i].EndPos == before)
							{
								vline.pSegAttr[i].EndPos = newone;
							}
							else if(vline.pSegAttr[i].EndPos == null && vline.pSegAttr[i].End.y == newone._ObjRect.top && (vline._ObjRect.left >= newone._ObjRect.left && vline._ObjRect.left <= newone._ObjRect.right))
							{
								vline.pSegAttr[i].EndPos = newone;
							}
							// A segment whose start and end name the same line has no length. It
							// is removed by shifting the later slots down one.
							if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && vline.pSegAttr[i].StartPos == vline.pSegAttr[i].EndPos)
							{
								// No shift is needed when the removed segment is the last one.
								if(vline.nSegAttr - i - 1 > 0)
								{
									for(inx = 0; inx < (vline.nSegAttr - i - 1); inx++)
									{
										vline.pSegAttr[i + inx] = vline.pSegAttr[i + 1 + inx];
									}
								}
								vline.nSegAttr --;
								// The array becomes null once the count reaches zero, so readers
								// must check pSegAttr for null.
								if(vline.nSegAttr == 0) vline.pSegAttr = null;
								// Stepping back makes the next pass re-check index i, which now
								// holds the shifted-down segment. Example: with 3 segments and i =
								// 0, slots 1 and 2 move to 0 and 1, the count becomes 2, and i
								// goes to -1 and then back to 0.
								i--;
							}
						}
					}
					vline.ClearSegAttr();
					vline.Reset_UpDownSegAttr(j);
				}
				vline = vline.fw;
			}
		}
		else if(before._Name == 2)
		{
			hline = hheader;
			while(hline != null)
			{
				for(j = 0; j < 2; j++)
				{
					hline.Set_UpDownSegAttr(j);
					for(i = 0; i < hline.nSegAttr; i++)
					{
						// When mode is false, only horizontal lines lying wholly below before are
						// rewritten.
						if(mode || (!mode && before._ObjRect.bottom < hline._ObjRect.top))
						{
							if(hline.pSegAttr[i].StartPos == before)
							{
								hline.pSegAttr[i].StartPos = newone;
							}
							else if(hline.pSegAttr[i].StartPos == null && hline.pSegAttr[i].Start.x == newone._ObjRect.left && (hline._ObjRect.top >= newone._ObjRect.top && hline._ObjRect.top <= newone._ObjRect.bottom))
							{
								hline.pSegAttr[i].StartPos = newone;
							}
							if(hline.pSegAttr[i].EndPos == before)
							{
								hline.pSegAttr[i].EndPos = newone;
							}
							else if(hline.pSegAttr[i].EndPos == null && hline.pSegAttr[i].End.x == newone._ObjRect.left && (hline._ObjRect.top >= newone._ObjRect.top && hline._ObjRect.top <= newone._ObjRect.bottom))
							{
								hline.pSegAttr[i].EndPos = newone;
							}
							if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && hline.pSegAttr[i].StartPos == hline.pSegAttr[i].EndPos)
							{
								if(hline.nSegAttr - i - 1 > 0)
								{
									for(inx = 0; inx < (hline.nSegAttr - i - 1); inx++)
									{
										hline.pSegAttr[i + inx] = hline.pSegAttr[i + 1 + inx];
									}
								}
								hline.nSegAttr --;
								if(hline.nSegAttr == 0) hline.pSegAttr = null;
								i--;
							}
						}
					}
					hline.ClearSegAttr();
					hline.Reset_UpDownSegAttr(j);
				}
				hline = hline.fw;
			}
		}
	}


	/**
	 * Rebinds every segment endpoint to a line from the current lists. A segment whose two ends
	 * share a bId is matched by bId. Other endpoints need an exact rectangle match, so a line
	 * whose rectangle differs keeps its old reference.
	 */
	public void Tbl_UndoSegLine()
	{
		TblLine vline, hline;
		int i, j;
		if(bSegLineProcess == 0) return;
		vline = vheader;
		while(vline != null)
		{
			for(j = 0; j < 2; j++)
			{
				vline.Set_UpDownSegAttr(j);
				for(i = 0; i < vline.nSegAttr; i++)
				{
					hline = hheader;
					while(hline != null)
					{
						if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && 
							vline.pSegAttr[i].StartPos.bId == vline.pSegAttr[i].EndPos.bId && vline.pSegAttr[i].StartPos.bId == hline.bId)
						{
							vline.pSegAttr[i].StartPos = hline;
							vline.pSegAttr[i].EndPos = hline;
							break;
						}
						else if(vline.pSegAttr[i].StartPos != null && 
							vline.pSegAttr[i].StartPos._ObjRect.left == hline._ObjRect.left &&
							vline.pSegAttr[i].StartPos._ObjRect.right == hline._ObjRect.right &&
							vline.pSegAttr[i].StartPos._ObjRect.top == hline._ObjRect.top &&
							vline.pSegAttr[i].StartPos._ObjRect.bottom == hline._ObjRect.bottom)
						{
							// There is no break here, so the same walk can still bind the end on a
							// later line. The walk stops at the end match.
							vline.pSegAttr[i].StartPos = hline;
						}
						else if(vline.pSegAttr[i].EndPos != null && 
							vline.pSegAttr[i].EndPos._ObjRect.left == hline._ObjRect.left &&
							vline.pSegAttr[i].EndPos._ObjRect.right == hline._ObjRect.right &&
							vline.pSegAttr[i].EndPos._ObjRect.top == hline._ObjRect.top &&
							vline.pSegAttr[i].EndPos._ObjRect.bottom == hline._ObjRect.bottom)
						{
							vline.pSegAttr[i].EndPos = hline;
							break;
						}
						hline = hline.fw;
					}
				}
				vline.ClearSegAttr();
				vline.Reset_UpDownSegAttr(j);
			}
			vline = vline.fw;
		}
		hline = hheader;
		while(hline != null)
		{
			for(j = 0; j < 2; j++)
			{
				hline.Set_UpDownSegAttr(j);
				for(i = 0; i < hline.nSegAttr; i++)
				{
					vline = vheader;
					while(vline != null)
					{
						if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && 
							hline.pSegAttr[i].StartPos.bId == hline.pSegAttr[i].EndPos.bId && hline.pSegAttr[i].StartPos.bId == vline.bId)
						{
							hline.pSegAttr[i].StartPos = vline;
							hline.pSegAttr[i].EndPos = vline;
							break;
						}
						else if(hline.pSegAttr[i].StartPos != null && 
							hline.pSegAttr[i].StartPos._ObjRect.left == vline._ObjRect.left &&
							hline.pSegAttr[i].StartPos._ObjRect.top == vline._ObjRect.top &&
							hline.pSegAttr[i].StartPos._ObjRect.right == vline._ObjRect.right &&
							hline.pSegAttr[i].StartPos._ObjRect.bottom == vline._ObjRect.bottom)
						{
							hline.pSegAttr[i].StartPos = vline;
						}
						else if(hline.pSegAttr[i].EndPos != null && 
							hline.pSegAttr[i].EndPos._ObjRect.left == vline._ObjRect.left &&
							hline.pSegAttr[i].EndPos._ObjRect.right == vline._ObjRect.right &&
							hline.pSegAttr[i].EndPos._ObjRect.top == vline._ObjRect.top &&
							hline.pSegAttr[i].EndPos._ObjRect.bottom == vline._ObjRect.bottom)
						{
							hline.pSegAttr[i].EndPos = vline;
							break;
						}
						vline = vline.fw;
					}
				}
				hline.ClearSegAttr();
				hline.Reset_UpDownSegAttr(j);
			}
			hline = hline.fw;
		}
	}

	/**
	 * Tidies segments after a column split. Vertical-line endpoints are rebound by equal top and a
	 * left inside the horizontal line's span, which is looser than the exact rectangle match used
	 * for horizontal-line endpoints. Horizontal segments are then trimmed to run from vheader to
	 * vlast.
	 */
	public void Tbl_ArrangeSegLineForSplitColumn()
	{
		TblLine vline, hline, vlast;
		int i, j, inx;
		// When a horizontal segment has both ends set, vheader and vlast are dereferenced below,
		// so the vertical list must not be empty.
		if(bSegLineProcess == 0) return;
		vlast = null;
		vline = vheader;
		while(vline != null)
		{
			vlast = vline;
			vline = vline.fw;
		}
		vline = vheader;
		while(vline != null)
		{
			for(j = 0; j < 2; j++)
			{
				vline.Set_UpDownSegAttr(j);
				for(i = 0; i < vline.nSegAttr; i++)
				{
					hline = hheader;
					while(hline != null)
					{
						if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && 
							vline.pSegAttr[i].StartPos.bId == vline.pSegAttr[i].EndPos.bId && vline.pSegAttr[i].StartPos.bId == hline.bId)
						{
							vline.pSegAttr[i].StartPos = hline;
							vline.pSegAttr[i].EndPos = hline;
							break;
						}
						else if(vline.pSegAttr[i].StartPos != null && 
							vline.pSegAttr[i].StartPos._ObjRect.top == hline._ObjRect.top &&
							(vline.pSegAttr[i].StartPos._ObjRect.left >= hline._ObjRect.left && vline.pSegAttr[i].StartPos._ObjRect.left <= hline._ObjRect.right))
						{
							vline.pSegAttr[i].StartPos = hline;
						}
						else if(vline.pSegAttr[i].EndPos != null && 
							vline.pSegAttr[i].EndPos._ObjRect.top == hline._ObjRect.top &&
							(vline.pSegAttr[i].EndPos._ObjRect.left >= hline._ObjRect.left && vline.pSegAttr[i].EndPos._ObjRect.left <= hline._ObjRect.right))
						{
							vline.pSegAttr[i].EndPos = hline;
							break;
						}
						hline = hline.fw;
					}
				}
				vline.ClearSegAttr();
				vline.Reset_UpDownSegAttr(j);
			}
			vline = vline.fw;
		}
		hline = hheader;
		while(hline != null)
		{
			for(j = 0; j < 2; j++)
			{
				hline.Set_UpDownSegAttr(j);
				for(i = 0; i < hline.nSegAttr; i++)
				{
					// Both ends lie at or before the first vertical line, so the segment is
					// removed.
					if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && hline.pSegAttr[i].StartPos._ObjRect.left <= vheader._ObjRect.left && hline.pSegAttr[i].EndPos._ObjRect.left <= vheader._ObjRect.left)
					{
						if(hline.nSegAttr - i - 1 > 0)
						{
							for(inx = 0; inx < (hline.nSegAttr - i - 1); inx++)
							{
								hline.pSegAttr[i + inx] = hline.pSegAttr[i + 1 + inx];
							}
						}
						hline.nSegAttr --;
						if(hline.nSegAttr == 0) hline.pSegAttr = null;
						i--;
					}
					else if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && hline.pSegAttr[i].StartPos._ObjRect.left >= vlast._ObjRect.left && hline.pSegAttr[i].EndPos._ObjRect.left >= vlast._ObjRect.left)
					{
						// Setting the count to i drops this segment and every later one, and ends
						// the loop because i is no longer below nSegAttr. The array is kept even
						// when i is 0.
						hline.nSegAttr = i;
					}
					else
					{
						// A segment crossing the first or last vertical line is clamped to it.
						// Only one side is clamped per segment, and the start is tested first. The
						// clamped ends are then rebound by exact rectangle below.
						if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && hline.pSegAttr[i].StartPos._ObjRect.left < vheader._ObjRect.left && hline.pSegAttr[i].EndPos._ObjRect.left > vheader._ObjRect.left)
						{
							hline.pSegAttr[i].StartPos = vheader;
						}
						else if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && hline.pSegAttr[i].StartPos._ObjRect.left < vlast._ObjRect.left && hline.pSegAttr[i].EndPos._ObjRect.left > vlast._ObjRect.left)
						{
							hline.pSegAttr[i].EndPos = vlast;
						}
						vline = vheader;
						while(vline != null)
						{
							if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && 
								hline.pSegAttr[i].StartPos.bId == hline.pSegAttr[i].EndPos.bId && hline.pSegAttr[i].StartPos.bId == vline.bId)
							{
								hline.pSegAttr[i].StartPos = vline;
								hline.pSegAttr[i].EndPos = vline;
								break;
							}
							else if(hline.pSegAttr[i].StartPos != null && 
								hline.pSegAttr[i].StartPos._ObjRect.left == vline._ObjRect.left &&
								hline.pSegAttr[i].StartPos._ObjRect.right == vline._ObjRect.right &&
								hline.pSegAttr[i].StartPos._ObjRect.top == vline._ObjRect.top &&
								hline.pSegAttr[i].StartPos._ObjRect.bottom == vline._ObjRect.bottom)
							{
								hline.pSegAttr[i].StartPos = vline;
							}
							else if(hline.pSegAttr[i].EndPos != null && 
								hline.pSegAttr[i].EndPos._ObjRect.left == vline._ObjRect.left &&
								hline.pSegAttr[i].EndPos._ObjRect.right == vline._ObjRect.right &&
								hline.pSegAttr[i].EndPos._ObjRect.top == vline._ObjRect.top &&
								hline.pSegAttr[i].EndPos._ObjRect.bottom == vline._ObjRect.bottom)
							{
								hline.pSegAttr[i].EndPos = vline;
								break;
							}
							vline = vline.fw;
						}
					}
				}
				hline.ClearSegAttr();
				hline.Reset_UpDownSegAttr(j);
			}
			hline = hline.fw;
		}
	}

	/**
	 * This mirrors the column split with the axes swapped. Horizontal-line endpoints are rebound
	 * by equal left and a top inside the vertical line's span. Vertical segments are trimmed to
	 * run from hheader to hlast.
	 */
	public void Tbl_ArrangeSegLineForSplitRow()
	{
		TblLine vline, hline, hlast, vlast;
		int i, j, inx;
		if(bSegLineProcess == 0) return;
		hlast = vlast = null;
		hline = hheader;
		while(hline != null)
		{
			hlast = hline;
			hline = hline.fw;
		}
		vline = vheader;
		while(vline != null)
		{
			vlast = vline;
			vline = vline.fw;
		}
		hline = hheader;
		while(hline != null)
		{
			for(j = 0; j < 2; j++)
			{
				hline.Set_UpDownSegAttr(j);
				for(i = 0; i < hline.nSegAttr; i++)
				{
					vline = vheader;
					while(vline != null)
					{
						if(hline.pSegAttr[i].StartPos != null && hline.pSegAttr[i].EndPos != null && 
							hline.pSegAttr[i].StartPos.bId == hline.pSegAttr[i].EndPos.bId && hline.pSegAttr[i].StartPos.bId == vline.bId)
						{
							hline.pSegAttr[i].StartPos = vline;
							hline.pSegAttr[i].EndPos = vline;
							break;
						}
						else if(hline.pSegAttr[i].StartPos != null && 
							hline.pSegAttr[i].StartPos._ObjRect.left == vline._ObjRect.left &&
							(hline.pSegAttr[i].StartPos._ObjRect.top >= vline._ObjRect.top && hline.pSegAttr[i].StartPos._ObjRect.top <= vline._ObjRect.bottom))
						{
							hline.pSegAttr[i].StartPos = vline;
						}
						else if(hline.pSegAttr[i].EndPos != null && 
							hline.pSegAttr[i].EndPos._ObjRect.left == vline._ObjRect.left &&
							(hline.pSegAttr[i].EndPos._ObjRect.top >= vline._ObjRect.top && hline.pSegAttr[i].EndPos._ObjRect.top <= vline._ObjRect.bottom))
						{
							hline.pSegAttr[i].EndPos = vline;
							break;
						}
						vline = vline.fw;
					}
				}
				hline.ClearSegAttr();
				hline.Reset_UpDownSegAttr(j);
			}
			hline = hline.fw;
		}
		vline = vheader;
		while(vline != null)
		{
			for(j = 0; j < 2; j++)
			{
				vline.Set_UpDownSegAttr(j);
				for(i = 0; i < vline.nSegAttr; i++)
				{
					// Both ends lie at or above the first horizontal line, so the segment is
					// removed.
					if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && vline.pSegAttr[i].StartPos._ObjRect.top <= hheader._ObjRect.top && vline.pSegAttr[i].EndPos._ObjRect.top <= hheader._ObjRect.top)
					{
						if(vline.nSegAttr - i - 1 > 0)
						{
							for(inx = 0; inx < (vline.nSegAttr - i - 1); inx++)
							{
								vline.pSegAttr[i + inx] = vline.pSegAttr[i + 1 + inx];
							}
						}
						vline.nSegAttr --;
						if(vline.nSegAttr == 0) vline.pSegAttr = null;
						i--;
					}
					else if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && vline.pSegAttr[i].StartPos._ObjRect.top >= hlast._ObjRect.top && vline.pSegAttr[i].EndPos._ObjRect.top >= hlast._ObjRect.top)
					{
						// As in the column case, this segment and all after it are dropped, and
						// the loop ends.
						vline.nSegAttr = i;
					}
					else
					{
						if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && vline.pSegAttr[i].StartPos._ObjRect.top < hheader._ObjRect.top && vline.pSegAttr[i].EndPos._ObjRect.top > hheader._ObjRect.top)
						{
							vline.pSegAttr[i].StartPos = hheader;
						}
						else if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && vline.pSegAttr[i].StartPos._ObjRect.top < hlast._ObjRect.top && vline.pSegAttr[i].EndPos._ObjRect.top > hlast._ObjRect.top)
						{
							vline.pSegAttr[i].EndPos = hlast;
						}
						hline = hheader;
						while(hline != null)
						{
							if(vline.pSegAttr[i].StartPos != null && vline.pSegAttr[i].EndPos != null && 
								vline.pSegAttr[i].StartPos.bId == vline.pSegAttr[i].EndPos.bId && vline.pSegAttr[i].StartPos.bId == hline.bId)
							{
								vline.pSegAttr[i].StartPos = hline;
								vline.pSegAttr[i].EndPos = hline;
								break;
							}
							else if(vline.pSegAttr[i].StartPos != null && 
								vline.pSegAttr[i].StartPos._ObjRect.left == hline._ObjRect.left &&
								vline.pSegAttr[i].StartPos._ObjRect.right == hline._ObjRect.right &&
								vline.pSegAttr[i].StartPos._ObjRect.top == hline._ObjRect.top &&
								vline.pSegAttr[i].StartPos._ObjRect.bottom == hline._ObjRect.bottom)
							{
								vline.pSegAttr[i].StartPos = hline;
							}
							else if(vline.pSegAttr[i].EndPos != null && 
								vline.pSegAttr[i].EndPos._ObjRect.left == hline._ObjRect.left &&
								vline.pSegAttr[i].EndPos._ObjRect.right == hline._ObjRect.right &&
								vline.pSegAttr[i].EndPos._ObjRect.top == hline._ObjRect.top &&
								vline.pSegAttr[i].EndPos._ObjRect.bottom == hline._ObjRect.bottom)
							{
								vline.pSegAttr[i].EndPos = hline;
								break;
							}
							hline = hline.fw;
						}
					}
				}
				vline.ClearSegAttr();
				vline.Reset_UpDownSegAttr(j);
			}
			vline = vline.fw;
		}
	}

	/**
	 * Returns the first vertical line, walking back from the last, whose start x is at or left of
	 * the x taken from Msg.LParam and whose extent covers hor top to bottom. Example: with lines
	 * at x 10, 50 and 90 and mx = 70, line 90 is skipped and line 50 is returned if it spans hor.
	 * This is the nearest line only when the list runs in ascending x. If no line qualifies,
	 * Tbl_GetLeftVLine decides.
	 */
	public TblLine Tbl_GetLeftVPoint(TblLine hor , TMessage Msg)
	{
		TblLine ptr, vlast;
		int mx;
		mx = Msg.LParam;
		vlast = Tbl_GetLastVLine();
		ptr = vlast;
		while(ptr != null)
		{
			if(ptr._Start.x <= mx)
			{
				if(ptr._ObjRect.top <= hor._ObjRect.top && hor._ObjRect.bottom <= ptr._ObjRect.bottom)
				{
					return ptr;
				}
			}
			ptr = ptr.bw;
		}
		return Tbl_GetLeftVLine(hor, Msg);
	}
	
	/**
	 * Walks forward from vheader and returns the first covering line whose start x is at or right
	 * of mx, falling back to Tbl_GetRightVLine.
	 */
	public TblLine Tbl_GetRightVPoint(TblLine hor , TMessage Msg)
	{
		TblLine ptr;
		int mx;
		mx = Msg.LParam;
		ptr = vheader;
		while(ptr != null)
		{
			if(ptr._Start.x >= mx)
			{
				if(ptr._ObjRect.top <= hor._ObjRect.top && hor._ObjRect.bottom <= ptr._ObjRect.bottom)
				{
					return ptr;
				}
			}
			ptr = ptr.fw;
		}
		return Tbl_GetRightVLine(hor, Msg);
	}
	

	/**
	 * Msg.LParam is read as a y coordinate here. Returns the first horizontal line, walking
	 * forward, at or below it that spans ver left to right, otherwise Tbl_GetLowerHLine.
	 */
	public TblLine Tbl_GetLowerHPoint(TblLine ver , TMessage Msg)
	{
		TblLine ptr;
		int my;
		my = Msg.LParam;
		ptr = hheader;
		while(ptr != null)
		{
			if(ptr._Start.y >= my)
			{
				if(ptr._ObjRect.left <= ver._ObjRect.left && ver._ObjRect.right <= ptr._ObjRect.right)
				{
					return ptr;
				}
			}
			ptr = ptr.fw;
		}
		return Tbl_GetLowerHLine(ver, Msg);
	}

	
	/**
	 * Walks back from the last horizontal line for the first spanning line at or above my,
	 * otherwise Tbl_GetUpperHLine.
	 */
	public TblLine Tbl_GetUpperHPoint(TblLine ver , TMessage Msg)
	{
		TblLine ptr, hlast;
		int my;
		my = Msg.LParam;
		hlast = Tbl_GetLastHLine();
		ptr = hlast;
		while(ptr != null)
		{
			if(ptr._Start.y <= my)
			{
				if(ptr._ObjRect.left <= ver._ObjRect.left && ver._ObjRect.right <= ptr._ObjRect.right)
				{
					return ptr;
				}
			}
			ptr = ptr.bw;
		}
		return Tbl_GetUpperHLine(ver, Msg);
	}
}
