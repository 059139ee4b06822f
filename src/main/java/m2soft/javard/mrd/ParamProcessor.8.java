package m2soft.javard.mrd;

import com.google.gson.Gson;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import m2soft.javard.dynamic.lib.PicellUsLib;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.VARPARAM;
import m2soft.javard.object.GridInfo;
import m2soft.javard.util.CxLogger;

/**
 * Handlers that read individual report parameters and store their values into
 * the report, print, export and datasource settings, plus helpers for loading
 * property files.
 */
public class ParamProcessor {
	ReportInfo reportInfo;
	PrintInfo printInfo;
	ExportInfo exportInfo;
	DatasourceInfo datasourceInfo;

	private static synchronized void createDrmProperties(String propertiesPath) {
		if(ExportInfo.drmProperties == null) {
			InputStreamReader fis = null;
			try {
				fis = new InputStreamReader(new FileInputStream(propertiesPath), Global.getCharset("UTF-8"));
				ExportInfo.drmProperties = new Properties();
				ExportInfo.drmProperties.load(fis);
			} catch(Exception ex) {
				CxLogger.getInstance().MessageBoxRD(ex.getMessage(), Global.msgTitle, 2, ex);
				ExportInfo.drmProperties = null;
			} finally {
				if(fis != null) {
					try {
						fis.close();
					} catch(Exception e) {
					}
				}
			}
		}
	}

	private void _rsetdrmproperties(Param param) {
		if(param.isBracketValue()) {
			String strPropertiesPath = param.getBracketValue();
			if(ExportInfo.drmProperties == null && !strPropertiesPath.isEmpty()) {
				createDrmProperties(strPropertiesPath);
			}
		} else {
			showErrorMsg(20076, "/rsetdrmproperties");
		}
	}

	private void _rprnbacktext(Param param) {
		if(param.isBracketValue()) {
			CStringArray list = new CStringArray();
			Global._Tokenizer(param.getBracketValue(), ",", list);
			int size = list.GetSize();
			if(size >= 1) {
				printInfo.prnBackText = list.GetAt(0);
				if(size == 2) {
					printInfo.prnBackTextOpt = (byte)Global._ttoi(list.GetAt(1).trim());
				}
			}
		} else {
			showErrorMsg(20076, "/rprnbacktext");
		}
	}

//---------------------------------------------------------------

	/*
	 * export 시 배경문자와 그 옵션을 설정한다.
	 */
	private void _rexportbacktext(Param param) {
		String[] values = param.getValues();
		if(values.length > 0) {
			exportInfo.exportBackText = values[0];
			if (values.length > 1) {
				exportInfo.exportBackTextOpt = values[1];
			}
		} else {
			showErrorMsg(20076, "/rexportbacktext");
		}
	}

//---------------------------------------------------------------

	/*
	 * 이미지 처리 옵션 : resize 또는 picellus
	 */
	private void _rimageopt(Param param) {
		VARPARAM[] lstVarParam = param.getVARPARAMValues();
		if(lstVarParam != null) {
			for(int i = 0 ; i < lstVarParam.length ; i++) {
				if(lstVarParam[i].pVar.equals("resize")) {
					reportInfo.picellusOptionValue = 0;
					reportInfo.rsHandler = null;
					reportInfo.imageResizeValue = Global._ttoi(lstVarParam[i].pVal);
					return;
				}
				if(lstVarParam[i].pVar.equals("picellus")) {
					reportInfo.imageResizeValue = 0;
					// get picellusOptionValue
					int optValue = Global._ttoi(lstVarParam[i].pVal);
					if(optValue >= 0) {
						try {
							PicellUsLib m2PicellUsLib = new PicellUsLib();
							reportInfo.rsHandler = m2PicellUsLib.rsHandler;
							reportInfo.picellusOptionValue = optValue;
						} catch(Exception e) {
							reportInfo.picellusOptionValue = -1;
							CxLogger.getInstance().MessageBoxRD("_rimageopt PicellUs Exception: " + e.getMessage(), null, 4, e);
						}
					}
					return;
				}
			}
		} else {
			showErrorMsg(20076, "/rimageopt");
		}
	}

//---------------------------------------------------------------

	private void _rremoveform(Param param) {
		reportInfo.commonParamFlag2 |= 0x20;
	}

//---------------------------------------------------------------

	private void _rsavepageexcept(Param param) {
		if(param.isBracketValue()) {
			exportInfo.exceptSavePages = param.getBracketValue().trim();
		} else {
			showErrorMsg(20076, "/rsavepageexcept");
		}
	}

	private void _rsettextboximage(Param param) {
		if(param.isBracketValue()) {
			CStringArray list = new CStringArray();
			Global._Tokenizer(param.getBracketValue(), "@@", list);
			if(list.GetSize() == 2) {
				reportInfo.arrayTextboxImageName = new CStringArray();
				reportInfo.arrayTextboxImageValue = new CStringArray();
				Global._Tokenizer(list.GetAt(0), "^", reportInfo.arrayTextboxImageName);
				Global._Tokenizer(list.GetAt(1), "^", reportInfo.arrayTextboxImageValue);
				if(reportInfo.arrayTextboxImageName.GetSize() != reportInfo.arrayTextboxImageValue.GetSize()) {
					reportInfo.arrayTextboxImageName = null;
					reportInfo.arrayTextboxImageValue = null;
				}
			}
		} else {
			showErrorMsg(20076, "/rsettextboximage");
		}
	}

	private void _rsettextboxvalue(Param param) {
		if(param.isBracketValue()) {
			CStringArray list = new CStringArray();
			Global._Tokenizer(param.getBracketValue(), "@@", list);
			if(list.GetSize() == 2) {
				reportInfo.arrayTextboxValueName = new CStringArray();
				reportInfo.arrayTextboxValueValue = new CStringArray();
				Global._Tokenizer(list.GetAt(0), "&", reportInfo.arrayTextboxValueName);
				Global._Tokenizer(list.GetAt(1), "&", reportInfo.arrayTextboxValueValue);
				if(reportInfo.arrayTextboxValueName.GetSize() != reportInfo.arrayTextboxValueValue.GetSize()) {
					reportInfo.arrayTextboxValueName = null;
					reportInfo.arrayTextboxValueValue = null;
				}
			}
		} else {
			showErrorMsg(20076, "/rsettextboxvalue");
		}
	}

	private void _rsetsfparams(Param param) {
		if(param.isBracketValue()) {
			reportInfo.samsungFireParams = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rsetsfparams");
		}
	}

	private void _rsetreportproperties(Param param) {
		if(param.isBracketValue()) {
			String strPropertiesPath = param.getBracketValue();
			if(ExportInfo.reportProperties == null && !strPropertiesPath.isEmpty()) {
				createReportProperties(strPropertiesPath);
			}
		} else {
			showErrorMsg(20076, "/rsetreportproperties");
		}
	}

	private void _rsetarrowstyle(Param param) {
		if(param.isBracketValue()) {
			String[] p = param.getBracketValue().split(",");
			if(p.length == 2) {
				reportInfo.arrowType = (byte)Global._ttoi(p[0].trim());
				reportInfo.arrowSize = (byte)Global._ttoi(p[1].trim());
				if(reportInfo.arrowSize < 1 || reportInfo.arrowSize > 1000) {
					reportInfo.arrowSize = 5;
				}
			}
		} else {
			showErrorMsg(20076, "/rsetarrowstyle");
		}
	}

	private void _rprnadjustpage(Param param) {
		reportInfo.prnAdjustPage = 1;
	}

	private void _rchartopt(Param param) {
		if(param.isBracketValue()) {
			reportInfo.m_nChartParamFlag = param.getInt();
		} else {
			showErrorMsg(20076, "/rchartopt");
		}
	}

	private void _rsubpagedataopt(Param param) {
		if(param.isBracketValue()) {
			reportInfo.subPageDataOpt = (byte)param.getInt();
		} else {
			showErrorMsg(20076, "/rsubpagedataopt");
		}
	}

	private void _rspeech(Param param) {
		if(param.isBracketValue()) {
			if(param.getInt() == 2) {
				exportInfo.speechMode = 2;
			} else if(param.getInt() == 1) {
				exportInfo.speechMode = 1;
			}
		} else {
			exportInfo.speechMode = 1;
		}
	}

	private void _rtreegridinfo(Param param) {
		if(reportInfo.treeGridInfo == null) {
			reportInfo.treeGridInfo = new HashMap<>();
		}
		if(Global.isSSRD) {
			VARPARAM[] tmpVarParam = param.getVARPARAMValues();

			if(tmpVarParam != null) {
				for(int i = 0 ; i < tmpVarParam.length ; i++) {
					Gson gson = new Gson();
					GridInfo gridInfo = gson.fromJson(tmpVarParam[i].pVal, GridInfo.class);
					gridInfo.propIsOpened();
					reportInfo.treeGridInfo.put(Integer.parseInt(tmpVarParam[i].pVar), gridInfo.toList(false, false));
				}
			}
		}
		reportInfo.isGridPrintMode = true;
	}

	/*
	 * NGMXLS 출력 모드를 설정한다.
	 */
	private void _rngmxls(Param param) {
		exportInfo.ngmXlsFlag = true;
	}

	private void _rformcurformat(Param param) {
		if(param.isBracketValue()) {
			reportInfo.browserCurrencyFormat = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rformcurformat");
		}
	}

	private void _rformnumformat(Param param) {
		if(param.isBracketValue()) {
			reportInfo.browserNumberFormat = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rformnumformat");
		}
	}

	private void _rbarcodeopt(Param param) {
		if(param.isBracketValue()) {
			int nBarcodeOpt = param.getInt();
			if((nBarcodeOpt & 8) > 0) {
				// use barcode image
				reportInfo.commonParamFlag |= 0x400000;
			}
		} else {
			showErrorMsg(20076, "/rbarcodeopt");
		}
	}

//---------------------------------------------------------------

	private void _rxlskeepformopt(Param param) {
		if(param.isBracketValue()) {
			int num = param.getInt();
			if(num >=0) {
				// replace the lower two option bits
				if((exportInfo.saveExcelOpt & 0x03) > 0) {
					exportInfo.saveExcelOpt &= ~0x03;
				}
				exportInfo.saveExcelOpt |= num;
			}
		} else {
			showErrorMsg(20076, "/rxlskeepformopt");
		}
	}

	private void _rchartaxismin(Param param) {
		if(param.isBracketValue()) {
			reportInfo.chartaxis = true;
			reportInfo.chartaxismin = Global._tcstod(param.getBracketValue());
		} else {
			showErrorMsg(20076, "/rchartaxismin");
		}
	}

	private void _rchartaxismax(Param param) {
		if(param.isBracketValue()) {
			reportInfo.chartaxis = true;
			reportInfo.chartaxismax = Global._tcstod(param.getBracketValue());
		} else {
			showErrorMsg(20076, "/rchartaxismax");
		}
	}

//---------------------------------------------------------------

	/*
	 * type@VoiceLibName@Language(1,2)@NotiMsg(0,1)@Seal(0,1,2)
	 * type은 1~3, 범위를 벗어나면 0
	 */
	private void _rvoiceye(Param param) {
		if(param.isBracketValue()) {
			String[] p = param.getBracketValue().split("@");
			if(p.length == 5) {
				reportInfo.voType = (byte)Global._ttoi(p[0].trim());
				if(reportInfo.voType < 1 || reportInfo.voType > 3) {
					reportInfo.voType = 0;
				} else {
					if(p[1].trim().length() > 0) {
						reportInfo.voLibName = p[1].trim();
					}
					reportInfo.voLanguage = (byte)Global._ttoi(p[2].trim());
					if(reportInfo.voLanguage != 1 && reportInfo.voLanguage != 2) {
						reportInfo.voLanguage = 1;
					}
					reportInfo.voNotiMsgYN = (byte)Global._ttoi(p[3].trim());
					if(reportInfo.voNotiMsgYN != 0 && reportInfo.voNotiMsgYN != 1) {
						reportInfo.voNotiMsgYN = 0;
					}
					reportInfo.voJointSealFlag = (byte)Global._ttoi(p[4].trim());
					if(reportInfo.voJointSealFlag != 0 && reportInfo.voJointSealFlag != 1 && reportInfo.voJointSealFlag != 2) {
						reportInfo.voJointSealFlag = 2;
					}
					exportInfo.mmlReportDone = 2;
				}
			}
		} else {
			showErrorMsg(20076, "/rvoiceye");
		}
	}

	/*
	 * URL연결시 ConnectionTimeout, ReadTimeout 값 설정 (@ 로 구분)
	 */
	private void _rurlconntimeout(Param param) {
		if(param.isBracketValue()) {
			String[] p = param.getBracketValue().split("@");
			if(p[0].trim().length() > 0) {
				reportInfo.connTimeout = Global._ttoi(p[0].trim());
			}

			if(p.length > 1) {
				if(p[1].trim().length() > 0) {
					reportInfo.readTimeout = Global._ttoi(p[1].trim());
				}
			}
		} else {
			showErrorMsg(20076, "/rurlconntimeout");
		}
	}

	private void _rbrowserlocale(Param param) {
		if(param.isBracketValue()) {
			String[] p = param.getBracketValue().split(",");
			if(p.length > 0) {
				reportInfo.browserlocale = p[0];
				if(!reportInfo.browserlocale.contains("-")) {
					reportInfo.browserlocale = makeAvailableLocale(reportInfo.browserlocale);
				}
				Locale[] lstALocale = Locale.getAvailableLocales();		// all available locales
				String[] tokens = reportInfo.browserlocale.split("-");
				Locale locale = new Locale(tokens[0] ,tokens[1], "Traditional_WIN");	
				boolean isAvailable = false;
				for(int i = 0 ; i <lstALocale.length; i++) {
					Locale lstALocale1 = lstALocale[i];
					if(lstALocale1.getLanguage().equals(locale.getLanguage()) && lstALocale1.getCountry().equals(locale.getCountry())) {
						isAvailable = true;
					}
				}

				if(!isAvailable) {
					CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(90402).replace("/rsetlocaleformat", "/rbrowserlocale") + reportInfo.browserlocale), Global.msgTitle, 4, null);
					reportInfo.browserlocale = "en-US";
				}
			}
		} else {
			showErrorMsg(20076, "/rbrowserlocale");
		}
	}

	/*
	 * 저장 format과 경로를 지정한다.
	 * tif, jpg 두개의 포멧만 변환해서 저장
	 */
	private void _rsavedefined(Param param) {
		String[] arrayValue = param.getValues();

		exportInfo.saveDefinedFormat = 27; // default
		if(arrayValue.length > 0) {
			if(arrayValue[0].equalsIgnoreCase("tif")) {
				exportInfo.saveDefinedFormat = 6;
			} else if(arrayValue[0].equalsIgnoreCase("jpg")) {
				exportInfo.saveDefinedFormat = 9;
			}
		}
		if(arrayValue.length > 1) {
			exportInfo.saveDefinedPath = arrayValue[1];
			exportInfo.saveDefinedPath = exportInfo.saveDefinedPath.replace('\\', '/');
			String[] field = exportInfo.saveDefinedPath.split("/");
			// reject relative path segments
			for(String f : field) {
				if(f.trim().equals(".") || f.trim().equals("..")) {
					exportInfo.saveDefinedPath = "";
					break;
				}
			}
		}
	}

	private void _mmlincludemrdinfo(Param param) {
		exportInfo.mmlIncludeMrdInfo = true;
	}

	//---------------------------------------------------------------

	private void _rusetableofcontents(Param param) {
		if(Global.isSSRD) {
			if(param.isBracketValue()) {
				if(param.getInt() == 1) {
					reportInfo.useTableOfContents = 1;
				} else if(param.getInt() == 2) {
					reportInfo.useTableOfContents = 2;
				}
			} else {
				reportInfo.useTableOfContents = 1;
			}
		}
	}

	private void _rchartbarwidth(Param param) {
		String[] values = param.getValues();
		if(values.length > 0) {
			reportInfo.arryChartName = new ArrayList<String>();
			reportInfo.arryBarWidth = new ArrayList<String>();
			for(int i = 0 ; i < values.length ; i++) {
				String[] tmpArray = values[i].split(",");
				if(tmpArray.length > 1) {
					if(!tmpArray[0].isEmpty() && !tmpArray[1].isEmpty()) {
						reportInfo.arryChartName.add(tmpArray[0].trim());
						reportInfo.arryBarWidth.add(tmpArray[1].trim());
					}
				}
			}
		} else {
			showErrorMsg(20076, "/rchartbarwidth");
		}
	}

	private void _rmmlstaticpageno(Param param) {
		exportInfo.mmlStaticPageNo = true;
		exportInfo.mmlReportDone = 2;
	}

	private void _rcombononullstr(Param param) {
		reportInfo.allowComboNullString = false;
	}

//--------------------------------------------------------------------------------

	private void _rreplacefieldtype(Param param) {
		if(param.isBracketValue()) {
			String [] ParamArr = param.getBracketValue().split(",");
			if(ParamArr.length == 2) {
				datasourceInfo.replaceSrcFieldType = ParamArr[0].trim().toUpperCase();
				if(!isValidSqlType(datasourceInfo.replaceSrcFieldType)) {
					datasourceInfo.replaceSrcFieldType = null;
				} else {
					datasourceInfo.replaceDestFieldType = ParamArr[1].trim().toUpperCase();
					if(!isValidSqlType(datasourceInfo.replaceDestFieldType)) {
						datasourceInfo.replaceSrcFieldType = null;
						datasourceInfo.replaceDestFieldType = null;
					}
				}
			}
		} else {
			showErrorMsg(20076, "/rreplacefieldtype");
		}
	}

	private void _rhwpfixsize(Param param) {
		if(param.isBracketValue()) {
			if(param.getInt() == 0) {
				exportInfo.isHwpFixSize = false;
			} else {
				exportInfo.isHwpFixSize = true;
			}
		} else {
			showErrorMsg(20076, "/rhwpfixsize");
		}
	}

	private void _rsavepagesize(Param param) {
		if(param.isBracketValue()) {
			exportInfo.savePageSize = param.getInt();
			if(exportInfo.savePageSize < 0 || exportInfo.savePageSize > 3000) {
				exportInfo.savePageSize = 0;
			}
		} else {
			showErrorMsg(20076, "/rsavepagesize");
		}
	}

	/*
	 * 연호 사용 옵션
	 */
	private void _rusegannen(Param param) {
		reportInfo.useGanNen = 1;
	}

	private void _rnreadonlymark(Param param) {
		reportInfo.noReadOnlyMark = true;
	}

	private void _rhtmlmemoattr(Param param) {
		if(param.isBracketValue()) {
			reportInfo.htmlMemoLineAttr = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rhtmlmemoattr");
		}
	}

	private void _rdatatif(Param param) {
		if(param.isBracketValue()) {
			datasourceInfo.rdatatif = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rdatatif");
		}
	}

//---------------------------------------------------------

	boolean isValidSqlType(String pFieldType) {
		return pFieldType.equals("CHAR")       		||
				 pFieldType.equals("INTEGER")    		||
				 pFieldType.equals("NUMERIC")    		||
				 pFieldType.equals("LONGVARCHAR")		||
				 pFieldType.equals("LONGVARBINARY")	||
				 pFieldType.equals("VARCHAR")        	||
				 pFieldType.equals("DECIMAL")        	||
				 pFieldType.equals("BINARY")         	||
				 pFieldType.equals("VARBINARY")      	||
				 pFieldType.equals("REAL")           	||
				 pFieldType.equals("FLOAT")          	||
				 pFieldType.equals("DOUBLE")         	||
				 pFieldType.equals("DATE")           	||
				 pFieldType.equals("TIME")           	||
				 pFieldType.equals("TIMESTAMP")      	||
				 pFieldType.equals("BASE64")         	||
				 pFieldType.equals("BASE64IMAGE");
	}

	private static synchronized void createReportProperties(String propertiesPath) {
		if(ExportInfo.reportProperties == null) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(propertiesPath);
				ExportInfo.reportProperties = new Properties();
				ExportInfo.reportProperties.load(fis);
			} catch(Exception ex) {
				CxLogger.getInstance().MessageBoxRD(ex.getMessage(), Global.msgTitle, 2, ex);
				ExportInfo.reportProperties = null;
			} finally {
				if(fis != null) {
					try {
						fis.close();
					} catch(Exception e) {
					}
				}
			}
		}
	}
}
