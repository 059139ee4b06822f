/*
 * Turns an agent's text response into DataBank rows, or exposes a raw LOB stream. The Reader
 * constructor reads and checks the header (status line, column list, one separator line), then
 * hands the same Reader to a daemon thread running run(). run() splits the body into fields,
 * groups them into rows of the column count and appends each to the shared dataBank, setting eof
 * at end of stream or storing the exception on failure. The InputStream constructor starts no
 * thread; getBlobData and getBlobBytes read that stream.
 */
package m2soft.javard.rdagent;

import com.catsoft.annotation.trace.QI_GUID;
import com.catsoft.annotation.trace.QI_Thread;
import com.catsoft.annotation.trace.QI_ThreadRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;

import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.DataRow;
import m2soft.javard.datasource.COL;
import m2soft.javard.gui.UniqueMilliSecond;
import m2soft.javard.model.STR;
import m2soft.javard.mrd.Global;
import m2soft.javard.object.Base64Util;
import m2soft.javard.util.CxLogger;

public class ResponseCargo implements Runnable
{
	private String responseCodeLine;
	private ResponseColumnInfos responseColumnInfos;
	private ResponseColumnInfos exportResponseColumnInfos;
	private DataBank dataBank = new DataBank();
	private DataBank exportDataBank;
	private Thread t;
	private Reader reader;
	private InputStream blobInputStream;
	private byte m_bLobOpt;
	private boolean m_isUnicode;
	private String strTmpFilePath;

	/**
	 * 0 makes '`' the escape character in run(); any positive value switches it to '~' and
	 * reformats D/T columns; 2 also puts an export section before the table.
	 */
	private int m_nExecSapType=0;
	String				guid=null;
	public ResponseCargo(Reader reader, byte bLobOpt, boolean isUnicode, String szTmpFilePath, String _guid, GLOBAL_CONNECT curGlobal) throws IOException
	{
		m_bLobOpt = bLobOpt;
		m_isUnicode = isUnicode;
		strTmpFilePath = szTmpFilePath;
		m_nExecSapType = curGlobal.g_curConnect.nExecSapType;

		guid=_guid;
		
		this.reader = reader;

		if(m_nExecSapType == 2){
			// ResponseCode Line 구함
			responseCodeLine = readLine(reader);
			// A status line starting with "1" means success; one starting with "0" has its message
			// after the first two characters; any other line is thrown whole.
			if(!responseCodeLine.trim().startsWith("1"))
			{
				if(responseCodeLine.trim().startsWith("0"))
					throw new IOException(responseCodeLine.trim().substring(2));
				else
					throw new IOException(responseCodeLine.trim());
			}
		
			responseColumnInfos = new ResponseColumnInfos(reader);
			if(responseColumnInfos.getColumnCount() > 0){
				readLine(reader);
				// The parser runs here on this thread while t is still null, so run() stops after
				// the first complete row, which becomes the export bank; a fresh bank then
				// receives the table.
				run();
				exportResponseColumnInfos = responseColumnInfos;
				exportDataBank = dataBank;
				dataBank = new DataBank();
			}

			// With no table to follow, the caller gets one empty single-field row already at eof,
			// and no thread is started.
			if(curGlobal.g_curConnect.bNoRfcTable){
				DataRow row = new DataRow();
				row.addString("");
				dataBank.addDataRow(row);
				dataBank.setEof(true);
				return;
			}
		}

		// In part-fetch mode the previous cargo's header is reused, so after the separator line
		// the stream is read as body data only.
		if(curGlobal.g_bPartFetch>0 && curGlobal.g_curConnect.cargo != null && !curGlobal.g_curConnect.cargo.responseCodeLine.isEmpty()) {
			responseCodeLine = curGlobal.g_curConnect.cargo.responseCodeLine;
			responseColumnInfos = curGlobal.g_curConnect.cargo.responseColumnInfos;
		}
		else
		{
			responseCodeLine = readLine(reader);
			if(!responseCodeLine.trim().startsWith("1"))
			{
				if(responseCodeLine.trim().startsWith("0"))
					throw new IOException(responseCodeLine.trim().substring(2));
				else
					throw new IOException(responseCodeLine.trim());
			}

			responseColumnInfos = new ResponseColumnInfos(reader);
		}
		// The thread may start only after the header is consumed, because run() reads from this
		// same Reader.
		readLine(reader);
		startThread();
	}

	public ResponseCargo(InputStream blobInputStream, byte bLobOpt, boolean isUnicode, String szTmpFilePath){
		m_bLobOpt = bLobOpt;
		m_isUnicode = isUnicode;
		strTmpFilePath = szTmpFilePath;
		this.blobInputStream = blobInputStream;
	}

	@QI_ThreadRunner(threadNodeName = "ResponseCargo", paramScript = "", returnScript = "")
	private void startThread()
	{
		t = new Thread(this);
		t.setDaemon(true);
		t.start();
	}

	public boolean isBlobResponse()
	{
		return blobInputStream != null;
	}

	public InputStream getBlobInputStream()
	{
		return blobInputStream;
	}

	/**
	 * The first line of the stream, up to a '\n' byte, becomes the BlobData descriptor; everything
	 * after it becomes its bytes.
	 */
	public BlobData getBlobData(int loadDLLinx, short sqlType) throws AgentException
	{
		ByteArrayOutputStream m = new ByteArrayOutputStream();
		BlobData blob;

		try
		{
			int i;
			while ((i = blobInputStream.read()) != -1)
			{
				if (i == '\n')
				{
					break;
				}
				m.write(i);
			}
			m.flush();
			m.close();
			String line = m.toString();
			blob = new BlobData(loadDLLinx, line);
		} catch (IOException e)
		{
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			throw new AgentException();
		}

		blob.setBytes(getBlobBytes(sqlType));
		return blob;
	}

	// sqlType이 -1 이면 '`' 로 이스케이프된 '`', '|' 문자를 복원한다.
	public byte[] getBlobBytes(short sqlType) throws AgentException
	{
		ByteArrayOutputStream m = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int size;
		// True while the last byte seen is an unpaired backtick. A chunk ending in one holds it
		// back, and the next chunk writes it only if that chunk does not begin with '`' or '|'. So
		// "a``b" gives "a`b" and "a`|b" gives "a|b", even across a chunk boundary.
		boolean existBacktick = false;
		try
		{
			while ((size = blobInputStream.read(buf)) != -1)
			{
				if (sqlType == -1)
				{
					if (existBacktick && buf[0] != '`' && buf[0] != '|') m.write('`');
					for (int i = 0; i < size; i++)
					{
						switch ((short) buf[i])
						{
							case '`':
								if (existBacktick && i > 0)
								{
									// Drops the escaping backtick at i-1 by shifting the rest of
									// the chunk left and shrinking size; i steps back so the loop
									// increment lands on the next unread byte.
									System.arraycopy(buf, i--, buf, i, --size - i);
								}
								existBacktick = !existBacktick;
								break;
							case '|':
								if (existBacktick && i > 0)
								{
									System.arraycopy(buf, i--, buf, i, --size - i);
								}
							default:
								existBacktick = false;
								break;
						}
					}
				}
				if (existBacktick)
				{
					m.write(buf, 0, size - 1); // except last '`'
				} else
				{
					m.write(buf, 0, size);
				}
			}
			if (existBacktick) m.write('`');
		} catch (Exception e)
		{
			// if error occured, report it instead of returning partial bytes
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			throw new AgentException();
		}

		try
		{
			m.flush();
			m.close();
		} catch (Exception e)
		{
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}

		return m.toByteArray();
	}

	@Override
	@QI_Thread(serviceNodeName = "ResponseCargo")
	public void run()
	{
		if(guid!=null) {
			if(t!=null && t.isAlive())
				setGUID(guid);
		}

		int colCount = responseColumnInfos.getColumnCount();
		// In mode 0 a field ends at a bare '|', and '`' makes the next '`' or '|' literal. In SAP
		// modes a field ends only at "~|~", a bare '|' is data, and '~' before any other character
		// is kept.
		int preDelimiter = '`';
		boolean amp = false;
		int c, now_colCount;
		if(m_nExecSapType>0) {
			preDelimiter = '~';
		}

		StringWriter m = new StringWriter();
		boolean bDelimiter=false;
		DataRow row = new DataRow();
		try
		{
			int nLoopcnt=0;
			String szUniquePath=null;
			now_colCount = 0;
			while (true)
			{
				c = reader.read();
				if (c == -1)
				{
					// A pending escape at end of stream is kept as data in SAP modes. The
					// unfinished field is never added to a row.
					if(amp && m_nExecSapType>0){
						m.write(preDelimiter);
					}
					break;
				}
				else if (c == preDelimiter)
				{
					if (!amp)
					{
						amp = true;
						continue;
					}
					m.write(c);
					if(m_nExecSapType==0){
						amp = false;
					}
				}
				else if (c == '|')
				{
					bDelimiter = false;
					if(m_nExecSapType==0 && amp){
						m.write(c);
					}
					else
					{
						if(m_nExecSapType>0)
						{
							if(!amp){
								m.write(c);
							}
							else
							{
								// After "~|" one more character is read: '~' completes the
								// delimiter; any other character writes "~|" and itself as data.
								c = reader.read();
								if(c==preDelimiter){
									bDelimiter = true;
								}
								else{
									m.write(preDelimiter);
									m.write('|');
									m.write(c);
								}
							}
						}
						else {
							bDelimiter=true;
						}
					}

					if(bDelimiter)
					{
						now_colCount++;
						m.flush();
						m.close();

						// Lob Stream에서 파일을 저장함.
						if (m_bLobOpt == 0 && m.toString().length() > 0)
						{
							COL colInfo = (COL) responseColumnInfos.cols.get(now_colCount - 1);
							if (colInfo.fSqlType == -4 || colInfo.fSqlType == -21)
							{
								STR tmpFileName = new STR();
								// A new folder name is drawn for the first file and each time the
								// counter wraps after 30000. A folder therefore gets at most 30001
								// files.
								if(nLoopcnt==0){
									szUniquePath = String.valueOf(UniqueMilliSecond.getUniqueMilliSecond());
								}
								int ret = SaveLOBDataToFile(colInfo.fSqlType, m.toString(), tmpFileName, szUniquePath);
								if (ret == 1 && tmpFileName != null)
								{
									m = new StringWriter();
									m.write(tmpFileName.s);
									m.close();

									// 파일이름 cnt를 증가 시킨다.
									if (nLoopcnt == 30000)
									{
										nLoopcnt = 0;
									} else
									{
										nLoopcnt++;
									}
								}else if(ret==-1){
									throw new IOException("Error in SaveLOBDataToFile().");
								}
							}
						}

						String data = m.toString();
						if(m_nExecSapType>0) {
							String strCType = ((COL) responseColumnInfos.cols.get(now_colCount - 1)).szCType;
							// An 8-character D value such as "12345678" becomes "1234-56-78", and
							// a 6-character T value "123456" becomes "12:34:56"; other lengths
							// pass unchanged.
							if (strCType.equals("D") && data.length() == 8) { // DATE
								data = "" + data.charAt(0) + data.charAt(1) + data.charAt(2) + data.charAt(3) + "-" +
										data.charAt(4) + data.charAt(5) + "-" + data.charAt(6) + data.charAt(7);
							} else if (strCType.equals("T") && data.length() == 6) { // TIME
								data = "" + data.charAt(0) + data.charAt(1) + ":" + data.charAt(2) + data.charAt(3) + ":" +
										data.charAt(4) + data.charAt(5);
							}
						}
						row.addString(data);
						// A row is published once it holds colCount fields. Without a thread (t
						// null) parsing stops there; otherwise it yields so readers of the bank
						// can proceed.
						if (now_colCount == colCount)
						{
							dataBank.addDataRow(row);
							if (t == null)
							{
								break;
							}
							Thread.yield();
							row = new DataRow();
							now_colCount = 0;
						}
						m = new StringWriter();
					}
					amp = false;
				}
				else
				{
					if(amp && m_nExecSapType>0) {
						m.write(preDelimiter);
					}
					m.write(c);
					amp = false;
				}
			}
		}
		catch (IOException e){
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			dataBank.setExceptionObject(e);
			return;
		}catch(Exception e) {
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
            dataBank.setExceptionObject(e);
            return;
        }
		dataBank.setEof(true);
	}

	public DataBank getDataBank()
	{
		return dataBank;
	}

	public DataBank getExportDataBank()
	{
		return exportDataBank;
	}

	public String getResponseCodeLine()
	{
		return responseCodeLine;
	}

	public ResponseColumnInfos getResponseColumnInfos()
	{
		return responseColumnInfos;
	}

	public ResponseColumnInfos getExportResponseColumnInfos()
	{
		return exportResponseColumnInfos;
	}

	/**
	 * Skips empty lines and returns the first non-empty line without its '\n'. At end of stream it
	 * returns whatever was read, possibly "".
	 */
	private String readLine(Reader r) throws IOException
	{
		StringWriter m = new StringWriter();

		int i;
		int n = 0;
		while ((i = r.read()) != -1)
		{
			if (i == '\n')
			{
				if (n > 0)
				{
					break;
				}
				n = 0;
				continue;
			}
			n++;
			m.write(i);
		}
		m.flush();
		m.close();

		return m.toString();
	}

	/**
	 * Base64-decodes the field into an OLE*.tmp file under strTmpFilePath plus the folder name, or
	 * under the C:\ root when strTmpFilePath is empty. The absolute path goes into pTmpImageFile.
	 * Returns 1 when a file was written and 0 when the decoded data is empty.
	 */
	private int SaveLOBDataToFile(short type, String q, STR pTmpImageFile, String szUniquePath) throws IOException
	{
		byte[] lpBlob = null;
		if (type == -4 || type == -21)
		{
			lpBlob = Base64Util.base64Decode(q);
		}

		int nNullCount;
		if (lpBlob != null && lpBlob.length > 0)
		{
			File f = null;
			if (strTmpFilePath.length() > 0)
			{
				String szpath = strTmpFilePath + szUniquePath + File.separatorChar;
				(new File(szpath)).mkdir();			// create temp folder
				f = File.createTempFile("OLE", ".tmp", new File(szpath));
			} else
			{
				f = File.createTempFile("OLE", ".tmp", new java.io.File("c:\\"));
			}
			pTmpImageFile.s = f.getAbsolutePath();
			FileOutputStream out = new FileOutputStream(f);
			try
			{
				if (type == -4 || type == -21)
				{
					int nStt = Global.findHeaderOffset(lpBlob, 0x5a);
					out.write(lpBlob, nStt, lpBlob.length - nStt);
				} else
				{
					for (nNullCount = 0; lpBlob[lpBlob.length - 1 - nNullCount] == 0; nNullCount++)
					{
						;
					}
					out.write(lpBlob, 0, lpBlob.length - nNullCount);
				}
			} finally
			{
				out.close();
			}
			return 1;
		}
		return 0;
	}

	@QI_GUID
	public void setGUID(String _guid) {
		guid	=	_guid;
	}

}
