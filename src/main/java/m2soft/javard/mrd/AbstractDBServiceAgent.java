/*
 * Connects to the data source, runs the report's main query and fetches sub page data.
 * processConnect runs fixed connect steps, and processSubFetch routes each sub page fetch to a
 * reuse, fetch-once, SAP, stored procedure style or plain SQL path. These paths share state
 * through documentInfo, reportInfo and datasourceInfo: the open sub query in documentInfo._subhrq,
 * and the isReportDone and isSubReportDone flags set on failure. The SQL, stored procedure and SAP
 * paths open a query only on the first fetch of a sub page, then hand reading to
 * processSubFetchDataCommon. The fetch-once path buffers every sub row in the sub page's
 * KOnceFetch and gives each main record only the rows whose link fields match its values.
 */
package m2soft.javard.mrd;

import m2soft.javard.databank.DataBank;
import m2soft.javard.databank.DataRow;
import m2soft.javard.datasource.COL;
import m2soft.javard.datasource.FCOLINFO;
import m2soft.javard.datasource.INPUTPARAM;
import m2soft.javard.datasource.QueryParam;
import m2soft.javard.datasource.SAP_DLL_PARAM;
import m2soft.javard.datasource.SAP_DLL_PARAM_TABLE;
import m2soft.javard.datasource.SAP_OPENSQL_PARAM;
import m2soft.javard.datasource.hrcDATABASE;
import m2soft.javard.datasource.hrcQUERY;
import m2soft.javard.model.ARR;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.INT;
import m2soft.javard.model.KOnceFetch;
import m2soft.javard.model.OBJ;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.CxSSRDLog;

/**
 * Subclasses supply prepareConnect and hrqSelectQuery and override hrcConnect, hrcSubConnect and
 * isFreeSql, whose defaults here all return false.
 */
public abstract class AbstractDBServiceAgent extends AbstractDBService {

	/**
	 * Called after the info dialog opens and before any connect step; returning false ends
	 * processConnect with false and leaves the dialog open.
	 */
	protected abstract boolean prepareConnect() throws Exception;

	/**
	 * Runs the main query with the QueryParam from makeQueryParameter, which is null for service
	 * types other than 12, 14 and 17; processConnect closes the info dialog after it and returns
	 * its result.
	 */
	protected abstract boolean hrqSelectQuery(Object queryParam) throws Exception;

	public AbstractDBServiceAgent(ReportGenerator reportGenerator) {
		super(reportGenerator);
	}

	/**
	 * Connect steps run in this order: skip check, info dialog, prepareConnect, connect, then the
	 * empty-SQL and do-not-report exits, the pre-process check, parameter building, the cancel and
	 * SQL error checks, and finally hrqSelectQuery. A true from
	 * checkConditionDoNotProcessForConnect skips everything, including the dialog.
	 */
	@Override
	protected boolean processConnect() throws Exception {
		if(checkConditionDoNotProcessForConnect()) return true;

		displayInfoDlg();

		if(!prepareConnect()) return false;

		// With main SQL present, a failed hrcConnect ends the run; without it, a sub page document
		// returns whatever hrcSubConnect gives and never reaches the main query steps below.
		if(reportInfo.isSqlExist(isFreeSql())) {
			if(!hrcConnect()) return false;
		}
		else if(documentInfo.bUseSubPage) {
			return hrcSubConnect();
		}

		// Reached after connecting, so a document with neither main SQL nor sub pages ends here
		// through processSqlNull.
		if(reportInfo.isSqlNull(isFreeSql())) {
			return processSqlNull();
		}

		// A positive doNotReport counts as success with no query run; the dialog is closed here
		// because hrqSelectQuery is never reached.
		if(reportInfo.doNotReport>0) {
			closeInfoDlg();
			return true;
		}

		if(!checkPreProcess()) return false;

		// On the first makeQueryParameter call of a run, changeMainQueryRVOption rewrites the main
		// dataset's clauses in place, so this must come before hrqSelectQuery.
		QueryParam qparam = makeQueryParameter(reportInfo.kDataset._bCheckCache, reportInfo.kDataset._bCheckCacheDate, reportInfo.kDataset._CacheDate);

		// A cancel found here returns false without closing the info dialog.
		if(reportInfo.isCancelReport) return false;

		if(!checkVerifySqlError()) return false;

		boolean ret = hrqSelectQuery(qparam);
		closeInfoDlg();
		return ret;
	}

	/**
	 * The reuse path is taken only for the first fetch of the sub page (isFirst or no open
	 * _subhrq, with _SubDisplayRecNo zero) when _nIndexReuseSQL is positive. Every other call goes
	 * to the fetch-once path when lpDivideSubData is set, to the SAP path for service types 16 and
	 * 19, to the stored procedure style path when any SP, EJB, Rules or ProFrame flag is positive,
	 * and otherwise to plain SQL. Each branch is timed only when level 16 logging is on.
	 */
	@Override
	protected boolean processSubFetch(int recordCount, boolean isFirst, int subqinx)	throws Exception {

		KSubPageList subPageList = documentInfo._SubPageList[subqinx];

		if(isFirst) {
			datasourceInfo.isSubDataEmpty = false;
		}

		long startTime = 0;

		if((!isFirst && documentInfo._subhrq!=null)
		   || documentInfo._SubDisplayRecNo!=0
		   || subPageList.kDataset._nIndexReuseSQL <=0)
		{

			// Sub pages with link fields in lpDivideSubData take the fetch-once path whatever the
			// service type.
			if(subPageList.lpDivideSubData!=null) {

				if(CxSSRDLog.isLoggable(16)){
					startTime = System.currentTimeMillis();
				}

				boolean ret = processSubOnceFetchData(recordCount, isFirst, subqinx);
				if(CxSSRDLog.isLoggable(16)){
					CxLogger.getInstance().MessageBoxRD("[DBService] Datasource Fetch Once Start [ret:"
							+ret+" time:"+(System.currentTimeMillis()-startTime)+" isFirst:"+isFirst+" subidx:"+subqinx+"]", null, 16, null);
				}
				return ret;
			}

			if(documentInfo.ServiceType != 16 && documentInfo.ServiceType != 19) {

				if(subPageList.kDataset._bCheckSP<=0 &&
						subPageList.kDataset._bCheckEJB<=0 &&
						subPageList.kDataset._bCheckRules<=0 &&
						subPageList.kDataset._bCheckProFrame<=0) {

					if(CxSSRDLog.isLoggable(16)) {
						startTime = System.currentTimeMillis();
					}

					boolean ret = processSubFetchData(recordCount, isFirst, subqinx);

					if(CxSSRDLog.isLoggable(16)) {
						CxLogger.getInstance().MessageBoxRD(
								"[DBService] Datasource SubFetch Start [ret:" + ret
										+ " time:" + (System.currentTimeMillis() - startTime)
										+ " isFirst:" + isFirst + " subidx:" + subqinx + "]",
								null, 16, null);
					}
					return ret;
				}

				if(CxSSRDLog.isLoggable(16)){
					startTime = System.currentTimeMillis();
				}
				boolean ret = processSubSPFetchData(recordCount, isFirst, subqinx);

				if(CxSSRDLog.isLoggable(16)){
					CxLogger.getInstance().MessageBoxRD("[DBService] Datasource SubFetch Stored Procedure Start [ret:"
						+ret+" time:"+(System.currentTimeMillis()-startTime)+" isFirst:"+isFirst+" subidx:"+subqinx+"]", null, 16, null);
				}
				return ret;
			}

			if(CxSSRDLog.isLoggable(16)){
				startTime = System.currentTimeMillis();
			}

			boolean ret = processSubSapFetchData(recordCount, isFirst, subqinx);

			if(CxSSRDLog.isLoggable(16)){
				CxLogger.getInstance().MessageBoxRD("[DBService] Datasource Fetch SAP Start [ret:"
					+ret+" time:"+(System.currentTimeMillis()-startTime)+" isFirst:"+isFirst+" subidx:"+subqinx+"]", null, 16, null);
			}
			return ret;
		}

		// first fetch of a sub page that reuses the data of another query
		if(CxSSRDLog.isLoggable(16)){
			startTime = System.currentTimeMillis();
		}

		// _nIndexReuseSQL is one-based, so a value of 1 reuses the data of query index 0.
		boolean ret = processReuseSQLData(subqinx, subPageList.kDataset._nIndexReuseSQL - 1);

		if(CxSSRDLog.isLoggable(16)){
			CxLogger.getInstance().MessageBoxRD("[DBService] Datasource Fetch Reuse Data [ret:"
				+ret+" time:"+(System.currentTimeMillis()-startTime)+" isFirst:"+isFirst+" subidx:"+subqinx+"]", null, 16, null);
		}
		return ret;
	}

	/**
	 * On the first fetch this opens the sub page's SQL query and stores it in
	 * documentInfo._subhrq; later calls go straight to processSubFetchDataCommon, which reads from
	 * that query. The first fetch runs the query once to learn its column types. When LOB columns
	 * appear, they move out of the select list into documentInfo.BlobField and a second query is
	 * opened.
	 */
	protected boolean processSubFetchData(int recordCount, boolean isFirst,
			int subqinx) throws Exception {

		STR pParamStr = new STR();
		INT _nResultCols = new INT();

		KSubPageList subPageList = documentInfo._SubPageList[subqinx];

		// Built on every call, so for service types 12, 14 and 17 the first parameter built in a
		// run can come from here and trigger changeMainQueryRVOption.
		QueryParam qparam = makeQueryParameter(	subPageList.kDataset._bCheckCache,
				subPageList.kDataset._bCheckCacheDate, subPageList.kDataset._CacheDate);

		String szSqlPure = "";

		boolean bRDSFreeSql = isFreeSql();

		// A query is opened only when the caller says this is the first fetch or no sub query is
		// open, and in both cases _SubDisplayRecNo must be zero.
		if((isFirst || documentInfo._subhrq ==null)
				&& documentInfo._SubDisplayRecNo == 0 ) {

			STR tmpWhere  = new STR();
			STR tmpWhere3 = new STR();

			// Forced true so processSubFetchDataCommon treats the call as a first fetch even when
			// the caller passed false with no open query.
			isFirst = true;

			datasourceInfo.isSubDataEmpty = false;
			datasourceInfo.isDelNodata = false;

			// Substitution into the where clause may produce prepared statement parameters; when
			// it does, they go into qparam with the one-based sub query index as prepare ID.
			if(subPageList.kDataset._Where.strArray.GetSize()>0) {
				reportInfo._ChangeQueryStr(subPageList.kDataset._Where.GetContent(), tmpWhere, 1,
						subPageList.kDataset._bUsePrepareST, pParamStr, false, 2);
				if(pParamStr.s!=null) {
					qparam.pPrepareParam = pParamStr.s;
					qparam.nPrepareID = subqinx + 1;
				}
			}

			int			ret;
			// Selects the sub page's data source on the shared connection before the query object
			// is built on it.
			documentInfo._hrc.SetCurrentDSIndex(subPageList.kDataset._DSNameInx);
			hrcQUERY tmpQry = new hrcQUERY(documentInfo._hrc);
			if(subPageList.kDataset._FreeSql > 0) {
				reportInfo._ChangeQueryStr(subPageList.kDataset._VField.GetContent(), tmpWhere3, 1,
						subPageList.kDataset._bUsePrepareST, pParamStr, false, 2);
				if(pParamStr.s!=null) {
					qparam.pPrepareParam = pParamStr.s;
					qparam.nPrepareID = subqinx+1;
				}
				// SQL containing the RD_SQL_Main(); call is run through the script executor, and
				// its output replaces the SQL.
				if(tmpWhere3.s!=null&&tmpWhere3.s.length()>0
						&&subPageList.kDataset._VField.Content.contains("RD_SQL_Main();")) {
					STR strResult = new STR();
					reportInfo.getScriptExecutor().process(tmpWhere3.s, strResult, 1, 0);
					tmpWhere3.s = strResult.s;
				}
				// An empty SQL after substitution or scripting counts as a failed query with code
				// -1.
				if(tmpWhere3.s!=null&&tmpWhere3.s.length()>0) {

					ret = tmpQry.SelectQuery(tmpWhere3.s, null, qparam,true);

				}
				else     ret = -1;
			} else {
				// Optional clauses pass null when empty; the where clause is the substituted text
				// from above.
				ret = tmpQry.MakeSelectQuery(subPageList.kDataset._Select.GetContent(),
						subPageList.kDataset._From.GetContent(),
						tmpWhere.s==null||tmpWhere.s.length()==0 ? null :tmpWhere.s,
								subPageList.kDataset._Orderby.strArray.GetSize()>0 ? subPageList.kDataset._Orderby.GetContent() : null,
										subPageList.kDataset._Groupby.strArray.GetSize()>0 ? subPageList.kDataset._Groupby.GetContent() : null,
												subPageList.kDataset._Having.strArray.GetSize()>0 ? subPageList.kDataset._Having.GetContent() : null,
														null, null,
														qparam, true);
			}

			// A failed query ends both the sub report and the report. The dialog closes only when
			// no status dialog exists and either printing has not started or open-and-print is
			// set.
			if(ret!=0) {
				reportInfo.isSubReportDone = true;
				reportInfo.isReportDone = true;

				if((reportInfo.statusDlg==null) && ((reportInfo.startPrinting==0) || (documentInfo.F_OpenAndPrint))) {
					closeInfoDlg();
				}
				return false;
			}

			boolean _BlobFieldFound = false;

			// This check reads the main dataset's SP, EJB, Rules and ProFrame flags, not the sub
			// page's; with any of them set, no LOB column is looked for.
			if(reportInfo.kDataset._bCheckSP==0			&&
					reportInfo.kDataset._bCheckEJB==0		&&
					reportInfo.kDataset._bCheckRules==0		&&
					reportInfo.kDataset._bCheckProFrame==0) {

				_nResultCols.i = 0;

				STR pSqlPure = new STR();
				ARR arr = new ARR();

				// The cursor name is distinct per sub page index, such as subcursor2 for index 2.
				String tmpBuf = "subcursor" + subqinx;

				ret = tmpQry.SelectedColInfo(arr,
						_nResultCols,
						tmpBuf,
						pSqlPure, subqinx+1);

				RESULTCOL[] _lpResultCol = (RESULTCOL[]) arr.a;

				if(pSqlPure.s!=null && pSqlPure.s.length()>0) {
					szSqlPure = pSqlPure.s;
				}
				
				String TmpSelname = subPageList.kDataset._Select.GetContent();
				boolean AddBlobFlag = false;

				TmpSelname = TmpSelname.trim();

				// LOB entries can be removed from _Select by position only when it lists exactly
				// as many entries as the query returned.
				if(subPageList.kDataset._Select.nbContent == _nResultCols.i) {
					AddBlobFlag = true;
				}

				char ch = (TmpSelname.length()>0) ? TmpSelname.charAt(0) : '\0';

				// LOB columns (types -1, -4, -21) are moved from the select list to the blob field list
				for(int j=0, i=0;i<_nResultCols.i;i++) {
					// A column is kept when it is not of type -1, -4 or -21; for service type 12
					// with lobOpt zero, every column is kept. j counts kept columns, so after
					// earlier LOB entries are deleted it still points at the current one. For ID,
					// MEMO(-1), NAME, IMG(-4): ID makes j 1, MEMO is read at 1 and stored as
					// 5MEMO, NAME makes j 2, and IMG, now at 2 in [ID, NAME, IMG], is stored as
					// 6IMG.
					if(((datasourceInfo.lobOpt==0) && (documentInfo.ServiceType==12))
							|| ((_lpResultCol[i].nCType!=-1)
									&& (_lpResultCol[i].nCType!=-4)
									&& (_lpResultCol[i].nCType!=-21))
							) {
						j++;
						continue;
					}

					// A lone '*' select list, or free SQL, is replaced by the result column names
					// so that LOB entries can be removed by position.
					if((TmpSelname.length() == 1 && ch == '*' && !_BlobFieldFound)
							|| bRDSFreeSql){
						subPageList.kDataset._Select.Reset();
						for(int k=0;k<_nResultCols.i;k++){
							subPageList.kDataset._Select.AddMust(_lpResultCol[k].szColName);
						}
						AddBlobFlag = true;
					}
					// _BlobFieldFound decides below whether a second query replaces the test
					// query.
					_BlobFieldFound = true;

					if(AddBlobFlag) {
						tmpBuf = subPageList.kDataset._Select.GetString(j);

						subPageList.kDataset._Select.Delete(tmpBuf);

						// Leading space characters are dropped before the type prefix is added.
						int k;
						for(k=0;k<tmpBuf.length();k++){
							if(!Character.isSpaceChar(tmpBuf.charAt(k))) break;
						}
						String tmpBuf2 = tmpBuf.substring(k);

						// prefix '5' marks type -1 columns, '6' the other LOB types
						if(_lpResultCol[i].nCType == -1){
							tmpBuf2 = '5' + tmpBuf2;
						}else{
							tmpBuf2 = '6' + tmpBuf2;
						}
						tmpBuf2 = tmpBuf2.trim();
						documentInfo.BlobField.Add(tmpBuf2);
					}
				}
			}

			if(_BlobFieldFound){

				// LOB columns cannot be combined with prepared statement parameters: message 20153
				// is shown and the report ends.
				if(pParamStr.s != null && pParamStr.s.length() > 0){
					CxLogger.getInstance().MessageBoxRD(Global.loadString(20153),
							Global.msgTitle, 2, null);
					reportInfo.isSubReportDone = true;
					reportInfo.isReportDone = true;

					if((reportInfo.statusDlg==null) && ((reportInfo.startPrinting==0) || (documentInfo.F_OpenAndPrint))) {
						closeInfoDlg();
					}
					return false;
				}

				// A new query replaces the test query so that it runs with the reduced select
				// list.
				documentInfo._subhrq = new hrcQUERY(documentInfo._hrc);

				if(subPageList.kDataset._FreeSql > 0){
					String TotalSql;

					// For RDS free SQL the searched text is the pure SQL returned by
					// SelectedColInfo; otherwise it is the substituted free SQL. Both are
					// lowercased so keyword searches ignore case.
					if(bRDSFreeSql){
						TotalSql = szSqlPure.toLowerCase();
					}else{
						TotalSql = tmpWhere3.s.toLowerCase();
					}
					// Only a union with a space character on both sides counts; 'reunion' is
					// passed over and the search resumes five characters on.
					int index3 = TotalSql.indexOf("union");

					if(index3 != -1){
						do{
							char word1 = TotalSql.charAt(index3-1);
							char word2 = TotalSql.charAt(index3+5);
							if(Character.isSpaceChar(word1)&&Character.isSpaceChar(word2)){
								break;
							}else{
								index3 = TotalSql.indexOf("union",index3+5);
							}
						}while(index3 != -1);
					}

					// without a UNION the select list is rebuilt from the remaining columns
					if(index3 <= 0){
						int index1,index2;
						index1 = TotalSql.toLowerCase().indexOf("select");

						// Without a select keyword, message 20063 is shown and the fetch fails.
						if(index1 == -1){
							CxLogger.getInstance().MessageBoxRD(Global.loadString(20063),
									Global.msgTitle,
									2, null);
							if((reportInfo.statusDlg == null) &&
									((reportInfo.startPrinting==0) || (documentInfo.F_OpenAndPrint))) {
								closeInfoDlg();
							}
							return false;
						}
						index2 = TotalSql.toLowerCase().indexOf("from");

						if(index2 == -1){
							CxLogger.getInstance().MessageBoxRD(Global.loadString(20064),
									Global.msgTitle,
									2, null);
							if((reportInfo.statusDlg == null) &&
									((reportInfo.startPrinting==0) || (documentInfo.F_OpenAndPrint))) {
								closeInfoDlg();
							}
							return false;
						}

						// Finds the first from with a space character on each side. tmpWhere3 is
						// kept from that position on, and ' SELECT' plus the reduced select list,
						// passed through Global.replace for '@', is put in front of it.
						do{
							if(Character.isSpaceChar(TotalSql.charAt(index2-1)) &&
									Character.isSpaceChar(TotalSql.charAt(index2+4))){
								String tmpstring = " SELECT" + subPageList.kDataset._Select.GetContent();

								tmpstring = Global.replace(tmpstring,'@',",");

								tmpWhere3.s = tmpstring + " " + tmpWhere3.s.substring(index2);
								break;
							}else{
								index2 = TotalSql.toLowerCase().indexOf("from",index2+4);
							}
						}while(index2 != -1);

						// When no space-bounded from exists, the failure is reported with the same
						// message 20064 as a missing from.
						if(index2 == -1){
							CxLogger.getInstance().MessageBoxRD(Global.loadString(20064),Global.msgTitle,2, null);
							if((reportInfo.statusDlg == null) &&
									((reportInfo.startPrinting==0) || (documentInfo.F_OpenAndPrint))) {
								closeInfoDlg();
							}
							return false;
						}
					}

					// When a union was found, tmpWhere3 runs unchanged.
					ret = documentInfo._subhrq.SelectQuery(tmpWhere3.s, null, qparam,true);
				}else{
					ret = documentInfo._subhrq.MakeSelectQuery(subPageList.kDataset._Select.GetContent(),
							subPageList.kDataset._From.GetContent(),
							tmpWhere.s==null||tmpWhere.s.length()==0 ? null :tmpWhere.s,
									subPageList.kDataset._Orderby.strArray.GetSize()>0 ? subPageList.kDataset._Orderby.GetContent() : null,
											subPageList.kDataset._Groupby.strArray.GetSize()>0 ? subPageList.kDataset._Groupby.GetContent() : null,
													subPageList.kDataset._Having.strArray.GetSize()>0 ? subPageList.kDataset._Having.GetContent() : null,
															null, null,
															qparam, true);
				}
			}else{
				// Without LOB columns the test query becomes the sub query, so the SQL runs only
				// once.
				documentInfo._subhrq = tmpQry;
			}

			// A failed second query clears _subhrq and marks the sub fetch complete. On the last
			// body sub page (_SubPageNo equal to _bBody-1) it also sets tmpReportDone.
			if(ret!=0) {
				documentInfo._subhrq = null;
				reportInfo.isSubReportDone = true;
				reportInfo.isReportDone = true;
				documentInfo._SubFatchComplete	= true;
				if(documentInfo._SubPageNo==documentInfo._bBody-1)
					reportInfo.tmpReportDone = true;

				if((reportInfo.statusDlg==null) && ((reportInfo.startPrinting==0) || (documentInfo.F_OpenAndPrint)))
					closeInfoDlg();
				return false;
			}
		}

		// _nResultCols holds the column count read above, or zero when no column check ran.
		return processSubFetchDataCommon(recordCount, isFirst, subqinx, _nResultCols);
	}

	/**
	 * Opens the whole sub result once per sub page into lpOnceFetch and fetches its rows into
	 * _ppRecordList in batches. For each main record, _GetSubRecordFromOnceFetch copies the
	 * consecutive buffered rows whose leading fields equal the main record's link values into
	 * documentInfo.SubRecordList. _bError, _bComplete and _hrq in lpOnceFetch keep the outcome
	 * across calls.
	 */
	protected boolean processSubOnceFetchData(int nbGetRec,boolean isFirst, int subqinx) throws Exception {

		STR pParamStr = new STR();

		DataBank _hResultRows = new DataBank();
		INT _nResultCols = new INT();
		INT _RecCount = new INT();
		INT _SubRecCount = new INT();

		KSubPageList subPageList = documentInfo._SubPageList[subqinx];

		boolean rc = true;

		// With no sub record displayed yet, the call always counts as the first.
		if(documentInfo._SubDisplayRecNo==0) isFirst = true;

		RESULTCOL[] _lpResultCol = null;
		// Service type 18 reads data described by the data file columns of the current sub page,
		// chosen by _bCover plus _SubPageNo rather than by subqinx.
		if(documentInfo.ServiceType==18 && subPageList.lpOnceFetch==null) {

			subPageList.lpOnceFetch = new KOnceFetch();

			hrcQUERY tmpQry = new hrcQUERY(documentInfo._hrc);

			int	ret;
			COL[] lpcol = null;
			FCOLINFO fcolinfo = new FCOLINFO();
			if(documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo].DataFileCol>0
					&&documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo].DataFileStrt!=null) {
				lpcol	= new COL[documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo].DataFileCol];
				// Each column descriptor is filled by converting the matching DataFileStrt entry
				// with the text file option.
				Global.initArray(lpcol);

				OBJ obj = new OBJ();
				for(int i=0;i<documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo].DataFileCol;i++) {
					obj.o = lpcol[i];
					documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo].DataFileStrt[i].Convert(obj, documentInfo.fTextFileUse);
				}
			}
			fcolinfo.nNumCol 	= documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo].DataFileCol;
			fcolinfo.pCol 		= lpcol;
			fcolinfo.nSubPageNo = documentInfo._bCover+documentInfo._SubPageNo + 1;
			ret = tmpQry.SelectQuery(fcolinfo,null,null,true);

			// Since lpOnceFetch is already non-null, a failed open is not retried on later calls.
			if(ret!=0) {
				reportInfo.isSubReportDone	= true;
				reportInfo.isReportDone 		= true;
				subPageList.lpOnceFetch._bError	= true;
				return false;
			}
			subPageList.lpOnceFetch._hrq = tmpQry;
		}
		else 
			
			if(documentInfo.ServiceType != 18 && subPageList.lpOnceFetch==null)
		{

			// Other service types open the sub page's SQL as processSubFetchData does, but here a
			// LOB column is an error instead of being moved out.
			subPageList.lpOnceFetch = new KOnceFetch();

			QueryParam qparam = makeQueryParameter(	subPageList.kDataset._bCheckCache,
					subPageList.kDataset._bCheckCacheDate, subPageList.kDataset._CacheDate);

			STR tmpWhere  = new STR();
			STR tmpWhere3 = new STR();

			isFirst = true;

			datasourceInfo.isSubDataEmpty = false;
			datasourceInfo.isDelNodata = false;

			if(subPageList.kDataset._Where.strArray.GetSize()>0) {
				reportInfo._ChangeQueryStr(subPageList.kDataset._Where.GetContent(), tmpWhere, 1,
						subPageList.kDataset._bUsePrepareST, pParamStr, false, 2);
				if(pParamStr.s!=null) {
					qparam.pPrepareParam = pParamStr.s;
					qparam.nPrepareID = subqinx + 1;
				}
			}

			int			ret;
			documentInfo._hrc.SetCurrentDSIndex(subPageList.kDataset._DSNameInx);
			hrcQUERY tmpQry = new hrcQUERY(documentInfo._hrc);
			if(subPageList.kDataset._FreeSql > 0) {
				reportInfo._ChangeQueryStr(subPageList.kDataset._VField.GetContent(), tmpWhere3, 1,
						subPageList.kDataset._bUsePrepareST, pParamStr, false, 2);
				if(pParamStr.s!=null) {
					qparam.pPrepareParam = pParamStr.s;
					qparam.nPrepareID = subqinx+1;
				}
				if(tmpWhere3.s!=null&&tmpWhere3.s.length()>0
						&&subPageList.kDataset._VField.Content.contains("RD_SQL_Main();")) {
					STR strResult = new STR();
					reportInfo.getScriptExecutor().process(tmpWhere3.s, strResult, 1, 0);
					tmpWhere3.s = strResult.s;
				}
				if(tmpWhere3.s!=null&&tmpWhere3.s.length()>0) {
					ret = tmpQry.SelectQuery(tmpWhere3.s, null, qparam,true);
				}
				else     ret = -1;
			} else {
				ret = tmpQry.MakeSelectQuery(subPageList.kDataset._Select.GetContent(),
						subPageList.kDataset._From.GetContent(),
						tmpWhere.s==null ||tmpWhere.s.length()==0 ? null :tmpWhere.s,
								subPageList.kDataset._Orderby.strArray.GetSize()>0 ? subPageList.kDataset._Orderby.GetContent() : null,
										subPageList.kDataset._Groupby.strArray.GetSize()>0 ? subPageList.kDataset._Groupby.GetContent() : null,
												subPageList.kDataset._Having.strArray.GetSize()>0 ? subPageList.kDataset._Having.GetContent() : null,
														null, null,
														qparam, true);
			}

			if(ret!=0) {
				reportInfo.isSubReportDone = true;
				reportInfo.isReportDone = true;
				subPageList.lpOnceFetch._bError = true;
				return false;
			}

			boolean _BlobFieldFound = false;

				if(reportInfo.kDataset._bCheckSP == 0 &&
						reportInfo.kDataset._bCheckEJB == 0 &&
						reportInfo.kDataset._bCheckRules == 0 &&
						reportInfo.kDataset._bCheckProFrame == 0) {
					
					_nResultCols.i = 0;
					
					String tmpBuf  = "subcursor" + subqinx;
					
					STR pSqlPure = new STR();
					ARR arr = new ARR();
					arr.a = _lpResultCol;
					// Column info is read with prepare ID 0 and the same subcursor name as in
					// processSubFetchData.
					ret = tmpQry.SelectedColInfo(arr,_nResultCols,tmpBuf,pSqlPure, 0);
					_lpResultCol = (RESULTCOL[]) arr.a;
					
					for(int i=0;i<_nResultCols.i;i++) {
						
						if((_lpResultCol[i].nCType==-1)
								||(_lpResultCol[i].nCType==-4)
								||(_lpResultCol[i].nCType==-21))
						{
							_BlobFieldFound = true;
							break;
						}
					}
				}
				
				// LOB columns cannot be fetched in one pass
				if(_BlobFieldFound) {
					
					CxLogger.getInstance().MessageBoxRD(Global.loadString(20153),
							Global.msgTitle, 2, null);
					reportInfo.isSubReportDone = true;
					reportInfo.isReportDone = true;
					
					subPageList.lpOnceFetch._bError = true;
					return false;
				}
				
				subPageList.lpOnceFetch._hrq = tmpQry;
				
				// A failed column read ends the report and marks the sub fetch complete but leaves
				// _bError false.
				if(ret!=0) {
					subPageList.lpOnceFetch._hrq = null;
					reportInfo.isSubReportDone	= true;
					reportInfo.isReportDone		= true;
					documentInfo._SubFatchComplete	= true;
					subPageList.lpOnceFetch._bError = false;
					if(documentInfo._SubPageNo	==documentInfo._bBody-1) reportInfo.tmpReportDone = true;
					return false;
				}
		}
		_lpResultCol = null;
		
		// Fetch type is 2 while the buffer has never been filled and 0 afterwards; it stays fixed
		// for the whole call.
		int nFetchType = subPageList.lpOnceFetch._bFirst ? 2 : 0;
		
		// remember the main record's link field values the sub records are matched against
		if(subPageList.lpOnceFetch._bFirst ||
		   subPageList.lpOnceFetch._nCurMainRecNo != documentInfo._DisplayRecNo) {
			
			// One value per link field is read from the current main record; a null string drops
			// the query and fails the call.
			int nNumMainField = subPageList.lpDivideSubData.nbContent;
			
			SQL2C[] pValue	= new SQL2C[nNumMainField];
			
			for(int i=0;i<nNumMainField;i++) {

				pValue[i] = new SQL2C();
				String tmpField = subPageList.lpDivideSubData.GetString(i);

				documentInfo._GetFieldValueOrigin(	tmpField,
													pValue[i],
													reportInfo.currentState);
				if (pValue[i]._str == null)
				{
					subPageList.lpOnceFetch._hrq = null;
					return false;
				}
			}

			// The values are cached until the displayed main record number changes.
			subPageList.lpOnceFetch._pMainFieldValue	= pValue;
			subPageList.lpOnceFetch._nNumMainField		= nNumMainField;
			subPageList.lpOnceFetch._nCurMainRecNo		= documentInfo._DisplayRecNo;
		}

		int count;

		// A negative top N fetches in batches of 30; otherwise each batch asks for nbGetRec rows.
		if(subPageList.kDataset._topN<0) count = 30;
		else							 count = nbGetRec;

		STR pSqlPure = new STR();
		INT bMoreFetch = new INT();
		ARR arr = new ARR();

		// The loop runs until count rows are delivered, the main record's group ends or the data
		// runs out; count shrinks by the rows delivered on each pass.
		while(count >0) {

			int nNumReadRec = subPageList.lpOnceFetch._nNumInx - subPageList.lpOnceFetch._nCurInx;

			// A fetch happens when the matcher asked for more rows, or while the source is open
			// and fewer unread rows are buffered than still needed. For example, 10 buffered rows
			// past _nCurInx with count 30 trigger a fetch of 30.
			if(bMoreFetch.i>0||
			   (!subPageList.lpOnceFetch._bComplete && count>nNumReadRec)) {
				bMoreFetch.i = 0;
				int _NiRow = count;
				arr.a = _lpResultCol;
				int ret = subPageList.lpOnceFetch._hrq.Fetch(nFetchType, _NiRow, _RecCount,
															arr, _nResultCols,
															_hResultRows, null, pSqlPure);
				pSqlPure.s = null;
				if(ret!=0) {
					subPageList.lpOnceFetch._bError = true;
				    subPageList.lpOnceFetch._bComplete = true;
				    subPageList.lpOnceFetch._hrq = null;
				    return false;
				}

				{
					_lpResultCol = (RESULTCOL[]) arr.a;

					// The first batch fixes the column layout kept in _RWCol.
					if(subPageList.lpOnceFetch._bFirst) {
						subPageList.lpOnceFetch._RWCol.ColInfo = _lpResultCol;
						subPageList.lpOnceFetch._RWCol._nbCol = _nResultCols.i;

						subPageList.lpOnceFetch._bFirst = false;

						INT _cntlist = new INT();
						CStringArray _fieldlist = new CStringArray();

						// Unless column info comes from running the query, each select list name
						// replaces the result column name it contains. This needs equal counts and
						// a name under 256 characters, so a result name NAME becomes A.NAME for
						// the select entry A.NAME.
						if((subPageList.kDataset._bColInfoExecQuery==0))
						{
							setFieldDataToDlg(subPageList.kDataset._Select, _fieldlist, _cntlist);
							if(_fieldlist.GetSize() > 0 && _cntlist.i == _nResultCols.i) {
				                for(int k=0; k<_nResultCols.i; k++) {
				                    String p =_fieldlist.GetAt(k);
				                    if(!p.equals(subPageList.lpOnceFetch._RWCol.ColInfo[k].szColName) &&
				                         p.contains(subPageList.lpOnceFetch._RWCol.ColInfo[k].szColName) &&
				                         p.length() < 256)
	            					subPageList.lpOnceFetch._RWCol.ColInfo[k].szColName = p;
	        						}
							}
						}

						if(_RecCount.i > 0 && subPageList.lpOnceFetch._ppRecordList==null) {
							subPageList.lpOnceFetch._ppRecordList = new DataBank();
						}
					}

					// A short batch means the source is exhausted: the query is released and the
					// buffer is marked complete, so no further fetch is tried.
					if(_RecCount.i < _NiRow) {
						subPageList.lpOnceFetch._hrq = null;
						subPageList.lpOnceFetch._bComplete = true;
					}

					// Rows are appended after those already buffered and _nNumInx grows by their
					// number, so buffer indices stay stable across batches.
					int index = 0;
					while(_RecCount.i>0) {
						subPageList.lpOnceFetch._ppRecordList.addDataRow(_hResultRows.getDataRow(index++));
						_RecCount.i--;
					}

					subPageList.lpOnceFetch._nNumInx += index;
					_hResultRows = new DataBank();
					_lpResultCol = null;
				}
			}

			// The matcher appends rows to SubRecordList, reports their number in _SubRecCount, and
			// sets bMoreFetch when it must see more buffered rows first.
			_GetSubRecordFromOnceFetch(subPageList, count, _SubRecCount,bMoreFetch);

			if(bMoreFetch.i>0) continue;

			// With a top N, one matcher call yields the whole group, so the sub fetch ends.
			// Otherwise it ends when fewer rows matched than were asked for, or when the result
			// rows report read done.
			if(subPageList.kDataset._topN!=0)
				documentInfo._SubFatchComplete = true;
			else
			{
				if(_hResultRows.isFireReadDone()
						|| count > _SubRecCount.i)
					documentInfo._SubFatchComplete = true;
			}

			// Only the first pass can mark the sub data as empty and deletable.
			if(isFirst && _SubRecCount.i==0) {
				datasourceInfo.isSubDataEmpty = true;
				datasourceInfo.isDelNodata = true;
			}

			if(_SubRecCount.i==0) break;

			// The first non-empty pass copies each column info object into documentInfo.SubRWCol.
			if(isFirst) {
				documentInfo.SubRWCol.ColInfo = new RESULTCOL[subPageList.lpOnceFetch._RWCol._nbCol];
				for(int i=0;i<subPageList.lpOnceFetch._RWCol._nbCol;i++)
				documentInfo.SubRWCol.ColInfo[i] = new RESULTCOL(subPageList.lpOnceFetch._RWCol.ColInfo[i]);
				documentInfo.SubRWCol._nbCol = subPageList.lpOnceFetch._RWCol._nbCol;

				isFirst = false;
			}

			count -= _SubRecCount.i;

			if(documentInfo._SubFatchComplete) break;

		}
		return rc;
	}

	/**
	 * Rows of one main record must be consecutive in the buffer, since a scan stops at the first
	 * row whose leading fields differ from the link values. When the next row does not match,
	 * _bCheckNoData switches to skipping ahead to the first matching row. If subPageDataOpt is
	 * positive, the main record instead gets no rows. On return rrow holds the rows added, or
	 * bMoreFetch is 1 when the buffer must grow first; the result is always true.
	 */
	boolean _GetSubRecordFromOnceFetch(	KSubPageList	pCurSubPage,
			int				irow,
			INT				rrow,
			INT				bMoreFetch)
	{
		int i;

		int nNumMainField	= pCurSubPage.lpOnceFetch._nNumMainField;
		SQL2C[]	pValue		= pCurSubPage.lpOnceFetch._pMainFieldValue;

		KOnceFetch pOnceFetch = pCurSubPage.lpOnceFetch;

		int nMin, nMax;

		bMoreFetch.i = 0;

		// With a top N, the scan runs to the end of the group before deciding which rows to keep.
		if(pCurSubPage.kDataset._topN != 0) {

			while(true) {

				nMin = pOnceFetch._nCompInx;
				nMax = pOnceFetch._nNumInx;

				if(pOnceFetch._bCheckNoData) {

					// With nothing left to check, at end of data the main record gets no rows and
					// the scan resets to _nCurInx; otherwise more rows are requested.
					if(nMin >= nMax) {
						if(pOnceFetch._bComplete) {

							rrow.i		= 0;
							pOnceFetch._nCompInx = pOnceFetch._nCurInx;
							pOnceFetch._bCheckNoData = false;
						}
						else {
							bMoreFetch.i = 1;
						}
						return true;
					}

					// A positive subPageDataOpt gives this main record no rows without skipping
					// any buffered row.
					if(reportInfo.subPageDataOpt > 0)  {
						rrow.i		= 0;
						pOnceFetch._nCompInx = pOnceFetch._nCurInx;
						pOnceFetch._bCheckNoData = false;
						return true;
					}

				}

				for(i=nMin;i<nMax;i++) {

					DataRow row = pOnceFetch._ppRecordList.getDataRow(i);
					int j;
					for(j=0;j<nNumMainField;j++) {

						if(!row.getString(j).equals(pValue[j].getString())) break;
					}
					// In normal mode the scan stops at the first non-matching row; in skip mode it
					// stops at the first fully matching row.
					if((!pOnceFetch._bCheckNoData && j<nNumMainField) ||
							(pOnceFetch._bCheckNoData && j==nNumMainField)) {

						break;
					}

				}

				pOnceFetch._nCompInx = i;

				if(!pOnceFetch._bCheckNoData) {

					// The first row of the group does not match, so the scan switches to skip mode
					// and loops again.
					if(i==nMin && pOnceFetch._nCompInx == pOnceFetch._nCurInx) {

						pOnceFetch._bCheckNoData = true;

						}
					else {
						// The group may go on past the buffer, so more rows are needed before it
						// can be cut.
						if(i==nMax && !pOnceFetch._bComplete) {

							bMoreFetch.i = 1;
							return true;
						}

						// The irow argument is replaced by the absolute top N. For example, group
						// rows 2 to 7 (i stops at 8) with _nCurInx 2 and top N 3 yield rows 2 to
						// 4; top N -3 yields rows 5 to 7. A group of two rows yields both either
						// way.
						irow = Math.abs(pCurSubPage.kDataset._topN);

						if( i-pOnceFetch._nCurInx < irow ) {

							nMin = pOnceFetch._nCurInx;
							rrow.i = i - pOnceFetch._nCurInx;
						}
						else {

							// a negative top N keeps the last rows of the group
							if(pCurSubPage.kDataset._topN<0) nMin = i - irow;
							else 							 nMin = pOnceFetch._nCurInx;
							rrow.i = irow;
						}

						break;
					}
				}
				else {

					if(i==nMax) {

						if(pOnceFetch._bComplete) {
							rrow.i = 0;
							pOnceFetch._nCompInx = pOnceFetch._nCurInx;
							pOnceFetch._bCheckNoData = false;
						}
						else {
							bMoreFetch.i = 1;
						}
						return true;
					}
					else {
						// Non-matching rows before the match are passed over for good by moving
						// _nCurInx to the match, and normal mode resumes.
						pOnceFetch._nCurInx = pOnceFetch._nCompInx;
						pOnceFetch._bCheckNoData = false;
					}
				}
			}
		}
		else {

			// Without a top N, rows are delivered in windows of at most irow rows from _nCurInx,
			// so a group can span several calls.
			while(true) {

				if(pOnceFetch._bCheckNoData) {

					nMin = pOnceFetch._nCompInx;
					nMax = pOnceFetch._nNumInx;
				}
				else {

					nMin = pOnceFetch._nCurInx;
					nMax = pOnceFetch._nNumInx;

					// Example: _nCurInx 40, 100 buffered rows and irow 30 give the window 40 to
					// 69. If rows 40 to 54 match, 15 rows are delivered and _nCurInx moves to 55.
					if(nMax-nMin>irow) {nMax = nMin+irow;}
				}

				if(pOnceFetch._bCheckNoData) {

					if(nMin >= nMax) {
						if(pOnceFetch._bComplete) {
							rrow.i		= 0;
						pOnceFetch._nCompInx = pOnceFetch._nCurInx;
						pOnceFetch._bCheckNoData = false;
						}
						else {
							bMoreFetch.i = 1;
						}
						return true;
					}

					if(reportInfo.subPageDataOpt > 0)  {
						rrow.i		= 0;
						pOnceFetch._nCompInx = pOnceFetch._nCurInx;
						pOnceFetch._bCheckNoData = false;
						return true;
					}

				}
				else if(!pOnceFetch._bCheckNoData && (nMax - nMin) < irow && !pOnceFetch._bComplete) {
					// A window shorter than irow waits for more rows while the source is still
					// open.
					bMoreFetch.i = 1;
					return true;
				}

				for(i=nMin;i<nMax;i++) {

					DataRow row = pOnceFetch._ppRecordList.getDataRow(i);

					int j;
					for(j=0;j<nNumMainField;j++){

						if(!row.getString(j).equals(pValue[j].getString()) ) break;
					}

					if((!pOnceFetch._bCheckNoData && j<nNumMainField) ||
							(pOnceFetch._bCheckNoData && j==nNumMainField)) {

						break;
					}
				}

				if(!pOnceFetch._bCheckNoData) {

					// No match at the window start switches to skip mode from _nCurInx.
					if(i==nMin) {

						pOnceFetch._nCompInx = pOnceFetch._nCurInx;
						pOnceFetch._bCheckNoData = true;

					}
					else {
						rrow.i = i - nMin;

						break;
					}
				}
				else {

					pOnceFetch._nCompInx = i;

					if(i==nMax) {

						if(pOnceFetch._bComplete)	{
							rrow.i = 0;
							pOnceFetch._nCompInx = pOnceFetch._nCurInx;
							pOnceFetch._bCheckNoData = false;
						}
						else {
							bMoreFetch.i = 1;
						}
						return true;
					}
					else {
						pOnceFetch._nCurInx = pOnceFetch._nCompInx;
						pOnceFetch._bCheckNoData = false;
					}
				}
			}
		}

		// Rows nMin to nMin+rrow-1 are appended, curSubRecord grows by rrow and _nCurInx moves to
		// where the scan stopped. For a negative top N, the rows before the kept ones are
		// therefore passed over.
		if(rrow.i>0) {

			int n;

			for(n=nMin;n<rrow.i+nMin;n++){

				documentInfo.SubRecordList.addDataRow(pOnceFetch._ppRecordList.getDataRow(n));
			}

			documentInfo.curSubRecord += rrow.i;
			pOnceFetch._nCurInx = i;
		}

		return true;
	}

	/**
	 * On the first fetch this substitutes values into the temporary input parameters and runs the
	 * call kind chosen by the sub page's flags. It then stores the query in _subhrq and reads
	 * through processSubFetchDataCommon, like the SQL path.
	 */
	protected boolean processSubSPFetchData(int nbGetRec,boolean isFirst, int subqinx) throws Exception {

		KSubPageList subPageList = documentInfo._SubPageList[subqinx];

		INT _nResultCols = new INT();

		int ret;

		if((isFirst || documentInfo._subhrq ==null)
				&& documentInfo._SubDisplayRecNo == 0 ) {

			isFirst = true;
			datasourceInfo.isDelNodata = false;
			// The substitution below works on _lpInputTmp, which this call fills for the service
			// type.
			subPageList.kDataset._StProc.CopyTmpParam(documentInfo.ServiceType);

			int i,num = subPageList.kDataset._StProc._nInputTmp;
			INPUTPARAM []pTmpParam =  subPageList.kDataset._StProc._lpInputTmp;

			// Only non-empty values are substituted; a null substitution result becomes an empty
			// string.
			for(i =0;i<num;i++) {
				if(pTmpParam[i].pszValue!=null && pTmpParam[i].pszValue.length()>0) {
					STR tmpWhere = new STR();
					STR pParamStr = new STR();

					reportInfo._ChangeQueryStr(pTmpParam[i].pszValue, tmpWhere, 1,
                                              0, pParamStr, true, 1);
					if(tmpWhere.s!=null) {
						pTmpParam[i].pszValue = tmpWhere.s;
					}
					else {
						pTmpParam[i].pszValue = "";
					}
				}
			}

			documentInfo._hrc.SetCurrentDSIndex(subPageList.kDataset._DSNameInx);

			hrcQUERY tmpQry = new hrcQUERY(documentInfo._hrc);
			if(subPageList.kDataset._bCheckEJB>0) {
				int ejbop;
				// EJB uses operation 2 when the web service flag is set and 1 otherwise. EJB takes
				// precedence over Rules and Rules over ProFrame, and a plain stored procedure call
				// is the fallback.
				if(subPageList.kDataset._bCheckWS>0) ejbop = 2;
				else ejbop = 1;
				ret = tmpQry.EJBQuery(ejbop, subPageList.kDataset._StProc._Name,
						subPageList.kDataset._StProc._Method, subPageList.kDataset._StProc._VMethod,
						subPageList.kDataset._StProc._lpInputTmp,
						subPageList.kDataset._StProc._nInputTmp);
			}
			else if(subPageList.kDataset._bCheckRules>0) {
				ret = tmpQry.RulesQuery(subPageList.kDataset._StProc._Name,
						subPageList.kDataset._StProc._lpInputTmp,
						subPageList.kDataset._StProc._nInputTmp);
			}
			else if(subPageList.kDataset._bCheckProFrame>0) {
				ret = tmpQry.PFQuery(subPageList.kDataset._StProc._Name,
						subPageList.kDataset._StProc._lpInputTmp,
						subPageList.kDataset._StProc._nInputTmp,
						subPageList.kDataset._bCheckProFrame,
						subPageList.kDataset._StProc._VMethod);
			}
			else {
				ret = tmpQry.SPQuery(subPageList.kDataset._StProc._Name,
						subPageList.kDataset._StProc._lpInputTmp,
						subPageList.kDataset._StProc._nInputTmp);
			}

			// A failure here ends only the sub report; isReportDone is left as it was.
			if(ret!=0) {
				reportInfo.isSubReportDone = true;
				return false;
			}
			else {
				documentInfo._subhrq	= tmpQry;
			}

			if(ret!=0) {
				documentInfo._subhrq = null;
				reportInfo.isSubReportDone	= true;
				documentInfo._SubFatchComplete	= true;
				if(documentInfo._SubPageNo	==documentInfo._bBody-1) reportInfo.tmpReportDone = true;

				return false;
			}
		}

		return processSubFetchDataCommon(nbGetRec, isFirst, subqinx, _nResultCols);
	}

	/**
	 * m_nConType 0 reads a table with row skip and count, 1 calls an RFC and 2 runs Open SQL. Any
	 * other value runs nothing and leaves ret 0, so the query object is still stored.
	 */
	protected boolean processSubSapFetchData(int nbGetRec,boolean isFirst, int subqinx) throws Exception {

		KSubPageList subPageList = documentInfo._SubPageList[subqinx];

		INT _nResultCols = new INT();

		int ret = 0;

		if((isFirst || documentInfo._subhrq ==null)
				&& documentInfo._SubDisplayRecNo == 0 ) {

			isFirst = true;

			datasourceInfo.isDelNodata = false;

			hrcQUERY tmpQry = new hrcQUERY(documentInfo._hrc);

			if(subPageList.kDataset._SapQuery.m_nConType == 0) {

				ret = tmpQry.ExecSapTable(subPageList.kDataset._Select.Content,
						subPageList.kDataset._SapQuery.m_pSapTable.m_szName,
						subPageList.kDataset._SapQuery.m_pSapTable.m_szWhere,
						subPageList.kDataset._SapQuery.m_pSapTable.m_nRowSkip,
						subPageList.kDataset._SapQuery.m_pSapTable.m_nRowCount);
			}else if(subPageList.kDataset._SapQuery.m_nConType == 1) {

				OBJ obj = new OBJ();
				ARR arr = new ARR();
				subPageList.kDataset._SapQuery.m_pSapRfc._GetDllParam(obj, arr, true);
				ret = tmpQry.ExecSapRfc(	(SAP_DLL_PARAM) obj.o,
						(SAP_DLL_PARAM_TABLE[]) arr.a);

				// After a successful RFC, export values are kept in SubSapExportCol and
				// pSubSapExportData when both the row and the column info come back with a
				// positive column count.
				if(ret==0) {

					INT nExportCols	= new INT();
					obj = new OBJ();
					arr = new ARR();
					ret = tmpQry.GetExportData(arr, nExportCols, obj);

					if(ret==0 && obj.o!=null && arr.a!=null) {
						DataRow hExportData = (DataRow)obj.o;
						RESULTCOL[] pExportCol = (RESULTCOL[]) arr.a;
						if(nExportCols.i>0 && pExportCol!=null) {
							documentInfo.SubSapExportCol._nbCol	= nExportCols.i;
							documentInfo.SubSapExportCol.ColInfo	= pExportCol;

							documentInfo.pSubSapExportData = hExportData;
						}
					}
				}
			}else if(subPageList.kDataset._SapQuery.m_nConType == 2) {

				OBJ obj = new OBJ();
				subPageList.kDataset._SapQuery.m_pSapOpenSQL._GetOpenSqlParam(obj, true);
				SAP_OPENSQL_PARAM pOpenSqlParam = (SAP_OPENSQL_PARAM) obj.o;
				ret = tmpQry.ExecSapOpenSQL(pOpenSqlParam);
			}

			if(ret!=0) {
				reportInfo.isSubReportDone = true;
				return false;
			}
			else  documentInfo._subhrq	= tmpQry;

			if(ret!=0) {
				documentInfo._subhrq	= null;
				reportInfo.isSubReportDone		= true;
				documentInfo._SubFatchComplete	= true;
				if(documentInfo._SubPageNo	==documentInfo._bBody-1)
					reportInfo.tmpReportDone	= true;
				return false;
			}
		}

		return processSubFetchDataCommon(nbGetRec, isFirst, subqinx, _nResultCols);
	}

	/**
	 * Runs the pre-process (kind 0) or after-process (any other kind) statement at most once per
	 * run. The isExecPrePLSQL and isExecAfterPLSQL flags are set before anything else, so a
	 * failure is not retried. A null substitution or a true from getParamValue returns false, and
	 * only the pre-process shows the info dialog.
	 */
	@Override
	protected boolean processPLSQL(int kind) throws Exception {

		STR wtext = new STR();
		STR pProcess = new STR();
		STR pParamStr = new STR();

		boolean bInformDlg = false;

		if(kind==0) {
			if(datasourceInfo.isExecPrePLSQL) return true;
			datasourceInfo.isExecPrePLSQL = true;

			if(documentInfo.m_pPreProcess!=null) {
				reportInfo._ChangeQueryStr(documentInfo.m_pPreProcess, wtext, 0, 0, pParamStr, false, 5);
				if(wtext.s==null || reportInfo.getParamValue(wtext.s, pProcess, false))	return false;
			}

			bInformDlg = true;
		}
		else 
		{
			if(datasourceInfo.isExecAfterPLSQL) return true;
			datasourceInfo.isExecAfterPLSQL = true;

			if(documentInfo.m_pAfterProcess!=null) {

				reportInfo._ChangeQueryStr(documentInfo.m_pAfterProcess, wtext, 0, 0, pParamStr, false, 5);

				if(wtext.s==null || reportInfo.getParamValue(wtext.s, pProcess, false))	return false;
			}
		}

		// With no statement text nothing runs, and the call succeeds.
		if(pProcess.s==null || pProcess.s.length()==0) return true;
		
		if(bInformDlg) reportGenerator.displayInfoDialog();

		long startTime = 0;
		if(CxSSRDLog.isLoggable(16)){
			startTime = System.currentTimeMillis();
			}

		hrcQUERY tmpQry = new hrcQUERY(documentInfo._hrc);
        // Host variables are passed along with the statement, and the result is true only for
        // return code 0.
        int ret = tmpQry.ExecPLSQL(pProcess.s, documentInfo.m_pHostVar, documentInfo.m_nHostVar );

        if(bInformDlg) {
        	closeInfoDlg();
        }

        if(CxSSRDLog.isLoggable(16)){
			// The pattern is the four characters backslash, r, backslash, n, not a line break;
			// replace removes every occurrence from the logged text.
			String tmpQuery = wtext.s==null?"":wtext.s.replace("\\r\\n","");
			CxLogger.getInstance().MessageBoxRD("[DBService] Datasource "+(kind==0?"pre":"after")
				+" PLSQL [ret:"+ret+" time:"+(System.currentTimeMillis()-startTime)+" query: "+tmpQuery+"]", null, 16, null);
			}
        
        return ret==0;

	}

	/**
	 * Runs the field queries through processFieldQueryCommon on the shared connection, using the
	 * main dataset's cache settings; with no field queries, no parameter is built.
	 */
	@Override
	protected void processFieldQuery() throws Exception {

		if(documentInfo._nNumFieldQuery==0) return;

		QueryParam qparam = makeQueryParameter(	reportInfo.kDataset._bCheckCache,
				reportInfo.kDataset._bCheckCacheDate, reportInfo.kDataset._CacheDate);

		hrcDATABASE hrcDB = documentInfo._hrc;

		processFieldQueryCommon(hrcDB, qparam);
	}

	/**
	 * Closes the dialog first, then fails with message 20057 only for a form type other than 3,
	 * with no sub pages and mrrFileOpen zero; in every other case processConnect succeeds.
	 */
	private boolean processSqlNull() throws Exception {
		closeInfoDlg();

		if(documentInfo.F_RWForm != 3 &&
				!documentInfo.bUseSubPage &&
				reportInfo.mrrFileOpen == 0) {
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20057),
					Global.msgTitle, 4, null);

			return false;
		}
		return true;
	}

	/**
	 * Returns null unless the service type is 12, 14 or 17. Cache flags become true when positive,
	 * and pPrepareParam takes changeMainQueryRVOption's result, which is null after its first
	 * call.
	 */
	protected QueryParam makeQueryParameter(int checkCache, int checkCacheDate, int cacheDate) throws Exception {

		QueryParam qparam = null;

		if(documentInfo.ServiceType==12 ||
		   documentInfo.ServiceType==14 ||
		   documentInfo.ServiceType==17) {

			qparam = new QueryParam();
			qparam.pTmpFilePath = reportInfo.oleTmpFilePath;
			qparam.bCheckCache = checkCache>0;
			qparam.bCheckCacheDate = checkCacheDate>0;
			qparam.CacheDate = cacheDate;
			qparam.pPrepareParam = changeMainQueryRVOption();

			if(documentInfo.m_pPreProcess != null) {

				// count the host variables referenced in the pre-process statement
				int	count_host = 0;

				// Example: the pre-process 'begin p(:A, :B); end;' with host variables A, B and C
				// gives nHostVar 2. The test is a substring match, so :AB would also count A.
				if (documentInfo.m_nHostVar>0 && documentInfo.m_pHostVar!=null) {

					for ( int i = 0; i < documentInfo.m_nHostVar; i++ ) {
						String szVarName = ":";
						szVarName = szVarName + documentInfo.m_pHostVar[i].pName;

						if ( documentInfo.m_pPreProcess.contains(szVarName))
							count_host++;
					}
				}

				qparam.presql = documentInfo.m_pPreProcess;
				qparam.nHostVar = count_host;
			}else{
				qparam.presql = null;
				qparam.nHostVar = 0;
			}
		}

		return qparam;
	}

	/**
	 * The default reports no free SQL; a subclass returning true changes how processConnect checks
	 * for SQL and how LOB columns rebuild the select list.
	 */
	protected boolean isFreeSql(){
		return false;
	}

	/**
	 * Returns false by default, so with main SQL present processConnect fails unless a subclass
	 * overrides this.
	 */
	protected boolean hrcConnect() throws Exception {
		return false;
	}

	/**
	 * Returns false by default, so a sub page document without main SQL fails processConnect
	 * unless a subclass overrides this.
	 */
	protected boolean hrcSubConnect() throws Exception {
		return false;
	}

	/**
	 * Applies the same substitution and getParamValue test as processPLSQL without running
	 * anything and discards the produced text. A pre-process that would fail therefore stops the
	 * connect before the main query.
	 */
	protected boolean checkPreProcess(){
		if(documentInfo.m_pPreProcess != null){
			STR wtext = new STR();
			STR pProcess = new STR();
			STR pParamStr = new STR();
			reportInfo._ChangeQueryStr(documentInfo.m_pPreProcess, wtext, 0, 0, pParamStr, false, 5);
			if(wtext.s==null || reportInfo.getParamValue(wtext.s, pProcess, false))
				return false;
		}
		return true;
	}

	/**
	 * A flag of 1 marks the data source as disconnected, ends the report and closes the dialog.
	 */
	protected boolean checkVerifySqlError() throws Exception {
		if(datasourceInfo.verifySqlErrorFlag==1) {
			documentInfo._DSConnect	= false;
			reportInfo.isReportDone	= true;
			closeInfoDlg();
			return false;
		}
		return true;
	}

	/**
	 * Substitutes parameter values into the main dataset in place, once per run; the
	 * isChangeMainQuery flag makes later calls return null. Plain SQL rewrites whereCond, select
	 * and from, plus group by, having, order by and where only when whereCond is null. Free SQL
	 * rewrites _VField; otherwise the input parameter values are rewritten. The result is whatever
	 * prepared statement parameters the substitutions left in pParamStr.
	 */
	protected String changeMainQueryRVOption() throws Exception {

		STR wtext = new STR();
		STR pParamStr = new STR();

		if(datasourceInfo.isChangeMainQuery) return null;
		datasourceInfo.isChangeMainQuery = true;

		if(reportInfo.kDataset._bCheckSP==0 &&
				reportInfo.kDataset._bCheckEJB==0	&&
				reportInfo.kDataset._bCheckRules==0	&&
				reportInfo.kDataset._bCheckProFrame==0) {

			if( datasourceInfo.whereCond !=null) {

				reportInfo._ChangeQueryStr(datasourceInfo.whereCond, wtext, 0, 0, pParamStr, false, 1);

				// whereCond keeps its old text when substitution yields null.
				if(wtext.s != null)
				datasourceInfo.whereCond = wtext.s;

			}

			if (reportInfo.kDataset._FreeSql==0) {

				if(reportInfo.kDataset._Select.strArray.GetSize()>0) {
					wtext.s = null;
					reportInfo._ChangeQueryStr(reportInfo.kDataset._Select.GetContent(), wtext, 0, 0, pParamStr, false, 1);
					if(wtext.s!=null) {
						reportInfo.kDataset._Select.Reset();
						reportInfo.kDataset._Select.SetContent(wtext.s);
					}
				}

				if(reportInfo.kDataset._From.strArray.GetSize()>0) {
					wtext.s = null;
					reportInfo._ChangeQueryStr(reportInfo.kDataset._From.GetContent(), wtext, 0, 0, pParamStr, false, 1);
					if(wtext.s!=null) {
						reportInfo.kDataset._From.Reset();
						reportInfo.kDataset._From.SetContent(wtext.s);
					}
				}

				if(datasourceInfo.whereCond==null) {

					if(reportInfo.kDataset._Groupby.strArray.GetSize()>0) {
						wtext.s = null;
						reportInfo._ChangeQueryStr(reportInfo.kDataset._Groupby.GetContent(), wtext, 0, 0, pParamStr, false, 1);
						if(wtext.s!=null) {
							reportInfo.kDataset._Groupby.Reset();
							reportInfo.kDataset._Groupby.SetContent(wtext.s);
						}
					}

					if(reportInfo.kDataset._Having.strArray.GetSize()>0) {
						wtext.s = null;
						reportInfo._ChangeQueryStr(reportInfo.kDataset._Having.GetContent(), wtext, 0, 0, pParamStr, false, 1);
						if(wtext.s!=null) {
							reportInfo.kDataset._Having.Reset();
							reportInfo.kDataset._Having.SetContent(wtext.s);
						}
					}

					if(reportInfo.kDataset._Orderby.strArray.GetSize()>0) {
						wtext.s = null;
						reportInfo._ChangeQueryStr(reportInfo.kDataset._Orderby.GetContent(), wtext, 0, 0, pParamStr, false, 1);
						if(wtext.s!=null) {
							reportInfo.kDataset._Orderby.Reset();
							reportInfo.kDataset._Orderby.SetContent(wtext.s);
						}
					}

					if(reportInfo.kDataset._Where.strArray.GetSize()>0) {
						wtext.s = null;
						// Among these clauses, only where uses the dataset's prepared statement
						// option.
						reportInfo._ChangeQueryStr(reportInfo.kDataset._Where.GetContent(), wtext, 0, reportInfo.kDataset._bUsePrepareST,
								pParamStr, false, 1);
						if(wtext.s!=null) {
							reportInfo.kDataset._Where.Reset();
							reportInfo.kDataset._Where.SetContent(wtext.s);
						}
					}
				}
			}
			else {

				if (datasourceInfo.whereCond==null &&
						reportInfo.kDataset._VField.strArray.GetSize()>0 )
				{
					wtext.s = null;
					reportInfo._ChangeQueryStr(reportInfo.kDataset._VField.GetContent(), wtext, 0, reportInfo.kDataset._bUsePrepareST,
							pParamStr, false, 1);
					// Script text runs through the script executor, on the substituted SQL when
					// there is one and on the raw content otherwise, and its output replaces
					// _VField.
					if(reportInfo.kDataset._VField.GetContent().contains("RD_SQL_Main();")) {
						STR strResult = new STR();
						String pSQLStr;
						if(wtext.s!=null) 	pSQLStr = wtext.s;
						else 						pSQLStr = reportInfo.kDataset._VField.Content;
						reportInfo.getScriptExecutor().process(pSQLStr, strResult, 1,  0);
						reportInfo.kDataset._VField.Reset();
						reportInfo.kDataset._VField.SetContent(strResult.s);
					}
					else if(wtext.s!=null && datasourceInfo.verifySqlErrorFlag==0) {
						// Without a script, the substituted text is stored only while
						// verifySqlErrorFlag is zero.
						reportInfo.kDataset._VField.Reset();
						reportInfo.kDataset._VField.SetContent(wtext.s);
					}
				}
			}
		}
		else {

			int num = reportInfo.kDataset._StProc._nInputParam;
			INPUTPARAM []pTmpParam =  reportInfo.kDataset._StProc._lpInputParam;
			for(int i =0;i<num;i++) {
				if(pTmpParam[i].pszValue != null && pTmpParam[i].pszValue.length()>0) {
					reportInfo._ChangeQueryStr(pTmpParam[i].pszValue, wtext, 0, 0, pParamStr, true, 1);
					// Substituted input values are stored only while verifySqlErrorFlag is zero.
					if(wtext.s != null && datasourceInfo.verifySqlErrorFlag==0) {
						pTmpParam[i].pszValue = wtext.s;
						wtext.s = null;
					}
				}
			}
		}
		return pParamStr.s;
	}
}
