/*
 * Supplies report rows from XML read out of an in-memory buffer, a local file or an http/https
 * URL. hrcConnect records the connection's buffer, URL, post data and XSL and creates one
 * XmlDataLinker. The first fetch call then opens the input and hands it to that linker, which
 * parses it on its own thread into mainBank. Each fetch method blocks on mainBank or on a sub bank
 * for the rows sought, copies them into the caller's bank and reports the count in npcrow.
 * hrcConnect must run before hrcFetch or hrcMainFetch, because both dereference xmlDataSource
 * without a null check.
 */
package m2soft.javard.xml;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.DataRow;
import m2soft.javard.databank.SubDataBank;
import m2soft.javard.datasource.EXTRAParam;
import m2soft.javard.datasource.FCONNECTINFO;
import m2soft.javard.datasource.HCONNECT;
import m2soft.javard.datasource.HSTMT;
import m2soft.javard.model.DATAFILEBUF;
import m2soft.javard.model.INT;
import m2soft.javard.model.STR;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.network.MyHttpClient;
import m2soft.javard.rdfile.DSFile;
import m2soft.javard.util.CxLogger;

public class XmlDSFile extends DSFile  implements Constants {
	/**
	 * Created by the first successful hrcConnect and kept for every later connect and fetch on
	 * this instance.
	 */
	XmlDataLinker xmlDataSource = null;
	String xmlUrl = null;
	/**
	 * In-memory XML from the connect call; when null, input is read from xmlUrl instead.
	 */
	DATAFILEBUF streamBuf = null;
	/**
	 * Receives main rows from the parser thread; hrcFetch and hrcMainFetch wait on it.
	 */
	private final DataBank mainBank = new DataBank("xmlMainBank");
	boolean isUnicode = true;
	private String postdata = null;
	private String postdatacharset = null;
	private String postdatatype = null;

	public XmlDSFile(ReportInfo reportInfo) {
		super(reportInfo);
		// Registers mainBank with the inherited main/sub matcher, which subquery-mode linkers
		// receive in hrcConnect.
		mainRowSubBanksMatch.setMainDataBankForSettingEof(mainBank);
		isUnicode = this.documentInfo.isUnicode();
	}

	@Override
	public int hrcConnect(HCONNECT hConnect, Object lpszSSN, Object lpszUID, String lpszPWD, Object hWnd, HSTMT hStmt,
			EXTRAParam pExtParam, STR pErrStr) {

		FCONNECTINFO pFConInfo = (FCONNECTINFO) lpszSSN;
		streamBuf = (DATAFILEBUF) lpszUID;
		// A buffer object without text counts as no buffer, so fetching falls back to the file or
		// URL in xmlUrl.
		if ((streamBuf != null) && (streamBuf.buf == null)) {
			streamBuf = null;
		}

		// Only the first connect reads the connection info; later calls keep the existing linker,
		// URL and post data, though streamBuf above is still replaced on each call.
		if (xmlDataSource == null) {
			try {
				postdata = pFConInfo.postData;
				postdatacharset = reportInfo.postCharset;
				postdatatype = reportInfo.postContentType;
				xmlUrl = pFConInfo.dataFileName;
				// Only subquery mode passes the inherited matcher to the linker; the
				// three-argument constructor passes null for it.
				if ( pFConInfo.xsl_subquery_mode ) {
					xmlDataSource = new XmlDataLinker(this, mainBank, pFConInfo.xsl,mainRowSubBanksMatch);
				} else {
					xmlDataSource = new XmlDataLinker(this, mainBank, pFConInfo.xsl);
				}
			} catch (Exception ex) {
				CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
				// On failure xmlDataSource stays null, so the next connect tries to build the
				// linker again.
				pErrStr.s = ex.getLocalizedMessage();
				return -1;
			} 
		}
		return 0;
	}

	/**
	 * Returns null, after setting the 8 bit of reportInfo.commonFlag, when the report's parameter
	 * object is present and the buffer text starts with "result_code=99"; both fetch methods treat
	 * null as failure.
	 */
	private Reader prepareInputReader(DATAFILEBUF streamBuf) {
		if ( reportInfo.samsungFireParams != null && streamBuf.buf.startsWith("result_code=99")) {
			reportInfo.commonFlag |= 8;
			return null;
		}
		
		return new StringReader(streamBuf.buf);
	}
	
	/**
	 * Opens filename as an http/https URL or as a local path, returning null for a blank name or
	 * for input the result check rejects. With the report's parameter object present, the first
	 * bytes are checked for "result_code=99", which sets the 8 bit of commonFlag, or for
	 * "result_msg=", whose following text is copied into pErrStr.
	 */
	private InputStream prepareInputStream(String filename, STR pErrStr) throws Exception {
		String strBuf;
		InputStream in = null;

		if ((filename.length() > 7)
				&& (filename.substring(0, 7).toLowerCase().startsWith("http://")
						|| filename.substring(0, 8).toLowerCase().startsWith("https://"))) {
			// Bit 0x40 of commonParamFlag becomes the client's second constructor argument; the
			// certificate setting and both timeouts come from reportInfo.
			MyHttpClient http = new MyHttpClient(documentInfo.isUnicode(),
					(reportInfo.commonParamFlag & 0x40) > 0,
					reportInfo.isIgnoreCertificate,
					reportInfo.connTimeout, reportInfo.readTimeout);
	           
            String cookieString = Global.httpOnlyCookie.get();
            // Report cookies are appended after the stored HTTP-only cookies, with ';' added
            // between when missing: "a=1" and "b=2" give "a=1;b=2".
            String houseCookieString = reportInfo.outHouse.getCookiesString();
            if ( houseCookieString != null && houseCookieString.length() > 0 ) {
                if ( !cookieString.endsWith(";") ) 
                    cookieString += ';';
                cookieString += houseCookieString;
            }
            // An empty combined string sets no cookies on the client.
            if ( !cookieString.isEmpty() )
                http.setCookiesString(cookieString);

			in = http.getInputStreamFromUrl(Global.urlencode(filename,false,null), null, postdata,
					postdatacharset, postdatatype);

			boolean needResultCodeCheck = false;

            if ( reportInfo.samsungFireParams != null ) {
				// Peeking needs mark/reset; a stream without it is instead checked from the first
				// chunk copied to the temp file below.
				if ( in.markSupported() ) {
					in.mark(1024);
					byte[] buf = new byte[1024];
					int n = in.read(buf, 0, 1024);
					// ISO-8859-1 maps each byte to one char, so the byte count n is also a valid
					// char index: for "result_msg=busy" read with n = 15, idx is 0 and
					// substring(11, 15) gives "busy".
					strBuf = new String(buf, Global.getCharset("ISO-8859-1")); 
	            	if ( strBuf.startsWith("result_code=99") ) {
	            		reportInfo.commonFlag |= 8;
	            		in.close();
	            		return null;
	    			}
	            	int idx = -1;
	            	if ( (idx = strBuf.indexOf("result_msg=")) > -1 ) {
	            		pErrStr.s = strBuf.substring(idx+11, n);
	            		in.close();
	            		return null;
	            	}
					// Rewinds so the parser also sees the peeked bytes.
					in.reset();
				} else
					needResultCodeCheck = true;
            }

			// Option 2, or a stream that could not be peeked, copies the whole response into a
			// temp .xml file named in localXmlSrcName, then reopens that file through a 32 KB
			// buffer for parsing.
			if ( reportInfo.datasourceInfo.xmlReportOpt == 2 || needResultCodeCheck ) {
				reportInfo.datasourceInfo.localXmlSrcName = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "lxs", true, ".xml", "");
				FileOutputStream out = new FileOutputStream(reportInfo.datasourceInfo.localXmlSrcName);
				try {
				      byte[] buf = new byte[4096];
				      int len;
				      len = in.read(buf);
				      if ( len > 0 ) {
				    	  // Only the first read (up to 4096 bytes) is checked; returning here
				    	  // skips the copy, while the finally block still closes both streams.
				    	  if ( needResultCodeCheck ) {
							strBuf = new String(buf, Global.getCharset("ISO-8859-1")); 
			            	if ( strBuf.startsWith("result_code=99") ) {
			            		reportInfo.commonFlag |= 8;
			            		return null;
			    			}
			            	int idx = -1;
			            	if ( (idx = strBuf.indexOf("result_msg=")) > -1 ) {
			            		pErrStr.s = strBuf.substring(idx+11, len);
			            		return null;
			            	}
				    	  }
				    	  // Writes the chunk already read, then keeps copying until read returns 0
				    	  // or -1.
				    	  do {
					          out.write(buf, 0, len);
					          len = in.read(buf);
				    	  } while ( len > 0 );
				      }
				    } finally {
				      out.close();
				      in.close();
				    }
				in = new BufferedInputStream(new FileInputStream(
						new File(reportInfo.datasourceInfo.localXmlSrcName)),
						32768);
			}
		} else if ( filename.trim().equals("\"\"") || filename.trim().length() == 0)
			return null;
		else {
			// An IOException here, including FileNotFoundException, is rethrown as a plain
			// IOException carrying message text 90204 plus the file name, so hrcMainFetch reports
			// it through its general handler.
			try {
				in = new BufferedInputStream(new FileInputStream(new File(filename)), 32768);
				// Without the report's parameter object the file is returned unread.
				if ( reportInfo.samsungFireParams == null )
					return in;
				
				in.mark(1024);
				byte[] buf = new byte[1024];
				int n = in.read(buf, 0, 1024);
				strBuf = new String(buf, Global.getCharset("ISO-8859-1")); 
            	if ( strBuf.startsWith("result_code=99") ) {
            		reportInfo.commonFlag |= 8;
            		in.close();
            		return null;
    			}
            	int idx = -1;
            	if ( (idx = strBuf.indexOf("result_msg=")) > -1 ) {
            		pErrStr.s = strBuf.substring(idx+11, n);
            		in.close();
            		return null;
            	}
				in.reset();
			} catch (IOException e) {
				throw new IOException(
						Global.loadString(90204)
						+ filename + " : " + e.getMessage());
			}

		}
		return in;
	}
	
	/**
	 * Starts parsing on the first call, then copies rows into cargoBank. With pFColInfo null it
	 * waits for the current main row and reads that row's sub bank for hStmt.handle, returning 0
	 * when no row remains; otherwise it reads straight from mainBank.
	 */
	@Override
	public int hrcFetch(HCONNECT hConnect, HSTMT hStmt, int fFetchType, int nirow,
			INT npcrow, DataBank cargoBank, String applname, STR pErrStr)  throws Exception {
		try {
	        // isInputData becomes true once an input has been handed over, so only the first fetch
	        // opens the buffer or URL.
	        if ( xmlDataSource.isInputData() == false) {
	    		if (streamBuf != null) {
	    			Reader reader = prepareInputReader(streamBuf);
	    			if ( reader == null ) {
	    				CxLogger.getInstance().MessageBoxRD(Thread.currentThread()+": XmlDSFile: hrcFetch: reader is null", null, 32, null);
	    				return -1;
	    			} 
	    			xmlDataSource.getDataBankByThread(reader);
	    		} else {
	    			InputStream is = prepareInputStream(xmlUrl, pErrStr);
	    			if ( is == null ) {
	    				CxLogger.getInstance().MessageBoxRD(Thread.currentThread()+": XmlDSFile: hrcFetch: InputStream is null", null, 32, null);
	    				return -1;
	    			} 
	    			xmlDataSource.getDataBankByThread(is);
	    		}
	    	}
			if ( pFColInfo == null ) {
				DataRow virtualRow = mainBank.getVirtualRow_wait();
				if ( virtualRow == null )
					return 0; // no data to return
				SubDataBank subBank = virtualRow.getSubDataBank_to_read_wait(hStmt.handle);
				if ( subBank != null ) 
					subBank.waitForLoadingToDataBank(cargoBank, nirow);
			}
			else {
				mainBank.waitForLoadingToDataBank(cargoBank, nirow);
			}
			// When the current row has no sub bank for this handle, cargoBank is left unchanged
			// and its existing size is reported.
			npcrow.i = cargoBank.getSize();
			
			return 0;
		} catch (Exception e) {
	    	// Any failure, including opening the input, returns -1 with the message in pErrStr.
	    	CxLogger.getInstance().MessageBoxRD(20668, Global.msgTitle, 2, e);
	    	pErrStr.s = e.getLocalizedMessage();
	        return -1;
		}		
	}

	// Fetches the data from the XML file or stream and loads it into the data bank
	// Parameters : 
	//   [in] HSTMT hStmt: dataSource statement handle 
	//   [in] int fFetchType: fetch type
	//   [in] HSTMT *hSubStmt: list of sub statement handles if any
	//   [in] int nSub: number of sub dataSources
	//   [in] int nirow: number of rows sought
	//   [out] int npcrow: number of rows hrcMainFetch read.
	//   [out] DataBank hResultRows: data bank where rows are to be loaded
	@Override
	public int hrcMainFetch(HCONNECT hConnect, HSTMT hStmt, int fFetchType,
			HSTMT[] hSubStmt, int nSub, int nirow, INT npcrow, 
			DataBank hResultRows, STR pErrStr) throws Exception {
		try {
	    	if ( xmlDataSource.isInputData() == false ) {
	    		if (streamBuf != null) {
	    			Reader reader = prepareInputReader(streamBuf);
	    			if ( reader == null ) {
	    				CxLogger.getInstance().MessageBoxRD(Thread.currentThread()+": XmlDSFile: hrcMainFetch: reader is null", null, 32, null);
	    				return -1;
	    			} 
	    			xmlDataSource.getDataBankByThread(reader);
	    		} else {
	    			InputStream is = prepareInputStream(xmlUrl, pErrStr);
	    			if ( is == null ) {
	    				CxLogger.getInstance().MessageBoxRD(Thread.currentThread()+": XmlDSFile: hrcMainFetch: InputStream is null", null, 32, null);
	    				return -1;
	    			} 
	    			xmlDataSource.getDataBankByThread(is);
	    		}
	    	}
			// getDataBank returns the same mainBank this object gave the linker; the wait takes
			// nirow as the number of rows sought while the parser thread keeps filling the bank.
			DataBank bank = xmlDataSource.getDataBank();
			bank.waitForLoadingToDataBank(hResultRows, nirow);
			npcrow.i = hResultRows.getSize();

			return 0;
	    } catch (FileNotFoundException e) {
			String pTmpBuf = String.format(Global.loadString(10004), xmlUrl);
			CxLogger.getInstance().MessageBoxRD(pTmpBuf, null, 32, e);
			pErrStr.s = e.getLocalizedMessage();
			return -1;
	    } catch (Exception e) {
			String pTmpBuf = String.format(Global.loadString(90001), xmlUrl);
			CxLogger.getInstance().MessageBoxRD(pTmpBuf, null, 32, e);
			pErrStr.s = e.getLocalizedMessage();
			return -1;
		}
	}

	/**
	 * Copies sub rows for hStmt.handle from the sub bank the matcher pairs with the currently
	 * displayed record number. A missing sub bank or a null npcrow or hResultRows gives -1.
	 */
	@Override
	public int hrcSubFetch(HCONNECT hConnect, HSTMT hStmt, int fFetchType,
			int nirow, INT npcrow, DataBank hResultRows, STR pErrStr) throws Exception {

		try {
			int handle = hStmt.handle;
			SubDataBank subbank = mainRowSubBanksMatch.getSubDataBankByHandle(handle, documentInfo._DisplayRecNo);
			if ( subbank == null ) {
				CxLogger.getInstance().MessageBoxRD(Thread.currentThread()+": XmlDSFile: hrcSubFetch: subDataBank is null for handle="+handle, null, 32, null);
				return -1;
			}
			
			subbank.waitForLoadingToDataBank(hResultRows, nirow);
			if ( npcrow == null || hResultRows == null ) {
				CxLogger.getInstance().MessageBoxRD(Thread.currentThread()+": XmlDSFile: hrcSubFetch: npcrow is "+npcrow+", hResultRows is "+hResultRows, null, 32, null);
				return -1;
			}
			npcrow.i = hResultRows.getSize();
			
			return 0;
		} catch (Exception e) {
	    	CxLogger.getInstance().MessageBoxRD(20668, Global.msgTitle, 2, e);
	    	pErrStr.s = e.getMessage();
			return -1;
		}		
	}

}
