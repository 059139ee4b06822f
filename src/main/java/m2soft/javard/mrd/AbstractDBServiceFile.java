/*
 * Connects a report to a file-based data source, either a delimited text file or XML read through
 * an XSLT, and fetches its main and sub-page records. processConnect runs a fixed sequence:
 * prepare, resolve the data file name, check the field layouts, the data and the separator, make
 * the file name absolute, connect through documentInfo._hrc, and then either run the main select
 * or only set up the sub-page queries. The isFieldDefine field is set by checkFieldDefine and read
 * by later steps to choose error handling, the connect argument and path resolution, so
 * checkFieldDefine must run before them. Sub-page fetches open their query lazily, on the first
 * fetch of each sub page.
 */
package m2soft.javard.mrd;

import m2soft.javard.datasource.COL;
import m2soft.javard.datasource.FCOLINFO;
import m2soft.javard.datasource.FCONNECTINFO;
import m2soft.javard.datasource.FILESUBINFO;
import m2soft.javard.datasource.hrcDATABASE;
import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.model.DATAFILEBUF;
import m2soft.javard.model.INT;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.STR;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.CxSSRDLog;

public abstract class AbstractDBServiceFile extends AbstractDBService {

	/**
	 * True when the main layout or any sub-page layout defines columns; this class only ever sets
	 * it to true, so once set it stays set for the life of the instance.
	 */
	protected boolean isFieldDefine = false;

	public AbstractDBServiceFile(ReportGenerator reportGenerator) {
		super(reportGenerator);
	}

	/**
	 * Subclass hook run before any check; returning false makes processConnect return false at
	 * once, without closing the info dialog here.
	 */
	protected abstract boolean prepareConnect()
		throws Exception;

	@Override
	protected boolean processConnect()
		throws Exception {

		// When no connect is needed, report success without showing the dialog or connecting.
		if(checkConditionDoNotProcessForConnect()) {
			return true;
		}
		
		//INFORMATIONダイアログボックスを表示
		displayInfoDlg();

		//接続前の準備処理
		if (!prepareConnect()) {
			return false;
		}

		//テンプレートにより、データファイル名定義を変更する
		checkDataFileName();

		//フィールドレイアウトで接続チェック
		if (!checkFieldDefine()) {
			return false;
		}

		//フィールドレイアウトがない場合、データファイル等のチェック
		if (!checkDataDefine()) {
			return false;
		}

		//区切り文字をチェック
		if (!checkFieldSeparator()) {
			return false;
		}

		//データファイル名を変換する
		adjustDataFileName();
		// Empty in this class; it runs after the data file name is final and just before the
		// connect.
		convertServiceType_XmlToFile();
		
		//RDATAをバックアップする
		datasourceInfo.rdataBackup = datasourceInfo.rdata;
		// The raw inline data is saved into rdataBackup before connecting; the connect reads rdata
		// through replaceNewLine.
		if (!hrcConnect()) {
			return false;
		}

		// With a main layout the main select runs, and it builds the sub-page queries itself;
		// without one, only the sub-page queries are prepared.
		if (isFieldDefine()) {
			// Must come before hrqSelectQuery, because the select's column count includes any
			// virtual column added here.
			setVirtualDataFileStrt();
			if (hrqSelectQuery() != 0) {
				reportInfo.isReportDone = true;
				closeInfoDlg();
				return false;
			}
		} else {
			setFileSubQuery();
		}
		closeInfoDlg();
		
		return true;
	}

	@Override
	protected boolean processSubFetch(int recordCount, boolean isFirst, int subqinx)
		throws Exception {

		if (isFirst) {
			datasourceInfo.isSubDataEmpty = false;
		}

		long startTime = 0;
		boolean ret;
		// Timing is taken only when level 16 logging is on, and the message is written after
		// processSubFetchData has returned.
		if(CxSSRDLog.isLoggable(16)) {
			startTime = System.currentTimeMillis();
		}
		ret = processSubFetchData(recordCount, isFirst, subqinx);
		if(CxSSRDLog.isLoggable(16)) {
			CxLogger.getInstance().MessageBoxRD("[DBService] Datasource SubFetch Start [ret:" + ret + " time:" + (System.currentTimeMillis()-startTime)+ " isFirst: " + isFirst + " subidx:" + subqinx+ "]", null, 16, null);
		}

		return ret;
	}

	protected boolean processSubFetchData(int recordCount, boolean isFirst, int subqinx)
		throws Exception {

		// subqinx is a zero-based index into _SubPageList, while the query engine numbers sub
		// pages from 1, hence subqinx + 1 below.
		KSubPageList subPageList = documentInfo._SubPageList[subqinx];

		// A new sub-query is opened only while no record of the current sub page has been
		// displayed and this is a first fetch or no sub-query exists; otherwise the existing
		// documentInfo._subhrq keeps fetching.
		if ((isFirst || documentInfo._subhrq == null) && documentInfo._SubDisplayRecNo == 0) {
			STR tmpWhere = new STR();
			isFirst = true;
			datasourceInfo.isSubDataEmpty = false;
			datasourceInfo.isDelNodata = false;
			if (subPageList.kDataset._Where.strArray.GetSize() > 0) {
				reportInfo._ChangeQueryStr(subPageList.kDataset._Where.GetContent(), tmpWhere, 1, subPageList.kDataset._bUsePrepareST, null, false,
						2);
			}

			documentInfo._hrc.SetCurrentDSIndex(subPageList.kDataset._DSNameInx);

			hrcQUERY tmpQry = new hrcQUERY(documentInfo._hrc);

			COL lpcol[] = null;
			FCOLINFO fcolinfo = new FCOLINFO();

			// Each layout entry fills the preallocated COL at the same index in place, through the
			// one shared OBJ holder.
			if (subPageList.DataFileCol > 0 && subPageList.DataFileStrt != null) {
				lpcol = new COL[subPageList.DataFileCol];
				Global.initArray(lpcol);
				OBJ obj = new OBJ();
				for (int i = 0; i < subPageList.DataFileCol; i++) {
					obj.o = lpcol[i];
					subPageList.DataFileStrt[i].Convert(obj, documentInfo.fTextFileUse);
				}
			}

			fcolinfo.nNumCol = subPageList.DataFileCol;
			fcolinfo.pCol = lpcol;
			fcolinfo.nSubPageNo = subqinx + 1;
			// On failure both the sub report and the main report are marked done; the info dialog
			// closes only when there is no status dialog and printing has not started or
			// open-and-print is set.
			if (tmpQry.SelectQuery(fcolinfo, null, null, true) != 0) {
				reportInfo.isSubReportDone = true;
				reportInfo.isReportDone = true;

				if (reportInfo.statusDlg == null) {
					if (reportInfo.startPrinting == 0 || documentInfo.F_OpenAndPrint) {
						closeInfoDlg();
					}
				}
				return false;
			}

			// Kept on the document so that later fetches for this sub page reuse the same query.
			documentInfo._subhrq = tmpQry;
		}

		INT _nResultCols = new INT();

		return processSubFetchDataCommon(recordCount, isFirst, subqinx, _nResultCols);
	}


	@Override
	protected boolean processPLSQL(int kind)
		throws Exception {
		//PL/SQL不要
		return true;
	}

	/**
	 * The column-name query uses its own connection, opened once and kept in
	 * datasourceInfo.hrcFieldQuery. On a connect failure the service name and agent path are
	 * cleared, so later calls return at the second check instead of retrying.
	 */
	@Override
	protected void processFieldQuery()
		throws Exception {

		//列名取得なし
		if (documentInfo._nNumFieldQuery == 0) {
			return;
		}

		//列名取得のサービス名なし
		if (datasourceInfo.fieldQueryServiceName == null && datasourceInfo.fieldQueryAgentPath == null) {
			return;
		}

		// Only service types 12 and 14 are handled here; any other type skips the field query.
		if (datasourceInfo.fieldQueryServiceType != 12 && datasourceInfo.fieldQueryServiceType != 14) {
			return;
		}

		//接続
		if (!datasourceInfo.isFieldQueryConnect && datasourceInfo.hrcFieldQuery == null) {
			datasourceInfo.hrcFieldQuery = new hrcDATABASE(reportGenerator.getReportInfo());
			datasourceInfo.hrcFieldQuery.hrcLoadDLL(datasourceInfo.fieldQueryServiceType);
			if (datasourceInfo.hrcFieldQuery.Connect(datasourceInfo.fieldQueryServiceName, null, null, datasourceInfo.fieldQueryAgentPath, 0) != 0) {
				CxLogger.getInstance().MessageBoxRD(Global.loadString(20025), datasourceInfo.fieldQueryServiceName, 2, null);
				datasourceInfo.fieldQueryAgentPath = null;
				datasourceInfo.fieldQueryServiceName = null;
				return;
			}
			datasourceInfo.isFieldQueryConnect = true;
		}

		hrcDATABASE hrcDB = datasourceInfo.hrcFieldQuery;
		processFieldQueryCommon(hrcDB, null);
	}

	/**
	 * A template-supplied data file name overrides the document's own. DataFileName is nulled
	 * first and stays null when getParamValue returns true, which checkDataDefine then treats as
	 * having no data file.
	 */
	protected void checkDataFileName() {
		//テンプレートにより、データファイル名定義を変更する
		if (datasourceInfo.dataFileName != null && datasourceInfo.dataFileName.length() > 0) {
			documentInfo.DataFileName = null;
			STR wtext = new STR();
			boolean leakParam = reportInfo.getParamValue(datasourceInfo.dataFileName, wtext, false);
			if (!leakParam) {
				documentInfo.DataFileName = wtext.s;
			}
		}
	}

	/**
	 * Fails only when sub pages are not used, there is no main layout, and F_RWForm is neither 0
	 * nor 3. Otherwise it sets isFieldDefine from the main layout, or else from the first sub page
	 * that has both a layout array and a positive column count.
	 */
	protected boolean checkFieldDefine()
		throws Exception {
		//フィールドレイアウトで接続チェック
		if (!documentInfo.bUseSubPage && !isFieldDefine() && documentInfo.F_RWForm != 3 && documentInfo.F_RWForm != 0) {
			//Connect失敗
			documentInfo._DSConnect = false;
			closeInfoDlg();
			return false;
		}

		if (isFieldDefine()) {
			isFieldDefine = true;
		}

		//サブページのフィールドレイアウトをチェック
		if (!isFieldDefine && documentInfo.bUseSubPage) {
			for (int i = 0; i < documentInfo._NumSubPage; i++) {
				if (documentInfo._SubPageList[i].DataFileStrt != null && documentInfo._SubPageList[i].DataFileCol > 0) {
					isFieldDefine = true;
					break;
				}
			}
		}

		return true;
	}

	/**
	 * Applies only without inline rdata. A missing file name, or missing server or FTP login
	 * details for F_FConnect 2 or 3, is fatal only when the service type is not 18 and a layout
	 * exists. Without a layout, a null name becomes an empty string and connecting goes on; every
	 * other case returns true.
	 */
	protected boolean checkDataDefine()
		throws Exception {

		if (datasourceInfo.rdata == null) {
			//rdataがnull
			if (documentInfo.DataFileName == null
				//DataFileNameがnull
				|| (documentInfo.F_FConnect == 2 && documentInfo.FileServer == null)
				//FCONNECT = 2,FileServerがnull
				|| (documentInfo.F_FConnect == 3 && (documentInfo.FileServer == null || documentInfo.FTPLogin == null))) {
				//FCONNECT = 3,FileServer或FTPLoginがnull
				if (documentInfo.ServiceType != 18) {
					if (isFieldDefine) {
						documentInfo._DSConnect = false;
						reportInfo.isReportDone = true;
						closeInfoDlg();
						return false;
					} else {
						if (documentInfo.DataFileName == null) {
							documentInfo.DataFileName = "";
						}
					}
				}
			}
		}
		return true;
	}

	protected boolean checkFieldSeparator()
		throws Exception {
		// Text files (fTextFileUse > 0) need a field separator; without one a message is shown and
		// the connect is aborted.
		if (documentInfo.fTextFileUse > 0 && documentInfo.FieldSeparator == null) {
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20055), Global.msgTitle, 2, null);
			documentInfo._DSConnect = false;
			closeInfoDlg();
			return false;
		}

		return true;
	}

	protected void adjustDataFileName() {
		//データファイル名を変換する
		if (isFieldDefine && datasourceInfo.rdata == null && documentInfo.ServiceType != 18) {
			if (documentInfo.DataFileName.contains("ftp://")) {
				documentInfo.F_FConnect = 3;
			}

			if (!documentInfo.DataFileName.contains("http://")
					&& !documentInfo.DataFileName.contains("https://")
					&& (documentInfo.F_FConnect != 4
							|| documentInfo.DataFileName.contains("ftp://")
							|| (documentInfo.DataFileName.length() > 1 && documentInfo.DataFileName.charAt(1) == ':')

					) && documentInfo.F_FConnect != 2 && documentInfo.F_FConnect != 3
					&& documentInfo.DataFileName.length() > 0 && Global.IsRelativePath(documentInfo.DataFileName)) {
				if (reportInfo.mrdFileName != null
						&& (reportInfo.mrdFileName.contains("ftp://") || reportInfo.mrdFileName.contains("http://") || reportInfo.mrdFileName
								.contains("https://")) && (reportInfo.mrdFileName.lastIndexOf("/") != -1)) {
					documentInfo.DataFileName = Global.replace(documentInfo.DataFileName, '\\', "/");
					documentInfo.DataFileName = reportInfo.mrdFileName.substring(0, reportInfo.mrdFileName.lastIndexOf("/") + 1)
							+ documentInfo.DataFileName;
				} else {
					STR lpDrive = new STR();
					STR lpDir = new STR();
					Global._tsplitpath(documentInfo.FileName, lpDrive, lpDir, null, null);
					documentInfo.DataFileName = lpDrive.s + lpDir.s + documentInfo.DataFileName;

				}
				if (documentInfo.FileName.contains("ftp://")) {
					documentInfo.F_FConnect = 3;
				}

			}
		}
	}

	protected void convertServiceType_XmlToFile()
		throws Exception {
	}

	/**
	 * The third argument is "1" when no layout exists and "0" otherwise; on failure the report is
	 * marked done and the inform dialog is closed.
	 */
	protected boolean hrcConnect()
		throws Exception {
		if (documentInfo._hrc.Connect(makeFConnectInfo(), replaceNewLine(), !isFieldDefine ? "1" : "0",
				null, 0) != 0) {
			//Connect失敗
			reportInfo.isReportDone = true;
			reportInfo.closeInformDlg();
			return false;
		}

		//Connect成功
		documentInfo._DSConnect = true;

		return true;
	}

	/**
	 * For sub pages, the XSLT element names recordset, record and subrecord are shortened to S, R
	 * and B, and xsl_subquery_mode is set to match.
	 */
	protected FCONNECTINFO makeFConnectInfo() {

		FCONNECTINFO fcinfo = new FCONNECTINFO();
		fcinfo.dataFileName = documentInfo.DataFileName;
		fcinfo.delimiter = documentInfo.FieldSeparator;
		fcinfo.useText = (documentInfo.fTextFileUse > 0);
		fcinfo.postData = reportInfo.postData;
		if (documentInfo.bUseSubPage) {
			//Sub Page定義の場合、要素名を短縮する
			fcinfo.xsl = documentInfo.m_szXSLT.replace("xsl:element name=\"recordset\"", "xsl:element name=\"S\"");
			fcinfo.xsl = fcinfo.xsl.replace("xsl:element name=\"record\"", "xsl:element name=\"R\"");
			fcinfo.xsl = fcinfo.xsl.replace("xsl:element name=\"subrecord\"", "xsl:element name=\"B\"");
		} else {
			fcinfo.xsl = documentInfo.m_szXSLT;
		}

		// "&#xA;" has no regex metacharacters, so replaceAll replaces it literally.
		fcinfo.xsl = fcinfo.xsl.replaceAll("&#xA;", " ");
		fcinfo.xsl_subquery_mode = documentInfo.bUseSubPage;

		return fcinfo;
	}

	/**
	 * Checks the main layout only, unlike the isFieldDefine field, which also counts the sub-page
	 * layouts.
	 */
	protected boolean isFieldDefine()
		throws Exception {
		return (documentInfo.DataFileStrt != null && documentInfo.DataFileCol > 0);
	}

	/**
	 * Wraps the inline rdata for the connect and maps the configured newLine marker to CRLF: with
	 * the marker '|', 'a|b' becomes 'a\r\nb'. With no marker the data passes through unchanged,
	 * null included.
	 */
	protected DATAFILEBUF replaceNewLine() {
		DATAFILEBUF tmpBuf = new DATAFILEBUF();

		//newLineパラメータがある場合、rdataを変換
		if (datasourceInfo.newLine != null && datasourceInfo.rdata != null) {
			tmpBuf.buf = datasourceInfo.rdata.replace(datasourceInfo.newLine, "\r\n");
		} else {
			tmpBuf.buf = datasourceInfo.rdata;
		}
		return tmpBuf;
	}

	/**
	 * Appends a virtual NUMBER column '_recid_' of length 64 only when the old service type is 1,
	 * the current one is 4, and a sort layout exists. The array grows by one; for example, 2
	 * virtual columns become 3, with '_recid_' at index 2.
	 */
	protected void setVirtualDataFileStrt() {
		if (datasourceInfo.oldServiceType == 1 && documentInfo.SortDataFileCol > 0 && documentInfo.ServiceType == 4) {
			CFieldDataVirtual[] tmpVirtualDataFileStrt = new CFieldDataVirtual[documentInfo.VirtualDataFileCol + 1];
			if (documentInfo.VirtualDataFileCol > 0) {
				System.arraycopy(documentInfo.VirtualDataFileStrt, 0, tmpVirtualDataFileStrt, 0, documentInfo.VirtualDataFileCol);
			}

			tmpVirtualDataFileStrt[documentInfo.VirtualDataFileCol] = new CFieldDataVirtual();
			tmpVirtualDataFileStrt[documentInfo.VirtualDataFileCol].m_Name = "_recid_";
			tmpVirtualDataFileStrt[documentInfo.VirtualDataFileCol].m_Type = "NUMBER";
			tmpVirtualDataFileStrt[documentInfo.VirtualDataFileCol].m_Length = 64;
			tmpVirtualDataFileStrt[documentInfo.VirtualDataFileCol].m_Summarize = "_recid_";
			documentInfo.VirtualDataFileCol++;
			documentInfo.VirtualDataFileStrt = tmpVirtualDataFileStrt;
		}
	}

	/**
	 * The main select uses the layout columns followed by the virtual ones, as sub page 0. It also
	 * passes m_nFileSub and the statement handles from setFileSubQuery, which must therefore run
	 * before the main query is created.
	 */
	protected int hrqSelectQuery()
		throws Exception {
		FCOLINFO fcolinfo = new FCOLINFO();
		fcolinfo.nNumCol = documentInfo.DataFileCol + documentInfo.VirtualDataFileCol;
		fcolinfo.pCol = convertDataFileStrt();
		fcolinfo.nSubPageNo = 0;

		FILESUBINFO[] pFileSubInfo = setFileSubQuery();

		documentInfo._hrq = new hrcQUERY(documentInfo._hrc);
		return documentInfo._hrq.SelectQuery(fcolinfo, documentInfo.m_nFileSub, pFileSubInfo, true);
	}

	/**
	 * Layout columns come first and virtual columns continue from the same index i; for example, 3
	 * layout columns and 1 virtual column give 4 entries, with the virtual column at index 3.
	 */
	protected COL[] convertDataFileStrt() {
		COL lpcol[];
		if (documentInfo.VirtualDataFileCol > 0 && documentInfo.VirtualDataFileStrt != null) {
			int i;
			lpcol = new COL[documentInfo.DataFileCol + documentInfo.VirtualDataFileCol];
			Global.initArray(lpcol);
			OBJ obj = new OBJ();
			for (i = 0; i < documentInfo.DataFileCol; i++) {
				obj.o = lpcol[i];
				documentInfo.DataFileStrt[i].Convert(obj, documentInfo.fTextFileUse);
			}
			for (int n = 0; n < documentInfo.VirtualDataFileCol; n++) {
				obj.o = lpcol[i++];
				documentInfo.VirtualDataFileStrt[n].Convert(obj, documentInfo.fTextFileUse);
			}

		} else {
			lpcol = new COL[documentInfo.DataFileCol];
			Global.initArray(lpcol);
			OBJ obj = new OBJ();
			for (int i = 0; i < documentInfo.DataFileCol; i++) {
				obj.o = lpcol[i];
				documentInfo.DataFileStrt[i].Convert(obj, documentInfo.fTextFileUse);
			}
		}
		return lpcol;
	}

	/**
	 * Clears the earlier sub-queries, then counts the sub pages that have columns into m_nFileSub.
	 * It returns null when sub pages are not used or none of them has columns. nSub indexes the
	 * compact arrays while i keeps the sub-page position, so if only pages 0 and 2 have columns
	 * they fill slots 0 and 1 with page numbers 1 and 3.
	 */
	protected FILESUBINFO[] setFileSubQuery()
		throws Exception {
		FILESUBINFO[] pFileSubInfo = null;

		documentInfo._ClearFileSubQuery();
		//Sub Pageの場合
		if (documentInfo.bUseSubPage) {
			int i;
			for (i = 0; i < documentInfo._NumSubPage; i++) {
				if (documentInfo._SubPageList[i].DataFileCol > 0) {
					documentInfo.m_nFileSub++;
				}
			}

			if (documentInfo.m_nFileSub == 0) {
				return null;
			}

			documentInfo.m_ppFileSubQuery = new hrcQUERY[documentInfo.m_nFileSub];
			pFileSubInfo = new FILESUBINFO[documentInfo.m_nFileSub];
			Global.initArray(pFileSubInfo);
			int nSub = 0;

			OBJ obj = new OBJ();
			for (i = 0; i < documentInfo._NumSubPage; i++) {
				if (documentInfo._SubPageList[i].DataFileCol > 0) {
					documentInfo.m_ppFileSubQuery[nSub] = new hrcQUERY(documentInfo._hrc);
					FCOLINFO fcolinfo = new FCOLINFO();

					COL lpcol[] = null;
					if (documentInfo._SubPageList[i].DataFileCol > 0 && documentInfo._SubPageList[i].DataFileStrt != null) {
						lpcol = new COL[documentInfo._SubPageList[i].DataFileCol];
						for (int j = 0; j < documentInfo._SubPageList[i].DataFileCol; j++) {
							lpcol[j] = new COL();
							obj.o = lpcol[j];
							documentInfo._SubPageList[i].DataFileStrt[j].Convert(obj, documentInfo.fTextFileUse);
						}
					}

					fcolinfo.nNumCol = documentInfo._SubPageList[i].DataFileCol;
					fcolinfo.pCol = lpcol;
					fcolinfo.nSubPageNo = i + 1;
					documentInfo.m_ppFileSubQuery[nSub].SelectQuery(fcolinfo, null, null, true);
					pFileSubInfo[nSub].hStmt = documentInfo.m_ppFileSubQuery[nSub].hSel;
					pFileSubInfo[nSub].nSubPageNo = i + 1;
					nSub++;
				}
			}
		}

		return pFileSubInfo;
	}

}
