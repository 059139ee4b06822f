/*
 * Runs the data side of a report: it reads rows from the main query and from subpage queries into
 * the shared DocumentInfo lists, and mirrors each row into CSV and XML exports when those streams
 * are open. connect, subFetch, executePLSQL and executeFiledQuery pass control to subclass hooks.
 * fetch and processSubFetchDataCommon loop over fixed-size batches until the source is exhausted,
 * the top-N count is reached, or the requested count is used up. A negative _topN keeps only the
 * last |topN| rows in a ring buffer, which bottomNProcess and copyRecordList unroll in order at
 * the end. Field queries are expanded, cached by their final SQL text and parameters, and run for
 * a single row or a BLOB value. All state is shared through the ReportInfo, DocumentInfo,
 * ExportInfo and DatasourceInfo objects taken from the ReportGenerator.
 */
package m2soft.javard.mrd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import m2soft.javard.script.ParseException;

import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.DataRow;
import m2soft.javard.datasource.QueryParam;
import m2soft.javard.datasource.hrcDATABASE;
import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.model.ARR;
import m2soft.javard.model.BYTES;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.INT;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.CxSSRDLog;

/**
 * Subclasses supply connection, subpage fetch, PL/SQL and field-query work through four abstract
 * hooks, while the batching, bottom-N, export and formatting logic here works only on the info
 * objects shared with the rest of the report.
 */
public abstract class AbstractDBService implements DBService, Constants {

	/**
	 * Source of the other info objects; it is also handed to RdVisitor for expression evaluation
	 * and asked to show the info dialog.
	 */
	protected ReportGenerator reportGenerator;

	protected ReportInfo reportInfo;

	protected DocumentInfo documentInfo;

	protected ExportInfo exportInfo;

	protected DatasourceInfo datasourceInfo;

	/**
	 * Both stay null until the first CSV row is written; writeCsvFileOutputStream then picks the
	 * charset once, and writeCsvLeadBytes sets the matching delimiter, so both hold for the life
	 * of this service.
	 */
	protected byte[] csvDelimiter = null;
	protected String csvCharset = null;

	/**
	 * Hook behind connect; its result is returned unchanged.
	 */
	protected abstract boolean processConnect() throws Exception;

	/**
	 * Hook behind subFetch, which only adds a log message when this returns false.
	 */
	protected abstract boolean processSubFetch(int recordCount,
			boolean isFirst, int subqinx) throws Exception;

	/**
	 * Hook behind executePLSQL; kind is passed through as given.
	 */
	protected abstract boolean processPLSQL(int kind) throws Exception;
	/**
	 * Hook behind executeFiledQuery; processFieldQueryCommon holds shared logic a subclass can
	 * call from here.
	 */
	protected abstract void processFieldQuery() throws Exception;

	/**
	 * With a null generator every info field stays null, so the fetch, export and query methods
	 * here need a non-null generator.
	 */
	public AbstractDBService(ReportGenerator reportGenerator) {
		if (reportGenerator != null) {
			this.reportGenerator = reportGenerator;
			reportInfo = reportGenerator.getReportInfo();
			documentInfo = reportInfo.documentInfo;
			exportInfo = reportInfo.exportInfo;
			datasourceInfo = reportInfo.datasourceInfo;
		}
	}

	/**
	 * The skip test in checkConditionDoNotProcessForConnect is not applied here.
	 */
	@Override
	public boolean connect() throws Exception {
		return processConnect();
	}

	/**
	 * Appends up to recordCount main-query rows to documentInfo.RecordList, advancing curRecord,
	 * and sets _FatchComplete once the source is exhausted or top-N is reached. Returns false when
	 * the query handle is missing, hrqFetch fails, the dataBank is null, or processRfNoData stops
	 * a first fetch that found no data; otherwise true.
	 */
	@Override
	public boolean fetch(int recordCount, boolean isFirst) throws Exception {

		// After a reload caused by sorting, the rows are already in place, so this counts as a
		// successful, complete fetch.
		if (checkConditionDoNotProcessForFetch())
			return true; // skip

		if (documentInfo == null || documentInfo._hrq == null) {
			if ((reportInfo.commonFlag2 & 0x80000) != 0)
				CxLogger.getInstance().MessageBoxRD(
						"Failed to fetch data - documentInfo : " + documentInfo,
						null, 2, null);

			return false;
		}
		// dataBank receives one batch; tmpRecordList is the bottom-N ring buffer, with start
		// pointing at its oldest slot, end at the next slot to write, and sizeOverflag set once
		// the buffer has wrapped.
		DataBank dataBank = new DataBank();

		INT resultColumnCount = new INT();
		INT readRecordCount = new INT();
		int datasize = 0;
		ARR arr = new ARR();

		DataBank tmpRecordList = new DataBank();
		int BottomNsize = 0;
		int start = 0;
		int end = 0;
		boolean sizeOverflag = false;

		// Batches are at most 100 rows and are lowered to the remaining count below.
		int requestRecordCount = 100; // default fetch count
		RESULTCOL[] resultColumnArray = null;

		// In this subpage case the main query supplies one record per call, whatever the caller
		// asked for.
		if (documentInfo._bUseSubPageDBCon == 0
				&& documentInfo.F_FConnect > 0
				&& (documentInfo.bUseSubPage || documentInfo.F_RWForm == 3)) {
			recordCount = 1;
		}

		int fetchType = isFirst ? 2 : 0;

		// bottom-N: fetch in batches of 30 records
		int count = reportInfo.kDataset._topN < 0 ? 30 : recordCount;

		long startTime = 0;
		while (true) {
			if (count > 0) {
				arr.a = resultColumnArray;

				if (requestRecordCount > count)
					requestRecordCount = count;

				if (CxSSRDLog.isLoggable(16)) {
					startTime = System.currentTimeMillis();
				}

				int ret = hrqFetch(fetchType, requestRecordCount,
						readRecordCount, arr, resultColumnCount, dataBank);

				if (CxSSRDLog.isLoggable(16)) {
					CxLogger.getInstance().MessageBoxRD(
							"[DBService] Datasource Fetch Data [ret:" + ret
									+ " time:"
									+ (System.currentTimeMillis() - startTime)
									+ " page:" + documentInfo._CurPage
									+ " name:" + dataBank.name + " SerialID:"
									+ dataBank.serialId + " count:"
									+ readRecordCount.i + "]", null,
							16, null);
				}

				resultColumnArray = (RESULTCOL[]) arr.a;

				// On failure the export files are closed before returning, so a partly written CSV
				// or XML is not left open.
				if (ret != 0) {
					documentInfo._FatchComplete = true;
					exportInfo.closeCsvFileOutputStream(false);
					closeXmlFile();

					if ((reportInfo.commonFlag2 & 0x80000) != 0)
						CxLogger.getInstance()
								.MessageBoxRD(
										"Failed to fetch data - hrqFetch returns fail",
										null,
										2, null);

					return false;
				}

				// An empty first batch means the query has no data: processNoData drops _hrq and
				// closes the CSV, and processRfNoData returns false when a no-data file takes
				// over.
				if (isFirst && readRecordCount.i == 0) {
					processNoData();
					if (!processRfNoData()) {
						if ((reportInfo.commonFlag2 & 0x80000) != 0)
							CxLogger.getInstance()
									.MessageBoxRD(
											"Failed to fetch data - processRfNoData returns fail",
											null,
											2,
											null);

						return false;
					}
				}
				// Example: _topN 50, curRecord 40, 10 rows read gives 50 <= 50, so the fetch is
				// complete even though the batch was full.
				if ((readRecordCount.i < requestRecordCount)
						|| ((reportInfo.kDataset._topN > 0) && (reportInfo.kDataset._topN <= (documentInfo.curRecord + readRecordCount.i)))) {
					documentInfo._FatchComplete = true;
				}

				// No rows in this batch: for bottom-N the ring buffer becomes the record list now,
				// and XML rows are written from it because the per-row XML write is skipped in
				// bottom-N mode.
				if (readRecordCount.i == 0) {
					if (reportInfo.kDataset._topN < 0) {
						bottomNProcess(true, tmpRecordList, datasize,
								BottomNsize, start, end);
						if (exportInfo.xmlFile != null) {
							for (int ii = 0; ii < documentInfo.numRecord; ii++) {
								writeRecordToXmlFile(documentInfo.RecordList
										.getDataRow(ii));
							}
						}
					}
					exportInfo.closeCsvFileOutputStream(false);
					return true;
				}

				// Column metadata is taken from the first non-empty batch only; isFirst is cleared
				// so this runs once per call.
				if (isFirst) {
					documentInfo.RWCol.ColInfo = resultColumnArray;
					documentInfo.RWCol._nbCol = resultColumnCount.i;

					isFirst = false;

					INT _cntlist = new INT();
					CStringArray _fieldlist = new CStringArray();

					// A column is renamed to its report field entry only when the entry count
					// equals the result column count, the entry contains the column name, and the
					// entry is shorter than 256 characters.
					if (reportInfo.kDataset._bColInfoExecQuery == 0) {
						setFieldDataToDlg(reportInfo.kDataset._Select,
								_fieldlist, _cntlist);
						if (_fieldlist.GetSize() > 0
								&& _cntlist.i == resultColumnCount.i) {
							int k;
							for (k = 0; k < resultColumnCount.i; k++) {
								String p = _fieldlist.GetAt(k);
								// take the column header from the report's field list
								if (p.contains(documentInfo.RWCol.ColInfo[k].szColName)
										&& p.length() < 256)
									documentInfo.RWCol.ColInfo[k].szColName = p;
							}
						}
					}

					// Example: _topN -5 keeps the last 5 rows.
					if (reportInfo.kDataset._topN < 0) {
						BottomNsize = Math.abs(reportInfo.kDataset._topN);
						tmpRecordList.clear();
					}
				}
				// datasize is only tested for zero in copyRecordList; a zero total leaves the
				// bottom-N result list null.
				datasize = 0;
				for (int i = 0; i < documentInfo.RWCol._nbCol; i++) {
					datasize += documentInfo.RWCol.ColInfo[i].nColLength;
				}

				if (dataBank == null) {
					if ((reportInfo.commonFlag2 & 0x80000) != 0)
						CxLogger.getInstance().MessageBoxRD(
								"Failed to fetch data - dataBank is null",
								null, 2, null);

					return false;
				}

				count -= readRecordCount.i;

				int index = 0;
				// Each row is appended in plain mode, or stored in the ring buffer in bottom-N
				// mode, in which case curRecord is not advanced until bottomNProcess.
				for (; readRecordCount.i > 0; readRecordCount.i--) {
					if (reportInfo.kDataset._topN >= 0) {
						documentInfo.RecordList
								.addDataRow(dataBank.getDataRow(index));
						index++;
						// processVirtualField runs before curRecord++, so curRecord is still the
						// index of the row just appended.
						processVirtualField();
						documentInfo.curRecord++;
						datasourceInfo.isNoData = false;
					} else {
						// Trace with BottomNsize 3 and rows r0..r4: r0, r1 and r2 fill slots 0, 1,
						// 2 and end wraps to 0; r3 overwrites slot 0 with start 1, and r4
						// overwrites slot 1 with start 2. Copying from start 2 then yields r2, r3,
						// r4.
						if (sizeOverflag) {
							if (start >= BottomNsize - 1) {
								start = 0;
							} else {
								start++;
							}
							tmpRecordList.setDataRow(
									dataBank.getDataRow(index++), end);
						} else {
							tmpRecordList
									.addDataRow(dataBank.getDataRow(index++));
						}
						if (++end >= BottomNsize) {
							end = 0;
							sizeOverflag = true;
						}
					}

					// index has already moved past the row, so the CSV writer reads row index - 1.
					writeCsvFileOutputStream(dataBank, index);
					// Subpage reports write their XML through the subpage path, and bottom-N rows
					// are written only after bottomNProcess.
					if (exportInfo.xmlFile != null
							&& !(documentInfo.bUseSubPage)) {
						if (reportInfo.kDataset._topN >= 0) {
							writeRecordToXmlFile(dataBank.getDataRow(index - 1));
						}
					}
					// Stops mid-batch once the top-N count is met; the rest of the batch is not
					// added.
					if (reportInfo.kDataset._topN == documentInfo.curRecord)
						break;
				}
				// Drops the batch so the next pass starts with a new bank in bottom-N mode;
				// fetchType 0 continues the open result set.
				dataBank = null;
				resultColumnArray = null;
				fetchType = 0;

				// Only bottom-N gets a new bank and a refilled count, which keeps it reading until
				// the data ends.
				if ((BottomNsize > 0) && !(documentInfo._FatchComplete)) {
					dataBank = new DataBank();
					count = 30;
				}
				// Completion closes the CSV; for bottom-N the ring buffer is unrolled and the
				// final rows are written to XML.
				if (documentInfo._FatchComplete) {
					exportInfo.closeCsvFileOutputStream(false);
					if (reportInfo.kDataset._topN < 0) {
						bottomNProcess(true, tmpRecordList, datasize,
								BottomNsize, start, end);
						if (exportInfo.xmlFile != null) {
							for (int ii = 0; ii < documentInfo.numRecord; ii++) {
								writeRecordToXmlFile(documentInfo.RecordList
										.getDataRow(ii));
							}
						}
					}
					return true;
				}
			} else {
				// Budget used up without completion: returns true with _FatchComplete unchanged,
				// so a later call can read more.
				break;
			}
		}

		return true;
	}

	/**
	 * Adds only logging to processSubFetch; the result is returned as is.
	 */
	@Override
	public boolean subFetch(int recordCount, boolean isFirst, int subqinx)
			throws Exception {

		boolean ret = processSubFetch(recordCount, isFirst, subqinx);

		if (!ret && (reportInfo.commonFlag2 & 0x80000) != 0)
			CxLogger.getInstance()
					.MessageBoxRD(
							"Failed to fetch data of subpage",
							null, 2, null);

		return ret;
	}

	@Override
	public boolean executePLSQL(int kind) throws Exception {

		return processPLSQL(kind);

	}

	@Override
	public void executeFiledQuery() throws Exception {

		processFieldQuery();
	}

	/**
	 * Points the current subpage at the rows saved for another subpage instead of querying again.
	 * srcinx is shifted by _bCover before use; SubRecordList becomes the same DataBank object as
	 * the source's, while column info is rebuilt through the RESULTCOL copy constructor. Always
	 * returns true and marks the sub fetch complete.
	 */
	protected boolean processReuseSQLData(int destinx, int srcinx) {
		int i;
		documentInfo.SubRecordList = null;
		srcinx = srcinx + documentInfo._bCover;
		documentInfo.SubRecordList = documentInfo._SubPageList[srcinx].SubRecordListReuse;
		documentInfo.numSubRecord = documentInfo._SubPageList[srcinx].numSubRecordReuse;
		documentInfo.curSubRecord = documentInfo._SubPageList[srcinx].curSubRecordReuse;
		documentInfo.SubRWCol.ColInfo = null;
		documentInfo.SubRWCol._nbCol = 0;

		if (documentInfo._SubPageList[srcinx].SubRWColReuse != null
				&& documentInfo._SubPageList[srcinx].SubRWColReuse.ColInfo != null) {
			documentInfo.SubRWCol.ColInfo = new RESULTCOL[documentInfo._SubPageList[srcinx].SubRWColReuse._nbCol];
			for (i = 0; i < documentInfo._SubPageList[srcinx].SubRWColReuse._nbCol; i++) {
				documentInfo.SubRWCol.ColInfo[i] = new RESULTCOL(
						documentInfo._SubPageList[srcinx].SubRWColReuse.ColInfo[i]);
			}

			documentInfo.SubRWCol._nbCol = documentInfo._SubPageList[srcinx].SubRWColReuse._nbCol;
		}
		documentInfo._SubFatchComplete = true;
		// A reused set with curSubRecord 0 is treated as empty, which also sets isDelNodata as the
		// empty first-batch path does.
		if (documentInfo.curSubRecord == 0) {
			this.datasourceInfo.isSubDataEmpty = true;
			this.datasourceInfo.isDelNodata = true;
		}
		return true;
	}

	/**
	 * Subpage counterpart of fetch: reads batches into documentInfo.SubRecordList through
	 * documentInfo._subhrq and sets _SubFatchComplete. Returns false only when the sub query
	 * fails; otherwise true, and it may return early with data reused from another subpage. The
	 * info dialog is closed on every exit after the query starts, subject to the same printing
	 * test.
	 */
	protected boolean processSubFetchDataCommon(int recordCount,
			boolean isFirst, int subqinx, INT resultCols) throws Exception {

		// Batches are 10 rows, or 1 for a file connection with no select list.
		int NiRow = 10;
		DataBank _hResultRows = new DataBank();
		_hResultRows.name = "cargo";// for debug
		INT _RecCount = new INT();

		int datasize = 0;

		DataBank tmpSubRecordList = new DataBank();

		KSubPageList subPageList = documentInfo._SubPageList[subqinx];

		// Unlike fetch, the bottom-N ring state lives in datasourceInfo and is reset on every
		// call.
		this.datasourceInfo.subBottomNsize = 0;
		this.datasourceInfo.subEnd = datasourceInfo.subStart = 0;
		this.datasourceInfo.isSubsizeOver = false;

		if (documentInfo.F_FConnect > 0
				&& reportInfo.kDataset._Select.strArray.GetSize() == 0)
			NiRow = 1;

		RESULTCOL[] _lpResultCol = null;

		int nFetchType = isFirst ? 2 : 0;

		// bottom-N: fetch in batches of 30 records
		int count = subPageList.kDataset._topN < 0 ? 30 : recordCount;

		STR pSqlPure = new STR();
		ARR arr = new ARR();
		long startTime = 0;
		while (true) {
			if (count > 0) {

				if (CxSSRDLog.isLoggable(16)) {
					startTime = System.currentTimeMillis();
				}

				if (NiRow > count)
					NiRow = count;

				arr.a = _lpResultCol;
				int ret;
				// File connections use Fetch with "FileConnect" when there is no select list, or
				// for service type 18 with _XmlagentType 0; other file cases use SubFetch.
				if (documentInfo.F_FConnect > 0) // file connect
				{
					if (reportInfo.kDataset._Select.strArray.GetSize() == 0
							|| (documentInfo.ServiceType == 18 && documentInfo._XmlagentType == 0)) // use file connect
					{

						if ((documentInfo.ServiceType != 18 || documentInfo._XmlagentType != 0))
							nFetchType = this.datasourceInfo.isFetchFirst ? 0 : 2;

						ret = documentInfo._subhrq.Fetch(nFetchType, NiRow,
								_RecCount, arr, resultCols, _hResultRows,
								"FileConnect", pSqlPure);
						_lpResultCol = (RESULTCOL[]) arr.a;

						// A first call that ran with type 0 may not return columns, so they are
						// requested from SelectedColInfo instead.
						if (isFirst && nFetchType != 2 && _lpResultCol == null) {
							STR pSqlPure2 = new STR();
							arr.a = _lpResultCol;
							documentInfo._subhrq.SelectedColInfo(arr, resultCols,
									null, pSqlPure2, 0);
							_lpResultCol = (RESULTCOL[]) arr.a;
						}
						this.datasourceInfo.isFetchFirst = true;
					} else {
						ret = documentInfo._subhrq.SubFetch(nFetchType, NiRow,
								_RecCount, arr, resultCols, _hResultRows, null,
								pSqlPure);
						_lpResultCol = (RESULTCOL[]) arr.a;
					}

					// _nIndexReuseSQL is a 1-based subpage number. Example: value 2 with
					// _NumSubPage 4 passes 2 <= 3, so data saved for index 1 (plus _bCover) is
					// reused; a value above _NumSubPage - 1 is reset to 0 and the fetched data is
					// kept.
					if (isFirst
							&& documentInfo._SubDisplayRecNo == 0
							&& subPageList.kDataset._nIndexReuseSQL > 0) {
						if (subPageList.kDataset._nIndexReuseSQL <= documentInfo._NumSubPage - 1)
						{
							if (reportInfo.statusDlg == null
									&& (reportInfo.startPrinting == 0 || documentInfo.F_OpenAndPrint)) {
								closeInfoDlg();
							}
							return processReuseSQLData(subqinx,
									subPageList.kDataset._nIndexReuseSQL - 1);
						}
							subPageList.kDataset._nIndexReuseSQL = 0;
					}
				} else {
					ret = documentInfo._subhrq.Fetch(nFetchType, NiRow,
							_RecCount, arr, resultCols, _hResultRows, null,
							pSqlPure);
					_lpResultCol = (RESULTCOL[]) arr.a;
				}

				// The plain SQL text returned by the fetch is not used.
				pSqlPure.s = null;

				if (CxSSRDLog.isLoggable(16)) {
					CxLogger.getInstance()
							.MessageBoxRD(
									"[DBService] Datasource SubFetch Data [ret:"
											+ ret
											+ " time:"
											+ (System.currentTimeMillis() - startTime)
											+ " page:"
											+ documentInfo._CurPage
											+ " name:"
											+ _hResultRows.name // for debug
											+ " serialID:"
											+ _hResultRows.serialId
											+ " count:" + _RecCount.i + "]",
									null, 16, null);
				}

				if (ret != 0) {
					documentInfo._SubFatchComplete = true;
					if (reportInfo.statusDlg == null
							&& (reportInfo.startPrinting == 0 || documentInfo.F_OpenAndPrint)) {
						closeInfoDlg();
					}
					return false;

				}

				// An empty first batch flags the subpage for automatic deletion and drops the sub
				// query handle.
				if (isFirst) {
					if (_RecCount.i == 0) {
						this.datasourceInfo.isSubDataEmpty = true;
						this.datasourceInfo.isDelNodata = true;// SUBPAGE를
																// 자동삭제모드로
																// 변경
						_lpResultCol = null;
						documentInfo._subhrq = null;
					}
				}
				// The result bank can report that reading finished even when the batch is full.
				if (_hResultRows.isFireReadDone()) {
					documentInfo._SubFatchComplete = true;
				}

				// Same completion rule as the main fetch, using curSubRecord and the subpage's own
				// _topN.
				if (_RecCount.i < NiRow
						|| ((subPageList.kDataset._topN > 0) && (subPageList.kDataset._topN <= (documentInfo.curSubRecord + _RecCount.i)))) {
					documentInfo._SubFatchComplete = true;
				}
				// With XML export, the first batch opens the sub record set before any sub rows
				// are written.
				if (isFirst
						&& (exportInfo.xmlFile != null && (documentInfo.bUseSubPage))) {
					writeSubRecordToXmlFile(subqinx);
				}

				// Empty batch: bottom-N rows are unrolled from the ring state in datasourceInfo;
				// for other modes no sub rows are added.
				if (_RecCount.i == 0) {
					if (subPageList.kDataset._topN < 0) {
						bottomNProcess(false, tmpSubRecordList, datasize,
								this.datasourceInfo.subBottomNsize,
								this.datasourceInfo.subStart,
								this.datasourceInfo.subEnd);
						if (exportInfo.xmlFile != null) {
							for (int ii = 0; ii < documentInfo.numSubRecord; ii++) {
								writeSubRecordToXmlFile(documentInfo.SubRecordList
										.getDataRow(ii));
							}
						}
					}

					if (reportInfo.statusDlg == null
							&& (reportInfo.startPrinting == 0 || documentInfo.F_OpenAndPrint)) {
						closeInfoDlg();
					}

					return true;
				}
				if (isFirst) {
					documentInfo.SubRWCol.ColInfo = _lpResultCol;
					documentInfo.SubRWCol._nbCol = resultCols.i;

					isFirst = false;

					INT _cntlist = new INT();
					CStringArray _fieldlist = new CStringArray();

					if (subPageList.kDataset._bColInfoExecQuery == 0) {
						setFieldDataToDlg(subPageList.kDataset._Select,
								_fieldlist, _cntlist);
						if (_fieldlist.GetSize() > 0
								&& _cntlist.i == resultCols.i) {
							int k;
							for (k = 0; k < resultCols.i; k++) {
								String p = _fieldlist.GetAt(k);
								// take the column header from the report's field list
								if (p.contains(documentInfo.SubRWCol.ColInfo[k].szColName)
										&& p.length() < 256)
									documentInfo.SubRWCol.ColInfo[k].szColName = p;
							}
						}
					}

					// datasize and the ring size are set on the first batch; datasize is
					// recomputed for every batch below.
					if (subPageList.kDataset._topN < 0) {
						datasize = 0;
						for (int i = 0; i < documentInfo.SubRWCol._nbCol; i++) {
							datasize += documentInfo.SubRWCol.ColInfo[i].nColLength;
						}
						this.datasourceInfo.subBottomNsize = Math.abs(subPageList.kDataset._topN);
						tmpSubRecordList.clear();
					}
				}
				datasize = 0;
				for (int i = 0; i < documentInfo.SubRWCol._nbCol; i++) {
					datasize += documentInfo.SubRWCol.ColInfo[i].nColLength;
				}

				count -= _RecCount.i;

				int index = 0;
				// Same ring-buffer steps as in fetch, with start, end and the wrap flag stored in
				// datasourceInfo.
				for (; _RecCount.i > 0; _RecCount.i--) {
					if (subPageList.kDataset._topN >= 0) {
						documentInfo.SubRecordList
								.addDataRow(_hResultRows.getDataRow(index++));
						documentInfo.curSubRecord++;
						this.datasourceInfo.isNoData = false;
					} else {
						if (this.datasourceInfo.isSubsizeOver) {
							if (this.datasourceInfo.subStart >= this.datasourceInfo.subBottomNsize - 1) {
								this.datasourceInfo.subStart = 0;
							} else {
								this.datasourceInfo.subStart++;
							}
							tmpSubRecordList.setDataRow(
									_hResultRows.getDataRow(index++),
									this.datasourceInfo.subEnd);
						} else {
							tmpSubRecordList.addDataRow(_hResultRows
									.getDataRow(index++));
						}
						this.datasourceInfo.subEnd++;
						if (this.datasourceInfo.subEnd >= this.datasourceInfo.subBottomNsize) {
							this.datasourceInfo.subEnd = 0;
							this.datasourceInfo.isSubsizeOver = true;
						}
					}
					// Per-row XML is written only outside bottom-N mode; bottom-N rows are written
					// after unrolling.
					if (exportInfo.xmlFile != null
							&& subPageList.kDataset._topN >= 0) {
						writeSubRecordToXmlFile(_hResultRows
								.getDataRow(index - 1));
					}
					// Unlike the main fetch, a _topN of 0 never stops the loop here.
					if (subPageList.kDataset._topN >= 0
							&& (subPageList.kDataset._topN == documentInfo.curSubRecord && subPageList.kDataset._topN > 0))
						break;
				}

				// A new bank is made for every batch, so rows already added keep their own bank.
				_hResultRows = new DataBank();
				
				_lpResultCol = null;
				nFetchType = 0;

				// Bottom-N keeps reading in NiRow-sized batches until the sub fetch completes.
				if ((this.datasourceInfo.subBottomNsize > 0)
						&& !(documentInfo._SubFatchComplete)) {
					count = NiRow;
				}
				if (documentInfo._SubFatchComplete) {
					if (subPageList.kDataset._topN < 0) {
						bottomNProcess(false, tmpSubRecordList, datasize,
								this.datasourceInfo.subBottomNsize,
								this.datasourceInfo.subStart,
								this.datasourceInfo.subEnd);
						if (exportInfo.xmlFile != null) {
							for (int ii = 0; ii < documentInfo.numSubRecord; ii++) {
								writeSubRecordToXmlFile(documentInfo.SubRecordList
										.getDataRow(ii));
							}
						}
					}
					if (reportInfo.statusDlg == null
							&& (reportInfo.startPrinting == 0 || documentInfo.F_OpenAndPrint)) {
						closeInfoDlg();
					}
					return true;
				}
			} else {
				break;
			}
		}

		// Reached when the count runs out before completion; the sub fetch stays incomplete for a
		// later call.
		if (reportInfo.statusDlg == null
				&& (reportInfo.startPrinting == 0 || documentInfo.F_OpenAndPrint)) {
			closeInfoDlg();
		}
		return true;
	}

	/**
	 * Runs every field query in documentInfo._pFieldQueryList and stores one value per query in
	 * pVal. A query is re-run only when its final SQL text or prepared parameters changed, or when
	 * it has no result yet and is not marked as failed. Failures set bError and free the
	 * statement, and the loop moves on to the next query.
	 */
	protected void processFieldQueryCommon(hrcDATABASE hrcDB,
			QueryParam qparam) throws Exception {
		FieldQuery[] fieldQueryList = documentInfo._pFieldQueryList;

		STR changedFieldQuery = new STR();
		STR pSqlPure = new STR();
		QueryParam tmpParam = qparam;
		STR pParamStr = new STR();
		for (int i = 0; i < documentInfo._nNumFieldQuery; i++) {

			// Expands any :[expression] part first; see parseFieldQueryStr.
			String parsedFieldQuery = parseFieldQueryStr(fieldQueryList[i]);
			// In no-data mode the query is rewritten in mode -1, and a zero return skips it so the
			// cached value stays; otherwise mode 2 is used and its return is ignored.
			if (datasourceInfo.isExeFieldQuery && datasourceInfo.isNoData) {
				if (reportInfo._ChangeQueryStr(parsedFieldQuery,
						changedFieldQuery, -1,
						fieldQueryList[i]._bUsePrepareST, pParamStr, false,
						3) == 0) { /* Parse Expresion */
					continue;
				}
			} else {
					reportInfo._ChangeQueryStr(parsedFieldQuery,
						changedFieldQuery, 2,
						fieldQueryList[i]._bUsePrepareST, pParamStr, false,
						3); /* Parse Expresion */
			}

			qparam.pPrepareParam = pParamStr.s;

			// Offsets keep these IDs clear of those used by subpages. Example: 3 subpages and
			// query index 0 give ID 4; without subpages the ID is 1.
			if (documentInfo.bUseSubPage)
			{
				qparam.nPrepareID = i + documentInfo._NumSubPage + 1; // 면별로
																				// sub와
																				// 중복이
																				// 되지않도록
																				// 한다
			} else {
				qparam.nPrepareID = i + 1; // 면별로 sub와 중복이 되지않도록 한다
			}

			// A query that rewrites to empty loses its cache and is marked failed.
			if (changedFieldQuery.s == null
					|| changedFieldQuery.s.length() == 0) {
				fieldQueryList[i].pPreQuery = null;
				fieldQueryList[i].pVal = null;
				fieldQueryList[i].pResultCol = null;
				fieldQueryList[i].bError = true;
				fieldQueryList[i].pPreParamStr = null;
			} else if (fieldQueryList[i].pPreQuery == null
					|| (fieldQueryList[i].pResultCol == null && !fieldQueryList[i].bError) || // no information yet
					!fieldQueryList[i].pPreQuery.equals(changedFieldQuery.s) ||
					pParamStr.s != null
					&& !fieldQueryList[i].pPreParamStr.equals(pParamStr.s)) { // query changed
				fieldQueryList[i].bError = false;
				// The data source index must be set before the hrcQUERY is built on hrcDB.
				hrcDB.SetCurrentDSIndex(fieldQueryList[i]._DSNameInx);
				hrcQUERY pQuery = new hrcQUERY(hrcDB);

				// SQL that contains the RD_SQL_Main(); call is run through the script executor,
				// and its string result becomes the SQL to execute.
				if (changedFieldQuery.s.length() > 0
						&& changedFieldQuery.s.contains("RD_SQL_Main();")) {
					STR strResult = new STR();
					reportInfo.getScriptExecutor().process(
							changedFieldQuery.s, strResult,
							1, 0);
					changedFieldQuery.s = strResult.s;
				}

				// The cache is updated before running, so a failing query is not retried until its
				// text or parameters change: pResultCol stays null and bError is true.
				fieldQueryList[i].pPreQuery = changedFieldQuery.s;
				fieldQueryList[i].pPreParamStr = pParamStr.s;
				fieldQueryList[i].pVal = null;
				fieldQueryList[i].pResultCol = null;

				if (CxSSRDLog.isLoggable(16)) {
					CxLogger.getInstance().MessageBoxRD(
							"[DBService] Datasource Select FieldQuery", null,
							16, null);
				}

				int ret;
				if (changedFieldQuery.s.length() > 0) {
					ret = pQuery.SelectQuery(changedFieldQuery.s, null, qparam, false);
				} else {
					ret = -1;
				}

				if (ret != 0) {
					fieldQueryList[i].bError = true;
					pQuery.FreeStmt();
					continue;
				}
				INT _nResultCols = new INT();
				boolean bBlob = false;
				ARR arr = new ARR();
				arr.a = new RESULTCOL[1];
				pQuery.SelectedColInfo(arr, _nResultCols, null, pSqlPure, 0);
				RESULTCOL[] _lpResultCol = (RESULTCOL[]) arr.a;
				pSqlPure.s = null;
				// Results count as BLOB when a column has nCType -1, -4 or -21, unless the service
				// type is 12 and lobOpt is 0.
				if (_nResultCols.i > 0) {
					fieldQueryList[i].pResultCol = _lpResultCol;
					fieldQueryList[i].nNumCol = _nResultCols.i;

					for (int j = 0; j < _nResultCols.i; j++) {
						if ((datasourceInfo.lobOpt != 0 || documentInfo.ServiceType != 12)
								&& (fieldQueryList[i].pResultCol[j].nCType == -1
										|| fieldQueryList[i].pResultCol[j].nCType == -4
										|| fieldQueryList[i].pResultCol[j].nCType == -21)) {
							bBlob = true;
							break;
						}
					}
					if (bBlob) {
						// A BLOB result is accepted only as a single column.
						if (_nResultCols.i > 1) { // BLOB관련 쿼리는 하나의 필드만
							fieldQueryList[i].bError = true;
							pQuery.FreeStmt();
							continue;
						}
						fieldQueryList[i].pVal = new DataRow();
						// The length is widened before getBlobData, which writes the value to a
						// temporary file.
						fieldQueryList[i].pResultCol[0].nColLength = 512; // for
																					// OLE
																					// TMP
																					// file
						getBlobData(fieldQueryList[i], pQuery, tmpParam);
						if (fieldQueryList[i].pResultCol[0].nCType == -1) {
							fieldQueryList[i].pResultCol[0].nCType = 12;
						}
						pQuery.FreeStmt();
					} else {
						// Non-BLOB queries fetch only the first row, with fetch type 2.
						DataBank _hResultRows = new DataBank();
						INT _RecCount = new INT();
						int _NiRow = 1;
						RWCOLINFO RWCol = new RWCOLINFO();
						_lpResultCol = null;
						_nResultCols.i = 0;
						RWCol.ColInfo = null;
						arr.a = _lpResultCol;
						int nFetchType = 2;

						long startTime = 0;
						if (CxSSRDLog.isLoggable(16)) {
							startTime = System.currentTimeMillis();
						}

						int sret = pQuery.Fetch(nFetchType, _NiRow,
								_RecCount, arr, _nResultCols, _hResultRows,
								null, pSqlPure);

						if (CxSSRDLog.isLoggable(16)) {
							CxLogger.getInstance()
									.MessageBoxRD(
											"[DBService] Datasource Field Fetch Data [ret:"
													+ sret
													+ " time:"
													+ (System.currentTimeMillis() - startTime)
													+ " page:"
													+ documentInfo._CurPage
													+ " name:"
													+ _hResultRows.name // for
																				// debug
													+ " SerialID:"
													+ _hResultRows.serialId
													+ " count:" + _RecCount.i
													+ "]", null, 16,
											null);
						}

						_lpResultCol = (RESULTCOL[]) arr.a;
						pSqlPure.s = null;
						if (sret != 0) {
							fieldQueryList[i].pVal = null;
							fieldQueryList[i].bError = true;
							pQuery.FreeStmt();
							continue;
						}
						// Zero rows gives an empty value without an error.
						if (_RecCount.i == 0) {
							RWCol.ColInfo = _lpResultCol;
							RWCol._nbCol = _nResultCols.i;
							fieldQueryList[i].pVal = new DataRow();
							pQuery.FreeStmt();
							continue;
						} else if (_nResultCols.i > 0) {
							RWCol.ColInfo = _lpResultCol;
							RWCol._nbCol = _nResultCols.i;

							// A positive count with an empty bank is treated as no data and marked
							// failed.
							if (_hResultRows.getSize() == 0) { // NO DATA
								fieldQueryList[i].pVal = new DataRow();
								fieldQueryList[i].bError = true;
								pQuery.FreeStmt();
								continue;
							}

							// Only the first row is kept as the field value.
							fieldQueryList[i].pVal = _hResultRows
									.getDataRow(0);

							pQuery.FreeStmt();
							continue;
						} else if (_nResultCols.i > 0) {
							if (_lpResultCol != null)
								RWCol.ColInfo = null;
						}
					}
				} else {
					// A query with no result columns is marked failed.
					fieldQueryList[i].bError = true;

					pQuery.FreeStmt();
				}
			}
		}
	}

	/**
	 * Splits the select list on '@' into _fieldlist and sets _cntlist to the number of entries;
	 * returns 1. For service types 4, 10, 17 and 18 it returns 0 without filling the list, so
	 * callers skip column renaming.
	 */
	protected int setFieldDataToDlg(RWArrayString _Select,
			CStringArray _fieldlist, INT _cntlist) {
		if (documentInfo.ServiceType == 4
				|| documentInfo.ServiceType == 10 || documentInfo.ServiceType == 17 || documentInfo.ServiceType == 18)

			return 0;

		Global._Tokenizer(_Select.GetContent(), "@", _fieldlist, true);
		_cntlist.i = _fieldlist.GetSize();

		int i;
		for (i = 0; i < _cntlist.i; i++) {
			// Where Global.findAsString returns a string, the entry becomes that string without
			// its first four characters, trimmed.
			String r = Global.findAsString(_fieldlist.GetAt(i));

			if (r != null) {
				r = r.substring(4).trim();
				_fieldlist.SetAt(i, r);
			}
		}

		return 1;
	}

	/**
	 * For service type 4 with both data-file and virtual column definitions, evaluates each
	 * virtual column's m_Summarize expression for the current record and stores the result at
	 * column DataFileCol + idxV. currentState is 11 during evaluation and is restored afterwards.
	 */
	protected void processVirtualField() {

		if (documentInfo.ServiceType == 4
				&& documentInfo.DataFileCol > 0
				&& documentInfo.DataFileStrt != null
				&& documentInfo.VirtualDataFileCol > 0
				&& documentInfo.VirtualDataFileStrt != null) {
			byte bSaveState = reportInfo.currentState;
			reportInfo.currentState = 11;
			STR szDest = new STR();
			int idxV;
			for (idxV = 0; idxV < documentInfo.VirtualDataFileCol; idxV++) {
				boolean bRet = evaluateAFObjectToString(
						documentInfo.VirtualDataFileStrt[idxV].m_Summarize,
						szDest);
				// evaluateAFObjectToString returns true in every case, so each virtual column is
				// written.
				if (bRet) {
					documentInfo._SetColumnOrigin(documentInfo.curRecord,
							documentInfo.DataFileCol + idxV, szDest.s);
				}
			}
			reportInfo.currentState = bSaveState;
		}
	}

	/**
	 * Turns an expression into text in szDest and returns true in every case. Null or empty input
	 * gives "", and "_recid_" gives curRecord. Anything else is parsed and evaluated with
	 * RdVisitor; parse and evaluation errors are logged, and the reset value is converted as is.
	 */
	protected boolean evaluateAFObjectToString(String szSrc, STR szDest) {
		if ((szSrc == null) || (szSrc.equals(""))) {
			szDest.s = "";
			return true;
		}
		if (szSrc.equals("_recid_")) {
			szDest.s = String.valueOf(documentInfo.curRecord);
		} else {

			RdVisitor visitor = null;
			try {
				visitor = new RdVisitor(szSrc, reportGenerator);
			} catch (ParseException e) {
				CxLogger.getInstance().MessageBoxRD(Global.loadString(20099),
						Global.msgTitle, 2, e);
			} catch (Exception e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null,
						32, e);
			}

			SQL2C tmpValue = new SQL2C();
			tmpValue.Reset();

			try {
				if (visitor != null)
					visitor.Evaluate(tmpValue, false);
			} catch (Exception e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null,
						32, e);
			}

			convSQL2CToDTChar(tmpValue);

			szDest.s = tmpValue._str;
		}

		return true;
	}

	/**
	 * Turns a typed value into text in place and sets _SQLType to 1. Types -21, -4, -3, -2, -1, 1
	 * and 12 are left untouched, and unknown types get a null _str.
	 */
	protected void convSQL2CToDTChar(SQL2C Value) {
		switch (Value._SQLType) {
		case -21:
		case -4:
		case -3:
		case -2:
		case -1:
		case 1:
		case 12:
			break;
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
			// Whole numbers print as integers: 12.0 gives "12", while 12.5 goes through
			// FLOAT_FORMAT. A value beyond int range such as 3e10 casts to 2147483647, leaves a
			// non-zero remainder, and so also uses FLOAT_FORMAT.
			int cint = (int) Value._double;
			double cfl = Value._double - cint;

			if (cfl == 0)
				Value._str = String.valueOf((int) Value._double);
			else
				Value._str = Global.FLOAT_FORMAT.get().format(Value._double);

			Value._SQLType = 1;

			break;
		case 9:
			// Dates are built as year/month/day from the 4- and 2-digit formatters, each part
			// passed through convertZeroToSpace.
			Value._str = Global.convertZeroToSpace(
					Global.FORMATTER_INT4.get().format(Value._date.year))
					+ "/"
					+ Global.convertZeroToSpace(
					Global.FORMATTER_INT2.get().format(Value._date.month))
					+ "/"
					+ Global.convertZeroToSpace(
					Global.FORMATTER_INT2.get().format(Value._date.day));
			Value._SQLType = 1;
			break;
		case 10:
			Value._str = Global.convertZeroToSpace(
					Global.FORMATTER_INT2.get().format(Value._time.hour))
					+ ":"
					+ Global.convertZeroToSpace(
					Global.FORMATTER_INT2.get().format(Value._time.minute))
					+ ":"
					+ Global.convertZeroToSpace(
					Global.FORMATTER_INT2.get().format(Value._time.second));
			Value._SQLType = 1;
			break;
		// Timestamps use the date form, a space, then hour:minute:second.
		case 11:
			Value._str = Global.convertZeroToSpace(Global.FORMATTER_INT4.get().format(
					Value._timestamp.year))
					+ "/"
					+ Global.convertZeroToSpace(
					Global.FORMATTER_INT2.get().format(Value._timestamp.month))
					+ "/"
					+ Global.convertZeroToSpace(
					Global.FORMATTER_INT2.get().format(Value._timestamp.day))
					+ " "
					+ Global.convertZeroToSpace(
					Global.FORMATTER_INT2.get().format(Value._timestamp.hour))
					+ ":"
					+ Global.convertZeroToSpace(
					Global.FORMATTER_INT2.get().format(Value._timestamp.minute))
					+ ":"
					+ Global.convertZeroToSpace(
					Global.FORMATTER_INT2.get().format(Value._timestamp.second));
			Value._SQLType = 1;
			break;
		default:
			Value._SQLType = 1;
			Value._str = null;
			break;
		}
	}

	/**
	 * Writes the main-query row at index - 1 of dataBank as one CSV line using
	 * documentInfo.RWCol's column count, and does nothing when no CSV stream is open. I/O errors
	 * are logged and the row is abandoned part-way.
	 */
	protected void writeCsvFileOutputStream(DataBank dataBank, int index) {
		if (exportInfo.csvFileOutputStream != null) {
			try {
				// The charset is chosen once: the output charset when bit 0x1000000 of
				// commonParamFlag is set, otherwise UTF-16LE for Unicode documents or euc-kr.
				if (csvCharset == null) {
					if ((reportInfo.commonParamFlag & 0x1000000) > 0) {
						csvCharset = reportInfo.outHouse
								.getTxtCharset();
					} else if (documentInfo.isUnicode()) {
						csvCharset = "UTF-16LE";
					} else {
						csvCharset = "euc-kr";
					}
					writeCsvLeadBytes();
					// writeCsvLeadBytes drops the stream when it fails, so nothing more is
					// written.
					if (exportInfo.csvFileOutputStream == null)
						return;
				}

				// The header line is written once, before the first row; with UTF-16 its commas
				// become tabs to match the delimiter.
				if (exportInfo.csvHeaderInfo != null
						&& exportInfo.csvHeaderInfoFlag == true) {
					String headerinfo_str = exportInfo.csvHeaderInfo;
					if (csvCharset.equals("UTF-16LE")
							|| csvCharset.equals("UTF-16BE")) {
						headerinfo_str = Global.replace(headerinfo_str, ',', "\t");
					}
					exportInfo.csvFileOutputStream.write(headerinfo_str.getBytes(Global
							.getCharset(csvCharset)));
					exportInfo.csvFileOutputStream.write("\r\n"
							.getBytes(Global.getCharset(csvCharset)));
					exportInfo.csvHeaderInfoFlag = false;
				}

				for (int ii = 0; ii < documentInfo.RWCol._nbCol; ii++) {
					String cellText = dataBank.getDataRow(index - 1).getString(ii);
					// With saveCSVOpt 0, a cell is quoted when a comma, tab, CRLF or double quote
					// appears after its first character. Example: say "hi" is written as "say
					// ""hi""" with each inner quote doubled.
					if (exportInfo.saveCSVOpt == 0
							&& (cellText.indexOf(',') > 0
							|| cellText.indexOf('\t') > 0
							|| cellText.indexOf("\r\n") > 0 || cellText
							.indexOf("\"") > 0)) {
						exportInfo.csvFileOutputStream.write("\"".getBytes(Global
								.getCharset(csvCharset)));
						// 쌍따옴표 수정
						String remaining = cellText;
						int quoteIndex;
						while ((quoteIndex = remaining.indexOf("\"")) >= 0) {
							exportInfo.csvFileOutputStream.write(remaining
									.substring(0, quoteIndex).getBytes(
											Global.getCharset(csvCharset)));
							exportInfo.csvFileOutputStream.write("\"\"".getBytes(Global
									.getCharset(csvCharset)));
							remaining = remaining.substring(quoteIndex + 1, remaining.length());
						}
						exportInfo.csvFileOutputStream.write(remaining.getBytes(Global
								.getCharset(csvCharset)));
						exportInfo.csvFileOutputStream.write("\"".getBytes(Global
								.getCharset(csvCharset)));
					} else {
						exportInfo.csvFileOutputStream.write(cellText.getBytes(Global
								.getCharset(csvCharset)));
					}
					// The delimiter goes only between cells, and each row ends with CRLF in the
					// CSV charset.
					if (ii != (documentInfo.RWCol._nbCol - 1)) {
						exportInfo.csvFileOutputStream.write(csvDelimiter);
					}
				}
				exportInfo.csvFileOutputStream.write("\r\n".getBytes(Global
						.getCharset(csvCharset)));
			} catch (IOException e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null,
						32, e);
			}
		}
	}

	/**
	 * Reads one main-query batch into dataBank and returns the query's status, where 0 means
	 * success. For service types 4, 10 and 17 with subpages and no separate subpage connection,
	 * MainFetch also feeds the file sub queries; every other case uses a plain Fetch.
	 */
	protected int hrqFetch(int fetchType, int requestRecordCount,
			INT readRecordCount, ARR arr, INT resultColumnCount,
			DataBank dataBank) throws Exception {
		int ret;

		if (documentInfo._bUseSubPageDBCon == 0
				&& documentInfo.ServiceType != 18
				&& (documentInfo.ServiceType == 4 || documentInfo.ServiceType == 10 ||
						documentInfo.ServiceType == 17)
				&& documentInfo.bUseSubPage) {// sub query가 정의 되어 있으면 hrcFileDB로
												// Fetch
			ret = documentInfo._hrq.MainFetch(fetchType,
					documentInfo.m_ppFileSubQuery, documentInfo.m_nFileSub,
					requestRecordCount, readRecordCount, arr,
					resultColumnCount, dataBank, null, new STR());
		} else {
			ret = documentInfo._hrq.Fetch(fetchType, requestRecordCount,
					readRecordCount, arr, resultColumnCount, dataBank,
					null, new STR());

		}
		return ret;
	}

	/**
	 * Returns false when a no-data file is configured, after stepping the hyperlink history back,
	 * clearing the open-error flag and, outside OCX_VIEWER, clearing parameters; returns true
	 * otherwise.
	 */
	protected boolean processRfNoData() {
		if (this.datasourceInfo.isNoDataFile && reportInfo.noDataFile != null) {
			reportInfo.myHlinkBC.GoBack(1);
			reportInfo.myHlinkBC.popAfterCurPos();

			reportInfo.isOpenFileError = false;

			if (!Global.OCX_VIEWER)
				reportInfo.clearParameterValue();
			return false;
		}
		return true;
	}

	/**
	 * Clears dbConDlg, then shows the dialog only when not printing (or opening and printing),
	 * with showDlgFlag and dbConDlgShowFlag set and doNotReport 0.
	 */
	protected void displayInfoDlg() throws Exception {
		reportInfo.dbConDlg = null;

		if (reportInfo.startPrinting == 0 || documentInfo.F_OpenAndPrint) {
			if (reportInfo.showDlgFlag > 0) {
				if (reportInfo.doNotReport == 0 && reportInfo.dbConDlgShowFlag > 0) {
					reportGenerator.displayInfoDialog();
				}
			}
		}
	}

	protected void closeInfoDlg() throws Exception {
		reportInfo.closeInformDlg();
	}

	/**
	 * Returns true when connecting should be skipped: after a reload caused by sorting (connection
	 * marked as present), or for an MRR file outside reportModeFlag 1 (marked as absent).
	 */
	protected boolean checkConditionDoNotProcessForConnect() throws Exception {
		if (datasourceInfo.isReloadAfterSort) {
			documentInfo._DSConnect = true;
			return true;
		} else if (reportInfo.myHlinkBC.isMRRFile() && reportInfo.reportModeFlag != 1)
		{
			documentInfo._DSConnect = false;
			return true;
		} else {
			return false;
		}
	}

	protected boolean checkConditionDoNotProcessForFetch() throws Exception {
		if (datasourceInfo.isReloadAfterSort) {
			documentInfo._FatchComplete = true;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * xmlFile is cleared even when close fails, so the later writes guarded by xmlFile != null
	 * stop.
	 */
	protected void closeXmlFile() {
		if (exportInfo.xmlFile != null) {
			try {
				exportInfo.xmlFile.close();
			} catch (IOException e) {
				CxLogger.getInstance().MessageBoxRD(e.toString(), null,
						32, e);
			}
			exportInfo.xmlFile = null;
		}
	}

	/**
	 * Marks the data as empty and ends the report run. Unless a no-data file is set, or the
	 * service is type 16 or 19 with export columns, it runs field queries when enabled and shows
	 * the no-data message for a report that is not a sub report. It then closes the CSV with true,
	 * clears file sub queries and drops _hrq.
	 */
	protected void processNoData() throws Exception {
		if (Global.OCX_VIEWER
				&& (reportInfo.noDataFile != null && reportInfo.noDataFile
				.length() > 0))
			datasourceInfo.isDataEmpty = true;

		datasourceInfo.isDataEmpty = true;

		if ((datasourceInfo.isNoDataFile == false && ((documentInfo.ServiceType != 16 && documentInfo.ServiceType != 19
				|| documentInfo.SapExportCol.ColInfo == null || documentInfo.SapExportCol._nbCol <= 0)))) {
			if (datasourceInfo.isExeFieldQuery)
				executeFiledQuery();

			// sub 이면 메세지를 띄우지 않는다.
			if (reportInfo.subReportFlag == 0 && reportInfo.isShowNodataDlg)
			{
				String szDlgMessage = Global.loadString(20061); // No
				// Data!!
				String szDlgTitle = Global.msgTitle;
				if (Global.OCX_VIEWER) {
					// In OCX_VIEWER the message and title can be replaced by non-empty report
					// settings.
					if (reportInfo.noDataDlgMsg != null
							&& reportInfo.noDataDlgMsg.length() > 0)
						szDlgMessage = reportInfo.noDataDlgMsg;
					if (reportInfo.noDataDlgTitle != null
							&& reportInfo.noDataDlgTitle.length() > 0)
						szDlgTitle = reportInfo.noDataDlgTitle;
				}
				if ((reportInfo.commonFlag2 & 0x8000) > 0) {
					CxLogger.getInstance()
							.MessageBoxRD(szDlgMessage, szDlgTitle,
									2, null);
				} else {
					CxLogger.getInstance().MessageBoxRD(szDlgMessage,
							szDlgTitle, 8, null);
				}
				exportInfo.mmlSetNoDataDlginf = true;
			}

			reportInfo.isEndBeforeProcess = true;
		}
		exportInfo.closeCsvFileOutputStream(true);
		reportInfo.isReportDone = true;
		documentInfo._ClearFileSubQuery(); // sub page buffer clear
		documentInfo._hrq = null;
		reportInfo.isForRVData = true;
	}

	/**
	 * Replaces RecordList (MainQry) or SubRecordList with the ring buffer's rows in oldest-first
	 * order, then sets the count and current position to its size. A null buffer changes nothing,
	 * and a zero datasize leaves the list null with a count of 0.
	 */
	protected void bottomNProcess(boolean MainQry, DataBank tmpRecordList,
			int datasize, int BottomNsize, int RecStart, int RecEnd) {
		if ((tmpRecordList) == null) {
			return;
		}
		if (MainQry && documentInfo.numRecord > 0) {
			documentInfo.RecordList.clear();
		} else if (!MainQry && documentInfo.numSubRecord > 0) {
			documentInfo.SubRecordList.clear();
		}

		OBJ obj = new OBJ();

		copyRecordList(obj, tmpRecordList, BottomNsize, datasize,
				RecStart, RecEnd);
		if (MainQry) {
			documentInfo.RecordList = (DataBank) obj.o;
			if (documentInfo.RecordList != null) {
				documentInfo.numRecord = documentInfo.RecordList.getSize();
			} else {
				documentInfo.numRecord = 0;
			}
			documentInfo.curRecord = documentInfo.numRecord;
		} else {
			documentInfo.SubRecordList = (DataBank) obj.o;
			if (documentInfo.SubRecordList != null) {
				documentInfo.numSubRecord = documentInfo.SubRecordList.getSize();
			} else {
				documentInfo.numSubRecord = 0;
			}

			documentInfo.curSubRecord = documentInfo.numSubRecord;
		}

		// The temporary buffer is emptied so the caller can reuse it.
		if (BottomNsize > 0) {
			tmpRecordList.clear();
		}
	}

	/**
	 * Unrolls the ring buffer into a new DataBank in obj.o; nothing is set when recSize is 0. When
	 * end > start the buffer never wrapped, so slots start..end-1 are copied: start 0, end 2 gives
	 * slots 0, 1. Otherwise RecCount slots are read from start with wrap-around: RecCount 3, start
	 * 2 gives 2, 0, 1.
	 */
	protected void copyRecordList(OBJ obj, DataBank src, int RecCount,
			int recSize, int start, int end) {

		if (recSize == 0)
			return;

		DataBank des = new DataBank();

		if (end > start) {
			while (start < end) {
				des.addDataRow(src.getDataRow(start++));
			}
		} else
		{
			for (int i = 0; i < RecCount; i++) {
				des.addDataRow(src.getDataRow(start++));
				if (start >= RecCount)
				{ // wrap around the ring buffer
					start = 0;
				}
			}
		}

		obj.o = des;
	}

	/**
	 * Writes one self-closing Record element with one attribute per column, named after the
	 * column, with values passed through _ApplyEntity. It is written in UTF-16LE for Unicode
	 * documents, else UTF-8.
	 */
	protected void writeRecordToXmlFile(DataRow pData) throws IOException {

		STR sTmp2 = new STR();
		String charset;
		if (documentInfo.isUnicode()) {
			charset = "UTF-16LE";
		} else {
			charset = "UTF-8";
		}

		String sTmp = "<Record";
		exportInfo.xmlFile.write(sTmp
				.getBytes(Global.getCharset(charset)));

		// Column names come from documentInfo.RWCol, so pData must follow the main column layout.
		// Example: columns ID and CODE with values 7 and A1 write <Record ID="7" CODE="A1" /> with
		// no line break between records.
		for (int ii = 0; ii < documentInfo.RWCol._nbCol; ii++) {
			sTmp2.s = pData.getString(ii);
			documentInfo._ApplyEntity(sTmp2);
			sTmp = " " + documentInfo.RWCol.ColInfo[ii].szColName + "=" + "\""
					+ sTmp2.s + "\"";
			exportInfo.xmlFile.write(sTmp.getBytes(Global.getCharset(charset)));
		}
		sTmp = " />";
		exportInfo.xmlFile.write(sTmp.getBytes(Global.getCharset(charset)));
	}

	/**
	 * Sub-record counterpart of writeRecordToXmlFile: one self-closing Record element named by
	 * documentInfo.SubRWCol, with values passed through _ApplyEntity and UTF-16LE or UTF-8 as for
	 * the main rows.
	 */
	protected void writeSubRecordToXmlFile(DataRow pData) throws IOException {

		STR sTmp2 = new STR();
		String charset;

		if (documentInfo.isUnicode()) {
			charset = "UTF-16LE";
		} else {
			charset = "UTF-8";
		}

		String sTmp = "<Record";
		exportInfo.xmlFile.write(sTmp
				.getBytes(Global.getCharset(charset)));

		for (int ii = 0; ii < documentInfo.SubRWCol._nbCol; ii++) {
			sTmp2.s = pData.getString(ii);
			documentInfo._ApplyEntity(sTmp2);
			sTmp = " " + documentInfo.SubRWCol.ColInfo[ii].szColName + "=\""
					+ sTmp2.s + "\"";
			exportInfo.xmlFile.write(sTmp.getBytes(Global.getCharset(charset)));
		}

		sTmp = " />";
		exportInfo.xmlFile.write(sTmp.getBytes(Global.getCharset(charset)));
	}

	/**
	 * Starts a new RdRecordSet for a subpage's rows and sets subDataSetFlag to 1, first closing
	 * any set still open. For the cover subpage while a main set is open, it closes the previous
	 * Record when _DisplayRecNo > 0 and writes the element from GetDisplayRecordEle.
	 */
	protected void writeSubRecordToXmlFile(int subqinx) throws IOException {
		String charset = documentInfo.isUnicode() ? "UTF-16LE" : "UTF-8";
		if (datasourceInfo.subDataSetFlag == 1) {
			String sXmlStr = "</RdRecordSet>";

			exportInfo.xmlFile.write(sXmlStr.getBytes(Global
					.getCharset(charset)));
			datasourceInfo.subDataSetFlag = 0;
		}

		if (datasourceInfo.mainDataSetFlag == 1 && subqinx == documentInfo._bCover) {
			STR szEle = new STR();
			szEle.s = "";

			if (documentInfo._DisplayRecNo > 0) {
				szEle.s = "</Record>";
				
				exportInfo.xmlFile.write(szEle.s.getBytes(Global
						.getCharset(charset)));
			}
			documentInfo.GetDisplayRecordEle(szEle);
			exportInfo.xmlFile.write(szEle.s.getBytes(Global
					.getCharset(charset)));
		}
		String sTmp = "<RdRecordSet>";
		exportInfo.xmlFile.write(sTmp.getBytes(Global
				.getCharset(charset)));
		
		datasourceInfo.subDataSetFlag = 1;
	}

	/**
	 * Replaces the first :[...] part of the query with the text value of pAFHead, keeping the text
	 * before ":[" and after the next "]". Example: WHERE id = :[e] with e evaluating to 5.0 gives
	 * WHERE id = 5. When pAFHead is null or Evaluate returns 0, the bracketed part is dropped; a
	 * query without ":[" is returned unchanged.
	 */
	protected String parseFieldQueryStr(FieldQuery fieldQuery)
			throws IOException {
		int pinx = fieldQuery.pQuery.indexOf(":[");
		String ret = null;

		if (pinx != -1) {
			int qinx = fieldQuery.pQuery.indexOf("]", pinx + 2);
			ret = fieldQuery.pQuery.substring(0, pinx);

			if (fieldQuery.pAFHead != null) {
				SQL2C value = new SQL2C();

				value.Reset();
				if (fieldQuery.pAFHead.Evaluate(value) != 0) {
					switch (value._SQLType) {
					// Type -22 is converted through its decimal number's toString, or "" when
					// there is none.
					case -22: {
						String tmp = "";
						if (value._decNumber != null) {
							tmp = value._decNumber.toString();
							value._decNumber = null;
						}
						value.Reset();
						value._SQLType = 1;
						value._str = tmp;
						break;
					}
					case -21:
					case -20:
					case -4:
					case -3:
					case -2:
					case -1:
					case 1:
					case 12:
						break;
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
						int cint = (int) value._double;
						double cfl = value._double - cint;

						if (cfl == 0)
							value._str = String
									.valueOf((int) value._double);
						else
							value._str = Global.FLOAT_FORMAT.get().format(
									value._double);
						value._SQLType = 1;
						break;
					case 9:
						value._SQLType = 1;
						value._str = Global
								.convertZeroToSpace(
										Global.FORMATTER_INT4.get().format(
												value._date.year))
								+ "/"
								+ Global
										.convertZeroToSpace(Global.FORMATTER_INT2
												.get().format(value._date.month))
								+ "/"
								+ Global.convertZeroToSpace(Global.FORMATTER_INT2
										.get().format(value._date.day));
						break;
					case 10:
						value._SQLType = 1;
						value._str = Global.convertZeroToSpace(Global.FORMATTER_INT2
								.get().format(value._time.hour))
								+ ":"
								+ Global.convertZeroToSpace(Global.FORMATTER_INT2
								.get().format(value._time.minute))
								+ ":"
								+ Global.convertZeroToSpace(Global.FORMATTER_INT2
								.get().format(value._time.second));
						break;
					case 11:
						value._SQLType = 1;
						value._str = Global.convertZeroToSpace(Global.FORMATTER_INT4
								.get().format(value._timestamp.year))
								+ "/"
								+ Global.convertZeroToSpace(Global.FORMATTER_INT2
								.get().format(value._timestamp.month))
								+ "/"
								+ Global.convertZeroToSpace(Global.FORMATTER_INT2
								.get().format(value._timestamp.day))
								+ " "
								+ Global.convertZeroToSpace(Global.FORMATTER_INT2
								.get().format(value._timestamp.hour))
								+ ":"
								+ Global.convertZeroToSpace(Global.FORMATTER_INT2
								.get().format(value._timestamp.minute))
								+ ":"
								+ Global.convertZeroToSpace(Global.FORMATTER_INT2
								.get().format(value._timestamp.second));
						break;
					default:
						value._SQLType = 1;
						value._str = "";
						break;
					}
					ret += value._str;
				}
			}
			ret += fieldQuery.pQuery.substring(qinx + 1);
		} else if (fieldQuery.pQuery != null) {
			ret = fieldQuery.pQuery;
		}
		return ret;
	}

	/**
	 * Reads a single-column BLOB into a new OLE*.tmp file under oleTmpFilePath and adds one string
	 * to pVal: for nCType -1 the decoded text, for other types the file's absolute path. Returns
	 * 1; read failures leave the file empty.
	 */
	protected int getBlobData(FieldQuery blobFile, Object tmpBlobQry,
			Object pParam) throws Exception {
		INT bMore = new INT();
		bMore.i = 1;
		byte[] hBlob = null;
		new INT();
		
		File f = File.createTempFile("OLE", ".tmp", new File(reportInfo.oleTmpFilePath));
		FileOutputStream fout = new FileOutputStream(f);

		try {
			int result;
			BYTES buf = new BYTES();
		
			result = ((hrcQUERY) tmpBlobQry).GetBlob(buf,
					pParam, blobFile.pResultCol[0].nCType);
			hBlob = buf.b;
			
			if (result == 0 && hBlob != null && hBlob.length > 0) {
				// For type -4, bytes before Global.findHeaderOffset(hBlob, 90) are not written.
				if (blobFile.pResultCol[0].nCType == -4) {
					int offset = Global.findHeaderOffset(hBlob, 90);
					fout.write(hBlob, offset, hBlob.length - offset);
				} else {
					fout.write(hBlob);
				}
			}
		} finally {
			fout.close();
			
		}

		// Type -1 is switched to 12 and its bytes are decoded as UTF-8 for Unicode documents or
		// MS949 otherwise; null bytes add a null string.
		if (blobFile.pResultCol[0].nCType == -1) {
			blobFile.pResultCol[0].nCType = 12;
			String tmpStr = null;

			if (hBlob != null) {
				if (documentInfo.isUnicode()) {
					tmpStr = new String(hBlob, Global.getCharset("UTF-8"));
				} else {
					tmpStr = new String(hBlob, Global.getCharset("MS949"));
				}
			}

			blobFile.pVal.addString(tmpStr);
		} else {
			blobFile.pVal
					.addString(f.getAbsolutePath());
		}

		return 1;
	}

	/**
	 * Writes the charset's lead bytes for UTF-8, UTF-16LE or UTF-16BE and nothing for other
	 * charsets. On failure it logs and drops the CSV stream. The delimiter is set in either case.
	 */
	protected void writeCsvLeadBytes() {
		try {
			if (csvCharset.equals("UTF-8")) {
				byte[] UnicodeHeader = new byte[3];
				UnicodeHeader[0] = (byte) 0xEF;
				UnicodeHeader[1] = (byte) 0xBB;
				UnicodeHeader[2] = (byte) 0xBF;
				exportInfo.csvFileOutputStream.write(UnicodeHeader, 0, 3);
			} else if (csvCharset.equals("UTF-16LE")) {
				byte[] UnicodeHeader = new byte[2];
				UnicodeHeader[0] = (byte) 0xFF;
				UnicodeHeader[1] = (byte) 0xFE;
				exportInfo.csvFileOutputStream.write(UnicodeHeader, 0, 2);
			} else if (csvCharset.equals("UTF-16BE")) {
				byte[] UnicodeHeader = new byte[2];
				UnicodeHeader[0] = (byte) 0xFE;
				UnicodeHeader[1] = (byte) 0xFF;
				exportInfo.csvFileOutputStream.write(UnicodeHeader, 0, 2);
			}

		} catch (IOException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null,
					32, e);
			exportInfo.csvFileOutputStream = null;
		}
		csvDelimiter = getCsvDelimiterBytes();
	}

	// UTF-16으로 설정된 경우 구분자는 탭으로 한다.
	protected byte[] getCsvDelimiterBytes() {
		// The delimiter is encoded in the CSV charset, so it has the same width as the cell text:
		// two bytes for a UTF-16 tab, one byte for a comma in euc-kr.
		if (csvCharset.equals("UTF-16LE") || csvCharset.equals("UTF-16BE")) {
			return "\t".getBytes(Global.getCharset(csvCharset));
		} else {
			return ",".getBytes(Global.getCharset(csvCharset));
		}
	}
}
