package m2soft.javard.script;

import java.math.BigDecimal;
import m2soft.javard.model.SQL2C;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.object.SYSTEMTIME;
import m2soft.javard.util.CxLogger;

/**
 * Script visitor that evaluates the built-in script functions.
 */
public class RdVisitor implements RdScriptVisitor, Constants
{
	private ReportGenerator reportGenerator;
	private ReportInfo reportInfo;
	private DocumentInfo documentInfo;

	/**********************************************************
	 * log10 function
	 **********************************************************/
	public SQL2C visit(RD_log10 node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result, arg;

		// log10 function
		arg=getArg(node, 0);
		// Computed as ln(x)/ln(10). Zero gives -Infinity and a negative value gives NaN, and new
		// BigDecimal throws for both, so in decimal mode the input must be positive.
		double value=Math.log(arg.getNumber()) / Math.log(10);

		if(node.bNumEx) result=new SQL2C(new BigDecimal(value));
		else result=new SQL2C(value);

		node.result = result;
		return result;
	}
	/**********************************************************
	 * sqrt function
	 **********************************************************/
	public SQL2C visit(RD_sqrt node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result;
		Object arg;

		// sqrt function
		arg=getArg(node, 0);
		double value=Math.sqrt(Global._tcstod(arg.toString()));

		// A negative input gives NaN, and new BigDecimal throws on it in decimal mode.
		if(node.bNumEx) result=new SQL2C(new BigDecimal(value));
		else result=new SQL2C(value);

		node.result = result;
		return result;
	}
	/**********************************************************
	 * log function
	 **********************************************************/
	public SQL2C visit(RD_log node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result, arg;

		// log function
		arg=getArg(node, 0);
		double value=Math.log(arg.getNumber());

		// A non-positive input gives -Infinity or NaN, and new BigDecimal throws on it in decimal
		// mode.
		if(node.bNumEx) result=new SQL2C(new BigDecimal(value));
		else result=new SQL2C(value);

		node.result = result;
		return result;
	}
	/**********************************************************
	 * pow function
	 **********************************************************/
	public SQL2C visit(RD_pow node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result, arg, arg2;

		// pow function
		arg=getArg(node, 0);
		arg2=getArg(node, 1);

		if(node.bNumEx)
		{
			BigDecimal deca=new BigDecimal(arg.getNumber());
			// In decimal mode the exponent is truncated to an int, so pow(2, 0.5) gives 1.
			// BigDecimal.pow throws ArithmeticException outside 0..999999999.
			int decb=(int)arg2.getNumber();

			BigDecimal decd=deca.pow(decb);

			result=new SQL2C(decd);
		}
		else
		{
			double a=(double)arg.getNumber();
			double b=(double)arg2.getNumber();
			double value=Math.pow(a, b);
			result=new SQL2C(value);
		}
		node.result = result;
		return result;
	}
	/**********************************************************
	 * abs function
	 **********************************************************/
	public SQL2C visit(RD_abs node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result, arg;

		// abs function
		arg=getArg(node, 0);

		if(node.bNumEx)
		{
			BigDecimal deca=new BigDecimal(arg.getNumber());
			deca=deca.abs();
			result=new SQL2C(deca);
		}
		else
		{
			double a=(double)arg.getNumber();
			a=Math.abs(a);
			result=new SQL2C(a);
		}
		node.result = result;
		return result;
	}
	/**********************************************************
	 * gmtime function
	 * Convert the given time value to a GMT timestamp
	 **********************************************************/
	public SQL2C visit(RD_gmtime node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result;
		Object arg;

		// gmtime function
		arg=getArg(node, 0);
		long TestTime;

		// An argument that cannot be parsed falls back to time 0.
		try
		{
			TestTime=(long)Global._tcstod(arg.toString());
		}
		catch(Exception e)
		{
			TestTime=0;
		}

		String s=ScriptUtil.gmtime(TestTime);

		result=new SQL2C();
		result._SQLType=11;
		// Reads fixed positions from the gmtime string, so its fields must sit at offsets 0, 5, 8,
		// 11, 14 and 17, with one separator between them.
		result._timestamp.year=(short)Integer.parseInt(s.substring(0, 4));
		result._timestamp.month=(short)Integer.parseInt(s.substring(5, 7));
		result._timestamp.day=(short)Integer.parseInt(s.substring(8, 10));
		result._timestamp.hour=(short)Integer.parseInt(s.substring(11, 13));
		result._timestamp.minute=(short)Integer.parseInt(s.substring(14, 16));
		result._timestamp.second=(short)Integer.parseInt(s.substring(17, 19));

		node.result = result;		

		return result;
	}
	/**********************************************************
	 * trim function
	 * Remove space characters from the left and right ends of a string
	 **********************************************************/
	public SQL2C visit(RD_trim node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result;
		Object arg;

		// trim function
		arg=getArg(node, 0);
		result=new SQL2C(arg.toString().trim());

		node.result = result;

		return result;
	}
	/**********************************************************
	 * trimleft function
	 * Remove the spaces on the left end of the string
	 **********************************************************/
	public SQL2C visit(RD_trimleft node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result, arg;

		// trimleft function
		arg=getArg(node, 0);
		String str=arg.toString();
		char c;

		// p ends at the first kept character. An all-whitespace string gives p equal to the
		// length, so the result is empty.
		int p=0;
		for(int i=0; i<str.length(); i++)
		{
			c=str.charAt(i);
			// Only space, tab, backspace, CR and LF are stripped. String.trim in the trim function
			// removes every character up to U+0020.
			if(c!=' ' && c!='\t' && c!='\b' && c!='\r' && c!='\n') {break;}
			else p=i+1;
		}

		result=new SQL2C(str.substring(p));
		node.result = result;

		return result;
	}
	/**********************************************************
	 * trimright function
	 * Remove spaces on the right end of the string
	 **********************************************************/
	public SQL2C visit(RD_trimright node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result, arg;

		// trimright function
		arg=getArg(node, 0);
		String str=arg.toString();
		char c;

		// p ends at the last kept index. An empty or all-whitespace string gives p = -1, so the
		// result is empty.
		int p=str.length()-1;
		for(int i=str.length()-1; i>=0; i--)
		{
			c=str.charAt(i);
			if(c!=' ' && c!='\t' && c!='\b' && c!='\r' && c!='\n') {break;}
			else p=i-1;
		}

		result=new SQL2C(str.substring(0, p+1));
		node.result = result;

		return result;
	}
	/**********************************************************
	 * strlen
	 **********************************************************/
	public SQL2C visit(RD_strlen node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C V1;
		SQL2C V2 = new SQL2C();

		// strlen function
		V1=getArg(node, 0);
		// A type error is reported through V2. When it is set, V2 is returned with type 0 instead
		// of a length.
		CheckSQLTypeError(V2, V1, "strlen", 20119);

		if(V2._error==1)
		{
			V2._SQLType=0;
			node.result = V2;
			return V2;
		}

		// Return the number of characters if the document is Unicode,
		// otherwise return the number of bytes in the document charset.
		if(documentInfo.isUnicode()) 
		{
			node.result = new SQL2C(V1.toString().length());
		} else {
			// Counts bytes in the document charset, so a two-byte character adds 2.
			node.result = 
				new SQL2C(V1.toString().getBytes(Global.getCharset(documentInfo.getCharset())).length);
		}

		return node.result;
	}
	/**********************************************************
	 * substr function
	 **********************************************************/
	public SQL2C visit(RD_substr node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C V1;
		SQL2C V2 = new SQL2C();
		SQL2C V3, V4;
		SQL2C result;

		// substr function
		V1=getArg(node, 0);
		CheckSQLTypeError(V2, V1, "substr", 20119);

		if(V2._error==1)
		{
			V2._SQLType=0;
			node.result = V2;
			return V2;
		}

		V3=getArg(node, 1);
		V4=getArg(node, 2);
		ConvSQL2CValue(V3, true, false, node.bNumEx);
		ConvSQL2CValue(V4, true, false, node.bNumEx);

		int index, count, endIndex;

		String s=V1.toString();

		if(node.bNumEx)
		{
			// decimal
			index=V3._decNumber.intValue()-1;
			count=V4._decNumber.intValue();
			endIndex=index+count;
		}
		else
		{
			// double
			index=(int)V3._double-1;
			count=(int)V4._double;
			endIndex=index+count;
		}

		// Size is in characters for Unicode documents and in charset bytes otherwise, so the range
		// check below uses the same unit that the extraction uses.
		int size=V1._str.length();

		if(!documentInfo.isUnicode()) 
			size=s.getBytes(Global.getCharset(documentInfo.getCharset())).length;

		// A negative start or length, an empty string, or a start past the end yields an error
		// value with type 0 instead of an empty string.
		if(index<0 || count<0 || V1._str==null || size==0 || size<=index)
		{
			V2._SQLType=0;
			V2._error=1;
			node.result = V2;
			return V2;
		}

		String str=null;

		if(documentInfo.isUnicode())
		{
			try
			{
				// A length that reaches past the end returns the rest of the string instead of
				// throwing.
				if(endIndex>=s.length()) str=s.substring(index);
				else str=s.substring(index, endIndex);
			}
			catch(Exception e)
			{
				result=new SQL2C("");
				node.result = result;

				// Any other extraction failure is logged, and the result is an empty string.
				CxLogger.getInstance().MessageBoxRD(90301, Global.msgTitle, 2, e); // Error

				return result;
			}

		}
		else
		{
			// Multibyte...
			String charset = documentInfo.getCharset();

			byte[] buf;
			if(charset == null) buf = s.getBytes(Global.getCharset("ISO-8859-1")); 
			else buf = s.getBytes(Global.getCharset(charset));

			// Clamps the length so the copy stops at the end of the buffer. For example, buf
			// length 10, index 7 and count 5 give endIndex 12, so count becomes 3.
			if(endIndex>=buf.length) count=buf.length-index;
			byte[] buf2=new byte[count];

			if (count == 0 || count > buf2.length || count < 0) {
				CxLogger.getInstance().MessageBoxRD(
					"ArrayIndex error " + new String(buf, Global.getCharset("ISO-8859-1")),
					"",
					32,
					null);
			}

			int minusByteCount=0;

			// For a non-Unicode document the byte index may land inside a two-byte character.
			// Bytes with the high bit set read as negative, so an odd count of them before the
			// index means the start is on a second byte. The start then moves forward one byte and
			// count drops by one, so the end stays put.
			if(index!=0)
			{
				// Adjust the index since the determined value may be in the middle of a two-byte character.
				for(int i=0; i<index; i++)
				{
					if(buf[i]<0) minusByteCount++;
				}
				if(minusByteCount%2!=0)
				{index++; count--;}
			}

			System.arraycopy(buf, index, buf2, 0, count);

			// Adjust the count value since the setting may be in the middle of a two-byte character.
			minusByteCount=0;
			// The same odd-count test on the copied bytes finds a character cut in half at the
			// end. Count then drops by one, and the String below is built from count bytes rather
			// than from buf2.length, so the stray byte is left out.
			for(int i=0; i<count; i++)
			{
				if(buf2[i]<0) minusByteCount++;
			}
			if(minusByteCount%2!=0) {count--;}
			
			if(charset == null) 
				str=new String(buf2, 0, count, Global.getCharset("ISO-8859-1"));
			else str=new String(buf2, 0, count, Global.getCharset(charset));
		}

		result=new SQL2C(str);
		node.result = result;

		return result;
	}
	/**********************************************************
	 * atoi function
	 **********************************************************/
	public SQL2C visit(RD_atoi node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result, arg;

		// atoi function
		arg=getArg(node, 0);
		ConvSQL2CValue(arg, true, false, node.bNumEx);

		result=new SQL2C(arg);
		node.result = result;		

		return result;
	}
	/**********************************************************
	 * period function
	 **********************************************************/
	public SQL2C visit(RD_period node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result;
		Object arg, arg2, arg3;

		// period function (date1, date2, format)
		arg=getArg(node, 0);
		arg2=getArg(node, 1);
		arg3=getArg(node, 2);

		result=new SQL2C(ScriptUtil.period(arg.toString(), arg2.toString(), arg3.toString()));
		node.result = result;		

		return result;
	}
	// itoa
	public SQL2C visit(RD_itoa node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result, arg;

		arg=getArg(node, 0);
		ConvSQL2CValue(arg, true, false, node.bNumEx);
		String s;
		if(node.bNumEx)	s=arg._decNumber.toString();
		else
		{
			// The cast truncates toward zero, so 3.9 gives "3" and -3.9 gives "-3". The decimal
			// path keeps fractional digits.
			long num=(long)arg._double;
			s=Long.toString(num);
		}
		result=new SQL2C(s);
		node.result = result;
		return result;

	}
	/**********************************************************
	 * div
	 **********************************************************/
	public SQL2C visit(RD_div node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result, arg, arg2;

		arg=getArg(node, 0);
		arg2=getArg(node, 1);

		if(node.bNumEx)
		{
			BigDecimal a, b;
			if(arg._SQLType==-22)
				a=arg._decNumber;
			else
				a=new BigDecimal(arg.getNumber());

			if(arg2._SQLType==-22) 
				b=arg2._decNumber;
			else 
				b=new BigDecimal(arg2.getNumber());

			// Division by zero yields an unknown-type result
			if(b.compareTo(BigDecimal.ZERO)==0)
			{
				result=new SQL2C();
				result._SQLType=0;
				node.result = result;

				return result;
			}
			// divideToIntegralValue truncates toward zero, so 7 div 2 gives 3 and -7 div 2 gives
			// -3.
			result=new SQL2C(a.divideToIntegralValue(b));
			result._SQLType=-22;
		}
		else
		{
			// A zero divisor returns a type-0 result instead of dividing.
			if(arg2.getNumber()==0)
			{
				result=new SQL2C();
				result._SQLType=0;
				node.result = result;

				return result;
			}
			result=new SQL2C(ScriptUtil.div(arg.getNumber(),arg2.getNumber()));
			result._SQLType=7;
		}

		node.result = result;

		return result;
	}

	private void printChildren(SimpleNode node, Node[] children, int ch_count)
	{
		SimpleNode n;
		Object nr;

		for(int i=0; i<ch_count; i++)
		{
			n=(SimpleNode)children[i];
			nr=n.result;
			System.out.println("child["+i+"] "+ n.toString()+" result="+nr+" memo="+n.memo);
		}

	}

	// Check the value. Return false for the mismatch
	private boolean CheckStartSum(SimpleNode node, SQL2C V, boolean Initflag)
	{
		switch(V._SQLType)
		{
		case -22:
			if(Initflag)
			{node._dec2=V._decNumber; return true;}
			else
			{
				if(node._dec2.compareTo(V._decNumber) == 0)	return true;
				break;
			}

		case -21:
		case -20:
		case -4:
		case -3:
		case -2:
		case -1:
		case 1:
		case 12:
			// A null stored string is treated like initialisation, so the first string seen is
			// always accepted.
			if(node._s==null || Initflag)
			{node._s=V._str; return true;}
			else
			{
				if (node._s.equalsIgnoreCase(V._str))  return true;
				break;
			}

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
			if(Initflag)
			{node._d2=V._double; return true;}
			else
			{
				if(node._d2==V._double) return true;
				break;
			}

		case 9:
		case 10:
		case 11:
			if(Initflag)
			{node._s=V.toString(); return true;}
			else
			{
				if(node._s.equals(V.toString())) return true;
				break;
			}
		}
		return false;
	}
	// mod
	public SQL2C visit(RD_mod node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result, arg, arg2;

		arg=getArg(node, 0);
		arg2=getArg(node, 1);

		if(node.bNumEx)
		{
			BigDecimal a, b;
			if(arg._SQLType==-22) a=arg._decNumber;
			else a=new BigDecimal(arg.getNumber());
			if(arg2._SQLType==-22) b=arg2._decNumber;
			else b=new BigDecimal(arg2.getNumber());

			// A zero divisor returns a default SQL2C. remainder keeps the sign of the dividend, so
			// -7 mod 3 gives -1, the same as % below.
			if(b.compareTo(BigDecimal.ZERO)==0) 
			{
				result=new SQL2C();
			}
			else
			{
				result=new SQL2C(a.remainder(b));
			}
		}
		else
		{
			double a=arg.getNumber(); 
			double b=arg2.getNumber();
			if(b==0) result=new SQL2C();
			else
			{
				double res=a%b;
				result=new SQL2C(res);
			}
		}
		node.result = result;		

		return result;
	}
	public SQL2C visit(RD_iifex node, Object data)
	{
		SQL2C cond, result1, result2, result;

		// All three arguments are evaluated before choosing. A null condition selects the third
		// one.
		cond=getArg(node, 0);
		result1=getArg(node, 1);
		result2=getArg(node, 2);

		if(cond!=null && cond.isTrue()) 
			result=result1;
		else 
			result=result2;

		node.result = result;
		return result;
	}
	public SQL2C visit(RD_getparam node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result, arg;

		arg=getArg(node, 0);

		result=new SQL2C(reportInfo.getParam(arg.toString()));
		node.result = result;

		return result;
	}
	// convdate(value): converts a number (YYYYMMDD) or a date string to a date.
	// If the date is illegal, the result is flagged as an error.
	public SQL2C visit(RD_convdate node, Object data)
	{
		int ch_count;
		Node[] children=node.children;
		if(children==null) ch_count=0;
		else ch_count=children.length;
		SQL2C result, arg;

		arg=getArg(node, 0);

		result=new SQL2C(arg);
		int iYear=0;
		int iMonth=0;
		int iDay=0;

		switch(arg._SQLType)	
		{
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
			{
				long intdate;
				if(arg._SQLType==-22) intdate=arg._decNumber.longValue();
				else intdate=(long)arg._double;

				// Splits a YYYYMMDD number by decimal place. For example, 1231 gives year 0, month
				// 12 and day 31.
				result._date.year=(short)(intdate/10000);
				intdate-=result._date.year*10000;
				result._date.month=(short)(intdate/100);
				result._date.day=(short)(intdate-result._date.month*100);

				// A value without a year, such as 1231, takes the current local year.
				if(result._date.year==0)
				{
					SYSTEMTIME st=new SYSTEMTIME();
					Global.GetLocalTime(st);
					result._date.year=st.wYear;
				}
			}
			break;

		case -21:
		case -20:
		case -4:
		case -3:
		case -2:
		case -1:
		case 1:
		case 12:
			{
				// A null string leaves all parts 0, so the validation below flags it as an error.
				if(arg._str == null)
				{
					result._date.year=(short)iYear;
					result._date.month=(short)iMonth;
					result._date.day=(short)iDay;

					break;
				}

				int index=0;
				String p = arg._str;
				String q = Global._tcstok(p, index, " -\\\n\t/");

				// A first token that spans the whole string and has at least 8 characters is read
				// as YYYYMMDD. Characters after the eighth are ignored.
				if(q != null && p.length() == q.length() && q.length() >= 8 ) 
				{
					// YYYYMMDD format
					iYear = Global._ttoi(q.substring(0,4));
					iMonth= Global._ttoi(q.substring(4,6));
					iDay  = Global._ttoi(q.substring(6,8));
				
				} 
				else 
				{
					// Any four-character token is the year. The first other token is the month,
					// unless it exceeds 12, in which case it is taken as the year and the month
					// stays open. The next token is the day, and later tokens are ignored.
					while(q != null)
					{
						if(q.length() == 4) // year
						{
							iYear = Global._ttoi(q);
						}
						else if(iMonth == 0)  // month
						{
							iMonth = Global._ttoi(q);
							if(iMonth > 12)
							{ iYear = Global._ttoi(q); iMonth = 0;}			
						}
						else if(iDay == 0 )  // day
						{
							iDay = Global._ttoi(q);
						}
		
						// Moves past the token and one separator before the next search.
						index+=q.length()+1;
						q = Global._tcstok(p, index, " -\\\n\t/");
					}
				}

				result._SQLType=9;
				result._date.year=(short)iYear;
				result._date.month=(short)iMonth;
				result._date.day=(short)iDay;
			}
			break;
		}
		// The result is always a date.
		result._SQLType=9;

		node.result=result;

		// The error flag is set for year below 1, month outside 1..12, or a day past the month
		// length from the leap or common table. The result is still stored and returned, so
		// callers must check _error.
		if(result._date.year<1 || result._date.month<1 || result._date.month>12 || result._date.day<1 ||
				Global._IsLeapYear(result._date.year)==0 && result._date.day>SQL2C.yrtab[result._date.month-1] || 
				Global._IsLeapYear(result._date.year)!=0 && result._date.day>SQL2C.lyrtab[result._date.month-1]) result._error=1;

		return result;
	}
	public SQL2C visit(RD_deleterow node, Object data)
	{
		Node[] children = node.children;
		int ch_count;
		if(children == null) ch_count = 0;
		else ch_count=children.length;

		SQL2C result = new SQL2C();
		result._SQLType = 7;
		result._rChange=4;
		node.result = result;
		return result;
	}

	public SQL2C visit(RD_alignstr node, Object data)
	{
		Node[] children = node.children;
		int ch_count;
		if(children == null) ch_count = 0;
		else ch_count=children.length;

		Object arg;
		SQL2C result;

		arg=getArg(node, 0);
		Object arg2=getArg(node, 1);
		Object arg3=getArg(node, 2);
		String s = arg.toString();
		int num = parseInt(arg2.toString());
		int type = parseInt(arg3.toString());
		
		String rs = alignString(s, num, type);
		result=new SQL2C(rs);
		node.result = result;

		return result;
	}
	
	// Parses the integer part of a number string; returns 0 on failure.
	private int parseInt(String s){
		try{
			// The fraction is dropped as text, so "12.7" gives 12. Text that cannot be parsed,
			// including ".5", is logged and gives 0.
			int index = s.indexOf(".");
			if(index != -1)
				s = s.substring(0, index);
			int i = Integer.parseInt(s);
			return i;			
		} catch(NumberFormatException e){
			CxLogger.getInstance().MessageBoxRD(
					e.toString(),
					null,
					32,
					e);
			return 0;
		}
	}
	public SQL2C visit(RD_replacestr node, Object data)
	{
		Node[] children = node.children;
		int ch_count;
		if(children == null) ch_count = 0;
		else ch_count=children.length;

		Object arg;
		SQL2C result;

		arg=getArg(node, 0);
		Object arg2=getArg(node, 1);
		Object arg3=getArg(node, 2);
		String s = arg.toString();
		String target = arg2.toString();
		String r = arg3.toString();
		
		if(!documentInfo.isUnicode())
		{
			// Won signs are mapped back to a backslash
			String won = String.valueOf('\uffe6');
			
			// Only one won-sign form is replaced. The fullwidth form is checked first, and the
			// other is used only when it is absent.
			if(!s.contains(won)) won = String.valueOf('\u20a9');
            
			if(s.contains(won))
			{
				s = s.replace(won, "\\");
			}
		}
		
		// Replaces every literal occurrence. An empty target inserts r around each character, so
		// "ab" becomes "-a-b-" with r "-".
		s = s.replace(target, r);
		result=new SQL2C(s);
		node.result = result;

		return result;
	}
	public SQL2C visit(RD_getvalue node, Object data)
	{
		SQL2C arg;
		
		// Reset on every call, before the record is read.
		reportGenerator.isDeleteMainRecord = false;

		Node[] children = node.children;
		int ch_count;
		if(children == null)
			ch_count = 0;
		else
			ch_count = children.length;

		arg = getArg(node, 0);
		SQL2C arg1 = getArg(node, 1);

		String colname = arg.toString();
		int pos = parseInt(arg1.toString());

		SQL2C result = new SQL2C();

		try
		{
			// An exception is logged, and the default SQL2C is returned.
			reportGenerator.GetRecordValue(colname, pos, result, false);
		}
		catch(Exception e)
		{
			CxLogger.getInstance().MessageBoxRD(
				e.toString(),
				null,
				32,
				e);
		}

		node.result = result;

		return result;
	}
	public SQL2C visit(RD_currecindex node, Object data)
	{
		Node[] children=node.children;
		int ch_count;
		if(children == null)
			ch_count=0;
		else
			ch_count=children.length;

		SQL2C arg = getArg(node, 0);
		int option = (int)arg.getNumber();

		// An option of 1 or more gives the sub record number. Anything else, including 0 and
		// negatives, gives the main one.
		SQL2C result = new SQL2C(option >= 1 ? documentInfo._SubDisplayRecNo : documentInfo._DisplayRecNo);
		node.result = result;

		return result;
	}
	
	
}
