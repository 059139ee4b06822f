/*
 * Draws and hit-tests a four-sided shape inscribed in _ObjRect whose slanted sides depend on
 * _Phase and _BandRatio_x, and exports it to the binary stream, MRRML, MML, PDF and PPT. The
 * horizontal shift is width * _BandRatio_x: phases 1 and 3 move the top-left corner right and the
 * bottom-right corner left, phases 2 and 4 move the top-right corner left and the bottom-left
 * corner right, and any other phase keeps the plain rectangle. _Draw, _IsIn and the PDF builder
 * work from _ObjRect, _Phase and the ratio. _GetMember, _PutMember and _DuplicateObject carry
 * those three values for undo.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KG2ERectangleMember;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.pdf.api.PdfApi2ERectangle;
import m2soft.javard.pdf.api.PdfApiBuilder;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiFigure;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

/**
 * 2次元平行四辺形オブジェクト、KGRectangleを継承する。
 * 
 * 
 */
public class KG2ERectangle extends KGRectangle { 
	@Override
	public KG2ERectangle clone() throws CloneNotSupportedException {
		KG2ERectangle	clone = null;
		clone = (KG2ERectangle)super.clone();

		return clone ;
	}
	/**
	 * The fraction of the object width by which the slanted corners are shifted; the constructor
	 * sets 0.3, and _PutMember or a restored stream token replaces it.
	 */
	float			_BandRatio_x;	//バンドの幅／オブジェクトの幅
	public KG2ERectangle(byte Name, int X1, int Y1, int X2, int Y2, ReportGenerator reportGenerator) {
		super(Name, X1, Y1, X2, Y2, reportGenerator);
		_BandRatio_x = 0.3f;
	}
/** _Draw **/
	@Override
	protected void _Draw(RECT updated) {
		POINT	p[];
		int		offset_x;
		int	i;
		// When printing in black and white with prnColorFlag 0, the shape is always drawn and the
		// pen-colour check below is skipped.
		if(AKGlobal.kdc.F_Print == true && reportInfo.printInfo.isBlackWhite == true && reportInfo.printInfo.prnColorFlag == 0){
			// Example: x from 0 to 1000 with ratio 0.3 gives offset 300; in phase 1 the top edge
			// runs from x 300 to 1000 and the bottom edge from 0 to 700.
			offset_x = (int)((_ObjRect.right-_ObjRect.left)*_BandRatio_x);
			_SelectAttribute();
			/* ４点 */
			p = new POINT[5];
			for (i = 0; i < 5; i++) {
				p[i] = new POINT();
			}

			/* left-top */
			p[0].x = (_Phase==1 || _Phase==3)? _ObjRect.left+offset_x: _ObjRect.left;
			/* right-top */
			p[1].x = (_Phase==2 || _Phase==4)? _ObjRect.right-offset_x: _ObjRect.right;
			/* right-bottom */
			p[2].x = (_Phase==1 || _Phase==3)? _ObjRect.right-offset_x: _ObjRect.right;
			/* left-bottom */
			p[3].x = (_Phase==2 || _Phase==4)? _ObjRect.left+offset_x: _ObjRect.left;
			// The fifth point repeats the first, so the outline passed to Polygon is closed.
			p[4].x = p[0].x;

			p[0].y = _ObjRect.top; p[1].y = _ObjRect.top;
			p[2].y= _ObjRect.bottom; p[3].y = _ObjRect.bottom; p[4].y = _ObjRect.top;

			dc.Polygon(p, 5);
			_DeleteAttribute();
			return ;
		}
		
		// Outside that print mode, nothing is drawn when the pen colour equals one of these six
		// RGB values; otherwise the same polygon as above is built.
		if (_Attribute.pen_color != Global.RGB(254,255,255) &&
			_Attribute.pen_color != Global.RGB(255,254,255) &&
			_Attribute.pen_color != Global.RGB(255,255,254) &&
			_Attribute.pen_color != Global.RGB(253,255,255) &&
			_Attribute.pen_color != Global.RGB(255,253,255) &&
			_Attribute.pen_color != Global.RGB(255,255,253))
		{
			offset_x = (int)((_ObjRect.right-_ObjRect.left)*_BandRatio_x);
			_SelectAttribute();
			/* ４点 */
			p = new POINT[5];
			for (i = 0; i < 5; i++) {
				p[i] = new POINT();
			}

			/* left-top */
			p[0].x = (_Phase==1 || _Phase==3)? _ObjRect.left+offset_x: _ObjRect.left;
			/* right-top */
			p[1].x = (_Phase==2 || _Phase==4)? _ObjRect.right-offset_x: _ObjRect.right;
			/* right-bottom */
			p[2].x = (_Phase==1 || _Phase==3)? _ObjRect.right-offset_x: _ObjRect.right;
			/* left-bottom */
			p[3].x = (_Phase==2 || _Phase==4)? _ObjRect.left+offset_x: _ObjRect.left;
			p[4].x = p[0].x;

			p[0].y = _ObjRect.top; p[1].y = _ObjRect.top;
			p[2].y= _ObjRect.bottom; p[3].y = _ObjRect.bottom; p[4].y = _ObjRect.top;

			dc.Polygon(p, 5);
			_DeleteAttribute();
		}

		return ;
	} /*** _Draw ***/

/** _IsIn **/
	@Override
	public boolean _IsIn(TMessage Msg) {
		POINT	Pt;
		RECT	Bound;
		int		i;
		// Uses the same ratio as _Draw, so the hit area matches the drawn outline.
		int		offset_x=(int)((_ObjRect.right-_ObjRect.left)*_BandRatio_x);
		float	a, b1, b2;
		POINT[]	ppt = new POINT[4];
		for(i = 0; i < 4; i++){
			ppt[i] = new POINT();
		}

		/* オブジェクトの当たり判定を行う */
		Pt = new POINT( Msg.LPLo, Msg.LPHi );
		Bound = _ObjRect;

		// Inclusive bounding-box rejection comes first; a rectangle of zero width or zero height
		// is never hit.
		if  (Pt.x < Bound.left)
			return (false);
		if  (Pt.x > Bound.right)
			return (false);
		if  (Pt.y < Bound.top)
			return (false);
		if  (Pt.y > Bound.bottom)
			return (false);
		if	(_ObjRect.left == _ObjRect.right)
			return (false);
		if	(_ObjRect.top == _ObjRect.bottom)
			return (false);

		//座標セット
		ppt[0].x = (_Phase==1 || _Phase==3)? _ObjRect.left+offset_x: _ObjRect.left;
		ppt[1].x = (_Phase==2 || _Phase==4)? _ObjRect.right-offset_x: _ObjRect.right;
		ppt[2].x = (_Phase==1 || _Phase==3)? _ObjRect.right-offset_x: _ObjRect.right;
		ppt[3].x = (_Phase==2 || _Phase==4)? _ObjRect.left+offset_x: _ObjRect.left;

		ppt[0].y = _ObjRect.top;
		ppt[1].y = _ObjRect.top;
		ppt[2].y = _ObjRect.bottom;
		ppt[3].y = _ObjRect.bottom;

		//2,1のY=aX+BのB1を決める
		a = (float)(ppt[2].y - ppt[1].y)/(ppt[2].x - ppt[1].x);
		b1 = ppt[0].y - a * ppt[0].x;
		b2 = ppt[1].y - a * ppt[1].x;

		// The inequalities flip with the phase because the slanted sides run down-left in phases 1
		// and 3 and down-right in phases 2 and 4, which swaps which line lies above the point.
		if((_Phase==1 || _Phase==3))
		{
			if(Pt.y < a * Pt.x + b1	/*4,1のY=aX+B1直線よりも上方にある*/
				|| Pt.y > a * Pt.x + b2)	/*4,1のY=aX+B2直線よりも下方にある*/
				return (false);
		}
		else
		{
			if(Pt.y > a * Pt.x + b1
				|| Pt.y < a * Pt.x + b2)
				return (false);
		}
		/* オブジェクト内部的中 */
		return (true);
	} /*** _IsIn ***/

/** _GetMember **/
	@Override
	public void	_GetMember(Object tmpmember) {
		// The argument must be a KG2ERectangleMember or the cast throws ClassCastException; it
		// receives the rectangle, phase and band ratio.
		KG2ERectangleMember tmpmem = ((KG2ERectangleMember)tmpmember);
		tmpmem.ObjRect = new RECT(_ObjRect);
		tmpmem.Phase = _Phase;
		tmpmem.BandRatio_x = _BandRatio_x;
		return ;
	} /*** _GetMember ***/

/** _PutMember **/
	@Override
	public void	_PutMember(Object tmpmember) {
		// Reverse of _GetMember, with the same cast requirement.
		KG2ERectangleMember tmpmem = ((KG2ERectangleMember)tmpmember);
		_BandRatio_x = tmpmem.BandRatio_x;
		_ObjRect = new RECT(tmpmem.ObjRect);
		_Phase = tmpmem.Phase;
		return ;
	} /*** _PutMember ***/

	@Override
	public void _DuplicateObject(byte Flag) {
		KG2ERectangleMember tmpmem;
		_Duplicate = null;
		// Any earlier duplicate is replaced; the new object is built with 9 as its name and the
		// current corners, then _PutMember gives it the phase and ratio.
		_Duplicate = new KG2ERectangle((byte) 9, _ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.bottom, reportGenerator);

		/* メンバーの複製 */
		tmpmem = new KG2ERectangleMember();
		tmpmem.ObjRect = new RECT(_ObjRect);
		tmpmem.Phase = _Phase;
		tmpmem.BandRatio_x = _BandRatio_x;
		_Duplicate._PutMember(tmpmem);

		//編集中にするなら、印を付ける
		if(Flag==1){
			_MarkFlag=Flag;
			_Duplicate._MarkFlag=Flag;
		}
		return ;
	} /*** _DuplicateObject ***/

	@Override
	public KObject _UndoObject() throws CloneNotSupportedException{
		// While editing is marked, the cloned undo copy gets a freshly built duplicate instead of
		// whatever _Duplicate the clone carried.
		KG2ERectangle Undo = clone();
		//編集中なら、アンドゥの編集中オブジェクトの複製
		if(_MarkFlag==1){
			Undo._Duplicate=null;
			Undo._DuplicateObject((byte)1);
		}
		return Undo;
	}

	@Override
	public void	changeHashMmlFaceAttr() throws CloneNotSupportedException {
		changeHashMmlFaceAttr(_Attribute);
	}

	@Override
	public void writeMml(MmlWriter writer, String objAttr) throws Exception {
		// Emits a self-closing PL element with, in order, optional hyperlink and caller
		// attributes, position, cx, pen attributes and face attributes.
		writer.writeStartTag("PL", false);

		String hyperlinkStr = super.getMmlHyperlinkAttr(writer);
		if(hyperlinkStr != null && hyperlinkStr.length() > 0){
			writer.write(hyperlinkStr);
		}
		if(objAttr != null && objAttr.length() > 0){
			writer.write(objAttr);
		}

		RECT rect = new RECT();
		// Corners are reordered by phase so the written position carries the slant direction:
		// phase 2 swaps left and right, phase 3 swaps both pairs, phase 4 swaps top and bottom,
		// and any other phase is written unchanged.
		if(_Phase==2){
			rect.left = _ObjRect.right;
			rect.top = _ObjRect.top;
			rect.right = _ObjRect.left;
			rect.bottom = _ObjRect.bottom;
		}else if(_Phase==3){
			rect.left = _ObjRect.right;
			rect.top = _ObjRect.bottom;
			rect.right = _ObjRect.left;
			rect.bottom = _ObjRect.top;
		}else if(_Phase==4){
			rect.left = _ObjRect.left;
			rect.top = _ObjRect.bottom;
			rect.right = _ObjRect.right;
			rect.bottom = _ObjRect.top;
		}else{
			rect.left = _ObjRect.left;
			rect.top = _ObjRect.top;
			rect.right = _ObjRect.right;
			rect.bottom = _ObjRect.bottom;
		}

		super.writeMmlPos(writer, rect);
	    // cx takes the sign of rect.right - rect.left, so it is negative in phases 2 and 3; for
	    // example, x 0..1000 in phase 2 gives (0-1000)*0.3 = -300.
	    writer.writeAttribute("cx", (int)((rect.right - rect.left) * _BandRatio_x));

		// A separate KAttrPen carries only the pen colour, style and width, with arrow style and
		// position forced to 0.
		KAttrPen attrPen = new KAttrPen();
		attrPen.pen_color = _Attribute.pen_color;
		attrPen.pen_style = _Attribute.pen_style ; 
		attrPen.pen_width = _Attribute.pen_width ;
		attrPen.arrow_style = 0;
		attrPen.arrow_position = 0;
		super.writeMmlLineAttr(writer, attrPen);
		super.writeMmlFaceAttr(writer, _Attribute);

		writer.write("/>");
	}

	@Override
	public void	_SaveYou(DohStreamBuf os) throws IOException,
														IllegalAccessException, 
														NoSuchFieldException, 
														InstantiationException
	{
		// Layout: the S_G2ERECTANGLE tag, an opening brace, the base-class data, the band-ratio
		// token, and then the closing brace.
		os.putB(S_G2ERECTANGLE);
		os.PutChar('{');
			super._SaveYou(os);
			/* 各メンバー */
			os.putToken(S_BANDRATIO_X, _BandRatio_x);
		os.PutChar('}');
		return;
	} /*** _SaveYou ***/

	@Override
	public void	_RestoreYou(DohStreamBuf is) throws IOException,
														IllegalAccessException, 
														NoSuchFieldException, 
														InstantiationException,
														CloneNotSupportedException,
														Exception
	{
		MrdHeader		h = new MrdHeader();
		int				iLen, iType;
		MrdToken		t;

		// The loop ends when _Skip reports no more input or a header type is 0; type 2134 restores
		// the ratio through getFloatFromHumanText, 2626 hands the stream to the base-class
		// restore, and any other type is read with the second argument true and dropped.
		for	(;;)
		{
			if	(!Global._Skip(is))
				return;
			Global._GetHeader(is, h);
			iType = h.getHashType();
			iLen = h.getSize();

			if (iType == 0) {
				return;
			}
			switch(iType)
			{
			case 2134:
					t = Global._GetToken( is, false, iLen );
					_BandRatio_x = t.getFloatFromHumanText();
					break;
			case 2626:
					super._RestoreYou(is);
					break;
			default:
				{
					/* 未知のトークン */
					Global._GetToken( is, true, iLen );
					break;
				}
			} // switch
		}/*** for ***/
	} /*** _RestoreYou ***/

	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception {
			/* 各メンバー */
		writer.writeStartTag("G2ERECTANGLE", false);
			// The ratio is always written, even at its default of 0.3.
			writer.writeAttribute("BANDRATIO_X", _BandRatio_x);
		writer.write(">");
			super.saveMrrml(writer);
		writer.writeEndTag("G2ERECTANGLE");
	}
	@Override
	public void _SaveToPdf(PdfWriter writer, Document document,byte _GaroSero){
	    float   startX, startY, endX, endY;
	    float	HObjLeft, HObjTop, HObjRight, HObjBottom;
	    // Fixed offsets are added before unit conversion: 250 horizontally and 300 vertically,
	    // swapped to 300 and 250 when _GaroSero is 1.
	    int nWidthOffset = 250 ;
		int nHeightOffset = 300 ;
		if (_GaroSero == 1) {
			nWidthOffset = 300;
			nHeightOffset = 250;
		}

		HObjLeft = reportInfo.GetPdfUnit(_ObjRect.left + nWidthOffset);
		HObjTop = reportInfo.GetPdfUnit(_ObjRect.top + nHeightOffset);
		HObjRight = reportInfo.GetPdfUnit(_ObjRect.right + nWidthOffset);
		HObjBottom = reportInfo.GetPdfUnit(_ObjRect.bottom + nHeightOffset);

		startX = HObjLeft;
		// PDF y grows upward, so each converted top and bottom is subtracted from the page height;
		// a converted top of 100 on a page 842 high gives startY 742.
		startY = document.getPageSize().getHeight() - HObjTop;
		endX = HObjRight;
		endY = document.getPageSize().getHeight() - HObjBottom;

		PdfApiBuilder builder = new PdfApiBuilder()
		.setWriter(writer)
		.setStartX(startX).setStartY(startY)
		.setEndX(endX).setEndY(endY)
		.setAttr(_Attribute)
		.setPhase(_Phase)
		.setBandRatio_x(_BandRatio_x);
		PdfApi2ERectangle	pdfApi2ERectangle = null;

		// With Global.isSSRD a new PdfApi2ERectangle is created for each call; otherwise the one
		// returned by getInstance is used.
		if(Global.isSSRD) {
			pdfApi2ERectangle = new PdfApi2ERectangle();
		}
		else	{
			pdfApi2ERectangle = PdfApi2ERectangle.getInstance();
		}
		pdfApi2ERectangle.buildAndDraw(builder);
	}

	@Override
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet,byte _GaroSero){
		// Unlike the PDF path, this builder receives neither _Phase nor _BandRatio_x; the shape
		// kind is passed only as the value 9.
		PptApiBuilder builder = new PptApiBuilder()
		.setReportInfo(reportInfo)
		.setPoiPptLib(poiPptLib)
		.setSheet(sheet)
		.setStartX(pptApiGlobal.GetPptX(_ObjRect.left)).setStartY(pptApiGlobal.GetPptY(_ObjRect.top))
		.setEndX(pptApiGlobal.GetPptX(_ObjRect.right)).setEndY(pptApiGlobal.GetPptY(_ObjRect.bottom))
		.setAttr(_Attribute)
		.setShapeType((byte) 9);
		PptApiFigure	pptApiFigure = null;

		// Same isSSRD choice between a new object and getInstance as in the PDF export.
		if(Global.isSSRD) {
			pptApiFigure = new PptApiFigure();
		}
		else	{
			pptApiFigure = PptApiFigure.getInstance();
		}
		pptApiFigure.buildAndDraw(builder);
	}
}
