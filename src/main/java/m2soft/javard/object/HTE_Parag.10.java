package m2soft.javard.object;

import m2soft.javard.model.INT;
import m2soft.javard.model.KBase;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;

/*
 * Paragraph object. Among other things it handles the character formats
 * and character sizes of a paragraph: comparing and applying font
 * settings over ranges, replacing text, and resizing the per-character
 * size arrays.
 */
public class HTE_Parag extends Global
{
	public ReportInfo reportInfo;
	public int[] SizeBuf;
	public int[] SizeBuf2;
	public parag_hder buf = new parag_hder();
	public FComSet fcomset;
	public String objcode;
	public int nbfcom;
	public int nbspob;
	public int chstart;
	public int chend;
	public fcommand[] fcom = null;
	public int Escapement;
	
	public int AdjustFComSet(FComSet FCset, int Start, int End)
	{
		fcommand FCom = new fcommand();
		
		// Positions are narrowed to short, so they must fit in 32767.
		FCom.start = (short)Start;
		FCom.end = (short)End;
		FCom.oprnd2 = (short)0;
	
		// Each attribute goes through AdjustFCommand when it differs from the paragraph default in
		// fcomset, and through AdjustDFCommand when it matches. One FCom is reused, so each step
		// sets every field it needs.
		if(fcomset.FaceName != FCset.FaceName)
		{
			FCom.comcode = 1;
			FCom.oprnd1 = (short)FCset.FaceName;
			
			// The first failure returns -1, and commands already applied for earlier attributes
			// stay in place.
			if(AdjustFCommand( FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 1;
			FCom.oprnd1 = (short)FCset.FaceName;
			
			if(AdjustDFCommand( FCom ) == -1) return -1;
		}
	
	                            //==== attribute ====
		if(fcomset.Italic != FCset.Italic)
		{
			FCom.comcode = 3;
			FCom.oprnd1 = (short)FCset.Italic;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 3;
			FCom.oprnd1 = (short)FCset.Italic;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
		if(fcomset.Bold != FCset.Bold)
		{
			FCom.comcode = 4;
			FCom.oprnd1 = (short)FCset.Bold;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 4;
			FCom.oprnd1 = (short)FCset.Bold;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
		if(fcomset.Underline != FCset.Underline)
		{
			FCom.comcode = 5;
			FCom.oprnd1 = (short)FCset.Underline;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 5;
			FCom.oprnd1 = (short)FCset.Underline;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
		if(fcomset.StrikeOut != FCset.StrikeOut)
		{
			FCom.comcode = 6;
			FCom.oprnd1 = (short)FCset.StrikeOut;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 6;
			FCom.oprnd1 = (short)FCset.StrikeOut;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
	                            //==== fontcolor ====
		if(fcomset.FontColor != FCset.FontColor)
		{
			FCom.comcode = 7;
			FCom.oprnd1 = LOWORD(FCset.FontColor);
			FCom.oprnd2 = HIWORD(FCset.FontColor);
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 7;
			FCom.oprnd1 = LOWORD(FCset.FontColor);
			FCom.oprnd2 = HIWORD(FCset.FontColor);
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
	                            //==== Height ====
		if(fcomset.Height !=FCset.Height)
		{
			FCom.comcode = 9;
			// Height goes in both operands, and FindFComSet and GetRange read it back with HIWORD.
			FCom.oprnd1 =FCom.oprnd2 =(short)FCset.Height;
	
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 9;
			FCom.oprnd1 =FCom.oprnd2 = (short)FCset.Height;
	
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
	                            //==== jangpyeong ====
		FCom.oprnd2 = (short)0;
		if(fcomset.Jangpyeong != FCset.Jangpyeong)
		{
			FCom.comcode = 10;
			FCom.oprnd1 = (short)FCset.Jangpyeong;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 10;
			FCom.oprnd1 = (short)FCset.Jangpyeong;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
		if(fcomset.Reverse != FCset.Reverse)
		{
			FCom.comcode = 12;
			FCom.oprnd1 = (short)FCset.Reverse;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 12;
			FCom.oprnd1 = (short)FCset.Reverse;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
		if(fcomset.Eframe != FCset.Eframe)
		{
			FCom.comcode = 13;
			FCom.oprnd1 = (short)FCset.Eframe;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 13;
			FCom.oprnd1 = (short)FCset.Eframe;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}

		if(fcomset.scripts != FCset.scripts)
		{
			FCom.comcode = 14;
			FCom.oprnd1 = (short)FCset.scripts;
			FCom.oprnd2 = 0;
			if(AdjustFCommand(FCom) == -1) return -1;
		}
		else
		{
			FCom.comcode = 14;
			FCom.oprnd1 =(short)FCset.scripts;
			if(AdjustDFCommand(FCom) == -1) return -1;
		}
	
		return 1;
	}
	
	public void FindFComSet(int Position, FComSet FCset)
	{
		// Indexed by comcode, so a size of 15 covers codes up to 14. Slots start from the
		// paragraph defaults.
		int[] Temp = new int[15];
	
		Temp[1] = (int)fcomset.FaceName;
		Temp[3] = (int)fcomset.Italic;
		Temp[4] = (int)fcomset.Bold;
		Temp[5] = (int)fcomset.Underline;
		Temp[6] = (int)fcomset.StrikeOut;
		Temp[7] = fcomset.FontColor;
		Temp[9] = (int)MAKELONG((short)fcomset.Height, (short)fcomset.Height);
		Temp[10] = (int)fcomset.Jangpyeong;
		Temp[12] = (int)fcomset.Reverse;
		Temp[13] = (int)fcomset.Eframe;
		Temp[14] = (int)fcomset.scripts;
	
		// A later command covering Position overrides an earlier one with the same comcode. Both
		// ends of a command range are inclusive.
		for(int i=0; i<nbfcom; i++)
		{
			if( fcom[i].start <= Position &&
				fcom[i].end >= Position )
			{
				Temp[fcom[i].comcode] =
					(int)MAKELONG((short)fcom[i].oprnd1, (short)fcom[i].oprnd2);
			}
		}
	
		FCset.FaceName = (short)Temp[1];
		FCset.Italic = (byte)Temp[3];
		FCset.Bold = (byte)Temp[4];
		FCset.Underline = (byte)Temp[5];
		FCset.StrikeOut = (byte)Temp[6];
		FCset.FontColor = Temp[7];
		FCset.Height = HIWORD(Temp[9]);
		FCset.Jangpyeong = (short)Temp[10];
		FCset.Reverse = (byte)Temp[12];
		FCset.Eframe = (byte)Temp[13];
		FCset.scripts = (byte)Temp[14];
		FCset.Escapement = Escapement;
	}

	public int GetRange(int Start, INT End, FComSet FCset)
	{
		int i, TmpEnd = End.i, SpcCnt = 0;
		int[] Temp = new int[15];
		
		// Scanning stops at the first special object, so End ends just before it, at Start-1 if
		// Start itself is one. Spaces are counted only up to there.
		for(i=Start; i<=End.i; i++)
		{
			if( IsSpecialObject( objcode.charAt(i) ) )
			{
				TmpEnd = i - 1; break;
			}
	
			if( Character.isSpaceChar( objcode.charAt(i) ) ) SpcCnt++;
		}
	
		Temp[1] = fcomset.FaceName;
		Temp[3] = fcomset.Italic;
		Temp[4] = fcomset.Bold;
		Temp[5] = fcomset.Underline;
		Temp[6] = fcomset.StrikeOut;
		Temp[7] = fcomset.FontColor;
		Temp[9] = MAKELONG((short)fcomset.Height, (short)fcomset.Height);
		Temp[10] = fcomset.Jangpyeong;
		Temp[12] = fcomset.Reverse;
		Temp[13] = fcomset.Eframe;
		Temp[14] = fcomset.scripts;
		
		// A command covering Start sets the format and may end the run early. A command starting
		// inside the range cuts the run just before its start, so the returned range has one
		// format.
		for(i=0; i<nbfcom; i++)
		{
			if( fcom[i].start <= Start &&
				  Start <= fcom[i].end )
			{
				if( fcom[i].end < TmpEnd ) TmpEnd = fcom[i].end;
				Temp[fcom[i].comcode] =	MAKELONG(fcom[i].oprnd1, fcom[i].oprnd2);
			}
			else if((fcom[i].start > Start) && (fcom[i].start <= TmpEnd) )
				TmpEnd = fcom[i].start-1;
		}
	
		End.i = TmpEnd;
		
		FCset.FaceName = (short)Temp[1];
		FCset.Italic = (byte)Temp[3];
		FCset.Bold = (byte)Temp[4];
		FCset.Underline = (byte)Temp[5];
		FCset.StrikeOut = (byte)Temp[6];
		FCset.FontColor = (int)Temp[7];
		FCset.Height = HIWORD(Temp[9]);
		FCset.Jangpyeong = (short)Temp[10];
		FCset.Reverse = (byte)Temp[12];
		FCset.Eframe = (byte)Temp[13];
		FCset.scripts = (byte)Temp[14];
		FCset.Escapement = Escapement;

		// The count comes from the scan above, taken before commands narrowed the range.
		return SpcCnt;
	}
	
	public int GetRange(int Pos, INT Start, INT End, FComSet FCset)
	{
		int SpcCnt = 0;
		// Begins with the whole paragraph and shrinks to the run around Pos that no command
		// boundary splits.
		int i,TmpStart=0,TmpEnd=buf.nbchrs-1;
		int[] Temp = new int[15];
		
		Temp[1] = fcomset.FaceName;
		Temp[3] = fcomset.Italic;
		Temp[4] = fcomset.Bold;
		Temp[5] = fcomset.Underline;
		Temp[6] = fcomset.StrikeOut;
		Temp[7] = fcomset.FontColor;
		Temp[9] = MAKELONG((short)fcomset.Height, (short)fcomset.Height);
		Temp[10] = fcomset.Jangpyeong;
		Temp[12] = fcomset.Reverse;
		Temp[13] = fcomset.Eframe;
		Temp[14] = fcomset.scripts;
	
		for(i=0; i<nbfcom; i++)
		{							
			if( (fcom[i].start <= Pos) &&
				   (Pos <= fcom[i].end) )
			{									
				if( (TmpStart<fcom[i].start) && (TmpEnd <=fcom[i].end) )
					TmpStart = fcom[i].start;
				else					
				if( (fcom[i].start <= TmpStart) && (fcom[i].end < TmpEnd) )
					TmpEnd = fcom[i].end;
				else
				if( ( TmpStart<fcom[i].start) && (fcom[i].end < TmpEnd) )
				{
				  	TmpStart = fcom[i].start; TmpEnd = fcom[i].end;
				}

				Temp[fcom[i].comcode] =	MAKELONG(fcom[i].oprnd1, fcom[i].oprnd2);
			}
			else
			if( (TmpStart < fcom[i].start) && (fcom[i].start <= TmpEnd ) &&
				              (TmpEnd <= fcom[i].end) )
			{
				if( fcom[i].start <= TmpEnd ) TmpEnd = fcom[i].start-1;
			}
			else
			if( (fcom[i].start <= TmpStart) && (TmpStart <= fcom[i].end) &&
				              (fcom[i].end < TmpEnd) )
			{
				if( TmpStart <= fcom[i].end ) TmpStart = fcom[i].end+1;
			}
			else
			if( ( (TmpStart<fcom[i].start) && (fcom[i].end < TmpEnd) ) )
			{
                     if(Pos < fcom[i].start)
					             TmpEnd = fcom[i].start-1;
					 else if(fcom[i].end < Pos )
					             TmpStart = fcom[i].end+1;
			}

		}
	
		Start.i = TmpStart;
	  	End.i = TmpEnd;
	
		FCset.FaceName = (short)Temp[1];
		FCset.Italic = (byte)Temp[3];
		FCset.Bold = (byte)Temp[4];
		FCset.Underline = (byte)Temp[5];
		FCset.StrikeOut = (byte)Temp[6];
		FCset.FontColor = Temp[7];
		FCset.Height = HIWORD(Temp[9]);
		FCset.Jangpyeong = (short)Temp[10];
		FCset.Reverse = (byte)Temp[12];
		FCset.Eframe = (byte)Temp[13];
		FCset.scripts = (byte)Temp[14];
		FCset.Escapement = Escapement;
		
		// This overload counts no spaces and always returns 0.
		return SpcCnt;
	}
	
	public int ReplaceString(int Start, INT End, String Code)
	{
		FComSet TmpFCset = new FComSet();
		int OldSize, NewSize;
	
		OldSize = End.i-Start+1;
		NewSize = Code.length();
	
		// The new length must fit in a short.
		if( NewSize > 32767 )
			return -2;
	
		// Empty Code deletes the range and leaves End at Start-1.
		if( NewSize == 0 )
		{
			if( BulkDeleteObjCode( Start, End.i-Start+1) == -1 )
				return -1;
	
			End.i -= OldSize;
			return 1;
		}

		if(!reportInfo.exportInfo.isPdfExportApiType) {
			Code = processKhmerSupport(Code);
        }
	
		// E.g. Start 2, End 4 with "abcde": End becomes 6, positions 2..4 are overwritten, and
		// "de" is inserted at 5 with the format found at 4.
		End.i += NewSize - OldSize;
	
		if( NewSize > OldSize )
		{
			// Reads the format at the old range's last character before the text changes. A
			// negative position falls back to 0.
			if( Start+OldSize-1 < 0)
				FindFComSet( 0, TmpFCset);
			else
				FindFComSet( Start+OldSize-1, TmpFCset);
	
			if(OldSize != 0)
	           objcode = objcode.substring(0, Start)+Code.substring(0, OldSize)+objcode.substring(Start+OldSize);
		
	
			// Overwritten characters get their sizes cleared in both buffers.
			for(int i=Start; i<Start+OldSize; i++)
				 SizeBuf[i] = SizeBuf2[i] = 0;

			int ret;
			if( (ret=BulkInsertObjCode( Code.substring(OldSize), NewSize-OldSize, Start+OldSize)) > -1 )
		  	{
		  		if( AdjustFComSet( TmpFCset, Start+OldSize, Start+NewSize-1) == -1)
		  			return -1;
	 		}
	  	    else{
	  		   return ret;
	  		}

		}
		else
		{
			if(NewSize != 0)
	           if(objcode.equals( "\r" ) && Start == 0 && NewSize > 0)
	         	   objcode = Code + "\r";
	           else
				   objcode = objcode.substring(0,Start)+Code.substring(0, NewSize)+
					                               objcode.substring(Start+NewSize);
	
			// Only SizeBuf is cleared on this path.
			for(int i=Start; i<Start+NewSize; i++)
			 	SizeBuf[i] = 0;
	
			
			// E.g. Start 2, End 6 with "ab": End becomes 3 and three characters are deleted from
			// position 4.
			if( OldSize>NewSize )
			{
				if( BulkDeleteObjCode( Start+NewSize, OldSize-NewSize ) == -1 )
					return -1;
			}
	
		}
	
		return 1;
	}

   /* ======================================================== *\
   function: Internal UpdateChStartEnd func
   argument: None
   return value: None
 \* ======================================================== */
	public void UpdateChStartEnd()
	{
		if( nbfcom<=0 ) return;
	
		// 32767 is the largest short, so any command start lowers it. With no commands, chstart
		// and chend keep their values.
		chstart = (short)32767;
		chend = 0;
	
		for(int i=0; i<nbfcom; i++)
		{
			if( chstart > fcom[i].start)
				chstart = fcom[i].start;
	
			if( chend < fcom[i].end)
				chend = fcom[i].end;
		}
	}
	
	public void UpdateNBFcom()
	 {
	   // Header slot 0 holds the command count and slot 1 the special-object count. Call these
	   // after nbfcom or nbspob changes.
	   buf.p_data[0] = (short)nbfcom;
	 }

	 public void UpdateNBSpobj()
	 {
	   buf.p_data[1] = (short)nbspob;
	 }
	 
	 
 /* ======================================================== *\
   function: Internal controlmemory func (reduce)
   argument: position, DecSize
   return value: -1:failure   1:Succeeded
  \* ======================================================== */
	 
	public int DeleteSpace(int position, int DecSize)
	{
		// Removes DecSize characters at position, clipped at the end of objcode. Only the text
		// changes, not the size buffers.
		if( position < objcode.length() )
		{
			if( objcode.length() <= position+DecSize)
	            objcode = objcode.substring(0,position);
			else
				objcode = objcode.substring(0,position)+objcode.substring(position+DecSize);
		}
		else
		  return -1;
	
		return 1;
	
	}

	public int MakeCharSizeSpace(int Position, int IncSize)
	{
		int Size1;
		int[] Tmp;
	
		// buf.nbchrs must still hold the old character count, so call this before the count is
		// raised.
		Size1 = buf.nbchrs;
		// Below 16 entries the arrays are sized exactly.
		if( (Size1+IncSize)<16 )
		{
			if( (Tmp = new int[Size1+IncSize] ) == null)
		    	return -1;

	    	if( KBase.memmove( Tmp, SizeBuf, Position ) == null )
				return -1;

			if( KBase.memmove( Tmp, Position+IncSize, SizeBuf, Position, Size1-Position ) == null )
				return -1;

			SizeBuf = Tmp;
	
			if( (Tmp = new int[Size1+IncSize] ) == null )
	    		return -1;
		
			if( KBase.memmove( Tmp, SizeBuf2, Position ) == null )
				return -1;
		
			if( KBase.memmove( Tmp, Position+IncSize, SizeBuf2, Position, Size1-Position ) == null )
				return -1;

			SizeBuf2 = Tmp;
		}
		else
		{
			// Above 15 entries the capacity is kept at (n/16+1)*16, so the arrays are reallocated
			// only when the count crosses a 16-entry block. E.g. 30 + 3 = 33 moves from block 1 to
			// block 2 and allocates 48; 20 + 5 stays in block 1 and is shifted in place.
			if( Size1/16 < (Size1+IncSize)/16 || (Size1-1)/16 < (Size1+IncSize-1)/16)
	    	{

				if( (Tmp = new int[ ((Size1+IncSize)/16+1)*16]) == null )
		    		return -1;
	
				if( KBase.memmove( Tmp, SizeBuf, (int)Position ) == null )
					return -1;
	
				if( KBase.memmove( Tmp, Position+IncSize, SizeBuf,
							(int)Position, (int)Size1-(int)Position ) == null )
					return -1;
	
				SizeBuf = Tmp;
	
				if( (Tmp = new int[ ((Size1+IncSize)/16+1)*16]) == null )
					return -1;
		
				if( KBase.memmove( Tmp, SizeBuf2, Position ) == null )
					return -1;
	
				if( KBase.memmove( Tmp, Position+IncSize, SizeBuf2,
							(int)Position, (int)Size1-(int)Position ) == null )
					return -1;
	
				SizeBuf2 = Tmp;
			}
			else
			{
				if( KBase.memmove( SizeBuf, Position+IncSize, SizeBuf,
				              (int)Position, (int)Size1-(int)Position ) == null )
					return -1;
	
				if( KBase.memmove( SizeBuf2, Position+IncSize, SizeBuf2,
				              (int)Position, (int)Size1-(int)Position ) == null )
					return -1;
			}
		}

		for(int i=0; i<IncSize; i++)
		{
			SizeBuf[Position+i] = 0;
			SizeBuf2[Position+i] = 0;
		}
	
		return 1;
	}

	/* ======================================================== *\
	   function: Internal controlmemory func (reduce)
	   argument: position, size
	   return value: -1:failure   1:Succeeded
	 \* ======================================================== */
	
	public int DeleteCharSizeSpace(int Position, int DecSize)
	{
		int Size1;
		int[] Tmp;
	
		// buf.nbchrs must still hold the old count, so call this before it is lowered.
		Size1 = buf.nbchrs;
	
		// Results of 16 or fewer entries get exact-size arrays. This threshold is strictly greater
		// than 16, while MakeCharSizeSpace switches below 16.
		if( (Size1-DecSize) > 16 )
		{
			// Reallocates only when the count drops into a lower 16-entry block. E.g. 40 - 10 = 30
			// leaves block 2 for block 1 and allocates 32 entries.
			if( (int)(Size1/16) > (int)((Size1-DecSize)/16))
			{
				if( (Tmp = new int[ (int)(((Size1-DecSize)/16+1)*16)] ) == null )
					return -1;
	
				if( KBase.memmove( Tmp, SizeBuf, Position ) == null )
					return -1;
	
				if( KBase.memmove( Tmp, Position, SizeBuf, Position+DecSize,
				               Size1-(Position+DecSize) ) == null )
					return -1;
	
				SizeBuf = Tmp;
	
				if( (Tmp = new int[ (int)(((Size1-DecSize)/16+1)*16)] ) == null )
					return -1;
	
				if( KBase.memmove( Tmp, SizeBuf2, Position ) == null )
					return -1;
	
				if( KBase.memmove(Tmp, Position, SizeBuf2, Position+DecSize,
				             Size1-(Position+DecSize) ) == null )
					return -1;
	
				SizeBuf2 = Tmp;
			}
			else
			{
				if( KBase.memmove( SizeBuf, Position, SizeBuf, Position+DecSize,
				                Size1-(Position+DecSize) ) == null )
					return -1;
	
				if( KBase.memmove( SizeBuf2, Position, SizeBuf2, Position+DecSize,
				              Size1-(Position+DecSize) ) == null )
					return -1;
			}
		}
		else
		{
			if( (Tmp = new int[ Size1-DecSize ] ) == null )
				return -1;
	
			if( KBase.memmove( Tmp, SizeBuf, Position ) == null )
				return -1;
	
			if( KBase.memmove( Tmp, Position, SizeBuf, Position+DecSize,
			               Size1-(Position+DecSize) ) == null )
				return -1;
	
			SizeBuf = Tmp;
	
			if( (Tmp = new int[ Size1-DecSize ] ) == null )
				return -1;
	
			if( KBase.memmove( Tmp, SizeBuf2, Position ) == null )
				return -1;
	
			if( KBase.memmove( Tmp, Position, SizeBuf2, Position+DecSize,
			              Size1-(Position+DecSize) ) == null )
				return -1;
	
			SizeBuf2 = Tmp;
		}
	
		return 1;
	}
}
