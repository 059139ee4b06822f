/*
 * Reads a template as a stream of headed tokens and fills the shared DocumentInfo, ReportInfo,
 * DatasourceInfo and ReportGenerator state from them. load first lets _OpenCompressedFile swap the
 * stream for a decompressed temporary file when the leading marker asks for it. It then picks a
 * character set from the first header and dispatches each later header by its hash type until a
 * zero type or the end of input. Many tags read state left by earlier ones, such as the sub-page
 * list, the encryption flag, the extension flag, the field-query and host-variable cursors and the
 * form-attribute map, so tag order in the stream matters. processDataSet puts report parameters
 * into each restored dataset, using _ChangeQueryRow and the _CheckParam family to keep or drop
 * query lines guarded by #...# or ^...^ conditions, and _WriteMrrSwapFileToDisk moves restored
 * page bytes into files.
 */
package m2soft.javard.mrd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import m2soft.javard.datasource.INPUTPARAM;
import m2soft.javard.datasource.KDBConnect;
import m2soft.javard.dialog.CheckPassDlg;
import m2soft.javard.model.CBrowseContextObject;
import m2soft.javard.model.CInqueryAttr;
import m2soft.javard.model.CInqueryContent;
import m2soft.javard.model.ContSai;
import m2soft.javard.model.ContSubPgInfo;
import m2soft.javard.model.DContSai;
import m2soft.javard.model.DadanMulti;
import m2soft.javard.model.FormAttribute;
import m2soft.javard.model.FormFieldScript;
import m2soft.javard.model.HOSTVARDATA;
import m2soft.javard.model.INT;
import m2soft.javard.model.KSAPINFO;
import m2soft.javard.model.LABELDIST;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.RWArrayString;
import m2soft.javard.model.STR;
import m2soft.javard.util.CxLogger;

/**
 * Works on the report state of the one ReportGenerator passed to the constructor; every tag
 * handler writes into those shared objects rather than returning values.
 */
public class TemplateLoader {
	
	/**
	 * Target for page-viewer lists, label geometry, page numbering and parameter handling that
	 * tags set during a load.
	 */
	ReportGenerator reportGenerator;
	ReportInfo reportInfo;
	DocumentInfo documentInfo;
	DatasourceInfo datasourceInfo;
	
	/**
	 * Caches documentInfo and datasourceInfo as they exist when the loader is built, so a later
	 * replacement of those objects inside reportInfo is not seen by this loader.
	 */
	TemplateLoader(ReportGenerator reportGenerator) {
		this.reportGenerator = reportGenerator;
		reportInfo = reportGenerator.getReportInfo();
		documentInfo = reportInfo.documentInfo;
		datasourceInfo = reportInfo.datasourceInfo;
	}
	
	/**
	 * The template is either a compressed or a plain binary file.
	 */
	public int load(DohStreamBuf input, long lPos) throws Exception {
		// Returns -2 when the compressed wrapper cannot be opened or a header has type 0, 0 when
		// loading stops early (F_RWForm 3, the file-password path, or no pages at all), and 1
		// otherwise. CheckTable stays true unless a font-table tag 2246 arrives; after the loop it
		// decides whether the font size comes from CKGlobal and setSystemFont runs.
		boolean CheckTable = true;
		// One buffer, reused for every page block of tag 2551; its charset is set from the header
		// and again from the input before each page is written.
		DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);
		
		documentInfo.CKGlobal._SetCur(3);

		///// sub page
		int subindex = -1;
		// subindex advances on each dataset tag 2173 and subindex2 on each data-file column tag
		// 2260, so the two walk the sub-page list independently. Both start at -1 so the first
		// increment selects sub-page 0; tags that write _SubPageList[subindex] rely on a dataset
		// tag having come first.
		int subindex2 = -1;
		
		// Cursors into the field-query and host-variable arrays: name tags 2577 and 2691 advance
		// them, and the tags that follow a name write into the entry they point at.
		int fieldindex = -1;
		int hostvar_index = -1;
		// idxInquery counts restored inquery attributes; idxInquery_contents counts restored
		// contents and, while it is 0, makes tag 2432 allocate a fresh array. Tag 2344 resets
		// both.
		int idxInquery = 0;
		int idxInquery_contents = 0;

		// Reused by tag 3304 to parse the extension flag.
		INT num = new INT();
		// Script created by the latest top-level 3705 tag; 3706 and 3707 fill it. It is null when
		// the event type is unknown, so their text is then dropped.
		FormFieldScript formFieldScript = null;
		
		// On a compressed template this closes the original input and reopens it on a decompressed
		// temporary file, so every read below uses the replaced stream.
		if (!_OpenCompressedFile(input, lPos)) {
			CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(10005), documentInfo.FileName), Global.msgTitle, 0x0002, null);
			return -2;
		}
		
		MrdToken t; 
		MrdHeader header = new MrdHeader();
		// The first header after the optional decompression; its data prefix, not its type,
		// decides the charset, and its type feeds the first loop test.
		Global._GetHeader(input, header);
		int type = header.getHashType();
		String data = header.getData();
		
		// "JB:)" or "RD:)" at the start, or "IS:" or "IR:" from offset 3, select MS949; the
		// J-prefixed and IR forms set mrrFileOpen to 2, which later allows the password stop in
		// 2206 and the swap-to-disk step in 2551. A prefix matching neither branch leaves the
		// charsets and mrrFileOpen as they were.
		if (data.startsWith("JB:)") || data.startsWith("RD:)") || data.substring(3).startsWith("IS:") || data.substring(3).startsWith("IR:")) {
			if (data.startsWith("JB:)") || data.substring(3).startsWith("IR:"))
				reportInfo.mrrFileOpen = 2;
			else
				reportInfo.mrrFileOpen = 0;
			// The input, document, output house and page buffer all get the same charset so token
			// strings and page bodies decode alike.
			input.setCharset("MS949");
			documentInfo.setCharset("MS949");
			reportInfo.outHouse.setMrdCharset("MS949");
			buf.setCharset("MS949");
		} else if (data.startsWith("JU:)") || data.startsWith("RU:)") || data.substring(3).startsWith("US:") || data.substring(3).startsWith("UR:")) {
			if (data.startsWith("JU:)") || data.substring(3).startsWith("UR:"))
				reportInfo.mrrFileOpen = 2;
			else
				reportInfo.mrrFileOpen = 0;
			input.setCharset("UTF-16LE");
			documentInfo.setCharset("UTF-16LE");
			reportInfo.outHouse.setMrdCharset("UTF-16LE");
			buf.setCharset("UTF-16LE");
		}
		
		// Each pass skips to the next header and reads it; a first header of type 0 ends the load
		// before any tag is handled.
		while (type != 0 && Global._Skip(input)) {
			Global._GetHeader(input, header);
			type = header.getHashType();
			data = header.getData();
			// len is the payload size; each case passes it to _GetToken so exactly one token is
			// consumed and the next header lines up.
			int len = header.getSize();

			if (type == 0) {
				CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(10005), documentInfo.FileName), Global.msgTitle, 0x0002, null);
				return -2;
			}

			switch (type) {
			// The payload of 2084 is read and ignored.
			case 2084 :
				Global._GetToken(input, false, len);
				break;
				
			case 2088 :
				// Tag 2088 holds one record per page. A payload of exactly 8 bytes per page is
				// read as ContSai and copied into DContSai; any other size is read as DContSai
				// directly. Example: with 3 pages a 24-byte payload takes the ContSai path.
				if (documentInfo.bUseSubPage) {
					DContSai[] pcontsai = new DContSai[documentInfo._NumPage];
					
					if (len == 8 * documentInfo._NumPage) {
						ContSai[] tmpContSai = new ContSai[documentInfo._NumPage];
						
						t = Global._GetToken(input, false, len);
						ContSai.readStruct(tmpContSai, t.getData(), documentInfo.isUnicode());
						for (int i = 0; i < documentInfo._NumPage; i++) {
							pcontsai[i] = new DContSai();
							pcontsai[i].cont = tmpContSai[i].cont;
							pcontsai[i].del = tmpContSai[i].del;
							pcontsai[i].sai = tmpContSai[i].sai;
						}
					}
					else {
						t = Global._GetToken(input, false, len);
						DContSai.readStruct(pcontsai, t.getData(), documentInfo.isUnicode());
					}
	
					// sai is kept as stored when bit 0 of _lExtFlag is set or bLanguage is 1;
					// otherwise it is scaled by 10000/254 and truncated to short, so 254 becomes
					// 10000 and 127 becomes 5000. Tags 3304 and 2463 must therefore come first to
					// affect this.
					if ((documentInfo._lExtFlag & 1) > 0 || documentInfo.bLanguage == 1) {
						for (int i = 0; i < documentInfo._NumPage; i++) {
							documentInfo._SubPageList[i].cont = pcontsai[i].cont;
							documentInfo._SubPageList[i].sai = (short)pcontsai[i].sai;
							documentInfo._SubPageList[i].del = pcontsai[i].del;
						}
					}
					else {
						for (int i = 0; i < documentInfo._NumPage; i++) {
							documentInfo._SubPageList[i].cont = pcontsai[i].cont;
							documentInfo._SubPageList[i].sai = (short)(pcontsai[i].sai * 10000.0 / 254);
							documentInfo._SubPageList[i].del = pcontsai[i].del;
						}
					}
				}
				else {
				    // Without sub-pages, F_RWForm 3 consumes the token and ends the whole load
				    // with 0, skipping the font, page-number and page-list checks after the loop.
				    if (documentInfo.F_RWForm == 3) {
				        Global._GetToken(input, true, len);
				        return 0;
				    }
				    else if (documentInfo.F_RWForm == 1 || documentInfo.F_RWForm == 2) {
						DContSai[] pcontsai = new DContSai[documentInfo._NumPage];
									    	
				    	if (len == 8 * documentInfo._NumPage) {
							ContSai[] tmpContSai = new ContSai[documentInfo._NumPage];
	
							t = Global._GetToken(input, false, len);
							ContSai.readStruct(tmpContSai, t.getData(), documentInfo.isUnicode());
							for (int i = 0; i < documentInfo._NumPage; i++) {
								pcontsai[i] = new DContSai();
								pcontsai[i].cont = tmpContSai[i].cont;
								pcontsai[i].del = tmpContSai[i].del;
								pcontsai[i].sai = tmpContSai[i].sai;
							}
						}
						else {
							t = Global._GetToken(input, false, len);
							DContSai.readStruct(pcontsai, t.getData(), documentInfo.isUnicode());
						}
				    	// Only the record at _bCover is used here, so the value from tag 2163 must
				    	// already be set for a cover index other than the field's current value.
				    	documentInfo.bMakePageCont = pcontsai[documentInfo._bCover].cont;
					
						if ((documentInfo._lExtFlag & 1) > 0 || documentInfo.bLanguage == 1) 
							reportGenerator._PageSai = (int)pcontsai[documentInfo._bCover].sai;
						else
							reportGenerator._PageSai = (int)(pcontsai[documentInfo._bCover].sai * 10000.0 / 254);
				    }
				}
				break;
			
			// Payloads of 2102 and 2105 are read and ignored.
			case 2102 :
				Global._GetToken(input, false, len);
				break;
				
			case 2105 :
				Global._GetToken(input, false, len);
				break;
				
			case 2116 :
				t = Global._GetToken(input, false, len);
				documentInfo._bPartFetch = t.getBoolean();
				break;
				
			// The old viewer list is detached before a new one of _bBody entries is built; a count
			// of 0 or less is raised to 1 so at least one viewer exists.
			case 2125 : 
				t = Global._GetToken(input, false, len);
				documentInfo._bBody = t.getInt();
				
				if (reportGenerator._PageViewer != null) {
					reportGenerator._PageViewer[0].Handle = null;
					reportGenerator._PageViewer[0].ptrPage = null;
					reportGenerator._PageViewer = null;
				}
				
				if (documentInfo._bBody <= 0)
					documentInfo._bBody = 1;
				reportGenerator._PageViewer = new KPageList[documentInfo._bBody];
				Global.initArray(reportGenerator._PageViewer);
				break;
				
			// A true crosstab flag also turns on isPrevInsert; a false one leaves isPrevInsert
			// unchanged.
			case 2151 :
				t = Global._GetToken(input, false, len);
				documentInfo.bCrossTab = t.getBoolean();
				if (documentInfo.bCrossTab)
					reportInfo.isPrevInsert = true;
				break;
				
			case 2163 :
				t = Global._GetToken(input, false, len);
				documentInfo._bCover = t.getInt();
				break;
			
			// The dataset goes into the next sub-page's own Select_Object when sub-pages are on,
			// otherwise into the report's single dataset, and processDataSet then works on that
			// same target. subindex must stay below _NumSubPage from tag 2654.
			case 2173 :
				if (documentInfo.bUseSubPage) {
					subindex++;
					documentInfo._SubPageList[subindex].kDataset._RestoreYou(input);
				}
				else
					reportInfo.kDataset._RestoreYou(input);
				processDataSet(subindex);
				break;
				
			case 2186 :
				// DBSName is cleared first so a fresh KDBConnect is always parsed from this token,
				// after _ByteDecryption when _bEncrypt was set by an earlier 2210 tag.
				documentInfo.DBSName = null;
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				if (documentInfo.DBSName == null) {
					documentInfo.DBSName = new KDBConnect();
					documentInfo.DBSName.readStruct(t.getData(), documentInfo.isUnicode());
				}
				// Non-empty caller parameters override the stored user, password and database; the
				// document-level user and password take the parameter only when still empty.
				if (datasourceInfo.paramUserID.length() > 0) {
					documentInfo.DBSName.lpUserId = datasourceInfo.paramUserID;
					if (documentInfo.lpUserID == null || documentInfo.lpUserID.length() == 0)
						documentInfo.lpUserID = datasourceInfo.paramUserID;
				}
				if (datasourceInfo.paramPasswd.length() > 0) {
					documentInfo.DBSName.lpPassword = datasourceInfo.paramPasswd;
					if (documentInfo.lpPassword == null || documentInfo.lpPassword.length() == 0)
						documentInfo.lpPassword = datasourceInfo.paramPasswd;
				}
				if (datasourceInfo.paramDBName.length() > 0)
					documentInfo.DBSName.lpDBname = datasourceInfo.paramDBName;
				// Names of 128 characters or more are cut to their first 127; a 200-character name
				// keeps 127. The agent type "NET" maps to 14, "RDAGENT" to 12, any other value is
				// discarded.
				if (datasourceInfo.paramSName != null) {
					if (datasourceInfo.paramSName.length() >= 128)
						documentInfo.DBSName.lpSrcName = datasourceInfo.paramSName.substring(0, 127);
					else
						documentInfo.DBSName.lpSrcName = datasourceInfo.paramSName;
				}
				if (datasourceInfo.paramAgentType != null) {
					if (datasourceInfo.paramAgentType.length() >= 128)
						datasourceInfo.paramAgentType = datasourceInfo.paramAgentType.substring(0, 127);
					if (datasourceInfo.paramAgentType.equalsIgnoreCase("NET"))
						documentInfo._XmlagentType = 14;
					else if (datasourceInfo.paramAgentType.equalsIgnoreCase("RDAGENT"))
						documentInfo._XmlagentType = 12;
					else
						datasourceInfo.paramAgentType = null;
				}
				// Port and address from the caller replace the template values only when
				// non-empty.
				if (datasourceInfo.paramPortNum.length() > 0)
					documentInfo.DBSName.lpPortNumber = datasourceInfo.paramPortNum;
				if (datasourceInfo.paramIPAddress.length() > 0)
					documentInfo.DBSName.lpIPAddress = datasourceInfo.paramIPAddress;
				
				// checkMultDBSrcName runs for service types 12, 14 and 16, for 17 or 19 with agent
				// type 12 or 14, or whenever _bUseSubPageDBCon is positive; all three branches
				// call the same method.
				if (documentInfo.ServiceType == 12 || documentInfo.ServiceType == 16
						|| (documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 12)
						|| (documentInfo.ServiceType == 19 && documentInfo._XmlagentType == 12))
					reportGenerator.checkMultDBSrcName();
				else if (documentInfo.ServiceType == 14
						|| (documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 14)
						|| (documentInfo.ServiceType == 19 && documentInfo._XmlagentType == 14))
					reportGenerator.checkMultDBSrcName();
				else if (documentInfo._bUseSubPageDBCon > 0)
					reportGenerator.checkMultDBSrcName();
				break;
				
			// Writes into the sub-page chosen by the latest dataset tag.
			case 2187 :
				t = Global._GetToken(input, false, len);
				documentInfo._SubPageList[subindex].DateFieldOpt = (short)t.getInt();
				break;
				
			case 2198 :
				t = Global._GetToken(input, false, len);
				reportInfo.exportInfo.m_docWriter = t.getString();
				break;
				
			// When mrrFileOpen is positive, a non-SSRD run calls CheckPassDlg.DoModal with the
			// stored bytes; a result of 0 lets loading go on. In SSRD mode or on result 1 a
			// message is shown, and every non-zero result ends the load with 0.
			case 2206 :
				t = Global._GetToken(input, false, len);
				documentInfo.filePassword = t.getData();
				if (reportInfo.mrrFileOpen > 0) {
					int ret = 0;
					if (!Global.isSSRD && (ret = CheckPassDlg.DoModal(documentInfo.filePassword, reportInfo.outHouse.getLocaleString())) == 0)
						break;
					if (Global.isSSRD || ret == 1)
						CxLogger.getInstance().MessageBoxRD(Global.loadString(20755), Global.msgTitle, 0x0002, null);
					return 0;
				}
				break;
				
			// Every later tag that calls _ByteDecryption checks this flag when it is read, so 2210
			// has to precede them.
			case 2210 :
				t = Global._GetToken(input, false, len);
				documentInfo._bEncrypt = t.getBoolean();
				break;
				
			case 2215 :
				t = Global._GetToken(input, false, len);
				documentInfo.F_EditableFile = t.getInt();
				break;
				
			case 2223 :
				t = Global._GetToken(input, false, len);
				documentInfo.F_OpenAndPrint = t.getBoolean();
				break;
				
			// Stored through getByteFromHumanText, as are 2627, 3370, 3392 and 3402.
			case 2225 :
			    t = Global._GetToken(input, false, len);
			    documentInfo.RunDemoVersion = t.getByteFromHumanText();
			    break;
			    
			// A positive F_FConnect forces service type 4 unless the type is 10, 17 or 18; type 17
			// with agent type 10 becomes 10. Because 2625 sets ServiceType, the outcome depends on
			// which tag comes first.
			case 2240 :
				t = Global._GetToken(input, false, len);
				documentInfo.F_FConnect = t.getInt();
				if (documentInfo.F_FConnect > 0 && documentInfo.ServiceType != 10
						&& documentInfo.ServiceType != 17 && documentInfo.ServiceType != 18)
					documentInfo.ServiceType = 4;
				else if (documentInfo.F_FConnect > 0 && documentInfo.ServiceType == 17
						&& documentInfo._XmlagentType == 10)
					documentInfo.ServiceType = 10;
				break;
				
			case 2246 : {
				// The table size comes from the byte length: 62 bytes per entry for Unicode input,
				// 32 otherwise, so 620 Unicode bytes give 10 fonts. The count uses input.isUnicode
				// while parsing uses documentInfo.isUnicode.
				CheckTable = false;
									    
				t = Global._GetToken(input, false, len);
				if (input.isUnicode())
					documentInfo.MaxFTSize = len / 62;
				else
					documentInfo.MaxFTSize = len / 32;
				documentInfo.FontTable = new KFontList[documentInfo.MaxFTSize];
				KFontList.readStruct(documentInfo.FontTable, t.getData(), documentInfo.isUnicode());
				// oldFontList and newFontList act as parallel rename lists and apply only when
				// both are non-empty and equal in size. Each name is tested against every old
				// entry in order, so a renamed font can be renamed again: with old [A, B] and new
				// [B, C], a font A becomes B at j=0 and C at j=1.
				int oldFontListSize = reportInfo.oldFontList.GetSize();
				if (oldFontListSize > 0 && reportInfo.newFontList.GetSize() == oldFontListSize) {
					for (int i = 0; i < documentInfo.MaxFTSize; i++) {
						for (int j = 0; j < oldFontListSize; j++) {
							if (documentInfo.FontTable[i].FontName.equalsIgnoreCase(reportInfo.oldFontList.GetAt(j)))
								documentInfo.FontTable[i].FontName = reportInfo.newFontList.GetAt(j);
						}
					}
				}
				documentInfo.setFTtoSFI(reportInfo.defaultFontIndex);
				// The first table entry whose index is not -1 and whose name matches gives
				// koreaFontIndex; the name is cleared afterward whether or not a match was found,
				// so the lookup happens once per name.
				if (reportInfo.koreaFontName != null) {
					for (int z = 0; z < documentInfo.MaxFTSize; z++)
						if (documentInfo.FontTable[z].index != -1 && documentInfo.FontTable[z].FontName.equalsIgnoreCase(reportInfo.koreaFontName)) {
							reportInfo.koreaFontIndex = z;
							break;
						}
					reportInfo.koreaFontName = null;
				}
				break;
			}
			
			case 2248 :
				t = Global._GetToken(input, false, len);
				documentInfo.DataFileName = t.getString();
				break;
				
			case 2255 :
				t = Global._GetToken(input, false, len);
				documentInfo.fTextFileUse = t.getInt();
				break;
			
			case 2260 :
				t = Global._GetToken(input, false, len);
				// In sub-page mode column definitions go to the sub-page at subindex2 and the
				// caller override is colNumList entry subindex2+1; the main report uses entry 0.
				if (documentInfo.bUseSubPage) {
					subindex2++;
					
					documentInfo._SubPageList[subindex2].DataFileCol = t.getInt();
					if (documentInfo._SubPageList[subindex2].DataFileCol > 0) {
						documentInfo._SubPageList[subindex2].DataFileStrt = new CFieldData[documentInfo._SubPageList[subindex2].DataFileCol];
						for (int i = 0; i < documentInfo._SubPageList[subindex2].DataFileCol; i++) {
							documentInfo._SubPageList[subindex2].DataFileStrt[i] = new CFieldData();
							documentInfo._SubPageList[subindex2].DataFileStrt[i]._RestoreYou(input, datasourceInfo.replaceSrcFieldType, datasourceInfo.replaceDestFieldType);
						}
					}
					
					// The override can only lower the count: it must be positive and below the
					// restored count. With 5 columns restored and an entry of "3", DataFileCol
					// becomes 3 while DataFileStrt still holds 5 entries.
					if (datasourceInfo.colNumList != null && datasourceInfo.colNumList.GetSize() > subindex2 + 1) {
						int col = Integer.parseInt(datasourceInfo.colNumList.GetAt(subindex2 + 1));
						if (col > 0 && col < documentInfo._SubPageList[subindex2].DataFileCol)
							documentInfo._SubPageList[subindex2].DataFileCol = col;
					}
				}
				else {
					documentInfo.DataFileCol = t.getInt();
					if (documentInfo.DataFileCol > 0) {
						documentInfo.DataFileStrt = new CFieldData[documentInfo.DataFileCol];
						for (int i = 0; i < documentInfo.DataFileCol; i++) {
							documentInfo.DataFileStrt[i] = new CFieldData();
							documentInfo.DataFileStrt[i]._RestoreYou(input, datasourceInfo.replaceSrcFieldType, datasourceInfo.replaceDestFieldType);
						}
					}
					
					if (datasourceInfo.colNumList != null) {
						int col = Integer.parseInt(datasourceInfo.colNumList.GetAt(0));
						if (col > 0 && col < documentInfo.DataFileCol)
							documentInfo.DataFileCol = col;
					}
				}
				break;
			
			case 2266 :
				// GroupBreak is created even when pageBreak is 0, since tag 2654 reads its
				// nbContent when it builds the sub-page list; content is only set, and decrypted,
				// when pageBreak is positive.
				if (documentInfo.GroupBreak == null)
					documentInfo.GroupBreak = new RWArrayString();
				t = Global._GetToken(input, false, len);
				if (reportInfo.pageBreak > 0) {
					if (documentInfo._bEncrypt)
						Global._ByteDecryption(t.getData(), len);
					documentInfo.GroupBreak.SetContent(t.getString());
					documentInfo.GroupBreak.allocContent = documentInfo.GroupBreak.GetContent().length();
				}
				break;
			
			case 2268 :
				t = Global._GetToken(input, false, len);
				documentInfo.m_bUseSapConParam = (t.getInt() > 0);
				break;
			
			// The KSAPINFO record is parsed from the token bytes after optional decryption.
			case 2269 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo.m_pSapInfo = new KSAPINFO();
				documentInfo.m_pSapInfo.readStruct(t.getData(), documentInfo.isUnicode());
				break;
			
			case 2270 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo.m_pSapConParam = t.getString();
				break;
			
			// Tags 2313 to 2318 each store one int into the hyperlink text attributes.
			case 2313 :
				t = Global._GetToken(input, false, len);
				documentInfo._HLinkTextAttr.m_crLinkColor = t.getInt();
				break;
				
			case 2314 :
				t = Global._GetToken(input, false, len);
				documentInfo._HLinkTextAttr.m_crVisitedColor = t.getInt();
				break;
					
			case 2315 :
				t = Global._GetToken(input, false, len);
				documentInfo._HLinkTextAttr.m_bUseActiveColor = t.getInt();
				break;
					
			case 2317 :
				t = Global._GetToken(input, false, len);
				documentInfo._HLinkTextAttr.m_crActiveColor = t.getInt();
				break;
			
			case 2318 :
				t = Global._GetToken(input, false, len);
				documentInfo._HLinkTextAttr.m_bUnderline = t.getInt();
				break;
			
			case 2344 :
				t = Global._GetToken(input, false, len);
				documentInfo.inquery = t.getInt();
				// A count of 0 or less leaves inqueryAttrs as it was; a positive count gets new
				// attribute objects wired back to the shared report and document. Both cursors
				// reset so 2350 and 2432 fill from index 0.
				if (documentInfo.inquery > 0) {
					documentInfo.inqueryAttrs = new CInqueryAttr[documentInfo.inquery];
					Global.initArray(documentInfo.inqueryAttrs);
					for (int i = 0; i < documentInfo.inquery; i++){
						documentInfo.inqueryAttrs[i].reportInfo = reportInfo;
						documentInfo.inqueryAttrs[i].documentInfo = documentInfo;
					}
				}
				idxInquery = 0;
				idxInquery_contents = 0;
				break;
			
			case 2350 :
				// Attribute records beyond the announced count are not restored here.
				if (idxInquery < documentInfo.inquery)  {
					documentInfo.inqueryAttrs[idxInquery]._RestoreYou(input);
					idxInquery++;
				}
				break;

			case 2421 :
				t = Global._GetToken(input, false, len);
				// Both _bLastBacup and last get the count; tag 3447 may later overwrite
				// _bLastBacup alone. The page list is only built for a positive count.
				documentInfo._bLastBacup = documentInfo.last = t.getInt();
				if (documentInfo.last > 0) {
					reportGenerator._PageLast = new KPageList[documentInfo.last];
					Global.initArray(reportGenerator._PageLast);
				}
				break;

			case 2424 : {
				LABELDIST tmpDLabel = new LABELDIST();
				POINT tmpLabel = new POINT();
				
				t = Global._GetToken(input, false, len);
				// An 8-byte payload is read as a POINT and widened into a LABELDIST; other sizes
				// are read as LABELDIST directly.
				if (len == 8) {
					tmpLabel.readStruct(t.getData(), documentInfo.isUnicode());
					tmpDLabel.x = tmpLabel.x;
					tmpDLabel.y = tmpLabel.y;
				}
				else
					tmpDLabel.readStruct(t.getData(), documentInfo.isUnicode());
				
				// Same scaling rule as sai in 2088: kept as stored under extension bit 0 or
				// bLanguage 1, otherwise multiplied by 10000/254 and truncated, so 127 becomes
				// 5000.
				if ((documentInfo._lExtFlag & 1) > 0 || documentInfo.bLanguage == 1) {
					reportGenerator.Labeldist.x = (int)tmpDLabel.x;
					reportGenerator.Labeldist.y = (int)tmpDLabel.y;
				} else {
					reportGenerator.Labeldist.x = (int)(tmpDLabel.x * 10000.0 / 254);
					reportGenerator.Labeldist.y = (int)(tmpDLabel.y * 10000.0 / 254);
				}
				break;
			}

			case 2428 :
				t = Global._GetToken(input, false, len);
				reportGenerator.labelheight = (float)t.getDouble();
				break;
			
			case 2432 :
				// allocate once per inquery block so earlier contents are kept
				if (idxInquery_contents == 0) {
					documentInfo.inqueryContents = new CInqueryContent[documentInfo.inquery];
					for (int i = 0; i < documentInfo.inquery; i++)
						documentInfo.inqueryContents[i] = new CInqueryContent();
				}
				if (idxInquery_contents < documentInfo.inquery) {
					documentInfo.inqueryContents[idxInquery_contents++]._RestoreYou(input);
				}
				break;
				
			case 2435 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo.FTPLogin = t.getString();
				break;
			
			case 2443 :
				t = Global._GetToken(input, false, len);
				reportGenerator.labelwidth = (float)t.getDouble();
				break;
				
			case 2463 :
				t = Global._GetToken(input, false, len);
				documentInfo.bLanguage = t.getInt();
				break;
						
			case 2472 : {
				// One multi/dan/dansai record per page; when multi is 0 the dan and dansai of that
				// page are zeroed before copying.
				DadanMulti[] pdadanmulti = new DadanMulti[documentInfo._NumPage];

				t = Global._GetToken(input, false, len);
				DadanMulti.readStruct(pdadanmulti, t.getData(), documentInfo.isUnicode());
				if (documentInfo.bUseSubPage || documentInfo.F_RWForm == 3) {
				    // Unlike the other scaled tags, extension bit 0 is tested before bLanguage.
				    // dansai is kept under the extension bit, divided by 10 under bLanguage 1,
				    // otherwise divided by 10 and scaled by 10000/254: 508 becomes 50 or 2000.
				    if ((documentInfo._lExtFlag & 1) > 0) {
				    	for (int i = 0; i < documentInfo._NumPage; i++) {
							if (pdadanmulti[i].multi == 0) {
								pdadanmulti[i].dan = 0;
								pdadanmulti[i].dansai = 0;
							}
							
							documentInfo._SubPageList[i].multi = pdadanmulti[i].multi;
							documentInfo._SubPageList[i].dan = pdadanmulti[i].dan;
							documentInfo._SubPageList[i].dansai = pdadanmulti[i].dansai;
				    	}
				    }
				    else
				    	if (documentInfo.bLanguage == 1)
							for (int i = 0; i < documentInfo._NumPage; i++) {
								if (pdadanmulti[i].multi == 0) {
									pdadanmulti[i].dan = 0;
									pdadanmulti[i].dansai = 0;
								}
								
								documentInfo._SubPageList[i].multi = pdadanmulti[i].multi;
								documentInfo._SubPageList[i].dan = pdadanmulti[i].dan;
								documentInfo._SubPageList[i].dansai = (int)(pdadanmulti[i].dansai / 10.0);
							}
				    	else 
				    		for (int i = 0; i < documentInfo._NumPage; i++) {
				    			if (pdadanmulti[i].multi == 0) {
				    				pdadanmulti[i].dan = 0;
				    				pdadanmulti[i].dansai = 0;
				    			}
								
				    			documentInfo._SubPageList[i].multi = pdadanmulti[i].multi;
				    			documentInfo._SubPageList[i].dan = pdadanmulti[i].dan;
				    			documentInfo._SubPageList[i].dansai = (int)(pdadanmulti[i].dansai / 10.0 * 10000.0 / 254);
				    		}
				}
				break;
			}
			
			// For service type 14, or 17 and 19 with agent type 14, the connection string becomes
			// the source name: each CRLF turns into ';', so "a\r\nb" gives "a;b". Strings over 128
			// characters are cut to 127, while exactly 128 are kept. lpADOCnnStr is then cleared.
			case 2496 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo.lpADOCnnStr = t.getString();
				if (documentInfo.ServiceType == 14
						|| (documentInfo.ServiceType == 17 && documentInfo._XmlagentType == 14)
						|| (documentInfo.ServiceType == 19 && documentInfo._XmlagentType == 14)) {
					if (documentInfo.DBSName == null)
						documentInfo.DBSName = new KDBConnect();
					String szTmpStr = documentInfo.lpADOCnnStr.replace("\r\n", ";");
					if (szTmpStr.length() > 128)
						documentInfo.DBSName.lpSrcName = szTmpStr.substring(0, 127);
					else
						documentInfo.DBSName.lpSrcName = szTmpStr;
					documentInfo.lpADOCnnStr = null;
					reportGenerator.checkMultDBSrcName();
				}
				break;
				
			case 2497 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo._RDAgentPath = t.getString();
				break;
				
			// Replaces filePassword only when tag 2206 already set one.
			case 2498 :
				t = Global._GetToken(input, false, len);
				if (documentInfo.filePassword != null)
					documentInfo.filePassword = t.getData();
				break;
				
			case 2516 :
				t = Global._GetToken(input, false, len);
				documentInfo.F_ObjContinue = t.getBoolean();
				break;
				
			// Per-page start values; every page also gets _bCover as start page, _bCover + 1 as
			// next page, an empty position rectangle and zero distance.
			case 2519 : {
				ContSubPgInfo[] pconsubpginfo = new ContSubPgInfo[documentInfo._NumPage];
				
				t = Global._GetToken(input, false, len);
				ContSubPgInfo.readStruct(pconsubpginfo, t.getData(), documentInfo.isUnicode());
				if (documentInfo.bUseSubPage || documentInfo.F_RWForm == 3) {
					for (int i = 0; i < documentInfo._NumPage; i++) {
						documentInfo._SubPageList[i].start = pconsubpginfo[i].start;
						documentInfo._SubPageList[i].startpageno = documentInfo._bCover;
						documentInfo._SubPageList[i].nextpageno = documentInfo._bCover + 1;
						Global.SetRect(documentInfo._SubPageList[i].posR, 0, 0, 0, 0);
						documentInfo._SubPageList[i].disty = 0;
					}
				}
				break;
			}
				
			// A non-empty caller password always replaces the stored one.
			case 2548 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo.lpPassword = t.getString();
				if (datasourceInfo.paramPasswd.length() > 0)
					documentInfo.lpPassword = datasourceInfo.paramPasswd;
				break;
				
			case 2551 : {
				// For a subreport, a main-report detail-font setting of 0 or 1 that differs from
				// this document wins; bit 0x4000 of commonFlag records the change and the main
				// value is set to -1 so it is applied only once.
				byte val = (byte)(documentInfo._bDetailFontSize ? 1 : 0);
				if (reportInfo.subReportFlag != 0 && reportInfo.mainDetailFontSize >= 0
						&& reportInfo.mainDetailFontSize != val) {
					documentInfo._bDetailFontSize = reportInfo.mainDetailFontSize == 1;
					reportInfo.commonFlag |= 0x4000;
					reportInfo.mainDetailFontSize = -1;
				}
				// _NumPage + 1 > 1 holds when _NumPage is at least 1; an empty page block is then
				// skipped without creating a page.
				if (len == 0 && documentInfo._NumPage + 1 > 1) {
					Global._GetToken(input, true, len);
					break;
				}
				// When _MakePage fails the block is skipped and loading continues with the next
				// tag.
				if (!reportGenerator._MakePage(documentInfo._NumPage)) {
					CxLogger.getInstance().MessageBoxRD(11207, Global.msgTitle, 0x0020, null);
					Global._GetToken(input, true, len);
					break;
				}
				// the page block is stored with its own header, starting with '('
				OutputStream out = new PgOutputStream(documentInfo._PageList[documentInfo._CurPage]);
				// The charset follows the input, which may differ from the one set on buf at the
				// top.
				buf.setCharset(input.getCharset());
				// Writes '(' (code 40) and the header data before the body so the stored page
				// starts with its own header; finally closes buf even when _RestorePage throws.
				try {
					buf.open(out);
					buf.PutChar(40);
					buf.putText(data);
					reportGenerator._RestorePage(input, buf, len);
				} finally {
					buf.close();
				}
				// Pages go to disk only when both the swap flag from tag 3392 and mrrFileOpen are
				// positive.
				if (reportInfo.swapDiskFlag > 0 && reportInfo.mrrFileOpen > 0)
					_WriteMrrSwapFileToDisk(documentInfo._CurPage);
				break;
			}
				
			case 2554 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				reportGenerator._lpBreakInitPageNum = t.getString();
				break;

			// When pageBreak is 0 the formula token is read but neither decrypted nor kept.
			case 2557 :
				t = Global._GetToken(input, false, len);
				if (reportInfo.pageBreak > 0) {
					if (documentInfo._bEncrypt)
						Global._ByteDecryption(t.getData(), len);
					documentInfo._lpBreakFormula = t.getString();
				}
				break;
				
			case 2558 :
				t = Global._GetToken(input, false, len);
				documentInfo.PageMargin = new RECT();
				documentInfo.PageMargin.readStruct(t.getData(), documentInfo.isUnicode());
				// When subRptRect.left is -501 or -502, the top margin becomes subRptRect.right
				// minus PageRect.top: right 800 and top 100 give 700.
				if (reportInfo.subRptRect.left == -501 || reportInfo.subRptRect.left == -502)
					documentInfo.PageMargin.top = reportInfo.subRptRect.right - documentInfo.PageRect.top;
				break;
				
			case 2561 :
				t = Global._GetToken(input, false, len);
				// Replaces the copy of GroupBreak that tag 2654 gave this sub-page, only when
				// pageBreak is positive.
				if (reportInfo.pageBreak > 0) {
					documentInfo._SubPageList[subindex]._lpBreakField = new RWArrayString();
					if (documentInfo._bEncrypt)
						Global._ByteDecryption(t.getData(), len);
					documentInfo._SubPageList[subindex]._lpBreakField.SetContent(t.getString());
					documentInfo._SubPageList[subindex]._lpBreakField.allocContent = documentInfo._SubPageList[subindex]._lpBreakField.GetContent().length();
				}
				break;

			case 2566 :
				t = Global._GetToken(input, false, len);
				// The template's own parameter string is processed only when the caller supplied
				// no parameters, no where condition, no data file, rdata, newline setting or CSV
				// name, and did not open parameters.
				if (reportInfo.rpParamCount == 0 && reportInfo.rvParamCount == 0 && datasourceInfo.whereCond == null 
					&& !reportInfo.isParamOpen && datasourceInfo.dataFileName == null && datasourceInfo.rdata == null
					&& datasourceInfo.newLine == null && reportInfo.exportInfo.csvFileName == null)
						reportGenerator.ParameterProcessing(t.getString());
				break;
			
			case 2568 :
				t = Global._GetToken(input, false, len);
				if (reportInfo.pageBreak > 0) {
					if (documentInfo._bEncrypt)
						Global._ByteDecryption(t.getData(), len);
					documentInfo._SubPageList[subindex]._lpBreakFormula = t.getString();
				}
				break;
				
			case 2570 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo._SubPageList[subindex].lpBreakInitPageNum = t.getString();
				break;
				
			// A count of 0 or less leaves the list as it was; entries are created one by one by
			// 2577, and fieldindex is not reset here.
			case 2576 :
				t = Global._GetToken(input, false, len);
				documentInfo._nNumFieldQuery = t.getInt();
				if (documentInfo._nNumFieldQuery  >  0 ) {
					documentInfo._pFieldQueryList = new FieldQuery[documentInfo._nNumFieldQuery];
				}
				break;

			case 2577 :
				// Names beyond the array length are skipped, so the cursor never passes the last
				// slot.
				if (documentInfo._pFieldQueryList != null && fieldindex + 1 < documentInfo._pFieldQueryList.length) {
					fieldindex++;
					documentInfo._pFieldQueryList[fieldindex] = new FieldQuery();
					
					t = Global._GetToken(input, false, len);
					if (documentInfo._bEncrypt)
						Global._ByteDecryption(t.getData(), len);
					documentInfo._pFieldQueryList[fieldindex].pName = t.getString();
				}
				else
					Global._GetToken(input, true, len);
				break;
				
			case 2578 : 
				// The query is line-filtered by _ChangeQueryRow, then getParamValue runs on it; a
				// true result keeps the filtered text, a false one takes the substituted text.
				if (hasFieldQuery(fieldindex)) {
					t = Global._GetToken(input, false, len);
					if (documentInfo._bEncrypt)
						Global._ByteDecryption(t.getData(), len);
					documentInfo._pFieldQueryList[fieldindex].pQuery = t.getString();
					if (documentInfo._pFieldQueryList[fieldindex].pQuery.length() > 0) {
						STR wtextQuery = new STR();
						STR wtextParam = new STR();
						
						_ChangeQueryRow(documentInfo._pFieldQueryList[fieldindex].pQuery, wtextQuery);
						boolean bLeak = reportInfo.getParamValue(wtextQuery.s, wtextParam, true);
						if (bLeak)
							documentInfo._pFieldQueryList[fieldindex].pQuery = wtextQuery.s;
						else
							documentInfo._pFieldQueryList[fieldindex].pQuery = wtextParam.s;
					}
				}
				else
					Global._GetToken(input, true, len);
				break;
				
			case 2591 :
				t = Global._GetToken(input, false, len);
				documentInfo._nNumPartFetch = t.getInt();
				break;

			// Skipped, though consumed, when no field-query entry is current.
			case 2594 :
				t = Global._GetToken(input, false, len);
				if (hasFieldQuery(fieldindex))
					documentInfo._pFieldQueryList[fieldindex]._DSNameInx = t.getInt();
				break;
				
			case 2612 :
				t = Global._GetToken(input, false, len);
				documentInfo.F_RWForm = (short)t.getInt();
				// F_RWForm 3 also changes how 2088, 2472 and 2519 are handled, but only for those
				// tags that follow it.
				if (documentInfo.F_RWForm == 3) {
					reportInfo.delelteVarInBroker = 1;
					reportGenerator.isDeleteMainRecord = false;
				}
				break;
				
			case 2614 :
				t = Global._GetToken(input, false, len);
				// Only taken when the caller left the interval at 0.
				if (reportInfo.refreshIntervalTime == 0)
					reportInfo.refreshIntervalTime = t.getInt();
				break;
				
			case 2615 :
				t = Global._GetToken(input, false, len);
				if (t.getBoolean())
					documentInfo.F_RestrictFile = true;
				break;
				
			case 2622 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo._RDAgentPath = t.getString();
				// The caller's agent path wins, then the caller's data file name; otherwise the
				// template value stays.
				if (datasourceInfo.rdAgentPath != null && datasourceInfo.rdAgentPath.length() > 0)
					documentInfo._RDAgentPath = datasourceInfo.rdAgentPath;
				else if (datasourceInfo.dataFileName != null && datasourceInfo.dataFileName.length() > 0)
					documentInfo._RDAgentPath = datasourceInfo.dataFileName;
				break;
				
			case 2625 :
				t = Global._GetToken(input, false, len);
				documentInfo.ServiceType = t.getInt();
				break;
				
			case 2627 :
				t = Global._GetToken(input, false, len);
				documentInfo.bFileMode = t.getByteFromHumanText();
				break;
				
			case 2644 :
			    t = Global._GetToken(input, false, len);
			    documentInfo.showPageRect = t.getBoolean();
			    break;
			    
			case 2648 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo._SubPageList[subindex].lpStr = t.getString();
				break;
				
			case 2651 :
				t = Global._GetToken(input, false, len);
				documentInfo._SPNo = t.getInt();

				// The same start number seeds all three reset counters; a print start page other
				// than -999 overrides _SPNo after the loop.
				reportGenerator._ResetSubPGNo = reportGenerator._ResetPageBreakPGNo = reportGenerator._ResetPGNo = documentInfo._SPNo;
				break;

			case 2654 :
				t = Global._GetToken(input, false, len);
				// Builds one KSubPageList per sub-page, each with its own dataset, cleared strings
				// and lists.
				documentInfo.bUseSubPage = true;
				reportGenerator.isDeleteMainRecord = false;
				documentInfo._NumSubPage = t.getInt();
											
				documentInfo._SubPageList = new KSubPageList[documentInfo._NumSubPage];
				for (int i = 0; i < documentInfo._NumSubPage; i++) {
					documentInfo._SubPageList[i] = new KSubPageList();
					documentInfo._SubPageList[i].kDataset = new Select_Object(reportInfo);
					documentInfo._SubPageList[i].option = 0;
					documentInfo._SubPageList[i].DateFieldOpt = 0;
					documentInfo._SubPageList[i].lpStr = null;
					documentInfo._SubPageList[i].lpCondStr = null;
					
					documentInfo._SubPageList[i]._AFHead = null;
					documentInfo._SubPageList[i]._AFContHead = null;
					documentInfo._SubPageList[i].DataFileStrt = null;
					documentInfo._SubPageList[i].DataFileCol = 0;
					documentInfo._SubPageList[i]._AFPageBreak = null;
					
					// Each sub-page gets its own copy of the group-break text when it is
					// non-empty; later 2561 tags may replace it.
					if (documentInfo.GroupBreak.nbContent > 0) {
						documentInfo._SubPageList[i]._lpBreakField = new RWArrayString();
						documentInfo._SubPageList[i]._lpBreakField.SetContent(documentInfo.GroupBreak.GetContent());
					}
					else
						documentInfo._SubPageList[i]._lpBreakField = null;
					
					documentInfo._SubPageList[i]._lpBreakFormula = null;
					documentInfo._SubPageList[i].lpBreakInitPageNum = null;
					documentInfo._SubPageList[i].lpDivideSubData = null;
					documentInfo._SubPageList[i].lpOnceFetch = null;
				}
				break;
				
			case 2655 :
			    t = Global._GetToken(input, false, len);
			    documentInfo.showPageRect = t.getBoolean();
			    break;
			
			case 2656 :
				t = Global._GetToken(input, false, len);
				documentInfo.lpSecurity = t.getString();
				break;
				
			case 2659 :
				t = Global._GetToken(input, false, len);
				documentInfo.FileServer = t.getString();
				break;
				
			// Tags 2648, 2663, 2706, 3142, 3265, 3408 and 3414 all write into the sub-page picked
			// by the latest dataset tag.
			case 2663 :
				t = Global._GetToken(input, false, len);
				documentInfo._SubPageList[subindex].option = (short)t.getInt();
				break;
				
			case 2674 :
				t = Global._GetToken(input, false, len);
				documentInfo.F_TiffileSave = t.getInt();
				break;
				
			case 2684 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo.m_pPreProcess = t.getString();
				break;
			
			case 2685 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo.m_pAfterProcess = t.getString();
				break;
				
			// A caller separator always replaces the template's.
			case 2687 :
				t = Global._GetToken(input, false, len);
				documentInfo.FieldSeparator = t.getString();
				if (datasourceInfo.seperator != null)
					documentInfo.FieldSeparator = datasourceInfo.seperator;
				break;
			
			case 2688 :
				t = Global._GetToken(input, false, len);
				// Writes the size into the host variable named by the latest 2691 tag; a positive
				// size also sets its value to an empty string.
				if (documentInfo.m_pHostVar != null && hostvar_index >= 0 && hostvar_index < documentInfo.m_pHostVar.length
						&& documentInfo.m_pHostVar[hostvar_index] != null) {
					documentInfo.m_pHostVar[hostvar_index].nSize = t.getInt();
					if (documentInfo.m_pHostVar[hostvar_index].nSize > 0)
						documentInfo.m_pHostVar[hostvar_index].pVal = "";
				}
				break;
				
			case 2689 :
				t = Global._GetToken(input, false, len);
				documentInfo.m_nHostVar = t.getInt();
				if (documentInfo.m_nHostVar > 0)
					documentInfo.m_pHostVar = new HOSTVARDATA[documentInfo.m_nHostVar];
				break;
			
			case 2691 :
				t = Global._GetToken(input, false, len);
				// The token is consumed first, so surplus names beyond the announced count are
				// read and dropped.
				if (documentInfo.m_pHostVar != null && hostvar_index + 1 < documentInfo.m_pHostVar.length) {
					hostvar_index++;
					documentInfo.m_pHostVar[hostvar_index] = new HOSTVARDATA();
					
					if (documentInfo._bEncrypt)
						Global._ByteDecryption(t.getData(), len);
					documentInfo.m_pHostVar[hostvar_index].pName = t.getString();
				}
				break;
				
			case 2706 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo._SubPageList[subindex].lpCondStr = t.getString();
				break;
				
			case 2708 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo.lpUserID = t.getString();
				if (datasourceInfo.paramUserID.length() > 0)
					documentInfo.lpUserID = datasourceInfo.paramUserID;
				break;
			
			case 2715 :
				t = Global._GetToken(input, false, len);
				documentInfo.F_HTMLType = t.getInt() > 0;
				break;
				
			case 2735 :
				t = Global._GetToken(input, false, len);
				documentInfo.lpVersion = t.getString();
				// When bit 0x04 of F_TiffileSave is clear and the first five characters compare at
				// or above "RD5.5" as strings, bits 0x14 are added: "RD6.0" qualifies, "RD5.0"
				// does not.
				if ((documentInfo.F_TiffileSave & 0x04) == 0)
					if (documentInfo.lpVersion.substring(0, 5).compareTo("RD5.5") >= 0)
						documentInfo.F_TiffileSave |= 0x14;
				break;
				
			case 2781 :
				t = Global._GetToken(input, false, len);
				// A title already set, for example by the caller, is kept.
				if (documentInfo.lpTitle == null)
					documentInfo.lpTitle = t.getString();
				break;
				
			case 2802 : {
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo.m_szXSLT = t.getString();
				// The text is line-filtered, run through _ChangeQueryStr, then through
				// getParamValue into wtext2; only a false result replaces m_szXSLT, otherwise the
				// decrypted raw text stays.
				STR wtext2 = new STR();
				_ChangeQueryRow(documentInfo.m_szXSLT, wtext2);
				STR wtext3 = new STR();
				STR pParamStr = new STR();
				reportInfo._ChangeQueryStr(wtext2.s, wtext3, 0, 0, pParamStr, false, 1);
				if (!reportInfo.getParamValue(wtext3.s, wtext2, false))
					documentInfo.m_szXSLT = wtext2.s;
				break;
			}
				
			case 2867 :
				t = Global._GetToken(input, false, len);
				// One value sets both divisors.
				documentInfo._Coordinate._Div.x = documentInfo._Coordinate._Div.y = t.getInt();
				documentInfo.F_SaveZoom = true;
				break;
				
			case 3142 :
				t = Global._GetToken(input, false, len);
				documentInfo._SubPageList[subindex].pagebreak = (short)t.getInt();
				break;
				
			case 3143 : {
				// Same scaling rule as sai: 254 becomes 10000 unless extension bit 0 is set or
				// bLanguage is 1.
				t = Global._GetToken(input, false, len);
				double tmpMargin = t.getDouble();
				if ((documentInfo._lExtFlag & 1) > 0 || documentInfo.bLanguage == 1)
					documentInfo._SubPageList[subindex].pagebreakmargin = (int)tmpMargin;
				else
					documentInfo._SubPageList[subindex].pagebreakmargin = (int)(tmpMargin * 10000.0 / 254);
				break;
			}
				
			case 3152 :
				t = Global._GetToken(input, false, len);
				if (hasFieldQuery(fieldindex))
				    documentInfo._pFieldQueryList[fieldindex]._bUsePrepareST = t.getInt();
				break;
				
			case 3153 :
				t = Global._GetToken(input, false, len);
				documentInfo.m_bUseSapAgent = t.getInt() > 0;
				break;
				
			case 3157 :
			    t = Global._GetToken(input, false, len);
			    documentInfo.UseFrameFix = t.getBoolean();
			    break;

			case 3159 :
			    t = Global._GetToken(input, false, len);
			    documentInfo.showFixLine = t.getBoolean();
			    break;
			    
			case 3172 :
				t = Global._GetToken(input, false, len);
				documentInfo.bCheckUserid = t.getInt() > 0;
				break;
				
			case 3210 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				reportGenerator.m_pIncludeFileName = t.getString();
				break;
				
			case 3217 :
				t = Global._GetToken(input, false, len);
				documentInfo._XmlagentType = t.getInt();
				break;
				
			case 3218 :
				t = Global._GetToken(input, false, len);
				documentInfo.havingCHLink = t.getInt() > 0;
				break;
				
			case 3265 :
				documentInfo._SubPageList[subindex].lpDivideSubData = new RWArrayString();
				
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo._SubPageList[subindex].lpDivideSubData.SetContent(t.getString());
				documentInfo._SubPageList[subindex].lpDivideSubData.allocContent = documentInfo._SubPageList[subindex].lpDivideSubData.GetContent().length();
				break;
				
			case 3267 :
				t = Global._GetToken(input, false, len);
				reportGenerator.LabelAspect = t.getInt();
				break;
				
			case 3300 : {
				t = Global._GetToken(input, false, len);
				// bContPrev is set only when a sub-page is current. Bit value 2 of the flag sets
				// bit 0 of m_nCommonDocFlag: a flag of 3 sets it, 1 does not.
				if (subindex > -1)
					documentInfo._SubPageList[subindex].bContPrev = (short)t.getInt();
				int nFlag = (short)t.getInt();
				if ((nFlag & 2) > 0)
					documentInfo.m_nCommonDocFlag |= 1;
				break;
			}

			// Bit 0 of this flag selects unscaled values in 2088, 2424, 2472 and 3143, so it must
			// precede them.
			case 3304 :
				t = Global._GetToken(input, false, len);
				num.readStruct(t.getData(), documentInfo.isUnicode());
				documentInfo._lExtFlag = num.i;
				break;
				
			case 3309 :
				t = Global._GetToken(input, false, len);
				if (t.getBoolean())
					documentInfo.F_RestrictFile = true;
				break;
				
			case 3367 :
				t = Global._GetToken(input, false, len);
				// Both view settings are ignored in OCX_VIEWER mode; showModeFlag values of 5 or
				// more become -1.
				if (!Global.OCX_VIEWER)
					reportInfo.autoAdjustPage = t.getInt();
				break;
				
			case 3368 :
				t = Global._GetToken(input, false, len);
				if (!Global.OCX_VIEWER) {
					reportInfo.showModeFlag = t.getInt();
					if (reportInfo.showModeFlag >= 5)
						reportInfo.showModeFlag = -1;
				}
				break;
				
			case 3370 :
				t = Global._GetToken(input, false, len);
				reportInfo.onePageReportFlag = t.getByteFromHumanText();
				break;
				
			case 3385 :
				t = Global._GetToken(input, false, len);
				reportGenerator.bFixLabelRgn = t.getBoolean();
				break;
				
			case 3392 :
				t = Global._GetToken(input, false, len);
				reportInfo.swapDiskFlag = t.getByteFromHumanText();
				break;
				
			case 3402 :
				t = Global._GetToken(input, false, len);
				documentInfo.bUseOtherScript = t.getByteFromHumanText();
				break;
				
			case 3403 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				documentInfo.pUserDefineScript = t.getString();
				break;
				
			case 3408 :
				t = Global._GetToken(input, false, len);
				documentInfo._SubPageList[subindex].bpbcont = (short)t.getInt();
				break;
				
			case 3414 :
				t = Global._GetToken(input, false, len);
				documentInfo._SubPageList[subindex].pbsai = t.getInt();
				break;
				
			case 3423 :
				t = Global._GetToken(input, false, len);
				documentInfo._bUseSubPageDBCon = t.getInt();
				break;
				
			case 3447 :
				t = Global._GetToken(input, false, len);
				documentInfo._bLastBacup = t.getInt();
				break;
				
			// printInfo.prnDuplex starts at 1. A caller parameter from 0 to 4 is kept, and 0 also
			// turns duplex off. Any other value is replaced from the template: 2 gives 1, another
			// positive value gives 2, else 0. Template value 1 with parameter -1 gives 2.
			case 3538 :
				t = Global._GetToken(input, false, len);
				documentInfo.prnDuplex = t.getByte();
				reportInfo.printInfo.prnDuplex = 1;
				if (reportInfo.printInfo.prnDuplexParam >= 0 && reportInfo.printInfo.prnDuplexParam <= 4) {
					if (reportInfo.printInfo.prnDuplexParam == 0) {
						reportInfo.printInfo.prnDuplexEx = 0;
						reportInfo.printInfo.prnDuplex = 0;
					}
				}
				else {
					reportInfo.printInfo.prnDuplexParam = 0;
					if (documentInfo.prnDuplex == 2)
						reportInfo.printInfo.prnDuplexParam = 1;
					else if (documentInfo.prnDuplex > 0)
						reportInfo.printInfo.prnDuplexParam = 2;
				}
				break;
				
			case 3540 :
				t = Global._GetToken(input, false, len);
				reportInfo.m_nAgentOpt = t.getInt();
				break;
				
			// The payload is ignored; the tag's presence turns on the detail font size flag, which
			// 2551 compares with the main report.
			case 3544 :
				Global._GetToken(input, false, len);
				documentInfo._bDetailFontSize = true;
				break;
				
			case 3546 :
				t = Global._GetToken(input, false, len);
				documentInfo.SortDataFileCol = t.getInt();
				// A positive sort column count also forces fetching the data first.
				if (documentInfo.SortDataFileCol > 0) {
					datasourceInfo.isFetchDataFirst = 1;
					documentInfo.SortDataFileStrt = new CFieldDataSort[documentInfo.SortDataFileCol];
					for (int j = 0; j < documentInfo.SortDataFileCol; j++) {
						documentInfo.SortDataFileStrt[j] = new CFieldDataSort();
						documentInfo.SortDataFileStrt[j]._RestoreYou(input);
					}
				}
				break;
				
			case 3548 :
				t = Global._GetToken(input, false, len);
				documentInfo.VirtualDataFileCol = t.getInt();
				if (documentInfo.VirtualDataFileCol > 0) {
					documentInfo.VirtualDataFileStrt = new CFieldDataVirtual[documentInfo.VirtualDataFileCol];
					for (int k = 0; k < documentInfo.VirtualDataFileCol; k++) {
						documentInfo.VirtualDataFileStrt[k] = new CFieldDataVirtual();
						documentInfo.VirtualDataFileStrt[k]._RestoreYou(input);
					}
				}
				break;
				
			case 3559 : {
				t = Global._GetToken(input, false, len);
				documentInfo.docParamStr = t.getString();
				// The template string goes first, then a space and the current hyperlink-context
				// parameters or the report parameter: "A" and "B" give "A B". If that existing
				// text already contains the template string, the break leaves the case without
				// reprocessing.
				StringBuilder sb = new StringBuilder(documentInfo.docParamStr);
				CBrowseContextObject _contextinfo = reportInfo.myHlinkBC.cur();
				if (_contextinfo != null && _contextinfo.m_szParams != null) {
					if (_contextinfo.m_szParams.contains(documentInfo.docParamStr))
						break;
					sb.append(" ").append(_contextinfo.m_szParams);
				}
				else if (reportInfo.reportParameter != null && reportInfo.reportParameter.length() > 0) {
					if (reportInfo.reportParameter.contains(documentInfo.docParamStr))
						break;
					sb.append(" ").append(reportInfo.reportParameter);
				}
				reportInfo.clearParameterValue();
				reportGenerator.ParameterProcessing(sb.toString());
				break;
			}
				
			case 3560 :
				t = Global._GetToken(input, false, len);
				documentInfo.fontType40 = t.getInt();
				break;
				
			case 3679 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				// Bit 0x20 of commonParamFlag2 suppresses collection of form attributes here and
				// in 3711 and 3826.
				if ((reportInfo.commonParamFlag2 & 0x20) == 0)
					documentInfo.formAttrMap.put(t.getString(), new FormAttribute());
				break;
				
			case 3686 :
				t = Global._GetToken(input, false, len);
				// Tags 3686, 3687, 3693 and 3825 at top level change whichever entry the map's
				// iterator yields first.
				if (!documentInfo.formAttrMap.isEmpty()) {
					FormAttribute formAttribute = documentInfo.formAttrMap.entrySet().iterator().next().getValue();
					formAttribute.basicColor = t.getInt();
					if (formAttribute.formDisplayType == 0)
						formAttribute.formDisplayType = 1;
				}
				break;
				
			case 3687 :
				t = Global._GetToken(input, false, len);
				if (!documentInfo.formAttrMap.isEmpty()) {
					FormAttribute formAttribute = documentInfo.formAttrMap.entrySet().iterator().next().getValue();
					formAttribute.requiredColorEnabled = true;
					formAttribute.requiredColor = t.getInt();
				}
				break;
				
			case 3693 :
				t = Global._GetToken(input, false, len);
				if (!documentInfo.formAttrMap.isEmpty()) {
					FormAttribute formAttribute = documentInfo.formAttrMap.entrySet().iterator().next().getValue();
					formAttribute.formFieldFlag = t.getInt();
				}
				break;
				
			case 3705 :
				if (!documentInfo.formAttrMap.isEmpty()) {
					String eventName = null;
					FormAttribute formAttribute = documentInfo.formAttrMap.entrySet().iterator().next().getValue();
					t = Global._GetToken(input, false, len);
					int eventType = t.getInt();
					// Only event types known to CKGlobal's map with a non-empty name get a script;
					// any other type nulls formFieldScript so following 3706 and 3707 text is
					// dropped.
					boolean isEvent = documentInfo.CKGlobal.hashFormFieldScriptTypeEvent.containsKey(eventType);
					if (isEvent)
						eventName = documentInfo.CKGlobal.hashFormFieldScriptTypeEvent.get(eventType);
					if (isEvent && eventName != null && eventName.length() > 0) {
						formFieldScript = new FormFieldScript();
						formAttribute.formFieldScriptMap.put(eventName, formFieldScript);
					}
					else
						formFieldScript = null;
				}
				break;
				
			case 3706 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				if (formFieldScript != null)
					formFieldScript.javaScript = t.getString();
				break;
				
			case 3707 :
				t = Global._GetToken(input, false, len);
				if (documentInfo._bEncrypt)
					Global._ByteDecryption(t.getData(), len);
				if (formFieldScript != null)
					formFieldScript.otherScript = t.getString();
				break;
				
			case 3708 :
				t = Global._GetToken(input, false, len);
				// Only set when still -1; otherwise it is derived from the version string after
				// the loop.
				if (reportInfo.fontType60Flag == -1)
					reportInfo.fontType60Flag = (byte)t.getInt();
				break;
				
			case 3711 : {
				String formID = null;
				FormAttribute formAttribute = new FormAttribute();
				// Reads nested headers while _Skip succeeds. These reads overwrite the outer type,
				// data and len, so the outer loop next tests the last type read here.
				while (Global._Skip(input)) {
					Global._GetHeader(input, header);
					type = header.getHashType();
					data = header.getData();
					len = header.getSize();
					switch (type) {
					case 3679 :
						t = Global._GetToken(input, false, len);
						if (documentInfo._bEncrypt)
							Global._ByteDecryption(t.getData(), len);
						formID = t.getString();
						break;
					case 3686 :
						t = Global._GetToken(input, false, len);
						formAttribute.basicColor = t.getInt();
						if (formAttribute.formDisplayType == 0)
							formAttribute.formDisplayType = 1;
						break;
					case 3687 :
						formAttribute.requiredColorEnabled = true;
						t = Global._GetToken(input, false, len);
						formAttribute.requiredColor = t.getInt();
						break;
					case 3693 :
						t = Global._GetToken(input, false, len);
						formAttribute.formFieldFlag = t.getInt();
						break;
					// A script list inside the form block; 3706 and 3707 fill the script made by
					// the latest known event.
					case 3712 : {
						FormFieldScript script = null;
						while (Global._Skip(input)) {
							Global._GetHeader(input, header);
							type = header.getHashType();
							data = header.getData();
							len = header.getSize();
							switch (type) {
							case 3705 : {
								int eventType = -1;
								String eventName = null;
								t = Global._GetToken(input, false, len);
								eventType = t.getInt();
								boolean isEvent = documentInfo.CKGlobal.hashFormFieldScriptTypeEvent.containsKey(eventType);
								if (isEvent)
									eventName = documentInfo.CKGlobal.hashFormFieldScriptTypeEvent.get(eventType);
								if (isEvent && eventName != null && eventName.length() > 0) {
									script = new FormFieldScript();
									formAttribute.formFieldScriptMap.put(eventName, script);
								}
								break;
							}
							case 3706 :
								t = Global._GetToken(input, false, len);
								if (documentInfo._bEncrypt)
									Global._ByteDecryption(t.getData(), len);
								if (script != null)
									script.javaScript = t.getString();
								break;
							case 3707 :
								t = Global._GetToken(input, false, len);
								if (documentInfo._bEncrypt)
									Global._ByteDecryption(t.getData(), len);
								if (script != null)
									script.otherScript = t.getString();
								break;
							default :
								Global._GetToken(input, true, len);
								break;
							}
						}
						break;
					}
					default :
						Global._GetToken(input, true, len);
						break;
					}
				}
				// The collected attributes are stored under the last form id read; a block with no
				// 3679 stores them under null.
				if ((reportInfo.commonParamFlag2 & 0x20) == 0)
					documentInfo.formAttrMap.put(formID, formAttribute);
				break;
			}
				
			case 3825 :
				t = Global._GetToken(input, false, len);
				if (!documentInfo.formAttrMap.isEmpty()) {
					FormAttribute formAttribute = documentInfo.formAttrMap.entrySet().iterator().next().getValue();
					formAttribute.formDisplayType = t.getInt();
				}
				break;
				
			case 3826 : {
				// Each 3679 takes the named entry out of the map; 3825 sets its display type; the
				// last entry taken is stored back under its id unless bit 0x20 of commonParamFlag2
				// is set.
				String formId = null;
				FormAttribute reformAttribute = null;
				while (Global._Skip(input)) {
					Global._GetHeader(input, header);
					type = header.getHashType();
					data = header.getData();
					len = header.getSize();
					switch (type) {
					case 3679 :
						t = Global._GetToken(input, false, len);
						if (documentInfo._bEncrypt)
							Global._ByteDecryption(t.getData(), len);
						formId = t.getString();
						reformAttribute = documentInfo.formAttrMap.get(formId);
						documentInfo.formAttrMap.remove(formId);
						break;
					case 3825 :
						t = Global._GetToken(input, false, len);
						if (reformAttribute != null)
							reformAttribute.formDisplayType = t.getInt();
						break;
					default :
						Global._GetToken(input, true, len);
						break;
					}
				}
				if ((reportInfo.commonParamFlag2 & 0x20) == 0)
					documentInfo.formAttrMap.put(formId, reformAttribute);
				break;
			}
				
			default :
				// Unknown tags are read and ignored so the stream stays aligned.
				Global._GetToken(input, true, len);
				break;
			}
		}
		
		// The third character of the version decides: "RD6.0" gives 1, "RD5.5" gives 0.
		if (reportInfo.fontType60Flag == -1) {
			if (documentInfo.lpVersion.charAt(2) >= '6')
				reportInfo.fontType60Flag = 1;
			else
				reportInfo.fontType60Flag = 0;
		}
		// Any print start page other than -999 replaces the value from tag 2651.
		if (reportInfo.printInfo.prnStartpageNo != -999)
			documentInfo._SPNo = reportInfo.printInfo.prnStartpageNo;
		
		// Without a font-table tag, the font count comes from CKGlobal's font index and the system
		// font is set.
		if (CheckTable) {
			documentInfo.MaxFTSize = documentInfo.CKGlobal.kdc.FontIndex;
			documentInfo.setSystemFont();
		}

		// A template with no page list and zero pages shows the load-error message and returns 0.
		if (documentInfo._PageList == null && documentInfo._NumPage == 0) {
			CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(10005), documentInfo.FileName), Global.msgTitle, 0x0002, null);
			return 0;
		}
		return 1;
	}
	
	/**
	 * Opens a compressed template: the compressed part is written to a temporary
	 * file, decompressed into a second one, and the stream is reopened on it.
	 * 
	 *@return true: opened, false: an error
	 *@throws IOException
	 */
	private boolean _OpenCompressedFile(DohStreamBuf input, long lPos) throws IOException {
		boolean ret = true;
		// i is both the bytes read so far and the next write position in temp; the first four
		// bytes carry the marker.
		int i = 4;
		int len = 1024;
		byte[] temp = new byte[10];

		input.read(temp, i);

		// ISO-8859-1 maps each byte to one char, so the marker compares byte for byte.
		String x = new String(temp, Global.getCharset("ISO-8859-1"));
		if (!x.startsWith("(US:") && !x.startsWith("(UR:") && !x.startsWith("(IS:") && !x.startsWith("(IR:")) {
			// not compressed: put the bytes back
			input.unread(temp, 0, i);
			return true;
		}

		documentInfo.compressFile = 1;
		// Reads the rest of the marker one byte at a time through the closing ')'; end of input
		// before it fails the open.
		do {
			if (input.Eof()) {
				ret = false;
				break;
			}
			
			input.read(temp, i++, 1);
		} while (temp[i - 1] != ')');
		
		if (ret && i != 1) {
			// Skips two bytes after the marker before the "(CP:" header that must follow.
			input.skip(2L);
			
			input.read(temp, 4);
			x = new String(temp, Global.getCharset("ISO-8859-1"));
			
			if (!x.startsWith("(CP:")) {
				CxLogger.getInstance().MessageBoxRD(Global.loadString(10602), Global.msgTitle, 0x0010, null);
				return false;
			}

			// Reads the "(CP:" header up to ')'; i == 1 would mean ')' was its first byte and the
			// open fails.
			i = 0;
			ret = true;
			do {
				if (input.Eof()) {
					ret = false;
					break;
				}
								
				input.read(temp, i++, 1);
			} while (temp[i - 1] != ')');
		} else {
			CxLogger.getInstance().MessageBoxRD(Global.loadString(10602), Global.msgTitle, 0x0010, null);
			return false;
		}
		
		// copy the rest to a temporary file and decompress it
		if (ret && i != 1) {
			// One byte after ')' is skipped before the compressed payload starts.
			input.skip(1L);
			
			byte[] buff = new byte[len];
			
			String szTmpFile1 = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "~GZ", reportInfo.isTempSaveFname, null, documentInfo.FileName);
			String szTmpFile2 = Global.GetTmpFileName(reportInfo.oleTmpFilePath, "~GZ", reportInfo.isTempSaveFname, null, documentInfo.FileName);
			FileOutputStream outEnd = new FileOutputStream(szTmpFile1);
			// Copies the payload in 1024-byte chunks until read returns 0 or less; finally closes
			// both streams, so the original input is closed before it is reopened on the
			// decompressed file.
			try {
				while ((i = input.read(buff, len)) > 0) {
					outEnd.write(buff, 0, i);
				}
			} catch (IOException e) {
				CxLogger.getInstance().MessageBoxRD(e.getMessage(), Global.msgTitle, 0x0002, e);
				return false;
			} finally{
				input.close();
				outEnd.close();
			}

			// On success input now reads the decompressed file from its start, which is what
			// load's first header read expects.
			if (!Global.decompressFile(szTmpFile1, szTmpFile2)) {
				CxLogger.getInstance().MessageBoxRD(Global.loadString(10606), Global.msgTitle, 0x0002, null);
				return false;
			}
			
			input.open(szTmpFile2);
			return true;
		} else {
			CxLogger.getInstance().MessageBoxRD(Global.loadString(10602), Global.msgTitle, 0x0010, null);
			return false;
		}
	}
	
	/**
	 * True only when the field-query array exists and index points at an entry made by 2577;
	 * fieldindex -1, before any name tag, gives false.
	 */
	private boolean hasFieldQuery(int index) {
		FieldQuery[] list = documentInfo._pFieldQueryList;
		return list != null && index >= 0 && index < list.length && list[index] != null;
	}
	
	/**
	 * Puts report parameters into the dataset just restored by tag 2173, the sub-page one at
	 * subindex or the main one. Procedure-style datasets substitute into their input parameters;
	 * others substitute clause by clause, and free SQL is line-filtered.
	 * reportGenerator.isParamLeak holds the last getParamValue result or a detected unresolved
	 * "$<digit>".
	 */
	private void processDataSet(int subindex) {
		STR wtext = new STR();
		
		// Each flag is true when the dataset's matching counter is positive.
		boolean freesql = false;		// free SQL statement
		boolean bCheckSP = false;		// uses stored procedures or not
		boolean bCheckEJB = false;		// uses EJB or not
		boolean bCheckRules = false;
		boolean bCheckProFrame = false;
		if (documentInfo.bUseSubPage) {
			if (documentInfo._SubPageList[subindex].kDataset._bCheckSP > 0)
				bCheckSP = true;

			if (documentInfo._SubPageList[subindex].kDataset._bCheckEJB > 0)
				bCheckEJB = true;

			if (documentInfo._SubPageList[subindex].kDataset._FreeSql > 0)
				freesql = true;

			if (documentInfo._SubPageList[subindex].kDataset._bCheckRules > 0)
				bCheckRules =  true;
			
			if (documentInfo._SubPageList[subindex].kDataset._bCheckProFrame > 0)
				bCheckProFrame = true;
		}
		else {
			if (reportInfo.kDataset._bCheckSP > 0)
				bCheckSP = true;

			if (reportInfo.kDataset._bCheckEJB > 0)
				bCheckEJB = true;

			if (reportInfo.kDataset._FreeSql > 0)
				freesql = true;

			if (reportInfo.kDataset._bCheckRules > 0)
				bCheckRules = true;
			
			if (reportInfo.kDataset._bCheckProFrame > 0)
				bCheckProFrame = true;
		}

		String WContent;
		boolean bPrepareSTFlag = false;
		
		// Either do-not-report setting leaves the dataset untouched.
		if (reportInfo.doNotReport == 1 || reportInfo.doNotReportEx != 0)
			return;
		
		if (bCheckSP || bCheckEJB || bCheckRules || bCheckProFrame) {
			int numSPParam = 0;		// stored procedure parameters
			INPUTPARAM[] pTmpParam = null;
			if (documentInfo.bUseSubPage) {
				numSPParam = documentInfo._SubPageList[subindex].kDataset._StProc._nInputParam;
				pTmpParam = documentInfo._SubPageList[subindex].kDataset._StProc._lpInputParam;
			} else {
				numSPParam = reportInfo.kDataset._StProc._nInputParam;
				pTmpParam = reportInfo.kDataset._StProc._lpInputParam;
			}

			// With parameters, each non-null input value is replaced unless getParamValue returns
			// true. Without them, the first '$' of each value is checked: "$1" raises the leak
			// flag and one message, "$a" and a trailing "a$" do not.
			if (reportInfo.rpParamCount > 0) {
				for (int i = 0; i < numSPParam; i++) {
					if (pTmpParam[i].pszValue != null) {
						STR pRepStr = new STR();
						reportGenerator.isParamLeak = reportInfo.getParamValue(pTmpParam[i].pszValue, pRepStr, false);
						if (!reportGenerator.isParamLeak)
							pTmpParam[i].pszValue = pRepStr.s;
					}
				}
			} else {
				for (int cnt = 0; cnt < numSPParam; cnt++) {
					if (pTmpParam[cnt].pszValue != null) {
						int index = pTmpParam[cnt].pszValue.indexOf("$");
						if (index > -1 && (index + 1) < pTmpParam[cnt].pszValue.length())
							if (Character.isDigit(pTmpParam[cnt].pszValue.charAt(index + 1))) {
								reportGenerator.isParamLeak = true;
								CxLogger.getInstance().MessageBoxRD(Global.loadString(20045), Global.msgTitle, 0x0002, null);
								break;
							}
					}
				}
			}
		}
		else {
			// Clause substitution runs only for non-free SQL with no caller where condition and
			// some parameters; each non-empty clause is replaced only when getParamValue returns
			// false.
			if (!freesql && datasourceInfo.whereCond == null) {
				if (reportInfo.rpParamCount > 0) {
					if (documentInfo.bUseSubPage)
						WContent = documentInfo._SubPageList[subindex].kDataset._Select.GetContent();
					else
						WContent = reportInfo.kDataset._Select.GetContent();
					if (WContent.length() > 0) {
						reportGenerator.isParamLeak = reportInfo.getParamValue(WContent, wtext, false);
						if (!reportGenerator.isParamLeak && documentInfo.bUseSubPage) {
							documentInfo._SubPageList[subindex].kDataset._Select.Reset();
							documentInfo._SubPageList[subindex].kDataset._Select.SetContent(wtext.s);
						}
						else if (!reportGenerator.isParamLeak) {
							reportInfo.kDataset._Select.Reset();
							reportInfo.kDataset._Select.SetContent(wtext.s);
						}
					}

					if (documentInfo.bUseSubPage)
						WContent = documentInfo._SubPageList[subindex].kDataset._From.GetContent();
					else
						WContent = reportInfo.kDataset._From.GetContent();
					if (WContent.length() > 0) {
						reportGenerator.isParamLeak = reportInfo.getParamValue(WContent, wtext, false);
						if (!reportGenerator.isParamLeak && documentInfo.bUseSubPage) {
							documentInfo._SubPageList[subindex].kDataset._From.Reset();
							documentInfo._SubPageList[subindex].kDataset._From.SetContent(wtext.s);
						}
						else if (!reportGenerator.isParamLeak) {
							reportInfo.kDataset._From.Reset();
							reportInfo.kDataset._From.SetContent(wtext.s);
						}
					}

					if (documentInfo.bUseSubPage)
						WContent = documentInfo._SubPageList[subindex].kDataset._Groupby.GetContent();
					else
						WContent = reportInfo.kDataset._Groupby.GetContent();
					if (WContent.length() > 0) {
						reportGenerator.isParamLeak = reportInfo.getParamValue(WContent, wtext, false);
						if (!reportGenerator.isParamLeak && documentInfo.bUseSubPage) {
							documentInfo._SubPageList[subindex].kDataset._Groupby.Reset();
							documentInfo._SubPageList[subindex].kDataset._Groupby.SetContent(wtext.s);
						}
						else if (!reportGenerator.isParamLeak) {
							reportInfo.kDataset._Groupby.Reset();
							reportInfo.kDataset._Groupby.SetContent(wtext.s);
						}
					}

					if (documentInfo.bUseSubPage)
						WContent = documentInfo._SubPageList[subindex].kDataset._Having.GetContent();
					else
						WContent = reportInfo.kDataset._Having.GetContent();
					if (WContent.length() > 0) {
						reportGenerator.isParamLeak = reportInfo.getParamValue(WContent, wtext, false);
						if (!reportGenerator.isParamLeak && documentInfo.bUseSubPage) {
							documentInfo._SubPageList[subindex].kDataset._Having.Reset();
							documentInfo._SubPageList[subindex].kDataset._Having.SetContent(wtext.s);
						}
						else if (!reportGenerator.isParamLeak) {
							reportInfo.kDataset._Having.Reset();
							reportInfo.kDataset._Having.SetContent(wtext.s);
						}
					}

					if (documentInfo.bUseSubPage)
						WContent = documentInfo._SubPageList[subindex].kDataset._Orderby.GetContent();
					else
						WContent = reportInfo.kDataset._Orderby.GetContent();
					if (WContent.length() > 0) {
						reportGenerator.isParamLeak = reportInfo.getParamValue(WContent, wtext, false);
						if (!reportGenerator.isParamLeak && documentInfo.bUseSubPage) {
							documentInfo._SubPageList[subindex].kDataset._Orderby.Reset();
							documentInfo._SubPageList[subindex].kDataset._Orderby.SetContent(wtext.s);
						}
						else if (!reportGenerator.isParamLeak) {
							reportInfo.kDataset._Orderby.Reset();
							reportInfo.kDataset._Orderby.SetContent(wtext.s);
						}
					}
				}
			}

			// Free SQL works on _VField, other SQL on _Where. For the main dataset a caller where
			// condition replaces _VField and is then consumed, or for non-free SQL is used in
			// place of _Where without being consumed.
			if (documentInfo.bUseSubPage)
				if (freesql)
					WContent = documentInfo._SubPageList[subindex].kDataset._VField.GetContent();
				else
					WContent = documentInfo._SubPageList[subindex].kDataset._Where.GetContent();
			else
				if (freesql) {
					if (datasourceInfo.whereCond != null) {
						reportInfo.kDataset._VField.Reset();
						reportInfo.kDataset._VField.Add(datasourceInfo.whereCond);
						datasourceInfo.whereCond = null;
					}
					WContent = reportInfo.kDataset._VField.GetContent();
				}
				else {
					WContent = reportInfo.kDataset._Where.GetContent();
					if (datasourceInfo.whereCond != null)
						WContent = datasourceInfo.whereCond;
				}

			// With parameters and a non-empty condition, free SQL is line-filtered first, then
			// substituted; the result is written back only when getParamValue returns false.
			if (reportInfo.rpParamCount > 0 && WContent.length() > 0) {
				if (freesql) {
					_ChangeQueryRow(WContent, wtext);
					WContent = wtext.s;
				}
				reportGenerator.isParamLeak = reportInfo.getParamValue(WContent, wtext, true);
				if (!reportGenerator.isParamLeak && documentInfo.bUseSubPage) {
					if (freesql) {
						documentInfo._SubPageList[subindex].kDataset._VField.Reset();
						documentInfo._SubPageList[subindex].kDataset._VField.SetContent(wtext.s);
					}
					else {
						documentInfo._SubPageList[subindex].kDataset._Where.Reset();
						documentInfo._SubPageList[subindex].kDataset._Where.SetContent(wtext.s);
					}
				}
				else if (!reportGenerator.isParamLeak && !bPrepareSTFlag) {
					if (freesql) {		
						reportInfo.kDataset._VField.Reset();
						reportInfo.kDataset._VField.SetContent(wtext.s);
					}
					else {
						reportInfo.kDataset._Where.Reset();
						reportInfo.kDataset._Where.SetContent(wtext.s);
					}
				}
			}
			else
				if (reportInfo.rpParamCount == 0) {
					// a "$<digit>" left without parameters means an unresolved parameter
					for (int index = WContent.indexOf('$'); index > -1 && index + 1 < WContent.length(); index = WContent.indexOf('$', index + 1)) {
						// Every '$' is examined, so "a=$x and b=$2" is flagged at the second one;
						// a final '$' is not.
						if (Character.isDigit(WContent.charAt(index + 1))) {
							reportGenerator.isParamLeak = true;
							CxLogger.getInstance().MessageBoxRD(Global.loadString(20045), Global.msgTitle, 0x0002, null);
							break;
						}
					}
				}
		}

		// Free SQL is line-filtered once more, with or without parameters; with none, "#1#" lines
		// are dropped and "#0#" lines kept without their mark.
		if (freesql)
			if (documentInfo.bUseSubPage) {
				WContent = documentInfo._SubPageList[subindex].kDataset._VField.GetContent();
				if (WContent != null && WContent.length() > 0) {
					_ChangeQueryRow(WContent, wtext);
					documentInfo._SubPageList[subindex].kDataset._VField.Reset();
					documentInfo._SubPageList[subindex].kDataset._VField.Add(wtext.s);
				}
			}
			else {
				WContent = reportInfo.kDataset._VField.GetContent();
				if (WContent != null && WContent.length() > 0) {
					_ChangeQueryRow(WContent, wtext);
					reportInfo.kDataset._VField.Reset();
					reportInfo.kDataset._VField.Add(wtext.s);
				}
			}
	}
	
	/**
	 * Keeps or drops query lines that start with a parameter condition
	 * (#...# for AND, ^...^ for OR).
	 * 
	 * @param source
	 *        query
	 * @param dest
	 *        resulting query
	 * @return 0, or -1 if the source is empty
	 */
	private int _ChangeQueryRow(String source, STR dest) {
		// pInx accumulates the kept text; q always restarts at its first character because qinx
		// stays 0.
		String pInx = "", q;
		INT skipsize = new INT();
		
		if (source == null || source.length() == 0) {
			dest.s = null;
			return -1;
		}

		q = source;
		int buflen = 0, pinx, qinx = 0;
		do {
			// Each pass takes one line with its terminator: up to '\n', or up to '\r' when q has
			// no '\n', or the rest. buflen sums the consumed lengths, and the loop ends when it
			// equals the source length.
			pinx = q.indexOf('\n');
			if (pinx == -1)
				pinx = q.indexOf('\r');
			if (pinx != -1)
				pinx = pinx - qinx + 1;
			else
				pinx = q.length();
			
			char ch = q.charAt(qinx);
			// Example with first parameter "x": "#1#a\nb" keeps "a\n" and then "b"; with an empty
			// first parameter the first line is dropped and only "b" remains.
			if (ch == '#' || ch == '^') {
				int ret = _CheckParam(q.substring(qinx), skipsize);
				switch (ret) {
				case 0:		// condition not met: drop the line
					q = q.substring(pinx);
					buflen += pinx;
					break;
				case 1:		// condition met: keep the line without the condition
					pInx += q.substring(skipsize.i, pinx);
					q = q.substring(pinx);
					buflen += pinx;
					break;
				default:	// syntax error: keep the line as it is
					pInx += q.substring(qinx, pinx);
					q = q.substring(pinx);
					buflen += pinx;
					break;
				}
			} else {
				pInx += q.substring(qinx, pinx);
				q = q.substring(pinx);
				buflen += pinx;
			}
		} while (buflen != source.length());

		dest.s = pInx;

		return 0;
	}
	
	/**
	 * Evaluates the first condition group with _CheckParamAND or _CheckParamOR, then, if '&' or
	 * '|' and another group follow, recurses and combines. skipsize covers both groups plus the
	 * operator. Positions restart at the first parameter in each group.
	 */
	private int _CheckParam(String pRow, INT skipsize) {
		INT skip1 = new INT(), skip2 = new INT();
		int ret1, ret2 = 0;
		String p;
		
		p = pRow;
		
		if (p.charAt(0) == '#')
			ret1 = _CheckParamAND(p, skip1);
		else
			ret1 = _CheckParamOR(p, skip1);
		if (ret1 == -1) { // error
			skipsize.i = 0;
			return -1;
		}
		p = pRow.substring(skip1.i, pRow.length());

		if (p.isEmpty() || (p.charAt(0) != '&' && p.charAt(0) != '|')) {
			skipsize.i = skip1.i;
			return ret1;
		}

		if (p.charAt(1) != '#' && p.charAt(1) != '^') {
			skipsize.i = skip1.i;
			return ret1;
		}

		// Example with parameters "a" and "": "#1#|^X1^x=1" gives 1 for the first group and 0 for
		// the second, so '|' yields 1 with skipsize 3 + 4 + 1 = 8, leaving "x=1".
		ret2 = _CheckParam(p.substring(1), skip2);

		if (ret2 == -1) { // error
			skipsize.i = 0;
			return -1;
		}
		skipsize.i = skip1.i + skip2.i + 1;
		
		if (p.charAt(0) == '&') {
			if (ret1 == 1 && ret2 == 1)
				return 1;
			else
				return 0;
		}
		if (p.charAt(0) == '|') {
			if (ret1 == 1 || ret2 == 1)
				return 1;
			else
				return 0;
		}
		
		return -1;
	}

	/**
	 * Each position after '#' matches the next parameter: '0' passes when it is empty or absent,
	 * '1' when it is present and non-empty, 'X' or 'x' always. The result starts at 1 and the
	 * first failure makes it 0. With parameters "" and "v", "#01#" gives 1 and skipsize 4; with
	 * "x" it gives 0.
	 */
	private int _CheckParamAND(String pRow, INT skipsize) {
		int ret = 1;
		int param = 0;
		char ch;
		String p;
		int index;
		
		index = 1;
		p = pRow;        // ignore '#'

		while (true) {
			param++;
			ch = p.charAt(index);
			switch (ch) {
			case '#':
				break;
			case '0': // parameters must be empty
				if (param > reportInfo.rpParamCount) {
					index++;
					continue;
				}
				if (reportInfo.rpParams[param - 1].length() == 0) {
					index++;
					continue;
				}
				ret = 0;
				break;
			case '1': // parameters must be not empty.
				if (param > reportInfo.rpParamCount) {
					ret = 0;
					break;
				}
				if (reportInfo.rpParams[param - 1].length() == 0) {
					ret = 0;
					break;
				}
				index++;
				continue;
			case 'X':
			case 'x': // the parameter is ignored
				index++;
				continue;
			default :
				ret = -1;
				skipsize.i = 0;
				return ret;
			}
			
			// the result is decided; skip to the closing mark
			while (true) {
				ch = p.charAt(index);
				switch (ch) {
				case '#':
					skipsize.i = index + 1;
					return ret;
				case '0':
				case '1':
				case 'X':
				case 'x':
					index++;
					continue;
				// syntax error!
				default :
					ret = -1;
					skipsize.i = 0;
					return ret;
				}
			}
		}
	}
	
	/**
	 * Each position after '^' matches the next parameter: '0' satisfies it when the parameter is
	 * empty or absent, '1' when present and non-empty, 'X' never. The result starts at 0 and the
	 * first satisfied position makes it 1. With parameters "" and "x", "^10^" gives 0; with "" and
	 * "" it gives 1 and skipsize 4.
	 */
	private int _CheckParamOR(String pRow, INT skipsize) {
		int ret = 0;
		int param = 0;
		char ch;
		String p;
		int index;
		
		index = 1;
		p = pRow;        // ignore '^'

		while (true) {
			param++;
			ch = p.charAt(index);
			switch (ch) {
			case '0': // parameters must be empty
				if (param > reportInfo.rpParamCount) {
					ret = 1;
					break;
				}
				if (reportInfo.rpParams[param - 1].length() == 0) {
					ret = 1;
					break;
				}
				index++;
				continue;
			case '1': // parameters must be not empty.
				if (param > reportInfo.rpParamCount) {
					index++;
					continue;
				}
				if (reportInfo.rpParams[param - 1].length() == 0) {
					index++;
					continue;
				}
				ret = 1;
				break;
			case 'X':
			case 'x': // the parameter is ignored
				index++;
				continue;
			case '^':
				break;
			// syntax error!
			default :
				ret = -1;
				skipsize.i = 0;
				return ret;
			}

			// the result is decided; skip to the closing mark
			while (true) {
				ch = p.charAt(index);
				switch (ch) {
				case '0':
				case '1':
				case 'X':
				case 'x':
					index++;
					continue;
				case '^':
					skipsize.i = index + 1;
					return ret;
				default :
					ret = -1;
					skipsize.i = 0;
					return ret;
				}
			}
		}
	}

	private void _WriteMrrSwapFileToDisk(int page) throws IOException {
		// Pages are grouped by page / swapDiskPage: with 10 per group, pages 0 to 9 share group 0
		// and page 10 starts group 1.
		int indexpage =  page / reportInfo.swapDiskPage;

		if (documentInfo._PageList[page].Handle != null) {
			byte[] pageData = documentInfo._PageList[page].Handle;
			
			FileOutputStream fileOutputStream;
			File tmpFileName;
			File file;
			File dir;
			SwapDiskInfo swapDiskInfo;
			SwapDiskInfo newSwapDiskInfo;
			
			if (reportInfo.swapDiskInfoList == null)
				reportInfo.swapDiskInfoList = new ArrayList<SwapDiskInfo>();
			
			// A page in the same group as the last entry is appended to that entry's file and
			// recorded as a new entry with its own length, so the entries for one file follow the
			// order its bytes were written.
			if (!reportInfo.swapDiskInfoList.isEmpty() && reportInfo.swapDiskInfoList.get(reportInfo.swapDiskInfoList.size() - 1).getIndexPage() == indexpage) {
				swapDiskInfo = reportInfo.swapDiskInfoList.get(reportInfo.swapDiskInfoList.size() - 1);
				newSwapDiskInfo = new SwapDiskInfo(swapDiskInfo.getFileName(), pageData.length, indexpage);
				reportInfo.swapDiskInfoList.add(newSwapDiskInfo);
	
				fileOutputStream = new FileOutputStream(swapDiskInfo.getFileName(), true);
				try {
					fileOutputStream.write(pageData);
				
				} finally {
					fileOutputStream.close();
				}
			} else {
				// A new group starts a temporary "OLE" file with a ".tmp" suffix in the template
				// file's directory.
				tmpFileName = new File(documentInfo.FileName);
				dir = new File(tmpFileName.getParent());
				file = File.createTempFile("OLE", ".tmp", dir);
				fileOutputStream = new FileOutputStream(file);
				try {
					fileOutputStream.write(pageData);
				} finally {
					fileOutputStream.close();
				}
	
				swapDiskInfo = new SwapDiskInfo(file.getAbsolutePath(), pageData.length, indexpage);
				reportInfo.swapDiskInfoList.add(swapDiskInfo);
			}
			
			// The page's byte array is cleared once it is on disk; a page whose Handle is already
			// null is left untouched.
			documentInfo._PageList[page].Handle = null;
		}
	}
}
