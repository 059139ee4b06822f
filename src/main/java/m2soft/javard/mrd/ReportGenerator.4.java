package m2soft.javard.mrd;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;
import m2soft.javard.model.POINT;
import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;

public class ReportGenerator implements Constants {
	private ReportInfo reportInfo;

	private final DocumentInfo documentInfo;
	public KPageList[] _PageLast;
	public KPageList[] _PageViewer = null;

	/**
	 * Reorders the document pages from reportInfo.pageOrder, a list of 1-based page numbers
	 * separated by spaces or commas; a number may repeat.
	 */
	private void _ChangePageOrder() throws Exception{
		if (reportInfo.pageOrder == null) return;

		ArrayList<Integer> arrayPageNo = new ArrayList<Integer>();
		ArrayList<Integer> wordArray = new ArrayList<Integer>();
		boolean bError = false;

		int[] pRepPage = new int[documentInfo._NumPage];
		int nTmpBody = 0;
		int nTmpLast = 0;
		int nTmpCover = 0;

		StringTokenizer token;
		token = new StringTokenizer(reportInfo.pageOrder, " ,");

		while (token.hasMoreTokens()) {
			int pageno = Integer.parseInt(token.nextToken());
			if (pageno < 0 || pageno > documentInfo._NumPage) {
				bError = true;
				break;
			}

			// Cover pages must all come before any body page, and body pages before any last page;
			// otherwise the whole order is rejected.
			if (pageno <= documentInfo._bCover) {
				if (nTmpBody != 0) {
					bError = true;
					break; // fail
				}
				nTmpCover++;
			}
			else if (pageno > documentInfo._bCover && pageno <= documentInfo._bCover + documentInfo._bBody) {
				if (nTmpLast != 0) {
					bError = true;
					break; // fail
				}
				nTmpBody++;
			}
			else if (pageno > documentInfo._bCover + documentInfo._bBody && pageno <= documentInfo._NumPage) {
				nTmpLast++;
			}

			// Counts how often each original page is listed; the count decides below whether an
			// entry reuses the page or gets a copy.
			pRepPage[pageno - 1]++;
			arrayPageNo.add(pageno);
			wordArray.add(pageno);
		}

		int cnt = arrayPageNo.size();

		// Leaves the document unchanged if a number is out of range, a section comes out of order,
		// or the order has no body page.
		if (bError || cnt == 0 || nTmpBody == 0) return;

		int i;
		int pageno, tmppageno, nextpageno;
		ArrayList<POINT> arrayStartPage = new ArrayList<POINT>();
		ArrayList<POINT> arrayReuseIndex = new ArrayList<POINT>();
		ArrayList<?> arrayReuseData = new ArrayList<Object>();
		POINT startP = new POINT();

		arrayStartPage.clear();
		arrayReuseIndex.clear();
		arrayReuseData.clear();
		// Page chain expands each listed page with the pages after it whose cont is above zero, up
		// to the page before the next higher listed page. For example, with "2,5", 7 pages, and
		// cont set on pages 3, 4 and 6 only, the order becomes 2,3,4,5,6.
		if (reportInfo.isApplyPageChain && cnt != 0) {
			ArrayList<Integer> arrayPageNoTmp = new ArrayList<Integer>();
	
			int[] pRepPageTmp = new int[documentInfo._NumPage];

			for (i = 0; i < cnt; i++) {
				pageno = (Integer) arrayPageNo.get(i);
				nextpageno = documentInfo._NumPage;

				for (int j = 0; j < cnt; j++) {
					if (i == j) continue;
					tmppageno = (Integer) arrayPageNo.get(j) - 1;
					if (pageno <= tmppageno && nextpageno >= tmppageno) {
						nextpageno = tmppageno;
					}
				}

				if (pageno > 0 && nextpageno > 0) {
					for (int j = pageno; j <= nextpageno; j++) {
						if (j == pageno)
							arrayPageNoTmp.add(j);
						else {
							if (documentInfo._SubPageList[j - 1].cont > 0)
								arrayPageNoTmp.add(j);
							else
								break;
						}
					}
				}
			}

			cnt = arrayPageNoTmp.size();
			arrayPageNo.clear();
			wordArray.clear();
			nTmpBody = 0;
			nTmpLast = 0;
			nTmpCover = 0;
			
			// Counts are rebuilt for the expanded list, since the chained pages can fall into
			// other sections.
			for (i = 0; i < cnt; i++) {
				pageno = arrayPageNoTmp.get(i);

				arrayPageNo.add(pageno);
				wordArray.add(pageno);

				if (pageno <= documentInfo._bCover) {
					if (nTmpBody != 0)
						break;
					nTmpCover++;
				}
				else if (pageno > documentInfo._bCover && pageno <= documentInfo._bCover + documentInfo._bBody) {
					if (nTmpLast != 0)
						break;
					nTmpBody++;
				}
				else if (pageno > documentInfo._bCover + documentInfo._bBody && pageno <= documentInfo._NumPage) {
					nTmpLast++;
				}

				pRepPageTmp[pageno - 1]++;
			}

			// For each page with a start page, records its 1-based position in the new order and
			// the position of that start page earlier in the list, or 0 if it is not there.
			for (i = cnt - 1; i >= 0; i--) {
				pageno = arrayPageNoTmp.get(i);

				if (documentInfo._SubPageList[pageno - 1].start != 0) {
					startP.x = -1;
					for (int j = i - 1; j >= 0; j--) {
						tmppageno = arrayPageNoTmp.get(j);
						
						if (documentInfo._SubPageList[pageno - 1].start == tmppageno) {
							startP.x = i + 1;
							startP.y = j + 1;
							arrayStartPage.add(startP);
							break;
						}
					}
					
					if (startP.x == -1) {
						startP.x = i + 1;
						startP.y = 0;
						arrayStartPage.add(startP);
					}
				}
			}
			pRepPage = pRepPageTmp;
		}

		KPageList[] pTmpList = new KPageList[cnt];
		KSubPageList[] pSubTmpList = new KSubPageList[cnt];

		for (i = 0; i < cnt; i++) {
			pageno = (Integer)arrayPageNo.get(i);

			// A page listed once keeps its original page objects; each earlier listing of a
			// repeated page gets its own copy built by saving and restoring the page. For example,
			// with order "3,3", the first entry is the restored copy and the second reuses page 3
			// itself.
			if (pRepPage[pageno - 1] == 1) {
				pTmpList[i] = new KPageList(documentInfo._PageList[pageno - 1]);

				pSubTmpList[i] = new KSubPageList(documentInfo._SubPageList[pageno - 1]);

				if (pSubTmpList[i].kDataset != null) {
					pSubTmpList[i].kDataset._bReuseData = 0;
				}

				if (pSubTmpList[i].SubRWColReuse.ColInfo != null) {
					pSubTmpList[i].SubRWColReuse.ColInfo = null;
				}

				if (pSubTmpList[i].SubRecordListReuse != null) {
					if (pSubTmpList[i].SubRecordListReuse != null) {
						pSubTmpList[i].SubRecordListReuse = null;
					}

					pSubTmpList[i].SubRecordListReuse = null;
					pSubTmpList[i].curSubRecordReuse = 0;
				}
			}
			else {
				pRepPage[pageno - 1]--;

				DohStreamBuf buf = new DohStreamBuf(300, reportInfo.outHouse);

				pTmpList[i] = new KPageList(documentInfo._PageList[pageno - 1]);
				// Cleared so the copy does not share the original's page map or handle; ptrPage is
				// rebuilt from the saved bytes below.
				pTmpList[i].ptrPage = null;
				pTmpList[i].Handle = null;
				
				if (documentInfo._PageList[pageno - 1].getPageMap(this, false ) != null) {
					try {
						OutputStream out = new PgOutputStream(pTmpList[i]);
						buf.open(out);
						// Saving runs with isMrdSave forced to 1, and the previous value is put
						// back right after.
						byte bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
						reportInfo.exportInfo.isMrdSave = (byte)1;
						documentInfo._PageList[pageno - 1].ptrPage._SaveObjects(buf);
						reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;
					} finally {
						buf.close();
					}
				}

				try {
					buf.open(pTmpList[i].getInputStream());
					if (buf.bad()) {
						CxLogger.getInstance().MessageBoxRD (11111, Global.msgTitle, 
								32, null);
					}  else {
						Global._GetHeader(buf, null);
						pTmpList[i].ptrPage = new KPageMap(this);
						pTmpList[i].ptrPage._RestoreObjects(buf);
					}
				} finally {
					buf.close();
				}

				pSubTmpList[i] = new KSubPageList(documentInfo._SubPageList[pageno - 1]);

				if (documentInfo._SubPageList[pageno - 1].kDataset != null) {
					pSubTmpList[i].kDataset = new Select_Object(documentInfo._SubPageList[pageno - 1].kDataset, true);
					pSubTmpList[i].kDataset._bReuseData = 0;
				}

				if (pSubTmpList[i].DataFileCol != 0) {
					pSubTmpList[i].DataFileStrt = new CFieldData[pSubTmpList[i].DataFileCol];
					for (int j = 0; j < pSubTmpList[i].DataFileCol; j++) {
						pSubTmpList[i].DataFileStrt[j] = documentInfo._SubPageList[pageno - 1].DataFileStrt[j];
					}
				}
				else {
					pSubTmpList[i].DataFileStrt = null;
				}

				if (documentInfo._SubPageList[pageno - 1].lpStr != null) {
					pSubTmpList[i].lpStr = documentInfo._SubPageList[pageno - 1].lpStr;
				}

				if (documentInfo._SubPageList[pageno - 1].lpCondStr != null) {
					pSubTmpList[i].lpCondStr = documentInfo._SubPageList[pageno - 1].lpCondStr;
				}

				if (documentInfo._SubPageList[pageno - 1]._lpBreakField != null) {
					pSubTmpList[i]._lpBreakField = documentInfo._SubPageList[pageno - 1]._lpBreakField;
				}
				if (documentInfo._SubPageList[pageno - 1]._lpBreakFormula != null) {
					pSubTmpList[i]._lpBreakFormula = documentInfo._SubPageList[pageno - 1]._lpBreakFormula;
				}
				if (documentInfo._SubPageList[pageno - 1].lpBreakInitPageNum != null) {
					pSubTmpList[i].lpBreakInitPageNum = documentInfo._SubPageList[pageno - 1].lpBreakInitPageNum;
				}
				if (documentInfo._SubPageList[pageno - 1].lpDivideSubData != null) {
					pSubTmpList[i].lpDivideSubData = documentInfo._SubPageList[pageno - 1].lpDivideSubData;
				}
			}
		}

		for (i = 0; i < documentInfo._NumPage; i++) {
			if (documentInfo._PageList[i].Handle != null) {
				documentInfo._PageList[i].Handle = null;
			}
			if (documentInfo._PageList[i].ptrPage != null) {
				documentInfo._PageList[i].ptrPage = null;
			}
		}
		documentInfo._PageList = null;

		for (i = 0; i < documentInfo._NumSubPage; i++) {
			if (documentInfo._SubPageList[i].kDataset != null) {
				documentInfo._SubPageList[i].kDataset = null;
			}

			if (documentInfo._SubPageList[i].lpStr != null) {
				documentInfo._SubPageList[i].lpStr = null;
			}

			if (documentInfo._SubPageList[i].lpCondStr != null) {
				documentInfo._SubPageList[i].lpCondStr = null;
			}

			if (documentInfo._SubPageList[i]._AFHead != null) {
				documentInfo._SubPageList[i]._AFHead = null;
			}

			if (documentInfo._SubPageList[i]._AFContHead != null) {
				documentInfo._SubPageList[i]._AFContHead = null;
			}

			if (documentInfo._SubPageList[i].DataFileStrt != null) {
				documentInfo._SubPageList[i].DataFileStrt = null;
			}

			if (documentInfo._SubPageList[i]._lpBreakField != null) {
				documentInfo._SubPageList[i]._lpBreakField = null;
			}

			if (documentInfo._SubPageList[i]._lpBreakFormula != null) {
				documentInfo._SubPageList[i]._lpBreakFormula = null;
			}

			if (documentInfo._SubPageList[i].lpBreakInitPageNum != null) {
				documentInfo._SubPageList[i].lpBreakInitPageNum = null;
			}

			if (documentInfo._SubPageList[i]._AFPageBreak != null) {
				documentInfo._SubPageList[i]._AFPageBreak = null;
			}

			if (documentInfo._SubPageList[i].SubRWColReuse.ColInfo != null) {
				documentInfo._SubPageList[i].SubRWColReuse.ColInfo = null;
			}

			if (documentInfo._SubPageList[i].SubRecordListReuse != null) {
				for (int j = 0; j < documentInfo._SubPageList[i].curSubRecordReuse; j++) {
					if (documentInfo._SubPageList[i].SubRecordListReuse != null) {
						documentInfo._SubPageList[i].SubRecordListReuse = null;
					}
				}
				documentInfo._SubPageList[i].SubRecordListReuse = null;
				documentInfo._SubPageList[i].curSubRecordReuse = 0;
			}

			if (documentInfo._SubPageList[i].lpDivideSubData != null) {
				documentInfo._SubPageList[i].lpDivideSubData = null;
			}

			if (documentInfo._SubPageList[i].lpOnceFetch != null) {
				documentInfo._SubPageList[i].lpOnceFetch = null;
			}
		}

		if (documentInfo._SubPageList != null) {
			documentInfo._SubPageList = null;
		}

		// Page and subpage lists both get cnt entries, so entry i of one always matches entry i of
		// the other.
		documentInfo._SubPageList = pSubTmpList;
		documentInfo._PageList = pTmpList;

		documentInfo._NumPage = cnt;
		documentInfo._NumSubPage = cnt;

		// _PageLast and _PageViewer are resized only if they already exist and the new section is
		// larger than before.
		if (nTmpLast > documentInfo.last && _PageLast != null) {
			_PageLast = new KPageList[nTmpLast];
		}

		if (nTmpBody > documentInfo._bBody && _PageViewer != null) {
			_PageViewer = new KPageList[nTmpBody];
			for (i = 0; i < nTmpBody; i++) {
				_PageViewer[i] = new KPageList();
			}
		}

		// Section counts are replaced only after the viewer arrays are sized, because those checks
		// compare against the old counts.
		documentInfo._bCover = nTmpCover;
		documentInfo.last = nTmpLast;
		documentInfo._bBody = nTmpBody;

		cnt = arrayStartPage.size();

		// Applied only after the lists are swapped, because the recorded positions index the new
		// order.
		for (i = 0; i < cnt; i++) {
			startP = arrayStartPage.get(i);
			if (startP.x - 1 >= 0 && startP.x - 1 < documentInfo._NumPage) {
				documentInfo._SubPageList[startP.x - 1].start = (short) startP.y;
			}
		}
	}
	
	/**
	 * Sends message 1130 to every page in turn, loading pages that are not resident and unloading
	 * them again. The first page that answers above zero becomes the current page. The _SetCur
	 * value is put back before returning.
	 */
	private boolean _SelectVariable(String pVName, int _MRecNo) throws Exception {
	  TMessage Msg;
		byte bSave;
		int dwRet = 0;

		bSave = documentInfo.CKGlobal._SetCur((byte) 3);
		
		Msg = new TMessage();
		Msg.WParam = _MRecNo;
		Msg.SLParam = pVName;

		_UnMarking();

		for (int i = 0; i < documentInfo._NumPage; i++) {
			if (documentInfo._PageList[i].ptrPage != null) {
				 dwRet = documentInfo._PageList[i].ptrPage._ExeMsg(1130, Msg);
			}
			else {
				_SwapInWithoutFormatting(i);
				_SendPageMsg(i);

				dwRet = documentInfo._PageList[i].ptrPage._ExeMsg(1130, Msg);

				_SwapOut(i);
			}

			if (dwRet > 0) {
				_SwapOut(documentInfo._CurPage);
				documentInfo._CurPage = i;
				_SwapIn(documentInfo._CurPage);

				_SetPage(-1);

				_SendPageMsg(-1);

				_UnMarking();
				break;
			}
		}

		documentInfo.CKGlobal._SetCur(bSave);
		
		return (dwRet > 0);
	}

	private int getMmlPagenoSelectValue(String pVName, int _MRecNo) throws Exception {
	  TMessage Msg;
		byte bSave;
		int dwRet;

		bSave = documentInfo.CKGlobal._SetCur((byte) 3);

		Msg = new TMessage();
		Msg.WParam = _MRecNo;
		Msg.SLParam = pVName;

		_UnMarking();

		int pageno = -1;
		// Starts from the first page when mmlKeepPage is set, otherwise from the current page. The
		// current page is left as it is.
		int stPg = (reportInfo.exportInfo.mmlKeepPage)?0:documentInfo._CurPage;
		for (int i = stPg; i < documentInfo._NumPage; i++) {
			if (documentInfo._PageList[i].ptrPage != null) {
				 dwRet = documentInfo._PageList[i].ptrPage._ExeMsg(1130, Msg);
			}
			else {
				_SwapInWithoutFormatting(i);
				_SendPageMsg(i);

				dwRet = documentInfo._PageList[i].ptrPage._ExeMsg(1130, Msg);

				_SwapOut(i);
			}

			if (dwRet > 0) {
				// Returns the page index offset by mainCurPage, or -1 when no page answers.
				pageno = i + reportInfo.mainCurPage;
				break;
			}
		}

		documentInfo.CKGlobal._SetCur(bSave);
		
		return pageno;
	}

	public void _AdjustFontTable(KFontList[] pDstFontList, int numDstFont) {
		documentInfo.CKGlobal.CpDefaultFontIndex = -1;

		String strDefaultFontName = null;
		for (int i = 0; i < numDstFont; i++) {
			int j;
			for (j = 0; j < documentInfo.MaxFTSize && pDstFontList[i].index != -1; j++) {
				if (pDstFontList[i].FontName.equalsIgnoreCase(documentInfo.FontTable[j].FontName)) break;

				if (i == 0 && j == 0)
					strDefaultFontName = pDstFontList[i].FontName;
			}

			// An unmatched font is appended, and the table grows by one.
			if (j == documentInfo.MaxFTSize) {
				{
					KFontList[] tmpFontList = new KFontList[j + 1];
					System.arraycopy(documentInfo.FontTable, 0, tmpFontList, 0, j);
					tmpFontList[j] = (pDstFontList[i]);
					documentInfo.FontTable = tmpFontList;
				} documentInfo.MaxFTSize++;
			}

			// The default font index is set only when the first font did not match table entry 0.
			// With a table of A,B: first font C is appended and the index is 2; B gives 1; A
			// leaves it at -1.
			if (i == 0 && strDefaultFontName != null) {
				documentInfo.CKGlobal.CpDefaultFontIndex = (short) j;
			}
		}
	}

	private boolean _CheckInsertSubAllPage() {
		if (reportInfo.condSubAllPage == null) {
			return true;
		}

		String[] parts = reportInfo.condSubAllPage.split(",");
	
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			// Returns false when the 1-based subpage number appears in condSubAllPage; a null list
			// allows every subpage.
			if (Global._ttoi(part) == documentInfo._SubPageNo + 1)
				return false;
		}

		return true;
	}

    private void writeDataAsTempFile(int page, byte[] pageData) throws IOException  {
	   	if (reportInfo.swapDiskInfoList == null) {
	   		reportInfo.swapDiskInfoList = new ArrayList<SwapDiskInfo>();
	   	}
	   	
	   	int swapDiskInfoListSize = reportInfo.swapDiskInfoList.size();
	   	
	   	// Skips the write when the report is done, every page is stored, and the size is
	   	// unchanged.
	   	if (reportInfo.isReportDone && 
	   			// 마지막 페이지 작업 완료
	   			swapDiskInfoListSize == documentInfo._NumPage &&
	   			// 페이지 작업 완료
	   			reportInfo.swapDiskInfoList.get(page).getDataSize() == pageData.length) 
	   			// 페이지 용량 같음
	   	{
	   		/* 작업 완료 */
	   		return;
	   	}

	   	// Pages share a swap file in groups of swapDiskPage. For example, with 10 pages per group,
	   	// page 23 is in group 2.
	   	int indexpage = page / reportInfo.swapDiskPage;
		SwapDiskInfo swapDiskInfo = null;
		int lastIndex = swapDiskInfoListSize - 1;
		if (swapDiskInfoListSize != 0) {
			swapDiskInfo = reportInfo.swapDiskInfoList.get(lastIndex);
		}

		if (swapDiskInfoListSize != 0 && swapDiskInfo.getIndexPage() == indexpage) {
			// A page past the end of the list is appended to the group's file, and any skipped
			// pages get zero-size entries so list index stays equal to page number.
			if (page > lastIndex) {
				/* 현재 페이지 작업 */
				String fileName = swapDiskInfo.getFileName();
				
				for (int n = lastIndex + 1; n < page; n++) 
					reportInfo.swapDiskInfoList.add(new SwapDiskInfo(fileName, 0, indexpage));

				reportInfo.swapDiskInfoList.add(
						new SwapDiskInfo(fileName, pageData.length, indexpage));

				FileOutputStream fos = new FileOutputStream(
						reportInfo.swapDiskInfoList.get(page).getFileName(), true);
				try {
					fos.write(pageData);
				} finally {
					try { fos.close(); } catch (IOException e) { }
				}
			} else {
				/* 기존 페이지 작업 */
				swapDiskInfo = reportInfo.swapDiskInfoList.get(page);
				String fileName = swapDiskInfo.getFileName();
				// Walks back to the first entry stored in the same file; if every earlier entry
				// shares it, the loop ends at -1, so it is set to 0.
				int k = page - 1;
				for (; k >= 0; k--) {
					if (fileName.equals(reportInfo.swapDiskInfoList.get(k).getFileName())) {
						continue;
					}

					k++;
					break;
				}
				
				if (k < 0) k = 0;

				FileInputStream fis = new FileInputStream(fileName);
				String tmpFileName = reportInfo.oleTmpFilePath + "temp.tmp"; 
				FileOutputStream fos = new FileOutputStream(tmpFileName, true);
				try {	
					// Rebuilds the file in temp.tmp with this page's bytes replaced and the other
					// pages copied as they are. The result replaces the original only if the
					// delete succeeds.
					while (k < swapDiskInfoListSize) {
						swapDiskInfo = reportInfo.swapDiskInfoList.get(k);
						if (fileName.equals(swapDiskInfo.getFileName()) == false) {
							break;
						}

						int dataSize = swapDiskInfo.getDataSize();

						if (k == page) {
							fos.write(pageData);
							
							swapDiskInfo = reportInfo.swapDiskInfoList.get(k);
							if (dataSize > 0) {
								fis.skip(dataSize);
							}
							swapDiskInfo.setDataSize(pageData.length);
							
						} else {
							if (dataSize > 0) {
								byte[] buf = new byte[dataSize];
								fis.read(buf);
								fos.write(buf);
							}
						}
						
						k++;
					}
				} finally {
					try { fis.close(); } catch (IOException e) { }
					try { fos.close(); } catch (IOException e) { }
				}
				
				File fromFile = new File(fileName);
				if (fromFile.delete()) {
					File toFile = new File(tmpFileName);
					toFile.renameTo(fromFile);
				}
			}
		} else {
			// A page in a new group starts a new OLE*.tmp file.
			File dir = new File(reportInfo.oleTmpFilePath);
			File file = File.createTempFile("OLE", ".tmp", dir);

			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(pageData);
			} finally {
				try { fos.close(); } catch (IOException e) { }
			}

			for (int n = lastIndex + 1; n < page; n++) 
				reportInfo.swapDiskInfoList.add(new SwapDiskInfo(file.getAbsolutePath(), 0, indexpage));

			reportInfo.swapDiskInfoList.add(
					new SwapDiskInfo(file.getAbsolutePath(), pageData.length, indexpage));
		}
	}

	
	private byte[] readDataFromTempFile(int page) throws FileNotFoundException, IOException {
		int swapDiskInfoListSize = reportInfo.swapDiskInfoList.size();
		// Returns null when nothing has been stored for this page.
		if (swapDiskInfoListSize == 0 || page >= swapDiskInfoListSize) {
			return null;
		}
		
		SwapDiskInfo swapDiskInfo = reportInfo.swapDiskInfoList.get(page);
		int k = page - 1;
		String fileName = swapDiskInfo.getFileName();
		int dataSize = swapDiskInfo.getDataSize();
		int offset = 0;
		// A page's offset is the sum of the sizes of the entries just before it that use the same
		// file. For example, sizes 100, 0 and 250 put the third page at offset 100, with 250 bytes
		// read.
		if (k >= 0) {
			swapDiskInfo = reportInfo.swapDiskInfoList.get(k);
			while (k >= 0 && fileName.equals(swapDiskInfo.getFileName())) {
				
				offset += reportInfo.swapDiskInfoList.get(k).getDataSize();

				k--;
				if (k >= 0) {
					swapDiskInfo = reportInfo.swapDiskInfoList.get(k);
				}
			}
		}
		
		byte[] buf = new byte[dataSize];
		
		FileInputStream fis = new FileInputStream(fileName);
		try {
			if (offset > 0) {
				fis.skip(offset);
			}
			fis.read(buf);
		} finally {
			try { fis.close(); } catch (IOException e) { }
		}

		return buf;
	}	
	
	//---------------------------------------------------------------------------
	// Stores the parameter string and hands it to ParamProcessor.
	//---------------------------------------------------------------------------
	public void ParameterProcessing(String lpCmdLine)
	{
	    reportInfo.reportParameter = null;
	    reportInfo.isExeAdjustPage = false;

	    if (lpCmdLine != null) {
	        reportInfo.reportParameter = lpCmdLine;
	    }

	    reportInfo.myHlinkBC.setCurrentParams( reportInfo.reportParameter );

	    ParamParser pp = new ParamParser(lpCmdLine);
	    ParamProcessor p = new ParamProcessor(pp, this);
		p.process();
	} // end method ParameterProcessing
}
