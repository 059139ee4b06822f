package m2soft.javard.script;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.SQL2C;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;

/**
 * Each visit stores its value in node.result, and aggregate functions reuse it as running state
 * across calls.
 */
public class RdVisitor implements RdScriptVisitor,Constants
{

	private ReportInfo reportInfo = null;
	private DocumentInfo documentInfo = null;

	public boolean donotcount = false;

	@Override
	public SQL2C visit(RD_exec node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0=getArg(node,0);
		Object arg1=getArg(node,1);
		Object arg2=getArg(node,2);

		String code =arg1.toString();
		String value=arg2.toString();

		// The argument object itself is returned, and any _exec already on it is replaced.
		SQL2C result=arg0;

		result._exec = new EXObject();
		result._exec.pCmd = code;
		result._exec.pVal = value;

		node.result = result;
		return result;

	}

	public SQL2C visit(RD_getStringFromToken node, Object data)
	{
		return node.result;
	}

	@Override
	public SQL2C visit(RD_start node, Object data)
	{
		return node.result;
	}

	public SQL2C visit(RD_makeTree node, Object data)
	{
		return node.result;
	}

	@Override
	public SQL2C visit(RD_count node, Object data)
	{
		// Unlike the other aggregates, node.result is left untouched here, so the count carries on
		// past the break.
		if (reportInfo.isPageBreak)
			return new SQL2C();

		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0;
		/* node.toString() - 임시로 디버깅하기 위해 */
		arg0 = getArg(node,0);
		arg0.toString();

		SQL2C result;
		if (node.result==null) {
			if (node.bNumEx)
				result=new SQL2C(BigDecimal.ONE);
			else
				result=new SQL2C(1);
		}
		else {
			if (node.bNumEx)
				result=new SQL2C(node.result._decNumber.add(BigDecimal.ONE));
			else
				result=new SQL2C((long)(node.result._double+1.0));
		}
		changeOriginVal(result,this.getArg(node, 0));

		node.result = result;
		return result;
	}

	@Override
	public SQL2C visit(RD_sum node, Object data)
	{
		// node.result is replaced, so the next call accumulates onto this empty value instead of
		// the old total.
		if (reportInfo.isPageBreak)
		{
			node.result = new SQL2C();
			return node.result;
		}

		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0;
		arg0 = getArg(node,0);
		SQL2C result;
		if (node.result==null) {
			if (node.bNumEx) {
				// new BigDecimal(double) keeps the exact binary expansion, so 0.1 becomes
				// 0.1000000000000000055511151231257827....
				BigDecimal dec = new BigDecimal(arg0.getNumber());

				result=new SQL2C(dec);
			}
			else {
				double d = arg0.getNumber();

				result=new SQL2C(d);
			}
		}
		else {
			if (node.bNumEx) {
				BigDecimal dec = new BigDecimal(arg0.getNumber());

				result=new SQL2C(node.result._decNumber.add(dec));
			}
			else
				result=new SQL2C(node.result._double+arg0.getNumber());
		}
		changeOriginVal(result,arg0);

		node.result = result;
		return result;
	}

	@Override
	public SQL2C visit(RD_avg node, Object data)
	{
		if (reportInfo.isPageBreak)
		{
			node.result = new SQL2C();
			return node.result;
		}

		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0;
		arg0 = getArg(node,0);
		this.ConvSQL2CValue(arg0, true, false, node.bNumEx);

		SQL2C result;

		if (node.bNumEx) {
			BigDecimal d = new BigDecimal(0);;

			if (arg0!=null)
				d=arg0._decNumber;

			// Every call is counted, including a null argument taken as 0. Values 2, 4 and 9 give
			// a sum of 15 over _l 3, an average of 5.
			node._l++;
			if (node.result==null) {
				result=new SQL2C(d);
				node._decNumSum=d;
			}
			else {
				node._decNumSum = node._decNumSum.add(d);
				// DECIMAL128 (34 digits) lets non-terminating quotients such as 1/3 round instead
				// of throwing ArithmeticException.
				BigDecimal avg = node._decNumSum.divide(new BigDecimal(node._l), MathContext.DECIMAL128);
				result=new SQL2C(avg);
			}
		}
		else {
			double d = 0.0;

			if (arg0!=null)
				d=arg0._double;

			node._l++;
			if (node.result==null) {
				result=new SQL2C(d);
				node._d=d;
			}
			else {
				node._d+=d;
				double avg =node._d/node._l;
				result= new SQL2C(avg);
			}
		}
		changeOriginVal(result,arg0);

		node.result = result;
		return node.result;
	}

	@Override
	public SQL2C visit(RD_avgex node, Object data)
	{
		if (reportInfo.isPageBreak)
		{
			node.result = new SQL2C();
			return node.result;
		}

		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0;
		SQL2C result = null;
		arg0 = getArg(node,0);
		if (arg0 == null)
			return result;

		// donotcount is read after ConvSQL2CValue, so it is cleared first to keep the previous
		// argument's flag from carrying over.
		donotcount = false ;
		this.ConvSQL2CValue(arg0, true, true, node.bNumEx);
		if(node.bNumEx) {
			BigDecimal d = arg0._decNumber;

			// An uncounted value is still added to the sum but not to the divisor _l.
			if(donotcount==false) node._l++;

			if(node.result==null) {
				result = new SQL2C(d);
				if(donotcount==true)
				{
					result._SQLType = 0;
				}
				node._decNumSum = d;
			}
			else {
				node._decNumSum = node._decNumSum.add(d);
				BigDecimal avg = node._decNumSum.divide(new BigDecimal(node._l), MathContext.DECIMAL128);
				result = new SQL2C(avg);
			}
		}
		else {
			double d = arg0._double;

			if(donotcount==false) node._l++;

			if(node.result==null) {
				result = new SQL2C(d);
				if(donotcount==true)
				{
					result._SQLType = 0;
				}
				node._d = d;
			}else {
				node._d+=d;
				// Every value so far was uncounted, so dividing by _l would give NaN or Infinity.
				if(node._l == 0){
					result = new SQL2C((int)0);
					result._SQLType = 0;
				}
				else {
					double avg =node._d/node._l;
					result = new SQL2C(avg);
				}
			}
		}
		changeOriginVal(result,arg0);

		node.result = result;
		return result;
	}

	@Override
	public SQL2C visit(RD_max node, Object data)
	{
		if (reportInfo.isPageBreak)
		{
			node.result = new SQL2C();
			return node.result;
		}

		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0;
		arg0 = getArg(node,0);
		this.ConvSQL2CValue(arg0, true, false, node.bNumEx);

		SQL2C result = null;
		if (node.bNumEx) {
			BigDecimal decNumber = arg0._decNumber;

			if (node.result==null)
				result=new SQL2C(decNumber);
			else
				if (node.result._decNumber.compareTo(decNumber) < 0)
					result=new SQL2C(decNumber);
		}
		else {
			double d = arg0._double;

			if (node.result==null)
				result=new SQL2C(d);
			else
				if (node.result._double < d)
					result= new SQL2C(d);
		}

		// A value that does not beat the current result, or ties it, leaves node.result and its
		// origin fields unchanged.
		if (result!=null) {
			changeOriginVal(result,arg0);
			node.result = result;
		}

		return node.result;
	}

	@Override
	public SQL2C visit(RD_min node, Object data)
	{
		if (reportInfo.isPageBreak)
		{
			node.result = new SQL2C();
			return node.result;
		}

		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0 = getArg(node,0);
		this.ConvSQL2CValue(arg0, true, false, node.bNumEx);

		SQL2C result = null;
		if (node.bNumEx) {
			BigDecimal decNumber = arg0._decNumber;

			if (node.result==null)
				result=new SQL2C(decNumber);
			else if (node.result._decNumber.compareTo(decNumber) > 0)
				result=new SQL2C(decNumber);
		}
		else {
			double d = arg0._double;

			if (node.result==null)
				result= new SQL2C(d);
			else if (node.result._double>d)
				result= new SQL2C(d);
		}

		if (result!=null) {
			changeOriginVal(result,arg0);
			node.result=result;
		}

		return node.result;
	}

	@Override
	public SQL2C visit(RD_val node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0;
		arg0 = getArg(node,0);

		SQL2C result;
		// new BigDecimal(String) throws NumberFormatException for text that is not a plain
		// decimal.
		if (node.bNumEx)
			result=new SQL2C(new BigDecimal(arg0.toString()	));
		else
			result=new SQL2C(Global._tcstod(arg0.toString()));

		changeOriginVal(result,arg0);

		node.result = result;

		return result;
	}

	@Override
	public SQL2C visit(RD_distinct node, Object data)
	{
		if (reportInfo.isPageBreak)
		{
			node.result = new SQL2C();
			return node.result;
		}

		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0;
		arg0 = getArg(node,0);

		// This counts changes between consecutive values, not distinct values overall: A, A, B, A
		// gives 3.
		if (node._s==null && arg0!=null) {
			node._l++;
			node._s=arg0.toString();
		}
		else if (node._s!=null || arg0!=null)
		{
			if (node._s != null && arg0 != null) {
				if (node._s.equals(arg0.toString())==false ||
						(arg0._SQLType == 0 && reportInfo.sumUnknownVar == 2)) {
					node._s=arg0.toString();
					node._l++;
				}
			}
		}
		SQL2C result = new SQL2C(node._l);
		changeOriginVal(result,arg0);
		node.result = result;
		return result;
	}

	@Override
	public SQL2C visit(RD_grpcount node, Object data)
	{
		if (reportInfo.isPageBreak)
		{
			node.result = new SQL2C();
			return node.result;
		}

		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0;
		arg0 = getArg(node,0);

		// This gives the length of the current run of equal consecutive values: A, A, B gives 1,
		// 2, 1. Null arguments before the first value each add one.
		if (node._s==null && arg0!=null) {
			node._l=1;
			node._s=arg0.toString();
		}
		else if (node._s==null && arg0==null)
		{
			node._l++;
		}
		else if (node._s!=null && arg0!=null)
		{
			if (node._s.equals(arg0.toString())==true)
				node._l++;
			else {
				node._s=arg0.toString();
				node._l=1;
			}
		}
		SQL2C result = new SQL2C(node._l);
		changeOriginVal(result,arg0);

		node.result = result;

		return result;
	}


	/**
	 * _OriginSQLType is always set. bAllIsNull on arg is cleared unless the value is zero and arg
	 * has no origin value.
	 */
	public void changeOriginVal( SQL2C val, SQL2C arg)
	{
		val._OriginSQLType = 4;
		if (val._double == 0 && (arg._OriginSQLType == 0 || arg._OriginVal==null ))
		{
			if(arg.bAllIsNull) val._OriginVal = "";
			return;
		}

		arg.bAllIsNull = false;

		return;
	}

	@Override
	public SQL2C visit(RD_round node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0 = getArg(node,0);
		SQL2C arg1 = getArg(node,1);

		int len = (int) arg1.getNumber();
		SQL2C result;

		if (node.bNumEx)
		{
			// A negative len rounds left of the point: 1234 with len -1 becomes 1.23E+3.
			BigDecimal bignum = new BigDecimal(arg0.toString());
			// 기본적으로 반올림값 사용해서 완성
			bignum = bignum.setScale(len, RoundingMode.HALF_UP);

			result=new SQL2C(bignum);
		}
		else
		{
			double num = arg0.getNumber();
			String hashNum;
			double pow = Math.pow(10, (double)len);

			// The "#" pattern drops trailing zeros, so 2.50 formats as "2.5". A len of 0 or less
			// keeps no fraction digits.
			if(len > 0)
			{
				StringBuilder tmpHashNum = new StringBuilder("#.");

				for(int i=0; i<len; i++){
					tmpHashNum.append("#");
				}

				hashNum = tmpHashNum.toString();
			}else{
				hashNum = "#";
			}

			// Rounding the absolute value sends halves away from zero: -2.5 with len 0 gives -3,
			// where Math.round(-2.5) alone gives -2. With len 2, 3.14159 becomes 314.159, then
			// 314, then 3.14.
			if(num < 0)
				num = -Math.round(Math.abs(num*pow))/pow;
			else
				num = Math.round(num*pow)/pow;

			DecimalFormat format =  new DecimalFormat(hashNum);
			String rnum = format.format(num);
			result= new SQL2C(Global._tcstod(rnum));
		}


		node.result = result;
		return result;
	}

	@Override
	public SQL2C visit(RD_changeattr node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0;
		Object arg1;
		Object arg2;
		arg0=getArg(node,0);
		arg1=getArg(node,1);
		arg2=getArg(node,2);


		String code =arg1.toString();
		String value=arg2.toString();

		SQL2C result = arg0;

		result._exec = new EXObject();
		result._exec.pCmd = code;
		result._exec.pVal = value;

		node.result = result;
		return result;
	}

	@Override
	public SQL2C visit(RD_changerowattr node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0;
		Object arg1;
		Object arg2;
		arg0=getArg(node,0);
		arg1=getArg(node,1);
		arg2=getArg(node,2);


		String code =arg1.toString();
		String value=arg2.toString();

		SQL2C result=arg0;

		result._exec = new EXObject();
		result._exec.pCmd = code;
		result._exec.pVal = value;
		result._rChange = 2;

		node.result = result;
		return result;
	}

	// truncate 한다. truncate(숫자, 소수점자리) 소수점 자리까지만 있다.
	@Override
	public SQL2C visit(RD_trunc node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0 = getArg(node,0);
		// Truncate할 몇째 자리를 입력 받기 위한 Argument
		SQL2C arg1 = getArg(node,1);

		BigDecimal bignum;
		int len = (int) arg1.getNumber();
		// FLOOR rounds toward negative infinity, so -1.25 with len 1 gives -1.3, while 1.25 gives
		// 1.2.
		try
		{
			bignum = new BigDecimal(arg0.toString());
			bignum = bignum.setScale(len, RoundingMode.FLOOR);
		}
		catch(Exception p)
		{
			bignum = new BigDecimal(Double.toString(arg0.getNumber()));
			bignum = bignum.setScale(len, RoundingMode.FLOOR);
		}

		SQL2C result;
		if (node.bNumEx)
			result=new SQL2C(bignum);
		else
			result=new SQL2C(Global._tcstod(bignum.toString()));

		node.result = result;
		return result;
	}


	@Override
	public SQL2C visit(RD_xsum node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0 = getArg(node,0);
		SQL2C arg1 = getArg(node,1);

		SQL2C result = null;
		// A value is added only when the (value, key) pair differs from the previous call's, so
		// repeated consecutive rows count once. (10,"A"), (10,"A"), (10,"B") give 10, 10, 20.
		if (node.bNumEx) {
			BigDecimal dec = new BigDecimal(arg0.toString());
			BigDecimal dec2= new BigDecimal(arg1.toString());

			if (dec.compareTo(node._dec)!=0 || dec2.compareTo(node._dec2)!=0) {
				BigDecimal decsum;
				if (node.result==null) {
					decsum=dec;
				}
				else {
					decsum=node.result._decNumber.add(dec);
				}
				result=new SQL2C(decsum);
			}
			node._dec=dec;
			node._dec2=dec2;
		}
		else {
			double d = arg0.getNumber();
			String s = arg1.toString();;

			if (node._d!=d || (s.equals(node._s)==false)) {
				double sum;
				if (node.result==null)
					sum=d;
				else
					sum=node.result._double+d;

				result = new SQL2C(sum);
			}
			node._d=d;
			node._s=s;
		}

		if (result!=null) {
			node.result=result;
		}

		return node.result;
	}

	@Override
	public SQL2C visit(RD_date node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;


		String s = ScriptUtil.date();

		node.result=new SQL2C();

		node.result._SQLType=9;
		// ScriptUtil.date() must place the year at 0–3, the month at 5–6 and the day at 8–9.
		node.result._date.year=(short) Integer.parseInt(s.substring(0,4));
		node.result._date.month=(short) Integer.parseInt(s.substring(5,7));
		node.result._date.day=(short) Integer.parseInt(s.substring(8,10));

		return node.result ;

	}

	@Override
	public SQL2C visit(RD_time node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		String s = ScriptUtil.time();

		node.result=new SQL2C();
		node.result._SQLType=10;

		// ScriptUtil.time() must place the hour at 0–1, the minute at 3–4 and the second at 6–7.
		node.result._time.hour=(short) Integer.parseInt(s.substring(0,2));
		node.result._time.minute=(short) Integer.parseInt(s.substring(3,5));
		node.result._time.second=(short) Integer.parseInt(s.substring(6,8));

		return node.result ;

	}

	@Override
	public SQL2C visit(RD_page node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		// Page 0 in _CurPage reports 1.
		SQL2C result= new SQL2C(documentInfo._CurPage + 1);

		node.result= result;
		return result;
	}

	@Override
	public SQL2C visit(RD_sin node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		Object arg0;
		arg0 = getArg(node,0);

		// Math.sin takes radians. new BigDecimal(d) keeps the exact binary value, not the shorter
		// Double.toString form.
		double d = Math.sin(Global._tcstod(arg0.toString()));
		SQL2C result;
		if (node.bNumEx)
			result=new SQL2C(new BigDecimal(d));
		else
			result=new SQL2C(d);

		node.result = result;
		return result;
	}

	@Override
	public SQL2C visit(RD_cos node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		Object arg0;
		arg0 = getArg(node,0);

		double d = Math.cos(Global._tcstod(arg0.toString()));
		SQL2C result;
		if (node.bNumEx)
			result=new SQL2C(new BigDecimal(d));
		else
			result=new SQL2C(d);

		node.result = result;
		return result;
	}

	@Override
	public SQL2C visit(RD_getglobal node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C result;
		Object arg0;

		arg0 = getArg(node,0);
		result = reportInfo.getGlobalVar(arg0.toString());

		node.result = result;

		return result;
	}

	/**
	 * <pre>
	 * 필드 텍스트 중 지정한 구간의 속성을 변경한다.
	 * 대상 문자열에 "RANGETAG::" 가 있으면 그 뒤의 "시작태그,끝태그:..." 구간마다 ":" 로 구분한 code, value를 적용하고,
	 * 없으면 "^" 로 구분한 대상 텍스트마다 "^" 로 구분한 code, value를 적용한다.
	 * </pre>
	 * @return SQL2C 속성이 적용된 텍스트 필드, 오류 시 오류 메시지 문자열
	 */
	@Override
	public SQL2C visit(RD_changetextattr node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0;
		Object arg1;
		Object arg2;
		Object arg3;
		arg0=getArg(node,0);
		arg1=getArg(node,1);
		arg2=getArg(node,2);
		arg3=getArg(node,3);

		String strs =  arg1.toString();			// 대상 Text
		String codes = arg2.toString();			// 속성(code)
		String values= arg3.toString();			// 속성(value)

		// Only the line-break form seen first, "\r\n" or "\n\r", is collapsed to "\n", so each
		// line break counts as one character when tag offsets are taken.
		if( arg0._str != null ){
			int idx1 = arg0._str.indexOf("\r\n");
			int idx2 = arg0._str.indexOf("\n\r");

			if( idx1 == -1 )
			{
				if( idx2 == -1 ){ }
				else
				{
					arg0._str = arg0._str.replace("\n\r", "\n");
				}
			}
			else
			{
				if( idx2 == -1 )
				{
					arg0._str = arg0._str.replace("\r\n", "\n");

				}
				else if( idx1 < idx2 )
				{
					arg0._str = arg0._str.replace("\r\n", "\n");

				}
				else
				{
					arg0._str = arg0._str.replace("\n\r", "\n");
				}
			}
		}

		boolean IsError = false;
		SQL2C result = null;
		String strPure;

		int nFind = strs.indexOf("RANGETAG::");

		if( nFind != -1 )
		{
			// "RANGETAG::" is 10 characters, so the substring starts right after the marker. For
			// "xRANGETAG::<b>,</b>", nFind is 1 and the substring is "<b>,</b>".
			String strBeforSplit = strs.substring(nFind + 10);
			String[] lstRange = strBeforSplit.split(":");
			String[] lstCode = codes.split(":");
			String[] lstValue = values.split(":");

			// Every range needs its own code and value. String.split drops trailing empty pieces,
			// so a trailing ":" lowers that count.
			if( lstRange.length != lstCode.length || lstRange.length != lstValue.length)
			{
				IsError = true;
			}
			else
			{
				strPure = null;

				for( int n = 0 ; n < lstRange.length; ++n)
				{
					String[] lstTag = null;
					int nStartIdx = 0;

					if( arg0._str == null) strPure = "";
					else strPure = arg0._str;

					// For range n, the tags of every other range are stripped from a fresh copy of
					// the text first, so this range's offsets do not count them.
					for( int x = 0; x < lstRange.length; ++x )
					{
						if( x == n ) continue;
						lstTag = lstRange[x].split(",");
						if( lstTag.length == 2 )
						{
							strPure = strPure.replace(lstTag[0], "");
							strPure = strPure.replace(lstTag[1], "");
						}
						else
						{
							IsError = true;
							break;
						}
					}

					if( IsError == false )
					{
						lstTag = lstRange[n].split(",");
						if( lstTag.length != 2 )
						{
							IsError = true;
							break;
						}
						else if( n == 0 )
						{
							// The argument is cloned only once, on the first range, so the entries
							// from all ranges collect on the same result.
							try
							{
								result = (SQL2C) arg0.clone();
							}
							catch (CloneNotSupportedException e)
							{
								IsError = true;
								break;
							}
						}
					}
					while(IsError == false)
					{
						nStartIdx = strPure.indexOf(lstTag[0], nStartIdx);
						// Positions are measured in text with every tag stripped. Each start tag
						// is removed before the end tag is searched for. For "a<b>xy</b>z" with
						// tags "<b>" and "</b>", start is 1, the end tag is found at 3 in
						// "axy</b>z", and the entry covers start 1, length 2, which is "xy".
						if( nStartIdx != -1 )
						{
							int nEndIdx;
							// Pattern.quote keeps tag text literal, so tags holding regex
							// characters such as "[" or "$" are matched as plain text.
							strPure = strPure.replaceFirst(Pattern.quote(lstTag[0]), "");
							nEndIdx = strPure.indexOf(lstTag[1], nStartIdx);

							// A missing end tag, or one right after the start tag (an empty span),
							// ends the scan for this range.
							if( nEndIdx > nStartIdx )
							{
								strPure = strPure.replaceFirst(Pattern.quote(lstTag[1]), "");

								result._str = strPure;

								EXObject pEXObj = new EXObject();

								pEXObj.pCmd = lstCode[n];
								pEXObj.pVal = lstValue[n];
								pEXObj.start = nStartIdx;
								pEXObj.length = nEndIdx - nStartIdx;

								addEXObjectToTail(result, pEXObj);
							}
							else
							{
								break;
							}
						}
						else
						{
							break;
						}
					}
				}
				if( strPure != null) arg0._str = strPure;
			}
		}
		else
		{
			String delim = "^";
			String regexDelim = "\\^";
			byte[] ascii176 = {(byte)0xB0, (byte)0x00}; // ascii코드 176을 String으로 변환
			String strAscii176 = new String(ascii176, Global.getCharset("ISO-8859-1"));

			// 이스케이프된 "\^" 는 구분자로 나뉘지 않도록 임시 문자로 바꿔 두었다가 분리 후 "^" 로 되돌린다.
			String tmpStr = strs.replace(regexDelim, strAscii176);
			String[] arrStr = tmpStr.split(regexDelim); // 대상 text
			String[] arrCode = codes.split(regexDelim);	// 속성(code)
			String[] arrValue = values.split(regexDelim);	// 속성(value)

			int strSize = arrStr.length;
			int codeSize = arrCode.length;
			int valueSize = arrValue.length;

			for (int i=0; i<strSize; i++){
				if(arrStr[i].contains(strAscii176)){
					arrStr[i] = arrStr[i].replace(strAscii176, delim);
				}
			}
			if (strSize > 0 && strSize == codeSize && codeSize == valueSize){
				for (int cnt=0; cnt<strSize; cnt++){
					// Each text, code and value triple is applied in order, and the last call's
					// return becomes the result. A null from any call stops the loop and reports
					// an error.
					result = changeTextAttribute(arg0, arrStr[cnt], arrCode[cnt], arrValue[cnt]); // 치환문자의 속성을 변경하는 함수
					if (result == null){
						IsError = true;
						break;
					}
				}
			}else{
				IsError = true;
			}
		}
		// On error the result is a message string rather than null.
		if(IsError){
			String msg = "";
			msg += "RD_changetextattr : return is null from fidInterface.changeTextAttribute(";
			msg += arg0 + ",";
			msg += strs + ",";
			msg += codes + ",";
			msg += values + ")";

			result = new SQL2C(msg);
		}
		node.result = result;
		return result;
	}

	@Override
	public SQL2C visit(RD_tan node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children != null)
			ch_count = children.length;

		Object arg0 = getArg(node, 0);
		double d;

		d = Math.tan(Global._tcstod(arg0.toString()));

		SQL2C result;
		if (node.bNumEx)
			result = new SQL2C(new BigDecimal(d));
		else
			result = new SQL2C(d);

		node.result = result;

		return result;
	}


}
