package m2soft.javard.script;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import m2soft.javard.model.SQL2C;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

public class RdVisitor implements RdScriptVisitor, Constants {

	private final Locale locale = Locale.getDefault();
	private ReportInfo reportInfo;
	private DocumentInfo documentInfo;

	public SQL2C visit(RD_tolower node, Object data) {
		int ch_count = 0;
		Node[] children = node.children;
		if(children != null)
			ch_count = children.length;
		SQL2C result;
		SQL2C arg = getArg(node, 0);

		result = new SQL2C(arg.toString().toLowerCase());
		node.result = result;
		return result;
	}

	public SQL2C visit(RD_toupper node, Object data) {
		int ch_count = 0;
		Node[] children = node.children;
		if(children != null)
			ch_count = children.length;
		SQL2C result;
		SQL2C arg = getArg(node, 0);

		result = new SQL2C(arg.toString().toUpperCase());
		node.result = result;
		return result;
	}

	public SQL2C visit(RD_rsubstr node, Object data) {
		int ch_count = 0;
		Node[] children = node.children;
		if(children != null)
			ch_count = children.length;
		SQL2C arg = getArg(node, 0);
		SQL2C arg2 = getArg(node, 1);
		SQL2C arg3 = getArg(node, 2);

		String result = null;
		// In the non-Unicode path, positions count bytes in the document charset rather than
		// characters.
		if(documentInfo.isUnicode()) {
			result = ScriptUtil.rsubstr(arg.toString(), arg2.getInt(), arg3.getInt());
		} else {
			Charset charset = Global.getCharset(documentInfo.getCharset());
			byte[] byteArr = ScriptUtil.rsubstr(arg.toString().getBytes(charset), arg2.getInt(), arg3.getInt());
			if(byteArr != null)
				result = new String(byteArr, charset);
		}

		// A null result becomes an empty string with _error set to 1.
		if (result == null) {
			node.result = new SQL2C("");
			node.result._error = 1;
		} else {
			node.result = new SQL2C(result);
		}

		return node.result;
	}

	public SQL2C visit(RD_halftofull node, Object data) {
		int ch_count = 0;
		Node[] children = node.children;
		if(children != null)
			ch_count = children.length;
		SQL2C result;
		SQL2C arg = getArg(node, 0);

		result = new SQL2C(ScriptUtil.halftofull(arg.toString()));
		node.result = result;
		return result;
	}

	public SQL2C visit(RD_decipher node, Object data) {
		int ch_count = 0;
		Node[] children = node.children;
		if(children != null)
			ch_count = children.length;
		SQL2C result;
		SQL2C arg = getArg(node, 0);
		SQL2C arg2 = getArg(node, 1);

		result = new SQL2C(ScriptUtil.decipher(arg.toString(), arg2.toString()));
		node.result = result;
		return result;
	}

	// Binary arithmetic: the operator is taken from the memo of the second child.
	// Type -22 marks an exact decimal value.
	public SQL2C visit(RD_script node, Object data) {
		int ch_count = 0;
		Node[] children = node.children;
		if(children != null)
			ch_count = children.length;
		node.jjtGetValue();
		SQL2C result = null;
		if(ch_count == 1) {
			result = getArg(node, 0);
		}
		else if(ch_count == 2) {
			SQL2C a1 = getArg(node, 0);
			SimpleNode n2 = (SimpleNode)children[1];
			// The second operand is read from the child's stored result, not through getArg.
			SQL2C a2 = n2.result;
			String memo2 = n2.memo;
			// "&" concatenates the text forms of both operands and never adds them numerically.
			if(memo2 != null && memo2.equals("&")) {
				result = new SQL2C(a1.toString() + n2.result.toString());
			}
			else if(memo2 == null) {
				if(node.bNumEx) {
					BigDecimal d1;
					// An exact decimal operand keeps its BigDecimal form. Other operands are
					// converted from getNumber.
					if(a1._SQLType == -22)
						d1 = a1._decNumber;
					else
						d1 = new BigDecimal(a1.getNumber());
					BigDecimal d2;
					if(a2._SQLType == -22)
						d2 = a2._decNumber;
					else
						d2 = new BigDecimal(a2.getNumber());
					result = new SQL2C(d1.add(d2));
				}
				else {
					result = new SQL2C(a1.getDouble() + a2.getDouble());
				}
			}
			else if(!memo2.equals("+") && !memo2.equals("")) {
				if(memo2.equals("-")) {
					if(node.bNumEx) {
						BigDecimal d1;
						if(a1._SQLType == -22)
							d1 = a1._decNumber;
						else
							d1 = new BigDecimal(a1.getNumber());
						BigDecimal d2;
						if(a2._SQLType == -22)
							d2 = a2._decNumber;
						else
							d2 = new BigDecimal(a2.getNumber());
						result = new SQL2C(d1.subtract(d2));
					}
					else {
						// The difference is narrowed to long only when both operands are integer
						// types. The cast truncates toward zero and clamps at the long range.
						double d = a1.getDouble() - a2.getDouble();
						if(a1.isIntType() && a2.isIntType())
							result = new SQL2C((long)d);
						else
							result = new SQL2C(d);
					}
				}
				else if(memo2.equals("*")) {
					if(node.bNumEx) {
						BigDecimal d1;
						if(a1._SQLType == -22)
							d1 = a1._decNumber;
						else
							d1 = new BigDecimal(a1.getNumber());
						BigDecimal d2;
						if(a2._SQLType == -22)
							d2 = a2._decNumber;
						else
							d2 = new BigDecimal(a2.getNumber());
						result = new SQL2C(d1.multiply(d2));
					}
					else {
						double d = a1.getDouble() * a2.getDouble();
						if(a1.isIntType() && a2.isIntType())
							result = new SQL2C((long)d);
						else
							result = new SQL2C(d);
					}
				}
				else if(memo2.equals("/")) {
					if(node.bNumEx) {
						BigDecimal d1;
						if(a1._SQLType == -22)
							d1 = a1._decNumber;
						else
							d1 = new BigDecimal(a1.getNumber());
						BigDecimal d2;
						if(a2._SQLType == -22)
							d2 = a2._decNumber;
						else
							d2 = new BigDecimal(a2.getNumber());
						// Without a scale or MathContext, BigDecimal.divide throws
						// ArithmeticException when the quotient does not terminate. For example,
						// 1/4 gives 0.25, but 1/3 throws.
						result = new SQL2C(d1.divide(d2));
					}
					else {
						// The double quotient is never truncated, even for two integers, so 7/2
						// gives 3.5. Dividing by zero yields Infinity or NaN rather than an
						// exception.
						result = new SQL2C(a1.getDouble() / a2.getDouble());
					}
				}
				else if(node.bNumEx) {
					BigDecimal d1;
					if(a1._SQLType == -22)
						d1 = a1._decNumber;
					else
						d1 = new BigDecimal(a1.getNumber());
					BigDecimal d2;
					if(a2._SQLType == -22)
						d2 = a2._decNumber;
					else
						d2 = new BigDecimal(a2.getNumber());
					result = new SQL2C(d1.add(d2));
				}
				else {
					result = new SQL2C(a1.getDouble() + a2.getDouble());
				}
			}
			else if(node.bNumEx) {
				BigDecimal d1;
				if(a1._SQLType == -22)
					d1 = a1._decNumber;
				else
					d1 = new BigDecimal(a1.getNumber());
				BigDecimal d2;
				if(a2._SQLType == -22)
					d2 = a2._decNumber;
				else
					d2 = new BigDecimal(a2.getNumber());
				result = new SQL2C(d1.add(d2));
			}
			else {
				double d = a1.getDouble() + a2.getDouble();
				if(a1.isIntType() && a2.isIntType())
					result = new SQL2C((long)d);
				else
					result = new SQL2C(d);
			}
		}
		node.result = result;
		return result;
	}

	public SQL2C visit(RD_le node, Object data) {
		int ch_count = 0;
		Node[] children = node.children;
		if(children != null)
			ch_count = children.length;
		SQL2C arg = getArg(node, 0);
		SQL2C arg2 = getArg(node, 1);
		SQL2C result;
		if(arg.getDouble() <= arg2.getDouble())
			result = new SQL2C(true);
		else
			result = new SQL2C(false);
		node.result = result;
		return node.result;
	}

	public SQL2C visit(RD_ge node, Object data) {
		int ch_count = 0;
		Node[] children = node.children;
		if(children != null)
			ch_count = children.length;
		SQL2C arg = getArg(node, 0);
		SQL2C arg2 = getArg(node, 1);
		SQL2C result;
		if(arg.getDouble() >= arg2.getDouble())
			result = new SQL2C(true);
		else
			result = new SQL2C(false);
		node.result = result;
		return node.result;
	}

	public SQL2C visit(RD_lt node, Object data) {
		int ch_count = 0;
		Node[] children = node.children;
		if(children != null)
			ch_count = children.length;
		SQL2C arg = getArg(node, 0);
		SQL2C arg2 = getArg(node, 1);
		SQL2C result;
		if(arg.getDouble() < arg2.getDouble())
			result = new SQL2C(true);
		else
			result = new SQL2C(false);
		node.result = result;
		return node.result;
	}

	public SQL2C visit(RD_gt node, Object data) {
		int ch_count = 0;
		Node[] children = node.children;
		if(children != null)
			ch_count = children.length;
		SQL2C arg = getArg(node, 0);
		SQL2C arg2 = getArg(node, 1);
		SQL2C result;
		if(arg.getDouble() > arg2.getDouble())
			result = new SQL2C(true);
		else
			result = new SQL2C(false);
		node.result = result;
		return node.result;
	}

	public SQL2C visit(RD_ne node, Object data) {
		int ch_count = 0;
		Node[] children = node.children;
		if(children != null)
			ch_count = children.length;
		SQL2C arg = getArg(node, 0);
		SQL2C arg2 = getArg(node, 1);
		SQL2C result;
		// Equality compares the text forms, whereas the ordering operators compare doubles.
		if(arg.toString().equals(arg2.toString()))
			result = new SQL2C(false);
		else
			result = new SQL2C(true);
		node.result = result;
		return node.result;
	}

	public SQL2C visit(RD_eq node, Object data) {
		int ch_count = 0;
		Node[] children = node.children;
		if(children != null)
			ch_count = children.length;
		SQL2C arg = getArg(node, 0);
		SQL2C arg2 = getArg(node, 1);
		SQL2C result;
		if(arg.toString().equals(arg2.toString()))
			result = new SQL2C(true);
		else
			result = new SQL2C(false);
		node.result = result;
		return node.result;
	}

	// Spells out a decimal number string in Korean words, in groups of four digits.
	private String numtokor(String num) {
		StringBuilder s = new StringBuilder();

		int point = num.indexOf(".");
		String left, right = "";
		if(point == -1) {
			left = num;
		}
		else {
			left = num.substring(0, point);
			// A trailing point produces no fractional part.
			if(point != num.length() - 1)
				right = num.substring(point + 1);
		}

		// Digits are split from the right into four-digit groups, and each group is followed by
		// its unit character. For example, "123456789" is spelled as "1", then "2345", then
		// "6789".
		if(left.length() > 16) {
			int i = left.length() - 16;
			String num4 = left.substring(0, i);
			String han = getHanFrom4(num4);
			// An all-zero group adds neither digits nor its unit.
			if(han.length() > 0) {
				s.append(han).append('\uACBD');
			}
			left = left.substring(i);
		}

		if(left.length() > 12) {
			int i = left.length() - 12;
			String num4 = left.substring(0, i);
			String han = getHanFrom4(num4);
			if(han.length() > 0) {
				s.append(han).append('\uC870');
			}
			left = left.substring(i);
		}

		if(left.length() > 8) {
			int i = left.length() - 8;
			String num4 = left.substring(0, i);
			String han = getHanFrom4(num4);
			if(han.length() > 0) {
				s.append(han).append('\uC5B5');
			}
			left = left.substring(i);
		}

		if(left.length() > 4) {
			int i = left.length() - 4;
			String num4 = left.substring(0, i);
			String han = getHanFrom4(num4);
			if(han.length() > 0) {
				s.append(han).append('\uB9CC');
			}
			left = left.substring(i);
		}

		if(left.length() <= 4) {
			String num4 = left;
			String man = getHanFrom4(num4);
			if(man.length() > 0) {
				s.append(man);
			} else {
				// Only when every group is zero is a single zero digit written.
				if(s.length() == 0) {
					s.append('\uC601');
				}
			}
		}
		// Fraction digits are spelled one by one after the point character.
		if(!right.equals("")) {
			s.append('\uC810');
			int len = right.length();
			for(int i = 0; i < len; i++) {
				char c = right.charAt(i);
				char h = convertFromNumToHan(c);
				s.append(h);
			}
		}

		return s.toString();
	}

	private String getHanFrom4(String num4) {
		StringBuilder s = new StringBuilder();

		// Inputs shorter than four digits enter at the matching lower place. Zero digits are
		// skipped, and the ones digit gets no unit.
		if(num4.length() == 4) {
			char c = num4.charAt(0);
			if(c != '0') {
				char h = convertFromNumToHan(c);
				s.append(h).append('\uCC9C');
			}
			num4 = num4.substring(1);
		}

		if(num4.length() == 3) {
			char c = num4.charAt(0);
			if(c != '0') {
				char h = convertFromNumToHan(c);
				s.append(h).append('\uBC31');
			}
			num4 = num4.substring(1);
		}

		if(num4.length() == 2) {
			char c = num4.charAt(0);
			if(c != '0') {
				char h = convertFromNumToHan(c);
				s.append(h).append('\uC2ED');
			}
			num4 = num4.substring(1);
		}

		if(num4.length() == 1) {
			char c = num4.charAt(0);
			if(c != '0') {
				char h = convertFromNumToHan(c);
				s.append(h);
			}
		}

		return s.toString();
	}

	private char convertFromNumToHan(char c) {
		char h = ' ';
		switch(c) {
			case '0':
				h = '\uC601';
				break;
			case '1':
				h = '\uC77C';
				break;
			case '2':
				h = '\uC774';
				break;
			case '3':
				h = '\uC0BC';
				break;
			case '4':
				h = '\uC0AC';
				break;
			case '5':
				h = '\uC624';
				break;
			case '6':
				h = '\uC721';
				break;
			case '7':
				h = '\uCE60';
				break;
			case '8':
				h = '\uD314';
				break;
			case '9':
				h = '\uAD6C';
				break;
			// A non-digit character maps to a space.
			default:
				break;
		}
		return h;
	}

	public static String getFullStringFromDouble(SQL2C data) {
		if(data.isIntType()) {
			// Integer types are formatted from _double cast to long, without grouping.
			long num = (long)data._double;
			DecimalFormat format = new DecimalFormat("#");
			String s = format.format(num);
			return s;
		}
		else {
			double d = data.getDouble();
			// The value is rounded to at most eight fraction digits with HALF_EVEN, and trailing
			// zeros are dropped. For example, 1.123456789 becomes "1.12345679" and 2.50 becomes
			// "2.5".
			DecimalFormat format = new DecimalFormat("#.########");
			String s = format.format(d);
			return s;
		}
	}

	// Type 1: number, 2: currency, 3: date, 4: time.
	public SQL2C visit(RD_sysformat node, Object data) {
		SQL2C result;
		int ch_count = 0;
		Node[] children = node.children;
		if(children != null)
			ch_count = children.length;
		SQL2C arg1 = getArg(node, 0);
		SQL2C arg2 = getArg(node, 1);
		SQL2C arg3 = getArg(node, 2);
		SQL2C arg4 = getArg(node, 3);
		int type = (int)arg2.getNumber();
		Locale sysLocale = locale;
		String s = arg1.getString();

		if(reportInfo != null && reportInfo.ciLocale != null) {
			String[] token = reportInfo.ciLocale.split("-");
			// ciLocale must contain a hyphen, because token[1] is read unconditionally. For
			// example, "ko-KR" gives language ko and country KR.
			sysLocale = new Locale(token[0], token[1], "Traditional_WIN");
		}

		switch(type) {
			default:
				String msg = "RdVisitor: sysformat: unknown type for sysformat type=" + type;
				throw new IllegalArgumentException(msg);

			case 1: {
				NumberFormat formatter = NumberFormat.getNumberInstance(sysLocale);
				// With at least two fraction digits, 1234 formats as "1,234.00" in an English US
				// locale.
				formatter.setMinimumFractionDigits(2);
				if((arg1.isNumericalType() || arg1._SQLType == -22 ||
						(s != null && !s.isEmpty()))) {
					s = formatter.format(arg1.getNumber());
				}
				result = new SQL2C(s);
				break;
			}

			case 2: {
				NumberFormat formatter = NumberFormat.getCurrencyInstance(sysLocale);
				if((arg1.isNumericalType() || arg1._SQLType == -22 ||
						(s != null && !s.isEmpty()))) {
					s = formatter.format(arg1.getNumber());
				}
				result = new SQL2C(s);
			}
			break;

			case 3: {
				if(arg1.toString().isEmpty()) {
					result = new SQL2C("");
					break;
				}
				int opt = (int)arg4.getNumber();
				int style = java.text.DateFormat.MEDIUM;
				// An option of 1 selects the FULL date style; any other value uses MEDIUM.
				if(opt == 1)
					style = java.text.DateFormat.FULL;
				java.text.DateFormat formatter =
					java.text.DateFormat.getDateInstance(style, sysLocale);
				Date date;
				switch(arg1._SQLType) {
					default: date = ScriptUtil.getDateFromString(s); break;
					case 9:
						// java.util.Date counts years from 1900 and months from 0, so 2024-03-05
						// becomes (124, 2, 5).
						date = new Date(arg1._date.year - 1900, arg1._date.month - 1, arg1._date.day);
						break;
					case 11:
						date = new Date(arg1._timestamp.year - 1900, arg1._timestamp.month - 1,
							arg1._timestamp.day, arg1._timestamp.hour, arg1._timestamp.minute,
							arg1._timestamp.second);
						break;
				}
				s = formatter.format(date);
				result = new SQL2C(s);
				break;
			}

			case 4: {
				if(arg1.toString().isEmpty()) {
					result = new SQL2C("");
					break;
				}
				java.text.DateFormat formatter =
					java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM, sysLocale);
				Date date;
				switch(arg1._SQLType) {
					default: date = ScriptUtil.getTimeFromString(s); break;
					case 10:
						// This is 1900-01-01; only the time fields affect the formatted time.
						date = new Date(0, 0, 1, arg1._time.hour, arg1._time.minute,
							arg1._time.second);
						break;
					case 11:
						date = new Date(arg1._timestamp.year - 1900, arg1._timestamp.month - 1,
							arg1._timestamp.day, arg1._timestamp.hour, arg1._timestamp.minute,
							arg1._timestamp.second);
						break;
				}
				s = formatter.format(date);
				String opt = arg4.toString();
				// The meaning of each flag depends on the length of the option string. The last
				// position always drops minutes and seconds and wins over the seconds-only flag.
				switch(opt.length()) {
					case 1:
						if(opt.charAt(0) =='1')
							s = deleteMinSec(s);
						break;
					case 2:
						if(opt.charAt(1) =='1')
							s = deleteMinSec(s);
						else if(opt.charAt(0) =='1')
							s = deleteSec(s);
						break;
					case 3:
						if(opt.charAt(0) =='1')
							s = deleteAmPm(s);
						if(opt.charAt(2) =='1')
							s = deleteMinSec(s);
						else if(opt.charAt(1) =='1')
							s = deleteSec(s);
						break;
					case 4:
						// to24h must run before deleteAmPm, because it looks for the morning
						// marker to decide whether to add 12. With four flags: 0 means 24-hour, 1
						// drops the marker, 2 drops seconds, 3 drops minutes and seconds.
						if(opt.charAt(0) =='1')
							s = to24h(s);
						if(opt.charAt(3) =='1')
							s = deleteMinSec(s);
						else if(opt.charAt(2) =='1')
							s = deleteSec(s);
						if(opt.charAt(1) =='1')
							s = deleteAmPm(s);
						break;
				}
				if(s == null)
					s = "";
				result = new SQL2C(s);
				break;
			}
		}

		node.result = result;
		return result;
	}

	private String to24h(String s) {
		// If none of the morning markers is found, the time is treated as afternoon. Hours below
		// 12 get 12 added, so 3 becomes 15 and 12 stays 12.
		boolean pm = true;
		if(s.contains("오전") || s.contains("AM") || s.contains("am"))
			pm = false;

		if(!pm)
			return s;

		int i = s.indexOf(":");
		if(i != -1) {
			// The hour is the text between the last space before the first colon and that colon.
			// If there is no such space, the string is returned unchanged.
			int i2 = s.lastIndexOf(" ", i);
			if(i2 != -1) {
				String h = s.substring(i2, i);
				if(h.length() == 2 && h.charAt(0) == '0')
					h = h.substring(1);
				try {
					int h2 = Integer.parseInt(h.trim());
					if(h2 < 12) {
						h2 += 12;
						String h24 = String.valueOf(h2);
						s = s.substring(0, i2) + h24 + s.substring(i);
					}
				}
				catch(NumberFormatException e) {
					CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				}
			}
		}
		return s;
	}

	private String deleteAmPm(String s) {
		// This checks the default locale, not sysLocale, so the Korean markers are removed only
		// when the JVM default is Korea. Only the first marker found is removed, and the spaces
		// around it stay.
		if(locale.equals(Locale.KOREA)) {
			int i = s.indexOf("오전");
			if(i != -1) {
				if(s.endsWith("오전"))
					s = s.substring(0, i);
				else
					s = s.substring(0, i) + s.substring(i + 2);
				return s;
			}
			i = s.indexOf("오후");
			if(i != -1) {
				if(s.endsWith("오후"))
					s = s.substring(0, i);
				else
					s = s.substring(0, i) + s.substring(i + 2);
				return s;
			}
		}
		else {
			int i = s.indexOf("AM");
			if(i != -1) {
				if(s.endsWith("AM"))
					s = s.substring(0, i);
				else
					s = s.substring(0, i) + s.substring(i + 2);
				return s;
			}
			i = s.indexOf("am");
			if(i != -1) {
				if(s.endsWith("am"))
					s = s.substring(0, i);
				else
					s = s.substring(0, i) + s.substring(i + 2);
				return s;
			}
			i = s.indexOf("PM");
			if(i != -1) {
				if(s.endsWith("PM"))
					s = s.substring(0, i);
				else
					s = s.substring(0, i) + s.substring(i + 2);
				return s;
			}
			i = s.indexOf("pm");
			if(i != -1) {
				if(s.endsWith("pm"))
					s = s.substring(0, i);
				else
					s = s.substring(0, i) + s.substring(i + 2);
				return s;
			}
		}
		return s;
	}

	private String deleteSec(String s) {
		int i = s.indexOf(":");
		if(i != -1) {
			i = s.indexOf(":", i + 1);
			if(i != -1) {
				// Cuts from the second colon up to the next space, so a trailing marker survives.
				// For example, "3:05:10 PM" becomes "3:05 PM".
				int i2 = s.indexOf(' ', i);
				if(i2 == -1)
					s = s.substring(0, i);
				else
					s = s.substring(0, i) + s.substring(i2);
			}
		}
		return s;
	}

	private String deleteMinSec(String s) {
		int i = s.indexOf(":");
		if(i != -1) {
			// Cuts from the first colon up to the next space. For example, "3:05:10 PM" becomes "3
			// PM".
			int i2 = s.indexOf(" ", i);
			if(i2 == -1)
				s = s.substring(0, i);
			else
				s = s.substring(0, i) + s.substring(i2);
		}
		return s;
	}

}
