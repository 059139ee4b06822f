package m2soft.javard.mrd;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import m2soft.javard.datasource.KDBConnect;
import m2soft.javard.gui.RdToolBar;
import m2soft.javard.html2mrrml.Html2Mrrml;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.model.CBrowseContextObject;
import m2soft.javard.model.INT;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.object.HTE_Field;
import m2soft.javard.object.HTE_Text;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ReportGenerator implements Constants {
	private ReportInfo reportInfo;
	private final DocumentInfo documentInfo;
	private final DatasourceInfo datasourceInfo;
	public boolean isParamLeak = false;
	private RdToolBar toolbar;
	private Object nodeAllBodyPage;
	private byte pageKind = -1;
	private byte garoSero;
	private final POINT startPointOfPage = new POINT();
	private int insertCurrentPageFlag = -1;
	private int savePage;
	private int startCurPage;
	public boolean isDeleteMainRecord = true;
	private boolean testBreak;
	private int doNotDeleteThisPage;
	private Timer idleTimer;
	private Timer refreshTimer;
	private byte loopPageCnt = 0;
	private boolean isProcessNoteData = false;
	public KPageList[] _PageLast;
	public KPageList[] _PageViewer = null;
	public String _lpBreakInitPageNum = null;
	private RdVisitor _AFPageBreak = null;
	public int _ResetPGNo = 1;
	public int _ResetSubPGNo = 1;
	public int _ResetPageBreakPGNo;
	public int _PageSai;
	public String m_pIncludeFileName;
	private void getCurPageFromBrowseContext() {
		// The current page is taken from the browse context only for MRR files.
		if (reportInfo.myHlinkBC.isMRRFile()) {
			INT curpage = new INT();
			INT xpos = new INT();
			INT ypos = new INT();
			reportInfo.myHlinkBC.getCurrentPosition(curpage, xpos, ypos);
			documentInfo._CurPage = curpage.i;
		}
	}
	private void verifyServiceType() {
		// Falls back to service type 12 only when no MRR file is being opened.
		if (!isSupportedDBKIND(documentInfo.ServiceType) && 0 == reportInfo.mrrFileOpen) {
			documentInfo.ServiceType = 12;
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20672), Global.msgTitle, 2, null);
		}
	}
	private void resetReportValue() {
		// Open-and-print is switched on here but never switched off.
		if (reportInfo.printInfo.isOpenAndPrint) {
			this.documentInfo.F_OpenAndPrint = true;
		}
		DocumentInfo documentInfo = this.documentInfo;
		reportInfo.displayPage = 0;
		documentInfo._CurPage = 0;
	}
	private void resetConnectionValue() {
		if (datasourceInfo.paramServiceType != -1) {
			documentInfo.ServiceType = datasourceInfo.paramServiceType;
			// For service type 12, `rdAgentPath` wins. The data file name is used only when
			// `rdAgentPath` is empty.
			if (documentInfo.ServiceType == 12 && !Global.isEmptyString(datasourceInfo.rdAgentPath))
				documentInfo._RDAgentPath = datasourceInfo.rdAgentPath;
			else if (documentInfo.ServiceType == 12
					|| (documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 12)
					|| (documentInfo.ServiceType == 19 && documentInfo._XmlagentType == 12))
				if (!Global.isEmptyString(datasourceInfo.dataFileName))
					documentInfo._RDAgentPath = datasourceInfo.dataFileName;
			if (documentInfo.ServiceType == 4) {
				documentInfo.F_FConnect = 1;
			}
			if (documentInfo.ServiceType == 12 || documentInfo.ServiceType == 14
					|| (documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 12)
					|| (documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 14)
					|| (documentInfo.ServiceType == 19 && documentInfo._XmlagentType == 12)
					|| (documentInfo.ServiceType == 19 && documentInfo._XmlagentType == 14)) {
				if (documentInfo.DBSName == null)
					documentInfo.DBSName = new KDBConnect();

				// The user id, password, database name, port and address parameters must be
				// non-null, as their lengths are read directly. Non-empty values overwrite the
				// connection's values, but the document's own user id and password are filled only
				// when still empty.
				if (datasourceInfo.paramUserID.length() > 0) {
					documentInfo.DBSName.lpUserId = datasourceInfo.paramUserID;
					if (Global.isEmptyString(documentInfo.lpUserID))
						documentInfo.lpUserID = datasourceInfo.paramUserID;
				}
				if (datasourceInfo.paramPasswd.length() > 0) {
					documentInfo.DBSName.lpPassword = datasourceInfo.paramPasswd;
					if (Global.isEmptyString(documentInfo.lpPassword))
						documentInfo.lpPassword = datasourceInfo.paramPasswd;
				}
				if (datasourceInfo.paramDBName.length() > 0) {
					documentInfo.DBSName.lpDBname = datasourceInfo.paramDBName;
				}
				if (datasourceInfo.paramSName != null) {
					// source names of 128 characters or more are cut to 127
					if (datasourceInfo.paramSName.length() >= 128) {
						documentInfo.DBSName.lpSrcName = datasourceInfo.paramSName.substring(0, 127);
					} else
						documentInfo.DBSName.lpSrcName = datasourceInfo.paramSName;
				}
				if (datasourceInfo.paramPortNum.length() > 0) {
					documentInfo.DBSName.lpPortNumber = datasourceInfo.paramPortNum;
				}
				if (datasourceInfo.paramIPAddress.length() > 0) {
					documentInfo.DBSName.lpIPAddress = datasourceInfo.paramIPAddress;
				}
				// Runs after every connection field above has been set.
				checkMultDBSrcName();
			}
		}
	}
	private void resetConnectionValue2() {
		if (documentInfo.ServiceType == 14 || (documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 14)
				|| (documentInfo.ServiceType == 19 && documentInfo._XmlagentType == 14)) {
			checkMultDBSrcName();
		}
		// A non-empty IP address takes precedence over the data file name as the agent path.
		if ((documentInfo.ServiceType == 14 || (documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 14)
				|| (documentInfo.ServiceType == 19 && documentInfo._XmlagentType == 14))
				&& (datasourceInfo.paramIPAddress.length() > 0 || datasourceInfo.dataFileName != null)) {
			if (datasourceInfo.paramIPAddress.length() > 0) {
				documentInfo._RDAgentPath = datasourceInfo.paramIPAddress;
			} else
				documentInfo._RDAgentPath = datasourceInfo.dataFileName;
		}
	}
	private void executeAdjustPage() throws Exception {
		if (reportInfo.autoAdjustPage != 0
				|| reportInfo.isExeAdjustPage) {
			DocumentInfo documentInfo = this.documentInfo;
			reportInfo.displayPage = 0;
			documentInfo._CurPage = 0;
			// flag 0x100 is set only while the first page is swapped in
			reportInfo.commonFlag |= 0x100;
			_SwapIn(documentInfo._CurPage);
			// Only the 0x100 bit is cleared; other bits of `commonFlag` are kept.
			reportInfo.commonFlag &= ~0x100;
			if (reportInfo.autoAdjustPage != 0) {
				if (reportInfo.isExeAdjustPage) {
					RECT wRect = reportInfo.getClientRect();
					_AdjustPage(wRect.right - wRect.left, wRect.bottom - wRect.top);
				} else if (documentInfo._PageList[documentInfo._CurPage].ptrPage != null)
					_SetPage(-1);
			} else {
				// `point` is the same object as `_Div`, so both lines set the divisor to 120 by
				// 120 before the page is set and zoomed.
				POINT point = documentInfo._Coordinate._Div;
				documentInfo._Coordinate._Div.y = 120;
				point.x = 120;
				_SetPage(-1);
				_ZoomProc();
			}
			// Cleared so a later call runs only while `autoAdjustPage` is non-zero.
			reportInfo.isExeAdjustPage = false;
		}
	}
	private void setDetailFontSize() {
		if (!documentInfo._bDetailFontSize) {
			documentInfo.CKGlobal.stotal.fcomset.Height = 10;
		} else {
			documentInfo.CKGlobal.stotal.fcomset.Height = 100;
		}
	}
	/**
	 * Returns true when opening must stop here. The checks run in order: failed read, then
	 * sub-report mode 2, then a report with no pages.
	 */
	private boolean checkStopOpenFile(int ret) throws Exception {
		if (ret <= 0) {
			reportInfo.clearParameterValue();
			reportInfo.isReportDone = true;
			closeStatusDialog();
			_MakeBlankPage();
			return true;
		}
		if (reportInfo.subReportFlag == 2) {
			reportInfo.isReportDone = true;
			documentInfo._CurPage = 0;
			return true;
		}
		if (documentInfo._NumPage == 0) {
			reportInfo.isReportDone = true;
			// `_NumPage` is 0 here, so this builds the first page and gives it an empty page map.
			if (!_MakePage(documentInfo._NumPage)) {
				CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
			} else
				documentInfo._PageList[0].ptrPage = new KPageMap(this);
			return true;
		}
		return false;
	}
	private void disableToolbar() {
		if (!Global.isSSRD && 0 == reportInfo.mrrFileOpen) {
			if (toolbar == null)
				toolbar = reportInfo.rdPanel.getRdBox().getToolBar();
			if (toolbar != null) {
				// The enabled state of print, Excel, Word, PowerPoint, HWP and PDF is saved before
				// the buttons are disabled, so it can be restored later.
				reportInfo.bPrintButtonEnabled = toolbar.isButtonEnabled(1);
				reportInfo.bXlsButtonEnabled = toolbar.isButtonEnabled(13);
				reportInfo.bWordButtonEnabled = toolbar.isButtonEnabled(17);
				reportInfo.bPptButtonEnabled = toolbar.isButtonEnabled(16);
				reportInfo.bHwpButtonEnabled = toolbar.isButtonEnabled(14);
				reportInfo.bPdfButtonEnabled = toolbar.isButtonEnabled(15);
				toolbar.disableButton(1);
				toolbar.disableButton(13);
				toolbar.disableButton(17);
				toolbar.disableButton(16);
				toolbar.disableButton(14);
				toolbar.disableButton(15);
			}
		}
	}
	private void resetCoordinate() {
		documentInfo._Coordinate._Mul = 100;
		documentInfo._Coordinate._Div.x = 120;
		documentInfo._Coordinate._Div.y = 120;
		documentInfo._Coordinate._OrgX = startPointOfPage.x;
		documentInfo._Coordinate._OrgY = startPointOfPage.y;
		// The origin is converted from logical to screen units and written back before the
		// coordinate is handed to `CKGlobal`.
		POINT _cood = new POINT();
		_cood.x = documentInfo._Coordinate._OrgX;
		_cood.y = documentInfo._Coordinate._OrgY;
		_LogToScr(_cood);
		documentInfo._Coordinate._OrgX = _cood.x;
		documentInfo._Coordinate._OrgY = _cood.y;
		documentInfo.CKGlobal._PutCoordinate(documentInfo._Coordinate);
	}
	private void deleteSwapDiskFile() {
		// Swap files are deleted only when the state is not 9. Consecutive entries that share a
		// file name delete it once, because only a change of name triggers a delete. The list is
		// dropped afterwards.
		if (reportInfo.swapDiskInfoList != null && reportInfo.currentState != 9) {
			String swapDiskFileName = "";
			int size = reportInfo.swapDiskInfoList.size();
			for (int j = 0; j < size; j++) {
				SwapDiskInfo info = reportInfo.swapDiskInfoList.get(j);
				if (!swapDiskFileName.equals(info.getFileName())) {
					swapDiskFileName = info.getFileName();
					File file = new File(swapDiskFileName);
					if (file.exists()) {
						file.delete();
					}
				}
			}
			reportInfo.swapDiskInfoList = null;
		}
	}
	/**
	 * An already open file handle is preferred over the file name. On failure, the error flag is
	 * set and a message is shown.
	 */
	private boolean open(String fileName, DohStreamBuf is) throws Exception {
		if (documentInfo.FileHandle != null) {
			is.open(documentInfo.FileHandle);
		} else {
			is.open(fileName);
		}
		if (is.bad()) {
			CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(10004), fileName), Global.msgTitle, 2, null);
			reportInfo.isOpenFileError = true;
			return false;
		}
		return true;
	}
	/**
	 * Types 10, 17 and 18 all load 4, and type 19 loads its XML agent type. Type -1 loads nothing,
	 * and any other type loads itself.
	 */
	private void loadHrcDLL() {
		if (documentInfo.ServiceType == 10) {
			documentInfo._hrc.hrcLoadDLL(4);
		} else if (documentInfo.ServiceType == 17) {
			documentInfo._hrc.hrcLoadDLL(4);
		} else if (documentInfo.ServiceType == 16 && documentInfo.m_bUseSapAgent) {
			// A SAP agent path containing ".aspx" loads 14. Otherwise 12 is loaded and the agent
			// encoding is reset to -1.
			if (documentInfo._RDAgentPath != null && documentInfo._RDAgentPath.contains(".aspx")) {
				documentInfo._hrc.hrcLoadDLL(14);
			} else {
				documentInfo._hrc.hrcLoadDLL(12);
				datasourceInfo.agentEncType = -1;
			}
		} else if (documentInfo.ServiceType == 19) {
			documentInfo._hrc.hrcLoadDLL(documentInfo._XmlagentType);
		} else if (documentInfo.ServiceType == 18) {
			documentInfo._hrc.hrcLoadDLL(4);
		} else if (documentInfo.ServiceType != -1) {
			documentInfo._hrc.hrcLoadDLL(documentInfo.ServiceType);
		}
	}
	/**
	 * Runs when a query file is named, or when the report has no parameters, no where condition
	 * and is not opened with parameters.
	 */
	private void processMrqFile(String fileName) {
		if (reportInfo.mrqFileName != null
			 || (reportInfo.rpParamCount == 0 
			 && reportInfo.rvParamCount == 0 
			 && datasourceInfo.whereCond == null
			 &&	reportInfo.isParamOpen == false)) {

			String queryFileName;
			if (reportInfo.mrqFileName != null) {
				STR lpDrive = new STR();
				STR lpDir = new STR();
				Global._tsplitpath(fileName, lpDrive, lpDir, null, null);
				queryFileName = lpDrive.s + lpDir.s + reportInfo.mrqFileName;
			} else {
				{
					// same path as the report file, with the extension replaced by .mrq
					queryFileName = fileName;
					// For example, "C:\rpt\sales.mrd" becomes "C:\rpt\sales.mrq". A name without a
					// dot just gets ".mrq" appended.
					int lastdot = queryFileName.lastIndexOf(".");
					if (lastdot != -1) {
						queryFileName = queryFileName.substring(0, lastdot);
					}
					queryFileName = queryFileName + ".mrq";
				}
			}
			File f = new File(queryFileName);

			if (f.exists()) {
				STR fileContent = new STR();

				try {
					if (fileToStream(queryFileName, fileContent))
						ParameterProcessing(fileContent.s);
				} catch (Exception e) {
					CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
				}

				// The explicit query file name is cleared only when the file existed.
				reportInfo.mrqFileName = null;
			}
		}
	}
	private void killIdleTimer() {
		if (idleTimer != null) {
			idleTimer.kill();
			idleTimer = null;
		}
	}
	private void startRefreshTimer() {
		if (reportInfo.refreshIntervalTime > 0 && !Global.isSSRD) {
			if (refreshTimer == null) {
				// The interval is in seconds, so 5 gives 5000 ms. Only one refresh timer exists at
				// a time.
				refreshTimer = new Timer(4, reportInfo.refreshIntervalTime * 1000, this);
				refreshTimer.start();
			}
		}
	}
	private void killRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer.kill();
			refreshTimer = null;
		}
	}
	private void startPageMakerThread() {
		// The page maker thread is not started when the caller waits for completion.
		if (!reportInfo.isWaitComplete) {
			reportInfo.pageMakerThread = new PageMakerThread(this);
			reportInfo.pageMakerThread.start();
		}
	}
	private void addDummyContextObjectToBrowseContext(String FName) throws Exception {
		if (reportInfo.isRegistBC) {
			{
				SaveMRDFileBC(false);
			}
			STR lpName = new STR();
			STR lpExt = new STR();
			Global._tsplitpath(FName, null, null, lpName, lpExt);
			CBrowseContextObject x = new CBrowseContextObject();
			x.m_szName = "";
			{
				x.m_szMRDName = FName;
			}
			if (reportInfo.reportParameter != null) {
				x.m_szParams = reportInfo.reportParameter;
			} else {
				{
					x.m_szParams = null;
				}
			} 
			x.m_szShortName = lpName.s + lpExt.s;
			{
				x.m_szMrdNameOrg = FName;
			}
			reportInfo.myHlinkBC.pushNewObject(x);
		}
	}
	private void clearOpenFileValue() throws Exception {
		isParamLeak = false;
		loopPageCnt = 0;
		insertCurrentPageFlag = -1;
		savePage = 0;
		isDeleteMainRecord = true;
		testBreak = false;
		startCurPage = 0;
		doNotDeleteThisPage = 0;
		isProcessNoteData = false;
		pageKind = 1;
		garoSero = 0;
		_PageLast = null;
		nodeAllBodyPage = null;
		if (_PageViewer != null) {
			// `_PageViewer` must hold at least `_bBody` entries. Each page gets messages 1215 and
			// 1299 before its references are dropped.
			for (int i = 0; i < documentInfo._bBody; i++) {
				if ((documentInfo.bUseSubPage || documentInfo.F_RWForm != 3) && _PageViewer[i].ptrPage != null) {
					TMessage Msg = new TMessage();
					Msg.LParam = 0;
					Msg.WParam = 0;

					_PageViewer[i].ptrPage._ExeMsg(1215, Msg);
					_PageViewer[i].ptrPage._ExeMsg(1299, Msg);
				}
				_PageViewer[i].Handle = null;
				_PageViewer[i].ptrPage = null;
			}

			_PageViewer = null;
		}
		_ResetPGNo = 1;
		_ResetSubPGNo = 1;
		_ResetPageBreakPGNo = 1;
		_PageSai = 0;
		loopPageCnt = 0;
		_lpBreakInitPageNum = null;
		_AFPageBreak = null;
		m_pIncludeFileName = null;
		// The drill-down page is reset only when no drill-down page is to be shown.
		if (reportInfo.showPageForDrillDown == null) {
			reportInfo.drillDownPage.Reset();
		}
	}
	private void restoreRDataForRemakeRpt() {
		// In report mode 1, the data is restored from its backup, but only when the backup is
		// non-empty.
		if (reportInfo.reportModeFlag == 1) {
			if ((datasourceInfo.rdataBackup != null) && (datasourceInfo.rdataBackup.length() > 0))
				datasourceInfo.rdata = datasourceInfo.rdataBackup;
		}
	}
	public boolean _OpenHTMLFile(String FName, HTE_Text pHTETextObj) {
		try {
			String szHtml2Mrrml50FileName;
			szHtml2Mrrml50FileName = "html2mrrml50javard.xsl";
			Html2Mrrml converter = new Html2Mrrml(szHtml2Mrrml50FileName, reportInfo);
			String pCSSFName = null;
			boolean bRet;
			// There are three cases: no style sheet, exactly one style sheet file with no inline
			// block, or several sheets and/or an inline block.
			if (reportInfo.cssNameArray.GetSize() == 0 && reportInfo.cssBlock == null) {
				if (!converter.buildMrrml(FName, (byte) 1, null))
					return false;
			} else if (reportInfo.cssNameArray.GetSize() == 1 && reportInfo.cssBlock == null) {
				String szFName = reportInfo.cssNameArray.GetAt(0);
				// An empty single name converts without a style sheet.
				if (szFName.length() > 0)
					pCSSFName = szFName;
				if (!converter.buildMrrml(FName, (byte) 1, pCSSFName))
					return false;
			} else {
				{
					// several style sheets or an inline block: join them into one temporary file
					String tmpFname = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "H2M",
							reportInfo.isTempSaveFname, null, documentInfo.FileName);
					BufferedOutputStream output;
					try {
						output = new BufferedOutputStream(new FileOutputStream(tmpFname), 32768);
					} catch (FileNotFoundException ex) {
						CxLogger.getInstance().MessageBoxRD(Global.loadString(10600), Global.msgTitle, 2, null);
						return false;
					}
					int cssNameArraySize = reportInfo.cssNameArray.GetSize();
					for (int i = 0; i < cssNameArraySize; i++) {
						String szFName = reportInfo.cssNameArray.GetAt(i);
						// Empty names are skipped. A missing file aborts the conversion and
						// removes the partial temporary file.
						if (szFName.length() > 0) {
							FileInputStream input;
							try {
								input = new FileInputStream(szFName);
							} catch (FileNotFoundException ex) {
								output.close();
								File deleteFile = new File(tmpFname);
								if (deleteFile.exists()) {
									deleteFile.delete();
								}
								return false;
							}
							byte[] buffer = new byte[8192];
							int bytesRead;
							while ((bytesRead = input.read(buffer)) != -1) {
								output.write(buffer, 0, bytesRead);
							}
							input.close();
						}
					}
					if (reportInfo.cssBlock != null)
						output.write(reportInfo.cssBlock.getBytes(Global.getCharset("ISO-8859-1")));
					output.close();
					{
						pCSSFName = tmpFname;
					}
					if (!converter.buildMrrml(FName, (byte) 1, pCSSFName)) {
						File deleteFile = new File(pCSSFName);
						if (deleteFile.exists()) {
							deleteFile.delete();
						}
						return false;
					}
					// The temporary style sheet is removed after a successful conversion as well.
					File deleteFile = new File(pCSSFName);
					if (deleteFile.exists()) {
						deleteFile.delete();
					}
				}
			}
			// Without a target text object, the whole converted document is opened as a report.
			// Otherwise only the first `HTETEXT` of the body is restored into the object.
			if (pHTETextObj == null) {
				reportInfo.isHtmlImport = true;
				bRet = _OpenMRRMLFile(converter.m_pDom);
				reportInfo.isHtmlImport = false;
				return bRet;
			}
			ArrayList<Node> arryNodes;
			arryNodes = converter.m_pDom.selectNodes("HEAD/@HtmlType");
			if (arryNodes != null && !arryNodes.isEmpty()) {
				Node pNode = arryNodes.get(0);
				String vVar = pNode.getNodeValue();
				// Any `HtmlType` greater than 0 means true. A non-numeric value throws and ends in
				// the error message below, returning false.
				documentInfo.F_HTMLType = (Integer.valueOf(vVar).intValue() > 0) ? true : false;
			} else {
				documentInfo.F_HTMLType = false;
			} 
			arryNodes = converter.m_pDom.selectNodes("BODY/PAGE/HTETEXT");
			if (arryNodes == null || arryNodes.isEmpty())
				return false;
			Element pHTETextNode = (Element) arryNodes.get(0);
			// `isHtmlImport` is set only around the restore call.
			reportInfo.isHtmlImport = true;
			if (pHTETextObj instanceof HTE_Field) {
				((HTE_Field) pHTETextObj)._RestoreYou_Super(converter.m_pDom, pHTETextNode);
			} else {
				pHTETextObj._RestoreYou(converter.m_pDom, pHTETextNode);
			}
			reportInfo.isHtmlImport = false;
			// When bit 1 of the import options is clear, the object is marked with HTML flag 2.
			if ((reportInfo.htmlImportOpt & 1) == 0) {
				pHTETextObj.bHTMLFlag = 2;
			}
			// Forces a page adjustment on the next `executeAdjustPage`.
			reportInfo.autoAdjustPage = 1;
			return true;
		} catch (Exception ex) {
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20626), Global.msgTitle, 2, ex);
		}
		return false;
	}
	private boolean _OpenMRRMLFile(XMLQueryAttr pMRRMLDom) {
		try {
			Element pPNode = pMRRMLDom.m_pDOM.getDocumentElement();
			String bstr = pPNode.getTagName();
			// The root element must be `MRRML`; anything else is rejected before the head or body
			// is read.
			if (!bstr.equals("MRRML")) {
				CxLogger.getInstance().MessageBoxRD(Global.loadString(20655), Global.msgTitle, 2, null);
				return false;
			}
			_OpenHead(pMRRMLDom, pPNode);
			_OpenBody(pMRRMLDom, pPNode);
			return true;
		} catch (Exception ex) {
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20626), Global.msgTitle, 2, ex);
		}
		return false;
	}
}
