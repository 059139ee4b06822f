package m2soft.javard.script;
import java.math.BigDecimal;
import m2soft.javard.model.SQL2C;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

/**
 * Evaluates script function nodes. Each visit stores its value in node.result and also returns it.
 */
public class RdVisitor implements RdScriptVisitor, Constants {

    private ReportGenerator reportGenerator;
    private ReportInfo reportInfo;
    private DocumentInfo documentInfo;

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
        // If IsLastRecord throws, the exception is reported through MessageBoxRD, and both the
        // return value and node.result are null.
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
        // arg2 and arg3 are read even when arg is null or in error. A null or error value only
        // switches the result to an error value.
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
        // bNumEx selects how the number is converted to text before numtokor reads it.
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
        // The number is converted to text through FORMATTER_FLOAT_ZERO_2 before numtoeng reads it.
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
        // The number is converted to text through FORMATTER_FLOAT_ZERO_3 before numtovit reads it.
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
        // The date text is read at fixed positions in the "yyyy-MM-dd" layout. A shorter string
        // throws StringIndexOutOfBoundsException.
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
        // A decimal value is converted with longValue and has no range check. Other values outside
        // the int range give the all-zero timestamp text.
        if (arg._SQLType == -22) {
            s = ScriptUtil.localtime(arg._decNumber.longValue());
        } else {
            double temp_arg = arg.getNumber();
            if (temp_arg <= Integer.MIN_VALUE || temp_arg > Integer.MAX_VALUE) {
                s = "0000-00-00 00:00:00";
            } else {
                s = ScriptUtil.localtime((long) temp_arg);
            }
        }
        SQL2C result = new SQL2C();
        result._SQLType = 11;
        // The text is read at fixed positions in the "yyyy-MM-dd HH:mm:ss" layout. The all-zero
        // text yields year, month and day 0.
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
        // The result copies arg and carries the merge option (0 or 3) in _rChange.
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
        // An error in either argument gives an error result, and nothing is stored.
        if (arg._error != 1 && arg2._error != 1) {
            // With bit 0x40000 of commonFlag set, the global is not written, but the call still
            // succeeds and returns an empty string.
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
        // In a non-Unicode document, both strings are searched as bytes in the document charset,
        // so the index counts bytes, not characters.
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
        s = ScriptUtil.entitytostr((arg.toString()));
        SQL2C result = new SQL2C(s);
        node.result = result;
        return result;
    }

    /**
     * The sum is evaluated by replaying children[0] once per record with the record cursor moved,
     * so the cursor is saved, reset to 0 and restored afterwards. node._i caches the total: after
     * the first pass it is reused until the cursor is back at 0 (with flag 0x10) or the node is
     * reset.
     */
    @Override
    public SQL2C visit(RD_alldatasum node, Object data) {
        reportGenerator.isDeleteMainRecord = false;
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = getArg(node, 1);
        int opt = arg.getInt();
        if (opt == 0) {
            // With bit 0x10 of commonParamFlag2 set, a new pass runs whenever _DisplayRecNo is 0,
            // and the previous total is not cleared, so that pass is added onto it.
            if (((reportInfo.commonParamFlag2 & 0x00000010) > 0 &&
                    documentInfo._DisplayRecNo == 0) ||
                    node._i == 0) {
                int bSaveRecIndex = documentInfo._DisplayRecNo;
                documentInfo._DisplayRecNo = 0;
                int totalrec = (int) getLastRecordIndex(0);
                if (node.bNumEx) {
                    if ((reportInfo.commonParamFlag2 & 0x00000010) == 0) {
                        node._dec = BigDecimal.ZERO;
                    }

                    // children[0] is evaluated with _DisplayRecNo at inx, since the cursor is
                    // moved to inx + 1 only after the value is added. The first record is
                    // therefore evaluated at 0.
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
                                // new BigDecimal(String) throws NumberFormatException on any text
                                // that is not a plain number, including an empty string.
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
                                // new BigDecimal(double) keeps the exact binary value. For
                                // example, 0.1 adds
                                // 0.1000000000000000055511151231257827021181583404541015625 to the
                                // total.
                                tmpdec = new BigDecimal(arg._double);
                                break;
                            default:
                                tmpdec = BigDecimal.ZERO;
                        }
                        node._dec = node._dec.add(tmpdec);
                        documentInfo._DisplayRecNo = inx + 1;
                    }
                } else {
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
                // The cursor must be restored, or later fields on the same band would read the
                // last record instead of the current one.
                documentInfo._DisplayRecNo = bSaveRecIndex;
                node._i = 1;
            }
        } else {
            // The sub report sum always starts from zero and is recomputed whenever the sub cursor
            // is at 0.
            if (documentInfo._SubDisplayRecNo == 0 || node._i == 0) {
                int bSaveRecIndex = documentInfo._SubDisplayRecNo;
                documentInfo._SubDisplayRecNo = 0;
                int totalrec = (int) getLastRecordIndex(1);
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
                documentInfo._SubDisplayRecNo = bSaveRecIndex;
                node._i = 1;
            }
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
        // arg is the last value evaluated in the loop. When totalrec is 0 it is still the option
        // argument.
        if (arg.bAllIsNull) {
            result._OriginVal = "";
        }
        node.result = result;
        return result;
    }

    @Override
    public SQL2C visit(RD_suballdatasum node, Object data) {
        Node[] children = node.children;
        int ch_count = 0;
        if (children != null) {
            ch_count = children.length;
        }
        SQL2C arg = null;
        SQL2C arg2 = getArg(node, 1);
        SQL2C arg3 = getArg(node, 2);
        int opt = arg3.getInt();
        int totalrec;
        int saverecinx;
        int inx;
        if (opt == 0) {
            totalrec = (int) getLastRecordIndex(0);
            inx = documentInfo._DisplayRecNo;
            saverecinx = documentInfo._DisplayRecNo;
        } else {
            totalrec = (int) getLastRecordIndex(1);
            inx = documentInfo._SubDisplayRecNo;
            saverecinx = documentInfo._SubDisplayRecNo;
        }
        boolean bStartSum;
        if (inx == 0) {
            // At the first record, CheckStartSum is called with true. Later records call it with
            // false, and with true only when a sum is already held and the false check fails. A
            // false check on a held sum leaves the old total unchanged.
            bStartSum = CheckStartSum(node, arg2, true);
        } else {
            if (node._s == null && node._d2 == 0 &&
                    (!node.bNumEx || node._dec2 == null)) {
                bStartSum = CheckStartSum(node, arg2, false);
            } else {
                bStartSum = CheckStartSum(node, arg2, false);
                if (!bStartSum) {
                    bStartSum = CheckStartSum(node, arg2, true);
                } else {
                    bStartSum = false;
                }
            }
        }
        // The accumulator is cleared only when a new run starts. Otherwise the previous total is
        // returned as it is.
        if (bStartSum) {
            if (node.bNumEx) {
                node._dec = BigDecimal.ZERO;
            } else {
                node._d = 0;
            }
        }
        if (node.bNumEx) {
            // Summing starts at the current cursor, not at record 0, and stops at the first record
            // where children[1] no longer passes CheckStartSum(false) or at totalrec.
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
                // The condition is re-evaluated after the cursor moves, so it is tested against
                // the next record.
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
        // The cursor is restored so that the summing loop does not move the report's current
        // record.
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
        // arg is null when no record was summed. In that case _OriginVal is left unset.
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
            // With bNumEx, the position is truncated by intValue. Otherwise it is parsed from its
            // text form.
            p = arg3._decNumber.intValue();
        } else {
            p = parseInt(arg3.toString());
        }
        SQL2C result = new SQL2C(getField(s, d, p));
        node.result = result;
        return result;
    }

    // returns the p-th (1-based) field of s split by d, or "" if there is none
    private String getField(String s, String d, int p) {
        String[] list = Global.split(s, d);
        // p is 1-based. For example, p = 2 returns list[1], and p <= 0 or a p past the last field
        // returns "".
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
        // _repValue is set only for a type 1 string longer than two characters. The numeric value
        // is returned in either case.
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
     * These are the same numeric type codes that the summing switches read through _double or
     * _decNumber.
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
        // Each argument must be a string or byte type. Otherwise the result is an error value of
        // type 0 and the second argument is not read.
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

        // In a non-Unicode document, the mask is applied to bytes in the document charset and the
        // result is decoded back with the same charset.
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
        SQL2C result = new SQL2C(ScriptUtil.fulltohalf(arg.toString()));
        node.result = result;
        return result;
    }

}
