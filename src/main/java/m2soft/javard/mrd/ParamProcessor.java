package m2soft.javard.mrd;

import com.google.gson.Gson;
import com.lowagie.text.FontFactory;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import m2soft.javard.dynamic.lib.PicellUsLib;
import m2soft.javard.env.OSValidator;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.FormFieldAttribute;
import m2soft.javard.model.FormSubmitInfo;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RPCOPYMAPPARAM;
import m2soft.javard.model.STR;
import m2soft.javard.model.SystemFontPathInfo;
import m2soft.javard.model.VARPARAM;
import m2soft.javard.object.GridInfo;
import m2soft.javard.util.CxLogger;

/**
 * Processes report parameters. Each parameter name is keyed by the hash code
 * of its string, and the processor keeps the parser and the report state
 * taken from a report generator.
 */
public class ParamProcessor {
	/**
	 * These are static final but set by a method call, so they are not compile-time constants.
	 * They cannot be used as switch case labels, and each is computed once when the class is
	 * initialised. String.hashCode is fixed by the Java platform as s[0]*31^(n-1) + ... + s[n-1],
	 * so the values match on every JVM. For example, "pos" gives 112*961 + 111*31 + 115 = 111188.
	 */
	public static final int pos = "pos".hashCode();
	public static final int showmenu = "showmenu".hashCode();
	public static final int showstatusbar = "showstatusbar".hashCode();
	public static final int showtoolbar = "showtoolbar".hashCode();
	public static final int resizable = "resizable".hashCode();
	/**
	 * These are static finals filled in when the class is initialised. They are not compile-time
	 * constants, because a hashCode() call is not a constant expression. So they cannot be used as
	 * switch case labels, which is why process() uses an if/else chain. String.hashCode() is fixed
	 * by the language (s[0]*31^(n-1) + ... + s[n-1]), so the values are the same on every JVM.
	 */
	public static final int watchprn = "watchprn".hashCode();
	public static final int prncenteropt = "prncenteropt".hashCode();
	public static final int defaultfont = "defaultfont".hashCode();
	public static final int timeout = "timeout".hashCode();
	public static final int pbovertlb = "pbovertlb".hashCode();
	public static final int tblsync = "tblsync".hashCode();
	public static final int prno = "prno".hashCode();
	public static final int prnoxpsinc = "prnoxpsinc".hashCode();
	public static final int prnspno = "prnspno".hashCode();
	public static final int prnstart = "prnstart".hashCode();
	public static final int prnend = "prnend".hashCode();
	public static final int pdrv = "pdrv".hashCode();
	public static final int matchprndrv = "matchprndrv".hashCode();
	public static final int ptrayname = "ptrayname".hashCode();
	public static final int pdup = "pdup".hashCode();
	public static final int pdupex = "pdupex".hashCode();
	public static final int psrc = "psrc".hashCode();
	public static final int ptray = "ptray".hashCode();
	public static final int refresh = "refresh".hashCode();
	public static final int includefile = "includefile".hashCode();
	public static final int pxpos = "pxpos".hashCode();
	public static final int pypos = "pypos".hashCode();

	// constants
	public static final int ctconnection = "ctconnection".hashCode();
	/**
	 * The key hashed here is the one-letter string "w", not the field name. A one-character string
	 * hashes to its char code, so this is 119.
	 */
	/*
	 * The field name differs from the key text. The accepted key is the single letter "w". A
	 * one-character string hashes to its char code, so this is 119.
	 */
	public static final int rw = "w".hashCode();
	/**
	 * The key is the one-letter string "f", which hashes to its char code, 102.
	 */
	/*
	 * Key text is "f", so the hash is 102.
	 */
	public static final int rf = "f".hashCode();
	/**
	 * Key text is "fn". It must not be confused with rf, which matches "f" alone.
	 */
	public static final int fn = "fn".hashCode();
	public static final int agentpath = "agentpath".hashCode();
	public static final int fqagent = "fqagent".hashCode();
	public static final int fqservice = "fqservice".hashCode();
	public static final int fnodata = "fnodata".hashCode();
	public static final int contype = "contype".hashCode();
	public static final int hwpchardlg = "hwpchardlg".hashCode();
	public static final int hmllocpos = "hmllocpos".hashCode();
	public static final int fqcontype = "fqcontype".hashCode();
	public static final int ui = "ui".hashCode();
	public static final int pw = "pw".hashCode();
	public static final int sn = "sn".hashCode();
	public static final int dn = "dn".hashCode();
	public static final int port = "port".hashCode();
	/**
	 * Worked number for a two-letter key: "ip" gives 'i'*31 + 'p' = 105*31 + 112 = 3367.
	 */
	public static final int ip = "ip".hashCode();

	/**
	 * The key is the one-letter string "l", which hashes to its char code, 108.
	 */
	/*
	 * Key text is "l", so the hash is 108.
	 */
	public static final int rl = "l".hashCode();
	public static final int xlsopt = "xlsopt".hashCode();
	public static final int txtopt = "txtopt".hashCode();
	public static final int xlsfullhorz = "xlsfullhorz".hashCode();
	public static final int hwplocchar = "hwplocchar".hashCode();
	public static final int csvopt = "csvopt".hashCode();
	/**
	 * The hash is of this exact spelling. Changing the literal changes which incoming key is
	 * accepted.
	 */
	public static final int sequrity = "sequrity".hashCode();
	public static final int tagname = "tagname".hashCode();

	/**
	 * The key is the one-letter string "p", which hashes to its char code, 112.
	 */
	/*
	 * Key text is "p" (hash 112). The field pp matches "pp", and the field ps matches "ps".
	 */
	public static final int rp= "p".hashCode();
	public static final int pp= "pp".hashCode();
	/**
	 * The key is the one-letter string "v", which hashes to its char code, 118.
	 */
	/*
	 * Key text is "v", so the hash is 118.
	 */
	public static final int rv= "v".hashCode();
	public static final int codepage= "codepage".hashCode();
	public static final int csvquot= "csvquot".hashCode();
	public static final int ps= "ps".hashCode();
	public static final int adjustctc= "adjustctc".hashCode();
	public static final int op= "op".hashCode();
	public static final int xlspagezoom= "xlspagezoom".hashCode();
	public static final int skippbline= "skippbline".hashCode();
	public static final int speeduponepagerpt= "speeduponepagerpt".hashCode();
	public static final int hwpeframe= "hwpeframe".hashCode();
	public static final int wait= "wait".hashCode();
	public static final int onepgrptex= "onepgrptex".hashCode();
	public static final int onepgrpt= "onepgrpt".hashCode();
	public static final int remakerpt= "remakerpt".hashCode();
	public static final int allprn= "allprn".hashCode();
	public static final int inslastpage= "inslastpage".hashCode();
	public static final int insblankpage= "insblankpage".hashCode();
	public static final int moveobj= "moveobj".hashCode();
	public static final int delnodatamsg= "delnodatamsg".hashCode();
	public static final int save= "save".hashCode();
	public static final int back= "back".hashCode();
	public static final int xls= "xls".hashCode();
	public static final int csv= "csv".hashCode();
	public static final int csvheaderinfo= "csvheaderinfo".hashCode();

	public static final int prndlgtype= "prndlgtype".hashCode();
	public static final int exec= "exec".hashCode();
	public static final int data= "data".hashCode();
	public static final int paper= "paper".hashCode();
	public static final int prnn= "prnn".hashCode();
	public static final int css= "css".hashCode();
	public static final int autoadjust= "autoadjust".hashCode();
	public static final int style= "style".hashCode();
	public static final int path= "path".hashCode();

	public static final int hcd= "hcd".hashCode();
	public static final int npu= "npu".hashCode();
	public static final int nl= "nl".hashCode();

	public static final int postcharset= "postcharset".hashCode();
	public static final int post= "post".hashCode();
	public static final int posttype= "posttype".hashCode();

	public static final int usemycolinfo= "usemycolinfo".hashCode();
	public static final int usemycolinfo2= "usemycolinfo2".hashCode();

	public static final int export= "export".hashCode();

	public static final int mrqfile= "mrqfile".hashCode();
	public static final int uploadurl= "uploadurl".hashCode();

	public static final int donotreport="donotreport".hashCode();
	public static final int donotreportex="donotreportex".hashCode();
	public static final int cachefile="cachefile".hashCode();

	public static final int sep="sep".hashCode();
	public static final int numcol="numcol".hashCode();

	public static final int messageboxshow = "messageboxshow".hashCode();
	public static final int pageorder = "pageorder".hashCode();
	public static final int pagechain = "pagechain".hashCode();
	public static final int partsavedialog = "partsavedialog".hashCode();
	public static final int htmlimportopt = "htmlimportopt".hashCode();

	public static final int netopt_ack = "netopt_ack".hashCode();
	public static final int fetchdatafirst = "fetchdatafirst".hashCode();
	public static final int prnjangopt = "prnjangopt".hashCode();
	public static final int printopt = "printopt".hashCode();
	public static final int mergecellopt = "mergecellopt".hashCode();

	public static final int oncemappingdata = "oncemappingdata".hashCode();
	public static final int useswapdisk = "useswapdisk".hashCode();
	public static final int swapfilepage = "swapfilepage".hashCode();
	public static final int nodatastring = "nodatastring".hashCode();
	public static final int xlstrim = "xlstrim".hashCode();
	public static final int htmlstyletextsize = "htmlstyletextsize".hashCode();
	public static final int pguideline = "pguideline".hashCode();
	public static final int barcodeimgdpi = "barcodeimgdpi".hashCode();
	public static final int imagexdpi = "imagexdpi".hashCode();
	public static final int imageydpi = "imageydpi".hashCode();
	public static final int resizeimagecell = "resizeimagecell".hashCode();
	public static final int exceptlastpn = "exceptlastpn".hashCode();
	public static final int changerowcolor = "changerowcolor".hashCode();
	public static final int prnorigincolor = "prnorigincolor".hashCode();

	public static final int setxlsmrd = "setxlsmrd".hashCode();
	public static final int speedrpt = "speedrpt".hashCode();
	public static final int mrrex = "mrrex".hashCode();

	public static final int neighbormfirst = "neighbormfirst".hashCode();
	public static final int txtlinefeed = "txtlinefeed".hashCode();

	public static final int ignorecert = "ignorecert".hashCode();
	public static final int tifformat = "tifformat".hashCode();
	public static final int tifsize = "tifsize".hashCode();

	public static final int agentfetchsize = "agentfetchsize".hashCode();

	public static final int prnjangcmd = "prnjangcmd".hashCode();

	public static final int prnpagefit = "prnpagefit".hashCode();
	public static final int foffset = "foffset".hashCode();
	public static final int tempdir = "tempdir".hashCode();
	public static final int saveobjexcept = "saveobjexcept".hashCode();
	public static final int tempsavefname = "tempsavefname".hashCode();
	public static final int pbin = "pbin".hashCode();
	public static final int ctuseblankafterflag="ctuseblankafterflag".hashCode();
	public static final int prestmtex="prestmtex".hashCode();
	public static final int pagenuminit="pagenuminit".hashCode();
	/**
	 * The key begins with a digit, which a Java identifier cannot, so the field name differs from
	 * the string. Matching uses "1stpgbtm" as written.
	 */
	public static final int firstpgbtm="1stpgbtm".hashCode();	// first page bottom
	public static final int urlencopt="urlencopt".hashCode();

	public static final int hideallbodyobj="hideallbodyobj".hashCode();
	public static final int norotateimg="norotateimg".hashCode();

	public static final int serverxmlcparam="serverxmlcparam".hashCode();

	public static final int showtoolbarpage="showtoolbarpage".hashCode();

	public static final int pdfexportapitype="pdfexportapitype".hashCode();
	public static final int pdffontlist="pdffontlist".hashCode();
	public static final int pdfprintdialog="pdfprintdialog".hashCode();
	public static final int useradialaxis="useradialaxis".hashCode();

	public static final int setflashviewer="setflashviewer".hashCode();
	public static final int setswffilepath="setswffilepath".hashCode();
	public static final int viewshowmode="viewshowmode".hashCode();
	public static final int setcompresstype="setcompresstype".hashCode();

	public static final int cdchartxval = "cdchartxval".hashCode();
	public static final int cdcharteachcolor = "cdcharteachcolor".hashCode();

	public static final int setmobileimage = "setmobileimage".hashCode();
	public static final int setmobileviewer = "setmobileviewer".hashCode();
	public static final int setmobileimagetype = "setmobileimagetype".hashCode();
	public static final int setmobileimagefileepath = "setmobileimagefileepath".hashCode();

	public static final int savehtmlprint="savehtmlprint".hashCode();

	public static final int shortenformatting="shortenformatting".hashCode();
	public static final int csvheaderskip="csvheaderskip".hashCode();

	public static final int setlinespace="setlinespace".hashCode();

	public static final int prnonebook="prnonebook".hashCode();
	public static final int numericformatrus="numericformatrus".hashCode();

	public static final int xmlsave = "xmlsave".hashCode();
	public static final int execfqnodata = "execfqnodata".hashCode();

	public static final int usefcoffset = "usefcoffset".hashCode();
	public static final int omrmark = "omrmark".hashCode();
	public static final int nrtrim = "nrtrim".hashCode();
	public static final int csvencoding = "csvencoding".hashCode();
	public static final int wordbreakopt = "wordbreakopt".hashCode();

	public static final int serverlog = "serverlog".hashCode();
	public static final int pagejang = "pagejang".hashCode();

	public static final int pbovertlb2 = "pbovertlb2".hashCode();
	public static final int pallowdrv = "pallowdrv".hashCode();

	public static final int agenttype = "agenttype".hashCode();

	public static final int pdfformfield = "pdfformfield".hashCode();
	public static final int formfield = "formfield".hashCode();
	public static final int savepgmargin = "savepgmargin".hashCode();
	public static final int hwpmlopt = "hwpmlopt".hashCode();
	public static final int appendpageinit = "appendpageinit".hashCode();
	public static final int fontchg = "fontchg".hashCode();

	public static final int pcolor = "pcolor".hashCode();

	public static final int settitle = "settitle".hashCode();

	public static final int repeatrpt = "repeatrpt".hashCode();

	public static final int verifysql = "verifysql".hashCode();
	public static final int setpagerow = "setpagerow".hashCode();

	public static final int fonttype60 = "fonttype60".hashCode();

	public static final int blankopt = "blankopt".hashCode();
	public static final int overlapopt = "overlapopt".hashCode();

	public static final int csvsort = "csvsort".hashCode();

	public static final int setpdfsecurity = "setpdfsecurity".hashCode();
	public static final int exefieldqr = "exefieldqr".hashCode();

	public static final int pduplex = "pduplex".hashCode();
	public static final int pdfformfieldtype = "pdfformfieldtype".hashCode();
	public static final int expimagelevel = "expimagelevel".hashCode();
	public static final int lobopt = "lobopt".hashCode();

	public static final int disablenumcopy = "disablenumcopy".hashCode();
	public static final int omrmarksize = "omrmarksize".hashCode();

	public static final int pagejangopt = "pagejangopt".hashCode();
	public static final int nosinglequot = "nosinglequot".hashCode();
	public static final int csvsortex = "csvsortex".hashCode();
	public static final int svrkey = "svrkey".hashCode();

	public static final int swfinserthyperlink = "swfinserthyperlink".hashCode();
	public static final int swfsavetext = "swfsavetext".hashCode();

	public static final int xlssheetopt = "xlssheetopt".hashCode();
	public static final int fonttype50 = "fonttype50".hashCode();
	public static final int exportopt = "exportopt".hashCode();
	public static final int pagebreak = "pagebreak".hashCode();
	public static final int txtdelimiter = "txtdelimiter".hashCode();

	public static final int xlssheetprotect = "xlssheetprotect".hashCode();
	public static final int sumunknownvar = "sumunknownvar".hashCode();

	public static final int alignstropt = "alignstropt".hashCode();
	public static final int strlengthopt = "strlengthopt".hashCode();

	public static final int usesystemfont = "usesystemfont".hashCode();

	public static final int oldarithop = "oldarithop".hashCode();
	public static final int downcpurate = "downcpurate".hashCode();

	public static final int imgindexing = "imgindexing".hashCode();

	public static final int savecompmrr = "savecompmrr".hashCode();

	public static final int setlocalestring = "setlocalestring".hashCode();
	public static final int mmlreportdone = "mmlreportdone".hashCode();
	public static final int mmlkeeppage = "mmlkeeppage".hashCode();
	public static final int mmloverlapobj = "mmloverlapobj".hashCode();
	public static final int csvfdsizeopt = "csvfdsizeopt".hashCode();
	public static final int sumdatamatchcase = "sumdatamatchcase".hashCode();
	public static final int useeudcfont = "useeudcfont".hashCode();
	public static final int copyreport = "copyreport".hashCode();
	public static final int copyreportrv = "copyreportrv".hashCode();
	public static final int html4base64img = "html4base64img".hashCode();
	public static final int exportchartratio = "exportchartratio".hashCode();

	public static final int xmlreportopt = "xmlreportopt".hashCode();
	public static final int hxpos = "hxpos".hashCode();
	public static final int hypos = "hypos".hashCode();

	public static final int loadimageopt = "loadimageopt".hashCode();

	public static final int xlsxdefault = "xlsxdefault".hashCode();
	public static final int htmlpagediv = "htmlpagediv".hashCode();
	public static final int pdfcompmode = "pdfcompmode".hashCode();

	public static final int usesocketconn = "usesocketconn".hashCode();
	public static final int bccerturl = "bccerturl".hashCode();
	public static final int setlocaleformat = "setlocaleformat".hashCode();
	public static final int formsubmit = "formsubmit".hashCode();
	public static final int formmode = "formmode".hashCode();

	public static final int wordbreak = "wordbreak".hashCode();
	public static final int reportopt = "reportopt".hashCode();
	public static final int reportopt2 = "reportopt2".hashCode();

	public static final int setkorfont = "setkorfont".hashCode();

	public static final int note = "note".hashCode();
	public static final int exportnote = "exportnote".hashCode();
	public static final int printnote = "printnote".hashCode();
	public static final int notedata = "notedata".hashCode();

	public static final int formdata = "formdata".hashCode();
	public static final int forminfo = "forminfo".hashCode();

	public static final int pdfusesvg = "pdfusesvg".hashCode();
	public static final int autodatescale = "autodatescale".hashCode();

	public static final int setpageinfo = "setpageinfo".hashCode();
	public static final int erroropt = "erroropt".hashCode();
	public static final int saveopt = "saveopt".hashCode();

	public static final int pptexportapitype = "pptexportapitype".hashCode();

	public static final int hyperlinkkey = "hyperlinkkey".hashCode();
	public static final int drilldowninfo = "drilldowninfo".hashCode();

	public static final int mmlfooteropt = "mmlfooteropt".hashCode();
	public static final int mmlopt = "mmlopt".hashCode();
	public static final int pgobjopt = "pgobjopt".hashCode();

	public static final int usedrm = "usedrm".hashCode();
	public static final int pdfrotate = "pdfrotate".hashCode();
	public static final int usecxchart = "usecxchart".hashCode();
	public static final int html4opt = "html4opt".hashCode();
	public static final int setdrmproperties = "setdrmproperties".hashCode();
	public static final int prnbacktext = "prnbacktext".hashCode();

	public static final int imageopt = "imageopt".hashCode();
	public static final int savepageexcept = "savepageexcept".hashCode();
	public static final int settextboximage = "settextboximage".hashCode();
	public static final int settextboxvalue = "settextboxvalue".hashCode();
	public static final int setsfparams = "setsfparams".hashCode();

	public static final int picellus = "picellus".hashCode();
	public static final int setreportproperties = "setreportproperties".hashCode();

	public static final int pptxdefault = "pptxdefault".hashCode();
	public static final int loadtextfile = "loadtextfile".hashCode();

	public static final int prnadjustpage = "prnadjustpage".hashCode();
	public static final int setarrowstyle = "setarrowstyle".hashCode();
	public static final int chartopt = "chartopt".hashCode();
	public static final int subpagedataopt = "subpagedataopt".hashCode();

	public static final int exportbacktext = "exportbacktext".hashCode();
	public static final int speech = "speech".hashCode();
	public static final int treegridinfo = "treegridinfo".hashCode();

	public static final int ngmxls = "ngmxls".hashCode();
	public static final int formcurformat = "formcurformat".hashCode();
	public static final int formnumformat = "formnumformat".hashCode();
	public static final int barcodeopt = "barcodeopt".hashCode();
	public static final int xlskeepformopt = "xlskeepformopt".hashCode();

	public static final int chartaxismin = "chartaxismin".hashCode();
	public static final int chartaxismax = "chartaxismax".hashCode();

	public static final int voiceye = "voiceye".hashCode();

	public static final int urlconntimeout = "urlconntimeout".hashCode();
	public static final int mmlincludemrdinfo = "mmlincludemrdinfo".hashCode();
	public static final int browserlocale = "browserlocale".hashCode();
	public static final int savedefined = "savedefined".hashCode();
	public static final int usetableofcontents = "usetableofcontents".hashCode();
	public static final int chartbarwidth = "chartbarwidth".hashCode();
	public static final int mmlstaticpageno = "mmlstaticpageno".hashCode();
	public static final int combononullstr = "combononullstr".hashCode();
	public static final int replacefieldtype = "replacefieldtype".hashCode();
	public static final int hwpfixsize = "hwpfixsize".hashCode();

	public static final int savepagesize = "savepagesize".hashCode();
	public static final int usegannen = "usegannen".hashCode();
	public static final int nreadonlymark = "nreadonlymark".hashCode();
	public static final int htmlmemoattr = "htmlmemoattr".hashCode();
	public static final int datatif = "datatif".hashCode();
	/**
	 * A key added to this list must hash to a value different from every key above. Only the int
	 * is kept, so two names with equal hashes could not be told apart.
	 */
	public static final int removeform = "removeform".hashCode();

	/**
	 * These fields are package-private, so any class in m2soft.javard.mrd can read or replace them
	 * directly. parser is the only one that every constructor sets.
	 */
	ParamParser parser;
	ReportGenerator reportGenerator;
	ReportInfo reportInfo;
	DocumentInfo documentInfo;
	PrintInfo printInfo;
	ExportInfo exportInfo;
	DatasourceInfo datasourceInfo;

	/**
	 * Hashing is by object identity, the same as Object's, and none of the fields below take part.
	 * equals is not overridden either, so two processors are equal only when they are the same
	 * instance.
	 */
	@Override
	public int hashCode() {		
		return super.hashCode();
	}

	/**
	 * Leaves reportGenerator and every info field null. Code reached through this constructor must
	 * not read reportInfo, documentInfo, printInfo, exportInfo or datasourceInfo.
	 */
	public ParamProcessor(ParamParser pp) {
		this.parser = pp;
		this.reportGenerator = null;
	}

	/**
	 * A null rg gives the same state as the one-argument constructor, with only parser set.
	 */
	public ParamProcessor(ParamParser pp, ReportGenerator rg) {
		this.parser = pp;
		if(rg!=null){
			this.reportGenerator = rg;
			// Precondition: when rg is non-null, getReportInfo() must not return null. The next
			// line dereferences the result, so a null would throw NullPointerException and the
			// processor would never be built.
			this.reportInfo = rg.getReportInfo();
			// The four info fields copy the references reportInfo holds at this moment. If
			// reportInfo later points one of its fields at a new object, this processor keeps the
			// old one.
			this.documentInfo = reportInfo.documentInfo;
			this.printInfo = reportInfo.printInfo;
			this.exportInfo = reportInfo.exportInfo;
			this.datasourceInfo = reportInfo.datasourceInfo;
		}
	}

    /*
     * Maps each parameter key to its handler by comparing String hash codes. The keys are listed as
     * Java string literals, so each constant is the hash of exactly that spelling. A parameter whose
     * key hash equals a constant is routed to that branch.
     */

    /**
     * Applies every parsed parameter to reportInfo in the order the parser returns them, then
     * calls postprocess(). The listed flags are put back to defaults on each call. So a key absent
     * from this call leaves its flag at the default, not at a value from an earlier call.
     */
    public void process() {
        // Without a report generator nothing is reset, no handler runs, and postprocess() is
        // skipped. reportInfo keeps whatever it already held.
        if (reportGenerator == null)
            return;
        // The loop is bounded by size, not params.length. The array must hold at least size
        // entries.
        int size = parser.getSize();
        Param[] params = parser.getParams();

        // isParamOpen is only ever set to true here, never cleared. With zero parameters it keeps
        // its earlier value.
        if (size > 0) {
            reportInfo.isParamOpen = true;
        }
        // These defaults are written before any handler runs, so a matching key in the loop can
        // override them. Moving these lines after the loop would wipe out what the handlers set.
        // Fields not named here are not reset by this method.
        reportInfo.isTblSync = false;
        reportInfo.displayPrnSetupOpt = 0;
        reportInfo.isSpeedUpOnePageRpt = false;
        reportInfo.isWaitComplete = false;
        reportInfo.isApplyPageChain = false;
        reportInfo.htmlStyleTextSize = 0;
        reportInfo.fixedRecPerPageFlag = 0;
        reportInfo.isShowToolbarPage = false;	// showtoolbarpage
        // isUseFirstConnectOffset and nfirstyoffset start at false and 0 on every call. Only the
        // foffset branch below can change them here.
        reportInfo.isUseFirstConnectOffset = false;	// foffset
        reportInfo.nfirstyoffset = 0;	// foffset

        // Parameters are handled one at a time in array order. A key that appears twice calls its
        // handler twice. The later call runs after the earlier one, so what remains depends on the
        // handler.
        for (int i = 0; i < size; i++) {
            Param p = params[i];
            // Matching uses only this hash, never the key text. It works only when getKeyHash()
            // hashes the same spelling used for the constants above.
            int key = p.getKeyHash();
            // The first equal constant wins, and the rest of the chain is skipped. Distinct
            // strings can share a hash ("Aa" and "BB" are both 2112). If two keys ever collide,
            // every parameter goes to whichever branch comes earlier, so reordering branches can
            // change routing. Keys further down need more comparisons before they match. There is
            // no final else, so a key that matches none of the branches is skipped without error.
            if (key == rp) {
                _rp(p);
            } else if (key == pp) {
                _rpp(p);
            } else if (key == rv) {
                _rv(p);
            } else if (key == rw) {
                _rw(p);
            } else if (key == rf) {
                _rf(p);
            } else if (key == fn) {
                _rfn(p);
            } else if (key == agentpath) {
                _ragentpath(p);
            } else if (key == fqagent) {
                _rfqagent(p);
            } else if (key == fqservice) {
                _rfqservice(p);
            } else if (key == watchprn) {
                _rwatchprn(p);
            } else if (key == prncenteropt) {
                _rprncenteropt(p);
            } else if (key == defaultfont) {
                _rdefaultfont(p);
            } else if (key == timeout) {
                _rtimeout(p);
            } else if (key == pbovertlb) {
                _rpbovertlb(p);
            } else if (key == tblsync) {
                _rtblsync(p);
            } else if (key == prno) {
                _rprno(p);
            } else if (key == prnoxpsinc) {
                _rprnoxpsinc(p);
            } else if (key == prnspno) {
                _rprnspno(p);
            } else if (key == prnstart) {
                _rprnstart(p);
            } else if (key == prnend) {
                _rprnend(p);
            } else if (key == pdrv) {
                _rpdrv(p);
            } else if (key == matchprndrv) {
                _rmatchprndrv(p);
            } else if (key == ptrayname) {
                _rptrayname(p);
            } else if (key == pdup) {
                _rpdup(p);
            } else if (key == pdupex) {
                _rpdupex(p);
            } else if (key == psrc) {
                _rpsrc(p);
            } else if (key == ptray) {
                _rptray(p);
            } else if (key == refresh) {
                _rrefresh(p);
            } else if (key == includefile) {
                _rincludefile(p);
            } else if (key == pxpos) {
                _rpxpos(p);
            } else if (key == pypos) {
                _rpypos(p);
            } else if (key == ctconnection) {
                _rctconnection(p);
            } else if (key == fnodata) {
                _rfnodata(p);
            } else if (key == contype) {
                _rcontype(p);
            } else if (key == hwpchardlg) {
                _rhwpchardlg(p);
            } else if (key == hmllocpos) {
                _rhmllocpos(p);
            } else if (key == fqcontype) {
                _rfqcontype(p);
            } else if (key == ui) {
                _rui(p);
            } else if (key == pw) {
                _rpw(p);
            } else if (key == sn) {
                _rsn(p);
            } else if (key == dn) {
                _rdn(p);
            } else if (key == port) {
                _rport(p);
            } else if (key == ip) {
                _rip(p);
            } else if (key == rl) {
                _rl(p);
            } else if (key == xlsopt) {
                _rxlsopt(p);
            } else if (key == txtopt) {
                _rtxtopt(p);
            } else if (key == xlsfullhorz) {
                _rxlsfullhorz(p);
            } else if (key == hwplocchar) {
                _rhwplocchar(p);
            } else if (key == csvopt) {
                _rcsvopt(p);
            } else if (key == sequrity) {
                _rsequrity(p);
            } else if (key == tagname) {
                _rtagname(p);
            } else if (key == codepage) {
                _rcodepage(p);
            } else if (key == csvquot) {
                _rcsvquot(p);
            } else if (key == ps) {
                _rps(p);
            } else if (key == adjustctc) {
                _radjustctc(p);
            } else if (key == op) {
                _rop(p);
            } else if (key == xlspagezoom) {
                _rxlspagezoom(p);
            } else if (key == skippbline) {
                _rskippbline(p);
            } else if (key == speeduponepagerpt) {
                _rspeeduponepagerpt(p);
            } else if (key == hwpeframe) {
                _rhwpeframe(p);
            } else if (key == wait) {
                _rwait(p);
            } else if (key == onepgrptex) {
                _ronepgrptex(p);
            } else if (key == onepgrpt) {
                _ronepgrpt(p);
            } else if (key == remakerpt) {
                _rremakerpt(p);
            } else if (key == allprn) {
                _rallprn(p);
            } else if (key == inslastpage) {
                _rinslastpage(p);
            } else if (key == insblankpage) {
                _rinsblankpage(p);
            } else if (key == moveobj) {
                _rmoveobj(p);
            } else if (key == delnodatamsg) {
                _rdelnodatamsg(p);
            } else if (key == save) {
                _rsave(p);
            } else if (key == back) {
                _rback(p);
            } else if (key == xls) {
                _rxls(p);
            } else if (key == csv) {
                _rcsv(p);
            } else if (key == csvheaderinfo) {
                _rcsvheaderinfo(p);
            } else if (key == prndlgtype) {
                _rprndlgtype(p);
            } else if (key == exec) {
                _rexec(p);
            } else if (key == data) {
                _rdata(p);
            } else if (key == paper) {
                _rpaper(p);
            } else if (key == prnn) {
                _rprnn(p);
            } else if (key == css) {
                _rcss(p);
            } else if (key == autoadjust) {
                _rautoadjust(p);
            } else if (key == style) {
                _rstyle(p);
            } else if (key == path) {
                _rpath(p);
            } else if (key == hcd) {
                _rhcd(p);
            } else if (key == npu) {
                _rnpu(p);
            } else if (key == nl) {
                _rnl(p);
            } else if (key == postcharset) {
                _rpostcharset(p);
            } else if (key == post) {
                _rpost(p);
            } else if (key == posttype) {
                _rposttype(p);
            } else if (key == usemycolinfo) {
                _rusemycolinfo(p);
            } else if (key == usemycolinfo2) {
                _rusemycolinfo2(p);
            } else if (key == export) {
                _rexport(p);
            } else if (key == mrqfile) {
                _rmrqfile(p);
            } else if (key == uploadurl) {
                _ruploadurl(p);
            } else if (key == donotreport) {
                _rdonotreport(p);
            } else if (key == donotreportex) {
                _rdonotreportex(p);
            } else if (key == cachefile) {
                _rcachefile(p);
            } else if (key == sep) {
                _rsep(p);
            } else if (key == numcol) {
                _rnumcol(p);
            } else if (key == messageboxshow) {
                _rmessageboxshow(p);
            } else if (key == pageorder) {
                _rpageorder(p);
            } else if (key == pagechain) {
                _rpagechain(p);
            } else if (key == partsavedialog) {
                _rpartsavedialog(p);
            } else if (key == htmlimportopt) {
                _rhtmlimportopt(p);
            } else if (key == netopt_ack) {
                _rnetopt_ack(p);
            } else if (key == fetchdatafirst) {
                _rfetchdatafirst(p);
            } else if (key == prnjangopt) {
                _rprnjangopt(p);
            } else if (key == printopt) {
                _rprintopt(p);
            } else if (key == mergecellopt) {		// MERGECELL
                _rmergecellopt(p);					// MERGECELL
            } else if (key == oncemappingdata) {
                _roncemappingdata(p);
            } else if (key == useswapdisk) {
                _ruseswapdisk(p);
            } else if (key == swapfilepage) {
                _rswapfilepage(p);
            } else if (key == nodatastring) {		// NON_RECORD_OPT
                _rnodatastring(p);					// NON_RECORD_OPT
            } else if (key == xlstrim) {
                _rxlstrim(p);						// XLS_SP_STR_TRIM
            } else if (key == htmlstyletextsize) {
                _rhtmlstyletextsize(p);
            } else if (key == pguideline) {
                _rpguideline(p);
            } else if (key == barcodeimgdpi) {
                _rbarcodeimgdpi(p);
            } else if (key == imagexdpi) {			// imageXdpi, imageYdpi
                _rimagexdpi(p);
            } else if (key == imageydpi) {			// imageXdpi, imageYdpi
                _rimageydpi(p);
            } else if (key == resizeimagecell) {
                _rresizeimagecell(p);
            } else if (key == exceptlastpn) {		// exceptLastPageNumber
                _rexceptlastpn(p);					// exceptLastPageNumber
            } else if (key == changerowcolor) {	// changeRowColor
                _rchangerowcolor(p);				// changeRowColor
            } else if (key == prnorigincolor) {
                _rprnorigincolor(p);
            } else if (key == setxlsmrd) {
                _rsetxlsmrd(p);
            } else if (key == speedrpt) {
                _rspeedrpt(p);
            } else if (key == mrrex) {
                _rmrrex(p);
            } else if (key == neighbormfirst) {
                _rneighbormfirst(p);
            } else if (key == txtlinefeed) {		// txtlinefeed
                _rtxtlinefeed(p);					// txtlinefeed
            } else if (key == ignorecert) {		// ignoreCert
                _rignorecert(p);					// ignoreCert
            } else if (key == tifformat) {
                _rtifformat(p);
            } else if (key == tifsize) {		// tifSize
                _rtifsize(p);					// tifSize
            } else if (key == agentfetchsize) {	// agentFetchSize
                _ragentfetchsize(p);				// agentFetchSize
            } else if (key == prnjangcmd) {		// PRN_JANG_CMD
                _rprnjangcmd(p);
            } else if (key == prnpagefit) {
                _rprnpagefit(p);
            } else if (key == foffset) {	// foffset
                _rfoffset(p);		// foffset
            } else if (key == tempdir) {
                _rtempdir(p);
            } else if (key == saveobjexcept) {
                _rsaveobjexcept(p);
            } else if (key == tempsavefname) {
                _rtempsavefname(p);
            } else if (key == pbin) {
                _rpbin(p);
            } else if (key == ctuseblankafterflag) {
                _rctuseblankafterflag(p);
            } else if (key == prestmtex) {
                _rprestmtex(p);
            } else if (key == pagenuminit) {
                _rpagenuminit(p);
            } else if (key == firstpgbtm) {
                _r1stpgbtm(p);
            } else if (key == urlencopt) {
                _rurlencopt(p);
            } else if (key == hideallbodyobj) {
            	_rhideallbodyobj(p);
            } else if (key == norotateimg) {
                _rnorotateimg(p);
            } else if (key == serverxmlcparam) {
                _rserverxmlcparam(p);
            } else if (key == showtoolbarpage) {
                _rshowtoolbarpage(p);
            } else if (key == pdfexportapitype) {
                _rpdfexportapitype(p);
            } else if (key == pdffontlist) {
                _rpdffontlist(p);
            } else if (key == pdfprintdialog) {
                _rpdfprintdialog(p);
            } else if (key == useradialaxis) {
                _ruseradialaxis(p);
            } else if (key == setflashviewer) {
                _rsetflashviewer(p);
            } else if (key == setswffilepath) {
                _rsetswffilepath(p);
            } else if (key == viewshowmode) {
                _rviewshowmode(p);
            } else if (key == cdchartxval) {	// cdchartXVal
                _rcdchartxval(p);				// cdchartXVal
            } else if (key == cdcharteachcolor) {
                _rcdcharteachcolor(p);
            } else if (key == autodatescale) {
                _rautodatescale(p);
            } else if (key == setcompresstype) {
                _rsetcompresstype(p);
            } else if (key == setmobileviewer) {
                _rsetmobileviewer(p);
            } else if (key == setmobileimagetype) {
                _rsetmobileimagetype(p);
            } else if (key == setmobileimagefileepath) {
                _rsetmobileimagefileepath(p);
            } else if (key == savehtmlprint) {
                _rsavehtmlprint(p);
            } else if (key == shortenformatting) {
                _rshortenformatting(p);
            } else if (key == csvheaderskip) {
                _rcsvheaderskip(p);
            } else if (key == setlinespace) {
                _rsetlinespace(p);
            } else if (key == prnonebook) {
                _rprnonebook(p);
            } else if (key == numericformatrus) {
                _rnumericformatrus(p);
            } else if (key == xmlsave) {
                _rxmlsave(p);
            } else if (key == usefcoffset) {
                _rusefcoffset(p);
            } else if (key == omrmark) {
                _romrmark(p);
            } else if (key == nrtrim) {
                _rnrtrim(p);
            } else if (key == csvencoding) {
                _rcsvencoding(p);
            } else if (key == wordbreakopt) {
                _rwordbreakopt(p);
            } else if (key == serverlog) {
                _rserverlog(p);
            } else if (key == pagejang) {
                _rpagejang(p);
            } else if (key == pbovertlb2) {
                _rpbovertlb2(p);
            } else if (key == pallowdrv) {
                _rpallowdrv(p);
            } else if (key == agenttype) {
                _ragenttype(p);
            } else if (key == pdfformfield) {
                _rpdfformfield(p);
            } else if (key == formfield) {
                _rformfield(p);
            } else if (key == savepgmargin) {
                _rsavepgmargin(p);
            } else if (key == hwpmlopt) {
                _rhwpmlopt(p);
            } else if (key == appendpageinit) {
                _rappendpageinit(p);
            } else if (key == fontchg) {
                _rfontchg(p);
            } else if (key == pcolor) {
                _rpcolor(p);
            } else if (key == settitle) {
                _rsettitle(p);
            } else if (key == repeatrpt) {
                _rrepeatrpt(p);
            } else if (key == verifysql) {
                _rverifysql(p);
            } else if (key == setpagerow) {
                _rsetpagerow(p);
            } else if (key == fonttype60) {
                _rfonttype60(p);
            } else if (key == fonttype50) {
                _rfonttype50(p);
            } else if (key == blankopt) {
                _rblankopt(p);
            } else if (key == overlapopt) {
                _roverlapopt(p);
            } else if (key == csvsort) {
                _rcsvsort(p);
            } else if (key == setpdfsecurity) {
                _rsetpdfsecurity(p);

                // both keys share one handler
            } else if (key == exefieldqr || key == execfqnodata) {
                // Either key runs the same handler. The branch alone does not tell the handler
                // which key matched; p still carries its own key hash if the difference matters.
                _rexefieldqr(p);
            } else if (key == pduplex) {
                _rpduplex(p);
            } else if (key == pdfformfieldtype) {
                _rpdfformfieldtype(p);
            } else if (key == expimagelevel) {
                _rexpimagelevel(p);
            } else if (key == lobopt) {
                _rlobopt(p);
            } else if (key == disablenumcopy) {
                _rdisablenumcopy(p);
            } else if (key == omrmarksize) {
                _romrmarksize(p);
            } else if (key == pagejangopt) {
                _rpagejangopt(p);
            } else if (key == nosinglequot) {
                _rnosinglequot(p);
            } else if (key == csvsortex) {
                _rcsvsortex(p);
            } else if (key == svrkey) {
                _rsvrkey(p);
            } else if (key == swfinserthyperlink) {
                _rswfinserthyperlink(p);
            } else if (key == swfsavetext) {
                _rswfsavetext(p);
            } else if (key == exportopt) {
                _rexportopt(p);
            } else if (key == pagebreak) {
                _rpagebreak(p);
            } else if (key == txtdelimiter) {
                _rtxtdelimiter(p);
            } else if (key == xlssheetprotect) {
                _rxlssheetprotect(p);
            } else if (key == sumunknownvar) {
                _rsumunknownvar(p);
            } else if (key == alignstropt) {
                _ralignstropt(p);
            } else if (key == strlengthopt) {
                _rstrlengthopt(p);
            } else if (key == usesystemfont) {
                _rusesystemfont(p);
            } else if (key == oldarithop) {
                _roldarithop(p);
            } else if (key == downcpurate) {
                _rdowncpurate(p);
            } else if (key == imgindexing) {
                _rimgindexing(p);
            } else if (key == savecompmrr) {
                _rsavecompmrr(p);
            } else if (key == setlocalestring) {
                _rsetlocalestring(p);
            } else if (key == mmlreportdone) {
                _rmmlreportdone(p);
            } else if (key == mmlkeeppage) {
                _rmmlkeeppage(p);
            } else if (key == mmloverlapobj) {
                _rmmloverlapobj(p);
            } else if (key == csvfdsizeopt) {
                _rcsvfdsizeopt(p);
            } else if (key == useeudcfont) {
                _ruseeudcfont(p);
            } else if (key == html4base64img) {
                _rhtml4base64img(p);
            } else if (key == exportchartratio) {
                _rexportchartratio(p);
            } else if (key == xmlreportopt) {
                _rxmlreportopt(p);
            } else if (key == sumdatamatchcase) {
                _rsumdatamatchcase(p);
            } else if (key == copyreport) {
                _rcopyreport(p);
            } else if (key == copyreportrv) {
                _rcopyreportrv(p);
            } else if (key == hxpos) {
            	_rhxpos(p);
            } else if (key == hypos) {
                _rhypos(p);
            } else if (key == loadimageopt) {
                _rloadimageopt(p);
            } else if (key == xlsxdefault) {
                _rxlsxdefault(p);
            } else if (key == htmlpagediv) {
                _rhtmlpagediv(p);
            } else if (key == pdfcompmode) {
                _rpdfcompmode(p);
            } else if (key == usesocketconn) {
                _rusesocketconn(p);
            } else if (key == bccerturl) {
                _rbccerturl(p);
            } else if (key == setlocaleformat) {
                _rsetlocaleformat(p);
            } else if (key == formsubmit) {
                _rformsubmit(p);
            } else if (key == formmode) {
                _rformmode(p);
            } else if (key == wordbreak) {
                _rwordbreak(p);
            } else if (key == reportopt) {
                _rreportopt(p);
            } else if (key == reportopt2) {
                _rreportopt2(p);
            } else if (key == setkorfont) {
                _rsetkorfont(p);
            } else if (key == note) {
                _rnote(p);
            } else if (key == exportnote) {
                _rexportnote(p);
            } else if (key == printnote) {
                _rprintnote(p);
            } else if (key == notedata) {
                _rnotedata(p);
            } else if (key == formdata) {
                _rformdata(p);
            } else if (key == pdfusesvg) {
                _rpdfusesvg(p);
            } else if (key == forminfo) {
                _rforminfo(p);
            } else if (key == setpageinfo) {
                _rsetpageinfo(p);
            } else if (key == hyperlinkkey) {
                _rhyperlinkkey(p);
            } else if (key == erroropt) {
                _rerroropt(p);
            } else if (key == drilldowninfo) {
                _rdrilldowninfo(p);
            } else if (key == saveopt) {
                _rsaveopt(p);
            } else if (key == pptexportapitype) {
                _rpptexportapitype(p);
            } else if (key == mmlfooteropt) {
                _rmmlfooteropt(p);
            } else if (key == mmlopt) {
                _rmmlopt(p);
            } else if (key == pgobjopt) {
                _rpgobjopt(p);
            } else if (key == usedrm) {
                _rusedrm(p);
            } else if (key == pdfrotate) {
                _rpdfrotate(p);
            } else if (key == usecxchart) {
                _rusecxchart(p);
            } else if (key == html4opt) {
                _rhtml4opt(p);
            } else if (key == setdrmproperties) {
                _rsetdrmproperties(p);
            } else if (key == prnbacktext) {
                _rprnbacktext(p);
            } else if (key == imageopt) {
                _rimageopt(p);
            } else if (key == savepageexcept) {
                _rsavepageexcept(p);
            } else if (key == settextboximage) {
                _rsettextboximage(p);
            } else if (key == settextboxvalue) {
                _rsettextboxvalue(p);
            } else if (key == setsfparams) {
                _rsetsfparams(p);
            } else if (key == setreportproperties) {
                _rsetreportproperties(p);
            } else if (key == pptxdefault) {
                _rpptxdefault(p);
            } else if (key == loadtextfile) {
                _rloadtextfile(p);
            } else if (key == prnadjustpage) {
                _rprnadjustpage(p);
            } else if (key == setarrowstyle) {
                _rsetarrowstyle(p);
            } else if (key == chartopt) {
                _rchartopt(p);
            } else if (key == exportbacktext) {
                _rexportbacktext(p);
            } else if (key == speech) {
                _rspeech(p);
            } else if (key == treegridinfo) {
                _rtreegridinfo(p);
            } else if (key == subpagedataopt) {
                _rsubpagedataopt(p);
            } else if (key == ngmxls) {
                _rngmxls(p);
            } else if (key == formcurformat) {
                _rformcurformat(p);
            } else if (key == formnumformat) {
                _rformnumformat(p);
            } else if (key == barcodeopt) {
                _rbarcodeopt(p);
            } else if (key == xlskeepformopt) {
                _rxlskeepformopt(p);
            } else if (key == chartaxismin) {
                _rchartaxismin(p);
            } else if (key == chartaxismax) {
                _rchartaxismax(p);
            } else if (key == voiceye) {
                _rvoiceye(p);
            } else if (key == urlconntimeout) {
                _rurlconntimeout(p);
            } else if (key == mmlincludemrdinfo) {
                _mmlincludemrdinfo(p);
            } else if (key == browserlocale) {
                _rbrowserlocale(p);
            } else if (key == savedefined) {
                _rsavedefined(p);
            } else if (key == usetableofcontents) {
                _rusetableofcontents(p);
            } else if (key == chartbarwidth) {
                _rchartbarwidth(p);
            } else if (key == mmlstaticpageno) {
                _rmmlstaticpageno(p);
            } else if (key == combononullstr) {
                _rcombononullstr(p);
            } else if (key == replacefieldtype) {
                _rreplacefieldtype(p);
            } else if (key == hwpfixsize) {
                _rhwpfixsize(p);
            } else if (key == savepagesize) {
                _rsavepagesize(p);
            } else if (key == usegannen) {
                _rusegannen(p);
            } else if (key == nreadonlymark) {
                _rnreadonlymark(p);
            } else if (key == htmlmemoattr) {
                _rhtmlmemoattr(p);
            } else if (key == datatif) {
                _rdatatif(p);
            } else if (key == removeform) {
                _rremoveform(p);
            } 
        }
        // Runs once, after every parameter has been handled. This includes a call with zero
        // parameters, where it sees only the defaults set above.
        postprocess();
    }

    /*
     * Handlers that read command-line style parameters into the report, print, export
     * and datasource settings, plus the post-processing step and the XML output setup.
     */

	public void postprocess() {
    	// The font list is refreshed only on Solaris or Unix, and only when system fonts are off
    	// and at least one font path was given.
    	if(!reportInfo.isUseSystemFont && reportInfo.fontPathList.size() > 0 && 
        		(OSValidator.isSolaris() || OSValidator.isUnix())) {

        	documentInfo.CKGlobal.kdc.updateFontList();
        }
        
    	// Default font flag needs at least two font paths and a PDF font file
    	if ((reportInfo.commonParamFlag & 0x2000000) > 0 ) {
    		if ((reportInfo.fontPathList.size() < 2) || (reportInfo.pdfFontFilePath == null)) {
    			reportInfo.commonParamFlag &= ~0x2000000;
    		} else {
    			try {
	    			documentInfo.CKGlobal.kdc.setDefaultFont(reportInfo.fontPathList);
    			} catch (Exception e) {
    				reportInfo.commonParamFlag &= ~0x2000000;
    				
    			}
    		}
    	}
    	
	}

    private void showErrorMsg(int id, String str)
    {
    	// The loaded resource string is used as a format, with the option name filling its
    	// placeholder.
    	CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(id), str), Global.msgTitle, 2, null);
	}

	/**
	 * Does nothing when no XML file name is set. Any stream already open is closed first so that
	 * reopening does not leak it.
	 */
	private void NewXmlfile()
	{
		if (exportInfo.xmlFileName.length() > 0)
		{
			if (exportInfo.xmlFile != null) {
				try {
					exportInfo.xmlFile.close();
				} catch (IOException exc) {
					CxLogger.getInstance().MessageBoxRD(exc.toString(), null, 32, exc);
				}
				exportInfo.xmlFile = null;
			}
			STR lpDrive = new STR();
			STR lpDir = new STR();
			STR lpName = new STR();
			STR lpExt = new STR();
			Global._tsplitpath(exportInfo.xmlFileName, lpDrive, lpDir, lpName, lpExt);
			String tmpName = lpDrive.s + lpDir.s;
			// The target directory is created before opening, because FileOutputStream does not
			// create parent directories.
			Global.verifyPathExists(tmpName);

			
			try{
				exportInfo.xmlFile = new BufferedOutputStream(new FileOutputStream(exportInfo.xmlFileName), 32768);
			} catch (FileNotFoundException exc) {
				CxLogger.getInstance().MessageBoxRD(exc.toString(), null, 32, exc);
				exportInfo.xmlFile = null;
				return;
			}
			// saveXmlFlag is set only after the file opens. An open failure returns with the flag
			// unchanged.
			exportInfo.saveXmlFlag = 1;
		}
	}

	private void _rwatchprn(Param param) {
		printInfo.watchPrn = true;
	}
	private void _rprncenteropt(Param param) {
		if (param.isBracketValue()) {
			printInfo.printCenter = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rprncenteropt");	// MRESID_PARAMVALUE_ERR	
		}
	}
	private void _rdefaultfont(Param param) {
		if (param.isBracketValue()) {
			String value = param.getBracketValue();
			for (int i=0; i<documentInfo.MaxFTSize; i++) {
				// Slots with index -1 are skipped. The first name that matches ignoring case wins,
				// and no match leaves defaultFontIndex unchanged.
				if (documentInfo.FontTable[i].index == -1) continue;
				if (documentInfo.FontTable[i].FontName.equalsIgnoreCase(value)) {
					reportInfo.defaultFontIndex = i;
					break;
				}
			}
		}
		else {
			showErrorMsg(20076, "/rdefaultfont"); 	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rtimeout(Param param) {

	}

	/**
	 * Same effect as /rtblsync.
	 */
	private void _rpbovertlb(Param param) {
		reportInfo.isTblSync = true;
	}

	private void _rtblsync(Param param) {
		reportInfo.isTblSync = true;
	}
	private void _rprno(Param param) {
		if (param.isBracketValue()) {
			printInfo.prnOption = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rprno");		// MRESID_PARAMVALUE_ERR
		}	
	}

	private void _rprnoxpsinc(Param param) {
		printInfo.isPrnNoXpsInc = true;
	}

	private void _rprnspno(Param param) {
		if (param.isBracketValue()) {
			printInfo.prnStartpageNo = param.getInt();
		}
		else {
			showErrorMsg(20076,"/rprnspno"); 	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rprnstart(Param param) {
		if (param.isBracketValue()) {
			printInfo.prnStart = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rprnstart"); 	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rprnend(Param param) {
		if (param.isBracketValue()) {
			printInfo.prnEnd = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rprnend");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rpdrv(Param param) {
		// The list is reset so that a single value leaves no drivers from an earlier call. The
		// first value is the driver and the rest fill the list.
		printInfo.printerDriverList = null;
		String[] values = param.getValues();		
		
		printInfo.paramPrnDrv = values[0];

		if (values.length > 1) {
			printInfo.printerDriverList = new String[values.length-1];
			for (int i=0; i<printInfo.printerDriverList.length; i++) 
				printInfo.printerDriverList[i] = values[i+1]; 
		}
	}

	private void _rmatchprndrv(Param param) {
		// A bare option means 1, and only a bracketed value overrides it. No error is shown.
		printInfo.matchPrnDrvFlag = 1;
		if (param.isBracketValue()) {
			printInfo.matchPrnDrvFlag = param.getInt();
		}
	}

	private void _rptrayname(Param param) {
		if (param.isBracketValue()) {
			printInfo.paramTrayName = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rptrayname");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rpdup(Param param) {
	
		if (param.isBracketValue()) {
			
			printInfo.prnDuplexParam = param.getInt();

			// prnDuplex is only ever set here, never cleared, so a zero or negative value leaves
			// an earlier duplex setting in place.
			if (printInfo.prnDuplexParam > 0) {
				printInfo.prnDuplex = 1;
			}
		}
		else {
			showErrorMsg(20076, "/rpdup");	// MRESID_PARAMVALUE_ERR
		}
	}

	/**
	 * Values 3 and 4 map to extended mode 2 with the parameter lowered by 2. For example, 4 gives
	 * prnDuplexEx 2, prnDuplexParam 2 and prnDuplex 1. Zero clears both flags. A negative value
	 * leaves prnDuplexEx at 1 but turns duplex off.
	 */
	private void _rpdupex(Param param) {
		if (param.isBracketValue()) {
			printInfo.prnDuplexEx = 1;
			printInfo.prnDuplexParam = param.getInt();
			if (printInfo.prnDuplexParam > 0) {
				printInfo.prnDuplex = 1;
			} else if (printInfo.prnDuplexParam == 0) {
				printInfo.prnDuplexEx = 0;
				printInfo.prnDuplex = 0;
			} else {
				printInfo.prnDuplex = 0;
			}

			if (printInfo.prnDuplexParam == 3 || printInfo.prnDuplexParam == 4) {
				printInfo.prnDuplexEx = 2;
				printInfo.prnDuplexParam -= 2;
			}
		}
		else showErrorMsg(20076, "/rpdupex");	// MRESID_PARAMVALUE_ERR
	}

	private void _rpsrc(Param param) {
		if (param.isBracketValue()) {
			printInfo.prnDefaultSource = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rpsrc");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rptray(Param param) {
		if (param.isBracketValue()) {
			printInfo.prnTrayOrder = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rptray");		// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rrefresh(Param param) {
		if (param.isBracketValue()) {
			reportInfo.refreshIntervalTime = param.getInt();
			// Negative intervals are clamped to 0.
			if (reportInfo.refreshIntervalTime < 0) reportInfo.refreshIntervalTime = 0;
		}
		else {
			showErrorMsg(20076, "/rrefresh");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rincludefile(Param param) {
		if (param.isBracketValue()) {
			reportInfo.includeFilePath = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rincludefile");		// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rpxpos(Param param) {
		if (param.isBracketValue()) {
			printInfo.printMoveGaro = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rpxpos");		// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rpypos(Param param){
		if (param.isBracketValue()) {
			printInfo.printMoveSero = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rpypos");	// MRESID_PARAMVALUE_ERR
		}
	}

	private void _rctconnection(Param param) {
		if (param.isBracketValue()) {
			reportInfo.getCrossTabInfo().crossTabConnection = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rctconnection");	// MRESID_PARAMVALUE_ERR
		}
	}

	private void _rw(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.whereCond = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rw");	// MRESID_PARAMVALUE_ERR
		}
	}

	private void _rf(Param param) {
		// In state 7 this option is ignored without a message, whereas /rfn reports an error in
		// the same state.
		if (reportInfo.currentState == 7)
			return;

		datasourceInfo.dataFileNameCount = 0;
		datasourceInfo.dataFileNameList = null;

		String[] values = param.getValues();

		// getValues() must return at least one value, otherwise this indexing throws. The first
		// value is the main data file and the rest go to dataFileNameList.
		datasourceInfo.dataFileName = values[0];

		if (	documentInfo.ServiceType == 14 ||	
				(documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 14) ||
				(documentInfo.ServiceType == 19 && documentInfo._XmlagentType == 14))
		{
			// For network-style services the first value doubles as the address. Anything of 128
			// characters or more is cut to its first 127, so a 200-character value keeps 127.
			if (datasourceInfo.dataFileName.length() >= 128)
				datasourceInfo.paramIPAddress = datasourceInfo.dataFileName.substring(0,127);
			else
				datasourceInfo.paramIPAddress = datasourceInfo.dataFileName;
		}
		if (values.length > 1) {
			datasourceInfo.dataFileNameCount = values.length - 1;
			datasourceInfo.dataFileNameList = new String[datasourceInfo.dataFileNameCount];
			for (int i=0; i<datasourceInfo.dataFileNameCount; i++) {
				datasourceInfo.dataFileNameList[i] = values[i+1];
			}
		}
		// Files given with /rf are marked for deletion (1), while /rfn leaves them in place (0).
		documentInfo.DelTmpFile = 1;
	}

	private void _rfn(Param param) {
		if (reportInfo.currentState == 7) {
			showErrorMsg(20076, "/rfn");
			return;
		}
		datasourceInfo.dataFileNameCount = 0;
		datasourceInfo.dataFileNameList = null;

		String[] values = param.getValues();

		datasourceInfo.dataFileName = values[0];
		if (Global.OCX_VIEWER) {
			String tmpFileName = datasourceInfo.dataFileName;
			// Relative paths are joined to the document base using a backslash when the base
			// already contains one, and a forward slash otherwise. An empty base leaves the path
			// unchanged.
			if (Global.IsRelativePath(tmpFileName)) {
				String htmlPath = reportInfo.outHouse.getDocBase();	
				if (htmlPath.length() > 0) {
					if (htmlPath.indexOf('\\') >= 0)
						datasourceInfo.dataFileName = htmlPath + "\\" + tmpFileName;
					else datasourceInfo.dataFileName = htmlPath + "/" + tmpFileName;
				}
			}
		}

		if (values.length > 1) {
			datasourceInfo.dataFileNameCount = values.length - 1;
			datasourceInfo.dataFileNameList = new String[datasourceInfo.dataFileNameCount];
			for (int i=0; i<datasourceInfo.dataFileNameCount; i++) {
				datasourceInfo.dataFileNameList[i] = values[i+1];
				if (Global.OCX_VIEWER) {
					String tmpFileName = datasourceInfo.dataFileNameList[i];
					if (Global.IsRelativePath(tmpFileName)) {
						String htmlPath = reportInfo.outHouse.getDocBase();
						if (htmlPath.length() > 0) {
							if (htmlPath.indexOf('\\') >= 0)
								datasourceInfo.dataFileNameList[i] = htmlPath + "\\" + tmpFileName;
							else datasourceInfo.dataFileNameList[i] = htmlPath + "/" + tmpFileName;
						}
					}
				}
			}
		}
		documentInfo.DelTmpFile = 0;
	}

	private void _ragentpath(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.rdAgentPath = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/ragentpath");	// MRESID_PARAMVALUE_ERR
		}
	}

	private void _rfqagent(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.fieldQueryAgentPath = param.getBracketValue();
			if (Global.OCX_VIEWER) {
				String tmpFileName = datasourceInfo.fieldQueryAgentPath;
				if (Global.IsRelativePath(tmpFileName)) {
					String htmlPath = reportInfo.outHouse.getDocBase();
					if (htmlPath.length() > 0) {
						if (htmlPath.indexOf('\\') >= 0)
							datasourceInfo.fieldQueryAgentPath = htmlPath + "\\" + tmpFileName;
						else datasourceInfo.fieldQueryAgentPath = htmlPath + "/" + tmpFileName;
					}
				}
			}
		}
		else {
			showErrorMsg(20076, "/rfqagent");	// MRESID_PARAMVALUE_ERR
		}
	}

	private void _rfqservice(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.fieldQueryServiceName = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rfqservice");	// MRESID_PARAMVALUE_ERR
		}
	}

	private void _rfnodata(Param param) {
		if (param.isBracketValue()) {
			reportInfo.noDataFile = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rfnodata");	// MRESID_PARAMVALUE_ERR
		}
	}

	/**
	 * Param 에서 Service 요청
	 * 
	 * @param tmpbuf connection type name
	 * @return service type code, or -1 for an unknown name
	 */
	private int GetServiceType(String tmpbuf)
	{
		if (tmpbuf.equalsIgnoreCase("FILE")) {
			return 4;
		}
		else if (tmpbuf.equalsIgnoreCase("XMLFILE")) {
			return 10;
		}
		else if( (tmpbuf.equalsIgnoreCase("RDAGENT")) || ((tmpbuf.equalsIgnoreCase("DATA SERVER"))) ){
			return 12;
		}
		else if (tmpbuf.equalsIgnoreCase("NET")) {
			return 14;
		}
		else if (tmpbuf.equalsIgnoreCase("XMLAGENT")) {
			return 17;
		}
		else if(tmpbuf.equalsIgnoreCase("FILEAGENT")) {
			return 18;
		}
		else if(tmpbuf.equalsIgnoreCase("SAPAGENT")) {
			return 19;
		} else
			return -1;
	}

	private void _rcontype(Param param) {
		if (param.isBracketValue()) {
			String tmpbuf = param.getBracketValue();
			datasourceInfo.paramServiceType = GetServiceType(tmpbuf);
		}
		else {
			showErrorMsg(20076, "/rcontype");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rhwpchardlg(Param param) {
		if (param.isBracketValue()) {
			exportInfo.hwpLocCharPages = param.getBracketValue();
			// Any text other than ALL or CUR selects option 2, and the text itself is kept in
			// hwpLocCharPages.
			if (exportInfo.hwpLocCharPages.equalsIgnoreCase("ALL")) {
				exportInfo.hwpLocCharDlgOpt = 0;
			} else if (exportInfo.hwpLocCharPages.equalsIgnoreCase("CUR")) {
				exportInfo.hwpLocCharDlgOpt = 1;
			} else {
				exportInfo.hwpLocCharDlgOpt = 2;
			}
		}
		else {
			showErrorMsg(20076, "/rhwpchardlg");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rhmllocpos(Param param) {
		if (param.isBracketValue()) {
			exportInfo.hmlLocPosOpt = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rhmllocpos");	// MRESID_PARAMVALUE_ERR
		}
	}

	private void _rfqcontype(Param param) {
		if (param.isBracketValue()) {
			String tmpbuf = param.getBracketValue();
			datasourceInfo.fieldQueryServiceType = GetServiceType(tmpbuf);
		}
		else {
			showErrorMsg(20076, "/rfqcontype");	// MRESID_PARAMVALUE_ERR
		}
	}

	private void _rui(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.paramUserID = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rui");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rpw(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.paramPasswd = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rpw");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rsn(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.paramSName = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rsn");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rdn(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.paramDBName = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rdn");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rport(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.paramPortNum = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rport");	// MRESID_PARAMVALUE_ERR
		}
	}

	private void _rip(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.paramIPAddress = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rip");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rl(Param param) {
		if (param.isBracketValue()) {
			reportInfo.securityLevel = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rl");	// MRESID_PARAMVALUE_ERR
		}
	}
	/**
	 * Negative values are ignored. If the stored option already has 0x10000 set, the new value's
	 * low two bits are dropped and the rest is OR-ed in. Otherwise a value without 0x10000
	 * replaces the option, and a value with it keeps the old bits except the low two.
	 */
	private void _rxlsopt(Param param) {
		if (param.isBracketValue()) {
			int num = param.getInt();
			if (num >= 0) {
				if ((exportInfo.saveExcelOpt & 0x10000) == 0) {
					if ((num & 0x10000) == 0) {
						// Both low bits set means both are cleared, so 7 is stored as 4. A value
						// with only one low bit set keeps it.
						if ((num & 3) == 3)
							num = num ^ 3; 
						exportInfo.saveExcelOpt = num;
					} else {
						exportInfo.saveExcelOpt &= ~3;
						exportInfo.saveExcelOpt |= num;
					}
				} else {
					num &= ~3;
					exportInfo.saveExcelOpt |= num;
				}
			}
		}
		else {
			showErrorMsg(20076, "/rxlsopt");
		}
	}

	private void _rtxtopt(Param param) {
		// For non-Unicode documents the option is ignored entirely, with no error message.
		if (documentInfo.isUnicode()) {
			if (param.isBracketValue()) {
				exportInfo.saveTextOpt = param.getInt();
			}
			else {
				showErrorMsg(20076, "/rtxtopt");	// MRESID_PARAMVALUE_ERR
			}
		}
	}

	private void _rxlsfullhorz(Param param) {
		if (param.isBracketValue()) {
			exportInfo.xlsFullHorzOpt = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rxlsfullhorz");	// MRESID_PARAMVALUE_ERR
		}
	}

	private void _rhwplocchar(Param param) {
		exportInfo.isSetHwpLocChar = true;
	}

	private void _rcsvopt(Param param) {
		if (param.isBracketValue()) {
			exportInfo.saveCSVOpt = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rcsvopt");	// MRESID_PARAMVALUE_ERR
		}
	}

	private void _rsequrity(Param param) {
		// Only the first occurrence takes effect. Once the list is non-empty, later ones are
		// ignored, while an empty list leaves the slot open.
		if (reportInfo.securityFieldLstSize == 0) {
	
			String[] SList = param.getValues();
			reportInfo.securityFieldLstSize = SList.length;
			reportInfo.securityFieldLst = new String[reportInfo.securityFieldLstSize];
			System.arraycopy(SList, 0, reportInfo.securityFieldLst, 0, reportInfo.securityFieldLstSize);
		}
	}

	private void _rtagname(Param param) {
		if (param.isBracketValue()) {
			reportInfo.elementNameFile = param.getBracketValue();
			// A tag-name file also turns on XML saving.
			exportInfo.saveXmlFlag = 1;
		}
		else {
			showErrorMsg(20076, "/rtagname");	// MRESID_PARAMVALUE_ERR
		}
	}

	private void _rp(Param param) {
		// Shares rpParamCount with /rpp, so whichever of the two comes first wins.
		if (reportInfo.rpParamCount == 0) {
	
			String[] SList = param.getValues();
			reportInfo.rpParamCount = SList.length;
			reportInfo.rpParams = new String[reportInfo.rpParamCount];
			System.arraycopy(SList, 0, reportInfo.rpParams, 0, reportInfo.rpParamCount);
		}
	}

	private void _rpp(Param param) {
		int inx;
		if (reportInfo.rpParamCount == 0) {
	
			String[] SList = param.getValues();
			reportInfo.rpParamCount = SList.length;
			reportInfo.rpParams = new String[reportInfo.rpParamCount];
			reportInfo.rpParamTypes = new String[reportInfo.rpParamCount];
			// Each value is "type|value" or just "value"
			for (int i=0; i<reportInfo.rpParamCount; i++) {
				// The split is at the first bar only, so "a|b|c" gives type "a" and value "b|c".
				// Without a bar the type entry stays null.
				inx = SList[i].indexOf("|");
				if (inx != -1) { 
					reportInfo.rpParamTypes[i] = SList[i].substring(0, inx); 
					reportInfo.rpParams[i] = SList[i].substring(inx+1);
				} else 
					reportInfo.rpParams[i] = SList[i];
			}
		}
	}

	private void _rformdata(Param param) {
		
		FormFieldAttribute formFieldAttribute;
		boolean isFormAttr;
		if(reportInfo.formFieldAttrMap == null)
			reportInfo.formFieldAttrMap = new HashMap<>();
		
		VARPARAM[] tmpVarParam = param.getVARPARAMValues();
		for(int i=0; i<tmpVarParam.length; ++i){
			// An existing attribute object is updated in place, so its other fields keep their
			// values. A name repeated in one list keeps the last value.
			isFormAttr = reportInfo.formFieldAttrMap.containsKey(tmpVarParam[i].pVar);
			if(isFormAttr)
				formFieldAttribute =reportInfo.formFieldAttrMap.get(tmpVarParam[i].pVar);
			else formFieldAttribute = new FormFieldAttribute();			
			
			formFieldAttribute.value = tmpVarParam[i].pVal ;
			formFieldAttribute.dataType = tmpVarParam[i].nDataType;
			
			reportInfo.formFieldAttrMap.put(tmpVarParam[i].pVar, formFieldAttribute);
		}
	}

  // Start to evaluate /rforminfo open type.
  private void _rforminfo(Param param) {
    if (reportInfo.formFieldAttrMap == null) {
      reportInfo.formFieldAttrMap = new HashMap<String, FormFieldAttribute>();
    }
    int countVar;
    VARPARAM[] tmpVarParam = param.getVARPARAMValues();

    for (int i=0; i<tmpVarParam.length; i++) {
      CStringArray tmpList =new CStringArray();
      String delimiter = Character.toString('\u0005');
      Global._Tokenizer( tmpVarParam[i].pVal, delimiter, tmpList );		// (I) 토큰을 가져옴

      countVar = tmpList.GetSize();
      if (countVar >= 4) {
        // var1^var2^var3^그룹이름 형식이어야 함.
        boolean isFormAttr;
        FormFieldAttribute formFieldAttribute;

        isFormAttr=reportInfo.formFieldAttrMap.containsKey(tmpVarParam[i].pVar);
        if (isFormAttr == true) {
          formFieldAttribute = reportInfo.formFieldAttrMap.get(tmpVarParam[i].pVar);
        } else {
          formFieldAttribute = new FormFieldAttribute();
        }

        String tmpStr = tmpList.GetAt(0);
        if (tmpStr.isEmpty() == true){
          formFieldAttribute.required = -1;
        }
        else if (tmpStr.equals("0")){
          formFieldAttribute.required = 0;
        }
        else if (tmpStr.equals("1")){
          formFieldAttribute.required = 1;
        }

        tmpStr = tmpList.GetAt(1);
        if (tmpStr.isEmpty() == true){
          formFieldAttribute.readonly = -1;
        }
        else if (tmpStr.equals("0")){
          formFieldAttribute.readonly = 1;
        }
        else if (tmpStr.equals("1")){
          formFieldAttribute.readonly = 0;
        }

        tmpStr = tmpList.GetAt(2);
        if (tmpStr.isEmpty() == true){
          formFieldAttribute.hidden = -1;
        }
        else if (tmpStr.equals("0")){
          formFieldAttribute.hidden = 0;
        }
        else if (tmpStr.equals("1")){
          formFieldAttribute.hidden = 1;
        }

        formFieldAttribute.label = tmpList.GetAt(3);

        if (countVar >= 5) {
          String tmpValue = tmpList.GetAt(4);
          if (tmpValue != null && tmpValue.isEmpty() == false) {
            formFieldAttribute.radioValue = tmpValue;
          }
        }

        reportInfo.formFieldAttrMap.put(tmpVarParam[i].pVar, formFieldAttribute);
      }
    }
  }

  // Start to evaluate /rhyperlinkkey open type.
  private void _rhyperlinkkey(Param param) {
    if (param.isBracketValue()) {
      reportInfo.hyperlinkKey = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rhyperlinkkey");
    }
  }

  // Start to evaluate /rdrilldowninfo open type.
  private void _rdrilldowninfo(Param param) {
    if (param.isBracketValue()) {
      reportInfo.drilldownInfo = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rdrilldowninfo");
    }
  }

  // Start to evaluate /rv open type.
  private void _rv(Param param) {
    if (reportInfo.rvParamCount == 0) {
      reportInfo.rvParams = param.getVARPARAMValues();
      if (reportInfo.rvParams != null) {
        reportInfo.rvParamCount = reportInfo.rvParams.length;

        String pTemp = reportInfo.getRVParamValue("NgmSsoName");
        if (pTemp != null) {
          StringBuilder ssoString = new StringBuilder();
          ssoString.append(pTemp).append("=").append(reportInfo.getRVParamValue("NgmSsoData")).append(";");
          int index = 0;
          while (true) {
            pTemp = reportInfo.getRVParamValue("NgmSsoName" + (++index));
            if (pTemp == null) break;
            ssoString.append(pTemp).append("=").append(reportInfo.getRVParamValue("NgmSsoData" + index)).append(";");
          }
          Global.httpOnlyCookie.set(ssoString.toString());
        }
      }
    }
  }

  // Start to evaluate /rcodepage open type.
  private void _rcodepage(Param param) {
    if (param.isBracketValue()) {
      datasourceInfo.serverCodePage = Global.GetCodePage(param.getBracketValue());
    } else {
      showErrorMsg(20076, "/rcodepage");
    }
  }

  // Start to evaluate /rcsvquot open type.
  private void _rcsvquot(Param param) {
    datasourceInfo.isCsvQuot = true;
  }

  // Start to evaluate /rps open type.
  private void _rps(Param param) {
    reportInfo.displayPrnSetupOpt = 1;
  }

  // Start to evaluate /radjustctc open type.
  private void _radjustctc(Param param) {
    if (param.isBracketValue()) {
      reportInfo.adjustCTColumFlag = param.getInt();
    } else {
      showErrorMsg(20076, "/radjustctc");
    }
  }

  // Start to evaluate /rop open type.
  // open And print
  private void _rop(Param param) {
    printInfo.isOpenAndPrint = true;
  }

  // Start to evaluate /rxlspagezoom open type.
  private void _rxlspagezoom(Param param) {
    if (param.isBracketValue()) {
      exportInfo.xlsPageZoom = param.getInt();
    } else {
      showErrorMsg(20076, "/rxlspagezoom");
    }
  }

  // Start to evaluate /rskippbline open type.
  private void _rskippbline(Param param) {
    printInfo.isSkipPageBreakLine = true;
  }

  // Start to evaluate /rspeeduponepagerpt open type.
  private void _rspeeduponepagerpt(Param param) {
    reportInfo.isSpeedUpOnePageRpt = true;
  }

  // Start to evaluate /rhwpeframe open type.
  private void _rhwpeframe(Param param) {
    exportInfo.hwpSaveMode = 1;
  }

  // Start to evaluate /rwait open type.
  private void _rwait(Param param) {
    reportInfo.isWaitComplete = true;
  }

  // Start to evaluate /ronepgrptex open type.
  private void _ronepgrptex(Param param) {
    reportInfo.onePageReportFlag = 1;
    reportInfo.onePageReportFlagEx = 1;
  }

  // Start to evaluate /ronepgrpt open type.
  private void _ronepgrpt(Param param) {
    reportInfo.onePageReportFlag = 1;
  }

  // Start to evaluate /rremakerpt open type.
  private void _rremakerpt(Param param) {
    reportInfo.prnRemakeReportFlag = 1;
  }

  // Start to evaluate /rallprn open type.
  private void _rallprn(Param param) {
    printInfo.allProcessPrint = 1;
  }

  // Start to evaluate /rinslastpage open type.
  private void _rinslastpage(Param param) {
    printInfo.isInsertLastPage = true;
    printInfo.allProcessPrint = 1;
  }

  // Start to evaluate /rinsblankpage open type.
  private void _rinsblankpage(Param param) {
    if (param.isBracketValue()) {
      reportInfo.insBlankPageOpt = param.getInt();
    } else {
      showErrorMsg(20076, "/rinsblankpage");
    }
  }

  // Start to evaluate /rmoveobj open type.
  private void _rmoveobj(Param param) {
    reportInfo.moveObjXY_List = param.getMOVEOBJXYValue();
    reportInfo.moveObjXY_Count = reportInfo.moveObjXY_List.length;
  }

  // Start to evaluate /rdelnodatamsg open type.
  private void _rdelnodatamsg(Param param) {
    reportInfo.displayNoDataMsg = 0;
  }

  // Start to evaluate /rsave open type.
  private void _rsave(Param param) {
    printInfo.isRestrictFile = true;
  }

  // Start to evaluate /rback open type.
  private void _rback(Param param) {
    printInfo.printAndBackFlag = 1;
  }

  // Start to evaluate /rxls open type.
  private void _rxls(Param param) {
    exportInfo.saveExcelAndShowFlag = 1;
  }

  private void _rcsv(Param param) {
    if (param.isBracketValue()) {
      exportInfo.csvFileName = param.getBracketValue();
      if( (exportInfo.csvFileName != null) && (exportInfo.csvFileName.length() > 0) ) {
        exportInfo.closeCsvFileOutputStream(false);

        STR lpDrive = new STR();
        STR lpDir = new STR();
        STR lpName = new STR();
        STR lpExt = new STR();

        Global._tsplitpath(exportInfo.csvFileName, lpDrive, lpDir, lpName, lpExt);

        // Path 가 없으면 만들어 준다.
        String tmpName = lpDrive.s + lpDir.s;
        Global.verifyPathExists(tmpName);

        try {
          exportInfo.csvFileOutputStream = new BufferedOutputStream(new FileOutputStream(exportInfo.csvFileName),32*1024);
        } catch (FileNotFoundException e)
        {
          CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
          exportInfo.csvFileOutputStream = null;
          return;
        }

        exportInfo.csvHeaderInfoFlag = true;
      }
    } else {
      showErrorMsg(20076, "/rcsv");
    }
  }

  // Start to evaluate /rcsvheaderinfo open type.
  private void _rcsvheaderinfo(Param param) {
    if (param.isBracketValue()) {
      exportInfo.csvHeaderInfo = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rcsvheaderinfo");
    }
  }

  // Start to evaluate /rprndlgtype open type.
  private void _rprndlgtype(Param param) {
    if (param.isBracketValue()) {
      printInfo.isPrnDlgType = param.getInt() > 0;
    } else {
      showErrorMsg(20076, "/rprndlgtype");
    }
  }

  // Start to evaluate /rexec open type.
  private void _rexec(Param param) {
    CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(21136), "/rexec"), Global.msgTitle, 2, null);
  }

  // Start to evaluate /rdata open type.
  private void _rdata(Param param) {
    if (param.isBracketValue()) {
      if (reportInfo.currentState != 7) {
        datasourceInfo.rdata = param.getBracketValue();
      }
    } else {
      showErrorMsg(20076, "/rdata");
    }
  }

  // Start to evaluate /rpaper open type.
  private void _rpaper(Param param) {
    if (param.isBracketValue()) {
      printInfo.prnPaperSize = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rpaper");
    }
  }

  // Start to evaluate /rprnn open type.
  private void _rprnn(Param param) {
    printInfo.printerNumList = null;
    //rprnn(copy count,printer Num..)
    String[] values = param.getValues();

    printInfo.copyNum = Global._ttoi(values[0]);
    if(printInfo.copyNum <= 0)
      printInfo.copyNum = 1;

    if(values.length > 1) {
      printInfo.printerNumList = new int[values.length - 1];
      for(int i =0 ; i <printInfo.printerNumList.length ;i++){
        printInfo.printerNumList[i] = Global._ttoi(values[i+1]);

        if(printInfo.printerNumList[i] <= 0)
          printInfo.printerNumList[i] = 1;
      }
    }

  }

  // Start to evaluate /rcss open type.
  private void _rcss(Param param) {
    if (param.isBracketValue()) {
      CStringArray list = new CStringArray();
      String p = param.getBracketValue();
      Global._Tokenizer(p, "|", list);
      reportInfo.cssNameArray = list;
    } else {
      showErrorMsg(20076, "/rcss");
    }
  }

  // Start to evaluate /rautoadjust open type.
  private void _rautoadjust(Param param) {
    if (param.isBracketValue()) {
      int OldAutoAdjustPage = reportInfo.autoAdjustPage;
      reportInfo.autoAdjustPage = param.getInt();
      reportInfo.isExeAdjustPage = (OldAutoAdjustPage != reportInfo.autoAdjustPage);
    } else {
      showErrorMsg(20076, "/rautoadjust");
    }
  }

  // Start to evaluate /rstyle open type.
  private void _rstyle(Param param) {
    if (param.isBracketValue()) {
      reportInfo.cssBlock = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rstyle");
    }
  }

  // Start to evaluate /rpath open type.
  private void _rpath(Param param) {
    if (param.isBracketValue()) {
      reportInfo.pathHeader = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rpath");
    }
  }

  // Start to evaluate /rhcd open type.
  private void _rhcd(Param param) {
    LoggerInfo loggerInfo = reportInfo.loggerInfo;
    reportInfo.showDlgFlag = 0;
    loggerInfo.showDlgFlag = 0;
  }

  // Start to evaluate /rnpu open type.
  private void _rnpu(Param param) {
    //MRD파일에 "/rnpu" 가 있으면 Popup Menu 가 나오지 않게 한다.
    reportInfo.isPopupMenu = false;
  }

  // Start to evaluate /rnl open type.
  private void _rnl(Param param) {
    if (param.isBracketValue()) {
      datasourceInfo.newLine = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rnl");
    }
  }

  // Start to evaluate /rpostcharset open type.
  private void _rpostcharset(Param param) {
    if (param.isBracketValue()) {
      reportInfo.postCharset = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rpostcharset");
    }
  }

  // Start to evaluate /rpost open type.
  private void _rpost(Param param) {
    if (param.isBracketValue()) {
      reportInfo.postData = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rpost");
      return;
    }

    if (reportInfo.postCharset != null && reportInfo.postCharset.length() > 0) {
      if (!documentInfo.isUnicode() && reportInfo.postCharset.equals("utf-8")) {
        byte[] tmpstr = reportInfo.postData.getBytes(Global.getCharset("ISO-8859-1"));
        reportInfo.postData = new String(tmpstr, Global.getCharset("UTF-8"));
      } else if (documentInfo.isUnicode() && reportInfo.postCharset.equals("system-default")) {
        byte[] tmpstr = reportInfo.postData.getBytes(Global.getCharset("ISO-8859-1"));
        reportInfo.postData = new String(tmpstr, Global.getCharset("MS949"));
      }
    }
  }

  // Start to evaluate /rposttype open type.
  private void _rposttype(Param param) {
    if (param.isBracketValue()) {
      reportInfo.postContentType = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rposttype");
    }
  }

  // Start to evaluate /rusemycolinfo open type.
  private void _rusemycolinfo(Param param) {
    datasourceInfo.useMyColInfoFlag = 1;
  }

  // Start to evaluate /rusemycolinfo2 open type.
  private void _rusemycolinfo2(Param param) {
    datasourceInfo.useMyColInfoFlag = 2;
  }

  // Start to evaluate /rexport open type.
  private void _rexport(Param param) {
    if (param.isBracketValue()) {
      LoggerInfo loggerInfo = reportInfo.loggerInfo;
      reportInfo.showMessageOpt = 0;
      loggerInfo.showMessageOpt = 0;

      reportInfo.showDlgFlag = 0;
      loggerInfo.showDlgFlag = 0;

      String p = param.getBracketValue();
      int inx = p.indexOf( "," );
      if ( inx != -1 ) {
        documentInfo.Exporttype = Integer.parseInt( p.substring( 0, inx ) );
        documentInfo.m_szExportName = p.substring( inx + 1 ).trim();
      }
    } else {
      showErrorMsg(20076, "/rexport");
    }

  }

  // Start to evaluate /rmrqfile open type.
  private void _rmrqfile(Param param) {
    if (param.isBracketValue()) {
      reportInfo.mrqFileName = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rmrqfile");
    }
  }

  // Start to evaluate /ruploadurl open type.
  private void _ruploadurl(Param param) {
    if (param.isBracketValue()) {
      reportInfo.uploadURL = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/ruploadurl");
    }
  }

  // Start to evaluate /rdonotreport open type.
  private void _rdonotreport(Param param) {
    reportInfo.doNotReport = 1;
    if (param.isBracketValue()) {
      reportInfo.inqueryFName = param.getBracketValue().trim();
    } else {
      reportInfo.inqueryFName = "";
    }
  }

  // Start to evaluate /rdonotreportex open type.
  private void _rdonotreportex(Param param) {
    reportInfo.doNotReportEx = 1;
  }

  // Start to evaluate /rcachefile open type.
  private void _rcachefile(Param param) {
    reportInfo.cacheFileFlag = 1;
    if (reportInfo.imageCacheFileMap == null) {
      reportInfo.imageCacheFileMap = new HashMap<>();
    }
  }

  // Start to evaluate /rsep	open type.
  private void _rsep(Param param) {
    if (param.isBracketValue()) {
      datasourceInfo.seperator = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rsep");
    }
  }

  // Start to evaluate /rnumcol  open type.
  private void _rnumcol(Param param) {
    if (param.isBracketValue()) {
      CStringArray list = new CStringArray();
      String p = param.getBracketValue();
      Global._Tokenizer(p, ",", list);
      datasourceInfo.colNumList = list;
    } else {
      showErrorMsg(20076, "/rnumcol");
    }
  }

  // Start to evaluate /rmessageboxshow  open type.
  private void _rmessageboxshow(Param param) {
    if (param.isBracketValue()) {
      int nOpt = param.getInt();

      if (nOpt == 0 || Global.isSSRD) {
        reportInfo.showMessageOpt = 0;
        reportInfo.outHouse.getRdControl().SetIsShowDlg(0);
      }else {
        if (nOpt == 1) {
          reportInfo.showMessageOpt = 3;
        } else if (nOpt == 2) {
          reportInfo.showMessageOpt = 7;
        } else {
          reportInfo.showMessageOpt = 15;
        }
      }

      reportInfo.loggerInfo.showMessageOpt = reportInfo.showMessageOpt;
    } else {
      showErrorMsg(20076, "/rmessageboxshow");
    }
  }

  // Start to evaluate /rpageorder  open type.
  // 프린트순서를 정하는 속성
  // 예) /rpageorder("1-3,5,9") 1-3,5,9출력
  private void _rpageorder(Param param) {
    if (param.isBracketValue()) {
      reportInfo.pageOrder = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rpageorder");
    }
  }

  // Start to evaluate /rpagechain  open type.
  // 미리보기 연속으로 보기 속성
  private void _rpagechain(Param param) {
    reportInfo.isApplyPageChain = true;
  }

  // Start to evaluate /rpartsavedialog  open type.
  // 구간 저장을 다이얼로그 방식으로만 한다.
  private void _rpartsavedialog(Param param) {
    String[] values = param.getValues();
    for (int i = 0; i < values.length; i++) {
      if (i >= 2)
        break;
      exportInfo.partSave = 1;
      if (i == 0) {
        exportInfo.partSaveDialogOpt = Integer.parseInt(values[i]);
        if (exportInfo.partSaveDialogOpt == 0)
          break;
      } else if (i == 1) {
        exportInfo.savePageRange = values[i];
      }
    }
  }

  // Start to evaluate /rhtmlimportopt  open type.
  private void _rhtmlimportopt(Param param) {
    if (param.isBracketValue()) {
      reportInfo.htmlImportOpt = param.getInt();
    } else {
      showErrorMsg(20076, "/rhtmlimportopt");
    }
  }

  // Start to evaluate /rnetopt_ack	open type.
  private void _rnetopt_ack(Param param) {
    datasourceInfo.netOpt_ack = 1;
  }

  // Start to evaluate /rfetchdatafirst  open type.
  private void _rfetchdatafirst(Param param) {
    datasourceInfo.isFetchDataFirst = 1;
  }

  // Start to evaluate /rprnjangopt	open type.
  private void _rprnjangopt(Param param) {
    printInfo.prnJangOpt = 1;
  }

  // Start to evaluate /rprintopt	open type.
  private void _rprintopt(Param param) {
    if (param.isBracketValue()) {
      printInfo.printOpt = (byte) param.getInt();
    } else {
      showErrorMsg(20076, "/rprintopt");
    }
  }

  // Start to evaluate /rmergecellopt	open type.
  private void _rmergecellopt(Param param) {
    if (param.isBracketValue()) {
      reportInfo.mergeCellOption = (byte) param.getInt();
    } else {
      showErrorMsg(20076, "/rmergecellopt");
    }
  }

  // Start to evaluate  /roncemappingdata  open type.
  private void _roncemappingdata(Param param) {
    reportInfo.onceMappingData = 1;
  }

  // Start to evaluate /ruseswapdisk	open type.
  private void _ruseswapdisk(Param param) {
    reportInfo.swapDiskFlag = 1;
  }

  // Start to evaluate /rswapfilepage    open type.
  private void _rswapfilepage(Param param) {
    if (param.isBracketValue()) {
      reportInfo.swapDiskPage = param.getInt();

      if (reportInfo.swapDiskPage <= 99) {
        reportInfo.swapDiskPage = 100;
      } else if (reportInfo.swapDiskPage > 10000) {
        reportInfo.swapDiskPage = 10000;
      }
    } else {
      showErrorMsg(20076, "/rswapfilepage");
    }
  }

  // Start to evaluate /rnodatastring     open type.
  // 자료 없음이 디스플레이 되었을때, 문자열을 기입하여 준다.
  private void _rnodatastring(Param param) {
    if (param.isBracketValue()) {
      reportInfo.noDataStr = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rnodatastring");
    }
  }

  // Start to evaluate /rxlstrim	open type.
  private void _rxlstrim(Param param) {
    if (param.isBracketValue()) {
      exportInfo.xlsTrim = (byte) param.getInt();
    } else {
      showErrorMsg(20076, "/rxlstrim");
    }
  }

  // Start to evaluate /rhtmlstyletextsize	open type.
  private void _rhtmlstyletextsize(Param param) {
    reportInfo.htmlStyleTextSize = 1;
  }

  // Start to evaluate /rpguideline		open type.
  private void _rpguideline(Param param) {
    if (param.isBracketValue()) {
      printInfo.pageJangGuideLine = (byte) param.getInt();
    } else {
      showErrorMsg(20076, "/rpguideline");
    }
  }

  // Start to evaluate /rbarcodeimgdpi		open type.
  private void _rbarcodeimgdpi(Param param) {
    if (param.isBracketValue()) {
      exportInfo.barcodeImageDPI = param.getInt();
    } else {
      showErrorMsg(20076, "/rbarcodeimgdpi");
    }
  }

  // Start to evaluate /rimagexdpi		open type.
  private void _rimagexdpi(Param param) {
    if (param.isBracketValue()) {
      exportInfo.xDpi = param.getInt();
      exportInfo.tiffWidth = (int)(exportInfo.xDpi*1728L/204L);

    } else {
      showErrorMsg(20076, "/rimagexdpi");
    }
  }

  // Start to evaluate /rimageydpi		open type.
  private void _rimageydpi(Param param) {
    if (param.isBracketValue()) {
      exportInfo.yDpi = param.getInt();
      exportInfo.tiffHeight = (int)(exportInfo.yDpi*2147L/196L);

    } else {
      showErrorMsg(20076, "/rimageydpi");
    }
  }

  // Start to evaluate /rresizeimagecell		open type.
  private void _rresizeimagecell(Param param) {
    reportInfo.isResizeCell = true;
  }

  // Start to evaluate /rexceptlastpn    open type.
  private void _rexceptlastpn(Param param) {
    reportInfo.isExceptLastPN = true;
  }

  // Start to evaluate /rchangerowcolor   open type.
  private void _rchangerowcolor(Param param) {
    if (param.isBracketValue()) {
      reportInfo.rowColor = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rchangerowcolor");
    }
  }

  // Start to evaluate /rprnorigincolor		open type.
  private void _rprnorigincolor(Param param) {
    printInfo.isPrnOrgColor = true;
  }

  // Start to evaluate /rsetxlsmrd   open type.
  private void _rsetxlsmrd(Param param) {
    if (param.isBracketValue()) {
      exportInfo.mrdForXls = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rsetxlsmrd");
    }
  }

	private void _rspeedrpt(Param param) {
		// With no bracket value the flag still becomes 1, even though an error is shown. With a
		// bracket value, anything other than 0, 1 or 2 becomes 0, not 1.
		reportInfo.fixedRecPerPageFlag = 1;
		if (param.isBracketValue()) {
			// The short cast wraps large input, so 65537 becomes 1 and is accepted.
			reportInfo.fixedRecPerPageFlag = (short) param.getInt();
			if (reportInfo.fixedRecPerPageFlag != 0
					&& reportInfo.fixedRecPerPageFlag != 1
					&& reportInfo.fixedRecPerPageFlag != 2) {
				reportInfo.fixedRecPerPageFlag = 0;
			}
		} else {
			showErrorMsg(20076, "/rspeedrpt");
		}
	}

	private void _rmrrex(Param param) {
		exportInfo.isMrdSave = 1;
	}

	private void _rneighbormfirst(Param param) {
		reportInfo.isNeighborMergeFirst = true;
	}

	private void _rtxtlinefeed(Param param) {
		exportInfo.isPersistTxtLineFeed = true;
	}

	private void _rignorecert(Param param) {
		reportInfo.isIgnoreCertificate = true;
	}

	private void _rtifformat(Param param) {
		if (param.isBracketValue()) {
			exportInfo.tiffFormat = param.getInt();
		} else {
			showErrorMsg(20076, "/rtifformat");
		}
	}

	private void _rtifsize(Param param) {
		if (param.isBracketValue()) {
			String p = param.getBracketValue();
			int inx = p.indexOf(",");
			if (inx != -1) {
				// Without a comma, both sizes stay unchanged. Each part is trimmed, then parsed as
				// an int.
				exportInfo.tiffWidth = Integer
						.parseInt(p.substring(0, inx).trim());
				exportInfo.tiffHeight = Integer.parseInt(p.substring(inx + 1)
						.trim());
			}
		} else {
			showErrorMsg(20076, "/rtifsize");
		}
	}

	private void _ragentfetchsize(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.agentFetchSize = param.getInt();
		} else {
			showErrorMsg(20076, "/rhtmldlgdbcon");
		}
	}

	private void _rprnjangcmd(Param param) {
		if (param.isBracketValue()) {
			printInfo.pageJangcmd1 = param.getInt();
			if (printInfo.pageJangcmd1 < 0 || printInfo.pageJangcmd1 > 2) {
				printInfo.pageJangcmd1 = 0;
			}
		} else {
			showErrorMsg(20076, "/rprnjangcmd");
		}
	}

	private void _rprnpagefit(Param param) {
		if (param.isBracketValue()) {
			int nPageFix = param.getInt();
			// Values other than 0 or 1 leave pageFix as it was.
			if (nPageFix == 0) {
				printInfo.pageFix = false;
			} else if (nPageFix == 1) {
				printInfo.pageFix = true;
			}
		} else {
			showErrorMsg(20076, "/rprnpagefit");
		}
	}

	private void _rfoffset(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.rfOffset = param.getInt();
			if (datasourceInfo.rfOffset < 0) {
				datasourceInfo.rfOffset = 0;
			}
		} else {
			showErrorMsg(20076, "/rfoffset");
		}
	}

	private void _rtempdir(Param param) {
		// Subreports keep the temp folder already set up, so this option is ignored for them.
		if (reportInfo.subReportFlag != 0) {
			return;
		}
		if (param.isBracketValue()) {
			String pTempDirPath = param.getBracketValue();
			// If the current temp folder already sits directly under the requested directory, it
			// is kept, and nothing is deleted or recreated.
			if (reportInfo.oleTmpFilePath.startsWith(pTempDirPath)) {
				int index = reportInfo.oleTmpFilePath.lastIndexOf("~rda");
				if (index > -1) {
					// With a trailing separator the prefix before "~rda" must equal the path as
					// given. Without one, the separator before "~rda" is dropped first. For
					// example, "/tmp/~rda.../" against "/tmp" compares "/tmp" to "/tmp".
					if (pTempDirPath.endsWith("\\")
							|| pTempDirPath.endsWith("/")) {
						if (reportInfo.oleTmpFilePath.substring(0, index)
								.equals(pTempDirPath)) {
							return;
						}
					} else {
						if (reportInfo.oleTmpFilePath.substring(0, index - 1)
								.equals(pTempDirPath)) {
							return;
						}
					}
				}
			}
			// The old folder is deleted only after the new location passes Global.createTmpFile.
			// If it fails, the old folder and cache stay in use.
			if (Global.createTmpFile(pTempDirPath)) {
				// 기존폴더가 있으면 지워줌.
				ReportController.deleteDir(new File(reportInfo.oleTmpFilePath));
				// 이미지캐시 초기화
				if (reportInfo.imageCacheFileMap != null) {
					// The image cache is cleared together with the deletion of the old folder.
					reportInfo.imageCacheFileMap.clear();
				}
				// The folder name joins this object's hash code and a random int, which may be
				// negative. For example, "/tmp" gives "/tmp/~rda<hash><rand>/". It always ends
				// with a separator.
				Random rand = new Random();
				int randomnumber = rand.nextInt();
				if (pTempDirPath.endsWith("\\") || pTempDirPath.endsWith("/")) {
					pTempDirPath = pTempDirPath + "~rda"
							+ Integer.toString(this.hashCode()) + randomnumber
							+ File.separatorChar;
				} else {
					pTempDirPath = pTempDirPath + File.separatorChar + "~rda"
							+ Integer.toString(this.hashCode()) + randomnumber
							+ File.separatorChar;
				}
				Global.CreateDirectory(pTempDirPath);
				reportInfo.oleTmpFilePath = pTempDirPath;
			} else {
				CxLogger.getInstance()
						.MessageBoxRD(
								String.format(
										Global.loadString(90403),
										pTempDirPath), Global.msgTitle,
								4, null);
			}
		} else {
			showErrorMsg(20076, "/rtempdir");
		}
	}

	private void _rsaveobjexcept(Param param) {
		if (param.isBracketValue()) {
			exportInfo.saveExceptionObj = param.getInt();
		} else {
			showErrorMsg(20076, "/rsaveobjexcept");
		}
	}

	private void _rtempsavefname(Param param) {
		if (param.isBracketValue()) {
			int n = param.getInt();
			// Any nonzero value enables the option.
			reportInfo.isTempSaveFname = (n != 0);
		} else {
			showErrorMsg(20076, "/rtempsavefname");
		}
	}

	private void _rpbin(Param param) {
		// The bin list is reset first, so a shorter value list never leaves stale entries. The
		// first value is the bin, and the rest fill printerBinList in order.
		printInfo.printerBinList = null;
		String[] values = param.getValues();
		printInfo.prnBin = Global._ttoi(values[0]);
		if (values.length > 1) {
			printInfo.printerBinList = new int[values.length - 1];
			for (int i = 0; i < printInfo.printerBinList.length; i++) {
				printInfo.printerBinList[i] = Global._ttoi(values[i + 1]);
			}
		}
	}

	private void _rctuseblankafterflag(Param param) {
		reportInfo.getCrossTabInfo().isUseCTblankAfter = true;
	}

	private void _rprestmtex(Param param) {
		datasourceInfo.preparedStatementFlag = 1;
	}

	private void _rpagenuminit(Param param) {
		if (param.isBracketValue()) {
			String p = param.getBracketValue();
			int idx = p.indexOf("@");
			if (idx > -1) {
				// "10@name" sets page number 10 and exception object "name". Without "@", the
				// whole value is read as the number.
				reportInfo.pageNumInit = Integer.parseInt(p.substring(0, idx));
				reportInfo.pageNumInitExceptionObj = p.substring(idx + 1);
			} else {
				reportInfo.pageNumInit = param.getInt();
			}
		} else {
			showErrorMsg(20076, "/rpagenuminit");
		}
	}

	private void _r1stpgbtm(Param param) {
		if (param.isBracketValue()) {
			reportInfo.firstPageBottom = param.getInt();
		} else {
			showErrorMsg(20076, "/r1stpgbtm");
		}
	}

	private void _rurlencopt(Param param) {
		if (param.isBracketValue()) {
			// The byte cast wraps large input, so 257 becomes 1 and is accepted.
			datasourceInfo.urlEncOpt = (byte) param.getInt();
			if (datasourceInfo.urlEncOpt != 0 && datasourceInfo.urlEncOpt != 1) {
				datasourceInfo.urlEncOpt = 0;
			}
		} else {
			showErrorMsg(20076, "/rurlencopt");
		}
	}

	private void _rhideallbodyobj(Param param) {
		reportInfo.allBodyObjOpt = 0;
	}

	private void _rnorotateimg(Param param) {
		exportInfo.noRotateImg = true;
	}

	private void _rserverxmlcparam(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.serverXMLCParam = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rserverxmlcparam");
		}
	}

	private void _rshowtoolbarpage(Param param) {
		reportInfo.isShowToolbarPage = true;
	}

	private void _rpdfexportapitype(Param param) {
		exportInfo.isPdfExportApiType = true;
		// An empty value keeps the flag on, and only 0 turns it off.
		if (param.getValue().length() != 0) {
			if (param.getInt() == 0) {
				exportInfo.isPdfExportApiType = false;
			}
		}
	}

	private void _ruseradialaxis(Param param) {
		if (param.isBracketValue()) {
			String[] tmpArray = param.getBracketValue().split(",");
			// Splitting an empty string yields one empty element, hence the isEmpty check.
			// useRadialAxis is set even without a bracket value.
			if (tmpArray.length > 0 && !tmpArray[0].isEmpty()) {
				reportInfo.radialAxisList = new ArrayList<String>();
				for (int i = 0; i < tmpArray.length; i++)
					reportInfo.radialAxisList.add(tmpArray[i].trim());
			}
		}
		reportInfo.useRadialAxis = true;
	}

	private void _rcdchartxval(Param param) {
		if (param.isBracketValue()) {
			Global._Tokenizer(param.getBracketValue(), ",",
					reportInfo.arryCDlist);
		} else {
			showErrorMsg(20076, "/rcdchartxval");
		}
	}

	private void _rcdcharteachcolor(Param param) {
		if (param.isBracketValue()) {
			Global._Tokenizer(param.getBracketValue(), ",",
					reportInfo.arryCDClist);
		} else {
			showErrorMsg(20076, "/rcdcharteachcolor");
		}
	}

	private void _rautodatescale(Param param) {
		if (param.isBracketValue()) {
			Global._Tokenizer(param.getBracketValue(), ",",
					reportInfo.arryCDAutoDSlist);
		} else {
			showErrorMsg(20076, "/rautodatescale");
		}
	}

	private void _ruseeudcfont(Param param) {
		reportInfo.useEUDCFont = true;
	}

	private void _rpdffontlist(Param param) {
		if (param.isBracketValue()) {

			String TmpFontInfo = param.getBracketValue();
			// The last comma separates the font list from the font directory, and the value must
			// contain one. For example, "A|a.ttf&B|b.ttf,/fonts/" gives directory "/fonts/" and
			// two entries.
			int index = TmpFontInfo.lastIndexOf(",");
			SystemFontPathInfo fontInfo = null;

			this.reportInfo.pdfFontFilePath = TmpFontInfo.substring(index + 1,
					TmpFontInfo.length()).trim();
			TmpFontInfo = TmpFontInfo.substring(0, index);

			String[] TmpFontList = TmpFontInfo.split("&");

			for (int i = 0; i < TmpFontList.length; i++) {
				String TmpFontList1 = TmpFontList[i];
				// Each "&"-separated entry must contain "|", with the alias before it and the file
				// name after it.
				index = TmpFontList1.indexOf("|");
				String alias = TmpFontList1.substring(0, index);
				String fontFileName = TmpFontList1.substring(index + 1,
						TmpFontList1.length());

				if (fontFileName.length() < 1) {
					showErrorMsg(20076, "/rpdffontlist");
				} else {
					fontInfo = new SystemFontPathInfo(alias, fontFileName);
					// The entry is recorded even when the alias is already registered with
					// FontFactory.
					this.reportInfo.fontPathList.add(fontInfo);
					// 이미 등록된 경우는 아래 단계를 skip
					if (!FontFactory.isRegistered(alias)) { 
						
						// The directory and file name are joined with no separator, so the
						// directory must end with one.
						FontFactory.register(this.reportInfo.pdfFontFilePath
								+ fontFileName, alias);
					
					}
					// The first valid alias becomes the default PDF font, and later aliases never
					// replace it.
					if (this.exportInfo.pdfDefaultFontAlias == null) {
						this.exportInfo.pdfDefaultFontAlias = alias;
					}
				}
			}

		} else {
			showErrorMsg(20076, "/rpdffontlist");
		}
	}

	private void _rpdfprintdialog(Param param) {
		this.exportInfo.bPdfPrintDialog = true;
	}

	private void _rsetflashviewer(Param param) {
		Global.isSSRDFlash = true;
	}

	private void _rsetswffilepath(Param param) {
		if (param.isBracketValue()) {
			this.exportInfo.swfFilePath = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rsetswffilepath");
		}
	}

	private void _rsetmobileviewer(Param param) {
		Global.isSSRDMobile = true;
	}

	private void _rsetmobileimagetype(Param param) {
		if (param.isBracketValue()) {
			this.exportInfo.imageFiletype = param.getInt();
		} else {
			showErrorMsg(20076, "/rsetmobileimagetype");
		}
	}

	private void _rsetmobileimagefileepath(Param param) {
		if (param.isBracketValue()) {
			this.exportInfo.imageFilePath = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rsetmobileimagefileepath");
		}
	}

	private void _rviewshowmode(Param param) {
		if (param.isBracketValue()) {
			this.reportInfo.showModeFlag = param.getInt();
		} else {
			showErrorMsg(20076, "/rviewshowmode");
		}
	}

	private void _rsetcompresstype(Param param) {
		if (param.isBracketValue()) {
			this.exportInfo.setExportCompressType(param.getBracketValue());
		} else {
			showErrorMsg(20076, "/rsetcompresstype");
		}
	}

	private void _rsavehtmlprint(Param param) {
		this.exportInfo.isSaveHtmlPrint = true;
	}

	private void _rshortenformatting(Param param) {
		reportInfo.shortenFormatting = 1;
	}

	private void _rcsvheaderskip(Param param) {
		if (param.isBracketValue()) {
			String p = param.getBracketValue();
			// "TAG" anywhere in the value selects -1. Numeric input is clamped to 0 or more, so -1
			// can only come from "TAG".
			if (p.contains("TAG")) {
				datasourceInfo.csvHeaderSkipFlag = -1;
			} else {
				datasourceInfo.csvHeaderSkipFlag = param.getInt();
				if (datasourceInfo.csvHeaderSkipFlag < 0) {
					datasourceInfo.csvHeaderSkipFlag = 0;
				}
			}
		} else {
			showErrorMsg(20076, "/rcsvheaderskip");
		}
	}

	/**
	 * 타입별 라인스페이스 비율 설정. 같은 타입이 여러 번 오면 맨 마지막 값만 적용된다.
	 * 예) /rsetlinespace[17@130] : 타입 17에 라인스페이스 130 적용
	 * 
	 * 타입 11, 17 : hwpLineSpaceScale, 타입 15 : pptLineSpaceScale
	 * 
	 * 값은 50 이상 200 이하만 적용
	 */
	private void _rsetlinespace(Param param) {

		if (param.isBracketValue()) {
			CStringArray list = new CStringArray();
			String p = param.getBracketValue();
			Global._Tokenizer(p, ",", list);
			for (int i = 0; i < list.GetSize(); i++) {
				String tmp = list.GetAt(i).trim();
				int idx = tmp.indexOf("@");

				// idx > 0 requires a non-empty type before "@". Entries without "@" are skipped.
				if (idx > 0) {
					int nType = Integer.parseInt(tmp.substring(0, idx));
					double dLineSpace = Double.parseDouble(tmp.substring(idx + 1));

					// The range check runs on the percent value before scaling, so 130 passes and
					// is stored as 1.3. Types other than 11, 15 and 17 are ignored.
					if (dLineSpace < 50 || dLineSpace > 200)
						continue;

					dLineSpace = dLineSpace / 100;
					switch (nType) {
					case 15:
						this.exportInfo.pptLineSpaceScale = dLineSpace;
						break;
					case 11:
					case 17:
						this.exportInfo.hwpLineSpaceScale = dLineSpace;
						break;
					}
				}
			}
		} else {
			showErrorMsg(20076, "/rsetlinespace");
		}
	}

	private void _rprnonebook(Param param) {
		printInfo.oneBook = 1;
	}

	private void _rswfinserthyperlink(Param param) {
		this.exportInfo.isSwfInsertHyperlink = true;
	}

	private void _rswfsavetext(Param param) {
		if (param.isBracketValue()) {
			this.exportInfo.swfSaveTextOpt = param.getInt();
		} else {
			showErrorMsg(20076, "/rswfsavetext");
		}
	}

	private void _rnumericformatrus(Param param) {
		reportInfo.numericRus = true;
	}

	private void _rxmlsave(Param param) {
		// In state 7 the option is ignored entirely.
		if (reportInfo.currentState != 7) {
			if (param.isBracketValue()) {
				this.exportInfo.xmlFileName = param.getBracketValue().trim();
			} else {
				try {
					String tmpFname = Global.GetTmpFileName(
							reportInfo.oleTmpFilePath, "xml",
							reportInfo.isTempSaveFname, null,
							this.documentInfo.FileName);
					this.exportInfo.xmlFileName = tmpFname;
				} catch (IOException e) {
					CxLogger.getInstance().MessageBoxRD(e.toString(), null,
							32, e);
				}
			}
			// NewXmlfile runs even when the temporary name could not be obtained.
			NewXmlfile();
		}
	}

	private void _rusefcoffset(Param param) {
		reportInfo.isUseFirstConnectOffset = true;
	}

	private void _romrmark(Param param) {
		reportInfo.isOmrMark = true;
	}

	private void _rnrtrim(Param param) {
		// Bit 0x1 of commonParamFlag, alongside other bits such as 0x1000000 set by /rcsvencoding.
		reportInfo.commonParamFlag |= 1;
	}

	private void _rcsvencoding(Param param) {
		if (param.isBracketValue()) {
			String pCodePage = param.getBracketValue();
			if (pCodePage.equalsIgnoreCase("UNICODE")) {
				pCodePage = "UTF-16LE";
			} else if (pCodePage.equalsIgnoreCase("UNICODE_BIG")) {
				pCodePage = "UTF-16BE";
			} else if (pCodePage.equalsIgnoreCase("UTF-8")) {
				pCodePage = "UTF-8";
			} else {		// 그 밖의 값: 로케일에 따라 결정
				// Global.localeString, when set, overrides the JVM default locale for picking the
				// code page.
				String localeString = Global.localeString;
				if (localeString == null) {
					localeString = Locale.getDefault().getLanguage() + "_"
							+ Locale.getDefault().getCountry();
				}
				if (localeString.equals("ko_KR")) {		// 한국
					pCodePage = "MS949";
				} else if (localeString.equals("ja_JP")) {		// 일본
					pCodePage = "SJIS";
				} else {		// 그 밖의 나라(영어권 기본)
					pCodePage = "ASCII";
				}
			}

			reportInfo.outHouse.setTxtCharset(pCodePage);
			reportInfo.commonParamFlag |= 0x1000000;
		} else {
			showErrorMsg(20076, "/rcsvencoding");
		}
	}

	private void _rpagejang(Param param) {
		if (param.isBracketValue()) {
			int val = param.getInt();
			// Accepted values map by halving: 1→0, 2→1, 4→2, 6→3, 8→4. Any other value is treated
			// as 1, so the result is 0.
			if (val != 1 && val != 2 && val != 4 && val != 6 && val != 8) {
				val = 1;
				printInfo.pageJangParam = 0;
			}
			printInfo.pageJangParam = (short) (val / 2);
		} else {
			showErrorMsg(20076, "/rpagejang");
		}
	}

	private void _rpdfformfield(Param param) {
		if (param.isBracketValue()) {
			exportInfo.pdfFormFieldOpt = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rpdfformfield");
		}
	}

	private void _rformfield(Param param) {
		if (param.isBracketValue()) {
			exportInfo.formField = param.getInt();
		} else {
			showErrorMsg(20076, "/rformfield");
		}
	}

	private void _rwordbreakopt(Param param) {
		if (param.isBracketValue()) {
			reportInfo.wordBreakOpt = param.getInt();
			if (reportInfo.wordBreakOpt < 0) {
				reportInfo.wordBreakOpt = 0;
			}
		} else {
			showErrorMsg(20076, "/rwordbreakopt");
		}
	}

	private void _rserverlog(Param param) {
		if (param.isBracketValue()) {
			this.reportInfo.serverLogPath = param.getBracketValue();

			java.util.Calendar curTime = Calendar.getInstance();
			// Calendar.HOUR is the 12-hour field, so this is seconds since the last midnight or
			// noon. For example, 2:30:15.250 PM gives 2*3600+30*60+15+0.25 = 9015.25.
			this.reportInfo.fileOpenTime = (double) curTime
					.get(Calendar.HOUR)
					* 3600
					+ curTime.get(Calendar.MINUTE)
					* 60
					+ curTime.get(Calendar.SECOND)
					+ (double) curTime.get(Calendar.MILLISECOND) * 0.001;

		} else {
			showErrorMsg(20076, "/rserverlog");
		}
	}

	private void _rpbovertlb2(Param param) {
		reportInfo.isPBOverTlb2 = true;
	}

	private void _rpallowdrv(Param param) {
		String[] values = param.getValues();
		if (values.length > 0) {
			printInfo.allowedPrinterDriverList = new String[values.length];
			System.arraycopy(values, 0, printInfo.allowedPrinterDriverList, 0,
					values.length);
		} else {
			showErrorMsg(20076, "/rpallowdrv");
		}
	}

	private void _ragenttype(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.paramAgentType = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/ragenttype");
		}
	}

	private void _rsavepgmargin(Param param) {
		if (param.isBracketValue()) {
			String p = param.getBracketValue();
			String[] margin = p.split(",");
			if (margin.length == 4) {
				reportInfo.pageMargin = new RECT();
				// Integer.parseInt does not trim, so the four parts must be plain integers without
				// spaces.
				reportInfo.pageMargin.left = Integer.parseInt(margin[0]);
				reportInfo.pageMargin.right = Integer.parseInt(margin[1]);
				reportInfo.pageMargin.top = Integer.parseInt(margin[2]);
				reportInfo.pageMargin.bottom = Integer.parseInt(margin[3]);
				// A single negative side discards the whole margin.
				if (reportInfo.pageMargin.left < 0
						|| reportInfo.pageMargin.right < 0
						|| reportInfo.pageMargin.top < 0
						|| reportInfo.pageMargin.bottom < 0) {
					reportInfo.pageMargin = null;
					showErrorMsg(20077, "/rsavepgmargin");
				}
			} else {
				showErrorMsg(20077, "/rsavepgmargin");
			}
		} else {
			showErrorMsg(20076, "/rsavepgmargin");
		}
	}

	private void _rhwpmlopt(Param param) {
		if (param.isBracketValue()) {
			exportInfo.hmlOpt = param.getInt();
		} else {
			showErrorMsg(20076, "/rhwpmlopt");
		}
	}

	private void _rappendpageinit(Param param) {
		// Outside subReportFlag 3 the option is ignored, and no error is shown even without a
		// bracket value.
		if(reportInfo.subReportFlag == 3)
			if (param.isBracketValue()) {
				reportInfo.appendPageInitOption = param.getInt();
			} else {
				showErrorMsg(20076, "/rappendpageinit");
			}
	}

	private void _rfontchg(Param param) {
		String[] values = param.getValues();
		
		if (values.length > 0) {
			for(int i=0; i < values.length; i++)
			{
				String value = values[i];
				int idx = value.indexOf(",");
				// Values without a comma are skipped, so oldFontList and newFontList always grow
				// together and stay paired by index.
				if(idx > -1){
					reportInfo.oldFontList.Add(value.substring(0, idx).trim());
					reportInfo.newFontList.Add(value.substring(idx+1).trim());
				}
			}
		} else {
			showErrorMsg(20077, "/rfontchg");
		}
	}

    /*
     * Applies report switches to the shared info objects. A switch that needs a bracket value reports
     * error 20076 with its name when none is given.
     */

    private void _rpcolor(Param p)
    {
        if(p.isBracketValue())
        {
        	// The int is narrowed to byte before the range check, so 257 becomes 1 and is
        	// accepted.
        	printInfo.prnColorFlag = (byte)p.getInt();
        	if(printInfo.prnColorFlag != 1 && printInfo.prnColorFlag != 2)
        		printInfo.prnColorFlag = 0;
        }
        else
        {
        	showErrorMsg(20076, "/rpcolor");
        }
    }

    private void _rsettitle(Param p)
    {
        if(p.isBracketValue())
        {
        	documentInfo.lpTitle = p.getBracketValue();
        }
        else
        {
        	showErrorMsg(20076, "/rsettitle");
        }
    }

    /**
     * Evaluates the bracket value strictly left to right with no operator precedence, so "2+3*4"
     * gives 20 and "3*4-2" gives 10. Division truncates as int division. A result below 2,
     * including any negative result, is stored as 1.
     */
    private void _rrepeatrpt(Param p)
    {
        if(p.isBracketValue())
        {
        	// Evaluates a simple left-to-right expression of integers and + - * / operators
        	String param = p.getBracketValue();
        	int result = 0;
        	int pre = 0;
        	int sign = 0;
        	int i = 0;
        	while(true)
        	{
        		// Any non-digit, including a space, closes the current number. Empty pieces
        		// between such characters are skipped, so "2 + 3" still yields 5.
        		if(i==param.length() || !Character.isDigit(param.charAt(i)))
        		{
	    			String psub = param.substring(pre, i).trim();
	    			if(psub.length() > 0)
	    			{
		    			switch(sign)
		    			{
		    			case 0:
		    				result = Integer.parseInt(psub);
		    				break;
		    			case 1:
		    				result += Integer.parseInt(psub);
		    				break;
		    			case 2:
		    				result -= Integer.parseInt(psub);
		    				break;
		    			case 3:
		    				result *= Integer.parseInt(psub);
		    				break;
		    			case 4:
		    				result /= Integer.parseInt(psub);
		    				break;
		    			}
	    			}
	    			if(i==param.length())
	    			{
	    				if(result > 1)
	    					reportInfo.repeatReport = result;
	    				else
	    					reportInfo.repeatReport = 1;
	    				return;
	    			}
	    			// Characters other than + - * / end a number but keep the previous operator.
	    			switch(param.charAt(i))
	    			{
	    			case '+':
	    				sign = 1;
	    				break;
	    			case '-':
	    				sign = 2;
	    				break;
	    			case '*':
	    				sign = 3;
	    				break;
	    			case '/':
	    				sign = 4;
	    				break;
	    			}
	    			pre = i+1;
        		}
    			i++;
        	}
        }
        else
        {
        	showErrorMsg(20076, "/rrepeatrpt");
        }
    }

    /**
     * Appends each comma-separated entry lowercased and trimmed. Repeated switches accumulate
     * entries.
     */
    private void _rverifysql(Param p)
    {
        if(p.isBracketValue())
        {
            String[] arrs = p.getBracketValue().split(",");
            for(int i=0; i<arrs.length; i++)
            {
                String s = arrs[i];
                datasourceInfo.verifySqlList.Add(s.toLowerCase().trim());
            }
        }
        else
        {
        	showErrorMsg(20076, "/rverifysql");
        }
    }

    private void _rsetpagerow(Param p)
    {
    	reportInfo.setPageRow = true;
    }

    /**
     * _rfonttype60 and _rfonttype50 write the same flag, so the one applied last wins.
     */
    private void _rfonttype60(Param p)
    {
        reportInfo.fontType60Flag = 1;
    }

    private void _rfonttype50(Param p)
    {
        reportInfo.fontType60Flag = 0;
    }

    private void _rblankopt(Param p)
    {
        if(p.isBracketValue())
        {
        	reportInfo.blankOption = (byte)p.getInt();
        }
        else
        {
        	showErrorMsg(20076, "/rblankopt");
        }
    }

    /**
     * Any value other than 1 becomes 0.
     */
    private void _roverlapopt(Param p)
    {
        if(p.isBracketValue())
        {
        	reportInfo.overlapOpt = (byte)p.getInt();
            if(reportInfo.overlapOpt != 1)
            	reportInfo.overlapOpt = 0;
        }
        else
        {
        	showErrorMsg(20076, "/roverlapopt");
        }
    }

    /**
     * Takes effect only for exactly "field,option". The option is parsed untrimmed and kept only
     * if it is 0 or 1. A valid pair also sets isFetchDataFirst.
     */
    private void _rcsvsort(Param p)
    {
        if(p.isBracketValue())
        {
            String[] arrs = p.getBracketValue().split(",");
            if(arrs.length == 2)
            {
            	datasourceInfo.csvSortFieldName = arrs[0];
            	datasourceInfo.csvSortOpt = (byte)Integer.parseInt(arrs[1]);
                if(datasourceInfo.csvSortOpt != 0 && datasourceInfo.csvSortOpt != 1)
                	datasourceInfo.csvSortOpt = 0;
                datasourceInfo.isFetchDataFirst = 1;
            }
        }
        else
        {
        	showErrorMsg(20076, "/rcsvsort");
        }
    }

    /**
     * Takes effect only with exactly five comma-separated fields. Other counts are ignored without
     * an error.
     */
    private void _rsetpdfsecurity(Param p)
    {
        if(p.isBracketValue())
        {
            String[] arrs = p.getBracketValue().split(",");
            if(arrs.length == 5)
            {
            	exportInfo.pdfOwnerPassword = arrs[0].trim();
            	// A user password of exactly one space is compared before trimming and means no
            	// user password.
            	if(arrs[1].equals(" "))
            		exportInfo.pdfUserPassword = null;
            	else
            		exportInfo.pdfUserPassword = arrs[1].trim();
            	
                // Each flag field equal to 1 clears its fixed bits from the current
                // pdfPermission.
                if(Global._ttoi(arrs[2]) == 1)
                    exportInfo.pdfPermission &= ~2052;
                if(Global._ttoi(arrs[3]) == 1)
                	exportInfo.pdfPermission &= ~16;
                if(Global._ttoi(arrs[4]) == 1)
                	exportInfo.pdfPermission &= ~8;
            }
        }
        else
        {
        	showErrorMsg(20076, "/rsetpdfsecurity");
        }
    }

    private void _rexefieldqr(Param p)
    {
    	datasourceInfo.isExeFieldQuery = true;
    }

    /**
     * Expects "option,oddSpace,evenSpace". The option must be 1 to 3, and each space must lie
     * within -300 to 300 or it becomes 0. Any other input leaves prnDuplexInfo null.
     */
    private void _rpduplex(Param p)
    {
        if(p.isBracketValue())
        {
            String[] arrs = p.getBracketValue().split(",");
            printInfo.prnDuplexInfo = null;
            if(arrs.length >= 3)
            {
            	int nDupOption = Integer.parseInt(arrs[0]);
                if( nDupOption > 0 && nDupOption <= 3)
                {
                	printInfo.prnDuplexInfo = new PrnDuplexInfo();
                	printInfo.prnDuplexInfo.opt = (byte)nDupOption;
                	
                	float fSpace = Float.parseFloat(arrs[1]);
                    if(fSpace < -300.0 || fSpace > 300.0) fSpace = 0.0f;
                    // Scales to tenths with a +0.5 before truncation. For example, 25.4 becomes
                    // 254.
                    printInfo.prnDuplexInfo.nOddPageSpace = (int)(fSpace*10.0 + 0.5);

                    fSpace = Float.parseFloat(arrs[2]);
                    if(fSpace < -300.0 || fSpace > 300.0) fSpace = 0.0f;
                    printInfo.prnDuplexInfo.nEvenPageSpace = (int)(fSpace*10.0 + 0.5);
                    // Converts both values after clamping and rounding. For example, 254 * 1000 /
                    // 254 = 1000.
                    printInfo.prnDuplexInfo.nOddPageSpace = printInfo.prnDuplexInfo.nOddPageSpace * 1000 / 254;
                    printInfo.prnDuplexInfo.nEvenPageSpace = printInfo.prnDuplexInfo.nEvenPageSpace * 1000 / 254;
                }
            }
        }
        else
        {
        	showErrorMsg(20076, "/rpduplex");
        }
    }

    /**
     * Accepts "type" or "type@checkType". The check type must be 1 to 6, otherwise it is 0.
     */
    private void _rpdfformfieldtype(Param p)
    {
        if(p.isBracketValue())
        {
            int nIndexAT = p.getBracketValue().indexOf('@');
            if(nIndexAT == -1)
            {
            	exportInfo.pdfFormFieldType = p.getInt();
            }
            else
            {
            	exportInfo.pdfFormFieldType = Integer.parseInt(p.getBracketValue().substring(0, nIndexAT).trim());
            	exportInfo.radioFormCheckType = Integer.parseInt(p.getBracketValue().substring(nIndexAT+1).trim());
                if(exportInfo.radioFormCheckType < 1 || exportInfo.radioFormCheckType > 6)
                	exportInfo.radioFormCheckType = 0;
            }
            
            // The field type must be 0 to 3 in both forms, otherwise it is 0.
            if(exportInfo.pdfFormFieldType<0 || exportInfo.pdfFormFieldType>3)
            	exportInfo.pdfFormFieldType = 0;
        }
        else
        {
        	showErrorMsg(20076, "/rpdfformfieldtype");
        }
    }

    /**
     * Out-of-range values are clamped to the nearest bound (0 or 7) rather than reset.
     */
    private void _rexportopt(Param p)
    {
        if(p.isBracketValue())
        {
        	exportInfo.exportOpt = p.getInt();
            if(exportInfo.exportOpt < 0) exportInfo.exportOpt = 0;
            if(exportInfo.exportOpt > 7) exportInfo.exportOpt = 7;
        }
        else
        {
        	showErrorMsg(20076, "/rexportopt");
        }
    }

    private void _rpagebreak(Param p)
    {
        if(p.isBracketValue())
        {
        	reportInfo.pageBreak = p.getInt();
            if(reportInfo.pageBreak < 0) reportInfo.pageBreak = 0;
            if(reportInfo.pageBreak > 2) reportInfo.pageBreak = 2;
        }
        else
        {
        	showErrorMsg(20076, "/rpagebreak");
        }
    }

    /**
     * Maps 1 to 9 onto 1.0 through 1.8. For example, 5 gives 0.9 + 0.5 = 1.4. Any other value
     * gives 0.
     */
    private void _rexpimagelevel(Param p)
    {
        if(p.isBracketValue())
        {
            int n = p.getInt();
            if(n > 0 && n <= 9)
            	exportInfo.expImagelevel = 0.9f + 0.1f*n;
            else
            	exportInfo.expImagelevel = 0.0f;
        }
        else
        {
        	showErrorMsg(20076, "/rexpimagelevel");
        }
    }

    private void _rlobopt(Param p)
    {
        if(p.isBracketValue())
        {
        	datasourceInfo.lobOpt = (byte)p.getInt();
            if(datasourceInfo.lobOpt > 1 || datasourceInfo.lobOpt < 0) datasourceInfo.lobOpt = 0;
        }
        else
        {
        	showErrorMsg(20076, "/rlobopt");
        }
    }

    private void _rdisablenumcopy(Param p)
    {
    	printInfo.disableNumCopy = true;
    }

    /**
     * Zero or negative sizes fall back to 10.
     */
    private void _romrmarksize(Param p)
    {
        if(p.isBracketValue())
        {
        	reportInfo.omrMarkSize = p.getInt();
            if(reportInfo.omrMarkSize <= 0) reportInfo.omrMarkSize = 10;
        }
        else
        {
        	showErrorMsg(20076, "/romrmarksize");
        }
    }

    private void _rpagejangopt(Param p)
    {
        if(p.isBracketValue())
        {
        	// Only exactly 1 enables the option. Every other number disables it.
        	printInfo.pageJangOpt = (p.getInt() == 1);
        }
        else
        {
        	showErrorMsg(20076, "/rpagejangopt");
        }
    }

    private void _rnosinglequot(Param p)
    {
    	datasourceInfo.noSingleQuot = true;
    }

    private void _rcsvsortex(Param p)
    {
    	datasourceInfo.csvSortEx = 1;
    }

    /**
     * Only the first call with a non-null list takes effect. A null list leaves svrKeyCount at 0,
     * so a later call can still set it.
     */
    private void _rsvrkey(Param p)
    {
        if(datasourceInfo.svrKeyCount==0)
        {
        	datasourceInfo.svrVarList = p.getVARPARAMValues();
            if(datasourceInfo.svrVarList != null)
            	datasourceInfo.svrKeyCount = datasourceInfo.svrVarList.length;
        }
    }

    /**
     * Splits at the last comma, so the delimiter itself may contain commas. For example, ",,1"
     * gives a "," delimiter with flag 1. Input without a comma changes nothing.
     */
    private void _rtxtdelimiter(Param p)
    {
        if(p.isBracketValue())
        {
            String s = p.getBracketValue();
            int inx = s.lastIndexOf(',');
            if(inx != -1)
            {
            	exportInfo.txtDelimiter = s.substring(0, inx);
                if(exportInfo.txtDelimiter.equalsIgnoreCase("tab"))
                	exportInfo.txtDelimiter = "\t";
                inx =Integer.parseInt(s.substring(inx+1).trim());
                // Only a trailing value of exactly 1 sets bit 2 of commonFlag2. The bit is never
                // cleared here.
                if(inx==1)
                	reportInfo.commonFlag2 |= 2;
            }
        }
        else
        {
        	showErrorMsg(20076, "/rtxtdelimiter");
        }
    }

    private void _rxlssheetprotect(Param p)
    {
        if(p.isBracketValue())
        {
        	exportInfo.xlsSheetPassword = p.getBracketValue();
        }
        else
        {
        	showErrorMsg(20076, "/rxlssheetprotect");
        }
    }

    /**
     * Reads the plain value, not a bracket value. An empty value means 1, and anything other than
     * 1 or 2 means 0.
     */
    private void _rsumunknownvar(Param p)
    {
		if(p.getValue().length() != 0)
		{
			int tmpOpt = p.getInt();
			switch (tmpOpt)
			{
			case 1:
				reportInfo.sumUnknownVar = 1;
				break;
			case 2:
				reportInfo.sumUnknownVar = 2;
				break;
			default:
				reportInfo.sumUnknownVar = 0;
				break;
			}
		}
		else
		{
			reportInfo.sumUnknownVar = 1;
		}
    }

    private void _ralignstropt(Param p)
    {
        if(p.isBracketValue())
        {
        	reportInfo.alignStrOpt = p.getBracketValue();
        }
        else
        {
        	showErrorMsg(20076, "/ralignstropt");
        }
    }

    private void _rstrlengthopt(Param p)
    {
        if(p.isBracketValue())
        {
        	reportInfo.strLengthOpt = (byte)p.getInt();
            if(reportInfo.strLengthOpt < 0) reportInfo.strLengthOpt = 0;
            if(reportInfo.strLengthOpt > 2) reportInfo.strLengthOpt = 2;
        }
        else
        {
        	showErrorMsg(20076, "/rstrlengthopt");
        }
    }

    private void _rusesystemfont(Param p)
    {
    	reportInfo.isUseSystemFont = true;
    }

    private void _roldarithop(Param p)
    {
    	reportInfo.isOldArithOp = true;
    }

    /**
     * Without a bracket value the option is switched on as 1, not reported as an error. Negative
     * values become 0.
     */
    private void _rhtml4base64img(Param p)
    {
        if(p.isBracketValue())
        {
        	exportInfo.nHtml4_Base64Image = p.getInt();
            if(exportInfo.nHtml4_Base64Image < 0)
            	exportInfo.nHtml4_Base64Image = 0;
        }
        else
        {
        	exportInfo.nHtml4_Base64Image = 1;
        }
    }

    private void _rdowncpurate(Param p)
    {
        if(p.isBracketValue())
        {
        	reportInfo.downCpuRate = p.getInt();
            if(reportInfo.downCpuRate < 0) reportInfo.downCpuRate = 0;
        }
        else
        {
        	showErrorMsg(20076, "/rdowncpurate");
        }
    }

    /**
     * Creates the map only once, so a repeated switch keeps existing entries.
     */
    private void _rimgindexing(Param p)
    {
        if(exportInfo.imgIndexingMap == null)
        {
        	exportInfo.imgIndexingMap = new HashMap<>();
        }
    }

    private void _rsavecompmrr(Param p)
    {
    	exportInfo.isSaveCompMrr = true;
    }

    /**
     * Only the first value is used. An empty list leaves Global.localeString unchanged.
     */
    private void _rsetlocalestring(Param p)
    {
		String[] values =  p.getValues();
		if(values.length > 0)
		{
			Global.localeString = values[0];
		}
    }

    private void _rexportchartratio(Param p)
    {
		if(p.isBracketValue())
		{
			exportInfo.exportChartRatio = p.getInt();
			// Clamped to the range 25 to 400.
			if(exportInfo.exportChartRatio < 25)
				exportInfo.exportChartRatio = 25;
			else if(exportInfo.exportChartRatio > 400)
				exportInfo.exportChartRatio = 400;
		}
		else
		{
			showErrorMsg(20076, "/rexportchartratio");
		}
    }

    private void _rxmlreportopt(Param p)
    {
		if(p.isBracketValue())
		{
			datasourceInfo.xmlReportOpt = (byte)p.getInt();
			if(datasourceInfo.xmlReportOpt < 0)
				datasourceInfo.xmlReportOpt = 0;
			else if(datasourceInfo.xmlReportOpt > 2)
				datasourceInfo.xmlReportOpt = 2;
		}
		else
		{
			showErrorMsg(20076, "/rxmlreportopt");
		}
    }

    private void _rmmlreportdone(Param p)
    {
		if(p.isBracketValue())
		{
			exportInfo.mmlReportDone = p.getInt();
			if(exportInfo.mmlReportDone<0 || exportInfo.mmlReportDone>2)
				exportInfo.mmlReportDone = 0;
		}
		else
		{
			showErrorMsg(20076, "/rmmlreportdone");
		}
    }

    /**
     * Keeping pages also forces mmlReportDone to 2, overriding any /rmmlreportdone value given
     * earlier.
     */
    private void _rmmlkeeppage(Param p)
    {
    	exportInfo.mmlKeepPage = true;
    	exportInfo.mmlReportDone  = 2; 
    }

    private void _rmmloverlapobj(Param p)
    {
    	exportInfo.mmlOverlapObj = true;
    }

    private void _rcsvfdsizeopt(Param p)
    {
		if(p.isBracketValue())
		{
			datasourceInfo.m_bCsvFieldSizeOpt = (byte)p.getInt();
		}
		else
		{
			showErrorMsg(20076, "/rcsvfdsizeopt");
		}
    }

    private void _rsumdatamatchcase(Param p)
    {
		reportInfo.isSumDataMatchCase = true;
    }

	/**
	 * Needs "count,option" with a comma. Without one it is ignored. Neither part is trimmed before
	 * parsing.
	 */
	private void _rcopyreport(Param p) 
	{
		if(p.isBracketValue())
		{
			String strValue = p.getBracketValue();
			int index = strValue.indexOf(",");
			if(index > -1)
			{
				reportInfo.copyMapCount = Integer.parseInt(strValue.substring(0, index));
				reportInfo.copyMapOption = Integer.parseInt(strValue.substring(index+1));
			}
		}
		else
		{
			showErrorMsg(20076, "/rcopyreport");
		}
	}

	/**
	 * Each value is split on '@' into its mapping list. Source entries are nulled once copied, so
	 * the array from getVARPARAMValues is consumed.
	 */
	private void _rcopyreportrv(Param p) 
	{
		VARPARAM[] lstVarParam = p.getVARPARAMValues();
		if(lstVarParam != null && lstVarParam.length > 0)
		{
			reportInfo.copyMapRVList = new RPCOPYMAPPARAM[lstVarParam.length];
			String[] lstVal;
			for(int n=0; n<lstVarParam.length; n++)
			{
				lstVal = lstVarParam[n].pVal.split("@");
				reportInfo.copyMapRVList[n] = new RPCOPYMAPPARAM(lstVarParam[n].pVar, lstVal);
				lstVarParam[n] = null;
			}
			reportInfo.copyMapRVCount = reportInfo.copyMapRVList.length;
		}
	}

	private void _rhxpos(Param p) 
	{
	    if(p.isBracketValue())
	    {
	    	exportInfo.html4MoveGaro = p.getInt();
	    }
	    else
	    {
	    	showErrorMsg(20076, "/rhxpos");
	    }
	}

	private void _rhypos(Param p) 
	{
	    if(p.isBracketValue())
	    {
	    	exportInfo.html4MoveSero = p.getInt();
	    }
	    else
	    {
	    	showErrorMsg(20076, "/rhypos");
	    }
	}

	private void _rloadimageopt(Param p) 
	{
	    if(p.isBracketValue())
	    {
	    	int num = p.getInt();
	    	if(num == 1)
	    		reportInfo.commonParamFlag |= 0x10;
	    }
	    else
	    {
	    	showErrorMsg(20076, "/rloadimageopt");
	    }
	}

	private void _rxlsxdefault(Param p) 
	{
	    if(p.isBracketValue())
	    {
	    	int num = p.getInt();
	    	if(num == 1)
	    		reportInfo.commonParamFlag |= 0x20;
	    }
	    else
	    {
	    	showErrorMsg(20076, "/rxlsxdefault");
	    }
	}

	private void _rhtmlpagediv(Param p) 
	{
	    if(p.isBracketValue())
	    {
	    	exportInfo.htmlPageDivHeight = Double.parseDouble(p.getBracketValue());
	    	if(exportInfo.htmlPageDivHeight < 0)
	    		exportInfo.htmlPageDivHeight = 0;
	    }
	    else
	    {
	    	showErrorMsg(20076, "/rhtmlpagediv");
	    }
	}

	/**
	 * Only 2 is stored. Any other value leaves pdfCompMode unchanged.
	 */
	private void _rpdfcompmode(Param p) 
	{
	    if(p.isBracketValue())
	    {
	    	int num = (byte)p.getInt();
	    	if(num == 2)
	    		exportInfo.pdfCompMode = num;
	    }
	    else
	    {
	    	showErrorMsg(20076, "/rpdfcompmode");
	    }
	}

	private void _rusesocketconn(Param p) 
	{
		reportInfo.commonParamFlag |= 0x40;
	}

	/**
	 * Validates the URL through the static LoadProfile1 method of an external class. On a "FAIL"
	 * result, bcCertUrl is cleared so later stages see no URL.
	 */
	private void _rbccerturl(Param p) 
	{
		if(p.isBracketValue())
		{
			exportInfo.bcCertUrl = p.getBracketValue();
			if(exportInfo.bcCertUrl != null)
			{
				try{
					Class cls = null;
					// With isSSRD the class must already be on the classpath. Otherwise the jar is
					// loaded from Global.jarPath with the file name appended directly, so jarPath
					// must be a URL string ending in a separator.
					if(Global.isSSRD)
						cls = Class.forName("com.bcqre.lib.EzIssuerJava");
					else
					{
						URLClassLoader classLoader = new URLClassLoader(new URL[]{new URL(Global.jarPath.concat("EzIssuerJava.jar"))});
						cls = Class.forName("com.bcqre.lib.EzIssuerJava", true, classLoader);
					}
					
					if(cls != null)
					{
						Method m = cls.getDeclaredMethod("LoadProfile1", String.class);
						String strResult = (String)m.invoke(null, exportInfo.bcCertUrl);
						int nResultIdx = strResult.indexOf("FAIL");
						if(nResultIdx >= 0)
						{
							exportInfo.bcCertUrl = null;
							CxLogger.getInstance().MessageBoxRD(strResult, Global.msgTitle, 2, null);
						}
					}
				} catch (InvocationTargetException e) {
					CxLogger.getInstance().MessageBoxRD("LoadProfile1 InvocationTargetException", Global.msgTitle, 2, e);
				} catch (MalformedURLException e) {
					CxLogger.getInstance().MessageBoxRD("LoadProfile1 MalformedURLException", Global.msgTitle, 2, e);
				} catch (IllegalAccessException e) {
					CxLogger.getInstance().MessageBoxRD("LoadProfile1 IllegalAccessException", Global.msgTitle, 2, e);
				} catch (IllegalArgumentException e) {
					CxLogger.getInstance().MessageBoxRD("LoadProfile1 IllegalArgumentException", Global.msgTitle, 2, e);
				} catch (NoSuchMethodException e) {
					CxLogger.getInstance().MessageBoxRD("LoadProfile1 NoSuchMethodException", Global.msgTitle, 2, e);
				} catch (SecurityException e) {
					CxLogger.getInstance().MessageBoxRD("LoadProfile1 SecurityException", Global.msgTitle, 2, e);
				} catch (ClassNotFoundException e) {
					CxLogger.getInstance().MessageBoxRD("LoadProfile1 ClassNotFoundException", Global.msgTitle, 2, e);
				}
			}
		}
		else
		{
			showErrorMsg(20076, "/rbccerturl");
		}
	}

    /*
     * Handlers that process individual report parameters (locale, form submit, print and export
     * options, notes, page info, error options and DRM settings) and store the results in the
     * report, print and export info objects.
     */

	private void _rsetlocaleformat(Param param) {
		if (param.isBracketValue()) {
			String[] p = param.getBracketValue().split(",");
			if (p.length > 0) {
				reportInfo.ciLocale = p[0];
				if (!reportInfo.ciLocale.contains("-")) {
					reportInfo.ciLocale = makeAvailableLocale(reportInfo.ciLocale);
				}
				Locale[] lstALocale = Locale.getAvailableLocales();
				// After expansion the code contains a hyphen, and the second part is used as the
				// country. For example, "ko" becomes "ko-KR", giving language "ko" and country
				// "KR".
				String[] tokens = reportInfo.ciLocale.split("-");
				Locale locale = new Locale(tokens[0], tokens[1], "Traditional_WIN");

				boolean isAvailable = false;
				for (int i = 0; i < lstALocale.length; i++) {
					Locale lstALocale1 = lstALocale[i];
					// Only language and country are compared, so the variant passed to the Locale
					// constructor plays no part in the check.
					if (lstALocale1.getLanguage().equals(locale.getLanguage())
							&& lstALocale1.getCountry().equals(locale.getCountry())) {
						isAvailable = true;
					}
				}

				// An unmatched locale is cleared to null before the error is reported.
				if (!isAvailable) {
					reportInfo.ciLocale = null;
					showErrorMsg(90402, "/rsetlocaleformat");
				}

			}
		} else {
			showErrorMsg(20076, "/rsetlocaleformat");
		}
	}

	/**
	 * Each value needs exactly five comma-separated fields. Parsing stops at the first bad value
	 * but keeps the entries added before it, and an empty value list is reported the same way.
	 */
	private void _rformsubmit(Param param) {
		boolean isError = false;
		String[] values = param.getValues();
		if (reportInfo.formSubmitInfoList != null) {
			reportInfo.formSubmitInfoList.clear();
		}
		// A new list replaces the previous one on every call, so earlier entries never survive.
		reportInfo.formSubmitInfoList = new ArrayList<FormSubmitInfo>();
		for (int i = 0; i < values.length; i++) {
			String value = values[i];
			String[] tokens = value.split(",");
			if (tokens.length != 5) {
				isError = true;
				break;
			}
			FormSubmitInfo formsubmitinfo = new FormSubmitInfo();
			formsubmitinfo.szFormID = tokens[0].trim();
			formsubmitinfo.szID = tokens[1].trim();
			formsubmitinfo.szUrl = tokens[2].trim();
			formsubmitinfo.szSvcCode = tokens[3].trim();
			formsubmitinfo.szSvcName = tokens[4].trim();

			reportInfo.formSubmitInfoList.add(formsubmitinfo);
		}

		if (isError || values.length == 0) {
			showErrorMsg(20076, "/rformsubmit");
		}
	}

	private void _rformmode(Param param) {
		// Subreports keep their form mode unchanged. Any value other than 1 or 2 sets mode 0.
		if (reportInfo.subReportFlag != 0)
			return;
		if (param.isBracketValue()) {
			switch (param.getInt()) {
			case 1:
				reportInfo.formMode = 1;
				break;
			case 2:
				reportInfo.formMode = 2;
				break;
			default:
				reportInfo.formMode = 0;
				break;
			}
		} else {
			showErrorMsg(20076, "/rformmode");
		}
	}

	// PPTX 기본 내보내기 기능
	private void _rpptxdefault(Param param) {
		// Only the value 1 sets the flag; any other value leaves it as it was.
		if (param.isBracketValue()) {
			if (param.getInt() == 1) {
				reportInfo.commonParamFlag |= 0x80000;
			}
		} else {
			showErrorMsg(20076, "/rpptxdefault");
		}
	}

	private void _rloadtextfile(Param param) {
		if (param.isBracketValue()) {
			reportInfo.loadTextFileParam = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rloadtextfile");
		}
	}

	/**
	 * Lower-cases a bare language code and returns it in language-country form. Some entries
	 * change the language code itself, such as "in" to "id-ID" and "ji" to "yi-yi". Any code not
	 * listed is doubled, so "xx" becomes "xx-xx".
	 */
	public String makeAvailableLocale(String strLocale) {
		strLocale = strLocale.toLowerCase();
		if (strLocale.equals("af")) {
			strLocale = "af-NA";
		} else if (strLocale.equals("sq")) {
			strLocale = "sq-AL";
		} else if (strLocale.equals("eu")) {
			strLocale = "eu-ES";
		} else if (strLocale.equals("bg")) {
			strLocale = "bg-BG";
		} else if (strLocale.equals("be")) { // Belarusian
			strLocale = "be-BY";
		} else if (strLocale.equals("ca")) {
			strLocale = "ca-ES";
		} else if (strLocale.equals("hr")) { // Croatian
			strLocale = "hr-HR";
		} else if (strLocale.equals("cs")) { // Czech
			strLocale = "cs-CZ";
		} else if (strLocale.equals("da")) { // Danish
			strLocale = "da-DK";
		} else if (strLocale.equals("nl")) { // Dutch
			strLocale = "nl-NL";
		} else if (strLocale.equals("en")) { // English
			strLocale = "en-US";
		} else if (strLocale.equals("et")) { // Estonian
			strLocale = "et-EE";
		} else if (strLocale.equals("fo")) { // Faroese
			strLocale = "fo-fo";
		} else if (strLocale.equals("fa")) { // Farsi
			strLocale = "fa-fa";
		} else if (strLocale.equals("fi")) { // Finnish
			strLocale = "fi-FI";
		} else if (strLocale.equals("fr")) { // French
			strLocale = "fr-FR";
		} else if (strLocale.equals("mk")) { // Macedonian
			strLocale = "mk-MK";
		} else if (strLocale.equals("gd")) { // Gaelic
			strLocale = "gd-gd";
		} else if (strLocale.equals("de")) {
			strLocale = "de-DE";
		} else if (strLocale.equals("el")) {
			strLocale = "el-GR";
		} else if (strLocale.equals("he")) {
			strLocale = "he-IL";
		} else if (strLocale.equals("hi")) { // Hindi
			strLocale = "hi-IN";
		} else if (strLocale.equals("hu")) {
			strLocale = "hu-HU";
		} else if (strLocale.equals("is")) {
			strLocale = "is-IS";
		} else if (strLocale.equals("in")) {
			strLocale = "id-ID";
		} else if (strLocale.equals("it")) {
			strLocale = "it-IT";
		} else if (strLocale.equals("ja")) {
			strLocale = "ja-jp";
		} else if (strLocale.equals("ko")) {
			strLocale = "ko-KR";
		} else if (strLocale.equals("lv")) { // Latvian
			strLocale = "lv-LV";
		} else if (strLocale.equals("lt")) { // Lithuanian
			strLocale = "lt-LT";
		} else if (strLocale.equals("ms")) { // Malay
			strLocale = "ms-MY";
		} else if (strLocale.equals("mt")) { // Maltese
			strLocale = "mt-MT";
		} else if (strLocale.equals("no")) { // Norwegian
			strLocale = "nb-NO"; // Norwegian,Norwegian Bokml, Norwegian
									// Nynorsk
		} else if (strLocale.equals("no")) { // Norwegian
			strLocale = "nn-NO"; // Norwegian,Norwegian Bokml, Norwegian
									// Nynorsk
		} else if (strLocale.equals("pl")) {
			strLocale = "pl-PL";
		} else if (strLocale.equals("pt")) {
			strLocale = "pt-PT";
		} else if (strLocale.equals("rm")) { // Raeto-romance
			strLocale = "rm-rm";
		} else if (strLocale.equals("ro")) {
			strLocale = "ro-RO";
		} else if (strLocale.equals("ru")) {
			strLocale = "ru-RU";
		} else if (strLocale.equals("sz")) { // Sami
			strLocale = "se-FI"; // Sami (Arctic)[Finnish]
		} else if (strLocale.equals("sr")) { // Serbian
			strLocale = "sr-Cyrl"; // Cyrllic
		} else if (strLocale.equals("sr")) { // Serbian
			strLocale = "sr-Latn"; // Latin
		} else if (strLocale.equals("sk")) { // Slovak
			strLocale = "sk-SK";
		} else if (strLocale.equals("sl")) {
			strLocale = "sl-SI";
		} else if (strLocale.equals("sb")) { // Sorbian
			strLocale = "sb-sb";
		} else if (strLocale.equals("es")) {
			strLocale = "es-ES";
		} else if (strLocale.equals("sx")) { // Sutu
			strLocale = "sx-sx";
		} else if (strLocale.equals("sv")) {
			strLocale = "sv-SE";
		} else if (strLocale.equals("th")) {
			strLocale = "th-TH";
		} else if (strLocale.equals("ts")) {
			strLocale = "ts-ZA";
		} else if (strLocale.equals("tn")) {
			strLocale = "tn-ZA";
		} else if (strLocale.equals("tr")) {
			strLocale = "tr-TR";
		} else if (strLocale.equals("uk")) { // Ukrainian
			strLocale = "uk-UA";
		} else if (strLocale.equals("ur")) { // Urdu
			strLocale = "ur-PK";
		} else if (strLocale.equals("ve")) { // Venda
			strLocale = "ve-ZA";
		} else if (strLocale.equals("vi")) { // Vietnamese
			strLocale = "vi-VN";
		} else if (strLocale.equals("xh")) { // Xhosa
			strLocale = "xh-ZA";
		} else if (strLocale.equals("ji")) {
			strLocale = "yi-yi"; // Yiddish
		} else if (strLocale.equals("zu")) {
			strLocale = "zu-ZA";
		} else {
			strLocale = strLocale + "-" + strLocale;
		}

		return strLocale;
	}

	private void _rwordbreak(Param param) {
		if (param.isBracketValue()) {
			// The byte cast keeps only the low eight bits, so 257 acts as 1. Values 1 and 2 set
			// separate flags, and neither clears the other.
			int tmpOpt = (byte) param.getInt();

			if (tmpOpt == 1) {
				reportInfo.commonParamFlag |= 4;
			} else if (tmpOpt == 2) {
				reportInfo.commonParamFlag |= 0x80;
			}
		} else {
			showErrorMsg(20076, "/rwordbreak");
		}
	}

	private void _rreportopt(Param param) {
		String[] values = param.getValues();
		if (values.length > 0) {
			int tmpOpt = 0;
			// All values are ORed together first, so "1" and "16" given separately act like "17".
			// Input bits without a matching branch below are ignored.
			for (int i = 0; i < values.length; i++) {
				tmpOpt |= Global._ttoi(values[i].trim());
			}
			if ((tmpOpt & 1) > 0) {
				reportInfo.commonParamFlag |= 0x100;
			}
			if ((tmpOpt & 2) > 0) {
				reportInfo.commonParamFlag |= 0x200000;
			}
			if ((tmpOpt & 0x10) > 0) {
				reportInfo.commonParamFlag |= 0x200;
			}
			if ((tmpOpt & 0x20) > 0) {
				reportInfo.commonParamFlag2 |= 2;
			}
			if ((tmpOpt & 0x100) > 0) {
				reportInfo.commonParamFlag |= 0x400;
			}
			if ((tmpOpt & 0x400) > 0) {
				reportInfo.commonParamFlag |= 0x4000;
			}
			if ((tmpOpt & 0x800) > 0) {
				reportInfo.commonParamFlag |= 0x10000;
			}
			if ((tmpOpt & 0x2000) > 0) {
				reportInfo.commonParamFlag |= 0x20000;
			}
			if ((tmpOpt & 0x4000) > 0) {
				reportInfo.commonParamFlag |= 0x40000;
			}
			if ((tmpOpt & 0x10000) > 0) {
				reportInfo.commonParamFlag |= 0x8000000;
			}
		} else {
			showErrorMsg(20076, "/rreportopt");
		}
	}

	private void _rreportopt2(Param param) {
		String[] values = param.getValues();
		if (values.length > 0) {
			int tmpOpt = 0;
			for (int i = 0; i < values.length; i++) {
				tmpOpt |= Global._ttoi(values[i].trim());
			}
			if ((tmpOpt & 1) > 0) {
				reportInfo.commonParamFlag2 |= 1;
			}
			if ((tmpOpt & 2) > 0) {
				reportInfo.commonParamFlag2 |= 8;
			}
			if ((tmpOpt & 0x10) > 0) {
				reportInfo.commonParamFlag2 |= 0x10;
			}
		} else {
			showErrorMsg(20076, "/rreportopt2");
		}
	}

	private void _rsetkorfont(Param param) {
		if (param.isBracketValue()) {
			reportInfo.koreaFontName = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rsetkorfont");
		}
	}

	private void _rnote(Param param) {
		reportInfo.isNote = true;
	}

	private void _rexportnote(Param param) {
		reportInfo.isExportNote = true;
	}

	private void _rprintnote(Param param) {
		reportInfo.isPrintNote = true;
	}

	private void _rnotedata(Param param) {
		// All three note flags are turned on. The note data is replaced, keyed by position 0, 1, 2
		// and so on in value order.
		reportInfo.isNote = true;
		reportInfo.isPrintNote = true;
		reportInfo.isExportNote = true;
		// 데이터 추가
		reportInfo.noteDataMap.clear();
		String[] SList = param.getValues();
		for (int i = 0; i < SList.length; i++) {
			reportInfo.noteDataMap.put(i, SList[i]);
		}
	}

	// PDF Export 시 SVG형식으로 출력
	private void _rpdfusesvg(Param param) {
		reportInfo.pdfUseSvg = true;
	}

	private void _rsetpageinfo(Param param) {
		if (param.isBracketValue()) {
			CStringArray list = new CStringArray();
			Global._Tokenizer(param.getBracketValue(), "@", list);

			int size = list.GetSize();
			if (size == 0) {
				return;
			}

			// This flag is set as soon as any token exists, even when only the orientation is
			// given.
			reportInfo.commonFlag2 |= 0x4000;
			String strTmp = list.GetAt(0).trim();
			if (strTmp.length() > 0) {
				// The byte cast keeps only the low eight bits. So 257 becomes 1 and passes the
				// range check, while 260 becomes 4 and is then reset to 0.
				printInfo.originGaroSero = (byte) Global._ttoi(strTmp);
			}
			if (printInfo.originGaroSero < 0 || printInfo.originGaroSero > 3) {
				printInfo.originGaroSero = 0;
			}
			if (size > 1) {
				// An unrecognized paper name leaves originPageKind at its previous value.
				strTmp = list.GetAt(1).trim().toUpperCase();
				if (strTmp.equals("A3")) {
					printInfo.originPageKind = 0;
				} else if (strTmp.equals("A4")) {
					printInfo.originPageKind = 1;
				} else if (strTmp.equals("B4")) {
					printInfo.originPageKind = 4;
				} else if (strTmp.equals("B5")) {
					printInfo.originPageKind = 5;
				} else if (strTmp.equals("LETTER")) {
					printInfo.originPageKind = 6;
				} else if (strTmp.equals("136")) {
					printInfo.originPageKind = 7;
				} else if (strTmp.equals("80")) {
					printInfo.originPageKind = 8;
				} else if (strTmp.equals("A1")) {
					printInfo.originPageKind = 9;
				} else if (strTmp.equals("A2")) {
					printInfo.originPageKind = 10;
				} else if (strTmp.equals("A5")) {
					printInfo.originPageKind = 2;
				} else if (strTmp.equals("USER")) {
					printInfo.originPageKind = 11;
				}

				// Width and height are read only when at least four tokens exist and either the
				// page kind is USER (11) or the orientation is 2 or 3.
				if (size > 3 && (printInfo.originPageKind == 11 || printInfo.originGaroSero == 2 || printInfo.originGaroSero == 3)) {
					String strTmp1 = list.GetAt(2).trim();
					// With orientation 2 or 3 the value is scaled by 1000/254, otherwise by
					// 10000/254, and the result is truncated. An input of 2540 gives 1000 in the
					// first case and 10000 in the second.
					if(printInfo.originGaroSero == 2 || printInfo.originGaroSero == 3)
						reportInfo.originUserWidth = (int)(Global._ttoi(strTmp1) * 1000.0 / 254.0);
					else
						reportInfo.originUserWidth = (int)(Global._ttoi(strTmp1) * 10000.0 / 254.0);

					String strTmp2 = list.GetAt(3).trim();
					if(printInfo.originGaroSero == 2 || printInfo.originGaroSero == 3)
						reportInfo.originUserHeight = (int)(Global._ttoi(strTmp2) * 1000.0 / 254.0);
					else
						reportInfo.originUserHeight = (int)(Global._ttoi(strTmp2) * 10000.0 / 254.0);
				}
			}
		} else {
			showErrorMsg(20076, "/rsetpageinfo");
		}
	}

	private void _rerroropt(Param param) {
		String[] values = param.getValues();
		if (values.length > 0) {
			for (int i = 0; i < values.length; i++) {
				// Each value has the form "option@message". Bit 4 takes effect only when a message
				// part is present, and a later value's message replaces an earlier one.
				String[] p = values[i].trim().split("@");
				int tmpOpt = Global._ttoi(p[0]);

				if ((tmpOpt & 1) > 0) {
					reportInfo.commonFlag2 |= 0x8000;
				}
				if ((tmpOpt & 2) > 0) {
					reportInfo.commonFlag2 |= 0x10000;
				}
				if ((tmpOpt & 4) > 0 && p.length > 1) {
					reportInfo.commonFlag2 |= 0x20000;
					reportInfo.doNotReport = 1;
					reportInfo.messageError = p[1];
				}
				if ((tmpOpt & 8) > 0) {
					reportInfo.commonFlag2 |= 0x40000;
				}
				if ((tmpOpt & 0x10) > 0) {
					reportInfo.commonFlag2 |= 0x80000;
				}
				if ((tmpOpt & 0x20) > 0) {
					reportInfo.commonFlag2 |= 0x100000;
				}
			}
		} else {
			showErrorMsg(20076, "/rerroropt");
		}
	}

	private void _rsaveopt(Param param) {
		if (param.isBracketValue()) {
			// Flags are only added, never cleared, so a later call cannot turn off an option set
			// earlier.
			int tmpOpt = param.getInt();

			if ((tmpOpt & 1) > 0) {
				reportInfo.commonParamFlag |= 0x800;
			}
			if ((tmpOpt & 2) > 0) {
				reportInfo.commonParamFlag |= 0x1000;
			}
			if ((tmpOpt & 4) > 0) {
				reportInfo.commonParamFlag |= 0x2000;
			}
			if ((tmpOpt & 8) > 0) {
				reportInfo.commonParamFlag |= 0x100000;
			}
			if ((tmpOpt & 0x10) > 0) {
				reportInfo.commonParamFlag |= 0x800000;
			}
			if ((tmpOpt & 0x20) > 0) {
				reportInfo.commonParamFlag |= 0x2000000;
			}
			if ((tmpOpt & 0x40) > 0) {
				reportInfo.commonParamFlag |= 0x4000000;
			}
			if ((tmpOpt & 0x80) > 0) {
				reportInfo.commonParamFlag |= 0x10000000;
			}
			if ((tmpOpt & 0x100) > 0) {
				reportInfo.commonParamFlag |= 0x20000000;
			}
			if ((tmpOpt & 0x200) > 0) {
				reportInfo.commonParamFlag |= 0x40000000;
			}
			if ((tmpOpt & 0x400) > 0) {
				reportInfo.commonParamFlag |= 0x80000000;
			}
			if ((tmpOpt & 0x800) > 0) {
				reportInfo.commonParamFlag2 |= 4;
			}
		} else {
			showErrorMsg(20076, "/rsaveopt");
		}
	}

	private void _rpptexportapitype(Param param) {
		// Defaults to true; only an explicit value of 0 turns it off, and an empty value keeps it
		// on.
		exportInfo.isPptExportApiType = true;
		if (param.getValue().length() != 0) {
			if (param.getInt() == 0) {
				exportInfo.isPptExportApiType = false;
			}
		}
	}

	private void _rmmlfooteropt(Param param) {
		if (param.isBracketValue()) {
			int tmpOpt = param.getInt();
			if ((tmpOpt & 1) > 0) {
				exportInfo.mmlFooterOpt |= 1;
			}
		} else {
			showErrorMsg(20076, "/rmmlfooteropt");
		}
	}

	private void _rmmlopt(Param param) {
		if (param.isBracketValue()) {
			int tmpOpt = param.getInt();
			if ((tmpOpt & 1) > 0) {
				exportInfo.mmlOpt |= 1;
			}
		} else {
			showErrorMsg(20076, "/rmmlopt");
		}
	}

	private void _rpgobjopt(Param param) {
		if (param.isBracketValue()) {
			int tmpOpt = param.getInt();

			if ((tmpOpt & 1) > 0) {
				reportInfo.commonParamFlag |= 0x8000;
			}
		} else {
			showErrorMsg(20076, "/rpgobjopt");
		}
	}

	private void _rusedrm(Param param) {
		// Values are positional: jar name, then parameter, then parameter2. Extra values are
		// ignored, and fields with no value keep what they held.
		String[] temp = param.getValues();
		if (temp.length > 0) {
			exportInfo.drmJarName = temp[0];

			if (temp.length > 1) {
				exportInfo.drmParameter = temp[1];
				if (temp.length > 2) {
					exportInfo.drmParameter2 = temp[2];
				}
			}
		} else {
			showErrorMsg(20076, "/rusedrm");
		}

	}

	private void _rpdfrotate(Param param) {
		if (param.isBracketValue()) {
			CStringArray list = new CStringArray();
			int size, type, degree;

			Global._Tokenizer(param.getBracketValue(), ",", list);

			size = list.GetSize();
			// With fewer than two tokens, rotatePDF is left untouched.
			if (size < 2) {
				return;
			}
			type = Global._ttoi(list.GetAt(0).trim());

			degree = Global._ttoi(list.GetAt(1).trim());

			switch (degree) {
			case 90:
				exportInfo.rotatePDF = 1;
				break;
			case 180:
				exportInfo.rotatePDF = 2;
				break;
			case 270:
				exportInfo.rotatePDF = 3;
				break;
			default:
				exportInfo.rotatePDF = 0;
			}

			// Degrees 90, 180 and 270 map to 1 to 3, and type 2 shifts them to 4 to 6, so "2,180"
			// yields 5. Any other degree yields 0 whatever the type.
			if (exportInfo.rotatePDF > 0) {
				if (type == 2) {
					exportInfo.rotatePDF += 3;
				}
			}
		} else {
			showErrorMsg(20076, "/rpdfrotate");
		}
	}

	private void _rusecxchart(Param param) {
		reportInfo.useCxChart = true;
	}

	private void _rhtml4opt(Param param) {
		// 제대로 사용하고 있는지 체크
		String[] values = param.getValues();
		// Unlike the other handlers this uses Integer.parseInt, so a non-numeric first value
		// throws NumberFormatException. Bit 2 takes precedence, so when it is set the
		// page-division CSS is not stored even if bit 4 is also set.
		if (values.length > 0) {
			exportInfo.html4opt = Integer.parseInt(values[0]);
			// 문자셋 설정
			if ((exportInfo.html4opt & 2) > 0) {
				exportInfo.htmlSetEncoding = "euc-kr";
			}
			// 입력된 파라미터 값이 있으면 페이지 구분 CSS로 적용
			else if ((exportInfo.html4opt & 4) > 0 && values.length > 1) {
				exportInfo.htmlPageDivCss = values[1];
			}
		} else {
			showErrorMsg(20076, "/rhtml4opt");
		}
	}

    /*
     * Handlers that read individual report parameters and store their values into
     * the report, print, export and datasource settings, plus helpers for loading
     * property files.
     */

	private static synchronized void createDrmProperties(String propertiesPath) {
		if(ExportInfo.drmProperties == null) {
			InputStreamReader fis = null;
			try {
				fis = new InputStreamReader(new FileInputStream(propertiesPath), Global.getCharset("UTF-8"));
				ExportInfo.drmProperties = new Properties();
				ExportInfo.drmProperties.load(fis);
			} catch(Exception ex) {
				CxLogger.getInstance().MessageBoxRD(ex.getMessage(), Global.msgTitle, 2, ex);
				ExportInfo.drmProperties = null;
			} finally {
				if(fis != null) {
					try {
						fis.close();
					} catch(Exception e) {
					}
				}
			}
		}
	}

	private void _rsetdrmproperties(Param param) {
		if(param.isBracketValue()) {
			String strPropertiesPath = param.getBracketValue();
			if(ExportInfo.drmProperties == null && !strPropertiesPath.isEmpty()) {
				createDrmProperties(strPropertiesPath);
			}
		} else {
			showErrorMsg(20076, "/rsetdrmproperties");
		}
	}

	private void _rprnbacktext(Param param) {
		if(param.isBracketValue()) {
			CStringArray list = new CStringArray();
			Global._Tokenizer(param.getBracketValue(), ",", list);
			int size = list.GetSize();
			if(size >= 1) {
				printInfo.prnBackText = list.GetAt(0);
				if(size == 2) {
					printInfo.prnBackTextOpt = (byte)Global._ttoi(list.GetAt(1).trim());
				}
			}
		} else {
			showErrorMsg(20076, "/rprnbacktext");
		}
	}

//---------------------------------------------------------------

	/*
	 * export 시 배경문자와 그 옵션을 설정한다.
	 */
	private void _rexportbacktext(Param param) {
		String[] values = param.getValues();
		if(values.length > 0) {
			exportInfo.exportBackText = values[0];
			if (values.length > 1) {
				exportInfo.exportBackTextOpt = values[1];
			}
		} else {
			showErrorMsg(20076, "/rexportbacktext");
		}
	}

//---------------------------------------------------------------

	/*
	 * 이미지 처리 옵션 : resize 또는 picellus
	 */
	private void _rimageopt(Param param) {
		VARPARAM[] lstVarParam = param.getVARPARAMValues();
		if(lstVarParam != null) {
			for(int i = 0 ; i < lstVarParam.length ; i++) {
				if(lstVarParam[i].pVar.equals("resize")) {
					reportInfo.picellusOptionValue = 0;
					reportInfo.rsHandler = null;
					reportInfo.imageResizeValue = Global._ttoi(lstVarParam[i].pVal);
					return;
				}
				if(lstVarParam[i].pVar.equals("picellus")) {
					reportInfo.imageResizeValue = 0;
					// get picellusOptionValue
					int optValue = Global._ttoi(lstVarParam[i].pVal);
					if(optValue >= 0) {
						try {
							PicellUsLib m2PicellUsLib = new PicellUsLib();
							reportInfo.rsHandler = m2PicellUsLib.rsHandler;
							reportInfo.picellusOptionValue = optValue;
						} catch(Exception e) {
							reportInfo.picellusOptionValue = -1;
							CxLogger.getInstance().MessageBoxRD("_rimageopt PicellUs Exception: " + e.getMessage(), null, 4, e);
						}
					}
					return;
				}
			}
		} else {
			showErrorMsg(20076, "/rimageopt");
		}
	}

//---------------------------------------------------------------

	private void _rremoveform(Param param) {
		reportInfo.commonParamFlag2 |= 0x20;
	}

//---------------------------------------------------------------

	private void _rsavepageexcept(Param param) {
		if(param.isBracketValue()) {
			exportInfo.exceptSavePages = param.getBracketValue().trim();
		} else {
			showErrorMsg(20076, "/rsavepageexcept");
		}
	}

	private void _rsettextboximage(Param param) {
		if(param.isBracketValue()) {
			CStringArray list = new CStringArray();
			Global._Tokenizer(param.getBracketValue(), "@@", list);
			if(list.GetSize() == 2) {
				reportInfo.arrayTextboxImageName = new CStringArray();
				reportInfo.arrayTextboxImageValue = new CStringArray();
				Global._Tokenizer(list.GetAt(0), "^", reportInfo.arrayTextboxImageName);
				Global._Tokenizer(list.GetAt(1), "^", reportInfo.arrayTextboxImageValue);
				if(reportInfo.arrayTextboxImageName.GetSize() != reportInfo.arrayTextboxImageValue.GetSize()) {
					reportInfo.arrayTextboxImageName = null;
					reportInfo.arrayTextboxImageValue = null;
				}
			}
		} else {
			showErrorMsg(20076, "/rsettextboximage");
		}
	}

	private void _rsettextboxvalue(Param param) {
		if(param.isBracketValue()) {
			CStringArray list = new CStringArray();
			Global._Tokenizer(param.getBracketValue(), "@@", list);
			if(list.GetSize() == 2) {
				reportInfo.arrayTextboxValueName = new CStringArray();
				reportInfo.arrayTextboxValueValue = new CStringArray();
				Global._Tokenizer(list.GetAt(0), "&", reportInfo.arrayTextboxValueName);
				Global._Tokenizer(list.GetAt(1), "&", reportInfo.arrayTextboxValueValue);
				if(reportInfo.arrayTextboxValueName.GetSize() != reportInfo.arrayTextboxValueValue.GetSize()) {
					reportInfo.arrayTextboxValueName = null;
					reportInfo.arrayTextboxValueValue = null;
				}
			}
		} else {
			showErrorMsg(20076, "/rsettextboxvalue");
		}
	}

	private void _rsetsfparams(Param param) {
		if(param.isBracketValue()) {
			reportInfo.samsungFireParams = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rsetsfparams");
		}
	}

	private void _rsetreportproperties(Param param) {
		if(param.isBracketValue()) {
			String strPropertiesPath = param.getBracketValue();
			if(ExportInfo.reportProperties == null && !strPropertiesPath.isEmpty()) {
				createReportProperties(strPropertiesPath);
			}
		} else {
			showErrorMsg(20076, "/rsetreportproperties");
		}
	}

	private void _rsetarrowstyle(Param param) {
		if(param.isBracketValue()) {
			String[] p = param.getBracketValue().split(",");
			if(p.length == 2) {
				reportInfo.arrowType = (byte)Global._ttoi(p[0].trim());
				reportInfo.arrowSize = (byte)Global._ttoi(p[1].trim());
				if(reportInfo.arrowSize < 1 || reportInfo.arrowSize > 1000) {
					reportInfo.arrowSize = 5;
				}
			}
		} else {
			showErrorMsg(20076, "/rsetarrowstyle");
		}
	}

	private void _rprnadjustpage(Param param) {
		reportInfo.prnAdjustPage = 1;
	}

	private void _rchartopt(Param param) {
		if(param.isBracketValue()) {
			reportInfo.m_nChartParamFlag = param.getInt();
		} else {
			showErrorMsg(20076, "/rchartopt");
		}
	}

	private void _rsubpagedataopt(Param param) {
		if(param.isBracketValue()) {
			reportInfo.subPageDataOpt = (byte)param.getInt();
		} else {
			showErrorMsg(20076, "/rsubpagedataopt");
		}
	}

	private void _rspeech(Param param) {
		if(param.isBracketValue()) {
			if(param.getInt() == 2) {
				exportInfo.speechMode = 2;
			} else if(param.getInt() == 1) {
				exportInfo.speechMode = 1;
			}
		} else {
			exportInfo.speechMode = 1;
		}
	}

	private void _rtreegridinfo(Param param) {
		if(reportInfo.treeGridInfo == null) {
			reportInfo.treeGridInfo = new HashMap<>();
		}
		if(Global.isSSRD) {
			VARPARAM[] tmpVarParam = param.getVARPARAMValues();

			if(tmpVarParam != null) {
				for(int i = 0 ; i < tmpVarParam.length ; i++) {
					Gson gson = new Gson();
					GridInfo gridInfo = gson.fromJson(tmpVarParam[i].pVal, GridInfo.class);
					gridInfo.propIsOpened();
					reportInfo.treeGridInfo.put(Integer.parseInt(tmpVarParam[i].pVar), gridInfo.toList(false, false));
				}
			}
		}
		reportInfo.isGridPrintMode = true;
	}

	/*
	 * NGMXLS 출력 모드를 설정한다.
	 */
	private void _rngmxls(Param param) {
		exportInfo.ngmXlsFlag = true;
	}

	private void _rformcurformat(Param param) {
		if(param.isBracketValue()) {
			reportInfo.browserCurrencyFormat = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rformcurformat");
		}
	}

	private void _rformnumformat(Param param) {
		if(param.isBracketValue()) {
			reportInfo.browserNumberFormat = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rformnumformat");
		}
	}

	private void _rbarcodeopt(Param param) {
		if(param.isBracketValue()) {
			int nBarcodeOpt = param.getInt();
			if((nBarcodeOpt & 8) > 0) {
				// use barcode image
				reportInfo.commonParamFlag |= 0x400000;
			}
		} else {
			showErrorMsg(20076, "/rbarcodeopt");
		}
	}

//---------------------------------------------------------------

	private void _rxlskeepformopt(Param param) {
		if(param.isBracketValue()) {
			int num = param.getInt();
			if(num >=0) {
				// replace the lower two option bits
				if((exportInfo.saveExcelOpt & 0x03) > 0) {
					exportInfo.saveExcelOpt &= ~0x03;
				}
				exportInfo.saveExcelOpt |= num;
			}
		} else {
			showErrorMsg(20076, "/rxlskeepformopt");
		}
	}

	private void _rchartaxismin(Param param) {
		if(param.isBracketValue()) {
			reportInfo.chartaxis = true;
			reportInfo.chartaxismin = Global._tcstod(param.getBracketValue());
		} else {
			showErrorMsg(20076, "/rchartaxismin");
		}
	}

	private void _rchartaxismax(Param param) {
		if(param.isBracketValue()) {
			reportInfo.chartaxis = true;
			reportInfo.chartaxismax = Global._tcstod(param.getBracketValue());
		} else {
			showErrorMsg(20076, "/rchartaxismax");
		}
	}

//---------------------------------------------------------------

	/*
	 * type@VoiceLibName@Language(1,2)@NotiMsg(0,1)@Seal(0,1,2)
	 * type은 1~3, 범위를 벗어나면 0
	 */
	private void _rvoiceye(Param param) {
		if(param.isBracketValue()) {
			String[] p = param.getBracketValue().split("@");
			if(p.length == 5) {
				reportInfo.voType = (byte)Global._ttoi(p[0].trim());
				if(reportInfo.voType < 1 || reportInfo.voType > 3) {
					reportInfo.voType = 0;
				} else {
					if(p[1].trim().length() > 0) {
						reportInfo.voLibName = p[1].trim();
					}
					reportInfo.voLanguage = (byte)Global._ttoi(p[2].trim());
					if(reportInfo.voLanguage != 1 && reportInfo.voLanguage != 2) {
						reportInfo.voLanguage = 1;
					}
					reportInfo.voNotiMsgYN = (byte)Global._ttoi(p[3].trim());
					if(reportInfo.voNotiMsgYN != 0 && reportInfo.voNotiMsgYN != 1) {
						reportInfo.voNotiMsgYN = 0;
					}
					reportInfo.voJointSealFlag = (byte)Global._ttoi(p[4].trim());
					if(reportInfo.voJointSealFlag != 0 && reportInfo.voJointSealFlag != 1 && reportInfo.voJointSealFlag != 2) {
						reportInfo.voJointSealFlag = 2;
					}
					exportInfo.mmlReportDone = 2;
				}
			}
		} else {
			showErrorMsg(20076, "/rvoiceye");
		}
	}

	/*
	 * URL연결시 ConnectionTimeout, ReadTimeout 값 설정 (@ 로 구분)
	 */
	private void _rurlconntimeout(Param param) {
		if(param.isBracketValue()) {
			String[] p = param.getBracketValue().split("@");
			if(p[0].trim().length() > 0) {
				reportInfo.connTimeout = Global._ttoi(p[0].trim());
			}

			if(p.length > 1) {
				if(p[1].trim().length() > 0) {
					reportInfo.readTimeout = Global._ttoi(p[1].trim());
				}
			}
		} else {
			showErrorMsg(20076, "/rurlconntimeout");
		}
	}

	private void _rbrowserlocale(Param param) {
		if(param.isBracketValue()) {
			String[] p = param.getBracketValue().split(",");
			if(p.length > 0) {
				reportInfo.browserlocale = p[0];
				if(!reportInfo.browserlocale.contains("-")) {
					reportInfo.browserlocale = makeAvailableLocale(reportInfo.browserlocale);
				}
				Locale[] lstALocale = Locale.getAvailableLocales();		// all available locales
				String[] tokens = reportInfo.browserlocale.split("-");
				Locale locale = new Locale(tokens[0] ,tokens[1], "Traditional_WIN");	
				boolean isAvailable = false;
				for(int i = 0 ; i <lstALocale.length; i++) {
					Locale lstALocale1 = lstALocale[i];
					if(lstALocale1.getLanguage().equals(locale.getLanguage()) && lstALocale1.getCountry().equals(locale.getCountry())) {
						isAvailable = true;
					}
				}

				if(!isAvailable) {
					CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(90402).replace("/rsetlocaleformat", "/rbrowserlocale") + reportInfo.browserlocale), Global.msgTitle, 4, null);
					reportInfo.browserlocale = "en-US";
				}
			}
		} else {
			showErrorMsg(20076, "/rbrowserlocale");
		}
	}

	/*
	 * 저장 format과 경로를 지정한다.
	 * tif, jpg 두개의 포멧만 변환해서 저장
	 */
	private void _rsavedefined(Param param) {
		String[] arrayValue = param.getValues();

		exportInfo.saveDefinedFormat = 27; // default
		if(arrayValue.length > 0) {
			if(arrayValue[0].equalsIgnoreCase("tif")) {
				exportInfo.saveDefinedFormat = 6;
			} else if(arrayValue[0].equalsIgnoreCase("jpg")) {
				exportInfo.saveDefinedFormat = 9;
			}
		}
		if(arrayValue.length > 1) {
			exportInfo.saveDefinedPath = arrayValue[1];
			exportInfo.saveDefinedPath = exportInfo.saveDefinedPath.replace('\\', '/');
			String[] field = exportInfo.saveDefinedPath.split("/");
			// reject relative path segments
			for(String f : field) {
				if(f.trim().equals(".") || f.trim().equals("..")) {
					exportInfo.saveDefinedPath = "";
					break;
				}
			}
		}
	}

	private void _mmlincludemrdinfo(Param param) {
		exportInfo.mmlIncludeMrdInfo = true;
	}

	//---------------------------------------------------------------

	private void _rusetableofcontents(Param param) {
		if(Global.isSSRD) {
			if(param.isBracketValue()) {
				if(param.getInt() == 1) {
					reportInfo.useTableOfContents = 1;
				} else if(param.getInt() == 2) {
					reportInfo.useTableOfContents = 2;
				}
			} else {
				reportInfo.useTableOfContents = 1;
			}
		}
	}

	private void _rchartbarwidth(Param param) {
		String[] values = param.getValues();
		if(values.length > 0) {
			reportInfo.arryChartName = new ArrayList<String>();
			reportInfo.arryBarWidth = new ArrayList<String>();
			for(int i = 0 ; i < values.length ; i++) {
				String[] tmpArray = values[i].split(",");
				if(tmpArray.length > 1) {
					if(!tmpArray[0].isEmpty() && !tmpArray[1].isEmpty()) {
						reportInfo.arryChartName.add(tmpArray[0].trim());
						reportInfo.arryBarWidth.add(tmpArray[1].trim());
					}
				}
			}
		} else {
			showErrorMsg(20076, "/rchartbarwidth");
		}
	}

	private void _rmmlstaticpageno(Param param) {
		exportInfo.mmlStaticPageNo = true;
		exportInfo.mmlReportDone = 2;
	}

	private void _rcombononullstr(Param param) {
		reportInfo.allowComboNullString = false;
	}

//--------------------------------------------------------------------------------

	private void _rreplacefieldtype(Param param) {
		if(param.isBracketValue()) {
			String [] ParamArr = param.getBracketValue().split(",");
			if(ParamArr.length == 2) {
				datasourceInfo.replaceSrcFieldType = ParamArr[0].trim().toUpperCase();
				if(!isValidSqlType(datasourceInfo.replaceSrcFieldType)) {
					datasourceInfo.replaceSrcFieldType = null;
				} else {
					datasourceInfo.replaceDestFieldType = ParamArr[1].trim().toUpperCase();
					if(!isValidSqlType(datasourceInfo.replaceDestFieldType)) {
						datasourceInfo.replaceSrcFieldType = null;
						datasourceInfo.replaceDestFieldType = null;
					}
				}
			}
		} else {
			showErrorMsg(20076, "/rreplacefieldtype");
		}
	}

	private void _rhwpfixsize(Param param) {
		if(param.isBracketValue()) {
			if(param.getInt() == 0) {
				exportInfo.isHwpFixSize = false;
			} else {
				exportInfo.isHwpFixSize = true;
			}
		} else {
			showErrorMsg(20076, "/rhwpfixsize");
		}
	}

	private void _rsavepagesize(Param param) {
		if(param.isBracketValue()) {
			exportInfo.savePageSize = param.getInt();
			if(exportInfo.savePageSize < 0 || exportInfo.savePageSize > 3000) {
				exportInfo.savePageSize = 0;
			}
		} else {
			showErrorMsg(20076, "/rsavepagesize");
		}
	}

	/*
	 * 연호 사용 옵션
	 */
	private void _rusegannen(Param param) {
		reportInfo.useGanNen = 1;
	}

	private void _rnreadonlymark(Param param) {
		reportInfo.noReadOnlyMark = true;
	}

	private void _rhtmlmemoattr(Param param) {
		if(param.isBracketValue()) {
			reportInfo.htmlMemoLineAttr = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rhtmlmemoattr");
		}
	}

	private void _rdatatif(Param param) {
		if(param.isBracketValue()) {
			datasourceInfo.rdatatif = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rdatatif");
		}
	}

//---------------------------------------------------------

	boolean isValidSqlType(String pFieldType) {
		return pFieldType.equals("CHAR")       		||
				 pFieldType.equals("INTEGER")    		||
				 pFieldType.equals("NUMERIC")    		||
				 pFieldType.equals("LONGVARCHAR")		||
				 pFieldType.equals("LONGVARBINARY")	||
				 pFieldType.equals("VARCHAR")        	||
				 pFieldType.equals("DECIMAL")        	||
				 pFieldType.equals("BINARY")         	||
				 pFieldType.equals("VARBINARY")      	||
				 pFieldType.equals("REAL")           	||
				 pFieldType.equals("FLOAT")          	||
				 pFieldType.equals("DOUBLE")         	||
				 pFieldType.equals("DATE")           	||
				 pFieldType.equals("TIME")           	||
				 pFieldType.equals("TIMESTAMP")      	||
				 pFieldType.equals("BASE64")         	||
				 pFieldType.equals("BASE64IMAGE");
	}

	private static synchronized void createReportProperties(String propertiesPath) {
		if(ExportInfo.reportProperties == null) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(propertiesPath);
				ExportInfo.reportProperties = new Properties();
				ExportInfo.reportProperties.load(fis);
			} catch(Exception ex) {
				CxLogger.getInstance().MessageBoxRD(ex.getMessage(), Global.msgTitle, 2, ex);
				ExportInfo.reportProperties = null;
			} finally {
				if(fis != null) {
					try {
						fis.close();
					} catch(Exception e) {
					}
				}
			}
		}
	}
}
