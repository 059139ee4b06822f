package m2soft.javard.object;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KGlobal;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.MrrmlWriter;

/**
 * One paragraph of rich text. objcode holds the character codes, fcom holds formatting commands
 * that cover start..end positions, lstspecobj holds embedded objects, SizeBuf and SizeBuf2 cache
 * per-character sizes, and lt is the line table.
 */
public class HTE_Parag extends Global {
    public ReportInfo reportInfo;
    public DocumentInfo documentInfo;

    /**
     * brief paragraph header
     */
    public parag_hder buf = new parag_hder();

    /**
     * The begin address of sizing information buffer
     */
    public int[] SizeBuf;
    /**
     * The begin address of sizing information buffer2 for 60 font type.
     */
    public int[] SizeBuf2;

    public format_inf defaults; // format properties values

    public String objcode;

    /**
     * Number of text formatting commands actually present
     */
    public int nbfcom;

    /**
     * Number of objects actually present
     */
    public int nbspob;
    /**
     * Start position in string of first character effected by multi-command  number as CHSTART
     */
    public int chstart;

    /**
     * End position in string of last character effected by multi-command  number as CHEND
     */
    public int chend;

    /**
     * Address of text commands buffer
     */
    public fcommand[] fcom = null;
    /**
     * Address of objects buffer
     */
    public ArrayList<special_object> lstspecobj = null;
    /**
     * Useful form information
     */
    public parag_figure forminf = new parag_figure();

    /**
     * Main information for each line
     */
    public line_figure[] lt;

    /**
     * Vertical text
     */
    public byte garoidx;

    /**
     * The size of the array lt
     */
    public int ltsize;

    public byte HAlignType;

    public int LtSpace;

    public int LnSpace;

    public int Indent;

    public byte bTopDefault;

    public byte bBottomDefault;

    public int PGSpaceTop;

    public int PGSpaceBottom;

    public int Escapement;

    public byte bHTMLFlag;

    /**
     * Shared by every paragraph and thread and keyed by font name only. Once a font is marked
     * proportional or not, that result applies to all sizes and styles of that font.
     */
    private static final ConcurrentHashMap<String, Boolean> proportionalFontMap = new ConcurrentHashMap<String, Boolean>();

    public void saveMrrml(MrrmlWriter writer) throws Exception {
        int tnbfcom = 0, tnbspob = 0;
        fcommand[] tfcom;
        ArrayList<special_object> lsttspecobj;
        RECT rect = new RECT();

        // When strpos is 4, no commands or objects are written. Otherwise the written counts come
        // from buf.p_data, not from nbfcom or nbspob, and a count of 0 writes nothing for that
        // list.
        if (buf.strpos == 4) {
            tfcom = null;
            lsttspecobj = null;
        } else {
            if (fcom != null) {
                tnbfcom = buf.p_data[0];
            }
            if (lstspecobj != null) {
                tnbspob = buf.p_data[1];
            }

            if (tnbfcom == 0) {
                tfcom = null;
            } else {
                tfcom = fcom;
            }
            if (tnbspob == 0) {
                lsttspecobj = null;
            } else {
                lsttspecobj = lstspecobj;
            }
        }

        // All attributes must be written before the closing ">". Each one is written only when it
        // differs from defaults, and Align is skipped when it is 4.
        writer.writeStartTag("PARAGRAPH", false);

        // file structure version
        writer.writeAttribute("Version", 2);

        if (LtSpace != defaults.ltspc) {
            rect.right = 0;
            rect.left = 0;
            rect.top = 0;
            rect.bottom = LtSpace;
            writer.writeAttribute("LtSpc", (rect.bottom - rect.top));   // Line spacing in mapping unit
        }
        if (LnSpace != defaults.lnspc) {
            rect.right = 0;
            rect.left = 0;
            rect.top = 0;
            rect.bottom = LnSpace;
            writer.writeAttribute("LnSpc", (rect.bottom - rect.top));   // Line height in mapping unit
        }
        if (HAlignType != 4) {
            writer.writeAttribute("Align", HAlignType);  //Text alignment + FDM_XXXXX
        }
        if (Indent != 0) {
            rect.right = 0;
            rect.left = 0;
            rect.top = 0;
            rect.bottom = Indent;
            writer.writeAttribute("Indent", (rect.bottom - rect.top));   // Indent in mapping unit
        }
        if (bTopDefault != 0) {
            writer.writeAttribute("TopDefault", bTopDefault); // top of space flag
        }
        if (bBottomDefault != 0) {
            writer.writeAttribute("BottomDefault", bBottomDefault);   // bottom of space flag
        }
        if (PGSpaceTop != 0) {
            rect.right = 0;
            rect.left = 0;
            rect.top = 0;
            rect.bottom = PGSpaceTop;
            writer.writeAttribute("PGSpaceTop", (rect.bottom - rect.top));   /* space top of parag */
        }
        if (PGSpaceBottom != 0) {
            rect.right = 0;
            rect.left = 0;
            rect.top = 0;
            rect.bottom = PGSpaceBottom;
            writer.writeAttribute("PGSpaceBottom", (rect.bottom - rect.top)); /* space bottom of parag */
        }

        writer.write(">");

        // Header
        writer.writeStartTag("PARAGHDER", false);

        writer.writeAttribute("StrPos", buf.strpos); // internal string position
        writer.writeAttribute("NbChars", buf.nbchrs); // number of characters in paragraph
        writer.writeAttribute("TNbFcom", tnbfcom); // number of text commands
        writer.writeAttribute("TNbSpob", tnbspob);   // number of special objects using a special_object structure as memory
        writer.write("/>");
        if (tnbfcom > 0) {
            writer.writeStartTag("PARAGFCOM", false); // text commands buffered in fcom0 structure
            writer.writeAttribute("Count", tnbfcom);
            writer.write(">");
            for (int i = 0; i < tnbfcom; i++) {
                writer.writeStartTag("FCOM", false);

                writer.writeAttribute("Code", tfcom[i].comcode);  //FBM_XXXXX definition

                if (tfcom[i].comcode == 7) {
                    // For a colour command, the two operands are joined into one value and written
                    // as an RGB string, and Op2 is written as "0".
                    int FontColor = MAKELONG(tfcom[i].oprnd1, tfcom[i].oprnd2);
                    String szRGB = _FormatRGB(FontColor);
                    writer.writeAttribute("Op1", szRGB);
                    writer.writeAttribute("Op2", "0");
                } else if (tfcom[i].comcode == 9 && documentInfo._bDetailFontSize) {
                    // Detailed font sizes are stored at ten times their size, so 105 is written as
                    // 10.
                    writer.writeAttribute("Op1", tfcom[i].oprnd1 / 10);
                    writer.writeAttribute("Op2", tfcom[i].oprnd2 / 10);
                } else {
                    writer.writeAttribute("Op1", tfcom[i].oprnd1);     //Operand 1
                    writer.writeAttribute("Op2", tfcom[i].oprnd2);     //Operand 2
                }
                writer.writeAttribute("St", tfcom[i].start);          //Start position
                writer.writeAttribute("Ed", tfcom[i].end);            //End position
                writer.write("/>");
            }
            writer.writeEndTag("PARAGFCOM");
        }

        if (tnbspob > 0) {
            writer.writeStartTag("PARAGSPOB", false); // memory pointers
            writer.writeAttribute("Count", tnbspob);
            writer.write(">");
            for (int i = 0; i < tnbspob; i++) {
                writer.writeStartTag("SPECOBJ", false);
                writer.writeAttribute("SId", lsttspecobj.get(i)._ty._unique);
                writer.write(">");
                lsttspecobj.get(i).objectptr.saveMrrml(writer);
                writer.writeEndTag("SPECOBJ");
            }
            writer.writeEndTag("PARAGSPOB");
        }

        writer.writeStartTag("PARAGCODE", false);
        // Two bytes per character, for example 5 characters give Size 10.
        writer.writeAttribute("Size", buf.nbchrs * 2);  // the size of code array
        writer.write(">");
        if (tnbspob > 0) {
            // With special objects present, objcode is written byte for byte as ISO-8859-1 so that
            // the object marker characters are kept. Without them, the readable string is written.
            writer.writeBinTextNodeAddOneByte(objcode.getBytes(Global.getCharset("ISO-8859-1")));
        } else {
            String pStrBuf = _GetString();
            if(pStrBuf.length() > 0) {
            	if(pStrBuf.charAt(pStrBuf.length() - 1) == '\r') {
            		if(pStrBuf.length() > 1) {
	            		pStrBuf = pStrBuf.substring(0, pStrBuf.length() - 2);
            		} else {
            			pStrBuf = "";
            		}
            	}
            }
            writer.writeTextNode(pStrBuf);
        }
        writer.writeEndTag("PARAGCODE");
        writer.writeEndTag("PARAGRAPH");
    }

    /************************************************************************
     * Line table management
     */

    public int lt_create(int lnb) {
        lt = new line_figure[lnb];
        if (lt == null)
            return -1;

        for (int i = 0; i < lnb; i++)
            lt[i] = new line_figure();

        ltsize = lnb;
        return 0;
    }

    public int lt_delete() {
        ltsize = 0;
        lt = null;
        return 0;
    }

    /**
     * Copies the first forminf.nblines entries, so lt must hold at least that many. Both ltsize
     * and nblines grow by lnb, for example 3 lines plus 2 gives 5, and the new slots get fresh
     * line_figure objects.
     */
    public int lt_increment(int lnb) {
        if (lt == null)
            return -1;

        line_figure[] nlt = new line_figure[forminf.nblines + lnb];
        if (nlt == null) {
            return -1;
        }

        ltsize = forminf.nblines + lnb;

        int i = 0;
        while (i < forminf.nblines) {
            nlt[i] = lt[i];
            i++;
        }

        forminf.nblines += lnb;

        while (i < forminf.nblines) {
            nlt[i] = new line_figure();
            i++;
        }

        lt = nlt;
        return 0;
    }

    public int lt_resize(int lnb) {
        if (ltsize == lnb)
            return 0;

        ltsize = lnb;

        if (lt == null)
            return -1;

        line_figure[] nlt = new line_figure[lnb];
        if (nlt == null)
            return -1;

        forminf.nblines = lnb;

        System.arraycopy(lt, 0, nlt, 0, forminf.nblines);
        lt = nlt;

        return 0;
    }

    /**
     * Get the special object position by object number
     *
     * @param object
     * @return special_object enclosed the special object dnd_object pointer
     * <p/>
     * if NULL is returned, the special object position not found.
     */
    public special_object GetObjectPosition(int object) {
        if (lstspecobj == null)
            return null;

        int i = 0;
        // The loop is bounded by nbspob, not by the list size, so nbspob must not exceed
        // lstspecobj.size().
        while (i < nbspob) {
            if (lstspecobj.get(i)._id == object) {
                special_object so = lstspecobj.get(i);
                return so;
            }
            i++;
        }

        return (special_object) null;
    }

    /**
     * Return the font size at pos. if pos < chstart or pos > chend, using the
     * defaults structure of this HTE_parag object. Otherwise, the first
     * point size command applied at pos sets the size, and the first extent
     * command applied at pos scales the width.
     * Note that it is not necessarily equals SizeBuf[pos].
     *
     * @param pos the character position
     * @param sz  return value of the font size.
     */
    public void GetFontSize(int pos, int[] sz) {

        sz[0] = defaults.chsize[0];
        sz[1] = defaults.chsize[1];

        if (pos < chstart || pos > chend)
            return;

        int fcinx = 0;
        while (fcinx < nbfcom) {
            if (fcom[fcinx].comcode == 9 && fcom[fcinx].start <= pos && pos <= fcom[fcinx].end) {
                float matchUnit;
                if (documentInfo.bLanguage == 3 && reportInfo.fontType60Flag == 0) {
                    matchUnit = 13.888889f;
                } else {
                    matchUnit = 14.0f;
                }
                if (documentInfo._bDetailFontSize) {
                    sz[0] = sz[1] = (int) ((fcom[fcinx].oprnd2 / 10.0f) * matchUnit);
                } else {
                    sz[0] = sz[1] = (int) (fcom[fcinx].oprnd2 * matchUnit);
                }
                break;
            }
            fcinx++;
        }

        fcinx = 0;
        while (fcinx < nbfcom) {
            if (fcom[fcinx].comcode == 10 && fcom[fcinx].start <= pos && pos <= fcom[fcinx].end) {
                sz[0] = (sz[0] * fcom[fcinx].oprnd1) / 100;
                break;
            }
            fcinx++;
        }
    }

    public byte GetHAlignType() {
        return HAlignType;
    }

    public int GetLtSpace() {
        return LtSpace;
    }

    public int GetLnSpace() {
        return LnSpace;
    }

    /**
     * Returns 1 when no break may fall between obj1 and obj2. Khmer signs, a consonant followed by
     * a vowel, and 0x17d2 followed by a consonant always stay together. commonParamFlag 0x80
     * otherwise allows a break everywhere.
     */
    public int SameMolecule(char obj1, char obj2) {
        if (isKhmerChar(obj1) && isKhmerChar(obj2)) {
            if (isKhmerSign(obj2) || ((isKhmerConsonant(obj1)
                    && isKhmerVowel(obj2))) || ((obj1 == 0x17d2)
                    && isKhmerConsonant(obj2))) {
                return 1;
            }
        }
        if ((reportInfo.commonParamFlag & 0x80) != 0) {  /* motclé */
            return 0;
        }
        if ((reportInfo.commonParamFlag & 4) == 0 && IsHalfWidthChar(obj1) == 0) {

            // After a full-width character, trailing punctuation stays with it. A 0xa0 keeps the
            // next character when wordBreakOpt 4 is set, unless that character is a space, a
            // control character or a hyphen.
            if ((obj2 == '.') || (obj2 == ',') || (obj2 == '!') || (obj2 == '?')) {
                return 1;
            }
            if (obj1 == 0xa0 && ((reportInfo.wordBreakOpt & 4) > 0)) {
                if (obj2 > 0x20 && obj2 != 0x2d && obj2 != 0x2010) {
                    return 1;
                }
                return 0;
            }
            return 0;
        }

        /* deux caracteres sont considers comme appartenant d'une meme molecule
         * s'ils sont contenus dans le memme mot */
        if (IsItSpace(obj1) || ((reportInfo.wordBreakOpt & 2) != 0 && obj1 == '-'))
            return 0;
        if (IsItSpace(obj2) || IsItReturn(obj2)) {
            return 0;
        }
        if (((reportInfo.commonParamFlag & 4) != 0 || ((reportInfo.wordBreakOpt & 4) != 0) || IsHalfWidthChar(obj2) > 0)) {
            return 1;
        }
        return 0;
    }

    public boolean ObjectAleadyCreated(special_object dp) {
        return dp.objectptr != (KObject) null;
    }

    /**
     * After this, GetObjectPosition returns null for every object number.
     */
    public void DeleteSpecObject() {
        if (lstspecobj != null && lstspecobj.size() > 0)
            lstspecobj.clear();
        lstspecobj = null;
    }

    /**
     * Any nonzero result counts as half-width in SameMolecule. The codes are 1 for ASCII and
     * half-width katakana (unless wordBreakOpt 1 is set), 2 for the Arabic ranges, 3 for
     * 0x0e00-0x0e7f, and 4 under wordBreakOpt 4 for anything below 0x2e80 outside 0x1100-0x11ff.
     * Checks run in this order, so ASCII always returns 1.
     */
    public int IsHalfWidthChar(char object) {
        if (object < 128 || ((reportInfo.wordBreakOpt & 1) == 0 && (object >= 0xff61 && object <= 0xff9f)))
            return 1;

        if ((object >= 0x0600 && object <= 0x06ff) || (object >= 0x0750 && object <= 0x077f)
                || (object >= 0xfb50 && object <= 0xfdff) || (object >= 0xfe70 && object <= 0xfeff))
            return 2; // VISUAL ARABIC
        if (object >= 0x0e00 && object <= 0x0e7f)
            return 3; // TAI

        // word wrap option
        if (((reportInfo.wordBreakOpt & 4) != 0) && (object < 0x1100 || object > 0x11ff && object < 0x2e80))
            return 4;
        return 0; // ZENKAKU
    }

    /**
     * Check if the current font is a proportional font.
     *
     * @param fontName the font name
     * @param charKey  either "KR" or "JP" to indicate which character set to be tested.
     * @return true for proportional font
     */
    public boolean isProportionalFont(String fontName, String charKey) {
        // compare the widths of two characters of the tested character set
        String maxWidthChar;
        String minWidthChar;
        if (charKey.equals("KR")) {
            maxWidthChar = String.valueOf((char) 0xad1e); // KOREAN character
            minWidthChar = String.valueOf((char) 0xb144); // KOREAN character
        } else { // Japanese
            maxWidthChar = String.valueOf((char) 0xff99); // halfwidth katakana character
            minWidthChar = String.valueOf((char) 0xff84); // halfwidth katakana character
        }
        // The font is proportional when the two sample characters measure differently. size1 is
        // reused, so each width must be read before the next call.
        POINT[] size1 = new POINT[1];
        documentInfo.CKGlobal.kdc._GetTextExtentPoint32(maxWidthChar, size1);
        int maxWidth = size1[0].x;
        documentInfo.CKGlobal.kdc._GetTextExtentPoint32(minWidthChar, size1);
        int minWidth = size1[0].x;
        return (maxWidth != minWidth);
    }

    /**
     * Generate a fcom hash key to be used to lookup width/length table.
     *
     * @param fontName
     * @param charKey
     * @param c
     * @return
     */
    public String getIndexingKey(String fontName, String charKey, char c) {
        // An unknown font returns the bare class key, which the caller treats as a signal to test
        // proportionality.
        Boolean isProportionalFont = proportionalFontMap.get(fontName);
        if (isProportionalFont == null) {
            return charKey; // not known yet whether this font is proportional
        } else if (isProportionalFont) {
            return String.valueOf(c); // need to fetch every character's width/length for this font/font size combo.
        } else {
            return charKey + "F"; // non-proportional font
        }
    }

    /**
     * Get the object dimensions and return an int to indicate an error.
     *
     * @param pos pos - The position of string for which the size is found
     * @param sz  Return the dimensions of string
     * @return -1 indicate an error. 0 no error
     */
    public int GetObjectSize(int pos, int[] sz) {

        char c = (char) objcode.charAt(pos);
        sz[1] = 0;
        sz[0] = 0;

        if (Global.IsSpecialObject(c)) {
            // bCaretflag is 1 after measuring a special object and 0 after measuring text.
            documentInfo.CKGlobal.bCaretflag = 1;
            special_object dp;

            // Get the object of this character
            if ((dp = GetObjectPosition(c)) == (special_object) null)
                return -1;

            if (ObjectAleadyCreated(dp) == false)
                return -1;

            sz[0] = dp.objectptr._ObjRect.right - dp.objectptr._ObjRect.left;
            sz[1] = dp.objectptr._ObjRect.bottom - dp.objectptr._ObjRect.top;

            // A special object is never reported smaller than 1 by 1, even if its rectangle is
            // empty or inverted.
            if (sz[0] < 1)
                sz[0] = 1;
            if (sz[1] < 1)
                sz[1] = 1;
            return 0;
        }

        GetFontSize(pos, sz);
        documentInfo.CKGlobal.bCaretflag = 0;

        // A nonzero SizeBuf[pos] is a width cached by an earlier call. Zero means not yet
        // measured, so the else branch measures it.
        if (SizeBuf[pos] != 0) {
            if (MenuStringsFactory.getDefaultLocaleString().equals("ja_JP")) {  // Japanese Windows
                // In vertical text a rotated character swaps its measured width and height, and
                // SizeBuf keeps the swapped width.
                if (garoidx == 1 && KGlobal.IsRotateChar(c) > 0) {
                    INT iWidth = new INT(0);
                    INT iHeight = new INT(0);
                    iWidth.i = sz[0];
                    iHeight.i = sz[1];
                    FComSet tmpfcom = new FComSet();
                    String str = String.valueOf(c);

                    FindFComSet(pos, tmpfcom);
                    documentInfo.CKGlobal.kdc._TellYourSize(str, tmpfcom, iWidth, iHeight, this);

                    sz[0] = iHeight.i;
                    sz[1] = iWidth.i;
                    SizeBuf[pos] = iHeight.i; // Rotated character

                    if (reportInfo.fontType60Flag == 1) {
                        SizeBuf2[pos] = iWidth.i;
                    }
                } else {
                    if (SizeBuf[pos] > 0) {
                        sz[0] = SizeBuf[pos];
                    } else {
                        sz[0] = 0;
                    }
                }
                if (reportInfo.fontType60Flag == 1) {
                    // With fontType60Flag set, heights come from SizeBuf2. When commonFlag 0x40
                    // and commonParamFlag 0x100 are both set, a return character keeps the
                    // font-size height instead.
                    if ((reportInfo.commonFlag & 0x40) > 0) { // apply space as similar font height
                        if (((reportInfo.commonParamFlag & 0x100) == 0) || c != '\r') {
                            sz[1] = SizeBuf2[pos];
                        }
                    } else if (c != '\r') {
                        sz[1] = SizeBuf2[pos];
                    }
                }
            } else if (garoidx == 1 && (Escapement == 2700 || Escapement == 900)) {
                INT iWidth = new INT(0);
                INT iHeight = new INT(0);
                iWidth.i = sz[0];
                iHeight.i = sz[1];
                FComSet tmpfcom = new FComSet();
                String str = String.valueOf(c);

                FindFComSet(pos, tmpfcom);
                documentInfo.CKGlobal.kdc._TellYourSize(str, tmpfcom, iWidth, iHeight, this);

                sz[0] = iHeight.i;
                sz[1] = iWidth.i;
                SizeBuf[pos] = iHeight.i; // Rotated character
                if (reportInfo.fontType60Flag == 1) {
                    SizeBuf2[pos] = iWidth.i;
                }
            } else {
                if (SizeBuf[pos] > 0) {
                    sz[0] = SizeBuf[pos];
                } else {
                    sz[0] = 0;
                }
                if (reportInfo.fontType60Flag == 1) {
                    if ((reportInfo.commonFlag & 0x40) > 0) { // apply space as similar font height
                        if (((reportInfo.commonParamFlag & 0x100) == 0) || c != '\r') {
                            sz[1] = SizeBuf2[pos];
                        }
                    } else if (c != '\r') {
                        sz[1] = SizeBuf2[pos];
                    }
                }
            }
        } else {
            // cached Korean width: keep the font size as it is
            if ((reportInfo.commonParamFlag & 0x40000) != 0 && !documentInfo.isUnicode() && IsKorean(c) && (nbfcom <= 0 || reportInfo.fontType60Flag != 1)) {
                return 0;
            }
            INT iWidth = new INT(0);
            INT iHeight = new INT(0);
            iWidth.i = sz[0];
            iHeight.i = sz[1];
            FComSet tmpfcom = new FComSet();
            INT nStart = new INT(0);
            INT nEnd = new INT(0);
            int inx;
            GetRange(pos, nStart, nEnd, tmpfcom);
            // Under shortenFormatting a return character, or the only character of the paragraph,
            // gets zero width.
            if (reportInfo.shortenFormatting == 1 && (buf.nbchrs == 1 || c == '\r')) {
                SizeBuf[pos] = 0;
                iWidth.i = 0;
            } else {
                String charKey = null;
                // Classify the character so that characters known to share one width share one
                // cache entry. Examples: "CNF" for all CJK ideographs, "CRF" for a return or a
                // single-character paragraph, and the character itself for kana and, outside
                // vertical text, printable ASCII.
                if ((buf.nbchrs != 1) && (c != '\r')) {
                    if ((('\u1100' <= c) && (c <= '\u11ff')) || (('\u3130' <= c) && (c <= '\u318f')) || (('\uac00' <= c) && (c <= '\ud7af'))) {
                        charKey = getIndexingKey(documentInfo.FontTable[tmpfcom.FaceName].FontName, "KR", c);
                    } else if ((('\u3400' <= c) && (c <= '\u4dbf')) || (('\u4e00' <= c) && (c <= '\u9fbf')) || (('\uf900' <= c) && (c <= '\ufaff'))) {
                        charKey = "CNF";
                    } else if ((('\uff61' <= c) && (c <= '\uff64')) || (('\uff65' <= c) && (c <= '\uff9f')) || (('\uffa0' <= c) && (c <= '\uffdc')) || (('\uffe8' <= c) && (c <= '\uffee'))) {
                        charKey = getIndexingKey(documentInfo.FontTable[tmpfcom.FaceName].FontName, "JP", c);
                    } else if ((('\u3040' <= c) && (c <= '\u309f')) || (('\u30a0' <= c) && (c <= '\u30ff'))
                            || (!(garoidx == 1) && (' ' <= c && c <= '~'))) {
                        charKey = String.valueOf(c);
                    }
                } else {
                    charKey = "CRF";  // contains return char
                }
                Map<String, POINT> fComMap = documentInfo.GetFComMap();
                if (charKey != null) {
                    String fontName = documentInfo.FontTable[tmpfcom.FaceName].FontName;
                    // The cache key joins font name, height, Jangpyeong, Bold, scripts, the
                    // old-match-unit flag and the HTML flag, then charKey. Any new input to the
                    // measurement must be added here and in the copy below, or differently
                    // formatted text will share one cached size.
                    String key = fontName + " " + tmpfcom.Height + " " + tmpfcom.Jangpyeong + " "
                            + tmpfcom.Bold + tmpfcom.scripts + (reportInfo.useOldMatchUnit() ? "1 " : "0 ")
                            + ((reportInfo.htmlImportOpt & 0x10) == 0 && (bHTMLFlag > 0 || (documentInfo.F_HTMLType && reportInfo.htmlStyleTextSize > 0)) ? "1" : "0") + charKey;
                    POINT pt = fComMap.get(key);
                    if (pt == null) {
                        documentInfo.CKGlobal.kdc._TellYourSize(String.valueOf(c), tmpfcom, iWidth, iHeight, this);
                        pt = new POINT(iWidth.i, iHeight.i);

                        // does this font face is proportional?
                        // If proportional font, memorize this fact.
                        if (charKey.length() == 1 || charKey.endsWith("F")) {
                            fComMap.put(key, pt);
                        } else {
                            Boolean isProportionalFont = isProportionalFont(fontName, charKey);
                            proportionalFontMap.put(fontName, isProportionalFont); // put in a map anyway

                            if (!isProportionalFont) { // non-proportional font
                                fComMap.put(key + "F", pt);
                            } else {
                                // This must build the same key as above with the character in
                                // place of charKey, so that a later lookup for a proportional font
                                // finds it.
                                fComMap.put(fontName + " " + tmpfcom.Height + " " + tmpfcom.Jangpyeong + " "
                                        + tmpfcom.Bold + tmpfcom.scripts + (reportInfo.useOldMatchUnit() ? "1 " : "0 ")
                                        + ((reportInfo.htmlImportOpt & 0x10) == 0 && (bHTMLFlag > 0 || (documentInfo.F_HTMLType && reportInfo.htmlStyleTextSize > 0)) ? "1" : "0")
                                        + String.valueOf(c), pt);
                            }
                        }
                    } else {
                        iWidth.i = pt.x;
                        iHeight.i = pt.y;
                    }
                    SizeBuf[pos] = iWidth.i;
                } else {
                    /* Calculate a caractor size as a part of composite caractors */
                    String str;
                    if (objcode.length() <= nEnd.i) {
                        str = objcode.substring(nStart.i);
                    } else {
                        str = objcode.substring(nStart.i, nEnd.i + 1);
                    }
                    int alpDx[] = new int[buf.nbchrs];
                    documentInfo.CKGlobal.kdc._TellYourSizeArab(str, tmpfcom, iWidth, iHeight, alpDx, this);
                    for (inx = nStart.i; inx <= nEnd.i; inx++) {
                        SizeBuf[inx] = alpDx[inx - nStart.i];
                        SizeBuf2[inx] = iHeight.i; // For all characters in case of Composite Caracters
                    }
                }
            }
            // Reload the width from SizeBuf because on the composite path iWidth holds the width
            // of the whole run, not of this character.
            iWidth.i = SizeBuf[pos]; // iWidth.i is not always same to iHight.i by rotated font
            if (MenuStringsFactory.getDefaultLocaleString().equals("ja_JP")) {  // Japanese Windows
                if (garoidx == 1 && KGlobal.IsRotateChar(c) > 0) { // Japanese Windows
                    sz[0] = iHeight.i;
                    sz[1] = iWidth.i;
                    SizeBuf[pos] = iHeight.i; // Rotated character
                    if (reportInfo.fontType60Flag == 1)
                        SizeBuf2[pos] = iWidth.i;
                } else {
                    sz[0] = iWidth.i;
                    SizeBuf[pos] = iWidth.i;
                    if (reportInfo.fontType60Flag == 1) {
                        sz[1] = iHeight.i;
                        SizeBuf2[pos] = iHeight.i;
                    }
                }
            } else if (garoidx == 1 && (Escapement == 2700 || Escapement == 900)) {
                sz[0] = iHeight.i;
                sz[1] = iWidth.i;
                SizeBuf[pos] = iHeight.i; // Rotated character
                if (reportInfo.fontType60Flag == 1)
                    SizeBuf2[pos] = iWidth.i;
            } else {
                sz[0] = iWidth.i;
                SizeBuf[pos] = iWidth.i;
                if (reportInfo.fontType60Flag == 1) {
                    sz[1] = iHeight.i;
                    SizeBuf2[pos] = iHeight.i;
                }
            }
        }
        return 0;
    }
}
