/*
 * Static helpers that implement script standard functions: 1-based substring search, character
 * masking, full-width and half-width conversion, right-anchored substrings with a guard against
 * splitting double-byte characters, calendar differences between two dates, serial-day-to-date
 * conversion, clock formatting, hex and XML-entity decoding, regex escaping, and loose parsing of
 * date and time strings. COMP compares two SQL2C values by first collapsing their type codes
 * through GetValueType and then choosing a decimal, string, number, date or time comparison. The
 * class has no fields, and each method builds its own calendars, formatters and buffers, so calls
 * share no state apart from what Global provides.
 */
package m2soft.javard.script;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import m2soft.javard.model.SQL2C;
import m2soft.javard.mrd.Global;

import org.apache.commons.lang3.StringEscapeUtils;

public class ScriptUtil {

	// $stdfunction$findStr
	public static int findStr(String str, String find, int nStartIndex) {
		// Positions are 1-based in and out: a start below 1 is treated as 1, and the result is the
		// 1-based index of the first match at or after the start, or 0 when there is none. For
		// example findStr("abcabc", "c", 4) searches from index 3, indexOf gives 5, and 6 is
		// returned.
		if (nStartIndex < 1) {
			nStartIndex = 1;
		}
		int nStrLen = str.length();
		int nFindLen = find.length();
		// Empty inputs, a needle longer than the text, or a start leaving fewer than find.length
		// characters all give 0 without searching; a miss from indexOf (-1) also becomes 0 after
		// the +1.
		if ((nStrLen == 0) || (nFindLen == 0) || nStrLen < nFindLen || nStrLen < nStartIndex || (nStrLen - (nStartIndex - 1) < nFindLen)) {
			return 0;
		}
		return str.indexOf(find, nStartIndex - 1) + 1;
	}

	/**
	 * Byte-array form with the same 1-based contract, comparing raw bytes one at a time rather
	 * than characters.
	 */
	public static int findStr(byte[] str, byte[] find, int nStartIndex) {
		if (nStartIndex < 1) {
			nStartIndex = 1;
		}
		int nStrLen = str.length;
		int nFindLen = find.length;
		if ((nStrLen == 0) || (nFindLen == 0) || nStrLen < nFindLen || nStrLen < nStartIndex || (nStrLen - (nStartIndex - 1) < nFindLen)) {
			return 0;
		}
		if (Arrays.equals(str, find) && (nStartIndex == 1)) {
			return 1;
		}
		// At each byte equal to find[0] the inner loop checks the rest; j becomes -1 on a
		// mismatch, or stays short of find.length if the text ends, so only a full match leaves j
		// equal to find.length.
		for (int i = nStartIndex - 1; i < str.length; i++) {
			if (str[i] == find[0]) {
				int j;
				for (j = 1; j < find.length; j++) {
					if (i + j >= str.length) {
						break;
					} else if (str[i + j] != find[j]) {
						j = -1;
						break;
					}
				}
				if (j == find.length) {
					return i + 1;
				}
			}
		}
		return 0;
	}

	// $stdfunction$period
	public static String period(String sdate, String edate, String opt) {
		// Takes two dates, each either as eight digits yyyymmdd or as year/month/day with slashes,
		// and returns the span between them in the form chosen by opt: "0" padded y/m/d, "1" total
		// months/days, "2" a whole-day count, or otherwise a pattern whose yy, yyyy, mm and dd
		// tokens are replaced.
		int year1;
		int month1;
		int day1;
		int year2;
		int month2;
		int day2;

		// Without a slash the first four characters are the year, the next two the month and the
		// rest the day; with slashes the text between the first and last slash is the month.
		int index = sdate.indexOf("/");
		if (index == -1) {
			year1 = Integer.parseInt(sdate.substring(0, 4));
			month1 = Integer.parseInt(sdate.substring(4, 6));
			day1 = Integer.parseInt(sdate.substring(6));
		} else {
			int k = sdate.lastIndexOf("/");
			year1 = Integer.parseInt(sdate.substring(0, index));
			month1 = Integer.parseInt(sdate.substring(index + 1, k));
			day1 = Integer.parseInt(sdate.substring(k + 1));
		}
		index = edate.indexOf("/");
		if (index == -1) {
			year2 = Integer.parseInt(edate.substring(0, 4));
			month2 = Integer.parseInt(edate.substring(4, 6));
			day2 = Integer.parseInt(edate.substring(6));
		} else {
			int k = edate.lastIndexOf("/");
			year2 = Integer.parseInt(edate.substring(0, index));
			month2 = Integer.parseInt(edate.substring(index + 1, k));
			day2 = Integer.parseInt(edate.substring(k + 1));
		}
		int year = year1;
		int month = month1;
		int day = day1;
		GregorianCalendar cal = new GregorianCalendar(year1, month1 - 1, day1);
		GregorianCalendar cal2 = new GregorianCalendar(year2, month2 - 1, day2);

		// Adding the zone and DST offsets maps each local midnight to that calendar day's UTC
		// midnight, so the difference divides evenly into whole days even across a DST change.
		long stamp1 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
		long stamp2 = cal2.getTimeInMillis() + cal2.get(Calendar.ZONE_OFFSET) + cal2.get(Calendar.DST_OFFSET);

		int y_period, m_period, d_period;
		// Field-by-field difference with borrowing. Example 2020/01/15 to 2020/03/10: months 2 and
		// days -5, so months drop to 1 and the 29 days of February 2020 give 29 - 15 + 10 = 24
		// days.
		y_period = year2 - year1;
		m_period = month2 - month1;

		if (m_period < 0) {
			--y_period;
			m_period = 12 + m_period;
		}
		d_period = day2 - day1;

		if (d_period < 0) {
			if (--m_period < 0) {
				m_period = 12 + m_period;
				--y_period;
			}

			// borrow the days of the month before the end month
			cal2.set(Calendar.DATE, 1);
			if (month2 == 1) {
				cal2.set(Calendar.YEAR, year2 - 1);
				cal2.set(Calendar.MONTH, 11);
			} else {
				cal2.set(Calendar.MONTH, month2 - 2);
			}
			int actual;

			// The day was reset to 1 before the month changed so that an end day such as 31 cannot
			// roll the calendar past the target month; stamp2 was taken earlier, so changing cal2
			// here does not affect the day count.
			actual = cal2.getActualMaximum(Calendar.DATE);
			int r = actual - day1;

			d_period = r + day2;
		}

		String year_period = String.valueOf(y_period);
		String month_period = String.valueOf(m_period);
		String day_period = String.valueOf(d_period);

		// For the example above, opt "0" gives "0000/01/24", "1" gives the total months as
		// "01/24", and "2" gives the whole-day count 55.
		if (opt.equals("0")) {
			int c = 4 - year_period.length();
			for (int i = 0; i < c; i++) {
				year_period = "0" + year_period;
			}
			if (month_period.length() == 1) {
				month_period = "0" + month_period;
			}
			if (day_period.length() == 1) {
				day_period = "0" + day_period;
			}
			return year_period + "/" + month_period + "/" + day_period;
		} else if (opt.equals("1")) {
			m_period = y_period * 12 + m_period;
			month_period = String.valueOf(m_period);
			if (month_period.length() == 1) {
				month_period = "0" + month_period;
			}
			if (day_period.length() == 1) {
				day_period = "0" + day_period;
			}
			return month_period + "/" + day_period;
		} else if (opt.equals("2")) {
			long gap = stamp2 - stamp1;
			int days = (int) (gap / (1000L*24L*60L*60L));
			return String.valueOf(days);
		}

		// yyyy is preferred over yy. With a year token, mm gets the months left after whole years;
		// without one, mm gets the total months. dd gets the total day count only when neither yy
		// nor mm appears, the leftover days when mm appears, and stays as written when yy appears
		// without mm.
		int yy = opt.indexOf("yy");
		if (yy != -1) {
			if (opt.indexOf("yyyy") != -1) {
				opt = opt.replace("yyyy", String.valueOf(y_period));
			} else {
				opt = opt.replace("yy", String.valueOf(y_period));
			}
		}
		int mm = opt.indexOf("mm");
		if (yy != -1 && mm != -1) {
			opt = opt.replace("mm", String.valueOf(m_period));
		} else if (yy == -1 && mm != -1) {
			m_period = y_period * 12 + m_period;
			opt = opt.replace("mm", String.valueOf(m_period));
		}
		int dd = opt.indexOf("dd");
		if (yy == -1 && mm == -1 && dd != -1) {
			long gap = stamp2 - stamp1;
			int days = (int) (gap / (1000L*24L*60L*60L));
			opt = opt.replace("dd", String.valueOf(days));
		} else if (yy == -1 && mm != -1 && dd != -1) {
			opt = opt.replace("dd", String.valueOf(d_period));
		} else if (yy != -1 && mm != -1 && dd != -1) {
			opt = opt.replace("dd", String.valueOf(d_period));
		}

		return opt;
	}

	private int getRemainedDayOfMonth(Calendar cal, int monthIndex, int today) {
		int total = getDaysOfMonth(cal, monthIndex);
		int r = total - today;
		return 0;
	}

	/**
	 * Moves the supplied calendar to monthIndex (0-based, as Calendar.MONTH expects) and returns
	 * that month's length in the calendar's current year; the caller's calendar stays changed.
	 */
	private int getDaysOfMonth(Calendar cal, int monthIndex) {
		cal.set(Calendar.MONTH, monthIndex);
		int days = cal.getActualMaximum(Calendar.DATE);
		return days;
	}

	// $stdfunction$julianToDate
	public static String julianToDate(double julian) {
		// The cast truncates toward zero, so 2.9 converts as 2.
		return julianToDate((int) julian);
	}

	/**
	 * Converts a serial day count to yyyy-MM-dd text: 0 is 1899-12-30, 1 is 1899-12-31, 2 is
	 * 1900-01-01, and each further unit adds a day. Integer.MIN_VALUE and Integer.MAX_VALUE give
	 * "0000-00-00", and values above JULIAN_MAX are clamped to it.
	 */
	public static String julianToDate(int julian) {
		int y, j;

		GregorianCalendar cal = new GregorianCalendar(1, 1, 1);

		if ((julian > Integer.MIN_VALUE) && (julian < Integer.MAX_VALUE)) {
			if (julian == 0)
				return "1899-12-30";
			else if (julian == 1)
				return "1899-12-31";

			j = julian;
			y = 1900;
			final int JULIAN_MAX = 2958465;

			if (j > JULIAN_MAX)
				j = JULIAN_MAX;

			// walk forward year by year from 1900 until the remaining days fit
			j = j - 1;
			// After the decrement, j is the 1-based day of year in year y; each pass subtracts the
			// calendar's length for year y. Example: julian 367 gives j 366, which exceeds the 365
			// days of 1900, so j becomes 1 in 1901 and the result is 1901-01-01.
			while (true) {
				cal.set(Calendar.YEAR, y);
				int yearDays = cal.getActualMaximum(Calendar.DAY_OF_YEAR);
				if (j <= yearDays) {
					break;
				}
				j = j - yearDays;
				y++;
			}
			cal.set(Calendar.DAY_OF_YEAR, j);
			// Calendar months are 0-based, hence the +1; month and day are padded to two digits
			// while the year is printed as is.
			String yy = String.valueOf(cal.get(Calendar.YEAR));
			String mm = String.valueOf(cal.get(Calendar.MONTH) + 1);
			String dd = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
			if (mm.length() == 1) {
				mm = "0" + mm;
			}
			if (dd.length() == 1) {
				dd = "0" + dd;
			}
			return yy + "-" + mm + "-" + dd;
		}

		return "0000-00-00";
	}

	// $stdfunction$localtime
	public static String localtime(long sec) {
		// Takes seconds since the epoch, scales them to milliseconds and formats in the JVM
		// default time zone.
		long time = sec * 1000L;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(time));
	}

	// $stdfunction$gmtime
	public static String gmtime(long now) {
		// Unlike localtime, the argument is already in milliseconds and the output uses GMT rather
		// than the default zone.
		TimeZone tz = TimeZone.getTimeZone("GMT");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(tz);
		String s = format.format(new Date(now));
		return s;
	}

	// $stdfunction$hexstr
	public static String hexstr(String hex, boolean isUnicode) {
		String s;
		// An odd-length input gets one leading zero so that every byte has two hex digits: "141"
		// becomes "0141", giving bytes 0x01 and 0x41. A non-hex pair makes Integer.parseInt throw
		// NumberFormatException.
		if (hex.length() % 2 == 1) {
			hex = "0" + hex;
		}
		byte ba[] = new byte[hex.length() / 2];
		for (int i = 0; i < ba.length; i++) {
			ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		// The bytes are decoded as UTF-8 when isUnicode is set, otherwise as ISO-8859-1, where
		// each byte maps to the character with the same code; both charsets come from
		// Global.getCharset.
		if (isUnicode) {
			s = new String(ba, Global.getCharset("UTF-8"));
		} else {
			s = new String(ba, Global.getCharset("ISO-8859-1"));
		}
		return s;
	}

	// $stdfunction$entitytostr
	public static String entitytostr(String entity) {
		// Uses commons-lang3 unescapeXml, which turns XML entities such as &lt; back into their
		// characters.
		return StringEscapeUtils.unescapeXml(entity);
	}

	// $stdfunction$CharToRegex
	public static String CharToRegex(String str) {
		// The zero char ends the table as a sentinel. Each regex metacharacter in str is escaped:
		// *, +, | and $ are wrapped in a character class and the others get a backslash, so "a.b*"
		// becomes "a\.b[*]"; a character that reaches the sentinel unmatched is copied unchanged.
		final char strRegex[] = { '\\', '*', '+', '?', '|', '{', '}', '[', ']', '(', ')', '^', '$', '.', 0 };
		String strText = str;
		StringBuilder s = new StringBuilder();
		final int len = strText.length();
		for (int i = 0; i < len; i++) {
			final char c = strText.charAt(i);
			int j = 0;
			while (strRegex[j] != 0) {
				if (strRegex[j] == c) {
					if (c == '*' || c == '+' || c == '|' || c == '$')
						s.append("[").append(c).append("]");
					else
						s.append("\\").append(c);
					break;
				}
				++j;
			}

			if (strRegex[j] == 0) {
				s.append(c);
			}
		}

		return s.toString();
	}

	// $stdfunction$strmask
	public static String strmask(String str, String p) {
		// Each x or X in the pattern p takes the next character of str, or a space once str is
		// used up; any other pattern character is copied. strmask("1234", "xx-xx-x") gives "12-34-
		// ", and characters of str beyond the last placeholder are dropped.
		String strPlace = "x";
		String strText = str;
		int strIndex = 0;
		final int strLength = str.length();
		StringBuilder s = new StringBuilder();
		final int len = p.length();

		for (int i = 0; i < len; i++) {
			final char c = p.charAt(i);
			if (c == strPlace.charAt(0) || c == strPlace.toUpperCase().charAt(0)) {
				if (strIndex < strLength) {
					char c2 = strText.charAt(strIndex);
					s.append(c2);
				} else
					s.append(' ');
				strIndex++;
			} else {
				s.append(c);
			}
		}
		return s.toString();
	}

	/**
	 * Byte form of the same mask; the result has exactly p.length bytes, one per pattern byte.
	 */
	public static byte[] strmask(byte[] str, byte[] p) {
		String strPlace = "x";
		byte[] strText = str;
		int strIndex = 0;
		byte s[] = new byte[p.length];

		for (int i = 0; i < p.length; i++) {
			byte c = p[i];
			if (c == (byte) strPlace.charAt(0) || c == (byte) strPlace.toUpperCase().charAt(0)) {
				if (strIndex < strText.length) {
					s[i] = strText[strIndex];
				} else {
					s[i] = ' ';
				}
				strIndex++;
			} else {
				s[i] = p[i];
			}
		}
		return s;
	}

	// $stdfunction$fulltohalf
	public static String fulltohalf(String src) {
		StringBuilder strBuf = new StringBuilder();
		int nSrcLength = src.length();

		for (int i = 0; i < nSrcLength; i++) {
			char c = src.charAt(i);
			// Full-width forms U+FF01 to U+FF5E sit exactly 0xFEE0 above ASCII 0x21 to 0x7E, so
			// the subtraction maps U+FF21 to 'A', for example. The ideographic space U+3000
			// becomes an ordinary space, and other characters pass through.
			if (c >= '\uFF01' && c <= '\uFF5E')
				c -= 0xFEE0;
			else if (c == '\u3000')
				c = 0x0020;
			strBuf.append(c);
		}
		return strBuf.toString();
	}

	// $stdfunction$rsubstr
	public static String rsubstr(String src, int rindex, int length) {
		// rindex is a 1-based position counted from the right end and marks the last character
		// taken; the result is the length characters that end there. rsubstr("abcdef", 2, 3) gives
		// start 2 and end 5, so "cde". Empty text, a non-positive argument or an rindex beyond the
		// text gives null.
		if ((src.length() == 0) || (rindex <= 0) || (length <= 0) || (src.length() < rindex))
			return null;

		int start = src.length() - rindex - length + 1;
		int len = start + length;
		// The end is fixed before clamping, so a length reaching past the left edge returns fewer
		// characters: rsubstr("abcdef", 2, 10) gives "abcde".
		if (start < 0) {
			start = 0;
		}
		return src.substring(start, len);
	}

	public static byte[] rsubstr(byte[] src, int rindex, int length) {
		if ((src.length == 0) || (rindex <= 0) || (length <= 0) || (src.length < rindex))
			return null;

		int start = src.length - rindex - length + 1;
		// Here length shrinks by the overshoot instead, which gives the same clipped range as the
		// String form.
		if (start < 0) {
			length = length + start;
			start = 0;
		}
		byte dest[] = new byte[length];
		System.arraycopy(src, start, dest, 0, length);

		// count trailing high-bit bytes; an odd count means a split double-byte character
		int k = 1;
		// For example, a tail of 0x41, 0xB0, 0xA1, 0xB0 leaves k at 4, so there are three high-bit
		// bytes and the last byte is replaced by 0; the array keeps its length.
		while (k <= dest.length) {
			int val = (dest[dest.length - k] & 0x80);
			if (val > 0) {
				k++;
			} else
				break;
		}
		if ((k - 1) % 2 == 1) {
			dest[dest.length - 1] = 0;
		}
		return dest;
	}

	// $stdfunction$halftofull
	public static String halftofull(String src) {
		// Inverse of fulltohalf: ASCII 0x21 to 0x7E move up by 0xFEE0 into the full-width block,
		// and a space becomes U+3000; null input returns null.
		if (src == null) {
			return null;
		}

		StringBuilder strBuf = new StringBuilder();

		int nSrcLength = src.length();
		for (int i = 0; i < nSrcLength; i++) {
			char c = src.charAt(i);
			if (c >= '!' && c <= '~')
				c += 0xFEE0;
			else if (c == ' ')
				c = 0x3000;
			strBuf.append(c);
		}
		return strBuf.toString();
	}

	public static String decipher(String src, String opt) {
		return src;
    }

    
	// DIV(x, y) divide x by y
	public static double div(double a, double b) {
		// Plain double division, so a zero divisor gives infinity or NaN rather than an exception.
		return a / b;
	}

    /**
     * $stdfunction$time
     */
    public static String time() {
        // Current wall-clock time in the JVM default time zone, as 24-hour HH:mm:ss.
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String s = format.format(new Date(now)); 

        return s;
    }

    /**
     * $stdfunction$date
     */
    public static String date() {
        // Current date in the default time zone, as yyyy-MM-dd.
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String s = format.format(new Date(now)); 

        return s;
    }


	public static String getStringFromToken(String s) {
		int i;
		// Removes at most one leading and one trailing double quote, then deletes the backslash of
		// each backslash-quote pair and searches again from the start after every removal; the
		// quoted token "a\"b" becomes a"b.
		if (s.startsWith("\""))
			s = s.substring(1);
		if (s.endsWith("\""))
			s = s.substring(0, s.length() - 1);
		while ((i = s.indexOf("\\\"")) != -1)
			s = s.substring(0, i) + s.substring(i + 1);
		return s;
	}

	/**
	 * Collapses a type code into the categories COMP understands: -22 decimal, 1 string, 3 number,
	 * 9 date, 10 time, 11 date and time; any other code gives 0, which COMP treats as not
	 * comparable.
	 */
	public static int GetValueType(int type) {
		switch (type) {
			case -22: // decimal
				return -22;

			case -20:
			case -3:
			case -2:
			case 1:
			case 12:
				return 1;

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
				return 3;

			case 9:
				return 9;
			case 10:
				return 10;
			case 11:
				return 11;
		}

		return 0;
	}

	/**
	 * Compare two values with the operator given by opt.
	 */

	public static boolean COMP(SQL2C arg, SQL2C arg2, int opt, int commonParamFlag) {
		// opt selects the operator: 1 <, 2 <=, 3 >, 4 >=, 5 equal, 6 not equal. An opt outside 1
		// to 6 leaves the inner switch and reaches the final return true.
		int Type1, Type2;
		BigDecimal decNumber1 = null, decNumber2 = null;

		Type1 = GetValueType(arg._SQLType);
		Type2 = GetValueType(arg2._SQLType);

		// When only one side is decimal, a string or number on the other side is converted to
		// BigDecimal. A null or empty string makes the result false, and a non-numeric string
		// makes the BigDecimal constructor throw NumberFormatException. Other categories stay
		// unconverted and later reach the mismatched branch, which returns false.
		if ((Type1 != Type2) && ((Type1 == -22 || Type2 == -22))) {
			if (Type1 == -22) {
				if (Type2 == 1) {
					if (arg2.getString() == null || arg2.getString().length() == 0)
						return false;
					decNumber2 = new BigDecimal(arg2.getString());
					Type2 = -22;
				} else if (Type2 == 3) {
					decNumber2 = BigDecimal.valueOf(arg2.getNumber());
					Type2 = -22;
				}
			} else if (Type1 == 1) {
				if (arg.getString() == null || arg.getString().length() == 0)
					return false;

				decNumber1 = new BigDecimal(arg.getString());
				Type1 = -22;
			} else if (Type1 == 3) {
				decNumber1 = BigDecimal.valueOf(arg.getNumber());
				Type1 = -22;
			}
		}

		if (Type1 == Type2) {
			switch (Type1) {
				case -22: // decimal
					// A side not converted above is already decimal, so its own _decNumber is
					// used; compareTo ignores scale, so 1.0 and 1.00 count as equal.
					if (decNumber1 == null)
						decNumber1 = arg._decNumber;

					if (decNumber2 == null)
						decNumber2 = arg2._decNumber;

					switch (opt) {
						case 1:
							return (decNumber1.compareTo(decNumber2) < 0);
						case 2:
							return (decNumber1.compareTo(decNumber2) <= 0);
						case 3:
							return (decNumber1.compareTo(decNumber2) > 0);
						case 4:
							return (decNumber1.compareTo(decNumber2) >= 0);
						case 5:
							return (decNumber1.compareTo(decNumber2) == 0);
						case 6:
							return (decNumber1.compareTo(decNumber2) != 0);
					}
					break;

				case 0:
					return false;
				case 1: // string
					// Strings compare lexicographically by UTF-16 code unit, so case matters and
					// "10" sorts before "9"; a null string on either side gives false.
					if (arg.getString() == null || arg2.getString() == null)
						return false;
					switch (opt) {
						case 1:
							return arg.getString().compareTo(arg2.getString()) < 0;
						case 2:
							return arg.getString().compareTo(arg2.getString()) <= 0;
						case 3:
							return arg.getString().compareTo(arg2.getString()) > 0;
						case 4:
							return arg.getString().compareTo(arg2.getString()) >= 0;
						case 5:
							return arg.getString().compareTo(arg2.getString()) == 0;
						case 6:
							return arg.getString().compareTo(arg2.getString()) != 0;
					}
					break;
				case 3: // number
					// Numbers compare as the doubles returned by getNumber.
					switch (opt) {
						case 1:
							return (arg.getNumber() < arg2.getNumber());
						case 2:
							return (arg.getNumber() <= arg2.getNumber());
						case 3:
							return (arg.getNumber() > arg2.getNumber());
						case 4:
							return (arg.getNumber() >= arg2.getNumber());
						case 5:
							return (arg.getNumber() == arg2.getNumber());
						case 6:
							return (arg.getNumber() != arg2.getNumber());
					}
					break;

				case 9: // date
				{
					// Dates are rendered as year-month-day text through Global's INT4 and INT2
					// formatters and compared as strings, which follows chronological order as
					// long as those formatters emit fixed-width digits.
					String szTmp1 = new StringBuilder().append(Global.FORMATTER_INT4.get().format(arg._date.year)).append("-").append(Global.FORMATTER_INT2.get().format(arg._date.month)).append("-")
							.append(Global.FORMATTER_INT2.get().format(arg._date.day)).toString();
					String szTmp2 = new StringBuilder().append(Global.FORMATTER_INT4.get().format(arg2._date.year)).append("-").append(Global.FORMATTER_INT2.get().format(arg2._date.month))
							.append("-").append(Global.FORMATTER_INT2.get().format(arg2._date.day)).toString();

					switch (opt) {
						case 1:
							return szTmp1.compareTo(szTmp2) < 0;
						case 2:
							return szTmp1.compareTo(szTmp2) <= 0;
						case 3:
							return szTmp1.compareTo(szTmp2) > 0;
						case 4:
							return szTmp1.compareTo(szTmp2) >= 0;
						case 5:
							return szTmp1.compareTo(szTmp2) == 0;
						case 6:
							return szTmp1.compareTo(szTmp2) != 0;
					}
					break;
				}
				case 10: // time
				{
					// The same text comparison applied to hour:minute:second.
					String szTmp1 = new StringBuilder().append(Global.FORMATTER_INT2.get().format(arg._time.hour)).append(":").append(Global.FORMATTER_INT2.get().format(arg._time.minute)).append(":")
							.append(Global.FORMATTER_INT2.get().format(arg._time.second)).toString();
					String szTmp2 = new StringBuilder().append(Global.FORMATTER_INT2.get().format(arg2._time.hour)).append(":").append(Global.FORMATTER_INT2.get().format(arg2._time.minute))
							.append(":").append(Global.FORMATTER_INT2.get().format(arg2._time.second)).toString();

					switch (opt) {
						case 1:
							return szTmp1.compareTo(szTmp2) < 0;
						case 2:
							return szTmp1.compareTo(szTmp2) <= 0;
						case 3:
							return szTmp1.compareTo(szTmp2) > 0;
						case 4:
							return szTmp1.compareTo(szTmp2) >= 0;
						case 5:
							return szTmp1.compareTo(szTmp2) == 0;
						case 6:
							return szTmp1.compareTo(szTmp2) != 0;
					}
					break;
				}
				case 11: // date and time
				{
					// Date and time are joined into one string so that the date decides first and
					// the time breaks ties.
					String szTmp1 = new StringBuilder().append(Global.FORMATTER_INT4.get().format(arg._date.year)).append("-").append(Global.FORMATTER_INT2.get().format(arg._date.month)).append("-")
							.append(Global.FORMATTER_INT2.get().format(arg._date.day)).append(" ").append(Global.FORMATTER_INT2.get().format(arg._time.hour)).append(":")
							.append(Global.FORMATTER_INT2.get().format(arg._time.minute)).append(":").append(Global.FORMATTER_INT2.get().format(arg._time.second)).toString();
					String szTmp2 = new StringBuilder().append(Global.FORMATTER_INT4.get().format(arg2._date.year)).append("-").append(Global.FORMATTER_INT2.get().format(arg2._date.month)).append("-")
							.append(Global.FORMATTER_INT2.get().format(arg2._date.day)).append(" ").append(Global.FORMATTER_INT2.get().format(arg2._time.hour)).append(":")
							.append(Global.FORMATTER_INT2.get().format(arg2._time.minute)).append(":").append(Global.FORMATTER_INT2.get().format(arg2._time.second)).toString();

					switch (opt) {
						case 1:
							return szTmp1.compareTo(szTmp2) < 0;
						case 2:
							return szTmp1.compareTo(szTmp2) <= 0;
						case 3:
							return szTmp1.compareTo(szTmp2) > 0;
						case 4:
							return szTmp1.compareTo(szTmp2) >= 0;
						case 5:
							return szTmp1.compareTo(szTmp2) == 0;
						case 6:
							return szTmp1.compareTo(szTmp2) != 0;
					}
					break;
				}
				default:
					return false;
			}// switch(Type)
		} else {
			// For a string and a number, the string is parsed with Global._tcstod and compared as
			// a double; any other mismatch, or an unclassified side, gives false.
			if ((Type1 == 0) || (Type2 == 0))
				return false;

			if (Type1 == 1 && Type2 == 3) // string && number
			{
				switch (opt) {
					case 1:
						return Global._tcstod(arg.getString()) < arg2.getNumber();
					case 2:
						return Global._tcstod(arg.getString()) <= arg2.getNumber();
					case 3:
						return Global._tcstod(arg.getString()) > arg2.getNumber();
					case 4:
						return Global._tcstod(arg.getString()) >= arg2.getNumber();
					case 5:
						// An empty string can equal a number only when bit 0x10000 of
						// commonParamFlag is set; otherwise equality is false and inequality is
						// true, whatever the number.
						if (((commonParamFlag & 0x10000) > 0) || arg.getString().length() != 0) {
							return Global._tcstod(arg.getString()) == arg2.getNumber();
						} else
							return false;
					case 6:
						if (((commonParamFlag & 0x10000) > 0) || arg.getString().length() != 0) {
							return Global._tcstod(arg.getString()) != arg2.getNumber();
						} else
							return true;
				}
			} else if (Type1 == 3 && Type2 == 1) // number && string
			{
				switch (opt) {
					case 1:
						return arg.getNumber() < Global._tcstod(arg2.getString());
					case 2:
						return arg.getNumber() <= Global._tcstod(arg2.getString());
					case 3:
						return arg.getNumber() > Global._tcstod(arg2.getString());
					case 4:
						return arg.getNumber() >= Global._tcstod(arg2.getString());
					case 5:
						if (((commonParamFlag & 0x10000) > 0) || arg2.getString().length() != 0) {
							return arg.getNumber() == Global._tcstod(arg2.getString());
						} else
							return false;
					case 6:
						if (((commonParamFlag & 0x10000) > 0) || arg2.getString().length() != 0) {
							return arg.getNumber() != Global._tcstod(arg2.getString());
						} else
							return true;
				}
			} else {
				return false;
			}
		}

		return true;

	}


    /**
     * $stdfunction$getDateFromString
     */
    public static Date getDateFromString(String dateString) {
        // Text without separators and at least eight characters long is read as yyyyMMdd; other
        // text is split through Global._tcstok on space, dash, backslash, newline, tab and slash.
        if (dateString != null) {
        	int iYear = -1, iMonth = -1, iDay = -1;
        	
        	int index = 0;
        	String p = dateString;
			final String strSpliter = " -\\\n\t/";
			String q = Global._tcstok(p, index, strSpliter);
			
			if (q!=null && p.length() == q.length() && q.length() >= 8){
				String dateval;
				
				dateval = q.substring(0,4);
				// Years are stored minus 1900, and months are later reduced by one, because the
				// deprecated Date(int, int, int) constructor counts years from 1900 and months
				// from 0.
				iYear = Integer.parseInt(dateval)-1900;
				dateval = q.substring(4,6);
				iMonth = Integer.parseInt(dateval);
				dateval = q.substring(6,8);
				iDay = Integer.parseInt(dateval);
			            	
			} else {
				while(q != null){
					// A token whose value has four digits is the year; other tokens fill year,
					// month and day, in that order, among the slots still at -1. "2021-03-05"
					// gives year 121, month 3 and day 5, so 5 March 2021 in local time. A first
					// token without four digits is stored as the year without the 1900 offset.
					int num = Global._ttoi(q);
					if(String.valueOf(num).length() == 4)
					{
						iYear = num-1900;

					}else if(iYear==-1){
						iYear = num;

					}else if(iMonth==-1){
						iMonth = num;
					}
					else
						if(iDay==-1){
   						 iDay = num;
					}
					
					// next
					index += q.length()+1;
					q = Global._tcstok(p, index, strSpliter);
				}
			}
        	
            // Slots never filled stay -1, and the lenient Date constructor rolls them into
            // neighbouring months or years instead of failing; a null string returns the epoch.
            return new Date(iYear, iMonth-1 , iDay);   
        }
        
        return new Date(0);
    }


    /**
     * $stdfunction$getTimeFromString
     */
    public static Date getTimeFromString(String timeString) {
        // Reads up to three runs of digits as hour, minute and second, skipping any non-digits
        // between them; missing parts stay 0, and text that does not start with a digit gives
        // 00:00:00. "9:05" gives 9, 5 and 0.
        if (timeString != null) {
            int hour = 0,minute= 0,second = 0;
            int start = 0, end = 0;
            while (end < timeString.length() && Character.isDigit(timeString.charAt(end))) {
                end++;
            }
            if (start < end) {
                hour = Integer.parseInt(timeString.substring(start, end));
                while (end < timeString.length() && !Character.isDigit(timeString.charAt(end))) {
                    end++;
                }
                start = end;
                while (end < timeString.length() && Character.isDigit(timeString.charAt(end))) {
	               	end++;
	            }
	            if (start < end) {
	                minute = Integer.parseInt(timeString.substring(start, end));
                	while (end < timeString.length() && !Character.isDigit(timeString.charAt(end))) {
	    	            end++;
	    	        }
	    	        start = end;
	    	        while (end < timeString.length() && Character.isDigit(timeString.charAt(end))) {
   		            	end++;
   		        	}
   		        	if (start < end) {
		                second = Integer.parseInt(timeString.substring(start, end));
					}
				}
			}
            
            
            // The date part is 1 January 1900 (year 0 counted from 1900, month 0) in local time; a
            // null string gives the epoch instead.
            return new Date(0, 0, 1, hour, minute, second);   
        }        
        return new Date(0);
    }

}
