package m2soft.javard.mrd;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.FormFieldAttribute;
import m2soft.javard.model.STR;
import m2soft.javard.model.VARPARAM;
import m2soft.javard.util.CxLogger;

public class ParamProcessor {
  ReportInfo reportInfo;
  DocumentInfo documentInfo;
  PrintInfo printInfo;
  ExportInfo exportInfo;
  DatasourceInfo datasourceInfo;

  // Start to evaluate /rforminfo open type.
  private void _rforminfo(Param param) {
    if (reportInfo.formFieldAttrMap == null) {
      reportInfo.formFieldAttrMap = new HashMap<String, FormFieldAttribute>();
    }
    int countVar;
    VARPARAM[] tmpVarParam = param.getVARPARAMValues();

    for (int i=0; i<tmpVarParam.length; i++) {
      CStringArray tmpList =new CStringArray();
      String delimiter = Character.toString('\u0005');
      Global._Tokenizer( tmpVarParam[i].pVal, delimiter, tmpList );		// (I) 토큰을 가져옴

      countVar = tmpList.GetSize();
      if (countVar >= 4) {
        // var1^var2^var3^그룹이름 형식이어야 함.
        boolean isFormAttr;
        FormFieldAttribute formFieldAttribute;

        isFormAttr=reportInfo.formFieldAttrMap.containsKey(tmpVarParam[i].pVar);
        if (isFormAttr == true) {
          formFieldAttribute = reportInfo.formFieldAttrMap.get(tmpVarParam[i].pVar);
        } else {
          formFieldAttribute = new FormFieldAttribute();
        }

        String tmpStr = tmpList.GetAt(0);
        if (tmpStr.isEmpty() == true){
          formFieldAttribute.required = -1;
        }
        else if (tmpStr.equals("0")){
          formFieldAttribute.required = 0;
        }
        else if (tmpStr.equals("1")){
          formFieldAttribute.required = 1;
        }

        tmpStr = tmpList.GetAt(1);
        if (tmpStr.isEmpty() == true){
          formFieldAttribute.readonly = -1;
        }
        else if (tmpStr.equals("0")){
          formFieldAttribute.readonly = 1;
        }
        else if (tmpStr.equals("1")){
          formFieldAttribute.readonly = 0;
        }

        tmpStr = tmpList.GetAt(2);
        if (tmpStr.isEmpty() == true){
          formFieldAttribute.hidden = -1;
        }
        else if (tmpStr.equals("0")){
          formFieldAttribute.hidden = 0;
        }
        else if (tmpStr.equals("1")){
          formFieldAttribute.hidden = 1;
        }

        formFieldAttribute.label = tmpList.GetAt(3);

        if (countVar >= 5) {
          String tmpValue = tmpList.GetAt(4);
          if (tmpValue != null && tmpValue.isEmpty() == false) {
            formFieldAttribute.radioValue = tmpValue;
          }
        }

        reportInfo.formFieldAttrMap.put(tmpVarParam[i].pVar, formFieldAttribute);
      }
    }
  }

  // Start to evaluate /rhyperlinkkey open type.
  private void _rhyperlinkkey(Param param) {
    if (param.isBracketValue()) {
      reportInfo.hyperlinkKey = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rhyperlinkkey");
    }
  }

  // Start to evaluate /rdrilldowninfo open type.
  private void _rdrilldowninfo(Param param) {
    if (param.isBracketValue()) {
      reportInfo.drilldownInfo = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rdrilldowninfo");
    }
  }

  // Start to evaluate /rv open type.
  private void _rv(Param param) {
    if (reportInfo.rvParamCount == 0) {
      reportInfo.rvParams = param.getVARPARAMValues();
      if (reportInfo.rvParams != null) {
        reportInfo.rvParamCount = reportInfo.rvParams.length;

        String pTemp = reportInfo.getRVParamValue("NgmSsoName");
        if (pTemp != null) {
          StringBuilder ssoString = new StringBuilder();
          ssoString.append(pTemp).append("=").append(reportInfo.getRVParamValue("NgmSsoData")).append(";");
          int index = 0;
          while (true) {
            pTemp = reportInfo.getRVParamValue("NgmSsoName" + (++index));
            if (pTemp == null) break;
            ssoString.append(pTemp).append("=").append(reportInfo.getRVParamValue("NgmSsoData" + index)).append(";");
          }
          Global.httpOnlyCookie.set(ssoString.toString());
        }
      }
    }
  }

  // Start to evaluate /rcodepage open type.
  private void _rcodepage(Param param) {
    if (param.isBracketValue()) {
      datasourceInfo.serverCodePage = Global.GetCodePage(param.getBracketValue());
    } else {
      showErrorMsg(20076, "/rcodepage");
    }
  }

  // Start to evaluate /rcsvquot open type.
  private void _rcsvquot(Param param) {
    datasourceInfo.isCsvQuot = true;
  }

  // Start to evaluate /rps open type.
  private void _rps(Param param) {
    reportInfo.displayPrnSetupOpt = 1;
  }

  // Start to evaluate /radjustctc open type.
  private void _radjustctc(Param param) {
    if (param.isBracketValue()) {
      reportInfo.adjustCTColumFlag = param.getInt();
    } else {
      showErrorMsg(20076, "/radjustctc");
    }
  }

  // Start to evaluate /rop open type.
  // open And print
  private void _rop(Param param) {
    printInfo.isOpenAndPrint = true;
  }

  // Start to evaluate /rxlspagezoom open type.
  private void _rxlspagezoom(Param param) {
    if (param.isBracketValue()) {
      exportInfo.xlsPageZoom = param.getInt();
    } else {
      showErrorMsg(20076, "/rxlspagezoom");
    }
  }

  // Start to evaluate /rskippbline open type.
  private void _rskippbline(Param param) {
    printInfo.isSkipPageBreakLine = true;
  }

  // Start to evaluate /rspeeduponepagerpt open type.
  private void _rspeeduponepagerpt(Param param) {
    reportInfo.isSpeedUpOnePageRpt = true;
  }

  // Start to evaluate /rhwpeframe open type.
  private void _rhwpeframe(Param param) {
    exportInfo.hwpSaveMode = 1;
  }

  // Start to evaluate /rwait open type.
  private void _rwait(Param param) {
    reportInfo.isWaitComplete = true;
  }

  // Start to evaluate /ronepgrptex open type.
  private void _ronepgrptex(Param param) {
    reportInfo.onePageReportFlag = 1;
    reportInfo.onePageReportFlagEx = 1;
  }

  // Start to evaluate /ronepgrpt open type.
  private void _ronepgrpt(Param param) {
    reportInfo.onePageReportFlag = 1;
  }

  // Start to evaluate /rremakerpt open type.
  private void _rremakerpt(Param param) {
    reportInfo.prnRemakeReportFlag = 1;
  }

  // Start to evaluate /rallprn open type.
  private void _rallprn(Param param) {
    printInfo.allProcessPrint = 1;
  }

  // Start to evaluate /rinslastpage open type.
  private void _rinslastpage(Param param) {
    printInfo.isInsertLastPage = true;
    printInfo.allProcessPrint = 1;
  }

  // Start to evaluate /rinsblankpage open type.
  private void _rinsblankpage(Param param) {
    if (param.isBracketValue()) {
      reportInfo.insBlankPageOpt = param.getInt();
    } else {
      showErrorMsg(20076, "/rinsblankpage");
    }
  }

  // Start to evaluate /rmoveobj open type.
  private void _rmoveobj(Param param) {
    reportInfo.moveObjXY_List = param.getMOVEOBJXYValue();
    reportInfo.moveObjXY_Count = reportInfo.moveObjXY_List.length;
  }

  // Start to evaluate /rdelnodatamsg open type.
  private void _rdelnodatamsg(Param param) {
    reportInfo.displayNoDataMsg = 0;
  }

  // Start to evaluate /rsave open type.
  private void _rsave(Param param) {
    documentInfo.F_RestrictFile = true;
  }

  // Start to evaluate /rback open type.
  private void _rback(Param param) {
    printInfo.printAndBackFlag = 1;
  }

  // Start to evaluate /rxls open type.
  private void _rxls(Param param) {
    exportInfo.saveExcelAndShowFlag = 1;
  }

  private void _rcsv(Param param) {
    if (param.isBracketValue()) {
      exportInfo.csvFileName = param.getBracketValue();
      if( (exportInfo.csvFileName != null) && (exportInfo.csvFileName.length() > 0) ) {
        exportInfo.closeCsvFileOutputStream(false);

        STR lpDrive = new STR();
        STR lpDir = new STR();
        STR lpName = new STR();
        STR lpExt = new STR();

        Global._tsplitpath(exportInfo.csvFileName, lpDrive, lpDir, lpName, lpExt);

        // Path 가 없으면 만들어 준다.
        String tmpName = lpDrive.s + lpDir.s;
        Global.verifyPathExists(tmpName);

        try {
          exportInfo.csvFileOutputStream = new BufferedOutputStream(new FileOutputStream(exportInfo.csvFileName),32*1024);
        } catch (FileNotFoundException e)
        {
          CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
          exportInfo.csvFileOutputStream = null;
          return;
        }

        exportInfo.csvHeaderInfoFlag = true;
      }
    } else {
      showErrorMsg(20076, "/rcsv");
    }
  }

  // Start to evaluate /rcsvheaderinfo open type.
  private void _rcsvheaderinfo(Param param) {
    if (param.isBracketValue()) {
      exportInfo.csvHeaderInfo = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rcsvheaderinfo");
    }
  }

  // Start to evaluate /rprndlgtype open type.
  private void _rprndlgtype(Param param) {
    if (param.isBracketValue()) {
      printInfo.isPrnDlgType = param.getInt() > 0;
    } else {
      showErrorMsg(20076, "/rprndlgtype");
    }
  }

  // Start to evaluate /rexec open type.
  private void _rexec(Param param) {
    CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(21136), "/rexec"), Global.msgTitle, 2, null);
  }

  // Start to evaluate /rdata open type.
  private void _rdata(Param param) {
    if (param.isBracketValue()) {
      if (reportInfo.currentState != 7) {
        datasourceInfo.rdata = param.getBracketValue();
      }
    } else {
      showErrorMsg(20076, "/rdata");
    }
  }

  // Start to evaluate /rpaper open type.
  private void _rpaper(Param param) {
    if (param.isBracketValue()) {
      printInfo.prnPaperSize = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rpaper");
    }
  }

  // Start to evaluate /rprnn open type.
  private void _rprnn(Param param) {
    printInfo.printerNumList = null;
    //rprnn(copy count,printer Num..)
    String[] values = param.getValues();

    printInfo.copyNum = Global._ttoi(values[0]);
    if(printInfo.copyNum <= 0)
      printInfo.copyNum = 1;

    if(values.length > 1) {
      printInfo.printerNumList = new int[values.length - 1];
      for(int i =0 ; i <printInfo.printerNumList.length ;i++){
        printInfo.printerNumList[i] = Global._ttoi(values[i+1]);

        if(printInfo.printerNumList[i] <= 0)
          printInfo.printerNumList[i] = 1;
      }
    }

  }

  // Start to evaluate /rcss open type.
  private void _rcss(Param param) {
    if (param.isBracketValue()) {
      CStringArray list = new CStringArray();
      String p = param.getBracketValue();
      Global._Tokenizer(p, "|", list);
      reportInfo.cssNameArray = list;
    } else {
      showErrorMsg(20076, "/rcss");
    }
  }

  // Start to evaluate /rautoadjust open type.
  private void _rautoadjust(Param param) {
    if (param.isBracketValue()) {
      int OldAutoAdjustPage = reportInfo.autoAdjustPage;
      reportInfo.autoAdjustPage = param.getInt();
      reportInfo.isExeAdjustPage = (OldAutoAdjustPage != reportInfo.autoAdjustPage);
    } else {
      showErrorMsg(20076, "/rautoadjust");
    }
  }

  // Start to evaluate /rstyle open type.
  private void _rstyle(Param param) {
    if (param.isBracketValue()) {
      reportInfo.cssBlock = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rstyle");
    }
  }

  // Start to evaluate /rpath open type.
  private void _rpath(Param param) {
    if (param.isBracketValue()) {
      reportInfo.pathHeader = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rpath");
    }
  }

  // Start to evaluate /rhcd open type.
  private void _rhcd(Param param) {
    LoggerInfo loggerInfo = reportInfo.loggerInfo;
    reportInfo.showDlgFlag = 0;
    loggerInfo.showDlgFlag = 0;
  }

  // Start to evaluate /rnpu open type.
  private void _rnpu(Param param) {
    //MRD파일에 "/rnpu" 가 있으면 Popup Menu 가 나오지 않게 한다.
    reportInfo.isPopupMenu = false;
  }

  // Start to evaluate /rnl open type.
  private void _rnl(Param param) {
    if (param.isBracketValue()) {
      datasourceInfo.newLine = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rnl");
    }
  }

  // Start to evaluate /rpostcharset open type.
  private void _rpostcharset(Param param) {
    if (param.isBracketValue()) {
      reportInfo.postCharset = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rpostcharset");
    }
  }

  // Start to evaluate /rpost open type.
  private void _rpost(Param param) {
    if (param.isBracketValue()) {
      reportInfo.postData = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rpost");
    }

    if (reportInfo.postCharset != null && reportInfo.postCharset.length() > 0) {
      if (!documentInfo.isUnicode() && reportInfo.postCharset.equals("utf-8")) {
        byte[] tmpstr = reportInfo.postData.getBytes(Global.getCharset("ISO-8859-1"));
        reportInfo.postData = new String(tmpstr, Global.getCharset("UTF-8"));
      } else if (documentInfo.isUnicode() && reportInfo.postCharset.equals("system-default")) {
        byte[] tmpstr = reportInfo.postData.getBytes(Global.getCharset("ISO-8859-1"));
        reportInfo.postData = new String(tmpstr, Global.getCharset("MS949"));
      }
    }
  }

  // Start to evaluate /rposttype open type.
  private void _rposttype(Param param) {
    if (param.isBracketValue()) {
      reportInfo.postContentType = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rposttype");
    }
  }

  // Start to evaluate /rusemycolinfo open type.
  private void _rusemycolinfo(Param param) {
    datasourceInfo.useMyColInfoFlag = 1;
  }

  // Start to evaluate /rusemycolinfo2 open type.
  private void _rusemycolinfo2(Param param) {
    datasourceInfo.useMyColInfoFlag = 2;
  }

  // Start to evaluate /rexport open type.
  private void _rexport(Param param) {
    if (param.isBracketValue()) {
      LoggerInfo loggerInfo = reportInfo.loggerInfo;
      reportInfo.showMessageOpt = 0;
      loggerInfo.showMessageOpt = 0;

      reportInfo.showDlgFlag = 0;
      loggerInfo.showDlgFlag = 0;

      String p = param.getBracketValue();
      int inx = p.indexOf( "," );
      if ( inx != -1 ) {
        documentInfo.Exporttype = Integer.parseInt( p.substring( 0, inx ) );
        documentInfo.m_szExportName = p.substring( inx + 1 ).trim();
      }
    } else {
      showErrorMsg(20076, "/rexport");
    }

  }

  // Start to evaluate /rmrqfile open type.
  private void _rmrqfile(Param param) {
    if (param.isBracketValue()) {
      reportInfo.mrqFileName = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rmrqfile");
    }
  }

  // Start to evaluate /ruploadurl open type.
  private void _ruploadurl(Param param) {
    if (param.isBracketValue()) {
      reportInfo.uploadURL = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/ruploadurl");
    }
  }

  // Start to evaluate /rdonotreport open type.
  private void _rdonotreport(Param param) {
    reportInfo.doNotReport = 1;
    if (param.isBracketValue()) {
      reportInfo.inqueryFName = param.getBracketValue().trim();
    } else {
      reportInfo.inqueryFName = "";
    }
  }

  // Start to evaluate /rdonotreportex open type.
  private void _rdonotreportex(Param param) {
    reportInfo.doNotReportEx = 1;
  }

  // Start to evaluate /rcachefile open type.
  private void _rcachefile(Param param) {
    reportInfo.cacheFileFlag = 1;
    if (reportInfo.imageCacheFileMap == null) {
      reportInfo.imageCacheFileMap = new HashMap<>();
    }
  }

  // Start to evaluate /rsep	open type.
  private void _rsep(Param param) {
    if (param.isBracketValue()) {
      datasourceInfo.seperator = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rsep");
    }
  }

  // Start to evaluate /rnumcol  open type.
  private void _rnumcol(Param param) {
    if (param.isBracketValue()) {
      CStringArray list = new CStringArray();
      String p = param.getBracketValue();
      Global._Tokenizer(p, ",", list);
      datasourceInfo.colNumList = list;
    } else {
      showErrorMsg(20076, "/rnumcol");
    }
  }

  // Start to evaluate /rmessageboxshow  open type.
  private void _rmessageboxshow(Param param) {
    if (param.isBracketValue()) {
      int nOpt = param.getInt();

      if (nOpt == 0 || Global.isSSRD) {
        reportInfo.showMessageOpt = 0;
        reportInfo.outHouse.getRdControl().SetIsShowDlg(0);
      }else {
        if (nOpt == 1) {
          reportInfo.showMessageOpt = 3;
        } else if (nOpt == 2) {
          reportInfo.showMessageOpt = 7;
        } else {
          reportInfo.showMessageOpt = 15;
        }
      }

      reportInfo.loggerInfo.showMessageOpt = reportInfo.showMessageOpt;
    } else {
      showErrorMsg(20076, "/rmessageboxshow");
    }
  }

  // Start to evaluate /rpageorder  open type.
  // 프린트순서를 정하는 속성
  // 예) /rpageorder("1-3,5,9") 1-3,5,9출력
  private void _rpageorder(Param param) {
    if (param.isBracketValue()) {
      reportInfo.pageOrder = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rpageorder");
    }
  }

  // Start to evaluate /rpagechain  open type.
  // 미리보기 연속으로 보기 속성
  private void _rpagechain(Param param) {
    reportInfo.isApplyPageChain = true;
  }

  // Start to evaluate /rpartsavedialog  open type.
  // 구간 저장을 다이얼로그 방식으로만 한다.
  private void _rpartsavedialog(Param param) {
    String[] values = param.getValues();
    for (int i = 0; i < values.length; i++) {
      if (i >= 2)
        break;
      exportInfo.partSave = 1;
      if (i == 0) {
        exportInfo.partSaveDialogOpt = Integer.parseInt(values[i]);
        if (exportInfo.partSaveDialogOpt == 0)
          break;
      } else if (i == 1) {
        exportInfo.savePageRange = values[i];
      }
    }
  }

  // Start to evaluate /rhtmlimportopt  open type.
  private void _rhtmlimportopt(Param param) {
    if (param.isBracketValue()) {
      reportInfo.htmlImportOpt = param.getInt();
    } else {
      showErrorMsg(20076, "/rhtmlimportopt");
    }
  }

  // Start to evaluate /rnetopt_ack	open type.
  private void _rnetopt_ack(Param param) {
    datasourceInfo.netOpt_ack = 1;
  }

  // Start to evaluate /rfetchdatafirst  open type.
  private void _rfetchdatafirst(Param param) {
    datasourceInfo.isFetchDataFirst = 1;
  }

  // Start to evaluate /rprnjangopt	open type.
  private void _rprnjangopt(Param param) {
    printInfo.prnJangOpt = 1;
  }

  // Start to evaluate /rprintopt	open type.
  private void _rprintopt(Param param) {
    if (param.isBracketValue()) {
      printInfo.printOpt = (byte) param.getInt();
    } else {
      showErrorMsg(20076, "/rprintopt");
    }
  }

  // Start to evaluate /rmergecellopt	open type.
  private void _rmergecellopt(Param param) {
    if (param.isBracketValue()) {
      reportInfo.mergeCellOption = (byte) param.getInt();
    } else {
      showErrorMsg(20076, "/rmergecellopt");
    }
  }

  // Start to evaluate  /roncemappingdata  open type.
  private void _roncemappingdata(Param param) {
    reportInfo.onceMappingData = 1;
  }

  // Start to evaluate /ruseswapdisk	open type.
  private void _ruseswapdisk(Param param) {
    reportInfo.swapDiskFlag = 1;
  }

  // Start to evaluate /rswapfilepage    open type.
  private void _rswapfilepage(Param param) {
    if (param.isBracketValue()) {
      reportInfo.swapDiskPage = param.getInt();

      if (reportInfo.swapDiskPage <= 99) {
        reportInfo.swapDiskPage = 100;
      } else if (reportInfo.swapDiskPage > 10000) {
        reportInfo.swapDiskPage = 10000;
      }
    } else {
      showErrorMsg(20076, "/rswapfilepage");
    }
  }

  // Start to evaluate /rnodatastring     open type.
  // 자료 없음이 디스플레이 되었을때, 문자열을 기입하여 준다.
  private void _rnodatastring(Param param) {
    if (param.isBracketValue()) {
      reportInfo.noDataStr = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rnodatastring");
    }
  }

  // Start to evaluate /rxlstrim	open type.
  private void _rxlstrim(Param param) {
    if (param.isBracketValue()) {
      exportInfo.xlsTrim = (byte) param.getInt();
    } else {
      showErrorMsg(20076, "/rxlstrim");
    }
  }

  // Start to evaluate /rhtmlstyletextsize	open type.
  private void _rhtmlstyletextsize(Param param) {
    reportInfo.htmlStyleTextSize = 1;
  }

  // Start to evaluate /rpguideline		open type.
  private void _rpguideline(Param param) {
    if (param.isBracketValue()) {
      printInfo.pageJangGuideLine = (byte) param.getInt();
    } else {
      showErrorMsg(20076, "/rpguideline");
    }
  }

  // Start to evaluate /rbarcodeimgdpi		open type.
  private void _rbarcodeimgdpi(Param param) {
    if (param.isBracketValue()) {
      exportInfo.barcodeImageDPI = param.getInt();
    } else {
      showErrorMsg(20076, "/rbarcodeimgdpi");
    }
  }

  // Start to evaluate /rimagexdpi		open type.
  private void _rimagexdpi(Param param) {
    if (param.isBracketValue()) {
      exportInfo.xDpi = param.getInt();
      exportInfo.tiffWidth = (int)(exportInfo.xDpi*1728L/204L);

    } else {
      showErrorMsg(20076, "/rimagexdpi");
    }
  }

  // Start to evaluate /rimageydpi		open type.
  private void _rimageydpi(Param param) {
    if (param.isBracketValue()) {
      exportInfo.yDpi = param.getInt();
      exportInfo.tiffHeight = (int)(exportInfo.yDpi*2147L/196L);

    } else {
      showErrorMsg(20076, "/rimageydpi");
    }
  }

  // Start to evaluate /rresizeimagecell		open type.
  private void _rresizeimagecell(Param param) {
    reportInfo.isResizeCell = true;
  }

  // Start to evaluate /rexceptlastpn    open type.
  private void _rexceptlastpn(Param param) {
    reportInfo.isExceptLastPN = true;
  }

  // Start to evaluate /rchangerowcolor   open type.
  private void _rchangerowcolor(Param param) {
    if (param.isBracketValue()) {
      reportInfo.rowColor = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rchangerowcolor");
    }
  }

  // Start to evaluate /rprnorigincolor		open type.
  private void _rprnorigincolor(Param param) {
    printInfo.isPrnOrgColor = true;
  }


  // Start to evaluate /rsetxlsmrd   open type.
  private void _rsetxlsmrd(Param param) {
    if (param.isBracketValue()) {
      exportInfo.mrdForXls = param.getBracketValue();
    } else {
      showErrorMsg(20076, "/rsetxlsmrd");
    }
  }

}
