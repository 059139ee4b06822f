/*
 * Fetches export permissions from a report agent URL and answers which export types they allow.
 * SetExportType builds a request (URL-form text for ".aspx" URLs, otherwise a binary header plus
 * name/value pairs), sends it through KInternet and parses the reply into the bitmask m_flags.
 * CanYouExport then tests bits of that mask, so it answers false until SetExportType has
 * succeeded. documentInfo.ServiceType is temporarily changed to mark which request form is in use,
 * and it is restored before a normal return.
 */
package m2soft.javard.model;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.network.KInternet;
import m2soft.javard.util.CxLogger;

public class RdExportType implements Constants {
	/**
	 * When the agent URL equals this value, no request is sent and all 18 low flag bits are set
	 * (262143 is 2^18 - 1).
	 */
	public static final String CONST_SKIP_APPLYLICENSE = "0.0.0.0";

	/**
	 * Bitmask of allowed export types; ParsingResponse sets bit i when the i-th comma-separated
	 * field of the reply is "1".
	 */
	private int m_flags;
	private final String m_szRdAgentUrl;
	private ReportInfo reportInfo;
	private DocumentInfo documentInfo;
	private boolean isLoadComplete = false;
	boolean g_bSaveMRR = false;
	boolean g_bSaveExcel = false;
	/**
	 * Opcode written into the binary header; 211 also enables the "|0" reply parsing and the
	 * opcode-210 retry below.
	 */
	int m_nApplyLicenseOpcode = 211;

	public RdExportType() {
		m_flags = 0;
		m_szRdAgentUrl = "";
		reportInfo = null;
		m_nApplyLicenseOpcode = 211;
	}

	public RdExportType(String szRdAgentUrl, ReportGenerator reportGenerator) {
		m_flags = 0;
		m_szRdAgentUrl = szRdAgentUrl;
		if (reportGenerator != null) {

			reportInfo = reportGenerator.getReportInfo();
			documentInfo = reportInfo.documentInfo;
		}
		m_nApplyLicenseOpcode = 211;
	}

	/**
	 * -1 asks whether any export is allowed; any other value must have all its bits present. With
	 * flags 5 (binary 101), exporttype 4 gives true and exporttype 6 gives false.
	 */
	public boolean CanYouExport(int exporttype) {
		if (exporttype == -1) {
			if (m_flags == 0) {
				return false;
			} else {
				return true;
			}
		}

		if (exporttype == -1) {
			if ((m_flags & 1) == 1 &&
					(m_flags & 2) == 2 &&
					(m_flags & 4) == 4 &&
					(m_flags & 8) == 8 &&
					(m_flags & 0x10) == 16 &&
					(m_flags & 0x20) == 32 &&
					(m_flags & 0x40) == 64 &&
					(m_flags & 0x80) == 128 &&
					(m_flags & 0x100) == 256 &&
					(m_flags & 0x200) == 512 &&
					(m_flags & 0x20000) == 131072 &&
					(m_flags & 0x400) == 1024 &&
					(m_flags & 0x800) == 2048 &&
					(m_flags & 0x1000) == 4096 &&
					(m_flags & 0x2000) == 8192 &&
					(m_flags & 0x4000) == 16384 &&
					(m_flags & 0x8000) == 32768) {
				return true;
			} else {
				return false;
			}
		} else if (((m_flags) & exporttype) == exporttype) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true only when the flags were set from a reply or by the skip constant.
	 * isLoadComplete is set in the finally block, so it becomes true even if the request throws.
	 */
	public boolean SetExportType() {
		KInternet myInternet = new KInternet(reportInfo);
		byte[] pPostData = new byte[1024];
		boolean retVal = false;
		int ServiceTypeBack;

		try {

			// Saved because both request branches overwrite ServiceType (14 or 12) and the
			// response parsing reads it.
			ServiceTypeBack = documentInfo.ServiceType;

			if (m_szRdAgentUrl.equals(CONST_SKIP_APPLYLICENSE)) {
				m_flags = 262143;
				retVal = true;
			} else {
				INT totalsize;
				// Form-encoded request: the text "opcode=210&pwkey=..." is appended into
				// pPostData, and ServiceType 14 marks this form.
				if (!m_szRdAgentUrl.equals("") && m_szRdAgentUrl.contains(".aspx")) {
					totalsize = new INT();
					myInternet.MakePostData(pPostData, totalsize, "opcode=210");
					myInternet.MakePostData(pPostData, totalsize, "&pwkey=");
					myInternet.MakePostData(pPostData, totalsize, "YOUR_ASPNET_PWKEY");
					documentInfo.ServiceType = 14;
				} else {

					// Binary request: the body starts at offset 8, after the header that
					// MakeHeaderBuffer writes. Three pairs follow, then the pair count is stored
					// in the header and a zero byte ends the body. ServiceType 12 marks this form.
					totalsize = new INT(8);
					short paircount = 0;
					byte enctype = 1;

					myInternet.MakeHeaderBuffer(pPostData, m_nApplyLicenseOpcode, reportInfo.datasourceInfo.serverCodePage);

					myInternet.MakeBodyBuffer(pPostData, totalsize, "pwkey", "YOUR_RDAGENT_PWKEY", enctype);
					paircount++;
					myInternet.MakeBodyBuffer(pPostData, totalsize, "service", null, enctype);
					paircount++;
					myInternet.MakeBodyBuffer(pPostData, totalsize, "User-Agent", "ReportDesigner", enctype);
					paircount++;

					myInternet.SetPairCount(pPostData, paircount);
					pPostData[totalsize.i] = 0;
					documentInfo.ServiceType = 12;
				}
				boolean ret = myInternet.GetFile(m_szRdAgentUrl, null, "Report Viewer[23]", pPostData, totalsize.i, null, null);

				if (ret && myInternet.m_lpData != null && myInternet.m_datasize > 0) {
					// The reply is decoded as ISO-8859-1 and trimmed; a leading '1' means success,
					// anything else is an error reply.
					String szResultData = new String(myInternet.m_lpData, Global.getCharset("ISO-8859-1")).trim();
					if (szResultData.charAt(0) == '1') {
						// For opcode 211 on the binary form, the text after the first newline is
						// split on "|0". Exactly two parts are required, and the first holds the
						// flag list; for example "1,0,1|0x" gives flags 5.
						if (m_nApplyLicenseOpcode == 211 && documentInfo.ServiceType == 12) {
							int pos = szResultData.indexOf('\n');
							if (pos != -1) {
								String[] arryTmp = szResultData.substring(pos + 1).split("\\|0");
								if (arryTmp.length == 2) {
									m_flags = ParsingResponse(arryTmp[0]);
									retVal = true;
								}
							}
						} else {
							int nPos = szResultData.indexOf('\n');
							if (nPos >= 0) {
								// Otherwise the flag list runs from after the first newline up to,
								// but not including, the last character.
								m_flags = ParsingResponse(szResultData.substring(nPos + 1, szResultData.length() - 1));
								retVal = true;
							}
						}
					} else {
						// Error replies carry their message after the first '|'; without a '|'
						// nothing is reported and the method returns false.
						int nPos = szResultData.indexOf('|');
						if (nPos >= 0) {
							if (m_nApplyLicenseOpcode == 211) {
								if (documentInfo.ServiceType == 12) {
									// The resend rebuilds the same three-pair binary body and
									// changes only the header opcode.
									if (szResultData.contains("[ERS-00058]") || szResultData.contains("null"))
									{
										// retry the request with opcode 210
										totalsize = new INT(8);
										short paircount = 0;
										byte enctype = 1;
										myInternet.MakeHeaderBuffer(pPostData, 210, reportInfo.datasourceInfo.serverCodePage);
										myInternet.MakeBodyBuffer(pPostData, totalsize, "pwkey", "YOUR_RDAGENT_PWKEY", enctype);
										paircount++;
										myInternet.MakeBodyBuffer(pPostData, totalsize, "service", null, enctype);
										paircount++;
										myInternet.MakeBodyBuffer(pPostData, totalsize, "User-Agent", "ReportDesigner", enctype);
										paircount++;
										myInternet.SetPairCount(pPostData, paircount);
										pPostData[totalsize.i] = 0;
										ret = myInternet.GetFile(m_szRdAgentUrl, null, "Report Viewer[23]", pPostData, totalsize.i, null, null);
										if (ret && myInternet.m_lpData != null && myInternet.m_datasize > 0) {
											szResultData = new String(myInternet.m_lpData, Global.getCharset("ISO-8859-1")).trim();
											if (szResultData.charAt(0) == '1') {
												nPos = szResultData.indexOf('\n');
												if (nPos >= 0) {
													m_flags = ParsingResponse(szResultData.substring(nPos + 1, szResultData.length() - 1));
													retVal = true;
												}
											} else {
												String szMsg = szResultData.substring(nPos + 1);
												CxLogger.getInstance().MessageBoxRD(szMsg, Global.msgTitle, 2, null);

											}
										}
									} else {
										String szMsg = szResultData.substring(nPos + 1);
										CxLogger.getInstance().MessageBoxRD(szMsg, Global.msgTitle, 2, null);

									}
								} else {
									String szMsg = szResultData.substring(nPos + 1);
									CxLogger.getInstance().MessageBoxRD(szMsg, Global.msgTitle, 2, null);
								}
							} else {
								String szMsg = szResultData.substring(nPos + 1);
								CxLogger.getInstance().MessageBoxRD(szMsg, Global.msgTitle, 2, null);
							}
						}
					}
				}
			}

			documentInfo.ServiceType = ServiceTypeBack;
		} finally {
			isLoadComplete = true;
		}
		return retVal;
	}

	/**
	 * Sets bit i for each field exactly equal to "1"; "1,0,1" gives 1 + 4 = 5. Any other text,
	 * including " 1", leaves the bit clear.
	 */
	private int ParsingResponse(String szResultData) {
		int parsingType = 0;
		String[] arryTmp = szResultData.split(",");
		int count = arryTmp.length;

		for (int i = 0; i < count; i++) {
			String szTmp = arryTmp[i];
			if (szTmp.equals("1")) {
				parsingType |= (int) Math.pow(2, i);
			}
		}
		return parsingType;
	}

	/**
	 * @return the isLoadComplete
	 */
	public boolean isLoadComplete() {
		// Becomes true once SetExportType has finished, whether or not it succeeded.
		return isLoadComplete;
	}

	/**
	 * Must be called before SetExportType to take effect; any value other than 211 skips the "|0"
	 * parsing and the retry.
	 */
	public void SetApplyLicenseOpCode(int opCode) {
		m_nApplyLicenseOpcode = opCode;
	}
}
