package m2soft.javard.object;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.Global;

public abstract class Table_var extends KFrame {
	int leftdx, rightdx; // at moving left, right line with dynamic policy

	int iMarkedChild = 0; // if at least one child is marked, will be 1
	RECT _VerifyR = new RECT();
	boolean bStartVerifyR = false;

	boolean bCreating, AllCellIsFixed = false;
	public boolean bVerifyFlag = true;

	public TblLine hheader; //the first horizontal line
	public TblLine vheader; //the first vertical line
	public TblLine dheader; //the first diagonal line
	public TblCell cheader; //the first cell

	public TblCell cActive; //active cell

	//when moving or reshaping
	TblLine pLineSelected, pLineResize, pLeft, pRight, pLower, pUpper;

	KGRndRectangle pRndRectObj = null;
	KGRndRectangle60 pRndRectObj60 = null;
	
	public short bCheckOption = 0;//0x10: distribute horizontal lines evenly

	/**
	 * Moves vertical line ver by dx under policy 9 (static) or any other (dynamic).
	 */
	public void Tbl_MoveRightOfCell(TblLine ver, int dx, boolean bChange,
			byte bPolicy)//bPolicy: 9: Static, otherwise Dynamic
	{
		TblLine pBefore, pAfter;

		pAfter = ver;

		// Fills leftdx and rightdx, which must be set before dx is clamped.
		if (bPolicy == 9)
			Tbl_GetDeltaXAtStatic(ver);
		else
			Tbl_GetDeltaXAtDynamic(ver);

		if (dx < 0) {
			// With no room to the left, only the active cell is refreshed. Otherwise dx -30 with
			// leftdx 12 becomes -12.
			if (leftdx == 0) {
				cActive.TblCell_ChangeObjRect(true);
				return;
			} else if (Math.abs(dx) > leftdx)
				dx = -leftdx;
		} else if (dx > 0) {
			// Rightward moves are limited only under static policy.
			if (bPolicy == 9) //static
			{
				if (rightdx == 0) {
					cActive.TblCell_ChangeObjRect(true);
					return;
				} else if (dx > rightdx)
					dx = rightdx;
			}
		}

		// The snapshot must be taken before the move, since it becomes pBefore.
		pAfter._DuplicateObject();
		pAfter.TblLine_MoveLine(dx, 0);

		pBefore = (TblLine) pAfter._Duplicate;

		if (bPolicy == 9)
			Tbl_MoveVLineAtStatic(pAfter, pBefore);
		else
			Tbl_MoveVLineAtDynamic(pAfter, pBefore);

		if (bChange) {
			for (TblCell cell = cheader; cell != null; cell = cell.fw)
				cell.TblCell_ChangeObjRect(bChange);
		} else {
			// All cells except the active one get true, and the active one gets false.
			for (TblCell cell = cheader; cell != null; cell = cell.fw)
				cell.TblCell_ChangeObjRect(cell != cActive);
		}

		pAfter._Duplicate = null;
		Tbl_ChangeRectangle();
		Tbl_ResortLines(ver);
	}

	//=========================================================================
	//CCA::VerifyHeight
	//
	//Description: vertically recalculate table
	//=========================================================================
	public int Tbl_VerifyHeight() //return added length of frame
	{
		TblLine ltmp, hor, pAfter, pBefore;
		TblCell startcell = cheader;
		int dy, tdy = 0, topposition, bottomposition, counthor, even, top;
		POINT point;
		boolean bMarked = false;

		if (AllCellIsFixed || bVerifyFlag == false)
			return 0;

		// Starts below the first horizontal line, which is never a cell's lower line.
		hor = hheader.fw;
		// When bStartVerifyR is set, lines whose bottom is at or above _VerifyR.bottom are
		// skipped, and the cell scan starts at the first cell whose lower line reaches that line.
		// If every line is skipped, the whole table is rechecked from the second line.
		if (bStartVerifyR) {
			while (hor != null) {
				if (_VerifyR.bottom >= hor._ObjRect.bottom)
					hor = hor.fw;
				else
					break;
			}
			if (hor != null) {
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell.lower._ObjRect.bottom >= hor._ObjRect.bottom) {
						startcell = cell;
						break;
					}
				}
				if (startcell == null)
					startcell = cheader;
			} else
				hor = hheader.fw;
		}

		while (hor != null) {
			// The next line is taken before the move and resort, so the walk continues from the
			// line that followed hor.
			ltmp = hor.fw;
			dy = 0;
			topposition = 0;
			bMarked = false;
			for (TblCell cell = startcell; cell != null; cell = cell.fw) {
				// dy is the largest amount any cell content ends below its lower line. Contents
				// 120 and 135 against a line at 110 give dy 25. Shorter content never raises dy,
				// so rows only grow here. topposition is the smallest top among those cells, and 0
				// means not yet set.
				if (cell.lower == hor
						&& cell.pObj._ObjRect.bottom != hor._Start.y) {
					dy = Global.intMAX(dy, cell.pObj._ObjRect.bottom
							- hor._Start.y);
					if (topposition == 0)
						topposition = cell.pObj._ObjRect.top;
					else
						topposition = Global.intMIN(topposition,
								cell.pObj._ObjRect.top);
				}
			}

			if (dy > 0) {
				tdy += dy;
				pAfter = hor;
				if (reportInfo.isAddPointList) {
					point = new POINT();
					point.x = pAfter._Start.y;
					point.y = dy;
					reportInfo.pointList.Add(point);
				}

				// A line marked 1 already holds a duplicate, which is reused. Its mark is cleared
				// during the move and restored after, so the snapshot survives. Otherwise a fresh
				// snapshot is taken and dropped once the move is applied.
				if (pAfter._MarkFlag != 1)
					pAfter._DuplicateObject();
				else {
					pAfter._MarkFlag = 0;
					bMarked = true;
				}

				pAfter.TblLine_MoveLine(0, dy);

				bottomposition = pAfter._ObjRect.top;
				pBefore = (TblLine) pAfter._Duplicate;
				Tbl_MoveHLineAtDynamic(pAfter, pBefore);
				if (bMarked)
					pAfter._MarkFlag = 1;
				else
					pAfter._Duplicate = null;

				for (TblCell cell = startcell; cell != null; cell = cell.fw)
					cell.TblCell_ChangeObjRect(true);

				Tbl_ResortLines(hor);

				// Lines strictly between topposition and the moved line's new top get equal gaps.
				// With 100 and 200 and three distinct lines, counthor becomes 4 and even is 25.
				if ((bCheckOption & 16) > 0) //distribute lines evenly
				{
					//chk horizontal line count
					counthor = 0;
					for (TblLine horstart = hheader; horstart != null; horstart = horstart.fw) {
						if (horstart._ObjRect.top > topposition
								&& horstart._ObjRect.top < bottomposition) {
							// A line counts only when the next line has a different top, so
							// coinciding lines count once.
							if (horstart._ObjRect.top != horstart.fw._ObjRect.top)
								counthor++;
						}
					}

					if (counthor > 0) {
						counthor++;
						even = (bottomposition - topposition) / counthor;

						TblLine horstart = hheader;
						while (horstart.fw != null)
							horstart = horstart.fw;

						// Walks from the last line upward, placing each line one gap above the
						// current bottom.
						while (horstart != null) {
							if (horstart._ObjRect.top > topposition
									&& horstart._ObjRect.top < bottomposition) {
								dy = bottomposition - even
										- horstart._ObjRect.top;
								top = horstart._ObjRect.top;
								horstart.TblLine_MoveLine(0, dy);
								// The bottom advances only when this line's old top differs from
								// the previous line's, so lines sharing a top land on the same
								// position.
								if (top != horstart.bw._ObjRect.top)
									bottomposition = horstart._ObjRect.top;
							}

							horstart = horstart.bw;
						}

						for (TblCell cell = cheader; cell != null; cell = cell.fw)
							cell.TblCell_ChangeObjRect(true);
					}
				}
			}

			hor = ltmp;
		}

		// While a drag duplicate exists, its rectangle is set to the table's outer lines. The
		// rectangles are rebuilt then only when both rounded-rectangle objects exist.
		if (tdy > 0) {
			if (_Duplicate != null) {
				_Duplicate._ObjRect.left = vheader._Start.x;
				_Duplicate._ObjRect.top = hheader._Start.y;
				_Duplicate._ObjRect.right = Tbl_GetLastVLine()._Start.x;
				_Duplicate._ObjRect.bottom = Tbl_GetLastHLine()._Start.y;
				if (pRndRectObj != null && pRndRectObj60 != null)
					Tbl_ChangeRectangle();
			} else
				Tbl_ChangeRectangle();

		}

		// Total downward growth, never negative.
		return tdy;
	}

	public int Tbl_VerifyWidth()
	{
		return Tbl_VerifyWidth(false);
	}

	//=========================================================================
	//CCA::VerifyWidth
	//
	// output: return the horizontal shift applied, 0 if no change.
	//=========================================================================
	public int Tbl_VerifyWidth(boolean fitToCell) {
		TblLine ltmp, ver, pAfter, pBefore;
		int dx, tdx = 0;
		boolean bMarked = false;

		if (AllCellIsFixed || bVerifyFlag == false)
			return 0;

		// Without fitToCell the scan starts at the third vertical line, with it at the second.
		ver = vheader.fw;
		if (!fitToCell)
			ver = ver.fw;
		while (ver != null) {
			ltmp = ver.fw;
			dx = 0;
			for (TblCell cell = cheader; cell != null; cell = cell.fw) {
				if (fitToCell) {
					// fitToCell picks the signed difference of largest size between content right
					// and the line, so the line may move left. The other mode moves right by how
					// far content starts left of its left line.
					if (cell.right == ver
							&& cell.pObj._ObjRect.right != ver._Start.x
							&& Math.abs(dx) < Math.abs(cell.pObj._ObjRect.right
									- ver._Start.x))
						dx = cell.pObj._ObjRect.right - ver._Start.x;
				} else {
					if (cell.right == ver
							&& cell.pObj._ObjRect.left != cell.left._Start.x)
						dx = Global.intMAX(dx, cell.left._Start.x
								- cell.pObj._ObjRect.left);
				}
			}

			if (dx != 0) {
				tdx += dx;
				pAfter = ver;

				if (pAfter._MarkFlag != 1)
					pAfter._DuplicateObject();
				else {
					pAfter._MarkFlag = 0;
					bMarked = true;
				}

				pAfter.TblLine_MoveLine(dx, 0);

				pBefore = (TblLine) pAfter._Duplicate;
				Tbl_MoveVLineAtDynamic(pAfter, pBefore);
				if (bMarked)
					pAfter._MarkFlag = 1;
				else
					pAfter._Duplicate = null;

				for (TblCell cell = cheader; cell != null; cell = cell.fw)
					cell.TblCell_ChangeObjRect(true);

				Tbl_ResortLines(ver);

				// Only the first line needing a change is moved per call.
				break;
			}

			ver = ltmp;
		}

		if (tdx != 0) {
			if (_Duplicate != null) {
				_Duplicate._ObjRect.left = vheader._Start.x;
				_Duplicate._ObjRect.top = hheader._Start.y;
				_Duplicate._ObjRect.right = Tbl_GetLastVLine()._Start.x;
				_Duplicate._ObjRect.bottom = Tbl_GetLastHLine()._Start.y;
				if (pRndRectObj != null && pRndRectObj60 != null)
					Tbl_ChangeRectangle();
			} else
				Tbl_ChangeRectangle();

		}

		// May be negative when fitToCell moves a line left.
		return tdx;
	}

	// shrinks special objects inside text frames that overflow their cell
	int Tbl_VerifyWidth4SpecObj() {
		int ParagInx, i;
		TblCell cell;
		HTE_Frame pTmp;
		double nZoomRatioX;
		int nSpecObjTotalWidth = 0;

		if (AllCellIsFixed)
			return 0;

		// Only cells whose content passes their right line, and only frames of _Name 20 or 21, are
		// handled.
		for (cell = cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._ObjRect.right > cell.right._Start.x) {
				if (cell.pObj._Name == 20
						|| cell.pObj._Name == 21) {
					pTmp = (HTE_Frame) cell.pObj;
					for (ParagInx = 0; ParagInx < pTmp.nParag; ParagInx++) {
						if (pTmp.pParag[ParagInx].nbspob > 0) {
							// Space left in the cell after margins and after the non-listed
							// objects of this paragraph.
							int frameW = (cell.right._Start.x - cell.left._Start.x)
									- ((pTmp.iMarginLeft + pTmp.iMarginRight) * 14);
							nSpecObjTotalWidth = 0;
							for (i = 0; i < pTmp.pParag[ParagInx].nbspob; i++) {
								if (pTmp.pParag[ParagInx].lstspecobj.get(i).objectptr
										._YourName() != 23
										&& pTmp.pParag[ParagInx].lstspecobj
												.get(i).objectptr._YourName() != 28
										&& pTmp.pParag[ParagInx].lstspecobj
												.get(i).objectptr._YourName() != 29
										&& pTmp.pParag[ParagInx].lstspecobj
												.get(i).objectptr._YourName() != 45
										&& pTmp.pParag[ParagInx].lstspecobj
												.get(i).objectptr._YourName() != 44
										&& pTmp.pParag[ParagInx].lstspecobj
												.get(i).objectptr._YourName() != 46
										&& pTmp.pParag[ParagInx].lstspecobj
												.get(i).objectptr._YourName() != 47)
									frameW -= pTmp.pParag[ParagInx].lstspecobj
											.get(i).objectptr._ObjRect.right;
								else
									nSpecObjTotalWidth += pTmp.pParag[ParagInx].lstspecobj
											.get(i).objectptr._ObjRect.right;
							}
							// Listed objects shrink only when they overflow the remaining space.
							// With frameW 300 and a total of 400, the ratio is 0.75, and right and
							// bottom of 200 and 100 become 150 and 75.
							if (nSpecObjTotalWidth > 0 && frameW > 0) {
								nZoomRatioX = (double) frameW
										/ ((double) nSpecObjTotalWidth);
								if (nZoomRatioX < 1) {
									boolean bCheck = false;
									for (i = 0; i < pTmp.pParag[ParagInx].nbspob; i++) {
										if (pTmp.pParag[ParagInx].lstspecobj
												.get(i).objectptr._YourName() == 23
												|| pTmp.pParag[ParagInx].lstspecobj
														.get(i).objectptr._YourName() == 28
												|| pTmp.pParag[ParagInx].lstspecobj
														.get(i).objectptr._YourName() == 29
												|| pTmp.pParag[ParagInx].lstspecobj
														.get(i).objectptr._YourName() == 45
												|| pTmp.pParag[ParagInx].lstspecobj
														.get(i).objectptr._YourName() == 44
												|| pTmp.pParag[ParagInx].lstspecobj
														.get(i).objectptr._YourName() == 46
												|| pTmp.pParag[ParagInx].lstspecobj
														.get(i).objectptr._YourName() == 47) {
											pTmp.pParag[ParagInx].lstspecobj
													.get(i).objectptr._ObjRect.right = (int) ((double) pTmp.pParag[ParagInx].lstspecobj
													.get(i).objectptr._ObjRect.right * nZoomRatioX);
											pTmp.pParag[ParagInx].lstspecobj
													.get(i).objectptr._ObjRect.bottom = (int) ((double) pTmp.pParag[ParagInx].lstspecobj
													.get(i).objectptr._ObjRect.bottom * nZoomRatioX);
											bCheck = true;
										}
									}

									// After shrinking, the frame is refitted to the cell width and
									// the paragraph reformatted.
									if (bCheck) {
										pTmp._ObjRect.right = pTmp._ObjRect.left
												+ (cell.right._Start.x - cell.left._Start.x);
										pTmp.rMargin.right = pTmp._ObjRect.right
												- (pTmp.iMarginRight * 14);
										pTmp.pParag[ParagInx].state = 1;
										pTmp.pParag[ParagInx].FormatParag();
										pTmp._AdjustOrignPoint(true);
									}
								}
							}
						}
					}
				}
			}
		}
		// Returns 1 whenever the cells are not all fixed.
		return 1;
	}

	//=========================================================================
	//CCA::EndOperation
	//
	//Description: final ending edition of rectangle frame
	//=========================================================================
	@Override
	public int _EndOperation() {
		byte bSave;
		int ox1, oy1, ox2, oy2, nx1, nx2, ny1, ny2, deltaX, deltaY, ow, oh, nw, nh;
		double xratio, yratio;

		if ((_MarkFlag == 5) && (_MyOpState == 1))
			return 1;
		else {
			// State 9 is a line operation. Only menu 1 ends a line move, and other menus return 1
			// with nothing changed.
			if (_MyOpState == 9) {
				switch (AKGlobal.bTblMenu) {
				case 1:
					return Tbl_EndOperationAtMove();
				default:
					break;
				}
			} else {
				bSave = AKGlobal._SetCur((byte) 3);

				ox1 = _ObjRect.left; //selected object's rectangle
				oy1 = _ObjRect.top;
				ox2 = _ObjRect.right;
				oy2 = _ObjRect.bottom;
				//rectangle is changed by mouseup drag
				nx1 = Global.intMIN(_Duplicate._ObjRect.left,
						_Duplicate._ObjRect.right);
				ny1 = Global.intMIN(_Duplicate._ObjRect.top,
						_Duplicate._ObjRect.bottom);
				nx2 = Global.intMAX(_Duplicate._ObjRect.left,
						_Duplicate._ObjRect.right);
				ny2 = Global.intMAX(_Duplicate._ObjRect.top,
						_Duplicate._ObjRect.bottom);

				// States 1 to 5 translate every line and cell by the shift of the top-left corner.
				if ((_MyOpState >= 1)
						&& (_MyOpState <= 5)) {
					deltaX = nx1 - ox1;
					deltaY = ny1 - oy1;

					for (TblLine line = vheader; line != null; line = line.fw)
						line.TblLine_MoveLine(deltaX, deltaY);
					for (TblLine line = hheader; line != null; line = line.fw)
						line.TblLine_MoveLine(deltaX, deltaY);
					for (TblLine line = dheader; line != null; line = line.fw)
						line.TblLine_MoveLine(deltaX, deltaY);

					POINT pt = new POINT();
					pt.x = deltaX;
					pt.y = deltaY;
					for (TblCell cell = cheader; cell != null; cell = cell.fw)
						cell._MovePosition(pt);
				} else if ((_MyOpState >= 6)
						&& (_MyOpState <= 8)) {
					ow = ox2 - ox1;
					oh = oy2 - oy1;
					// A zero-size old rectangle is treated as five minimum frames to avoid
					// dividing by zero. A zero ratio becomes 0.1 so lines do not collapse.
					if (ow == 0 && oh == 0) {
						ow = 5 * Global.MINFRAMEWIDTH();
						oh = 5 * Global.MINFRAMEHEIGHT();
					}
					nw = nx2 - nx1;
					nh = ny2 - ny1;

					xratio = (double) nw / (double) ow;
					yratio = (double) nh / (double) oh;
					if (xratio == 0)
						xratio = 0.1;
					if (yratio == 0)
						yratio = 0.1;

					// Each point is scaled from the old top-left. With a width of 200 going to
					// 300, a line 40 right of ox1 lands 60 right of nx1. Vertical lines reuse
					// _Start.x for both ends, and horizontal lines reuse _Start.y.
					for (TblLine line = vheader; line != null; line = line.fw)
						line.TblLine_ChangeLine(
								(int) (nx1 + xratio * (line._Start.x - ox1)),
								(int) (ny1 + yratio * (line._Start.y - oy1)),
								(int) (nx1 + xratio * (line._Start.x - ox1)),
								(int) (ny1 + yratio * (line._End.y - oy1)));
					for (TblLine line = hheader; line != null; line = line.fw)
						line.TblLine_ChangeLine(
								(int) (nx1 + xratio * (line._Start.x - ox1)),
								(int) (ny1 + yratio * (line._Start.y - oy1)),
								(int) (nx1 + xratio * (line._End.x - ox1)),
								(int) (ny1 + yratio * (line._Start.y - oy1)));
					for (TblLine line = dheader; line != null; line = line.fw)
						line.TblLine_ChangeLine(
								(int) (nx1 + xratio * (line._Start.x - ox1)),
								(int) (ny1 + yratio * (line._Start.y - oy1)),
								(int) (nx1 + xratio * (line._End.x - ox1)),
								(int) (ny1 + yratio * (line._End.y - oy1)));
					for (TblCell cell = cheader; cell != null; cell = cell.fw)
						cell.TblCell_ChangeObjRect(true);

					// Height is verified before width after a resize.
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();

					if (bCreating) {
						if (cActive != null)
							cActive._SetActive(true);
						bCreating = false;
					}
				}

				super._EndOperation();
				Tbl_ChangeRectangle();

				AKGlobal._SetCur(bSave);
			}
		}
		return 1;
	}

	public int Tbl_EndOperationAtMove() {
		byte bSave;
		RECT ref, refAfter;
		TblLine pAfter;
		TblCell cell;

		bSave = AKGlobal._SetCur((byte) 3);

		// The duplicate holds the dragged position, while pLineSelected still holds the old one.
		pAfter = (TblLine) pLineSelected._Duplicate;

		if (AKGlobal.bLineMovePolicy == 9) //static
		{
			ref = new RECT(pLineSelected._ObjRect);
			refAfter = new RECT(pLineSelected._ObjRect);

			if (pLineSelected._Name == 2) //vertical line
			{
				Tbl_MoveVLineAtStatic(pAfter, pLineSelected);

				refAfter.left = refAfter.right = pAfter._Start.x;
				if ((cell = Tbl_GetLeftmostCell(pLineSelected)) != null)
					ref.left = refAfter.left = cell.pObj._ObjRect.left;
				if ((cell = Tbl_GetRightmostCell(pLineSelected)) != null)
					ref.right = refAfter.right = cell.pObj._ObjRect.right;
			} else if (pLineSelected._Name == 1) //Horizontal line
			{
				Tbl_MoveHLineAtStatic(pAfter, pLineSelected);
				refAfter.top = refAfter.bottom = pAfter._Start.y;
				if ((cell = Tbl_GetUppermostCell(pLineSelected)) != null)
					ref.top = refAfter.top = cell.pObj._ObjRect.top;
				if ((cell = Tbl_GetLowermostCell(pLineSelected)) != null)
					ref.bottom = refAfter.bottom = cell.pObj._ObjRect.bottom;
			}
		} else if (AKGlobal.bLineMovePolicy == 8) //dynamic
		{
			ref = new RECT(_ObjRect);

			if (pLineSelected._Name == 2) //vertical line
			{
				Tbl_MoveVLineAtDynamic(pAfter, pLineSelected);
				ref.left = pLineSelected._ObjRect.left;
				if ((cell = Tbl_GetLeftmostCell(pLineSelected)) != null)
					ref.left = cell.pObj._ObjRect.left;
			} else if (pLineSelected._Name == 1) //Horizontal line
			{
				Tbl_MoveHLineAtDynamic(pAfter, pLineSelected);
				ref.top = pLineSelected._ObjRect.top;
				if ((cell = Tbl_GetUppermostCell(pLineSelected)) != null)
					ref.top = cell.pObj._ObjRect.top;
			}
		} else {
			ref = new RECT();
		}

		pLineSelected._EndOperation();
		Tbl_ChangeRectangle();

		for (cell = cheader; cell != null; cell = cell.fw)
			cell.TblCell_ChangeObjRect(true);

		// A vertical move verifies width first, a horizontal move height first.
		if (pLineSelected._Name == 2) {
			if (Tbl_VerifyWidth() > 0) {
				ref.top = Global.intMIN(ref.top, _ObjRect.top);
				ref.right = Global.intMAX(ref.right, _ObjRect.right);
				if (AKGlobal.bLineMovePolicy == 9)
					ref.bottom = Global.intMAX(ref.bottom, _ObjRect.bottom);
			}
			if (Tbl_VerifyHeight() > 0) {
				ref.left = Global.intMIN(ref.left, _ObjRect.left);
				ref.bottom = Global.intMAX(ref.bottom, _ObjRect.bottom);
				if (AKGlobal.bLineMovePolicy == 9)
					ref.right = Global.intMAX(ref.right, _ObjRect.right);
			}
		} else if (pLineSelected._Name == 1) {
			if (Tbl_VerifyHeight() > 0) {
				ref.left = Global.intMIN(ref.left, _ObjRect.left);
				ref.bottom = Global.intMAX(ref.bottom, _ObjRect.bottom);
				if (AKGlobal.bLineMovePolicy == 9)
					ref.right = Global.intMAX(ref.right, _ObjRect.right);
			}
			if (Tbl_VerifyWidth() > 0) {
				ref.top = Global.intMIN(ref.top, _ObjRect.top);
				ref.right = Global.intMAX(ref.right, _ObjRect.right);
				if (AKGlobal.bLineMovePolicy == 9)
					ref.bottom = Global.intMAX(ref.bottom, _ObjRect.bottom);
			}
		}

		Tbl_ResortLines(pLineSelected);
		if (AKGlobal.bLineMovePolicy == 8) //dynamic
		{
			ref = new RECT(_ObjRect);

			if (pLineSelected._Name == 2) //vertical line
			{
				ref.left = pLineSelected._ObjRect.left;
			} else if (pLineSelected._Name == 1) //Horizontal line
			{
				ref.top = pLineSelected._ObjRect.top;
			}
		} else {
			// Cells are resorted only when the policy is not dynamic.
			Tbl_ResortCells();
		}

		// Clears all move state and returns to state 1.
		pUpper = null;
		pLower = null;
		pLeft = null;
		pRight = null;
		pLineSelected = null;
		_MyOpState = 1;
		AKGlobal._SetCur(bSave);
		return 1;
	}

	//=========================================================================
	//CCA::CancelOperation
	//=========================================================================
	@Override
	public void _CancelOperation() {
		if (_MyOpState == 9) {
			switch (AKGlobal.bTblMenu) {
			case 1:
				pLineSelected._CancelOperation();
				break;
			// Menus 2 and 3 added pLineResize, so cancelling also deletes it.
			case 2:
			case 3:
				pLineResize._CancelOperation();
				Tbl_DeleteLine(pLineResize);
				break;
			case 6:
			case 7:
				// Menus 6 and 7 cancel the resize line if present, otherwise the selected line.
				if (pLineResize != null) {
					pLineResize._CancelOperation();
					break;
				}
				pLineSelected._CancelOperation();
				break;
			default:
				break;
			}
			pUpper = null;
			pLower = null;
			pLeft = null;
			pRight = null;
			pLineSelected = null;
			pLineResize = null;

			_MyOpState = 1;
		} else if (iMarkedChild == 0) {
			super._CancelOperation();
		}
	}
}
