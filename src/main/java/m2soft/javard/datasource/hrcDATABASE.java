/*
 * Wraps one report's data-source backend. It picks a DataSource implementation from a numeric
 * selector, then opens and closes connections through it. It keeps one current handle, plus an
 * optional array of per-index handles when several connections are in use. Typical order:
 * hrcLoadDLL, optionally SetMultiConnect, Connect for each index, SetCurrentDSIndex to switch,
 * Disconnect, then hrcFreeDLL. For selectors 12 and 14, Connect also passes RDID and login data in
 * an EXTRAParam and writes the RDID back into reportInfo. Errors are shown through CxLogger;
 * methods return 0 on success and nonzero otherwise.
 */
package m2soft.javard.datasource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import m2soft.javard.model.BYTE;
import m2soft.javard.model.DOUBLE;
import m2soft.javard.model.STR;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.rdagent.DSAgent;
import m2soft.javard.rdfile.DSFile;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.CxSSRDLog;
import m2soft.javard.xml.XmlDSFile;

public class hrcDATABASE implements Constants {
	/**
	 * Statement handle passed to every hrcConnect call.
	 */
	HSTMT hSel = new HSTMT();
	/**
	 * hConnect is the handle that Connect fills and that Disconnect and StopFetch use. In
	 * multi-connection mode, SetCurrentDSIndex and Disconnect point it at an hMultiCon slot, so it
	 * can share that slot's object.
	 */
	public HCONNECT hConnect = new HCONNECT(), hMultiCon[];

	/**
	 * Zero means single-connection mode; otherwise it is the length of hMultiCon.
	 */
	public int numMulitcon; // Add for multi Connection
	public boolean bSetRDID; // Add for multi connection and agent
	public DataSource hinstAPI;
	public ReportInfo reportInfo;
	public DocumentInfo documentInfo;
	/**
	 * -1 means no backend is loaded; hrcFreeDLL and hrcScriptFreeDLL reset it to -1.
	 */
	public int LoadDLLinx = -1;
	/**
	 * Cached across Connect calls and filled from the user ID and password parameters or from
	 * values returned by the backend.
	 */
	public String lpUserID = "", lpPassword = "";

	public hrcDATABASE(ReportInfo m_reportInfo) {
		reportInfo = m_reportInfo;
		if (reportInfo != null)
			documentInfo = reportInfo.documentInfo;
	}

	/**
	 * Closes an open connection first, because Disconnect works through the current hinstAPI.
	 * Selectors 4 and 18 give DSFile; 12, 14, 17 and 19 give DSAgent; 10 gives XmlDSFile. Any
	 * other value shows a message and leaves hinstAPI unchanged, although LoadDLLinx already holds
	 * the new value.
	 */
	public void hrcLoadDLL(int dest) {
		if (hinstAPI != null && hConnect.hconnect != 0)
			Disconnect();

		LoadDLLinx = dest;

		switch (LoadDLLinx) {
		case 4:
		case 18:
			hinstAPI = new DSFile(reportInfo);
			break;
		case 12:
		case 14:
		case 17:
		case 19:
			hinstAPI = new DSAgent(reportInfo);
			break;
		case 10:
			hinstAPI = new XmlDSFile(reportInfo);
			break;
		default:
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20672), Global.msgTitle, 2, null);
		}
	}

	/**
	 * Clears earlier multi-connection state. A maxnum of 0 or 1 stays in single mode with a null
	 * array; maxnum 3 makes slots 0 to 2. Always returns 0.
	 */
	public int SetMultiConnect(int maxnum) {
		hMultiCon = null;
		numMulitcon = 0;
		bSetRDID = false;
		if (maxnum <= 1)
			return 0;

		hMultiCon = new HCONNECT[maxnum];
		numMulitcon = maxnum;

		return 0;
	}

	public int Connect(Object lpSSN, Object lpUID, String lpPWD, Object hWnd, int index) throws CloneNotSupportedException, UnsupportedEncodingException, IOException,
			IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		int ret;
		STR pError = new STR();

		EXTRAParam pExtParam = null;

		DOUBLE m_nRDID = new DOUBLE();
		STR szRDID = new STR();
		STR szServerIP = new STR();
		STR szPort = new STR();
		BYTE bEncOpt = new BYTE();

		// In single mode an open handle is closed and replaced with a new HCONNECT; in multi mode
		// earlier connections stay open.
		if (numMulitcon == 0) {
			if (hConnect != null && hConnect.hconnect != 0) {
				Disconnect();

				hConnect = new HCONNECT();
			}
		}

		// For later indexes in multi mode the RDID is read from slot 0, so later connections start
		// from the first connection's RDID; selector 14 reads it as a string.
		if (LoadDLLinx == 12 && numMulitcon > 0 && index > 0)
			GetCurrentRDID((DataSourceAgent) hinstAPI, m_nRDID, szServerIP, szPort, 0, bEncOpt);
		else if (LoadDLLinx == 14 && numMulitcon > 0 && index > 0)
			GetCurrentRDIDNet((DataSourceAgent) hinstAPI, szRDID);

		if (hinstAPI != null) {
			if (LoadDLLinx == 12 || LoadDLLinx == 14) {
				pExtParam = new EXTRAParam();
				if (LoadDLLinx == 14) {
					// A sub-report reuses the report's RDID string when it is 36 characters long;
					// otherwise it uses the string read from slot 0, which stays empty when
					// nothing was read.
					if (reportInfo.subReportFlag != 0 && reportInfo.datasourceInfo.rdidString.length() == 36)
						pExtParam.szRDID = reportInfo.datasourceInfo.rdidString;
					else
						pExtParam.szRDID = szRDID.s;
				} else {
					// Numeric form: a sub-report with a positive reportInfo.rdid reuses that RDID
					// together with its encOpt.
					if (reportInfo.subReportFlag != 0 && reportInfo.rdid > 0) {
						pExtParam.nRDID = reportInfo.rdid;
						pExtParam.encOpt = reportInfo.encOpt;
					} else {
						pExtParam.nRDID = m_nRDID.d;
					}
				}

				// /rui and /rpw log in to the agent as the login dialog does, encoded (enctype 1).
				if (reportInfo.datasourceInfo.paramUserID.length() > 0 && reportInfo.datasourceInfo.paramPasswd.length() > 0) {
					lpUserID = new String(StringCodec.process(reportInfo.datasourceInfo.paramUserID, 1), Global.getCharset("ISO-8859-1"));
					lpPassword = new String(StringCodec.process(reportInfo.datasourceInfo.paramPasswd, 1), Global.getCharset("ISO-8859-1"));
				}
				// Agent credentials in datasourceInfo take precedence over the cached lpUserID and
				// lpPassword. Only this branch forwards an agentEncType of -1 when neither source
				// is present.
				if (Global.OCX_VIEWER == false) {
					if (reportInfo.datasourceInfo.agentUserId != null && reportInfo.datasourceInfo.agentPassword != null) {
						pExtParam.lpUserID = reportInfo.datasourceInfo.agentUserId;
						pExtParam.lpPassword = reportInfo.datasourceInfo.agentPassword;
						pExtParam.bEnctype = reportInfo.datasourceInfo.agentEncType;
					} else if (lpUserID.length() > 0 && lpPassword.length() > 0) {
						pExtParam.lpUserID = lpUserID;
						pExtParam.lpPassword = lpPassword;
						pExtParam.bEnctype = 1;
					} else {
						if (reportInfo.datasourceInfo.agentEncType == -1)
							pExtParam.bEnctype = -1;
					}
				} else {
					if (reportInfo.datasourceInfo.agentUserId != null && reportInfo.datasourceInfo.agentPassword != null) {
						pExtParam.lpUserID = reportInfo.datasourceInfo.agentUserId;
						pExtParam.lpPassword = reportInfo.datasourceInfo.agentPassword;
						pExtParam.bEnctype = reportInfo.datasourceInfo.agentEncType;
					} else if (lpUserID.length() > 0 && lpPassword.length() > 0) {
						pExtParam.lpUserID = lpUserID;
						pExtParam.lpPassword = lpPassword;
						pExtParam.bEnctype = 1;
					}
				}

				// Overrides any enctype chosen above.
				if (documentInfo.bCheckUserid == false)
					pExtParam.bEnctype = -1;

				pExtParam.LoadDLLinx = LoadDLLinx;
			}

			long startTime = 0;
			if (CxSSRDLog.isLoggable(16))
				startTime = System.currentTimeMillis();

			// A return of -5 with error text hides the message and retries until another code
			// comes back or the report is cancelled. The retry loop runs only if the first call
			// set error text.
			ret = hinstAPI.hrcConnect(hConnect, lpSSN, lpUID, lpPWD, hWnd, hSel, pExtParam, pError);
			if (pError.s != null && pError.s.length() > 0) {
				if (ret != -5) {
					CxLogger.getInstance().MessageBoxRD(pError.s, "", 2, null);
				}
				pError.s = null;

				while (!(reportInfo.isCancelReport == true) && ret == -5) {
					ret = hinstAPI.hrcConnect(hConnect, lpSSN, lpUID, lpPWD, hWnd, hSel, pExtParam, pError);
					if (pError.s != null && pError.s.length() > 0) {
						if (ret != -5)
							CxLogger.getInstance().MessageBoxRD(pError.s, "", 2, null);
						pError.s = null;
					}
				}
			}

			// The backend may update credentials and RDID in pExtParam. Non-empty credentials are
			// cached for the next Connect, and the RDID and encOpt go into reportInfo, where the
			// sub-report branch above reads them.
			if (pExtParam != null) {
				if (pExtParam.lpUserID.length() > 0)
					lpUserID = pExtParam.lpUserID;
				if (pExtParam.lpPassword.length() > 0)
					lpPassword = pExtParam.lpPassword;

				reportInfo.rdid = pExtParam.nRDID;
				reportInfo.encOpt = pExtParam.encOpt;
			}

			if (CxSSRDLog.isLoggable(16))
				CxLogger.getInstance().MessageBoxRD("[DBService] Datasource Connection(" + ret + ") - " + (System.currentTimeMillis() - startTime) + "(ms)", null,
						16, null);

			// A failed connect zeroes the handle, so a later Disconnect returns 0 at once.
			if (ret != 0) {
				if (pError.s != null && pError.s.length() > 0)
					CxLogger.getInstance().MessageBoxRD(pError.s, "", 2, null);
				hConnect.hconnect = 0;
				return ret;
			}

			// add for multi Connection
			if (numMulitcon > 0) {
				// Stores a copy of the handle value, so the slot keeps it when hConnect is filled
				// again by a later call.
				HCONNECT hConn = new HCONNECT();
				hConn.hconnect = hConnect.hconnect;
				hMultiCon[index] = hConn;

				// When no server was read earlier, this slot's RDID is fetched and pushed to every
				// earlier slot; for example, index 2 updates slots 1 and 0.
				if (LoadDLLinx == 12 && numMulitcon > 0 && index > 0 && szServerIP.s.length() == 0) {
					GetCurrentRDID((DataSourceAgent) hinstAPI, m_nRDID, szServerIP, szPort, index, bEncOpt);

					// set last connect RDID to all of multi connection
					int loopcnt = index - 1;

					if (CxSSRDLog.isLoggable(16))
						CxLogger.getInstance().MessageBoxRD(
								"[DBService] Datasource Multi Connection [count: " + numMulitcon + "]", null, 16, null);

					if (szServerIP.s.length() > 0) {
						for (; loopcnt >= 0; loopcnt--)
							SetCurrentRDID((DataSourceAgent) hinstAPI, hMultiCon[loopcnt], m_nRDID.d, szServerIP.s, szPort.s, bEncOpt.b);
					}
				}
			}

			return 0;
		}

		CxLogger.getInstance().MessageBoxRD(90201, "hrcConnect", 2, null);

		return 1;
	}

	/**
	 * Returns 0 at once when nothing is open. Multi mode closes each non-null slot, clearing the
	 * RDID first for slots past 0 or in a sub-report. The result and the zeroed handle then refer
	 * to the last slot closed, which hConnect is left pointing at.
	 */
	public int Disconnect() {
		if (hConnect.hconnect == 0)
			return 0;

		if (hinstAPI != null) {
			long startTime = 0;
			if (CxSSRDLog.isLoggable(16))
				startTime = System.currentTimeMillis();

			int ret = 0;
			STR pError = new STR();

			// add for multi Connection
			if (numMulitcon > 0) {
				for (int i = 0; i < numMulitcon; i++) {
					if (hMultiCon[i] != null) {
						hConnect = hMultiCon[i];
						if (i > 0 || reportInfo.subReportFlag != 0) {
							ClearCurrentRDID(hinstAPI, hConnect);
						}
						ret = hinstAPI.hrcDisconnect(hConnect, pError);
						if (pError.s != null && pError.s.length() > 0) {
							CxLogger.getInstance().MessageBoxRD(pError.s, "", 2, null);
							pError.s = null;
						}
					}
				}
			} else {
				// main report (0) and flag 3 keep their RDID
				if (reportInfo.subReportFlag != 0 && reportInfo.subReportFlag != 3)
					ClearCurrentRDID(hinstAPI, hConnect);

				ret = hinstAPI.hrcDisconnect(hConnect, pError);
			}

			if (CxSSRDLog.isLoggable(16))
				CxLogger.getInstance().MessageBoxRD("[DBService] Datasource Disconnection(" + ret + ") - " + (System.currentTimeMillis() - startTime) + "(ms)", null,
						16, null);

			// On failure the handle is not zeroed, so a later call tries again.
			if (ret != 0) {
				if (pError.s != null && pError.s.length() > 0)
					CxLogger.getInstance().MessageBoxRD(pError.s, "", 2, null);
				return ret;
			}

			hConnect.hconnect = 0;
			return 0;
		}

		CxLogger.getInstance().MessageBoxRD(90201, "hrcDisconnect", 2, null);

		return 1;
	}

	/**
	 * Reads from hMultiCon[index], so it needs multi-connection mode; returns 1 when api is null.
	 */
	int GetCurrentRDID(DataSourceAgent api, DOUBLE nRDIDVal, STR lpServer, STR lpPort, int index, BYTE bEncOpt) {
		if (api != null)
			return api.hrcGetCurrentRDID(hMultiCon[index], nRDIDVal, lpServer, lpPort, bEncOpt);
		return 1;
	}

	/**
	 * Always reads slot 0.
	 */
	public int GetCurrentRDIDNet(DataSourceAgent api, STR szRDIDVal) {
		if (api != null)
			return api.hrcGetCurrentRDIDNet(hMultiCon[0], szRDIDVal);
		return 1;
	}

	public int ClearCurrentRDID(DataSource api, HCONNECT hCon) {
		if (api != null)
			return api.hrcClearCurrentRDID(hCon);
		return 1;
	}

	/**
	 * Returns 1 when api is null; otherwise returns the backend's result.
	 */
	public int SetCurrentRDID(DataSourceAgent api, HCONNECT hConID, double nRDIDVal, String lpServer, String lpPort, byte bEncOpt) {
		if (api != null)
			return api.hrcSetCurrentRDID(hConID, nRDIDVal, lpServer, lpPort, bEncOpt);
		return 1;
	}

	/**
	 * Only a top-level report (subReportFlag 0) closes all connections through the backend; a
	 * sub-report just drops its reference. In both cases the backend is released and the selector
	 * reset.
	 */
	public void hrcFreeDLL() {
		STR pError = new STR();

		if (reportInfo.subReportFlag == 0) { // not sub
			if (hinstAPI != null)
				hinstAPI.hrcDisconnectAll(pError);
			else
				CxLogger.getInstance().MessageBoxRD(90201, "hrcDisconnectAll", 2, null);

			if (pError.s.length() > 0)
				CxLogger.getInstance().MessageBoxRD(pError.s, "", 2, null);
		}

		hinstAPI = null;
		LoadDLLinx = -1;
	}

	/**
	 * Drops the backend without closing any connection.
	 */
	public void hrcScriptFreeDLL() {
		if (hinstAPI != null) {
			hinstAPI = null;
			LoadDLLinx = -1;
		}
	}

	// add for multi Connection
	public int SetCurrentDSIndex(int index) {
		// Index 1 to numMulitcon maps to slot index minus 1; for example, index 3 with three
		// connections gives slot 2. Index 0 maps to slot 0; anything else returns 1 and leaves
		// hConnect unchanged.
		if (index > 0 && index <= numMulitcon)
			hConnect = hMultiCon[index - 1];
		else if (index == 0 && numMulitcon >= 1)
			hConnect = hMultiCon[0]; // Default Connection
		else
			return 1;

		return 0;
	}

	/**
	 * Passes the document's bUseSubPage flag to the backend; returns 1 when there is no handle or
	 * no backend.
	 */
	public int StopFetch() {
		if (hConnect == null)
			return 1;

		if (hinstAPI != null)
			return hinstAPI.hrcStopFetch(hConnect, documentInfo.bUseSubPage);

		return 1;
	}
}
