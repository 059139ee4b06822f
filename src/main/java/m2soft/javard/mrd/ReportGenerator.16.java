package m2soft.javard.mrd;

import java.io.File;
import java.util.HashMap;
import m2soft.javard.export.StreamExporter;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.KObject;
import m2soft.javard.model.ParsedInfo;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.STR;
import m2soft.javard.model.VARPARAM;
import m2soft.javard.network.KInternet;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants {

    private ReportInfo reportInfo;
    private final DocumentInfo documentInfo;
    private final DatasourceInfo datasourceInfo;
    private StreamExporter streamExporter;
    private int insertCurrentPageFlag = -1;

    private ReportGenerator subReportGenerator = null;
    public int _ResetPGNo = 1;
    public int _ResetSubPGNo = 1;
    public int _ResetPageBreakPGNo = 0;

    private void _ProcessSubReport(int subpageinx, boolean bStartPage) throws Exception { // sub-report processing

        if (documentInfo._SubPageList[subpageinx].kDataset._pSubRptFile != null) {
            STR m_szTarget = new STR();
            STR m_szParam = new STR();
            STR DstFileName = new STR();
            documentInfo.SubRWCol = new RWCOLINFO();
            documentInfo.SubRWCol._nbCol = 0;

            // replaces expressions in sub-report file name with actual values
            if (documentInfo._GetFieldValString(documentInfo._SubPageList[subpageinx].kDataset._pSubRptFile, m_szTarget, false, null, true, reportInfo) == 0) {
                // Each resolver is tried only when the previous one returned 0. If none returns
                // non-zero, the raw file name is used unchanged. The parameter string below
                // follows the same chain.
                if (documentInfo._GetFieldValStringInStr(documentInfo._SubPageList[subpageinx].kDataset._pSubRptFile, m_szTarget, reportInfo) == 0) {
                    if (documentInfo._GetFieldValStringInScript(documentInfo._SubPageList[subpageinx].kDataset._pSubRptFile, m_szTarget, reportInfo) == 0) {
                        m_szTarget.s = documentInfo._SubPageList[subpageinx].kDataset._pSubRptFile;
                    }
                }
            }

            if (documentInfo._SubPageList[subpageinx].kDataset._pSubRptParam != null) {
                // replaces expressions in sub-report parameter with actual values
                if (documentInfo._GetFieldValString(documentInfo._SubPageList[subpageinx].kDataset._pSubRptParam, m_szParam, false, null, true, reportInfo) == 0) {
                    if (documentInfo._GetFieldValStringInStr(documentInfo._SubPageList[subpageinx].kDataset._pSubRptParam, m_szParam, reportInfo) == 0) {
                        if (documentInfo._GetFieldValStringInScript(documentInfo._SubPageList[subpageinx].kDataset._pSubRptParam, m_szParam, reportInfo) == 0) {
                            m_szParam.s = documentInfo._SubPageList[subpageinx].kDataset._pSubRptParam;
                        }
                    }
                }
            }

            if (reportInfo.subReportFNameList == null) { // sub-report file list initialization
                reportInfo.subReportFNameList = new CStringArray();
            }
            // The name is recorded before the existence check, so this list also holds names that
            // fail to load.
            reportInfo.subReportFNameList.Add(m_szTarget.s);

            STR lpDrive = new STR();
            STR lpDir = new STR();
            String lpLocalFile;

            // parsing sub-report file path
            Global._tsplitpath(m_szTarget.s, lpDrive, lpDir, null, null);
            // A bare file name resolves against the main report's folder, or against the drive and
            // directory of documentInfo.FileName when there is no main report name.
            if (lpDrive.s.length() == 0 && lpDir.s.length() == 0) { // if the path has neither drive nor directory
                if (reportInfo.mrdFileName != null) { // if the main report file name exists,
                    lpLocalFile = reportInfo.mrdFileName;
                    // search for '/' and '\'
                    int p = lpLocalFile.lastIndexOf('/');
                    if (p < 0) p = lpLocalFile.lastIndexOf('\\');
                    if (p > -1) {
                        // When the main report is a rooted '/' path or an http(s) URL, backslashes
                        // in the target become '/' so the joined path uses one separator.
                        if (lpLocalFile.charAt(0) == '/' || lpLocalFile.startsWith("http://") || lpLocalFile.startsWith("https://")) {
                            m_szTarget.s = Global.replace(m_szTarget.s, '\\', "/");
                        }
                        lpLocalFile = lpLocalFile.substring(0, p + 1);
                        lpLocalFile += m_szTarget.s;
                    }
                } else {
                    Global._tsplitpath(documentInfo.FileName, lpDrive, lpDir, null, null);
                    lpLocalFile = lpDrive.s;
                    lpLocalFile += lpDir.s;
                    lpLocalFile += m_szTarget.s;
                }
            } else if (lpDrive.s.length() == 0 && (!(m_szTarget.s.contains("http://")) && !(m_szTarget.s.contains("https://")))) {
                // if the drive name and http is not included in the file path
                if (reportInfo.mrdFileName != null) {
                    // if the main report file name exists
                    lpLocalFile = reportInfo.mrdFileName;
                    // search for '/' and '\'
                    int p = lpLocalFile.lastIndexOf('/');
                    if (p < 0) p = lpLocalFile.lastIndexOf('\\');
                    if (p > -1) {
                        lpLocalFile = lpLocalFile.substring(0, p + 1);
                        lpLocalFile += m_szTarget.s;
                    }
                } else {
                    Global._tsplitpath(documentInfo.FileName, lpDrive, lpDir, null, null);
                    lpLocalFile = lpDrive.s;
                    lpLocalFile += lpDir.s;
                    lpLocalFile += m_szTarget.s;
                }
            } else {// if the drive name or http is included
                // A name with a drive or URL is passed on as is.
                lpLocalFile = m_szTarget.s;
            }

            int ret;
            KInternet myInternet = new KInternet(reportInfo);
            // Generation is skipped only when the result is -1 and the downloaded file is missing.
            // A result of 0 only shows the message.
            ret = reportInfo._GetHyperLinkFile(lpLocalFile, DstFileName, myInternet, true);
            if (ret == 0) {
                CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(20636), m_szTarget.s), Global.msgTitle, 2, null);
            }

            File f = new File(DstFileName.s);
            if (ret == -1 && !f.exists()) { //if file does not exist
                CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(20636), m_szTarget.s), Global.msgTitle, 2, null);
            } else {

                int nRepeatReport = 1;
                boolean bStartPage1stRpt = false;
                // The loop bound is read on every pass. It starts at 1 and is raised from the
                // first child's repeatReport. For example, repeatReport 3 runs n = 0, 1, 2, and
                // %RepeatRptIndex% takes the values 1, 2, 3.
                for (int n = 0; n < nRepeatReport; n++) {
                    // Only the first repetition may start on the caller's page. Later ones always
                    // follow on new or merged pages.
                    if (n > 0) bStartPage = false;

                    // The logger file name is restored after the child run, so the value the child
                    // left does not persist in the parent.
                    String oldName = reportInfo.loggerInfo.fileName;
                    subReportGenerator = createSubReportGenerator(reportInfo.rdPanel, lpLocalFile, m_szParam.s, myInternet, 1);
                    subReportGenerator.reportInfo.formMode = reportInfo.formMode;

                    // for repeatreport
                    if (m_szParam.s.length() > 0 && subReportGenerator.reportInfo.repeatReport > 0) {
                        nRepeatReport = subReportGenerator.reportInfo.repeatReport;
                        // add variables for RepeatReport
                        if (subReportGenerator.reportInfo.rvParamCount > 0) {
                            // The array grows by two, and the repeat variables are written to the
                            // last two slots. For example, 3 existing params give an array of 5
                            // with the new entries at indices 3 and 4.
                            VARPARAM[] lpTmpPVar = new VARPARAM[subReportGenerator.reportInfo.rvParamCount + 2];
                            System.arraycopy(subReportGenerator.reportInfo.rvParams, 0, lpTmpPVar, 0, subReportGenerator.reportInfo.rvParamCount);
                            subReportGenerator.reportInfo.rvParams = lpTmpPVar;
                            subReportGenerator.reportInfo.rvParamCount += 2;
                        } else {
                            subReportGenerator.reportInfo.rvParamCount = 2;
                            subReportGenerator.reportInfo.rvParams = new VARPARAM[2];
                        }
                        subReportGenerator.reportInfo.rvParams[subReportGenerator.reportInfo.rvParamCount - 2] = new VARPARAM("%RepeatRptIndex%", "" + (n + 1));
                        subReportGenerator.reportInfo.rvParams[subReportGenerator.reportInfo.rvParamCount - 1] = new VARPARAM("%RepeatRptLength%", "" + nRepeatReport);
                    }

                    int iRet = 200; // default buffer size
                    if (subReportGenerator.documentInfo.FileHandle != null) { // larger buffer if the sub-report has a file handle
                        iRet = 300;
                    }
                    DohStreamBuf is = new DohStreamBuf(iRet, reportInfo.outHouse);

                    // apply the XML data option with the sub-report's datasource info
                    if (Global.OCX_VIEWER && datasourceInfo.xmlReportOpt == 2) {
                        datasourceInfo.setXMLDataOpt(subReportGenerator.getReportInfo().datasourceInfo);
                    }

                    if (reportInfo.exportInfo.xmlFile != null) { // if there is XML data file name, send file name.
                        subReportGenerator.reportInfo.exportInfo.xmlFileName = reportInfo.exportInfo.xmlFileName;
                        subReportGenerator.reportInfo.exportInfo.xmlFile = reportInfo.exportInfo.xmlFile;
                    }

                    // subAllPageBottom is accumulated only while no header handle exists and it is
                    // above -500. The page's sai is added when copying fails and the cont count is
                    // positive.
                    if (reportInfo.subAllPageHandle == null && reportInfo.subAllPageBottom > -500) {
                        if (!documentInfo._PageList[documentInfo._CurPage].ptrPage._CopyAllSubPageObject()) {
                            if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].cont > 0) {
                                reportInfo.subAllPageBottom += documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].sai;
                            }
                        }
                    }

                    if (reportInfo.subAllPageHandle != null) {  // entire page header info is preserved in sub-report
                        if (_CheckInsertSubAllPage()) { // if page header is inserted
                            if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].cont > 0) {
                                subReportGenerator.reportInfo.subRptRect.left = -501; // indicated page header is inserted in sub-report
                            } else {
                                subReportGenerator.reportInfo.subRptRect.left = -502; // indicate page header is not inserted on sub-report
                            }

                            subReportGenerator.reportInfo.subRptRect.right = reportInfo.subAllPageBottom;
                        } else {
                            subReportGenerator.reportInfo.subRptRect.left = 0;
                            subReportGenerator.reportInfo.subRptRect.right = 0;
                        }
                    } else {
                        subReportGenerator.reportInfo.subRptRect.left = 0;
                        subReportGenerator.reportInfo.subRptRect.right = 0;
                    }

                    if (m_szParam.s.contains("/rshareglobalvar")) {
                        if (reportInfo.globalVarCount > 0) {
                            _ApplyGlobalVar(subReportGenerator, true);
                        }
                    }
                    subReportGenerator.reportInfo.sumUnknownVar = reportInfo.sumUnknownVar;
                    subReportGenerator.reportInfo.isOnceMoreRpt = false;
                    subReportGenerator.reportInfo.fontType60Flag = reportInfo.fontType60Flag;
                    // The id is "sr" plus the parent's page count. For example, 4 pages give
                    // "sr4".
                    String tmpId = "sr" + documentInfo._NumPage;
                    subReportGenerator.documentInfo.hyperlinkParentId = tmpId;
                    subReportGenerator.reportInfo.exportInfo.typeMml = reportInfo.exportInfo.typeMml;
                    subReportGenerator.reportInfo.formFieldAttrMap = reportInfo.formFieldAttrMap;
                    subReportGenerator.documentInfo.formAttrMap = documentInfo.formAttrMap;

                    // The child's page index continues from the parent's count. For example,
                    // mainCurPage 2 with 5 pages gives 7.
                    subReportGenerator.reportInfo.mainCurPage = reportInfo.mainCurPage + documentInfo._NumPage;
                    if (documentInfo.mrdNameMap == null) {
                        documentInfo.mrdNameMap = new HashMap<String, Integer>();
                    }
                    // forcedRepeatedForm is 2 when the parent is itself a repeated form. It is 0
                    // the first time this resolved path is seen, and 1 when the same path was
                    // already loaded. The map is shared with the child, so nested sub-reports see
                    // the same entries.
                    if (documentInfo.isRepeatedForm()) {
                        subReportGenerator.documentInfo.forcedRepeatedForm = 2;
                    } else if (!documentInfo.mrdNameMap.containsKey(lpLocalFile)) {
                        documentInfo.mrdNameMap.put(lpLocalFile, 0);
                        subReportGenerator.documentInfo.forcedRepeatedForm = 0;
                    } else {
                        subReportGenerator.documentInfo.forcedRepeatedForm = 1;
                    }
                    subReportGenerator.documentInfo.mrdNameMap = documentInfo.mrdNameMap;
                    subReportGenerator.documentInfo.lastFormIndex = documentInfo.lastFormIndex;

                    // The finally block makes processReportDone run even if _OpenFile or
                    // OnIdleProc throws. The loop blocks this thread until the child reports
                    // completion.
                    try {
                        // always execute OnIdleProc to process until isReportDone is set to true.
                        subReportGenerator._OpenFile(DstFileName.s, is, (byte) 1, false, 0L);
                        while (!subReportGenerator.reportInfo.isReportDone) {
                            subReportGenerator.OnIdleProc();
                        }
                    } finally {
                        subReportGenerator.processReportDone();
                    }

                    reportInfo.useAllBodyObj |= subReportGenerator.reportInfo.useAllBodyObj;
                    // The child asked for a second run. Both bottoms are reset to 0 and the same
                    // file and buffer are opened again before merging.
                    if (subReportGenerator.reportInfo.isOnceMoreRpt) {
                        subReportGenerator.reportInfo.isOnceMoreRpt = false;
                        reportInfo.subRptRect.bottom = 0;
                        subReportGenerator.reportInfo.subRptRect.bottom = 0;
                        if (datasourceInfo.xmlReportOpt == 2) {
                            datasourceInfo.setXMLDataOpt(subReportGenerator.getReportInfo().datasourceInfo);
                        }
                        try {
                            // always execute OnIdleProc to process until isReportDone is set to true.
                            subReportGenerator._OpenFile(DstFileName.s, is, (byte) 1, false, 0L);
                            while (!subReportGenerator.reportInfo.isReportDone) {
                                subReportGenerator.OnIdleProc();
                            }
                        } finally {
                            subReportGenerator.processReportDone();
                        }
                    }
                    reportInfo.loggerInfo.fileName = oldName;

                    if (subReportGenerator.reportInfo.isShareGlobalVar) {
                        _ApplyGlobalVar(subReportGenerator, false);
                    }
                    // The child's font table replaces the copy table. Exactly MaxFTSize entries
                    // are copied, so FontTable must hold at least that many.
                    _AdjustFontTable(subReportGenerator.documentInfo.FontTable, subReportGenerator.documentInfo.MaxFTSize);
                    documentInfo.CKGlobal.CpFontTable = null;
                    documentInfo.CKGlobal.CpFontTable = new KFontList[subReportGenerator.documentInfo.MaxFTSize];
                    documentInfo.CKGlobal.CpMaxFTSize = subReportGenerator.documentInfo.MaxFTSize;

                    System.arraycopy(subReportGenerator.documentInfo.FontTable, 0, documentInfo.CKGlobal.CpFontTable, 0, documentInfo.CKGlobal.CpMaxFTSize);
                    int SaveCurPage = documentInfo._CurPage;

                    boolean isEmptyCurrent;
                    boolean isEmptySubReport = false;

                    int oldnMoveForSubRPT = reportInfo.moveForSubRPT;
                    reportInfo.moveForSubRPT = subReportGenerator.reportInfo.moveForSubRPT;
                    // Emptiness is checked only for a single-page child. If its data source is
                    // empty and the sub page's del is positive, it counts as empty even when the
                    // page map has objects. An empty child skips both page loops below.
                    if (subReportGenerator.documentInfo._NumPage == 1) {
                        isEmptySubReport = subReportGenerator.documentInfo._PageList[0].ptrPage._EmptyMap();
                        if (subReportGenerator.datasourceInfo.isDataEmpty && documentInfo._SubPageList[subpageinx].del > 0) {
                            isEmptySubReport = true;
                        }
                    }

                    // The last parent page is marked with bit 2 and page-break numbering restarts.
                    // ORing the bit again further down leaves the page unchanged.
                    if ((documentInfo.m_nCommonDocFlag & 1) > 0 || (subReportGenerator.documentInfo.m_nCommonDocFlag & 1) > 0) {
                        documentInfo._PageList[documentInfo._NumPage - 1].nCommonPagelistFlag |= 2;
                        _ResetPageBreakPGNo = 1;
                    }

                    if (!isEmptySubReport) {
                        if (documentInfo._PageList[documentInfo._CurPage].ptrPage == null) {
                            _SwapIn(documentInfo._CurPage); // insert parent report
                        }
                        isEmptyCurrent = documentInfo._PageList[documentInfo._CurPage].ptrPage._EmptyMap();
                        if (isEmptyCurrent) { // if the parent page is empty, start on it
                            bStartPage = true;
                        }
                    }

                    if (n == 0) bStartPage1stRpt = bStartPage;

                    // When top is 1 and bottom is still 0, overlay mode is forced for this
                    // sub-report.
                    if (reportInfo.subRptRect.bottom == 0 && reportInfo.subRptRect.top == 1) {
                        reportInfo.subRptRect.bottom = 1;
                        subReportGenerator.reportInfo.moveForSubRPT = 1;
                    }

                    // showAllData is cleared once the child spans several pages.
                    if (subReportGenerator.documentInfo._NumPage > 1 && reportInfo.showAllData > 0) { // no use showAllData if there are more than one sub-report page
                        reportInfo.showAllData = 0;
                    }

                    if ((documentInfo.m_nCommonDocFlag & 1) > 0 || (subReportGenerator.documentInfo.m_nCommonDocFlag & 1) > 0) {
                        documentInfo._PageList[documentInfo._NumPage - 1].nCommonPagelistFlag |= 2;
                        _ResetPageBreakPGNo = 1;
                    }

                    if (subReportGenerator.reportInfo.pageNumInit > 0) {
                        // pageNumInit is raised only when positive, and pages are re-sent only for
                        // a non-empty child.
                        subReportGenerator.reportInfo.pageNumInit += 100;
                        for (int i = 0; !isEmptySubReport && i < subReportGenerator.documentInfo._NumPage; i++) {
                            subReportGenerator._SwapIn(i); // insert sub-report
                            subReportGenerator._SendPageMsg(i);
                        }
                    }
                    reportInfo.gridId = subReportGenerator.reportInfo.gridId;

                    for (int i = 0; !isEmptySubReport && i < subReportGenerator.documentInfo._NumPage; i++) {
                        KPageMap ptrSubAllPage;
                        // There are two merge modes. When subRptRect.bottom and the child's
                        // moveForSubRPT are both positive, child pages are overlaid onto existing
                        // parent pages starting at SaveCurPage. Otherwise each child page takes
                        // over a parent page slot directly.
                        if (reportInfo.subRptRect.bottom > 0 && subReportGenerator.reportInfo.moveForSubRPT > 0) {
                            // allBodyObjOpt is swapped only around _MakePage, so the new page uses
                            // the child's per-page option. If allBodyPageArray is shorter than the
                            // child's page count, the child's single allBodyObjOpt is used. The
                            // parent value is restored before any early return.
                            int oldAllBodyObjOpt = reportInfo.allBodyObjOpt;
                            if (subReportGenerator.reportInfo.allBodyPageArray.length > i)
                                reportInfo.allBodyObjOpt = subReportGenerator.reportInfo.allBodyPageArray[i];
                            else
                                reportInfo.allBodyObjOpt = subReportGenerator.reportInfo.allBodyObjOpt;
                            boolean bMakePage = _MakePage(documentInfo._NumPage);
                            reportInfo.allBodyObjOpt = oldAllBodyObjOpt;
                            if (!bMakePage) {
                                CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
                                if (subReportGenerator != null) subReportGenerator = null;
                                reportInfo.isReportDone = true;
                                return;
                            }
                            documentInfo._CurPage = SaveCurPage + i;
                            // The merged page's handle is moved from the child to this document,
                            // and the child's entry is cleared so only one page list owns it. The
                            // cached ptrPage is dropped first so the next _SwapIn loads from the
                            // new handle.
                            documentInfo._PageList[documentInfo._NumPage - 1].ptrPage = null;

                            subReportGenerator._SwapOut(i);
                            documentInfo._PageList[documentInfo._NumPage - 1].Handle = subReportGenerator.documentInfo._PageList[i].Handle;
                            subReportGenerator.documentInfo._PageList[i].Handle = null;

                            _SwapIn(documentInfo._CurPage); // insert parent report

                            // copyFlag is 1 only during this swap-in.
                            reportInfo.copyFlag = 1;
                            _SwapIn(documentInfo._NumPage - 1); // insert sub-report
                            reportInfo.copyFlag = 0;

                            // move the sub-report page objects onto the current page
                            ptrSubAllPage = documentInfo._PageList[documentInfo._NumPage - 1].ptrPage;
                            KObject tmpObj;
                            // This drains every object from the temporary sub-report page onto the
                            // current parent page. Objects with _rObjAttr 0 are given 9 on the
                            // way, matching the _ChangeObjAttr3(0, 9, ...) call in the other
                            // branch.
                            for (tmpObj = ptrSubAllPage._GetAllObject(); tmpObj != null; tmpObj = ptrSubAllPage._GetAllObject()) {
                                if (tmpObj._rObjAttr == 0) tmpObj._rObjAttr = 9;
                                documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject(tmpObj);
                            }

                            // The page made by _MakePage was only a carrier for the child's
                            // objects. It is deleted when the current page lies before it, and
                            // both page counters are wound back by one to cancel the page it
                            // added.
                            if (documentInfo._CurPage < documentInfo._NumPage - 1) {
                                _DeletePage(documentInfo._NumPage - 1);
                                _ResetPGNo--;
                                _ResetSubPGNo--;
                            }

                            // Overlay stays active only while a started sub page still has parent
                            // pages ahead. Otherwise it ends after this page.
                            if (documentInfo._SubPageList[subpageinx].start > 0) {
                                if (documentInfo._CurPage + 1 >= documentInfo._NumPage) {
                                    reportInfo.subRptRect.bottom = 0;
                                }
                            } else {
                                reportInfo.subRptRect.bottom = 0;
                            }
                            // top is cleared once the current page is the last one.
                            if (documentInfo._NumPage - documentInfo._CurPage == 1) {
                                reportInfo.subRptRect.top = 0;
                            }
                        } else {
                            // The first child page replaces the parent's current page when
                            // starting on it. A null page, or any difference in _GaroSero or
                            // _PageKind, sets bit 0x2000 in commonFlag. _UserWidth and _UserHeight
                            // are compared only for kind 11.
                            if (bStartPage && i == 0) {
                                KPageMap org = documentInfo._PageList[SaveCurPage].ptrPage;
                                KPageMap dest = subReportGenerator.documentInfo._PageList[0].ptrPage;
                                if (org == null || dest == null || org._GaroSero != dest._GaroSero || org._PageKind != dest._PageKind || (org._PageKind == 11 && (org._UserWidth != dest._UserWidth || org._UserHeight != dest._UserHeight))) {
                                    reportInfo.commonFlag |= 0x2000;

                                }
                                if (documentInfo._PageList[SaveCurPage].ptrPage != null) {
                                    // The start page is dropped so the child's first page takes
                                    // its slot.
                                    documentInfo._PageList[SaveCurPage].ptrPage = null;
                                }
                            } else {
                                int oldAllBodyObjOpt = reportInfo.allBodyObjOpt;
                                if (subReportGenerator.reportInfo.allBodyPageArray.length > i)
                                    reportInfo.allBodyObjOpt = subReportGenerator.reportInfo.allBodyPageArray[i];
                                else
                                    reportInfo.allBodyObjOpt = subReportGenerator.reportInfo.allBodyObjOpt;
                                boolean bMakePage = _MakePage(documentInfo._NumPage);
                                reportInfo.allBodyObjOpt = oldAllBodyObjOpt;

                                if (!bMakePage) {
                                    CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
                                    // delete subReportGenerator object and return
                                    if (subReportGenerator != null) subReportGenerator = null;
                                    reportInfo.isReportDone = true;
                                    return; // If adding a new page fails here, stop processing immediately to escape from the error state.
                                }
                            }
                            if (reportInfo.subRptRect.bottom <= 0 || subReportGenerator.reportInfo.moveForSubRPT <= 0) {
                                if ((documentInfo.m_nCommonDocFlag & 1) > 0 || (subReportGenerator.documentInfo.m_nCommonDocFlag & 1) > 0) {
                                    reportInfo.isGroupBreakReturn = (subReportGenerator.documentInfo._PageList[i].nCommonPagelistFlag & 2) > 0;
                                    documentInfo._PageList[documentInfo._CurPage].nCommonPagelistFlag = subReportGenerator.documentInfo._PageList[i].nCommonPagelistFlag;
                                    documentInfo._PageList[documentInfo._CurPage]._PageBreakPGNo = subReportGenerator.documentInfo._PageList[i]._PageBreakPGNo;
                                    documentInfo._PageList[documentInfo._CurPage]._PageBreakTotPGNo = subReportGenerator.documentInfo._PageList[i]._PageBreakTotPGNo;
                                }
                                // Page numbers follow the child's pages unless bit 0x8000 of
                                // commonParamFlag is set. Sub-page numbers are copied after the
                                // swap-in either way.
                                if ((reportInfo.commonParamFlag & 0x8000) == 0) {
                                    // use same page No. as the sub-report pages
                                    documentInfo._PageList[documentInfo._CurPage]._PGNo = subReportGenerator.documentInfo._PageList[i]._PGNo;
                                    documentInfo._PageList[documentInfo._CurPage]._totalPGNo = subReportGenerator.documentInfo._PageList[i]._totalPGNo;
                                    documentInfo._PageList[documentInfo._CurPage]._SubPGNo = subReportGenerator.documentInfo._PageList[i]._SubPGNo;
                                    documentInfo._PageList[documentInfo._CurPage]._SubTotPGNo = subReportGenerator.documentInfo._PageList[i]._SubTotPGNo;
                                }
                            }
                            documentInfo._PageList[documentInfo._CurPage].ptrPage = null;

                            subReportGenerator._SwapOut(i);
                            documentInfo._PageList[documentInfo._CurPage].Handle = subReportGenerator.documentInfo._PageList[i].Handle;
                            subReportGenerator.documentInfo._PageList[i].Handle = null;

                            // The child's parsedInfo is installed only while the page is swapped
                            // in with copyFlag set. The parent's is restored right after, so later
                            // parsing in this report is unaffected.
                            ParsedInfo oldParsedInfo = documentInfo.parsedInfo;
                            documentInfo.parsedInfo = subReportGenerator.documentInfo.parsedInfo;
                            reportInfo.copyFlag = 1;
                            _SwapIn(documentInfo._CurPage); // insert parent report
                            reportInfo.copyFlag = 0;
                            documentInfo.parsedInfo = oldParsedInfo;
                            documentInfo._PageList[documentInfo._CurPage].ptrPage._ChangeObjAttr3(0, 9, true);

                            DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
                            // The saved header objects are restored from subAllPageHandle and
                            // inserted with k counting up from 0, so they keep their stored order.
                            if (reportInfo.subAllPageHandle != null && _CheckInsertSubAllPage()) {
                                int k;
                                k = 0;
                                ptrSubAllPage = new KPageMap(this);
                                try {
                                    buf.open(reportInfo.subAllPageHandle);
                                    Global._GetHeader(buf, null);
                                    ptrSubAllPage._RestoreObjects(buf);
                                } finally {
                                    buf.close();
                                }
                                KObject tmpObj;
                                for (tmpObj = ptrSubAllPage._GetAllObject(); tmpObj != null; tmpObj = ptrSubAllPage._GetAllObject()) {
                                    documentInfo._PageList[documentInfo._CurPage].ptrPage._InsertObject2(tmpObj, k);
                                    k++;
                                }
                            }

                            // Sub-page numbers always follow the child, even when bit 0x8000 keeps
                            // the main numbers.
                            documentInfo._PageList[documentInfo._CurPage]._SubPGNo = subReportGenerator.documentInfo._PageList[i]._SubPGNo;
                            documentInfo._PageList[documentInfo._CurPage]._SubTotPGNo = subReportGenerator.documentInfo._PageList[i]._SubTotPGNo;
                        }
                    }
                    documentInfo.lastFormIndex = subReportGenerator.documentInfo.lastFormIndex;

                    // The child's link to the shared map is dropped once its pages are merged. The
                    // parent keeps the entries for later sub-reports.
                    subReportGenerator.documentInfo.mrdNameMap = null;

                    if ((documentInfo.m_nCommonDocFlag & 1) > 0 || (subReportGenerator.documentInfo.m_nCommonDocFlag & 1) > 0) {
                        documentInfo._PageList[documentInfo._NumPage - 1].nCommonPagelistFlag |= 2;
                        _ResetPageBreakPGNo = 1;
                    }

                    // restore nMoveForSubRPT
                    if (reportInfo.subReportFlag != 1
                            || documentInfo._DisplayRecNo != 0 || subpageinx != 0
                            || reportInfo.moveForSubRPT == 0) {
                        reportInfo.moveForSubRPT = oldnMoveForSubRPT;
                    }

                    reportInfo.subRptRect.top = 0;
                    if (subReportGenerator != null) subReportGenerator = null;
                    // When MML export has written its document header, each finished sub-report
                    // flushes a page.
                    if (reportInfo.exportInfo.typeMml != 0 && reportInfo.exportInfo.isMmlDocHeaderSaved && streamExporter != null) {
                        streamExporter.writePage();
                    }
                }
                // After all repetitions, _CurPage returns to 0 when the first one started on the
                // current page.
                if (bStartPage1stRpt) {
                    documentInfo._CurPage = 0;
                }
                insertCurrentPageFlag = -1;
            }
        }
    }

}
