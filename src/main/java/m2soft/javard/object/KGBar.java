/*
 * Draws and serialises a pseudo-3D bar: a box whose depth offset is a fraction of its width and
 * height, oriented by _Phase (1 to 4). _Draw fills three polygons from _ObjRect and the two band
 * ratios. _IsIn hit-tests with the same corner geometry. _GetMember, _PutMember and
 * _DuplicateObject move the rectangle, phase and ratios through a KGBarMember for duplicates and
 * undo. The save, restore, MRRML, MML, PDF and PPT methods write or read the same two ratios next
 * to whatever the superclass stores.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KGBarMember;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.pdf.api.PdfApiBar;
import m2soft.javard.pdf.api.PdfApiBuilder;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiFigure;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

public class KGBar extends KGRectangle {
	
	/**
	 * Fraction of the rectangle's width used as the horizontal depth offset in drawing,
	 * hit-testing and MML output.
	 */
	public float _BandRatio_x = 0.7f;
	/**
	 * Fraction of the rectangle's height used as the vertical depth offset.
	 */
	public float _BandRatio_y = 0.2f;
	
	public KGBar clone()  throws CloneNotSupportedException  { 
		KGBar  clone = (KGBar) super.clone(); 
		return clone; 
	} 


	public KGBar( 
			byte Name, 
			int X1, int Y1, int X2, int Y2,
			ReportGenerator reportGenerator
			)
	{
		super(Name,X1,Y1,X2,Y2,reportGenerator);
	}
	
	//Overrides
	protected void _Draw(RECT updated) {
		POINT offset = new POINT();
		// With a 100x50 rectangle and the default ratios, offset is (70, 10): the visible depth is
		// 70 wide and 10 tall.
		offset.x = (int) ((_ObjRect.right - _ObjRect.left) * _BandRatio_x);
		offset.y = (int) ((_ObjRect.bottom - _ObjRect.top) * _BandRatio_y);
		_Attribute.pen_style = 0; // solid
		_SelectAttribute(true);
		// The brush color is saved here and written back after the polygons, so whatever
		// _SelectAttribute set up leaves _Attribute.brush_color as it was.
		long tmpcolor = _Attribute.brush_color;
		POINT[] p = new POINT[5];
		// Each slot needs its own POINT because the cases assign x and y fields rather than
		// replacing points.
		for ( int i = 0; i < 5; i++) {
			p[i] = new POINT();
		}
		// Each phase draws three faces: the slanted top (or bottom) band, the side face, and the
		// end face. Only the corner that carries the depth changes between phases. A phase outside
		// 1 to 4 draws nothing.
		switch(_Phase) {
		case 1 :

			p[0].x = _ObjRect.right - offset.x;
			p[0].y = _ObjRect.top;
			p[1].x = _ObjRect.right;
			p[1].y = _ObjRect.top ;
			p[2].x = _ObjRect.left + offset.x;
			p[2].y = _ObjRect.top + offset.y;
			p[3].x = _ObjRect.left;
			p[3].y = _ObjRect.top + offset.y;
			// p[4] is made the same object as p[0] so the polygon closes on its first point; later
			// writes to p[0] keep the closing point in step.
			p[4] = p[0];
			dc.Polygon(p, 5);
		
			p[0].x = _ObjRect.right;
			p[0].y = _ObjRect.top ;
			p[1].x = _ObjRect.left + offset.x;
			p[1].y = _ObjRect.top + offset.y;
			p[2].x = _ObjRect.left + offset.x;
			p[2].y = _ObjRect.bottom;
			p[3].x = _ObjRect.right;
			p[3].y = _ObjRect.bottom - offset.y;
			p[4] = p[0];
			dc.Polygon(p, 5);
			
			p[0].x = _ObjRect.left;
			p[0].y = _ObjRect.top + offset.y;
			p[1].x = _ObjRect.left + offset.x;
			p[1].y = _ObjRect.top + offset.y;
			p[2].x = _ObjRect.left + offset.x;
			p[2].y = _ObjRect.bottom;
			p[3].x = _ObjRect.left;
			p[3].y = _ObjRect.bottom;
			p[4] = p[0];
			dc.Polygon(p, 5);
			
			break;
		case 2 :

			p[0].x = _ObjRect.left;
			p[0].y = _ObjRect.top;
			p[1].x = _ObjRect.right - offset.x;
			p[1].y = _ObjRect.top + offset.y;
			p[2].x = _ObjRect.right;
			p[2].y = _ObjRect.top + offset.y;
			p[3].x = _ObjRect.left + offset.x;
			p[3].y = _ObjRect.top;
			p[4] = p[0];
			dc.Polygon(p,5);
			
			p[0].x = _ObjRect.left;
			p[0].y = _ObjRect.top;
			p[1].x = _ObjRect.right - offset.x;
			p[1].y = _ObjRect.top + offset.y;
			p[2].x = _ObjRect.right - offset.x;
			p[2].y = _ObjRect.bottom;
			p[3].x = _ObjRect.left;
			p[3].y = _ObjRect.bottom - offset.y;
			p[4] = p[0];
			dc.Polygon(p,5);
			
			p[0].x = _ObjRect.right - offset.x;
			p[0].y = _ObjRect.top + offset.y;
			p[1].x = _ObjRect.right;
			p[1].y = _ObjRect.top + offset.y;
			p[2].x = _ObjRect.right;
			p[2].y = _ObjRect.bottom;
			p[3].x = _ObjRect.right - offset.x;
			p[3].y = _ObjRect.bottom;
			p[4] = p[0];
			dc.Polygon(p,5);
			break;
		case 3 :

			p[0].x = _ObjRect.left;
			p[0].y = _ObjRect.bottom;
			p[1].x = _ObjRect.right - offset.x ;
			p[1].y = _ObjRect.bottom - offset.y;
			p[2].x = _ObjRect.right;
			p[2].y = _ObjRect.bottom - offset.y;
			p[3].x = _ObjRect.left + offset.x;
			p[3].y = _ObjRect.bottom;
			p[4] = p[0];
			dc.Polygon(p,5);
			
			p[0].x = _ObjRect.left;
			p[0].y = _ObjRect.bottom;
			p[1].x = _ObjRect.right - offset.x;
			p[1].y = _ObjRect.bottom - offset.y;
			p[2].x = _ObjRect.right - offset.x;
			p[2].y = _ObjRect.top;
			p[3].x = _ObjRect.left;
			p[3].y = _ObjRect.top + offset.y;
			p[4] = p[0];
			dc.Polygon(p,5);
			
			p[0].x = _ObjRect.right-offset.x;
			p[0].y = _ObjRect.top;
			p[1].x = _ObjRect.right;
			p[1].y = _ObjRect.top;
			p[2].x = _ObjRect.right;
			p[2].y = _ObjRect.bottom - offset.y;
			p[3].x = _ObjRect.right - offset.x;
			p[3].y = _ObjRect.bottom - offset.y;
			p[4] = p[0];
			dc.Polygon(p,5);
			break;
		case 4 : 
			
			p[0].x = _ObjRect.right; 
			p[0].y = _ObjRect.bottom; 
			p[1].x = _ObjRect.left + offset.x;
			p[1].y = _ObjRect.bottom - offset.y;
			p[2].x = _ObjRect.left;
			p[2].y = _ObjRect.bottom - offset.y;
			p[3].x = _ObjRect.right - offset.x;
			p[3].y = _ObjRect.bottom;
			p[4] = p[0];
			dc.Polygon(p,5);
			
			p[0].x = _ObjRect.right; 
			p[0].y = _ObjRect.bottom; 
			p[1].x = _ObjRect.left + offset.x;
			p[1].y = _ObjRect.bottom - offset.y;
			p[2].x = _ObjRect.left + offset.x;
			p[2].y = _ObjRect.top;
			p[3].x = _ObjRect.right;
			p[3].y = _ObjRect.top + offset.y;
			p[4] = p[0];
			dc.Polygon(p,5);
			
			p[0].x = _ObjRect.left;
			p[0].y = _ObjRect.top;
			p[1].x = _ObjRect.left + offset.x;
			p[1].y = _ObjRect.top;
			p[2].x = _ObjRect.left + offset.x;
			p[2].y = _ObjRect.bottom - offset.y;
			p[3].x = _ObjRect.left;
			p[3].y = _ObjRect.bottom - offset.y;
			p[4] = p[0];
			dc.Polygon(p,5);
			break;
		}
		_Attribute.brush_color = (int) tmpcolor;
		_DeleteAttribute();
	}
	

	public boolean _IsIn(TMessage Msg)
	{
		int mx,my;
		mx = Msg.LPLo;
		my = Msg.LPHi;
		POINT offset = new POINT();
		offset.x = (int) ((_ObjRect.right - _ObjRect.left) * _BandRatio_x);
		offset.y = (int) ((_ObjRect.bottom - _ObjRect.top) * _BandRatio_y);
		int x1,y1,x2,y2,x3,y3,x4,y4;
		double a,b;
	
		// Points outside the bounding rectangle are rejected first; the slanted corners are cut
		// off below.
		if (mx < _ObjRect.left || my < _ObjRect.top || 
				mx > _ObjRect.right || my > _ObjRect.bottom)
			return false;
		x1 = x2 = x3 = x4 = 0;
		y1 = y2 = y3 = y4 = 0;
		// Points 1 and 2 give the slope of the slanted edges, and points 3 and 4 lie on the two
		// parallel edges that bound the bar. In phases 3 and 4, x3/x4 are listed in swapped order
		// so that 3 is still the upper line.
		switch(_Phase) {
		case 1:
			x1 = _ObjRect.right;
			y1 = _ObjRect.top;
			x2 = _ObjRect.left + offset.x;
			y2 = _ObjRect.top + offset.y;
			x3 = _ObjRect.left;
			y3 = _ObjRect.top + offset.y;
			x4 = _ObjRect.left + offset.x;
			y4 = _ObjRect.bottom;
			break;
		case 2:
			x1 = _ObjRect.left;
			y1 = _ObjRect.top;
			x2 = _ObjRect.right - offset.x;
			y2 = _ObjRect.top + offset.y;
			x3 = _ObjRect.right;
			y3 = _ObjRect.top + offset.y;
			x4 = _ObjRect.right - offset.x;
			y4 = _ObjRect.bottom;
			break;
		case 3:
			x1 = _ObjRect.left;
			y1 = _ObjRect.bottom;
			x2 = _ObjRect.right - offset.x;
			y2 = _ObjRect.bottom - offset.y;
			x4 = _ObjRect.right;
			y4 = _ObjRect.bottom - offset.y;
			x3 = _ObjRect.right - offset.x;
			y3 = _ObjRect.top;
			break;
		case 4:
			x1 = _ObjRect.right;
			y1 = _ObjRect.bottom;
			x2 = _ObjRect.left + offset.x;
			y2 = _ObjRect.bottom - offset.y;
			x4 = _ObjRect.left;
			y4 = _ObjRect.bottom - offset.y;
			x3 = _ObjRect.left + offset.x;
			y3 = _ObjRect.top;
			break;
		}
		// Phase 1 example, rect (0,0,100,50) with offset (70,10): a = 10/(70-100) = -0.333.
		// Through (0,10), b = 10, so point (5,2) is above 8.33 and is rejected. Point (50,30) lies
		// between -6.67 and 56.67 and is accepted.
		a = (double)(y2-y1) / (double)(x2-x1);
		b = y3 - (a * x3);
		// Screen y grows downward, so "my < line" means the point is above the upper edge.
		if (my < a*mx+b) return false;
		b = y4 - (a * x4);
		if (my > a*mx+b) return false;
		return true;
	}
	
	public void _DuplicateObject(byte Flag)
	{
		// The copy starts with the same name and rectangle. The phase and ratios are then carried
		// over through a KGBarMember, because the constructor does not take them.
		_Duplicate = new KGBar(_YourName(), _ObjRect.left, _ObjRect.top,
			_ObjRect.right, _ObjRect.bottom, reportGenerator);
		KGBarMember tmpmem = new KGBarMember();
		tmpmem.ObjRect = new RECT(_ObjRect);
		tmpmem.Phase = _Phase;
		tmpmem.BandRatio_x = _BandRatio_x;
		tmpmem.BandRatio_y = _BandRatio_y; 
		_Duplicate._PutMember(tmpmem);
		if (Flag == 1) {
			//해당오브젝트를 표시
			_MarkFlag = Flag;
			_Duplicate._MarkFlag = Flag;
		}
	}

	/**
	 * Fills the caller's KGBarMember. A new RECT is built so the member does not hold this
	 * object's _ObjRect reference.
	 */
	public void _GetMember(Object obj) 
	{
		KGBarMember robj = (KGBarMember) obj;
		robj.ObjRect = new RECT(_ObjRect);
		robj.Phase = _Phase;
		robj.BandRatio_x = _BandRatio_x;
		robj.BandRatio_y = _BandRatio_y; 
	}

	/**
	 * Restores the rectangle, phase and ratios from a KGBarMember. The obj argument must be a
	 * KGBarMember, or the cast throws ClassCastException.
	 */
	public void _PutMember(Object obj)
	{
		KGBarMember robj = (KGBarMember) obj;
		_BandRatio_x = robj.BandRatio_x; 
		_BandRatio_y = robj.BandRatio_y;
		_ObjRect = new RECT(robj.ObjRect);
		_Phase = robj.Phase;
	}

	public KObject _UndoObject() throws CloneNotSupportedException 
	{
		// When the object is marked, the clone's inherited _Duplicate reference is dropped and
		// rebuilt. This gives the undo copy its own duplicate instead of sharing this object's.
		KGBar Undo = clone();
		if (_MarkFlag == 1) {
			Undo._Duplicate = null;
			Undo._DuplicateObject((byte) 1);
		}
		return Undo;
	}
	
	public void _SaveYou(DohStreamBuf os) throws 
	IOException, IllegalAccessException, NoSuchFieldException, InstantiationException
	{
		// The block is the type marker, then a brace-delimited body with the superclass fields
		// first and the two ratio tokens after them.
		os.putB(S_GBAR);
		os.PutChar('{');
		super._SaveYou(os);
		os.putToken(S_BANDRATIO_X, _BandRatio_x);
		os.putToken(S_BANDRATIO_Y, _BandRatio_y);
		os.PutChar('}');
	}
	
	public void _RestoreYou(DohStreamBuf is) throws 
	IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception 
	{
		boolean continueLoop;
		MrdHeader h = new MrdHeader();
		MrdToken t;
		// Reads headers until _Skip reports nothing left or a type of 0 appears. Tokens are
		// matched by type, so their order in the stream does not matter.
		while(true) {
			continueLoop  = Global._Skip(is);
			if (!continueLoop) break;
			Global._GetHeader(is,h);
			int type = h.getHashType();
			int len = h.getSize();
			if (type == 0) break;
			switch(type) {
			// The first two type codes set the ratios from their text form. The third hands a
			// nested block to the superclass.
			case 2134 : 
				t = Global._GetToken(is,false,len);
				_BandRatio_x = t.getFloatFromHumanText();
				break;
			case 2135 : 
				t = Global._GetToken(is,false,len);
				_BandRatio_y = t.getFloatFromHumanText();
				break;
			case 2626 :
				super._RestoreYou(is);
				break;
			default :
				// Any other type is still read with the flag set, so the stream advances past it,
				// and the value is discarded.
				t = Global._GetToken(is,true,len);
				break;
			}
		}
	}

	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception 
	{
		// The ratios are attributes, so they must be written before the ">" that closes the start
		// tag. The superclass content is nested inside the element.
		writer.writeStartTag("GBAR",false);
		writer.writeAttribute("BANDRATIO_X",_BandRatio_x);
		writer.writeAttribute("BANDRATIO_Y",_BandRatio_y);
		writer.write(">");
		super.saveMrrml(writer);
		writer.writeEndTag("GBAR");
	}
	
	public void writeMml(MmlWriter writer, String objAttr) throws Exception 
	{
		writer.writeStartTag("HH",false);
		String hyperlinkStr = super.getMmlHyperlinkAttr(writer);
		if ( hyperlinkStr != null && hyperlinkStr.length() > 0) {
			writer.write(hyperlinkStr);
		}
		if ( objAttr != null && objAttr.length() > 0) {
			writer.write(objAttr);
		}			
		
		// Example, phase 2 with _ObjRect (10,20,110,70): the written rect runs from x 110 to 10,
		// so cx = (10-110)*0.7 = -70 and cy = 50*0.2 = 10. The sign of cx and cy carries the
		// direction.
		RECT rect = new RECT();
		//방향(Phase)에 따라 좌표를 뒤집어서 기록
		if(this._Phase == 2) {
			rect.left = this._ObjRect.right;
			rect.top = this._ObjRect.top;
			rect.right = this._ObjRect.left;
			rect.bottom = this._ObjRect.bottom;
		}else if(this._Phase == 3) {
			rect.left = this._ObjRect.right;
			rect.top = this._ObjRect.bottom;
			rect.right = this._ObjRect.left;
			rect.bottom = this._ObjRect.top;			
		}else if(this._Phase == 4) {
			rect.left = this._ObjRect.left;
			rect.top = this._ObjRect.bottom;
			rect.right = this._ObjRect.right;
			rect.bottom = this._ObjRect.top;			
		}else {
			rect.left = this._ObjRect.left;
			rect.top = this._ObjRect.top;
			rect.right = this._ObjRect.right;
			rect.bottom = this._ObjRect.bottom;
		}
		super.writeMmlPos(writer,rect);
		writer.writeAttribute("cx",(int)((rect.right - rect.left)*_BandRatio_x));
		writer.writeAttribute("cy",(int)((rect.bottom - rect.top)*_BandRatio_y));
		
		// A separate pen attribute is built from only the pen fields of _Attribute, with arrow
		// position and style explicitly 0.
		KAttrPen attrPen = new KAttrPen();
		attrPen.pen_color = _Attribute.pen_color;
		attrPen.pen_style = _Attribute.pen_style;
		attrPen.pen_width = _Attribute.pen_width;
		attrPen.arrow_position = 0;
		attrPen.arrow_style = 0;
		super.writeMmlLineAttr(writer, attrPen);	
		
		super.writeMmlFaceAttr(writer,_Attribute);

		writer.write("/>");			
	}

	@Override
	public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero) {
		
		// Fixed margins in report units are added before conversion to points. Their width and
		// height values swap when _GaroSero is 1.
		int nWidthOffset = 250;
		int nHeightOffset = 300;		
		
		//세로 출력시 가로/세로 마진값을 바꿔서 사용
		if(_GaroSero == 1) {
			nWidthOffset = 300;
			nHeightOffset = 250;
		}
		
		//오브젝트 좌표를 pt 단위로 변환
		float HObjLeft = reportInfo.GetPdfUnit(_ObjRect.left + nWidthOffset);
		float HObjTop = reportInfo.GetPdfUnit(_ObjRect.top + nHeightOffset);
		float HObjRight = reportInfo.GetPdfUnit( _ObjRect.right + nWidthOffset);
		float HObjBottom = reportInfo.GetPdfUnit(_ObjRect.bottom + nHeightOffset);
		
		//pdf 의 y 좌표는 페이지 아래쪽에서부터 계산
		float startX = HObjLeft;  
		// Page height minus the converted top gives the PDF y, so startY is above endY for a
		// normal rectangle.
		float startY = document.getPageSize().getHeight() - HObjTop ;
		float endX = HObjRight;  
		float endY = document.getPageSize().getHeight() - HObjBottom ;
		
		PdfApiBuilder builder = new PdfApiBuilder()
				.setWriter(writer)
				.setStartX(startX)
				.setStartY(startY)
				.setEndX(endX)
				.setEndY(endY)
				.setPhase(_Phase)
				.setAttr(_Attribute);
		PdfApiBar pdfApiBar;
		// Under Global.isSSRD each call builds its own PdfApiBar; otherwise the shared instance
		// from getInstance is used.
		if(Global.isSSRD) {
			pdfApiBar = new PdfApiBar();
		}else {
			pdfApiBar = PdfApiBar.getInstance();
		}
		pdfApiBar.buildAndDraw(builder);
   	}

	@Override
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte garoSero) {
		
		// Corners go through pptApiGlobal's X and Y conversions, and the phase is not passed. The
		// shape is chosen only by the shape-type byte given here.
		PptApiBuilder builder = new PptApiBuilder()
				.setReportInfo(reportInfo)
				.setPoiPptLib(poiPptLib)
				.setSheet(sheet)
				.setStartX(pptApiGlobal.GetPptX(_ObjRect.left))
				.setStartY(pptApiGlobal.GetPptY(_ObjRect.top))
				.setEndX(pptApiGlobal.GetPptX(_ObjRect.right))
				.setEndY(pptApiGlobal.GetPptY(_ObjRect.bottom))
				.setAttr(_Attribute)
				.setShapeType((byte) 10);
		
		PptApiFigure pptApiFigure;
		// Same choice as in the PDF path: a new PptApiFigure under Global.isSSRD, otherwise the
		// shared instance.
		if(Global.isSSRD) {
			pptApiFigure = new PptApiFigure();
		}else {
			pptApiFigure = PptApiFigure.getInstance();
		}
		pptApiFigure.buildAndDraw(builder);
		
	}

}
