package m2soft.javard.mrd;

import com.catsoft.annotation.trace.QI_ThreadRunner;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import m2soft.javard.export.StreamExporter;
import m2soft.javard.model.INT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.TMessage;
import m2soft.javard.model.VARPARAM;
import m2soft.javard.network.KInternet;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.CxSSRDLog;

public class ReportGenerator implements Constants {

	public boolean isParamLeak = false;

    private ReportInfo reportInfo;
    private final DocumentInfo documentInfo;
    private final DatasourceInfo datasourceInfo;
    
    private StreamExporter streamExporter;
    
    private int startCurPage;
    private int openFileMode = 0;
    private boolean IsNewFile = true;

    private void sendServerLog() throws UnknownHostException, UnsupportedEncodingException {
        if (reportInfo.serverLogPath != null && (documentInfo.ServiceType == 4 || documentInfo.ServiceType == 10)) {
            KInternet myInternet = new KInternet(reportInfo);
            INT i = new INT();
            int paramlen = 0;
            String szFileName = documentInfo.FileName;
            // Backslash is tried only when the name has no '/'. So "a\b/c.mrd" becomes "c.mrd",
            // while "a/b\c.mrd" becomes "b\c.mrd".
            int idx = szFileName.lastIndexOf("/");
            if (idx < 0) {
                idx = szFileName.lastIndexOf("\\");
            }
            if (idx > -1) {
                // keep only the name after the last path separator
                szFileName = szFileName.substring(idx + 1, szFileName.length());
            }
            int filenamesize = szFileName.getBytes(Global.getCharset("ISO-8859-1")).length;
            if (reportInfo.reportParameter != null) {
                paramlen = reportInfo.reportParameter.getBytes(Global.getCharset("ISO-8859-1")).length;
            }
            // 1024 bytes of room for the fixed fields and host name, plus the ISO-8859-1 byte
            // lengths of the file name and parameter. A 10-byte name and a 20-byte parameter give
            // 1054.
            final byte pPostData[] = new byte[1024 + (filenamesize + paramlen)];
            final Calendar curTime = Calendar.getInstance();
            // Seconds since the start of the current 12-hour period, since Calendar.HOUR runs 0 to
            // 11. For 3:25:10.500 this is 10800 + 1500 + 10 + 0.5 = 12310.5. fileOpenTime must
            // hold the start time in the same units; after the subtraction it holds the elapsed
            // seconds.
            double EndTime = (curTime.get(Calendar.HOUR) * 3600) + (curTime.get(Calendar.MINUTE) * 60) + (curTime.get(Calendar.SECOND)) + (0.001 * curTime.get(Calendar.MILLISECOND));
            reportInfo.fileOpenTime = EndTime - reportInfo.fileOpenTime;
            String szFileOpenTime = Global.FORMATTER_FLOAT_3.get().format(reportInfo.fileOpenTime);
            // Body pairs start at offset 8. The aspx branch resets this to 0 because it writes
            // plain form text with no header.
            i.i = 8;
            short paircount = 0;
            String szBuffer;
            try {
                szBuffer = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException ex) {
                szBuffer = "UnknownHostName";
            }
            Boolean ret = szBuffer != null;
            // The URL picks the format: form text for rdnetdsl.aspx, otherwise a header followed
            // by name/value pairs.
            if (reportInfo.serverLogPath.contains("rdnetdsl.aspx")) {
                i.i = 0;
                myInternet.MakePostData(pPostData, i, "opcode=115");
                myInternet.MakePostData(pPostData, i, "&pwkey=");
                myInternet.MakePostData(pPostData, i, "<DSL_PWKEY>");
                myInternet.MakePostData(pPostData, i, "&reporttime=");
                String pWebStr = myInternet.hrcChangeStringWeb2(szFileOpenTime);
                myInternet.MakePostData(pPostData, i, pWebStr);
            } else {
                myInternet.MakeHeaderBuffer(pPostData, 115, datasourceInfo.serverCodePage);
                myInternet.MakeBodyBuffer(pPostData, i, "pwkey", "<AGENT_PWKEY>", (byte) 1);
                paircount++;
                myInternet.MakeBodyBuffer(pPostData, i, "User-Agent", "ReportDesigner", (byte) 1);
                paircount++;
                if (ret) {
                    myInternet.MakeBodyBuffer(pPostData, i, "ComName", szBuffer, (byte) 1);
                    paircount++;
                }
                myInternet.MakeBodyBuffer(pPostData, i, "RDFile", szFileName, (byte) 1);
                paircount++;
                if (reportInfo.reportParameter != null) {
                    myInternet.MakeBodyBuffer(pPostData, i, "RDParam", reportInfo.reportParameter, (byte) 1);
                    paircount++;
                }
                myInternet.MakeBodyBuffer(pPostData, i, "reporttime", szFileOpenTime, (byte) 1);
                paircount++;
                // The pair count must equal the number of MakeBodyBuffer calls, so any new pair
                // needs its own increment.
                myInternet.SetPairCount(pPostData, paircount);
                // Zero byte after the last pair; i.i, passed as the length, does not include it.
                pPostData[i.i] = 0;
            }
            myInternet.GetFile(reportInfo.serverLogPath, null, "Report Viewer[22]", pPostData, i.i, null, null);	// server report time

            // Error message returned by the server
            if (myInternet.m_lpData != null && myInternet.m_datasize > 0) {
                // A reply starting with '0' is shown to the user as a message, decoded as
                // ISO-8859-1.
                if (myInternet.m_lpData[0] == '0') {
						CxLogger.getInstance().MessageBoxRD(new String(myInternet.m_lpData, Global.getCharset("ISO-8859-1")), Global.msgTitle, 2, null);
                }
            }
        }
    }

    /**
     * Returns 1 when the rows were sorted. Returns 0 when nothing was done: sub-pages, form 3, no
     * records, or an unknown column.
     */
    private int KMSortDataCSVSort(String colname, boolean bAscend) {
        if (documentInfo.bUseSubPage || documentInfo.F_RWForm == 3) {
            return 0;
        } else {
            if (documentInfo.curRecord == 0) {
                return 0;
            }
            String szColname = colname;
            // An empty name falls back to the first group break column, and only for forms 1 and
            // 2.
            if (szColname.length() == 0) {
                if (!(documentInfo.F_RWForm == 1 || documentInfo.F_RWForm == 2)) {
                    return 0;
                }
                RWArrayString pGroupBreak = documentInfo.GroupBreak;
                if (pGroupBreak == null) {
                    return 0;
                }
                if (pGroupBreak._CountNumber(pGroupBreak.Content) <= 0) {
                    return 0;
                }
                szColname = pGroupBreak.GetFirstString();
            }
            szColname = szColname.trim();

            int i;
            for (i = 0; i < documentInfo.RWCol._nbCol; i++) {
                if (szColname.equalsIgnoreCase(documentInfo.RWCol.ColInfo[i].szColName)) {
                    break;
                }
            }
            // No exact match: retry with the text after the first '.'. So "T.NAME" matches column
            // NAME, and "a.b.c" is looked up as "b.c".
            if (i == documentInfo.RWCol._nbCol) {
                int q = szColname.indexOf('.');
                if (q > -1) {
                    String tmpName = szColname.substring(q + 1);
                    for (i = 0; i < documentInfo.RWCol._nbCol; i++) {
                        if (tmpName.equalsIgnoreCase(documentInfo.RWCol.ColInfo[i].szColName)) {
                            break;
                        }
                    }
                }
            }
            if (i == documentInfo.RWCol._nbCol) {
                return 0;
            }
            boolean bNumber = false;
            // These type codes compare as numbers; all others compare as text.
            switch (documentInfo.RWCol.ColInfo[i].nCType) {
            case -22:
            case -7:
            case -6:
            case -5:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                bNumber = true;
                break;
            default:
                break;
            }
            documentInfo.RecordList.sort(i, bNumber, bAscend);

        }
        return 1;
    }

    private int KMSortDataCSVSortEx() {
        if (documentInfo.bUseSubPage || documentInfo.F_RWForm == 3) {
            return 0;
        } else {
            if (documentInfo.curRecord == 0) {
                return 0;
            }
            if (documentInfo.SortDataFileCol <= 0) {
                return 0;
            }

            if (documentInfo.SortDataFileStrt == null) {
                return 0;
            }
            // Keys are applied from the last to the first, so the first key is sorted last. This
            // gives multi-key order only if RecordList.sort keeps equal rows in their order. An
            // unmatched column returns 0 with the later keys already applied.
            for (int keyIndex = documentInfo.SortDataFileCol - 1; keyIndex >= 0; keyIndex--) {
                final String szColname = documentInfo.SortDataFileStrt[keyIndex].m_Name.trim();
                // m_SortOrder 1 means descending; every other value sorts ascending.
                boolean bAscend = documentInfo.SortDataFileStrt[keyIndex].m_SortOrder != 1;

                int i;
                for (i = 0; i < documentInfo.RWCol._nbCol; i++) {
                    if (szColname.equalsIgnoreCase(documentInfo.RWCol.ColInfo[i].szColName)) {
                        break;
                    }
                }
                if (i == documentInfo.RWCol._nbCol) {
                    int q = szColname.indexOf('.');
                    if (q > -1) {
                        String tmpName = szColname.substring(q + 1);
                        for (i = 0; i < documentInfo.RWCol._nbCol; i++) {
                            if (tmpName.equalsIgnoreCase(documentInfo.RWCol.ColInfo[i].szColName)) {
                                break;
                            }
                        }
                    }
                }
                if (i == documentInfo.RWCol._nbCol) {
                    return 0;
                }
                boolean bNumber = false;
                switch (documentInfo.RWCol.ColInfo[i].nCType) {
                case -22:
                case -7:
                case -6:
                case -5:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    bNumber = true;
                    break;
                default:
                    break;
                }
                documentInfo.RecordList.sort(i, bNumber, bAscend);
            }
        }
        return 1;
    }

    private void copyMapProcess() throws Exception {
        final TMessage Msg = new TMessage();
        DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
        MrdHeader h = new MrdHeader();

        Msg.Result = 1;
        Msg.WParam = 0;
        Msg.LParam = 0;
        Msg.LPHi = 0;
        Msg.LPLo = 0;
        if (reportInfo.copyMapCount == 0) {
            return;
        }

        final KPageList _TmpPageViewer[][] = new KPageList[reportInfo.copyMapCount][];
        int i;
        for (i = 0; i < reportInfo.copyMapCount; i++) {
        	_TmpPageViewer[i] = new KPageList[documentInfo._NumPage];
        }
        // Only option 1 makes copies; any other option just clears copyMapCount below.
        if (reportInfo.copyMapOption == 1) {
            int j;
            for (j = 0; j < reportInfo.copyMapCount; j++) {
                copyMapRVtoRVParam(j + 1);

                for (i = 0; i < documentInfo._NumPage; i++) {
                	
                    // Pages not in memory are swapped in first; only a page with ptrPage set is
                    // saved.
                    if (documentInfo._PageList[i].ptrPage == null) {
                        _SwapIn(i);
                        _SendPageMsg(-1);
                    }
                    // Copy j+1 is made by saving the page and restoring it into a new KPageMap, so
                    // it shares no page objects with the original. Message 1189 then runs with
                    // copy j+1's variable values, which were set above.
                    _TmpPageViewer[j][i] = new KPageList(documentInfo._PageList[i]);
                    _TmpPageViewer[j][i].ptrPage = null;
                    _TmpPageViewer[j][i].Handle = null;
                    OutputStream out = new PgOutputStream(_TmpPageViewer[j][i]);
                    if (documentInfo._PageList[i].ptrPage != null) {
                        try {
                            buf.open(out);
                            byte bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
                            // The save runs with isMrdSave forced to 1; the previous value is put
                            // back afterwards.
                            reportInfo.exportInfo.isMrdSave = 1;
                            documentInfo._PageList[i].ptrPage._SaveObjects(buf);
                            reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;
                        } finally {
                            buf.close();
                        }
                    }
                    try {
                        buf.open(_TmpPageViewer[j][i].getInputStream());
                        if (buf.bad()) {

                            CxLogger.getInstance().MessageBoxRD(11111, Global.msgTitle, 32, null);
                        } else {

                            Global._GetHeader(buf, h);
                            _TmpPageViewer[j][i].ptrPage = new KPageMap(this);
                            _TmpPageViewer[j][i].ptrPage._RestoreObjects(buf);
                            _TmpPageViewer[j][i].ptrPage._ExeMsg(1189, Msg);
                        }
                    } finally {
                        buf.close();
                    }
                }
            }
            // Back to index 0, so the originals see their own values when they receive 1189.
            copyMapRVtoRVParam(0);
            for (i = 0; i < documentInfo._NumPage; i++) {
                documentInfo._PageList[i].ptrPage._ExeMsg(1189, Msg);
            }
            final int totalpage = documentInfo._NumPage + (documentInfo._NumPage * reportInfo.copyMapCount);
            final KPageList _TmpPageList[] = new KPageList[totalpage];
            _TmpPageList[0] = null;
            // i: position in the merged list, j: source page
            i = 0;
            j = 0;
            // Pages are interleaved as each original followed by its copies in copy order. With 3
            // pages and copyMapCount 2, totalpage is 9 and the list reads original 0, copy 1 of
            // page 0, copy 2 of page 0, original 1, and so on. Each pass adds copyMapCount + 1
            // entries, so the modulo test is true at the start of every pass.
            while (i < totalpage) {
                if ((i % (reportInfo.copyMapCount + 1)) == 0) {
                    _TmpPageList[i] = documentInfo._PageList[j];
                    i++;
                }
                for (int k = 0; k < reportInfo.copyMapCount; k++) {
                    _TmpPageList[i] = _TmpPageViewer[k][j];
                    i++;
                }
                j++;
            }
            documentInfo._PageList[0] = null;
            documentInfo._PageList = _TmpPageList;
            documentInfo._NumPage = totalpage;
        }
        // With the count at 0, later calls to this method and to copyMapRVtoRVParam return at
        // once.
        reportInfo.copyMapCount = 0;

        _SendPageMsg(-1);
    }

    private void copyMapRVtoRVParam(int index) {
        int i, j;

        if (reportInfo.copyMapRVList == null) {
            return;
        }
        if (reportInfo.copyMapCount == 0) {
            return;
        }
        // -1 appends one string parameter per copy-map variable, filled from data index 0. For
        // example, 3 existing parameters and 2 copy-map variables give 5. Other indexes overwrite
        // those parameters in place.
        if (index == -1) {
            index = 0;
            final VARPARAM tmplpPVar[] = new VARPARAM[reportInfo.rvParamCount + reportInfo.copyMapRVCount];
            if (reportInfo.rvParamCount > 0) {
                System.arraycopy(reportInfo.rvParams, 0, tmplpPVar, 0, reportInfo.rvParamCount);
            }
            for (i = 0; i < reportInfo.copyMapRVCount; i++) {
                tmplpPVar[reportInfo.rvParamCount + i] = new VARPARAM();
                tmplpPVar[reportInfo.rvParamCount + i].pVar = reportInfo.copyMapRVList[i].lpVarName;
                tmplpPVar[reportInfo.rvParamCount + i].pVal = reportInfo.copyMapRVList[i].lpVardata[index];
                tmplpPVar[reportInfo.rvParamCount + i].nDataType = 1;
            }
            if (reportInfo.rvParams != null) {
                reportInfo.rvParams = null;
            }
            reportInfo.rvParams = tmplpPVar;
            reportInfo.rvParamCount += reportInfo.copyMapRVCount;

        } else {
            for (j = 0; j < reportInfo.copyMapRVCount; j++) {
                for (i = 0; i < reportInfo.rvParamCount; i++) {
                    if (reportInfo.rvParams[i].pVar.equalsIgnoreCase(reportInfo.copyMapRVList[j].lpVarName)) {
                    	// An index past a variable's data sets it to an empty string. Only the
                    	// first parameter with a matching name, compared ignoring case, is
                    	// changed.
                    	if(index < reportInfo.copyMapRVList[j].lpVardata.length) {
	                        reportInfo.rvParams[i].pVal = reportInfo.copyMapRVList[j].lpVardata[index];
                    	}else {
                    		reportInfo.rvParams[i].pVal = "";
                    	}
                        break;
                    }
                }
            }
        }
    }
    
    private boolean isSupportedDBKIND(int kind) {
    	return kind == 4 || kind == 18 || kind == 10 
    			|| kind == 17 || kind == 12 || kind == 14 
    			|| kind == 16 || kind == 19;
    }
    
    public void writeStream(StreamExporter streamExporter) throws Exception {
    	// The exporter is kept for later use and opened here.
    	this.streamExporter = streamExporter;
    	this.streamExporter.open();
    }

    @QI_ThreadRunner(
            paramScript = "",
            returnScript = "",
            threadNodeName = "PageMakerThread")
    public void _OpenFile(String fileName, DohStreamBuf is, byte bFType, boolean noOnePageRpt, long lPos) throws Exception {
		long step1 = 0, step2 = 0, step3 = 0, step4 = 0;
        // The cursor is set to 3 for the whole open and restored in finally. The finally also
        // closes the stream and, for compressed files, deletes the file behind it, on early
        // returns as well.
        byte backupCur = documentInfo.CKGlobal._SetCur(3);
        try {

	        if (CxSSRDLog.isLoggable(16)) {
	        	step1 = System.currentTimeMillis();
	        }
	
			if (!open(fileName, is)) return;
	        
            restoreRDataForRemakeRpt();

            addDummyContextObjectToBrowseContext(fileName);

            clearOpenFileValue();

            reportInfo.clearOpenFileValue();
            
            if (documentInfo._hrc != null) {
                documentInfo._hrc.reportInfo = reportInfo;
                documentInfo._hrc.documentInfo = documentInfo;
            }

            closeStatusDialog();

            if (!Global.OCX_VIEWER) {
                killRefreshTimer();
            }

            processMrqFile(fileName);

            documentInfo.clearOpenFileValue(fileName, datasourceInfo.isReloadAfterSort, reportInfo);

            reportInfo.loggerInfo.fileName = fileName;

            resetCoordinate();

            deleteSwapDiskFile();

            killIdleTimer();

            if (CxSSRDLog.isLoggable(16)) {
            	step2 = System.currentTimeMillis();
            }
            // Types 4 and 12 skip the template load and are opened as MRR files.
            if (bFType == 4 || bFType == 12) {
            	reportInfo.mrrFileOpen = 1;
            } else {
        		/*
        		 *  Template load.
        		 */
        		disableToolbar();
            	int ret = new TemplateLoader(this).load(is, lPos);
        		if (checkStopOpenFile(ret)){
        			return;
        		}
        		
        		if (documentInfo.isPrevVersion()) {
        			reportInfo.commonFlag |= 0x40;
        		}
        		
                setDetailFontSize();
        		
                // Adds the copy-map variables to the report parameters; does nothing when there is
                // no copy-map list or count.
                copyMapRVtoRVParam(-1);
        		
        		executeAdjustPage();

                datasourceInfo.replaceRdata();
                /*
                 *  rdatatif
                 */
                if (datasourceInfo.rdatatif != null) {
                	// rdatatif is accepted only for form 0 with ServiceType 4; anything else is an
                	// open error.
                	if (!(documentInfo.F_RWForm == 0 && documentInfo.ServiceType == 4)) {
                    	CxLogger.getInstance().MessageBoxRD(Global.loadString(20077) + " - /rdatatif", Global.msgTitle, 2, null);
                        reportInfo.isOpenFileError = true;
                    	return;
                    }

                    try {
                    	datasourceInfo.rdata = Global.manageRDataTIF(datasourceInfo.rdatatif, reportInfo);
                    } catch(Exception e) {
                    	CxLogger.getInstance().MessageBoxRD(Global.loadString(20077), Global.msgTitle, 2, e);
                        reportInfo.isOpenFileError = true;
                    	return;
                    }
                	
                    // Cleared so the TIF data is not converted again.
                    datasourceInfo.rdatatif = null;
                }
                
            	documentInfo.verifyBodyPage(documentInfo.last);
            }

            _SwapIn(documentInfo._CurPage);
            
            if (CxSSRDLog.isLoggable(16)) {
                step3 = System.currentTimeMillis();
            }
            
            /*
             *  Process include files
             */
            processIncludeFile();
            
            if (CxSSRDLog.isLoggable(16)) {
                step4 = System.currentTimeMillis();
            }

            // Reset
            resetConnectionValue();

            verifyServiceType();

            reportInfo.setOnePageReportFlags(noOnePageRpt);

            // Reset
            resetReportValue();

            getCurPageFromBrowseContext();

            IsNewFile = false;

            resetConnectionValue2();
            
            checkDoNotReport();
            
            // MRR files are shown as they are, with no report made, unless openFileMode is 1.
            if (reportInfo.mrrFileOpen > 0 && (openFileMode != 1)) {
            	activateHyperLink();
            	return;
            }

            loadHrcDLL();

            boolean haveDBConnectInfo = hasDBConnectInfo();

            if (haveDBConnectInfo) {
                // Timings exist only at log level 16 and are logged as four intervals of the open.
                if (CxSSRDLog.isLoggable(16)) {
                    final StringBuilder builder = new StringBuilder();
                    builder.append("[OPEN] before processForHaveDBConnectInfo - ")
                    .append(step2 - step1).append("|")
                    .append(step3 - step2).append("|")
                    .append(step4 - step3).append("|")
                    .append(System.currentTimeMillis() - step4)
                    .append("(ms)");
                    
                    CxLogger.getInstance().MessageBoxRD(builder.toString(), null, 16, null);
                    builder.setLength(0);
                }
                // A false result ends the open before _AfterMakeReport, the server log and the
                // page maker thread.
                if (!processForHaveDBConnectInfo()) return;
            } else {
                processForDonotHaveDBConnectInfo();
            }
            
            if (reportInfo.exportInfo.writeMmlPageNo < documentInfo._CurPage) {
            	TMessage MSG = new TMessage();
                documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1040, MSG);
            }
            if (reportInfo.isReportDone) {
                closeStatusDialog();
            } else if (documentInfo.m_szExportName.length() != 0) {
                if (reportInfo.printInfo.isOpenAndPrint) {
                    reportInfo.isWaitComplete = true;
                }
            }
            _AfterMakeReport();
            
            if (reportInfo.isReportDone) {
                startRefreshTimer();
            }
            sendServerLog();
            startPageMakerThread();
        } finally {
        	documentInfo.CKGlobal._SetCur(backupCur);
        	is.close();
			if (documentInfo.compressFile == 1)
				DohStreamBuf.s_del(is.file.getPath());
		}

    }

    private boolean processForHaveDBConnectInfo() throws Exception {
        // Flag 0x100 is set only for the duration of this swap-in.
        reportInfo.commonFlag |= 0x100;
        _SwapIn(documentInfo._CurPage);
        reportInfo.commonFlag &= ~0x100;
        if (documentInfo.bUseSubPage) {
            startCurPage = documentInfo._bCover;
        }

        _SendPageMsg(-1);

        // Reporting is suppressed: the report is marked done and ended before processing, and
        // false makes the caller stop.
        if (reportInfo.doNotReport > 0 || isParamLeak) {
	        _SetPage(-1);
	
	        if ((reportInfo.commonFlag2 & 0x20000) > 0) {
	            CxLogger.getInstance().MessageBoxRD(reportInfo.messageError, null, 2, null);
	        }
	        
	        if (Global.OCX_VIEWER) {
	        	processReportDone();
	        }
	        reportInfo.isReportDone = true;
	        reportInfo.isEndBeforeProcess = true;
	        return false;
            
        } else {
            datasourceInfo.oldServiceType = documentInfo.ServiceType;

            reportInfo.isEndBeforeProcess = true;

            // && binds tighter than ||, so ServiceType 12 always qualifies, while 14 qualifies
            // only when netOpt_ack is positive.
            if (documentInfo.ServiceType == 12 || documentInfo.ServiceType == 14 && datasourceInfo.netOpt_ack > 0) {
                if (reportInfo.subReportFlag == 0 || reportInfo.subReportFlag == 3) {
                    OnTimer(5);
                }
            }
            
            // A 0 from _BeforeMakeReport stops the open; processReportDone still runs if the
            // report finished without being cancelled.
            if (_BeforeMakeReport() == 0) {
                if (reportInfo.isReportDone && !reportInfo.isCancelReport) {
                    processReportDone();
                }
                return false;
            }   
            if (reportInfo.isReportDone) {
                processReportDone();
            }
        }
        return true;
    }

    /**
     * database info doesn't exist. <li> just swapping in without making
     * reports.
     *
     * @throws Exception
     */
    private void processForDonotHaveDBConnectInfo() throws Exception {
        reportInfo.commonFlag |= 0x100;
        _SwapIn(documentInfo._CurPage);
        reportInfo.commonFlag &= ~0x100;
        _SetPage(-1);
        _SendPageMsg(-1);

        reportInfo.isReportDone = true;
        documentInfo._FatchComplete = true;
        // With no report to make, every page of a non-MRR file is swapped in and sent 1304, then
        // 1222.
        if (reportInfo.mrrFileOpen == 0) {
        	for (int i = 0; i < documentInfo._NumPage; i++) {
        		_SwapIn(i);
        		
        		if (documentInfo._PageList[i].ptrPage != null) {
        			documentInfo._PageList[i].ptrPage._ExeMsg(1304, new TMessage());
        			documentInfo._PageList[i].ptrPage._ExeMsg(1222, new TMessage());
        		}
        	}
        }
        reportInfo.isEndBeforeProcess = true;
    }

    private boolean hasDBConnectInfo() {
        // Any one connection source is enough, but never with a parameter leak, and MRR files also
        // need reportModeFlag 1. For ServiceType 16, F_FConnect or DBSName alone do not count.
        // With the SAP agent an agent path is required; without it, an ADO string or SAP info is
        // required.
        return (documentInfo.F_FConnect != 0 
        					|| documentInfo.DBSName != null 
        					|| documentInfo.lpADOCnnStr != null 
        					|| (documentInfo.m_pSapInfo != null) 
        					|| (documentInfo.m_pSapConParam != null)) 
        					&& !isParamLeak 
        					&& (!reportInfo.myHlinkBC.isMRRFile() || reportInfo.reportModeFlag == 1) 
        					&& (documentInfo.ServiceType != 16 || (!documentInfo.m_bUseSapAgent || documentInfo._RDAgentPath != null) && (documentInfo.m_bUseSapAgent || documentInfo.lpADOCnnStr != null 
                || documentInfo.m_pSapInfo != null || documentInfo.m_pSapConParam != null));
    }

    private void activateHyperLink() throws Exception {
    	reportInfo.isEndBeforeProcess = true;
        reportInfo.isReportDone = true;
        documentInfo._CurPage = 0;
        _SwapIn(documentInfo._CurPage);
        // The cover page is also swapped in when _bCover is positive.
        if (documentInfo._bCover > 0) {
            _SwapIn(documentInfo._bCover);
        }
        _SetPage(-1);
        _SendPageMsg(-1);
        documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1222, new TMessage());

        closeStatusDialog();
    }
    
    private void checkDoNotReport() {
        // doNotReportEx counts only when inquery is positive. This only ever sets doNotReport; it
        // never clears it.
        if (reportInfo.doNotReportEx > 0 && documentInfo.inquery > 0) {
            reportInfo.doNotReport = 1;
        }    	
    }
}
