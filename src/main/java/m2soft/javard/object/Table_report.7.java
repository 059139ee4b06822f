package m2soft.javard.object;

import java.io.IOException;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.KObject;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;

/**
 * Table behaviour for report output: caret and marking messages, and copying summary values into
 * matching cells.
 */
abstract public class Table_report extends Table_base {
	/**
	 * A WParam of 0 while a child is marked ends marking and reactivates a cell. Any other message
	 * is forwarded to the active cell, whose reply sets the table's own mark state.
	 */
	public void Tbl_MoveCaret(TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException,
		NoSuchFieldException, InstantiationException, Exception {
		byte oldFlag = _MarkFlag;
		// Saved because the active cell's reply overwrites Msg.WParam.
		int bMarking = Msg.WParam;

		if ((Msg.WParam == 0) && (iMarkedChild != 0) && (cActive.pObj._MarkFlag != 5)) {
			// find the first marked cell
			cActive = cheader;
			while ((cActive != null) && (cActive.pObj._MarkFlag != 1) && (cActive.pObj._MarkFlag != 5))
				cActive = cActive.fw;
			// fall back to the first plain or form-field cell
			if ((cActive == null)
				|| ((cActive.pObj._Name != 20)
				&& (cActive.pObj._Name != 21)
				&& (!Global.OBJKIND_FORMFIELD(cActive.pObj._Name)))) {
				cActive = cheader;
				while ((cActive != null)
					&& (cActive.pObj._Name != 20)
					&& (cActive.pObj._Name != 21)
					&& (!Global.OBJKIND_FORMFIELD(cActive.pObj._Name))) {
					cActive = cActive.fw;
				}
			}
			// If no cell qualifies, the first cell is used, so cActive is never left null.
			if (cActive == null)
				cActive = cheader;
			_UnMarking();
			Msg.WParam = 2;
			cActive._ExeMsg(1040, Msg);
			return;
		}

		// Saved because the cell's reply overwrites Msg.Message.
		int iTarget = Msg.Message;
		cActive._ExeMsg(1060, Msg);
		if ((Msg.WParam == 5) && (oldFlag != 5)) {
			_MarkFlag = 5;
			iMarkedChild = 1;
		} else if ((Msg.WParam == 2) && (oldFlag == 5)) {
			_MarkFlag = 0;
			iMarkedChild = 0;
		}
		// A Message of 0 means the cell did not consume the key, so the active cell moves. Targets
		// map to directions: 3→1, 4→2, 1 or 10→3, 2 or 9→4.
		if ((Msg.Message == 0) && (bMarking == 0)) {
			TblCell cTmp = cActive;
			if (( (iTarget == 3) && Tbl_ChangeActiveCell((byte) 1))
				|| ((iTarget == 4) && Tbl_ChangeActiveCell((byte) 2))
				|| (((iTarget == 1) || (iTarget == 10)) && Tbl_ChangeActiveCell((byte) 3))
				|| (((iTarget == 2) || (iTarget == 9)) && Tbl_ChangeActiveCell((byte) 4))) {
				// Message becomes 1 only when the move succeeded.
				cTmp._SetActive(false);
				Msg.Message = 1;
			}
		}
	}

	/**
	 * Returns true when pSrcObj is null or a matching cell was filled, and false when no cell
	 * matches. cheader must not be null, and cell.pObj must be an HTE_Frame.
	 */
	public boolean _SetDataPrevSumField(int cellid, String pData, KObject pSrcObj, TblCell cell,
		boolean PrevPage, byte bCrossTab ) throws CloneNotSupportedException, IOException, IllegalAccessException,
		NoSuchFieldException, InstantiationException, Exception {
		if (pSrcObj == null)
			return true;

		TblCell checkcell;
		boolean bCheck;
		
		int headPOS = 0;
		// headPOS is the start of the first line with bit 1 of F_HBLine set: x for SelHBLine 0, y
		// otherwise. It stays 0 when there is no ratio or no such line.
		if (reportInfo.ratioCrossTabColumn != 0) {
			TblLine headline = null;
			TblLine line;
			if (SelHBLine == 0)
				line = vheader;
			else 
				line = hheader;
			
			while (line != null) {
				if ((line.F_HBLine & 1) > 0) {
					headline = line;
					break;
				}
				line = line.fw;
			}
			if (headline != null) {
				if (SelHBLine == 0) 
					headPOS =  headline._Start.x;
				else
					headPOS =  headline._Start.y;
			}
		}

		EXObject _exec = ((HTE_Frame)cell.pObj)._Value._exec;

		// walk backwards from the last cell
		for (checkcell = cheader; checkcell.fw != null; checkcell = checkcell.fw);
		
		// The walk runs from the last cell backwards, so the last matching cell wins and earlier
		// ones are left untouched.
		for (; checkcell != null; checkcell = checkcell.bw) {
			// A source with _SQLType 0 never matches, and neither do cells of kinds 23, 28, 29 or
			// 44–47.
			if ( (((HTE_Frame)pSrcObj)._Value._SQLType != 0)
				&& (checkcell.pObj._Name != 23)
				&& (checkcell.pObj._Name != 28)
				&& (checkcell.pObj._Name != 29) 
				&& (checkcell.pObj._Name != 45) 
				&& (checkcell.pObj._Name != 44) 
				&& (checkcell.pObj._Name != 46) 
				&& (checkcell.pObj._Name != 47) ) {
				bCheck = false;
				if (bCrossTab > 0) {
					if (bCrossTab == 1) {
						// Scaled match, for example headPOS 100, ratio 1.5 and source left 140
						// give 100 + 1.5 × 40 = 160. The cast truncates, so the result must equal
						// the cell edge exactly.
						if (reportInfo.ratioCrossTabColumn != 0 && headPOS <= pSrcObj._ObjRect.left) {
							if ((checkcell.cellid == cellid) 
								&& ((int)(headPOS + reportInfo.ratioCrossTabColumn * (pSrcObj._ObjRect.left - headPOS)) == checkcell.pObj._ObjRect.left)
								&& ((int)(headPOS + reportInfo.ratioCrossTabColumn * (pSrcObj._ObjRect.right - headPOS)) == checkcell.pObj._ObjRect.right)) {
								bCheck = true;
							}
						} else if ((checkcell.cellid == cellid)
							&& (pSrcObj._ObjRect.left == checkcell.pObj._ObjRect.left)
							&& (pSrcObj._ObjRect.right == checkcell.pObj._ObjRect.right)) {
							bCheck = true;
						}
					} else {
						if (reportInfo.ratioCrossTabColumn != 0 && headPOS <= pSrcObj._ObjRect.left) {
							if ((checkcell.cellid == cellid) 
								&& ((int)(headPOS + reportInfo.ratioCrossTabColumn * (pSrcObj._ObjRect.top - headPOS)) == checkcell.pObj._ObjRect.top)
								&& ((int)(headPOS + reportInfo.ratioCrossTabColumn * (pSrcObj._ObjRect.bottom - headPOS)) == checkcell.pObj._ObjRect.bottom)) {
								bCheck = true;
							}
						} else if ((checkcell.cellid == cellid)
							&& (pSrcObj._ObjRect.top == checkcell.pObj._ObjRect.top)
							&& (pSrcObj._ObjRect.bottom == checkcell.pObj._ObjRect.bottom)) {
							bCheck = true;
						}
					}
				} else {
					if (checkcell.cellid == cellid) {
						bCheck = true;
					}
				}
				if (bCheck) {
					if (((HTE_Frame)pSrcObj)._Value._SQLType == 100) {
						if (PrevPage) {
							TMessage tMsg = new TMessage();
							TMessage Msg = new TMessage();

							tMsg.SLParam = ((HTE_Frame)pSrcObj)._Value._str;

							KObject ABase;
							// mmlOpt bit 1 is cleared only while the object is created, and
							// finally restores it even if creation throws.
							int oldMmlOpt = reportInfo.exportInfo.mmlOpt;
							if ((pSrcObj._bProportion == 1)
								|| (pSrcObj._bProportion == 2)) {
								reportInfo.exportInfo.mmlOpt &= ~1;
							}
							try {
								ABase = reportGenerator._NewObject(119, tMsg);
							} finally {
								reportInfo.exportInfo.mmlOpt = oldMmlOpt;
							}
							if (ABase != null) {
								ABase._bProportion = pSrcObj._bProportion;
    							((KBitmap)ABase)._AlignType = ((HTE_Frame)pSrcObj)._GetHAlignType();
    							((KBitmap)ABase)._VAlignType = ((HTE_Text)pSrcObj).vAlignType;
							} else {
							    ((HTE_Frame)pSrcObj)._SetString("", 1, 1, false);
							}

							if (ABase != null) {
								Msg.OLParam = ABase;

								cActive = checkcell;
								checkcell._ExeMsg(1061, Msg);
							}
						} else {
							// Off the previous page, the value is cloned into the target, then the
							// source is reset to _SQLType 1.
							HTE_Frame pTmpPrev =  (HTE_Frame)checkcell.pObj;
							pTmpPrev._Value = ((HTE_Frame)pSrcObj)._Value.clone();
							pTmpPrev._LoadBitmpFlag = ((HTE_Frame)pSrcObj)._LoadBitmpFlag;
							((HTE_Frame)pSrcObj)._Value._SQLType = 1;
							((HTE_Frame)pSrcObj)._Value.Reset();
						}
					} else if (((HTE_Frame)pSrcObj)._Value._rChange == 4) {
						if (SelHBLine == 0) {
							Tbl_VerifyHeight();
						} else {
							Tbl_VerifyWidth();
						}

						HTE_Frame pTmpPrev =  (HTE_Frame)checkcell.pObj;
						pTmpPrev._Value._rChange = 4;

						DeleteRowColumnInPrevInsertSumTable(false);
						reportInfo.deletedFlag = 1;
					} else if (((HTE_Frame)pSrcObj)._Value._rChange == 8) {
						
						boolean bResizeFlag;
						if (((HTE_Frame)pSrcObj)._Value._double == 1.0) {
							bResizeFlag = true;
						} else {
							bResizeFlag = true;
						}
						if (SelHBLine == 0) {
							Tbl_VerifyWidth();
						} else {
							Tbl_VerifyHeight();
						}

						HTE_Frame pTmpPrev =  (HTE_Frame)checkcell.pObj;
						pTmpPrev._Value._rChange = 8;

						DeleteRowColumnInPrevInsertSumTable(bResizeFlag);
                        reportInfo.deletedFlag = 1;
					} else {
						if (((HTE_Frame)pSrcObj)._Value._rChange == 2) {
							Tbl_ChangeRowAttr2(cell, checkcell, SelHBLine == 0) ;
						}
						HTE_Frame pTmpPrev =  (HTE_Frame)checkcell.pObj;

						// Both branches are identical except for the last _SetString argument.
						if (reportInfo.updateFlagForInsertSum == 1) {
							pTmpPrev._SetString(pData, 1, 1, true);
	    					pTmpPrev.m_XlsDateTime = ((HTE_Frame)pSrcObj).m_XlsDateTime.clone();
							if(_exec != null){
								pTmpPrev._ExecCommand(_exec);
								if((bCrossTab > 0) && (pTmpPrev._Value._exec != null)){
									pTmpPrev._Value._exec = null;
								}
							}
							if ((pTmpPrev._Hyperlink != null) && (pSrcObj._Hyperlink != null)) {
	                            pTmpPrev._Hyperlink = pSrcObj._Hyperlink._UndoObject();
	                            pTmpPrev._SetHLinkTextAttr(1);
	                            // The source's hyperlink target is cleared once the link has been
	                            // copied.
	                            pSrcObj._Hyperlink.m_szTarget = null;
							}
							if ((pTmpPrev.m_braille != null) && (pSrcObj.m_braille != null)) {
							    pTmpPrev.m_braille = pSrcObj.m_braille._UndoObject();
							}
							
						} else {
							pTmpPrev._SetString(pData, 1, 1, false);
	    					pTmpPrev.m_XlsDateTime = ((HTE_Frame)pSrcObj).m_XlsDateTime.clone();
							if(_exec != null){
								pTmpPrev._ExecCommand(_exec);
								if((bCrossTab > 0) && (pTmpPrev._Value._exec != null)){
									pTmpPrev._Value._exec = null;
								}
							}
							if ((pTmpPrev._Hyperlink != null) && (pSrcObj._Hyperlink != null)) {
	                            pTmpPrev._Hyperlink = pSrcObj._Hyperlink._UndoObject();
	                            pTmpPrev._SetHLinkTextAttr(1);
	                            pSrcObj._Hyperlink.m_szTarget = null;
							}
							if ((pTmpPrev.m_braille != null) && (pSrcObj.m_braille != null)) {
							    pTmpPrev.m_braille = pSrcObj.m_braille._UndoObject();
							}
						}
						// The merge argument is 0 for cross-tab 1, 1 for other cross-tab values,
						// and -1 without cross-tab.
						if (checkcell.bMergeFlag > 0) {
						    if (bCrossTab > 0)  {
								if (bCrossTab == 1) {
									MergeCellFromPrevInsert(checkcell, pData, 0, true);	
								} else{
									MergeCellFromPrevInsert(checkcell, pData, 1, true);	
								}
							} else
								MergeCellFromPrevInsert(checkcell, pData, -1, true);
						}
					}
					return true;
				}
			}
		}
		return false;
	}
}
