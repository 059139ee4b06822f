package m2soft.javard.mrd;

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
	public static final int rw = "w".hashCode();
	/**
	 * The key is the one-letter string "f", which hashes to its char code, 102.
	 */
	public static final int rf = "f".hashCode();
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
	public static final int ip = "ip".hashCode();

	/**
	 * The key is the one-letter string "l", which hashes to its char code, 108.
	 */
	public static final int rl = "l".hashCode();
	public static final int xlsopt = "xlsopt".hashCode();
	public static final int txtopt = "txtopt".hashCode();
	public static final int xlsfullhorz = "xlsfullhorz".hashCode();
	public static final int hwplocchar = "hwplocchar".hashCode();
	public static final int csvopt = "csvopt".hashCode();
	public static final int sequrity = "sequrity".hashCode();
	public static final int tagname = "tagname".hashCode(); 
	
	/**
	 * The key is the one-letter string "p", which hashes to its char code, 112.
	 */
	public static final int rp= "p".hashCode();
	public static final int pp= "pp".hashCode();
	/**
	 * The key is the one-letter string "v", which hashes to its char code, 118.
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
}
