package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;

public abstract class Table_var extends KFrame {

	Table SumTable[];
	int curSumTable = 0;
	Table SumTable2[];
	int curSumTable2 = 0;
	byte bHasHeader = 1;
	int iMarkedChild = 0;
	short bSegLineProcess = 0;
	public TblLine hheader; //horizontal line head
	public TblLine vheader; //vertical line head
	public TblLine dheader; //decoration line head
	public TblCell cheader; //object list
	KGRndRectangle pRndRectObj;
	KGRndRectangle60 pRndRectObj60;

	// Copies the marked columns into a new table pSplited and removes them from this table
	public void Tbl_SplitColumn(RECT rMarked, TMessage Msg, boolean bDrillDownFlag)
			throws CloneNotSupportedException,
			       IOException,
			       IllegalAccessException,
			       NoSuchFieldException,
			       InstantiationException,
			       Exception {
		TblCell cell, scell, ctmp;
		TblLine ver, hor, hline, vline, vtmp, htmp, dline, dec, dtmp;
		Table pSplited;
		POINT dlinePont;

		//========================= namespace initialization===========================================//
		pSplited = (Table)clone();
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
		// Each round rectangle is replaced by the result of _UndoObject instead of keeping the
		// reference taken from the clone.
		if(pRndRectObj != null) pSplited.pRndRectObj = (KGRndRectangle)pRndRectObj._UndoObject();
		else pSplited.pRndRectObj = null;
		if(pRndRectObj60 != null) pSplited.pRndRectObj60 = (KGRndRectangle60)pRndRectObj60._UndoObject();
		else pSplited.pRndRectObj60 = null;
		pSplited._pNodataStr = null;
		pSplited.lpDeleteCondStr = null;
		pSplited.m_pTableId = null;
		//================================================================================================//
		//cell =========object list=====================================================//
		for (pSplited.cheader = null, scell = null, cell = cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._MarkFlag == 1) {
				if (scell == null) {
					pSplited.cheader = scell = cell._UndoObject();
					scell.bw = null;
				} else {
					ctmp = cell._UndoObject();
					scell.fw = ctmp;
					ctmp.bw = scell;
					scell = scell.fw;
				}
				scell._UnMarking();
				// The newest copy always ends the list, so fw is cut each time.
				scell.fw = null;
			}
		}
		//=============================================================================//
		//================================================= Head Initialization
		pSplited.vheader = null;
		for (vline = null, ver = vheader; ver != null; ver = ver.fw) {
			// Vertical lines whose x falls inside the marked range, edges included, are copied.
			// The first one becomes the new table's left head.
			if (rMarked.left <= ver._Start.x && ver._Start.x <= rMarked.right) {
				if (vline == null) {
					pSplited.vheader = vtmp = vline = (TblLine)ver._UndoObject();
					vline.bw = null;
					// Unless drilling down, the head line's attributes are rotated. _AttributeUp
					// takes the current one, the current one takes _AttributeDown, and then
					// DownToUpAttr runs.
					if (bDrillDownFlag == false) {	// normal
						vline._AttributeUp = vline._Attribute;
						vline._Attribute = vline._AttributeDown;
						vline.DownToUpAttr();
					}
				} else {
					vtmp = (TblLine)ver._UndoObject();
					vline.fw = vtmp;
					vtmp.bw = vline;
					vline = vline.fw;
				}
				vline.fw = null;
				// The copied cells still point at this table's lines, so each cell side that used
				// ver is pointed at its copy vtmp.
				for (scell = pSplited.cheader; scell != null; scell = scell.fw) {
					if (scell.left == ver) scell.left = vtmp;
					else if (scell.right == ver) scell.right = vtmp;
				}
			}
		}
		pSplited.hheader = null;
		for (hline = null, hor = hheader; hor != null; hor = hor.fw) {
			if (hor._End.x > rMarked.left && hor._Start.x < rMarked.right) {
				if (hline == null) {
					pSplited.hheader = htmp = hline = (TblLine)hor._UndoObject();
					hline.bw = null;
				} else {
					htmp = (TblLine)hor._UndoObject();
					hline.fw = htmp;
					htmp.bw = hline;
					hline = hline.fw;
				}
				hline.fw = null;
				for (scell = pSplited.cheader; scell != null; scell = scell.fw) {
					if (scell.upper == hor) scell.upper = htmp;
					else if (scell.lower == hor) scell.lower = htmp;
				}
			}
		}

		// 組み直し
		pSplited.dheader = null;
		dlinePont = new POINT();
		for (dline = null, dec = dheader; dec != null; dec = dec.fw) {
			// Decoration lines may run right to left, so the two end x values are sorted into
			// dlinePont first; a line from 120 to 40 gives x=40 and y=120. Only lines lying wholly
			// inside the marked columns are taken.
			if (dec._Start.x < dec._End.x) {
				dlinePont.x = dec._Start.x;
				dlinePont.y = dec._End.x;
			} else {
				dlinePont.x = dec._End.x;
				dlinePont.y = dec._Start.x;
			}
			if (dlinePont.x >= rMarked.left && dlinePont.y <= rMarked.right) {
				if (dline == null) {
					pSplited.dheader = dline = (TblLine)dec._UndoObject();
					dline.bw = null;
				} else {
					dtmp = (TblLine)dec._UndoObject();
					dline.fw = dtmp;
					dtmp.bw = dline;
					dline = dline.fw;
				}
				dline.fw = null;
			}
		}
		//=============================================================================
		//================================================= area processing (one position, two positions)
		if (bSegLineProcess > 0) pSplited.Tbl_ArrangeSegLineForSplitColumn();
		//=============================================================================================//
		//================================================= Marking processing
		for (pSplited.cActive = pSplited.cheader, scell = pSplited.cheader; scell != null; scell = scell.fw) {
			// Cells whose left or upper line is still this table's first line are moved to the new
			// table's first lines. cActive starts at the first cell, and the last cell with
			// bActive set wins.
			if (scell.left == vheader) scell.left = pSplited.vheader;
			if (scell.upper == hheader) scell.upper = pSplited.hheader;
			if (scell.bActive) pSplited.cActive = scell;
		}
		//=============================================================================//
		//================================================= corner line processing
		for (hline = pSplited.hheader; hline != null; hline = hline.fw) {
			// Horizontal lines were taken if they only overlap the marked columns, so they are cut
			// to its edges. A line from 0 to 500 split at 100..300 becomes 100..300.
			if (hline._Start.x < rMarked.left) {
				hline._Start.x = rMarked.left;
				hline._ObjRect.left = rMarked.left;
			}
			if (hline._End.x > rMarked.right) {
				hline._End.x = rMarked.right;
				hline._ObjRect.right = rMarked.right;
			}
		}
		//==============================================================================//
		//================================================= drag and drop component elimination
		pSplited.pLower = pSplited.pUpper = pSplited.pRight = pSplited.pLeft = null;
		pSplited.pLineResize = pSplited.pLineSelected = null;
		//=============================================================================//
		pSplited._Duplicate = null;
		// When the table itself is marked, its duplicate in the split table is marked too.
		if(this._MarkFlag == 1) {
			pSplited._DuplicateObject();
			pSplited._Duplicate._MarkFlag = 1;
		}

		// When the marked columns span the whole width of the first horizontal line, this table
		// only loses its header flag. Otherwise the marked columns are deleted from this table.
		if( hheader._ObjRect.left == rMarked.left &&
			 hheader._ObjRect.right == rMarked.right) bHasHeader = 0;
		else {
			Msg.LParam = 1;
			Msg.WParam=0;
			Tbl_DeleteColumn(Msg);
			if ((KObject)Msg.OLParam != null) Msg.OLParam = null;
		}


		pSplited.bVerifyFlag = true;
		pSplited.Tbl_VerifyHeight();
		pSplited.Tbl_VerifyWidth();
		pSplited.Tbl_VerifySegment();
		pSplited.Tbl_ChangeRectangle();
		/* horizontal id */
		int bid=0;
		// Line ids are renumbered 0, 1, 2 and so on, in the new table's list order.
		for (hor = pSplited.hheader; hor != null; hor = hor.fw) {
			hor.bId = bid;
			bid++;
		}
		/* vertical id */
		bid=0;
		for (ver = pSplited.vheader; ver != null; ver = ver.fw) {
			ver.bId = bid;
			bid++;
		}
		// This table's marks are cleared, and the split table is handed on through
		// reportInfo.splitedTbl.
		iMarkedChild = 0;
		_MarkFlag = 0;
		reportInfo.splitedTbl = pSplited;
	}

	// Copies the marked rows into a new table pSplited and removes them from this table
	public void Tbl_SplitRow(RECT rMarked, TMessage Msg, boolean bDrillDownFlag)
			throws CloneNotSupportedException,
			       IOException,
			       IllegalAccessException,
			       NoSuchFieldException,
			       InstantiationException,
			       Exception {
		TblCell cell, scell, ctmp;
		TblLine ver, hor, hline, vline, htmp, vtmp, dline, dec, dtmp;
		Table pSplited;

//========================================================== namespace initialization
		pSplited = (Table)clone();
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

		if(pRndRectObj != null) pSplited.pRndRectObj = (KGRndRectangle)pRndRectObj._UndoObject();
		else pSplited.pRndRectObj = null;
		if(pRndRectObj60 != null) pSplited.pRndRectObj60 = (KGRndRectangle60)pRndRectObj60._UndoObject();
		else pSplited.pRndRectObj60 = null;

		pSplited._pNodataStr = null;
		pSplited.lpDeleteCondStr = null;
		pSplited.m_pTableId = null;
//================================================================================================================================//
//=== object list===============================================================//
		for (pSplited.cheader = null, scell = null, cell = cheader; cell != null; cell = cell.fw) {
			if (cell.pObj._MarkFlag == 1) {
				if (scell == null) {
					pSplited.cheader = scell = cell._UndoObject();
					scell.bw = null;
				} else {
					ctmp = cell._UndoObject();
					scell.fw = ctmp;
					ctmp.bw = scell;
					scell = scell.fw;
				}

				scell._UnMarking();
				scell.fw = null;
			}
		}
//================================================================ line processing
		pSplited.hheader = null;
		for (hline = null, hor = hheader; hor != null; hor = hor.fw) {
			// Horizontal lines whose y falls inside the marked range, edges included, are copied.
			// The first one becomes the new table's top head.
			if (rMarked.top <= hor._Start.y && hor._Start.y <= rMarked.bottom) {
				if (hline == null) {
					pSplited.hheader = htmp = hline = (TblLine)hor._UndoObject();
					hline.bw = null;
	 				if (bDrillDownFlag == false) {
			    		hline._AttributeUp=hline._Attribute;
				    	hline._Attribute=hline._AttributeDown;
					   hline.DownToUpAttr();
				   }
				} else {
					htmp=(TblLine)hor._UndoObject();
					hline.fw=htmp;
					htmp.bw=hline;
					hline=hline.fw;
				}
				hline.fw=null;
				for(scell=pSplited.cheader; scell!=null; scell=scell.fw){
					if(scell.upper==hor) scell.upper=htmp;
					else if(scell.lower==hor) scell.lower=htmp;
				}
			}
		}
//============================================================ column processing
		pSplited.vheader=null;
		for(vline=null, ver=vheader; ver!=null; ver=ver.fw){
			if(ver._End.y>rMarked.top && ver._Start.y<rMarked.bottom){
				if(vline==null) {
					pSplited.vheader=vtmp=vline=(TblLine)ver._UndoObject();
					vline.bw=null;
				} else{
					vtmp=(TblLine)ver._UndoObject();
					vline.fw=vtmp;
					vtmp.bw=vline;
					vline=vline.fw;
				}
				vline.fw=null;
				for(scell=pSplited.cheader; scell!=null; scell=scell.fw){
					if(scell.left==ver) scell.left=vtmp;
					else if(scell.right==ver) scell.right=vtmp;
				}
			}
		}
//=============================================================== decoration line processing
		pSplited.dheader=null;
		for(dline = null, dec = dheader; dec!=null; dec=dec.fw){
			// A decoration line with no connect line must overlap the marked rows itself. One with
			// a connect line is judged only by whether that connected line overlaps the marked
			// rows.
			if( ( dec.connect != null ||
					(dec._ObjRect.bottom > rMarked.top && dec._ObjRect.top < rMarked.bottom) ) &&
				( dec.connect == null ||
					(dec.connect._ObjRect.bottom > rMarked.top && dec.connect._ObjRect.top < rMarked.bottom) ) ) {

				if(dline==null) {
					pSplited.dheader=dline=(TblLine)dec._UndoObject();
					dline.bw=null;
				} else{
					dtmp=(TblLine)dec._UndoObject();
					dline.fw=dtmp;
					dtmp.bw=dline;
					dline=dline.fw;
				}
				dline.fw=null;
			}
		}
		//========================================================== segment line processing
		if (bSegLineProcess > 0) pSplited.Tbl_ArrangeSegLineForSplitRow();
		//================================================= modification processing
		for (vline = pSplited.vheader; vline != null; vline = vline.fw) {
			// Vertical lines were taken if they only overlap the marked rows, so they are cut to
			// its top and bottom.
			if(vline._Start.y < rMarked.top){
				vline._Start.y = rMarked.top;
				vline._ObjRect.top = rMarked.top;
			}
			if(vline._End.y > rMarked.bottom){
				vline._End.y = rMarked.bottom;
				vline._ObjRect.bottom = rMarked.bottom;
			}
		}
		//============================================= selected area, child selected aria arrangement
		for (pSplited.cActive = pSplited.cheader, scell = pSplited.cheader; scell != null; scell = scell.fw) {
			if (scell.left == vheader) scell.left = pSplited.vheader;
			if (scell.upper == hheader) scell.upper = pSplited.hheader;
			if (scell.bActive) pSplited.cActive = scell;
		}
		//==============================================================================//
		//================================================= drag & drop eliminated
		pSplited.pLower = pSplited.pUpper = pSplited.pRight = pSplited.pLeft = null;
		pSplited.pLineResize = pSplited.pLineSelected = null;
//==============================================================================//
		pSplited._Duplicate=null;
		if(this._MarkFlag==1){
			pSplited._DuplicateObject();
			pSplited._Duplicate._MarkFlag=1;
		}
		//================================================= head processing
		if(hheader._ObjRect.top == rMarked.top) bHasHeader = 0;
		else {
			Msg.LParam = 1;
			Msg.WParam=0;
			Tbl_DeleteRow(Msg);
			if (Msg.OLParam != null) Msg.OLParam = null;
		}


		pSplited.bVerifyFlag = true;
		pSplited.Tbl_VerifyHeight();
		pSplited.Tbl_VerifyWidth();
		pSplited.Tbl_VerifySegment();
		pSplited.Tbl_ChangeRectangle();

		/* horizontal id */
		int bid=0;
		for (hor = pSplited.hheader; hor != null; hor = hor.fw) {
			hor.bId = bid;
			bid++;
		}
		/* vertical id */
		bid=0;
		for (ver = pSplited.vheader; ver != null; ver = ver.fw) {
			ver.bId = bid;
			bid++;
		}
		iMarkedChild = 0;
		_MarkFlag = 0;
		reportInfo.splitedTbl = pSplited;
	}

	/**
	 * Only the first curSumTable or curSumTable2 entries are checked, and null entries are
	 * skipped. Null arrays or zero counts give false.
	 */
	public boolean hasPrevInsertSumTable() {
		boolean hasPrevInsert = false;

		if(SumTable != null) {
			if(curSumTable > 0) {
				for(int i=0; i < curSumTable; i++) {
					if(SumTable[i] != null && SumTable[i]._PrevInsert > 0) {
						hasPrevInsert = true;
						break;
					}
				}
			}
		}

		// The second array is searched only when the first has no match.
		if(!hasPrevInsert) {
			if(SumTable2 != null) {
				if(curSumTable2 > 0) {
					for(int i=0; i < curSumTable2; i++) {
						if(SumTable2[i] != null && SumTable2[i]._PrevInsert > 0) {
							hasPrevInsert = true;
							break;
						}
					}
				}
			}
		}

		return hasPrevInsert;
	}


	public void setHtmlMemoLineAttr(KAttrPen attr) {
		// Expects "width@style@r,g,b", for example "3@1@255,0,0", which gives width 3, style 3 and
		// color RGB(255,0,0).
		String tmpAttr[] = reportInfo.htmlMemoLineAttr.split("@");
		if(tmpAttr[0] != null) {
			int lineWidth = Global._ttoi(tmpAttr[0]);
			// Width 0 turns the pen off and returns without reading the style or the color.
			if(lineWidth == 0) {
				attr.pen_width	= 0;
				attr.pen_style	= 0;
				return;
			} else if(lineWidth >= 0 && lineWidth <= 9) {
				attr.pen_width = (byte)lineWidth;
			} else {
				attr.pen_width = 2;
			}
		}

		// set line style
		if(tmpAttr[1] != null) {
			int lineStyle = Global._ttoi(tmpAttr[1]);
			switch(lineStyle) {
			case 0:
				attr.pen_style	= 2;
				break;
			case 1:
				attr.pen_style	= 3;
				break;
			case 2:
				attr.pen_style	= 4;
				break;
			// Style 3 also forces width 2, overriding the width read above.
			case 3:
				attr.pen_style = 7;
				attr.pen_width = 2;
				break;
			// Unknown style numbers give pen style 0.
			default:
				attr.pen_style	= 0;
				break;
			}
		}

		if(tmpAttr[2] != null) {

			int r=0, g=0, b=0;

			String rgb[] = tmpAttr[2].split(",");

			if(rgb[0] != null) {
				r = Global._ttoi(rgb[0]);
			}

			if(rgb[1] != null) {
				g = Global._ttoi(rgb[1]);
			}

			if(rgb[2] != null) {
				b = Global._ttoi(rgb[2]);
			}
			attr.pen_color = Global.RGB(r, g, b);
		}
	}

	@Override
	public void setReportGenerator(ReportGenerator reportGenerator) {
		super.setReportGenerator(reportGenerator);
		TblCell cell = null;
		TblLine tmpline = null;

		// Cells without an object are skipped. All three line lists get the generator.
		for(cell = cheader; cell != null; cell = cell.fw)
			if(cell.pObj != null)
				cell.pObj.setReportGenerator(reportGenerator);

		for(tmpline = hheader; tmpline != null; tmpline = tmpline.fw)
			tmpline.setReportGenerator(reportGenerator);

		for(tmpline = vheader; tmpline != null; tmpline = tmpline.fw)
			tmpline.setReportGenerator(reportGenerator);

		for(tmpline = dheader; tmpline != null; tmpline = tmpline.fw)
			tmpline.setReportGenerator(reportGenerator);
	}
}
