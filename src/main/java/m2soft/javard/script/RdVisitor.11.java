package m2soft.javard.script;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.INT;
import m2soft.javard.model.MyColInfo;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.object.TblCell;
import m2soft.javard.util.CxLogger;

public class RdVisitor implements RdScriptVisitor,Constants {

	private ReportGenerator reportGenerator;
	private ReportInfo reportInfo;
	private DocumentInfo documentInfo;

	// strmaskex(inputstr,stpos,len,masking_char,except_string)
    private String strmaskex(String inputStr, int startPosition, int length, String maskingStr, String exceptMaskingStr){
    	String result = "";    	
    	int endPosition =  startPosition + length - 1;
        
        if(startPosition < 0) {
        	startPosition = 0;
        	length = endPosition + 1;
        }
        
        if(inputStr.length() < startPosition) {
        	return inputStr;
        }
        
        if(startPosition != 0) 
        	// copy to result string
        	result = inputStr.substring(0,startPosition);
                
        String tmpMaskingStr = "";
        
        int[] maskingArr = new int[length];
        for(int j = 0; j < length; j++)
			maskingArr[j] = 1;
        
        //split   
	    String [] token = exceptMaskingStr.split("\\|");
	    for(int i = 0; i < token.length; i++){  
	    	int tokenLen = token[i].length();

	    	for(int j = 0; j < length-tokenLen+1; j++) {
	    		boolean isMasking = true;

	    		if(!token[i].equals(inputStr.substring(startPosition+j, startPosition+j+tokenLen))) {
	    			isMasking = false;
	    		}

	    		// check masking
	    		if(isMasking) {
	    			for(int MaskingIdx=0; MaskingIdx<tokenLen; MaskingIdx++) {
	    				maskingArr[j+MaskingIdx] = 0;
	    			}
	    		}
	    	}	    	
	    }
	    
	    for(int j = 0; j < length; j++)
        {
	    	if(maskingArr[j] == 1) {
	    		if(!maskingStr.equals("")) {
	    			tmpMaskingStr += maskingStr;
	    		}
	    	}else {
	    		tmpMaskingStr += inputStr.charAt(startPosition+j);
	    	}
        }
        
        // append masking string
        result += tmpMaskingStr;
        
        if(endPosition != inputStr.length()-1)
	    	// copy to result string
        	result += inputStr.substring(endPosition+1,inputStr.length());
        	
        return result;
    }

    @Override
    public Object visit(RD_findstrlpos node, Object data) {
		Node[] children = node.children;

		int ch_count = 0;
		if(children != null)
			ch_count = children.length;

		SQL2C value = new SQL2C();
		SQL2C arg = getArg(node, 0);
		SQL2C arg2 = getArg(node, 1);
		SQL2C arg3 = getArg(node, 2);
		
		if (arg._SQLType == 102) {
			value._double = 0.0;
			value._SQLType = 7;
			node.result = value;
			return value;
		}
		
		if (!CheckSQLTypeIsNumber(arg3)) {
			value._SQLType = 0;
			node.result = value;
			return value;
		}
		
		String inputStr = arg.getString();
		String findStr = arg2.getString();
		int count = (int)arg3.getNumber();
		
		if(inputStr.equals("") || count != arg3.getNumber()  || count <= 0) {
			value._double = 0.0;
			value._SQLType = 7;
			node.result = value;
			return value;
		}
		
		// split   
		String [] findStrArr = findStr.split("\\|");  
		
	    int inputStrLen = inputStr.length();
	    int strIdx ;
	    for(strIdx = 0; strIdx < inputStrLen ; strIdx++) {	    	
	    	for(int j = 0; j < findStrArr.length; j++) {   		
	    		if(inputStrLen - strIdx >= findStrArr[j].length()) {
	    			if(inputStr.substring(strIdx, strIdx+findStrArr[j].length()).equals(findStrArr[j])) {
	    				count--;
	    				break;
	    			}
	    		}
	    	}
    		if(count == 0)
    			break;
	    }
    		    
	    if(count == 0)
	    	value._double = strIdx+1;
	    else
	    	value._double = 0.0;
	    
	    value._SQLType = 7;
		node.result = value;
		return value;
	}

	@Override
	public Object visit(RD_findstrrpos node, Object data) {
		Node[] children = node.children;

		int ch_count = 0;
		if(children != null)
			ch_count = children.length;

		SQL2C value = new SQL2C();
		SQL2C arg = getArg(node, 0);
		SQL2C arg2 = getArg(node, 1);
		SQL2C arg3 = getArg(node, 2);
		
		if (arg._SQLType == 102) {
			value._double = 0.0;
			value._SQLType = 7;
			node.result = value;
			return value;
		}
		
		if (!CheckSQLTypeIsNumber(arg3)) {
			value._SQLType = 0;
			node.result = value;
			return value;
		}
		
		String inputStr = arg.getString();
		String findStr = arg2.getString();
		int count = (int)arg3.getNumber();
		
		if(inputStr.equals("") || count != arg3.getNumber()  || count <= 0) {
			value._double = 0.0;
			value._SQLType = 7;
			node.result = value;
			return value;
		}
		
		// split   
		String [] findStrArr = findStr.split("\\|");  
	    
	    int inputStrLen = inputStr.length();
	    int strIdx ;
	    for(strIdx = inputStrLen; strIdx >= 0 ; strIdx--) {	    	
	    	for(int j = 0; j < findStrArr.length; j++) {   		
	    		if(inputStrLen - strIdx >= findStrArr[j].length()) {
	    			if(inputStr.substring(strIdx, strIdx+findStrArr[j].length()).equals(findStrArr[j])) {
	    				count--;

	    				if(count == 0) {
	    					strIdx += findStrArr[j].length()-1;		
	    				}
	    				
	    				break;
	    			}
	    		}
	    	}
	    	
	    	if (count == 0) {
	    		break;
	    	}
	    }
	    
	    if(count == 0) {
	    	value._double = strIdx + 1;
	    	value._SQLType = 7;
			node.result = value;
			return value;
	    }else {
	    	value._double = 0.0;
	    	value._SQLType = 7;
			node.result = value;
			return value;	    	
	    }
	}


    private SQL2C format(SQL2C source, String formatString, int option){
    	int nFlag = (byte)option;
    	byte bCheckZero, bJapYear, bEnJapYear;  // 영어 일본 연호 
    	switch(nFlag){
		case 0: bCheckZero = 0; bJapYear = 0; bEnJapYear = 0;break;
		case 1: bCheckZero = 1; bJapYear = 0; bEnJapYear = 0;break;
		case 2: bCheckZero = 0; bJapYear = 1; bEnJapYear = 0;break; // 일본연호 
		case 3: bCheckZero = 1; bJapYear = 1; bEnJapYear = 0;break;
		case 4: bCheckZero = 0; bJapYear = 1; bEnJapYear = 1;break; // 영일 연호 
		case 5: bCheckZero = 1; bJapYear = 1; bEnJapYear = 1;break;
		default:
			bCheckZero = bJapYear = bEnJapYear = 0;break;
        }    

	    SQL2C Value = new SQL2C();
	    
	    STR Buff = new STR();
	   
	    Value._SQLType = 1;
	    Value._str = "";
	    
	    switch(source._SQLType) {
		case 10:
			
			String pRear = null;
			Value._str = "";
			
			// 미국시간인 경우
			int pTmpInx = formatString.indexOf("AM");
			if(pTmpInx != -1) {
				pRear = formatString.substring(pTmpInx);
				formatString = formatString.substring(0, pTmpInx);
			}
			
			Global.SetTimeFormat(0,
							source._time,                // Data
							Buff,                        // Source
							formatString,                // Format
							pRear,						 // Rear
							bCheckZero,                  // CheckZero
							0,                          // DateTimeSeperator
							reportInfo.ciLocale);  	 	 // DecimalNotationType
			Value._str = Buff.s;
			break;
		case 9:
		case 11:
			
			if(source._timestamp.year != 0 &&
				source._timestamp.month != 0 &&
				source._timestamp.day != 0) {
				source._date.year = source._timestamp.year;
	            source._date.month = source._timestamp.month;
	            source._date.day = source._timestamp.day;
			}	
			
			if(bJapYear == 1){
				Global.SetJapanDateFormat(0, source._date, Buff, null, formatString, bCheckZero, 0, bEnJapYear,  reportInfo.ciLocale, reportInfo.useGanNen);
	        }
			else
				Global.SetDateFormat(0,
					source._date,                  // Data
					Buff,                         // Source
					formatString,                 // Format
					bCheckZero,                   // CheckZero
					0,                          // DateTimeSeperator
					reportInfo.ciLocale);         // DecimalNotationType
			Value._str = Buff.s;
			break;
		case -4:
		case -3:
		case -2:
		case -1:
		case 1:
		case 12:
		case 100:
			source._SQLType = 1;
			Value._str = source._str;
			source._str = null;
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
			// numeric types are formatted like the decimal type below
			source._SQLType = 8;
			
		case -22:
			
			int dformat = 1;
			if(formatString.equals("#,###.##")) {
	            dformat = 6;
	        } else if(formatString.equals("#.##")) {
	            dformat = 3;
	        } else if(formatString.equals("#.#")) {
	            dformat = 2;
	        } else if(formatString.equals("#,###.#")) {
	            dformat = 5;
	        } else if(formatString.equals("#,###")) {
	            dformat = 4;
	        } else if(formatString.equals("#,###.###")) {
	            dformat = 22;
	        } else if(formatString.equals("#,###.####")) {
	            dformat = 23;
	        } else if(formatString.equals("#,###.#####")) {
	            dformat = 24;
	        } else if(formatString.equals("#.###")) {
	            dformat = 19;
	        } else if(formatString.equals("#.####")) {
	            dformat = 20;
	        } else if(formatString.equals("#.#####")) {
	            dformat = 21;
	        } else if(formatString.equals("#.######")) {
	            dformat = 39;
	        } else if(formatString.equals("#,###.######")) {
	            dformat = 41;
	        } else if(formatString.equals("#,###.#######")) {
	            dformat = 42;
	        } else if(formatString.equals("#.#######")) {
	            dformat = 40;
	        } else if(formatString.equals("#.########")) {
	            dformat = 49;
	        } else if(formatString.equals("#,###.########")) {
	            dformat = 50;
	        }
			
			Global.SetNumericFormat(dformat,                // Format
					source.getDouble(),              // Data 
					Buff,                      // Source 
					bCheckZero,                // CheckZero         
					(byte)0,      // TransferNotation  
					0,                       // DecimalNotationType
					reportInfo.ciLocale);    					
		
			Value._str = Buff.s;
			break;
			
		default:
				// ignore
				break;
		}
    	    	
		return Value;
    }

    private String alignString(String text, int number, int type){
        int maxsize = number;
        int aligntype = type;
        int len = 0;
        if(text != null) {
        	if(text.length() > 0) {
        		len = getStrLength(text);        	
        	}
        }
        
        if(len > maxsize) {
        	len = maxsize;
        	text = getStringByLength(len, text);
        }
        
        String retString = null;
        
        switch(aligntype){
        
            case 0: // left
            		retString = (String)(text)+getStrToFillSpace((int)(maxsize - len));
                break;
    
            case 1: // right
            	retString = getStrToFillSpace((int)(maxsize - len)) + (String)(text);
                break;
    
            case 2: // centered
                int index = (int)((maxsize - len) / 2);
                retString = getStrToFillSpace(index) + (String)(text)+getStrToFillSpace((int)(maxsize - len - index));
                break;
        }
    
        return retString;
    }
    
    private int getByteLength(String text){
        
    	if (Global.JAPANESE_VERSION)
    		return text.getBytes(Global.getCharset("MS932")).length;
    	else
    		return text.getBytes(Global.getCharset("MS949")).length;
    }
    
    private int getStrLength(String text){
    	
    	if(documentInfo.isUnicode()){
    		if(reportInfo.strLengthOpt == 1) { // get length by bytes
        		return getByteLength(text);   
        	}else {
        		return text.length();
        	}
    	}else {
    		return getByteLength(text);
    	}        
    } 
  
    private String getStringFromByte(int len, String text){
        byte[] bytes = new byte[len];
        String charset;
        
        if (Global.JAPANESE_VERSION)
        	charset = "MS932";
        else
        	charset = "MS949";
        
        System.arraycopy(text.getBytes(Global.getCharset(charset)), 0, bytes, 0, len);
        
        return new String(bytes, Global.getCharset(charset));
    }
    
    private String getStringByLength(int len, String text){
    	String ret;
    	
    	if(documentInfo.isUnicode()){
	    	if(reportInfo.strLengthOpt == 1) { // get string by bytes
	    		ret = getStringFromByte(len, text);    	  	
	    	}else {
	    		ret = text.substring(0, len);
	    	}
    	}else {
			ret = getStringFromByte(len, text);
    	}
    	
    	return ret;
    }

    private String getStrToFillSpace(int spaceLen){
    	if(spaceLen <= 0) return "";
    	
    	StringBuilder ret = new StringBuilder();
    	
        int strLen = getStrLength(reportInfo.alignStrOpt);
        
        if(strLen > spaceLen){
            ret.append(getStringByLength(spaceLen, reportInfo.alignStrOpt));
        } else if(strLen == spaceLen) {
            ret.append(reportInfo.alignStrOpt);
        } else {
        	int times = spaceLen/strLen;
        	for(int i=0;i<times;i++) {
        		ret.append(reportInfo.alignStrOpt);
        	}
        	int remainder = spaceLen%strLen;
        	if(remainder > 0) {
        		ret.append(getStringByLength(remainder, reportInfo.alignStrOpt));
        	}
        }
        return ret.toString();
    }
    
    private SQL2C getValue(String fid, MyColInfo _colinfo) throws Exception
    {
    	SQL2C Value;
        Value = new SQL2C();

        String FieldName = fid;

        long ret = 1;

        if (FieldName.equalsIgnoreCase("NULL"))
        {
            Value._SQLType = 102;
            Value._double = 0.0;
            return Value;
        }

        if ((FieldName.equalsIgnoreCase("showalldata")) || (FieldName.equalsIgnoreCase("starthalfpage")))
        {
            Value._SQLType = 3;
            Value._double = 1.0;
            return Value;
        }

        if (FieldName.equalsIgnoreCase("KEEPDATA"))
        {
            Value._SQLType = 3;
            Value._double = 0.0;
            return Value;
        }

        INT collength = new INT();

        if ((_colinfo.bMaster == 2) && (documentInfo.bUseSubPage))
        {
            if (documentInfo._SubDisplayRecNo == 0)
            {
                _colinfo.bMaster = 0;
                _colinfo.myColLength = -1;
            }
        }
        
        collength.i = _colinfo.myColLength;

        if (_colinfo.bMaster == 1)
        {
            documentInfo._GetColumn(_colinfo.inx, Value, collength, false, false, reportInfo);
        }
        else if (_colinfo.bMaster == 2)
        {
            documentInfo._GetSubColumn(_colinfo.inx, Value, collength, false, false, FieldName, reportInfo);
        }
        else if (_colinfo.bMaster == 3)
        {
            documentInfo._GetSapExportColumn(_colinfo.inx, Value, false, false);
        }
        else if (_colinfo.bMaster == 4)
        {
            documentInfo._GetSubSapExportColumn(_colinfo.inx, Value, false, false);
        }
        else
        {
            ret = documentInfo._GetFieldValue(FieldName, Value, _colinfo, false, false, reportInfo);
        }

        if (ret == 0)
        {
            TMessage Msg = new TMessage();
            Msg.SWParam = FieldName;
            Msg.OLParam = Value;

            try
            {
                KMGetVariable(Msg);
            }
            catch (Exception e)
            {
            	CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32,e);
            }
        }

        switch (Value._SQLType) {
        case -21:
        case -4:
            Value._SQLType = 100;
            break;
        case -1:
        	// the column value is a file path; load the file's text
        	try {
        		File f = new File(Value._str);
        		FileInputStream fin = new FileInputStream(f);
        		byte[] hBlob = new byte[(int)f.length()];
        		fin.read(hBlob);

        		String tmpStr =null;
        		if (hBlob.length > 0) {
        			if(documentInfo.isUnicode()) {
        				tmpStr = new String(hBlob, Global.getCharset("UTF-8"));
        			}else {
        				tmpStr = new String(hBlob, Global.getCharset("MS949"));
        			}
        		}
				
        		Value._str = tmpStr;
        		fin.close();
        		Value._SQLType = 12;
        	} catch(IOException ex) {
        	}
        	break;
        default:
        	// SUMUNKNOWNVAR가 1인 경우는 외부에서 다른 Object에서 reference가 되는 경우
        	// ex, $rt_(XX) -> $(XX)
            if (Value._SQLType == 0)
            {
                if (reportInfo.existCrossTabInfo())
                {
                    if (reportInfo.getCrossTabInfo().cTActiveCell == null)
                    {
                        if (reportInfo.sumUnknownVar == 0)
                        {
                            Value._SQLType = 1;
                            Value._str = "";
                        }
                    }
                    else
                    {
                        TMessage MsgStr = new TMessage();
                        MsgStr.SWParam = FieldName;
                        MsgStr.OLParam = Value;
                        MsgStr.LPLo = 1;

                        try
                        {
                            TblCell cell = ((TblCell) reportInfo.getCrossTabInfo().cTActiveCell).bw;
                            
                            while(cell != null)
                            {                            	
                                if (cell.pObj.lpSumVariable != null && cell.pObj.lpSumVariable.equalsIgnoreCase(FieldName))
                                {
                                    cell.pObj._ExeMsg(1209, MsgStr);
                                    break;
                                }

                                cell = cell.bw;
                            }
                        }
                        catch (Exception e)
                        {
                        	CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32,e);
                        }
                    }
                }
                else
                {
                    if (reportInfo.sumUnknownVar == 0)
                    {
                        Value._SQLType = 1;
                        Value._str = "";
                    }
                }
            }

            break;
        }

        return Value;
    }


    private void KMGetVariable(TMessage Msg) throws Exception {

        int ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1209, Msg);
        
        if (ret == 0)
        {
            for (int i = 0; i < documentInfo.m_nHostVar; i++)
            {
                if ((documentInfo.m_pHostVar[i].pName != null) &&
                (documentInfo.m_pHostVar[i].pVal != null) &&
                (documentInfo.m_pHostVar[i].pName.equalsIgnoreCase(Msg.SWParam)))
                {
                    SQL2C Value = (SQL2C)Msg.OLParam;

                    if (Value._SQLType == 1)
                    {
                        Value._SQLType = 1;
                    }

                    Value._str = documentInfo.m_pHostVar[i].pVal;
                }
            }
        }
    }
    
    public int getLastRecordIndex(int opt) {
    	int retval = 0;
    	
    	try {
    		retval = reportGenerator.GetLastRecordInx(opt);    		    		
    	} catch(Exception e) {
    		CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32,e);
    	}
    	
    	return retval;
    }
    
    private static SQL2C changeTextAttribute( SQL2C fname, String szFindSrc, String szCmd, String szValue )
	{
    	int index = 0;
    	String szFind;
    	EXObject pEXObj = null;

    	String szStr = fname._str;
    	
    	if (szStr == null)
    	{
    		szStr = "" + fname.getInt();
    		fname._SQLType = 1;
    		fname._str 		= szStr;
    	} 
    	else if (szStr.length() == 0)
    	{
    		return fname;
    	}
    	else if (szStr.contains("%RD_newLine%"))
    	{
   			szStr = szStr.replace("%RD_newLine%","\n");
    	}

    	if (szFindSrc.length() > 0)
    	{
    		szFind = szFindSrc;
    		if (szFind.contains("%RD_newLine%"))
    		{
       			szFind = szFind.replace("%RD_newLine%","\n");
    		}
    	}
    	else
    	{
    		szFind = szStr;
    	}

    	while (true)
    	{
    		index = szStr.indexOf(szFind, index);
    		if( index == -1 ) break;

    		pEXObj	= new EXObject();
    		pEXObj.pCmd 	= szCmd;
    		pEXObj.pVal 	= szValue;
    		pEXObj.start 	= 0;

    		if  (index >= 0)
    		{
    			pEXObj.start 	= index;
    			pEXObj.length 	= szFind.length();
    			addEXObjectToTail(fname, pEXObj);
    		}

    		index = index + szFind.length();
    	}

    	return fname;
	}
    
    private static void addEXObjectToTail(SQL2C fname, EXObject newExec) {
        if (fname._exec != null) {

            // append at the end of the list so that earlier entries are kept
            EXObject currEXObj = fname._exec;
            EXObject nextEXObj = fname._exec.next;

            while(true) {
                if(nextEXObj == null) {
                    currEXObj.next = newExec;
                    break;
                }else {
                    currEXObj = nextEXObj;
                    nextEXObj = nextEXObj.next;
                }
            }  
        } else {
            fname._exec = newExec;
        }
        return;
    }
    
    public void setReportGenerator(ReportGenerator reportGenerator) {
    	this.reportGenerator = reportGenerator;
    	
    	if(reportGenerator != null) {
    		reportInfo = reportGenerator.getReportInfo();
        	documentInfo = reportInfo.documentInfo;
    	}
    }
    
    public boolean isDigitString(String text) {
    	if(text == null) {
    		return false;
    	}
    	
    	char c;
    	boolean existMinus=false, existComma = false;
    	
    	for(int i =0;i<text.length();i++) {
	    	c = text.charAt(i);
	    	if(Character.isDigit(c)) {
	    		return true;    		
	    	}else if(!existMinus && !existComma && c == '-') {
	    		existMinus = true;
	    	}else if(!existComma && c == '.') {
	    		existComma = true;
	    	}else { 
	    		return false;
	    	}
    	}
    	
    	return false;
	}
}
