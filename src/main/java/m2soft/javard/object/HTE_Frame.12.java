package m2soft.javard.object;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.STR;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

/**
 * 프레임의 부모의 기본클래스
 * 
 */
public abstract class HTE_Frame extends KFrame {

	/**
	 * Paragraph의 배열
	 */
	public HTE_Parag[] pParag;
	/**
	 * 포맷 처리 시 0 값 검사 여부
	 */
	public byte bCheckZero;
	/**
	 * 0값을 출력하지 않는 여부
	 */
	public byte bNoDisplayZero;
	/**
	 * 일본년 사용 여부
	 */
	public byte bJapYear;
	/**
	 * 일본년 포맷에 넘기는 옵션
	 */
	public byte bENJapYear;
	/**
	 * 시스템 포맷 옵션
	 */
	public int dwSysFormatOpt;

	/**
	 * SQL Type을 가진 데이터
	 */
	public SQL2C _Value = new SQL2C();

	/**
	 * 프레임의 포맷 번호
	 */
	public byte bFrameFormat;
	/**
	 * 특정 포맷 범위일 때 1로 설정되는 포맷 생략 여부
	 */
	public byte bSkipFormat;
	/**
	 * 현재 프레임이 SWF 프레임 인지 여부
	 */
	public boolean _LoadSwfFlag;

	/**
	 * 원래 폰트 크기
	 */
	public int OrignFontSize;

	/**
	 * 원래 장평 값
	 */
	public int OrignJangSize;

	/**
	 * 값 앞에 붙는 부가 문자열
	 */
	public String lpFrontMask = null;
	/**
	 * 포맷 함수에 넘기는 중간 문자열
	 */
	public String lpMiddle = null;
	/**
	 * 값 뒤에 붙는 부가 문자열
	 */
	public String lpRearMask = null;

	/**
	 * 일본년 포맷으로 출력한 날짜
	 */
	public SYSTEMTIME sTime = new SYSTEMTIME();

	/**
	 * 엑셀 저장용 날짜/시간 정보
	 */
	public SYSTEMTIME m_XlsDateTime = new SYSTEMTIME();

	/**
	 * Frame에 있는 데이터를 문자열로 변환한다.
	 *
	 * @throws CloneNotSupportedException
	 * @throws IOException
	 * @throws Exception
	 */
	public void _RWChangeData() throws IOException, CloneNotSupportedException, Exception {
		String strbuf;
		STR nBuff;

		bSkipFormat = 0;
		if (bFrameFormat == (byte) -1) {
			bFrameFormat = 0;
		}

		if (_Value._error != 0)
			return;

		nBuff = new STR();
		strbuf = "";
		switch (_Value._SQLType) {

		case -7: // ODBC_BIT
		case -6: // ODBC_TINYINT
		case -5: // ODBC_BIGINT
		case -22:
		case 2: // ODBC_NUMERIC
		case 3: // ODBC_DECIMAL
		case 4: // ODBC_INTEGER
		case 5: // ODBC_SMALLINT
		case 6: // ODBC_FLOAT
		case 7: // ODBC_REAL
		case 8: { // ODBC_DOUBLE
			int nbformat;

			if (bFrameFormat <= 0)
				nbformat = 1; // 기본
			else
				nbformat = bFrameFormat;

			switch (nbformat) {
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 43:
			case 44:
			case 65:
			{
				SQL2C tValue = new SQL2C();
				String numBuf = new java.text.DecimalFormat("#").format(_Value._double);
				String tmpBuf;
				if (_Value._SQLType == -22 && _Value._decNumber != null) {
					tmpBuf = _Value._decNumber.toString();
				} else {
					tmpBuf = Global.FLOAT_FORMAT.get().format(_Value._double);
				}
				
				if (tmpBuf.length() >= 8) {
					// 숫자를 yyyyMMdd 형태로 보고 년, 월, 일을 나눈다.
					if (numBuf.length() >= 4)
						tValue._date.year = (short) Global._ttoi(numBuf.substring(0, 4));

					if (numBuf.length() >= 6)
						tValue._date.month = (short) Global._ttoi(numBuf.substring(4, 6));

					if (numBuf.length() >= 8)
						tValue._date.day = (short) Global._ttoi(numBuf.substring(6, 8));
					
					m_XlsDateTime.wYear = tValue._date.year;
					m_XlsDateTime.wMonth = tValue._date.month;
					m_XlsDateTime.wDay = tValue._date.day;

					if (bJapYear > 0) {
						Global.SetJapanDateFormat(nbformat, tValue._date, nBuff, lpFrontMask, lpMiddle, bCheckZero,
								dwSysFormatOpt, bENJapYear, reportInfo.ciLocale, reportInfo.useGanNen);
						// sTime 설정
						sTime.wYear = tValue._date.year;
						sTime.wMonth = tValue._date.month;
						sTime.wDay = tValue._date.day;
					} else {
						Global.SetDateFormat(nbformat, tValue._date, nBuff, lpMiddle, bCheckZero, dwSysFormatOpt,
								reportInfo.ciLocale);
					}
				}
				
				
				break;
			}
			default: // nbformat 숫자일때
				if (_Value._SQLType == -22) {
					Global.SetDecNumberFormat(nbformat, _Value._decNumber, nBuff, bCheckZero, bNoDisplayZero,
							dwSysFormatOpt, reportInfo.ciLocale);
				} else {
					Global.SetNumericFormat(nbformat, _Value._double, nBuff, bCheckZero, bNoDisplayZero, dwSysFormatOpt,
							reportInfo.ciLocale);
				}

				if (reportInfo.numericRus == true) {
					// 러시아용: 천단위 콤마(,)는 공백으로, 소수점(.)은 콤마(,)로 바꾼다
					nBuff.s = Global.replace(nBuff.s, ',', " ");
					nBuff.s = Global.replace(nBuff.s, '.', ",");
				}
				break;
			}
			if ((lpFrontMask != null) && (bJapYear == 0))
				strbuf = lpFrontMask;
			strbuf += nBuff.s;

			// 뒤 부가문자열 처리
			if (lpRearMask != null)
				strbuf += lpRearMask;
			_SetString(strbuf, 1, 1, true);
			break;
		}
		case -2:
		case -3:
		case -20:
		case 1: // ODBC_CHAR
		case 12: {

			if (_Value._str != null) {

				if (_Value._str.length() != 0) {
					// 앞에 공백이 있으면 뒤 공백을 제거하지 않음
					if (_Value._str.charAt(0) != ' ' && (reportInfo.commonParamFlag & 0x1) == 0)
						_Value._str = Global.StrRTrim(_Value._str, ' ');

					if (!documentInfo.isUnicode()) {
						// 0xFF 값이 저장되여 있을경우 그 앞까지만 글자를 처리한다.
						int pinx = _Value._str.indexOf((char) 0xFF);
						if (pinx != -1) {
							_Value._str = _Value._str.substring(0, pinx);
						}
					}
				}

				switch (bFrameFormat) {
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
				case 43:
				case 44:
				case 46:
				case 65:
				{
					SQL2C tValue = new SQL2C();
					String szTmp = _Value._str;

					szTmp = szTmp.trim();

					// 8자리 이상일 때 yyyyMMdd로 해석한다.
					if (szTmp.length() >= 8)
					{

						try {
							tValue._date.year = (short) Global._ttoi(szTmp.substring(0, 4));
							tValue._date.month = (short) Global._ttoi(szTmp.substring(4, 6));
							tValue._date.day = (short) Global._ttoi(szTmp.substring(6, 8));
						} catch (Exception e) {
							CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
							tValue._date.year = tValue._date.month = tValue._date.day = 0;
						}

						m_XlsDateTime.wYear = tValue._date.year;
						m_XlsDateTime.wMonth = tValue._date.month;
						m_XlsDateTime.wDay = tValue._date.day;

						if (tValue._date.year == 0 && tValue._date.month == 0 && tValue._date.day == 0) {
							_SetString(_Value._str, 1, 1, true);
							break;
						}

						if (bJapYear > 0) {
							Global.SetJapanDateFormat(bFrameFormat, tValue._date, nBuff, lpFrontMask, lpMiddle,
									bCheckZero, dwSysFormatOpt, bENJapYear, reportInfo.ciLocale,
									reportInfo.useGanNen);
							// sTime 설정
							sTime.wYear = tValue._date.year;
							sTime.wMonth = tValue._date.month;
							sTime.wDay = tValue._date.day;
						} else {
							Global.SetDateFormat(bFrameFormat, tValue._date, nBuff, lpMiddle, bCheckZero,
									dwSysFormatOpt, reportInfo.ciLocale);
						}

					} else {
						_SetString(_Value._str, 1, 1, true);
						break;
					}

					if (lpFrontMask != null && bJapYear == 0)
						strbuf = lpFrontMask;

					strbuf += nBuff.s;

					if (lpRearMask != null)
						strbuf += lpRearMask;
					_SetString(strbuf, 1, 1, true);
					break;
				}
				default: {
					// 엑셀 저장 옵션이 있고 Format(0)이며 요약식에 format( 이 없으면 포맷을 -1로 둔다.
					if ((reportInfo.exportInfo.saveExcelOpt & 0x4) > 0 && bFrameFormat == 0 && (lpSummarize == null || !lpSummarize.contains("format("))) {
						bFrameFormat = -1;
					}

					// 기타 사용자 포멧 처리
					if (bFrameFormat > 0) {
						bSkipFormat = 0;
						if (
		
						(bFrameFormat >= 1 && bFrameFormat <= 6) ||
						(bFrameFormat >= 19 && bFrameFormat <= 24) || (bFrameFormat >= 39 && bFrameFormat <= 42)
								|| (bFrameFormat >= 49 && bFrameFormat <= 50)
								|| (bFrameFormat >= 51 && bFrameFormat <= 64)) {
							bSkipFormat = 1;
						}
					}
					ConvHTML();
					break;
				}
				}
			}
			break;
		}

		// 값이 파일 경로일 때 파일 내용을 읽어 출력한다.
		case -1: {
			FComSet TFcomSet = new FComSet();
			if (_Value._str != null && _Value._str.length() != 0) {
				int orignfsize = OrignFontSize;
				OrignFontSize = 0;
				_SetString("", 1, 1, false);
				OrignFontSize = orignfsize;
				if (pParag[0] != null && pParag[0].nbfcom > 0)
					pParag[0].FindFComSet(0, TFcomSet);

				// 폰트 크기 (comcode 9)
				if (OrignFontSize == 0) {
					for (int i = 0; pParag[0] != null && i < pParag[0].nbfcom; i++) {
						if (pParag[0].fcom[i].comcode == 9) {
							OrignFontSize = pParag[0].fcom[i].oprnd1;
							break;
						}
					}
				}
				// 장평 (comcode 10)
				if (OrignJangSize == 0) {
					for (int i = 0; pParag[0] != null && i < pParag[0].nbfcom; i++) {
						if (pParag[0].fcom[i].comcode == 10) {
							OrignJangSize = pParag[0].fcom[i].oprnd1;
							break;
						}
					}
				}
				if (OrignFontSize == 0) {
					if (documentInfo._bDetailFontSize)
						OrignFontSize = 100;
					else
						OrignFontSize = 10;
				}
				if (OrignJangSize == 0)
					OrignJangSize = 100;

				File file = new File(_Value._str);
				if (file.exists() && file.canRead()) {
					int nLen = (int) file.length();
					byte[] pTmp = new byte[nLen];
					FileInputStream fin = new FileInputStream(file);
					fin.read(pTmp);
					fin.close();
					String pStr;
					if (documentInfo.isUnicode())
						pStr = new String(pTmp, Global.getCharset("UTF-8"));
					else
						pStr = new String(pTmp, Global.getCharset("MS949"));
					_SetString(pStr, 1, 1, true);
					_Value._str = pStr;
				} else {
					_SetString("", 1, 1, true);
				}
				_RunAutoFontSizeAdjust(false);
				_RunAutoJangpyeongAdjust(false);
				ConvHTML();
			} else {
				_SetString("", 1, 1, false);
			}
			break;
		}

		case 9: // ODBC_DATE
		{
			int nbformat;
			if (bFrameFormat <= 0)
				nbformat = 10; // 기본
			else
				nbformat = bFrameFormat;

			m_XlsDateTime.wYear = _Value._date.year;
			m_XlsDateTime.wMonth = _Value._date.month;
			m_XlsDateTime.wDay = _Value._date.day;

			if (bJapYear > 0) {
				Global.SetJapanDateFormat(nbformat, _Value._date, nBuff, lpFrontMask, lpMiddle, bCheckZero,
						dwSysFormatOpt, bENJapYear, reportInfo.ciLocale, reportInfo.useGanNen);
				// sTime 설정
				sTime.wYear = _Value._date.year;
				sTime.wMonth = _Value._date.month;
				sTime.wDay = _Value._date.day;
			} else {
				Global.SetDateFormat(nbformat, _Value._date, nBuff, lpMiddle, bCheckZero, dwSysFormatOpt,
						reportInfo.ciLocale);
			}

			if ((lpFrontMask != null) && (bJapYear == 0))
				strbuf = lpFrontMask;
			strbuf += nBuff.s;
			if (lpRearMask != null)
				strbuf += lpRearMask;
			_SetString(strbuf, 1, 1, true);
			break;
		}
		case 10: // ODBC_TIME
		{
			int nbformat;
			if (bFrameFormat <= 0)
				nbformat = 16; // 기본
			else
				nbformat = bFrameFormat;
			Global.SetTimeFormat(nbformat, _Value._time, nBuff, lpMiddle, lpRearMask, bCheckZero, dwSysFormatOpt,
					reportInfo.ciLocale);

			// 엑셀 저장용 시간 기록
			m_XlsDateTime.wHour = _Value._time.hour;
			m_XlsDateTime.wMinute = _Value._time.minute;
			m_XlsDateTime.wSecond = _Value._time.second;

			if (lpFrontMask != null)
				strbuf = lpFrontMask;
			strbuf += nBuff.s;
			_SetString(strbuf, 1, 1, true);
			break;
		}
		case 11: // ODBC_TIMESTAMP
			Global.SetTimestampFormat(bFrameFormat, _Value._timestamp, nBuff, lpFrontMask, lpMiddle, lpRearMask, bCheckZero,
					bJapYear, dwSysFormatOpt, bENJapYear, reportInfo.ciLocale, reportInfo.useGanNen);

			m_XlsDateTime.wYear = _Value._timestamp.year;
			m_XlsDateTime.wMonth = _Value._timestamp.month;
			m_XlsDateTime.wDay = _Value._timestamp.day;
			m_XlsDateTime.wHour = _Value._timestamp.hour;
			m_XlsDateTime.wMinute = _Value._timestamp.minute;
			m_XlsDateTime.wSecond = _Value._timestamp.second;

			if (bJapYear > 0) {
				// sTime 설정
				sTime.wYear = _Value._timestamp.year;
				sTime.wMonth = _Value._timestamp.month;
				sTime.wDay = _Value._timestamp.day;
			}

			if (lpFrontMask != null)
				strbuf = lpFrontMask;
			strbuf += nBuff.s;

			_SetString(strbuf, 1, 1, true);
			break;

		case 100:
		case 101:
			if ((_Value._str != null) && (_Value._str.length() > 0)) {
				if (_LoadSwfFlag) {
					reportInfo.changeObjSwfTbl = 1;
				} else {
					reportInfo.isChangeObjBmp = true;
					reportInfo.isChangeObjBmpTbl = true;
				}
			}
			break;

		default:
			_SetString("", 1, 1, true);
			break;

		}
	}

}
