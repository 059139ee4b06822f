/*
 * Runs report queries through a remote HTTP agent service instead of a local driver. hrcConnect
 * creates a GLOBAL_CONNECT record under a counter-issued handle in ConArray, authenticates the
 * user and obtains a session id: numeric g_nRDID, or a 36-character g_szRDID when LoadDLLinx is
 * 14. Each query method clones the current CONNECTION into a new statement handle stored in
 * g_ConnectionArray, builds an opcode request and sends it through GetHyperLinkInfo, which keeps a
 * streamed ResponseCargo, or GetHyperLinkData, which returns the whole body as text.
 * ProcessSelectQuery turns the returned column metadata into buffer widths, and hrcFetch reads
 * rows from the cargo's DataBank, requesting further row blocks in part-fetch mode. Requests are
 * URL-encoded form fields when LoadDLLinx is 14 or gContentType is set, and otherwise a binary
 * header plus named body fields built by AgentRequest.
 */
package m2soft.javard.rdagent;

import com.catsoft.annotation.trace.QI_RemoteCall;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;

import m2soft.javard.databank.DataBank;
import m2soft.javard.datasource.StringCodec;
import m2soft.javard.datasource.COL;
import m2soft.javard.datasource.DataSourceAgent;
import m2soft.javard.datasource.EXTRAParam;
import m2soft.javard.datasource.HCONNECT;
import m2soft.javard.datasource.HSTMT;
import m2soft.javard.datasource.INPUTPARAM;
import m2soft.javard.datasource.QueryParam;
import m2soft.javard.datasource.SAP_DLL_PARAM;
import m2soft.javard.datasource.SAP_DLL_PARAM_TABLE;
import m2soft.javard.datasource.SAP_RFC_COLUMN;
import m2soft.javard.dialog.UserVerifyDlg;
import m2soft.javard.model.ARR;
import m2soft.javard.model.BYTE;
import m2soft.javard.model.BYTES;
import m2soft.javard.model.DOUBLE;
import m2soft.javard.model.HOSTVARDATA;
import m2soft.javard.model.INT;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.STR;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DatasourceInfo;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.RESULTCOL;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.network.HeaderPairs;
import m2soft.javard.network.HttpResponse;
import m2soft.javard.network.IpPortPath;
import m2soft.javard.network.MyHttpClient;
import m2soft.javard.util.CxLogger;

/**
 * Connection state lives in GLOBAL_CONNECT records, one per handle, but the instance fields below
 * (encoding choice, key string, HTTP client) are shared by every handle one DSAgent serves, so the
 * most recent hrcConnect decides the encoding later requests on all handles use.
 */
public class DSAgent extends DataSourceAgent implements Constants{

	/**
	 * Maps an Integer connection handle to its GLOBAL_CONNECT record. It is a raw map, so each
	 * lookup casts the value back; lookups with an int handle autobox to the same Integer key that
	 * hrcConnect stores.
	 */
	HashMap ConArray = new HashMap();
	/**
	 * Handle counter. hrcConnect pre-increments it, so the first handle is 1 and 0 can mean "no
	 * connection", which failed connects write back into hConnect. Numbers are not reused after a
	 * disconnect.
	 */
	int hConnectG = 0;

	/**
	 * Chosen from KeyArray by hrcConnect according to LoadDLLinx and Global.OCX_VIEWER, then sent
	 * as the pwkey field by most requests built here; it stays null until the first hrcConnect
	 * reaches that choice.
	 */
	String RDAGENT_KEYS;
	/**
	 * Six key strings in two groups of three; the KEYS_ constants select index 1 or 2 from the
	 * first group and 4 or 5 from the second.
	 */
	String [] KeyArray = {"YOUR_RDEDITOR_KEY_V1","YOUR_RDAGENT_KEY_V1","YOUR_RDVIEWER_KEY_V1",
							"YOUR_RDEDITOR_KEY_V2","YOUR_RDAGENT_KEY_V2","YOUR_RDVIEWER_KEY_V2"};	
	static final int KEYS_RDAGENT =	1;
	static final int KEYS_RDVIEWER = 2;

	/**
	 * Indexes into KeyArray used when the connection runs with LoadDLLinx 14; hrcVerifyUserAgent_V
	 * also sends KeyArray[KEYS_RDAGENT_NET] directly in form mode, whatever RDAGENT_KEYS holds.
	 */
	static final int KEYS_RDAGENT_NET = 4;
	static final int KEYS_RDVIEWER_NET = 5;

	/**
	 * Values returned by GetRDDataType from the response's Data-Type header and stored per
	 * statement in g_nDataType.
	 */
	static final int DATATYPE_STRING = 40;
	static final int DATATYPE_STREAM = 41;

	/**
	 * Parameter direction codes: only INPUTPARAM entries whose nColType is one of these have their
	 * value sent; any other type contributes an empty value field.
	 */
	static final int SQL_PARAM_INPUT = 1;
	static final int SQL_PARAM_INPUT_OUTPUT = 2;
	
	/**
	 * Encoding code handed to AgentRequest.setEncodingType. Its numbering follows GetCodePageName
	 * (1 ISO8859_1, 2 EUC_KR, 3 SJIS, 4 UTF8, and so on up to 9), and hrcConnect sets it together
	 * with gszEncoding so the two always name the same charset.
	 */
	int	gCharsetencoding;
	/**
	 * Java charset name used by hrcChangeStringWeb for non-Unicode documents, by every
	 * AgentRequest built here and by the HTTP post; hrcConnect assigns it from the document and
	 * server code page.
	 */
	String gszEncoding = "";
	/**
	 * When true, requests use the URL-encoded form layout even if LoadDLLinx is not 14; every
	 * request builder below tests LoadDLLinx == 14 || gContentType to pick the layout.
	 */
	boolean gContentType = false;


	static final int MIN_POST_SIZE = 2048;
	
	int	g_filecnt = 0;
	boolean bDebugFileCreate = false;
	
	/**
	 * Created lazily by readyHttpClient on the first request and reused afterwards by every handle
	 * of this instance.
	 */
	MyHttpClient httpClient = null;
	
	/**
	 * Final references taken from reportInfo in the constructor; document and data source settings
	 * are read through them rather than copied.
	 */
	private final ReportInfo reportInfo;
	private final DocumentInfo documentInfo;
	private final DatasourceInfo datasourceInfo;
	
	/**
	 * Sets only an initial encoding code, 4 for Unicode documents and 2 otherwise; gszEncoding
	 * stays empty until hrcConnect computes both values from the server code page.
	 */
	public DSAgent(ReportInfo reportInfo) {
		this.reportInfo = reportInfo;
		this.documentInfo = reportInfo.documentInfo;
		this.datasourceInfo = reportInfo.datasourceInfo;
		if (documentInfo.isUnicode()) gCharsetencoding = 4;
		else gCharsetencoding = 2;
	}
	
	/**
	 * Builds the shared client only when none exists yet, so the IpPortPath passed on later calls
	 * is ignored here; those calls supply only protocol and path to the post.
	 */
	private void readyHttpClient(IpPortPath ipp) {
		if (httpClient == null) {
			// Bit 0x40 of commonParamFlag selects the constructor taking host and port separately;
			// otherwise the client gets the full URL string and URL. Timeouts and the certificate
			// option come from reportInfo in both cases.
			if ((reportInfo.commonParamFlag&0x40) > 0)
				httpClient = new MyHttpClient(ipp.getIp(), ipp.getPort(), documentInfo.isUnicode(), true, reportInfo.isIgnoreCertificate, reportInfo.connTimeout, reportInfo.readTimeout);
			else
				httpClient = new MyHttpClient(ipp.getUrlString(), ipp.getUrl(), documentInfo.isUnicode(), false, reportInfo.isIgnoreCertificate, reportInfo.connTimeout, reportInfo.readTimeout);
			
			// Cookies from Global.httpOnlyCookie and from reportInfo.outHouse are joined, adding a
			// semicolon only when the first string does not already end with one: "a=1" and "b=2"
			// give "a=1;b=2". The result is set on the client only when it is non-empty.
			String cookieString = Global.httpOnlyCookie.get();
			String houseCookieString = reportInfo.outHouse.getCookiesString();
			if (houseCookieString != null 
					&& houseCookieString.length() > 0) {
				if(!cookieString.endsWith(";"))
					cookieString += ";";
				cookieString += houseCookieString;
			}
                        if (!cookieString.isEmpty())
                            httpClient.setCookiesString(cookieString);
		}

	}

	/**
	 * Maps an encoding code 1 to 9 to a Java charset name written into szEncoding and returns
	 * true. Any other code writes "UTF8" and returns false; hrcConnect, the only caller here,
	 * passes 1, 2, 3 or 5 and uses only the name.
	 */
	private boolean GetCodePageName(int SystemLang, STR szEncoding)
	{
		switch(SystemLang)
		{
		case 1:
			szEncoding.s = "ISO8859_1";
			break;
		case 2:
			szEncoding.s = "EUC_KR";
			break;
		case 3:
			szEncoding.s = "SJIS";
			break;
		case 4:
			szEncoding.s = "UTF8";
			break;
		case 5:
			szEncoding.s = "EUC_CN";
			break;
		case 6:
			szEncoding.s = "BIG5";
			break;
		  case 7:
		    szEncoding.s = "MS874";
		    break;
		case 8:
			szEncoding.s = "Cp1251";
			break;
		case 9:
			szEncoding.s = "Cp1258";
			break;
		default:
			szEncoding.s = "UTF8";
			return false;
		}
		return true;
	}

	/**
	 * Reads the numeric session id from the RDID header and, as a side effect, stores envOption,
	 * SERVERIP and PORT into curGlobal. Callers read it only while g_nRDID is 0, and treat a
	 * returned -1 as the license failure case.
	 */
	double GetRDIDHeader(HttpResponse res, GLOBAL_CONNECT curGlobal)
	{
		double RDID = res.getHeaderDouble("RDID");
		curGlobal.g_bEncType = res.getHeaderInt("envOption");

		curGlobal.g_lpServerIP = res.getHeader("SERVERIP");
		curGlobal.g_lpPort = res.getHeader("PORT");
		return RDID;
	}

	/**
	 * String form of the session id for LoadDLLinx 14. A missing header becomes "", and longer
	 * values are cut to their first 36 characters, the length callers require before sending the
	 * id back; "license_error" is shorter and passes through unchanged for the caller's check.
	 */
	String GetRDIDHeaderNET(HttpResponse res, GLOBAL_CONNECT curGlobal)
	{
		String szRDID = res.getHeader("RDID");
		if(szRDID == null)
			szRDID = "";
		if(szRDID.length() > 36)
		{
			szRDID = szRDID.substring(0, 36);
		}

		curGlobal.g_bEncType = res.getHeaderInt("envOption");
		return szRDID;
	}

	/**
	 * Only the exact, case-sensitive header value "Stream" selects DATATYPE_STREAM; a missing,
	 * empty or any other value falls back to DATATYPE_STRING.
	 */
	int GetRDDataType(HttpResponse res)
	{
		String szDataType = res.getHeader("Data-Type");
		if(szDataType == null || szDataType.length() == 0)
		{
			return DATATYPE_STRING;
		}
		else if(szDataType.equals("Stream"))
		{
			return DATATYPE_STREAM;
		}
		else
		{
			return DATATYPE_STRING;
		}
	}
	
	/**
	 * Can only switch debug file creation off; a non-zero bDebugMode leaves the flag as it is.
	 */
	public void hrcSetDebugMode(byte bDebugMode)
	{
		if(bDebugFileCreate && bDebugMode == 0)
			bDebugFileCreate = false;
	}


    /**
     * URL-encodes text so it can sit inside a form field or header value: UTF-8 for Unicode
     * documents, else gszEncoding. For example "a b&c" becomes "a+b%26c". Throws
     * UnsupportedEncodingException if gszEncoding is not a charset the runtime knows.
     */
    public String hrcChangeStringWeb(String src) throws UnsupportedEncodingException
    {
    	if(documentInfo.isUnicode())	{
    		return URLEncoder.encode(src, "UTF-8");
    	} else {
    		return URLEncoder.encode(src, gszEncoding);

    	}

    }

    /**
     * Encodes exactly as hrcChangeStringWeb does; query senders pick it instead when g_bUrlEncOpt
     * is 1.
     */
    public String hrcChangeStringWeb2(String src) throws UnsupportedEncodingException
    {
    	if(documentInfo.isUnicode())	{
    		return URLEncoder.encode(src, "UTF-8");
    	} else {
    		return URLEncoder.encode(src, gszEncoding);
    	}

    }

    /**
     * Removes only the ConArray entry for the handle; no request reaches the server, which is why
     * hrcConnect uses it on failure paths before a session id is in use.
     */
    private void hrcFreeCurGlobal(GLOBAL_CONNECT curGlobal, HCONNECT hConnect)
    {
    	ConArray.remove(Integer.valueOf(hConnect.hconnect));
    }

    /**
     * Turns the column descriptions carried by the response cargo into per-column widths: cbc is
     * the character width, cb = cbc + 1 is the buffer size, and cbrow accumulates cb over all
     * columns. Callers reset cbrow to 0 first. Returns -1 when the response describes no result
     * columns, 0 otherwise, and finally resets the fetch counters that hrcFetch relies on.
     */
    public int ProcessSelectQuery(GLOBAL_CONNECT curGlobal, CONNECTION pConnect, STR pErrStr)
    {
    	COL     lpcol[] = null;
        ResponseCargo cargo = curGlobal.g_curConnect.cargo;
        ResponseColumnInfos cinfos = cargo.getResponseColumnInfos();
        lpcol = cinfos.getColumnInfos();
        
        // nExecSapType 2 is set only by hrcExecSapRfc: its responses can carry export parameters
        // as a second column set, described separately and read through hrcGetExportData.
        if (pConnect.nExecSapType ==  2)
        {
        	COL lpExportCol[] = null;

        	
       		// A response without export column information leaves numExportCol at 0, so
       		// hrcGetExportData returns early without touching its outputs.
       		ResponseColumnInfos exportResponseColumnInfos = cargo.getExportResponseColumnInfos();
       		if(exportResponseColumnInfos != null)
       		{
	        	lpExportCol = cargo.getExportResponseColumnInfos().getColumnInfos();	        	
	        	pConnect.numExportCol = lpExportCol.length;
       		}
       		else
       			pConnect.numExportCol = 0;
       		
        	if (pConnect.numExportCol < 0)
        	{
        		return -1;
        	}

        	if (pConnect.numExportCol > 0)
        	{
	        	pConnect.lpExportCol = lpExportCol;
	        	
	        	for(int i=0; i<pConnect.numExportCol; i++ )
	        	{
	        		// map the SAP type letter to an SQL type
	        		switch (lpExportCol[i].szCType.charAt(0))
	        		{
	        			case 'C': 
	        			case 'N':
	        				lpExportCol[i].fSqlType = 1; 
	        				break;
	        			case 'I':
	        			case 'b':		
	        			case 's':
	        				lpExportCol[i].fSqlType = 4;
	        				break;
	        			case 'F':
	        			case 'P':	 
	        				lpExportCol[i].fSqlType = 2;
	        				break;
	        			case 'X':
	        				lpExportCol[i].fSqlType = -2;
	        				break;
	        			case 'D': 
	        				lpExportCol[i].fSqlType = 9;
	        				break;
	        			case 'T':
	        				lpExportCol[i].fSqlType = 10;
	        				break;
	        			default :
	        				lpExportCol[i].fSqlType = 1; 
	        				break;
	        		}

	        		// Width rule: type codes 2 and 4 get a fixed 32 characters, 9 and 10 get 16,
	        		// everything else doubles the declared length. A 'C' column with cb 10 becomes
	        		// cbc 20 and cb 21; a 'P' column becomes cbc 32 and cb 33 whatever its
	        		// declared length.
	        		lpExportCol[i].cbc = lpExportCol[i].cb;
	        		if( lpExportCol[i].fSqlType == 2 || lpExportCol[i].fSqlType ==  4 ) {
	        			lpExportCol[i].cbc = 32; 
	        		} 
	        		else if ( lpExportCol[i].fSqlType == 9 || lpExportCol[i].fSqlType == 10 )
	        		{  
	        			lpExportCol[i].cbc = 16; 
	        		}
	        		else if ( lpExportCol[i].fSqlType == -2 ) { 
	        			lpExportCol[i].cbc = 2 * lpExportCol[i].cbc;	
	        		}
	        		else {
	        			lpExportCol[i].cbc = 2 * lpExportCol[i].cbc; 
	        		}

	        		lpExportCol[i].fCType = 1;
	        		// A zero declared length would otherwise produce a zero-width buffer, so 2048
	        		// characters are assumed; cb then becomes 2049. Export widths are not added to
	        		// cbrow.
	        		if(lpExportCol[i].cbc == 0) lpExportCol[i].cbc = 2048;
	        		lpExportCol[i].cb = lpExportCol[i].cbc + 1;
	        		
	        	}
        	}

        	// When hrcExecSapRfc found no tables, a single string column named
        	// notable_temp_column_name with cbc 8 and cb 9 is created so the statement still has a
        	// row layout; the method returns here without reading the regular result columns.
        	if (pConnect.bNoRfcTable)
        	{
        		pConnect.numResultCol = 1;
            	pConnect.lpcol = new COL[pConnect.numResultCol];
            	
            	pConnect.lpcol[0] = new COL();
            	pConnect.lpcol[0].szName = "notable_temp_column_name";
            	pConnect.lpcol[0].fSqlType = 1;
            	pConnect.lpcol[0].cbc = 8;
            	pConnect.lpcol[0].cb = pConnect.lpcol[0].cbc + 1;
            	pConnect.cbrow += pConnect.lpcol[0].cb;

                pConnect.fDataFetched = false;
                pConnect.nProcessNum = 0;
                pConnect.nRecvNum = curGlobal.g_nNumPartFetch;            	
            	return 0;
        	}
        }

        // lpcol is the array held by the cargo, not a copy, so the widths set below are visible to
        // anything else reading the cargo's column infos.
        pConnect.numResultCol = lpcol.length;
        if (pConnect.numResultCol <= 0)
        {
        	return -1;
        }
                
        pConnect.lpcol = lpcol;

        for (int i = 0; i < pConnect.numResultCol; i++ )
        {
        	// Table and RFC statements describe each column with a type letter in szCType and use
        	// the same letter mapping and width rule as the export columns above; all other
        	// statements carry a numeric type code as text in szCType.
        	if (pConnect.nExecSapType > 0)
        	{
        		switch (lpcol[i].szCType.charAt(0))
        		{
        			case 'C': 
        			case 'N':
        				lpcol[i].fSqlType = 1; 
        				break;
        			case 'I':
        			case 'b':
        			case 's':		
        				lpcol[i].fSqlType = 4;
        				break;
        			case 'F':
        			case 'P':	 
        				lpcol[i].fSqlType = 2;
        				break;
        			case 'X':
        				lpcol[i].fSqlType = -2;
        				break;
        			case 'D': 
        				lpcol[i].fSqlType = 9;
        				break;
        			case 'T':
        				lpcol[i].fSqlType = 10;
        				break;
        			default :
        				lpcol[i].fSqlType = 1; 
        				break;
        		}

        		lpcol[i].cbc = lpcol[i].cb;

        		if( lpcol[i].fSqlType == 2 || lpcol[i].fSqlType ==  4 ) {
        			lpcol[i].cbc = 32; 
        		} 
        		else if ( lpcol[i].fSqlType == 9 || lpcol[i].fSqlType == 10 )
        		{  
        			lpcol[i].cbc = 16; 
        		}
        		else if ( lpcol[i].fSqlType == -2 ) { 
        			lpcol[i].cbc = 2*lpcol[i].cbc;	
        		}
        		else {
        			lpcol[i].cbc = 2*lpcol[i].cbc; 
        		}

        		lpcol[i].fCType = 1;
        		if(lpcol[i].cbc == 0) lpcol[i].cbc = 2048;
        		
        	}
        	else
        	{
        		// The numeric code is parsed with Global._tcstod and then picks a width: codes -7,
        		// -6 and 2 to 8 get 64 characters, -4 gets 512, 11 gets 20, and other codes double
        		// the declared length. A code 12 column with cb 50 ends with cbc 100 and cb 101.
        		lpcol[i].cbc = lpcol[i].cb;
        		lpcol[i].fSqlType = (short) Global._tcstod(lpcol[i].szCType);
        		switch(lpcol[i].fSqlType)
        		{
        		case -7:
        		case -6:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                	lpcol[i].cbc = 64;
                	break;
        		case -4:
                	lpcol[i].cbc = 512;
        			break;
                // Code -1 is stored as 12 and doubled; if the doubling overflows to a negative
                // int, the original length is kept. For example cb 1,200,000,000 doubles past
                // Integer.MAX_VALUE, so cbc stays 1,200,000,000.
                case -1:
                	lpcol[i].fSqlType = 12;
                	lpcol[i].cbc = lpcol[i].cbc* 2;
                	if (lpcol[i].cbc < 0) lpcol[i].cbc = lpcol[i].cb;
                	break;
                case 11:
                	lpcol[i].cbc = 20;
                	break;
                default:
                	lpcol[i].cbc = lpcol[i].cbc* 2;
        			break;
        		}

        		lpcol[i].fCType = 1;
        		if(lpcol[i].cbc == 0) lpcol[i].cbc = 2048;
        	}
        	// Every column reserves one slot more than its character width. Two columns of cbc 64
        	// and 20 give cb 65 and 21 and raise cbrow by 86.
        	lpcol[i].cb = lpcol[i].cbc + 1;
        	pConnect.cbrow += lpcol[i].cb;
        }
        // nProcessNum counts rows handed to callers and nRecvNum the rows requested so far;
        // seeding nRecvNum with the part-fetch block size lets hrcFetch tell when the first block
        // has been used up.
        pConnect.fDataFetched = false;
        pConnect.nProcessNum = 0;
        pConnect.nRecvNum = curGlobal.g_nNumPartFetch;
        return 0;
    }

	/**
	 * Convenience overload for text results; hrcGetBlob calls the five-argument form with isBlob
	 * true.
	 */
	public int GetHyperLinkInfo(GLOBAL_CONNECT curGlobal, AgentRequest ar, INT errcode, STR pErrStr) throws UnsupportedEncodingException, FileNotFoundException, IOException, Exception
	{
		return GetHyperLinkInfo(curGlobal, ar, errcode, pErrStr, false);
	}
	
	/**
	 * Sends one request and keeps its response open as the current statement's ResponseCargo for
	 * later column and row reading. Returns 0 on success, -1 on a transport failure or HTTP
	 * 404/500 (message in pErrStr), and -5 when the server reports a license error for the session
	 * id. When Global.isSSRD is set, transport exceptions are rethrown wrapped instead of
	 * returning -1.
	 */
	@QI_RemoteCall(remoteNodeName="DataServer", paramScript="", returnScript="")
	public int GetHyperLinkInfo(GLOBAL_CONNECT curGlobal, AgentRequest ar, INT errcode, STR pErrStr, boolean isBlob) throws UnsupportedEncodingException, FileNotFoundException, IOException, Exception
	{
        StringBuilder strHeaders;
		// A request with a body chooses between two layouts; a request without one (the else
		// branch further down) carries every identifying value as an HTTP header.
		if (ar.hasData())
		{
			// Form layout: the body already holds URL-encoded fields, so file name, computer name,
			// parameters and server variables go into URL-encoded HTTP headers. Binary layout:
			// client name, agent name and numeric session id are written into the body itself, and
			// later the same identifying values are added as body fields.
			if (curGlobal.g_LoadDLLinx == 14 || gContentType)
			{
	            strHeaders = new StringBuilder("Content-Type: application/x-www-form-urlencoded");
			}
			else
			{
	            strHeaders = new StringBuilder("Content-Type: application/octet-stream");
				// The last argument of hrcMakeBodyBuffer is a field kind understood by
				// AgentRequest; in this class the report parameter fields RDParam and RDLogParam
				// are written with 3 and all other fields with 1.
				ar.hrcMakeBodyBuffer("User-Agent", "ReportDesigner", 1);
				ar.hrcMakeBodyBuffer("RDClient", "RD.Viewer", 1);

				if(curGlobal.g_nRDID > 0)
					ar.hrcMakeBodyBuffer("RDID",  Global.FORMATTER_DECIMAL.get().format(curGlobal.g_nRDID),  1);
			}
			 strHeaders.append("\r\nRDClient: RD.Viewer");

			 if (curGlobal.g_LoadDLLinx == 14 || gContentType)
			 {
				if (curGlobal.g_lpFileName != null)
				{
					strHeaders.append("\r\nRDFile: ");
					String pWebStr = hrcChangeStringWeb(curGlobal.g_lpFileName);
					strHeaders.append(pWebStr);
				}
				if(curGlobal.g_lpComputerName != null)
				{
					strHeaders.append("\r\nComName: ");
					String pWebStr = hrcChangeStringWeb(curGlobal.g_lpComputerName);
					strHeaders.append(pWebStr);
				}
				if(curGlobal.g_lpParam != null)
				{
					strHeaders.append("\r\nRDParam: ");
					String pWebStr = hrcChangeStringWeb(curGlobal.g_lpParam);
					strHeaders.append(pWebStr);
				}
				// RDLogParam is left out of the headers in LoadDLLinx 14 mode even when set.
				if(curGlobal.g_LoadDLLinx != 14 && curGlobal.g_lpLogParam != null)
				{
					strHeaders.append("\r\nRDLogParam: ");
					String pWebStr = hrcChangeStringWeb(curGlobal.g_lpLogParam);
					strHeaders.append(pWebStr);
				}
				// Each server variable becomes its own header with the name taken verbatim and the
				// value URL-encoded: pVar "Dept" with pVal "A B" adds "Dept: A+B".
				if(datasourceInfo.svrKeyCount > 0)
				{
					for(int i=0; i<datasourceInfo.svrKeyCount; i++)
					{
						strHeaders.append("\r\n");
						strHeaders.append(datasourceInfo.svrVarList[i].pVar);
						strHeaders.append(": ");
						String pWebStr = hrcChangeStringWeb(datasourceInfo.svrVarList[i].pVal);
						strHeaders.append(pWebStr);
					}
				}
			}
			else
			{
				if(curGlobal.g_lpFileName != null)
				{
					ar.hrcMakeBodyBuffer("RDFile", curGlobal.g_lpFileName, 1);
				}

				if(curGlobal.g_lpComputerName != null)
				{
					ar.hrcMakeBodyBuffer("ComName", curGlobal.g_lpComputerName, 1);
				}
				if(curGlobal.g_lpParam != null)
				{
					ar.hrcMakeBodyBuffer("RDParam", curGlobal.g_lpParam, 3);
				}
				if(curGlobal.g_lpLogParam != null)
				{
					ar.hrcMakeBodyBuffer("RDLogParam", curGlobal.g_lpLogParam, 3);
				}

				if(curGlobal.g_lpSessionInfo != null)
				{
					ar.hrcMakeBodyBuffer("SESSIONID", curGlobal.g_lpSessionInfo, 1);
				}
				if(curGlobal.g_lpServerIP != null)
				{
					ar.hrcMakeBodyBuffer("SERVERIP", curGlobal.g_lpServerIP, 1);
				}
				if(curGlobal.g_lpPort != null)
				{
					ar.hrcMakeBodyBuffer("PORT", curGlobal.g_lpPort, 1);
				}
				if(datasourceInfo.svrKeyCount > 0)
				{
					for(int i=0; i<datasourceInfo.svrKeyCount; i++)
					{
						ar.hrcMakeBodyBuffer(datasourceInfo.svrVarList[i].pVar, datasourceInfo.svrVarList[i].pVal,	1);
					}
				}
			}

			// The session id header is sent in LoadDLLinx 14 mode only when the stored string id
			// is exactly 36 characters; in other modes only when the numeric id is positive,
			// formatted with Global.FORMATTER_DECIMAL and followed by a _GUID_ header when
			// reportInfo.guid is set.
			if(curGlobal.g_LoadDLLinx == 14)
			{
				if(curGlobal.g_szRDID.length() == 36)
				{
					strHeaders.append("\r\nRDID: ");
					strHeaders.append(curGlobal.g_szRDID);
				}
			}
			else
			{
				if(curGlobal.g_nRDID > 0)
				{
					strHeaders.append("\r\nRDID: ");
					strHeaders.append(Global.FORMATTER_DECIMAL.get().format(curGlobal.g_nRDID));
				}
				if(reportInfo.guid != null)
				{
					strHeaders.append("\r\n_GUID_: ");
					strHeaders.append(reportInfo.guid);
				}
			}

			// Ends the last header line; each earlier line is closed by the CRLF that starts the
			// next append, which is why every header above begins with "\r\n".
			strHeaders.append("\r\n");
		}
		else	
		{
            // Without a body, session, server address and port are also sent as plain headers in
            // non-14 modes, and no _GUID_ header is added in this branch.
            strHeaders = new StringBuilder("RDClient: RD.Viewer");
            
			if (curGlobal.g_lpFileName != null)
			{
				strHeaders.append("\r\nRDFile: ");
				String pWebStr = hrcChangeStringWeb(curGlobal.g_lpFileName);
				strHeaders.append(pWebStr);
			}
			
			if(curGlobal.g_lpComputerName != null)
			{
				strHeaders.append("\r\nComName: ");	
				String pWebStr = hrcChangeStringWeb(curGlobal.g_lpComputerName);
				strHeaders.append(pWebStr);
			}
			
			if(curGlobal.g_lpParam != null)
			{
				strHeaders.append("\r\nRDParam: ");	
				String pWebStr = hrcChangeStringWeb(curGlobal.g_lpParam);
				strHeaders.append(pWebStr);
			}

			if(curGlobal.g_LoadDLLinx != 14 && curGlobal.g_lpLogParam != null)
			{
				strHeaders.append("\r\nRDLogParam: ");	
				String pWebStr = hrcChangeStringWeb(curGlobal.g_lpLogParam);
				strHeaders.append(pWebStr);
			}
			
			if(datasourceInfo.svrKeyCount > 0)
			{
				for(int i=0; i<datasourceInfo.svrKeyCount; i++)
				{
					strHeaders.append("\r\n");	
					strHeaders.append(datasourceInfo.svrVarList[i].pVar);
					strHeaders.append(": ");
					String pWebStr = hrcChangeStringWeb(datasourceInfo.svrVarList[i].pVal);
					strHeaders.append(pWebStr);
				}
			}

			if(curGlobal.g_LoadDLLinx == 14)
			{
				if(curGlobal.g_szRDID.length() == 36)
				{
					strHeaders.append("\r\nRDID: ");
					strHeaders.append(curGlobal.g_szRDID);
				}
			}
			else
			{
				if(curGlobal.g_nRDID > 0)
				{
					strHeaders.append("\r\nRDID: ");
					strHeaders.append(Global.FORMATTER_DECIMAL.get().format(curGlobal.g_nRDID));
				}
				if(curGlobal.g_lpSessionInfo != null)
				{
					strHeaders.append("\r\nSESSIONID: ");
					strHeaders.append(curGlobal.g_lpSessionInfo);
				}
				if(curGlobal.g_lpServerIP != null)
				{
					strHeaders.append("\r\nSERVERIP: ");
					strHeaders.append(curGlobal.g_lpServerIP);
				}
				if(curGlobal.g_lpPort != null)
				{
					strHeaders.append("\r\nPORT: ");
					strHeaders.append(curGlobal.g_lpPort);
				}
			}
			strHeaders.append("\r\n");
		}
        // The client is prepared and the post is sent inside the try, so a malformed URL and a
        // connection failure both end in the same catch below.
        HttpResponse res = null;
        try {
        	IpPortPath ipp = new IpPortPath(curGlobal.g_lpURL);
        	readyHttpClient(ipp);
	        HeaderPairs hp = new HeaderPairs(strHeaders.toString());
	        res = httpClient.getHttpResponseByPost(ipp.getProtocol(), ipp.getPath(), hp, ar.getBytes(), gszEncoding);
	        // Blob requests keep the raw byte stream; all other requests wrap a character reader
	        // that also receives the report guid and curGlobal. Either way the new cargo replaces
	        // the current statement's previous cargo.
	        if (isBlob) {
		        curGlobal.g_curConnect.cargo = new ResponseCargo(res.getInputStream(), datasourceInfo.lobOpt, documentInfo.isUnicode(), reportInfo.oleTmpFilePath);
	        } else {
				curGlobal.g_curConnect.cargo = new ResponseCargo(res.getReader(), datasourceInfo.lobOpt, documentInfo.isUnicode(), reportInfo.oleTmpFilePath, reportInfo.guid, curGlobal);
	        }
        }catch(Exception e){
            if(Global.isSSRD) throw new Exception(e);
            pErrStr.s = e.getMessage();
            return  -1;
        }

        // Only 404 and 500 are treated as failures here; they also clear the numeric session id,
        // so the next request is sent without one. Any other status continues to the header
        // checks.
        int resCode = res.getResponseCode();
        if(resCode == 404 || resCode == 500)
		{
			pErrStr.s = "[2]Cannot connect to RDAgent.(HTTP response code: " + resCode +")";
			curGlobal.g_nRDID = 0;
			return -1;
		}
		
		// The Data-Type header is remembered on the current statement before the session id
		// checks, so it is set even when -5 is returned.
		curGlobal.g_curConnect.g_nDataType = GetRDDataType(res);
		// The session id is taken from the response only while none is held: a 36-character string
		// in LoadDLLinx 14 mode, otherwise a numeric id while g_nRDID is 0. A reply of
		// "license_error" or -1 clears the id and returns -5 with message 30033.
		if(curGlobal.g_LoadDLLinx == 14)
		{
			if(curGlobal.g_szRDID.length() != 36)
			{
				curGlobal.g_szRDID = GetRDIDHeaderNET(res, curGlobal);
			}

			if(curGlobal.g_szRDID.equalsIgnoreCase("license_error"))
			{
				pErrStr.s = Global.loadString(30033);
				curGlobal.g_szRDID = "";
				return -5;
			}
		}
		else
		{
			if(curGlobal.g_nRDID == 0)
			{
				double nRDID = GetRDIDHeader(res, curGlobal);
				curGlobal.g_nRDID = nRDID;
			}
			if(curGlobal.g_nRDID == -1)
			{
				pErrStr.s = Global.loadString(30033);
				curGlobal.g_nRDID = 0;
				return -5;
			}
		}

		return 0;
    }

	
	/**
	 * Sends one request like GetHyperLinkInfo but reads the whole response body into plpData.s and
	 * keeps no cargo. bDisconnect adds a minus sign before the session id ("RDID: -12345"), which
	 * kill_all_connection uses when closing the session. Returns 0, -1 on transport failure or
	 * HTTP 404/500, or -5 for the license error reply; exceptions are always turned into -1.
	 */
	@QI_RemoteCall(remoteNodeName="DataServer", paramScript="", returnScript="")
	public int GetHyperLinkData(GLOBAL_CONNECT curGlobal, AgentRequest ar, STR plpData, INT errcode, boolean bDisconnect, STR pErrStr) throws UnsupportedEncodingException, MalformedURLException, IOException
	{
		IpPortPath ipp = new IpPortPath(curGlobal.g_lpURL);
		readyHttpClient(ipp);
		StringBuilder strHeaders;
		
		if (ar.hasData())
		{	
			if (curGlobal.g_LoadDLLinx == 14 || gContentType)
			{
				strHeaders = new StringBuilder("Content-Type: application/x-www-form-urlencoded");
			}
			else
			{
	            strHeaders = new StringBuilder("Content-Type: application/octet-stream");

				ar.hrcMakeBodyBuffer("User-Agent", "ReportDesigner", 1);
				ar.hrcMakeBodyBuffer("RDClient", "RD.Viewer", 1);

				if(curGlobal.g_nRDID > 0)
				{
					String szRDID;
					// Binary layout: the numeric id written into the body also carries the minus
					// sign when disconnecting, so body and header agree.
					szRDID = (bDisconnect) ? ("-" + Global.FORMATTER_DECIMAL.get().format(curGlobal.g_nRDID)) : Global.FORMATTER_DECIMAL.get().format(curGlobal.g_nRDID);
					ar.hrcMakeBodyBuffer("RDID",  szRDID,  1);
				}
			}
			strHeaders.append("\r\nRDClient: RD.Viewer");
			if (curGlobal.g_LoadDLLinx == 14 || gContentType)
			{
				if (curGlobal.g_lpFileName != null)
				{
					strHeaders.append("\r\nRDFile: ");
					String pWebStr = hrcChangeStringWeb(curGlobal.g_lpFileName);
					strHeaders.append(pWebStr);
				}
				if(curGlobal.g_lpComputerName != null)
				{
					strHeaders.append("\r\nComName: ");
					String pWebStr = hrcChangeStringWeb(curGlobal.g_lpComputerName);
					strHeaders.append(pWebStr);
				}
				if(curGlobal.g_lpParam != null)
				{
					strHeaders.append("\r\nRDParam: ");
					String pWebStr = hrcChangeStringWeb(curGlobal.g_lpParam);
					strHeaders.append(pWebStr);
				}
				if(curGlobal.g_LoadDLLinx != 14 && curGlobal.g_lpLogParam != null)
				{
					strHeaders.append("\r\nRDLogParam: ");
					String pWebStr = hrcChangeStringWeb(curGlobal.g_lpLogParam);
					strHeaders.append(pWebStr);
				}
				if(datasourceInfo.svrKeyCount > 0)
				{
					for(int i=0; i<datasourceInfo.svrKeyCount; i++)
					{
						strHeaders.append("\r\n");
						strHeaders.append(datasourceInfo.svrVarList[i].pVar);
						strHeaders.append(": ");
						String pWebStr = hrcChangeStringWeb(datasourceInfo.svrVarList[i].pVal);
						strHeaders.append(pWebStr);
					}
				}
			}
			else
			{
				if(curGlobal.g_lpFileName != null)
				{
					ar.hrcMakeBodyBuffer("RDFile", curGlobal.g_lpFileName, 1);
				}

				if(curGlobal.g_lpComputerName != null)
				{
					ar.hrcMakeBodyBuffer("ComName", curGlobal.g_lpComputerName, 1);
				}

				if(curGlobal.g_lpParam != null)
				{
					ar.hrcMakeBodyBuffer("RDParam", curGlobal.g_lpParam, 3);
				}

				if(curGlobal.g_lpLogParam != null)
				{
					ar.hrcMakeBodyBuffer("RDLogParam", curGlobal.g_lpLogParam, 3);
				}

				if(curGlobal.g_lpSessionInfo != null)
				{
					ar.hrcMakeBodyBuffer("SESSIONID", curGlobal.g_lpSessionInfo, 1);
				}
				if(curGlobal.g_lpServerIP != null)
				{
					ar.hrcMakeBodyBuffer("SERVERIP", curGlobal.g_lpServerIP, 1);
				}
				if(curGlobal.g_lpPort != null)
				{
					ar.hrcMakeBodyBuffer("PORT", curGlobal.g_lpPort, 1);
				}
				if(datasourceInfo.svrKeyCount > 0)
				{
					for(int i=0; i<datasourceInfo.svrKeyCount; i++)
					{
						ar.hrcMakeBodyBuffer(datasourceInfo.svrVarList[i].pVar, datasourceInfo.svrVarList[i].pVal, 1);
					}
				}
			}
			// Same session id rule as GetHyperLinkInfo, with the minus sign inserted right after
			// "RDID: " when bDisconnect is set.
			if(curGlobal.g_LoadDLLinx == 14)
			{
				if(curGlobal.g_szRDID.length() == 36)
				{

					if(bDisconnect)
						strHeaders.append("\r\nRDID: -");
					else 
						strHeaders.append("\r\nRDID: ");
					
					strHeaders.append(curGlobal.g_szRDID);
				}
			}
			else
			{
				if(curGlobal.g_nRDID > 0)
				{
					String szRDID;
					szRDID = (bDisconnect) ? ("\r\nRDID: -" + Global.FORMATTER_DECIMAL.get().format(curGlobal.g_nRDID)) : ("\r\nRDID: " + Global.FORMATTER_DECIMAL.get().format(curGlobal.g_nRDID));
					strHeaders.append(szRDID);
				}
				if(reportInfo.guid != null)
				{
					strHeaders.append("\r\n_GUID_: ");
					strHeaders.append(reportInfo.guid);
				}
			}
			strHeaders.append("\r\n");
		}

		else
		{
            strHeaders = new StringBuilder("RDClient: RD.Viewer");
            
			if (curGlobal.g_lpFileName != null)
			{
				strHeaders.append("\r\nRDFile: ");
				String pWebStr = hrcChangeStringWeb(curGlobal.g_lpFileName);
				strHeaders.append(pWebStr);
			}
			
			if(curGlobal.g_lpComputerName != null)
			{
				strHeaders.append("\r\nComName: ");	
				String pWebStr = hrcChangeStringWeb(curGlobal.g_lpComputerName);
				strHeaders.append(pWebStr);
			}
			
			if(curGlobal.g_lpParam != null)
			{
				strHeaders.append("\r\nRDParam: ");	
				String pWebStr = hrcChangeStringWeb(curGlobal.g_lpParam);
				strHeaders.append(pWebStr);
			}

			if(curGlobal.g_LoadDLLinx != 14 && curGlobal.g_lpLogParam != null)
			{
				strHeaders.append("\r\nRDLogParam: ");	
				String pWebStr = hrcChangeStringWeb(curGlobal.g_lpLogParam);
				strHeaders.append(pWebStr);
			}
			
			if(datasourceInfo.svrKeyCount > 0)
			{
				for(int i=0; i<datasourceInfo.svrKeyCount; i++)
				{
					strHeaders.append("\r\n");	
					strHeaders.append(datasourceInfo.svrVarList[i].pVar);
					strHeaders.append(": ");
					String pWebStr = hrcChangeStringWeb(datasourceInfo.svrVarList[i].pVal);
					strHeaders.append(pWebStr);
				}
			}


			if(curGlobal.g_LoadDLLinx == 14)
            {
				if(curGlobal.g_szRDID.length() == 36)
				{
					if(bDisconnect)
						strHeaders.append("\r\nRDID: -");
					else 
						strHeaders.append("\r\nRDID: ");
					strHeaders.append(curGlobal.g_szRDID);
				}
			}
			else
			{
				if(curGlobal.g_nRDID > 0)
				{
					String szRDID;
					szRDID = (bDisconnect) ? ("\r\nRDID: -" + Global.FORMATTER_DECIMAL.get().format(curGlobal.g_nRDID)) : ("\r\nRDID: " + Global.FORMATTER_DECIMAL.get().format(curGlobal.g_nRDID));
					strHeaders.append(szRDID);
				}
				if(curGlobal.g_lpSessionInfo != null)
				{
					strHeaders.append("\r\nSESSIONID: ");
					strHeaders.append(curGlobal.g_lpSessionInfo);
				}
				if(curGlobal.g_lpServerIP != null)
				{
					strHeaders.append("\r\nSERVERIP: ");
					strHeaders.append(curGlobal.g_lpServerIP);
				}
				if(curGlobal.g_lpPort != null)
				{
					strHeaders.append("\r\nPORT: ");
					strHeaders.append(curGlobal.g_lpPort);
				}
			}
			strHeaders.append("\r\n");
		}
        HeaderPairs hp = new HeaderPairs(strHeaders.toString());
        HttpResponse res;
        try {
	        res = httpClient.getHttpResponseByPost(ipp.getProtocol(), ipp.getPath(), hp, ar.getBytes(), gszEncoding);
			// The body is read inside the try, so a failure while reading the reply is reported
			// like a failed connection.
			plpData.s = res.getBodyString();
        }catch(Exception e){
            pErrStr.s = e.getMessage();
            return  -1;
        }

        int resCode = res.getResponseCode();
        if(resCode == 404 || resCode == 500)
		{
			pErrStr.s = "[1]Cannot connect to RDAgent.(HTTP response code: " + resCode +")";
			curGlobal.g_nRDID = 0;
			return -1;
		}
	
		if(curGlobal.g_LoadDLLinx == 14)
		{
			if(curGlobal.g_szRDID.length() != 36)
			{
				curGlobal.g_szRDID = GetRDIDHeaderNET(res, curGlobal);
			}

			if(curGlobal.g_szRDID.equalsIgnoreCase("license_error"))
			{
				pErrStr.s = Global.loadString(30033);
				curGlobal.g_szRDID = "";
				return -5;
			}
		}
		else
		{
			// In numeric mode an empty reply body sets g_nRDID to -2. That value is not positive,
			// so later requests send no RDID header, and not 0, so the id is not read from
			// response headers again until something resets it.
			if(plpData.s != null && plpData.s.length() > 0)
			{
				if(curGlobal.g_nRDID == 0)
				{
					double nRDID = GetRDIDHeader(res, curGlobal);
					curGlobal.g_nRDID = nRDID;
				}
			}
			else
			{
				curGlobal.g_nRDID = -2;
			}

			if(curGlobal.g_nRDID == -1)
			{
				pErrStr.s = Global.loadString(30033);
				curGlobal.g_nRDID = 0;
				return -5;
			}
		}
		

		return 0;
	}

	/**
	 * Parameters are used by position: lpszSSN is the service name sent as "service", hWnd is the
	 * agent URL string, lpszUID and lpszPWD carry the part-fetch flag and block size as decimal
	 * text, and pExtParam holds the mode, user credentials and any session id to reuse. Returns 0
	 * on success, -1 or -5 on failure, or the negative code of a failed request.
	 */
	@Override
	public int hrcConnect(HCONNECT hConnect,
			Object lpszSSN,
			Object lpszUID, 
			String lpszPWD,
			Object hWnd, 
			HSTMT hStmt, 
			EXTRAParam pExtParam, 
			STR pErrStr) throws UnsupportedEncodingException, MalformedURLException, IOException, Exception
	{
		String pCondb = (String)lpszSSN;
		int rc;
		CONNECTION lpc;
		INT errcode;
		AgentRequest ar;
		GLOBAL_CONNECT curGlobal;
		String pURL = (String) hWnd;
		
		// The counter advances before the URL check, so a rejected call still consumes a handle
		// number while hConnect is set back to 0.
		hConnect.hconnect = ++hConnectG;

		if(pURL == null || pURL.length() == 0)
		{
			hConnect.hconnect = 0;
			return -1;
		}
		// The record is registered right away, so every later failure path must remove it with
		// hrcFreeCurGlobal, as the returns below do.
		curGlobal = new GLOBAL_CONNECT();
		ConArray.put(Integer.valueOf(hConnect.hconnect), curGlobal);

		lpc = curGlobal.g_curConnect;
		if (lpc==null)
		{
			hrcFreeCurGlobal(curGlobal, hConnect);
			hConnect.hconnect = 0;
			return -1;
		}
		lpc.status = 2;

		// The key depends on the mode and on Global.OCX_VIEWER: a standalone viewer with
		// LoadDLLinx 14 uses KeyArray[5], an embedded one uses KeyArray[4]; the other modes use
		// indexes 2 and 1 in the same way.
		boolean bStandAlone = true;
		if(Global.OCX_VIEWER)
			bStandAlone = false;
		
		if (pExtParam.LoadDLLinx == 14)
		{
			if(bStandAlone)
				RDAGENT_KEYS = KeyArray[KEYS_RDVIEWER_NET];
			else
				RDAGENT_KEYS = KeyArray[KEYS_RDAGENT_NET];
		}
        else {
			if(bStandAlone)
				RDAGENT_KEYS = KeyArray[KEYS_RDVIEWER];
			else
				RDAGENT_KEYS = KeyArray[KEYS_RDAGENT];
        }

		
		// non-ASCII characters of the URL are written as '%' plus their hex code
        StringBuilder HttpSourceFileName = new StringBuilder();
        int len = pURL.length();
		char tmpChar;
        for(int i=0; i<len; i++){
			tmpChar = pURL.charAt(i);
			// Characters above 0x7F are escaped as '%' plus the two-digit hex value of each of
			// their UTF-8 bytes. 'é' (0xE9) becomes %c3%a9.
			if(tmpChar > 0x7F){
				// A high surrogate followed by another character is encoded together with it, so a
				// character outside the basic plane produces its full four-byte UTF-8 form, e.g.
				// U+1F600 becomes %f0%9f%98%80.
				int end = (Character.isHighSurrogate(tmpChar) && i + 1 < len) ? i + 2 : i + 1;
				for(byte b : pURL.substring(i, end).getBytes("UTF-8"))
					HttpSourceFileName.append(String.format("%%%02x", b & 0xFF));
				// Moves the index to the last character consumed, so the loop's increment
				// continues after a surrogate pair.
				i = end - 1;
			}
			else
				HttpSourceFileName.append(tmpChar);
        }
		curGlobal.g_lpURL = HttpSourceFileName.toString();

		// g_lpLogParam starts as an empty string rather than null, so in non-14 modes an empty
		// RDLogParam field is still sent when the report has no parameters.
		curGlobal.g_lpFileName = null;
		curGlobal.g_lpParam = null;
		curGlobal.g_lpLogParam = "";
		curGlobal.g_lpComputerName = null;

		// Only the file name and extension of the document are sent; Global._tsplitpath drops
		// drive and directory.
		if (documentInfo.FileName.length() > 0)
		{
			STR lpName = new STR();
			STR lpExt = new STR();
			Global._tsplitpath(documentInfo.FileName, null, null, lpName, lpExt);
			curGlobal.g_lpFileName = lpName.s + lpExt.s;
		}
		// Parameters of 256 characters or more are cut to their first 255, so a 300-character
		// parameter string is sent as characters 0 to 254.
		if (reportInfo.reportParameter != null)
		{
			if(reportInfo.reportParameter.length() < 256)
				curGlobal.g_lpParam = reportInfo.reportParameter;
			else
				curGlobal.g_lpParam = reportInfo.reportParameter.substring(0, 255);

			// Line breaks are replaced by spaces through Global.replace because the value is later
			// written into single-line header or body fields.
			if (curGlobal.g_lpParam.length() > 0)
				curGlobal.g_lpParam = Global.replace(curGlobal.g_lpParam, "\r\n".toCharArray(), " ");

			// The individual report parameters are joined with '@' as the log parameter: rpParams
			// "a", "b", "c" give "a@b@c".
			if (reportInfo.rpParamCount > 0)
			{
				StringBuilder pLogParam = new StringBuilder();

				int n = 0;
				while(n< reportInfo.rpParamCount-1)
				{
					pLogParam.append(reportInfo.rpParams[n]).append("@");
					n++;
				}
				pLogParam.append(reportInfo.rpParams[n]);
				curGlobal.g_lpLogParam = pLogParam.toString();
			}
		}

        // The local host name is sent as ComName; an unresolvable host gives "UnknownHostName", so
        // the field is filled in either case.
        String szBuffer;
		try {
			szBuffer = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException ex) {
			szBuffer = "UnknownHostName";
		}

        if(szBuffer.length()> 0)
			curGlobal.g_lpComputerName = szBuffer;		

		// Only modes 12 and 14 are stored on the record; any other LoadDLLinx leaves g_LoadDLLinx
		// at the record's initial value.
		if(pExtParam.LoadDLLinx == 12 || pExtParam.LoadDLLinx == 14)
			curGlobal.g_LoadDLLinx = pExtParam.LoadDLLinx;

		curGlobal.g_nFetchSize = datasourceInfo.agentFetchSize;
		curGlobal.g_nServiceType = documentInfo.ServiceType;
		curGlobal.g_bUrlEncOpt = datasourceInfo.urlEncOpt;

		// A session id handed in through pExtParam is reused: in mode 12 a positive numeric id
		// together with its encryption option, in mode 14 a non-empty string id. A numeric id held
		// here skips the opcode 100 handshake further down, which runs only while g_nRDID is 0.
		if(pExtParam.LoadDLLinx == 12)	{
			
			if(pExtParam.nRDID > 0)	{
				curGlobal.g_nRDID = pExtParam.nRDID;
				curGlobal.g_lpServerIP = null;
				curGlobal.g_bEncType = pExtParam.encOpt;
			}
		} else if(pExtParam.LoadDLLinx == 14) {
			if(pExtParam.szRDID.length() > 0)
				curGlobal.g_szRDID = pExtParam.szRDID;
		}


		// Unicode documents always use UTF8. Otherwise the server's Windows code page picks both
		// the charset name and the matching encoding code, e.g. 932 gives "SJIS" and 3, 1252 gives
		// "ISO8859_1" and 1.
		if(documentInfo.isUnicode()) {
			gCharsetencoding = 4;
			gszEncoding = "UTF8";
		} else {
			if(datasourceInfo.serverCodePage == 65001)	{
				gCharsetencoding = 4;
				gszEncoding = "UTF8";
			} else if(datasourceInfo.serverCodePage == 949)	{
				gCharsetencoding = 2;
				gszEncoding = "EUC_KR";
			} else if(datasourceInfo.serverCodePage == 932) {
				gCharsetencoding = 3;
				gszEncoding = "SJIS";
			} else if(datasourceInfo.serverCodePage == 950) {
				gCharsetencoding = 6;
				gszEncoding = "BIG5";
			} else if(datasourceInfo.serverCodePage == 936) {
				gCharsetencoding = 5;
				gszEncoding = "EUC_CN";
			}	else if(datasourceInfo.serverCodePage == 874) {
			    gCharsetencoding = 7;
			    gszEncoding = "MS874";
			 }	else if(datasourceInfo.serverCodePage == 1251) {
				gCharsetencoding = 8;
				gszEncoding = "Cp1251";
			} else if(datasourceInfo.serverCodePage == 1252) {
				gCharsetencoding = 1;
				gszEncoding = "ISO8859_1";
			}
			else if(datasourceInfo.serverCodePage == 1258) {
				gCharsetencoding = 9;
				gszEncoding = "Cp1258";
			} else {
				// An unknown code page falls back to the product language flags: Japanese 3,
				// Chinese 5, English 1, otherwise 2, and GetCodePageName then turns that code into
				// the charset name.
				int systemLang;
                if(Global.JAPANESE_VERSION)
					systemLang = 3;
				else if(Global.CHINESE_VERSION)
					systemLang = 5;
				else if(Global.ENGLISH_VERSION)
					systemLang = 1;
				else
					systemLang = 2;
				
                gCharsetencoding = (byte) systemLang;		
				
				STR szEncoding = new STR();
				GetCodePageName(systemLang, szEncoding);
				gszEncoding = szEncoding.s;
			}
		}

		if (datasourceInfo.sessionInfo != null)
			curGlobal.g_lpSessionInfo = datasourceInfo.sessionInfo;
		else 
			curGlobal.g_lpSessionInfo = null;

		curGlobal.g_bSubRptFlag = reportInfo.subReportFlag;
		curGlobal.g_curConnect = lpc;

		// Credential handling: when the user id or password is empty and bEnctype is not -1,
		// hrcCertificateUser asks the server first; when both are given, retval stays 1 and they
		// are verified below.
		boolean bParamUserPass = false;
		int retval =1;
		if(	(pExtParam.lpUserID.equals("") || pExtParam.lpPassword.equals("") ) &&
				pExtParam.bEnctype != -1)
		{	
			bParamUserPass = false;
			retval = hrcCertificateUser(curGlobal, pErrStr, curGlobal.g_nServiceType);
		}else{
			bParamUserPass = true;	
		}

		// A result below 1 ends the connect, with 0 turned into -1. Exactly 1 leads to
		// verification. A result above 1 skips verification altogether and goes straight to the
		// handshake.
		if(retval < 1)
		{		
			hrcFreeCurGlobal(curGlobal, hConnect);
			if( retval == 0)		
				return -1;
			return retval;
		}else if(retval == 1) {			
			int ret = 1;
			UserVerifyDlg userVerifyDlg = null;

			boolean dlgResult = true;
			// The login dialog is shown only outside Global.isSSRD mode and only when credentials
			// were not passed in; cancelling it frees the record and returns -1.
			if( !Global.isSSRD && !bParamUserPass ) {
				userVerifyDlg = new UserVerifyDlg(reportInfo.outHouse, true);
				userVerifyDlg.setVisible(true);
				
				dlgResult = userVerifyDlg.getButtonClickResult();
			}
			
			
			if(!dlgResult)
			{
				hrcFreeCurGlobal(curGlobal, hConnect);
				return -1;
			}
	
			INT m_nNumTask;
			STR m_pAgentTask = new STR();
			// Passed credentials with bEnctype -1 are accepted without asking the server; other
			// passed credentials are verified with their own bEnctype.
			if(bParamUserPass)
			{
				
				if(pExtParam.bEnctype == -1)
				{
					ret = 1;
				}else{
					m_nNumTask = new INT();				
					ret = hrcVerifyUserAgent_V(pExtParam.lpUserID, pExtParam.lpPassword, pExtParam.bEnctype, curGlobal, m_pAgentTask, m_nNumTask, pErrStr, pExtParam.LoadDLLinx, curGlobal.g_nServiceType);
				}
												
			}else
			{
				if(userVerifyDlg != null) {
					// Dialog input is transformed with StringCodec.process and carried as an
					// ISO-8859-1 string, verified with enctype 1, and written back into pExtParam.
					String m_EncSUser = (new String(StringCodec.process(userVerifyDlg.getUserId(), 1), Global.getCharset("ISO-8859-1")));
					String m_EncSPass =  (new String(StringCodec.process(userVerifyDlg.getPassword(), 1), Global.getCharset("ISO-8859-1")));
					m_nNumTask = new INT();
					ret = hrcVerifyUserAgent_V(m_EncSUser, m_EncSPass,1, curGlobal, m_pAgentTask, m_nNumTask, pErrStr, pExtParam.LoadDLLinx, curGlobal.g_nServiceType);
					pExtParam.lpUserID = m_EncSUser;
					pExtParam.lpPassword = m_EncSPass;
				}
			}

			// -5 from verification is the license error case and is returned as it is.
			if(ret == -5)
			{
				hrcFreeCurGlobal(curGlobal, hConnect);
				return -5;
			}
			
			// After a successful verification the requested service name must equal one of the
			// lines of the task list returned by the server; otherwise message 30035 (with the
			// server text) or 30036 is returned as -1.
			if(ret == 0)
			{
				String strArr[] = m_pAgentTask.s.split("\n");
				String token = null;
				String str;
				for( int j = 0; j < strArr.length; j++)
				{
					str = strArr[j];
					if(str.equals(pCondb)) 
					{
						token = str;
						break;
					}
				}

				if(token == null)
				{
					if ( pErrStr.s.length() > 0 )
						pErrStr.s = String.format(Global.loadString(30035), pErrStr.s);
					else
						pErrStr.s = String.format(Global.loadString(30036), pErrStr.s);

					hrcFreeCurGlobal(curGlobal, hConnect);
					hConnect.hconnect = 0;
					return -1;
				}
			}
			else
			{
				// A failed verification is fatal unless bEnctype is -1; with -1, ret is still 1
				// from its initial value and the connect continues.
				if(pExtParam.bEnctype != -1)
				{
					if ( pErrStr.s.length() > 0 )
						pErrStr.s = String.format(Global.loadString(30037), pErrStr.s);
					else
						pErrStr.s = Global.loadString(30038);

					hrcFreeCurGlobal(curGlobal, hConnect);
					return -1;
				}
			}
		}

		// The handshake runs only in non-14 modes, when no numeric session id exists yet and
		// documentInfo.m_bUseSapAgent is false. Opcode 300 is used for service type 19 and 100 for
		// every other type; the request carries the service name and the key.
		errcode = new INT();
		ar = new AgentRequest(gszEncoding);
		ar.setEncodingType(gCharsetencoding);
		if (curGlobal.g_LoadDLLinx != 14 && curGlobal.g_nRDID == 0 && !documentInfo.m_bUseSapAgent)
		{
			if (curGlobal.g_LoadDLLinx != 14 && gContentType)
			{
				if(curGlobal.g_nServiceType == 19)
					ar.hrcMakePostData("opcode=300");
				else
					ar.hrcMakePostData("opcode=100");

				ar.hrcMakePostData("&service=");
				String pWebStr = hrcChangeStringWeb(pCondb);
				ar.hrcMakePostData(pWebStr);
				ar.hrcMakePostData("&pwkey=");
				ar.hrcMakePostData(RDAGENT_KEYS);		
			}
			else
			{
				if(curGlobal.g_nServiceType == 19)
					ar.hrcMakeHeaderBuffer(300);
				else
					ar.hrcMakeHeaderBuffer(100);

				ar.hrcMakeBodyBuffer("service", pCondb, 1);
				ar.hrcMakeBodyBuffer("pwkey", RDAGENT_KEYS, 1);		
			}
			STR pBuff = new STR();

			// The reply body arrives as text; the session id itself is taken from the response
			// headers inside GetHyperLinkData.
			rc = GetHyperLinkData(curGlobal, ar, pBuff, errcode, false, pErrStr);
			if(rc < 0)
			{
				hrcFreeCurGlobal(curGlobal, hConnect);
				hConnect.hconnect = 0;
				return rc;
			}

			// Leading space characters are skipped before parsing; the first line must end with
			// '\n', or the connect fails with -1.
			String pTmpBuff = pBuff.s;
			int length = pTmpBuff.length();
			int pinx;
			for(pinx = 0; pinx < length; pinx++)
			{
				if(Character.isSpaceChar(pTmpBuff.charAt(pinx))) 
					continue;
				break;
			}

			if(pinx > 0)
			{
				pTmpBuff = pTmpBuff.substring(pinx);			
			}
		
			pinx = pTmpBuff.indexOf('\n');
			if (pinx == -1)
			{
				hrcFreeCurGlobal(curGlobal, hConnect);
				hConnect.hconnect = 0;
				return -1;
			}

			// rinx marks the end of the first line, at the '\r' when it comes before the '\n', so
			// the status text excludes the line break.
			int qinx = pTmpBuff.indexOf('\r');
			if(qinx == -1)
			{
				qinx = pinx;
			}else if(qinx > pinx)
			{
				qinx = pinx;
			}
			int rinx = qinx;
		
			// first line: "<code>|<message or handle>"
			qinx = pTmpBuff.indexOf('|');
			// A status other than 1 keeps the text after the bar as g_szErrMsg; status 1 reads a
			// statement handle after a second bar. For "1|OK|7\r\n" rc is 1 and hStmt.handle
			// becomes 7; for "0|no service\r\n" g_szErrMsg becomes "no service".
			if ( qinx > 0)
			{
				rc = Integer.parseInt(pTmpBuff.substring(0, qinx));

				if(rc != 1)
				{
					curGlobal.g_szErrMsg = pTmpBuff.substring(qinx+1, rinx);
				}
				else 
				{
					pinx = pTmpBuff.indexOf('|', qinx+1);
					if(pinx != -1)
					{
						hStmt.handle = Integer.parseInt(pTmpBuff.substring(pinx+1, rinx));
					}
				}
			}
			else{
				// Without a bar the first line must be exactly "1" to count as success.
				rc = 0;
				if (pTmpBuff.substring(0, rinx).equals("1")) {
					rc = 1;
				}
			}

			// The error text prefers the server's message; when none was parsed, the raw reply is
			// shown, cut to its first 128 characters plus "..." when longer.
			if(rc != 1)
			{
				if (curGlobal.g_szErrMsg.length() == 0 && pTmpBuff.length() != 0)
				{
					if (pTmpBuff.length() > 128) 
						pErrStr.s = ("hrcConnect error : " + pTmpBuff.substring(0,128) + "...");
					else 
						pErrStr.s = ("hrcConnect error : " + pTmpBuff);
				}
				else
					pErrStr.s = "hrcConnect error : " + curGlobal.g_szErrMsg;
				
				hrcFreeCurGlobal(curGlobal, hConnect);
				hConnect.hconnect = 0;
				return -1;
			}
		}
		
		// The connection becomes the template that each query method clones; the statement handle
		// 0 and empty column list mark that no statement has run yet.
		lpc.szSSN = pCondb;	
		lpc.hdbc.hconnect = hConnect.hconnect;
		lpc.hstmt.handle = 0;
		lpc.lpcol = null;
		lpc.sql = null;
		lpc.numResultCol = 0;	
		curGlobal.g_curConnect = lpc;

		// Integer.parseInt throws NumberFormatException if these strings are not decimal numbers;
		// null leaves part fetch at the record's defaults.
		if(lpszUID != null)
		{
			curGlobal.g_bPartFetch = Integer.parseInt((String)lpszUID);
		}
		if(lpszPWD != null)
		{
			curGlobal.g_nNumPartFetch = Integer.parseInt(lpszPWD);
		}

		g_filecnt = 1;
		
		// The session id and encryption option are handed back through pExtParam, the same fields
		// the reuse branch above reads.
		pExtParam.nRDID = curGlobal.g_nRDID;
		pExtParam.encOpt = (byte)curGlobal.g_bEncType;

		return 0;
	}
	
	/**
	 * The record is removed from ConArray before the session is closed, so the handle is invalid
	 * afterwards even if closing fails; an IOException is shown through CxLogger and the method
	 * still returns 0.
	 */
	@Override
	public int hrcDisconnect(HCONNECT hConnect, STR pErrStr)
	{
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.remove(Integer.valueOf(hConnect.hconnect));
		if (curGlobal==null)
		{
			return -1;
		}
		try {
			kill_all_connection(curGlobal);
		} catch (IOException ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);			
		}
		return 0;
	}

	/**
	 * Only empties the handle map; no opcode 99 request is sent, so the server is not told that
	 * the sessions ended.
	 */
	@Override
	public void  hrcDisconnectAll(STR pErrStr)
	{
		ConArray.clear();
	}

	/**
	 * Closes one session: flags end of data on the current result, drops all statements, sends
	 * opcode 99 with the negated session id, and finally clears the record's strings and sets
	 * g_LoadDLLinx to -1. A null record returns 0 at once.
	 */
	public int kill_all_connection(GLOBAL_CONNECT curGlobal) throws UnsupportedEncodingException, MalformedURLException, IOException 
	{
		if (curGlobal == null)
		{
			return 0;
		}

		// Setting end of data on the current DataBank before the connection references are dropped
		// marks the result that hrcFetch reads from as finished.
		if (curGlobal.g_curConnect != null && curGlobal.g_curConnect.cargo != null) {
			DataBank bank = curGlobal.g_curConnect.cargo.getDataBank();
			if (bank != null) bank.setEof(true);
		}
        curGlobal.g_ConnectionArray = null;
        curGlobal.g_curConnect = null;

		curGlobal.g_ConnectionArray = null;
		curGlobal.g_bPartFetch = 0;
		curGlobal.g_nNumPartFetch = 0;
		
		AgentRequest ar = new AgentRequest(gszEncoding);
		ar.setEncodingType(gCharsetencoding);

		// The close request is sent only when g_bSubRptFlag is 0 or 3; for any other value the
		// server session is left open and only local state is cleared.
		if(curGlobal.g_bSubRptFlag == 0 || curGlobal.g_bSubRptFlag == 3)
		{   		
			STR pError = new STR();
    		STR pBuff = new STR();
    		INT errcode = new INT();
    		// In mode 14 opcode 99 goes out only with a full 36-character id, and the id is
    		// cleared whether or not the request succeeds.
    		if(curGlobal.g_LoadDLLinx == 14)
    		{
    			if(curGlobal.g_szRDID.length() == 36)
				{
					ar.hrcMakePostData("opcode=99");	
					ar.hrcMakePostData("&pwkey=");
					ar.hrcMakePostData(RDAGENT_KEYS);

					GetHyperLinkData(curGlobal, ar, pBuff, errcode, true, pError);
				}

				curGlobal.g_szRDID = "";
    		}
    		else if(curGlobal.g_nRDID > 0)
    		{
				// In numeric mode the id is cleared only after a successful request; on failure it
				// stays set and a message box reports the id.
				if (gContentType)
    			{
					ar.hrcMakePostData("opcode=99");	
					ar.hrcMakePostData("&pwkey=");
					ar.hrcMakePostData(RDAGENT_KEYS);		
				}
				else
				{
			    	ar.hrcMakeHeaderBuffer(99);
					ar.hrcMakeBodyBuffer("pwkey", RDAGENT_KEYS, 1);
				}
		        
				if(GetHyperLinkData(curGlobal, ar, pBuff, errcode, true, pError ) == 0 )
		        {
		        	curGlobal.g_nRDID = 0;
		        }
		        else
		        {
		        	String debugstr = "opcode=99 [" + String.valueOf(curGlobal.g_nRDID) + "] Error in kill_all_connection,hconnect";
					CxLogger.getInstance().MessageBoxRD(debugstr, "Error", 2, null);
		        }

    		}
		}

		// These fields are cleared only after the close request because GetHyperLinkData builds
		// its URL and headers from them.
		curGlobal.g_lpURL = null;
		curGlobal.g_lpFileName = null;
		curGlobal.g_lpComputerName = null;
		curGlobal.g_lpParam = null;
		curGlobal.g_lpLogParam = null;
		curGlobal.g_lpSessionInfo = null;
		curGlobal.g_lpServerIP = null;
		curGlobal.g_LoadDLLinx = -1;
		
		
		return 0;
	}

	/**
	 * Overrides the widths of the statement's columns: every column gets cbc equal to pColStr's
	 * length, cb one more, and cbrow is recomputed, so three columns with a 30-character pColStr
	 * give cb 31 each and cbrow 93. Returns -2 when nCntCol differs from the statement's column
	 * count; when pMyColInfo is given, each column also takes its fSqlType.
	 */
	public int hrcSetMyColInfo(HCONNECT hConnect, HSTMT hStmt, int nCntCol, String pColStr, COL []pMyColInfo)
	{
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);
		if (curGlobal==null)
		{
			return -1;
		}
		// Statement switch used by the per-statement methods: if the requested handle is not the
		// current statement, it is looked up in g_ConnectionArray and made current, and an unknown
		// handle returns -1.
		if (curGlobal.g_curConnect.hstmt.handle != hStmt.handle)
		{
			curGlobal.g_curConnect = (CONNECTION) curGlobal.g_ConnectionArray.get(hStmt.handle);
			if (curGlobal.g_curConnect==null)
			{
				return -1;
			}
		}

		if (nCntCol!=curGlobal.g_curConnect.numResultCol) return -2;

		int i = 0;
		int colsize;
		COL []lpcol;
		COL []lpmycol;
		curGlobal.g_curConnect.cbrow = 0;
		lpcol = curGlobal.g_curConnect.lpcol;
				
		for (i = 0; i < curGlobal.g_curConnect.numResultCol ; i++)
		{
			colsize = pColStr.length();
		    lpcol[i].cbc = colsize;
			lpcol[i].cb = lpcol[i].cbc + 1;
			curGlobal.g_curConnect.cbrow += lpcol[i].cb ;
		}

		if (pMyColInfo != null)
		{
			lpcol = curGlobal.g_curConnect.lpcol;
			lpmycol = pMyColInfo;
			for (i = 0; i < curGlobal.g_curConnect.numResultCol ; i++)
			{
					lpcol[i].fSqlType = lpmycol[i].fSqlType;
			}
		}
		return 0;
	}
	
	/**
	 * Reports each result column's name, type code and buffer size cb (the character width plus
	 * one) as RESULTCOL entries in arr.a; sqlPure is always set to null.
	 */
	@Override
	public int hrcSelectedColInfo(HCONNECT hConnect, HSTMT hStmt, ARR arr, INT nResultCols, String applname, STR sqlPure, STR pErrStr)
	{
		int i = 0;
		COL []lpcol;
		RESULTCOL []lpr;
		sqlPure.s = null;

		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);
		if (curGlobal==null)
		{
			return -1;
		}
		if (curGlobal.g_curConnect.hstmt.handle != hStmt.handle)
		{
			curGlobal.g_curConnect = (CONNECTION) curGlobal.g_ConnectionArray.get(hStmt.handle);
			if (curGlobal.g_curConnect==null)
			{
				return -1;
			}
		}

		lpr = new RESULTCOL[curGlobal.g_curConnect.numResultCol];
		
		Global.initArray(lpr);
		arr.a = lpr;

		lpcol = curGlobal.g_curConnect.lpcol;
		for (i = 0; i < curGlobal.g_curConnect.numResultCol ; i++)
		{
			lpr[i].szColName = lpcol[i].szName;
			lpr[i].nCType = lpcol[i].fSqlType;
			lpr[i].nColLength = lpcol[i].cb;
		}

		nResultCols.i = curGlobal.g_curConnect.numResultCol;
		return 0;
	}

	/**
	 * Fills hResultRows with up to nirow rows from the statement's DataBank, asking the server for
	 * the next block in part-fetch mode whenever the rows received so far are used up. npcrow.i
	 * returns the number of rows in hResultRows, and nProcessNum advances by it. A failed block
	 * request returns its negative code.
	 */
	@Override
	public int hrcFetch(HCONNECT hConnect, HSTMT hStmt, int fFetchType, int nirow, INT npcrow, DataBank hResultRows, String applname, STR pErrStr) throws Exception
	{
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);
		if (curGlobal==null) {
			return -1;
		}

		if (curGlobal.g_curConnect.hstmt.handle != hStmt.handle)
		{
			curGlobal.g_curConnect = (CONNECTION) curGlobal.g_ConnectionArray.get(hStmt.handle);
			if (curGlobal.g_curConnect==null)
			{
				return -1;
			}
		}
	
		// wantedLoadingSize is the number of rows still wanted from the current bank on each pass.
		int wantedLoadingSize = nirow;
		int prevRowSize = 0;
		while (true) {
			DataBank bank = curGlobal.g_curConnect.cargo.getDataBank();
			bank.waitForLoadingToDataBank(hResultRows, wantedLoadingSize);
			npcrow.i = hResultRows.getSize();
			// After each pass the remaining count shrinks by the rows that arrived: nirow 100 with
			// 60 rows loaded leaves 40 wanted; if the next pass brings the total to 100, 0 remain.
			wantedLoadingSize += prevRowSize-npcrow.i;
			prevRowSize = npcrow.i;
			// in part-fetch mode, request the next block of rows once the received ones are used up
			if (curGlobal.g_bPartFetch != 0 
					&& curGlobal.g_curConnect.nProcessNum+npcrow.i >= curGlobal.g_curConnect.nRecvNum) {
				INT errcode = new INT();
				AgentRequest ar = new AgentRequest(gszEncoding);
				ar.setEncodingType(gCharsetencoding);
				if(curGlobal.g_LoadDLLinx == 14 || gContentType)
				{
					ar.hrcMakePostData("opcode=108");	
					ar.hrcMakePostData("&pwkey=");
					ar.hrcMakePostData(RDAGENT_KEYS);		
					ar.hrcMakePostData("&service=");
					ar.hrcMakePostData(hrcChangeStringWeb(curGlobal.g_curConnect.szSSN));
					// The next block starts right after the last requested row: with nRecvNum 500
					// and block size 500 it asks for rows 501 to 1000, re-sending the stored query
					// text.
					ar.hrcMakePostData("&srownum=" + Integer.toString(curGlobal.g_curConnect.nRecvNum+1) + "&erownum=" + Integer.toString(curGlobal.g_curConnect.nRecvNum + curGlobal.g_nNumPartFetch));
					if(curGlobal.g_bEncType == 1)
					{
						ar.hrcMakePostData("&encsql=1");
					}

					ar.hrcMakePostData("&selectquery=");
					String pWebStr;
					if(curGlobal.g_bUrlEncOpt == 1)
					{
						pWebStr = hrcChangeStringWeb2(curGlobal.g_curConnect.sql);
					}
					else
					{
						pWebStr = hrcChangeStringWeb(curGlobal.g_curConnect.sql);
					}
					ar.hrcMakePostData(pWebStr);		
					
				}
				else
		    	{
					ar.hrcMakeHeaderBuffer(108);

					ar.hrcMakeBodyBuffer("service", curGlobal.g_curConnect.szSSN, 1);
					ar.hrcMakeBodyBuffer("pwkey", RDAGENT_KEYS, 1);
					ar.hrcMakeBodyBuffer("srownum", String.valueOf(curGlobal.g_curConnect.nRecvNum+1), 1);
					ar.hrcMakeBodyBuffer("erownum", String.valueOf(curGlobal.g_curConnect.nRecvNum + curGlobal.g_nNumPartFetch), 1);
					if(curGlobal.g_bEncType == 1)
					{
						ar.hrcMakeBodyBuffer("encsql", "1", 1);
					}
					ar.hrcMakeBodyBuffer("selectquery", curGlobal.g_curConnect.sql, 1);
		    	}

				// GetHyperLinkInfo replaces the statement's cargo, so the next pass of the loop
				// reads from the new block's DataBank.
				int retval = GetHyperLinkInfo(curGlobal, ar, errcode, pErrStr);
		        if(retval < 0)
				{
		            return retval;
				}
			
				// nRecvNum grows by a full block even if the server returned fewer rows; once
				// nProcessNum plus the loaded rows stays below it, the loop ends.
				curGlobal.g_curConnect.nRecvNum += curGlobal.g_nNumPartFetch;
			} else {
				break;
			}
		}

		if (curGlobal.g_curConnect!=null)
		{
			curGlobal.g_curConnect.nProcessNum += npcrow.i;
		}

		return 0;
	}
	
	/**
	 * Runs a select: allocates a new statement handle, clones the current connection so each
	 * statement keeps its own columns and cargo, sends opcode 106 (or 108 for the first part-fetch
	 * block), and lays out the columns with ProcessSelectQuery. Returns 0, the negative code of
	 * the request, or -1 when ProcessSelectQuery finds no columns.
	 */
	@Override
	public int hrcSelectQuery(HCONNECT hConnect, Object lpszSelectClause, HSTMT hStmt, Object applname, Object obj, STR pErrStr) throws UnsupportedEncodingException, CloneNotSupportedException, Exception
	{
		int rc;
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);

		if (curGlobal==null)
		{
			return -1;
		}

		// The statement is registered under its handle before the null check on the query text, so
		// a -1 return below still leaves the handle in g_ConnectionArray until hrcFreeStmt removes
		// it.
		curGlobal.g_hStmtG++;
		curGlobal.g_curConnect = curGlobal.g_curConnect.clone(); 
		curGlobal.g_curConnect.hstmt.handle = curGlobal.g_hStmtG;
		hStmt.handle = curGlobal.g_hStmtG;

		curGlobal.g_ConnectionArray.put(Integer.valueOf(hStmt.handle), curGlobal.g_curConnect);

		if (curGlobal.g_curConnect.status != 1)
		{
			curGlobal.g_curConnect.status = 4;
		}

		// Resets every per-statement field inherited from the template by the clone, so the
		// previous statement's columns, export data and flags do not leak into this one.
		CONNECTION lpc = curGlobal.g_curConnect;
		lpc.status = 2;
		lpc.lpcol = null;
		lpc.fDataFetched = false;
		lpc.cbrow = 0;
		lpc.bCheckSP = false;
		lpc.bCheckEJB = false;
		lpc.bCheckRules = false;
		lpc.bAllRead = false;
		lpc.nExecSapType = 0;
		lpc.cbexportrow = 0;
		lpc.lpExportCol = null;
		lpc.lpExportRow = null;
		lpc.numExportCol = 0;
		lpc.bNoRfcTable = false;
		lpc.pDecompressData = null;
		lpc.pSapOpenSqlParam = null;

		if (lpszSelectClause==null)
		{
			return -1;
		}
		INT errcode = new INT();
		
		String szWebQuery = (String)lpszSelectClause;
		// With encryption option 1 the query text is replaced by the output of
		// StringCodec.encrypt_11 held as an ISO-8859-1 string, and the request carries encsql=1;
		// any failure there is rethrown as UnsupportedEncodingException.
		if(curGlobal.g_bEncType == 1)
		{
			String m_EncString;
			try
			{
				m_EncString = (new String(StringCodec.encrypt_11(szWebQuery, gszEncoding), Global.getCharset("ISO-8859-1")));
				szWebQuery = m_EncString;
			}catch(Exception e)
			{
				throw new UnsupportedEncodingException(e.getMessage());
			}
		}
		
		// obj may be null, in which case the cache, pre-SQL and prepared-statement fields take
		// their defaults.
		QueryParam qparam = (QueryParam)obj;
		AgentRequest ar = new AgentRequest(gszEncoding);
		ar.setEncodingType(gCharsetencoding);
		if (curGlobal.g_LoadDLLinx == 14 || gContentType)
		{
			if(curGlobal.g_bPartFetch > 0)
			{
				ar.hrcMakePostData("opcode=108");			
			}
			else
			{
				ar.hrcMakePostData("opcode=106");			
			}

			ar.hrcMakePostData("&pwkey=");
			ar.hrcMakePostData(RDAGENT_KEYS);
			ar.hrcMakePostData("&service=");
			String pWebStr = hrcChangeStringWeb(curGlobal.g_curConnect.szSSN);
			ar.hrcMakePostData(pWebStr);

			if(curGlobal.g_bPartFetch > 0)
			{
				// Part fetch asks only for the first block, e.g. "&srownum=1&erownum=500" with a
				// block size of 500; hrcFetch requests the later blocks.
				ar.hrcMakePostData("&srownum=1&erownum=" + curGlobal.g_nNumPartFetch);
			}
			ar.hrcMakePostData("&queryinfo=1");
			
			if(curGlobal.g_bEncType == 1)
			{
				ar.hrcMakePostData("&encsql=1");	
			}
			ar.hrcMakePostData("&selectquery=");
			
			if(curGlobal.g_bUrlEncOpt == 1)
			{
				pWebStr = hrcChangeStringWeb2(szWebQuery);
			}
			else
			{
				pWebStr = hrcChangeStringWeb(szWebQuery);
			}

			ar.hrcMakePostData(pWebStr);
		
			// The three cache fields are always sent; cachedate carries qparam.CacheDate only when
			// a date check is requested, otherwise 0.
			if(qparam != null && qparam.bCheckCache)
			{
				ar.hrcMakePostData("&checkcache=1");
				
				if(qparam.bCheckCacheDate)
				{
					ar.hrcMakePostData("&checkcachedate=1");
					ar.hrcMakePostData("&cachedate=" + qparam.CacheDate);
				}
				else
				{
					ar.hrcMakePostData("&checkcachedate=0");				
					ar.hrcMakePostData("&cachedate=0");
				}
			}
			else
			{	
				ar.hrcMakePostData("&checkcache=0");
				ar.hrcMakePostData("&checkcachedate=0");				
				ar.hrcMakePostData("&cachedate=0");
			}

			// A pre-SQL block is sent only when the query has no host variables, declared with
			// nHostVar=0 and an empty name list.
			if(qparam != null && qparam.presql != null && qparam.nHostVar == 0)
			{
				String szWebPLSQLBlock = hrcChangeStringWeb(qparam.presql);
				ar.hrcMakePostData("&presql=1");
				ar.hrcMakePostData("&nHostVar=0");
				ar.hrcMakePostData("&HostVarNames=");
				ar.hrcMakePostData("&plsqlblock=");
				ar.hrcMakePostData(szWebPLSQLBlock);
			}
			
			if(qparam != null && qparam.pPrepareParam != null) 
			{
				String szWebPLSQLBlock = hrcChangeStringWeb(qparam.pPrepareParam);
				ar.hrcMakePostData("&ppstno=");
				ar.hrcMakePostData(""+qparam.nPrepareID);
				ar.hrcMakePostData("&ppstparam=");
				ar.hrcMakePostData(szWebPLSQLBlock);
			}
		}
    	else
    	{
			if(curGlobal.g_bPartFetch > 0)
			{
				ar.hrcMakeHeaderBuffer(108);
			}
			else
			{
				ar.hrcMakeHeaderBuffer(106);
			}

			ar.hrcMakeBodyBuffer("service", curGlobal.g_curConnect.szSSN, 1);
			ar.hrcMakeBodyBuffer("pwkey", RDAGENT_KEYS, 1);
			if(curGlobal.g_bPartFetch > 0)
			{			
				ar.hrcMakeBodyBuffer("srownum", "1", 1);
				ar.hrcMakeBodyBuffer("erownum", ""+curGlobal.g_nNumPartFetch, 1);
			}
			ar.hrcMakeBodyBuffer("queryinfo", "1", 1);
			if(curGlobal.g_bEncType == 1)
			{
				ar.hrcMakeBodyBuffer("encsql", "1", 1);
			}
			ar.hrcMakeBodyBuffer("selectquery", szWebQuery, 1);
			if(qparam != null && qparam.bCheckCache)
			{
				ar.hrcMakeBodyBuffer("checkcache", "1", 1);
				
				if(qparam.bCheckCacheDate)
				{
					ar.hrcMakeBodyBuffer("checkcachedate", "1", 1);

					String date = String.valueOf(qparam.CacheDate);
					ar.hrcMakeBodyBuffer("cachedate", date, 1);
				}
				else
				{
					ar.hrcMakeBodyBuffer("checkcachedate", "0", 1);
					ar.hrcMakeBodyBuffer("cachedate", "0", 1);
				}
			}
			else
			{
				ar.hrcMakeBodyBuffer("checkcache", "0", 1);
				ar.hrcMakeBodyBuffer("checkcachedate", "0", 1);
				ar.hrcMakeBodyBuffer("cachedate", "0", 1);
			}

			if(qparam != null && qparam.presql != null && qparam.nHostVar == 0)
			{
				ar.hrcMakeBodyBuffer("presql", "1", 1);
				ar.hrcMakeBodyBuffer("nHostVar", "0", 1);
				ar.hrcMakeBodyBuffer("HostVarNames", "", 1);
				ar.hrcMakeBodyBuffer("plsqlblock", qparam.presql, 1);
			}

			if(qparam != null && qparam.pPrepareParam != null) 
			{
				ar.hrcMakeBodyBuffer("ppstno", ""+qparam.nPrepareID, 1);
				ar.hrcMakeBodyBuffer("ppstparam", qparam.pPrepareParam, 1);
			}

			// The fetch size and the lobopt flag (sent when datasourceInfo.lobOpt is 0) exist only
			// in the binary layout.
			if(curGlobal.g_nFetchSize > 0)
			{
				String temp = String.valueOf(curGlobal.g_nFetchSize);
				ar.hrcMakeBodyBuffer("fetchsize", temp, 1);
			}
			
			if(datasourceInfo.lobOpt == 0)
			{
				ar.hrcMakeBodyBuffer("lobopt", "1", 1);
			}
    	}
		
		// The text as sent, encrypted when option 1 is on, is kept on the statement so hrcFetch
		// and hrcGetBlob can send it again with encsql=1.
		curGlobal.g_curConnect.sql = szWebQuery;
		curGlobal.g_curConnect.sqlsize = 0;

        rc = GetHyperLinkInfo(curGlobal, ar, errcode, pErrStr);
        if(rc < 0)
        {
            return rc;
        }

        rc = ProcessSelectQuery(curGlobal, curGlobal.g_curConnect, pErrStr);
        if (rc != 0)
        {
        	if(pErrStr.s != null && pErrStr.s.length() > 0)
        	{
        	}
        	else
        	{
        		pErrStr.s = "Process Data Error";
        	}
        	return rc;
        }
        return 0;
    }

	/**
	 * Removes the statement from g_ConnectionArray and returns 0 whether or not the handle was
	 * registered; g_curConnect may still refer to that statement afterwards.
	 */
	@Override
	public int hrcFreeStmt(HCONNECT hConnect, HSTMT hStmt, STR pErrStr)
	{
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);

		if (curGlobal==null)
		{
			return -1;
		}
		CONNECTION lpc;
		lpc = (CONNECTION) curGlobal.g_ConnectionArray.remove(Integer.valueOf(hStmt.handle));
		return 0;
	}
	
	/**
	 * Fetches binary data for the current statement by re-sending its query text with opcode 107
	 * and reading the reply as a byte stream. Returns 0 with the bytes in hBlobData.b, or -1 with
	 * hBlobData.b null when the request fails. Unlike the row methods, it does not switch
	 * statements by handle.
	 */
	@Override
	public int hrcGetBlob(HCONNECT hConnect, BYTES hBlobData, Object pParam, short sqlType, STR pErrStr) throws UnsupportedEncodingException, CloneNotSupportedException, UnsupportedEncodingException, IOException, FileNotFoundException, Exception
    {
		BlobData blobdata = null;
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);
		if (curGlobal == null) return -1;
		INT errcode = new INT();
		AgentRequest ar = new AgentRequest(gszEncoding);
		ar.setEncodingType(gCharsetencoding);
		
		// In the form layout the prepared-statement fields from pParam are not sent; only the
		// binary layout adds them.
		if (curGlobal.g_LoadDLLinx == 14 || gContentType)
		{
			ar.hrcMakePostData("opcode=107");	
			ar.hrcMakePostData("&service=");
        	String pWebStr = hrcChangeStringWeb(curGlobal.g_curConnect.szSSN);
			ar.hrcMakePostData(pWebStr);		
			ar.hrcMakePostData("&pwkey=");
			ar.hrcMakePostData(RDAGENT_KEYS);
			if(curGlobal.g_bEncType == 1)
			{
				ar.hrcMakePostData("&encsql=1");
			}

			ar.hrcMakePostData("&selectquery=");
			pWebStr = hrcChangeStringWeb(curGlobal.g_curConnect.sql);
			ar.hrcMakePostData(pWebStr);
		}
		else
		{
			ar.hrcMakeHeaderBuffer(107);
			ar.hrcMakeBodyBuffer("service", curGlobal.g_curConnect.szSSN, 1);
			ar.hrcMakeBodyBuffer("pwkey",RDAGENT_KEYS,1);
			if(curGlobal.g_bEncType == 1)
			{
				ar.hrcMakeBodyBuffer("encsql", "1", 1);
			}
			ar.hrcMakeBodyBuffer("selectquery", curGlobal.g_curConnect.sql, 1);

			QueryParam qparam = (QueryParam)pParam;
			if(qparam != null && qparam.pPrepareParam != null) 
			{
				ar.hrcMakeBodyBuffer("ppstno", ""+qparam.nPrepareID, 1);
				ar.hrcMakeBodyBuffer("ppstparam", qparam.pPrepareParam, 1);
			}
		}
		
        // true keeps the raw byte stream in the cargo instead of a character reader.
        int retval = GetHyperLinkInfo(curGlobal, ar, errcode, pErrStr, true);
           
		if(retval < 0)
        {
			hBlobData.b = null;
            
            CxLogger.getInstance().MessageBoxRD(curGlobal.g_szErrMsg, "Error", 2, null);

			return -1;
        }

		// An AgentException marked normal only records its message in g_szErrMsg; any other one
		// returns -1. A null result after either case also returns -1.
		try
		{
		 blobdata = curGlobal.g_curConnect.cargo.getBlobData(curGlobal.g_LoadDLLinx, sqlType);
        }
        catch (AgentException e)
        {
        	if(!e.isNormal())
    		{
                hBlobData.b = null;
    			return -1;
    		}
			curGlobal.g_szErrMsg = e.getMessage();
        }
			  
		if(blobdata == null) return -1;

		// Compressed data is also kept on the statement in pDecompressData; both fields receive
		// what blobdata.getBytes() returns.
		if(blobdata.isIsCompressed())
		{
			curGlobal.g_curConnect.pDecompressData = blobdata.getBytes();
		}

		hBlobData.b = blobdata.getBytes();
		return 0;
	}
	
	/**
	 * Calls a stored procedure with opcode 112 on a new statement, then lays out its result
	 * columns with ProcessSelectQuery. Returns 0, -1 for a missing name or missing columns, or the
	 * request's negative code. bCheckSP marks the statement.
	 */
	@Override
	public int hrcSPQuery(HCONNECT hConnect, HSTMT hStmt, String lpszSPName, INPUTPARAM []lpInputParam, int nInputParam , STR pErrStr) throws UnsupportedEncodingException, CloneNotSupportedException, Exception
	{
		int rc;
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);

		if (curGlobal==null)
		{
			return -1;
		}

		curGlobal.g_hStmtG++;
		CONNECTION lpc = curGlobal.g_curConnect;
		curGlobal.g_curConnect = lpc.clone(); 
		curGlobal.g_curConnect.hstmt.handle = curGlobal.g_hStmtG;
		hStmt.handle = curGlobal.g_hStmtG;

		curGlobal.g_ConnectionArray.put(Integer.valueOf(hStmt.handle), curGlobal.g_curConnect);

		lpc = curGlobal.g_curConnect;
		if (lpc==null)
		{
			return -1;
		}

		if (curGlobal.g_curConnect.status != 1)
		{
			curGlobal.g_curConnect.status = 4;
		}
		lpc.status = 2;
		lpc.lpcol = null;
		lpc.fDataFetched = false;
		lpc.cbrow = 0;
		lpc.lpDataBuf = null;
		lpc.lpOffset = null;
		lpc.bCheckSP = true;
		lpc.bCheckEJB = false;
		lpc.bCheckRules = false;
		lpc.bAllRead = false;
		lpc.nExecSapType = 0;
		lpc.cbexportrow = 0;
		lpc.lpExportCol = null;
		lpc.lpExportRow = null;
		lpc.numExportCol = 0;
		lpc.bNoRfcTable = false;
		lpc.pDecompressData = null;
		lpc.pSapOpenSqlParam = null;

		curGlobal.g_curConnect = lpc;

		if (lpszSPName==null)
		{
			return -1;
		}
		INT errcode = new INT();
			
		AgentRequest ar = new AgentRequest(gszEncoding);
		ar.setEncodingType(gCharsetencoding);
		if (curGlobal.g_LoadDLLinx == 14 || gContentType)
		{
			ar.hrcMakePostData("opcode=112");	
			ar.hrcMakePostData("&service=");
			String szTmpValue = hrcChangeStringWeb(curGlobal.g_curConnect.szSSN);
			ar.hrcMakePostData(szTmpValue);		
			ar.hrcMakePostData("&pwkey=");
			ar.hrcMakePostData(RDAGENT_KEYS);		

			// Form layout: all values come first, then all names, each parameter adding one colval
			// and one colname field, left empty for output-only parameters or null values. Two
			// parameters ID="5" (input) and R (output) give
			// "&vcount=2&colval=5&colval=&colname=ID&colname=".
			StringBuilder tmpSql = new StringBuilder();
			tmpSql.append("&spname=");
			szTmpValue = hrcChangeStringWeb(lpszSPName);
			tmpSql.append(szTmpValue);

			tmpSql.append("&vcount=");	
			tmpSql.append(nInputParam);

			if(nInputParam > 0)
			{
				for(int i=0; i<nInputParam; i++)
				{
					tmpSql.append("&colval=");

					if(lpInputParam[i].nColType == SQL_PARAM_INPUT || lpInputParam[i].nColType == SQL_PARAM_INPUT_OUTPUT)
					{
						if(lpInputParam[i].pszValue != null)
						{
							szTmpValue = hrcChangeStringWeb(lpInputParam[i].pszValue);
							tmpSql.append(szTmpValue);
						}
					}
				}

				for(int i=0; i<nInputParam; i++)
				{
					tmpSql.append("&colname=");

					if(lpInputParam[i].nColType == SQL_PARAM_INPUT || lpInputParam[i].nColType == SQL_PARAM_INPUT_OUTPUT)
					{
						if(lpInputParam[i].pszValue != null)
						{
							szTmpValue = hrcChangeStringWeb(lpInputParam[i].szName);
							tmpSql.append(szTmpValue );
						}
					}			
				}
			}
			else if(nInputParam == 0)
			{
				tmpSql.append("&colval=");	
			}

			// The assembled field string is kept as the statement's sql text.
			curGlobal.g_curConnect.sql = tmpSql.toString();
			ar.hrcMakePostData(curGlobal.g_curConnect.sql);
		}
		else
		{
			ar.hrcMakeHeaderBuffer(112);

			ar.hrcMakeBodyBuffer("service", curGlobal.g_curConnect.szSSN, 1);
			ar.hrcMakeBodyBuffer("pwkey", RDAGENT_KEYS, 1);
			ar.hrcMakeBodyBuffer("spname", lpszSPName, 1);
			ar.hrcMakeBodyBuffer("vcount", ""+nInputParam, 1);

			if(nInputParam > 0)
			{
				for(int i=0; i<nInputParam; i++)
				{
					if(lpInputParam[i].nColType == SQL_PARAM_INPUT || lpInputParam[i].nColType == SQL_PARAM_INPUT_OUTPUT)
					{
						if(lpInputParam[i].pszValue != null)
						{
							// Binary layout sends values only, no names. An empty value of a
							// parameter with nNullable and nCheckNull both positive is sent as the
							// marker "#SETNULL#"; other empty values are sent as empty strings.
							if(lpInputParam[i].pszValue.length() == 0)
							{
								if(lpInputParam[i].nNullable > 0 && lpInputParam[i].nCheckNull > 0)
								{
									ar.hrcMakeBodyBuffer("colval", "#SETNULL#", 1);
								}
								else
									ar.hrcMakeBodyBuffer("colval", lpInputParam[i].pszValue, 1);
							}
							else
							{
								ar.hrcMakeBodyBuffer("colval", lpInputParam[i].pszValue, 1);
							}
						}
						else
						{
							ar.hrcMakeBodyBuffer("colval", null, 1);
						}
					}
					else
					{
						ar.hrcMakeBodyBuffer("colval", null, 1);
					}
				}
			}
			else if(nInputParam == 0)
			{
				ar.hrcMakeBodyBuffer("colval", null, 1);
			}
			// In the binary layout the statement's sql becomes AgentRequest's string form, with
			// sqlsize set to its length.
			curGlobal.g_curConnect.sql = ar.toString();
			curGlobal.g_curConnect.sqlsize = curGlobal.g_curConnect.sql.length();
		}

		rc = GetHyperLinkInfo(curGlobal, ar, errcode, pErrStr);
		if(rc < 0)
		{
			return rc;
		}

        rc = ProcessSelectQuery(curGlobal, curGlobal.g_curConnect, pErrStr);
        if (rc != 0)
        {
        	if(pErrStr.s != null && pErrStr.s.length() > 0)
        	{
        	}
        	else
        	{
        		pErrStr.s = "Process Data Error";
        	}
        	return rc;
        }
		return 0;
	}
	
	/**
	 * Calls a named remote component with method lpMethod and rdmethod lpVMethod on a new
	 * statement, then lays out the result with ProcessSelectQuery. nOp 2 sends opcode 220 with a
	 * webservicename field, any other value opcode 120 with an ejbname field. Returns -1 when any
	 * of the three names is null.
	 */
	@Override
	public int hrcEJBQuery(HCONNECT hConnect, HSTMT hStmt, String lpszEJBName,String lpMethod,String lpVMethod, INPUTPARAM []lpInputParam, int nInputParam, int nOp, STR pErrStr) throws UnsupportedEncodingException, CloneNotSupportedException, Exception
	{
		int rc;
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);

		if (curGlobal==null)
		{
			return -1;
		}

		curGlobal.g_hStmtG++;
		CONNECTION lpc = curGlobal.g_curConnect;
		curGlobal.g_curConnect = lpc.clone(); 
		curGlobal.g_curConnect.hstmt.handle = curGlobal.g_hStmtG;
		hStmt.handle = curGlobal.g_hStmtG;

		curGlobal.g_ConnectionArray.put(Integer.valueOf(hStmt.handle), curGlobal.g_curConnect);
		lpc = curGlobal.g_curConnect;
		if (lpc==null)
		{
			return -1;
		}

		if (curGlobal.g_curConnect.status != 1)
		{
			curGlobal.g_curConnect.status = 4;
		}
		lpc.status = 2;
		lpc.lpcol = null;
		lpc.fDataFetched = false;
		lpc.cbrow = 0;
		lpc.lpDataBuf = null;
		lpc.lpOffset = null;
		lpc.bCheckSP = false;
		lpc.bCheckEJB = true;
		lpc.bCheckRules = false;
		lpc.bAllRead = false;
		lpc.nExecSapType = 0;
		lpc.cbexportrow = 0;
		lpc.lpExportCol = null;
		lpc.lpExportRow = null;
		lpc.numExportCol = 0;
		lpc.bNoRfcTable = false;
		lpc.pDecompressData = null;
		lpc.pSapOpenSqlParam = null;

		curGlobal.g_curConnect = lpc;

		if(lpszEJBName == null || lpMethod == null || lpVMethod == null)
		{
			return -1;
		}
		INT errcode = new INT();


		AgentRequest ar = new AgentRequest(gszEncoding);
		ar.setEncodingType(gCharsetencoding);

		// nOp 2 calls a web service, otherwise an EJB
		if (nOp == 2)
		{
			if (curGlobal.g_LoadDLLinx == 14 || gContentType)
			{
				ar.hrcMakePostData("opcode=220");	
				ar.hrcMakePostData("&service=");
				String szTmpValue = hrcChangeStringWeb(curGlobal.g_curConnect.szSSN);
				ar.hrcMakePostData(szTmpValue);		
				ar.hrcMakePostData("&pwkey=");
				ar.hrcMakePostData(RDAGENT_KEYS);		

				StringBuilder tmpSql = new StringBuilder();
				tmpSql.append("&webservicename=");

				szTmpValue = hrcChangeStringWeb(lpszEJBName);
				tmpSql.append(szTmpValue);

				tmpSql.append("&method=");	

				szTmpValue = hrcChangeStringWeb(lpMethod);
				tmpSql.append(szTmpValue);

				tmpSql.append("&rdmethod=");	

				szTmpValue = hrcChangeStringWeb(lpVMethod);
				tmpSql.append(szTmpValue);

				tmpSql.append("&vcount=");	
				tmpSql.append(nInputParam);

				if(nInputParam > 0)
				{
					// Each parameter adds one values field, URL-encoded and empty for output-only
					// or null values; parameter names are not sent.
					for(int i=0; i<nInputParam; i++)
					{
						tmpSql.append("&values=");

						if(lpInputParam[i].nColType == SQL_PARAM_INPUT || lpInputParam[i].nColType == SQL_PARAM_INPUT_OUTPUT)
						{
							if(lpInputParam[i].pszValue != null)
							{
								szTmpValue = hrcChangeStringWeb(lpInputParam[i].pszValue);
								tmpSql.append(szTmpValue);
							}
						}
					}
				}
				else if(nInputParam == 0)
				{
					tmpSql.append("&values=");	
				}

				// sqlsize is 0 in the form layout and the length of AgentRequest's string form in
				// the binary layout.
				curGlobal.g_curConnect.sql = tmpSql.toString();
				ar.hrcMakePostData(curGlobal.g_curConnect.sql);
				curGlobal.g_curConnect.sqlsize = 0;
			}
	    	else
	    	{
				ar.hrcMakeHeaderBuffer(220);

				ar.hrcMakeBodyBuffer("service", curGlobal.g_curConnect.szSSN, 1);
				ar.hrcMakeBodyBuffer("pwkey", RDAGENT_KEYS, 1);
				ar.hrcMakeBodyBuffer("webservicename", lpszEJBName, 1);
				ar.hrcMakeBodyBuffer("method", lpMethod, 1);
				ar.hrcMakeBodyBuffer("rdmethod", lpVMethod, 1);
				ar.hrcMakeBodyBuffer("vcount", ""+nInputParam, 1);

				if(nInputParam > 0)
				{
					for(int i=0; i<nInputParam; i++)
					{
						if(lpInputParam[i].nColType == SQL_PARAM_INPUT || lpInputParam[i].nColType == SQL_PARAM_INPUT_OUTPUT)
						{
							if(lpInputParam[i].pszValue != null)
							{
								ar.hrcMakeBodyBuffer("values", lpInputParam[i].pszValue, 1);
							}
							else
							{
								ar.hrcMakeBodyBuffer("values", null, 1);
							}
						}
						else
						{
							ar.hrcMakeBodyBuffer("values", null, 1);
						}
					}
				}
				else if(nInputParam == 0)
				{
					ar.hrcMakeBodyBuffer("values", null, 1);
				}
				curGlobal.g_curConnect.sql = ar.toString();
				curGlobal.g_curConnect.sqlsize = curGlobal.g_curConnect.sql.length();
	    	}
		}
		else
		{
			if (curGlobal.g_LoadDLLinx == 14 || gContentType)
			{
				ar.hrcMakePostData("opcode=120");	
				ar.hrcMakePostData("&service=");
				String szTmpValue = hrcChangeStringWeb(curGlobal.g_curConnect.szSSN);
				ar.hrcMakePostData(szTmpValue);		
				ar.hrcMakePostData("&pwkey=");
				ar.hrcMakePostData(RDAGENT_KEYS);		

				StringBuilder tmpSql = new StringBuilder();
				tmpSql.append("&ejbname=");

				szTmpValue = hrcChangeStringWeb(lpszEJBName);
				tmpSql.append(szTmpValue);

				tmpSql.append("&method=");
				szTmpValue = hrcChangeStringWeb(lpMethod);
				tmpSql.append(szTmpValue);

				tmpSql.append("&rdmethod=");
				szTmpValue = hrcChangeStringWeb(lpVMethod);
				tmpSql.append(szTmpValue);

				tmpSql.append("&vcount=");
				tmpSql.append(nInputParam);

				if(nInputParam > 0)
				{
					for(int i=0; i<nInputParam; i++)
					{
						tmpSql.append("&values=");

						if(lpInputParam[i].nColType == SQL_PARAM_INPUT || lpInputParam[i].nColType == SQL_PARAM_INPUT_OUTPUT)
						{
							if(lpInputParam[i].pszValue != null)
							{
								szTmpValue = hrcChangeStringWeb(lpInputParam[i].pszValue);
								tmpSql.append(szTmpValue);
							}
						}
					}
				}
				else if(nInputParam == 0)
				{
					tmpSql.append("&values=");	
				}

				curGlobal.g_curConnect.sql = tmpSql.toString();
				ar.hrcMakePostData(curGlobal.g_curConnect.sql);
				curGlobal.g_curConnect.sqlsize = 0;
			}
	    	else
	    	{
				ar.hrcMakeHeaderBuffer(120);

				ar.hrcMakeBodyBuffer("service", curGlobal.g_curConnect.szSSN, 1);
				ar.hrcMakeBodyBuffer("pwkey", RDAGENT_KEYS, 1);
				ar.hrcMakeBodyBuffer("ejbname", lpszEJBName, 1);
				ar.hrcMakeBodyBuffer("method", lpMethod, 1);
				ar.hrcMakeBodyBuffer("rdmethod", lpVMethod, 1);
				ar.hrcMakeBodyBuffer("vcount", ""+nInputParam, 1);

				if(nInputParam > 0)
				{
					for(int i=0; i<nInputParam; i++)
					{
						if(lpInputParam[i].nColType == SQL_PARAM_INPUT || lpInputParam[i].nColType == SQL_PARAM_INPUT_OUTPUT)
						{
							if(lpInputParam[i].pszValue != null)
							{
								ar.hrcMakeBodyBuffer("values", lpInputParam[i].pszValue, 1);
							}
							else
							{
								ar.hrcMakeBodyBuffer("values", null, 1);
							}
						}
						else
						{
							ar.hrcMakeBodyBuffer("values", null, 1);
						}
					}
				}
				else if(nInputParam == 0)
				{
					ar.hrcMakeBodyBuffer("values", null, 1);
				}
				curGlobal.g_curConnect.sql = ar.toString();
				curGlobal.g_curConnect.sqlsize = curGlobal.g_curConnect.sql.length();
	    	}
		}
		rc = GetHyperLinkInfo(curGlobal, ar, errcode, pErrStr);
		if(rc < 0)
		{
			return rc;
		}

        rc = ProcessSelectQuery(curGlobal, curGlobal.g_curConnect, pErrStr);
        if (rc != 0)
        {
        	if(pErrStr.s != null && pErrStr.s.length() > 0)
        	{
        	}
        	else
        	{
        		pErrStr.s = "Process Data Error";
        	}
        	return rc;
        }
		return 0;
	}

	/**
	 * Executes a procedural block with opcode 121 and copies output values back into the host
	 * variables named in it. Unlike the query methods the reply is read as text through
	 * GetHyperLinkData and no columns are laid out. Returns 0 after any reply, including a server
	 * error status, which is reported only through pErrStr; a failed request returns its negative
	 * code.
	 */
	@Override
	public int hrcExecPLSQL(HCONNECT hConnect, HSTMT hStmt, String lpszPLSQLBlock, Object pParam, int nHostVar, STR pErrStr) throws UnsupportedEncodingException, CloneNotSupportedException, Exception
	{
		int rc;
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);

		if (curGlobal==null)
		{
			return -1;
		}

		curGlobal.g_hStmtG++;
		CONNECTION lpc = curGlobal.g_curConnect;
		curGlobal.g_curConnect = lpc.clone(); 
		curGlobal.g_curConnect.hstmt.handle = curGlobal.g_hStmtG;
		hStmt.handle = curGlobal.g_hStmtG;

		curGlobal.g_ConnectionArray.put(Integer.valueOf(hStmt.handle), curGlobal.g_curConnect);
		lpc = curGlobal.g_curConnect;
		if (lpc==null)
		{
			return -1;
		}

		if (curGlobal.g_curConnect.status != 1)
		{
			curGlobal.g_curConnect.status = 4;
		}
		lpc.status = 2;
		lpc.lpcol = null;
		lpc.fDataFetched = false;
		lpc.cbrow = 0;
		lpc.lpDataBuf = null;
		lpc.lpOffset = null;
		lpc.bCheckSP = false;
		lpc.bCheckEJB = true;
		lpc.bCheckRules = false;
		lpc.bAllRead = false;
		lpc.nExecSapType = 0;
		lpc.cbexportrow = 0;
		lpc.lpExportCol = null;
		lpc.lpExportRow = null;
		lpc.numExportCol = 0;
		lpc.bNoRfcTable = false;
		lpc.pDecompressData = null;
		lpc.pSapOpenSqlParam = null;

		curGlobal.g_curConnect = lpc;

		if (lpszPLSQLBlock==null)
		{
			return -1;
		}
		INT errcode = new INT();
		String szWebPLSQLBlock;

		AgentRequest ar = new AgentRequest(gszEncoding);
		ar.setEncodingType(gCharsetencoding);
		// In the form layout the block is URL-encoded before sending; the host variable search
		// below still uses the raw text.
		if (curGlobal.g_LoadDLLinx == 14 || gContentType)
		{
			szWebPLSQLBlock = hrcChangeStringWeb(lpszPLSQLBlock);
		}
		else
		{
			szWebPLSQLBlock = lpszPLSQLBlock;
		}

		if (szWebPLSQLBlock==null)
		{
			return -1;
		}

		int count_host = 0;
		// Records, in match order, which pHostVar entries were found in the block, so the reply's
		// values can be written back to the right entries.
		int[] index_host = new int[256];
		HOSTVARDATA[] pHostVar;
		StringBuilder strHostVarNames = new StringBuilder();

		if (curGlobal.g_LoadDLLinx == 14 || gContentType)
		{
			ar.hrcMakePostData("opcode=121");	
			ar.hrcMakePostData("&pwkey=");
			ar.hrcMakePostData(RDAGENT_KEYS);		
			ar.hrcMakePostData("&service=");
			String pWebStr = hrcChangeStringWeb(curGlobal.g_curConnect.szSSN);
			ar.hrcMakePostData(pWebStr);

			pHostVar = (HOSTVARDATA[])pParam;

			if(nHostVar > 0 && pHostVar != null)
			{
				for(int i=0; i<nHostVar;i++)
				{
					String szVarName = ":" + pHostVar[i].pName;

					// A host variable takes part only when ":" plus its name occurs in the block;
					// a block using ":A" but not ":B" gives nHostVar 1 and HostVarNames "A|". Only
					// the form layout sends hostvarsize for each match.
					if(lpszPLSQLBlock.indexOf(szVarName) != -1)
					{
						index_host[count_host] = i;
						count_host++;

						strHostVarNames.append(pHostVar[i].pName);
						strHostVarNames.append("|");
						ar.hrcMakePostData("&hostvarsize=");
						ar.hrcMakePostData(String.valueOf(pHostVar[i].nSize));
					}
				}
			}

			ar.hrcMakePostData("&nHostVar=");
			ar.hrcMakePostData(String.valueOf(count_host));

			ar.hrcMakePostData("&HostVarNames=");
			ar.hrcMakePostData(strHostVarNames.toString());
			ar.hrcMakePostData("&plsqlblock=");
			ar.hrcMakePostData(szWebPLSQLBlock);

			curGlobal.g_curConnect.sql = szWebPLSQLBlock;
		}
		else
		{
			ar.hrcMakeHeaderBuffer(121);

			ar.hrcMakeBodyBuffer("service", curGlobal.g_curConnect.szSSN, 1);
			ar.hrcMakeBodyBuffer("pwkey", RDAGENT_KEYS, 1);

			pHostVar = (HOSTVARDATA[])pParam;

			if(nHostVar > 0 && pHostVar != null)
			{
				for(int i=0; i<nHostVar;i++)
				{
					String szVarName = ":" + pHostVar[i].pName;

					if(lpszPLSQLBlock.indexOf(szVarName) != -1)
					{
						index_host[count_host] = i;
						count_host++;

						strHostVarNames.append(pHostVar[i].pName);
						strHostVarNames.append("|");
					}
				}
			}

			ar.hrcMakeBodyBuffer("presql", "1", 1);
			ar.hrcMakeBodyBuffer("nHostVar", String.valueOf(count_host), 1);
			ar.hrcMakeBodyBuffer("HostVarNames", strHostVarNames.toString(), 1);
			ar.hrcMakeBodyBuffer("plsqlblock", szWebPLSQLBlock, 1);

			curGlobal.g_curConnect.sql = ar.toString();
			curGlobal.g_curConnect.sqlsize = curGlobal.g_curConnect.sql.length();
		}

        STR pBuff = new STR();
    		
		rc = GetHyperLinkData(curGlobal, ar, pBuff, errcode, false, pErrStr);	

       	if(rc < 0)
    	{
    				return rc;
    	}

		// rc starts at 0, so a reply without a bar in a position after the first character counts
		// as failure.
		rc = 0;
		String pTmpBuff = pBuff.s;
		if(pTmpBuff != null)
		{	
			// The status is the integer before the first bar; when it is not 1, the rest of the
			// reply becomes g_szErrMsg.
			int qinx = pTmpBuff.indexOf('|');
			if ( qinx > 0)
			{	
				rc = Integer.parseInt(pTmpBuff.substring(0, qinx));
				if(rc != 1)
				{
					curGlobal.g_szErrMsg = pTmpBuff.substring(qinx+1);
				}
			}
		}
			
		// the line after the status holds the host variable values separated by '|'
		if(pTmpBuff != null && rc == 1)
		{
			int pinx = pTmpBuff.indexOf('\n');
			if (pinx != -1)
			{
				// Values on the second line are read bar by bar into the matched host variables:
				// with A and B matched, "1|ok\nx|y|\n" sets A to "x" and B to "y". A missing bar
				// leaves that variable unchanged.
				for(int j = 0; j < count_host; j++)
				{
					int qinx = pTmpBuff.indexOf('|', pinx+1);
					if(qinx != -1)
					{
						pHostVar[index_host[j]].pVal = pTmpBuff.substring(pinx+1, qinx);
					}
					pinx = qinx;
				}
			}
		}
		else 
		{	
			pErrStr.s = ("hrcExecPLSQL error : " + curGlobal.g_szErrMsg);
		}
		return 0;
	}
	
	/**
	 * Reads rows from a named table with opcode 303 on a new statement marked nExecSapType 1, so
	 * ProcessSelectQuery maps its column type letters. Fields are split on commas and options on
	 * line breaks, each piece trimmed; nRowSkip and nRowCount are sent as rowskips and rowcount.
	 * Returns -1 for a null or empty table name.
	 */
	@Override
	public int hrcExecSapTable(HCONNECT hConnect, HSTMT hStmt, String lpszFields, String lpszTableName, String lpszOptions, int nRowSkip, int nRowCount, STR pErrStr) throws UnsupportedEncodingException, CloneNotSupportedException, Exception
	{
		int rc;
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);

		if (curGlobal==null)
		{
			return -1;
		}

		curGlobal.g_hStmtG++;
		CONNECTION lpc = curGlobal.g_curConnect;
		curGlobal.g_curConnect = lpc.clone(); 
		curGlobal.g_curConnect.hstmt.handle = curGlobal.g_hStmtG;
		hStmt.handle = curGlobal.g_hStmtG;

		curGlobal.g_ConnectionArray.put(Integer.valueOf(hStmt.handle), curGlobal.g_curConnect);
		lpc = curGlobal.g_curConnect;
		if (lpc==null)
		{
			return -1;
		}

		if (curGlobal.g_curConnect.status != 1)
		{
			curGlobal.g_curConnect.status = 4;
		}
		lpc.status = 2;
		lpc.lpcol = null;
		lpc.fDataFetched = false;
		lpc.cbrow = 0;
		lpc.lpDataBuf = null;
		lpc.lpOffset = null;
		lpc.bCheckSP = false;
		lpc.bCheckEJB = false;
		lpc.bCheckRules = false;
		lpc.bAllRead = false;
		lpc.nExecSapType = 1;
		lpc.cbexportrow = 0;
		lpc.lpExportCol = null;
		lpc.lpExportRow = null;
		lpc.numExportCol = 0;
		lpc.bNoRfcTable = false;
		lpc.pDecompressData = null;
		lpc.pSapOpenSqlParam = null;

		curGlobal.g_curConnect = lpc;

		if (lpszTableName==null)
		{
			return -1;
		}
		else if(lpszTableName.length() == 0)
		{
			return -1;
		}

		INT errcode = new INT();

		int fields_len = 0;
		int table_len = 0;
		int options_len = 0;
		StringBuilder szFieldData = new StringBuilder(), szOptionData = new StringBuilder();
		String szTableData = "", szRowSkip = "", szRowCount = "";

		String szFields;
		String szOptions;
		int inx2 = 0;
		int pinx;
		AgentRequest ar = new AgentRequest(gszEncoding);
		ar.setEncodingType(gCharsetencoding);
		// The form-layout fields are assembled here and appended in the next block; in the binary
		// layout the same split is done directly into body fields.
		if (curGlobal.g_LoadDLLinx == 14 || gContentType)
		{
			String pTmp;
			pTmp = hrcChangeStringWeb(lpszTableName);
			szTableData = "&tblname=" + pTmp;

			table_len = szTableData.length();
			
			// fields are separated by ',', options by line breaks
			if(lpszFields != null && lpszFields.length() > 0)
			{
				// "A, B ,C" becomes "&field=A&field=B&field=C": every comma closes one trimmed
				// field and the text after the last comma forms the final one.
				szFields = lpszFields;
				pinx = szFields.indexOf(',', inx2);
				while (pinx != -1)
				{
					szFieldData.append("&field=");
					pTmp = hrcChangeStringWeb(szFields.substring(inx2, pinx).trim());
					szFieldData.append(pTmp);
					inx2 = pinx+1;
					pinx = szFields.indexOf(',', inx2);
				}
				szFieldData.append("&field=");
				pTmp = hrcChangeStringWeb(szFields.substring(inx2).trim());
				szFieldData.append(pTmp);

				fields_len = szFieldData.length();
			}

			if(lpszOptions != null && lpszOptions.length() > 0)
			{
				inx2 = 0;

				// Carriage returns are turned into spaces before splitting on '\n', so "X =
				// 1\r\nAND Y = 2" yields the options "X = 1" and "AND Y = 2" once trimmed.
				szOptions = Global.replace(lpszOptions, '\r', " ");
				pinx = szOptions.indexOf('\n', inx2);
				while (pinx != -1)
				{
					szOptionData.append("&options=");
					pTmp = hrcChangeStringWeb(szOptions.substring(inx2, pinx).trim());
					szOptionData.append(pTmp);
					inx2 = pinx+1;
					pinx = szOptions.indexOf('\n', inx2);
				}
				szOptionData.append("&options=");
				pTmp = hrcChangeStringWeb(szOptions.substring(inx2).trim());
				szOptionData.append(pTmp);

				options_len = szOptionData.length();
			}
			else			{
				// Without options one empty options field is still sent.
				szOptionData.append("&options=");
	
				options_len = szOptionData.length();
			}

			szRowSkip = "&rowskips=" + nRowSkip;
			szRowCount = "&rowcount=" + nRowCount;

		}

		if (curGlobal.g_LoadDLLinx == 14 || gContentType)
    	{
			ar.hrcMakePostData("opcode=303");	
			ar.hrcMakePostData("&pwkey=");
			ar.hrcMakePostData(RDAGENT_KEYS);		
			ar.hrcMakePostData("&service=");
			String pWebStr = hrcChangeStringWeb(curGlobal.g_curConnect.szSSN);
			ar.hrcMakePostData(pWebStr);
			
			if(table_len > 0)
			{
				ar.hrcMakePostData(szTableData);
			}

			if(fields_len > 0)
			{
				ar.hrcMakePostData(szFieldData.toString());
			}

			if(options_len > 0)
			{
				ar.hrcMakePostData(szOptionData.toString());
			}

			// The form layout sends rowcount before rowskips, the binary layout the other way
			// round.
			ar.hrcMakePostData(szRowCount);
			ar.hrcMakePostData(szRowSkip);
    	}
		else
    	{
			ar.hrcMakeHeaderBuffer(303);

			ar.hrcMakeBodyBuffer("service", curGlobal.g_curConnect.szSSN, 1);
			ar.hrcMakeBodyBuffer("pwkey", RDAGENT_KEYS, 1);
			ar.hrcMakeBodyBuffer("tblname", lpszTableName, 1);

			if(lpszFields != null && lpszFields.length() > 0)
			{
				szFields = lpszFields;
				pinx = szFields.indexOf(',', inx2);
				while (pinx != -1)
				{
					ar.hrcMakeBodyBuffer("field", szFields.substring(inx2, pinx).trim(), 1);
					inx2 = pinx+1;
					pinx = szFields.indexOf(',', inx2);
				}
				ar.hrcMakeBodyBuffer("field", szFields.substring(inx2).trim(), 1);
			}
			if(lpszOptions != null && lpszOptions.length() > 0)
			{
				inx2 = 0;
                szOptions = Global.replace(lpszOptions, '\r', " ");
                pinx = szOptions.indexOf('\n', inx2);
                while (pinx != -1)
                {
                    ar.hrcMakeBodyBuffer("options", szOptions.substring(inx2, pinx).trim(), 1);
                    inx2 = pinx+1;
                    pinx = szOptions.indexOf('\n', inx2);
                }
                ar.hrcMakeBodyBuffer("options", szOptions.substring(inx2).trim(), 1);
			}
			else
			{
				ar.hrcMakeBodyBuffer("options", null, 1);
			}

			szRowSkip = String.valueOf(nRowSkip);
			ar.hrcMakeBodyBuffer("rowskips", szRowSkip, 1);
			szRowCount = String.valueOf(nRowCount);
			ar.hrcMakeBodyBuffer("rowcount", szRowCount, 1);
    	}

		int retval = GetHyperLinkInfo(curGlobal, ar, errcode, pErrStr);
		if(retval < 0)
        {
            return retval;
		}
    
        rc = ProcessSelectQuery(curGlobal, curGlobal.g_curConnect, pErrStr);
        if (rc != 0)
        {
        	if(pErrStr.s != null && pErrStr.s.length() > 0)
        	{
        	}
        	else
        	{
        			pErrStr.s = "Process Data Error";
        	}
        	return rc;
        }
		return 0;
	}
	
	/**
	 * Calls a remote function with opcode 306 on a new statement marked nExecSapType 2, sending
	 * import values, input table layouts and rows, the output table choice and export parameter
	 * names; ProcessSelectQuery then lays out both the result columns and the export columns.
	 * Returns 0, -1 or the request's negative code.
	 */
	@Override
	public int hrcExecSapRfc(HCONNECT hConnect, HSTMT hStmt, SAP_DLL_PARAM pDllParam, SAP_DLL_PARAM_TABLE []pDllParamTable, STR pErrStr) throws UnsupportedEncodingException, CloneNotSupportedException, Exception
	{
		int rc;
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);
		if (curGlobal==null) return -1;

		curGlobal.g_hStmtG++;
		CONNECTION lpc = curGlobal.g_curConnect;
		curGlobal.g_curConnect = lpc.clone(); 
		curGlobal.g_curConnect.hstmt.handle = curGlobal.g_hStmtG;
		hStmt.handle = curGlobal.g_hStmtG;

		curGlobal.g_ConnectionArray.put(Integer.valueOf(hStmt.handle), curGlobal.g_curConnect);
		lpc = curGlobal.g_curConnect;
		if (lpc==null) return -1;

		if (curGlobal.g_curConnect.status != 1) curGlobal.g_curConnect.status = 4;
		lpc.status = 2;
		lpc.lpcol = null;
		lpc.fDataFetched = false;
		lpc.cbrow = 0;
		lpc.lpDataBuf = null;
		lpc.lpOffset = null;
		lpc.bCheckSP = false;
		lpc.bCheckEJB = false;
		lpc.bCheckRules = false;
		lpc.bAllRead = false;
		lpc.nExecSapType = 2;
		lpc.cbexportrow = 0;
		lpc.lpExportCol = null;
		lpc.lpExportRow = null;
		lpc.numExportCol = 0;
		lpc.bNoRfcTable = false;
		lpc.pDecompressData = null;
		lpc.pSapOpenSqlParam = null;

		curGlobal.g_curConnect = lpc;
		// Only the case where both arguments are null returns -1 here; the builders below read
		// pDllParam in every layout.
		if (pDllParam==null && pDllParamTable==null) return -1;

		INT errcode = new INT();
		int import_len = 0, export_len = 0, itable_len = 0, idata_len = 0, otable_len = 0;
		StringBuilder szTmp = new StringBuilder(), szImportData = new StringBuilder(), szExportData = new StringBuilder();		
		StringBuilder szInputTable = new StringBuilder(), szInputTableData = new StringBuilder(), szOutputTable = new StringBuilder();
		
		int i = 0;
		int j = 0;
		int col = 0;
		int tmplen;
		SAP_RFC_COLUMN pCol;
		String pEntry;
		AgentRequest ar = new AgentRequest(gszEncoding);
		ar.setEncodingType(gCharsetencoding);

		if (curGlobal.g_LoadDLLinx == 14 || gContentType)
		{
			// Each import becomes "name|type|value|", URL-encoded as a whole in the form layout.
			for(i=0; i< pDllParam.nNumImport; i++)
			{
				szImportData.append("&importparam=");
				szTmp = new StringBuilder();
				szTmp.append(pDllParam.pImport[i].szParameter).append("|");
				szTmp.append(pDllParam.pImport[i].cExid).append("|");
				szTmp.append(pDllParam.pImportValue[i]).append("|");
				szImportData.append(hrcChangeStringWeb(szTmp.toString()));
			}
			import_len = szImportData.length();

			// Only tables with entries are described, as
			// "name|columnCount{field|type|field|type}"; a table T with columns A (C) and B (I)
			// gives "T|2{A|C|B|I}".
			for(i=0; i< pDllParam.nNumTable; i++)
			{
				if( pDllParamTable[i].nNumEntry > 0 )
				{
					szInputTable.append("&itable=");

					szTmp = new StringBuilder(pDllParam.pTable[i].szParameter);
					szTmp.append("|").append(pDllParamTable[i].nNumColumn).append("{");
					for(j=0; j<pDllParamTable[i].nNumColumn; j++)
					{
						szTmp.append(pDllParamTable[i].pColumn[j].szFieldName).append("|");
						szTmp.append(pDllParamTable[i].pColumn[j].cExid);
						if(j != pDllParamTable[i].nNumColumn-1) 
								szTmp.append("|");
					}
					szTmp.append("}");

					szInputTable.append(hrcChangeStringWeb(szTmp.toString()));
				}
			}
			itable_len = szInputTable.length();

			for(i=0; i<pDllParam.nNumTable; i++)
			{
				if( pDllParamTable[i].nNumEntry > 0 )
				{
					szInputTableData.append("&idata=");
					szInputTableData.append(pDllParam.pTable[i].szParameter).append("{");

					szTmp = new StringBuilder();
					for(j=0; j<pDllParamTable[i].nNumEntry; j++)
					{
						// Entries are stored row after row, and the column index restarts whenever
						// j is a multiple of the column count, so each entry is checked against
						// its own column's type.
						if(j%pDllParamTable[i].nNumColumn == 0) col = 0;

						pCol = pDllParamTable[i].pColumn[col];
						pEntry = pDllParamTable[i].pEntry[j];
						// character-like values are cut to the column length
						if(pCol.cExid == 'C' || pCol.cExid == 'D'
							|| pCol.cExid == 'N' || pCol.cExid == 'T')
						{
							// Character-like values longer than the column length are cut; other
							// types are sent unchanged.
							tmplen = pEntry.length();
							if(tmplen > pCol.nLength)
							{
								szTmp.append(pEntry.substring( 0, pCol.nLength ));
							}
							else
								szTmp.append(pEntry);
						}
						else
							szTmp.append(pEntry);

						if(j != pDllParamTable[i].nNumEntry-1) 
							szTmp.append("|");
						col++;
					}
					// A trailing bar follows the last entry, so with columns (C length 3, I) and
					// entries "ABCD", "7", "XY", "8" the data for table T becomes
					// "T{ABC|7|XY|8|}", the part inside the braces URL-encoded in the form layout.
					if(j > 0) 
						szTmp.append("|");

					szInputTableData.append(hrcChangeStringWeb(szTmp.toString()));
					szInputTableData.append("}");
				}
			}
			idata_len = szInputTableData.length();

			// Only the first table with bUse set is requested as output. With tables but none
			// marked, an empty otable field is sent; with no tables at all none is sent and
			// bNoRfcTable makes ProcessSelectQuery build its single fixed column.
			boolean bUseParamTable = false;
			for(i=0; i< pDllParam.nNumTable; i++)
			{
				if( pDllParamTable[i].bUse > 0)
				{
					szOutputTable.append("&otable=");
					szOutputTable.append(hrcChangeStringWeb(pDllParam.pTable[i].szParameter));

					otable_len = szOutputTable.length();
					bUseParamTable = true;
					break;				
				}
			}

			if(pDllParam.nNumTable == 0) 
			{
				curGlobal.g_curConnect.bNoRfcTable =true;
			}
			else if(!bUseParamTable)
			{
				szOutputTable.append("&otable=");

				otable_len = szOutputTable.length();
			}
			
			// Each export parameter name is sent; with none, one empty exportparam field is sent
			// instead.
			for(i=0; i<pDllParam.nNumExport; i++)
			{
				szExportData.append("&exportparam=");
				szExportData.append(hrcChangeStringWeb(pDllParam.pExport[i].szParameter));
			}
			export_len = szExportData.length();

			if( pDllParam.nNumExport == 0)
			{
				szExportData.append("&exportparam=");
	
				export_len = szExportData.length();
			}
		}

		if (curGlobal.g_LoadDLLinx == 14 || gContentType)
    	{
	    	ar.hrcMakePostData("opcode=306");	
			ar.hrcMakePostData("&pwkey=");
			ar.hrcMakePostData(RDAGENT_KEYS);		
			ar.hrcMakePostData("&service=");
			String pWebStr = hrcChangeStringWeb(curGlobal.g_curConnect.szSSN);
			ar.hrcMakePostData(pWebStr);
			ar.hrcMakePostData("&funcname=");
			pWebStr = hrcChangeStringWeb(pDllParam.szFunctionName);
			ar.hrcMakePostData(pWebStr);
			
			if(import_len > 0)
			{
				ar.hrcMakePostData(szImportData.toString());
			}
			
			if(export_len > 0)
			{
				ar.hrcMakePostData(szExportData.toString());
			}
			
			if(itable_len > 0)
			{
				ar.hrcMakePostData(szInputTable.toString());
			}
			
			if(idata_len > 0)
			{
				ar.hrcMakePostData(szInputTableData.toString());
			} 
			
			if(otable_len > 0)
			{
				ar.hrcMakePostData(szOutputTable.toString());
			}
			
    	}
    	else
    	{
			ar.hrcMakeHeaderBuffer(306);
			ar.hrcMakeBodyBuffer("service", curGlobal.g_curConnect.szSSN, 1);
			ar.hrcMakeBodyBuffer("pwkey", RDAGENT_KEYS, 1);
			ar.hrcMakeBodyBuffer("funcname", pDllParam.szFunctionName, 1);

			for(i=0; i< pDllParam.nNumImport; i++)
			{
	            szTmp = new StringBuilder(pDllParam.pImport[i].szParameter);
				szTmp.append("|").append(pDllParam.pImport[i].cExid).append("|");
				szTmp.append(pDllParam.pImportValue[i]).append("|");
				
				ar.hrcMakeBodyBuffer("importparam",szTmp.toString(),1);
			}

			for(i=0; i<pDllParam.nNumTable; i++)
			{
				if( pDllParamTable[i].nNumEntry > 0)
				{
					szTmp = new StringBuilder(pDllParam.pTable[i].szParameter);
					szTmp.append("|").append(pDllParamTable[i].nNumColumn).append("{");

					for(j=0; j<pDllParamTable[i].nNumColumn; j++)
					{
						szTmp.append(pDllParamTable[i].pColumn[j].szFieldName).append("|");
						szTmp.append(pDllParamTable[i].pColumn[j].cExid);
						if(j!= pDllParamTable[i].nNumColumn-1) 
								szTmp.append("|");
					}
					szTmp.append("}");

					ar.hrcMakeBodyBuffer("itable",szTmp.toString(),1);
				}
			}
			
			for(i=0; i<pDllParam.nNumTable; i++)
			{
				if( pDllParamTable[i].nNumEntry > 0 )
				{
					szTmp = new StringBuilder(pDllParam.pTable[i].szParameter);
					szTmp.append("{");
					for(j=0; j<pDllParamTable[i].nNumEntry; j++)
					{
						if(j%pDllParamTable[i].nNumColumn == 0) 
							col = 0;

						pCol = pDllParamTable[i].pColumn[col];
						pEntry = pDllParamTable[i].pEntry[j];
						if(pCol.cExid == 'C' || pCol.cExid == 'D'
							|| pCol.cExid == 'N' || pCol.cExid == 'T' )
						{
							tmplen = pEntry.length();
							if(tmplen > pCol.nLength)
							{
								szTmp.append(pEntry.substring( 0, pCol.nLength ));
							}
							else
								szTmp.append(pEntry);
						}
						else
							szTmp.append(pEntry);

						if(j != pDllParamTable[i].nNumEntry-1) 
							szTmp.append("|");
						col++;
					}
					if(j > 0) 
						szTmp.append("|");
					szTmp.append("}");

					ar.hrcMakeBodyBuffer("idata",szTmp.toString(),1);
				}
			}

			boolean bUseParamTable = false;
			for(i=0; i<pDllParam.nNumTable; i++)
			{
				if( pDllParamTable[i].bUse > 0)
				{ 
					ar.hrcMakeBodyBuffer("otable", pDllParam.pTable[i].szParameter, 1);
					bUseParamTable = true; 
					break;
				}
			}
	
			if(pDllParam.nNumTable == 0) 
			{
				curGlobal.g_curConnect.bNoRfcTable = true;
			}
			else if(!bUseParamTable)
			{
				ar.hrcMakeBodyBuffer("otable", null, 1);
			}

			for(i=0; i< pDllParam.nNumExport; i++)
			{
				ar.hrcMakeBodyBuffer("exportparam", pDllParam.pExport[i].szParameter, 1);
			}

			if(pDllParam.nNumExport == 0)
			{
				ar.hrcMakeBodyBuffer("exportparam", null, 1);
			}
    	}

		int retval = GetHyperLinkInfo(curGlobal, ar, errcode, pErrStr);
		if(retval < 0)
        {
            return retval;
		}

        rc = ProcessSelectQuery(curGlobal, curGlobal.g_curConnect, pErrStr);
        if (rc != 0)
        {
        	if(pErrStr.s != null && pErrStr.s.length() > 0)
			{
			}
        	else
        	{
        		pErrStr.s = "Process Data Error";
        	}
        	return rc;
        }
		return 0;
	}
	
	/**
	 * Describes the export columns of the statement and returns the first row of its export
	 * DataBank in hExportData.o. With no export columns it returns 0 and leaves ExportCol,
	 * nExportCols and hExportData untouched.
	 */
	@Override
	public int hrcGetExportData(HCONNECT hConnect, HSTMT hStmt, ARR ExportCol, INT nExportCols, OBJ hExportData, STR pErrStr)
	{
		int i = 0;
		RESULTCOL []lpr;
		DataBank bank;
		
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);

		if (curGlobal==null)
		{
			return -1;
		}
		if (curGlobal.g_curConnect.hstmt.handle != hStmt.handle)
		{
			curGlobal.g_curConnect = (CONNECTION) curGlobal.g_ConnectionArray.get(hStmt.handle);
			if (curGlobal.g_curConnect==null)
			{
				return -1;
			}
		}

		if(curGlobal.g_curConnect.numExportCol == 0)
		{
			return 0;
		}
		lpr = new RESULTCOL[curGlobal.g_curConnect.numExportCol];
		ExportCol.a = lpr;

		for (i = 0; i < curGlobal.g_curConnect.numExportCol ; i++)
		{
			// nColLength reports cb, which ProcessSelectQuery set to the character width plus one.
			lpr[i] = new RESULTCOL();
			lpr[i].szColName = curGlobal.g_curConnect.lpExportCol[i].szName;
			lpr[i].nCType = curGlobal.g_curConnect.lpExportCol[i].fSqlType;
			lpr[i].nColLength = curGlobal.g_curConnect.lpExportCol[i].cb;
		}

		nExportCols.i = curGlobal.g_curConnect.numExportCol;

        bank = curGlobal.g_curConnect.cargo.getExportDataBank();
		hExportData.o = bank.getDataRow(0);

		return 0;
	}
	
	/**
	 * Asks the server for certificate-based authentication with opcode 161 for service type 17 and
	 * 151 otherwise, sending an empty service and enctype 1. Returns the integer at the start of
	 * the reply, which hrcConnect reads as 0 for failure, 1 for "verify credentials next" and
	 * above 1 for "no verification needed"; a negative request code or a reply without '\n'
	 * returns that code or -1.
	 */
	public int hrcCertificateUser(GLOBAL_CONNECT curGlobal, STR pErrStr, int serviceType) throws UnsupportedEncodingException, IOException
	{
		INT errcode;
		int rc;
		AgentRequest ar;
		STR pBuff;
		String pTmpBuff;
		
		errcode = new INT();
		ar = new AgentRequest(gszEncoding);
		ar.setEncodingType(gCharsetencoding);

		String szErrMsg = null;
		int retval = 0;
		int pinx;
		int qinx;

    	if(curGlobal.g_LoadDLLinx == 14 || gContentType)
    	{
			if(serviceType == 17)
    		{
    			ar.hrcMakePostData("opcode=161");
    		}
    		else
    		{
	    		ar.hrcMakePostData("opcode=151");	
    		}
			
			ar.hrcMakePostData("&pwkey=");
			ar.hrcMakePostData(RDAGENT_KEYS);

			ar.hrcMakePostData("&service=&enctype=1");		
    	}
    	else
    	{
    		if(serviceType == 17)
    		{
    			ar.hrcMakeHeaderBuffer(161);
    		}
    		else
    		{
    			ar.hrcMakeHeaderBuffer(151);
    		}
			ar.hrcMakeBodyBuffer("pwkey", RDAGENT_KEYS, 1);
			ar.hrcMakeBodyBuffer("service", null, 1);

			ar.hrcMakeBodyBuffer("enctype", "1", 1);
    	}

    	pBuff = new STR();
    
        rc = GetHyperLinkData(curGlobal, ar, pBuff, errcode, false, pErrStr);
		if(rc < 0)
		{
			return rc;
		}
		
		pTmpBuff = pBuff.s;

		// Leading space characters are skipped so the status number starts the text handed to
		// Global._ttoi.
		int s =0;
		int length = pTmpBuff.length();
		for(s=0; s<length; s++)
		{
			if(Character.isSpaceChar(pTmpBuff.charAt(s))) 
				continue;
			else
				break;
		}
		if(s > 0)
		{
			pTmpBuff = pTmpBuff.substring(s);
		}
				
		pinx = pTmpBuff.indexOf("\n");
		if (pinx == -1) return -1;
	
		// The error text is everything after the first bar; it is copied to pErrStr only when the
		// status is 0.
		qinx = pTmpBuff.indexOf("|");
		if ( qinx > 0)
		{
			szErrMsg = pTmpBuff.substring(qinx+1);
		}
		rc = Global._ttoi(pTmpBuff);
		if(rc == 0)
		{
			if(pErrStr != null)
				pErrStr.s = szErrMsg;

			retval = rc;
		}
		else
		{
			retval = rc;
		}
		return retval; 
	}
	
	/**
	 * Verifies a user id and password and collects the service names the user may use. Opcode 160
	 * is used for service type 17, 308 for 19 and 150 otherwise. The mode and service type are
	 * stored on curGlobal first so GetHyperLinkData picks the matching layout. Returns 0 with the
	 * names in pAgentTask and their count in nNumTask, or -1 (or the request's negative code) with
	 * the reply's error text in pErrStr.
	 */
	public int hrcVerifyUserAgent_V(String pUser, String pPass, int enctype, GLOBAL_CONNECT curGlobal, STR pAgentTask, INT nNumTask, STR pErrStr, int LoadDllInx, int serviceType) throws IOException, Exception
	{
		int rc;
		AgentRequest ar;
		STR pBuff;
		String pTmpBuff;
		int pinx;
		int qinx;
		
		curGlobal.g_LoadDLLinx = LoadDllInx;
		curGlobal.g_nServiceType = serviceType;
	
		INT errcode = new INT();
		ar = new AgentRequest(gszEncoding);
		ar.setEncodingType(gCharsetencoding);
		String szErrMsg;

		String pWebStr;
    	if(curGlobal.g_LoadDLLinx == 14 || gContentType)
    	{
    		if(serviceType == 17)
    		{
    			ar.hrcMakePostData("opcode=160");
    		}
    		else if(serviceType == 19)
    		{
    			ar.hrcMakePostData("opcode=308");
    		}
    		else
    		{
	    		ar.hrcMakePostData("opcode=150");
    		}
			ar.hrcMakePostData("&pwkey=");

			// The form layout always sends KeyArray[KEYS_RDAGENT_NET] as pwkey; the binary layout
			// sends RDAGENT_KEYS.
			ar.hrcMakePostData(KeyArray[KEYS_RDAGENT_NET]);
			ar.hrcMakePostData("&id=");
		
	    	pWebStr = hrcChangeStringWeb(pUser);
			ar.hrcMakePostData(pWebStr);		

			ar.hrcMakePostData("&pass=");
			pWebStr = hrcChangeStringWeb(pPass);
			ar.hrcMakePostData(pWebStr);

			ar.hrcMakePostData("&service=&enctype=");
			szErrMsg = String.valueOf(enctype);
			ar.hrcMakePostData(szErrMsg);
    	}
    	else
    	{
    		if(serviceType == 17)
    		{
    			ar.hrcMakeHeaderBuffer(160);
    		}
    		else if(serviceType == 19)
    		{
    			ar.hrcMakeHeaderBuffer(308);
    		}
    		else
    		{
    			ar.hrcMakeHeaderBuffer(150);
    		}
    		ar.hrcMakeBodyBuffer("pwkey", RDAGENT_KEYS, 1);

			ar.hrcMakeBodyBuffer("id", pUser, 1);
			ar.hrcMakeBodyBuffer("pass", pPass, 1);
			ar.hrcMakeBodyBuffer("service", null, 1);
			
			szErrMsg = String.valueOf(enctype);
			ar.hrcMakeBodyBuffer("enctype", szErrMsg, 1);
		}

		pBuff = new STR();
		rc = GetHyperLinkData(curGlobal, ar, pBuff, errcode, false, pErrStr);
         
		if(rc < 0)
		{
			return rc;
		}
		
		pTmpBuff = pBuff.s;


		int s =0;
		int length = pTmpBuff.length();
		for(s=0; s<length; s++)
		{
			if(Character.isSpaceChar(pTmpBuff.charAt(s))) 
				continue;
			else
				break;
		}

		if(s > 0){
			pTmpBuff = pTmpBuff.substring(s);
		}
		
		// The reply's first line holds the status; a reply without any line break fails with -1.
		pinx = pTmpBuff.indexOf("\n");
		if (pinx == -1) return -1;

		qinx = pTmpBuff.indexOf("|");
		if ( qinx > 0)
		{
			 szErrMsg = pTmpBuff.substring( qinx+1 );
		}

		// Global._ttoi reads the leading status number, and anything other than 1 is a refusal
		// whose text after the first bar goes to pErrStr.
		rc = Global._ttoi(pTmpBuff);
		if(rc != 1)
		{
			nNumTask.i = 0;
			if(pErrStr != null)
				pErrStr.s = szErrMsg;

			return -1;
		}

		// the second line holds the task count, the task names follow line by line
		pinx++;
		
		// The second line holds the task count; a missing line break or a count of 0 or less fails
		// with nNumTask 0 and pAgentTask null.
		pTmpBuff = pTmpBuff.substring(pinx);
		
		qinx = pTmpBuff.indexOf('\n');
		if(qinx == -1) 
		{
			nNumTask.i = 0;
			pAgentTask.s = null;
			return -1;
		}
	
		nNumTask.i = Global._ttoi(pTmpBuff);
		if(nNumTask.i <= 0)
		{
			nNumTask.i = 0;
			pAgentTask.s = null;
			return -1;
		}

		// Each pass moves past the previous line and appends the text from there to the end of the
		// reply, plus '\n', so every task name ends up as a line of pAgentTask; hrcConnect only
		// checks for an exact line match.
		for(int i = 0; i < nNumTask.i; i++)
		{
			pinx = qinx+ 1;

			pTmpBuff = pTmpBuff.substring(pinx);
			
			qinx = pTmpBuff.indexOf('\n');
			
			// An empty line where a task name is expected fails the whole verification.
			if(qinx == 0)
			{
				nNumTask.i = 0;
				pAgentTask.s = null;
				return -1;
			}

			pAgentTask.s += pTmpBuff + "\n";
		}
		return 0;
	}
	
	/**
	 * Copies the handle's session state into the output holders; server IP and port are written
	 * only when set, so the callers' previous values stay otherwise. The string id of mode 14 is
	 * not reported.
	 */
	@Override
	public int hrcGetCurrentRDID(HCONNECT hConnect, DOUBLE nRDID, STR pServerIP, STR pPort, BYTE bEncOpt)
	{
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);
		if (curGlobal == null) return -1;

		nRDID.d = curGlobal.g_nRDID;

		if(curGlobal.g_lpServerIP != null)
			pServerIP.s = curGlobal.g_lpServerIP;
		if(curGlobal.g_lpPort != null)
			pPort.s = curGlobal.g_lpPort;

		bEncOpt.b = (byte) curGlobal.g_bEncType;
		return 0;
	}
	
	/**
	 * Overwrites the numeric session id, server address, port and encryption option, including
	 * with null values; the string id of mode 14 is not touched.
	 */
	@Override
	public int hrcSetCurrentRDID(HCONNECT hConnect, double nRDID, String szServerIP, String szPort, byte bEncOpt)
	{
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);
		if (curGlobal==null) return -1;

		curGlobal.g_nRDID = nRDID;
		curGlobal.g_lpServerIP = szServerIP;
		curGlobal.g_lpPort = szPort;
		curGlobal.g_bEncType = bEncOpt;
		return 0;
	}

	/**
	 * Forgets the session id locally without telling the server: mode 12 with a positive numeric
	 * id, or mode 14 with a non-empty string id, returns 0. Any other state, including a record
	 * already closed by kill_all_connection with g_LoadDLLinx -1, returns -1.
	 */
	@Override
	public int hrcClearCurrentRDID(HCONNECT hConnect)
	{
		GLOBAL_CONNECT curGlobal = (GLOBAL_CONNECT) ConArray.get(hConnect.hconnect);
		if (curGlobal==null) return -1;

		if(curGlobal.g_LoadDLLinx == 12 && curGlobal.g_nRDID > 0)
		{
			curGlobal.g_nRDID = 0;
			curGlobal.g_lpServerIP = null;
			curGlobal.g_lpPort = null;
			curGlobal.g_bEncType = 0;
			return 0;
		}

		if(curGlobal.g_LoadDLLinx == 14 && !"".equals(curGlobal.g_szRDID))
		{
			curGlobal.g_szRDID = "";
			curGlobal.g_lpServerIP = null;
			curGlobal.g_lpPort = null;
			return 0;
		}

		return -1;
	}
}
