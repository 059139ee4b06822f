/*
 * Base report object that adds to its rectangle the data bindings (variable, summary script,
 * delete condition), display, print and export flags, a hyperlink, drill-down data and editor
 * marking state, plus a dispatcher, _ExeMsg, that callers drive with numeric codes. It is saved
 * through _SaveYou and read back through the token-stream _RestoreYou, and also through saveMrrml
 * and the XML _RestoreYou; each pair must stay in step. For MML export, changeHashMmlLineAttr and
 * changeHashMmlFaceAttr first store attribute strings in shared maps on reportInfo.exportInfo, and
 * the writeMml*Attr methods later look them up by the same text. Message 1298 parses the delete
 * condition, 1300 evaluates it, and 1299 resets or drops it.
 */
package m2soft.javard.model;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Cursor;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.ToolTipManager;

import m2soft.javard.dynamic.lib.PoiPptLib;
import m2soft.javard.gui.LOGBRUSH;
import m2soft.javard.gui.RdGraphics;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.hwpml2.CHmlMain;
import m2soft.javard.hwpml2.CHmlText;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.object.KBitmap;
import m2soft.javard.object.fcommand;
import m2soft.javard.ppt.api.PptApiGlobal;
import m2soft.javard.script.ParseException;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class KObject  extends KBase{
	
	/**
	 * Shared counter behind uid. IncreaseUidMaster advances it under the class lock, so objects
	 * built with the full constructor receive 0, 1, 2 and so on.
	 */
	protected static long uid_master=0; 
	public byte _Type = 0;
	public byte FixFlag = 1;
	/**
	 * Marking state used by the drag and mark methods. States 4 and 3 are set while the object
	 * lies inside a drag rectangle, paired with 0 and 2 outside it. State 1 is cleared by
	 * _MarkObject and demoted to 2 by _UnMarking.
	 */
	public byte _MarkFlag = 0;
	public byte _MyOpState = 1;
	public byte _MarkPosition = 0;
	public static final int NUM_BCURVE_RECURSIVE = 4;
	public static final int NUM_BCURVE_POINTS = 50;
	/**
	 * Companion object that receives the same moves, resizes and operation state as this one.
	 * _MarkObject and _UnMarking drop it, and clone copies it deeply.
	 */
	public KObject _Duplicate = null;
	public String lpVariable = null;
	public byte bEnable = 1;
	public String lpSummarize = null;
	public String lpSumVariable = null;
	public String lpUserCondStr = null;
	public byte bDataType = 111;
	public int _rObjAttr = 0;
	public byte DateFieldOpt = 0;
	public byte DateFieldOpt2 = 0;
	public int _Security = 0;
	public byte InxFieldOpt = 0;
	public String lpInxTitle = null;
	public byte _SignObj = 0;
	public int rgbColor = 0;
	public int rgbPenColor = 0;
	public KHyperLink _Hyperlink = null;
	public byte bObjRectFixed = 0;
	public int _bSkipSubPageConnect = 0;
	public int _bNodataObj = 0;
	public int _bNoMoveObj = 0;
	public boolean _bRemoveObjFlag = false;
	public String lpElementName = null;
	public String lpVariableOrg = null;
	public String lpSumVariableOrg = null;
	public byte bDataSrcType = 0;
	public REPORTINFO _rinfo = new REPORTINFO();
	public MyColInfo _mycolInfo = new MyColInfo();
	public int _bSkipSaveExcel = 0;
	public int _bCloseBrowser = 0;
	public int _bSaveXlsOpt = 0;
	public byte bNoPrint = 0;
	public int _bProportion = 0;
	public String _pBGImage = null;
	public KObject pBkImage = null;
	public int _AlignType = 0;
	public int _VAlignType = 1;
	public byte _bNoDisplayObj = 0;
	public POINT drillDownLevel = new POINT();
	public int drillDownPos;
	public int drillDownIndex;
	public String lpDeleteCondStr = null;
	public RWList2 _AFDelCondList2 = null;
	/**
	 * Stays -1 when the no-argument constructor is used; the full constructor draws the next
	 * counter value. _SaveYou uses it as the key under which the parsed delete condition is handed
	 * to _RestoreYou.
	 */
	public long uid = -1L;
	public byte HspEfFlag = 0;
	public byte _bProtectMoveInView = 0;
	public byte _bBatangObj = 0;
	public byte _bDrillDownObj = 0;
	public byte bUseOtherScr = 0;
	public byte drillDownKey = 0;
	public byte bXpsIncObj = 0;
	/**
	 * Bit 2 is set by _RestoreYou when the summary script mentions getglobal().
	 */
	public byte bhaveIFRS = 0;
	public byte bOMRMark = 0;
	public String lpFormFieldName = null;
	public String lpFormFieldVarName = null;
	public String lpFormFieldValue = null;
	public String lpFormFieldGuideString = null;
	public String lpFormFieldVarGuideString = null;
	/**
	 * -1 means the object is not a form field; _SaveYou writes form-field tokens only when this
	 * differs from -1.
	 */
	public byte _bFormFieldType = -1;
	public byte _bFormFieldHide = 0;
	public CBrailleAttr m_braille = null;
	/**
	 * Face attribute id assigned by changeHashMmlFaceAttr or read back from the stream. -1 means
	 * none, and writeMmlFaceAttr treats -1 as id 0.
	 */
	public int mmlFaceId = -1;
	public boolean isSpecialObj = false;
	
/**
 * The no-argument constructor skips uid assignment and the record-info setup, so uid keeps -1. It
 * only resets F_HBCell, which the attribute-6 rewrite in _RestoreYou checks.
 */
public KObject() {
	F_HBCell=-1;
}
	/**
	 * super.clone copies every field, so strings end up shared, which is harmless because they are
	 * immutable. The nested objects (companion, hyperlink, record info, column info, drill-down
	 * level, delete-condition list, braille attribute) are cloned one by one, so the copy does not
	 * share their mutable state.
	 */
	public KObject clone() throws CloneNotSupportedException{
		KObject ko = (KObject) super.clone();
		if (_Duplicate != null) {
			ko._Duplicate = _Duplicate.clone();
		}
		if (lpVariable != null) {
			ko.lpVariable = lpVariable;
		}
		if (lpSummarize != null) {
			ko.lpSummarize = lpSummarize;
		}
		if (lpSumVariable != null) {
			ko.lpSumVariable = lpSumVariable;
		}
		if (lpUserCondStr != null) {
			ko.lpUserCondStr = lpUserCondStr;
		}
		if (lpInxTitle != null) {
			ko.lpInxTitle = lpInxTitle;
		}
		if (_Hyperlink != null) {
			ko._Hyperlink = _Hyperlink.clone();
		}
		if (lpElementName != null) {
			ko.lpElementName = lpElementName;
		}
		if (lpVariableOrg != null) {
			ko.lpVariableOrg = lpVariableOrg;
		}
		if (lpSumVariableOrg != null) {
			ko.lpSumVariableOrg = lpSumVariableOrg;
		}
		if (_rinfo != null) {
			ko._rinfo = _rinfo.clone();
		}
		if (_mycolInfo != null) {
			ko._mycolInfo = _mycolInfo.clone();
		}
		if (drillDownLevel != null) {
			ko.drillDownLevel = drillDownLevel.clone();
		}
		if (lpDeleteCondStr != null) {
			ko.lpDeleteCondStr = lpDeleteCondStr;
		}
		if (_AFDelCondList2 != null) {
			ko._AFDelCondList2 = _AFDelCondList2.clone();
		}
		if (_pBGImage != null) {
			ko._pBGImage = _pBGImage;
		}
		if (m_braille != null) {
			ko.m_braille = m_braille.clone();
		}
		return ko;
	}

	/**
	 * Sets the record-info counters to 0, the column length and index to -1 and the drill-down
	 * fields to 0, then draws a fresh uid.
	 */
	public KObject(byte AName, int A_X1, int A_Y1, int A_X2, int A_Y2, ReportGenerator rd) {
		super(AName, A_X1, A_Y1, A_X2, A_Y2, rd);
		_rinfo.m_MRecNo = 0;
		_rinfo.m_SNo = 0;
		_rinfo.m_SRecNo = 0;
		_mycolInfo.bMaster = 0;
		_mycolInfo.bSubIndex = 0;
		_mycolInfo.myColLength = -1;
		_mycolInfo.inx = -1;
		drillDownLevel.x = 0;
		drillDownLevel.y = 0;
		drillDownPos = 0;
		drillDownIndex = 0;
		uid=IncreaseUidMaster();
	}

	public void _OutDraw() {
	}
	public void _PrintObject(int pageType) {
		// Skips objects flagged no-print. It also skips objects whose bXpsIncObj is 1 or 2 when
		// the print settings set isPrnNoXpsInc. Otherwise it draws with a null argument.
		if(bNoPrint > 0 || ((bXpsIncObj==1||bXpsIncObj==2)&&reportInfo.printInfo.isPrnNoXpsInc)) return;
		_Draw(null);
	}
	public void _PrintObject(int pageType, int bPassage) {

	}
	public void _DrawMarkingPoint() {
	}
	public void _DuplicateObject() {
		_DuplicateObject((byte) 0);
	}
	public void _DuplicateObject(byte bCr) { 
	}
	/**
	 * Translates all four edges by the same offset, so width and height are kept. The companion is
	 * not moved here; callers such as case 8 of message 1143 move it themselves.
	 */
	public void _MovePosition(POINT Distance) {
		_ObjRect.left += Distance.x;
		_ObjRect.right += Distance.x;
		_ObjRect.top += Distance.y;
		_ObjRect.bottom += Distance.y;
	}
	public void _DragMarkObject(RECT Rect) {
		// Only an object lying entirely inside Rect counts, edges included. With Rect 0,0,100,100,
		// an object at 10,10,100,50 qualifies; one reaching right 101 does not.
		if ((Rect.left <= _ObjRect.left) && (Rect.right >= _ObjRect.right) &&
				Rect.top <= _ObjRect.top && Rect.bottom >= _ObjRect.bottom) {
			if (_MarkFlag == 0) {
				_MarkFlag = 4;
				_DrawMarkingPoint();
			}
			else if (_MarkFlag == 2) {
				_MarkFlag = 3;
				_DrawMarkingPoint();
			}
		}
		else {
			// Leaving the rectangle undoes the change, 4 back to 0 and 3 back to 2. Any other
			// state is left alone and no marking point is redrawn.
			if (_MarkFlag == 4) {
				_MarkFlag = 0;
				_DrawMarkingPoint();
			}
			else if (_MarkFlag == 3) {
				_MarkFlag = 2;
				_DrawMarkingPoint();
			}
		}
	}
	/**
	 * Finishes a drag with the same containment test. If the object ends in state 4 or 3, it gets
	 * a companion through _DuplicateObject(1) and 1 is returned; otherwise 0.
	 */
	public int _DragEndMarkObject(RECT Rect) {
		_DragMarkObject(Rect);
		if (_MarkFlag==4 || _MarkFlag==3) {
			_DuplicateObject((byte)1);
			return 1;
		}
		return 0;
	}
	public boolean _AttrChange(int attr) {
		return false;
	}
	
	public void _GetMember(Object dc) {
	}
	public void _PutMember(Object dc) {
	}
	/**
	 * Releases the bindings, hyperlink, background name and braille data. The rectangle inflated
	 * by 48 on each side is computed on a copy, so _ObjRect itself is unchanged, and the method
	 * always returns true.
	 */
	public boolean _DeleteObject()  throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		RECT R;
		lpVariable = null;
		lpSummarize = null;
		lpSumVariable = null;
		lpUserCondStr = null;
		lpInxTitle = null;
		_Hyperlink = null;
		lpElementName = null;
		lpVariableOrg = null;
		lpSumVariableOrg = null;
		lpDeleteCondStr = null;
		_pBGImage = null;
		m_braille=null;
		R = new RECT(_ObjRect);
		AKGlobal.kdc._InflateRect(R, 48, 48);
		return true;
	}
	/**
	 * Pushes the state down to the companion first so both stay in step, then returns the value
	 * unchanged.
	 */
	public int _SetOpState(byte nState) {
		if (_Duplicate != null) {
			_Duplicate._SetOpState(nState);
		}
		_MyOpState = nState;
		return nState;
	}
	public byte _GetOpState() {
		// When a companion exists, its state takes priority over _MyOpState, so reads follow the
		// companion.
		if (_Duplicate != null) return _Duplicate._GetOpState();
		return _MyOpState;
	}
	public void _UndoMarkClear() {
		if (_MarkFlag == 2) _MarkFlag = 0;
	}
	public KObject _UndoObject() throws CloneNotSupportedException {
		return null;
	}
	/**
	 * Returns 0 when the message position misses the object according to _IsIn. Otherwise it
	 * toggles: state 1 is cleared, the companion dropped and -1 returned; any other state gets a
	 * companion and returns 1.
	 */
	public int _MarkObject(TMessage Msg) {
		int ret = 0;

		if (!_IsIn(Msg)) return 0;
		if (_MarkFlag == 1) {
			_MarkFlag = 0;
			_Duplicate = null;
			ret = -1;
		}
		else {
			_DuplicateObject((byte) 1);
			ret = 1;
		}
		return ret;
	}
	/**
	 * Demotes state 1 to 2 and drops the companion; _UndoMarkClear later turns 2 into 0.
	 */
	public void _UnMarking() {
		if (_MarkFlag==1) {
			_MarkFlag=2;
			_Duplicate=null;
		}
	}
	public boolean _SetMouse(TMessage Msg) {
		if (_Hyperlink != null && _Hyperlink.m_szTarget!=null && _Hyperlink.m_szTarget.s.length()>0) {
			// Form-field objects return false, so they get neither the hand cursor nor the link
			// tooltip.
			if(Global.OBJKIND_FORMFIELD(_Name)) return false;
			AKGlobal._SetCur(4);
			// Replaces the panel cursor only when it is not already the hand cursor, so repeated
			// mouse moves do not create new Cursor objects.
			if (reportInfo.rdPanel.getCursor().getType() != Cursor.HAND_CURSOR) {
				reportInfo.rdPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));					
			}
			// Switching the shared ToolTipManager off and on resets its display cycle before the
			// tooltip text changes.
			ToolTipManager.sharedInstance().setEnabled(false);
			ToolTipManager.sharedInstance().setEnabled(true);
			if(_Hyperlink.m_szToolTip!=null&&_Hyperlink.m_szToolTip.s!=null){
				reportInfo.rdPanel.setToolTipText(_Hyperlink.m_szToolTip.s);
			}
			return true;
		}
		return false;
	}
	public int _SetOperation(TMessage Msg) {return 0;}
	public void _MoveMouse(TMessage Msg) {return;}
	public void _CancelOperation() {return;}
	public int _EndOperation() { return 1;}
	/**
	 * Central dispatcher for numeric message codes. Cases that return a value answer the caller
	 * directly. The first group of codes, and every code with no case here, ends in the final
	 * return 0.
	 */
	public int _ExeMsg(int message, TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		switch(message) {
		case 1041:
		case 1042:
		case 1045:
		case 1046:
		case 1051:
		case 1054:
		case 1060:
		case 1099:
		case 1116:
		case 1117:
		case 1249:
		case 1250:
		case 1251:
		case 1252:
		case 1296:
		case 1297:
			// These codes only clear WParam, then fall through to the final return 0.
			Msg.WParam = 0;
			break;
		case 1103:
			return 1;
		case 1132:
			// Case-insensitive test of whether this object is bound to the variable named in
			// SLParam; a null binding gives 0.
			return (lpVariable != null && lpVariable.equalsIgnoreCase( Msg.SLParam))?1:0;
		case 1141:
			// A positive WParam unbinds the variable; otherwise the summary script is cleared. A
			// non-null SLParam must match the current value, ignoring case, while a null SLParam
			// clears without checking. The result is 1 only when something was cleared.
			if (Msg.WParam > 0) {
				if (lpVariable == null) return 0;
				if (Msg.SLParam != null && !lpVariable.equalsIgnoreCase(Msg.SLParam  )) return 0;
				lpVariable = null;
			}
			else {
				if (lpSummarize == null) return 0;
				if (Msg.SLParam != null && !lpSummarize.equalsIgnoreCase(Msg.SLParam.toLowerCase())) return 0;
				lpSummarize = null;
			}
			return 1;
		case 1143: {
			// 속성 변경 요청: WParam 에 따라 색/패턴/선/폰트/위치/크기/상태 변경
			KMessage pMsg = (KMessage)Msg.OLParam;
			INT color = new INT();
			// An object bound to the same variable as the request's lpVariable is left untouched
			// and answers 0.
			if (lpVariable != null && lpVariable.equalsIgnoreCase(pMsg.lpVariable)) return 0;
			// WParam selects the attribute, and the new value comes from pMsg.val.str. Numeric
			// payloads go through Integer.parseInt, so a non-numeric string throws
			// NumberFormatException out of this method.
			switch (Msg.WParam) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5: {
				// Cases 1 to 5 edit a copy of the global attribute, install it, let _AttrChange
				// apply it to this object, then put the original back so the global setting is
				// unchanged. A failed validation breaks out of this switch before anything is
				// installed, yet the message still answers 1.
				KAttribute oldAttr = AKGlobal._GetAttribute();
				KAttribute newAttr = oldAttr.clone();
				if (Msg.WParam == 1) {
					// Colours are the indices "1" to "16" resolved by _GetColorFromString; any
					// other string shows message 11400.
					if (!_GetColorFromString(pMsg.val.str, color)) {
						CxLogger.getInstance().MessageBoxRD(11400, Global.msgTitle, 32, null);
						break;
					}
					newAttr.brush_color = color.i;
				}
				else if (Msg.WParam == 2) {
					int i = Integer.parseInt(pMsg.val.str);
					if (i < 1 || i > 7) {
						CxLogger.getInstance().MessageBoxRD(11401, Global.msgTitle, 32, null);
						break;
					}
					// Maps the user hatch index to the stored value: 1→7, 2→0, 3→1, 4→3, 5→2, 6→4,
					// 7→5.
					newAttr.brush_hatch = (byte) (i == 1 ? 7 : i == 2 ? 0 : i == 3 ? 1 : i == 4 ? 3 : i == 5 ? 2 : i == 6 ? 4 : 5);
				}
				else if (Msg.WParam == 3) {
					int i = Integer.parseInt(pMsg.val.str);
					if (i < 1 || i > 6) {
						CxLogger.getInstance().MessageBoxRD(11402, Global.msgTitle, 32, null);
						break;
					}
					// Maps the line index 1→0, 2→2, 3→3, 4→4, and both 5 and 6 to 5. Any index
					// other than 1 and 5 also forces width 2.
					newAttr.pen_style = (byte) (i == 1 ? 0 : i == 2 ? 2 : i == 3 ? 3 : i == 4 ? 4 : 5);
					if (i != 1 && i != 5 && newAttr.pen_width != 2) newAttr.pen_width = 2;
				}
				else if (Msg.WParam == 4) {
					if (!_GetColorFromString(pMsg.val.str, color)) {
						CxLogger.getInstance().MessageBoxRD(11400, Global.msgTitle, 32, null);
						break;
					}
					newAttr.pen_color = color.i;
				}
				else if (Msg.WParam == 5) {
					int i = Integer.parseInt(pMsg.val.str);
					if (i < 1 || i > 6) {
						CxLogger.getInstance().MessageBoxRD(11403, Global.msgTitle, 32, null);
						break;
					}
					newAttr.pen_width = (byte) i;
					// A width above 1 resets the style to 0, the counterpart of the rule in case
					// 3.
					if (i != 1 && newAttr.pen_style != 0) newAttr.pen_style = 0;
				}
				AKGlobal._PutAttribute(newAttr);
				// Translates WParam into the _AttrChange code: 1→6, 2→5, 3→1, 4→3, 5→2.
				_AttrChange(Msg.WParam == 1 ? 6 : Msg.WParam == 2 ? 5 : Msg.WParam == 3 ? 1 : Msg.WParam == 4 ? 3 : 2);
				AKGlobal._PutAttribute(oldAttr);
				break;
			}
			case 6:
			case 7: {
				// Cases 6 and 7 build a font command and pass it on as message 1050. A colour is
				// split into its low and high 16-bit words. A size must lie in 4 to 127 and goes
				// into both operands.
				fcommand fcom = new fcommand();
				TMessage tMsg = new TMessage();
				INT cFont = new INT();
				if (Msg.WParam == 6) {
					fcom.comcode = 7;
					if (!_GetColorFromString(pMsg.val.str, cFont)) {
						CxLogger.getInstance().MessageBoxRD(11400, Global.msgTitle, 32, null);
						break;
					}
					fcom.oprnd1 = Global.LOWORD(cFont.i);
					fcom.oprnd2 = Global.HIWORD(cFont.i);
				}
				else if (Msg.WParam == 7) {
					int i = Integer.parseInt(pMsg.val.str);
					if (i < 4 || i > 127) {
						CxLogger.getInstance().MessageBoxRD(11404, Global.msgTitle, 32, null);
						break;
					}
					fcom.comcode = 9;
					fcom.oprnd1 = fcom.oprnd2 = (short) i;
				}
				tMsg.OLParam = fcom;
				// Message 1050 is sent with _MarkFlag forced to 1, and the previous flag is
				// restored afterwards. KObject's own switch has no case for 1050, so on this class
				// the call answers 0.
				byte bOld = _MarkFlag;
				if (_MarkFlag != 1) _MarkFlag = 1;
				_ExeMsg(1050, tMsg);
				_MarkFlag = bOld;
				break;
			}
			case 8: {
				// Moves by an "x:y" string parsed by _GetPointFromString; for example, "10:5"
				// shifts by 393 and 196 units. The companion moves by the same amount.
				POINT pDist = new POINT();
				if (!_GetPointFromString(pMsg.val.str, pDist)) {
					CxLogger.getInstance().MessageBoxRD(11405, Global.msgTitle, 32, null);
					break;
				}
				RECT rPaint = new RECT(_ObjRect);
				documentInfo.CKGlobal.kdc._InflateRect(rPaint, 96, 96);
				_MovePosition(pDist);
				if (_Duplicate != null) _Duplicate._MovePosition(pDist);
				rPaint = new RECT(_ObjRect);
				documentInfo.CKGlobal.kdc._InflateRect(rPaint, 96, 96);
				break;
			}
			case 9: {
				// Resizes from the current top-left using "w:h". A negative size swaps the edges
				// so the rectangle stays ordered: "-10:5" with left 1000 gives right 607, which
				// becomes left 607 and right 1000.
				POINT pSize = new POINT();
				if (!_GetPointFromString(pMsg.val.str, pSize)) {
					CxLogger.getInstance().MessageBoxRD(11406, Global.msgTitle, 32, null);
					break;
				}
				RECT rObj = new RECT(_ObjRect);
				RECT rPaint = new RECT(_ObjRect);
				documentInfo.CKGlobal.kdc._InflateRect(rPaint, 96, 96);
				rObj.right = rObj.left + pSize.x;
				rObj.bottom = rObj.top + pSize.y;
				if (rObj.right < rObj.left) {
					int iTmp = rObj.left;
					rObj.left = rObj.right;
					rObj.right = iTmp;
				}
				if (rObj.bottom < rObj.top) {
					int iTmp = rObj.top;
					rObj.top = rObj.bottom;
					rObj.bottom = iTmp;
				}
				_SetPosition(rObj);
				if (_Duplicate != null) _Duplicate._SetPosition(rObj);
				rPaint = new RECT(_ObjRect);
				documentInfo.CKGlobal.kdc._InflateRect(rPaint, 96, 96);
				break;
			}
			// Cases 11 and 12 enable and disable the object. Cases 16 and 17 clear and set bit 2
			// of _Type, leaving the other bits alone.
			case 11:
				bEnable = 1;
				break;
			case 12:
				bEnable = 0;
				break;
			case 16:
				_Type &= ~2;
				break;
			case 17:
				_Type |= 2;
				break;
			default:
				break;
			}
			return 1;
		}
		case 1149:
			return 0;
		case 1187:
		case 1188:
			// Both codes run the summary script through _RwMappingData and return its status.
			return _RwMappingData(Msg);
		case 1222:
			if (_Hyperlink != null) _Hyperlink._RealizeFieldValue();
			return 1;
		case 1223:
			// Following a link marks it visited before navigating, and only when the target text
			// is non-empty.
			if (_Hyperlink != null && _Hyperlink.m_szTarget!=null&&_Hyperlink.m_szTarget.s.length()!=0) { 
				_Hyperlink.m_bVisited = 1;
				reportGenerator._HLinkGotoTarget(this);
				return 1;
			}
			return 0;
		case 1227:
			if (InxFieldOpt>0 && _YourName()!=23) return 1;
			return 0;
		case 1292:
			RWMappingdataAfter();
			return 1;
		case 1298:
			// Parses the delete condition into a fresh one-entry list. On a parse failure the list
			// is still created but nothing is added to it.
			if (lpDeleteCondStr != null && lpDeleteCondStr.length()>0) { 
				_AFDelCondList2 = new RWList2();
				OBJ pAFHead=new OBJ();
				if (_ParseDeleteCondition(pAFHead))
					_AFDelCondList2.Add(pAFHead.o); 
			}
			return 1;
		case 1299:
			// LParam 1 resets the cached value and the visitor's evaluation state so the condition
			// can be evaluated again. Any other value discards the list, so a new 1298 message is
			// needed before 1300 can answer 1.
			if (Msg.LParam == 1) { 
				if (lpDeleteCondStr != null && _AFDelCondList2 != null)		{
					SQL2C lpValue = _AFDelCondList2.GetValue();
					if (lpValue != null) lpValue.Reset();
					RdVisitor  lpAFHead = (RdVisitor)_AFDelCondList2.Get();
					if (lpAFHead != null) lpAFHead.ResetAFValue();
				}
			} 
			else {
				if (_AFDelCondList2 != null &&_AFDelCondList2._Node!= null) { 
					_AFDelCondList2._Node =  null;
				}
				_AFDelCondList2 = null;		
			}
			return 1;
		case 1300:
			// Reads the truth of the evaluated condition from its result type. Type -22 is true
			// when _decNumber is nonzero. The types read through _str need it non-empty, and those
			// read through _double need it nonzero. Types 9, 10 and 11 need any date, time or
			// timestamp field above zero. Unlisted types answer 0.
			if (_AFDelCondList2 != null) { 
				SQL2C V1 = new SQL2C();
				boolean bCheck = false;
				RdVisitor pAFHead = (RdVisitor)_AFDelCondList2.Get();
				if (pAFHead == null) return 0;
				pAFHead.Evaluate(V1, false);
				switch (V1._SQLType) {
				case -22: 
					if (V1._decNumber.compareTo(new BigDecimal(0)) != 0)  bCheck = true;
					break;
				case -21: 
				case -20: 
				case -4:
				case -3:
				case -2:
				case -1: 
				case 1:
				case 12:
					if (V1._str != null && V1._str.length()>0) bCheck = true;
					break;
				case -7:  
				case -6: 
				case -5: 
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8: 
					if (V1._double != 0.0) bCheck = true;
					break;
				case 9:
					if (V1._date.year > 0 || V1._date.month > 0 || V1._date.day > 0) bCheck = true;
					break;
				case 10: 
					if (V1._time.hour > 0 || V1._time.minute > 0 || V1._time.second > 0) bCheck = true;
					break;
				case 11: 
					if (V1._timestamp.year > 0 || V1._timestamp.month > 0 || V1._timestamp.day > 0 || V1._timestamp.hour > 0 || V1._timestamp.minute > 0 || V1._timestamp.second > 0) bCheck = true;
					break;
				}
				return bCheck?1:0;
			}
			return 0;
		case 1309:
			// Stores only the low byte of Msg.Message.
			HspEfFlag = (byte)(Msg.Message) ;
			return 1;
		case 1315:
			// Case-insensitive lookup of SWParam against either binding; on a match this object is
			// handed back in OLParam.
			if ((lpVariable != null && lpVariable.equalsIgnoreCase(Msg.SWParam)) || 
				(lpSumVariable != null && lpSumVariable.equalsIgnoreCase(Msg.SWParam))) { 
				Msg.OLParam = this;
				return 1;
			}
			return 0;
		}
		return 0;
	}
	public boolean _KillYou(boolean bCr) {
		return false;
	}
	public static final int BOLOK_1 = 1;
	public static final int BOLOK_2 = 2;
	public static final int BOLOK_OMOK = 3;
	public static final int OMOK_1 = 4;
	public static final int OMOK_2 = 5;
	public static final int OMOK_BOLOK = 6;
	public static final int DSRCTYPE_MAIN = 1;
	public static final int DSRCTYPE_SUB = 2;
	public static final int DSRCTYPE_FQ = 3;
	public static final int DSRCTYPE_SUM = 4;
	public static final int DSRCTYPE_PARAM = 5;
	public void changeHashMmlLineAttr() throws CloneNotSupportedException {
	}
	/**
	 * pen color, pen type, pen width 에 따라 hash 값 변환하여 생성
	 */
	public void changeHashMmlLineAttr(KAttrPen lpPen) throws CloneNotSupportedException {
		// Stores the pen's MML line attributes under a string key so writeMmlLineAttr can later
		// emit just an id. Styles 5 and 8 and width 0 are never registered here.
		StringBuilder lineAttr = new StringBuilder();
		if(lpPen.pen_style == 5 || lpPen.pen_style == 8 || lpPen.pen_width == 0) {
			return;
		}
		switch (lpPen.pen_style) {
			case 1:		lineAttr.append("st=\"1\" "); break;
			case 2:		lineAttr.append("st=\"2\" "); break;
			case 3:		lineAttr.append("st=\"3\" "); break;
			case 4:		lineAttr.append("st=\"4\" "); break;
		}
		// Width 2 and widths above 9 add no wd attribute, both here and in writeMmlLineAttr, so
		// both methods build the same key.
		switch (lpPen.pen_width) {
		case 1:		lineAttr.append("wd=\"0.5\" "); break;
		case 3:		lineAttr.append("wd=\"1.5\" "); break;
		case 4:		lineAttr.append("wd=\"2\" "); break;
		case 5:		lineAttr.append("wd=\"2.5\" "); break;
		case 6:		lineAttr.append("wd=\"3\" "); break;
		case 7:		lineAttr.append("wd=\"3.5\" "); break;
		case 8:		lineAttr.append("wd=\"4\" "); break;
		case 9:		lineAttr.append("wd=\"5\" "); break;
		}
		if (lpPen.pen_color != 0x00) {
			String strColor =  Global._FormatRGB(lpPen.pen_color); 	
			lineAttr.append("lc=\"").append(strColor).append("\" ");
		}
		// The arrow code is style×3 + position for styles 0 to 2 and positions 1 to 3; style 1 at
		// position 2 gives 5, and other combinations give 0. The ap, at and as values share one
		// quoted run, e.g. ap="5" at="1" as="2.0" for arrowSize 10, since as is the arrow size
		// divided by 5.
		if (lpPen.arrow_position != 0) {
			int arrow = 0;
			if (lpPen.arrow_style == 0) {
				if(lpPen.arrow_position == 1){
					arrow = 1;
				}else if(lpPen.arrow_position == 2){
					arrow = 2;
				}else if(lpPen.arrow_position == 3){
					arrow = 3;
				}
			} else if (lpPen.arrow_style == 1) {
				if(lpPen.arrow_position == 1){
					arrow = 4;
				}else if(lpPen.arrow_position == 2){
					arrow = 5;
				}else if(lpPen.arrow_position == 3){
					arrow = 6;
				}
			} else if (lpPen.arrow_style == 2) {
				if(lpPen.arrow_position == 1){
					arrow = 7;
				}else if(lpPen.arrow_position == 2){
					arrow = 8;
				}else if(lpPen.arrow_position == 3){
					arrow = 9;
				}
			}
			lineAttr.append("ap=\"").append(arrow);
			if(reportInfo.arrowType == 1){
				lineAttr.append("\" at=\"1");
			}
			if(reportInfo.arrowSize != 5){
				lineAttr.append("\" as=\"").append(Global.FORMATTER_FLOAT_1.get().format(reportInfo.arrowSize/5.0));
			}
			lineAttr.append("\" ");
		}
		
		String lineStr = lineAttr.toString();
		// The first occurrence of a string takes the current mmlLineMaxId, which then advances;
		// repeats keep their first id. The key includes the trailing space after each attribute,
		// so writeMmlLineAttr must build identical text.
		if(reportInfo.exportInfo.hashMmlHeadLineAttr.containsKey(lineStr) == false) {
			reportInfo.exportInfo.hashMmlHeadLineAttr.put(lineStr, reportInfo.exportInfo.mmlLineMaxId);
			reportInfo.exportInfo.mmlLineMaxId++;
		}
	}
	public void changeHashMmlFaceAttr() throws CloneNotSupportedException {
	}
	/**
	 * brush_color, brush_style, brush_hatch 에 따라 hash 값 변환하여 생성
	 */
	public void changeHashMmlFaceAttr(KAttrBrush lpBrush) throws CloneNotSupportedException {
		StringBuilder faceAttr = new StringBuilder();
		// White (0xffffff) needs no fc. With brush_style 1, the alpha is 0 for white and 0.5 for
		// any other colour.
		if(lpBrush.brush_color != 0xffffff) {
			faceAttr.append("fc=\"").append(Global._FormatRGB(lpBrush.brush_color)).append("\" ");
		}
		if(lpBrush.brush_style == 1) {
			if (lpBrush.brush_color == 16777215) faceAttr.append("al=\"0\" ");
			else faceAttr.append("al=\"0.5\" ");
		}
		// Hatch 7 writes no pattern. Otherwise 2→4 and 3→3, the other values 0 to 6 become
		// hatch+1, and 100 to 103 become 7 to 10. Everything else, including negatives and 8 to
		// 99, becomes 10.
		if(lpBrush.brush_hatch != 7) {
			if (lpBrush.brush_hatch < 0 || lpBrush.brush_hatch > 103 || (lpBrush.brush_hatch >= 7 && lpBrush.brush_hatch < 100)) {
				faceAttr.append("pt=\"10\" ");
			}
			else if (lpBrush.brush_hatch == 2) {
				faceAttr.append("pt=\"4\" ");
			}
			else if (lpBrush.brush_hatch == 3) {
				faceAttr.append("pt=\"3\" ");
			}
			else if (lpBrush.brush_hatch < 7) {
				faceAttr.append("pt=\"").append(lpBrush.brush_hatch + 1).append("\" ");
			}
			else if (lpBrush.brush_hatch >= 100 && lpBrush.brush_hatch <= 103) {
				faceAttr.append("pt=\"").append(lpBrush.brush_hatch - 93).append("\" ");
			}
		}
		String faceStr = faceAttr.toString();
		// New strings are stored both ways: string to id in the head map and id to string in the
		// body map, so writeMmlFaceAttr can fetch the text by id. mmlFaceId records the id whether
		// the string is new or not.
		if(reportInfo.exportInfo.hashMmlHeadFaceAttr.containsKey(faceStr) == false) {
			reportInfo.exportInfo.hashMmlHeadFaceAttr.put(faceStr, reportInfo.exportInfo.mmlFaceMaxId);
			reportInfo.exportInfo.hashMmlBodyFaceAttr.put(reportInfo.exportInfo.mmlFaceMaxId, faceStr);
			mmlFaceId = reportInfo.exportInfo.mmlFaceMaxId;
			reportInfo.exportInfo.mmlFaceMaxId++;
		}
		else{
			mmlFaceId = reportInfo.exportInfo.hashMmlHeadFaceAttr.get(faceStr);
		}
	}
	/**
	 * MML export
	 * @param mWriter
	 * @param sAttr
	 */
	public void writeMml(MmlWriter mWriter, String sAttr) throws Exception{
		
	}
	/**
	 * rC 와 겹치면 이 오브젝트의 영역을 aList 에 추가한다.
	 * @param aList
	 * @param rC
	 */
	public void addListMmlOverlapObj(ArrayList<RECT> aList, RECT rC) {
		// Strict overlap test: touching edges do not count, so an object whose bottom equals
		// rC.top is skipped. A new RECT built from the object's rectangle is what goes into the
		// list.
		if (_ObjRect.bottom <= rC.top || _ObjRect.right <= rC.left || _ObjRect.left >= rC.right || _ObjRect.top >= rC.bottom) return;
		RECT rt = new RECT(this._ObjRect);
		aList.add(rt);
	}
	
	public String getMmlObjAttr(MmlWriter mWriter) throws Exception {
		// Collects exclusion letters into one ect attribute, always in the order s, p, d; no-print
		// plus no-display gives ect="pd". The letter s comes from a skip-Excel object when the
		// export saves exception objects, or from a no-display value of 1 when commonParamFlag has
		// bit 0x40000000 set.
		String retStr = "";
		if(((_bSkipSaveExcel > 0 && reportInfo.exportInfo.saveExceptionObj > 0)||(_bNoDisplayObj == 1 && ((reportInfo.commonParamFlag & 0x40000000)>0)))){
			if((retStr.length() > 0)){
				retStr += "s";
			} else {
				retStr = " ect=\"s";
			}
		}
		if(this.bNoPrint > 0){
			if((retStr.length() > 0)){
				retStr += "p";
			} else {
				retStr = " ect=\"p";
			}
		}
		if(this._bNoDisplayObj > 0){
			if((retStr.length() > 0)){
				retStr += "d";
			} else {
				retStr = " ect=\"d";
			}
		}
		if((retStr.length() > 0)){
			retStr += "\"";
		}
		
		// ba="1" is added for _rObjAttr 7 or _bBatangObj 1, independently of ect.
		if(this._rObjAttr == 7 || this._bBatangObj == 1){
			retStr += " ba=\"1\"";
		}
		return retStr;
	}
	public String getMmlHyperlinkAttr(MmlWriter mWriter) throws Exception {
		StringBuilder retStr = new StringBuilder();
		// bc is written whenever _bCloseBrowser is set, even when there is no hyperlink.
		if(this._bCloseBrowser > 0){
			retStr.append(mWriter.getAttribute("bc",1));
		}
		if(this._Hyperlink == null)return retStr.toString();
		int pageno = -1;
		// Type-4 links get a page number from the report generator; other link types pass -1.
		if(this._Hyperlink.nType == 4){
			pageno = reportGenerator.getMmlHyperlinkGotoValue(this);
		}
		retStr.append(this._Hyperlink.getMmlHyperlinkAttr(mWriter, pageno, this));
		return retStr.toString();
	}

	/**
	 * @param mWriter
	 * @return
	 * @throws Exception
	 */
	public String getMmlHyperlinkId(MmlWriter mWriter) throws Exception {
		StringBuilder retStr = new StringBuilder();
		if(this._bCloseBrowser > 0){
			retStr.append(mWriter.getAttribute("bc",1));
		}
		if(this._Hyperlink == null)return retStr.toString();
		retStr.append(this._Hyperlink.getMmlHyperlinkId(mWriter, this));
		return retStr.toString();
	}	
	public String getHyperlinkId()  throws Exception {
		if(this._Hyperlink == null)return "";
		return this._Hyperlink.getHyperlinkId();
	}	
	/**
	 * hashMmlHeadLineAttr 에 등록된 lineStr 이면 그 id 를, 아니면 lid 0 과 속성 문자열을 쓴다.
	 * @param mWriter
	 * @param lpPen
	 * @throws Exception
	 */
	public void writeMmlLineAttr(MmlWriter mWriter, KAttrPen lpPen) throws Exception {
		// Builds the same text as changeHashMmlLineAttr so the lookup can hit. Unlike that method,
		// it also produces text for the cases it never registers: width 0 and style 5 give wd="0".
		StringBuilder orgAttr = new StringBuilder();
		switch(lpPen.pen_style) {
			case 1:	orgAttr.append("st=\"1\" "); break;
			case 2:	orgAttr.append("st=\"2\" "); break;
			case 3:	orgAttr.append("st=\"3\" "); break;
			case 4:	orgAttr.append("st=\"4\" "); break;
		}
		if(lpPen.pen_style != 5) {
			switch(lpPen.pen_width) {
			case 0:		orgAttr.append("wd=\"0\" "); break;
			case 1:		orgAttr.append("wd=\"0.5\" "); break;
			case 3:		orgAttr.append("wd=\"1.5\" "); break;
			case 4:		orgAttr.append("wd=\"2\" "); break;
			case 5:		orgAttr.append("wd=\"2.5\" "); break;
			case 6:		orgAttr.append("wd=\"3\" "); break;
			case 7:		orgAttr.append("wd=\"3.5\" "); break;
			case 8:		orgAttr.append("wd=\"4\" "); break;
			case 9:		orgAttr.append("wd=\"5\" "); break;
			}
		}else{
			orgAttr.append("wd=\"0\" ");
		}
		
		if (lpPen.pen_color != 0x00) {
			String strColor =  Global._FormatRGB(lpPen.pen_color); 	
			orgAttr.append("lc=\"").append(strColor).append("\" ");
		}
		if (lpPen.arrow_position != 0) {
			int arrow = 0;
			if (lpPen.arrow_style == 0) {
				if(lpPen.arrow_position == 1){
					arrow = 1;
				}else if(lpPen.arrow_position == 2){
					arrow = 2;
				}else if(lpPen.arrow_position == 3){
					arrow = 3;
				}
			} else if (lpPen.arrow_style == 1) {
				if(lpPen.arrow_position == 1){
					arrow = 4;
				}else if(lpPen.arrow_position == 2){
					arrow = 5;
				}else if(lpPen.arrow_position == 3){
					arrow = 6;
				}
			} else if (lpPen.arrow_style == 2) {
				if(lpPen.arrow_position == 1){
					arrow = 7;
				}else if(lpPen.arrow_position == 2){
					arrow = 8;
				}else if(lpPen.arrow_position == 3){
					arrow = 9;
				}
			}
			orgAttr.append("ap=\"").append(arrow);
			if(reportInfo.arrowType == 1){
				orgAttr.append("\" at=\"1");
			}
			if(reportInfo.arrowSize != 5){
				orgAttr.append("\" as=\"").append(Global.FORMATTER_FLOAT_1.get().format(reportInfo.arrowSize/5.0));
			}
			orgAttr.append("\" ");
		}
		String lineStr = orgAttr.toString();
		// A registered string is written as its lid alone. Otherwise lid 0 is written, followed by
		// the full attribute text inline.
		if(reportInfo.exportInfo.hashMmlHeadLineAttr.containsKey(lineStr) == true) {
			int lid = reportInfo.exportInfo.hashMmlHeadLineAttr.get(lineStr);
			mWriter.writeAttribute("lid",lid);
		}
		else {	
			mWriter.writeAttribute("lid", 0);
			mWriter.write(" ");
			mWriter.write(lineStr);
		}
	}

	public void writeMmlLineAttrWidthZero(MmlWriter mWriter, KAttrPen lpPen, boolean bHatch) throws Exception {
		// Zero-width lines always use lid 1 and add the pen colour only for hatched output.
		mWriter.writeAttribute("lid",1);
		if(bHatch) mWriter.write(" lc=\"" + Global._FormatRGB(lpPen.pen_color) + "\" ");
	}
	/**
	 * hashMmlHeadFaceAttr 에 등록된 faceStr 이면 그 id 를, 아니면 mmlFaceId 와 달라진 속성 문자열을 쓴다.
	 * @param mWriter
	 * @param lpBrush
	 * @throws Exception
	 */
	public void writeMmlFaceAttr(MmlWriter mWriter, KAttrBrush lpBrush) throws Exception {
		String orgAttr;
		// The body-map entry for this object's face id serves as the baseline, with -1 mapped to
		// id 0. When there is no baseline, only fid 0 is written.
		if(mmlFaceId == -1) mmlFaceId = 0;
		orgAttr = reportInfo.exportInfo.hashMmlBodyFaceAttr.get(mmlFaceId);
		if(orgAttr == null) {mWriter.writeAttribute("fid", 0); return;}
		// changeAttr1 rebuilds the full attribute set for the current brush, as
		// changeHashMmlFaceAttr would. changeAttr2 keeps only the attributes missing from the
		// baseline that are either non-default or override a different value the baseline has.
		StringBuilder changeAttr1 = new StringBuilder();
		StringBuilder changeAttr2 = new StringBuilder();

		//fc
		String curAttr = "fc=\"" + Global._FormatRGB(lpBrush.brush_color) + "\" ";
		// Example: with a baseline holding a red fc and a white brush, the white fc text is absent
		// from the baseline, which does contain an fc. The white fc therefore lands in changeAttr2
		// as an override, while changeAttr1 omits it.
		if(orgAttr.contains(curAttr) == false && (
		  (lpBrush.brush_color != 16777215)||(orgAttr.contains("fc=\"")==true))) changeAttr2.append(curAttr);
		
		if(lpBrush.brush_color != 16777215)	changeAttr1.append(curAttr);
		
		//al
		if (lpBrush.brush_color == 16777215) curAttr = "al=\"0\" ";
		else curAttr = "al=\"0.5\" ";
		
		if(orgAttr.contains(curAttr) == false && (lpBrush.brush_style == 1 ||
			orgAttr.contains(" al=\"")==true)) changeAttr2.append(curAttr);

		if(lpBrush.brush_style == 1)changeAttr1.append(curAttr);
		//pt
		if (lpBrush.brush_hatch == 2) curAttr = "pt=\"4\" ";
		else if (lpBrush.brush_hatch == 3) curAttr = "pt=\"3\" ";
		else if (lpBrush.brush_hatch >= 0 && lpBrush.brush_hatch < 7) curAttr = "pt=\"" + (lpBrush.brush_hatch + 1)+"\" ";
		else if (lpBrush.brush_hatch >= 100 && lpBrush.brush_hatch <= 103) {
			curAttr = "pt=\"" + (lpBrush.brush_hatch - 93) + "\" ";
		}
		else				curAttr = "pt=\"10\" ";
		
		if(orgAttr.contains(curAttr) == false && (lpBrush.brush_hatch != 7 ||
			orgAttr.contains(" pt=\"")==true)) changeAttr2.append(curAttr);
		if(lpBrush.brush_hatch != 7) changeAttr1.append(curAttr);
		
		String faceStr = changeAttr1.toString();
		// When the full set is itself registered, its id alone is written. Otherwise the baseline
		// id is written, followed by only the differences.
		if(reportInfo.exportInfo.hashMmlHeadFaceAttr.containsKey(faceStr) == true) {
			int fid = reportInfo.exportInfo.hashMmlHeadFaceAttr.get(faceStr);
			mWriter.writeAttribute("fid",fid);
		}
		else {
			faceStr = changeAttr2.toString();
			if(mmlFaceId < 0) mWriter.writeAttribute("fid",0);
			else {
				mWriter.writeAttribute("fid",mmlFaceId);
			}
			mWriter.write(" ");
			mWriter.write(faceStr);
		}
	}
	/**
	 * Writes the rectangle as sx, sy, ex, ey from left, top, right and bottom.
	 */
	public void writeMmlPos(MmlWriter mWriter, RECT rC) throws Exception {
		mWriter.writeAttribute("sx",rC.left);
		mWriter.writeAttribute("sy",rC.top);
		mWriter.writeAttribute("ex",rC.right);
		mWriter.writeAttribute("ey",rC.bottom);
	}

	public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
		// The record is a braced block of tokens. Each optional token is written only when its
		// field differs from the default, so _RestoreYou relies on fields keeping their defaults
		// when a token is absent.
		os.putB(S_OBJECT);
		os.PutChar('{');
		// Objects whose _Name is 1, 4, 5 or 6 write no position token.
		if (_Name != 1 && _Name != 6 && _Name != 4 && _Name != 5) {
			os.putB(S_POSITION);
			os.PutChar('{');
			os.putSB(_ObjRect.left);
			os.PutChar(',');
			os.putSB(_ObjRect.top);
			os.PutChar(',');
			os.putSB(_ObjRect.right);
			os.PutChar(',');
			os.putSB(_ObjRect.bottom);
			os.PutChar('}');
		}
		if (_Type != 0) {
			os.putB(S_OBJECTTYPE);
			os.PutChar('{');
			os.putB(_Type);
			os.PutChar('}');
		}
		if (DateFieldOpt != 0)	os.putToken(S_DATEFIELDOPT, DateFieldOpt);
		if (DateFieldOpt2 != 0)	os.putToken(S_DATEFIELDOPT2, DateFieldOpt2);
		// Bindings, conditions and the data type are stored only when isMrdSave is positive. The
		// Org copies and everything after them are written regardless.
		if(reportInfo.exportInfo.isMrdSave> 0){
			if (lpVariable != null) {
				os.putTokenL(S_VARIABLE, lpVariable);
				os.putB(S_DATATYPE);
				os.PutChar('{');
				os.putB(bDataType);
				os.PutChar('}');
			}
			if (lpSummarize != null) {
				os.putTokenL(S_SUMMARIZE, lpSummarize);
			}
			if (lpSumVariable != null) {
				os.putTokenL(S_SUMVARIABLE, lpSumVariable);
			}
			if (lpUserCondStr != null) {
				os.putTokenL(S_USERCONDSTR, lpUserCondStr);
			}
			if (lpDeleteCondStr != null) {
				os.putTokenL(S_DELETECONDSTR, lpDeleteCondStr);
			}
		
			// For formats other than 6, the parsed delete-condition list is not serialised. Its
			// uid is written instead, and the list is put in documentInfo.parsedInfo, where case
			// 3207 of _RestoreYou fetches it by the same uid.
			if(_AFDelCondList2!=null&&reportInfo.exportInfo.writingFormat!=6){
				os.putB(S_DELETECONDMEMORY);
				os.PutChar('{');
				os.putSB(uid);	
				os.PutChar('}');
				documentInfo.parsedInfo.put(uid, _AFDelCondList2);
			}
		}

		if (lpVariableOrg != null) {
			os.putTokenL(S_VARIABLEORG, lpVariableOrg);
		}
		if (lpSumVariableOrg != null) {
			os.putTokenL(S_SUMVARIABLEORG, lpSumVariableOrg);
		}

		if (_rObjAttr > 0) {
			os.putToken(S_ROBJATTR, _rObjAttr);
		}
		if (_bSkipSubPageConnect > 0) {
			os.putToken(S_SKIPSPCONNECT, _bSkipSubPageConnect);
		}
		if (_bSkipSaveExcel > 0) {
			os.putToken(S_SKIPSAVEEXCEL, _bSkipSaveExcel);
		}
		if (_bCloseBrowser > 0) {
			os.putToken(S_CLOSEBROWSER, _bCloseBrowser);
		}
		if (_bSaveXlsOpt > 0) {
			os.putToken(S_SAVEXLSOPT, _bSaveXlsOpt);
		}
		if (_bNodataObj > 0) {
			os.putToken(S_NODATAOBJ, _bNodataObj);
		}
		if (bEnable == 0) {
			os.putToken(S_ENABLE, bEnable);
		}
		if (_Security > 0) {
			os.putToken(S_SECURITY, _Security);
		}
		if (lpInxTitle != null) {
			os.putTokenL(S_IINDEXTITLE, lpInxTitle);
		}
		if (InxFieldOpt != 0) {
			os.putToken(S_INXFIELDOPT, InxFieldOpt);
		}
		if (_SignObj > 0) {
			os.putToken(S_SIGNOBJ, _SignObj);
		}
		if (lpElementName != null) {
			os.putTokenL(S_ELEMENTNAME, lpElementName);
		}
		if (bDataSrcType > 0) {
			os.putToken(S_DSRCTYPE, bDataSrcType);
		}
		if (_rinfo.m_MRecNo > 0) {
			os.putB(S_RINFO);
			os.PutChar('{');
			os.putSB(_rinfo.m_MRecNo);
			os.PutChar(',');
			os.putSB(_rinfo.m_SNo);
			os.PutChar(',');
			os.putSB(_rinfo.m_SRecNo);
			os.PutChar('}');
		}
		if (_Hyperlink != null) {
			_Hyperlink._SaveYou(os);
		}
		if (_bProportion > 0) {
			os.putToken(S_IMAGE_PROPORTION, _bProportion);
		}
		if (_pBGImage != null) {
			os.putTokenL(S_BGIMAGENAME, _pBGImage);
		}
		if (_AlignType > 0) {
			os.putToken(S_IMAGE_ALIGNTYPE, _AlignType);
		}
		if (_VAlignType != 1) {
			os.putToken(S_IMAGE_VALIGNTYPE, _VAlignType);
		}
		if (bNoPrint > 0) {
			os.putToken(S_NOPRINT, bNoPrint);
		}
		if (_bNoDisplayObj > 0) {
			os.putToken(S_NODISPLAY, 1);
		}
		if (_bProtectMoveInView > 0) {
			os.putToken(S_PROTECT_MOVE_IN_VIEW, _bProtectMoveInView);
		}
		if (FixFlag != 1) {
			os.putToken(S_FRAMEFIX_FLAG, FixFlag);
		}
		if (drillDownLevel.x != 0 || drillDownLevel.y != 0) {
			os.putB(S_DRILLDOWNLEVEL);
			os.PutChar('{');
			os.putSB(drillDownLevel.x);
			os.PutChar(',');
			os.putSB(drillDownLevel.y);
			os.PutChar('}');
		}

		if (drillDownPos != 0) {
			os.putToken(S_DRILLDOWN_POS, drillDownPos);
		}

		if (drillDownIndex != 0) {
			os.putToken(S_DRILLDOWN_INDEX, drillDownIndex);
		}
		if (drillDownKey > 0) {
			os.putToken(S_DRILLDOWNKEY, drillDownKey);
		}
		if (HspEfFlag > 0) {
			os.putToken(S_HSPELECTRICFORMFLAG, HspEfFlag);
		}
		if (_bBatangObj > 0) {
			os.putToken(S_BODYOBJATTR_BATANG, _bBatangObj);
		}
		if (bXpsIncObj > 0) {
			os.putToken(S_XPS_INCOBJ, bXpsIncObj);
		}
		if (_bDrillDownObj > 0) {
			os.putToken(S_DRILLDOWNOBJ, _bDrillDownObj);
		}
		if (bUseOtherScr > 0) {
			os.putToken(S_USEOTHERSCRIPT, bUseOtherScr);
		}
		if(bhaveIFRS>0){
			os.putToken(S_HAVEISFIRSTROW, bhaveIFRS);
		}
		if(_bFormFieldType != -1) {  // 양식필드 저장
			if(lpFormFieldName != null) os.putTokenL(S_FORMFIELD_NAME, lpFormFieldName);
			// Bit 0x01 of _bFormFieldHide suppresses the value and the guide string. A nameless
			// field is saved with type -1, and the object's own _bFormFieldType is reset to -1 as
			// well.
			if((_bFormFieldHide & 0x01) == 0) { // 히든양식필드 아닐경우
				if(lpFormFieldValue != null) os.putTokenL(S_FORMFIELD_VALUE, lpFormFieldValue);
				if(lpFormFieldGuideString != null) os.putTokenL(S_FORMFIELD_GUIDESTRING, lpFormFieldGuideString);
			}
			if(lpFormFieldName == null) _bFormFieldType = -1; // 이름이 없는 양식필드의 경우 -1
			os.putToken(S_FORMFIELD_TYPE, _bFormFieldType);
			os.putToken(S_FORMFIELD_HIDE, _bFormFieldHide);
		}
		if(m_braille!=null) {
			m_braille._SaveYou(os);
		}
		// The face id is kept only for MML exports, and only when one was assigned.
		if (reportInfo.exportInfo.typeMml != 0 ){
		if(mmlFaceId != -1){
			os.putToken(S_MML_FACEID, mmlFaceId);
		}
		}

		os.PutChar('}');
	}
	/**
	 * Starts at -1, and the no-argument constructor resets it to -1. While it is -1, _RestoreYou
	 * may rewrite attribute 6 to 3.
	 */
	public int	F_HBCell = -1;
	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
		int iType;
		int lLen;
		MrdHeader h = new MrdHeader();
		boolean bEncryptFlag = false;
		CStringArray arryTmp= new CStringArray();
		String Delimeter_comma = ",";
		
		// Reads header and token pairs until _Skip stops or a header hashes to type 0. The default
		// branch consumes tokens of unknown type so they are not misread.
		while (Global._Skip(is)) {
			Global._GetHeader(is, h);
			iType = h.getHashType();
			lLen = h.getSize();
			if (iType == 0) break;
			MrdToken t;
			switch (iType) {
			case 2187: 
				t = Global._GetToken(is, false, lLen); 
				DateFieldOpt = t.getByteFromHumanText(); 
				break;
			case 2220:
				t = Global._GetToken(is, false, lLen); 
				DateFieldOpt2 = t.getByteFromHumanText(); 
				break;
			// The encryption flag affects only tokens read after it, because each encrypted case
			// checks the flag at the moment it reads. Decryption works in place on getData before
			// getString is called.
			case 2210:
				t = Global._GetToken(is, false, lLen);
				bEncryptFlag = t.getInt() == 1;
				break;

			case 2192:
				// The data type is always read as a single byte, whatever size the header gives.
				t = Global._GetToken(is, false, 1); 
				bDataType = t.getByte(); 
				break;
			case 2514: 
				t = Global._GetToken(is, false, lLen); 
				_rObjAttr = t.getInt();
				// When subRptRect.left is -501 or -502 and F_HBCell is -1, attribute 6 becomes 3.
				// Exceptions are _Name 1 with a zero-size rectangle whose top equals its right,
				// and _Name 2 with zero height or width.
				if ((reportInfo.subRptRect.left == -501 || reportInfo.subRptRect.left == -502) && (_rObjAttr == 6) &&
					F_HBCell == -1
					) {
					if (((_Name == 1) && (_ObjRect.top == _ObjRect.bottom) &&
						(_ObjRect.left == _ObjRect.right) &&
						(_ObjRect.top == _ObjRect.right)) ||
						((_Name == 2) && ((_ObjRect.top == _ObjRect.bottom) ||
						(_ObjRect.left == _ObjRect.right)))) break;				
					_rObjAttr = 3;
				}
				break;
			case 2527:
				t = Global._GetToken(is, false, lLen); 
				_bSkipSubPageConnect = t.getInt(); 
				break;
			case 2661: 
				t = Global._GetToken(is, false, lLen); 
				_bSkipSaveExcel = t.getInt(); 
				break;
			case 3400:
				t = Global._GetToken(is, false, lLen); 
				_AlignType = t.getInt(); 
				break;
			case 2683:
				t = Global._GetToken(is, false, lLen); 
				_bNodataObj = t.getInt(); 
				break;
			case 2290: 
				t = Global._GetToken(is, false, lLen); 
				_bCloseBrowser = t.getInt(); 
				break;
			case 2289:
				t = Global._GetToken(is, false, lLen); 
				_bProportion = t.getInt(); 
				break;
			case 3450:
				t = Global._GetToken(is, false, lLen); 
				_VAlignType = t.getInt(); 
				break;
			case 2755:
				t = Global._GetToken(is, false, lLen); 
				_bSaveXlsOpt = t.getByteFromHumanText();
				break;
			// The token's content is ignored; its presence alone disables the object, matching
			// _SaveYou, which writes it only when bEnable is 0.
			case 2204:
				t = Global._GetToken(is, false, lLen); 
				bEnable = 0;
				break;
			case 2658:
				t = Global._GetToken(is, false, lLen); 
				_Security = t.getInt(); 
				break;
			case 2336:
				t = Global._GetToken(is, false, lLen); 
				lpInxTitle = t.getString(); 
				break;
			case 2343:
				t = Global._GetToken(is, false, lLen); 
				InxFieldOpt = t.getByteFromHumanText(); 
				break;
			case 2337:
				t = Global._GetToken(is, false, lLen); 
				_SignObj = t.getByteFromHumanText(); 
				break;
			case 2409:
				t = Global._GetToken(is, false, lLen); 
				bNoPrint = t.getByteFromHumanText(); 
				break;
			case 3169:
				t = Global._GetToken(is, false, lLen); 
				_bNoDisplayObj = t.getByteFromHumanText(); 
				break;
			case 3539: 
				t = Global._GetToken(is, false, lLen); 
				if (bEncryptFlag){
					Global._ByteDecryption(t.getData(),lLen);
				}
				_pBGImage = t.getString(); 
				break;
			case 3173: 
				t = Global._GetToken(is, false, lLen); 
				if (bEncryptFlag){
					Global._ByteDecryption(t.getData(),lLen);
				}
				lpUserCondStr = t.getString(); 
				break;
			case 3206:
				t = Global._GetToken(is, false, lLen); 
				if (bEncryptFlag)
					Global._ByteDecryption(t.getData(),lLen);
				lpDeleteCondStr = t.getString(); 
				// Any delete condition switches useDeleteByCondition on. The previous value is
				// kept so it can be restored when the condition consisted only of an issubpageinx(
				// clause.
				boolean bOldUseDelCond = reportInfo.useDeleteByCondition;
				reportInfo.useDeleteByCondition = true;		
				// The argument is taken from offset 13, the length of "issubpageinx(", up to the
				// first ')'. Any spaces, & and | after that are skipped: "issubpageinx(2) & x>1"
				// leaves condSubAllPage "2" and the condition "x>1".
				if (lpDeleteCondStr.contains("issubpageinx(")) { 
					int pStr = lpDeleteCondStr.indexOf(')');
					if (pStr > -1) {
						reportInfo.condSubAllPage = null;
						lLen = lpDeleteCondStr.length()-12;
						if (lLen > 0) { 
							reportInfo.condSubAllPage = lpDeleteCondStr.substring(13 ,pStr);
							// ')' 뒤의 공백, &, | 는 건너뛴다
							do {
								pStr++;
							} while (pStr < lpDeleteCondStr.length() && (lpDeleteCondStr.charAt(pStr) == ' ' || lpDeleteCondStr.charAt(pStr) == '&' || lpDeleteCondStr.charAt(pStr) == '|'));
							if (pStr < lpDeleteCondStr.length()) lpDeleteCondStr = lpDeleteCondStr.substring(pStr);
							else {
								lpDeleteCondStr = null;
								reportInfo.useDeleteByCondition = bOldUseDelCond;		// issubpageinx 로만 구성되면 Reset
							}
						}
					}
				}
				break;

			case 3207:
				t = Global._GetToken(is, false, lLen); 
				try{
					// A non-numeric id falls back to 0. The list registered by _SaveYou under this
					// uid is then fetched, so the uid and its list travel together.
					uid=t.getLong() ;
				}catch(NumberFormatException nfe){
					uid=0L;
				}
				_AFDelCondList2=documentInfo.parsedInfo.getRWList2(uid);
				break;
				
				
			case 2748:
				// Both branches read the string; only a non-empty token is decrypted.
				if (lLen == 0) {
					t = Global._GetToken(is, false, lLen); 
					lpVariable = t.getString(); 
				} 
				else {
					t = Global._GetToken(is, false, lLen); 
					if (bEncryptFlag){
						Global._ByteDecryption(t.getData(),lLen);
					}
					lpVariable = t.getString(); 
				}
				break;
			case 2743:  
				if (lLen == 0) {
					t = Global._GetToken(is, false, lLen);
					lpVariableOrg = t.getString(); 
				}else {
					t = Global._GetToken(is, false, lLen); 
					if (bEncryptFlag)
						Global._ByteDecryption(t.getData(),lLen);
					lpVariableOrg = t.getString(); 
				}
				break;
				
			case 2744:  
				t = Global._GetToken(is, false, lLen); 
				lpSumVariableOrg = t.getString(); 
				break;
			case 2749:  
				t = Global._GetToken(is, false, lLen); 
				lpSumVariable = t.getString(); 
				break;
			case 2650: 
				if (lLen == 0) {
					t = Global._GetToken(is, false, lLen);
					lpSummarize = t.getString(); 
				}
				else {
					t = Global._GetToken(is, false, lLen); 
					if (bEncryptFlag)
						Global._ByteDecryption(t.getData(),lLen);
					lpSummarize = t.getString(); 
				}
				// For the ~PN~ and ~FN~ variables, the summary is replaced by the matching report
				// parameter value, and when several parameters match, the last one wins. This
				// needs the variable token to come before the summary token.
				if ((lpVariable != null) && (lpVariable.equals("~PN~") || lpVariable.equals("~FN~")) && (reportInfo.rvParamCount > 0)) {
					for (int n = 0; n < reportInfo.rvParamCount; n++) {
						if (reportInfo.rvParams[n].pVar != null) {
							if (reportInfo.rvParams[n].pVal != null && reportInfo.rvParams[n].pVar.equals(lpVariable)) {
								lpSummarize = reportInfo.rvParams[n].pVal;
							}
						}
					}
				}
				if (lpSummarize.contains("getglobal()")) bhaveIFRS |= 2;
				break;
			case 2304: 
				documentInfo.m_bHlink = true; 
				// Sets the document-wide hyperlink flag; KHyperLink then reads its own nested
				// tokens from the stream.
				_Hyperlink = new KHyperLink(reportInfo); 
				_Hyperlink._RestoreYou(is); 
				break;
			case 2533:  
				t = Global._GetToken(is, false, lLen); 
				_Type = t.getByte(); 
				// Bit 4 of the type switches useAllBodyObj on for the whole report.
				if ((_Type & 4) != 0) reportInfo.useAllBodyObj = true; 
				break;
			case 2559:  
				// "left,top,right,bottom" 좌표 문자열 파싱
				t = Global._GetToken(is, false, lLen); 
				// Parses "left,top,right,bottom" byte by byte into a 10-byte buffer per field. The
				// last field stops at a NUL byte or at the end of the data, and each field is
				// trimmed and parsed as an integer.
				int i = 0, j = 0, k = t.getData().length;
				byte[] buf = new byte[10];
				byte[] lpStr=t.getData();
				while ((i < k) && lpStr[i] != ',') buf[j++] = lpStr[i++]; 
				buf[j] = 0;
				j = 0; 
				i++;
				_ObjRect.left = Integer.parseInt((new   String(buf, Global.getCharset("ISO-8859-1"))).trim()); 
				while ((i < k) && lpStr[i] != ',') buf[j++] = lpStr[i++]; 
				for (; j < 10; j++) buf[j] = 0;

				j = 0; 
				i++; 
				_ObjRect.top = Integer.parseInt((new   String(buf, Global.getCharset("ISO-8859-1"))).trim()); 
				while ((i < k) && lpStr[i] != ',') buf[j++] = lpStr[i++]; 
				for (; j < 10; j++) buf[j] = 0; 
				j = 0; 
				i++; 
				_ObjRect.right = Integer.parseInt((new   String(buf, Global.getCharset("ISO-8859-1"))).trim()); 
				while ((i < k) && lpStr[i] != 0) buf[j++] = lpStr[i++]; 
				for (; j < 10; j++) buf[j] = 0; 
				_ObjRect.bottom = Integer.parseInt((new   String(buf, Global.getCharset("ISO-8859-1"))).trim());
				// With commonFlag bit 0x200, the rectangle is shifted by the origin user offsets.
				// When originGaroSero is 2, left gains 50 plus the width and top becomes top - 50
				// + height (width 100 moves left 1000 to 1150). Otherwise left becomes left - 50 +
				// width and top gains 50 plus the height.
				if ((reportInfo.commonFlag & 0x200) > 0) {
					if (reportInfo.printInfo.originGaroSero == 2) {
						_ObjRect.left += 50 + reportInfo.originUserWidth;
						_ObjRect.right += 50 + reportInfo.originUserWidth;
						_ObjRect.top -= 50 - reportInfo.originUserHeight;
						_ObjRect.bottom -= 50 - reportInfo.originUserHeight;
					} else {
						_ObjRect.left -= 50 - reportInfo.originUserWidth;
						_ObjRect.right -= 50 - reportInfo.originUserWidth;
						_ObjRect.top += 50 + reportInfo.originUserHeight;
						_ObjRect.bottom += 50 + reportInfo.originUserHeight;
					}
				}
				break;
			case 3167:
				t = Global._GetToken(is, false, lLen); 
				FixFlag = t.getByteFromHumanText(); 
				break;
			case 2227:
				t = Global._GetToken(is, false, lLen); 
				lpElementName = t.getString(); 
				// Any element name switches on XML saving for the export.
				reportInfo.exportInfo.saveXmlFlag = 1;
				break;
			case 2432:
				t = Global._GetToken(is, false, lLen); 
				bDataSrcType = t.getByteFromHumanText(); 
				break;
			case 2425:
				t = Global._GetToken(is, false, lLen); 
				arryTmp.RemoveAll();
				Global._Tokenizer(t.getString(), Delimeter_comma, arryTmp);
				// Record info is applied only when exactly three comma-separated numbers are
				// present, and the drill-down level only when exactly two are present.
				if (arryTmp.GetSize() == 3) {
					_rinfo.m_MRecNo = arryTmp.GetIntAt(0);
					_rinfo.m_SNo = arryTmp.GetIntAt(1);
					_rinfo.m_SRecNo = arryTmp.GetIntAt(2);
				}
				break;
			case 3191:
				t = Global._GetToken(is, false, lLen); 
				arryTmp.RemoveAll();
				Global._Tokenizer(t.getString(), Delimeter_comma, arryTmp);
				if (arryTmp.GetSize() == 2) {
					drillDownLevel.x = arryTmp.GetIntAt(0);
					drillDownLevel.y = arryTmp.GetIntAt(1);
				}
				break;
				
			case 3732:
				t = Global._GetToken(is, false, lLen); 
				drillDownPos = t.getInt();
				break;
			case 3733:
				t = Global._GetToken(is, false, lLen); 
				drillDownIndex = t.getInt();
				break;
			case 3366:
				t = Global._GetToken(is, false, lLen); 
				_bProtectMoveInView = t.getByteFromHumanText(); 
				// When bit 4 is set and subAllPageBottom still holds -500, that value becomes 0.
				if (((_bProtectMoveInView & 4) > 0) && (reportInfo.subAllPageBottom == -500))
					reportInfo.subAllPageBottom = 0;
				break; 
			case 2209:
				t = Global._GetToken(is, false, lLen); 
				HspEfFlag = t.getByteFromHumanText(); 
				break;
			case 3393:
				t = Global._GetToken(is, false, lLen); 
				_bBatangObj = t.getByteFromHumanText(); 
				break;
			case 3424:
				t = Global._GetToken(is, false, lLen); 
				bXpsIncObj = t.getByteFromHumanText(); 
				break;
			case 3401:
				t = Global._GetToken(is, false, lLen); 
				_bDrillDownObj = t.getByteFromHumanText();
				break;
			case 3402:
				t = Global._GetToken(is, false, lLen); 
				bUseOtherScr = t.getByteFromHumanText(); 
				break;
			case 3405:
				t = Global._GetToken(is, false, lLen); 
				drillDownKey = t.getByteFromHumanText(); 
				break;
			case 3476:
				t = Global._GetToken(is, false, lLen); 
				bhaveIFRS = t.getByteFromHumanText(); 
				break;
				
				
		//------ 양식필드 관련
			case 3520: 
				t = Global._GetToken(is, false, lLen); 
				if (bEncryptFlag){
					Global._ByteDecryption(t.getData(),lLen);
				}
				lpFormFieldName = t.getString(); 
				// A name containing ":(" is also kept in lpFormFieldVarName; the guide string gets
				// the same treatment below.
				if(lpFormFieldName.contains(":(")) lpFormFieldVarName = lpFormFieldName;
				break;
			case 3521: 
				t = Global._GetToken(is, false, lLen); 
				if (bEncryptFlag){
					Global._ByteDecryption(t.getData(),lLen);
				}
				lpFormFieldValue = t.getString(); 
				break;
			case 3523: 
				t = Global._GetToken(is, false, lLen); 
				_bFormFieldHide = t.getByteFromHumanText(); 
				break;
			case 3522: 
				t = Global._GetToken(is, false, lLen); 
				_bFormFieldType = t.getByteFromHumanText(); 
				// A type read before any name is forced to -1, so the name token must come first.
				if(lpFormFieldName == null) _bFormFieldType = -1;
				break;
			case 3541: 
				t = Global._GetToken(is, false, lLen); 
				if (bEncryptFlag){
					Global._ByteDecryption(t.getData(),lLen);
				}
				lpFormFieldGuideString = t.getString(); 
				if(lpFormFieldGuideString.contains(":(")) lpFormFieldVarGuideString = lpFormFieldGuideString;
				break;
		//------ 양식필드 관련 END
				
			case 3839:
				m_braille = new CBrailleAttr();
				m_braille._RestoreYou(is);
				// A braille script in any object switches useBrlScript on for the report.
				if(m_braille.brlScript != null) reportInfo.useBrlScript = true;
				break;
			case 3105:
				t = Global._GetToken(is, false, lLen); 
				mmlFaceId = t.getInt();
				break;
			default: 
				Global._GetToken(is, true, lLen);
			}
		}
		// The Org copies default to the restored bindings when their own tokens were absent.
		if (lpVariable != null && lpVariableOrg == null) lpVariableOrg = lpVariable;
		if (lpSumVariable != null && lpSumVariableOrg == null) lpSumVariableOrg = lpSumVariable;
	}

	 public void _RestoreYou(XMLQueryAttr pDOMTree, Element pPEle) throws Exception  {
		String vVar = null;
		String bstr;
		Element pEle;
		Node pNode;

		// Attributes are applied first, then child elements. If either list is missing, the whole
		// restore is abandoned.
		ArrayList<Node> arryNodesEle= pDOMTree.selectNodes(pPEle,"*");
		ArrayList<Node> arryNodesAttr= pDOMTree.selectNodes(pPEle,"@*");
		if(arryNodesEle==null || arryNodesAttr==null) return;
		int arryNodesAttrSize=arryNodesAttr.size();
		int i;

		for (i = 0; i < arryNodesAttrSize; i++) {
			pNode=arryNodesAttr.get(i);
			bstr = pNode.getNodeName(); 
			vVar = pNode.getNodeValue(); // 노드값

			if (bstr.equals("Left"))            _ObjRect.left   = (Integer.valueOf(vVar)).intValue();
			else if (bstr.equals("Top"))       _ObjRect.top    = (Integer.valueOf(vVar)).intValue();
			else if (bstr.equals("Right"))          _ObjRect.right  = (Integer.valueOf(vVar)).intValue();
			else if (bstr.equals("Bottom"))         _ObjRect.bottom = (Integer.valueOf(vVar)).intValue();
			else if (bstr.equals("Type"))           _Type = (Byte.valueOf(vVar)).byteValue();
			else if (bstr.equals("DatafldOpt"))     DateFieldOpt = (Byte.valueOf(vVar)).byteValue();
			else if (bstr.equals("DatafldOpt2"))	DateFieldOpt2 = (Byte.valueOf(vVar)).byteValue();
			else if (bstr.equals("RobjAttr"))	     _rObjAttr = (Integer.valueOf(vVar)).intValue();
			else if (bstr.equals("Enable")) 	     bEnable = (Byte.valueOf(vVar)).byteValue();
			else if (bstr.equals("Security"))       _Security = (Integer.valueOf(vVar)).intValue();
			else if (bstr.equals("IidxTitle"))      lpInxTitle = vVar;
			else if (bstr.equals("IidxOpt"))	     InxFieldOpt = (Byte.valueOf(vVar)).byteValue();
			else if (bstr.equals("SignObj"))	     _SignObj = (Byte.valueOf(vVar)).byteValue();
			else if (bstr.equals("ElementName"))    lpElementName = vVar;
			else if (bstr.equals("DSrcType"))       bDataSrcType = (Byte.valueOf(vVar)).byteValue();
			else if (bstr.equals("BGIMAGENAME")) {
				// Builds a background bitmap object from the name, copying the flags as they stand
				// at this point, so attributes processed later are not reflected in it. Its
				// rectangle is built from the current _ObjRect.
				_pBGImage =  vVar;
				if (pBkImage != null) pBkImage = null;
				pBkImage = new KBitmap((byte) 23, 0, 0, 0, 0, _pBGImage, 1, null, reportGenerator, null, false, false);
				pBkImage._Type = _Type;
				pBkImage._bProportion = _bProportion;
				pBkImage._bNoDisplayObj = _bNoDisplayObj;
				pBkImage._bSkipSaveExcel = _bSkipSaveExcel;
				pBkImage._bCloseBrowser = _bCloseBrowser;
				pBkImage._bSkipSubPageConnect = _bSkipSubPageConnect;
				pBkImage._bSaveXlsOpt = _bSaveXlsOpt;
				pBkImage.bNoPrint = bNoPrint;
				pBkImage._bBatangObj = _bBatangObj;
				pBkImage._bProtectMoveInView = _bProtectMoveInView;
				pBkImage._ObjRect=new RECT(_ObjRect);
				}
			}
			
			int arryNodesEleSize=arryNodesEle.size();
			for (i = 0; i < arryNodesEleSize; i++) {
				pNode=arryNodesEle.get(i);
				bstr = pNode.getNodeName();
				pEle = (Element)pNode;
				// Child elements carry the bindings, the hyperlink and the no-print flag. The
				// variable's Type goes through Byte.valueOf, so values outside -128 to 127 throw.
				if(bstr.equals("VARIABLE")){
					vVar = pEle.getAttribute("Name");
					lpVariable = vVar;
					
					vVar = pEle.getAttribute("Type");
					bDataType = (Byte.valueOf(vVar)).byteValue();
				}
				else if(bstr.equals("SUMMARIZE")){
					vVar = pEle.getAttribute("Value");
					lpSummarize = vVar;
				}
				else if(bstr.equals("SUMVARIABLE")){
					vVar = pEle.getAttribute("Value");
					lpSumVariable = vVar;
				}
				else if(bstr.equals("HYPERLINK")){
					documentInfo.m_bHlink=true;
					_Hyperlink= new KHyperLink(reportInfo);
					
					_Hyperlink._RestoreYou(pDOMTree, pEle);
				}
				else if(bstr.equals("NoPrint")){
					vVar = pEle.getAttribute("Value");
					bNoPrint = (Byte.valueOf(vVar)).byteValue();							
				}
		}

		// HTML imports are converted from device to logical units once everything has been read.
		if (reportInfo.isHtmlImport) dc._DPtoLP(_ObjRect);
	}
	
	public void saveMrrml(MrrmlWriter mrrmlWriter) throws Exception{

		// Mirrors _SaveYou as XML: simple values become attributes on OBJ, bindings and the
		// hyperlink become child elements, and default values are omitted.
		mrrmlWriter.writeStartTag("OBJ",false);

		if (_Name != 1 && _Name != 6 && _Name != 4 && _Name != 5) {
			mrrmlWriter.writeAttribute("Left",_ObjRect.left);
			mrrmlWriter.writeAttribute("Top",_ObjRect.top);
			mrrmlWriter.writeAttribute("Right",_ObjRect.right);
			mrrmlWriter.writeAttribute("Bottom",_ObjRect.bottom);
		}
		if(_Type != 0)		mrrmlWriter.writeAttribute("Type",_Type);
		if(DateFieldOpt != 0)		mrrmlWriter.writeAttribute("DatafldOpt",DateFieldOpt);
		if(DateFieldOpt2 != 0)	mrrmlWriter.writeAttribute("DatafldOpt2",DateFieldOpt2);

		if (_rObjAttr > 0) mrrmlWriter.writeAttribute("RobjAttr",_rObjAttr);
		if (bEnable==0) mrrmlWriter.writeAttribute("Enable",0);
		if (_Security != 0) mrrmlWriter.writeAttribute("Security",_Security);
		if (lpInxTitle!=null) mrrmlWriter.writeAttribute("IidxTitle",lpInxTitle);
		if (InxFieldOpt != 0) mrrmlWriter.writeAttribute("IidxOpt",InxFieldOpt);
		if (_SignObj != 0) mrrmlWriter.writeAttribute("SignObj",_SignObj);
		if (lpElementName != null) mrrmlWriter.writeAttribute("ElementName",lpElementName);
		if (bDataSrcType != 0) mrrmlWriter.writeAttribute("DSrcType",bDataSrcType);
		// Each "&"-separated piece is trimmed, and a piece holding ":(name)" is replaced as a
		// whole by that field's current value. The pieces are then joined with no separator, so
		// "img/&:(F1)" becomes "img/" followed by F1's value. Proportion and alignment are written
		// only together with a background name.
		if (_pBGImage != null) {
			// ":(필드)" 부분은 필드 값으로 바꿔서 저장
			CStringArray BGImageNameArray = new CStringArray();
			StringBuilder BGImageName = new StringBuilder();
			String tmpstr;
			String del = "&";
			String s=_pBGImage;
			
			BGImageNameArray.RemoveAll();
			Global._Tokenizer(s, del, BGImageNameArray);
			int BGImageNameArraySize=BGImageNameArray.GetSize();
			int let;
			int len;
			for(len=0;len<BGImageNameArraySize;len++) {
				tmpstr = (BGImageNameArray.GetAt(len)).trim();
				let = tmpstr.indexOf(":(", 0);
				if(let != -1) {
					int nEndIdx = tmpstr.lastIndexOf(')');
					if (nEndIdx > -1) {
						STR wtext=new STR();
						documentInfo._GetFieldValString(tmpstr.substring(let + 2, nEndIdx), wtext, false, null, false, reportInfo);
						tmpstr = wtext.s; 
					}
				}
				BGImageName.append(tmpstr);
			}
			mrrmlWriter.writeAttribute("BGIMAGENAME",BGImageName.toString());
			mrrmlWriter.writeAttribute("ImageProportion",_bProportion);
			mrrmlWriter.writeAttribute("ImageAlign",_AlignType);
			mrrmlWriter.writeAttribute("ImageVAlign",_VAlignType);
		}

		if (_rinfo.m_MRecNo != 0) {
			mrrmlWriter.writeAttribute("MRecNo",_rinfo.m_MRecNo);
			mrrmlWriter.writeAttribute("SNo",_rinfo.m_SNo);
			mrrmlWriter.writeAttribute("SRecNo",_rinfo.m_SRecNo);
		}

		mrrmlWriter.write(">");
		// Bindings are written only when isMrdSave is non-zero, mirroring the check in _SaveYou.
		if(reportInfo.exportInfo.isMrdSave!=0){
			if (lpVariable != null) {
	
				mrrmlWriter.writeStartTag("VARIABLE",false);
				mrrmlWriter.writeAttribute("Name",lpVariable);
				mrrmlWriter.writeAttribute("Type",bDataType);
				mrrmlWriter.write("/>");
			}
			if (lpSummarize != null) {
				mrrmlWriter.writeStartTag("SUMMARIZE",false);
				mrrmlWriter.writeAttribute("Value",lpSummarize);
				mrrmlWriter.write("/>");
			}
			if(lpSumVariable != null)
			{
				mrrmlWriter.writeStartTag("SUMVARIABLE",false);
				mrrmlWriter.writeAttribute("Value",lpSumVariable);
				mrrmlWriter.write("/>");
			}
		}

	
		if (_Hyperlink != null){
			_Hyperlink.saveMrrml(mrrmlWriter);
		}
		mrrmlWriter.writeEndTag("OBJ");
	}
	public int _DeleteFormat() {
		return 1;
	}
	public void _WriteVariables() {
	
	}
	public void _SetActiveForTTS(int x) {
	}
	/**
	 * Writes into the rectangle passed as _ObjRect, which hides the field of the same name. Each
	 * edge is a distance past maxX or maxY: maxX 1000 with pR.left 100 gives left 899, and
	 * pR.right 1200 gives right 199.
	 */
	public void _CalcRect(RECT _ObjRect, RECT pR, int maxX, int maxY) {
		// pR 기준 전체 page right,bottom과 비교 하여 계산
		_ObjRect.left = maxX - (pR.left + 1);
	
		_ObjRect.top = maxY - (pR.top + 1);
	
		_ObjRect.right = pR.right - (maxX + 1);
	
		_ObjRect.bottom = pR.bottom - (maxY + 1);
	}
	
	public void DrawArrow(int x1, int y1, int x2, int y2, KAttrPen lpPen) {
		POINT pt1 = new POINT(), pt2 = new POINT();
		POINT   pt[] = new POINT[3];
		int arrowlen;
		
		for(int i = 0; i < 3; i++){
			pt[i] = new POINT();
		}
		pt[0].x = x2;
		pt[0].y = y2;
		
		// The head length scales with arrowSize and grows with pen width: arrowSize 5 and width 3
		// give 70 + 35 = 105.
		arrowlen = reportInfo.arrowSize * 14;
		arrowlen = arrowlen + ((arrowlen * lpPen.pen_width) / 6);
		
		// arrowType 1 spreads each wing by length/√3, 60 for a length of 105; other types spread
		// by length/3, 35 for the same length.
		if(reportInfo.arrowType == 1){
			pt1.x = (int)(-(arrowlen / Math.sqrt(3)));
			pt2.x = (int)(arrowlen / Math.sqrt(3));
		}else{
			pt1.x = (int)(-(arrowlen / 3.0));
			pt2.x = (int)(arrowlen / 3.0);
		}
		pt1.y = arrowlen;
		pt2.y = arrowlen;
		
		// The wings are built for an arrow pointing along +y and then rotated. A vertical line
		// needs no rotation, only a sign flip so the wings point back toward (x1, y1).
		if(x1 == x2){
			pt[1].x = pt1.x;
			pt[1].y = ((y1 < y2) ? -pt1.y : pt1.y);
			pt[2].x = pt2.x;
			pt[2].y = ((y1 < y2) ? -pt2.y : pt2.y);
		}else{
			// Rotating by atan(slope) - π/2, plus π when x2 > x1, makes the wings trail back along
			// the line. For a horizontal line drawn left to right, theta is π/2 and the wings land
			// at x2 - 105.
			double slope = (double)(y2-y1)/(x2-x1);
			
			double theta = Math.atan(slope);
			theta = theta - ( Math.PI/2);
			
			if(x2 > x1)theta += Math.PI;
			
			pt[1].x = (int)((pt1.x * Math.cos(theta)) - (pt1.y * Math.sin(theta)));
			pt[1].y = (int)((pt1.x * Math.sin(theta)) + (pt1.y * Math.cos(theta)));
			pt[2].x = (int)((pt2.x * Math.cos(theta)) - (pt2.y * Math.sin(theta)));
			pt[2].y = (int)((pt2.x * Math.sin(theta)) + (pt2.y * Math.cos(theta)));
		}
		pt[1].x += x2;
		pt[1].y += y2;
		pt[2].x += x2;
		pt[2].y += y2;
		
		RdGraphics hOldBrush, hBrush;
		LOGBRUSH lbBrush;
		
		// Style 0 draws two open strokes into the tip. Style 1 fills the triangle with stock
		// object 0. Style 2 fills it with a solid brush in the pen colour, which is deleted once
		// the previous brush has been put back.
		switch(lpPen.arrow_style){
		case 0:
			dc._MoveToEx(pt[1].x, pt[1].y, null);
			dc._LineTo(x2, y2);
			dc._MoveToEx(pt[2].x, pt[2].y, null);
			dc._LineTo(x2, y2);
			break;
		case 1:
			hOldBrush = dc._SelectObject(dc._GetStockObject(0));
			dc._Polygon(pt, pt.length);
			dc._SelectObject(hOldBrush, false);
			break;
		case 2:	
			lbBrush = new LOGBRUSH();
			lbBrush.lbStyle = 0;
			lbBrush.lbColor = lpPen.pen_color;
			hOldBrush = dc._SelectObject(dc._CreateBrushIndirect(lbBrush));
			dc._Polygon(pt, pt.length);
			hBrush = dc._SelectObject(hOldBrush, false);
			dc._DeleteObject(hBrush);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Maps the index strings "1" to "16" to fixed colours, e.g. "3" to RGB(255,0,0). Any other
	 * string yields RGB(1,1,1), which serves as the failure marker, so that colour can never be
	 * selected through this method.
	 */
	public static boolean _GetColorFromString(String lpStr, INT Color)
	{
		Color.i = ( lpStr.equalsIgnoreCase("1")) ? Global.RGB(  0,  0,  0) :
			 lpStr.equalsIgnoreCase("2") ? Global.RGB(192,192,192) :
			 lpStr.equalsIgnoreCase("3")   ? Global.RGB(255,  0,  0) :
			 lpStr.equalsIgnoreCase("4") ? Global.RGB(255,255,  0) :
			 lpStr.equalsIgnoreCase("5")   ? Global.RGB(  0,255,  0) :
			 lpStr.equalsIgnoreCase("6") ? Global.RGB(  0,255,255) :
			 lpStr.equalsIgnoreCase("7")   ? Global.RGB(  0,  0,255) :
			 lpStr.equalsIgnoreCase("8") ? Global.RGB(255,  0,255) :
			 lpStr.equalsIgnoreCase("9") ? Global.RGB(128,128,128) :
			 lpStr.equalsIgnoreCase("10")  ? Global.RGB(255,255,255) :
			 lpStr.equalsIgnoreCase("11")  ? Global.RGB(128,  0,  0) :
			 lpStr.equalsIgnoreCase("12")  ? Global.RGB(128,128,  0) :
			 lpStr.equalsIgnoreCase("13")  ? Global.RGB(  0,128,  0) :
			 lpStr.equalsIgnoreCase("14")  ? Global.RGB(  0,128,128) :
			 lpStr.equalsIgnoreCase("15")  ? Global.RGB(  0,  0,128) :
			 lpStr.equalsIgnoreCase("16")  ? Global.RGB(128,  0,128) :Global.RGB(1, 1, 1);	
		return (Color.i != Global.RGB(1, 1, 1));
	}


	public static boolean _GetPointFromString(String lpStr, POINT pt) {
		int ptrinx;
		
		// Expects "x:y". Each part is parsed as an integer, scaled by 1000/25.4 and truncated:
		// "10:20" gives 393 and 787. A string without ':' returns false and leaves pt untouched;
		// non-integer parts throw.
		ptrinx = lpStr.indexOf(":");
		if(ptrinx == -1)return false;
	
		pt.x=(int)(Integer.parseInt(lpStr.substring(0,ptrinx)) * 1000 / 25.4);
		pt.y=(int)(Integer.parseInt(lpStr.substring(ptrinx+1)) * 1000 / 25.4);
		return true;
	}
	public void _SetDynamicHyperLink(String pUrl) {
		if (_Hyperlink != null) { 
			_Hyperlink = null;
		}
		// Any previous link is replaced. The type is set to 1 for http, https or ftp URLs and to 3
		// for mailto; otherwise KHyperLink's default is kept.
		_Hyperlink = new KHyperLink(reportInfo); 
		_Hyperlink.m_szTarget.s = pUrl;
		String szTemp = _Hyperlink.m_szTarget.s.toLowerCase();
		if      (szTemp.contains("http://") || szTemp.contains("https://") || szTemp.contains("ftp://")) 
			_Hyperlink.nType = 1;
		else if (szTemp.contains("mailto:")) 
			_Hyperlink.nType = 3;
	}
	
	public void RWMappingdataAfter() {
		// Runs once per object, since a positive master record number marks it as already mapped.
		// The stored values are the current display record, sub page and sub record plus one, so
		// record index 0 is stored as 1.
		if (_rinfo.m_MRecNo > 0) return;
		_rinfo.m_MRecNo = documentInfo._DisplayRecNo + 1;
		_rinfo.m_SNo = documentInfo._SubPageNo + 1;
		_rinfo.m_SRecNo = documentInfo._SubDisplayRecNo + 1;
	}
	/**
	 * Turns the delete-condition text into a script visitor stored in pAFHead.o. Syntax errors and
	 * other failures show a message and return false, and a null condition also returns false.
	 */
	boolean _ParseDeleteCondition(OBJ pAFHead) {
		if (lpDeleteCondStr!= null) { 
			RdVisitor visitor;
			try {
				visitor = new RdVisitor(lpDeleteCondStr, reportGenerator);
			} catch (ParseException e) {
				CxLogger.getInstance().MessageBoxRD(Global.loadString(20099), Global.msgTitle, 2, null);
				return false;
			} catch (Exception e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				return false;
			}
			pAFHead.o = visitor;
			
			return true;
		}
		return false;
	}
	
	/**
	 * Cell output skips the leading record code. Otherwise flag bit 2 selects OM, bit 4 selects
	 * PT, and neither selects LH. LP carries the script result when there is one, else the title.
	 * BC is written as its code, a 16-bit length and the raw bytes. Any exception, including one
	 * from a null m_braille, is shown through the logger instead of propagating.
	 */
	public void _SaveToBrl(DohStreamBuf doh, boolean isCell) {
		try {
			if(!isCell) {
				if((m_braille.brlFlag&2) > 0) doh.writeBrlString("OM",null);
				else if((m_braille.brlFlag&4) > 0) doh.writeBrlString("PT",null);
				else doh.writeBrlString("LH",null);
			}
			if(m_braille.brlScriptResult != null) doh.writeBrlString("LP",m_braille.brlScriptResult);
			else doh.writeBrlString("LP",m_braille.brlTitle);
			if(m_braille.brlFooter != null) doh.writeBrlString("LT",m_braille.brlFooter);
			if(m_braille.brlBcValue != null && m_braille.brlBcValue.length > 0) {
				doh.write(Global.getBytesFast("BC"));
				doh.writeShort((short)m_braille.brlBcValue.length);
				doh.write(m_braille.brlBcValue);
			}
		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 2, e);
		}
	}

	// HWPML2
	public void _SaveToHwpml2(CHmlMain hmlMain, CHmlText pText, int zorderRelAbs) {

	}
	//PDF
	public void _SaveToPdf(PdfWriter writer, Document document, byte bGSero, int bPassage) {
		// Drops the passage argument and delegates to the three-argument overload, which is empty
		// on this class.
		_SaveToPdf( writer,  document,  bGSero) ;
	}

	public void _SaveToPdf(PdfWriter writer, Document document, byte bGSero) {
	}
	
	/**
	 * Post-increment under the class lock, so constructions on different threads still get
	 * distinct ids.
	 */
	protected synchronized static long IncreaseUidMaster(){
		return uid_master++;
	}
//PPT
	public void _SaveToPPT(PptApiGlobal pptapi, PoiPptLib doc, PoiPptLib.Sheet sheet, byte bGSero, int bPassage) {
		// Drops the passage argument and delegates to the four-argument overload, the same pattern
		// as _SaveToPdf.
		_SaveToPPT( pptapi,  doc,  sheet,  bGSero) ;
	}
	public void _SaveToPPT(PptApiGlobal pptapi, PoiPptLib doc, PoiPptLib.Sheet sheet, byte bGSero) {
	}

	public void hlinkDrillDown() throws Exception{
		hlinkDrillDown(null, null, null);
	}

	public void hlinkDrillDown(String drilldownId, String mrdPath, String mrdParam) throws Exception{
		// Evaluates the hyperlink target as a script while drill-down context is published on
		// documentInfo and bit 4 of commonFlag is set. The finally block always clears that
		// context, and evaluation errors are discarded without any message.
		if (_Hyperlink != null && _Hyperlink.m_szTarget!=null) { 
			try {
				RdVisitor visitor = new RdVisitor(_Hyperlink.m_szTarget.s, reportGenerator);

				SQL2C tmpValue = new SQL2C();
				documentInfo.drillDownUpObj = this;
				documentInfo.hyperlinkParentId = drilldownId;
				documentInfo.hyperlinkMrdPath = mrdPath;
				documentInfo.hyperlinkMrdParam = mrdParam;
				reportInfo.commonFlag |= 4;
				visitor.Evaluate(tmpValue, false);
			} catch (Exception e) {
			} finally {
				reportInfo.commonFlag &= (~4);
				documentInfo.drillDownUpObj = null;
				documentInfo.hyperlinkParentId = null;
				documentInfo.hyperlinkMrdPath = null;
				documentInfo.hyperlinkMrdParam = null;
			}
		}
	}
	
	public int _RwMappingData(TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		int ret = 1;
		// Evaluates the summary script, and if the result carries an _exec command, applies it to
		// this object's geometry through _ExecCommand. Any failure is reported and yields 0; a
		// missing or empty script yields 1.
		if(lpSummarize != null && lpSummarize.length() > 0){
			try{
				RdVisitor visitor = new RdVisitor(lpSummarize, reportGenerator);
			
				SQL2C tmpValue = new SQL2C();				
				visitor.Evaluate(tmpValue, false);
				if (tmpValue._exec != null) _ExecCommand(tmpValue._exec);
			} catch (Exception e ){
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				ret = 0;
			}
		}			
		return ret;
	}
	public void _ExecCommand(EXObject pExec) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		if(pExec == null) return;
		if(pExec.pCmd != null && pExec.pVal != null){	
			String pCmd = pExec.pCmd;
			String pVal = pExec.pVal;
			// Commands and values are "@"-separated lists paired by position, e.g. commands
			// "MV@RS" with values "M10,20@I1,2". Lists of unequal length abort without any change.
			String[] pCmdArray = Global.split(pCmd, "@");
			String[] pValArray = Global.split(pVal, "@");
			if(pCmdArray.length != 0 && pCmdArray.length != pValArray.length) return;
			for(int inx = 0; inx < pCmdArray.length; inx++){
				byte bUnit = 0;
				String[] pArray;
				int y = 0;
				int x = 0;
				if(pValArray[inx].length() > 2 && (pValArray[inx].charAt(0) == 'M' || pValArray[inx].charAt(0) == 'm' || pValArray[inx].charAt(0) == 'I' || pValArray[inx].charAt(0) == 'i')){
					if(pValArray[inx].charAt(0) == 'M' || pValArray[inx].charAt(0) == 'm')bUnit=1;
					else bUnit = 2;
					pValArray[inx] = pValArray[inx].substring(1);
				}
				pArray = Global.split(pValArray[inx],",");
				// Only a pair with two non-empty parts is applied; "M10,20" gives x 393 and y 787.
				if(pArray.length == 2 && pArray[0].length() != 0 && pArray[1].length() != 0){
					RECT rObj = new RECT(_ObjRect);
					x = Global._ttoi(pArray[0]);
					y = Global._ttoi(pArray[1]);
					
					if(bUnit > 0){
						if(x != -1){
							if(bUnit == 1)x = (int)(x * (1000*1.0f / 25.4f));
							else x *= 1000;
						}
						if(y != -1){
							if(bUnit == 1) y = (int)(y * (1000*1.0f / 25.4f));
							else y *= 1000;
						}
					}					
					// MV moves the top-left corner to x,y and keeps the size, with -1 keeping that
					// axis. RS sets width and height from the top-left and ignores values that are
					// not above 0. The companion receives the same rectangle.
					if(pCmdArray[inx].equalsIgnoreCase("MV")){
						if(x != -1){
							rObj.left = x;
							rObj.right = x + (_ObjRect.right - _ObjRect.left);
						}
						if(y != -1){
							rObj.top = y;
							rObj.bottom = y + (_ObjRect.bottom - _ObjRect.top);
						}	
						this._SetPosition(rObj);
						if(this._Duplicate!=null) this._Duplicate._SetPosition(rObj);
					}else if(pCmdArray[inx].equalsIgnoreCase("RS")){
						if(x > 0)rObj.right = rObj.left + x;
						if(y > 0) rObj.bottom = rObj.top + y;
						this._SetPosition(rObj);
						if(this._Duplicate!=null) this._Duplicate._SetPosition(rObj);
					}

				}
			}
		}
	}

	/**
	 * Pushes realFixedLine outward to cover this object's far edges, measured from the page's
	 * top-left, but only for edges inside the fixed area. With page left 0, right edge 80, grid
	 * unit 100 and current x 50, x becomes 80; a right edge of 120 is ignored.
	 */
	public void adjustFixedLine(POINT realFixedLine, int _gridUnit, int lpFixedYHeight) {
		int k;
		if (_gridUnit > 0) {
			k = _ObjRect.right - documentInfo.PageRect.left ;
			if ((k <= _gridUnit) && (k > realFixedLine.x)) {
				realFixedLine.x = k;
			}
		}
		if (lpFixedYHeight > 0) {
			k = _ObjRect.bottom - documentInfo.PageRect.top ;
			if ((k <= lpFixedYHeight) && (k > realFixedLine.y)) {
				realFixedLine.y =  k;
			}
		}
	}
}
