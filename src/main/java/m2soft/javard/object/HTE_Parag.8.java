package m2soft.javard.object;
import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.gui.KCaret;
import m2soft.javard.model.INT;
import m2soft.javard.model.KObject;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KGlobal;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.util.CxLogger;

import org.w3c.dom.Element;

/**
 * One paragraph: the character string objcode, its format commands fcom, its special objects and
 * the line table lt built by the formatter. state is 2 after formatting and -1 after a failed one.
 */
public class HTE_Parag extends Global {
	public DocumentInfo documentInfo;
	public byte state; // 2=formatted, -1=error
	
	public parag_hder buf = new parag_hder();
	public format_inf defaults;
	public String objcode;
	public int nbfcom;
	public int nbspob;
	public fcommand[] fcom = null;
	public ArrayList<special_object> lstspecobj = null;
	public parag_figure forminf = new parag_figure();
	public line_figure[] lt;
	public byte garoidx;
	public byte HAlignType;
	public int LtSpace;
	public int LnSpace;
	public int Indent;
	public int PGSpaceTop;
	public int PGSpaceBottom;

	/**
	 * Picks the first line whose rdispos (garoidx 0) or cdispos (otherwise) exceeds the point. The
	 * loop stops at the last line, so a point past the end lands there. With garoidx non-zero the
	 * axes swap.
	 */
	public int LocateAtXY(int x, int y, KCaret kcaret)
	{
		int i;
		if (garoidx==0) {
		for (i=0; i < forminf.nblines-1 && y > lt[i].rdispos; i++)
			;
		LocateAtLineX(i, x, kcaret, true);
		} else {
		for (i=0; i < forminf.nblines-1 && x > lt[i].cdispos; i++)
			;
		LocateAtLineX(i, y, kcaret, true);
		}
		return 1;
	}

	public int LocateAtFirst(KCaret kcaret)
	{
		CursorPosition(lt[kcaret.curln].first, kcaret);
		return 1;
	}

	/**
	 * The last line ends at buf.nbchrs-1, the terminator; any other line ends one before the next
	 * line's first, e.g. next first 12 gives 11.
	 */
	public int LocateAtLast(KCaret kcaret) {
		int last;
		if (kcaret.curln == forminf.nblines - 1) last = buf.nbchrs - 1;
		else last = lt[kcaret.curln+1].first-1;
		CursorPosition(last, kcaret);
		return 1;
	}

	/**
	 * A return splits the paragraph at the caret and requires a non-null Next_Parag, which
	 * inherits alignment and spacing and receives the caret.
	 */
	public int InsertChar(char chrcode, KCaret kcaret, int curmove, HTE_Parag Next_Parag)
	{
		if (IsItReturn(chrcode))
		{
			if(this.Split(kcaret.curch, Next_Parag)<0) return -1;
			AdjustFComSet(kcaret.curcom, kcaret.curch, kcaret.curch);
			StartFormat(kcaret, 0);
			boolean bFormat = false;
			bFormat |= Next_Parag.SetHAlignType(HAlignType);
			bFormat |= Next_Parag.SetLtSpace(LtSpace);
			bFormat |= Next_Parag.SetLnSpace(LnSpace);
			bFormat |= Next_Parag.SetPGSpaceTop(PGSpaceTop);
			bFormat |= Next_Parag.SetPGSpaceBottom(PGSpaceBottom);
			// Any changed setting runs FormatParag; otherwise the existing lines are reformatted
			// from line 0.
			if(bFormat)
			{
				Next_Parag.FormatParag();
			}
			else
			{
				Next_Parag.StartFormatFrom(0, 0);
			}
			// curln is reset before LocateAtFirst because it reads lt[curln].
			kcaret.curln = 0;
			Next_Parag.LocateAtFirst(kcaret);
			return 1;
		}

		if(InsertObjCode(chrcode, kcaret.curch) < 0) return -1;
		// When the next character is a return, the format command range is widened by one to cover
		// it.
		if (IsItReturn(objcode.charAt(kcaret.curch+1)))
			AdjustFComSet(kcaret.curcom, kcaret.curch, kcaret.curch+1);
		else AdjustFComSet(kcaret.curcom, kcaret.curch, kcaret.curch);
		// A space typed at the start of a wrapped line is absorbed by moving that line's start
		// past it, with no reformat.
		if (kcaret.curch == lt[kcaret.curln].first && IsItSpace(chrcode) && kcaret.curln!=0) lt[kcaret.curln].first++;
		else StartFormat(kcaret, 0);
		if (curmove>0) LocateAtNext(kcaret);
		else ResetCurPos(kcaret.curch, kcaret);

		return 1;
	}

	/**
	 * Reads objects until _Skip fails or a header has type 0. Unrecognized headers have their
	 * payload consumed and leave CurObj 0. Each object goes in at curch+num so read order is kept,
	 * and num drives the caret moves.
	 */
	public int InsertChar(char chrcode, KCaret kcaret, special_object spcobj, int curmove, DohStreamBuf is)
			throws IOException, CloneNotSupportedException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
		int CurObj;
		MrdHeader h = new MrdHeader();
		int len;
		int type;
		int num = 0;
		TMessage Msg = new TMessage();

		KGlobal AKGlobal;
		AKGlobal = documentInfo.CKGlobal;

		while (Global._Skip(is)) {
			CurObj = 0;
			Global._GetHeader(is,h);
			type = h.getHashType();
			len = h.getSize();
			if (type == 0) {
				break;
			}

			if (type == 0x0A42)
				CurObj = 13;
			else if (type == 0x069E)
				CurObj = 2;
			else if (type == 0x0866)
				CurObj = 3;
			else if (type == 0x0876)
				CurObj = 8;
			else if (type == 0x08EB)
				CurObj = 7;
			else if (type == 0x0DFB)
				CurObj = 50;
			else if (type == 0x0660)
				CurObj = 9;
			else if (type == 0x083F)
				CurObj = 10;
			else if (type == 0x097D)
				CurObj = 1;
			else if (type == 0x0869)
				CurObj = 4;
			else if (type == 0x0A50)
				CurObj = 30;
			else if (type == 0x09FC)
				CurObj = 5;
			else if (type == 0x0872)
				CurObj = 6;
			else if (type == 0x090C)
				CurObj = 20;
			else if (type == 0x08FC)
				CurObj = 21;
			else if (type == 0x08DB)
				CurObj = 12;
			else if (type == 0x0976)
				CurObj = 16;
			else if (type == 0x085F)
				CurObj = 15;
			else if (type == 0x0A6D)
				CurObj = 19;
			else if (type == 0x084B)
				CurObj = 23;
			else if (type == 0x09A3)
				CurObj = 28;
			else if (type == 0x09DD)
				CurObj = 29;
			else if (type == 0x0834)
				CurObj = 31;
			else if (type == 0x0E46)
				CurObj = 52;
			else if (type == 0x0E47)
				CurObj = 57;
			else if (type == 0x0E54)
				CurObj = 53;
			else if (type == 0x0E55)
				CurObj = 54;
			else if (type == 0x0E56)
				CurObj = 55;
			else if (type == 0x0E5A)
				CurObj = 51;
			else if (type == 0x0E6E)
				CurObj = 56;
			else if (type == 0x0EB5)
				CurObj = 60;
			else if (type == 0x0EEF)
				CurObj = 61;
			else
				Global._GetToken(is, true, len);


			KCaret tmpCaret = kcaret;
			KObject Object;
			if ( (Object = AKGlobal._NewObject(CurObj)) == null) continue;
			spcobj.objectptr = Object;
			// A special object character is stored as the object's _id.
			if (Global.IsSpecialObject(chrcode)) chrcode = (char) spcobj._id;

			Object._RestoreYou(is);

			Msg.Message = 1;
			Object._ExeMsg(1149, Msg);
			kcaret = tmpCaret;
			if (InsertObjCode(chrcode, kcaret.curch + num) < 0) return -1;

			num += 1;
		}

		StartFormat(kcaret, 0);
		if (curmove>0) {
			for (int i1=0;i1<num;i1++) LocateAtNext(kcaret);
		}
		else ResetCurPos(kcaret.curch, kcaret);

		return 1;
	}

	public int ReplaceChar(char chrcode, KCaret kcaret, int curmove)
	{
		// At the terminator, replacing becomes inserting so the terminator is kept.
		if (kcaret.curch==buf.nbchrs - 1 ) return InsertChar(chrcode, kcaret,  curmove, null);

		// Replacing with a return does not split; it only moves the caret past this line's end.
		if (IsItReturn(chrcode)) {
			LocateAtLast(kcaret);
			return LocateAtNext(kcaret);
		}

		if (Global.IsSpecialObject(chrcode))
			if (DeleteSpcObjDesc((short)chrcode, 1)<0) return -1;
		if (ReplaceObjCode(chrcode, kcaret.curch)<0) return -1;
		if (IsItReturn( objcode.charAt(kcaret.curch+1)))
			AdjustFComSet(kcaret.curcom, kcaret.curch, kcaret.curch+1);
		else AdjustFComSet(kcaret.curcom, kcaret.curch, kcaret.curch);
		StartFormat(kcaret, 0);
		if (curmove>0) LocateAtNext(kcaret);
		else ResetCurPos(kcaret.curch, kcaret);

		return 1;
	}

	/**
	 * Returns 1, or 3 when Next_Parag was merged in. On the last line the terminator (nbchrs-1) is
	 * excluded. With first 10 and last 14, 5 characters go.
	 */
	public int DeleteLine(KCaret kcaret, HTE_Parag Next_Parag)
	{
		int last, pos;
		int flag=1;
		if (kcaret.curln == forminf.nblines -1) last=buf.nbchrs-2;
		else last = lt[kcaret.curln+1].first-1;
		pos = last - lt[kcaret.curln].first + 1;
		// An empty last line with no next paragraph changes nothing.
		if (pos>0 || Next_Parag!=null) {
			BulkDeleteObjCode(lt[kcaret.curln].first, pos);
			if (kcaret.curln == forminf.nblines - 1 && Next_Parag!=null) {
				Merge(Next_Parag);
				flag = 3;
			}
			ResetHRCom(kcaret);
			StartFormat(kcaret, 0);
			LocateAtFirst(kcaret);
			FindFComSet(kcaret);
		}

		return flag;
	}

	/**
	 * Deletes to the end of the word plus trailing delimiters, never past a return. At a return
	 * the next paragraph is merged instead; the return is 3 then.
	 */
	public int DeleteWord(KCaret kcaret, HTE_Parag Next_Parag)
	{
		int last, pos;
		char ch;
		int flag=1;

		last = pos = kcaret.curch;
		if (IsItReturn(objcode.charAt(pos))) {
			if (Next_Parag == null) return flag;
			else {
				Merge(Next_Parag);
				flag = 3;
				StartFormat(kcaret, 0);
				CursorPosition(kcaret.curch, kcaret);
				return flag;
			}
		}

		while (!IsDelimeter((ch = objcode.charAt(last))) && !IsItReturn(ch)) last++;
		while (IsDelimeter(objcode.charAt(last))) last++;
		pos = last - kcaret.curch;
		if (pos>0) {
			BulkDeleteObjCode(kcaret.curch, pos);
			ResetHRCom(kcaret);
			StartFormat(kcaret, 0);
			ResetCurPos(kcaret.curch, kcaret);
			FindFComSet(kcaret);
		}

		return flag;
	}

	/**
	 * Deleting the terminator merges Next_Parag when there is one. Without one nothing is removed,
	 * but reformatting still runs.
	 */
	public int DeleteChar(KCaret kcaret, HTE_Parag Next_Parag)
	{
		char code;
		int flag=1;

		code = objcode.charAt(kcaret.curch);
		if (Global.IsSpecialObject(code))
			DeleteSpcObjDesc((short)code, 1);
		if (kcaret.curch == buf.nbchrs - 1) {
			if (Next_Parag != null) {
				Merge(Next_Parag);
				flag = 3;
			}
		} else DeleteObjCode(kcaret.curch);
		ResetHRCom(kcaret);
		StartFormat(kcaret, 0);
		ResetCurPos(kcaret.curch, kcaret);
		FindFComSet(kcaret);

		return flag;
	}

	/**
	 * True when obj starts with str. A negative flag compares exactly; otherwise both are
	 * upper-cased first.
	 */
	public boolean SameString(String obj, String str, byte flag)
	{
		if (flag<0) {   // match case
			if (obj.indexOf(str) != 0) return false;
		} else {
			obj = obj.toUpperCase();
			str = str.toUpperCase();
			if (obj.indexOf(str) != 0) return false;
		}

		return true;
	}

	/**
	 * flag bits: 0x20 search backward, 0x40 whole words. (byte)(flag&0x80) is -128 when 0x80 is
	 * set, so case must match. On a hit acaret goes to the match start and bcaret just past it.
	 */
	public boolean FindString(KCaret acaret, KCaret bcaret, String str, byte flag, boolean bFindIndex)
	{
		int pos, length;
		int inc=1;
		boolean find = false;

		length = str.length();
		if ((flag&0x20)>0) {   // search backward
			// Backward start: curch 9, length 3 gives 7, then 6, so a match ending at the caret is
			// passed over; a start past nbchrs-length is clamped instead.
			pos = acaret.curch - length + 1;
			if (pos<0) return find;
			else pos=(pos >( buf.nbchrs - length))?buf.nbchrs - length:(pos - 1);
			inc=-1;
		} else {
			if (bFindIndex) pos = 0;
			else pos = acaret.curch;
		}

		while (pos >= 0 && pos <= buf.nbchrs - length) {
			if ((flag&0x40)>0) {   // whole words only
				// A whole word must be preceded by the paragraph start or a delimiter. It must be
				// followed by the terminator position or a delimiter.
				if ( (pos==0 || IsDelimeter(objcode.charAt(pos-1))) &&
						(pos+length == buf.nbchrs -1  ||
							IsDelimeter(objcode.charAt(pos+length))) &&
						SameString(objcode.substring(pos), str, (byte)(flag&0x80))) {
					find = true;
					break;
				}
			} else if (SameString(objcode.substring(pos), str, (byte)(flag&0x80)) ){
				find = true;
				break;
			}
			pos+=inc;
		}
		if (find) {
			ResetCurPos(pos, acaret);
			ResetCurPos(pos+length, bcaret);
		}

		return find;
	}

	/**
	 * end goes in inclusive (bcaret.curch-1) and comes back updated, so bcaret lands just after
	 * the replaced text.
	 */
	public int ReplaceString(KCaret acaret, KCaret bcaret, String str)
	{
		INT end = new INT(0);
		end.i = bcaret.curch-1;
		if (ReplaceString(acaret.curch, end, str) <=-1) return -1;
		bcaret.curch = end.i + 1;
		StartFormat(acaret, 0);
		ResetCurPos(acaret.curch, acaret);
		ResetCurPos(bcaret.curch, bcaret);

		return 1;
	}

	public void ResetModif() {
		for (int i=0;i<forminf.nblines;i++) {
			if (lt[i].modif>0) {
				lt[i].modif = 0;
			}
		}
	}

	/**
	 * Chooses the first line to reformat. A line starting with a return moves curln back one.
	 * Otherwise the previous line is used when the first molecule here fits its remaining room, so
	 * text can flow back up.
	 */
	public int StartFormat(KCaret kcaret, int lastch) {
		INT eomol = new INT(0);
		int[] sz = new int[2];
		int fline, SPsize;

		if (kcaret.curln > 0) {
			GetMolecSequence(lt[kcaret.curln].first, eomol);
			GetMolecSize(lt[kcaret.curln].first, eomol, sz);
			SPsize = GetSpaceMore(kcaret.curln -1) + LtSpace;
			if (IsItReturn(objcode.charAt(lt[kcaret.curln].first))) {
				kcaret.curln--;
				fline = kcaret.curln;
			} else if (sz[garoidx] - LtSpace > lt[kcaret.curln - 1].lnmore - SPsize)
				fline = kcaret.curln;
			else fline = kcaret.curln - 1;
		} else fline = kcaret.curln;
		if (StartFormatFrom(fline, lastch) < 0) {
			return (-1);
		}
		return 1;
	}

	/**
	 * Formats line by line; format_oneline returns the next line's start. Stops early once a break
	 * lands on the old next line's start past lastch. Failure sets state -1 and deletes the line
	 * table.
	 */
	public int StartFormatFrom(int ln, int lastch) {
		int pos, oldpos, old;
		int[] sz;

		pos = oldpos = lt[ln].first;
		while (all_processed(pos) == 0) {
			old = garoidx==0?lt[ln].rdispos:lt[ln].cdispos;
			if ((pos = format_oneline(ln)) < 0) {
				state = -1;
				lt_delete();
				return (-1);
			}
			if (all_processed(pos) > 0) {
				break;
			}
			else if (defaults.lnlen == (int) 0x07fff) {
				// the line cannot be split any further: drop the rest of the paragraph
				CxLogger.getInstance().MessageBoxRD(10101, Global.msgTitle, 32, null);
				BulkDeleteObjCode(pos, buf.nbchrs - pos - 1);
				break;
			}
			// No progress: the line width becomes the object's size plus Indent and the same line
			// is redone; ln-- offsets the ++ below.
			if (oldpos == pos) {
				sz = new int[2];
				GetObjectSize(pos, sz);
				defaults.lnlen = sz[garoidx] + Indent;
				ln--;
			}
			if (ln >= forminf.nblines - 1) {
				if (lt_increment(1) < 0) {
					state = -1;
					lt_delete();
					return (-1);
				}
			}
			else {
				if (pos == lt[ln+1].first && pos > lastch) {
					// old becomes the position change, e.g. 120 before and 135 after shifts every
					// later line by 15.
					old = (garoidx==0?lt[ln].rdispos:lt[ln].cdispos) - old;
					if (old > 0) {
						while (ln < forminf.nblines - 1) {
							ln++;
								if (garoidx==0) {
									lt[ln].rdispos += old;
								} else {
									lt[ln].cdispos += old;
								}
						}
					}
					else ln = forminf.nblines - 1;
					break;
				}
			}
			lt[++ln].first = oldpos = pos;
		}
		// Trims the table to the lines actually formatted.
		lt_resize(ln + 1);
		state = 2;
		comp_para_size(ln);
		// With more than two lines, equal positions on the last two show message 10100; paraflag
		// low nibble 1 or 2 compares cdispos, others rdispos.
		if (forminf.nblines>2) {
			switch (defaults.paraflag & 0x0F) {
				case 1:
				case 2:
					if (lt[forminf.nblines-1].cdispos == lt[forminf.nblines-2].cdispos) {
						CxLogger.getInstance().MessageBoxRD(10100, Global.msgTitle, 32, null);
					}
					break;
				default:
					if (lt[forminf.nblines-1].rdispos == lt[forminf.nblines-2].rdispos) {
						CxLogger.getInstance().MessageBoxRD(10100, Global.msgTitle, 32, null);
					}
			}
		}

		return 1;
	}

	/**
	 * Reads one header with the same kind mapping as InsertChar; returns null at stream end or on
	 * type 0.
	 */
	public KObject CreateSpecObj(DohStreamBuf is)
			throws IOException, Exception {
		int CurObj;
		MrdHeader h = new MrdHeader();
		int len;
		int type;

		if (!Global._Skip(is)) return null;
		CurObj = 0;
		Global._GetHeader(is, h);
		type = h.getHashType();
		len = h.getSize();
		if (type == 0) {
			return null;
		}
		if (type == 0x0A42)
			CurObj = 13;
		else if (type == 0x069E)
			CurObj = 2;
		else if (type == 0x0866)
			CurObj = 3;
		else if (type == 0x0876)
			CurObj = 8;
		else if (type == 0x08EB)
			CurObj = 7;
		else if (type == 0x0DFB)
			CurObj = 50;
		else if (type == 0x0660)
			CurObj = 9;
		else if (type == 0x083F)
			CurObj = 10;
		else if (type == 0x097D)
			CurObj = 1;
		else if (type == 0x0869)
			CurObj = 4;
		else if (type == 0x0A50)
			CurObj = 30;
		else if (type == 0x09FC)
			CurObj = 5;
		else if (type == 0x0872)
			CurObj = 6;
		else if (type == 0x090C)
			CurObj = 20;
		else if (type == 0x08FC)
			CurObj = 21;
		else if (type == 0x08DB)
			CurObj = 12;
		else if (type == 0x0976)
			CurObj = 16;
		else if (type == 0x085F)
			CurObj = 15;
		else if (type == 0x0A6D)
			CurObj = 19;
		else if (type == 0x084B)
			CurObj = 23;
		else if (type == 0x09A3)
			CurObj = 28;
		else if (type == 0x09DD)
			CurObj = 29;
		else if (type == 0x0834)
			CurObj = 31;
		else if (type == 0x0E46)
			CurObj = 52;
		else if (type == 0x0E47)
			CurObj = 57;
		else if (type == 0x0E54)
			CurObj = 53;
		else if (type == 0x0E55)
			CurObj = 54;
		else if (type == 0x0E56)
			CurObj = 55;
		else if (type == 0x0E5A)
			CurObj = 51;
		else if (type == 0x0E6E)
			CurObj = 56;
		else if (type == 0x0EB5)
			CurObj = 60;
		else if (type == 0x0EEF)
			CurObj = 61;
		else
			Global._GetToken(is, false, len);

		return documentInfo.CKGlobal._NewObject(CurObj);
	}
	/**
	 * Maps element names to the same kind numbers; unknown names leave 0.
	 */
	public KObject CreateSpecObj(Element pPEle)
			throws IOException, Exception {
		int CurObj = 0;
		String bstr = pPEle.getNodeName();
		if (bstr.equals("GRECTANGLE"))
			CurObj = 13;
		else if (bstr.equals("G4ERECTANGLE"))
			CurObj = 2;
		else if (bstr.equals("GCIRCLE"))
			CurObj = 3;
		else if (bstr.equals("GCYLINDER"))
			CurObj = 8;
		else if (bstr.equals("GRNDRECTANGLE"))
			CurObj = 7;
		else if (bstr.equals("GRNDRECTANGLE60"))
			CurObj = 50;
		else if (bstr.equals("G2ERECTANGLE"))
			CurObj = 9;
		else if (bstr.equals("GBAR"))
			CurObj = 10;
		else if (bstr.equals("GLINE"))
			CurObj = 1;
		else if (bstr.equals("GCONNECTLINE"))
			CurObj = 4;
		else if (bstr.equals("GSCRIBBLE"))
			CurObj = 30;
		else if (bstr.equals("GPOLYGON"))
			CurObj = 5;
		else if (bstr.equals("GBCURVE"))
			CurObj = 6;
		else if (bstr.equals("HTETEXT"))
			CurObj = 20;
		else if (bstr.equals("HTEFIELD"))
			CurObj = 21;
		else if (bstr.equals("GROUPBOX"))
			CurObj = 12;
		else if (bstr.equals("TABLE"))
			CurObj = 19;
		else if (bstr.equals("BITMAP"))
			CurObj = 23;
		else if (bstr.equals("METAPICT"))
			CurObj = 28;
		else if (bstr.equals("OLEOBJECT"))
			CurObj = 29;
		else if (bstr.equals("BARCODE"))
			CurObj = 31;
		return documentInfo.CKGlobal._NewObject(CurObj);
	}


	/**
	 * Font sizes in fcom count in tenths when _bDetailFontSize is set. The result is then raised
	 * to the widest special object: width with garoidx 0, height otherwise.
	 */
	public int GetCharMaxWidth() {
		int i, MaxWidth = 0;

		if (nbfcom > 0) {
			if (garoidx==0) {
				for (i = 0; i < nbfcom; i++) {
					if (fcom[i].comcode == 9) {
						if (documentInfo._bDetailFontSize) {
							if ((int)(fcom[i].oprnd2/10.0f) > MaxWidth)
								MaxWidth = fcom[i].oprnd1/10;
						} else {
							if (fcom[i].oprnd2 > MaxWidth)
								MaxWidth = fcom[i].oprnd1;
						}
					}
				}
			} else {
				for (i = 0; i < nbfcom; i++) {
					if (fcom[i].comcode == 9) {
						if (documentInfo._bDetailFontSize) {
							if ((int)(fcom[i].oprnd2/10.0f) > MaxWidth)
								MaxWidth = fcom[i].oprnd1/10;
						} else {
							if (fcom[i].oprnd2 > MaxWidth)
								MaxWidth = fcom[i].oprnd1;
						}
					}
				}
			}
		}
		// With no font command this gives 10, so 140 after scaling.
		if (MaxWidth==0) MaxWidth=10;
		MaxWidth*=14;

		if (nbspob > 0) {
			if (garoidx==0) {
				for (i = 0; i < nbspob; i++) {
					if (lstspecobj.get(i).objectptr._ObjRect.right - lstspecobj.get(i).objectptr._ObjRect.left >
							MaxWidth)
						MaxWidth = lstspecobj.get(i).objectptr._ObjRect.right - lstspecobj.get(i).objectptr._ObjRect.left;
				}
			} else {
				for (i = 0; i < nbspob; i++) {
					if (lstspecobj.get(i).objectptr._ObjRect.bottom - lstspecobj.get(i).objectptr._ObjRect.top >
							MaxWidth)
						MaxWidth = lstspecobj.get(i).objectptr._ObjRect.bottom - lstspecobj.get(i).objectptr._ObjRect.top;
				}
			}
		}

		return MaxWidth;
	}

}
