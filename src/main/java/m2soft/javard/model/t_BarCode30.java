/*
 * Holds one barcode's settings, output values and symbology options as plain public fields. It has
 * every instance field of t_BarCodeJPN and adds the nDM_* group. The constructor sets the same
 * defaults as t_BarCodeJPN's initializers and allocates the bar, space and check arrays.
 * copyFromJpn overwrites every field the two classes share, and clone gives a copy whose arrays
 * are separate from this one's. Because copyFromJpn writes into the existing arrays rather than
 * replacing them, it needs those arrays to exist already, whether from the constructor or from a
 * clone.
 */
package m2soft.javard.model;

/**
 * BarCode30
 *
 */
public class t_BarCode30 implements Cloneable{
    public String pIn;
    public static final int pIn_Size=2;
    public int nIn;
    public int eBarCType;
    public int eCDMethod;
    public boolean bAutoCorrect;
    public int ColorBarC;
    public double dRotation;
    public boolean bReadable;
    public boolean bAbove;
    public String LogFont;
    public static final int LogFont_Size=30;
    public int ColorFont;
    public int nGuardWidth;
    public String sModWidth;
    public static final int sModWidth_Size=2;
    public String sFormat;
    public static final int sFormat_Size=2;
    public String sRatio;
    public static final int sRatio_Size=2;
    public int nModWidth;
    public int nBarWidth;
    public int nSpaceWidth;
    public int structPadding;
    public double dBar[];
    public double dSpace[];
    public int nCheckDigits;
    public int nCheck[];
    public String szIntData;
    public static final int szIntData_Size=2;
    public int nIntData;
    public String szPattern;
    public static final int szPattern_Size=2;
    public int nPattern;
    public String nSID;
    public static final int nSID_Size=2;
    public int ndwVersion;
    public int nBkMode;
    public int nTextdist;
    public int nNotchHeight;
    public int nTranslateEsc;
    public int nColorBrCBk;
    public int nPDF417_Rows;
    public int nPDF417_Colums;
    public int nPDF417_EcLevel;
    public int nPDF417_RowHeight;
    public int nMaxi_Mode;
    public int nMaxi_UnderCut;
    public boolean nMaxi_Usepreamble;
    public String nMaxi_preambleDate;
    public static final int nMaxi_preambleDate_Size=2;
    public int nMaxi_AppendSum;
    public int nMaxi_AppendIndex;
    public String  nMaxi_SCMServClass;
    public static final int nMaxi_SCMServClass_Size=2;
    public String  nMaxi_SCMCountryCode;
    public static final int nMaxi_SCMCountryCode_Size=2;
    public String nMaxi_SCMPostalCode;
    public static final int nMaxi_SCMPostalCode_Size=2;
    /**
     * The nDM_* fields have no counterpart in t_BarCodeJPN, so copyFromJpn never touches them.
     * After a copy they still hold whatever was set before, which on a fresh object is zero or
     * false.
     */
    public int nDM_Format;
    public int nDM_Size;
    public boolean nDM_Rectangular;
    public int nDM_AppendSum;
    public int nDM_AppendIndex;
    public int nDM_AppendFileID;
    public static final int sizeOf=2048;
    public static final int sizeOf_u=4052;
    public int nQR_Version;
    public int nQR_Format;
    public int nQR_FmtAppIndicator;
    public int nQR_ECLevel;
    public int nQR_Mask;
    public int nQR_KanjiChineseCompaction;
    public int nQR_AppendSum;
    public int nQR_AppendIndex;
    public byte nQR_AppendParity;
    public byte nQR_Parity;
    /**
     * Sets the same defaults that t_BarCodeJPN declares: empty strings, bReadable true, no
     * rotation, and arrays of 26, 26 and 10 entries. LogFont, nMaxi_SCMCountryCode and
     * nMaxi_SCMPostalCode are left null here, just as they are there.
     */
    public t_BarCode30() {
        pIn="";
        dRotation=0.0;
        bReadable=true;
        bAbove=false;
        nGuardWidth=0;
        sModWidth="";
        sFormat="";
        sRatio="";
        dBar=new double[26];
        dSpace=new double[26];
        nCheck=new int[10];
        szIntData="";
        szPattern="";
        nSID="";
        nMaxi_preambleDate="";
        nMaxi_SCMServClass="";
    }

    /**
     * dBar, dSpace and nCheck are copied, so copyFromJpn on the copy leaves the original's arrays
     * alone. The String fields share references, which is harmless since strings are immutable.
     */
    @Override
    public t_BarCode30 clone() throws CloneNotSupportedException {
        t_BarCode30 copy =  (t_BarCode30)super.clone();
        copy.dBar = dBar.clone();
        copy.dSpace = dSpace.clone();
        copy.nCheck = nCheck.clone();
        return copy;
    }

    /**
     * Copies the data of a t_BarCodeJPN structure into this structure.
     * @param bcJPN the structure to copy from
     */
    public void copyFromJpn(t_BarCodeJPN bcJPN){

        // Configuration
        pIn=bcJPN.pIn;
        nIn=bcJPN.nIn;
        eBarCType=bcJPN.eBarCType;
        eCDMethod=bcJPN.eCDMethod;
        bAutoCorrect=bcJPN.bAutoCorrect;
        ColorBarC=bcJPN.ColorBarC;
        dRotation=bcJPN.dRotation;
        bReadable=bcJPN.bReadable;
        bAbove=bcJPN.bAbove;
        LogFont= bcJPN.LogFont;
        ColorFont=bcJPN.ColorFont;
        nGuardWidth=bcJPN.nGuardWidth;
        sModWidth=bcJPN.sModWidth;
        sFormat=bcJPN.sFormat;
        sRatio=bcJPN.sRatio;

        // Output
        nModWidth=bcJPN.nModWidth;
        nBarWidth=bcJPN.nBarWidth;
        nSpaceWidth=bcJPN.nSpaceWidth;
        structPadding=bcJPN.structPadding;
        // Copies element by element into arrays this object already owns, so later writes to
        // bcJPN's arrays do not show up here. The count comes from the source array's length, so a
        // source longer than the target (26, 26 or 10 entries) throws
        // ArrayIndexOutOfBoundsException. By then, every field assigned above has already been
        // overwritten. A shorter source copies only its own length and leaves the remaining target
        // entries unchanged.
        System.arraycopy(bcJPN.dBar, 0, dBar, 0, bcJPN.dBar.length);
        System.arraycopy(bcJPN.dSpace, 0, dSpace, 0, bcJPN.dSpace.length);
        nCheckDigits=bcJPN.nCheckDigits;
        System.arraycopy(bcJPN.nCheck, 0, nCheck, 0, bcJPN.nCheck.length);
        // String fields, nulls included, are shared by reference rather than duplicated.
        szIntData=bcJPN.szIntData;
        nIntData=bcJPN.nIntData;
        szPattern=bcJPN.szPattern;
        nPattern=bcJPN.nPattern;
        nSID=bcJPN.nSID;

        // Rsv
        ndwVersion=bcJPN.ndwVersion;

        // These reserved, PDF417 and MaxiCode values, like the QR group below, are plain value
        // copies with no conversion or range check.
        nBkMode=bcJPN.nBkMode;
        nTextdist=bcJPN.nTextdist;
        nNotchHeight=bcJPN.nNotchHeight;
        nTranslateEsc=bcJPN.nTranslateEsc;
        nColorBrCBk=bcJPN.nColorBrCBk;
        nPDF417_Rows=bcJPN.nPDF417_Rows;
        nPDF417_Colums=bcJPN.nPDF417_Colums;
        nPDF417_EcLevel=bcJPN.nPDF417_EcLevel;
        nPDF417_RowHeight=bcJPN.nPDF417_RowHeight;
        nMaxi_Mode=bcJPN.nMaxi_Mode;
        nMaxi_UnderCut=bcJPN.nMaxi_UnderCut;
        nMaxi_Usepreamble=bcJPN.nMaxi_Usepreamble;
        nMaxi_preambleDate=bcJPN.nMaxi_preambleDate;
        nMaxi_AppendSum=bcJPN.nMaxi_AppendSum;
        nMaxi_AppendIndex=bcJPN.nMaxi_AppendIndex;
        nMaxi_SCMServClass=bcJPN.nMaxi_SCMServClass;
        nMaxi_SCMCountryCode=bcJPN.nMaxi_SCMCountryCode;
        nMaxi_SCMPostalCode=bcJPN.nMaxi_SCMPostalCode;

        nQR_Version=bcJPN.nQR_Version;
        nQR_Format=bcJPN.nQR_Format;
        nQR_FmtAppIndicator=bcJPN.nQR_FmtAppIndicator;
        nQR_ECLevel=bcJPN.nQR_ECLevel;
        nQR_Mask=bcJPN.nQR_Mask;
        nQR_KanjiChineseCompaction=bcJPN.nQR_KanjiChineseCompaction;
        nQR_AppendSum=bcJPN.nQR_AppendSum;
        nQR_AppendIndex=bcJPN.nQR_AppendIndex;
        // The two parity bytes are copied as they are, with no widening or masking.
        nQR_AppendParity=bcJPN.nQR_AppendParity;
        nQR_Parity=bcJPN.nQR_Parity;
    }
}
