/*
 * Draws, hit-tests, exports and serializes a closed polygon built on its parent's vertex list.
 * Drawing, hit testing and PPT export each make a vertex array one slot longer than _NumberVertex
 * and repeat the first vertex at the end to close the outline. Hit testing sends a segment from
 * the clicked point to (10000,10000) and counts the polygon edges it crosses, using ccw, intersect
 * and inside. Saving wraps the parent's data in a polygon tag, and restoring hands one header type
 * to the parent and skips all others.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.model.KAttrBrush;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KGConnectLineMember;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.pdf.api.PdfApiPolygon;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.ppt.api.PptApiPolygon;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

/**
 * 다각형
 * 
 */
public class KGPolygon extends KGConnectLine {
	public KGPolygon clone() throws CloneNotSupportedException {
		KGPolygon clone = (KGPolygon) super.clone();

		return clone;
	}

	/**
	 * Returns the turn direction of p1→p2→p3 from the sign of the cross product: 1 for
	 * counterclockwise, -1 for clockwise. For collinear points it returns -1 if p3 lies behind p1,
	 * 1 if p3 lies beyond p2, and 0 if p3 lies on segment p1-p2. Products are taken in long.
	 * Example: (0,0),(2,0),(1,1) gives 2*1 > 0*1, so 1.
	 */
	static int ccw(POINT p1, POINT p2, POINT p3) {
		long dx1 = p2.x - p1.x;
		long dy1 = p2.y - p1.y;
		long dx2 = p3.x - p1.x;
		long dy2 = p3.y - p1.y;

		if (dx1 * dy2 > dy1 * dx2)
			return (1);
		if (dx1 * dy2 < dy1 * dx2)
			return (-1);
		if ((dx1 * dx2 < 0) || (dy1 * dy2 < 0))
			return (-1);
		if ((dx1 * dx1 + dy1 * dy1) < (dx2 * dx2 + dy2 * dy2))
			return (1);
		return (0);
	}

	/**
	 * Two segments meet when neither has both endpoints strictly on one side of the other's line,
	 * that is, when both ccw products are ≤ 0. Touching counts as meeting, so the result is 1;
	 * otherwise it is 0.
	 */
	static int intersect(SLine l1, SLine l2) {
		int b = ccw(l1.p1, l1.p2, l2.p1) * ccw(l1.p1, l1.p2, l2.p2);
		if (b <= 0) {
			b = ccw(l2.p1, l2.p2, l1.p1) * ccw(l2.p1, l2.p2, l1.p2);
			if (b <= 0)
				return (1);
		}
		return (0);
	}

	/**
	 * Writes p[N], so p needs N+1 slots. A click on a vertex counts as inside. A vertex lying on
	 * the test line is skipped without advancing j, so the next edge runs from the last vertex off
	 * the line. Example: square (0,0),(10,0),(10,10),(0,10) with t=(5,5). The line hits (10,10),
	 * so that vertex is skipped and the bridged edge (10,0)-(0,10) crosses once. The count is 1,
	 * which is odd, so the point is inside.
	 */
	static int inside(POINT t, POINT[] p, int N) {
		int count = 0, j = 0;
		SLine lt = new SLine();
		SLine lp = new SLine();

		p[N] = p[0];
		lt.p1 = t;
		lt.p2 = new POINT();
		lt.p2.x = 10000;
		lt.p2.y = 10000;

		for (int i = 1; i <= N; i++) {
			if (p[i].x == t.x && p[i].y == t.y) {
				return (1);
			} // vertex
			lp.p1 = p[i];
			lp.p2 = p[i];
			if (1 == intersect(lp, lt))
				continue; // vertex lies on the test line
			lp.p2 = p[j];
			j = i;
			if (0 != intersect(lp, lt))
				count++;
		}
		return (count & 1);
	}

	public KGPolygon(byte Name, int AX1, int AY1, int AX2, int AY2,
			ReportGenerator reportGenerator) {
		super(Name, AX1, AY1, AX2, AY2, reportGenerator);
	}

	@Override
	protected void _Draw(RECT UpdatedR) {
		_SelectAttribute();

		// p receives _Vertices via memmove, and its extra slot repeats the first vertex to close
		// the outline.
		POINT[] p = new POINT[_NumberVertex + 1];
		memmove(p, _Vertices, _Vertices.length);

		p[_NumberVertex] = _Vertices[0];
		dc.Polygon(p, _NumberVertex);
		_DeleteAttribute();
	}

	@Override
	public boolean _IsIn(TMessage AMsg) {

		final int mx = AMsg.LPLo;
		final int my = AMsg.LPHi;

		// A two-vertex polygon has no area, so the parent's line hit test applies.
		if (_NumberVertex == 2)
			return super._IsIn(AMsg);

		// The 48-unit margin around _ObjRect rejects distant clicks before the edge-crossing test
		// runs.
		if (mx >= _ObjRect.left - 48 && mx <= _ObjRect.right + 48
				&& my >= _ObjRect.top - 48 && my <= _ObjRect.bottom + 48) {
			POINT pt = new POINT(); // clicked point
			pt.x = mx;
			pt.y = my;

			POINT[] p = new POINT[_NumberVertex + 1];
			memmove(p, _Vertices, _Vertices.length);
			p[_NumberVertex] = _Vertices[0];
			final int result = inside(pt, p, _NumberVertex);
			return (0 != result);
		}
		return false;
	}

	/**
	 * The duplicate is created once and then reused. Each call copies the full vertex data into it
	 * and links it back to this object through _Parent. Only UpdateNow == 1 marks both objects.
	 */
	@Override
	public void _DuplicateObject(byte UpdateNow) {
		if (_Duplicate == null) { // make a duplicate object
			_Duplicate = new KGPolygon(_YourName(), _ObjRect.left,
					_ObjRect.top, _ObjRect.right, _ObjRect.bottom,
					reportGenerator);
		}
		KGConnectLineMember tmpmem = new KGConnectLineMember();
		_GetMember(tmpmem); // 점 정보 전체 받아와서
		_Duplicate._PutMember(tmpmem); // 그 정보로 채운다.

		((KGConnectLine) _Duplicate)._IsOutRect = _IsOutRect; // 외곽선인가. 여기서는 다각형이면
																// 다 만족
		((KGConnectLine) _Duplicate)._Parent = this;

		if (UpdateNow == 1) // if we are duplicating now, then mark for updating
							// this.
		{
			_MarkFlag = UpdateNow;
			_Duplicate._MarkFlag = UpdateNow;
		}
	}

	@Override
	public KObject _UndoObject() throws CloneNotSupportedException {
		// When this object is marked, the clone's duplicate is cleared so that _DuplicateObject
		// builds a new one for the clone.
		KGPolygon Undo = this.clone();
		if (_MarkFlag == 1) {
			Undo._Duplicate = null;
			Undo._DuplicateObject((byte) 1);
		}
		return Undo;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void changeHashMmlFaceAttr() throws CloneNotSupportedException {
		// Only the three brush fields are passed on to the overload.
		KAttrBrush attrBrush = new KAttrBrush();

		attrBrush.brush_color = _Attribute.brush_color;
		attrBrush.brush_hatch = _Attribute.brush_hatch;
		attrBrush.brush_style = _Attribute.brush_style;

		changeHashMmlFaceAttr(attrBrush);
	}

	@Override
	public void writeMml(MmlWriter writer, String objAttr) throws Exception {
		super.writeMmlTag(writer, "PO", objAttr);
	}

	@Override
	public void _SaveYou(DohStreamBuf ds) throws IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException {
		// Writes the polygon tag, then the parent's data in braces; _RestoreYou reads that block
		// back under header type 2153.
		ds.putB(S_GPOLYGON);
		ds.PutChar('{');
		super._SaveYou(ds);
		ds.PutChar('}');
	}

	@Override
	public void _RestoreYou(DohStreamBuf ds) throws IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, CloneNotSupportedException, Exception {
		MrdHeader h = new MrdHeader();
		// Headers are read until _Skip stops or a zero type appears. Any unknown type is consumed
		// as a token of its stated length.
		while (Global._Skip(ds)) {
			Global._GetHeader(ds, h);
			int type = h.getHashType();
			int len = h.getSize();
			if (type == 0)
				break;
			switch (type) {
			case 2153:
				super._RestoreYou(ds);
				break;
			default:
				Global._GetToken(ds, true, len);
				break;
			}
		}
	}

	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		writer.writeStartTag("GPOLYGON");

		super.saveMrrml(writer);

		writer.writeEndTag("GPOLYGON");
	}

	@Override
	public void _SaveToPdf(PdfWriter pdfWriter, Document document,
			byte repGroup) {
		PdfApiPolygon pdfApiPolygon = new PdfApiPolygon(
				reportGenerator.getDocumentInfo(), pdfWriter, this, repGroup);
		pdfApiPolygon.draw();
	}

	@Override
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib ppt, PoiPptLib.Sheet sheet, byte whichGroup) {
		// A polygon with zero pen width is not exported to PPT at all, even if it has a fill.
		if (this._Attribute.pen_width == 0) {
			return;
		}
		
		POINT[] tmpVert = new POINT[_NumberVertex + 1]; 
		for (int i = 0; i < _Vertices.length; i++) {
			tmpVert[i] = new POINT();
			tmpVert[i].x = pptApiGlobal.GetPptX(_Vertices[i].x);
			tmpVert[i].y = pptApiGlobal.GetPptY(_Vertices[i].y);
		}

		// The closing slot holds the same POINT object as the first slot.
		tmpVert[_NumberVertex] = tmpVert[0];
		
		KAttrPen pen = new KAttrPen();
		pen.pen_color = this._Attribute.pen_color;
		pen.pen_style = this._Attribute.pen_style;
		pen.pen_width = this._Attribute.pen_width;
		pen.hPen = this._Attribute.hPen;

		KAttrBrush attrBrush = new KAttrBrush();
		attrBrush.brush_color = _Attribute.brush_color;
		attrBrush.brush_hatch = _Attribute.brush_hatch;
		attrBrush.brush_style = _Attribute.brush_style;
		
		PptApiBuilder builder = new PptApiBuilder()
			.setPoiPptLib(ppt)
			.setSheet(sheet)
			.setVertices(tmpVert)
			.setAttr(attrBrush)
			.setAttrPen(pen)
			.setIsPolygon(true);
		
		PptApiPolygon pptApiPolygon = null;		
		// In SSRD mode each call gets a new PptApiPolygon; otherwise the instance from getInstance
		// is used.
		if (Global.isSSRD) {
			pptApiPolygon = new PptApiPolygon();
		} else {
			pptApiPolygon = PptApiPolygon.getInstance();
		}
		pptApiPolygon.buildAndDraw(builder);
	}
}
