package m2soft.javard.object;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import m2soft.javard.gui.RdGraphics;
import m2soft.javard.model.INT;
import m2soft.javard.model.SQL2C;
import m2soft.javard.model.SystemFontPathInfo;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;

public abstract class HTE_Frame extends KFrame {

	public int nParag;
	public HTE_Parag[] pParag;

	public SQL2C _Value = new SQL2C();

	public byte bFrameFormat;

	public byte _LoadHtmlFlag;

	public String lpBackupStr;

	public int mmlTextId = -1;

	/**
	 * Unlisted codes, including 0, give 0.
	 */
	public short GetFormatnCType() {
		switch (bFrameFormat) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 39:
			case 40:
			case 41:
			case 42:
			case 49:
			case 50:
				return 8;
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
				return 9;
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				return 10;
			case 35:
			case 36:
			case 37:
			case 38:
				return 11;
			default:
				return 0;
		}
	}

	/**
	 * Applies fcom to the range [start, end) of the frame's text, counted across paragraphs where
	 * paragraph i holds PARAGLASTCHAR(i)+1 characters. For example, with paragraphs ending at 9
	 * and 4, start 12 and end 14 become offsets 2 to 3 of paragraph 1. fcom's start and end are
	 * overwritten for each paragraph.
	 */
	public void _ChangeFcommandFromTo(fcommand fcom, int start, int end) {
		int startIdx = -1;
		int lastIdx = -1;
		int startCompOffset = 0;
		int lastCompOffset = 0;

		// 여러 파라그래프에 걸친 text를 포함하고 있는지 알아보고, 그 첫번째와 마지막을 알게 된다.
		for (int i = 0; i < nParag; i++) {
			// 첫번째 찾기
			if (startIdx < 0 && start <= PARAGLASTCHAR(i)) {
				startIdx = i;
				startCompOffset = start;
			} else if (startIdx < 0) {
				// Both bounds shift together so they stay relative to the same paragraph.
				start -= (PARAGLASTCHAR(i) + 1);
				end -= (PARAGLASTCHAR(i) + 1);
				continue;
			}
			// 마지막 찾기
			if (lastIdx < 0 && end - 1 <= PARAGLASTCHAR(i)) {
				lastIdx = i;
				// end is exclusive, so the last covered character is end - 1.
				lastCompOffset = end - 1;
				break;
			} else if (lastIdx < 0) {
				start -= (PARAGLASTCHAR(i) + 1);
				end -= (PARAGLASTCHAR(i) + 1);
			}
		}

		// 해당 파라그래프를 찾지 못했을 때
		if (startIdx == -1 || lastIdx == -1) {
			// A range reaching past the last paragraph changes nothing, not even its first part.
			return;
		}
		// 앞뒤 range를 모두 지정된 fcommand로 만든다.
		for (int i = startIdx; i <= lastIdx; i++) {
			// Inner paragraphs are covered from 0 to their last character; offsets are cast to
			// short.
			fcom.start = (short) (i == startIdx ? startCompOffset : 0);
			fcom.end = (short) (i == lastIdx ? lastCompOffset : PARAGLASTCHAR(i));

			pParag[i].ReplaceFCommand(fcom);
			// font이 변경되었을 때만 format 다시 해준다.
			if (fcom.comcode == 1 || fcom.comcode == 9 || fcom.comcode == 3 || fcom.comcode == 4 || fcom.comcode == 10 || fcom.comcode == 14) {
				// Only these command codes force reformatting and recomputing the object's origin
				// and rect.
				pParag[i].state = 1;
				pParag[i].FormatParag();
				_AdjustOrignPoint(false);
				_AdjustObjRect();
				pParag[i].ResetModif();
			}
		}
	}

	public void _BackString() throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {

		TMessage MsgStr = new TMessage();

		if (lpBackupStr != null) {
			lpBackupStr = null;
		}
		_ExeMsg(1106, MsgStr);
		lpBackupStr = MsgStr.SLParam;

		// An empty result is stored as null, so null is the only "no backup" state.
		if (lpBackupStr.length() == 0) {
			lpBackupStr = null;
		}

		return;
	}

	/**
	 * Sets the flag only for SQL type 12 when str contains loadhtml in any case. It never clears
	 * the flag and returns true only when this call set it.
	 */
	public boolean _RealizeLoadHtmlFlag(String str) {
		boolean bRet = false;

		if (_Value._SQLType == 12) {
			// loadHtml 구문하고 일반 text 오브젝트에서 [loadhtml]이 있을 때
			if (str != null && str.toLowerCase().contains("loadhtml")) {
				_LoadHtmlFlag = 1;
				bRet = true;
			}
		}

		return bRet;
	}

	public void _SetFormat(byte bF) {
		bFrameFormat = bF;
	}

	/**
	 * Needs an 8-character string: each '1' draws a bar in its row and other characters leave the
	 * row empty. Any other length draws nothing.
	 */
	public void _DrawOMRMark() {
		TMessage MsgStr = new TMessage();
		try {
			this._ExeMsg(1106, MsgStr);
		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
		String pKorStr = MsgStr.SLParam;
		if (pKorStr.length() != 8) {
			return;
		}

		int iViewObjTop, iViewObjRight, iViewObjBottom, iViewObjLeft;
		int nWidthMargin = 118;
		int nHeightMargin, nGapMargin;
		iViewObjRight = this._ObjRect.right;
		iViewObjLeft = this._ObjRect.left;
		iViewObjTop = this._ObjRect.top;
		iViewObjBottom = this._ObjRect.bottom;
		// Centers a 984-unit band; for example, an object 1184 high gives a margin of 100, with
		// rows at 100, 237 and so on up to 1059 from the top.
		nHeightMargin = (iViewObjBottom - iViewObjTop - 984) / 2;
		nGapMargin = 137;

		this._SelectAttribute();
		dc._Rectangle(iViewObjLeft, iViewObjTop, iViewObjRight, iViewObjBottom);
		this._DeleteAttribute();

		RdGraphics oldPen2 = dc._SelectObject(dc._CreatePen(0, reportInfo.omrMarkSize, Global.RGB(0, 0, 0)));
		// 마커
		for (int i = 0; i < 8; i++) {
			if (pKorStr.charAt(i) == '1') {
				dc._MoveToEx(iViewObjLeft + nWidthMargin, iViewObjTop + nHeightMargin + (nGapMargin * i), null);
				dc._LineTo(iViewObjRight - nWidthMargin, iViewObjTop + nHeightMargin + (nGapMargin * i));
			}
		}
		// Restores the previous pen.
		dc._SelectObject(oldPen2, true);
	}

	/**
	 * Records each run's font name and index, and the first entry wins; a face out of FontTable
	 * range falls back to the default typeface.
	 */
	public void getFontList(HashMap<String, Integer> hashfont) {

		if (nParag <= 0) {
			return;
		}

		FComSet fcom = new FComSet();
		INT nStart = new INT(0);
		INT nEnd = new INT(0);

		int fontInx;
		String fontName;

		for (int i = 0; i < this.nParag; i++) {
			nStart.i = 0;
			nEnd.i = 0;
			// GetRange puts the end of the current run in nEnd; the next run starts one past it.
			for (int j = 0; j < pParag[i].buf.nbchrs; j = nEnd.i, j++) {
				pParag[i].GetRange(j, nStart, nEnd, fcom);

				if (fcom.FaceName < documentInfo.MaxFTSize) {
					fontInx = documentInfo.FontTable[fcom.FaceName].index;
					fontName = documentInfo.FontTable[fcom.FaceName].FontName;
				} else {
					fontInx = documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].index;
					fontName = documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName;
				}

				if (!reportInfo.exportInfo.hashMmlFont.containsKey(fontName)) {
					reportInfo.exportInfo.hashMmlFont.put(fontName, fontInx);
				}

			}
		}
	}

	/**
	 * New fonts get the map's size as their index, so indices run 0, 1, 2 in order of first
	 * appearance; existing entries keep theirs.
	 */
	public void changeHashMmlFont() {
		if (nParag <= 0) {
			return;
		}

		FComSet fcom = new FComSet();
		INT nStart = new INT(0);
		INT nEnd = new INT(0);

		int fontInx;
		String fontName;
		LinkedHashMap<String, Integer> hashMmlFont = reportInfo.exportInfo.hashMmlFont;

		for (int i = 0; i < this.nParag; i++) {
			nStart.i = 0;
			nEnd.i = 0;
			for (int j = 0; j < pParag[i].buf.nbchrs; j = nEnd.i, j++) {
				pParag[i].GetRange(j, nStart, nEnd, fcom);

				fontInx = hashMmlFont.size();
				if (fcom.FaceName < documentInfo.MaxFTSize && documentInfo.FontTable[fcom.FaceName].index != 0) {
					fontName = documentInfo.FontTable[fcom.FaceName].FontName;
				} else if (documentInfo.FontTable[fcom.FaceName].index == 0 && reportInfo.fontPathList.size() > 0) {
					// 기본 폰트 하위치환이 아닐때만 동작
					fontName = documentInfo.FontTable[fcom.FaceName].FontName;
					// When the index is 0, the name is kept only if a system font path has the
					// same name, compared without case; otherwise the default typeface is used.
					if (!fontName.equals(documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName)) {
						boolean found = false;
						int size = reportInfo.fontPathList.size();
						for (int k = 0; k < size; k++) {
							SystemFontPathInfo tmpInfo = reportInfo.fontPathList.get(k);
							if (tmpInfo.FontName.toLowerCase().equals(fontName.toLowerCase())) {
								found = true;
								break;
							}
						}
						if (!found) {
							fontName = documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName;
						}
					}
				} else {
					fontName = documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName;
				}

				if (!hashMmlFont.containsKey(fontName)) {
					hashMmlFont.put(fontName, fontInx);
				}

			}
		}
	}

	/**
	 * Registers one attribute string per distinct run style and keeps head (string to id) and body
	 * (id to string) in step, with ids counting up from mmlTextMaxId. Defaults, meaning pt 100 and
	 * zero values, are left out. For example, Height 12 without detailed sizes gives pt="120".
	 */
	public void changeHashMmlTextAttr() {
		if (nParag <= 0) {
			return;
		}

		int textId = -1;
		FComSet fcom = new FComSet();
		StringBuilder textAttr = new StringBuilder();

		INT nStart = new INT(0);
		INT nEnd = new INT(0);

		String fontName;
		String text;
		LinkedHashMap<String, Integer> hashMmlFont = reportInfo.exportInfo.hashMmlFont;

		for (int i = 0; i < this.nParag; i++) {
			nStart.i = 0;
			nEnd.i = 0;
			for (int j = 0; j < pParag[i].buf.nbchrs; j = nEnd.i, j++) {
				pParag[i].GetRange(j, nStart, nEnd, fcom);

				if (textAttr.length() > 0) {
					textAttr.delete(0, textAttr.length());
				}

				if (fcom.FaceName < documentInfo.MaxFTSize) {
					fontName = documentInfo.FontTable[fcom.FaceName].FontName;
				} else {
					fontName = documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName;
				}

				int fontInx;
				if (hashMmlFont.containsKey(fontName)) {
					fontInx = hashMmlFont.get(fontName);
				} else {
					fontName = documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName;
					if (hashMmlFont.containsKey(fontName)) {
						fontInx = hashMmlFont.get(fontName);
					} else {
						fontInx = 0;
					}
				}

				textAttr.append("fi=\"" + fontInx + "\"");

				int fontSize;

				if (documentInfo._bDetailFontSize) {
					fontSize = fcom.Height;
				} else {
					fontSize = fcom.Height * 10;
				}

				if (fontSize != 100) {
					textAttr.append(" pt=\"").append(fontSize).append("\"");
				}

				if (fcom.FontColor != 0) {
					textAttr.append(" cl=\"").append(Global._FormatRGB(fcom.FontColor)).append("\"");
				}

				if (fcom.Bold != 0) {
					textAttr.append(" cb=\"").append(fcom.Bold).append("\"");
				}

				if (fcom.Italic != 0) {
					textAttr.append(" ci=\"").append(fcom.Italic).append("\"");
				}

				if (fcom.Underline != 0) {
					textAttr.append(" cu=\"").append(fcom.Underline).append("\"");
				}

				if (fcom.StrikeOut != 0) {
					textAttr.append(" cs=\"").append(fcom.StrikeOut).append("\"");
				}

				if (fcom.Reverse != 0) {
					textAttr.append(" cr=\"").append(fcom.Reverse).append("\"");
				}

				if (fcom.Jangpyeong != 0) {
					textAttr.append(" sc=\"").append(fcom.Jangpyeong).append("\"");
				}

				if (fcom.scripts != 0) {
					textAttr.append(" ss=\"").append(fcom.scripts).append("\"");
				}

				text = textAttr.toString();

				if (!reportInfo.exportInfo.hashMmlHeadTextAttr.containsKey(text)) {
					reportInfo.exportInfo.hashMmlHeadTextAttr.put(text, reportInfo.exportInfo.mmlTextMaxId);
					reportInfo.exportInfo.hashMmlBodyTextAttr.put(reportInfo.exportInfo.mmlTextMaxId, text);
					// Only the first run of the first paragraph sets mmlTextId; with no text it
					// stays -1.
					if (i == 0 && nStart.i == 0) {
						textId = reportInfo.exportInfo.mmlTextMaxId;
					}
					reportInfo.exportInfo.mmlTextMaxId++;
				} else {
					if (i == 0 && nStart.i == 0) {
						textId = reportInfo.exportInfo.hashMmlHeadTextAttr.get(text);
					}
				}

			}
		}

		mmlTextId = textId;
	}

	/**
	 * changeAttr1 is rebuilt in the same attribute order changeHashMmlTextAttr uses, because the
	 * lookup compares whole strings. If that style is registered, only its tid is written.
	 * Otherwise the frame's own tid is written, followed by changeAttr2, which holds the
	 * differences from it.
	 */
	public void writeMmlTextAttr(MmlWriter writer, FComSet fcom) throws IOException {

		if (mmlTextId == -1) {
			// A frame with no registered style falls back to id 0.
			mmlTextId = 0;
		}

		String orgAttr = reportInfo.exportInfo.hashMmlBodyTextAttr.get(mmlTextId);

		if (orgAttr == null) {
			writer.writeAttribute("tid", 0);
			return;
		}

		int fontInx;
		int fontSize;
		String fontName;
		String curAttr;
		StringBuilder changeAttr1 = new StringBuilder();
		StringBuilder changeAttr2 = new StringBuilder();
		String textStr;
		LinkedHashMap<String, Integer> hashMmlFont = reportInfo.exportInfo.hashMmlFont;

		if (fcom.FaceName < documentInfo.MaxFTSize) {
			fontName = documentInfo.FontTable[fcom.FaceName].FontName;
		} else {
			fontName = documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName;
		}

		if (hashMmlFont.containsKey(fontName)) {
			fontInx = hashMmlFont.get(fontName);
		} else {
			fontInx = -1;
		}

		curAttr = "fi=\"" + fontInx + "\"";
		changeAttr1.append(curAttr);

		if (!orgAttr.contains(curAttr) || fontInx == -1) {
			// The font name is written out when the index differs from the frame style or the font
			// was never registered.
			changeAttr2.append("fn=\"").append(fontName).append("\"");
		}

		if (documentInfo._bDetailFontSize) {
			fontSize = fcom.Height;
		} else {
			fontSize = fcom.Height * 10;
		}

		curAttr = " pt=\"" + fontSize + "\"";
		if (!orgAttr.contains(curAttr)) {
			// A default value is still written when the frame style sets that attribute, so bold
			// off under a bold frame style becomes cb="0".
			if (fontSize != 100 || orgAttr.contains(" pt=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fontSize != 100) {
			changeAttr1.append(curAttr);
		}

		curAttr = " cl=\"" + Global._FormatRGB(fcom.FontColor) + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.FontColor != 0 || orgAttr.contains(" cl=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.FontColor != 0) {
			changeAttr1.append(curAttr);
		}

		curAttr = " cb=\"" + fcom.Bold + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.Bold != 0 || orgAttr.contains(" cb=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.Bold != 0) {
			changeAttr1.append(curAttr);
		}

		curAttr = " ci=\"" + fcom.Italic + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.Italic != 0 || orgAttr.contains(" ci=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.Italic != 0) {
			changeAttr1.append(curAttr);
		}

		curAttr = " cu=\"" + fcom.Underline + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.Underline != 0 || orgAttr.contains(" cu=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.Underline != 0) {
			changeAttr1.append(curAttr);
		}

		curAttr = " cs=\"" + fcom.StrikeOut + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.StrikeOut != 0 || orgAttr.contains(" cs=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.StrikeOut != 0) {
			changeAttr1.append(curAttr);
		}

		curAttr = " cr=\"" + fcom.Reverse + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.Reverse != 0 || orgAttr.contains(" cr=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.Reverse != 0) {
			changeAttr1.append(curAttr);
		}

		curAttr = " sc=\"" + fcom.Jangpyeong + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.Jangpyeong != 0 || orgAttr.contains(" sc=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.Jangpyeong != 0) {
			changeAttr1.append(curAttr);
		}

		curAttr = " ss=\"" + fcom.scripts + "\"";
		if (!orgAttr.contains(curAttr)) {
			if (fcom.scripts != 0 || orgAttr.contains(" ss=\"")) {
				changeAttr2.append(curAttr);
			}
		}

		if (fcom.scripts != 0) {
			changeAttr1.append(curAttr);
		}

		textStr = changeAttr1.toString();

		if (reportInfo.exportInfo.hashMmlHeadTextAttr.containsKey(textStr)) {
			int tid = reportInfo.exportInfo.hashMmlHeadTextAttr.get(textStr);
			writer.writeAttribute("tid", tid);
		} else {
			textStr = changeAttr2.toString();
			writer.writeAttribute("tid", mmlTextId);
			writer.write(" ");
			writer.write(textStr);
		}
	}

	@Override
	public void _SaveToBrl(DohStreamBuf buf, boolean isCell) {
		try {
			// Cells skip the record type. Bit 2 wins over bit 4, and with neither set the type is
			// LH.
			if (!isCell) {
				if ((m_braille.brlFlag & 2) > 0) {
					buf.writeBrlString("OM", null);
				} else if ((m_braille.brlFlag & 4) > 0) {
					buf.writeBrlString("PT", null);
				} else {
					buf.writeBrlString("LH", null);
				}
			}

			// 제목을 write 한다.
			if (m_braille.brlTitle != null) {
				buf.writeBrlString("LN", m_braille.brlTitle);
			}

			// A script result replaces the frame text; otherwise each paragraph is written as its
			// own LP record.
			if (m_braille.brlScriptResult != null) {
				buf.writeBrlString("LP", m_braille.brlScriptResult);
			} else {
				// _Name 56 is treated as a KFormCombo and writes its selected value.
				if (_Name == 56) {
					// combo일때 선택되어진 값을 넣는다 ...
					buf.writeBrlString("LP", ((KFormCombo) this).m_pSelectedValue);
				} else {
					// 그 외의 것들은 파라그래프에 접근 하여 문자열을 저장한다.
					for (int i = 0; i < nParag; i++) {
						String brlParag = pParag[i]._GetString();
						buf.writeBrlString("LP", brlParag);
					}
				}
			}

			// Footer를 처리한다.
			if (m_braille.brlFooter != null) {
				buf.writeBrlString("LT", m_braille.brlFooter);
			}

			// 2D 바코드 데이터가 있으면 저장한다.
			if (m_braille.brlBcValue != null && m_braille.brlBcValue.length > 0) {
				// Written raw: tag bytes, then the length as a short, then the data.
				buf.write(Global.getBytesFast("BC"));
				buf.writeShort((short) m_braille.brlBcValue.length);
				buf.write(m_braille.brlBcValue);
			}
		} catch (Exception e) {
			// Errors are logged, and records already written stay in buf.
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 2, e);
		}
	}

	public boolean processDrilldown(String drilldownId, String mrdPath, String mrdParam) throws Exception {
		String hid = getHyperlinkId();
		// getHyperlinkId must not return null here.
		if (hid.equals(drilldownId)) {
			hlinkDrillDown(drilldownId, mrdPath, mrdParam);
			return true;
		}
		return false;
	}

	/**
	 * Clears the frame's text, then writes _Value's HTML to tmpFileName with image sources encoded
	 * and imports it into this frame. This must be an HTE_Text.
	 */
	boolean DoHtmlSrcConvFromValue(String tmpFileName) throws IOException, CloneNotSupportedException {		
		_SetString("", 1, 1, true);
		
		String htmlSrc = _Value._str;		
		
		Pattern pattern = Pattern.compile("<img.*? src[\\s]*=[\\s]*[\"']?([^>\"']+)[\"']?[^>]*>");		
		
		Matcher matcher = pattern.matcher(htmlSrc);
				
		StringBuilder htmlSrcEncoding = new StringBuilder();
		int indexStart = 0;		
		
		while (matcher.find()) {
			int imgSrcStartIndex = matcher.start(1);
			int imgSrcEndIndex;
			String imgHTTPEncoding = matcher.group(1);			
			
			// The base64 marker case runs up to the next '>' and turns '+' into %2b, which a URL
			// decoder reads back as '+' rather than a space.
			if (imgHTTPEncoding.equalsIgnoreCase("<*BASE64_DATA*")) {
				imgSrcEndIndex = htmlSrc.indexOf(">", matcher.end(1) + 1);
				htmlSrcEncoding.append(htmlSrc.substring(indexStart, imgSrcStartIndex));
				htmlSrcEncoding.append(Global.replace(htmlSrc.substring(imgSrcStartIndex, imgSrcEndIndex), '+', "%2b"));
			} else {
				imgSrcEndIndex = matcher.end(1);	
				StringBuilder encodingString = new StringBuilder();
				int len = imgHTTPEncoding.length();
            	for(int i = 0; i < len; i++) {
            		char ch = imgHTTPEncoding.charAt(i);
            		
            		// Letters without case, such as Hangul, become UTF-8 percent escapes and
            		// spaces become %20; for example, "a b.png" becomes "a%20b.png".
            		if (Character.getType(ch) == Character.OTHER_LETTER) {
            			encodingString.append(URLEncoder.encode(Character.toString(ch), "UTF-8"));
            		} else if (ch == ' ') {
            			encodingString.append("%20");
            		} else {
            			encodingString.append(ch);
            		}
            	}
            	htmlSrcEncoding.append(htmlSrc.substring(indexStart, imgSrcStartIndex));
				htmlSrcEncoding.append(encodingString.toString());
			}
			// Text between matches is copied unchanged from indexStart.
			indexStart = imgSrcEndIndex;
		}
		
		htmlSrcEncoding.append(htmlSrc.substring(indexStart));
		htmlSrc = htmlSrcEncoding.toString();

		FileOutputStream os = new FileOutputStream(tmpFileName);
    	os.write(htmlSrc.getBytes(Global.getCharset("UTF-8")));
		os.close();						
		
		// 변경된 파일에 기본 글꼴을 사용하라고 설정
		if ((reportInfo.htmlImportOpt & 2) > 0) {
			FComSet TmpFCset = new FComSet();
			_GetFComSet(TmpFCset);
			documentInfo.CKGlobal.CpDefaultFontIndex = (short) TmpFCset.FaceName;
		} else {
			documentInfo.CKGlobal.CpDefaultFontIndex = -1;
		}

		bObjRectFixed = 1;
		boolean ret = reportGenerator._OpenHTMLFile(tmpFileName, (HTE_Text) this);
		// 생성된 HTML 파일 삭제
		File deleteFile = new File(tmpFileName);
		// The file is removed whatever the import returned.
		if (deleteFile.exists()) {
			deleteFile.delete();
		}
		return ret;
	}
}
