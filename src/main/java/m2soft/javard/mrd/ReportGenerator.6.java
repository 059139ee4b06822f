package m2soft.javard.mrd;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.dialog.DialogThread;
import m2soft.javard.dialog.InformDlg;
import m2soft.javard.export.Exporter;
import m2soft.javard.export.HTMLExporter;
import m2soft.javard.export.StreamExporter;
import m2soft.javard.gui.RDPanel;
import m2soft.javard.model.BYTE;
import m2soft.javard.model.CBrowseContextObject;
import m2soft.javard.model.DOUBLE;
import m2soft.javard.model.INT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.network.KInternet;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants {
    private ReportInfo reportInfo;
    private final DocumentInfo documentInfo;
    private final DatasourceInfo datasourceInfo;

    private StreamExporter streamExporter;

    public TableOfContentsTreeCtrl treeCtrl;

    private boolean IsNewFile = true;

    // Creates a generator for a sub-report that inherits the settings of this report.
    public ReportGenerator createSubReportGenerator(RDPanel panel, String fileName, String param, KInternet myInternet, int subReportFlag) {
        ReportGenerator tmpSubReportGenerator = new ReportGenerator(reportInfo.rdPanel, subReportFlag);
        ReportInfo tmpSubReportInfo = tmpSubReportGenerator.getReportInfo();
        tmpSubReportInfo.subReportFlag = subReportFlag;

        // The image index map is shared with the parent unless a stream exporter is active and the
        // flag is 3, in which case the sub-report keeps its own map.
        if (this.streamExporter == null || subReportFlag != 3) {
            tmpSubReportInfo.exportInfo.imgIndexingMap = this.reportInfo.exportInfo.imgIndexingMap;
        }
        tmpSubReportInfo.datasourceInfo.lobOpt = this.datasourceInfo.lobOpt;
        tmpSubReportInfo.exportInfo.docIndex = this.reportInfo.exportInfo.docIndex;
        tmpSubReportInfo.setEventCtrl(this.reportInfo.getEventCtrl());
        // For flags 1 and 2 the sub-report gets its own OutHouseClass rooted at the sub-report
        // file's folder, plus the parent's PDF font settings; other flags share the parent's
        // OutHouse and file buffer.
        if (subReportFlag == 1 || subReportFlag == 2) {
            OutHouseClass subout = new OutHouseClass(reportInfo.outHouse);
            String path = "";
            // Takes everything before the later of the last "\\" or "/", so mixed separators work:
            // for "rpt/sub\\x.mrd" the indexes are 7 and 3, giving "rpt/sub". With no separator
            // the doc base stays "".
            int localIndex = fileName.lastIndexOf("\\");
            int webIndex = fileName.lastIndexOf("/");
            if (localIndex != -1 || webIndex != -1) {
                // ローカルと web のファイル区切り文字が存在する場合、大きい方で位置を検索する
                int index = Math.max(localIndex, webIndex);
                path = fileName.substring(0, index);
            }
            subout.setDocBase(path);
            tmpSubReportGenerator.setOutHouse(subout);

            tmpSubReportInfo.exportInfo.isPdfExportApiType = this.reportInfo.exportInfo.isPdfExportApiType;
            tmpSubReportInfo.pdfFontFilePath = this.reportInfo.pdfFontFilePath;
            tmpSubReportInfo.fontPathList = this.reportInfo.fontPathList;
            tmpSubReportInfo.exportInfo.pdfDefaultFontAlias = this.reportInfo.exportInfo.pdfDefaultFontAlias;

            if (Global.OCX_VIEWER && this.reportInfo.useMemoryFile && myInternet != null) {
                //copy the MRD for sub-report
                tmpSubReportGenerator.documentInfo.FileHandle = (byte[])(myInternet.m_lpData.clone());
            }
        } else {
            tmpSubReportGenerator.setOutHouse(this.reportInfo.outHouse);
            tmpSubReportGenerator.documentInfo.FileHandle = this.documentInfo.FileHandle;
            // The control data is handed over, not shared: the parent's field is cleared, so only
            // the first sub-report created this way receives it.
            if (this.datasourceInfo.rdataFromCtrl != null) {
                tmpSubReportInfo.datasourceInfo.rdataFromCtrl = this.datasourceInfo.rdataFromCtrl;
                this.datasourceInfo.rdataFromCtrl = null;
            }
        }

        if (subReportFlag != 2) {
            if (this.documentInfo.ServiceType == 14) {
                // Only a top-level report (subReportFlag 0) whose rdidString is not 36 characters
                // asks the query object; the result is written back into the parent, so later
                // sub-reports reuse it without another call.
                if (this.reportInfo.subReportFlag == 0 && this.datasourceInfo.rdidString.length() != 36) {
                    hrcQUERY _hrqry = null;
                    if (this.documentInfo._hrq != null) {
                        _hrqry = this.documentInfo._hrq;
                    } else if (this.documentInfo._subhrq != null) {
                        _hrqry = this.documentInfo._subhrq;
                    }

                    if (_hrqry != null) {
                        STR szRDID = new STR();
                        int ret = _hrqry.GetCurrentRDIDNet(szRDID);
                        // A return of 1 leaves the current value in place; any other return takes
                        // the fetched one.
                        if (ret != 1) {
                            this.datasourceInfo.rdidString = szRDID.s;
                        }
                    }
                }

                tmpSubReportInfo.datasourceInfo.rdidString = this.datasourceInfo.rdidString;

            } else {
                // Same lookup for service type 12, done when the rdid is not positive or no server
                // address is known yet.
                if (this.documentInfo.ServiceType == 12 && this.reportInfo.subReportFlag == 0 && (this.reportInfo.rdid <= 0 || this.datasourceInfo.serverIP.length() == 0)) {
                    hrcQUERY _hrqry = null;
                    if (this.documentInfo._hrq != null) {
                        _hrqry = this.documentInfo._hrq;
                    } else if (this.documentInfo._subhrq != null) {
                        _hrqry = this.documentInfo._subhrq;
                    }

                    if (_hrqry != null) {
                        DOUBLE nRDID = new DOUBLE();
                        STR pServerIP = new STR();
                        STR pPort = new STR();
                        BYTE bEncOpt = new BYTE();
                        int ret = _hrqry.GetCurrentRDID(nRDID, pServerIP, pPort, bEncOpt);
                        // On success all four values are replaced together, so rdid, address, port
                        // and encryption option always come from one call.
                        if (ret != 1) {
                            this.reportInfo.rdid = nRDID.d;
                            this.datasourceInfo.serverIP = pServerIP.s;
                            this.datasourceInfo.serverPort = pPort.s;
                            this.reportInfo.encOpt = bEncOpt.b;
                        }
                    }
                }

                tmpSubReportInfo.rdid = this.reportInfo.rdid;
                tmpSubReportInfo.datasourceInfo.serverIP = this.datasourceInfo.serverIP;
                tmpSubReportInfo.datasourceInfo.serverPort = this.datasourceInfo.serverPort;
                tmpSubReportInfo.encOpt = this.reportInfo.encOpt;
            }
        }

        if (subReportFlag == 2) {
            tmpSubReportInfo.isParamOpen = true;
        } else {
            // param must be non-null for every flag except 2.
            if (param.length() > 0) {
                String szParams;
                if (subReportFlag == 3) {
                    szParams = param;
                } else {
                    szParams = this.reportInfo.MakeHlinkParams(param, false);
                }
                if (subReportFlag == 5 || subReportFlag == 6) {
                    // Flags 5 and 6 drop the "/rxls" option from the parameters before they reach
                    // the sub-report.
                    szParams = szParams.replace("/rxls", "");
                }
                tmpSubReportGenerator.ParameterProcessing(szParams);
                if (tmpSubReportGenerator.reportInfo.appendPageInitOption > 0) {
                    this.reportInfo.appendPageInitOption = tmpSubReportGenerator.reportInfo.appendPageInitOption;
                    // Grows initPageNumArray by one slot, keeping existing entries. When the count
                    // is 0 a fresh one-element array replaces whatever was there.
                    if (this.reportInfo.initPageNumArrayCount == 0) {
                        this.reportInfo.initPageNumArray = new int[1];
                    } else {
                        int[] tmpArray = new int[this.reportInfo.initPageNumArray.length];
                        System.arraycopy(this.reportInfo.initPageNumArray, 0, tmpArray, 0, tmpArray.length);
                        this.reportInfo.initPageNumArray = new int[this.reportInfo.initPageNumArrayCount + 1];
                        System.arraycopy(tmpArray, 0, this.reportInfo.initPageNumArray, 0, tmpArray.length);
                    }
                    //※ファイルの先頭ページを加える場合
                    this.reportInfo.initPageNumArray[this.reportInfo.initPageNumArrayCount] = this.documentInfo._NumPage - this.documentInfo._bCover;
                    this.reportInfo.initPageNumArrayCount++;
                }
            }
            tmpSubReportInfo.datasourceInfo.agentEncType = -1;
            tmpSubReportInfo.subRptRect = new RECT(this.reportInfo.subRptRect);
            tmpSubReportInfo.isShowStatusDlg = this.reportInfo.isShowStatusDlg;
            tmpSubReportInfo.isShowNodataDlg = this.reportInfo.isShowNodataDlg;
            tmpSubReportInfo.commonFlag2 = this.reportInfo.commonFlag2;
            tmpSubReportInfo.isWaitComplete = true;
        }

        // The sub-report's own temporary folder is removed before its path is overwritten with the
        // parent's; reversing these two lines would delete the parent's folder.
        if (tmpSubReportInfo.oleTmpFilePath.length() > 0) {
            ReportController.deleteDir(new File(tmpSubReportInfo.oleTmpFilePath));
        }
        tmpSubReportInfo.oleTmpFilePath = this.reportInfo.oleTmpFilePath;
        tmpSubReportInfo.mrdFileName = this.reportInfo.mrdFileName;
        tmpSubReportInfo.loggerInfo.showMessageOpt = tmpSubReportInfo.showMessageOpt = this.reportInfo.showMessageOpt;
        tmpSubReportInfo.useMemoryFile = this.reportInfo.useMemoryFile;
        tmpSubReportInfo.appendReportOpt = this.reportInfo.appendReportOpt;
        tmpSubReportInfo.datasourceInfo.serverCodePage = this.reportInfo.datasourceInfo.serverCodePage;

        tmpSubReportGenerator.reportInfo.isGridPrintMode = this.reportInfo.isGridPrintMode;
        tmpSubReportGenerator.reportInfo.treeGridInfo = this.reportInfo.treeGridInfo;
        tmpSubReportGenerator.reportInfo.gridId = this.reportInfo.gridId;
        tmpSubReportGenerator.reportInfo.formFieldAttrMap = this.reportInfo.formFieldAttrMap;
        tmpSubReportGenerator.documentInfo.formAttrMap = this.documentInfo.formAttrMap;
        tmpSubReportGenerator.reportInfo.useTableOfContents = this.reportInfo.useTableOfContents;
        tmpSubReportGenerator.treeCtrl = this.treeCtrl;

        if (subReportFlag != 6) {
            // Flag 6 keeps the sub-report's default detail font size.
            tmpSubReportInfo.mainDetailFontSize = (byte) (this.documentInfo._bDetailFontSize ? 1 : 0);
        }

        if (fileName != null) {
            // Updates the parent's logger file name, not the sub-report's.
            this.reportInfo.loggerInfo.fileName = fileName;
        }
        //キャッシュファイル出力機能にて、キャッシュしたファイルリストを引き継ぐ
        if (this.reportInfo.cacheFileFlag > 0) {
            // Any positive cache flag is passed on as 1, and the cache map is shared, so files
            // cached by the sub-report are visible to the parent.
            tmpSubReportGenerator.reportInfo.cacheFileFlag = 1;
            tmpSubReportGenerator.reportInfo.imageCacheFileMap = this.reportInfo.imageCacheFileMap;
        }

        return tmpSubReportGenerator;
    }

    /**
     * @param lpFileName    Output Filename
     * @param bModify       bModify flag
     * @param bFType        bFType flag
     * @return  true on success ; false on failure
     * @throws Exception
     */
    public boolean _SaveFile(String lpFileName, boolean bModify, byte bFType) throws Exception {
        return _SaveFile(lpFileName, bModify, bFType,-1,-1);
    }

    public boolean _SaveFile(String lpFileName, boolean bModify, byte bFType, int nStPg, int nEdPg) throws Exception {
        // Demo mode reports success without writing anything.
        if (this.documentInfo.RunDemoVersion == 1)
            return true;
        byte bSave;
        // The previous cursor state is kept so it can be restored on the export-failure and
        // success paths.
        bSave = this.documentInfo.CKGlobal._SetCur(3);

        if (!_WaitForReportDone())
            return false;
        String backupFilename = null;
        String temporaryFilename = null;

        if (bFType == 1) {
            // For type 1, export goes to a sibling ".@@@" file and the old file becomes ".bak":
            // "out/rep.mrd" gives "out/rep.@@@" and "out/rep.bak". A dot at index 0 is not treated
            // as an extension.
            int index = lpFileName.lastIndexOf('.');
            String substring;
            if (index > 0) {
                substring = lpFileName.substring(0, index);
            } else {
                substring = lpFileName;
            }
            temporaryFilename = substring + ".@@@";
            backupFilename = substring + ".bak";
        }

        String exportFilename = lpFileName;

        if (temporaryFilename != null) {
            exportFilename = temporaryFilename;
        }

        if (!saveExportFile(bFType, exportFilename, nStPg, nEdPg)) {
            this.documentInfo.CKGlobal._SetCur(bSave);
            return false;
        }

        //MRD保存時はバックアップ（".bak"）ファイルを作成し、一時作業ファイルを正式なファイル名に改名する。
        if (bFType == 1 && backupFilename != null) {
            if (DohStreamBuf.s_acc(backupFilename, 0) == 0) {
                DohStreamBuf.s_del(backupFilename);
            }

            if (DohStreamBuf.s_acc(lpFileName, 0) == 0) {
                DohStreamBuf.s_ren(lpFileName, backupFilename);
            }
            DohStreamBuf.s_ren(temporaryFilename, lpFileName);
        }

        // Only a modifying save marks the document as no longer new.
        if (bModify) {
            this.IsNewFile = false;
        }
        this._SendPageMsg(-1);

        this.documentInfo.CKGlobal._SetCur(bSave);
        return true;
    }

    public boolean _SaveFileAs() throws Exception {
        return this.reportInfo.rdPanel.saveFile();
    }

    /**
     * レポートを1ページレポートとして一時的に作成し直し、指定形式で保存する。
     *
     * @param FileType　出力ファイル形式
     * @param lpSaveFileName  保存ファイル名
     * @param bModify BModify
     * @param fCompress Compress
     * @param fSpaceToSCode SpaceToSCode
     * @param bSaveandShow bSaveandShow
     * @param fUsingTempFile fUsingTempFile
     * @return true:保存成功 : false 保存失敗
     * @throws Exception
     */
    public boolean _SaveFileForOnePageReport(int FileType, String lpSaveFileName, boolean bModify, boolean fCompress, boolean fSpaceToSCode, boolean bSaveandShow, boolean fUsingTempFile) throws Exception {
        DohStreamBuf is = new DohStreamBuf(200, this.reportInfo.outHouse);
        byte bOldShowDlgFlag = this.reportInfo.showDlgFlag;
        InformDlg infoDlg = null;
        DialogThread infoDlgTread = null;
        boolean ret = false;
        // 1ページ高速処理を一時的に無効にする
        boolean m_bSpeedUpOnePageRptOld = this.reportInfo.isSpeedUpOnePageRpt;
        this.reportInfo.isSpeedUpOnePageRpt = false;

        // The progress dialog appears only for file types 15, 16, 11 and 14, and only when dialogs
        // are enabled, the display level is below 2 and bit 8 of showMessageOpt is set.
        if (bOldShowDlgFlag > 0 && this.reportInfo.dialogDispLevel < 2 && (this.reportInfo.showMessageOpt & 8) > 0) {
            if (FileType == 15) {
                infoDlg = new InformDlg();
                infoDlg.setTitle(Global.loadString(21140));
            } else if (FileType == 16) {
                infoDlg = new InformDlg();
                infoDlg.setTitle(Global.loadString(21150));
            } else if (FileType == 11) {
                infoDlg = new InformDlg();
                infoDlg.setTitle(Global.loadString(21112));
            } else if (FileType == 14) {
                infoDlg = new InformDlg();
                infoDlg.setTitle(Global.loadString(21159));
            }
            if (infoDlg != null) {
                infoDlg.setMessage(Global.loadString(21119));
                infoDlg.setBackground(new Color(0xFF, 0xE9, 0xD8));
                infoDlgTread = new DialogThread(infoDlg);
                infoDlgTread.start();
            }
        }
        // The current report is first saved as a temporary MRD so it can be reopened after the
        // one-page re-run.
        String lpMrrName = Global.GetTmpFileName(this.reportInfo.oleTmpFilePath, "OLE", this.reportInfo.isTempSaveFname, null, this.documentInfo.FileName);
        String lpRptFile = this.documentInfo.FileName;
        this._SaveFile(lpMrrName, true, (byte) 1, -1, -1);
        LoggerInfo loggerInfo = this.reportInfo.loggerInfo;
        // Dialogs and browse-context registration are suppressed during the re-run and restored
        // afterwards.
        this.reportInfo.showDlgFlag = 0;
        loggerInfo.showDlgFlag = 0;
        boolean m_OldbRegistBC = this.reportInfo.isRegistBC;

        this.reportInfo.isRegistBC = false;

        int oldRptMode = this.reportInfo.reportModeFlag;
        this.reportInfo.reportModeFlag = 1;
        // A report name from the current browse context takes precedence over the document file
        // name.
        CBrowseContextObject _contextinfo = this.reportInfo.myHlinkBC.cur();
        if (_contextinfo != null) {
            if (!"".equals(_contextinfo.m_szMRDName)) {
                lpRptFile = _contextinfo.m_szMRDName;
            }
        }
        if (FileType == 15 || FileType == 16 || FileType == 11 || FileType == 14) {
            // Set for the re-run only and reset to 0 after export.
            this.reportInfo.exportInfo.checkExportMaxSize = FileType;
        }
        try {
            this._OpenFile(lpRptFile, is, (byte) 1, true, 0);
            // Pumps idle processing until the report finishes; processReportDone runs even if
            // opening throws.
            while (!this.reportInfo.isReportDone) {
                this.OnIdleProc();
            }
        } finally {
            this.processReportDone();
        }
        if (infoDlg != null && infoDlgTread != null && bOldShowDlgFlag > 0 && this.reportInfo.dialogDispLevel < 2 && (this.reportInfo.showMessageOpt & 8) > 0) {
            infoDlg.dispose();
            infoDlgTread.exit();
        }
        this.reportInfo.reportModeFlag = oldRptMode;
        // Types that checkExportType rejects leave ret false.
        if (this.checkExportType(FileType)) {
            ret = this.saveExportFile(FileType, lpSaveFileName, -1, -1, null, null);
        } else if (FileType == 14) {
            ret = false;
        }
        this.reportInfo.exportInfo.checkExportMaxSize = 0;

        // mrrFileOpen is 1 only while the saved temporary file is reopened to bring back the
        // previous state; the file is deleted afterwards.
        this.reportInfo.mrrFileOpen = 1;
        this._OpenFile(lpMrrName, is, (byte) 1, false, 0);

        this.reportInfo.mrrFileOpen = 0;
        this.reportInfo.rdPanel.repaint();

        File deleteFile = new File(lpMrrName);
        if (deleteFile.exists()) {
            deleteFile.delete();
        }

        this.reportInfo.isRegistBC = m_OldbRegistBC;

        //ファイル名を元に戻す．
        if (this.documentInfo.FileName != null) {
            LoggerInfo loggerInfo1 = this.reportInfo.loggerInfo;
            this.documentInfo.FileName = lpRptFile;
            loggerInfo1.fileName = lpRptFile;
        }

        LoggerInfo loggerInfo1 = this.reportInfo.loggerInfo;
        this.reportInfo.showDlgFlag = bOldShowDlgFlag;
        loggerInfo1.showDlgFlag = bOldShowDlgFlag;
        ReportInfo reportInfo = this.reportInfo;
        // Both flags are left at 1 after the save.
        this.reportInfo.prnRemakeReportFlag = 1;
        reportInfo.onePageReportFlag = 1;

        // Restore the setting of the quick processing for one page report
        this.reportInfo.isSpeedUpOnePageRpt = m_bSpeedUpOnePageRptOld;

        return ret;
    }

    /**
     * ページのエクスポートファイル名またはページ名から保存ファイル名を作成し、
     * どちらもない場合は連番で作成する
     * @param pageNum   対象頁
     * @param lpDrive 保存ファイル　ドライブ
     * @param lpDir 保存ファイル　ディレクトリ
     * @param lpExt 保存ファイル　拡張子
     * @param lpName 保存ファイル　名
     * @param fileNameList 重複処理用ファイル名リスト
     * @param nameCount ページ番号の代用ファイル番号
     * @return String  pFileName
     * @throws Exception
     */
    public String makeFileNameForExportOpt(int pageNum, STR lpDrive,STR lpDir, STR lpExt, STR lpName, ArrayList<String> fileNameList,INT nameCount) throws Exception {
        String tmpName;
        boolean bSwapIn = false;

        // A page that is not in memory is loaded without formatting and swapped out again before
        // returning; pages already loaded stay loaded.
        if (this.documentInfo._PageList[pageNum].ptrPage == null) {
            this._SwapInWithoutFormatting(pageNum);
            bSwapIn = true;
        }

        // Name priority: the page's export file name when exportOpt is 7, then the page name, then
        // a numbered name. createUniqName checks fileNameList to avoid duplicates.
        if (this.reportInfo.exportInfo.exportOpt == 7
                && this.documentInfo._PageList[pageNum].ptrPage.m_pExportFileName != null && !this.documentInfo._PageList[pageNum].ptrPage.m_pExportFileName.equals("")) {
            tmpName = Global.createUniqName(this.documentInfo._PageList[pageNum].ptrPage.m_pExportFileName, fileNameList, 1);
            tmpName = lpDrive.s + lpDir.s + tmpName + lpExt.s;
        } else if (this.documentInfo._PageList[pageNum].ptrPage.m_pPageName != null && !this.documentInfo._PageList[pageNum].ptrPage.m_pPageName.equals("")) {
            tmpName = Global.createUniqName(this.documentInfo._PageList[pageNum].ptrPage.m_pPageName, fileNameList, 1);
            tmpName = lpDrive.s + lpDir.s + tmpName + lpExt.s;
        } else {
            // nameCount is shared across calls and grows only on this path: with lpName "rep" and
            // count 2, the result is drive+dir+"rep_3"+ext.
            nameCount.i++;
            tmpName = lpDrive.s + lpDir.s + lpName.s + "_" + nameCount.i + lpExt.s;
        }
        if (bSwapIn) {
            this._SwapOut(pageNum);
        }
        return tmpName;
    }

    public boolean _RestorePage(DohStreamBuf is, DohStreamBuf buf, int Wid) throws IOException {
        boolean ret = true;
        if (Wid > 0) {
            // Reads Wid plus 2 bytes and succeeds only if the last byte is '}'. For Wid 10 that is
            // 12 bytes, with tmpB[11] checked. A Wid of 0 or less reads nothing.
            Wid += 2;
            byte[] tmpB = new byte[Wid];
            is.read(tmpB);
            buf.write(tmpB, Wid);
            if (tmpB[Wid - 1] != '}') {
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * 連動表の現在の状態を保存する。
     *
     * @param bFlag true:MRDファイルとして保存
     */
    private boolean SaveMRDFileBC(boolean bFlag) throws Exception {
        if (this.reportInfo.myHlinkBC.isMRDFile() || bFlag) {
            String tmpFname = Global.GetTmpFileName(this.reportInfo.oleTmpFilePath, "RDH", this.reportInfo.isTempSaveFname, null, this.documentInfo.FileName);
            byte bMrdSaveOrg = this.reportInfo.exportInfo.isMrdSave;
            // isMrdSave is forced to 1 for this save.
            this.reportInfo.exportInfo.isMrdSave = 1;
            if (!this.saveExportFile(1, tmpFname)) {
                CxLogger.getInstance().MessageBoxRD(Global.loadString(20635), Global.msgTitle, 2, null);
                return false;
            }
            this.reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;
            //Update information in the current entry of linked table
            this.reportInfo.myHlinkBC.setCurrentData(tmpFname, this.documentInfo._CurPage, 0, 0);
            this.reportInfo.myHlinkBC.SetData();
        } else if (this.reportInfo.myHlinkBC.isMRRFile()) {
            this.SaveBorwsingInfo();
        }
        return true;
    }

    public boolean _SaveAsPdfFileUd(String lpPath, String lpLeadStr, String lpKeyFieldName) throws Exception {

        int idx, i, j, nIdxFile = 0;

        if (!this._WaitForReportDone())
            return false;

        // Nothing is exported unless MRD saving is enabled.
        if (this.reportInfo.exportInfo.isMrdSave == 0) {
            return false;
        }

        Global._CreateFolder(lpPath);

        // The key column is matched case-insensitively; if none matches, false is returned before
        // any folder contents or dialog are produced.
        for (idx = 0; idx < this.documentInfo.RWCol._nbCol; idx++) {
            if (lpKeyFieldName.compareToIgnoreCase(this.documentInfo.RWCol.ColInfo[idx].szColName) == 0)
                break;
        }

        if (idx == this.documentInfo.RWCol._nbCol)
            return false;

        int m_oldDialogDispLevel = this.reportInfo.dialogDispLevel;
        //message box and process icon
        InformDlg infoDlg = null;
        if (!Global.isSSRD && this.reportInfo.dialogDispLevel < 2 && (this.reportInfo.showMessageOpt & 8) > 0) {
            infoDlg = new InformDlg(this.reportInfo.outHouse);
            infoDlg.setLocationRelativeTo(this.reportInfo.outHouse.getRDFrameForDialog());
            infoDlg.setMessage(Global.loadString(21128));
            infoDlg.setTitle(Global.loadString(21129));
            infoDlg.setVisible(true);
            // 99 keeps the level at or above 2 for the loop, so nested checks see dialogs as off;
            // the saved level is restored after the loop.
            this.reportInfo.dialogDispLevel = 99;
        }

        SQL2C Value = new SQL2C();
        TMessage Msg = new TMessage();

        String strKeyFieldValue = "";

        for (i = 0; i < this.documentInfo._NumPage; i++) {
            // Value is reset per page; message 1218 asks the page to fill in the key field's
            // value.
            Value._SQLType = 1;
            Value._str = null;
            Msg.SWParam = lpKeyFieldName;
            Msg.OLParam = Value;
            if (this.documentInfo._PageList[i].ptrPage != null) {
                this.documentInfo._PageList[i].ptrPage._ExeMsg(1218, Msg);
            } else {
                //スワップさせる
                this._SwapInWithoutFormatting(i);
                this.documentInfo._PageList[i].ptrPage._ExeMsg(1218, Msg);
                this._SwapOut(i);
            }
            // Only page 0 falls back to "1Page". Later pages without a value keep the previous key
            // and continue its count.
            if (Value._str == null) {
                if (i == 0) {
                    String temp = Integer.toString(i + 1);
                    temp += "Page";
                    strKeyFieldValue = temp;
                    nIdxFile = 0;
                }
            } else {
                // A new key restarts the counter: keys A, A, B give A_001, A_002, B_001.
                if (strKeyFieldValue.compareTo(Value._str) == 0) {
                    strKeyFieldValue = Value._str;
                } else {
                    strKeyFieldValue = Value._str;
                    nIdxFile = 0;
                }
            }
            Value._str = null;

            nIdxFile++;
            String strIdx = String.valueOf(nIdxFile);
            int count = strIdx.length();
            // Zero-padded to three digits; counts above 999 just grow longer.
            for (j = count; j < 3; j++)
                strIdx = "0" + strIdx;

            // lpPath is concatenated directly, so it must already end with a separator.
            String szFileName = lpPath + lpLeadStr + strKeyFieldValue + "_" + strIdx + ".pdf";

            // One single-page PDF per page; page numbers here are 1-based.
            this.saveExportFile(5, szFileName, i + 1, i + 1, null, null);
        }

        this.reportInfo.dialogDispLevel = m_oldDialogDispLevel;
        if (!Global.isSSRD && infoDlg != null && this.reportInfo.dialogDispLevel < 2 && (this.reportInfo.showMessageOpt & 8) > 0) {
            infoDlg.setVisible(false);
        }

        return true;
    }

    /******************* HTMLエクスポート *********************
     * HTML形式でファイルを保存する。
     *
     * @param lpFName HTMLの保存名
     * @return boolean :true:保存成功 : false 保存失敗
     * @throws Exception
     **********************************************************/
    public boolean _SaveHTMLFile(String lpFName) throws Exception {
        return _SaveHTMLFile(lpFName, -1, -1);
    }

    public boolean _SaveHTMLFile(String lpFName, int nStPg, int nEdPg) throws Exception {
        Exporter exporter = new HTMLExporter(this, lpFName);
        return exporter.process(nStPg, nEdPg);
    }

}
