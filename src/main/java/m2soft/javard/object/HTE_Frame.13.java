package m2soft.javard.object;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import m2soft.javard.databank.DataRow;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.RESULTCOL;
import m2soft.javard.mrd.Select_Object;
import m2soft.javard.util.CxLogger;

public abstract class HTE_Frame extends KFrame {

    public byte bCheckZero, bNoDisplayZero, bJapYear, bENJapYear;
    public int dwSysFormatOpt;
    public SQL2C _Value = new SQL2C();
    public byte bFrameFormat; /*숏형 수치형, 날자형태 형식*/
    public byte bHTMLFlag; /*HTML*/
    public byte _LoadHtmlFlag;
    public String lpFrontMask = null; /*Primary Mask*/
    public String lpMiddle = null; /*Intermediate Mask*/
    public String lpRearMask = null; /*Rear Mask*/

	/*=============================================
	Name		: GetFormattedString
	Description 	: When formatting does not
				take place SQL2C on behalf of
				Returns the value of.	    	 
	Typ Value	: LPCTSTR (formatted value)
	Param value	: SQL2C & _Value: The value of the struct for format 
	==============================================*/

    public String getFormattedString(SQL2C _Value) throws IOException, CloneNotSupportedException, Exception {

        STR nBuff;
        String strbuf;
        SQL2C tValue;
        String tmpBuf;
        String numBuf;
        int i;
        String szTmp;
        String pStr;
        byte[] pTmp;
        FileInputStream fin;
        int nbformat;
        int nLen;

		/* Check error */
        if (_Value._error != 0) {
            /* Value of No reason (null value)  for the return to the caller 일방적으로 caller에게 반환타함 */
            return _Value.toString();
        }

        nBuff = new STR();
        tmpBuf = "";

		/* Format use at the time of the insert value */
        switch (_Value._SQLType) {
            /* Character data */
            case -20:
            case -3:
            case -2:
            case 1:
            case 12:
                if ( _Value._str == null )
                return _Value.toString();

                if (_Value._str.length() != 0) {
                    if (_Value._str.charAt(0) != ' ' && ( reportInfo.commonParamFlag & 1 ) == 0)
                        _Value._str = Global.StrRTrim(_Value._str, ' ');

                    if ( !documentInfo.isUnicode() ) {
                        i = _Value._str.indexOf(0xff);
                        if ( i != -1 )
                        _Value._str = _Value._str.substring(0,i);
                    }
                }
                /* Processing format */
                switch (bFrameFormat) {
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 43:
                    case 44:
                    case 46:
                    case 65:
                        tValue = new SQL2C();
                        /* Year, month, day Division */
                        szTmp = _Value._str;

                        szTmp = szTmp.trim();
                        if (szTmp.length() >= 8) {
                            try {
                                tValue._date.year = (short) Global._ttoi(szTmp.substring(0, 4));
                                tValue._date.month = (short) Global._ttoi(szTmp.substring(4, 6));
                                tValue._date.day = (short) Global._ttoi(szTmp.substring(6, 8));
                            } catch (Exception e) {
                                CxLogger.getInstance().MessageBoxRD(e.toString(), null, 0x20, e);
                                tValue._date.day = tValue._date.month = tValue._date.year = 0;
                            }

                            /* date type None of the value if it is just the original value 날자형이 아닌값 일뿐이면 원래 값 */
                            if (tValue._date.year == 0 && tValue._date.month == 0 && tValue._date.day == 0) {
                                return _Value._str;
                            }

                            /* Date Format to convert a String type 날자 포멧을 str형으로 변환 */
                            if (bJapYear > 0) {
                                Global.SetJapanDateFormat(bFrameFormat,
                                        tValue._date,
                                        nBuff,
                                        lpFrontMask,
                                        lpMiddle,
                                        bCheckZero,
                                        dwSysFormatOpt,
                                        bENJapYear,
                                        reportInfo.ciLocale,
                                        reportInfo.useGanNen );
                            } else
                                Global.SetDateFormat(bFrameFormat, tValue._date, nBuff, lpMiddle, bCheckZero, dwSysFormatOpt, reportInfo.ciLocale);

                        } else {
                            return _Value._str;
                        }
                        strbuf = "";
                        if (lpFrontMask != null && bJapYear == 0) {
                            strbuf = lpFrontMask;
                        }

                        strbuf += nBuff.s;

                        if (lpRearMask != null) {
                            strbuf += lpRearMask;
                        }
                        return strbuf;
                    default:
                        return _Value._str;
                }

            /* Numeric data */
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

                if( bFrameFormat <= 0) {
                    nbformat = 1;
                } else {
                    nbformat = bFrameFormat;
                }

                /* Processing format */
                switch (nbformat) {
                    /* Date Format (display only) */
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 43:
                    case 44:
                    case 65:

                        tValue = new SQL2C();
                        numBuf = new DecimalFormat("#").format(_Value._double);
                        if (_Value._SQLType == -22 && _Value._decNumber != null)
                            tmpBuf = _Value._decNumber.toString();
                        else
                            tmpBuf = Global.FLOAT_FORMAT.get().format(_Value._double);

                        if (tmpBuf.length() >= 8) {
                            if (numBuf.length() >= 4 ) {
                                tValue._date.year = (short) Global._ttoi(numBuf.substring(0, 4));
                            }
                            if (numBuf.length() >= 6 ) {
                                tValue._date.month = (short) Global._ttoi(numBuf.substring(4, 6));
                            }
                            if (numBuf.length() >= 8 ) {
                                tValue._date.day = (short) Global._ttoi(numBuf.substring(6, 8));
                            }

                            /* Date Format to convert a String type  날자 포멧을 str형으로 변환 */
                            if (bJapYear > 0) {
                                Global.SetJapanDateFormat(nbformat,
                                        tValue._date,
                                        nBuff,
                                        lpFrontMask,
                                        lpMiddle,
                                        bCheckZero,
                                        dwSysFormatOpt,
                                        bENJapYear,
                                        reportInfo.ciLocale,
                                        reportInfo.useGanNen);
                            } else
                                Global.SetDateFormat(nbformat, tValue._date, nBuff, lpMiddle, bCheckZero, dwSysFormatOpt, reportInfo.ciLocale);
                        }
                        break;
                    default:
                        if (_Value._SQLType == -22)
                            Global.SetDecNumberFormat(nbformat, _Value._decNumber, nBuff, bCheckZero, bNoDisplayZero, dwSysFormatOpt, reportInfo.ciLocale);
                        else
                            Global.SetNumericFormat(nbformat, _Value._double, nBuff, bCheckZero, bNoDisplayZero, dwSysFormatOpt, reportInfo.ciLocale);

                        if (reportInfo.numericRus) {
                            nBuff.s = Global.replace(nBuff.s, ',', " ");
                            nBuff.s = Global.replace(nBuff.s, '.', ",");
                        }

                        break;
                        }

                strbuf = "";
                if (lpFrontMask != null && bJapYear == 0) {
                    strbuf = lpFrontMask.toString();
                }

                strbuf += nBuff.s;

                if (lpRearMask != null) {
                    strbuf += lpRearMask;
                }

                return strbuf;


                /* Long text loaded from a file */
            case -1:
                if (_Value._str != null && _Value._str.length() != 0) {
                    File f = new File(_Value._str);
                    if (f.exists() != true || f.canRead() != true)
                        return "";

                    nLen = (int) f.length();
                    pTmp = new byte[nLen];
                    fin = new FileInputStream(f);
                    fin.read(pTmp);
                    fin.close();

                    if ( documentInfo.isUnicode() )
                        pStr = new String(pTmp, Global.getCharset("UTF-8"));
                    else
                        pStr = new String(pTmp, Global.getCharset("MS949"));
                    return pStr;
                } else {
                    return "";
                }
                /* Date data */
            case 9:
                if( bFrameFormat <= 0) {
                    nbformat = 10;
                } else {
                    nbformat = bFrameFormat;
                }

                if (bJapYear > 0) {
                    Global.SetJapanDateFormat(nbformat, _Value._date, nBuff, lpFrontMask, lpMiddle, bCheckZero, dwSysFormatOpt, bENJapYear, reportInfo.ciLocale, reportInfo.useGanNen);
                } else
                    Global.SetDateFormat(nbformat, _Value._date, nBuff, lpMiddle, bCheckZero, dwSysFormatOpt, reportInfo.ciLocale);
                strbuf = "";
                if (lpFrontMask != null && bJapYear == 0) {
                    strbuf = lpFrontMask;
                }

                strbuf += nBuff.s;

                if (lpRearMask != null) {
                    strbuf += lpRearMask;
                }
                return strbuf;

                /* Time data */
            case 10:
                if( bFrameFormat <= 0) {
                    nbformat = 16;
                } else {
                    nbformat = bFrameFormat;
                }
                Global.SetTimeFormat(nbformat, _Value._time, nBuff, lpMiddle, lpRearMask, bCheckZero, dwSysFormatOpt, reportInfo.ciLocale);

                strbuf = "";
                if (lpFrontMask != null) {
                    strbuf = lpFrontMask.toString();
                }

                strbuf += nBuff.s;

                return strbuf;

                /* Date, time data */
            case 11:
                Global.SetTimestampFormat(bFrameFormat,
                        _Value._timestamp,
                        nBuff,
                        lpFrontMask,
                        lpMiddle,
                        lpRearMask,
                        bCheckZero,
                        bJapYear,
                        dwSysFormatOpt,
                        bENJapYear,
                        reportInfo.ciLocale,
                        reportInfo.useGanNen);

                strbuf = "";
                if (lpFrontMask != null) {
                    strbuf = lpFrontMask.toString();
                }

                strbuf += nBuff.s;
                return strbuf;
            /* Other types */
            default:
                return "";
        }
    }

    public void ConvHTML() throws IOException, CloneNotSupportedException, Exception {
        String szTmpValue;
        String szTmpName;
        STR szLocalFile;
        FComSet TmpFCset;
        String strbuf;
        STR nBuff;

        if ( bHTMLFlag > 0) {
            if (_LoadHtmlFlag == 1) {
                szTmpValue = _Value._str.trim();
                if (szTmpValue.length() > 0) {
                    szLocalFile = new STR();
                    if (reportInfo._GetLocalFile(szTmpValue, szLocalFile)) {
                        _SetString("", 1, 1, true);
                        if ((reportInfo.htmlImportOpt & 2) > 0) {
                            TmpFCset = new FComSet();
                            _GetFComSet(TmpFCset);
                            documentInfo.CKGlobal.CpDefaultFontIndex = (short) TmpFCset.FaceName;
                        } else {
                            documentInfo.CKGlobal.CpDefaultFontIndex = -1;
                        }
                        /* HTML Auto size resize */
                        bObjRectFixed = 1;
                        reportGenerator._OpenHTMLFile(szLocalFile.s, (HTE_Text)this);
                    } else {
                        /* If fails, load the value */
                        _SetString(_Value._str, 1, 1,true);
                    }
                } else {
                    _SetString(_Value._str, 1, 1,true);
                }
            } else {
                szTmpValue = _Value._str.trim();
                szTmpName = Global.GetTmpFileName( reportInfo.oleTmpFilePath, "HTM", reportInfo.isTempSaveFname, null, documentInfo.FileName );
                if ((szTmpValue.length() > 0) && (szTmpName != null)) {
                    DoHtmlSrcConvFromValue(szTmpName);
                } else {
                    _SetString(_Value._str, 1, 1,true);
                }
            }
        } else if (bNoDisplayZero > 0) {
            if (Global._CheckNumberString(_Value._str)) {
                if (Double.parseDouble(_Value._str) == 0)
                _SetString("", 1, 1,true);
            else
                _SetString(_Value._str, 1, 1,true);
            }else {
                _SetString(_Value._str, 1, 1,true);
            }
        } else {
            if ( (_YourName() == 51) && (((KFormText)this).m_numberFormat != null) && (reportInfo.formMode == 0) ) {
                nBuff = new STR();
                strbuf = "";


                /* Processing format */
                Global.SetNumericFormat(bFrameFormat, Double.valueOf(_Value._str),
                        nBuff, bCheckZero, bNoDisplayZero, dwSysFormatOpt, reportInfo.ciLocale );
                if (lpFrontMask != null && bJapYear == 0) {
                    strbuf = lpFrontMask.toString();
                }

                strbuf += nBuff.s;

                if (lpRearMask != null) {
                    strbuf += lpRearMask;
                }

                _SetString( strbuf , 1, 1,true);
            } else {
                _SetString(_Value._str, 1, 1,true);
            }
        }
    }

    public int _GetBlob(TMessage Msg, int nDataType, String tmpSelect) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

        StringBuilder WhereClause;
        String SelectClause;
        String FromClause;
        String OrderClause;
        String GroupClause;
        String HavingClause;
        Select_Object kDataset = null;
        int bCnt;
        String pCol;
        String fieldname;
        STR pParamStr;
        STR tmpWhereClause;
        boolean isFirst;
        STR sBlobFile;
        RWCOLINFO col;
        RESULTCOL lpCol;
        int MaxCol;
        int sCnt;
        int res;
        String szTmpField;
        int inx;
        boolean UseMainQuery;

        if (documentInfo.bUseSubPage) {
            if (datasourceInfo.isDataEmpty && datasourceInfo.isSubDataEmpty)
                return 1;
        } else {
            if (datasourceInfo.isDataEmpty)
                return 1;
        }

        UseMainQuery = true;
        OrderClause = null;
        GroupClause = null;
        HavingClause = null;


        if (documentInfo.bUseSubPage) {
            switch (nDataType) {
                case 5:
                    /* If its sub data */
                    UseMainQuery = false;
                    nDataType = 0;
                    break;
                case 6:
                    /* If its sub data */
                    UseMainQuery = false;
                    nDataType = 1;
                    break;
                default:
					/* The value of the main column */
                    UseMainQuery = true;
                    break;
            }
        }

        /* Bring up the value of the column (set to UseMainQuery flag does sub page correctly) */
        pCol = "";
        if (documentInfo.bUseSubPage && UseMainQuery) {
            pCol = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo).getString(0);
        } else {
            if (Msg.OLParam != null) {
                pCol = ((DataRow) Msg.OLParam).getString(0);
            }
        }

        /* It return the value when the value does not exist... (OK or display null data) */
        if (pCol.length() == 0)
            return 1;

        /* Bring up the information where Stateside 조건절 정보를 가져옴 */
        WhereClause = new StringBuilder();
        isFirst = true;
        if (UseMainQuery) {
            if (reportInfo.kDataset._FreeSql > 0) {
                kDataset = new Select_Object(reportInfo);
                kDataset._Select.Reset();
                kDataset._From.Reset();
                kDataset._Where.Reset();
                kDataset._Orderby.Reset();
                kDataset._Groupby.Reset();
                kDataset._Having.Reset();
                kDataset._VField.Reset();

                _SeperateSqlbyClause(reportInfo.kDataset._VField.GetContent(), kDataset);
                FromClause = kDataset._From.GetContent();
                if (kDataset._Where.strArray.GetSize() > 0) {
                    WhereClause.append("(");
                    WhereClause.append(kDataset._Where.GetContent());
                    WhereClause.append(")");
                    isFirst = false;
                }
            } else {
                FromClause = reportInfo.kDataset._From.GetContent();
                if (reportInfo.kDataset._Where.strArray.GetSize() > 0) {
                    WhereClause.append("(");
                    WhereClause.append(reportInfo.kDataset._Where.GetContent());
                    WhereClause.append(")");
                    isFirst = false;
                }

                /* Order Clause */
                if (reportInfo.kDataset._Orderby.strArray.GetSize() > 0) {
                    OrderClause = reportInfo.kDataset._Orderby.GetContent();
                }

				/* GroupBy Clause */
                if (reportInfo.kDataset._Groupby.strArray.GetSize() > 0) {
                    GroupClause = reportInfo.kDataset._Groupby.GetContent();
                }

				/* Having Clause */
                if (reportInfo.kDataset._Having.strArray.GetSize() > 0) {
                    HavingClause = reportInfo.kDataset._Having.GetContent();
                }
            }
        } else {
            if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._FreeSql == 1) {
                kDataset = new Select_Object(reportInfo);
                kDataset._Select.Reset();
                kDataset._From.Reset();
                kDataset._Where.Reset();
                kDataset._Orderby.Reset();
                kDataset._Groupby.Reset();
                kDataset._Having.Reset();
                kDataset._VField.Reset();

                _SeperateSqlbyClause(documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._VField.GetContent(), kDataset);
                FromClause = kDataset._From.GetContent();
                if (kDataset._Where.strArray.GetSize() > 0) {
                    WhereClause.append("(");
                    WhereClause.append(kDataset._Where.GetContent());
                    WhereClause.append(")");
                    isFirst = false;
                }
            } else {
                FromClause = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._From.GetContent();
                if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Where.nbContent > 0) {
                    WhereClause.append("(");
                    WhereClause.append(documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Where.GetContent());
                    WhereClause.append(")");
                    isFirst = false;
                }

				/* Order Clause */
                if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Orderby.strArray.GetSize() > 0) {
                    OrderClause = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Orderby.GetContent();
                }

				// GroupBy Clause
                if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Groupby.strArray.GetSize() > 0) {
                    GroupClause = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Groupby.GetContent();
                }

				// Having Clause
                if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Having.strArray.GetSize() > 0) {
                    HavingClause = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Having.GetContent();
                }
            }
        }

        /* Get the select column of the Stateside */
        if ( tmpSelect != null ) {
            SelectClause = tmpSelect;
        } else {
            SelectClause = this.lpVariable;
        }


        if (documentInfo.bUseSubPage && UseMainQuery) {
            col = documentInfo.RWCol;
        } else {
            col = (RWCOLINFO) Msg.OWParam;
        }

        /* Get the select column of the Stateside, not only for non-UseMainQuery  get fieldname */
        if (UseMainQuery) {
            fieldname = reportInfo.kDataset._Select.GetFirstString();
        } else {
            fieldname = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Select.GetFirstString();
        }

        /* Adjust only the maximum column. */
        if (col._nbCol > 10 ) {
            MaxCol = 12;
        } else {
            MaxCol = col._nbCol;
        }

        /* Mix a value when there are multiple  여러개 값을 mix 해야하는 경우 */
        sCnt = 0;
        for (bCnt = 0; bCnt < MaxCol; bCnt++) {

            lpCol = col.ColInfo[sCnt++]; //RESULTCOL 구조체에 컬럼 타입과 이름 들어감.

            if (lpCol.nCType != 11) {
                if (pCol.length() > 0) {
                    if (isFirst != true)
                        WhereClause.append(" AND ");
                    else isFirst = false;

                    szTmpField = fieldname.toLowerCase();
                    inx = szTmpField.indexOf(" as ");
                    if (inx >= 0)
                        fieldname = fieldname.substring(0, inx);

                    WhereClause.append(fieldname);
                    WhereClause.append("=");
                }
            }

            /* In the current value Stateside 현재 값을 조건절에 넣기 */
            switch (lpCol.nCType) {
            /* Numeric data 숫자형 */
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

                    if (pCol.length() > 0) {
                        if (Global._CheckNumberString(pCol)) {
                            WhereClause.append(pCol);
                        } else {
                            appendQuotedValue(WhereClause, pCol);
                        }
                    }
                    break;

                /* Character data */
                case -20:
                case -3:
                case -2:
                case 1:
                case 12:
                    if (pCol.length() > 0) { /* Escape single quotes in the value */

                        WhereClause.append("'");

                        STR strCol = new STR();
                        datasourceInfo.CheckSinglequotation(pCol, strCol);

                        if (strCol.s.length() > 0) {
                            WhereClause.append(strCol.s);
                        } else {
                            WhereClause.append(pCol);
                        }
                        WhereClause.append("'");
                    }
                    break;

                /* Date, time type */
                case 9:
                case 10:
                    if (pCol.length() > 0) {
                        appendQuotedValue(WhereClause, pCol);
                    }
                    break;

                /* Timestamp is not used in the condition */
                case 11:
                    break;
                default:
                    CxLogger.getInstance().MessageBoxRD(Global.loadString(20006), Global.msgTitle, 2, null);
                    return 0;
            }

            /* The value to get the next column and column name */
            if (UseMainQuery) {
                fieldname = reportInfo.kDataset._Select.GetNextString();
            } else {
                fieldname = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].kDataset._Select.GetNextString();
            }
            if (fieldname == null)
                break;

            if (documentInfo.bUseSubPage && UseMainQuery) {
                pCol = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo).getString(bCnt + 1);
            } else {
                pCol = ((DataRow) Msg.OLParam).getString(bCnt + 1);
            }
        }

        /* Stateside replaced by the parameters */
        tmpWhereClause = new STR();
        pParamStr = new STR();
        reportInfo._ChangeQueryStr(WhereClause.toString(), tmpWhereClause, 2, 0, pParamStr, false, 4 );
        if ( tmpWhereClause.s != null ) {
            WhereClause = new StringBuilder(tmpWhereClause.s);
        }

        _Value.Reset();

        if (nDataType != 0) {
            _Value._SQLType = 100;
        } else {
            _Value._SQLType = -1;
        }

        sBlobFile = new STR();

        res = GetBlobData(SelectClause, FromClause, WhereClause.toString(), OrderClause, GroupClause, HavingClause, (kDataset != null && kDataset._VField.strArray.GetSize() > 0 ? kDataset._VField.GetContent() : null), sBlobFile, null);
        if (res == 0) {
            if (nDataType != 0) {
                CxLogger.getInstance().MessageBoxRD(Global.loadString(20111), Global.msgTitle, 2, null);
            } else {
                CxLogger.getInstance().MessageBoxRD(Global.loadString(20112), Global.msgTitle, 2, null);
            }
        } else {
            _Value._str = sBlobFile.s;
        }
        return res;
    }

    private void appendQuotedValue(StringBuilder sb, String value) throws Exception {
        STR strCol = new STR();
        datasourceInfo.CheckSinglequotation(value, strCol);
        sb.append("'");
        if (strCol.s != null && strCol.s.length() > 0) {
            sb.append(strCol.s);
        } else {
            sb.append(value);
        }
        sb.append("'");
    }
}
