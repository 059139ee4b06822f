package m2soft.javard.mrd;
import java.text.ParseException;
import m2soft.javard.databank.DataRow;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.RWCOLINFO;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.TMessage;
import m2soft.javard.script.RdVisitor;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants{

    private ReportInfo reportInfo;
    private final DocumentInfo documentInfo;
    private final DatasourceInfo datasourceInfo;
    private DBService dbService;

    private int insertCurrentPageFlag = -1;

    private boolean isCheckDanObject;

    //Each sub page per each information
    public KPageList [] _PageLast;	// LastPageInfo

    //used for GroupBreak
    public String _lpBreakInitPageNum = null;
    private RdVisitor _AFPageBreak = null;
    public int _ResetPGNo = 1;
    public int _ResetSubPGNo = 1;
    public int _ResetPageBreakPGNo;


    /**
     * Returns 1 when the caller must run _MakeReport2 (group break, full page or pending sums),
     * otherwise 0. Returns 0 when the sub report ends, the page is filled with blank lines, or no
     * object map is left.
     */
    private int _SubPageMakeReport2() throws Exception {
        TMessage Msg = new TMessage();

        reportInfo.isPageBreak = false;
        reportInfo.isFirstDadan = true;
        documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);
        // A current page that is still within the cover pages returns 1 without drawing.
        if (documentInfo._CurPage<documentInfo._bCover)
            // should not be occurred
            return 1;

        // In case of DAN Report and Group Break STARTS
        if (!reportInfo.isDanProcessing && documentInfo.RemainSumField==0 && reportInfo.pageBreakFlag == 0)
        {
            // When the sub report finished or a group break returned and blank-line filling is on,
            // the remaining object maps are only filled with blank lines (message 1211).
            if ((reportInfo.isSubReportDone==true || reportInfo.isGroupBreakReturn==true)
                    && documentInfo._PageList[documentInfo._CurPage].ptrPage.CheckFillBlankLine()==true)
            {
                documentInfo.bReMake = true;
                while (documentInfo._PageList[documentInfo._CurPage].ptrPage._CopyObject2Map(reportInfo.isFirstDadan,false)) {
                	reportInfo.isFirstDadan = false;
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1211,Msg);
                }
                return 0;
            }

            if (reportInfo.isGroupBreakReturn && documentInfo.bMakePageCont==0)
            {
                isCheckDanObject = true;
                reportInfo.isPageFullEx = false;
                return 1; // For doing _MakeReport2()
            }
            if (documentInfo.bMakePageCont>0 && reportInfo.isPageFullEx)
            {
                isCheckDanObject = true;
                reportInfo.isPageFullEx = false;
                return 1; // For doing _MakeReport2()
            }
        }


    // Sums still pending at a group break are left for _MakeReport2.
    if (!reportInfo.isDanProcessing && reportInfo.pageBreakFlag == 0
            && documentInfo.RemainSumField>0 && reportInfo.isGroupBreakReturn )
        return 1; // _MakeReport2
    // In case of DAN Report and Group Break ENDS




    //Loop to display records
    reportInfo.isDanProcessing = false;
    // Each pass handles one object map of the page. isFirstDadan is true only for the first map.
    while (documentInfo._PageList[documentInfo._CurPage].ptrPage._CopyObject2Map(reportInfo.isFirstDadan, false)) {
        reportInfo.isPageFullEx = false;
        reportInfo.isFirstDadan = false;

		// Initialize its parameters
		int sRecNo = documentInfo._SubDisplayRecNo;
		boolean first = true;
		documentInfo.AddSumInx = 0;
        documentInfo.TblBodyCountInx = 0;
        documentInfo.AddValueInx = 0;
        documentInfo.AddCondInx = 0;
        reportInfo.isChangeObjBmpTbl = false;
        reportInfo.changeObjSwfTbl = 0;
        documentInfo.bReMake = true;
        reportInfo.isBanbokBreak = false;
        reportInfo.isPageBreak = false;

        int i;
        loop1: while (true) {
            // Each pass of loop1 redraws from sRecNo, which moves forward only at lines 195 and
            // 205.
            documentInfo._SubDisplayRecNo = sRecNo;

            if (documentInfo.F_RWForm==1) {
            	// ret starts at 1 so that an empty record range does not end the page.
            	int ret=1;
                if (reportInfo.pageBreakFlag != 0) {
                    reportInfo.dispSumAndPageBreak = 1;

					// With a pending page break, the start record and sRecNo both step back by
					// one. The record before the break is sent again with the switched field query
					// (dispSumAndPageBreak is 1).
					documentInfo._SubStartRecNo[documentInfo._CurPage]--;
					sRecNo--;
                }

                i = sRecNo;
                loop2: while (i<documentInfo.curSubRecord) {
                    // While more rows can still be fetched, drawing stops two records short of the
                    // buffered count. Line 205 then resumes sRecNo from there, so those records
                    // are drawn again after subFetch adds rows.
                    if (documentInfo._SubFatchComplete==false && i==documentInfo.curSubRecord-2) {
                        break loop2;
                    }

					Msg.OWParam = documentInfo.SubRWCol;
					Msg.OLParam = documentInfo.SubRecordList.getDataRow(i);
					Msg.LPHi = 2;
					Msg.LPLo = documentInfo._bCover+documentInfo._SubPageNo;

                    // Only the first record sent on this page carries _CurPage+2 in Result; later
                    // records carry 0.
                    if (first) {
						Msg.Result = documentInfo._CurPage+2;
                        first = false;
                    } else Msg.Result = 0;

                    // isLastRecord is true only when fetching is complete and this is the final
                    // buffered record.
                    reportInfo.isLastRecord = documentInfo._SubFatchComplete && i==documentInfo.curSubRecord-1;

                    // A group break backs up the field query before running it. A pending
                    // sum-and-page-break switches the query instead.
                    reportInfo.isGroupBreakReturn = _GroupBreak(Msg);
                    if (!reportInfo.isGroupBreakReturn && reportInfo.dispSumAndPageBreak == 0)
                        _ExecFieldQuery();
                    else if (reportInfo.isGroupBreakReturn)
                    {
                        _BackupFieldQuery();
                        _ExecFieldQuery();
                    }
                    else if (reportInfo.dispSumAndPageBreak > 0)
                        _SwitchFieldQuery();

                    if (reportInfo.nextPageBreak == true){
                        reportInfo.isGroupBreakReturn = true;
                        reportInfo.nextPageBreak = false;
                    }

                    ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1187,Msg);

                    // The field query switched or backed up above is restored only after message
                    // 1187 has used it. Clearing the flags here lets the next record go through
                    // the normal path.
                    if (reportInfo.dispSumAndPageBreak > 0){
                        _RestoreFieldQuery();
                        reportInfo.pageBreakFlag = 0;
                        documentInfo.RemainSumField = 0;
                        reportInfo.dispSumAndPageBreak = 0;
                    }

                    // A record that fit on the page is also sent to the first documentInfo.last
                    // pages of _PageLast.
                    if (ret > 0){
                    	for (int j=0; j<documentInfo.last; j++) {
                            _PageLast[j].ptrPage._ExeMsg(1187,Msg);
                    	}
                    }

                    if (reportInfo.skipDataMappingFlag > 1){
                        reportInfo.skipDataMappingFlag = 0;
                    }

                    // ret of 0 means the page buffer is full. A positive ret advances to the next
                    // record.
                    if (ret > 0){
                        documentInfo._SubDisplayRecNo++;
						i++;
                    	continue loop2;
                    }

                    // remember how many records fit on one page
                    if (documentInfo._CurPage > documentInfo._bCover && documentInfo.RecPerPage == 0)
                        documentInfo.RecPerPage = documentInfo._SubDisplayRecNo - documentInfo._SubStartRecNo[documentInfo._CurPage];

					// For messages 1194, 1307 and 1346, OLParam carries the whole record list and
					// Result carries the page's start record, not a single row.
					Msg.OLParam = documentInfo.SubRecordList;
					Msg.Result	= documentInfo._SubStartRecNo[documentInfo._CurPage];
					Msg.LPHi = 2;
					Msg.LPLo = documentInfo._bCover+documentInfo._SubPageNo;
					documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1194,Msg);
					documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1307,Msg);
					documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1346,Msg);

                    if (reportInfo.isOmrMark)
						documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeOMRMark();

					break loop2;	// insufficient space in page buffer
                } // end of while draw records on report


                // returned 0 means PBS occurred.
                if (ret == 0)
                    break loop1;

                if (i == documentInfo.curSubRecord)
                    sRecNo = documentInfo._SubDisplayRecNo;


                //  DAN and Group break STARTS
                //
                // i==total_rec: last row and last record and same as group break
                // i==total_rec-1
                //     if query isn't completed yet, but last record or group break
                if (documentInfo._SubFatchComplete==false && i==documentInfo.curSubRecord-2)
                    sRecNo = documentInfo._SubDisplayRecNo;

                // Once every row is fetched and every buffered row is drawn, the last row (i-1) is
                // sent once more with RemainSumField set to 1.
                if ((documentInfo._SubFatchComplete==true) && (i==documentInfo.curSubRecord) ){
                    Msg.OWParam = documentInfo.SubRWCol;
                    Msg.OLParam = documentInfo.SubRecordList.getDataRow(i-1);
                    Msg.LPHi = 2;
                    Msg.LPLo = documentInfo._bCover+documentInfo._SubPageNo;

                    documentInfo.RemainSumField = 1;

                    if (first)
                    {
                        Msg.Result = documentInfo._CurPage+2;
                        first = false;
                    }
                    else Msg.Result = 0;

                    ret = documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1187,Msg);

					Msg.OLParam = documentInfo.SubRecordList;
					Msg.Result	= documentInfo._SubStartRecNo[documentInfo._CurPage];
					documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1194,Msg);
					documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1307,Msg);
					documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1346,Msg);

                    if (reportInfo.isOmrMark)
						documentInfo._PageList[documentInfo._CurPage].ptrPage._MakeOMRMark();

                    if (ret == 0)
                        break loop1;
                }
            } // if (documentInfo.F_RWForm==1)


            //
            //Moving record
            if (documentInfo._SubFatchComplete==false) {
                // subFetch failing ends the sub report with message 1206 and returns 0 without
                // finishing the page loop.
                if (!dbService.subFetch(30, false, documentInfo._bCover+documentInfo._SubPageNo)) {
                    documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1206,Msg);
                    datasourceInfo.isSubDataEmpty = false;
                    reportInfo.isSubReportDone = true;
                    return 0;
                }
            } else {
                // With all rows fetched and drawn, the sub report is done and no remaining-sum
                // pass is pending.
                datasourceInfo.isSubDataEmpty = false;
                reportInfo.isSubReportDone = true;
                documentInfo.RemainSumField = 0;
                break loop1;
            }
        } // while(true)
        //
        //end of drawing records on report


        if (reportInfo.pageBreakFlag == 0 && (
                (reportInfo.isSubReportDone==true || reportInfo.isGroupBreakReturn==true) &&
                documentInfo._PageList[documentInfo._CurPage].ptrPage.CheckFillBlankLine()==true))
        {
            // Fills the rest of the page with blank lines (message 1211) and ends without a group
            // break return.
            while (documentInfo._PageList[documentInfo._CurPage].ptrPage._CopyObject2Map(reportInfo.isFirstDadan, false)) {
				documentInfo._PageList[documentInfo._CurPage].ptrPage._ExeMsg(1211,Msg);
            }
            return 0;
        }

        if (reportInfo.pageBreakFlag == 0 && ( reportInfo.isGroupBreakReturn == true || reportInfo.isSubReportDone == true )){
            reportInfo.isPageFullEx = false;
            return 1;
        }
    //
    //  DAN and Group break ENDS
    } // while(true) page loop
    // Reached only when _CopyObject2Map returns false, meaning no object map is left on the page.
    return 0;
	}
	
	
	/**
	 * Returns true when a break column differs from the previous row or the break formula
	 * evaluates to at least 1. It also sets or clears bit 2 of the page's nCommonPagelistFlag.
	 */
	private boolean _GroupBreak(TMessage Msg)
    {
            RWCOLINFO col = (RWCOLINFO)Msg.OWParam;
            boolean bInitPageNumber = false;

            if (reportInfo.onePageReportFlag > 0 && reportInfo.onePageReportFlagEx == 0)
                return false;
            if (documentInfo.bUseSubPage)
            {
                // Each display record is tested once. A repeated record number returns false.
                // bDisNum is updated before the skipGroupBreak check, so skipped records are still
                // marked as tested.
                if (documentInfo.bDisNum == documentInfo._SubDisplayRecNo)
                    return false;
                else documentInfo.bDisNum = documentInfo._SubDisplayRecNo;
            }
            else
            {
                if (documentInfo.bDisNum == documentInfo._DisplayRecNo)
                    return false;
                else documentInfo.bDisNum = documentInfo._DisplayRecNo;
            }

            if (reportInfo.skipGroupBreak == 1)	{	// Skip GroupBreak
                return false;
            }
            
            RWArrayString pGroupBreak;
            String pBreakFormula;
            String pBreakInitPageNum;
            RdVisitor pAFPageBreak;
            if (documentInfo.bUseSubPage)
            {
                    pGroupBreak = documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo]._lpBreakField;
                    pBreakFormula = documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo]._lpBreakFormula;
                    pBreakInitPageNum = documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo].lpBreakInitPageNum;
                    pAFPageBreak = documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo]._AFPageBreak;
            }
            else
            {
                    pGroupBreak = documentInfo.GroupBreak;
                    pBreakFormula = documentInfo._lpBreakFormula;
                    pBreakInitPageNum = _lpBreakInitPageNum;
                    pAFPageBreak = _AFPageBreak;
            }

            boolean bRet = false;

            String p, q;
            int k, i;
            DataRow pOrgP, pOrgQ;
            String r;
            if (pGroupBreak != null)
            {
                    pOrgP = (DataRow)Msg.OLParam;
                    if (documentInfo.bUseSubPage)
                    {
                            // No break without a previous row, or on the first record of the page,
                            // which already begins a new page.
                            if (documentInfo.curSubRecord <= 1 || documentInfo._SubDisplayRecNo < 1)
                                    return false;
                            if (documentInfo._SubStartRecNo[documentInfo._CurPage] == documentInfo._SubDisplayRecNo)
                                    return false;	// for the property of "New page when Break".

                            pOrgQ = documentInfo.SubRecordList.getDataRow(documentInfo._SubDisplayRecNo-1);
                    }
                    else
                    {
                            if (documentInfo.curRecord <= 1 || documentInfo._DisplayRecNo < 1)
                                    return false;
                            if (documentInfo._StartRecNo[documentInfo._CurPage] == documentInfo._DisplayRecNo)
                                    return false;	// for the property of "New page when Break".

                            pOrgQ = documentInfo.RecordList.getDataRow(documentInfo._DisplayRecNo-1);
                    }

                    if (pOrgQ == null) return false;

                    for (k=0; k<pGroupBreak.nbContent; k++)
                    {
                            if (k == 0)
                                    r = pGroupBreak.GetFirstString();
                            else
                                    r = pGroupBreak.GetNextString();
                            if (r == null)
                                    continue;

                            // In case that the group break column are in query, not in layout
                            i = Global._FindColumnName(col, r);
                            if (i < col._nbCol )
                            {
                                    // Columns with these three type codes are never compared.
                                    // Setting i to _nbCol skips them.
                                    if (col.ColInfo[i].nCType == -1 ||
                                            col.ColInfo[i].nCType == -4 ||
                                            col.ColInfo[i].nCType == -21 )
                                            i = col._nbCol;
                                    else
                                    {
                                            p = pOrgP.getString(i);
                                            q = pOrgQ.getString(i);
                                            // && binds tighter than ||, so case-sensitive equals
                                            // is used only when isSumDataMatchCase is set. Equal
                                            // values move on to the next break column.
                                            if (reportInfo.isSumDataMatchCase && p.equals(q)
                                            || !reportInfo.isSumDataMatchCase && p.equalsIgnoreCase(q)) //not same then:
                                                    continue;

                                            // The initial page number is reset when the setting
                                            // starts with the column name or contains it wrapped
                                            // in @. For column DEPT, both "DEPT..." and
                                            // "...@DEPT@..." match.
                                            if (pBreakInitPageNum != null)
                                            {
                                            	if(pBreakInitPageNum.startsWith(r))
                                            	{
                                            		bInitPageNumber = true;
                                            	}
                                            	else
                                            	{
	                                            	String strColName = "@"+r+"@";
	                                            	if(pBreakInitPageNum.contains(strColName))
	                                            	{
	                                            		bInitPageNumber = true;
	                                            	}
                                            	}
                                            }
                                            
                                            bRet = true;
                                            // The first differing column decides the break, and
                                            // later break columns are not checked.
                                            break;
                                    }
                            }
                    } // for
            } // if

            RdVisitor Tmp = null;
            if (pBreakFormula != null)
            {
                // The break formula is parsed once and cached, per sub page or in _AFPageBreak. If
                // parsing fails, Tmp stays null and null is cached, so the next call parses and
                // reports again.
                if (pAFPageBreak == null) {
                    try {
                        pAFPageBreak = Tmp = new RdVisitor(pBreakFormula, this);
                    }
                    catch (ParseException e)
                    {
                        if (reportInfo.isFirstMessage) {
                            CxLogger.getInstance().MessageBoxRD(
                                    Global.loadString(20601),
                                    Global.msgTitle,
                                    2, e);
                        }
                    }
                	catch (Exception e) {
                		CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
                	}
                    pAFPageBreak = Tmp;

                    if (documentInfo.bUseSubPage)
                            documentInfo._SubPageList[documentInfo._bCover+documentInfo._SubPageNo]._AFPageBreak = pAFPageBreak;
                    else
                        _AFPageBreak = pAFPageBreak;
                }
                if (pAFPageBreak != null) {
                    SQL2C tmpValue = new SQL2C();
                    tmpValue.Reset();
                    try {
                    	pAFPageBreak.Evaluate(tmpValue, false);
                    } catch (Exception e) {
                        CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
                    }
                    // A result of type 102 never causes a break. The first group of type codes is
                    // forced to type 8 with value 1, so it always breaks. The second group keeps
                    // its own value. Any other code also becomes 1.
                    if (tmpValue._SQLType != 102) {
                            switch(tmpValue._SQLType)
                            {
                            case -21:
                            case -4:
                            case -3:
                            case -2:
                            case -1:
                            case 1:
                            case 12:
                                    tmpValue._SQLType = 8;
                                    if (tmpValue._str != null)
                                            tmpValue._str=null;
                                    tmpValue._double = 1;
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
                                    break;

                            default:
                                    tmpValue._SQLType = 8;
                                    tmpValue._double = 1;
                                    break;
                            }
                            // The value is truncated before the test: 0.9 gives 0 and no break,
                            // 1.5 gives 1 and a break, and any negative value gives no break.
                            if ((int)tmpValue._double >= 1)
                            {
                            	// If The page break has declared initial page number
                            	if(pBreakInitPageNum != null)
                            	{
                            		if(pBreakInitPageNum.contains("[CONDITION]@"))
                            		{
                            			bInitPageNumber = true;
                            		}
                            	}
	                            bRet = true;
                            }
                    }
                }
            } // if (pBreakFormula != null)

            // Bit 2 is set or cleared on every call that gets this far. Early returns leave the
            // flag as it was.
            if(bInitPageNumber == true)
            	documentInfo._PageList[documentInfo._CurPage].nCommonPagelistFlag |= 2;
            else
            	documentInfo._PageList[documentInfo._CurPage].nCommonPagelistFlag &= ~2;
            
            return bRet;
    }

	/**
	 * Decides whether the sub page is shown. Option 0 never shows it. Option 1 shows it while more
	 * main records remain. Option 2 shows it when the next row matches in column lpStr. Option 3
	 * uses a condition. delPageNoBody is reset to 0 first.
	 */
	private boolean _CheckSubPageDisplay() {
		DataRow prow = null;
		DataRow qrow = null;
		
		reportInfo.delPageNoBody = 0;
		
		String p = documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].lpStr;
		switch (documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].option) {
		case 0:
			return false;

		case 1:
			if (documentInfo._FatchComplete == false
					|| documentInfo._DisplayRecNo + 1 < documentInfo.curRecord)
				return true;
			else
				return false;
		case 2: {
			int i;
			RWCOLINFO col = documentInfo.RWCol;
			byte DateFieldOpt = (byte) documentInfo._SubPageList[documentInfo._bCover
					+ documentInfo._SubPageNo].DateFieldOpt;

			if (p == null || p.length() <= 0)
				return false;

			i = Global._FindColumnName(col, p);
			// An unknown column leaves prow null, so the result is false.
			if (i < col._nbCol) {
				// There must be a next row to compare with.
				if (documentInfo.curRecord <= documentInfo._DisplayRecNo + 1)
					return false;
				prow = documentInfo.RecordList
						.getDataRow(documentInfo._DisplayRecNo);
				qrow = documentInfo.RecordList
						.getDataRow(documentInfo._DisplayRecNo + 1);
			}
			if (prow != null && qrow != null) {
				p = prow.getString(i);
				String q = qrow.getString(i);
				// With a date option, the rows match when _CompareDateField returns 0.
				if (DateFieldOpt > 0) {
					// 데이터형식에 따라 비교를 수행한다.
					return (Global._CompareDateField(DateFieldOpt, p, q,
							col.ColInfo[i].nCType) == 0);
				} else if (reportInfo.isSumDataMatchCase && p.equals(q)
						|| !reportInfo.isSumDataMatchCase
						&& p.equalsIgnoreCase(q))
					return true;
				else
					return false;
			} else
				return false;
		}
		case 3:
			if (p == null)
				return false;

			return _CheckConditonSubPageDisplay(
					documentInfo._SubPageList[documentInfo._bCover
							+ documentInfo._SubPageNo]._AFHead, p);
		default:
			return false;
		}
	}
	
	// Condition 옵션일때 false 또는 0일때만 삽입
    private boolean _CheckConditonSubPageDisplay(Object pNode,String pNodeStr)
    {
            // For Append page without body
            if (pNodeStr.contains("delpagenobody"))
            {
            	// A condition containing "delpagenobody" marks the appended page to be deleted
            	// when it has no body.
            	reportInfo.delPageNoBody = 1;;
            }
            else
            {
            	reportInfo.delPageNoBody = 0;
            }

            try{
                    RdVisitor v = new RdVisitor(pNodeStr, this);
                    // The condition is evaluated against the main record set, then sub page mode
                    // is turned back on.
                    documentInfo.bUseSubPage = false;	// use main N[QP]V
                    Object re = v.Evaluate(null, false);
                    documentInfo.bUseSubPage = true;
                    // The page is inserted only when the result prints as "0".
                    return re.toString().equals("0");
            }
            catch (Exception e) {
                CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
            }
            return false;
    }

	private void _MakeAllDataShowPage() throws Exception
    {
		// Runs once per request, because showAllData is cleared, and never for a one-page report.
		if(reportInfo.showAllData > 0 && reportInfo.onePageReportFlag == 0 && reportInfo.onePageReportFlagEx == 0) // Skip when must report one page
		{
			// Release show all data flag
			reportInfo.showAllData = 0;
			_SwapIn(documentInfo._CurPage-1);

            int checkflag = _CheckInsertPage5(documentInfo._CurPage, (documentInfo._CurPage-1), documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].sai, reportInfo.icpDelta);
            if(checkflag > 0)
            {
            	_CopySubPageTempleatePM4(documentInfo._CurPage, (documentInfo._CurPage-1),reportInfo.icpDelta);
				// swap in the previous page and delete the last page
				_SwapIn(documentInfo._CurPage-1);
				// The merged last page is deleted, so the three page counters step back by one to
				// keep numbering continuous.
				_DeletePage(documentInfo._NumPage-1);
				_ResetPGNo--;
				_ResetSubPGNo--;
				_ResetPageBreakPGNo--;
            }

			insertCurrentPageFlag = -1;
		}
    }
	
    /**
     * Pages are swapped in as needed. The loop stops at the first page whose message 1263 returns
     * a positive value, and later pages are not sent the message.
     */
    public boolean AppendTableColumn(String lpObjName, int width, short flag) throws Exception {
        TMessage Msg = new TMessage();
        Msg.SLParam = lpObjName;
        Msg.LPHi = width;
        Msg.LPLo = flag;
        for (int i=0; i<documentInfo._NumPage; i++) {
            if (documentInfo._PageList[i].ptrPage == null) {
                _SwapIn(i);
            }

            int retflag = documentInfo._PageList[i].ptrPage._ExeMsg(1263,Msg);
            if (retflag > 0)
                return true;
        }
        return false;
    }

}
