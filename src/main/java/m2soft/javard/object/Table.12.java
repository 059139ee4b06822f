package m2soft.javard.object;
import com.google.gson.stream.JsonWriter;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KAttribute;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.Global;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;

public class Table extends Table_reportct {

	private void _DrawWithRoundRect(RECT rUpdate) {

		if (pBkImage != null) {
			Shape oldClipShape = null;
			if (dc._GetClip() != null) {
				oldClipShape = dc._GetClip();
			}

			RECT rgnR = new RECT(_ObjRect);
			RECT rgnP = new RECT(_ObjRect);

			if (pRndRectObj60._Attribute.pen_style == 7) {
				// A pen_style 7 outline insets the clip by 14 units on every side.
				dc._InflateRect(rgnR, -14, -14);
			}

			// Except for writingFormat 1, the clip is widened by one unit on the right and bottom.
			if (reportInfo.exportInfo.writingFormat != 1) {
				rgnR.right++;
				rgnR.bottom++;
			}

			if(pRndRectObj60._BandSize_x != -1) {
				// The band size is clamped to the object width, so the ratio below is at most 0.5.
				if(pRndRectObj60._BandSize_x > pRndRectObj60._ObjRect.right-pRndRectObj60._ObjRect.left) { pRndRectObj60._BandSize_x = pRndRectObj60._ObjRect.right-pRndRectObj60._ObjRect.left; }
				pRndRectObj60._BandRatio_x = (float)pRndRectObj60._BandSize_x / ((pRndRectObj60._ObjRect.right-pRndRectObj60._ObjRect.left) * 2);
			}
			if(pRndRectObj60._BandSize_y != -1) {
				if(pRndRectObj60._BandSize_y > pRndRectObj60._ObjRect.bottom-pRndRectObj60._ObjRect.top) { pRndRectObj60._BandSize_y = pRndRectObj60._ObjRect.bottom-pRndRectObj60._ObjRect.top; }
				pRndRectObj60._BandRatio_y = (float)pRndRectObj60._BandSize_y / ((pRndRectObj60._ObjRect.bottom-pRndRectObj60._ObjRect.top) * 2);
			}

			// rgnP fields are reused as arc sizes: a 200-wide region with band 50 gives ratio
			// 0.125 and an arc width of 200 * 0.25 = 50.
			rgnP.left = (int) ((rgnR.right - rgnR.left) * (pRndRectObj60._BandRatio_x *2));
			rgnP.top = (int) ((rgnR.bottom - rgnR.top) * (pRndRectObj60._BandRatio_y *2));

			dc._SetClip(new RoundRectangle2D.Float(rgnR.left, rgnR.top, rgnR.right - rgnR.left,
					rgnR.bottom - rgnR.top, rgnP.left, rgnP.top));

			pBkImage._ObjRect = new RECT(_ObjRect);
			pBkImage.draw();

			// The rounded clip is cleared before the earlier clip is restored, so cell drawing is
			// not clipped to it.
			dc._SetClip(null);

			if (oldClipShape != null) {
				dc._SetClip(oldClipShape);
			}
		}

		TblCell cell = cheader;
		while (cell != null) {

			_DrawTblRndCell(cell, rUpdate);
			_DrawTblRndOutline(cell, -1);

			cell = cell.fw;
		}

		RECT rgnR = new RECT(_ObjRect);
		if (pRndRectObj60._Attribute.pen_style == 7)
			dc._InflateRect(rgnR, -14, -14);

		TblLine vl = vheader.fw;
		// Both loops start after the header and stop before the last line, so outer lines and the
		// line being resized are not drawn here.
		while (vl.fw != null) {
			if (vl == pLineResize) {
				vl = vl.fw;
				continue;
			}
			vl.draw(rUpdate);
			vl = vl.fw;
		}

		vl = hheader.fw;
		while (vl.fw != null) {
			if (vl == pLineResize) {
				vl = vl.fw;
				continue;
			}
			vl.draw(rUpdate);
			vl = vl.fw;
		}

		// Double lines are drawn over all lines, outer ones included, after the plain lines.
		vl = vheader;
		while (vl != null) {
			KAttrPen Attr = vl.TblLine_GetAttribute();
			if (Attr.pen_style == 7) // 二重線
			{
				vl.TblLine_DrawDoubleLine(Tbl_GetUpperAttachedHLine(vl),
						Tbl_GetLowerAttachedHLine(vl));
			}
			vl = vl.fw;
		}

		vl = hheader;
		while (vl != null) {
			KAttrPen Attr = vl.TblLine_GetAttribute();

			if (Attr.pen_style == 7) // 二重線
			{
				vl.TblLine_DrawDoubleLine(Tbl_GetLeftAttachedVLine(vl),
						Tbl_GetRightAttachedVLine(vl));
			}
			vl = vl.fw;
		}

		TblLine dl = dheader;
		while (dl != null) {
			dl.draw(rUpdate);
			dl = dl.fw;
		}
	}

	public void changeHashMmlFont() {

		for (TblCell cell = cheader; cell != null; cell = cell.fw) {

			if (cell.pObj instanceof HTE_Frame) {
				((HTE_Frame) cell.pObj).changeHashMmlFont();
			}
		}
	}

	public void changeHashMmlTextAttr() {

		for (TblCell cell = cheader; cell != null; cell = cell.fw) {
			if (cell.pObj instanceof HTE_Frame) {
				((HTE_Frame) cell.pObj).changeHashMmlTextAttr();
			}
		}
	}

	@Override
	public void changeHashMmlLineAttr() throws CloneNotSupportedException {

		// 表及び表セルの罫線
		{
			{
				TblLine vl = vheader;
				while (vl != null) {
					vl.changeHashMmlLineAttr();
					vl = vl.fw;
				}

				vl = hheader;
				while (vl != null) {
					vl.changeHashMmlLineAttr();
					vl = vl.fw;
				}

				vl = dheader;
				while (vl != null) {
					vl.changeHashMmlLineAttr();
					vl = vl.fw;
				}
			}

			// One pen is reused for every cell; arrows are fixed at 0 and only color, style and
			// width change.
			KAttrPen attrPen = new KAttrPen();
			attrPen.arrow_position = 0;
			attrPen.arrow_style = 0;
			for (TblCell cell = cheader; cell != null; cell = cell.fw) {
				if (cell.pInsideLine != null) {
					cell.pInsideLine.changeHashMmlLineAttr();
				}

				if (cell.pCancelLine != null) {
					cell.pCancelLine.changeHashMmlLineAttr();
				}

				if (cell.pObj != null) {
					attrPen.pen_color = cell.pObj._Attribute.pen_color;
					attrPen.pen_style = cell.pObj._Attribute.pen_style;
					attrPen.pen_width = cell.pObj._Attribute.pen_width;
					changeHashMmlLineAttr(attrPen);
				}
			}
		}

		// メモ行の罫線
		if (_MemoLineFlag) {
			changeHashMmlLineAttr(_MemoLineAttr);
		} else {
			// Without a memo line, a pen of style 2 and width 1 is registered instead.
			KAttrPen attrLine = new KAttrPen();
			attrLine.pen_style = 2;
			attrLine.pen_width = 1;
			changeHashMmlLineAttr(attrLine);
		}
	}

	@Override
	public void changeHashMmlFaceAttr() throws CloneNotSupportedException {

		// Frameオブジェクトは処理がある
		for (TblCell cell = cheader; cell != null; cell = cell.fw) {
			if (cell.pObj instanceof HTE_Frame) {
				// The global attribute is swapped for one carrying the cell's brush while the
				// frame registers it, then put back.
				KAttribute oldAttr = AKGlobal._GetAttribute();
				KAttribute newAttr = oldAttr.clone();
				newAttr.brush_color = cell.pObj._Attribute.brush_color;
				newAttr.brush_hatch = cell.pObj._Attribute.brush_hatch;
				newAttr.brush_style = cell.pObj._Attribute.brush_style;
				AKGlobal._PutAttribute(newAttr);
				cell.pObj.changeHashMmlFaceAttr();
				AKGlobal._PutAttribute(oldAttr);
			}
		}
	}

	public void changeFormId() {

		for (TblCell cell = cheader; cell != null; cell = cell.fw) {
			if (Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
				((KFormControl) cell.pObj).changeFormId();
			}
		}
	}

	public boolean processDrilldown(String drilldownId, String mrdPath, String mrdParam) throws Exception {

		for (TblCell cell = cheader; cell != null; cell = cell.fw) {

			if (cell.pObj instanceof HTE_Frame) {
				// ドリルダウン処理を実施
				if (((HTE_Frame) cell.pObj).processDrilldown(drilldownId, mrdPath, mrdParam)) {
					// The first frame that handles the drilldown ends the search.
					return true;
				}
			}
		}

		return false;

	}

	@Override
	public void writeMml(MmlWriter writer, String objAttr) throws Exception {
		// Grid tables emit only the TG block and none of the cell or line output below.
		if (_GridTable > 0) {
			writeGridMml(writer);
			return;
		}

		boolean isDrillDown = false;

		// 背景の角丸
		if (pRndRectObj60 != null) {
			// The rounded background is written twice, cl="1" before the contents and cl="2" after
			// them.
			pRndRectObj60.writeMml(writer, objAttr + " cl=\"1\"", true);
		} else if (pRndRectObj != null) {
			pRndRectObj.writeMml(writer, objAttr + " cl=\"1\"", true);
		}

		// 背景画像
		if (pBkImage != null) {
			pBkImage.writeMml(writer, objAttr);
		}

		// 表組：音声PDF
		if (reportInfo.exportInfo.isSpeechMode() && !isSpecialObj) {
			writer.writeStartTag("PR", false);
			writeMmlPos(writer, _ObjRect);
			writer.write(objAttr);
			writer.writeAttribute("ty", "tb");
			writer.write(">");
		}
		// セル全て
		for (TblCell cell = cheader; cell != null; cell = cell.fw) {

			// One drilldown cell is enough to flag every grid line written after the cell loop.
			if ((cell.pObj._Hyperlink != null)
					&& (cell.pObj._Hyperlink.nType == 6)) {
				// セルがドリルダウンかチェック
				isDrillDown = true;
			}

			if (reportInfo.exportInfo.isSpeechMode() && isSpecialObj) {
				cell.pObj.isSpecialObj = true;
			}

			// セル本体
			cell.writeMml(writer, objAttr);

			{
				// セルの内罫線
				TblLine vl = cell.pInsideLine;
				while (vl != null) {
					vl.writeMml(writer, objAttr);
					vl = vl.fw;
				}

				// 取り消し線
				vl = cell.pCancelLine;
				while (vl != null) {
					vl.writeMml(writer, objAttr);
					vl = vl.fw;
				}

			}
		}

		// 音声PDF
		if (reportInfo.exportInfo.isSpeechMode() && !isSpecialObj) {
			writer.writeEndTag("PR");
		}

		TblLine lineFirst;

		// With a rounded background the first and last lines are skipped because the rounded
		// outline stands in for them; otherwise the last line is written with the closing flag.
		lineFirst = ((pRndRectObj == null && pRndRectObj60 == null)) ? vheader : vheader.fw;
		for (TblLine line = lineFirst; line != null; line = line.fw) {
			if (line.fw != null) {
				line.writeMml(writer, objAttr, isDrillDown, false);
			} else {
				if (pRndRectObj == null && pRndRectObj60 == null) {
					// 右部罫線
					line.writeMml(writer, objAttr, isDrillDown, true);
				}
			}
		}

		lineFirst = ((pRndRectObj == null && pRndRectObj60 == null)) ? hheader : hheader.fw;
		for (TblLine line = lineFirst; line != null; line = line.fw) {
			if (line.fw != null) {
				line.writeMml(writer, objAttr, isDrillDown, false);
			} else {
				if (pRndRectObj == null && pRndRectObj60 == null) {
					// 下部罫線
					line.writeMml(writer, objAttr, isDrillDown, true);
				}
			}
		}

		// 伸縮ライン
		for (TblLine line = dheader; line != null; line = line.fw) {
			if (line.connect != null) {
				// さし込みあり
				line.connect.writeMml(writer, objAttr);
			} else {
				line.writeMml(writer, objAttr);
			}
		}

		// 背景の角丸
		if (pRndRectObj60 != null) {
			pRndRectObj60.writeMml(writer, objAttr + " cl=\"2\"", true);
		} else if (pRndRectObj != null) {
			pRndRectObj.writeMml(writer, objAttr + " cl=\"2\"", true);
		}

	}

	public void writeGridMml(MmlWriter writer) throws Exception {
		writer.writeStartTag("TG", false);
		writer.writeAttribute("id", gridId);
		writer.writeAttribute("sx", _ObjRect.left);
		writer.writeAttribute("sy", _ObjRect.top);
		writer.writeAttribute("ex", _ObjRect.left+_ObjRect.getWidth());
		// The bottom comes from the page bottom minus the template margin, not from the object
		// rectangle.
		writer.writeAttribute("ey", documentInfo.PageRect.bottom - gridTemplate.getPageMargin());
		writer.write(">");

		JsonWriter jsonWriter = new JsonWriter(writer);
		jsonWriter.setHtmlSafe(true);
		jsonWriter.beginObject();
		jsonWriter.name("template");
		// Header text is taken from the cells before the template is serialized.
		gridTemplate.changeHeaderText(cheader);
		gridTemplate.serialize(jsonWriter);
		jsonWriter.name("children");
		jsonWriter.beginArray();
		Iterator<GridData> it = gridData.getChildren().iterator();
		while(it.hasNext()) {
			GridData gd = it.next();
			gd.serialize(jsonWriter,gridData.getChildren());
		}
		jsonWriter.endArray();
		jsonWriter.endObject();

		writer.writeEndTag("TG");
	}

	@Override
	public void addListMmlOverlapObj(ArrayList<RECT> overlapList, RECT rect) {

		TblCell cell = cheader;
		while (cell != null) {

			if ((cell.pObj instanceof HTE_Frame) || (cell.pObj instanceof KBitmap)
					|| (cell.pObj instanceof KCDChart)) {
				cell.pObj.addListMmlOverlapObj(overlapList, rect);
			}

			cell = cell.fw;
		}
	}

	/**
	 * 垂直罫線又は水平罫線の描画情報クラス
	 */
	private class LineDrawInfo {
		/** 全ての罫線 */
		public List<TblLine> allLines;
		/** 先頭の罫線 */
		public TblLine head;
		/** 先頭と末尾を除いた罫線の配列 */
		public List<TblLine> lines;
		/** 末尾の罫線 */
		public TblLine tail;

		/**
		 * コンストラクタ
		 *
		 * @param lh 先頭の罫線
		 */
		LineDrawInfo(TblLine lh) {
			// 配列を作成
			allLines = makeLineArray(lh);
			// An empty list leaves head, tail and lines null.
			if (allLines.isEmpty()) {
				return;
			}
			// 先頭の要素を取得
			head = allLines.get(0);

			// 末尾の罫線を取得
			int lastIndex = allLines.size() - 1;
			tail = allLines.get(lastIndex);

			// 先頭及び末尾の要素を除外(罫線が一つのみの場合は空リスト)
			if (lastIndex < 1) {
				lines = new ArrayList<TblLine>();
			} else {
				lines = allLines.subList(1, lastIndex);
			}
		}

		/**
		 * 罫線の配列を生成
		 *
		 * @param line 先頭の罫線要素
		 */
		private ArrayList<TblLine> makeLineArray(TblLine line) {
			ArrayList<TblLine> ret = new ArrayList<>();
			for (; line != null; line = line.fw) {
				ret.add(line);

			}
			return ret;
		}
	}

	/**
	 * 指定された罫線群の描画を行う
	 *
	 * @param lines 描画する罫線群
	 */
	private void drawLines(List<TblLine> lines) {
		int size = lines.size();
		for (int i = 0; i < size; i++) {
			TblLine line = lines.get(i);
			// 伸縮ライン以外は描画
			if (line == pLineResize) {
				continue;
			}
			line.draw();
		}
	}

	/**
	 * 垂直罫線及び水平罫線の描画を行う
	 */
	private void onDrawVHLines() {
		// 最初と最後の線以外を描画
		LineDrawInfo vldi = new LineDrawInfo(vheader);
		LineDrawInfo hldi = new LineDrawInfo(hheader);
		drawLines(vldi.lines);
		drawLines(hldi.lines);

		// Double lines are not drawn for writingFormat 3.
		if (reportInfo.exportInfo.writingFormat != 3) {
			// 二重線の対応

			// 垂直罫線
			int size = vldi.allLines.size();
			for (int i = 0; i < size; i++) {
				TblLine line = vldi.allLines.get(i);
				KAttrPen Attr = line.TblLine_GetAttribute();
				if (Attr.pen_style == 7) { // 二重線
					line.TblLine_DrawDoubleLine(Tbl_GetUpperAttachedHLine(line), Tbl_GetLowerAttachedHLine(line));
				}
			}
			// 水平罫線
			size = hldi.allLines.size();
			for (int i = 0; i < size; i++) {
				TblLine line = hldi.allLines.get(i);
				KAttrPen Attr = line.TblLine_GetAttribute();
				if (Attr.pen_style == 7) { // 二重線
					line.TblLine_DrawDoubleLine(Tbl_GetLeftAttachedVLine(line), Tbl_GetRightAttachedVLine(line));
				}
			}

		}

		// Outer lines are drawn only without pRndRectObj; each is bounded by the first and last
		// crossing line.
		if (pRndRectObj == null) {
			// 外側垂直罫線の描画
			vldi.head._DrawLastLine(hldi.head, hldi.tail);
			vldi.tail._DrawLastLine(hldi.head, hldi.tail);

			// 外側水平罫線の描画

			hldi.head._DrawLastLine(vldi.head, vldi.tail);
			hldi.tail._DrawLastLine(vldi.head, vldi.tail);
		}
	}

	@Override
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero, int nPageNum) {

		if (pBkImage != null ) {
			((KBitmap) pBkImage)._SaveCellToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
		}
		if (!poiPptLib.isXSLF) {
			for (TblCell pCell = cheader; pCell != null; pCell = pCell.fw) {
				// 有効領域をチェック
				if ((pCell.pObj._ObjRect.left != pCell.pObj._ObjRect.right) && (pCell.pObj._ObjRect.top != pCell.pObj._ObjRect.bottom)
						&& (pCell.pObj._ObjRect.left < documentInfo.PageRect.right)
						&& (pCell.pObj._ObjRect.top < documentInfo.PageRect.bottom)) {
					// Cells with _Name 20, 21 or a form field take the later branches: 51 and 56
					// have their own writers and the rest are saved as HTE_Text.
					if ((pCell.pObj._Name != 20) && (pCell.pObj._Name != 21)
							&& !Global.OBJKIND_FORMFIELD(pCell.pObj._Name)) {
						if (pCell.pObj._Name == 23) {
							((KBitmap) pCell.pObj)._SaveCellToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
						} else if (pCell.pObj._Name == 28) {
							((KMetaPict) pCell.pObj)._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
						} else if (pCell.pObj._Name == 31) {
							((KBarCode) pCell.pObj)._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
						}
					} else if (pCell.pObj._Name == 51) {
						((KFormText) pCell.pObj)._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, nPageNum);
					} else if (pCell.pObj._Name == 56) {
						((KFormCombo) pCell.pObj)._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, nPageNum);
					} else {
						((HTE_Text) pCell.pObj)._SaveToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, nPageNum);
					}
				}
			}

			// 単体縦罫線
			TblLine vl = vheader.fw;
			// The loop stops on the last line, leaving vl on the outer right line so it is saved
			// after the header line below.
			while (vl.fw != null) {
				vl._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
				vl = vl.fw;
			}

			// 単体横罫線
			TblLine hl = hheader.fw;
			// The loop likewise leaves hl on the outer bottom line.
			while (hl.fw != null) {
				hl._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
				hl = hl.fw;
			}

			// 伸縮罫線
			TblLine dl = dheader;
			while (dl != null) {
				dl._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
				dl = dl.fw;
			}

			vheader._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
			vl._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);

			hheader._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
			hl._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
		} else {
			// Table PPT Save
			try{
				ArrayList<Integer> item = new ArrayList<Integer>();
				HashMap<Integer, Integer> rowMap = new HashMap<Integer, Integer>();
				HashMap<Integer, Integer> cellMap = new HashMap<Integer, Integer>();
				for(TblLine ver = vheader; ver != null; ver = ver.fw) {
					// Positions are converted to PPT units before deduplication, so two lines that
					// differ only below PPT resolution become one boundary.
					item.add(pptApiGlobal.GetPptX(ver._ObjRect.left));
				}
				// 列一覧取得
				ArrayList<Integer> cellLine = new ArrayList<Integer>(new HashSet<Integer>(item));
				item.clear();

				for(TblLine hor = hheader; hor != null; hor= hor.fw) {
					item.add(pptApiGlobal.GetPptY(hor._ObjRect.top));
				}
				// 行一覧取得
				ArrayList<Integer> rowLine = new ArrayList<Integer>(new HashSet<Integer>(item));

				// 昇順に並べ替え
				Collections.sort(cellLine);
				Collections.sort(rowLine);

				// セルマップ生成
				for(int i = 0; i < cellLine.size(); i++) {
					cellMap.put(cellLine.get(i), i);
				}
				// 行マップ生成
				for(int j = 0; j < rowLine.size(); j++) {
					rowMap.put(rowLine.get(j), j);
				}

				// セルマップ　行・列結合サポート
				ArrayList<Rectangle> mergeList = new ArrayList<Rectangle>();
				// n distinct boundary positions give n-1 rows or columns, e.g. 4 distinct x
				// positions make 3 columns; covered slots of merged cells stay null.
				TblCell[][] cellAry = new TblCell[rowMap.size()-1][cellMap.size()-1];
				for(TblCell pCell = cheader; pCell != null; pCell = pCell.fw) {
					// Each lookup expects the cell's edge to coincide with a converted line
					// position; a miss fails the unboxing and lands in the catch below.
					int row = rowMap.get(pptApiGlobal.GetPptY(pCell.upper._ObjRect.top));
					int col = cellMap.get(pptApiGlobal.GetPptX(pCell.left._ObjRect.left));
					// The end index is the boundary index minus one, e.g. a cell from boundary 1
					// to boundary 3 covers rows 1 and 2, so row_End is 2.
					int row_End = rowMap.get(pptApiGlobal.GetPptY(pCell.lower._ObjRect.bottom)) -1;
					int col_End = cellMap.get(pptApiGlobal.GetPptX(pCell.right._ObjRect.right)) -1;
					// The Rectangle only carries four indices: x=first column, y=first row,
					// width=last column, height=last row, which is the order mergeCells is given
					// below.
					mergeList.add(new Rectangle(col, row, col_End, row_End));

					// A cell is stored at its top-left slot only; slots it covers stay null and
					// receive empty cells.
					cellAry[row][col] = pCell;
				}

				PoiPptLib.XSLFTable table = sheet.createTable();
				// Cell単位で出力
				for(int i = 0; i < rowLine.size()-1; i++) {

					PoiPptLib.XSLFTableRow tableRow = table.addRow();
					for(int j = 0; j < cellLine.size()-1; j++) {
						TblCell pCell = cellAry[i][j];
						if(pCell == null) {
							tableRow.addCell();
						} else if (pCell.pObj._Name == 56) {
							((KFormCombo) pCell.pObj)._SaveCellToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, nPageNum, tableRow, pCell);
						} else if ((pCell.pObj._Name == 20) || (pCell.pObj._Name == 21)
								|| Global.OBJKIND_FORMFIELD(pCell.pObj._Name) ) {
							((HTE_Text) pCell.pObj)._SaveTableToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, nPageNum,tableRow, pCell);
						} else if (pCell.pObj._Name == 23 || pCell.pObj._Name == 28) {
							((KBitmap) pCell.pObj)._SaveTableToPPT(pptApiGlobal, poiPptLib, sheet, _GaroSero, tableRow, pCell);
						} else if (pCell.pObj._Name == 31) {
							((KBarCode) pCell.pObj)._SaveTableToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero, tableRow, pCell);
						}
						// The width is set again on every row with the same value taken from
						// adjacent column boundaries.
						table.setColumnWidth(j, cellLine.get(j+1)-cellLine.get(j));
					}
					tableRow.setHeight((rowLine.get(i+1) - rowLine.get(i)));
				}
				// The table is anchored at the first column and row boundary with zero size; row
				// heights and column widths supply the extent.
				table.setAnchor(new Rectangle(cellLine.get(0), rowLine.get(0), 0, 0));
				// Merges run after all rows exist, because they address cells by row and column
				// index.
				for(Rectangle rect : mergeList) {
					table.mergeCells(rect.y, rect.height, rect.x, rect.width);
				}

				// 伸縮罫線
				TblLine dl = dheader;
				while (dl != null) {
					dl._SaveToPPT(pptApiGlobal, poiPptLib, sheet,_GaroSero);
					dl = dl.fw;
				}
			}catch(Exception e){
				// Any failure in the table path is reported here and not rethrown, so the rest of
				// the export continues.
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 2, e);

			}

		}
	}
}
