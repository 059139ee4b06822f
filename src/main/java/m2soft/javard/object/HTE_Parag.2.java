package m2soft.javard.object;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.POINT;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KGlobal;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

public class HTE_Parag extends Global {

	public ReportInfo reportInfo;
	public DocumentInfo documentInfo;
	public int NextUniqueNb;
	public parag_hder buf =new parag_hder();
	public int[] SizeBuf;
	public int[] SizeBuf2;
	public String objcode;
	public int nbfcom;
	public int nbspob;
	public fcommand[] fcom= null;
	public ArrayList<special_object> lstspecobj= null;
	public byte HAlignType;
	public int LtSpace;
	public int LnSpace;
	public int Indent;
	public int PGSpaceTop;
	public int PGSpaceBottom;

	public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException, Exception {
		MrdHeader h = new MrdHeader();
		MrdToken t;
		KGlobal AKGlobal;
		special_object spcobj;
		CStringArray arryTmp = new CStringArray();
		String Delimeter_comma = ",";
		int type, len;
		int i, k, j, iFcom;

		AKGlobal = documentInfo.CKGlobal;

		while (_Skip(is)) {
			_GetHeader(is, h);

			type = h.getHashType();
			len = h.getSize();

			if (type == 0) break; // end of block

			switch (type) {

			case 2341:
				t = _GetToken(is, false, len);
				Indent = t.getInt();
				continue;

			case 2400:
				t = _GetToken(is, false, len);
				PGSpaceTop = t.getInt();
				continue;
			case 2272:
				t = _GetToken(is, false, len);
				PGSpaceBottom = t.getInt();
				continue;
			case 2099:
				t = _GetToken(is, false, len);
				HAlignType = t.getByte();
				continue;
			case 2434:
				t = _GetToken(is, false, len);
				LnSpace = t.getInt();
				continue;
			case 2440:
				t = _GetToken(is, false, len);
				LtSpace = t.getInt();
				continue;
			case 2160:
				// The run holds len/4 ints, with one byte skipped before and after it. Every int
				// is read even past SizeBuf's length, so the stream stays in step with the next
				// header.
				int size2 = len / 4;
				is.skip(1L);
				for (int n = 0; n < size2; n++) {
					int value = is.readInt();
					if (SizeBuf != null && n < SizeBuf.length) {
						SizeBuf[n] = value;
					}
				}
				is.skip(1L);
				continue;

			case 3580:
				// Same layout as the SizeBuf run: len/4 ints are all read, and only those that fit
				// are stored in SizeBuf2.
				int size = len / 4;
				is.skip(1L);
				for (int n = 0; n < size; n++) {
					int value = is.readInt();
					if (SizeBuf2 != null && n < SizeBuf2.length) {
						SizeBuf2[n] = value;
					}
				}
				is.skip(1L);
				continue;
				
			case 2156:
				// The byte count comes from buf.nbchrs, so the 2552 record must come before this
				// one in the stream.
				byte[] bObjcode = is.readParagByteArray(buf.nbchrs*2);
				
				// non-unicode text with special objects: drop 0x00 / 0xFF filler bytes and decode with the stream charset
				if(!documentInfo.isUnicode() && lstspecobj != null && lstspecobj.size() > 0 && objcode != null) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					for(int n=0; n<bObjcode.length; n++) {
						byte ch = bObjcode[n];
						if(ch != 0 && ch != (byte)0xff) {
							out.write(ch);
						}
					}
					objcode = new String(out.toByteArray(), Global.getCharset(is.getCharset()));
					out.close();	
				}else {
					objcode = is.getStringByTwoBytes(bObjcode);
				}
				if(!reportInfo.exportInfo.isPdfExportApiType) {
					objcode = processKhmerSupport(objcode);
				}
				
				// nbchrs is recounted from the decoded text, because dropping filler bytes or the
				// Khmer step can change its length.
				buf.nbchrs = (short) objcode.length();

				// An empty text becomes a single "\r" so nbchrs is never 0 and the later nbchrs -
				// 1 end positions never go negative.
				if (buf.nbchrs == 0) {
					objcode = "\r";
					buf.nbchrs = 1;
				}
				continue;
			case 2144:
				t = _GetToken(is, false, len);
				continue;

			case 2546:
				for (;;) {// SubLoop
					if(!_Skip(is)) break;
					
					_GetHeader(is, h);
					type = h.getHashType();
					len = h.getSize();
					if (type == 0) break;

					if (type == 2652) {
						if(!_Skip(is)) break;
						_GetHeader(is, h);
						type = h.getHashType();
						len = h.getSize();
						if (type == 0) break;
						
						if (type == 2646) {
							t = _GetToken(is, false, len);
							
							if(lstspecobj == null) {
								lstspecobj = new ArrayList<>();
							}
							spcobj = new special_object();
							spcobj._id = t.data[0];
							spcobj._ty._comcode = 65533;
							spcobj._ty._unique =t.data[0];

							// NextUniqueNb follows the largest unique id read. After the loop it
							// is incremented, so it ends one past that id.
							if(NextUniqueNb < spcobj._ty._unique) {
								NextUniqueNb = spcobj._ty._unique;
							}

							spcobj.objectptr = CreateSpecObj(is);
							if(spcobj.objectptr==null)  CxLogger.getInstance().MessageBoxRD(10102,msgTitle,1+1, null);

							spcobj.objectptr._RestoreYou(is);
							
							// One character after each restored object is read before the next
							// header.
							is.GetChar();
							lstspecobj.add(spcobj);
						}
						else {
							continue;
						}
					}
					else {
						// Entries other than 2652 are skipped whole.
						_GetToken(is, true, len);
					}
				}
				NextUniqueNb++;	
				continue;

			case 2550:
				// The array is sized by nbfcom from the 2552 record, so that record must be read
				// first.
				fcom = new fcommand[nbfcom];

				t = _GetToken(is, false, len);
				fcommand.readStruct(fcom, t.getData(), documentInfo.isUnicode());
				UpdateChStartEnd();
				continue;

			case 2552:
				arryTmp.RemoveAll();

				t = _GetToken(is, false, len);
				
				_Tokenizer(t.getStringHumanText(), Delimeter_comma, arryTmp);
				int tstrpos;
				int tnbchrs;
				int tnbfcom;
				int tnbspob;

				tstrpos = arryTmp.GetIntAt(0);
				tnbchrs = arryTmp.GetIntAt(1);
				tnbfcom = arryTmp.GetIntAt(2);
				tnbspob = arryTmp.GetIntAt(3);
				MakeCharSizeSpace(0, tnbchrs - 1);
				buf.strpos = (short)tstrpos;
				buf.nbchrs = (short)tnbchrs;
				nbfcom = tnbfcom;
				nbspob = tnbspob;

				if (nbfcom > 0) {
					UpdateNBFcom();
				}
				if (nbspob > 0) {
					UpdateNBSpobj();
				}
				continue;

			default:
				_GetToken(is, true, len);
			}
		}

		if (reportInfo.copyFlag == 1 && AKGlobal.CpFontTable != null) {
			ArrayList<POINT> pfcomFaceName = null;

			for (i = 0; i < nbfcom; i++) {
				if (fcom[i].comcode == 1) { // Font Face
					if(AKGlobal.CpDefaultFontIndex != -1) {
						// Face ranges are kept sorted by start. A new range goes before the first
						// one that starts later, or at the end.
						if(pfcomFaceName != null) {						
							k = pfcomFaceName.size();
							for(j = 0; j < k; j++) {
								if(pfcomFaceName.get(j).x > fcom[i].start) {
									pfcomFaceName.add(j, new POINT(fcom[i].start,fcom[i].end));
									break;
								}
							}
							if(k == pfcomFaceName.size()) {
								pfcomFaceName.add(new POINT(fcom[i].start,fcom[i].end));
							}
						}else{
							pfcomFaceName = new ArrayList<>();
							pfcomFaceName.add(new POINT(fcom[i].start,fcom[i].end));
						}
					}

					// The copy-table font index is remapped to the document table by font name.
					// With no match, oprnd1 stays as it was.
					for (j = 0; j < documentInfo.MaxFTSize; j++)
						if (documentInfo.CKGlobal.CpFontTable[fcom[i].oprnd1].FontName.equals(documentInfo.FontTable[j].FontName)) {
							fcom[i].oprnd1 = (short) j;
							break;
						}
				}
			}
			// The default face fills every gap between face ranges. With 10 chars and faces on
			// 2..4 and 7..7, it is added on 0..1, 5..6 and 8..9.
			if(AKGlobal.CpDefaultFontIndex != -1) {
				fcommand FCom = new fcommand();

				if(pfcomFaceName == null) {
					FCom.start = 0;
					FCom.end = (short)(buf.nbchrs - 1);
					FCom.comcode = 1; // Font Face
					FCom.oprnd1 = AKGlobal.CpDefaultFontIndex;
					InsertFCommand(FCom);
				}else{
					int nLastFontIdx = 0;	
					int size = pfcomFaceName.size();
					for(i = 0; i < size; i++) {
						if(pfcomFaceName.get(i).x > nLastFontIdx) {
							FCom.start = (short)nLastFontIdx;
							FCom.end = (short)(pfcomFaceName.get(i).x - 1);
							FCom.comcode = 1; // Font Face
							FCom.oprnd1 = AKGlobal.CpDefaultFontIndex;
							InsertFCommand(FCom);
						}
						nLastFontIdx = pfcomFaceName.get(i).y + 1;
					}
	
					if(nLastFontIdx < buf.nbchrs) {
						FCom.start = (short)nLastFontIdx;
						FCom.end   = (short)(buf.nbchrs-1);
						FCom.comcode = 1; // Font Face
						FCom.oprnd1 = AKGlobal.CpDefaultFontIndex;
						InsertFCommand(FCom);
					}			
				}
			}
		}

		// Size commands (comcode 9) are rescaled only when both flag bits are set. Division
		// truncates, so 95 becomes 9.
		if ((reportInfo.commonFlag & 0x4000) > 0 && nbfcom > 0
				&& (reportInfo.commonFlag & 0x100) > 0) {
			for (iFcom = 0; iFcom < nbfcom; iFcom++) {
				if (fcom[iFcom].comcode == 9) {
					if (documentInfo._bDetailFontSize) {
						fcom[iFcom].oprnd1 *= 10;
						fcom[iFcom].oprnd2 *= 10;
					} else {
						fcom[iFcom].oprnd1 /= 10;
						fcom[iFcom].oprnd2 /= 10;
					}
				}
			}
		}
	}

}
