package m2soft.javard.mrd;

import java.io.File;
import m2soft.javard.datasource.COL;
import m2soft.javard.datasource.FCOLINFO;
import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.model.KObject;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.STR;
import m2soft.javard.network.KInternet;
import m2soft.javard.util.CxLogger;

/**
 * Builds report pages from the document and data source. It can merge an include file's pages and
 * share global variables with a sub report.
 */
public class ReportGenerator implements Constants {

    private ReportInfo reportInfo;
    private final DocumentInfo documentInfo;
    private final DatasourceInfo datasourceInfo;
    /**
     * Sized to documentInfo.last. It is reallocated, empty, whenever an include file has more last
     * pages.
     */
    public KPageList[] _PageLast;

    /**
     * Replaced by reportInfo.includeFilePath whenever that is set.
     */
    public String m_pIncludeFileName;

    // 전역변수 적용
    private void _ApplyGlobalVar(ReportGenerator subReportGenerator, boolean bSet) {
        if (bSet) {
            // Nothing is shared when this report has no global variables; the sub report keeps its
            // own.
            if (reportInfo.globalVarCount <= 0)
                return;

            // The sub report's own variables are dropped before it takes the shared array.
            if (subReportGenerator.reportInfo.globalVarCount > 0) {
                for (int i = 0; i < subReportGenerator.reportInfo.globalVarCount; i++) {
                    if (subReportGenerator.reportInfo.globalVarList[i].pName != null)
                        subReportGenerator.reportInfo.globalVarList[i].pName = null;
                    if (subReportGenerator.reportInfo.globalVarList[i].pVal != null)
                        subReportGenerator.reportInfo.globalVarList[i].pVal = null;
                }
                if (subReportGenerator.reportInfo.globalVarList != null)
                    subReportGenerator.reportInfo.globalVarList = null;
                subReportGenerator.reportInfo.globalVarCount = 0;
            }
            subReportGenerator.reportInfo.isShareGlobalVar = true;
            subReportGenerator.reportInfo.globalVarList = reportInfo.globalVarList;
            subReportGenerator.reportInfo.globalVarCount = reportInfo.globalVarCount;
        } else {
            // An empty sub report leaves this report's list and count as they are.
            if (subReportGenerator.reportInfo.globalVarCount <= 0)
                return;

            subReportGenerator.reportInfo.isShareGlobalVar = false;
            reportInfo.globalVarList = subReportGenerator.reportInfo.globalVarList;
            reportInfo.globalVarCount = subReportGenerator.reportInfo.globalVarCount;
            subReportGenerator.reportInfo.globalVarList = null;
            subReportGenerator.reportInfo.globalVarCount = 0;
        }
    }

    // Opens the include file as a sub report and merges its pages into this report.
    private void processIncludeFile() throws Exception {
        int ret, i, j, k, iRet;
        STR lpDrive, lpDir;

        KInternet myInternet;
        STR DstFileName, m_szTarget;
        int bSaveCommonFlag, p;
        String lpLocalFile, oldName;
        ReportGenerator tmpSubReportGenerator = null;
        KObject tmpObj;
        KPageList[] _PList;
        DohStreamBuf is;
        File f;

        if (null != m_pIncludeFileName || null != reportInfo.includeFilePath) {

            if (null != reportInfo.includeFilePath) {
                m_pIncludeFileName = null;
                m_pIncludeFileName = reportInfo.includeFilePath;
            }

            m_szTarget = new STR();
            DstFileName = new STR();

            // The name is resolved as a field, then as a field inside a string, then as a script.
            // If none of these returns nonzero, the raw name is used.
            if (0 == documentInfo._GetFieldValString(m_pIncludeFileName, m_szTarget, false, null, true, reportInfo)
                    && 0 == documentInfo._GetFieldValStringInStr(m_pIncludeFileName, m_szTarget, reportInfo)
                    && 0 == documentInfo._GetFieldValStringInScript(m_pIncludeFileName, m_szTarget, reportInfo)) {
                m_szTarget.s = m_pIncludeFileName;
            }

            lpDrive = new STR();
            lpDir = new STR();

            Global._tsplitpath(m_szTarget.s, lpDrive, lpDir, null, null);

            // A bare file name is looked up beside the report file. With mrdFileName
            // "/rpt/main.mrd" and target "sub\\inc.mrd" the result is "/rpt/sub/inc.mrd", with
            // backslashes turned to slashes because the report path starts with '/'.
            if (0 == lpDrive.s.length() && 0 == lpDir.s.length()) {
                if (null != reportInfo.mrdFileName) {
                    lpLocalFile = reportInfo.mrdFileName;
                    p = lpLocalFile.lastIndexOf('/');
                    if (p < 0)
                        p = lpLocalFile.lastIndexOf('\\');
                    if (p > -1) {
                        if ((lpLocalFile.charAt(0) == '/') ||
                                lpLocalFile.startsWith("http://") ||
                                lpLocalFile.startsWith("https://")) {
                            m_szTarget.s = Global.replace(m_szTarget.s, '\\', "/");
                        }
                        lpLocalFile = lpLocalFile.substring(0, (p + 1)) + m_szTarget.s;
                    }
                } else {
                    Global._tsplitpath(documentInfo.FileName, lpDrive, lpDir, null, null);
                    lpLocalFile = lpDrive.s + lpDir.s + m_szTarget.s;
                }
            } else {
                // A relative path with folders is also joined to the report's folder, but without
                // changing its separators.
                if (Global.IsRelativePath(m_szTarget.s)) {
                    if (null != reportInfo.mrdFileName) {
                        lpLocalFile = reportInfo.mrdFileName;
                        p = lpLocalFile.lastIndexOf('/');
                        if (p < 0)
                            p = lpLocalFile.lastIndexOf('\\');
                        if (p > -1) {
                            lpLocalFile = lpLocalFile.substring(0, (p + 1)) + m_szTarget.s;
                        }
                    } else {
                        Global._tsplitpath(documentInfo.FileName, lpDrive, lpDir, null, null);
                        lpLocalFile = lpDrive.s + lpDir.s + m_szTarget.s;
                    }
                } else {
                    lpLocalFile = m_szTarget.s;
                }
            }

            myInternet = new KInternet(reportInfo);
            ret = reportInfo._GetHyperLinkFile(lpLocalFile, DstFileName, myInternet, true, 1);
            // 0 means the file could not be fetched. -1 is accepted only if the local copy exists.
            if (ret == 0) {
                CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(20636), m_szTarget.s), Global.msgTitle, 2, null);
                return;
            }
            f = new File(DstFileName.s);
            if (ret == -1 && !f.exists()) {
                CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(20636), m_szTarget.s), Global.msgTitle, 2, null);
                return;
            }

            // Opening the sub report changes the logger's file name, so it is put back afterwards.
            oldName = reportInfo.loggerInfo.fileName;
            tmpSubReportGenerator = createSubReportGenerator(reportInfo.rdPanel, lpLocalFile, null, myInternet, 2);
            // The stream buffer is 300 when the sub document has a file handle, otherwise 200.
            iRet = 200;
            if (tmpSubReportGenerator.documentInfo.FileHandle != null) {
                iRet = 300;
            }
            is = new DohStreamBuf(iRet, reportInfo.outHouse);
            tmpSubReportGenerator._OpenFile(DstFileName.s, is, (byte) 1, false, 0);
            reportInfo.loggerInfo.fileName = oldName;

            _AdjustFontTable(tmpSubReportGenerator.documentInfo.FontTable, tmpSubReportGenerator.documentInfo.MaxFTSize);

            documentInfo.CKGlobal.CpMaxFTSize = tmpSubReportGenerator.documentInfo.MaxFTSize;
            // The copy holds exactly MaxFTSize fonts from the include file's adjusted table.
            documentInfo.CKGlobal.CpFontTable = new KFontList[tmpSubReportGenerator.documentInfo.MaxFTSize];
            System.arraycopy(tmpSubReportGenerator.documentInfo.FontTable, 0,
                    documentInfo.CKGlobal.CpFontTable, 0, documentInfo.CKGlobal.CpMaxFTSize);

            // The sub report's 0x4000 bit also raises 0x4000 and 0x100 here, only while its pages
            // are copied in. The saved value is restored right after.
            bSaveCommonFlag = reportInfo.commonFlag;
            if (0 < (tmpSubReportGenerator.reportInfo.commonFlag & 0x4000)) {
                reportInfo.commonFlag |= 0x4000;
                reportInfo.commonFlag |= 0x100;
            }

            // copyFlag is 1 only for the duration of the _SwapIn2 copy.
            reportInfo.copyFlag = 1;
            // The include file's page list is taken out of the sub generator while its pages are
            // copied. Line 346 hands it back, but only on the path that reaches it.
            _PList = tmpSubReportGenerator.documentInfo._PageList;
            tmpSubReportGenerator.documentInfo._PageList = null;
            // Copy the information of _PList to _PageList
            for (i = 0; i < tmpSubReportGenerator.documentInfo._NumPage; i++) {
                _SwapIn2(_PList, i);    // Swap한다.
            }
            reportInfo.copyFlag = 0;

            reportInfo.commonFlag = bSaveCommonFlag;

            if (tmpSubReportGenerator.documentInfo._bCover > 0) {
                for (i = 0; i < (tmpSubReportGenerator.documentInfo._bCover); i++) {
                    // A cover page is created only where this report has fewer covers. It takes
                    // page kind, orientation and user size from the include page.
                    if ((i + 1) > documentInfo._bCover) {
                        // If page creation fails, the report is marked done with page 0 current.
                        if (!_MakePage(i)) {
                            CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
                            documentInfo._CurPage = 0;
                            reportInfo.isReportDone = true;
                            return;
                        }
                        documentInfo._PageList[i].ptrPage = new KPageMap(this);
                        documentInfo._PageList[i].ptrPage._PageKind = _PList[i].ptrPage._PageKind;
                        documentInfo._PageList[i].ptrPage._GaroSero = _PList[i].ptrPage._GaroSero;
                        documentInfo._PageList[i].ptrPage._UserWidth = _PList[i].ptrPage._UserWidth;
                        documentInfo._PageList[i].ptrPage._UserHeight = _PList[i].ptrPage._UserHeight;
                    }

                    documentInfo._PageList[i]._PGNo = i + 1;
                    documentInfo._PageList[i]._SubPGNo = i + 1;

                    _SwapInWithoutFormatting(i);

                    k = 0;
                    tmpObj = _PList[i].ptrPage._GetAllObject();
                    // When the target page already has objects, the included ones go in through
                    // _InsertObject2 with an index k that restarts at 0 for each page.
                    if (documentInfo._PageList[i].ptrPage._Head != null) {
                        while (tmpObj != null) {
                            documentInfo._PageList[i].ptrPage._InsertObject2(tmpObj, k);
                            tmpObj = _PList[i].ptrPage._GetAllObject();
                            k++;
                        }
                    } else {
                        while (tmpObj != null) {
                            documentInfo._PageList[i].ptrPage._InsertObject(tmpObj);
                            tmpObj = _PList[i].ptrPage._GetAllObject();
                        }
                    }

                    // isMrdSave is 1 only around the save of the merged page.
                    reportInfo.exportInfo.isMrdSave = 1;
                    _SwapOut(i);
                    reportInfo.exportInfo.isMrdSave = 0;

                    // Page 0 is loaded back after saving so it stays in memory.
                    if (i == 0)
                        _SwapIn(i);
                }

                if (documentInfo._bCover < tmpSubReportGenerator.documentInfo._bCover) {
                    // This raises the cover count to the include file's count.
                    documentInfo._bCover += (tmpSubReportGenerator.documentInfo._bCover - documentInfo._bCover);
                }
                // After the cover loop i equals the include file's cover count, so this steps back
                // to the last cover index. The renumbering below starts there: with 2 covers and 3
                // body pages it sets indices 1 to 3 to page numbers 2 to 4.
                i--;

                for (j = 0; j < documentInfo._bBody; j++) {
                    documentInfo._PageList[i]._PGNo = i + 1;
                    documentInfo._PageList[i]._SubPGNo = i + 1;
                    i++;
                }
            }

            // When this report's F_RWForm is 0 and the include file has exactly one body page,
            // that page is merged into every body page here. Otherwise body pages are paired one
            // to one.
            if (documentInfo.F_RWForm == 0 && tmpSubReportGenerator.documentInfo._bBody == 1) {
                i = tmpSubReportGenerator.documentInfo._bCover;
                for (j = documentInfo._bCover; j < (documentInfo._bCover + documentInfo._bBody); j++) {

                    _SwapInWithoutFormatting(j);

                    k = 0;
                    tmpObj = _PList[i].ptrPage._GetAllObject();
                    if (documentInfo._PageList[j].ptrPage._Head != null) {
                        while (tmpObj != null) {
                            documentInfo._PageList[j].ptrPage._InsertObject2(tmpObj, k);
                            tmpObj = _PList[i].ptrPage._GetAllObject();
                            k++;
                        }
                    } else {
                        while (tmpObj != null) {
                            documentInfo._PageList[j].ptrPage._InsertObject(tmpObj);
                            tmpObj = _PList[i].ptrPage._GetAllObject();
                        }
                    }

                    reportInfo.exportInfo.isMrdSave = 1;
                    _SwapOut(j);        // 페이지 저장
                    reportInfo.exportInfo.isMrdSave = 0;

                    if (j == 0)
                        _SwapIn(j);

                    // Every body page but the last reloads the single include body page from
                    // _PList before the next pass, so each body page of this report is filled from
                    // a fresh load of that one page.
                    if ((j + 1) < (documentInfo._bCover + documentInfo._bBody)) {        // for를 루프돌기 위해서
                        _PList[i].ptrPage = null;
                        reportInfo.copyFlag = 1;
                        _SwapIn2(_PList, i);        // Swap한다.  여기서는 1개를 복사한다.
                        reportInfo.copyFlag = 0;
                    }
                }
            } else {
                i = tmpSubReportGenerator.documentInfo._bCover;
                j = documentInfo._bCover;
                // Pairing stops at the shorter body run: with 3 include body pages and 2 here,
                // only the first 2 include pages are merged.
                for (; i < (tmpSubReportGenerator.documentInfo._bCover + tmpSubReportGenerator.documentInfo._bBody) && j < (documentInfo._bCover + documentInfo._bBody); i++, j++) {

                    _SwapInWithoutFormatting(j);

                    k = 0;
                    tmpObj = _PList[i].ptrPage._GetAllObject();
                    if (documentInfo._PageList[j].ptrPage._Head != null) {
                        while (tmpObj != null) {
                            documentInfo._PageList[j].ptrPage._InsertObject2(tmpObj, k);
                            tmpObj = _PList[i].ptrPage._GetAllObject();
                            k++;
                        }
                    } else {
                        while (tmpObj != null) {
                            documentInfo._PageList[j].ptrPage._InsertObject(tmpObj);
                            tmpObj = _PList[i].ptrPage._GetAllObject();
                        }
                    }

                    reportInfo.exportInfo.isMrdSave = 1;
                    _SwapOut(j);
                    reportInfo.exportInfo.isMrdSave = 0;

                    if (j == 0)
                        _SwapIn(j);
                }
            }

            i = (tmpSubReportGenerator.documentInfo._bCover + tmpSubReportGenerator.documentInfo._bBody);
            j = (documentInfo._bCover + documentInfo._bBody);
            for (; i < (tmpSubReportGenerator.documentInfo._bCover + tmpSubReportGenerator.documentInfo._bBody + tmpSubReportGenerator.documentInfo.last); i++) {
                // Last pages are appended after this report's covers and body. A page is created
                // only past this report's current last count.
                if ((j + 1) > (documentInfo._bCover + documentInfo._bBody + documentInfo.last)) {
                    if (!_MakePage(j)) {
                        CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
                        documentInfo._CurPage = 0;
                        reportInfo.isReportDone = true;
                        return;
                    }

                    documentInfo._PageList[j].ptrPage = new KPageMap(this);
                    documentInfo._PageList[j].ptrPage._PageKind = _PList[i].ptrPage._PageKind;
                    documentInfo._PageList[j].ptrPage._GaroSero = _PList[i].ptrPage._GaroSero;
                    documentInfo._PageList[j].ptrPage._UserWidth = _PList[i].ptrPage._UserWidth;
                    documentInfo._PageList[j].ptrPage._UserHeight = _PList[i].ptrPage._UserHeight;
                }

                _SwapInWithoutFormatting(j);

                k = 0;
                tmpObj = _PList[i].ptrPage._GetAllObject();
                if (documentInfo._PageList[j].ptrPage._Head != null) {
                    while (tmpObj != null) {
                        documentInfo._PageList[j].ptrPage._InsertObject2(tmpObj, k);
                        tmpObj = _PList[i].ptrPage._GetAllObject();
                        k++;
                    }
                } else {
                    while (tmpObj != null) {
                        documentInfo._PageList[j].ptrPage._InsertObject(tmpObj);
                        tmpObj = _PList[i].ptrPage._GetAllObject();
                    }
                }

                reportInfo.exportInfo.isMrdSave = 1;
                _SwapOut(j);        // 페이지 저장
                reportInfo.exportInfo.isMrdSave = 0;

                j++;

            }

            // Grow the last-page count so it can hold the include file's last pages.
            if (documentInfo.last < tmpSubReportGenerator.documentInfo.last) {
                documentInfo.last += (tmpSubReportGenerator.documentInfo.last - documentInfo.last);
                _PageLast = null;
                // The new array holds no entries; earlier contents are dropped.
                _PageLast = new KPageList[documentInfo.last];
            }

            tmpSubReportGenerator.documentInfo._PageList = _PList;
            // Merging leaves page 0 as the current page.
            documentInfo._CurPage = 0;
        }
    }

    /**
     * Moves to the next sub page when no data was found. It returns 0 when the last body sub page
     * is reached or a query fails, and 1 when _CheckSubPageDisplay returns false.
     */
    private int NoDataFindCover(boolean isFreeSql) throws Exception {
        boolean chkret = true;

        if (reportInfo.isSqlNull(isFreeSql)) {
            reportInfo.tmpReportDone = true;
        }

        // The loop increments before it checks, so this step first revisits the current sub page.
        // If _SubPageNo equals _bBody on entry, the report ends at once.
        documentInfo._SubPageNo = documentInfo._SubPageNo - 1;
        while (true == chkret) {
            if (documentInfo._SubPageNo == documentInfo._bBody - 1) {
                reportInfo.isReportDone = true;
                closeStatusDialog();
                return 0;
            }

            documentInfo._SubPageNo++;

            chkret = _CheckSubPageDisplay();
            if (documentInfo.F_FConnect > 0 && true == chkret) {
                if (reportInfo.isSubSqlExist(isFreeSql)) {
                    int ret;

                    documentInfo._tmpQry = new hrcQUERY(documentInfo._hrc);
                    COL[] lpcol = null;
                    FCOLINFO fcolinfo = new FCOLINFO();
                    // The column array is built only when the sub page has columns and a column
                    // description. Otherwise pCol stays null.
                    if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].DataFileCol > 0 &&
                            documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].DataFileStrt != null) {
                        lpcol = new COL[documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].DataFileCol];
                        Global.initArray(lpcol);

                        OBJ obj = new OBJ();
                        for (int i = 0; i < documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].DataFileCol; i++) {
                            obj.o = lpcol[i];
                            documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].DataFileStrt[i].Convert(obj, documentInfo.fTextFileUse);
                        }
                    }
                    fcolinfo.nNumCol = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].DataFileCol;
                    fcolinfo.pCol = lpcol;
                    // _SubPageList is indexed after the covers, and the query takes a 1-based sub
                    // page number.
                    fcolinfo.nSubPageNo = documentInfo._bCover + documentInfo._SubPageNo + 1;

                    ret = documentInfo._tmpQry.SelectQuery(fcolinfo, null, null, true);
                    if (0 != ret) {
                        documentInfo._tmpQry = null;
                        reportInfo.isReportDone = true;
                        closeStatusDialog();
                        return 0;
                    }
                    // The first fetch uses type 2 and every later one type 0.
                    int nFetchType = datasourceInfo.isFetchFirst ? 0 : 2;
                    if (reportInfo.isSqlNull(isFreeSql)) {
                        documentInfo._tmpQry.SkipFetchData(0, nFetchType);
                    } else {
                        documentInfo._tmpQry.SkipFetchData(1, nFetchType);
                    }
                    datasourceInfo.isFetchFirst = true;
                    documentInfo._tmpQry = null;
                }
            }
        }
        return 1;
    }

    /**
     * Same walk as NoDataFindCover, but it returns -1 instead of 1. It returns 1 with page 0
     * current when the report is already done and a no-data file is set.
     */
    private int NoDataFind(boolean isFreeSql) throws Exception {
        if (reportInfo.isReportDone && datasourceInfo.isNoDataFile && reportInfo.noDataFile != null) {
            documentInfo._CurPage = 0;
            return 1;
        }

        boolean chkret = true;

        if (reportInfo.isSqlNull(isFreeSql)) {
            reportInfo.tmpReportDone = true;
        }

        // Stepping back first makes the loop revisit the current sub page.
        documentInfo._SubPageNo = documentInfo._SubPageNo - 1;
        while (true == chkret) {
            if (documentInfo._SubPageNo == documentInfo._bBody - 1) {
                reportInfo.isReportDone = true;
                closeStatusDialog();
                return 0;
            }

            documentInfo._SubPageNo++;

            chkret = _CheckSubPageDisplay();
            if (documentInfo.F_FConnect > 0 && true == chkret) {
                if (reportInfo.isSubSqlExist(isFreeSql)) {
                    int ret;

                    documentInfo._tmpQry = new hrcQUERY(documentInfo._hrc);
                    COL[] lpcol = null;
                    FCOLINFO fcolinfo = new FCOLINFO();
                    if (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].DataFileCol > 0 &&
                            documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].DataFileStrt != null) {
                        lpcol = new COL[documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].DataFileCol];
                        Global.initArray(lpcol);

                        OBJ obj = new OBJ();
                        for (int i = 0; i < documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].DataFileCol; i++) {
                            obj.o = lpcol[i];
                            documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].DataFileStrt[i].Convert(obj, documentInfo.fTextFileUse);
                        }
                    }
                    fcolinfo.nNumCol = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].DataFileCol;
                    fcolinfo.pCol = lpcol;
                    fcolinfo.nSubPageNo = documentInfo._bCover + documentInfo._SubPageNo + 1;

                    ret = documentInfo._tmpQry.SelectQuery(fcolinfo, null, null, true);
                    if (0 != ret) {
                        documentInfo._tmpQry = null;
                        reportInfo.isReportDone = true;
                        closeStatusDialog();
                        return 0;
                    }
                    // The first fetch uses type 2 and every later one type 0.
                    int nFetchType = datasourceInfo.isFetchFirst ? 0 : 2;
                    if (reportInfo.isSqlNull(isFreeSql)) {
                        documentInfo._tmpQry.SkipFetchData(0, nFetchType);
                    } else {
                        documentInfo._tmpQry.SkipFetchData(1, nFetchType);
                    }
                    datasourceInfo.isFetchFirst = true;
                    documentInfo._tmpQry = null;
                }
            }
        }
        return -1;
    }
}
