package m2soft.javard.object;

import m2soft.javard.gui.KCaret;
import m2soft.javard.model.INT;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

public class HTE_Parag extends Global
	{
	public ReportInfo reportInfo;
	boolean bSingleLineText;		// System Area Setting, part & field Setting 에서의 text object
									// 에 있어서는 text를 한줄로 처리한다.
	public byte state;		//Is it active parag
	public parag_hder buf = new parag_hder();
	public format_inf defaults;
	public String objcode;
	public int nbfcom;		//nb of fcom
	public fcommand[] fcom = null;		//FCommand
	public parag_figure forminf = new parag_figure(); //Formatting information
	public line_figure[] lt;
	public byte garoidx;		//horizontal index
	public boolean isFormattingFormfield;
	public int ltsize;

			//Element of the Parag hdr
	public byte HAlignType;		//Alignment of Lines in Parag
	public int LtSpace;			//Space de espacement des Lettres
	public int LnSpace;			//Space de espacement des Lignes
	public int Indent;			//Indent of this paragraph
	public int PGSpaceTop;		//Space sur le haut du parag (espacement entre 2 paragr)
	public int PGSpaceBottom;	//Space sur le bas du parag
	public int Escapement;



	/**
	 * Along the garoidx axis the sizes add up, each followed by LtSpace; across it the largest one
	 * is kept. Three characters of width 10 with LtSpace 2 give 36. Returns -1 if any size fails.
	 */
	public int GetMolecSize(int pos, INT eomol, int[] sz) {
		int[] tmpsz = new int[2];
		
		sz[1] = 0;
		sz[0] = 0;
		while (pos <= eomol.i) { //Go accross the molecule
			if (GetObjectSize(pos, tmpsz) < 0) {
				return -1;
			}
			sz[garoidx] += tmpsz[garoidx] + LtSpace; //Cumulate hor cars
			if (sz[1 - garoidx] < tmpsz[1 - garoidx]) {
				sz[1 - garoidx] = tmpsz[1 - garoidx]; //take the vector of greatest ver
			}
			pos++;
		}
		return 0;
	}

	/**
	 * Extends eomol while neighbours belong to the same molecule, never past the last index. On a
	 * read failure eomol keeps its value and 0 is still returned.
	 */
	public int GetMolecSequence(int pos, INT eomol) {
		int last = buf.nbchrs - 1;
		
		eomol.i = pos;
		while (eomol.i != last) {
			char obj1, obj2;
			try {
				obj1 = objcode.charAt(pos);
				obj2 = objcode.charAt(pos + 1);
			} catch (Exception e) {
				CxLogger.getInstance()
						.MessageBoxRD(
								"GetMolecSequence objcode="
										+ objcode
										+ " .chatAt("
										+ pos
										+ ") .charAt("
										+ (pos + 1) + ")", null,
								32, e);
				return 0;
			}
			if (SameMolecule(obj1, obj2) <= 0) {
				break;
			}
			eomol.i++;
			pos++;
		}
		return 0;
	}

	public int comp_para_size(int lnb) {
		if (forminf.nblines - 1 != lnb)
			return -1;

		if (garoidx == 0)
			forminf.height = lt[lnb].rdispos;
		else
			forminf.height = lt[lnb].cdispos;
		forminf.width = defaults.lnlen;
		return 0;
	}

	public int all_processed(int pos) {
		return (buf.nbchrs <= pos) ? 1 : 0;
	}

	public boolean IsItPossible(int lnb, int pos, int[] sz) {
		if(bSingleLineText)
			return true;
		return (lt[lnb].lnmore >= sz[garoidx]);
	}

	/**
	 * Walks backward over spaces, returning their width and letter spacing to lnmore.
	 */
	public int DiscardSpace(int lnb, int pos) {
		int[] sz = new int[2];
		char code = objcode.charAt(pos);

		while (IsItSpace(code)) {
			GetObjectSize(pos, sz);
			lt[lnb].lnmore += sz[garoidx] + LtSpace;
			lt[lnb].nbspc--;
			pos--;
			
			code = objcode.charAt(pos);
		}
		return 0;
	}

	public int AdjustLinePos(int lnb, int maxsz) {
		int tmp;

		switch (defaults.paraflag & 0xf) {
		case 1:
		case 2:
			tmp = lt[lnb].cdispos + maxsz;
			lt[lnb].cdispos += maxsz;
			break;
		default:
			tmp = lt[lnb].rdispos + maxsz;
			lt[lnb].rdispos += maxsz;
			break;
		}
		return 0;
	}

	/**
	 * Paraflag 1 or 2 steps lines along the column and puts the indent on the row; other values do
	 * the reverse. Each line starts LnSpace after the previous line's position, which
	 * AdjustLinePos has already advanced by that line's height.
	 */
	public int GetRowPos(int lnb, int indent) {
		int newp;

		if (lnb < 0) {
			return -1;
		}

		newp = LnSpace;
		lt[lnb].rdispos = lt[lnb].cdispos = 0;
		switch (defaults.paraflag & 0xf) {
		case 1:
		case 2:
			lt[lnb].rdispos += indent;
			if (lnb == 0) {
				lt[lnb].cdispos = 0;
			} else {
				lt[lnb].cdispos = lt[lnb - 1].cdispos + newp;
			}
			break;
		default:
			lt[lnb].cdispos = indent;
			if (lnb == 0) {
				lt[lnb].rdispos = 0;
			} else {
				lt[lnb].rdispos = lt[lnb - 1].rdispos + newp;
			}
			break;
		}
		return 0;
	}

	/**
	 * Lays out one line starting at lt[lnb].first and returns the first position that did not fit,
	 * or -1 when lnb is past the table.
	 */
	public int format_oneline(int lnb) {
		int pos = lt[lnb].first;
		INT eomol = new INT(0);
		int last = buf.nbchrs - 1;
		boolean endline = true;
		int[] sz = new int[2];
		int maxsz = 0;
		char code = 0;

		if (lnb > forminf.nblines - 1) {
			return -1;
		}
		lt[lnb].lnmore = defaults.lnlen - Indent;
		lt[lnb].lnlen = lt[lnb].lnmore;
		GetRowPos(lnb, Indent);
		lt[lnb].nbspc = 0;
		lt[lnb].modif = 1;
		lt[lnb].cntnbspc = 0;
		
		while (pos <= last) { //Until last position reached
			GetMolecSequence(pos, eomol);
			if (pos == eomol.i) { //If only character
				GetObjectSize(pos, sz);
				code = objcode.charAt(pos);
				
				if (IsItSpace(code)) { //spaces treating
					// A space before the first placed object is not counted in nbspc; cntnbspc
					// becomes 1 once an object fits.
					if (lt[lnb].cntnbspc != 0)	//doesn't considerate 1st space
					{
						lt[lnb].nbspc++;
					}
					lt[lnb].lnmore -= sz[garoidx] + LtSpace;
					if (maxsz < sz[1 - garoidx]) {
						maxsz = sz[1 - garoidx];
					}
					pos++;
					continue;
				} else if (IsItReturn(code)) {
					// A return gives a line height only when it is the sole character at position
					// 0, so an empty paragraph still has a height.
					if (pos == 0 && maxsz < sz[1 - garoidx])
						maxsz = sz[1 - garoidx];
					pos++;
					continue;
				}
			} else {
				GetMolecSize(pos, eomol, sz); //Length of molecule
				// GetMolecSize adds LtSpace after every character. One is removed so the fit test
				// sees the bare molecule; the line below adds it back when the molecule is placed.
				sz[garoidx] -= LtSpace;
			}

			if (IsItPossible(lnb, pos, sz)) { //If the obj is possible
				if (lt[lnb].cntnbspc == 0)
					lt[lnb].cntnbspc = 1;
				lt[lnb].lnmore -= sz[garoidx] + LtSpace;
				if (maxsz < sz[1 - garoidx]) {
					maxsz = sz[1 - garoidx];
				}
				pos = eomol.i + 1;
				continue;
			}
			// A molecule too long for an empty line is split, placing as many of its characters as
			// fit.
			if (pos == lt[lnb].first) { //Obj is too long but are the first
				while (pos <= eomol.i) {
					GetObjectSize(pos, sz);
					if (IsItPossible(lnb, pos, sz) != true) {
						break;
					}
					lt[lnb].lnmore -= sz[garoidx] + LtSpace;
					if (maxsz < sz[1 - garoidx]) {
						maxsz = sz[1 - garoidx];
					}
					pos++;
				}
			}
			if (pos > 0)
				code = objcode.charAt(pos - 1);

			// Trailing spaces before the break give their width back, so alignment ignores them.
			if (pos > 0 && IsItSpace(code) && lt[lnb].cntnbspc != 0) {
				DiscardSpace(lnb, pos - 1);
			}
			endline = false;
			break;
		}

		//++++++++++++++++++++++++++++++++++Alignment
		lt[lnb].lnmore += LtSpace;
		AdjustLinePos(lnb, maxsz);

		// lnmore is the leftover space. Right alignment shifts by all of it and centre by half.
		// Cases 4 and default shrink lnlen only when the text ended on this line.
		switch (HAlignType) {
		case 1:

			lt[lnb].lnlen -= lt[lnb].lnmore;
			break;

		case 2: // right
			if (garoidx == 0) {
				lt[lnb].cdispos += lt[lnb].lnmore;
			} else {
				lt[lnb].rdispos += lt[lnb].lnmore;
			}
			lt[lnb].lnlen -= lt[lnb].lnmore;
			break;

		case 3: // center

			if (garoidx == 0) {
				lt[lnb].cdispos += lt[lnb].lnmore / 2;
			} else {
				lt[lnb].rdispos += lt[lnb].lnmore / 2;
			}
			lt[lnb].lnlen -= lt[lnb].lnmore;
			break;

		case 4:
			if (endline)
				lt[lnb].lnlen -= lt[lnb].lnmore;
			break;
		case 5: // a single character is centered
			// At most one character besides the trailing return.
			if (buf.nbchrs - 1 <= 1) // 싱글캐릭터(new line 포함)
			{
				if (garoidx == 0) {
					lt[lnb].cdispos += lt[lnb].lnmore / 2;
				} else {
					lt[lnb].rdispos += lt[lnb].lnmore / 2;
				}
				lt[lnb].lnlen -= lt[lnb].lnmore;
			} else {
				lt[lnb].lnlen -= lt[lnb].lnmore;
			}
			break;
		default:
			if (endline)
				lt[lnb].lnlen -= lt[lnb].lnmore;
			break;
		}
		return pos;
	}

	//'FormatParag (refer to parag_inf for Parag definition)
	//'garoidx = Offset for Horizontal track, opposite is Vertical
	//'Return:
	//'	-1 = Error
	//'	0 = Already formatted
	//'	1 = Format done
	public int FormatParag() 
		{
		int val;
		int ltsz;

		// State 2 means already formatted; every setter below sets state 1 first so that
		// FormatParag lays the paragraph out again instead of returning 0.
		if (state == 0 || state == 0xff) //It is not Active
			 return -1;
		if (state == 2)	//Already formatted
			return 0;
		if (lt == null) { //Check if We have an Line table
			//If no Line Table, create It (refer to parag_inf for calculation)
			val = defaults.lnlen / (int)defaults.chsize[garoidx];
			if (val > 0)
				forminf.nblines = buf.nbchrs / val + 1;
			else
				forminf.nblines = 1;
			ltsz = forminf.nblines;
			if (lt_create(ltsz) < 0) {
				forminf.nblines = 0;
				state = -1;
				return -1; //Can t create Line tab
			}
		}

		// With commonFlag 0x20 on horizontal text outside form fields, this returns 1 with the
		// line table created but no lines laid out, unless writingFormat is 1 and letter spacing
		// is nonzero.
		if ((this.reportInfo.commonFlag & 0x20) > 0 &&
			garoidx != 1 &&
			!this.isFormattingFormfield) {
			// not formatted unless export format 1 with letter spacing set
			if (this.reportInfo.exportInfo.writingFormat != 1 || this.LtSpace == 0)
				return 1;
		}
		
		if (this.reportInfo.koreaFontIndex != -1 &&
			(this.reportInfo.commonFlag & 0x100) > 0)
			this.AdjustKorFont();

		//++++++++++Continue to find out the parag
		int lnb1 = 0;
		lt[lnb1].first = 0; //First = Byte offset of first line
        int pos, oldpos = 0;
		for (pos = 0; all_processed(pos) == 0;) {
   
			if ((pos =
					format_oneline(lnb1)) < 0) { //If it is the end
				lt_delete(); //Remove the line table
				state = -1;
				return -1;
			}
            
			if (all_processed(pos) > 0)
				break;

			// A line length of 32767 cannot be widened again, so the remaining characters are
			// deleted, keeping the final return.
			if (defaults.lnlen == 32767) {
				CxLogger.getInstance().MessageBoxRD(
						10101, Global.msgTitle,
						32, null);
				BulkDeleteObjCode(pos, (buf.nbchrs - pos - 1)); // 이후 글짜 모두 삭제(new line 제외)
				break;
			}
			// The same position twice means nothing fit on the line. lnlen is widened to the first
			// object plus the indent, and the same line is formatted again. The widened lnlen
			// stays in defaults.
			if (oldpos == pos) { // no progress: widen the line to fit the object
				int[] sz = new int[2];
				GetObjectSize(pos, sz);
				defaults.lnlen = sz[garoidx] + Indent;
			} else {
				lnb1++;
			}
			oldpos = pos;

			if (lnb1 > forminf.nblines - 1) { //Create a new line entry in the line table
				if (lt_increment(1) < 0) {
					lt_delete();
					state = -1;
					return -1;
				}
			}
			//Append to LT and continue
			lt[lnb1].first = pos;
		}
		// Trims the table to the lines actually used; comp_para_size then accepts only this last
		// line.
		lt_resize(lnb1 + 1);
		state = 2;
		comp_para_size(lnb1);
		if (forminf.nblines > 2) //에러가 발생되는 경우가 있다.
		{
			switch (defaults.paraflag & 0xf) {
			case 1:
			case 2:
				if (lt[forminf.nblines - 1].cdispos == lt[forminf.nblines - 2].cdispos)
					CxLogger
							.getInstance()
							.MessageBoxRD(10100,
									Global.msgTitle, 32, null);
				break;
			default:
				if (lt[forminf.nblines - 1].rdispos == lt[forminf.nblines - 2].rdispos)
					CxLogger
							.getInstance()
							.MessageBoxRD(10100,
									Global.msgTitle, 32, null);
				break;
			}
		}
		return 1;
	}

	/** Inserts font commands with reportInfo.koreaFontIndex for each run of Korean characters. */
	public int AdjustKorFont() {
		// _GetString() 에서 string 을 얻고,
		// pos 가 한글인 부분의 시작과 끝을 찾아서,
		// fcom에 해당 FONT 명령을 하면 된다.
		
		fcommand tfcom = new fcommand();
		
		// Indices match objcode because only a trailing '\r' is dropped. "ab한글c" yields one
		// command with start 2 and end 3.
		String str = _GetString();
		int skor = -1, ekor = -1;
		for (int pos = 0; pos < str.length(); pos++) {
			boolean ret = this.IsKorean(str.charAt(pos));
			if (ret) {
				if (skor == -1)
					skor = pos;
				if (pos == str.length()-1)
					ekor = pos;
			}
			else {
				if (skor != -1)
					ekor = pos-1;
			}
			
			if (skor != -1 && ekor != -1) {
				// 한글 시작 & 끝만 들어오도록 한다.
				
				// 이전에 이 한글을 커버하고 있는 font command가 있으면 건너뛴다.
				boolean bAlreadyExist = false;
				// A font command with the same index and range is not inserted twice.
				for (int i=0; i < this.nbfcom; i++) {
					if (this.fcom[i].comcode == 1 &&
						this.fcom[i].oprnd1 == this.reportInfo.koreaFontIndex &&
						this.fcom[i].start == skor &&
						this.fcom[i].end == ekor) {
						bAlreadyExist = true;
						break;
					}
				}
				
				if (!bAlreadyExist) {
					tfcom.comcode = 1;
					tfcom.oprnd1 = (short)this.reportInfo.koreaFontIndex;
					tfcom.start = (short)skor;
					tfcom.end = (short)ekor;
					this.InsertFCommand(tfcom);
				}
				skor = -1;
				ekor = -1;
			}
		}
		return 1;
	}
	/**
	 * Only these three Hangul blocks count as Korean.
	 */
	boolean IsKorean(char ch) {
		Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(ch);
		return (Character.UnicodeBlock.HANGUL_SYLLABLES.equals(unicodeBlock) ||
				Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(unicodeBlock) ||
				Character.UnicodeBlock.HANGUL_JAMO.equals(unicodeBlock));
	}
	
	public int MakeInactive() { //Standard destroy of this object : free mem + state
		lt_delete(); //Destroy line tab
		state = 1; //Put Inactive
		return 0;
	}

	//----------------------------------------------
	//Parag Element property setting
	//These return false when property is unchanged
	//return true if notif required
	//----------------------------------------------
	public boolean SetHAlignType(byte Type) {
		if (HAlignType == Type)
			return false;
		HAlignType = Type;
		state = 1;
		FormatParag();

		return true;
	}

	public boolean SetLtSpace(int spc) {
		if (LtSpace == spc)
			return false;
		LtSpace = spc;
		state = 1;
		FormatParag();

		return true;
	}

	public boolean SetLnSpace(int spc) {
		if (LnSpace == spc)
			return false;
		LnSpace = spc;
		state = 1;
		FormatParag();

		return true;
	}

	public boolean SetIndent(int ind) {
		// Rejects an indent above half the line length.
		if (Indent == ind || ind > defaults.lnlen / 2)
			return false;
		Indent = ind;
		state = 1;
		FormatParag();

		return true;
	}

	public int GetIndent() { //Return the paragraph indent
		return Indent;
	}

	public boolean SetPGSpaceTop(int space) {
		if (PGSpaceTop == space)
			return false;
		PGSpaceTop = space;
		state = 1;
		FormatParag();
		return true;
	}

	public int GetPGSpaceTop() {
		return PGSpaceTop;
	}

	public boolean SetPGSpaceBottom(int space) {
		if (PGSpaceBottom == space)
			return false;
		PGSpaceBottom = space;
		state = 1;
		FormatParag();
		return true;
	}

	public int GetPGSpaceBottom() {
		return PGSpaceBottom;
	}

	//---------------------------------------------
	//Move one caracter in the assigned direction
	//---------------------------------------------
	//'Return:
	//'	0 = Stopper
	//'	-1 = Error
	//'	1 = Moved ok
	public int ToUpperChar(KCaret kcaret, boolean first) {
		// In vertical text the caret directions are rotated a quarter turn.
		if (first && garoidx == 1)
			return ToLeftChar(kcaret, false);

		if (lt == null)
			return -1;
		if (kcaret.curln <= 0)
			return 0; //at 1st char
		int curln = kcaret.curln - 1;

		LocateAtLineX(curln, kcaret.svpos, kcaret, false);
		
		return 1;
	}

	public int ToLowerChar(KCaret kcaret, boolean first) {
		if (first && garoidx == 1)
		{
			return ToRightChar(kcaret, false);
		}
		if (lt == null) {
			return -1;
		}
		if (kcaret.curln == forminf.nblines - 1)
		{
			return 0; //at last char
		}
		int curln = kcaret.curln + 1 ;

		LocateAtLineX(curln, kcaret.svpos, kcaret, false);
		return 1;
	}

	public int ToLeftChar(KCaret kcaret, boolean first) {
		if (first && garoidx == 1)
		
			return ToLowerChar(kcaret, false);
		if (lt == null)
		{
			return -1;
		}
		if (kcaret.curch <= 0)
			return 0; //at 1st char
		LocateAtPrev(kcaret);
		FindFComSet(kcaret);
		return 1;
	}

	public int ToRightChar(KCaret kcaret, boolean first) {
		if (first && garoidx == 1)
			return ToUpperChar(kcaret, false);
		if (lt == null) {
			return -1;
		}
		// The last index holds the trailing return; the caret stops before moving past it.
		if (kcaret.curch >= buf.nbchrs - 1)
			return 0; //at last char
		LocateAtNext(kcaret);
		FindFComSet(kcaret);
		return 1;
	}

	public int ToFirstChar(KCaret kcaret) {
		if (lt == null) {
			return -1;
		}
		LocateAtFirst(kcaret);
		FindFComSet(kcaret);
		return 1;
	}

	public int ToLastChar(KCaret kcaret) {
		if (lt == null) {
			return -1;
		}
		LocateAtLast(kcaret);
		FindFComSet(kcaret);
		return 1;
	}

	public int ToNewInPos(KCaret kcaret)
	{
		if (lt == null) {
			return -1;
		}
		kcaret.curln = forminf.nblines - 1;
		this.LocateAtLast(kcaret);
		LocateAtNext(kcaret);
		FindFComSet(kcaret);

		return 1;
	}

	//====================================================
	//	Char Class
	//====================================================

	public boolean IsDelimeter(char code)
		{
		return Character.isSpaceChar(code);
		}

	public int FindFComSet(KCaret kcaret)
	{
		// Takes the format of the character before the caret, so typed text continues it.
		if(kcaret.curch > 0)
			FindFComSet(kcaret.curch - 1, kcaret.curcom);
		else
			FindFComSet(kcaret.curch, kcaret.curcom);

		return 1;
	}

	public int ResetHRCom(KCaret kcaret) {
		if(kcaret.curch == this.buf.nbchrs - 1)
			if(kcaret.curch > 0 )
			{
			FindFComSet(kcaret.curch - 1, kcaret.curcom);
			AdjustFComSet(kcaret.curcom, kcaret.curch, kcaret.curch);
			};
		return 1;
	}

	public int ResetCurPos(int pos, KCaret kcaret) 
		{
		kcaret.curln = forminf.nblines - 1;

		// Finds the last line whose first position is not after pos.
		while ((kcaret.curln > 0) && (lt[kcaret.curln].first > pos))
			kcaret.curln--;

		if((kcaret.curln == forminf.nblines - 1) && (pos > (buf.nbchrs - 0))) 
			pos = lt[kcaret.curln].first;

		kcaret.curcom.Escapement = this.Escapement;

		return CursorPosition(pos, kcaret);

		}

	public int ToPrevWord(KCaret kcaret)
		{
		if (lt == null)
			return -1;
		if (kcaret.curch == 0)
			return 0;

		int pos = kcaret.curch;

		// Skips delimiters, then the word; returns 0 when only delimiters precede.
		if (IsDelimeter(objcode.charAt(pos - 1))) 
			{
			while (IsDelimeter(objcode.charAt(pos - 1)))
				{
				if ((pos - 1) == 0)
					return 0;
				pos--;
				}
			}
		while (pos > 0 && !IsDelimeter(objcode.charAt(pos - 1)))
			pos--;
	
		while ((kcaret.curln > 0) && (lt[kcaret.curln].first > pos))
			kcaret.curln--;

		CursorPosition(pos, kcaret);

		FindFComSet(kcaret);

		return 1;
		}

	public int ToNextWord(KCaret kcaret)
		{
		if (lt == null)
			return -1;

		int pos = kcaret.curch;

		// Scans stop at a return, so the paragraph's final return bounds them.
		if (IsItReturn(objcode.charAt(pos)))
			return 0;

		while (!IsDelimeter(objcode.charAt(pos)) && !IsItReturn(objcode.charAt(pos)))
			{
			pos++;
		}

		while (IsDelimeter(objcode.charAt(pos)))
			pos++;

		while (kcaret.curln < forminf.nblines - 1
			&& lt[kcaret.curln + 1].first <= pos)
			kcaret.curln++;
	
		CursorPosition(pos, kcaret);

		FindFComSet(kcaret);
		return 1;
	}

		//This will adjust the dispostion of current caracter
	public void SetCurDispos(int pos, KCaret kcaret) 
		{
		if (garoidx == 1) {
			kcaret.dispos.x = lt[kcaret.curln].cdispos; //invert x, y for cart sys
			kcaret.dispos.y = pos;
		} else {
			kcaret.dispos.x = pos;
			kcaret.dispos.y = lt[kcaret.curln].rdispos;
		}
	}

	public int GetSpaceMore(int ln)
		{
		int spc = 0, pos;
		int[] sz = new int[2];

		if (ln >= forminf.nblines - 1)
			return 0;

		// Width of the spaces ending line ln; the last line yields 0.
		pos = lt[ln + 1].first - 1;
		while (pos >= 0 && IsItSpace(objcode.charAt(pos)))
			{
			GetObjectSize(pos, sz);
			spc += sz[garoidx] + LtSpace;
			pos--;
			}
		return spc;
		}

	public int _SetString(String str) 
		{
		INT tmp = new INT(0);
		// Replaces everything except the final return character.
		tmp.i = buf.nbchrs - 2;
		int ret = ReplaceString(0, tmp, str);
		
		if (ret <= -1) 
			return ret;
		
		this.state = 1;
		boolean bAlreadySet = false;
		// Sets 0x100 only for this FormatParag so it runs AdjustKorFont, then restores it.
		if((reportInfo.commonFlag & 0x100 ) > 0 )
			bAlreadySet = true;
		else
			reportInfo.commonFlag |= 0x100;
		
		FormatParag();

		// 원래의 값으로 복구해 둔다.
		if (!bAlreadySet)
			reportInfo.commonFlag &= ~0x100;
	
		return (buf.nbchrs);
		}
		
	public int _SetStringII(String str) 
		{
		INT tmp = new INT(0);
		tmp.i = buf.nbchrs - 2;
		int ret = ReplaceString(0 , tmp , str);
		if (ret <= -1) return ret;

		if (this.reportInfo.koreaFontIndex != -1 ) {
			AdjustKorFont();
		}
		// The paragraph is only marked for formatting here, not formatted.
		state = 1;
		if (lt[ltsize-1].first < 0) {
			lt[ltsize-1].first = 0;
		}

		return (buf.nbchrs);
		}

	public String getString() {
		return objcode;
	}
	
	public String _GetString() {
		if (this.objcode.charAt(this.objcode.length()-1) == '\r')
			return this.objcode.substring(0, this.objcode.length()-1);
		else
			return this.objcode;
	}

}
