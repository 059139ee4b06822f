package m2soft.javard.script;

import m2soft.javard.model.INT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.object.HTE_Text;
import m2soft.javard.util.CxLogger;

/**
 * Evaluates report-script function nodes. Each visit stores its value in node.result and also
 * returns it. The helpers spell numbers that arrive as plain digit strings.
 */
public class RdVisitor implements RdScriptVisitor, Constants {

	private ReportInfo reportInfo;
	private DocumentInfo documentInfo;

	private static final String[] AMOUNT = { "", "thousand", "million", "billion", "trillion", "quadrillion" };

	private static final String[] TENSNAMES = { "", "ten", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety" };

	private static final String[] NUMNAMES = { "", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen",
			"fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen" };

	// ------------------------------------------------------------------------------------------
	private String numtoeng(String num, int opt) {
		// Spells a non-negative amount in English. With opt 1 the decimals become a fraction, so
		// "1234.56" gives "One thousand, two hundred thirty-four and 56/100". With opt 2 there are
		// no hyphens and the decimals are read as words. A leading minus, or no decimal point,
		// yields "".
		if (num.equals("0.00")) {
			return "Zero";
		}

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

		boolean bSymbol = true;
		if (opt == 2) {
			bSymbol = false;
		}

		int len = left.length();
		if (left.charAt(0) == '-') {
			return "";
		}

		// j counts the digits left after position i, so a group of three closes whenever j is a
		// multiple of three. j / 3 picks the AMOUNT name, which limits the integer part to 18
		// digits.
		for (int i = 0, j = len - 1; i < len; i++, j--) {
			int remain_three = j % 3;
			tmp = tmp + left.charAt(i);

			if (remain_three == 0) {

				int tmpint = Global._ttoi(tmp);
				tmp = "";

				// Only a lone digit reads as "zero". An all-zero group inside a longer number
				// gives "" and is skipped, so "1000000.00" never says "thousand".
				if (len == 1) {
					pCur = convertLessThanOneThousand(tmpint, bSymbol, true);
				} else {
					pCur = convertLessThanOneThousand(tmpint, bSymbol, false);
				}
				if (pCur != null && pCur.length() > 0) {

					int quotient_three = j / 3;
					if (bStart) {
						if (bSymbol) {
							// The last group is joined with " and " when it is below 100, as in
							// "One thousand and five". Other groups take ", ".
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
					if (quotient_three != 0) {
						s.append(" ");
						s.append(AMOUNT[quotient_three]);
					}

					bStart = true;
				}
			}
		}

		if (right.length() > 0) {

			// Only the first two decimal digits are read, and "05" is written as "5/100".
			right = right.substring(0, (right.length() < 2 ? 1 : 2));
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

		// Words such as "one hundred " end in a space, so appending " thousand" leaves a double
		// space, which is collapsed here.
		s = new StringBuilder(s.substring(0, 1).toUpperCase() + s.substring(1));
		return s.toString().replace("  ", " ");
	}

	/**
	 * number must be 0 to 999. With bSymbol, 34 reads "thirty-four"; without it, "thirty four".
	 * 115 reads "one hundred fifteen". Zero gives "" unless bZeroRet is set.
	 */
	private static String convertLessThanOneThousand(int number, boolean bSymbol, boolean bZeroRet) {

		if (bZeroRet && number == 0) {
			return "zero";
		}

		String soFar;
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

		return NUMNAMES[number] + " hundred " + soFar;
	}

	// ------------------------------------------------------------------------------------------
	private String numtovit(String num, int opt) {
		// Spells a non-negative number in Vietnamese without diacritics. For example, "1005" gives
		// "Mot ngan le nam".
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
		String[] amount = { "", "ngan", "trieu", "ty" };

		int len = left.length();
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
						// group ended in zero or was empty. Otherwise it takes a plain space.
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
						// Group indices past "ty" reuse the names by modulo 3, so index 4 appends
						// "ngan".
						if (quotient_three > 3) {
							quotient_three = quotient_three % 3;
						}
						s.append(amount[quotient_three]);
					}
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

		if (right != null && right.length() > 0) {

			right = right.substring(0, (right.length() < 2 ? 1 : 2));
			// Decimals are spelled only for opt 1, as a single number of up to two digits after "
			// cham ".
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
	 * number must be 0 to 999. For example, 105 gives "mot tram le nam" and 215 gives "hai tram
	 * muoi nam". Zero gives "khong" only with bZeroRet, otherwise "".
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

		if (ten < 1 || ten > 99) {
			return resultStr.toString();
		}

		int quotient = ten / 10;
		int remainder = ten % 10;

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
		// Maps each ASCII digit to the arabstr entry at the same index and keeps the point. Both
		// parts must hold only the digits 0 to 9; any other character indexes outside the table.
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

		char arabstr[] = { (char) (0x0660), (char) (0x0661), (char) (0x0662), (char) (0x0663), (char) (0x0664), (char) (0x0665), (char) (0x0666),
				(char) (0x0667), (char) (0x0668), (char) (0x0669) };

		StringBuilder arabval = new StringBuilder();
		if (left != null) {
			if (left.length() > 0) {
				for (int i = 0; i < left.length(); i++) {
					arabval.append((arabstr[left.charAt(i) - 48]));
				}
			}
		}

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
	 * Each nonzero digit is followed by the amount entry for its position j, where the units
	 * position is 0. This allows up to 21 digits. A leading minus becomes the minus character at
	 * the front.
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

		char amount[] = { '\u58f9', '\u62fe', '\u4f70', '\u4edf', '\u4e07', '\u62fe', '\u4f70', '\u4edf', '\u4ebf', '\u62fe', '\u4f70', '\u4edf', '\u5146',
				'\u62fe', '\u4f70', '\u4edf', '\u4eac', '\u62fe', '\u4f70', '\u4edf', '\u5793' };

		char amountFloat[] = { '\u89d2', '\u5206' };

		char minus = '\u8d1f';
		char won = '\u5143';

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
				// nonum counts the zero digits in the current group of four. At a group boundary
				// the marker is written only if the group was not all zero, so "100000000" skips
				// the marker at position 4.
				if (j % 4 == 0) {
					nonum = 0;
				}
			} else {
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

		lenChnVal = chnval.length();
		// The currency character is added only when something was written before it; "0.50" gets
		// none.
		if (lenChnVal > 0) {
			chnval.append(won);
		}

		if (right != null && right.length() > 0) {

			// amountFloat fits at most two fraction digits. A first fraction digit of zero after
			// an integer part is written as the character the code names zero, with no unit. Later
			// zeros are skipped.
			for (int i = 0; i < right.length(); i++) {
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
	 * Returns null, not "", for zero without bZeroRet and for anything outside 0 to 9.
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
		// A variant in which every word ends in a space, so "5005" gives "Nam ngan khong tram le
		// nam ". Only opt 1 spells decimals, and "05" reads "cham khong nam ".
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
				if (len == 1) {
					pCur = GetVitExCurrency(tmpint, true, checkle, firstcheck, tmplen);
					firstcheck = false;
				} else {
					// checkle marks a group that is followed by "00" and then a nonzero digit.
					// nextcheck > 3 guarantees those three characters exist.
					int nextcheck = len - i;
					if (nextcheck > 3) {
						if ((left.charAt(i + 1) == '0') && (left.charAt(i + 2) == '0') && (left.charAt(i + 3) != '0')) {
							checkle = true;
						}
					}
					pCur = GetVitExCurrency(tmpint, false, checkle, firstcheck, tmplen);
					firstcheck = false;
				}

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

			right = right.substring(0, (right.length() < 2 ? 1 : 2));
			if (opt == 1) {
				boolean zerotmp = false;
				if (!right.equals("00")) {
					int tmplen = right.length();
					tmpint = Global._ttoi(right);

					// A two-digit fraction below 10 is read as one digit after an explicit
					// "khong".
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

		// The first group and one-digit groups skip the "le" insertion. A later group with no tens
		// digit and a zero hundreds digit becomes "khong tram le".
		if (firstcheck) {
		} else if (len == 1) {
		} else {
			int tmp10 = ten / 10;
			int tmp1 = ten % 10;

			if (checkle) {
				if (tmp1 != 0) {
					if (hundred == 0) {
						resultStr.append(vitstr[0]);
						resultStr.append(" tram ");
					}
					resultStr.append("le ");
				}

			} else {
				if (tmp10 == 0 && tmp1 != 0) {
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

		if (remainder > 0) {
			// After a tens word, 5 is written "lam", so 25 gives "hai muoi lam ".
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
		// Converts minutes to "H:MM". zeroOpt 0 pads a one-digit hour, so 65 gives "01:05"; any
		// other zeroOpt gives "1:05". Negative input gives "00:00" or "0:00".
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
		// Each pass handles the last CR: before an LF it is removed, otherwise it becomes an LF.
		// "a\r\nb\rc" ends as "a\nb\nc".
		int index = -2;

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
		// During a page break the counters are left untouched, so evaluating again does not
		// advance the rank.
		if (reportInfo.isPageBreak) {
			node.result = new SQL2C();
			return node.result;
		}

		Node[] children = node.children;
		if (children != null) {
			int length = children.length;
		}
		SQL2C arg = getArg(node, 0);

		// A changed value adds _i + 1 to _l and resets _i, while a repeated value only bumps _i.
		// With both starting at zero, the values A, A, B give 1, 1, 3.
		if (node._s == null && arg != null) {
			node._l += node._i;
			node._l += 1;
			node._i = 0;
			node._s = arg.toString();
		} else if (node._s == null && arg == null) {
			node._i++;
		} else if (node._s != null && arg != null) {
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

		if (reportInfo.currentObj != null && V1.toString() != null) {

			try {
				HTE_Text pUndo = (HTE_Text) reportInfo.currentObj._UndoObject();
				RECT oldRect = pUndo._ObjRect;
				pUndo.bProtectAutoAdjust = 0;

				TMessage MsgStr = new TMessage();
				MsgStr.SLParam = V1.toString();
				pUndo._ExeMsg(1105, MsgStr);

				// A moved bottom edge means the new text resized the copy, so it is split back to
				// its old height. The text read from the split-off part is stored under the global
				// name given as the second argument. The text read from the original frame becomes
				// the result. In both, CR is replaced by LF.
				if (oldRect.bottom != pUndo._ObjRect.bottom) {
					HTE_Text pRemainObj;
					INT retflag = new INT(1);
					pRemainObj = (HTE_Text) pUndo.SplitFrame(oldRect.bottom - oldRect.top, retflag, 0);
					pRemainObj._ExeMsg(1106, MsgStr);

					result._str = MsgStr.SLParam;
					char c = '\r';
					char d = '\n';
					result._str = Global.replace(result._str, c, String.valueOf(d));
					result._SQLType = V1._SQLType;

					reportInfo.setGlobalVar(V2.getString(), result);
					pUndo._ExeMsg(1106, MsgStr);
					result._str = MsgStr.SLParam;
					result._str = Global.replace(result._str, c, String.valueOf(d));

				} else {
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
		// The minute count is truncated to a whole number before formatting.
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

		julian = Global._Date2JulDate(arg._date.year, arg._date.month, arg._date.day);

		node.result = new SQL2C((double) julian);
		return node.result;
	}

}
