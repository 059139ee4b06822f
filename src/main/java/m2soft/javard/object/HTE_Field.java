/*
 * Provides an editable report field whose first paragraph is laid out as a front mask, a middle
 * format section and a rear mask, with bPosition listing the character offsets of digit slots that
 * typing may overwrite. The constructors, the two restore paths and _MakeFormatStr set bFormat and
 * split a format string into those parts. The caret, insert, replace, delete and marking overrides
 * read and move the shared AKGlobal.kcaret and AKGlobal.mcaret to keep editing inside the masks.
 * Numeric layouts are rebuilt through _GetDigitString and _MakeNumberFormat after each edit; date
 * and time fields are filled from the clock. Message 1139 turns '#' and '%' runs into page numbers
 * and passes the text to message 1105, and the state is written to and read back from the binary
 * stream or XML.
 */
package m2soft.javard.object;

import java.awt.Toolkit;
import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.PageNumStruct;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.model.VAL_TYPE;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.script.ScriptUtil;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 編集項目
 */
public class HTE_Field extends HTE_Text {

    /**
     * Number of valid entries at the front of bPosition; it is a byte, so at most 127 slots.
     * _MakeFormatStr and both restore paths keep it in step with bPosition, _DeleteFormatStr sets
     * it back to 0, and _SaveYou and saveMrrml write the slot list only when it is above 0.
     */
    public byte bSize = 0; // FormatPos数

    /**
     * Selects which page counters message 1139 substitutes: 1 takes WPHi, 2 a page and a total, 3
     * and 5 a total and a page and also set reportInfo.isPrevInsert, 4 IniSubPG, anything else the
     * plain page. Values 1, 3, 4 and 5 also make writeMml fall back to the parent's output.
     */
    public byte bPageNoReset = 0; // 頁数リセットフラグ

    /**
     * Format code that decides which tokens _MakeFormatStr searches for and how input is accepted;
     * 0 means no format, and most editing overrides then defer to HTE_Text. Callers usually set it
     * together with bFrameFormat.
     */
    public byte bFormat = 0; // 出力する形式

    /**
     * 1 fills the field with the current date, 2 with the current time, and 0 does neither;
     * _SaveYou and saveMrrml may reset it to 0 when not saving in MRD form.
     */
    public int fDateTime = 0; // 日時指定

    /**
     * 書式中の数字入力位置リスト
     */
    public int[] bPosition;

    /**
     * super.clone gives the starting copy. The String parts are immutable, so the copy may share
     * them, while bPosition, pOrign and the paragraphs are rebuilt so that caret edits on one
     * object do not show up in the other. _Value is handled by case: SQL type 100 keeps only the
     * string, a cross-tab exec handle is cloned, and anything else clears both; a positive
     * reportInfo.copyValue then replaces all of that with a full _Value clone.
     */
    @Override
    public HTE_Field clone() throws CloneNotSupportedException {
        // オブジェクト実体をコピー
        HTE_Field obj = (HTE_Field) super.clone();
        // Flag object handed to each HTE_Parag constructor below; it is set to 1 for category 3
        // and 0 otherwise, and the same instance is reused for every paragraph.
        INT pINT = new INT();

        // Each guard only skips a null source value, so a null part here leaves whatever
        // super.clone put in the copy.
        if (lpFrontMask != null) {
            obj.lpFrontMask = lpFrontMask;
        }
        if (lpMiddle != null) {
            obj.lpMiddle = lpMiddle;
        }
        if (lpRearMask != null) {
            obj.lpRearMask = lpRearMask;
        }
        if (lpVariable != null) {
            obj.lpVariable = lpVariable;
            // bDataType is carried over only together with a non-null expression.
            obj.bDataType = bDataType;
        }
        if (lpVariableOrg != null) {
            obj.lpVariableOrg = lpVariableOrg;
        }
        if (lpSummarize != null) {
            obj.lpSummarize = lpSummarize;
        }
        if (lpSumVariable != null) {
            obj.lpSumVariable = lpSumVariable;
        }
        if (lpUserCondStr != null) {
            obj.lpUserCondStr = lpUserCondStr;
        }
        if (lpDeleteCondStr != null) {
            obj.lpDeleteCondStr = lpDeleteCondStr;
        }
        if (lpSumVariable != null) {
            obj.lpSumVariable = lpSumVariable;
        }

        // SQL type 100 keeps just the string value and never an exec handle.
        if (obj._Value._SQLType == 100) {
            obj._Value._exec = null;
            obj._Value._str = null;
            if (_Value._str != null) {
                obj._Value._str = _Value._str;
            }
        } else if (_Value._exec != null && documentInfo.bCrossTab) {
            obj._Value._exec = _Value._exec.clone();
            obj._Value._str = null;
        } else {
            obj._Value._str = null;
            obj._Value._exec = null;
        }

        // When copyValue is positive, the whole value is cloned and the per-type choices above no
        // longer matter.
        if (reportInfo.copyValue > 0) {
            obj._Value = _Value.clone();
        }

        // Separate slot array, so later layout changes on either object leave the other's slot
        // positions intact.
        if (bPosition != null) {
            obj.bPosition = bPosition.clone();
        }

        // オブジェクトのパラグラフ位置リスト(pOrign)の複製
        if (pOrign != null) {
            // Copies nParag points one by one, so pOrign must hold at least nParag entries.
            obj.pOrign = new POINT[nParag];
            for (int _a1 = 0; _a1 < nParag; _a1++) {
                obj.pOrign[_a1] = pOrign[_a1].clone();
            }
        }

        // paragオブジェクトの複製
        obj.pParag = new HTE_Parag[nParag];
        // Each paragraph is rebuilt from the source paragraph together with the copy's fDefault,
        // so the copy edits its own paragraph objects.
        for (int _a1 = 0; (_a1 < nParag); _a1++) {
            if (this.bCategory == 3) {
                pINT.i = 1;
            } else {
                pINT.i = 0;
            }
            obj.pParag[_a1] = new HTE_Parag(this.pParag[_a1], obj.fDefault, pINT, reportGenerator, this);
        }

        return obj;
    }

    /**
     * コンストラクター
     * <ul>
     * <li>既存のテキストオブジェクトから書式付きの編集項目を作成する。
     * 
     * @param category オブジェクトカテゴリー
     * @param pszText 書式文字列
     * @param bNumber 書式番号
     * @param pObj 元オブジェクト
     * @param reportGenerator ReportGenerator
     */
    public HTE_Field(byte category, String pszText, byte bNumber, KObject pObj, ReportGenerator reportGenerator)
            throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException,
            InstantiationException, Exception {
        // The new field takes the source object's rectangle; pObj must be an HTE_Text, because the
        // cast below throws ClassCastException for anything else.
        super(category, pObj._ObjRect.left, pObj._ObjRect.top, pObj._ObjRect.right, pObj._ObjRect.bottom, true,
                reportGenerator, true, 0);

        TMessage tMsg = new TMessage();
        HTE_Text pOld = (HTE_Text) pObj;
        INT pInt = new INT();

        // nParag has to be set first, because the pOrign and pParag loops below are sized by it.
        nParag = pOld.nParag;

        // The background image, hyperlink and braille data are taken through _UndoObject rather
        // than by reference, so the new field does not hold the source's objects.
        if (pOld.pBkImage != null) {
            this.pBkImage = pOld.pBkImage._UndoObject();
        }

        if (pOld._Hyperlink != null) {
            this._Hyperlink = pOld._Hyperlink._UndoObject();
        }

        if (pOld.m_braille != null) {
            this.m_braille = pOld.m_braille._UndoObject();
        }
        // **************************************************************************************
        // オブジェクトのパラグラフ位置リスト(pOrign)の再作成
        // ***************************************************
        if (pOld.pOrign != null) {
            pOrign = new POINT[nParag];
            for (int _a = 0; (_a < nParag); _a++) {
                pOrign[_a] = pOld.pOrign[_a].clone();
            }
        }
        // **************************************************************************************
        // paragオブジェクト再作成
        // ***************************************************
        pParag = new HTE_Parag[pOld.nParag];

        // Paragraphs are rebuilt from the source with the source's fDefault, and the category-3
        // flag works as in clone.
        for (int ii = 0; (ii < pOld.nParag); ii++) {
            if (bCategory == 3) {
                pInt.i = 1;
            } else {
                pInt.i = 0;
            }
            pParag[ii] = new HTE_Parag(pOld.pParag[ii], pOld.fDefault, pInt, reportGenerator, this);
            // Paragraph defaults are cloned separately so that changing them on the new field does
            // not touch the source paragraph.
            pParag[ii].defaults = pOld.pParag[ii].defaults.clone();
        }
        // **************************************************************************************
        // fDefault
        // ***************************************************
        this.fDefault = pOld.fDefault.clone();

        // The format parts start empty; _MakeFormatStr below fills them when bFormat is not 0.
        this.lpMiddle = null;

        this.lpRearMask = null;

        this.lpFrontMask = null;

        this.bPosition = null;

        this.bSize = 0;

        // bFormat and bFrameFormat both take the requested number; codes 51 to 57 and 58 to 64
        // also set bNumEx, which this constructor never clears.
        this.bFormat = bNumber;

        this.bFrameFormat = bNumber;
        if ((this.bFrameFormat >= 58 && this.bFrameFormat <= 64)
                || (this.bFrameFormat >= 51 && this.bFrameFormat <= 57)) {
            this.bNumEx = true;
        }
        this.bSkipFormat = 0;

        this.fDateTime = 0;

        // With format 0 the text copied from the source stays as it is and no masks are built.
        if (this.bFormat == 0)
            return;

        String cLine;

        // 数値書式の場合は現在の数字を取り出す
        if (((this.bFormat >= 1 && this.bFormat <= 6) || (this.bFormat >= 19 && this.bFormat <= 24)
                || (this.bFormat >= 39 && this.bFormat <= 42) || (this.bFormat >= 49 && this.bFormat <= 50))) {
            cLine = _GetDigitString();
        } else {
            cLine = "";
        }

        // Order matters: the masks must exist before message 1105, which puts cLine between the
        // front and rear masks when there is no middle section, or asks the parent for the string
        // (message 1106) when there is one.
        _MakeFormatStr(pszText);
        tMsg.SLParam = cLine;
        _ExeMsg(1105, tMsg);
    }

    /*
     * constructor
     */
    public HTE_Field(byte category, KObject pObj, ReportGenerator reportGenerator) {
        // Wraps an existing object without copying its text; the expression and summary are moved,
        // not shared.
        super(category, pObj._ObjRect.left, pObj._ObjRect.top, pObj._ObjRect.right, pObj._ObjRect.bottom, true,
                reportGenerator, true, 0);

        // bDataType is set to 99 here, while the other constructors leave it at its inherited
        // value.
        this.bDataType = 99;

        // 元オブジェクトの式を引き継ぐ
        this.lpVariable = pObj.lpVariable;
        // Clearing the source's expression leaves the new field as the only owner, so it is not
        // evaluated twice.
        pObj.lpVariable = null;

        this.lpSummarize = pObj.lpSummarize;
        pObj.lpSummarize = null;

        // Everything about the format is reset, which leaves an unformatted field; a later
        // _MakeFormatStr or _SetFormat call adds the format.
        this.lpMiddle = null;

        this.lpRearMask = null;

        this.lpFrontMask = null;

        this.bPosition = null;

        this.bSize = 0;

        this.bFormat = 0;

        this.bFrameFormat = 0;

        this.bSkipFormat = 0;

        this.fDateTime = 0;

        /*
         * 頁数リセット
         */
        this.bPageNoReset = 0;

        this.bNumEx = false;
    }

    /**
     * 編集項目クラスＨＴＥＦｉｅｌｄのコンストラクター
     * <ul>
     * <li>HTE_TEXTクラスのコンストラクターを呼び出す。
     * 
     * @param category オブジェクトカテゴリー
     * @param nLeft 編集項目左座標位置
     * @param nTop 編集項目上座標位置
     * @param nRight 編集項目右座標位置
     * @param nBottom 編集項目下座標位置
     * @param reportGenerator ReportGenerator
     * @param isformObj isformObj状態
     * @param tbpos table中使用する、その他の場合、0入れます。
     */
    public HTE_Field(byte category, int nLeft, int nTop, int nRight, int nBottom, ReportGenerator reportGenerator,
            boolean isformObj, byte tbpos) {
        // Builds an unformatted field with the given rectangle; the zero values below make every
        // editing override take its plain HTE_Text path until a format is set.
        super(category, nLeft, nTop, nRight, nBottom, true, reportGenerator, isformObj, tbpos);

        this.bSize = 0;

        this.lpMiddle = null;

        this.lpRearMask = null;

        this.lpFrontMask = null;

        this.bPosition = null;

        this.bFormat = 0;

        this.bFrameFormat = 0;

        this.bSkipFormat = 0;

        this.fDateTime = 0;

        this.bPageNoReset = 0;
        bNumEx = false;
    }

    /**
     * フォーマット文字列をセットするメソッド。
     * <ul>
     * <li>引数のフォーマット文字列をbFormatをもとに前後マスク・中央部に分け、数字入力位置をbPositionへセットする。
     * 
     * @param lpFormatStr フォーマット文字列
     */
    public void _MakeFormatStr(String lpFormatStr) {
        // lpStr collects front mask, middle and rear mask for paragraph 0, and bFirst stays true
        // until one of them has been added; a null format string leaves the field untouched.
        String lpStr = "";

        int nptr1 = 0;

        int nptr2 = 0;
        int tmpP1 = 0, tmpP2 = 0;

        boolean bFirst = true;

        if (lpFormatStr == null)
            return;

        // First pass: nptr1 becomes the start of the format section, the index of the first
        // placeholder token for this code. The token must be present, because −1 would make the
        // front-mask substring below throw StringIndexOutOfBoundsException; format 0 keeps nptr1
        // at 0.
        switch (this.bFormat) {
        case 0:
            break;
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 49:
        case 50:
        case 39:
        case 40:
        case 41:
        case 42:
            nptr1 = lpFormatStr.indexOf('#'); // Search first "#"
            break;
        case 7:
        case 8:
        case 11:
            nptr1 = lpFormatStr.indexOf("mm"); // Search month
            break;
        case 9:
        case 10:
        case 44:
        case 65:
            nptr1 = lpFormatStr.indexOf("yy"); // Search year
            break;
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
            nptr1 = lpFormatStr.indexOf("hh"); // Search hour
            break;
        case 18: {
            tmpP1 = (lpFormatStr.indexOf('#'));
            tmpP2 = (lpFormatStr.indexOf('\uff03'));
            // Takes the earlier of the ASCII '#' and the fullwidth '＃', or whichever one exists,
            // then does the same for '%' and '％', and keeps the smaller result. For "Page # of %",
            // '#' at 5 and '%' at 10 give nptr1 = 5.
            nptr1 = (tmpP1 != -1 && tmpP2 != -1) ? ((tmpP1 < tmpP2) ? tmpP1 : tmpP2) : ((tmpP2 != -1) ? tmpP2 : tmpP1);
            tmpP1 = (lpFormatStr.indexOf('%'));
            tmpP2 = (lpFormatStr.indexOf('\uff05'));
            int nptr3 = (tmpP1 != -1 && tmpP2 != -1) ? ((tmpP1 < tmpP2) ? tmpP1 : tmpP2) : ((tmpP2 != -1) ? tmpP2
                    : tmpP1);
            if (nptr1 != -1 && nptr3 != -1) {
                nptr1 = (nptr1 < nptr3) ? nptr1 : nptr3;
            } else if (nptr1 == -1 && nptr3 != -1) {
                nptr1 = nptr3;
            }
            break;
        }
        case 25:
        case 26:
        case 27:
        case 28:
        case 43:
            nptr1 = lpFormatStr.indexOf("dd"); // Search day
            break;
        case 29:
        case 30:
        case 31:
        case 32:
            nptr1 = lpFormatStr.indexOf("Mar"); // Search Month
            break;
        case 33:
            nptr1 = lpFormatStr.indexOf("yyyy"); // Search year
            break;
        case 34:
            nptr1 = lpFormatStr.indexOf("DDDD"); // Search day of week
            break;
        case 35:
        case 36:
            nptr1 = lpFormatStr.indexOf("yy"); // Search year
            break;
        case 37:
        case 38:
            nptr1 = lpFormatStr.indexOf("MM"); // Search month
            break;
        case 45:
            // The system-default formats start at their literal placeholder text.
            nptr1 = lpFormatStr.indexOf("(System default number format)");
            break;
        case 46:
            nptr1 = lpFormatStr.indexOf("(System default date format)");
            break;
        case 47:
            nptr1 = lpFormatStr.indexOf("(System default time format)");
            break;
        case 48:
            nptr1 = lpFormatStr.indexOf("(System default currency format)");
            break;
        }
        /*
         * nptr1より前をフロントマスクとする
         */
        if (nptr1 != 0) {
            this.lpFrontMask = "";

            int lLength = (nptr1);

            this.lpFrontMask = lpFormatStr.substring(0, lLength); // copy frontmask
        }
        /*
         * nptr2: 書式部分の終端位置
         */
        String tmpS;
        // Second pass: nptr2 is one past the end of the format section, found from the token that
        // closes the pattern. For code 9 with "yyyy/mm/dd", nptr1 = indexOf("yy") = 0 and nptr2 =
        // indexOf("dd") + 2 = 10, so the whole string is the middle.
        switch (this.bFormat) {
        case 0:
            break;
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
            // Numeric layouts end just after the first '#', so "$# USD" gives front mask "$" and
            // rear mask " USD".
            nptr2 = lpFormatStr.indexOf('#'); // Search first "#"

            if (nptr2 != -1)
                nptr2++; // Skip "#"
            break;
        case 7:
        case 26:
        case 28:
        case 30:
        case 32:
            nptr2 = lpFormatStr.indexOf("yy");
            if (nptr2 != -1)
                nptr2 += 2; // Skip yy
            break;
        case 8:
        case 25:
        case 27:
        case 29:
        case 31:
        case 43:
            nptr2 = lpFormatStr.indexOf("yyyy");
            if (nptr2 != -1)
                nptr2 += 4; // Skip yyyy
            break;
        case 9:
        case 10:
        case 11:
        case 44:
        case 65:
            nptr2 = lpFormatStr.indexOf("dd");
            if (nptr2 != -1)
                nptr2 += 2; // Skip dd
            break;
        case 12:
        case 13:
        case 14:
            nptr2 = lpFormatStr.indexOf("mm");
            if (nptr2 != -1)
                nptr2 += 2; // Skip mm
            break;
        case 15:
        case 16:
        case 17:
            nptr2 = lpFormatStr.indexOf("ss");
            if (nptr2 != -1)
                nptr2 += 2; // Skip ss
            break;
        case 18: {
            tmpP1 = (lpFormatStr.indexOf('#'));
            tmpP2 = (lpFormatStr.indexOf('\uff03'));
            // Code 18 ends one past the later of the two first-occurrence indices; "Page # of %
            // pages" gives max(5, 10) + 1 = 11, so the rear mask is " pages".
            nptr2 = (tmpP1 != -1 && tmpP2 != -1) ? ((tmpP1 < tmpP2) ? tmpP1 : tmpP2) : ((tmpP2 != -1) ? tmpP2 : tmpP1);
            tmpP1 = (lpFormatStr.indexOf('%'));
            tmpP2 = (lpFormatStr.indexOf('\uff05'));
            int nptr3 = (tmpP1 != -1 && tmpP2 != -1) ? ((tmpP1 < tmpP2) ? tmpP1 : tmpP2) : ((tmpP2 != -1) ? tmpP2
                    : tmpP1);
            if (nptr2 != -1 && nptr3 != -1) {
                nptr2 = (nptr2 > nptr3) ? nptr2 : nptr3;
            } else if (nptr2 == -1 && nptr3 != -1) {
                nptr2 = nptr3;
            }
            if (nptr2 >= 0) {
                nptr2 += 1;
            }
            break;
        }
        case 33:
            nptr2 = lpFormatStr.indexOf("DD");
            if (nptr2 != -1)
                nptr2 += 2; // Skip DD
            break;
        case 34:
            nptr2 = lpFormatStr.indexOf("yyyy");
            if (nptr2 != -1)
                nptr2 += 4; // Skip yyyy
            break;
        case 35:
            nptr2 = lpFormatStr.indexOf("mm");
            if (nptr2 != -1)
                nptr2 += 2; // Skip mm
            break;
        case 36:
            nptr2 = lpFormatStr.indexOf("ss");
            if (nptr2 != -1)
                nptr2 += 2; // Skip ss
            break;
        case 37:
            nptr2 = lpFormatStr.indexOf("mm");
            if (nptr2 != -1)
                nptr2 += 2; // Skip mm
            break;
        case 38:
            nptr2 = lpFormatStr.indexOf("ss");
            if (nptr2 != -1)
                nptr2 += 2; // Skip ss
            break;
        case 45:
            // The offsets 30, 28, 28 and 32 are the lengths of the four placeholder texts, so
            // nptr2 lands just after them.
            nptr2 = lpFormatStr.indexOf("(System default number format)");
            if (nptr2 != -1)
                nptr2 += 30; // Skip (System default number format)
            break;
        case 46:
            nptr2 = lpFormatStr.indexOf("(System default date format)");
            if (nptr2 != -1)
                nptr2 += 28; // Skip (System default date format)
            break;
        case 47:
            nptr2 = lpFormatStr.indexOf("(System default time format)");
            if (nptr2 != -1)
                nptr2 += 28; // Skip (System default time format)
            break;
        case 48:
            nptr2 = lpFormatStr.indexOf("(System default currency format)");
            if (nptr2 != -1)
                nptr2 += 32; // Skip (System default currency format)
            break;
        }
        // The text from nptr2 onwards becomes the rear mask only when some text remains; a format
        // string that ends at nptr2 leaves lpRearMask as it was.
        if ((nptr2) < (lpFormatStr.length())) {
            /*
             * nptr2以降をリアマスクとする
             */
            this.lpRearMask = "";

            this.lpRearMask = lpFormatStr.substring(nptr2); // copy rearmask

            // "AM/PM" を "AM" に縮める
            if ((bFormat == 14) || (bFormat == 17) || (bFormat == 37) || (bFormat == 38)) {
                int inx = this.lpRearMask.indexOf("AM/PM");
                if (inx != -1) {
                    tmpS = this.lpRearMask.substring(0, inx + 2);
                    tmpS += this.lpRearMask.substring(inx + 5);
                    this.lpRearMask = tmpS;
                }
            }
        }

        /*
         * 日付・時刻書式の中央部
         */
        if ((((this.bFormat >= 7) && (this.bFormat <= 17)) || ((this.bFormat >= 25) && (this.bFormat <= 38)) || ((this.bFormat >= 43) && (this.bFormat <= 47)))) {
            this.lpMiddle = lpFormatStr.substring(nptr1, nptr2);
        }
        if (this.lpFrontMask != null) {
            lpStr = this.lpFrontMask;
            bFirst = false;
        }
        /*
         * "yyyy/mm/dd hh:mm:ss" のような日付時刻書式の場合、各数字欄の位置をbPositionに記録する。
         */
        if ((this.lpMiddle != null) && (this.bFormat != 18) && !((bFormat >= 45) && (bFormat <= 48))) {
            int bLength = 0;
            // Holds at most 16 slots; "yyyy/mm/dd hh:mm:ss" already uses 14, and more tokens than
            // that would overflow the array.
            int bPos[] = new int[16];
            int lpPosinx = 0;
            String lpTmpMiddle = this.lpMiddle;
            int lpTmpMiddleinx = 0;
            int i1;
            String lpPos = lpTmpMiddle;
            while (bLength < lpTmpMiddle.length()) {
                // "yyyy" is tested before the two-letter tokens so that a four-digit year gives
                // four slots instead of two "yy" pairs.
                if (lpPos.startsWith("yyyy", lpPosinx)) {
                    int lLength = (lpPosinx - lpTmpMiddleinx);

                    String lpTmp = "";

                    if (this.lpFrontMask != null) {
                        if (lLength > 0) {
                            lpTmp = this.lpFrontMask + lpTmpMiddle.substring(lpTmpMiddleinx, lpTmpMiddleinx + lLength);
                        } else {
                            lpTmp = this.lpFrontMask;
                        }

                    } else {
                        if (lLength > 0) {
                            lpTmp = lpTmpMiddle.substring(lpTmpMiddleinx, lpTmpMiddleinx + lLength);
                        }
                    }

                    // A temporary write, used only to measure the offset; the full layout
                    // overwrites it at the end of the method.
                    this.pParag[0]._SetString(lpTmp);
                    for (i1 = (this.bSize); (i1 < (this.bSize + 4)); i1++) {
                        bPos[i1] = PARAGLASTCHAR(0) + i1 - bSize;
                    }

                    bLength += 4;
                    this.bSize += 4;
                    lpPosinx += 4;

                } else {
                    if (lpPos.startsWith("yy", lpPosinx)
                            || lpPos.startsWith("mm", lpPosinx)
                            || lpPos.startsWith("dd", lpPosinx)
                            || lpPos.startsWith("hh", lpPosinx)
                            || lpPos.startsWith("ss", lpPosinx)
                            || lpPos.startsWith("MM", lpPosinx)) {
                        int lLength = (lpPosinx - lpTmpMiddleinx);
                        String lpTmp;

                        if (this.lpFrontMask != null) {
                            lpTmp = this.lpFrontMask + lpTmpMiddle.substring(lpTmpMiddleinx, lpTmpMiddleinx + lLength);
                        } else {
                            lpTmp = lpTmpMiddle.substring(lpTmpMiddleinx, lpTmpMiddleinx + lLength);
                        }

                        this.pParag[0]._SetString(lpTmp);
                        for (i1 = (bSize); (i1 < (bSize + 2)); i1++) {
                            bPos[i1] = PARAGLASTCHAR(0) + i1 - bSize;
                        }

                        bLength += 2;
                        this.bSize += 2;
                        lpPosinx += 2;

                    } else {
                        bLength++;
                        lpPosinx++;
                    }
                }

            }
            // Trims the scratch array to the bSize slots actually found.
            bPosition = new int[bSize];
            System.arraycopy(bPos, 0, bPosition, 0, bSize);
            // The middle is appended after any front mask and before any rear mask.
            if (bFirst) {
                lpStr = lpTmpMiddle;
                bFirst = false;
            } else {
                lpStr += lpTmpMiddle;
            }
        }
        if (this.lpRearMask != null) {
            if (bFirst) {
                lpStr = this.lpRearMask;
                bFirst = false;
            } else {
                lpStr += this.lpRearMask;
            }
        }

        // Writes the final layout; when no part was set, paragraph 0 is emptied.
        this.pParag[0]
                ._SetString((bFirst ? "" : lpStr));
        // While the field is active, the caret goes to the first digit slot of a date/time middle,
        // to 0 for page-number and system-default middles, and otherwise to just after the front
        // mask, where a numeric value begins.
        if (_Active) {
            if ((this.lpMiddle != null) && (this.bFormat != 18)) {
                this.pParag[0]
                        .ResetCurPos(this.bPosition[0], AKGlobal.kcaret);
            } else if ((lpMiddle != null)
                    && ((bFormat == 18) || ((bFormat >= 45) && (bFormat <= 48)))) {
                this.pParag[0]
                        .ResetCurPos(0, AKGlobal.kcaret);
            } else {
                this.pParag[0].ResetCurPos(_CodeLen(this.lpFrontMask), AKGlobal.kcaret);
            }
        }
    }

    /**
     * 書式文字列削除
     * <ul>
     * <li>編集項目の書式文字列を全て削除する。
     */
    public void _DeleteFormatStr() {
        // Drops all parts of the format and the slot count, but bFormat and bFrameFormat stay
        // unchanged, so the editing overrides still treat the field as formatted.
        if (this.lpFrontMask != null) {
            this.lpFrontMask = null;
        }
        if (lpRearMask != null) {
            this.lpRearMask = null;
        }
        if (lpMiddle != null) {
            this.lpMiddle = null;
        }
        if (bPosition != null) {
            this.bPosition = null;
        }

        this.bSize = 0;
    }

    /**
     * MMLコンテンツ出力メソッド
     * <ul>
     * <li>頁番号書式の場合、頁番号を置換記号にした文字列を出力する。
     * 
     * @param mmlFile MMLファイル出力ライター
     * @param property オブジェクト属性
     * @throws Exception 例外処理オブジェクト
     */
    @Override
    public void writeMml(MmlWriter mmlFile, String property) throws Exception {
        // Code 18 is written as a pattern with substitution marks only when static page numbers
        // are not requested for MML and bit 0x10000 of commonFlag is clear; every other case
        // writes the current text through the parent.
        if (!reportInfo.exportInfo.mmlStaticPageNo && this.bFormat == 18
                && (reportInfo.commonFlag & 0x10000) == 0) {
            if ((this.bPageNoReset == 1) || (this.bPageNoReset == 3) || (this.bPageNoReset == 4)
                    || (this.bPageNoReset == 5)) {
                super.writeMml(mmlFile, property);
            } else {
                String format = "";
                String middle = "";
                if (this.lpMiddle != null) {
                    if (this.lpFrontMask != null) {
                        format = this.lpFrontMask;
                    }
                    // Mode 0 turns '#' into '$' and '＃' into '＄', mode 2 turns '%' into '$' and
                    // '％' into '＄', so "##" under mode 0 becomes "$$"; any other mode leaves the
                    // middle empty.
                    if (this.bPageNoReset == 0) {
                        // 頁番号記号を置換記号に変換
                        middle = Global.replace(this.lpMiddle, '#', "$");
                        middle = Global.replace(middle, '\uff03', "\uff04");
                    } else if (this.bPageNoReset == 2) {
                        middle = Global.replace(lpMiddle, '%', "$");
                        middle = Global.replace(middle, '\uff05', "\uff04");
                    }
                    format += middle;
                    if (this.lpRearMask != null) {
                        format += this.lpRearMask;
                    }
                } else {

                    // Without a middle, one mark goes between the masks: "$" for mode 0 and "#"
                    // for mode 2, so front "P." with no rear mask gives "P.$".
                    int total = 1;
                    if (this.lpFrontMask != null) {
                        total += (this.lpFrontMask.length());
                    }
                    if (this.lpRearMask != null) {
                        total = (this.lpRearMask.length());
                    }

                    // A size estimate above 64000 shows message 10002 and writes nothing for this
                    // object.
                    if (total > 64000L) {
                        CxLogger.getInstance().MessageBoxRD(10002, Global.msgTitle, 32, null);
                        return;
                    } else {
                        format = "";
                        if (this.lpFrontMask != null) {
                            format = this.lpFrontMask;
                        }

                        if (this.bPageNoReset == 0) {
                            format += "$";
                        } else if (this.bPageNoReset == 2) {
                            format += "#";
                        }

                        if (this.lpRearMask != null) {
                            format += this.lpRearMask;
                        }
                    }
                }
                // The pattern is written in place of the paragraph text, leaving the marks in the
                // MML content.
                super.writeMmlContent(mmlFile, format, property);
            }
        } else {
            super.writeMml(mmlFile, property);
        }
    }

    /**
     * メンバ変数保存メソッド
     *
     * @param fpos ファイル出力ストリーム
     */
    @Override
    public void _SaveYou(DohStreamBuf fpos) throws IOException, IllegalAccessException, NoSuchFieldException,
            InstantiationException {
        // put HTEField tag
        fpos.putB(S_HTEFIELD);

        // The properties go inside braces, followed by the parent's block and a closing brace;
        // _RestoreYou reads the same tags back until it meets type 0.
        fpos.PutChar('{');

        // When not saving in MRD form, fDateTime survives only as 1 or 2 on an object with
        // _bNoDisplayObj above 0; otherwise the field itself is set to 0, not just the output.
        if (this.reportInfo.exportInfo.isMrdSave == 0) {
            if ((_bNoDisplayObj <= 0) || ((fDateTime != 2) && (fDateTime != 1))) {
                fDateTime = 0;
            }
        }

        if (fDateTime != 0) {
            fpos.putToken(S_FDATETIME, fDateTime);
        }

        // A bFrameFormat of 0 or below overwrites bFormat, so such an object saves no format token
        // and keeps bFormat at that value afterwards.
        if (bFrameFormat <= 0) {
            bFormat = bFrameFormat;
        }
        if (bFormat != 0) {
            fpos.putToken(S_FORMAT, bFormat);
        }

        if (bSkipFormat > 0) {
            fpos.putToken(S_SKIPFORMAT, bSkipFormat);
        }

        /*
         * 頁数リセット
         */
        if (bPageNoReset > 0) {
            fpos.putToken(S_PAGENORESET, bPageNoReset);
        }

        fpos.putTokenL(S_FRONTMASK, lpFrontMask);

        fpos.putTokenL(S_FORMATSTR, lpMiddle);

        /* 数字入力位置リスト */
        if (bSize > 0) {
            // Slots are written as a braced list: the count, then a comma before each position,
            // which is the comma list the FormatPos case of _RestoreYou splits.
            fpos.putB(S_FORMATPOS);

            fpos.PutChar('{');

            fpos.putSB(bSize);

            for (int i = 0; i < bSize; i++) {
                fpos.PutChar(',');

                fpos.putSB(bPosition[i]);

            }
            fpos.PutChar('}');

        }

        fpos.putTokenL(S_REARMASK, lpRearMask);

        // The parent's data is nested inside this object's braces, after the field tokens.
        super._SaveYou(fpos);

        fpos.PutChar('}');

    }

    /**
     * メンバ変数復元メソッド
     * <ul>
     * <li>ストリームからタグごとに値を取得し、各メンバ変数にセットする。
     * 
     * @param fpos ファイル入力ストリーム
     */
    @Override
    public void _RestoreYou(DohStreamBuf fpos) throws IOException, IllegalAccessException, NoSuchFieldException,
            InstantiationException, CloneNotSupportedException, Exception {
        // Each pass reads one header and dispatches on its hash type; a type of 0, or _Skip
        // returning false, ends the loop.
        MrdToken t;
        MrdHeader h = new MrdHeader();
        while (Global._Skip(fpos)) {
            Global._GetHeader(fpos, h);
            int iType = h.getHashType();
            int iLength = h.getSize();
            // Type 0 marks the end of this object's block.
            if (iType == 0) {
                break;
            }

            switch (iType) {

            case 2239: // FdateTime
                t = Global._GetToken(fpos, false, iLength);
                fDateTime = t.getInt();
                break;

            case 2254: // Format
                t = Global._GetToken(fpos, false, iLength);
                // Both codes take the stored value; a negative value clamps bFormat to 0 while
                // bFrameFormat keeps it, and _SaveYou then writes no format token.
                this.bFormat = this.bFrameFormat = (byte) t.getInt();
                if (this.bFormat < 0)
                    this.bFormat = 0;
                if ((this.bFrameFormat >= 58 && this.bFrameFormat <= 64)
                        || (this.bFrameFormat >= 51 && this.bFrameFormat <= 57)) {
                    this.bNumEx = true;
                }
                break;

            case 2259: // SkipFormat
                t = Global._GetToken(fpos, false, iLength);
                bSkipFormat = (byte) t.getInt();
                break;

            case 2549: // PageNoReset
                t = Global._GetToken(fpos, false, iLength);
                bPageNoReset = (byte) t.getInt();

                // Mode 1 is also recorded report-wide in pageNoReset, and modes 3 and 5 set
                // isPrevInsert before any page is built.
                if (bPageNoReset == 1)
                    this.reportInfo.pageNoReset = bPageNoReset;

                if ((bPageNoReset == 5) || (bPageNoReset == 3))
                    this.reportInfo.isPrevInsert = true;

                break;

            case 2247: // FrontMask
                t = Global._GetToken(fpos, false, iLength);
                this.lpFrontMask = t.getString();

                /*
                 * 和暦年非表示の指定
                 */
                if (this.lpFrontMask.contains("#DY#")) {
                    // The "#DY#" marker sets bNoDisplayJapYear and the first four characters are
                    // cut off, so the marker is expected at the start: "#DY#Year " becomes "Year
                    // ", and a mask of exactly "#DY#" becomes null.
                    bNoDisplayJapYear = 1;

                    if (this.lpFrontMask.length() == "#DY#".length()) {
                        this.lpFrontMask = null;
                        break;
                    }

                    this.lpFrontMask = this.lpFrontMask.substring(4);
                }
                break;

            case 2253: // FormatStr
                t = Global._GetToken(fpos, false, iLength);
                this.lpMiddle = t.getString();
                break;

            case 2250: { // FormatPos
                // The FormatPos token is a comma list whose first item is the count and whose next
                // items are the positions; fewer than two items leave bSize and bPosition
                // unchanged.
                CStringArray arryTmp = new CStringArray();
                String Delimeter_comma = ",";
                t = Global._GetToken(fpos, false, iLength);
                arryTmp.RemoveAll();
                Global._Tokenizer(t.getStringHumanText(), Delimeter_comma, arryTmp);
                if (arryTmp.GetSize() >= 2) {
                    this.bSize = (byte) arryTmp.GetIntAt(0);
                    this.bPosition = new int[bSize];

                    for (int k = 0; k < this.bSize; k++) {
                        this.bPosition[k] = (arryTmp.GetIntAt(k + 1));
                    }
                }
            }
                break;

            case 2619: // RearMask
                t = Global._GetToken(fpos, false, iLength);
                this.lpRearMask = t.getString();
                break;

            case 2316: // HTEText
                super._RestoreYou(fpos);
                break;

            default:
                // Unknown tags are read with the skip flag set, so their data is consumed and the
                // following header lines up.
                t = Global._GetToken(fpos, true, iLength);
                break;
            }
        }

        // Only after every tag has been read can a plain date or time field, one with no
        // expression and no summary, be filled from the clock, because _SetDateTime needs bFormat
        // and the masks.
        if ((this.lpVariable == null) && (this.lpSummarize == null) && ((this.fDateTime == 2)
                || (this.fDateTime == 1))) {
            _SetDateTime();
        }
    }

    /**
     * Runs HTE_Text's XML restore on this element directly, leaving out this class's attribute,
     * slot and date/time handling.
     */
    public void _RestoreYou_Super(XMLQueryAttr pDOMTree, Element pPEle) throws CloneNotSupportedException,
            Exception {
        super._RestoreYou(pDOMTree, pPEle);
    }

    /**
     * XMLからオブジェクトに値セットするメソッド
     *
     * @param pDOMTree XML問い合わせオブジェクト
     * @param pPEle 対象要素
     * @throws Exception 例外処理オブジェクト
     */
    @Override
    public void _RestoreYou(XMLQueryAttr pDOMTree, Element pPEle) throws CloneNotSupportedException, Exception {
        // Reads the attributes first, then the FORMATPOSLST and HTETEXT child elements, then fills
        // paragraph 0 from the local clock for date or time fields; nothing happens unless both
        // node lists are non-null.
        ArrayList<Node> arryNodesEle = null, arryNodesEleTmp = null;
        ArrayList<Node> arryNodesAttr = null;
        // Get Child which has attributes
        arryNodesEle = pDOMTree.selectNodes(pPEle, "*");
        // Get Attribute
        arryNodesAttr = pDOMTree.selectNodes(pPEle, "@*");
        // Attribute values are parsed with Integer.valueOf and Byte.valueOf, so non-numeric text
        // throws NumberFormatException.
        if ((arryNodesEle != null) && (arryNodesAttr != null)) {
            Element pEleTmp;
            Node pNodeTmp;
            String bstr = "";

            String vVar = "";
            // Search attributes
            int size = arryNodesAttr.size(), i, j;
            Node pNode;
            for (i = 0; i < size; i++) {
                pNode = arryNodesAttr.get(i);

                // Get Attribute Name
                bstr = pNode.getNodeName();
                // Get Attribute Value
                vVar = pNode.getNodeValue();
                // The names match those saveMrrml writes, including "RealMask" for the rear mask;
                // "Format" sets only bFormat here, not bFrameFormat or bNumEx.
                if (bstr.equals("FdateTime"))
                    fDateTime = Integer.valueOf(vVar);
                else if (bstr.equals("Format"))
                    bFormat = Byte.valueOf(vVar);
                else
                    if (bstr.equals("PageNoReset")) {
                        bPageNoReset = Byte.valueOf(vVar);

                        if (bPageNoReset == 1)
                            this.reportInfo.pageNoReset = bPageNoReset;
                    } else
                        if (bstr.equals("FrontMask")) {
                            lpFrontMask = vVar;
                        } else if (bstr.equals("FormatStr"))
                            lpMiddle = vVar;
                        else if (bstr.equals("RealMask"))
                            lpRearMask = vVar;

            }
            // Get Element lists
            size = arryNodesEle.size();
            // Search elements
            for (i = 0; i < size; i++) {
                pNode = arryNodesEle.get(i);
                bstr = pNode.getNodeName();

                Element pEle = (Element) pNode;

                // Count must equal the number of FORMATPOS children; if it does not, bSize drops
                // to 0 and bPosition is left as it was.
                if (bstr.equals("FORMATPOSLST")) {
                    // FORMATPOSLST Count
                    vVar = pEle.getAttribute("Count");
                    bSize = Byte.valueOf(vVar);
                    if (bSize > 0) {
                        // Get FORMATPOS lists
                        arryNodesEleTmp = pDOMTree.selectNodes(pEle, "*");
                        // Reaching this branch requires that the Count attribute was found; an
                        // empty attribute makes Byte.valueOf throw.
                        if (arryNodesEleTmp != null && arryNodesEleTmp.size() == bSize) {
                            bPosition = new int[bSize];
                            for (j = 0; j < bSize; j++) {
                                pNodeTmp = arryNodesEleTmp.get(j);
                                pEleTmp = (Element) pNodeTmp;

                                // FORMATPOS Value
                                vVar = pEleTmp.getAttribute("Value");
                                bPosition[j] = Integer.valueOf(vVar);
                            }
                        } else {
                            bSize = 0;
                        }

                    }
                } else
                    if (bstr.equals("HTETEXT")) {
                        // The parent's content, including the paragraphs, is restored here, and it
                        // must happen before the date and time code below writes into pParag[0].
                        super._RestoreYou(pDOMTree, pEle);
                    }

            }
            String lpStr = null;
            // 時刻の場合
            if (this.fDateTime == 2) {
                // Time mode reads the clock afresh instead of the shared reportInfo.lpSystemTime
                // that _SetDateTime uses. For codes 12 to 17, lpMiddle must be non-null and its
                // hh, mm and ss tokens get two-digit values, which pass through convertZeroToSpace
                // when bCheckZero is positive.
                SYSTEMTIME sysTime = new SYSTEMTIME();
                Global.GetLocalTime(sysTime);
                String strbuf = "";
                switch (bFormat) {
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:/* timestr */
                    lpStr = this.lpMiddle;
                    if (lpStr.contains("hh")) {
                        String lpBuf;
                        // Codes 14 and 17 show a 12-hour clock and need a non-null rear mask:
                        // 15:07 gives "03" and turns "AM" into "PM", while 12 o'clock gives 12 −
                        // 12 = "00" with PM.
                        if ((bFormat == 14) || (bFormat == 17)) {
                            if (sysTime.wHour < 12) {
                                if (this.bCheckZero > 0)
                                    lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wHour));
                                else
                                    lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wHour);
                                this.lpRearMask = this.lpRearMask.replace("PM", "AM");
                            } else {
                                if (this.bCheckZero > 0)
                                    lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wHour - 12));
                                else
                                    lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wHour - 12);
                                this.lpRearMask = this.lpRearMask.replace("AM", "PM");
                            }
                        } else {
                            if (this.bCheckZero > 0)
                                lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wHour));
                            else
                                lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wHour);
                        }
                        // String.replace changes every occurrence, so repeated hh tokens all
                        // receive the hour.
                        lpStr = lpStr.replace("hh", lpBuf);
                    }
                    if (lpStr.contains("mm")) {
                        String lpBuf;
                        if (this.bCheckZero > 0)
                            lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wMinute));
                        else
                            lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wMinute);
                        lpStr = lpStr.replace("mm", lpBuf);
                    }
                    if (lpStr.contains("ss")) {
                        String lpBuf;
                        if (this.bCheckZero > 0)
                            lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wSecond));
                        else
                            lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wSecond);
                        lpStr = lpStr.replace("ss", lpBuf);
                    }
                    // 式の場合、時刻型に指定する
                    if (this.lpVariable != null) {
                        // A field with an expression also stores the time in _Value as SQL type
                        // 10.
                        this._Value._SQLType = 10;
                        this._Value._time.hour = sysTime.wHour;
                        this._Value._time.minute = sysTime.wMinute;
                        this._Value._time.second = sysTime.wSecond;
                    }
                    break;
                // Code 47 takes nothing from the clock in this switch.
                case 47:/* timestr(system format) */
                    break;
                // Any other code writes bare "HH:MM" without masks and returns at once.
                default:
                    if (this.bCheckZero > 0)
                        lpStr = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wHour)) + ":" +
                                Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wMinute));
                    else
                        lpStr = Global.FORMATTER_INT2.get().format(sysTime.wHour) + ":" + Global.FORMATTER_INT2.get().format(sysTime.wMinute);
                    this.pParag[0]._SetString(lpStr);
                    return;
                }
                if (this.lpFrontMask != null)
                    strbuf = this.lpFrontMask;
                strbuf += lpStr;
                if (this.lpRearMask != null)
                    strbuf += this.lpRearMask;
                this.pParag[0]._SetString(strbuf);
            } else if (this.fDateTime == 1) {
                // 日付の場合
                STR szBuffer = new STR();
                // Date mode fills the middle section and then adds the masks, with per-code token
                // handling as below.
                SYSTEMTIME sysTime = new SYSTEMTIME();
                Global.GetLocalTime(sysTime);

                String strbuf = "";
                switch (bFormat) {
                case 7:
                case 8:
                case 9:/* ymd */
                case 10:
                case 11:
                case 43:
                case 44:
                case 65:
                    szBuffer.s = this.lpMiddle;
                    // "yyyy" is replaced before "yy", otherwise its first half would be taken as a
                    // two-digit year; wYear % 100 keeps the last two digits.
                    if (szBuffer.s.contains("yyyy")) {
                        String lpBuf;
                        if (this.bCheckZero > 0)
                            lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT4.get().format(sysTime.wYear));
                        else
                            lpBuf = Global.FORMATTER_INT4.get().format(sysTime.wYear);
                        szBuffer.s = szBuffer.s.replace("yyyy", lpBuf);
                    }
                    // After the four-digit replacement no "yyyy" is left, so this step only
                    // touches genuine two-letter year tokens.
                    if (szBuffer.s.contains("yy")) {
                        String lpBuf;
                        if (this.bCheckZero > 0)
                            lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wYear % 100));
                        else
                            lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wYear % 100);
                        szBuffer.s = szBuffer.s.replace("yy", lpBuf);
                    }
                    if (szBuffer.s.contains("mm")) {
                        String lpBuf;
                        if (this.bCheckZero > 0)
                            lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wMonth));
                        else
                            lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wMonth);
                        szBuffer.s = szBuffer.s.replace("mm", lpBuf);
                    }
                    if (szBuffer.s.contains("dd")) {
                        String lpBuf;
                        if (this.bCheckZero > 0)
                            lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wDay));
                        else
                            lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wDay);
                        szBuffer.s = szBuffer.s.replace("dd", lpBuf);
                    }
                    // 式の場合、日付型に指定する
                    if (this.lpVariable != null) {
                        // A field with an expression also stores the date in _Value as SQL type 9.
                        this._Value._SQLType = 9;
                        this._Value._date.year = sysTime.wYear;
                        this._Value._date.month = sysTime.wMonth;
                        this._Value._date.day = sysTime.wDay;
                    }
                    /*
                     * 和暦対応
                     */
                    if (this.bJapYear > 0) {
                        // With bJapYear set, SetJapanDateFormat rewrites szBuffer from the date,
                        // and it receives the front mask itself.
                        SQL2C tValue = new SQL2C();
                        tValue._SQLType = 9;
                        tValue._date.year = sysTime.wYear;
                        tValue._date.month = sysTime.wMonth;
                        tValue._date.day = sysTime.wDay;

                        Global.SetJapanDateFormat(bFormat, tValue._date, szBuffer, lpFrontMask, lpMiddle, bCheckZero,
                                dwSysFormatOpt, bENJapYear, reportInfo.ciLocale, reportInfo.useGanNen);
                    }
                    break;
                case 25:
                case 26:
                case 27:/* ymds */
                case 28:
                case 29:
                case 30:
                case 31:/* ymds */
                case 32: {
                    // Codes 25 to 32 replace yyyy, yy and dd here but not mm; SetDateFormat below
                    // is then called in every case and may rewrite szBuffer.
                    szBuffer.s = this.lpMiddle;
                    if (szBuffer.s.contains("yyyy")) {
                        String lpBuf;
                        if (this.bCheckZero > 0)
                            lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT4.get().format(sysTime.wYear));
                        else
                            lpBuf = Global.FORMATTER_INT4.get().format(sysTime.wYear);
                        szBuffer.s = szBuffer.s.replace("yyyy", lpBuf);

                    }
                    if (szBuffer.s.contains("yy")) {
                        String lpBuf;
                        if (this.bCheckZero > 0)
                            lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wYear % 100));
                        else
                            lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wYear % 100);
                        szBuffer.s = szBuffer.s.replace("yy", lpBuf);

                    }
                    if (szBuffer.s.contains("dd")) {
                        String lpBuf;
                        if (this.bCheckZero > 0)
                            lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wDay));
                        else
                            lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wDay);
                        szBuffer.s = szBuffer.s.replace("dd", lpBuf);

                    }
                    // 式の場合、日付型に指定する
                    if (this.lpVariable != null) {
                        this._Value._SQLType = 9;
                        this._Value._date.year = sysTime.wYear;
                        this._Value._date.month = sysTime.wMonth;
                        this._Value._date.day = sysTime.wDay;
                    }
                    SQL2C tValue = new SQL2C();
                    tValue._SQLType = 9;
                    tValue._date.year = sysTime.wYear;
                    tValue._date.month = sysTime.wMonth;
                    tValue._date.day = sysTime.wDay;
                    // The date is passed as a fresh SQL2C value, so the call does not change
                    // _Value.
                    Global.SetDateFormat(bFormat, tValue._date, szBuffer, lpMiddle, bCheckZero, dwSysFormatOpt,
                            reportInfo.ciLocale);
                }
                break;
                // Code 46 leaves szBuffer as STR created it.
                case 46:/* datestr(system format) */
                    break;
                // Other codes write szBuffer without masks and return.
                default:
                    this.pParag[0]._SetString(szBuffer.s);
                    return;
                }

                // The front mask is left out when Japanese-era formatting is on, because
                // SetJapanDateFormat was given lpFrontMask itself.
                if ((this.lpFrontMask != null) && (this.bJapYear == 0)) {
                    strbuf = this.lpFrontMask;
                }

                strbuf += szBuffer;

                if (lpRearMask != null) {
                    strbuf += this.lpRearMask;
                }
                this.pParag[0]._SetString(strbuf);
            }
        }
    }

    /*
     * XMLへセーブするメソッド
     */
    @Override
    public void saveMrrml(MrrmlWriter mrrmlFile) throws Exception {
        // write HTEFIELD tag
        mrrmlFile.writeStartTag("HTEFIELD", false);

        // Non-MRD saves clear fDateTime on the field before writing, in every case, unlike
        // _SaveYou, which keeps it for objects with _bNoDisplayObj set.
        if (this.reportInfo.exportInfo.isMrdSave == 0) {
            fDateTime = 0;
        }

        mrrmlFile.writeAttribute("FdateTime", fDateTime);

        // FdateTime and Format are written in every case, even when 0; the other attributes only
        // when set. "RealMask" is the name the XML restore looks for.
        mrrmlFile.writeAttribute("Format", this.bFormat);

        if (this.bPageNoReset != 0) { // 頁数リセットコード
            mrrmlFile.writeAttribute("PageNoReset", this.bPageNoReset);
        }
        if (this.lpFrontMask != null) {
            mrrmlFile.writeAttribute("FrontMask", this.lpFrontMask);
        }
        if (this.lpMiddle != null) {
            mrrmlFile.writeAttribute("FormatStr", this.lpMiddle);
        }
        if (this.lpRearMask != null) {
            mrrmlFile.writeAttribute("RealMask", this.lpRearMask);
        }
        mrrmlFile.write(">");

        // 数字入力位置リスト
        if (bSize > 0) {
            // One FORMATPOS child per slot under a Count attribute; the reader accepts the list
            // only when the two numbers agree.
            mrrmlFile.writeStartTag("FORMATPOSLST", false);
            mrrmlFile.writeAttribute("Count", bSize);
            mrrmlFile.write(">");
            for (int i = 0; i < bSize; i++) {
                mrrmlFile.writeStartTag("FORMATPOS", false);
                mrrmlFile.writeAttribute("Value", bPosition[i]);
                mrrmlFile.write("/>");
            }
            mrrmlFile.writeEndTag("FORMATPOSLST");
        }

        // The parent's content is nested before the closing HTEFIELD tag, which is where the XML
        // restore finds it.
        super.saveMrrml(mrrmlFile);

        // write HTEFIELD end tag
        mrrmlFile.writeEndTag("HTEFIELD");

    }

    /**
     * 文字列長取得メソッド
     *
     * @param lpStr 対象文字列
     * @return 文字列の長さ（nullなら0）
     */
    public int _CodeLen(String lpStr) {
        // A missing mask counts as zero width, so the caret arithmetic can use front and rear
        // lengths without null checks.
        if (lpStr == null)
            return 0;
        int iLength = lpStr.length();
        return (iLength);
    }

    /**
     * 3桁ごとのコンマ付与メソッド
     *
     * @param lpStr 入力文字列
     * @return 処理後の文字列
     */
    public String _MakeCommaFormat(String lpStr) {

        // Groups the integer digits in threes, working leftward from the decimal point and putting
        // a comma before each group, then drops the leading comma. "-1234567.5": sign removed,
        // period at 7, groups "567", "234", "1" give ",1,234,567.5", then "1,234,567.5", then
        // "-1,234,567.5".
        String str = "";
        int iLen;
        int PeriodInx = (-1);
        int index;
        // lpStr must be non-null; callers pass _GetDigitString output, which has already lost the
        // old commas.
        boolean minusflag = ((lpStr.startsWith("-")) ? true : false);
        if (minusflag) {
            lpStr = lpStr.substring(1); // Skip "-"
        }

        iLen = lpStr.length();

        // Input longer than 128 characters is cut to its first 127 characters before grouping.
        if (lpStr.length() > 128) {
            iLen = 127;
            lpStr = lpStr.substring(0, iLen);
        }

        PeriodInx = lpStr.indexOf(".");

        // Without a period, the whole string is integer part and there is no fraction; an empty
        // input returns "".
        if (PeriodInx == (-1)) {
            str = "";
            PeriodInx = iLen;
        }

        else
            str = lpStr.substring(PeriodInx); // 小数点以降をコピー

        // Each pass takes up to three digits ending at index; the last group may be shorter, for
        // example "1" from "1234".
        while (PeriodInx > 0) {
            index = PeriodInx;
            PeriodInx -= 3;
            if (PeriodInx < 0)
                PeriodInx = 0;

            str = "," + lpStr.substring(PeriodInx, index) + str;

        }

        if (str.startsWith(",")) {
            str = str.substring(1); // 先頭のコンマを削除
        }

        if (minusflag)
            str = "-" + str;

        return str;
    }

    /**
     * 数値書式適用メソッド
     * <ul>
     * <li>数字を書式に合わせて表示し、カレット位置を調整する。
     * 
     * @throws IOException 入出力エラー発生時。
     */
    public void _MakeNumberFormat() throws IOException {
        // The length before reformatting decides how the caret shifts once separators have been
        // added or removed.
        int szOrg = pParag[0].getString().length();
        // Recovers the bare number, without masks or commas, from the current text.
        String lpNum = _GetDigitString();

        // Only these codes get thousands separators; the other numeric codes keep the bare digits.
        if ((bFormat == 4) || (bFormat == 5) || (bFormat == 6) || (bFormat == 22) || (bFormat == 23) || (bFormat == 24)
                || (bFormat == 41) || (bFormat == 42) || (bFormat == 50)) {
            lpNum = _MakeCommaFormat(lpNum); // コンマ区切り
        }

        String lpStr;
        if (this.lpFrontMask != null) {
            lpStr = this.lpFrontMask;
            lpStr += lpNum;
        } else
            lpStr = lpNum;

        if (this.lpRearMask != null)
            lpStr += this.lpRearMask;

        this.pParag[0]._SetString(lpStr);
        int szNew = pParag[0].getString().length();
        // A longer result moves the caret one right: inserting '4' after "123" gives "1234" and
        // then "1,234", so the caret goes from 4 to 5. A shorter result moves it one left unless
        // it already sits at the end of the front mask.
        if (szNew > szOrg) {
            pParag[0].ResetCurPos(AKGlobal.kcaret.curch + 1, AKGlobal.kcaret); // Set caret one right

        } else if (szNew < szOrg) {
            pParag[0].ResetCurPos(((AKGlobal.kcaret.curch == _CodeLen(this.lpFrontMask)) ? AKGlobal.kcaret.curch
                    : AKGlobal.kcaret.curch - 1), AKGlobal.kcaret);
        }
        // A caret left on a comma is pushed past it, so the next digit is not typed onto the
        // separator.
        if (this.pParag[0]
                .objcode.charAt(AKGlobal.kcaret.curch) == ',') {
            this.pParag[0].ResetCurPos(AKGlobal.kcaret.curch + 1, AKGlobal.kcaret);
        }
    }

    /**
     * カレット位置の文字が数値入力可能かを判定する。
     * 
     * @return true:受入可能、false:受入不可能
     */
    @Override
    public boolean _IsDigit() {
        // Counts as a number position when the character at the caret is a digit, '-' or '.', or
        // when the caret sits just before the rear mask; _ReplaceChar uses this to choose between
        // overwriting and inserting, and _MoveCaret to step over non-digits.
        return (Global.ISDIGIT(this.pParag[0].
                objcode.charAt(AKGlobal.kcaret.curch)) // 数値
                || ((byte) this.pParag[0].objcode.charAt(AKGlobal.kcaret.curch) == '-')
                || ((byte) this.pParag[0].objcode.charAt(AKGlobal.kcaret.curch) == '.')
                || (AKGlobal.kcaret.curch == PARAGLASTCHAR(0) - _CodeLen(this.lpRearMask))); // マスク最後
    }

    /**
     * マスクなし数字取込メソッド
     * <ul>
     * <li>前後マスクを除いた部分から数字・小数点・マイナス記号を取り込む
     * 
     * @return 数字文字列
     * @throws IOException 入出力エラー発生時
     */
    @Override
    public String _GetDigitString() throws IOException {
        // Keeps digits, '.' and '-' between the front and rear masks and drops commas and any
        // other characters.
        String lpStr = this.pParag[0].getString();

        int j = 0;
        int iLength;// 文字列の長さ
        iLength = lpStr.length();
        int iStart = 0;// 開始位置
        int iEnd = 0;// 終了位置

        // Scanning starts after the front mask and stops before index length − rear length − 1.
        iStart = (this.lpFrontMask != null) ? this.lpFrontMask.length() : 0;
        iEnd = (this.lpRearMask != null) ? iLength - this.lpRearMask.length() - 1 : iLength - 1;

        StringBuilder lpNum = new StringBuilder(Math.max(iEnd, 0));
        for (int i = iStart; (i < iEnd) && (j < 511); i++) {
            char c = lpStr.charAt(i);
            // Character.isDigit also accepts non-ASCII digits such as fullwidth ones, and they are
            // copied unchanged.
            if ((Character.isDigit(c)) || (c == '.') || (c == '-')) {
                lpNum.append(c);
            }
        }
        return lpNum.toString();
    }

    /**
     * 小数点ありなし判定メソッド
     * 
     * @return true=小数点あり/false=小数点なし
     * @throws IOException 入出力エラー発生時
     */
    public boolean _PeriodExist() throws IOException {
        String lpDigit;

        // Lets the input methods refuse a second decimal point.
        lpDigit = _GetDigitString();
        return (lpDigit.contains("."));
    }

    /**
     * カーソル移動メソッド
     * <ul>
     * <li>要求に応じたカーソル移動を行う。書式付きの場合は数字入力欄のみを移動する。
     * 
     * @param target カーソルの移動先
     * @param mark 範囲指定の移動かどうか
     * @return 移動できたらtrue, 移動できなければfalse
     * @throws CloneNotSupportedException 値のコピーに失敗時
     */
    @Override
    public boolean _MoveCaret(int target, boolean mark) throws CloneNotSupportedException {
        // A formatted field refuses targets 3 and 4 when the low nibble of paraflag is 8, and
        // targets 1 and 2 otherwise; a marking in state 5 is dropped with _ChangeToNotMarked(2)
        // before false is returned.
        if (this.bFormat != 0) {
            if ((this.fDefault.paraflag & 0x0F) == 8) {
                if ((target == 3) || (target == 4)) {
                    if (this._MarkFlag == 5) {
                        _ChangeToNotMarked(2);
                    }
                    return false;
                }
            } else {
                if ((target == 1) || (target == 2)) {
                    if (this._MarkFlag == 5) {
                        _ChangeToNotMarked(2);
                    }
                    return false;
                }
            }
        }

        // The old position is needed to find the current digit slot after the parent has moved the
        // caret.
        int iOldPos = AKGlobal.kcaret.curch;
        boolean bRet = super._MoveCaret(target, mark);
        if (bRet && !mark) {
            if (this.bFormat == 0)
                return bRet;
            /*
             * If lpMiddle is not zero, check if caret is on number field.
             */
            if ((this.lpMiddle != null) && (this.bFormat != 18)
                    && ((bFormat < 45) || (bFormat > 48))) {
                // Date/time layouts jump between slots: i is the slot holding the old position,
                // and the targets step to the previous or next slot, or to the first or last one.
                // With slots {0,1,2,3,5,6,8,9}, a forward step from 3 lands on 5 and skips the
                // '/'.
                if (this.bPosition != null) {
                    int i = 0;
                    /* Search number field */
                    for (; i < this.bSize; i++) {
                        if (this.bPosition[i] == iOldPos)
                            break;
                    }
                    if ((this.fDefault.paraflag & 0x0F) == 8) {
                        if (target == 1 || target == 10) {
                            AKGlobal.kcaret.curch = (((i == 0) ? iOldPos
                                    : (this.bPosition[i - 1])));
                        } else if (target == 5 || target == 7) {
                            AKGlobal.kcaret.curch = this.bPosition[0];
                        } else if (target == 2 || target == 9) {
                            AKGlobal.kcaret.curch = ((i == bSize - 1) ? iOldPos
                                    : this.bPosition[i + 1]);
                        } else if (target == 6 || target == 8) {
                            AKGlobal.kcaret.curch = this.bPosition[(bSize - 1)];
                        }
                    } else {
                        if (target == 3 || target == 10) {
                            AKGlobal.kcaret.curch = (((i == 0) ? iOldPos
                                    : (this.bPosition[i - 1])));
                        } else if (target == 5 || target == 7) {
                            AKGlobal.kcaret.curch = this.bPosition[0];
                        } else if (target == 4 || target == 9) {
                            AKGlobal.kcaret.curch = ((i == bSize - 1) ? iOldPos
                                    : this.bPosition[i + 1]);
                        } else if (target == 6 || target == 8) {
                            AKGlobal.kcaret.curch = this.bPosition[(bSize - 1)];
                        }
                    }
                }
                this.pParag[0].ResetCurPos(AKGlobal.kcaret.curch, AKGlobal.kcaret);
                // True is returned only when the caret actually landed somewhere new.
                return (iOldPos != AKGlobal.kcaret.curch) ? true : false;
                /* Otherwise, move right or left. */
            } else {
                // Page-number and system-default layouts accept the parent's move unchanged.
                if ((bFormat == 18) || ((bFormat >= 45) && (bFormat <= 48))) {

                    return bRet;
                }
                // Numeric layouts keep the caret between the end of the front mask and the
                // position just before the rear mask.
                if ((AKGlobal.kcaret.curch) < _CodeLen(this.lpFrontMask)) {
                    AKGlobal.kcaret.curch = (_CodeLen(this.lpFrontMask));

                } else if (AKGlobal.kcaret.curch > (this.PARAGLASTCHAR(0) - _CodeLen(this.lpRearMask))) {
                    AKGlobal.kcaret.curch = (this.PARAGLASTCHAR(0) - this._CodeLen(this.lpRearMask));
                } else if (!_IsDigit()) { /* Move more right or left */
                    // On a non-digit character the caret takes one more step the same way:
                    // backward for target 1 when the paraflag low nibble is 8, for target 3
                    // otherwise, and forward for any other target.
                    if ((this.fDefault.paraflag & 0x0F) == 8) {
                        AKGlobal.kcaret.curch = ((target == 1 ?
                                AKGlobal.kcaret.curch - 1 : AKGlobal.kcaret.curch + 1));
                    } else {
                        AKGlobal.kcaret.curch = ((target == 3 ?
                                AKGlobal.kcaret.curch - 1 : AKGlobal.kcaret.curch + 1));
                    }
                    this.pParag[0].ResetCurPos(AKGlobal.kcaret.curch, AKGlobal.kcaret);
                    return true;
                } else {
                    return true;
                }
                this.pParag[0].ResetCurPos(AKGlobal.kcaret.curch, AKGlobal.kcaret);
                return ((target == 5 || target == 7 || target == 6 || target == 8) ? true
                        : false);
            }
        } else {
            return bRet;
        }
    }

    /**
     * 文字入力処理メソッド
     * 
     * @param lCode 文字コード
     * @param bMoveCaret カレット移動フラグ
     * @return true=成功/false=失敗
     * @throws IOException 入出力エラー発生時
     * @throws CloneNotSupportedException 値のコピー失敗時
     */
    @Override
    public boolean _InsertChar(char lCode, boolean bMoveCaret) throws IOException, CloneNotSupportedException {
        // Unformatted fields use the parent, except that a '\r' in category 3 falls through and,
        // like '\r' in any formatted field, is accepted without changing the text.
        if (this.bFormat == 0 && !(bCategory == 3 && lCode == '\r')) {
            return super._InsertChar(lCode, bMoveCaret);
        }

        if (lCode == '\r') {
            return true;
        }

        // Date/time layouts accept only digits, and these overwrite the slot at the caret;
        // non-digits fall through to the beep below.
        if ((lpMiddle != null) && (this.bFormat != 18) && !((bFormat >= 45) && (bFormat <= 48))) {
            // 数字欄は置き換えで入力する
            if (Global.ISDIGIT(lCode)) {
                // After the replacement the caret moves to the next slot, and it stays put on the
                // last one.
                int iOldPos = AKGlobal.kcaret.curch;

                boolean bRet = super._ReplaceChar(lCode, bMoveCaret);
                if (bRet) {
                    /* Search number field */
                    int i = 0;
                    for (; i < this.bSize; i++) {
                        if (this.bPosition[i] == iOldPos)
                            break;
                    }
                    /* Move next number field */
                    AKGlobal.kcaret.curch = ((i == bSize - 1) ? iOldPos : this.bPosition[i + 1]);
                    this.pParag[0].ResetCurPos(AKGlobal.kcaret.curch, AKGlobal.kcaret);
                }
                return bRet;
            }
        } else if (((this.lpMiddle != null) && ((bFormat == 18) || ((bFormat >= 45) && (bFormat <= 48))))) {
            return true;
        } else if (Global.ISDIGIT(lCode)
                || ((AKGlobal.kcaret.curch == 0) && (lCode == '-')
                        && (!(pParag[0].objcode.charAt(0) == '-')))
                || (lCode == '.' && !_PeriodExist())) {
            // Numeric layouts accept any digit, '-' only at position 0 when the text does not
            // already start with '-', and '.' only when none exists; the text is then reformatted
            // around the new number.
            super._InsertChar(lCode, bMoveCaret);
            _MakeNumberFormat();
            return true;
        }

        // Rejected input beeps and reports failure.
        Toolkit.getDefaultToolkit().beep();
        return false;
    }

    /**
     * 文字入力処理メソッド（置き換えモード）
     * 
     * @param lCode 文字コード
     * @param bMoveCaret カレット移動フラグ
     * @return true=成功/false=失敗
     * @throws IOException 入出力エラー発生時
     * @throws CloneNotSupportedException 値のコピー失敗時
     */
    @Override
    public boolean _ReplaceChar(char lCode, boolean bMoveCaret) throws IOException, CloneNotSupportedException {
        // Works like _InsertChar, except that numeric layouts overwrite the character at the caret
        // when it is part of the number.
        if (this.bFormat == 0) {
            // フォーマットが何もない場合
            return super._ReplaceChar(lCode, bMoveCaret);
        } else {
            // フォーマットがある場合
            if ((lpMiddle != null) && (bFormat != 18) && !((bFormat >= 45) && (bFormat <= 48))) {
                // A digit overwrites the slot and moves on to the next slot, as in _InsertChar.
                if (Global.ISDIGIT(lCode)) {
                    int iOldPos = AKGlobal.kcaret.curch;
                    boolean bRet = super._ReplaceChar(lCode, bMoveCaret);
                    if (bRet) {
                        /* Search number field */
                        int i = 0;
                        for (; i < this.bSize; i++) {
                            if (this.bPosition[i] == iOldPos)
                                break;
                        }
                        /* Move next number field */
                        AKGlobal.kcaret.curch = ((i == bSize - 1) ? iOldPos : this.bPosition[i + 1]);
                        this.pParag[0].ResetCurPos(AKGlobal.kcaret.curch, AKGlobal.kcaret);
                    }
                    return bRet;
                }
            } else if (((this.lpMiddle != null) && ((bFormat == 18)
                    || ((bFormat >= 45) && (bFormat <= 48))))) {
                // Input into page-number and system-default layouts is accepted without any
                // change.
                return true;
            } else if (Global.ISDIGIT(lCode)
                    || ((0 == this.PARAGLASTCHAR(0)) && (lCode == '-')) || (lCode == '.' && !_PeriodExist())) {

                // Numeric layouts accept '-' only while the paragraph is empty. On a number
                // character the new one replaces it, elsewhere it is inserted, and then the format
                // is applied again.
                if (_IsDigit()) {
                    super._ReplaceChar(lCode, bMoveCaret);
                } else {
                    super._InsertChar(lCode, bMoveCaret);
                }
                _MakeNumberFormat();
                return true;
            }
        }
        Toolkit.getDefaultToolkit().beep();
        return false;
    }

    /**
     * パラグラフ内削除メソッド
     * <ul>
     * <li>カレットの位置で削除する。
     * 
     * @param iObject 削除対象
     * @return true=正常に処理完了/false=異常終了
     * @throws IOException 入出力エラー発生時
     * @throws CloneNotSupportedException コピー失敗時
     */
    @Override
    public boolean _DeleteInParag(int iObject) throws IOException, CloneNotSupportedException {
        // Formatted fields allow this deletion only in a numeric layout, for iObject 1041, with
        // the caret before the rear mask, and reformat afterwards; every other case beeps.
        if (this.bFormat != 0) {
            if ((this.lpMiddle == null) && (iObject == 1041)) {
                if ((AKGlobal.kcaret.curch) < (this.PARAGLASTCHAR(0) - this._CodeLen(this.lpRearMask))) {
                    if (super._DeleteInParag(iObject)) {
                        _MakeNumberFormat();
                        return true;
                    }
                }
            }
            Toolkit.getDefaultToolkit().beep();
            return false;
        } else
            return super._DeleteInParag(iObject);
    }

    /**
     * 前文字削除メソッド
     * 
     * @return true=削除成功/false=削除失敗
     * @throws IOException 入出力エラー発生時
     * @throws CloneNotSupportedException コピー失敗時
     */
    @Override
    public boolean _DeletePrev() throws IOException, CloneNotSupportedException {
        // Layouts with a middle section refuse this deletion; numeric layouts use the parent's
        // deletion without reformatting.
        if ((this.bFormat != 0) && (this.lpMiddle != null)) {
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        return super._DeletePrev();
    }

    /**
     * 範囲選択メソッド
     * <ul>
     * <li>選択範囲を前後マスクの内側に制限する。
     * 
     * @param iMarkArea 選択範囲
     * @param bClip クリップ指定
     */
    @Override
    public void _DrawMarking(int iMarkArea, boolean bClip) {
        // Keeps the marking caret inside the input area between the masks, and repositions it only
        // when it actually had to move.
        if (this.bFormat != 0) {
            boolean bChanged = false;
            if (AKGlobal.mcaret.curch < _CodeLen(this.lpFrontMask)) {
                AKGlobal.mcaret.curch = (_CodeLen(this.lpFrontMask));
                bChanged = true;
            } else if (AKGlobal.mcaret.curch > PARAGLASTCHAR(0) - _CodeLen(this.lpRearMask)) {
                AKGlobal.mcaret.curch = (PARAGLASTCHAR(0) - _CodeLen(this.lpRearMask));
                bChanged = true;
            }
            if (bChanged) {
                this.pParag[0].ResetCurPos(AKGlobal.mcaret.curch, AKGlobal.mcaret);
            }
        }

        // The parent draws the marking with the clamped caret.
        super._DrawMarking(iMarkArea, bClip);
    }

    /**
     * 貼り付けメソッド
     * <ul>
     * <li>数値書式の場合は書式を再適用する。
     * 
     * @param fpos ファイル入力ストリーム
     */
    @Override
    public void _PasteParag(DohStreamBuf fpos) throws IOException {
        // Does not call the parent and does not read fpos; numeric layouts only apply the format
        // again to their current text.
        if ((this.bFormat != 0) && (this.lpMiddle == null)) {
            _MakeNumberFormat();
        }
    }

    /**
     * 編集項目のパラグラフのクリアメソッド
     * 
     * @throws IOException 入出力エラー発生時
     * @throws CloneNotSupportedException コピー失敗時
     */
    @Override
    public void _ClearParag() throws IOException, CloneNotSupportedException {
        // A numeric layout is cleared and gets its masks back around an empty number; a date/time
        // layout is only unmarked, so its pattern and slots stay.
        if (this.bFormat == 0) {
            super._ClearParag();
        } else {
            if (this.lpMiddle == null) {
                super._ClearParag();
                _MakeNumberFormat();
            } else {
                // Leaves the layout text alone, since clearing it would destroy the slot
                // positions.
                _ChangeToNotMarked(1);
            }
        }
    }

    @Override
    public int _SelectObject(TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException,
            NoSuchFieldException, InstantiationException, Exception {
        // Selection is handled entirely by the parent.
        int bRet = super._SelectObject(Msg);

        return (bRet);
    }

    @Override
    public void _SetActive(boolean IsActive) {
        super._SetActive(IsActive);
    }

    @Override
    public boolean _KillYou(boolean bErase) {
        // The field may be removed only when erasing and it holds a single empty paragraph.
        if (bErase) {
            return (this.nParag == 1 && this.PARAGLASTCHAR(0) == 0);
        } else {
            return false;
        }
    }

    @Override
    public int _ExeMsg(int iCommand, TMessage Msg) throws CloneNotSupportedException, IOException,
            IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
        TMessage tMsg = new TMessage();

        int iFront = 0, iRear = 0;
        // While a child is marked, every command goes to the frame handler rather than the field
        // logic below.
        if (iMarkedChild > 0)
            return _ExeMsg_HTE_Frame(iCommand, Msg);

        switch (iCommand) {
        case 1105: { // 書式付き文字列の設定
            String lpTmp;
            // With a date/time middle, the current string comes from the parent through message
            // 1106, and a result of 0 aborts.
            if ((this.lpMiddle != null) && (this.bFormat != 18)) {
                if (super._ExeMsg(1106, tMsg) == 0)
                    return (0);
                lpTmp = tMsg.SLParam;
            } else {
                // Otherwise the text is front mask + Msg.SLParam + rear mask: front "No." and "12"
                // give "No.12" with iFront 3. A size estimate above 64000 shows message 10002 and
                // returns 0.
                int lTot = 1;
                if (this.lpFrontMask != null) {
                    iFront = this.lpFrontMask.length();
                    lTot += iFront;
                }
                if (Msg.SLParam != null) {
                    int iLen = Msg.SLParam.length();
                    lTot += iLen;
                }
                if (this.lpRearMask != null) {
                    iRear = this.lpRearMask.length();
                    lTot += iRear;
                }
                if (lTot > 64000L) {
                    CxLogger.getInstance().MessageBoxRD(10002, Global.msgTitle, 32, null);
                    return (0);
                }
                lpTmp = "";
                if (this.lpFrontMask != null) {
                    lpTmp = this.lpFrontMask;
                    if (Msg.SLParam != null)
                        lpTmp += Msg.SLParam;
                } else if (Msg.SLParam != null) {
                    lpTmp = Msg.SLParam;
                }
                if (this.lpRearMask != null)
                    lpTmp += this.lpRearMask;
            }
            // The mask lengths and the WParam flag go to _SetString along with the text; in the
            // middle branch iFront and iRear stay 0.
            boolean retcode = _SetString(lpTmp, iFront, iRear, Msg.WParam > 0);
            return retcode ? 1 : 0;
        }

        case 1130: /* 変数名が一致する編集項目の位置を返す */
            // Reports this field's top-left corner when the original variable or summary variable
            // name matches (case-insensitively) and the record condition holds: data source type
            // 5, WParam −1, or WParam equal to the current record number.
            String pVName = Msg.SLParam;
            int _MRecNo = Msg.WParam;

            if (((((this.lpVariableOrg != null) && (this.lpVariableOrg.equalsIgnoreCase(pVName)))
                    || ((lpSumVariableOrg != null) && (lpSumVariableOrg.equalsIgnoreCase(pVName))))
                    && ((bDataSrcType == 5) || (_MRecNo == -1) || ((_MRecNo >= 0)
                            && (_rinfo.m_MRecNo == _MRecNo))))) {

                Msg.LPLo = this._ObjRect.left;

                Msg.LPHi = this._ObjRect.top;
                return (1);
            }

            return (0);

        case 1139: { // 頁番号・頁集計値の反映
            // Only codes 18 and 100 take part; the others return 0 so that the caller can tell
            // them apart.
            if ((this.bFormat != 18) && (this.bFormat != 100)) {
                return (0);
            }

            // With an MRR file open, success is returned and the text is left unchanged.
            if (this.reportInfo.mrrFileOpen > 0)
                return (1);

            if (this.bFormat == 100) {
                // Code 100 evaluates a page total: the visitor comes from the sub-page list, or
                // else from the document list at addinx. Without a sub-page list the format is
                // dropped and 0 is returned.
                if (documentInfo.bUseSubPage) {
                    if (this._AFSumList2 == null) {
                        this.bFormat = this.bFrameFormat = 0;

                        this.bNumEx = false;
                        return (0);
                    }
                    this._AFHead = (RdVisitor) this._AFSumList2.Get();
                } else
                    this._AFHead = (RdVisitor) this.documentInfo._AFSumList.Get(this.addinx);

                this.documentInfo.AddSumInx = this.addinx + 1;
                if (this._AFHead != null)
                    this._AFHead.setReportGenerator(reportGenerator);

                // The current page is set to Msg.LPLo and bit 4 of commonFlag is raised only while
                // the value is read; both are restored afterwards, so other objects see the
                // original page.
                int oldCurPage = this.documentInfo._CurPage;
                this.documentInfo._CurPage = Msg.LPLo;
                this.reportInfo.commonFlag |= 4;
                _RWGetValue(false);
                this.reportInfo.commonFlag &= ~4;
                this.documentInfo._CurPage = oldCurPage;

                if (this._Value._SQLType != 0) {
                    _RWChangeData_Ex(Msg, false);
                }

                this._AFHead = null;

                // In a subreport with pageNumInit 103, the format is turned off after this one
                // fill unless the expression is the configured exception object.
                if ((this.reportInfo.subReportFlag != 0) && (this.reportInfo.pageNumInit == 103)
                        && ((this.lpVariable == null) || !this.lpVariable.equals(this.reportInfo.pageNumInitExceptionObj))) {
                    this.bFormat = this.bFrameFormat = 0;
                    this.bNumEx = false;
                }

                return (1);
            }

            int sizemiddle = 1;

            String tmpstr = "";
            int totalpageno = 0;
            int cnt = 0;
            int state = 0;
            char lpchar;
            int savelparam;
            int pageno, tmppageno;
            StringBuilder zmap = new StringBuilder();

            // LParam is saved because the same message object goes through message 1105 below.
            savelparam = Msg.LParam;
            PageNumStruct pgnum = (PageNumStruct) Msg.OLParam;
            // pageno and tmppageno are the two numbers substituted below: '#' runs print tmppageno
            // and '%' runs print pageno. Modes 2, 3 and 5 also set a total, and mode 2 reads
            // either the pbPG pair or the WPLo pair depending on bit 1 of m_nCommonDocFlag.
            switch (this.bPageNoReset) {
            case 1:
                /* 頁番号リセット */
                pageno = tmppageno = pgnum.WPHi;
                break;

            case 2:
                if ((this.documentInfo.m_nCommonDocFlag & 1) > 0) {
                    tmppageno = totalpageno = pgnum.pbTotPG;
                    pageno = pgnum.pbPG;
                } else {
                    tmppageno = totalpageno = pgnum.Result;
                    pageno = pgnum.WPLo;
                }
                break;

            case 3:
                tmppageno = totalpageno = pgnum.LParam;
                pageno = pgnum.WPHi;

                reportInfo.isPrevInsert = true;
                break;

            case 4:
                tmppageno = pageno = pgnum.IniSubPG;
                break;

            case 5:
                tmppageno = totalpageno = pgnum.IniTotPG;
                pageno = pgnum.IniSubPG;

                this.reportInfo.isPrevInsert = true;
                break;

            default:
                if ((this.documentInfo.m_nCommonDocFlag & 1) > 0) {
                    pageno = tmppageno = pgnum.pbPG;
                } else {
                    pageno = tmppageno = pgnum.WPLo;
                }
                break;
            }

            // 頁番号初期化位置ごとに頁番号・総頁数を区切る
            if (((this.reportInfo.appendPageInitOption & 1) > 0)
                    && (this.reportInfo.initPageNumArrayCount > 0) && (this.reportInfo.pageNumInit < 100)
                    && (this.reportInfo.subReportFlag == 0)
                    && ((this.bPageNoReset == 0) || (this.bPageNoReset == 2))) {
                // When the page-init option applies, numbers restart at each boundary in
                // initPageNumArray. With boundaries {3, 7}, page 5 lies in the second section, so
                // the total becomes 7 − 3 = 4 and the page 5 − 3 = 2; pages up to 3 keep their
                // number and take a total of 3.
                if (pageno <= this.reportInfo.initPageNumArray[0]) {
                    totalpageno = this.reportInfo.initPageNumArray[0];
                } else {
                    for (int i = 0; i < this.reportInfo.initPageNumArrayCount; i++) {
                        if (i == this.reportInfo.initPageNumArrayCount - 1) {
                            totalpageno -= this.reportInfo.initPageNumArray[i];
                            pageno -= this.reportInfo.initPageNumArray[i];
                        } else if (pageno <= this.reportInfo.initPageNumArray[i + 1]) {
                            totalpageno = (this.reportInfo.initPageNumArray[i + 1]
                                    - this.reportInfo.initPageNumArray[i]);
                            pageno -= this.reportInfo.initPageNumArray[i];
                            break;
                        }

                    }
                }
                // Mode 0 prints the section-relative page through '#' and mode 2 prints the
                // section total.
                if (this.bPageNoReset == 0)
                    tmppageno = pageno;
                else
                    tmppageno = totalpageno;
            }

            // A middle of one character or none prints the plain number; longer middles are
            // scanned run by run.
            if (this.lpMiddle != null)
                sizemiddle = this.lpMiddle.length();

            String lpStr;
            // A state machine: state 1 collects '#' or '＃', state 2 collects '%' or '％' (only in
            // modes 2, 3 and 5), and state 3 collects other text. Whenever the state changes, the
            // finished run is emitted: with tmppageno 3 and pageno 12, "##/%%" becomes "03/12".
            if (sizemiddle > 1) {
                StringBuilder pStr = new StringBuilder();

                // state 1: '#'の並び、2: '%'の並び、3: その他の文字
                for (int ix = 0; ix < this.lpMiddle.length(); ix++) {
                    // In modes other than 2, 3 and 5, '%' counts as ordinary text.
                    lpchar = this.lpMiddle.charAt(ix);
                    if (lpchar == '#' || lpchar == '\uff03') {
                        switch (state) {
                        default:
                            state = 1;
                            cnt = 1;
                            zmap = new StringBuilder();
                            break;
                        case 2:
                            tmpstr = getIntegerString(cnt, pageno);
                            tmpstr = _convertH2F(tmpstr, zmap.toString());
                            pStr.append(tmpstr);
                            state = 1;
                            cnt = 1;
                            zmap = new StringBuilder();
                            break;
                        case 1:
                            cnt++;
                            break;
                        case 3:
                            pStr.append(tmpstr);
                            state = 1;
                            cnt = 1;
                            zmap = new StringBuilder();
                            break;
                        }
                        // zmap keeps one flag per placeholder, '1' for fullwidth, so _convertH2F
                        // can print those digits in fullwidth.
                        zmap.append(((lpchar == '\uff03') ? "1"
                                : "0"));
                    } else if ((lpchar == '%'
                            || lpchar == '\uff05')
                            && ((this.bPageNoReset == 2) || (this.bPageNoReset == 3) || (this.bPageNoReset == 5))) {
                        // Opening a '%' run first emits any pending '#' digits or literal text.
                        switch (state) {
                        default:
                            state = 2;
                            cnt = 1;
                            zmap = new StringBuilder();
                            break;
                        case 1:
                            tmpstr = getIntegerString(cnt, tmppageno);
                            tmpstr = _convertH2F(tmpstr, zmap.toString());
                            pStr.append(tmpstr);
                            state = 2;
                            cnt = 1;
                            zmap = new StringBuilder();
                            break;
                        case 2:
                            cnt++;
                            break;
                        case 3:
                            pStr.append(tmpstr);
                            state = 2;
                            cnt = 1;
                            zmap = new StringBuilder();
                            break;
                        }
                        zmap.append(((lpchar == '\uff05') ? "1"
                                : "0"));
                    } else {
                        // Ordinary characters close a digit run and start or extend the literal
                        // text kept in tmpstr.
                        switch (state) {
                        case 1:
                            tmpstr = getIntegerString(cnt, tmppageno);
                            tmpstr = _convertH2F(tmpstr, zmap.toString());
                            pStr.append(tmpstr);
                            state = 3;

                            tmpstr = String
                                    .valueOf(lpchar);
                            cnt = 1;
                            break;
                        case 2:
                            tmpstr = getIntegerString(cnt, pageno);
                            tmpstr = _convertH2F(tmpstr, zmap.toString());
                            pStr.append(tmpstr);
                            state = 3;

                            tmpstr = String
                                    .valueOf(lpchar);
                            cnt = 1;
                            break;
                        case 3:
                            tmpstr += lpchar;
                            cnt++;
                            break;
                        default:
                            state = 3;

                            tmpstr = String
                                    .valueOf(lpchar);
                            cnt = 1;
                            break;
                        }
                    }
                }

                // The run still open at the end of the middle is emitted here.
                if (state == 1 || state == 2) {
                    if (state == 1)
                        tmpstr = getIntegerString(cnt, tmppageno);
                    else if (state == 2)
                        tmpstr = getIntegerString(cnt, pageno);
                    tmpstr = _convertH2F(tmpstr, zmap.toString());
                    pStr.append(tmpstr);
                } else if (state == 3) {
                    pStr.append(tmpstr);
                }
                lpStr = pStr.toString();
            } else {
                // A one-character middle of fullwidth '＃' makes every digit fullwidth through the
                // "*" map.
                lpStr = String
                        .valueOf(tmppageno);
                if ((lpMiddle != null) && (lpMiddle.equals("\uff03"))) {
                    lpStr = _convertH2F(lpStr, "*");
                }
            }

            // The page text goes between the masks through message 1105, and LParam is restored
            // afterwards.
            Msg.SLParam = lpStr;
            _ExeMsg(1105, Msg);
            Msg.LParam = savelparam;

            // With pageNumInit 101 or more, the format is switched off after one fill unless the
            // variable is the exception object, so later 1139 messages return 0 and the text stays
            // as it is.
            if ((reportInfo.pageNumInit >= 101)
                    && ((this.lpVariableOrg == null || !this.lpVariableOrg.equals(this.reportInfo.pageNumInitExceptionObj)))) {
                this.bFormat = this.bFrameFormat = 0;

                this.bNumEx = false;
            }
            return (1);

        }
        default:
            break;
        }

        return (super._ExeMsg(iCommand, Msg));
    }

    /**
     * Pads number with zeros to digitNumber: widths 1, 2 and 4 use shared Global formatters, and
     * other widths use "%0Nd", so width 3 and 7 give "007"; a number wider than the run is not
     * cut.
     */
    String getIntegerString(int digitNumber, int number) {
        switch (digitNumber) {
        case 1:
            return Global.FORMATTER_DECIMAL.get().format(number);
        case 2:
            return Global.FORMATTER_INT2.get().format(number);
        case 4:
            return Global.FORMATTER_INT4.get().format(number);
        default:
            return String.format("%0" + digitNumber + "d", number);
        }
    }

    //数字文字列の半角全角変換
    String _convertH2F(String str, String map) {

        // Walks str from the right, lining it up with map's right end, and converts the digits
        // whose map entry is '1' to fullwidth. For "123" with map "01" only '3' changes. When the
        // leftmost map entry is '1', every digit further left is converted too, so "123" with map
        // "1" becomes all fullwidth.
        int strLen = str.length();
        int mapLen = map.length();
        String tmpcode;
        String result = "";

        // The map "*" converts every character.
        boolean allApply = map.equals("*");

        for (int i = 0; i < strLen; i++) {
            tmpcode = "";
            tmpcode += str.charAt(strLen - 1 - i);
            // Reaching the leftmost map position inside this branch switches on allApply, so a
            // number longer than its run continues in the same width as the run's first
            // placeholder.
            if (allApply || ((mapLen - 1 >= i) && (map.charAt(mapLen - 1 - i) == '1'))) {
                if (mapLen - 1 == i)
                    allApply = true;
                tmpcode = ScriptUtil.halftofull(tmpcode);
            }
            result = tmpcode + result;
        }
        if (!result.isEmpty())
            return result;
        return str;
    }

    /**
     * アンドゥ用オブジェクト取得
     * 
     * @return 複製したオブジェクト
     */
    @Override
    public KObject _UndoObject() throws CloneNotSupportedException {
        // The undo copy is a full clone, so its paragraphs and slots are separate from the live
        // field.
        return clone();

    }

    @Override
    public int _PutValue(VAL_TYPE value, boolean dummyFlag) {
        // Values given through this path are ignored: 0 is returned and the field is unchanged.
        return 0;
    }

    /**
     * 書式情報を削除
     * 
     * @return 1
     */
    @Override
    public int _DeleteFormat() {

        // Only empties paragraph 0; bFormat, the masks and the slots stay as they were.
        pParag[0]._SetString(""); // Delete format

        return 1;
    }

    /**
     * 書式文字列コピーメソッド
     * 
     * @param pObj コピー元編集項目
     */
    public void CopyFomatString(HTE_Field pObj) {

        // Copies the format code and every non-null part; null parts in the source keep this
        // field's own parts. bPosition and bSize are not copied.
        this.bFrameFormat = this.bFormat = pObj.bFormat;

        if (pObj.lpFrontMask != null)
            this.lpFrontMask = pObj.lpFrontMask;

        if (pObj.lpRearMask != null)
            this.lpRearMask = pObj.lpRearMask;

        if (pObj.lpMiddle != null)
            this.lpMiddle = pObj.lpMiddle;

        // bNumEx is switched on for codes 51 to 64 and is never switched off here.
        if (((this.bFrameFormat >= 58) && (this.bFrameFormat <= 64))
                || ((this.bFrameFormat >= 51) && (this.bFrameFormat <= 57))) {
            this.bNumEx = true;
        }
    }

    /**
     * 現在日時を書式に従って表示文字列に設定する
     */
    public void _SetDateTime() {
        // Fills paragraph 0 with the current date or time according to bFormat and the masks.
        String lpStrBuf = "";

        SYSTEMTIME sysTime = new SYSTEMTIME();
        // The first call stores one clock reading in reportInfo.lpSystemTime, and later calls
        // reuse it, so every date/time field in the report shows the same moment, however late it
        // is drawn.
        if (this.reportInfo.lpSystemTime != null) {
            sysTime = this.reportInfo.lpSystemTime;
        } else {
            Global.GetLocalTime(sysTime);

            this.reportInfo.lpSystemTime = new SYSTEMTIME();
            this.reportInfo.lpSystemTime = sysTime;
        }

        // Time mode handles hh, mm and ss like the XML restore but replaces only the first
        // occurrence of each; any other code writes bare "HH:MM" and returns.
        if (this.fDateTime == 2) { /* 時刻 */
            String strbuf = "";
            switch (this.bFormat) {
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:/* timestr */
                lpStrBuf = this.lpMiddle;

                int lpTmp1;
                // lpMiddle must be non-null for these codes, and codes 14 and 17 also need a
                // non-null lpRearMask.
                if ((lpTmp1 = lpStrBuf.indexOf("hh")) != -1) {
                    String lpBuf;
                    if ((bFormat == 14) || (bFormat == 17)) {
                        if (sysTime.wHour < 12) {
                            if (this.bCheckZero > 0)
                                lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wHour));
                            else
                                lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wHour);

                            int lpTmp2;
                            // Only the first letter is swapped, so " PM" becomes " AM" before
                            // noon, and the AM branch below gives " PM" after it.
                            if ((lpTmp2 = lpRearMask.indexOf("PM")) != -1) {
                                // PMのPをAに置換
                                String lpCopy = lpRearMask.substring(0, lpTmp2);
                                lpCopy += 'A';

                                // 残りの文字列をコピー
                                lpCopy += lpRearMask.substring(lpTmp2 + 1);
                                lpRearMask = lpCopy;
                            }
                        } else {
                            if (this.bCheckZero > 0)
                                lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wHour - 12));
                            else
                                lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wHour - 12);

                            int lpTmp2;
                            if ((lpTmp2 = lpRearMask.indexOf("AM")) != -1) {
                                // AMのAをPに置換
                                String lpCopy = lpRearMask.substring(0, lpTmp2);
                                lpCopy += 'P';

                                // 残りの文字列をコピー
                                lpCopy += lpRearMask.substring(lpTmp2 + 1);
                                lpRearMask = lpCopy;
                            }
                        }
                    } else {
                        if (this.bCheckZero > 0)
                            lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wHour));
                        else
                            lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wHour);
                    }
                    // The token is spliced out by position and the two-digit value put in its
                    // place.
                    lpStrBuf = lpStrBuf.substring(0, lpTmp1) + lpBuf + lpStrBuf.substring(lpTmp1 + 2);
                }
                if ((lpTmp1 = lpStrBuf.indexOf("mm")) != -1) {
                    String lpBuf;
                    if (this.bCheckZero > 0)
                        lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wMinute));
                    else
                        lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wMinute);
                    lpStrBuf = lpStrBuf.substring(0, lpTmp1) + lpBuf + lpStrBuf.substring(lpTmp1 + 2);
                }
                if ((lpTmp1 = lpStrBuf.indexOf("ss")) != -1) {
                    String lpBuf;
                    if (this.bCheckZero > 0)
                        lpBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wSecond));
                    else
                        lpBuf = Global.FORMATTER_INT2.get().format(sysTime.wSecond);
                    lpStrBuf = lpStrBuf.substring(0, lpTmp1) + lpBuf + lpStrBuf.substring(lpTmp1 + 2);
                }

                // 式の場合、時刻型に指定する
                if (this.lpVariable != null) {
                    this._Value._SQLType = 10;
                    this._Value._time.hour = sysTime.wHour;
                    this._Value._time.minute = sysTime.wMinute;
                    this._Value._time.second = sysTime.wSecond;
                }
                break;
            case 47:/* timestr(system format) */
                break;
            default:
                if (this.bCheckZero > 0)
                    lpStrBuf = Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wHour)) + ":" +
                            Global.convertZeroToSpace(Global.FORMATTER_INT2.get().format(sysTime.wMinute));
                else
                    lpStrBuf = Global.FORMATTER_INT2.get().format(sysTime.wHour) + ":"
                            + Global.FORMATTER_INT2.get().format(sysTime.wMinute);
                this.pParag[0]._SetString(lpStrBuf);
                return;
            }

            if (lpFrontMask != null)
                strbuf += this.lpFrontMask;
            strbuf += lpStrBuf;
            if (lpRearMask != null)
                strbuf += lpRearMask;
            this.pParag[0]._SetString(strbuf);
        } else if (this.fDateTime == 1) { /* 日付 */
            STR szBuffer = new STR();
            String strbuf = "";
            // Date mode leaves all of the text to the Global formatters: Japanese-era output when
            // bJapYear is set, otherwise SetDateFormat with the middle as the pattern.
            switch (this.bFormat) {
            case 7:
            case 8:
            case 9:/* ymd */
            case 10:
            case 11:
            case 33:
            case 43:
            case 44:
            case 65: {
                // 式の場合、日付型に指定する
                if (this.lpVariable != null) {
                    this._Value._SQLType = 9;
                    this._Value._date.year = sysTime.wYear;
                    this._Value._date.month = sysTime.wMonth;
                    this._Value._date.day = sysTime.wDay;
                }
                SQL2C tValue = new SQL2C();
                tValue._SQLType = 9;
                tValue._date.year = sysTime.wYear;
                tValue._date.month = sysTime.wMonth;
                tValue._date.day = sysTime.wDay;
                /*
                 * 和暦対応
                 */
                if (this.bJapYear > 0) {
                    // sTime keeps the reading used for the Japanese-era output.
                    sTime = sysTime;
                    Global.SetJapanDateFormat(bFormat, tValue._date, szBuffer, lpFrontMask, lpMiddle, bCheckZero,
                            dwSysFormatOpt, bENJapYear, reportInfo.ciLocale, reportInfo.useGanNen);
                } else {
                    Global.SetDateFormat(bFormat, tValue._date, szBuffer, lpMiddle, bCheckZero, dwSysFormatOpt,
                            reportInfo.ciLocale);
                }
            }
            break;
            case 25:
            case 26:
            case 27:/* ymds */
            case 28:
            case 29:
            case 30:
            case 31:/* ymds */
            case 32:
            case 34: {
                // 式の場合、日付型に指定する
                if (this.lpVariable != null) {
                    this._Value._SQLType = 9;
                    this._Value._date.year = sysTime.wYear;
                    this._Value._date.month = sysTime.wMonth;
                    this._Value._date.day = sysTime.wDay;
                }
                SQL2C tValue = new SQL2C();
                tValue._SQLType = 9;
                tValue._date.year = sysTime.wYear;
                tValue._date.month = sysTime.wMonth;
                tValue._date.day = sysTime.wDay;
                // Codes 25 to 32 and 34 always use SetDateFormat, whatever bJapYear is.
                Global.SetDateFormat(bFormat, tValue._date, szBuffer, lpMiddle, bCheckZero, dwSysFormatOpt,
                        reportInfo.ciLocale);
            }
            break;
            // Code 46 shows only the masks, with an empty value between them.
            case 46:/* datestr(system format) */
                szBuffer.s = "";
                break;
            default:
                // Other codes write the untouched buffer without masks and return.
                this.pParag[0]._SetString(szBuffer.s);
                return;
            }

            // The front mask is skipped in Japanese-era mode, because it was already handed to
            // SetJapanDateFormat.
            if ((lpFrontMask != null) && (bJapYear == 0)) {
                strbuf = this.lpFrontMask;
            }

            strbuf += szBuffer.s;

            if (lpRearMask != null) {
                strbuf += this.lpRearMask;
            }
            this.pParag[0]._SetString(strbuf);
        }
    }

    /**
     * 印刷時に動的日時を更新して描画する
     */
    @Override
    public void _PrintObject(int iMode) {
        // Printable objects with _bNoDisplayObj set have their date or time text refreshed before
        // drawing; with the cached reading the value matches the other fields.
        if ((bNoPrint == 0) && (_bNoDisplayObj > 0)) {
            if ((this.fDateTime == 2) || (this.fDateTime == 1))
                this._SetDateTime();
        }
        // Every object is then drawn by the parent, whether or not the text was refreshed.
        super._PrintObject(iMode);
    }

    @Override
    public void _SetFormat(byte format) {

        // Sets both codes without re-running _MakeFormatStr or updating bNumEx, so the masks and
        // slots stay as they were until the layout is rebuilt.
        this.bFormat = format;
        this.bFrameFormat = format;
    }
}
