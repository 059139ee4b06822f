package m2soft.javard.mrd;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import m2soft.javard.model.RPCOPYMAPPARAM;
import m2soft.javard.model.VARPARAM;
import m2soft.javard.util.CxLogger;

/**
 * Applies report switches to the shared info objects. A switch that needs a bracket value reports
 * error 20076 with its name when none is given.
 */
public class ParamProcessor
{
	ReportInfo reportInfo;
	DocumentInfo documentInfo;
    PrintInfo printInfo;
	ExportInfo exportInfo;
    DatasourceInfo datasourceInfo;

    private void _rpcolor(Param p)
    {
        if(p.isBracketValue())
        {
        	// The int is narrowed to byte before the range check, so 257 becomes 1 and is
        	// accepted.
        	printInfo.prnColorFlag = (byte)p.getInt();
        	if(printInfo.prnColorFlag != 1 && printInfo.prnColorFlag != 2)
        		printInfo.prnColorFlag = 0;
        }
        else
        {
        	showErrorMsg(20076, "/rpcolor");
        }
    }

    private void _rsettitle(Param p)
    {
        if(p.isBracketValue())
        {
        	documentInfo.lpTitle = p.getBracketValue();
        }
        else
        {
        	showErrorMsg(20076, "/rsettitle");
        }
    }

    /**
     * Evaluates the bracket value strictly left to right with no operator precedence, so "2+3*4"
     * gives 20 and "3*4-2" gives 10. Division truncates as int division. A result below 2,
     * including any negative result, is stored as 1.
     */
    private void _rrepeatrpt(Param p)
    {
        if(p.isBracketValue())
        {
        	// Evaluates a simple left-to-right expression of integers and + - * / operators
        	String param = p.getBracketValue();
        	int result = 0;
        	int pre = 0;
        	int sign = 0;
        	int i = 0;
        	while(true)
        	{
        		// Any non-digit, including a space, closes the current number. Empty pieces
        		// between such characters are skipped, so "2 + 3" still yields 5.
        		if(i==param.length() || !Character.isDigit(param.charAt(i)))
        		{
	    			String psub = param.substring(pre, i).trim();
	    			if(psub.length() > 0)
	    			{
		    			switch(sign)
		    			{
		    			case 0:
		    				result = Integer.parseInt(psub);
		    				break;
		    			case 1:
		    				result += Integer.parseInt(psub);
		    				break;
		    			case 2:
		    				result -= Integer.parseInt(psub);
		    				break;
		    			case 3:
		    				result *= Integer.parseInt(psub);
		    				break;
		    			case 4:
		    				result /= Integer.parseInt(psub);
		    				break;
		    			}
	    			}
	    			if(i==param.length())
	    			{
	    				if(result > 1)
	    					reportInfo.repeatReport = result;
	    				else
	    					reportInfo.repeatReport = 1;
	    				return;
	    			}
	    			// Characters other than + - * / end a number but keep the previous operator.
	    			switch(param.charAt(i))
	    			{
	    			case '+':
	    				sign = 1;
	    				break;
	    			case '-':
	    				sign = 2;
	    				break;
	    			case '*':
	    				sign = 3;
	    				break;
	    			case '/':
	    				sign = 4;
	    				break;
	    			}
	    			pre = i+1;
        		}
    			i++;
        	}
        }
        else
        {
        	showErrorMsg(20076, "/rrepeatrpt");
        }
    }

    /**
     * Appends each comma-separated entry lowercased and trimmed. Repeated switches accumulate
     * entries.
     */
    private void _rverifysql(Param p)
    {
        if(p.isBracketValue())
        {
            String[] arrs = p.getBracketValue().split(",");
            for(int i=0; i<arrs.length; i++)
            {
                String s = arrs[i];
                datasourceInfo.verifySqlList.Add(s.toLowerCase().trim());
            }
        }
        else
        {
        	showErrorMsg(20076, "/rverifysql");
        }
    }

    private void _rsetpagerow(Param p)
    {
    	reportInfo.setPageRow = true;
    }

    /**
     * _rfonttype60 and _rfonttype50 write the same flag, so the one applied last wins.
     */
    private void _rfonttype60(Param p)
    {
        reportInfo.fontType60Flag = 1;
    }

    private void _rfonttype50(Param p)
    {
        reportInfo.fontType60Flag = 0;
    }

    private void _rblankopt(Param p)
    {
        if(p.isBracketValue())
        {
        	reportInfo.blankOption = (byte)p.getInt();
        }
        else
        {
        	showErrorMsg(20076, "/rblankopt");
        }
    }

    /**
     * Any value other than 1 becomes 0.
     */
    private void _roverlapopt(Param p)
    {
        if(p.isBracketValue())
        {
        	reportInfo.overlapOpt = (byte)p.getInt();
            if(reportInfo.overlapOpt != 1)
            	reportInfo.overlapOpt = 0;
        }
        else
        {
        	showErrorMsg(20076, "/roverlapopt");
        }
    }

    /**
     * Takes effect only for exactly "field,option". The option is parsed untrimmed and kept only
     * if it is 0 or 1. A valid pair also sets isFetchDataFirst.
     */
    private void _rcsvsort(Param p)
    {
        if(p.isBracketValue())
        {
            String[] arrs = p.getBracketValue().split(",");
            if(arrs.length == 2)
            {
            	datasourceInfo.csvSortFieldName = arrs[0];
            	datasourceInfo.csvSortOpt = (byte)Integer.parseInt(arrs[1]);
                if(datasourceInfo.csvSortOpt != 0 && datasourceInfo.csvSortOpt != 1)
                	datasourceInfo.csvSortOpt = 0;
                datasourceInfo.isFetchDataFirst = 1;
            }
        }
        else
        {
        	showErrorMsg(20076, "/rcsvsort");
        }
    }

    /**
     * Takes effect only with exactly five comma-separated fields. Other counts are ignored without
     * an error.
     */
    private void _rsetpdfsecurity(Param p)
    {
        if(p.isBracketValue())
        {
            String[] arrs = p.getBracketValue().split(",");
            if(arrs.length == 5)
            {
            	exportInfo.pdfOwnerPassword = arrs[0].trim();
            	// A user password of exactly one space is compared before trimming and means no
            	// user password.
            	if(arrs[1].equals(" "))
            		exportInfo.pdfUserPassword = null;
            	else
            		exportInfo.pdfUserPassword = arrs[1].trim();
            	
                // Each flag field equal to 1 subtracts its fixed amount from the current
                // pdfPermission.
                if(Global._ttoi(arrs[2]) == 1)
                    exportInfo.pdfPermission -= 2052;
                if(Global._ttoi(arrs[3]) == 1)
                	exportInfo.pdfPermission -= 16;
                if(Global._ttoi(arrs[4]) == 1)
                	exportInfo.pdfPermission -= 8;
            }
        }
        else
        {
        	showErrorMsg(20076, "/rsetpdfsecurity");
        }
    }

    private void _rexefieldqr(Param p)
    {
    	datasourceInfo.isExeFieldQuery = true;
    }

    /**
     * Expects "option,oddSpace,evenSpace". The option must be 1 to 3, and each space must lie
     * within -300 to 300 or it becomes 0. Any other input leaves prnDuplexInfo null.
     */
    private void _rpduplex(Param p)
    {
        if(p.isBracketValue())
        {
            String[] arrs = p.getBracketValue().split(",");
            printInfo.prnDuplexInfo = null;
            if(arrs.length >= 3)
            {
            	int nDupOption = Integer.parseInt(arrs[0]);
                if( nDupOption > 0 && nDupOption <= 3)
                {
                	printInfo.prnDuplexInfo = new PrnDuplexInfo();
                	printInfo.prnDuplexInfo.opt = (byte)nDupOption;
                	
                	float fSpace = Float.parseFloat(arrs[1]);
                    if(fSpace < -300.0 || fSpace > 300.0) fSpace = 0.0f;
                    // Scales to tenths with a +0.5 before truncation. For example, 25.4 becomes
                    // 254.
                    printInfo.prnDuplexInfo.nOddPageSpace = (int)(fSpace*10.0 + 0.5);

                    fSpace = Float.parseFloat(arrs[2]);
                    if(fSpace < -300.0 || fSpace > 300.0) fSpace = 0.0f;
                    printInfo.prnDuplexInfo.nEvenPageSpace = (int)(fSpace*10.0 + 0.5);
                    // Converts both values after clamping and rounding. For example, 254 * 1000 /
                    // 254 = 1000.
                    printInfo.prnDuplexInfo.nOddPageSpace = printInfo.prnDuplexInfo.nOddPageSpace * 1000 / 254;
                    printInfo.prnDuplexInfo.nEvenPageSpace = printInfo.prnDuplexInfo.nEvenPageSpace * 1000 / 254;
                }
            }
        }
        else
        {
        	showErrorMsg(20076, "/rpduplex");
        }
    }

    /**
     * Accepts "type" or "type@checkType". The check type must be 1 to 6, otherwise it is 0.
     */
    private void _rpdfformfieldtype(Param p)
    {
        if(p.isBracketValue())
        {
            int nIndexAT = p.getBracketValue().indexOf('@');
            if(nIndexAT == -1)
            {
            	exportInfo.pdfFormFieldType = p.getInt();
            }
            else
            {
            	exportInfo.pdfFormFieldType = Integer.parseInt(p.getBracketValue().substring(0, nIndexAT).trim());
            	exportInfo.radioFormCheckType = Integer.parseInt(p.getBracketValue().substring(nIndexAT+1).trim());
                if(exportInfo.radioFormCheckType < 1 || exportInfo.radioFormCheckType > 6)
                	exportInfo.radioFormCheckType = 0;
            }
            
            // The field type must be 0 to 3 in both forms, otherwise it is 0.
            if(exportInfo.pdfFormFieldType<0 || exportInfo.pdfFormFieldType>3)
            	exportInfo.pdfFormFieldType = 0;
        }
        else
        {
        	showErrorMsg(20076, "/rpdfformfieldtype");
        }
    }

    /**
     * Out-of-range values are clamped to the nearest bound (0 or 7) rather than reset.
     */
    private void _rexportopt(Param p)
    {
        if(p.isBracketValue())
        {
        	exportInfo.exportOpt = p.getInt();
            if(exportInfo.exportOpt < 0) exportInfo.exportOpt = 0;
            if(exportInfo.exportOpt > 7) exportInfo.exportOpt = 7;
        }
        else
        {
        	showErrorMsg(20076, "/rexportopt");
        }
    }

    private void _rpagebreak(Param p)
    {
        if(p.isBracketValue())
        {
        	reportInfo.pageBreak = p.getInt();
            if(reportInfo.pageBreak < 0) reportInfo.pageBreak = 0;
            if(reportInfo.pageBreak > 2) reportInfo.pageBreak = 2;
        }
        else
        {
        	showErrorMsg(20076, "/rpagebreak");
        }
    }

    /**
     * Maps 1 to 9 onto 1.0 through 1.8. For example, 5 gives 0.9 + 0.5 = 1.4. Any other value
     * gives 0.
     */
    private void _rexpimagelevel(Param p)
    {
        if(p.isBracketValue())
        {
            int n = p.getInt();
            if(n > 0 && n <= 9)
            	exportInfo.expImagelevel = (float)(0.9f + 0.1f*n);
            else
            	exportInfo.expImagelevel = 0.0f;
        }
        else
        {
        	showErrorMsg(20076, "/rexpimagelevel");
        }
    }

    private void _rlobopt(Param p)
    {
        if(p.isBracketValue())
        {
        	datasourceInfo.lobOpt = (byte)p.getInt();
            if(datasourceInfo.lobOpt > 1 || datasourceInfo.lobOpt < 0) datasourceInfo.lobOpt = 0;
        }
        else
        {
        	showErrorMsg(20076, "/rlobopt");
        }
    }

    private void _rdisablenumcopy(Param p)
    {
    	printInfo.disableNumCopy = true;
    }

    /**
     * Zero or negative sizes fall back to 10.
     */
    private void _romrmarksize(Param p)
    {
        if(p.isBracketValue())
        {
        	reportInfo.omrMarkSize = p.getInt();
            if(reportInfo.omrMarkSize <= 0) reportInfo.omrMarkSize = 10;
        }
        else
        {
        	showErrorMsg(20076, "/romrmarksize");
        }
    }

    private void _rpagejangopt(Param p)
    {
        if(p.isBracketValue())
        {
        	// Only exactly 1 enables the option. Every other number disables it.
        	printInfo.pageJangOpt = (p.getInt() == 1);
        }
        else
        {
        	showErrorMsg(20076, "/rpagejangopt");
        }
    }

    private void _rnosinglequot(Param p)
    {
    	datasourceInfo.noSingleQuot = true;
    }

    private void _rcsvsortex(Param p)
    {
    	datasourceInfo.csvSortEx = 1;
    }

    /**
     * Only the first call with a non-null list takes effect. A null list leaves svrKeyCount at 0,
     * so a later call can still set it.
     */
    private void _rsvrkey(Param p)
    {
        if(datasourceInfo.svrKeyCount==0)
        {
        	datasourceInfo.svrVarList = p.getVARPARAMValues();
            if(datasourceInfo.svrVarList != null)
            	datasourceInfo.svrKeyCount = datasourceInfo.svrVarList.length;
        }
    }

    /**
     * Splits at the last comma, so the delimiter itself may contain commas. For example, ",,1"
     * gives a "," delimiter with flag 1. Input without a comma changes nothing.
     */
    private void _rtxtdelimiter(Param p)
    {
        if(p.isBracketValue())
        {
            String s = p.getBracketValue();
            int inx = s.lastIndexOf(',');
            if(inx != -1)
            {
            	exportInfo.txtDelimiter = s.substring(0, inx);
                if(exportInfo.txtDelimiter.equalsIgnoreCase("tab"))
                	exportInfo.txtDelimiter = "\t";
                inx =Integer.parseInt(s.substring(inx+1).trim());
                // Only a trailing value of exactly 1 sets bit 2 of commonFlag2. The bit is never
                // cleared here.
                if(inx==1)
                	reportInfo.commonFlag2 |= 2;
            }
        }
        else
        {
        	showErrorMsg(20076, "/rtxtdelimiter");
        }
    }

    private void _rxlssheetprotect(Param p)
    {
        if(p.isBracketValue())
        {
        	exportInfo.xlsSheetPassword = p.getBracketValue();
        }
        else
        {
        	showErrorMsg(20076, "/rxlssheetprotect");
        }
    }

    /**
     * Reads the plain value, not a bracket value. An empty value means 1, and anything other than
     * 1 or 2 means 0.
     */
    private void _rsumunknownvar(Param p)
    {
		if(p.getValue().length() != 0)
		{
			int tmpOpt = p.getInt();
			switch (tmpOpt)
			{
			case 1:
				reportInfo.sumUnknownVar = 1;
				break;
			case 2:
				reportInfo.sumUnknownVar = 2;
				break;
			default:
				reportInfo.sumUnknownVar = 0;
				break;
			}
		}
		else
		{
			reportInfo.sumUnknownVar = 1;
		}
    }

    private void _ralignstropt(Param p)
    {
        if(p.isBracketValue())
        {
        	reportInfo.alignStrOpt = p.getBracketValue();
        }
        else
        {
        	showErrorMsg(20076, "/ralignstropt");
        }
    }

    private void _rstrlengthopt(Param p)
    {
        if(p.isBracketValue())
        {
        	reportInfo.strLengthOpt = (byte)p.getInt();
            if(reportInfo.strLengthOpt < 0) reportInfo.strLengthOpt = 0;
            if(reportInfo.strLengthOpt > 2) reportInfo.strLengthOpt = 2;
        }
        else
        {
        	showErrorMsg(20076, "/rstrlengthopt");
        }
    }

    private void _rusesystemfont(Param p)
    {
    	reportInfo.isUseSystemFont = true;
    }

    private void _roldarithop(Param p)
    {
    	reportInfo.isOldArithOp = true;
    }

    /**
     * Without a bracket value the option is switched on as 1, not reported as an error. Negative
     * values become 0.
     */
    private void _rhtml4base64img(Param p)
    {
        if(p.isBracketValue())
        {
        	exportInfo.nHtml4_Base64Image = p.getInt();
            if(exportInfo.nHtml4_Base64Image < 0)
            	exportInfo.nHtml4_Base64Image = 0;
        }
        else
        {
        	exportInfo.nHtml4_Base64Image = 1;
        }
    }

    private void _rdowncpurate(Param p)
    {
        if(p.isBracketValue())
        {
        	reportInfo.downCpuRate = p.getInt();
            if(reportInfo.downCpuRate < 0) reportInfo.downCpuRate = 0;
        }
        else
        {
        	showErrorMsg(20076, "/rdowncpurate");
        }
    }

    /**
     * Creates the map only once, so a repeated switch keeps existing entries.
     */
    private void _rimgindexing(Param p)
    {
        if(exportInfo.imgIndexingMap == null)
        {
        	exportInfo.imgIndexingMap = new HashMap<>();
        }
    }

    private void _rsavecompmrr(Param p)
    {
    	exportInfo.isSaveCompMrr = true;
    }

    /**
     * Only the first value is used. An empty list leaves Global.localeString unchanged.
     */
    private void _rsetlocalestring(Param p)
    {
		String[] values =  p.getValues();
		if(values.length > 0)
		{
			Global.localeString = values[0];
		}
    }

    private void _rexportchartratio(Param p)
    {
		if(p.isBracketValue())
		{
			exportInfo.exportChartRatio = p.getInt();
			// Clamped to the range 25 to 400.
			if(exportInfo.exportChartRatio < 25)
				exportInfo.exportChartRatio = 25;
			else if(exportInfo.exportChartRatio > 400)
				exportInfo.exportChartRatio = 400;
		}
		else
		{
			showErrorMsg(20076, "/rexportchartratio");
		}
    }

    private void _rxmlreportopt(Param p)
    {
		if(p.isBracketValue())
		{
			datasourceInfo.xmlReportOpt = (byte)p.getInt();
			if(datasourceInfo.xmlReportOpt < 0)
				datasourceInfo.xmlReportOpt = 0;
			else if(datasourceInfo.xmlReportOpt > 2)
				datasourceInfo.xmlReportOpt = 2;
		}
		else
		{
			showErrorMsg(20076, "/rxmlreportopt");
		}
    }

    private void _rmmlreportdone(Param p)
    {
		if(p.isBracketValue())
		{
			exportInfo.mmlReportDone = p.getInt();
			if(exportInfo.mmlReportDone<0 || exportInfo.mmlReportDone>2)
				exportInfo.mmlReportDone = 0;
		}
		else
		{
			showErrorMsg(20076, "/rmmlreportdone");
		}
    }

    /**
     * Keeping pages also forces mmlReportDone to 2, overriding any /rmmlreportdone value given
     * earlier.
     */
    private void _rmmlkeeppage(Param p)
    {
    	exportInfo.mmlKeepPage = true;
    	exportInfo.mmlReportDone  = 2; 
    }

    private void _rmmloverlapobj(Param p)
    {
    	exportInfo.mmlOverlapObj = true;
    }

    private void _rcsvfdsizeopt(Param p)
    {
		if(p.isBracketValue())
		{
			datasourceInfo.m_bCsvFieldSizeOpt = (byte)p.getInt();
		}
		else
		{
			showErrorMsg(20076, "/rcsvfdsizeopt");
		}
    }

    private void _rsumdatamatchcase(Param p)
    {
		reportInfo.isSumDataMatchCase = true;
    }

	/**
	 * Needs "count,option" with a comma. Without one it is ignored. Neither part is trimmed before
	 * parsing.
	 */
	private void _rcopyreport(Param p) 
	{
		if(p.isBracketValue())
		{
			String strValue = p.getBracketValue();
			int index = strValue.indexOf(",");
			if(index > -1)
			{
				reportInfo.copyMapCount = Integer.parseInt(strValue.substring(0, index));
				reportInfo.copyMapOption = Integer.parseInt(strValue.substring(index+1));
			}
		}
		else
		{
			showErrorMsg(20076, "/rcopyreport");
		}
	}

	/**
	 * Each value is split on '@' into its mapping list. Source entries are nulled once copied, so
	 * the array from getVARPARAMValues is consumed.
	 */
	private void _rcopyreportrv(Param p) 
	{
		VARPARAM[] lstVarParam = p.getVARPARAMValues();
		if(lstVarParam != null && lstVarParam.length > 0)
		{
			reportInfo.copyMapRVList = new RPCOPYMAPPARAM[lstVarParam.length];
			String[] lstVal;
			for(int n=0; n<lstVarParam.length; n++)
			{
				lstVal = lstVarParam[n].pVal.split("@");
				reportInfo.copyMapRVList[n] = new RPCOPYMAPPARAM(lstVarParam[n].pVar, lstVal);
				lstVarParam[n] = null;
			}
			reportInfo.copyMapRVCount = reportInfo.copyMapRVList.length;
		}
	}

	private void _rhxpos(Param p) 
	{
	    if(p.isBracketValue())
	    {
	    	exportInfo.html4MoveGaro = p.getInt();
	    }
	    else
	    {
	    	showErrorMsg(20076, "/rhxpos");
	    }
	}

	private void _rhypos(Param p) 
	{
	    if(p.isBracketValue())
	    {
	    	exportInfo.html4MoveSero = p.getInt();
	    }
	    else
	    {
	    	showErrorMsg(20076, "/rhypos");
	    }
	}

	private void _rloadimageopt(Param p) 
	{
	    if(p.isBracketValue())
	    {
	    	int num = p.getInt();
	    	if(num == 1)
	    		reportInfo.commonParamFlag |= 0x10;
	    }
	    else
	    {
	    	showErrorMsg(20076, "/rloadimageopt");
	    }
	}

	private void _rxlsxdefault(Param p) 
	{
	    if(p.isBracketValue())
	    {
	    	int num = p.getInt();
	    	if(num == 1)
	    		reportInfo.commonParamFlag |= 0x20;
	    }
	    else
	    {
	    	showErrorMsg(20076, "/rxlsxdefault");
	    }
	}

	private void _rhtmlpagediv(Param p) 
	{
	    if(p.isBracketValue())
	    {
	    	exportInfo.htmlPageDivHeight = Double.parseDouble(p.getBracketValue());
	    	if(exportInfo.htmlPageDivHeight < 0)
	    		exportInfo.htmlPageDivHeight = 0;
	    }
	    else
	    {
	    	showErrorMsg(20076, "/rhtmlpagediv");
	    }
	}

	/**
	 * Only 2 is stored. Any other value leaves pdfCompMode unchanged.
	 */
	private void _rpdfcompmode(Param p) 
	{
	    if(p.isBracketValue())
	    {
	    	int num = (byte)p.getInt();
	    	if(num == 2)
	    		exportInfo.pdfCompMode = num;
	    }
	    else
	    {
	    	showErrorMsg(20076, "/rpdfcompmode");
	    }
	}

	private void _rusesocketconn(Param p) 
	{
		reportInfo.commonParamFlag |= 0x40;
	}

	/**
	 * Validates the URL through the static LoadProfile1 method of an external class. On a "FAIL"
	 * result, bcCertUrl is cleared so later stages see no URL.
	 */
	private void _rbccerturl(Param p) 
	{
		if(p.isBracketValue())
		{
			exportInfo.bcCertUrl = p.getBracketValue();
			if(exportInfo.bcCertUrl != null)
			{
				try{
					Class cls = null;
					// With isSSRD the class must already be on the classpath. Otherwise the jar is
					// loaded from Global.jarPath with the file name appended directly, so jarPath
					// must be a URL string ending in a separator.
					if(Global.isSSRD)
						cls = Class.forName("com.bcqre.lib.EzIssuerJava");
					else
					{
						URLClassLoader classLoader = new URLClassLoader(new URL[]{new URL(Global.jarPath.concat("EzIssuerJava.jar"))});
						cls = Class.forName("com.bcqre.lib.EzIssuerJava", true, classLoader);
					}
					
					if(cls != null)
					{
						Method m = cls.getDeclaredMethod("LoadProfile1", String.class);
						String strResult = (String)m.invoke(null, exportInfo.bcCertUrl);
						int nResultIdx = strResult.indexOf("FAIL");
						if(nResultIdx >= 0)
						{
							exportInfo.bcCertUrl = null;
							CxLogger.getInstance().MessageBoxRD(strResult, Global.msgTitle, 2, null);
						}
					}
				} catch (InvocationTargetException e) {
					CxLogger.getInstance().MessageBoxRD("LoadProfile1 InvocationTargetException", Global.msgTitle, 2, e);
				} catch (MalformedURLException e) {
					CxLogger.getInstance().MessageBoxRD("LoadProfile1 MalformedURLException", Global.msgTitle, 2, e);
				} catch (IllegalAccessException e) {
					CxLogger.getInstance().MessageBoxRD("LoadProfile1 IllegalAccessException", Global.msgTitle, 2, e);
				} catch (IllegalArgumentException e) {
					CxLogger.getInstance().MessageBoxRD("LoadProfile1 IllegalArgumentException", Global.msgTitle, 2, e);
				} catch (NoSuchMethodException e) {
					CxLogger.getInstance().MessageBoxRD("LoadProfile1 NoSuchMethodException", Global.msgTitle, 2, e);
				} catch (SecurityException e) {
					CxLogger.getInstance().MessageBoxRD("LoadProfile1 SecurityException", Global.msgTitle, 2, e);
				} catch (ClassNotFoundException e) {
					CxLogger.getInstance().MessageBoxRD("LoadProfile1 ClassNotFoundException", Global.msgTitle, 2, e);
				}
			}
		}
		else
		{
			showErrorMsg(20076, "/rbccerturl");
		}
	}
}
