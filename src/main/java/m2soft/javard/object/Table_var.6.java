package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SegmentAttr;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

/**
 * Abstract table frame keeping linked lists of horizontal (hheader), vertical (vheader) and
 * diagonal (dheader) lines, plus a list of cells (cheader).
 */
public abstract class Table_var extends KFrame {
	int iMarkedChild = 0;
	KAttrPen _AttrUp = new KAttrPen();
	KAttrPen _AttrDownV = new KAttrPen();
	KAttrPen _AttrUpV = new KAttrPen();

	public TblLine hheader;
	public TblLine vheader;
	public TblLine dheader;
	public TblCell cheader;
	public TblCell cActive;
	
	/**
	 * Inserts a row as tall as the active cell or the marked block. Returns false only when
	 * _MarkFlag is 1 or Tbl_MergeOkay2 rejects the marked area.
	 */
	public boolean Tbl_InsertRow(TMessage Msg, byte AddSum,boolean bShowMsgBox) throws CloneNotSupportedException,
			IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		RECT rMarked = new RECT();
		OBJ upObj = new OBJ();
		OBJ leObj = new OBJ();
		OBJ loObj = new OBJ();
		OBJ riObj = new OBJ();
		TblCell cUpper;
		TblCell cLower;
		TblLine pAfter;
		TblLine pBefore;
		TblLine newone;
		TblLine hor;
		TblLine ver;
		TblLine ri;
		TblLine le;
		TblLine up;
		TblLine lo;
		TblCell newcell;
		int dy;
		boolean insok;

		Msg.Result = 0;
		if (_MarkFlag == 1) {
			CxLogger.getInstance().MessageBoxRD(11906, Global.msgTitle,32,null);

			return false;
		}
		// Active-cell branch; it dereferences cActive, so one must be set here.
		if (iMarkedChild == 0
				|| (cActive != null && cActive.pObj._MarkFlag == 5)) { /* active cell mode */
			pBefore = (TblLine) cActive.lower;

			// Row height: with the upper line at y 100 and the lower at 130, dy is 30. The lower
			// line moves to 160 and a new line is created at 130.
			dy = pBefore._Start.y - cActive.upper._Start.y;
			Msg.Result = 0;
			// The duplicate carries the moved position, so pBefore still holds the old y for the
			// new line.
			pBefore._DuplicateObject();
			pAfter = (TblLine) pBefore._Duplicate;
			pAfter.TblLine_MoveLine(0, dy);

			this.Tbl_MoveHLineAtDynamic(pAfter, pBefore);

			// Must be created before pBefore takes the moved coordinates below.
			newone = this.Tbl_CreateHLine(pBefore._Start.x, pBefore._Start.y,
					pBefore._End.x, pBefore._End.y, true, false);
			newone._Attribute = pBefore._Attribute;
			newone._LineCheck = pBefore._LineCheck;

			// Here the rect and points are the duplicate's own objects, not copies.
			pBefore._ObjRect = pAfter._ObjRect;
			pBefore._Start = pAfter._Start;
			pBefore._End = pAfter._End;
			// Every cell recomputes its rect after the line moved.
			for (TblCell cell = this.cheader; cell != null; cell = cell.fw) {
				cell.TblCell_ChangeObjRect(true);
			}
			// pBefore's y changed, so the line order is rebuilt.
			this.Tbl_ResortLines(pBefore);

			this.Tbl_DivideCells(newone, false);
			pBefore._Duplicate = null;

			if (iMarkedChild > 1) {
				if (!Tbl_MergeOkay2(upObj, leObj, loObj, riObj, rMarked, (byte) 1)) {
					CxLogger.getInstance().MessageBoxRD(11906, Global.msgTitle, 32, null);
					return false;
				}
				for (TblLine line = this.hheader; line != null; line = line.fw) {
					// Only lines strictly between the marked top and bottom are copied, shifted by
					// dy.
					if (line._Start.y > rMarked.top
							&& line._Start.y < rMarked.bottom) {
						newone = this.Tbl_CreateHLine(line._Start.x, line._Start.y
								+ dy, line._End.x, line._End.y + dy, true,
								false);
						newone._Attribute = pBefore._Attribute;
						newone._LineCheck = pBefore._LineCheck;
						// extend unattached ends to the nearest vertical lines
						if (this.Tbl_GetLeftAttachedVLine(newone) == null) {
							Msg.LPLo = line._Start.x;
							if ((ver = this.Tbl_GetLeftVLine(newone, Msg)) != null)
								newone._Start.x = ver._Start.x;
						}
						if (this.Tbl_GetRightAttachedVLine(newone) == null) {
							Msg.LPLo = line._End.x;
							if ((ver = this.Tbl_GetRightVLine(newone, Msg)) != null)
								newone._End.x = ver._Start.x;
						}
						this.Tbl_DivideCells(newone, false);
					}
				}
			}

			this.Tbl_ChangeRectangle();
		} else {
			cUpper = null;
			cLower = null;
            insok = true;
            if (!Tbl_MergeOkay2(upObj, leObj, loObj, riObj, rMarked, (byte) 1)) {
                CxLogger.getInstance().MessageBoxRD(11906,Global.msgTitle, 32, null);
                return false;
            }

			cUpper = ((TblCell) upObj.o);
			cLower = ((TblCell) loObj.o);
			pBefore = cLower.lower;

			// dy spans the upper cell's top to the lower cell's bottom, which is the whole marked
			// block.
			dy = pBefore._Start.y - cUpper.upper._Start.y;
			Msg.Result = 0;
			pBefore._DuplicateObject();
			pAfter = (TblLine) pBefore._Duplicate;
			pAfter.TblLine_MoveLine(0, dy);

			this.Tbl_MoveHLineAtDynamic(pAfter, pBefore);

			// The new line spans only the marked columns.
			newone = this.Tbl_CreateHLine(rMarked.left, pBefore._Start.y,
					rMarked.right, pBefore._End.y, true, false);

			// With AddSum set and F_HBLine 2, this frame's pens replace the upper line's
			// attributes.
			if (AddSum > 0 && cUpper.upper.F_HBLine == 2) {
				newone._Attribute = _AttrUp;
				newone._AttributeDown = _AttrDownV;
				newone._AttributeUp = _AttrUpV;
			} else {
				newone._Attribute = cUpper.upper._Attribute;
				newone._AttributeDown = cUpper.upper._AttributeDown;
				newone._AttributeUp = cUpper.upper._AttributeUp;
				newone._LineCheck = cUpper.upper._LineCheck;

				// The up and down segment arrays are both built from the upper line's down
				// segments. Each entry is a new SegmentAttr.
				if (cUpper.upper.nDownSegAttr > 0) { /* check out the segmented lines */

					newone.nUpSegAttr = cUpper.upper.nDownSegAttr;
					newone.pUpSegAttr = new SegmentAttr[newone.nUpSegAttr];
					for (int j = 0; j < newone.nUpSegAttr; j++) {
						newone.pUpSegAttr[j] = new SegmentAttr(
								cUpper.upper.pDownSegAttr[j]);
					}

					newone.nDownSegAttr = cUpper.upper.nDownSegAttr;
					newone.pDownSegAttr = new SegmentAttr[newone.nDownSegAttr];
					for (int j = 0; j < newone.nDownSegAttr; j++) {
						newone.pDownSegAttr[j] = new SegmentAttr(
								cUpper.upper.pDownSegAttr[j]);
					}
				}
			}
			// Unlike the active-cell branch, these are fresh copies.
			pBefore._ObjRect = new RECT(pAfter._ObjRect);
			pBefore._Start = new POINT(pAfter._Start);
			pBefore._End = new POINT(pAfter._End);
			for (TblCell cell = this.cheader; cell != null; cell = cell.fw) {
				cell.TblCell_ChangeObjRect(true);
			}
			this.Tbl_ResortLines(pBefore);
			// addCellP is 1 only for this one division.
			reportInfo.addCellP = 1;
			this.Tbl_DivideCells(newone, false);
			reportInfo.addCellP = 0;
			pBefore._Duplicate = null;

			if (iMarkedChild > 1) {
				for (TblLine line = this.hheader; line != null; line = line.fw) {
					if (line._Start.y > rMarked.top
							&& line._Start.y < rMarked.bottom) {
						// Lines reaching past the marked columns are not copied.
						if (line._Start.x < rMarked.left
								|| line._End.x > rMarked.right)
							continue;
						newone = this.Tbl_CreateHLine(line._Start.x, line._Start.y
								+ dy, line._End.x, line._End.y + dy, true,
								false);
						newone._Attribute = line._Attribute;
						newone._LineCheck = line._LineCheck;
					}
				}
				for (TblLine line = this.vheader; line != null; line = line.fw) {
					if (line._Start.x > rMarked.left
							&& line._Start.x < rMarked.right) {
						if (line._Start.y < rMarked.top
								|| line._End.y > rMarked.bottom)
							continue;
						newone = this.Tbl_CreateVLine(line._Start.x, line._Start.y
								+ dy, line._End.x, line._End.y + dy, true,
								false);
						newone._Attribute = line._Attribute;
						newone._LineCheck = line._LineCheck;
					}
				}
				for (TblLine line = this.dheader; line != null; line = line.fw) {
					if (line._Start.x < rMarked.left || line._End.x > rMarked.right)
						continue;
					if (line._Start.y < rMarked.top
							|| line._End.y > rMarked.bottom)
						continue;
					newone = this.Tbl_CreateDLine(line._Start.x, line._Start.y
							+ dy, line._End.x, line._End.y + dy, true);
					newone._Attribute = line._Attribute;

					if (line.connect != null) {
						// The connect line is created with two fewer than the source's vertex
						// count, yet all _NumberVertex vertices are copied with y shifted by dy.
						newone.TblLine_CreateConnectLine(line.connect._NumberVertex - 2);
						newone.connect._Attribute = line.connect._Attribute;
						for (int i = 0; i < line.connect._NumberVertex; i++) {
							newone.connect._Vertices[i].x = line.connect._Vertices[i].x;
							newone.connect._Vertices[i].y = line.connect._Vertices[i].y
									+ dy;
						}
					}
				}
				// Each cell lying wholly inside rMarked is recreated dy lower.
				for (TblCell cell = this.cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._ObjRect.left < rMarked.left
							|| cell.pObj._ObjRect.right > rMarked.right)
						continue;
					if (cell.pObj._ObjRect.top < rMarked.top
							|| cell.pObj._ObjRect.bottom > rMarked.bottom)
						continue;

					RECT cellrect = new RECT(cell.pObj._ObjRect);
					cellrect.top += dy;
					cellrect.bottom += dy;
					ri = null;
					le = null;
					lo = null;
					up = null;
					// When several lines match, the last one in the list wins.
					for (hor = this.hheader; hor != null; hor = hor.fw) {
						if (hor._Start.x <= cellrect.left
								&& hor._End.x >= cellrect.right
								&& hor._Start.y == cellrect.top)
							up = hor;
						if (hor._Start.x <= cellrect.left
								&& hor._End.x >= cellrect.right
								&& hor._Start.y == cellrect.bottom)
							lo = hor;
					}
					for (ver = this.vheader; ver != null; ver = ver.fw) {
						if (ver._Start.y <= cellrect.top
								&& ver._End.y >= cellrect.bottom
								&& ver._Start.x == cellrect.left)
							le = ver;
						if (ver._Start.y <= cellrect.top
								&& ver._End.y >= cellrect.bottom
								&& ver._Start.x == cellrect.right)
							ri = ver;
					}
					if (up != null && lo != null && le != null && ri != null)
						newcell = this.Tbl_CreateCell(up, lo, le, ri, null);
					else {
						// A missing top or bottom line is created across the marked width, copying
						// the source line's attributes.
						if (up == null) {
							for (TblLine line = this.hheader; line != null; line = line.fw) {
								if (line._Start.y == cell.pObj._ObjRect.top
										&& line._Start.x <= rMarked.left
										&& line._End.x >= rMarked.right) {
									newone = this.Tbl_CreateHLine(rMarked.left,
											line._Start.y + dy, rMarked.right,
											line._End.y + dy, true, false);
									newone._Attribute = line._Attribute;
									newone._LineCheck = line._LineCheck;
									up = newone;
									break;
								}
							}
						}
						if (lo == null) {
							for (TblLine line = this.hheader; line != null; line = line.fw) {
								if (line._Start.y == cell.pObj._ObjRect.bottom
										&& line._Start.x <= rMarked.left
										&& line._End.x >= rMarked.right) {
									newone = this.Tbl_CreateHLine(rMarked.left,
											line._Start.y + dy, rMarked.right,
											line._End.y + dy, true, false);
									newone._Attribute = line._Attribute;
									newone._LineCheck = line._LineCheck;
									lo = newone;
									break;
								}
							}
						}
						// Stops copying cells. The delete loop below is then skipped, the array is
						// still cleared, and the method still returns true.
						if (up == null || lo == null || le == null || ri == null) {
							insok = false;
							break;
						}
						newcell = this.Tbl_CreateCell(up, lo, le, ri, null);
					}
					// Content is copied only for _Name 20 or 21. For 21 the new content is wrapped
					// in a new HTE_Field.
					if (newcell.pObj != null
							&& (cell.pObj._Name == 20 || cell.pObj._Name == 21)) {
						if (cell.pObj._Name == 21) {
							HTE_Field pFldTmp = new HTE_Field((byte) 21,
									null, (byte) 0, newcell.pObj,reportGenerator);
							newcell.pObj = pFldTmp;
							pFldTmp.CopyFomatString((HTE_Field) cell.pObj);

							if (cell.pObj._Hyperlink != null) {
								pFldTmp._Hyperlink = cell.pObj._Hyperlink
										._UndoObject();
								// The hyperlink copy keeps its settings but not its value.
								pFldTmp._Hyperlink._ClearValue();
							}
							if (cell.pObj.m_braille != null)
								pFldTmp.m_braille = cell.pObj.m_braille
										._UndoObject();

						}
						((HTE_Text) newcell.pObj).bProtectAutoAdjust = ((HTE_Text) cell.pObj).bProtectAutoAdjust;
						((HTE_Text) newcell.pObj)
								.TblCell_CopyAttribute((HTE_Text) cell.pObj);
						newcell.F_HBCell = cell.F_HBCell;
						newcell.bRepeatFlag = cell.bRepeatFlag;
						newcell.bMergeFlag = cell.bMergeFlag;
						newcell._PrevInsert = cell._PrevInsert;
						newcell._bSumValue = cell._bSumValue;
						newcell._bLastDisp = cell._bLastDisp;

						newcell.F_HBCell = cell.F_HBCell;
						newcell.cellid = cell.cellid;
					}

					newcell.TblCell_ChangeObjRect(true);
					// Marked copies raise iMarkedChild, so the count includes them.
					if (cell.pObj._MarkFlag == 1) {
						newcell.pObj._MarkFlag = 1;
						this.iMarkedChild++;
					}
				}
			}

			int nSize = reportInfo.cellArray.GetSize();
			RECT rIntersect = new RECT();
			// rMarked now covers the inserted rows.
			rMarked.top += dy;
			rMarked.bottom += dy;

			// Cells in cellArray that overlap the inserted rows are deleted.
			for (int i = 0; i < nSize && insok; i++) {
				TblCell cell = (TblCell) reportInfo.cellArray.GetAt(i);
				if (cell != null) {
					if (dc._IntersectRect(rIntersect, cell.pObj._ObjRect,
							rMarked) > 0) {
						this.Tbl_DeleteCell(cell);
					}
				}
			}
			reportInfo.cellArray.RemoveAll();

			this.Tbl_ChangeRectangle();
		}

		return true;
	}

}
