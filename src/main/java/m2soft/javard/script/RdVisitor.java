/*
 * Evaluates report scripts. The constructor drops lines that start with //, joins the remaining
 * lines and parses the text into a SimpleNode tree with RdScript.makeTree. Evaluate then asks the
 * root for its value and copies that value into the caller's SQL2C. getReturnOfNode evaluates a
 * node's children through their getReturn before jjtAccept calls the matching visit method, which
 * reads its arguments from the children's stored result and stores its own value in node.result.
 * Aggregate functions keep running state in fields of their own node between evaluations,
 * resetAFValue clears it, and some of them move documentInfo's current record numbers and restore
 * them afterwards.
 */
package m2soft.javard.script;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Pattern;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.model.DATE_STRUCT;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.INT;
import m2soft.javard.model.MyColInfo;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TIME_STRUCT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.mrrml2html4.XmlNodeWrapper;
import m2soft.javard.object.HTE_Text;
import m2soft.javard.object.RankStruc;
import m2soft.javard.object.SYSTEMTIME;
import m2soft.javard.object.TblCell;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.IniFile;

/**
 * Holds one visit method per script node type, plus the helpers those methods call: number
 * spelling, the formatex mask engine, string alignment and field lookup. A SQL2C carries a type
 * code in _SQLType: the numeric codes keep their value in _double, the string codes in _str, -22
 * in _decNumber, and 9, 10 and 11 in the date and time fields.
 */
public class RdVisitor implements RdScriptVisitor, Constants {

	public static final boolean debug = false;

	/**
	 * Default JVM locale, fixed when the visitor is created. sysformat uses it unless
	 * reportInfo.ciLocale is set, and deleteAmPm compares it with Locale.KOREA to decide which
	 * markers to strip.
	 */
	private final Locale locale = Locale.getDefault();

	/**
	 * Script text after comment lines are dropped and lines are joined, taken before backslashes
	 * are doubled for the parser. Evaluate returns an empty string result while this is null or
	 * empty, and dump prints it.
	 */
	public String script = null;

	/**
	 * Root of the parsed tree. It is set only after parsing and classification succeed, and
	 * Evaluate and ResetAFValue both start from it.
	 */
	public SimpleNode root = null;

	/**
	 * Set by the constructor from the first function name in the script: mergecellex, strcat or
	 * strcat2, or mergecellex2. It stays null for any other script.
	 */
	public NodeTypeEnum _type;

	/**
	 * Source of reportInfo and documentInfo. It is also used directly for record values, record
	 * counts, the last-record test and drill-down.
	 */
	private ReportGenerator reportGenerator;

	/**
	 * Cached from the generator by the constructor or setReportGenerator. Most visit methods read
	 * it without a null check, so a visitor built with a null generator can only evaluate scripts
	 * whose functions avoid it.
	 */
	private ReportInfo reportInfo = null;

	/**
	 * Document state shared with the generator: current page, displayed record numbers, charset
	 * and page list. alldatasum, suballdatasum and rankex move its record numbers while they loop
	 * and restore them afterwards.
	 */
	private DocumentInfo documentInfo = null;

	/**
	 * Set to true by ConvSQL2CValue when bExtfun is given and the converted string is empty. avgex
	 * clears it before each conversion and then skips counting that record, so blank values are
	 * left out of the divisor.
	 */
	public boolean donotcount = false;

	/**
	 * Maximum length in chars of the source text that formatex passes on, and the size of
	 * MakeSVFStrFromVal's work buffers. Longer source values are cut to this length first.
	 */
	public static int MAXSVFFORMAT = 80;

	/**
	 * Scale words for numtoeng, indexed by how many three-digit groups lie to the right of the
	 * current group: 1 is thousand, 2 million, and so on.
	 */
	private static final String[] AMOUNT = { "", "thousand", "million", "billion", "trillion", "quadrillion" };

	/**
	 * Tens words indexed by the tens digit. convertLessThanOneThousand only reads entries 2 to 9,
	 * because values whose last two digits are under 20 go through NUMNAMES.
	 */
	private static final String[] TENSNAMES = { "", "ten", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety" };

	/**
	 * Words for 0 to 19. Index 0 is empty, so a zero part adds nothing to the spelled text.
	 */
	private static final String[] NUMNAMES = { "", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen" };

	/**
	 * Thousands-place symbols for numtoroman, indexed by the thousands digit. Digits 4 to 9 are
	 * built with F in the way the smaller tables use D, L and V.
	 */
	private static final String[] THOUSANDS = { "", "M", "MM", "MMM", "MF", "F", "FM", "FMM", "FMMM", "FMMMM" };

	/**
	 * Hundreds-place symbols indexed by the hundreds digit, with the subtractive forms CD for 4
	 * and CM for 9.
	 */
	private static final String[] HUNDREDS = { "", "C", "CC", "CCC", "CD", "D", "DC", "DCC", "DCCC", "CM" };

	/**
	 * Tens-place symbols indexed by the tens digit, with the subtractive forms XL for 40 and XC
	 * for 90.
	 */
	private static final String[] TENS = { "", "X", "XX", "XXX", "XL", "L", "LX", "LXX", "LXXX", "XC" };

	/**
	 * Ones-place symbols indexed by the last digit, with the subtractive forms IV and IX.
	 */
	private static final String[] ONES = { "", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX" };

	/**
	 * Returns 1 only when the first argument's text parses as a Java int. "1.5", values outside
	 * the int range, empty text and arguments whose _str is null all give 0.
	 */
	@Override
	public Object visit(RD_isnum node, Object data) {
		SQL2C arg = getArg(node, 0);
		SQL2C result;
		if (arg != null && arg._str != null && arg._str.length() > 0) {
			try {
				// Only whether the parse succeeds matters; the parsed value itself is discarded.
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

	/**
	 * Labels for script node kinds. In this class only e_mergecellex, e_strcat and e_mergecellex2
	 * are ever assigned, by the constructor.
	 */
	public enum NodeTypeEnum {
		e_null, e_real, e_fid, e_af1, e_af2, e_af3, e_af4, e_af5, e_af6, e_af7, e_strcat, e_strlen, e_substr, e_atoi, e_period, e_itoa, e_div, e_mod, e_iif, e_loadimage, e_getparam, e_convdate, e_exec, e_bop, e_uop, e_cid, e_cop, e_xop, e_str, e_changeattr, e_changerowattr, e_deleterow, e_alignstr, e_replacestr, e_getvalue, e_currecindex, e_lastrecindex, e_islastrecord, e_format, e_numtokor, e_juliantodate, e_cnbarcode, e_setglobal, e_getglobal, e_findstr, e_hexstr, e_entitytostr, e_alldatasum, e_suballdatasum, e_getfield, e_deletecolumn, e_rankex, e_changetextattr, e_strmask, e_fulltohalf, e_sysformat, e_rsubstr, e_mergecellex, e_halftofull, e_isfirstrow, e_isnum, e_numtotime, e_datetojulian, e_drawbar, e_mergecellex2, e_numtoeng, e_numtovit, e_numtochn, e_tolower, e_toupper, e_iifex, e_decipher, e_setstringfit, e_loadimage2, e_numtoarab, e_isvaliddate, e_loadhtml, e_code2data, e_loadtext, e_loadswf, e_numtovitex, e_getobjvalue, e_getipaddress, e_getcolumn, e_at, e_len, e_right, e_key2value, e_mid, e_left, e_totalpageno, e_curgrppageno, e_grptotalpageno, e_isgrpprevpage, e_isgrpnextpage, e_formatex, e_dtoc, e_ttoc, e_numto, e_strmaskex, e_findstrlpos, e_findstrrpos, e_strlenex, e_drilldown
	}

	/**
	 * Clears the running state an aggregate keeps on its node. alldatasum and suballdatasum keep
	 * _d, _d2, _i and _s, so a full-data total cached behind _i survives a reset. Every node still
	 * loses result, _l and the BigDecimal fields, so in decimal mode the null _dec forces
	 * alldatasum to sum again.
	 */
	private void resetNode(SimpleNode node) {
		if (node == null)
			return;
		// node.toString() yields the function name; getReturnOfNode compares it with names such as
		// "iif" and "sum" in the same way.
		String node_name = node.toString();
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

	/**
	 * Resets this node, then every descendant depth first.
	 */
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

	/**
	 * Clears all aggregate state in the parsed script, starting from root.
	 */
	public void ResetAFValue() {
		resetAFValue(root);
		return;
	}

	public RdVisitor() {
	}

	/**
	 * Parses scriptString into the tree. The generator may be null, in which case reportInfo and
	 * documentInfo stay null. Lexer errors surface as ParseException.
	 */
	public RdVisitor(String scriptString, ReportGenerator reportGenerator) throws ParseException, Exception {
		this.reportGenerator = reportGenerator;
		if (reportGenerator != null) {
			reportInfo = reportGenerator.getReportInfo();
			documentInfo = reportInfo.documentInfo;
		}
		StringBuilder new_s = new StringBuilder();
		String s;
		INT index = new INT();

		// A multi-line script is read line by line through Global.getLine, which advances index. A
		// single-line script is taken whole as the first line, and index.i is set to -1 for the
		// getLine call in the loop condition.
		if (scriptString.contains("\r") || scriptString.contains("\n")) {
			s = Global.getLine(scriptString, index);
		} else {
			s = scriptString;
			index.i = -1;
		}
		// count is the position in new_s up to which quotes have already been counted, and num is
		// the total count of quote characters seen so far.
		int count = 0;
		int num = 0;
		int idx;
		do {
			// Only lines that begin with // are dropped. A // later in a line stays in the script
			// text.
			if (!s.startsWith("//")) {
				// Scans only the part of new_s added since the last scan, so each quote is counted
				// once. An odd total means a string literal is still open at the end of the text
				// so far.
				while ((idx = new_s.indexOf("\"", count)) != -1) {
					count = idx + 1;
					num++;
				}
				// a line break inside an open string literal is kept as a marker
				if ((num % 2) != 0) {
					new_s.append("%RD_newLine%");
				}

				// Lines are joined with no separator. A line break outside a string therefore
				// disappears, and a break inside a string survives as %RD_newLine%, which Evaluate
				// turns back into \r\n in the copied result.
				new_s.append(s);
			}

		} while ((s = Global.getLine(scriptString, index)) != null);
		scriptString = new_s.toString();
		script = scriptString;
		// script keeps the single-backslash text, while the parser receives every backslash
		// doubled.
		scriptString = Global.replace(scriptString, '\\', "\\\\");
		StringReader in = new StringReader(scriptString);
		RdScript rdScript = new RdScript(new BufferedReader(in, 32 * 1024));
		SimpleNode tmpRoot = null;
		// A TokenMgrError from the lexer is rethrown as ParseException with the script text in its
		// message, and the reader is closed on every path.
		try {
			tmpRoot = rdScript.makeTree();
		} catch (TokenMgrError t) {
			String msg = "RdVisitor(): makeTree: " + scriptString + " : " + t.toString();
			throw new ParseException(msg);
		} finally {
			in.close();
		}
		// Classifies the script by its first function name. When the first child is andor, the
		// code follows the first child five more levels down and takes that node's first child's
		// name instead.
		if (tmpRoot != null && tmpRoot.children != null && tmpRoot.children.length > 0) {
			String fname = tmpRoot.children[0].toString();
			if (fname.equals("andor")) {
				SimpleNode node = (SimpleNode) tmpRoot.children[0];
				for (int i = 0; i < 5; i++) {
					node = (SimpleNode) node.children[0];
				}
				if (node.children != null && node.children[0] != null) {
					fname = node.children[0].toString();
				}
			}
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
		// root is assigned only after parsing and classification succeed, so a failed parse leaves
		// root null.
		root = tmpRoot;
	}

	/**
	 * Debug output: prints the script, then the tree indented three spaces per level, with each
	 * node's memo and value when they are set.
	 */
	public void dump() {
		System.out.println(script);
		dump(root, "");
	}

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
	 * Converts value in place to a number. With bNumEx every numeric or string code becomes -22
	 * holding a BigDecimal. Without it the result is code 8 in _double, and bCheckFlag chooses
	 * full double parsing with _tcstod or integer parsing with _ttoi, so "12.7" gives 12.7 or 12.
	 * Dates, times and any other code become code 8 with value 0.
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
			// new BigDecimal(double) keeps the exact binary expansion, so 0.1 becomes
			// 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1.
			if (bNumEx) {
				value._SQLType = -22;
				value._decNumber = null;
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
				if (value._str != null && value._str.length() > 0) {
					// Text that is not a valid decimal, such as "12a" or "1,000", throws
					// NumberFormatException out of this method.
					value._decNumber = new BigDecimal(value._str);
					value._str = null;
				} else {
					// In decimal mode only an empty, non-null string sets donotcount. A null
					// string becomes zero without setting it.
					if (bExtfun && value._str != null) this.donotcount = true;
					value._str = null;
					value._decNumber = new BigDecimal(0);
				}
				break;
			}
			// The text is cleared after parsing, so the value holds only the number from here on.
			if (bCheckFlag) {
				double val = 0;
				value._SQLType = 8;
				if (value._str != null) {
					if (bExtfun) {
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
		// A decimal stays as it is in decimal mode. Otherwise it is narrowed to a double, or
		// truncated to an int when bCheckFlag is false, so 7.9 becomes 7.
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
					val = value._decNumber.intValue();
					value._decNumber = null;
				}
				value._double = val;
			}
			break;
		// Codes not listed here, including 0 and the date and time codes, become code 8 with value
		// 0.
		default:
			value._SQLType = 8;
			value._double = 0;
		}
	}

	/**
	 * With no script, returns an empty-string SQL2C and leaves sql2C untouched. Otherwise it
	 * returns the root's value; when sql2C is given, its fields are overwritten from that value.
	 */
	public Object Evaluate(SQL2C sql2C, boolean bNumEx) throws Exception {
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

					// Only the string copied into sql2C has its newline markers turned into \r\n.
					// The returned object keeps the markers.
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
					sql2C._SQLType = 7;
					sql2C._double = Global._tcstod(obj.toString());
				} else if (obj instanceof String) {
				}
			}
			return obj;
		}
	}

	/**
	 * Reverses storeSimpleNode: reads one serialized SimpleNode back from the bytes.
	 */
	public static SimpleNode restoreTreeNode(byte[] buf) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(buf));
		SimpleNode node = (SimpleNode) in.readObject();
		in.close();
		return node;
	}

	/**
	 * Serializes a tree with ObjectOutputStream. restoreTreeNode turns the bytes back into a
	 * separate tree instance.
	 */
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

	/**
	 * Returns the stored result of the argIndex-th child without evaluating it, so getReturnOfNode
	 * must have run on that child first. A missing child throws IllegalArgumentException naming
	 * the function.
	 */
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
		// Can be null when the child's visit method returned without storing a result.
		SQL2C result = argNode.result;
		return result;
	}

	/**
	 * Same as getArg for every child. A node without children gives an empty array, so callers
	 * that read args[0] need at least one child.
	 */
	SQL2C[] getArgs(SimpleNode node) {
		Node[] children = node.children;
		int size;
		if (children == null) {
			size = 0;
		} else {
			size = children.length;
		}
		SQL2C[] list = new SQL2C[size];
		for (int i = 0; i < size; i++) {
			SimpleNode argNode = (SimpleNode) children[i];
			list[i] = argNode.result;
		}
		return list;
	}

	/**
	 * Evaluates a node bottom-up: its children first, then its own visit method through jjtAccept.
	 * The returned object is what the visit method returns, which most methods also store in
	 * node.result.
	 */
	Object getReturnOfNode(SimpleNode node, Object tableData, boolean bNumEx) {
		int i;
		if (node.children != null) {
			// For iif only the condition and the branch it picks are evaluated, so setglobal calls
			// and aggregates in the other branch do not run. The condition value is passed to the
			// branch as its data.
			if (node.toString().equals("iif")) {
				SimpleNode child = (SimpleNode) node.children[0];
				SQL2C cond = (SQL2C) child.getReturn(this, tableData, bNumEx);
				// An iif needs three children: a true condition evaluates children[1] and a false
				// or null one children[2].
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
				// Every other node evaluates all of its children in order before its own visit
				// method runs.
				for (i = 0; i < node.children.length; i++) {
					SimpleNode child = (SimpleNode) node.children[i];
					child.getReturn(this, tableData, bNumEx);
				}
			}
		}
		String node_name = node.toString();
		// When cTAggregate is 3, these aggregate names return the result they already hold and
		// skip their visit method, so nothing is added to them. Their children were still
		// evaluated above.
		if (reportInfo != null && reportInfo.getCrossTabInfo().cTAggregate == 3 && ("sum".equals(node_name) || "count".equals(node_name) || "avgex".equals(node_name) || "avg".equals(node_name) || "max".equals(node_name) || "maxex".equals(node_name) || "min".equals(node_name) || "minex".equals(node_name) || "distinct".equals(node_name) || "grpcount".equals(node_name) || "rank".equals(node_name) || "xsum".equals(node_name))) {
			// cross-tab aggregates keep their already computed result
			return node.result;
		} else {
			// bNumEx is recorded on the node so its visit method computes with BigDecimal when it
			// is set.
			node.bNumEx = bNumEx;
			Object result = node.jjtAccept(this, tableData);
			return result;
		}
	}

	/**
	 * Fallback for plain nodes: returns the value already stored on the node.
	 */
	@Override
	public SQL2C visit(SimpleNode node, Object data) {
		return node.result;
	}

	/**
	 * Joins two arguments as text. Each non-string argument is first converted in place to code 1:
	 * whole numbers print without decimals, other numbers go through FLOAT_FORMAT, decimals
	 * through toString, dates as year/month/day and times as hh:mm:ss with convertZeroToSpace
	 * applied. The converted child results stay strings afterwards.
	 */
	@Override
	public SQL2C visit(RD_strcat node, Object data) {
		SQL2C arg, arg2, sql2c;
		SQL2C[] args = getArgs(node);
		arg = args[0];
		arg2 = args[1];
		String s;
		// Unless bit 8 of commonParamFlag2 is set, an error flag on either argument makes the
		// result an error value instead of text.
		if ((reportInfo.commonParamFlag2 & 8) == 0 && (arg._error == 1 || arg2._error == 1)) {
			node.result = new SQL2C();
			node.result._error = 1;
			return node.result;
		}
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
			// Fraction test: 12.0 - 12 is 0, giving "12", while 12.5 goes through FLOAT_FORMAT.
			// For 3000000000 the int cast saturates at 2147483647, the difference is non-zero, so
			// FLOAT_FORMAT is used as well.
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
			// A decimal prints through BigDecimal.toString, which may use exponent notation such
			// as 1E+3.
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
		// The second argument goes through the same conversions as the first.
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
		// _exec is a chain of EXObject attribute ranges over the text. A range of length 0 is
		// given the first argument's whole text length, counting each newline marker as the two
		// chars \r\n.
		if (arg._exec != null) {
			if (arg._exec.length == 0) {
				int len = arg._str.replace("%RD_newLine%", "\r\n").length();
				arg._exec.length = len;
			}
		}
		if (arg2._exec != null) {
			// Ranges from the second argument are shifted by the first argument's length so that
			// they still cover the same characters in the joined text. Example: "ab" and "cd" with
			// a range at 0 in "cd": the start becomes 2.
			int len = arg._str.replace("%RD_newLine%", "\r\n").length();
			for (EXObject temp = arg2._exec; temp != null; temp = temp.next) temp.start += len;
			if (arg2._exec.length == 0) {
				len = arg2._str.replace("%RD_newLine%", "\r\n").length();
				arg2._exec.length = len;
			}
		}
		// The joined text comes from SQL2C.toString of both converted arguments.
		s = "" + arg + arg2;
		sql2c = new SQL2C(s);
		node.result = sql2c;
		// The result's chain is arg's chain followed by arg2's, linked in place, so this result
		// shares its EXObject instances with the child results.
		node.result._exec = arg._exec;
		if (node.result._exec == null) {
			node.result._exec = arg2._exec;
		} else {
			EXObject temp = node.result._exec;
			while (temp.next != null) {
				temp = temp.next;
			}
			temp.next = arg2._exec;
		}

		// Only the second argument's _rChange is kept in the result.
		node.result._rChange = arg2._rChange;
		return node.result;
	}

	/**
	 * String literal: the token text is turned into the value by ScriptUtil.getStringFromToken.
	 */
	@Override
	public SQL2C visit(RD_string node, Object data) {
		Object ts = node.jjtGetValue();
		String s = ScriptUtil.getStringFromToken(ts.toString());
		SQL2C sql2c = new SQL2C(s);
		node.result = sql2c;
		return sql2c;
	}


  /**
   * Numeric literal. In decimal mode the token text is parsed with BigDecimal(String), so "0.1"
   * stays exactly 0.1; otherwise Double.valueOf parses it.
   */
  @Override
  public SQL2C visit(RD_real node, Object data) {
    if (node.bNumEx) {
      BigDecimal decNumber = new BigDecimal(node.jjtGetValue().toString());
      SQL2C sql2c = new SQL2C(decNumber);
      node.result = sql2c;
      return sql2c;
    } else {
      double d = Double.valueOf(node.jjtGetValue().toString());
      SQL2C sql2c = new SQL2C(d);
      node.result = sql2c;
      return sql2c;
    }
  }

  /**
   * Running minimum over successive evaluations, kept in node.result. A null argument or empty or
   * null string text returns null without changing node.result, so blank records are skipped,
   * whereas min converts them to 0.
   */
  @Override
  public SQL2C visit(RD_minex node, Object data) {
    // On a page break node.result is replaced by a new empty SQL2C, and the next value starts a
    // fresh minimum when that empty value has type code 0.
    if (reportInfo.isPageBreak) {
      node.result = new SQL2C();
      return node.result;
    }
    Node[] children = node.children;
    int ch_count = 0;
    if (children != null) {
      ch_count = children.length;
    }
    SQL2C result = null;
    SQL2C arg = getArg(node, 0);
    // Returning null here leaves the previous minimum in node.result.
    if (arg == null || (arg._SQLType == 1 && (arg._str == null || arg._str.length() == 0))) {
      return result;
    }
    // Converted in place with bCheckFlag set, so fractions are kept.
    ConvSQL2CValue(arg, true, false, node.bNumEx);
    if (node.bNumEx) {
      BigDecimal decNumber = arg._decNumber;
      if (node.result == null || node.result._SQLType == 0) {
        result = new SQL2C(decNumber);
      } else if (node.result._decNumber.compareTo(decNumber) > 0) {
        result = new SQL2C(decNumber);
      }
    } else {
      double d = arg._double;
      if (node.result == null || node.result._SQLType == 0) {
        result = new SQL2C(d);
      } else if (node.result._double > d) {
        result = new SQL2C(d);
      }
    }
    // A new SQL2C is stored only when the minimum changes.
    if (result != null) {
      changeOriginVal(result, arg);
      node.result = result;
    }
    return node.result;
  }

  /**
   * Mirror of minex that keeps the largest value. It skips blank strings in the same way and
   * replaces the stored value only when the new one is strictly greater.
   */
  @Override
  public SQL2C visit(RD_maxex node, Object data) {
    if (reportInfo.isPageBreak) {
      node.result = new SQL2C();
      return node.result;
    }
    Node[] children = node.children;
    int ch_count = 0;
    if (children != null) {
      ch_count = children.length;
    }
    SQL2C result = null;
    SQL2C arg = getArg(node, 0);
    if (arg == null || (arg._SQLType == 1 && (arg._str == null || arg._str.length() == 0))) {
      return result;
    }
    ConvSQL2CValue(arg, true, false, node.bNumEx);
    if (node.bNumEx) {
      BigDecimal decNumber = arg._decNumber;
      if (node.result == null || node.result._SQLType == 0) {
        result = new SQL2C(decNumber);
      } else if (node.result._decNumber.compareTo(decNumber) < 0) {
        result = new SQL2C(decNumber);
      }
    } else {
      double d = arg._double;
      if (node.result == null || node.result._SQLType == 0) {
        result = new SQL2C(d);
      } else if (node.result._double < d) {
        result = new SQL2C(d);
      }
    }
    if (result != null) {
      changeOriginVal(result, arg);
      node.result = result;
    }
    return node.result;
  }

  /**
   * Field reference or identifier. The names true and false, in any case, become boolean results;
   * any other name is looked up by getValue with the column info attached to the node.
   */
  @Override
  public SQL2C visit(RD_fid node, Object data) {
    Object fid = node.jjtGetValue();
    String fid_string = fid.toString();
    String s_fid = fid_string.toLowerCase();

    if (s_fid.equals("true")) {
      SQL2C sql2c = new SQL2C(true);
      node.result = sql2c;
      return node.result;
    }
    if (s_fid.equals("false")) {
      SQL2C sql2c = new SQL2C(false);
      node.result = sql2c;
      return node.result;
    }

    SQL2C sql2c;
    try {
      // A failed lookup is reported through MessageBoxRD and gives an empty string, so evaluation
      // continues.
      sql2c = getValue(fid_string, node.myColInfo);
    } catch (Exception e) {
      CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
      sql2c = new SQL2C("");
    }

    node.result = sql2c;
    return node.result;
  }

  /**
   * With one argument, the child's result object itself becomes this node's result. Two arguments
   * are joined by their toString. Any other count throws with the script text in the message.
   */
  @Override
  public SQL2C visit(RD_strcat2 node, Object data) {
    Node[] children = node.children;
    int ch_count = 0;
    if (children != null) {
      ch_count = children.length;
    }
    SQL2C result;
    switch (ch_count) {
      case 1:
        result = getArg(node, 0);
        break;
      case 2:
        String s = getArg(node, 0).toString() + getArg(node, 1).toString();
        result = new SQL2C(s);
        break;
      default:
        throw new RuntimeException("strcat2 & arg_count=" + ch_count + ", script=" + script);
    }
    node.result = result;
    return node.result;
  }

  /**
   * Returns the stored result of child 1 when the condition is true, otherwise child 2. The chosen
   * object itself becomes this node's result, so later in-place changes to it show in both places.
   */
  @Override
  public SQL2C visit(RD_iif node, Object data) {
    Node[] children = node.children;
    int ch_count = 0;
    if (children != null) {
      ch_count = children.length;
    }
    Object nv = node.jjtGetValue();
    SQL2C cond = getArg(node, 0);
    SQL2C result;
    if (cond != null && cond.isTrue()) {
      result = getArg(node, 1);
    } else {
      result = getArg(node, 2);
    }
    node.result = result;
    return result;
  }

  /**
   * Adds two arguments. In decimal mode both are reparsed from their text, so non-numeric text
   * throws NumberFormatException; otherwise _tcstod parses them.
   */
  public SQL2C visit(RD_plus node, Object data) {
    Node[] children = node.children;
    int ch_count = 0;
    if (children != null) {
      ch_count = children.length;
    }
    Object nv = node.jjtGetValue();
    Object[] args = getArgs(node);
    if (node.bNumEx) {
      BigDecimal a1 = new BigDecimal(args[0].toString());
      BigDecimal a2 = new BigDecimal(args[1].toString());
      BigDecimal d = a2.add(a1);
      node.result = new SQL2C(d);
    } else {
      double a1 = Global._tcstod(args[0].toString());
      double a2 = Global._tcstod(args[1].toString());
      double d = a1 + a2;
      node.result = new SQL2C(d);
    }
    return node.result;
  }

  /**
   * Combines operands with && and || strictly left to right, with no precedence. The memo holds
   * one operator per operand after the first, separated by spaces. Example: memo "&& ||" over a, b
   * and c gives (a && b) || c. All operands were evaluated beforehand, so nothing is skipped.
   */
  @Override
  public SQL2C visit(RD_andor node, Object data) {
    Node[] children = node.children;
    int ch_count = 0;
    if (children != null) {
      ch_count = children.length;
    }
    Object nv = node.jjtGetValue();
    SQL2C result = null;
    SQL2C arg = getArg(node, 0);

    if (ch_count == 1) {
      result = arg;
    } else if (ch_count < 2) {
      throw new RuntimeException(node + " arg count illegal count=" + ch_count);
    } else {
      // If the memo has fewer tokens than extra children, the remaining children are ignored; more
      // tokens make getArg throw.
      StringTokenizer memoToken = new StringTokenizer(node.memo, " ");
      SQL2C arg2;
      SQL2C tmpArg = arg;
      int i = 1;
      while (memoToken.hasMoreTokens()) {
        String memo = memoToken.nextToken();
        arg2 = getArg(node, i++);
        // Each step's result becomes the left operand of the next step.
        if (memo.equals("&&")) {
          result = new SQL2C(tmpArg.isTrue() && arg2.isTrue());
        } else if (memo.equals("||")) {
          result = new SQL2C(tmpArg.isTrue() || arg2.isTrue());
        } else {
          throw new RuntimeException(node + " op code unknown op=" + memo);
        }
        tmpArg = result;
      }
    }
    node.result = result;
    return result;
  }

  /**
   * Compares two operands through ScriptUtil.COMP, with the operator taken from memo. The outcome
   * also depends on reportInfo.commonParamFlag.
   */
  @Override
  public SQL2C visit(RD_bool node, Object data) {
    Node[] children = node.children;
    int ch_count = 0;
    if (children != null) {
      ch_count = children.length;
    }
    Object nv = node.jjtGetValue();
    SQL2C result = null;
    SQL2C arg1 = getArg(node, 0);
    // A null operand returns null without updating node.result.
    if (arg1 == null) {
      return result;
    }

    switch (ch_count) {
      case 1:
        result = arg1;
        break;
      case 2:
        SQL2C arg2 = getArg(node, 1);
        if (arg2 == null) {
          return result;
        }
        // comparison codes: 1 <, 2 <=, 3 >, 4 >=, 5 ==, 6 !=
        if (node.memo.equals("<")) {
          result = new SQL2C(ScriptUtil.COMP(arg1, arg2, 1, reportInfo.commonParamFlag));
        } else if (node.memo.equals("<=")) {
          result = new SQL2C(ScriptUtil.COMP(arg1, arg2, 2, reportInfo.commonParamFlag));
        } else if (node.memo.equals(">")) {
          result = new SQL2C(ScriptUtil.COMP(arg1, arg2, 3, reportInfo.commonParamFlag));
        } else if (node.memo.equals(">=")) {
          result = new SQL2C(ScriptUtil.COMP(arg1, arg2, 4, reportInfo.commonParamFlag));
        } else if (node.memo.equals("==")) {
          result = new SQL2C(ScriptUtil.COMP(arg1, arg2, 5, reportInfo.commonParamFlag));
        } else if (node.memo.equals("!=")) {
          result = new SQL2C(ScriptUtil.COMP(arg1, arg2, 6, reportInfo.commonParamFlag));
        } else {
          throw new RuntimeException(node + " op code unknown op=" + node.memo);
        }
        break;
      default:
        throw new RuntimeException(node + " arg count illegal count=" + ch_count);
    }
    node.result = result;
    return result;
  }

  /**
   * Evaluates a left-to-right chain of +, - and & over the children, with the operators in memo
   * separated by spaces. d0 holds the running numeric value and tmpArg the running result, and
   * each step combines them with the next operand. The final step's result becomes node.result.
   */
  @Override
  public SQL2C visit(RD_expr node, Object data) {
    Node[] children = node.children;
    int ch_count = 0;
    if (children != null) {
      ch_count = children.length;
    }
    Object nv = node.jjtGetValue();
    SQL2C result = null;
    SQL2C arg1 = getArg(node, 0);
    if (arg1 == null) {
      return result;
    }

    // 执行顺序0号表达式若错误则直接退出，不解析执行下面的表达式
    if ((reportInfo.commonParamFlag2 & 8) != 0 || arg1._error != 1) {
      ;
    } else {
      {
        node.result = new SQL2C();
        node.result._error = 1;
        return node.result;
      }
    }

    // Before + or -, a string operand that starts like a number gets its _double filled from the
    // text so that getDouble sees the number; its type code stays a string code. A decimal operand
    // has its value copied into _double.
    if (node.memo != null) {
      if (node.memo.startsWith("+") || node.memo.startsWith("-")) {
        if (arg1._str != null && arg1._str.length() > 0) {
          // isDigitString returns at the first digit, so "12abc" also counts as numeric here.
          boolean bDigit = isDigitString(arg1._str);
          if (bDigit) {
            switch (arg1._SQLType) {
              case -21:
              case -20:
              case -4:
              case -3:
              case -2:
              case -1:
              case 1:
              case 12:
                arg1._double = Global._tcstod(arg1._str);
                break;
            }
          }

        } else if (arg1._SQLType == -22) {
          arg1._double = arg1._decNumber.doubleValue();
        }
      }
    }

    double d0 = arg1.getDouble();
    if (ch_count == 1) {
      result = arg1;
    } else if (ch_count >= 2) {
      StringTokenizer memoToken = new StringTokenizer(node.memo, " ");
      SQL2C arg2;
      // tmpArg starts as a new SQL2C built from arg1 and is then replaced by each step's result.
      SQL2C tmpArg = new SQL2C(arg1);
      int i = 1;
      while (memoToken.hasMoreTokens()) {
        String memo = memoToken.nextToken();
        arg2 = getArg(node, i++);
        // A null operand is skipped, but its operator token has already been consumed.
        if (arg2 == null) {
          continue;
        }

        // The same error check as for the first operand, applied to each later one.
        if ((reportInfo.commonParamFlag2 & 8) != 0 || arg2._error != 1) {
          ;
        } else {
          {
            node.result = new SQL2C();
            node.result._error = 1;
            return node.result;
          }
        }

        if (memo != null) {
          if (memo.equals("+") || memo.equals("-")) {
            if (arg2._str != null && arg2._str.length() > 0) {
              boolean bDigit = isDigitString(arg2._str);
              if (bDigit) {
                switch (arg2._SQLType) {
                  case -21:
                  case -20:
                  case -4:
                  case -3:
                  case -2:
                  case -1:
                  case 1:
                  case 12:
                    arg2._double = Global._tcstod(arg2._str);
                    break;
                }
              }
            } else if (arg2._SQLType == -22) {
              arg2._double = arg2._decNumber.doubleValue();
            }
          }
        }
        double d1 = arg2.getDouble();

        if (memo == null) {
          result = new SQL2C("");
          d0 = tmpArg.getDouble();
        } else if (memo.equals("+") || memo.equals("-")) {
          // 数字字符串参与算数运算按数字结果转换为字符串
          if (!reportInfo.isOldArithOp && arg1._SQLType == 1 && (arg1._str == null || arg1._str.length() == 0)) {
            // Unless isOldArithOp is set, an empty-string first child makes every + or - step give
            // an empty string.
            result = new SQL2C("");
          } else {
            double d = 0.0;
            if (memo.equals("+")) {
              d = d0 + d1;
            } else if (memo.equals("-")) {
              d = d0 - d1;
            }
            // Two integer types give a long: 2 + 3 is long 5. A string left side gives text from
            // FLOAT_FORMAT with SQL2C.deletezero applied. A date or time on either side uses
            // SQL2C.plus or minus. Everything else gives a double, so 2.5 + 1 is 3.5.
            if (tmpArg.isIntType() && arg2.isIntType()) {
              result = new SQL2C((long) d);
            } else if (tmpArg.isStringType()) {
              String val = Global.FLOAT_FORMAT.get().format(d);
              val = SQL2C.deletezero(val);
              result = new SQL2C(val);
            } else if (tmpArg._SQLType == 9 || tmpArg._SQLType == 10 || arg2._SQLType == 9
                || arg2._SQLType == 10) {
              if (memo.equals("+")) {
                result = tmpArg.plus(arg2);
              } else if (memo.equals("-")) {
                result = tmpArg.minus(arg2);
              }
            } else {
              result = new SQL2C(d);
            }
          }
          // The running value is read back from the new result, parsing its text when the left
          // side was a string.
          if (tmpArg.isStringType()) {
            d0 = Global._tcstod(result._str);
          } else {
            d0 = result._double;
          }
        } else if (memo.equals("&")) {
          // For &, numeric or decimal operands are first rewritten in place as text, using the
          // same whole-number rule as strcat.
          switch (tmpArg._SQLType) {
            case -22: {
              String tmp = tmpArg._decNumber.toString();
              tmpArg._SQLType = 1;
              tmpArg._str = tmp;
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
            case 8: {
              int cint = (int) tmpArg._double;
              double cfl = tmpArg._double - cint;
              String tmp = null;
              if (cfl == 0.0) {
                tmp = String.valueOf((int) tmpArg._double);
              } else {
                tmp = Global.FLOAT_FORMAT.get().format(tmpArg._double);
              }
              tmpArg._SQLType = 1;
              tmpArg._str = tmp;
              break;
            }
          }
          switch (arg2._SQLType) {
            case -22: {
              String tmp = arg2._decNumber.toString();
              arg2._SQLType = 1;
              arg2._str = tmp;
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
            case 8: {
              int cint = (int) arg2._double;
              double cfl = arg2._double - cint;
              String tmp = null;
              if (cfl == 0.0) {
                tmp = String.valueOf((int) arg2._double);
              } else {
                tmp = Global.FLOAT_FORMAT.get().format(arg2._double);
              }
              arg2._SQLType = 1;
              arg2._str = tmp;
              break;
            }
          }
          // Both sides of type code 0, or either side of code 0 when sumUnknownVar is 2, give an
          // empty result instead of text.
          if ((tmpArg._SQLType == 0 && arg2._SQLType == 0) ||
              (reportInfo.sumUnknownVar == 2 && (tmpArg._SQLType == 0 || arg2._SQLType == 0))) {
            result = new SQL2C();
          } else {
            result = new SQL2C(tmpArg.toString() + arg2.toString());

            // The result's ranges start with the left side's chain. A left range of length 0 gets
            // the left text's length, with each \r\n pair counted as one character: "a\r\nb" gives
            // 3.
            result._exec = tmpArg._exec;
            if (result._exec != null && result._exec.length == 0 && tmpArg._str != null) {
              tmpArg._str = tmpArg._str.replace("%RD_newLine%", "\r\n");
              result._exec.length = tmpArg._str.length() - Global.count(tmpArg._str, "\r\n");
            }
            // The right side's ranges are shifted by the left text's length, measured the same
            // way, and a right range of length 0 gets the right text's length.
            if (arg2._exec != null) {
              if (tmpArg._str != null) {
                tmpArg._str = tmpArg._str.replace("%RD_newLine%", "\r\n");
                int len = tmpArg._str.length() - Global.count(tmpArg._str, "\r\n");
                if (len > 0) {
                  for (EXObject temp = arg2._exec; temp != null; temp = temp.next) {
                    temp.start += len;
                  }
                }
              }
              if (arg2._exec.length == 0) {
                arg2._str = arg2._str.replace("%RD_newLine%", "\r\n");
                arg2._exec.length = arg2._str.length() - Global.count(arg2._str, "\r\n");
              }
            }
            if (result._exec == null) {
              result._exec = arg2._exec;
            } else {
              EXObject temp;
              for (temp = result._exec; temp.next != null; temp = temp.next)
                ;
              temp.next = arg2._exec;
            }
            // The change flags of both sides are ORed together, so a row change requested on
            // either side is kept.
            result._rChange = tmpArg._rChange | arg2._rChange;
            result._SQLType = 1;
          }
          d0 = tmpArg.getDouble();
        } else {
          throw new RuntimeException("expr unknown opcode op=" + node.memo);
        }
        tmpArg = result;
      }
    }
    node.result = result;
    return node.result;
  }

  /**
   * Left-to-right chain of * and /. Numeric-looking strings and decimals are converted in place to
   * code 8 before use, which also changes the child results. Integer times integer gives a long, a
   * date or time uses SQL2C.multiply or divide, and anything else a double.
   */
  @Override
  public SQL2C visit(RD_term node, Object data) {
    Node[] children = node.children;
    int ch_count = 0;
    if (children != null) {
      ch_count = children.length;
    }
    Object nv = node.jjtGetValue();
    SQL2C result = null;
    SQL2C arg1 = getArg(node, 0);
    if (arg1 == null) {
      return result;
    }
    if (node.memo != null) {
      if (node.memo.startsWith("*") || node.memo.startsWith("/")) {
        if (arg1._str != null && arg1._str.length() > 0) {
          boolean bDigit = isDigitString(arg1._str);
          if (bDigit) {
            switch (arg1._SQLType) {
              case -21:
              case -20:
              case -4:
              case -3:
              case -2:
              case -1:
              case 1:
              case 12:
                // Unlike expr, the type code is switched to 8 here, so the operand counts as a
                // number in the type tests below.
                arg1._SQLType = 8;
                arg1._double = Global._tcstod(arg1._str);
                break;
            }
          }
        } else if (arg1._SQLType == -22) {
          arg1._SQLType = 8;
          arg1._double = arg1._decNumber.doubleValue();
        }
      }
    }
    double d0 = arg1.getDouble();

    if (ch_count == 1) {
      result = arg1;
    } else if (ch_count >= 2) {
      StringTokenizer memoToken = new StringTokenizer(node.memo, " ");
      SQL2C arg2;
      SQL2C tmpArg = arg1;
      int i = 1;
      while (memoToken.hasMoreTokens()) {
        String memo = memoToken.nextToken();
        arg2 = getArg(node, i++);
        if (memo != null) {
          if (memo.equals("*") || memo.equals("/")) {
            if (arg2._str != null && arg2._str.length() > 0) {
              boolean bDigit = isDigitString(arg2._str);
              if (bDigit) {
                switch (arg2._SQLType) {
                  case -21:
                  case -20:
                  case -4:
                  case -3:
                  case -2:
                  case -1:
                  case 1:
                  case 12:
                    arg2._SQLType = 8;
                    arg2._double = Global._tcstod(arg2._str);
                    break;
                }
              }
            } else if (arg2._SQLType == -22) {
              arg2._SQLType = 8;
              arg2._double = arg2._decNumber.doubleValue();
            }
          }
        }
        double d1 = arg2.getDouble();
        if (memo == null) {
          result = new SQL2C("");
        } else if (memo.equals("*")) {
          double d = d0 * d1;
          // Example: 4 * 5 with integer codes gives long 20; 4 * 2.5 gives double 10.0.
          if (tmpArg.isIntType() && arg2.isIntType()) {
            result = new SQL2C((long) d);
          } else if (tmpArg._SQLType == 9 || tmpArg._SQLType == 10 || arg2._SQLType == 9 || arg2._SQLType == 10) {
            result = tmpArg.multiply(arg2);
          } else {
            result = new SQL2C(d);
          }
        } else if (memo.equals("/")) {
          if (tmpArg._SQLType == 9 || tmpArg._SQLType == 10 || arg2._SQLType == 9 || arg2._SQLType == 10) {
            result = tmpArg.divide(arg2);
          } else {
            // A zero divisor returns a code 0 value at once, ending the chain and carrying the
            // divisor's _exec and _rChange. For example 6 / 0 gives no number.
            if (d1 == 0.0) {
              result = new SQL2C();
              result._SQLType = 0;
              node.result = result;
              result._exec = arg2._exec;
              result._rChange = arg2._rChange;
              return (result);
            }
            result = new SQL2C(d0 / d1);
          }
        } else {
          throw new RuntimeException("term op code unknown op=" + node.memo);
        }
        // Each step's result takes the right operand's _exec and _rChange, so ranges attached to
        // the left operand do not reach the result.
        result._exec = arg2._exec;
        result._rChange = arg2._rChange;
        tmpArg = result;
        d0 = tmpArg.getDouble();
      }
    }
    node.result = result;
    return node.result;
  }

  /**
   * Applies a leading minus, taken from memo, to a number. In decimal mode a double is first
   * turned into a BigDecimal. Integer types give a long, and when FLOAT_FORMAT's text of the value
   * is longer than 9 chars the type code is set to 4.
   */
  @Override
  public SQL2C visit(RD_unary node, Object data) {
    Node[] children = node.children;
    int ch_count = 0;
    if (children != null) {
      ch_count = children.length;
    }
    SQL2C result = null;
    SQL2C arg = getArg(node, 0);
    if (arg == null) {
      return result;
    }
    if (arg.isNumericalType()) {
      if (node.bNumEx) {
        BigDecimal d0 = new BigDecimal(arg._double);
        if (node.memo != null) {
          if (node.memo.equals("-")) {
            d0 = d0.negate();
          }
        }
        result = new SQL2C(d0);
        result._exec = arg._exec;
        result._rChange = arg._rChange;
      } else if (arg.isIntType()) {
        double d = arg._double;
        if (node.memo != null) {
          if (node.memo.equals("-")) {
            d = -d;
          }
        }
        String s = Global.FLOAT_FORMAT.get().format(d);
        if (s.length() > 9) {
          result = new SQL2C((long) d);
          result._SQLType = 4;
        } else {
          result = new SQL2C((long) d);
        }
        result._exec = arg._exec;
        result._rChange = arg._rChange;
      } else {
        if (node.memo != null) {
          if (node.memo.equals("-")) {
            double d = arg._double * (-1);
            result = new SQL2C(d);
            result._exec = arg._exec;
            result._rChange = arg._rChange;
          } else {
            result = arg;
          }
        } else {
          result = arg;
        }
      }
    } else if (node.bNumEx && arg._SQLType == -22) {
      BigDecimal d0 = arg._decNumber;
      if (node.memo != null) {
        if (node.memo.equals("-")) {
          d0 = d0.negate();
        }
      }
      result = new SQL2C(d0);
      result._exec = arg._exec;
      result._rChange = arg._rChange;
    } else {
      // Strings, dates and other codes pass through unchanged, so a minus in front of them has no
      // effect.
      result = arg;
    }
    node.result = result;
    return node.result;
  }

  /**
   * A leaf holds literal text. Decimal mode parses it as BigDecimal; otherwise text ending in ".0"
   * becomes a long and other text a double. A node with children passes its first child's result
   * through.
   */
  @Override
  public SQL2C visit(RD_element node, Object data) {
    Node[] children = node.children;
    int ch_count = 0;
    if (children != null) {
      ch_count = children.length;
    }
    if (ch_count == 0) {
      Object nv = node.jjtGetValue();
      try {
        String s = nv.toString();
        if (node.bNumEx) {
          node.result = new SQL2C(new BigDecimal(s));
        } else {
          double d = Global._tcstod(s);
          // The ".0" test is on the literal text: "5.0" gives a long while "5" gives a double.
          if (s.endsWith(".0")) {
            node.result = new SQL2C((long) d);
          } else {
            node.result = new SQL2C(d);
          }
        }
      } catch (NumberFormatException e) {
        // Text whose parse throws NumberFormatException becomes a string result.
        node.result = new SQL2C(nv.toString());
      }
      return node.result;
    } else {
      SQL2C result = getArg(node, 0);
      node.result = result;
      return node.result;
    }
  }


	/**
	 * Attaches one attribute command (code, value) to the first argument's own result object,
	 * replacing any range chain it already had. The new EXObject keeps its default start and
	 * length.
	 */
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

		SQL2C result=arg0;

		result._exec = new EXObject();
		result._exec.pCmd = code;
		result._exec.pVal = value;

		node.result = result;
		return result;

	}

	/**
	 * Returns the stored result unchanged.
	 */
	public SQL2C visit(RD_getStringFromToken node, Object data)
	{
		return node.result;
	}

	/**
	 * The start node's value is whatever was stored on it.
	 */
	@Override
	public SQL2C visit(RD_start node, Object data)
	{
		return node.result;
	}

	/**
	 * Returns the stored result unchanged.
	 */
	public SQL2C visit(RD_makeTree node, Object data)
	{
		return node.result;
	}

	/**
	 * Counts evaluations: 1 the first time, then previous plus 1. The argument's value does not
	 * matter, only that the child has a result.
	 */
	@Override
	public SQL2C visit(RD_count node, Object data)
	{
		// Unlike sum, a page break returns an empty value without storing it, so the count goes on
		// from the old node.result afterwards.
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
			// The double path increments and truncates to long: a stored 2 gives 3.
			if (node.bNumEx)
				result=new SQL2C(node.result._decNumber.add(BigDecimal.ONE));
			else
				result=new SQL2C((long)(node.result._double+1.0));
		}
		// changeOriginVal is applied to the child's stored result, fetched again by getArg.
		changeOriginVal(result,this.getArg(node, 0));

		node.result = result;
		return result;
	}

	/**
	 * Adds the argument's getNumber to the running total kept in node.result.
	 */
	@Override
	public SQL2C visit(RD_sum node, Object data)
	{
		// On a page break the total is replaced by an empty value. The next record adds to that
		// value's _double, or in decimal mode starts again because its _decNumber is null.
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
				// new BigDecimal(double) keeps the binary error of the double, so adding 0.1
				// contributes 0.1000000000000000055511151231257827021181583404541015625 to a
				// decimal total.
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

				result=new SQL2C(node.result._decNumber == null ? dec : node.result._decNumber.add(dec));
			}
			else
				result=new SQL2C(node.result._double+arg0.getNumber());
		}
		changeOriginVal(result,arg0);

		node.result = result;
		return result;
	}

	/**
	 * Running average: _l counts evaluations, _d or _decNumSum holds the sum, and each call
	 * returns sum divided by count. The first call returns the value itself. Example: values 2, 4
	 * and 9 give 2, 3 and 5.
	 */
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
		// Blank text is converted to 0 and counted, unlike avgex.
		this.ConvSQL2CValue(arg0, true, false, node.bNumEx);

		SQL2C result;

		if (node.bNumEx) {
			BigDecimal d = new BigDecimal(0);;

			if (arg0!=null)
				d=arg0._decNumber;

			// _l counts every evaluation, including the first one.
			node._l++;
			if (node.result==null) {
				result=new SQL2C(d);
				node._decNumSum=d;
			}
			else {
				node._decNumSum = node._decNumSum.add(d);
				// Decimal division uses MathContext.DECIMAL128, 34 significant digits, so 1/3 does
				// not throw.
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

	/**
	 * Like avg, but blank text is not counted. ConvSQL2CValue with bExtfun sets donotcount, _l is
	 * not incremented, and the value 0 is still added to the sum. Example: 4, "" and 8 give 4, 4
	 * and 6.
	 */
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

		// donotcount is shared with ConvSQL2CValue, so it has to be cleared before each
		// conversion.
		donotcount = false ;
		this.ConvSQL2CValue(arg0, true, true, node.bNumEx);
		if(node.bNumEx) {
			BigDecimal d = arg0._decNumber;

			// In double mode only an empty, non-null string sets donotcount; a null _str is
			// counted as 0.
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
				// If every value so far was blank, _l is still 0 and the result is 0 with type
				// code 0, which avoids dividing by zero.
				if(node._l == 0) {
					result = new SQL2C(0);
					result._SQLType = 0;
				}
				else {
					BigDecimal avg = node._decNumSum.divide(new BigDecimal(node._l), MathContext.DECIMAL128);
					result = new SQL2C(avg);
				}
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
				if(node._l == 0){
					result = new SQL2C(0);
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

	/**
	 * Running maximum like maxex, but blank text is converted to 0 and takes part. On a page break
	 * node.result is replaced by an empty value.
	 */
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
		// Converted in place with bCheckFlag, so the child result becomes a number.
		this.ConvSQL2CValue(arg0, true, false, node.bNumEx);

		SQL2C result = null;
		if (node.bNumEx) {
			BigDecimal decNumber = arg0._decNumber;

			if (node.result==null || node.result._SQLType == 0)
				result=new SQL2C(decNumber);
			else
				if (node.result._decNumber.compareTo(decNumber) < 0)
					result=new SQL2C(decNumber);
		}
		else {
			double d = arg0._double;

			if (node.result==null || node.result._SQLType == 0)
				result=new SQL2C(d);
			else
				if (node.result._double < d)
					result= new SQL2C(d);
		}

		if (result!=null) {
			changeOriginVal(result,arg0);
			node.result = result;
		}

		return node.result;
	}

	/**
	 * Running minimum like minex, but blank text is converted to 0 and takes part, so an empty
	 * field can set the minimum to 0.
	 */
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

			if (node.result==null || node.result._SQLType == 0)
				result=new SQL2C(decNumber);
			else if (node.result._decNumber.compareTo(decNumber) > 0)
				result=new SQL2C(decNumber);
		}
		else {
			double d = arg0._double;

			if (node.result==null || node.result._SQLType == 0)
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

	/**
	 * Converts the argument's text to a number. In decimal mode text that is not a decimal, such
	 * as "abc", throws NumberFormatException; the double path uses _tcstod.
	 */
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
		// Parsing goes through toString, so a date argument is parsed from its text form.
		if (node.bNumEx)
			result=new SQL2C(new BigDecimal(arg0.toString()	));
		else
			result=new SQL2C(Global._tcstod(arg0.toString()));

		changeOriginVal(result,arg0);

		node.result = result;

		return result;
	}

	/**
	 * Counts changes of the argument's text between consecutive evaluations, not distinct values
	 * overall: A, A, B, A gives 1, 1, 2, 3.
	 */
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

		// The first non-null argument starts the count at 1.
		if (node._s==null && arg0!=null) {
			node._l++;
			node._s=arg0.toString();
		}
		else if (node._s!=null || arg0!=null)
		{
			// This runs only when both are non-null, so a null argument leaves the count
			// unchanged. When sumUnknownVar is 2, an argument of type code 0 always counts as new.
			if (node._s != null && arg0 != null) {
				if (node._s.equals(arg0.toString())==false ||
						(arg0._SQLType == 0 && reportInfo.sumUnknownVar == 2)) {
					node._s=arg0.toString();
					node._l++;
				}
			}
		}
		// The result is built from the long counter _l.
		SQL2C result = new SQL2C(node._l);
		changeOriginVal(result,arg0);
		node.result = result;
		return result;
	}

	/**
	 * Position within a run of equal values: restarts at 1 when the text changes. A, A, B gives 1,
	 * 2, 1.
	 */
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

		// The first non-null argument sets the run's text and position 1.
		if (node._s==null && arg0!=null) {
			node._l=1;
			node._s=arg0.toString();
		}
		else if (node._s==null && arg0==null)
		{
			// Null arguments before any value has been seen increase the position without setting
			// a text.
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
	 * Tags an aggregate result with origin type 4 and tracks whether every input was empty.
	 * formatex reads origin type 4 together with _OriginVal as its source text, so an all-empty
	 * aggregate formats as empty text.
	 */
	public void changeOriginVal( SQL2C val, SQL2C arg)
	{
		val._OriginSQLType = 4;
		// A zero result over an argument with no origin data gets _OriginVal "" only while the
		// argument is still flagged bAllIsNull.
		if (val._double == 0 && (arg._OriginSQLType == 0 || arg._OriginVal==null ))
		{
			if(arg.bAllIsNull) val._OriginVal = "";
			return;
		}

		// Any other combination clears the argument's bAllIsNull flag.
		arg.bAllIsNull = false;

		return;
	}

	/**
	 * Rounds to len decimal places, half away from zero. Decimal mode uses HALF_UP on the exact
	 * text: 2.345 with 2 gives 2.35. A negative len rounds to tens, hundreds and so on: 1250 with
	 * -2 gives 1300.
	 */
	@Override
	public SQL2C visit(RD_round node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

		SQL2C arg0 = getArg(node,0);
		SQL2C arg1 = getArg(node,1);

		// The place count is truncated to int, so 2.9 means 2 places.
		int len = (int) arg1.getNumber();
		SQL2C result;

		if (node.bNumEx)
		{
			BigDecimal bignum = new BigDecimal(arg0.toString());
			// 기본적으로 반올림값 사용해서 완성
			bignum = bignum.setScale(len, RoundingMode.HALF_UP);

			result=new SQL2C(bignum);
		}
		else
		{
			double num = arg0.getNumber();
			String hashNum;
			// pow is 10^len: 100 for len 2 and 0.01 for len -2.
			double pow = Math.pow(10, (double)len);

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

			// Rounds the absolute value and reapplies the sign, so -2.5 with len 0 gives -3, not
			// -2.
			if(num < 0)
				num = -Math.round(Math.abs(num*pow))/pow;
			else
				num = Math.round(num*pow)/pow;

			// The rounded value is formatted with US symbols and at most len fraction digits, then
			// reparsed, which drops the binary tail the division by pow may leave.
			DecimalFormat format =  new DecimalFormat(hashNum, DecimalFormatSymbols.getInstance(Locale.US));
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
		try
		{
			bignum = new BigDecimal(arg0.toString());
			// FLOOR rounds toward negative infinity, so 1.55 with 1 gives 1.5 while -1.55 gives
			// -1.6.
			bignum = bignum.setScale(len, RoundingMode.FLOOR);
		}
		catch(Exception p)
		{
			// Text that is not a valid decimal falls back to getNumber, converted through
			// Double.toString.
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

	/**
	 * Adds the first argument to a running sum only when the pair (value, key) differs from the
	 * previous evaluation, so consecutive repeats count once. (5,a), (5,a), (5,b) gives 5, 5, 10.
	 */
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
		if (node.bNumEx) {
			BigDecimal dec = new BigDecimal(arg0.toString());
			BigDecimal dec2= new BigDecimal(arg1.toString());

			// In decimal mode the key is also parsed as a BigDecimal, so it must be numeric text
			// there.
			if (node._dec == null || node._dec2 == null || dec.compareTo(node._dec)!=0 || dec2.compareTo(node._dec2)!=0) {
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

			// In double mode the key is compared as text.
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

	/**
	 * Today's date from ScriptUtil.date(), read at fixed positions: year from chars 0-3, month
	 * from 5-6, day from 8-9. The result has type code 9.
	 */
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
		node.result._date.year=(short) Integer.parseInt(s.substring(0,4));
		node.result._date.month=(short) Integer.parseInt(s.substring(5,7));
		node.result._date.day=(short) Integer.parseInt(s.substring(8,10));

		return node.result ;

	}

	/**
	 * Current time from ScriptUtil.time(), read at fixed positions: hour from chars 0-1, minute
	 * from 3-4, second from 6-7. The result has type code 10.
	 */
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

		node.result._time.hour=(short) Integer.parseInt(s.substring(0,2));
		node.result._time.minute=(short) Integer.parseInt(s.substring(3,5));
		node.result._time.second=(short) Integer.parseInt(s.substring(6,8));

		return node.result ;

	}

	/**
	 * Current page number, 1-based, from documentInfo._CurPage.
	 */
	@Override
	public SQL2C visit(RD_page node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if (children!=null)
			ch_count = children.length;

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

		// The angle in radians is read by parsing the argument's text.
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

		// Same as sin: the argument's text is parsed and taken as radians.
		double d = Math.cos(Global._tcstod(arg0.toString()));
		SQL2C result;
		if (node.bNumEx)
			result=new SQL2C(new BigDecimal(d));
		else
			result=new SQL2C(d);

		node.result = result;
		return result;
	}

	/**
	 * Reads a global variable from reportInfo, keyed by the argument's text as written by
	 * setglobal.
	 */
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

		// Line breaks are normalised to \n: whichever of \r\n or \n\r occurs first is replaced
		// throughout, so the offsets below count one char per break.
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

		// RANGETAG mode: the text after "RANGETAG::" is split on ':' into "start,end" tag pairs,
		// and each pair takes the code and value at the same index.
		int nFind = strs.indexOf("RANGETAG::");

		if( nFind != -1 )
		{
			String strBeforSplit = strs.substring(nFind + 10);
			String[] lstRange = strBeforSplit.split(":");
			String[] lstCode = codes.split(":");
			String[] lstValue = values.split(":");

			// The three lists must have the same length, otherwise the error text is returned.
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

					// strPure is rebuilt from arg0's text for each pair n.
					if( arg0._str == null) strPure = "";
					else strPure = arg0._str;

					// Tags of every other pair are removed first, so the offsets for pair n are
					// measured in text that holds only this pair's tags.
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
							// result is cloned from arg0 once, for the first pair, and the later
							// pairs add their ranges to the same clone.
							try
							{
								result = arg0.clone();
							}
							catch (CloneNotSupportedException e)
							{
								IsError = true;
								break;
							}
						}
					}
					// Each start tag found is removed, then the first end tag after it, and the
					// range covers what they enclosed. Example: "a<b>xy</b>" with "<b>,</b>"
					// becomes "axy" with a range at start 1, length 2.
					while(IsError == false)
					{
						nStartIdx = strPure.indexOf(lstTag[0], nStartIdx);
						if( nStartIdx != -1 )
						{
							int nEndIdx;
							strPure = strPure.replaceFirst(Pattern.quote(lstTag[0]), "");
							nEndIdx = strPure.indexOf(lstTag[1], nStartIdx);

							// An end tag that is missing, or found right at the start position
							// (empty content), ends the scan for this pair.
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
				// arg0's text is overwritten with the stripped text of the last pair processed.
				if( strPure != null) arg0._str = strPure;
			}
		}
		else
		{
			// Plain mode: targets, codes and values are '^'-separated lists, and each target's
			// occurrences get the code and value at its index.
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
			// The three counts must match and be non-zero, otherwise the error text is returned.
			if (strSize > 0 && strSize == codeSize && codeSize == valueSize){
				for (int cnt=0; cnt<strSize; cnt++){
					// Each call adds ranges to arg0 itself and returns it, so after the loop
					// result is arg0.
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
		// On error the result is a message string that contains the four arguments.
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

		// Radians again: the argument's text is parsed, and the tangent is wrapped as a decimal or
		// a double.
		d = Math.tan(Global._tcstod(arg0.toString()));

		SQL2C result;
		if (node.bNumEx)
			result = new SQL2C(new BigDecimal(d));
		else
			result = new SQL2C(d);

		node.result = result;

		return result;
	}

    /*
     * Script visitor that evaluates the built-in script functions.
     */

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
		// log(x)/log(10). 0 gives -Infinity and negative values NaN, and new BigDecimal of either
		// throws NumberFormatException in decimal mode.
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
		// A negative argument gives NaN, which throws NumberFormatException when wrapped in a
		// BigDecimal in decimal mode.
		double value=Math.sqrt(Global._tcstod(arg.toString()));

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
		// Natural logarithm, with the same infinity and NaN cases as log10.
		double value=Math.log(arg.getNumber());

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

		// In decimal mode the exponent is truncated to int for BigDecimal.pow, so 2^0.5 becomes
		// 2^0 = 1, and a negative exponent throws ArithmeticException. The double path uses
		// Math.pow with the fraction kept.
		if(node.bNumEx)
		{
			BigDecimal deca=new BigDecimal(arg.getNumber());
			int decb=(int)arg2.getNumber();

			BigDecimal decd=deca.pow(decb);

			result=new SQL2C(decd);
		}
		else
		{
			double a=arg.getNumber();
			double b=arg2.getNumber();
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
			// Decimal mode starts from a double, so its binary error carries into the result.
			BigDecimal deca=new BigDecimal(arg.getNumber());
			deca=deca.abs();
			result=new SQL2C(deca);
		}
		else
		{
			double a=arg.getNumber();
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

		// Seconds parsed from the text and cut to long; text that makes parsing throw becomes 0.
		try
		{
			TestTime=(long)Global._tcstod(arg.toString());
		}
		catch(Exception e)
		{
			TestTime=0;
		}

		// The text from ScriptUtil.gmtime is read at fixed positions as year, month, day, hour,
		// minute and second into a timestamp with type code 11.
		String s=ScriptUtil.gmtime(TestTime);

		result=new SQL2C();
		result._SQLType=11;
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
		// String.trim removes every char up to U+0020 at both ends.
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

		// p ends at the first char that is not a space, tab, backspace, CR or LF; an all-blank
		// string gives "".
		int p=0;
		for(int i=0; i<str.length(); i++)
		{
			c=str.charAt(i);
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

		// p tracks the last index to keep. An all-blank string leaves p at -1 and gives "".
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
		// Only string-type arguments are accepted; others give an error value with type code 0.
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
			// Unicode documents count chars. Others count bytes in the document charset, so two
			// double-byte characters count as 4.
			node.result = new SQL2C(V1.toString().length());
		} else {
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

		// V3 is the 1-based start and V4 the count. Both are converted in place to numbers.
		V3=getArg(node, 1);
		V4=getArg(node, 2);
		ConvSQL2CValue(V3, true, false, node.bNumEx);
		ConvSQL2CValue(V4, true, false, node.bNumEx);

		int index, count, endIndex;

		String s=V1.toString();

		// index = start - 1 and endIndex = index + count; for example start 2, count 3 gives chars
		// or bytes 1 up to 4.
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

		// size is measured in chars, or in bytes in the document charset for non-Unicode
		// documents.
		int size=V1._str==null ? 0 : V1._str.length();

		if(!documentInfo.isUnicode() && s != null) 
			size=s.getBytes(Global.getCharset(documentInfo.getCharset())).length;

		// A negative index or count, null or empty text, or a start beyond the size gives an error
		// value with type code 0.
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
				// An endIndex past the end is cut back to the string end.
				if(endIndex>=s.length()) str=s.substring(index);
				else str=s.substring(index, endIndex);
			}
			catch(Exception e)
			{
				result=new SQL2C("");
				node.result = result;

				CxLogger.getInstance().MessageBoxRD(90301, Global.msgTitle, 2, e); // Error

				return result;
			}

		}
		else
		{
			// Multibyte...
			String charset = documentInfo.getCharset();

			// Non-Unicode documents slice bytes in the document charset, or ISO-8859-1 when none
			// is set.
			byte[] buf;
			if(charset == null) buf = s.getBytes(Global.getCharset("ISO-8859-1")); 
			else buf = s.getBytes(Global.getCharset(charset));

			// count is limited to the bytes left after index.
			if(endIndex>=buf.length) count=buf.length-index;
			byte[] buf2=new byte[count];

			// Only reports a bad count; processing continues afterwards.
			if (count == 0 || count > buf2.length || count < 0) {
				CxLogger.getInstance().MessageBoxRD(
					"ArrayIndex error " + new String(buf, Global.getCharset("ISO-8859-1")),
					"",
					32,
					null);
			}

			int minusByteCount=0;

			if(index!=0)
			{
				// Adjust the index since the determined value may be in the middle of a two-byte character.
				for(int i=0; i<index; i++)
				{
					if(buf[i]<0) minusByteCount++;
				}
				// An odd number of high-bit bytes before index means index falls inside a two-byte
				// character, so the start moves one byte forward and the count shrinks by one.
				if(minusByteCount%2!=0)
				{index++; count--;}
			}

			System.arraycopy(buf, index, buf2, 0, count);

			// Adjust the count value since the setting may be in the middle of a two-byte character.
			minusByteCount=0;
			for(int i=0; i<count; i++)
			{
				if(buf2[i]<0) minusByteCount++;
			}
			// Example: "A", then a two-byte character, then "B", start 2, count 1. No high-bit
			// bytes precede index 1, one high-bit byte is copied, the odd count drops it, and the
			// result is "".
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
		// Parses with full double precision, so "12.7" gives the number 12.7, not 12.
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

		// Delegates to ScriptUtil.period with the text of both dates and of the format.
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
		// The double path truncates toward zero through a long cast: 12.9 gives "12" and -12.9
		// gives "-12". In decimal mode the full decimal text such as "12.9" is kept.
		if(node.bNumEx)	s=arg._decNumber.toString();
		else
		{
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

		// Integer quotient. Decimal mode uses divideToIntegralValue, which truncates toward zero:
		// 7 div 2 is 3 and -7 div 2 is -3.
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
			// The type code is set to -22 again, since the result is a BigDecimal.
			result=new SQL2C(a.divideToIntegralValue(b));
			result._SQLType=-22;
		}
		else
		{
			if(arg2.getNumber()==0)
			{
				result=new SQL2C();
				result._SQLType=0;
				node.result = result;

				return result;
			}
			// The double path delegates to ScriptUtil.div and marks the result as code 7.
			result=new SQL2C(ScriptUtil.div(arg.getNumber(),arg2.getNumber()));
			result._SQLType=7;
		}

		node.result = result;

		return result;
	}

	/**
	 * Debug output listing each child's result and memo.
	 */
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
		// Group-key test used by suballdatasum and rankex. With Initflag it records the key on the
		// node and returns true; without it, true only when the key matches the recorded one.
		// Decimal keys go to _dec2, numeric keys to _d2, and string, date and time keys to _s.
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
			// String keys compare ignoring case, and a string key with no recorded _s is recorded
			// and counts as a match.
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

		// Dates and times compare by their text form.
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

		// Remainder with the sign of the dividend, as Java % and BigDecimal.remainder give: -7 mod
		// 3 is -1. A zero divisor gives an empty SQL2C.
		if(node.bNumEx)
		{
			BigDecimal a, b;
			if(arg._SQLType==-22) a=arg._decNumber;
			else a=new BigDecimal(arg.getNumber());
			if(arg2._SQLType==-22) b=arg2._decNumber;
			else b=new BigDecimal(arg2.getNumber());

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
	/**
	 * Returns child 1's or child 2's stored result depending on the condition's isTrue; a null
	 * condition picks child 2.
	 */
	public SQL2C visit(RD_iifex node, Object data)
	{
		SQL2C cond, result1, result2, result;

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

		// Report parameter named by the argument's text, from reportInfo.getParam.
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

		// The result starts as a new SQL2C built from the argument and always ends with type code
		// 9.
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
				// A number is read as YYYYMMDD digits: year = n / 10000, month = (n % 10000) /
				// 100, day = n % 100.
				long intdate;
				if(arg._SQLType==-22) intdate=arg._decNumber.longValue();
				else intdate=(long)arg._double;

				result._date.year=(short)(intdate/10000);
				intdate-=result._date.year*10000;
				result._date.month=(short)(intdate/100);
				result._date.day=(short)(intdate-result._date.month*100);

				// A value under 10000 gives year 0, which is replaced by the current local year,
				// so a MMDD number means that day this year.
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
				// Null text leaves year, month and day at 0, which fails the validity check below.
				if(arg._str == null)
				{
					result._date.year=(short)iYear;
					result._date.month=(short)iMonth;
					result._date.day=(short)iDay;

					break;
				}

				int index=0;
				String p = arg._str;
				// _tcstok splits on space, '-', backslash, newline, tab and '/'. A single token of
				// 8 or more chars that spans the whole string is read as YYYYMMDD.
				String q = Global._tcstok(p, index, " -\\\n\t/");

				if(q != null && p.length() == q.length() && q.length() >= 8 ) 
				{
					// YYYYMMDD format
					iYear = Global._ttoi(q.substring(0,4));
					iMonth= Global._ttoi(q.substring(4,6));
					iDay  = Global._ttoi(q.substring(6,8));
				
				} 
				else 
				{
					// Otherwise a 4-char token is the year, the first other token the month, and
					// the next the day, so both yyyy/mm/dd and mm/dd/yyyy are accepted and
					// dd/mm/yyyy is read month first.
					while(q != null)
					{
						if(q.length() == 4) // year
						{
							iYear = Global._ttoi(q);
						}
						else if(iMonth == 0)  // month
						{
							// A month token above 12 is taken as the year instead, and the next
							// token becomes the month.
							iMonth = Global._ttoi(q);
							if(iMonth > 12)
							{ iYear = Global._ttoi(q); iMonth = 0;}			
						}
						else if(iDay == 0 )  // day
						{
							iDay = Global._ttoi(q);
						}
		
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

		// Sets the error flag for an out-of-range date, such as month 13 or day 30 in month 2,
		// using the month-length tables; the value is still returned.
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
		// The result has type code 7 and _rChange 4; no arguments are read.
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
		// The width and alignment type go through parseInt, which keeps only the integer part.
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
			// Text before the first '.' is parsed, so "3.9" gives 3 and "-3.9" gives -3. A failure
			// is reported through MessageBoxRD and gives 0.
			int index = s.indexOf(".");
			if(index != -1)
				s = s.substring(0, index);
			return Integer.parseInt(s);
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
		
		// Only non-Unicode documents map the signs back to a backslash.
		if(!documentInfo.isUnicode())
		{
			// Won signs are mapped back to a backslash
			String won = String.valueOf('\uffe6');
			
			// The first sign code is tried first; the second is used only when the first does not
			// occur, so one kind is replaced per call.
			if(!s.contains(won)) won = String.valueOf('\u20a9');
            
			if(s.contains(won))
			{
				s = s.replace(won, "\\");
			}
		}
		
		// String.replace works on literal text, not a regex, and replaces every occurrence.
		s = s.replace(target, r);
		result=new SQL2C(s);
		node.result = result;

		return result;
	}
	public SQL2C visit(RD_getvalue node, Object data)
	{
		SQL2C arg;
		
		// isDeleteMainRecord is cleared before every read.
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
			// Reads column colname at record pos into result. A failure is reported, and result
			// stays as created.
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

		// An option of 1 or more returns the sub list's displayed record number, anything lower
		// the main list's.
		SQL2C result = new SQL2C(option >= 1 ? documentInfo._SubDisplayRecNo : documentInfo._DisplayRecNo);
		node.result = result;

		return result;
	}


    @Override
    public SQL2C visit(RD_islastrecord node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = getArg(node, 0);
        int option = (int) arg.getNumber();
        SQL2C result = null;
        // A failing IsLastRecord is reported and leaves node.result null.
        try {
            result = new SQL2C(reportGenerator.IsLastRecord(option));
        } catch (Exception e) {
            CxLogger.getInstance().MessageBoxRD(e.toString(),
                    null, 32, e);
        }
        node.result = result;
        return result;
    }

    @Override
    public SQL2C visit(RD_format node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = getArg(node, 0);
        SQL2C arg2 = getArg(node, 1);
        SQL2C arg3 = getArg(node, 2);
        // An error-flagged or null source gives an error value instead of formatted text. The
        // option is truncated to int.
        if (arg != null && arg._error != 1) {
            String format = arg2.toString();
            int opt = (int) arg3.getNumber();
            SQL2C result = format(arg, format, opt);
            node.result = result;
            return result;
        } else {
            node.result = new SQL2C();
            node.result._error = 1;
            return node.result;
        }
    }

    @Override
    public SQL2C visit(RD_numtokor node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = getArg(node, 0);
        // ConvnumtoKor converts the argument in place, and a negative value reaches numtokor as
        // "".
        String num = ConvnumtoKor(arg, node.bNumEx);
        SQL2C result = new SQL2C(numtokor(num));
        node.result = result;
        return result;
    }

    @Override
    public SQL2C visit(RD_numtoeng node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = getArg(node, 0);
        SQL2C arg2 = getArg(node, 1);
        // The number is formatted with FORMATTER_FLOAT_ZERO_2 first; numtoeng returns "" for text
        // without a '.'.
        String num = Global.FORMATTER_FLOAT_ZERO_2.get().format(arg.getNumber());
        int opt = (int) arg2.getNumber();
        SQL2C result = new SQL2C(numtoeng(num, opt));
        node.result = result;
        return result;
    }

    @Override
    public SQL2C visit(RD_numtovit node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = getArg(node, 0);
        SQL2C arg2 = getArg(node, 1);
        // FORMATTER_FLOAT_ZERO_3 gives the text numtovit splits at its '.'.
        String num = Global.FORMATTER_FLOAT_ZERO_3.get().format(arg.getNumber());
        int opt = (int) arg2.getNumber();
        SQL2C result = new SQL2C(numtovit(num, opt));
        node.result = result;
        return result;
    }

    @Override
    public SQL2C visit(RD_juliantodate node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = getArg(node, 0);
        // the julian value is parsed as a double to keep its precision
        String s = ScriptUtil.julianToDate(Global._tcstod(arg.toString()));
        SQL2C result = new SQL2C();
        result._SQLType = 9;
        // The date text is read at fixed positions: year from chars 0-3, month 5-6, day 8-9.
        result._date.year = (short) Integer.parseInt(s.substring(0, 4));
        result._date.month = (short) Integer.parseInt(s.substring(5, 7));
        result._date.day = (short) Integer.parseInt(s.substring(8, 10));
        node.result = result;
        return result;
    }

    @Override
    public SQL2C visit(RD_lastrecindex node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = getArg(node, 0);
        int opt = (int) arg.getNumber();
        // getLastRecordIndex reports errors and returns 0.
        SQL2C result = new SQL2C(getLastRecordIndex(opt));
        node.result = result;
        return result;
    }

    @Override
    public SQL2C visit(RD_localtime node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = getArg(node, 0);
        String s;
        if (arg._SQLType == -22) {
            s = ScriptUtil.localtime(arg._decNumber.longValue());
        } else {
            double temp_arg = arg.getNumber();
            // A double at or below Integer.MIN_VALUE or above Integer.MAX_VALUE gives the all-zero
            // timestamp text instead of calling localtime; decimal values skip this check.
            if (temp_arg <= Integer.MIN_VALUE || temp_arg > Integer.MAX_VALUE) {
                s = "0000-00-00 00:00:00";
            } else {
                s = ScriptUtil.localtime((long) temp_arg);
            }
        }
        SQL2C result = new SQL2C();
        result._SQLType = 11;
        result._timestamp.year = (short) Integer.parseInt(s.substring(0, 4));
        result._timestamp.month = (short) Integer.parseInt(s.substring(5, 7));
        result._timestamp.day = (short) Integer.parseInt(s.substring(8, 10));
        result._timestamp.hour = (short) Integer.parseInt(s.substring(11, 13));
        result._timestamp.minute = (short) Integer.parseInt(s.substring(14, 16));
        result._timestamp.second = (short) Integer.parseInt(s.substring(17, 19));
        node.result = result;
        return result;
    }

    @Override
    public SQL2C visit(RD_mergecellex node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = getArg(node, 0);
        SQL2C arg2 = getArg(node, 1);
        int opt = arg2.getInt();
        SQL2C result = new SQL2C(arg);
        // Option 0 gives merge mode 0, any other option mode 3.
        if (opt == 0) {
            node._number = opt;
        } else {
            node._number = 3;
            // pass the merge option up to the root of the script tree
            SimpleNode rootNode = (SimpleNode) node.parent;
            while (rootNode.parent != null) {
                rootNode = (SimpleNode) rootNode.parent;
            }
            rootNode._number = node._number;
        }
        // The merge mode also becomes the result's _rChange.
        result._rChange = (int) node._number;
        node.result = result;
        return result;
    }

    @Override
    public SQL2C visit(RD_setglobal node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = getArg(node, 0);
        SQL2C arg2 = getArg(node, 1);
        if (arg._error != 1 && arg2._error != 1) {
            // Nothing is stored when bit 0x40000 of commonFlag is set; the call still returns "".
            // An error flag on either argument returns an error value and stores nothing.
            if ((reportInfo.commonFlag & 0x40000) == 0) {
                reportInfo.setGlobalVar(arg.toString(), arg2);
            }
            SQL2C result = new SQL2C("");
            node.result = result;
            return result;
        } else {
            node.result = new SQL2C();
            node.result._error = 1;
            return node.result;
        }
    }

    @Override
    public SQL2C visit(RD_findstr node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = getArg(node, 0);
        SQL2C arg2 = getArg(node, 1);
        SQL2C arg3 = getArg(node, 2);
        int index;
        // Unicode documents search chars. Others search byte arrays in the document charset, so
        // the result is computed on byte offsets.
        if (documentInfo.isUnicode()) {
            index = ScriptUtil.findStr(arg.toString(), arg2
                    .toString(), arg3.getInt());
        } else {
            String charset = documentInfo.getCharset();
            index = ScriptUtil.findStr(arg.toString().getBytes(
                    Global.getCharset(charset)),
                    arg2.toString().getBytes(Global.getCharset(charset)),
                    arg3.getInt());
        }
        SQL2C result = new SQL2C(index);
        node.result = result;
        return result;
    }

    @Override
    public SQL2C visit(RD_hexstr node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        Object arg = getArg(node, 0);
        String s;
        s = ScriptUtil.hexstr(arg.toString(), documentInfo.isUnicode());
        // Unicode mode is passed so ScriptUtil.hexstr can choose chars or bytes.
        SQL2C result = new SQL2C(s);
        node.result = result;
        return result;
    }

    @Override
    public SQL2C visit(RD_entitytostr node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        Object arg = getArg(node, 0);
        String s;
        // The text is handed to ScriptUtil.entitytostr.
        s = ScriptUtil.entitytostr((arg.toString()));
        SQL2C result = new SQL2C(s);
        node.result = result;
        return result;
    }

    /**
     * Sums the first argument over every record of the main list (option 0) or the sub list (other
     * options) and caches the total in _d or _dec, with _i as the cached flag. For each record the
     * current record number is set, child 0 is evaluated again and its value converted by type
     * code. The saved record number is restored afterwards.
     */
    @Override
    public SQL2C visit(RD_alldatasum node, Object data) {
        // isDeleteMainRecord is cleared before the records are read.
        reportGenerator.isDeleteMainRecord = false;
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        // Child 1 holds the option; child 0 is the summed expression.
        SQL2C arg = getArg(node, 1);
        int opt = arg.getInt();
        if (opt == 0) {
            // Sums again when flag 0x10 is set and the main record number is 0, when nothing has
            // been cached yet, or when decimal mode has no _dec. With flag 0x10 the old total is
            // kept and added to.
            if (((reportInfo.commonParamFlag2 & 0x00000010) > 0 &&
                    documentInfo._DisplayRecNo == 0) ||
                    node._i == 0 || (node.bNumEx && node._dec == null)) {
                // While record inx is evaluated, _DisplayRecNo equals inx; it starts at 0 and is
                // set to inx + 1 after each record.
                int bSaveRecIndex = documentInfo._DisplayRecNo;
                documentInfo._DisplayRecNo = 0;
                int totalrec = getLastRecordIndex(0);
                if (node.bNumEx) {
                    if ((reportInfo.commonParamFlag2 & 0x00000010) == 0 || node._dec == null) {
                        node._dec = BigDecimal.ZERO;
                    }

                    for (int inx = 0; inx < totalrec; inx++) {
                        BigDecimal tmpdec;
                        arg = (SQL2C) getReturnOfNode((SimpleNode) children[0], null, node.bNumEx);
                        switch (arg._SQLType) {
                            case -22:
                                tmpdec = arg._decNumber;
                                break;
                            case -21:
                            case -20:
                            case -3:
                            case -2:
                            case 1:
                            case 12:
                                // String codes are parsed with BigDecimal(String), so non-numeric
                                // text throws. Codes -1 and -4 fall to the default and add 0.
                                tmpdec = new BigDecimal(arg._str);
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
                                // new BigDecimal(double) keeps the double's binary expansion.
                                tmpdec = new BigDecimal(arg._double);
                                break;
                            default:
                                tmpdec = BigDecimal.ZERO;
                        }
                        node._dec = node._dec.add(tmpdec);
                        documentInfo._DisplayRecNo = inx + 1;
                    }
                } else {
                    // Without flag 0x10 the double total starts again from 0.
                    if ((reportInfo.commonParamFlag2 & 0x00000010) == 0) {
                        node._d = 0;
                    }

                    for (int inx = 0; inx < totalrec; inx++) {
                        double tmpnum;
                        arg = (SQL2C) getReturnOfNode((SimpleNode) children[0], null, node.bNumEx);
                        switch (arg._SQLType) {
                            case -22:
                                tmpnum = arg._decNumber.doubleValue();
                                break;
                            case -21:
                            case -20:
                            case -3:
                            case -2:
                            case 1:
                            case 12:
                                tmpnum = Global._tcstod(arg._str);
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
                                tmpnum = arg._double;
                                break;
                            default:
                                tmpnum = 0;
                        }
                        node._d += tmpnum;
                        documentInfo._DisplayRecNo = inx + 1;
                    }
                }
                documentInfo._DisplayRecNo = bSaveRecIndex;
                // Marks the total as cached, so later evaluations return it without iterating.
                node._i = 1;
            }
        } else {
            // In the sub list the total is summed again whenever the sub record number is 0, and
            // each pass starts from zero.
            if (documentInfo._SubDisplayRecNo == 0 || node._i == 0 || (node.bNumEx && node._dec == null)) {
                int bSaveRecIndex = documentInfo._SubDisplayRecNo;
                documentInfo._SubDisplayRecNo = 0;
                int totalrec = getLastRecordIndex(1);
                if (node.bNumEx) {
                    node._dec = BigDecimal.ZERO;

                    for (int inx = 0; inx < totalrec; inx++) {
                        arg = (SQL2C) getReturnOfNode((SimpleNode) children[0], null, node.bNumEx);
                        BigDecimal tmpdec;
                        switch (arg._SQLType) {
                            case -22:
                                tmpdec = arg._decNumber;
                                break;
                            case -21:
                            case -20:
                            case -3:
                            case -2:
                            case 1:
                            case 12:
                                tmpdec = new BigDecimal(arg._str);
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
                                tmpdec = new BigDecimal(arg._double);
                                break;
                            default:
                                tmpdec = BigDecimal.ZERO;
                        }
                        node._dec = node._dec.add(tmpdec);
                        documentInfo._SubDisplayRecNo = inx + 1;
                        // Any record with origin data clears bAllIsNull on that record's value
                        // object.
                        if (arg._OriginSQLType != 0 && arg._OriginVal != null) {
                            arg.bAllIsNull = false;
                        }
                    }
                } else {
                    node._d = 0;

                    for (int inx = 0; inx < totalrec; inx++) {
                        double tmpnum;
                        arg = (SQL2C) getReturnOfNode((SimpleNode) children[0], null, node.bNumEx);
                        switch (arg._SQLType) {
                            case -22:
                                tmpnum = arg._decNumber.doubleValue();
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
                                tmpnum = arg._double;
                                break;
                            case -3:
                            case -2:
                            case 1:
                            case 12:
                                tmpnum = Global._tcstod(arg._str);
                                break;
                            default:
                                tmpnum = 0;
                        }
                        node._d += tmpnum;
                        documentInfo._SubDisplayRecNo = inx + 1;
                        if (arg._OriginSQLType != 0 && arg._OriginVal != null) {
                            arg.bAllIsNull = false;
                        }
                    }
                }
                // The sub record number is restored after the loop.
                documentInfo._SubDisplayRecNo = bSaveRecIndex;
                node._i = 1;
            }
        }
        // The result has type code -22 or 7 and origin type 4.
        SQL2C result = new SQL2C();
        if (node.bNumEx) {
            result._SQLType = -22;
            result._decNumber = node._dec;
        } else {
            result._SQLType = 7;
            result._double = node._d;
        }
        result._OriginSQLType = 4;
        // arg is the last value object read, or the option argument when no summing took place;
        // its bAllIsNull decides whether _OriginVal becomes "".
        if (arg.bAllIsNull) {
            result._OriginVal = "";
        }
        node.result = result;
        return result;
    }

    /**
     * Sums the first argument over the run of consecutive records, starting at the current one,
     * whose group key (child 1) matches. The run ends at the first record with another key or at
     * the end of the list, and the sum computed at the first record of a run is reused for the
     * others. Example: keys A, A, B with values 1, 2, 5 give 3, 3, 5.
     */
    @Override
    public SQL2C visit(RD_suballdatasum node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = null;
        // Child 1 is the group key and child 2 the option that selects the main or the sub list.
        SQL2C arg2 = getArg(node, 1);
        SQL2C arg3 = getArg(node, 2);
        int opt = arg3.getInt();
        int totalrec;
        int saverecinx;
        int inx;
        // inx starts at the current record number, which is restored at the end.
        if (opt == 0) {
            totalrec = getLastRecordIndex(0);
            inx = documentInfo._DisplayRecNo;
            saverecinx = documentInfo._DisplayRecNo;
        } else {
            totalrec = getLastRecordIndex(1);
            inx = documentInfo._SubDisplayRecNo;
            saverecinx = documentInfo._SubDisplayRecNo;
        }
        boolean bStartSum;
        // A run always starts at record 0, and the key is recorded there.
        if (inx == 0) {
            bStartSum = CheckStartSum(node, arg2, true);
        } else {
            // When no key has been recorded, the comparison is all that decides whether a sum
            // starts here.
            if (node._s == null && node._d2 == 0 &&
                    (!node.bNumEx || node._dec2 == null)) {
                bStartSum = CheckStartSum(node, arg2, false);
            } else {
                // A key that no longer matches the recorded one starts a new run and records the
                // new key; a key that still matches reuses the earlier sum.
                bStartSum = CheckStartSum(node, arg2, false);
                if (!bStartSum) {
                    bStartSum = CheckStartSum(node, arg2, true);
                } else {
                    bStartSum = false;
                }
            }
        }
        // A new run resets the total before summing.
        if (bStartSum) {
            if (node.bNumEx) {
                node._dec = BigDecimal.ZERO;
            } else {
                node._d = 0;
            }
        }
        if (node.bNumEx) {
            // After each record, the record number is set to inx + 1 before the key is read, so
            // the key tested belongs to the next record.
            while (bStartSum && inx < totalrec) {
                arg = (SQL2C) getReturnOfNode((SimpleNode) children[0], null, node.bNumEx);
                BigDecimal tmpdec;
                switch (arg._SQLType) {
                    case -22:
                        tmpdec = arg._decNumber;
                        break;
                    case -20:
                    case -3:
                    case -2:
                    case 1:
                    case 12:
                        // Code -21 is not in this string list, so its values add 0.
                        tmpdec = new BigDecimal(arg._str);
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
                        tmpdec = new BigDecimal(arg._double);
                        break;
                    default:
                        tmpdec = BigDecimal.ZERO;
                }
                node._dec = node._dec.add(tmpdec);
                if (opt == 0) {
                    documentInfo._DisplayRecNo = inx + 1;
                } else {
                    documentInfo._SubDisplayRecNo = inx + 1;
                }
                // The key is read with the record number already advanced.
                arg2 = (SQL2C) getReturnOfNode((SimpleNode) children[1], null, node.bNumEx);
                bStartSum = CheckStartSum(node, arg2, false);
                if (arg._OriginSQLType != 0 && arg._OriginVal != null) {
                    arg.bAllIsNull = false;
                }
                inx++;
            }
        } else {
            while (bStartSum && inx < totalrec) {
                arg = (SQL2C) getReturnOfNode((SimpleNode) children[0], null, node.bNumEx);
                double tmpnum;
                switch (arg._SQLType) {
                    case -22:
                        tmpnum = arg._decNumber.doubleValue();
                        break;
                    case -20:
                    case -3:
                    case -2:
                    case 1:
                    case 12:
                        tmpnum = Global._tcstod(arg._str);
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
                        tmpnum = arg._double;
                        break;
                    default:
                        tmpnum = 0;
                }
                node._d += tmpnum;
                if (opt == 0) {
                    documentInfo._DisplayRecNo = inx + 1;
                } else {
                    documentInfo._SubDisplayRecNo = inx + 1;
                }
                arg2 = (SQL2C) getReturnOfNode((SimpleNode) children[1], null, node.bNumEx);
                bStartSum = CheckStartSum(node, arg2, false);
                if (arg._OriginSQLType != 0 && arg._OriginVal != null) {
                    arg.bAllIsNull = false;
                }
                inx++;
            }
        }
        // The record number is restored for whichever list was scanned.
        if (opt == 0) {
            documentInfo._DisplayRecNo = saverecinx;
        } else {
            documentInfo._SubDisplayRecNo = saverecinx;
        }
        SQL2C result = new SQL2C();
        if (node.bNumEx) {
            result._SQLType = -22;
            result._decNumber = node._dec;
        } else {
            result._SQLType = 7;
            result._double = node._d;
        }
        result._OriginSQLType = 4;
        // arg is null when no summing took place on this call.
        if (arg != null && arg.bAllIsNull) {
            result._OriginVal = "";
        }
        node.result = result;
        return result;
    }

    @Override
    public SQL2C visit(RD_getfield node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = getArg(node, 0);
        SQL2C arg2 = getArg(node, 1);
        SQL2C arg3 = getArg(node, 2);
        ConvSQL2CValue(arg3, true, false, node.bNumEx);
        String s = arg.toString();
        String d = arg2.toString();
        int p;
        if (node.bNumEx) {
            p = arg3._decNumber.intValue();
        } else {
            // Double mode reads the position with parseInt on the text, so 2.7 becomes 2; decimal
            // mode uses intValue.
            p = parseInt(arg3.toString());
        }
        SQL2C result = new SQL2C(getField(s, d, p));
        node.result = result;
        return result;
    }

    // returns the p-th (1-based) field of s split by d, or "" if there is none
    private String getField(String s, String d, int p) {
        String[] list = Global.split(s, d);
        if (p > 0 && list.length > p - 1) {
            return list[p - 1];
        } else {
            return "";
        }
    }

    @Override
    public SQL2C visit(RD_deletecolumn node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = getArg(node, 0);
        SQL2C result = new SQL2C();
        // Only string text longer than 2 chars is kept as _repValue.
        if (arg._SQLType == 1 && arg._str != null && arg._str.length() > 2) {
            result._repValue = arg._str;
        }
        result._SQLType = 7;
        result._double = arg.getNumber();
        result._rChange = 8;
        node.result = result;
        return result;
    }

    /**
     * True for the numeric codes and -22; string, date, time and unknown codes give false.
     */
    boolean CheckSQLTypeIsNumber(SQL2C V) {
        switch (V._SQLType) {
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
                return true;
            default:
                return false;
        }
    }

    // marks V1 as an error unless V2 holds a string or byte type
    void CheckSQLTypeError(SQL2C V1, SQL2C V2, String errmsg, int errmsginx) {
        // V1's error flag is cleared first, so one value object can go through several checks.
        V1._error = 0;
        switch (V2._SQLType) {
            case -21:
            case -20:
            case -4:
            case -3:
            case -2:
            case -1:
            case 1:
            case 12:
                return;
            default:
                V1._SQLType = 0;
                V1._error = 1;
                return;
        }
    }

    @Override
    public SQL2C visit(RD_strmask node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C value = new SQL2C();
        SQL2C arg = getArg(node, 0);
        CheckSQLTypeError(value, arg, "strmask", 20119);
        if (value._error == 1) {
            value._SQLType = 0;
            node.result = value;
            return value;
        }
        SQL2C arg2 = getArg(node, 1);
        CheckSQLTypeError(value, arg2, "strmask", 20120);
        if (value._error == 1) {
            value._SQLType = 0;
            node.result = value;
            return value;
        }

        // Unicode documents mask by chars, others by bytes in the document charset.
        if (documentInfo.isUnicode()) {
            node.result = new SQL2C(ScriptUtil.strmask(arg.toString(), arg2.toString()));
        } else {
            String charset = documentInfo.getCharset();
            node.result = new SQL2C(new String(ScriptUtil.strmask(arg.toString().getBytes(Global.getCharset(charset)), arg2.toString().getBytes(Global.getCharset(charset))), Global.getCharset(charset)));
        }
        return node.result;
    }

    @Override
    public SQL2C visit(RD_fulltohalf node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        Object arg = getArg(node, 0);
        // The text is handed to ScriptUtil.fulltohalf.
        SQL2C result = new SQL2C(ScriptUtil.fulltohalf(arg.toString()));
        node.result = result;
        return result;
    }

	public SQL2C visit(RD_tolower node, Object data) {
		int ch_count = 0;
		Node[] children = node.children;
		if(children != null)
			ch_count = children.length;
		SQL2C result;
		SQL2C arg = getArg(node, 0);

		// toLowerCase() maps case with the JVM default locale.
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

		// toUpperCase() also uses the default locale.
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
		// Unicode documents cut by chars, others by bytes in the document charset.
		if(documentInfo.isUnicode()) {
			result = ScriptUtil.rsubstr(arg.toString(), arg2.getInt(), arg3.getInt());
		} else {
			Charset charset = Global.getCharset(documentInfo.getCharset());
			byte[] byteArr = ScriptUtil.rsubstr(arg.toString().getBytes(charset), arg2.getInt(), arg3.getInt());
			if(byteArr != null)
				result = new String(byteArr, charset);
		}

		// A null from rsubstr gives "" with the error flag set.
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

		// The text is handed to ScriptUtil.halftofull.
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

		// Both arguments are passed as text to ScriptUtil.decipher.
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
		// One child passes its result through unchanged.
		if(ch_count == 1) {
			result = getArg(node, 0);
		}
		else if(ch_count == 2) {
			SQL2C a1 = getArg(node, 0);
			SimpleNode n2 = (SimpleNode)children[1];
			SQL2C a2 = n2.result;
			String memo2 = n2.memo;
			// & joins the text of both operands.
			if(memo2 != null && memo2.equals("&")) {
				result = new SQL2C(a1.toString() + n2.result.toString());
			}
			else if(memo2 == null) {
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
					result = new SQL2C(d1.add(d2));
				}
				else {
					result = new SQL2C(a1.getDouble() + a2.getDouble());
				}
			}
			else if(!memo2.equals("+") && !memo2.equals("")) {
				// Subtraction; integer types on both sides give a long in double mode.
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
						// BigDecimal.divide without a MathContext throws ArithmeticException for a
						// quotient with no exact decimal form, such as 1/3, and for a zero
						// divisor. The double path gives Infinity or NaN instead.
						result = new SQL2C(d1.divide(d2));
					}
					else {
						result = new SQL2C(a1.getDouble() / a2.getDouble());
					}
				}
				else if(node.bNumEx) {
					// Any other operator text falls back to addition.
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
				// "+" and "" also mean addition; in double mode two integer types give a long.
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
		// Comparison is numeric through getDouble, so text values compare by their numeric
		// reading.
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
		// Numeric comparison through getDouble.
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
		// Numeric comparison through getDouble.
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
		// Numeric comparison through getDouble.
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
		// Compares the toString texts, not numeric values.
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
		// Compares the toString texts, not numeric values.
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

		// Splits at the point; a trailing point gives an empty fraction.
		int point = num.indexOf(".");
		String left, right = "";
		if(point == -1) {
			left = num;
		}
		else {
			left = num.substring(0, point);
			if(point != num.length() - 1)
				right = num.substring(point + 1);
		}

		// Digits beyond 16 form the highest group. Each group of up to four digits is spelled by
		// getHanFrom4 and followed by its unit character only when it is non-zero.
		if(left.length() > 16) {
			// Example: 100000000 gives the digit character for 1 followed by the unit character of
			// the group above eight digits; the all-zero lower groups add nothing.
			int i = left.length() - 16;
			String num4 = left.substring(0, i);
			String han = getHanFrom4(num4);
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

		// The last four digits are spelled without a unit character.
		if(left.length() <= 4) {
			String num4 = left;
			String man = getHanFrom4(num4);
			if(man.length() > 0) {
				s.append(man);
			} else {
				// All-zero input gives the zero character alone.
				if(s.length() == 0) {
					s.append('\uC601');
				}
			}
		}
		// Fraction digits are written one character each after the point character.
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

	/**
	 * Spells up to four digits, most significant first, writing each non-zero digit followed by
	 * its place character. Zero digits write nothing, and a digit 1 is written too, so 1000 gives
	 * the character for 1 and then the thousands character.
	 */
	private String getHanFrom4(String num4) {
		StringBuilder s = new StringBuilder();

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

	/**
	 * Maps '0' to '9' to one character each; any other char gives a space.
	 */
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
			default:
				break;
		}
		return h;
	}

	/**
	 * Integer types print without grouping or decimals. Other values print with up to 8 fraction
	 * digits, using the default locale's DecimalFormat symbols.
	 */
	public static String getFullStringFromDouble(SQL2C data) {
		if(data.isIntType()) {
			long num = (long)data._double;
			DecimalFormat format = new DecimalFormat("#");
			return format.format(num);
		}
		else {
			double d = data.getDouble();
			DecimalFormat format = new DecimalFormat("#.########");
			return format.format(d);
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
		// The type is truncated to int. A type outside 1 to 4 throws IllegalArgumentException.
		int type = (int)arg2.getNumber();
		Locale sysLocale = locale;
		String s = arg1.getString();

		// ciLocale is split on '-' into language and country with a fixed variant; text without
		// '-' throws ArrayIndexOutOfBoundsException.
		if(reportInfo != null && reportInfo.ciLocale != null) {
			String[] token = reportInfo.ciLocale.split("-");
			sysLocale = new Locale(token[0], token[1], "Traditional_WIN");
		}

		switch(type) {
			default:
				String msg = "RdVisitor: sysformat: unknown type for sysformat type=" + type;
				throw new IllegalArgumentException(msg);

			case 1: {
				NumberFormat formatter = NumberFormat.getNumberInstance(sysLocale);
				formatter.setMinimumFractionDigits(2);
				// Only numbers, decimals and non-empty text are formatted; empty text passes
				// through unchanged. The number format forces at least 2 fraction digits.
				if((arg1.isNumericalType() || arg1._SQLType == -22 ||
						(s != null && !s.isEmpty()))) {
					s = formatter.format(arg1.getNumber());
				}
				result = new SQL2C(s);
				break;
			}

			case 2: {
				// Currency formatting applies the locale's currency symbol and digits.
				NumberFormat formatter = NumberFormat.getCurrencyInstance(sysLocale);
				if((arg1.isNumericalType() || arg1._SQLType == -22 ||
						(s != null && !s.isEmpty()))) {
					s = formatter.format(arg1.getNumber());
				}
				result = new SQL2C(s);
			}
			break;

			case 3: {
				// Empty text gives "" before any parsing.
				if(arg1.toString().isEmpty()) {
					result = new SQL2C("");
					break;
				}
				// Option 1 selects the FULL date style, any other value MEDIUM.
				int opt = (int)arg4.getNumber();
				int style = java.text.DateFormat.MEDIUM;
				if(opt == 1)
					style = java.text.DateFormat.FULL;
				java.text.DateFormat formatter =
					java.text.DateFormat.getDateInstance(style, sysLocale);
				Date date;
				// Codes 9 and 11 build a Date from the fields with the deprecated constructor
				// (year offset 1900, 0-based month); other codes parse the text through
				// ScriptUtil.
				switch(arg1._SQLType) {
					default: date = ScriptUtil.getDateFromString(s); break;
					case 9:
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
						// A time value is placed on a fixed base day, since only its time part is
						// printed.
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
				// The option is a string of flag digits whose meaning depends on its length. With
				// 4 digits: digit 1 converts to 24-hour, digit 4 drops minutes and seconds, else
				// digit 3 drops seconds, and digit 2 drops AM/PM. With 3: digit 1 AM/PM, digit 3
				// minutes and seconds, else digit 2 seconds. With 2: digit 2 minutes and seconds,
				// else digit 1 seconds. With 1: minutes and seconds.
				String opt = arg4.toString();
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
		// Text with no AM marker at all is treated as PM.
		boolean pm = true;
		if(s.contains("오전") || s.contains("AM") || s.contains("am"))
			pm = false;

		if(!pm)
			return s;

		// Example: "PM 3:05:00" gives "PM 15:05:00". An hour of 12 or more is left as it is.
		int i = s.indexOf(":");
		if(i != -1) {
			// The hour is the text after the last space before the first colon, or from the start
			// if there is no such space, up to that colon.
			int i2 = s.lastIndexOf(" ", i) + 1;
			String h = s.substring(i2, i);
			// A leading zero is removed before parsing, so "09" is read as 9.
			if(h.length() == 2 && h.charAt(0) == '0')
				h = h.substring(1);
			try {
				int h2 = Integer.parseInt(h.trim());
				// Only hours below 12 move; the rebuilt text keeps everything before and after the
				// hour.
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
		return s;
	}

	private String deleteAmPm(String s) {
		// The JVM default locale decides which markers are searched: the Korean ones for
		// Locale.KOREA, otherwise AM, am, PM and pm in that order. Only the first marker found is
		// removed, and the space next to it stays.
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
		// Cuts from the second ':' up to the next space or the end: "3:05:07 PM" gives "3:05 PM".
		int i = s.indexOf(":");
		if(i != -1) {
			i = s.indexOf(":", i + 1);
			if(i != -1) {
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
		// Cuts from the first ':' up to the next space or the end: "3:05:07 PM" gives "3 PM".
		int i = s.indexOf(":");
		if(i != -1) {
			int i2 = s.indexOf(" ", i);
			if(i2 == -1)
				s = s.substring(0, i);
			else
				s = s.substring(0, i) + s.substring(i2);
		}
		return s;
	}


	// ------------------------------------------------------------------------------------------
	private String numtoeng(String num, int opt) {
		// Spells the integer part in three-digit groups with AMOUNT scale words, then the first
		// two fraction digits by option: 1 adds "and NN/100", 2 adds "point" and the fraction
		// spelled as a number. "0.00" gives "Zero".
		if (num.equals("0.00")) {
			return "Zero";
		}

		// The number text must contain a point; FORMATTER_FLOAT_ZERO_2 and the other formatters
		// used by callers provide one.
		int point = num.indexOf(".");
		if (point == -1) {
			return "";
		}

		String left = num.substring(0, point);
		String right = num.substring(point + 1);
		StringBuilder s = new StringBuilder();
		boolean bStart = false;
		String pCur;
		String tmp = "";

		// Option 2 drops the commas, "and" and hyphens.
		boolean bSymbol = true;
		if (opt == 2) {
			bSymbol = false;
		}

		int len = left.length();
		// A negative number gives "".
		if (left.charAt(0) == '-') {
			return "";
		}

		for (int i = 0, j = len - 1; i < len; i++, j--) {
			int remain_three = j % 3;
			tmp = tmp + left.charAt(i);

			// A group closes whenever j, the number of digits still to the right, is a multiple of
			// 3, so the first group holds len % 3 digits, or 3.
			if (remain_three == 0) {

				int tmpint = Global._ttoi(tmp);
				tmp = "";

				// Only a one-digit number spells a zero group as "zero"; elsewhere a zero group
				// adds nothing.
				if (len == 1) {
					pCur = convertLessThanOneThousand(tmpint, bSymbol, true);
				} else {
					pCur = convertLessThanOneThousand(tmpint, bSymbol, false);
				}
				if (pCur != null && pCur.length() > 0) {

					int quotient_three = j / 3;
					if (bStart) {
						if (bSymbol) {
							// The last group, when under 100, is joined with " and ", as in "One
							// thousand and five"; other groups are joined with ", ".
							if (!(quotient_three == 0 && tmpint < 100)) {
								s.append(", ");
							} else {
								s.append(" and ");
							}
						} else {
							s.append(" ");
						}
					}

					s.append(pCur);
					// Example: "1200500789.12" with option 1 gives "One billion, two hundred
					// million, five hundred thousand, seven hundred eighty-nine and 12/100".
					if (quotient_three != 0) {
						s.append(" ");
						s.append(AMOUNT[quotient_three]);
					}

					bStart = true;
				}
			}
		}

		if (right.length() > 0) {

			right = right.substring(0, (right.length() < 2 ? 1 : 2));
			// Option 1 writes a leading zero fraction digit as one digit, so .05 gives "and
			// 5/100".
			if (opt == 1) {
				if (!right.equals("00")) {
					s.append(" and ");
					if (right.charAt(0) == '0') {
						s.append(right.charAt(1));
					} else {
						s.append(right);
					}
					s.append("/100");
				}
			} else if (opt == 2) {
				if (!right.equals("00")) {
					int tmpint = Global._ttoi(right);

					pCur = convertLessThanOneThousand(tmpint, bSymbol, true);
					if (pCur != null && pCur.length() > 0) {
						s.append(" point ");
						s.append(pCur);
					}
				}
			}
		}

		// The first letter is capitalised, and double spaces left by "hundred " before a scale
		// word are collapsed.
		s = new StringBuilder(s.substring(0, 1).toUpperCase() + s.substring(1));
		return s.toString().replace("  ", " ");
	}

	private static String convertLessThanOneThousand(int number, boolean bSymbol, boolean bZeroRet) {

		if (bZeroRet && number == 0) {
			return "zero";
		}

		String soFar;
		// Values whose last two digits are under 20 take their word from NUMNAMES; otherwise tens
		// and ones are joined by '-' with bSymbol, or by a space without it.
		if (number % 100 < 20) {
			soFar = NUMNAMES[number % 100];
			number /= 100;
		} else {
			soFar = NUMNAMES[number % 10];
			number /= 10;
			if (bSymbol) {
				if (soFar.length() > 0) {
					soFar = TENSNAMES[number % 10] + "-" + soFar;
				} else {
					soFar = TENSNAMES[number % 10];
				}
			} else {
				soFar = TENSNAMES[number % 10] + " " + soFar;
			}
			number /= 10;
		}

		if (number == 0) {
			return soFar;
		}

		// Example: 215 gives "two hundred fifteen" and 340 gives "three hundred forty".
		return NUMNAMES[number] + " hundred " + soFar;
	}

	// ------------------------------------------------------------------------------------------
	private String numtovit(String num, int opt) {
		// Spells the number in three-digit groups with the word table of GetVitCurrency and the
		// scale words in amount. Empty or negative input gives "".
		if (num.length() == 0) {
			return "";
		}

		if (num.charAt(0) == '-') {
			return "";
		}

		int point = num.indexOf(".");
		String left;
		String right = null;

		if (point == -1) {
			left = num;
		} else {
			left = num.substring(0, point);
			right = num.substring(point + 1);
		}

		boolean bStart = false;
		boolean bEnableLE = false;
		int tmpint;
		String pCur = null;
		StringBuilder tmp = new StringBuilder();
		StringBuilder s = new StringBuilder();
		// Scale words for groups 0 to 3; above 3 the index wraps with % 3.
		String[] amount = { "", "ngan", "trieu", "ty" };

		int len = left.length();
		// The groups are closed in the same way as in numtoeng, whenever the remaining digit count
		// is a multiple of 3.
		for (int i = 0, j = len - 1; i < len; i++, j--) {
			int remain_three = j % 3;
			tmp.append(left.charAt(i));

			if (remain_three == 0) {
				tmpint = Global._ttoi(tmp.toString());
				tmp.setLength(0);

				if (len == 1) {
					pCur = GetVitCurrency(tmpint, true);
				} else {
					pCur = GetVitCurrency(tmpint, false);
				}

				if (pCur != null && pCur.length() > 0) {
					int quotient_three = j / 3;
					if (bStart) {
						// A group is joined with " le " when it is below 100 or when the previous
						// group ended in 0 or was empty; otherwise with a space.
						if (!bEnableLE && tmpint >= 100) {
							s.append(" ");
						} else {
							s.append(" le ");
							bEnableLE = false;
						}
					}
					s.append(pCur);

					if (quotient_three > 0) {
						s.append(" ");
						if (quotient_three > 3) {
							quotient_three = quotient_three % 3;
						}
						s.append(amount[quotient_three]);
					}
					// A group ending in 0 makes the next group join with " le ".
					int remain_ten = tmpint % 10;
					if (remain_ten == 0) {
						bEnableLE = true;
					}
					bStart = true;

				} else {
					bEnableLE = true;
				}

			}
		}

		// Option 1 adds " cham " and the two fraction digits spelled as one group.
		if (right != null && right.length() > 0) {

			right = right.substring(0, (right.length() < 2 ? 1 : 2));
			if (opt == 1) {
				if (!right.equals("00")) {
					tmpint = Global._ttoi(right);

					pCur = GetVitCurrency(tmpint, false);
					if (pCur != null && pCur.length() > 0) {
						s.append(" cham ");
						s.append(pCur);
					}
				}
			}
		}

		return (s.substring(0, 1).toUpperCase().concat(s.substring(1, s.length())).toString()).replace("  ", " ");
	}

	/**
	 * Spells 1 to 999; 0 only when bZeroRet, otherwise "". Example: 105 gives "mot tram le nam"
	 * and 21 gives "hai muoi mot".
	 */
	private static String GetVitCurrency(int number, boolean bZeroRet) {
		String vitstr[] = { "khong", "mot", "hai", "ba", "bon", "nam", "sau", "bay", "tam", "chin" };

		if (bZeroRet && number == 0) {
			return vitstr[number];
		}

		if (number < 1 || number > 999) {
			return "";
		}

		StringBuilder resultStr = new StringBuilder();
		int hundred = number / 100;
		int ten = number % 100;

		if (hundred > 0) {
			resultStr.append(vitstr[hundred]);
			resultStr.append(" tram");
		}

		// A group with no tens or ones ends after its hundreds word.
		if (ten < 1 || ten > 99) {
			return resultStr.toString();
		}

		int quotient = ten / 10;
		int remainder = ten % 10;

		// "le " goes between the hundreds and a lone units digit.
		if (hundred > 0) {
			resultStr.append(" ");
			if (quotient == 0 && remainder > 0) {
				resultStr.append("le ");
			}
		}

		if (quotient > 0) {
			if (quotient == 1) {
				resultStr.append("muoi");
			} else {
				resultStr.append(vitstr[quotient]);
				resultStr.append(" muoi");
			}
		}

		if (remainder > 0) {
			if (quotient > 0) {
				resultStr.append(" ");
			}
			resultStr.append(vitstr[remainder]);
		}

		return resultStr.toString();
	}

	// ------------------------------------------------------------------------------------------
	private String numtoarab(String num, int opt) {
		// Replaces each digit of the integer and fraction parts with the code point 0x0660 + digit
		// and keeps the point as '.'. Every other char must be a digit, and a negative number
		// gives "".
		if (num.length() == 0) {
			return "";
		}

		if (num.charAt(0) == '-') {
			return "";
		}

		int point = num.indexOf(".");
		String left;
		String right = null;

		if (point == -1) {
			left = num;
		} else {
			left = num.substring(0, point);
			right = num.substring(point + 1);
		}

		// Ten code points indexed by digit value.
		char arabstr[] = { (char) (0x0660), (char) (0x0661), (char) (0x0662), (char) (0x0663), (char) (0x0664), (char) (0x0665), (char) (0x0666),
				(char) (0x0667), (char) (0x0668), (char) (0x0669) };

		StringBuilder arabval = new StringBuilder();
		if (left != null) {
			if (left.length() > 0) {
				for (int i = 0; i < left.length(); i++) {
					// A digit char minus 48 gives its value: '7' gives 7.
					arabval.append((arabstr[left.charAt(i) - 48]));
				}
			}
		}

		// Without a point only the integer digits are returned.
		if (point == -1) {
			return arabval.toString();
		}

		if ((right != null & right.length() > 0)) {
			arabval.append(".");
			for (int i = 0; i < right.length(); i++) {
				arabval.append((arabstr[right.charAt(i) - 48]));
			}
		}

		return (arabval.toString());
	}

	/**
	 * Writes each non-zero digit followed by the place character amount[j], where j counts the
	 * digits to its right; zero digits write nothing. A leading '-' becomes a prefix character,
	 * and a currency character follows a non-empty integer part.
	 */
	private String numtochn(String num, int opt) {

		int point = num.indexOf(".");
		String left;
		String right = null;

		if (point == -1) {
			left = num;
		} else {
			left = num.substring(0, point);
			right = num.substring(point + 1);
		}

		int lenChnVal = 0;
		int nonum = 0;
		String pCur = null;
		StringBuilder chnval = new StringBuilder();

		// Place characters repeat per four digits, with a group character at every fourth
		// position.
		char amount[] = { '\u58f9', '\u62fe', '\u4f70', '\u4edf', '\u4e07', '\u62fe', '\u4f70', '\u4edf', '\u4ebf', '\u62fe', '\u4f70', '\u4edf', '\u5146',
				'\u62fe', '\u4f70', '\u4edf', '\u4eac', '\u62fe', '\u4f70', '\u4edf', '\u5793' };

		char amountFloat[] = { '\u89d2', '\u5206' };

		char minus = '\u8d1f';
		char won = '\u5143';

		// The sign is written as its own character and removed before the digits are read.
		if (left.startsWith("-")) {
			chnval.append(minus);
			left = left.substring(1, left.length());
		}

		int len = left.length();
		for (int i = 0, j = len - 1; i < len; i++, j--) {

			pCur = GetChnCurrency((left.charAt(i) - 48), false);

			if (pCur != null && pCur.length() > 0) {
				chnval.append(pCur);
				if (j > 0) {
					chnval.append(amount[j]);
				}
				if (j % 4 == 0) {
					nonum = 0;
				}
			} else {
				// At a four-digit boundary a zero digit still writes the group character, unless
				// all four digits of that group were zero: 100000000 writes only the top digit and
				// its unit.
				nonum++;

				if (j > 0) {
					if (j % 4 == 0) {
						if (nonum != 4) {
							chnval.append(amount[j]);
						}
						nonum = 0;
					}
				}
			}
		}

		// The currency character is added only when the integer part wrote something.
		lenChnVal = chnval.length();
		if (lenChnVal > 0) {
			chnval.append(won);
		}

		if (right != null && right.length() > 0) {

			for (int i = 0; i < right.length(); i++) {
				// A zero first fraction digit is written alone when an integer part exists; other
				// zero fraction digits write nothing.
				if (i == 0 && lenChnVal > 0) {
					pCur = GetChnCurrency((right.charAt(i) - 48), true);
				} else {
					pCur = GetChnCurrency((right.charAt(i) - 48), false);
				}

				if (pCur != null && pCur.length() > 0) {
					char zero = '\u96f6';
					if (i == 0 && (pCur.charAt(0)) == zero) {
						chnval.append(pCur);
					} else {
						chnval.append(pCur);
						chnval.append(amountFloat[i]);
					}
				}
			}
		}

		return (chnval.toString());
	}

	/**
	 * Returns the character for digits 1 to 9, for 0 only with bZeroRet, and null otherwise.
	 */
	private static String GetChnCurrency(int number, boolean bZeroRet) {
		char chnstr[] = { '\u96f6', '\u58f9', '\u8d30', '\u53c1', '\u8086', '\u4f0d', '\u9646', '\u67d2', '\u634c', '\u7396' };

		if ((bZeroRet && number == 0 || (number >= 1 && number <= 9))) {
			return String.valueOf(chnstr[number]);
		}
		return null;
	}

	// ------------------------------------------------------------------------------------------
	private String numtovitex(String num, int opt) {
		// Variant of numtovit built on GetVitExCurrency. It joins groups with the scale word plus
		// a trailing space instead of separators. Empty or negative input gives "".
		if (num.length() == 0) {
			return "";
		}

		if (num.charAt(0) == '-') {
			return "";
		}

		int point = num.indexOf(".");
		String left;
		String right = null;

		if (point == -1) {
			left = num;
		} else {
			left = num.substring(0, point);
			right = num.substring(point + 1);
		}

		boolean firstcheck = true;
		int tmpint;
		String pCur = null;
		StringBuilder tmp = new StringBuilder();
		StringBuilder s = new StringBuilder();
		// Scale words for groups 0 to 3; above 3 the index wraps with % 3, as in numtovit.
		String[] amount = { "", "ngan", "trieu", "ty" };

		int len = left.length();
		for (int i = 0, j = len - 1; i < len; i++, j--) {
			int remain_three = j % 3;
			tmp.append(left.charAt(i));

			if (remain_three == 0) {
				int tmplen = tmp.length();
				tmpint = Global._ttoi(tmp.toString());
				tmp.setLength(0);

				boolean checkle = false;
				// The first group, or a one-digit number, skips the "le" handling in
				// GetVitExCurrency.
				if (len == 1) {
					pCur = GetVitExCurrency(tmpint, true, checkle, firstcheck, tmplen);
					firstcheck = false;
				} else {
					// checkle is set when the next three digits are 0, 0 and non-zero.
					int nextcheck = len - i;
					if (nextcheck > 3) {
						if ((left.charAt(i + 1) == '0') && (left.charAt(i + 2) == '0') && (left.charAt(i + 3) != '0')) {
							checkle = true;
						}
					}
					pCur = GetVitExCurrency(tmpint, false, checkle, firstcheck, tmplen);
					firstcheck = false;
				}

				// Each non-empty group is followed by its scale word and a space.
				if (pCur != null && pCur.length() > 0) {
					int quotient_three = j / 3;

					s.append(pCur);
					if (quotient_three > 0) {

						if (quotient_three > 3) {
							quotient_three = quotient_three % 3;
						}

						s.append(amount[quotient_three]);
						s.append(" ");
					}
				}
			}
		}

		if (right != null && right.length() > 0) {

			// Option 1 uses at most two fraction digits.
			right = right.substring(0, (right.length() < 2 ? 1 : 2));
			if (opt == 1) {
				boolean zerotmp = false;
				if (!right.equals("00")) {
					int tmplen = right.length();
					tmpint = Global._ttoi(right);

					// A two-digit fraction below 10, such as "05", is spelled as one digit with
					// "khong " before it.
					if (tmplen == 2 && tmpint < 10) {
						tmplen = 1;
						zerotmp = true;
					}

					pCur = GetVitExCurrency(tmpint, false, false, false, tmplen);
					if (pCur != null && pCur.length() > 0) {
						s.append("cham ");
						if (zerotmp) {
							s.append("khong ");
						}
						s.append(pCur);
					}
				}
			}
		}

		return (s.substring(0, 1).toUpperCase().concat(s.substring(1, s.length())).toString()).replace("  ", " ");
	}

	/**
	 * Spells 1 to 999 with trailing spaces; 0 only when bZeroRet. A units 5 after non-zero tens is
	 * written "lam", so 15 gives "muoi lam ".
	 */
	private static String GetVitExCurrency(int number, boolean bZeroRet, boolean checkle, boolean firstcheck, int len) {
		String vitstr[] = { "khong", "mot", "hai", "ba", "bon", "nam", "sau", "bay", "tam", "chin" };

		if (bZeroRet && number == 0) {
			return vitstr[number];
		}

		if (number < 1 || number > 999) {
			return "";
		}

		StringBuilder resultStr = new StringBuilder();
		int hundred = number / 100;
		int ten = number % 100;

		if (hundred > 0) {
			resultStr.append(vitstr[hundred]);
			resultStr.append(" tram ");
		}

		// firstcheck, for the first group, and len 1 skip the "le" handling entirely.
		if (firstcheck) {
		} else if (len == 1) {
		} else {
			int tensDigit = ten / 10;
			int onesDigit = ten % 10;

			// With checkle any non-zero units digit gets "le "; without it only a zero tens digit
			// does. When the hundreds digit is 0, "khong tram " comes first.
			if (checkle) {
				if (onesDigit != 0) {
					if (hundred == 0) {
						resultStr.append(vitstr[0]);
						resultStr.append(" tram ");
					}
					resultStr.append("le ");
				}

			} else {
				if (tensDigit == 0 && onesDigit != 0) {
					if (hundred == 0) {
						resultStr.append(vitstr[0]);
						resultStr.append(" tram ");
					}
					resultStr.append("le ");
				}
			}
		}

		if (ten < 1 || ten > 99) {
			return resultStr.toString();
		}

		int quotient = ten / 10;
		int remainder = ten % 10;

		if (quotient > 0) {
			if (quotient == 1) {
				resultStr.append("muoi ");
			} else {
				resultStr.append(vitstr[quotient]);
				resultStr.append(" muoi ");
			}
		}

		// A units 5 after zero tens keeps its normal word.
		if (remainder > 0) {
			if (remainder == 5) {
				if (quotient != 0) {
					resultStr.append("lam ");
				} else {
					resultStr.append(vitstr[remainder]);
					resultStr.append(" ");
				}
			} else {
				resultStr.append(vitstr[remainder]);
				resultStr.append(" ");
			}

		}

		return resultStr.toString();
	}

	// ------------------------------------------------------------------------------------------

	// ==========================================================================================
	private String _NumToTime(long numdata, int zeroOpt) {
		// Minutes to h:mm: 125 gives "02:05" with zeroOpt 0 and "2:05" otherwise. Hours are not
		// capped at 24, so 1500 gives "25:00". A negative value gives "00:00" or "0:00".
		String timeStr;
		int hour;
		int minute;
		if (numdata >= 0) {
			hour = (int) (numdata / 60);
			minute = (int) (numdata % 60);
			if (hour > 0) {
				if (hour < 10 && zeroOpt == 0) {
					timeStr = "0";
				} else {
					timeStr = "";
				}
				timeStr = timeStr + hour;
				timeStr = timeStr + ":";
				if (minute < 10) {
					timeStr = timeStr + "0";
				}
				timeStr = timeStr + String.valueOf(minute);
			} else {
				if (zeroOpt == 0) {
					timeStr = "00:";
				} else {
					timeStr = "0:";
				}

				if (minute < 10) {
					timeStr = timeStr + "0";
				}
				timeStr = timeStr + String.valueOf(minute);
			}
		} else {
			if (zeroOpt == 0) {
				timeStr = "00:00";
			} else {
				timeStr = "0:00";
			}
		}

		return timeStr;
	}

	// ==========================================================================================
	// ========================================================================
	public void DeleteCR(STR text)
	// CR(\r)+LF(\n) -> LF(\n)
	// ========================================================================
	{
		int index = -2;

		// Works from the last CR backwards: a CR before LF is removed and a lone CR becomes LF,
		// until no CR remains. "a\rb\r\n" gives "a\nb\n".
		while (true) {
			index = text.s.lastIndexOf(13);
			if (index <= -1) {
				break;
			}

			if (index != text.s.length() - 1 && text.s.charAt(index + 1) == (char) 10) {
				String temp = text.s.substring(0, index) + text.s.substring(index + 1);
				text.s = temp;
			} else {
				char[] ptr = text.s.toCharArray();
				ptr[index] = (char) 10;
				text.s = null;
				text.s = new String(ptr);
			}
		}
	}

	/**
	 * Returns the argument's text marked with type code 100; nothing is loaded here.
	 */
	@Override
	public SQL2C visit(RD_loadimage node, Object data) {
		Node[] children = node.children;
		int ch_count = 0;
		if (children != null) {
			ch_count = children.length;
		}
		SQL2C arg = getArg(node, 0);
		String url = arg.toString();

		SQL2C result = new SQL2C(url);
		result._SQLType = 100;

		node.result = result;
		return node.result;
	}

	// ---------------------------------------------------------------------------
	@Override
	public SQL2C visit(RD_rank node, Object data) {
		// Running rank over consecutive records: _l is the rank of the current value and _i counts
		// its repeats. A new value gets _l + repeats + 1, so ties share a rank and the next value
		// skips past them: A, A, B gives 1, 1, 3.
		if (reportInfo.isPageBreak) {
			node.result = new SQL2C();
			return node.result;
		}

		Node[] children = node.children;
		if (children != null) {
			int length = children.length;
		}
		SQL2C arg = getArg(node, 0);

		// The first non-null value starts the rank.
		if (node._s == null && arg != null) {
			node._l += node._i;
			node._l += 1;
			node._i = 0;
			node._s = arg.toString();
		} else if (node._s == null && arg == null) {
			// Null arguments before any value has been seen count as repeats.
			node._i++;
		} else if (node._s != null && arg != null) {
			// An equal text counts as a tie and leaves _l unchanged.
			if (node._s.equals(arg.toString())) {
				node._i++;
			} else {
				node._s = arg.toString();
				node._l += node._i;
				node._l += 1;
				node._i = 0;
			}
		}

		SQL2C result = new SQL2C(node._l);
		changeOriginVal(result, arg);
		node.result = result;
		return result;
	}

	// ---------------------------------------------------------------------------
	@Override
	public SQL2C visit(RD_isfirstrow node, Object data) {
		Node[] children = node.children;
		int ch_count = 0;
		if (children != null) {
			ch_count = children.length;
		}

		double d;
		// With setPageRow the current page map's IsPgFirstRow is returned, otherwise
		// reportInfo.isFirstRowAdd.
		if (reportInfo.setPageRow) {
			KPageMap pTmpMap = documentInfo._PageList[documentInfo._CurPage].ptrPage;
			d = pTmpMap.IsPgFirstRow;
		} else {
			d = reportInfo.isFirstRowAdd;
		}

		node.result = new SQL2C(d);
		return node.result;
	}

	// -----------------------------------------------------------------------------
	@Override
	public SQL2C visit(RD_setstringfit node, Object data) {
		Node[] children = node.children;
		int ch_count = 0;
		if (children != null) {
			ch_count = children.length;
		}
		SQL2C V1 = getArg(node, 0);
		SQL2C V2 = getArg(node, 1);
		getArg(node, 2);
		SQL2C result = new SQL2C();

		// Without a current object the text passes through unchanged.
		if (reportInfo.currentObj != null && V1.toString() != null) {

			try {
				// Works on the undo copy of the current object, with auto-adjust protection turned
				// off.
				HTE_Text pUndo = (HTE_Text) reportInfo.currentObj._UndoObject();
				RECT oldRect = pUndo._ObjRect;
				pUndo.bProtectAutoAdjust = 0;

				TMessage MsgStr = new TMessage();
				MsgStr.SLParam = V1.toString();
				pUndo._ExeMsg(1105, MsgStr);

				// A changed bottom edge after message 1105 makes the copy split at its old height.
				if (oldRect.bottom != pUndo._ObjRect.bottom) {
					HTE_Text pRemainObj;
					INT retflag = new INT(1);
					pRemainObj = (HTE_Text) pUndo.SplitFrame(oldRect.bottom - oldRect.top, retflag, 0);
					pRemainObj._ExeMsg(1106, MsgStr);

					result._str = MsgStr.SLParam;
					char c = '\r';
					char d = '\n';
					// CRs are turned into LFs in both texts that are read.
					result._str = Global.replace(result._str, c, String.valueOf(d));
					result._SQLType = V1._SQLType;

					// The remaining object's text, read with message 1106, is stored as a global
					// named by V2. The result then takes the text message 1106 reads from the undo
					// copy.
					reportInfo.setGlobalVar(V2.getString(), result);
					pUndo._ExeMsg(1106, MsgStr);
					result._str = MsgStr.SLParam;
					result._str = Global.replace(result._str, c, String.valueOf(d));

				} else {
					// An unchanged bottom edge returns V1 itself.
					result = V1;
				}
			} catch (Exception e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			}
		} else {
			result = V1;
		}

		node.result = result;
		return node.result;
	}

	// ---------------------------------------------------------------------------

	@Override
	public Object visit(RD_numtotime node, Object data) {
		Node[] children = node.children;
		int ch_count = 0;
		if (children != null) {
			ch_count = children.length;
		}
		SQL2C arg = getArg(node, 0);
		SQL2C arg2 = getArg(node, 1);
		// Both arguments are truncated: the minutes to long and the zero option to int.
		node.result = new SQL2C(_NumToTime((long) arg.getNumber(), (int) arg2.getNumber()));
		return node.result;
	}

	// -----------------------------------------------------------------------------
	@Override
	public SQL2C visit(RD_datetojulian node, Object data) {
		Node[] children = node.children;
		int ch_count = 0;
		if (children != null) {
			ch_count = children.length;
		}
		long julian;

		SQL2C arg = getArg(node, 0);

		// Reads the argument's _date fields whatever its type code; the Julian number is returned
		// as a double.
		julian = Global._Date2JulDate(arg._date.year, arg._date.month, arg._date.day);

		node.result = new SQL2C((double) julian);
		return node.result;
	}

	@Override
	public SQL2C visit(RD_drawbar node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if(children != null)
			ch_count = children.length;

		node.jjtGetValue();
		SQL2C arg1;
		SQL2C arg2;
		SQL2C arg3;
		SQL2C arg4;
		SQL2C arg5;

		arg1 = getArg(node, 0);
		arg2 = getArg(node, 1);
		arg3 = getArg(node, 2);
		arg4 = getArg(node, 3);
		arg5 = getArg(node, 4);
		// Arguments 1, 2 and 5 are converted in place to numbers; 3 and 4 are passed as their raw
		// _str.
		ConvSQL2CValue(arg1, true, false, node.bNumEx);
		ConvSQL2CValue(arg2, true, false, node.bNumEx);
		ConvSQL2CValue(arg5, true, false, node.bNumEx);
		if(node.bNumEx)
			node.result = new SQL2C(arg1._decNumber.doubleValue(), arg2._decNumber.doubleValue(),
									arg3._str, arg4._str, arg5._decNumber.doubleValue());
		else
			node.result = new SQL2C(arg1.getDouble(), arg2.getDouble(), arg3._str, arg4._str, arg5.getDouble());
		return node.result;
	}

	/**
	 * Like mergecellex, but the result is the first argument as text and _repValue holds the
	 * second argument as text. Numbers become text by int truncation, so 3.7 gives "3".
	 */
	@Override
	public SQL2C visit(RD_mergecellex2 node, Object data)
	{
		Node[] children = node.children;
		int ch_count = 0;
		if(children != null)
			ch_count = children.length;

		node.jjtGetValue();
		SQL2C arg1;
		SQL2C arg2;
		SQL2C arg3;
		
		arg1 = getArg(node, 0);
		arg2 = getArg(node, 1);
		arg3 = getArg(node, 2);

		// convert numeric values to their string form
		switch(arg1._SQLType)
		{
		case -22:
			arg1._str = arg1._decNumber.toString();
			arg1._SQLType = 1;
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
			arg1._str = String.valueOf((int)arg1._double);
			arg1._SQLType = 1;
			break;
		default:
			break;
		}
		
		// Null text returns null without setting node.result.
		if(arg1._str == null)
			return null;
		node.result = new SQL2C();
		node.result._SQLType = 1;
		node.result._str = arg1._str;
	
		// Option 0 gives merge mode 0. Any other option gives mode 3, which is also written to the
		// topmost ancestor reached through parent links.
		if(arg3.getInt() == 0)
		{
				node._number = 0;

		}
		else
		{
				node._number = 3;
				// propagate the merge mode to the root node
				for( SimpleNode rootNode = (SimpleNode)node.parent ;; rootNode = (SimpleNode)rootNode.parent )
					if( rootNode.parent== null )
					{
						rootNode._number = node._number;
						break;
					}
		}
		node.result._rChange = (int)node._number;
		
		// The second argument is converted in place to text, in the same way as the first.
		switch(arg2._SQLType)
		{
		case -22:
			arg2._str = arg2._decNumber.toString();
			arg2._SQLType = 1;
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
			double tempD = arg2._double;
			arg2._str = String.valueOf((int)tempD);
			arg2._SQLType = 1;
			break;
		default:
			break;
		}
		node.result._repValue = arg2._str;
		
		// The second argument's text is cleared after it has been copied into _repValue.
		arg2._str = null;
		
		return node.result;
	}

	/**
	 * Ranks the first argument over records and stores one rank per record in _pRankStruc. Options
	 * 1 to 4 rank within the run of records sharing the key in child 1, or over all records when
	 * that key is null or empty; options 11 to 14 rank groups. Options 1, 2, 11 and 12 use the
	 * main list, the others the sub list. _subranktotal counts how many later evaluations simply
	 * read the stored rank.
	 */
	@Override
	public SQL2C visit(RD_rankex node, Object data)
	{
		// isDeleteMainRecord is cleared before records are read.
		reportGenerator.isDeleteMainRecord = false;
		
		int ch_count = 0;

		if( node.children != null)
			ch_count = node.children.length;
		int saverecinx = 0;
		boolean bTotalRank = false;
		
		SQL2C V1 = getArg(node, 0);
		SQL2C V2 = getArg(node, 1);
		SQL2C V3 = getArg(node, 2);
		SQL2C tmp;
		SQL2C result = new SQL2C();
		node.result = result;
		
		int totalrec;
		
		int nTemp = 0;
		// The option is read from the decimal in decimal mode, otherwise with getInt.
		if (node.bNumEx)
		{
			nTemp = V3._decNumber.intValue();

		}
		else
		{
			nTemp = V3.getInt();
		}
		// Any other option throws IllegalArgumentException.
		switch(nTemp)
		{
		case 1:  
		case 2:  
		case 11: 
		case 12:
			totalrec = getLastRecordIndex(0);
			saverecinx = documentInfo._DisplayRecNo;
			break;
		case 3:  
		case 4:  
		case 13: 
		case 14:
			totalrec = getLastRecordIndex(1);
			saverecinx = documentInfo._SubDisplayRecNo;
			break;
		default:
			throw new IllegalArgumentException("rankex: option value (" + nTemp + ") is not valid ");
		}
		// A key of code 102, or empty or null text, means ranking over all records.
		if(V2._SQLType == 102 || (V2._SQLType == 1 && 
					(V2._str == null || V2._str.length() == 0)))
			bTotalRank = true;

		// The table is reallocated when the record count changes. With no records a new 0 value is
		// returned, and node.result keeps the blank result set above.
		if(node._pRankStruc == null  || node._pRankStruc.length != totalrec)
		{
			
			node._pRankStruc = null;
			if(totalrec <= 0)
			{
				return new SQL2C(0);
			}
			
			node._pRankStruc = new RankStruc[totalrec];
			Global.initArray( node._pRankStruc );
			node._subranktotal = 0;
		}
		
		// While stored ranks remain, the rank for the current record comes from the table at the
		// current record number.
		if(node._subranktotal > 0)
		{
			node._subranktotal--;
			result._SQLType = 7;
			result._double = node._pRankStruc[saverecinx].rank;
			return result;
		}
		// Options 11 to 14: the records are grouped by key, each group is ranked by the value of
		// its last record, and every record in the group gets that rank.
		if(nTemp > 10)
		{
			node._subranktotal = 0;
			boolean bStartSum = false;
			int curRank = 0;
			ArrayList<RankStrucII> pTmpRankV = new ArrayList<RankStrucII>();
			RankStrucII pTmpRank;
			int i = 0;
			while(i < totalrec)
			{
				((SimpleNode)node.children[0]).result.Reset();
				// The group's key is recorded on the node for the comparisons that follow.
				bStartSum = CheckStartSum(node, V2, true);
				pTmpRank = new RankStrucII();
				pTmpRank.range.x = i;
				try {
					V1 = (SQL2C)((SimpleNode) node.children[0]).getReturn(this, null, node.bNumEx);
				}
				catch (Exception e) 
				{
					CxLogger.getInstance().MessageBoxRD(e.toString(), null , 32,e);
					return new SQL2C(0);
				}
				// advance over the records of the same group
				while(bStartSum)
				{
					node._subranktotal++;
					i++;
					// The record number advances within the group until the key changes or the
					// last record is reached.
					if (nTemp == 11 || nTemp == 12)
					{
						documentInfo._DisplayRecNo ++;
						if( documentInfo._DisplayRecNo == totalrec )
							break;
					}
					else
					{
						documentInfo._SubDisplayRecNo ++;
						if( documentInfo._SubDisplayRecNo == totalrec )
							break;
					}
					V2 = (SQL2C)((SimpleNode) node.children[1]).getReturn(this, null, node.bNumEx);
	             	bStartSum = CheckStartSum(node, V2, false);
	             	if(bStartSum)
	             	{
	             		try
	             		{
	             			V1 = (SQL2C)((SimpleNode) node.children[0]).getReturn(this, null, node.bNumEx);
	             		}
	             		catch (Exception e) 
	             		{
	             			CxLogger.getInstance().MessageBoxRD(e.toString(), null , 32,e);
	             			return new SQL2C(0);
	             		}
	             	}
				}
				// range.y is the group's last record, and its value is used for the group's rank.
				pTmpRank.range.y = i-1;
				pTmpRank.srcVal = V1.getDouble();
				pTmpRank.recinx = curRank;
				pTmpRankV.add(pTmpRank);
				curRank++;
			}
			
			// Sorted by value, the second flag being true for options 11 and 13. Ranks are dense:
			// values 10, 10, 7 give 1, 1, 2.
			Collections.sort(pTmpRankV, new RankStrucComparator(true, nTemp == 11 ||nTemp == 13));
			int tmprank = 1;
			pTmpRankV.get(0).rank = tmprank;
			for(i = 1; i <curRank; i++)
			{
				if(pTmpRankV.get(i).srcVal != pTmpRankV.get(i-1).srcVal)
					tmprank++;
				pTmpRankV.get(i).rank = tmprank;
			}
			
			// Every record in a group's range gets the group's rank and value.
			Collections.sort(pTmpRankV, new RankStrucComparator(false, true));
			for(i = 0; i < curRank; i++)
			{
				pTmpRank = pTmpRankV.get(i);
				for(int j = pTmpRank.range.x; j <= pTmpRank.range.y; j++)
				{
					node._pRankStruc[j].rank = pTmpRank.rank;
					node._pRankStruc[j].srcVal = pTmpRank.srcVal;
				}
			}
			// All records are now ranked, and the current record consumes one stored rank below.
			node._subranktotal = totalrec;
			if (nTemp == 11 || nTemp == 12)
				documentInfo._DisplayRecNo = saverecinx;
			else
				documentInfo._SubDisplayRecNo = saverecinx;
			
			result._SQLType = 7;
			result._double = node._pRankStruc[saverecinx].rank;
			node._subranktotal--;
			
			return result;
		}
		
		// Options 1 to 4 with a key: the matching records from the current one onwards are counted
		// first.
		if(!bTotalRank)
		{
			node._subranktotal = 0;
			// Records are counted while the key matches the one recorded here.
			boolean bStartSum = CheckStartSum(node, V2, true);
			while(bStartSum)
			{
				node._subranktotal++;
				if(nTemp == 1 || nTemp == 2)
				{
					documentInfo._DisplayRecNo++;
					if(documentInfo._DisplayRecNo == totalrec)
						break;

				}
				else
				{
					documentInfo._SubDisplayRecNo++;
					if(documentInfo._SubDisplayRecNo == totalrec)
						break;
				}
				try 
				{
					V2 = (SQL2C)((SimpleNode) node.children[1]).getReturn(this, null, node.bNumEx);
				} 
				catch (Exception e) 
				{
					CxLogger.getInstance().MessageBoxRD(e.toString(), null , 32,e);
					break;
				} 
				bStartSum = CheckStartSum(node, V2, false);
			}
			// The record number is restored after counting.
			if(nTemp == 1 || nTemp == 2)
				documentInfo._DisplayRecNo = saverecinx;
			else
				documentInfo._SubDisplayRecNo = saverecinx;
		}
		else
			node._subranktotal = totalrec;
		ArrayList<RankStruc> pTmpRankV = new ArrayList<RankStruc>(); 
		double tmpnum;
		
		// Reads the value of each record in the run by moving the record number forward.
		for(int i = 0; i < node._subranktotal; i++)
		{
			try 
			{
				V1 = (SQL2C)((SimpleNode) node.children[0]).getReturn(this, null, node.bNumEx);
			} 
			catch (Exception e) 
			{
				CxLogger.getInstance().MessageBoxRD(e.toString(), null , 32,e);
				return new SQL2C(0);
			} 
			switch(V1._SQLType)
			{
			case -22:
				tmpnum = V1._decNumber.doubleValue();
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
				tmpnum = V1._double;
				break;
			case -3:
			case -2:
			case 1:
			case 12:
				tmp = V1;
				tmpnum = Global._tcstod(tmp._str);
				break;
			default:
				tmpnum = 0;
				break;
			}
			RankStruc pTmpRank  = new RankStruc();
			pTmpRank.srcVal = tmpnum;
			// recinx keeps the record position, since the list is reordered by the sorts.
			pTmpRank.recinx = saverecinx + i;
			pTmpRankV.add(pTmpRank);
			if(nTemp == 1 || nTemp == 2)
				documentInfo._DisplayRecNo++;
			else
				documentInfo._SubDisplayRecNo++;
		}
		if(nTemp == 1 || nTemp == 2)
			documentInfo._DisplayRecNo = saverecinx;
		else
			documentInfo._SubDisplayRecNo = saverecinx;
		
		// Sorted by value, the second flag being true for options 1 and 3. Ties share a rank and
		// the next value skips: 9, 9, 7 give 1, 1, 3.
		Collections.sort(pTmpRankV, new RankStrucComparator(true, nTemp == 1 ||nTemp == 3));
		int tmprank = 1;
		int samerank = 1;
		pTmpRankV.get(0).rank = tmprank;
		for(int i = 1; i <node._subranktotal; i++)
		{
			if(pTmpRankV.get(i).srcVal != pTmpRankV.get(i-1).srcVal)
			{
				tmprank += samerank;
				samerank = 1;
			}else{
				samerank++;
			}
			pTmpRankV.get(i).rank = tmprank;
		}
		// After the second sort, entries are copied into the table by their position, starting at
		// the current record.
		Collections.sort(pTmpRankV, new RankStrucComparator(false, true));
		for(int i = saverecinx, j = 0; i < saverecinx+node._subranktotal; i++, j++)
		{
			node._pRankStruc[i].rank = pTmpRankV.get(j).rank;
			node._pRankStruc[i].srcVal = pTmpRankV.get(j).srcVal;
		}
		result._SQLType = 7;
		result._double = node._pRankStruc[saverecinx].rank;
		// The current record consumes one of the stored ranks.
		node._subranktotal--;

			node.result = result;
			return result;
	}

	  @Override
	  public SQL2C visit(RD_code2data node, Object data) {
		    Node[] children = node.children;
		    int ch_count = 0;
		    if (children != null) ch_count = children.length;

		    // Returns whatever result the node already holds; nothing is computed here.
		    return node.result;
		  }

	@Override
	public SQL2C visit(RD_getipaddress node, Object data)
	{
		int ch_count = 0;
		if (node.children != null)
		ch_count = node.children.length;
		SQL2C result = new SQL2C();
		try
		{
			// Uses the address InetAddress.getLocalHost resolves; an UnknownHostException is
			// reported and gives "".
			InetAddress myIPAddress = InetAddress.getLocalHost();
			result._SQLType = 1;
			result._str = myIPAddress.getHostAddress();

			node.result = result;
		}
		catch (UnknownHostException e)
		{
			CxLogger.getInstance().MessageBoxRD(e.toString(), null , 32,e);
			result._SQLType = 1;
			result._str = "";
			node.result = result;
		}
		
		return result;
	}

	@Override
	public SQL2C visit(RD_getobjvalue node, Object data)
	{
		SQL2C V1;
		SQL2C V2;
		SQL2C value = new SQL2C();
		int ch_count = 0;
		if( node.children != null)
			ch_count = node.children.length;
		V1 = getArg(node, 0);
		V2 = getArg(node, 1);
		// Both arguments must have string type codes, otherwise an error value with code 0 is
		// returned.
		CheckSQLTypeError(value, V1, "getobjvalue",  20119);
		if(value._error == 1)
		{
			value._SQLType = 0;
			node.result = value;
			return value;
		}
		CheckSQLTypeError(value, V2, "getobjvalue",  20120);
		if(value._error == 1)
		{
			value._SQLType = 0;
			node.result = value;
			return value;
		}
		
		TMessage Msg = new TMessage();
		Msg.SWParam = V1._str;
		Msg.OLParam = value;

		try
		{
			// The current page is asked through message 1345 to fill value for the object named by
			// V1. Without a current page nothing is asked.
			int nCurPageMapIdx = documentInfo._CurPage;
			if(nCurPageMapIdx > -1)
				documentInfo._PageList[nCurPageMapIdx].ptrPage._ExeMsg(1345, Msg);
		}
		catch (Exception e)
		{
			CxLogger.getInstance().MessageBoxRD(e.toString(), null , 32,e);
			value._str = "";
		}
		
		// The result always has string type code 1 and _rChange 1, and a null text becomes "".
		value._SQLType = 1;
		if( value._str == null)
			value._str = "";
		value._rChange = 1;
		node.result = value;
		return node.result;
	}

	@Override
	public SQL2C visit(RD_isvaliddate node, Object data)
	{
		int ch_count = 0;
		if(node.children != null)
			ch_count = node.children.length;

		double d = 0;
		
		SQL2C V1 = getArg(node, 0);
		SQL2C V2 = getArg(node, 1);
		String str = V1.toString();
		int len = str.length();
		// Any non-digit char gives 0; an empty string passes this test but fails the length checks
		// below.
		for (int i = 0; i < len; i++)
		{
			char c = str.charAt(i);
			if(!Character.isDigit(c))
			{
				return node.result = new SQL2C(d);
			}		
		}
		int iYear = -1;
		int iMonth = -1;
		int iDay = -1;
		int nTmp = V2.getInt();
		switch(nTmp)
		{
		case 0:
			// Option 0 needs YYYYMMDD, with the day checked against the month length, leap years
			// included. Option 1 is YYYYMM, 2 is YYYY, 3 is MM and 4 is DD.
			if(len != 8) return node.result = new SQL2C(d);
			String subYear = str.substring(0, 4);
			iYear = Integer.parseInt(subYear);
			String subMonth = str.substring(4, 6);
			iMonth = Integer.parseInt(subMonth);
			String subDay =str.substring(6, 8);
			iDay = Integer.parseInt(subDay);
			if(iMonth > 12 || iMonth < 1) return node.result = new SQL2C(d);
			// A day 29 in month 02 passes only in a leap year.
			if(Global._IsLeapYear(iYear) != 0)
			{
				if(iDay > SQL2C.lyrtab[iMonth-1]) return node.result = new SQL2C(d);
			}
			else
			{
				if(iDay > SQL2C.yrtab[iMonth-1]) return node.result = new SQL2C(d);
			}
			break;
		case 1:
			if(len != 6) return node.result = new SQL2C(d);
			subYear = str.substring(0, 4);
			iYear = Integer.parseInt(subYear);
			subMonth = str.substring(4, 6);
			iMonth = Integer.parseInt(subMonth);
			break;
		case 2:
			if(len != 4) return node.result = new SQL2C(d);
			iYear = Integer.parseInt(str);
			break;
		case 3:
			if(len != 2) return node.result = new SQL2C(d);
			iMonth = Integer.parseInt(str);
			break;
		case 4:
			if(len != 2) return node.result = new SQL2C(d);
			iDay = Integer.parseInt(str);
			break;
		default:
			return node.result = new SQL2C(d);
		}
		
		// The ranges are year 1 to 9999, month 1 to 12 and day 1 to 31, whatever the month.
		if(iYear != -1)
		{
			if( (1 > iYear) || (iYear > 9999) )
			{
				return node.result = new SQL2C(d);
			}
		}
		
		if(iMonth != -1)
		{
			if( (1 > iMonth) || (iMonth > 12) )
			{
				return node.result = new SQL2C(d);
			}
		}
		
		if(iDay != -1)
		{
			if( (1 > iDay) || (iDay > 31) )
			{
				return node.result = new SQL2C(d);
			}
		}
		
		// 1 means valid.
		d = 1;

		return node.result = new SQL2C(d);
	}

	@Override
	public SQL2C visit(RD_loadhtml node, Object data)
	{
		int ch_count = 0;
		if (node.children != null)
		ch_count = node.children.length;
		SQL2C arg = getArg(node, 0);
		String url = arg.toString();
		SQL2C result = new SQL2C(url);

		// The argument's text is returned marked with type code 12.
		result._SQLType = 12;
		node.result = result;
		return node.result;
	}

	@Override
	public SQL2C visit(RD_loadimage2 node, Object data)
	{
		SQL2C arg1, arg2, arg3;
		int ch_count = 0;
		if (node.children != null)
		ch_count = node.children.length;
		arg1 = getArg(node, 0);
		arg2 = getArg(node, 1);
		arg3 = getArg(node, 2);
		SQL2C result = new SQL2C();
		
		// Packs the three arguments into one string: the text, "@LoadImage2@", then the two
		// integers joined by "@".
		result._str = arg1.getString() + "@LoadImage2@" + arg2.getInt() + "@" + arg3.getInt();
		result._SQLType = 100;
		node.result = result;

		return node.result;
	}

	@Override
	public SQL2C visit(RD_loadswf node, Object data)
	{
		int ch_count = 0;
		if(node.children != null) 
			ch_count = node.children.length;
		

		// Returns whatever result the node already holds.
		return node.result;
	}

	@Override
	public SQL2C visit(RD_loadtext node, Object data)
	{
		
		int ch_count = 0;
		if (node.children != null)
		ch_count = node.children.length;
		
		String targetName = getArg(node, 0).toString();
		
		// Looks up a text by name in an XML file named by loadTextFileParam; the file is loaded
		// once into reportInfo.loadTextFileDOM and reused by later calls.
		if (reportInfo.loadTextFileParam != null && !reportInfo.loadTextFileParam.isEmpty())
		{
			if (reportInfo.loadTextFileDOM == null )
			{
				try
				{
					STR filepath = new STR();
					// If the file cannot be fetched, the parameter is cleared, so later calls go
					// straight to the default value.
					if(reportInfo._GetLocalFile(reportInfo.loadTextFileParam, filepath))
					{
						reportInfo.loadTextFileDOM = new XMLQueryAttr((byte)1, Global.GetTmpFileName(reportInfo.oleTmpFilePath, "xml", reportInfo.isTempSaveFname, null, documentInfo.FileName));
						reportInfo.loadTextFileDOM.load(filepath.s, (byte)1);
					}
					else
					{
						reportInfo.loadTextFileParam = null;
						reportInfo.loadTextFileDOM = null;
					}
					

				}
				catch (Exception e) {
					reportInfo.loadTextFileParam = null;
					reportInfo.loadTextFileDOM = null;
					CxLogger.getInstance() .MessageBoxRD("Function(loadtext) cannot load xml data.", null, 32, e);
				}
			}
			
			// Each node selected by "data/" is searched for an "@name/" attribute equal to the
			// first argument, and its "value/" text is returned.
			if (reportInfo.loadTextFileParam != null && reportInfo.loadTextFileDOM.IsValidRoot())
			{
				XmlNodeWrapper wrapper = null;
				org.w3c.dom.Node pNode;
				ArrayList<org.w3c.dom.Node> arryNodes = reportInfo.loadTextFileDOM.selectNodes("data/");
				for (int i = 0; i < arryNodes.size();i++) {
					pNode = arryNodes.get(i);
					if (wrapper == null) {
						wrapper = new XmlNodeWrapper(pNode);
					} else {
						wrapper.SetNode( pNode);
					}
					ArrayList<org.w3c.dom.Node> arryAttrs = wrapper.FindNodes("@name/");
					for (int j = 0; j < arryAttrs.size();j++) {
						org.w3c.dom.Node aNode = arryAttrs.get(j);
						// The first match wins.
						if ( aNode.getNodeValue().compareTo(targetName) == 0) {
							org.w3c.dom.Node pValue = wrapper.FindNode("value/");
							node.result = new SQL2C(pValue.getTextContent());
							return node.result;
						}
					}
				}
			}
		}
		// not found: use the default value
		node.result = new SQL2C(getArg(node, 1).toString()); 
		return node.result; 

	}

	@Override
	public SQL2C visit(RD_numtoarab node, Object data)
	{
		int ch_count = 0;
		if (node.children != null)
		ch_count = node.children.length;
		SQL2C arg;
		SQL2C arg2;
		arg = getArg(node, 0);
		arg2 = getArg(node, 1);
		// FORMATTER_FLOAT_6 gives the digits and point that numtoarab maps one by one.
		String num = Global.FORMATTER_FLOAT_6.get().format(arg.getNumber());
		int opt = (int)arg2.getNumber();
		node.result = new SQL2C(numtoarab(num, opt));
		return node.result;
	}

	@Override
	public SQL2C visit(RD_numtochn node, Object data)
	{
		int ch_count = 0;
		if(node.children != null) 
			ch_count = node.children.length;
		SQL2C arg;
		SQL2C arg2;
		
		arg = getArg(node, 0);
		arg2 = getArg(node, 1);
		
		// FORMATTER_FLOAT_2 gives two fraction digits for numtochn.
		String num = Global.FORMATTER_FLOAT_2.get().format(arg.getNumber());
		int opt = (int)arg2.getNumber();
		
		node.result = new SQL2C(numtochn(num, opt));

		return node.result;
	}

 @Override
 public SQL2C visit(RD_numtovitex node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
	 if(children != null)
	   ch_count = node.children.length;

	 SQL2C arg   = getArg(node,0);
	 SQL2C arg2    = getArg(node,1);
	 // FORMATTER_FLOAT_ZERO_3 gives the text numtovitex splits at its '.'.
	 String num   = Global.FORMATTER_FLOAT_ZERO_3.get().format(arg.getNumber());
	 int opt   = (int)arg2.getNumber();
	 SQL2C result = new SQL2C(numtovitex(num, opt));
	 node.result = result;
	 return node.result;
 }

 @Override
 public SQL2C visit(RD_at node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
	 if(children != null)
	   ch_count = node.children.length;

	 SQL2C arg   = getArg(node,0);
	 SQL2C arg2    = getArg(node,1);

	 String argStr = arg.toString();
	 String arg2Str = arg2.toString();
	 // The position is counted in single-byte units: each char before the match adds 1 or 2, by
	 // isSingleByteCharOnMultiBytes. No match gives 0.
	 int index = argStr.indexOf(arg2Str,0);
	 int bytesSize = 0;
	 if(index != -1){
		 String retStr = argStr.substring(0, index);
		 bytesSize = getStrLenAtSingleByte(retStr) + 1;//戻り値は１からのインデックス
	 }
	 SQL2C result = new SQL2C(bytesSize);
	 node.result = result;
	 return result;
 }
 @Override
 public SQL2C visit(RD_curgrppageno node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
	 if(children != null)
	   ch_count = node.children.length;
	 // Page number within the current page break group, read from the current page entry.
	 SQL2C result = new SQL2C(documentInfo._PageList[documentInfo._CurPage]._PageBreakPGNo);
	 node.result = result;
	 return result;
 }
 @Override
 public SQL2C visit(RD_dtoc node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
  if(children != null)
    ch_count = node.children.length;

	 SQL2C value = new SQL2C();
	 SQL2C  v1;

	 v1=getArg(node,0);
	 // Only string arguments are accepted.
	 CheckSQLTypeError(value, v1,"DTOC", 20119);
	 if(value._error == 1){
		 value._SQLType = 0;
		 node.result = value;
		 return value;
	 }
	 value._SQLType = 1;
	 //v1._strから「/」,「-」を除外
	 if (v1._str != null) {
		String p = null;
		boolean isError = false;
	 	int len = v1._str.length();
	 	// Accepts 4- or 2-digit year parts followed by 2-digit parts, separated by '/' or '-', or
	 	// the digits with no separator at all.
	 	StringTokenizer st = new StringTokenizer(v1._str, "/-");
	 	while (st.hasMoreElements()) {
	 		String t = st.nextToken();
	 		// A token as long as the whole text means there was no separator, so the text is used
	 		// as it is.
	 		if(t.length() == len){
	 			p = null;
	 			break;
	 		} else if(p == null){
	 			p = t;
	 			if(t.length() != 4 && t.length() != 2){
	 				isError = true;
	 			}
	 		} else {
	 			p += t;
	 			if(t.length() != 2){
	 				isError = true;
	 			}
	 		}
	 	}
	 	if(p != null){
	 		if(isError){
	 			value._SQLType = 0;
	 			node.result = value;
	 			return value;
	 		}	
	 		// The parts are joined into digits only.
	 		v1._str = p;	
	 	}
		 	DATE_STRUCT dateVal = new DATE_STRUCT();
		 	String tmpStr;
		 	switch(v1._str.length()){
		 	// Six digits are yymmdd, with the two-digit year nn read as 20nn; eight digits are
		 	// yyyymmdd; any other length gives code 0.
		 	case 6:
		 	 tmpStr = v1._str.substring(0,2);
		 	 dateVal.year = Short.parseShort(tmpStr);
		 	 dateVal.year += 2000;
		 	 tmpStr = v1._str.substring(2,4);
		 	 dateVal.month = Short.parseShort(tmpStr);
		 	 tmpStr = v1._str.substring(4,6);
		 	 dateVal.day = Short.parseShort(tmpStr);
		 	 break;
		 	case 8:
		 	 tmpStr = v1._str.substring(0,4);
		 	 dateVal.year = Short.parseShort(tmpStr);
		 	 tmpStr = v1._str.substring(4,6);
		 	 dateVal.month = Short.parseShort(tmpStr);
		 	 tmpStr = v1._str.substring(6,8);
		 	 dateVal.day = Short.parseShort(tmpStr);
		 	 break;
		 	default:
		 	 value._SQLType = 0;
		 	 node.result = value;
		 	 return value;
		 	}
		 	// A valid date is returned as yyyy/mm/dd text; an invalid one falls through to code 0.
		 	if (SQL2C.isValidDate(dateVal)) { 
		    value._str = "" + Global.FORMATTER_INT4.get().format(dateVal.year) + "/" + Global.FORMATTER_INT2.get().format(dateVal.month) + "/" + Global.FORMATTER_INT2.get().format(dateVal.day);
				node.result = value;
				return value;
			}
				
    	}
	 value._SQLType = 0;
	 node.result = value;
	return value;
 }

 @Override
 public SQL2C visit(RD_formatex node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
	 if(children != null)
	   ch_count = node.children.length;

	 SQL2C value = new SQL2C();
	 SQL2C  v1;
	 SQL2C  v2;
	 SQL2C  v3;
	 int nFlag;
	 v1=getArg(node,0);
	 v2=getArg(node,1);
	 v3=getArg(node,2);

	 // The mask, the second argument, must be a string.
	 CheckSQLTypeError(value, v2,"formatex", 20120);
	 if(value._error == 1){
		 value._SQLType = 0;
		 node.result = value;
		 return value;
	 }

	 // The third argument is the flag; a value of 1 makes an empty source give blanks.
	 ConvSQL2CValue(v3, true, false, node.bNumEx);
	 nFlag = (int)v3._double;

	 value._SQLType = 1;
	 value._str=null;
	 String pSrcVal;
	 int nSrcType = 0;
	 pSrcVal = null;
	 // An aggregate's _OriginVal is used first, then a string's text, otherwise the value is
	 // formatted by type; nSrcType is 4 for numbers and 1 for text. The source is cut to
	 // MAXSVFFORMAT chars.
	 if(v1._OriginSQLType == 4 && v1._OriginVal != null){
		 pSrcVal = v1._OriginVal;
		 if (pSrcVal.length() > MAXSVFFORMAT) pSrcVal = pSrcVal.substring(0, MAXSVFFORMAT);
		 nSrcType = 4;
	 } else if(v1._OriginSQLType == 1 && v1._str != null){
		 pSrcVal = v1._str;
		 if (pSrcVal.length() > MAXSVFFORMAT) pSrcVal = pSrcVal.substring(0, MAXSVFFORMAT);
		 nSrcType = 1;
	 } else{
		 switch(v1._SQLType){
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
			 // Numbers are written with FORMATTER_FLOAT_6, and that text replaces v1's _str.
			 v1._str = Global.FORMATTER_FLOAT_6.get().format(v1.getDouble());
			 pSrcVal = v1._str;
			 nSrcType = 4;
			 break;
		 case -4:
		 case -3:
		 case -2:
		 case -1:
		 case 1:
		 case 12:
		 case 100:
			 pSrcVal = v1._str;
			 nSrcType = 1;
			 break;
		 default:
			 break;
		 }
	 }

	 if (pSrcVal == null) {
		 pSrcVal = "";
	 }

	 char pValue[] = pSrcVal.toCharArray();
	 char pMask[] = v2._str.toCharArray();
	 // The output buffer has 80 chars, '\0'-terminated by MakeSVFStrFromVal.
	 char pData[] = new char[80];
	 pData[0] = '\0';
	 MakeSVFStrFromVal(pValue, pMask, pData, nSrcType, nFlag);

	 String retString = charToString(pData);

	 // The result is right-trimmed of spaces unless it is all spaces.
	 if (!Global.IsSpace(retString)) {
		 value._str = Global.StrRTrim(retString, ' ');
	 } else {
		 value._str = retString;
	 }

	 node.result = value;
	 return value;

 }

 /*******************************************************
   * 機能：formatexのExcelフォーマット対応
   * 引数：pValue -- 元データ
  *       pMask  -- フォーマット定義
  *       pData  -- 引数を通しでフォーマット結果保存用領域
  *    type   -- 元データの型（４：数値、１：文字列）
  *    flag   -- フォーマット有効区分：１ - 有効
  *******************************************************/
 void MakeSVFStrFromVal(char[] pValue, char[] pMask, char[] pData, int type, int flag) {
	 // Mask syntax: 'Z' is a digit or space, '9' a digit or 0. An optional first non-digit char is
	 // a prefix, and '.' (printed) or 'v' (not printed) marks the decimal point. A non-digit after
	 // the fraction digits, or the last char when there is no point, is a suffix; other chars such
	 // as ',' are copied. Example: mask "Z,ZZ9" turns 1234 into "1,234" and 56 into "   56".
	 int i, j = 0;
	 boolean dataMinusFlag = false;
	 boolean alterMinuFlag = false;
	 short  dotFlag = 0;
	 int  dotIdx = 0;
	 boolean dataDotFlag = false;

	 char preChar = '\0';
	 char postChar = '\0';
	 char preFormat[] = new char[MAXSVFFORMAT];
	 char postFormat[] = new char[MAXSVFFORMAT];
	 char preValue[] = new char[MAXSVFFORMAT];
	 char postValue[] = new char[MAXSVFFORMAT];
	 char trimValue[] = new char[MAXSVFFORMAT];
	 char formValue[] = new char[MAXSVFFORMAT];

	 postFormat[0] = '\0';
	 preFormat[0] = '\0';
	 postValue[0] = '\0';
	 preValue[0] = '\0';
	 formValue[0] = '\0';
	 trimValue[0] = '\0';

	 // An empty mask leaves pData as the caller set it.
	 if ((pMask == null) || (pMask.length == 0)) {
		 return;
	 }
	 if ((pValue == null)) {
		 pValue = new char[MAXSVFFORMAT];
		 pValue[0] = '\0';
	 }

	 //根据格式表达式得到数据格式
	 i = 0;
	 // A prefix of ▲ or △ replaces the minus sign: it is shown only for negative values, and '-'
	 // is not written.
	 if (pMask[0] != 'Z' && pMask[0] != '9') {
		 preChar = pMask[0];
		 if (pMask[0] == '▲' || pMask[0] == '△')
			 alterMinuFlag = true;
		 i++;
	 }

	 // The integer part of the mask is collected up to the point marker.
	 for (j = 0; i < (pMask.length); i++) {
		 if (pMask[i] == '.') {
			 dotFlag = 1; //普通点号
			 dotIdx = j;
			 break;
		 }
		 // 'v' marks the point position without taking an output column.
		 if (pMask[i] == 'v') {
			 dotFlag = 2;
			 dotIdx = j;
			 break;
		 }
		 preFormat[j] = pMask[i];
		 j++;
	 }
	 preFormat[j] = '\0';
	 // Fraction mask chars are taken while they are 'Z' or '9'; the first other char becomes the
	 // suffix.
	 if (dotFlag != 0) {
		 i++;
		 for (j = 0; i < (pMask.length); i++) {
			 if (pMask[i] == 'Z' || pMask[i] == '9') {
				 postFormat[j] = pMask[i];
				 j++;
			 } else {
				 postChar = pMask[i];
				 break;
			 }
		 }
	 }
	 else if (j > 1) {
		 // Without a point, a trailing non-digit char of a mask longer than one char becomes the
		 // suffix, such as '%'.
		 if (preFormat[j - 1] != 'Z' && preFormat[j - 1] != '9') {
			 postChar = preFormat[j - 1];
			 preFormat[j - 1] = '\0';
		 }
	 }

	 // totalFormCnt is the output width, used for the '*' overflow fill and for blank output.
	 int totalFormCnt = charArrayLength(preFormat)
			 + charArrayLength(postFormat);
	 if (dotFlag == 1) {
		 ++totalFormCnt;
	 }
	 if (preChar != '\0') {
		 totalFormCnt = totalFormCnt + 1;
	 }
	 if (postChar != '\0') {
		 totalFormCnt = totalFormCnt + 1;
	 }

	 //取有效字符串值
	 GetValidValue(pValue, trimValue);
	 //根据实际值判断是否为负
	 i = 0;
	 // The cleaned value is split into sign, integer digits and fraction digits.
	 if (trimValue[0] == '-') {
		 dataMinusFlag = true;
		 i++;
	 }
	 //整数部分
	 for (j = 0; trimValue[i] != '\0'; i++) {
		 if (trimValue[i] == '.') {
			 dataDotFlag = true;
			 break;
		 }
		 preValue[j] = trimValue[i];
		 j++;
	 }
	 //小数部分
	 if (dataDotFlag) {
		 for (j = 0, i++; trimValue[i] != '\0'; i++) {
			 postValue[j] = trimValue[i];
			 j++;
		 }
		 // Trailing zeros of the fraction are dropped, so "1.500" keeps "5".
		 for (j--; j >= 0; j--) {
			 if (postValue[j] == '\0' || postValue[j] != '0') {
				 break;
			 }
			 postValue[j] = '\0';
		 }
	 }

	 //是否对象格式里面有'.'
	 int startPrePos, startPostPos;
	 // Without a point the integer mask ends at its last char.
	 if (dotFlag == 0) {
		 startPrePos = charArrayLength(preFormat) - 1;
		 startPostPos = -1;
	 } else {
		 startPrePos = dotIdx - 1;
		 //判断是否需要显示小数点.
		 //判断后几位格式中是否有数字(9)，如果有的话，无论其是什么值都需要显示'.'
		 //如果后几位都是'Z'的话，只有当有小数的时候，才显示'.'
		 if (dotFlag == 1) {
			 // The point is printed when the fraction mask has a '9' or the value has fraction
			 // digits; otherwise its column becomes a space.
			 boolean preNineFlag = false;
			 for (int k = 0; postFormat[k] != '\0'; k++) {
				 if (postFormat[k] == '9') {
					 preNineFlag = true;
					 break;
				 }
			 }
			 if (preNineFlag || postValue[0] != '\0') {
				 formValue[dotIdx] = '.';
			 } else {
				 formValue[dotIdx] = ' ';
			 }
			 startPostPos = dotIdx + 1;
		 } else {
			 // With 'v' the fraction starts right at the point position.
			 startPostPos = dotIdx;
		 }
	 }
	 //计算整数部分格式
	 if (preFormat[0] != '\0') {
		 // Integer digits fill the mask from the right.
		 for (j = charArrayLength(preValue) - 1, i = startPrePos; i >= 0; i--) {
			 switch (preFormat[i]) {
				 case '9':
					 if (j >= 0) {
						 formValue[i] = preValue[j--];
					 } else {
						 formValue[i] = '0';
					 }
					 break;
				 case 'Z':
					 if (j >= 0) {
						 formValue[i] = preValue[j--];
					 } else {
						 formValue[i] = ' ';
					 }
					 break;
				 // A copied char such as ',' is shown only when digits remain to its left or a '9'
				 // lies left of it in the mask; otherwise it becomes a space.
				 default:
					 //前面没有9的格式又没有数值的话显示空格，否则显示格式字符
					 boolean preNineFlag = false;
					 for (int k = i - 1; k >= 0; k--) {
						 if (preFormat[k] == '9') {
							 preNineFlag = true;
							 break;
						 }
					 }
					 if (j < 0 && !preNineFlag) {
						 formValue[i] = ' ';
					 } else {
						 formValue[i] = preFormat[i];
					 }
					 break;
			 }
		 }
		 // Digits left over when the mask is full mean overflow, and the output becomes
		 // totalFormCnt '*' chars: mask "ZZ9" with 1234 gives "***".
		 if (j >= 0) {
			 //数据值长度，比格式多
			 OverFlowFormat(pData, totalFormCnt);
			 return;
		 }
	 }
	 //计算小数部分格式
	 if (postFormat[0] != '\0') {
		 // Fraction digits fill the mask from the left.
		 for (i = 0, j = 0; i < (charArrayLength(postFormat)); i++) {
			 switch (postFormat[i]) {
				 case '9':
					 if (j < charArrayLength(postValue)) {
						 formValue[startPostPos + i] = postValue[j++];
					 } else {
						 formValue[startPostPos + i] = '0';
					 }
					 break;
				 // A 'Z' with no digit left shows 0 when a '9' follows later in the mask,
				 // otherwise a space.
				 case 'Z':
					 if (j < charArrayLength(postValue)) {
						 formValue[startPostPos + i] = postValue[j++];
					 } else {
						 //判断后数值是否有9的格式，如果有9，又是空的话，则显示0，
						 boolean preNineFlag = false;
						 for (int k = i + 1; k < (charArrayLength(postFormat)); k++) {
							 if (postFormat[k] == '9') {
								 preNineFlag = true;
								 break;
							 }
						 }
						 if (preNineFlag) {
							 formValue[startPostPos + i] = '0';
						 } else {
							 formValue[startPostPos + i] = ' ';
						 }
					 }
					 break;
				 default:
					 formValue[startPostPos + i] = postFormat[i];
					 break;
			 }
		 }
		 //去除值末尾0
		 for (i = charArrayLength(postFormat), j = charArrayLength(formValue)
				 - 1; i > 0; i--, j--) {
			 // Trailing zeros under 'Z' are blanked, and the point too when the blanking reaches
			 // it.
			 if (postFormat[i - 1] != 'Z' || formValue[j] != '0') {
				 break;
			 }
			 formValue[j] = ' ';
			 if (dotFlag == 1) {
				 if (j - 1 == dotIdx) {
					 formValue[j - 1] = ' ';
				 }
			 }
		 }
	 }

	 //结果
	 if (IsEmptyValue(pValue) && flag == 1) {
		 // An empty source with flag 1 gives blanks over the whole width.
		 MakeEmptyFormat(formValue, totalFormCnt);
	 } else if (type == 4) {
		 // Numbers: a '-' goes just left of the first digit. If the first digit is in column 0
		 // there is no room and the output overflows to '*'.
		 if (dataMinusFlag) {
			 for (i = 0; i < (charArrayLength(formValue)); i++) {
				 if (formValue[i] >= '0' && formValue[i] <= '9') {
					 break;
				 }
			 }
			 // Exception: a padding 0 from a leading '9' is replaced by the '-': mask "999" with
			 // -12 gives "-12", while mask "99" with -12 overflows to "**".
			 if (i == 0 && !alterMinuFlag && formValue[0] == '0' && preFormat[0] == '9' && formValue[1] != '.') {
				 i++;
			 }
			 if (i == 0 && !alterMinuFlag) {
				 OverFlowFormat(pData, totalFormCnt);
				 return;
			 } else {
				 if (i < charArrayLength(formValue)) {
					 i--;
					 if (!alterMinuFlag) {
						 formValue[i] = '-';
					 }
				 }
			 }
		 }
		 // Numbers are right-aligned within the width when there is no suffix.
		 if (postChar == '\0') {
			 RightAlignForm(formValue);
		 }
	 } else {
		 // Text gets the same minus handling but no right alignment.
		 if (dataMinusFlag) {
			 for (i = 0; i < (charArrayLength(formValue)); i++) {
				 if (formValue[i] >= '0' && formValue[i] <= '9') {
					 break;
				 }
			 }
			 if (i == 0 && !alterMinuFlag && formValue[0] == '0' && preFormat[0] == '9' && formValue[1] != '.') {
				 i++;
			 }
			 if (i == 0 && !alterMinuFlag) {
				 OverFlowFormat(pData, totalFormCnt);
				 return;
			 } else {
				 if (i < charArrayLength(formValue)) {
					 i--;
					 if (!alterMinuFlag) {
						 formValue[i] = '-';
					 }
				 }
			 }
		 }
	 }
	 // Output is prefix, value, suffix. The prefix and suffix become spaces when the value is
	 // blank, and the prefix also when it is the triangle marker.
	 boolean emptyFlag = IsEmptyValue(formValue);
	 i = j = 0;
	 if (preChar != '\0') {
		 if (alterMinuFlag == false && emptyFlag == false) {
			 pData[i++] = preChar;
		 } else {
			 pData[i++] = ' ';
		 }
	 }
	 int lenFormValue = charArrayLength(formValue);
	 for (j = 0; j < lenFormValue; j++) {
		 pData[i++] = formValue[j];
	 }
	 if (postChar != '\0') {
		 if (emptyFlag) {
			 pData[i++] = ' ';
		 } else {
			 pData[i++] = postChar;
		 }
	 }
	 pData[i] = '\0';
	 // A negative value with the triangle prefix gets the triangle at column 0 when flag is 1,
	 // otherwise just left of the first digit.
	 if (dataMinusFlag && alterMinuFlag) {
		 if (flag == 1) {
			 pData[0] = preChar;
		 } else {
			 for (i = 0, lenFormValue = charArrayLength(pData); i < lenFormValue; i++) {
				 if (pData[i] >= '0' && pData[i] <= '9') {
					 break;
				 }
			 }
			 if (i < lenFormValue) {
				 i--;
				 pData[i] = preChar;
			 }
		 }
	 }
 }

 /**
  * Moves the non-space text to the end of the '\0'-terminated buffer and fills the front with
  * spaces. All-space input and text that already ends in a non-space are left alone.
  */
 public void  RightAlignForm (char[] formValue) {
	 boolean findNumFlag;
	 findNumFlag = false;
	 int i,j,lenFormValue;
	 lenFormValue = charArrayLength(formValue);
	 for (i = 0; i < lenFormValue; i++) {
		 if ((formValue[ i] != ' ')) {
			 findNumFlag = true;
			 break;
		 }
	 }
	 if ((!findNumFlag)) return;
	 //-  find last non-space
	 for (i = (lenFormValue  - 1); (i >= 0); i--) {
		 if ((formValue[ i] != ' ')) break;
	 }
	 // Already right-aligned text is left as it is.
	 if ((i == (lenFormValue  - 1))) return;
	 // Copies from the end backwards, so source and target can overlap safely.
	 for (j = (lenFormValue  - 1); (i >= 0); i--) { 
		 formValue[ j--] = formValue[ i];
	 }
	 for (; (j >= 0); j--) { 
		 formValue[ j] = ' ';
	 }
 }

 /**
  * Fills the width with '*' and then '\0', so pData needs room for totalFormCnt + 1 chars.
  */
 public void OverFlowFormat(char[] pData, int totalFormCnt){
	 int i = 0;
	 for (i = 0; i < totalFormCnt; i++) { 
	   pData[i] = '*';
	 }
	 pData[ i] = '\0';
 }

 /**
  * Text up to the first '\0', or the whole array when there is none.
  */
 public String charToString(char[] pData){
	 int i;
	 for (i = 0; (i < pData.length) && (pData[ i] != '\0'); i++) { 
	 }
	 char str[] = new char[i];
	 int j;
	 for (j = 0; j < i; j++)
		 str[j] = pData[j];

	 return new String(str);
 }

 /**
  * Fills the width with spaces and then '\0'.
  */
 public void MakeEmptyFormat(char[] pData, int totalFormCnt){
	 int i = 0;
	 for (i = 0; i < totalFormCnt; i++) { 
		 pData[i] = ' ';
	 }
	 pData[ i] = '\0';
 }

 //空判断
 public boolean IsEmptyValue(char[] pValue){
	 // Empty when null, zero-length or starting with '\0', or when only ASCII spaces and U+3000
	 // spaces come before the terminator.
	 if((pValue == null) || (pValue.length == 0) || (pValue[ 0] == '\0')){
		 return true;
	 }
	 int len;
	 len = charArrayLength(pValue);
	 int i = 0;
	 for(i = 0; (i < len) && ((pValue[ i] == ' ') || (pValue[ i] == (char)0x3000)) ; 
	 i++){ 
	  //MBのChecker対応 
	 }
	 if(i == len){
		 return true;
	 }else{
		 return false;
	 }
 }

 /**
  * Length up to the first '\0', like a C string.
  */
 public int charArrayLength(char[] charArray){
	 int len = charArray.length;
	 int i = 0;
	 for (i = 0; (i < len) && (charArray[ i] != '\0'); i++) { 
	 }
	 return i;
 }

 /**
  * Copies the numeric part of pValue into pDest. Leading spaces, '+' and zeros are skipped, but a
  * 0 right before '.' is kept. After a '-' the same skipping is repeated, then digits, '-' and '.'
  * are copied up to the first other char. Example: "  +007.50" gives "7.50" and "-0.5" stays
  * "-0.5".
  */
 void GetValidValue(char[] pValue, char[] pDest){
	 int i, j, len;
	 len = (pValue.length);
	 for (i = 0, j = 0; (i < len) && 
	 ( 
		 (pValue[ i] == ' ') || 
		 (pValue[ i] == '+') || 
		 (pValue[ i] == '0') && ((i + 1) == len || pValue[ i + 1] != '.') ); 
	 i++){ 
	  //先頭の空白・'+'・不要な0を読み飛ばす
	 }
	 // Only a '-' that comes right after the skipped part counts as a sign.
	 if((i < len) && (pValue[ i] == '-')){
		 pDest[ j++] = pValue[ i++];
		 for (; (i < len) && 
		 ( 
			 (pValue[ i] == ' ') || 
			 (pValue[ i] == '0') && ((i + 1) == len || pValue[ i + 1] != '.') ); 
		 i++){ 
		  //符号の後の空白・不要な0を読み飛ばす
		 }
	 }
	 // Copying stops at the first char outside digits, '-' and '.'.
	 while((i < len) && IsValidValueChar(pValue[i]))
	 {
		 pDest[ j++] = pValue[ i++];
	 }
	 pDest[ j] = '\0';
 }
 public boolean IsValidValueChar(char value){
	 if(value == '-'){
		 return true;
	 }
	 if(value == '.'){
		 return true;
	 }
	 if(value >= '0' && value <= '9' ){
		 return true;
	 }
	 return false;
 }

 @Override
 public SQL2C visit(RD_grptotalpageno node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
	 if(children != null)
	   ch_count = node.children.length;

	 SQL2C value = new SQL2C();
	 value._SQLType = 0;

	 // Returns whatever result the node already holds.
	 return node.result;
 }

 @Override
 public SQL2C visit(RD_isgrpnextpage node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
	 if(children != null)
	   ch_count = node.children.length;

	 SQL2C value = new SQL2C();
	 value._SQLType = 0;

	 // Returns whatever result the node already holds.
	 return node.result;
 }

 @Override
 public SQL2C visit(RD_isgrpprevpage node,Object data) {
	 Node[] children = node.children;
	 int ch_count = 0;
	 if(children != null)
	   ch_count = node.children.length;

	 SQL2C value = new SQL2C();
	 value._SQLType = 0;

	 // Returns whatever result the node already holds.
	 return node.result;
 }

 /*
 * 引数：key ：section、　section ：セクション；
 *       fileName ：ファイル名。
 */
 @Override
 public SQL2C visit(RD_key2value node,Object data) {
   Node[] children = node.children;
   int ch_count = 0;
   if(children != null)
     ch_count = node.children.length;

   SQL2C		value = new SQL2C();
   SQL2C v1, v2, v3;

   v1 = getArg(node,0);
   v2 = getArg(node,1);
   v3 = getArg(node,2);

   // All three arguments must be strings: the key, the section and the file name.
   CheckSQLTypeError(value, v1,"key2value", 20119);
   if(value._error == 1){
     value._SQLType = 0;
     node.result = value;
     return value;
   }
   CheckSQLTypeError(value, v2,"key2value", 20120);
   if(value._error == 1){
     value._SQLType = 0;
     node.result = value;
     return value;
   }
   CheckSQLTypeError(value, v3,"key2value", 20122);
   if(value._error == 1){
     value._SQLType = 0;
     node.result = value;
     return value;
   }
     STR fullPath = new STR();
     fullPath.s = v3._str;
     // A path without ":/" or ":\" is resolved against the document's file name; a
     // FileNotFoundException there is reported and the text is used as given.
     if(!(fullPath.s.contains(":/") || fullPath.s.contains(":\\")))
     {
       try {
         Global.ConvFullPath(v3._str, fullPath, documentInfo.FileName);
       } catch (FileNotFoundException e) {
         CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(10004),e.getMessage()), Global.msgTitle, 2,null);
       }
     }
    STR localPath = new STR();
    try {
       // The file is fetched to a local path; failure gives an error value with code 0.
       boolean isOk = reportInfo._GetLocalFile(fullPath.s,localPath);
       if(!isOk)
       {
         value._error = 1;
         value._SQLType = 0;
         node.result = value;
         return value;
       }
     } catch (Exception e) {
       CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
       value._SQLType = 0;
       node.result = value;
       return value;
     }
   	 // The key's value is read from the section of the INI file and returned as text.
   	 IniFile iniFile = new IniFile(localPath.s);
   	 String iniData = iniFile.getStringProperty(v2._str, v1._str);
     value._SQLType = 1;
     value._str    = iniData;
     node.result = value;
     return value;
 }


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
		
		// With bit 4 of m_nCommonDocFlag set, the total page number is returned while the current
		// page is within the page count; past it the value has code 0.
		if((reportInfo.documentInfo.m_nCommonDocFlag & 4)>0)
		{
			if(reportInfo.documentInfo._CurPage < reportInfo.documentInfo._NumPage) {
				value._double = reportInfo.documentInfo._totalPGNo;
			} else {
				value._SQLType = 0;
			}
		} else {
			value._SQLType = 0;
			// Without bit 4 the value has code 0, and bit 2 is set on the flag.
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
		// Null text gives code 0.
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
			// A token as long as the whole text means there was no ':', so the text is used as it
			// is.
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
		// Only six digits hhmmss are accepted, and SQL2C.isValidTime decides the ranges; the
		// output is hh:mm:ss.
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
		// The target length is in single-byte units and is truncated to int.
		nTargetLength = (int)V2.getNumber();

		// Empty text or a non-positive length gives "".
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
		// Counts 1 or 2 units per char until the target is reached.
		for(i=nStartIndex,idx=0;i < orgSrcLen && idx < (nTargetLength);i++) {
			if( Global.isSingleByteCharOnMultiBytes(V1._str.charAt(i)))
				idx++;
			else
				idx +=2;
		}
		endIdx = i;

		// A double-width char that would overshoot is left out. Example: target 3 over "ab", a
		// wide char, then "c" gives "ab", because the wide char would reach 4.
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
		
		// Null text returns the node's previous result.
		if(V1._str == null) return node.result;

		node.result = new SQL2C();
		node.result._SQLType = 8;
		// Length in single-byte units, from getStrLenAtSingleByte.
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

		// The start is a 1-based unit position and the length counts units; both are truncated to
		// int.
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

		// Skips chars until the unit position, starting at 1, reaches the start.
		for(startIdx = 0;startIdx < orgSrcLen && idx < (nStartIndex);startIdx++){
			if( Global.isSingleByteCharOnMultiBytes(V1._str.charAt(startIdx)))
				idx++;
			else 
				idx +=2;
		}		

		// If a wide char straddles the start, the skip overshoots and one unit less is taken.
		if(idx > (nStartIndex))nTargetLength--; 

		// Takes up to the target number of units, as left does.
		for(i = startIdx, idx = 0;i < orgSrcLen&& idx < (nTargetLength);i++)
		{
			if( Global.isSingleByteCharOnMultiBytes(V1._str.charAt(i)))
				idx++;
			else
				idx +=2;
		}
		endIdx = i;
		// A wide char that would overshoot the length is left out.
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
		// The length is in single-byte units and truncated to int.
		nTargetLength = (int)V2.getNumber();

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

		// Walks from the end, adding 1 or 2 units per char, until the target is reached.
		for(startIdx = orgSrcLen - 1,idx = 0;startIdx >= 0;startIdx--)
		{
			if( Global.isSingleByteCharOnMultiBytes(V1._str.charAt(startIdx)))
				idx++;
			else
				idx +=2;

			if(idx >= nTargetLength) break;
		}
		// A wide char that overshoots is excluded.
		if(idx > (nTargetLength)) startIdx++; 
		node.result = new SQL2C();
		node.result._SQLType = 1;

		// When the whole text fits, the loop ends at -1 and the text is returned whole.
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
		
		// The charset name follows the Global language switches: the Korean, Japanese and Chinese
		// versions each get their own name, others "ASCII".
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
		// Evaluates one numtoeng script without a ReportGenerator and prints the result.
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
		if (node.bNumEx) {

			// Decimal mode rounds to pos significant digits, not decimal places: 123.45 with 2
			// gives 1.3E+2. pos 0 means unlimited precision, and a negative pos throws
			// IllegalArgumentException.
			BigDecimal bignum = new BigDecimal(arg.toString());
			MathContext precision = new MathContext(pos, RoundingMode.CEILING);
			bignum = bignum.round(precision);
			result = new SQL2C(bignum);
		}
		else {

			double num = arg.getNumber();

			// val1: truncated value, val2: remainder, base: step added when rounding up
			double val1, val2, base;
			// A negative pos rounds up to a multiple of 10^-pos: 1234 with -2 truncates to 1200,
			// the remainder 34 is positive, so the result is 1300. -1234 gives -1200, since a
			// negative remainder adds nothing.
			if (pos < 0) {
				int exponent = pos * -1;
				base = Math.pow(10, exponent);

				// truncate to a multiple of base
				val1 = (int)(num / base);
				val1 = val1 * base;
				val2 = num - val1;
			}
			else {
				// Example: 1.231 with 2 gives 123.1, whose integer part is 123 and fraction 0.1,
				// so the result is 1.23 + 0.01 = 1.24. A whole value such as 1.2 with 1 is left as
				// it is.
				if (pos == 0) {
					base = 1; 
				}
				else {
					base = Math.pow(10, pos);
				}

				// shift the wanted decimal places into the integer part
				double tempVal = num * base;

				// The int cast limits this path to values whose shifted form fits in an int.
				int integer = (int)tempVal;
				// fractional part beyond the wanted decimal places
				double fNum = tempVal - integer;

				// shift both parts back
				val1 = integer / base;
				val2 = fNum / base;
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
		// isDeleteMainRecord is cleared before the read.
		reportGenerator.isDeleteMainRecord = false;

		// initial
		Node[] children = null;
		children  = node.children;
		int ch_count=0; 
		if(children != null) ch_count = children.length;

		Object arg = getArg(node , 0);
		Object arg2 = getArg(node , 1);

		// Arguments are (index, column name), the reverse of getvalue, and GetRecordValue's last
		// flag is true.
		int index = parseInt(arg.toString());
		String colname = arg2.toString();
		SQL2C result = new SQL2C();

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
		// Each type gets the number text its routine expects: ConvnumtoKor's digits, 6 or 2 fixed
		// decimals, or the zero-padded 3- or 2-decimal forms.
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
		// An unknown type gives "".
		default:
			break;
		}
		return s;
	}

	private String numtoroman(String num, int opt) {
		int point = num.indexOf(".");
		// Uses the integer part before the point; an empty part becomes "0", which gives "".
		String numstr = num.substring(0, point);
		if (numstr.equals("")) numstr = "0";
		
		StringBuilder s = new StringBuilder();
		
		// Any non-zero option gives lower case.
		boolean bSymbol = opt != 0;
		
		int numLen = numstr.length();
		for (int i = 0; i < numLen; i++) {
			
			char ch;
			
			// The last four digits use ONES, TENS, HUNDREDS and THOUSANDS.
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
				// A fifth digit from the right writes "FF" digit times; a digit at least two
				// places further left writes digit × 10 × (places beyond the fifth) copies.
				// Example: 12345 gives "FFMMCCCXLV".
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
		
		if (bSymbol) {
			int len = s.length();
			for (int i = 0; i < len; i++) s.setCharAt(i, Character.toLowerCase(s.charAt(i)));
		}
			
		// Collapses double spaces, as the other spelling routines do.
		return s.toString().replace("  ", " ");
	}

	String ConvnumtoKor(SQL2C arg, boolean bNumEx)
	{
		// Converts arg in place to a number, decimal when bNumEx is set.
		ConvSQL2CValue(arg,true,false, bNumEx);
		String num;
		if(bNumEx)	num = arg._decNumber.toString();
		else
			num = getFullStringFromDouble(arg);
		// A negative value gives "".
		if(arg.getNumber() <0)
			num = "";

		return num;
	}

	int getStrLenAtSingleByte(String tch)
	{
		// Counts 1 for each char Global.isSingleByteCharOnMultiBytes accepts and 2 for every other
		// char.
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

		// Counts chars regardless of the document charset.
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
		
		// A code 102 second argument becomes empty text before the type checks.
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
		
		try {
			// When the document has a hyperlink report path, that path and its parameter are used
			// instead of the arguments.
			if (documentInfo.hyperlinkMrdPath != null && !documentInfo.hyperlinkMrdPath.isEmpty()) {
				String param;
				if (documentInfo.hyperlinkMrdParam == null) param = "";
				else param = documentInfo.hyperlinkMrdParam;
				reportGenerator.drillDown(documentInfo.hyperlinkMrdPath, param, type);
			}
			else {
				// Exceptions from drillDown are swallowed, and the result is always a new empty
				// value.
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
		
		// A code 102 first argument returns a code 102 value.
		if (arg._SQLType == 102) {

			value._SQLType = 102;
			node.result = value;
			return value;
			
		}
		
		// A code 102 mask or exception list becomes "".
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

		// A non-numeric start or length returns the text unchanged.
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
		// arg2 is the 1-based start and arg3 the length.
		int startPosition = (int) arg2.getNumber() - 1;
		int length = (int) arg3.getNumber();
		
		// Empty text, a start below 1, a length of 0 or a non-integer start or length return the
		// text unchanged.
		if (!inputStr.equals("") && startPosition + 1 > 0 && length != 0 && 
				startPosition + 1 == arg2.getNumber() && length == arg3.getNumber()) {
			
			if (length < 0) {
				// a negative length masks backwards from the start position
				startPosition = (startPosition + length + 1);
				length = Math.abs(length);
			}

			if (startPosition + length < 0) {
				length = startPosition * -1 - 1;
			}
			else if ((startPosition + length) > inputStr.length()) {
				// A range running past the end is cut at the end of the text.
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

	// strmaskex(inputstr,stpos,len,masking_char,except_string)
    private String strmaskex(String inputStr, int startPosition, int length, String maskingStr, String exceptMaskingStr){
    	// Builds prefix + masked range + suffix. Every position in the range starts masked, and
    	// each occurrence of an exception token that lies wholly inside the range unmasks its
    	// chars. Example: "abcdefgh", index 2, length 4, mask "*" and exception "d" give
    	// "ab*d**gh".
    	String result = "";    	
    	int endPosition =  startPosition + length - 1;
        
        // A negative start is moved to 0 with the end kept.
        if(startPosition < 0) {
        	startPosition = 0;
        	length = endPosition + 1;
        }
        
        // A start beyond the text returns the text unchanged.
        if(inputStr.length() < startPosition) {
        	return inputStr;
        }
        
        if(startPosition != 0) 
        	// copy to result string
        	result = inputStr.substring(0,startPosition);
                
        String tmpMaskingStr = "";
        
        // 1 marks a position to mask, 0 one to keep.
        int[] maskingArr = new int[length];
        for(int j = 0; j < length; j++)
			maskingArr[j] = 1;
        
        //split   
	    String [] token = exceptMaskingStr.split("\\|");
	    for(int i = 0; i < token.length; i++){  
	    	int tokenLen = token[i].length();

	    	// Occurrences may overlap, and an empty token matches nowhere that changes anything.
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
	    		// An empty mask string drops the masked chars instead of replacing them.
	    		if(!maskingStr.equals("")) {
	    			tmpMaskingStr += maskingStr;
	    		}
	    	}else {
	    		tmpMaskingStr += inputStr.charAt(startPosition+j);
	    	}
        }
        
        // append masking string
        result += tmpMaskingStr;
        
        // Text after the range is appended unchanged.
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
		
		// Empty text, or a count that is not a positive integer, gives 0.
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
	    // Returns the 1-based position where the count-th match of any '|'-separated token begins,
	    // scanning left to right. At most one token counts per position, and matches may overlap.
	    // Example: "a-b-c", "-" and 2 give 4.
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
    		    
	    // Not enough matches gives 0.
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
	    // Scans right to left and returns the 1-based position of the last char of the count-th
	    // match from the end. Example: "abcab", "ab" and 1 give 5.
	    for(strIdx = inputStrLen; strIdx >= 0 ; strIdx--) {	    	
	    	for(int j = 0; j < findStrArr.length; j++) {   		
	    		// A token is tested only where it fits before the end of the text.
	    		if(inputStrLen - strIdx >= findStrArr[j].length()) {
	    			if(inputStr.substring(strIdx, strIdx+findStrArr[j].length()).equals(findStrArr[j])) {
	    				count--;

	    				// The index is moved to the match's last char before the loop ends.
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
    	// The option's low byte picks the flags: odd options set bCheckZero, options 2 to 5 set
    	// bJapYear, and 4 and 5 also set bEnJapYear. Anything else clears all three.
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
	    
	    // Only times, dates, timestamps, strings and numbers produce text; any other type gives
	    // "".
	    switch(source._SQLType) {
		case 10:
			
			String pRear = null;
			Value._str = "";
			
			// 미국시간인 경우
			int pTmpInx = formatString.indexOf("AM");
			// For a time, any text from "AM" on is split off the format and passed as the rear
			// part.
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
			
			// The timestamp's date part is copied into _date when year, month and day are all
			// non-zero.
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
			// For strings, the source's text moves into the result and is cleared in the source.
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
			
			// Only the listed patterns map to a SetNumericFormat code; any other pattern uses code
			// 1.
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
			
			// The value is passed as a double, so decimals lose precision beyond double here.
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

    /**
     * Fits text to number units: longer text is cut, shorter text is padded with
     * reportInfo.alignStrOpt. Type 0 puts the padding on the right, 1 on the left, and 2 splits it
     * with the extra unit on the right. An unknown type returns null.
     */
    private String alignString(String text, int number, int type){
        int maxsize = number;
        int aligntype = type;
        int len = 0;
        if(text != null) {
        	if(text.length() > 0) {
        		len = getStrLength(text);        	
        	}
        }
        
        // Cutting counts units the same way as getStrLength.
        if(len > maxsize) {
        	len = maxsize;
        	text = getStringByLength(len, text);
        }
        
        String retString = null;
        
        switch(aligntype){
        
            case 0: // left
            		retString = text+getStrToFillSpace(maxsize - len);
                break;
    
            case 1: // right
            	retString = getStrToFillSpace(maxsize - len) + text;
                break;
    
            case 2: // centered
                // Example: "ab" centred in 5 gets 1 unit of padding before and 2 after.
                int index = (maxsize - len) / 2;
                retString = getStrToFillSpace(index) + text+getStrToFillSpace(maxsize - len - index);
                break;
        }
    
        return retString;
    }

    private int getByteLength(String text){
        
    	// Byte length in MS932 for the Japanese version, MS949 otherwise.
    	if (Global.JAPANESE_VERSION)
    		return text.getBytes(Global.getCharset("MS932")).length;
    	else
    		return text.getBytes(Global.getCharset("MS949")).length;
    }

    private int getStrLength(String text){
    	
    	// Unicode documents count chars unless strLengthOpt is 1; others count bytes.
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
        
        // Copies the first len bytes, so the cut may fall inside a multibyte char.
        System.arraycopy(text.getBytes(Global.getCharset(charset)), 0, bytes, 0, len);
        
        return new String(bytes, Global.getCharset(charset));
    }

    private String getStringByLength(int len, String text){
    	String ret;
    	
    	// The same unit rule as getStrLength.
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
    	// Repeats the pad string to fill spaceLen units, cutting the last copy: pad "-=" for 5
    	// gives "-=-=-".
    	if(spaceLen <= 0) return "";
    	
    	StringBuilder ret = new StringBuilder();
    	
        int strLen = getStrLength(reportInfo.alignStrOpt);
        
        // A pad longer than the space needed is cut to fit.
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

    /**
     * Resolves a field name to a value: NULL becomes code 102, showalldata and starthalfpage
     * become 1 with code 3, and KEEPDATA 0 with code 3. Other names are read by column index
     * according to _colinfo.bMaster, or by name through _GetFieldValue.
     */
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

        // A sub column read while no sub record is displayed changes _colinfo itself into a name
        // lookup with length -1.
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

        // A name lookup returning 0 asks the current page and the host variables through
        // KMGetVariable.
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

        // Codes -21 and -4 become code 100.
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
        		// The file's bytes are decoded as UTF-8 in Unicode documents and as MS949
        		// otherwise; an empty file gives null text.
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
        		// After a successful read the type code becomes 12; an IOException leaves the
        		// value and its code unchanged.
        		Value._SQLType = 12;
        	} catch(IOException ex) {
        	}
        	break;
        default:
        	// SUMUNKNOWNVAR가 1인 경우는 외부에서 다른 Object에서 reference가 되는 경우
        	// ex, $rt_(XX) -> $(XX)
            if (Value._SQLType == 0)
            {
                // An unresolved name becomes "" when sumUnknownVar is 0. Inside a cross tab with
                // an active cell, the cells linked through bw are searched for one whose sum
                // variable has this name, and that cell's object fills the value through message
                // 1209.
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

        // The current page is asked first through message 1209.
        int ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1209, Msg);
        
        if (ret == 0)
        {
            // If the page returns 0, host variables with a matching name, compared ignoring case,
            // supply the text; the last match wins, and a code 0 value becomes a string.
            for (int i = 0; i < documentInfo.m_nHostVar; i++)
            {
                if ((documentInfo.m_pHostVar[i].pName != null) &&
                (documentInfo.m_pHostVar[i].pVal != null) &&
                (documentInfo.m_pHostVar[i].pName.equalsIgnoreCase(Msg.SWParam)))
                {
                    SQL2C Value = (SQL2C)Msg.OLParam;

                    if (Value._SQLType == 0)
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
    		// Errors are reported and give 0, so loops over the records run zero times.
    		retval = reportGenerator.GetLastRecordInx(opt);    		    		
    	} catch(Exception e) {
    		CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32,e);
    	}
    	
    	return retval;
    }

    private static SQL2C changeTextAttribute( SQL2C fname, String szFindSrc, String szCmd, String szValue )
	{
    	// Adds a range with szCmd and szValue for every non-overlapping occurrence of szFindSrc in
    	// fname's text. An empty find string covers the whole text. Example: "abcab" and "ab" give
    	// ranges (0,2) and (3,2).
    	int index = 0;
    	String szFind;
    	EXObject pEXObj = null;

    	String szStr = fname._str;
    	
    	// Null text is replaced by the integer value's text, and the type becomes a string.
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

    	// Newline markers in the text and in the find string count as one char.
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

    		// The search continues after the match, so matches do not overlap.
    		index = index + szFind.length();
    	}

    	return fname;
	}

    private static void addEXObjectToTail(SQL2C fname, EXObject newExec) {
        // Appends newExec at the end of fname's range chain, or starts the chain when there is
        // none.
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
    	// Same caching as the constructor; a null generator leaves the old reportInfo and
    	// documentInfo in place.
    	this.reportGenerator = reportGenerator;
    	
    	if(reportGenerator != null) {
    		reportInfo = reportGenerator.getReportInfo();
        	documentInfo = reportInfo.documentInfo;
    	}
    }

    public boolean isDigitString(String text) {
    	// Returns true at the first digit that follows at most one '-' before any '.' and at most
    	// one '.', so "-1x" and ".5" are true while "x1", "--1" and "" are false. Everything after
    	// the first digit goes unchecked.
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
