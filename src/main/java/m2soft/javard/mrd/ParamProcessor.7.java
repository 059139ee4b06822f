package m2soft.javard.mrd;

import java.util.ArrayList;
import java.util.Locale;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.FormSubmitInfo;

/*
 * Handlers that process individual report parameters (locale, form submit, print and export
 * options, notes, page info, error options and DRM settings) and store the results in the
 * report, print and export info objects.
 */
public class ParamProcessor {

	ReportInfo reportInfo;

	PrintInfo printInfo;

	ExportInfo exportInfo;

	private void _rsetlocaleformat(Param param) {
		if (param.isBracketValue()) {
			String[] p = param.getBracketValue().split(",");
			if (p.length > 0) {
				reportInfo.ciLocale = p[0];
				if (!reportInfo.ciLocale.contains("-")) {
					reportInfo.ciLocale = makeAvailableLocale(reportInfo.ciLocale);
				}
				Locale[] lstALocale = Locale.getAvailableLocales();
				// After expansion the code contains a hyphen, and the second part is used as the
				// country. For example, "ko" becomes "ko-KR", giving language "ko" and country
				// "KR".
				String[] tokens = reportInfo.ciLocale.split("-");
				Locale locale = new Locale(tokens[0], tokens[1], "Traditional_WIN");

				boolean isAvailable = false;
				for (int i = 0; i < lstALocale.length; i++) {
					Locale lstALocale1 = lstALocale[i];
					// Only language and country are compared, so the variant passed to the Locale
					// constructor plays no part in the check.
					if (lstALocale1.getLanguage().equals(locale.getLanguage())
							&& lstALocale1.getCountry().equals(locale.getCountry())) {
						isAvailable = true;
					}
				}

				// An unmatched locale is cleared to null before the error is reported.
				if (!isAvailable) {
					reportInfo.ciLocale = null;
					showErrorMsg(90402, "/rsetlocaleformat");
				}

			}
		} else {
			showErrorMsg(20076, "/rsetlocaleformat");
		}
	}

	/**
	 * Each value needs exactly five comma-separated fields. Parsing stops at the first bad value
	 * but keeps the entries added before it, and an empty value list is reported the same way.
	 */
	private void _rformsubmit(Param param) {
		boolean isError = false;
		String[] values = param.getValues();
		if (reportInfo.formSubmitInfoList != null) {
			reportInfo.formSubmitInfoList.clear();
		}
		// A new list replaces the previous one on every call, so earlier entries never survive.
		reportInfo.formSubmitInfoList = new ArrayList<FormSubmitInfo>();
		for (int i = 0; i < values.length; i++) {
			String value = values[i];
			String[] tokens = value.split(",");
			if (tokens.length != 5) {
				isError = true;
				break;
			}
			FormSubmitInfo formsubmitinfo = new FormSubmitInfo();
			formsubmitinfo.szFormID = tokens[0].trim();
			formsubmitinfo.szID = tokens[1].trim();
			formsubmitinfo.szUrl = tokens[2].trim();
			formsubmitinfo.szSvcCode = tokens[3].trim();
			formsubmitinfo.szSvcName = tokens[4].trim();

			reportInfo.formSubmitInfoList.add(formsubmitinfo);
		}

		if (isError || values.length == 0) {
			showErrorMsg(20076, "/rformsubmit");
		}
	}

	private void _rformmode(Param param) {
		// Subreports keep their form mode unchanged. Any value other than 1 or 2 sets mode 0.
		if (reportInfo.subReportFlag != 0)
			return;
		if (param.isBracketValue()) {
			switch (param.getInt()) {
			case 1:
				reportInfo.formMode = 1;
				break;
			case 2:
				reportInfo.formMode = 2;
				break;
			default:
				reportInfo.formMode = 0;
				break;
			}
		} else {
			showErrorMsg(20076, "/rformmode");
		}
	}

	// PPTX 기본 내보내기 기능
	private void _rpptxdefault(Param param) {
		// Only the value 1 sets the flag; any other value leaves it as it was.
		if (param.isBracketValue()) {
			if (param.getInt() == 1) {
				reportInfo.commonParamFlag |= 0x80000;
			}
		} else {
			showErrorMsg(20076, "/rpptxdefault");
		}
	}

	private void _rloadtextfile(Param param) {
		if (param.isBracketValue()) {
			reportInfo.loadTextFileParam = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rloadtextfile");
		}
	}

	/**
	 * Lower-cases a bare language code and returns it in language-country form. Some entries
	 * change the language code itself, such as "in" to "id-ID" and "ji" to "yi-yi". Any code not
	 * listed is doubled, so "xx" becomes "xx-xx".
	 */
	public String makeAvailableLocale(String strLocale) {
		strLocale = strLocale.toLowerCase();
		if (strLocale.equals("af")) {
			strLocale = "af-NA";
		} else if (strLocale.equals("sq")) {
			strLocale = "sq-AL";
		} else if (strLocale.equals("eu")) {
			strLocale = "eu-ES";
		} else if (strLocale.equals("bg")) {
			strLocale = "bg-BG";
		} else if (strLocale.equals("be")) { // Belarusian
			strLocale = "be-BY";
		} else if (strLocale.equals("ca")) {
			strLocale = "ca-ES";
		} else if (strLocale.equals("hr")) { // Croatian
			strLocale = "hr-HR";
		} else if (strLocale.equals("cs")) { // Czech
			strLocale = "cs-CZ";
		} else if (strLocale.equals("da")) { // Danish
			strLocale = "da-DK";
		} else if (strLocale.equals("nl")) { // Dutch
			strLocale = "nl-NL";
		} else if (strLocale.equals("en")) { // English
			strLocale = "en-US";
		} else if (strLocale.equals("et")) { // Estonian
			strLocale = "et-EE";
		} else if (strLocale.equals("fo")) { // Faroese
			strLocale = "fo-fo";
		} else if (strLocale.equals("fa")) { // Farsi
			strLocale = "fa-fa";
		} else if (strLocale.equals("fi")) { // Finnish
			strLocale = "fi-FI";
		} else if (strLocale.equals("fr")) { // French
			strLocale = "fr-FR";
		} else if (strLocale.equals("mk")) { // Macedonian
			strLocale = "mk-MK";
		} else if (strLocale.equals("gd")) { // Gaelic
			strLocale = "gd-gd";
		} else if (strLocale.equals("de")) {
			strLocale = "de-DE";
		} else if (strLocale.equals("el")) {
			strLocale = "el-GR";
		} else if (strLocale.equals("he")) {
			strLocale = "he-IL";
		} else if (strLocale.equals("hi")) { // Hindi
			strLocale = "hi-IN";
		} else if (strLocale.equals("hu")) {
			strLocale = "hu-HU";
		} else if (strLocale.equals("is")) {
			strLocale = "is-IS";
		} else if (strLocale.equals("in")) {
			strLocale = "id-ID";
		} else if (strLocale.equals("it")) {
			strLocale = "it-IT";
		} else if (strLocale.equals("ja")) {
			strLocale = "ja-jp";
		} else if (strLocale.equals("ko")) {
			strLocale = "ko-KR";
		} else if (strLocale.equals("lv")) { // Latvian
			strLocale = "lv-LV";
		} else if (strLocale.equals("lt")) { // Lithuanian
			strLocale = "lt-LT";
		} else if (strLocale.equals("ms")) { // Malay
			strLocale = "ms-MY";
		} else if (strLocale.equals("mt")) { // Maltese
			strLocale = "mt-MT";
		} else if (strLocale.equals("no")) { // Norwegian
			strLocale = "nb-NO"; // Norwegian,Norwegian Bokml, Norwegian
									// Nynorsk
		} else if (strLocale.equals("no")) { // Norwegian
			strLocale = "nn-NO"; // Norwegian,Norwegian Bokml, Norwegian
									// Nynorsk
		} else if (strLocale.equals("pl")) {
			strLocale = "pl-PL";
		} else if (strLocale.equals("pt")) {
			strLocale = "pt-PT";
		} else if (strLocale.equals("rm")) { // Raeto-romance
			strLocale = "rm-rm";
		} else if (strLocale.equals("ro")) {
			strLocale = "ro-RO";
		} else if (strLocale.equals("ru")) {
			strLocale = "ru-RU";
		} else if (strLocale.equals("sz")) { // Sami
			strLocale = "se-FI"; // Sami (Arctic)[Finnish]
		} else if (strLocale.equals("sr")) { // Serbian
			strLocale = "sr-Cyrl"; // Cyrllic
		} else if (strLocale.equals("sr")) { // Serbian
			strLocale = "sr-Latn"; // Latin
		} else if (strLocale.equals("sk")) { // Slovak
			strLocale = "sk-SK";
		} else if (strLocale.equals("sl")) {
			strLocale = "sl-SI";
		} else if (strLocale.equals("sb")) { // Sorbian
			strLocale = "sb-sb";
		} else if (strLocale.equals("es")) {
			strLocale = "es-ES";
		} else if (strLocale.equals("sx")) { // Sutu
			strLocale = "sx-sx";
		} else if (strLocale.equals("sv")) {
			strLocale = "sv-SE";
		} else if (strLocale.equals("th")) {
			strLocale = "th-TH";
		} else if (strLocale.equals("ts")) {
			strLocale = "ts-ZA";
		} else if (strLocale.equals("tn")) {
			strLocale = "tn-ZA";
		} else if (strLocale.equals("tr")) {
			strLocale = "tr-TR";
		} else if (strLocale.equals("uk")) { // Ukrainian
			strLocale = "uk-UA";
		} else if (strLocale.equals("ur")) { // Urdu
			strLocale = "ur-PK";
		} else if (strLocale.equals("ve")) { // Venda
			strLocale = "ve-ZA";
		} else if (strLocale.equals("vi")) { // Vietnamese
			strLocale = "vi-VN";
		} else if (strLocale.equals("xh")) { // Xhosa
			strLocale = "xh-ZA";
		} else if (strLocale.equals("ji")) {
			strLocale = "yi-yi"; // Yiddish
		} else if (strLocale.equals("zu")) {
			strLocale = "zu-ZA";
		} else {
			strLocale = strLocale + "-" + strLocale;
		}

		return strLocale;
	}

	private void _rwordbreak(Param param) {
		if (param.isBracketValue()) {
			// The byte cast keeps only the low eight bits, so 257 acts as 1. Values 1 and 2 set
			// separate flags, and neither clears the other.
			int tmpOpt = (byte) param.getInt();

			if (tmpOpt == 1) {
				reportInfo.commonParamFlag |= 4;
			} else if (tmpOpt == 2) {
				reportInfo.commonParamFlag |= 0x80;
			}
		} else {
			showErrorMsg(20076, "/rwordbreak");
		}
	}

	private void _rreportopt(Param param) {
		String[] values = param.getValues();
		if (values.length > 0) {
			int tmpOpt = 0;
			// All values are ORed together first, so "1" and "16" given separately act like "17".
			// Input bits without a matching branch below are ignored.
			for (int i = 0; i < values.length; i++) {
				tmpOpt |= Global._ttoi(values[i].trim());
			}
			if ((tmpOpt & 1) > 0) {
				reportInfo.commonParamFlag |= 0x100;
			}
			if ((tmpOpt & 2) > 0) {
				reportInfo.commonParamFlag |= 0x200000;
			}
			if ((tmpOpt & 0x10) > 0) {
				reportInfo.commonParamFlag |= 0x200;
			}
			if ((tmpOpt & 0x20) > 0) {
				reportInfo.commonParamFlag2 |= 2;
			}
			if ((tmpOpt & 0x100) > 0) {
				reportInfo.commonParamFlag |= 0x400;
			}
			if ((tmpOpt & 0x400) > 0) {
				reportInfo.commonParamFlag |= 0x4000;
			}
			if ((tmpOpt & 0x800) > 0) {
				reportInfo.commonParamFlag |= 0x10000;
			}
			if ((tmpOpt & 0x2000) > 0) {
				reportInfo.commonParamFlag |= 0x20000;
			}
			if ((tmpOpt & 0x4000) > 0) {
				reportInfo.commonParamFlag |= 0x40000;
			}
			if ((tmpOpt & 0x10000) > 0) {
				reportInfo.commonParamFlag |= 0x8000000;
			}
		} else {
			showErrorMsg(20076, "/rreportopt");
		}
	}

	private void _rreportopt2(Param param) {
		String[] values = param.getValues();
		if (values.length > 0) {
			int tmpOpt = 0;
			for (int i = 0; i < values.length; i++) {
				tmpOpt |= Global._ttoi(values[i].trim());
			}
			if ((tmpOpt & 1) > 0) {
				reportInfo.commonParamFlag2 |= 1;
			}
			if ((tmpOpt & 2) > 0) {
				reportInfo.commonParamFlag2 |= 8;
			}
			if ((tmpOpt & 0x10) > 0) {
				reportInfo.commonParamFlag2 |= 0x10;
			}
		} else {
			showErrorMsg(20076, "/rreportopt2");
		}
	}

	private void _rsetkorfont(Param param) {
		if (param.isBracketValue()) {
			reportInfo.koreaFontName = param.getBracketValue();
		} else {
			showErrorMsg(20076, "/rsetkorfont");
		}
	}

	private void _rnote(Param param) {
		reportInfo.isNote = true;
	}

	private void _rexportnote(Param param) {
		reportInfo.isExportNote = true;
	}

	private void _rprintnote(Param param) {
		reportInfo.isPrintNote = true;
	}

	private void _rnotedata(Param param) {
		// All three note flags are turned on. The note data is replaced, keyed by position 0, 1, 2
		// and so on in value order.
		reportInfo.isNote = true;
		reportInfo.isPrintNote = true;
		reportInfo.isExportNote = true;
		// 데이터 추가
		reportInfo.noteDataMap.clear();
		String[] SList = param.getValues();
		for (int i = 0; i < SList.length; i++) {
			reportInfo.noteDataMap.put(i, SList[i]);
		}
	}

	// PDF Export 시 SVG형식으로 출력
	private void _rpdfusesvg(Param param) {
		reportInfo.pdfUseSvg = true;
	}

	private void _rsetpageinfo(Param param) {
		if (param.isBracketValue()) {
			CStringArray list = new CStringArray();
			Global._Tokenizer(param.getBracketValue(), "@", list);

			int size = list.GetSize();
			if (size == 0) {
				return;
			}

			// This flag is set as soon as any token exists, even when only the orientation is
			// given.
			reportInfo.commonFlag2 |= 0x4000;
			String strTmp = list.GetAt(0).trim();
			if (strTmp.length() > 0) {
				// The byte cast keeps only the low eight bits. So 257 becomes 1 and passes the
				// range check, while 260 becomes 4 and is then reset to 0.
				printInfo.originGaroSero = (byte) Global._ttoi(strTmp);
			}
			if (printInfo.originGaroSero < 0 || printInfo.originGaroSero > 3) {
				printInfo.originGaroSero = 0;
			}
			if (size > 1) {
				// An unrecognized paper name leaves originPageKind at its previous value.
				strTmp = list.GetAt(1).trim().toUpperCase();
				if (strTmp.equals("A3")) {
					printInfo.originPageKind = 0;
				} else if (strTmp.equals("A4")) {
					printInfo.originPageKind = 1;
				} else if (strTmp.equals("B4")) {
					printInfo.originPageKind = 4;
				} else if (strTmp.equals("B5")) {
					printInfo.originPageKind = 5;
				} else if (strTmp.equals("LETTER")) {
					printInfo.originPageKind = 6;
				} else if (strTmp.equals("136")) {
					printInfo.originPageKind = 7;
				} else if (strTmp.equals("80")) {
					printInfo.originPageKind = 8;
				} else if (strTmp.equals("A1")) {
					printInfo.originPageKind = 9;
				} else if (strTmp.equals("A2")) {
					printInfo.originPageKind = 10;
				} else if (strTmp.equals("A5")) {
					printInfo.originPageKind = 2;
				} else if (strTmp.equals("USER")) {
					printInfo.originPageKind = 11;
				}

				// Width and height are read only when at least four tokens exist and either the
				// page kind is USER (11) or the orientation is 2 or 3.
				if (size > 3 && (printInfo.originPageKind == 11 || printInfo.originGaroSero == 2 || printInfo.originGaroSero == 3)) {
					String strTmp1 = list.GetAt(2).trim();
					// With orientation 2 or 3 the value is scaled by 1000/254, otherwise by
					// 10000/254, and the result is truncated. An input of 2540 gives 1000 in the
					// first case and 10000 in the second.
					if(printInfo.originGaroSero == 2 || printInfo.originGaroSero == 3)
						reportInfo.originUserWidth = (int)(Global._ttoi(strTmp1) * 1000.0 / 254.0);
					else
						reportInfo.originUserWidth = (int)(Global._ttoi(strTmp1) * 10000.0 / 254.0);

					String strTmp2 = list.GetAt(3).trim();
					if(printInfo.originGaroSero == 2 || printInfo.originGaroSero == 3)
						reportInfo.originUserHeight = (int)(Global._ttoi(strTmp2) * 1000.0 / 254.0);
					else
						reportInfo.originUserHeight = (int)(Global._ttoi(strTmp2) * 10000.0 / 254.0);
				}
			}
		} else {
			showErrorMsg(20076, "/rsetpageinfo");
		}
	}

	private void _rerroropt(Param param) {
		String[] values = param.getValues();
		if (values.length > 0) {
			for (int i = 0; i < values.length; i++) {
				// Each value has the form "option@message". Bit 4 takes effect only when a message
				// part is present, and a later value's message replaces an earlier one.
				String[] p = values[i].trim().split("@");
				int tmpOpt = Global._ttoi(p[0]);

				if ((tmpOpt & 1) > 0) {
					reportInfo.commonFlag2 |= 0x8000;
				}
				if ((tmpOpt & 2) > 0) {
					reportInfo.commonFlag2 |= 0x10000;
				}
				if ((tmpOpt & 4) > 0 && p.length > 1) {
					reportInfo.commonFlag2 |= 0x20000;
					reportInfo.doNotReport = 1;
					reportInfo.messageError = p[1];
				}
				if ((tmpOpt & 8) > 0) {
					reportInfo.commonFlag2 |= 0x40000;
				}
				if ((tmpOpt & 0x10) > 0) {
					reportInfo.commonFlag2 |= 0x80000;
				}
				if ((tmpOpt & 0x20) > 0) {
					reportInfo.commonFlag2 |= 0x100000;
				}
			}
		} else {
			showErrorMsg(20076, "/rerroropt");
		}
	}

	private void _rsaveopt(Param param) {
		if (param.isBracketValue()) {
			// Flags are only added, never cleared, so a later call cannot turn off an option set
			// earlier.
			int tmpOpt = param.getInt();

			if ((tmpOpt & 1) > 0) {
				reportInfo.commonParamFlag |= 0x800;
			}
			if ((tmpOpt & 2) > 0) {
				reportInfo.commonParamFlag |= 0x1000;
			}
			if ((tmpOpt & 4) > 0) {
				reportInfo.commonParamFlag |= 0x2000;
			}
			if ((tmpOpt & 8) > 0) {
				reportInfo.commonParamFlag |= 0x100000;
			}
			if ((tmpOpt & 0x10) > 0) {
				reportInfo.commonParamFlag |= 0x800000;
			}
			if ((tmpOpt & 0x20) > 0) {
				reportInfo.commonParamFlag |= 0x2000000;
			}
			if ((tmpOpt & 0x40) > 0) {
				reportInfo.commonParamFlag |= 0x4000000;
			}
			if ((tmpOpt & 0x80) > 0) {
				reportInfo.commonParamFlag |= 0x10000000;
			}
			if ((tmpOpt & 0x100) > 0) {
				reportInfo.commonParamFlag |= 0x20000000;
			}
			if ((tmpOpt & 0x200) > 0) {
				reportInfo.commonParamFlag |= 0x40000000;
			}
			if ((tmpOpt & 0x400) > 0) {
				reportInfo.commonParamFlag |= 0x80000000;
			}
			if ((tmpOpt & 0x800) > 0) {
				reportInfo.commonParamFlag2 |= 4;
			}
		} else {
			showErrorMsg(20076, "/rsaveopt");
		}
	}

	private void _rpptexportapitype(Param param) {
		// Defaults to true; only an explicit value of 0 turns it off, and an empty value keeps it
		// on.
		exportInfo.isPptExportApiType = true;
		if (param.getValue().length() != 0) {
			if (param.getInt() == 0) {
				exportInfo.isPptExportApiType = false;
			}
		}
	}

	private void _rmmlfooteropt(Param param) {
		if (param.isBracketValue()) {
			int tmpOpt = param.getInt();
			if ((tmpOpt & 1) > 0) {
				exportInfo.mmlFooterOpt |= 1;
			}
		} else {
			showErrorMsg(20076, "/rmmlfooteropt");
		}
	}

	private void _rmmlopt(Param param) {
		if (param.isBracketValue()) {
			int tmpOpt = param.getInt();
			if ((tmpOpt & 1) > 0) {
				exportInfo.mmlOpt |= 1;
			}
		} else {
			showErrorMsg(20076, "/rmmlopt");
		}
	}

	private void _rpgobjopt(Param param) {
		if (param.isBracketValue()) {
			int tmpOpt = param.getInt();

			if ((tmpOpt & 1) > 0) {
				reportInfo.commonParamFlag |= 0x8000;
			}
		} else {
			showErrorMsg(20076, "/rpgobjopt");
		}
	}

	private void _rusedrm(Param param) {
		// Values are positional: jar name, then parameter, then parameter2. Extra values are
		// ignored, and fields with no value keep what they held.
		String[] temp = param.getValues();
		if (temp.length > 0) {
			exportInfo.drmJarName = temp[0];

			if (temp.length > 1) {
				exportInfo.drmParameter = temp[1];
				if (temp.length > 2) {
					exportInfo.drmParameter2 = temp[2];
				}
			}
		} else {
			showErrorMsg(20076, "/rusedrm");
		}

	}

	private void _rpdfrotate(Param param) {
		if (param.isBracketValue()) {
			CStringArray list = new CStringArray();
			int size, type, degree;

			Global._Tokenizer(param.getBracketValue(), ",", list);

			size = list.GetSize();
			// With fewer than two tokens, rotatePDF is left untouched.
			if (size < 2) {
				return;
			}
			type = Global._ttoi(list.GetAt(0).trim());

			degree = Global._ttoi(list.GetAt(1).trim());

			switch (degree) {
			case 90:
				exportInfo.rotatePDF = 1;
				break;
			case 180:
				exportInfo.rotatePDF = 2;
				break;
			case 270:
				exportInfo.rotatePDF = 3;
				break;
			default:
				exportInfo.rotatePDF = 0;
			}

			// Degrees 90, 180 and 270 map to 1 to 3, and type 2 shifts them to 4 to 6, so "2,180"
			// yields 5. Any other degree yields 0 whatever the type.
			if (exportInfo.rotatePDF > 0) {
				if (type == 2) {
					exportInfo.rotatePDF += 3;
				}
			}
		} else {
			showErrorMsg(20076, "/rpdfrotate");
		}
	}

	private void _rusecxchart(Param param) {
		reportInfo.useCxChart = true;
	}

	private void _rhtml4opt(Param param) {
		// 제대로 사용하고 있는지 체크
		String[] values = param.getValues();
		// Unlike the other handlers this uses Integer.parseInt, so a non-numeric first value
		// throws NumberFormatException. Bit 2 takes precedence, so when it is set the
		// page-division CSS is not stored even if bit 4 is also set.
		if (values.length > 0) {
			exportInfo.html4opt = Integer.parseInt(values[0]);
			// 문자셋 설정
			if ((exportInfo.html4opt & 2) > 0) {
				exportInfo.htmlSetEncoding = "euc-kr";
			}
			// 입력된 파라미터 값이 있으면 페이지 구분 CSS로 적용
			else if ((exportInfo.html4opt & 4) > 0 && values.length > 1) {
				exportInfo.htmlPageDivCss = values[1];
			}
		} else {
			showErrorMsg(20076, "/rhtml4opt");
		}
	}
}
