/*
 * Keeps a page's objects in five doubly linked lists of ObjNode: a main list, lists 2 to 4 and a
 * note list. Subclasses decide how the main list is tested for emptiness and how objects are saved
 * to and restored from a DohStreamBuf. _PrintObject walks the main list and then, if reportInfo
 * allows notes, the note list. It filters each object by output condition, page, kind and HspEf
 * mode before asking it to print. The changeHashMml* methods walk only the main list and pass each
 * change on to the objects that hold cached MML data.
 */
package m2soft.javard.mrd;

import java.io.IOException;

import m2soft.javard.object.HTE_Frame;
import m2soft.javard.object.KBitmap;
import m2soft.javard.object.KGroupBox;
import m2soft.javard.object.Table;
import m2soft.javard.object.TblCell;

/**
 * 页面中的所有对象(KObject)链表处理
 */
public abstract class KObjectMap implements Constants {
	/**
	 * When the generator is null, all four cached fields keep their null defaults.
	 */
	public KObjectMap(ReportGenerator reportGenerator) {
		if(reportGenerator != null) {
			this.reportGenerator = reportGenerator;
			this.reportInfo = reportGenerator.getReportInfo();
			this.documentInfo = reportInfo.documentInfo;
			this.exportInfo = reportInfo.exportInfo;
		}
	}

	/**
	 * Only the main list's emptiness is left to subclasses; lists 2 and 3 and the note list are
	 * tested here by their head alone.
	 */
	abstract boolean _EmptyMap();

	/**
	 * Writes the listed objects to the stream; the byte layout is defined by the subclass.
	 */
	abstract void _SaveObjects(DohStreamBuf os)
			throws IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException;

	/**
	 * Rebuilds the objects from a stream; KPageList calls this on a fresh KPageMap after reading
	 * the stream header.
	 */
	abstract void _RestoreObjects(DohStreamBuf is) throws IOException,
			IllegalAccessException, NoSuchFieldException,
			InstantiationException, CloneNotSupportedException, Exception;

	// 對象鏈表。
	ObjNode _Head = null, _Tail = null;

	// 對象鏈表2。
	ObjNode _Head2 = null, _Tail2 = null;

	// 對象鏈表3。
	ObjNode _Head3 = null, _Tail3 = null;

	// 對象鏈表4。
	ObjNode _Head4 = null, _Tail4 = null;

	// 備考欄對象鏈表。
	ObjNode _NoteHead = null, _NoteTail = null;

	/**
	 * Copied from the generator in the constructor, so they point at the generator's own info
	 * objects.
	 */
	ReportGenerator reportGenerator;
	ReportInfo reportInfo;
	DocumentInfo documentInfo;
	ExportInfo exportInfo;

	// whether empty for object linked list #2
	public boolean _EmptyMap2() {
		// Only the head is checked; a null head counts as empty whatever the tail holds.
		if (_Head2 == null) {
			return true;
		}
		return false;
	}

	// whether empty for object linked list #3
	public boolean _EmptyMap3() {
		if (_Head3 == null) {
			return true;
		}
		return false;
	}

	// whether empty for note object linked list
	public boolean _EmptyNoteMap() {
		if (_NoteHead == null) {
			return true;
		}
		return false;
	}

	/**
	 * Passing saveObjExcept 0 means _bSkipSaveExcel never excludes an object.
	 */
	public void _PrintObject(int Cond, int nPage, int nHspEfMode,
			String lpszHspEfName) {
		_PrintObject(Cond, nPage, nHspEfMode, lpszHspEfName, (short) 0, false);
	}

	/**
	 * Only Cond values 0, 1 and 2 print anything; any other value walks both lists without calling
	 * any object. For example, Cond 2 with nHspEfMode -1 prints every listed kind whose bNoPrint
	 * is 0.
	 */
	public void _PrintObject(int Cond, int nPage, int nHspEfMode,
			String lpszHspEfName, short saveObjExcept, boolean bSaveImage) {
		ObjNode tmp;

		// A node is skipped before Cond is looked at if its Obj is null or if bit value 2 of _Type
		// is set.
		for (tmp = _Head; tmp != null; tmp = tmp.next) {
			if (tmp.Obj == null)
				continue;
			// non-printing objects are skipped
			if ((tmp.Obj._Type & 2) != 0)
				continue;

			// Objects marked skip-save are excluded only when both _bSkipSaveExcel and
			// saveObjExcept are positive.
			if (Cond == 0 || Cond == 1)
			{
				if (tmp.Obj.bNoPrint != 0)
					continue;
				// objects excluded from saving
				if (tmp.Obj._bSkipSaveExcel > 0 && saveObjExcept > 0) {
					continue;
				}
				// When a page is given, kinds 36 and 38 use the page-aware overload. This test
				// comes before the HspEf filter, so the filter never applies to these kinds.
				if (nPage != -1 &&
						(tmp.Obj._YourName() == 36 || tmp.Obj
								._YourName() == 38)) {
					tmp.Obj._PrintObject(Cond, nPage);
				} else
				if (nHspEfMode != -1 && tmp.Obj._YourName() != 19) {
					if (nHspEfMode == 0 && tmp.Obj.HspEfFlag != 0
							|| nHspEfMode == 1 && tmp.Obj.HspEfFlag == 0)
						tmp.Obj._PrintObject(Cond);
				} else
				{
					// Reached when nHspEfMode is -1 or the kind is 19.
					tmp.Obj._PrintObject(Cond);
				}
			} else if (Cond == 2) {
				// only these object kinds are output
				if (!(tmp.Obj._YourName() == 19 || tmp.Obj._YourName() == 21
						|| tmp.Obj._YourName() == 20 || tmp.Obj._YourName() == 31
						|| tmp.Obj._YourName() == 23 || tmp.Obj._YourName() == 27
						|| tmp.Obj._YourName() == 33 || tmp.Obj._YourName() == 39
						|| tmp.Obj._YourName() == 42 || tmp.Obj._YourName() == 40
						|| Global.OBJKIND_FORMFIELD(tmp.Obj._YourName())))
					continue;
				if (tmp.Obj.bNoPrint != 0)
					continue;
				if (nHspEfMode != -1 && tmp.Obj._YourName() != 19) {
					if (nHspEfMode == 0 && tmp.Obj.HspEfFlag != 0
							|| nHspEfMode == 1 && tmp.Obj.HspEfFlag == 0)
						tmp.Obj._PrintObject(Cond);
				} else {
					tmp.Obj._PrintObject(Cond);
				}
			}
		}

		// 備考が印刷される場合は備考も印刷
		if (reportInfo.isPrintNote || reportInfo.isEditNote) {
			for (tmp = _NoteHead; tmp != null; tmp = tmp.next) {
				if (tmp.Obj == null)
					continue;
				// non-printing objects are skipped
				if ((tmp.Obj._Type & 2) != 0)
					continue;

				if (Cond == 0 || Cond == 1) {
					if (tmp.Obj.bNoPrint != 0)
						continue;
					// objects excluded from saving
					if (tmp.Obj._bSkipSaveExcel > 0 && saveObjExcept > 0)
						continue;
					if (nPage != -1 &&
							(tmp.Obj._YourName() == 36 || tmp.Obj
									._YourName() == 38)) {
						tmp.Obj._PrintObject(Cond, nPage);
					} else
					if (nHspEfMode != -1
							&& tmp.Obj._YourName() != 19) {
						if (nHspEfMode == 0 && tmp.Obj.HspEfFlag != 0
								|| nHspEfMode == 1 && tmp.Obj.HspEfFlag == 0)
							tmp.Obj._PrintObject(Cond);
					} else
					{
						tmp.Obj._PrintObject(Cond);
					}
				} else if (Cond == 2) {
					// only these object kinds are output
					if (!(tmp.Obj._YourName() == 19 || tmp.Obj._YourName() == 21
							|| tmp.Obj._YourName() == 20 || tmp.Obj._YourName() == 31
							|| tmp.Obj._YourName() == 23 || tmp.Obj._YourName() == 27
							|| tmp.Obj._YourName() == 33 || tmp.Obj._YourName() == 39
							|| tmp.Obj._YourName() == 42 || tmp.Obj._YourName() == 40
							|| Global.OBJKIND_FORMFIELD(tmp.Obj._YourName())))
						continue;
					if (tmp.Obj.bNoPrint != 0)
						continue;
					if (nHspEfMode != -1
							&& tmp.Obj._YourName() != 19) {
						if (nHspEfMode == 0 && tmp.Obj.HspEfFlag != 0
								|| nHspEfMode == 1 && tmp.Obj.HspEfFlag == 0)
							tmp.Obj._PrintObject(Cond);
					} else {
						tmp.Obj._PrintObject(Cond);
					}
				}
			}
		}
	}

	/**
	 * font changed for HashMmlCache
	 */
	public void changeHashMmlFont() {
		// The loop has no update clause, so both the null branch and the normal path must advance
		// tmp themselves. Only frames, tables and group boxes are told about the font change.
		for (ObjNode tmp = _Head; tmp != null;) {
			if (tmp.Obj == null) {
				tmp = tmp.next;
				continue;
			}
			if (tmp.Obj instanceof m2soft.javard.object.HTE_Frame) {
				((HTE_Frame) tmp.Obj).changeHashMmlFont();
			} else if (tmp.Obj instanceof m2soft.javard.object.Table) {
				((Table) tmp.Obj).changeHashMmlFont();
			} else if (tmp.Obj instanceof KGroupBox) {
				((KGroupBox) tmp.Obj).changeHashMmlFont();
			}
			tmp = tmp.next;
		}
	}

	/**
	 * Textattr changed for HashMmlCache
	 */
	public void changeHashMmlTextAttr() {
		for (ObjNode tmp = _Head; tmp != null;) {
			if (tmp.Obj == null) {
				tmp = tmp.next;
				continue;
			}
			if (tmp.Obj instanceof m2soft.javard.object.HTE_Frame) {
				((HTE_Frame) tmp.Obj).changeHashMmlTextAttr();
			} else if (tmp.Obj instanceof m2soft.javard.object.Table) {
				((Table) tmp.Obj).changeHashMmlTextAttr();
			} else if (tmp.Obj instanceof KGroupBox) {
				((KGroupBox) tmp.Obj).changeHashMmlTextAttr();
			}
			tmp = tmp.next;
		}
	}

	/**
	 * Lineattr changed for HashMmlCache
	 */
	public void changeHashMmlLineAttr() throws CloneNotSupportedException {
		// Tables use their own override, and every other non-null object calls the KObject method.
		// A CloneNotSupportedException ends the walk early and leaves the later nodes unchanged.
		for (ObjNode tmp = _Head; tmp != null;) {
			if (tmp.Obj == null) {
				tmp = tmp.next;
				continue;
			}
			// 表処理
			if (tmp.Obj instanceof m2soft.javard.object.Table) {

				((Table) tmp.Obj).changeHashMmlLineAttr();
			}

			// その他
			else {
				tmp.Obj.changeHashMmlLineAttr();
			}
			tmp = tmp.next;
		}

		return;
	}

	/**
	 * Faceattr changed for HashMmlCache
	 */
	public void changeHashMmlFaceAttr() throws CloneNotSupportedException {

		// Same walk as the line-attribute pass, with the same early stop if a clone fails.
		for (ObjNode tmp = _Head; tmp != null;) {
			if (tmp.Obj == null) {
				tmp = tmp.next;
				continue;
			}
			// 表処理
			if (tmp.Obj instanceof m2soft.javard.object.Table) {

				((Table) tmp.Obj).changeHashMmlFaceAttr();
			}

			// その他
			else {
				tmp.Obj.changeHashMmlFaceAttr();
			}

			tmp = tmp.next;
		}

		return;
	}

	/**
	 * Image changed for HashMmlCache
	 */
	public void changeHashMmlImageAttr() {
		// Bitmaps are updated directly, and tables through their cell chain; bitmaps inside
		// objects of any other type, including group boxes, are not searched.
		for (ObjNode tmp = _Head; tmp != null;) {
			if (tmp.Obj == null) {
				tmp = tmp.next;
				continue;
			}
			if (tmp.Obj instanceof m2soft.javard.object.KBitmap) {
				((KBitmap) tmp.Obj).putImageDataToMapForMML();
			} else if (tmp.Obj instanceof m2soft.javard.object.Table) {

				Table tt = (Table) tmp.Obj;
				TblCell F = tt.cheader;
				// Follows the cells forward from cheader along fw until it reaches null, checking
				// each cell's pObj.
				while (F != null) {
					if (F.pObj instanceof m2soft.javard.object.KBitmap) {
						((KBitmap) F.pObj).putImageDataToMapForMML();
					}
					F = F.fw;
				}

			}
			tmp = tmp.next;
		}
	}
}
