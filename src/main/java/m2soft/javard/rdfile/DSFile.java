/*
 * Reads delimited text records from an in-memory buffer, a URL or a local file, and parses them on
 * a background daemon thread into data banks that later fetch calls copy out. hrcConnect stores
 * the connection settings and opens the reader. hrcSelectQuery registers the main column layout
 * and any sub-query layouts and hands out statement handles. The first fetch starts the parser,
 * which picks one of three parsers depending on whether a main layout and sub-query layouts exist.
 * Main rows go into mainBank, and sub-query rows go into SubDataBank instances hung on a primary
 * row. Sections are separated by an end-of-record marker line, so connect, then every select, must
 * happen before the first fetch.
 */
package m2soft.javard.rdfile;

import com.catsoft.annotation.trace.QI_GUID;
import com.catsoft.annotation.trace.QI_Thread;
import com.catsoft.annotation.trace.QI_ThreadRunner;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.DataRow;
import m2soft.javard.databank.MainSubFetchSpeedManager;
import m2soft.javard.databank.SubDataBank;
import m2soft.javard.databank.SubQueryGroupCounter;
import m2soft.javard.datasource.DataSourceFile;
import m2soft.javard.datasource.EXTRAParam;
import m2soft.javard.datasource.FCOLINFO;
import m2soft.javard.datasource.FCONNECTINFO;
import m2soft.javard.datasource.HCONNECT;
import m2soft.javard.datasource.HSTMT;
import m2soft.javard.model.ARR;
import m2soft.javard.model.BOOL;
import m2soft.javard.model.DATAFILEBUF;
import m2soft.javard.model.INT;
import m2soft.javard.model.STR;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DatasourceInfo;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.OutHouse;
import m2soft.javard.mrd.RESULTCOL;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.network.MyHttpClient;
import m2soft.javard.object.Base64Util;
import m2soft.javard.util.CxLogger;

/**
 * Acts as the Runnable for its own parser thread and reports its sub-query group count through
 * SubQueryGroupCounter.
 */
public class DSFile extends DataSourceFile implements Constants, Runnable, SubQueryGroupCounter {

	public static final boolean debug = false;

	/**
	 * The parser thread sets its eof flag whatever the outcome. hrcDisconnect checks that flag
	 * before closing the reader.
	 */
	private DataBank mainBank = null; // 프로그램의 데이터 뱅크, 읽혀진 데이터들을 메모리에 보유

	public ReportInfo reportInfo;
	protected DocumentInfo documentInfo;
	protected DatasourceInfo datasourceInfo;

	/**
	 * Count of leading units skipped before parsing. It is copied from datasourceInfo.rfOffset
	 * only when that value is positive and a data file name is configured.
	 */
	private int g_nFOffset = 0;
	/**
	 * Replaced by the connection's delimiter in hrcConnect. Every split uses delimitter.length(),
	 * so a multi-character delimiter works as well.
	 */
	private String delimitter = ",";
	private String filename = "";	// data file name
	/**
	 * When non-null it is sent with the URL request, and the byte-order-mark stripping pass is
	 * skipped.
	 */
	private String postdata = null;
	private String postdatacharset = null;
	private String postdatatype = null;
	/**
	 * When false, each parser throws an IOException instead of reading any line.
	 */
	private boolean useText = true;

	/**
	 * Main query column layout. When it is null there is no main query, and every sub-query
	 * section hangs off virtualPrimaryRow instead.
	 */
	protected FCOLINFO pFColInfo;

	/**
	 * Created once by prepareReader, which returns early while it is set. It is consumed only by
	 * the parser thread and set back to null on disconnect.
	 */
	private BufferedReader reader;			// 파일(로컬 및 http)로 부터 데이터를 읽어두는 버퍼
	
	/**
	 * Links each primary row to the sub banks parsed under it, so hrcSubFetch can find a sub bank
	 * from a statement handle.
	 */
	protected MainSubFetchSpeedManager mainRowSubBanksMatch;

	protected OutHouse outHouse = null;

	/**
	 * Sub-query layouts in the order hrcSelectQuery registered them. The order decides which
	 * layout each end-of-record section is parsed with.
	 */
	private SubQueryColInfos subQueryColInfos = null;
	/**
	 * Counter bumped by every hrcSelectQuery call and reset to 0 by both disconnect methods.
	 */
	private int stmtHandle = 0;
	/**
	 * Started once by fetchFile. It is a daemon thread, so it does not keep the JVM alive.
	 */
	private Thread parserThread = null;
	/**
	 * Placeholder primary row used when no main layout exists. It is the parent of every sub bank
	 * in that mode.
	 */
	private DataRow virtualPrimaryRow;

	/**
	 * Opens and closes quoted fields. Inside a quoted field two of these in a row stand for one
	 * literal quote.
	 */
	private static final String parseChar = "\"";

	public FCOLINFO getColumnInfo() {
		return pFColInfo;
	}
	
	/**
	 * Shares the report's document, data source and out-house objects. The empty main bank is
	 * handed to the match manager right away, before any row exists.
	 */
	public DSFile(ReportInfo reportInfo) {
		super();
		this.reportInfo = reportInfo;
		this.documentInfo = reportInfo.documentInfo;
		this.datasourceInfo = reportInfo.datasourceInfo;
		this.outHouse = reportInfo.outHouse;
		
		this.mainBank = new DataBank();
		this.mainRowSubBanksMatch = new MainSubFetchSpeedManager();
		this.mainRowSubBanksMatch.setMainDataBankForSettingEof(mainBank);
	}

	@Override
	public int getSubQueryGroupCount() {
		// With no main layout selected, a single group is reported.
		if (pFColInfo == null) {
			return 1;
		}
		return pFColInfo.getSubQueryGroupCount();
	}

	/**
	 * Opens the reader once; any later call returns at once. The source is chosen in this order:
	 * text held in the DATAFILEBUF passed as lpszUID, then a filename longer than seven characters
	 * that starts with "http" (https included), then a local file. If none matches, reader stays
	 * null.
	 */
	private void prepareReader(Object lpszUID) throws Exception {
		if (reader != null) {
			return;
		}
		
		// lpszUID must be a DATAFILEBUF or null; any other type throws ClassCastException here.
		DATAFILEBUF datafilebuf = (DATAFILEBUF) lpszUID;
		if (datafilebuf != null && datafilebuf.buf != null) { // row data already held in memory

			reader = new BufferedReader(new StringReader(datafilebuf.buf));
		}
		else if (filename != null && filename.length() > 7 && filename.substring(0, 7).toLowerCase().startsWith("http")) {
			// URL
			
			MyHttpClient http = new MyHttpClient(documentInfo.isUnicode(), (reportInfo.commonParamFlag & 0x40) > 0, reportInfo.isIgnoreCertificate, reportInfo.connTimeout, reportInfo.readTimeout);
			// This charset is both given to the HTTP client and used below to choose the
			// byte-order-mark handling and the offset skip rule.
			String txtCharset = outHouse.getTxtCharset();

			http.setServerCharset(txtCharset);
			// The shared cookie string and the out-house cookies are joined with a ';', added only
			// when missing. For example "a=1" and "b=2" become "a=1;b=2". The header is set only
			// when the result is non-empty.
			String cookieString = Global.httpOnlyCookie.get();
			String houseCookieString = reportInfo.outHouse.getCookiesString();
			if (houseCookieString != null && houseCookieString.length() > 0) {
				if (!cookieString.endsWith(";")) {
					cookieString += ";";
				}
				cookieString += houseCookieString;
			}
			if (!cookieString.isEmpty()) {
				http.setCookiesString(cookieString);
			}
			reader = new BufferedReader(http.getReaderFromUrl(Global.urlencode(filename, false, null), null, postdata, postdatacharset, postdatatype));
			// For plain GET responses in UTF-16LE, UTF-16BE or UTF-8, the whole response is read
			// into memory. The byte-order mark is removed from its first line, lines are rejoined
			// with CRLF, and a new reader is built over the re-encoded text. Other charsets keep
			// the streamed reader unchanged.
			if (postdata == null) {
				if (reader != null) { 
					boolean first = true;
					StringBuilder line = new StringBuilder();
					String tmp;
					byte[] tmpBuf;
					if (txtCharset.toUpperCase().equals("UTF-16LE") || txtCharset.toUpperCase().equals("UTF-16BE") || txtCharset.toUpperCase().equals("UTF-8")) {
						if (txtCharset.toUpperCase().equals("UTF-16LE") || txtCharset.toUpperCase().equals("UTF-16BE")) {
							while ((tmp = reader.readLine()) != null) {
								if (first) {
									// The first line is re-encoded to bytes so a UTF-16 byte-order
									// mark (FF FE or FE FF) at its start can be seen. When
									// present, its two bytes are dropped before decoding again.
									tmpBuf = tmp.getBytes(Global.getCharset(txtCharset));
									if (tmpBuf.length > 0 && ((tmpBuf[0] == (byte) 0xff && tmpBuf[1] == (byte) 0xfe) || (tmpBuf[0] == (byte) 0xfe && tmpBuf[1] == (byte) 0xff))) {
										byte[] buf = new byte[tmpBuf.length - 2];
										System.arraycopy(tmpBuf, 2, buf, 0, buf.length);
										tmp = new String(buf, Global.getCharset(txtCharset));
									}
									else {
										tmp = new String(tmpBuf, Global.getCharset(txtCharset));
									}
									line.append(tmp).append("\r\n");
									first = false;
								}
								else {
									line.append(tmp).append("\r\n");
								}
							}
						}
						else if (txtCharset.toUpperCase().equals("UTF-8")) {
							while ((tmp = reader.readLine()) != null) {
								if (first) {
									tmpBuf = tmp.getBytes(Global.getCharset(txtCharset));
									// Same step for UTF-8, whose byte-order mark is the three
									// bytes EF BB BF.
									if (tmpBuf.length > 0 && tmpBuf[0] == (byte) 0xef && tmpBuf[1] == (byte) 0xbb && tmpBuf[2] == (byte) 0xbf) {
										byte[] buf = new byte[tmpBuf.length - 3];
										System.arraycopy(tmpBuf, 3, buf, 0, buf.length);
										tmp = new String(buf, Global.getCharset(txtCharset));
									}
									else {
										tmp = new String(tmpBuf, Global.getCharset(txtCharset));
									}
									line.append(tmp).append("\r\n");
									first = false;
								}
								else {
									line.append(tmp).append("\r\n");
								}
							}
						}
						// Every line, the last included, now ends in CRLF. readLine on the new
						// reader returns the same lines, minus the mark.
						reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(new ByteArrayInputStream(line.toString().getBytes(txtCharset))), txtCharset));
					}
				}
			}

			// For UTF-16 the offset counts bytes, so it is turned into chars: offset 7 gives (7 +
			// 0.5) / 2 = 3.75, cast to 3 chars. Other charsets read one char at a time. A char
			// costs 2 when either byte of its 16-bit value has the high bit set, otherwise 1.
			// Offset 5 over "ab가c" costs 1, 1, 2, 1, so four chars are consumed.
			if (g_nFOffset > 0 && reader != null) {
				if (txtCharset.toUpperCase().equals("UTF-16LE") || txtCharset.toUpperCase().equals("UTF-16BE")) {
					reader.skip((long) ((g_nFOffset + 0.5) / 2));
				}
				else {
					int nFOffset = g_nFOffset;
					byte[] b = new byte[2];
					while (nFOffset > 0) {
						char c = (char) reader.read();
						b[0] = (byte) ((c & 0xff00) >> 8);
						b[1] = (byte) (c & 0xff);
						if ((b[0] & 0x80) > 0) {
							nFOffset -= 2;
							continue;
						}
						if ((b[1] & 0x80) > 0) {
							nFOffset -= 2;
							continue;
						}
						if (txtCharset.toUpperCase().equals("UTF-16LE") || txtCharset.toUpperCase().equals("UTF-16BE")) {
							nFOffset -= 2;
							continue;
						}
						--nFOffset;
					}
				}
			}
		}
		else if (isValidFileName()) {
			try {
				File f = new File(filename);
				// Files shorter than two bytes cannot hold a byte-order mark, so they are opened
				// directly with the configured charset.
				int size = (int) f.length();
				String txtCharset = outHouse.getTxtCharset();
				if (size < 2) {
					reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(new FileInputStream(f)), txtCharset));
				}
				else {
					// When the first two bytes are a UTF-16 mark, the charset is overridden. The
					// reader continues on the same stream, which is already past the mark, so the
					// mark never reaches the parser.
					BufferedInputStream test_in = new BufferedInputStream(new FileInputStream(f));
					byte[] buf = new byte[2];
					test_in.read(buf);
					if (buf[0] == (byte) 0xff && buf[1] == (byte) 0xfe) {
						txtCharset = "UTF-16LE";
						reader = new BufferedReader(new InputStreamReader(test_in, txtCharset));
					}
					else if (buf[0] == (byte) 0xfe && buf[1] == (byte) 0xff) {
						txtCharset = "UTF-16BE";
						reader = new BufferedReader(new InputStreamReader(test_in, txtCharset));
					}
					else {
						// Otherwise the file is reopened from its start and the first three bytes
						// are tested for the UTF-8 mark. On a match the reader likewise starts
						// just after it.
						test_in.close();
						test_in = new BufferedInputStream(new FileInputStream(f));
						buf = new byte[3];
						test_in.read(buf);
						if (buf[0] == (byte) 0xef && buf[1] == (byte) 0xbb && buf[2] == (byte) 0xbf) {
							txtCharset = "UTF-8";
							reader = new BufferedReader(new InputStreamReader(test_in, txtCharset));
						}
						else {
							// No mark was found, so the file is reopened once more. An empty
							// configured charset falls back to the platform default.
							test_in.close();
							if (txtCharset.length() == 0) {
								reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(new FileInputStream(f))));
							}
							else {
								reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(new FileInputStream(f)), txtCharset));
							}
						}
					}
				}
	
				// Uses txtCharset as possibly overridden above, so a UTF-16 file detected by its
				// mark takes the char-halving branch.
				if (g_nFOffset > 0 && reader != null) {
					if (txtCharset.toUpperCase().equals("UTF-16LE") || txtCharset.toUpperCase().equals("UTF-16BE")) {
						reader.skip((long) ((g_nFOffset + 0.5) / 2));
					}
					else {
						int nFOffset = g_nFOffset;
						byte[] b = new byte[2];
						while (nFOffset > 0) {
							char c = (char) reader.read();
							b[0] = (byte) ((c & 0xff00) >> 8);
							b[1] = (byte) (c & 0xff);
							
							if ((b[0] & 0x80) > 0) {
								nFOffset -= 2;
								continue;
							}
							if ((b[1] & 0x80) > 0) {
								nFOffset -= 2;
								continue;
							}
							if (txtCharset.toUpperCase().equals("UTF-16LE") || txtCharset.toUpperCase().equals("UTF-16BE")) {
								nFOffset -= 2;
								continue;
							}
							--nFOffset;
						}
					}
				}
			}
			catch (IOException e) {
				// The rethrown message joins the loaded text, the filename and the original
				// message.
				String strError = Global.loadString(90204) + filename + " : " + e.getMessage();
				throw new IOException(strError);
			}
		}
	}

	private boolean isValidFileName() {
		// Rejects null, blank names and a name that is just two double quotes after trimming.
		return filename != null && !filename.trim().equals("\"\"") && filename.trim().length() > 0;
	}

	/**
	 * 메인쿼리는 고정위치 {nirow} 에 메모리 저장.<br>
	 * 1-depth Sub쿼리는 {handle}에 지정된 인스턴스 번호의 DataBank 인스턴스에 데이터 대기열 저장<br>
	 * 2-depth SubSubQuery는 1-depth DataBank의 rownum 에 대응되는 위치에 저장. nirow값은 1-depth 값.<br>
	 */
	@QI_ThreadRunner(threadNodeName = "DSFile", paramScript = "", returnScript = "")
	protected void fetchFile(DataBank cargoBank, int nirow, int handle) throws Exception {

		// initialize virtual header(header is empty)
		if (pFColInfo == null && virtualPrimaryRow == null) {
			// Built on the first fetch when no main layout exists. It holds one string and is the
			// only row added to mainBank in this mode.
			virtualPrimaryRow = new DataRow(this);
			virtualPrimaryRow.name = "가상PrimaryRow";
			mainBank.name = "가상MainBank";
			virtualPrimaryRow.addString("VirtualPrimaryRow");
			virtualPrimaryRow.setOwnerDataBank(mainBank);
			mainBank.addDataRow(virtualPrimaryRow);
		}

		// 파서 스레드 시작
		if (parserThread == null) {
			// Started lazily and only once. run reads reader, pFColInfo and subQueryColInfos, so
			// hrcConnect and every hrcSelectQuery call must come before the first fetch.
			parserThread = new Thread(this);
			parserThread.setDaemon(true);
			parserThread.start();
		}

		// 콜백 대기
		if (pFColInfo == null) { // 메인쿼리가 없는 경우 가상 PrimaryRow 아래의 서브쿼리만 읽는다

			// Without a main layout, the sub bank registered for this handle under the virtual row
			// loads its rows from nirow into cargoBank.
			SubDataBank subBank = virtualPrimaryRow.getSubDataBank_to_read_wait(handle);
			if (subBank != null) {
				subBank.waitForLoadingToDataBank(cargoBank, nirow);
				// handle은 메인쿼리는 0, 1-depth sub는 인스턴스사번, 2-depth 부터는 1-depth 사번
			}

			// An exception stored by run is rethrown only when this handle's sub bank was also
			// marked as errored.
			Exception e = mainBank.getExceptionObject(); // not normal eof. usually some runtime error. pass to main thread to show warning message.
			if (e != null && subBank != null && subBank.isError()) {
				throw e;
			}
		}
		else {
			// With a main layout, only main rows are copied here; sub-query rows are served by
			// hrcSubFetch.
			mainBank.dumpDataRows(cargoBank, nirow); // pure cargoBank copy from mainBank.
		}
	}

	/**
	 * 최상단 RUN()에서 메인쿼리, 서브쿼리에 대한 모든 Parser를 다 실행한다.
	 */
	@Override
	@QI_Thread(serviceNodeName = "DSFile")
	public void run() {
		
		// The GUID is passed on only while the parser thread is alive, which holds when run
		// executes on it.
		if (reportInfo.guid != null && parserThread != null && parserThread.isAlive()) {
			setGUID(reportInfo.guid);
		}
		try {
			// No main layout means sub-query sections only; a main layout with subs uses the
			// interleaved parser; otherwise rows are flat.
			if (pFColInfo == null) {
				parseDataWithSubQueryNoMainQuery_run(reader);
			}
			else if (pFColInfo.hasSubQuery()) {
				parseDataWithSubQuery_run(reader);
			}
			else {
				parseDataNoSubQuery_run(reader);
			}
		}
		catch (IOException e) {
			// Stored on mainBank so a waiting fetch can rethrow it, and also shown as a message
			// box.
			mainBank.setExceptionObject(e);
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
		// Eof is set even after a failure, so readers of mainBank see the end of data.
		mainBank.setEof(true);
	}

	/**
	 * A delimiter found at idx gives the text before it as the token and keeps the rest: "a,b"
	 * with "," yields "a" and leaves "b". With no delimiter, a varchar field continues over
	 * following lines. A last column of another type takes the rest of the line, and any earlier
	 * column is a parse error.
	 */
	private String parseDataWithSubQueryNoMainQuery_run_getToken(BufferedReader in, int idx, STR readData, short colType, int colCount, int i, INT currentLine, SubDataBank subBank, INT subColInfoIndex, FCOLINFO[] subInfos) throws IOException {
		String token = null;
		if (idx >= 0) {
			token = readData.s.substring(0, idx);
			readData.s = readData.s.substring(idx + delimitter.length());
		} else {
			if (colType == 12) { // varchar
				StringBuilder tmpToken = new StringBuilder().append(readData.s);

				/*
				 * varchar형의 경우 한 행의 데이터라고 하더라도 여러 줄로 구성될 수 있으므로 여러 줄
				 * 데이터를 읽는다.
				 */
				while (true) {
					// End of input is acceptable only while reading the last column.
					// parsingErrorOccurred always throws, so the increment below is reached only
					// when a line was read.
					if ((readData.s = in.readLine()) == null) {
						if (i == colCount - 1) {
							break;
						} else {
							// Before throwing, the current bank is closed with its error flag set.
							// Every layout not yet reached gets an empty closed bank, so each
							// registered layout still ends with a finished bank.
							subBank.setParsedEof(true);
							virtualPrimaryRow.addSubDataBank(subBank); // mainBank의 row를 굳이 들릴 필요는 없다. 최종 인덱스를 이미 알고있기 때문

							subBank.setError(true);
							subColInfoIndex.i++;
							while (subColInfoIndex.i < subInfos.length) {
								FCOLINFO subColInfo = subInfos[subColInfoIndex.i];
								colCount = subColInfo.getColumnCount();
								subBank = new SubDataBank(virtualPrimaryRow, subColInfo, mainRowSubBanksMatch);
								subBank.setParsedEof(true);
								virtualPrimaryRow.addSubDataBank(subBank);
								subColInfoIndex.i++;
							}

							parsingErrorOccurred(i, currentLine.i);
						}
					}
					currentLine.i++;

					// Continuation lines are joined with "\n" until one holds the delimiter. "abc"
					// followed by "def,ghi" yields "abc\ndef" and leaves "ghi".
					tmpToken.append("\n");
					idx = readData.s.indexOf(delimitter);
					if (idx >= 0) {
						tmpToken.append(readData.s.substring(0, idx));
						readData.s = readData.s.substring(idx + delimitter.length());
						break;
					}
					tmpToken.append(readData.s);
				}
				token = tmpToken.toString();
			} else {
				// The last column takes whatever is left of the line and empties it.
				if (i == colCount - 1) {
					token = readData.s;
					readData.s = "";
				} else {
					subBank.setParsedEof(true);
					virtualPrimaryRow.addSubDataBank(subBank); // mainBank의 row를 굳이 들릴 필요는 없다. 최종 인덱스를 이미 알고있기 때문

					subBank.setError(true);
					subColInfoIndex.i++;
					while (subColInfoIndex.i < subInfos.length) {
						FCOLINFO subColInfo = subInfos[subColInfoIndex.i];
						subBank = new SubDataBank(virtualPrimaryRow, subColInfo, mainRowSubBanksMatch);
						subBank.setParsedEof(true);
						virtualPrimaryRow.addSubDataBank(subBank);
						subColInfoIndex.i++;
					}
					parsingErrorOccurred(i, currentLine.i);
				}
			}
		}
		return token;
	}

	public void parseDataWithSubQueryNoMainQuery_run(BufferedReader in) throws IOException {

		// Sections are parsed in layout order, each ending at an end-of-record line, starting with
		// the first registered layout.
		FCOLINFO[] subInfos = subQueryColInfos.getColInfos();

		INT subColInfoIndex = new INT(0);
		FCOLINFO subColInfoStarting = subInfos[subColInfoIndex.i];
		int colCount = subColInfoStarting.getColumnCount();

		DataRow row = new DataRow(this); // session data
		SubDataBank subBank = new SubDataBank(virtualPrimaryRow, subColInfoStarting, mainRowSubBanksMatch);
		// The virtual row is registered with the match manager before any sub bank is attached to
		// it.
		mainRowSubBanksMatch.addMainDataRow(virtualPrimaryRow);

		outHouse.getTxtCharset();
		if (useText) {
			int colLength;
			short colType;
			INT currentLine = new INT(0);

			STR readData = new STR();
			// A trimmed line that starts with this marker ends a section; the data source may
			// replace the default.
			String strEOR = "//EOR//";
			if (datasourceInfo.endOfRecord != null) {
				strEOR = datasourceInfo.endOfRecord;
			}
			// Header skipping runs once, after the first line is read. It may consume more lines
			// and leaves readData at the first data line, or null when input ran out.
			boolean skipHeaderFlag = true;

			while ((readData.s = in.readLine()) != null) {
				currentLine.i++;

				if (skipHeaderFlag) {
					skipHeader(in, readData, currentLine);
					skipHeaderFlag = false;
					if (readData.s == null) {
						break;
					}
				}

				// Blank lines never count as rows.
				if (readData.s.trim().equals("")) {
					continue; // CR/LF만 있는 행
				}

				if (!readData.s.trim().startsWith(strEOR)) {
					for (int i = 0; i < colCount; i++) {
						// cbc limits the token length and fSqlType selects the decoding step
						// below.
						colLength = subInfos[subColInfoIndex.i].pCol[i].cbc;
						colType = subInfos[subColInfoIndex.i].pCol[i].fSqlType;

						String token = null;
						int idx = readData.s.indexOf(delimitter);

						// The quoted path is taken only when the line's first char is a quote and
						// the data source enables CSV quoting.
						boolean isQuoted = isQuot(readData.s);
						if (isQuoted && datasourceInfo.isCsvQuot) {
							token = parseQuotedDataWithSubQueryNoMainQuery(in, readData, token, colType, colCount, i, currentLine, subBank, subColInfoIndex, subInfos);
						}
						else {
							token = parseDataWithSubQueryNoMainQuery_run_getToken(in, idx, readData, colType, colCount, i, currentLine, subBank, subColInfoIndex, subInfos);
						}

						// 필드 길이 제한: 문자 수 또는 바이트 수 기준
						if (datasourceInfo.m_bCsvFieldSizeOpt == 0 && documentInfo.isUnicode()) {
							// Character-count mode: colLength 3 cuts "abcdef" to "abc". The other
							// branch counts wide characters as two.
							if (token.length() > colLength) {
								token = token.substring(0, colLength);
							}
						}
						else {
							token = cutStringByBytesLength(token, colLength);
						}

						// The token is Base64-decoded and the bytes turned into text with a
						// charset picked by locale: MS949 for ko_KR, SJIS for ja_JP, ISO-8859-1
						// otherwise.
						if (colType == -20) {
							byte[] pDecodeBuf = Base64Util.base64Decode(token);
							if (Global.localeString.equals("ko_KR")) {
								token = new String(pDecodeBuf, Global.getCharset("MS949"));
							} else if (Global.localeString.equals("ja_JP")) {
								token = new String(pDecodeBuf, Global.getCharset("SJIS"));
							} else {
								token = new String(pDecodeBuf, Global.getCharset("ISO-8859-1"));
							}
						}
						else if (colType == -21) {
							byte[] pDecodeBuf = Base64Util.base64Decode(token);
							token = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "BLO", reportInfo.isTempSaveFname, null, documentInfo.FileName);
							int offset = Global.findHeaderOffset(pDecodeBuf, 90);
							FileOutputStream fout = new FileOutputStream(token);
							try {
								fout.write(pDecodeBuf, offset, pDecodeBuf.length - offset);
							}
							finally {
								fout.close();
							}
						}
						row.addString(token);
					}
					// One complete line becomes one row of the current sub bank; a fresh row
					// object takes the next line.
					subBank.addDataRow(row);
					row = new DataRow(this);
				} else { // EOR
					// The current bank is attached and closed, then the next layout starts. With
					// one layout the index wraps to 0, so every marker begins another bank for it.
					// With two layouts the second marker pushes the index to 2 and parsing stops.
					virtualPrimaryRow.addSubDataBank(subBank);
					subBank.setParsedEof(true);
					subColInfoIndex.i++;

					if (subInfos.length == 1) {
						subColInfoIndex.i = 0;
					}

					if (subColInfoIndex.i >= subInfos.length) {
						break;
					}
					FCOLINFO subColInfo = subInfos[subColInfoIndex.i];
					colCount = subColInfo.getColumnCount();
					subBank = new SubDataBank(virtualPrimaryRow, subColInfo, mainRowSubBanksMatch);
	
					row = new DataRow(this);
				}
			} // while read data

			// Whether input ended or the last section closed, the current bank is finished. Any
			// layouts not yet reached get empty closed banks.
			subBank.setParsedEof(true);
			virtualPrimaryRow.addSubDataBank(subBank);
			subColInfoIndex.i++;
			while (subColInfoIndex.i < subInfos.length) {
				FCOLINFO subColInfo = subInfos[subColInfoIndex.i];
				subBank = new SubDataBank(virtualPrimaryRow, subColInfo, mainRowSubBanksMatch);
				subBank.setParsedEof(true);
				virtualPrimaryRow.addSubDataBank(subBank);
				subColInfoIndex.i++;
			}

			virtualPrimaryRow.setEof(true);
			mainBank.setEof(true);
		} else {
			// Text mode is required; the starting bank is flagged as errored before the exception.
			subBank.setError(true);
			throw new IOException(Global.loadString(30102));
		}
	}

	@Override
	public int hrcConnect(HCONNECT hConnect, Object lpszSSN, Object lpszUID, String lpszPWD, Object hWnd, HSTMT hStmt, EXTRAParam pExtParam, STR pErrStr) throws Exception {
		// Both the session info and the UID object are required; a null yields -1 with a message
		// box.
		if (lpszSSN == null || lpszUID == null) {
			CxLogger.getInstance().MessageBoxRD("DSFile hrcConnect: lpszSSN is " + lpszSSN + ", lpszUID is " + lpszUID, null, 32, null);
			return -1;
		}

		// A password of "1" returns success without copying settings, opening a reader or setting
		// hConnect.
		if (lpszPWD != null && lpszPWD.equals("1")) {
			return 0;
		}

		// lpszSSN must be an FCONNECTINFO; its post data, file name, delimiter and text flag drive
		// prepareReader and the parsers.
		FCONNECTINFO fileConnInfo = (FCONNECTINFO)lpszSSN;

		// param info
		postdata = fileConnInfo.postData;
		postdatacharset = reportInfo.postCharset;
		postdatatype = reportInfo.postContentType;
		filename = fileConnInfo.dataFileName;
		delimitter = fileConnInfo.delimiter;
		useText = fileConnInfo.useText;

		if (datasourceInfo.dataFileName != null && datasourceInfo.rfOffset > 0) {
			g_nFOffset = datasourceInfo.rfOffset;
		}

		try {
			// The offset and delimiter must already be set, because prepareReader applies the
			// offset skip right away.
			prepareReader(lpszUID); // file parser를 위한 reader를 만든다.
		}
		catch (Exception e) {
			// A 404 from the URL reader is matched by its exact message text and reported as a
			// missing file. Other failures are rethrown when Global.isSSRD is set, or else
			// returned through pErrStr.
			if (filename != null && e.getMessage() != null && e.getMessage().equals("HTTP Error - 404")) {
				CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(10004), filename), Global.msgTitle, 4, e);
				return -1;
			}
			else {
				if (Global.isSSRD) {
					throw new Exception(e);
				}

				pErrStr.s = e.getLocalizedMessage();
				return -1;
			}
		}
		hConnect.hconnect = 1;
		return 0;
	}

	@Override
	public int hrcDisconnect(HCONNECT hConnect, STR pErrStr) {
		// Resets the handle counter. The reader is closed only once mainBank reports eof;
		// otherwise the reference is just dropped. Either way prepareReader can open a new one
		// later. A close failure returns 1.
		stmtHandle = 0;
		if (reader != null) {
			try {
				if (mainBank != null && mainBank.isEof()) {
					reader.close();
				}
			}
			catch (IOException e) {
				pErrStr.s = e.getLocalizedMessage();
				return 1;
			}
			reader = null;
		}
		return 0;
	}

	@Override
	public void hrcDisconnectAll(STR pErrStr) {
		// Same as hrcDisconnect, but a close failure is reported only through pErrStr.
		stmtHandle = 0;
		if (reader != null) {
			try {
				if (mainBank != null && mainBank.isEof()) {
					reader.close();
				}
			}
			catch (IOException e) {
				pErrStr.s = e.getLocalizedMessage();
				return;
			}
			reader = null;
		}
	}

	public FCOLINFO getColInfo(int stmtHandle) {
		// Lookup order: nothing registered gives null; subs without a main layout resolve through
		// subQueryColInfos. A main layout without subs serves every handle. Otherwise a handle
		// equal to the main handle gets the main layout, and any other goes to its sub-layout.
		if (pFColInfo == null && subQueryColInfos == null) {
			return null;
		}
		else if (pFColInfo == null && subQueryColInfos != null) {
			return subQueryColInfos.getColInfo(stmtHandle);
		}
		else {
			if (!pFColInfo.hasSubQuery()) {
				return pFColInfo;
			}
			else {
				if (pFColInfo.getStmtHandle() == stmtHandle) {
					return pFColInfo;
				}
				else {
					return pFColInfo.getSubColInfo(stmtHandle);
				}
			}
		}
	}

	public int getSubColLastHandle() {
		// -1 means no sub-query layout was registered.
		if (subQueryColInfos != null) {
			return subQueryColInfos.getLastHandle();
		}
		return -1;
	}

	public int getMainHandle() {
		if (pFColInfo == null) {
			// Handle 0 is returned when no main layout exists.
			return 0;
		}

		return pFColInfo.getStmtHandle();
	}

	@Override
	public int hrcSelectedColInfo(HCONNECT hConnect, HSTMT hStmt, ARR arr, INT nResultCols, String applname, STR sqlPure, STR pErrStr) {
		sqlPure.s = null;   // file은 실질 QUERY는 없음
		int handle = hStmt.handle;
		// For a sub handle in no-main mode this is the registered sub-layout; for the main handle
		// it is pFColInfo.
		FCOLINFO info = getColInfo(handle);

		// When nothing is registered, getColInfo has returned null, so this check stops before
		// info is used.
		if (pFColInfo == null && subQueryColInfos == null) {
			CxLogger.getInstance().MessageBoxRD(Thread.currentThread() + ": DSFile: hrcSelectedColInfo: info is null and subQueryColInofs is null", null, 32, null);
			return 1;
		}

		int infoColCnt = info.getColumnCount();
		RESULTCOL lpr[] = new RESULTCOL[infoColCnt];
		// Column name, SQL type and cb are copied; cbc, the limit used while parsing, is not part
		// of the result.
		for (int i=0; i<infoColCnt; i++) {
			lpr[i] = new RESULTCOL();
			lpr[i].szColName = info.pCol[i].szName;
			lpr[i].nCType = info.pCol[i].fSqlType;
			lpr[i].nColLength = info.pCol[i].cb;
		}

		nResultCols.i = info.getColumnCount();
		arr.a = lpr;

		return 0;
	}

	@Override
	public int hrcFetch(HCONNECT hConnect, HSTMT hStmt, int fFetchType, int nirow, INT npcrow, DataBank hResultRows, String applname, STR pErrStr) throws Exception {
		// The row count reported is the size of hResultRows after the copy. Errors are rethrown
		// when Global.isSSRD is set; otherwise they return -1 with the message in pErrStr.
		try {
			fetchFile(hResultRows, nirow, hStmt.handle);
			npcrow.i = hResultRows.getSize();
			return 0;
		}
		catch (Exception e) {
			if (Global.isSSRD) {
				throw e;
			}
			pErrStr.s = e.getLocalizedMessage();
			return -1;
		}
	}

	@Override
	public int hrcSelectQuery(HCONNECT hConnect, Object lpszSelectClause, HSTMT hStmt, Object applname, Object obj, STR pErrStr) {
		// The counter value is kept only for a single query; the sub-query and main branches
		// overwrite it. For example the first call gets 0.
		int handle = stmtHandle++;
		hStmt.handle = handle;
		// Null obj and applname mark a sub-query registration. Both non-null mark the main query
		// of a main/sub set. Null obj with Integer 0 as applname marks a single query.
		if (obj == null && applname == null) { // SUBQUERY
			FCOLINFO info = (FCOLINFO)lpszSelectClause;

			// A sub-query's handle is its nSubPageNo, so sub handles do not depend on call order.
			hStmt.handle = info.nSubPageNo;
			info.setStmtHandle(hStmt.handle);
			if (subQueryColInfos == null) {
				subQueryColInfos = new SubQueryColInfos();
			}
			subQueryColInfos.add(info);
		}
		else if (obj != null && applname != null) { // MAIN QUERY
			pFColInfo = (FCOLINFO)lpszSelectClause;
			hStmt.handle = 0;
			if (pFColInfo == null) {
				CxLogger.getInstance().MessageBoxRD(Thread.currentThread() + ": DSFile: hrcSelectQuery: pFColInfo is null", null, 32, null);
				return -1;
			}

			pFColInfo.setStmtHandle(hStmt.handle);
			// Only sub-layouts registered before this call are attached, so sub-query selects must
			// precede the main select.
			if (subQueryColInfos != null) {
				pFColInfo.setSubQueryColInfos(subQueryColInfos);
			}
		}
		else if (obj == null && applname != null && ((Integer)applname) == 0) { // QUERY, NO SUB
			pFColInfo = (FCOLINFO)lpszSelectClause;
			if (pFColInfo == null) {
				CxLogger.getInstance().MessageBoxRD(Thread.currentThread() + ": DSFile: hrcSelectQuery : pFColInfo is null", null, 32, null);
				return -1;
			}
			pFColInfo.setStmtHandle(hStmt.handle);
			// A single query drops any sub-layouts registered earlier.
			subQueryColInfos = null;
		}
		else {
			throw new Error("DSFile: hrcConnect: else error no any condition: obj=" + obj + " , applname=" + applname);
		}
		return 0;
	}

	/**
	 * Same token rules as the no-main variant. On error it only throws, since there are no sub
	 * banks to close.
	 */
	private String parseDataNoSubQuery_run_getToken(BufferedReader in, int idx, STR readData, short colType, int colCount, int i, INT currentLine) throws IOException {
		String token = null;
		if (idx >= 0) {
			token = readData.s.substring(0, idx);
			readData.s = readData.s.substring(idx + delimitter.length());
		} else {
			if (colType == 12) { // varchar
				StringBuilder tmpToken = new StringBuilder().append(readData.s);

				/*
				 * varchar형의 경우 한 행의 데이터라고 하더라도 여러 줄로 구성될 수 있으므로 여러 줄
				 * 데이터를 읽는다.
				 */
				while (true) {
					if ((readData.s = in.readLine()) == null) {
						if (i == colCount - 1) {
							break;
						} else {
							parsingErrorOccurred(i, currentLine.i);
						}
					}
					currentLine.i++;

					tmpToken.append("\n");
					idx = readData.s.indexOf(delimitter);
					if (idx >= 0) {
						tmpToken.append(readData.s.substring(0, idx));
						readData.s = readData.s.substring(idx + delimitter.length());
						break;
					}
					tmpToken.append(readData.s);
				}
				token = tmpToken.toString();
			} else {
				if (i == colCount - 1) {
					token = readData.s;
					readData.s = "";
				} else {
					parsingErrorOccurred(i, currentLine.i);
				}
			}
		}
		return token;
	}

	public void parseDataNoSubQuery_run(BufferedReader in) throws IOException {

		DataRow row = new DataRow(this); // session data
		int colCount = pFColInfo.getColumnCount();
		// The last VirtualDataFileCol layout columns are not read from the file: five layout
		// columns with two virtual ones parse three tokens per line.
		if (documentInfo.VirtualDataFileCol > 0) { // 가상쿼리
			colCount -= documentInfo.VirtualDataFileCol;
		}

		if (useText) {
			int colLength;
			short colType;
			INT currentLine = new INT(0);

			STR readData = new STR();
			String strEOR = "//EOR//";
			if (datasourceInfo.endOfRecord != null) {
				strEOR = datasourceInfo.endOfRecord;
			}
			boolean skipHeaderFlag = true;

			while ((readData.s = in.readLine()) != null) {
				currentLine.i++;
				if (skipHeaderFlag) {
					skipHeader(in, readData, currentLine);
					skipHeaderFlag = false;
					if (readData.s == null) {
						break;
					}
				}

				if (readData.s.trim().equals("")) {
					continue; // CRLF만 있는 행
				}

				// The first end-of-record line ends parsing; later lines are ignored.
				if (readData.s.trim().startsWith(strEOR)) {
					break;
				}

				for (int i = 0; i < colCount; i++) {
					colLength = pFColInfo.pCol[i].cbc;
					colType = pFColInfo.pCol[i].fSqlType;

					String token = null;
					int idx = readData.s.indexOf(delimitter);

					boolean isQuoted = isQuot(readData.s);
					if (isQuoted && datasourceInfo.isCsvQuot) {
						token = parseQuotedDataNoSubQuery(in, readData, token, colType, colCount, i, currentLine);
					}
					else {
						token = parseDataNoSubQuery_run_getToken(in, idx, readData, colType, colCount, i, currentLine);
					}

					if (datasourceInfo.m_bCsvFieldSizeOpt == 0 && documentInfo.isUnicode()) {
						if (token.length() > colLength) {
							token = token.substring(0, colLength);
						}
					}
					else {
						token = cutStringByBytesLength(token, colLength);
					}

					if (colType == -20) {
						byte[] pDecodeBuf = Base64Util.base64Decode(token);
						if (Global.localeString.equals("ko_KR")) {
							token = new String(pDecodeBuf, Global.getCharset("MS949"));
						} else if (Global.localeString.equals("ja_JP")) {
							token = new String(pDecodeBuf, Global.getCharset("SJIS"));
						} else {
							token = new String(pDecodeBuf, Global.getCharset("ISO-8859-1"));
						}
					} else if (colType == -21) {
						byte[] pDecodeBuf = Base64Util.base64Decode(token);
						token = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "BLO", reportInfo.isTempSaveFname, null, documentInfo.FileName);
						int offset = Global.findHeaderOffset(pDecodeBuf, 90);
						FileOutputStream fout = new FileOutputStream(token);
						try {
							fout.write(pDecodeBuf, offset, pDecodeBuf.length - offset);
						}
						finally {
							fout.close();
						}
					}

					row.addString(token);
				}
				// Each data line becomes one main row.
				mainBank.addDataRow(row);
				row = new DataRow(this);
			}
			mainBank.setEof(true);
		} else {
			throw new IOException(Global.loadString(30102));
		}
	}

	/**
	 * Same token rules. When the failure happens while reading a sub-query row, the current and
	 * remaining sub banks of this primary row are closed first; a failing main row just throws.
	 */
	private String parseDataWithSubQuery_run_getToken(BufferedReader in, int idx, STR readData, short colType, int i, INT currentLine, SubDataBank subBank, INT subColInfoIndex, FCOLINFO[] subInfos, INT currentColumnCount, boolean isMainFetch, DataRow primaryRow, FCOLINFO currentColumnInfo, int subpageCount) throws IOException {
		String token = null;
		if (idx >= 0) {
			token = readData.s.substring(0, idx);
			readData.s = readData.s.substring(idx + delimitter.length());
		} else {
			if (colType == 12) { // varchar
				StringBuilder tmpToken = new StringBuilder().append(readData.s);

				/*
				 * varchar형의 경우 한 행의 데이터라고 하더라도 여러 줄로 구성될 수 있으므로 여러 줄
				 * 데이터를 읽는다.
				 */
				while (true) {
					if ((readData.s = in.readLine()) == null) {
						if (i == currentColumnCount.i - 1) {
							break;
						} else {
							if (!isMainFetch) {
								subBank.setParsedEof(true);
								primaryRow.addSubDataBank(subBank); // mainBank의 row를 굳이 들릴 필요는 없다. 최종 인덱스를 이미 알고있기 때문

								subColInfoIndex.i++;
								// Here subBank and currentColumnInfo are local copies, so the
								// banks created stay reachable only through primaryRow.
								while (subColInfoIndex.i < subpageCount) {
									currentColumnInfo = subInfos[subColInfoIndex.i];
									currentColumnCount.i = currentColumnInfo.getColumnCount();
									subBank = new SubDataBank(primaryRow, currentColumnInfo, mainRowSubBanksMatch);
									subBank.setParsedEof(true);
									primaryRow.addSubDataBank(subBank);
									subColInfoIndex.i++;
								}
							}
							parsingErrorOccurred(i, currentLine.i);
						}
					}
					currentLine.i++;

					tmpToken.append("\n");
					idx = readData.s.indexOf(delimitter);
					if (idx >= 0) {
						tmpToken.append(readData.s.substring(0, idx));
						readData.s = readData.s.substring(idx + delimitter.length());
						break;
					}
					tmpToken.append(readData.s);
				}
				token = tmpToken.toString();
			} else {
				if (i == currentColumnCount.i - 1) {
					token = readData.s;
					readData.s = "";
				} else {
					if (!isMainFetch) {
						subBank.setParsedEof(true);
						primaryRow.addSubDataBank(subBank); // mainBank의 row를 굳이 들릴 필요는 없다. 최종 인덱스를 이미 알고있기 때문

						subColInfoIndex.i++;
						while (subColInfoIndex.i < subpageCount) {
							currentColumnInfo = subInfos[subColInfoIndex.i];
							currentColumnCount.i = currentColumnInfo.getColumnCount();
							subBank = new SubDataBank(primaryRow, currentColumnInfo, mainRowSubBanksMatch);
							subBank.setParsedEof(true);
							primaryRow.addSubDataBank(subBank);
							subColInfoIndex.i++;
						}
					}
					parsingErrorOccurred(i, currentLine.i);
				}
			}
		}
		return token;
	}

	/**
	 * Expected layout: one main-row line, then for each sub-layout in order its row lines followed
	 * by an end-of-record line, then the next main row. With two sub-layouts: M1, a1, EOR, b1, b2,
	 * EOR, M2, and so on. isMainFetch and subColInfoIndex track where in that cycle the parser is.
	 */
	public void parseDataWithSubQuery_run(BufferedReader in) throws IOException {

		FCOLINFO[] subInfos = subQueryColInfos.getColInfos();
		int subpageCount = subInfos.length;

		INT subColInfoIndex = new INT(0);
		FCOLINFO currentColumnInfo = pFColInfo;
		INT currentColumnCount = new INT(currentColumnInfo.getColumnCount());

		DataRow currentRow = new DataRow(this); // session data

		DataRow primaryRow = null;
		SubDataBank subBank = null;
		// True means the next data line is parsed with the main layout.
		boolean isMainFetch = true;

		if (useText) {
			int colLength;
			short colType;

			INT currentLine = new INT(0);

			STR readData = new STR();
			String strEOR = "//EOR//";
			if (datasourceInfo.endOfRecord != null) {
				strEOR = datasourceInfo.endOfRecord;
			}
			boolean skipHeaderFlag = true;

			while ((readData.s = in.readLine()) != null) {
				currentLine.i++;

				if (skipHeaderFlag) {
					skipHeader(in, readData, currentLine);
					skipHeaderFlag = false;
					if (readData.s == null) {
						break;
					}
				}

				if (readData.s.trim().equals("")) {
					continue; // CRLF만 있는 행
				}

				if (readData.s.trim().startsWith(strEOR)) {
					// A marker before any main row makes the still-empty current row the primary
					// row.
					if (primaryRow == null) {
						mainBank.addDataRow(currentRow);
						primaryRow = currentRow;
						mainRowSubBanksMatch.addMainDataRow(primaryRow);
						isMainFetch = false;
					}
					// subBank is still null only if no main row was parsed. The first layout then
					// gets a bank holding one empty row.
					if (subBank == null) {
						currentColumnInfo = subInfos[subColInfoIndex.i];
						currentColumnCount.i = currentColumnInfo.getColumnCount();
						subBank = new SubDataBank(primaryRow, currentColumnInfo, mainRowSubBanksMatch);
						currentRow = new DataRow(this);
						subBank.addDataRow(currentRow);
					}

					// The finished bank is attached to its primary row. With two sub-layouts the
					// second marker brings the index to 2, which equals subpageCount, so the next
					// data line is a main row.
					subColInfoIndex.i++;
					subBank.setParsedEof(true);
					primaryRow.addSubDataBank(subBank);

					if (subColInfoIndex.i == subpageCount) { // 다음 행(row)을 읽을 차례
						subColInfoIndex.i = 0;
						currentColumnInfo = pFColInfo;
						currentColumnCount.i = currentColumnInfo.getColumnCount();
						isMainFetch = true;
					} else {
						currentColumnInfo = subInfos[subColInfoIndex.i];
						currentColumnCount.i = currentColumnInfo.getColumnCount();
						// The next layout's bank is created at once and stays empty until its
						// lines arrive.
						subBank = new SubDataBank(primaryRow, currentColumnInfo, mainRowSubBanksMatch);
					}
					currentRow = new DataRow(this);
					continue;
				}

				for (int i = 0; i < currentColumnCount.i; i++) {
					colLength = currentColumnInfo.pCol[i].cbc;
					colType = currentColumnInfo.pCol[i].fSqlType;

					String token = null;
					int idx = readData.s.indexOf(delimitter);

					boolean isQuoted = isQuot(readData.s);
					if (isQuoted && datasourceInfo.isCsvQuot) {
						token = parseQuotedDataWithSubQuery(in, readData, token, colType, i, currentLine, subBank, subColInfoIndex, subInfos, currentColumnCount, isMainFetch, primaryRow, currentColumnInfo, subpageCount);
					}
					else {
						token = parseDataWithSubQuery_run_getToken(in, idx, readData, colType, i, currentLine, subBank, subColInfoIndex, subInfos, currentColumnCount, isMainFetch, primaryRow, currentColumnInfo, subpageCount);
					}

					if (datasourceInfo.m_bCsvFieldSizeOpt == 0 && documentInfo.isUnicode()) {
						if (token.length() > colLength) {
							token = token.substring(0, colLength);
						}
					}
					else {
						token = cutStringByBytesLength(token, colLength);
					}

					if (colType == -20) {
						byte[] pDecodeBuf = Base64Util.base64Decode(token);
						if (Global.localeString.equals("ko_KR")) {
							token = new String(pDecodeBuf, Global.getCharset("MS949"));
						} else if (Global.localeString.equals("ja_JP")) {
							token = new String(pDecodeBuf, Global.getCharset("SJIS"));
						} else {
							token = new String(pDecodeBuf, Global.getCharset("ISO-8859-1"));
						}
					} else if (colType == -21) {
						byte[] pDecodeBuf = Base64Util.base64Decode(token);
						token = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "BLO", reportInfo.isTempSaveFname, null, documentInfo.FileName);
						int offset = Global.findHeaderOffset(pDecodeBuf, 90);
						FileOutputStream fout = new FileOutputStream(token);
						try {
							fout.write(pDecodeBuf, offset, pDecodeBuf.length - offset);
						}
						finally {
							fout.close();
						}
					}
					currentRow.addString(token);
				}

				// A main row becomes the new primary row. The sub index resets and the first
				// sub-layout's bank is created, then the row is registered with the match manager.
				if (isMainFetch) {
					mainBank.addDataRow(currentRow);
					primaryRow = currentRow;

					subColInfoIndex.i = 0;
					currentColumnInfo = subInfos[subColInfoIndex.i];
					currentColumnCount.i = currentColumnInfo.getColumnCount();
					subBank = new SubDataBank(primaryRow, currentColumnInfo, mainRowSubBanksMatch);
					mainRowSubBanksMatch.addMainDataRow(primaryRow);

					currentRow = new DataRow(this);
					isMainFetch = false;
				}
				else {
					// A sub-query line becomes one row of the current bank.
					subBank.addDataRow(currentRow);
					currentRow = new DataRow(this);
				}
			}

			// TODO. eof가 두개 이상의 level에서 연속적으로 나와야하는 경우 주의!
			if (subBank == null) { // 서브쿼리가 있는 경우 , EOR이 한개도 없는 TEXT

				// No main row was parsed, so currentRow is still the empty row. It becomes the
				// only main row, which hrcMainFetch later reports as zero rows.
				mainBank.addDataRow(currentRow);
				primaryRow = currentRow;

				subColInfoIndex.i = 0;
				currentColumnInfo = subInfos[subColInfoIndex.i];
				currentColumnCount.i = currentColumnInfo.getColumnCount();
				subBank = new SubDataBank(primaryRow, currentColumnInfo, mainRowSubBanksMatch);
				mainRowSubBanksMatch.addMainDataRow(primaryRow);

				isMainFetch = false;
			}

			// The bank in progress is closed and attached.
			subBank.setParsedEof(true);
			primaryRow.addSubDataBank(subBank);
			subColInfoIndex.i++;
			// Mid-cycle, the sub-layouts not yet reached get empty closed banks; after a full
			// cycle nothing is padded.
			if (!isMainFetch) {
				while (subColInfoIndex.i < subpageCount) {
					currentColumnInfo = subInfos[subColInfoIndex.i];
					currentColumnCount.i = currentColumnInfo.getColumnCount();
					subBank = new SubDataBank(primaryRow, currentColumnInfo, mainRowSubBanksMatch);
					subBank.setParsedEof(true);
					primaryRow.addSubDataBank(subBank);
					subColInfoIndex.i++;
				}
			}

			mainBank.setEof(true);
		} else {
			throw new IOException(Global.loadString(30102));
		}
	}

	@Override
	public int hrcMainFetch(HCONNECT hConnect, HSTMT hStmt, int fFetchType, HSTMT[] hSubStmt, int nSub, int nirow, INT npcrow, DataBank hResultRows, STR pErrStr) throws Exception {
		try {
			// Errors are rethrown when Global.isSSRD is set; otherwise they are shown, written to
			// pErrStr and end in -1.
			fetchFile(hResultRows, nirow, hStmt.handle);
			npcrow.i = hResultRows.getSize();
			if (npcrow.i == 1 && hResultRows.getDataRow(0).isEmpty()) {
				npcrow.i = 0; // 첫번째 행이 모두 비어있는 빈행 하나뿐이면 아무 행 없는 것으로 판단한다.
			}	
			return 0;
		}
		catch (Exception e) {
			if (Global.isSSRD) {
				throw e;
			}
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			pErrStr.s = e.getLocalizedMessage();
		}
		return -1;
	}

	@Override
	public int hrcSubFetch(HCONNECT hConnect, HSTMT hStmt, int fFetchType, int nirow, INT npcrow, DataBank hResultRows, STR pErrStr) throws Exception {
		try {
			int handle = hStmt.handle;
			// The bank is found from the handle together with the document's current display
			// record number, which picks the primary row.
			SubDataBank subBank = mainRowSubBanksMatch.getSubDataBankByHandle(handle, documentInfo._DisplayRecNo);

			// SubDataBank를 클라이언트의 Span에 데이터뱅크 채워넣기
			if (subBank == null) {
				CxLogger.getInstance().MessageBoxRD(Thread.currentThread() + ": DSFile: hrcSubFetch: subBank is null for handle=" + handle, null, 32, null);
				// A missing bank returns success with npcrow unchanged.
				return 0;
			}
			subBank.dumpDataRows(hResultRows, nirow);

			if (npcrow == null || hResultRows == null) {
				CxLogger.getInstance().MessageBoxRD(Thread.currentThread() + ": DSFile: hrcSubFetch: npcrow is " + npcrow + ", hResultRows is " + hResultRows, null, 32, null);
				return -1;
			}
			npcrow.i = hResultRows.getSize();
			return 0;
		}
		catch (Exception e) {
			if (Global.isSSRD) {
				throw e;
			}
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			pErrStr.s = e.getMessage();
		}
		return -1;
	}

	public static String cutStringByBytesLength(String s, int i) {

		// Characters that Global.isSingleByteCharOnMultiBytes accepts count 1 and any other counts
		// 2. The result is the longest prefix within i units.
		int j = s.length();

		// Even if every char counted 2, a string of at most i / 2 chars fits, so it is returned
		// whole.
		if (j <= i / 2) {
			return s;
		}

		int l = 0;
		int k;
		// Example with "가나a" and i = 3: 가 brings l to 2, 나 to 4 and k to 2. Since 4 > 3, k drops
		// to 1 and "가" is returned. With "abcd" and i = 2 the loop stops at k = 2 and "ab" is
		// returned.
		for (k = 0; k < j && l <= i - 1; k++) {
			if (Global.isSingleByteCharOnMultiBytes(s.charAt(k))) {
				l++;
			} else {
				l += 2;
			}
		}

		if (l > i) {
			k--;
		}

		if (k == j) {
			return s;
		} else {
			return s.substring(0, k);
		}
	}

	private void parsingErrorOccurred(int i, int currentLine) throws IOException {
		// Always throws. The column is reported 1-based along with the delimiter and line number,
		// and callers rely on control not returning.
		throw new IOException(String.format(Global.loadString(30101), (i + 1), delimitter, currentLine));
	}

	/**
	 * 닫히지 않은 따옴표 varchar 데이터를 다음 줄들에서 이어 읽는다.
	 */
	private String parseVarcharDataWithSubQuery(BufferedReader in, STR readData, String data, short colType, int i, INT currentLine, SubDataBank subBank, INT subColInfoIndex, FCOLINFO[] subInfos, INT currentColumnCount, boolean isMainFetch, DataRow primaryRow, FCOLINFO currentColumnInfo, int subpageCount) throws IOException {
		String token = null;
		// Each continuation line goes through parseQuotedData from index 0. A line without a
		// closing quote is appended whole and the loop reads on. Example: first line "\"abc" gives
		// "abc". The next line "def\",x" closes at index 3 and leaves ",x", whose delimiter is
		// stripped. The token is "abc\ndef" with "x" remaining.
		if (colType == 12) { // varchar
			StringBuilder tmpToken = new StringBuilder().append(data);

			/*
			 * varchar형의 경우 한 행의 데이터라고 하더라도 여러 줄로 구성될 수 있으므로 여러 줄
			 * 데이터를 읽는다.
			 */
			while (true) {
				if ((readData.s = in.readLine()) == null) {
					if (i == currentColumnCount.i - 1) {
						break;
					} else {
						if (!isMainFetch) {
							subBank.setParsedEof(true);
							primaryRow.addSubDataBank(subBank); // mainBank의 row를 굳이 들릴 필요는 없다. 최종 인덱스를 이미 알고있기 때문

							subColInfoIndex.i++;
							while (subColInfoIndex.i < subpageCount) {
								currentColumnInfo = subInfos[subColInfoIndex.i];
								currentColumnCount.i = currentColumnInfo.getColumnCount();
								subBank = new SubDataBank(primaryRow, currentColumnInfo, mainRowSubBanksMatch);
								subBank.setParsedEof(true);
								primaryRow.addSubDataBank(subBank);
								subColInfoIndex.i++;
							}
						}
						parsingErrorOccurred(i, currentLine.i);
					}
				}
				currentLine.i++;

				tmpToken.append("\n");

				tmpToken.append(parseQuotedData(readData, true, null));
				if (readData.s.equals("")) {
					// next feeding cycle
				}
				else if (readData.s.startsWith(delimitter)) {
					readData.s = readData.s.substring(delimitter.length());
					break;
				}
				else {
					break;
				}
			}
			token = tmpToken.toString();
		} else {
			// An unclosed quote on a non-varchar column is accepted only as the last column.
			if (i == currentColumnCount.i - 1) {
				token = data;
			} else {
				parsingErrorOccurred(i, currentLine.i);
			}
		}
		return token;
	}

	private String parseVarcharDataSubQueryNoMain(BufferedReader in, STR readData, String data, short colType, int colCount, int i, INT currentLine, SubDataBank subBank, INT subColInfoIndex, FCOLINFO[] subInfos) throws IOException {
		// Same continuation as the sub-query variant, but banks hang off virtualPrimaryRow and are
		// flagged as errored before the throw.
		String token = null;
		if (colType == 12) { // varchar
			StringBuilder tmpToken = new StringBuilder().append(data);

			/*
			 * varchar형의 경우 한 행의 데이터라고 하더라도 여러 줄로 구성될 수 있으므로 여러 줄
			 * 데이터를 읽는다.
			 */
			while (true) {
				if ((readData.s = in.readLine()) == null) {
					if (i == colCount - 1) {
						break;
					} else {
						subBank.setParsedEof(true);
						virtualPrimaryRow.addSubDataBank(subBank); // mainBank의 row를 굳이 들릴 필요는 없다. 최종 인덱스를 이미 알고있기 때문

						subBank.setError(true);
						subColInfoIndex.i++;
						while (subColInfoIndex.i < subInfos.length) {
							FCOLINFO subColInfo = subInfos[subColInfoIndex.i];
							colCount = subColInfo.getColumnCount();
							subBank = new SubDataBank(virtualPrimaryRow, subColInfo, mainRowSubBanksMatch);
							subBank.setParsedEof(true);
							virtualPrimaryRow.addSubDataBank(subBank);
							subColInfoIndex.i++;
						}

						parsingErrorOccurred(i, currentLine.i);
					}
				}
				currentLine.i++;

				tmpToken.append("\n");

				tmpToken.append(parseQuotedData(readData, true, null));
				if (readData.s.equals("")) {
					// next feeding cycle
				}
				else if (readData.s.startsWith(delimitter)) {
					readData.s = readData.s.substring(delimitter.length());
					break;
				}
				else {
					break;
				}
			}
			token = tmpToken.toString();
		} else {
			if (i == colCount - 1) {
				token = data;
			} else {
				parsingErrorOccurred(i, currentLine.i);
			}
		}
		return token;
	}

	private String parseVarcharDataNoSubQuery(BufferedReader in, STR readData, String data, short colType, int colCount, int i, INT currentLine) throws IOException {
		// Same continuation without any bank bookkeeping; a failure just throws.
		String token = null;
		if (colType == 12) { // varchar
			StringBuilder tmpToken = new StringBuilder().append(data);

			/*
			 * varchar형의 경우 한 행의 데이터라고 하더라도 여러 줄로 구성될 수 있으므로 여러 줄
			 * 데이터를 읽는다.
			 */
			while (true) {
				if ((readData.s = in.readLine()) == null) {
					if (i == colCount - 1) {
						break;
					} else {
						parsingErrorOccurred(i, currentLine.i);
					}
				}
				currentLine.i++;

				tmpToken.append("\n");

				tmpToken.append(parseQuotedData(readData, true, null));
				if (readData.s.equals("")) {
					// next feeding cycle
				}
				else if (readData.s.startsWith(delimitter)) {
					readData.s = readData.s.substring(delimitter.length());
					break;
				}
				else {
					break;
				}
			}
			token = tmpToken.toString();
		} else {
			if (i == colCount - 1) {
				token = data;
			} else {
				parsingErrorOccurred(i, currentLine.i);
			}
		}
		return token;
	}

	private String parseQuotedData(STR readData, boolean isVarchar, BOOL isQuotationClosed) {
		// A first-line quoted field starts at 1 to skip its opening quote; continuation lines
		// start at 0.
		int startIdx = 1;
		if (isVarchar) {
			startIdx = 0;
		}
		int endIdx = getEndIndex(readData.s, isVarchar);
		int length = readData.s.length();
		int delLength = delimitter.length();
		String token;
		// No closing quote: the rest of the line is the token, the line is emptied and the closed
		// flag stays false.
		if (endIdx == -1) {
			token = readData.s.substring(startIdx);
			readData.s = "";
		} else {
			if (isQuotationClosed != null) {
				isQuotationClosed.b = true;
			}
			token = readData.s.substring(startIdx, endIdx);
			// Example: "\"a,b\",c" with "," closes at 4, so the token is "a,b". The char at 5 is
			// the delimiter and "c" remains.
			int delEndIndex = endIdx + 1 + delLength;
			// A closing quote at the line end leaves nothing. Non-delimiter text after the quote
			// still drops a delimiter's length of chars.
			if (endIdx + 1 >= length) {
				readData.s = "";
			} else if (!readData.s.substring(endIdx + 1, delEndIndex).equals(delimitter)) {
				// 구분자 에러 처리
				if (length > delEndIndex)
					readData.s = readData.s.substring(delEndIndex);
				else
					readData.s = "";
			} else {
				// Continuation parsing keeps the delimiter in readData so the caller can tell a
				// finished field from more text.
				if (isVarchar) {
					readData.s = readData.s.substring(endIdx + 1);
				} else {
					readData.s = readData.s.substring(delEndIndex);
				}
			}
		}
		return token;
	}

	private String parseQuotedDataWithSubQuery(BufferedReader in, STR readData, String data, short colType, int i, INT currentLine, SubDataBank subBank, INT subColInfoIndex, FCOLINFO[] subInfos, INT currentColumnCount, boolean isMainFetch, DataRow primaryRow, FCOLINFO currentColumnInfo, int subpageCount) throws IOException {
		BOOL isQuotationClosed = new BOOL();
		// A quote that closes on the same line needs no further reading; an open one with nothing
		// left continues on later lines.
		String token = parseQuotedData(readData, false, isQuotationClosed);
		if (isQuotationClosed.b == false) {
			if ("".equals(readData.s)) {
				token = parseVarcharDataWithSubQuery(in, readData, token, colType, i, currentLine, subBank, subColInfoIndex, subInfos, currentColumnCount, isMainFetch, primaryRow, currentColumnInfo, subpageCount);
			}
		}
		// Doubled quotes collapse only after all lines of the field are joined.
		token = replaceTwoDoubleQuotToOne(token);
		return token;
	}

	private String parseQuotedDataWithSubQueryNoMainQuery(BufferedReader in, STR readData, String data, short colType, int colCount, int i, INT currentLine, SubDataBank subBank, INT subColInfoIndex, FCOLINFO[] subInfos) throws IOException {
		BOOL isQuotationClosed = new BOOL();
		String token = parseQuotedData(readData, false, isQuotationClosed);
		if (isQuotationClosed.b == false) {
			if ("".equals(readData.s)) {
				token = parseVarcharDataSubQueryNoMain(in, readData, token, colType, colCount, i, currentLine, subBank, subColInfoIndex, subInfos);
			}
		}
		token = replaceTwoDoubleQuotToOne(token);
		return token;
	}

	private String parseQuotedDataNoSubQuery(BufferedReader in, STR readData, String data, short colType, int colCount, int i, INT currentLine) throws IOException {
		BOOL isQuotationClosed = new BOOL();
		String token = parseQuotedData(readData, false, isQuotationClosed);
		if (isQuotationClosed.b == false) {
			if ("".equals(readData.s)) {
				token = parseVarcharDataNoSubQuery(in, readData, token, colType, colCount, i, currentLine);
			}
		}
		token = replaceTwoDoubleQuotToOne(token);
		return token;
	}

	private int getEndIndex(String readData, boolean isVarchar) {
		// Returns the first quote that is not followed right away by another quote. For
		// "\"a\"\"b\",x" the quotes at 2 and 3 form a pair, so the search resumes at 4 and 5 is
		// returned. The token "a\"\"b" later collapses to "a\"b".
		int length = readData.length();
		int searchIdx;
		int searchIdx2;
		int beginIdx = 1;
		if (isVarchar) {
			beginIdx = 0;
		}
		while (true) {
			searchIdx = readData.indexOf(parseChar, beginIdx);
			if (searchIdx == -1) {
				return -1;
			}

			// A quote that is the line's last char always closes the field.
			if (searchIdx + 1 < length) {
				searchIdx2 = readData.indexOf(parseChar, searchIdx + 1);
				if (searchIdx2 - searchIdx == 1) {
					beginIdx = searchIdx2 + 1;
				} else {
					return searchIdx;
				}
			} else {
				return searchIdx;
			}
		}
	}

	private String replaceTwoDoubleQuotToOne(String data) {
		// Regex replacement of each pair of quotes with one quote.
		return data.replaceAll(parseChar + "{2}", parseChar);
	}

	private boolean isQuot(String strLine) {
		// Only an untrimmed leading quote counts, so a line starting with a space is parsed as
		// unquoted.
		return strLine.length() > 0 && strLine.charAt(0) == parseChar.charAt(0);
	}

	private void skipHeader(BufferedReader in, STR readData, INT currentLine) throws IOException {
		// -1 selects tag mode, and a positive value is a line count; any other value skips
		// nothing.
		if (datasourceInfo.csvHeaderSkipFlag == -1) { // skip by tag
			skipHeaderByTag(in, readData, currentLine);
		}
		else if (datasourceInfo.csvHeaderSkipFlag > 0) { // skip by number of lines
			skipHeaderByNum(in, readData, currentLine);
		}
	}

	private void skipHeaderByTag(BufferedReader in, STR readData, INT currentLine) throws IOException {
		String line = readData.s.toLowerCase();

		// Applies only when the first line contains <rdstart> in any case. Lines are read until
		// one contains <rdend>; if none does, readData ends as null.
		if (line.contains("<rdstart>")) {
			boolean doSkip = true;
			while (doSkip && (readData.s = in.readLine()) != null) {
				currentLine.i++;

				if (readData.s.trim().equals("")) {
					continue; // CRLF만 있는 행
				}

				line = readData.s.toLowerCase();
				if (line.contains("<rdend>")) {
					doSkip = false;
				}
			}

			if (!doSkip) { // 헤더 종료 태그가 발견된 경우
				// The line right after <rdend> is discarded, and the one after it stays in
				// readData as the first data line.
				readData.s = in.readLine(); // skip other 2 rows
				currentLine.i++;
				readData.s = in.readLine();
				currentLine.i++;
			}
		}
	}

	private void skipHeaderByNum(BufferedReader in, STR readData, INT currentLine) throws IOException {
		while (datasourceInfo.csvHeaderSkipFlag >= currentLine.i && (readData.s = in.readLine()) != null) {
			currentLine.i++;
		}
	}

	/**
	 * run calls this on the parser thread when the report carries a GUID.
	 */
	@QI_GUID
	public void setGUID(String _guid) {
		String guid = _guid;
	}
}
