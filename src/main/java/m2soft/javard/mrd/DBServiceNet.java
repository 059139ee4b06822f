/*
 * Data service that reaches its sources through an agent. prepareConnect links the shared _hrc
 * connection object to the report and document info, clears _DSConnect and stops when no DBS name,
 * ADO string or SAP setting is present. hrcConnect and hrcSubConnect open one connection slot per
 * service name through _RDAgentPath, set _DSConnect and then run executePLSQL(0). hrqSelectQuery
 * builds the dataset's SELECT or stored-procedure call on the chosen slot, leaves the query in
 * documentInfo._hrq and returns true only when the final call returns 0.
 */
package m2soft.javard.mrd;

import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.model.ARR;
import m2soft.javard.model.INT;
import m2soft.javard.model.STR;
import m2soft.javard.util.CxLogger;

public class DBServiceNet extends AbstractDBServiceAgent {

	
	public DBServiceNet(ReportGenerator reportGenerator) {
		super(reportGenerator);
	}

	/**
	 * check DBS connection.
	 */
	@Override
	protected boolean prepareConnect() throws Exception {
		documentInfo._hrc.reportInfo = reportInfo;
		documentInfo._hrc.documentInfo = documentInfo;
		documentInfo._DSConnect = false;

		
		// Without a DBS name, an ADO connection string or either SAP setting there is nothing to
		// connect to, so message 20054 is shown, the information dialog is closed and false is
		// returned.
		if (documentInfo.DBSName == null && documentInfo.lpADOCnnStr == null
				&& documentInfo.m_pSapInfo == null
				&& documentInfo.m_pSapConParam == null) {

			CxLogger.getInstance().MessageBoxRD(
					Global.loadString(20054), Global.msgTitle, 2, null);

			reportInfo.closeInformDlg();
			return false;
		}
		return true;
	}

	@Override
	protected boolean hrcConnect() throws Exception {

		int serviceNameListSize = datasourceInfo.serviceNameList.GetSize();

		// The connection object is sized to one slot per service name before the loop, and each
		// Connect passes its loop index i1 as the slot.
		documentInfo._hrc.SetMultiConnect(serviceNameListSize);

		for (int i1 = 0; i1 < serviceNameListSize; i1++) {

			String pDataSourceName = datasourceInfo.serviceNameList.GetAt(i1);

			// When _RDAgentPath is null, no Connect call is made for any name, and the code still
			// goes on to mark the data source connected.
			if (documentInfo._RDAgentPath != null) {
				// A nonzero result is a failure: message 20025 is shown with the failing name and
				// the method stops there, leaving connections opened for earlier names as they
				// are.
				if (documentInfo._hrc.Connect(pDataSourceName, null, null,
						documentInfo._RDAgentPath, i1) != 0) {

					CxLogger.getInstance()
							.MessageBoxRD(
									Global.loadString(20025),
									pDataSourceName, 2,
									null);

					reportInfo.closeInformDlg();
					return false;
				}
			}
		}
		documentInfo._DSConnect = true;

		// 0 is passed to executePLSQL; if it returns false the dialog is closed and the connect
		// fails, though _DSConnect is already true.
		if (!executePLSQL(0)) {
			reportInfo.closeInformDlg();
			return false;
		}
		return true;
	}

	@Override
	protected boolean hrcSubConnect() throws Exception {
		int serviceNameListSize = datasourceInfo.serviceNameList.GetSize();

		documentInfo._hrc.SetMultiConnect(serviceNameListSize);

		for (int i1 = 0; i1 < serviceNameListSize; i1++) {
			String pDataSourceName = datasourceInfo.serviceNameList.GetAt(i1);

			if (documentInfo._RDAgentPath != null) {
				if (documentInfo._hrc.Connect(pDataSourceName, null, null,
						documentInfo._RDAgentPath, i1) != 0) {

					CxLogger.getInstance()
							.MessageBoxRD(
									Global.loadString(20025),
									pDataSourceName, 2,
									null);

					reportInfo.closeInformDlg();
					return false;
				}
			}
		}

		// Unlike hrcConnect, the information dialog is closed once every name has connected,
		// before the PL/SQL step; a later failure closes it again.
		reportInfo.closeInformDlg();

		documentInfo._DSConnect = true;

		if (!executePLSQL(0)) {
			reportInfo.closeInformDlg();
			return false;
		}
		return true;
	}

	@Override
	protected boolean hrqSelectQuery(Object pParam) throws Exception {
		int ret = 0;
		boolean _BlobFieldFound = false;
		String szSqlPure = "";
		boolean bExecQry = true;
		// Cleared first so a trial query left by an earlier call is not adopted below.
		documentInfo._tmpQry = null;

		// The dataset's _DSNameInx picks which multi-connect slot this query runs on.
		documentInfo._hrc.SetCurrentDSIndex(reportInfo.kDataset._DSNameInx);

		// For non stored-procedure datasets a trial query is built first: free SQL takes the whole
		// _VField text, a whereCond builds SELECT ... FROM ... directly, and otherwise
		// MakeSelectQuery assembles the clauses.
		if (reportInfo.kDataset._bCheckSP == 0) {

			/* 파라메타 여부 관계없이 일단 QRY 생성 */
			documentInfo._tmpQry = new hrcQUERY(documentInfo._hrc);
			if (reportInfo.kDataset._FreeSql > 0) {
				ret = documentInfo._tmpQry.SelectQuery(
						reportInfo.kDataset._VField.GetContent(), null, pParam,
						true);
			} else {

				if (datasourceInfo.whereCond != null) {

					String QueryString = "SELECT "
							+ reportInfo.kDataset._Select.GetContent()
							+ " FROM " + reportInfo.kDataset._From.GetContent()
							+ " ";

					// Global.replace with '@' and "," is applied to the select and from text
					// before whereCond is appended, so whereCond is not passed through it.
					QueryString = Global.replace(QueryString, '@', ",")
							+ datasourceInfo.whereCond;

					ret = documentInfo._tmpQry.SelectQuery(QueryString, null,
							pParam, true);

				} else {

					// Each optional clause (where, order by, group by, having) is passed only when
					// its strArray has entries, otherwise null.
					ret = documentInfo._tmpQry
							.MakeSelectQuery(
									reportInfo.kDataset._Select.GetContent(),
									reportInfo.kDataset._From.GetContent(),
									(reportInfo.kDataset._Where.strArray.GetSize() > 0 ? reportInfo.kDataset._Where
											.GetContent()
											: null),
									(reportInfo.kDataset._Orderby.strArray
											.GetSize() > 0 ? reportInfo.kDataset._Orderby
											.GetContent()
											: null),
									(reportInfo.kDataset._Groupby.strArray
											.GetSize() > 0 ? reportInfo.kDataset._Groupby
											.GetContent()
											: null),
									(reportInfo.kDataset._Having.strArray
											.GetSize() > 0 ? reportInfo.kDataset._Having
											.GetContent()
											: null), null, null, pParam, true);

				}
			}

			// Any nonzero code drops the trial query and sets isReportDone before returning false,
			// so this call sets no _hrq.
			if (ret != 0) {
				// error occur : return false;
				documentInfo._tmpQry = null;
				reportInfo.isReportDone = true;
				return false;
			}

			// SelectedColInfo gets a one-slot RESULTCOL array. Its return code replaces ret, and
			// when the trial query is adopted below without a second run, that code is what the
			// method returns.
			INT _nResultCols = new INT();
			STR pSqlPure = new STR();
			ARR arr = new ARR();
			arr.a = new RESULTCOL[1];
			ret = documentInfo._tmpQry.SelectedColInfo(arr, _nResultCols, null,
					pSqlPure, 0);

			if (pSqlPure.s != null) {
				szSqlPure = pSqlPure.s;
			}
		}

		if (reportInfo.kDataset._bCheckSP == 0) {
			// A built trial query is moved into _hrq and bExecQry is cleared, so the SELECT is not
			// sent a second time.
			if (!_BlobFieldFound && documentInfo._tmpQry != null) {
				bExecQry = false;
				documentInfo._hrq = documentInfo._tmpQry;
				documentInfo._tmpQry = null;
			} else {
				documentInfo._hrq = new hrcQUERY(documentInfo._hrc);
				documentInfo._tmpQry = null;
			}
		} else {
			// Stored-procedure datasets skip the trial query and get a fresh hrcQUERY, so bExecQry
			// stays true and the procedure runs below.
			documentInfo._hrq = new hrcQUERY(documentInfo._hrc);
		}

		// Select Query 수행
		if (bExecQry) {
			if (reportInfo.kDataset._bCheckSP == 0) {
				if (reportInfo.kDataset._FreeSql > 0) {
					if (datasourceInfo.whereCond != null) {
						ret = documentInfo._hrq.SelectQuery(
								datasourceInfo.whereCond, null, pParam, true);
					} else {

						if (_BlobFieldFound) {
							int index1, index2;
							String tmpstring;

							String OrgSql = isFreeSql() ? szSqlPure
									: reportInfo.kDataset._VField
											.GetContent();

							String TotalSql = OrgSql.toLowerCase();
							// find a standalone "union"
							int index3 = TotalSql.toLowerCase().indexOf(
									"union");
							if (index3 != -1) {
								do {
									if (Global.IsItWSpace(TotalSql
											.charAt(index3 - 1))
											&& Global.IsItWSpace(TotalSql
													.charAt(index3 + 5))) {
										break;
									}
									index3 = TotalSql.toLowerCase().indexOf(
											"union", index3 + 5);
								} while (index3 != -1);
							}

							if (index3 <= 0) {
								// Find "Select"
								index1 = TotalSql.toLowerCase().indexOf(
										"select");
								if (index1 == -1) {
									CxLogger.getInstance().MessageBoxRD(
											Global.loadString(20058),
											Global.msgTitle, 2, null);
									closeInfoDlg();
									return false; // local fail
								}
								// get From clause
								index2 = TotalSql.toLowerCase().indexOf("from");
								if (index2 == -1) {
									CxLogger.getInstance().MessageBoxRD(
											Global.loadString(20059),
											Global.msgTitle, 2, null);
									closeInfoDlg();
									return false; // local fail
								}
								while (index2 != -1) {
									if (Global.IsItWSpace(TotalSql
											.charAt(index2 - 1))
											&& Global.IsItWSpace(TotalSql
													.charAt(index2 + 4))) {
										// get where clause
										String szTmp = OrgSql.substring(index2);

										tmpstring = " SELECT "
												+ reportInfo.kDataset._Select
														.GetContent();
										tmpstring = Global.replace(tmpstring,
												'@', ",");

										tmpstring += " " + szTmp;

										reportInfo.kDataset._VField.Reset();
										reportInfo.kDataset._VField
												.Add(tmpstring);
										break;
									}
									index2 = TotalSql.toLowerCase().indexOf(
											"from", index2 + 4);
								}
								if (index2 == -1) {
									CxLogger.getInstance().MessageBoxRD(
											Global.loadString(20059),
											Global.msgTitle, 2, null);
									closeInfoDlg();
									return false; // local fail
								}

							}
						}

						ret = documentInfo._hrq.SelectQuery(
								reportInfo.kDataset._VField.GetContent(), null,
								pParam, true);
					}
				} else {

					if (datasourceInfo.whereCond != null) {

						String QueryString = "SELECT "
								+ reportInfo.kDataset._Select.GetContent()
								+ " FROM "
								+ reportInfo.kDataset._From.GetContent() + " ";

						QueryString = Global.replace(QueryString, '@', ",")
								+ datasourceInfo.whereCond;

						ret = documentInfo._hrq.SelectQuery(QueryString, null,
								pParam, true);

					} else {

						ret = documentInfo._hrq
								.MakeSelectQuery(
										reportInfo.kDataset._Select
												.GetContent(),
										reportInfo.kDataset._From.GetContent(),
										(reportInfo.kDataset._Where.strArray
												.GetSize() > 0 ? reportInfo.kDataset._Where
												.GetContent()
												: null),
										(reportInfo.kDataset._Orderby.strArray
												.GetSize() > 0 ? reportInfo.kDataset._Orderby
												.GetContent()
												: null),
										(reportInfo.kDataset._Groupby.strArray
												.GetSize() > 0 ? reportInfo.kDataset._Groupby
												.GetContent()
												: null),
										(reportInfo.kDataset._Having.strArray
												.GetSize() > 0 ? reportInfo.kDataset._Having
												.GetContent()
												: null), null, null, pParam,
										true);
					}
				}
			} else { // STORED PROCEDURE
				// CopyTmpParam fills _lpInputTmp and _nInputTmp for this ServiceType; it must run
				// first because both SPQuery calls read them.
				reportInfo.kDataset._StProc.CopyTmpParam(
						documentInfo.ServiceType);

				// A whereCond, when set, is sent as the procedure text in place of _StProc._Name.
				if (datasourceInfo.whereCond != null) {

					ret = documentInfo._hrq.SPQuery(
							datasourceInfo.whereCond,
							reportInfo.kDataset._StProc._lpInputTmp,
							reportInfo.kDataset._StProc._nInputTmp);

				} else {
					// 파라메타를 설정하고 이를 Prepare 시킨다.
					ret = documentInfo._hrq.SPQuery(
							reportInfo.kDataset._StProc._Name,
							reportInfo.kDataset._StProc._lpInputTmp,
							reportInfo.kDataset._StProc._nInputTmp);
				}
			}

			// After a failed query _hrq is cleared and isReportDone is set; the check below then
			// returns false.
			if (ret != 0) {
				// query error...
				documentInfo._hrq = null;
				reportInfo.isReportDone = true;

			}

		}

		// True only when the last call's code is 0; for an adopted trial query that code is the
		// SelectedColInfo result.
		return ret == 0;
	}

}
