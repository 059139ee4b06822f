/*
 * Runs as a background thread that, while the report is neither done nor cancelled, waits up to 30
 * seconds on a shared monitor and then posts an opcode 88 request to the document's _RDAgentPath.
 * The post body is built either as '&'-joined name=value text (ServiceType 14, or 17 or 19 with
 * _XmlagentType 14) or as a binary header plus counted key/value pairs. Before sending, it obtains
 * the RDID either from stored values or from one of the document's query objects, and skips the
 * send when none can be found. releaseLock wakes the wait early, which ends the thread, and any
 * exception is logged through CxLogger.
 */
package m2soft.javard.mrd;

import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.model.BYTE;
import m2soft.javard.model.DOUBLE;
import m2soft.javard.model.INT;
import m2soft.javard.model.STR;
import m2soft.javard.network.KInternet;
import m2soft.javard.util.CxLogger;

public class StillAliveThread extends Thread
{
	private final ReportInfo reportInfo;
	private final DocumentInfo documentInfo;
	private final DatasourceInfo datasourceInfo;
	/**
	 * The monitor shared by lock and releaseLock; a notify on it ends the run loop.
	 */
	private final Object locker;
	
	public StillAliveThread(ReportInfo reportInfo, Object locker)
	{
		this.reportInfo = reportInfo;
		documentInfo = reportInfo.documentInfo;
		datasourceInfo = reportInfo.datasourceInfo;
		this.locker = locker;
	}
	
	public void run()
	{
		try 
		{
			KInternet myInternet = new KInternet(reportInfo);
			INT totalsize;
			// One 1024-byte buffer is reused every round; totalsize.i tracks how many bytes have
			// been written to it.
			byte[] pPostData = new byte[1024];
			String pHeader;
			int ret, i;
			String szTmp1;
			short paircount=0;
			hrcQUERY _hrqry = null;
			
			while (!reportInfo.isReportDone)
			{
				if (reportInfo.isReportDone || reportInfo.isReportDone || reportInfo.isCancelReport)
					break;

				// wait up to 30 seconds; an earlier wake-up through releaseLock() ends the thread
				long start = System.currentTimeMillis();
				lock(30000L);
				
				// For example, if releaseLock fires after 5 s, the elapsed time is 5000 < 30000
				// and the thread returns. A full 30 s timeout falls through and sends. Any other
				// early wake-up also ends the thread.
				if (System.currentTimeMillis()-start < 30000L)
					return;
				
				// A fresh size counter and a zero pair count mean the body is rebuilt from scratch
				// each round.
				totalsize = new INT();
				paircount=0;
				// Text form: the values are appended raw as name=value pieces, with no pair count
				// and no terminator.
				if (documentInfo.ServiceType == 14 || (documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 14) || (documentInfo.ServiceType == 19 && documentInfo._XmlagentType == 14))
				{
					totalsize.i = 0;
					
					myInternet.MakePostData (pPostData, totalsize, "opcode=88");
					myInternet.MakePostData (pPostData, totalsize, "&pwkey=");
					myInternet.MakePostData (pPostData, totalsize, "YOUR_WS_PWKEY");
					myInternet.MakePostData (pPostData, totalsize, "&encoding=");
					myInternet.MakePostData (pPostData, totalsize, documentInfo.CKGlobal.kdc.gszEncoding);
					if (datasourceInfo.svrKeyCount > 0)
					{
						for ( i = 0; i < datasourceInfo.svrKeyCount; i++)
						{
							myInternet.MakePostData (pPostData, totalsize, "&" + datasourceInfo.svrVarList[i].pVar + "=" + datasourceInfo.svrVarList[i].pVal);
						}
					}
				}
				else
				{
					// The flags are checked in the order Japanese, Chinese, English. For example,
					// with only ENGLISH_VERSION set this gives 1 and 1252; with none set it gives
					// 2 and 949.
					int nSysetmLang = Global.JAPANESE_VERSION ? 3 : (Global.CHINESE_VERSION ? 5 :(Global.ENGLISH_VERSION ? 1: 2));
					
					int nServerCodePage = Global.JAPANESE_VERSION ? 932 : (Global.CHINESE_VERSION ? 936 : ( Global.ENGLISH_VERSION ?  1252 : 949)); 
					// Body pairs are written from offset 8, leaving the first 8 bytes to
					// MakeHeaderBuffer.
					totalsize.i = 8;
					myInternet.MakeHeaderBuffer(pPostData, 88, nServerCodePage);  
					myInternet.MakeBodyBuffer(pPostData, totalsize, "pwkey", "YOUR_AGENT_PWKEY", (byte)1);
					paircount++;
					szTmp1 =Integer.toString(nSysetmLang);   

					myInternet.MakeBodyBuffer(pPostData, totalsize, "enctype", szTmp1, (byte)1);
					paircount++;
					// The session pair is added only when sessionInfo is non-null and non-empty.
					if (datasourceInfo.sessionInfo != null && datasourceInfo.sessionInfo.equals("") == false)
					{
						myInternet.MakeBodyBuffer(pPostData, totalsize, "SESSIONID", datasourceInfo.sessionInfo, (byte)1);
						paircount++;
					}
					if (datasourceInfo.svrKeyCount > 0)
					{
						for ( i = 0; i < datasourceInfo.svrKeyCount; i++)
						{

							myInternet.MakeBodyBuffer(pPostData, totalsize, datasourceInfo.svrVarList[i].pVar, datasourceInfo.svrVarList[i].pVal, (byte)1);
							paircount++;
						}
					}

					// The count is written after every pair has been added, and a zero byte marks
					// the end of the data.
					myInternet.SetPairCount(pPostData, paircount);
					pPostData[totalsize.i] = 0;
				}
				// Prefers _hrq, then _subhrq, then _tmpQry. If all are null, _hrqry keeps the
				// object found in an earlier round, because it is declared outside the loop.
				if (documentInfo._hrq != null)
					_hrqry = documentInfo._hrq;
				else if (documentInfo._subhrq != null)
					_hrqry = documentInfo._subhrq;
                else if(documentInfo._tmpQry != null)
                	_hrqry = documentInfo._tmpQry;
				// Checked again because the report may have finished while the body was being
				// built.
				if (reportInfo.isReportDone || reportInfo.isCancelReport)
					return;

				// Since && binds tighter than ||, this reads (ServiceType 12 and rdid > 0) or
				// (ServiceType 14 and a 36-character rdidString) or a query object is present.
				if (documentInfo.ServiceType == 12 &&  reportInfo.rdid > 0 || (documentInfo.ServiceType == 14 && datasourceInfo.rdidString.length() == 36) || ( _hrqry!= null ) )
				{
					if (documentInfo.ServiceType == 14)
					{
						// A 36-character rdidString is used as it is; otherwise the query object
						// fills it in, and with no query object ret = 1 and nothing is sent.
						if (datasourceInfo.rdidString.length() != 36)
						{
							if (_hrqry != null)
							{
								STR szRDID = new STR(datasourceInfo.rdidString);
								ret = _hrqry.GetCurrentRDIDNet(szRDID);
								datasourceInfo.rdidString = szRDID.s;
							}
							else
								ret = 1;
						}
						else
						{
							ret = 0;
						}
					
						if (ret == 0)
						{
							// Each header line is prefixed with CRLF, and the SESSIONID line is
							// added only when sessionInfo is non-null.
							pHeader = "\r\nRDID: " + datasourceInfo.rdidString;
							if (datasourceInfo.sessionInfo != null)
							{
								pHeader += "\r\nSESSIONID: ";
								pHeader += datasourceInfo.sessionInfo;
							}
							pHeader += "\r\nRDClient: RD.Viewer";					
							// Only the form text written is posted (GetFile sends the whole array it is given).
							myInternet.GetFile(documentInfo._RDAgentPath, null, "Report Viewer[21]", java.util.Arrays.copyOf(pPostData, totalsize.i), totalsize.i, pHeader,  reportInfo.postContentType);
						}
					
						continue;	
					}  
					else
					{
						// With a positive rdid and a known serverIP, the stored values are used as
						// they are; otherwise the query object fills rdid, IP, port and encOpt
						// through the holder objects.
						if (reportInfo.rdid > 0 && (datasourceInfo.serverIP != null))
						{
							ret = 0;
						}
						else if (_hrqry != null)
						{
							DOUBLE nRDID = new DOUBLE(reportInfo.rdid);
							STR pServerIP = new STR(datasourceInfo.serverIP);
							STR pPort = new STR(datasourceInfo.serverPort);
							BYTE bEncOpt = new BYTE(reportInfo.encOpt);
							ret = _hrqry.GetCurrentRDID(nRDID, pServerIP, pPort, bEncOpt);
							reportInfo.rdid = nRDID.d;
							datasourceInfo.serverIP = pServerIP.s;
							datasourceInfo.serverPort = pPort.s;
							reportInfo.encOpt = bEncOpt.b;
						}
						else
							ret = 1;				
					
						if (ret == 0)
						{
							// Each non-empty address part is appended as another pair, and the
							// count and terminator are rewritten only when something was added.
							if (datasourceInfo.serverIP.length() > 0)
							{
								myInternet.MakeBodyBuffer(pPostData, totalsize, "SERVERIP", datasourceInfo.serverIP, (byte)1);
								paircount++;
							}				
							if (datasourceInfo.serverPort.length() > 0)
							{
								myInternet.MakeBodyBuffer(pPostData, totalsize, "PORT", datasourceInfo.serverPort, (byte)1);
								paircount++;
							}
							if(datasourceInfo.serverIP.length() > 0 || datasourceInfo.serverPort.length() > 0)
							{
								myInternet.SetPairCount(pPostData, paircount);
								pPostData[totalsize.i] = 0;
							}
							pHeader = "\r\nRDID: " + Global.FORMATTER_DECIMAL.get().format(reportInfo.rdid);
							// Only the totalsize.i bytes actually written are copied into the
							// array that is posted.
							byte [] pRealPostData = new byte[totalsize.i];
							System.arraycopy(pPostData, 0, pRealPostData, 0, totalsize.i);
							myInternet.GetFile(documentInfo._RDAgentPath, null, "Report Viewer[21]", pRealPostData, totalsize.i, pHeader,  reportInfo.postContentType);
						}
					}
				}
			}
		} 
		catch (Exception e) 
		{
			// Exceptions, including an interrupted wait, are logged and end the thread.
			CxLogger.getInstance().MessageBoxRD (e.toString(), null, 32,e);
		}
	}
	
	/**
	 * Wakes the thread waiting in lock; since less than 30 s will have passed, run then returns.
	 */
	public void releaseLock()
	{
		synchronized (locker)
		{
			locker.notify();
		}
	}
	
	/**
	 * Waits on the monitor for up to millis; synchronized is required because wait needs the
	 * monitor to be held.
	 */
	public void lock(long millis) throws InterruptedException
	{
		synchronized (locker)
		{
			locker.wait(millis);	
		}
	}
}
