package m2soft.javard.object;
import java.io.IOException;
import java.math.BigDecimal;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.RESULTCOL;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;

public abstract class HTE_Frame extends KFrame {
    public RdVisitor _AFHead;
    public SQL2C _Value = new SQL2C();
    public byte bFrameFormat;
    public boolean bNumEx;
    public AFConditon lpAFCondList;
    public CondtionListStr[] lpCondListStr;
    public int numCondStr;
    public boolean _LoadBitmpFlag;
    public boolean _LoadSwfFlag;

    public int _RWGetValue(boolean bIsTextBox) throws 
		CloneNotSupportedException, IOException, IllegalAccessException, 
		NoSuchFieldException, InstantiationException, Exception {

		int	ret = 1;
		SQL2C	_tmpValue = new SQL2C();

		// With no expression and no conditions, a value can come only from the other script;
		// otherwise -1.
		if (_AFHead == null && numCondStr == 0) {
			if (this.bUseOtherScr > 0 && this.lpSummarize != null && this.lpSummarize.length() > 0) {
				_Value.Reset();
				STR	m_szTarget = new STR();
				STR	m_szUserDefine = new STR();
				// A result of 0 means no field was substituted, so the raw script text is used.
				if (documentInfo._GetFieldValStringInScript(this.lpSummarize, (STR)m_szTarget, reportInfo)
						== 0)
					m_szTarget.s = this.lpSummarize;

				STR strResult = new STR();
				int	userdefinesize = 0;
				// The document's user script is prepended, followed by a blank line, only when the
				// frame uses the same script kind as the document.
				if (this.bUseOtherScr == documentInfo.bUseOtherScript && documentInfo.pUserDefineScript != null) {						
					if (documentInfo._GetFieldValStringInScript(
							documentInfo.pUserDefineScript, (STR)m_szUserDefine, reportInfo) == 0)
							m_szUserDefine.s = documentInfo.pUserDefineScript;

					userdefinesize = m_szUserDefine.s.length();
				}
				String pRunScript;
				if (userdefinesize > 0) {
					pRunScript = m_szUserDefine.s + "\r\n\r\n" + m_szTarget.s;
				} else {
					pRunScript = m_szTarget.s;
				}

				// The engine index is bUseOtherScr - 1, so bUseOtherScr is 1-based; only values
				// above 0 get here.
				reportInfo.getScriptExecutor().process(pRunScript, strResult, this.bUseOtherScr - 1, 1);
				_Value._SQLType = 1;
				_Value._str = strResult.s;
				return 1;
			} else {
				return	-1;
			}
		} else if (this.numCondStr > 0) {

			int cntCondStr = 0;
			for (; cntCondStr < this.numCondStr; cntCondStr++) {
				_tmpValue.Reset();
				//lpAFCondList 가 널이면 더 진행하지 않는다
				if (this.lpAFCondList == null) {
					return	-1;
				}

				if (this.lpAFCondList.CL[cntCondStr]._AFCondition != null) {
					this.lpAFCondList.CL[cntCondStr]._AFCondition.Evaluate((SQL2C)_tmpValue, this.bNumEx);
					
					// A condition counts as met when it is non-zero in decimal mode, but only when
					// strictly positive in double mode, so a negative double result does not
					// select its branch.
					if ((this.bNumEx ? _tmpValue._decNumber.compareTo(BigDecimal.ZERO) != 0: _tmpValue._double > 0))
						break;
				}
			}

			if (cntCondStr >= this.numCondStr) {			
				/* 조건을 만족시키지 못하면 마지막 Value 출력하고 에러를 0으로 세팅한다. */
				_tmpValue.Reset();			
				// The loop ran out, so cntCondStr equals numCondStr and the last entry is used. A
				// value is assigned only when that entry has no condition (an otherwise branch);
				// if it has one, _Value keeps its previous content and ret stays 1.
				if (this.lpAFCondList.CL[cntCondStr - 1]._AFCondition == null) {
					if (this.lpAFCondList.CL[cntCondStr - 1]._AFValue != null) {
						this.lpAFCondList.CL[cntCondStr - 1]._AFValue.Evaluate((SQL2C)_tmpValue,this.bNumEx);
					} else {
						_tmpValue._SQLType = 1;
						_tmpValue._str = " ";
					}
					this._Value.assign(_tmpValue);
					this._Value._error = 0;

					if (_tmpValue._exec != null) {
						// The command runs only in form mode 0 or for a text box.
						if (documentInfo.F_RWForm == 0 || bIsTextBox)
							_ExecCommand(_tmpValue._exec);
					}
					if (_tmpValue._SQLType == 100 && this.lpCondListStr[cntCondStr - 1]._ValueStr != null){
						String lpSum = this.lpCondListStr[cntCondStr - 1]._ValueStr.toLowerCase();
						if (lpSum.contains("loadimage")) {
							this._LoadBitmpFlag = true;
						}
						if (lpSum.contains("loadswf")) 	{
							this._LoadSwfFlag = true;
						}
					} 
					
					_RealizeLoadHtmlFlag(this.lpCondListStr[cntCondStr - 1]._ValueStr);
				}
			} else {
				_tmpValue.Reset();
				if (this.lpAFCondList.CL[cntCondStr]._AFValue != null) {
					this.lpAFCondList.CL[cntCondStr]._AFValue.Evaluate((SQL2C)_tmpValue, this.bNumEx);
				} else {

					_tmpValue._SQLType = 1;
					_tmpValue._str = " ";
				}

				this._Value.assign((SQL2C)_tmpValue);
				this._Value._error = 0;
				if (_tmpValue._exec != null) {
					if (documentInfo.F_RWForm == 0 || bIsTextBox)
						_ExecCommand(_tmpValue._exec);
				}

				if (_tmpValue._SQLType == 100 && this.lpCondListStr[cntCondStr]._ValueStr != null)	{
					String lpSum = this.lpCondListStr[cntCondStr]._ValueStr.toLowerCase();
					if (lpSum.contains("loadimage")) {
						this._LoadBitmpFlag = true;
					}
					if (lpSum.contains("loadswf")) {
						this._LoadSwfFlag = true;
					}
				} 

				_RealizeLoadHtmlFlag(this.lpCondListStr[cntCondStr]._ValueStr);
			}
		} else {
			if ((!(this instanceof KBarCode))) {
				// currentObj is set only for the duration of Evaluate and cleared right after;
				// KBarCode frames are not registered.
				this.reportInfo.currentObj = (HTE_Text) this; //evaluate안에서 보는 Object
			}
			
			// A null result sets ret to -1, but the evaluated value is still assigned below.
			if(_AFHead.Evaluate(_tmpValue,bNumEx)==null)
				ret = -1;
			
			this.reportInfo.currentObj = null;
			// Type 102 leaves _Value unchanged.
			if(_tmpValue._SQLType==102){ 
			} else {
				this._Value.assign(_tmpValue);
				this._Value._error=0;
				if (_tmpValue._exec != null){
					if (documentInfo.F_RWForm == 0 || documentInfo.F_RWForm == 2 || bIsTextBox)
					{
						if (_tmpValue._exec.length == 0)
							_ExecCommand(_tmpValue._exec);
					}
				}
				if (_tmpValue._SQLType == 100 && lpSummarize != null) {
					String lpSum = this.lpSummarize.toLowerCase();
					if (lpSum.contains("loadimage")) {
						this._LoadBitmpFlag = true;
					}

					if (lpSum.contains("loadswf")) {
						this._LoadSwfFlag = true;
					}
				}

				_RealizeLoadHtmlFlag(lpSummarize);
			}
			// A type-0 result is replaced by an empty string.
			if (_tmpValue._SQLType == 0)
				_SetString("", 1, 1, true);
			
		}

		// A changed value (_rChange == 1) gets format 100 reapplied.
		if (this._Value._rChange == 1) {
			_SetFormat((byte) 100);
		}

		return	ret;
	}    
    /**
     * Returns 1 when a value was set, and 0 on null input, an empty date, time or timestamp, or an
     * unhandled column type.
     */
    public int	_RWSetValue(RESULTCOL lpCol, String pCol) {
    	int	nCnt=0;
    	int	len;
    	char ch;
    	String p;
    	String nBuff="";
    	if (lpCol == null || pCol == null)
		return	0;

    	int	iYear=0, iMonth=0, iDay=0;
    	
   		_Value.Reset();
		_Value._SQLType = lpCol.nCType;
		switch (lpCol.nCType) {
		case -22:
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
			if (Global._CheckNumberString(pCol)) {
				// Decimal source columns, bNumEx, or text longer than 15 characters go to
				// BigDecimal, since a double keeps only about 15 significant digits. The length
				// counts sign and point too, so "-12345678901234" (15 characters) still becomes a
				// double.
				if (_Value._SQLType == -22 ||  bNumEx || pCol.trim().length() > 15) {
					_Value._SQLType = -22;
					_Value._decNumber = new  BigDecimal(pCol.trim());
					
				} else {
					_Value._double = Double.parseDouble(pCol);
				}
			} else {
				_Value._SQLType = 1;
				_Value._str = pCol;
			}
			break;
		case -21:
		case -4:
			_Value._SQLType = 100;
			_Value._str = pCol;
			break;
		case -20:		
		case -3:		
		case -2:		
		case 1:
		case 12:
			_Value._str = pCol;
			if (this.bFrameFormat >= 7&& this.bFrameFormat <= 11 ||
					this.bFrameFormat >= 25&& this.bFrameFormat <= 34 ||
					this.bFrameFormat >= 43&& this.bFrameFormat <= 44 ||
					this.bFrameFormat == 65) {
				String datebuf = _Value._str;
				int i = 0;
				String q = Global._tcstok( datebuf,i,  " -\\\n\t/" );
				// A single separator-free token of 8 or more characters is read as yyyyMMdd:
				// characters 0-3 are the year, 4-5 the month, 6-7 the day.
				if (q != null && datebuf.length() == q.length() && q.length() >= 8) {
					try{
						iYear = Global._ttoi(q.substring(0,4));
						iMonth = Global._ttoi(q.substring(4,6));
						iDay = Global._ttoi(q.substring(6,8));
					} catch (Exception e) {
						iMonth = iDay = 0;
					}
				} else {					
					try{
						while (q != null) {
							if (q.length() == 4) {
								iYear = Global._ttoi(q);
							} else if (iMonth == 0) {
								iMonth = Global._ttoi(q);
								// A first token that is not 4 characters but exceeds 12 is taken
								// as the year, and month is reset so the next token becomes the
								// month.
								if (iMonth > 12) {
									iYear = iMonth;
									iMonth = 0;
								}
							} else if (iDay == 0)
								iDay = Global._ttoi(q);

							i += q.length()+1;
							q = Global._tcstok( datebuf,i,  " -\\\n\t/" );
						}
					} catch (Exception e) {
						CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
						iMonth=iDay=0;
					}
				}

				// Fallback: keep only the digits, and read exactly eight of them as yyyyMMdd.
				if (iMonth==0 || iDay==0) {
					StringBuilder datastr=new StringBuilder();				
					int len2=_Value._str.length();			
					for(int i2=0;i2<len2;i2++ ){
						if (Character.isDigit(_Value._str.charAt(i2))) {						
							datastr.append( _Value._str.charAt(i2));
						}
					}			
					if (datastr.length()==8) {
						iYear =(datastr.charAt(0)-'0')*1000+(datastr.charAt(1)-'0')*100+(datastr.charAt(2)-'0')*10+(datastr.charAt(3)-'0'); 
						iMonth=(datastr.charAt(4)-'0')*10+(datastr.charAt(5)-'0');
						iDay =(datastr.charAt(6)-'0')*10+(datastr.charAt(7)-'0');
					}
				}
				// The text becomes a date (type 9) only when month and day are both positive; the
				// year may still be 0. Otherwise it stays a string.
				if (iMonth > 0 && iDay > 0) {
					_Value._str = null;
					_Value._SQLType = 9;
					_Value._date.year = (short)iYear;
					_Value._date.month = (short)iMonth;
					_Value._date.day = (short)iDay;
				} 
			} else if (this.bFrameFormat >= 12&& this.bFrameFormat <= 17) {
			}
			break;
		case -1:
			_Value._SQLType = -1;
			_Value._str = pCol;
			break;
		case 9:
			if (pCol.length() == 0) {
				_Value._SQLType = 0;				
				return 0;
			}
			int		i = 0;
			
			String q = Global._tcstok( pCol, i, " -\\\n\t/" );
			if (q != null && pCol.length() == q.length() && q.length() >= 8) {
				try{
					_Value._date.year = (short)Global._ttoi(q.substring(0,4));
					_Value._date.month = (short)Global._ttoi(q.substring(4,6));
					_Value._date.day = (short)Global._ttoi(q.substring(6,8));
				} catch (Exception e) {
					_Value._date.year = _Value._date.month = _Value._date.day = 0;
				}
			} else {
				boolean	bTimestamp = false;
				int iHour = 0;
				int iMinute = 0;
				int iSecond = 0;
				while (q != null) {
					// The iYear check stops a later 4-character token from overwriting the year.
					if (iYear == 0 && q.length() == 4) {
						iYear = Global._ttoi(q);
					} else if (iMonth == 0) {
						iMonth = Global._ttoi(q);
						if (iMonth > 12) {
							iYear = iMonth;
							iMonth = 0;
						}
					} else if (iDay == 0)
						iDay = Global._ttoi(q);

					i += q.length()+1;
					q = Global._tcstok( pCol, i, " -\\\n\t/" );
					// Stop once all three parts are known, so q is left pointing at the time part.
					if (iYear > 0 && iMonth > 0 && iDay > 0)
						break;
				}

				// 날짜 뒤에 남은 토큰은 시:분:초로 읽는다
				if (q != null) {
					i = 0;				
					String r = Global._tcstok( q, i, ":." );
					// Hour, minute and second must all start with a digit; otherwise the value
					// stays a plain date and any hour or minute read is dropped.
					if (r != null && Character.isDigit(r.charAt(0))) {
						iHour = Global._ttoi(r);
						i += r.length()+1;
						r = Global._tcstok( q, i, ":." );
						if (r != null && Character.isDigit(r.charAt(0))) {
							iMinute = Global._ttoi(r);
							i += r.length()+1;
							r = Global._tcstok( q, i, ":." );
							if (r != null && Character.isDigit(r.charAt(0))) {
								iSecond = Global._ttoi(r);
								bTimestamp = true;
							}
						}
					}
				}
				if (bTimestamp) {
					_Value._SQLType = 11;
					_Value._timestamp.year = (short)iYear;
					_Value._timestamp.month = (short)iMonth;
					_Value._timestamp.day = (short)iDay;
					_Value._timestamp.hour = (short)iHour;
					_Value._timestamp.minute = (short)iMinute;
					_Value._timestamp.second = (short)iSecond;
				} else {
					_Value._date.year = (short)iYear;
					_Value._date.month = (short)iMonth;
					_Value._date.day = (short)iDay;
				}

			}
			break;
		case 10:
			nBuff="";
			p=pCol;
			len = p.length();
			if (len == 0) {
				_Value._SQLType = 0;
				return 0;
			}
			nCnt=0;
			//hour
			while(nCnt<len)	{		
				ch=p.charAt(nCnt);
				if (Character.isDigit(ch)) {
					nBuff=nBuff+ch;	
					nCnt++;
				}
				else {
					break;
				}
			}
			try{
				_Value._time.hour = (short)Global._ttoi(nBuff);
			} catch (Exception e) {
				_Value._time.hour  = 0;
			}
			
			//-
			while(nCnt<len)	{		
				ch=p.charAt(nCnt);
				if (Character.isDigit(ch)) {
					break;
				}
				else {
					nCnt++;
				}
			}
			//minute
			if (nCnt==len) {
				break;
			}
			nBuff="";
			while(nCnt<len)	{		
				ch=p.charAt(nCnt);
				if (Character.isDigit(ch)) {
					nBuff=nBuff+ch;	
					nCnt++;
				}else {
					break;
				}
			}
			_Value._time.minute = (short)Global._ttoi(nBuff);

			//	:
			while(nCnt<len)	{		
				ch=p.charAt(nCnt);
				if (Character.isDigit(ch)) {
					break;
				}
				else {
					nCnt++;
				}
			}
			//second
			if (nCnt==len) {
				break;
			}
			nBuff="";
			while(nCnt<len)	{		
				ch=p.charAt(nCnt);
				if (Character.isDigit(ch)) {
					nBuff=nBuff+ch;	
					nCnt++;
				}else {
					break;
				}
			}
			_Value._time.second = (short)Global._ttoi(nBuff);
			break;
		case 11:
			nBuff="";
			p=pCol;
			len = p.length();
			if (len == 0) {
				_Value._SQLType = 0;
				return 0;
			}
			nCnt=0;
			p=pCol;
			while(nCnt<len)	{		
				ch=p.charAt(nCnt);
				if (Character.isDigit(ch)) {
					nBuff=nBuff+ch;	
					nCnt++;
				}
				else {
					break;
				}
			}
			
			// A digit-only string of 14 or more characters is read as yyyyMMddHHmmss.
			if (len == nBuff.length() && nBuff.length()>=14) {
				_Value._timestamp.year = (short)Global._ttoi( nBuff.substring(0,4) );
				_Value._timestamp.month = (short)Global._ttoi( nBuff.substring(4,6) );
				_Value._timestamp.day = (short)Global._ttoi( nBuff.substring(6,8) );
				_Value._timestamp.hour = (short)Global._ttoi( nBuff.substring(8,10) );
				_Value._timestamp.minute = (short)Global._ttoi( nBuff.substring(10,12) );
				_Value._timestamp.second = (short)Global._ttoi( nBuff.substring(12,14) );
			}else {
				//년                              
				if (nBuff.length()<=4) {
					_Value._timestamp.year = (short)Global._ttoi(nBuff);	
				}
				else {
					_Value._timestamp.year = 0;
				}
				
				//-
				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						break;
					}
					else {
						nCnt++;
					}
				}
				//월
				if (nCnt==len) {
					break;
				}
				nBuff="";
				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						nBuff=nBuff+ch;	
						nCnt++;
					}else {
						break;
					}
				}
				_Value._timestamp.month = (short)Global._ttoi(nBuff);

				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						break;
					}
					else {
						nCnt++;
					}
				}
				if (nCnt==len) {
					break;
				}
				nBuff="";
				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						nBuff=nBuff+ch;	
						nCnt++;
					}else {
						break;
					}
				}
				_Value._timestamp.day = (short)Global._ttoi(nBuff);

				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						break;
					}
					else {
						nCnt++;
					}
				}
				if (nCnt==len) {
					break;
				}
				nBuff="";
				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						nBuff=nBuff+ch;	
						nCnt++;
					}else {
						break;
					}
				}
				_Value._timestamp.hour = (short)Global._ttoi(nBuff);

				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						break;
					}
					else {
						nCnt++;
					}
				}
				if (nCnt==len) {
					break;
				}
				nBuff="";
				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						nBuff=nBuff+ch;	
						nCnt++;
					}else {
						break;
					}
				}
				_Value._timestamp.minute= (short)Global._ttoi(nBuff);
				//   :
				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						break;
					}
					else {
						nCnt++;
					}
				}
				if (nCnt==len) {
					break;
				}
				nBuff="";
				while(nCnt<len)	{		
					ch=p.charAt(nCnt);
					if (Character.isDigit(ch)) {
						nBuff=nBuff+ch;	
						nCnt++;
					}else {
						break;
					}
				}
				_Value._timestamp.second= (short)Global._ttoi(nBuff);
			}
			break;
		default:
			// An empty string is set only when lpSummarize is non-null; 0 is returned either way.
			if (lpSummarize != null) {
				_Value._SQLType = 1;
				_Value._str = "";
			}
			return 0;
		}
		return 1; 
    }
    public void	_RWChangeData_Ex(TMessage Msg, boolean bRunExe) throws CloneNotSupportedException, IOException,
	IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
    	// Frames already holding an error are not refreshed.
    	if (this._Value._error != 0)
    		return;

    	this._RWChangeData();
        if(bRunExe){
	    	if (this._Value._exec != null && this._Value._exec.length > 0) 
	    		this._ExecCommand(this._Value._exec);
        }

    	if (_Hyperlink != null)	{
    		// The hyperlink target is cleared before message 1222 is sent.
    		_Hyperlink.m_szTarget = null;
    		_ExeMsg(1222, Msg);
    	}
    	
    }
}
