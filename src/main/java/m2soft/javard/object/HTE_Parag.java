package m2soft.javard.object;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import m2soft.javard.model.INT;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;

/**
 * A text paragraph made of its character code, format commands, special objects and laid-out
 * lines. It can be built empty, copied from another paragraph, or written to a report stream.
 */
public class HTE_Parag extends Global {

    public ReportGenerator reportGenerator;
    public ReportInfo reportInfo;
    public DocumentInfo documentInfo;
    boolean bSingleLineText; // text is a single line?

    public int NextUniqueNb;
    public byte state;
    public parag_hder buf = new parag_hder();
    public int[] SizeBuf;
    public int[] SizeBuf2;
    public format_inf defaults;
    public FComSet fcomset;

    public String objcode;
    public int nbfcom;
    public int nbspob;
    public int chstart; // min charpos with format
    public int chend;   // max charpos with format
    public fcommand[] fcom = null;
    public ArrayList<special_object> lstspecobj = null;

    public parag_figure forminf = new parag_figure();
    public line_figure[] lt;
    public byte garoidx;
    public boolean isFormattingFormfield;

    public int ltsize;          /* number of lines in paragraph */
    public byte HAlignType;     /* alignment type */
    public int LtSpace;         /* space between letters */
    public int LnSpace;         /* space between lines */
    public int Indent;          // first line indentation of paragraph
    public byte bTopDefault;    /* Space to top default ? */
    public byte bBottomDefault; /* Space to bottom default ? */
    public int PGSpaceTop;      /* Space to top */
    public int PGSpaceBottom;   /* Space to bottom */

    public byte m_bLastBrOK; /* LastBr ok or not */
    public int Escapement;
    public byte bAutoLtSpace;

    public byte bHTMLFlag;

    private static final ConcurrentHashMap<String, Boolean> proportionalFontMap = new ConcurrentHashMap<>();

    /**
     * A null generator is ignored, and the previous report context is kept.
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

        // flag is in/out: 1 on entry asks for single-line text, and it is cleared so the caller
        // sees 0 on success.
        flag.i = 0;

        objcode = sto.objcode;
        buf = sto.buf.clone();
        SizeBuf = (int[]) sto.SizeBuf.clone();
        SizeBuf2 = (int[]) sto.SizeBuf2.clone();

        if (dft != null)
            defaults = dft.clone();
        else
            defaults = new format_inf();

        fcomset = fcs != null ? fcs.clone() : null;

        if (fcomset != null)
            Escapement = fcomset.Escapement;
        else
            Escapement = 0;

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

        bHTMLFlag = pFrame.bHTMLFlag;

        // 32767 and 0 start a min/max scan, so any command range narrows them. With no commands,
        // chstart stays above chend.
        chstart = 32767;
        chend = 0;
        nbfcom = 0;
        nbspob = 0;
        NextUniqueNb = 1;

        fcom = null;
        lstspecobj = null;

        lt = null;
        ltsize = 0;
        isFormattingFormfield = pFrame._Name == 54 || pFrame._Name == 55;

        // A copy that is not empty takes its format-command and special-object counts from
        // p_data[0] and p_data[1] of the copied header, not from sto.nbfcom and sto.nbspob.
        if (buf.strpos != 4) {  // not empty
            nbfcom = this.buf.p_data[0];
            nbspob = this.buf.p_data[1];

            if (nbfcom != 0) {
                fcom = new fcommand[nbfcom];

                for (int i = 0; i < nbfcom; i++)
                    fcom[i] = sto.fcom[i].clone();
            }
            if (nbspob != 0) {
                // The list is shared with sto, not copied, so changes to its entries show in both
                // paragraphs. The other copy constructor clones each entry.
                lstspecobj = sto.lstspecobj;
                // NextUniqueNb ends as the largest _unique plus one and never below 2. For
                // example, uniques 3 and 7 give 8.
                for (int i = 0; i < nbspob; i++)
                    if (NextUniqueNb < lstspecobj.get(i)._ty._unique)
                        NextUniqueNb = lstspecobj.get(i)._ty._unique;

                NextUniqueNb += 1;
            }

            for (int i = 0; i < nbfcom; i++) {
                if (chstart > fcom[i].start)
                    chstart = fcom[i].start;

                if (chend < fcom[i].end)
                    chend = fcom[i].end;
            }

        }

        // Only the low four bits of paraflag count here. Values 1 and 2 select garoidx 1.
        switch (defaults.paraflag & 0xf) {
            case 1:
            case 2:
                garoidx = 1;
                break;
            default:
                garoidx = 0;
        }

        // Only state 3 formats the text. Any other state gets one placeholder line with fixed
        // metrics, and state 2 marks it as already laid out. reportInfo must be set here, so a
        // null reportGenerator fails at this point.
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

            // This writes only the first size entry, so SizeBuf and SizeBuf2 need at least one
            // element.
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
        SizeBuf = (int[]) sto.SizeBuf.clone();
        SizeBuf2 = (int[]) sto.SizeBuf2.clone();

        if (dft != null)
            defaults = dft.clone();
        else
            defaults = new format_inf();

        // sto.fcomset must be non-null here, because it is cloned without a check.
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

        // lt stays null when sto has no lines.
        if (sto.lt != null && ltsize > 0) {
            lt = new line_figure[ltsize];
            for (int i = 0; i < ltsize; i++)
                lt[i] = sto.lt[i].clone();
        }

        // Counts here come from sto's fields. The commands and each special object are
        // deep-copied.
        if (buf.strpos != 4) {  // not empty
            if (nbfcom != 0) {
                fcom = new fcommand[nbfcom];

                for (int i = 0; i < nbfcom; i++)
                    fcom[i] = sto.fcom[i].clone();
            }
            if (nbspob != 0) {
                lstspecobj = new ArrayList<>();
                for (int n = 0; n < nbspob; n++) {
                    lstspecobj.add(sto.lstspecobj.get(n).clone());
                }
            }
        }

        // garoidx is copied from sto, so the paraflag of dft has no effect in this constructor.
        garoidx = sto.garoidx;
    }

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
            // -1 tells the caller that no defaults were given. The object is returned with buf, lt
            // and the other fields unset.
            flag.i = -1;
            return;
        }

        defaults = dft;
        fcomset = fcs;
        if (fcomset != null)
            Escapement = fcomset.Escapement;
        else
            Escapement = 0;

        buf = new parag_hder();
        SizeBuf = new int[1];
        SizeBuf[0] = 0;
        SizeBuf2 = new int[1];
        SizeBuf2[0] = 0;
        NextUniqueNb = 1;

        // An empty paragraph has strpos 4 and holds one character, the "\r" below. This matches
        // nbchrs 1 and the one-entry size buffers.
        buf.strpos = 4;  // empty paragraph
        buf.nbchrs = 1;
        state = 1;

        objcode = "\r";
        chstart = 32767;
        chend = 0;
        nbfcom = 0;
        nbspob = 0;

        Indent = 0;

        // 4 is the alignment that _SaveYou leaves out of the stream.
        HAlignType = 4;

        // Taking spacing from the defaults means _SaveYou omits it until it is changed.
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
     * This returns true for every character above 0x7F, not only for one script.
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
        fcommand[] tfcom;
        ArrayList<special_object> lsttmpspecobj;
        String tobjcode;
        int tnbfcom = 0, tnbspob = 0;

        // Counts are taken from the header only when the matching list exists. Otherwise they are
        // written as 0, so the header and the sections that follow agree.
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

        DohStreamBuf osParagraph = os;

        // 123 = '{', 125 = '}', 44 = ',', 41 = ')'
        osParagraph.putB(S_PARAGRAPH);
        osParagraph.PutChar(123);
        osParagraph.putB(S_CODECONVERSION);
        osParagraph.PutChar(123);
        osParagraph.putSB(2);
        osParagraph.PutChar(125);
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

        if (tnbfcom > 0) {
            osParagraph.putB(S_PARAGFCOM);
            // The length field counts 10 per format command. For example, 3 commands give 30.
            osParagraph.putSB(tnbfcom * 10);
            osParagraph.PutChar(41);
            osParagraph.PutChar(123);
            fcommand.writeStruct(os.getOutputStream(), tfcom, documentInfo.isUnicode());
            osParagraph.PutChar(125);
        }

        if (tnbspob > 0) {
            osParagraph.putB(S_PARAGSPOB);
            osParagraph.PutChar(123);
            for (int i = 0; i < tnbspob; i++) {
                osParagraph.putB(S_SPECOBJ);
                osParagraph.PutChar(123);
                osParagraph.putB(S_SPECOBJID);
                osParagraph.PutChar(123);
                // Only the low 8 bits of the id are written.
                osParagraph.putB((byte) lsttmpspecobj.get(i)._id);
                osParagraph.PutChar(125);
                lsttmpspecobj.get(i).objectptr._SaveYou(os);
                osParagraph.PutChar(125);
            }
            osParagraph.PutChar(125);
        }
        // Only non-Unicode paragraphs with special objects take the manual two-byte encoding. All
        // others go through writeParagString.
        if (tnbspob > 0 && tobjcode.length() > 0 && !documentInfo.isUnicode()) {
            osParagraph.putB(S_PARAGCODE);
            // The length is two bytes per character. For example, 5 characters give 10.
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
                    if ((ch & 0x080) > 0) {
                        // A byte with the high bit set is a lead byte, so its trailing byte is
                        // consumed here as well.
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

        // Spacing, alignment, indent and page spaces are written only when they differ from the
        // default. Negative indent or page space is never saved.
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

        // Bit 0x10 of commonFlag turns on the per-character size tables at 4 bytes each. For
        // example, 5 characters give 20. SizeBuf must hold at least nbchrs entries.
        if ((reportInfo.commonFlag & 0x10) > 0) {
            osParagraph.putB(S_CHARSIZE);
            osParagraph.putSB(buf.nbchrs * 4);
            osParagraph.PutChar(41);
            osParagraph.PutChar(123);
            for (int n = 0; n < buf.nbchrs; n++)
                osParagraph.writeInt(SizeBuf[n]);

            osParagraph.PutChar(125);

            // The second size table is written only inside the 0x10 block, and only when
            // fontType60Flag is 1.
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

        // This closes the brace opened after S_PARAGRAPH.
        osParagraph.PutChar(125);

    }

}
