/*
 * Carries one barcode's configuration, output and reserved fields, including PDF417, MaxiCode and
 * QR groups, as public fields with no methods of its own. Its field initializers supply the
 * defaults that t_BarCode30's constructor repeats. t_BarCode30.copyFromJpn reads every instance
 * field declared here, so a field added to this class is not carried over unless that method is
 * extended to copy it.
 */
package m2soft.javard.model;

/**
 * Structure describing a barcode.
 */
public class t_BarCodeJPN {

    /*
     * Structure - Configuration
     */
    public String pIn = "";
    public static final int pIn_Size=2;
    public int nIn;
    public int eBarCType;

    public int eCDMethod;
    public boolean bAutoCorrect;
    public int ColorBarC;
    public double dRotation = 0.0;

    public boolean bReadable = true;
    public boolean bAbove = false;
    /**
     * LogFont has no initializer, so it stays null until set, unlike most other string fields
     * here, and copyFromJpn passes that null on.
     */
    public String LogFont;
    public static final int LogFont_Size=30;
    public int ColorFont;
    public int nGuardWidth = 0;
    public String sModWidth = "";
    public static final int sModWidth_Size=2;
    public String sFormat = "";
    public static final int sFormat_Size=2;
    public String sRatio = "";
    public static final int sRatio_Size=2;

    /*
     * Structure - Output
     */
    public int nModWidth;
    public int nBarWidth;
    public int nSpaceWidth;
    public int structPadding;
    /**
     * The arrays start at 26, 26 and 10 entries, matching the arrays t_BarCode30 allocates.
     * copyFromJpn copies each array's full length, so replacing one with a longer array makes that
     * copy throw.
     */
    public double dBar[] = new double[26];
    public double dSpace[] = new double[26];

    public int nCheckDigits;
    public int nCheck[] = new int[10];
    public String szIntData = "";
    public static final int szIntData_Size=2;
    public int nIntData;
    public String szPattern = "";
    public static final int szPattern_Size=2;
    public int nPattern;
    public String nSID = "";
    public static final int nSID_Size=2;

    /*
     * Rsv
     */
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
    public String nMaxi_preambleDate = "";
    public static final int nMaxi_preambleDate_Size=2;
    public int nMaxi_AppendSum;
    public int nMaxi_AppendIndex;
    public String  nMaxi_SCMServClass = "";
    public static final int nMaxi_SCMServClass_Size=2;
    /**
     * Along with nMaxi_SCMPostalCode below, this string starts null rather than empty, so readers
     * of a default object must handle null.
     */
    public String  nMaxi_SCMCountryCode;
    public static final int nMaxi_SCMCountryCode_Size=2;
    public String nMaxi_SCMPostalCode;
    public static final int nMaxi_SCMPostalCode_Size=2;

    public static final int sizeOf=2048;
    public static final int sizeOf_u=4052;

    /*
     * QR Code
     */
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
}
