package m2soft.javard.object;
import java.io.IOException;
import m2soft.javard.gui.KCaret;
import m2soft.javard.model.INT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

public abstract class HTE_Frame extends KFrame
{
	public byte 				oldUp = 0;		
	public byte					bFind;			
	public int 					nParag;		
	public int 					cParag;		 
	public byte 					bMarkStatus; 	 
	public int 					iMarkParag;
		
	public int 					iSaveParag;
	
	public byte 				bFindFirst = 1;
	public HTE_Parag[]      		pParag;	
	public format_inf       		fDefault = new format_inf();
	public byte 				bProtectAutoAdjust;
    public byte 				bFontSizeAdjust;
    public byte 				bJangpyeongAdjust;
    public int 					OrignFontSize;
    public int 					OrignJangSize;
    public byte 				_bAutoLtSpace; 
	
	/**
	 * 주어진 string 을 찾으면 true를 Return함.
	 */
	// ===========================================================================
	// 입력: 
	//  		bWhole: 단어 단위 일치 유무
	//  		bCase : 대소문자 구분 유무
	//  		bFindIndex : 정보제공항목 찾기 또는 일반항목 찾기
	// ===========================================================================
	public boolean _FindString(String FindStr, byte bWhole, byte bCase, byte bUp,
			boolean bErase, boolean bMove, boolean bFindIndex) throws CloneNotSupportedException,
			IOException, IllegalAccessException, NoSuchFieldException,
			InstantiationException, Exception {
		KCaret ctmp = new KCaret();
		// Packs the options into one byte: case in bit 7, whole word in bit 6, up in bit 5. For
		// example, case=1, whole=0, up=1 gives 0xA0. This assumes each input is 0 or 1.
		byte bFindOption = (byte) ((bCase << 7) | (bWhole << 6) | (bUp << 5));
		boolean ret = false;

		// The first call of a find session snapshots the caret into mcaret and msave. _EndFind
		// sets bFindFirst back to 1.
		if (bFindFirst > 0) {
			AKGlobal.mcaret = AKGlobal.kcaret.clone();
			AKGlobal.msave = AKGlobal.kcaret.clone();
			iMarkParag = iSaveParag = cParag;
			bMarkStatus = 2;
			bFindFirst = 0;
			bFind = 1;
		} else {
			bMarkStatus = 2;
			if (bErase)	
				_DrawMarking(1);
			// The direction changed since the last call, so kcaret and mcaret trade places and the
			// range is re-anchored from the other end. ctmp keeps the old kcaret.
			if ((oldUp ^ bUp) > 0) 
			{
				ctmp = AKGlobal.kcaret;
				AKGlobal.kcaret = AKGlobal.mcaret.clone();
				AKGlobal.msave = AKGlobal.kcaret.clone();
				AKGlobal.mcaret = ctmp.clone();
			}
			if (bUp == 0 && bMove) {
				AKGlobal.kcaret = AKGlobal.mcaret.clone();
			}
			if (bUp > 0 && !bMove) {
				AKGlobal.mcaret = AKGlobal.kcaret.clone();
			}
		}
		oldUp = bUp;
		int firstparag, lastparag;
		if (bFindIndex) {
			if (bUp > 0) {
				firstparag = cParag;
				lastparag = nParag;
			} else {
				firstparag = 0;
				lastparag = cParag + 1;
			}
		} else {
			firstparag = 0;
			lastparag = nParag;
		}

		// Up walks backward from cParag to firstparag, otherwise forward to lastparag. With
		// bFindIndex both bounds collapse to cParag, so the loop runs exactly once.
		for (int i = cParag; (bUp > 0) ? i >= firstparag
				: i < lastparag; i += (bUp > 0) ? -1 : 1) {
			if (bFindIndex) {
				TMessage Msg = new TMessage(); 										
				_ExeMsg(1106, Msg); 										
				String pData = Msg.SLParam;
				
				if (FindStr.equals(pData)) {
					pParag[0].ResetCurPos(0,AKGlobal.mcaret); 
					if (nParag > 1) {
						pParag[nParag - 1].LocateAtLast(AKGlobal.kcaret);
						 
						cParag = 0;
						iMarkParag = 0;
						iSaveParag = nParag - 1;
					} else {
						AKGlobal.kcaret.curln = pParag[0].forminf.nblines - 1;
						pParag[0].LocateAtLast(AKGlobal.kcaret);
						 
						cParag = 0;
						iSaveParag = 0;
						iMarkParag = 0;
					}
					ret=true;
				}else ret = false;
			} else {
				// Backward search runs from mcaret to kcaret, forward search from kcaret to
				// mcaret.
				ret = pParag[i]
						.FindString((bUp > 0) ? AKGlobal.mcaret
								: AKGlobal.kcaret, (bUp > 0) ? AKGlobal.kcaret
								: AKGlobal.mcaret, FindStr, bFindOption,
								bFindIndex);
			}

			if (ret) { 
				
				if (!bFindIndex) { 
					 
					cParag = i;
					iSaveParag = i;
					iMarkParag = i;
				}
				bFind = 1;
				AKGlobal.msave = AKGlobal.kcaret.clone();
				_DrawMarking(1);
				return true;
			}
			// On a miss going up, mcaret moves to the end of the previous paragraph; intMAX clamps
			// the index at 0. Going down, kcaret restarts at line 0, char 0.
			if (bUp > 0) {
				AKGlobal.mcaret.curln = PARAGLASTLINE(Global.intMAX(i - 1,0));
				AKGlobal.mcaret.curch = PARAGLASTCHAR(Global.intMAX(i - 1,0));
			} else {
				 
				AKGlobal.kcaret.curch = AKGlobal.kcaret.curln = 0;
			}
		}
		// An index miss leaves the session open but clears the marking and found flags.
		if (!ret && bFindIndex) { 
			bMarkStatus = 1;
			bFindFirst = 0;
			bFind = 0;
			return false;
		}
		// No match: forward search restores kcaret from msave, backward search takes mcaret from
		// ctmp.
		if (bUp == 0) {
			AKGlobal.kcaret = AKGlobal.msave.clone();
			_DrawMarking(1);
		} else {
			AKGlobal.mcaret = ctmp.clone(); 
			_DrawMarking(1);
		}

		return false;
	};
	
	public void _EndFind() {
		 
		// Acts only while a find session is open.
		if (bFindFirst == 0) {
			_DrawMarking(1);
			bMarkStatus = 1;
			pParag[cParag].ResetCurPos(AKGlobal.kcaret.curch,AKGlobal.kcaret);
			bFindFirst = 1;
			bFind = 0;
		}
	}
	
	public String _GetDigitString() throws IOException {
		int j = 0;
		String lpStr=pParag[0].getString();
		int iLength = lpStr.length();
		
		StringBuilder lpDStr= new StringBuilder(iLength);
		
		// Keeps digits, '.' and '-' from the first paragraph only; for example "-1,234.5kg" gives
		// "-1234.5".
		for (int i = 0; (i < iLength) && (j < (512 - 1)); i++) {
			char c=lpStr.charAt(i); 
			if (Global.ISDIGIT(c) || c=='.' || c=='-') {
				lpDStr.append(c); 
			}
		}
		return lpDStr.toString();
	}
		
	public boolean _IsDigit() throws IOException {	
		 
		// More than one paragraph never counts as numeric. Otherwise a single digit anywhere is
		// enough.
		if (nParag > 1)		
			return false;
		String lpStr=pParag[0].getString();
		int iLength = lpStr.length();
		for (int i = 0; i < iLength;i++) {
			char c=lpStr.charAt(i); 
			if (Global.ISDIGIT(c)) {
				return true;
			}
		}
		return false;
	}
	
	// ===========================================
	// 빈 문단 하나만 남은 경우 삭제 대상임
	// ===========================================
	@Override
	public boolean _KillYou(boolean bEmpty) {
		// True only when emptiness is asked for and the one paragraph has last char index 0.
		return (bEmpty ? nParag == 1 && PARAGLASTCHAR(0) == 0 : false);
	}

	public boolean _GetString() { 
		int lTot = 0;
		for (int i = 0; i < nParag; i++) { 
			lTot += pParag[i].buf.nbchrs;
		}
		// One character per paragraph is not counted as text; for example, 3 paragraphs holding 3
		// chars in total give false.
		return (lTot <= nParag ? false : true);
	}
	
	// ====================================================================================================
	// 기능: 주어진 string을 줄 단위로 잘라 문단마다 텍스트를 설정함.
	//
	// 적용되는 순서
	//
	// 1. 텍스트 박스 높이가 40보다 작으면 자동소장/자동장평 조정 없음
	// 2. 자동장평 적용 중이고 원래 장평값이 있으면 원래 장평 다시 적용
	// 3. 자동소장 적용 중이고 원래 폰트크기가 있으면 원래 폰트크기 적용
	// 4. 보안에 걸린 텍스트 삽입일 경우 보안 텍스트 설정함.....
	// 5. 모든 문단을 삭제 (첫 문단 1개만 남기고)
	// 6. 주어진 string을 줄 단위로 잘라내기....
	// 	  보고서가 생성되지 않았고, 삽입합계 작업이 없고, DISPLAY 페이지가 아니고,
	//	  F_RWForm이 1이거나 본문 페이지이고, bProtectAutoAdjust가 0이 아니고,
	//	  자동소장/장평/자간이 1이 아니고, SWF 내보내기가 아니면
	//	  _SetStringII()함수 호출로 한줄씩 삽입함.
	// 7. 그외는 모두 _SetString()함수 호출함!!
	// =====================================================================================================
	public boolean _SetString(String lpString, int iFront, int iRear, boolean bInvalidate)
			    throws IOException, CloneNotSupportedException {
		FComSet fcomset=new FComSet();
		int iTmp = nParag;
		fcommand fcom = new fcommand();

		if (((_ObjRect.bottom - _ObjRect.top)) < 40) {
			// Both conditions are false, so both flags become 0.
			bJangpyeongAdjust = false ? (byte)1 : (byte)0;
			bFontSizeAdjust = false ? (byte)1 : (byte)0;
			reportInfo.isAutoJangpyeongAdjust = false;
			reportInfo.isAutoFontSizeAdjust = false;
		}

		if ((bJangpyeongAdjust > 0) && (OrignJangSize > 0)) { 
			fcom.comcode = 10; 
			if (OrignJangSize == 100)
				fcom.oprnd1 = 0;
			else
				fcom.oprnd1 = (short) OrignJangSize;
			fcom.oprnd2 = 0;
			// _MarkFlag is forced to 1 only around _ChangeFcommand and restored after it.
			byte bOld =  _MarkFlag;
			if ( _MarkFlag != 1)
				 _MarkFlag =(byte) 1;
			_ChangeFcommand(fcom);
			 _MarkFlag = bOld;
			// Cleared so the original width is applied only once.
			OrignJangSize = 0;
		}

		if ((bFontSizeAdjust > 0) && (OrignFontSize > 0)) { 
			fcom.comcode = 9; 
			fcom.oprnd1 = fcom.oprnd2 = (short) OrignFontSize;
			byte bOld =  _MarkFlag;
			if ( _MarkFlag != 1)
				 _MarkFlag = 1;
			_ChangeFcommand(fcom); 
			 _MarkFlag = bOld;
			OrignFontSize = 0;
		}

		// With a security list, field names match case-insensitively. A match replaces the text
		// with lpSecurity, or returns true unchanged when there is none.
		if (reportInfo.securityFieldLst !=null) {
			boolean bSequrity = false;
			for(int i=0;i<reportInfo.securityFieldLstSize;i++){
				if(reportInfo.securityFieldLst[i]!=null){
					if((lpVariable!=null && lpVariable.equalsIgnoreCase(reportInfo.securityFieldLst[i]))
					|| (lpSumVariable!=null && lpSumVariable.equalsIgnoreCase(reportInfo.securityFieldLst[i]))){  
						bSequrity = true;
						break;
					}
				}
			}
			if (bSequrity) { 
				if (documentInfo.lpSecurity == null) {
					return true;
				}
				lpString = documentInfo.lpSecurity;
			}
		} else if (((_Security > 0) && (lpString.length() > 0))
				&& (_Security > reportInfo.securityLevel)) { 
			if (documentInfo.lpSecurity == null) {
				return true;
			}
			lpString = documentInfo.lpSecurity;
		}
		// iTmp holds the count taken before deletion. Index 1 is deleted each time because later
		// paragraphs shift down.
		if (nParag > 1) {
			for (int i = 1; i < iTmp; i++) {
				 _DeleteOneParag(1);
			}
		}
		 
		// -1 marks the first pass, so the first line goes into paragraph 0 without creating a
		// paragraph.
		cParag = -1;
		INT index=new INT();
		String s;
		if( lpString.contains("\r") || lpString.contains("\n")){
			s = Global.getLine(lpString,index); 
		}
		else {
			index.i = -1;
			s = lpString;
		}


		do {
			if (cParag != -1) {
				if (cParag == 0) {
					// The format set is read once from paragraph 0's last char and reused for
					// every new paragraph.
					pParag[0].FindFComSet(pParag[0].buf.nbchrs - 1, fcomset);
				}
				 _CreateOneParag(null);
				pParag[++cParag].AdjustFComSet(fcomset, 0, 0);
				if (cParag > 0) {
					pParag[cParag].HAlignType = pParag[cParag - 1].HAlignType;
					pParag[cParag].LtSpace = pParag[cParag - 1].LtSpace;
					pParag[cParag].LnSpace = pParag[cParag - 1].LnSpace;
					pParag[cParag].Indent = pParag[cParag - 1].Indent;
					pParag[cParag].PGSpaceTop = pParag[cParag - 1].PGSpaceTop;
					pParag[cParag].PGSpaceBottom = pParag[cParag - 1].PGSpaceBottom;
				}
			} else {
				cParag = 0;
			}
			
			if (!reportInfo.isReportDone && reportInfo.updateFlagForInsertSum <=0 
					&&  documentInfo._CurPage != reportInfo.displayPage && (documentInfo.F_RWForm==1 || documentInfo._CurPage >= documentInfo._bBody)){
				if (	(bProtectAutoAdjust!=0 && (bFontSizeAdjust != 1) && (bJangpyeongAdjust != 1) && (_bAutoLtSpace != 1)) && (reportInfo.exportInfo.typeSwf !=1)){	
					int iRet = pParag[cParag]._SetStringII(s); 	
					// -1 and -2 show a message and return false. Paragraphs filled so far stay
					// filled.
					if( iRet == -1 ){ 
						CxLogger.getInstance().MessageBoxRD(10203,Global.msgTitle,32,null);	 
						return false;	
					}
					else if (iRet == -2){  
						CxLogger.getInstance().MessageBoxRD(10100,Global.msgTitle,32,null);	 
						return false;
					}
					
					
				} 
				else {
					int iRet = pParag[cParag]._SetString(s); 	
					if( iRet == -1 ){ 
						CxLogger.getInstance().MessageBoxRD(10203,Global.msgTitle,32,null);	 
						return false;	
					}
					else if (iRet == -2){  
						CxLogger.getInstance().MessageBoxRD(10100,Global.msgTitle,32,null);	 
						return false;
					}
					
				}
			}	
			else { 
				
				int iRet = pParag[cParag]._SetString(s); 	
				if( iRet == -1 ){ 
					CxLogger.getInstance().MessageBoxRD(10203,Global.msgTitle,32,null);	 
					return false;	
				}
				else if (iRet == -2){  
					CxLogger.getInstance().MessageBoxRD(10100,Global.msgTitle,32,null);	 
					return false;
				}
			}
			
		} while ((s = Global.getLine(lpString ,index)) != null);

		reportInfo.isAutoFontSizeAdjust = false;
		reportInfo.isAutoJangpyeongAdjust = false;
		 
		// The origin and rect are recomputed when the report is done, an insert-sum update is
		// pending, on the display page, or when an auto-adjust rule is active.
		if (reportInfo.isReportDone || reportInfo.updateFlagForInsertSum > 0 || documentInfo._CurPage == reportInfo.displayPage 
				|| (bProtectAutoAdjust==0) || (bFontSizeAdjust == 1) || (bJangpyeongAdjust== 1) || (_bAutoLtSpace == 1) ) {
			_AdjustOrignPoint(true);
			_AdjustObjRect();
		}

		_RunAutoJangpyeongAdjust(true);
		_RunAutoFontSizeAdjust(true);
		
		if (( _bAutoLtSpace >0) && (pParag[0].buf.nbchrs > 1)) { 
			pParag[0].bAutoLtSpace = _bAutoLtSpace;
		}

		return true;
	}
	
	public void _AdjustLtSpace(String pStr) throws IOException, CloneNotSupportedException {
		TMessage Msg = new TMessage();
		HTE_Frame pHTEText =  (HTE_Text) _UndoObject();

		pHTEText.pParag[0]._SetString(pStr);

		Msg.Message = 2;
		pHTEText._ExeParagCommand(1055, Msg);
		Msg.Message = 2;
		pHTEText._ExeParagCommand(1053, Msg);
		int nStrlen = pStr.length();
		 
		int sz[]= new int[2];
		pHTEText.pParag[0].GetObjectSize(0, sz);
	 
		// Margin is half the per-char slack, divided by 14. For width 1400, 10 chars and
		// sz[0]=100: slack 40, margin 1, letter space 2. An empty pStr throws ArithmeticException.
		int iMargin = ((_ObjRect.right - _ObjRect.left) / nStrlen - sz[0]) / 2;
		iMargin = iMargin / 14;
	 
		int iLtSpace = (_ObjRect.right - _ObjRect.left) / nStrlen - sz[0];
		iLtSpace = iLtSpace / 14;
	 
		pHTEText._ChangeMarginLR(iMargin, iMargin);
		Msg.Message = iLtSpace;
		pHTEText._ExeParagCommand(1057, Msg);
		pHTEText._FormatAllParags();
		 
		// 한 줄에 들어갈 때까지 자간을 줄임
		while (pHTEText.pParag[0].forminf.nblines >= 2) {
			Msg.Message -= 1;
			pHTEText._ExeParagCommand(1057, Msg);
			pHTEText._FormatAllParags();
		}

		 
		// Values measured on the undo copy are applied to this frame.
		_ChangeMarginLR(iMargin, iMargin);
		 
		_ExeParagCommand(1057, Msg);
		Msg.Message = 2;
		_ExeParagCommand(1055, Msg);
		 
		Msg.Message = 2;
		_ExeParagCommand(1053, Msg);
		 
		_FormatAllParags();
	}
	
	public void _FormatParags(int iStart, int iEnd) {

		for (int i = iStart; i <= iEnd; i++) {
			// garoidx is 0 when the low nibble of paraflag is 0x08 or 0x04, otherwise 1.
			if (((byte) (fDefault.paraflag & 0x0F) == 0x08)
					|| ((byte) (fDefault.paraflag & 0x0F) == 0x04))
				pParag[i].garoidx = 0;
			else
				pParag[i].garoidx = 1;
			pParag[i].state = 1; 
			pParag[i].FormatParag(); 
		}
		 
		_ShiftOrignPoint(iStart); 
		if (_Active) { 
			pParag[cParag].ResetCurPos(AKGlobal.kcaret.curch, AKGlobal.kcaret);
		}
	}

	public void _FormatAllParags() {
		int i = 0;
		_ChangeDefaultLnLen();
		
		// commonFlag is restored after formatting, so clearing 0x20 lasts only for this pass.
		int orginFlag = reportInfo.commonFlag;
		
		// 특수객체가 있는 문단이 있으면 0x20 플래그를 잠시 해제함
		if ((reportInfo.commonFlag & 0x20) > 0){
			boolean needFormatting = false;
			for (i = 0; i < nParag; i++){
				if(pParag[i].nbspob > 0){
					needFormatting = true;
					break;
				}
			}
			if(needFormatting)
				reportInfo.commonFlag &= ~ (0x20);
		}
		
		for (i = 0; i < nParag; i++) {
			if (((byte) (fDefault.paraflag & 0x0F) == 0x08)
					|| ((byte) (fDefault.paraflag & 0x0F) == 0x04))
				pParag[i].garoidx = 0;
			else
				pParag[i].garoidx = 1;

			if (fDefault.lnlen != pParag[i].defaults.lnlen) {
				pParag[i].defaults.lnlen = fDefault.lnlen;
			}

			pParag[i].state = 1;
			pParag[i].FormatParag();
		}
	
		reportInfo.commonFlag = orginFlag;
		_AdjustOrignPoint(true);
		if (_Active)  
			pParag[cParag].ResetCurPos(AKGlobal.kcaret.curch, AKGlobal.kcaret);
	}
}
