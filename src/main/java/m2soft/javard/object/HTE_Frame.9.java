package m2soft.javard.object;

import java.io.IOException;
import java.util.ArrayList;
import m2soft.javard.htmlrenderer.HtmlRenderer;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWList2;
import m2soft.javard.model.VoiceyeAttr;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.FieldQuery;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.script.RdVisitor;

public abstract class HTE_Frame extends KFrame {

    /**
     * Key linking the saved stream to the parsedInfo entry that holds the three condition lists.
     */
    long uid2 = 0;

    public int nParag;
    public int cParag;

    public RECT rMargin = new RECT();
    public HTE_Parag[] pParag;
    public format_inf fDefault = new format_inf();
    public byte bCategory;
    public byte bCheckZero;
    public byte bNoDisplayZero;
    public byte bJapYear;
    public byte bENJapYear;
    public byte bNoDisplayJapYear;
    public int dwSysFormatOpt;
    public byte bProtect;
    public RdVisitor _AFHead;
    public byte bFrameFormat;
    public AFConditon lpAFCondList;
    public CondtionListStr[] lpCondListStr;
    public int numCondStr;

    public RWList2 _AFSumList2;
    public RWList2 _AFCondList2;
    public RWList2 _AFUserCondList2;
    public byte _bAutoLtSpace;
    public KAttrCancelLine m_pCancelLineAttr;

    public SYSTEMTIME sTime = new SYSTEMTIME();
    /**
     * Excel date/time
     */
    public SYSTEMTIME m_XlsDateTime = new SYSTEMTIME();
    public byte bResetCond;
    public HtmlRenderer htmlRenderer;
    public VoiceyeAttr voAttr = null;
    public int mmlTextId = -1;

    @Override
    public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {

        os.putB(S_HTEFRAME);
        os.PutChar('{');
        super._SaveYou(os);
        // Only a category other than 1 is written.
        if (bCategory != 1) {
            os.putB(S_TEXTCATEGORY);
            os.PutChar('{');
            os.putSB(bCategory);
            os.PutChar('}');
        }

        if (bProtect > 0) {
            os.putB(S_WRITEPROTECT);
            os.PutChar('{');
            os.putSB(bProtect);
            os.PutChar('}');
        }

        if (bCheckZero > 0) {
            os.putB(S_CHECKZERO);
            os.PutChar('{');
            os.putSB(bCheckZero);
            os.PutChar('}');
        }

        if (bJapYear > 0) {
            os.putB(S_JAPYEAR);
            os.PutChar('{');
            os.putSB(bJapYear);
            os.PutChar('}');
            if (bENJapYear > 0) {
                os.putB(S_JAPYEAR_EN);
                os.PutChar('{');
                os.putSB(bENJapYear);
                os.PutChar('}');
            }
        }

        // An all-zero struct counts as unset and is not written. The 16 is the size written ahead
        // of the struct bytes.
        if (m_XlsDateTime.wDay != 0 || m_XlsDateTime.wDayOfWeek != 0 ||
                m_XlsDateTime.wHour != 0 || m_XlsDateTime.wMilliseconds != 0 ||
                m_XlsDateTime.wMinute != 0 || m_XlsDateTime.wMonth != 0 ||
                m_XlsDateTime.wSecond != 0 || m_XlsDateTime.wYear != 0) {
            os.putB(S_XLS_DATETIME);
            os.putSB(16);
            os.PutChar(')');
            os.PutChar('{');
            m_XlsDateTime.writeStruct(os.getOutputStream(), documentInfo.isUnicode());
            os.PutChar('}');
        }

        if (bNoDisplayZero > 0) {
            os.putB(S_CHECKNOZERO);
            os.PutChar('{');
            os.putSB(bNoDisplayZero);
            os.PutChar('}');
        }

        // This option is kept only when saving as MRD.
        if (reportInfo.exportInfo.isMrdSave > 0 && dwSysFormatOpt > 0) {
            os.putB(S_SYSFORMATOPT);
            os.PutChar('{');
            os.putSB(dwSysFormatOpt);
            os.PutChar('}');
        }

        // The condition memory key is written only outside writing format 6, and then only for an
        // MRD save or bFrameFormat 100.
        if (reportInfo.exportInfo.writingFormat != 6) {
            if (reportInfo.exportInfo.isMrdSave > 0 || bFrameFormat == 100) {
                {
                    RWList2[] list = new RWList2[3];
                    list[0] = _AFSumList2;
                    list[1] = _AFCondList2;
                    list[2] = _AFUserCondList2;

                    // The three condition lists are not written into the stream. Only a fresh uid
                    // goes out, and the lists are kept in documentInfo.parsedInfo under that key.
                    // The SUMCONDMEMORY case in _RestoreYou looks them up by the same uid, so
                    // saving and restoring must share that parsedInfo.
                    uid2 = (IncreaseUidMaster());
                    os.putB(S_SUMCONDMEMORY);
                    os.PutChar('{');

                    os.putSB(uid2);
                    os.PutChar('}');

                    documentInfo.parsedInfo.put(uid2, list);
                }
            }
        }

        // The count is written before the strings because restore sizes lpCondListStr from it.
        // Condition and value are joined with "@@", and restore splits at the first "@@". A null
        // condition writes the value alone.
        if (reportInfo.exportInfo.isMrdSave > 0 && numCondStr > 0) {
            os.putB(S_CONDTIONNUM);
            os.PutChar('{');
            os.putSB(numCondStr);
            os.PutChar('}');
            for (int i = 0; i < numCondStr; i++) {
                if (lpCondListStr[i]._ConditionStr != null) {
                    os.putTokenL(S_CONDTIONSTR, lpCondListStr[i]._ConditionStr + "@@" + lpCondListStr[i]._ValueStr);
                } else {
                    os.putTokenL(S_CONDTIONSTR, lpCondListStr[i]._ValueStr);
                }
            }
        }

        if (_bAutoLtSpace > 0) {
            os.putB(S_INSIDELINEAUTOLTSPACE);
            os.PutChar('{');
            os.putSB(_bAutoLtSpace);
            os.PutChar('}');
        }

        if (m_pCancelLineAttr != null) {
            os.putB(S_CANCELLINE);
            os.PutChar('{');
            os.putSB(m_pCancelLineAttr.line_style);
            os.PutChar(',');
            os.putSB(m_pCancelLineAttr.pen_color);
            os.PutChar(',');
            os.putSB(m_pCancelLineAttr.pen_width);
            os.PutChar(',');
            os.putSB(m_pCancelLineAttr.line_space);
            os.PutChar('}');
        }

        if (bResetCond > 0) {
            os.putB(S_RESETCOND);
            os.PutChar('{');
            os.putSB(bResetCond);
            os.PutChar('}');
        }
        // Each paragraph writes its own tag, and restore creates one paragraph per HTEPARAG tag.
        for (int i = 0; i < nParag; i++) {
            pParag[i]._SaveYou(os);
        }

        // No background image is written for these _YourName values.
        if (pBkImage != null && _YourName() != 53 && _YourName() != 54 &&
                _YourName() != 55 && _YourName() != 51) {
            pBkImage._SaveYou(os);
        }

        if (HspEfFlag > 0) {
            os.putB(S_HSPELECTRICFORMFLAG);
            os.PutChar('{');
            os.putSB(HspEfFlag);
            os.PutChar('}');
        }

        // With no head string an empty size-0 VOICEYEINFO token is still written, so restore
        // creates voAttr with the flag on. VOICEYEINFO2 comes after it because restore only reads
        // the tail into an existing voAttr.
        if (voAttr != null && voAttr.enableVoiceyeAttr == 1) {
            if (voAttr.headStr != null) {
                os.putTokenLEnc(S_VOICEYEINFO, voAttr.headStr);
            } else {
                os.putB(S_VOICEYEINFO);
                os.putSB(0);
                os.PutChar(')');
            }
            if (voAttr.tailStr != null) {
                os.putTokenLEnc(S_VOICEYEINFO2, voAttr.tailStr);
            }
        }
        if (htmlRenderer != null) {
            htmlRenderer._SaveYou(os);

        }
        if (bOMRMark > 0) {
            os.putB(S_OMRMARK);
            os.PutChar('{');
            os.putSB(bOMRMark);
            os.PutChar('}');
        }

        // Size 10 is not written; only other sizes go into the stream.
        if (reportInfo.omrMarkSize != 10) {
            os.putB(S_OMRMARKSIZE);
            os.PutChar('{');
            os.putSB(reportInfo.omrMarkSize);
            os.PutChar('}');
        }

        // -1 means no id, and the id is written only for MML output.
        if (reportInfo.exportInfo.typeMml != 0) {
            if (mmlTextId != -1) {
                os.putToken(S_MML_TEXTID, mmlTextId);
            }
        }

        os.PutChar('}');
    }

    @Override
    public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
        MrdHeader h = new MrdHeader();

        int inx = 0;
        boolean bEncryptFlag = false;
        CStringArray arryTmp = new CStringArray();
        String Delimeter_comma = ",";
        // A header type of 0 ends this frame's block.
        while (Global._Skip(is))
        {
            Global._GetHeader(is, h);
            int iType = h.getHashType();
            int iLength = h.getSize();
            if (iType == 0) {
                break;
            }
            switch (iType) {
                case /*#BKIMAGE*/
                        2123:
                    pBkImage = new KBitmap((byte) 23, 0, 0, 0, 0, null, 1, null, reportGenerator, null, false, false);
                    this.pBkImage._RestoreYou(is);
                    break;
                case /*#TEXTCATEGORY*/
                        2142:
                    MrdToken t = Global._GetToken(is, false, iLength);
                    this.bCategory = (byte) t.getInt();
                    // The line length becomes the wider of the margin width and chsize[0]. For
                    // example, margins 100..500 with chsize[0] 12 give 400. rMargin is filled by
                    // _GetMarginRect in the PAGEFRAME1 case, so this uses whatever margin has been
                    // read so far.
                    fDefault.lnlen = (rMargin.right - rMargin.left) > fDefault.chsize[0] ?
                            (rMargin.right - rMargin.left) : fDefault.chsize[0];
                    break;
                case /*#WRITEPROTECT*/
                        2777:
                    Global._GetToken(is, false, iLength);
                    // Whatever value was saved, protection is restored as 1.
                    this.bProtect = 1;
                    break;
                case /*#CHECKZERO*/
                        2167:
                    t = Global._GetToken(is, false, iLength);
                    this.bCheckZero = (byte) t.getInt();
                    break;
                case /*#JAPYEAR_EN*/
                        3516:
                    t = Global._GetToken(is, false, iLength);
                    this.bENJapYear = (byte) t.getInt();
                    // A bNoDisplayJapYear already set before restore turns a saved 1 into 2. That
                    // field is not read from this stream.
                    if (this.bENJapYear == 1) {
                        if (this.bNoDisplayJapYear > 0) {
                            this.bENJapYear = 2;
                        }
                    }
                    break;
                case /*#JAPYEAR*/
                        2383:
                    t = Global._GetToken(is, false, iLength);
                    this.bJapYear = (byte) t.getInt();
                    if (this.bJapYear == 1) {
                        if (this.bNoDisplayJapYear > 0) {
                            this.bJapYear = 2;
                        }
                    }
                    break;
                case 3369:
                    t = Global._GetToken(is, false, iLength);
                    is.readStruct(sTime, t.getData());
                    break;
                case /*#XLS_DATETIME*/
                        3391:
                    t = Global._GetToken(is, false, iLength);
                    this.m_XlsDateTime.readStruct(t.getData(), documentInfo.isUnicode());
                    break;
                case /*#CHECKNOZERO*/
                        2164:
                    t = Global._GetToken(is, false, iLength);
                    this.bNoDisplayZero = (byte) t.getInt();
                    break;
                case /*#SYSFORMATOPT*/
                        3346:
                    t = Global._GetToken(is, false, iLength);
                    this.dwSysFormatOpt = t.getInt();
                    break;
                case /*#SUMCONDMEMORY*/
                        2154:
                    RWList2[] list = null;
                    t = Global._GetToken(is, false, iLength);
                    try {
                        uid2 = t.getLong();
                    } catch (NumberFormatException ex) {
                        uid2 = 0;
                    }

                    // A missing entry, including uid2 0 from an unparsable token, leaves all three
                    // lists null. A found entry is removed unless copyFlag is set, so copies can
                    // look the same key up again.
                    list = documentInfo.parsedInfo.getRWList2Array(uid2);
                    if (list != null) {
                        _AFSumList2 = list[0];
                        _AFCondList2 = list[1];
                        _AFUserCondList2 = list[2];
                        if (reportInfo.copyFlag == 0) {
                            documentInfo.parsedInfo.removeObjectByKey(uid2);
                        }
                    } else {
                        _AFSumList2 = null;
                        _AFCondList2 = null;
                        _AFUserCondList2 = null;
                    }
                    // When copying a frame with bFrameFormat 100, the visitor from the stored sum
                    // list is rebound to this reportGenerator and put in a new one-element list.
                    // That way the copy does not hold the stored list object. The current page map
                    // index is then recorded in deleteSumCondPageList when it is not -1.
                    if (reportInfo.copyFlag > 0 && bFrameFormat == 100) {
                        if (_AFSumList2 != null) {
                            _AFHead = (RdVisitor) _AFSumList2.Get();
                            _AFHead.setReportGenerator(reportGenerator);
                            _AFSumList2 = new RWList2();
                            _AFSumList2.Add( _AFHead );
                            _AFHead = null;
                            int nCurPageMapIdx = documentInfo.GetCurrentPageMapIndex(reportInfo.currentPageMap);
                            if (nCurPageMapIdx > -1)
                            {
                                if (!reportInfo.deleteSumCondPageList.isEmpty()) {
                                    reportInfo.deleteSumCondPageList.add(Integer.valueOf(nCurPageMapIdx));
                                } else {
                                    reportInfo.deleteSumCondPageList = new ArrayList<Integer>();
                                    reportInfo.deleteSumCondPageList.add(Integer.valueOf(nCurPageMapIdx));
                                }
                            }
                        }
                    }
                    break;
                case /*#CONDTIONNUM*/
                        2155:
                    t = Global._GetToken(is, false, iLength);
                    this.numCondStr = (byte) t.getInt();
                    lpCondListStr = new CondtionListStr[numCondStr];
                    Global.initArray(lpCondListStr);

                    this.lpAFCondList = null;
                    break;
                case /*#CONDTIONSTR*/
                        2190:
                    String lpTemp = null;
                    String lpQueryStr = null;
                    t = Global._GetToken(is, false, iLength);
                    // The token bytes are decrypted in place only when an ENCRYPTFLAG tag was read
                    // earlier in this block, so that tag has to precede the condition strings.
                    if (bEncryptFlag) {
                        byte[] pBuf = t.getData();
                        Global._ByteDecryption(pBuf, iLength);
                    }

                    lpTemp = t.getString();
                    // 合計時条件データ
                    int index = lpTemp.indexOf("TableFetch#@");
                    int index2;
                    if ((index) != -1) {
                        index += 12;
                        String p = lpTemp.substring(index);
                        lpQueryStr = lpTemp.substring(index);

                        String q = lpTemp.substring(index);
                        if (q.contains("SELECT ")) {

                        } else {
                            // "table#@field#@keyfield#@..." から SELECT 文を組み立てる
                            StringBuilder Sqlbuf = new StringBuilder();

                            Sqlbuf.append("SELECT ");
                            index = p.indexOf("#@");
                            String Tblname = p.substring(0, index);
                            index += 2;
                            index2 = p.indexOf("#@", index);
                            String Fieldname = p.substring(index, index2);
                            Sqlbuf.append(Fieldname);
                            Sqlbuf.append(" FROM ");
                            Sqlbuf.append(Tblname);
                            Sqlbuf.append(" WHERE ");
                            index = index2 + 2;
                            index2 = p.indexOf("#@", index);
                            Fieldname = p.substring(index, index2);
                            Sqlbuf.append(Fieldname);
                            Sqlbuf.append(" = :(");
                            if (lpVariable != null) {
                                Sqlbuf.append(lpVariable);
                            }
                            Sqlbuf.append(";");
                            index = index2 + 2;
                            index2 = p.indexOf("#@", index);
                            if (index2 != -1) {
                                Sqlbuf.append(" and ");
                                Fieldname = p.substring(index, index2);
                                Sqlbuf.append(Fieldname);
                            }
                            lpQueryStr = Sqlbuf.toString();
                        }
                    } else if ((index = lpTemp.indexOf("FieldQuery#@")) != -1) {
                        // 12 is the length of "FieldQuery#@", so the rest of the string is taken
                        // as the query unchanged.
                        lpQueryStr = lpTemp.substring(index + 12);
                    }

                    //***メイン文書フィールドQuery文保管***//
                    if (lpQueryStr != null) {
                        FieldQuery[] pTmpFieldQuery = new FieldQuery[documentInfo._nNumFieldQuery + 1];
                        if (documentInfo._nNumFieldQuery > 0) {
                            System.arraycopy(documentInfo._pFieldQueryList, 0, pTmpFieldQuery, 0, documentInfo._nNumFieldQuery);
                        }

                        documentInfo._pFieldQueryList = pTmpFieldQuery;
                        String pTmpName;
                        if (F_HBCell == 2) {
                            pTmpName = "fieldquery_" + uid;
                            lpSummarize = pTmpName;
                        } else {
                            if (lpVariable != null) {
                                pTmpName = lpVariable;
                            } else {
                                pTmpName = "fieldquery_" + uid;
                                lpVariable = pTmpName;
                            }
                        }
                        documentInfo._pFieldQueryList[documentInfo._nNumFieldQuery].pName = pTmpName;
                        documentInfo._pFieldQueryList[documentInfo._nNumFieldQuery].pQuery = lpQueryStr;
                        documentInfo._nNumFieldQuery += 1;
                        // Once a query is recorded, the condition list is dropped and the "@@"
                        // split below is skipped. This frame then keeps no condition strings until
                        // another CONDTIONNUM arrives.
                        this.lpCondListStr = null;
                        this.numCondStr = 0;
                        break;
                    }
                    // Splits at the first "@@" into condition and value and skips the value's
                    // leading spaces. For example, "A>0@@  5" gives condition "A>0" and value "5",
                    // and "A>0@@   " gives value "". A string without "@@" becomes the value only.
                    index = lpTemp.indexOf("@@");
                    if (index == -1) {
                        this.lpCondListStr[inx]._ValueStr = lpTemp;

                    } else {
                        index2 = lpTemp.indexOf("@@");
                        this.lpCondListStr[inx]._ConditionStr = lpTemp.substring(0, index2 - 0);
                        index2 += 2;
                        // 値の先頭の空白を読み飛ばす
                        while (index2 < lpTemp.length()
                                && lpTemp.charAt(index2) == ' ') {
                            index2 += 1;
                        }
                        if (index2 == lpTemp.length())
                        {
                            this.lpCondListStr[inx]._ValueStr = "";
                        } else {
                            this.lpCondListStr[inx]._ValueStr = lpTemp.substring(index2);
                        }
                    }
                    // inx is local to this call, so entries fill from 0 in the order the
                    // CONDTIONSTR tokens arrive. The array must already exist from a CONDTIONNUM
                    // read earlier in the same block.
                    inx++;
                    break;
                case /*#CANCELLINE*/
                        3398:
                    if (m_pCancelLineAttr != null) {

                        m_pCancelLineAttr = null;
                    }
                    t = Global._GetToken(is, false, iLength);
                    arryTmp.RemoveAll();
                    Global._Tokenizer(t.getStringHumanText(), Delimeter_comma, arryTmp);

                    // Fewer than four comma-separated values leave the attribute null. The order
                    // style, color, width, space matches what _SaveYou writes. Each value passes
                    // through a byte cast, so for example 200 becomes -56.
                    if (arryTmp.GetSize() >= 4) {

                        m_pCancelLineAttr = new KAttrCancelLine();
                        m_pCancelLineAttr.line_style = (byte) arryTmp.GetIntAt(0);
                        m_pCancelLineAttr.pen_color = arryTmp.GetIntAt(1);
                        m_pCancelLineAttr.pen_width = (byte) arryTmp.GetIntAt(2);
                        m_pCancelLineAttr.line_space = (short) (byte) arryTmp.GetIntAt(3);
                    }
                    break;
                case /*#INSIDELINEAUTOLTSPACE*/
                        2328:
                    t = Global._GetToken(is, false, iLength);
                    this._bAutoLtSpace = (byte) t.getInt();
                    break;
                case /*#RESETCOND*/
                        2218:
                    t = Global._GetToken(is, false, iLength);
                    this.bResetCond = (byte) t.getInt();
                    break;
                case /*#HTEPARAG*/
                        2545:
                    cParag = nParag - 1;
                    if (_CreateOneParag(null)) {
                        this.pParag[nParag - 1]._RestoreYou(is);
                    }
                    break;
                case /*#BKMETAPICT*/
                        2467:
                    pBkImage = new KMetaPict((byte) 28, 0, 0, 0, 0, reportGenerator);
                    this.pBkImage._RestoreYou(is);
                    break;

                case /*#HSPELECTRICFORMFLAG*/
                        2209:
                    t = Global._GetToken(is, false, iLength);
                    this.HspEfFlag = (byte) t.getInt();
                    break;
                case /*#S_MML_TEXTID*/
                        3104:
                    t = Global._GetToken(is, false, iLength);
                    this.mmlTextId = (int) t.getInt();
                    break;
                case /*#ENCRYPTFLAG*/
                        2210:{
                    Global._GetToken(is, false, iLength);
                    bEncryptFlag = true;
                    break;
                }
                case /*#PAGEFRAME1*/
                        2252:
                    super._RestoreYou(is);
                    this._GetMarginRect();
                    break;

                case /*#HSVOIREYE*/
                        3561:
                    voAttr = new VoiceyeAttr();
                    voAttr.enableVoiceyeAttr = 1;
                    // A size-0 tag only enables the attribute. Otherwise the payload is decrypted
                    // in place before being read as text.
                    if (iLength != 0) {
                        t = Global._GetToken(is, false, iLength);
                        Global._ByteDecryption(t.getData(), iLength);
                        voAttr.headStr = t.getString();

                    }

                    break;

                case /*#HSVOIREYE2*/
                        3562:
                    if (this.voAttr != null) {
                        if (iLength != 0) {
                            t = Global._GetToken(is, false, iLength);
                            Global._ByteDecryption(t.getData(), iLength);
                            this.voAttr.tailStr = t.getString();
                        }
                    }
                    break;

                case /*#HSHTMLRENDERER*/
                        3543:
                    this.htmlRenderer = new HtmlRenderer();
                    this.htmlRenderer._RestoreYou(is);
                    break;

                case /*#OMRMARK*/
                        3563:
                    t = Global._GetToken(is, false, iLength);
                    this.bOMRMark = (byte) t.getInt();
                    break;

                case /*#OMRMARKSIZE*/
                        3575:
                    t = Global._GetToken(is, false, iLength);
                    // The size is stored on reportInfo, so every frame read overwrites it and the
                    // last one wins.
                    this.reportInfo.omrMarkSize = t.getInt();
                    break;
                default:
                    // Tags not handled here are read with the skip flag so the stream stays
                    // aligned for the next header.
                    Global._GetToken(is, true, iLength);
                    break;
            }
        }
        // 段落を一つ消す
        if (this.nParag > 1) {
            _DeleteOneParag(0);
        }

        cParag = 0;
        // The top spacing of the first paragraph and the bottom spacing of the last are cleared
        // when they carry the default flag.
        if (pParag[0].bTopDefault > 0) {
            pParag[0].PGSpaceTop = 0;
        }
        if (pParag[nParag - 1].bBottomDefault > 0) {
            pParag[nParag - 1].PGSpaceBottom = 0;
        }
    }
}
