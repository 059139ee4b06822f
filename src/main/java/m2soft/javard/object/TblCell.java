/*
 * Models one table cell: the four border lines around it, a content object (pObj) laid out between
 * their start points, optional doubly linked lists of inside lines and cancel lines, and flags for
 * repeat, merge, summing and reference. Most editing, marking, drawing and printing calls go to
 * pObj, and the cell adds its own lines and keeps the content's pen in step with its brush. Binary
 * save and restore use token headers, the XML path uses the MRRML element names, and both restores
 * hand back border ids through INT out-parameters instead of setting the border fields. Cancel
 * lines are built lazily from the frame's cancel-line attribute on first draw or print, and are
 * moved in place when the cell rectangle changes.
 */
package m2soft.javard.object;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.gui.KDeviceContext;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.INT;
import m2soft.javard.model.ImageProportion;
import m2soft.javard.model.KAttribute;
import m2soft.javard.model.KMessage;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KGlobal;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Implements Constants so the S_* token codes written by _SaveYou can be used unqualified; the
 * fields are public and other classes read and write them directly.
 */
public class TblCell implements Cloneable, Constants {
	/**
	 * reportGenerator, reportInfo, documentInfo and AKGlobal are set only when a constructor gets
	 * a non-null generator; otherwise they stay null and printing, colour, marking and save code
	 * that reads them will fail.
	 */
	private ReportGenerator reportGenerator;
	private ReportInfo reportInfo;
	private DocumentInfo documentInfo;
	/**
	 * Almost every method dereferences pObj without a check; only _DrawYou and the end of the
	 * binary restore allow it to be null, and the generator-only constructor leaves it null.
	 */
	public KFrame pObj; /* オブジェクトポインタ */
	public boolean bActive = false; /* アクティブセルか？ */
	/**
	 * The default value 1 is not written by _SaveYou, and _MarkObject refuses to mark a cell whose
	 * value is 0.
	 */
	public int F_HBCell = 1; /* セル種別 */
	/**
	 * bRepeatFlag is copied into the content's bCheckRepeat at the end of each restore; bMergeFlag
	 * is reset to 0 on binary restore in form mode when the content is a form field.
	 */
	public byte bRepeatFlag = 0;
	public byte bMergeFlag = 0;
	public byte _PrevInsert = 0; /* 前のセルに挿入する ? */
	public byte _bSumValue = 0;
	public byte _bLastDisp = 0;/* 最終ページまで表示する */
	public byte _bResetCond = 0;/* 再集計条件 */
	/**
	 * Both field names stay null when absent, and the save methods write them only when they are
	 * non-null.
	 */
	public String pResetField; /* 再集計基準出力グループラベルへのポインタ */
	public String pReferField;/* 参照フィールドへのポインタ */
	public int _nReferRecNo = -1;/* 参照レコード番号レコード間参照時に保持する */
	/**
	 * Borders are shared with the neighbouring cells and are not copied by clone(); their _Start
	 * points set the content rectangle in the bordered constructor, _DeleteObject and
	 * TblCell_ChangeObjRect.
	 */
	public TblLine upper; /* 上罫線のポインタ */
	public TblLine lower; /* 下罫線のポインタ */
	public TblLine left; /* 左罫線のポインタ */
	public TblLine right; /* 右罫線のポインタ */
	public TblLine pInsideLine; /* 内罫線のポインタ */
	public TblCell bw;
	public TblCell fw;
	/**
	 * Reset in both constructors and deep-copied by clone(), so a copy never shares it with the
	 * source.
	 */
	public SQL2C _RepValue = new SQL2C(); /* Variable value on header,footer */
	/**
	 * A value of 0 means "not yet assigned"; both restore paths replace 0 with the next
	 * reportInfo.uniqueCellID.
	 */
	public int cellid = 0; /* セルＩＤ(セルグループ出力用) */
	/* 直前ページのポインタ、セルのY方向に値を保持している */
	public int[] m_PrevInsPagePointer;
	/**
	 * These five bytes describe the inside lines as a group; _bInsideLineSolid acts as the marker
	 * that the Solid/Bold/Half option triple exists, and both restores set it to 1 whenever that
	 * option is read.
	 */
	public byte _bInsideLineKind = 0;/* 内罫線のオプション */
	public byte _bInsideLineSolid = 0;/* 内罫線の透過の有無 */
	public byte _nInsideLineSolid = 0;/* 内罫線の色 */
	public byte _bInsideLineBold = 0;/* 内罫線の太実線の有無 */
	public byte _bInsideLineHalf = 0;/* 内罫線の斜め線の有無 */
	/**
	 * Head of a list linked through fw/bw, holding one line (styles 0 and 2) or two (styles 1 and
	 * 3) as built by TblCell_CreateCancelLines.
	 */
	public TblLine pCancelLine;/* 斜線 */
	/**
	 * _ChangeBGColor toggles the pair: oldBGColor keeps the content's brush colour while the row
	 * highlight is on, and _PrintObject uses it to print original colours.
	 */
	public boolean _bChangedBGColor = false;/*背景色の変更済み*/
	public int oldBGColor;/*オリジナルの背景色*/
	
	/**
	 * Multiplied by line_space to give the offset of each line of a double cancel line from the
	 * centre: line_space 2 gives 30, so the two lines lie 60 units apart.
	 */
	static final int CANCELLINE_DELTA = 15;
	KGlobal AKGlobal;

	/**
	 * super.clone() copies every field shallowly, so borders, bw/fw, m_PrevInsPagePointer and the
	 * context fields stay shared; _RepValue, pObj and both line lists are then rebuilt as separate
	 * copies.
	 */
	@Override
	public TblCell clone() throws CloneNotSupportedException {
		TblCell clone = (TblCell) super.clone();
		clone._RepValue = _RepValue.clone();
		if (pResetField != null) {
			clone.pResetField = pResetField;
		} else {
			clone.pResetField = null;
		}
		if (pReferField != null) {
			clone.pReferField = pReferField;
		} else {
			clone.pReferField = null;
		}
		// The source's mark flag is zeroed only while pObj.clone() runs and is then written back
		// to both source and copy, so the copy ends with the source's flag whatever clone() does
		// with it; pObj must not be null here.
		byte bFlag = pObj._MarkFlag;
		pObj._MarkFlag = 0;
		clone.pObj = this.pObj.clone();
		clone.pObj._MarkFlag = bFlag;
		pObj._MarkFlag = bFlag;
		// Clones the head, then walks the source list through fw, appending a clone of each node
		// and setting its bw to the previous copy, so the copy is a separate list in the same
		// order.
		if (pInsideLine != null) {
			clone.pInsideLine = pInsideLine.clone();
			TblLine line = pInsideLine.fw;
			TblLine ptr = clone.pInsideLine;
			while (line != null) {
				TblLine tmp = line.clone();
				ptr.fw = tmp;
				tmp.bw = ptr;
				line = line.fw;
				ptr = ptr.fw;
			}
		}
		// Same rebuild as for the inside lines, applied to the cancel-line list.
		if (pCancelLine != null) {
			clone.pCancelLine = pCancelLine.clone();
			TblLine line = pCancelLine.fw;
			TblLine ptr = clone.pCancelLine;
			while (line != null) {
				TblLine tmp = line.clone();
				ptr.fw = tmp;
				tmp.bw = ptr;
				line = line.fw;
				ptr = ptr.fw;
			}
		}
		return clone;
	}

	/**
	 * Leaves every field at its initializer value: no borders, no content and no report context.
	 */
	public TblCell() {
		
	}

	/**
	 * All four borders must be non-null, since their start points fix the initial empty HTE_Text
	 * content: left.x, upper.y to right.x, lower.y.
	 */
	public TblCell(TblLine up, TblLine lo, TblLine le, TblLine ri,
			ReportGenerator reportGenerator)
	{

		if (reportGenerator != null) {
			this.reportGenerator = reportGenerator;
			this.reportInfo = reportGenerator.getReportInfo();
			this.documentInfo = reportInfo.documentInfo;
			AKGlobal = documentInfo.CKGlobal;

		}
		upper = up;
		lower = lo;
		left = le;
		right = ri;
		pObj = new HTE_Text((byte) 20, left._Start.x, upper._Start.y,
				right._Start.x, lower._Start.y, true, reportGenerator, false,
				0);
		bActive = false;
		F_HBCell = 1;
		pInsideLine = null;
		bRepeatFlag = 0;
		bMergeFlag = 0;
		// Pen rule repeated in _DeleteObject, _AttrChange and the REDO command: with hatch 7 and
		// brush_style other than 1 the outline takes the brush colour with style 0 (solid),
		// otherwise style 8 (NULL in the comments elsewhere) hides the outline.
		if (pObj._Attribute.brush_hatch == 7 && pObj._Attribute.brush_style != 1) {
			pObj._Attribute.pen_color = pObj._Attribute.brush_color;
			pObj._Attribute.pen_style = 0;
		} else {
			pObj._Attribute.pen_style = 8;
		}
		_RepValue.Reset();
		cellid = 0; /* セルＩＤ初期化 */
		_PrevInsert = 0;/* 前のセルに挿入チェック */
		_bSumValue = 0;
		_bLastDisp = 0;
		_bResetCond = 0;/* 再集計条件 */
		pResetField = null;
		pReferField = null;
		_bInsideLineKind = 0;
		_bInsideLineSolid = 0;
		_nInsideLineSolid = 0;
		_bInsideLineBold = 0;
		_bInsideLineHalf = 0;
		m_PrevInsPagePointer = null;
		pCancelLine = null;
		_bChangedBGColor = false;
	}

	/**
	 * Leaves borders and content null; they have to be supplied, for example by _RestoreYou for
	 * pObj, before any method that dereferences them is called.
	 */
	public TblCell(ReportGenerator reportGenerator)
	{

		if (reportGenerator != null) {
			this.reportGenerator = reportGenerator;
			this.reportInfo = reportGenerator.getReportInfo();
			this.documentInfo = reportInfo.documentInfo;
			AKGlobal = documentInfo.CKGlobal;

		}
		right = null;
		left = null;
		lower = null;
		upper = null;
		pObj = null;
		bActive = false;
		F_HBCell = 1;
		pInsideLine = null;
		bRepeatFlag = 0;
		bMergeFlag = 0;
		_RepValue.Reset();
		cellid = 0; /* セルＩＤ */
		_PrevInsert = 0;/* 前のセルに挿入チェック */
		_bSumValue = 0;
		_bLastDisp = 0;
		_bResetCond = 0;/* 再集計条件 */
		pResetField = null;
		pReferField = null;
		_bInsideLineKind = 0;
		_bInsideLineSolid = 0;
		_nInsideLineSolid = 0;
		_bInsideLineBold = 0;
		_bInsideLineHalf = 0;
		m_PrevInsPagePointer = null;
		pCancelLine = null;
		_bChangedBGColor = false;
	}

	/** 部品の選択状態を判定するメソッドです。 */
	public int _SelectObject(TMessage Msg) throws CloneNotSupportedException,
			IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		return pObj._SelectObject(Msg);
	}

	/**
	 * 部品を選択状態（アクティブ状態）にするか選択を解除します。(不活性状態にします。）
	 * 
	 * @param bFlag
	 *            true:選択状態（アクティブ状態） false:不活性状態
	 */
	public void _SetActive(boolean bFlag) {
		bActive = bFlag;
		pObj._SetActive(bFlag);
	}

	/** 自部品を指定位置だけ移動させます。 */
	public void _MovePosition(POINT pDistance) {
		if (pInsideLine != null) // internal line...
		{
			for (TblLine line = pInsideLine; line != null; line = line.fw) {
				line._MovePosition(pDistance);
			}
		}
		if (pCancelLine != null) {
			for (TblLine line = pCancelLine; line != null; line = line.fw) {
				line._MovePosition(pDistance);
			}
		}
		pObj._MovePosition(pDistance);
	}

	/** 部品を印字します。 */
	public void _PrintObject(int iMode) {
		boolean _bChanged = false;
		int curColor = 0;
		// When printing original colours and the row highlight is on, the saved colour is swapped
		// in for this print and the highlight colour is put back at the end, so the displayed
		// state is left unchanged.
		if (reportInfo.printInfo.isPrnOrgColor && reportInfo.rowColor != null && _bChangedBGColor) {
			curColor = pObj._Attribute.brush_color;
			pObj._Attribute.brush_color = oldBGColor;
			_bChanged = true;
		}
		pObj._PrintObject(iMode);
		if (iMode != 2) {
			if (pInsideLine != null) // internal line...
			{
				for (TblLine line = pInsideLine; line != null; line = line.fw) {
					line._PrintObject(0);
				}
			}
			// Cancel lines are created lazily on first print or draw, only for content kinds 20
			// and 21, and only while the list is empty so that repeated calls do not add
			// duplicates.
			if (pCancelLine == null
					&& (pObj._Name == 20 || pObj._Name == 21)
					&& ((HTE_Frame) pObj).m_pCancelLineAttr != null) {
				TblCell_CreateCancelLines(((HTE_Frame) pObj).m_pCancelLineAttr,
						0);
			}
			if (pCancelLine != null) {
				for (TblLine line = pCancelLine; line != null; line = line.fw) {
					line._PrintObject(0);
				}
			}
		}
		if (_bChanged) {
			pObj._Attribute.brush_color = curColor;
		}
	}

	/**
	 * Mode 0 appends new lines; any other mode repositions existing ones and needs the list to
	 * already hold one line (styles 0 and 2) or two (styles 1 and 3). Style 0 is one horizontal
	 * line through the vertical centre, 1 a horizontal pair, 2 one vertical line through the
	 * horizontal centre, 3 a vertical pair; any other style does nothing.
	 */
	public void TblCell_CreateCancelLines(KAttrCancelLine pCancelLineAttr,
			int bCreateOrChange) {
		// Example: line_space 1 gives nDelta 15; with top 100 and bottom 300 the centre is 200 and
		// a double horizontal line sits at 185 and 215.
		int nDelta = CANCELLINE_DELTA * pCancelLineAttr.line_space;
		if (pCancelLineAttr.line_style == 0) {
			// Centre computed as top plus half the height; the integer division rounds down, so
			// top 10 and bottom 15 give 12.
			int lVpos = pObj._ObjRect.top + (pObj._ObjRect.bottom - pObj._ObjRect.top) / 2;
			if (bCreateOrChange == 0) {
				TblCell_CreateCancelLine(
						(byte) 1,
						pObj._ObjRect.left,
						lVpos,
						pObj._ObjRect.right,
						lVpos,
						pCancelLineAttr);
			} else {
				// Mode 1 reuses the head node and only changes its end points.
				TblLine line = pCancelLine; // Horizontal
				line.TblLine_ChangeLine(
									pObj._ObjRect.left,
									lVpos,
									pObj._ObjRect.right,
									lVpos);
			}
		} else if (pCancelLineAttr.line_style == 1) {
			// 二重横線
			if (bCreateOrChange == 0) {			
				// Line name 1 is horizontal and 2 vertical, the same codes TblCell_DivideCell and
				// the inside-line code test.
				int lVpos = pObj._ObjRect.top + (pObj._ObjRect.bottom - pObj._ObjRect.top) / 2 - nDelta;
				TblCell_CreateCancelLine((byte) 1, pObj._ObjRect.left,
						lVpos, pObj._ObjRect.right, lVpos, pCancelLineAttr);
				lVpos = pObj._ObjRect.top + (pObj._ObjRect.bottom - pObj._ObjRect.top) / 2 + nDelta;
				TblCell_CreateCancelLine((byte) 1, pObj._ObjRect.left,
						lVpos, pObj._ObjRect.right, lVpos, pCancelLineAttr);
			} else {
				TblLine line = pCancelLine;
				int lVpos = pObj._ObjRect.top + (pObj._ObjRect.bottom - pObj._ObjRect.top) / 2 - nDelta;
				line.TblLine_ChangeLine(
									pObj._ObjRect.left,
									lVpos,
									pObj._ObjRect.right,
									lVpos);
				// The second line of the pair is the head's fw, relying on creation order from
				// mode 0.
				line = line.fw;
				lVpos = pObj._ObjRect.top + (pObj._ObjRect.bottom - pObj._ObjRect.top) / 2 + nDelta;
				line.TblLine_ChangeLine(
									pObj._ObjRect.left,
									lVpos,
									pObj._ObjRect.right,
									lVpos);
			}
		} else if (pCancelLineAttr.line_style == 2) {
			int lHpos = pObj._ObjRect.left + (pObj._ObjRect.right - pObj._ObjRect.left) / 2;
			if (bCreateOrChange == 0) {
				TblCell_CreateCancelLine((byte) 2, lHpos,
						pObj._ObjRect.top, lHpos, pObj._ObjRect.bottom,
						pCancelLineAttr);
				
			} else {
				TblLine line = pCancelLine; // Vertical
				line.TblLine_ChangeLine( 
									lHpos,
									pObj._ObjRect.top,
									lHpos,
									pObj._ObjRect.bottom);
			}
		} else if (pCancelLineAttr.line_style == 3) {
			// 二重縦線
			if (bCreateOrChange == 0) {
				int lHpos = pObj._ObjRect.left + (pObj._ObjRect.right - pObj._ObjRect.left) / 2 - nDelta;
				TblCell_CreateCancelLine((byte) 2, lHpos,
						pObj._ObjRect.top, lHpos, pObj._ObjRect.bottom,
						pCancelLineAttr);
				lHpos = pObj._ObjRect.left + (pObj._ObjRect.right - pObj._ObjRect.left) / 2 + nDelta;
				TblCell_CreateCancelLine((byte) 2, lHpos,
						pObj._ObjRect.top, lHpos, pObj._ObjRect.bottom,
						pCancelLineAttr);
			} else {
				TblLine line = pCancelLine;
				int lHpos = pObj._ObjRect.left + (pObj._ObjRect.right - pObj._ObjRect.left) / 2 - nDelta;
				line.TblLine_ChangeLine( 
									lHpos,
									pObj._ObjRect.top,
									lHpos,
									pObj._ObjRect.bottom);
				line = line.fw;
				lHpos = pObj._ObjRect.left + (pObj._ObjRect.right - pObj._ObjRect.left) / 2 + nDelta;
				line.TblLine_ChangeLine( 
									lHpos,
									pObj._ObjRect.top,
									lHpos,
									pObj._ObjRect.bottom);
			}
		}
	}

	/* セルを描画する */
	public boolean draw() {
		_Draw(null);
		return true;
	}
	
	/* 更新領域に掛かる場合にセルを描画する */
	public boolean draw(RECT updated) {
		if (_DrawYou(updated)) {
			_Draw(updated);
			return true;
		}

		return false;
	}

	/**
	 * Lines are drawn only when pObj.draw reports true; cancel lines are created lazily here under
	 * the same rule as in _PrintObject.
	 */
	public void _Draw(RECT updated) {
		if (pObj.draw(updated))
		{
			for (TblLine line = pInsideLine; line != null; line = line.fw) {
				line.draw(updated);
			}
			if (pCancelLine == null
					&& (pObj._Name == 20 || pObj._Name == 21)
					&& ((HTE_Frame) pObj).m_pCancelLineAttr != null) {
				TblCell_CreateCancelLines(((HTE_Frame) pObj).m_pCancelLineAttr,
						0);
			}
			for (TblLine line = pCancelLine; line != null; line = line.fw) {
				line.draw(updated);
			}
		}
	}

    public boolean _DrawYou(RECT rUpdate)
    {
    	return pObj != null;
    }

	/* セルの座標を変更する */
	public void TblCell_ChangeObjRect(boolean bChange) {
		// Bar code kinds 58 and 71 are kept square using the shorter side, anchored at the
		// top-left: width 200 and height 120 give left..left+120 by top..bottom.
		if (pObj._Name == 31
				&& (((KBarCode) pObj).m_BarCode3.eBarCType == 58 || ((KBarCode) pObj).m_BarCode3.eBarCType == 71)) {
			int width = right._Start.x - left._Start.x;
			int height = lower._Start.y - upper._Start.y;
			if (width != height) {
				if (width > height) {
					pObj.TblCell_ChangeObjRect(left._Start.x, upper._Start.y,
							left._Start.x + height, lower._Start.y, bChange);
				} else {
					pObj.TblCell_ChangeObjRect(left._Start.x, upper._Start.y,
							right._Start.x, upper._Start.y + width, bChange);
				}
			} else {
				pObj.TblCell_ChangeObjRect(left._Start.x, upper._Start.y,
						right._Start.x, lower._Start.y, bChange);
			}
		} else {
			pObj.TblCell_ChangeObjRect(left._Start.x, upper._Start.y,
					right._Start.x, lower._Start.y, bChange);
		}
		/* internal line */
		if (pInsideLine != null) {
			TblLine line;
			int iNum = 0; /* 内罫線の数 */
			line = pInsideLine;
			while (line != null) {
				line = line.fw;
				iNum++;
			}
			int deltaX = (pObj._ObjRect.right - pObj._ObjRect.left) / (iNum + 1);
			int deltaY = (pObj._ObjRect.bottom - pObj._ObjRect.top) / (iNum + 1);
			// The head's name decides orientation for the whole list; name 2 lines run vertically,
			// any other name horizontally.
			if (pInsideLine._Name == 2) {
				line = pInsideLine;
				int i = 1;
				while (line != null) {
					line.TblLine_ChangeLine(pObj._ObjRect.left + i * deltaX,
							pObj._ObjRect.top,
							pObj._ObjRect.left + i * deltaX,
							pObj._ObjRect.bottom);
					line = line.fw;
					i++;
				}
			} else {
				line = pInsideLine;
				int i = 1;
				while (line != null) {
					line.TblLine_ChangeLine(pObj._ObjRect.left,
							pObj._ObjRect.top + i * deltaY,
							pObj._ObjRect.right,
							pObj._ObjRect.top + i * deltaY);
					line = line.fw;
					i++;
				}
			}
		}
		// Mode 1 repositions the existing lines; the cast assumes that content with cancel lines
		// is an HTE_Frame.
		if (pCancelLine != null) {
			TblCell_CreateCancelLines(((HTE_Frame) pObj).m_pCancelLineAttr,
					1);
		}
	}

	/**
	 * 指定された部品を選択状態にするかどうかを判別します。
	 * 選択状態(ユーザ領域に入っている)の場合は選択状態、選択解除状態<BR>
	 * になる。(1つ)
	 */
	public int _MarkObject(TMessage Msg) {
		if (pObj._IsIn(Msg) == false) {
			return 0;
		}
		if (F_HBCell == 0) {
			return 0;
		}
		if (pObj._MarkFlag == 5 /* MARK_HOLD */) {
			pObj._UnMarking();
			pObj._MarkFlag = 1; // MARK_ON
			return 0;
		} else if (pObj._MarkFlag == 1)// MARK_ON)
		{
			pObj._MarkFlag = 0;// MARK_OFF;
			return -1;
		} else /* MARK_OFF */
		{
			pObj._MarkFlag = 1;
			return 1;
		}
	}

	/* 選択状態になっているオブジェクトの状態を解除する */
	public void _UnMarking() {
		if (pObj._MarkFlag == 1) {
			pObj._MarkFlag = 2;
		} else {
			pObj._UnMarking();
		}
	}

	public void _UndoMarkClear() {
		pObj._UndoMarkClear();
	}

	/**
	 * 移動マーキングされている部品を判別します。
	 * キャレットで囲まれるとマーキングの状態が変化します。
	 */
	public void _DragMarkObject(RECT rect) {
		KDeviceContext dc = AKGlobal.kdc;
		RECT rTmp = new RECT();
		if (dc._IntersectRect(rTmp, pObj._ObjRect, rect) > 0) {
			if (pObj._MarkFlag == 0) {
				pObj._MarkFlag = 4;
			} else if (pObj._MarkFlag == 2) {
				pObj._MarkFlag = 3;
			}
		} else {
			if (pObj._MarkFlag == 4) {
				pObj._MarkFlag = 0;
			} else if (pObj._MarkFlag == 3) {
				pObj._MarkFlag = 2;
			}
		}
	}

	/**
	 * 移動マーキングされている部品を判別します。
	 * キャレットで囲まれるとマーキングの状態が変化します。
	 * @return 1:マーキング変化あり(再描画)　0:マーキング変化なし(再描画Ｎ／Ａ)
	 */
	public int _DragEndMarkObject(RECT rect) {
		_DragMarkObject(rect);
		if (pObj._MarkFlag == 4 || pObj._MarkFlag == 3) {
			pObj._MarkFlag = 1;
			return 1; // REDRAW
		} else {
			return 0;
		}
	}

	/* 部品を削除します */
	public boolean _DeleteObject() throws CloneNotSupportedException,
			IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		TMessage Msg = new TMessage();
		if (pObj._MarkFlag == 1) {
			if (pObj._Name == 20 || pObj._Name == 21)
			{
				Msg.SLParam = "";
				pObj._ExeMsg(1105, Msg);
				pObj._MarkFlag = 0;
			} else {
				pObj._DeleteObject();
				pObj = new HTE_Text((byte) 20, left._Start.x,
						upper._Start.y, right._Start.x, lower._Start.y, true,
						reportGenerator, false, 0);
				if (pInsideLine != null) {
					TblCell_DeleteInsideLines();
				}
				if (pCancelLine != null) {
					TblCell_DeleteCancelLines();
				}
				if (pObj._Attribute.brush_hatch == 7 && pObj._Attribute.brush_style != 1) {
					pObj._Attribute.pen_color = pObj._Attribute.brush_color;
					pObj._Attribute.pen_style = 0; // SOLID;
				} else {
					pObj._Attribute.pen_style = 8; // NULL
				}
			}
			return false;
		} else {
			return pObj._DeleteObject();
		}
	}

	/**
	 * 指定された線で部品を分割します。
	 * 
	 * @return false:分割なし
	 */
	public boolean TblCell_DivideCell(TblLine line) {
		boolean ret = false;
		if (line._Name == 2) /* 縦線で分割する */
		{
			ret = (pObj._ObjRect.left < line._Start.x
					&& line._Start.x < pObj._ObjRect.right
					&& pObj._ObjRect.top >= line._Start.y && pObj._ObjRect.bottom <= line._End.y);
		} else if (line._Name == 1) {
			ret = (pObj._ObjRect.top < line._Start.y
					&& line._Start.y < pObj._ObjRect.bottom
					&& pObj._ObjRect.left >= line._Start.x && pObj._ObjRect.right <= line._End.x);
		}
		return ret;
	}

	/**
	 * Spare height between the upper and lower borders beyond the content's own height; negative
	 * when the content is taller.
	 */
	public int TblCell_GetExtraDeltaY() {
		return lower._Start.y - upper._Start.y
				- pObj.TblCell_GetHeight();
	}

	/**
	 * Spare width between the left and right borders beyond the content's own width.
	 */
	public int TblCell_GetExtraDeltaX() {
		return right._Start.x - left._Start.x
				- pObj.TblCell_GetWidth();
	}

	/**
	 * True when this cell is marked or does not overlap rMarked, so an unmarked cell inside the
	 * marked area blocks the merge.
	 */
	public boolean TblCell_MergeOkay(RECT rMarked) {
		RECT rTmp = new RECT();
		return pObj._MarkFlag == 1
				|| AKGlobal.kdc._IntersectRect(rTmp, pObj._ObjRect, rMarked) <= 0;
	}

	/**
	 * Handles only code 6 when reportInfo.rowColor is set, otherwise returns false. A highlighted
	 * cell always reverts to oldBGColor; an unhighlighted one is highlighted only when Msg.LPHi
	 * lies between top and bottom inclusive, yet true is returned either way.
	 */
	public boolean _ChangeBGColor(int code, TMessage Msg) {
		if (reportInfo.rowColor != null && code == 6) {
			if (_bChangedBGColor) {
				pObj._Attribute.brush_color = oldBGColor;
				_bChangedBGColor = false;
				return true;
			} else {
				if (Msg.LPHi >= pObj._ObjRect.top && Msg.LPHi <= pObj._ObjRect.bottom) {
					oldBGColor = pObj._Attribute.brush_color;
					CStringArray arryTmp = new CStringArray();
					String Delimeter_comma = ",";
					int nR, nG, nB;
					// Accepts "RGB(r,g,b)" in any letter case: "rgb(255,255,0)" yields the token
					// list 255, 255, 0 and a yellow brush. A missing bracket or a component count
					// other than three falls back to black.
					if (reportInfo.rowColor.substring(0, 3).equalsIgnoreCase("RGB")) {
						int nSt = reportInfo.rowColor.indexOf("(");
						int nEd = reportInfo.rowColor.indexOf(")");
						if (nSt != -1 && nEd != -1) {
							String colstr = reportInfo.rowColor.substring(nSt + 1,
									nEd);
							Global._Tokenizer(colstr, Delimeter_comma, arryTmp);
							if (arryTmp.GetSize() == 3) {
								nR = arryTmp.GetIntAt(0);
								nG = arryTmp.GetIntAt(1);
								nB = arryTmp.GetIntAt(2);
							} else {
								nR = nG = nB = 0;
							}
						} else {
							nR = nG = nB = 0;
						}
					} else {
						nR = nG = nB = 0;
					}
					pObj._Attribute.brush_color = Global.RGB(nR, nG, nB);
					_bChangedBGColor = true;
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 属性変更
	 * @param code 変更コード
	 * @return true:変化あり
	 */
	public boolean _AttrChange(int code) {
		boolean bRet;
		if (code == 1 || code == 2 || code == 3) {
			if (pInsideLine != null) {
				for (TblLine line = pInsideLine; line != null; line = line.fw) {
					line._AttrChange(code);
				}
				return true;
			} else if (pCancelLine != null) {
				for (TblLine line = pCancelLine; line != null; line = line.fw) {
					line._AttrChange(code);
				}
				return true;
			}
		}
		bRet = pObj._AttrChange(code); 
		// Re-applies the pen rule after the content's change; a pen colour left equal to the
		// brush, as the hatch-7 branch sets it, is reset to black before the outline is hidden.
		if (pObj._Attribute.brush_hatch == 7 && pObj._Attribute.brush_style != 1) { // EXACT Check
			pObj._Attribute.pen_style = 0; // SOLID
			pObj._Attribute.pen_color = pObj._Attribute.brush_color;
		} else {
			if (pObj._Attribute.pen_color == pObj._Attribute.brush_color) {
				pObj._Attribute.pen_color = Global.RGB(0, 0, 0);
			}
			pObj._Attribute.pen_style = 8; // PS_NULL;
		}
		return bRet;
	}
	
	
	/**
	 * コマンドを実行します。
	 * @param iCommand アクション
	 * @param Msg メッセージ 
	 * @return 処理結果
	 */
	public int _ExeMsg(int iCommand, TMessage Msg)
			throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		switch (iCommand) {
		// Content kinds 20 and 21 save themselves through the command; other kinds are written
		// straight to the DohStreamBuf passed in OLParam.
		case 1047: /* セーブ */
			DohStreamBuf is;
			byte bName = pObj._Name;
			if (bName == 20 || bName == 21)
			{
				return pObj._ExeMsg(iCommand, Msg);
			} else {
				pObj._SaveYou((DohStreamBuf)Msg.OLParam);
			}
			break;
		// For other kinds the record is read and discarded header by header up to a type-0 header,
		// so the stream moves past it without changing the cell.
		case 1048: /* レストア */
			is = (DohStreamBuf) Msg.OLParam;
			bName = pObj._Name;
			if (bName == 20 || bName == 21)
			{
				return pObj._ExeMsg(iCommand, Msg);
			} else {
				MrdHeader h = new MrdHeader();
				while (Global._Skip(is)) {
					Global._GetHeader(is, h); // brace mark exclude
					int iType = h.getHashType();
					int lLength = h.getSize();
					if (iType == 0) {
						break;
					}
					Global._GetToken(is, true, lLength);
				}
			}
			break;
		// OLParam carries the replacement KFrame. Text or field content first hands its hyperlink
		// and braille undo copies and bNoPrint to the replacement, and if it cannot delete itself
		// the command returns 0 with WParam 0.
		case 1061: /* REDO */
			if (pObj._Name == 20 || pObj._Name == 21)
			{
				KFrame pTmpObj = (KFrame) Msg.OLParam;
				if (pObj._Hyperlink != null) {
					if (pTmpObj._Hyperlink != null) {
						pTmpObj._Hyperlink = null;
					}
					pTmpObj._Hyperlink = pObj._Hyperlink._UndoObject();
				}
				if (pObj.m_braille != null) {
					pTmpObj.m_braille = pObj.m_braille._UndoObject();
				}
				pTmpObj.bNoPrint = pObj.bNoPrint;
				if (!pObj._DeleteObject()) {
					Msg.WParam = 0;
					return 0;
				}
			}
			// Holds the old content's RECT object itself, not a copy; growing its bottom below
			// changes that object, which then becomes the replacement's rectangle.
			RECT oldObjRect = pObj._ObjRect;
			KFrame pObj2;
			bName = pObj._Name;
			pObj2 = pObj;
			if ( pInsideLine != null ) TblCell_DeleteInsideLines();
			if ( pCancelLine != null ) TblCell_DeleteCancelLines();
			pObj = (KFrame)Msg.OLParam;
			// With margin replacement the old HTE_Frame margins are kept, and for
			// original-proportion images under isResizeCell the rectangle can grow to the new
			// content's height but never shrinks: old height 40 and new height 60 set bottom to
			// top+60.
			if (reportInfo.isReplaceMagin) {
				pObj.iMarginLeft = ((HTE_Frame) pObj2).iMarginLeft;
				pObj.iMarginTop = ((HTE_Frame) pObj2).iMarginTop;
				pObj.iMarginRight = ((HTE_Frame) pObj2).iMarginRight;
				pObj.iMarginBottom = ((HTE_Frame) pObj2).iMarginBottom;
	            if (reportInfo.isResizeCell && pObj._bProportion == ImageProportion.ORIGINAL.getVal()) {	//	イメージ比率が原寸の場合
					if (bName == 20 || bName == 21 || bName == 31
							|| Global.OBJKIND_FORMFIELD(bName)
							|| ((HTE_Frame) pObj2).bProtectAutoAdjust == 0) {
						if ((oldObjRect.bottom - oldObjRect.top) < (pObj._ObjRect.bottom - pObj._ObjRect.top)) {
							oldObjRect.bottom = oldObjRect.top + (pObj._ObjRect.bottom - pObj._ObjRect.top);
						}
					}
				}
				pObj._ObjRect = oldObjRect;
			} else {
				pObj._ObjRect = oldObjRect;
			}
			if (pObj._YourName() != 23
					&& pObj._YourName() != 28) {
				((HTE_Frame) pObj).bProtectAutoAdjust = ((HTE_Frame) pObj2).bProtectAutoAdjust;
			}
			// The replacement takes the old content's KAttribute object by reference, so both
			// share it; the pen rule is then re-applied to that object.
			pObj._Attribute = pObj2._Attribute; // replace object
			pObj.bNoPrint = pObj2.bNoPrint; // 印字対象
			pObj._SetActive(true);
			if (pObj._Attribute.brush_hatch == 7 && pObj._Attribute.brush_style != 1) {
				pObj._Attribute.pen_color = pObj._Attribute.brush_color;
				pObj._Attribute.pen_style = 0; // SOLID
			} else
				pObj._Attribute.pen_style = 8; // NULL
			Msg.WParam = 1;
			break;
		// Merges this cell into the global attribute: sentinel 254 (or -2 for the colour) takes
		// this cell's value, and a differing value becomes -1. Two cells with brush styles 0 and 1
		// thus leave -1.
		case 1101: /* 属性の取得 */
			KAttribute Attr = AKGlobal._GetAttribute();
			if (Attr.brush_style == 254) /* 0xfe brush_style */
			{
				Attr.brush_style = pObj._Attribute.brush_style;
			} else if (Attr.brush_style != pObj._Attribute.brush_style) {
				Attr.brush_style = -1;
			}
			if (Attr.brush_hatch == 254) /* 0xfe brush_hatch*/
			{
				Attr.brush_hatch = pObj._Attribute.brush_hatch;
			} else if (Attr.brush_hatch != pObj._Attribute.brush_hatch) {
				Attr.brush_hatch = -1;
			}
			if (Attr.brush_color == -2) /* 0xfffffffe brush_color*/
			{
				Attr.brush_color = pObj._Attribute.brush_color;
			} else if (Attr.brush_color != pObj._Attribute.brush_color) {
				Attr.brush_color = -1;
			}
			AKGlobal._PutAttribute(Attr);
			break;
		case 1143:
			// Forwarded first; only when the content reports a change is the content swapped. A
			// non-empty string loads a KBitmap, an empty one turns bitmap content back into a
			// field, and the lines are dropped in both cases.
			if (Msg.WParam == 10) /* テキスト */
			{
				if (pObj._ExeMsg(iCommand, Msg) > 0) {
					KFrame pTmp;
					if (pInsideLine != null) TblCell_DeleteInsideLines();
					if (pCancelLine != null) TblCell_DeleteCancelLines();
					if (((KMessage)Msg.OLParam).val.str != null &&
						((KMessage)Msg.OLParam).val.str.length() > 0) {
						// readPicture is set to 1 before the bitmap is built, and a 0 afterwards
						// is taken as a failed load; the failure then restores the bitmap's backup
						// field or builds a new HTE_Field, and for content that is not a bitmap
						// the current content is kept.
						reportInfo.readPicture = 1; /* イメージファイル読み込みフラグ */
						pTmp = new KBitmap((byte) 23, 0, 0, 0, 0,((KMessage) Msg.OLParam).val.str, 1, pObj,
								reportGenerator, null, false, false);
						if (reportInfo.readPicture == 0) {// 読み込めなかった場合
							pTmp = null;
							if (pObj._Name == 23) {
								if (((KBitmap) pObj).pBackup != null) {
									pTmp = (KFrame) ((KBitmap) pObj).pBackup;
									((KBitmap) pObj).pBackup = null; // to avoid double delete
								} else {
									pTmp = new HTE_Field((byte) 21,
											pObj, reportGenerator);
								}
							}
						} else {
							// Replacing a field keeps it, emptied, as the bitmap's pBackup, and
							// passes its variable, margins, attribute object and bNoPrint to the
							// bitmap; replacing a bitmap moves its backup across, so only one
							// object holds it.
							if (pObj._Name == 21) {
								/* Backup */
								((HTE_Field) pObj)._SetString("", 1, 1, true);
								((KBitmap) pTmp).pBackup = pObj;
								((KBitmap) pTmp).pBackup.lpVariable = pTmp.lpVariable;
								((KBitmap) pTmp).iMarginLeft = ((HTE_Frame)pObj).iMarginLeft;
								((KBitmap) pTmp).iMarginTop = ((HTE_Frame)pObj).iMarginTop;
								((KBitmap) pTmp).iMarginRight = ((HTE_Frame)pObj).iMarginRight;
								((KBitmap) pTmp).iMarginBottom = ((HTE_Frame)pObj).iMarginBottom;
								((KBitmap) pTmp)._Attribute = pObj._Attribute;
								((KBitmap) pTmp).bNoPrint = pObj.bNoPrint;
								if (((KBitmap) pTmp)._Attribute.brush_hatch == 7 && ((KBitmap) pTmp)._Attribute.brush_style != 1) {
									((KBitmap) pTmp)._Attribute.pen_color = ((KBitmap) pTmp)._Attribute.brush_color;
									((KBitmap) pTmp)._Attribute.pen_style = 0; // SOLID
								} else
									((KBitmap) pTmp)._Attribute.pen_style = 8; /* PS_NULL */
								pObj = null;
							} else if (pObj._Name == 23) {
								((KBitmap) pTmp).pBackup = ((KBitmap) pObj).pBackup;
								((KBitmap) pObj).pBackup = null; // to avoid double delete
							}
						}
					} else {
						// With an empty string a bitmap reverts to its backup, moved to the
						// bitmap's rectangle, or to a new HTE_Field; any other kind returns 1
						// unchanged.
						if (pObj._Name == 23) {
							if (((KBitmap) pObj).pBackup != null) {
								pTmp = (KFrame) ((KBitmap) pObj).pBackup;
								((KBitmap) pObj).pBackup = null; // to avoid double delete
								pTmp.TblCell_ChangeObjRect(pObj._ObjRect.left,
										pObj._ObjRect.top,
										pObj._ObjRect.right,
										pObj._ObjRect.bottom,
										false);
							} else {
								pTmp = new HTE_Field((byte) 21,pObj,reportGenerator);
							}
						} else
							return 1;
					}
					// The new content gets command 1149 with Message 1 and WParam 1.
					if (pTmp != null) {
						pObj = pTmp;
						TMessage tMsg = new TMessage();
						tMsg.Message = 1;
						tMsg.WParam = 1;
						pObj._ExeMsg(1149, tMsg);
					}
					return 1;
				}
				return 0;
			} else {
				return pObj._ExeMsg(iCommand, Msg);
			}
		// Text content (kind 20) does not receive this command and the result is 0.
		case 1139:
			if (pObj._Name != 20) {
				return pObj._ExeMsg(iCommand, Msg);
			}
			return 0;
		// LParam 1 marks element 0 with -1 (NONEXIST) and keeps the array; any other value drops
		// it. The command is forwarded in both cases.
		case 1215:
			if(Msg.LParam == 1) {
				if(m_PrevInsPagePointer != null) m_PrevInsPagePointer[0] = -1; //NONEXIST
			} else {
				if(m_PrevInsPagePointer != null) m_PrevInsPagePointer = null; 
			}
			return pObj._ExeMsg(iCommand, Msg);
		// Runs only when the content's variable name equals the message's, ignoring case, and the
		// EXObject has a command; OLParam is overwritten with the EXObject before forwarding, so
		// the caller's message is changed.
		case 1233:
			KMessage pMsg = (KMessage)Msg.OLParam;
			if(pObj.lpVariable != null && pObj.lpVariable.equalsIgnoreCase(pMsg.lpVariable)) {
				EXObject exec = (EXObject)Msg.OWParam;
				if(exec.pCmd != null) {
					Msg.OLParam = exec;
					pObj._ExeMsg(iCommand, Msg);
					return 1;
				}
			}
			return 0;
		default:
			return pObj._ExeMsg(iCommand, Msg);
		}
		return 1; // 成功
	}

	/* 内罫線リストをクリアする */
	public void TblCell_DeleteInsideLines() {
		TblLine ltmp;
		for (TblLine line = pInsideLine; line != null; line = ltmp) {
			ltmp = line.fw;
		}
		pInsideLine = null;
	}

	/* 斜線リストをクリアする */
	public void TblCell_DeleteCancelLines() {
		TblLine ltmp;
		for (TblLine line = pCancelLine; line != null; line = ltmp) {
			ltmp = line.fw;
		}
		pCancelLine = null;
	}

	/* 指定された内罫線を線形リストに追加します。 */
	public TblLine TblCell_CreateInsideLine(byte bName, int x1, int y1, int x2,
			int y2) {
		TblLine newone = new TblLine(bName, x1, y1, x2, y2, reportGenerator);
		newone.fw = null;
		newone.bw = null;
		TblLine inside;
		if (pInsideLine == null) {
			pInsideLine = newone;
		} else {
			for (inside = pInsideLine; inside.fw != null; inside = inside.fw)
				;
			inside.fw = newone;
			newone.bw = inside;
		}
		return newone;
	}

	/* 指定された斜線を線形リストに追加します。 */
	public TblLine TblCell_CreateCancelLine(byte bName, int x1, int y1, int x2,
			int y2, KAttrCancelLine pCancelLineAttr) {
		TblLine newone = new TblLine(bName, x1, y1, x2, y2, reportGenerator);
		newone.fw = null;
		newone.bw = null;
		TblLine inside;
		if (pCancelLine == null) {
			pCancelLine = newone;
		} else {
			for (inside = pCancelLine; inside.fw != null; inside = inside.fw)
				;
			inside.fw = newone;
			newone.bw = inside;
		}
		if (pCancelLineAttr != null) {
			KAttribute oldAttr = AKGlobal._GetAttribute();
			KAttribute newAttr = new KAttribute();
			newAttr.pen_color = pCancelLineAttr.pen_color;
			newAttr.pen_width = pCancelLineAttr.pen_width;
			AKGlobal._PutAttribute(newAttr);
			newone._AttrChange(3);
			newone._AttrChange(2);
			AKGlobal._PutAttribute(oldAttr);
		}
		return newone;
	}

	public void _GetCaretPos(POINT pCaret) {
		pObj._GetCaretPos(pCaret);
	}

	public boolean _LocateCaret(POINT pCaret) {
		return pObj._LocateCaret(pCaret);
	}

	public byte TblCell_GetWriteDirection() {
		return pObj.TblCell_GetWriteDirection();
	}

	public void _EnableScroll(boolean bFlag) {
		pObj._EnableScroll(bFlag);
	}

	/**
	 * 複製を作って返す。
	 * @return クローンTblCell
	 */
	public TblCell _UndoObject()  throws CloneNotSupportedException {
		TblCell tCell = clone();
		return tCell;
	}
	
	/**
	 * Writes S_TBLCELL { ... } with the cell type only when not 1, the border ids in left, upper,
	 * right, lower order (the order restore token 2145 reads), the cell id in every case, other
	 * flags only when set, then the inside-line block, summary memory, colour state and the
	 * content last. Cancel lines are not written; drawing rebuilds them from the frame attribute.
	 */
	public void _SaveYou(DohStreamBuf os) throws IOException,
		IllegalAccessException, NoSuchFieldException, InstantiationException {
		os.putB(S_TBLCELL);
		os.PutChar('{');
		if (F_HBCell != 1) {
			os.putToken(S_RWCELLTYPE, F_HBCell);
		}
		os.putB(S_CELLLINEID);
		os.PutChar('{');
		os.putSB(left.bId);
		os.PutChar(',');
		os.putSB(upper.bId);
		os.PutChar(',');
		os.putSB(right.bId);
		os.PutChar(',');
		os.putSB(lower.bId);
		os.PutChar('}');
		if ( bRepeatFlag > 0 ) {
			os.putToken(S_REPEATFLAG,bRepeatFlag);
		}
		if ( bMergeFlag > 0 )
			os.putToken(S_MERGEFLAG,bMergeFlag );
		os.putToken(S_CELLID,cellid );
		if ( _bSumValue > 0 )
			os.putToken(S_SUMVALUECOND,_bSumValue );
		if ( _bLastDisp > 0 )
			os.putToken(S_LASTRECORDDISP,_bLastDisp );
		if ( _bResetCond > 0 )
			os.putToken(S_RESETCOND,_bResetCond );
		if (pResetField != null ) {
			os.putTokenL(S_RESETSUMFIELDNAME,pResetField);
		}
		if ( pReferField != null )
			os.putTokenL(S_REFERENCEFIELD,pReferField );
		/* 内罫線 */
		if ( pInsideLine != null ) {
			// The head's name picks the horizontal or vertical block tag, and the option triple
			// follows only when _bInsideLineSolid is set.
			if ( pInsideLine._Name == 1 ) {
				os.putB(S_INSIDEHLINE);
			} else {
				os.putB(S_INSIDEVLINE);
			}
			os.PutChar('{');
			if (_bInsideLineKind > 0) os.putToken(S_INSIDELINEKIND,_bInsideLineKind);
			if (_bInsideLineSolid > 0) {
				os.putB(S_INSIDELINEOPT);
				os.PutChar('{');
				os.putSB(_nInsideLineSolid);
				os.PutChar(',');
				os.putSB(_bInsideLineBold);
				os.PutChar(',');
				os.putSB(_bInsideLineHalf);
				os.PutChar('}');
			}
			for (TblLine line = pInsideLine; line != null; line = line.fw) {
				line._SaveYou(os);
			}
			os.PutChar('}');
		}
		// Written only for MRD saves in a format other than 6: the token carries pObj.uid, and the
		// array is stored in parsedInfo under that uid for restore token 2154.
		if (reportInfo.exportInfo.isMrdSave > 0 ) {
			if (m_PrevInsPagePointer != null && 
				reportInfo.exportInfo.writingFormat !=  6) {
				os.putB(S_SUMCONDMEMORY);
				os.PutChar('{');
				os.putSB(pObj.uid);
				os.PutChar('}');
				documentInfo.parsedInfo.putObject(pObj.uid, m_PrevInsPagePointer);
			}
		}
		// Both tokens are written only while the highlight is on, so the flag value written is 1.
		if (_bChangedBGColor) {
			os.putToken(S_CELL_CHANGEBGCOLOR, _bChangedBGColor?1:0);
			os.putToken(S_CELL_OLDBGCOLOR, oldBGColor);
		}
		pObj._SaveYou(os);
		os.PutChar('}');
	}

	/**
	 * Reads headers until _Skip fails or a type-0 header ends the record; unknown types are
	 * skipped. A later content token replaces earlier content. After the loop, scrolling is turned
	 * off when lines exist, a missing cell id is assigned, and the repeat and merge flags are
	 * applied to the content.
	 */
	public void _RestoreYou(DohStreamBuf is, INT bLeft, INT bUpper, INT bRight, INT bLower)
			throws IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, CloneNotSupportedException, Exception {
		MrdHeader h = new MrdHeader();
		while (Global._Skip(is)) {
			Global._GetHeader(is, h); // brace mark exclude
			int iType = h.getHashType();
			int iLength = h.getSize();
			if (iType == 0) {
				break;
			}
			switch (iType) {
				// Reads four comma-separated ids (byte 44 is ',') into a 10-byte buffer padded
				// with zeros; trim() strips the NUL padding because it removes characters up to
				// U+0020. "3,7,4,8" gives left 3, upper 7, right 4, lower 8.
				case 2145: // セルを構成する罫線のＩＤ
					MrdToken t = Global._GetToken(is, false, iLength);
					byte[] Str = t.getData();
					byte[] buf = new byte[10];
					int i = 0;
					int j = 0;
					for (int k = Str.length; (i < k); i++) {
						if (Str[i] == 44) {
							break;
						}
						buf[j++] = Str[i];
					}
					buf[j] = 0;
					j = 0;
					i++;
					bLeft.i = Integer.parseInt(new String(buf, Global.getCharset("ISO-8859-1")).trim());
					
					int k = Str.length;
					
					for (; (i < k); i++) {
						if (Str[i] == 44) {
							break;
						}
						buf[j++] = Str[i];
					}
					for (; (j < 10); j++) {
						buf[j] = 0;
					}
					j = 0;
					i++;
					bUpper.i = Integer.parseInt(new String(buf, Global.getCharset("ISO-8859-1")).trim());
					
					k = Str.length;
					for (; (i < k); i++) {
						if (Str[i] == 44) {
							break;
						}
						buf[j++] = Str[i];
					}

					for (; (j < 10); j++) {
						buf[j] = 0;
					}
					j = 0;
					i++;
					bRight.i = Integer.parseInt(new String(buf, Global.getCharset("ISO-8859-1")).trim());
					
					k = Str.length;
					for (; (i < k); i++) {
						if (Str[i] == 44) {
							break;
						}
						buf[j++] = Str[i];
					}

					for (; (j < 10); j++) {
						buf[j] = 0;
					}
					i++;
					bLower.i = Integer.parseInt(new String(buf, Global.getCharset("ISO-8859-1")).trim());
					break;
				case 2609: /* RWCELLTYPEのトークン */
					t = Global._GetToken(is, false, iLength);
					F_HBCell = t.getInt();
					break;
				case 2611: /* リピートフラグのトークン */
					t = Global._GetToken(is, false, iLength);
					bRepeatFlag = t.getByteFromHumanText();
					break;
				case 2456: /* 結合線のフラグのトークン */
					t = Global._GetToken(is, false, iLength);
					bMergeFlag = t.getByteFromHumanText();
					break;
				case 2331: /* セルＩＤ */
					t = Global._GetToken(is, false, iLength);
					cellid = t.getInt();
					break;
				case 2221: /* 前のカラムに挿入チェック */
					t = Global._GetToken(is, false, iLength);
					_PrevInsert = t.getByteFromHumanText();
					break;
				// The cell type is given to the content before its own restore, so it takes effect
				// only if the type token came first; pen width is then forced to 0.
				case 2316: /* テキスト */
					pObj = new HTE_Text((byte) 20, 0, 0, 0, 0, true, reportGenerator, false,1);
					pObj.F_HBCell = F_HBCell;
					pObj._RestoreYou(is);
					pObj._Attribute.pen_width = 0; // 0ピクセル仕様
					break;
				case 2300: /* フィールド */
					pObj = new HTE_Field((byte) 21, 0, 0, 0, 0, reportGenerator, false,(byte) 1);
					pObj.F_HBCell = F_HBCell;
					pObj._RestoreYou(is);
					pObj._Attribute.pen_width = 0; // 0ピクセル仕様
					break;
				case 2123: /* ビットマップ */
					pObj = new KBitmap((byte) 23, 0, 0, 0, 0, null,
							1, null, reportGenerator, null, false, false);
					pObj._RestoreYou(is);
					pObj._Attribute.pen_width = 0; // 0ピクセル仕様
					break;
				// The object left in pObj is the KMetaPict, which restores itself from the stream.
				case 2467: // MetaPictのトークン
					pObj = new HTE_Text((byte) 20, 0, 0, 0, 0, true, reportGenerator, false,1);
					pObj = new KMetaPict((byte) 28, 0, 0, 0, 0, reportGenerator);
					pObj._RestoreYou(is);
					pObj._Attribute.pen_width = 0; // 0ピクセル仕様
					break;
				case 2525: // ＯＬＥオブジェクト
					pObj = new KOleObject((byte) 29, 0, 0, 0, 0, null, null,
							reportGenerator);
					pObj._RestoreYou(is);
					pObj._Attribute.pen_width = 0; // 0ピクセル仕様
					break;
				case 2100: // バーコードのトークン
					pObj = new KBarCode((byte) 31, 0, 0, 0, 0, reportGenerator);
					pObj._RestoreYou(is);
					pObj._Attribute.pen_width = 0; // 0ピクセル仕様
					break;
				case 2473: // 集計条件のフラグトークン
					t = Global._GetToken(is, false, iLength);
					_bSumValue = t.getByteFromHumanText();
					break;
				case 2686: // 最終頁まで表示するトークン
					t = Global._GetToken(is, false, iLength);
					_bLastDisp = t.getByteFromHumanText();
					break;
				case 2218: // 再集計条件のトークン
					t = Global._GetToken(is, false, iLength);
					_bResetCond = t.getByteFromHumanText();
					break;
				case 2216: // 再集計基準出力グループラベル名のトークン
					t = Global._GetToken(is, false, iLength);
					pResetField = t.getString();
					break;
				case 2208: // 参照先項目名のトークン
					t = Global._GetToken(is, false, iLength);
					pReferField = t.getString();
					break;
				// The block type is kept in type because iType is reused by the nested loop, which
				// runs up to its own type-0 header. 2338 sets the kind, 2342 parses
				// Solid/Bold/Half like the border ids, and each 2429 appends a line with zero
				// coordinates that then restores itself.
				case 2335: /* 内横罫線 */
				case 2349: /* 内縦罫線 */
					int type = iType;
					while (Global._Skip(is)) {
						Global._GetHeader(is, h); // brace mark exclude
						iType = h.getHashType();
						iLength = h.getSize();
						if (iType == 0) break;
						switch (iType) {
						case 2338:
							t = Global._GetToken(is, false, iLength);
							_bInsideLineKind = t.getByteFromHumanText();
							break;
						case 2342:
							_bInsideLineSolid = 1;
							t = Global._GetToken(is, false, iLength);
							Str = t.getData();
							buf = new byte[10];
							i = 0;
							j = 0;
							k = Str.length;
							for (; (i < k); i++) {
								if (Str[i] == 44) {
									break;
								}
								buf[j++] = Str[i];
							}
							buf[j] = 0;
							j = 0;
							i++;
							_nInsideLineSolid = (byte)Integer.parseInt(new String(buf, Global.getCharset("ISO-8859-1")).trim());
							for (; (i < k); i++) {
								if (Str[i] == 44) {
									break;
								}
								buf[j++] = Str[i];
							}
							for (; (j < 10); j++) {
								buf[j] = 0;
							}
							j = 0;
							i++;
							_bInsideLineBold = (byte)Integer.parseInt(new String(buf, Global.getCharset("ISO-8859-1")).trim());
							for (; (i < k); i++) {
								if (Str[i] == 44) {
									break;
								}
								buf[j++] = Str[i];
							}
							for (; (j < 10); j++) {
								buf[j] = 0;
							}
							i++;
							_bInsideLineHalf = (byte)Integer.parseInt(new String(buf, Global.getCharset("ISO-8859-1")).trim());
							break;
						case 2429:
							TblLine line;
							if(type == 2335) {
								line = TblCell_CreateInsideLine(
										(byte)1,
										0, 0, 0, 0);
							} else {
								line = TblCell_CreateInsideLine(
										(byte)2,
										0, 0, 0, 0);
							}
							line._RestoreYou(is);
							break;
						default:
							Global._GetToken(is, true, iLength);
							break;
						}
					}
					break;
				// Looks up the array that _SaveYou stored under the content's uid; the cast
				// expects an int array.
				case 2154:// 再集計の一時作業領域
					t = Global._GetToken(is, false, iLength);
					m_PrevInsPagePointer = 
							(int[])documentInfo.parsedInfo.getObject(t.getLong());
					break;
				case 3425://背景色の変更済み
					t = Global._GetToken(is, false, iLength);
					_bChangedBGColor = (t.getByteFromHumanText() > 0);
					break;
				case 3426://オリジナルの背景色
					t = Global._GetToken(is, false, iLength);
					oldBGColor = (int)t.getLong();
					break;
				// These types carry nothing beyond the header, so no token is read.
				case 3496:
				case 3501:
				case 3510:
				case 3512:
				case 3525:
					// ヘッダのみ読み飛ばす
					break;
				case 3524:
					pObj = new KInnerBar((byte) 49, 0, 0, 0, 0, 0, 0, 0,
							reportGenerator);
					pObj._RestoreYou(is);
					pObj._Attribute.pen_width = 0; // 0ピクセル仕様
					break;
				// While bit 0x20 of commonParamFlag2 is set, form parts are skipped and the cell
				// keeps its previous content.
				case 3674:
					if ((reportInfo.commonParamFlag2 & 0x20) != 0) {
						Global._GetToken(is, true, iLength);
					} else {
						pObj = new KFormText((byte) 51, 0, 0, 0, 0, reportGenerator, false,(byte) 0);
						pObj._RestoreYou(is);
					}
					break;
				case 3668:
					if ((reportInfo.commonParamFlag2 & 0x20) != 0) {
						Global._GetToken(is, true, iLength);
					} else {
						pObj = new KFormSubmit((byte) 53, 0, 0, 0, 0, reportGenerator, false,(byte) 0);
						pObj._RestoreYou(is);
					}
					break;
				case 3669:
					if ((reportInfo.commonParamFlag2 & 0x20) != 0) {
						Global._GetToken(is, true, iLength);
					} else {
						pObj = new KFormCheck((byte) 54, 0, 0, 0, 0, reportGenerator, false,(byte) 0);
						pObj._RestoreYou(is);
					}
					break;
				case 3670:
					if ((reportInfo.commonParamFlag2 & 0x20) != 0) {
						Global._GetToken(is, true, iLength);
					} else {
						pObj = new KFormRadio((byte) 55, 0, 0, 0, 0, reportGenerator, false,(byte) 0);
						pObj._RestoreYou(is);
					}
					break;
				case 3694:
					if ((reportInfo.commonParamFlag2 & 0x20) != 0) {
						Global._GetToken(is, true, iLength);
					} else {
						pObj = new KFormCombo((byte) 56, 0, 0, 0, 0, reportGenerator, false,(byte) 0);
						pObj._RestoreYou(is);
					}
					break;
				case 3654:
					if ((reportInfo.commonParamFlag2 & 0x20) != 0) {
						Global._GetToken(is, true, iLength);
					} else {
						pObj = new KFormPic((byte) 52, 0, 0, 0, 0, reportGenerator, false,(byte) 0);
						pObj._RestoreYou(is);
					}
					break;
				case 3655:
					if ((reportInfo.commonParamFlag2 & 0x20) != 0) {
						Global._GetToken(is, true, iLength);
					}else {
						pObj = new KFormSign((byte) 57, 0, 0, 0, 0, reportGenerator, false,(byte) 0);
						pObj._RestoreYou(is);
					}
					break;
				case 3765:
					if ((reportInfo.commonParamFlag2 & 0x20) != 0) {
						Global._GetToken(is, true, iLength);
					} else {
						pObj = new KFormFile((byte) 60, 0, 0, 0, 0, reportGenerator, false,(byte) 0);
						pObj._RestoreYou(is);
					}
					break;
				case 3823:
					if ((reportInfo.commonParamFlag2 & 0x20) != 0) {
						Global._GetToken(is, true, iLength);
					} else {
						pObj = new KFormPen((byte) 61, 0, 0, 0, 0, reportGenerator, false,(byte) 0);
						pObj._RestoreYou(is);
					}
					break;
				default:
					Global._GetToken(is, true, iLength);
					break;
			}
		}

		if (pInsideLine != null || pCancelLine != null) {
			if (pObj != null) {
				pObj._EnableScroll(false);
			}
		}
		// Post-increment gives the cell the current counter and advances it: 5 is assigned and the
		// counter becomes 6.
		if (cellid == 0) {
			cellid = reportInfo.uniqueCellID++;
		}
		// Every kind outside this list is cast to HTE_Frame to receive the repeat flag.
		if (!(pObj == null || pObj._Name == 23
				|| pObj._Name == 49 
				|| pObj._Name == 29 //OLEOBJ
				|| pObj._Name == 43 
				|| pObj._Name == 28
				|| pObj._Name == 45 
				|| pObj._Name == 44
				|| pObj._Name == 46 
				|| pObj._Name == 47)) {
			((HTE_Frame) pObj).bCheckRepeat = bRepeatFlag;
		}
		/* フォームモードではフォーム部品のセルを結合しない */
		if (reportInfo.formMode > 0 && pObj != null) {
			if (Global.OBJKIND_FORMFIELD(pObj._Name)) {
				bMergeFlag = 0;
			}
		}
	}

	/**
	 * Reads the cell element's attributes, then its child elements. Unlike the binary restore it
	 * does not pass the cell type to the content or reset the pen width, it builds "img" content
	 * through reportGenerator, and the tail dereferences pObj, so a content element must be
	 * present. It returns early when either node list is null.
	 */
	public void _RestoreYou(XMLQueryAttr pDOMTree, Element pPEle, INT bLeft, INT bUpper, INT bRight, INT bLower)
						throws Exception {
			/*Elementnodeの配列*/
			ArrayList<Node> arryNodesEle = null;
			ArrayList<Node> arryNodesAttr = null;
			ArrayList<Node>	arryNodesEleTmp2 = null;
			arryNodesEle = pDOMTree.selectNodes(pPEle, "*");
			String bstr;
			arryNodesAttr = pDOMTree.selectNodes(pPEle, "@*");
			Node pNode,pNodeTmp2;
			String vVar;
			Element pEle,pEleTmp,pEleTmp2;
			if(arryNodesEle == null || arryNodesAttr == null) {
				return;
			}
			int size,arryNodesEleTmpSize,arryNodesEleTmp2Size;
			size = arryNodesAttr.size();
			for(int i = 0; i < size; i++) {
				pNode = arryNodesAttr.get(i);
				bstr = pNode.getNodeName();
				vVar = pNode.getNodeValue();
				/** CELLの属性 */
				if(bstr.equals("Type")) {
					// Integer.valueOf and Byte.valueOf throw NumberFormatException on text that is
					// not a number, and bytes must lie in -128..127.
					F_HBCell = Integer.valueOf(vVar);
				} else if (bstr.equals("Repeat")) {
					bRepeatFlag = Byte.valueOf(vVar);
				} else if (bstr.equals("Merge")) {
					bMergeFlag = Byte.valueOf(vVar);
				} else if (bstr.equals("PrevInsert")) {
					_PrevInsert = Byte.valueOf(vVar);
				} else if (bstr.equals("CellId")) {
					cellid = Integer.valueOf(vVar);
				} else if (bstr.equals("SumValueCond")) {
					_bSumValue = Byte.valueOf(vVar);
				} else if (bstr.equals("LastRecordDisp")) {
					_bLastDisp = Byte.valueOf(vVar);
				} else if (bstr.equals("ResetCond")) {
					_bResetCond = Byte.valueOf(vVar);
				} else if (bstr.equals("ResetSumFldName")) {
					/** 再集計基準出力グループラベルへのポインタ */
					pResetField = vVar;
				} else if (bstr.equals("ResetSumFldId")) {
					/** 参照フィールドへのポインタ */
					pReferField = vVar;
				}
			}
			size = arryNodesEle.size();
			for(int i = 0; i < size; i++) {
				pNode = arryNodesEle.get(i);
				bstr = pNode.getNodeName();
				pEle = (Element)pNode;
				if(bstr.equals("CellLineId")) {
					/* セルを構成する罫線のＩＤ */
					vVar = pEle.getAttribute("Left");
					bLeft.i = Integer.valueOf(vVar);
					vVar = pEle.getAttribute("Top");
					bUpper.i = Integer.valueOf(vVar);

					vVar = pEle.getAttribute("Right");
					bRight.i = Integer.valueOf(vVar);

					vVar = pEle.getAttribute("Bottom");
					bLower.i = Integer.valueOf(vVar);
				} else if (bstr.equals("HTETEXT")) {
					/** テキスト */
					pObj = new HTE_Text((byte)20, 0, 0, 0, 0,true,reportGenerator,false,0);
					pObj._RestoreYou(pDOMTree, pEle);
				} else if (bstr.equals("HTEFIELD")) {	// フィールド
					pObj = new HTE_Field((byte)21,0, 0, 0, 0,reportGenerator,false,(byte)0);
					pObj._RestoreYou(pDOMTree, pEle);
				} else if (bstr.equals("BITMAP")) {
						// ビットマップ
						pObj = new KBitmap((byte)23,0, 0, 0, 0,null,1,null,reportGenerator,null,false,false);
						pObj._RestoreYou(pDOMTree, pEle);
				} else if (bstr.equals("METAPICT")) {
					// ＭＥＴＡＰＩＣＴ
					pObj = new KMetaPict((byte)28,0, 0, 0, 0,reportGenerator);
					pObj._RestoreYou(pDOMTree, pEle);
				} else if (bstr.equals("BARCODE")) {
					// バーコード
					pObj = new KBarCode((byte)31,0, 0, 0, 0,reportGenerator);
					pObj._RestoreYou(pDOMTree, pEle);
				} else if (bstr.equals("OLEOBJECT")) {
					/** ＯＬＥオブジェクト */
					pObj = new KOleObject((byte)29,0, 0, 0, 0,null,null,reportGenerator);
					pObj._RestoreYou(pDOMTree, pEle);
				} else if (bstr.equals("INSIDEHLINE")
						||bstr.equals("INSIDEVLINE")) {
					/** 内罫線 */
					byte IsHLine = 0;
					if (bstr.equals("INSIDEHLINE")) {
						IsHLine = 1;
					} 
					vVar = pEle.getAttribute("Type");
					_bInsideLineKind = Byte.valueOf(vVar);
					ArrayList<Node> arryNodesEleTmp = null;
					arryNodesEleTmp = pDOMTree.selectNodes(pEle, "*");
					if(arryNodesEleTmp != null) {
						arryNodesEleTmpSize = arryNodesEleTmp.size();
						Node arryNodesEleTmp1;
						Node pNodeTmp;
						for(int j = 0; j < arryNodesEleTmpSize; j++) {
							arryNodesEleTmp1 = arryNodesEleTmp.get(j);
							if(arryNodesEleTmp2 != null) arryNodesEleTmp2.clear();
							pNodeTmp = arryNodesEleTmp1;
							bstr = pNodeTmp.getNodeName();
							pEleTmp = (Element)pNodeTmp;
							if(bstr.equals("INSIDELINEOPT")) {
								_bInsideLineSolid = 1;
								vVar = pEleTmp.getAttribute("Solid");
								_nInsideLineSolid = Byte.valueOf(vVar);
								vVar = pEleTmp.getAttribute("Bold");
								_bInsideLineBold = Byte.valueOf(vVar);
								vVar = pEleTmp.getAttribute("Half");
								_bInsideLineHalf = Byte.valueOf(vVar);
							} else if (bstr.equals("INSIDELINES")){
								
								/** 内罫線リストが入っている */
								arryNodesEleTmp2 = pDOMTree.selectNodes(pEleTmp, "*");
								if(arryNodesEleTmp2 !=null) {
									arryNodesEleTmp2Size =arryNodesEleTmp2.size();
									TblLine line;
									for(int k = 0; k < arryNodesEleTmp2Size;k++) {
										pNodeTmp2 = arryNodesEleTmp2.get(k);
										pEleTmp2 = (Element)pNodeTmp2;
										// The enclosing tag decides each new line's name: 1 for
										// INSIDEHLINE, 2 for INSIDEVLINE; each line then reads its
										// coordinates from its element.
										if(IsHLine > 0) {
											line = TblCell_CreateInsideLine(
													(byte)1,
													0, 0, 0, 0);
										} else {
											line = TblCell_CreateInsideLine(
													(byte)2,
													0, 0, 0, 0);
										}
										line._RestoreYou(pDOMTree, pEleTmp2);
									}
								}
							}
						}
					}
				} else if (bstr.equals("img")) {
					// イメージ
					pObj = (KFrame) reportGenerator._NewBitmapObject(pDOMTree, pEle);
					pObj._RestoreYou(pDOMTree, pEle);
				}
			}
			if (pInsideLine != null || pCancelLine != null) {
				pObj._EnableScroll(false);
			}
			if (cellid == 0)
				cellid = reportInfo.uniqueCellID++;
			if ( pObj._Name != 23   
				&& pObj._Name != 29  //OLEOBJ
				&& pObj._Name != 43
				&& pObj._Name != 28  	//METAFILE
				&& pObj._Name != 49  	//INNERBAR
				&& pObj._Name != 45
				&& pObj._Name != 44
				&& pObj._Name != 46
				&& pObj._Name != 47)
			{
				((HTE_Frame)pObj).bCheckRepeat = bRepeatFlag;
			}
	}
	
	/**
	 * Passes only the inside lines to the PDF writer; content and cancel lines are not written
	 * here.
	 */
	public void _SaveToPdf(PdfWriter writer, Document document, byte _GaroSero) {
		/* 内罫線 */
		if ( pInsideLine != null ) {
			for (TblLine line = pInsideLine; line != null; line = line.fw) {
				line._SaveToPdf(writer, document, _GaroSero);
			}
		}
   }

	/**
	 * セルを MRR ファイルに保存します。
	 * 
	 * @param writer
	 *            MRR ファイル書き込みクラス
	 * @throws Exception
	 *             IO 例外
	 */
	public void saveMrrml(MrrmlWriter writer) throws Exception {
		writer.writeStartTag("TBLCELL", false);
		writer.writeAttribute("Type", F_HBCell);
		writer.writeAttribute("Repeat", bRepeatFlag);
		writer.writeAttribute("Merge", bMergeFlag);
		writer.writeAttribute("CellId", cellid);
		if (_bSumValue != 0) {
			writer.writeAttribute("SumValueCond", _bSumValue);
		}
		if (_bLastDisp != 0) {
			writer.writeAttribute("LastRecordDisp", _bLastDisp);
		}
		if (_bResetCond != 0) {
			writer.writeAttribute("ResetCond", _bResetCond);
		}
		if (pResetField != null) {
			writer.writeAttribute("ResetSumFldName", pResetField);
		}
		if (pReferField != null) {
			writer.writeAttribute("ResetSumFldId", pReferField);
		}
		writer.write(">");
		writer.writeStartTag("CellLineId", false);
		writer.writeAttribute("Left", left.bId);
		writer.writeAttribute("Top", upper.bId);
		writer.writeAttribute("Right", right.bId);
		writer.writeAttribute("Bottom", lower.bId);
		writer.write("/>");
		// 内罫線
		if (pInsideLine != null) {
			if (pInsideLine._Name == 1) {
				writer.writeStartTag("INSIDEHLINE", false);
			} else {
				writer.writeStartTag("INSIDEVLINE", false);
			}
			writer.writeAttribute("Type", _bInsideLineKind);
			writer.write(">");
			if (_bInsideLineSolid != 0) {
				writer.writeStartTag("INSIDELINEOPT",false);
				writer.writeAttribute("Solid",_nInsideLineSolid);
				writer.writeAttribute("Bold",_bInsideLineBold);
				writer.writeAttribute("Half",_bInsideLineHalf);
				writer.write("/>");
			}
			// Inside lines are wrapped in INSIDELINES, which is the child the XML restore looks
			// for before creating lines.
			writer.writeStartTag("INSIDELINES");
			for (TblLine line = pInsideLine; line != null; line = line.fw) {
				line.saveMrrml(writer);					
			}
			writer.writeEndTag("INSIDELINES");
			if ( pInsideLine._Name == 1 ) {
				writer.writeEndTag("INSIDEHLINE");
			} else {
				writer.writeEndTag("INSIDEVLINE");
			}
		}
		pObj.saveMrrml(writer);
		writer.writeEndTag("TBLCELL");
	}

	/**
	 * セルを MML ファイルに保存します。
	 * 
	 * @param writer
	 *            MML ファイル書き込みクラス
	 * @throws Exception
	 *             IO 例外
	 */
	public void writeMml(MmlWriter writer, String objAttr) throws Exception {
		pObj.writeMml(writer, objAttr);
		// ドリルダウン参照設定
		if (pObj._Hyperlink != null && pObj._Hyperlink.nType == 6) {
			if (reportInfo.drillDownType == 0) {
				lower.addReferenceHyperlinkId(pObj.getHyperlinkId());
			} else if (reportInfo.drillDownType == 1) {
				right.addReferenceHyperlinkId(pObj.getHyperlinkId());
			}
		}
	}
}
