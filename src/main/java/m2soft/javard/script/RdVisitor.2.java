package m2soft.javard.script;

import java.math.BigDecimal;
import java.util.StringTokenizer;
import m2soft.javard.model.EXObject;
import m2soft.javard.model.SQL2C;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

/**
 * Evaluates script syntax tree nodes into SQL2C values and stores each result on node.result. The
 * script field only appears in error messages.
 */
public class RdVisitor implements RdScriptVisitor, Constants {

  public String script = null;
  private ReportInfo reportInfo;

  @Override
  public SQL2C visit(RD_real node, Object data) {
    // In bNumEx mode the literal text goes straight to BigDecimal, so its decimal digits are kept
    // exactly.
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
   * Running minimum: node.result persists between calls and is replaced only by a smaller value.
   * Empty-string or missing arguments return null and leave it as is.
   */
  @Override
  public SQL2C visit(RD_minex node, Object data) {
    // On a page break the stored value becomes an empty SQL2C and the argument is not read.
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
    // The argument is converted to numeric form first, so _decNumber or _double below are filled
    // according to bNumEx.
    ConvSQL2CValue(arg, true, false, node.bNumEx);
    if (node.bNumEx) {
      BigDecimal decNumber = arg._decNumber;
      if (node.result == null) {
        result = new SQL2C(decNumber);
      } else if (node.result._decNumber.compareTo(decNumber) > 0) {
        result = new SQL2C(decNumber);
      }
    } else {
      double d = arg._double;
      if (node.result == null) {
        result = new SQL2C(d);
      } else if (node.result._double > d) {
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
   * Running maximum, the mirror of RD_minex: node.result is replaced only by a larger value.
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
      if (node.result == null) {
        result = new SQL2C(decNumber);
      } else if (node.result._decNumber.compareTo(decNumber) < 0) {
        result = new SQL2C(decNumber);
      }
    } else {
      double d = arg._double;
      if (node.result == null) {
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
   * The words true and false, in any case, are boolean literals. Other names are looked up with
   * their original case.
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
      sql2c = getValue(fid_string, node.myColInfo);
    } catch (Exception e) {
      CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
      sql2c = new SQL2C("");
    }

    node.result = sql2c;
    return node.result;
  }

  @Override
  public SQL2C visit(RD_strcat2 node, Object data) {
    Node[] children = node.children;
    int ch_count = 0;
    if (children != null) {
      ch_count = children.length;
    }
    SQL2C result;
    // One child passes through unchanged. Two are joined as text, and any other count is an error.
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
    // A null or false condition selects the third child.
    if (cond != null && cond.isTrue()) {
      result = getArg(node, 1);
    } else {
      result = getArg(node, 2);
    }
    node.result = result;
    return result;
  }

  public SQL2C visit(RD_plus node, Object data) {
    Node[] children = node.children;
    int ch_count = 0;
    if (children != null) {
      ch_count = children.length;
    }
    Object nv = node.jjtGetValue();
    Object[] args = getArgs(node);
    // In BigDecimal mode both operands must be numeric text, or the BigDecimal constructor throws
    // NumberFormatException.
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
      // Operators come from memo, one space-separated token per operand after the first. They fold
      // strictly left to right with no precedence: "a || b && c" is (a || b) && c.
      StringTokenizer memoToken = new StringTokenizer(node.memo, " ");
      SQL2C arg2;
      SQL2C tmpArg = arg;
      int i = 1;
      while (memoToken.hasMoreTokens()) {
        String memo = memoToken.nextToken();
        arg2 = getArg(node, i++);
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

    if (node.memo != null) {
      if (node.memo.startsWith("+") || node.memo.startsWith("-")) {
        if (arg1._str != null && arg1._str.length() > 0) {
          boolean bDigit = isDigitString(arg1._str);
          if (bDigit) {
            // Digit-only text of these string and binary types gets a parsed _double but keeps its
            // SQL type. This differs from RD_term, which retypes to 8.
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
      // The accumulator starts as a new SQL2C built from arg1, so the in-place type changes the &
      // branch makes to tmpArg land on that object rather than arg1.
      SQL2C tmpArg = new SQL2C(arg1);
      int i = 1;
      while (memoToken.hasMoreTokens()) {
        String memo = memoToken.nextToken();
        arg2 = getArg(node, i++);
        // A missing operand consumes its operator but leaves the running value unchanged.
        if (arg2 == null) {
          continue;
        }

        // Same error rule as for the first operand: unless bit 8 of commonParamFlag2 is set, an
        // operand with _error 1 stops the whole expression with an error result.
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
            result = new SQL2C("");
          } else {
            double d = 0.0;
            if (memo.equals("+")) {
              d = d0 + d1;
            } else if (memo.equals("-")) {
              d = d0 - d1;
            }
            // Two integer operands give a long, truncating d. A string left operand gives
            // formatted text passed through deletezero. Types 9 and 10 defer to plus/minus, and
            // anything else stays double.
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
          // Carry the numeric value forward for the next operator; a string result is parsed back
          // with _tcstod.
          if (tmpArg.isStringType()) {
            d0 = Global._tcstod(result._str);
          } else {
            d0 = result._double;
          }
        } else if (memo.equals("&")) {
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
              // Whole numbers print without a fraction, for example 3.0 becomes "3". Other values
              // use FLOAT_FORMAT.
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
          // Concatenation yields an empty value when both sides have unknown type 0. When
          // sumUnknownVar is 2, one unknown side is enough.
          if ((tmpArg._SQLType == 0 && arg2._SQLType == 0) ||
              (reportInfo.sumUnknownVar == 2 && (tmpArg._SQLType == 0 || arg2._SQLType == 0))) {
            result = new SQL2C();
          } else {
            result = new SQL2C(tmpArg.toString() + arg2.toString());

            // Each string carries a linked list of EXObject spans. The left list is reused as is;
            // a length of 0 means unset, so it is filled in from the text with each "\r\n" counted
            // as one character.
            result._exec = tmpArg._exec;
            if (result._exec != null && result._exec.length == 0 && tmpArg._str != null) {
              tmpArg._str = tmpArg._str.replace("%RD_newLine%", "\r\n");
              result._exec.length = tmpArg._str.length() - Global.count(tmpArg._str, "\r\n");
            }
            if (arg2._exec != null) {
              if (tmpArg._str != null) {
                tmpArg._str = tmpArg._str.replace("%RD_newLine%", "\r\n");
                int len = tmpArg._str.length() - Global.count(tmpArg._str, "\r\n");
                if (len > 0) {
                  // Right-hand spans are shifted in place by the visible length of the left text.
                  // For example, "ab%RD_newLine%cd" becomes "ab\r\ncd": length 6 minus 1 line
                  // break gives a shift of 5.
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
              // Walk to the tail of the left span list and append the right list, so spans stay in
              // text order.
              for (temp = result._exec; temp.next != null; temp = temp.next)
                ;
              temp.next = arg2._exec;
            }
            // The result is marked changed if either operand was.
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
                // Digit-only text is retyped to 8 so the operands are treated as doubles from here
                // on.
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
            // Division by zero abandons any remaining operators and returns an unknown-type (0)
            // value. That value is also stored as the node result.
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
        // The span list and change flag come from the right operand only, replacing whatever the
        // left carried.
        result._exec = arg2._exec;
        result._rChange = arg2._rChange;
        tmpArg = result;
        d0 = tmpArg.getDouble();
      }
    }
    node.result = result;
    return node.result;
  }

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
        // BigDecimal(double) keeps the exact binary value, so 0.1 becomes a long decimal
        // expansion, not "0.1".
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
        // When the formatted value is longer than nine characters, the result is forced to type 4.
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
            // Unary plus on a non-integer number returns the same object, not a copy.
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
      result = arg;
    }
    node.result = result;
    return node.result;
  }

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
        // A leaf with no children is a literal. Text ending in ".0" becomes a long, for example
        // "5.0" gives 5.
        if (node.bNumEx) {
          node.result = new SQL2C(new BigDecimal(s));
        } else {
          double d = Global._tcstod(s);
          if (s.endsWith(".0")) {
            node.result = new SQL2C((long) d);
          } else {
            node.result = new SQL2C(d);
          }
        }
      } catch (NumberFormatException e) {
        node.result = new SQL2C(nv.toString());
      }
      return node.result;
    } else {
      SQL2C result = getArg(node, 0);
      node.result = result;
      return node.result;
    }
  }

}
