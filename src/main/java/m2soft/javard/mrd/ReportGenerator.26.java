package m2soft.javard.mrd;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import m2soft.javard.export.Exporter;
import m2soft.javard.export.PDFDrawExporter;
import m2soft.javard.export.PDFExporter;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.model.CBrowseContextObject;
import m2soft.javard.model.INT;
import m2soft.javard.model.KHyperLink;
import m2soft.javard.model.KObject;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.STR;
import m2soft.javard.network.KInternet;
import m2soft.javard.object.KBitmap;
import m2soft.javard.object.KGPBLine;
import m2soft.javard.util.CxLogger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ReportGenerator implements Constants{
	private ReportInfo reportInfo;

	private final DocumentInfo documentInfo;
	private final DatasourceInfo datasourceInfo;

	private int openFileMode = 0;

	public KPageList[] _PageViewer = null; // Page DB

	/**
	 * Opens a hyperlinked MRD, or steps back or forward in the browse history when nStep is not
	 * zero. Every rejection happens before the current report is aborted or saved, so a false
	 * return leaves it as it was.
	 */
	private boolean __HlinkOpenFile(String szURL, String szParams, int nStep) throws Exception
	{
		if( szURL.length() <= 0 ) {
			CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(20636), szURL),Global.msgTitle, 2, null);
			return false;
		}

		// Drops the first and last characters, taking the last one to be the closing quote.
		if (szURL.startsWith("'") || szURL.startsWith("\"")) {
			szURL = szURL.substring(1, szURL.length() - 1);
		}

		STR					DstFileName = new STR();
		String 				SrcFileName  = szURL;

		KInternet				myInternet;


		myInternet = new KInternet(reportInfo);
		int ret = reportInfo._GetHyperLinkFile(SrcFileName, DstFileName, myInternet, true);
		// A positive result means the file was fetched and DstFileName holds the local copy. Zero
		// means the download failed. A negative result means the path is local.
		if (ret > 0) {  // Web File
			szURL = DstFileName.s;
		} else if (ret == 0) { // Download Error
			CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(20636), szURL),Global.msgTitle, 2, null);
			return false;
		} else {//Local File
			STR					lpDrive = new STR();
			STR					lpDir = new STR();
			SrcFileName = szURL;
			Global._tsplitpath(SrcFileName, lpDrive, lpDir, null, null);
			// A path with no drive is taken as relative to the directory of the MRD in the current
			// browse context, or to the open document when the context names none.
			if(lpDrive.s.length()<=0) {
				CBrowseContextObject _contextinfo = reportInfo.myHlinkBC.cur();
				if(_contextinfo == null) {
					_contextinfo = new CBrowseContextObject();
				}
				if(_contextinfo.m_szMRDName == null || _contextinfo.m_szMRDName.length() == 0) {
					Global._tsplitpath(documentInfo.FileName, lpDrive, lpDir, null, null);
				}
				else {
					Global._tsplitpath(_contextinfo.m_szMRDName, lpDrive, lpDir, null, null);
				}
				DstFileName.s = lpDrive.s + lpDir.s + SrcFileName;
			}
			szURL = DstFileName.s;
		}

		/////////////////////////////////////////////// 참조문서 유무 확인
		if(Global.OCX_VIEWER) {
			File f = new File(szURL);

			// With a memory file there is nothing on disk to check, so the downloaded size is used
			// instead.
			if((reportInfo.useMemoryFile && myInternet.m_datasize <= 0) ||
					(!reportInfo.useMemoryFile && !f.exists())         )
			{
				CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(20636), szURL),Global.msgTitle, 2, null);
				return false;
			}
		}else {
			File f = new File(szURL);
			if (!f.exists()) { //해당하는 파일이 없을때
				CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(20636), szURL),Global.msgTitle, 2, null);
				return false;
			}
		}

		if( nStep != 0 ) { // 전/후 문서 참조시 이동 가능한지 검사
			if( !reportInfo.myHlinkBC.isValidStep(nStep) ) {
				CxLogger.getInstance().MessageBoxRD( Global.loadString(20638), Global.msgTitle, 2, null);
				return false;
			}
		}

		// An unfinished report is aborted first. The cancel flag is then cleared so the new open
		// is not treated as cancelled.
		if (!reportInfo.isReportDone) {
			_AbortReport();
			reportInfo.isCancelReport = false;
		}

		if( !SaveMRDFileBC(false) )
			return false;

		if (documentInfo.FileHandle != null) {
			documentInfo.FileHandle = null;
		}

		// History moves only after the current context has been saved.
		if(nStep != 0) {
			int		nDelta = java.lang.Math.abs(nStep);
			if (nStep > 0)
				reportInfo.myHlinkBC.GoForward(nDelta);
			else
				reportInfo.myHlinkBC.GoBack(nDelta);
		}

		if(Global.OCX_VIEWER)
			reportInfo.mrrFileOpen = 0;

		if(Global.OCX_VIEWER && reportInfo.useMemoryFile) {
			// Cloned so the document owns its bytes apart from the KInternet buffer.
			documentInfo.FileHandle = (byte[])myInternet.m_lpData.clone();
		}

		int			iRet = 200;

		// The first DohStreamBuf argument differs between an in-memory handle and a path.
		if(documentInfo.FileHandle != null)
			iRet = 300;

		byte		bBuffer [] = new byte[6];

		DohStreamBuf	is = new DohStreamBuf(iRet,reportInfo.outHouse);


		try {     // MRD FileHeader 검사
			if (documentInfo.FileHandle != null)
				is.open(documentInfo.FileHandle);
			else
				is.open(szURL);

			// skip leading newlines and spaces
			is.read(bBuffer,1);
			do {
				if (is.Eof()) break;
				if (bBuffer[0] == '\n' || bBuffer[0] == '\r' || bBuffer[0] == ' ') {
					// The finally block still closes the stream on this early return.
					if (is.read(bBuffer,1) <= 0) return false;
				}
				else
					break;
			} while (true);

			// Reads 4 more bytes after the first non-blank one, so bBuffer[0..4] holds the 5-byte
			// signature. bBuffer[5] stays a zero terminator.
			is.read(bBuffer,1,4);

		} finally {
			is.close();
		}

		bBuffer[5] = 0;

		String bufstr = new String(bBuffer,Global.getCharset("ISO-8859-1"));
		if ((!bufstr.startsWith("(JB:)")) && (!bufstr.startsWith("(RD:)")) && (!bufstr.startsWith("(IS:")) && (!bufstr.startsWith("(IR:")) &&
				(!bufstr.startsWith("(JU:)")) && (!bufstr.startsWith("(RU:)")) && (!bufstr.startsWith("(US:")) && (!bufstr.startsWith("(UR:"))) {
			CxLogger.getInstance().MessageBoxRD(String.format(Global.loadString(10005), szURL), Global.msgTitle, 2, null);
			return false;
		}

		// When isOpenFileError is set, the earlier mrrFileOpen value is kept.
		if(!reportInfo.isOpenFileError) {
			if(bufstr.startsWith("(JB:)") || bufstr.startsWith("(JU:)") || bufstr.startsWith("(IR:") || bufstr.startsWith("(UR:")) {
				reportInfo.mrrFileOpen = 2;
			}
			else {
				reportInfo.mrrFileOpen = 0;
			}
		}

		// With mrrFileOpen > 0, parameters come from the browse context and szParams is ignored.
		if(reportInfo.mrrFileOpen > 0) {
			CBrowseContextObject _contextinfo = reportInfo.myHlinkBC.cur();
			reportInfo.isParamOpen = false;
			reportInfo.clearParameterValue();
			if(_contextinfo.m_szParams != null && _contextinfo.m_szParams.length() > 0)
			{
				ParameterProcessing(_contextinfo.m_szParams);				
			}
		}
		else {
			reportInfo.isParamOpen = false;
			reportInfo.clearParameterValue();
			ParameterProcessing(szParams);
		}

		// openFileMode is 1 only while _OpenFile runs. Its exceptions are shown to the user and
		// not rethrown, so this still returns true.
		openFileMode = 1;
		datasourceInfo.isReloadAfterSort = false;
		try {
			this._OpenFile(szURL, is, (byte)1, false, 0L);
		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
		openFileMode = 0;
		return true;
	}

	/**
	 * _MRecNo stays -1 unless the link is set to the current document, which ties the lookup to
	 * this object's record. isMrdSave is forced to 1 only for the lookup.
	 */
	private boolean _HlinkGotoPosition(KObject _pObj) throws Exception
	{
		KHyperLink	_hlinkinfo = _pObj._Hyperlink;
		int			_MRecNo = -1;

		if (_pObj._Hyperlink != null){
			if (_pObj._Hyperlink.bCurdocOpt){
				_MRecNo = _pObj._rinfo.m_MRecNo;
			}
		}
		byte	bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
		reportInfo.exportInfo.isMrdSave = 1;
		String  szVarName = _hlinkinfo.m_szTarget.s;
		boolean bRet = _SelectVariable(szVarName, _MRecNo);
		//restore isMrdSave filter
		reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;
		return bRet;
	}

	public int getMmlHyperlinkGotoValue(KObject _pObj) throws Exception {
		KHyperLink	_hlinkinfo = _pObj._Hyperlink;
		if (_hlinkinfo != null && _hlinkinfo.m_szTarget != null)
		{
			int		_MRecNo = -1;

			if (_pObj._Hyperlink != null) {
				if (_pObj._Hyperlink.bCurdocOpt) {
					_MRecNo = _pObj._rinfo.m_MRecNo;
				}
			}

			byte		bMrdSaveOrg = reportInfo.exportInfo.isMrdSave;
			reportInfo.exportInfo.isMrdSave = 1;
			String		szVarName = _hlinkinfo.m_szTarget.s;
			int pageno = getMmlPagenoSelectValue(szVarName, _MRecNo);
			//restore isMrdSave filter
			reportInfo.exportInfo.isMrdSave = bMrdSaveOrg;
			return pageno;
		}
		return -1;
	}

	/**
	 * PageNumber -1 means the current page. The result is break lines + 1, or 0 when the page has
	 * none. For example, breaks at tops 500 and 900 give 3 pieces covering y ranges (-32767,500],
	 * (500,900] and (900,33667].
	 */
	public int SeparatePageForPB(int PageNumber) throws Exception { // return total page break count included last page


		POINT ypos= new POINT();
		int moveypos = 0;

		reportInfo.printInfo.clearSeparatePageForPB();

		if( PageNumber == -1 )
			PageNumber = documentInfo._CurPage;

		_SwapInWithoutFormatting(PageNumber);

		int totpage = documentInfo._PageList[PageNumber].ptrPage.GetPageBreakLineCnt();

		if (totpage > 0) {
			KGPBLine[]	pPBLine =(KGPBLine[]) (KGPBLine[]) documentInfo._PageList[PageNumber].ptrPage.GetPageBreakLine(totpage);

			reportInfo.printInfo._PageListPB = new KPageList[totpage+1];

			int i;
			for(i = 0; i <= totpage; i++)
				reportInfo.printInfo._PageListPB[i] = new KPageList();

			ypos.x = -32767;
			for (i = 0; i < totpage; i++) {
				if (i > 0) {
					// Piece i is shifted to the margin of break line i-1. The first piece is not
					// moved.
					moveypos= pPBLine[i-1].pbmargin;
				}
				ypos.y = pPBLine[i]._ObjRect.top;
				_CopyPMToPageListPB(PageNumber,i,ypos,moveypos);
				ypos.x = ypos.y;
			}

			ypos.y = ypos.x + 32767;
			moveypos= pPBLine[i-1].pbmargin;
			_CopyPMToPageListPB(PageNumber,i,ypos,moveypos);
			totpage++;
		}
		if (0 != documentInfo._CurPage) {
			_SwapOut(PageNumber);
		}
		return totpage;
	}

	/**
	 * Saves the objects in ypos's y range to memory, frames them with a page-size header, and
	 * reads them back into a new KPageMap, so each piece is a separate copy of the source objects.
	 */
	private void _CopyPMToPageListPB(int srcpage, int dstpage, POINT ypos, int moveypos) throws Exception
	{
		DohStreamBuf	buf = new DohStreamBuf(300,reportInfo.outHouse);
		KPageList			tmpPageList = new KPageList();
		KPageMap				tmpptrPage;
		byte[]    tmpHandle;

		_SwapIn(srcpage);
		documentInfo._PageList[srcpage].Handle = null;

		OutputStream out = new PgOutputStream(tmpPageList);
		buf.open(out);

		reportInfo.exportInfo.isMrdSave = 0;

		DohStreamBuf tmpbuf = new DohStreamBuf(300,reportInfo.outHouse);
		ByteArrayOutputStream m = new ByteArrayOutputStream();
		try {
			tmpbuf.open(m);
			documentInfo._PageList[srcpage].ptrPage._SaveObjectsForPB(tmpbuf,ypos);
		} finally {
			tmpbuf.close();
		}

		try {
			Global.savePageSize(buf, m);
		} finally {
			buf.close();
		}


		tmpHandle = tmpPageList.Handle;
		tmpPageList.Handle = null;

		tmpptrPage = null;

		InputStream in = new ByteArrayInputStream(tmpHandle);

		try {
			buf.open(in);

			if (buf.bad())
				CxLogger.getInstance().MessageBoxRD(11111,Global.msgTitle, 32, null);
			else {
				MrdHeader h = new MrdHeader();
				Global._GetHeader(buf,h);

				tmpptrPage = new KPageMap(this);
				tmpptrPage._RestoreObjects(buf);
			}
		} finally {
			buf.close();
		}
		if(tmpptrPage != null) {
			if (moveypos != 0) {
				POINT pDist= new POINT();
				RECT tmpR = tmpptrPage._GetObjCoord6();

				pDist.x = 0;
				// Moves the piece so its top lands at moveypos. Top 500 with moveypos 40 moves it
				// by -460.
				pDist.y = moveypos - tmpR.top;

				tmpptrPage._MoveObjPosition(pDist);
			}
			reportInfo.printInfo._PageListPB[dstpage].ptrPage = tmpptrPage;
		}
	}
	/**
	 * A bottom or right of -1 marks a dimension not given. A width or height that parses to 0
	 * without starting with '0' also counts as not given.
	 */
	public KObject _NewBitmapObject(XMLQueryAttr pDOMTree, Element pPEle) throws Exception {

		String 	szImagefile = null;
		KObject		Object;
		RECT			rt= new RECT();

		rt.top = rt.left = 0;
		rt.bottom  = rt.right  = -1;

		ArrayList<Node> arryNodesAttr = pDOMTree.selectNodes(pPEle, "@*");
		if (arryNodesAttr == null)
			return null;

		byte bNoStretch = 0;

		int arryNodesAttrSize = arryNodesAttr.size();
		for (int i = 0; i < arryNodesAttrSize; i++) {
			Node pNode = arryNodesAttr.get(i);

			String bstr = pNode.getNodeName();
			String vVar = pNode.getNodeValue();

			if( bstr.equals("src") ) {
				szImagefile = vVar;
				// Only non-http(s) sources are URL-decoded as UTF-8.
				if(!szImagefile.toLowerCase().startsWith("http://") && !szImagefile.toLowerCase().startsWith("https://")) {
					szImagefile =  URLDecoder.decode(szImagefile, "utf-8");
				}
			} else if( bstr.equals("width") ) {
				rt.right = Global._ttoi( vVar );
				if( rt.right == 0 && vVar.charAt(0) != '0' ) rt.right = -1;
			} else if( bstr.equals("height") ) {
				rt.bottom = Global._ttoi( vVar );
				if( rt.bottom == 0 && vVar.charAt(0) != '0' ) rt.bottom = -1;
			} else if( bstr.equals("NoStretch") ) {
				// NoStretch must be a decimal byte, or Byte.valueOf throws NumberFormatException.
				bNoStretch = Byte.valueOf(vVar);
			}
		}

	    if(reportInfo.pathHeader != null && szImagefile != null &&  szImagefile.substring(0,1).equals("/") ) {
			szImagefile = reportInfo.pathHeader + szImagefile;
		}

		if( rt.right - rt.left != -1 && rt.bottom - rt.top != -1 ) {
			getKDeviceContext()._DPtoLP(rt);
			Object = new KBitmap((byte)23,0,0,rt.right-rt.left,rt.bottom-rt.top,szImagefile,0,null,this,null,false,false);

			Object._ObjRect.left = 0;
			Object._ObjRect.top = 0;
			Object._ObjRect.right = rt.right-rt.left;
			Object._ObjRect.bottom = rt.bottom-rt.top;

		} else {
			Object = new KBitmap((byte)23,0,0,0,0,szImagefile,0,null,this,null,false,false);

			// only one dimension given: scale the other one to keep the aspect ratio
			if( rt.right - rt.left != -1 || rt.bottom - rt.top != -1 ) {
				long orgWidth = (Object._ObjRect.right - Object._ObjRect.left);
				long orgHeight = (Object._ObjRect.bottom - Object._ObjRect.top);
				float width , height;

				if( rt.right - rt.left != -1 ) {
					getKDeviceContext()._DPtoLP(rt);
					width = rt.right - rt.left;
					height = (float) orgHeight / orgWidth * width;
				} else {
					getKDeviceContext()._DPtoLP(rt);
					height = rt.bottom - rt.top;
					width = (float) orgWidth / orgHeight * height;
				}

				Object._ObjRect.right = Object._ObjRect.left + (int)width;
				Object._ObjRect.bottom = Object._ObjRect.top + (int)height;
			}
		}

		((KBitmap)Object).m_bNoStretch = bNoStretch;		
		return Object;
	}

	/**
	 * Skips sub-pages for which _CheckSubPageDisplay is true and examines only the first remaining
	 * one. It returns 0 at the last body sub-page or when none remains, and -1 for a matched
	 * sametblheight table. _SubPageNo is always restored.
	 */
	public int _CheckConnectedNextPage(INT nNextPageObjPos, KPageMap kPageMap) throws Exception
	{
		if (documentInfo._SubPageNo == documentInfo._bBody-1)
			return 0;

		int SavePageNo = documentInfo._SubPageNo;
		int ret = 0;
		while (documentInfo._SubPageNo < (documentInfo._bBody-1)){
			documentInfo._SubPageNo++;
			ret =_CheckSubPageDisplay()?1:0;
			if (ret != 0) {
				ret = 0;
				continue;
			}
			// _SubPageList is indexed past the cover pages, hence the _bCover offset.
			if ((documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].lpCondStr != null) &&
					(documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].lpCondStr.contains("sametblheight"))){
				ret =_CheckInsertPage(documentInfo._CurPage, documentInfo._SubPageNo,
						documentInfo._SubPageList[documentInfo._bCover + documentInfo._SubPageNo].sai, reportInfo.icpDelta, false);


				if ((ret==0) && _PageViewer[documentInfo._SubPageNo].getPageMap(this)._GetSameTableHeightLPosition(nNextPageObjPos)){
					ret = -1;
				}
			}
			else{
				ret = 0;
			}
			break;
		}
		documentInfo._SubPageNo = SavePageNo;
		return ret;
	}

	/**
	 * Extension lookup is case-sensitive and unknown extensions give 0. For two-extension entries,
	 * both map to the type, but the type maps back only to the first extension.
	 */
	private class ExportTypeMap {
		public ExportTypeMap() {
			add("pdf", 5);
			add("hwp", 11);
			add("ppt", 15);
			add("pptx", 35);
			add("tif", "tiff", 6);
			add("jpg", "jpeg", 9);
			add("bmp", 7);
			add("gif", 8);
			add("png", 27);
			add("html", "htm", 12);
			add("doc", 16);
			add("rtf", 14);
			add("xml", 10);
			add("mrr", 1);
			add("xls", 2);
			add("xlsx", 32);
			add("swf", 26);
			add("mrrml", 4);
			add("txt", 3);
			add("ini", 18);
			add("brl", 36);
		}

		public String get(int exportType) {
			return formatExtMap.get(exportType);
		}

		public int get(String formatExt) {
			Integer exportType = exportTypeMap.get(formatExt);

			if (exportType == null) return 0;

			return exportType;
		}

		private void add(String formatExt, int exportType) {
			exportTypeMap.put(formatExt, exportType);
			formatExtMap.put(exportType, formatExt);
		}

		private void add(String formatExt, String secondaryFormatExt, int exportType) {
			exportTypeMap.put(formatExt, exportType);
			exportTypeMap.put(secondaryFormatExt, exportType);
			formatExtMap.put(exportType, formatExt);
		}

		private Map<String, Integer> exportTypeMap = new HashMap<String, Integer>();
		private Map<Integer, String> formatExtMap = new HashMap<Integer, String>();
	}

	/**
	 * Shared by all instances and built on first use.
	 */
	private static ExportTypeMap exportTypeMap;

	private ExportTypeMap getExportTypeMap() {
		if (exportTypeMap == null) exportTypeMap = new ExportTypeMap();
		return exportTypeMap;
	}

	public String getExportFormatExt(int exportType) {
		ExportTypeMap exportTypeMap = getExportTypeMap();
		return exportTypeMap.get(exportType);
	}

	public int getExportType(String formatExt) {
		ExportTypeMap exportTypeMap = getExportTypeMap();
		return exportTypeMap.get(formatExt);
	}
	
	public boolean checkExportType(int exportType) {
		boolean ret = false;

		switch (exportType) {
		case 5: // pdf
		case 6: // tiff
		case 7: // bmp
		case 8: // gif
		case 9: // jpg
		case 11: // hwp
		case 14: // rtf
		case 15: // ppt
		case 16: // doc
		case 17:
		case 27: // png
		case 29:
			ret = true;
			break;
		default:
			break;
		}
		
		return ret;
	}
	
	/**
	 * True for every type checkExportType rejects, including unknown ones.
	 */
	public boolean checkExtraExportType(int exportType) {
		return !checkExportType(exportType);
	}
	
	/**
	 * startPage and endPage of -1 mean every page, or only the current page for part-save with
	 * dialog option 0. Otherwise startPage is 1-based and endPage is an exclusive 0-based bound.
	 */
	private boolean savePDFSubPage(String exportFilename, int startPage, int endPage) throws Exception {
		ExportInfo exportInfo = reportInfo.exportInfo;
		if (startPage == -1 && endPage == -1) {
			startPage = 0;
			endPage = documentInfo._NumPage;
			if (reportInfo.exportInfo.partSave != 0 && exportInfo.partSaveDialogOpt == 0) {
				startPage = documentInfo._CurPage; 
				endPage = startPage + 1;
			}
		} else {
			startPage--;
		}
		
		Exporter exporter;
		if (exportInfo.isPdfExportApiType) {
			exporter = new PDFExporter(this, exportFilename);
		} else {
			exporter = new PDFDrawExporter(this, exportFilename);
		}

		
		boolean ret = false;
		
			
		STR drive = new STR(), dir = new STR(),name = new STR(),ext = new STR();
		Global._tsplitpath(exportFilename, drive, dir, name, ext);
		
		ArrayList<String> fileNameList = new ArrayList<String>();
		INT nameCount = new INT(0);
		
		int subPageStart = startPage;
		int curRecordCnt = 0;
		for (int i = startPage; i < endPage; i++) {
			if (reportInfo.exportInfo.partSave != 0) { //all exportopt, part save
				if (exportInfo.partSaveDialogOpt == 1 && !reportInfo.exportInfo.IsSavingPage(i + 1)) continue;
			}
			
			// A new file starts at the first sub-page (exportOpt 4) or where the start record
			// number rises (exportOpt 7). Any other exportOpt writes the whole range to one file.
			if (!((exportInfo.exportOpt == 4 && documentInfo._PageList[i]._SubPGNo == 1)
				|| (exportInfo.exportOpt == 7 && documentInfo._StartRecNo[i] > curRecordCnt))) {
				continue;
			}
			if (i > subPageStart) {
				String newExportFilename = makeFileNameForExportOpt(subPageStart, drive, dir, ext, name, fileNameList, nameCount);
				exporter.setFilename(newExportFilename);
				// Takes a 1-based start and inclusive end. Pieces starting at 0 and 3 give
				// process(1,3) here.
				exporter.process(subPageStart + 1, i);
			}
			subPageStart = i;
			curRecordCnt = documentInfo._StartRecNo[i];
		}
		
		//마지막 페이지 처리
		String newExportFilename = makeFileNameForExportOpt(subPageStart, drive, dir, ext, name, fileNameList, nameCount);
		exporter.setFilename(newExportFilename);
		// Only the last file's result is returned.
		ret = exporter.process(subPageStart + 1, endPage);
		
		
		reportInfo.exportInfo.partSave = 0;	//all exportopt, part save
		
		return ret;
 	}
}
