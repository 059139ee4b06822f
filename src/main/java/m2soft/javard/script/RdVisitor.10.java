package m2soft.javard.script;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.StringTokenizer;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.TIME_STRUCT;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

/**
 * Evaluates report script function nodes. Each visit stores its value in node.result and returns
 * it, and result type 0 is returned on the failure paths.
 */
public class RdVisitor implements RdScriptVisitor, Constants
{
	private ReportGenerator reportGenerator;
	private ReportInfo reportInfo;
	private DocumentInfo documentInfo;

	/**
	 * Each table is indexed by a digit value 0-9 for its decimal place.
	 */
	private static final String[] THOUSANDS = { "", "M", "MM", "MMM", "MF", "F", "FM", "FMM", "FMMM", "FMMMM" };

	private static final String[] HUNDREDS = { "", "C", "CC", "CCC", "CD", "D", "DC", "DCC", "DCCC", "CM" };

	private static final String[] TENS = { "", "X", "XX", "XXX", "XL", "L", "LX", "LXX", "LXXX", "XC" };

	private static final String[] ONES = { "", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX" };

	public SQL2C visit(RD_totalpageno node, Object data) 
	{
		// initial
		Node[] children = null;
		children = node.children; 
		int ch_count=0; 
		if(children != null) 
			ch_count = children.length;
		
		SQL2C value = new SQL2C();
		value._SQLType = 8;
		value._double  = 0.0;
		
		// A total page number is given only when bit 4 of m_nCommonDocFlag is set and _CurPage is
		// below _NumPage; otherwise the result is type 0.
		if((reportInfo.documentInfo.m_nCommonDocFlag & 4)>0)
		{
			if(reportInfo.documentInfo._CurPage < reportInfo.documentInfo._NumPage) {
				value._double = reportInfo.documentInfo._totalPGNo;
			} else {
				value._SQLType = 0;
			}
		} else {
			value._SQLType = 0;
			// Without bit 4, bit 2 is set on the document flags to record that a total page number
			// was requested.
			reportInfo.documentInfo.m_nCommonDocFlag |= 2;
		}
		
		node.result = value;
		return node.result;
	}
	
	public SQL2C visit(RD_ttoc node, Object data) 
	{
		// initial
		Node[] children = null;
		children = node.children;
		int ch_count=0;
		if(children != null) 
			ch_count = children.length;

		SQL2C value = new SQL2C();
		SQL2C v1 = getArg(node, 0);
		CheckSQLTypeError(value, v1 , "TTOC" , 20119);
		if(value._error == 1){
			value._SQLType = 0;
			node.result =  value;
			return value;
		}
		value._SQLType = 1;
		if(v1._str == null) {
			value._SQLType = 0;
			node.result =  value;
			return value;
		}
		
		// join "hh:mm:ss" into "hhmmss"; every part must have two digits
		String p = null;
		boolean isError = false;
		int len = v1._str.length();
		StringTokenizer st = new StringTokenizer(v1._str, ":");
		while(st.hasMoreElements()) {
			String t = st.nextToken();
			// A token as long as the whole input means the input held no ':'. p is cleared so the
			// input is used unchanged, e.g. "093000".
			if(t.length() == len) {
				p = null;
				break;
			}
			if(p == null) {
				p = t;
				if(t.length() != 2){
					isError = true;
				}
			}else {
				p += t;
				if(t.length() != 2){
					isError = true;
				}
			}
		}
		if(p != null) {
			if(isError) {
				value._SQLType = 0;
				node.result =  value;
				return value;				
			}
			v1._str = p;
		}
	
		
		TIME_STRUCT timeVal = new TIME_STRUCT();
		// Only six characters in the form hhmmss are accepted. For example, "09:05:30" becomes
		// "090530", then hour 9, minute 5, second 30; "09:05" gives length 4 and a type 0 result.
		if(v1._str.length() == 6) {
			String tmpStr = v1._str.substring(0, 2);
			timeVal.hour = Short.parseShort(tmpStr);
			
			tmpStr = v1._str.substring(2, 4);
			timeVal.minute = Short.parseShort(tmpStr);
			
			tmpStr = v1._str.substring(4, 6);
			timeVal.second = Short.parseShort(tmpStr);
			
			if(SQL2C.isValidTime(timeVal) ){
				value._str = (Global.FORMATTER_INT2.get().format(timeVal.hour))
						+ ":"+(Global.FORMATTER_INT2.get().format(timeVal.minute)) 
						+ ":"+(Global.FORMATTER_INT2.get().format(timeVal.second));
				
				node.result =  value;
				return value;
			} else {
				value._SQLType = 0;
				node.result =  value;
				return value;
			}

		} else {
			value._SQLType = 0;
			node.result =  value;
			return value;
		}
	}

	public SQL2C visit(RD_left node, Object data) 
	{
		// initial
		Node[] children=null;
		children = node.children; 
		int ch_count=0; 
		if(children != null) 
			ch_count = children.length;

		int i;
		int nTargetLength; 
		int nStartIndex;

		SQL2C value = new SQL2C();

		SQL2C V1 = getArg(node , 0);  // String
		SQL2C V2 = getArg(node , 1);  // NUMBER 

		CheckSQLTypeError(value , V1 , "left" , 20119);
		if(value._error == 1){
			value._SQLType = 0;
			node.result =  value;
			return value;
		}

		ConvSQL2CValue(V2 , true , false, node.bNumEx);
		nTargetLength = (int)V2.getNumber();

		// Null or empty text, or a length of 0 or less, gives an empty string.
		if(V1._str == null || V1._str.length() <= 0 || nTargetLength <= 0){
			node.result = new SQL2C();
			node.result._SQLType = 1;
			node.result._str     = "";
			return node.result;
		}

		// take characters from the left until the single-byte length is reached

		i = nStartIndex = 0;
		int orgSrcLen = V1._str.length();
		int endIdx;
		int idx;
		// Single-byte characters count 1 and all others 2 toward nTargetLength.
		for(i=nStartIndex,idx=0;i < orgSrcLen && idx < (nTargetLength);i++) {
			if( Global.isSingleByteCharOnMultiBytes(V1._str.charAt(i)))
				idx++;
			else
				idx +=2;
		}
		endIdx = i;

		// A double-width character that would overshoot is left out, e.g. "A가B" with 2 gives "A"
		// and with 3 gives "A가".
		if(idx >(nTargetLength)) endIdx--;

		StringBuilder szBuffer = new StringBuilder(endIdx - nStartIndex + 1);
		for( i = nStartIndex; i < endIdx; i++ ) szBuffer.append(V1._str.charAt(i));

		node.result = new SQL2C();
		node.result._SQLType = 1;
		node.result._str     = szBuffer.toString();
		return node.result;
	}

	public SQL2C visit(RD_len node, Object data) 
	{
		// initial
		Node[] children=null;
		children = node.children; 
		int ch_count=0; 
		if(children != null) 
			ch_count = children.length;

		SQL2C value = new SQL2C();
		SQL2C V1 = getArg(node , 0);  // String
		CheckSQLTypeError(value , V1 , "len" , 20119);
		if(value._error == 1){
			value._SQLType = 0;
			node.result =  value;
			return value;
		}
		
		if(V1._str == null) return node.result;

		node.result = new SQL2C();
		node.result._SQLType = 8;
		// Non-single-byte characters count as 2, e.g. "A가" gives 3.
		node.result._double  = getStrLenAtSingleByte(V1._str);
		return node.result;
	}

	public SQL2C visit(RD_mid node, Object data) 
	{
		// initial
		Node[] children=null;
		children = node.children; 
		int ch_count=0; 
		if(children != null) 
			ch_count = children.length;

		int i;
		int nTargetLength; 
		int nStartIndex;

		SQL2C value = new SQL2C();
		SQL2C V1 = getArg(node , 0);  // String
		SQL2C V2 = getArg(node , 1);  // NUMBER 
		SQL2C V3 = getArg(node , 2);  // NUMBER 

		CheckSQLTypeError(value , V1 , "mid" , 20119);
		if(value._error == 1){
			value._SQLType = 0;
			node.result =  value;
			return value;
		}

		ConvSQL2CValue(V2 , true , false, node.bNumEx);
		ConvSQL2CValue(V3 , true , false, node.bNumEx);

		nStartIndex = (int)V2.getNumber();
		nTargetLength = (int)V3.getNumber();

		if(V1._str == null || V1._str.length() <= 0){
			node.result = new SQL2C();
			node.result._SQLType = 1;
			node.result._str     = "";
			return node.result;
		}

		// find the start by single-byte position, then take the target length
		int idx = 1;
		int orgSrcLen = V1._str.length();
		int startIdx;
		int endIdx;


		// The start is 1-based and counted in single-byte width; a start of 1 or less begins at
		// the first character.
		for(startIdx = 0;startIdx < orgSrcLen && idx < (nStartIndex);startIdx++){
			if( Global.isSingleByteCharOnMultiBytes(V1._str.charAt(startIdx)))
				idx++;
			else 
				idx +=2;
		}		

		// A start that falls on the second half of a double-width character skips that character
		// and uses up one unit of the length, e.g. "가B" from 2 for 2 gives "B".
		if(idx > (nStartIndex))nTargetLength--; 

		for(i = startIdx, idx = 0;i < orgSrcLen&& idx < (nTargetLength);i++)
		{
			if( Global.isSingleByteCharOnMultiBytes(V1._str.charAt(i)))
				idx++;
			else
				idx +=2;
		}
		endIdx = i;
		// A trailing double-width character that would overshoot the length is left out, as at the
		// start.
		if(idx > (nTargetLength)) endIdx--; 

		StringBuilder szBuffer = new StringBuilder(endIdx - startIdx + 1);
		for( i = startIdx; i < endIdx; i++ ) szBuffer.append(V1._str.charAt(i));

		node.result = new SQL2C();
		node.result._SQLType = 1;
		node.result._str     = szBuffer.toString();
		return node.result;
	}

	public SQL2C visit(RD_right node, Object data) 
	{
		// initial
		Node[] children=null;
		children = node.children;
		int ch_count=0; 
		if(children != null) 
			ch_count = children.length;

		int i;
		int nTargetLength; 

		SQL2C value = new SQL2C();
		SQL2C V1 = getArg(node , 0);  // String
		SQL2C V2 = getArg(node , 1);  // NUMBER 

		CheckSQLTypeError(value , V1 , "right" , 20119);
		if(value._error == 1){
			value._SQLType = 0;
			node.result =  value;
			return value;
		}

		ConvSQL2CValue(V2 , true , false , node.bNumEx);
		nTargetLength = (int)V2.getNumber();

		// Null or empty text, or a length of 0 or less, gives an empty string.
		if(V1._str == null || V1._str.length() <= 0 || nTargetLength <= 0){
			node.result = new SQL2C();
			node.result._SQLType = 1;
			node.result._str     = "";
			return node.result;
		}

		// take characters from the right until the single-byte length is reached

		int idx = 0;
		int orgSrcLen = V1._str.length();
		int startIdx;
		int endIdx;

		endIdx = orgSrcLen;

		for(startIdx = orgSrcLen - 1,idx = 0;startIdx >= 0;startIdx--)
		{
			if( Global.isSingleByteCharOnMultiBytes(V1._str.charAt(startIdx)))
				idx++;
			else
				idx +=2;

			if(idx >= nTargetLength) break;
		}
		// A double-width character that pushed the width past nTargetLength is dropped. For
		// example, "A가" with length 1 gives "" and with length 2 gives "가".
		if(idx > (nTargetLength)) startIdx++; 
		node.result = new SQL2C();
		node.result._SQLType = 1;

		// The loop ran off the front without reaching nTargetLength, so the whole string is
		// narrower than asked for and is returned as is, e.g. "A가" with length 5.
		if(startIdx < 0) {
			node.result._str = V1._str;
		} else {

			StringBuilder szBuffer = new StringBuilder(endIdx - startIdx + 1);
			for( i = startIdx; i < endIdx; i++ ) szBuffer.append(V1._str.charAt(i));
			node.result._str     = szBuffer.toString();
		}
		
		return node.result;
	}
	
	public String GetDefaultCharset() {
		String strResult = "ASCII"; 
		
		// Korean is checked before Japanese and Chinese; with none set the charset stays ASCII.
		if(Global.KOREAN_VERSION)
			strResult = "EUCKR";	
		else if(Global.JAPANESE_VERSION)
			strResult = "SHIFTJIS";
		else if(Global.CHINESE_VERSION)		
			strResult = "GB18030";
		
		return strResult;
	}
	
	public static void main(String[] args) throws Exception
	{
		String str= "numtoeng(\"1200500789.12345\", \"2\")";
		RdVisitor v = new RdVisitor(str, null);
		Object re = v.Evaluate(null, false);
		String s = re.toString();
		System.out.println(s);
	}
	
	@Override
	public Object visit(RD_ceil node, Object data) {
		// initial
		Node[] children = null;
		children = node.children;
		int ch_count = 0;
		if (children != null) ch_count = children.length;

		SQL2C arg = getArg(node, 0);
		SQL2C arg2 = getArg(node, 1);
		int pos = (int)arg2.getNumber();

		SQL2C result;
		// With bNumEx, pos is a MathContext precision, meaning significant digits rather than
		// decimal places. A precision of 0 means no rounding, and a negative one makes MathContext
		// throw.
		if (node.bNumEx) {

			BigDecimal bignum = new BigDecimal(arg.toString());
			MathContext precision = new MathContext(pos, RoundingMode.CEILING);
			bignum = bignum.round(precision);
			result = new SQL2C(bignum);
		}
		else {

			double num = arg.getNumber();

			// val1: truncated value, val2: remainder, base: step added when rounding up
			double val1, val2, base;
			// A negative pos rounds up to a power of ten. For example, 1234 with pos -2 gives base
			// 100, val1 1200, val2 34 and result 1300.
			if (pos < 0) {
				int exponent = pos * -1;
				base = Math.pow(10, exponent);

				// truncate to a multiple of base
				val1 = (int)(num / base);
				val1 = val1 * base;
				val2 = num - val1;
			}
			else {
				if (pos == 0) {
					base = 1; 
				}
				else {
					base = Math.pow(10, pos);
				}

				// shift the wanted decimal places into the integer part
				double tempVal = num * base;

				// The int cast truncates toward zero, which already is the ceiling for negative
				// values. val2 is then not positive, so no step is added; -1.5 with pos 0 gives
				// -1.
				int integer = (int)tempVal;
				// fractional part beyond the wanted decimal places
				double fNum = tempVal - integer;

				// shift both parts back
				val1 = integer / base;
				val2 = fNum / base;
				// From here base is the step of the last kept decimal. For example, 1.231 with pos
				// 2 gives tempVal 123.1, val1 1.23, val2 0.001 and step 0.01, so the result is
				// 1.24.
				base = 1/base;
			}
			if (val2 > 0) {
				val1 += base;
			}

			num = val1;
			result = new SQL2C(num);
		}

		node.result = result;
		return result;
	}
	
	@Override
	public Object visit(RD_getcolumn node, Object data) {
		// isDeleteMainRecord is cleared before the record value is read.
		reportGenerator.isDeleteMainRecord = false;

		// initial
		Node[] children = null;
		children  = node.children;
		int ch_count=0; 
		if(children != null) ch_count = children.length;

		Object arg = getArg(node , 0);
		Object arg2 = getArg(node , 1);

		int index = parseInt(arg.toString());
		String colname = arg2.toString();
		SQL2C result = new SQL2C();

		// On failure the error is shown through CxLogger, and the empty result is still returned.
		try {
			reportGenerator.GetRecordValue(colname, index, result, true);
		}
		catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}

		node.result = result;
		return result;
	}
	
	@Override
	public Object visit(RD_numto node, Object data) {
		// initial
		Node[] children=null;
		children = node.children; 
		int ch_count=0; 
		if(children != null) ch_count = children.length;

		int type;
		int opt;

		SQL2C arg = getArg(node , 0);
		SQL2C arg2 = getArg(node , 1);
		SQL2C arg3 = getArg(node , 2);
		opt = (int)arg2.getNumber();
		type = (int)arg3.getNumber();

		String num;
		// Type 1 keeps the full-precision digit string. Other types format the number first, with
		// 6 and 7 sharing one format and unlisted types using the default one.
		if(type == 1){
			num = ConvnumtoKor(arg,node.bNumEx);
		} else if(type == 2){
			num = Global.FORMATTER_FLOAT_6.get().format(arg.getNumber());
		} else if(type == 3){
			num = Global.FORMATTER_FLOAT_2.get().format(arg.getNumber());
		} else if (type == 7 || type == 6) {
			num = Global.FORMATTER_FLOAT_ZERO_3.get().format(arg.getNumber());
		} else{
			num = Global.FORMATTER_FLOAT_ZERO_2.get().format(arg.getNumber());
		}

		SQL2C result = new SQL2C(numto(num, opt, type));
		node.result = result;
		return result;
	}
	
	private String numto(String num, int opt, int type) {
		String s = "";
		switch (type)
		{
		case 1: // numtokor
			s = numtokor(num);
			break;
		case 2: // numtoarab
			s = numtoarab(num, opt);
			break;
		case 3: // numtochn
			s = numtochn(num, opt);
			break;
		case 4: // numtoeng
			s = numtoeng(num, opt);
			break;
		case 5: // numtotime
			s = _NumToTime((long)Global._tcstod(num), opt);
			break;
		case 6: // numtovit
			s = numtovit(num, opt);
			break;
		case 7: // numtovitex
			s = numtovitex(num, opt);
			break;
		case 8: // numtoroman
			s = numtoroman(num, opt);
			break;
		// An unknown type yields an empty string.
		default:
			break;
		}
		return s;
	}
	
	private String numtoroman(String num, int opt) {
		// num must contain '.'. Only the digits before it are converted, and an empty integer part
		// counts as 0.
		int point = num.indexOf(".");
		String numstr = num.substring(0, point);
		if (numstr.equals("")) numstr = "0";
		
		StringBuilder s = new StringBuilder();
		
		boolean bSymbol = opt != 0;
		
		int numLen = numstr.length();
		for (int i = 0; i < numLen; i++) {
			
			char ch;
			
			// Each digit is looked up by its place from the right, e.g. "1994" gives M, CM, XC and
			// IV, so "MCMXCIV".
			switch (numLen - i)
			{
			case 1:
				ch = numstr.charAt(i);
				s.append(ONES[Character.getNumericValue(ch)]);
				break;
			case 2:
				ch = numstr.charAt(i);
				s.append(TENS[Character.getNumericValue(ch)]);
				break;
			case 3:
				ch = numstr.charAt(i);
				s.append(HUNDREDS[Character.getNumericValue(ch)]);
				break;
			case 4:
				ch = numstr.charAt(i);
				s.append(THOUSANDS[Character.getNumericValue(ch)]);
				break;
			default:
				ch = numstr.charAt(i);
				// From the fifth place on, each digit appends "FF" that many times, multiplied by
				// pos * 10 from the sixth place. For example, 25000 gives "FFFF", then "F" for the
				// 5 in the thousands place.
				int pos = numLen - i - 5;
				int numberFF = Character.getNumericValue(ch);
				if (pos > 0) {
					numberFF *= pos * 10;
				}
				for (int j = 0; j < numberFF; j++) {
					s.append("FF");
				}
				break;
			}
		}
		
		// A nonzero opt lowercases the result.
		if (bSymbol) {
			int len = s.length();
			for (int i = 0; i < len; i++) s.setCharAt(i, Character.toLowerCase(s.charAt(i)));
		}
			
		return s.toString().replace("  ", " ");
	}
	
	String ConvnumtoKor(SQL2C arg, boolean bNumEx)
	{
		ConvSQL2CValue(arg,true,false, bNumEx);
		String num;
		if(bNumEx)	num = arg._decNumber.toString();
		else
			num = getFullStringFromDouble(arg);
		// A negative number yields an empty string.
		if(arg.getNumber() <0)
			num = "";

		return num;
	}
	
	int getStrLenAtSingleByte(String tch)
	{
		int len=0;
		int srclen = tch.length();
		for(int i=0;i<srclen;i++)
		{
			if(Global.isSingleByteCharOnMultiBytes(tch.charAt(i))) len++; else len +=2;
		}
		return len;
	}
	
	public SQL2C visit(RD_strlenex node, Object data) 
	{
		// initial
		Node[] children=null;
		children = node.children; 
		int ch_count=0; 
		if(children != null) 
			ch_count = children.length;

		SQL2C value = new SQL2C();
		SQL2C arg = getArg(node , 0);
		CheckSQLTypeError(value , arg , "strlenex" , 20119);
		if(value._error == 1){
			value._SQLType = 0;
			node.result =  value;
			return value;
		}

		// This counts UTF-16 characters, unlike len, which counts width. For example, "A가" gives 2
		// here and 3 from len.
		node.result = new SQL2C(arg.toString().length());
		return node.result; 
	}
	
	public SQL2C visit(RD_drilldown node, Object data) 
	{
		// initial
		Node[] children=null;
		children = node.children; 
		int ch_count=0; 
		if(children != null) 
			ch_count = children.length;

		SQL2C value = new SQL2C();
		SQL2C arg1   = getArg(node, 0);
		SQL2C arg2   = getArg(node, 1);
		SQL2C arg3   = getArg(node, 2);
		
		int type = arg3.getInt();
		
		// A type 102 second argument is treated as an empty string before type checking.
		if (arg2._SQLType == 102) {
			arg2._str = "";
			arg2._SQLType = 1;
		}
		
		CheckSQLTypeError(value, arg1, "drilldown", 20119);
		CheckSQLTypeError(value, arg2, "drilldown", 20119);
		
		if(value._error == 1){
			value._SQLType = 0;
			node.result = value;
			return value;
		}
		
		// Any exception from drillDown is ignored, and the result is always an empty SQL2C.
		try {
			// A hyperlinkMrdPath set on the document takes precedence over arg1 and arg2, and a
			// null hyperlinkMrdParam is sent as "".
			if (documentInfo.hyperlinkMrdPath != null && !documentInfo.hyperlinkMrdPath.isEmpty()) {
				String param;
				if (documentInfo.hyperlinkMrdParam == null) param = "";
				else param = documentInfo.hyperlinkMrdParam;
				reportGenerator.drillDown(documentInfo.hyperlinkMrdPath, param, type);
			}
			else {
				reportGenerator.drillDown(arg1._str, arg2._str, type);
			}
		}
		catch (Exception e) {}
		
		node.result = new SQL2C();
		return node.result;
	}
	
	public Object visit(RD_strmaskex node, Object data) 
	{
		// initial
		Node[] children=null;
		children = node.children; 
		int ch_count=0; 
		if(children != null) 
			ch_count = children.length;

		SQL2C value = new SQL2C();

		SQL2C arg = getArg(node , 0);

		SQL2C arg2 = getArg(node , 1);

		SQL2C arg3 = getArg(node , 2);

		SQL2C arg4 = getArg(node , 3);

		SQL2C arg5 = getArg(node , 4);	
		
		// A type 102 input comes back as type 102, while type 102 mask strings in arg4 and arg5
		// are treated as empty.
		if (arg._SQLType == 102) {

			value._SQLType = 102;
			node.result = value;
			return value;
			
		}
		
		if (arg4._SQLType == 102) {

			arg4._str = "";
			arg4._SQLType = 1;

		}
		
		if (arg5._SQLType == 102) {

			arg5._str = "";
			arg5._SQLType = 1;

		}

		CheckSQLTypeError(value, arg, "strlenex", 20119);

		if(value._error == 1){
			value._SQLType = 0;
			node.result = value;
			return value;
		}

		// A start or length that is not a number returns the input unchanged rather than an error.
		if (!(CheckSQLTypeIsNumber(arg2) && CheckSQLTypeIsNumber(arg3))) {
			value._str = arg.getString();
			value._SQLType = 1;
			node.result = value;
			return value;
		}
		CheckSQLTypeError(value, arg4, "strlenex", 20162);

		if(value._error == 1){
			value._SQLType = 0;
			node.result = value;
			return value;
		}

		CheckSQLTypeError(value, arg5, "strlenex", 23002);

		if(value._error == 1){
			value._SQLType = 0;
			node.result = value;
			return value;
		}
		
		// the start position is 0-based from here on
		String inputStr = arg.getString();
		String maskingStr = arg4.getString();
		String exceptMaskingStr = arg5.getString();
		int startPosition = (int) arg2.getNumber() - 1;
		int length = (int) arg3.getNumber();
		
		// Masking runs only for a non-empty input, a start of at least 1, a nonzero length, and a
		// start and length that are whole numbers; otherwise the input comes back unchanged.
		if (!inputStr.equals("") && startPosition + 1 > 0 && length != 0 && 
				startPosition + 1 == arg2.getNumber() && length == arg3.getNumber()) {
			
			// For example, start 5 and length -3 give 0-based start 2 and length 3. That covers
			// positions 3 to 5, so the mask ends at the given start.
			if (length < 0) {
				// a negative length masks backwards from the start position
				startPosition = (startPosition + length + 1);
				length = Math.abs(length);
			}

			if (startPosition + length < 0) {
				length = startPosition * -1 - 1;
			}
			else if ((startPosition + length) > inputStr.length()) {
				// A mask reaching past the end is cut to end at the last character.
				length = inputStr.length() - startPosition;
			}
			
			SQL2C result = new SQL2C(strmaskex(inputStr, startPosition, length, maskingStr, exceptMaskingStr));
			result._SQLType = 1;
			node.result = result;
			return node.result;			
		}
		else {
			value._str = arg.getString();
			value._SQLType = 1;
			node.result = value;
			return value;			
		}
	}

}
