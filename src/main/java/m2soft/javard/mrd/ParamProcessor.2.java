package m2soft.javard.mrd;

/**
 * Maps each parameter key to its handler by comparing String hash codes. The keys are listed as
 * Java string literals, so each constant is the hash of exactly that spelling. A parameter whose
 * key hash equals a constant is routed to that branch.
 */
public class ParamProcessor {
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
    public static final int ctconnection = "ctconnection".hashCode();

    /**
     * The field name differs from the key text. The accepted key is the single letter "w". A
     * one-character string hashes to its char code, so this is 119.
     */
    public static final int rw = "w".hashCode();
    /**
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
     * Key text is "p" (hash 112). The field pp matches "pp", and the field ps matches "ps".
     */
    public static final int rp = "p".hashCode();
    public static final int pp = "pp".hashCode();
    /**
     * Key text is "v", so the hash is 118.
     */
    public static final int rv = "v".hashCode();
    public static final int codepage = "codepage".hashCode();
    public static final int csvquot = "csvquot".hashCode();
    public static final int ps = "ps".hashCode();

    public static final int adjustctc = "adjustctc".hashCode();
    public static final int op = "op".hashCode();
    public static final int xlspagezoom = "xlspagezoom".hashCode();

    public static final int skippbline = "skippbline".hashCode();
    public static final int speeduponepagerpt = "speeduponepagerpt".hashCode();
    public static final int hwpeframe = "hwpeframe".hashCode();

    public static final int wait = "wait".hashCode();
    public static final int onepgrptex = "onepgrptex".hashCode();
    public static final int onepgrpt = "onepgrpt".hashCode();
    public static final int remakerpt = "remakerpt".hashCode();
    public static final int allprn = "allprn".hashCode();

    public static final int inslastpage = "inslastpage".hashCode();
    public static final int insblankpage = "insblankpage".hashCode();
    public static final int moveobj = "moveobj".hashCode();
    public static final int delnodatamsg = "delnodatamsg".hashCode();

    public static final int save = "save".hashCode();
    public static final int back = "back".hashCode();
    public static final int xls = "xls".hashCode();
    public static final int csv = "csv".hashCode();
    public static final int csvheaderinfo = "csvheaderinfo".hashCode();
    public static final int prndlgtype = "prndlgtype".hashCode();

    public static final int exec = "exec".hashCode();
    public static final int data = "data".hashCode();
    public static final int paper = "paper".hashCode();
    public static final int prnn = "prnn".hashCode();
    public static final int css = "css".hashCode();
    public static final int autoadjust = "autoadjust".hashCode();
    public static final int style = "style".hashCode();
    public static final int path = "path".hashCode();
    public static final int hcd = "hcd".hashCode();
    public static final int npu = "npu".hashCode();
    public static final int nl = "nl".hashCode();
    public static final int postcharset = "postcharset".hashCode();

    public static final int post = "post".hashCode();
    public static final int posttype = "posttype".hashCode();
    public static final int usemycolinfo = "usemycolinfo".hashCode();
    public static final int usemycolinfo2 = "usemycolinfo2".hashCode();

    public static final int export = "export".hashCode();
    public static final int mrqfile = "mrqfile".hashCode();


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
}
