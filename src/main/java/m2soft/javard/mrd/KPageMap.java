package m2soft.javard.mrd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import m2soft.javard.gui.KDeviceContext;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.hwpml2.CHmlMain;
import m2soft.javard.hwpml2.CHmlText;
import m2soft.javard.model.BOOL;
import m2soft.javard.model.EOBJ_POS;
import m2soft.javard.model.EOBJ_Ww8POS;
import m2soft.javard.model.FONT_PROPERTY;
import m2soft.javard.model.INT;
import m2soft.javard.model.KAttrBrush;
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
import m2soft.javard.object.KCDChart;
import m2soft.javard.object.KFrame;
import m2soft.javard.object.KGLine;
import m2soft.javard.object.KGPBLine;
import m2soft.javard.object.KGRectangle;
import m2soft.javard.object.KGroupBox;
import m2soft.javard.object.KNoteScribble;
import m2soft.javard.object.KNoteText;
import m2soft.javard.object.Table;
import m2soft.javard.object.Table_report;
import m2soft.javard.object.TblCell;
import m2soft.javard.object.TblLine;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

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
	// cleared by the generator for every page in memory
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

	// object filters of _SaveList
	private static final int SAVE_ALL = 0;
	private static final int SAVE_NEW = 1; // only objects of the part being laid out (_rObjAttr 0)
	private static final int SAVE_STATIC = 2; // only objects bound to no data (no table, variable, summary)
	private static final int SAVE_NOTABLE = 4; // no tables

	// ------------------------------------------------------------------ Word

	// 1/1000 inch to twips
	private static final float TWIPS = 1.44f;

	// Object of the page that find and keyboard reading work on; the page is _bActive while it is
	// set.
	private ObjNode _pActiveNode = null;

	// Filters of _AddObjCoord.
	private static final int COORD_SKIPBACK = 0x01;		// background objects (kind of every page)
	private static final int COORD_SKIPCONNECT = 0x02;	// objects not connected to sub pages
	private static final int COORD_PURE = 0x04;			// tables by their height without footer
	private static final int COORD_SKIPNOPRINT = 0x08;	// objects that are not printed
	private static final int COORD_SKIPNODISP = 0x10;	// objects that are not displayed

	// Value _CheckMakeSameTableHeight returns when the page has no table to adjust.
	private static final int NO_SAMETABLE = 268435455;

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
	 * The page rectangle of this page's paper, as DocumentInfo._SetPageRect computes it (the paper
	 * moved by the fixed margins). checkExportMaxSize is the export type limiting user sizes; -1
	 * sets no limit. The document's own PageRect and Margin are left as they were.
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
	 * Takes the next last page object off the page (one lying wholly below the page rectangle,
	 * pushed there by the objects above it) and returns it, moved up so it keeps its distance from
	 * the top of the following page's printable area; null when no such object is left.
	 */
	public KObject _GetLastPageObject() {
		int limit = documentInfo.PageRect.bottom;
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
	 * Starts the next object map of the page. The first map is the page's own objects. A later map
	 * is the next copy of the data band waiting in list 2: its first object and those after it up
	 * to the next table with the same data fields; they join the page. With bCheckOnly they stay in
	 * list 2 and only the answer is given. Returns false when no map is left.
	 */
	public boolean _CopyObject2Map(boolean bFirst, boolean bCheckOnly) {
		if (bFirst)
			return true;
		if (_Head2 == null)
			return false;
		if (bCheckOnly)
			return true;
		String key = _BandKey(_Head2.Obj);
		do {
			ObjNode n = _Head2;
			_Head2 = n.next;
			if (_Head2 == null)
				_Tail2 = null;
			else
				_Head2.prev = null;
			if (n.Obj != null)
				_Append(n.Obj);
		} while (_Head2 != null && (key == null || !key.equals(_BandKey(_Head2.Obj))));
		return true;
	}

	/**
	 * The data fields of a table's cells in order (what makes two tables copies of one band), null
	 * for other objects and tables without data fields.
	 */
	private static String _BandKey(KObject o) {
		if (!(o instanceof Table))
			return null;
		StringBuilder sb = new StringBuilder();
		for (TblCell c = ((Table) o).cheader; c != null; c = c.fw) {
			if (c.pObj != null && c.pObj.lpVariable != null)
				sb.append(c.pObj.lpVariable.toLowerCase()).append('\u0001');
		}
		return sb.length() > 0 ? sb.toString() : null;
	}

	/**
	 * Keeps the objects that repeat on every sub page (_bProtectMoveInView bit 4) as the sub-all
	 * page: a page record of those objects alone (the readers give it the paper of the sub page
	 * they insert it in) in reportInfo.subAllPageHandle, with their lowest edge in
	 * reportInfo.subAllPageBottom. Returns false when the page has no such object.
	 */
	public boolean _CopyAllSubPageObject() throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
		int bottom = -500;
		try {
			buf.open(body);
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
			if (type == H_NOTE_SCRIBBLE || type == H_NOTE_TEXT) {
				if ((Object = AKGlobal._NewObject(type == H_NOTE_TEXT ? 59 : 58)) != null) {
					Object._RestoreYou(is);
					_AppendNote(Object);
				} else {
					Global._GetToken(is, true, len);
				}
				continue;
			}
			if (type == H_GPBLINE)
				CurObj = 34;

			// map the header hash type to the object kind (the table of KGroupMap and HTE_Parag)
			else switch (type) {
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
		ArrayList<KGroupBox> groups = new ArrayList<KGroupBox>();
		for (KObject o : _ExportObjects(_Head, groups)) {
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
		Collections.sort(frames, new ObjRectComparator());
		_RestoreGroups(groups);
		if (frames.isEmpty())
			return;
		INT write_col = new INT();
		int col = 0;
		int lineTop = frames.get(0).objRect.top;
		for (KFrameObjRect f : frames) {
			if (f.objRect.top != lineTop) {
				_SaveTextLineEnd(os);
				lineTop = f.objRect.top;
				col = 0;
				write_col.i = 0;
			}
			f.kFrame._SaveText(os, col++, write_col);
		}
		_SaveTextLineEnd(os);
	}

	/** The frames write single-byte text under saveTextOpt 1 (HTE_Frame._SaveText); so do the line ends. */
	private void _SaveTextLineEnd(DohStreamBuf os) throws IOException {
		if (documentInfo.isUnicode() && exportInfo.saveTextOpt == 1)
			os.write(new byte[] { 13, 10 }, 2);
		else
			os.writeOnlyString("\r\n");
	}

	/**
	 * Objects left out of exports while export-exception objects are skipped.
	 */
	private boolean _SkipForExport(KObject o) {
		return o._bSkipSaveExcel > 0 && exportInfo.saveExceptionObj > 0;
	}

	/**
	 * The objects of a list as the export writers take them: a group (KGroupBox) gives its members
	 * in its place, moved onto the page by the group's position (KGroupMap._MoveAbsPosForExport);
	 * groups gets the moved groups, which _RestoreGroups puts back.
	 */
	private ArrayList<KObject> _ExportObjects(ObjNode head, ArrayList<KGroupBox> groups) {
		ArrayList<KObject> list = new ArrayList<KObject>();
		for (ObjNode n = head; n != null; n = n.next) {
			if (n.Obj instanceof KGroupBox && !_SkipForExport(n.Obj)) {
				KGroupBox g = (KGroupBox) n.Obj;
				g._AGroupMap._MoveAbsPosForExport(new POINT(g._ObjRect.left, g._ObjRect.top));
				groups.add(g);
				list.addAll(_ExportObjects(g._AGroupMap._Head, groups));
			} else {
				list.add(n.Obj);
			}
		}
		return list;
	}

	/** Moves the members of the groups _ExportObjects moved back, inner groups first. */
	private static void _RestoreGroups(ArrayList<KGroupBox> groups) {
		for (int i = groups.size() - 1; i >= 0; i--)
			groups.get(i)._AGroupMap._ResotrePosAfterExport(new POINT(groups.get(i)._ObjRect.left, groups.get(i)._ObjRect.top));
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
	 * MML export of the page: a PG element with the page number, the paper size in 1/1000 inch and
	 * the orientation (as mml2pdf reads them), holding each object's own MML.
	 */
	public void writeMmlPage(MmlWriter writer, int pageNumber) throws Exception {
		// the page rect is the paper moved by the margins, so its size is the paper's
		RECT r = _getPageRect(exportInfo.checkExportMaxSize);
		writer.writeStartTag("PG", false);
		writer.writeAttribute("no", pageNumber);
		writer.writeAttribute("wd", r.getWidth());
		writer.writeAttribute("ht", r.getHeight());
		writer.writeAttribute("or", _GaroSero == 1 ? "l" : "p");
		writer.write(">");
		for (ObjNode n = _Head; n != null; n = n.next) {
			if (n.Obj != null)
				n.Obj.writeMml(writer, n.Obj.getMmlObjAttr(writer));
		}
		writer.writeEndTag("PG");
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
		ArrayList<KGroupBox> groups = new ArrayList<KGroupBox>();
		for (KObject o : _ExportObjects(_Head, groups)) {
			if (o != null && !_SkipForExport(o))
				o._SaveToHwpml2(hmlMain, pText, zOrder++);
		}
		_RestoreGroups(groups);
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
		ArrayList<KGroupBox> groups = new ArrayList<KGroupBox>();
		for (KObject o : _ExportObjects(_Head, groups)) {
			if (o == null || _SkipForExport(o))
				continue;
			if (o instanceof Table) {
				for (TblCell c = ((Table) o).cheader; c != null; c = c.fw) {
					if (c.pObj != null)
						rects.add(c.pObj._ObjRect);
				}
			} else if (o instanceof HTE_Text || o instanceof KBitmap || o._YourName() == 13 || o._YourName() == 3) {
				rects.add(o._ObjRect);
			}
		}
		_RestoreGroups(groups);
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
		ArrayList<KGroupBox> groups = new ArrayList<KGroupBox>();
		for (KObject o : _ExportObjects(_Head, groups)) {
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
		_RestoreGroups(groups);
		// with the form kept, SaveExcelFile puts a first boundary past TOL_POS after a leading row/column
		int dc = keepForm && !cols.isEmpty() && cols.get(0) > SaveExcelFile.TOL_POS ? 1 : 0;
		int dr = keepForm && !rows.isEmpty() && rows.get(0) > SaveExcelFile.TOL_POS ? 1 : 0;
		for (EOBJ_POS e : list) {
			e.col_beg += dc; e.col_end += dc; e.row_beg += dr; e.row_end += dr;
		}
		return list;
	}

	private EOBJ_POS _ExcelText(HTE_Text t, ArrayList<Integer> rows, ArrayList<Integer> cols, int off,
			excelColor[] indexColor, boolean keepForm, boolean isXSSF, KAttrBrush top, KAttrBrush bottom,
			KAttrBrush left, KAttrBrush right) {
		int[] p = _ExcelPos(t._ObjRect, rows, cols, off);
		FONT_PROPERTY f = t._SaveToExcel(keepForm, isXSSF);
		// paragraph codes (left 1, right 2, centre 3, justify 4 and 5; top 1 to bottom 3) to
		// Excel's (left 1, centre 2, right 3, justify 5; top 0 to bottom 2)
		f.Halign = f.Halign == 2 ? 3 : f.Halign == 3 ? 2 : f.Halign > 3 ? 5 : 1;
		f.Valign--;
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

	/**
	 * Word export: one entry per object. Text frames are one-cell tables, tables are laid out on
	 * the grid of their cell edges, pictures and shapes carry their rectangle and attributes.
	 * Positions are in twips from the paper corner.
	 */
	public ArrayList<EOBJ_Ww8POS> _SaveToWw8() throws Exception {
		ArrayList<EOBJ_Ww8POS> list = new ArrayList<EOBJ_Ww8POS>();
		int mx = _GaroSero == 1 ? 300 : 250, my = _GaroSero == 1 ? 250 : 300;
		ArrayList<KGroupBox> groups = new ArrayList<KGroupBox>();
		for (KObject o : _ExportObjects(_Head, groups)) {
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
			} else if (o instanceof KCDChart) {
				// a chart goes in as its image, a picture (kind 23) to WW8Exporter
				KCDChart chart = (KCDChart) o;
				chart.MakeChartImage();
				e = _ShapeToWw8(r, mx, my, new Ww8Cell_OBJ(new RECT(r), new RECT(r), chart._Attribute, chart.m_CDChartbuf, false));
				kind = 23;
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
		_RestoreGroups(groups);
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
			if (c.pObj == null)
				continue;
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

    /*
     * Layout during generation and message handling / interactive editing of one page.
     */

	//------------------------------------------------------------------------------------------
	// Layout helpers
	//------------------------------------------------------------------------------------------

	/**
	 * Background objects (_bBatangObj, object attribute 7) stay where the template put them and
	 * are not content of the page.
	 */
	private static boolean _IsBackObj(KObject obj) {
		return obj._bBatangObj > 0 || obj._rObjAttr == 7;
	}

	/** Rectangles that only touch do not intersect. */
	private static boolean _IsOverlap(RECT a, RECT b) {
		return a.left < b.right && b.left < a.right && a.top < b.bottom && b.top < a.bottom;
	}

	/** Start value of the coordinate unions: left/top 32767, right/bottom -30000. */
	private static RECT _NewObjCoord() {
		RECT r = new RECT();
		r.left = 32767;
		r.top = 32767;
		r.right = -30000;
		r.bottom = -30000;
		return r;
	}

	/** Widens r by the rectangles of the objects of one list that pass the filter. */
	private void _AddObjCoord(RECT r, ObjNode head, int flags) {
		for (ObjNode tmp = head; tmp != null; tmp = tmp.next) {
			KObject obj = tmp.Obj;
			if (obj == null)
				continue;
			if ((flags & COORD_SKIPBACK) != 0 && _IsBackObj(obj))
				continue;
			if ((flags & COORD_SKIPCONNECT) != 0 && (obj._bSkipSubPageConnect & 1) != 0)
				continue;
			if ((flags & COORD_SKIPNOPRINT) != 0 && (obj.bNoPrint != 0 || (obj._Type & 2) != 0))
				continue;
			if ((flags & COORD_SKIPNODISP) != 0 && obj._bNoDisplayObj != 0)
				continue;
			RECT o = obj._ObjRect;
			if ((flags & COORD_PURE) != 0 && obj instanceof Table)
				o = ((Table) obj).GetPureObjRect();
			if (o.left < r.left) r.left = o.left;
			if (o.top < r.top) r.top = o.top;
			if (o.right > r.right) r.right = o.right;
			if (o.bottom > r.bottom) r.bottom = o.bottom;
		}
	}

	private RECT _ObjCoord(ObjNode head, int flags) {
		RECT r = _NewObjCoord();
		_AddObjCoord(r, head, flags);
		return r;
	}

	/** Printable bottom of the current page rect. */
	private int _PrintableBottom() {
		return documentInfo.PageRect.bottom - documentInfo.PageMargin.bottom;
	}

	/** Printable right of the current page rect. */
	private int _PrintableRight() {
		return documentInfo.PageRect.right - documentInfo.PageMargin.right;
	}

	/** The list the user edits: notes while notes are edited, otherwise the page objects. */
	private ObjNode _EditHead() {
		return reportInfo.isEditNote ? _NoteHead : _Head;
	}

	private ObjNode _EditTail() {
		return reportInfo.isEditNote ? _NoteTail : _Tail;
	}

	/** Takes a node out of the page list; it is no longer the active object. */
	private void _UnlinkPageNode(ObjNode node) {
		if (_pActiveNode == node)
			_pActiveNode = null;
		_Unlink(node);
	}

	/**
	 * Last page objects: objects lying wholly below the page, pushed there while the page was
	 * made; they go to the following page.
	 */
	private boolean _IsLastPageObj(KObject obj) {
		return obj._ObjRect.top >= documentInfo.PageRect.bottom;
	}

	/**
	 * Moves an object and its working copy by pDist. Some objects move only their working copy
	 * while they have one, so it is set aside for the object's own move.
	 */
	private static void _MoveObj(KObject obj, POINT pDist) {
		KObject dup = obj._Duplicate;
		obj._Duplicate = null;
		obj._MovePosition(pDist);
		obj._Duplicate = dup;
		if (dup != null)
			dup._MovePosition(pDist);
	}

	/** Marked as a whole (1) or with marked children (5, tables and text). */
	private static boolean _IsMarked(KObject obj) {
		return obj._MarkFlag == 1 || obj._MarkFlag == 5;
	}

	//------------------------------------------------------------------------------------------
	// Layout during generation
	//------------------------------------------------------------------------------------------

	/**
	 * Same as the six-argument form without a table and returning only whether something is hit.
	 */
	public int _CheckInterSectRec(RECT rect, int addBottom, int addRight) {
		return _CheckInterSectRec(rect, addBottom, addRight, 0, null, false);
	}

	/**
	 * Tests rect, grown by addBottom downwards, addRight to the right and nMargin on every side,
	 * against the page objects; background objects, page-break lines and pSelf are not obstacles,
	 * nor are the last page objects unless _CheckLastPageObj is set.
	 * Returns 0 when nothing is hit. Otherwise it returns 1, or with bRetPos the nearest edge of
	 * the objects hit: their smallest top, or their smallest left when the rect only grows to the
	 * right.
	 */
	public int _CheckInterSectRec(RECT rect, int addBottom, int addRight, int nMargin,
			Table_report pSelf, boolean bRetPos) {
		RECT r = new RECT(rect);
		r.bottom += addBottom;
		r.right += addRight;
		r.left -= nMargin;
		r.top -= nMargin;
		r.right += nMargin;
		r.bottom += nMargin;
		boolean bHorz = addRight > 0 && addBottom == 0;
		int ret = 0;
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			KObject obj = tmp.Obj;
			if (obj == null || obj == pSelf || (pSelf != null && obj == pSelf._Duplicate))
				continue;
			if (_IsBackObj(obj) || obj instanceof KGPBLine || (!_CheckLastPageObj && _IsLastPageObj(obj)))
				continue;
			if (!_IsOverlap(obj._ObjRect, r))
				continue;
			if (!bRetPos)
				return 1;
			int pos = bHorz ? obj._ObjRect.left : obj._ObjRect.top;
			if (ret == 0 || pos < ret)
				ret = pos;
		}
		return ret;
	}

	/** True when a page object reaches into a last page object. */
	public boolean _CheckInterSectLastObj() {
		for (ObjNode last = _Head; last != null; last = last.next) {
			if (last.Obj == null || !_IsLastPageObj(last.Obj))
				continue;
			for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
				if (tmp.Obj != null && tmp != last && !_IsBackObj(tmp.Obj) && !_IsLastPageObj(tmp.Obj)
						&& _IsOverlap(tmp.Obj._ObjRect, last.Obj._ObjRect))
					return true;
			}
		}
		return false;
	}

	/**
	 * Bounds of the page objects, starting from (32767, 32767, -30000, -30000) so an empty page
	 * returns those values. With bDisplay the objects hidden in the viewer are left out, otherwise
	 * the objects that are not printed.
	 */
	public RECT _GetObjCoord(boolean bDisplay) {
		return _ObjCoord(_Head, bDisplay ? COORD_SKIPNODISP : COORD_SKIPNOPRINT);
	}

	/**
	 * Bounds of a sub page template (not the first) to be placed: without background objects and
	 * objects not connected to sub pages, tables by their height without footer.
	 */
	public RECT _GetObjCoord2() {
		return _ObjCoord(_Head, COORD_SKIPBACK | COORD_SKIPCONNECT | COORD_PURE);
	}

	/**
	 * Bounds of the part of the first sub page that is repeated (list 2), or of its page objects
	 * when nothing is repeated; background objects left out, tables without footer.
	 */
	public RECT _GetObjCoord3() {
		return _ObjCoord(_Head2 != null ? _Head2 : _Head, COORD_SKIPBACK | COORD_PURE);
	}

	/**
	 * Bounds of the first sub page template, tables without footer. bAll counts the background
	 * objects too.
	 */
	public RECT _GetObjCoord4(boolean bAll) {
		return _ObjCoord(_Head, COORD_PURE | (bAll ? 0 : COORD_SKIPBACK));
	}

	/** Bounds of all page objects (form 3 pages). */
	public RECT _GetObjCoord5() {
		return _ObjCoord(_Head, 0);
	}

	/** Bounds of the page objects without background objects. */
	public RECT _GetObjCoord6() {
		return _ObjCoord(_Head, COORD_SKIPBACK);
	}

	/**
	 * Bounds of what a continued sub page has to go below: page objects and objects waiting to be
	 * moved onto the page (list 3), without background objects.
	 */
	public RECT _GetObjCoord7() {
		RECT r = _ObjCoord(_Head, COORD_SKIPBACK);
		_AddObjCoord(r, _Head3, COORD_SKIPBACK);
		return r;
	}

	/** Bounds of the objects of a page to be merged into the previous one. */
	public RECT _GetObjCoord8() {
		return _ObjCoord(_Head, COORD_SKIPBACK | COORD_SKIPCONNECT);
	}

	/** Like _GetObjCoord8; bAll counts the background objects too. */
	public RECT _GetObjCoord9(boolean bAll) {
		return _ObjCoord(_Head, bAll ? COORD_SKIPCONNECT : COORD_SKIPBACK | COORD_SKIPCONNECT);
	}

	/**
	 * Bounds of the content a sub page is placed below: page objects without background objects
	 * and objects not connected to sub pages.
	 */
	public RECT GetMaxObjRect() {
		return _ObjCoord(_Head, COORD_SKIPBACK | COORD_SKIPCONNECT);
	}

	/** GetMaxObjRect for form 3 pages, which also counts the objects waiting in list 3. */
	public RECT GetMaxObjRect2() {
		RECT r = GetMaxObjRect();
		_AddObjCoord(r, _Head3, COORD_SKIPBACK | COORD_SKIPCONNECT);
		return r;
	}

	/** Content bounds without background objects, objects not connected included. */
	public RECT GetMaxObjRect3() {
		return _ObjCoord(_Head, COORD_SKIPBACK);
	}

	/** GetMaxObjRect for the column starting at x: only objects reaching right of x count. */
	public RECT GetMaxObjRect4(int x) {
		RECT r = _NewObjCoord();
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			KObject obj = tmp.Obj;
			if (obj == null || obj._ObjRect.right <= x || _IsBackObj(obj) || (obj._bSkipSubPageConnect & 1) != 0)
				continue;
			if (obj._ObjRect.left < r.left) r.left = obj._ObjRect.left;
			if (obj._ObjRect.top < r.top) r.top = obj._ObjRect.top;
			if (obj._ObjRect.right > r.right) r.right = obj._ObjRect.right;
			if (obj._ObjRect.bottom > r.bottom) r.bottom = obj._ObjRect.bottom;
		}
		return r;
	}

	/** Bounds of the printed content, which the last page objects go below. */
	public RECT GetMaxObjRect5() {
		return _ObjCoord(_Head, COORD_SKIPBACK | COORD_SKIPNOPRINT);
	}

	/**
	 * Writes the bounds of the marked objects into rect, or an empty rect when none is marked.
	 */
	public void _CalcObjRect(RECT rect) {
		boolean bFirst = true;
		rect.left = rect.top = rect.right = rect.bottom = 0;
		for (ObjNode tmp = _EditHead(); tmp != null; tmp = tmp.next) {
			if (tmp.Obj == null || tmp.Obj._MarkFlag != 1)
				continue;
			RECT o = tmp.Obj._ObjRect;
			if (bFirst) {
				rect.left = o.left;
				rect.top = o.top;
				rect.right = o.right;
				rect.bottom = o.bottom;
				bFirst = false;
			} else {
				if (o.left < rect.left) rect.left = o.left;
				if (o.top < rect.top) rect.top = o.top;
				if (o.right > rect.right) rect.right = o.right;
				if (o.bottom > rect.bottom) rect.bottom = o.bottom;
			}
		}
	}

	/**
	 * Moves the marked objects, with their working copies, by pDist. The callers pass 0 for
	 * objects they have just pasted or measured and 1 for objects they have just inserted; both
	 * are moved alike.
	 */
	public void _MoveObjects(POINT pDist, int nMode) {
		for (ObjNode tmp = _EditHead(); tmp != null; tmp = tmp.next) {
			if (tmp.Obj == null || tmp.Obj._MarkFlag != 1)
				continue;
			_MoveObj(tmp.Obj, pDist);
		}
	}

	/** Moves every page object by pDist. */
	public void _MoveObjPosition(POINT pDist) {
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj != null)
				_MoveObj(tmp.Obj, pDist);
		}
	}

	/** Moves the objects of the next object maps (list 2) by pDist. */
	public void _MoveObjPositionMap2(POINT pDist) {
		for (ObjNode tmp = _Head2; tmp != null; tmp = tmp.next) {
			if (tmp.Obj != null)
				_MoveObj(tmp.Obj, pDist);
		}
	}

	/**
	 * Moves every object of a sub page, in the page list and in lists 2 and 3, by pDist; the
	 * callers move them back by -pDist once they are saved.
	 */
	public void _MoveSubObjPosition(POINT pDist) {
		ObjNode[] heads = { _Head, _Head2, _Head3 };
		for (ObjNode head : heads) {
			for (ObjNode tmp = head; tmp != null; tmp = tmp.next) {
				if (tmp.Obj != null)
					_MoveObj(tmp.Obj, pDist);
			}
		}
	}

	/**
	 * Moves the content (background objects stay) up so that it starts at the top margin, when it
	 * starts lower.
	 */
	public void _MoveObjectsTopMargin() {
		RECT r = _GetObjCoord6();
		if (r.top == 32767)
			return;
		int top = documentInfo.PageRect.top + documentInfo.PageMargin.top;
		if (r.top <= top)
			return;
		POINT pDist = new POINT(0, top - r.top);
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj != null && !_IsBackObj(tmp.Obj))
				_MoveObj(tmp.Obj, pDist);
		}
	}

	/**
	 * Splits a crosstab table that passes the printable page rect: at the right edge when it is
	 * too wide, otherwise at the bottom. The table keeps the part that fits; the rest is
	 * returned, or null when the table cannot be split there.
	 */
	public KObject _SplitObjectCrossTab(KObject pObj) throws Exception {
		if (!(pObj instanceof Table))
			return null;
		Table tbl = (Table) pObj;
		KObject pSObj = null;
		if (tbl._ObjRect.right > _PrintableRight())
			pSObj = tbl._GetSplitObjVertical(_PrintableRight());
		else if (tbl._ObjRect.bottom > _PrintableBottom())
			pSObj = tbl._GetSplitObjHorizontal(_PrintableBottom());
		if (pSObj == pObj)
			return null;
		return pSObj;
	}

	/**
	 * Splits a table crossing endy at its last full-width line above endy. The upper part is put
	 * on this page and the lower part returned; null (and nothing inserted) when the object cannot
	 * be split.
	 */
	public KObject _SplitObjectDrillDown(KObject pObj, int endy) throws Exception {
		if (!(pObj instanceof Table))
			return null;
		KObject pSObj = ((Table) pObj)._GetSplitObj(endy, (byte) 1);
		if (pSObj == null || pSObj == pObj)
			return null;
		_Append(pObj);
		return pSObj;
	}

	/**
	 * Makes room for drill-down content inserted at rDrill: with pDist.y the objects below
	 * rDrill move down by pDist.y and tables crossing its bottom are split there, the lower part
	 * moving; with pDist.x the objects right of rDrill move right.
	 */
	public void _SplitAndMoveObject(RECT rDrill, POINT pDist) throws Exception {
		ArrayList<KObject> added = new ArrayList<KObject>();
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			KObject obj = tmp.Obj;
			if (obj == null || _IsBackObj(obj))
				continue;
			if (pDist.y != 0) {
				if (obj._ObjRect.top >= rDrill.bottom) {
					_MoveObj(obj, pDist);
				} else if (obj instanceof Table && obj._ObjRect.bottom > rDrill.bottom
						&& obj._ObjRect.left < rDrill.right && rDrill.left < obj._ObjRect.right) {
					KObject pSObj = ((Table) obj)._GetSplitObj(rDrill.bottom, (byte) 1);
					if (pSObj != null && pSObj != obj) {
						_MoveObj(pSObj, pDist);
						added.add(pSObj);
					}
				}
			} else if (pDist.x != 0 && obj._ObjRect.left >= rDrill.right) {
				_MoveObj(obj, pDist);
			}
		}
		for (KObject obj : added)
			_Append(obj);
	}

	/**
	 * Stretches the tables of the page that keep the same height (blank line option 0xFF) down
	 * to the printable bottom or to the next object below them, then makes the matching tables
	 * on the following pages as high.
	 */
	public void _MakeSameTableHeight() throws Exception {
		ArrayList<Table> tables = new ArrayList<Table>();
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj instanceof Table && ((Table) tmp.Obj)._atleastblank == 0xFF)
				tables.add((Table) tmp.Obj);
		}
		for (Table tbl : tables) {
			int endpos = _PrintableBottom();
			for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
				KObject obj = tmp.Obj;
				if (obj == null || obj == tbl || _IsBackObj(obj))
					continue;
				if (obj._ObjRect.top >= tbl._ObjRect.bottom && obj._ObjRect.top < endpos
						&& obj._ObjRect.left < tbl._ObjRect.right && tbl._ObjRect.left < obj._ObjRect.right)
					endpos = obj._ObjRect.top;
			}
			tbl._MakeSameTableHeight(endpos);
			reportGenerator._MakeSameTableHeight(tbl);
		}
	}

	/**
	 * Top of the same-height table of this page standing at x = left, or 268435455 when there
	 * is none.
	 */
	public int _CheckMakeSameTableHeight(int left) {
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj instanceof Table && ((Table) tmp.Obj)._atleastblank == 0xFF
					&& tmp.Obj._ObjRect.left == left)
				return tmp.Obj._ObjRect.top;
		}
		return NO_SAMETABLE;
	}

	/** Makes the same-height table of this page at (pObj's left, toppos) as high as pObj. */
	public void _MakeSameTableHeight2(KObject pObj, int toppos) throws Exception {
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj instanceof Table && tmp.Obj._ObjRect.left == pObj._ObjRect.left
					&& tmp.Obj._ObjRect.top == toppos) {
				((Table) tmp.Obj)._MakeSameTableHeight(toppos + pObj._ObjRect.bottom - pObj._ObjRect.top);
				return;
			}
		}
	}

	/** Left of the first same-height table of this page into pos; false when there is none. */
	public boolean _GetSameTableHeightLPosition(INT pos) {
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj instanceof Table && ((Table) tmp.Obj)._atleastblank == 0xFF) {
				pos.i = tmp.Obj._ObjRect.left;
				return true;
			}
		}
		return false;
	}

	/** Shrinks the tables that pass the printable page rect so that they fit in it. */
	public void _FitTblSize4OnePage() {
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (!(tmp.Obj instanceof Table))
				continue;
			Table tbl = (Table) tmp.Obj;
			RECT r = new RECT(tbl._ObjRect);
			if (r.right > _PrintableRight())
				r.right = _PrintableRight();
			if (r.bottom > _PrintableBottom())
				r.bottom = _PrintableBottom();
			if (r.right != tbl._ObjRect.right || r.bottom != tbl._ObjRect.bottom)
				tbl._SetPosition(r);
		}
	}

	/** First table that passes the printable page rect, or null when everything fits. */
	public KObject _CheckAndAdjustInPageRect() {
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj instanceof Table
					&& (tmp.Obj._ObjRect.right > _PrintableRight() || tmp.Obj._ObjRect.bottom > _PrintableBottom()))
				return tmp.Obj;
		}
		return null;
	}

	/**
	 * Stretches or shrinks the data columns (rows for vertical tables) of the tables of a crosstab
	 * report so that the tables end at the printable right (bottom).
	 */
	public void _CTAdjustInPageRect() {
		if (!documentInfo.bCrossTab)
			return;
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (!(tmp.Obj instanceof Table))
				continue;
			Table tbl = (Table) tmp.Obj;
			int diff = tbl.SelHBLine == 0 ? _PrintableRight() - tbl._ObjRect.right
					: _PrintableBottom() - tbl._ObjRect.bottom;
			if (diff != 0)
				tbl._ResizeTable(diff);
		}
	}

	/** Puts pObj on the page in place of the running crosstab object. */
	public void _ChangeCrosstabObj(KObject pObj) {
		if (pObj == null || reportInfo.crossTabObj == null)
			return;
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj == reportInfo.crossTabObj) {
				tmp.Obj = pObj;
				return;
			}
		}
	}

	/**
	 * Puts the running crosstab object on this page in place of the crosstab table the page was
	 * made with (the table at the same place).
	 */
	public void _ChangeCrossTabPointer() {
		KObject ct = reportInfo.crossTabObj;
		if (ct == null)
			return;
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj == ct)
				return;
		}
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj instanceof Table && tmp.Obj._ObjRect.left == ct._ObjRect.left
					&& tmp.Obj._ObjRect.top == ct._ObjRect.top) {
				tmp.Obj = ct;
				return;
			}
		}
	}

	/**
	 * Gives attr to the page objects that already have an object attribute; objects without one
	 * (0) and background objects keep theirs.
	 */
	public void _ChangeObjAttr(int attr) {
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj != null && tmp.Obj._rObjAttr != 0 && !_IsBackObj(tmp.Obj))
				tmp.Obj._rObjAttr = attr;
		}
	}

	/** Gives attr to every page object except background objects. */
	public void _ChangeObjAttr2(int attr) {
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj != null && !_IsBackObj(tmp.Obj))
				tmp.Obj._rObjAttr = attr;
		}
	}

	/**
	 * Gives newAttr to the page objects whose attribute is oldAttr; bAllList also changes the
	 * objects of lists 2 and 3.
	 */
	public void _ChangeObjAttr3(int oldAttr, int newAttr, boolean bAllList) {
		ObjNode[] heads = bAllList ? new ObjNode[] { _Head, _Head2, _Head3 } : new ObjNode[] { _Head };
		for (ObjNode head : heads) {
			for (ObjNode tmp = head; tmp != null; tmp = tmp.next) {
				if (tmp.Obj != null && tmp.Obj._rObjAttr == oldAttr)
					tmp.Obj._rObjAttr = newAttr;
			}
		}
	}

	/**
	 * Prepares the object maps of the page before its records are mapped: a data table that
	 * repeats an earlier data table of the page (the same data fields in the same order) is a
	 * further copy of the data band, so it goes to list 2 and _CopyObject2Map brings it back once
	 * the maps before it are full. bAgain first puts list 2 back on the page.
	 */
	public void _ReMakeObjects(boolean bAgain) {
		if (bAgain) {
			for (ObjNode tmp = _Head2; tmp != null; tmp = tmp.next) {
				if (tmp.Obj != null)
					_Append(tmp.Obj);
			}
			_Head2 = _Tail2 = null;
		}
		ArrayList<String> bands = new ArrayList<String>();
		ObjNode tmp = _Head;
		while (tmp != null) {
			ObjNode next = tmp.next;
			String fields = (tmp.Obj instanceof Table && !_IsBackObj(tmp.Obj)) ? _DataFields((Table) tmp.Obj) : null;
			if (fields != null) {
				if (bands.contains(fields)) {
					_UnlinkPageNode(tmp);
					ObjNode n = new ObjNode(tmp.Obj, _Tail2);
					if (_Head2 == null)
						_Head2 = n;
					else
						_Tail2.next = n;
					_Tail2 = n;
				} else {
					bands.add(fields);
				}
			}
			tmp = next;
		}
	}

	/** The data fields of a table's cells in order, or null when it has none. */
	private static String _DataFields(Table tbl) {
		StringBuilder sb = new StringBuilder();
		for (TblCell cell = tbl.cheader; cell != null; cell = cell.fw) {
			if (cell.pObj != null && cell.pObj.lpVariable != null)
				sb.append(cell.pObj.lpVariable.toLowerCase()).append('\u0001');
		}
		return sb.length() > 0 ? sb.toString() : null;
	}

	/**
	 * After the records of the page: removes the objects flagged for removal (_bRemoveObjFlag)
	 * and returns false when last page objects are left, which the caller then moves to a new
	 * page.
	 */
	public boolean _ReMakeObjects2() {
		boolean ret = true;
		ObjNode tmp = _Head;
		while (tmp != null) {
			ObjNode next = tmp.next;
			if (tmp.Obj != null) {
				if (tmp.Obj._bRemoveObjFlag)
					_UnlinkPageNode(tmp);
				else if (_IsLastPageObj(tmp.Obj))
					ret = false;
			}
			tmp = next;
		}
		return ret;
	}

	/** True when a table of the page, or of list 2, fills its rest with blank lines. */
	public boolean CheckFillBlankLine() {
		ObjNode[] heads = { _Head, _Head2 };
		for (ObjNode head : heads) {
			for (ObjNode tmp = head; tmp != null; tmp = tmp.next) {
				if (tmp.Obj instanceof Table && ((Table) tmp.Obj).tblFillBlankLine > 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * Writes the OMR code of the page into its OMR frames: 8 marks, 1 = bar. Mark 0 is the start
	 * mark, 1-3 the page number in its run modulo 8 (binary), 4 the end of a set (group break or
	 * report end), 6 the parity that makes the number of bars even, 7 the stop mark.
	 */
	public void _MakeOMRMark() throws Exception {
		int seq = (documentInfo._PageList[documentInfo._CurPage]._PGNo - 1) & 7;
		char[] code = new char[8];
		code[0] = '1';
		code[1] = (seq & 4) != 0 ? '1' : '0';
		code[2] = (seq & 2) != 0 ? '1' : '0';
		code[3] = (seq & 1) != 0 ? '1' : '0';
		code[4] = (reportInfo.isReportDone || reportInfo.isGroupBreakReturn) ? '1' : '0';
		code[5] = '0';
		code[7] = '1';
		int bars = 0;
		for (int i = 0; i < 8; i++) {
			if (i != 6 && code[i] == '1')
				bars++;
		}
		code[6] = (bars & 1) != 0 ? '1' : '0';
		String str = new String(code);
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj instanceof HTE_Frame && tmp.Obj.bOMRMark == 1)
				((HTE_Frame) tmp.Obj)._SetString(str, 0, 0, true);
		}
	}

	/**
	 * Makes the voice code of the page from the text of its frames that carry voiceye text
	 * (head text, frame text, tail text, in page order) and keeps the image data in
	 * exportInfo.voiceyeImageData. Nothing is made without a loaded library or without text.
	 */
	public void CreateVoiceyeBarcode(int page) throws Exception {
		exportInfo.voiceyeImageData = null;
		if (reportInfo.voLib == null || reportInfo.voHandle == 0)
			return;
		int count = 0;
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (!(tmp.Obj instanceof HTE_Frame))
				continue;
			HTE_Frame frame = (HTE_Frame) tmp.Obj;
			if (frame.voAttr == null || frame.voAttr.enableVoiceyeAttr != 1)
				continue;
			TMessage tMsg = new TMessage();
			String text = frame._ExeMsg(1106, tMsg) > 0 && tMsg.SLParam != null ? tMsg.SLParam : "";
			StringBuilder sb = new StringBuilder();
			if (frame.voAttr.headStr != null)
				sb.append(frame.voAttr.headStr);
			sb.append(text);
			if (frame.voAttr.tailStr != null)
				sb.append(frame.voAttr.tailStr);
			if (sb.length() == 0)
				continue;
			String name = frame.lpVariable != null ? frame.lpVariable : "text" + count;
			reportInfo.voLib.addText(reportInfo.voHandle, name, sb.toString());
			count++;
		}
		if (count == 0)
			return;
		exportInfo.voiceyeImageData = reportInfo.voLib.createVoiceCodeArray(reportInfo.voHandle,
				reportInfo.loggerInfo.fileName != null ? reportInfo.loggerInfo.fileName : "", page + 1, documentInfo._NumPage,
				m_pPageName != null ? m_pPageName : "", reportInfo.voNotiMsgYN, reportInfo.voJointSealFlag);
	}

	/**
	 * Splits a grown (drilled-down) page for printing on its original paper. The header (objects
	 * that are not drill-down content and end above it) and the background stay on this page,
	 * which becomes the template of every printed page; the content moves to pDst. starty gets
	 * the top of the content, endy the printable bottom of the original paper, showFirst whether
	 * the template holds header objects that only the first printed page shows.
	 */
	public void RemainEveryPageObject(KPageMap pDst, INT starty, INT endy, int pageMarginBottom,
			int marginBottom, BOOL showFirst) {
		starty.i = 32767;
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj != null && tmp.Obj._bDrillDownObj != 0 && !_IsBackObj(tmp.Obj) && tmp.Obj._ObjRect.top < starty.i)
				starty.i = tmp.Obj._ObjRect.top;
		}

		// Printable bottom of the paper the page had before it grew.
		RECT savePageRect = new RECT(documentInfo.PageRect);
		RECT saveMargin = new RECT(documentInfo.Margin);
		byte kind = _PageKindOrign != -1 ? _PageKindOrign : _PageKind;
		int width = _PageKindOrign != -1 ? _UserWidthOrign : _UserWidth;
		int height = _PageKindOrign != -1 ? _UserHeightOrign : _UserHeight;
		documentInfo._SetPageRect(kind, _GaroSero, width, height, exportInfo.checkExportMaxSize);
		endy.i = documentInfo.PageRect.bottom + documentInfo.Margin.bottom - marginBottom - pageMarginBottom;
		Global.SetRect(documentInfo.PageRect, savePageRect.left, savePageRect.top, savePageRect.right, savePageRect.bottom);
		Global.SetRect(documentInfo.Margin, saveMargin.left, saveMargin.top, saveMargin.right, saveMargin.bottom);

		showFirst.b = false;
		ObjNode tmp = _Head;
		while (tmp != null) {
			ObjNode next = tmp.next;
			KObject obj = tmp.Obj;
			if (obj != null && !_IsBackObj(obj)) {
				if (obj._bDrillDownObj == 0 && obj._ObjRect.bottom <= starty.i) {
					showFirst.b = true;
				} else {
					_UnlinkPageNode(tmp);
					pDst._Append(obj);
				}
			}
			tmp = next;
		}
	}

	/** Removes the objects that only the first printed page shows: all but the background. */
	public void RemoveFirstPageObject() {
		ObjNode tmp = _Head;
		while (tmp != null) {
			ObjNode next = tmp.next;
			if (tmp.Obj != null && !_IsBackObj(tmp.Obj))
				_UnlinkPageNode(tmp);
			tmp = next;
		}
	}

	/** Removes the objects lying below dy, in the bottom margin of a one-page report. */
	public void DeleteMarginObject(int dy) {
		ObjNode tmp = _Head;
		while (tmp != null) {
			ObjNode next = tmp.next;
			if (tmp.Obj != null && tmp.Obj._ObjRect.top >= dy)
				_UnlinkPageNode(tmp);
			tmp = next;
		}
	}

	/** Number of page-break lines on the page. */
	public int GetPageBreakLineCnt() {
		int cnt = 0;
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj instanceof KGPBLine)
				cnt++;
		}
		return cnt;
	}

	/** The first cnt page-break lines of the page, from top to bottom. */
	public KGPBLine[] GetPageBreakLine(int cnt) {
		ArrayList<KGPBLine> lines = new ArrayList<KGPBLine>();
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj instanceof KGPBLine)
				lines.add((KGPBLine) tmp.Obj);
		}
		lines.sort((a, b) -> Integer.compare(a._ObjRect.top, b._ObjRect.top));
		KGPBLine[] ret = new KGPBLine[Math.min(cnt, lines.size())];
		for (int i = 0; i < ret.length; i++)
			ret[i] = lines.get(i);
		return ret;
	}

	/**
	 * Measures again the tables whose summary rows were filled from a later page, since their
	 * cells may have grown.
	 */
	public void verifyPrevTableHeight() {
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj instanceof Table && ((Table) tmp.Obj).hasPrevInsertSumTable()) {
				Table tbl = (Table) tmp.Obj;
				tbl.Tbl_VerifyHeight();
				tbl.Tbl_VerifyWidth();
				tbl.Tbl_ChangeRectangle();
			}
		}
	}

	/**
	 * Hands a summary value to the tables of the page until one of them takes it.
	 */
	public boolean _SetDataPrevSumField(int cellid, String pData, KObject pSrcObj, TblCell cell,
			boolean PrevPage, byte bCrossTab) throws Exception {
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj instanceof Table
					&& ((Table) tmp.Obj)._SetDataPrevSumField(cellid, pData, pSrcObj, cell, PrevPage, bCrossTab))
				return true;
		}
		return false;
	}

	/**
	 * Runs the drill-down of the object whose hyperlink id is drilldownId; the first object that
	 * has it ends the search.
	 */
	public void processDrilldown(String drilldownId, String mrdPath, String mrdParam) throws Exception {
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			KObject obj = tmp.Obj;
			if (obj instanceof Table) {
				if (((Table) obj).processDrilldown(drilldownId, mrdPath, mrdParam))
					return;
			} else if (obj instanceof HTE_Frame) {
				if (((HTE_Frame) obj).processDrilldown(drilldownId, mrdPath, mrdParam))
					return;
			} else if (obj != null && obj._Hyperlink != null && obj.getHyperlinkId().equals(drilldownId)) {
				obj.hlinkDrillDown(drilldownId, mrdPath, mrdParam);
				return;
			}
		}
	}

	/**
	 * Adds the notes written in noteData (SVG: path elements for pen strokes with d, stroke,
	 * stroke-opacity and stroke-width; text elements with x, y, width, height and the text
	 * attributes) to the note list of the page.
	 */
	public void processNoteData(String noteData) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		InputSource is = new InputSource(new StringReader(noteData));
		org.w3c.dom.Document dom = builder.parse(is);

		NodeList paths = dom.getElementsByTagName("path");
		for (int i = 0; i < paths.getLength(); i++) {
			Element e = (Element) paths.item(i);
			String d = e.getAttribute("d");
			if (d.isEmpty())
				continue;
			KNoteScribble obj = new KNoteScribble((byte) 58, 0, 0, 0, 0, reportGenerator);
			obj.setPosition(d);
			if (!e.getAttribute("stroke").isEmpty())
				obj.setColor(e.getAttribute("stroke"));
			if (!e.getAttribute("stroke-opacity").isEmpty())
				obj.setOpacity(e.getAttribute("stroke-opacity"));
			if (!e.getAttribute("stroke-width").isEmpty())
				obj.setWidth(e.getAttribute("stroke-width"));
			obj._DecideBoundary();
			_AppendNote(obj);
		}

		NodeList texts = dom.getElementsByTagName("text");
		for (int i = 0; i < texts.getLength(); i++) {
			Element e = (Element) texts.item(i);
			int x = Global.adjustCoordNoteData(Global._ttoi(e.getAttribute("x")));
			int y = Global.adjustCoordNoteData(Global._ttoi(e.getAttribute("y")));
			int w = (int) (Global._ttoi(e.getAttribute("width")) * 10.3);
			int h = (int) (Global._ttoi(e.getAttribute("height")) * 10.3);
			KNoteText obj = new KNoteText((byte) 59, x, y, x + w, y + h, reportGenerator, false, true);
			StringBuilder text = new StringBuilder();
			NodeList lines = e.getElementsByTagName("tspan");
			if (lines.getLength() == 0) {
				text.append(e.getTextContent());
			} else {
				for (int j = 0; j < lines.getLength(); j++) {
					if (j > 0)
						text.append("\r\n");
					text.append(lines.item(j).getTextContent());
				}
			}
			obj.setText(text.toString());
			obj.setFontColor(e.getAttribute("font-color"));
			obj.setFontSize(e.getAttribute("font-size"));
			obj.setTextAnchor(e.getAttribute("text-anchor"));
			obj.setFontWeight(e.getAttribute("font-weight"));
			obj.setFontStyle(e.getAttribute("font-style"));
			obj.setTextDecoration(e.getAttribute("text-decoration"));
			obj.setLine(e.getAttribute("line"));
			obj.setFill(e.getAttribute("fill"));
			_AppendNote(obj);
		}
	}

	//------------------------------------------------------------------------------------------
	// Messages and interactive editing
	//------------------------------------------------------------------------------------------

	/**
	 * Sends a message to the objects of the page.
	 * <ul>
	 * <li>1187, 1188, 1189 (record mapping): the tables, then every other page object but group
	 * boxes get it; the page answers 0 as soon
	 * as one object refused the record (page full or break), otherwise 1.</li>
	 * <li>1130, 1218, 1223, 1263, 1315, 1316, 1345, and 1132 unless it sets a value (Result 2):
	 * the first object answering above 0 ends the search and its answer is returned; 1223 (a
	 * click) reaches only the objects under its point.</li>
	 * <li>editing messages (1040-1063, 1099-1117, 1126, 1127, 1166, 1244-1252): only the marked
	 * objects, or the active object, get them; 1103 answers 1 when a marked object can be
	 * copied.</li>
	 * <li>1172 starts a search at the first (Message 7) or last (Message 8) object, 1078 finds
	 * the next hit from the active object on; 1337 removes the objects flagged for removal, 1338
	 * keeps them.</li>
	 * <li>all other messages go to every page object (and to the notes, and for 1174 the undo
	 * copies, too); the page answers 1 when an object answered above 0.</li>
	 * </ul>
	 */
	public int _ExeMsg(int message, TMessage Msg) throws Exception {
		ObjNode tmp;
		int ret;
		switch (message) {
		case 1187:
		case 1188:
		case 1189:
			ret = 1;
			// the tables first: a full table refuses the record and marks the page full
			// (isPageFullEx), which keeps the record from the page's fields and sums
			for (tmp = _Head; tmp != null; tmp = tmp.next) {
				if (tmp.Obj != null && tmp.Obj._YourName() == 19 && tmp.Obj._ExeMsg(message, Msg) == 0)
					ret = 0;
			}
			for (tmp = _Head; tmp != null; tmp = tmp.next) {
				// a group box takes no record and answers 0 to every message it does not handle
				if (tmp.Obj != null && tmp.Obj._YourName() != 19 && tmp.Obj._YourName() != 12 && tmp.Obj._ExeMsg(message, Msg) == 0)
					ret = 0;
			}
			return ret;

		case 1132:
			if (Msg != null && Msg.Result == 2)
				return _BroadcastMsg(message, Msg, false);
			return _FirstHitMsg(message, Msg);
		case 1130:
		case 1218:
		case 1223:
		case 1263:
		case 1315:
		case 1316:
		case 1345:
			return _FirstHitMsg(message, Msg);

		case 1103:
			for (tmp = _EditHead(); tmp != null; tmp = tmp.next) {
				if (tmp.Obj != null && _IsMarked(tmp.Obj) && tmp.Obj._ExeMsg(message, Msg) > 0)
					return 1;
			}
			return 0;

		case 1172:
			if (_pActiveNode != null && _pActiveNode.Obj != null)
				_pActiveNode.Obj._ExeMsg(1081, Msg);
			_pActiveNode = (Msg.Message == 8) ? _Tail : _Head;
			if (_pActiveNode == null)
				return 0;
			_bActive = true;
			Msg.WParam = 0;
			_pActiveNode.Obj._ExeMsg(1060, Msg);
			return 1;

		case 1078:
			return _FindNext(Msg);

		case 1337:
			tmp = _Head;
			while (tmp != null) {
				ObjNode next = tmp.next;
				if (tmp.Obj != null && tmp.Obj._bRemoveObjFlag)
					_UnlinkPageNode(tmp);
				tmp = next;
			}
			return 1;
		case 1338:
			for (tmp = _Head; tmp != null; tmp = tmp.next) {
				if (tmp.Obj != null)
					tmp.Obj._bRemoveObjFlag = false;
			}
			return 1;

		default:
			if (_IsEditMsg(message)) {
				if (_pActiveNode != null && _pActiveNode.Obj != null && !_IsMarked(_pActiveNode.Obj))
					return _pActiveNode.Obj._ExeMsg(message, Msg);
				ret = 0;
				for (tmp = _EditHead(); tmp != null; tmp = tmp.next) {
					if (tmp.Obj != null && _IsMarked(tmp.Obj) && tmp.Obj._ExeMsg(message, Msg) > 0)
						ret = 1;
				}
				return ret;
			}
			return _BroadcastMsg(message, Msg, true);
		}
	}

	private static boolean _IsEditMsg(int message) {
		return (message >= 1040 && message <= 1063) || (message >= 1099 && message <= 1117)
				|| message == 1126 || message == 1127 || message == 1166
				|| (message >= 1244 && message <= 1252);
	}

	/** Every page object (and with bNotes the notes, for 1174 the undo copies) gets the message. */
	private int _BroadcastMsg(int message, TMessage Msg, boolean bNotes) throws Exception {
		int ret = 0;
		ObjNode tmp;
		for (tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj != null && tmp.Obj._ExeMsg(message, Msg) > 0) {
				// 1132 (Result 2): a text, field, kind 31 or form field bound to the variable takes
				// SWParam as a table's cell does (tables set their own cells)
				if (message == 1132 && (tmp.Obj._Name == 20 || tmp.Obj._Name == 21
						|| tmp.Obj._Name == 31 || Global.OBJKIND_FORMFIELD(tmp.Obj._Name)))
					((HTE_Frame) tmp.Obj)._SetString(Msg.SWParam, 1, 1, false);
				ret = 1;
			}
		}
		if (bNotes) {
			for (tmp = _NoteHead; tmp != null; tmp = tmp.next) {
				if (tmp.Obj != null && tmp.Obj._ExeMsg(message, Msg) > 0)
					ret = 1;
			}
		}
		if (message == 1174) {
			for (tmp = _UHead; tmp != null; tmp = tmp.next) {
				if (tmp.Obj != null)
					tmp.Obj._ExeMsg(message, Msg);
			}
		}
		return ret;
	}

	/** The first object answering above 0 ends the search; its answer is returned. */
	private int _FirstHitMsg(int message, TMessage Msg) throws Exception {
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj == null || (message == 1223 && !tmp.Obj._IsIn(Msg)))
				continue;
			int ret = tmp.Obj._ExeMsg(message, Msg);
			if (ret > 0)
				return ret;
		}
		return 0;
	}

	/**
	 * Finds AKGlobal.FindStr from the active object on, backwards when AKGlobal.bUp is set. An
	 * object without a hit gets 1081, and the next one is entered with 1060 (Message 7 forwards, 8
	 * backwards). Returns 1 on a hit (that object stays active) and 0 at the end of the page.
	 */
	private int _FindNext(TMessage Msg) throws Exception {
		boolean bUp = AKGlobal.bUp > 0;
		ObjNode node = _pActiveNode;
		if (node == null) {
			node = bUp ? _Tail : _Head;
			if (node == null)
				return 0;
			Msg.Message = bUp ? 8 : 7;
			Msg.WParam = 0;
			node.Obj._ExeMsg(1060, Msg);
		}
		while (node != null) {
			if (node.Obj != null && node.Obj._ExeMsg(1078, Msg) > 0) {
				_pActiveNode = node;
				_bActive = true;
				return 1;
			}
			if (node.Obj != null)
				node.Obj._ExeMsg(1081, Msg);
			node = bUp ? node.prev : node.next;
			if (node != null && node.Obj != null) {
				Msg.Message = bUp ? 8 : 7;
				Msg.WParam = 0;
				node.Obj._ExeMsg(1060, Msg);
			}
		}
		_pActiveNode = null;
		_bActive = false;
		return 0;
	}

	/**
	 * Selects the object under the mouse, the topmost first; returns the answer of the object
	 * that took the selection (9 or 12 when it started an operation), 0 when none did.
	 */
	public int _SelectObject(TMessage Msg) throws Exception {
		for (ObjNode tmp = _EditTail(); tmp != null; tmp = tmp.prev) {
			if (tmp.Obj == null)
				continue;
			int ret = tmp.Obj._SelectObject(Msg);
			if (ret != 0)
				return ret;
		}
		return 0;
	}

	/**
	 * Lets the object under the mouse set the cursor (hyperlinks); false when no object did.
	 */
	public boolean _SetMouse(int currentMessage, TMessage Msg) {
		for (ObjNode tmp = _Tail; tmp != null; tmp = tmp.prev) {
			if (tmp.Obj != null && tmp.Obj._IsIn(Msg) && tmp.Obj._SetMouse(Msg))
				return true;
		}
		return false;
	}

	/** Topmost object under the mouse, or null. */
	public KObject _GetCurPosObject(TMessage Msg) {
		for (ObjNode tmp = _EditTail(); tmp != null; tmp = tmp.prev) {
			if (tmp.Obj != null && tmp.Obj._bNoDisplayObj == 0 && tmp.Obj._IsIn(Msg))
				return tmp.Obj;
		}
		return null;
	}

	/** Marks every object of the page (the notes while editing notes); returns how many. */
	public int _MarkAll(TMessage Msg) {
		int cnt = 0;
		for (ObjNode tmp = _EditHead(); tmp != null; tmp = tmp.next) {
			if (tmp.Obj == null)
				continue;
			if (tmp.Obj._MarkFlag != 1) {
				tmp.Obj._DuplicateObject((byte) 1);
				tmp.Obj._MarkFlag = 1;
			}
			cnt++;
		}
		return cnt;
	}

	/**
	 * Marks the objects that make up one label: every page object except background objects;
	 * returns how many.
	 */
	public int _MarkAllLabelObj() {
		int cnt = 0;
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj == null || _IsBackObj(tmp.Obj))
				continue;
			if (tmp.Obj._MarkFlag != 1) {
				tmp.Obj._DuplicateObject((byte) 1);
				tmp.Obj._MarkFlag = 1;
			}
			cnt++;
		}
		return cnt;
	}

	public void _UnMarking() {
		for (ObjNode tmp = _EditHead(); tmp != null; tmp = tmp.next) {
			if (tmp.Obj != null)
				tmp.Obj._UnMarking();
		}
	}

	public void _UndoMarkClear() {
		for (ObjNode tmp = _EditHead(); tmp != null; tmp = tmp.next) {
			if (tmp.Obj != null)
				tmp.Obj._UndoMarkClear();
		}
	}

	/** Marks the objects inside the dragged rect; returns how many are marked by it. */
	public int _DragEndMarkObject(RECT rect) {
		int cnt = 0;
		for (ObjNode tmp = _EditHead(); tmp != null; tmp = tmp.next) {
			if (tmp.Obj != null)
				cnt += tmp.Obj._DragEndMarkObject(rect);
		}
		return cnt;
	}

	/**
	 * Ends the operation (move, resize) of the objects that are in one, whatever the viewer's
	 * current operation is.
	 */
	public void _EndOperation(int currentMessage) {
		for (ObjNode tmp = _EditHead(); tmp != null; tmp = tmp.next) {
			if (tmp.Obj != null && tmp.Obj._GetOpState() != 1)
				tmp.Obj._EndOperation();
		}
	}

	/** Leaves the active object (find, keyboard reading); the page is no longer _bActive. */
	public void _UnLinkActiveObject() throws Exception {
		if (_pActiveNode != null && _pActiveNode.Obj != null) {
			_pActiveNode.Obj._ExeMsg(1081, new TMessage());
			_pActiveNode.Obj._SetActive(false);
		}
		_pActiveNode = null;
		_bActive = false;
	}

	/**
	 * The objects shown on every body page (_Type bit 4). op 0 takes them off the page and
	 * returns them as a node list (null when there are none); op 1 puts the objects of node in
	 * front of the page's own objects, giving them this page's generator when bit 2 of flag is
	 * set, and returns null.
	 */
	public Object _AttrObj(int op, Object node, byte flag) {
		if (op == 0) {
			ObjNode first = null, last = null;
			ObjNode tmp = _Head;
			while (tmp != null) {
				ObjNode next = tmp.next;
				if (tmp.Obj != null && (tmp.Obj._Type & 4) != 0) {
					_UnlinkPageNode(tmp);
					tmp.prev = last;
					if (last == null)
						first = tmp;
					else
						last.next = tmp;
					last = tmp;
				}
				tmp = next;
			}
			return first;
		}
		int k = 0;
		for (ObjNode tmp = (ObjNode) node; tmp != null; tmp = tmp.next) {
			if (tmp.Obj == null)
				continue;
			if ((flag & 2) != 0)
				tmp.Obj.setReportGenerator(reportGenerator);
			_InsertObject2(tmp.Obj, k++);
		}
		return null;
	}

	/**
	 * Keyboard reading: moves the active object to the previous (keys 37, 38) or next (32, 39,
	 * 40) object that has text, a table going through its cells, and returns its text; null at
	 * the start or end of the page.
	 */
	public String _GetStringFromActiveObj(int key) throws Exception {
		boolean bBack = (key == 37 || key == 38);
		ObjNode node = _pActiveNode;
		if (node != null && node.Obj instanceof Table) {
			Table tbl = (Table) node.Obj;
			TblCell cell = tbl.cActive;
			if (cell != null) {
				for (cell = bBack ? cell.bw : cell.fw; cell != null; cell = bBack ? cell.bw : cell.fw) {
					String str = _GetText(cell.pObj);
					if (str != null) {
						tbl.cActive = cell;
						return str;
					}
				}
			}
		}
		if (node != null && node.Obj != null)
			node.Obj._SetActive(false);
		node = (node == null) ? (bBack ? _Tail : _Head) : (bBack ? node.prev : node.next);
		for (; node != null; node = bBack ? node.prev : node.next) {
			KObject obj = node.Obj;
			if (obj == null || obj._bNoDisplayObj != 0)
				continue;
			String str = null;
			if (obj instanceof Table) {
				Table tbl = (Table) obj;
				if (tbl.cheader == null)
					continue;
				if (tbl.cheader.fw != null)
					tbl._SetActiveForTTS(key);
				else
					tbl.cActive = tbl.cheader;
				for (TblCell cell = tbl.cActive; cell != null && str == null; cell = bBack ? cell.bw : cell.fw) {
					str = _GetText(cell.pObj);
					if (str != null)
						tbl.cActive = cell;
				}
			} else {
				str = _GetText(obj);
			}
			if (str != null) {
				_pActiveNode = node;
				_bActive = true;
				obj._SetActive(true);
				return str;
			}
		}
		_pActiveNode = null;
		_bActive = false;
		return null;
	}

	/** Text of a frame, or null when the object has none. */
	private static String _GetText(KObject obj) throws Exception {
		if (!(obj instanceof HTE_Frame))
			return null;
		HTE_Frame frame = (HTE_Frame) obj;
		if (frame.nParag <= 0)
			return null;
		TMessage tMsg = new TMessage();
		if (frame._ExeMsg(1106, tMsg) <= 0 || tMsg.SLParam == null || tMsg.SLParam.trim().isEmpty())
			return null;
		return tMsg.SLParam;
	}

	/**
	 * Draws the objects that reach into rect (not the ones hidden in the viewer), then the notes
	 * when notes are shown.
	 */
	public void _ReDraw(RECT rect) {
		ObjNode tmp;
		for (tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj != null && tmp.Obj._bNoDisplayObj == 0)
				tmp.Obj.draw(rect);
		}
		if (reportInfo.isNote || reportInfo.isEditNote || reportInfo.isPrintNote) {
			for (tmp = _NoteHead; tmp != null; tmp = tmp.next) {
				if (tmp.Obj != null)
					tmp.Obj.draw(rect);
			}
		}
	}

	/**
	 * Pastes the objects _CopyObjects wrote: the marking moves from the objects of the page to
	 * the pasted ones. Returns how many were pasted.
	 */
	public int _PasteObjects(DohStreamBuf is) throws Exception {
		_UnMarking();
		Global._GetHeader(is, null);
		KPageMap pCopy = new KPageMap(reportGenerator);
		pCopy._RestoreObjects(is);
		int cnt = 0;
		for (ObjNode tmp = reportInfo.isEditNote ? pCopy._NoteHead : pCopy._Head; tmp != null; tmp = tmp.next) {
			KObject obj = tmp.Obj;
			if (obj == null)
				continue;
			if (reportInfo.isEditNote)
				_AppendNote(obj);
			else
				_Append(obj);
			obj._DuplicateObject((byte) 1);
			obj._MarkFlag = 1;
			cnt++;
		}
		return cnt;
	}

	/**
	 * Writes the marked objects as a page record; the caller closes it with '}'.
	 */
	public void _CopyObjects(DohStreamBuf os) throws Exception {
		os.putB(Constants.S_PAGE);
		os.PutChar(41);
		os.PutChar(123);
		for (ObjNode tmp = _EditHead(); tmp != null; tmp = tmp.next) {
			if (tmp.Obj != null && tmp.Obj._MarkFlag == 1)
				tmp.Obj._SaveYou(os);
		}
	}

	/**
	 * Adds to list the rects of the page objects overlapping rect, apart from the object at
	 * rect itself.
	 */
	public void addListMmlOverlapObj(ArrayList<RECT> list, RECT rect) {
		for (ObjNode tmp = _Head; tmp != null; tmp = tmp.next) {
			KObject obj = tmp.Obj;
			if (obj == null)
				continue;
			if (obj._ObjRect.left == rect.left && obj._ObjRect.top == rect.top
					&& obj._ObjRect.right == rect.right && obj._ObjRect.bottom == rect.bottom)
				continue;
			obj.addListMmlOverlapObj(list, rect);
		}
	}
}
