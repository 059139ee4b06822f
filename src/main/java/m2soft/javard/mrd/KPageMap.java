package m2soft.javard.mrd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import m2soft.javard.gui.KDeviceContext;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.hwpml2.CHmlMain;
import m2soft.javard.hwpml2.CHmlText;
import m2soft.javard.model.EOBJ_POS;
import m2soft.javard.model.EOBJ_Ww8POS;
import m2soft.javard.model.FONT_PROPERTY;
import m2soft.javard.model.INT;
import m2soft.javard.model.KAttrBrush;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.KFrameObjRect;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.model.Ww8Cell_OBJ;
import m2soft.javard.model.excelColor;
import m2soft.javard.object.HTE_Frame;
import m2soft.javard.object.HTE_Text;
import m2soft.javard.object.KBitmap;
import m2soft.javard.object.KFrame;
import m2soft.javard.object.KGLine;
import m2soft.javard.object.KGPBLine;
import m2soft.javard.object.KGRectangle;
import m2soft.javard.object.KNoteScribble;
import m2soft.javard.object.KNoteText;
import m2soft.javard.object.Table;
import m2soft.javard.object.TblCell;
import m2soft.javard.object.TblLine;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

/**
 * One report page: the object lists of the page and its paper attributes. KPageList.getPageMap
 * restores it from the page's bytes (a page record written by _SaveObjects).
 * <ul>
 * <li>_Head/_Tail: the objects of the page, in drawing order; iterating the map walks them.</li>
 * <li>_Head2/_Tail2: objects of the next object map (another copy of the page's data band) waiting
 * to be laid out; _CopyObject2Map moves them onto the page.</li>
 * <li>_Head3/_Tail3: objects made while a page is built in one pass (_InsertObject3), joined to the
 * page by _MoveHead3ObjtoHead.</li>
 * <li>_NoteHead/_NoteTail: the note objects (kinds 58 and 59).</li>
 * <li>_UHead/_UTail: undo copies.</li>
 * </ul>
 * An all-body node (taken by _AttrObj, copied by _MakeUndoNode) is the first ObjNode of a chain of
 * nodes.
 */
public class KPageMap extends KObjectMap implements Constants, Cloneable, Iterable<KObject> {
	// paper kind (1 = A4, 11 = user size, see DocumentInfo._SetPageRect) and orientation (1 = landscape)
	public byte _PageKind = 1;
	public byte _GaroSero = 0;
	// user paper size in 1/1000 inch, used with kind 11
	public int _UserWidth = 0;
	public int _UserHeight = 0;
	// paper before the page was resized by a drill-down; _PageKindOrign -1 = not resized
	public byte _PageKindOrign = -1;
	public int _UserWidthOrign = 0;
	public int _UserHeightOrign = 0;
	public byte _PageAttr = 0;
	// frame fix line given by the sub page, and the one measured from the objects
	public POINT m_ptFixLine = new POINT();
	public POINT m_ptRealFixLine = new POINT();
	// region of the page saved as an image (ImageExporter), null when none
	public RECT saveDefined = null;
	// Excel sheet name and export file name of this page
	public String m_pPageName = null;
	public String m_pExportFileName = null;
	public boolean _bActive = false;
	public boolean _CheckLastPageObj = false;
	public boolean bFirstRowAdded = false;
	public boolean bInsertedRow = false;
	public int IsPgFirstRow = 0;
	// object the next rows are appended to
	public Object _pAppendObj = null;
	// undo copies
	ObjNode _UHead = null, _UTail = null;
	public KGlobal AKGlobal;
	public KDeviceContext dc;

	// hash types of the page records whose reader is this class
	private static final int H_PAGEKIND = tagHash(S_PAGEKIND);
	private static final int H_PAGEUSER_INCH = tagHash(S_PAGEUSER_INCH);
	private static final int H_PAGEATTR = tagHash(S_PAGEATTR);
	private static final int H_FRAMEFIX_POS = tagHash(S_FRAMEFIX_POS);
	private static final int H_GPBLINE = tagHash(S_GPBLINE);
	private static final int H_NOTE_SCRIBBLE = tagHash(S_NOTE_SCRIBBLE);
	private static final int H_NOTE_TEXT = tagHash(S_NOTE_TEXT);

	public KPageMap(ReportGenerator AReportGenerator) {
		super(AReportGenerator);
		AKGlobal = documentInfo.CKGlobal;
		dc = AKGlobal.kdc;
	}

	/**
	 * Hash type of a record tag as _GetHeader computes it: the text between '(' and ':'.
	 */
	static int tagHash(byte[] tag) {
		String s = new String(tag, Global.getCharset("ISO-8859-1"));
		int start = s.startsWith("(") ? 1 : 0;
		int end = s.indexOf(':');
		return s.substring(start, end < 0 ? s.length() : end).hashCode();
	}

	// ------------------------------------------------------------------ page attributes

	/**
	 * User paper width in points (1/72 inch).
	 */
	public float getPdfUserWidth() {
		return _UserWidth * 72 / 1000f;
	}

	public float getPdfUserHeight() {
		return _UserHeight * 72 / 1000f;
	}

	/**
	 * The page rectangle of this page's paper, as DocumentInfo._SetPageRect computes it (margins
	 * taken off). checkExportMaxSize is the export type limiting user sizes; -1 sets no limit. The
	 * document's own PageRect and Margin are left as they were.
	 */
	public RECT _getPageRect(int checkExportMaxSize) {
		RECT oldRect = new RECT(documentInfo.PageRect);
		RECT oldMargin = new RECT(documentInfo.Margin);
		try {
			documentInfo._SetPageRect(_PageKind, _GaroSero, _UserWidth, _UserHeight,
					checkExportMaxSize < 0 ? 0 : checkExportMaxSize);
			return new RECT(documentInfo.PageRect);
		} finally {
			Global.SetRect(documentInfo.PageRect, oldRect.left, oldRect.top, oldRect.right, oldRect.bottom);
			Global.SetRect(documentInfo.Margin, oldMargin.left, oldMargin.top, oldMargin.right, oldMargin.bottom);
		}
	}

	/**
	 * Writes the paper records read back by _RestoreObjects: kind and orientation as raw bytes
	 * (only when not A4 portrait), the user size for kind 11, the page attribute, and the frame fix
	 * position when one is set.
	 */
	void _SavePageAttr(DohStreamBuf os) throws IOException {
		if (_PageKind != 1 || _GaroSero != 0) {
			os.putB(S_PAGEKIND);
			os.PutChar('{');
			os.putB(_PageKind);
			os.PutChar(',');
			os.putB(_GaroSero);
			os.PutChar('}');
		}
		if (_PageKind == 11) {
			os.putB(S_PAGEUSER_INCH);
			os.PutChar('{');
			os.putSB(_UserWidth);
			os.PutChar(',');
			os.putSB(_UserHeight);
			os.PutChar('}');
		}
		os.putToken(S_PAGEATTR, _PageAttr);
		if (m_ptFixLine.x != 0 || m_ptFixLine.y != 0) {
			os.putB(S_FRAMEFIX_POS);
			os.PutChar('{');
			os.putSB(m_ptFixLine.x);
			os.PutChar(',');
			os.putSB(m_ptFixLine.y);
			os.PutChar('}');
		}
	}

	// ------------------------------------------------------------------ object lists

	/**
	 * Walks the page objects (_Head list).
	 */
	@Override
	public Iterator<KObject> iterator() {
		return new NodeIterator(_Head);
	}

	/**
	 * Walks the note objects.
	 */
	public Iterator<KObject> getNoteiterator() {
		return new NodeIterator(_NoteHead);
	}

	private static class NodeIterator implements Iterator<KObject> {
		private ObjNode node;

		NodeIterator(ObjNode head) {
			node = skip(head);
		}

		private static ObjNode skip(ObjNode n) {
			while (n != null && n.Obj == null)
				n = n.next;
			return n;
		}

		@Override
		public boolean hasNext() {
			return node != null;
		}

		@Override
		public KObject next() {
			if (node == null)
				throw new NoSuchElementException();
			KObject o = node.Obj;
			node = skip(node.next);
			return o;
		}
	}

	/**
	 * Appends to the note list while notes are edited, otherwise to the page; always returns 1.
	 */
	public int _InsertObject(KObject Fr) {
		if (reportInfo.isEditNote)
			_AppendNote(Fr);
		else
			_Append(Fr);
		return 1;
	}

	private void _Append(KObject o) {
		ObjNode n = new ObjNode(o, _Tail);
		if (_Head == null)
			_Head = n;
		else
			_Tail.next = n;
		_Tail = n;
	}

	private void _AppendNote(KObject o) {
		ObjNode n = new ObjNode(o, _NoteTail);
		if (_NoteHead == null)
			_NoteHead = n;
		else
			_NoteTail.next = n;
		_NoteTail = n;
	}

	/**
	 * Inserts the object as the k-th page object (0 = first), so objects brought in from another
	 * page keep their order in front of the page's own objects; past the end it is appended.
	 */
	public void _InsertObject2(KObject Fr, int k) {
		ObjNode pos = _Head;
		for (int i = 0; i < k && pos != null; i++)
			pos = pos.next;
		if (pos == null) {
			_Append(Fr);
			return;
		}
		ObjNode n = new ObjNode(Fr, pos.prev, pos);
		if (pos.prev == null)
			_Head = n;
		else
			pos.prev.next = n;
		pos.prev = n;
	}

	/**
	 * Appends to list 3.
	 */
	public void _InsertObject3(KObject Fr) {
		ObjNode n = new ObjNode(Fr, _Tail3);
		if (_Head3 == null)
			_Head3 = n;
		else
			_Tail3.next = n;
		_Tail3 = n;
	}

	/**
	 * Moves every object of list 3 to the end of the page list.
	 */
	public void _MoveHead3ObjtoHead() {
		if (_Head3 == null)
			return;
		if (_Head == null) {
			_Head = _Head3;
		} else {
			_Tail.next = _Head3;
			_Head3.prev = _Tail;
		}
		_Tail = _Tail3;
		_Head3 = _Tail3 = null;
	}

	private void _Unlink(ObjNode n) {
		if (n.prev == null)
			_Head = n.next;
		else
			n.prev.next = n.next;
		if (n.next == null)
			_Tail = n.prev;
		else
			n.next.prev = n.prev;
		n.prev = n.next = null;
	}

	private void _UnlinkNote(ObjNode n) {
		if (n.prev == null)
			_NoteHead = n.next;
		else
			n.prev.next = n.next;
		if (n.next == null)
			_NoteTail = n.prev;
		else
			n.next.prev = n.prev;
		n.prev = n.next = null;
	}

	/**
	 * Takes the first object off the page and returns it, or null when the page has none left;
	 * callers loop until null to move every object.
	 */
	public KObject _GetAllObject() {
		while (_Head != null) {
			ObjNode n = _Head;
			_Unlink(n);
			if (n.Obj != null)
				return n.Obj;
		}
		return null;
	}

	/**
	 * As _GetAllObject, for moving a whole page onto another one (multi-column pages). bSubPage
	 * is 1 for sub-page forms; the objects taken are the same.
	 */
	public KObject _GetAllPageObject(int bSubPage) {
		return _GetAllObject();
	}

	/**
	 * Takes the next object lying wholly below the page's printable area off the page, moved up
	 * by the printable height so it starts at the same place on the following page; null when no
	 * such object is left.
	 */
	public KObject _GetLastPageObject() {
		int limit = documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom;
		int top = documentInfo.PageRect.top + documentInfo.PageMargin.top;
		for (ObjNode n = _Head; n != null; n = n.next) {
			if (n.Obj != null && n.Obj._ObjRect.top >= limit) {
				_Unlink(n);
				n.Obj._MovePosition(new POINT(0, top - limit));
				return n.Obj;
			}
		}
		return null;
	}

	/**
	 * Op 0 deletes every page object (each releases its data through KObject._DeleteObject) and
	 * empties the page. Any other op deletes the object added last by _InsertObject (ImageExporter
	 * removes its background text with 7).
	 */
	public void _DeleteObject(int op) throws Exception {
		if (op == 0) {
			for (ObjNode n = _Head; n != null; n = n.next) {
				if (n.Obj != null)
					n.Obj._DeleteObject();
			}
			_Head = _Tail = null;
			return;
		}
		if (reportInfo.isEditNote) {
			if (_NoteTail != null) {
				ObjNode n = _NoteTail;
				_UnlinkNote(n);
				n.Obj._DeleteObject();
			}
		} else if (_Tail != null) {
			ObjNode n = _Tail;
			_Unlink(n);
			n.Obj._DeleteObject();
		}
	}

	/**
	 * Removes the all-body objects (_Type bit 4) from the page; they travel between pages as the
	 * all-body node instead.
	 */
	public void _DeleteAllPageBodyObj() {
		ObjNode n = _Head;
		while (n != null) {
			ObjNode next = n.next;
			if (n.Obj != null && (n.Obj._Type & 4) != 0)
				_Unlink(n);
			n = next;
		}
	}

	/**
	 * Deletes the objects flagged to go when their data is empty (_bNodataObj) among the objects
	 * of the part being laid out (_rObjAttr 0).
	 */
	public void _DeleteNoDataObject() throws Exception {
		ObjNode n = _Head;
		while (n != null) {
			ObjNode next = n.next;
			if (n.Obj != null && n.Obj._bNodataObj > 0 && n.Obj._rObjAttr == 0) {
				_Unlink(n);
				n.Obj._DeleteObject();
			}
			n = next;
		}
	}

	/**
	 * 1 when the page holds nothing but no-data objects (so the whole page goes), else 0 (only
	 * the no-data objects go).
	 */
	public int _DeletePageOrObject() {
		for (ObjNode n = _Head; n != null; n = n.next) {
			if (n.Obj != null && n.Obj._bNodataObj == 0)
				return 0;
		}
		return 1;
	}

	@Override
	public boolean _EmptyMap() {
		return _Head == null;
	}

	/**
	 * Empties every list of the page.
	 */
	public void _Flush() {
		_Head = _Tail = null;
		_Head2 = _Tail2 = null;
		_Head3 = _Tail3 = null;
		_Head4 = _Tail4 = null;
		_NoteHead = _NoteTail = null;
		_UHead = _UTail = null;
	}

	/**
	 * Starts the next object map of the page. The first map is the page's own objects. Later
	 * maps come from list 2; with bCheckOnly the objects stay there and only the answer is given.
	 * Returns false when no map is left.
	 */
	public boolean _CopyObject2Map(boolean bFirst, boolean bCheckOnly) {
		if (bFirst)
			return true;
		if (_Head2 == null)
			return false;
		if (bCheckOnly)
			return true;
		for (ObjNode n = _Head2; n != null; n = n.next)
			_Append(n.Obj);
		_Head2 = _Tail2 = null;
		return true;
	}

	/**
	 * Keeps the objects that repeat on every sub page (_bProtectMoveInView bit 4) as the sub-all
	 * page: a page record in reportInfo.subAllPageHandle, with their lowest edge in
	 * reportInfo.subAllPageBottom. Returns false when the page has no such object.
	 */
	public boolean _CopyAllSubPageObject() throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
		int bottom = -500;
		try {
			buf.open(body);
			_SavePageAttr(buf);
			for (ObjNode n = _Head; n != null; n = n.next) {
				if (n.Obj != null && (n.Obj._bProtectMoveInView & 4) != 0) {
					n.Obj._SaveYou(buf);
					if (n.Obj._ObjRect.bottom > bottom)
						bottom = n.Obj._ObjRect.bottom;
				}
			}
		} finally {
			buf.close();
		}
		if (bottom == -500)
			return false;
		ByteArrayOutputStream rec = new ByteArrayOutputStream();
		DohStreamBuf out = new DohStreamBuf(300, reportInfo.outHouse);
		try {
			out.open(rec);
			Global.savePageSize(out, body);
		} finally {
			out.close();
		}
		reportInfo.subAllPageHandle = rec.toByteArray();
		reportInfo.subAllPageBottom = bottom;
		return true;
	}

	/**
	 * A copy of an all-body node: the same chain of nodes holding undo copies of its objects (a
	 * clone where an object makes no undo copy).
	 */
	public static Object _MakeUndoNode(Object node) throws CloneNotSupportedException {
		ObjNode head = null, tail = null;
		for (ObjNode n = (ObjNode) node; n != null; n = n.next) {
			if (n.Obj == null)
				continue;
			KObject copy = n.Obj._UndoObject();
			if (copy == null)
				copy = n.Obj.clone();
			ObjNode c = new ObjNode(copy, tail);
			if (head == null)
				head = c;
			else
				tail.next = c;
			tail = c;
		}
		return head;
	}

	/**
	 * Clears the undo state and processing status of every node of an all-body node before it is
	 * handed out again.
	 */
	public static void _ResetAllBodyPageObj(Object node) {
		for (ObjNode n = (ObjNode) node; n != null; n = n.next) {
			n.Undo = null;
			n.Status = 0;
		}
	}

	/**
	 * Marks the tables of a page just restored (bit 0x10 of _SignObj) so their conditional cells
	 * are evaluated again on the next mapping.
	 */
	public void _SetSignObjFlag() {
		for (ObjNode n = _Head; n != null; n = n.next) {
			if (n.Obj != null && n.Obj._YourName() == 19)
				n.Obj._SignObj |= 0x10;
		}
	}

	/**
	 * Removes the objects that drilling down from pObj inserted (deeper drill level, same key) and,
	 * unless they were laid over the page (bOverWrite), moves the objects behind them back by their
	 * extent, down (bBottomDir) or across. Returns that move, 0 when nothing moved.
	 */
	public POINT _DeleteObjectForDrillUp(KObject pObj, boolean flag, boolean bBottomDir, boolean bOverWrite,
			boolean bKeep) throws Exception {
		POINT pDist = new POINT();
		RECT rDel = null;
		ObjNode n = _Head;
		while (n != null) {
			ObjNode next = n.next;
			KObject o = n.Obj;
			if (o != null && o != pObj && o._bDrillDownObj == 1 && o.drillDownLevel.x > pObj.drillDownLevel.x
					&& o.drillDownLevel.y == pObj.drillDownLevel.y) {
				if (rDel == null)
					rDel = new RECT(o._ObjRect);
				else
					Global.UnionRect(rDel, rDel, o._ObjRect);
				_Unlink(n);
				if (!bKeep)
					o._DeleteObject();
			}
			n = next;
		}
		if (rDel == null || bOverWrite)
			return pDist;
		if (bBottomDir)
			pDist.y = -(rDel.bottom - rDel.top);
		else
			pDist.x = -(rDel.right - rDel.left);
		for (n = _Head; n != null; n = n.next) {
			if (n.Obj == null)
				continue;
			if (bBottomDir ? n.Obj._ObjRect.top >= rDel.bottom : n.Obj._ObjRect.left >= rDel.right)
				n.Obj._MovePosition(pDist);
		}
		return pDist;
	}

	// ------------------------------------------------------------------ restore

	/**
	 * Reads a page body: the paper records and one record per object, until the page's closing
	 * brace. Objects are made by KGlobal._NewObject from the record's kind; notes go to the note
	 * list. Unknown records are skipped by length.
	 */
	@Override
	public void _RestoreObjects(DohStreamBuf is) throws Exception {
		MrdHeader h = new MrdHeader();
		int type, CurObj, len;
		KObject Object;
		MrdToken t;

		while (Global._Skip(is)) {
			CurObj = 0;
			Global._GetHeader(is, h);
			type = h.getHashType();
			len = h.getSize();
			if (type == 0)
				break;

			if (type == H_PAGEKIND) {
				t = Global._GetToken(is, false, len);
				byte[] d = t.getData();
				if (d.length > 0)
					_PageKind = d[0];
				if (d.length > 2)
					_GaroSero = d[2];
				continue;
			}
			if (type == H_PAGEUSER_INCH) {
				POINT p = _GetPair(Global._GetToken(is, false, len));
				_UserWidth = p.x;
				_UserHeight = p.y;
				continue;
			}
			if (type == H_PAGEATTR) {
				_PageAttr = (byte) Global._GetToken(is, false, len).getInt();
				continue;
			}
			if (type == H_FRAMEFIX_POS) {
				POINT p = _GetPair(Global._GetToken(is, false, len));
				m_ptFixLine.x = p.x;
				m_ptFixLine.y = p.y;
				continue;
			}
			if (type == H_GPBLINE) {
				Object = new KGPBLine((byte) 34, 0, 0, 0, 0, reportGenerator);
				Object._RestoreYou(is);
				_Append(Object);
				continue;
			}
			if (type == H_NOTE_SCRIBBLE || type == H_NOTE_TEXT) {
				if (type == H_NOTE_TEXT)
					Object = new KNoteText((byte) 59, 0, 0, 0, 0, reportGenerator, false);
				else
					Object = new KNoteScribble((byte) 58, 0, 0, 0, 0, reportGenerator);
				Object._RestoreYou(is);
				_AppendNote(Object);
				continue;
			}

			// map the header hash type to the object kind (the table of KGroupMap and HTE_Parag)
			switch (type) {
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
			case 2422: CurObj = 16; break;
			case 2429: CurObj = 1; break;
			case 2467: CurObj = 28; break;
			case 2525: CurObj = 29; break;
			case 2556: CurObj = 5; break;
			case 2626: CurObj = 13; break;
			case 2640: CurObj = 30; break;
			case 2669: CurObj = 19; break;
			case 3525: CurObj = 43; break;
			case 3579: CurObj = 50; break;
			// With bit 0x20 of commonParamFlag2 set, form fields are skipped.
			case 3654: CurObj = (reportInfo.commonParamFlag2 & 0x20) != 0 ? -1 : 52; break;
			case 3655: CurObj = (reportInfo.commonParamFlag2 & 0x20) != 0 ? -1 : 57; break;
			case 3668: CurObj = (reportInfo.commonParamFlag2 & 0x20) != 0 ? -1 : 53; break;
			case 3669: CurObj = (reportInfo.commonParamFlag2 & 0x20) != 0 ? -1 : 54; break;
			case 3670: CurObj = (reportInfo.commonParamFlag2 & 0x20) != 0 ? -1 : 55; break;
			case 3674: CurObj = (reportInfo.commonParamFlag2 & 0x20) != 0 ? -1 : 51; break;
			case 3694: CurObj = (reportInfo.commonParamFlag2 & 0x20) != 0 ? -1 : 56; break;
			case 3765: CurObj = (reportInfo.commonParamFlag2 & 0x20) != 0 ? -1 : 60; break;
			case 3823: CurObj = (reportInfo.commonParamFlag2 & 0x20) != 0 ? -1 : 61; break;
			default:
				break;
			}
			// The new object reads its own body from the stream right after its header; a record
			// no object is made for is consumed by length so the next header is read in place.
			if (CurObj > 0 && (Object = AKGlobal._NewObject(CurObj)) != null) {
				Object._RestoreYou(is);
				_Append(Object);
			} else {
				Global._GetToken(is, true, len);
			}
		}
	}

	private static POINT _GetPair(MrdToken t) {
		POINT p = new POINT();
		String s = new String(t.getData(), Global.getCharset("ISO-8859-1")).trim();
		int i = s.indexOf(',');
		if (i < 0) {
			p.x = Global._ttoi(s);
		} else {
			p.x = Global._ttoi(s.substring(0, i).trim());
			p.y = Global._ttoi(s.substring(i + 1).trim());
		}
		return p;
	}

	/**
	 * Reads a PAGE element of an MRRML file: its paper attributes (as saveMrrml writes them) and
	 * one child element per object.
	 */
	public void _RestoreObjects10(XMLQueryAttr pDOMTree, Element pPage) throws Exception {
		if (pPage.hasAttribute("PageKind"))
			_PageKind = Byte.parseByte(pPage.getAttribute("PageKind"));
		if (pPage.hasAttribute("GaroSero"))
			_GaroSero = Byte.parseByte(pPage.getAttribute("GaroSero"));
		if (pPage.hasAttribute("UserWidth"))
			_UserWidth = Integer.parseInt(pPage.getAttribute("UserWidth"));
		if (pPage.hasAttribute("UserHeight"))
			_UserHeight = Integer.parseInt(pPage.getAttribute("UserHeight"));

		ArrayList<Node> nodes = pDOMTree.selectNodes(pPage, "*");
		if (nodes == null)
			return;
		for (Node node : nodes) {
			Element pEle = (Element) node;
			int kind = _KindOfElement(pEle.getNodeName());
			KObject Object;
			if (kind > 0 && (Object = AKGlobal._NewObject(kind)) != null) {
				Object._RestoreYou(pDOMTree, pEle);
				_Append(Object);
			}
		}
	}

	/**
	 * Object kind of an MRRML element name (the names the objects' saveMrrml writes), 0 if none.
	 */
	private static int _KindOfElement(String name) {
		switch (name) {
		case "GRECTANGLE": return 13;
		case "G4ERECTANGLE": return 2;
		case "GCIRCLE": return 3;
		case "GCYLINDER": return 8;
		case "GRNDRECTANGLE": return 7;
		case "GRNDRECTANGLE60": return 50;
		case "G2ERECTANGLE": return 9;
		case "GBAR": return 10;
		case "GLINE": return 1;
		case "GCONNECTLINE": return 4;
		case "GSCRIBBLE": return 30;
		case "GPOLYGON": return 5;
		case "GBCURVE": return 6;
		case "HTETEXT": return 20;
		case "HTEFIELD": return 21;
		case "GROUPBOX": return 12;
		case "TABLE": return 19;
		case "BITMAP": return 23;
		case "METAPICT": return 28;
		case "OLEOBJECT": return 29;
		case "BARCODE": return 31;
		default: return 0;
		}
	}

	// ------------------------------------------------------------------ save

	/**
	 * Writes the whole page as one page record with its exact length: the paper records, the page
	 * objects and the notes.
	 */
	@Override
	public void _SaveObjects(DohStreamBuf os)
			throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
		try {
			buf.open(body);
			_SavePageAttr(buf);
			_SaveList(buf, _Head, 0, -500, null);
			_SaveList(buf, _NoteHead, 0, -500, null);
		} finally {
			buf.close();
		}
		Global.savePageSize(os, body);
	}

	// object filters of _SaveList
	private static final int SAVE_ALL = 0;
	private static final int SAVE_NEW = 1; // only objects of the part being laid out (_rObjAttr 0)
	private static final int SAVE_STATIC = 2; // only objects bound to no data (no table, variable, summary)
	private static final int SAVE_NOTABLE = 4; // no tables

	/**
	 * Writes the objects of a list passing the filter; with nTop above -500 only objects starting
	 * at or below it, and never the object skip.
	 */
	private void _SaveList(DohStreamBuf os, ObjNode head, int filter, int nTop, KObject skip)
			throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
		for (ObjNode n = head; n != null; n = n.next) {
			KObject o = n.Obj;
			if (o == null || o == skip)
				continue;
			if ((filter & SAVE_NEW) != 0 && o._rObjAttr != 0)
				continue;
			if ((filter & SAVE_STATIC) != 0 && (o._YourName() == 19 || o.lpVariable != null || o.lpSummarize != null))
				continue;
			if ((filter & SAVE_NOTABLE) != 0 && o._YourName() == 19)
				continue;
			if (nTop > -500 && o._ObjRect.top < nTop)
				continue;
			o._SaveYou(os);
		}
	}

	/**
	 * Page body of a sub page: the paper records unless bNoPageAttr, then the objects from
	 * nBottom down (every object when nBottom is -500, meaning no sub-all page above them); with
	 * bOnlyNew only the objects of the part being laid out.
	 */
	public void _SaveObjects2(DohStreamBuf os, boolean bNoPageAttr, int nBottom, boolean bOnlyNew) throws Exception {
		if (!bNoPageAttr)
			_SavePageAttr(os);
		_SaveList(os, _Head, bOnlyNew ? SAVE_NEW : SAVE_ALL, nBottom, null);
	}

	/**
	 * Objects copied onto another page, without paper records: every object but the cross-tab
	 * being split; bNoTable leaves out the other tables too, bStaticOnly keeps only objects bound to
	 * no data.
	 */
	public void _SaveObjects3(DohStreamBuf os, boolean bNoTable, boolean bStaticOnly) throws Exception {
		int filter = (bNoTable ? SAVE_NOTABLE : 0) | (bStaticOnly ? SAVE_STATIC : 0);
		_SaveList(os, _Head, filter, -500, reportInfo.crossTabObj);
	}

	/**
	 * Page body of a sub page template: the paper records and every object.
	 */
	public void _SaveObjects4(DohStreamBuf os) throws Exception {
		_SavePageAttr(os);
		_SaveList(os, _Head, SAVE_ALL, -500, null);
	}

	/**
	 * The paper records of the first template page, written ahead of the objects of a page that
	 * continues it.
	 */
	public void _SaveObjects6(DohStreamBuf os) throws Exception {
		_SavePageAttr(os);
	}

	/**
	 * Every object of the main template, laid onto the current page (no paper records).
	 */
	public void _SaveObjects7(DohStreamBuf os) throws Exception {
		_SaveList(os, _Head, SAVE_ALL, -500, null);
	}

	/**
	 * Page body of the first sub page template: the paper records and every object.
	 */
	public void _SaveObjects8(DohStreamBuf os) throws Exception {
		_SaveObjects4(os);
	}

	/**
	 * The objects a page passes to the page made after it: those bound to no data (no paper
	 * records, the caller writes them).
	 */
	public void _SaveObjects9(DohStreamBuf os) throws Exception {
		_SaveList(os, _Head, SAVE_STATIC, -500, null);
	}

	/**
	 * Every object of the main template, written into a page being rewritten (no paper records).
	 */
	public void _SaveObjects11(DohStreamBuf os) throws Exception {
		_SaveList(os, _Head, SAVE_ALL, -500, null);
	}

	/**
	 * The objects of this page merged into the previous one; bOnlyNew keeps only those of the part
	 * being laid out.
	 */
	public void _SaveObjects12(DohStreamBuf os, boolean bOnlyNew) throws Exception {
		_SaveList(os, _Head, bOnlyNew ? SAVE_NEW : SAVE_ALL, -500, null);
	}

	/**
	 * One piece of a page split at its page-break lines: the paper records and the objects whose
	 * top lies in (ypos.x, ypos.y]; the break lines themselves are left out.
	 */
	public void _SaveObjectsForPB(DohStreamBuf os, POINT ypos) throws Exception {
		_SavePageAttr(os);
		for (ObjNode n = _Head; n != null; n = n.next) {
			KObject o = n.Obj;
			if (o == null || o._YourName() == 34)
				continue;
			if (o._ObjRect.top > ypos.x && o._ObjRect.top <= ypos.y)
				o._SaveYou(os);
		}
	}

	/**
	 * Text export: the text frames of the page (tables give their cells) in reading order, one
	 * output line per row of frames with the same top; the column of a frame is its place in the
	 * row.
	 */
	public void _SaveTextObjects(DohStreamBuf os) throws IOException {
		ArrayList<KFrameObjRect> frames = new ArrayList<KFrameObjRect>();
		for (ObjNode n = _Head; n != null; n = n.next) {
			KObject o = n.Obj;
			if (o == null || o.bNoPrint != 0 || _SkipForExport(o))
				continue;
			if (o instanceof Table) {
				for (TblCell c = ((Table) o).cheader; c != null; c = c.fw) {
					if (c.pObj instanceof HTE_Frame)
						frames.add(new KFrameObjRect(c.pObj));
				}
			} else if (o instanceof HTE_Frame) {
				frames.add(new KFrameObjRect((KFrame) o));
			}
		}
		if (frames.isEmpty())
			return;
		Collections.sort(frames, new ObjRectComparator());
		INT write_col = new INT();
		int col = 0;
		int lineTop = frames.get(0).kFrame._ObjRect.top;
		for (KFrameObjRect f : frames) {
			if (f.kFrame._ObjRect.top != lineTop) {
				os.writeOnlyString("\r\n");
				lineTop = f.kFrame._ObjRect.top;
				col = 0;
				write_col.i = 0;
			}
			f.kFrame._SaveText(os, col++, write_col);
		}
		os.writeOnlyString("\r\n");
	}

	/**
	 * Objects left out of exports while export-exception objects are skipped.
	 */
	private boolean _SkipForExport(KObject o) {
		return o._bSkipSaveExcel > 0 && exportInfo.saveExceptionObj > 0;
	}

	/**
	 * XML data export: the text frames and tables of the page add their values under pPEle.
	 */
	public void _SaveXML(Document pDOMTree, Element pPEle) throws Exception {
		for (ObjNode n = _Head; n != null; n = n.next) {
			if (n.Obj instanceof Table)
				((Table) n.Obj)._SaveXML(pDOMTree, pPEle);
			else if (n.Obj instanceof HTE_Frame)
				((HTE_Frame) n.Obj)._SaveXML(pDOMTree, pPEle);
		}
	}

	/**
	 * MRRML export: one PAGE element with the paper attributes that differ from A4 portrait and
	 * the page objects; _RestoreObjects10 reads it back.
	 */
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		writer.writeStartTag("PAGE", false);
		if (_PageKind != 1)
			writer.writeAttribute("PageKind", _PageKind);
		if (_GaroSero != 0)
			writer.writeAttribute("GaroSero", _GaroSero);
		if (_PageKind == 11) {
			writer.writeAttribute("UserWidth", _UserWidth);
			writer.writeAttribute("UserHeight", _UserHeight);
		}
		writer.write(">");
		for (ObjNode n = _Head; n != null; n = n.next) {
			if (n.Obj != null)
				n.Obj.saveMrrml(writer);
		}
		writer.writeEndTag("PAGE");
	}

	/**
	 * MML export of the page: a PAGE element numbered pageNumber with the page size, holding each
	 * object's own MML.
	 */
	public void writeMmlPage(MmlWriter writer, int pageNumber) throws Exception {
		RECT r = _getPageRect(exportInfo.checkExportMaxSize);
		writer.writeStartTag("PAGE", false);
		writer.writeAttribute("no", pageNumber);
		writer.writeAttribute("wd", r.getWidth());
		writer.writeAttribute("ht", r.getHeight());
		writer.write(">");
		for (ObjNode n = _Head; n != null; n = n.next) {
			if (n.Obj != null)
				n.Obj.writeMml(writer, n.Obj.getMmlObjAttr(writer));
		}
		writer.writeEndTag("PAGE");
	}

	/**
	 * Adds the index fields of the page (objects with an index option) to the table of contents
	 * under page pageNo. Tables add their own cells while answering message 1227.
	 */
	public void _GetIndexField(TMessage Msg, int pageNo) throws Exception {
		for (ObjNode n = _Head; n != null; n = n.next) {
			KObject o = n.Obj;
			if (o == null)
				continue;
			Msg.LParam = pageNo;
			if (o._ExeMsg(1227, Msg) > 0) {
				Msg.SLParam = "";
				o._ExeMsg(1106, Msg);
				Msg.OWParam = o;
				reportGenerator.insertTreeNode(Msg, pageNo);
			}
		}
	}

	/**
	 * HWPML export: each object adds itself to the text, with its drawing order as z-order.
	 */
	public void _SaveToHwpml2(CHmlMain hmlMain, CHmlText pText, int pageNumber) {
		int zOrder = 0;
		for (ObjNode n = _Head; n != null; n = n.next) {
			if (n.Obj != null && !_SkipForExport(n.Obj))
				n.Obj._SaveToHwpml2(hmlMain, pText, zOrder++);
		}
	}

	// ------------------------------------------------------------------ Excel

	/**
	 * Adds the row (bRow 1) or column (bRow 0) boundaries of the page's objects to pts and returns
	 * it. Rows of page xlsPageNum start below the rows already collected; that offset goes to
	 * pPointY[xlsPageNum].y.
	 */
	public ArrayList<Integer> _SaveToExcelPosition(ArrayList<Integer> pts, int xlsPageNum, int bRow, POINT[] pPointY) {
		return _SaveToExcelPosition(pts, xlsPageNum, bRow, pPointY, new POINT(0x7fff, -30000));
	}

	/**
	 * As above; skipPt also gets the top (x) and bottom (y) of the page's objects.
	 */
	public ArrayList<Integer> _SaveToExcelPosition(ArrayList<Integer> pts, int xlsPageNum, int bRow, POINT[] pPointY,
			POINT skipPt) {
		int off = 0;
		if (bRow == 1) {
			for (Integer v : pts) {
				if (v > off)
					off = v;
			}
			if (pPointY != null && xlsPageNum < pPointY.length && pPointY[xlsPageNum] != null)
				pPointY[xlsPageNum].y = off;
		}
		for (RECT r : _ExcelRects()) {
			if (bRow == 1) {
				_AddPos(pts, r.top + off);
				_AddPos(pts, r.bottom + off);
				if (r.top < skipPt.x)
					skipPt.x = r.top;
				if (r.bottom > skipPt.y)
					skipPt.y = r.bottom;
			} else {
				_AddPos(pts, r.left);
				_AddPos(pts, r.right);
			}
		}
		return pts;
	}

	private static void _AddPos(ArrayList<Integer> pts, int v) {
		if (!pts.contains(v))
			pts.add(v);
	}

	/**
	 * Rectangles placed in a sheet: each exported object, or each cell of a table.
	 */
	private ArrayList<RECT> _ExcelRects() {
		ArrayList<RECT> rects = new ArrayList<RECT>();
		for (ObjNode n = _Head; n != null; n = n.next) {
			KObject o = n.Obj;
			if (o == null || _SkipForExport(o))
				continue;
			if (o instanceof Table) {
				for (TblCell c = ((Table) o).cheader; c != null; c = c.fw)
					rects.add(c.pObj._ObjRect);
			} else if (o instanceof HTE_Text || o instanceof KBitmap || o._YourName() == 13 || o._YourName() == 3) {
				rects.add(o._ObjRect);
			}
		}
		return rects;
	}

	/**
	 * The objects of the page as sheet entries: text frames and table cells with their text, font
	 * and borders, pictures, and rectangles/ellipses as shapes. Rows come from rows (offset by
	 * ptOffset.y), columns from cols; both are the sorted boundary lists of _SaveToExcelPosition.
	 */
	public ArrayList<EOBJ_POS> _SaveToExcel(ArrayList<Integer> rows, ArrayList<Integer> cols, int page, POINT ptOffset,
			excelColor[] indexColor, boolean keepForm, POINT skipPt, boolean isXSSF) throws Exception {
		ArrayList<EOBJ_POS> list = new ArrayList<EOBJ_POS>();
		int off = ptOffset != null ? ptOffset.y : 0;
		for (ObjNode n = _Head; n != null; n = n.next) {
			KObject o = n.Obj;
			if (o == null || _SkipForExport(o))
				continue;
			if (o instanceof Table) {
				for (TblCell c = ((Table) o).cheader; c != null; c = c.fw) {
					if (!(c.pObj instanceof HTE_Text))
						continue;
					EOBJ_POS e = _ExcelText((HTE_Text) c.pObj, rows, cols, off, indexColor, keepForm, isXSSF,
							_LineBrush(c.upper), _LineBrush(c.lower), _LineBrush(c.left), _LineBrush(c.right));
					list.add(e);
				}
			} else if (o instanceof HTE_Text) {
				KAttrBrush b = ((HTE_Text) o)._Attribute.toExcel();
				list.add(_ExcelText((HTE_Text) o, rows, cols, off, indexColor, keepForm, isXSSF, b, b, b, b));
			} else if (o instanceof KBitmap) {
				KBitmap bmp = (KBitmap) o;
				int[] p = _ExcelPos(o._ObjRect, rows, cols, off);
				KAttrBrush b = bmp._Attribute.toExcel();
				int w = o._ObjRect.getWidth(), h = o._ObjRect.getHeight();
				if (bmp.getImgIndexingKey() != null) {
					list.add(new EOBJ_POS(p[0], p[1], p[2], p[3], b, bmp.getImgIndexingKey(), false, w, h));
				} else {
					byte[] data = bmp.retrieveImageBinaryData();
					if (data != null)
						list.add(new EOBJ_POS(p[0], p[1], p[2], p[3], b, data, false, w, h));
				}
			} else if (o._YourName() == 13 || o._YourName() == 3) {
				int[] p = _ExcelPos(o._ObjRect, rows, cols, off);
				list.add(new EOBJ_POS(p[0], p[1], p[2], p[3], ((KGRectangle) o)._Attribute, o._YourName()));
			}
		}
		return list;
	}

	private EOBJ_POS _ExcelText(HTE_Text t, ArrayList<Integer> rows, ArrayList<Integer> cols, int off,
			excelColor[] indexColor, boolean keepForm, boolean isXSSF, KAttrBrush top, KAttrBrush bottom,
			KAttrBrush left, KAttrBrush right) {
		int[] p = _ExcelPos(t._ObjRect, rows, cols, off);
		FONT_PROPERTY f = t._SaveToExcel(keepForm, isXSSF);
		f.fontcoloreindex = Global.GetExcelIndexColor(f.fontcolor, indexColor);
		f.AreaColorindex = Global.GetExcelIndexColor(f.AreaColor, indexColor);
		String link = null;
		int linkType = 0;
		if (t._Hyperlink != null && t._Hyperlink.m_szTarget != null && t._Hyperlink.m_szTarget.s != null
				&& t._Hyperlink.m_szTarget.s.length() > 0) {
			link = t._Hyperlink.m_szTarget.s;
			linkType = link.toLowerCase().startsWith("mailto:") ? 3 : 1;
		}
		return new EOBJ_POS(p[0], p[1], p[2], p[3], top, bottom, left, right, f, false, link, linkType, t.pParag);
	}

	/**
	 * Column begin/end and row begin/end of a rectangle: the boundary at or before each edge, the
	 * end one cell before the far edge.
	 */
	private static int[] _ExcelPos(RECT r, ArrayList<Integer> rows, ArrayList<Integer> cols, int off) {
		int cb = _Floor(cols, r.left), ce = _Floor(cols, r.right) - 1;
		int rb = _Floor(rows, r.top + off), re = _Floor(rows, r.bottom + off) - 1;
		return new int[] { cb, Math.max(cb, ce), rb, Math.max(rb, re) };
	}

	private static int _Floor(ArrayList<Integer> pts, int v) {
		int idx = 0;
		for (int i = 0; i < pts.size(); i++) {
			if (pts.get(i) <= v)
				idx = i;
			else
				break;
		}
		return idx;
	}

	/**
	 * A border brush from a table line (none when there is no line).
	 */
	private static KAttrBrush _LineBrush(TblLine line) {
		KAttrBrush b = new KAttrBrush();
		if (line != null) {
			b.pen_style = line._Attribute.pen_style;
			b.pen_width = line._Attribute.pen_width;
			b.pen_color = line._Attribute.pen_color;
		} else {
			b.pen_width = 0;
		}
		return b.convertExcel();
	}

	// ------------------------------------------------------------------ Word

	// 1/1000 inch to twips
	private static final float TWIPS = 1.44f;

	/**
	 * Word export: one entry per object. Text frames are one-cell tables, tables are laid out on
	 * the grid of their cell edges, pictures and shapes carry their rectangle and attributes.
	 * Positions are in twips from the paper corner.
	 */
	public ArrayList<EOBJ_Ww8POS> _SaveToWw8() throws Exception {
		ArrayList<EOBJ_Ww8POS> list = new ArrayList<EOBJ_Ww8POS>();
		int mx = _GaroSero == 1 ? 300 : 250, my = _GaroSero == 1 ? 250 : 300;
		for (ObjNode n = _Head; n != null; n = n.next) {
			KObject o = n.Obj;
			if (o == null || _SkipForExport(o))
				continue;
			RECT r = o._ObjRect;
			byte kind = o._YourName();
			EOBJ_Ww8POS e;
			if (o instanceof Table) {
				e = _TableToWw8((Table) o, mx, my);
				if (e == null)
					continue;
			} else if (o instanceof HTE_Text) {
				HTE_Text t = (HTE_Text) o;
				ArrayList<Ww8Cell_OBJ> cells = new ArrayList<Ww8Cell_OBJ>();
				cells.add(new Ww8Cell_OBJ(new RECT(r), t._Attribute.toWW8(), t.pParag, t.vAlignType));
				e = new EOBJ_Ww8POS((r.left + mx) * TWIPS, (r.top + my) * TWIPS, 1, 1,
						new float[] { r.getHeight() * TWIPS }, new float[] { r.getWidth() * TWIPS }, r.getWidth() * TWIPS,
						cells);
			} else if (o instanceof KBitmap) {
				KBitmap bmp = (KBitmap) o;
				Ww8Cell_OBJ c = bmp.getImgIndexingKey() != null
						? new Ww8Cell_OBJ(new RECT(r), new RECT(r), bmp._Attribute, bmp.getImgIndexingKey(), false)
						: new Ww8Cell_OBJ(new RECT(r), new RECT(r), bmp._Attribute, bmp.retrieveImageBinaryData(), false);
				e = _ShapeToWw8(r, mx, my, c);
			} else if (o instanceof KGLine) {
				e = _ShapeToWw8(r, mx, my, new Ww8Cell_OBJ(new RECT(r), ((KGLine) o)._Attribute));
			} else if (o instanceof KGRectangle) {
				e = _ShapeToWw8(r, mx, my, new Ww8Cell_OBJ(new RECT(r), ((KGRectangle) o)._Attribute, true));
			} else {
				continue;
			}
			e.object = kind;
			list.add(e);
		}
		return list;
	}

	private static EOBJ_Ww8POS _ShapeToWw8(RECT r, int mx, int my, Ww8Cell_OBJ c) {
		ArrayList<Ww8Cell_OBJ> cells = new ArrayList<Ww8Cell_OBJ>();
		cells.add(c);
		return new EOBJ_Ww8POS((r.left + mx) * TWIPS, (r.top + my) * TWIPS, 1, 1,
				new float[] { r.getHeight() * TWIPS }, new float[] { r.getWidth() * TWIPS }, r.getWidth() * TWIPS, cells);
	}

	/**
	 * A table on the grid of its cells' edges; cells in row order, each spanning the grid lines it
	 * covers. Null for a table without cells.
	 */
	private static EOBJ_Ww8POS _TableToWw8(Table tbl, int mx, int my) {
		TreeSet<Integer> xs = new TreeSet<Integer>(), ys = new TreeSet<Integer>();
		ArrayList<TblCell> cells = new ArrayList<TblCell>();
		for (TblCell c = tbl.cheader; c != null; c = c.fw) {
			RECT r = c.pObj._ObjRect;
			xs.add(r.left);
			xs.add(r.right);
			ys.add(r.top);
			ys.add(r.bottom);
			cells.add(c);
		}
		if (cells.isEmpty() || xs.size() < 2 || ys.size() < 2)
			return null;
		ArrayList<Integer> xa = new ArrayList<Integer>(xs), ya = new ArrayList<Integer>(ys);
		float[] widths = new float[xa.size() - 1];
		float[] heights = new float[ya.size() - 1];
		for (int i = 0; i < widths.length; i++)
			widths[i] = (xa.get(i + 1) - xa.get(i)) * TWIPS;
		for (int i = 0; i < heights.length; i++)
			heights[i] = (ya.get(i + 1) - ya.get(i)) * TWIPS;
		Collections.sort(cells, (a, b) -> a.pObj._ObjRect.top != b.pObj._ObjRect.top
				? Integer.compare(a.pObj._ObjRect.top, b.pObj._ObjRect.top)
				: Integer.compare(a.pObj._ObjRect.left, b.pObj._ObjRect.left));
		ArrayList<Ww8Cell_OBJ> out = new ArrayList<Ww8Cell_OBJ>();
		for (TblCell c : cells) {
			RECT r = new RECT(c.pObj._ObjRect);
			KAttrBrush attr = c.pObj._Attribute.toWW8();
			KAttrBrush l = _LineBrushWW8(c.left), rt = _LineBrushWW8(c.right), t = _LineBrushWW8(c.upper),
					b = _LineBrushWW8(c.lower);
			Ww8Cell_OBJ w;
			if (c.pObj instanceof KBitmap) {
				KBitmap bmp = (KBitmap) c.pObj;
				w = bmp.getImgIndexingKey() != null
						? new Ww8Cell_OBJ(r, new RECT(r), attr, bmp.getImgIndexingKey(), l, rt, t, b, false)
						: new Ww8Cell_OBJ(r, new RECT(r), attr, bmp.retrieveImageBinaryData(), l, rt, t, b, false);
			} else if (c.pObj instanceof HTE_Text) {
				HTE_Text txt = (HTE_Text) c.pObj;
				w = new Ww8Cell_OBJ(r, attr, l, rt, t, b, txt.pParag, txt.vAlignType);
			} else {
				w = new Ww8Cell_OBJ(r, attr, l, rt, t, b);
			}
			w.cellColspan = Math.max(1, xa.indexOf(r.right) - xa.indexOf(r.left));
			w.cellRowspan = Math.max(1, ya.indexOf(r.bottom) - ya.indexOf(r.top));
			out.add(w);
		}
		RECT tr = tbl._ObjRect;
		return new EOBJ_Ww8POS((tr.left + mx) * TWIPS, (tr.top + my) * TWIPS, heights.length, widths.length, heights,
				widths, (xa.get(xa.size() - 1) - xa.get(0)) * TWIPS, out);
	}

	private static KAttrBrush _LineBrushWW8(TblLine line) {
		KAttrBrush b = new KAttrBrush();
		if (line != null) {
			b.pen_style = line._Attribute.pen_style;
			b.pen_width = line._Attribute.pen_width;
			b.pen_color = line._Attribute.pen_color;
		}
		return b.convertWW8();
	}
}
