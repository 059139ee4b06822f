/*
 * SQL2C holds one value whose kind is set by the integer code in _SQLType. It provides
 * conversions, arithmetic and comparisons between such values. Numbers live in _double, decimals
 * in _decNumber, text in _str, and date and time parts in the three struct fields, so which field
 * counts depends on the code. Each binary operation first maps both codes through GetValueType
 * into a value class, then picks a branch for that pair of classes. Arithmetic changes and returns
 * the left operand; an unsupported pair or a zero divisor sets _error to 1 instead of throwing.
 * Text operands are parsed on demand, and date arithmetic goes through Global's Julian-day
 * helpers.
 */
package m2soft.javard.model;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

/**
 * Values are mutable: plus, minus, multiply, divide and UnaryMinus overwrite the receiver. A
 * caller that still needs the old value must first copy it with the copy constructor, assign or
 * clone.
 */
public class SQL2C implements Cloneable, Constants {
	public short _error; // set to 1 when an operation fails
	/**
	 * Only zeroed by the constructors and Reset and copied by the copy routines; nothing else here
	 * reads it.
	 */
	public int _resetno;

	/**
	 * Selects which value field is meaningful. Code 0 and code 101 (set by the five-argument
	 * constructor) map to value class 0 in GetValueType, which every comparison treats as unequal
	 * and unordered.
	 */
	public int _SQLType;
	/**
	 * These three fields are not touched by Reset, assign or the copy constructor, so in those
	 * paths they keep their initializer values; clone carries them over through its shallow copy.
	 */
	public int _OriginSQLType = 0;
	public String _OriginVal = null;
	public boolean bAllIsNull = true;
	
	/**
	 * Filled only by the five-argument constructor here, with its two string arguments.
	 */
	public EXObject _exec;
	public int _rChange;
	/**
	 * When both operands carry a non-null value here, equals requires the two to match before it
	 * compares the values themselves.
	 */
	public String _repValue;

	public String _str;
	public double _double;
	public BigDecimal _decNumber;
	public DATE_STRUCT _date = new DATE_STRUCT();
	public TIME_STRUCT _time = new TIME_STRUCT();
	public TIMESTAMP_STRUCT _timestamp = new TIMESTAMP_STRUCT();

	/**
	 * Days per month in a common year, indexed by month minus one; plus and minus use it to clamp
	 * the day after month arithmetic.
	 */
	public static int[] yrtab = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30,
			31 };
	/**
	 * Same table for leap years, where February has 29 days.
	 */
	public static int[] lyrtab = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30,
			31 };

	/**
	 * Leaves _double at 0 and the structs at their field initializers; type code 0 puts the value
	 * in class 0.
	 */
	public SQL2C() {
		_error = 0;
		_resetno = 0;
		_SQLType = 0;
		_str = null;
		_exec = null;
		_rChange = 0;
		_repValue = null;
		_decNumber = null;

	}

	public SQL2C(SQL2C v) {
		this();

		// A null source yields the same state as the no-argument constructor.
		if (v == null)
			return;

		_error = v._error;
		_resetno = v._resetno;
		_SQLType = v._SQLType;

		// Otherwise _exec keeps the null set by this(), so the copy never shares the source's
		// EXObject.
		if (v._exec != null)
			_exec = new EXObject(v._exec);

		_rChange = v._rChange;
		// _repValue is not copied here and stays null, whereas assign copies it.
		if (v._str != null)
			_str = v._str;

		_double = v._double;
		_date = new DATE_STRUCT(v._date);
		_time = new TIME_STRUCT(v._time);
		_timestamp = new TIMESTAMP_STRUCT(v._timestamp);
		// Rebuilding from toString keeps both the numeric value and the scale of the source
		// decimal.
		if (v._decNumber != null)
			_decNumber = new BigDecimal(v._decNumber.toString());

	}

	/**
	 * A decimal is truncated by intValue. Any other value casts _double toward zero, so 2.9 gives
	 * 2 and -2.9 gives -2. A value above the int range saturates, e.g. 3000000000 gives
	 * 2147483647. For a text value this reads _double, not the text.
	 */
	public int getInt() {
		if (_SQLType == -22) {
			return _decNumber.intValue();
		}
		return (int) _double;
	}

	/**
	 * The codes match the number class in GetValueType, so getNumber and toString treat them all
	 * as numeric.
	 */
	public boolean isNumericalType() {
		// Code -22 is absent, so decimal values skip this branch in getNumber and toString and
		// reach their own branches.
		int type = _SQLType;
		return type == -5 || type == -7 || type == 3 || type == 2
				|| type == 5 || type == -6 || type == 7
				|| type == 8 || type == 4 || type == 6;

	}

	/**
	 * Numeric codes return _double directly. Otherwise, any non-null _str is parsed, whatever the
	 * type code. Only when _str is null does the decimal or _double branch decide the result.
	 */
	public double getNumber() {
		if (isNumericalType()) {
			return _double;
		}
		
		// This also covers non-text codes that carry a string, e.g. the five-argument
		// constructor's "1@2@5", which parses to 1.
		if (_str != null) {
			try {
				if (_str.length() == 0)
					return 0.0;
				// take the leading number out of the string
				Pattern p = Pattern.compile("[+-]?[0-9]+(\\.[0-9]*)?");
				Matcher m = p.matcher(_str);
				if (m.find()) {
					return Double.parseDouble(m.group());
				} else {
					return 0;
				}
			} catch (NumberFormatException e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				return 0.0;
			}
		}
		// Only reached when _str is null; a date, time or timestamp then returns whatever _double
		// holds, 0 unless it was set.
		if (_SQLType == -22) {
			return _decNumber.doubleValue();
		} else {
			return _double;
		}
	}

	/**
	 * These numeric codes are printed by toString without a fractional part.
	 */
	public boolean isIntType() {
		int type = _SQLType;
		return type == -5 || type == -6 || type == 5 || type == 4;

	}

	/**
	 * Used only by toString. It is not the same set as GetValueType's text class: -1 is here but
	 * maps to class 0 there, while -21, -20 and -2 are in the text class but not here.
	 */
	public boolean isStringType() {
		int type = _SQLType;
		return type == 1 || type == -1 || type == 12 || type == -3;

	}

	/**
	 * 取出SQL2C的值
	 *
	 * @return SQL2C对应的字符串
	 */
	@Override
	public String toString() {
		// Codes matched by no branch, such as 0 and 101, return this empty string. A text code
		// with a null _str returns null.
		String s = "";
		int type = _SQLType;

		if (isNumericalType()) {
			if (isIntType()) {
				// The cast drops any fraction, so code 4 holding 7.9 prints "7".
				s = String.valueOf((int) _double);
			} else {
				s = Global.FLOAT_FORMAT.get().format(_double);
			}
		} else if (isStringType()) {
			s = _str;
		} else if (type == 9) {
			s = _date.toString();
		} else if (type == 10) {
			s = _time.toString();
		} else if (type == 11) {
			s = _timestamp.toString();
		} else if (type == -22) {
			s = _decNumber.toString();
		}

		return s;
	} // 从String转化成SQL2C

	/**
	 * This and the other single-value constructors skip this(), so unassigned fields keep Java
	 * defaults and the field initializers.
	 */
	public SQL2C(String s) {
		_SQLType = 1;
		_str = s;
	} // 从int转化成SQL2C

	/**
	 * Stored as a double so the numeric class can compare and add it directly against code 8
	 * values.
	 */
	public SQL2C(int i) {
		_SQLType = 4;
		_double = i;
	} // 从long转化成SQL2C

	/**
	 * Code 4 like int; a long above 2^53 can lose precision in the double, and getInt saturates
	 * outside the int range.
	 */
	public SQL2C(long bigLong) {
		_SQLType = 4;
		_double = bigLong;
	} // 从double转化成SQL2C

	public SQL2C(double d) {
		_SQLType = 8;
		_double = d;
	} // 从bool转化成SQL2C

	/**
	 * Stored as 1 or 0 so isTrue and isFalse, which test _double == 1, read it back as the same
	 * boolean.
	 */
	public SQL2C(boolean bool) {
		_SQLType = 4;
		if (bool)
			_double = 1;
		else
			_double = 0;

	} // 从value 转化成SQL2C

	/**
	 * Code 101 belongs to no value class, so arithmetic on this value sets _error and comparisons
	 * return false. The first, second and fifth arguments are truncated and joined with '@'; e.g.
	 * (3.7, 2, ..., 5.9) gives "3@2@5".
	 */
	public SQL2C(double d1, double d2, String s1, String s2, double d3) {
		_SQLType = 101;
		_str = "" + (int) d1 + "@" + (int) d2 + "@" + (int) d3;
		_exec = new EXObject();
		_exec.pCmd = s1;
		_exec.pVal = s2;

	} // 从decNumber转化成SQL2C

	/**
	 * Keeps the given reference rather than a copy; _double stays 0.
	 */
	public SQL2C(BigDecimal decNumber) {
		_SQLType = -22;
		_decNumber = decNumber;
	}

	/**
	 * 判断该SQL2C的值是否为真(即为1)
	 *
	 * @return 当前SQL2C值为真则返回true,否则为false
	 */
	public boolean isTrue() {
		// Only _double is tested, so SQL2C(true) and SQL2C(1.0) are true and SQL2C(2) is not. A
		// decimal or text value counts as true only if _double happens to be 1.
		return _double == 1;
	}

	/**
	 * 判断该SQL2C的值是否为假(即不为1)
	 *
	 * @return 当前SQL2C值为假则返回true,否则为false
	 */

	public boolean isFalse() {
		// The exact complement of isTrue: any _double other than 1, including NaN, is false.
		return _double != 1;
	}

	/**
	 * 取出SQL2C保存的字符串
	 *
	 * @return SQL2C对应的字符串
	 */
	public String getString() {
		// No conversion: numeric, decimal and date values return whatever _str holds, normally
		// null.
		return _str;
	}

	/**
	 * 取出SQL2C保存的实数
	 *
	 * @return SQL2C对应的实数
	 */
	public double getDouble() {
		// Unlike getNumber, this never parses _str, so a text value returns its _double.
		if (_SQLType == -22)
			return _decNumber.doubleValue();
		else
			return _double;
	}

	/**
	 * 重置此SQL2C对象的值
	 */
	public void Reset() {
		// Brings the value back to the no-argument state and also clears _double, the structs and
		// _repValue. The three origin fields and bAllIsNull are kept.
		_error = 0;
		_resetno = 0;
		_SQLType = 0;
		_exec = null;
		_rChange = 0;
		_str = null;
		_double = 0;
		_date = new DATE_STRUCT();
		_time = new TIME_STRUCT();
		_timestamp = new TIMESTAMP_STRUCT();
		_repValue = null;
		_decNumber = null;
	}

	public SQL2C clone() throws CloneNotSupportedException {

		// super.clone copies every field shallowly, including the origin fields and bAllIsNull.
		// The lines below then replace the structs, _exec and the decimal with separate instances.
		SQL2C clone = (SQL2C) super.clone();
		if (_exec != null)
			clone._exec = _exec.clone();
		if (_str != null)
			clone._str = _str;

		if (this._date != null)
			clone._date = this._date.clone();

		if (this._time != null)
			clone._time = this._time.clone();

		if (this._timestamp != null)
			clone._timestamp = this._timestamp.clone();

		if (this._decNumber != null)
			clone._decNumber = new BigDecimal(_decNumber.toString());

		if (this._repValue != null)
			clone._repValue = this._repValue;
		return clone;
	}

	// value classes: 1 = string, 3 = number, 9 = date, 10 = time,
	// 11 = timestamp, -22 = decimal, 0 = none
	public int GetValueType(int type) {
		// Codes not listed, including -1, 0 and 101, fall through to class 0.
		switch (type) {
		case -21:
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
		case -22:
			return -22;

		}

		return 0;
	}

	/**
	 * Only text values can be invalid, either null or empty; every other class, even class 0,
	 * counts as valid.
	 */
	public boolean isValidValue() {
		if ((GetValueType(_SQLType) == 1)
				&& ((_str == null) || (_str.length() == 0))) {
			return false;
		} else
			return true;
	}

	/**
	 * This overloads rather than overrides Object.equals, so collections and Objects.equals still
	 * use Object's version.
	 */
	public boolean equals(SQL2C V) {
		// If either side has no _repValue, this check is skipped and only the values decide.
		if (_repValue != null) {
			if (V._repValue != null) {
				if (!_repValue.equals(V._repValue))
					return false;
			}
		}

		int Type1 = GetValueType(_SQLType);
		int Type2 = GetValueType(V._SQLType);

		if (Type1 == Type2) {
			switch (Type1) {
			// compareTo ignores scale, so 1.0 and 1.00 are equal.
			case -22:
				if (_decNumber.compareTo(V._decNumber) != 0)
					return false;
				break;
			// Class 0 values are never equal, not even to themselves.
			case 0:
				return false;
			// Plain double comparison: NaN equals nothing, and 0.0 equals -0.0.
			case 3:
				if (_double != V._double)
					return false;
				break;
			// Exact, case-sensitive match; a null on either side makes the values unequal.
			case 1:
				if ((_str != null) && (V._str != null)) {
					if (!_str.equals(V._str))
						return false;
				} else {
					return false;
				}
				break;
			// Only year, month and day take part.
			case 9:
				if (_date.year != V._date.year)
					return false;
				if (_date.month != V._date.month)
					return false;
				if (_date.day != V._date.day)
					return false;
				break;
			case 10:
				if (_time.hour != V._time.hour)
					return false;
				if (_time.minute != V._time.minute)
					return false;
				if (_time.second != V._time.second)
					return false;
				break;
			// Only these six fields take part; any other field of the structs is ignored.
			case 11:
				if (_timestamp.year != V._timestamp.year)
					return false;
				if (_timestamp.month != V._timestamp.month)
					return false;
				if (_timestamp.day != V._timestamp.day)
					return false;

				if (_timestamp.hour != V._timestamp.hour)
					return false;
				if (_timestamp.minute != V._timestamp.minute)
					return false;
				if (_timestamp.second != V._timestamp.second)
					return false;
				break;
			default:
				return false;
			}
		} else {

			// From here only text/number and text/decimal pairs can be equal; every other mixed
			// pair, such as date and text, returns false.
			if ((Type1 == 0) || (Type2 == 0)) {
				return false;
			}
			// The text side is converted with Global._tcstod, and empty text never matches a
			// number.
			if ((Type1 == 1)
					&& (Type2 == 3)) {
				if ((_str == null) || (_str.length() == 0))
					return false;
				else {
					if (Global._tcstod(_str) != V._double) {
						return false;
					}
				}
			} else if ((Type1 == 3)
					&& (Type2 == 1)) {
				if ((V._str == null) || (V._str.length() == 0))
					return false;
				else {
					if (_double != Global._tcstod(V._str)) {
						return false;
					}
				}
			} else if ((Type1 == 1)
					&& (Type2 == -22)) {
				// new BigDecimal throws NumberFormatException on text that is not a plain decimal
				// literal, e.g. "12abc".
				if ((_str == null) || (_str.length() == 0))
					return false;
				else {
					BigDecimal tmpDecNum = new BigDecimal(_str);
					if (tmpDecNum.compareTo(V._decNumber) != 0) {
						return false;
					}
				}
			} else if ((Type1 == -22)
					&& (Type2 == 1)) {
				if ((V._str == null) || (V._str.length() == 0))
					return false;
				else {
					BigDecimal tmpDecNum = new BigDecimal(V._str);
					if (tmpDecNum.compareTo(_decNumber) != 0) {
						return false;
					}
				}
			} else
				return false;
		}
		return true;
	}

	/**
	 * The exact quotient, or, when it does not terminate (e.g. 1 divided by 3), the quotient
	 * rounded to MathContext.DECIMAL128.
	 */
	private static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
		try {
			return dividend.divide(divisor);
		} catch (ArithmeticException e) {
			return dividend.divide(divisor, MathContext.DECIMAL128);
		}
	}

	/**
	 * Strips trailing '0' characters, then at most one trailing '.', so "12.500" gives "12.5" and
	 * "3.0" gives "3". Index 0 is never removed. Strings are immutable, so the trimmed text exists
	 * only in the returned value.
	 */
	public static String deletezero(String p) {
		for (int i = p.length() - 1; i > 0; i--) {
			if (p.charAt(i) == '.') {
				p = p.substring(0, i);
				break;
			} else if (p.charAt(i) == '0') {
				p = p.substring(0, i);
			} else {
				break;
			}
		}
		return p;
	}

	/**
	 * Overwrites every value field from v, which must not be null. _exec, _repValue and _decNumber
	 * become null when v lacks them, so nothing of the previous value survives except the origin
	 * fields and bAllIsNull.
	 */
	public void assign(SQL2C v) {
		_error = v._error;
		_resetno = v._resetno;
		_SQLType = v._SQLType;
		if (v._exec != null)
			_exec = new EXObject(v._exec);
		else
			_exec = null;

		_rChange = v._rChange;
		_str = v._str;
		_repValue = v._repValue;
		_double = v._double;
		_date = new DATE_STRUCT(v._date);
		_time = new TIME_STRUCT(v._time);
		_timestamp = new TIMESTAMP_STRUCT(v._timestamp);
		if (v._decNumber != null)
			_decNumber = new BigDecimal(v._decNumber.toString());
		else
			_decNumber = null;
	}

	/**
	 * Same class: the result takes V's exact code. So code 4 plus code 8 becomes code 8 and
	 * toString then shows a fraction.
	 */
	public SQL2C plus(SQL2C V) {
		int Type1 = GetValueType(_SQLType);
		int Type2 = GetValueType(V._SQLType);
		if (Type1 == Type2) {
			_SQLType = V._SQLType;
			switch (Type1) {
			case -22:
				BigDecimal temp = new BigDecimal(_decNumber.toString());
				_decNumber = temp.add(V._decNumber);
				break;
			case 3:
				_double += V._double;
				break;
			// Both strings are parsed as doubles, so "1" plus "2" stores "3.0". Non-numeric text
			// throws NumberFormatException out of this method.
			case 1:
				double tmpnum = Double.parseDouble(_str)
						+ Double.parseDouble(V._str);
				_str = String.valueOf(tmpnum);
				deletezero(_str);
				break;
			// The two Julian day numbers from Global are added and converted back with
			// _JulDate2Date.
			case 9:
				INT year = new INT();
				INT month = new INT();
				INT day = new INT();
				INT Weekday = new INT();
				long t = Global._Date2JulDate(_date.year, _date.month, _date.day);
				long t2 = Global._Date2JulDate(V._date.year, V._date.month, V._date.day);
				t = t + t2;
				Global._JulDate2Date(t, year, month, day, Weekday);
				_date.year = (short) year.i;
				_date.month = (short) month.i;
				_date.day = (short) day.i;
				break;
			// Each time is turned into seconds since midnight. For example, 23:00:00 plus 02:30:00
			// gives 82800 + 9000 = 91800. _Time2JulTime then maps the total before it is split.
			case 10:
				t = (long) _time.hour * 3600;
				t += (long) _time.minute * 60;
				t += _time.second;

				t2 = (long) V._time.hour * 3600;
				t2 += (long) V._time.minute * 60;
				t2 += V._time.second;

				t = t + t2;

				t = Global._Time2JulTime(t);

				// Splits seconds into hours, minutes and seconds, e.g. 3725 gives 1, 2 and 5.
				_time.hour = (short) (t / 3600);
				_time.minute = (short) (t % 3600 / 60);
				_time.second = (short) (t % 60);
				break;
			// Date and time parts are combined separately; the time total does not carry into the
			// date here.
			case 11:
				year = new INT();
				month = new INT();
				day = new INT();
				Weekday = new INT();
				t = Global._Date2JulDate(_timestamp.year, _timestamp.month, _timestamp.day);
				t2 = Global._Date2JulDate(V._timestamp.year, V._timestamp.month, V._timestamp.day);
				t = t + t2;
				Global._JulDate2Date(t, year, month, day, Weekday);
				_timestamp.year = (short) year.i;
				_timestamp.month = (short) month.i;
				_timestamp.day = (short) day.i;

				t = (long) _timestamp.hour * 3600;
				t += (long) _timestamp.minute * 60;
				t += _timestamp.second;

				t2 = (long) V._timestamp.hour * 3600;
				t2 += (long) V._timestamp.minute * 60;
				t2 += V._timestamp.second;

				t = t + t2;
				t = Global._Time2JulTime(t);
				_timestamp.hour = (short) (t / 3600);
				_timestamp.minute = (short) (t % 3600 / 60);
				_timestamp.second = (short) (t % 60);
				break;
			// Class 0 on both sides: the value is left as is and only _error is set.
			default:
				_error = 1;
				break;
			}
		}

		else if ((Type1 == 9) && (Type2 == 3)) {
			INT year = new INT();
			INT month = new INT();
			INT day = new INT();
			INT Weekday = new INT();
			long t = Global._Date2JulDate(_date.year, _date.month, _date.day);
			// The number is truncated to whole days, so 2.9 adds 2.
			long t2 = (long) V._double;
			t = t + t2;

			Global._JulDate2Date(t, year, month, day, Weekday);

			_date.year = (short) year.i;
			_date.month = (short) month.i;
			_date.day = (short) day.i;
		} else if ((Type1 == 9) && (Type2 == 1)) {
			int iYear = -1, iMonth = -1, iDay = -1;
			int index = 0;
			String p, q, dateval;

			if (V._str != null) {

				p = V._str;
				// The tokenizer is called with the delimiters space, '-', backslash, newline, tab
				// and '/'. Later calls advance index past each token and one delimiter.
				q = Global._tcstok(p, index, " -\\\n\t/");

				// A single token of at least 8 characters covering the whole string is split as 4,
				// 2 and 2 digits, e.g. "00010203" gives year 1, month 2, day 3.
				if ((q != null) && (p.length() == q.length())
						&& (q.length() >= 8)) {
					// 包含8个字符，则认为是年月日放到了一起
					dateval = q.substring(0, 4);
					iYear = Global._ttoi(dateval);
					dateval = q.substring(4, 6);
					iMonth = Global._ttoi(dateval);
					dateval = q.substring(6, 8);
					iDay = Global._ttoi(dateval);
				} else {
					// A 4-character token always sets the year, overwriting any earlier one. Other
					// tokens fill year, month, then day in turn, so "0-1-0" gives year 0, month 1,
					// day 0. A month above 12 is carried by the year-month arithmetic below.
					while (q != null) {
						if (q.length() == 4) {
							iYear = Global._ttoi(q);
						} else if (iYear == -1) {
							iYear = Global._ttoi(q);
						} else if (iMonth == -1) {
							iMonth = Global._ttoi(q);
						} else if (iDay == -1) {
							iDay = Global._ttoi(q);
						}

						index += (q.length() + 1);
						q = Global._tcstok(p, index, " -\\\n\t/");
					}
				}

				INT year = new INT();
				INT month = new INT();
				INT day = new INT();
				INT Weekday = new INT();

				// Months are added as a single count, year*12+month, and split back. For
				// 2023-01-31 plus "0-1-0": 24277+1 = 24278, giving year 2023, month 2. A remainder
				// of 0 means December of the year before. Parts the string did not give count
				// as 0.
				long YearMonth1 = _date.year * 12 + _date.month;
				long YearMonth2 = (iYear == -1 ? 0 : iYear) * 12 + (iMonth == -1 ? 0 : iMonth);
				YearMonth1 = YearMonth1 + YearMonth2;
				year.i = (int) (YearMonth1 / 12);
				month.i = (int) (YearMonth1 % 12);
				if (month.i == 0) {
					year.i--;
					month.i = 12;
				}

				// Clamps the day to the target month's length: January 31 plus one month gives
				// February 28 when _IsLeapYear returns 0, and February 29 otherwise.
				if ((Global._IsLeapYear(year.i) == 0)
						&& (_date.day > yrtab[month.i - 1])) {
					day.i = yrtab[month.i - 1];
				} else if ((Global._IsLeapYear(year.i) != 0)
						&& (_date.day > lyrtab[month.i - 1])) {
					day.i = lyrtab[month.i - 1];
				} else
					day.i = _date.day;

				// Days are added after the clamp, through the Julian day number, so they roll
				// across month and year ends.
				long lDate = Global._Date2JulDate(year.i, month.i, day.i);
				lDate += (iDay == -1 ? 0 : iDay);

				Global._JulDate2Date(lDate, year, month, day, Weekday);

				_date.year = (short) year.i;
				_date.month = (short) month.i;
				_date.day = (short) day.i;
			}
		} else if ((Type1 == 1)
				&& (Type2 == 3)) {
			double tmpnum = Double.parseDouble(_str);
			_str = null;
			_SQLType = 7;
			_double = tmpnum + V._double;

		} else if ((Type1 == 3)
				&& (Type2 == 1)) {
			double tmpnum = Double.parseDouble(V._str);
			_double += tmpnum;
		} else if ((Type1 == 9) && (Type2 == -22)) {
			INT year = new INT();
			INT month = new INT();
			INT day = new INT();
			INT Weekday = new INT();
			long t = Global._Date2JulDate(_date.year, _date.month, _date.day);
			// longValue drops any fraction, so 2.9 adds 2 days.
			long t2 = V._decNumber.longValue();

			t = t + t2;

			Global._JulDate2Date(t, year, month, day, Weekday);

			_date.year = (short) year.i;
			_date.month = (short) month.i;
			_date.day = (short) day.i;
		} else if ((Type1 == 1) && (Type2 == -22)) {
			double tmpnum = Double.parseDouble(_str);
			_str = null;
			_SQLType = -22;
			BigDecimal tmpDecNum = new BigDecimal(V._decNumber.toString());
			// BigDecimal.valueOf uses the shortest decimal form of the double, so a string "0.1"
			// adds 0.1.
			BigDecimal strDecNum = BigDecimal.valueOf(tmpnum);
			_decNumber = tmpDecNum.add(strDecNum);
		} else if ((Type1 == -22) && (Type2 == 1)) {
			double tmpnum = Double.parseDouble(V._str);
			BigDecimal tmpDecNum = new BigDecimal(_decNumber.toString());
			BigDecimal strDecNum = BigDecimal.valueOf(tmpnum);
			_decNumber = tmpDecNum.add(strDecNum);
		} else
			_error = 1;

		return this;
	}

	/**
	 * Mirrors plus in every branch, with subtraction and the left operand first.
	 */
	public SQL2C minus(SQL2C V) {
		int Type1 = GetValueType(_SQLType);
		int Type2 = GetValueType(V._SQLType);

		if (Type1 == Type2) {
			_SQLType = V._SQLType;
			switch (Type1) {
			case -22:
				BigDecimal temp = new BigDecimal(_decNumber.toString());
				_decNumber = temp.subtract(V._decNumber);
				break;
			case 3:
				_double -= V._double;
				break;
			case 1:
				double tmpnum = Double.parseDouble(_str)
						- Double.parseDouble(V._str);
				_str = String.valueOf(tmpnum);
				deletezero(_str);
				break;
			case 9:
				INT year = new INT();
				INT month = new INT();
				INT day = new INT();
				INT Weekday = new INT();
				long t = Global._Date2JulDate(_date.year, _date.month, _date.day);
				long t2 = Global._Date2JulDate(V._date.year, V._date.month, V._date.day);
				// The day difference goes back through _JulDate2Date, so the result is stored as a
				// date, not as a day count.
				t = t - t2;
				Global._JulDate2Date(t, year, month, day, Weekday);
				_date.year = (short) year.i;
				_date.month = (short) month.i;
				_date.day = (short) day.i;
				break;
			case 10:
				t = (long) _time.hour * 3600;
				t += (long) _time.minute * 60;
				t += _time.second;

				t2 = (long) V._time.hour * 3600;
				t2 += (long) V._time.minute * 60;
				t2 += V._time.second;

				// The total can go negative here, e.g. 01:00:00 minus 02:00:00 gives -3600 before
				// _Time2JulTime.
				t = t - t2;

				t = Global._Time2JulTime(t);

				_time.hour = (short) (t / 3600);
				_time.minute = (short) (t % 3600 / 60);
				_time.second = (short) (t % 60);
				break;
			case 11:
				year = new INT();
				month = new INT();
				day = new INT();
				Weekday = new INT();
				t = Global._Date2JulDate(_timestamp.year, _timestamp.month, _timestamp.day);
				t2 = Global._Date2JulDate(V._timestamp.year, V._timestamp.month, V._timestamp.day);
				t = t - t2;
				Global._JulDate2Date(t, year, month, day, Weekday);
				_timestamp.year = (short) year.i;
				_timestamp.month = (short) month.i;
				_timestamp.day = (short) day.i;

				t = (long) _timestamp.hour * 3600;
				t += (long) _timestamp.minute * 60;
				t += _timestamp.second;

				t2 = (long) V._timestamp.hour * 3600;
				t2 += (long) V._timestamp.minute * 60;
				t2 += V._timestamp.second;

				t = t - t2;
				t = Global._Time2JulTime(t);
				_timestamp.hour = (short) (t / 3600);
				_timestamp.minute = (short) (t % 3600 / 60);
				_timestamp.second = (short) (t % 60);
				break;
			default:
				_error = 1;
				break;
			}
		} else if ((Type1 == 9) && (Type2 == 3)) {
			INT year = new INT();
			INT month = new INT();
			INT day = new INT();
			INT Weekday = new INT();
			long t = Global._Date2JulDate(_date.year, _date.month, _date.day);
			long t2 = (long) V._double;
			t = t - t2;

			Global._JulDate2Date(t, year, month, day, Weekday);

			_date.year = (short) year.i;
			_date.month = (short) month.i;
			_date.day = (short) day.i;
		} else if ((Type1 == 9) && (Type2 == 1)) {
			int iYear = -1, iMonth = -1, iDay = -1;
			int index = 0;
			String p, q, dateval;

			if (V._str != null) {

				p = V._str;
				q = Global._tcstok(p, index, " -\\\n\t/");

				if ((q != null) && (p.length() == q.length())
						&& (q.length() >= 8)) {
					// 包含8个字符，则认为是年月日放到了一起
					dateval = q.substring(0, 4);
					iYear = Global._ttoi(dateval);
					dateval = q.substring(4, 6);
					iMonth = Global._ttoi(dateval);
					dateval = q.substring(6, 8);
					iDay = Global._ttoi(dateval);
				} else {
					while (q != null) {
						if (q.length() == 4) {
							iYear = Global._ttoi(q);
						} else {
							if (iYear == -1) {
								iYear = Global._ttoi(q);
							} else if (iMonth == -1) {
								iMonth = Global._ttoi(q);
							} else if (iDay == -1) {
								iDay = Global._ttoi(q);
							}
						}

						index += (q.length() + 1);
						q = Global._tcstok(p, index, " -\\\n\t/");
					}
				}

				INT year = new INT();
				INT month = new INT();
				INT day = new INT();
				INT Weekday = new INT();

				long YearMonth1 = _date.year * 12 + _date.month;
				long YearMonth2 = (iYear == -1 ? 0 : iYear) * 12 + (iMonth == -1 ? 0 : iMonth);
				YearMonth1 = YearMonth1 - YearMonth2;
				year.i = (int) (YearMonth1 / 12);
				month.i = (int) (YearMonth1 % 12);
				if (month.i == 0) {
					year.i--;
					month.i = 12;
				}

				if ((Global._IsLeapYear(year.i) == 0)
						&& (_date.day > yrtab[month.i - 1])) {
					day.i = yrtab[month.i - 1];
				} else if ((Global._IsLeapYear(year.i) != 0)
						&& (_date.day > lyrtab[month.i - 1])) {
					day.i = lyrtab[month.i - 1];
				} else
					day.i = _date.day;

				long lDate = Global._Date2JulDate(year.i, month.i, day.i);
				// Days are subtracted after the month step and the clamp.
				lDate -= (iDay == -1 ? 0 : iDay);

				Global._JulDate2Date(lDate, year, month, day, Weekday);

				_date.year = (short) year.i;
				_date.month = (short) month.i;
				_date.day = (short) day.i;
			}
		} else if ((Type1 == 1)
				&& (Type2 == 3)) {
			double tmpnum = Double.parseDouble(_str);
			_str = null;
			_SQLType = 7;
			_double = tmpnum - V._double;

		} else if ((Type1 == 3)
				&& (Type2 == 1)) {
			double tmpnum = Double.parseDouble(V._str);
			_double -= tmpnum;
		} else if ((Type1 == 9) && (Type2 == -22)) {
			INT year = new INT();
			INT month = new INT();
			INT day = new INT();
			INT Weekday = new INT();
			long t = Global._Date2JulDate(_date.year, _date.month, _date.day);
			long t2 = V._decNumber.longValue();

			t = t - t2;

			Global._JulDate2Date(t, year, month, day, Weekday);

			_date.year = (short) year.i;
			_date.month = (short) month.i;
			_date.day = (short) day.i;
		} else if ((Type1 == 1) && (Type2 == -22)) {
			double tmpnum = Double.parseDouble(_str);
			_str = null;
			_SQLType = -22;
			BigDecimal tmpDecNum = new BigDecimal(V._decNumber.toString());
			BigDecimal strDecNum = BigDecimal.valueOf(tmpnum);
			_decNumber = strDecNum.subtract(tmpDecNum);
		} else if ((Type1 == -22) && (Type2 == 1)) {
			double tmpnum = Double.parseDouble(V._str);
			BigDecimal tmpDecNum = new BigDecimal(_decNumber.toString());
			BigDecimal strDecNum = BigDecimal.valueOf(tmpnum);
			_decNumber = tmpDecNum.subtract(strDecNum);
		} else
			_error = 1;

		return this;
	}

	/**
	 * Only decimal, numeric and text classes can be multiplied; dates, times and timestamps set
	 * _error.
	 */
	public SQL2C multiply(SQL2C V) {
		int Type1 = GetValueType(_SQLType);
		int Type2 = GetValueType(V._SQLType);

		if (Type1 == Type2) {
			_SQLType = V._SQLType;
			switch (Type1) {
			case -22:
				BigDecimal temp = new BigDecimal(_decNumber.toString());
				// Exact: the scales add, so 1.5 times 2.25 gives 3.375.
				_decNumber = temp.multiply(V._decNumber);
				break;
			case 3:
				_double *= V._double;
				break;
			case 1:
				double tmpnum = Double.parseDouble(_str)
						* Double.parseDouble(V._str);
				_str = String.valueOf(tmpnum);

				deletezero(_str);
				break;
			default:
				_error = 1;
				break;
			}
		} else if ((Type1 == 1)
				&& (Type2 == 3)) {
			double tmpnum = Double.parseDouble(_str);
			_str = null;
			_SQLType = 7;
			_double = tmpnum * V._double;

		} else if ((Type1 == 3)
				&& (Type2 == 1)) {
			double tmpnum = Double.parseDouble(V._str);
			_double *= tmpnum;
		} else if ((Type1 == -22) && (Type2 == 1)) {
			double tmpnum = Double.parseDouble(V._str);
			BigDecimal tmpDecNum = new BigDecimal(_decNumber.toString());
			BigDecimal strDecNum = BigDecimal.valueOf(tmpnum);
			_decNumber = tmpDecNum.multiply(strDecNum);
		} else if ((Type1 == 1) && (Type2 == -22)) {
			double tmpnum = Double.parseDouble(_str);
			_str = null;
			_SQLType = -22;
			BigDecimal tmpDecNum = new BigDecimal(V._decNumber.toString());
			BigDecimal strDecNum = BigDecimal.valueOf(tmpnum);
			_decNumber = tmpDecNum.multiply(strDecNum);
		} else
			_error = 1;
		return this;
	}

	/**
	 * A zero divisor sets _error and keeps the old value. In the same-class branch the code is
	 * still taken from V first.
	 */
	public SQL2C divide(SQL2C V) {
		int Type1 = GetValueType(_SQLType);
		int Type2 = GetValueType(V._SQLType);

		if (Type1 == Type2) {
			_SQLType = V._SQLType;
			switch (Type1) {
			case -22:
				// The static helper falls back to DECIMAL128 rounding, so 1 divided by 3 keeps 34
				// significant digits.
				if (V._decNumber.compareTo(BigDecimal.ZERO) == 0) {
					_error = 1;
				} else {
					BigDecimal temp = new BigDecimal(_decNumber.toString());
					_decNumber = divide(temp, V._decNumber);
				}
				break;
			case 3:
				// Code 4 holding 7 divided by code 4 holding 2 stores 3.5, but toString then
				// prints "3" because code 4 is an integer code.
				if (V._double == 0) {
					_error = 1;
				} else
					_double /= V._double;

				break;
			case 1:
				// The divisor is checked before the dividend is parsed; text such as "0.0" also
				// counts as zero.
				if (Double.parseDouble(V._str) == 0) {
					_error = 1;
				} else {
					double tmpnum = Double.parseDouble(_str)
							/ Double.parseDouble(V._str);
					_str = String.valueOf(tmpnum);
					deletezero(_str);
				}
				break;
			default:
				_error = 1;
				break;
			}
		} else if ((Type1 == 1)
				&& (Type2 == 3)) {
			// The left text is parsed before the zero check, so non-numeric text throws even when
			// the divisor is zero.
			double tmpnum = Double.parseDouble(_str);
			if (V._double == 0) {
				_error = 1;
			} else {
				_str = null;
				_SQLType = 7;
				_double = tmpnum / V._double;
			}

		} else if ((Type1 == 3)
				&& (Type2 == 1)) {
			double tmpnum = Double.parseDouble(V._str);
			if (tmpnum == 0) {
				_error = 1;
			} else
				_double /= tmpnum;
		} else if ((Type1 == -22) && (Type2 == 1)) {
			double tmpnum = Double.parseDouble(V._str);
			if (tmpnum == 0) {
				_error = 1;
			} else {
				BigDecimal tmpDecNum = new BigDecimal(_decNumber.toString());
				BigDecimal strDecNum = BigDecimal.valueOf(tmpnum);
				_decNumber = divide(tmpDecNum, strDecNum);
			}
		} else if ((Type1 == 1) && (Type2 == -22)) {
			double tmpnum = Double.parseDouble(_str);
			if (V._decNumber.compareTo(BigDecimal.ZERO) == 0) {
				_error = 1;
			} else {
				_str = null;
				_SQLType = -22;
				BigDecimal tmpDecNum = new BigDecimal(V._decNumber.toString());
				BigDecimal strDecNum = BigDecimal.valueOf(tmpnum);
				_decNumber = divide(strDecNum, tmpDecNum);
			}
		} else
			_error = 1;
		return this;
	}

	/**
	 * Negates in place. Dates, times and class 0 are left unchanged and _error is not set.
	 */
	public void UnaryMinus() {
		int Type1 = GetValueType(_SQLType);
		switch (Type1) {
		case -22:
			BigDecimal tmpDecNum = new BigDecimal(_decNumber.toString());
			_decNumber = tmpDecNum.negate();
			break;
		case 3:
			_double *= -1;
			break;
		case 1:
			double tmpnum = Double.parseDouble(_str) * (-1);
			// Unlike the other text branches, the text is rebuilt with Global.FLOAT_FORMAT rather
			// than String.valueOf.
			_str = Global.FLOAT_FORMAT.get().format(tmpnum);
			deletezero(_str);
			break;
		}
	}

	/**
	 * True only when this value is strictly less than V. Class 0 and unsupported mixed pairs give
	 * false, and mixed text/number pairs can throw NumberFormatException while parsing.
	 */
	public boolean less(SQL2C V) {
		int Type1 = GetValueType(_SQLType);
		int Type2 = GetValueType(V._SQLType);

		if (Type1 == Type2) {
			switch (Type1) {
			case -22:
				// BigDecimal.compareTo returns -1, 0 or 1, so anything but -1 means not less;
				// scale is ignored.
				if (_decNumber.compareTo(V._decNumber) != -1)
					return false;
				break;
			case 0:
				return false;
			case 3:
				if (_double >= V._double)
					return false;
				break;
			case 1:
				// Lexicographic by UTF-16 code units, so "10" is less than "9" and upper case
				// sorts before lower case.
				if ((_str != null) && (V._str != null)) {
					if (_str.compareTo(V._str) >= 0)
						return false;
				} else
					return false;
				break;
			// Each date becomes text from the Global formatters and the texts are compared. The
			// order is correct only if those formatters give fixed-width digits for every part.
			case 9:
				String szTmp1 = new StringBuilder(Global.FORMATTER_INT4.get().format(_date.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_date.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_date.day)).toString();
				String szTmp2 = new StringBuilder(Global.FORMATTER_INT4.get().format(V._date.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._date.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._date.day)).toString();
				if (szTmp1.compareTo(szTmp2) >= 0)
					return false;
				break;
			case 10:
				// The hour uses the same formatter as the year.
				szTmp1 = new StringBuilder(Global.FORMATTER_INT4.get().format(_time.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_time.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_time.second)).toString();
				szTmp2 = new StringBuilder(Global.FORMATTER_INT4.get().format(V._time.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._time.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._time.second)).toString();
				if (szTmp1.compareTo(szTmp2) >= 0)
					return false;
				break;
			case 11:
				szTmp1 = new StringBuilder(Global.FORMATTER_INT4.get().format(_timestamp.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.day)).append(" ")
						.append(Global.FORMATTER_INT4.get().format(_timestamp.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.second)).toString();
				szTmp2 = new StringBuilder(Global.FORMATTER_INT4.get().format(V._timestamp.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.day)).append(" ")
						.append(Global.FORMATTER_INT4.get().format(V._timestamp.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.second)).toString();
				if (szTmp1.compareTo(szTmp2) >= 0)
					return false;
				break;
			default:
				return false;
			}
		} else {
			if ((Type1 == 0) || (Type2 == 0))
				return false;

			if ((Type1 == 1)
					&& (Type2 == 3)) {
				if (Double.parseDouble(_str) >= V._double)
					return false;
			} else if ((Type1 == 3)
					&& (Type2 == 1)) {
				if (_double >= Double
						.parseDouble(V._str))
					return false;

			} else if ((Type1 == 1)
					&& (Type2 == -22)) {
				if ((_str == null) || (_str.length() == 0))
					return false;
				else {
					BigDecimal tmpDecNum = new BigDecimal(_str);
					if (tmpDecNum.compareTo(V._decNumber) != -1) {
						return false;
					}
				}
			} else if ((Type1 == -22)
					&& (Type2 == 1)) {
				if ((V._str == null) || (V._str.length() == 0))
					return false;
				else {
					BigDecimal tmpDecNum = new BigDecimal(V._str);
					// The comparison is done from V's side: this is less when V's text value is
					// greater than this decimal.
					if (tmpDecNum.compareTo(_decNumber) != 1) {
						return false;
					}
				}
			} else
				return false;

		}
		return true;
	}

	/**
	 * Same structure as less, with each strict test relaxed to allow equality.
	 */
	public boolean lessequals(SQL2C V) {
		int Type1 = GetValueType(_SQLType);
		int Type2 = GetValueType(V._SQLType);

		if (Type1 == Type2) {
			switch (Type1) {
			case -22:
				if (_decNumber.compareTo(V._decNumber) > 0)
					return false;
				break;
			case 0:
				return false;
			case 3:
				if (_double > V._double)
					return false;
				break;
			case 1:
				if ((_str != null) && (V._str != null)) {
					if (_str.compareTo(V._str) > 0)
						return false;
				} else
					return false;
				break;
			case 9:
				String szTmp1 = new StringBuilder(Global.FORMATTER_INT4.get().format(_date.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_date.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_date.day)).toString();
				String szTmp2 = new StringBuilder(Global.FORMATTER_INT4.get().format(V._date.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._date.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._date.day)).toString();
				if (szTmp1.compareTo(szTmp2) > 0)
					return false;
				break;
			case 10:
				szTmp1 = new StringBuilder(Global.FORMATTER_INT4.get().format(_time.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_time.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_time.second)).toString();
				szTmp2 = new StringBuilder(Global.FORMATTER_INT4.get().format(V._time.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._time.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._time.second)).toString();
				if (szTmp1.compareTo(szTmp2) > 0)
					return false;
				break;
			case 11:
				szTmp1 = new StringBuilder(Global.FORMATTER_INT4.get().format(_timestamp.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.day)).append(" ")
						.append(Global.FORMATTER_INT4.get().format(_timestamp.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.second)).toString();
				szTmp2 = new StringBuilder(Global.FORMATTER_INT4.get().format(V._timestamp.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.day)).append(" ")
						.append(Global.FORMATTER_INT4.get().format(V._timestamp.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.second)).toString();
				if (szTmp1.compareTo(szTmp2) > 0)
					return false;
				break;
			default:
				return false;
			}
		} else {
			if ((Type1 == 0) || (Type2 == 0))
				return false;

			if ((Type1 == 1)
					&& (Type2 == 3)) {
				if (Double.parseDouble(_str) > V._double)
					return false;
			} else if ((Type1 == 3)
					&& (Type2 == 1)) {
				if (_double > Double
						.parseDouble(V._str))
					return false;

			} else if ((Type1 == 1)
					&& (Type2 == -22)) {
				if ((_str == null) || (_str.length() == 0))
					return false;
				else {
					BigDecimal tmpDecNum = new BigDecimal(_str);
					if (tmpDecNum.compareTo(V._decNumber) > 0) {
						return false;
					}
				}
			} else if ((Type1 == -22)
					&& (Type2 == 1)) {
				if ((V._str == null) || (V._str.length() == 0))
					return false;
				else {
					BigDecimal tmpDecNum = new BigDecimal(V._str);
					// Viewed from V: false when V's text value is below this decimal.
					if (tmpDecNum.compareTo(_decNumber) < 0) {
						return false;
					}
				}
			} else
				return false;

		}
		return true;
	}

	/**
	 * The mirror of less: true only when this value is strictly greater than V; class 0 and
	 * unsupported pairs give false.
	 */
	public boolean greater(SQL2C V) {
		int Type1 = GetValueType(_SQLType);
		int Type2 = GetValueType(V._SQLType);
		if (Type1 == Type2) {
			switch (Type1) {
			case -22:
				if (_decNumber.compareTo(V._decNumber) != 1)
					return false;
				break;
			case 0:
				return false;
			case 3:
				if (_double <= V._double)
					return false;
				break;
			case 1:
				if ((_str != null) && (V._str != null)) {
					if (_str.compareTo(V._str) <= 0)
						return false;
				} else
					return false;
				break;
			case 9:
				String szTmp1 = new StringBuilder(Global.FORMATTER_INT4.get().format(_date.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_date.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_date.day)).toString();
				String szTmp2 = new StringBuilder(Global.FORMATTER_INT4.get().format(V._date.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._date.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._date.day)).toString();
				if (szTmp1.compareTo(szTmp2) <= 0)
					return false;
				break;
			case 10:
				szTmp1 = new StringBuilder(Global.FORMATTER_INT4.get().format(_time.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_time.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_time.second)).toString();
				szTmp2 = new StringBuilder(Global.FORMATTER_INT4.get().format(V._time.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._time.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._time.second)).toString();
				if (szTmp1.compareTo(szTmp2) <= 0)
					return false;
				break;
			case 11:
				szTmp1 = new StringBuilder(Global.FORMATTER_INT4.get().format(_timestamp.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.day)).append(" ")
						.append(Global.FORMATTER_INT4.get().format(_timestamp.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.second)).toString();
				szTmp2 = new StringBuilder(Global.FORMATTER_INT4.get().format(V._timestamp.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.day)).append(" ")
						.append(Global.FORMATTER_INT4.get().format(V._timestamp.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.second)).toString();
				if (szTmp1.compareTo(szTmp2) <= 0)
					return false;
				break;
			default:
				return false;
			}
		} else {
			if ((Type1 == 0) || (Type2 == 0))
				return false;

			if ((Type1 == 1)
					&& (Type2 == 3)) {
				if (Double.parseDouble(_str) <= V._double)
					return false;
			} else if ((Type1 == 3)
					&& (Type2 == 1)) {
				if (_double <= Double
						.parseDouble(V._str))
					return false;

			} else if ((Type1 == 1)
					&& (Type2 == -22)) {
				if ((_str == null) || (_str.length() == 0))
					return false;
				else {
					BigDecimal tmpDecNum = new BigDecimal(_str);
					if (tmpDecNum.compareTo(V._decNumber) != 1) {
						return false;
					}
				}
			} else if ((Type1 == -22)
					&& (Type2 == 1)) {
				if ((V._str == null) || (V._str.length() == 0))
					return false;
				else {
					BigDecimal tmpDecNum = new BigDecimal(V._str);
					// Viewed from V: this is greater only when V's text value is below this
					// decimal.
					if (tmpDecNum.compareTo(_decNumber) != -1) {
						return false;
					}
				}
			} else
				return false;

		}
		return true;
	}

	/**
	 * Same structure as greater, allowing equality; class 0 and unsupported pairs still give
	 * false.
	 */
	public boolean greaterequals(SQL2C V) {
		int Type1 = GetValueType(_SQLType);
		int Type2 = GetValueType(V._SQLType);
		if (Type1 == Type2) {
			switch (Type1) {
			case -22:
				if (_decNumber.compareTo(V._decNumber) < 0)
					return false;
				break;
			case 0:
				return false;
			case 3:
				if (_double < V._double)
					return false;
				break;
			case 1:
				if ((_str != null) && (V._str != null)) {
					if (_str.compareTo(V._str) < 0)
						return false;
				} else
					return false;
				break;
			case 9:
				String szTmp1 = new StringBuilder(Global.FORMATTER_INT4.get().format(_date.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_date.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_date.day)).toString();
				String szTmp2 = new StringBuilder(Global.FORMATTER_INT4.get().format(V._date.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._date.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._date.day)).toString();
				if (szTmp1.compareTo(szTmp2) < 0)
					return false;
				break;
			case 10:
				szTmp1 = new StringBuilder(Global.FORMATTER_INT4.get().format(_time.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_time.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_time.second)).toString();
				szTmp2 = new StringBuilder(Global.FORMATTER_INT4.get().format(V._time.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._time.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._time.second)).toString();
				if (szTmp1.compareTo(szTmp2) < 0)
					return false;
				break;
			case 11:
				szTmp1 = new StringBuilder(Global.FORMATTER_INT4.get().format(_timestamp.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.day)).append(" ")
						.append(Global.FORMATTER_INT4.get().format(_timestamp.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(_timestamp.second)).toString();
				szTmp2 = new StringBuilder(Global.FORMATTER_INT4.get().format(V._timestamp.year)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.month)).append("-")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.day)).append(" ")
						.append(Global.FORMATTER_INT4.get().format(V._timestamp.hour)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.minute)).append(":")
						.append(Global.FORMATTER_INT2.get().format(V._timestamp.second)).toString();
				if (szTmp1.compareTo(szTmp2) < 0)
					return false;
				break;
			default:
				return false;
			}
		} else {
			if ((Type1 == 0) || (Type2 == 0))
				return false;

			if ((Type1 == 1)
					&& (Type2 == 3)) {
				if (Double.parseDouble(_str) < V._double)
					return false;
			} else if ((Type1 == 3)
					&& (Type2 == 1)) {
				if (_double < Double
						.parseDouble(V._str))
					return false;

			} else if ((Type1 == 1)
					&& (Type2 == -22)) {
				if ((_str == null) || (_str.length() == 0))
					return false;
				else {
					BigDecimal tmpDecNum = new BigDecimal(_str);
					if (tmpDecNum.compareTo(V._decNumber) < 0) {
						return false;
					}
				}
			} else if ((Type1 == -22)
					&& (Type2 == 1)) {
				if ((V._str == null) || (V._str.length() == 0))
					return false;
				else {
					BigDecimal tmpDecNum = new BigDecimal(V._str);
					// Viewed from V: false when V's text value exceeds this decimal.
					if (tmpDecNum.compareTo(_decNumber) > 0) {
						return false;
					}
				}
			} else
				return false;

		}
		return true;
	}

	/**
	 * Constant, so any two values hash alike whatever equals returns.
	 */
	public int hashCode() {
		return 0;
	}

	/**
	 * 检查一个DATE_STRUCT是否为合法的日期
	 *
	 * @param Value
	 *            DATE_STRUCT型的日期值
	 * @return 合法则返回true,否则为false
	 */
	public static boolean isValidDate(DATE_STRUCT Value) {
		// Local copies of the month tables.
		int[] validyrtab = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int[] validlyrtab = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		// For a year of 0 or below, only month 1 to 12 and day 1 to 31 are checked, so month 2,
		// day 31 passes.
		if (Value.year > 0)
		{
			if ((Value.month >= 1) && (Value.month <= 12)) {
				// February 29 passes only when _IsLeapYear returns exactly 1 for the year.
				if (Global._IsLeapYear(Value.year) == 1) {
					if ((Value.day >= 1)
							&& (Value.day <= validlyrtab[Value.month - 1]))
						return true;
				} else {
					if ((Value.day >= 1)
							&& (Value.day <= validyrtab[Value.month - 1]))
						return true;
				}
			}
		} else {
			if ((Value.month >= 1) && (Value.month <= 12) && (Value.day >= 1)
					&& (Value.day <= 31))
				return true;
		}
		return false;
	}

	/**
	 * 检查一个TIME_STRUCT是否为合法的时间
	 *
	 * @param Value
	 *            TIME_STRUCT型的时间值
	 * @return 合法则返回true,否则为false
	 */
	public static boolean isValidTime(TIME_STRUCT Value) {// 时间只在0-24范围内有效
		// Each range is half-open, so 24:00:00, 23:60:00 and a 60th second are all rejected.
		if ((Value.hour >= 0) && (Value.hour < 24)) {
			if ((Value.minute >= 0) && (Value.minute < 60)) {
				if ((Value.second >= 0) && (Value.second < 60))
					return true;
			}
		}
		return false;
	}

}
