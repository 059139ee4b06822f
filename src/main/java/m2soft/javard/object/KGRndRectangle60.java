/*
 * Defines a report rounded-rectangle shape that extends the plain rectangle with corner size
 * stored both as a ratio of the box (_BandRatio_x/_y) and as an absolute band size
 * (_BandSize_x/_y), plus a type that rounds only one half of the box. Screen and print drawing run
 * through _Draw, which picks a band and calls _DrawRndRect; hit-testing in _IsIn splits the box
 * into two cross bands and four corner ellipses. Editing works on a separate _Duplicate:
 * _DuplicateObject or _CancelOperation push values into it through a KGRndRectangle60Member, and
 * _EndOperation reads them back. The same fields are written to the binary stream, MML, MRRML,
 * HWPML2, PDF and PPT.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Rectangle;
import java.awt.Shape;
import java.io.IOException;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.hwpml2.CHmlDrawingObject;
import m2soft.javard.hwpml2.CHmlMain;
import m2soft.javard.hwpml2.CHmlRectangle;
import m2soft.javard.hwpml2.CHmlRenderingInfo;
import m2soft.javard.hwpml2.CHmlShapeComponent;
import m2soft.javard.hwpml2.CHmlShapeObject;
import m2soft.javard.hwpml2.CHmlText;
import m2soft.javard.model.KAttrBrush;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KGRndRectangle60Member;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.pdf.api.PdfApiBuilder;
import m2soft.javard.pdf.api.PdfApiRndRectangle;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiFigure;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

public class KGRndRectangle60 extends KGRectangle
{
	
	
	/**
	 * Corner radius as a fraction of the box width; the full corner ellipse spans twice this
	 * fraction, e.g. 0.1 on a 1000-wide box gives a 200-wide ellipse.
	 */
	public float _BandRatio_x;
	public float _BandRatio_y;

	/**
	 * Absolute ellipse width passed to the round-rect draw call; -1 in the stream means no size
	 * was stored, so the ratio read from the stream is kept.
	 */
	public int _BandSize_x;
	public int _BandSize_y;	

	public POINT[] m_EllipsePts = new POINT[13];
	public RECT    m_EllipseRect;
	public byte      _RndRectType = 0;    // Rnd Type : 0 - Default, 1 - Upper Rnd, 2 - Left Rnd, 3 - Lower Rnd, 4 - Right Rnd


	public KGRndRectangle60(byte Name, int X1, int Y1, int X2, int Y2, ReportGenerator rptGenerator)
	{
		// Only forwards to the rectangle constructor; band ratios and sizes stay zero until
		// _PutMember or _RestoreYou sets them.
		super(Name, X1, Y1, X2, Y2, rptGenerator);
	}

	protected void _Draw(RECT updated)
	{
		// The updated region is not used; the whole shape is drawn with corner -1 (all corners as
		// the type says) and outside a table.
		_Draw(-1, false);
	}

	public void _Draw(int corner, boolean btable)
	{
		// In black-and-white printing the band is rebuilt from the ratios instead of _BandSize,
		// e.g. width 1000 and ratio 0.1 give a band of 1000*0.1*2 = 200.
		if(AKGlobal.kdc.F_Print && this.reportInfo.printInfo.isBlackWhite == true)
		{
			_SelectAttribute();
			this._DrawRndRect(_ObjRect, (int)((_ObjRect.right - _ObjRect.left) * this._BandRatio_x * 2), (int)((_ObjRect.bottom - _ObjRect.top) * this._BandRatio_y * 2), corner, btable);
			_DeleteAttribute();
		}
		else if( _Attribute.pen_color != Global.RGB(254, 255, 255) &&
    	_Attribute.pen_color != Global.RGB(255, 254, 255) &&
    	_Attribute.pen_color != Global.RGB(255, 255, 254) &&
    	_Attribute.pen_color != Global.RGB(253, 255, 255) &&
    	_Attribute.pen_color != Global.RGB(255, 253, 255) &&
    	_Attribute.pen_color != Global.RGB(255, 255, 253) )
		{
			// Reached only when the pen color is none of the six RGB triples listed above; for
			// those colors nothing is drawn at all.
			_SelectAttribute();
			this._DrawRndRect(_ObjRect, _BandSize_x, _BandSize_y, corner, btable);
			_DeleteAttribute();
		}

	}

	public void _OutDraw()
	{
        // While an edit is in progress the duplicate holds the live geometry, so it is drawn in
        // place of this object.
        if (_Duplicate != null)
            _Duplicate._OutDraw();
        else
        {
        	// Uses the ratio-derived band, as the print path does, so the outline follows the box
        	// size rather than the stored _BandSize.
        	this._DrawRndRect(_ObjRect, (int)((_ObjRect.right - _ObjRect.left) * this._BandRatio_x * 2), (int)((_ObjRect.bottom - _ObjRect.top) * this._BandRatio_y * 2));	
        }
	}	

	public boolean _IsIn(TMessage Msg)
	{
        //! check 6 box
        int offsetx = (int)((_ObjRect.right - _ObjRect.left) * this._BandRatio_x);
        // offsetx/offsety are the corner radii; each corner ellipse is twice these in size.
        int offsety = (int)((_ObjRect.bottom - _ObjRect.top) * this._BandRatio_y);
 
        int x1, y1, x2, y2;
        double midx, midy, a, b, tx, ty, inout;

        int mx = Msg.LPLo;
        int my = Msg.LPHi;

        // Anything outside the bounding box is rejected before the finer tests.
        if   (mx < _ObjRect.left || my < _ObjRect.top || mx > _ObjRect.right || my > _ObjRect.bottom)
            return false;

        //! check middle 1
        x1 = _ObjRect.left + offsetx;
        // The vertical band between the left and right corner radii; with box 0..1000 and offsetx
        // 100 it covers x 100..900 at any height.
        y1 = _ObjRect.top;
        x2 = _ObjRect.right  - offsetx;
        y2 = _ObjRect.bottom;

        // If offsetx is 0 this band already covers the whole box and returns true here, so the
        // ellipse tests with a zero radius below are not reached for points in the box; offsety 0
        // is caught the same way by the next band.
        if (mx >= x1 && my >= y1 && mx <= x2 && my <= y2)
            return true;

        //! check middle 2
        x1 = _ObjRect.left;
        // The horizontal band between the top and bottom radii.
        y1 = _ObjRect.top + offsety;
        x2 = _ObjRect.right;
        y2 = _ObjRect.bottom - offsety;
        if (mx >= x1 && my >= y1 && mx <= x2 && my <= y2)
            return true;

        //! check upper left
        x1 = _ObjRect.left;
        y1 = _ObjRect.top;
        x2 = _ObjRect.left + offsetx * 2;
        y2 = _ObjRect.top  + offsety * 2;

        // The sums are int divisions, so the centre is truncated before it becomes a double, e.g.
        // (0+201)/2 gives 100.
        midx = (x1 + x2) / 2;
        midy = (y1 + y2) / 2;
        a = Math.abs(x2 - x1) / 2;
        b = Math.abs(y2 - y1) / 2;
        tx = mx - midx;
        ty = my - midy;	
	 
        // Standard ellipse test: (dx/a)^2 + (dy/b)^2 <= 1 means the point lies on or inside the
        // corner ellipse.
        inout = tx * tx / (a * a) + ty * ty / (b * b);  
        if (inout <= 1)
            return true;

        //! check upper right
        x1 = _ObjRect.right - offsetx *2;
        y1 = _ObjRect.top;
        x2 = _ObjRect.right;
        y2 = _ObjRect.top + offsety *2;

        midx = (x1 + x2) / 2;
        midy = (y1 + y2) / 2;
        a = Math.abs(x2 - x1) / 2;
        b = Math.abs(y2 - y1) / 2;
        tx = mx - midx;
        ty = my - midy;	

        inout = tx * tx / (a * a) + ty * ty / (b * b);  
        if (inout <= 1)
            return true;

        //! check right lower
        x1 = _ObjRect.right - offsetx *2;
        y1 = _ObjRect.bottom - offsety * 2;
        x2 = _ObjRect.right;
        y2 =_ObjRect.bottom;

        midx = (x1 + x2) / 2;
        midy = (y1 + y2) / 2;
        a = Math.abs(x2 - x1) / 2;
        b = Math.abs(y2 - y1) / 2;
        tx = mx - midx;
        ty = my - midy;	

        inout = tx * tx / (a * a) + ty * ty / (b * b);  
        if (inout <= 1)
            return true;

        //! check left lower
        x1 = _ObjRect.left;
        y1 = _ObjRect.bottom - offsety * 2;
        x2 = _ObjRect.left + offsetx * 2;
        y2 = _ObjRect.bottom;
    
        midx = (x1 + x2) / 2;
        midy = (y1 + y2) / 2;
        a = Math.abs(x2 - x1) / 2;
        b = Math.abs(y2 - y1) / 2;
        tx = mx - midx;
        ty = my - midy;	

        inout = tx * tx / (a * a) + ty * ty / (b * b);  
        // The last corner decides the result, since a point in the box that fails every other test
        // can only be inside this ellipse or in the cut-off area of a corner.
        return (inout <= 1);
	} 

	public void _DuplicateObject(byte Flag)
	{
		// The duplicate is built as a KGRndRectangle but is filled from a KGRndRectangle60Member,
		// so its _PutMember must accept that member type.
		_Duplicate = new KGRndRectangle(_YourName(), _ObjRect.left, _ObjRect.top, _ObjRect.right, _ObjRect.bottom, reportGenerator);

		KGRndRectangle60Member  tmpmem = new KGRndRectangle60Member();
		// The rect is passed as a new RECT, so later moves of the duplicate do not change this
		// object's _ObjRect until _EndOperation copies it back.
		tmpmem.ObjRect             = new RECT(_ObjRect);
		tmpmem.Phase               = _Phase;
		tmpmem.BandRatio_x         = _BandRatio_x;
		tmpmem.BandRatio_y         = _BandRatio_y;
		tmpmem.BandSize_x          = _BandSize_x;
		tmpmem.BandSize_y          = _BandSize_y;
		tmpmem.RndRectType         = _RndRectType;
	
		_Duplicate._PutMember(tmpmem);
		if (Flag == 1)
		{        
	        // Flag 1 marks both objects; _EndOperation keeps the duplicate alive only while
	        // _MarkFlag is 1.
	        _MarkFlag = Flag;
			_Duplicate._MarkFlag = Flag; 
		}
	}

	public void _GetMember(Object obj)
	{
	  	KGRndRectangle60Member robj = (KGRndRectangle60Member)obj;
	
   		// Hands out a new RECT so the caller cannot change this shape's rectangle through the
   		// member.
   		robj.ObjRect             = new RECT(_ObjRect);
   		robj.Phase               = _Phase;
   		robj.BandRatio_x         = _BandRatio_x;
   		robj.BandRatio_y         = _BandRatio_y;
   		robj.BandSize_x          = _BandSize_x;
   		robj.BandSize_y          = _BandSize_y;
   		robj.RndRectType         = _RndRectType;
	}

	public void _PutMember(Object obj)
	{
 		KGRndRectangle60Member robj = (KGRndRectangle60Member)obj;

		_BandRatio_x        = robj.BandRatio_x;
		_BandRatio_y        = robj.BandRatio_y;
		_BandSize_x         = robj.BandSize_x;
		_BandSize_y         = robj.BandSize_y;
		// Stores the member's own RECT object, so anything that still holds that member shares the
		// same rectangle with this shape.
		_ObjRect            = robj.ObjRect;
		_Phase              = robj.Phase;
		_RndRectType        = robj.RndRectType;
	}

	public void _CancelOperation()
	{
		// Resets the operation state and mark position first, then overwrites the duplicate with
		// this object's untouched values so any edit made on it is dropped.
		_SetOpState((byte)1);
		// Cancel Mark Mode
		_MarkPosition = 0;
	
		KGRndRectangle60Member    tmpmem = new KGRndRectangle60Member();
		KGRndRectangle60Member    oldtmp = new KGRndRectangle60Member();
	   
		tmpmem.ObjRect             = new RECT(_ObjRect);
		tmpmem.Phase               = _Phase;
		tmpmem.BandRatio_x         = _BandRatio_x;
		tmpmem.BandRatio_y         = _BandRatio_y;
	
		_Duplicate._GetMember(oldtmp);
		_Duplicate._PutMember(tmpmem);
	}

	public int _EndOperation()
	{
		KGRndRectangle60Member    tmpmem = new KGRndRectangle60Member();
	
		// Accepts the edit by reading the duplicate's current geometry back into this object.
		_Duplicate._GetMember(tmpmem);
	
		_ObjRect                = tmpmem.ObjRect;
		_Phase                  = tmpmem.Phase;
		_BandRatio_x            = tmpmem.BandRatio_x;
		_BandRatio_y            = tmpmem.BandRatio_y;
	
		// A zero-size result, e.g. a click without drag at (100,100), is widened to
		// (100,100)-(142,142) so the shape stays visible and can be hit.
		if (this._ObjRect.left == this._ObjRect.right && this._ObjRect.top == this._ObjRect.bottom)
		{
			this._ObjRect.right += 42;
			this._ObjRect.bottom += 42;
		}
		
		_SetOpState((byte)1);
		// Outside mark mode the duplicate is discarded, so _OutDraw goes back to drawing this
		// object.
		if (_MarkFlag != 1 && _Duplicate != null)
		{
			_Duplicate = null;
		}
	    
		return 1;
	}

	@Override
	public void writeMml(MmlWriter writer, String objAttr) throws Exception {
		// Writes fill attributes too; the three-argument form with lineOnly true writes the
		// outline only.
		writeMml(writer, objAttr, false);
	}
	
	public void writeMml(MmlWriter writer, String objAttr, boolean lineOnly)
		throws Exception {
		writer.writeStartTag("RR", false);
		String hyperlinkStr = super.getMmlHyperlinkAttr(writer);
		if(hyperlinkStr != null && hyperlinkStr.length() > 0)
			writer.write(hyperlinkStr);
		
		if(objAttr != null && objAttr.length() > 0)
			writer.write(objAttr);
		
		super.writeMmlPos(writer, _ObjRect);

		//write attribute
		writer.writeAttribute("aw", _BandSize_x / 2);
		// aw and ah are half the stored band sizes, e.g. _BandSize_x 200 is written as aw 100.
		writer.writeAttribute("ah", _BandSize_y / 2);
		
		// The "ap" attribute is only written for a one-sided type; types 1 to 4 map to 3, 5, 12
		// and 10, and any other positive type writes 0.
		if(_RndRectType > 0) {
			int tmpArcPoint = 0;
			if(_RndRectType == 1) {
				tmpArcPoint = 3;
			} else if(_RndRectType == 2) {
				tmpArcPoint = 5;
			} else if(_RndRectType == 3) {
				tmpArcPoint = 12;
			} else if(_RndRectType == 4) {
				tmpArcPoint = 10;
			}
			writer.writeAttribute("ap", tmpArcPoint);
			
		}
		
		// A fresh pen copy is used so the arrow position and style are written as 0 without
		// changing _Attribute.
		KAttrPen attrPen = new KAttrPen();
		attrPen.pen_color = _Attribute.pen_color;
		attrPen.pen_style = _Attribute.pen_style;
		attrPen.pen_width = _Attribute.pen_width;
		attrPen.arrow_position = 0;
		attrPen.arrow_style = 0;
		super.writeMmlLineAttr(writer, attrPen);
		if(lineOnly == false)
			super.writeMmlFaceAttr(writer, _Attribute);
		
		writer.write("/>");
		
	}	
	
	public void _SaveYou(DohStreamBuf os)
		throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException
	{
		// Record order is type token, '{', the parent record, then this class's fields, '}';
		// _RestoreYou reads the fields by header type so their order inside the braces is not
		// fixed.
		os.putB(S_GRNDRECTANGLE60);
		os.PutChar('{');
		
		super._SaveYou(os);
		
		os.putToken(S_RNDRECTTYPE, _RndRectType);
		os.putToken(S_BANDRATIO_X, _BandRatio_x);
		os.putToken(S_BANDRATIO_Y, _BandRatio_y);
		os.putToken(S_BANDSIZE_X, _BandSize_x);
		os.putToken(S_BANDSIZE_Y, _BandSize_y);
		
		os.PutChar('}');
	}

	public void _RestoreYou(DohStreamBuf is)
		throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception
	{
		MrdHeader h = new MrdHeader();
		// Reads headers until the stream runs out or a header of type 0 ends the record.
		for( ; Global._Skip(is) ; )
		{
			Global._GetHeader(is, h);
			
			int type = h.getHashType();
			int len = h.getSize();
			
			if( type==0 ) break;
			
			MrdToken t;
			switch( type )
			{
				// Case labels are header hash types; each known one reads its token and sets one
				// field.
				case 3578:  t = Global._GetToken(is, false, len); _RndRectType = t.getByteFromHumanText(); break;
				case 2134:  t = Global._GetToken(is, false, len); _BandRatio_x = t.getFloatFromHumanText(); break;
				case 2135:  t = Global._GetToken(is, false, len); _BandRatio_y = t.getFloatFromHumanText(); break;
				// The parent record sets _ObjRect, which the band-size cases below divide by, so
				// it has to be read before them for the ratio to match the box.
				case 2626:  super._RestoreYou(is); break;
				// Rebuilds the ratio from the stored size, e.g. size 200 on a 1000-wide box gives
				// 200/(1000*2) = 0.1, which overrides any BANDRATIO value read before it.
				case 2692 : t = Global._GetToken(is, false, len); _BandSize_x = t.getInt();
					if( _BandSize_x != -1 )
						_BandRatio_x = (float) _BandSize_x / (float) ((_ObjRect.right - _ObjRect.left)*2) ;
					break;
				case 2693 : t = Global._GetToken(is, false, len); _BandSize_y = t.getInt();
					if( _BandSize_y != -1 )
						_BandRatio_y = (float) _BandSize_y / (float) ((_ObjRect.bottom - _ObjRect.top)*2) ;
					break;
				// Unknown tokens are read with the skip flag so the stream stays aligned for the
				// next header.
				default: Global._GetToken(is, true, len); break;
			}
		}
	}	
	
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		// Fields go out as attributes of the opening tag and the parent's content is nested inside
		// this element.
		writer.writeStartTag("GRNDRECTANGLE60", false);
		writer.writeAttribute("BANDRATIO_X", _BandRatio_x);
		writer.writeAttribute("BANDRATIO_Y", _BandRatio_y);
		writer.writeAttribute("RNDRECTTYPE", _RndRectType);
		writer.writeAttribute("BANDSIZE_X", _BandSize_x);
		writer.writeAttribute("BANDSIZE_Y", _BandSize_y);
		writer.write(">");
		
		super.saveMrrml(writer);
		writer.writeEndTag("GRNDRECTANGLE60");		
	}

	// 현재 선택된 펜 속성(스타일, 굵기, 색)을 이 도형에 적용한다.
	public boolean _RndAttrChange(int Op)
	{
	   // Op 1 to 3 copy one pen property (style, width, color) from the global brush and report
	   // true only if it differed.
	   boolean IsChange = false;
	   KAttrBrush    attr = AKGlobal._GetAttrBrush();
	    
	   switch( Op )
	   {
		   case 1:
		       if( _Attribute.pen_style != attr.pen_style )
		       {
		           _Attribute.pen_style = attr.pen_style;
		           IsChange = true;
		       }
		       break;
		   case 2:
		       if( _Attribute.pen_width   != attr.pen_width )
		       {
		           _Attribute.pen_width  = attr.pen_width;
		           IsChange = true;
		       }
		       break;
		   case 3:
		       if( _Attribute.pen_color != attr.pen_color )
		       {
		           _Attribute.pen_color = attr.pen_color;
		           IsChange = true;
		       }
		       break;
		   case 4:
		   // Ops 4 to 8 leave the shape unchanged and return false.
		   case 5:
		   case 6:
		       break;
		   case 7:
		   case 8:
		       return false;
		   default:
		       // Any other Op copies width and color, and copies style only when the current style
		       // is not 5, so style 5 survives; this path returns false even when values changed.
		       if( _Attribute.pen_style == 5 )
		       {
		           _Attribute.pen_width = attr.pen_width;
		           _Attribute.pen_color = attr.pen_color;
		           _Attribute.pen_style = 5;
		       }
		       else
		       {
		           _Attribute.pen_width = attr.pen_width;
		           _Attribute.pen_color = attr.pen_color;
		           _Attribute.pen_style = attr.pen_style;
		       }
		       return false;
	   }
	   return IsChange;
	}

	public void _DrawRndRect(RECT rect, int Band_x, int Band_y)
	{
		// Corner -1 means the corners follow _RndRectType alone, with no table corner bits.
		_DrawRndRect(rect, Band_x, Band_y, -1, false);		
	}
	
	public void _DrawRndRect(RECT rect, int Band_x, int Band_y, int corner, boolean btable)
	{
		// With corner -1 the rounded shape is drawn through a clip that keeps only the rounded
		// half, and the other half is drawn square through a second clip.
		if(corner == -1)
		{
			int rheight;
			int rwidth;
			rheight = rect.bottom - rect.top;
			rwidth = rect.right - rect.left;
			RECT rndrect = new RECT(rect);
			// The clip is grown by 14 units per pen width on every side so a thick outline is not
			// cut at the box edge, e.g. pen width 2 adds 28 units.
			rndrect.left -= _Attribute.pen_width * 14;
			rndrect.top -= _Attribute.pen_width * 14;
			rndrect.right += _Attribute.pen_width * 14;
			rndrect.bottom += _Attribute.pen_width * 14;
			RECT tmprect = new RECT(rndrect);
			
			if(_RndRectType == 1) //upper roundrect비트가 켜진 경우
			{
				// Upper type: the rounded draw is clipped to the top half and tmprect becomes the
				// bottom half, e.g. top 0 and bottom 1000 split at 500.
				tmprect.top = rndrect.bottom = rect.top + rheight/2;
			}
			else if(_RndRectType == 2) // left roundrect비트가 켜진경우 
			{
				tmprect.left = rndrect.right = rect.left + rwidth/2;	
			}
			else if(_RndRectType == 3) //lower roundrect비트가 켜진 경우
			{
				tmprect.bottom = rndrect.top = rect.top + rheight/2;
			}
			
			else if(_RndRectType == 4) //right roundrect비트가 켜진 경우
			{
				tmprect.right = rndrect.left = rect.left + rwidth/2;
			}

			// The previous clip is kept and restored after each clipped draw so later drawing on
			// the same dc is not cut to this shape.
			Shape oldRegion = this.dc._GetClip();
			dc.setClipRegion(new Rectangle(rndrect.left, rndrect.top, rndrect.right - rndrect.left, rndrect.bottom - rndrect.top));
			dc._RoundRect(rect.left, rect.top, rect.right, rect.bottom, Band_x, Band_y, btable);
			dc.setClipRegion(oldRegion);
			
			if(_RndRectType != 0)
			{
				dc.setClipRegion(new Rectangle(tmprect.left, tmprect.top, tmprect.right - tmprect.left, tmprect.bottom - tmprect.top));
				// When printing the square half uses the plain rectangle call; on screen it uses a
				// round rect with zero band and the table flag.
				if(AKGlobal.kdc.F_Print)
					dc._Rectangle(rect.left, rect.top, rect.right, rect.bottom);
				else
					dc._RoundRect(rect.left, rect.top, rect.right, rect.bottom, 0, 0, btable);
				dc.setClipRegion(oldRegion);
			}

		}
		else if(corner == 0)
		{
			// Corner 0 draws every corner square.
			dc._RoundRect(rect.left, rect.top, rect.right, rect.bottom, 0, 0, btable);
		}

		// corner bits: 1 - upper left, 2 - upper right, 4 - lower left, 8 - lower right
		else if(_RndRectType != 0
				&& (_RndRectType != 1 || ((corner & 1) != 1 && (corner & 2) != 2))
				&& (_RndRectType != 2 || ((corner & 1) != 1 && (corner & 4) != 4))
				&& (_RndRectType != 3 || ((corner & 4) != 4 && (corner & 8) != 8))
				&& (_RndRectType != 4 || ((corner & 2) != 2 && (corner & 8) != 8)))
		{
			dc._RoundRect(rect.left, rect.top, rect.right, rect.bottom, 0, 0, btable);
		}
			
		else
		{
			dc._RoundRect(rect.left, rect.top, rect.right, rect.bottom, Band_x, Band_y, btable);
		}

	
	}

	
	
	//==========================================================================//
		// HWPML2
	@Override
	public void _SaveToHwpml2(CHmlMain hmlMain, CHmlText pText, int ZOrder) {
			
		// Object edges are converted into HWPML units before the width and height strings are
		// built.
		int HObjLeft = (int)Global.GetHwpmlUnit(this._ObjRect.left);
		int HObjTop = (int)Global.GetHwpmlUnit(this._ObjRect.top);
		int HObjRight = (int)Global.GetHwpmlUnit(this._ObjRect.right);
		int HObjBottom = (int)Global.GetHwpmlUnit(this._ObjRect.bottom);

		
		String strTextWrap = "BehindText";
		String strtextFlow = "";
		boolean bFlowWithText = false;
		boolean bAllowOverlap = true;	
		
		
		int SWith = HObjRight - HObjLeft;
		int SHeight = HObjBottom - HObjTop;
		String rectWith = Integer.toString(SWith);
		String rectHeight = Integer.toString(SHeight);
		
		CHmlRectangle pRectangle = pText.AddRectangle();
		if(pRectangle != null)
		{
			// The rectangle's corner points are given relative to its own origin: (0,0), (w,0),
			// (w,h), (0,h).
			pRectangle.SetRectangleInfo(20, "0", "0", rectWith, "0", rectWith, rectHeight, "0", rectHeight);
			
			CHmlShapeObject pShapeObject = pRectangle.GetShapeObject();
			if(pShapeObject != null)
			{
				// hmlLocPosOpt picks the text wrap; only option 0 also turns off flowing with text
				// and overlap, and values outside 0 to 4 keep BehindText.
				if(this.reportInfo.exportInfo.hmlLocPosOpt == 0)
				{
					strTextWrap = "TopAndBottom"; bFlowWithText = false; bAllowOverlap = false;
				}
				else if(this.reportInfo.exportInfo.hmlLocPosOpt == 1)
				{
					strTextWrap = "BehindText";
				}
				else if(this.reportInfo.exportInfo.hmlLocPosOpt == 2)
				{
					strTextWrap = "InFrontOfText";
				}
				else if(this.reportInfo.exportInfo.hmlLocPosOpt == 3)
				{
					strTextWrap = "Square"; strtextFlow = "BothSides";
				}
				else if(this.reportInfo.exportInfo.hmlLocPosOpt == 4)
				{
					strTextWrap = "BehindText";
				}				
				pShapeObject.SetShapeObjectInfo("1163967238", ZOrder, "Figure", strTextWrap, strtextFlow, false);				
				pShapeObject.GetSize().SetSize(rectWith, rectHeight, "Absolute", "Absolute", true);
				
				int PageMarginleft = 0;
				int PageMargintop = 0;
				
				if(this.reportInfo.pageMargin != null)
				{
					PageMarginleft = (int)Global.GetHwpmlUnit(this.reportInfo.pageMargin.left);
					PageMargintop = (int)Global.GetHwpmlUnit(this.reportInfo.pageMargin.top);
				}
				// Position is taken from the page top-left: the object offset plus 1800 units,
				// less the page margin when one is set.
				pShapeObject.GetPosition().SetPosition("false", false, "Page", "Top", "Page", "Left", HObjTop+1800-PageMargintop, HObjLeft+1800-PageMarginleft, bFlowWithText, bAllowOverlap);			
				pShapeObject.GetOutsideMargin().SetOutsideMargin(0, 0, 0, 0);			
			}
		
			CHmlShapeComponent pShapeComponent = pRectangle.GetDrawingObject().GetShapeComponent();
			if(pShapeComponent != null)
			{
				pShapeComponent.SetShapeComponent("", 0, 0, 0, rectWith, rectHeight, "", "", false, false);
				pShapeComponent.GetRotationInfo().SetRotationInfo(0, rectWith, rectHeight);							
				
				CHmlRenderingInfo pRenderingInfo = pShapeComponent.GetRenderingInfo();
				if(pRenderingInfo != null)
				{
					pRenderingInfo.GetTransMatrix().SetMatrixInfo("1.00000", "0.00000", "0.00000", "0.00000", "1.00000", "0.00000");
					pRenderingInfo.GetScaMatrix().SetMatrixInfo("1.00000", "0.00000", "0.00000", "0.00000", "1.00000", "0.00000");
					pRenderingInfo.GetRotMatrix().SetMatrixInfo("1.00000", "0.00000", "0.00000", "0.00000", "1.00000", "0.00000");						
				}
			}
			String penStyle, penWidth, pencolor, brushHatch, brushColor;			
			
			// Pen styles 0 to 5 map to HWPML line types and any other value falls back to Solid.
			switch (_Attribute.pen_style){
				case 0 : penStyle = "Solid"; break;
				case 1 : penStyle = "Dash"; break;
				case 2 : penStyle = "Dot"; break;
				case 3 : penStyle = "DashDot"; break;
				case 4 : penStyle = "DashDotDot"; break;
				case 5 : penStyle = "None"; break;
				default : penStyle = "Solid"; break;			
			}
			// Width 0 is written as no line, though a width string is still chosen below.
			if(_Attribute.pen_width == 0)
			{
				penStyle = "None";
			}
			// Widths 1 to 9 map to fixed HWP thicknesses, and any value above 9 or below 0 falls
			// back to 34.
			if(_Attribute.pen_width == 0) penWidth = "28"; // 굵기 (HWP 단위)	
			else if(_Attribute.pen_width == 1) penWidth = "34";
			else if(_Attribute.pen_width == 2) penWidth = "42";
			else if(_Attribute.pen_width == 3) penWidth = "70";
			else if(_Attribute.pen_width == 4) penWidth = "283";
			else if(_Attribute.pen_width == 5) penWidth = "425";
			else if(_Attribute.pen_width == 6) penWidth = "567";
			else if(_Attribute.pen_width == 7) penWidth = "850";
			else if(_Attribute.pen_width == 8) penWidth = "1134";
			else if(_Attribute.pen_width == 9) penWidth = "1417"; // 5mm
			else penWidth = "34";

			pencolor = Integer.toString(_Attribute.pen_color);
			
			// Hatch indexes 0 to 5 map to HWPML names; any other index gives an empty hatch name.
			switch (_Attribute.brush_hatch) {
				case 0 : brushHatch = "Horizontal"; break;
				case 1 : brushHatch = "Vertical"; break;
				case 2 : brushHatch = "BackSlash"; break;
				case 3 : brushHatch = "Slash"; break;
				case 4 : brushHatch = "Cross"; break;
				case 5 : brushHatch = "CrossDiagonal"; break;
				default : brushHatch = ""; break;
			}
			
			brushColor = Integer.toString(_Attribute.brush_color);
			
			
			CHmlDrawingObject pDrawingObject = pRectangle.GetDrawingObject();
			if(pDrawingObject != null)
			{
				pDrawingObject.GetLineShape().SetLineShapeInfo(pencolor, penWidth, penStyle, "Flat", "Normal", "Normal", "SmallSmall", "SmallSmall");
				pDrawingObject.GetFillWindowBrush().SetWindowBrushInfo(brushColor, "0", brushHatch);
			}
		}
	}
	//=========================
	//PDF 
	public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero)
	{
	    // The page offsets swap when _GaroSero is 1, i.e. 250 is added to x and 300 to y by
	    // default, and the reverse otherwise.
	    int nWidthOffset = 250;
	    int nHeightOffset = 300;
	    
	    if(_GaroSero == 1) {
			nWidthOffset = 300;
			nHeightOffset = 250;
	    }
	    
		float HObjLeft = this.reportInfo.GetPdfUnit(this._ObjRect.left + nWidthOffset);
		float HObjTop = this.reportInfo.GetPdfUnit(this._ObjRect.top + nHeightOffset);
		float HObjRight = this.reportInfo.GetPdfUnit(this._ObjRect.right + nWidthOffset);
		float HObjBottom = this.reportInfo.GetPdfUnit(this._ObjRect.bottom + nHeightOffset);
		
		float startX = HObjLeft;
		// PDF y runs up from the page bottom, so both edges are flipped against the page height
		// and startY is the upper edge.
		float startY = document.getPageSize().getHeight() - HObjTop;
		float endX = HObjRight;
		float endY = document.getPageSize().getHeight() - HObjBottom;
		
		float width = endX - startX;
		float height = startY - endY;
		
		// Band values here are radii in PDF units, width times ratio, while the type is passed
		// through setPhase.
		PdfApiBuilder builder = new PdfApiBuilder()
			.setWriter(writer)
			.setStartX(startX)
			.setStartY(startY)
			.setEndX(endX)
			.setEndY(endY)
			.setAttr(this._Attribute)
			.setBandRatio_x(width * this._BandRatio_x)
			.setBandRatio_y(height * this._BandRatio_y)
			.setPhase(this._RndRectType);
		
		PdfApiRndRectangle pdfApiRndRectangle = null;
		// With Global.isSSRD each call gets its own drawer; otherwise the shared instance from
		// getInstance is used.
		if(Global.isSSRD){
			pdfApiRndRectangle = new PdfApiRndRectangle();
		}else{
			pdfApiRndRectangle = PdfApiRndRectangle.getInstance();	
		}

		
		pdfApiRndRectangle.buildAndDraw(builder);
	}
	
	public void _SaveLineToPdf(PdfWriter writer, Document document, byte _GaroSero)
	{
	    // Same geometry as _SaveToPdf; only the draw kind below differs.
	    int nWidthOffset = 250;
	    int nHeightOffset = 300;
	    
	    if(_GaroSero == 1) {
			nWidthOffset = 300;
			nHeightOffset = 250;
	    }
	    
		float HObjLeft = this.reportInfo.GetPdfUnit(this._ObjRect.left + nWidthOffset);
		float HObjTop = this.reportInfo.GetPdfUnit(this._ObjRect.top + nHeightOffset);
		float HObjRight = this.reportInfo.GetPdfUnit(this._ObjRect.right + nWidthOffset);
		float HObjBottom = this.reportInfo.GetPdfUnit(this._ObjRect.bottom + nHeightOffset);
		
		float startX = HObjLeft;
		float startY = document.getPageSize().getHeight() - HObjTop;
		float endX = HObjRight;
		float endY = document.getPageSize().getHeight() - HObjBottom;
		
		float width = endX - startX;
		float height = startY - endY;
		
		// Draw kind 1 asks the drawer for the outline only.
		PdfApiBuilder builder = new PdfApiBuilder()
			.setWriter(writer)
			.setStartX(startX)
			.setStartY(startY)
			.setEndX(endX)
			.setEndY(endY)
			.setAttr(this._Attribute)
			.setBandRatio_x(width * this._BandRatio_x)
			.setBandRatio_y(height * this._BandRatio_y)
			.setPhase(this._RndRectType)
			.setDrawKind(1); // 1:Line 
		
		PdfApiRndRectangle pdfApiRndRectangle = null;
		if(Global.isSSRD){
			pdfApiRndRectangle = new PdfApiRndRectangle();
		}else{
			pdfApiRndRectangle = PdfApiRndRectangle.getInstance();	
		}

		pdfApiRndRectangle.buildAndDraw(builder);
	}
	
	//=========================
	//PPT 
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero)
	{
		// PPT coordinates come from pptApiGlobal, and only the box and attributes are passed, so
		// the band ratios and one-sided type are not sent to the PPT figure.
		PptApiBuilder builder = new PptApiBuilder()
			.setReportInfo(this.reportInfo)
			.setPoiPptLib(poiPptLib)
			.setSheet(sheet)
			.setStartX(pptApiGlobal.GetPptX(this._ObjRect.left))
			.setStartY(pptApiGlobal.GetPptY(this._ObjRect.top))
			.setEndX(pptApiGlobal.GetPptX(this._ObjRect.right))
			.setEndY(pptApiGlobal.GetPptY(this._ObjRect.bottom))
			.setAttr(this._Attribute)
			.setShapeType((byte)50); //Round Rect
		
		PptApiFigure pptApiFigure = null;
		// Same instance choice as the PDF path: new per call under Global.isSSRD, shared
		// otherwise.
		if(Global.isSSRD){
			pptApiFigure = new PptApiFigure();
		}else{
			pptApiFigure = PptApiFigure.getInstance();
		}

		pptApiFigure.buildAndDraw(builder);		
	}	
}
