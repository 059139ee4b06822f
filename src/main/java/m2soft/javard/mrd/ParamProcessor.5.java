package m2soft.javard.mrd;

import com.lowagie.text.FontFactory;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SystemFontPathInfo;
import m2soft.javard.util.CxLogger;

public class ParamProcessor {
	ReportInfo reportInfo;
	DocumentInfo documentInfo;
	PrintInfo printInfo;
	ExportInfo exportInfo;
	DatasourceInfo datasourceInfo;

	private void _rspeedrpt(Param param) {
		// With no bracket value the flag still becomes 1, even though an error is shown. With a
		// bracket value, anything other than 0, 1 or 2 becomes 0, not 1.
		reportInfo.fixedRecPerPageFlag = 1;
		if (param.isBracketValue()) {
			// The short cast wraps large input, so 65537 becomes 1 and is accepted.
			reportInfo.fixedRecPerPageFlag = (short) param.getInt();
			if (reportInfo.fixedRecPerPageFlag != 0
					&& reportInfo.fixedRecPerPageFlag != 1
					&& reportInfo.fixedRecPerPageFlag != 2) {
				reportInfo.fixedRecPerPageFlag = 0;
			}
		} else {
			showErrorMsg(20076, "/rspeedrpt");
		}
	}

	private void _rmrrex(Param param) {
		exportInfo.isMrdSave = 1;
	}

	private void _rneighbormfirst(Param param) {
		reportInfo.isNeighborMergeFirst = true;
	}

	private void _rtxtlinefeed(Param param) {
		exportInfo.isPersistTxtLineFeed = true;
	}

	private void _rignorecert(Param param) {
		reportInfo.isIgnoreCertificate = true;
	}

	private void _rtifformat(Param param) {
		if (param.isBracketValue()) {
			exportInfo.tiffFormat = param.getInt();
		} else {
			showErrorMsg(20076, "/rtifformat");
		}
	}

	private void _rtifsize(Param param) {
		if (param.isBracketValue()) {
			String p = param.getBracketValue();
			int inx = p.indexOf(",");
			if (inx != -1) {
				// Without a comma, both sizes stay unchanged. Each part is trimmed, then parsed as
				// an int.
				exportInfo.tiffWidth = Integer
						.parseInt(p.substring(0, inx).trim());
				exportInfo.tiffHeight = Integer.parseInt(p.substring(inx + 1)
						.trim());
			}
		} else {
			showErrorMsg(20076, "/rtifsize");
		}
	}

	private void _ragentfetchsize(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.agentFetchSize = param.getInt();
		} else {
			showErrorMsg(20076, "/rhtmldlgdbcon");
		}
	}

	private void _rprnjangcmd(Param param) {
		if (param.isBracketValue()) {
			printInfo.pageJangcmd1 = param.getInt();
			if (printInfo.pageJangcmd1 < 0 || printInfo.pageJangcmd1 > 2) {
				printInfo.pageJangcmd1 = 0;
			}
		} else {
			showErrorMsg(20076, "/rprnjangcmd");
		}
	}

	private void _rprnpagefit(Param param) {
		if (param.isBracketValue()) {
			int nPageFix = param.getInt();
			// Values other than 0 or 1 leave pageFix as it was.
			if (nPageFix == 0) {
				printInfo.pageFix = false;
			} else if (nPageFix == 1) {
				printInfo.pageFix = true;
			}
		} else {
			showErrorMsg(20076, "/rprnpagefit");
		}
	}

	private void _rfoffset(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.rfOffset = param.getInt();
			if (datasourceInfo.rfOffset < 0) {
				datasourceInfo.rfOffset = 0;
			}
		} else {
			showErrorMsg(20076, "/rfoffset");
		}
	}

	private void _rtempdir(Param param) {
		// Subreports keep the temp folder already set up, so this option is ignored for them.
		if (reportInfo.subReportFlag != 0) {
			return;
		}
		if (param.isBracketValue()) {
			String pTempDirPath = param.getBracketValue();
			// If the current temp folder already sits directly under the requested directory, it
			// is kept, and nothing is deleted or recreated.
			if (reportInfo.oleTmpFilePath.startsWith(pTempDirPath)) {
				int index = reportInfo.oleTmpFilePath.lastIndexOf("~rda");
				if (index > -1) {
					// With a trailing separator the prefix before "~rda" must equal the path as
					// given. Without one, the separator before "~rda" is dropped first. For
					// example, "/tmp/~rda.../" against "/tmp" compares "/tmp" to "/tmp".
					if (pTempDirPath.endsWith("\\")
							|| pTempDirPath.endsWith("/")) {
						if (reportInfo.oleTmpFilePath.substring(0, index)
								.equals(pTempDirPath)) {
							return;
						}
					} else {
						if (reportInfo.oleTmpFilePath.substring(0, index - 1)
								.equals(pTempDirPath)) {
							return;
						}
					}
				}
			}
			// The old folder is deleted only after the new location passes Global.createTmpFile.
			// If it fails, the old folder and cache stay in use.
			if (Global.createTmpFile(pTempDirPath)) {
				// 기존폴더가 있으면 지워줌.
				ReportController.deleteDir(new File(reportInfo.oleTmpFilePath));
				// 이미지캐시 초기화
				if (reportInfo.imageCacheFileMap != null) {
					// The image cache is cleared together with the deletion of the old folder.
					reportInfo.imageCacheFileMap.clear();
				}
				// The folder name joins this object's hash code and a random int, which may be
				// negative. For example, "/tmp" gives "/tmp/~rda<hash><rand>/". It always ends
				// with a separator.
				Random rand = new Random();
				int randomnumber = rand.nextInt();
				if (pTempDirPath.endsWith("\\") || pTempDirPath.endsWith("/")) {
					pTempDirPath = pTempDirPath + "~rda"
							+ Integer.toString(this.hashCode()) + randomnumber
							+ File.separatorChar;
				} else {
					pTempDirPath = pTempDirPath + File.separatorChar + "~rda"
							+ Integer.toString(this.hashCode()) + randomnumber
							+ File.separatorChar;
				}
				Global.CreateDirectory(pTempDirPath);
				reportInfo.oleTmpFilePath = pTempDirPath;
			} else {
				CxLogger.getInstance()
						.MessageBoxRD(
								String.format(
										Global.loadString(90403),
										pTempDirPath), Global.msgTitle,
								4, null);
			}
		} else {
			showErrorMsg(20076, "/rtempdir");
		}
	}

	private void _rsaveobjexcept(Param param) {
		if (param.isBracketValue()) {
			exportInfo.saveExceptionObj = param.getInt();
		} else {
			showErrorMsg(20076, "/rsaveobjexcept");
		}
	}

	private void _rtempsavefname(Param param) {
		if (param.isBracketValue()) {
			int n = param.getInt();
			// Any nonzero value enables the option.
			reportInfo.isTempSaveFname = (n != 0);
		} else {
			showErrorMsg(20076, "/rtempsavefname");
		}
	}

	private void _rpbin(Param param) {
		// The bin list is reset first, so a shorter value list never leaves stale entries. The
		// first value is the bin, and the rest fill printerBinList in order.
		printInfo.printerBinList = null;
		String[] values = param.getValues();
		printInfo.prnBin = Global._ttoi(values[0]);
		if (values.length > 1) {
			printInfo.printerBinList = new int[values.length - 1];
			for (int i = 0; i < printInfo.printerBinList.length; i++) {
				printInfo.printerBinList[i] = Global._ttoi(values[i + 1]);
			}
		}
	}

	private void _rctuseblankafterflag(Param param) {
		reportInfo.getCrossTabInfo().isUseCTblankAfter = true;
	}

	private void _rprestmtex(Param param) {
		datasourceInfo.preparedStatementFlag = 1;
	}

	private void _rpagenuminit(Param param) {
		if (param.isBracketValue()) {
			String p = param.getBracketValue();
			int idx = p.indexOf("@");
			if (idx > -1) {
				// "10@name" sets page number 10 and exception object "name". Without "@", the
				// whole value is read as the number.
				reportInfo.pageNumInit = Integer.parseInt(p.substring(0, idx));
				reportInfo.pageNumInitExceptionObj = p.substring(idx + 1);
			} else {
				reportInfo.pageNumInit = param.getInt();
			}
		} else {
			showErrorMsg(20076, "/rpagenuminit");
		}
	}

	private void _r1stpgbtm(Param param) {
		if (param.isBracketValue()) {
			reportInfo.firstPageBottom = param.getInt();
		} else {
			showErrorMsg(20076, "/r1stpgbtm");
		}
	}

	private void _rurlencopt(Param param) {
		if (param.isBracketValue()) {
			// The byte cast wraps large input, so 257 becomes 1 and is accepted.
			datasourceInfo.urlEncOpt = (byte) param.getInt();
			if (datasourceInfo.urlEncOpt != 0 && datasourceInfo.urlEncOpt != 1) {
				datasourceInfo.urlEncOpt = 0;
			}
		} else {
			showErrorMsg(20076, "/rurlencopt");
		}
	}

	private void _rhideallbodyobj(Param param) {
		reportInfo.allBodyObjOpt = 0;
	}

	private void _rnorotateimg(Param param) {
		exportInfo.noRotateImg = true;
	}

	private void _rserverxmlcparam(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.serverXMLCParam = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rserverxmlcparam");
		}
	}

	private void _rshowtoolbarpage(Param param) {
		reportInfo.isShowToolbarPage = true;
	}

	private void _rpdfexportapitype(Param param) {
		exportInfo.isPdfExportApiType = true;
		// An empty value keeps the flag on, and only 0 turns it off.
		if (param.getValue().length() != 0) {
			if (param.getInt() == 0) {
				exportInfo.isPdfExportApiType = false;
			}
		}
	}

	private void _ruseradialaxis(Param param) {
		if (param.isBracketValue()) {
			String[] tmpArray = param.getBracketValue().split(",");
			// Splitting an empty string yields one empty element, hence the isEmpty check.
			// useRadialAxis is set even without a bracket value.
			if (tmpArray.length > 0 && !tmpArray[0].isEmpty()) {
				reportInfo.radialAxisList = new ArrayList<String>();
				for (int i = 0; i < tmpArray.length; i++)
					reportInfo.radialAxisList.add(tmpArray[i].trim());
			}
		}
		reportInfo.useRadialAxis = true;
	}

	private void _rcdchartxval(Param param) {
		if (param.isBracketValue()) {
			Global._Tokenizer(param.getBracketValue(), ",",
					reportInfo.arryCDlist);
		} else {
			showErrorMsg(20076, "/rcdchartxval");
		}
	}

	private void _rcdcharteachcolor(Param param) {
		if (param.isBracketValue()) {
			Global._Tokenizer(param.getBracketValue(), ",",
					reportInfo.arryCDClist);
		} else {
			showErrorMsg(20076, "/rcdcharteachcolor");
		}
	}

	private void _rautodatescale(Param param) {
		if (param.isBracketValue()) {
			Global._Tokenizer(param.getBracketValue(), ",",
					reportInfo.arryCDAutoDSlist);
		} else {
			showErrorMsg(20076, "/rautodatescale");
		}
	}

	private void _ruseeudcfont(Param param) {
		reportInfo.useEUDCFont = true;
	}

	private void _rpdffontlist(Param param) {
		if (param.isBracketValue()) {

			String TmpFontInfo = param.getBracketValue();
			// The last comma separates the font list from the font directory, and the value must
			// contain one. For example, "A|a.ttf&B|b.ttf,/fonts/" gives directory "/fonts/" and
			// two entries.
			int index = TmpFontInfo.lastIndexOf(",");
			SystemFontPathInfo fontInfo = null;

			this.reportInfo.pdfFontFilePath = TmpFontInfo.substring(index + 1,
					TmpFontInfo.length()).trim();
			TmpFontInfo = TmpFontInfo.substring(0, index);

			String[] TmpFontList = TmpFontInfo.split("&");

			for (int i = 0; i < TmpFontList.length; i++) {
				String TmpFontList1 = TmpFontList[i];
				// Each "&"-separated entry must contain "|", with the alias before it and the file
				// name after it.
				index = TmpFontList1.indexOf("|");
				String alias = TmpFontList1.substring(0, index);
				String fontFileName = TmpFontList1.substring(index + 1,
						TmpFontList1.length());

				if (fontFileName.length() < 1) {
					showErrorMsg(20076, "/rpdffontlist");
				} else {
					fontInfo = new SystemFontPathInfo(alias, fontFileName);
					// The entry is recorded even when the alias is already registered with
					// FontFactory.
					this.reportInfo.fontPathList.add(fontInfo);
					// 이미 등록된 경우는 아래 단계를 skip
					if (!FontFactory.isRegistered(alias)) { 
						
						// The directory and file name are joined with no separator, so the
						// directory must end with one.
						FontFactory.register(this.reportInfo.pdfFontFilePath
								+ fontFileName, alias);
					
					}
					// The first valid alias becomes the default PDF font, and later aliases never
					// replace it.
					if (this.exportInfo.pdfDefaultFontAlias == null) {
						this.exportInfo.pdfDefaultFontAlias = alias;
					}
				}
			}

		} else {
			showErrorMsg(20076, "/rpdffontlist");
		}
	}

	private void _rpdfprintdialog(Param param) {
		this.exportInfo.bPdfPrintDialog = true;
	}

	private void _rsetflashviewer(Param param) {
		Global.isSSRDFlash = true;
	}

	private void _rsetswffilepath(Param param) {
		if (param.isBracketValue()) {
			this.exportInfo.swfFilePath = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rsetswffilepath");
		}
	}

	private void _rsetmobileviewer(Param param) {
		Global.isSSRDMobile = true;
	}

	private void _rsetmobileimagetype(Param param) {
		if (param.isBracketValue()) {
			this.exportInfo.imageFiletype = param.getInt();
		} else {
			showErrorMsg(20076, "/rsetmobileimagetype");
		}
	}

	private void _rsetmobileimagefileepath(Param param) {
		if (param.isBracketValue()) {
			this.exportInfo.imageFilePath = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rsetmobileimagefileepath");
		}
	}

	private void _rviewshowmode(Param param) {
		if (param.isBracketValue()) {
			this.reportInfo.showModeFlag = param.getInt();
		} else {
			showErrorMsg(20076, "/rviewshowmode");
		}
	}

	private void _rsetcompresstype(Param param) {
		if (param.isBracketValue()) {
			this.exportInfo.setExportCompressType(param.getBracketValue());
		} else {
			showErrorMsg(20076, "/rsetcompresstype");
		}
	}

	private void _rsavehtmlprint(Param param) {
		this.exportInfo.isSaveHtmlPrint = true;
	}

	private void _rshortenformatting(Param param) {
		reportInfo.shortenFormatting = 1;
	}

	private void _rcsvheaderskip(Param param) {
		if (param.isBracketValue()) {
			String p = param.getBracketValue();
			// "TAG" anywhere in the value selects -1. Numeric input is clamped to 0 or more, so -1
			// can only come from "TAG".
			if (p.contains("TAG")) {
				datasourceInfo.csvHeaderSkipFlag = -1;
			} else {
				datasourceInfo.csvHeaderSkipFlag = param.getInt();
				if (datasourceInfo.csvHeaderSkipFlag < 0) {
					datasourceInfo.csvHeaderSkipFlag = 0;
				}
			}
		} else {
			showErrorMsg(20076, "/rcsvheaderskip");
		}
	}

	/**
	 * 타입별 라인스페이스 비율 설정. 같은 타입이 여러 번 오면 맨 마지막 값만 적용된다.
	 * 예) /rsetlinespace[17@130] : 타입 17에 라인스페이스 130 적용
	 * 
	 * 타입 11, 17 : hwpLineSpaceScale, 타입 15 : pptLineSpaceScale
	 * 
	 * 값은 50 이상 200 이하만 적용
	 */
	private void _rsetlinespace(Param param) {

		if (param.isBracketValue()) {
			CStringArray list = new CStringArray();
			String p = param.getBracketValue();
			Global._Tokenizer(p, ",", list);
			for (int i = 0; i < list.GetSize(); i++) {
				String tmp = list.GetAt(i).trim();
				int idx = tmp.indexOf("@");

				// idx > 0 requires a non-empty type before "@". Entries without "@" are skipped.
				if (idx > 0) {
					int nType = Integer.parseInt(tmp.substring(0, idx));
					double dLineSpace = Double.parseDouble(tmp.substring(idx + 1));

					// The range check runs on the percent value before scaling, so 130 passes and
					// is stored as 1.3. Types other than 11, 15 and 17 are ignored.
					if (dLineSpace < 50 || dLineSpace > 200)
						continue;

					dLineSpace = dLineSpace / 100;
					switch (nType) {
					case 15:
						this.exportInfo.pptLineSpaceScale = dLineSpace;
						break;
					case 11:
					case 17:
						this.exportInfo.hwpLineSpaceScale = dLineSpace;
						break;
					}
				}
			}
		} else {
			showErrorMsg(20076, "/rsetlinespace");
		}
	}

	private void _rprnonebook(Param param) {
		printInfo.oneBook = 1;
	}
	
	private void _rswfinserthyperlink(Param param) {
		this.exportInfo.isSwfInsertHyperlink = true;
	}

	private void _rswfsavetext(Param param) {
		if (param.isBracketValue()) {
			this.exportInfo.swfSaveTextOpt = param.getInt();
		} else {
			showErrorMsg(20076, "/rswfsavetext");
		}
	}

	private void _rnumericformatrus(Param param) {
		reportInfo.numericRus = true;
	}

	private void _rxmlsave(Param param) {
		// In state 7 the option is ignored entirely.
		if (reportInfo.currentState != 7) {
			if (param.isBracketValue()) {
				this.exportInfo.xmlFileName = param.getBracketValue().trim();
			} else {
				try {
					String tmpFname = Global.GetTmpFileName(
							reportInfo.oleTmpFilePath, "xml",
							reportInfo.isTempSaveFname, null,
							this.documentInfo.FileName);
					this.exportInfo.xmlFileName = tmpFname;
				} catch (IOException e) {
					CxLogger.getInstance().MessageBoxRD(e.toString(), null,
							32, e);
				}
			}
			// NewXmlfile runs even when the temporary name could not be obtained.
			NewXmlfile();
		}
	}

	private void _rusefcoffset(Param param) {
		reportInfo.isUseFirstConnectOffset = true;
	}

	private void _romrmark(Param param) {
		reportInfo.isOmrMark = true;
	}

	private void _rnrtrim(Param param) {
		// Bit 0x1 of commonParamFlag, alongside other bits such as 0x1000000 set by /rcsvencoding.
		reportInfo.commonParamFlag |= 1;
	}

	private void _rcsvencoding(Param param) {
		if (param.isBracketValue()) {
			String pCodePage = param.getBracketValue();
			if (pCodePage.equalsIgnoreCase("UNICODE")) {
				pCodePage = "UTF-16LE";
			} else if (pCodePage.equalsIgnoreCase("UNICODE_BIG")) {
				pCodePage = "UTF-16BE";
			} else if (pCodePage.equalsIgnoreCase("UTF-8")) {
				pCodePage = "UTF-8";
			} else {		// 그 밖의 값: 로케일에 따라 결정
				// Global.localeString, when set, overrides the JVM default locale for picking the
				// code page.
				String localeString = Global.localeString;
				if (localeString == null) {
					localeString = Locale.getDefault().getLanguage() + "_"
							+ Locale.getDefault().getCountry();
				}
				if (localeString.equals("ko_KR")) {		// 한국
					pCodePage = "MS949";
				} else if (localeString.equals("ja_JP")) {		// 일본
					pCodePage = "SJIS";
				} else {		// 그 밖의 나라(영어권 기본)
					pCodePage = "ASCII";
				}
			}

			reportInfo.outHouse.setTxtCharset(pCodePage);
			reportInfo.commonParamFlag |= 0x1000000;
		} else {
			showErrorMsg(20076, "/rcsvencoding");
		}
	}

	private void _rpagejang(Param param) {
		if (param.isBracketValue()) {
			int val = param.getInt();
			// Accepted values map by halving: 1→0, 2→1, 4→2, 6→3, 8→4. Any other value is treated
			// as 1, so the result is 0.
			if (val != 1 && val != 2 && val != 4 && val != 6 && val != 8) {
				val = 1;
				printInfo.pageJangParam = 0;
			}
			printInfo.pageJangParam = (short) (val / 2);
		} else {
			showErrorMsg(20076, "/rpagejang");
		}
	}

	private void _rpdfformfield(Param param) {
		if (param.isBracketValue()) {
			exportInfo.pdfFormFieldOpt = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rpdfformfield");
		}
	}

	private void _rformfield(Param param) {
		if (param.isBracketValue()) {
			exportInfo.formField = param.getInt();
		} else {
			showErrorMsg(20076, "/rformfield");
		}
	}

	private void _rwordbreakopt(Param param) {
		if (param.isBracketValue()) {
			reportInfo.wordBreakOpt = param.getInt();
			if (reportInfo.wordBreakOpt < 0) {
				reportInfo.wordBreakOpt = 0;
			}
		} else {
			showErrorMsg(20076, "/rwordbreakopt");
		}
	}

	private void _rserverlog(Param param) {
		if (param.isBracketValue()) {
			this.reportInfo.serverLogPath = param.getBracketValue();

			java.util.Calendar curTime = Calendar.getInstance();
			// Calendar.HOUR is the 12-hour field, so this is seconds since the last midnight or
			// noon. For example, 2:30:15.250 PM gives 2*3600+30*60+15+0.25 = 9015.25.
			this.reportInfo.fileOpenTime = (double) curTime
					.get(Calendar.HOUR)
					* 3600
					+ curTime.get(Calendar.MINUTE)
					* 60
					+ curTime.get(Calendar.SECOND)
					+ (double) curTime.get(Calendar.MILLISECOND) * 0.001;

		} else {
			showErrorMsg(20076, "/rserverlog");
		}
	}

	private void _rpbovertlb2(Param param) {
		reportInfo.isPBOverTlb2 = true;
	}

	private void _rpallowdrv(Param param) {
		String[] values = param.getValues();
		if (values.length > 0) {
			printInfo.allowedPrinterDriverList = new String[values.length];
			System.arraycopy(values, 0, printInfo.allowedPrinterDriverList, 0,
					values.length);
		} else {
			showErrorMsg(20076, "/rpallowdrv");
		}
	}

	private void _ragenttype(Param param) {
		if (param.isBracketValue()) {
			datasourceInfo.paramAgentType = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/ragenttype");
		}
	}
	
	private void _rsavepgmargin(Param param) {
		if (param.isBracketValue()) {
			String p = param.getBracketValue();
			String[] margin = p.split(",");
			if (margin.length == 4) {
				reportInfo.pageMargin = new RECT();
				// Integer.parseInt does not trim, so the four parts must be plain integers without
				// spaces.
				reportInfo.pageMargin.left = Integer.parseInt(margin[0]);
				reportInfo.pageMargin.right = Integer.parseInt(margin[1]);
				reportInfo.pageMargin.top = Integer.parseInt(margin[2]);
				reportInfo.pageMargin.bottom = Integer.parseInt(margin[3]);
				// A single negative side discards the whole margin.
				if (reportInfo.pageMargin.left < 0
						|| reportInfo.pageMargin.right < 0
						|| reportInfo.pageMargin.top < 0
						|| reportInfo.pageMargin.bottom < 0) {
					reportInfo.pageMargin = null;
					showErrorMsg(20077, "/rsavepgmargin");
				}
			} else {
				showErrorMsg(20077, "/rsavepgmargin");
			}
		} else {
			showErrorMsg(20076, "/rsavepgmargin");
		}
	}
	
	private void _rhwpmlopt(Param param) {
		if (param.isBracketValue()) {
			exportInfo.hmlOpt = param.getInt();
		} else {
			showErrorMsg(20076, "/rhwpmlopt");
		}
	}
	
	private void _rappendpageinit(Param param) {
		// Outside subReportFlag 3 the option is ignored, and no error is shown even without a
		// bracket value.
		if(reportInfo.subReportFlag == 3)
			if (param.isBracketValue()) {
				reportInfo.appendPageInitOption = param.getInt();
			} else {
				showErrorMsg(20076, "/rappendpageinit");
			}
	}
	
	private void _rfontchg(Param param) {
		String[] values = param.getValues();
		
		if (values.length > 0) {
			for(int i=0; i < values.length; i++)
			{
				String value = values[i];
				int idx = value.indexOf(",");
				// Values without a comma are skipped, so oldFontList and newFontList always grow
				// together and stay paired by index.
				if(idx > -1){
					reportInfo.oldFontList.Add(value.substring(0, idx).trim());
					reportInfo.newFontList.Add(value.substring(idx+1).trim());
				}
			}
		} else {
			showErrorMsg(20077, "/rfontchg");
		}
	}
}
