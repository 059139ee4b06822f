package m2soft.javard.object;
import java.io.IOException;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.KMessage;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

/**
 * A table made of a cell list (cheader), line lists and body and sum sub-tables. _ExeMsg routes
 * each command code to them.
 */
public class Table extends Table_reportct {

	/**
	 * Dispatches a command to the table's cells, lines and body or sum sub-tables.
	 */
	@Override
	public int _ExeMsg(int iCommand, TMessage Msg) throws CloneNotSupportedException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		// Outside table edit mode (or when the current object is not this kind), editing commands are refused.
		if (AKGlobal.bTblMenu != 1 || reportInfo.currentObject != 133) {
			// Each listed code returns 0 here without reaching any cell, some after zeroing WParam
			// and/or Result.
			switch (iCommand) {
				case 1041:
				case 1042:
				case 1045:
				case 1046:
				case 1060:
					Msg.WParam = 0;
					return 0;
				case 1047:
				case 1048:
				case 1049:
				case 1061:
					return 0;
				case 1113:
				case 1114:
					Msg.Result = 0;
					return 0;
				case 1116:
				case 1117:
					Msg.WParam = 0;
					Msg.Result = 0;
					return 0;
				default:
					break;
			}
		}
		// Cases ending in break go on to the mark cleanup and the second switch, while cases that
		// return skip both.
		switch (iCommand) {
			case 51:
			case 56:
				// Only the first marked cell handles the command, and its result is returned.
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._MarkFlag == 1) {
						return cell._ExeMsg(iCommand, Msg);
					}
				}
				return 0;
			case 53:
			case 55:
			case 57:
				// Every marked cell handles the command, and 1 is returned even when none is
				// marked.
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._MarkFlag == 1) {
						cell._ExeMsg(iCommand, Msg);
					}
				}
				return 1;
			case 1040:
			case 1081:
			case 1127:
				if (cActive != null) {
					return cActive._ExeMsg(iCommand, Msg);
				}
				return 0;
			// WParam 9 skips the cell dispatch. Any other WParam falls through, with no break,
			// into the shared editing group below.
			case 1045:
				if (Msg.WParam == 9) {
					break;
				}
			case 1041:
			case 1042:
			case 1043:
			case 1044:
			case 1046:
			case 1049:
				// Only the active cell is edited, and only when the table is not marked as a whole
				// and either no child is marked or the active cell carries flag 5. cActive is
				// dereferenced without a null test.
				if (_MarkFlag != 1 && (iMarkedChild <= 0 || cActive.pObj._MarkFlag == 5)) {
					cActive._ExeMsg(iCommand, Msg);
					int dy;
					// After the cell's content changes, its boundary moves with it. For direction
					// 8, dy = cell bottom - lower line y, so a bottom of 120 with the line at 100
					// moves the lower line 20 down. For direction 2, dx = left line x - cell left,
					// so a line at 50 with the cell left at 40 gives dx 10 for the right line.
					if (cActive.TblCell_GetWriteDirection() == 8
							&& (dy = cActive.pObj._ObjRect.bottom - cActive.lower._Start.y) != 0) {
						Tbl_MoveLowerOfCell(cActive.lower, dy, false, (byte) 8);
					} else {
						int dx;
						if (cActive.TblCell_GetWriteDirection() == 2
								&& (dx = cActive.left._Start.x - cActive.pObj._ObjRect.left) != 0) {
							Tbl_MoveRightOfCell(cActive.right, dx, false, (byte) 8);
						}
					}
				}
				break;
			case 1047:
				// Cells flagged 5 handle the command, while cells flagged 1 are written whole into
				// the stream passed in OLParam.
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._MarkFlag == 5) {
						cell._ExeMsg(iCommand, Msg);
					} else if (cell.pObj._MarkFlag == 1) {
						cell._SaveYou((DohStreamBuf) Msg.OLParam);
					}
				}
				reportInfo.bMultiCellCopy = iMarkedChild > 1 ? 1 : 0;
				break;
			case 1048:
				break;
			case 1050:
			case 1051:
			case 1053:
			case 1054:
			case 1055:
			case 1056:
			case 1057:
			case 1058:
			case 1166:
			case 1244:
			case 1245:
			case 1248:
			case 1249:
			case 1250:
			case 1251:
			case 1252:
			case 1309:
				// With the whole table marked, each cell is flagged 1 just for its own call and
				// then set to 0. Any per-cell flag it had before is not kept.
				if (_MarkFlag == 1) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						cell.pObj._MarkFlag = 1;
						cell._ExeMsg(iCommand, Msg);
						cell.pObj._MarkFlag = 0;
					}
					break;
				}
				if (AKGlobal.bTblMenu == 1) {
					if (_MarkFlag == 5) {
						for (TblCell cell = cheader; cell != null; cell = cell.fw) {
							if (cell.pObj._MarkFlag == 1 || cell.pObj._MarkFlag == 5) {
								cell._ExeMsg(iCommand, Msg);
							}
						}
						break;
					}
					cActive._ExeMsg(iCommand, Msg);
				}
				break;
			case 1060:
				Tbl_MoveCaret(Msg);
				break;
			case 1061:
				// On success, the next cell of kind 20 or 21 after the active one becomes active;
				// failing that, the nearest one before it.
				if (cActive._ExeMsg(iCommand, Msg) > 0) {
					TblCell cell;
					for (cell = cActive.fw; cell != null && cell.pObj._Name != 20 && cell.pObj._Name != 21; cell = cell.fw) {}
					if (cell == null) {
						for (cell = cActive.bw; cell != null && cell.pObj._Name != 20 && cell.pObj._Name != 21; cell = cell.bw) {}
					}
					if (cell != null) {
						cActive = cell;
					}
					cActive._SetActive(true);
				}
				break;
			case 1078:
				{
					TblCell cell = cActive;
					// Cells are walked backward (bw) when AKGlobal.bUp is positive and forward
					// (fw) otherwise. Each cell that is not of kind 20/21 or a form field, or that
					// refuses the command, gets 1081 and is deactivated. The next cell is entered
					// with 1060, Message 8 going back and 7 going forward.
					while (cell != null) {
						if (cell.pObj._Name != 20 && cell.pObj._Name != 21 && !Global.OBJKIND_FORMFIELD(cell.pObj._Name)
								|| cell._ExeMsg(iCommand, Msg) <= 0) {
							cell._ExeMsg(1081, Msg);
							cell._SetActive(false);
							if (AKGlobal.bUp > 0 && cell.bw != null) {
								cell = cell.bw;
								cell._SetActive(true);
								Msg.Message = 8;
								Msg.WParam = 0;
								cell._ExeMsg(1060, Msg);
								continue;
							}
							if (AKGlobal.bUp <= 0 && cell.fw != null) {
								cell = cell.fw;
								cell._SetActive(true);
								Msg.Message = 7;
								Msg.WParam = 0;
								cell._ExeMsg(1060, Msg);
								continue;
							}
							// The end of the list was reached, so the previous active cell is
							// reactivated and 0 returned.
							cActive._SetActive(true);
							return 0;
						}
						cActive = cell;
						return 1;
					}
					break;
				}
			case 1082:
				{
					if (cActive != null && cActive.pObj != null) {
						cActive._SetActive(false);
					}
					// Activate the first enabled, unprotected text cell.
					cActive = cheader;
					// The short-circuit means the HTE_Frame cast is reached only for kinds 20 and
					// 21. Protected or disabled cells of those kinds are skipped.
					while (cActive != null && (cActive.pObj._Name != 20 && cActive.pObj._Name != 21
							|| ((HTE_Frame) cActive.pObj).bProtect != 0 || cActive.pObj.bEnable <= 0)) {
						cActive = cActive.fw;
					}
					// If no cell qualifies, cActive falls back to cheader but is not activated,
					// and 0 is returned.
					if (cActive == null) {
						cActive = cheader;
						return 0;
					}
					cActive._SetActive(true);
					Msg.Message = 7;
					Msg.WParam = 0;
					cActive._ExeMsg(1060, Msg);
					return 1;
				}
			case 1083:
				{
					cActive._SetActive(false);
					// Activate the last enabled, unprotected text cell.
					TblCell cell;
					// cheader must be non-null here, because the walk to the last cell reads
					// cell.fw before any test.
					for (cell = cheader; cell.fw != null; cell = cell.fw) {}
					cActive = cell;
					while (cActive != null && (cActive.pObj._Name != 20 && cActive.pObj._Name != 21
							|| ((HTE_Frame) cActive.pObj).bProtect > 0 || cActive.pObj.bEnable <= 0)) {
						cActive = cActive.bw;
					}
					if (cActive == null) {
						cActive = cell;
						return 0;
					}
					cActive._SetActive(true);
					Msg.Message = 8;
					Msg.WParam = 0;
					cActive._ExeMsg(1060, Msg);
					return 1;
				}
			case 1099:
				{
					boolean bMarked = false;
					// WParam is tested here and at the 1040 call before it is overwritten with the
					// reply: 2 if the marking was cleared, 0 otherwise.
					if (_MarkFlag == 1 && (Msg.WParam == 6 || Msg.WParam == 7) || _MarkFlag == 5) {
						bMarked = true;
						_UnMarking();
						_UndoMarkClear();
					}
					if (Msg.WParam == 1) {
						cActive._ExeMsg(1040, Msg);
					}
					if (bMarked) {
						Msg.WParam = 2;
					} else {
						Msg.WParam = 0;
					}
					return 1;
				}
			case 1101:
				if (_MarkFlag == 1) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						cell._ExeMsg(iCommand, Msg);
					}
					for (TblLine ver = vheader; ver != null; ver = ver.fw) {
						ver._ExeMsg(iCommand, Msg);
					}
					for (TblLine hor = hheader; hor != null; hor = hor.fw) {
						hor._ExeMsg(iCommand, Msg);
					}
					for (TblLine dec = dheader; dec != null; dec = dec.fw) {
						dec._ExeMsg(iCommand, Msg);
					}
				} else if (AKGlobal.bTblMenu == 1) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._MarkFlag == 1) {
							cell._ExeMsg(iCommand, Msg);
						}
					}
				} else if (AKGlobal.bTblMenu == 6 || AKGlobal.bTblMenu == 7) {
					for (TblLine ver = vheader; ver != null; ver = ver.fw) {
						if (ver._MarkFlag == 1) {
							ver._ExeMsg(iCommand, Msg);
						}
					}
					for (TblLine hor = hheader; hor != null; hor = hor.fw) {
						if (hor._MarkFlag == 1) {
							hor._ExeMsg(iCommand, Msg);
						}
					}
					for (TblLine dec = dheader; dec != null; dec = dec.fw) {
						if (dec._MarkFlag == 1) {
							dec._ExeMsg(iCommand, Msg);
						}
					}
				}
				return 1;
			case 1102:
				{
					cActive._ExeMsg(iCommand, Msg);
					Tbl_VerifyWidth();
					Tbl_VerifyHeight();
					break;
				}
			case 1103:
				if (AKGlobal.bTblMenu != 1) {
					CxLogger.getInstance().MessageBoxRD(11915, Global.msgTitle, 32, null);
					return 0;
				}
				return 1;
			case 1104:
				// WParam 10 moves the activation to the first marked cell and returns 1 even when
				// none is marked.
				if (Msg.WParam == 10) {
					bNoCellCopy = 0;
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._MarkFlag == 1 || cell.pObj._MarkFlag == 5) {
							cActive._SetActive(false);
							cActive = cell;
							cActive._SetActive(true);
							break;
						}
					}
					return 1;
				}
				if (AKGlobal.bTblMenu != 1) {
					return 0;
				}
				return 1;
			case 1113:
				{
					Msg.Result = 0;
					Tbl_InsertRow(Msg, (byte) 0, true);
					break;
				}
			case 1114:
				{
					Msg.Result = 0;
					Tbl_InsertColumn(Msg, (byte) 0, true);
					break;
				}
			case 1116:
				{
					Msg.Result = 0;
					Msg.LParam = 0;
					Msg.WParam = 0;
					Tbl_DeleteRow(Msg);
					break;
				}
			case 1117:
				{
					Msg.Result = 0;
					Msg.LParam = 0;
					Msg.WParam = 0;
					Tbl_DeleteColumn(Msg);
					break;
				}
			case 1126:
				return cActive.pObj._MarkFlag == 5 ? 1 : 0;
			case 1130:
				// The first accepting cell marks the table with flag 5 and exactly one marked
				// child.
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell._ExeMsg(iCommand, Msg) > 0) {
						_MarkFlag = 5;
						iMarkedChild = 1;
						return 1;
					}
				}
				return 0;
			case 1132:
				// Result 3 asks only the header cell. Any value other than 2 searches the table's
				// own cells and activates the hit cell, unless that cell is disabled. Result 2
				// searches body tables first and writes SWParam into the matching cell.
				if (Msg.Result != 2) {
					if (Msg.Result == 3) {
						if (cheader._ExeMsg(iCommand, Msg) > 0) {
							return 1;
						}
						return 0;
					}
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(iCommand, Msg) > 0) {
							if (cell.pObj.bEnable == 0) {
								return 0;
							}
							if (cActive != cell) {
								cActive._SetActive(false);
								cActive = cell;
								cActive._SetActive(true);
							}
							return 1;
						}
					}
					return 0;
				}
				if (curBodyTable > 0) {
					for (int i = 0; i < curBodyTable; i++) {
						for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
							if ((cell.pObj._Name == 20 || cell.pObj._Name == 21 || cell.pObj._Name == 31
									|| Global.OBJKIND_FORMFIELD(cell.pObj._Name)) && cell._ExeMsg(iCommand, Msg) > 0) {
								((HTE_Frame) cell.pObj)._SetString(Msg.SWParam, 1, 1, false);
								return 1;
							}
						}
					}
				}
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if ((cell.pObj._Name == 20 || cell.pObj._Name == 21 || cell.pObj._Name == 31
							|| Global.OBJKIND_FORMFIELD(cell.pObj._Name)) && cell._ExeMsg(iCommand, Msg) > 0) {
						((HTE_Frame) cell.pObj)._SetString(Msg.SWParam, 1, 1, false);
						return 1;
					}
				}
				return 0;
			case 1139:
				{
					int retval2 = 0;
					// Bit 0 of bCheckOption must be set. While an mrr file is open the answer is 1
					// without asking any cell. Otherwise all cells are asked, with no early exit.
					if ((bCheckOption & 1) == 0) {
						return 0;
					}
					if (reportInfo.mrrFileOpen > 0) {
						return 1;
					}
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(iCommand, Msg) > 0) {
							retval2 = 1;
						}
					}
					return retval2;
				}
			case 1141:
				{
					int dwRet = 0;
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(iCommand, Msg) > 0) {
							// With SLParam set, the first accepting cell ends the search.
							// Otherwise every cell is asked and 1 is returned if any accepted.
							if (Msg.SLParam != null) {
								return 1;
							}
							if (dwRet == 0) {
								dwRet = 1;
							}
						}
					}
					return dwRet;
				}
			case 1233:
				{
					int whichbody = -1;
					// OLParam must be a KMessage. Its variable is sent as a 1132 query, with
					// Message 1 and WParam 1, to find which body table holds it.
					TMessage tmpMsg = new TMessage();
					KMessage pMsg = (KMessage) Msg.OLParam;
					tmpMsg.SLParam = pMsg.lpVariable;
					tmpMsg.Message = 1;
					tmpMsg.WParam = 1;
					if (curBodyTable > 0) {
						for (int i = 0; i < curBodyTable; i++) {
							for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(1132, tmpMsg) > 0) {
									whichbody = i;
									break;
								}
							}
							if (whichbody >= 0) {
								break;
							}
						}
					} else if (Msg.Result > 0) {
						TblCell cell = cheader;
						while (cell != null) {
							if (cell._ExeMsg(1132, tmpMsg) <= 0) {
								cell = cell.fw;
								continue;
							}
							_rObjAttr = 10;
							if (Msg.WParam > 0) {
								Msg.WParam = _ObjRect.bottom;
							}
							_SeperateBodyField(true);
							break;
						}
						for (int i = 0; i < curBodyTable; i++) {
							for (cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(1132, tmpMsg) > 0) {
									whichbody = i;
									break;
								}
							}
							if (whichbody >= 0) {
								break;
							}
						}
					}
					if (curBodyTable > 0 && whichbody >= 0) {
						for (TblCell cell = BodyTable[whichbody].cheader; cell != null; cell = cell.fw) {
							cell._ExeMsg(iCommand, Msg);
						}
						return 1;
					}
					TblCell cell;
					for (cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(iCommand, Msg) > 0) {
							return 1;
						}
					}
					// The loop above only ends with cell null, since any accepting cell returns,
					// so this always returns 0 and case 1143 below is never entered from here.
					if (cell == null) {
						return 0;
					}
				}
			case 1143:
				{
					if (iCommand == 1143 && (Msg.WParam == 3 || Msg.WParam == 4 || Msg.WParam == 5 || Msg.WParam == 8
							|| Msg.WParam == 9)) {
						return 0;
					}
					if (documentInfo.F_RWForm == 3) {
						for (int i = 0; i < curBodyTable; i++) {
							for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(iCommand, Msg) > 0) {
									if (Msg.WParam == 1) {
										Msg.WParam = 4;
										cell._ExeMsg(iCommand, Msg);
									} else if (Msg.WParam == 7) {
										// With WParam 7 the hit cell becomes active and the
										// previous one is kept in oldActive for the second switch.
										// This break leaves only the cell loop, so later body
										// tables and the table's own cells are still searched.
										oldActive = cActive;
										cActive = cell;
										break;
									}
									return 1;
								}
							}
						}
					}
					TblCell cell;
					for (cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(iCommand, Msg) > 0) {
							if (Msg.WParam == 1) {
								Msg.WParam = 4;
								cell._ExeMsg(iCommand, Msg);
							} else if (Msg.WParam == 7) {
								oldActive = cActive;
								cActive = cell;
								// Breaking here leaves cell non-null, so control reaches the break
								// below and then the second switch, which may restore cActive from
								// oldActive.
								break;
							}
							return 1;
						}
					}
					if (cell == null) {
						return 0;
					}
					break;
				}
			case 1149:
				{
					// bFirst never rises above 0, so every cell receives the command and 1 is
					// always returned.
					byte bFirst = 0;
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(iCommand, Msg) > 0 && bFirst > 0) {
							bFirst = 0;
						}
					}
					return bFirst == 0 ? 1 : 0;
				}
			case 1161:
				{
					cActive._ExeMsg(iCommand, Msg);
					int dy;
					if (cActive.TblCell_GetWriteDirection() == 8
							&& (dy = cActive.pObj._ObjRect.bottom - cActive.lower._Start.y) != 0) {
						Tbl_MoveLowerOfCell(cActive.lower, dy, false, (byte) 8);
						break;
					}
					int dx;
					if (cActive.TblCell_GetWriteDirection() == 2
							&& (dx = cActive.left._Start.x - cActive.pObj._ObjRect.left) != 0) {
						Tbl_MoveRightOfCell(cActive.right, dx, false, (byte) 8);
					}
					break;
				}
			case 1174:
			case 1189:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					cell._ExeMsg(iCommand, Msg);
				}
				break;
			case 1187:
				{
					// Grid tables map their data without paragraph formatting, as a one-page report.
					int oriDoNotFormatParag = reportInfo.commonFlag;
					byte oriOnePageReportFlag = reportInfo.onePageReportFlag;
					if (_GridTable > 0) {
						reportInfo.commonFlag |= 0x20;
						reportInfo.onePageReportFlag = 1;
					}
					int ret = Tbl_RWMappingData(Msg);
					if (_GridTable > 0) {
						reportInfo.commonFlag = oriDoNotFormatParag;
						reportInfo.onePageReportFlag = oriOnePageReportFlag;
					}
					return ret;
				}
			case 1188:
				{
					// Pages before _bCover reparse only cells that have a summary or conditional
					// strings. Later pages reparse through Tbl_RWSetBParse.
					if (documentInfo._CurPage < documentInfo._bCover) {
						for (TblCell cell = cheader; cell != null; cell = cell.fw) {
							if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
									&& cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
									&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
								HTE_Frame pTmp = (HTE_Frame) cell.pObj;
								if (pTmp.lpSummarize != null || pTmp.numCondStr > 0) {
									pTmp._ParseContents(null);
								}
							}
						}
					} else {
						Tbl_RWSetBParse();
					}
					Tbl_SumFieldSetData(Msg, 0);
					RWArrayString pGroupBreak;
					String pBreakFormula;
					if (documentInfo.bUseSubPage) {
						// Sub-page entries are indexed after the cover pages: _bCover +
						// _SubPageNo.
						pGroupBreak = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakField;
						pBreakFormula = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo]._lpBreakFormula;
					} else {
						pGroupBreak = documentInfo.GroupBreak;
						pBreakFormula = documentInfo._lpBreakFormula;
					}
					// The group-break test runs only while isGroupBreakReturn is false. A break
					// decrements bDisNum and returns 0 before any data is set.
					if (!reportInfo.isGroupBreakReturn
							&& (pGroupBreak != null && pGroupBreak.nbContent > 0 || pBreakFormula != null)) {
						reportInfo.isGroupBreakReturn = Tbl_GroupBreak(Msg);
						if (reportInfo.isGroupBreakReturn) {
							documentInfo.bDisNum--;
							return 0;
						}
					}
					// Data is set first, then height and width are verified, and only then is the
					// rectangle updated.
					Tbl_RWSetData(Msg);
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();
					Tbl_ChangeRectangle();
					if (documentInfo._CurPage < documentInfo._bCover) {
						for (TblCell cell = cheader; cell != null; cell = cell.fw) {
							if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
									&& cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
									&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
								HTE_Frame pTmp = (HTE_Frame) cell.pObj;
								if (pTmp._AFHead != null) {
									pTmp._AFHead = null;
								}
							}
						}
					}
					return 1;
				}
			case 1193:
				{
					TMessage tMsg = new TMessage();
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						// The excluded kinds 23, 49, 28, 29, 45, 44, 46 and 47 recur throughout,
						// and only the remaining cells are cast to HTE_Frame. In form mode 1,
						// form-field cells are skipped as well.
						if (cell.pObj == null || cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
								&& cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
								&& cell.pObj._Name != 46 && cell.pObj._Name != 47
								&& (reportInfo.formMode != 1 || !Global.OBJKIND_FORMFIELD(cell.pObj._Name))) {
							// Image values replace the cell content with a bitmap object.
							if (cell.pObj != null && (((HTE_Frame) cell.pObj)._Value._SQLType == 100
									|| ((HTE_Frame) cell.pObj)._Value._SQLType == -21)) {
								tMsg.SLParam = ((HTE_Frame) cell.pObj)._Value._str;
								// The commonFlag bit 2 and the cleared mmlOpt bit 1 last only for
								// the _NewObject call, and the finally block restores them even on
								// an exception. For example, mmlOpt 3 becomes 2 for the call and
								// then 3 again.
								if (((HTE_Frame) cell.pObj)._LoadBitmpFlag) {
									reportInfo.commonFlag |= 2;
								}
								int oldMmlOpt = reportInfo.exportInfo.mmlOpt;
								if (cell.pObj._bProportion == 1 || cell.pObj._bProportion == 2) {
									reportInfo.exportInfo.mmlOpt &= ~1;
								}
								KObject ABase;
								try {
									ABase = reportGenerator._NewObject(119, tMsg);
								} finally {
									reportInfo.exportInfo.mmlOpt = oldMmlOpt;
									reportInfo.commonFlag &= ~2;
								}
								if (ABase != null) {
									ABase._bProportion = cell.pObj._bProportion;
									ABase._AlignType = ((HTE_Frame) cell.pObj)._GetHAlignType();
									ABase._VAlignType = ((HTE_Text) cell.pObj).vAlignType;
									ABase._bFormFieldHide = cell.pObj._bFormFieldHide;
									ABase._bFormFieldType = cell.pObj._bFormFieldType;
									ABase.lpFormFieldGuideString = cell.pObj.lpFormFieldGuideString;
									ABase.lpFormFieldName = cell.pObj.lpFormFieldName;
									ABase.lpFormFieldValue = cell.pObj.lpFormFieldValue;
									ABase.lpFormFieldVarGuideString = cell.pObj.lpFormFieldVarGuideString;
									ABase.lpFormFieldVarName = cell.pObj.lpFormFieldVarName;
									ABase.mmlFaceId = cell.pObj.mmlFaceId;
								} else {
									((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
								}
								if (ABase != null) {
									// For kinds 57, 52 and 61 the image becomes the cell's
									// background with the cell's margins, attribute and a copy of
									// its rectangle. Other cells have their content replaced
									// through 1061, and that cell stays active afterwards.
									if (cell.pObj._Name != 57 && cell.pObj._Name != 52 && cell.pObj._Name != 61) {
										// bProtectAutoAdjust is read before 1061 replaces the
										// content.
										byte bProtectAutoAdjust = ((HTE_Frame) cell.pObj).bProtectAutoAdjust;
										Msg.OLParam = ABase;
										cActive = cell;
										reportInfo.isReplaceMagin = true;
										cell._ExeMsg(1061, Msg);
										reportInfo.isReplaceMagin = false;
										if (reportInfo.isResizeCell && cell.pObj._bProportion == 2
												&& bProtectAutoAdjust == 0) {
											bVerifyFlag = true;
											Tbl_VerifyHeight();
											Tbl_VerifyWidth();
											Tbl_VerifySegment();
											Tbl_ChangeRectangle();
										}
									} else {
										((KFrame) ABase).iMarginLeft = cell.pObj.iMarginLeft;
										((KFrame) ABase).iMarginTop = cell.pObj.iMarginTop;
										((KFrame) ABase).iMarginRight = cell.pObj.iMarginRight;
										((KFrame) ABase).iMarginBottom = cell.pObj.iMarginBottom;
										ABase._ObjRect = new RECT(cell.pObj._ObjRect);
										((KFrame) ABase)._Attribute = cell.pObj._Attribute;
										cell.pObj.pBkImage = ABase;
									}
								}
							} else if (cell.pObj != null && ((HTE_Frame) cell.pObj)._Value._SQLType == 101) {
								// Inner bar value: "width@height@option".
								String str = ((HTE_Frame) cell.pObj)._Value._str;
								if (str != null) {
									// The value needs at least three '@'-separated integers, so
									// "120@40@1" gives width 120, height 40 and opt 1. Fewer parts
									// throw ArrayIndexOutOfBoundsException, and a non-number
									// throws NumberFormatException.
									String[] val = str.split("@");
									int width = Integer.parseInt(val[0]);
									int height = Integer.parseInt(val[1]);
									int opt = Integer.parseInt(val[2]);
									KInnerBar pInnerBar = new KInnerBar((byte) 49, cell.pObj._ObjRect.left,
											cell.pObj._ObjRect.top, cell.pObj._ObjRect.right, cell.pObj._ObjRect.bottom,
											width, height, opt, reportGenerator);
									pInnerBar._Attribute = cell.pObj._Attribute;
									if (((HTE_Frame) cell.pObj)._Value._exec != null) {
										pInnerBar._ExecCommand(((HTE_Frame) cell.pObj)._Value._exec);
									}
									// The cell now holds the inner bar, built over the same
									// rectangle with the old attribute.
									cell.pObj = null;
									cell.pObj = pInnerBar;
								}
							}
						}
					}
					return 0;
				}
			case 1206:
				// In cross-tab mode with both body counts set, the reset runs only while
				// crossTabObj is null.
				if (documentInfo.bCrossTab) {
					if (curBodyTable > 0 && curBodyTable2 > 0) {
						if (reportInfo.crossTabObj == null) {
							Tbl_RWResetBParseCT();
						}
					} else {
						Tbl_RWResetParse();
					}
				} else {
					Tbl_RWResetParse();
				}
				return 1;
			case 1209:
			case 1218:
			case 1315:
			case 1316:
			case 1333:
			case 1345:
				// Until the report is done, body tables are searched first. Sum tables are
				// searched only when SumVarFlag is set.
				if (!reportInfo.isReportDone) {
					if (curBodyTable > 0) {
						for (int i = 0; i < curBodyTable; i++) {
							Table BTable = BodyTable[i];
							for (TblCell cell = BTable.cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(iCommand, Msg) > 0) {
									return 1;
								}
							}
						}
					}
					if (SumVarFlag > 0 && curSumTable > 0) {
						for (int i = 0; i < curSumTable; i++) {
							Table STable = SumTable[i];
							for (TblCell cell = STable.cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(iCommand, Msg) > 0) {
									return 1;
								}
							}
						}
					}
				}
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					// SWParam is parsed again for every cell. The cell's top, bottom and height
					// must each lie strictly between the x and y of its range, so a top range of
					// (10,50) accepts a top of 20 but not 10.
					if (iCommand == 1316) {
						POINT ptTop = new POINT();
						POINT ptBottom = new POINT();
						POINT ptHeight = new POINT();
						Rect_Tokenizer(Msg.SWParam, ptTop, ptBottom, ptHeight);
						int height = cell.pObj._ObjRect.bottom - cell.pObj._ObjRect.top;
						if (ptTop.x < cell.pObj._ObjRect.top && ptTop.y > cell.pObj._ObjRect.top
								&& ptBottom.x < cell.pObj._ObjRect.bottom && ptBottom.y > cell.pObj._ObjRect.bottom
								&& ptHeight.x < height && ptHeight.y > height && cell._ExeMsg(iCommand, Msg) > 0) {
							return 1;
						}
					} else if (cell._ExeMsg(iCommand, Msg) > 0) {
						return 1;
					}
				}
				return 0;
			case 1211:
				{
					boolean bNodataShowSum = false;
					POINT pMustMergePos = new POINT();
					boolean bMustMergeFlag = false;
					// The repeat count is read before the fields are separated.
					int nbBanBok = tblBanbok;
					SumFlag = _SeperateSumField();
					_SeperateBodyField(false);
					// If separating without the flag yields no body table, it is retried with the
					// flag set.
					if (curBodyTable == 0) {
						_SeperateBodyField(true);
					}
					// Without body tables the count starts at 1, so a tblBanbok of 5 adds 4 blank
					// bodies instead of 5.
					if (curBodyTable > 0) {
						addcount = 0;
					} else {
						addcount = 1;
					}
					// Fill the rest of the table with blank lines.
					if (!GroupAssign && tblFillBlankLine > 0) {
						// A no-data summary applies only to F_RWForm 1 when no no-data message is
						// shown or no merge is set. Sub-page reports also need a non-zero
						// _rObjAttr.
						if (documentInfo.F_RWForm == 1 && (reportInfo.displayNoDataMsg == 0 || !_NodataMerge)) {
							if (documentInfo.bUseSubPage && datasourceInfo.isSubDataEmpty && _rObjAttr != 0
									&& _NodataShowSummary > 0) {
								bNodataShowSum = true;
							} else if (!documentInfo.bUseSubPage && datasourceInfo.isDataEmpty && _NodataShowSummary > 0) {
								bNodataShowSum = true;
							}
						}
						if (bNodataShowSum) {
							FillBlankLineAtNoData(Msg, false);
							return 1;
						}
						TblCell cell;
						for (cell = cheader; cell != null; cell = cell.fw) {
							if (cell.F_HBCell == 1 && cell.pObj._Name != 23 && cell.pObj._Name != 49
									&& cell.pObj._Name != 28 && cell.pObj._Name != 29 && cell.pObj._Name != 45
									&& cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47) {
								HTE_Frame pTmp = (HTE_Frame) cell.pObj;
								pTmp._SetString("", 1, 1, false);
							}
						}
						for (int i = 0; i < curBodyTable; i++) {
							for (cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
										&& cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
										&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
									HTE_Frame pTmp = (HTE_Frame) cell.pObj;
									pTmp._SetString("", 1, 1, false);
								}
							}
						}
						// The merge anchor is the table's corner before any blank rows are added.
						pMustMergePos.x = _ObjRect.right;
						pMustMergePos.y = _ObjRect.bottom;
						if (tblBanbok > 0) {
							// When Tbl_AddAtleastBlank returns true, no blank bodies are added.
							boolean bRet = Tbl_AddAtleastBlank(Msg);
							if (!bRet) {
								while (addcount < nbBanBok) {
									if (curBodyTable > 0) {
										int reset;
										if (SelHBLine == 0) {
											reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0) ? 1 : 0;
										} else {
											reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0) ? 1 : 0;
										}
										if (reset > 0 && curSumTable > 0 && addcount <= nbBanBok - 1) {
											AddSumCount++;
											Tbl_InsertLineAttrb(Msg);
										}
										if (reset > 0 && tblFillBlankOption > 0) {
											bMustMergeFlag = true;
										}
									}
									Tbl_InsertBody(Msg);
									addcount++;
								}
							}
						} else {
							boolean bRet = Tbl_AddAtleastBlank(Msg);
							if (!bRet) {
								reportInfo.isPageFull = false;
								// The loop ends only when isPageFull becomes true. With no body
								// tables and pageBreak 2, nothing in this loop sets it.
								while (!reportInfo.isPageFull && reportInfo.onePageReportFlag == 0) {
									if (curBodyTable > 0) {
										int reset;
										if (SelHBLine == 0) {
											reset = Tbl_InsertSumRow(Msg, curBodyTable - 1, 0, 2, 0) ? 1 : 0;
										} else {
											reset = Tbl_InsertSumColumn(Msg, curBodyTable - 1, 0, 2, 0) ? 1 : 0;
										}
										if (reset > 0 && curSumTable > 0) {
											AddSumCount++;
											Tbl_InsertLineAttrb(Msg);
										}
										if (reset > 0 && tblFillBlankOption > 0) {
											bMustMergeFlag = true;
										}
									} else {
										reportInfo.isPageFull = reportInfo.pageBreak != 2;
									}
									Tbl_InsertBody(Msg);
								}
							}
						}
						if (bMustMergeFlag) {
							Tbl_MergeFillBlankOption(pMustMergePos);
						}
					}
					return 1;
				}
			case 1215:
			case 1351:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					cell._ExeMsg(iCommand, Msg);
				}
				return 1;
			case 1216:
				// Cells on the table's first edge, whose preceding line has bit 2 of F_HBLine and
				// a _PrevInsert, get a one-entry page pointer of -1 before the command.
				if (!documentInfo.bCrossTab || GroupAssign || _banboktable != 0) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (SelHBLine == 0) {
							if (cell.upper != null && (cell.upper.F_HBLine & 2) > 0 && cell.upper._PrevInsert > 0
									&& cell.pObj._ObjRect.left == _ObjRect.left) {
								cell.m_PrevInsPagePointer = new int[1];
								cell.m_PrevInsPagePointer[0] = -1;
							}
						} else if (cell.left != null && (cell.left.F_HBLine & 2) > 0 && cell.left._PrevInsert > 0
								&& cell.pObj._ObjRect.top == _ObjRect.top) {
							cell.m_PrevInsPagePointer = new int[1];
							cell.m_PrevInsPagePointer[0] = -1;
						}
						cell._ExeMsg(iCommand, Msg);
					}
				}
				return 1;
			case 1217:
				{
					int whichbody = -1;
					TMessage tmpMsg = new TMessage();
					tmpMsg.Message = 1;
					tmpMsg.WParam = 1;
					// This marker string only re-sends 1149 to the body cells and relays out the
					// table when body tables exist.
					if (Msg.SLParam.equals("ChangeObjectPtr000")) {
						for (int i = 0; i < curBodyTable; i++) {
							for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								cell._ExeMsg(1149, tmpMsg);
							}
						}
						if (curBodyTable > 0) {
							Tbl_VerifyHeight();
							Tbl_VerifyWidth();
							Tbl_ChangeRectangle();
						}
						return 0;
					}
					boolean flagSeperate = false;
					Table bTbl = null;
					if (curBodyTable > 0) {
						int i;
						for (i = 0; i < curBodyTable; i++) {
							TblCell cell = BodyTable[i].cheader;
							while (cell != null) {
								if (cell._ExeMsg(1132, Msg) <= 0) {
									cell = cell.fw;
									continue;
								}
								// With isAddData the body table is swapped for its _UndoObject
								// copy, which is cut to Message units from its start; a top of 200
								// and Message 30 give a bottom of 230. The original stays in bTbl
								// and is put back after the insert.
								if (reportInfo.isAddData) {
									bTbl = BodyTable[i];
									Table pTmp = (Table) BodyTable[i]._UndoObject();
									BodyTable[i] = pTmp;
									RECT rect = new RECT(BodyTable[i]._ObjRect);
									if (BodyTable[i].SelHBLine == 0) {
										rect.bottom = BodyTable[i]._ObjRect.top + Msg.Message;
									} else {
										rect.right = BodyTable[i]._ObjRect.left + Msg.Message;
									}
									BodyTable[i]._SetPosition(rect);
								}
								whichbody = i;
								break;
							}
							if (whichbody >= 0) {
								break;
							}
						}
						int heightBody = 0;
						// A positive WParam becomes the insert position. In row mode the body
						// heights are summed: for a table spanning 100..160 with bodies 40 and 30
						// high, bit 1 on the first horizontal line gives 100+70 = 170, otherwise
						// 160+70 = 230. In column mode the sum stays 0, so WParam is the bottom.
						if (whichbody >= 0 && Msg.WParam > 0) {
							if (SelHBLine == 0) {
								for (i = 0; i < curBodyTable; i++) {
									heightBody += BodyTable[i]._ObjRect.bottom - BodyTable[i]._ObjRect.top;
								}
							}
							if (SelHBLine == 0 && (hheader.F_HBLine & 1) > 0
									&& _ObjRect.bottom - _ObjRect.top <= heightBody) {
								Msg.WParam = _ObjRect.top + heightBody;
							} else {
								Msg.WParam = _ObjRect.bottom + heightBody;
							}
							_rObjAttr = 10;
						}
					} else if (Msg.Result > 0) {
						TblCell cell = cheader;
						while (cell != null) {
							if (cell._ExeMsg(1132, Msg) <= 0) {
								cell = cell.fw;
								continue;
							}
							_rObjAttr = 10;
							if (Msg.WParam > 0) {
								Msg.WParam = _ObjRect.bottom;
							}
							_SeperateBodyField(true);
							// addTblObj must be a Table. When its body count matches, its body
							// tables move into this table and its slots are nulled, so each body
							// table has only one owner.
							Table pPrevTbl = (Table) reportInfo.addTblObj;
							if (pPrevTbl.curBodyTable == curBodyTable) {
								for (int i = 0; i < curBodyTable; i++) {
									if (BodyTable[i] != null) {
										BodyTable[i] = pPrevTbl.BodyTable[i];
									}
									pPrevTbl.BodyTable[i] = null;
								}
								pPrevTbl.curBodyTable = 0;
							}
							flagSeperate = true;
							break;
						}
						for (int i = 0; i < curBodyTable; i++) {
							cell = BodyTable[i].cheader;
							while (cell != null) {
								if (cell._ExeMsg(1132, Msg) <= 0) {
									cell = cell.fw;
									continue;
								}
								if (reportInfo.isAddData) {
									bTbl = BodyTable[i];
									Table pTmp = (Table) BodyTable[i]._UndoObject();
									BodyTable[i] = pTmp;
									RECT rect = new RECT(BodyTable[i]._ObjRect);
									if (BodyTable[i].SelHBLine == 0) {
										rect.bottom = BodyTable[i]._ObjRect.top + Msg.Message;
									} else {
										rect.right = BodyTable[i]._ObjRect.left + Msg.Message;
									}
									BodyTable[i]._SetPosition(rect);
								}
								whichbody = i;
								break;
							}
							if (whichbody >= 0) {
								break;
							}
						}
					}
					if (curBodyTable > 0 && whichbody >= 0) {
						// With isAddDataBodyPagebreak, 10 is returned before any insert, after the
						// original body table is restored.
						if (reportInfo.isAddDataBodyPagebreak) {
							if (reportInfo.isAddData && bTbl != null) {
								BodyTable[whichbody] = bTbl;
							}
							return 10;
						}
						int reset;
						if (SelHBLine == 0) {
							// bodyTableRect starts as the table rectangle, with its first edge
							// moved past the header when one exists. Its far edge is refreshed
							// after the insert.
							reportInfo.bodyTableRect = new RECT(_ObjRect);
							if (bHasHeader > 0) {
								reportInfo.bodyTableRect.top = _ObjRect.bottom;
							}
							reset = Tbl_InsertSumRow(Msg, whichbody, 0, 3, 0) ? 1 : 0;
							reportInfo.bodyTableRect.bottom = _ObjRect.bottom;
						} else {
							reportInfo.bodyTableRect = new RECT(_ObjRect);
							if (bHasHeader > 0) {
								reportInfo.bodyTableRect.left = _ObjRect.right;
							}
							reset = Tbl_InsertSumColumn(Msg, whichbody, 0, 3, 0) ? 1 : 0;
							reportInfo.bodyTableRect.right = _ObjRect.right;
						}
						if (reportInfo.isAddData && bTbl != null) {
							BodyTable[whichbody] = bTbl;
						}
						if (flagSeperate) {
							tmpMsg.Message = 1;
							tmpMsg.WParam = 1;
							TblCell cell;
							for (cell = cheader; cell != null; cell = cell.fw) {
								cell._ExeMsg(1149, tmpMsg);
							}
							for (int i = 0; i < curBodyTable; i++) {
								for (cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
									cell._ExeMsg(1149, tmpMsg);
								}
							}
						}
						// 10 signals that the sum row or column insert returned false.
						if (reset == 0) {
							return 10;
						}
						return 1;
					}
					return 0;
				}
			case 1219:
				{
					TMessage tmpMsg = new TMessage();
					tmpMsg.Message = 1;
					tmpMsg.WParam = 1;
					_SeperateBodyField(true);
					for (int i = 0; i < curBodyTable; i++) {
						for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
							cell._ExeMsg(1149, tmpMsg);
						}
					}
					return 1;
				}
			case 1222:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					cell._ExeMsg(iCommand, Msg);
				}
				return 1;
			case 1223:
				if (reportInfo.drillDownLevel == null) {
					reportInfo.drillDownLevel = new POINT(0, 0);
				}
				reportInfo.drillDownLevel.x = drillDownLevel.x;
				reportInfo.drillDownLevel.y = drillDownLevel.y;
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._IsIn(Msg) && cell.pObj._Hyperlink != null && cell._ExeMsg(iCommand, Msg) > 0) {
						return 1;
					}
				}
				return 0;
			case 1227:
				{
					if (_GridTable > 0) {
						return 0;
					}
					// The page number is kept before the cells can change Msg.
					int _iPageNum = Msg.LParam;
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(iCommand, Msg) > 0) {
							cell.pObj._ExeMsg(1106, Msg);
							String ptr = Msg.SLParam;
							// Repeated cells with empty text are skipped. Empty text on a form
							// field is replaced by its form title, or by the element name when the
							// title is empty.
							if (cell.bRepeatFlag <= 0 || ptr == null || ptr.length() != 0) {
								Msg.OWParam = cell.pObj;
								if (ptr.length() == 0) {
									if (!Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
										continue;
									}
									String title = ((KFormControl) cell.pObj).m_pForm.m_title;
									Msg.SLParam = title.length() > 0 ? title : cell.pObj.lpElementName;
								}
								reportGenerator.insertTreeNode(Msg, _iPageNum);
							}
						}
					}
					if (cActive != null && cActive != cheader) {
						cActive = cheader;
					}
					return 0;
				}
			case 1234:
				{
					int whichbody = -1;
					TMessage tmpMsg = new TMessage();
					tmpMsg.Message = 1;
					tmpMsg.WParam = 1;
					boolean flagSeperate = false;
					if (curBodyTable > 0) {
						int i;
						for (i = 0; i < curBodyTable; i++) {
							for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(1132, Msg) > 0) {
									whichbody = i;
									break;
								}
							}
							if (whichbody >= 0) {
								break;
							}
						}
						int heightBody = 0;
						if (whichbody >= 0 && Msg.WParam > 0) {
							if (SelHBLine == 0) {
								for (i = 0; i < curBodyTable; i++) {
									heightBody += BodyTable[i]._ObjRect.bottom - BodyTable[i]._ObjRect.top;
								}
							}
							if (SelHBLine == 0 && (hheader.F_HBLine & 1) > 0
									&& _ObjRect.bottom - _ObjRect.top <= heightBody) {
								Msg.WParam = _ObjRect.top + heightBody;
							} else {
								Msg.WParam = _ObjRect.bottom + heightBody;
							}
							_rObjAttr = 10;
						}
					} else if (Msg.Result > 0) {
						TblCell cell = cheader;
						while (cell != null) {
							if (cell._ExeMsg(1132, Msg) <= 0) {
								cell = cell.fw;
								continue;
							}
							_rObjAttr = 10;
							if (Msg.WParam > 0) {
								Msg.WParam = _ObjRect.bottom;
							}
							_SeperateBodyField(true);
							flagSeperate = true;
							break;
						}
						for (int i = 0; i < curBodyTable; i++) {
							for (cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(1132, Msg) > 0) {
									whichbody = i;
									break;
								}
							}
							if (whichbody >= 0) {
								break;
							}
						}
					}
					if (curBodyTable > 0 && whichbody >= 0) {
						if (SelHBLine == 0) {
							int reset = Tbl_InsertSumRow(Msg, whichbody, 0, 4, 0) ? 1 : 0;
						} else {
							int reset = Tbl_InsertSumColumn(Msg, whichbody, 0, 4, 0) ? 1 : 0;
						}
						if (flagSeperate) {
							tmpMsg.Message = 1;
							tmpMsg.WParam = 1;
							TblCell cell;
							for (cell = cheader; cell != null; cell = cell.fw) {
								cell._ExeMsg(1149, tmpMsg);
							}
							for (int i = 0; i < curBodyTable; i++) {
								// The body table that matched is not sent 1149 again.
								if (i != whichbody) {
									for (cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
										cell._ExeMsg(1149, tmpMsg);
									}
								}
							}
						}
						return 1;
					}
					return 0;
				}
			case 1235:
				{
					int whichbody = -1;
					TMessage tmpMsg = new TMessage();
					KMessage pMsg = (KMessage) Msg.OLParam;
					tmpMsg.SLParam = pMsg.lpVariable;
					tmpMsg.Message = 1;
					tmpMsg.WParam = 1;
					if (curBodyTable > 0) {
						for (int i = 0; i < curBodyTable; i++) {
							for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(1132, tmpMsg) > 0) {
									whichbody = i;
									break;
								}
							}
							if (whichbody >= 0) {
								break;
							}
						}
					} else if (Msg.Result > 0) {
						TblCell cell = cheader;
						while (cell != null) {
							if (cell._ExeMsg(1132, tmpMsg) <= 0) {
								cell = cell.fw;
								continue;
							}
							_rObjAttr = 10;
							if (Msg.WParam > 0) {
								Msg.WParam = _ObjRect.bottom;
							}
							_SeperateBodyField(true);
							break;
						}
						for (int i = 0; i < curBodyTable; i++) {
							for (cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(1132, tmpMsg) > 0) {
									whichbody = i;
									break;
								}
							}
							if (whichbody >= 0) {
								break;
							}
						}
					}
					TMessage tMsg = new TMessage();
					// Execute the command on the matching cell and on the cells of the same row.
					if (curBodyTable > 0 && whichbody >= 0) {
						EXObject exec = (EXObject) Msg.OWParam;
						for (TblCell cell = BodyTable[whichbody].cheader; exec != null && cell != null; cell = cell.fw) {
							if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
									&& cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
									&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
								HTE_Frame pTmp = (HTE_Frame) cell.pObj;
								if (cell.pObj.lpVariable != null
										&& cell.pObj.lpVariable.equalsIgnoreCase(pMsg.lpVariable) && exec.pCmd != null) {
									tMsg.OLParam = exec;
									pTmp._ExecCommand((EXObject) tMsg.OLParam);
									TblCell tcell;
									for (tcell = cell.fw; tcell != null; tcell = tcell.fw) {
										HTE_Frame rTmp = (HTE_Frame) tcell.pObj;
										if (tcell.upper._ObjRect.top >= cell.upper._ObjRect.top
												&& tcell.lower._ObjRect.bottom <= cell.lower._ObjRect.bottom) {
											rTmp._ExecCommand((EXObject) tMsg.OLParam);
										}
									}
									for (tcell = cell.bw; tcell != null; tcell = tcell.bw) {
										HTE_Frame rTmp = (HTE_Frame) tcell.pObj;
										if (tcell.upper._ObjRect.top >= cell.upper._ObjRect.top
												&& tcell.lower._ObjRect.bottom <= cell.lower._ObjRect.bottom) {
											rTmp._ExecCommand((EXObject) tMsg.OLParam);
										}
									}
									return 1;
								}
							}
						}
					} else {
						EXObject exec = (EXObject) Msg.OWParam;
						for (TblCell cell = cheader; exec != null && cell != null; cell = cell.fw) {
							if (cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
									&& cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
									&& cell.pObj._Name != 46 && cell.pObj._Name != 47) {
								HTE_Frame pTmp = (HTE_Frame) cell.pObj;
								if (cell.pObj.lpVariable != null
										&& cell.pObj.lpVariable.equalsIgnoreCase(pMsg.lpVariable) && exec.pCmd != null) {
									tMsg.OLParam = exec;
									pTmp._ExecCommand((EXObject) tMsg.OLParam);
									TblCell tcell;
									for (tcell = cell.fw; tcell != null; tcell = tcell.fw) {
										HTE_Frame rTmp = (HTE_Frame) tcell.pObj;
										if (tcell.upper._ObjRect.top >= cell.upper._ObjRect.top
												&& tcell.lower._ObjRect.bottom <= cell.lower._ObjRect.bottom) {
											rTmp._ExecCommand((EXObject) tMsg.OLParam);
										}
									}
									for (tcell = cell.bw; tcell != null; tcell = tcell.bw) {
										HTE_Frame rTmp = (HTE_Frame) tcell.pObj;
										if (tcell.upper._ObjRect.top >= cell.upper._ObjRect.top
												&& tcell.lower._ObjRect.bottom <= cell.lower._ObjRect.bottom) {
											rTmp._ExecCommand((EXObject) tMsg.OLParam);
										}
									}
									return 1;
								}
							}
						}
					}
					return 0;
				}
			case 1241:
				{
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();
					Tbl_ChangeRectangle();
					return 0;
				}
			case 1247:
				if (curBodyTable > 0) {
					for (int i = 0; i < curBodyTable; i++) {
						for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
							if (cell._ExeMsg(1132, Msg) > 0) {
								Msg.OLParam = cell.pObj;
								return 1;
							}
						}
					}
				}
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell._ExeMsg(1132, Msg) > 0) {
						Msg.OLParam = cell.pObj;
						return 1;
					}
				}
				return 0;
			case 1253:
				cActive = cheader;
				return 1;
			case 1258:
				{
					TMessage tmpMsg = new TMessage();
					tmpMsg.LParam = Msg.LParam;
					tmpMsg.Message = 1;
					tmpMsg.WParam = 1;
					if (curBodyTable > 0) {
						for (int i = 0; i < curBodyTable; i++) {
							for (TblCell cell = BodyTable[i].cheader; cell != null; cell = cell.fw) {
								if (cell._ExeMsg(1132, tmpMsg) > 0) {
									_bNoMoveObj = Msg.WParam;
									return 1;
								}
							}
						}
					}
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell._ExeMsg(1132, tmpMsg) > 0) {
							_bNoMoveObj = Msg.WParam;
							return 1;
						}
					}
					return 0;
				}
			case 1263:
				{
					Tbl_AddParamCol(Msg);
					return 1;
				}
			case 1292:
				if ((bCheckOption & 4) > 0) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						cell.pObj.RWMappingdataAfter();
					}
				}
				return 1;
			case 1296:
				Msg.Result = 0;
				Tbl_HideColumn(Msg);
				break;
			case 1297:
				Msg.Result = 0;
				break;
			case 1304:
				Tbl_SaveXlsOptFlagChange((byte) 0);
				return 1;
			case 1325:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					cell._ChangeBGColor(6, Msg);
				}
				reportInfo.rdPanel.repaint();
				return 0;
			case 1329:
			case 1365:
				{
					TMessage tMsg = new TMessage();
					boolean bRet = false;
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						// Only kind-21 cells naming SWParam as a variable, sum variable or
						// original variable qualify. The first cell replaced ends the search and
						// sets Result 1.
						if ((cell.pObj == null || cell.pObj._Name != 23 && cell.pObj._Name != 49
								&& cell.pObj._Name != 28 && cell.pObj._Name != 29 && cell.pObj._Name != 45
								&& cell.pObj._Name != 44 && cell.pObj._Name != 46 && cell.pObj._Name != 47)
								&& cell.pObj._Name == 21 && (cell.pObj.lpVariable != null && cell.F_HBCell != 2
								&& cell.pObj.lpVariable.equalsIgnoreCase(Msg.SWParam) || cell.pObj.lpSumVariable != null
								&& cell.pObj.lpSumVariable.equalsIgnoreCase(Msg.SWParam) || cell.pObj.lpVariableOrg
								!= null && cell.pObj.lpVariableOrg.equalsIgnoreCase(Msg.SWParam)
								|| cell.pObj.lpVariableOrg != null && cell.F_HBCell != 2
								&& cell.pObj.lpVariableOrg.equalsIgnoreCase(Msg.SWParam))) {
							KObject ABase;
							// 1365 builds the object from OWParam, 1329 from SLParam, and both are
							// cast to KBitmap.
							if (iCommand == 1365) {
								tMsg.OWParam = Msg.OWParam;
								ABase = reportGenerator._NewObject(412, tMsg);
							} else {
								tMsg.SLParam = Msg.SLParam;
								int oldMmlOpt = reportInfo.exportInfo.mmlOpt;
								if (cell.pObj._bProportion == 1 || cell.pObj._bProportion == 2) {
									reportInfo.exportInfo.mmlOpt &= ~1;
								}
								try {
									ABase = reportGenerator._NewObject(119, tMsg);
								} finally {
									reportInfo.exportInfo.mmlOpt = oldMmlOpt;
								}
							}
							if (ABase != null) {
								ABase._bProportion = cell.pObj._bProportion;
								((KBitmap) ABase)._AlignType = ((HTE_Frame) cell.pObj)._GetHAlignType();
								((KBitmap) ABase)._VAlignType = ((HTE_Text) cell.pObj).vAlignType;
							} else {
								((HTE_Frame) cell.pObj)._SetString("", 1, 1, false);
							}
							if (ABase != null) {
								byte bProtectAutoAdjust = ((HTE_Frame) cell.pObj).bProtectAutoAdjust;
								TMessage tMsg2 = new TMessage();
								tMsg2.WParam = 0;
								tMsg2.OLParam = ABase;
								cActive = cell;
								reportInfo.isReplaceMagin = true;
								cell._ExeMsg(1061, tMsg2);
								reportInfo.isReplaceMagin = false;
								if (reportInfo.isResizeCell && cell.pObj._bProportion == 2 && bProtectAutoAdjust == 0) {
									bVerifyFlag = true;
									Tbl_VerifyHeight();
									Tbl_VerifyWidth();
									Tbl_VerifySegment();
									Tbl_ChangeRectangle();
								}
								bRet = true;
								Msg.Result = 1;
								break;
							}
						}
					}
					return bRet ? 1 : 0;
				}
			case 1340:
				return 0;
			case 1347:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if ((cell.pObj == null || cell.pObj._Name != 23 && cell.pObj._Name != 49 && cell.pObj._Name != 28
							&& cell.pObj._Name != 29 && cell.pObj._Name != 45 && cell.pObj._Name != 44
							&& cell.pObj._Name != 46 && cell.pObj._Name != 47) && cell.pObj._pBGImage != null) {
						TMessage tMsg = new TMessage();
						CStringArray BGImageNameArray = new CStringArray();
						StringBuilder BGImageName = new StringBuilder();
						String del = "&";
						BGImageNameArray.RemoveAll();
						Global._Tokenizer(cell.pObj._pBGImage, del, BGImageNameArray);
						int size = BGImageNameArray.GetSize();
						// Tokens of the form ":(field)" are replaced by the field's value.
						for (int len = 0; len < size; len++) {
							String tmpstr = BGImageNameArray.GetAt(len).trim();
							int let = tmpstr.indexOf(":(", 0);
							if (let != -1) {
								int nEndIdx = tmpstr.lastIndexOf(')');
								if (nEndIdx > -1) {
									STR wtext = new STR();
									documentInfo._GetFieldValString(tmpstr.substring(let + 2, nEndIdx), wtext, false,
											null, false, reportInfo);
									tmpstr = wtext.s;
								}
							}
							BGImageName.append(tmpstr);
						}
						tMsg.SLParam = BGImageName.toString();
						int oldMmlOpt = reportInfo.exportInfo.mmlOpt;
						if (cell.pObj._bProportion == 1 || cell.pObj._bProportion == 2) {
							reportInfo.exportInfo.mmlOpt &= ~1;
						}
						try {
							((HTE_Frame) cell.pObj).pBkImage = reportGenerator._NewObject(119, tMsg);
						} finally {
							reportInfo.exportInfo.mmlOpt = oldMmlOpt;
						}
						if (((HTE_Frame) cell.pObj).pBkImage != null) {
							((HTE_Frame) cell.pObj).pBkImage._bProportion = cell.pObj._bProportion;
							((HTE_Frame) cell.pObj).pBkImage._ObjRect = new RECT(cell.pObj._ObjRect);
						}
					}
				}
				return 0;
			case 1352:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if (cell.pObj._Name == 53 && cell.pObj._IsIn(Msg) && cell._ExeMsg(iCommand, Msg) > 0) {
						return 1;
					}
				}
				return 0;
			case 1353:
				for (TblCell cell = cheader; cell != null; cell = cell.fw) {
					if ((cell.pObj._Name == 53 || cell.pObj._Name == 54 || cell.pObj._Name == 55)
							&& cell.pObj._IsIn(Msg) && cell._ExeMsg(iCommand, Msg) > 0) {
						return 1;
					}
				}
				return 0;
			case 1355:
			case 1358:
				// Bits 0x100, 0x200 and 0x400 of bCheckOption gate these commands. They go
				// straight to the objects of kind 55, kind 51, or form fields, not through the
				// cells.
				if ((bCheckOption & 0x100) > 0) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._Name == 55) {
							cell.pObj._ExeMsg(iCommand, Msg);
						}
					}
				}
				return 1;
			case 1356:
				if ((bCheckOption & 0x200) > 0) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (cell.pObj._Name == 51) {
							cell.pObj._ExeMsg(iCommand, Msg);
						}
					}
				}
				return 1;
			case 1357:
			case 1359:
			case 1361:
				if ((bCheckOption & 0x400) > 0) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (Global.OBJKIND_FORMFIELD(cell.pObj._Name)) {
							cell.pObj._ExeMsg(iCommand, Msg);
						}
					}
				}
				return 1;
			case 1360:
				if ((bCheckOption & 0x400) > 0) {
					for (TblCell cell = cheader; cell != null; cell = cell.fw) {
						if (Global.OBJKIND_FORMFIELD(cell.pObj._Name) && cell.pObj._ExeMsg(iCommand, Msg) > 0) {
							return 1;
						}
					}
				}
				return 0;
			case 2039:
				Tbl_MergeCellHeader();
				return 1;
			default:
				return super._ExeMsg(iCommand, Msg);
		}
		// Clear the table's marking when no cell is marked any more.
		if (AKGlobal.bTblMenu == 1 && iMarkedChild > 0) {
			boolean bMarked = false;
			for (TblCell cell = cheader; cell != null; cell = cell.fw) {
				if (cell.pObj._MarkFlag == 1 || cell.pObj._MarkFlag == 5) {
					bMarked = true;
					break;
				}
			}
			if (!bMarked) {
				_MarkFlag = 0;
				iMarkedChild = 0;
				Msg.WParam = 2;
			}
		}
		// Only commands that left the first switch with break reach this point; those that
		// returned skip both the mark cleanup and this relayout.
		switch (iCommand) {
			case 1048:
			case 1050:
			case 1051:
			case 1056:
			case 1057:
			case 1058:
			case 1143:
			case 1233:
			case 1235:
			case 1244:
			case 1245:
			case 1249:
			case 1250:
			case 1251:
			case 1252:
			case 1309:
				{
					if (_MarkFlag != 1 && AKGlobal.bTblMenu != 1) {
						break;
					}
					Tbl_VerifyHeight();
					Tbl_VerifyWidth();
					if (iCommand == 1143 || iCommand == 1233) {
						// oldActive is consumed here and cleared. It holds the cell that was
						// active before case 1143 moved cActive for WParam 7, so the earlier cell
						// is restored only after height and width are verified.
						cActive = oldActive;
						oldActive = null;
					}
					if (_MarkFlag == 1) {
						// A table marked as a whole takes back the rectangle of its _Duplicate
						// after verification, so the verify calls cannot leave it resized.
						_ObjRect = new RECT(_Duplicate._ObjRect);
					}
					break;
				}
			default:
				break;
		}
		// Commands that ended with break report 1.
		return 1;
	}
}
