package m2soft.javard.mrd;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import m2soft.javard.env.OSValidator;
import m2soft.javard.model.FormFieldAttribute;
import m2soft.javard.model.STR;
import m2soft.javard.model.VARPARAM;
import m2soft.javard.util.CxLogger;

/**
 * Handlers that read command-line style parameters into the report, print, export
 * and datasource settings, plus the post-processing step and the XML output setup.
 */
public class ParamProcessor {
	

	PrintInfo printInfo;
	ReportInfo reportInfo;
	DocumentInfo documentInfo;
	DatasourceInfo datasourceInfo;
	ExportInfo exportInfo;


	

	public void postprocess() {
    	// The font list is refreshed only on Solaris or Unix, and only when system fonts are off
    	// and at least one font path was given.
    	if(!reportInfo.isUseSystemFont && reportInfo.fontPathList.size() > 0 && 
        		(OSValidator.isSolaris() || OSValidator.isUnix())) {

        	documentInfo.CKGlobal.kdc.updateFontList();
        }
        
    	// Default font flag needs at least two font paths and a PDF font file
    	if ((reportInfo.commonParamFlag & 0x2000000) > 0 ) {
    		if ((reportInfo.fontPathList.size() < 2) || (reportInfo.pdfFontFilePath == null)) {
    			reportInfo.commonParamFlag &= ~0x2000000;
    		} else {
    			try {
	    			documentInfo.CKGlobal.kdc.setDefaultFont(reportInfo.fontPathList);
    			} catch (Exception e) {
    				
    			}
    		}
    	}
    	
	}
	
    private void showErrorMsg(int id, String str)
    {
    	// The loaded resource string is used as a format, with the option name filling its
    	// placeholder.
    	CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(id), str), Global.msgTitle, 2, null);
	}
    

	/**
	 * Does nothing when no XML file name is set. Any stream already open is closed first so that
	 * reopening does not leak it.
	 */
	private void NewXmlfile()
	{
		if (exportInfo.xmlFileName.length() > 0)
		{
			if (exportInfo.xmlFile != null) {
				try {
					exportInfo.xmlFile.close();
				} catch (IOException exc) {
					CxLogger.getInstance().MessageBoxRD(exc.toString(), null, 32, exc);
				}
				exportInfo.xmlFile = null;
			}
			STR lpDrive = new STR();
			STR lpDir = new STR();
			STR lpName = new STR();
			STR lpExt = new STR();
			Global._tsplitpath(exportInfo.xmlFileName, lpDrive, lpDir, lpName, lpExt);
			String tmpName = lpDrive.s + lpDir.s;
			// The target directory is created before opening, because FileOutputStream does not
			// create parent directories.
			Global.verifyPathExists(tmpName);

			
			try{
				exportInfo.xmlFile = new BufferedOutputStream(new FileOutputStream(exportInfo.xmlFileName), 32768);
			} catch (FileNotFoundException exc) {
				CxLogger.getInstance().MessageBoxRD(exc.toString(), null, 32, exc);
				exportInfo.xmlFile = null;
				return;
			}
			// saveXmlFlag is set only after the file opens. An open failure returns with the flag
			// unchanged.
			exportInfo.saveXmlFlag = 1;
			// The byte order mark is written only for Unicode documents, so that readers detect
			// UTF-16LE.
			if ((exportInfo.xmlFile != null) && documentInfo.isUnicode() ) {
				try {
					// UTF-16LE byte order mark
					byte[] UnicodeHeader = new byte[2];
					UnicodeHeader[0] = (byte)0xFF;
					UnicodeHeader[1] = (byte)0xFE;

					exportInfo.xmlFile.write(UnicodeHeader, 0, 2);
				} catch (IOException exc) {
					CxLogger.getInstance().MessageBoxRD(exc.toString(), null, 32, exc);
					exportInfo.xmlFile = null;
				}
			}
		}
	}

	
	private void _rwatchprn(Param param) {
		printInfo.watchPrn = true;
	}
	private void _rprncenteropt(Param param) {
		if (param.isBracketValue()) {
			printInfo.printCenter = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rprncenteropt");	// MRESID_PARAMVALUE_ERR	
		}
	}
	private void _rdefaultfont(Param param) {
		if (param.isBracketValue()) {
			String value = param.getBracketValue();
			for (int i=0; i<documentInfo.MaxFTSize; i++) {
				// Slots with index -1 are skipped. The first name that matches ignoring case wins,
				// and no match leaves defaultFontIndex unchanged.
				if (documentInfo.FontTable[i].index == -1) continue;
				if (documentInfo.FontTable[i].FontName.equalsIgnoreCase(value)) {
					reportInfo.defaultFontIndex = i;
					break;
				}
			}
		}
		else {
			showErrorMsg(20076, "/rdefaultfont"); 	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rtimeout(Param param) {

	}

	/**
	 * Same effect as /rtblsync.
	 */
	private void _rpbovertlb(Param param) {
		reportInfo.isTblSync = true;
	}

	private void _rtblsync(Param param) {
		reportInfo.isTblSync = true;
	}
	private void _rprno(Param param) {
		if (param.isBracketValue()) {
			printInfo.prnOption = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rprno");		// MRESID_PARAMVALUE_ERR
		}	
	}
	
	private void _rprnoxpsinc(Param param) {
		printInfo.isPrnNoXpsInc = true;
	}	
	
	private void _rprnspno(Param param) {
		if (param.isBracketValue()) {
			printInfo.prnStartpageNo = param.getInt();
		}
		else {
			showErrorMsg(20076,"/rprnspno"); 	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rprnstart(Param param) {
		if (param.isBracketValue()) {
			printInfo.prnStart = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rprnstart"); 	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rprnend(Param param) {
		if (param.isBracketValue()) {
			printInfo.prnEnd = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rprnend");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rpdrv(Param param) {
		// The list is reset so that a single value leaves no drivers from an earlier call. The
		// first value is the driver and the rest fill the list.
		printInfo.printerDriverList = null;
		String[] values = param.getValues();		
		
		printInfo.paramPrnDrv = values[0];

		if (values.length > 1) {
			printInfo.printerDriverList = new String[values.length-1];
			for (int i=0; i<printInfo.printerDriverList.length; i++) 
				printInfo.printerDriverList[i] = values[i+1]; 
		}
	}
	
	private void _rmatchprndrv(Param param) {
		// A bare option means 1, and only a bracketed value overrides it. No error is shown.
		printInfo.matchPrnDrvFlag = 1;
		if (param.isBracketValue()) {
			printInfo.matchPrnDrvFlag = param.getInt();
		}
	}
	
	private void _rptrayname(Param param) {
		if (param.isBracketValue()) {
			printInfo.paramTrayName = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rptrayname");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rpdup(Param param) {
	
		if (param.isBracketValue()) {
			
			printInfo.prnDuplexParam = param.getInt();

			// prnDuplex is only ever set here, never cleared, so a zero or negative value leaves
			// an earlier duplex setting in place.
			if (printInfo.prnDuplexParam > 0) {
				printInfo.prnDuplex = 1;
			}
		}
		else {
			showErrorMsg(20076, "/rpdup");	// MRESID_PARAMVALUE_ERR
		}
	}
	
	/**
	 * Values 3 and 4 map to extended mode 2 with the parameter lowered by 2. For example, 4 gives
	 * prnDuplexEx 2, prnDuplexParam 2 and prnDuplex 1. Zero clears both flags. A negative value
	 * leaves prnDuplexEx at 1 but turns duplex off.
	 */
	private void _rpdupex(Param param) {
		if (param.isBracketValue()) {
			printInfo.prnDuplexEx = 1;
			printInfo.prnDuplexParam = param.getInt();
			if (printInfo.prnDuplexParam > 0) {
				printInfo.prnDuplex = 1;
			} else if (printInfo.prnDuplexParam == 0) {
				printInfo.prnDuplexEx = 0;
				printInfo.prnDuplex = 0;
			} else {
				printInfo.prnDuplex = 0;
			}

			if (printInfo.prnDuplexParam == 3 || printInfo.prnDuplexParam == 4) {
				printInfo.prnDuplexEx = 2;
				printInfo.prnDuplexParam -= 2;
			}
		}
		else showErrorMsg(20076, "/rpdupex");	// MRESID_PARAMVALUE_ERR
	}
	
	
	private void _rpsrc(Param param) {
		if (param.isBracketValue()) {
			printInfo.prnDefaultSource = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rpsrc");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rptray(Param param) {
		if (param.isBracketValue()) {
			printInfo.prnTrayOrder = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rptray");		// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rrefresh(Param param) {
		if (param.isBracketValue()) {
			reportInfo.refreshIntervalTime = param.getInt();
			// Negative intervals are clamped to 0.
			if (reportInfo.refreshIntervalTime < 0) reportInfo.refreshIntervalTime = 0;
		}
		else {
			showErrorMsg(20076, "/rrefresh");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rincludefile(Param param) {
		if (param.isBracketValue()) {
			reportInfo.includeFilePath = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rincludefile");		// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rpxpos(Param param) {
		if (param.isBracketValue()) {
			printInfo.printMoveGaro = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rpxpos");		// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rpypos(Param param){
		if (param.isBracketValue()) {
			printInfo.printMoveSero = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rpypos");	// MRESID_PARAMVALUE_ERR
		}
	}

	private void _rctconnection(Param param) {
		if (param.isBracketValue()) {
			reportInfo.getCrossTabInfo().crossTabConnection = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rctconnection");	// MRESID_PARAMVALUE_ERR
		}
	}

	private void _rw(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.whereCond = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rw");	// MRESID_PARAMVALUE_ERR
		}
	}
	
	private void _rf(Param param) {
		// In state 7 this option is ignored without a message, whereas /rfn reports an error in
		// the same state.
		if (reportInfo.currentState == 7)
			return;

		datasourceInfo.dataFileNameCount = 0;
		datasourceInfo.dataFileNameList = null;

		String[] values = param.getValues();

		// getValues() must return at least one value, otherwise this indexing throws. The first
		// value is the main data file and the rest go to dataFileNameList.
		datasourceInfo.dataFileName = values[0];

		if (	documentInfo.ServiceType == 14 ||	
				(documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 14) ||
				(documentInfo.ServiceType == 19 && documentInfo._XmlagentType == 14))
		{
			// For network-style services the first value doubles as the address. Anything of 128
			// characters or more is cut to its first 127, so a 200-character value keeps 127.
			if (datasourceInfo.dataFileName.length() >= 128)
				datasourceInfo.paramIPAddress = datasourceInfo.dataFileName.substring(0,127);
			else
				datasourceInfo.paramIPAddress = datasourceInfo.dataFileName;
		}
		if (values.length > 1) {
			datasourceInfo.dataFileNameCount = values.length - 1;
			datasourceInfo.dataFileNameList = new String[datasourceInfo.dataFileNameCount];
			for (int i=0; i<datasourceInfo.dataFileNameCount; i++) {
				datasourceInfo.dataFileNameList[i] = values[i+1];
			}
		}
		// Files given with /rf are marked for deletion (1), while /rfn leaves them in place (0).
		documentInfo.DelTmpFile = 1;
	}
	
	private void _rfn(Param param) {
		if (reportInfo.currentState == 7) {
			showErrorMsg(20076, "/rfn");
			return;
		}
		datasourceInfo.dataFileNameCount = 0;
		datasourceInfo.dataFileNameList = null;

		String[] values = param.getValues();

		datasourceInfo.dataFileName = values[0];
		if (Global.OCX_VIEWER) {
			String tmpFileName = datasourceInfo.dataFileName;
			// Relative paths are joined to the document base using a backslash when the base
			// already contains one, and a forward slash otherwise. An empty base leaves the path
			// unchanged.
			if (Global.IsRelativePath(tmpFileName)) {
				String htmlPath = reportInfo.outHouse.getDocBase();	
				if (htmlPath.length() > 0) {
					if (htmlPath.indexOf('\\') >= 0)
						datasourceInfo.dataFileName = htmlPath + "\\" + tmpFileName;
					else datasourceInfo.dataFileName = htmlPath + "/" + tmpFileName;
				}
			}
		}

		if (values.length > 1) {
			datasourceInfo.dataFileNameCount = values.length - 1;
			datasourceInfo.dataFileNameList = new String[datasourceInfo.dataFileNameCount];
			for (int i=0; i<datasourceInfo.dataFileNameCount; i++) {
				datasourceInfo.dataFileNameList[i] = values[i+1];
				if (Global.OCX_VIEWER) {
					String tmpFileName = datasourceInfo.dataFileNameList[i];
					if (Global.IsRelativePath(tmpFileName)) {
						String htmlPath = reportInfo.outHouse.getDocBase();
						if (htmlPath.length() > 0) {
							if (htmlPath.indexOf('\\') >= 0)
								datasourceInfo.dataFileNameList[i] = htmlPath + "\\" + tmpFileName;
							else datasourceInfo.dataFileNameList[i] = htmlPath + "/" + tmpFileName;
						}
					}
				}
			}
		}
		documentInfo.DelTmpFile = 0;
	}
	
	private void _ragentpath(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.rdAgentPath = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/ragentpath");	// MRESID_PARAMVALUE_ERR
		}
	}
	
	private void _rfqagent(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.fieldQueryAgentPath = param.getBracketValue();
			if (Global.OCX_VIEWER) {
				String tmpFileName = datasourceInfo.fieldQueryAgentPath;
				if (Global.IsRelativePath(tmpFileName)) {
					String htmlPath = reportInfo.outHouse.getDocBase();
					if (htmlPath.length() > 0) {
						if (htmlPath.indexOf('\\') >= 0)
							datasourceInfo.fieldQueryAgentPath = htmlPath + "\\" + tmpFileName;
						else datasourceInfo.fieldQueryAgentPath = htmlPath + "/" + tmpFileName;
					}
				}
			}
		}
		else {
			showErrorMsg(20076, "/rfqagent");	// MRESID_PARAMVALUE_ERR
		}
	}
	
	private void _rfqservice(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.fieldQueryServiceName = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rfqservice");	// MRESID_PARAMVALUE_ERR
		}
	}
	
	private void _rfnodata(Param param) {
		if (param.isBracketValue()) {
			reportInfo.noDataFile = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rfnodata");	// MRESID_PARAMVALUE_ERR
		}
	}	
	
	/**
	 * Param 에서 Service 요청
	 * 
	 * @param tmpbuf connection type name
	 * @return service type code, or -1 for an unknown name
	 */
	private int GetServiceType(String tmpbuf)
	{
		if (tmpbuf.equalsIgnoreCase("FILE")) {
			return 4;
		}
		else if (tmpbuf.equalsIgnoreCase("XMLFILE")) {
			return 10;
		}
		else if( (tmpbuf.equalsIgnoreCase("RDAGENT")) || ((tmpbuf.equalsIgnoreCase("DATA SERVER"))) ){
			return 12;
		}
		else if (tmpbuf.equalsIgnoreCase("NET")) {
			return 14;
		}
		else if (tmpbuf.equalsIgnoreCase("XMLAGENT")) {
			return 17;
		}
		else if(tmpbuf.equalsIgnoreCase("FILEAGENT")) {
			return 18;
		}
		else if(tmpbuf.equalsIgnoreCase("SAPAGENT")) {
			return 19;
		} else
			return -1;
	}
	
	private void _rcontype(Param param) {
		if (param.isBracketValue()) {
			String tmpbuf = param.getBracketValue();
			datasourceInfo.paramServiceType = GetServiceType(tmpbuf);
		}
		else {
			showErrorMsg(20076, "/rcontype");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rhwpchardlg(Param param) {
		if (param.isBracketValue()) {
			exportInfo.hwpLocCharPages = param.getBracketValue();
			// Any text other than ALL or CUR selects option 2, and the text itself is kept in
			// hwpLocCharPages.
			if (exportInfo.hwpLocCharPages.equalsIgnoreCase("ALL")) {
				exportInfo.hwpLocCharDlgOpt = 0;
			} else if (exportInfo.hwpLocCharPages.equalsIgnoreCase("CUR")) {
				exportInfo.hwpLocCharDlgOpt = 1;
			} else {
				exportInfo.hwpLocCharDlgOpt = 2;
			}
		}
		else {
			showErrorMsg(20076, "/rhwpchardlg");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rhmllocpos(Param param) {
		if (param.isBracketValue()) {
			exportInfo.hmlLocPosOpt = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rhmllocpos");	// MRESID_PARAMVALUE_ERR
		}
	}
	
	private void _rfqcontype(Param param) {
		if (param.isBracketValue()) {
			String tmpbuf = param.getBracketValue();
			datasourceInfo.fieldQueryServiceType = GetServiceType(tmpbuf);
		}
		else {
			showErrorMsg(20076, "/rfqcontype");	// MRESID_PARAMVALUE_ERR
		}
	}
	
	private void _rui(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.paramUserID = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rui");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rpw(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.paramPasswd = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rpw");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rsn(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.paramSName = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rsn");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rdn(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.paramDBName = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rdn");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rport(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.paramPortNum = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rport");	// MRESID_PARAMVALUE_ERR
		}
	}
	
	private void _rip(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.paramIPAddress = param.getBracketValue();
		}
		else {
			showErrorMsg(20076, "/rip");	// MRESID_PARAMVALUE_ERR
		}
	}
	private void _rl(Param param) {
		if (param.isBracketValue()) {
			reportInfo.securityLevel = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rl");	// MRESID_PARAMVALUE_ERR
		}
	}
	/**
	 * Negative values are ignored. If the stored option already has 0x10000 set, the new value's
	 * low two bits are dropped and the rest is OR-ed in. Otherwise a value without 0x10000
	 * replaces the option, and a value with it keeps the old bits except the low two.
	 */
	private void _rxlsopt(Param param) {
		if (param.isBracketValue()) {
			int num = param.getInt();
			if (num >= 0) {
				if ((exportInfo.saveExcelOpt & 0x10000) == 0) {
					if ((num & 0x10000) == 0) {
						// Both low bits set means both are cleared, so 7 is stored as 4. A value
						// with only one low bit set keeps it.
						if ((num & 3) == 3)
							num = num ^ 3; 
						exportInfo.saveExcelOpt = num;
					} else {
						exportInfo.saveExcelOpt &= ~3;
						exportInfo.saveExcelOpt |= num;
					}
				} else {
					num &= ~3;
					exportInfo.saveExcelOpt |= num;
				}
			}
		}
		else {
			showErrorMsg(20076, "/rxlsopt");
		}
	}
	
	private void _rtxtopt(Param param) {
		// For non-Unicode documents the option is ignored entirely, with no error message.
		if (documentInfo.isUnicode()) {
			if (param.isBracketValue()) {
				exportInfo.saveTextOpt = param.getInt();
			}
			else {
				showErrorMsg(20076, "/rtxtopt");	// MRESID_PARAMVALUE_ERR
			}
		}
	}	
	
	private void _rxlsfullhorz(Param param) {
		if (param.isBracketValue()) {
			exportInfo.xlsFullHorzOpt = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rxlsfullhorz");	// MRESID_PARAMVALUE_ERR
		}
	}
	
	private void _rhwplocchar(Param param) {
		exportInfo.isSetHwpLocChar = true;
	}
	
	private void _rcsvopt(Param param) {
		if (param.isBracketValue()) {
			exportInfo.saveCSVOpt = param.getInt();
		}
		else {
			showErrorMsg(20076, "/rcsvopt");	// MRESID_PARAMVALUE_ERR
		}
	}
	
	private void _rsequrity(Param param) {
		// Only the first occurrence takes effect. Once the list is non-empty, later ones are
		// ignored, while an empty list leaves the slot open.
		if (reportInfo.securityFieldLstSize == 0) {
	
			String[] SList = param.getValues();
			reportInfo.securityFieldLstSize = SList.length;
			reportInfo.securityFieldLst = new String[reportInfo.securityFieldLstSize];
			System.arraycopy(SList, 0, reportInfo.securityFieldLst, 0, reportInfo.securityFieldLstSize);
		}
	}
	
	private void _rtagname(Param param) {
		if (param.isBracketValue()) {
			reportInfo.elementNameFile = param.getBracketValue();
			// A tag-name file also turns on XML saving.
			exportInfo.saveXmlFlag = 1;
		}
		else {
			showErrorMsg(20076, "/rtagname");	// MRESID_PARAMVALUE_ERR
		}
	}
	
	private void _rp(Param param) {
		// Shares rpParamCount with /rpp, so whichever of the two comes first wins.
		if (reportInfo.rpParamCount == 0) {
	
			String[] SList = param.getValues();
			reportInfo.rpParamCount = SList.length;
			reportInfo.rpParams = new String[reportInfo.rpParamCount];
			System.arraycopy(SList, 0, reportInfo.rpParams, 0, reportInfo.rpParamCount);
		}
	}
	
	private void _rpp(Param param) {
		int inx;
		if (reportInfo.rpParamCount == 0) {
	
			String[] SList = param.getValues();
			reportInfo.rpParamCount = SList.length;
			reportInfo.rpParams = new String[reportInfo.rpParamCount];
			reportInfo.rpParamTypes = new String[reportInfo.rpParamCount];
			// Each value is "type|value" or just "value"
			for (int i=0; i<reportInfo.rpParamCount; i++) {
				// The split is at the first bar only, so "a|b|c" gives type "a" and value "b|c".
				// Without a bar the type entry stays null.
				inx = SList[i].indexOf("|");
				if (inx != -1) { 
					reportInfo.rpParamTypes[i] = SList[i].substring(0, inx); 
					reportInfo.rpParams[i] = SList[i].substring(inx+1);
				} else 
					reportInfo.rpParams[i] = SList[i];
			}
		}
	}

	private void _rformdata(Param param) {
		
		FormFieldAttribute formFieldAttribute;
		boolean isFormAttr;
		if(reportInfo.formFieldAttrMap == null)
			reportInfo.formFieldAttrMap = new HashMap<>();
		
		VARPARAM[] tmpVarParam = param.getVARPARAMValues();
		for(int i=0; i<tmpVarParam.length; ++i){
			// An existing attribute object is updated in place, so its other fields keep their
			// values. A name repeated in one list keeps the last value.
			isFormAttr = reportInfo.formFieldAttrMap.containsKey(tmpVarParam[i].pVar);
			if(isFormAttr)
				formFieldAttribute =reportInfo.formFieldAttrMap.get(tmpVarParam[i].pVar);
			else formFieldAttribute = new FormFieldAttribute();			
			
			formFieldAttribute.value = tmpVarParam[i].pVal ;
			formFieldAttribute.dataType = tmpVarParam[i].nDataType;
			
			reportInfo.formFieldAttrMap.put(tmpVarParam[i].pVar, formFieldAttribute);
		}
	}

}
