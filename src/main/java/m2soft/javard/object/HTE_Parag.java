/*
 * Holds and lays out one paragraph of report text: the string objcode, per-character width and
 * height caches, font commands that override the default shape over character ranges, descriptors
 * of embedded objects, and a line table. FormatParag and StartFormatFrom break the text into lines
 * through format_oneline, which keeps unsplittable units together and measures them with
 * GetObjectSize. The drawing, export and caret methods walk each line again with the same advance
 * rules. Editing methods update text, caches, command ranges, line starts and header counts
 * together, then reformat; state must be 1 for FormatParag to lay out again. The paragraph is read
 * and written as a tagged stream and as a DOM element.
 */
package m2soft.javard.object;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import m2soft.javard.gui.KCaret;
import m2soft.javard.gui.KDeviceContext;
import m2soft.javard.gui.RdGraphics;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.i18n.MenuStringsFactory;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.INT;
import m2soft.javard.model.KBase;
import m2soft.javard.model.KObject;
import m2soft.javard.model.MmlTextInfo;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SIZE;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KGlobal;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MrrmlWriter;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Extends Global, from which the unqualified helpers used below come: IsItSpace, IsItReturn,
 * IsSpecialObject, _GetToken, MAKELONG, LOWORD, HIWORD and the S_ tag constants.
 */
public class HTE_Parag extends Global {

    /**
     * Set together with reportInfo and documentInfo by the constructors and by setReportGenerator.
     * A null generator leaves all three untouched. Nearly every method dereferences reportInfo or
     * documentInfo, so they must be bound before any formatting or measuring.
     */
    public ReportGenerator reportGenerator;
    public ReportInfo reportInfo;
    public DocumentInfo documentInfo;
    // System Area Setting, part & field Setting 에서의 text object
    // 에 있어서는 text를 한줄로 처리한다.
    boolean bSingleLineText; // text is a single line?

    /**
     * Next free unique number for a special object. The first constructor and the stream restore
     * raise it to the highest _ty._unique found and then add one; the DOM restore only raises it.
     */
    public int NextUniqueNb;
    //Is it active parag
    // 2=formatted, -1=error
    public byte state;
    /* paragraph header */
    /**
     * brief paragraph header
     */
    /* 문단헤더 버퍼 */
    public parag_hder buf = new parag_hder();
    /**
     * The begin address of sizing information buffer
     */
    /* 글자별 크기 버퍼 */
    public int[] SizeBuf;
    /**
     * The begin address of sizing information buffer2 for 60 font type.
     */
    public int[] SizeBuf2;
    /* default format of paragraph */
    // format properties values
    public format_inf defaults;
    /** 기본 글자 모양 설정 */
    public FComSet fcomset;

    /* paragraph code */
    public String objcode;
    /* total number of font commands */
    /**
     * Number of text formatting commands actually present
     */
    //nb of fcom
    public int nbfcom;
    /* total number of special objects */
    /**
     * Number of objects actually present
     */
    public int nbspob;
    /**
     * Start position in string of first character effected by multi-command  number as CHSTART
     */
    public int chstart; // min charpos with format
    /**
     * End position in string of last character effected by multi-command  number as CHEND
     */
    public int chend;   // max charpos with format
    /* array of font commands applicable to this paragraph */
    /**
     * Address of text commands buffer
     */
    //FCommand
    /* 글자 모양 리스트의 포인터          nbfcom 로 Size를 정함 */
    public fcommand[] fcom = null;
    /* array of special object pointers */
    /**
     * Address of objects buffer
     */
    /* 특수객체 리스트 */
    public ArrayList<special_object> lstspecobj = null;

    /**
     * Useful form information
     */
    //Formatting information
    public parag_figure forminf = new parag_figure();
    /* array of line figures */
    /**
     * Main information for each line
     */
    /* 라인 리스트 */
    public line_figure[] lt;
    /**
     * Vertical text
     */
    //horizontal index
    public byte garoidx;
    /**
     * True when the owning frame's _Name is 54 or 55. Such paragraphs are still formatted when
     * commonFlag bit 0x20 would otherwise make FormatParag skip layout.
     */
    public boolean isFormattingFormfield;

    /* Calculated number of formatted rows */
    /**
     * The size of the array lt
     */
    public int ltsize;          /* number of lines in paragraph */
    /* Horizontal alignment type */
    //Element of the Parag hdr
    //Alignment of Lines in Parag
    public byte HAlignType;     /* alignment type */
    //Space de espacement des Lettres
    public int LtSpace;         /* space between letters */
    /* Line space */
    //Space de espacement des Lignes
    public int LnSpace;         /* space between lines */
    /* indentation(dot) */
    //Indent of this paragraph
    public int Indent;          // first line indentation of paragraph
    // HTML's document top space.
    public byte bTopDefault;    /* Space to top default ? */
    // HTML's document bottom space.
    public byte bBottomDefault; /* Space to bottom default ? */
    // HTML's paragraph top space.
    //Space sur le haut du parag (espacement entre 2 paragr)
    public int PGSpaceTop;      /* Space to top */
    // HTML's paragraph bottom space.
    //Space sur le bas du parag
    public int PGSpaceBottom;   /* Space to bottom */

    /**
     * Set from the LastBrOK attribute by the DOM restore and copied by the copy constructors. No
     * other method here reads it.
     */
    public byte m_bLastBrOK; /* LastBr ok or not */
    /**
     * Text rotation taken from fcomset. In vertical writing, 900 and 2700 make GetObjectSize swap
     * width and height. 1800 mirrors line placement in DrawOneLine. FindFComSet copies the value
     * into every shape it builds.
     */
    public int Escapement;
    /**
     * When positive, the number of equal cells a line is divided into. The drawing and caret walks
     * then centre each character in its own cell instead of using measured advances.
     */
    public byte bAutoLtSpace;

    /**
     * Copied from the owning frame. It is part of the width-cache key in GetObjectSize and one of
     * the conditions for zeroing Iarr[0] in DrawOneLine.
     */
    public byte bHTMLFlag;

    /**
     * Shared by every paragraph and thread; maps a font name to whether isProportionalFont found
     * the font proportional. A missing entry makes getIndexingKey return the bare script key, so
     * the first measurement of a font decides its entry.
     */
    private static final ConcurrentHashMap<String, Boolean> proportionalFontMap = new ConcurrentHashMap<>();

    /**
     * Rebinds the paragraph to a generator and takes reportInfo and documentInfo from it. A null
     * argument is ignored and the previous bindings stay.
     */
    public void setReportGenerator(ReportGenerator reportGenerator) {
        if (reportGenerator != null) {
            this.reportGenerator = reportGenerator;
            reportInfo = reportGenerator.getReportInfo();
            documentInfo = reportInfo.documentInfo;
        }
    }

    // clone constructor, prepares an HTE_Parag from sto
    //
    public HTE_Parag(HTE_Parag sto, format_inf dft, FComSet fcs, INT flag, ReportGenerator reportGenerator, HTE_Frame pFrame) throws CloneNotSupportedException {
        if (reportGenerator != null) {
            this.reportGenerator = reportGenerator;
            this.reportInfo = reportGenerator.getReportInfo();
            this.documentInfo = reportInfo.documentInfo;
        }

        if (flag.i == 1)
            bSingleLineText = true;
        else
            bSingleLineText = false;

        // flag also works as an out value. This constructor reports 0, while the third constructor
        // sets -1 when it has no defaults.
        flag.i = 0;

        objcode = sto.objcode;
        // SizeBuf and SizeBuf2 are array clones, so later width edits in either paragraph stay
        // separate.
        buf = sto.buf.clone();
        SizeBuf = sto.SizeBuf.clone();
        SizeBuf2 = sto.SizeBuf2.clone();

        if (dft != null)
            defaults = dft.clone();
        else
            defaults = new format_inf();

        // A null shape leaves fcomset null and Escapement 0. FindFComSet and GetRange read fcomset
        // fields directly.
        fcomset = fcs != null ? fcs.clone() : null;

        if (fcomset != null)
            Escapement = fcomset.Escapement;
        else
            Escapement = 0;

        // State 1 means the paragraph still needs formatting; FormatParag below or a later call
        // builds the line table.
        state = 1;

        HAlignType = sto.HAlignType;
        LtSpace = sto.LtSpace;
        LnSpace = sto.LnSpace;
        Indent = sto.Indent;
        bTopDefault = sto.bTopDefault;
        bBottomDefault = sto.bBottomDefault;
        PGSpaceTop = sto.PGSpaceTop;
        PGSpaceBottom = sto.PGSpaceBottom;

        m_bLastBrOK = sto.m_bLastBrOK;
        bAutoLtSpace = sto.bAutoLtSpace;

        // pFrame must be non-null, because its bHTMLFlag and _Name are read here.
        bHTMLFlag = pFrame.bHTMLFlag;

        // Command bounds and counts are reset to their empty values and then rebuilt below from
        // the copied commands.
        chstart = 32767;
        chend = 0;
        nbfcom = 0;
        nbspob = 0;
        NextUniqueNb = 1;

        fcom = null;
        lstspecobj = null;

        lt = null;
        ltsize = 0;
        // Frames whose _Name is 54 or 55 keep formatting even when commonFlag bit 0x20 is set (see
        // FormatParag).
        isFormattingFormfield = pFrame._Name == 54 || pFrame._Name == 55;

        // strpos 4 marks a paragraph with no commands and no objects, so the counts in p_data are
        // only read otherwise.
        if (buf.strpos != 4) {  // not empty
            nbfcom = this.buf.p_data[0];
            nbspob = this.buf.p_data[1];

            if (nbfcom != 0) {
                fcom = new fcommand[nbfcom];

                for (int i = 0; i < nbfcom; i++)
                    fcom[i] = sto.fcom[i].clone();
            }
            if (nbspob != 0) {
                // The list object itself is shared with sto, so adding or removing a descriptor in
                // one paragraph also shows in the other.
                lstspecobj = sto.lstspecobj;
                // NextUniqueNb ends one above the highest unique number. For example, uniques 1, 4
                // and 2 give 5.
                for (int i = 0; i < nbspob; i++)
                    if (NextUniqueNb < lstspecobj.get(i)._ty._unique)
                        NextUniqueNb = lstspecobj.get(i)._ty._unique;

                NextUniqueNb += 1;
            }

            // chstart and chend become the bounds of all command ranges; for example, [3,7] and
            // [10,12] give 3 and 12.
            for (int i = 0; i < nbfcom; i++) {
                if (chstart > fcom[i].start)
                    chstart = fcom[i].start;

                if (chend < fcom[i].end)
                    chend = fcom[i].end;
            }

        }

        // The low four bits of paraflag select the axis. 1 or 2 sets garoidx 1, so sz[1] is the
        // advance and row positions move along cdispos; anything else gives garoidx 0.
        switch (defaults.paraflag & 0xf) {
            case 1:
            case 2:
                garoidx = 1;
                break;
            default:
                garoidx = 0;
        }

        // The paragraph is formatted here only when reportInfo.currentState is 3. Otherwise it
        // gets a one-line placeholder layout with fixed metrics and state 2, so FormatParag does
        // nothing until state is reset to 1.
        if (reportInfo.currentState == 3) {
            FormatParag();    // format the paragraph
        } else {
            ltsize = 1;
            lt = new line_figure[ltsize];
            lt[0] = new line_figure();
            lt[0].lnmore = 140;
            lt[0].rdispos = 140;
            lt[0].modif = 1;
            lt[0].lnlen = 420;
            state = 2;

            forminf.nblines = 1;
            forminf.height = 140;
            forminf.width = 140;

            // Only slot 0 of the caches is seeded; the other slots keep the copied values.
            SizeBuf[0] = 70;
            SizeBuf2[0] = 70;
        }
    }

    // clone constructor, prepares an HTE_Parag from sto
    //
    public HTE_Parag(HTE_Parag sto, format_inf dft, INT flag, ReportGenerator reportGenerator, HTE_Frame pFrame) throws CloneNotSupportedException
    {
        if (reportGenerator != null) {
            this.reportGenerator = reportGenerator;
            reportInfo = reportGenerator.getReportInfo();
            documentInfo = reportInfo.documentInfo;
        }
        if (flag.i == 1)
            bSingleLineText = true;
        else
            bSingleLineText = false;

        flag.i = 0;

        buf = sto.buf.clone();

        objcode = sto.objcode;
        SizeBuf = sto.SizeBuf.clone();
        SizeBuf2 = sto.SizeBuf2.clone();

        if (dft != null)
            defaults = dft.clone();
        else
            defaults = new format_inf();

        // sto.fcomset must be non-null here, since it is cloned without the null check used in the
        // first constructor.
        fcomset = sto.fcomset.clone();

        Escapement = sto.Escapement;

        state = sto.state;

        HAlignType = sto.HAlignType;
        LtSpace = sto.LtSpace;
        LnSpace = sto.LnSpace;
        Indent = sto.Indent;
        bTopDefault = sto.bTopDefault;
        bBottomDefault = sto.bBottomDefault;
        PGSpaceTop = sto.PGSpaceTop;
        PGSpaceBottom = sto.PGSpaceBottom;

        m_bLastBrOK = sto.m_bLastBrOK;

        chstart = sto.chstart;
        chend = sto.chend;
        nbfcom = sto.nbfcom;
        nbspob = sto.nbspob;
        NextUniqueNb = sto.NextUniqueNb;

        bAutoLtSpace = sto.bAutoLtSpace;

        bHTMLFlag = pFrame.bHTMLFlag;

        fcom = null;
        lstspecobj = null;

        forminf = sto.forminf.clone();
        ltsize = sto.ltsize;
        isFormattingFormfield = pFrame._Name == 54 || pFrame._Name == 55;

        // Copies only the first ltsize entries. When sto had no table or ltsize is 0, lt stays
        // null and a later FormatParag builds a new one.
        if (sto.lt != null && ltsize > 0) {
            lt = new line_figure[ltsize];
            for (int i = 0; i < ltsize; i++)
                lt[i] = sto.lt[i].clone();
        }

        if (buf.strpos != 4) {  // not empty
            if (nbfcom != 0) {
                fcom = new fcommand[nbfcom];

                for (int i = 0; i < nbfcom; i++)
                    fcom[i] = sto.fcom[i].clone();
            }
            if (nbspob != 0) {
                // Each descriptor is cloned into a new list, unlike the first constructor, which
                // shares sto's list.
                lstspecobj = new ArrayList<>();
                for (int n = 0; n < nbspob; n++) {
                    lstspecobj.add(sto.lstspecobj.get(n).clone());
                }
            }
        }

        // garoidx is copied rather than recomputed from dft, so a dft with another direction does
        // not change the axis here.
        garoidx = sto.garoidx;
    }

    /**
     * Creates an empty paragraph holding only '\r', with dft and fcs stored by reference,
     * alignment 4 and spacing from dft, and formats it at once. A null dft sets flag.i to -1 and
     * returns early; only the generator bindings and bSingleLineText are set by then.
     */
    public HTE_Parag(format_inf dft, FComSet fcs, INT flag, int garosz, ReportGenerator reportGenerator, HTE_Frame pFrame)
    {
        if (reportGenerator != null) {
            this.reportGenerator = reportGenerator;
            reportInfo = reportGenerator.getReportInfo();
            documentInfo = reportInfo.documentInfo;
        }
        if (flag.i == 1)
            bSingleLineText = true;
        else
            bSingleLineText = false;

        flag.i = 0;

        if (dft == (format_inf) null) {
            flag.i = -1;
            return;
        }

        // Stored by reference, so later changes to dft are seen by every paragraph built from the
        // same object; FormatParag can widen defaults.lnlen, for example.
        defaults = dft;
        fcomset = fcs;
        if (fcomset != null)
            Escapement = fcomset.Escapement;
        else
            Escapement = 0;

        // One-slot caches match buf.nbchrs 1 for the lone '\r'.
        buf = new parag_hder();
        SizeBuf = new int[1];
        SizeBuf[0] = 0;
        SizeBuf2 = new int[1];
        SizeBuf2[0] = 0;
        NextUniqueNb = 1;

        buf.strpos = 4;  // empty paragraph
        // One character: the '\r' in objcode.
        buf.nbchrs = 1;
        state = 1;

        objcode = "\r";
        chstart = 32767;
        chend = 0;
        nbfcom = 0;
        nbspob = 0;

        Indent = 0;

        // 4 is the alignment that the save methods treat as the default and leave out.
        HAlignType = 4;

        LtSpace = defaults.ltspc;
        LnSpace = defaults.lnspc;

        bTopDefault = 0;
        bBottomDefault = 0;
        PGSpaceTop = 0;
        PGSpaceBottom = 0;

        m_bLastBrOK = 0;

        bAutoLtSpace = 0;

        bHTMLFlag = pFrame.bHTMLFlag;

        fcom = null;
        lstspecobj = null;

        lt = null;

        isFormattingFormfield = pFrame._Name == 54 || pFrame._Name == 55;

        switch (defaults.paraflag & 0xf) {
            case 1:
            case 2:
                garoidx = 1;
                break;
            default:
                garoidx = 0;
        }

        FormatParag();            // format the paragraph
    }

    /**
     * Returns true for any character above 0x7F, not only Korean ones; 'é' (0xE9), for example,
     * gives true.
     */
    public boolean IsHangeul(char lCode) {
        if (lCode > 0x007F)
            return (true);
        else
            return (false);
    }

    /**
     * Writes the paragraph to the stream.
     */
    public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
        // The counts written come from buf.p_data, not from nbfcom/nbspob, and only when the
        // matching array or list exists. A paragraph whose strpos is 4 writes no commands or
        // objects.
        fcommand[] tfcom;
        ArrayList<special_object> lsttmpspecobj;
        String tobjcode;
        int tnbfcom = 0, tnbspob = 0;

        if (buf.strpos == 4) { // empty
            tfcom = null;
            lsttmpspecobj = null;
            tobjcode = objcode;
        } else {
            if (fcom != null)
                tnbfcom = buf.p_data[0];
            if (lstspecobj != null)
                tnbspob = buf.p_data[1];
            if (tnbfcom == 0)
                tfcom = null;
            else
                tfcom = fcom;
            if (tnbspob == 0)
                lsttmpspecobj = null;
            else {
                lsttmpspecobj = lstspecobj;
            }
            tobjcode = objcode;
        }

        // Everything goes to os. Each element is a tag written by putB, followed by its value
        // between '{' and '}'.
        DohStreamBuf osParagraph = os;

        // 123 = '{', 125 = '}', 44 = ',', 41 = ')'
        osParagraph.putB(S_PARAGRAPH);
        osParagraph.PutChar(123);
        // Code-conversion element with the fixed value 2, written before the header.
        osParagraph.putB(S_CODECONVERSION);
        osParagraph.PutChar(123);
        osParagraph.putSB(2);
        osParagraph.PutChar(125);
        // Header: strpos, character count, command count and object count, separated by commas.
        // These are the same four values that the stream restore splits on commas.
        osParagraph.putB(S_PARAGHDER);
        osParagraph.PutChar(123);
        osParagraph.putSB(buf.strpos);
        osParagraph.PutChar(44);
        osParagraph.putSB(buf.nbchrs);
        osParagraph.PutChar(44);
        osParagraph.putSB(tnbfcom);
        osParagraph.PutChar(44);
        osParagraph.putSB(tnbspob);
        osParagraph.PutChar(125);

        // Commands are written with a declared length of tnbfcom*10. fcommand.writeStruct receives
        // the raw output stream and whether the document is Unicode.
        if (tnbfcom > 0) {
            osParagraph.putB(S_PARAGFCOM);
            osParagraph.putSB(tnbfcom * 10);
            osParagraph.PutChar(41);
            osParagraph.PutChar(123);
            fcommand.writeStruct(os.getOutputStream(), tfcom, documentInfo.isUnicode());
            osParagraph.PutChar(125);
        }

        // Each object is written as a nested element holding its id and then whatever the object's
        // own _SaveYou writes; the stream restore walks the same nesting.
        if (tnbspob > 0) {
            osParagraph.putB(S_PARAGSPOB);
            osParagraph.PutChar(123);
            for (int i = 0; i < tnbspob; i++) {
                osParagraph.putB(S_SPECOBJ);
                osParagraph.PutChar(123);
                osParagraph.putB(S_SPECOBJID);
                osParagraph.PutChar(123);
                // _id is written through putB as a byte, so only its low eight bits reach the
                // stream.
                osParagraph.putB((byte) lsttmpspecobj.get(i)._id);
                osParagraph.PutChar(125);
                lsttmpspecobj.get(i).objectptr._SaveYou(os);
                osParagraph.PutChar(125);
            }
            osParagraph.PutChar(125);
        }
        // Non-Unicode text with objects is written byte by byte in the stream charset, so object
        // characters keep their one-byte values. Otherwise writeParagString writes the text with a
        // length of two bytes per character.
        if (tnbspob > 0 && tobjcode.length() > 0 && !documentInfo.isUnicode()) {
            osParagraph.putB(S_PARAGCODE);
            osParagraph.PutChar(buf.nbchrs * 2);
            osParagraph.PutChar(41);
            osParagraph.PutChar(123);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] objarray = tobjcode.getBytes(Global.getCharset(os.getCharset()));
            // every char is written as two bytes: special objects get 0xFF,
            // multibyte chars their second byte, others 0x00
            for (int n = 0; n < objarray.length; n++) {
                byte ch = objarray[n];
                out.write(ch);
                if (Global.IsSpecialObject((char) ch)) {
                    out.write((byte) 0xFF);
                } else {
                    // A byte with the high bit set is taken as the lead byte of a two-byte
                    // character. Its trail byte is copied from the next array slot, and the loop
                    // index skips that slot.
                    if ((ch & 0x080) > 0) {
                        out.write(objarray[++n]);
                    } else {
                        out.write((byte) 0x00);
                    }
                }
            }
            osParagraph.write(out.toByteArray());
            out.close();
            osParagraph.PutChar(125);
        } else {
            osParagraph.putB(S_PARAGCODE);
            osParagraph.writeParagString(tobjcode, buf.nbchrs * 2);
        }

        // Spacing and alignment are written only when they differ from the defaults, and indent
        // and paragraph spaces only when positive. The restore keeps the constructor values for
        // anything absent.
        if (LtSpace != defaults.ltspc) {
            osParagraph.putB(S_PARAGLTSPACE);
            osParagraph.PutChar(123);
            osParagraph.putSB(LtSpace);
            osParagraph.PutChar(125);
        }

        if (LnSpace != defaults.lnspc) {
            osParagraph.putB(S_PARAGLNSPACE);
            osParagraph.PutChar(123);
            osParagraph.putSB(LnSpace);
            osParagraph.PutChar(125);
        }

        if (HAlignType != 4) {
            osParagraph.putB(S_PARAGALIGN);
            osParagraph.PutChar(123);
            osParagraph.putB(HAlignType);
            osParagraph.PutChar(125);
        }

        if (Indent > 0) {
            osParagraph.putB(S_PARAGINDENT);
            osParagraph.PutChar(123);
            osParagraph.putSB(Indent);
            osParagraph.PutChar(125);
        }

        if (PGSpaceTop > 0) {
            osParagraph.putB(S_PGSPACE_TOP);
            osParagraph.PutChar(123);
            osParagraph.putSB(PGSpaceTop);
            osParagraph.PutChar(125);
        }

        if (PGSpaceBottom > 0) {
            osParagraph.putB(S_PGSPACE_BOTTOM);
            osParagraph.PutChar(123);
            osParagraph.putSB(PGSpaceBottom);
            osParagraph.PutChar(125);
        }

        // With commonFlag bit 0x10 the size caches are saved too, nbchrs ints each, so a restore
        // can reuse measured widths. SizeBuf2 follows only when fontType60Flag is 1.
        if ((reportInfo.commonFlag & 0x10) > 0) {
            osParagraph.putB(S_CHARSIZE);
            osParagraph.putSB(buf.nbchrs * 4);
            osParagraph.PutChar(41);
            osParagraph.PutChar(123);
            for (int n = 0; n < buf.nbchrs; n++)
                osParagraph.writeInt(SizeBuf[n]);

            osParagraph.PutChar(125);

            if (reportInfo.fontType60Flag == 1) {
                osParagraph.putB(S_CHARSIZE2);
                osParagraph.putSB(buf.nbchrs * 4);
                osParagraph.PutChar(41);
                osParagraph.PutChar(123);
                for (int n = 0; n < buf.nbchrs; n++)
                    osParagraph.writeInt(SizeBuf2[n]);

                osParagraph.PutChar(125);
            }

        }

        // Closes the paragraph element opened after S_PARAGRAPH.
        osParagraph.PutChar(125);

    }

	/**
	 * Reads paragraph elements until a zero header type or the end of the block, dispatching on
	 * each header's hash type; unknown elements are skipped with _GetToken. The header case must
	 * come before the commands case, which sizes fcom from nbfcom. The text case treats the bytes
	 * as padded only when objects were already read. After the loop, copied font indexes are
	 * remapped and size commands rescaled.
	 */
	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
		MrdHeader h = new MrdHeader();
		MrdToken t;
		KGlobal AKGlobal;
		special_object spcobj;
		CStringArray arryTmp = new CStringArray();
		String Delimeter_comma = ",";
		int type, len;
		int i, k, j, iFcom;

		// AKGlobal supplies CpFontTable and CpDefaultFontIndex for the remapping after the loop.
		AKGlobal = documentInfo.CKGlobal;

		while (_Skip(is)) {
			_GetHeader(is, h);

			type = h.getHashType();
			len = h.getSize();

			if (type == 0) break; // end of block

			switch (type) {

			// Each simple case reads one token into a spacing or alignment field. Anything not
			// listed falls to the default case and is skipped.
			case 2341:
				t = _GetToken(is, false, len);
				Indent = t.getInt();
				continue;

			case 2400:
				t = _GetToken(is, false, len);
				PGSpaceTop = t.getInt();
				continue;
			case 2272:
				t = _GetToken(is, false, len);
				PGSpaceBottom = t.getInt();
				continue;
			case 2099:
				t = _GetToken(is, false, len);
				HAlignType = t.getByte();
				continue;
			case 2434:
				t = _GetToken(is, false, len);
				LnSpace = t.getInt();
				continue;
			case 2440:
				t = _GetToken(is, false, len);
				LtSpace = t.getInt();
				continue;
			// Size-cache block: len/4 ints between two one-byte delimiters. Values past the
			// current SizeBuf length are still read and dropped, so the stream position stays
			// correct.
			case 2160:
				int size2 = len / 4;
				is.skip(1L);
				for (int n = 0; n < size2; n++) {
					int value = is.readInt();
					if (SizeBuf != null && n < SizeBuf.length) {
						SizeBuf[n] = value;
					}
				}
				is.skip(1L);
				continue;

			// Same layout for SizeBuf2.
			case 3580:
				int size = len / 4;
				is.skip(1L);
				for (int n = 0; n < size; n++) {
					int value = is.readInt();
					if (SizeBuf2 != null && n < SizeBuf2.length) {
						SizeBuf2[n] = value;
					}
				}
				is.skip(1L);
				continue;
				
			// Text element of buf.nbchrs*2 bytes, so the header case must already have set the
			// character count.
			case 2156:
				byte[] bObjcode = is.readParagByteArray(buf.nbchrs*2);
				
				// non-unicode text with special objects: drop 0x00 / 0xFF filler bytes and decode with the stream charset
				if(!documentInfo.isUnicode() && lstspecobj != null && lstspecobj.size() > 0 && objcode != null) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					for(int n=0; n<bObjcode.length; n++) {
						byte ch = bObjcode[n];
						if(ch != 0 && ch != (byte)0xff) {
							out.write(ch);
						}
					}
					// Decoding in the stream charset turns multibyte sequences back into single
					// characters; a padded 'A' followed by 0x00, for example, becomes "A".
					objcode = new String(out.toByteArray(), Global.getCharset(is.getCharset()));
					out.close();	
				}else {
					// Otherwise each character was stored in two bytes, and getStringByTwoBytes
					// rebuilds it.
					objcode = is.getStringByTwoBytes(bObjcode);
				}
				// Text goes through processKhmerSupport except for the PDF export API type, which
				// keeps the text as read.
				if(!reportInfo.exportInfo.isPdfExportApiType) {
					objcode = processKhmerSupport(objcode);
				}
				
				// The count follows the decoded text, which can differ from the header count when
				// decoding merged bytes.
				buf.nbchrs = (short) objcode.length();

				// An empty result is replaced by a lone '\r', so the paragraph keeps its final
				// return.
				if (buf.nbchrs == 0) {
					objcode = "\r";
					buf.nbchrs = 1;
				}
				continue;
			// Read and discarded.
			case 2144:
				t = _GetToken(is, false, len);
				continue;

			// Object list: an inner loop over child headers until a zero type. A 2652 child must
			// be followed by a 2646 token carrying the id and then by the object's own element;
			// other children are skipped.
			case 2546:
				for (;;) {// SubLoop
					if(!_Skip(is)) break;
					
					_GetHeader(is, h);
					type = h.getHashType();
					len = h.getSize();
					if (type == 0) break;

					if (type == 2652) {
						if(!_Skip(is)) break;
						_GetHeader(is, h);
						type = h.getHashType();
						len = h.getSize();
						if (type == 0) break;
						
						if (type == 2646) {
							t = _GetToken(is, false, len);
							
							if(lstspecobj == null) {
								lstspecobj = new ArrayList<>();
							}
							spcobj = new special_object();
							// The first token byte becomes both _id and _ty._unique. Every
							// descriptor restored here gets _comcode 65533.
							spcobj._id = t.data[0];
							spcobj._ty._comcode = 65533;
							spcobj._ty._unique =t.data[0];

							if(NextUniqueNb < spcobj._ty._unique) {
								NextUniqueNb = spcobj._ty._unique;
							}

							// CreateSpecObj reads the next header and creates an empty object of
							// the kind it names. A null result is reported through MessageBoxRD
							// with code 10102.
							spcobj.objectptr = CreateSpecObj(is);
							if(spcobj.objectptr==null)  CxLogger.getInstance().MessageBoxRD(10102,msgTitle,1+1, null);

							spcobj.objectptr._RestoreYou(is);
							
							// Consumes the closing delimiter of the object element.
							is.GetChar();
							lstspecobj.add(spcobj);
						}
						else {
							continue;
						}
					}
					else {
						_GetToken(is, true, len);
					}
				}
				// Leaves NextUniqueNb one above the highest id read.
				NextUniqueNb++;	
				continue;

			// Commands block. fcom is sized from nbfcom, which the header case set earlier, and
			// readStruct fills it from the raw token bytes.
			case 2550:
				fcom = new fcommand[nbfcom];

				t = _GetToken(is, false, len);
				fcommand.readStruct(fcom, t.getData(), documentInfo.isUnicode());
				UpdateChStartEnd();
				continue;

			// The size caches are grown before buf.nbchrs is updated, because MakeCharSizeSpace
			// reads the current count as the old length. From a fresh one-character paragraph with
			// a count of 5, for example, it inserts 4 zeroed slots at 0.
			case 2552:
				arryTmp.RemoveAll();

				t = _GetToken(is, false, len);
				
				_Tokenizer(t.getStringHumanText(), Delimeter_comma, arryTmp);
				int tstrpos;
				int tnbchrs;
				int tnbfcom;
				int tnbspob;

				tstrpos = arryTmp.GetIntAt(0);
				tnbchrs = arryTmp.GetIntAt(1);
				tnbfcom = arryTmp.GetIntAt(2);
				tnbspob = arryTmp.GetIntAt(3);
				MakeCharSizeSpace(0, tnbchrs - 1);
				buf.strpos = (short)tstrpos;
				buf.nbchrs = (short)tnbchrs;
				nbfcom = tnbfcom;
				nbspob = tnbspob;

				// Counts are mirrored into p_data only when non-zero; a zero count leaves whatever
				// p_data already held.
				if (nbfcom > 0) {
					UpdateNBFcom();
				}
				if (nbspob > 0) {
					UpdateNBSpobj();
				}
				continue;

			default:
				_GetToken(is, true, len);
			}
		}

		// When copyFlag is 1 and CpFontTable exists, face commands are remapped by font name from
		// CpFontTable indexes to document font indexes. Ranges that no face command covers then
		// get a command with CpDefaultFontIndex.
		if (reportInfo.copyFlag == 1 && AKGlobal.CpFontTable != null) {
			ArrayList<POINT> pfcomFaceName = null;

			for (i = 0; i < nbfcom; i++) {
				// Face ranges are kept sorted by start: each one is inserted before the first
				// range that starts later.
				if (fcom[i].comcode == 1) { // Font Face
					if(AKGlobal.CpDefaultFontIndex != -1) {
						if(pfcomFaceName != null) {						
							k = pfcomFaceName.size();
							for(j = 0; j < k; j++) {
								if(pfcomFaceName.get(j).x > fcom[i].start) {
									pfcomFaceName.add(j, new POINT(fcom[i].start,fcom[i].end));
									break;
								}
							}
							if(k == pfcomFaceName.size()) {
								pfcomFaceName.add(new POINT(fcom[i].start,fcom[i].end));
							}
						}else{
							pfcomFaceName = new ArrayList<>();
							pfcomFaceName.add(new POINT(fcom[i].start,fcom[i].end));
						}
					}

					// Finds the document font whose name matches the CpFontTable entry at oprnd1.
					// If none matches, oprnd1 keeps its old index.
					for (j = 0; j < documentInfo.MaxFTSize; j++)
						if (documentInfo.CKGlobal.CpFontTable[fcom[i].oprnd1].FontName.equals(documentInfo.FontTable[j].FontName)) {
							fcom[i].oprnd1 = (short) j;
							break;
						}
				}
			}
			// Fills the gaps before, between and after the face ranges. For example, 10 characters
			// with ranges [2,4] and [6,7] get default-face commands [0,1], [5,5] and [8,9]. FCom
			// can be reused because InsertFCommand stores a clone.
			if(AKGlobal.CpDefaultFontIndex != -1) {
				fcommand FCom = new fcommand();

				if(pfcomFaceName == null) {
					FCom.start = 0;
					FCom.end = (short)(buf.nbchrs - 1);
					FCom.comcode = 1; // Font Face
					FCom.oprnd1 = AKGlobal.CpDefaultFontIndex;
					InsertFCommand(FCom);
				}else{
					int nLastFontIdx = 0;	
					int size = pfcomFaceName.size();
					for(i = 0; i < size; i++) {
						if(pfcomFaceName.get(i).x > nLastFontIdx) {
							FCom.start = (short)nLastFontIdx;
							FCom.end = (short)(pfcomFaceName.get(i).x - 1);
							FCom.comcode = 1; // Font Face
							FCom.oprnd1 = AKGlobal.CpDefaultFontIndex;
							InsertFCommand(FCom);
						}
						nLastFontIdx = pfcomFaceName.get(i).y + 1;
					}
	
					if(nLastFontIdx < buf.nbchrs) {
						FCom.start = (short)nLastFontIdx;
						FCom.end   = (short)(buf.nbchrs-1);
						FCom.comcode = 1; // Font Face
						FCom.oprnd1 = AKGlobal.CpDefaultFontIndex;
						InsertFCommand(FCom);
					}			
				}
			}
		}

		// With both commonFlag bits 0x4000 and 0x100, size commands are rescaled: times 10 when
		// _bDetailFontSize is set, otherwise divided by 10. So 12 becomes 120, or 120 becomes 12.
		if ((reportInfo.commonFlag & 0x4000) > 0 && nbfcom > 0
				&& (reportInfo.commonFlag & 0x100) > 0) {
			for (iFcom = 0; iFcom < nbfcom; iFcom++) {
				if (fcom[iFcom].comcode == 9) {
					if (documentInfo._bDetailFontSize) {
						fcom[iFcom].oprnd1 *= 10;
						fcom[iFcom].oprnd2 *= 10;
					} else {
						fcom[iFcom].oprnd1 /= 10;
						fcom[iFcom].oprnd2 /= 10;
					}
				}
			}
		}
	}

	/**
	 * DOM form of the restore. It reads the paragraph element's attributes first, then its child
	 * elements in document order. It then drops redundant commands, remaps fonts for copies or
	 * HTML import, and finally fits LnSpace to an explicit line height.
	 */
	void _RestoreYou(XMLQueryAttr pDOMTree, Element pPEle)throws Exception{	
		int		LnHtmlH = 0; // Line Height (dot)
		int 	tnbchrs = 0, tstrpos = 0;
		
		ArrayList<Node> arryNodesEle = pDOMTree.selectNodes(pPEle, "*");
		ArrayList<Node> arryNodesAttr = pDOMTree.selectNodes(pPEle, "@*");

		// Without both child and attribute lists nothing is read, and the paragraph keeps its
		// constructor state.
		if (arryNodesEle == null || arryNodesAttr == null) return;
		
		byte fRawContent = 0;
		
		int size = arryNodesAttr.size();
		for (int i=0; i<size; i++){
			Node  pNode = arryNodesAttr.get(i);
			String bstr = pNode.getNodeName();
			String vVar = pNode.getNodeValue();
			if (bstr.equals("Version")) {
			}
			else if (bstr.equals("LtSpc")) {
				// Length attributes are rounded to int and stored as the bottom of a RECT; for
				// HTML import the RECT is passed through kdc._DPtoLP. The value kept is bottom
				// minus top.
				RECT rect = new RECT();
				rect.right = 0; rect.left = 0; rect.top = 0; rect.bottom = Math.round(Float.parseFloat(vVar));
				if (reportInfo.isHtmlImport)
				{
					documentInfo.CKGlobal.kdc._DPtoLP(rect);
				}
				LtSpace = rect.bottom-rect.top;
			}
			else if (bstr.equals("LnSpc")) {
				RECT rect = new RECT();
				rect.right = 0; rect.left = 0; rect.top = 0; rect.bottom = Math.round(Float.parseFloat(vVar));
				if (reportInfo.isHtmlImport)
				{
					documentInfo.CKGlobal.kdc._DPtoLP(rect);
				}
				LnSpace = rect.bottom-rect.top;
				// A positive line spacing is scaled by 0.8333333; for example, 24 becomes 19 after
				// truncation.
				if (LnSpace>0) {
					LnSpace = (int)(LnSpace*0.8333333f);  // 0.8333333f = 60/72
				}
			}
			else if (bstr.equals("LnSpcEx")) {
				RECT rect = new RECT();
				rect.right = 0; rect.left = 0; rect.top = 0; rect.bottom = Math.round(Float.parseFloat(vVar));
				if (reportInfo.isHtmlImport)
				{
					documentInfo.CKGlobal.kdc._DPtoLP(rect);
				}
				// Explicit line height; it is applied after formatting, at the end of this method.
				LnHtmlH = rect.bottom-rect.top;
			}
			else if (bstr.equals("Align")) {
				HAlignType = (byte)Byte.valueOf(vVar);
			}
			else if (bstr.equals("Indent")) {
				RECT rect = new RECT();
				rect.right = 0; rect.left = 0; rect.top = 0; rect.bottom = Math.round(Float.parseFloat(vVar));
				if (reportInfo.isHtmlImport)
				{
					documentInfo.CKGlobal.kdc._DPtoLP(rect);
				}
				Indent = rect.bottom-rect.top;
			}
			else if (bstr.equals("TopDefault")) {
				bTopDefault = (byte)Byte.valueOf(vVar);
			}
			else if (bstr.equals("BottomDefault")) {
				bBottomDefault = (byte)Byte.valueOf(vVar);
			}
			else if (bstr.equals("PGSpaceTop")) {
				RECT rect = new RECT();
				rect.right = 0; rect.left = 0; rect.top = 0; rect.bottom = Math.round(Float.parseFloat(vVar));
				if (reportInfo.isHtmlImport)
				{
					documentInfo.CKGlobal.kdc._DPtoLP(rect);
				}
				PGSpaceTop = rect.bottom-rect.top;
			}
			else if (bstr.equals("PGSpaceBottom")) {
				RECT rect = new RECT();
				rect.right = 0; rect.left = 0; rect.top = 0; rect.bottom = Math.round(Float.parseFloat(vVar));
				if (reportInfo.isHtmlImport)
				{
					documentInfo.CKGlobal.kdc._DPtoLP(rect);
				}
				PGSpaceBottom = rect.bottom-rect.top;
			}
			else if (bstr.equals("RawContent")) {
				fRawContent = (byte)Byte.valueOf(vVar);
			}
			else if (bstr.equals("LastBrOK")) {
				m_bLastBrOK = (byte)Byte.valueOf(vVar);
			}
		}
		
		size = arryNodesEle.size();
		for (int i=0; i<size; i++){
			Node  pNode = arryNodesEle.get(i);
			String bstr = pNode.getNodeName();
			Element pEle = (Element)pNode;
			// The character count is range-checked because buf.nbchrs is a short.
			if (bstr.equals("PARAGHDER")) {
				String vVar = pEle.getAttribute("StrPos");
				tstrpos = Integer.valueOf(vVar);
				vVar = pEle.getAttribute("NbChars");
				tnbchrs = Integer.valueOf(vVar);
				if (tnbchrs < 0 || tnbchrs > Short.MAX_VALUE)
					throw new NumberFormatException("Value out of range. Value:\"" + vVar + "\"");
				vVar = pEle.getAttribute("TNbFcom");
				int	tnbfcom = Integer.valueOf(vVar);
				vVar = pEle.getAttribute("TNbSpob");
				int	tnbspob = Integer.valueOf(vVar);
				
				// prepend placeholder spaces for all but the last character
				if ( tnbchrs > 1 ){
					StringBuilder tmpObjcode = new StringBuilder();
					for ( int oi = 0; oi < tnbchrs - 1; oi++ ){
						tmpObjcode.append(" ");
					}
					// objcode is normally the lone '\r' at this point, so the result has exactly
					// tnbchrs characters; 3, for example, gives two spaces followed by '\r'.
					objcode = tmpObjcode.append(objcode).toString();
				}
				
				
				// Grows the caches while buf.nbchrs still holds the old count, as in the stream
				// restore.
				MakeCharSizeSpace( 0, tnbchrs - 1 );
				
				buf.strpos = (short)tstrpos;
				buf.nbchrs = (short)tnbchrs;
				nbfcom = tnbfcom;
				nbspob = tnbspob;
				if (nbfcom>0) UpdateNBFcom();
				if (nbspob>0) UpdateNBSpobj();
			}
			else if (bstr.equals("PARAGFCOM"))
			{
				ArrayList<Node> arryNodesEleTmp = pDOMTree.selectNodes(pEle, "*");
				if (arryNodesEleTmp!=null)
				{
					// fcom is sized from nbfcom, which the header element set. One command is read
					// per child element.
					fcom = new fcommand[nbfcom];
					int arryNodesEleTmpSize = arryNodesEleTmp.size();
					for (int j=0; j<arryNodesEleTmpSize; j++)
					{
						Node pNodeTmp = arryNodesEleTmp.get(j);
						Element pEleTmp = (Element)pNodeTmp;
						String vVar = pEleTmp.getAttribute("Code");
						fcommand tfcom = new fcommand();
						tfcom.comcode = Short.valueOf(vVar);
						vVar = pEleTmp.getAttribute("Op1");
						// Colour: an RGB string split into its low and high words across the two
						// operands.
						if ( tfcom.comcode == 7 ) // Color Code.
						{
							if (vVar!=null) // RGB Value.
							{
								String szColor = vVar;
								int cFont = _RGBFromString(szColor);
								tfcom.oprnd1 = LOWORD(cFont);
								tfcom.oprnd2 = HIWORD(cFont);
							}
						}
						else if ( tfcom.comcode == 9 ) // Font size.
						{
							// Font size: fractional values are truncated to short and multiplied
							// by 10 when the document keeps detailed sizes; "10.5", for example,
							// gives 10 and then 100.
							if (vVar!=null && vVar.length()>0) tfcom.oprnd1 = (short)Float.parseFloat(vVar);
							vVar = pEleTmp.getAttribute("Op2");
							if (vVar!=null && vVar.length()>0) tfcom.oprnd2 = (short)Float.parseFloat(vVar);
							if (documentInfo._bDetailFontSize)
							{
								tfcom.oprnd1 *= 10;
								tfcom.oprnd2 *= 10;
							}
						}
						else
						{
							if (vVar!=null && vVar.length()>0) tfcom.oprnd1 = Short.valueOf(vVar);
							vVar = pEleTmp.getAttribute("Op2");
							if (vVar!=null && vVar.length()>0) tfcom.oprnd2 = Short.valueOf(vVar);
						}
						vVar = pEleTmp.getAttribute("St");
						tfcom.start = Short.valueOf(vVar);
						vVar = pEleTmp.getAttribute("Ed");
						tfcom.end = Short.valueOf(vVar);
						// Face name: a comma-separated list. Surrounding quotes or escaped quotes
						// are removed from each entry, and the first name that getFaceNameIndexND
						// finds wins; if none is found, kdc.bDefTypeface is used.
						if (tfcom.comcode == 1) { // Font face.
							vVar = pEleTmp.getAttribute("FaceName");
							if (vVar != null && vVar.length()>0) {
								String szFacename = vVar;
								String Delimeter_comma = ","; // comma
								String[] arryTmp = szFacename.split(Delimeter_comma);
								for(int k = 0; k < arryTmp.length; k++) {
									String szTmp = arryTmp[k];
									if ((szTmp.startsWith("\"") && szTmp.endsWith("\"")) || ( szTmp.startsWith("'") && szTmp.endsWith("'") ) )
									{
										szTmp = szTmp.substring(1, szTmp.length()-1).trim();
									}
									if ( szTmp.startsWith("\\'") && szTmp.endsWith("\\'") )
									{
										szTmp = szTmp.substring(2, szTmp.length()-2).trim();
									}
									tfcom.oprnd1 = (short) documentInfo.getFaceNameIndexND(szTmp);
									if(tfcom.oprnd1 != -1){
										break;
									}
								}
								if (tfcom.oprnd1==-1) tfcom.oprnd1= (short)documentInfo.CKGlobal.kdc.bDefTypeface;
							}
						}
						fcom[j] = tfcom;
					}
					// All commands are in place, so chstart and chend can be recomputed.
					UpdateChStartEnd();
				}
			}
			else if (bstr.equals("PARAGSPOB"))
			{
				ArrayList<Node> arryNodesEleTmp = pDOMTree.selectNodes(pEle, "*");
				if (arryNodesEleTmp!=null)
				{
					int arryNodesEleTmpSize = arryNodesEleTmp.size();
					for (int j=0; j<arryNodesEleTmpSize; j++)
					{
						Node pNodeTmp = arryNodesEleTmp.get(j);
						Element pEleTmp = (Element)pNodeTmp;
						// Only the first child element of each object entry is used.
						ArrayList<Node> arryNodesEleTmp2 = pDOMTree.selectNodes(pEleTmp, "*");
						if (arryNodesEleTmp2!=null && arryNodesEleTmp2.size()>=1)
						{
							Element pEleTmp2 = (Element)arryNodesEleTmp2.get(0);
							if (lstspecobj == null)
							{
								 lstspecobj = new ArrayList<special_object>();
							}
							special_object	spcobj = new special_object();
							String vVar = pEleTmp.getAttribute("SId");
							// SId serves as both the descriptor _id and its unique number.
							spcobj._id = Integer.valueOf(vVar);
							spcobj._ty._comcode = 65533;
							spcobj._ty._unique = Integer.valueOf(vVar);
							if (NextUniqueNb < spcobj._ty._unique) NextUniqueNb = spcobj._ty._unique; 
							
							// Images are built by the report generator. Other kinds are created by
							// element name and given the paragraph line length as their frame
							// width before restoring.
							if (pEleTmp2.getNodeName().equals("img"))
							{
								spcobj.objectptr = reportGenerator._NewBitmapObject(pDOMTree, pEleTmp2);
							}
							else
							{
								
								spcobj.objectptr = CreateSpecObj(pEleTmp2);
								if (spcobj.objectptr==null) CxLogger.getInstance().MessageBoxRD(10102, Global.msgTitle, 0x20, null);
								if (spcobj.objectptr._YourName() == 19){ // table
									((Table)(spcobj.objectptr)).m_nFrameWidth = defaults.lnlen;
								}else if (spcobj.objectptr._YourName() == 1){ // line
									((KGLine)(spcobj.objectptr)).m_nFrameWidth = defaults.lnlen;
								}
								else if (spcobj.objectptr._YourName() == 20){ // text
									((HTE_Text)(spcobj.objectptr)).m_nFrameWidth = defaults.lnlen;
								}
								
								spcobj.objectptr._RestoreYou(pDOMTree, pEleTmp2);
							}
							lstspecobj.add(spcobj);
						}
					}
				}
			}
			else if (bstr.equals("PARAGCODE")) {
				// Text element. Size is checked against the short range; when no header set the
				// counts, the caches are sized from it.
				String vVar = pEle.getAttribute("Size");
				long size2 = Long.valueOf(vVar);
				if (size2 < 0 || size2 > Short.MAX_VALUE)
					throw new NumberFormatException("Value out of range. Value:\"" + vVar + "\"");
				if( tnbchrs == 0 && tstrpos == 0 )
				MakeCharSizeSpace(0,(int)size2);

				if (nbspob > 0) {
					// Raw content with objects. CHARS children overwrite runs of characters at a
					// moving index. Each SPOB child writes one character at the next index, whose
					// value is the object's ordinal formatted through FORMATTER_INT2 and parsed as
					// hex.
					if (fRawContent>0)
					{
						ArrayList<Node> arryNodesEleTmp = pDOMTree.selectNodes(pEle, "*");
						if (arryNodesEleTmp!=null)
						{
							int idxch = 0, idspob = 1;
							int arryNodesEleTmpSize = arryNodesEleTmp.size();
							for (int j=0; j<arryNodesEleTmpSize; j++)
							{
								Node pNodeTmp = arryNodesEleTmp.get(j);
								String bstrTmp = pNodeTmp.getNodeName();
								Element pEleTmp = (Element)pNodeTmp;
								if (bstrTmp.equals("CHARS"))
								{
									String vVarSize = pEleTmp.getAttribute("Size");
									int nSize = Integer.valueOf(vVarSize);
									String vVarValue = pEleTmp.getAttribute("Value");
									String pSrc = vVarValue;
									// ReplaceString takes an inclusive end, so a run of nSize
									// characters at idxch ends at idxch+nSize-1.
									INT tmp = new INT(idxch+nSize-1);
									ReplaceString(idxch, tmp, pSrc);
									idxch += nSize;
								}
								else if (bstrTmp.equals("SPOB"))
								{
									byte[] szBuffer = new byte[1];
									String stmpHex = FORMATTER_INT2.get().format(idspob);
									int ul = Integer.parseInt(stmpHex,16);
									szBuffer[0] = (byte)ul;
									String	preObjcode = "";
									if( idxch > 0 ) preObjcode = objcode.substring(0, idxch);
									String	AfterObjcode = objcode.substring(idxch+1);
									// ISO-8859-1 maps each byte to the character with the same
									// value, so the object character equals the byte.
									objcode =  (preObjcode+(new String(szBuffer,getCharset("ISO-8859-1")))+AfterObjcode);
									idspob++;
									idxch+=1;
								}
							}
						}
					}
					else
					{
						// Non-raw content with objects is the binary text node of buf.nbchrs*2
						// bytes, decoded one byte per character.
						objcode = new String(pDOMTree.getBinTextNodeSkipOneByte(pEle, buf.nbchrs*2),getCharset("ISO-8859-1"));
					}
				}
				else
				{
					if (fRawContent>0)
					{
						ArrayList<Node> arryNodesEleTmp = pDOMTree.selectNodes(pEle, "*");
						if (arryNodesEleTmp!=null && arryNodesEleTmp.size()>0)
						{
							Node pNodeTmp = arryNodesEleTmp.get(0);
							String bstrTmp = pNodeTmp.getNodeName();
							Element pEleTmp = (Element)pNodeTmp;
							if (bstrTmp.equals("CHARS"))
							{
								String vVarValue = pEleTmp.getAttribute("Value");
	                            // replace non-breaking spaces with plain spaces
	                            if ( vVarValue.indexOf((char)160)>-1 ) vVarValue = replace(vVarValue, (char)160, " ");
								// _SetString replaces everything except the trailing '\r' and
								// reformats.
								_SetString(vVarValue);
							}
						}
					}
					else
					{
						// Plain content is the element's first child text node.
						Node pTextNode = pEle.getChildNodes().item(0);
						if (pTextNode!=null)
						{
							String vVarText = pTextNode.getNodeValue();
		                    _SetString(vVarText);
						}
					}
				}
			}
		}
		
		// drop font commands contained in an earlier one with the same code and operands
		int []DeleteList = new int[1];
		// Walks from the last command down. When BulkDeleteFCommand moves the last entry into the
		// freed slot, that entry has already been checked. k becomes the tightest earlier command
		// of the same code that contains command i.
		for (int i=nbfcom-1; i>=0; i--){
			int k = -1;
			for (int j=0; j<i; j++){
				if (fcom[i].comcode == fcom[j].comcode) {
					if (fcom[i].start >= fcom[j].start && fcom[i].end <= fcom[j].end) {
						if (k==-1) k = j;
						else if (fcom[k].start <= fcom[j].start && fcom[k].end >= fcom[j].end) k = j;
					}
				}
			}
			// Deletes only when the containing command has the same operands; bold [0,9] with bold
			// [2,4], for example, leaves just [0,9].
			if (k >= 0 && fcom[i].oprnd1 == fcom[k].oprnd1 && fcom[i].oprnd2 == fcom[k].oprnd2) {
				DeleteList[0] = i;
				BulkDeleteFCommand(DeleteList,1);
			}
		}
		
		// Same face remapping and gap filling as in the stream restore, also run for HTML import
		// with a positive CpDefaultFontIndex. Here CpFontTable may be null, and the remapping step
		// is then skipped.
		if ((reportInfo.copyFlag>0 && documentInfo.CKGlobal.CpFontTable!=null) ||
			(reportInfo.isHtmlImport && documentInfo.CKGlobal.CpDefaultFontIndex>0)) {
			ArrayList<POINT> pfcomFaceName = null;
			for (int i=0; i<nbfcom; i++){
				if (fcom[i].comcode==1) {
					if (documentInfo.CKGlobal.CpDefaultFontIndex != -1 ) {
						if (pfcomFaceName != null)	{
							int k = pfcomFaceName.size();
							for (int j=0; j<k; j++){
								if (pfcomFaceName.get(j).x>fcom[i].start)	{
									pfcomFaceName.add(j,new POINT(fcom[i].start, fcom[i].end));
									break;
								}
							}
							if (k==pfcomFaceName.size()) pfcomFaceName.add(new POINT(fcom[i].start, fcom[i].end));
						}
						else {
							pfcomFaceName = new ArrayList<POINT>();
							pfcomFaceName.add(new POINT(fcom[i].start, fcom[i].end));
						}
					}
					if (documentInfo.CKGlobal.CpFontTable != null) {
						for (int j=0; j<documentInfo.MaxFTSize; j++) {
							if (documentInfo.CKGlobal.CpFontTable[fcom[i].oprnd1].FontName.equals(documentInfo.FontTable[j].FontName)) {
								fcom[i].oprnd1 = (short)j;
								break;
							}
						}
					}
				}
			}
			if (documentInfo.CKGlobal.CpDefaultFontIndex != -1 ) {
				fcommand FCom = new fcommand();
				boolean bInsertFCommand = false;
				if (pfcomFaceName==null) {
					FCom.start = 0;
					FCom.end = (short)(buf.nbchrs-1);
					FCom.comcode = 1;
					FCom.oprnd1 = documentInfo.CKGlobal.CpDefaultFontIndex;
					InsertFCommand(FCom);
					bInsertFCommand = true;
				}
				else {
					int nLastFontIdx = 0;
					int pfcomFaceNameSize = pfcomFaceName.size();
					for (int i=0; i<pfcomFaceNameSize; i++)	{
						if (pfcomFaceName.get(i).x > nLastFontIdx) {
							FCom.start = (short)nLastFontIdx;
							FCom.end = (short)(pfcomFaceName.get(i).x-1);
							FCom.comcode = 1;
							FCom.oprnd1 = documentInfo.CKGlobal.CpDefaultFontIndex;
							InsertFCommand(FCom);
							bInsertFCommand = true;
						}
						nLastFontIdx = pfcomFaceName.get(i).y+1;
					}
					if (nLastFontIdx < buf.nbchrs) {
						FCom.start = (short)nLastFontIdx;
						FCom.end = (short)(buf.nbchrs-1);
						FCom.comcode = 1;
						FCom.oprnd1 = documentInfo.CKGlobal.CpDefaultFontIndex;
						InsertFCommand(FCom);
						bInsertFCommand = true;
					}
				}	
				// New commands change widths, so the caches are cleared and the paragraph is
				// formatted again with state 1.
				if (bInsertFCommand)	{
					state = 1;
					for (int i=0; i<buf.nbchrs; i++) {
						SizeBuf[i]=0;
						SizeBuf2[i]=0;
					}
					FormatParag();
				}
			}
		}
		// Makes the tallest line exactly LnHtmlH. MaxH is the largest row step between lines, with
		// the first line's own position included, and LnSpace becomes the difference; LnHtmlH 200
		// and MaxH 160, for example, give LnSpace 40.
		if (LnHtmlH > 0)
		{
			int MaxH = lt[0].rdispos;
			for (int i=1; i<ltsize; i++)
			{
				if (MaxH < lt[i].rdispos-lt[i-1].rdispos)	MaxH = lt[i].rdispos-lt[i-1].rdispos;
			}
			LnSpace = LnHtmlH - MaxH;
			FormatParag();
		}		
	}


    /**
     * Writes the paragraph as a PARAGRAPH element in the form the DOM restore reads. Attributes
     * appear only for values that differ from defaults, followed by PARAGHDER, optional PARAGFCOM
     * and PARAGSPOB, and PARAGCODE. Counts come from buf.p_data, as in _SaveYou.
     */
    public void saveMrrml(MrrmlWriter writer) throws Exception {
        int tnbfcom = 0, tnbspob = 0;
        fcommand[] tfcom;
        ArrayList<special_object> lsttspecobj;
        RECT rect = new RECT();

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

        writer.writeStartTag("PARAGRAPH", false);

        // file structure version
        writer.writeAttribute("Version", 2);

        // The RECT is set so that bottom minus top equals the field, and the attribute gets that
        // plain value; no unit conversion happens on this side.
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

                // Colour operands are joined with MAKELONG and written as one RGB string in Op1.
                // Op2 is written as "0" because the string already carries both words.
                if (tfcom[i].comcode == 7) {
                    int FontColor = MAKELONG(tfcom[i].oprnd1, tfcom[i].oprnd2);
                    String szRGB = _FormatRGB(FontColor);
                    writer.writeAttribute("Op1", szRGB);
                    writer.writeAttribute("Op2", "0");
                } else if (tfcom[i].comcode == 9 && documentInfo._bDetailFontSize) {
                    // Detailed sizes are held times 10, so they are written divided by 10,
                    // matching the multiply in the DOM restore; 105, for example, is written as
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
                // SId carries _ty._unique, which the DOM restore reads back as both _id and
                // unique.
                writer.writeAttribute("SId", lsttspecobj.get(i)._ty._unique);
                writer.write(">");
                lsttspecobj.get(i).objectptr.saveMrrml(writer);
                writer.writeEndTag("SPECOBJ");
            }
            writer.writeEndTag("PARAGSPOB");
        }

        writer.writeStartTag("PARAGCODE", false);
        writer.writeAttribute("Size", buf.nbchrs * 2);  // the size of code array
        writer.write(">");
        // With objects the text is written as raw ISO-8859-1 bytes, keeping object characters as
        // their byte values; otherwise it is written as a text node.
        if (tnbspob > 0) {
            writer.writeBinTextNodeAddOneByte(objcode.getBytes(Global.getCharset("ISO-8859-1")));
        } else {
            // _GetString has already dropped one trailing '\r', and a second one is dropped here,
            // so "ab\r\r" is written as "ab".
            String pStrBuf = _GetString();
            if(pStrBuf.length() > 0) {
            	if(pStrBuf.charAt(pStrBuf.length() - 1) == '\r') {
            		if(pStrBuf.length() > 1) {
	            		pStrBuf = pStrBuf.substring(0, pStrBuf.length() - 1);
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
        // Allocates lnb fresh line entries and sets ltsize. forminf.nblines is not touched; the
        // caller sets it.
        lt = new line_figure[lnb];
        if (lt == null)
            return -1;

        for (int i = 0; i < lnb; i++)
            lt[i] = new line_figure();

        ltsize = lnb;
        return 0;
    }

    /**
     * Drops the whole table. FormatParag and StartFormatFrom call this on failure, and FormatParag
     * creates a new table whenever lt is null.
     */
    public int lt_delete() {
        ltsize = 0;
        lt = null;
        return 0;
    }

    /**
     * Grows the table by lnb entries past forminf.nblines, keeping the first nblines entries, and
     * raises both nblines and ltsize; 3 lines plus 1, for example, gives 4 with entry 3 new.
     * Returns -1 when there is no table.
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

    /**
     * Resizes the table to lnb entries and sets ltsize and forminf.nblines. The copy takes lnb
     * entries from the old table, so lnb must not exceed its length. When ltsize already equals
     * lnb it returns at once and nblines is left as it was.
     */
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
        // Linear search of the first nbspob descriptors for one whose _id equals the character
        // value. Returns null when none matches or the list is absent.
        if (lstspecobj == null)
            return null;

        int i = 0;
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

        // Starts from the default character size. For positions inside the command bounds, the
        // first size command covering pos is then converted from its second operand.
        sz[0] = defaults.chsize[0];
        sz[1] = defaults.chsize[1];

        if (pos < chstart || pos > chend)
            return;

        int fcinx = 0;
        while (fcinx < nbfcom) {
            if (fcom[fcinx].comcode == 9 && fcom[fcinx].start <= pos && pos <= fcom[fcinx].end) {
                float matchUnit;
                // Unit per size step: 13.888889 when bLanguage is 3 and fontType60Flag is 0, else
                // 14. Operand 10, for example, gives 140; with detailed sizes, operand 105 gives
                // 10.5*14 = 147.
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
            // The first expand command covering pos scales the width only, as a percentage; 147 at
            // 80, for example, gives 117.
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
     * Returns 1 when obj2 must stay on the same line as obj1, forming one unbreakable unit for
     * format_oneline, and 0 when a break may fall between them. Khmer combining sequences always
     * stay joined. Otherwise commonParamFlag bit 0x80 allows a break everywhere.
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
        // Without commonParamFlag bit 4, a full-width obj1 (IsHalfWidthChar 0) allows a break
        // after itself, except before . , ! or ?, so the character keeps that trailing
        // punctuation.
        if ((reportInfo.commonParamFlag & 4) == 0 && IsHalfWidthChar(obj1) == 0) {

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
        // A break is also allowed before a space or a return. The line above allows one after a
        // space, or after '-' when wordBreakOpt bit 2 is set.
        if (IsItSpace(obj2) || IsItReturn(obj2)) {
            return 0;
        }
        // Otherwise the pair is joined when commonParamFlag bit 4 or wordBreakOpt bit 4 is set, or
        // when obj2 is half-width. For example, 'a' followed by 'b' gives 1.
        if (((reportInfo.commonParamFlag & 4) != 0 || ((reportInfo.wordBreakOpt & 4) != 0) || IsHalfWidthChar(obj2) > 0)) {
            return 1;
        }
        return 0;
    }

    /**
     * True once the descriptor's object has been created.
     */
    public boolean ObjectAleadyCreated(special_object dp) {
        return dp.objectptr != (KObject) null;
    }

    /**
     * Clears and drops the descriptor list. nbspob and the header counts are left for the caller
     * to adjust.
     */
    public void DeleteSpecObject() {
        if (lstspecobj != null && lstspecobj.size() > 0)
            lstspecobj.clear();
        lstspecobj = null;
    }

    /**
     * Classifies a character for line breaking. It returns 1 for ASCII, and for 0xFF61–0xFF9F when
     * wordBreakOpt bit 1 is clear. It returns 2 for the Arabic ranges, 3 for the Thai block, and 4
     * for other characters outside Hangul Jamo below 0x2E80 when wordBreakOpt bit 4 is set.
     * Anything else gives 0. Callers only test 0 against non-zero.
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
        // Two characters of the chosen script are measured through kdc._GetTextExtentPoint32;
        // differing widths mean the font is proportional.
        if (charKey.equals("KR")) {
            maxWidthChar = String.valueOf((char) 0xad1e); // KOREAN character
            minWidthChar = String.valueOf((char) 0xb144); // KOREAN character
        } else { // Japanese
            maxWidthChar = String.valueOf((char) 0xff99); // halfwidth katakana character
            minWidthChar = String.valueOf((char) 0xff84); // halfwidth katakana character
        }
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
        // Chooses the last part of the width-cache key. An untested font gets the bare script key,
        // which sends GetObjectSize into the proportionality test. A proportional font gets the
        // character itself, so each character is measured once. A fixed-width font gets the script
        // key plus "F", so one width serves the whole script.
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

        // Returns width in sz[0] and height in sz[1] for the character at pos, reading and filling
        // SizeBuf/SizeBuf2. Special objects take their rectangle, at least 1x1. Text uses the
        // cached width when non-zero; otherwise it is measured through kdc with a shared cache.
        // Rotated vertical text gets swapped values. Returns -1 only when a special object's
        // descriptor or object is missing.
        char c = objcode.charAt(pos);
        sz[1] = 0;
        sz[0] = 0;

        // bCaretflag is left at 1 for objects and 0 for text.
        if (Global.IsSpecialObject(c)) {
            documentInfo.CKGlobal.bCaretflag = 1;
            special_object dp;

            // Get the object of this character
            if ((dp = GetObjectPosition(c)) == (special_object) null)
                return -1;

            if (ObjectAleadyCreated(dp) == false)
                return -1;

            sz[0] = dp.objectptr._ObjRect.right - dp.objectptr._ObjRect.left;
            sz[1] = dp.objectptr._ObjRect.bottom - dp.objectptr._ObjRect.top;

            if (sz[0] < 1)
                sz[0] = 1;
            if (sz[1] < 1)
                sz[1] = 1;
            return 0;
        }

        // The height starts as the default or command size. Only the width, and the height when
        // fontType60Flag is 1, come from the caches.
        GetFontSize(pos, sz);
        documentInfo.CKGlobal.bCaretflag = 0;

        // Cache-hit path: the width was measured before.
        if (SizeBuf[pos] != 0) {
            // Under the ja_JP default locale, characters that IsRotateChar flags in vertical
            // writing are measured again on every call, with width and height swapped.
            if (MenuStringsFactory.getDefaultLocaleString().equals("ja_JP")) {  // Japanese Windows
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
                    // A negative cached value is treated as zero width.
                    if (SizeBuf[pos] > 0) {
                        sz[0] = SizeBuf[pos];
                    } else {
                        sz[0] = 0;
                    }
                }
                // With fontType60Flag 1 the height comes from SizeBuf2. When commonFlag bit 0x40
                // and commonParamFlag bit 0x100 are both set, a '\r' keeps the font height
                // instead.
                if (reportInfo.fontType60Flag == 1) {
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
                // Under commonParamFlag bit 0x40000, a non-Unicode Korean character is not
                // measured unless commands exist and fontType60Flag is 1. sz keeps the size from
                // GetFontSize and SizeBuf stays 0.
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
            // GetRange fills tmpfcom with the shape at pos and narrows nStart..nEnd to the run
            // sharing it. That run is measured when a character has no cache key.
            GetRange(pos, nStart, nEnd, tmpfcom);
            // With shortenFormatting 1, a one-character paragraph or any '\r' gets zero width.
            if (reportInfo.shortenFormatting == 1 && (buf.nbchrs == 1 || c == '\r')) {
                SizeBuf[pos] = 0;
                iWidth.i = 0;
            } else {
                String charKey = null;
                // charKey picks the cache granularity. Hangul uses the KR key and CJK ideographs
                // share "CNF". Halfwidth forms use the JP key. Kana, and printable ASCII in
                // horizontal writing, are keyed per character. A '\r' or one-character paragraph
                // uses "CRF". Any other character leaves charKey null and is measured with its
                // run.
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
                    // The key joins font name, height, expand, bold, scripts, the old-unit flag,
                    // the HTML-size flag and charKey. Font N, height 10, expand 100, bold 0,
                    // scripts 0, both flags off and 'A', for example, give "N 10 100 000 0A".
                    String key = fontName + " " + tmpfcom.Height + " " + tmpfcom.Jangpyeong + " "
                            + tmpfcom.Bold + tmpfcom.scripts + (reportInfo.useOldMatchUnit() ? "1 " : "0 ")
                            + ((reportInfo.htmlImportOpt & 0x10) == 0 && (bHTMLFlag > 0 || (documentInfo.F_HTMLType && reportInfo.htmlStyleTextSize > 0)) ? "1" : "0") + charKey;
                    // fComMap is the document's shared width cache, so a hit skips _TellYourSize
                    // entirely.
                    POINT pt = fComMap.get(key);
                    if (pt == null) {
                        documentInfo.CKGlobal.kdc._TellYourSize(String.valueOf(c), tmpfcom, iWidth, iHeight, this);
                        pt = new POINT(iWidth.i, iHeight.i);

                        // does this font face is proportional?
                        // If proportional font, memorize this fact.
                        if (charKey.length() == 1 || charKey.endsWith("F")) {
                            // A per-character key, or one ending in "F", is final, so the width is
                            // stored under it as is.
                            fComMap.put(key, pt);
                        } else {
                            // A bare KR or JP key means the font is untested. It is tested once
                            // and recorded in the shared map, and the width is stored under the
                            // key getIndexingKey will return next time: key plus "F" for a
                            // fixed-width font, or the per-character key otherwise.
                            Boolean isProportionalFont = isProportionalFont(fontName, charKey);
                            proportionalFontMap.put(fontName, isProportionalFont); // put in a map anyway

                            if (!isProportionalFont) { // non-proportional font
                                fComMap.put(key + "F", pt);
                            } else {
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
                    // Only the width is stored here; the orientation code below sets the final
                    // values.
                    SizeBuf[pos] = iWidth.i;
                } else {
                    /* Calculate a caractor size as a part of composite caractors */
                    String str;
                    // A run whose end lies past the text is cut at the text end.
                    if (objcode.length() <= nEnd.i) {
                        str = objcode.substring(nStart.i);
                    } else {
                        str = objcode.substring(nStart.i, nEnd.i + 1);
                    }
                    int alpDx[] = new int[buf.nbchrs];
                    // Measures the whole run at once, so each character's width reflects the run
                    // it sits in. alpDx returns one advance per run character, and every character
                    // of the run gets the run's height.
                    documentInfo.CKGlobal.kdc._TellYourSizeArab(str, tmpfcom, iWidth, iHeight, alpDx, this);
                    for (inx = nStart.i; inx <= nEnd.i; inx++) {
                        SizeBuf[inx] = alpDx[inx - nStart.i];
                        SizeBuf2[inx] = iHeight.i; // For all characters in case of Composite Caracters
                    }
                }
            }
            // From here the width comes from SizeBuf, which the branches above have just set.
            iWidth.i = SizeBuf[pos]; // iWidth.i is not always same to iHight.i by rotated font
            // Same orientation rules as on the cache-hit path. Rotating characters under ja_JP,
            // and vertical text at escapement 900 or 2700, store the swapped height in SizeBuf.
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

	/**
	 * Sums advance plus LtSpace over pos..eomol and keeps the largest cross size. Widths 50 and 60
	 * with LtSpace 5, for example, give 115, which format_oneline cuts to 110 by removing one gap.
	 * Returns -1 if any character fails to measure.
	 */
	public int GetMolecSize(int pos, INT eomol, int[] sz) {
		int[] tmpsz = new int[2];
		
		sz[1] = 0;
		sz[0] = 0;
		while (pos <= eomol.i) { //Go accross the molecule
			if (GetObjectSize(pos, tmpsz) < 0) {
				return -1;
			}
			sz[garoidx] += tmpsz[garoidx] + LtSpace; //Cumulate hor cars
			if (sz[1 - garoidx] < tmpsz[1 - garoidx]) {
				sz[1 - garoidx] = tmpsz[1 - garoidx]; //take the vector of greatest ver
			}
			pos++;
		}
		return 0;
	}

	/**
	 * Extends eomol from pos while SameMolecule joins each pair, stopping at the last character,
	 * so pos..eomol cannot be split. On an index error it logs the problem and returns with eomol
	 * where it stopped.
	 */
	public int GetMolecSequence(int pos, INT eomol) {
		int last = buf.nbchrs - 1;
		
		eomol.i = pos;
		while (eomol.i != last) {
			char obj1, obj2;
			try {
				obj1 = objcode.charAt(pos);
				obj2 = objcode.charAt(pos + 1);
			} catch (Exception e) {
				CxLogger.getInstance()
						.MessageBoxRD(
								"GetMolecSequence objcode="
										+ objcode
										+ " .chatAt("
										+ pos
										+ ") .charAt("
										+ (pos + 1) + ")", null,
								32, e);
				return 0;
			}
			if (SameMolecule(obj1, obj2) <= 0) {
				break;
			}
			eomol.i++;
			pos++;
		}
		return 0;
	}

	/**
	 * Valid only for the last line; returns -1 otherwise. The paragraph height is that line's row
	 * position, which after AdjustLinePos includes its tallest item, and the width is the line
	 * length.
	 */
	public int comp_para_size(int lnb) {
		if (forminf.nblines - 1 != lnb)
			return -1;

		if (garoidx == 0)
			forminf.height = lt[lnb].rdispos;
		else
			forminf.height = lt[lnb].cdispos;
		forminf.width = defaults.lnlen;
		return 0;
	}

	/**
	 * Returns 1 once pos has passed the last character index.
	 */
	public int all_processed(int pos) {
		return (buf.nbchrs <= pos) ? 1 : 0;
	}

	/**
	 * True when the item's advance fits in the line's remaining space. Single-line text always
	 * fits, so it never wraps.
	 */
	public boolean IsItPossible(int lnb, int pos, int[] sz) {
		if(bSingleLineText)
			return true;
		return (lt[lnb].lnmore >= sz[garoidx]);
	}

	/**
	 * Walks back from pos over spaces, returning each one's advance and gap to lnmore and removing
	 * it from the stretchable-space count, so trailing spaces at a break take no width. The caller
	 * uses it only when cntnbspc shows that an item was placed on the line.
	 */
	public int DiscardSpace(int lnb, int pos) {
		int[] sz = new int[2];
		char code = objcode.charAt(pos);

		while (IsItSpace(code)) {
			GetObjectSize(pos, sz);
			lt[lnb].lnmore += sz[garoidx] + LtSpace;
			lt[lnb].nbspc--;
			pos--;
			
			code = objcode.charAt(pos);
		}
		return 0;
	}

	/**
	 * Moves the line's row position by the tallest item on it, so rdispos (cdispos in vertical
	 * writing) ends at the line's far edge.
	 */
	public int AdjustLinePos(int lnb, int maxsz) {
		int tmp;

		switch (defaults.paraflag & 0xf) {
		case 1:
		case 2:
			tmp = lt[lnb].cdispos + maxsz;
			lt[lnb].cdispos += maxsz;
			break;
		default:
			tmp = lt[lnb].rdispos + maxsz;
			lt[lnb].rdispos += maxsz;
			break;
		}
		return 0;
	}

	public int GetRowPos(int lnb, int indent) {
		int newp;

		if (lnb < 0) {
			return -1;
		}

		newp = LnSpace;
		lt[lnb].rdispos = lt[lnb].cdispos = 0;
		switch (defaults.paraflag & 0xf) {
		case 1:
		case 2:
			lt[lnb].rdispos += indent;
			if (lnb == 0) {
				lt[lnb].cdispos = 0;
			} else {
				lt[lnb].cdispos = lt[lnb - 1].cdispos + newp;
			}
			break;
		default:
			lt[lnb].cdispos = indent;
			if (lnb == 0) {
				lt[lnb].rdispos = 0;
			} else {
				lt[lnb].rdispos = lt[lnb - 1].rdispos + newp;
			}
			break;
		}
		return 0;
	}

	/**
	 * Lays out one line from lt[lnb].first. It takes unbreakable units while they fit in lnmore,
	 * handles spaces and returns, splits a unit only when it is first on the line, and drops
	 * trailing spaces at the break. Returns the first index of the next line, nbchrs when the text
	 * is done, or -1 for a bad line number.
	 */
	public int format_oneline(int lnb) {
		int pos = lt[lnb].first;
		INT eomol = new INT(0);
		int last = buf.nbchrs - 1;
		boolean endline = true;
		int[] sz = new int[2];
		int maxsz = 0;
		char code = 0;

		if (lnb > forminf.nblines - 1) {
			return -1;
		}
		// Every line gets the full length minus Indent. With lnlen 1000, Indent 50 and characters
		// of width 100 with LtSpace 0, for example, 950 remains and nine characters fit.
		lt[lnb].lnmore = defaults.lnlen - Indent;
		lt[lnb].lnlen = lt[lnb].lnmore;
		GetRowPos(lnb, Indent);
		lt[lnb].nbspc = 0;
		lt[lnb].modif = 1;
		lt[lnb].cntnbspc = 0;
		
		while (pos <= last) { //Until last position reached
			GetMolecSequence(pos, eomol);
			// A lone space or return is handled without the fit test.
			if (pos == eomol.i) { //If only character
				GetObjectSize(pos, sz);
				code = objcode.charAt(pos);
				
				if (IsItSpace(code)) { //spaces treating
					// Spaces count as stretchable only after a non-space has been placed, so
					// leading spaces are never widened.
					if (lt[lnb].cntnbspc != 0)	//doesn't considerate 1st space
					{
						lt[lnb].nbspc++;
					}
					// The space is charged even when it overflows, so a space never starts a new
					// line by itself.
					lt[lnb].lnmore -= sz[garoidx] + LtSpace;
					if (maxsz < sz[1 - garoidx]) {
						maxsz = sz[1 - garoidx];
					}
					pos++;
					continue;
				} else if (IsItReturn(code)) {
					// A return sets the line height only when it is the first character, so an
					// empty paragraph still gets one line of height.
					if (pos == 0 && maxsz < sz[1 - garoidx])
						maxsz = sz[1 - garoidx];
					pos++;
					continue;
				}
			} else {
				// A unit of several characters is measured as a whole without its final gap,
				// because the fit test below charges that gap again.
				GetMolecSize(pos, eomol, sz); //Length of molecule
				sz[garoidx] -= LtSpace;
			}

			// The unit fits: charge its advance plus one gap and continue after it.
			if (IsItPossible(lnb, pos, sz)) { //If the obj is possible
				if (lt[lnb].cntnbspc == 0)
					lt[lnb].cntnbspc = 1;
				lt[lnb].lnmore -= sz[garoidx] + LtSpace;
				if (maxsz < sz[1 - garoidx]) {
					maxsz = sz[1 - garoidx];
				}
				pos = eomol.i + 1;
				continue;
			}
			// The unit alone is longer than the line, so as many of its characters as fit are
			// placed and the line can end mid-unit. If not even one fits, pos stays at first and
			// the caller widens the line.
			if (pos == lt[lnb].first) { //Obj is too long but are the first
				while (pos <= eomol.i) {
					GetObjectSize(pos, sz);
					if (IsItPossible(lnb, pos, sz) != true) {
						break;
					}
					lt[lnb].lnmore -= sz[garoidx] + LtSpace;
					if (maxsz < sz[1 - garoidx]) {
						maxsz = sz[1 - garoidx];
					}
					pos++;
				}
			}
			if (pos > 0)
				code = objcode.charAt(pos - 1);

			// Trailing spaces before the break give their width back.
			if (pos > 0 && IsItSpace(code) && lt[lnb].cntnbspc != 0) {
				DiscardSpace(lnb, pos - 1);
			}
			endline = false;
			break;
		}

		//++++++++++++++++++++++++++++++++++Alignment
		lt[lnb].lnmore += LtSpace;
		// One LtSpace has just been returned to the leftover, since the last placed character
		// needs no gap after it; the row position then grows by the tallest item.
		AdjustLinePos(lnb, maxsz);

		// Alignment uses the leftover lnmore: 2 shifts the line by all of it, 3 by half (a
		// leftover of 100 shifts 50), and 5 by half only for a one-character paragraph. With 4 or
		// any other value, only the paragraph's final line shrinks lnlen to the used length,
		// because endline stays true only when the text ran out.
		switch (HAlignType) {
		case 1:

			lt[lnb].lnlen -= lt[lnb].lnmore;
			break;

		case 2: // right
			if (garoidx == 0) {
				lt[lnb].cdispos += lt[lnb].lnmore;
			} else {
				lt[lnb].rdispos += lt[lnb].lnmore;
			}
			lt[lnb].lnlen -= lt[lnb].lnmore;
			break;

		case 3: // center

			if (garoidx == 0) {
				lt[lnb].cdispos += lt[lnb].lnmore / 2;
			} else {
				lt[lnb].rdispos += lt[lnb].lnmore / 2;
			}
			lt[lnb].lnlen -= lt[lnb].lnmore;
			break;

		case 4:
			if (endline)
				lt[lnb].lnlen -= lt[lnb].lnmore;
			break;
		case 5: // a single character is centered
			if (buf.nbchrs - 1 <= 1) // 싱글캐릭터(new line 포함)
			{
				if (garoidx == 0) {
					lt[lnb].cdispos += lt[lnb].lnmore / 2;
				} else {
					lt[lnb].rdispos += lt[lnb].lnmore / 2;
				}
				lt[lnb].lnlen -= lt[lnb].lnmore;
			} else {
				lt[lnb].lnlen -= lt[lnb].lnmore;
			}
			break;
		default:
			if (endline)
				lt[lnb].lnlen -= lt[lnb].lnmore;
			break;
		}
		return pos;
	}

	//'FormatParag (refer to parag_inf for Parag definition)
	//'garoidx = Offset for Horizontal track, opposite is Vertical
	//'Return:
	//'	-1 = Error
	//'	0 = Already formatted
	//'	1 = Format done
	public int FormatParag() 
		{
		// Lays out the whole paragraph line by line through format_oneline, growing the table as
		// needed, and leaves state 2 with forminf filled. Work happens only when state is 1.
		int val;
		int ltsz;

		if (state == 0 || state == (byte) 0xff) //It is not Active
			 return -1;
		if (state == 2)	//Already formatted
			return 0;
		// The initial table size estimates characters per line from the default size. lnlen 1000
		// and chsize 100, for example, give 10 per line, so 25 characters start with 3 lines.
		// lt_increment adds lines when needed and lt_resize trims the table at the end.
		if (lt == null) { //Check if We have an Line table
			//If no Line Table, create It (refer to parag_inf for calculation)
			val = defaults.lnlen / defaults.chsize[garoidx];
			if (val > 0)
				forminf.nblines = buf.nbchrs / val + 1;
			else
				forminf.nblines = 1;
			ltsz = forminf.nblines;
			if (lt_create(ltsz) < 0) {
				forminf.nblines = 0;
				state = -1;
				return -1; //Can t create Line tab
			}
		}

		// With commonFlag bit 0x20, horizontal paragraphs outside form fields return 1 without
		// layout. state is not changed, and the table keeps the entries it had.
		if ((this.reportInfo.commonFlag & 0x20) > 0 &&
			garoidx != 1 &&
			!this.isFormattingFormfield) {
			// not formatted unless export format 1 with letter spacing set
			if (this.reportInfo.exportInfo.writingFormat != 1 || this.LtSpace == 0)
				return 1;
		}
		
		// Korean face commands are inserted before layout, so the widths measured below use that
		// font.
		if (this.reportInfo.koreaFontIndex != -1 &&
			(this.reportInfo.commonFlag & 0x100) > 0)
			this.AdjustKorFont();

		//++++++++++Continue to find out the parag
		int lnb1 = 0;
		lt[lnb1].first = 0; //First = Byte offset of first line
        int pos, oldpos = 0;
		for (pos = 0; all_processed(pos) == 0;) {
   
			if ((pos =
					format_oneline(lnb1)) < 0) { //If it is the end
				lt_delete(); //Remove the line table
				state = -1;
				return -1;
			}
            
			if (all_processed(pos) > 0)
				break;

			// With a line length of 32767, needing another line means the text cannot be laid out.
			// Message 10101 is shown, and everything from pos on except the final '\r' is deleted.
			if (defaults.lnlen == 32767) {
				CxLogger.getInstance().MessageBoxRD(
						10101, Global.msgTitle,
						32, null);
				BulkDeleteObjCode(pos, (buf.nbchrs - pos - 1)); // 이후 글짜 모두 삭제(new line 제외)
				break;
			}
			if (oldpos == pos) { // no progress: widen the line to fit the object
				int[] sz = new int[2];
				GetObjectSize(pos, sz);
				// defaults may be shared with other paragraphs built from the same format_inf, and
				// they see the wider line too. An object 1200 wide with Indent 0, for example,
				// sets lnlen to 1200, and the same line is formatted again.
				defaults.lnlen = sz[garoidx] + Indent;
			} else {
				lnb1++;
			}
			oldpos = pos;

			// Grows the table one entry at a time when the estimate was too small.
			if (lnb1 > forminf.nblines - 1) { //Create a new line entry in the line table
				if (lt_increment(1) < 0) {
					lt_delete();
					state = -1;
					return -1;
				}
			}
			//Append to LT and continue
			lt[lnb1].first = pos;
		}
		// Trims the table to the lines used, then records the paragraph height and width.
		lt_resize(lnb1 + 1);
		state = 2;
		comp_para_size(lnb1);
		// Two final lines at the same row position are reported with message 10100; the layout is
		// kept.
		if (forminf.nblines > 2) //에러가 발생되는 경우가 있다.
		{
			switch (defaults.paraflag & 0xf) {
			case 1:
			case 2:
				if (lt[forminf.nblines - 1].cdispos == lt[forminf.nblines - 2].cdispos)
					CxLogger
							.getInstance()
							.MessageBoxRD(10100,
									Global.msgTitle, 32, null);
				break;
			default:
				if (lt[forminf.nblines - 1].rdispos == lt[forminf.nblines - 2].rdispos)
					CxLogger
							.getInstance()
							.MessageBoxRD(10100,
									Global.msgTitle, 32, null);
				break;
			}
		}
		return 1;
	}

	/** Inserts font commands with reportInfo.koreaFontIndex for each run of Korean characters. */
	public int AdjustKorFont() {
		// _GetString() 에서 string 을 얻고,
		// pos 가 한글인 부분의 시작과 끝을 찾아서,
		// fcom에 해당 FONT 명령을 하면 된다.
		
		fcommand tfcom = new fcommand();
		
		// Scans the text without its final '\r'. A run starts at the first Korean character and
		// ends at the character before the next non-Korean one, or at the text end; for a, b, two
		// Hangul syllables and c, the run is [2,3].
		String str = _GetString();
		int skor = -1, ekor = -1;
		for (int pos = 0; pos < str.length(); pos++) {
			boolean ret = this.IsKorean(str.charAt(pos));
			if (ret) {
				if (skor == -1)
					skor = pos;
				if (pos == str.length()-1)
					ekor = pos;
			}
			else {
				if (skor != -1)
					ekor = pos-1;
			}
			
			if (skor != -1 && ekor != -1) {
				// 한글 시작 & 끝만 들어오도록 한다.
				
				// 이전에 이 한글을 커버하고 있는 font command가 있으면 건너뛴다.
				boolean bAlreadyExist = false;
				// An identical face command for the run is not added twice, so repeated formatting
				// does not pile up commands.
				for (int i=0; i < this.nbfcom; i++) {
					if (this.fcom[i].comcode == 1 &&
						this.fcom[i].oprnd1 == this.reportInfo.koreaFontIndex &&
						this.fcom[i].start == skor &&
						this.fcom[i].end == ekor) {
						bAlreadyExist = true;
						break;
					}
				}
				
				if (!bAlreadyExist) {
					// tfcom is reused for every run because InsertFCommand stores a clone.
					tfcom.comcode = 1;
					tfcom.oprnd1 = (short)this.reportInfo.koreaFontIndex;
					tfcom.start = (short)skor;
					tfcom.end = (short)ekor;
					this.InsertFCommand(tfcom);
				}
				skor = -1;
				ekor = -1;
			}
		}
		return 1;
	}
	/**
	 * True for characters in the Hangul syllables, compatibility jamo and jamo blocks.
	 */
	boolean IsKorean(char ch) {
		Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(ch);
		return (Character.UnicodeBlock.HANGUL_SYLLABLES.equals(unicodeBlock) ||
				Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(unicodeBlock) ||
				Character.UnicodeBlock.HANGUL_JAMO.equals(unicodeBlock));
	}

	/**
	 * Drops the line table and sets state 1, so the next FormatParag rebuilds the layout from
	 * scratch.
	 */
	public int MakeInactive() { //Standard destroy of this object : free mem + state
		lt_delete(); //Destroy line tab
		state = 1; //Put Inactive
		return 0;
	}

	//----------------------------------------------
	//Parag Element property setting
	//These return false when property is unchanged
	//return true if notif required
	//----------------------------------------------
	public boolean SetHAlignType(byte Type) {
		if (HAlignType == Type)
			return false;
		HAlignType = Type;
		// state must go back to 1 first, or FormatParag would return 0 and keep the old layout.
		state = 1;
		FormatParag();

		return true;
	}

	public boolean SetLtSpace(int spc) {
		if (LtSpace == spc)
			return false;
		LtSpace = spc;
		state = 1;
		FormatParag();

		return true;
	}

	public boolean SetLnSpace(int spc) {
		if (LnSpace == spc)
			return false;
		LnSpace = spc;
		state = 1;
		FormatParag();

		return true;
	}

	public boolean SetIndent(int ind) {
		// Indents above half the line length are refused; lnlen 1000, for example, allows at most
		// 500.
		if (Indent == ind || ind > defaults.lnlen / 2)
			return false;
		Indent = ind;
		state = 1;
		FormatParag();

		return true;
	}

	public int GetIndent() { //Return the paragraph indent
		return Indent;
	}

	public boolean SetPGSpaceTop(int space) {
		if (PGSpaceTop == space)
			return false;
		PGSpaceTop = space;
		state = 1;
		FormatParag();
		return true;
	}

	public int GetPGSpaceTop() {
		return PGSpaceTop;
	}

	public boolean SetPGSpaceBottom(int space) {
		if (PGSpaceBottom == space)
			return false;
		PGSpaceBottom = space;
		state = 1;
		FormatParag();
		return true;
	}

	public int GetPGSpaceBottom() {
		return PGSpaceBottom;
	}

	//---------------------------------------------
	//Move one caracter in the assigned direction
	//---------------------------------------------
	//'Return:
	//'	0 = Stopper
	//'	-1 = Error
	//'	1 = Moved ok
	public int ToUpperChar(KCaret kcaret, boolean first) {
		// In vertical writing (garoidx 1) an up move becomes a left move. Passing first=false
		// stops the call from being redirected again.
		if (first && garoidx == 1)
			return ToLeftChar(kcaret, false);

		if (lt == null)
			return -1;
		if (kcaret.curln <= 0)
			return 0; //at 1st char
		// Moves to the previous line at the saved column svpos, so repeated up and down moves keep
		// the column.
		int curln = kcaret.curln - 1;

		LocateAtLineX(curln, kcaret.svpos, kcaret, false);
		
		return 1;
	}

	/**
	 * In vertical writing a down move becomes a right move.
	 */
	public int ToLowerChar(KCaret kcaret, boolean first) {
		if (first && garoidx == 1)
		{
			return ToRightChar(kcaret, false);
		}
		if (lt == null) {
			return -1;
		}
		// Returns 0 on the last line.
		if (kcaret.curln == forminf.nblines - 1)
		{
			return 0; //at last char
		}
		int curln = kcaret.curln + 1 ;

		LocateAtLineX(curln, kcaret.svpos, kcaret, false);
		return 1;
	}

	/**
	 * In vertical writing a left move becomes a down move.
	 */
	public int ToLeftChar(KCaret kcaret, boolean first) {
		if (first && garoidx == 1)
		
			return ToLowerChar(kcaret, false);
		if (lt == null)
		{
			return -1;
		}
		if (kcaret.curch <= 0)
			return 0; //at 1st char
		// After the move, the caret's shape is taken from the character before it, so typed text
		// continues that format.
		LocateAtPrev(kcaret);
		FindFComSet(kcaret);
		return 1;
	}

	/**
	 * In vertical writing a right move becomes an up move.
	 */
	public int ToRightChar(KCaret kcaret, boolean first) {
		if (first && garoidx == 1)
			return ToUpperChar(kcaret, false);
		if (lt == null) {
			return -1;
		}
		// The final '\r' is the last caret position.
		if (kcaret.curch >= buf.nbchrs - 1)
			return 0; //at last char
		LocateAtNext(kcaret);
		FindFComSet(kcaret);
		return 1;
	}

	public int ToFirstChar(KCaret kcaret) {
		if (lt == null) {
			return -1;
		}
		LocateAtFirst(kcaret);
		FindFComSet(kcaret);
		return 1;
	}

	public int ToLastChar(KCaret kcaret) {
		if (lt == null) {
			return -1;
		}
		LocateAtLast(kcaret);
		FindFComSet(kcaret);
		return 1;
	}

	/**
	 * Puts the caret on the last line at its last position, tries one step further, and picks up
	 * the shape there.
	 */
	public int ToNewInPos(KCaret kcaret)
	{
		if (lt == null) {
			return -1;
		}
		kcaret.curln = forminf.nblines - 1;
		this.LocateAtLast(kcaret);
		LocateAtNext(kcaret);
		FindFComSet(kcaret);

		return 1;
	}

	//====================================================
	//	Char Class
	//====================================================

	public boolean IsDelimeter(char code)
		{
		// A delimiter is a Unicode space separator (Character.isSpaceChar), so tab and '\r' are
		// not delimiters but a no-break space is.
		return Character.isSpaceChar(code);
		}

	/**
	 * Loads the caret's current shape from the character before it, or from character 0 at the
	 * start.
	 */
	public int FindFComSet(KCaret kcaret)
	{
		if(kcaret.curch > 0)
			FindFComSet(kcaret.curch - 1, kcaret.curcom);
		else
			FindFComSet(kcaret.curch, kcaret.curcom);

		return 1;
	}

	/**
	 * When the caret sits on the final '\r' after some text, the '\r' gets the shape of the
	 * character before it, so the return carries the same shape as the text before it.
	 */
	public int ResetHRCom(KCaret kcaret) {
		if(kcaret.curch == this.buf.nbchrs - 1)
			if(kcaret.curch > 0 )
			{
			FindFComSet(kcaret.curch - 1, kcaret.curcom);
			AdjustFComSet(kcaret.curcom, kcaret.curch, kcaret.curch);
			};
		return 1;
	}

	/**
	 * Finds the line holding pos by walking back from the last line to the first one that does not
	 * start after pos. A pos beyond the text on the last line is moved to that line's start. The
	 * caret is then placed with CursorPosition.
	 */
	public int ResetCurPos(int pos, KCaret kcaret) 
		{
		kcaret.curln = forminf.nblines - 1;

		while ((kcaret.curln > 0) && (lt[kcaret.curln].first > pos))
			kcaret.curln--;

		if((kcaret.curln == forminf.nblines - 1) && (pos > (buf.nbchrs - 0))) 
			pos = lt[kcaret.curln].first;

		kcaret.curcom.Escapement = this.Escapement;

		return CursorPosition(pos, kcaret);

		}

	/**
	 * Moves to the start of the previous word. Delimiters before the caret are skipped, returning
	 * 0 if only delimiters remain to the start; then non-delimiters are skipped and the line
	 * number is fixed. In "ab cd ef", for example, a caret at 6 moves to 3.
	 */
	public int ToPrevWord(KCaret kcaret)
		{
		if (lt == null)
			return -1;
		if (kcaret.curch == 0)
			return 0;

		int pos = kcaret.curch;

		if (IsDelimeter(objcode.charAt(pos - 1))) 
			{
			while (IsDelimeter(objcode.charAt(pos - 1)))
				{
				if ((pos - 1) == 0)
					return 0;
				pos--;
				}
			}
		while (pos > 0 && !IsDelimeter(objcode.charAt(pos - 1)))
			pos--;
	
		while ((kcaret.curln > 0) && (lt[kcaret.curln].first > pos))
			kcaret.curln--;

		CursorPosition(pos, kcaret);

		FindFComSet(kcaret);

		return 1;
		}

	/**
	 * Moves past the current word and its following delimiters, stopping at a return; when the
	 * caret is on a return it returns 0. In "ab cd" followed by '\r', for example, a caret at 0
	 * stops at 3.
	 */
	public int ToNextWord(KCaret kcaret)
		{
		if (lt == null)
			return -1;

		int pos = kcaret.curch;

		if (IsItReturn(objcode.charAt(pos)))
			return 0;

		while (!IsDelimeter(objcode.charAt(pos)) && !IsItReturn(objcode.charAt(pos)))
			{
			pos++;
		}

		while (IsDelimeter(objcode.charAt(pos)))
			pos++;

		while (kcaret.curln < forminf.nblines - 1
			&& lt[kcaret.curln + 1].first <= pos)
			kcaret.curln++;
	
		CursorPosition(pos, kcaret);

		FindFComSet(kcaret);
		return 1;
	}

		//This will adjust the dispostion of current caracter
	public void SetCurDispos(int pos, KCaret kcaret) 
		{
		if (garoidx == 1) {
			kcaret.dispos.x = lt[kcaret.curln].cdispos; //invert x, y for cart sys
			kcaret.dispos.y = pos;
		} else {
			kcaret.dispos.x = pos;
			kcaret.dispos.y = lt[kcaret.curln].rdispos;
		}
	}

	/**
	 * Sum of advance plus gap for the spaces ending line ln; StartFormat uses it to decide whether
	 * a word could move up. Returns 0 for the last line.
	 */
	public int GetSpaceMore(int ln)
		{
		int spc = 0, pos;
		int[] sz = new int[2];

		if (ln >= forminf.nblines - 1)
			return 0;

		pos = lt[ln + 1].first - 1;
		while (pos >= 0 && IsItSpace(objcode.charAt(pos)))
			{
			GetObjectSize(pos, sz);
			spc += sz[garoidx] + LtSpace;
			pos--;
			}
		return spc;
		}

	/**
	 * Replaces all text except the final '\r' (range 0..nbchrs-2) and reformats. Returns the new
	 * character count, or ReplaceString's negative code. commonFlag bit 0x100 is forced on during
	 * formatting, which lets FormatParag insert Korean face commands, and is restored afterwards.
	 */
	public int _SetString(String str) 
		{
		INT tmp = new INT(0);
		tmp.i = buf.nbchrs - 2;
		int ret = ReplaceString(0, tmp, str);
		
		if (ret <= -1) 
			return ret;
		
		this.state = 1;
		boolean bAlreadySet = false;
		if((reportInfo.commonFlag & 0x100 ) > 0 )
			bAlreadySet = true;
		else
			reportInfo.commonFlag |= 0x100;
		
		FormatParag();

		// 원래의 값으로 복구해 둔다.
		if (!bAlreadySet)
			reportInfo.commonFlag &= ~0x100;
	
		return (buf.nbchrs);
		}

	/**
	 * Same replacement without formatting. Korean face commands are added directly, state is set
	 * to 1 for a later FormatParag, and the last line's start is clamped to 0. It reads
	 * lt[ltsize-1], so a line table must exist.
	 */
	public int _SetStringII(String str) 
		{
		INT tmp = new INT(0);
		tmp.i = buf.nbchrs - 2;
		int ret = ReplaceString(0 , tmp , str);
		if (ret <= -1) return ret;

		if (this.reportInfo.koreaFontIndex != -1 ) {
			AdjustKorFont();
		}
		state = 1;
		if (lt[ltsize-1].first < 0) {
			lt[ltsize-1].first = 0;
		}

		return (buf.nbchrs);
		}

	public String getString() {
		return objcode;
	}

	/**
	 * Returns the text without its final '\r'; objcode must not be empty.
	 */
	public String _GetString() {
		if (this.objcode.charAt(this.objcode.length()-1) == '\r')
			return this.objcode.substring(0, this.objcode.length()-1);
		else
			return this.objcode;
	}


	/**
	 * Draws the object for the special character at pos. The object is moved so its left/bottom
	 * corner lands at the line position plus the device context's offset, then printed or drawn.
	 * Horizontal writing uses ltpos as x and ypos as the bottom. Vertical writing negates ypos
	 * into x and uses ltpos plus sz as the bottom. Returns -1 when no descriptor exists.
	 */
	public int _DrawSpcObject(int pos, int ltpos, int ypos, int sz)
	{
		special_object dp;
                INT dx = new INT();
                INT dy = new INT();
		KObject pDup;

		if ((dp = GetObjectPosition(((int) objcode.charAt(pos)))) == null)
		{
			return -1;
		}

		KDeviceContext dc = documentInfo.CKGlobal.kdc;
                dc._GetConvPara(dx, dy);
		POINT pot = new POINT();
		if (garoidx == 0)
		{
			// Horizontal writing
			pot.x = dx.i
					+ ltpos
					-dp.objectptr._ObjRect.left;
			pot.y = dy.i
					+ ypos
					-dp.objectptr._ObjRect.bottom;
		}
		else
		{
			// Vertical writing
			pot.x = dx.i
					- ypos
					-dp.objectptr._ObjRect.left;
			pot.y = dy.i
					+ ltpos + sz
					-dp.objectptr._ObjRect.bottom;
		}

		// The object is moved only when the offset is non-zero.
		if(pot.x !=0 || pot.y != 0)
		{
			// A duplicate is detached, along with a table's pRndRectObj or pRndRectObj60
			// duplicate, while the original moves. It then gets the same rectangle object as the
			// moved original and is reattached.
			if(dp.objectptr._Duplicate != null)
			{
				pDup=dp.objectptr._Duplicate;
				Table pTmpTable = null;

				dp.objectptr._Duplicate=null;

				if(dp.objectptr._YourName() == 19)	// OBJTABLE
				{
					if(((Table)dp.objectptr).pRndRectObj != null)
					{
						pTmpTable = ((Table)dp.objectptr);
					}
					else if (((Table)dp.objectptr).pRndRectObj60 != null)
					{
						pTmpTable = ((Table)dp.objectptr);
					}
				}

				if(pTmpTable != null)
				{
					if (pTmpTable.pRndRectObj != null)
					{
						pTmpTable.pRndRectObj._Duplicate=null;
					}
					else if (pTmpTable.pRndRectObj60 != null)
					{
						pTmpTable.pRndRectObj60._Duplicate=null;
					}
				}

				// Move Original Position
				dp.objectptr._MovePosition(pot);
				// Move Duplicate Position
				pDup._ObjRect=dp.objectptr._ObjRect;

				if (pTmpTable != null)
				{
					if (pTmpTable.pRndRectObj != null)
					{
						pTmpTable.pRndRectObj._Duplicate = null;
					}
					else if (pTmpTable.pRndRectObj60 != null)
					{
						pTmpTable.pRndRectObj60._Duplicate = null;
					}
				}
				dp.objectptr._Duplicate = pDup;
			}
			else
			{
				dp.objectptr._MovePosition(pot);
			}
		}

		// Printing calls _PrintObject. Otherwise draw() runs unless writingFormat 1, the PDF
		// export API type and commonParamFlag bit 0x4000000 all hold.
		if (documentInfo.CKGlobal.kdc.F_Print)
		{
			dp.objectptr._PrintObject(0);
		}
        else if (reportInfo.exportInfo.writingFormat != 1 || !reportInfo.exportInfo.isPdfExportApiType
                || (reportInfo.commonParamFlag & 0x4000000) <= 0)
        {
            dp.objectptr.draw();
        }

		// #### Set KDeviceContext::ConvPara information ####
		dc._SetConvPara(dx.i, dy.i);

		return (1);
	}

	/**
	 * Draws line ln between advance positions Start and End, using the same advance rules as
	 * formatting and caret placement. In horizontal writing, runs of equally shaped text go to one
	 * _DrawString2 call with a per-character advance array. Auto-spaced and vertical text is drawn
	 * one character at a time, and special objects through _DrawSpcObject. Returns -1 when an
	 * object is missing, else 1.
	 */
	public int DrawOneLine(
			int ln,				// line number
			int Start,			// start x position
			int End,			// end x position
			RECT clipRect)
	{
		FComSet com;
		RECT Rect = new RECT();
		int pos = lt[ln].first;
		INT end = new INT(pos - 1);
		int nextltpos = 0;
		int more;
		int spc;
		int nStart = 0;
		int ltpos;
		int ypos;
		int last;
		char ch;
		int[] sz = new int[2];
		KDeviceContext dc;

		int OneSpace = 0;
		int StartSpace = 0;
		int nSpace;

		int lastdispos;

		int[] Iarr;

		more = lt[ln].lnmore;
		spc = lt[ln].nbspc;

		com = new FComSet();

		// Right edge of the line's used length; in a text run, a space that would end past it
		// stops the run.
		lastdispos = lt[ln].cdispos + lt[ln].lnlen;

		dc = documentInfo.CKGlobal.kdc;

		// Last index on the line: the final character for the last line, else one before the next
		// line's start.
		last = ((ln == forminf.nblines - 1) ? (buf.nbchrs - 1) : (lt[ln + 1].first - 1));

		// Advance array with room for twice the number of characters on the line.
		Iarr = new int[(last - pos + 1) * 2 + 1];

		// ## Initialize start position ##
		if ((defaults.paraflag & 0xf) == 1) {
			// Direction 1 places characters from End backwards, subtracting each character's
			// advance before it is drawn.
			ltpos = End;
		}
		else {
			ltpos = ((garoidx == 1) ? (lt[ln].rdispos) : (lt[ln].cdispos));
		}

		// ## Initialize height position ##
		if ((defaults.paraflag & 0xf) == 1)
			ypos = ((garoidx == 1) ? (lt[ln].cdispos) : (lt[ln].rdispos));
		else
			ypos = ((garoidx == 1) ? (lt[ln].cdispos) : (lt[ln].rdispos));

		// ## Initialize no of space ##
		lt[ln].cntnbspc = 0;

		// ## No of character ##
		int nbChar = ((ln == forminf.nblines - 1) ? (buf.nbchrs - 1) : (lt[ln + 1].first));

		// #####################################
		// ####### Autoltspc ####### Start
		if (bAutoLtSpace > 0)
		{
			// Auto spacing divides the width End into bAutoLtSpace cells, and unless alignment is
			// 1 the unused cells come first. For End 1000, 10 cells and a first line of 4
			// characters, for example, cells are 100 wide starting at 600, and each character is
			// centred in its cell.
			OneSpace = End / bAutoLtSpace;

            if (HAlignType == 1) {
				StartSpace = 0;
            }
			else {
				StartSpace = OneSpace * (bAutoLtSpace - nbChar);
            }
		}
		// ####### Autoltspc ####### End
		// #####################################

		// #####################################
		// ####### Justify ####### Start
        if (HAlignType == 5)
		{
			// Justify spreads the leftover over the gaps between the line's characters; more 90 on
			// a first line of 10 characters, for example, gives 10 per gap.
			nbChar = nbChar - pos - 1;

			if (nbChar > 0)
				nSpace = more / nbChar;
			else
				nSpace = 0;
		}
		else {
			nSpace = 0;
        }
		// ####### Justify ####### End
		// #####################################

		// #### Draw one line ####
		while (pos <= last && !IsItReturn((ch = objcode.charAt(pos))))
		{
			GetObjectSize(pos, sz);
			if ((defaults.paraflag & 0xf) == 1)
			{
				ltpos -= sz[garoidx];
			}
			// Only characters overlapping Start..End are drawn, except that writingFormat 4 draws
			// them all.
			if (ltpos + sz[garoidx] >= Start && ltpos <= End ||
				this.reportInfo.exportInfo.writingFormat == 4 ) {
				if (IsSpecialObject(ch))
				{
					documentInfo.CKGlobal.bCaretflag = 1;
					if (_DrawSpcObject(pos, ltpos, ypos, sz[garoidx]) == -1)
                    {
						return (-1);
                    }
				}
				// ## Not special object ##
				else
				{
					// A new run begins once pos passes the previous run's end. GetRange narrows
					// end to the last character sharing this shape and stops before any special
					// object.
					if (pos > end.i)
					{
						end.i = last;
						GetRange(pos, end, com);

						// #### Autoltspc OFF and horizontal writing #### Start
						if (garoidx == 0 && bAutoLtSpace == 0)
						{
							int idx = 0;
							StringBuilder str = new StringBuilder();

							// #### Text setting ####
							Rect.left = ltpos;

							// #### Text drawing start and end position ####
							Rect.top = (ln > 0 ? lt[ln - 1].rdispos : 0);
							Rect.bottom = lt[ln].rdispos;
							// Escapement 1800 mirrors the line vertically, measuring its top from
							// the last line's row position.
							if (Escapement == 1800)
							{
								Rect.top = lt[ltsize - 1].rdispos - lt[ln].rdispos;
								Rect.bottom = Rect.top + (ln > 0 ? lt[ln].rdispos - lt[ln - 1].rdispos : lt[ln].rdispos);
							}

							// Collects the run's characters and their advances, using the same
							// alignment rules as the per-character step at the bottom of the outer
							// loop.
							do
							{
								// #### Judgement one chacter ####
								if (IsItSpace(ch) && nSpace == 0 && ltpos + sz[garoidx] > lastdispos)
	                            {
	                                break;
	                            }
								if (IsItReturn(ch))
	                            {
	                                break;
	                            }
								if (nSpace > 0 && HAlignType == 5)
								{
									Iarr[idx] = sz[garoidx] + nSpace + LtSpace;
									nextltpos = ltpos + Iarr[idx];
								}
								else
								{
									if (IsItSpace(ch) && lt[ln].cntnbspc > 0 &&
										spc > 0 && HAlignType == 4)
									{
										int tmp;
										// The leftover is shared over the remaining stretchable
										// spaces; more 31 over 3 spaces, for example, gives 10, 10
										// and 11.
										tmp = more / spc--;
										more -= tmp;
										Iarr[idx] = sz[garoidx] + tmp + LtSpace;
										nextltpos = ltpos + Iarr[idx];
									}
									else
									{
										if (lt[ln].cntnbspc == 0 && !IsItSpace(ch) &&
											(ln != forminf.nblines - 1) &&
											HAlignType == 4)
	                                    {
											lt[ln].cntnbspc = 1;
	                                    }
										Iarr[idx] = sz[garoidx] + LtSpace;
										nextltpos = ltpos + Iarr[idx];
									}
								}
								// Append character string
								str.append(ch = objcode.charAt(pos++));
								ltpos = nextltpos;
								// End of the run; pos has already moved past its last character.
								if (pos > end.i)	// End of the current range
	                            {
									break;
	                            }
								GetObjectSize(pos, sz);
								idx++;
							}
							while (true); // judgement end

							// ## Text setting ##
							if (nSpace > 0 && HAlignType == 5)
								Rect.right = nextltpos - LtSpace - nSpace;
							else
								Rect.right = nextltpos - LtSpace;

							com.Escapement = Escapement;

							// With escapement 1800, runs are laid out from End leftwards: the
							// first run ends at End, and each later run ends where the previous
							// one began.
							if (Escapement == 1800)
	                        {
								if (nStart == 0)
								{
									nStart = End - (Rect.right - Rect.left);
									Rect.right = End;
									Rect.left = nStart;
								}
								else
								{
									Rect.left = nStart - (Rect.right - Rect.left);
									Rect.right = nStart;
									nStart = Rect.left;
								}
	                        }
							// Super/subscript runs at escapement 0 get a box starting at the
							// previous row plus LnSpace; at 1800 the bottom is raised by LnSpace
							// instead.
							if (com.scripts != 0)
							{
								if (Escapement == 0)
									Rect.top = (ln == 0) ? 0 : lt[ln - 1].rdispos + LnSpace;
								else if(Escapement == 1800 &&  ln>0)
									Rect.bottom -= LnSpace;
							}
							// Draw one line
							if (LtSpace == 0 && bHTMLFlag != 1 &&
								(com.Bold != 1 || !dc.IsSupportedBoldFont(com)) &&
								this.reportInfo.exportInfo.writingFormat != 5)
							{
								// Iarr[0] is zeroed when there is no letter spacing, the paragraph
								// is not HTML-flagged, the run is not bold in a bold-capable font,
								// and writingFormat is not 5.
								Iarr[0] = 0;
							}

	                        RdGraphics g = null;
	                        Composite oldComposite = null;
	                        Color oldColor = null;

	                        // When the graphics has bRDComposite and the output is not
	                        // writingFormat 1, an opaque SRC_OVER composite is set for the text;
	                        // the old composite and colour are restored afterwards.
	                        if (dc.hDC != null) {
	                            g = dc.hDC.getRdGraphics();

	                            if ((this.reportInfo.exportInfo.writingFormat != 1) &&
	                                    (g.bRDComposite))
	                            {
	                                oldComposite = g.getComposite();

	                                oldColor = g.getColor();

	                                AlphaComposite alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
	                                g.setComposite(alpha);
	                            }
	                        }
							if (str.length() > 0)
							{
								if (HAlignType == 5)
									dc._DrawString2(Rect, com, str.toString(), Iarr,
											clipRect, true, LnSpace);
								else
									dc._DrawString2(Rect, com, str.toString(), Iarr,
											clipRect, false, LnSpace);

	                        }
	                        if (g != null) {
	                            if (oldComposite != null) {
	                                g.setComposite(oldComposite);
	                            }
	                            if (oldColor != null) {
	                                g.setColor(oldColor);
	                            }
	                        }

							// pos was advanced inside the run loop, so the increment at the bottom
							// of the outer loop is skipped.
							ltpos = nextltpos;
							continue;
						} // #### Autoltspc OFF and horizontal writing #### End
					}

					// #### Autoltspc ON ####
					if (bAutoLtSpace > 0)
					{
						// for Horizontal writing
						if (garoidx == 0)
						{
							// Each character is centred in its cell; cell 100, start 600 and width
							// 60, for example, give x 620. With writingFormat 1, a start past End
							// ends the line.
							int Startxpos = StartSpace + (OneSpace - sz[garoidx]) / 2;

							if (this.reportInfo.exportInfo.writingFormat == 1 &&
								Startxpos > End)
							{
								return (1);
	                        }

							dc._DrawOneChar(ch, com, Startxpos, ypos, garoidx);
							StartSpace += OneSpace;
						}
						// for Vertical writing
						else
						{
							int Startxpos = StartSpace + (OneSpace - sz[garoidx]) / 2;

							if (this.reportInfo.exportInfo.writingFormat == 1 &&
								Startxpos > End)
							{
								return (1);
	                        }

							// Vertical cell drawing swaps the coordinates and negates ypos, as all
							// vertical drawing here does.
							dc._DrawOneChar(ch, com, -ypos, Startxpos, garoidx);
							StartSpace += OneSpace;
						}
					} // #### Autoltspc ON End ####
					// #### Autoltspc OFF and Vertical writing ####
					else if (garoidx == 1)
					{
						String locale;
						int ypos_backup = ypos;

						// A super/subscript in vertical writing shifts ypos by +5% (scripts 2) or
						// -42% (scripts 1) of the line height, for example +5 or -42 for a height
						// of 100, and ypos is restored after drawing.
						if (com.scripts != 0) {
							int lnHeight = (ln == 0)
									? lt[ln].cdispos
									: lt[ln].cdispos - lt[ln - 1].cdispos
									- LnSpace;
							if (com.scripts == 2) {
								float offset = (float) (lnHeight * 0.05);
								ypos = (int) (ypos + offset);
							} else if (com.scripts == 1) {
								float offset = (float) (lnHeight * 0.42);
								ypos = (int) (ypos - offset);
							}
						}

	                    // The locale comes from outHouse when it is set, else from the JVM
	                    // default.
	                    if (reportInfo.outHouse.getLocaleString() != null) {
	                        locale = reportInfo.outHouse.getLocaleString();
	                    }
	                    else
	                    {
	                        locale = Locale.getDefault().getLanguage() + "_" +
	                            Locale.getDefault().getCountry();
	                    }
	                    // For Japanese unrotated text, characters that IsRotateChar flags are
	                    // drawn turned: 2700 for result 1 and 1800 for result 2. The ideographic
	                    // comma and full stop are offset by half a character.
	                    if (locale.equals("ja_JP") || locale.equals("ja")) {
	                        if (Escapement == 0) {
	                            int retRotate = KGlobal.IsRotateChar(ch);
	                            if (retRotate > 0) {
	                                if (retRotate == 1) {
	                                    com.Escapement = 2700;
	                                } else if (retRotate == 2) {
	                                    com.Escapement = 1800;
	                                }
	                                dc._DrawOneChar(ch, com, -ypos, ltpos, garoidx);
	                            } else {
	                                com.Escapement = 0;
	                                if ('、' == ch || '。' == ch) {
	                                    dc._DrawOneChar(ch, com,
	                                                    -ypos + sz[0] / 2,
	                                                    ltpos - sz[1] / 2, garoidx);
	                                } else {
	                                    dc._DrawOneChar(ch, com, -ypos, ltpos, garoidx);
	                                }
	                            }

	                        }
	                        else {
	                            com.Escapement = Escapement;
	                            if (Escapement == 900) {
	                                dc._DrawOneChar(ch, com, ypos, ltpos, garoidx);
	                            } else {
	                                dc._DrawOneChar(ch, com, -ypos, ltpos, garoidx);
	                            }
	                        }

	                    } else {
	                        // Other locales: escapement 900 draws at +ypos and everything else at
	                        // -ypos. The comma and full-stop offset also applies at escapement 0.
	                        com.Escapement = Escapement;
	                        if (Escapement == 900) {
	                            dc._DrawOneChar(ch, com, ypos, ltpos, garoidx);
	                        } else if (Escapement == 0 &&
	                                   ('、' == ch || '。' == ch)) {
	                            dc._DrawOneChar(ch, com,
	                                            -ypos + sz[0] / 2,
	                                            ltpos - sz[1] / 2,
	                                            garoidx);
	                        } else {
	                            dc._DrawOneChar(ch, com, -ypos, ltpos, garoidx);
	                        }
	                    }
						if (com.scripts != 0) {
							ypos = ypos_backup;
						}
					}
				} // ## Not special object End ##
			}
			else if (ltpos > End)
			{
				return (1);
			}

			// #### End point of the process ####
			// #### Next character position ####
			// #### nSpace => Justify ####
			if (nSpace > 0 && HAlignType == 5)
			{
				// Next position after a drawn or skipped character, by the same rules as the run
				// loop. Direction 1 moves backwards, its width already subtracted above.
				if ((defaults.paraflag & 0xf) == 1)
				{
					nextltpos = ltpos - (nSpace + LtSpace);
				}
				else
				{
					nextltpos = ltpos + sz[garoidx] + nSpace + LtSpace;
				}
			}
			else if (IsItSpace(ch) && lt[ln].cntnbspc > 0 &&
				spc > 0 && HAlignType == 4)
			{
				// Space distribution matches the run loop, so skipped and drawn characters stay
				// aligned.
				int tmp = more / spc--;

				more -= tmp;

				if ((defaults.paraflag & 0xf) == 1)
				{
					nextltpos = ltpos - sz[garoidx] - tmp - LtSpace;
				}
				else
				{
					nextltpos = ltpos + sz[garoidx] + tmp + LtSpace;
				}
			}
			else
			{
				if (lt[ln].cntnbspc == 0 && !IsItSpace(ch) &&
					ln != forminf.nblines - 1)
				{
					lt[ln].cntnbspc = 1;
				}

				if ((defaults.paraflag & 0xf) == 1)
				{
					nextltpos = ltpos - LtSpace;
				}
				else
				{
					nextltpos = ltpos + sz[garoidx] + LtSpace;
				}
			}
			// #### Increment the position ####
			pos++;
			ltpos = nextltpos;
		}
		return (1);
	}


	/**
	 * Walks line ln exactly as DrawOneLine does, but appends MmlTextInfo entries instead of
	 * drawing. It adds one entry per special object, one per horizontal text run with its shape,
	 * advances and character sizes, and one per character for auto-spaced or vertical text.
	 */
	public int setMmlTextInfoLine(int ln, int Start, int End, ArrayList<MmlTextInfo> arrayMmlTextInfo) throws CloneNotSupportedException {
        int pos = lt[ln].first;
        INT end = new INT(pos-1);
        int nextltpos=0;
        int more=lt[ln].lnmore;
        int spc=lt[ln].nbspc;
        int nStart = 0;
        int Startxpos = 0;
        int OneSpace = 0;
        int StartSpace = 0;
        /* calcul de la longueur totale de la ligne */
        int lastdispos=lt[ln].cdispos+lt[ln].lnlen;

        int sz[] = new int[2];
        char ch;
        FComSet com = new FComSet();
        RECT Rect = new RECT();

        int last=((ln==forminf.nblines-1)? buf.nbchrs-1:lt[ln+1].first-1);
        // charSize collects the sizes of characters since the last appended entry; mmlIdx is reset
        // to 0 after each append.
        int Iarr[] = new int[(last-pos+1)*2+1];
        
        int ltpos;
        // Check if horizontaly oriented in vertical format paragraph
        if((defaults.paraflag & 0x0F) == 1) {
        	ltpos=End;
        } else {
        	ltpos=((garoidx==1)? lt[ln].rdispos:lt[ln].cdispos);
        }
        int ypos;
        // Check if horizontaly oriented in vertical format paragraph
        if((defaults.paraflag & 0x0F) == 1) {
        	ypos=((garoidx==1)? lt[ln].cdispos:lt[ln].rdispos);
        } else {
        	ypos=((garoidx==1)? lt[ln].cdispos:lt[ln].rdispos);
        }
        lt[ln].cntnbspc=0;
        int nSpace=0;
        // Erste: auto alignment
        int nbChar=((ln==forminf.nblines-1)?buf.nbchrs-1:lt[ln+1].first);
        if (bAutoLtSpace > 0) {
        	OneSpace = End / bAutoLtSpace;
        	if (HAlignType == 1) {
            	StartSpace = 0;
        	} else {
        		StartSpace = OneSpace * (bAutoLtSpace - nbChar); //Start position
        	}
        }
        if(HAlignType==5) { //Justify
        	nbChar = nbChar-pos-1;
            if(nbChar>0) {
            	nSpace=more/(nbChar);
            } else {
            	nSpace=0;
            }
        } else {
        	nSpace=0;
        }

        int mmlIdx = 0;
        SIZE charSize[] = new SIZE[(last-pos+1)*2+1];
        while(pos<=last && !IsItReturn(ch=objcode.charAt(pos))) {
        	//get object size
            GetObjectSize(pos, sz);
            if(charSize[mmlIdx] == null) charSize[mmlIdx] = new SIZE();
            charSize[mmlIdx].cx = sz[0];
            charSize[mmlIdx].cy = sz[1];
            mmlIdx++;
            //check if position is inside the given Start and End if not return
            if ((defaults.paraflag & 0x0F) == 1) {
            	ltpos = ltpos - sz[garoidx];
            }
            if(ltpos+sz[garoidx]>=Start && ltpos<=End) {
            	if(IsSpecialObject(ch)) {
					MmlTextInfo mmlInfo = new MmlTextInfo();
					mmlInfo.isSpecialObj = true;
					mmlInfo.spcCode = ch;
					mmlInfo.spcLtpos = ltpos;
					mmlInfo.spcYpos = ypos;
					mmlInfo.spcSz = sz[garoidx];
					mmlInfo.str = null;
					mmlInfo.fcom = null;
					mmlInfo.charSize =	null;
					arrayMmlTextInfo.add(mmlInfo);
					mmlIdx = 0;
            	} else {
                    /* calcul des attributs de caracteres a lafficher */
                    if(pos>end.i) {
                    	end.i=last;
                        /* locate at the right font and style */
                    	GetRange(pos, end, com);
                        /* if the last character is a return at the end of line, omit it */
                        if(end.i==last && IsItReturn(objcode.charAt(end.i))) end.i--;
                        if(garoidx==0 && bAutoLtSpace == 0) {
                        	int idx=0;
                        	StringBuilder str = new StringBuilder(); //get one line of string

                        	Rect.left = ltpos;
                        	Rect.top = (ln>0)?lt[ln-1].rdispos:0;
                        	Rect.bottom=lt[ln].rdispos;

                        	/* set char pos len in Iarr[0..n] array */
                            if (Escapement == 1800) {
                                Rect.top = lt[ltsize-1].rdispos - lt[ln].rdispos;
                                Rect.bottom = Rect.top + ((ln>0)?lt[ln].rdispos-lt[ln-1].rdispos:lt[ln].rdispos);
                            }
                        	// Same stop rules as DrawOneLine: a return, or a space that would end
                        	// past the line's used length (unless justifying), ends the run.
                        	while((!IsItSpace(ch) || nSpace!=0 || ltpos+sz[garoidx]<=lastdispos) && !IsItReturn(ch)) {
                            	if(nSpace>0 && HAlignType==5) { //Justify
                            		Iarr[idx]=sz[garoidx]+nSpace+LtSpace;
                            		nextltpos=ltpos+Iarr[idx];
                            	} else if(IsItSpace(ch) && lt[ln].cntnbspc>0 && spc>0 && HAlignType==4) {
                            		int tmp=more/(spc--);
                            		more-=tmp;
                            		Iarr[idx]=sz[garoidx]+tmp+LtSpace;
                            		nextltpos=ltpos+Iarr[idx];
                            	} else {
                                	if(lt[ln].cntnbspc==0 && !IsItSpace(ch) && ln!=forminf.nblines-1 && HAlignType==4) {
                                		lt[ln].cntnbspc=1;
                                	}
                                    Iarr[idx]=sz[garoidx]+LtSpace;
                                    nextltpos=ltpos+Iarr[idx];
                                }
                            	ch = objcode.charAt(pos++);
                                str.append(ch);
                                ltpos = nextltpos;
                                if(pos>end.i) break;
                                GetObjectSize(pos, sz);
                                if(charSize[mmlIdx] == null) charSize[mmlIdx] = new SIZE();
                                charSize[mmlIdx].cx = sz[0];
                                charSize[mmlIdx].cy = sz[1];
                                mmlIdx++;
                                idx++;
                            }
                            	
                            if(nSpace>0 && HAlignType==5) { //Justify
                            	Rect.right=nextltpos-LtSpace-nSpace;
                            } else {
                            	Rect.right=nextltpos-LtSpace;
                            }
                            com.Escapement=Escapement;
                            if(Escapement == 1800) {
                            	if(nStart==0) {
                            		nStart=End -(Rect.right-Rect.left);
                            		Rect.right=End;
                            		Rect.left=nStart;
                            	} else {
                            		Rect.left=nStart -(Rect.right-Rect.left);
                            		Rect.right=nStart;
                            		nStart=Rect.left;
                            	}
                            }

                            if(str.length()>0) {
                            	MmlTextInfo mmlInfo = new MmlTextInfo();
                            	mmlInfo.isSpecialObj = false;
                            	mmlInfo.str = str.toString();
                            	//copy FComSet class
                                mmlInfo.fcom = com.clone();
                                // Only the first str.length() advances and sizes are copied into
                                // the entry.
                                mmlInfo.Iarr = new int[mmlInfo.str.length()];
                                mmlInfo.charSize = new SIZE[mmlInfo.str.length()];
                                for(int i=0; i<mmlInfo.str.length(); i++) {
                                	mmlInfo.Iarr[i] = Iarr[i];
                                	if(charSize[i] != null) {
                                		mmlInfo.charSize[i] = new SIZE();
                                		mmlInfo.charSize[i].cx = charSize[i].cx;
                                		mmlInfo.charSize[i].cy = charSize[i].cy;
                                	}
                                }
                                mmlInfo.rect = new RECT(Rect.left, Rect.right, Rect.top, Rect.bottom);
                    			arrayMmlTextInfo.add(mmlInfo);
                    			mmlIdx = 0;
                            }
                            ltpos=nextltpos;
                            continue;
                        }
                    }
                    
                    /* end font and style attributes calculation */
                    //check if auto line alignment
                    if(bAutoLtSpace > 0) {
                    	if(garoidx==0) {
                    		Startxpos=StartSpace+(OneSpace-sz[garoidx])/2;
                        	MmlTextInfo mmlInfo = new MmlTextInfo();
                        	mmlInfo.isSpecialObj = false;
                        	mmlInfo.str = String.valueOf(ch); //mmlTextElement has a single char
                        	mmlInfo.fcom = com.clone();
                        	mmlInfo.charSize = new SIZE[1];
                    		if(charSize[0] != null) {
                        		mmlInfo.charSize[0] = new SIZE();
                        		mmlInfo.charSize[0].cx = charSize[0].cx;
                        		mmlInfo.charSize[0].cy = charSize[0].cy;
                    		}
                    		// Rectangle for a cell character: x from its centred start, and y from
                    		// ypos minus its height up to ypos.
                    		mmlInfo.rect = new RECT(Startxpos,Startxpos+sz[0], ypos-sz[1], ypos); 
                			arrayMmlTextInfo.add(mmlInfo);
                			mmlIdx = 0;
                    		StartSpace += OneSpace;
                        } else { //garoidx==1:
                        	Startxpos=StartSpace+(OneSpace-sz[garoidx])/2;
                        	MmlTextInfo mmlInfo = new MmlTextInfo();
                        	mmlInfo.isSpecialObj = false;
                        	mmlInfo.str = String.valueOf(ch); //mmlTextElement has a single char
                        	mmlInfo.fcom = com.clone();
                        	mmlInfo.charSize = new SIZE[1];
                    		if(charSize[0] != null) {
                        		mmlInfo.charSize[0] = new SIZE();
                        		mmlInfo.charSize[0].cx = charSize[0].cx;
                        		mmlInfo.charSize[0].cy = charSize[0].cy;
                    		}
                    		mmlInfo.rect = new RECT(-ypos, -ypos+sz[0], Startxpos,Startxpos+sz[1]);
                			arrayMmlTextInfo.add(mmlInfo);
                			mmlIdx = 0;
                    		StartSpace += OneSpace;
                        }
                    }
                    else if(garoidx==1) {
                        // Spec exception: Japanese Manual
                    	
                    	String locale;
						if (reportInfo.outHouse.getLocaleString() != null) {
							locale = reportInfo.outHouse.getLocaleString();
						} else {
							locale = Locale.getDefault().getLanguage()+"_"+Locale.getDefault().getCountry();
						}
						// Outside Japanese, or at any non-zero escapement, characters are recorded
						// with the paragraph's escapement. The Japanese branch below records
						// flagged and unflagged characters separately, as DrawOneLine draws them.
						if ( !(locale.equals("ja_JP") || locale.equals("ja") ) || Escapement != 0) {
                    		com.Escapement=Escapement;
                    		if(Escapement == 900) {
                    			MmlTextInfo mmlInfo = new MmlTextInfo();
                    			mmlInfo.isSpecialObj = false;
                            	mmlInfo.str = String.valueOf(ch); //mmlTextElement has a single char
                            	mmlInfo.fcom = com.clone();
                            	mmlInfo.charSize = new SIZE[1];
                    			if(charSize[0] != null) {
                            		mmlInfo.charSize[0] = new SIZE();
                            		mmlInfo.charSize[0].cx = charSize[0].cx;
                            		mmlInfo.charSize[0].cy = charSize[0].cy;
                    			}
                    			mmlInfo.rect = new RECT(ypos, ypos+sz[0], ltpos, ltpos+sz[1]);
                    			arrayMmlTextInfo.add(mmlInfo);
                    			mmlIdx = 0;
                    		} else {
                    			MmlTextInfo mmlInfo = new MmlTextInfo();
                    			mmlInfo.isSpecialObj = false;
                            	mmlInfo.str = String.valueOf(ch); //mmlTextElement has a single char
                            	mmlInfo.fcom = com.clone();
                            	mmlInfo.charSize = new SIZE[1];
                    			if(charSize[0] != null) {
                            		mmlInfo.charSize[0] = new SIZE();
                            		mmlInfo.charSize[0].cx = charSize[0].cx;
                            		mmlInfo.charSize[0].cy = charSize[0].cy;
                    			}
                    			if(Escapement == 0 && ('\u3001'==ch || '\u3002'==ch)) {
                    				// The comma and full stop are shifted by half a character,
                    				// matching their drawn offset.
                    				mmlInfo.rect = new RECT(-ypos+sz[0]/2, -ypos+sz[0]/2+sz[0], ltpos-sz[1]/2, ltpos-sz[1]/2+sz[1]);
                    			} else {
                    				mmlInfo.rect = new RECT(-ypos, -ypos+sz[0], ltpos, ltpos+sz[1]);
                    			}
                    			arrayMmlTextInfo.add(mmlInfo);
                    			mmlIdx = 0;
                    		}
                    	} else { //	ja_JP	Japanese Manual display
                    		int retRotate = KGlobal.IsRotateChar(ch);
                    		if(retRotate>0) {
                    			if(retRotate==1)
                    				com.Escapement=2700;
                    			else if (retRotate==2)
                    			       com.Escapement = 1800;
                    			MmlTextInfo mmlInfo = new MmlTextInfo();
                    			mmlInfo.isSpecialObj = false;
                            	mmlInfo.str = String.valueOf(ch); //mmlTextElement has a single char
                            	mmlInfo.fcom = com.clone();
                            	mmlInfo.charSize = new SIZE[1];
                    			if(charSize[0] != null) {
                            		mmlInfo.charSize[0] = new SIZE();
                            		mmlInfo.charSize[0].cx = charSize[0].cx;
                            		mmlInfo.charSize[0].cy = charSize[0].cy;
                    			}
                    			mmlInfo.rect = new RECT(-ypos, -ypos+sz[0], ltpos, ltpos+sz[1]);
                    			arrayMmlTextInfo.add(mmlInfo);
                    			mmlIdx = 0;
                    		} else {	// else of IsRotateChar
                    			com.Escapement=0;
                    			MmlTextInfo mmlInfo = new MmlTextInfo();
                    			mmlInfo.isSpecialObj = false;
                            	mmlInfo.str = String.valueOf(ch); //mmlTextElement has a single char
                            	mmlInfo.fcom = com.clone();
                            	mmlInfo.charSize = new SIZE[1];
                    			if(charSize[0] != null) {
                            		mmlInfo.charSize[0] = new SIZE();
                            		mmlInfo.charSize[0].cx = charSize[0].cx;
                            		mmlInfo.charSize[0].cy = charSize[0].cy;
                    			}
                    			if(Escapement == 0 && ('\u3001'== ch || '\u3002'==ch)) {
                    				mmlInfo.rect = new RECT(-ypos+sz[0]/2, -ypos+sz[0]/2+sz[0], ltpos-sz[1]/2, ltpos-sz[1]/2+sz[1]);
                    			} else {
                    				mmlInfo.rect = new RECT(-ypos, -ypos+sz[0], ltpos, ltpos+sz[1]);
                    			}
                    			arrayMmlTextInfo.add(mmlInfo);
                    			mmlIdx = 0;
                    		}
                    	}
                    }
                } // end of IsSpecialObject
            } else {
                // Past End, nothing more on this line can be visible.
                if(ltpos>End) return 1;
            }
            
            //advance to the next position
            if(nSpace>0 && HAlignType==5) { //Justify
            	// Moves to the next position with the same rules as DrawOneLine.
            	if((defaults.paraflag & 0x0F) == 1) {
            		nextltpos=ltpos-(nSpace+LtSpace);
                } else {
                	nextltpos=ltpos+sz[garoidx]+nSpace+LtSpace;
                }
            } else if(IsItSpace(ch) && lt[ln].cntnbspc>0 && spc>0 && HAlignType==4) {
            	int tmp = more/(spc--);
            	more-=tmp;
            	if((defaults.paraflag & 0x0F) == 1) {
            		nextltpos=ltpos-sz[garoidx]-tmp-LtSpace;
                } else {
                	nextltpos=ltpos+sz[garoidx]+tmp+LtSpace;
                }
            } else {
            	if(lt[ln].cntnbspc==0 && !IsItSpace(ch) && ln!=forminf.nblines-1) {
            		lt[ln].cntnbspc=1; 
            	}
            	if((defaults.paraflag & 0x0F) == 1) {
            		nextltpos=ltpos-LtSpace;
                } else {
                	nextltpos=ltpos+sz[garoidx]+LtSpace;
                }
            }
            pos++;
            ltpos=nextltpos;
        }
        return 1;
	}
	/**
	 * Places the caret before character po on its current line by walking from the line start with
	 * the drawing advance rules; nextltpos ends holding the start of po. The caret's size comes
	 * from the character before po when the walk covered one, so at a line end it matches the last
	 * character.
	 */
	public int CursorPosition(int po, KCaret kcaret) {
        int ln=kcaret.curln;
        int pos=lt[ln].first;
        int nextltpos=0;
        int more=lt[ln].lnmore;
        int spc=lt[ln].nbspc;
        int sz[] = new int[2];
        int nSpace=0;
        int OneSpace = 0;
        int StartSpace = 0;
        int Startxpos = 0;
        boolean blastflag=false;
        int szPrev[] = new int[2];
        szPrev[1]=-1;
        szPrev[0]=-1;
        sz[1]=-1;
        sz[0]=-1;

        int ltpos=(garoidx==1) ? lt[ln].rdispos:lt[ln].cdispos;
        lt[ln].cntnbspc=0;
        if (bAutoLtSpace > 0) {
            int nbChar=((ln==forminf.nblines-1)?buf.nbchrs-1:lt[ln+1].first);
        	// Auto-spaced cells here are (lnlen + lnspc) / bAutoLtSpace wide.
        	OneSpace = (defaults.lnlen+defaults.lnspc) / bAutoLtSpace;
        	if (HAlignType == 1) {
            	StartSpace = 0;
        	} else {
        		StartSpace = OneSpace * (bAutoLtSpace - nbChar); //Start position
        	}
        } else if(HAlignType==5) { //Justify
            int nbChar=((ln==forminf.nblines-1)?buf.nbchrs-1:lt[ln+1].first);
            // Under justify, placing the caret after the line's last character removes the spread
            // that would follow it.
            if(po==nbChar) blastflag=true;
        	nbChar = nbChar-pos-1;
            if(nbChar>0)
            	nSpace=more/(nbChar);
            else
            	nSpace=0;
        } else
        	nSpace=0;
        while(pos<=po && pos<buf.nbchrs) {
            if(sz[0]!=-1 && sz[1]!=-1) {
            	szPrev[0]=sz[0];
                szPrev[1]=sz[1];
            }
            GetObjectSize(pos, sz);
            if(bAutoLtSpace > 0) {
            	Startxpos=StartSpace+(OneSpace-sz[garoidx])/2;
            	nextltpos=StartSpace += OneSpace;
            } else if(nSpace>0 && HAlignType==5)
                // Justify
            	nextltpos=ltpos+sz[garoidx]+nSpace+LtSpace;
            else if(IsItSpace(objcode.charAt(pos)) && lt[ln].cntnbspc>0 && spc>0 && HAlignType==4) {
            	int tmp = more/(spc--);
            	more-=tmp;
            	nextltpos=ltpos+sz[garoidx]+tmp+LtSpace;
            } else {
            	if(lt[ln].cntnbspc==0 && !IsItSpace(objcode.charAt(pos)) && ln!=forminf.nblines-1) {
                	lt[ln].cntnbspc=1; 
                }
            	nextltpos=ltpos+sz[garoidx]+LtSpace;
            }
            pos++;
            int tmp=ltpos;
            ltpos=nextltpos;
            // The swap leaves nextltpos at the start of the character just walked and ltpos at the
            // start of the next one.
            nextltpos=tmp;
        }
        if(szPrev[0]!=-1 && szPrev[1]!=-1) {
        	sz[0]=szPrev[0];
            sz[1]=szPrev[1];
        }
        kcaret.width=sz[0];
        kcaret.height=sz[1];
        if(blastflag)
        	nextltpos-=nSpace;
	    SetCurDispos(nextltpos, kcaret);
	    kcaret.curch=po;
	    // svpos is the middle of the caret's character along the advance axis, the column that up
	    // and down moves reuse.
	    kcaret.svpos=(garoidx==1) ? kcaret.dispos.y+sz[1]/2:kcaret.dispos.x+sz[0]/2;
	    return 1;
	}

	/**
	 * Moves the caret to line ln, at the start of the character whose span reaches advance
	 * position x, or to the line's last character when x lies beyond it. cur_set also stores the
	 * column in svpos. Returns -1 for a line past the end.
	 */
	public int LocateAtLineX(int ln, int x, KCaret kcaret, boolean cur_set) {
        int pos=lt[ln].first;
        int nextltpos=0;
        int more=lt[ln].lnmore;
        int spc=lt[ln].nbspc;
        int nSpace=0;
        int OneSpace = 0;
        int StartSpace = 0;
        int Startxpos = 0;
        int sz[] = new int[2];
        
        if(ln>forminf.nblines-1) return -1;
        kcaret.curln=ln;
        int last=((ln==forminf.nblines-1)? buf.nbchrs-1:lt[ln+1].first-1);

        int ltpos=((garoidx==1)? lt[ln].rdispos:lt[ln].cdispos);
        lt[ln].cntnbspc=0;
        if (bAutoLtSpace > 0) {
            int nbChar=((ln==forminf.nblines-1)?buf.nbchrs-1:lt[ln+1].first);
        	OneSpace = (defaults.lnlen+defaults.lnspc) / bAutoLtSpace;
        	if (HAlignType == 1) {
            	StartSpace = 0;
        	} else {
        		StartSpace = OneSpace * (bAutoLtSpace - nbChar); //Start position
        	}
        } else if(HAlignType==5) { //Justify
            int nbChar=((ln==forminf.nblines-1)?buf.nbchrs-1:lt[ln+1].first);
        	nbChar = nbChar-pos-1;
            if(nbChar>0)
            	nSpace=more/(nbChar);
            else
            	nSpace=0;
        } else
        	nSpace=0;

        while(pos<=last) {
            GetObjectSize(pos, sz);
            if(bAutoLtSpace > 0) {
            	Startxpos=StartSpace+(OneSpace-sz[garoidx])/2;
            	nextltpos=StartSpace += OneSpace;
            } else if(nSpace>0 && HAlignType==5) { // Justify
            	nextltpos=ltpos+sz[garoidx]+nSpace+LtSpace;
            } else if(IsItSpace(objcode.charAt(pos)) && lt[ln].cntnbspc>0 && spc>0 && HAlignType==4) {
            	int tmp = more/(spc--);
            	more-=tmp;
            	nextltpos=ltpos+sz[garoidx]+tmp+LtSpace;
            } else {
            	if(lt[ln].cntnbspc==0 && !IsItSpace(objcode.charAt(pos)) && ln!=forminf.nblines-1) {
            		lt[ln].cntnbspc=1; 
            	}
            	nextltpos=ltpos+sz[garoidx]+LtSpace;
            }
            // The first character whose end reaches x is chosen. With widths of 100 from 0, for
            // example, x 150 picks the second character and puts the caret at 100.
            if(x<= nextltpos) {
            	nextltpos=ltpos;
            	break;
            }
            pos++;
            int tmp=ltpos;
            ltpos=nextltpos;
            nextltpos=tmp;
        }
        kcaret.width=sz[0];
        kcaret.height=sz[1];
        kcaret.curch= (pos>last)? last:pos;
        
        SetCurDispos(nextltpos, kcaret);
        if(cur_set) kcaret.svpos=(garoidx==1)? kcaret.dispos.y+sz[1]/2:kcaret.dispos.x+sz[0]/2;
        //locate at the right font and style
        FindFComSet(kcaret);
        return 1;
	}
	/**
	 * Steps back one character, and up one line when that crosses the line's start.
	 */
	public int LocateAtPrev(KCaret kcaret) {
        if(kcaret.curch<=0) return 0;
        kcaret.curch--;
        if(kcaret.curch<lt[kcaret.curln].first)
        	kcaret.curln--;
        CursorPosition(kcaret.curch, kcaret);
        return 1;
	}
	/**
	 * Steps forward one character, and down one line when it reaches the next line's start. The
	 * final '\r' is the last position.
	 */
	public int LocateAtNext(KCaret kcaret) {
        if(kcaret.curch>=buf.nbchrs-1) return 0;
        kcaret.curch++;
        if(kcaret.curln<forminf.nblines-1 && kcaret.curch>=lt[kcaret.curln+1].first)
        	kcaret.curln++;
        CursorPosition(kcaret.curch, kcaret);
        return 1;
	}


	/**
	 * Picks the first line whose row position, its far edge after layout, is at or beyond the
	 * point, or else the last line; the caret is then placed by the other coordinate.
	 */
	public int LocateAtXY(int x, int y, KCaret kcaret)
	{
		int i;
		if (garoidx==0) {
		for (i=0; i < forminf.nblines-1 && y > lt[i].rdispos; i++)
			;
		LocateAtLineX(i, x, kcaret, true);
		} else {
		for (i=0; i < forminf.nblines-1 && x > lt[i].cdispos; i++)
			;
		LocateAtLineX(i, y, kcaret, true);
		}
		return 1;
	}

	/**
	 * Puts the caret at the start of its current line.
	 */
	public int LocateAtFirst(KCaret kcaret)
	{
		CursorPosition(lt[kcaret.curln].first, kcaret);
		return 1;
	}

	/**
	 * Puts the caret at the last position of its line: the final '\r' on the last line, else the
	 * character before the next line's start.
	 */
	public int LocateAtLast(KCaret kcaret) {
		int last;
		if (kcaret.curln == forminf.nblines - 1) last = buf.nbchrs - 1;
		else last = lt[kcaret.curln+1].first-1;
		CursorPosition(last, kcaret);
		return 1;
	}

	/**
	 * Types one character at the caret. A return splits the paragraph at the caret into
	 * Next_Parag, which inherits alignment and spacing, and moves the caret to its start. Any
	 * other character is inserted with the caret's shape, and the text is reformatted from the
	 * affected line.
	 */
	public int InsertChar(char chrcode, KCaret kcaret, int curmove, HTE_Parag Next_Parag)
	{
		if (IsItReturn(chrcode))
		{
			if(this.Split(kcaret.curch, Next_Parag)<0) return -1;
			// The '\r' that stays in this paragraph takes the caret's shape.
			AdjustFComSet(kcaret.curcom, kcaret.curch, kcaret.curch);
			StartFormat(kcaret, 0);
			boolean bFormat = false;
			bFormat |= Next_Parag.SetHAlignType(HAlignType);
			bFormat |= Next_Parag.SetLtSpace(LtSpace);
			bFormat |= Next_Parag.SetLnSpace(LnSpace);
			bFormat |= Next_Parag.SetPGSpaceTop(PGSpaceTop);
			bFormat |= Next_Parag.SetPGSpaceBottom(PGSpaceBottom);
			if(bFormat)
			{
				Next_Parag.FormatParag();
			}
			else
			{
				Next_Parag.StartFormatFrom(0, 0);
			}
			kcaret.curln = 0;
			Next_Parag.LocateAtFirst(kcaret);
			return 1;
		}

		if(InsertObjCode(chrcode, kcaret.curch) < 0) return -1;
		// Typing just before the final '\r' also gives the '\r' the caret's shape, so the
		// paragraph end keeps the typed format.
		if (IsItReturn(objcode.charAt(kcaret.curch+1)))
			AdjustFComSet(kcaret.curcom, kcaret.curch, kcaret.curch+1);
		else AdjustFComSet(kcaret.curcom, kcaret.curch, kcaret.curch);
		// A space typed at the start of a wrapped line stays at the end of the previous line; only
		// that line's start moves, and no reformat is done.
		if (kcaret.curch == lt[kcaret.curln].first && IsItSpace(chrcode) && kcaret.curln!=0) lt[kcaret.curln].first++;
		else StartFormat(kcaret, 0);
		// With curmove > 0 the caret steps past the new character; otherwise the caret is placed
		// again at the same index.
		if (curmove>0) LocateAtNext(kcaret);
		else ResetCurPos(kcaret.curch, kcaret);

		return 1;
	}

	/**
	 * Reads a list of objects from the stream and inserts one object character per object at the
	 * caret, in stream order. Each object is created by kind, restored, sent message 1149 and
	 * stored in spcobj.objectptr. The paragraph is then reformatted, and with curmove > 0 the
	 * caret moves past the inserted characters.
	 */
	public int InsertChar(char chrcode, KCaret kcaret, special_object spcobj, int curmove, DohStreamBuf is)
			throws IOException, CloneNotSupportedException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		int CurObj;
		MrdHeader h = new MrdHeader();
		int len;
		int type;
		int num = 0;
		TMessage Msg = new TMessage();

		KGlobal AKGlobal;
		AKGlobal = documentInfo.CKGlobal;

		while (Global._Skip(is)) {
			CurObj = 0;
			Global._GetHeader(is,h);
			type = h.getHashType();
			len = h.getSize();
			if (type == 0) {
				break;
			}

			// Same header-type-to-kind table as CreateSpecObj(DohStreamBuf); an unlisted type is
			// skipped and leaves CurObj at 0.
			if (type == 0x0A42)
				CurObj = 13;
			else if (type == 0x069E)
				CurObj = 2;
			else if (type == 0x0866)
				CurObj = 3;
			else if (type == 0x0876)
				CurObj = 8;
			else if (type == 0x08EB)
				CurObj = 7;
			else if (type == 0x0DFB)
				CurObj = 50;
			else if (type == 0x0660)
				CurObj = 9;
			else if (type == 0x083F)
				CurObj = 10;
			else if (type == 0x097D)
				CurObj = 1;
			else if (type == 0x0869)
				CurObj = 4;
			else if (type == 0x0A50)
				CurObj = 30;
			else if (type == 0x09FC)
				CurObj = 5;
			else if (type == 0x0872)
				CurObj = 6;
			else if (type == 0x090C)
				CurObj = 20;
			else if (type == 0x08FC)
				CurObj = 21;
			else if (type == 0x08DB)
				CurObj = 12;
			else if (type == 0x0976)
				CurObj = 16;
			else if (type == 0x085F)
				CurObj = 15;
			else if (type == 0x0A6D)
				CurObj = 19;
			else if (type == 0x084B)
				CurObj = 23;
			else if (type == 0x09A3)
				CurObj = 28;
			else if (type == 0x09DD)
				CurObj = 29;
			else if (type == 0x0834)
				CurObj = 31;
			else if (type == 0x0E46)
				CurObj = 52;
			else if (type == 0x0E47)
				CurObj = 57;
			else if (type == 0x0E54)
				CurObj = 53;
			else if (type == 0x0E55)
				CurObj = 54;
			else if (type == 0x0E56)
				CurObj = 55;
			else if (type == 0x0E5A)
				CurObj = 51;
			else if (type == 0x0E6E)
				CurObj = 56;
			else if (type == 0x0EB5)
				CurObj = 60;
			else if (type == 0x0EEF)
				CurObj = 61;
			else
				Global._GetToken(is, true, len);

			KCaret tmpCaret = kcaret;
			KObject Object;
			// A null result from _NewObject skips this header.
			if ( (Object = AKGlobal._NewObject(CurObj)) == null) continue;
			spcobj.objectptr = Object;
			// A special-object character is replaced by the descriptor's _id, so objcode refers to
			// this descriptor.
			if (Global.IsSpecialObject(chrcode)) chrcode = (char) spcobj._id;

			Object._RestoreYou(is);

			Msg.Message = 1;
			Object._ExeMsg(1149, Msg);
			kcaret = tmpCaret;
			// num offsets each insertion, so the objects keep stream order.
			if (InsertObjCode(chrcode, kcaret.curch + num) < 0) return -1;

			num += 1;
		}

		StartFormat(kcaret, 0);
		if (curmove>0) {
			for (int i1=0;i1<num;i1++) LocateAtNext(kcaret);
		}
		else ResetCurPos(kcaret.curch, kcaret);

		return 1;
	}

	/**
	 * Overtypes the character at the caret; on the final '\r' it inserts instead. A typed return
	 * only moves the caret to the paragraph end and tries one step on. Otherwise the character is
	 * replaced in place, given the caret's shape, and the text reformatted.
	 */
	public int ReplaceChar(char chrcode, KCaret kcaret, int curmove)
	{
		if (kcaret.curch==buf.nbchrs - 1 && !IsItReturn(chrcode)) return InsertChar(chrcode, kcaret,  curmove, null);

		if (IsItReturn(chrcode)) {
			LocateAtLast(kcaret);
			return LocateAtNext(kcaret);
		}

		// For a special-object character, the descriptor with that id is removed first.
		if (Global.IsSpecialObject(chrcode))
			if (DeleteSpcObjDesc((short)chrcode, 1)<0) return -1;
		if (ReplaceObjCode(chrcode, kcaret.curch)<0) return -1;
		if (IsItReturn( objcode.charAt(kcaret.curch+1)))
			AdjustFComSet(kcaret.curcom, kcaret.curch, kcaret.curch+1);
		else AdjustFComSet(kcaret.curcom, kcaret.curch, kcaret.curch);
		StartFormat(kcaret, 0);
		if (curmove>0) LocateAtNext(kcaret);
		else ResetCurPos(kcaret.curch, kcaret);

		return 1;
	}

	/**
	 * Deletes the caret's line. On the last line the final '\r' is kept and Next_Parag, if given,
	 * is merged in, which returns 3. Otherwise it returns 1, including when nothing was deleted.
	 */
	public int DeleteLine(KCaret kcaret, HTE_Parag Next_Parag)
	{
		int last, pos;
		int flag=1;
		if (kcaret.curln == forminf.nblines -1) last=buf.nbchrs-2;
		else last = lt[kcaret.curln+1].first-1;
		// pos is the number of characters to delete; a line running from 10 to 19, for example,
		// gives 10.
		pos = last - lt[kcaret.curln].first + 1;
		if (pos>0 || Next_Parag!=null) {
			BulkDeleteObjCode(lt[kcaret.curln].first, pos);
			if (kcaret.curln == forminf.nblines - 1 && Next_Parag!=null) {
				Merge(Next_Parag);
				flag = 3;
			}
			ResetHRCom(kcaret);
			StartFormat(kcaret, 0);
			LocateAtFirst(kcaret);
			FindFComSet(kcaret);
		}

		return flag;
	}

	/**
	 * Deletes from the caret to the end of the word plus its following delimiters. On the final
	 * '\r' it merges Next_Parag instead and returns 3.
	 */
	public int DeleteWord(KCaret kcaret, HTE_Parag Next_Parag)
	{
		int last, pos;
		char ch;
		int flag=1;

		last = pos = kcaret.curch;
		if (IsItReturn(objcode.charAt(pos))) {
			if (Next_Parag == null) return flag;
			else {
				Merge(Next_Parag);
				flag = 3;
				StartFormat(kcaret, 0);
				CursorPosition(kcaret.curch, kcaret);
				return flag;
			}
		}

		while (!IsDelimeter((ch = objcode.charAt(last))) && !IsItReturn(ch)) last++;
		while (IsDelimeter(objcode.charAt(last))) last++;
		pos = last - kcaret.curch;
		if (pos>0) {
			BulkDeleteObjCode(kcaret.curch, pos);
			ResetHRCom(kcaret);
			StartFormat(kcaret, 0);
			ResetCurPos(kcaret.curch, kcaret);
			FindFComSet(kcaret);
		}

		return flag;
	}

	/**
	 * Deletes the character at the caret; a special object's descriptor is removed first. On the
	 * final '\r' it merges Next_Parag if given, returning 3, instead of deleting the return.
	 */
	public int DeleteChar(KCaret kcaret, HTE_Parag Next_Parag)
	{
		char code;
		int flag=1;

		code = objcode.charAt(kcaret.curch);
		if (Global.IsSpecialObject(code))
			DeleteSpcObjDesc((short)code, 1);
		if (kcaret.curch == buf.nbchrs - 1) {
			if (Next_Parag != null) {
				Merge(Next_Parag);
				flag = 3;
			}
		} else DeleteObjCode(kcaret.curch);
		ResetHRCom(kcaret);
		StartFormat(kcaret, 0);
		ResetCurPos(kcaret.curch, kcaret);
		FindFComSet(kcaret);

		return flag;
	}

	/**
	 * True when str is a prefix of obj. A negative flag compares case-sensitively; otherwise both
	 * strings are upper-cased first. FindString passes flag&0x80 as a byte, which is -128 when the
	 * bit is set, so bit 0x80 means match case.
	 */
	public boolean SameString(String obj, String str, byte flag)
	{
		if (flag<0) {   // match case
			if (obj.indexOf(str) != 0) return false;
		} else {
			obj = obj.toUpperCase();
			str = str.toUpperCase();
			if (obj.indexOf(str) != 0) return false;
		}

		return true;
	}

	/**
	 * Searches for str from the caret, or from 0 when bFindIndex is set, forwards; flag bit 0x20
	 * searches backwards. Bit 0x40 requires delimiters or text edges on both sides. On success
	 * acaret moves to the match start and bcaret just past its end.
	 */
	public boolean FindString(KCaret acaret, KCaret bcaret, String str, byte flag, boolean bFindIndex)
	{
		int pos, length;
		int inc=1;
		boolean find = false;

		length = str.length();
		if ((flag&0x20)>0) {   // search backward
			// Backward start: caret 10 and length 3, for example, give 8 and then 7, or the last
			// possible start when 8 exceeds it.
			pos = acaret.curch - length + 1;
			if (pos<0) return find;
			else pos=(pos >( buf.nbchrs - length))?buf.nbchrs - length:(pos - 1);
			inc=-1;
		} else {
			if (bFindIndex) pos = 0;
			else pos = acaret.curch;
		}

		while (pos >= 0 && pos <= buf.nbchrs - length) {
			if ((flag&0x40)>0) {   // whole words only
				// Whole word: the match must start the text or follow a delimiter, and must end
				// just before the final '\r' or a delimiter.
				if ( (pos==0 || IsDelimeter(objcode.charAt(pos-1))) &&
						(pos+length == buf.nbchrs -1  ||
							IsDelimeter(objcode.charAt(pos+length))) &&
						SameString(objcode.substring(pos), str, (byte)(flag&0x80))) {
					find = true;
					break;
				}
			} else if (SameString(objcode.substring(pos), str, (byte)(flag&0x80)) ){
				find = true;
				break;
			}
			pos+=inc;
		}
		if (find) {
			ResetCurPos(pos, acaret);
			ResetCurPos(pos+length, bcaret);
		}

		return find;
	}

	/**
	 * Replaces acaret..bcaret-1 with str, moves bcaret to just after the new text, reformats from
	 * acaret's line, and places both carets again.
	 */
	public int ReplaceString(KCaret acaret, KCaret bcaret, String str)
	{
		INT end = new INT(0);
		end.i = bcaret.curch-1;
		if (ReplaceString(acaret.curch, end, str) <=-1) return -1;
		bcaret.curch = end.i + 1;
		StartFormat(acaret, 0);
		ResetCurPos(acaret.curch, acaret);
		ResetCurPos(bcaret.curch, bcaret);

		return 1;
	}

	/**
	 * Clears the per-line modified flags that format_oneline sets.
	 */
	public void ResetModif() {
		for (int i=0;i<forminf.nblines;i++) {
			if (lt[i].modif>0) {
				lt[i].modif = 0;
			}
		}
	}

	/**
	 * Chooses the first line to reformat after an edit. It is the previous line when the caret's
	 * line starts with a return, or when its first unit is no wider than the previous line's
	 * leftover minus that line's trailing spaces; otherwise it is the caret's line. Leftover 200,
	 * trailing spaces 30 and a 150-wide word, for example, go back one line.
	 */
	public int StartFormat(KCaret kcaret, int lastch) {
		INT eomol = new INT(0);
		int[] sz = new int[2];
		int fline, SPsize;

		if (kcaret.curln > 0) {
			GetMolecSequence(lt[kcaret.curln].first, eomol);
			GetMolecSize(lt[kcaret.curln].first, eomol, sz);
			SPsize = GetSpaceMore(kcaret.curln -1) + LtSpace;
			if (IsItReturn(objcode.charAt(lt[kcaret.curln].first))) {
				kcaret.curln--;
				fline = kcaret.curln;
			} else if (sz[garoidx] - LtSpace > lt[kcaret.curln - 1].lnmore - SPsize)
				fline = kcaret.curln;
			else fline = kcaret.curln - 1;
		} else fline = kcaret.curln;
		if (StartFormatFrom(fline, lastch) < 0) {
			return (-1);
		}
		return 1;
	}

	/**
	 * Lays out lines again from ln onward. When a line ends where the next one already began, past
	 * lastch, the rest of the layout is kept. Later lines then shift by the growth in this line's
	 * row position, and stay put when it did not grow. Ends with the same trim, state 2 and size
	 * update as FormatParag.
	 */
	public int StartFormatFrom(int ln, int lastch) {
		int pos, oldpos, old;
		int[] sz;

		pos = oldpos = lt[ln].first;
		while (all_processed(pos) == 0) {
			old = garoidx==0?lt[ln].rdispos:lt[ln].cdispos;
			if ((pos = format_oneline(ln)) < 0) {
				state = -1;
				lt_delete();
				return (-1);
			}
			if (all_processed(pos) > 0) {
				break;
			}
			else if (defaults.lnlen == 0x07fff) {
				// the line cannot be split any further: drop the rest of the paragraph
				CxLogger.getInstance().MessageBoxRD(10101, Global.msgTitle, 32, null);
				BulkDeleteObjCode(pos, buf.nbchrs - pos - 1);
				break;
			}
			if (oldpos == pos) {
				sz = new int[2];
				GetObjectSize(pos, sz);
				defaults.lnlen = sz[garoidx] + Indent;
				// The line was widened, so ln is stepped back and the increment below redoes the
				// same line.
				ln--;
			}
			if (ln >= forminf.nblines - 1) {
				if (lt_increment(1) < 0) {
					state = -1;
					lt_delete();
					return (-1);
				}
			}
			else {
				// A line that grew by 20, for example, pushes every later line's row down by 20.
				if (pos == lt[ln+1].first && pos > lastch) {
					old = (garoidx==0?lt[ln].rdispos:lt[ln].cdispos) - old;
					if (old > 0) {
						while (ln < forminf.nblines - 1) {
							ln++;
								if (garoidx==0) {
									lt[ln].rdispos += old;
								} else {
									lt[ln].cdispos += old;
								}
						}
					}
					else ln = forminf.nblines - 1;
					break;
				}
			}
			lt[++ln].first = oldpos = pos;
		}
		lt_resize(ln + 1);
		state = 2;
		comp_para_size(ln);
		if (forminf.nblines>2) {
			switch (defaults.paraflag & 0x0F) {
				case 1:
				case 2:
					if (lt[forminf.nblines-1].cdispos == lt[forminf.nblines-2].cdispos) {
						CxLogger.getInstance().MessageBoxRD(10100, Global.msgTitle, 32, null);
					}
					break;
				default:
					if (lt[forminf.nblines-1].rdispos == lt[forminf.nblines-2].rdispos) {
						CxLogger.getInstance().MessageBoxRD(10100, Global.msgTitle, 32, null);
					}
			}
		}

		return 1;
	}

	/**
	 * Reads the next header and creates an empty object of the kind its type selects; the object's
	 * own _RestoreYou reads its content. Returns null at the end of the block. An unlisted type is
	 * skipped, and kind 0 is requested.
	 */
	public KObject CreateSpecObj(DohStreamBuf is)
			throws IOException, Exception {
		int CurObj;
		MrdHeader h = new MrdHeader();
		int len;
		int type;

		if (!Global._Skip(is)) return null;
		CurObj = 0;
		Global._GetHeader(is, h);
		type = h.getHashType();
		len = h.getSize();
		if (type == 0) {
			return null;
		}
		if (type == 0x0A42)
			CurObj = 13;
		else if (type == 0x069E)
			CurObj = 2;
		else if (type == 0x0866)
			CurObj = 3;
		else if (type == 0x0876)
			CurObj = 8;
		else if (type == 0x08EB)
			CurObj = 7;
		else if (type == 0x0DFB)
			CurObj = 50;
		else if (type == 0x0660)
			CurObj = 9;
		else if (type == 0x083F)
			CurObj = 10;
		else if (type == 0x097D)
			CurObj = 1;
		else if (type == 0x0869)
			CurObj = 4;
		else if (type == 0x0A50)
			CurObj = 30;
		else if (type == 0x09FC)
			CurObj = 5;
		else if (type == 0x0872)
			CurObj = 6;
		else if (type == 0x090C)
			CurObj = 20;
		else if (type == 0x08FC)
			CurObj = 21;
		else if (type == 0x08DB)
			CurObj = 12;
		else if (type == 0x0976)
			CurObj = 16;
		else if (type == 0x085F)
			CurObj = 15;
		else if (type == 0x0A6D)
			CurObj = 19;
		else if (type == 0x084B)
			CurObj = 23;
		else if (type == 0x09A3)
			CurObj = 28;
		else if (type == 0x09DD)
			CurObj = 29;
		else if (type == 0x0834)
			CurObj = 31;
		else if (type == 0x0E46)
			CurObj = 52;
		else if (type == 0x0E47)
			CurObj = 57;
		else if (type == 0x0E54)
			CurObj = 53;
		else if (type == 0x0E55)
			CurObj = 54;
		else if (type == 0x0E56)
			CurObj = 55;
		else if (type == 0x0E5A)
			CurObj = 51;
		else if (type == 0x0E6E)
			CurObj = 56;
		else if (type == 0x0EB5)
			CurObj = 60;
		else if (type == 0x0EEF)
			CurObj = 61;
		else
			Global._GetToken(is, false, len);

		return documentInfo.CKGlobal._NewObject(CurObj);
	}
	/**
	 * Creates an empty object of the kind named by the element; an unknown name requests kind 0.
	 */
	public KObject CreateSpecObj(Element pPEle)
			throws IOException, Exception {
		int CurObj = 0;
		String bstr = pPEle.getNodeName();
		if (bstr.equals("GRECTANGLE"))
			CurObj = 13;
		else if (bstr.equals("G4ERECTANGLE"))
			CurObj = 2;
		else if (bstr.equals("GCIRCLE"))
			CurObj = 3;
		else if (bstr.equals("GCYLINDER"))
			CurObj = 8;
		else if (bstr.equals("GRNDRECTANGLE"))
			CurObj = 7;
		else if (bstr.equals("GRNDRECTANGLE60"))
			CurObj = 50;
		else if (bstr.equals("G2ERECTANGLE"))
			CurObj = 9;
		else if (bstr.equals("GBAR"))
			CurObj = 10;
		else if (bstr.equals("GLINE"))
			CurObj = 1;
		else if (bstr.equals("GCONNECTLINE"))
			CurObj = 4;
		else if (bstr.equals("GSCRIBBLE"))
			CurObj = 30;
		else if (bstr.equals("GPOLYGON"))
			CurObj = 5;
		else if (bstr.equals("GBCURVE"))
			CurObj = 6;
		else if (bstr.equals("HTETEXT"))
			CurObj = 20;
		else if (bstr.equals("HTEFIELD"))
			CurObj = 21;
		else if (bstr.equals("GROUPBOX"))
			CurObj = 12;
		else if (bstr.equals("TABLE"))
			CurObj = 19;
		else if (bstr.equals("BITMAP"))
			CurObj = 23;
		else if (bstr.equals("METAPICT"))
			CurObj = 28;
		else if (bstr.equals("OLEOBJECT"))
			CurObj = 29;
		else if (bstr.equals("BARCODE"))
			CurObj = 31;
		return documentInfo.CKGlobal._NewObject(CurObj);
	}

	/**
	 * Estimates the widest item: a character size from the size commands (10 when there are none)
	 * times 14, or any special object's extent along the advance axis if larger. No commands and
	 * no objects, for example, give 140.
	 */
	public int GetCharMaxWidth() {
		int i, MaxWidth = 0;

		if (nbfcom > 0) {
			if (garoidx==0) {
				for (i = 0; i < nbfcom; i++) {
					if (fcom[i].comcode == 9) {
						if (documentInfo._bDetailFontSize) {
							if ((int)(fcom[i].oprnd2/10.0f) > MaxWidth)
								MaxWidth = fcom[i].oprnd1/10;
						} else {
							if (fcom[i].oprnd2 > MaxWidth)
								MaxWidth = fcom[i].oprnd1;
						}
					}
				}
			} else {
				for (i = 0; i < nbfcom; i++) {
					if (fcom[i].comcode == 9) {
						if (documentInfo._bDetailFontSize) {
							if ((int)(fcom[i].oprnd2/10.0f) > MaxWidth)
								MaxWidth = fcom[i].oprnd1/10;
						} else {
							if (fcom[i].oprnd2 > MaxWidth)
								MaxWidth = fcom[i].oprnd1;
						}
					}
				}
			}
		}
		if (MaxWidth==0) MaxWidth=10;
		MaxWidth*=14;

		if (nbspob > 0) {
			if (garoidx==0) {
				for (i = 0; i < nbspob; i++) {
					if (lstspecobj.get(i).objectptr._ObjRect.right - lstspecobj.get(i).objectptr._ObjRect.left >
							MaxWidth)
						MaxWidth = lstspecobj.get(i).objectptr._ObjRect.right - lstspecobj.get(i).objectptr._ObjRect.left;
				}
			} else {
				for (i = 0; i < nbspob; i++) {
					if (lstspecobj.get(i).objectptr._ObjRect.bottom - lstspecobj.get(i).objectptr._ObjRect.top >
							MaxWidth)
						MaxWidth = lstspecobj.get(i).objectptr._ObjRect.bottom - lstspecobj.get(i).objectptr._ObjRect.top;
				}
			}
		}

		return MaxWidth;
	}

    /*
     * 문단 객체
     *
     */

  /**
   * 줄 {@code ln} 에서 Start 부터 End 까지의 글자들이 차지하는 영역을 구한다.
   * 
   * @param ln
   *          줄 번호
   * @param rt
   *          결과 영역
   * @param Start
   *          시작 위치
   * @param End
   *          끝 위치 (-1 이면 줄의 끝까지)
   * @return 성공하면 1, 실패하면 -1
   */
  public int _GetCharsWidth(int ln, RECT rt, int Start, int End) {
    // The first loop sums the advances of the characters before Start to offset the rectangle; the
    // second sums those from Start to last. The cross size taken is that of the last character in
    // each loop. Returns -1 if a character cannot be measured.
    int pos = lt[ln].first;
    int last;
    int[] tmpsz = new int[2];
    int[] sz = new int[2];
    RECT Rect;
    int ltpos;

    if (End == -1) last = ln == forminf.nblines - 1 ? buf.nbchrs - 1 : lt[ln + 1].first - 1;
    else last = End;

    ltpos = garoidx == 1 ? lt[ln].rdispos : lt[ln].cdispos;
    Rect = new RECT();
    Rect.left = ltpos;
    Rect.top = ln > 0 ? lt[ln - 1].rdispos : 0;
    Rect.bottom = lt[ln].rdispos;
    sz[1] = sz[0] = 0;

    for (; pos < Start; pos++) {
      if (GetObjectSize(pos, tmpsz) < 0) return -1;
      // sum garo step
      sz[garoidx] += tmpsz[garoidx] + LtSpace;
      // and last sero step
      sz[1 - garoidx] = tmpsz[1 - garoidx];
    }
    Rect.left += sz[garoidx];
    Rect.top += sz[1 - garoidx];

    for (sz[1] = sz[0] = 0; pos <= last; pos++) {
      if (GetObjectSize(pos, tmpsz) < 0) return -1;
      // sum garo step
      sz[garoidx] += tmpsz[garoidx] + LtSpace;
      // and last sero step
      sz[1 - garoidx] = tmpsz[1 - garoidx];
    }
    Rect.right = Rect.left + sz[garoidx];
    Rect.bottom = Rect.top + sz[1 - garoidx];

    rt.left = Rect.left;
    rt.top = Rect.top;
    rt.right = Rect.right;
    rt.bottom = Rect.bottom;
    return 1;
  }

  /**
   * Position 뒤에서 시작하는 줄들의 시작 위치를 Size 만큼 뒤로 민다.
   * 
   * @param Position
   * @param Size
   */
  public void LTFirstShiftRight(int Position, int Size) {
    int i;
    for (i = 0; i < forminf.nblines; i++) if (lt[i].first > Position) lt[i].first += Size;
  }

  public void LTFirstShiftLeft(int Position, int Size) {
    int i;
    for (i = 0; i < forminf.nblines; i++) {
      if (lt[i].first > Position) {
        if (lt[i].first < Size) lt[i].first = 0;
        else lt[i].first -= Size;
      }
    }
  }

  /**
   * Object Code(1 Character)를 문단 텍스트로 삽입하는 메소드
   * 
   * @param ObjectCode
   *          삽입 문자 내부코드
   * @param Position
   *          삽입 위치
   * @return int
   */
  public int InsertObjCode(char ObjectCode, int Position) {
    if (MakeCharSizeSpace(Position, 1) == -1) return -1;
    objcode = objcode.substring(0, Position) + ObjectCode + objcode.substring(Position);
    buf.nbchrs++;
    FCPosShiftRight(Position, 1);
    LTFirstShiftRight(Position, 1);
    return 1;
  }

  public int DeleteObjCode(int Position) {
    DeleteSpace(Position, 1);
    DeleteCharSizeSpace(Position, 1);
    buf.nbchrs--;
    FCPosShiftLeft(Position + 1, 1);
    LTFirstShiftLeft(Position, 1);
    return 1;
  }

  public int ReplaceObjCode(char ObjectCode, int Position) {
    if (Position == 0) objcode = ObjectCode + objcode.substring(Position + 1);
    else objcode = objcode.substring(0, Position) + ObjectCode + objcode.substring(Position + 1);
    return 1;
  }

  public int BulkInsertObjCode(String ObjectCode, int Size, int Position) {
    int IncSize = Size;
    if (IncSize < 0) return -2;
    objcode = objcode.substring(0, Position) + ObjectCode + objcode.substring(Position);
    if (MakeCharSizeSpace(Position, Size) == -1) return -1;
    buf.nbchrs += Size;
    FCPosShiftRight(Position, Size);
    LTFirstShiftRight(Position, Size);
    return 1;
  }

  public int BulkDeleteObjCode(int Position, int Size) {
    DeleteSpace(Position, Size);
    DeleteCharSizeSpace(Position, Size);
    buf.nbchrs -= Size;
    FCPosShiftLeft(Position + Size, Size);
    LTFirstShiftLeft(Position, Size);
    return 1;
  }

  /**
   * 특수문자 객체를 삭제하는 메소드
   * 
   * @param SpecObjId
   *          삭제할 특수문자의 ID
   * @param Flag
   *          0 보다 크면 객체가 가리키는 대상(objectptr)도 함께 해제함
   * @return int
   */
  public int DeleteSpcObjDesc(short SpecObjId, int Flag) {
    // Step 1. Find the object
    special_object Tmp = GetObjectPosition(SpecObjId);
    if (Tmp == null) return -1;
    lstspecobj.remove(Tmp);
    nbspob--;

    if (Flag > 0 && Tmp.objectptr != null) Tmp.objectptr = null;

    if (nbspob == 0 && nbfcom == 0) {
      if (this.fcom != null) {
        fcommand[] tmpFcom = new fcommand[nbfcom];
        System.arraycopy(this.fcom, 0, tmpFcom, 0, nbfcom);
        this.fcom = tmpFcom;
      }
      if (lstspecobj != null) {
        lstspecobj.clear();
        lstspecobj = null;
      }
      buf.strpos = 4;
    }
    else {
      if (this.fcom != null) {
        fcommand[] tmpFcom = new fcommand[nbfcom];
        System.arraycopy(this.fcom, 0, tmpFcom, 0, nbfcom);
        this.fcom = tmpFcom;
      }
      UpdateNBSpobj();
      if (nbspob == 0 && lstspecobj != null) {
        lstspecobj.clear();
        lstspecobj = null;
      }
    }
    return 1;
  }

  /**
   * 특수문자 객체들의 유일번호와 고유번호를 재조정하는 메소드
   * 
   * @return int
   */
  public int NRenumber() {
    int i;
    special_object Tmp1;
    int TmpSpcObj;
    int nSpcObj = 0;

    NextUniqueNb = -1;
    for (i = 0; i < buf.nbchrs; i++) {
      if (IsSpecialObject(objcode.charAt(i))) {
        TmpSpcObj = objcode.charAt(i);
        if ((Tmp1 = GetObjectPosition(TmpSpcObj)) == null) return -1;
        if (1 <= NextUniqueNb && NextUniqueNb <= 8) nSpcObj = NextUniqueNb;
        Tmp1._id = nSpcObj;
        NextUniqueNb--;
        Tmp1._ty._unique = NextUniqueNb;

      }
    }
    return 1;
  }

  /**
   * Character Shape의 Position을 삽입된 길이{@code size}만큼 변경해준다.
   * 
   * @param Position
   *          삽입된 시작위치
   * @param Size
   *          삽입된 길이
   */
  public void FCPosShiftRight(int Position, int Size) {
    int i;

    for (i = 0; i < nbfcom; i++) {
      if (fcom[i].start >= Position) {
        fcom[i].start += Size;
        fcom[i].end += Size;
      }
      else {
        if (fcom[i].end >= Position) {
          fcom[i].end += Size;
        }
        else continue;
      }
    }
    if (nbfcom > 0) {
      if (chstart >= Position) chstart += Size;
      if (chend >= Position) chend += Size;
    }
  }

  public void FCPosShiftLeft(int Position, int Size) {
    int i, j = 0, Start, End; // j is deletelist index [table size==nbfcom]
    int[] DeleteList;

    if (nbfcom == 0) return;
    if ((DeleteList = new int[nbfcom]) == null) return;
    Start = Position - Size;
    End = Position - 1;

    for (i = 0; i < nbfcom; i++) {
      if (fcom[i].start >= Start && fcom[i].end <= End) // when delete [] include fcom[i]
      {
        DeleteList[j++] = i; // delete old fcommand
      }
      else if (fcom[i].start > End) {
        fcom[i].start -= Size;
        fcom[i].end -= Size;
      }
      else if (fcom[i].end >= Start) {
        if (fcom[i].start > Start) {
          fcom[i].start = (short) Start;
          fcom[i].end -= Size;
        }
        else if (fcom[i].end < End)
        {
          fcom[i].end = (short) (Start - 1);
        }
        else {
          fcom[i].end -= Size;
        }
      }
    }
    if (j > 0) {
      BulkDeleteFCommand(DeleteList, j);
    }
    if (nbfcom > 0) {
      if (End < chstart) {
        chstart -= Size;
        chend -= Size;
      }
      else if (chstart > Start && chstart < End) {
        chstart = Start;
        chend -= Size;
      }
      else if (chend >= End) {
        chend -= Size;
      }
      else {
        if (chend > Start) chend = Start;
      }
    }
  }

  public void BulkDeleteFCommand(int[] DeleteList, int Size) {
    int Pos, i, j;
    for (i = 0, Pos = nbfcom - 1; i < Size && DeleteList[i] < Pos; Pos--) {
      for (j = i; j < Size && DeleteList[j] != Pos; j++)
        ;
      if (j == Size) {
        try {
          this.fcom[DeleteList[i]] = this.fcom[Pos].clone();

        }
        catch (CloneNotSupportedException e) {
          CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        }
        i++;
      }
    }
    nbfcom -= Size;
    if (nbfcom == 0) {
      if (nbspob == 0) buf.strpos = 4;
      this.fcom = null;
      chstart = 32767;
      chend = 0;
    }
    else {
      fcommand[] tmpFcom = new fcommand[nbfcom];
      System.arraycopy(this.fcom, 0, tmpFcom, 0, nbfcom);
      this.fcom = tmpFcom;
      buf.strpos -= Size * 10;
      UpdateNBFcom();
    }
  }

  public int InsertFCommand(fcommand FCom) {
    if (nbfcom == 0) {
      if (nbspob == 0) {
        buf.strpos += 14;
        UpdateNBSpobj();
      }
      else buf.strpos += 10;
      if (this.fcom == null) this.fcom = new fcommand[1];
    }
    else {
      buf.strpos += 10;
      fcommand[] tmpfcom = new fcommand[nbfcom + 1];
      System.arraycopy(this.fcom, 0, tmpfcom, 0, nbfcom);
      this.fcom = tmpfcom;
    }
    try {
      this.fcom[nbfcom] = FCom.clone();

    }
    catch (CloneNotSupportedException e) {
      CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
    }
    nbfcom++;
    UpdateNBFcom();

    if (chstart > FCom.start) chstart = FCom.start;
    if (chend < FCom.end) chend = FCom.end;

    return 1;
  }

  /**
   * 글자 모양을 범위에 적용하고 같은 모양의 인접한 구간은 합친다.
   * 
   * @param _FCom
   * @return 성공하면 1, 실패하면 -1
   */
  public int AdjustFCommand(fcommand _FCom) {
    int i, j = 0; // j is deletelist index [table size==nbfcom]
    int[] DeleteList = new int[1];
    fcommand TCom = null, FCom;
    FCom = new fcommand();
    FCom.comcode = _FCom.comcode;
    FCom.oprnd1 = _FCom.oprnd1;
    FCom.oprnd2 = _FCom.oprnd2;
    FCom.start = _FCom.start;
    FCom.end = _FCom.end;

    if (nbfcom != 0) {
      if ((DeleteList = new int[nbfcom]) == null) return -1;
    }
    for (i = 0; i < nbfcom; i++) {
      if (this.fcom[i].comcode == FCom.comcode) {
        if (this.fcom[i].start >= FCom.start && this.fcom[i].end <= FCom.end)
        {
          DeleteList[j++] = i; // delete old fcommand
        }
        else if (this.fcom[i].oprnd1 == FCom.oprnd1 && this.fcom[i].oprnd2 == FCom.oprnd2) {
          if (FCom.start >= this.fcom[i].start && FCom.end <= this.fcom[i].end) return 1;
          else if ((FCom.start - this.fcom[i].end <= 1) && (this.fcom[i].start - FCom.end <= 1)) {
            if (this.fcom[i].start <= FCom.start - 1) FCom.start = this.fcom[i].start;
            if (this.fcom[i].end >= FCom.end + 1) FCom.end = this.fcom[i].end;
            DeleteList[j++] = i;
          }
        }
        else if (this.fcom[i].start >= FCom.start && this.fcom[i].start <= FCom.end) {
          this.fcom[i].start = (short) (FCom.end + 1);
        }
        else if (this.fcom[i].end >= FCom.start && this.fcom[i].end <= FCom.end) {
          this.fcom[i].end = (short) (FCom.start - 1);
        }
        else if (FCom.start > this.fcom[i].start && FCom.end < this.fcom[i].end) {
          try {
            TCom = this.fcom[i].clone();

          }
          catch (CloneNotSupportedException e) {
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
          }

          this.fcom[i].end = (short) (FCom.start - 1);
          TCom.start = (short) (FCom.end + 1);
          if (InsertFCommand(FCom) == -1) return -1;
          if (InsertFCommand(TCom) == -1) return -1;
          return 1;
        }
      }
    }
    if (j > 0) {
      try {
        this.fcom[DeleteList[0]] = FCom.clone();

      }
      catch (CloneNotSupportedException e) {
        CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
      }

      if (j > 1) {
        for (int k = 0; k < j - 1; k++) DeleteList[k] = DeleteList[k + 1];
        BulkDeleteFCommand(DeleteList, j - 1);
      }

      if (chstart > FCom.start) chstart = FCom.start;
      if (chend < FCom.end) chend = FCom.end;
    }
    else if (InsertFCommand(FCom) == -1) return -1;
    return 1;
  }

  /**
   * 범위에서 해당 종류의 글자 모양을 제거한다 (기본 모양으로 되돌림).
   * 
   * @param _FCom
   * @return 성공하면 1, 실패하면 -1
   */
  public int AdjustDFCommand(fcommand _FCom) {
    int i, j = 0; // j is deletelist index [table size==nbfcom]
    int[] DeleteList = new int[1];
    fcommand TCom = null, FCom;
    FCom = new fcommand();
    FCom.comcode = _FCom.comcode;
    FCom.oprnd1 = _FCom.oprnd1;
    FCom.oprnd2 = _FCom.oprnd2;
    FCom.start = _FCom.start;
    FCom.end = _FCom.end;

    if (nbfcom != 0) {
      if ((DeleteList = new int[nbfcom]) == null) return -1;
    }

    for (i = 0; i < nbfcom; i++) {
      if (this.fcom[i].comcode == FCom.comcode) {
        if (this.fcom[i].start >= FCom.start && this.fcom[i].end <= FCom.end)
        {
          DeleteList[j++] = i; // delete old fcommand
        }
        else if (this.fcom[i].start >= FCom.start && this.fcom[i].start <= FCom.end) this.fcom[i].start = (short) (FCom.end + 1);
        else if (this.fcom[i].end >= FCom.start && this.fcom[i].end <= FCom.end) this.fcom[i].end = (short) (FCom.start - 1);
        else if (FCom.start > this.fcom[i].start && FCom.end < this.fcom[i].end) {
          try {
            TCom = this.fcom[i].clone();

          }
          catch (CloneNotSupportedException e) {
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
          }
          this.fcom[i].end = (short) (FCom.start - 1);
          TCom.start = (short) (FCom.end + 1);
          if (InsertFCommand(TCom) == -1) return -1;
          return 1;
        }
      }
    }
    if (j > 0) {
      BulkDeleteFCommand(DeleteList, j);
      UpdateChStartEnd();
    }
    return 1;
  }

  public int DeleteAllDFCommand(fcommand FCom) {
    int i, j = 0, Flag = 1; // j is deletelist index [table size==nbfcom]
    int[] DeleteList = new int[1];

    if (nbfcom == 0) Flag = 0;
    else {
      if ((DeleteList = new int[nbfcom]) == null) return -1;
    }

    for (i = 0; i < nbfcom; i++) {
      if (this.fcom[i].comcode == FCom.comcode) DeleteList[j++] = i; // delete old fcommand
    }
    if (j > 0) {
      BulkDeleteFCommand(DeleteList, j);
      UpdateChStartEnd();
    }
    return 1;
  }

  /**
   * 스타일을 변경하는 메소드. 기본 글자 모양과 같으면 해당 스타일을 제거하고,<br>
   * 다르면 적용한다.
   * 
   * @param FCom
   * @return 성공하면 1, 실패하거나 알 수 없는 코드이면 -1
   */
  public int ReplaceFCommand(fcommand FCom) {

    if (FCom.comcode == 9 || FCom.comcode == 1 || FCom.comcode == 4 || FCom.comcode == 3 || FCom.comcode == 10
        || FCom.comcode == 14) {
      for (int i = FCom.start; i <= FCom.end; i++) {
        SizeBuf[i] = 0;  // 다시 계산하도록
        SizeBuf2[i] = 0;
      }
    }

    if (FCom.comcode == 9) { // font size
      if (FCom.oprnd2 == fcomset.Height) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 1) { // face name
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.FaceName) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 4) {         // bold
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.Bold) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 3) {         // italic
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.Italic) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 5) {         // underline
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.Underline) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 6) { // strike out
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.StrikeOut) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 7) {         // color
      if (MAKELONG(FCom.oprnd1, FCom.oprnd2) == fcomset.FontColor) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 10) {// Expand
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.Jangpyeong) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 12) { // reverse
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.Reverse) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 13) { // frame
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.Eframe) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }
    else if (FCom.comcode == 14) { // scripts
      FCom.oprnd2 = 0;
      if (FCom.oprnd1 == fcomset.scripts) return AdjustDFCommand(FCom);
      else return AdjustFCommand(FCom);
    }

    return -1;
  }

    /*
     * Paragraph object. Among other things it handles the character formats
     * and character sizes of a paragraph: comparing and applying font
     * settings over ranges, replacing text, and resizing the per-character
     * size arrays.
     */

	public int AdjustFComSet(FComSet FCset, int Start, int End)
	{
		fcommand FCom = new fcommand();
		
		FCom.start = (short)Start;
		FCom.end = (short)End;
		FCom.oprnd2 = (short)0;
	
		if(fcomset.FaceName != FCset.FaceName)
		{
			FCom.comcode = 1;
			FCom.oprnd1 = (short)FCset.FaceName;
			
			if(AdjustFCommand( FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 1;
			FCom.oprnd1 = (short)FCset.FaceName;
			
			if(AdjustDFCommand( FCom ) == -1) return -1;
		}
	
	                            //==== attribute ====
		if(fcomset.Italic != FCset.Italic)
		{
			FCom.comcode = 3;
			FCom.oprnd1 = (short)FCset.Italic;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 3;
			FCom.oprnd1 = (short)FCset.Italic;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
		if(fcomset.Bold != FCset.Bold)
		{
			FCom.comcode = 4;
			FCom.oprnd1 = (short)FCset.Bold;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 4;
			FCom.oprnd1 = (short)FCset.Bold;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
		if(fcomset.Underline != FCset.Underline)
		{
			FCom.comcode = 5;
			FCom.oprnd1 = (short)FCset.Underline;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 5;
			FCom.oprnd1 = (short)FCset.Underline;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
		if(fcomset.StrikeOut != FCset.StrikeOut)
		{
			FCom.comcode = 6;
			FCom.oprnd1 = (short)FCset.StrikeOut;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 6;
			FCom.oprnd1 = (short)FCset.StrikeOut;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
	                            //==== fontcolor ====
		if(fcomset.FontColor != FCset.FontColor)
		{
			FCom.comcode = 7;
			FCom.oprnd1 = LOWORD(FCset.FontColor);
			FCom.oprnd2 = HIWORD(FCset.FontColor);
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 7;
			FCom.oprnd1 = LOWORD(FCset.FontColor);
			FCom.oprnd2 = HIWORD(FCset.FontColor);
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
	                            //==== Height ====
		if(fcomset.Height !=FCset.Height)
		{
			FCom.comcode = 9;
			FCom.oprnd1 =FCom.oprnd2 =(short)FCset.Height;
	
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 9;
			FCom.oprnd1 =FCom.oprnd2 = (short)FCset.Height;
	
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
	                            //==== jangpyeong ====
		FCom.oprnd2 = (short)0;
		if(fcomset.Jangpyeong != FCset.Jangpyeong)
		{
			FCom.comcode = 10;
			FCom.oprnd1 = (short)FCset.Jangpyeong;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 10;
			FCom.oprnd1 = (short)FCset.Jangpyeong;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
		if(fcomset.Reverse != FCset.Reverse)
		{
			FCom.comcode = 12;
			FCom.oprnd1 = (short)FCset.Reverse;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 12;
			FCom.oprnd1 = (short)FCset.Reverse;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
		if(fcomset.Eframe != FCset.Eframe)
		{
			FCom.comcode = 13;
			FCom.oprnd1 = (short)FCset.Eframe;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 13;
			FCom.oprnd1 = (short)FCset.Eframe;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}

		if(fcomset.scripts != FCset.scripts)
		{
			FCom.comcode = 14;
			FCom.oprnd1 = (short)FCset.scripts;
			FCom.oprnd2 = 0;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 14;
			FCom.oprnd1 =(short)FCset.scripts;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
		return 1;
	}

	public void FindFComSet(int Position, FComSet FCset)
	{
		int[] Temp = new int[15];
	
		Temp[1] = fcomset.FaceName;
		Temp[3] = (int)fcomset.Italic;
		Temp[4] = (int)fcomset.Bold;
		Temp[5] = (int)fcomset.Underline;
		Temp[6] = (int)fcomset.StrikeOut;
		Temp[7] = fcomset.FontColor;
		Temp[9] = MAKELONG((short)fcomset.Height, (short)fcomset.Height);
		Temp[10] = fcomset.Jangpyeong;
		Temp[12] = (int)fcomset.Reverse;
		Temp[13] = (int)fcomset.Eframe;
		Temp[14] = (int)fcomset.scripts;
	
		for(int i=0; i<nbfcom; i++)
		{
			if( fcom[i].start <= Position &&
				fcom[i].end >= Position )
			{
				Temp[fcom[i].comcode] =
					MAKELONG(fcom[i].oprnd1, fcom[i].oprnd2);
			}
		}
	
		FCset.FaceName = (short)Temp[1];
		FCset.Italic = (byte)Temp[3];
		FCset.Bold = (byte)Temp[4];
		FCset.Underline = (byte)Temp[5];
		FCset.StrikeOut = (byte)Temp[6];
		FCset.FontColor = Temp[7];
		FCset.Height = HIWORD(Temp[9]);
		FCset.Jangpyeong = (short)Temp[10];
		FCset.Reverse = (byte)Temp[12];
		FCset.Eframe = (byte)Temp[13];
		FCset.scripts = (byte)Temp[14];
		FCset.Escapement = Escapement;
	}

	public int GetRange(int Start, INT End, FComSet FCset)
	{
		int i, TmpEnd = End.i, SpcCnt = 0;
		int[] Temp = new int[15];
		
		for(i=Start; i<=End.i; i++)
		{
			if( IsSpecialObject( objcode.charAt(i) ) )
			{
				TmpEnd = i - 1; break;
			}
	
			if( Character.isSpaceChar( objcode.charAt(i) ) ) SpcCnt++;
		}
	
		Temp[1] = fcomset.FaceName;
		Temp[3] = fcomset.Italic;
		Temp[4] = fcomset.Bold;
		Temp[5] = fcomset.Underline;
		Temp[6] = fcomset.StrikeOut;
		Temp[7] = fcomset.FontColor;
		Temp[9] = MAKELONG((short)fcomset.Height, (short)fcomset.Height);
		Temp[10] = fcomset.Jangpyeong;
		Temp[12] = fcomset.Reverse;
		Temp[13] = fcomset.Eframe;
		Temp[14] = fcomset.scripts;
		
		for(i=0; i<nbfcom; i++)
		{
			if( fcom[i].start <= Start &&
				  Start <= fcom[i].end )
			{
				if( fcom[i].end < TmpEnd ) TmpEnd = fcom[i].end;
				Temp[fcom[i].comcode] =	MAKELONG(fcom[i].oprnd1, fcom[i].oprnd2);
			}
			else if((fcom[i].start > Start) && (fcom[i].start <= TmpEnd) )
				TmpEnd = fcom[i].start-1;
		}
	
		End.i = TmpEnd;
		
		FCset.FaceName = (short)Temp[1];
		FCset.Italic = (byte)Temp[3];
		FCset.Bold = (byte)Temp[4];
		FCset.Underline = (byte)Temp[5];
		FCset.StrikeOut = (byte)Temp[6];
		FCset.FontColor = Temp[7];
		FCset.Height = HIWORD(Temp[9]);
		FCset.Jangpyeong = (short)Temp[10];
		FCset.Reverse = (byte)Temp[12];
		FCset.Eframe = (byte)Temp[13];
		FCset.scripts = (byte)Temp[14];
		FCset.Escapement = Escapement;

		return SpcCnt;
	}

	public int GetRange(int Pos, INT Start, INT End, FComSet FCset)
	{
		int SpcCnt = 0;
		int i,TmpStart=0,TmpEnd=buf.nbchrs-1;
		int[] Temp = new int[15];
		
		Temp[1] = fcomset.FaceName;
		Temp[3] = fcomset.Italic;
		Temp[4] = fcomset.Bold;
		Temp[5] = fcomset.Underline;
		Temp[6] = fcomset.StrikeOut;
		Temp[7] = fcomset.FontColor;
		Temp[9] = MAKELONG((short)fcomset.Height, (short)fcomset.Height);
		Temp[10] = fcomset.Jangpyeong;
		Temp[12] = fcomset.Reverse;
		Temp[13] = fcomset.Eframe;
		Temp[14] = fcomset.scripts;
	
		for(i=0; i<nbfcom; i++)
		{							
			if( (fcom[i].start <= Pos) &&
				   (Pos <= fcom[i].end) )
			{									
				if( (TmpStart<fcom[i].start) && (TmpEnd <=fcom[i].end) )
					TmpStart = fcom[i].start;
				else					
				if( (fcom[i].start <= TmpStart) && (fcom[i].end < TmpEnd) )
					TmpEnd = fcom[i].end;
				else
				if( ( TmpStart<fcom[i].start) && (fcom[i].end < TmpEnd) )
				{
				  	TmpStart = fcom[i].start; TmpEnd = fcom[i].end;
				}

				Temp[fcom[i].comcode] =	MAKELONG(fcom[i].oprnd1, fcom[i].oprnd2);
			}
			else
			if( (TmpStart < fcom[i].start) && (fcom[i].start <= TmpEnd ) &&
				              (TmpEnd <= fcom[i].end) )
			{
				if( fcom[i].start <= TmpEnd ) TmpEnd = fcom[i].start-1;
			}
			else
			if( (fcom[i].start <= TmpStart) && (TmpStart <= fcom[i].end) &&
				              (fcom[i].end < TmpEnd) )
			{
				if( TmpStart <= fcom[i].end ) TmpStart = fcom[i].end+1;
			}
			else
			if( ( (TmpStart<fcom[i].start) && (fcom[i].end < TmpEnd) ) )
			{
                     if(Pos < fcom[i].start)
					             TmpEnd = fcom[i].start-1;
					 else if(fcom[i].end < Pos )
					             TmpStart = fcom[i].end+1;
			}

		}
	
		Start.i = TmpStart;
	  	End.i = TmpEnd;
	
		FCset.FaceName = (short)Temp[1];
		FCset.Italic = (byte)Temp[3];
		FCset.Bold = (byte)Temp[4];
		FCset.Underline = (byte)Temp[5];
		FCset.StrikeOut = (byte)Temp[6];
		FCset.FontColor = Temp[7];
		FCset.Height = HIWORD(Temp[9]);
		FCset.Jangpyeong = (short)Temp[10];
		FCset.Reverse = (byte)Temp[12];
		FCset.Eframe = (byte)Temp[13];
		FCset.scripts = (byte)Temp[14];
		FCset.Escapement = Escapement;
		
		return SpcCnt;
	}

	public int ReplaceString(int Start, INT End, String Code)
	{
		FComSet TmpFCset = new FComSet();
		int OldSize, NewSize;
	
		OldSize = End.i-Start+1;
		NewSize = Code.length();
	
		if( NewSize > 32767 )
			return -2;
	
		if( NewSize == 0 )
		{
			if( BulkDeleteObjCode( Start, End.i-Start+1) == -1 )
				return -1;
	
			End.i -= OldSize;
			return 1;
		}

		if(!reportInfo.exportInfo.isPdfExportApiType) {
			Code = processKhmerSupport(Code);
			NewSize = Code.length();
        }
	
		End.i += NewSize - OldSize;
	
		if( NewSize > OldSize )
		{
			if( Start+OldSize-1 < 0)
				FindFComSet( 0, TmpFCset);
			else
				FindFComSet( Start+OldSize-1, TmpFCset);
	
			if(OldSize != 0)
	           objcode = objcode.substring(0, Start)+Code.substring(0, OldSize)+objcode.substring(Start+OldSize);
		
	
			for(int i=Start; i<Start+OldSize; i++)
				 SizeBuf[i] = SizeBuf2[i] = 0;

			int ret;
			if( (ret=BulkInsertObjCode( Code.substring(OldSize), NewSize-OldSize, Start+OldSize)) > -1 )
		  	{
		  		if( AdjustFComSet( TmpFCset, Start+OldSize, Start+NewSize-1) == -1)
		  			return -1;
	 		}
	  	    else{
	  		   return ret;
	  		}

		}
		else
		{
			if(NewSize != 0)
	           if(objcode.equals( "\r" ) && Start == 0 && NewSize > 0)
	         	   objcode = Code + "\r";
	           else
				   objcode = objcode.substring(0,Start)+Code.substring(0, NewSize)+
					                               objcode.substring(Start+NewSize);
	
			for(int i=Start; i<Start+NewSize; i++)
			 	SizeBuf[i] = 0;
	
			
			if( OldSize>NewSize )
			{
				if( BulkDeleteObjCode( Start+NewSize, OldSize-NewSize ) == -1 )
					return -1;
			}
	
		}
	
		return 1;
	}

   /* ======================================================== *\
   function: Internal UpdateChStartEnd func
   argument: None
   return value: None
 \* ======================================================== */
	public void UpdateChStartEnd()
	{
		if( nbfcom<=0 ) return;
	
		chstart = (short)32767;
		chend = 0;
	
		for(int i=0; i<nbfcom; i++)
		{
			if( chstart > fcom[i].start)
				chstart = fcom[i].start;
	
			if( chend < fcom[i].end)
				chend = fcom[i].end;
		}
	}

	public void UpdateNBFcom()
	 {
	   buf.p_data[0] = (short)nbfcom;
	 }

	 public void UpdateNBSpobj()
	 {
	   buf.p_data[1] = (short)nbspob;
	 }

 /* ======================================================== *\
   function: Internal controlmemory func (reduce)
   argument: position, DecSize
   return value: -1:failure   1:Succeeded
  \* ======================================================== */
	 
	public int DeleteSpace(int position, int DecSize)
	{
		if( position < objcode.length() )
		{
			if( objcode.length() <= position+DecSize)
	            objcode = objcode.substring(0,position);
			else
				objcode = objcode.substring(0,position)+objcode.substring(position+DecSize);
		}
		else
		  return -1;
	
		return 1;
	
	}

	public int MakeCharSizeSpace(int Position, int IncSize)
	{
		int Size1;
		int[] Tmp;
	
		Size1 = buf.nbchrs;
		if( (Size1+IncSize)<16 )
		{
			if( (Tmp = new int[Size1+IncSize] ) == null)
		    	return -1;

	    	if( KBase.memmove( Tmp, SizeBuf, Position ) == null )
				return -1;

			if( KBase.memmove( Tmp, Position+IncSize, SizeBuf, Position, Size1-Position ) == null )
				return -1;

			SizeBuf = Tmp;
	
			if( (Tmp = new int[Size1+IncSize] ) == null )
	    		return -1;
		
			if( KBase.memmove( Tmp, SizeBuf2, Position ) == null )
				return -1;
		
			if( KBase.memmove( Tmp, Position+IncSize, SizeBuf2, Position, Size1-Position ) == null )
				return -1;

			SizeBuf2 = Tmp;
		}
		else
		{
			if( Size1/16 < (Size1+IncSize)/16 || (Size1-1)/16 < (Size1+IncSize-1)/16)
	    	{

				if( (Tmp = new int[ ((Size1+IncSize)/16+1)*16]) == null )
		    		return -1;
	
				if( KBase.memmove( Tmp, SizeBuf, Position ) == null )
					return -1;
	
				if( KBase.memmove( Tmp, Position+IncSize, SizeBuf,
							Position, Size1-Position ) == null )
					return -1;
	
				SizeBuf = Tmp;
	
				if( (Tmp = new int[ ((Size1+IncSize)/16+1)*16]) == null )
					return -1;
		
				if( KBase.memmove( Tmp, SizeBuf2, Position ) == null )
					return -1;
	
				if( KBase.memmove( Tmp, Position+IncSize, SizeBuf2,
							Position, Size1-Position ) == null )
					return -1;
	
				SizeBuf2 = Tmp;
			}
			else
			{
				if( KBase.memmove( SizeBuf, Position+IncSize, SizeBuf,
				              Position, Size1-Position ) == null )
					return -1;
	
				if( KBase.memmove( SizeBuf2, Position+IncSize, SizeBuf2,
				              Position, Size1-Position ) == null )
					return -1;
			}
		}

		for(int i=0; i<IncSize; i++)
		{
			SizeBuf[Position+i] = 0;
			SizeBuf2[Position+i] = 0;
		}
	
		return 1;
	}

	/* ======================================================== *\
	   function: Internal controlmemory func (reduce)
	   argument: position, size
	   return value: -1:failure   1:Succeeded
	 \* ======================================================== */
	
	public int DeleteCharSizeSpace(int Position, int DecSize)
	{
		int Size1;
		int[] Tmp;
	
		Size1 = buf.nbchrs;
	
		if( (Size1-DecSize) > 16 )
		{
			if( Size1/16 > (Size1-DecSize)/16)
			{
				if( (Tmp = new int[ ((Size1-DecSize)/16+1)*16] ) == null )
					return -1;
	
				if( KBase.memmove( Tmp, SizeBuf, Position ) == null )
					return -1;
	
				if( KBase.memmove( Tmp, Position, SizeBuf, Position+DecSize,
				               Size1-(Position+DecSize) ) == null )
					return -1;
	
				SizeBuf = Tmp;
	
				if( (Tmp = new int[ ((Size1-DecSize)/16+1)*16] ) == null )
					return -1;
	
				if( KBase.memmove( Tmp, SizeBuf2, Position ) == null )
					return -1;
	
				if( KBase.memmove(Tmp, Position, SizeBuf2, Position+DecSize,
				             Size1-(Position+DecSize) ) == null )
					return -1;
	
				SizeBuf2 = Tmp;
			}
			else
			{
				if( KBase.memmove( SizeBuf, Position, SizeBuf, Position+DecSize,
				                Size1-(Position+DecSize) ) == null )
					return -1;
	
				if( KBase.memmove( SizeBuf2, Position, SizeBuf2, Position+DecSize,
				              Size1-(Position+DecSize) ) == null )
					return -1;
			}
		}
		else
		{
			if( (Tmp = new int[ Size1-DecSize ] ) == null )
				return -1;
	
			if( KBase.memmove( Tmp, SizeBuf, Position ) == null )
				return -1;
	
			if( KBase.memmove( Tmp, Position, SizeBuf, Position+DecSize,
			               Size1-(Position+DecSize) ) == null )
				return -1;
	
			SizeBuf = Tmp;
	
			if( (Tmp = new int[ Size1-DecSize ] ) == null )
				return -1;
	
			if( KBase.memmove( Tmp, SizeBuf2, Position ) == null )
				return -1;
	
			if( KBase.memmove( Tmp, Position, SizeBuf2, Position+DecSize,
			              Size1-(Position+DecSize) ) == null )
				return -1;
	
			SizeBuf2 = Tmp;
		}
	
		return 1;
	}

	public int Merge(HTE_Parag Parag) {

		boolean Flag = false;
		
		Parag.buf.nbchrs--;
		
		if(Parag.buf.nbchrs == 0) return 1;
		
		AdjustFComSet(fcomset, buf.nbchrs - 1, buf.nbchrs - 1);

		if (Parag.nbfcom==0 && Parag.nbspob==0) {

			objcode = objcode.substring(0, buf.nbchrs-1) + Parag.objcode;

			int[] tmpBuf = new int[buf.nbchrs + Parag.buf.nbchrs];
			System.arraycopy(SizeBuf, 0, tmpBuf, 0, buf.nbchrs - 1);
			System.arraycopy(Parag.SizeBuf, 0, tmpBuf, (buf.nbchrs - 1),
					Parag.buf.nbchrs);
			SizeBuf = tmpBuf;

			tmpBuf = new int[buf.nbchrs + Parag.buf.nbchrs];
			System.arraycopy(SizeBuf2, 0, tmpBuf, 0, buf.nbchrs - 1);
			System.arraycopy(Parag.SizeBuf2, 0, tmpBuf, (buf.nbchrs - 1),
					Parag.buf.nbchrs);
			SizeBuf2 = tmpBuf;

			buf.nbchrs += Parag.buf.nbchrs;
		} else {

			int Size = Parag.buf.strpos + Parag.buf.nbchrs * 2 - 4;

			{
				if (buf.strpos == 4)
					Flag = true;
				else
					Size -= 4;
			}
			
			if (Flag) buf.strpos += 4;

			if (Parag.nbfcom > 0) {
				int OldNBFCom = nbfcom;
				
				fcommand[] tmpBuf = new fcommand[nbfcom + Parag.nbfcom];
				if (nbfcom > 0) System.arraycopy(fcom, 0, tmpBuf, 0, nbfcom);
				if (Parag.nbfcom > 0) System.arraycopy(Parag.fcom, 0, tmpBuf, nbfcom, Parag.nbfcom);
				fcom = tmpBuf;

				buf.strpos += Parag.nbfcom * 10;

				nbfcom += Parag.nbfcom;
				for(int i1 = OldNBFCom; i1 < nbfcom; i1++) {
					fcom[i1].start += buf.nbchrs - 1;
					fcom[i1].end += buf.nbchrs - 1;
				}
							

				if (Flag)
					chstart = Parag.chstart + buf.nbchrs - 1;
				chend = Parag.chend + buf.nbchrs - 1;
				
				UpdateNBFcom();
			}

			if (Parag.nbspob > 0) {
				if (Parag.NRenumber() == -1) return -1;
				
				if(lstspecobj == null) lstspecobj = new ArrayList<special_object>();
				
				int size = Parag.lstspecobj.size();
				for(int j = 0; j < size; j++) {
					special_object Item = Parag.lstspecobj.get(j);
					lstspecobj.add(Item);
				}
				

				Size = Parag.nbspob * 8;
				buf.strpos += Size;
				nbspob += Parag.nbspob;
				UpdateNBSpobj();
			}

			if (nbfcom != 0 || nbspob != 0) {

				UpdateNBSpobj();
				UpdateNBFcom();
			}

			objcode = objcode.substring(0, buf.nbchrs-1) + Parag.objcode;

			int[] tmpBuf = new int[buf.nbchrs + Parag.buf.nbchrs];
			System.arraycopy(SizeBuf, 0, tmpBuf, 0, buf.nbchrs - 1);
			System.arraycopy(Parag.SizeBuf, 0, tmpBuf, (buf.nbchrs - 1),
					Parag.buf.nbchrs);
			SizeBuf = tmpBuf;

			tmpBuf = new int[buf.nbchrs + Parag.buf.nbchrs];
			System.arraycopy(SizeBuf2, 0, tmpBuf, 0, buf.nbchrs - 1);
			System.arraycopy(Parag.SizeBuf2, 0, tmpBuf, (buf.nbchrs - 1),
					Parag.buf.nbchrs);
			SizeBuf2 = tmpBuf;
			
			buf.nbchrs += Parag.buf.nbchrs;

			Parag.buf.nbchrs++;
			
		}

		return (1);
	}

	public int Split(int Position, HTE_Parag NewParag) {

		parag_hder Buf = new parag_hder();
		FComSet TFcomSet = new FComSet();
		
		if((buf.nbchrs - Position) <= 1) {
			
			FindFComSet(Position, TFcomSet);
			
			NewParag.AdjustFComSet(TFcomSet, 0, 0);
			
			return 1;
		}
		
		
		NewParag.buf = Buf;

		if (CopyParag(Position, buf.nbchrs - 1, NewParag) == -1) return (-1);

		NewParag.SizeBuf = new int[Buf.nbchrs];
		NewParag.SizeBuf2 = new int[Buf.nbchrs];
		System.arraycopy(SizeBuf, Position, NewParag.SizeBuf, 0, Buf.nbchrs);
		System.arraycopy(SizeBuf2, Position, NewParag.SizeBuf2, 0, Buf.nbchrs);
		
		if( (NewParag.buf.strpos == 4)) {
			NewParag.nbspob = 0;
			NewParag.nbfcom = 0;
			NewParag.fcom = null;
			NewParag.lstspecobj = null;
			NewParag.chstart = 32767;
			NewParag.chend = 0;
		}
		else {
			NewParag.nbfcom = Buf.p_data[0];
			NewParag.nbspob = Buf.p_data[1];
			
			if (NewParag.nbfcom > 0) {
				NewParag.UpdateChStartEnd();
			}
			else
				NewParag.fcom = null;
		}
		
		NewParag.objcode = objcode.substring(Position);

		NewParag.NextUniqueNb = NextUniqueNb;

		return (ClearParag(Position, buf.nbchrs - 2, 0));
	}

	public int CopyParag(int Start, int End, HTE_Parag NewParag) {
		INT BxBegin = new INT();
		INT BpBegin = new INT();

		fcommand[] Fbuf = CopyFCom(Start, End, BxBegin);

		ArrayList<special_object> Sbuf = CopySpobj(Start, End, BpBegin);

		int Size = End - Start + 1;

		NewParag.buf.strpos = (short) (8 + BxBegin.i
				* 10 + BpBegin.i * 8);
		NewParag.buf.nbchrs = (short) Size;

		if (BxBegin.i > 0) {
			NewParag.buf.p_data[0] = (short) BxBegin.i;
			NewParag.fcom = Fbuf;
		} else {
			NewParag.buf.p_data[0] = 0;
			NewParag.fcom = null;
		}

		if (Sbuf != null && Sbuf.size() > 0) {
			NewParag.buf.p_data[1] = (short) Sbuf.size();
			NewParag.lstspecobj = Sbuf;
		} else {
			NewParag.buf.p_data[1] = 0;
			NewParag.lstspecobj = null;
		}

		return (1);
	}

	public fcommand[] CopyFCom(int Start, int End, INT NbNewFcom) {
		fcommand[] NewFCom;

		NbNewFcom.i = 0;
		if (nbfcom == 0)
			return null;

		if ((NewFCom = new fcommand[nbfcom]) == null) return null;
		
		try {
			for (int i = 0; i < nbfcom; i++) {
				if (fcom[i].start >= Start && fcom[i].end <= End) {
					NewFCom[NbNewFcom.i] = fcom[i].clone();
					NewFCom[NbNewFcom.i].start = (short) (fcom[i].start - (short) Start);
					NewFCom[NbNewFcom.i++].end = (short) (fcom[i].end - (short) Start);
				} else if (fcom[i].start >= Start && fcom[i].start <= End) {
					NewFCom[NbNewFcom.i] = fcom[i].clone();
					NewFCom[NbNewFcom.i].start = (short) (fcom[i].start - (short) Start);
					NewFCom[NbNewFcom.i++].end = (short) (End - Start);
				} else if (fcom[i].end >= Start && fcom[i].end <= End) {
					NewFCom[NbNewFcom.i] = fcom[i].clone();
					NewFCom[NbNewFcom.i].start = (short) 0;
					NewFCom[NbNewFcom.i++].end = (short) (fcom[i].end - (short) Start);
				} else if (Start > fcom[i].start && End < fcom[i].end) {
					NewFCom[NbNewFcom.i] = fcom[i].clone();
					NewFCom[NbNewFcom.i].start = (short) 0;
					NewFCom[NbNewFcom.i++].end = (short) (End - Start);
				}
				
			}
		} catch (CloneNotSupportedException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
		
		return NewFCom;
	}

	public ArrayList<special_object> CopySpobj(int Start, int End, INT NbNewSpec) {
		ArrayList<special_object> lstSpecObj;
		
		NbNewSpec.i = 0;
		if (nbspob == 0) return null;
		
		
		lstSpecObj = new ArrayList<special_object>();
		
		for(int i = Start; i <= End; i++) {
			if(IsSpecialObject(objcode.charAt(i))) {
							
				lstSpecObj.add(GetObjectPosition(objcode.charAt(i)));
				NbNewSpec.i++;
			}
		}

		return lstSpecObj;
	}

	public int ClearParag(int Start, int End, int IsDelete) {

		if ((buf.nbchrs - 1) == End) {
			if (Start == End)
				return 1;
			else
				End--;
		}	
			
		if(nbfcom == 0 && nbspob == 0) {
			return BulkDeleteObjCode(Start, End - Start + 1);
		}
		
		if (ClearSpobj(Start, End, IsDelete) == -1) return -1;

		return BulkDeleteObjCode(Start, End - Start + 1);
	}

	public int ClearFCom(int Start, int End) throws CloneNotSupportedException {
		int j = 0;
		fcommand TCom;
		
		if (nbfcom == 0)
			return 1;

		int[] DeleteList;
		if ((DeleteList = new int[nbfcom]) == null) return -1;

		for(int i = 0; i < nbfcom; i++) {
			if (fcom[i].start >= Start && fcom[i].end <= End)
				DeleteList[j++] = i;
			else if (fcom[i].start >= Start && fcom[i].start <= End)
				fcom[i].start = (short) (End + 1);
			else if (fcom[i].end >= Start && fcom[i].end <= End)
				fcom[i].end = (short) (Start - 1);
			else if (Start > fcom[i].start && End < fcom[i].end) {
				TCom = fcom[i].clone();
				fcom[i].end = (short) (Start - 1);
				TCom.start = (short) (End + 1);
				
				if (InsertFCommand(TCom) == -1) return -1;
			}
		}

		if (j > 0) {
			BulkDeleteFCommand(DeleteList, j );
			UpdateChStartEnd();
		}

		return (1);
	}

	public int ClearSpobj(int Start, int End, int IsDelete) {

		int NbDelSpec = 0;
		int SpobSize = 0;
		
		special_object dp;

		if (nbspob == 0)
			return (1);

		for(int i = Start; i <= End; i++) {

			if (!IsSpecialObject(objcode.charAt(i))) continue;
		
			dp = GetObjectPosition(objcode.charAt(i));

			if(dp != (special_object)null) {
				NbDelSpec++;
			}
		}

		SpobSize = NbDelSpec * 8;

		if (NbDelSpec == nbspob) {

			if (nbfcom == 0) {
				nbspob = 0;
				SpobSize += 4;
			} else {
				nbspob = 0;
				UpdateNBSpobj();
			}
		}
		else {
			nbspob -= NbDelSpec;
			UpdateNBSpobj();
		}
		
		buf.strpos -= SpobSize;

		return (1);
	}

	public void _AdjustSPObjSize(int x1, int y1, int x2, int y2) {
		RECT rNew;
		int orgWidth = x2 - x1;
		int orgHeight = y2 - y1;
		
		if(nbspob > 0) {
			for(int i = 0; i < nbspob; i++) {
				if(lstspecobj.get(i).objectptr._YourName() == 19) {
					
					if((lstspecobj.get(i).objectptr._ObjRect.right - lstspecobj.get(i).objectptr._ObjRect.left > orgWidth) ||
							(lstspecobj.get(i).objectptr._ObjRect.bottom - lstspecobj.get(i).objectptr._ObjRect.top > orgHeight)) {
						rNew = new RECT(lstspecobj.get(i).objectptr._ObjRect);
						if(lstspecobj.get(i).objectptr._ObjRect.right - lstspecobj.get(i).objectptr._ObjRect.left > orgWidth) {
							rNew.right = lstspecobj.get(i).objectptr._ObjRect.left + orgWidth;
						}
						if(lstspecobj.get(i).objectptr._ObjRect.bottom - lstspecobj.get(i).objectptr._ObjRect.top > orgHeight) {
							rNew.bottom = lstspecobj.get(i).objectptr._ObjRect.top + orgHeight;
						}
						((Table)lstspecobj.get(i).objectptr)._SetPosition(rNew);
					}
				}
			}
		}
	}

	public void getFirstFontAttr(GridFont gridFont)
	{
		KGlobal AKGlobal = documentInfo.CKGlobal;
		
		FComSet fcom = new FComSet();
		FindFComSet(0, fcom);
		
		if(fcom.FaceName < documentInfo.MaxFTSize)
			gridFont.setFamily(documentInfo.FontTable[fcom.FaceName].FontName);
		else
			gridFont.setFamily(documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName);
		
		if(documentInfo._bDetailFontSize)
			gridFont.setSize(fcom.Height);
		else
			gridFont.setSize(fcom.Height * 10);
		
		gridFont.setColor(_FormatRGB(fcom.FontColor));
		
		gridFont.setWeight(fcom.Bold != 0 ? "bold" : "normal");

		if(fcom.Underline != 0)
			gridFont.setDecoration("underline");
		else if(fcom.StrikeOut != 0)
			gridFont.setDecoration("line-through");
		else
			gridFont.setDecoration("none");
		
		gridFont.setStyle(fcom.Italic != 0 ? "italic" : "normal");
	}
}
