package m2soft.javard.script;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.Locale;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.INT;
import m2soft.javard.model.SQL2C;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;

public class RdVisitor implements RdScriptVisitor, Constants {

	public static final boolean debug = false;

	private final Locale locale = Locale.getDefault();

	public String script = null;

	public SimpleNode root = null;

	public NodeTypeEnum _type;

	private ReportGenerator reportGenerator;

	private ReportInfo reportInfo;

	private DocumentInfo documentInfo;

	public boolean donotcount = false;

	public static int MAXSVFFORMAT = 80;

	private static final String[] AMOUNT = { "", "thousand", "million", "billion", "trillion", "quadrillion" };

	private static final String[] TENSNAMES = { "", "ten", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety" };

	private static final String[] NUMNAMES = { "", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen" };

	private static final String[] THOUSANDS = { "", "M", "MM", "MMM", "MF", "F", "FM", "FMM", "FMMM", "FMMMM" };

	private static final String[] HUNDREDS = { "", "C", "CC", "CCC", "CD", "D", "DC", "DCC", "DCCC", "CM" };

	private static final String[] TENS = { "", "X", "XX", "XXX", "XL", "L", "LX", "LXX", "LXXX", "XC" };

	private static final String[] ONES = { "", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX" };

	@Override
	public Object visit(RD_isnum node, Object data) {
		SQL2C arg = getArg(node, 0);
		SQL2C result;
		// Only text that Integer.parseInt accepts counts as a number. "12" and "-3" give 1, while
		// "1.5", " 3" and "99999999999" give 0. A null argument or empty text gives 0.
		if (arg != null && arg._str != null && arg._str.length() > 0) {
			try {
				Integer.parseInt(arg._str);
				result = new SQL2C(1);
			} catch (NumberFormatException e) {
				result = new SQL2C(0);
			}
		} else {
			result = new SQL2C(0);
		}
		node.result = result;
		return node.result;
	}

	public enum NodeTypeEnum {
		e_null, e_real, e_fid, e_af1, e_af2, e_af3, e_af4, e_af5, e_af6, e_af7, e_strcat, e_strlen, e_substr, e_atoi, e_period, e_itoa, e_div, e_mod, e_iif, e_loadimage, e_getparam, e_convdate, e_exec, e_bop, e_uop, e_cid, e_cop, e_xop, e_str, e_changeattr, e_changerowattr, e_deleterow, e_alignstr, e_replacestr, e_getvalue, e_currecindex, e_lastrecindex, e_islastrecord, e_format, e_numtokor, e_juliantodate, e_cnbarcode, e_setglobal, e_getglobal, e_findstr, e_hexstr, e_entitytostr, e_alldatasum, e_suballdatasum, e_getfield, e_deletecolumn, e_rankex, e_changetextattr, e_strmask, e_fulltohalf, e_sysformat, e_rsubstr, e_mergecellex, e_halftofull, e_isfirstrow, e_isnum, e_numtotime, e_datetojulian, e_drawbar, e_mergecellex2, e_numtoeng, e_numtovit, e_numtochn, e_tolower, e_toupper, e_iifex, e_decipher, e_setstringfit, e_loadimage2, e_numtoarab, e_isvaliddate, e_loadhtml, e_code2data, e_loadtext, e_loadswf, e_numtovitex, e_getobjvalue, e_getipaddress, e_getcolumn, e_at, e_len, e_right, e_key2value, e_mid, e_left, e_totalpageno, e_curgrppageno, e_grptotalpageno, e_isgrpprevpage, e_isgrpnextpage, e_formatex, e_dtoc, e_ttoc, e_numto, e_strmaskex, e_findstrlpos, e_findstrrpos, e_strlenex, e_drilldown
	};

	private void resetNode(SimpleNode node) {
		if (node == null)
			return;
		String node_name = node.toString();
		// alldatasum and suballdatasum keep _d, _d2, _i and _s across resets. Every node loses its
		// result.
		if (!"alldatasum".equals(node_name) && !"suballdatasum".equals(node_name)) {
			node._d = 0;
			node._d2 = 0;
			node._i = 0;
			node._s = null;
		}

		node.result = null;
		node._l = 0;
		node._dec = null;
		node._dec2 = null;
		node._decNumSum = null;
	}

	public void resetAFValue(SimpleNode node) {
		resetNode(node);
		Node[] children = node.children;
		if (children == null || children.length == 0) {
			return;
		}
		for (int i = 0; i < children.length; i++) {
			SimpleNode n = (SimpleNode) children[i];
			resetAFValue(n);
		}
	}

	public void ResetAFValue() {
		resetAFValue(root);
		return;
	}

	public RdVisitor() {
	}

	public RdVisitor(String scriptString, ReportGenerator reportGenerator) throws ParseException, Exception {
		this.reportGenerator = reportGenerator;
		if (reportGenerator != null) {
			reportInfo = reportGenerator.getReportInfo();
			documentInfo = reportInfo.documentInfo;
		}
		StringBuilder new_s = new StringBuilder();
		String s;
		INT index = new INT();

		if (scriptString.contains("\r") || scriptString.contains("\n")) {
			s = Global.getLine(scriptString, index);
		} else {
			s = scriptString;
			index.i = -1;
		}
		int count = 0;
		int num = 0;
		int idx;
		do {
			// Lines starting with "//" are dropped whole, so they never reach the parser or the
			// quote count.
			if (!s.startsWith("//")) {
				// num counts every quote seen so far in the joined text, and count resumes the
				// scan after the last one found, so quotes are never counted twice. An odd total
				// means the previous line ended inside a string literal.
				while ((idx = new_s.indexOf("\"", count)) != -1) {
					count = idx + 1;
					num++;
				}
				// a line break inside an open string literal is kept as a marker
				if ((num % 2) != 0) {
					// Lines are otherwise joined with no separator. The marker stands in for the
					// break inside a literal, and Evaluate and strcat turn it back into "\r\n".
					new_s.append("%RD_newLine%");
				}

				new_s.append(s);
			}

		} while ((s = Global.getLine(scriptString, index)) != null);
		scriptString = new_s.toString();
		script = scriptString;
		// Backslashes are doubled before parsing, but script keeps the undoubled text.
		scriptString = Global.replace(scriptString, '\\', "\\\\");
		StringReader in = new StringReader(scriptString);
		RdScript rdScript = new RdScript(new BufferedReader(in, 32 * 1024));
		SimpleNode tmpRoot = null;
		try {
			tmpRoot = rdScript.makeTree();
		} catch (TokenMgrError t) {
			// Token errors are rethrown as ParseException with the escaped script text.
			String msg = "RdVisitor(): makeTree: " + scriptString + " : " + t.toString();
			throw new ParseException(msg);
		} finally {
			in.close();
		}
		if (tmpRoot != null && tmpRoot.children != null && tmpRoot.children.length > 0) {
			String fname = tmpRoot.children[0].toString();
			// An "andor" root is looked through by following the first child five levels down.
			// Every level on that path must have at least one child.
			if (fname.equals("andor")) {
				SimpleNode node = (SimpleNode) tmpRoot.children[0];
				for (int i = 0; i < 5; i++) {
					node = (SimpleNode) node.children[0];
				}
				if (node.children != null && node.children[0] != null) {
					fname = node.children[0].toString();
				}
			}
			// _type is set only for these root functions. Any other script leaves it null.
			if (fname.equals("mergecellex")) {
				_type = NodeTypeEnum.e_mergecellex;
			}
			if (fname.equals("strcat") || fname.equals("strcat2")) {
				_type = NodeTypeEnum.e_strcat;
			}
			if (fname.equals("mergecellex2")) {
				_type = NodeTypeEnum.e_mergecellex2;
			}
		}
		root = tmpRoot;
	}

	public void dump() {
		System.out.println(script);
		dump(root, "");
	}

	/**
	 * Each level is indented three more spaces, and null children are skipped.
	 */
	public void dump(SimpleNode node, String prefix) {
		if (node.memo == null) {
			System.out.print(node.toString(prefix));
		} else {
			System.out.print(node.toString(prefix) + " " + node.memo);
		}
		if (node.jjtGetValue() != null) {
			System.out.print(" " + node.jjtGetValue());
		}
		System.out.println();

		Node[] children = node.children;
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				SimpleNode n = (SimpleNode) children[i];
				if (n != null) {
					dump(n, prefix + "   ");
				}
			}
		}
	}

	/**
	 * Types in the first group hold their value in _double, types in the second hold text in _str,
	 * and -22 holds _decNumber. With bNumEx, all of them end up as -22. Otherwise they end up as 8
	 * in _double.
	 */
	public void ConvSQL2CValue(SQL2C value, boolean bCheckFlag, boolean bExtfun, boolean bNumEx) {

		switch (value._SQLType) {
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
			if (bNumEx) {
				value._SQLType = -22;
				value._decNumber = null;
				// new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
				// 0.1000000000000000055511151231257827...
				value._decNumber = new BigDecimal(value._double);
				value._double = 0;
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
			if (bNumEx) {
				value._SQLType = -22;
				value._decNumber = null;
				if (value._str != null) {
					// BigDecimal rejects text that is not a plain number, including "", with
					// NumberFormatException.
					value._decNumber = new BigDecimal(value._str);
					value._str = null;
				} else {
					value._decNumber = new BigDecimal(0);
				}
				break;
			}
			if (bCheckFlag) {
				double val = 0;
				value._SQLType = 8;
				if (value._str != null) {
					if (bExtfun) {
						// Only with bExtfun does an empty string set donotcount. The flag is never
						// cleared here.
						if (value._str.length() == 0) {
							this.donotcount = true;
						}
					}

					val = Global._tcstod(value._str);
					value._str = null;
				}
				value._double = val;
			} else {
				int val = 0;
				value._SQLType = 8;
				if (value._str != null) {
					val = Global._ttoi(value._str);
					value._str = null;
				}
				value._double = val;
			}
			break;
		case -22:
			if (bNumEx)
				break;
			if (bCheckFlag) {
				double val = 0;
				value._SQLType = 8;
				if (value._decNumber != null) {
					val = value._decNumber.doubleValue();
					value._decNumber = null;
				}
				value._double = val;
			} else {
				int val = 0;
				value._SQLType = 8;
				if (value._decNumber != null) {
					// intValue drops the fraction, so 2.7 becomes 2.
					val = value._decNumber.intValue();
					value._decNumber = null;
				}
				value._double = val;
			}
			break;
		// Any other type becomes 8 with the value 0.
		default:
			value._SQLType = 8;
			value._double = 0;
		}
	}

	public Object Evaluate(SQL2C sql2C, boolean bNumEx) throws Exception {
		// An empty script returns "" and leaves sql2C untouched.
		if (this.script == null || this.script.equals("")) {
			return new SQL2C("");
		} else {
			Object obj = root.getReturn(this, sql2C, bNumEx);
			if (obj != null && sql2C != null) {
				if (obj instanceof SQL2C) {
					SQL2C v = (SQL2C) obj;

					sql2C._error = v._error;
					sql2C._resetno = v._resetno;

					sql2C._SQLType = v._SQLType;

					sql2C._exec = v._exec;
					sql2C._rChange = v._rChange;

					if (v._str != null) {
						sql2C._str = v._str.replace("%RD_newLine%", "\r\n");
					} else {
						sql2C._str = v._str;
					}

					sql2C._double = v._double;

					sql2C._date = v._date;
					sql2C._time = v._time;
					sql2C._timestamp = v._timestamp;
					sql2C._decNumber = v._decNumber;
					sql2C._repValue = v._repValue;
				} else if (obj instanceof Double) {
					// A Double result is stored as type 7 after a round trip through its string
					// form.
					sql2C._SQLType = 7;
					sql2C._double = Global._tcstod(obj.toString());
				} else if (obj instanceof String) {
				}
			}
			return obj;
		}
	}

	/**
	 * Together with storeSimpleNode, this uses Java serialization, so a round trip yields a
	 * separate copy of the tree.
	 */
	public static SimpleNode restoreTreeNode(byte[] buf) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(buf));
		SimpleNode node = (SimpleNode) in.readObject();
		in.close();
		return node;
	}

	public static byte[] storeSimpleNode(SimpleNode treeNode) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(treeNode);
		out.flush();
		out.close();

		byte[] buf = bytes.toByteArray();
		bytes.close();
		return buf;
	}

	SQL2C getArg(SimpleNode node, int argIndex) {
		Node[] children = node.children;
		if (children == null) {
			throw new IllegalArgumentException("getArg: " + node.toString() + " children is null");
		}
		if (argIndex >= children.length) {
			String msg = "error: getArg: " + node.toString() + " children count is " + children.length + " argIndex=" + argIndex;
			throw new IllegalArgumentException(msg);
		}
		SimpleNode argNode = (SimpleNode) children[argIndex];
		// This is null if the child has not been evaluated.
		SQL2C result = argNode.result;
		return result;
	}

	SQL2C[] getArgs(SimpleNode node) {
		Node[] children = node.children;
		int size;
		if (children == null) {
			size = 0;
		} else {
			size = children.length;
		}
		// A node without children gives an empty array.
		SQL2C[] list = new SQL2C[size];
		for (int i = 0; i < size; i++) {
			SimpleNode argNode = (SimpleNode) children[i];
			list[i] = argNode.result;
		}
		return list;
	}

	Object getReturnOfNode(SimpleNode node, Object tableData, boolean bNumEx) {
		int i;
		if (node.children != null) {
			// Only the chosen branch of iif is evaluated, and it receives the condition as its
			// data instead of tableData. A null condition takes the false branch.
			if (node.toString().equals("iif")) {
				SimpleNode child = (SimpleNode) node.children[0];
				SQL2C cond = (SQL2C) child.getReturn(this, tableData, bNumEx);
				if (cond != null && cond.isTrue() == true) {
					i = 1;
					SimpleNode true_part = (SimpleNode) node.children[i];
					true_part.getReturn(this, cond, bNumEx);
				} else {
					i = 2;
					SimpleNode false_part = (SimpleNode) node.children[i];
					false_part.getReturn(this, cond, bNumEx);
				}
			} else {
				// Children are evaluated before the node itself, so getArg and getArgs see their
				// results.
				for (i = 0; i < node.children.length; i++) {
					SimpleNode child = (SimpleNode) node.children[i];
					child.getReturn(this, tableData, bNumEx);
				}
			}
		}
		String node_name = node.toString();
		// With cTAggregate 3, these aggregates return their stored result without being visited.
		// Their children have still been evaluated above.
		if (reportInfo != null && reportInfo.getCrossTabInfo().cTAggregate == 3 && ("sum".equals(node_name) || "count".equals(node_name) || "avgex".equals(node_name) || "avg".equals(node_name) || "max".equals(node_name) || "maxex".equals(node_name) || "min".equals(node_name) || "minex".equals(node_name) || "distinct".equals(node_name) || "grpcount".equals(node_name) || "rank".equals(node_name) || "xsum".equals(node_name))) {
			// cross-tab aggregates keep their already computed result
			return node.result;
		} else {
			node.bNumEx = bNumEx;
			Object result = node.jjtAccept(this, tableData);
			return result;
		}
	}

	@Override
	public SQL2C visit(SimpleNode node, Object data) {
		return node.result;
	}

	@Override
	public SQL2C visit(RD_strcat node, Object data) {
		SQL2C arg, arg2, sql2c;
		SQL2C[] aa = getArgs(node);
		// strcat needs at least two arguments.
		arg = aa[0];
		arg2 = aa[1];
		String s;
		// An error in either argument yields an empty error result, unless bit 8 of
		// commonParamFlag2 is set. reportInfo must be non-null here.
		if ((reportInfo.commonParamFlag2 & 8) == 0 && (arg._error == 1 || arg2._error == 1)) {
			node.result = new SQL2C();
			node.result._error = 1;
			return node.result;
		}
		// Arguments are converted in place, so the children's results hold text afterwards. Whole
		// numbers print without a fraction, e.g. 3.0 gives "3" while 2.5 goes through
		// FLOAT_FORMAT.
		switch (arg._SQLType) {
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
			int cint;
			double cfl = 0;
			String tmp;
			cint = (int) arg._double;
			cfl = arg._double - cint;
			if (cfl == 0)
				tmp = String.valueOf((int) arg._double);
			else
				tmp = Global.FLOAT_FORMAT.get().format(arg._double);
			arg._SQLType = 1;
			arg._str = tmp;
			break;
		case -22:
			tmp = arg._decNumber.toString();
			arg._SQLType = 1;
			arg._str = tmp;
			break;
		case 9:
			tmp = new StringBuilder(Global.convertZeroToSpace(Global.FORMATTER_INT4.get().format(arg._date.year))).append("/").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg._date.month))).append("/").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg._date.day))).toString();
			arg._SQLType = 1;
			arg._str = tmp;
			break;
		case 10:
			tmp = new StringBuilder(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg._time.hour))).append(":").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg._time.minute))).append(":").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg._time.second))).toString();
			arg._SQLType = 1;
			arg._str = tmp;
			break;
		case 11:
			tmp = new StringBuilder(Global.convertZeroToSpace(Global.FORMATTER_INT4.get().format(arg._date.year))).append("/").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg._date.month))).append("/").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg._date.day))).append(" ").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg._time.hour))).append(":").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg._time.minute))).append(":").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg._time.second))).toString();
			arg._SQLType = 1;
			arg._str = tmp;
			break;
		default:
			break;
		}
		switch (arg2._SQLType) {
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
			int cint;
			double cfl = 0;
			String tmp;
			cint = (int) arg2._double;
			cfl = arg2._double - cint;
			if (cfl == 0) {
				tmp = String.valueOf((int) arg2._double);
			} else {
				tmp = Global.FLOAT_FORMAT.get().format(arg2._double);
			}
			arg2._SQLType = 1;
			arg2._str = tmp;
			break;
		case -22:
			tmp = arg2._decNumber.toString();
			arg2._SQLType = 1;
			arg2._str = tmp;
			break;
		case 9:
			tmp = new StringBuilder(Global.convertZeroToSpace(Global.FORMATTER_INT4.get().format(arg2._date.year))).append("/").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg2._date.month))).append("/").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg2._date.day))).toString();
			arg2._SQLType = 1;
			arg2._str = tmp;
			break;
		case 10:
			tmp = new StringBuilder(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg2._time.hour))).append(":").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg2._time.minute))).append(":").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg2._time.second))).toString();
			arg2._SQLType = 1;
			arg2._str = tmp;
			break;
		case 11:
			tmp = new StringBuilder(Global.convertZeroToSpace(Global.FORMATTER_INT4.get().format(arg2._date.year))).append("/").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg2._date.month))).append("/").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg2._date.day))).append(" ").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg2._time.hour))).append(":").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg2._time.minute))).append(":").append(Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(arg2._time.second))).toString();
			arg2._SQLType = 1;
			arg2._str = tmp;
			break;
		default:
			break;
		}
		if (arg._exec != null) {
			if (arg._exec.length == 0) {
				int len = arg._str.replace("%RD_newLine%", "\r\n").length();
				arg._exec.length = len;
			}
		}
		if (arg2._exec != null) {
			// Offsets in arg2's chain are shifted by the length of arg's text with each marker
			// counted as two characters. For "ab%RD_newLine%c", the shift is 5, the length of
			// "ab\r\nc".
			int len = arg._str.replace("%RD_newLine%", "\r\n").length();
			arg2._exec.start += len;
			if (arg2._exec.length == 0) {
				len = arg2._str.replace("%RD_newLine%", "\r\n").length();
				arg2._exec.length = len;
			}
		}
		s = "" + arg + arg2;
		sql2c = new SQL2C(s);
		node.result = sql2c;
		node.result._exec = arg._exec;
		if (node.result._exec == null) {
			node.result._exec = arg2._exec;
		} else {
			// arg's _exec chain is extended in place, so arg2's chain follows it. _rChange comes
			// only from arg2.
			EXObject temp = node.result._exec;
			while (temp.next != null) {
				temp = temp.next;
			}
			temp.next = arg2._exec;
		}

		node.result._rChange = arg2._rChange;
		return node.result;
	}

	@Override
	public SQL2C visit(RD_string node, Object data) {
		Object ts = node.jjtGetValue();
		// The token text is converted by ScriptUtil.getStringFromToken before it is wrapped.
		String s = ScriptUtil.getStringFromToken(ts.toString());
		SQL2C sql2c = new SQL2C(s);
		node.result = sql2c;
		return sql2c;
	}

}
