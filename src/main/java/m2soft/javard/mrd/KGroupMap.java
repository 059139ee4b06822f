/*
 * Keeps a group's child objects in linked ObjNode lists (a main list, a note list used while
 * reportInfo.isEditNote is set, and an undo list) and passes drawing, export, hit tests, attribute
 * changes and save/restore on to each child. The draw and export methods scale and offset each
 * child's rectangle, call the child, then put the original rectangle back, so stored positions
 * stay relative to the group. Most editing methods choose the note list or the main list from
 * isEditNote, while the scaled output methods walk the main list. Restoring reads headers from a
 * DohStreamBuf, maps each hash type to an object kind and appends the new object before it reads
 * its own data.
 */
package m2soft.javard.mrd;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.gui.KDeviceContext;
import m2soft.javard.model.KAttribute;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.object.KBitmap;
import m2soft.javard.object.Table;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

public class KGroupMap extends KObjectMap implements Constants,Cloneable{
	/**
	 * Head and tail of the undo list that _RestoreMap fills and _ZoomDDB also visits.
	 */
	public ObjNode _UHead = null;
	public ObjNode _UTail = null;
	KGlobal AKGlobal;
	KDeviceContext dc;

	/**
	 * The clone gets the same undo node references as this map, so both share one undo chain
	 * rather than separate copies.
	 */
	public KGroupMap clone() throws CloneNotSupportedException{
		KGroupMap clone = (KGroupMap)super.clone();
		
		if(_UHead != null ){
			clone._UHead= _UHead;
		}
		if(_UTail != null){
			clone._UTail = _UTail;
		}
		return clone;
	}
	
	/**
	 * Caches the global and its device context from documentInfo so later calls such as _GetRect
	 * can use them directly.
	 */
	public KGroupMap(ReportGenerator AReportGenerator){
		super(AReportGenerator);
		AKGlobal = documentInfo.CKGlobal;
		dc = documentInfo.CKGlobal.kdc;
	}

	/**
	 * Appends at the tail of the note list while isEditNote is set, otherwise at the tail of the
	 * main list, so list order is insertion order; always returns 1.
	 */
	public int  _InsertObject(KObject Fr){
		if( reportInfo.isEditNote){
			if( _NoteHead == null){ 
				ObjNode n = new ObjNode(Fr, null);
				_NoteTail = n;
				_NoteHead =n;
			}else{
				ObjNode n = new ObjNode(Fr, _NoteTail);
				_NoteTail.next = n;
				_NoteTail = _NoteTail.next;
			}
		}else{
			if( _Head == null){ 
				ObjNode n = new ObjNode(Fr, null);
				_Tail = n;
				_Head =n;
			}else{
				ObjNode n = new ObjNode(Fr, _Tail);
				_Tail.next = n;
				_Tail = _Tail.next;
			}
		}
		return 1;
	}

	public void _DrawObject(POINT ObjPos, double dX, double dY){
		ObjNode tmp = _Head;
		RECT tmpRect = new RECT();
		while (tmp != null){
			int oldLeft = tmp.Obj._ObjRect.left;
			int oldTop = tmp.Obj._ObjRect.top;
			int oldRight = tmp.Obj._ObjRect.right;
			int oldBottom = tmp.Obj._ObjRect.bottom;

			// Scales the child's offset and size and then adds the group origin, e.g. rect
			// (10,20,50,40) with dX 2, dY 1.5 and ObjPos (100,200) becomes (120,230,200,260).
			tmpRect.left = (int)(tmp.Obj._ObjRect.left * dX)+ObjPos.x;
			tmpRect.top = (int)(tmp.Obj._ObjRect.top * dY)+ObjPos.y;
			tmpRect.right = tmpRect.left + (int)((oldRight - oldLeft) * dX);
			tmpRect.bottom = tmpRect.top + (int)((oldBottom - oldTop) * dY);
			tmp.Obj._SetPosition(tmpRect);
			tmp.Obj.draw();

			// Putting the stored rectangle back keeps it group-relative; without this, every
			// further draw would scale and offset an already moved rectangle again.
			tmpRect.left = oldLeft;
			tmpRect.top = oldTop;
			tmpRect.right = oldRight;
			tmpRect.bottom = oldBottom;
			tmp.Obj._SetPosition(tmpRect);
			tmp = tmp.next;
		}//end of while

		// Note objects are drawn at their stored positions without scaling or offset.
		if(reportInfo.isEditNote){
			// note
			for(tmp =_NoteHead ; tmp != null ; tmp =tmp.next){
				if(tmp.Obj != null) tmp.Obj.draw();
			}
		}
	}

	/**
	 * Same scale, call and restore steps as _DrawObject, but each child writes MML with objAttr
	 * instead of drawing.
	 */
	public void writeMmlObject(
			MmlWriter writer,
			String objAttr,
			POINT ObjPos,
			double dX,
			double dY) throws Exception
	{
		ObjNode tmp = _Head;
		RECT tmpRect = new RECT();
		while (tmp != null) {
			int oldLeft = tmp.Obj._ObjRect.left;
			int oldTop = tmp.Obj._ObjRect.top;
			int oldRight = tmp.Obj._ObjRect.right;
			int oldBottom = tmp.Obj._ObjRect.bottom;

			tmpRect.left = (int) (tmp.Obj._ObjRect.left * dX) + ObjPos.x;
			tmpRect.top = (int) (tmp.Obj._ObjRect.top * dY) + ObjPos.y;
			tmpRect.right = tmpRect.left + (int) ((oldRight - oldLeft) * dX);
			tmpRect.bottom = tmpRect.top + (int) ((oldBottom - oldTop) * dY);
			tmp.Obj._SetPosition(tmpRect);
			tmp.Obj.writeMml(writer, objAttr);

			tmpRect.left = oldLeft;
			tmpRect.top = oldTop;
			tmpRect.right = oldRight;
			tmpRect.bottom = oldBottom;
			tmp.Obj._SetPosition(tmpRect);
			tmp = tmp.next;	
		} // end of while

		if (reportInfo.isEditNote) {
			// note
			for (tmp = _NoteHead; tmp != null; tmp = tmp.next) {
				if (tmp.Obj != null) {
					tmp.Obj.writeMml(writer, objAttr);
				}
			}
		}
	}

	/**
	 * Shifts every child of the active list (notes or main) by the given distance.
	 */
	public void _MovePosition(POINT  Destance){
		ObjNode tmp ;
		if( reportInfo.isEditNote) tmp = _NoteHead;
		else tmp = _Head;
		while (tmp != null){
			tmp.Obj._MovePosition(Destance);
			tmp= tmp.next;
		}
	}

	/**
	 * Appends an undo copy of each main-list child to the undo list, which is not cleared first,
	 * and shifts each copy by the distance; the originals are left where they were.
	 */
	public void _RestoreMap(POINT  Destance)throws CloneNotSupportedException{
		for (ObjNode tmp = _Head;tmp != null ;tmp = tmp.next){
			if ( _UHead == null){
				ObjNode n = new ObjNode(tmp.Obj._UndoObject(), null);
				_UTail = n;
				_UHead = n;
			}else{
				ObjNode n = new ObjNode(tmp.Obj._UndoObject(), _UTail);
				_UTail.next = n;
				_UTail = _UTail.next;
			}
			_UTail.Obj._MovePosition(Destance);
		}
	}

	/**
	 * Returns true if at least one child reports a change; every child is still visited after the
	 * first success.
	 */
	public boolean _AttrChange(int Op){
		KAttribute attr;
		ObjNode tmp ;
		boolean iRet = false;
		if( reportInfo.isEditNote) tmp = _NoteHead;
		else tmp = _Head;
		while (tmp != null){
			// pen attribute change with pen style 7 only applies to tables
			if( Op == 1){
				// The current attribute is read again for each node, so the pen-style check uses
				// the global value at that moment.
				attr = AKGlobal._GetAttribute();
				if(attr.pen_style == 7){
					if( tmp.Obj._YourName() != 19){
						tmp = tmp.next;
						continue;
					}
				}
			}
			if( tmp.Obj._AttrChange(Op) ){
				if(iRet == false) iRet = true;
			}
			tmp =tmp.next;
		}
		return iRet;
	}

	/**
	 * Starts from a zero rectangle, seeds it with the first child's rectangle and unions each
	 * further one into it; an empty list returns (0,0,0,0), e.g. (0,0,10,10) and (5,5,20,30) give
	 * (0,0,20,30).
	 */
	public RECT _GetRect(){ 
		int First = 1;
		ObjNode tmp;
		RECT Rect = new RECT()	, TRect  = new RECT();
		if( reportInfo.isEditNote) tmp = _NoteHead;
		else tmp = _Head;

		dc._SetRect(Rect,0,0,0,0);

		while (tmp != null) {
			if( First == 1){
				First = 0;
				Rect.left	= tmp.Obj._ObjRect.left;
				Rect.right	= tmp.Obj._ObjRect.right;
				Rect.top	= tmp.Obj._ObjRect.top;
				Rect.bottom =tmp.Obj._ObjRect.bottom;
			} else {
				TRect.left = tmp.Obj._ObjRect.left;
				TRect.right =tmp.Obj._ObjRect.right;
				TRect.top =tmp.Obj._ObjRect.top;
				TRect.bottom = tmp.Obj._ObjRect.bottom;
				Global.UnionRect(Rect , Rect, TRect);
			}
			tmp = tmp.next;
		}
		return Rect;
	}

	/**
	 * Stops at the first child of the active list that reports a hit.
	 */
	public boolean _IsIn(final TMessage Msg){
		ObjNode tmp;
		if( reportInfo.isEditNote) tmp = _NoteHead;
		else tmp = _Head;
		while(tmp != null) {
			if(tmp.Obj._IsIn(Msg)) return true;
			tmp = tmp.next;
		}
		return false;
	}

	/**
	 * Sends message 1174 to every main-list child and then to every undo-list child, so both lists
	 * follow the same zoom.
	 */
	public void _ZoomDDB(final TMessage  Msg)throws CloneNotSupportedException, IOException, 
	IllegalAccessException, NoSuchFieldException, InstantiationException, Exception{
		ObjNode tmp;
		for (tmp = _Head ; tmp != null ; tmp = tmp.next){
			tmp.Obj._ExeMsg(1174, Msg);
		}
		for (tmp = _UHead ; tmp != null ;tmp = tmp.next){
			tmp.Obj._ExeMsg(1174, Msg);
		}
	}

	/**
	 * Writes the S_PAGE tag and the characters 41 and 123, then each child of the active list in
	 * order, then 125 after the last child.
	 */
	@Override
	public void  _SaveObjects(DohStreamBuf os)throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException  {
		ObjNode tmp ;
		if( reportInfo.isEditNote) tmp = _NoteHead;
		else tmp = _Head;

		os.putB(Constants.S_PAGE);
		os.PutChar(41);
		os.PutChar(123);

		while(tmp != null){
			tmp.Obj._SaveYou(os);
			tmp= tmp.next;
		}
		os.PutChar(125);
	}

	/**
	 * Reads headers until Global._Skip returns false or a header with type 0 appears; a type that
	 * maps to no kind has its len bytes consumed by _GetToken so the next header lines up.
	 */
	@Override
	public void  _RestoreObjects(DohStreamBuf is)throws IOException, IllegalAccessException, NoSuchFieldException , Exception{
		MrdHeader h = new MrdHeader();
		int type, CurObj, len;
		KObject Object;

		while( Global._Skip(is) ){
			CurObj = 0;
			Global._GetHeader(is, h);
			type =h.getHashType(); len = h.getSize();

			if( type == 0)break;
			// map the header hash type to the object kind; unknown tokens are skipped
			switch(type){
			case 1632: CurObj = 9; break;
			case 1694: CurObj = 2; break;
			case 2100: CurObj = 31; break;
			case 2111: CurObj = 10; break;
			case 2123: CurObj = 23; break;
			case 2143: CurObj = 15; break;
			case 2150: CurObj = 3; break;
			case 2153: CurObj = 4; break;
			case 2162: CurObj = 6; break;
			case 2166: CurObj = 8; break;
			case 2267: CurObj = 12; break;
			case 2283: CurObj = 7; break;
			case 2300: CurObj = 21; break;
			case 2316: CurObj = 20; break;
			case 2429: CurObj = 1; break;
			case 2467: CurObj = 28; break;
			case 2525: CurObj = 29; break;
			case 2556: CurObj = 5; break;
			case 2626: CurObj = 13; break;
			case 2640: CurObj = 30; break;
			case 2669: CurObj = 19; break;
			case 3525: CurObj = 43; break;
			case 3579: CurObj = 50; break;
			// When bit 0x20 of commonParamFlag2 is set, these kinds are skipped like unknown types
			// instead of being built.
			case 3654: if((reportInfo.commonParamFlag2 & 0x20) != 0) Global._GetToken(is, true, len); else CurObj = 52; break;
			case 3655: if((reportInfo.commonParamFlag2 & 0x20) != 0) Global._GetToken(is, true, len); else CurObj = 57; break;
			case 3668: if((reportInfo.commonParamFlag2 & 0x20) != 0) Global._GetToken(is, true, len); else CurObj = 53; break;
			case 3669: if((reportInfo.commonParamFlag2 & 0x20) != 0) Global._GetToken(is, true, len); else CurObj = 54; break;
			case 3670: if((reportInfo.commonParamFlag2 & 0x20) != 0) Global._GetToken(is, true, len); else CurObj = 55; break;
			case 3674: if((reportInfo.commonParamFlag2 & 0x20) != 0) Global._GetToken(is, true, len); else CurObj = 51; break;
			case 3694: if((reportInfo.commonParamFlag2 & 0x20) != 0) Global._GetToken(is, true, len); else CurObj = 56; break;
			case 3765: if((reportInfo.commonParamFlag2 & 0x20) != 0) Global._GetToken(is, true, len); else CurObj = 60; break;
			case 3823: if((reportInfo.commonParamFlag2 & 0x20) != 0) Global._GetToken(is, true, len); else CurObj = 61; break;
			default:
				Global._GetToken(is, true, len);
				break;
			}//end of switch
			// The object is inserted before it restores itself, and _InsertObject puts it on the
			// note list when isEditNote is set.
			if( CurObj > 0){
				if( (Object =AKGlobal._NewObject(CurObj) ) !=null){
					_InsertObject(Object);
					Object._RestoreYou(is);
				}
			}
		}//end of while
	}//end of method

	/**
	 * Wraps the main-list children's MRRML output in one PAGE element.
	 */
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		writer.writeStartTag("PAGE");
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			tmp.Obj.saveMrrml(writer);
		}
		writer.writeEndTag("PAGE");
	}

	/**
	 * Moves the first kind-19 object of the active list to the origin while keeping its size, e.g.
	 * (30,40,130,90) becomes (0,0,100,50); returns a zero rectangle when no such object exists.
	 */
	public RECT _RecalcObjRect(){
		boolean flag = false;
		RECT rNew = new RECT();
		rNew.bottom = 0;
		rNew.right = 0;
		rNew.top = 0;
		rNew.left = 0;

		ObjNode tmp;

		if(reportInfo.isEditNote) tmp = _NoteHead;
		else tmp = _Head;

		for(;tmp != null;tmp = tmp.next){
			if(tmp.Obj._YourName() == 19){
				// rNew now refers to the child's own _ObjRect, so the subtractions below change
				// that rectangle directly, and the returned RECT is the same instance.
				rNew = tmp.Obj._ObjRect;
				rNew.right -= rNew.left;
				rNew.bottom -= rNew.top;
				rNew.top = 0;
				rNew.left = 0;
				((Table)tmp.Obj)._SetPosition(rNew);
				flag = true;
				break;
			}
		}

		if(reportInfo.isEditNote) tmp = _NoteHead;
		else tmp = _Head;

		// The first kind-23 object gets the same rectangle, but only when a kind-19 object was
		// found.
		for(;flag && tmp != null;tmp = tmp.next){
			if(tmp.Obj._YourName() == 23){
				((KBitmap)tmp.Obj)._SetPosition(rNew);
				break;
			}
		}
		return rNew;
	}

	/**
	 * Adds ObjPos to each child's rectangle in the active list; _ResotrePosAfterExport with the
	 * same ObjPos undoes it, e.g. left 10 becomes 110 and back to 10.
	 */
	public void _MoveAbsPosForExport(POINT ObjPos){
		RECT tmpRect = new RECT();	
		ObjNode tmp;

		if(reportInfo.isEditNote) tmp = _NoteHead;
		else tmp = _Head;

		while (tmp != null) {
			tmpRect.left   = tmp.Obj._ObjRect.left   + ObjPos.x;
			tmpRect.top    = tmp.Obj._ObjRect.top    + ObjPos.y;
			tmpRect.right  = tmp.Obj._ObjRect.right  + ObjPos.x;
			tmpRect.bottom = tmp.Obj._ObjRect.bottom + ObjPos.y;

			tmp.Obj._SetPosition(tmpRect);
			tmp = tmp.next;
		}
	}

	/**
	 * Subtracts ObjPos from every edge, reversing _MoveAbsPosForExport only if the same point and
	 * the same list are used.
	 */
	public void _ResotrePosAfterExport(POINT ObjPos){
		RECT tmpRect = new RECT();	
		ObjNode tmp;

		if(reportInfo.isEditNote) tmp = _NoteHead;
		else tmp = _Head;

		while (tmp != null) {
			tmpRect.left   = tmp.Obj._ObjRect.left   - ObjPos.x;
			tmpRect.top    = tmp.Obj._ObjRect.top    - ObjPos.y;
			tmpRect.right  = tmp.Obj._ObjRect.right  - ObjPos.x;
			tmpRect.bottom = tmp.Obj._ObjRect.bottom - ObjPos.y;
			tmp.Obj._SetPosition(tmpRect);
			tmp = tmp.next;
		}
	}

	@Override
	boolean _EmptyMap(){
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Same scale, call and restore steps as _DrawObject for PDF output, but only main-list
	 * children are written and notes are not.
	 */
	public void _SaveToPdf(POINT  ObjPos, double dX, double dY,PdfWriter writer,  Document document,  byte _GaroSero, int pageNum){
		ObjNode tmp = _Head;
		RECT tmpRect = new RECT();
		while (tmp != null){
			int oldLeft = tmp.Obj._ObjRect.left;
			int oldTop = tmp.Obj._ObjRect.top;
			int oldRight = tmp.Obj._ObjRect.right;
			int oldBottom = tmp.Obj._ObjRect.bottom;

			tmpRect.left = (int)(tmp.Obj._ObjRect.left * dX)+ObjPos.x;
			tmpRect.top = (int)(tmp.Obj._ObjRect.top * dY)+ObjPos.y;
			tmpRect.right = tmpRect.left + (int)((oldRight - oldLeft) * dX);
			tmpRect.bottom = tmpRect.top + (int)((oldBottom - oldTop) * dY);
			tmp.Obj._SetPosition(tmpRect);
			tmp.Obj._SaveToPdf(writer,  document,_GaroSero, pageNum);

			tmpRect.left = oldLeft;
			tmpRect.top = oldTop;
			tmpRect.right = oldRight;
			tmpRect.bottom = oldBottom;
			tmp.Obj._SetPosition(tmpRect);
			tmp = tmp.next;
		}//end of while
	}
	/**
	 * Same scale, call and restore steps for PowerPoint output on the given sheet, again for
	 * main-list children only.
	 */
	public void _SaveToPPT(POINT  ObjPos, double dX, double dY,PptApiGlobal pptApiGlobal,  PoiPptLib poiPptLib, PoiPptLib.Sheet  sheet,  byte _GaroSero, int pageNum) {
		ObjNode tmp = _Head;
		RECT tmpRect = new RECT();
		while (tmp != null){
			int oldLeft = tmp.Obj._ObjRect.left;
			int oldTop = tmp.Obj._ObjRect.top;
			int oldRight = tmp.Obj._ObjRect.right;
			int oldBottom = tmp.Obj._ObjRect.bottom;

			tmpRect.left = (int)(tmp.Obj._ObjRect.left * dX)+ObjPos.x;
			tmpRect.top = (int)(tmp.Obj._ObjRect.top * dY)+ObjPos.y;
			tmpRect.right = tmpRect.left + (int)((oldRight - oldLeft) * dX);
			tmpRect.bottom = tmpRect.top + (int)((oldBottom - oldTop) * dY);
			tmp.Obj._SetPosition(tmpRect);
			tmp.Obj._SaveToPPT(pptApiGlobal,  poiPptLib,  sheet, _GaroSero, pageNum) ;
			

			tmpRect.left = oldLeft;
			tmpRect.top = oldTop;
			tmpRect.right = oldRight;
			tmpRect.bottom = oldBottom;
			tmp.Obj._SetPosition(tmpRect);
			tmp = tmp.next;
		}//end of while
	}
}
