/*
 * Holds a group of child objects in a KGroupMap and draws them scaled into the box's rectangle.
 * _SetGroupRect stores the box's size at grouping time in _OrgWH and shifts the children relative
 * to its top-left corner; _ReleaseGroup shifts them back. Screen drawing, printing, MML, PDF and
 * PPT output each pass the box's top-left and the ratio of current size to _OrgWH to the map.
 * _OrgWH must be set, by _SetGroupRect or by restore, before any output, because every scale
 * divides by it. Most editing messages are dropped, and attribute changes go to the map.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.gui.KCoordinate;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KGroupMap;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

/**
 * 그룹박스
 * 
 */
public class KGroupBox extends KGRectangle {
	public KGroupMap		_AGroupMap; 
	/**
	 * Width and height of the box when it was grouped; the current size divided by this gives the
	 * drawing scale.
	 */
	POINT	_OrgWH = new POINT(); 
	byte[]	_Share;

	/**
	 * Gives the clone its own copy of the KGroupMap instead of this box's instance.
	 */
	public KGroupBox clone() throws CloneNotSupportedException {
		KGroupBox clone = (KGroupBox) super.clone();

		if(_AGroupMap != null){
			clone._AGroupMap = this._AGroupMap.clone();
		}
		
		return clone;
	}

	public KGroupBox(byte Name, int X1, int Y1, int X2, int Y2,
			ReportGenerator reportGenerator) {
		super(Name, X1, Y1, X2, Y2, reportGenerator);
		// A new box starts with an empty map; the second constructor takes an existing map and the
		// share bytes.
		_AGroupMap =new KGroupMap(reportGenerator);
	}
	public KGroupBox(byte Name, int X1, int Y1, int X2, int Y2, KGroupMap Map,
			byte[] Share, ReportGenerator reportGenerator) {
		super(Name, X1, Y1, X2, Y2, reportGenerator);
		_AGroupMap = Map;
		_Share=Share;
	}

	@Override
	public boolean _AttrChange(int which) {
		return _AGroupMap._AttrChange(which);
	}
	
	/**
	 * For printing, a copy of the coordinate has its origin moved by the box's top-left and its
	 * divisor scaled by current size over original size, in integer arithmetic. The printer
	 * graphics get the same translate and scale. Example: a box grouped 1000 wide and now 2000
	 * wide doubles Div.x and scales the graphics by 2.0.
	 */
	protected void _Draw(RECT UpdatedR) {
		KCoordinate SaveCo = AKGlobal._GetCoordinate();
		if(AKGlobal.kdc.F_Print){
			KCoordinate Co=new KCoordinate(SaveCo);
			
			Co._OrgX =Co._OrgX +_ObjRect.left*Co._Div.x/1000/100;
			Co._OrgY =Co._OrgY +_ObjRect.top*Co._Div.y/1000/100;
			Co._Div.x = SaveCo._Div.x *(_ObjRect.right-_ObjRect.left)/_OrgWH.x;
			Co._Div.y = SaveCo._Div.y *(_ObjRect.bottom-_ObjRect.top)/_OrgWH.y;
			AKGlobal._PutCoordinate(Co);
			// The objects draw in page units through the printer graphics, which take the same move and scale.
			java.awt.geom.AffineTransform SaveTx = AKGlobal.kdc.hDC.getRdGraphics().getTransform();
			AKGlobal.kdc.hDC.getRdGraphics().translate((double) _ObjRect.left, (double) _ObjRect.top);
			AKGlobal.kdc.hDC.getRdGraphics().scale((double) (_ObjRect.right-_ObjRect.left)/_OrgWH.x, (double) (_ObjRect.bottom-_ObjRect.top)/_OrgWH.y);
			_AGroupMap._PrintObject(0, -1, -1, null);
			// The transform and the coordinate are both restored, so objects drawn afterwards are
			// not moved or scaled.
			AKGlobal.kdc.hDC.getRdGraphics().setTransform(SaveTx);
			AKGlobal._PutCoordinate(SaveCo);
		} else {
			POINT ObjPos = new POINT();
			ObjPos.x = _ObjRect.left;
			ObjPos.y = _ObjRect.top;
			// On screen, the origin of the object returned by _GetCoordinate is set to the box's
			// top-left, and the scale is passed as doubles.
			SaveCo._OrgX =_ObjRect.left;
			SaveCo._OrgY =_ObjRect.top;
			_AGroupMap._DrawObject(ObjPos, 
					(double)(_ObjRect.right-_ObjRect.left)/(double)_OrgWH.x, 
					(double)(_ObjRect.bottom-_ObjRect.top)/(double)_OrgWH.y);
		}
	}

	@Override
	public void writeMml(MmlWriter writer, String objAttr)
			throws Exception {
		POINT ObjPos = new POINT();
		KCoordinate SaveCo = AKGlobal._GetCoordinate();

		KCoordinate Co = SaveCo;
		ObjPos.x = _ObjRect.left;
		ObjPos.y = _ObjRect.top;
		// Uses the same origin, position and scale as screen drawing, so the MML output matches
		// the display.
		Co._OrgX = _ObjRect.left;
		Co._OrgY = _ObjRect.top;
		_AGroupMap.writeMmlObject(writer, objAttr, ObjPos, (double) (_ObjRect.right - _ObjRect.left)
				/ (double) _OrgWH.x, (double) (_ObjRect.bottom - _ObjRect.top)
				/ (double) _OrgWH.y);
	}
	
	/**
	 * These hooks are passed on to the map, so they reach the grouped objects rather than the box
	 * itself.
	 */
	public void changeHashMmlFont() {
		_AGroupMap.changeHashMmlFont();
	}

	public void changeHashMmlTextAttr() {
		_AGroupMap.changeHashMmlTextAttr();
	}

	@Override
	public void changeHashMmlLineAttr()  throws CloneNotSupportedException{
		_AGroupMap.changeHashMmlLineAttr();
	}

	@Override
	public void changeHashMmlFaceAttr()  throws CloneNotSupportedException{
		_AGroupMap.changeHashMmlFaceAttr();
	}

	public void changeHashMmlImageAttr()  throws CloneNotSupportedException{
		_AGroupMap.changeHashMmlImageAttr();
	}

	/**
	 * R is stored itself, not copied. Example: R=(100,200,400,500) sets _OrgWH to (300,300) and
	 * passes the offset (-100,-200) to the children.
	 */
	public void _SetGroupRect(RECT R) {
		POINT pt = new POINT();

		_ObjRect = R;
		_OrgWH.x = _ObjRect.right - _ObjRect.left;
		_OrgWH.y = _ObjRect.bottom - _ObjRect.top;
		pt.x = -_ObjRect.left;
		pt.y = -_ObjRect.top;

		_AGroupMap._MovePosition(pt);
	}

	public void _ReleaseGroup()throws CloneNotSupportedException {
		POINT pt = new POINT();

		// Passes the positive top-left, the reverse of the offset used in _SetGroupRect.
		pt.x = _ObjRect.left;
		pt.y = _ObjRect.top;
		_AGroupMap._RestoreMap(pt);	
	}

	@Override
	public int _ExeMsg(int msg, TMessage AMsg) throws CloneNotSupportedException,
			IOException, IllegalAccessException, NoSuchFieldException,
			Exception {
		// The listed messages go to the rectangle handling. Message 1174 zooms the children, and
		// every other message is ignored with a result of 0.
		switch (msg) {
		/* 처리하고 상위로 넘길 메시지 */
		case 1130:
		case 1141:
		case 1143:
		case 1233:
		case 1235:
		case 1298:
		case 1299:
		case 1300:
			return super._ExeMsg(msg, AMsg);
		case 1174:
			_AGroupMap._ZoomDDB(AMsg);
			break;
		/* 그 외 메시지는 버린다. */
		default:
			break;
		}
		return 0;
	}

	@Override
	public KObject _UndoObject() throws CloneNotSupportedException {
		KGroupBox Undo = this.clone();

		// When this box is marked, the clone's duplicate is cleared so a new one is built for the
		// clone.
		if (_MarkFlag == 1) {
			Undo._Duplicate = null;
			Undo._DuplicateObject((byte) 1);
		}
		return Undo;
	}

	@Override
	public void _SaveYou(DohStreamBuf ds) throws IOException,
			InstantiationException, IllegalAccessException, NoSuchFieldException {

		// Writes, in order: the tag, the rectangle data, the original size as a "w,h" points
		// block, the children, and the closing brace.
		ds.putB(S_GROUPBOX);
		ds.PutChar('{');
		super._SaveYou(ds);

		ds.putB(S_POINTS);
		ds.PutChar('{');
		ds.putSB(_OrgWH.x);
		ds.PutChar(',');
		ds.putSB(_OrgWH.y);
		ds.PutChar('}');

		_AGroupMap._SaveObjects(ds);

		ds.PutChar('}');
	}

	@Override
	public void _RestoreYou(DohStreamBuf ds) throws IOException, Exception {
		
		MrdHeader h = new MrdHeader();
		while (Global._Skip(ds)) {
			Global._GetHeader(ds, h);
			int type = h.getHashType();
			int len = h.getSize();
			if (type == 0)break;
			switch (type) {
			// Type 2626 goes to the rectangle, 2551 to the children, and 2564 parses "w,h" into
			// _OrgWH; for example "300,250" gives 300 and 250. Empty text ends the whole restore.
			// Text without a comma makes substring throw.
			case 2626: super._RestoreYou(ds);break;
			case 2551: _AGroupMap._RestoreObjects(ds);break;
			case 2564: {
				MrdToken t = Global._GetToken(ds, false, len);
				String tmpStr = t.getStringHumanText();
				if (tmpStr.length() <= 0) return;
				int index= tmpStr.indexOf(',');
				_OrgWH.x = Integer.parseInt(tmpStr.substring(0, index));
				_OrgWH.y = Integer.parseInt(tmpStr.substring(index+1, tmpStr.length()));
			} break;
			default:
				Global._GetToken(ds, true, len);
				break;
			}
		}
	}

	@Override
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		// The original size becomes the x and y attributes of the start tag, followed by the
		// rectangle data and the children.
		writer.writeStartTag("GROUPBOX", false);

		writer.writeAttribute("x", _OrgWH.x);
		writer.writeAttribute("y", _OrgWH.y);
		writer.write(">");
		
		super.saveMrrml(writer);
		
		_AGroupMap.saveMrrml(writer);
		
		writer.writeEndTag("GROUPBOX");
	}

	@Override
	public void _SaveToPdf(PdfWriter pdfWriter, Document document, byte repGroup, int pageNum) {
		// Uses the same position and scale as drawing and forwards the page number.
		POINT ObjPos =new POINT();
		ObjPos.x=_ObjRect.left;
		ObjPos.y=_ObjRect.top;
		
		_AGroupMap._SaveToPdf(ObjPos,
								(double)(_ObjRect.right-_ObjRect.left)/(double)_OrgWH.x,
								(double)(_ObjRect.bottom-_ObjRect.top)/(double)_OrgWH.y,
								pdfWriter, document, repGroup, pageNum);
	}
	
	@Override
	public void _SaveToPPT(
			PptApiGlobal pptApiGlobal, 
			PoiPptLib ppt, 
			PoiPptLib.Sheet sheet, 
			byte whichGroup, int pageNum) {
		// Uses the same position and scale as drawing and forwards the page number.
		POINT ObjPos =new POINT();
		ObjPos.x =_ObjRect.left;
		ObjPos.y =_ObjRect.top;
		
		_AGroupMap._SaveToPPT(ObjPos,
								(double)(_ObjRect.right-_ObjRect.left)/(double)_OrgWH.x,
								(double)(_ObjRect.bottom-_ObjRect.top)/(double)_OrgWH.y,
								pptApiGlobal, ppt, sheet, whichGroup, pageNum);
	}
}
