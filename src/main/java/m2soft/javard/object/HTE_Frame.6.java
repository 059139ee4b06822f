package m2soft.javard.object;
import java.io.IOException;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.REPORTINFO;
import m2soft.javard.model.RWList2;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.TMessage;
import m2soft.javard.model.VAL_TYPE;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.script.RdVisitor;

/**
 * Text frame made of paragraphs (pParag, first nParag entries used) whose paragraphs can hold
 * embedded objects in lstspecobj. While iMarkedChild > 0, most input goes to those marked embedded
 * objects instead of the text.
 */
public abstract class HTE_Frame extends KFrame  {

	public int nParag;
	public int cParag;
	public byte bMarkStatus;
	public int iMarkParag;
	public int iMarkedChild;
	public int iActiveParag;
	public KObject pActiveChild;
	public HTE_Parag[] pParag; 				// Paragraph with Index
	
	public format_inf fDefault = new format_inf();
	public byte bProtect;
	public RdVisitor _AFHead;    			// Aggregate function list...
	public RdVisitor _AFUserCondHead;
	public SQL2C _Value = new SQL2C();
	public AFConditon lpAFCondList;
	public int numCondStr;
	public RWList2 _AFSumList2;
	public RWList2 _AFCondList2;
	public RWList2 _AFUserCondList2;
	public boolean _LoadBitmpFlag;
	
	/**
	 * Runs one numbered command. The order of checks matters: aggregate commands 1215/1216 come
	 * first, then forwarding to marked children, then the protect filter. So a protected frame
	 * still forwards edits to its marked children.
	 */
	public int _ExeMsg_private(int iCommand, TMessage  Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		int dwRet = 0;
		// Taken before the command runs. The cases below set WParam to 2 when a text mark (5) was
		// cleared to 0 by the command.
		byte oldFlag = _MarkFlag;
	
		if(iCommand == 1215) {
			if(Msg.LParam==1) {
				// Condition lists win over the summary list, in the same precedence that 1216 uses
				// to build them.
				if(numCondStr>0 && (_AFCondList2!=null)){
					AFConditon lpAFCond = (AFConditon)_AFCondList2.Get();
					if(lpAFCond!=null) {
						for(int i=0; i<numCondStr; i++){
							if(lpAFCond.CL[i]._AFCondition!=null)
								lpAFCond.CL[i]._AFCondition.ResetAFValue();
						}
					}
					SQL2C lpValue = (SQL2C)_AFCondList2.GetValue();
					if(lpValue != null) {
						lpValue.Reset();
					}
				} else if(lpSummarize!=null){
					if(_AFSumList2!=null) {
						SQL2C lpValue = (SQL2C)_AFSumList2.GetValue();
						if(lpValue != null) {
							lpValue.Reset();
						}
						RdVisitor lpAFHead = (RdVisitor)_AFSumList2.Get();
						if(lpAFHead!=null) {
							lpAFHead.ResetAFValue();
						}
					}
				}
				if(lpUserCondStr!=null && _AFUserCondList2!=null) {
					SQL2C lpValue = (SQL2C)_AFUserCondList2.GetValue();
					if(lpValue != null) {
						lpValue.Reset();
					}
					RdVisitor lpAFHead = (RdVisitor)_AFUserCondList2.Get();
					if(lpAFHead!=null) {
						lpAFHead.ResetAFValue();
					}
				}
			} else {
				// Any other LParam only detaches the list nodes and keeps the lists themselves.
				if(_AFSumList2!=null && _AFSumList2._Node!=null) {
					_AFSumList2._Node = null;
				}
				if(_AFCondList2!=null && _AFCondList2._Node!=null) {
					_AFCondList2._Node = null;
				}
				if(_AFUserCondList2!=null && _AFUserCondList2._Node!=null) {
					_AFUserCondList2._Node = null;
				}
			}
			return 1;
		}
		if(iCommand == 1216) {
			if(numCondStr>0) {
				_AFCondList2 = new RWList2();
				// _ParseContents fills lpAFCondList or _AFHead. The result is moved into the new
				// list and the field is cleared, so the next parse starts empty.
				_ParseContents(null);
				_AFCondList2.Add(lpAFCondList);
				lpAFCondList = null;
			} else if(lpSummarize!=null) {
				_AFSumList2 = new RWList2();
				_ParseContents(null);  // Analyse summary string...
				_AFSumList2.Add(_AFHead);
				_AFHead = null;
			}
			if(lpUserCondStr!=null){
				_AFUserCondList2 = new RWList2();
				_ParseContents(lpUserCondStr);  // Analyse user condition...
				_AFUserCondList2.Add(_AFUserCondHead);
				_AFUserCondHead = null;
			}
			return 1;
		}
	
		// Every command except 1047 goes only to marked children. The result is that of the last
		// child reached, or 0 if none is marked.
		if(iMarkedChild > 0 &&	// Have SpecObj delivery!
			iCommand!=1047)
		{
			for(int i = 0; i< nParag; i++)
			{
				if(pParag[i] != null)
				{
					for(int j = 0; j<pParag[i].nbspob; j++)
					{
						if(pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 1 ||
							pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 5)
						{	// only Marked Objects!
							// Rect and paragraph height are saved first, so that a child that
							// moved or resized has its paragraph relaid from the old height.
							RECT oldRect = new RECT(pParag[i].lstspecobj.get(j).objectptr._ObjRect);
							int oldHeight = PARAGHEIGHT(i);
							dwRet = pParag[i].lstspecobj.get(j).objectptr._ExeMsg(iCommand,Msg);
							if( oldRect.left!=pParag[i].lstspecobj.get(j).objectptr._ObjRect.left
								|| oldRect.top!=pParag[i].lstspecobj.get(j).objectptr._ObjRect.top
								|| oldRect.right!=pParag[i].lstspecobj.get(j).objectptr._ObjRect.right
								|| oldRect.bottom!=pParag[i].lstspecobj.get(j).objectptr._ObjRect.bottom){
								_EndSpcObjOper(i, -1, oldHeight);
							}
						}
					}
				}
			}
			return dwRet;
		}
	
		// protected frames refuse editing commands
		if(bProtect>0){
			switch(iCommand) 
			{
			case 1041:
			case 1042:
			case 1043:
			case 1044:
			case 1045:
			case 1046:
			case 1047:
			case 1048:
			case 1049:
			case 1060:
			case 1063:
			case 1078:
			case 1081:
			case 1104:
				return 0;
			}
		}
	
		switch (iCommand)
		{
			case 1040:
				_MoveCaret(7,false);
				break;
			case 1041:
			case 1043:
			case 1044:				// Delete in Paragraph!
				_DeleteInParag(iCommand);
	
				// WParam 2 means the text mark was removed by this edit. Otherwise it is 0.
				if ((oldFlag==5) && (_MarkFlag==0))
					Msg.WParam=2;
				else
					Msg.WParam=0;
				break;
			case 1042:
				_DeletePrev();
				if ((oldFlag==5) && (_MarkFlag==0))
					Msg.WParam=2;
				else
					Msg.WParam=0;
				break;
			case	1045:
				_InsertChar((char)Msg.WParam, Msg.Message > 0);
	
				if ((oldFlag==5) && (_MarkFlag==0))
					Msg.WParam=2;
				else
					Msg.WParam=0;
	
				break;
			case	1046:
				_ReplaceChar((char)Msg.WParam, Msg.Message > 0);
				if ((oldFlag == 5) && (_MarkFlag==0))
					Msg.WParam=2;
				else
					Msg.WParam=0;
				break;
			case 1047:
				_CopyParag((DohStreamBuf)Msg.OLParam);
				break;
			case	1048:
				// Pasting replaces the selection only when the frame's own text is marked and no
				// child is.
				if((_MarkFlag == 5) && (iMarkedChild == 0))
				_ClearParag();
				_PasteParag((DohStreamBuf)Msg.OLParam);
	
				break;
			case 1050:
				_ChangeFcommand((fcommand)Msg.OLParam);
				break;
			case	1051:
				_ChangeWriteDirection(Msg.Message);
				Msg.WParam=oldFlag==5 && _MarkFlag==0 ? 2 : 0;
				break;
			case 1055:
			case 1056:
			case 1057:
			case 1058:
			case 1244:
			case 1245:
				_ExeParagCommand(iCommand, Msg);
				break;
			case	1060:
				Msg.Message = _MoveCaret(Msg.Message, Msg.WParam > 0) ? 1 : 0;
				// WParam 5 means marking started, 2 means it ended, 0 means no change.
				if((_MarkFlag==5) && (oldFlag!=5)){
					Msg.WParam=5;
				} else if((_MarkFlag!=5) && (oldFlag==5)){
					Msg.WParam=2;
				} else {
					Msg.WParam=0;
				}
				break;
			case	1063:
				// Ignored while text is marked. Otherwise the caret goes to the last paragraph,
				// which needs nParag >= 1.
				if((_MarkFlag == 5) && (iMarkedChild == 0))
					break;
				cParag = nParag-1;
				pParag[nParag-1].ToNewInPos(AKGlobal.kcaret);
				break;
			case	1078:
				dwRet = _FindString(AKGlobal.FindStr, AKGlobal.bWhole, AKGlobal.bCase, AKGlobal.bUp, true, true, false) ? 1 : 0;
				return dwRet;
			case	1081:
				_EndFind();
				break;
			case 1102:
				// WParam 0 reformats everything. Otherwise paragraphs LPLo..LPHi are reformatted
				// and LPLo becomes current.
				if(Msg.WParam == 0) {
					_FormatAllParags();
					break;
				}
				_FormatParags(Msg.LPLo, Msg.LPHi);
				cParag = Msg.LPLo;
				break;
			case 1104:
				return 1;
			case	1105:
				return (_SetString(Msg.SLParam, 0, 0, true) ? 1 : 0);
			case	1106:
			{
				StringBuilder string = new StringBuilder();
				
				// Exactly one character, the last, is cut off. With no text at all,
				// substring(0,-1) throws.
				for(int i=0; i<nParag; i++) 
					string.append(pParag[i].getString());
				
				// drop the trailing paragraph terminator
				Msg.SLParam = string.toString().substring(0,string.length()-1);
				return 1;
			}
			case	1127:
	
				POINT pt;
				if (bMarkStatus == 1)
				{
					pt = AKGlobal.kcaret.dispos;
				} else {
					pt = AKGlobal.mcaret.dispos;
				}
				// Low nibble 8 or 4 moves the point up by one caret height.
				if( ((fDefault.paraflag & 0x0F) == 8) || ((fDefault.paraflag & 0x0F) == 4) ) {
					pt.y -= AKGlobal.kcaret.height;
				}
				
				// Paragraph position, then frame position, then client position. The paragraph is
				// cParag when bMarkStatus is 1, else iMarkParag.
				_PPtoFP(pt, (bMarkStatus == 1) ? cParag : iMarkParag);
				_FPtoCP(pt);
									
				Msg.LPLo = pt.x;
				Msg.LPHi = pt.y;
				return(1);
				
			case 1143:
				// The first child that returns > 0 ends the command. Only when none does is it
				// passed to the base class.
				for(int i = 0; i< nParag; i++)
				{
					if(pParag[i] != null)
					{
						for(int j = 0; j<pParag[i].nbspob; j++)
						{
							if( pParag[i].lstspecobj.get(j).objectptr._ExeMsg(iCommand,Msg)>0 )
								return 1;
						}
					}
				}
				return super._ExeMsg(iCommand,Msg);
	
			case 1149:
				// Every child receives it. Unlike 1143, entries below nParag must be non-null
				// here.
				for(int i = 0; i< nParag; i++)
				{
					for(int j = 0; j<pParag[i].nbspob; j++)
					{
						pParag[i].lstspecobj.get(j).objectptr._ExeMsg(1149,Msg);
					}
				}
				return super._ExeMsg(iCommand,Msg);
	
			case 1161:
				_EndSpcObjOper(cParag, -1, PARAGHEIGHT(cParag) );
				break;
			case 1209:
				if(lpVariable!=null && lpVariable.equalsIgnoreCase(Msg.SWParam)) {
					SQL2C Value = (SQL2C)Msg.OLParam;
					// The payload of the caller's value is dropped first. If _Value is still -1,
					// the caller gets that emptied value back.
					if(Value._SQLType == 1) {
						Value._str = null;
					} else if(Value._SQLType == -22 && Value._decNumber != null) {
						Value._decNumber = null;
					}
					if(_Value._SQLType != -1) {
						((SQL2C)Msg.OLParam).assign(_Value);
					}
					return 1;
				}
				if(lpSumVariable!=null && lpSumVariable.equalsIgnoreCase(Msg.SWParam)) {
					SQL2C Value = (SQL2C)Msg.OLParam;
					if(Value._SQLType == 1) {
						Value._str = null;
					} else if(Value._SQLType == -22 && Value._decNumber != null) {
						Value._decNumber = null;
					}
					// Type 0 is returned unless LPLo is 1 or the variable is found in sumVarList.
					if(Msg.LPLo != 1 && reportInfo.sumVarList.FindContent(lpSumVariable) != 1) {
						Value._SQLType = 0;
					} else {
						Value._SQLType = _Value._SQLType;
						// Type 0 falls back to the first paragraph's text minus a trailing '\r'.
						// For example "12\r" gives "12". An empty paragraph would throw at
						// charAt(-1).
						if(_Value._SQLType == 0) {
							// no value yet: use the text of the first paragraph
							String lpStr = pParag[0].getString();
							int iLength = lpStr.length();
							if(lpStr.charAt(iLength-1) == '\r') {
								lpStr = lpStr.substring(0, iLength-1);
							}
							Value._SQLType = 1;
							Value._str = lpStr;
						} else {
							((SQL2C)Msg.OLParam).assign(_Value);
						}
					}
					return 1;
				}
				return 0;
	
			case 1218:
			{	
				SQL2C Value=null;
				VAL_TYPE valType=null;
				
				if(Msg.OLParam != null) {
					if(Msg.OLParam instanceof SQL2C) {
						Value = (SQL2C)Msg.OLParam;
					} else {
						valType = (VAL_TYPE)Msg.OLParam;
					}
				}
				REPORTINFO rInfo = (REPORTINFO)Msg.OWParam;	
				if(lpVariable!=null && lpVariable.equalsIgnoreCase(Msg.SWParam)){
					// A request from a different record position (m_MRecNo, m_SNo, m_SRecNo) is
					// refused.
					if(rInfo != null && (    _rinfo.m_MRecNo != rInfo.m_MRecNo
										|| _rinfo.m_SNo != rInfo.m_SNo
										|| _rinfo.m_SRecNo != rInfo.m_SRecNo )){
						return 0;
					}
					if(valType != null){
						// The value is stored before the text is read back, so Value._str receives
						// the new text.
						_PutValue(valType, true);
					}
					TMessage tMsg = new TMessage();
					if(_ExeMsg(1106, tMsg)>0){
						if(Value!=null){
							Value._str = tMsg.SLParam;
						}
					}
					return 1;
				} else if(lpSumVariable!=null && lpSumVariable.equalsIgnoreCase(Msg.SWParam)) {
					if(rInfo != null && (    _rinfo.m_MRecNo != rInfo.m_MRecNo
										|| _rinfo.m_SNo != rInfo.m_SNo
										|| _rinfo.m_SRecNo != rInfo.m_SRecNo )){
						return 0;
					}				
					TMessage tMsg = new TMessage();
					if(_ExeMsg(1106, tMsg)>0){
						if(Value!=null){
							Value._str = tMsg.SLParam;
						}
					}
					return 1;
				}
				return 0;
			}
			case 1222:
				for(int i = 0; i< nParag; i++)
					for(int j = 0; j<pParag[i].nbspob; j++){
						pParag[i].lstspecobj.get(j).objectptr._ExeMsg(iCommand,Msg);
					}
				if(_Hyperlink!=null) {
					TMessage tMsg = new TMessage();
					if(_ExeMsg(1106, tMsg)>0){
						String szMyText = tMsg.SLParam;
						tMsg.SLParam = null;
						tMsg.LParam = 0;
						// Empty text with no bitmap and no form field skips the base class. The
						// link attribute is set only in a cross tab with Result > 0.
						if(szMyText.length()<=0 && _LoadBitmpFlag==false && !Global.OBJKIND_FORMFIELD(_Name)) {
							if((documentInfo.bCrossTab) && (Msg.Result>0))
								_SetHLinkTextAttr(1);
						} else {
							super._ExeMsg(iCommand,Msg);
							_SetHLinkTextAttr(1);
						}
					}
					// The id changes whenever a hyperlink exists, even if the text could not be
					// read.
					_Hyperlink.changeHyperlinkId();
				}
				
				return 1;
			case	1223:
				for(int i = 0; i< nParag; i++)
					for(int j = 0; j<pParag[i].nbspob; j++){
						if(pParag[i].lstspecobj.get(j).objectptr != null) {
							// Only the first child containing the message point handles it.
							if(pParag[i].lstspecobj.get(j).objectptr._IsIn(Msg)) {
								pParag[i].lstspecobj.get(j).objectptr._ExeMsg(iCommand,Msg);
								return 1;
							}
						}
					}
				//Add Hyperlink Bold
				if(_Hyperlink!=null && _Hyperlink.m_szTarget!=null && _Hyperlink.m_szTarget.s.length()>0){
					_SetHLinkTextAttr(2);
					super._ExeMsg(iCommand,Msg);
				}
				return 1;
				
	
			case	1233:
			case	1235:
				_ExecCommand((EXObject)Msg.OLParam);
				return 1;
				
			case	1249:
				_ChangeMarginLeft(Msg.Message);
				Msg.WParam=oldFlag==5 && _MarkFlag==0 ? 2 : 0;
				break;
			case	1250:
				_ChangeMarginTop(Msg.Message);
				Msg.WParam=oldFlag==5 && _MarkFlag==0 ? 2 : 0;
				break;
			case	1251:
				_ChangeMarginRight(Msg.Message);
				Msg.WParam=oldFlag==5 && _MarkFlag==0 ? 2 : 0;
				break;
			case	1252:
				_ChangeMarginBottom(Msg.Message);
				Msg.WParam=oldFlag==5 && _MarkFlag==0 ? 2 : 0;
				break;
			case 1309:
				HspEfFlag = (byte)Msg.Message;
				break;
			case 1316: 
			{
				TMessage tMsg = new TMessage();
				if(_ExeMsg(1106, tMsg)>0){
					SQL2C Value = (SQL2C)Msg.OLParam;
					Value._str = tMsg.SLParam;
				}
				return 1;
			}
			case	1333:
				if(((lpVariable!=null) && lpVariable.equalsIgnoreCase(Msg.SWParam))
					|| ((lpSumVariable!=null) && lpSumVariable.equalsIgnoreCase(Msg.SWParam))
					|| (lpVariableOrg!=null && lpVariableOrg.equalsIgnoreCase(Msg.SWParam)))
				{
					// The text is set through 1105, yet 0 is returned either way.
					_ExeMsg(1105,Msg);
				}
				return 0;
	
							
			case	1345:
			{
				TMessage tMsg = new TMessage();
				if((lpVariableOrg!=null) && lpVariableOrg.equalsIgnoreCase(Msg.SWParam)
					||(lpSumVariableOrg!=null) && lpSumVariableOrg.equalsIgnoreCase(Msg.SWParam)){
	
					if(_ExeMsg(1106, tMsg)>0){
						SQL2C Value = (SQL2C)Msg.OLParam;
						Value._str = tMsg.SLParam;
					}
					return 1;
				}
				return 0;
			}
			case	1349:
				break;
			case 1364:
			{
				// paragraph texts joined by line breaks
				StringBuilder string = new StringBuilder();
				// Joined with "\n" and no trailing separator. Needs nParag >= 1.
				for(int i=0; i<nParag-1; i++)
					string.append(pParag[i]._GetString()).append("\n");
				Msg.SLParam = string.append(pParag[nParag-1]._GetString()).toString();
				return 1;
			}
			default:
				return super._ExeMsg(iCommand,Msg);
		}
		return (1);
	
	}

	@Override
	public void _OutDraw() {}
	@Override
	public void _MoveMouse(TMessage Msg) {
		if(iMarkedChild>0)
		{
			// In op state 2, all marked children move. Otherwise only the active child moves.
			if(_MyOpState!=2){
				if(pActiveChild!=null)
					pActiveChild._MoveMouse(Msg);
			} else {	
				for(int i = 0; i< nParag; i++)
				{
					if(pParag[i] != null)
					{
						for(int j = 0; j<pParag[i].nbspob; j++)
						{
							if(pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 1 ||
								pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 5)
							{	// only Marked Objects!
								pParag[i].lstspecobj.get(j).objectptr._MoveMouse(Msg);
							}
						}
					}
				}
			}
		}
		else if(_MarkFlag != 5)
			super._MoveMouse(Msg);
		
	}
	
	@Override
	public void _MovePosition(POINT pt) {super._MovePosition(pt);_GetMarginRect();}
	@Override
	public int _MarkObject(TMessage pMsg){
		return(0);
	}
	
	@Override
	public void _UnMarking(){
		// && binds tighter than ||, so bMarkStatus 2 alone is enough.
		if((_MarkFlag == 5) && (iMarkedChild == 0) || bMarkStatus == 2){
			_ChangeToNotMarked(1);
		} else if(iMarkedChild>0){
			for(int i = 0; i< nParag; i++) {
				if(pParag[i] != null) {
					for(int j = 0; j<pParag[i].nbspob; j++){
						pParag[i].lstspecobj.get(j).objectptr._UnMarking();
					}
				}
			}							
			// After every child is unmarked, the frame itself stays marked with flag 2.
			iMarkedChild=0;
			_MarkFlag = 2;
		} else {
			super._UnMarking();
		}
	}
	
	@Override
	public void _UndoMarkClear(){
		if(_MarkFlag == 2)
			_MarkFlag = 0;
		for(int i = 0; i< nParag; i++) {
			if(pParag[i] != null) {
				for(int j = 0; j<pParag[i].nbspob; j++){
					pParag[i].lstspecobj.get(j).objectptr._UndoMarkClear();
				}
			}				
		}				
	}
	
	@Override
	public int _SetOpState(byte bStat){
		if(iMarkedChild>0){
			// Op state 2 is refused while a child is marked.
			if(bStat==2)
				return 0;
			if(pActiveChild!=null){
				_MyOpState = bStat;
				return pActiveChild._SetOpState(bStat);
			}
		} else if(_MarkFlag != 5){
			return super._SetOpState(bStat);
		}
		return 0;
	}
		
	@Override
	public boolean _SetMouse(TMessage Msg) {
		for(int i = 0; i < nParag; i++) {
			for(int j = 0; j < pParag[i].nbspob; j++){
				if(pParag[i].lstspecobj.get(j).objectptr!=null){
					if(pParag[i].lstspecobj.get(j).objectptr._IsIn(Msg)){    // Check object!
						if(pParag[i].lstspecobj.get(j).objectptr._SetMouse(Msg)){
							return true;
						}
					}
				}
			}
		}
		//Hyperlink
		if(_Hyperlink!=null 
			&& (    documentInfo._HLinkTextAttr.m_bUnderline==2
				||	documentInfo._HLinkTextAttr.m_bUseActiveColor==1))
		{
			// Only one hyperlink is active per report. The previous one is reset with 4 before
			// this one is set with 3.
			if(reportInfo.activeHyperlink!=this) {
				if(reportInfo.activeHyperlink!=null) {
					((HTE_Frame)(reportInfo.activeHyperlink))._SetHLinkTextAttr(4);
					reportInfo.activeHyperlink=null;
				}
				_SetHLinkTextAttr(3);
				reportInfo.activeHyperlink = this;
			}
		}
		return super._SetMouse(Msg);
	}
	@Override
	public int _SetOperation(TMessage Msg){
		// Do not move or copy parts of SpecObjects or so...!!!
		if((_MarkFlag == 5) && (iMarkedChild == 0)) return 0;
		if(iMarkedChild>0){
			for(int i=0; i<nParag; i++){
				if(pParag[i]!=null){
					for(int j=0; j<pParag[i].nbspob; j++){
						if(pParag[i].lstspecobj.get(j).objectptr._MarkFlag== 1 ||
							pParag[i].lstspecobj.get(j).objectptr._MarkFlag == 5){
							
								int iRet = pParag[i].lstspecobj.get(j).objectptr._SetOperation(Msg);
								if(iRet!=0){
									// A child that ended in state 2 is put back to 1 and nothing
									// becomes active.
									if(pParag[i].lstspecobj.get(j).objectptr._GetOpState()==2){
										pParag[i].lstspecobj.get(j).objectptr._SetOpState((byte)1);
										return 0;
									}
									pActiveChild = pParag[i].lstspecobj.get(j).objectptr;
									iActiveParag = i;
									return iRet;
								}
						}
					}
				}
			}
			return 0;
		}
		return super._SetOperation(Msg);
	}

}
