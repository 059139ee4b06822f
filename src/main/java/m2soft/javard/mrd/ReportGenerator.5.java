package m2soft.javard.mrd;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import m2soft.javard.databank.DataRow;
import m2soft.javard.dialog.DialogThread;
import m2soft.javard.dialog.InformDlg;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SQL2C;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants {
	private ReportInfo reportInfo;
	private final DocumentInfo documentInfo;
	private final DatasourceInfo datasourceInfo;
	private DBService dbService;

	/**
	 * Refreshes the saved copy of each field-query row before it is overwritten. Only entries that
	 * already have both pVal and pOldVal are refreshed, so an entry whose pOldVal is null is left
	 * alone. Nothing runs when there are no field queries, when ServiceType is 4 with neither a
	 * service name nor an agent path, or when the field-query service type is neither 12 nor 14.
	 */
	private void _BackupFieldQuery() {
		if (documentInfo._nNumFieldQuery == 0)
			return;
		if (documentInfo.ServiceType == 4 && datasourceInfo.fieldQueryServiceName == null
				&& datasourceInfo.fieldQueryAgentPath == null)
			return;
		if (datasourceInfo.fieldQueryServiceType != 12
				&& datasourceInfo.fieldQueryServiceType != 14)
			return;

		FieldQuery pFQList[] = documentInfo._pFieldQueryList;
		for (int i = 0; i < documentInfo._nNumFieldQuery; i++) {
			if (pFQList[i].pVal == null || pFQList[i].pOldVal == null)
				continue;
			pFQList[i].pOldVal = pFQList[i].pVal.copy();
		}
	}

	private void _RestoreFieldQuery() {
		if (documentInfo._nNumFieldQuery == 0)
			return;
		if (documentInfo.ServiceType == 4 && datasourceInfo.fieldQueryServiceName == null
				&& datasourceInfo.fieldQueryAgentPath == null)
			return;
		if (datasourceInfo.fieldQueryServiceType != 12
				&& datasourceInfo.fieldQueryServiceType != 14)
			return;
		// With pageBreakFlag 2 the values are swapped instead of overwritten, so the current
		// values stay in pOldVal rather than being dropped.
		if (reportInfo.pageBreakFlag == 2) {
			_SwitchFieldQuery();
			return;
		}

		FieldQuery pFQList[] = documentInfo._pFieldQueryList;
		for (int i = 0; i < documentInfo._nNumFieldQuery; i++) {
			if (pFQList[i].pOldVal == null)
				continue;
			if (pFQList[i].pVal != null)
				pFQList[i].pVal = pFQList[i].pOldVal;
			// Clearing pOldVal means a second restore leaves this entry untouched, and a later
			// backup skips it.
			pFQList[i].pOldVal = null;
		}
	}

	private void _SwitchFieldQuery() {
		if (documentInfo._nNumFieldQuery == 0)
			return;
		if (documentInfo.ServiceType == 4
				&& datasourceInfo.fieldQueryServiceName == null && datasourceInfo.fieldQueryAgentPath == null)
			return;
		if (datasourceInfo.fieldQueryServiceType != 12
				&& datasourceInfo.fieldQueryServiceType != 14)
			return;

		FieldQuery pFQList[] = documentInfo._pFieldQueryList;
		for (int i = 0; i < documentInfo._nNumFieldQuery; i++) {
			if (pFQList[i].pOldVal == null)
				continue;

			// A plain swap, so calling this twice puts every entry back where it started.
			DataRow pTmp = pFQList[i].pVal;
			pFQList[i].pVal = pFQList[i].pOldVal;
			pFQList[i].pOldVal = pTmp;
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	// MakeReport Internal function
	public void _ExecFieldQuery() throws Exception {
		dbService.executeFiledQuery();
	}

	/**
	 * Every early return leaves FVal as an empty string of type 1. A name that appears in both
	 * column sets resolves to the sub-report columns. A result of _nbCol or more from
	 * _FindColumnName means not found.
	 */
	public void GetRecordValue(String FieldStr, int index, SQL2C FVal, boolean isAbsoluteIndex) throws Exception {
		int i = 0;
		boolean bFind = false;
		boolean bSubPage = false;

		FVal.Reset();
		FVal._SQLType = 1;
		FVal._str = "";

		// Seek Sub Report Columns;
		if (documentInfo.bUseSubPage) {
			RWCOLINFO col = documentInfo.SubRWCol;
			i = Global._FindColumnName(col, FieldStr);
			if (i < col._nbCol) {
				bFind = true;
				bSubPage = true;
			}
		}

		// Seek Report Columns;
		if (!bFind) {
			RWCOLINFO col = documentInfo.RWCol;
			i = Global._FindColumnName(col, FieldStr);
			if (i < col._nbCol)
				bFind = true;
		}

		if (bFind == true) {
			// A relative index counts from the displayed record. With _DisplayRecNo 10 and index 2
			// it becomes 12, or 11 when dispSumAndPageBreak is above zero.
			if (!isAbsoluteIndex) {
				if (reportInfo.dispSumAndPageBreak > 0) {
					if (bSubPage)
						index = documentInfo._SubDisplayRecNo + index - 1;
					else
						index = documentInfo._DisplayRecNo + index - 1;
				} else {
					if (bSubPage)
						index = documentInfo._SubDisplayRecNo + index;
					else
						index = documentInfo._DisplayRecNo + index;
				}
			}

			if (bSubPage) {
				if (index >= documentInfo.curSubRecord) {
					if (documentInfo._SubFatchComplete)
						return;

					// Keeps fetching until the wanted row is loaded or the data ends. A failed
					// fetch also stops the loop, and the check below then returns with FVal still
					// empty.
					while (!documentInfo._SubFatchComplete && index >= documentInfo.curSubRecord) {
						if (!dbService.subFetch(30, false, documentInfo._bCover + documentInfo._SubPageNo))
							break;
					}
					if (index >= documentInfo.curSubRecord)
						return;
				}
			} else {
				if (index >= documentInfo.curRecord) {
					if (documentInfo._FatchComplete)
						return;

					while (!documentInfo._FatchComplete && index >= documentInfo.curRecord) {
						if (!dbService.fetch(30, false))
							break;
					}
					if (index >= documentInfo.curRecord)
						return;
				}
			}

			// Found Data;
			if (index < 0)
				return;

			// A row that is loaded but null also leaves FVal empty.
			if (bSubPage) {
				DataRow pCol = documentInfo.SubRecordList.getDataRow(index);
				if (pCol == null)
					return;

				RESULTCOL lpCol = documentInfo.SubRWCol.ColInfo[i];
				documentInfo._GetColumn2(pCol.getString(i), lpCol, FVal, false, false);
			} else {
				DataRow pCol = documentInfo.RecordList.getDataRow(index);
				if (pCol == null)
					return;

				RESULTCOL lpCol = documentInfo.RWCol.ColInfo[i];
				documentInfo._GetColumn2(pCol.getString(i), lpCol, FVal, false, false);
			}
		}
	}

	
	/**
	 * Fetches the entire result set first, so the count returned covers all rows, not just those
	 * loaded so far. When flag is above zero and there is no sub-page list, this returns 0.
	 */
	public int GetLastRecordInx(int flag) throws Exception {
		if (flag > 0) {
			if (documentInfo._SubPageList == null)
				return 0;

			while (!documentInfo._SubFatchComplete) {
				if (dbService.subFetch(30, false, documentInfo._bCover + documentInfo._SubPageNo) == false)
					break;
			}
			return (documentInfo.curSubRecord);
		} else {
			while (!documentInfo._FatchComplete) {
				if (dbService.fetch(30, false) == false)
					break;
			}

			return (documentInfo.curRecord);
		}
	}

	/**
	 * At most one extra fetch, and only when the display position has reached the last loaded row,
	 * so the answer shows whether more rows exist. When flag is above zero but there is no
	 * sub-page list, the main records are checked.
	 */
	public boolean IsLastRecord(int flag) throws Exception {
		if (flag > 0 && documentInfo._SubPageList != null) {
			if (!documentInfo._SubFatchComplete && documentInfo._SubDisplayRecNo >= documentInfo.curSubRecord - 1) {
				dbService.subFetch(30, false, documentInfo._bCover + documentInfo._SubPageNo);
			}
			return (documentInfo._SubDisplayRecNo >= documentInfo.curSubRecord - 1) ? true : false;
		} else {
			if (!documentInfo._FatchComplete && documentInfo._DisplayRecNo >= documentInfo.curRecord - 1) {
				dbService.fetch(30, false);
			}
			return (documentInfo._DisplayRecNo >= documentInfo.curRecord - 1) ? true : false;
		}
	}

	public void checkMultDBSrcName() {
		// The list is cleared first so it holds only the names from the current DBSName, and it
		// stays empty when DBSName is null.
		datasourceInfo.serviceNameList.RemoveAll();
		if (documentInfo.DBSName != null) {
			Global._Tokenizer(documentInfo.DBSName.lpSrcName, ";", datasourceInfo.serviceNameList);
		}
	}

	// Waits until report generation ends or the data source is disconnected;
	public void TheadFunc() {
		// Polls every 10 ms. In sub-page mode it waits for both the main report and the sub-report
		// to finish. A lost data-source connection always ends the wait.
		while (!reportInfo.isReportDone || (reportInfo.pageMakerThread != null && reportInfo.pageMakerThread.isAlive())) {
			if (documentInfo.bUseSubPage) {
				if (!documentInfo._DSConnect)
					break;
				if (reportInfo.isReportDone && reportInfo.isSubReportDone)
					break;
			} else if (documentInfo.bMakePageCont > 0) {
				// link page가 존재하는 경우는 report complete로 빠져나와도 된다.
				if (!documentInfo._DSConnect || reportInfo.isReportDone)
					break;
			} else if (!documentInfo._DSConnect || reportInfo.isReportDone)
				break;

			try {
				Thread.sleep(10);
			} catch (InterruptedException ex) {
				// An interrupt ends the wait early.
				break;
			}

		}
	}

	/**
	 * Returns false only when it had to wait and the report was then cancelled. processReportDone
	 * and the dialog cleanup run even when the report had already finished.
	 */
	public boolean _WaitForReportDone() throws Exception {
		boolean ret = true;

		// Wait for Complete
		if (reportInfo.isReportDone == false) {
			if (reportInfo.statusDlg != null)
				closeStatusDialog();

			// Create Information Dialog Box
			InformDlg infoDlg = null;
			DialogThread pInfoDlgThread = null;
			if (Global.isSSRD == false && reportInfo.dialogDispLevel < 2
					&& (reportInfo.showMessageOpt & 8) > 0) {
				infoDlg = new InformDlg(reportInfo.outHouse.getFrameForDialog(), true);
				infoDlg.setLocationRelativeTo(reportInfo.outHouse.getRDFrameForDialog());
				infoDlg.setTitle(Global.loadString(20050));
				infoDlg.setMessage(Global.loadString(20049));

				// The dialog gets its own thread so it stays on screen while TheadFunc blocks this
				// one.
				pInfoDlgThread = new DialogThread(infoDlg);
				pInfoDlgThread.start();
			}

			TheadFunc();

			// Dispose the Dlg
			if (infoDlg != null) {
				infoDlg.setVisible(false);
				if (pInfoDlgThread != null) {
					pInfoDlgThread.exit();
				}
				infoDlg.dispose();
			}

			if (reportInfo.isCancelReport)
				ret = false;
		}
		processReportDone();
		
		// Dispose Dialog Box for Internal Report Generator
		reportInfo.closeInformDlg();
		closeStatusDialog();

		return ret;
	}

	public boolean _ViewExportFile(short fileindex, String lpExportFileName, boolean returnflag) throws Exception {
		String[] extList = { ".mrr", ".xls", ".txt", ".mrrml", ".pdf", ".tif", ".bmp", ".gif", ".jpg",
				".xml", ".hwp", ".html", ".emf", ".rtf", ".ppt", ".doc", ".hml", "png" };
		File f;
		boolean ret = false;

		if (CxLogger.getInstance().isError() == true)
			return false;
		// Create Temp File
		if (lpExportFileName == null) {
			// Indexes 1 to 17 map onto extList at fileindex - 1, so 2 gives ".xls". 21 and 32 are
			// also accepted here, and 32 gets ".xlsx".
			if (fileindex < 1 || fileindex > 17) {
                switch (fileindex) {
                    case 21:
                    case 32: // XLSX
                        break;
                    default:
                        return false;
                }
			}

            switch (fileindex) {
                case 32: // XLSX
                    f = File.createTempFile("RDE", ".xlsx", new File(reportInfo.oleTmpFilePath));
                    break;
                default:
                    f = File.createTempFile("RDE", extList[fileindex - 1], new File(reportInfo.oleTmpFilePath));
                    break;
            }
			lpExportFileName = f.getAbsolutePath();
		}
		boolean flags[] = null;
		switch (fileindex) {
		case 11:
		case 17:
			flags = new boolean[] { true, false, true, false, false }; // bModify,
																		// fCompress,
																		// fSpaceToSCode,
																		// bSaveandShow,
																		// fUsingTempFile
			break;

		case 14:
		case 15:
		case 16:
			flags = new boolean[] { true, false, true, false, false };
			break;

		default:
			break;
		}

		if (flags != null)
			ret = _SaveFileForOnePageReport(fileindex, lpExportFileName, flags[0], flags[1], flags[2], flags[3],
					flags[4]);
		else {
            // The caller's Excel option is restored after the export, so setting bit 1 affects
            // this call only. Bit 1 is set only when neither bit 1 nor bit 2 is already on.
            int saveExcelOpt = reportInfo.exportInfo.saveExcelOpt;
            Object extraParameter = null;
            switch (fileindex) {
                case 2:  // xls
                case 19:
                case 32:
                    if ((saveExcelOpt & 3) == 0)
                        reportInfo.exportInfo.saveExcelOpt |= 1;
                    break;
                case 3:
                case 18:
                    reportInfo.exportInfo.saveFileType = fileindex;
                    extraParameter = Boolean.valueOf(false);
                    break;
                case 10: //xml
                    reportInfo.exportInfo.saveXmlFlag = 1;
                    break;
                default:
                    break;
            }

            ret = saveExportFile(fileindex, lpExportFileName, -1, -1, null, extraParameter);
            reportInfo.exportInfo.saveExcelOpt = saveExcelOpt;
        }

		// Return the result or open the exported file
		if (returnflag == true)
			return ret;
		else if (ret) // Execute Associated Application
		{
			Global.ShellExecute(lpExportFileName);
			return true;
		}

		return false;
	}

	public boolean _SaveAsFile(String FName, int Format) throws Exception {
		if (FName == null)
			return false;

		// For restricted documents, every format is refused except 5, and 5 is allowed only when
		// bPdfPrintDialog is on.
		if (documentInfo.F_RestrictFile && (Format != 5 || reportInfo.exportInfo.bPdfPrintDialog == false)) {
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20152), Global.msgTitle, 4, null);
			return false;
		}

		if ((Format == 15 || Format == 16 || Format == 14)
				&& reportInfo.onePageReportFlag == 1 && reportInfo.prnRemakeReportFlag == 1)
			return _SaveFileForOnePageReport(Format, FName, true, false, false, false, true);
		else {
			boolean modify = false;
			switch (Format) {
			case 1:
				// Saving format 1 over the currently open document's own file is refused.
				// Otherwise it falls through so that modify is set.
				if (documentInfo.FileName != null && documentInfo.FileName.equals(FName)) {
					CxLogger.getInstance().MessageBoxRD(0, Global.msgTitle, 32, null);
					return false;
				}
				// NO break
			case 3:
			case 4:
			case 12:
			case 18:
			case 29:
				modify = true;
				break;
			}
			return _SaveFile(FName, modify, (byte) Format);
		}
	}

	/**
	 * Compresses the source into a temporary file, writes the header, then copies the compressed
	 * bytes into lpDestName. The temporary file is deleted in the finally block whether or not the
	 * copy succeeds.
	 */
	boolean _SaveCompressedFile(String lpSrcName, String lpDestName) throws FileNotFoundException, IOException {
		int len = 0, n, opt = 200;
		byte[] buff = new byte[1024];
		String szTmpFile = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "~GZ", reportInfo.isTempSaveFname,
				null, documentInfo.FileName);

		// compress the source into a temporary file
		if (Global.compressFile(lpSrcName, szTmpFile))
		{
			DohStreamBuf os = new DohStreamBuf(opt, reportInfo.outHouse);
			try {
				os.open(szTmpFile);
				BufferedOutputStream fileOut = new BufferedOutputStream(new FileOutputStream(lpDestName));
				os.open(fileOut);
				// save file
				if (os.isUnicode())
					os.putB(S_UNICODE_INFORMATION_MRR_SIZE);
				else
					os.putB(S_INFORMATION_MRR_SIZE);

				// len is still 0 at this point.
				os.putSB(len);
				os.PutChar(41);
				os.PutChar(123);
				os.PutChar(125);
				os.putB(S_COMPRESSED_DATA);
				os.putSB(os.getFileSize());
				os.PutChar(41);
				os.PutChar(123);

				// Read Data
				while ((n = os.read(buff, 1024)) > 0) {
					os.write(buff, n);
				}

			} catch (IOException e) {
				CxLogger.getInstance().MessageBoxRD(e.getMessage(), Global.msgTitle, 2, null);
				return false;
			} finally {
				os.close();
				// delete temp compressed file
				DohStreamBuf.s_del(szTmpFile);
			}

			return true;
		}

		CxLogger.getInstance().MessageBoxRD(Global.loadString(10604), Global.msgTitle, 2, null);
		return false;
	}

	private boolean _SaveRemoteFile(String lpFName, String export_type) throws UnsupportedEncodingException {
		String informDlgMessage = null;
		String informDlgTitle = null;
		String serverAddr = null;

		// repClient servlet에 요청할 데이터들 retrieve
		if (export_type.equals("mrr")) {
			serverAddr = reportInfo.exportInfo.ssrServerAddr_mrr;
		} else if (export_type.equals("xls")) {
			serverAddr = reportInfo.exportInfo.ssrServerAddr_xls;
			informDlgMessage = Global.loadString(21123);
			informDlgTitle = Global.loadString(21124);
		} else if (export_type.equals("doc")) {
			serverAddr = reportInfo.exportInfo.ssrServerAddr_doc;
			informDlgMessage = Global.loadString(21151);
			informDlgTitle = Global.loadString(21152);
		} else if (export_type.equals("rtf")) {
			serverAddr = reportInfo.exportInfo.ssrServerAddr_doc;
			informDlgMessage = Global.loadString(21163);
			informDlgTitle = Global.loadString(21161);
		} else if (export_type.equals("ppt")) {
			serverAddr = reportInfo.exportInfo.ssrServerAddr_ppt;
			informDlgMessage = Global.loadString(21141);
			informDlgTitle = Global.loadString(21142);
		} else if (export_type.equals("pdf")) {
			serverAddr = reportInfo.exportInfo.ssrServerAddr_pdf;
			informDlgMessage = Global.loadString(21128);
			informDlgTitle = Global.loadString(21129);
		} else if (export_type.equals("hwp")) {
			serverAddr = reportInfo.exportInfo.ssrServerAddr_hwp;
			informDlgMessage = Global.loadString(21125);
			informDlgTitle = Global.loadString(21126);
		}

		// information dialog
		InformDlg infoDlg = null;
		if (reportInfo.dialogDispLevel < 2
				&& (reportInfo.showMessageOpt & 8) > 0) {
			infoDlg = new InformDlg(reportInfo.outHouse);
			infoDlg.setLocationRelativeTo(reportInfo.outHouse.getRDFrameForDialog());
			infoDlg.setMessage(informDlgMessage);
			infoDlg.setTitle(informDlgTitle);
			infoDlg.setBackground(new Color(255, 233, 216));
			infoDlg.setVisible(true);
		}

		// The compress-type option is appended only once, and only when both the type and the type
		// list are set.
		if (!(reportInfo.reportParameter.contains("/rsetcompresstype")) && reportInfo.exportInfo.exportCompressType != null
				&& reportInfo.exportInfo.exportCompressTypeList != null) {
			reportInfo.reportParameter = reportInfo.reportParameter + " /rsetcompresstype" + " ["
					+ reportInfo.exportInfo.exportCompressType + "]";
		}

		// The parameters are URL-encoded as euc-kr, so the body is plain ASCII and survives being
		// written as ISO-8859-1.
		String data = "opcode=500" + "&mrd_path=" + URLEncoder.encode(reportInfo.mrdFileName, "euc-kr") + "&mrd_param="
				+ URLEncoder.encode(reportInfo.reportParameter, "euc-kr") + "&export_type=" + export_type;

		URLConnection conn = null;
		OutputStreamWriter wr = null;
		try {
			// servlet 연결.
			URL url = new URL(serverAddr);
			conn = url.openConnection();
			// The same timeout applies to both connecting and reading.
			conn.setConnectTimeout(reportInfo.ssrTimeout);
			conn.setReadTimeout(reportInfo.ssrTimeout);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.connect();

			// post 전송.
			wr = new OutputStreamWriter(conn.getOutputStream(), Global.getCharset("ISO-8859-1"));
			wr.write(data);
			wr.flush();

		} catch (IOException e) {
			if (infoDlg != null && reportInfo.dialogDispLevel < 2
					&& (reportInfo.showMessageOpt & 8) > 0)
				infoDlg.setVisible(false);

			CxLogger.getInstance().MessageBoxRD(Global.loadString(505), Global.msgTitle, 2, null);
			return false;
		} finally {
			try {
				if (wr != null)
					wr.close();
			} catch (IOException e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			}
		}

		// create file to write ssr server's output
		BufferedInputStream in = null;
		FileOutputStream out = null;

		try {
			in = new BufferedInputStream(conn.getInputStream());
			out = new FileOutputStream(lpFName);
			int i;
			byte[] bytesIn = new byte[1024];
			// read from ssr server
			while ((i = in.read(bytesIn)) >= 0) {
				out.write(bytesIn, 0, i);
			}
		} catch (IOException ex) {
			if (infoDlg != null && reportInfo.dialogDispLevel < 2
					&& (reportInfo.showMessageOpt & 8) > 0)
				infoDlg.setVisible(false);

			CxLogger.getInstance().MessageBoxRD(Global.loadString(20635), Global.msgTitle, 2, ex);
			return false;
		} finally {
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (IOException e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
			}
		}

		// 압축된 파일을 풀어주는 과정
		try {
			List<String> exportCompressTypeList = reportInfo.exportInfo.exportCompressTypeList;
			// For compressed export types, the download is renamed to a _tmp name, so "out.pdf"
			// becomes "out_tmp.pdf". It is then decompressed back to the original name and the
			// _tmp file is removed. A name with no dot makes substring throw, which ends in the
			// error message and a false return.
			if (exportCompressTypeList != null && exportCompressTypeList.contains(export_type)) {
				// 압축된 파일을 임시 저장할 파일명
				String tmpFileName = lpFName.substring(0, lpFName.lastIndexOf(".")) + "_tmp" + "." + export_type;

				// 생성된 파일 temp file로 rename
				File orgFile = new File(lpFName);
				orgFile.renameTo(new File(tmpFileName));

				GZIPHandler gzipHandler = new GZIPHandler();
				gzipHandler.decompress(tmpFileName, lpFName);

				// 압축된 임시 파일 삭제
				File deleteFile = new File(tmpFileName);
				if (deleteFile.exists()) {
					deleteFile.delete();
				}
			}
		} catch (Exception e) {
			if (infoDlg != null && reportInfo.dialogDispLevel < 2
					&& (reportInfo.showMessageOpt & 8) > 0)
				infoDlg.setVisible(false);

			CxLogger.getInstance().MessageBoxRD(Global.loadString(20635), Global.msgTitle, 2, e);
			return false;
		}

		// The information dialog is hidden on every return path after it has been shown.
		if (infoDlg != null && reportInfo.dialogDispLevel < 2
				&& (reportInfo.showMessageOpt & 8) > 0)
			infoDlg.setVisible(false);

		return true;
	}

}
