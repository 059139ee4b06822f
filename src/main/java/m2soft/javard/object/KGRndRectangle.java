/*
 * Models a rounded rectangle whose corner size is a fraction of its width and height, and carries
 * that shape through editing, saving, loading and export. The two band ratios drive on-screen
 * drawing, hit testing and PDF output, while the two band sizes read from a file feed MML output
 * and the line-only PDF path. For an edit, _DuplicateObject builds a working copy, _SetOperation
 * and _MoveMouse change that copy, and _EndOperation or _CancelOperation settles the result
 * through _GetMember and _PutMember snapshots. _SaveYou and _RestoreYou use a token stream in
 * which the parent's block is nested inside this object's block.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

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
import m2soft.javard.model.KGRndRectangleMember;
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
import m2soft.javard.pdf.api.PdfApiRndRectangle;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiFigure;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

public class KGRndRectangle extends KGRectangle{
	/**
	 * Deep-copies the ellipse point array slot by slot and the ellipse rectangle, so the copy
	 * shares neither with this object; null slots stay null.
	 */
	public KGRndRectangle clone() throws CloneNotSupportedException {
		KGRndRectangle clone = (KGRndRectangle)super.clone();
		clone.m_EllipsePts = new POINT[this.m_EllipsePts.length];
		for(int i=0;i<this.m_EllipsePts.length;i++){
			if(this.m_EllipsePts[i]!=null) clone.m_EllipsePts[i] = this.m_EllipsePts[i].clone();
		}
		if(this.m_EllipseRect!=null) clone.m_EllipseRect = this.m_EllipseRect.clone();
		return clone;
	}	
	/**
	 * Corner size as a fraction of width and height; the drawn corner ellipse spans twice that
	 * fraction, so 0.15 on a 1000-wide box gives a 300-wide corner.
	 */
	public float _BandRatio_x,	_BandRatio_y;
	/**
	 * Absolute corner size read from a file; -1 stops _RestoreYou from deriving the ratio from it,
	 * and 0 is the value set in the constructor.
	 */
	public int _BandSize_x, _BandSize_y;
	public POINT [] m_EllipsePts = new POINT[13];
	public RECT m_EllipseRect;
	public KGRndRectangle(byte Name, int X1, int Y1, int X2, int Y2, ReportGenerator reportGenerator){
		super(Name,X1,Y1,X2,Y2,reportGenerator);
		_BandRatio_x = 0.15f;
    	_BandRatio_y = 0.15f;
    	_BandSize_x=0; _BandSize_y=0;
	}
	protected void _Draw(RECT updated)
	{
		_Draw(false);
	}
	/**
	 * When printing in black-and-white with colour flag 0, the shape is always drawn; otherwise it
	 * is skipped when the pen colour equals any of the six listed near-white RGB values.
	 */
	public void _Draw(boolean btable) {
		if(AKGlobal.kdc.F_Print==true && reportInfo.printInfo.isBlackWhite==true && reportInfo.printInfo.prnColorFlag==0)
		{
			_SelectAttribute();									// 용도 : 속성설정
			_DrawRndRect(_ObjRect, btable);
			_DeleteAttribute();									// 용도 : 객체 생성시 세팅된 속성삭제
		}
		else
		{
			if(_Attribute.pen_color !=Global.RGB(254,255,255) &&
					_Attribute.pen_color !=Global.RGB(255,254,255) &&
					_Attribute.pen_color !=Global.RGB(255,255,254) &&
					_Attribute.pen_color !=Global.RGB(253,255,255) &&
					_Attribute.pen_color !=Global.RGB(255,253,255) &&
					_Attribute.pen_color !=Global.RGB(255,255,253))
			{
				_SelectAttribute();									// 용도 : 속성설정
				_DrawRndRect(_ObjRect, btable);
				_DeleteAttribute();									// 용도 : 객체 생성시 세팅된 속성삭제
			}
		}
	}
	public void _OutDraw()
	{
		// During an edit, the working copy draws the outline instead of this object.
		if(_Duplicate!=null){ _Duplicate._OutDraw(); return; }
	    dc._Rectangle(_ObjRect.left,  _ObjRect.top,  _ObjRect.right,  _ObjRect.bottom);
	}
	/**
	 * A point hits the shape if it lies in the bounding box and then in either of two cross-shaped
	 * bands or in any of the four corner ellipses, so the cut-away corner areas miss.
	 */
	public boolean _IsIn(TMessage Msg)
	{
		int x1,y1,x2,y2,offsetx,offsety;
		double a,b,midx,midy;
		double inout,tx,ty;
		// Corner semi-axes in logical units; for a 1000 by 600 box at ratio 0.15 these are 150 and
		// 90.
		offsetx=(int)((_ObjRect.right-_ObjRect.left)*_BandRatio_x);
		offsety=(int)((_ObjRect.bottom-_ObjRect.top)*_BandRatio_y);
		int mx=Msg.LPLo;
		int my=Msg.LPHi;
		x1=_ObjRect.left;y1=_ObjRect.top;x2=_ObjRect.right;y2=_ObjRect.bottom; // 전체 사각형
		if(mx>=x1 && my>=y1 && mx<=x2 && my<=y2){
			x1=_ObjRect.left+offsetx;y1=_ObjRect.top;x2=_ObjRect.right-offsetx;y2=_ObjRect.bottom; // 인식 사각형 1
			if(mx>=x1 && my>=y1 && mx<=x2 && my<=y2) return true;
			x1=_ObjRect.left;y1=_ObjRect.top+offsety;x2=_ObjRect.right;y2=_ObjRect.bottom-offsety; // 인식 사각형 2
			if(mx>=x1 && my>=y1 && mx<=x2 && my<=y2) return true;
			// Corner ellipse test: for the top-left corner above, the box is 0..300 by 0..180,
			// centred at (150,90); point (20,20) gives 130²/150² + 70²/90² ≈ 0.75 + 0.60 = 1.35,
			// which is above 1, so it misses.
			x1=_ObjRect.left;y1=_ObjRect.top;x2=_ObjRect.left+offsetx*2;y2=_ObjRect.top+offsety*2; // 원 1
			// midx and midy are halved as ints before widening to double, so an odd sum loses its
			// half unit.
			midx=(x1+x2)/2;midy=(y1+y2)/2;a=Math.abs(x2-x1)/2;b=Math.abs(y2-y1)/2;
			tx=mx-midx;ty=my-midy;
			inout=tx*tx/(a*a)+ty*ty/(b*b);
			if(inout<=1.0) return true;
			x1=_ObjRect.right-offsetx*2;y1=_ObjRect.top;x2=_ObjRect.right;y2=_ObjRect.top+offsety*2; // 원 2
			midx=(x1+x2)/2;midy=(y1+y2)/2;a=Math.abs(x2-x1)/2;b=Math.abs(y2-y1)/2;
			tx=mx-midx;ty=my-midy;
			inout=tx*tx/(a*a)+ty*ty/(b*b);
			if(inout<=1.0) return true;
			x1=_ObjRect.right-offsetx*2;y1=_ObjRect.bottom-offsety*2;x2=_ObjRect.right;y2=_ObjRect.bottom; // 원 3
			midx=(x1+x2)/2;midy=(y1+y2)/2;a=Math.abs(x2-x1)/2;b=Math.abs(y2-y1)/2;
			tx=mx-midx;ty=my-midy;
			inout=tx*tx/(a*a)+ty*ty/(b*b);
			if(inout<=1.0) return true;
			x1=_ObjRect.left;y1=_ObjRect.bottom-offsety*2;x2=_ObjRect.left+offsetx*2;y2=_ObjRect.bottom; // 원 4
			midx=(x1+x2)/2;midy=(y1+y2)/2;a=Math.abs(x2-x1)/2;b=Math.abs(y2-y1)/2;
			tx=mx-midx;ty=my-midy;
			inout=tx*tx/(a*a)+ty*ty/(b*b);
			if(inout<=1.0) return true;
		}
		return false;
	}
	/**
	 * Adds two 96-unit square handles to the parent's markers: one on the top edge at the
	 * horizontal corner size, one on the left edge at the vertical corner size.
	 */
	public void _DrawMarkingPoint()
	{
		POINT offset=new POINT();
		offset.x=(int)((_ObjRect.right-_ObjRect.left)*_BandRatio_x);
		offset.y=(int)((_ObjRect.bottom-_ObjRect.top)*_BandRatio_y);
		super._DrawMarkingPoint();
		dc._Rectangle(_ObjRect.left+offset.x-48,_ObjRect.top-48,_ObjRect.left+offset.x+48,_ObjRect.top+48); // 꼭지점 1
		dc._Rectangle(_ObjRect.left-48,_ObjRect.top+offset.y-48,_ObjRect.left+48,_ObjRect.top+offset.y+48); // 꼭지점 2
	}
	/**
	 * Tests the two corner handles drawn by _DrawMarkingPoint before the parent's handles, so a
	 * handle that overlaps a parent handle picks the corner edit.
	 */
	public int _SetOperation(TMessage Msg)
	{
		if(_Duplicate!=null) return _Duplicate._SetOperation(Msg);
		int mx=Msg.LPLo,my=Msg.LPHi;
		POINT offset=new POINT();
		offset.x=(int)((_ObjRect.right-_ObjRect.left)*_BandRatio_x);
		offset.y=(int)((_ObjRect.bottom-_ObjRect.top)*_BandRatio_y);
		POINT p=new POINT();
		p.x=_ObjRect.left+offset.x;p.y=_ObjRect.top;
		// Mark position 5 edits the horizontal ratio and 6 the vertical ratio; state 6 is what
		// _MoveMouse looks for.
		if(mx>=p.x-48 && mx<=p.x+48 && my>=p.y-48 && my<=p.y+48){_MarkPosition=5;_MyOpState=6;return  _MyOpState;} // 꼭지점 1
		p.x=_ObjRect.left;p.y=_ObjRect.top+offset.y;
		if(mx>=p.x-48 && mx<=p.x+48 && my>=p.y-48 && my<=p.y+48){_MarkPosition=6;_MyOpState=6;return  _MyOpState;} // 꼭지점 2
		return super._SetOperation(Msg);
	}
	public void _MoveMouse(TMessage Msg)
	{
		POINT offset=new POINT();
		// Turns the pointer's distance from the left or top edge into a ratio held in 0.05..0.5;
		// with width 1000, a pointer at left+300 gives 0.3 and one at left+700 gives 0.7, which is
		// held to 0.5.
		if(_MyOpState==6 && _MarkPosition>=5){ // 반원 부분 수정시
			offset.x=Msg.LPLo-_ObjRect.left;offset.y=Msg.LPHi-_ObjRect.top;
			if(_MarkPosition==5){
				float tmprnd_x = (float)offset.x/(float)(_ObjRect.right - _ObjRect.left);
				if(tmprnd_x<0.05) tmprnd_x = (float)0.05;
				if(tmprnd_x>0.5) tmprnd_x = (float)0.5;
				_BandRatio_x = tmprnd_x;
			}
			else{
				float tmprnd_y = (float)offset.y/(float)(_ObjRect.bottom - _ObjRect.top);
				if(tmprnd_y<0.05) tmprnd_y = (float)0.05;
				if(tmprnd_y>0.5) tmprnd_y = (float)0.5;
				_BandRatio_y = tmprnd_y;
			}
		}
		else super._MoveMouse(Msg);
		
	}
	/**
	 * Builds the working copy used during an edit from a snapshot of the current state; with Flag
	 * 1 both objects are marked so _EndOperation keeps the copy.
	 */
	public void _DuplicateObject(byte Flag)
	{
		_Duplicate=new KGRndRectangle(_YourName(),_ObjRect.left,_ObjRect.top,_ObjRect.right,_ObjRect.bottom, reportGenerator);
		KGRndRectangleMember tmpmem=new KGRndRectangleMember();
		tmpmem.ObjRect=new RECT(_ObjRect);
		tmpmem.Phase=_Phase;
		tmpmem.BandRatio_x=_BandRatio_x;
		tmpmem.BandRatio_y=_BandRatio_y;
		tmpmem.BandSize_x=_BandSize_x;
		tmpmem.BandSize_y=_BandSize_y;
		_Duplicate._PutMember(tmpmem);
		if(Flag==1){_MarkFlag=Flag;_Duplicate._MarkFlag=Flag;}
	}
	/**
	 * Fills a KGRndRectangleMember snapshot and gives it its own RECT, so later edits to this
	 * object do not reach the snapshot.
	 */
	public void _GetMember(Object obj)
	{
		KGRndRectangleMember robj=(KGRndRectangleMember)obj;
		robj.ObjRect =new RECT(_ObjRect);
		robj.Phase=_Phase;
		robj.BandRatio_x=_BandRatio_x;
		robj.BandRatio_y=_BandRatio_y;
		robj.BandSize_x=_BandSize_x;
		robj.BandSize_y=_BandSize_y;
	}
	/**
	 * Keeps the snapshot's RECT object itself, not a copy, so callers pass a fresh RECT, as
	 * _DuplicateObject and _CancelOperation do.
	 */
	public void _PutMember(Object obj)
	{
		KGRndRectangleMember robj=(KGRndRectangleMember)obj;
		_BandRatio_x=robj.BandRatio_x;
		_BandRatio_y=robj.BandRatio_y;
		_BandSize_x=robj.BandSize_x;
		_BandSize_y=robj.BandSize_y;
		_ObjRect =robj.ObjRect;
		_Phase=robj.Phase;
	}
	/**
	 * Resets the working copy to this object's current rectangle, phase and ratios, dropping
	 * whatever the edit changed; band sizes are not set in the snapshot.
	 */
	public void _CancelOperation()
	{
		_SetOpState ((byte)1);
	    _MarkPosition = 0;
	    KGRndRectangleMember tmpmem=new KGRndRectangleMember(),oldtmp=new KGRndRectangleMember();
	    tmpmem.ObjRect=new RECT(_ObjRect);
	    tmpmem.Phase=_Phase;
	    tmpmem.BandRatio_x=_BandRatio_x;
		tmpmem.BandRatio_y=_BandRatio_y;
	    _Duplicate._GetMember(oldtmp);
	    _Duplicate._PutMember(tmpmem);
	    
	}
	/**
	 * Takes the rectangle, phase and ratios back from the working copy; the band sizes here stay
	 * as they were.
	 */
	public int _EndOperation()
	{
		KGRndRectangleMember tmpmem=new KGRndRectangleMember();
		_Duplicate._GetMember(tmpmem);
		_ObjRect=tmpmem.ObjRect;
		_Phase=tmpmem.Phase;
		_BandRatio_x=tmpmem.BandRatio_x;
		_BandRatio_y=tmpmem.BandRatio_y;
		// A zero-size box left by a click without a drag is grown by 42 units each way so the
		// shape stays visible and selectable.
		if(_ObjRect.left==_ObjRect.right && _ObjRect.top==_ObjRect.bottom){
			_ObjRect.right+=42;
			_ObjRect.bottom+=42;
		}
		_SetOpState ((byte)1);
		// The copy is dropped unless the object is marked, so a later call to _EndOperation or
		// _CancelOperation on an unmarked object needs a new _DuplicateObject first.
		if(_MarkFlag!=1 && _Duplicate!=null) _Duplicate=null;
		return 1;
	}
	/**
	 * When marked, the undo copy clears its copied duplicate reference and builds its own working
	 * copy from its own state.
	 */
	public KObject _UndoObject() throws CloneNotSupportedException 
	{
		KGRndRectangle Undo=clone();
		if(_MarkFlag==1){
			Undo._Duplicate=null;
			Undo._DuplicateObject((byte)1);
		}
		return Undo;
	}
	@Override
	public void writeMml(MmlWriter writer, String objAttr) throws Exception {
		writeMml(writer, objAttr, false);
	}
	/**
	 * Writes a self-closing RR element; aw and ah are half the stored band sizes, and lineOnly
	 * leaves out the fill attributes.
	 */
	public void writeMml(MmlWriter writer, String objAttr, boolean lineOnly) throws Exception {
		writer.writeStartTag("RR", false);
		String hyperlinkStr = super.getMmlHyperlinkAttr(writer);
		if(hyperlinkStr!=null&&hyperlinkStr.length()>0) writer.write(hyperlinkStr);
		if(objAttr!=null&&objAttr.length()>0) writer.write(objAttr);
		super.writeMmlPos(writer, this._ObjRect);
		writer.writeAttribute("aw", this._BandSize_x/2);
		writer.writeAttribute("ah", this._BandSize_y/2);
		
		// Only the pen fields of the attribute are copied, with arrows turned off, so no arrow is
		// written for this shape.
		KAttrPen attrPen = new KAttrPen();
		attrPen.pen_color = this._Attribute.pen_color;
		attrPen.pen_style = this._Attribute.pen_style;
		attrPen.pen_width = this._Attribute.pen_width;
		attrPen.arrow_position = 0;
		attrPen.arrow_style = 0;
		super.writeMmlLineAttr(writer, attrPen);
		if(!lineOnly) super.writeMmlFaceAttr(writer, this._Attribute);
		writer.write("/>");
	}
	/**
	 * Writes this object's token, then the parent's full block inside the braces, then the four
	 * band values.
	 */
	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
    	os.putB(S_GRNDRECTANGLE);os.PutChar('{');
    	super._SaveYou(os);	 
    	os.putToken(S_BANDRATIO_X,_BandRatio_x);
    	os.putToken(S_BANDRATIO_Y,_BandRatio_y);
    	os.putToken(S_BANDSIZE_X,_BandSize_x);
    	os.putToken(S_BANDSIZE_Y,_BandSize_y);
    	os.PutChar('}');
	}
	/**
	 * Reads header-framed tokens until a zero hash type or until _Skip reports nothing more; hash
	 * type 2626 hands the stream to the parent and unknown types are skipped over by their length.
	 */
	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception { 
		MrdHeader h = new MrdHeader();
    	while(true){
    		if(Global._Skip(is)){
    			Global._GetHeader(is, h);
    			int type= h.getHashType() ;
                int len=h.getSize()   ;
                if(type == 0){
              	  break;
                }
                switch      (type)
                {
	
	                case 2626  	: super._RestoreYou(is);   	 
	                						break;
	               
	                case 2134  	: MrdToken t = Global._GetToken(is,false,len);  
	                						_BandRatio_x = t.getFloatFromHumanText();
	                						break;
	                case 2135  	: t = Global._GetToken(is,false,len);   
	                						_BandRatio_y = t.getFloatFromHumanText();
	                						break;  
	                
	                // A band size other than -1 also replaces the x ratio with size / width / 2,
	                // using whatever _ObjRect holds at that point; size 300 on width 1000 gives
	                // 0.15.
	                case 2692  		: t = Global._GetToken(is,false,len);   
	                						_BandSize_x = t.getInt();
						    				if(_BandSize_x!=-1)  
						    					_BandRatio_x = _BandSize_x/(float)(_ObjRect.right - _ObjRect.left)/2;
						    				break;  
	                case 2693  		: t = Global._GetToken(is,false,len);   
	                						_BandSize_y = t.getInt();
	                						if(_BandSize_y!=-1)
	                							_BandRatio_y = _BandSize_y/(float)(_ObjRect.bottom - _ObjRect.top)/2;
	                						break;  
	                		            
	   				default		 		: Global._GetToken(is,true,len);
	   				     		  			break;   
                }
              
              }
              else{
                break;
              }
    	}
	}
	/**
	 * Band values go as attributes of GRNDRECTANGLE, and the parent's content is nested inside the
	 * element.
	 */
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		writer.writeStartTag("GRNDRECTANGLE", false);
		writer.writeAttribute("BANDRATIO_X", _BandRatio_x);
		writer.writeAttribute("BANDRATIO_Y", _BandRatio_y);
		writer.writeAttribute("BANDSIZE_X", _BandSize_x);
		writer.writeAttribute("BANDSIZE_Y", _BandSize_y);
		writer.write(">");
		super.saveMrrml(writer);
		
		writer.writeEndTag("GRNDRECTANGLE");
	}
	
///////////////////////////////////////////
//////////   Element Function   ///////////
///////////////////////////////////////////////	  	
	
	public boolean _RndAttrChange(int Op)
	{
		boolean IsChange=false;
		KAttrBrush attr = AKGlobal._GetAttrBrush();
		switch(Op){
			case 1  :	if(_Attribute.pen_style!= attr.pen_style ){
							_Attribute.pen_style= attr.pen_style; IsChange=true;
						}
					    break;
			case 2  :	if(_Attribute.pen_width!=attr.pen_width)             
							{_Attribute.pen_width=attr.pen_width;IsChange=true;}
					    break;
			case 3  :	if(_Attribute.pen_color !=attr.pen_color)        
							{_Attribute.pen_color=attr.pen_color;IsChange=true;} 
					    break;
			
			// Ops 4 to 6 change nothing and report no change; 7 and 8 return false at once.
			case 4  :	break;
			case 5  :	break;
			case 6  :	break;
			case 7  :	
			case 8  :	return false;
			
			// pen style 5: no outline, kept as is
			default :	if (_Attribute.pen_style == 5){				
						 _Attribute.pen_width= attr.pen_width ; 		_Attribute.pen_color=attr.pen_color; 
						 _Attribute.pen_style = 5; 
						}                
						else {
							_Attribute.pen_width= attr.pen_width ; 		_Attribute.pen_color=attr.pen_color; 
							_Attribute.pen_style= attr.pen_style ; 			
						 } 
						return false;
		}
		return IsChange;		
	}
	
	/**
	 * The corner ellipse size passed to _RoundRect is twice the ratio times the side, so the ratio
	 * is a per-corner radius fraction.
	 */
	public void _DrawRndRect(RECT rect, boolean btable)
	{
		dc._RoundRect(rect.left,rect.top,rect.right,rect.bottom,(int)((rect.right - rect.left)*_BandRatio_x*2),(int)((rect.bottom - rect.top)*_BandRatio_y*2), btable);
	}
	
	
	public void _SaveToHwpml2(CHmlMain hmlMain, CHmlText pText, int ZOrder)
	{
		// All four edges are converted to HWPML units first, and width and height are taken from
		// the converted values, not converted separately.
		int HObjLeft = (int) Global.GetHwpmlUnit((float) _ObjRect.left);	
		int HObjTop = (int) Global.GetHwpmlUnit((float) _ObjRect.top);	
		int HObjRight = (int) Global.GetHwpmlUnit((float) _ObjRect.right);	
		int HObjBottom = (int) Global.GetHwpmlUnit((float) _ObjRect.bottom);		
		
		String instid = "1163967238";
		String ShapeType = "Figure";
		String strTextWrap = "BehindText";
		String strtextFlow = "";
		boolean bFlowWithText = false;
		boolean bAllowOverlap = true;
		
		int SWith = HObjRight - HObjLeft;
		int SHeight = HObjBottom - HObjTop;
		String rectWith  = Integer.toString(SWith);
		String rectHeight = Integer.toString(SHeight);
		
		CHmlRectangle pRectangle = pText.AddRectangle();
    	if(pRectangle != null) {
    		pRectangle.SetRectangleInfo(20, "0", "0", rectWith, "0", rectWith, rectHeight, "0", rectHeight);
    		CHmlShapeObject pShapeObject = pRectangle.GetShapeObject();
    		if(pShapeObject != null) {
    			// Export option 0 wraps text above and below and stops the shape from moving with
    			// text or overlapping; 3 wraps on both sides; 1 and 4 place it behind text and 2
    			// in front; other values keep the defaults set above.
    			if(reportInfo.exportInfo.hmlLocPosOpt == 0)
    			{
    				strTextWrap = "TopAndBottom";	
    				bFlowWithText = false;
    				bAllowOverlap = false;  
    			}else if(reportInfo.exportInfo.hmlLocPosOpt == 1) //글자 뒤로
    			{
    				strTextWrap = "BehindText";
    			}else if(reportInfo.exportInfo.hmlLocPosOpt == 2) //글자 위로
    			{
    				strTextWrap = "InFrontOfText";
    			}else if(reportInfo.exportInfo.hmlLocPosOpt == 3)
    			{
    				strTextWrap = "Square";
    				strtextFlow = "BothSides";
    			}else if(reportInfo.exportInfo.hmlLocPosOpt == 4) //위치 직접지정
    			{
    				strTextWrap = "BehindText";
    			}
    			
    			pShapeObject.SetShapeObjectInfo(instid, ZOrder, ShapeType, strTextWrap, strtextFlow, false);
    			
    			pShapeObject.GetSize().SetSize(rectWith, rectHeight, "Absolute", "Absolute", true);
    			int PageMarginleft = 0;
    			int PageMargintop = 0;
    			if(reportInfo.pageMargin != null)
    			{
    				PageMarginleft = (int) Global.GetHwpmlUnit((float) reportInfo.pageMargin.left);	
    				PageMargintop = (int) Global.GetHwpmlUnit((float) reportInfo.pageMargin.top);
    			}
    			// The position is measured from the page's top-left, adding a fixed 1800 units and
    			// taking off the page margin if one is set.
    			pShapeObject.GetPosition().SetPosition("false", false, "Page", "Top", "Page", "Left", HObjTop+1800-PageMargintop, HObjLeft+1800 - PageMarginleft, bFlowWithText, bAllowOverlap);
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
    	
    		String penStyle = "Solid";
			switch (_Attribute.pen_style)
			{
				case 0:		penStyle = "Solid";	break;
				case 1:		penStyle = "Dash";	break;
				case 2:		penStyle = "Dot";	break;
				case 3:		penStyle = "DashDot";	break;
				case 4:		penStyle = "DashDotDot";	break;
				case 5:		penStyle = "None";	break;
				default:	penStyle = "Solid";	break;
			}
			
			// Width 0 forces no outline whatever the style says.
			if(_Attribute.pen_width == 0)   penStyle = "None";
			String penWidth = "34";
			
			// Pen width indexes 0 to 9 map to fixed HWPML widths; any other index falls back to
			// 34, the same as index 1.
			if(_Attribute.pen_width == 0)   			penWidth = "28";
			else if(_Attribute.pen_width == 1)     	penWidth = "34";
			else if(_Attribute.pen_width == 2)     	penWidth = "42";
			else if(_Attribute.pen_width == 3)     	penWidth = "70";
			else if(_Attribute.pen_width == 4)     	penWidth = "283";
			else if(_Attribute.pen_width == 5)     	penWidth = "425";
			else if(_Attribute.pen_width == 6)     	penWidth = "567";
			else if(_Attribute.pen_width == 7)     	penWidth = "850";
			else if(_Attribute.pen_width == 8)     	penWidth = "1134";
			else if(_Attribute.pen_width == 9)     	penWidth = "1417";
			else   										penWidth = "34";
			
			String pencolor = Integer.toString(_Attribute.pen_color);
			
			String brushHatch = "";
			// Hatch codes 0 to 5 map to named patterns; other codes leave the hatch empty.
			switch(_Attribute.brush_hatch){
	        case 0: brushHatch = "Horizontal";         break;
	        case 1: brushHatch = "Vertical";              break;
	        case 2: brushHatch = "BackSlash";              break;
	        case 3: brushHatch = "Slash";              break;
	        case 4: brushHatch = "Cross";              break;
	        case 5: brushHatch = "CrossDiagonal";              break;
			}     
			
			String brushColor = Integer.toString(_Attribute.brush_color);
			// A solid white brush is written as a fixed value instead of its plain RGB number.
			if(_Attribute.brush_style == 1 && _Attribute.brush_color == Global.RGB(255, 255, 255)) 
				brushColor = "4294967295";
			
			CHmlDrawingObject pDrawingObject = pRectangle.GetDrawingObject();
			if(pDrawingObject != null)
			{
				pDrawingObject.GetLineShape().SetLineShapeInfo(pencolor, penWidth, penStyle, "Flat", "Normal", "Normal", "SmallSmall", "SmallSmall");
				pDrawingObject.GetFillWindowBrush().SetWindowBrushInfo(brushColor, "0", brushHatch);
			}
    	}
	}

	/**
	 * Shifts the box by fixed offsets, which swap when _GaroSero is 1, converts to PDF units and
	 * flips y so the top lies near the page height.
	 */
	public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero)
	{
		int nWidthOffset = 250;
		int nHeightOffset = 300;
		if( _GaroSero == 0x01 )
		{
			nWidthOffset = 300;
			nHeightOffset = 250;	
		}
		float HObjLeft = reportInfo.GetPdfUnit(_ObjRect.left+nWidthOffset);
		float HObjTop = reportInfo.GetPdfUnit(_ObjRect.top+nHeightOffset);
		float HObjRight = reportInfo.GetPdfUnit(_ObjRect.right+nWidthOffset);
		float HObjBottom = reportInfo.GetPdfUnit(_ObjRect.bottom+nHeightOffset);
		float startX = HObjLeft;
		float startY = document.getPageSize().getHeight() - HObjTop;
		float endX = HObjRight;
		float endY = document.getPageSize().getHeight() - HObjBottom;
		float width = endX - startX;
		float height = startY - endY;
		
		PdfApiBuilder builder = new PdfApiBuilder()
		.setWriter(writer)
		.setStartX(startX)
		.setStartY(startY)
		.setEndX(endX)
		.setEndY(endY)
		.setAttr(_Attribute)
		.setBandRatio_x(width*_BandRatio_x)
		.setBandRatio_y(height*_BandRatio_y)
		.setPhase((byte)0);
		
		PdfApiRndRectangle pdfApiRndRectangle;
		// With isSSRD each call gets its own drawer; otherwise the shared instance is used.
		if(Global.isSSRD)
			pdfApiRndRectangle = new PdfApiRndRectangle();
		else
			pdfApiRndRectangle = PdfApiRndRectangle.getInstance();
		pdfApiRndRectangle.buildAndDraw(builder);
	}
	
	/**
	 * Same placement as _SaveToPdf, but the corner comes from the stored band sizes halved, and
	 * draw kind 1 is passed to the drawer.
	 */
	public void _SaveLineToPdf(PdfWriter writer, Document document, byte _GaroSero)
	{
		int nWidthOffset = 250;
		int nHeightOffset = 300;
		if( _GaroSero == 1 )
		{
			nWidthOffset = 300;
			nHeightOffset = 250;	
		}
		float HObjLeft = reportInfo.GetPdfUnit(_ObjRect.left+nWidthOffset);
		float HObjTop = reportInfo.GetPdfUnit(_ObjRect.top+nHeightOffset);
		float HObjRight = reportInfo.GetPdfUnit(_ObjRect.right+nWidthOffset);
		float HObjBottom = reportInfo.GetPdfUnit(_ObjRect.bottom+nHeightOffset);
		float startX = HObjLeft;
		float startY = document.getPageSize().getHeight() - HObjTop;
		float endX = HObjRight;
		float endY = document.getPageSize().getHeight() - HObjBottom;
		float bandsizeX = reportInfo.GetPdfUnit(_BandSize_x);
		float bandsizeY = reportInfo.GetPdfUnit(_BandSize_y);
		PdfApiBuilder builder = new PdfApiBuilder()
		.setWriter(writer)
		.setStartX(startX)
		.setStartY(startY)
		.setEndX(endX)
		.setEndY(endY)
		.setAttr(_Attribute)
		.setBandRatio_x(bandsizeX/2)
		.setBandRatio_y(bandsizeY/2)
		.setDrawKind(1)
		.setPhase((byte)0);
		
		PdfApiRndRectangle pdfApiRndRectangle;
		if(Global.isSSRD)
			pdfApiRndRectangle = new PdfApiRndRectangle();
		else
			pdfApiRndRectangle = PdfApiRndRectangle.getInstance();
		pdfApiRndRectangle.buildAndDraw(builder);
	}
	
	/**
	 * Converts the four edges with the PPT coordinate helpers and hands them to the figure drawer
	 * as shape type 7; neither the corner ratio nor the band size is passed.
	 */
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte _GaroSero)
	{
		PptApiBuilder builder = new PptApiBuilder()
		.setReportInfo(reportInfo)
		.setPoiPptLib(poiPptLib)
		.setSheet(sheet)
		.setStartX(pptApiGlobal.GetPptX(_ObjRect.left))
		.setStartY(pptApiGlobal.GetPptY(_ObjRect.top))
		.setEndX(pptApiGlobal.GetPptX(_ObjRect.right))
		.setEndY(pptApiGlobal.GetPptY(_ObjRect.bottom))
		.setAttr(_Attribute)
		.setShapeType((byte)7);
		
		PptApiFigure pptApiFigure;
		if(Global.isSSRD)
			pptApiFigure = new PptApiFigure();
		else
			pptApiFigure = PptApiFigure.getInstance();
		pptApiFigure.buildAndDraw(builder);
	}
	
}
