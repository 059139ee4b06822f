/*
 * Keeps a freehand line as a list of points plus a bounding rectangle and pen settings, and draws,
 * hit-tests, moves, rescales and serializes it. Points come either one relative step at a time
 * from _AddPoint or in bulk from the binary stream in _RestoreYou, which then calls
 * _DecideBoundary to rebuild the rectangle. _CurNum is the index of the last point in use, so most
 * loops run from 0 to _CurNum inclusive. _Draw calls _SelectAttribute before painting and
 * _DeleteAttribute after it. The same points and pen feed the MML, MRRML, stream, PDF and PPT
 * writers.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.BasicStroke;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.gui.RdGraphics;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KGScribMember;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.pdf.api.PdfApiScribble;
import m2soft.javard.ppt.api.PptApiBuilder;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.ppt.api.PptApiPolygon;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

import org.apache.commons.lang3.ArrayUtils;

public class KGScribble extends KObject{

	/**
	 * Set by _DuplicateObject to the object this copy was made from; clone deep-copies it when it
	 * is non-null.
	 */
	KGScribble _Parent;
	KAttrPen	_Attribute = new KAttrPen();
	/**
	 * Capacity counter that _AddPoint raises in steps of 50; _RestoreYou sets it to the number of
	 * points read.
	 */
	int			_MaxNum;
	int			_CurNum;
	/**
	 * Nonzero while the shape is still being drawn: the constructor sets 1, and _PutMember and
	 * _RestoreYou clear it; _DuplicateObject does nothing while it is nonzero.
	 */
	byte		ButtonDown;
	int			_cMarkPosition;
	/**
	 * " フリーハンド時のラインエアドの制御用"
	 */
	int lineCap = BasicStroke.CAP_ROUND;
	/**
	 * " フリーハンド時のラインエアドの制御用"
	 */
	int lineJoin = BasicStroke.JOIN_ROUND;
	ArrayList<POINT> _Points = new ArrayList<POINT>();;
	
	@Override
	public KGScribble clone() throws CloneNotSupportedException {
		// _Parent and _Attribute are copied as well, so the clone keeps no reference to this
		// object's mutable members.
		KGScribble clone = (KGScribble) super.clone();
		if(this._Parent != null)
			clone._Parent = this._Parent.clone();
		// The new list holds copies of the POINT objects, so changing a point in one does not
		// change the other.
		clone._Points = new ArrayList<POINT>(this._Points.size());
		for(POINT p : this._Points)
			clone._Points.add(new POINT(p));
		clone._Attribute = new KAttrPen(this._Attribute);
		return clone;
	}
	/**
	 * Builds a pen from the stored style, width and color and selects it into the drawing context.
	 * Style 9 is rewritten to 0 in _Attribute itself, and style 7 is passed to _CreatePen as 0.
	 * When printing in black-and-white with prnColorFlag 0, the color is forced to black.
	 */
	public void _SelectAttribute()
	{
		float pptwidth = 0;
			if(_Attribute.pen_style == -1)
				_Attribute.pen_style = 0;
			if(_Attribute.pen_style == 5 || _Attribute.pen_style  == 8 || _Attribute.pen_width == 0)
			{
				// Styles 5 and 8 and width 0 take a stock object instead of a new pen;
				// _DeleteAttribute tests the same condition before deleting.
				_Attribute.hPen = AKGlobal.kdc._SelectObject(AKGlobal.kdc._GetStockObject(8));
			}
			else{
				// 符号なしバイトとして扱う
				int width = _Attribute.pen_width;
				if(width < 0)width = width+256;
				int alpha;
				if(_Attribute.pen_alpha < 0)alpha=_Attribute.pen_alpha+256;else alpha = _Attribute.pen_alpha;
				// Integer division happens before the widening to float, so width 3 gives 1, not
				// 1.5.
				pptwidth = width/2;
				
				if(_Attribute.pen_style == 9)
					_Attribute.pen_style = 0;
				// Widths from 2 to 6 and from 7 up differ only in the divisor: width 3 scales to
				// 3*14-7 = 35, giving 11 for format code 2 or when printing, and 35-7 = 28 on
				// screen. Width 7 scales to 91, giving 45 or 91.
				if(width > 1){
					if(width < 7)
					{
						if(_Name != 58)
							width = width*14-7;
						if(reportInfo.exportInfo.writingFormat == 3){
							_Attribute.hPen = dc._SelectObject(dc._CreatePen(
									_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style,
									pptwidth,_Attribute.pen_color));
						}else
						if(reportInfo.exportInfo.writingFormat == 2){
							_Attribute.hPen = dc._SelectObject(dc._CreatePen(
									_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style,
									width/3,
									_Attribute.pen_color));
						}else
							_Attribute.hPen = dc._SelectObject(dc._CreatePen(
								_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style,
								AKGlobal.kdc.F_Print&&width!=1 ? width/3 : width - (width/5),
								AKGlobal.kdc.F_Print&&reportInfo.printInfo.isBlackWhite&&reportInfo.printInfo.prnColorFlag == 0 ? Global.RGB(0,0,0):_Attribute.pen_color));
					}else{
						if(_Name != 58)
							width = width*14-7;
						if(reportInfo.exportInfo.writingFormat == 3){
							_Attribute.hPen = dc._SelectObject(dc._CreatePen(
									_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style,
									pptwidth,_Attribute.pen_color));
						}else
						if(reportInfo.exportInfo.writingFormat == 2){
							_Attribute.hPen = dc._SelectObject(dc._CreatePen(
									_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style,
									width/2,_Attribute.pen_color));
						}else
							_Attribute.hPen = dc._SelectObject(dc._CreatePen(_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style,
								AKGlobal.kdc.F_Print&&width!=1 ? (float)(width/2) : width,
								AKGlobal.kdc.F_Print&&reportInfo.printInfo.isBlackWhite&&reportInfo.printInfo.prnColorFlag == 0 ? Global.RGB(0,0,0):_Attribute.pen_color,
										alpha,lineCap,lineJoin));
					}
				}else{
					// Only width 1 reaches here, since 0 took the stock branch and negative bytes
					// became 128 to 255, so no scaling is applied.
					if(reportInfo.exportInfo.writingFormat == 3){
						_Attribute.hPen = dc._SelectObject(dc._CreatePen(
								_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style,
								pptwidth,_Attribute.pen_color));
					}else
					if(reportInfo.exportInfo.writingFormat == 2){
						_Attribute.hPen = dc._SelectObject(dc._CreatePen(
								_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style,
								width,_Attribute.pen_color));						
					}else
						_Attribute.hPen = dc._SelectObject(dc._CreatePen(
							_Attribute.pen_style == 7 ? 0 : _Attribute.pen_style,
							AKGlobal.kdc.F_Print&&width!=1 ? width/2 : width,
							AKGlobal.kdc.F_Print&&reportInfo.printInfo.isBlackWhite&&reportInfo.printInfo.prnColorFlag == 0 ? Global.RGB(0,0,0):_Attribute.pen_color));
				}
			}
		

	}
	/**
	 * AX2 and AY2 go only to the base class; the rectangle collapses to the start point, and the
	 * points list starts empty until _AddPoint seeds it. Style 0, width 2 and color 0 are the
	 * defaults that saveMrrml and _SaveYou leave out.
	 */
	public KGScribble(byte Name,int AX1,int AY1,int AX2,int AY2,ReportGenerator reportGenerator)
	{
		super(Name,AX1,AY1,AX2,AY2,reportGenerator);
		ButtonDown = 1;
		_MaxNum = 50;
		_CurNum = 0;
		_Attribute.pen_style = 0;
		_Attribute.pen_width = 2;
		_Attribute.pen_color = 0;
		_Attribute.arrow_position = 0;
		_Attribute.arrow_style = 0;
		_ObjRect.right = _ObjRect.left = AX1;
		_ObjRect.bottom = _ObjRect.top = AY1;
	}
	/**
	 * Passes hPen back to _SelectObject and deletes the returned object only in the case where
	 * _SelectAttribute built a pen with _CreatePen rather than taking a stock object.
	 */
	public void _DeleteAttribute()
	{
		RdGraphics htmp = dc._SelectObject(_Attribute.hPen,true);
		if(_Attribute.pen_style != 5  && _Attribute.pen_style != 8 && _Attribute.pen_width != 0)
			dc._DeleteObject(htmp);
	}
	@Override
	protected void _Draw(RECT updated)
	{
		_SelectAttribute();
		if(reportInfo.exportInfo.writingFormat == 4)
		{
			// Format code 4 draws each segment with its own move, starting with a zero-length line
			// to point 0, and uses only points 0 to _CurNum.
			dc._MoveToEx(_Points.get(0).x,_Points.get(0).y,null);
			for(int i = 0; i <= _CurNum; i++)
			{
				dc._LineTo(_Points.get(i).x,_Points.get(i).y);
				if(reportInfo.exportInfo.writingFormat == 4)										
					dc._MoveToEx(_Points.get(i).x,_Points.get(i).y,null);				
			}			
		}else
		{
			// Other formats draw every entry of _Points, cutting the polyline into several
			// polylines so that no single call spans 8192 units or more in x or y.
			int count = _Points.size();
			int x[] = new int[count];
			int y[] = new int[count];
			for(int i=0;i<count;i++){
				x[i] = _Points.get(i).x;
				y[i] = _Points.get(i).y;
			}
			
				ArrayList<Integer> xx = new ArrayList<Integer>();
		        ArrayList<Integer> yy = new ArrayList<Integer>();
				Integer startX = null, startY = null, endX = null, endY = null;
		        for (int i = 0; i < count; ++i)
		        {
		        	if(startX == null){
		        		startX = endX = new Integer(x[i]);
		        		startY = endY = new Integer(y[i]);	
		        	}
		        	if(x[i] < startX.intValue())
		        		startX = new Integer(x[i]);
		        	else if(x[i] > endX.intValue())
		        		endX = new Integer(x[i]);
		        	if(y[i] < startY.intValue())
		        		startY = new Integer(y[i]);
		        	else if(y[i] > endY.intValue())
		        		endY = new Integer(y[i]);
		        	
		        	// The test runs before x[i] is added, so the point that breaks the limit opens
		        	// the next chunk. For x values 0, 5000 and 9000, the span reaches 9000 at i=2:
		        	// (0, 5000) is drawn, and the next chunk starts at 5000 and then takes 9000. i
		        	// is never 0 here because a single point has zero span.
		        	if(endX.intValue() - startX.intValue() >= 8192  ||
		        	   endY.intValue() - startY.intValue() >= 8192 ) {
		        		// 座標の幅が8192以上になったらそこまでのポリラインを描画して分ける
		        		int []ia = ArrayUtils.toPrimitive(xx.toArray(new Integer[0]));
		        		int []ib = ArrayUtils.toPrimitive(yy.toArray(new Integer[0]));						
						dc.drawPolyline(ia,ib,ia.length);
		        		xx.clear();yy.clear(); //** 初期化
		        		xx.add(new Integer(x[i-1]));yy.add(new Integer(y[i-1])); //** 一個前最後の線とだぶった点からはじまるようにするため
		        		startX = null;//** 初期化
		        	}
		        	xx.add(new Integer(x[i]));yy.add(new Integer(y[i]));
		        }
		        // Draws whatever is left after the loop, which is the whole line when the limit
		        // was never reached.
		        if(xx.size() > 0){
	        		int []ia = ArrayUtils.toPrimitive(xx.toArray(new Integer[0]));
	        		int []ib = ArrayUtils.toPrimitive(yy.toArray(new Integer[0]));
					dc.drawPolyline(ia,ib,ia.length);
		        }
		}
		_DeleteAttribute();

	}

	@Override
	public void _DuplicateObject(byte Flag)
	{
			// Returns while the shape is still being drawn. Otherwise it creates the duplicate
			// once and reuses it on later calls, refilling its points through a KGScribMember.
			if(0 != ButtonDown) 
				return;
			if(_Duplicate == null)
				_Duplicate = new KGScribble(_YourName(),_ObjRect.left,_ObjRect.top,_ObjRect.right,_ObjRect.bottom,reportGenerator);
			KGScribMember TmpMem = new KGScribMember();
			_GetMember(TmpMem);
			_Duplicate._PutMember(TmpMem);
			((KGScribble)_Duplicate)._Parent = this;
			if(Flag == 1)
			{
				_MarkFlag = Flag;
				_Duplicate._MarkFlag =Flag;
			}
	}
	@Override
	public void _GetMember(Object obj)
	{
		KGScribMember robj = (KGScribMember)obj;
		robj.ObjRect = new RECT(_ObjRect);
		// Passes the list itself, not a copy; _PutMember is what makes the copy.
		robj._Points = _Points;
		robj._CurNum = _CurNum;
		robj._MaxNum = _MaxNum;
	}
	@Override
	public void _PutMember(Object obj)
	{
		// Takes the rectangle by reference but copies points 0 to CurNum, so the source list needs
		// at least CurNum+1 entries. Clearing ButtonDown marks the shape as finished.
		KGScribMember robj = (KGScribMember)obj;
		_ObjRect = robj.ObjRect;
		int CurNum = robj._CurNum;
		_Points = new ArrayList<POINT>(CurNum);
		for(int i=0;i<=CurNum;i++)
			_Points.add(new POINT(robj._Points.get(i)));
		_CurNum = CurNum;
		_MaxNum = robj._MaxNum;
		ButtonDown = 0;
	}
	/**
	 * Ops 1 to 3 copy one field from the global pen and report whether it differed. Ops 4 to 8 are
	 * ignored. Any other op stores the global pen object itself in _Attribute and returns false.
	 */
	@Override
	public boolean _AttrChange(int Op)
	{
		int IsChange = 0;
		
		KAttrPen attr = AKGlobal._GetAttrPen();
		
		switch(Op)
		{
		case 1:
			if(_Attribute.pen_style != attr.pen_style)
			{
				_Attribute.pen_style = attr.pen_style;
				IsChange = 1;
			}
			break;
		case 2:
			if(_Attribute.pen_width != attr.pen_width)
			{
				_Attribute.pen_width = attr.pen_width;
				IsChange = 1;
			}
			break;
		case 3:
			if(_Attribute.pen_color != attr.pen_color)
			{
				_Attribute.pen_color = attr.pen_color;
				IsChange = 1;
			}
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			return false;
		default:
			_Attribute = attr;
			return false;
		}
		return 0 != IsChange;
	}
	@Override
	public void _MovePosition(POINT Distance)
	{			
		// Only points 0 to _CurNum are shifted, after the base class has handled the move.
		super._MovePosition(Distance);
		for(int i=0;i<=_CurNum;i++)
		{
			_Points.get(i).x += Distance.x;
			_Points.get(i).y += Distance.y;
		}
	}
	/**
	 * Scales the points from the old rectangle onto the new one's size, then shifts them to the
	 * new top-left. Example: old (10,10)-(30,20), new (100,100)-(140,120): pt is (90,90), Rect
	 * becomes (10,10)-(50,30), x=30 maps to (30-10)*40/20+10 = 50, and adding 90 gives 140.
	 */
	@Override
	public void _SetPosition(RECT rect)
	{
		int i;
		RECT Rect = new RECT(rect);	//位置の指定
		POINT pt = new POINT();
		pt.x = Rect.left - _ObjRect.left;
		pt.y = Rect.top - _ObjRect.top;
		// Moves the target back onto the old top-left, so the scaling below is anchored at the old
		// left and top edges.
		Rect.left -= pt.x;
		Rect.right -= pt.x;
		Rect.top -= pt.y;
		Rect.bottom -= pt.y;
		for(i=0;i<=_CurNum;i++)
		{
			// Rect.left now equals the old left, so this tests for zero width; every x then
			// collapses onto the left edge instead of dividing by zero.
			if(_ObjRect.right == Rect.left)
			{
				_Points.get(i).x = Rect.left;
			}else
			{
				// The long cast keeps the product of offset and new width from overflowing int
				// before the division.
				_Points.get(i).x = (int)((_Points.get(i).x-Rect.left)*((long)Rect.right-Rect.left)/(_ObjRect.right-Rect.left)+Rect.left);
			}
			if(_ObjRect.bottom == Rect.top)
			{
				_Points.get(i).y = Rect.top;
			}else
			{
				_Points.get(i).y = (int)((_Points.get(i).y-Rect.top)*((long)Rect.bottom-Rect.top)/(_ObjRect.bottom-Rect.top)+Rect.top);
			}
		}
		_ObjRect = new RECT(Rect);
		super._MovePosition(pt);
		for(i=0;i<=_CurNum;i++)
		{
			_Points.get(i).x += pt.x;
			_Points.get(i).y += pt.y;
		}
		
	}
	/**
	 * Reports a hit when the point given by LPLo and LPHi lies within 48 units of any segment,
	 * after a quick rejection against the rectangle widened by 48.
	 */
	@Override
	public boolean _IsIn(TMessage Msg)
	{	
	    int mx=Msg.LPLo;
	    int my=Msg.LPHi;

	    if(mx < _ObjRect.left - 48 || mx > _ObjRect.right + 48 ||
	       my < _ObjRect.top - 48 || my > _ObjRect.bottom + 48) 
	       return false;

	    for(int i=0;i<=_CurNum-1;i++){
	        int tx1 = Global.intMIN(_Points.get(i).x,_Points.get(i+1).x) ;
	        int tx2= Global.intMAX(_Points.get(i).x,_Points.get(i+1).x);
	        int ty1= Global.intMIN(_Points.get(i).y, _Points.get(i+1).y);
	        int ty2= Global.intMAX(_Points.get(i).y, _Points.get(i+1).y);
	        if(mx < tx1-48 || mx > tx2+48 ||
	           my < ty1-48 || my > ty2 +48) continue;
	        // A horizontal or vertical segment counts as hit once the widened box test passes;
	        // this also keeps tx2-tx1 below from being zero.
	        if(tx1 == tx2 || ty1==ty2) 
	        	return true;

	        tx1 = _Points.get(i).x;
	        ty1 = _Points.get(i).y;
	        tx2 =_Points.get(i+1).x;
	        ty2 =_Points.get(i+1).y;
	        // Uses the line y = a*x + b through both points. For (0,0)-(100,100), a=1 and b=0, so
	        // (50,0) is 50/√2 ≈ 35 away and counts as a hit. The box test above limits hits to
	        // near the segment.
	        double a = (double)(ty2 -ty1)/(tx2-tx1);
	        double b = ty1 - a*tx1;

	        double distance=Math.abs(a*mx-my+b)/Math.sqrt(a*a+1);
	        if((int)distance <= 48) 
	        	return true;
	    }
	    return false;
	}
	@Override
	public KObject _UndoObject()throws CloneNotSupportedException
	{
		// The clone drops its duplicate link, and a marked object gets a fresh duplicate that
		// carries the mark.
		KGScribble Undo = this.clone();
		Undo._Duplicate = null;
		if(_MarkFlag == 1)
		{
			Undo._DuplicateObject();
			Undo._Duplicate._MarkFlag = 1;
		}
		return (KObject)Undo;
	}
	
	@Override
	public void writeMml(MmlWriter writer , String objAttr) throws Exception {
		// Writes the rectangle corners and the points as "x,y" pairs joined by "|"; points (1,2)
		// and (3,4) give "1,2|3,4". With no points, dt is left out.
		writer.writeStartTag("SC", false);
		String hyperlinkStr = super.getMmlHyperlinkAttr(writer);
		if(hyperlinkStr != null && hyperlinkStr.length() > 0)
			writer.write(hyperlinkStr);
		if(objAttr != null && objAttr.length() > 0)
			writer.write(objAttr);
		int pointSize = _Points.size();
		
		writer.writeAttribute("sx", _ObjRect.left);
		writer.writeAttribute("sy", _ObjRect.top);
		writer.writeAttribute("ex", _ObjRect.right);
		writer.writeAttribute("ey", _ObjRect.bottom);
		
		StringBuilder scribble = new StringBuilder();
		for(int i=0;i<pointSize;i++){
			if(i != 0)
				scribble.append("|");
			scribble.append(_Points.get(i).x);
			scribble.append(",");
			scribble.append(_Points.get(i).y);
		}
		if(scribble.length() > 0)
			writer.writeAttribute("dt", scribble.toString());
		
		super.writeMmlLineAttr(writer , this._Attribute);

		writer.write("/>");
	}
	
	@Override
	public void changeHashMmlLineAttr() throws CloneNotSupportedException{		
		changeHashMmlLineAttr(this._Attribute);
	}
	
	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		// Pen attributes equal to the constructor defaults are left out.
		writer.writeStartTag("GSCRIBBLE", false);
		if(_Attribute.pen_style != 0) writer.writeAttribute("PenStyle", _Attribute.pen_style);
		if(_Attribute.pen_width != 2) writer.writeAttribute("PenWidth", _Attribute.pen_width);
		if(_Attribute.pen_color != 0){
			String szRGB = Global._FormatRGB(_Attribute.pen_color);
			writer.writeAttribute("PenColor", szRGB);
		}
		writer.write(">");
		
		super.saveMrrml(writer);
		
		writer.writeStartTag("GSCRIBDATA", false);
		int _PointSize = this._Points.size();
		// Size counts bytes, 8 per point. Each text node holds 16 hex digits, the x bytes and then
		// the y bytes, lowest byte first: x=258 gives "02010000".
		writer.writeAttribute("Size", _PointSize*8 );
		writer.write(">");
		for(int i=0;i<_PointSize;i++){
			int[] arryX =  intToHexString(this._Points.get(i).x);
			int[] arryY =  intToHexString(this._Points.get(i).y);
			StringBuilder sb = new StringBuilder();
			for(int x=0; x<arryX.length; x++) {
				String temp = Integer.toHexString(arryX[x]);
				if(temp.length() == 1)
					sb.append("0");
				sb.append(temp);
			}
			for(int y=0; y<arryY.length; y++) {
				String temp = Integer.toHexString(arryY[y]);
				if(temp.length() == 1)
					sb.append("0");
				sb.append(temp);
			}
			writer.writeTextNode(sb.toString());
		}
		writer.writeEndTag("GSCRIBDATA");
		writer.writeEndTag("GSCRIBBLE");
	}
	
	/**
	 * Splits the value into four bytes, lowest first, each in the range 0 to 255 (cast to byte,
	 * then 256 added if negative).
	 */
	private int[]intToHexString(int point){
		int[] ret = new int[4];
		ret[0] = (byte) (point & 0xFF);
		if(ret[0] < 0)	ret[0] += 256;
		ret[1] = (byte) ((point >> 8) & 0xFF);
		if(ret[1] < 0)	ret[1] += 256;
		ret[2] = (byte) ((point >> 16) & 0xFF);
		if(ret[2] < 0)	ret[2] += 256;
		ret[3] = (byte) ((point >> 24) & 0xFF);
		if(ret[3] < 0)	ret[3] += 256;
		return ret;
	}
	@Override
	public void _SaveYou(DohStreamBuf os)throws IOException,IllegalAccessException,NoSuchFieldException,InstantiationException
	{
		// Layout: object token, '{', base data, data token with byte size, ')', '{', x and y for
		// each entry of _Points, '}', then pen tokens only where they differ from the defaults,
		// and a closing '}'.
		os.putB(S_GSCRIBBLE);
		os.PutChar('{');
		super._SaveYou(os);
		os.putB(S_GSCRIBDATA);
		int _PointSize = this._Points.size();
		os.putSB(_PointSize*8);
		os.PutChar(')');
		os.PutChar('{');
		for(int i=0;i<_PointSize;i++){
			os.writeInt(this._Points.get(i).x);
			os.writeInt(this._Points.get(i).y);
		}
		os.PutChar('}');
		if(_Attribute.pen_style != 0) os.putToken(S_PENSTYLE, (int)_Attribute.pen_style);
		if(_Attribute.pen_width != 2) os.putToken(S_PENWIDTH, (int)_Attribute.pen_width);
		if(_Attribute.pen_color != 0)os.putToken(S_PENCOLOR, _Attribute.pen_color);
		os.PutChar('}');
	}
	@Override
	public void _RestoreYou(DohStreamBuf is)throws IOException,IllegalAccessException,NoSuchFieldException,InstantiationException,CloneNotSupportedException,EOFException,Exception
	{
		int type,len;
		MrdToken t;
		MrdHeader h = new MrdHeader();
		// Reads headers until _Skip fails or a header of type 0 appears; unknown types are read
		// and discarded.
		while(Global._Skip(is))
		{
			Global._GetHeader(is,h);
			type = h.getHashType();
			len = h.getSize();
			if(type == 0) break;
			switch(type)
			{
			case 2515:
				super._RestoreYou(is);
				break;
			case 2547:
				t = Global._GetToken(is,false,len);
				_Attribute.pen_color = (int)t.getLong();
				break;
			case 2563:
				t = Global._GetToken(is,false,len);
				_Attribute.pen_style = t.getByteFromHumanText();
				if(_Attribute.pen_style == -1)
					_Attribute.pen_style = 0;
				break;
			case 2567:
				t = Global._GetToken(is,false,len);
				_Attribute.pen_width = t.getByteFromHumanText();
				// Width is read as a byte, so (byte)254 and (byte)255 are the negative values -2
				// and -1. Width 0 turns the style to 5, which _SelectAttribute treats like width
				// 0.
				if(_Attribute.pen_width == (byte) 254 || _Attribute.pen_width == (byte) 255 || _Attribute.pen_width == 21)
					_Attribute.pen_width = 2;
				else if(_Attribute.pen_width == 35)
					_Attribute.pen_width = 3;
				else if(_Attribute.pen_width == 0)
					_Attribute.pen_style = 5;
				break;
			case 2641:
				// Each point takes 8 bytes, so len 40 gives 5 points and _CurNum 4; the points are
				// appended to whatever _Points already holds.
				_MaxNum = len / 8;
				_CurNum = _MaxNum-1;
				t = Global._GetToken(is,false,len);
				for(int i=0;i<len;i+=8)
				{
					int xValue = Global.toReverseIntValue(t.data[i],t.data[i+1],t.data[i+2],t.data[i+3]);
					int yValue = Global.toReverseIntValue(t.data[i+4],t.data[i+5],t.data[i+6],t.data[i+7]);
					_Points.add(new POINT(xValue,yValue));
				}
				ButtonDown = 0;
				// With bit 0x200 set, each point is shifted by the origin offsets, with signs
				// chosen by originGaroSero. For a value other than 2 and originUserWidth 10, x
				// moves by -(50-10) = -40.
				if((reportInfo.commonFlag & 0x200) > 0){
					for(int i=0; i<_MaxNum; i++){
						POINT pt = _Points.get(i);
						if(reportInfo.printInfo.originGaroSero == 2){
							pt.x += 50 + reportInfo.originUserWidth;
							pt.y -= 50 - reportInfo.originUserHeight;
						}else{
							pt.x -= 50 - reportInfo.originUserWidth;
							pt.y += 50 + reportInfo.originUserHeight;
						}
					}
				}
				break;
			default:
				Global._GetToken(is,true,len);
				break;
			}
		}
		// _DecideBoundary reads _Points.get(0), so the stream must have supplied at least one
		// point.
		_DecideBoundary();
	}
	public void _DecideBoundary()
	{
		_ObjRect.left = _ObjRect.right = _Points.get(0).x;
		_ObjRect.top = _ObjRect.bottom = _Points.get(0).y;
		for(int i=1;i<=_CurNum;i++)
		{
			if(_ObjRect.left > _Points.get(i).x) _ObjRect.left = _Points.get(i).x;
			if(_ObjRect.right < _Points.get(i).x) _ObjRect.right = _Points.get(i).x;
			if(_ObjRect.top > _Points.get(i).y) _ObjRect.top = _Points.get(i).y;
			if(_ObjRect.bottom < _Points.get(i).y) _ObjRect.bottom = _Points.get(i).y;
		}
	}

	/**
	 * LPLo and LPHi are offsets from the previous point here, not absolute positions as in _IsIn.
	 * Example: with the rectangle at (10,20), a first call with (5,-3) seeds point 0 at (10,20),
	 * adds (15,17), and widens the rectangle to left 10, top 17, right 15, bottom 20.
	 */
	public	void	_AddPoint(TMessage Msg)
	{	
	    int mx=Msg.LPLo;	
	    int my=Msg.LPHi;	

	    // Once _CurNum passes 16383, message 11501 is shown and the point is dropped.
	    if(_CurNum > 16383)
	    {
	        CxLogger.getInstance().MessageBoxRD(11501,Global.msgTitle,32,null);
	        return;
	    }
	    if(_CurNum+1 >= _MaxNum){
	    	_Points.ensureCapacity(_MaxNum+50);
	    	_MaxNum += 50;
	    }
	    if(_Points.isEmpty())
	    	_Points.add(new POINT(_ObjRect.left,_ObjRect.top));
	    _CurNum++;
	    // Pads the list up to index _CurNum so the get calls below always find an entry.
	    while(_Points.size() <= _CurNum)
	    	_Points.add(new POINT());
	    _Points.get(_CurNum).x = _Points.get(_CurNum-1).x+mx;
	    _Points.get(_CurNum).y = _Points.get(_CurNum-1).y+my;
	    _ObjRect.left = Global.intMIN(_ObjRect.left, _Points.get(_CurNum).x);
	    _ObjRect.top  = Global.intMIN(_ObjRect.top, _Points.get(_CurNum).y);
	    _ObjRect.right = Global.intMAX(_ObjRect.right, _Points.get(_CurNum).x);
	    _ObjRect.bottom = Global.intMAX(_ObjRect.bottom, _Points.get(_CurNum).y);
	}
	
	@Override
	public void _SaveToPdf(PdfWriter writer,Document document,byte _GaroSero)
	{
		// All PDF drawing is handed to PdfApiScribble, which receives this object.
		PdfApiScribble pdfApiScribble = new PdfApiScribble(
				reportGenerator.getDocumentInfo(), writer, this, _GaroSero);
		pdfApiScribble.draw();
	}
	
	@Override
	public void _SaveToPPT(PptApiGlobal pptApiGlobal, PoiPptLib poiPptLib, PoiPptLib.Sheet sheet, byte garoSero) {
		// Width 0 produces no shape.
		if (_Attribute.pen_width == 0)
			return;

		POINT[] tmpVert = new POINT[_Points.size()];
		for (int i = 0; i < _Points.size(); i++) {
			tmpVert[i] = new POINT();
			tmpVert[i].x = pptApiGlobal.GetPptX(_Points.get(i).x);
			tmpVert[i].y = pptApiGlobal.GetPptY(_Points.get(i).y);
		}

		// The builder gets a separate KAttrPen holding copies of the pen fields, not _Attribute
		// itself.
		KAttrPen pen = new KAttrPen();
		pen.pen_color = _Attribute.pen_color;
		pen.pen_style = _Attribute.pen_style;
		pen.pen_width = _Attribute.pen_width;
		pen.hPen = _Attribute.hPen;

		PptApiBuilder builder = new PptApiBuilder().setPoiPptLib(poiPptLib).setSheet(sheet).setVertices(tmpVert)
				.setAttrPen(pen).setIsPolygon(false);
		PptApiPolygon pptApiPolygon = null;
		// When Global.isSSRD is set, a new PptApiPolygon is made for each call; otherwise the
		// instance from getInstance is used. setIsPolygon(false) keeps the path open.
		if (Global.isSSRD) {
			pptApiPolygon = new PptApiPolygon();
		} else {
			pptApiPolygon = PptApiPolygon.getInstance();
		}

		pptApiPolygon.buildAndDraw(builder);
	}
	
}
