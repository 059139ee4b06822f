package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.POINT;
import m2soft.javard.model.TMessage;

/**
 * Row and column append for tables held as fw/bw-linked lists of cells (cheader), horizontal lines
 * (hheader), vertical lines (vheader) and extra lines (dheader).
 */
public abstract class Table_base extends Table_var {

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
				scell = pSplited.cheader = (TblCell)cell. _UndoObject();
				scell.bw = null;
			}else{
				ctmp = (TblCell)cell._UndoObject();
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
				scell = pSplited.cheader = (TblCell)cell. _UndoObject();
				scell.bw = null;
			}else{
				ctmp = (TblCell)cell._UndoObject();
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


}
