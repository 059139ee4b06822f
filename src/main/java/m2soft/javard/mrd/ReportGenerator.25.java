package m2soft.javard.mrd;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import m2soft.javard.dialog.FindDlg;
import m2soft.javard.env.OSValidator;
import m2soft.javard.gui.RdCtrl;
import m2soft.javard.model.KHyperLink;
import m2soft.javard.model.KHyperLinkOpt;
import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.model.REPORTINFO;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.network.KInternet;
import m2soft.javard.object.KFormRadio;
import m2soft.javard.util.CxLogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ReportGenerator implements Constants {

	private ReportInfo reportInfo;
	private final DocumentInfo documentInfo;
	private boolean isProcessNoteData = false;
	public boolean isDrillDownInfoProcessed = false;

	public void runFormRadioValidTest(int nPageNo) throws Exception {
		if ((reportInfo.commonFlag2 & 0x20) > 0) {
			if (nPageNo <= 0) {
				TMessage Msg = new TMessage();
				Msg.Message = 1358;
				validateRadioGroup(Msg);
			} else {
				if (reportInfo.radioGroupMap != null) {
					reportInfo.radioGroupMap.clear();
				} else {
					reportInfo.radioGroupMap = new HashMap<String, Integer>();
				}
				if (documentInfo._PageList[nPageNo - 1].ptrPage != null) {
					documentInfo._PageList[nPageNo - 1].ptrPage._ExeMsg(1358, null);
				} else {
					_SwapInWithoutFormatting(nPageNo - 1);
					documentInfo._PageList[nPageNo - 1].ptrPage._ExeMsg(1358, null);
					_SwapOut(nPageNo - 1);
				}
			}

			if (reportInfo.radioGroupMap == null) {
				return;
			}

			Iterator<Map.Entry<String, Integer>> it = reportInfo.radioGroupMap.entrySet().iterator();
			String strTarget;
			int nSelectedCnt;
			// only the first group selected more than once is reported
			do {
				if (!it.hasNext()) {
					return;
				}
				Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) it.next();
				strTarget = entry.getKey();
				nSelectedCnt = entry.getValue();
			} while (nSelectedCnt <= 1 || strTarget.length() <= 0);

			KFormRadio pRadioTmp = new KFormRadio((byte) 55, 0, 0, 0, 0, this, false, (byte) 0);
			pRadioTmp.SetGrpID(strTarget);
			TMessage Msg = new TMessage();
			Msg.OWParam = pRadioTmp;
			if (nPageNo <= 0) {
				for (int i = 0; i < documentInfo._NumPage; i++) {
					if (documentInfo._PageList[i].ptrPage != null) {
						documentInfo._PageList[i].ptrPage._ExeMsg(1355, Msg);
					} else {
						_SwapInWithoutFormatting(i);
						documentInfo._PageList[i].ptrPage._ExeMsg(1355, Msg);
						_SwapOut(i);
					}
				}
			} else {
				if (documentInfo._PageList[nPageNo - 1].ptrPage != null) {
					documentInfo._PageList[nPageNo - 1].ptrPage._ExeMsg(1355, Msg);
				} else {
					_SwapInWithoutFormatting(nPageNo - 1);
					documentInfo._PageList[nPageNo - 1].ptrPage._ExeMsg(1355, Msg);
					_SwapOut(nPageNo - 1);
				}
			}

			reportInfo.radioGroupMap.put(strTarget, 0);
			CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(30050), strTarget),
					Global.msgTitle, 4, null);
		}
	}

	public void processNoteData() throws Exception {
		if (isProcessNoteData) {
			return;
		}

		isProcessNoteData = true;

		int notepage = reportInfo.noteDataMap.size();
		if (notepage == 0) {
			return;
		}

		if (documentInfo._NumPage != notepage) {
			CxLogger.getInstance().MessageBoxRD(Global.loadString(30051), Global.msgTitle, 4, null);
		}

		for (Map.Entry<Integer, String> entry : reportInfo.noteDataMap.entrySet()) {
			int page = entry.getKey();
			String noteData = entry.getValue();

			if (page >= documentInfo._NumPage) {
				break;
			}

			if (!noteData.equals("")) {
				if (documentInfo._PageList[page].ptrPage != null) {
					documentInfo._PageList[page].ptrPage.processNoteData(noteData);

					if (page == documentInfo._CurPage) {
						RECT r = new RECT();
						r.left = 0;
						r.top = 0;
						r.right = 32767;
						r.bottom = 32767;
						documentInfo._PageList[page].ptrPage._ReDraw(r);
					}
				} else {
					_SwapIn(page);
					documentInfo._PageList[page].ptrPage.processNoteData(noteData);
					_SwapOut(page);
				}
			}
		}
	}

	public void processDrilldownInfo() throws Exception {
		if (reportInfo.drilldownInfo == null || reportInfo.drilldownInfo.isEmpty() || reportInfo.isCancelReport) {
			return;
		}

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(reportInfo.drilldownInfo));
		Document drilldownDom = builder.parse(is);

		if (drilldownDom == null) {
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20624), Global.msgTitle, 2, null);
			return;
		}

		NodeList nodeList = drilldownDom.getElementsByTagName("obj");
		int len = nodeList.getLength();

		for (int i = 0; i < len; i++) {
			Element element = (Element) nodeList.item(i);
			String pageStr = element.getAttribute("pg");
			String drilldownId = element.getAttribute("did");
			String mrdPath = element.getAttribute("path");
			String mrdParam = element.getAttribute("param");
			int page = Integer.parseInt(pageStr);

			if (page <= 0 || page > documentInfo._NumPage) {
				break;
			}

			int saveCurpage = documentInfo._CurPage;
			documentInfo._CurPage = page - 1;

			if (documentInfo._PageList[page - 1].ptrPage != null) {
				documentInfo._PageList[page - 1].ptrPage.processDrilldown(drilldownId, mrdPath, mrdParam);

				if ((page - 1) == documentInfo._CurPage) {
					RECT r = new RECT();
					r.left = 0;
					r.top = 0;
					r.right = 32767;
					r.bottom = 32767;
					documentInfo._PageList[page - 1].ptrPage._ReDraw(r);
				}
			} else {
				_SwapIn(page - 1);
				documentInfo._PageList[page - 1].ptrPage.processDrilldown(drilldownId, mrdPath, mrdParam);
				_SwapOut(page - 1);
			}

			documentInfo._CurPage = saveCurpage;
		}

		if (len > 0) {
			isDrillDownInfoProcessed = true;
		}
	}

	public void _ViewShowMode() {
		if ((documentInfo._PageList != null) && (documentInfo._PageList[documentInfo._CurPage].ptrPage != null)) {
			RECT Rect = reportInfo.getClientRect();
			Rect.right -= Rect.left;
			Rect.bottom -= Rect.top;
			Rect.top = 0;
			Rect.left = 0;

			_RecalcPage(Rect.right, Rect.bottom);
		}
	}

	public void ApplyFindDlg(TMessage Msg) throws Exception {
		int ret;
		FindDlg finddlg = (FindDlg) Msg.OLParam;

		documentInfo.CKGlobal.FindStr = finddlg.getFindString();
		documentInfo.CKGlobal.bUp = (byte) (finddlg.isForward() ? 1 : 0);
		documentInfo.CKGlobal.bWhole = (byte) (finddlg.isWordOnly() ? 1 : 0);
		documentInfo.CKGlobal.bCase = (byte) (finddlg.isCaseSensitive() ? 1 : 0);
		int curpage;

		curpage = documentInfo._CurPage;
		ret = documentInfo._PageList[curpage].ptrPage._ExeMsg(1078, Msg);
		while (true) {
			if (ret == 0) {
				if (documentInfo.CKGlobal.bUp == 0) { // down
					if (reportInfo.isReportDone == false) {
						TMessage tMsg = new TMessage();
						tMsg.WParam = 3;
						_PageDown(tMsg);
						Msg.Message = 7;
						curpage = documentInfo._CurPage;
						documentInfo._PageList[curpage].ptrPage._ExeMsg(1172, Msg);
					} else {
						if (documentInfo._CurPage == documentInfo._NumPage - 1) {
							CxLogger.getInstance().MessageBoxRD(Global.loadString(11300), Global.msgTitle, 8, null);
							return;
						} else {
							_GotoPage(documentInfo._CurPage + 2);
							Msg.Message = 7;
							documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1172, Msg);
						}
					}
				} else { // up
					curpage = documentInfo._CurPage;
					if (curpage == 0) {
						CxLogger.getInstance().MessageBoxRD(Global.loadString(11300), Global.msgTitle, 8, null);
						return;
					} else {
						_GotoPage(curpage);
						Msg.Message = 8;
						curpage = documentInfo._CurPage;
						documentInfo._PageList[curpage].ptrPage._ExeMsg(1172, Msg);
					}
				}
			} else {
				break;
			}

			curpage = documentInfo._CurPage;
			ret = documentInfo._PageList[curpage].ptrPage._ExeMsg(1078, Msg);
		}
	}

	public int _HLinkGotoTarget(KObject _pObj) throws Exception {
		return ShellExecuteVerb("open", _pObj);
	}

	private String RealizeRefName(STR source, Object rInfo) throws Exception {
		String dest = null;

		// replaces ":<field>" references with the escaped field values
		StringBuilder tmpStr2 = new StringBuilder();
		int nSizeTmp = 1024;

		if ((source != null) && (source.s.length() > 0)) {
			STR tmpStr = new STR();
			int nTmp = source.s.length() + 1;
			if (nSizeTmp < nTmp) {
				tmpStr = new STR();
			}

			byte check;
			String p;
			String tmpField;
			int idx;

			tmpStr.s = source.s;

			String q = tmpStr.s;
			check = 0;
			while (true) {
				idx = q.indexOf(":<");
				if (idx <= 0) {
					break;
				} else {
					p = q.substring(idx);
				}

				String orgP = q.substring(0, idx);
				check = 1;

				if (p.length() < q.length()) {
					int idx2 = orgP.lastIndexOf(":");
					if (idx2 > 0) {
						tmpStr2.append(q.substring(0, idx2));
						tmpStr2.append(":<");
						q = p.substring(3);
						continue;
					}
				}

				tmpStr2.append(orgP);
				p = p.substring(2);
				tmpField = "";
				int idx2 = p.indexOf(">");
				if (idx2 > 0) {
					tmpField = p.substring(0, idx2);
				}

				q = p.substring(idx2 + 1);
				STR ValueString = new STR();
				documentInfo._GetFieldValString(tmpField, ValueString, false, (REPORTINFO) rInfo, reportInfo);
				ValueString.s = Global.replace(Global.replace(Global.replace(ValueString.s, '~', "~~"), '\"', "~\""),
						'\'', "~'");
				tmpStr2.append(ValueString.s);
			}

			if (check > 0) {
				tmpStr2.append(q);
				tmpStr.s = tmpStr2.toString();
			}

			dest = tmpStr.s;
		}

		return dest;
	}

	public int ShellExecute(String operation, String file, String parameters, String directory, int showCmd)
			throws IOException {

		String path = RdCtrl.class.getProtectionDomain().getCodeSource().getLocation().getPath();
		File viewer = new File(path);
		path = URLDecoder.decode(viewer.getAbsolutePath(), "UTF-8");
		File mrdfile = new File(directory);

		try {
			new ProcessBuilder("java", "-jar", path, mrdfile.getAbsolutePath(), parameters).start();
		} catch (Exception e) {
			if (parameters == null) {
				execRuntimeForWindows(directory, false);
			} else {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			}
		}

		return 0;
	}

	private int ShellExecuteVerb(String verb, KObject _pObj) throws Exception {
		KHyperLink _hlinkinfo = _pObj._Hyperlink;
		int result = 0;
		int nType = _hlinkinfo.nType;
		String szTarget = null;
		int bNewWindow = _hlinkinfo.bNewWindow;
		STR szURL = new STR();
		STR szParams = new STR();
		STR szTargetFrame = new STR();
		boolean bEvent = _hlinkinfo.bEvent;

		if (_hlinkinfo.m_szTarget != null) {
			szTarget = _hlinkinfo.m_szTarget.s;
		}
		if (_hlinkinfo.m_szURL != null) {
			szURL.s = _hlinkinfo.m_szURL.s;
		}
		if (_hlinkinfo.m_szParams != null) {
			szParams.s = reportInfo.MakeHlinkParams(_hlinkinfo.m_szParams.s, true);
		}
		if (_hlinkinfo.m_szTargetFrame != null) {
			szTargetFrame.s = _hlinkinfo.m_szTargetFrame.s;
		}
		if ((szTarget == null) || (szURL.s.isEmpty())) {
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20637), Global.msgTitle, 2, null);
			return -1;
		}

		if ((nType == 4) || (nType == 5) || (nType == 6)) {
			if (!_WaitForReportDone()) {
				return -1;
			}
		}

		String pDest = RealizeRefName(szURL, null);
		szURL.s = pDest;
		pDest = RealizeRefName(szParams, null);
		szParams.s = pDest;
		pDest = RealizeRefName(szTargetFrame, null);
		szTargetFrame.s = pDest;

		if (!Global.OCX_VIEWER) {
			if (nType == 0) {
				if (bNewWindow == 0) {
					reportInfo.myHlinkBC.setCurrentData("", 0, 0, 0);
					_HlinkOpenFile(_hlinkinfo, 0);
				} else {
					String szURLTmp = szURL.s.substring(1, szURL.s.length() - 1);
					STR szLocalFile = new STR();
					if (reportInfo._GetLocalFile(szURLTmp, szLocalFile)) {
						KHyperLinkOpt pOpt;
						if (_hlinkinfo.pNewWinOpt != null) {
							pOpt = _hlinkinfo.pNewWinOpt;
						} else {
							pOpt = new KHyperLinkOpt();
						}

						STR szOpt = new STR();
						pOpt.GetOptionString(szOpt);
						szTarget = "";
						if (szParams.s != null) {
							szTarget += szParams.s;
						}
						if (szOpt.s != null) {
							szTarget += szOpt.s;
						}

						result = ShellExecute(null, "rdviewer", szTarget, szLocalFile.s, 1);
					}
				}
			} else if (nType == 4) {
				result = -1;
				_HlinkGotoPosition(_pObj);
			} else if (nType == 1) {
				execRuntimeForWindows(szTarget, true);
			} else if (nType == 3) {
				execRuntimeForWindows(szTarget, false);
			} else if (nType == 6) {
				_pObj.hlinkDrillDown();
			} else {
				STR lpDrive = new STR();
				STR lpDir = new STR();

				// relative path: prefix with the document's drive and directory
				if (szTarget.charAt(1) != ':') {
					Global._tsplitpath(documentInfo.FileName, lpDrive, lpDir, null, null);
					szTarget = lpDrive.s + lpDir.s + szTarget;
				}

				result = ShellExecute(null, "rdviewer", null, szTarget, 1);
			}
		} else {
			if (bEvent) {
				if (szURL.s.startsWith("\"") && szURL.s.endsWith("\"")) {
					szURL.s = szURL.s.substring(1, szURL.s.length() - 1);
				}

				STR DstFileName = new STR();
				KInternet myInternet = new KInternet(reportInfo);
				int ret = reportInfo._GetHyperLinkFile(szURL.s, DstFileName, myInternet, false);
				if (ret > 0) {
					szURL.s = DstFileName.s;
				}

				reportInfo.fireEvent("rdhlinkclicked", new Object[] { szTargetFrame.s, szURL.s, szParams.s });
				return 33;
			}

			if (nType == 0) {
				if (bNewWindow == 0) {
					result = -1;
					reportInfo.myHlinkBC.setCurrentData("", 0, 0, 0);
					_HlinkOpenFile(_hlinkinfo, 0);
				} else {
					result = 1;
				}
			} else if ((nType) == 4) {
				result = 1;
				_HlinkGotoPosition(_pObj);
			} else if (nType == 3) {
				execRuntimeForWindows(szTarget, false);
			} else if (nType == 1) {
				try {
					if (OSValidator.isWindows()) {
						Runtime r = Runtime.getRuntime();
						r.exec(new String[] { "explorer", szTarget });
					}
				} catch (IOException e) {
					CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				}
			} else if (nType == 6) {
				_pObj.hlinkDrillDown();
			} else {
				result = Global.ShellExecute(szTarget);
			}
		}

		return result;
	}

	void execRuntimeForWindows(String target, boolean isHtml) throws IOException {
		if (OSValidator.isWindows()) {
			String[] cmd;
			if (isHtml) {
				cmd = new String[3];
				cmd[0] = "rundll32";
				cmd[1] = "url.dll,FileProtocolHandler";
				cmd[2] = target;
			} else {
				cmd = new String[3];
				cmd[0] = "rundll32";
				cmd[1] = "url.dll,FileProtocolHandler";
				cmd[2] = target;
			}

			try {
				Runtime.getRuntime().exec(cmd);
			} catch (IOException e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			}
		}
	}

	public boolean _HlinkOpenFile(KHyperLink _hlinkinfo, int nStep) throws Exception {
		String szURL = _hlinkinfo.m_szURL.s;
		String szParams = reportInfo.MakeHlinkParams((_hlinkinfo.m_szParams == null) ? "" : _hlinkinfo.m_szParams.s,
				true);
		return __HlinkOpenFile(szURL, szParams, nStep);
	}
}
