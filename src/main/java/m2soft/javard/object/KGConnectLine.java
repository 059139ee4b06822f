/*
 * Models a report line made of connected vertices, with its bounding rectangle in _ObjRect and its
 * pen, brush and arrow settings in _Attribute. Drawing always brackets the line calls between
 * _SelectAttribute and _DeleteAttribute. Editing works on a copy made by _DuplicateObject, whose
 * _Parent points back to the original. _SetOperation picks a handle and sets _MyOpState and
 * _cMarkPosition, _MoveMouse applies mouse deltas to the copy, and _EndOperation copies the copy's
 * geometry back and recomputes the bounds. While _IsCreating is nonzero, the last vertex follows
 * the mouse and is dropped when creation ends. The rest saves and restores the line in the binary,
 * MRRML and MML formats and exports it to PDF and PPT.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.gui.LOGBRUSH;
import m2soft.javard.gui.RdGraphics;
import m2soft.javard.model.KAttrBrush;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KAttribute;
import m2soft.javard.model.KGConnectLineMember;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.pdf.api.PdfApiBuilder;
import m2soft.javard.pdf.api.PdfApiLine;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.ppt.api.PptApiPolygon;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

public class KGConnectLine extends KObject {
	/**
	 * Pen, brush and arrow settings; the constructor's values are the defaults that _SaveYou and
	 * saveMrrml leave out, so a reader must assume them when a token is absent.
	 */
	public KAttribute _Attribute = new KAttribute();
	/**
	 * Set on the copy made by _DuplicateObject to the original; _MoveMouse resizes from the
	 * parent's rectangle and vertices as a fixed baseline, and _SetOperation swaps the parent's
	 * edges together with its own.
	 */
	public KGConnectLine _Parent;	//Source Object
	/**
	 * Only the first _NumberVertex entries are used; after creation ends, the array length equals
	 * the count.
	 */
	public POINT[] _Vertices;
	/**
	 * 1 to 4 are rectangle corners (left-top, left-bottom, right-bottom, right-top, as numbered in
	 * _SetOperation), 5+i is vertex i, -1 after a cancel.
	 */
	public int _cMarkPosition;
	public int _NumberVertex;
	/**
	 * Nonzero makes _OutDraw draw the bounding rectangle and changes hit-testing in _SetOperation;
	 * the value 1 accepts any corner handle.
	 */
	public byte _IsOutRect;
	/**
	 * While nonzero, the last vertex is a rubber-band point: _Draw skips its segment, _MoveMouse
	 * moves only it, and _EndOperation drops it.
	 */
	byte _IsCreating;  //Creating : OP_LINE Operation 중인 경우

	@Override
	public KGConnectLine clone() throws CloneNotSupportedException
	{
		// The superclass copy is followed by deep copies of the attribute, the parent and the used
		// vertices.
		KGConnectLine clone = (KGConnectLine) super.clone();

		clone._Attribute = _Attribute.clone();
		// The parent is cloned, not shared, so the clone gets its own baseline object.
		if( _Parent != null )
			clone._Parent =  _Parent.clone();

		if( _Vertices != null )
		{
			// Only _NumberVertex points are copied, so the clone's array length equals the count
			// even if the source array is longer.
			clone._Vertices = new POINT[_NumberVertex];
			for( int i = 0; i<_NumberVertex; i++)
			{
				clone._Vertices[i] = new POINT(_Vertices[i]);
			}
		}
		return clone;
	}
	
	
	/**
	 * Both starting vertices sit at (AX1,AY1), and the rectangle starts as that single point. AX2
	 * and AY2 reach only the superclass here. The second vertex is the rubber-band end while
	 * _IsCreating is 1.
	 */
	public KGConnectLine(byte Name, int AX1, int AY1, int AX2, int AY2, ReportGenerator reportGenerator)
	{
		super(Name, AX1, AY1, AX2, AY2, reportGenerator);
		_IsCreating = 1;
		_IsOutRect = 0;
		_ObjRect.right = _ObjRect.left = AX1;
		_ObjRect.bottom = _ObjRect.top = AY1;
		_Attribute.pen_style = 0;
		_Attribute.pen_width = 2;
		_Attribute.pen_color = 0;
		_Attribute.arrow_position = 0;
		_Attribute.arrow_style = 0;
		_Attribute.brush_style = 2;
		_Attribute.brush_hatch = 7;
		_Attribute.brush_color = DEF_BRUSH_COLOR;

		_Vertices = new POINT[2];
		for(int i = 0; i < 2; i++) {
			_Vertices[i] = new POINT();
		}
		_Vertices[0].x = AX1;
		_Vertices[0].y = AY1;
		_Vertices[1].x = AX1;
		_Vertices[1].y = AY1;
		_NumberVertex = 2;
	}


	public void _SelectAttribute()
	{
		// -1 is normalised to 0 here, as _RestoreYou also does.
		if( _Attribute.pen_style == -1 ) _Attribute.pen_style = 0;
        // Pen styles 5 and 8, or a zero width, select stock object 8 instead of creating a pen;
        // _DeleteAttribute tests the same condition before deleting.
        if( _Attribute.pen_style == 5 || _Attribute.pen_style == 8 || _Attribute.pen_width == 0 )
		{
			_Attribute.hPen = AKGlobal.kdc._SelectObject(AKGlobal.kdc._GetStockObject(8));
		}
		else
		{
			int width = _Attribute.pen_width;
			// The division is done in integers before widening to float, so width 3 gives 1.0 and
			// width 1 gives 0.0.
			float pptwidth = _Attribute.pen_width / 2;
			// Style 9 is rewritten to 0 in the stored attribute itself, so it also changes what
			// later saves write.
			if( _Attribute.pen_style == 9)
				_Attribute.pen_style = 0;

			if (width>1)
			{
				// Widths 2 to 6 are scaled to width*14-7, so 2 becomes 21. Writing format 2 then
				// uses 21/3 = 7, and screen output uses 21-21/5 = 17. In every pen created here,
				// style 7 is drawn as style 0.
				if (width < 7) //PRINT시는 얼추 5pt/72dpi, MONITOR시는 얼추 5pt/90dpi=1.25*4
				{
					width = width*14-7;  
					if ( reportInfo.exportInfo.writingFormat == 3)
					{
						_Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, pptwidth, _Attribute.pen_color));
					}
					else if ( reportInfo.exportInfo.writingFormat == 2)
					{
						_Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, width/3, _Attribute.pen_color));
					}
					else
					{
						// When printing in black and white with prnColorFlag 0, the pen colour is
						// forced to black. Otherwise the stored colour is used.
						_Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, 
								(AKGlobal.kdc.F_Print && (width != 1) ? width/3 : width-(width/5)), 
								(AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite && (reportInfo.printInfo.prnColorFlag == 0) ? Global.RGB(0, 0, 0) : _Attribute.pen_color)));
					}
				}
				else
				{
					// Widths of 7 and above use the same scaling but halve it, so width 7 gives 91
					// and then 45 for writing format 2 or for printing.
					width = width*14-7; 
					if ( reportInfo.exportInfo.writingFormat == 3)
					{
						_Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, pptwidth, _Attribute.pen_color));
					}
					else if ( reportInfo.exportInfo.writingFormat == 2)
					{
						_Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, width/2, _Attribute.pen_color));
					}
					else
					{
						_Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, 
								(AKGlobal.kdc.F_Print && (width != 1) ? width/2 : width), 
								(AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite && (reportInfo.printInfo.prnColorFlag == 0) ? Global.RGB(0, 0, 0) : _Attribute.pen_color)));
					}
				}
			}
			else 
			{
				// Width 1 or less is used unscaled; with width 1 the print test (width != 1)
				// fails, so the raw width is used.
				if ( reportInfo.exportInfo.writingFormat == 3)
				{
					_Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, pptwidth, _Attribute.pen_color));
				}
				else if ( reportInfo.exportInfo.writingFormat == 2)
				{
					_Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, width, _Attribute.pen_color));
				}
				else
				{
					_Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style, 
							(AKGlobal.kdc.F_Print && (width != 1) ? width/2 : width), 
							(AKGlobal.kdc.F_Print && reportInfo.printInfo.isBlackWhite && (reportInfo.printInfo.prnColorFlag == 0) ? Global.RGB(0, 0, 0) : _Attribute.pen_color)));
				}
			}
		}

		LOGBRUSH lb = new LOGBRUSH();
		boolean bPattern = false;
		// -1 is normalised to the default style 2, as _RestoreYou also does.
		if( _Attribute.brush_style == -1 ) _Attribute.brush_style = 2;

		// Hatch 7 means no hatch: with brush style 2 the brush is solid, otherwise hollow. The
		// following else binds to the outer hatch test.
		if( _Attribute.brush_hatch == 7 )
			if( _Attribute.brush_style == 2 )
				lb.lbStyle = 0; // BS_SOLID
			else
				lb.lbStyle = 1; // BS_HOLLOW
		
		else if( _Attribute.brush_hatch >= 100 )
		{
			lb.lbStyle = 0; // BS_SOLID;
			bPattern = true;
		}
		else if( _Attribute.brush_style == 0 )
            lb.lbStyle = 0;
		else
            lb.lbStyle = 2;

		lb.lbColor = _Attribute.brush_color;
		lb.lbHatch = _Attribute.brush_hatch;

		// Cleared so that _DeleteAttribute restores the text colour only when the pattern branch
		// saved one.
		rgbPenColor = 0;
		if ( bPattern == true )
		{
			if( _Attribute.brush_hatch == 100 )         	// dots
            	_Attribute.hBrush = dc._SelectObject(AKGlobal.getBitmapGraphics(0, _Attribute), false);
			else if( _Attribute.brush_hatch == 101 )     	// _xxx_
            	_Attribute.hBrush = dc._SelectObject(AKGlobal.getBitmapGraphics(1, _Attribute), false);
			else if( _Attribute.brush_hatch == 102 )     	// ---
            	_Attribute.hBrush = dc._SelectObject(AKGlobal.getBitmapGraphics(2, _Attribute), false);
			else                                       	// |||
            	_Attribute.hBrush = dc._SelectObject(AKGlobal.getBitmapGraphics(3, _Attribute), false);
			// A pattern bitmap takes its background from the brush colour and its foreground from
			// the pen colour. The previous colours are kept in rgbColor and rgbPenColor for
			// _DeleteAttribute.
			rgbColor = dc._SetBkColor(_Attribute.brush_color); //Background color
            rgbPenColor = dc._SetTextColor(_Attribute.pen_color); //Color
		}
		else
		{
			_Attribute.hBrush = dc._SelectObject(dc._CreateBrushIndirect(lb));
			// For a hatched brush with brush style 2, the background is painted in the brush
			// colour; otherwise rgbColor is set to 0 so nothing is restored.
			if( lb.lbStyle == 2 )
				if( _Attribute.brush_style == 2 )
					rgbColor = dc._SetBkColor(_Attribute.brush_color); //Background color
				else
					rgbColor = 0;		//color 검정색: text color
		}
	}

	/**
	 * Reverses _SelectAttribute and must follow it on the same dc. The pen is deleted only when
	 * one was created. Pattern brushes are only deselected, while created brushes are deleted.
	 * Saved colours are restored only when positive.
	 */
	public void _DeleteAttribute()
	{
		RdGraphics htmp = dc._SelectObject(_Attribute.hPen, true);
        if( _Attribute.pen_style != 5 && _Attribute.pen_style != 8 && _Attribute.pen_width != 0 ) 
			dc._DeleteObject(htmp);

        if( _Attribute.brush_hatch >= 100 )
		{
			dc._SelectObject(_Attribute.hBrush, false);
			if( rgbColor > 0 ) dc._SetBkColor(rgbColor);
            if( rgbPenColor > 0 )
			{
				dc._SetTextColor(  rgbPenColor );
                rgbPenColor = 0;
			}
		}
		else
		{
			dc._DeleteObject(dc._SelectObject(_Attribute.hBrush, false));
			if( rgbColor > 0 ) dc._SetBkColor(rgbColor);
		}
	}

	@Override
	protected void _Draw(RECT updated)
	{
		// Every draw brackets its line calls between _SelectAttribute and _DeleteAttribute.
		_SelectAttribute();
		
        dc._MoveToEx( _Vertices[0].x, _Vertices[0].y , null);
		for(int i = 1; i<_NumberVertex; i++)
		{
			// While creating, the segment into the last (rubber-band) vertex is skipped: with
			// three vertices, only v0→v1 is drawn.
			if( 0 == _IsCreating || i != (_NumberVertex - 1) )
			{
				dc._LineTo(_Vertices[i].x, _Vertices[i].y);
				// In writing format 4, each segment is issued as its own move-and-line pair,
				// instead of one continuous path.
				if ( reportInfo.exportInfo.writingFormat == 4  )
					dc._MoveToEx( _Vertices[i].x, _Vertices[i].y, null);
			}
		}
		// Position 1 puts an arrow at the start, pointing from v1 to v0; 2 puts one at the end
		// using the last two vertices; 3 does both. Each case needs at least two vertices.
		KAttrPen attr = new KAttrPen();

		attr.pen_style = _Attribute.pen_style;
		attr.pen_width = _Attribute.pen_width;
		attr.pen_color = _Attribute.pen_color;
		attr.arrow_position = _Attribute.arrow_position;
		attr.arrow_style = _Attribute.arrow_style;
		//Arrow 그리기
		if ( _Attribute.arrow_position != 0)
		{
			if ( _Attribute.arrow_position == 1)
				DrawArrow(_Vertices[1].x, _Vertices[1].y, _Vertices[0].x, _Vertices[0].y, attr);
			else if ( _Attribute.arrow_position == 2)
				DrawArrow(_Vertices[_NumberVertex-2].x, _Vertices[_NumberVertex-2].y, _Vertices[_NumberVertex-1].x, _Vertices[_NumberVertex-1].y, attr);
			else if ( _Attribute.arrow_position == 3)
			{
				DrawArrow(_Vertices[1].x, _Vertices[1].y, _Vertices[0].x, _Vertices[0].y, attr);
				DrawArrow(_Vertices[_NumberVertex-2].x, _Vertices[_NumberVertex-2].y, _Vertices[_NumberVertex-1].x, _Vertices[_NumberVertex-1].y, attr);
			}
		}

		_DeleteAttribute();
		return;
	}

	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception
	{
		String szRGB;
		// The tag is opened without closing so that only non-default attributes are added; the
		// defaults match the constructor.
		writer.writeStartTag("GCONNECTLINE", false);
		if (_Attribute.pen_style != 0) {
			writer.writeAttribute("PenStyle", _Attribute.pen_style);
		}
		
		if (_Attribute.pen_width != 2) {
			writer.writeAttribute("PenWidth", _Attribute.pen_width);
		}
		
		if (_Attribute.pen_color != 0) {
			szRGB = Global._FormatRGB(_Attribute.pen_color);
			writer.writeAttribute("PenColor", szRGB);
		}

		if (_Attribute.arrow_style != 0) {
			writer.writeAttribute("ArrowStyle", _Attribute.arrow_style);
		}

		if (_Attribute.arrow_position != 0) {
			writer.writeAttribute("ArrowPosition", _Attribute.arrow_position);
		}

		if (_Attribute.brush_style != 2) {
			writer.writeAttribute("BrushStyle", _Attribute.brush_style);
		}

		if (_Attribute.brush_hatch != 7) {
			writer.writeAttribute("BrushHatch", _Attribute.brush_hatch);
		}
	
		if (_Attribute.brush_color != DEF_BRUSH_COLOR) {
			szRGB = Global._FormatRGB(_Attribute.brush_color);
			writer.writeAttribute("BrushColor", szRGB);
		}
		// Closes the open tag before the base object content and the nested vertex list.
		writer.write(">");
		super.saveMrrml(writer);		
		writer.writeStartTag("VERTICES", false);
		// Count is written first, followed by one self-closing item per used vertex, in order.
		writer.writeAttribute("Count", _NumberVertex);
		writer.write(">");
		for (int i = 0; i < _NumberVertex; i++) {
			writer.writeStartTag("VERTICES_ITEM", false);
			writer.writeAttribute("x", _Vertices[i].x);
			writer.writeAttribute("y", _Vertices[i].y);
			writer.write("/>");
		}
		writer.writeEndTag("VERTICES");	
		writer.writeEndTag("GCONNECTLINE");
	}

	@Override
	public void _OutDraw()
	{
		// During creation, only the last segment is outlined; the rest is assumed to be drawn
		// already.
		if (0 != _IsCreating)	//OutDraw시 Create중 &&  CONNECTLINE 일 경우
		{
			_OutDrawOne();
			return;
		}
		else if ( _Duplicate != null )
		{
			// When an editing copy exists, the copy's outline is drawn instead of the original's.
			_Duplicate._OutDraw();
		}
		else
		{
			if (0 != _IsOutRect) dc._Rectangle(_ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.bottom );
			
			if(_Vertices == null) return;
			// While a vertex handle is dragged, only the segments touching that vertex are drawn.
			// Mark 5 (vertex 0) draws v0→v1. Mark 7 (vertex 2) gives num 1, so it draws v1→v2→v3
			// when v3 exists.
			if(_MyOpState == 6 && _cMarkPosition >= 5)
			{
				if(_cMarkPosition == 5)
				{
					dc._MoveToEx(_Vertices[0].x, _Vertices[0].y, null);
					dc._LineTo(_Vertices[1].x, _Vertices[1].y);
				}
				else
				{
					int num = _cMarkPosition - 6;
					dc._MoveToEx(_Vertices[num].x, _Vertices[num].y, null);
					dc._LineTo(_Vertices[num + 1].x, _Vertices[num + 1].y);
					if(num+2 < _NumberVertex)
						dc._LineTo(_Vertices[num+2].x, _Vertices[num+2].y);
				}
				return;
			}

			// With no handle drag in progress, the whole polyline is outlined with the current
			// pen.
			dc._MoveToEx(_Vertices[0].x, _Vertices[0].y, null);
			for(int i = 1; i<_NumberVertex; i++)
			{
				dc._LineTo(_Vertices[i].x, _Vertices[i].y);
			}
		}

		return;
	}
	
	@Override
	public void _DuplicateObject(byte Flag)
	{
		// A line still being created gets no copy, so _Duplicate keeps its previous value.
		if (0 != _IsCreating)	// _DuplicateOne & Create중 &&  CONNECTLINE 일 경우
		{
			return;
		}
		else
		{
			// The constructor places vertices only from AX1/AY1; _PutMember then replaces the
			// rectangle, the vertices and the creating flag. The copy's _Attribute keeps the
			// constructor defaults.
			_Duplicate = new KGConnectLine((byte) 13, _ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.bottom, reportGenerator);

			KGConnectLineMember tmpmem = new KGConnectLineMember();
			_GetMember(tmpmem);
			_Duplicate._PutMember(tmpmem);

			((KGConnectLine)_Duplicate)._IsOutRect = _IsOutRect;
			((KGConnectLine)_Duplicate)._Parent = this;
			
			// Flag 1 sets _MarkFlag on both objects; _SetOperation picks no handle unless
			// _MarkFlag is 1.
			if(Flag == 1) 
			{
				_MarkFlag = Flag;
				_Duplicate._MarkFlag = Flag;
			}
		}
		return;
	}

	@Override
	public void _GetMember(Object obj)
	{
		KGConnectLineMember robj = (KGConnectLineMember)obj;
		//사용중이지 않은 곳은 뺀다.
		robj.ObjRect = new RECT(_ObjRect);
		robj.Vertices = _Vertices;
		robj.NumberVertex = _NumberVertex;
		robj.IsCreating = _IsCreating;
	}

	@Override
	public void _PutMember(Object obj)
	{
		KGConnectLineMember robj = (KGConnectLineMember)obj;
		//사용중이지 않은 곳은 뺀다.
		_ObjRect = new RECT(robj.ObjRect);
		// A new array is made when none exists or the count changes; otherwise the existing POINT
		// objects are overwritten in place, so anyone holding them sees the new values.
		if (_Vertices==null)
		{
			// The source must hold at least NumberVertex points.
			_Vertices = new POINT[robj.NumberVertex];
			for(int i = 0; i<_Vertices.length; i++) {
				_Vertices[i] = new POINT();
			}
			for(int i = 0; i<robj.NumberVertex; i++)
			{
				_Vertices[i].x = robj.Vertices[i].x;
				_Vertices[i].y = robj.Vertices[i].y;
			}
		}
		else if( _NumberVertex != robj.NumberVertex)
		{
			_Vertices = null;
			_Vertices = new POINT[robj.NumberVertex];
			for(int i = 0; i<_Vertices.length; i++) {
				_Vertices[i] = new POINT();
			}
			for(int i = 0; i<robj.NumberVertex; i++)
			{
				_Vertices[i].x = robj.Vertices[i].x;
				_Vertices[i].y = robj.Vertices[i].y;
			}
		}
		else
		{
			for(int i = 0; i<robj.NumberVertex; i++)
			{
				_Vertices[i].x = robj.Vertices[i].x;
				_Vertices[i].y = robj.Vertices[i].y;
			}
		}
		_NumberVertex = robj.NumberVertex;
		_IsCreating = robj.IsCreating;
	}

	@Override
	public boolean _AttrChange(int Op) //Attribute 변경에 따른 Object의 Attribute 변경메세지 전송
	{
		// Each Op copies one property from the global attribute and reports true only if the value
		// actually changed. Op 5 copies brush style and hatch together.
		int IsChange = 0; //Change flag
		KAttribute attr = AKGlobal._GetAttribute();
		
		switch(Op) 
		{
	        case 1: //펜 스타일(pen_style)
	                if(_Attribute.pen_style!=  attr.pen_style)	{_Attribute.pen_style = attr.pen_style; IsChange = 1; }
	                break;
	        case 2: //펜 두께(pen_width )
	                if(_Attribute.pen_width!= attr.pen_width) 	{_Attribute.pen_width = attr.pen_width; IsChange = 1; }
	                break;
	        case 3: //펜 색상(pen_color)
	                if(_Attribute.pen_color != attr.pen_color) 	{_Attribute.pen_color = attr.pen_color; IsChange = 1; }
	                break;
	        case 4: // 브러쉬 스타일(brush_style)
	                if(_Attribute.brush_style != attr.brush_style)	{_Attribute.brush_style = attr.brush_style; IsChange = 1; }
	                break;
	        case 5: // 브러쉬 무늬(brush_hatch)(+brush_style)
	                if(_Attribute.brush_style != attr.brush_style ||_Attribute.brush_hatch != attr.brush_hatch) 
					{ _Attribute.brush_style = attr.brush_style; _Attribute.brush_hatch = attr.brush_hatch; IsChange = 1; }
	                break;
	        case 6: // 브러쉬 색상(brush_color)
	                if(_Attribute.brush_color != attr.brush_color) 	{_Attribute.brush_color = attr.brush_color; IsChange = 1; }
	                break;
	        case 7: // 화살표 스타일
	                if (_Attribute.arrow_style != attr.arrow_style) 	{_Attribute.arrow_style = attr.arrow_style; IsChange = 1; }
	                break;
	        	case 8: //화살표 위치
	                if (_Attribute.arrow_position != attr.arrow_position) 	{_Attribute.arrow_position = attr.arrow_position; IsChange = 1; }
					break;
	        default: 
	                // Any other Op replaces the whole attribute with the global one and reports no
	                // change.
	                _Attribute = attr;
	                return false;
		}
				
		return (0 != IsChange);
	}

	@Override
	public void _MovePosition(POINT Distance)
	{
		super._MovePosition(Distance);
		// After the superclass step, each used vertex is shifted by the same distance.
		for(int i = 0; i<_NumberVertex; i++)
		{
			_Vertices[i].x += Distance.x;
			_Vertices[i].y += Distance.y;
		}
	}

	@Override
	public void _SetPosition(RECT rect)
	{
		RECT Rect = new RECT(rect);
		POINT pt = new POINT();
		
	    // pt is the offset of the new top-left from the current one; Rect is shifted back by pt,
	    // so scaling happens about the current top-left and the offset is applied afterwards.
	    pt.x = Rect.left - _ObjRect.left;
        pt.y = Rect.top - _ObjRect.top;

        Rect.left -= pt.x;
        Rect.right -= pt.x;
        Rect.top -= pt.y;
        Rect.bottom -= pt.y;
        
		// Vertices are scaled from the old width and height to the new ones, using long to keep
		// the product from overflowing int. Example: old rect (0,0,100,50), new (10,20,210,70). pt
		// is (10,20) and Rect becomes (0,0,200,50). Vertex (50,25) scales to (100,25) and then
		// moves to (110,45).
		for (int i = 0; i<_NumberVertex; i++)
        {
            // Rect.left equals the old left here, so this tests for an old width of zero; in that
            // case every x collapses onto the left edge.
            if (_ObjRect.right == Rect.left)
                _Vertices[i].x = Rect.left;
            else
                _Vertices[i].x = (int)((_Vertices[i].x - Rect.left) * ((long)Rect.right - Rect.left)/(_ObjRect.right - Rect.left) + Rect.left);

            if (_ObjRect.bottom == Rect.top)
                _Vertices[i].y = Rect.top;
            else
                _Vertices[i].y = (int)((_Vertices[i].y - Rect.top) * ((long)Rect.bottom - Rect.top)/(_ObjRect.bottom - Rect.top) + Rect.top);
        }
		// Must precede the superclass move so that pt is applied to the rescaled rectangle.
		_ObjRect = new RECT(Rect);
        super._MovePosition(pt);
        for (int i = 0; i<_NumberVertex; i++)
        {
            _Vertices[i].x = _Vertices[i].x + pt.x;
            _Vertices[i].y = _Vertices[i].y + pt.y;
        }
	}

	@Override
	public boolean _IsIn(TMessage Msg)
	{
		int mx, my;
		mx = Msg.LPLo; 		 	my = Msg.LPHi;
		
		// A quick reject against the bounding rectangle grown by 48 units on each side; each
		// segment is then tested on its own.
		if (!(mx < _ObjRect.left -48 || mx > _ObjRect.right +48 || my < _ObjRect.top -48 || my > _ObjRect.bottom +48)) 
		{
			for(int i = 0; i<_NumberVertex-1; i++)
			{
				int tx1 = Global.intMIN(_Vertices[i].x, _Vertices[i+1].x);
				int tx2 = Global.intMAX(_Vertices[i].x, _Vertices[i+1].x);
				int ty1 = Global.intMIN(_Vertices[i].y, _Vertices[i+1].y);
				int ty2 = Global.intMAX(_Vertices[i].y, _Vertices[i+1].y);
				// The per-segment box keeps the infinite-line distance test below near the segment
				// itself.
				if (!(mx < tx1 - 48|| mx > tx2 + 48 || my < ty1 - 48|| my > ty2 + 48 ))
				{
					// A horizontal or vertical segment is a hit anywhere inside its grown box,
					// which also avoids the divide by zero in the slope.
					if(tx1 == tx2 || ty1 == ty2) return true;	

					tx1 = _Vertices[i].x; ty1 = _Vertices[i].y;
					tx2= _Vertices[i+1].x; ty2 =_Vertices[i+1].y;
					// The line is written as y = a*x + b. Example: segment (0,0)-(100,100) gives
					// a=1, b=0. For point (50,10) the distance is |50-10|/√2 ≈ 28, which counts as
					// a hit.
					double a = (double)(ty2-ty1)/(tx2-tx1); //slope
					double b  = ty1 - (a*tx1);
					// distance from the mouse point to the segment's line
					double distance = Math.abs((a) * mx - my + b)/Math.sqrt(a*a + 1);
					if (((int)distance <= 48)) 
					{
                        return true;
                    }  
				}
			}
		}
		return false;
	}


	@Override
	public int _SetOperation(TMessage Msg) //MenuType 반환: in valid, resize, move... (Mouse Down event receiver)
	{
		// When an editing copy exists, handle picking is done on the copy.
		if( _Duplicate != null) { 
			int result = _Duplicate._SetOperation(Msg);
			return result;
		}
		POINT p1, p2;

		// The rectangle is normalised so that left ≤ right and top ≤ bottom before the corner
		// tests; the corner swaps below undo this deliberately.
		if( _ObjRect.left > _ObjRect.right) {
			int tmp = _ObjRect.left;
			_ObjRect.left = _ObjRect.right;
			_ObjRect.right = tmp;
		}
		if( _ObjRect.top > _ObjRect.bottom) {
			int tmp = _ObjRect.top;
			_ObjRect.top = _ObjRect.bottom;
			_ObjRect.bottom = tmp;
		}
		int mx, my;
		mx = Msg.LPLo;		my = Msg.LPHi;		//마우스 X,Y좌표 

		// Returns 0 (nothing picked) outside the grown rectangle, or when the object is not
		// marked.
		if(mx < _ObjRect.left -48|| mx > _ObjRect.right +48 || my < _ObjRect.top -48|| my > _ObjRect.bottom +48) 
			return 0;

		if(_MarkFlag != 1) 
			return 0;

		p1 = new POINT();
		p2 = new POINT();
		_GetStartVertex(p1);
		_GetEndVertex(p2);
		// With _IsOutRect set, vertices are tried before corners. A corner is accepted only when
		// _IsOutRect is 1 or the start or end vertex sits on it. Every hit returns 6 (resize).
		if(0 != _IsOutRect) 
		{
			for(int i = 0; i<_NumberVertex; i++)
			{
				if(mx >= _Vertices[i].x-48&& mx <= _Vertices[i].x +48&& my >= _Vertices[i].y-48&& my <= _Vertices[i].y+48)
				{
					// The message position is snapped to the grabbed vertex.
					Msg.LPLo = _Vertices[i].x; Msg.LPHi = _Vertices[i].y;
					_cMarkPosition = 5+i;
                    _MyOpState = 6;
					return 6;
				}
			}
			// A corner hit swaps edges so that the grabbed corner becomes right/bottom; _MoveMouse
			// case 6 moves right/bottom, so the opposite corner stays fixed. _Parent's rectangle
			// is swapped the same way to keep the scaling baseline consistent. This dereferences
			// _Parent, so it must be set, as _DuplicateObject does on its copy.
			if(mx >= _ObjRect.left -48&& mx <= _ObjRect.left +48&& my >= _ObjRect.top -48&& my <= _ObjRect.top +48) 
			{
				if((1 == _IsOutRect) || (p1.x == _ObjRect.left && p1.y == _ObjRect.top) || (p2.x == _ObjRect.left && p2.y == _ObjRect.top))
				{
					_cMarkPosition = 1;
					Msg.LPLo = _ObjRect.left; Msg.LPHi = _ObjRect.top;
					int tmp = _ObjRect.left;
					_ObjRect.left = _ObjRect.right;
					_ObjRect.right = tmp; 
					tmp = _ObjRect.top;
					_ObjRect.top = _ObjRect.bottom;
					_ObjRect.bottom = tmp;

					tmp = _Parent._ObjRect.left;
					_Parent._ObjRect.left = _Parent._ObjRect.right;
					_Parent._ObjRect.right = tmp;
					tmp = _Parent._ObjRect.top;
					_Parent._ObjRect.top = _Parent._ObjRect.bottom;
					_Parent._ObjRect.bottom = tmp; 

                    _MyOpState = 6;
					return 6;
				}
				return 0;
			}
			else if(mx >= _ObjRect.left -48&& mx <= _ObjRect.left +48&& my >= _ObjRect.bottom -48&& my <= _ObjRect.bottom +48) 
			{
				if((1 == _IsOutRect) || (p1.x == _ObjRect.left && p1.y == _ObjRect.bottom) || (p2.x == _ObjRect.left && p2.y == _ObjRect.bottom)) 
				{
					_cMarkPosition = 2;
					Msg.LPLo = _ObjRect.left; Msg.LPHi = _ObjRect.bottom;
					int tmp = _ObjRect.left;
					_ObjRect.left = _ObjRect.right;
					_ObjRect.right = tmp;
					tmp = _Parent._ObjRect.left;
					_Parent._ObjRect.left = _Parent._ObjRect.right;
					_Parent._ObjRect.right = tmp;

                    _MyOpState = 6;
					return 6;
				}
				return 0;
			}
			else if(mx >= _ObjRect.right -48&& mx <= _ObjRect.right +48&& my >= _ObjRect.bottom -48&& my <= _ObjRect.bottom +48) 
			{
				if((1== _IsOutRect) || (p1.x == _ObjRect.right && p1.y == _ObjRect.bottom) || (p2.x == _ObjRect.right && p2.y == _ObjRect.bottom)) 
				{
					_cMarkPosition = 3;
					Msg.LPLo = _ObjRect.right; Msg.LPHi = _ObjRect.bottom;
                    _MyOpState = 6;
					return 6;
				}
				return 0;
			}
			else if(mx >= _ObjRect.right -48&& mx <= _ObjRect.right +48&& my >= _ObjRect.top -48&& my <= _ObjRect.top +48) 
			{
				if((1 == _IsOutRect) || (p1.x == _ObjRect.right && p1.y == _ObjRect.top) || (p2.x == _ObjRect.right && p2.y == _ObjRect.top)) 
				{
					_cMarkPosition = 4;
					Msg.LPLo = _ObjRect.right; Msg.LPHi = _ObjRect.top;
					int tmp = _ObjRect.top;
					_ObjRect.top = _ObjRect.bottom;
					_ObjRect.bottom = tmp;
					tmp = _Parent._ObjRect.top;
					_Parent._ObjRect.top = _Parent._ObjRect.bottom;
					_Parent._ObjRect.bottom = tmp;
                    _MyOpState = 6;
					return 6;
				}
				return 0;
			}
		}
		else
		{
			// With _IsOutRect 0, corners 1 and 4 need the start or end vertex on them. For corners
			// 2 and 3, the empty-statement test is false, so they are accepted as soon as the
			// mouse is near them. Message coordinates are not snapped in this branch.
			if(mx >= _ObjRect.left -48&& mx <= _ObjRect.left +48&& my >= _ObjRect.top -48&& my <= _ObjRect.top +48) 
			{
				if((1 == _IsOutRect) || (p1.x == _ObjRect.left && p1.y == _ObjRect.top) || (p2.x == _ObjRect.left && p2.y == _ObjRect.top))
				{
					_cMarkPosition = 1;
					int tmp = _ObjRect.left;
					_ObjRect.left = _ObjRect.right;
					_ObjRect.right = tmp; 
					tmp = _ObjRect.top;
					_ObjRect.top = _ObjRect.bottom;
					_ObjRect.bottom = tmp;

					tmp = _Parent._ObjRect.left;
					_Parent._ObjRect.left = _Parent._ObjRect.right;
					_Parent._ObjRect.right = tmp;
					tmp = _Parent._ObjRect.top;
					_Parent._ObjRect.top = _Parent._ObjRect.bottom;
					_Parent._ObjRect.bottom = tmp; 

                    _MyOpState = 6;
					return 6;
				}
			}
			else if(mx >= _ObjRect.left -48&& mx <= _ObjRect.left +48&& my >= _ObjRect.bottom -48&& my <= _ObjRect.bottom +48) 
			{
				if((0 != _IsOutRect) && (p1.x != _ObjRect.left || p1.y != _ObjRect.bottom) && (p2.x != _ObjRect.left || p2.y != _ObjRect.bottom)) 
					;
				else
				{
					_cMarkPosition = 2;
					int tmp = _ObjRect.left;
					_ObjRect.left = _ObjRect.right;
					_ObjRect.right = tmp; 
					tmp = _Parent._ObjRect.left;
					_Parent._ObjRect.left = _Parent._ObjRect.right;
					_Parent._ObjRect.right = tmp;

                    _MyOpState = 6;
					return 6;
				}
			}
			else if(mx >= _ObjRect.right -48&& mx <= _ObjRect.right +48&& my >= _ObjRect.bottom -48&& my <= _ObjRect.bottom +48) 
			{
				if((0 != _IsOutRect) && (p1.x != _ObjRect.right || p1.y != _ObjRect.bottom) && (p2.x != _ObjRect.right || p2.y != _ObjRect.bottom)) 
					;
				else
				{
					_cMarkPosition = 3;
                    _MyOpState = 6;
					return 6;
				}
			}
			else if(mx >= _ObjRect.right -48&& mx <= _ObjRect.right +48&& my >= _ObjRect.top -48&& my <= _ObjRect.top +48) 
			{
				if((1 == _IsOutRect) || (p1.x == _ObjRect.right && p1.y == _ObjRect.top)  || (p2.x == _ObjRect.right && p2.y == _ObjRect.top)) 
				{
					_cMarkPosition = 4;
					int tmp = _ObjRect.top;
					_ObjRect.top = _ObjRect.bottom;
					_ObjRect.bottom = tmp;
					tmp = _Parent._ObjRect.top;
					_Parent._ObjRect.top = _Parent._ObjRect.bottom;
					_Parent._ObjRect.bottom = tmp;
                    _MyOpState = 6;
					return 6;
				}
			}
			else
			{
				// Vertices are tried only when the mouse is near no corner.
				for(int i = 0; i<_NumberVertex; i++)
				{
					if(mx >= _Vertices[i].x-48&& mx <= _Vertices[i].x +48&& my >= _Vertices[i].y-48&& my <= _Vertices[i].y +48)
					{
						_cMarkPosition = 5+i;
                        _MyOpState = 6;
						return 6;
					}
				}
			}
		}
		// A hit on the line body returns 2 (move) only when _IsOutRect is set; otherwise nothing
		// is picked.
		if( _IsIn(Msg) ) 
		{
			if(0 != _IsOutRect) 
            {
                _MyOpState = 2;
				return 2;
            }
		}
		return 0;
	}

	public void _ResizeObject(int dx, int dy)
	{
		//원본=crrent KGConnectLine, !!!_Duplicate : 원본 배열의 copied KGConnectLine
		int OX2, OY2;
		
		// The copy serves only as a snapshot of the old rectangle and vertices, and it is dropped
		// at the end.
		_DuplicateObject((byte)0);	//원본 객체복사
		_ObjRect.right += dx; _ObjRect.bottom += dy;
		OX2 = _Duplicate._ObjRect.right; OY2 = _Duplicate._ObjRect.bottom;
		
		//복사된 객체
		POINT[] otmpt = ((KGConnectLine)_Duplicate)._Vertices;

		// Each vertex is scaled about the fixed left/top from the old right/bottom to the new
		// ones. Example: left 0, old right 100, dx 50 gives new right 150, so x 40 becomes 60. A
		// zero old width or height collapses that axis onto left or top.
		for(int i=0; i<_NumberVertex; i++)
		{
			if(OX2 == _ObjRect.left) _Vertices[i].x = _ObjRect.left;
			else _Vertices[i].x = (int)((otmpt[i].x - _ObjRect.left) * ( (long)_ObjRect.right - _ObjRect.left) / (OX2 - _ObjRect.left) + _ObjRect.left);
			if(OY2 == _ObjRect.top) _Vertices[i].y = _ObjRect.top;
			else _Vertices[i].y = (int)((otmpt[i].y - _ObjRect.top) * ((long)_ObjRect.bottom - _ObjRect.top) / (OY2 - _ObjRect.top) + _ObjRect.top);
		}
		if(_Duplicate != null) _Duplicate = null;	//original object returning
	}

	@Override
	public void _MoveMouse(TMessage Msg)
	{
		int dx=0, dy=0, OX2=0, OY2=0, mx=0,my=0;
		// The message carries deltas since the last move, not absolute coordinates.
		dx = Msg.LPLo; 		 	dy = Msg.LPHi;

		// During creation, only the rubber-band vertex moves.
		if(0 != _IsCreating)
		{
			_Vertices[_NumberVertex-1].x += dx; 
			_Vertices[_NumberVertex-1].y += dy;
			return;
		}

		if( _Duplicate != null)
		{
			_Duplicate._MoveMouse(Msg);
			return;
		}

        // 2 moves both axes, 3 moves only horizontally, 4 moves only vertically, 6 resizes from a
        // handle, 7 and 8 stretch one axis.
        switch (_MyOpState)  //move
        {
            case 2:  //두개 좌표모두 이동
                _ObjRect.left += dx;
                _ObjRect.right += dx;
                _ObjRect.top += dy;
                _ObjRect.bottom += dy;
                for (int i = 0; i < _NumberVertex; i++)
                {
                    _Vertices[i].x += dx; 
                    _Vertices[i].y += dy;
                }
                break;
            case 3: //moving left or right
                _ObjRect.left += dx;
                _ObjRect.right += dx;
                for (int i = 0; i < _NumberVertex; i++) _Vertices[i].x += dx;
                break;
            case 4: //moving down or up
                _ObjRect.top += dy;
                _ObjRect.bottom += dy;
                for (int i = 0; i < _NumberVertex; i++)
                    _Vertices[i].y = _Vertices[i].y + dy;
                break;
            case 6:  //resize
                // A corner handle moves right/bottom; _SetOperation swapped edges so that these
                // are the grabbed corner. Vertices are rescaled from the parent's unchanged
                // vertices, using the parent's far edges as the old size.
                if (_cMarkPosition < 5)	//ENDPOINT인 경우 resize
                {
                    _ObjRect.right += dx; _ObjRect.bottom += dy;

                    OX2 = _Parent._ObjRect.right; OY2 = _Parent._ObjRect.bottom;
                    POINT[] otmpt = _Parent._Vertices;
                    for (int i = 0; i < _NumberVertex; i++)
                    {
                        if (OX2 == _ObjRect.left) _Vertices[i].x = _ObjRect.left;
                        else _Vertices[i].x = (int)((otmpt[i].x - _ObjRect.left) * ((long)_ObjRect.right - _ObjRect.left) / (OX2 - _ObjRect.left) + _ObjRect.left);
                        if (OY2 == _ObjRect.top) _Vertices[i].y = _ObjRect.top;
                        else _Vertices[i].y = (int)((otmpt[i].y - _ObjRect.top) * ((long)_ObjRect.bottom - _ObjRect.top) / (OY2 - _ObjRect.top) + _ObjRect.top);
                    }
                }
                else  //중간점 resize
                {
                    // With _IsOutRect set, the vertex moves freely and the rectangle is recomputed
                    // to fit.
                    if (0 != _IsOutRect)	//중간선 1개 선택인 경우
                    {
                        _Vertices[_cMarkPosition - 5].x += dx;
                        _Vertices[_cMarkPosition - 5].y += dy;
                        _DecideBoundary();
                        break;
                    }
                    // Otherwise the vertex is clamped to the rectangle inset by 48. Example: left
                    // 0, right 200, dragging to x 10 gives 48.
                    POINT mouseP = new POINT();
                    mouseP.x = _Vertices[_cMarkPosition - 5].x + dx; mouseP.y = _Vertices[_cMarkPosition - 5].y + dy;
                    mx = mouseP.x; my = mouseP.y;
                    
                    _Vertices[_cMarkPosition - 5].x = mx;
                    _Vertices[_cMarkPosition - 5].y = my;
                    if (mx < (_ObjRect.left + 48)) _Vertices[_cMarkPosition - 5].x = _ObjRect.left + 48;
                    if (mx > (_ObjRect.right - 48)) _Vertices[_cMarkPosition - 5].x = _ObjRect.right - 48;
                    if (my < (_ObjRect.top + 48)) _Vertices[_cMarkPosition - 5].y = _ObjRect.top + 48;
                    if (my > (_ObjRect.bottom - 48)) _Vertices[_cMarkPosition - 5].y = _ObjRect.bottom - 48;
                }
                break;
            // Marks 1 and 2 move the left edge, marks 3 and 4 the right edge; x values scale from
            // the parent's width to the new width. Example: parent width 100, new width 150, x at
            // parent.left+40 becomes left+60.
            case 7:
                OX2 = _Parent._ObjRect.right - _Parent._ObjRect.left;
                if (_cMarkPosition == 1 || _cMarkPosition == 2) _ObjRect.left += dx;
                else if (_cMarkPosition == 3 || _cMarkPosition == 4) _ObjRect.right += dx;
                OY2 = _ObjRect.right - _ObjRect.left;
                POINT[] otmpt1 = _Parent._Vertices;
                // A zero parent width collapses every x onto the left edge and avoids dividing by
                // zero.
                if (OX2 == 0)
                {
                    for (int i = 0; i < _NumberVertex; i++) _Vertices[i].x = _ObjRect.left;
                    break;
                }
                for (int i = 0; i < _NumberVertex; i++) _Vertices[i].x = (otmpt1[i].x - _Parent._ObjRect.left) * OY2 / OX2 + _ObjRect.left;
                break;
            // The same scheme vertically: marks 1 and 4 move the top edge, marks 2 and 3 the
            // bottom edge. A zero parent height collapses every y onto the top.
            case 8:
                OX2 = _Parent._ObjRect.bottom - _Parent._ObjRect.top;
                if (_cMarkPosition == 1 || _cMarkPosition == 4) _ObjRect.top += dy;
                else if (_cMarkPosition == 2 || _cMarkPosition == 3) _ObjRect.bottom += dy;
                OY2 = _ObjRect.bottom - _ObjRect.top;
                POINT[] otmpt2 = _Parent._Vertices;
                if (OX2 == 0)
                {
                    for (int i = 0; i < _NumberVertex; i++) _Vertices[i].y = _ObjRect.top;
                    break;
                }
                for (int i = 0; i < _NumberVertex; i++) _Vertices[i].y = (otmpt2[i].y - _Parent._ObjRect.top) * OY2 / OX2 + _ObjRect.top;
                break;
            default:
                break;
        }
	}
        
	@Override
	public void _CancelOperation()
	{
		KGConnectLineMember tmpmem;
		KGConnectLineMember oldtmp;

		// Resets the operation state and mark, then copies this object's unchanged geometry over
		// the editing copy, discarding the drag. _Duplicate must be set.
		_SetOpState((byte) 1);
		_cMarkPosition = -1;
		tmpmem = new KGConnectLineMember();
		oldtmp = new KGConnectLineMember();
		_Duplicate._GetMember(oldtmp);
		_GetMember(tmpmem);
		_Duplicate._PutMember(tmpmem);
	}

	@Override
	public int _EndOperation() //End of Undo or Resize,Move,Line,..Operation.
	{
		POINT[] tmpt;
		// Ending creation drops the rubber-band vertex by shrinking the count and array: four
		// vertices (three clicks plus the mouse point) become three. It returns 1 unless just one
		// vertex is left; only that case falls through to the steps below.
		if (0 != _IsCreating)
		{
			_OutDrawOne();
			_NumberVertex--;
			tmpt = _Vertices; 
			_Vertices = new POINT[_NumberVertex];
			System.arraycopy(tmpt, 0, _Vertices, 0, _NumberVertex);
			_IsCreating = 0;
			_MyOpState = 1;
			if ((_NumberVertex != 1) == true) return 1;
		}

		// The rectangle is normalised, undoing any edge swap made by _SetOperation.
		if( _ObjRect.left > _ObjRect.right) {
			int tmp = _ObjRect.left;
			_ObjRect.left = _ObjRect.right;
			_ObjRect.right = tmp;
		}
		if( _ObjRect.top > _ObjRect.bottom) {
			int tmp = _ObjRect.top;
			_ObjRect.top = _ObjRect.bottom;
			_ObjRect.bottom = tmp;
		}

		// The edited copy's rectangle and vertices become this object's; both boundaries are then
		// recomputed from their vertices.
		KGConnectLineMember tmpmem = new KGConnectLineMember();
		_Duplicate._GetMember(tmpmem);
		_PutMember(tmpmem);
		_DecideBoundary();
		((KGConnectLine)_Duplicate)._DecideBoundary();

		((KGConnectLine)_Duplicate)._cMarkPosition = 0;
		_SetOpState((byte) 1);
		// An unmarked object drops its copy; a marked one keeps it.
		if( _MarkFlag != 1) 
		{
			if( _Duplicate != null)	{
				_Duplicate = null;
			}
		}

		return 1;
	}

	/**
	 * Draws only the last segment with whatever pen dc already holds; it needs at least two
	 * vertices.
	 */
	public void _OutDrawOne()
	{
		dc._MoveToEx( _Vertices[_NumberVertex-2].x, _Vertices[_NumberVertex-2].y, null);
		dc._LineTo(_Vertices[_NumberVertex-1].x, _Vertices[_NumberVertex-1].y);
	}

	public void _DrawOne()
	{
		// Like _OutDrawOne, but with this line's own pen and brush selected around the segment.
		_SelectAttribute();
		dc._MoveToEx( _Vertices[_NumberVertex-2].x, _Vertices[_NumberVertex-2].y, null);
		dc._LineTo(_Vertices[_NumberVertex-1].x, _Vertices[_NumberVertex-1].y);
		_DeleteAttribute();
	}

	/**
	 * Start and end setters change only vertex 0 or the last used vertex; _ObjRect is not updated,
	 * so call _DecideBoundary afterwards.
	 */
	public void _SetStartVertex(POINT p)
	{
		_Vertices[0].x = p.x; _Vertices[0].y = p.y;
	}
	public void _SetEndVertex(POINT p)
	{
		_Vertices[_NumberVertex-1].x = p.x; _Vertices[_NumberVertex-1].y = p.y;
	}
	public void _GetStartVertex(POINT p)
	{
		p.x = _Vertices[0].x; 	p.y = _Vertices[0].y;
	}
	public void _GetEndVertex(POINT p)
	{
		p.x = _Vertices[_NumberVertex-1].x; 	p.y = _Vertices[_NumberVertex-1].y;
	}

	//실제 Rectangle의 크기를 Decide.
	public void _DecideBoundary()
	{
		// The previous rectangle is discarded, and the bounds are rebuilt from the used vertices.
		// Example: (5,9),(2,4),(8,1) gives left 2, right 8, top 1, bottom 9. At least one vertex
		// is needed.
		_ObjRect.left = _ObjRect.right = _Vertices[0].x; 
		_ObjRect.top = _ObjRect.bottom = _Vertices[0].y;
		for(int i = 1; i < _NumberVertex; i++)
		{
			if(_ObjRect.left > _Vertices[i].x) _ObjRect.left = _Vertices[i].x;
			if(_ObjRect.right < _Vertices[i].x) _ObjRect.right = _Vertices[i].x;
			if(_ObjRect.top > _Vertices[i].y) _ObjRect.top = _Vertices[i].y;
			if(_ObjRect.bottom < _Vertices[i].y) _ObjRect.bottom = _Vertices[i].y;
		}
	}

	@Override
	public KObject _UndoObject() throws CloneNotSupportedException
	{
		KGConnectLine Undo = clone();	
		if (_MarkFlag == 1)
		{
			// This class's clone leaves _Duplicate as the superclass copy set it, so it is cleared
			// and rebuilt; the rebuilt copy's _Parent is then the undo object.
			Undo._Duplicate = null;	//여기서 null하지 않으면Undo시 다시 생기지 않고 move-duplicate저장됨
			Undo._DuplicateObject((byte) 1);
		}
		return Undo;
	}

	@Override
	public void writeMml(MmlWriter writer, String objAttr) throws Exception {
		// Plain lines are written under the tag "LL"; writeMmlTag also serves other tag names.
		this.writeMmlTag(writer, "LL", objAttr);
	}
	
	public void writeMmlTag(MmlWriter writer, String tagName, String objAttr) throws Exception {
		// The start tag stays open for attributes and is closed by the "/>" at the end.
		writer.writeStartTag(tagName, false);

		/* <String> Border, Hyperlink */
		String hyperlinkStr = super.getMmlHyperlinkAttr(writer);
		if(hyperlinkStr != null && hyperlinkStr.length() > 0) writer.write(hyperlinkStr);

		/* <String> Aligning */
		if(objAttr != null && objAttr.length() > 0) writer.write(objAttr);
		
		writer.writeAttribute("sx", _ObjRect.left);
		writer.writeAttribute("sy", _ObjRect.top);
		writer.writeAttribute("ex", _ObjRect.right);
		writer.writeAttribute("ey", _ObjRect.bottom);
		
		// Vertices are joined as "x,y" pairs separated by "|": (0,0),(10,5) gives "0,0|10,5". With
		// no vertices, dt is omitted.
		StringBuilder polyline = new StringBuilder(); 
		for(int i=0; i<_NumberVertex; i++) {
			if( i != 0 ) polyline.append("|");
			polyline.append(_Vertices[i].x).append(",").append(_Vertices[i].y);
		}
		if( polyline.length()>0 ) 
			writer.writeAttribute("dt", polyline.toString());
		
		KAttrPen attrPen = new KAttrPen();
		attrPen.pen_style	 = _Attribute.pen_style;
		attrPen.pen_width	 = _Attribute.pen_width;
		attrPen.pen_color	 = _Attribute.pen_color;

		// Polyline
		if("PO".equals(tagName)) {
			// Arrow style
			attrPen.arrow_style = 0;
			attrPen.arrow_position = 0;
			
			// Line attribute
			super.writeMmlLineAttr(writer, attrPen);
		
			// Brush Attr
			KAttrBrush attrBrush = new KAttrBrush();
			attrBrush.brush_color	= _Attribute.brush_color;
			attrBrush.brush_hatch	= _Attribute.brush_hatch;
			attrBrush.brush_style 	= _Attribute.brush_style;
			super.writeMmlFaceAttr(writer, attrBrush);
			
		// Line
		} else {
			// Arrow style
			attrPen.arrow_style = _Attribute.arrow_style;
			attrPen.arrow_position = _Attribute.arrow_position;
			
			// Line attribute
			super.writeMmlLineAttr(writer, attrPen);
		}

		writer.write("/>");
	}

	@Override
	public void changeHashMmlLineAttr() throws CloneNotSupportedException {
		
		// The pen and arrow fields are gathered and handed to the superclass overload.
		KAttrPen attrPen = new KAttrPen();
		attrPen.pen_color	 = _Attribute.pen_color;
		attrPen.pen_style	 = _Attribute.pen_style;
		attrPen.pen_width	 = _Attribute.pen_width;
		attrPen.arrow_position = _Attribute.arrow_position;
		attrPen.arrow_style = _Attribute.arrow_style;
		
		changeHashMmlLineAttr(attrPen);
	}
	
	
	
	@Override
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException 
	{
		// Chars 123 and 125 are '{' and '}'. The layout is: tag, '{', the base object, the points
		// token, "{{count}{x,y}...}", the non-default attribute tokens, then '}'.
		os.putB(S_GCONNECTLINE); os.PutChar(123);		// '{'
		super._SaveYou(os); //OBJECTBASE

		os.putB(S_POINTS);
		os.PutChar(123);
		os.PutChar(123);
		os.putSB( _NumberVertex );
		os.PutChar(125);

		for(int i=0; i<_NumberVertex; i++)
		{
			os.PutChar(123);
			os.putSB(_Vertices[i].x);   os.PutChar(',');    os.putSB(_Vertices[i].y);
			os.PutChar(125);
		}
		os.PutChar(125);
		// Values equal to the constructor defaults are omitted, and _RestoreYou relies on those
		// defaults for missing tokens.
		if(_Attribute.pen_style != 0) os.putToken(S_PENSTYLE , (int) _Attribute.pen_style);	//default 0
		if(_Attribute.pen_width != 2) os.putToken(S_PENWIDTH , (int) _Attribute.pen_width);	//default 2
		if(_Attribute.pen_color != 0) os.putToken(S_PENCOLOR , _Attribute.pen_color);	//default 0
		if(_Attribute.arrow_style != 0) os.putToken(S_ARROWSTYLE , (int) _Attribute.arrow_style);	//default 0
		if(_Attribute.arrow_position != 0) os.putToken(S_ARROWPOSITION , _Attribute.arrow_position);	//default 0
		if (_Attribute.brush_style != 2) os.putToken(S_BRUSHSTYLE, (int) _Attribute.brush_style);
		if (_Attribute.brush_hatch != 7) os.putToken(S_BRUSHHATCH, (int) _Attribute.brush_hatch);
		if (_Attribute.brush_color != DEF_BRUSH_COLOR) os.putToken(S_BRUSHCOLOR, _Attribute.brush_color);
		os.PutChar(125);		// '}'
		return;
	}

	@Override
	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException,
			CloneNotSupportedException, Exception
	{
		MrdToken t;
		int i, j;

		int type;
		int len;
		MrdHeader h = new MrdHeader();
		// Headers are read until type 0 (the closing brace). Each case reads its value token, and
		// unknown types are skipped by _GetToken with skipping enabled.
		while(Global._Skip(is)) {
			Global._GetHeader(is, h);
			type = h.getHashType();
			len = h.getSize();

			if(type==0) //FOUND CLOSING BRACE
				break;
			switch(type) {
				case 2095:	// arrow position
					t = Global._GetToken(is, false, len);
					_Attribute.arrow_position = t.getByteFromHumanText();
					break;
                case 2098:	// arrow style
					t = Global._GetToken(is, false, len);
					_Attribute.arrow_style = t.getByteFromHumanText();
					break;
				case 2113:	// brush color
					t = Global._GetToken(is, false, len);
					_Attribute.brush_color = (int)t.getLong();
					break;
				case 2118:	// brush hatch
					t = Global._GetToken(is, false, len);
					_Attribute.brush_hatch = t.getByteFromHumanText();
					break;
				case 2129:	// brush style
					t = Global._GetToken(is, false, len);
					_Attribute.brush_style = t.getByteFromHumanText();
					// -1 is mapped to the default 2, as in _SelectAttribute.
					if(_Attribute.brush_style == -1) _Attribute.brush_style = 2;
					break;
				case 2515:	// object base
					super._RestoreYou(is);
					break;
				case 2547:	// pen color
					t = Global._GetToken(is, false, len);
					_Attribute.pen_color = (int)t.getLong();
					break;
                case 2563:	// pen style
					t = Global._GetToken(is, false, len);
					_Attribute.pen_style = t.getByteFromHumanText();
					if(_Attribute.pen_style == -1) _Attribute.pen_style = 0;
					break;
				case 2564:	// points
					i = 0;
					// Skips the inner brace before the count token.
					is.GetChar();
					t = Global._GetToken(is, false, len);
					//m_NumberVertex 받고 배열관련 설정
					_NumberVertex = t.getByteFromHumanText();
					
					_Vertices = new POINT[_NumberVertex];						
					for(j = 0; j<_Vertices.length; j++) {
						_Vertices[j] = new POINT();
					}
					// Tokens are read until null. Tokens beyond the count are still consumed (the
					// read is in the loop condition) but ignored. Each one is split at its comma:
					// "120,-30" gives x 120, y -30.
					while ((t=Global._GetToken(is, false, len)) != null)	{
						if (i >= _Vertices.length) continue;
						String xy = t.getStringHumanText();
						int index= xy.indexOf(",");

						_Vertices[i].x = Integer.parseInt(xy.substring(0, index));
						_Vertices[i++].y = Integer.parseInt(xy.substring(index+1));
					}
					_IsCreating = 0; //Creating : OP_LINE Operation 중인 경우
					
					// When flag bit 0x200 is set, every vertex is offset by 50 and the stored
					// origin size. The direction depends on whether originGaroSero is 2. Example:
					// otherwise, with originUserWidth 10, x becomes x-40.
					if ((reportInfo.commonFlag & 0x200) > 0)
					{
						for (i=0; i< _NumberVertex; i++)
						{
							if (reportInfo.printInfo.originGaroSero == 2)
							{
								_Vertices[i].x = _Vertices[i].x + 50 + reportInfo.originUserWidth;
								_Vertices[i].y = _Vertices[i].y - (50 - reportInfo.originUserHeight);
							}
							else
							{
								_Vertices[i].x = _Vertices[i].x - (50 - reportInfo.originUserWidth);
								_Vertices[i].y = _Vertices[i].y + 50 + reportInfo.originUserHeight;
							}
						}
					}					
					break;
				case 2567:	// pen width
					t = Global._GetToken(is, false, len);
					_Attribute.pen_width = t.getByteFromHumanText();
					// (byte)254 is -2; it and -1 map to the default 2. 21 and 35 are what
					// width*14-7 in _SelectAttribute yields for widths 2 and 3, and are mapped
					// back to those widths. Width 0 turns the pen style into 5.
					if (_Attribute.pen_width == (byte) 254 || _Attribute.pen_width == -1 ) _Attribute.pen_width = 2;
					else if(_Attribute.pen_width == 35) _Attribute.pen_width = 3;
					else if(_Attribute.pen_width == 21) _Attribute.pen_width = 2;
					else if(_Attribute.pen_width == 0) _Attribute.pen_style = 5;
					break;
				default:
					Global._GetToken(is, true, len);
					break;
			}
		}

		// The bounds are rebuilt from the restored vertices, overwriting whatever rectangle the
		// base section set.
		_DecideBoundary();
	}

	@Override
	public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero)
	{
		// A zero-width line is not exported.
		if( _Attribute.pen_width == 0 ) return;
		
		int nWidthOffset = 250;
		int nHeightOffset = 300;
		
		// The margin offsets (250 across, 300 down) swap when _GaroSero is 1, and are added before
		// the unit conversion.
		if( _GaroSero == 1 ) {
			nWidthOffset = 300;
			nHeightOffset = 250;
		}

		POINT tmpVert[] = new POINT[_Vertices.length];
		for( int i=0; i<_Vertices.length; i++) {
			tmpVert[i] = new POINT();
			tmpVert[i].x = (int)reportInfo.GetPdfUnit(_Vertices[i].x + nWidthOffset);
			// y is flipped because PDF measures up from the bottom of the page. Every array entry
			// is converted, not only the first _NumberVertex.
			tmpVert[i].y = (int)(document.getPageSize().getHeight() - reportInfo.GetPdfUnit( _Vertices[i].y + nHeightOffset));
		}
		
		KAttrPen pen = new KAttrPen();
		pen.arrow_position = _Attribute.arrow_position;
		pen.arrow_style = _Attribute.arrow_style;
		pen.pen_alpha = _Attribute.pen_alpha;
		pen.pen_color = _Attribute.pen_color;
		pen.pen_style = _Attribute.pen_style;
		pen.pen_width = _Attribute.pen_width;
		pen.hPen = _Attribute.hPen;
		
		PdfApiBuilder builder = new PdfApiBuilder().setWriter(writer)
													.setVertices(tmpVert)
													.setAttrPen(pen);

		PdfApiLine pdfApiLine= null; 
		// With isSSRD set, a fresh drawer is made per call; otherwise the shared instance from
		// getInstance is used.
		if (Global.isSSRD == true) pdfApiLine = new PdfApiLine();
		else pdfApiLine = PdfApiLine.getInstance();

		pdfApiLine.buildAndDraw(builder);
	}

	@Override
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero) {
		// As with PDF, a zero-width line is skipped, and vertices are mapped through the PPT
		// coordinate helpers.
		if( _Attribute.pen_width == 0 ) return;

		POINT tmpVert[] = new POINT[_Vertices.length];
		for( int i=0; i<_Vertices.length; i++) {
			tmpVert[i] = new POINT();
			tmpVert[i].x = pptApiGlobal.GetPptX(_Vertices[i].x);
			tmpVert[i].y = pptApiGlobal.GetPptY(_Vertices[i].y);
		}
		
		KAttrPen pen = new KAttrPen();
		pen.pen_color = _Attribute.pen_color;
		pen.pen_style = _Attribute.pen_style;
		pen.pen_width = _Attribute.pen_width;
		pen.hPen = _Attribute.hPen;
		
		PptApiBuilder builder = new PptApiBuilder().setPoiPptLib(poiPptLib)
													.setSheet(sheet)
													.setVertices(tmpVert)
													.setAttrPen(pen)
													.setIsPolygon(false);

		PptApiPolygon pptApiPolygon= null;  
		if (Global.isSSRD == true) pptApiPolygon = new PptApiPolygon();
		else pptApiPolygon = PptApiPolygon.getInstance();

		pptApiPolygon.buildAndDraw(builder);
	}
}
