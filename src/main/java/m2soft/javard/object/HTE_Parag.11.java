package m2soft.javard.object;
import java.util.ArrayList;
import m2soft.javard.model.INT;
import m2soft.javard.model.RECT;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KGlobal;
import m2soft.javard.util.CxLogger;

public class HTE_Parag extends Global {
	public parag_hder buf = new parag_hder();

	public DocumentInfo documentInfo;
	public int NextUniqueNb;
	public int[] SizeBuf;
	public int[] SizeBuf2;
	public FComSet fcomset;
	public String objcode;

	public int nbfcom;
	public int nbspob;

	public int chstart;
	public int chend;

	public fcommand fcom[] = null;

	public ArrayList<special_object> lstspecobj = null;


	
	public int Merge(HTE_Parag Parag) {

		boolean Flag = false;
		
		// The last character of this paragraph is replaced by Parag's text, so Parag counts one
		// character fewer while merging. With 5 and 4 characters the result holds 8.
		Parag.buf.nbchrs--;
		
		// A one-character Parag adds nothing; this paragraph is left unchanged.
		if(Parag.buf.nbchrs == 0) return 1;
		
		AdjustFComSet(fcomset, buf.nbchrs - 1, buf.nbchrs - 1);

		if (Parag.nbfcom==0 && Parag.nbspob==0) {


			objcode = objcode.substring(0, buf.nbchrs-1) + Parag.objcode;

			int[] tmpBuf = new int[buf.nbchrs + Parag.buf.nbchrs];
			System.arraycopy(SizeBuf, 0, tmpBuf, 0, buf.nbchrs - 1);
			System.arraycopy(Parag.SizeBuf, 0, tmpBuf, (buf.nbchrs - 1),
					Parag.buf.nbchrs);
			SizeBuf = tmpBuf;

			tmpBuf = new int[buf.nbchrs + Parag.buf.nbchrs];
			System.arraycopy(SizeBuf2, 0, tmpBuf, 0, buf.nbchrs - 1);
			System.arraycopy(Parag.SizeBuf2, 0, tmpBuf, (buf.nbchrs - 1),
					Parag.buf.nbchrs);
			SizeBuf2 = tmpBuf;

			buf.nbchrs += Parag.buf.nbchrs;
		} else {

			int Size = Parag.buf.strpos + Parag.buf.nbchrs * 2 - 4;

			{
				// strpos 4 means this paragraph has no record header yet; Flag makes it grow by 4
				// and take chstart from Parag.
				if (buf.strpos == 4)
					Flag = true;
				else
					Size -= 4;
			}
			
			if (Flag) buf.strpos += 4;


			if (Parag.nbfcom > 0) {
				int OldNBFCom = nbfcom;
				
				fcommand[] tmpBuf = new fcommand[nbfcom + Parag.nbfcom];
				if (nbfcom > 0) System.arraycopy(fcom, 0, tmpBuf, 0, nbfcom);
				if (Parag.nbfcom > 0) System.arraycopy(Parag.fcom, 0, tmpBuf, nbfcom, Parag.nbfcom);
				fcom = tmpBuf;

				buf.strpos += Parag.nbfcom * 10;

				nbfcom += Parag.nbfcom;
				// Parag's text starts at index buf.nbchrs - 1, so its command ranges move by that
				// much. This must happen before buf.nbchrs grows below.
				for(int i1 = OldNBFCom; i1 < nbfcom; i1++) {
					fcom[i1].start += buf.nbchrs - 1;
					fcom[i1].end += buf.nbchrs - 1;
				}
							

				if (Flag)
					chstart = Parag.chstart + buf.nbchrs - 1;
				chend = Parag.chend + buf.nbchrs - 1;
				
				UpdateNBFcom();
			}

			if (Parag.nbspob > 0) {
				// By this point Parag's commands are already appended to this paragraph.
				if (Parag.NRenumber() == -1) return -1;
				
				if(lstspecobj == null) lstspecobj = new ArrayList<special_object>();
				
				int size = Parag.lstspecobj.size();
				for(int j = 0; j < size; j++) {
					special_object Item = Parag.lstspecobj.get(j);
					lstspecobj.add(Item);
				}
				

				Size = Parag.nbspob * 8;
				buf.strpos += Size;
				nbspob += Parag.nbspob;
				UpdateNBSpobj();
			}

			if (nbfcom != 0 || nbspob != 0) {

				UpdateNBSpobj();
				UpdateNBFcom();
			}

			objcode = objcode.substring(0, buf.nbchrs-1) + Parag.objcode;

			int[] tmpBuf = new int[buf.nbchrs + Parag.buf.nbchrs];
			System.arraycopy(SizeBuf, 0, tmpBuf, 0, buf.nbchrs - 1);
			System.arraycopy(Parag.SizeBuf, 0, tmpBuf, (buf.nbchrs - 1),
					Parag.buf.nbchrs);
			SizeBuf = tmpBuf;

			tmpBuf = new int[buf.nbchrs + Parag.buf.nbchrs];
			System.arraycopy(SizeBuf2, 0, tmpBuf, 0, buf.nbchrs - 1);
			System.arraycopy(Parag.SizeBuf2, 0, tmpBuf, (buf.nbchrs - 1),
					Parag.buf.nbchrs);
			SizeBuf2 = tmpBuf;
			
			buf.nbchrs += Parag.buf.nbchrs;

			// Restores the count lowered at the start of the merge.
			Parag.buf.nbchrs++;
			
		}


		return (1);
	}


	/**
	 * Splits this paragraph at Position: NewParag receives characters Position through the last
	 * one, and this paragraph keeps 0 to Position-1 plus its own last character. With nbchrs 10
	 * and Position 4, NewParag gets 6 characters and this paragraph keeps 5.
	 */
	public int Split(int Position, HTE_Parag NewParag) {

		parag_hder Buf = new parag_hder();
		FComSet TFcomSet = new FComSet();
		
		// When Position is at or past the last character there is no text to move, so NewParag
		// only receives the font set in effect at Position.
		if((buf.nbchrs - Position) <= 1) {
			
			FindFComSet(Position, TFcomSet);
			
			NewParag.AdjustFComSet(TFcomSet, 0, 0);
			
			return 1;
		}
		
		
		NewParag.buf = Buf;

		if (CopyParag(Position, buf.nbchrs - 1, NewParag) == -1) return (-1);

		NewParag.SizeBuf = new int[Buf.nbchrs];
		NewParag.SizeBuf2 = new int[Buf.nbchrs];
		System.arraycopy(SizeBuf, Position, NewParag.SizeBuf, 0, Buf.nbchrs);
		System.arraycopy(SizeBuf2, Position, NewParag.SizeBuf2, 0, Buf.nbchrs);
		
		// A strpos of 4 means no command or object records; 32767/0 is the empty chstart/chend
		// range.
		if( (NewParag.buf.strpos == 4)) {
			NewParag.nbspob = 0;
			NewParag.nbfcom = 0;
			NewParag.fcom = null;
			NewParag.lstspecobj = null;
			NewParag.chstart = 32767;
			NewParag.chend = 0;
		}
		else {
			NewParag.nbfcom = Buf.p_data[0];
			NewParag.nbspob = Buf.p_data[1];
			
			if (NewParag.nbfcom > 0) {
				NewParag.UpdateChStartEnd();
			}
			else
				NewParag.fcom = null;
		}
		
		NewParag.objcode = objcode.substring(Position);

		NewParag.NextUniqueNb = NextUniqueNb;

		return (ClearParag(Position, buf.nbchrs - 2, 0));
	}

	public int CopyParag(int Start, int End, HTE_Parag NewParag) {
		INT BxBegin = new INT();
		INT BpBegin = new INT();

		fcommand[] Fbuf = CopyFCom(Start, End, BxBegin);

		ArrayList<special_object> Sbuf = CopySpobj(Start, End, BpBegin);

		int Size = End - Start + 1;

		// Header size is 8 plus 10 per command and 8 per special object: 2 commands and 1 object
		// give 36.
		NewParag.buf.strpos = (short) (8 + BxBegin.i
				* 10 + BpBegin.i * 8);
		NewParag.buf.nbchrs = (short) Size;

		if (BxBegin.i > 0) {
			NewParag.buf.p_data[0] = (short) BxBegin.i;
			NewParag.fcom = Fbuf;
		} else {
			NewParag.buf.p_data[0] = 0;
			NewParag.fcom = null;
		}

		if (Sbuf != null && Sbuf.size() > 0) {
			NewParag.buf.p_data[1] = (short) Sbuf.size();
			NewParag.lstspecobj = Sbuf;
		} else {
			NewParag.buf.p_data[1] = 0;
			NewParag.lstspecobj = null;
		}

		return (1);
	}

	public fcommand[] CopyFCom(int Start, int End, INT NbNewFcom) {
		fcommand[] NewFCom;

		NbNewFcom.i = 0;
		if (nbfcom == 0)
			return null;

		if ((NewFCom = new fcommand[nbfcom]) == null) return null;
		
		try {
			// Commands inside, starting in, ending in or spanning Start..End are cloned and
			// clipped to 0..End-Start; others are skipped. Slots past NbNewFcom.i stay null.
			for (int i = 0; i < nbfcom; i++) {
				if (fcom[i].start >= Start && fcom[i].end <= End) {
					NewFCom[NbNewFcom.i] = (fcommand)fcom[i].clone();
					NewFCom[NbNewFcom.i].start = (short) (fcom[i].start - (short) Start);
					NewFCom[NbNewFcom.i++].end = (short) (fcom[i].end - (short) Start);
				} else if (fcom[i].start >= Start && fcom[i].start <= End) {
					NewFCom[NbNewFcom.i] = (fcommand)fcom[i].clone();
					NewFCom[NbNewFcom.i].start = (short) (fcom[i].start - (short) Start);
					NewFCom[NbNewFcom.i++].end = (short) (End - Start);
				} else if (fcom[i].end >= Start && fcom[i].end <= End) {
					NewFCom[NbNewFcom.i] = (fcommand)fcom[i].clone();
					NewFCom[NbNewFcom.i].start = (short) 0;
					NewFCom[NbNewFcom.i++].end = (short) (fcom[i].end - (short) Start);
				} else if (Start > fcom[i].start && End < fcom[i].end) {
					NewFCom[NbNewFcom.i] = (fcommand)fcom[i].clone();
					NewFCom[NbNewFcom.i].start = (short) 0;
					NewFCom[NbNewFcom.i++].end = (short) (End - Start);
				}
				
			}
		} catch (CloneNotSupportedException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
		
		return NewFCom;
	}

	public ArrayList<special_object> CopySpobj(int Start, int End, INT NbNewSpec) {
		ArrayList<special_object> lstSpecObj;
		
		NbNewSpec.i = 0;
		if (nbspob == 0) return null;
		
		
		lstSpecObj = new ArrayList<special_object>();
		
		// Each special-object character in the range yields one entry, in text order.
		for(int i = Start; i <= End; i++) {
			if(IsSpecialObject(objcode.charAt(i))) {
							
				lstSpecObj.add(GetObjectPosition(objcode.charAt(i)));
				NbNewSpec.i++;
			}
		}

		return lstSpecObj;
	}


	public int ClearParag(int Start, int End, int IsDelete) {

		// The last character is never cleared: End stops one short of it, and a range holding only
		// it clears nothing.
		if ((buf.nbchrs - 1) == End) {
			if (Start == End)
				return 1;
			else
				End--;
		}	
			
		if(nbfcom == 0 && nbspob == 0) {
			return BulkDeleteObjCode(Start, End - Start + 1);
		}
		
		if (ClearSpobj(Start, End, IsDelete) == -1) return -1;

		return BulkDeleteObjCode(Start, End - Start + 1);
	}

	public int ClearFCom(int Start, int End) throws CloneNotSupportedException {
		int j = 0;
		fcommand TCom;
		
		if (nbfcom == 0)
			return 1;

		int[] DeleteList;
		if ((DeleteList = new int[nbfcom]) == null) return -1;

		// Whole commands are deleted after the scan so the indices stay stable; a command spanning
		// the range is split in two around it.
		for(int i = 0; i < nbfcom; i++) {
			if (fcom[i].start >= Start && fcom[i].end <= End)
				DeleteList[j++] = i;
			else if (fcom[i].start >= Start && fcom[i].start <= End)
				fcom[i].start = (short) (End + 1);
			else if (fcom[i].end >= Start && fcom[i].end <= End)
				fcom[i].end = (short) (Start - 1);
			else if (Start > fcom[i].start && End < fcom[i].end) {
				TCom = (fcommand)fcom[i].clone();
				fcom[i].end = (short) (Start - 1);
				TCom.start = (short) (End + 1);
				
				if (InsertFCommand(TCom) == -1) return -1;
			}
		}

		if (j > 0) {
			BulkDeleteFCommand(DeleteList, j );
			UpdateChStartEnd();
		}

		return (1);
	}

	public int ClearSpobj(int Start, int End, int IsDelete) {

		int NbDelSpec = 0;
		int SpobSize = 0;
		
		special_object dp;

		if (nbspob == 0)
			return (1);

		for(int i = Start; i <= End; i++) {

			if (!IsSpecialObject(objcode.charAt(i))) continue;
		
			dp = GetObjectPosition(objcode.charAt(i));

			if(dp != (special_object)null) {
				NbDelSpec++;
			}
		}

		// Each special object takes 8 header bytes. Clearing the last one with no commands also
		// drops 4 more, so two objects give strpos 24 - 20 = 4.
		SpobSize = NbDelSpec * 8;

		if (NbDelSpec == nbspob) {

			if (nbfcom == 0) {
				nbspob = 0;
				SpobSize += 4;
			} else {
				nbspob = 0;
				UpdateNBSpobj();
			}
		}
		else {
			nbspob -= NbDelSpec;
			UpdateNBSpobj();
		}
		
		buf.strpos -= SpobSize;

		return (1);
	}
	
	public void _AdjustSPObjSize(int x1, int y1, int x2, int y2) {
		RECT rNew;
		int orgWidth = x2 - x1;
		int orgHeight = y2 - y1;
		
		if(nbspob > 0) {
			for(int i = 0; i < nbspob; i++) {
				// Objects with code 19 are treated as Table and shrunk to at most x2-x1 wide and
				// y2-y1 high, keeping left and top.
				if(lstspecobj.get(i).objectptr._YourName() == 19) {
					
					if((lstspecobj.get(i).objectptr._ObjRect.right - lstspecobj.get(i).objectptr._ObjRect.left > orgWidth) ||
							(lstspecobj.get(i).objectptr._ObjRect.bottom - lstspecobj.get(i).objectptr._ObjRect.top > orgHeight)) {
						rNew = new RECT(lstspecobj.get(i).objectptr._ObjRect);
						if(lstspecobj.get(i).objectptr._ObjRect.right - lstspecobj.get(i).objectptr._ObjRect.left > orgWidth) {
							rNew.right = lstspecobj.get(i).objectptr._ObjRect.left + orgWidth;
						}
						if(lstspecobj.get(i).objectptr._ObjRect.bottom - lstspecobj.get(i).objectptr._ObjRect.top > orgHeight) {
							rNew.bottom = lstspecobj.get(i).objectptr._ObjRect.top + orgHeight;
						}
						((Table)lstspecobj.get(i).objectptr)._SetPosition(rNew);
					}
				}
			}
		}
	}
	
	public void getFirstFontAttr(GridFont gridFont)
	{
		KGlobal AKGlobal = documentInfo.CKGlobal;
		
		FComSet fcom = new FComSet();
		FindFComSet(0, fcom);
		
		// A face index beyond the font table falls back to the default typeface.
		if(fcom.FaceName < documentInfo.MaxFTSize)
			gridFont.setFamily(documentInfo.FontTable[fcom.FaceName].FontName);
		else
			gridFont.setFamily(documentInfo.FontTable[AKGlobal.kdc.bDefTypeface].FontName);
		
		// Height is multiplied by 10 unless detailed font sizes are on.
		if(documentInfo._bDetailFontSize)
			gridFont.setSize(fcom.Height);
		else
			gridFont.setSize(fcom.Height * 10);
		
		gridFont.setColor(_FormatRGB(fcom.FontColor));
		
		gridFont.setWeight(fcom.Bold != 0 ? "bold" : "normal");

		// Underline takes precedence over strike-out.
		if(fcom.Underline != 0)
			gridFont.setDecoration("underline");
		else if(fcom.StrikeOut != 0)
			gridFont.setDecoration("line-through");
		else
			gridFont.setDecoration("none");
		
		gridFont.setStyle(fcom.Italic != 0 ? "italic" : "normal");
	}
	
}
