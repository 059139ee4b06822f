package m2soft.javard.mrd;
import java.awt.Frame;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;
import m2soft.javard.dialog.FindDlg;
import m2soft.javard.dialog.RDPrinterDlg;
import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.model.LONG;
import m2soft.javard.model.STR;
import m2soft.javard.model.TMessage;
import m2soft.javard.util.CxLogger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Drives an opened mrd report: reading the header and pages, paging through the view, and opening,
 * printing and saving files.
 */
public class ReportGenerator implements Constants
{

	/**
	 * the reportInfo is some parameter for report, exportinfo, printinfo and document error ,and others 
	 */
	private ReportInfo reportInfo;
	
	/**
	 * the documentInfo is mrd's detail info which generate page to save info
	 */
	private final DocumentInfo documentInfo;
	
	/**
	 * rd default printer dialog
	 */
	private RDPrinterDlg printDlg = null;

	private boolean IsNewFile = true;
	
	public int _ResetPGNo = 1; //Initialize value of the page number
	public int _ResetSubPGNo = 1;//Initialize value of the Subpage number
	public int _ResetPageBreakPGNo; //Initialize value of the Pagebreak page number

	private void _OpenHead(final XMLQueryAttr pDOMTree,final Element pPEle)
	{
		byte CheckTable = 1;
		
		final ArrayList<Node> arryNodesEle = pDOMTree.selectNodes(pPEle,"*");
		final ArrayList<Node> arryNodesAttr = pDOMTree.selectNodes(pPEle,"@*");
		// If either query returns null, nothing is read and the system-font fallback below is also
		// skipped.
		if(arryNodesEle==null || arryNodesAttr==null) {
			return;
		}

		int arryNodesAttrSize = arryNodesAttr.size();
		for(int i=0;i<arryNodesAttrSize;++i)
		{
			final Node pNode = arryNodesAttr.get(i);

			final String bstr = pNode.getNodeName();
			final String vVar = pNode.getNodeValue();
			if(bstr.equals("OpenAndPrint")) {
				documentInfo.F_OpenAndPrint = Integer.valueOf(vVar) > 0;
			}
			else if(bstr.equals("ShowPageRect")) {
				documentInfo.showPageRect = Integer.valueOf(vVar) > 0;
			}
			else if(bstr.equals("ShowGridLine")) {
				documentInfo.showGridLine = Integer.valueOf(vVar) > 0;
			}
			else if(bstr.equals("FileMode")) {
				// An empty FileMode is ignored. The other numeric attributes go through
				// Integer.valueOf, which throws NumberFormatException on empty or non-numeric
				// text.
				if(vVar != null && vVar.length()>0) {
					documentInfo.bFileMode = Byte.parseByte(vVar);
				}
			}
			else if(bstr.equals("Version")) {
				documentInfo.lpVersion = vVar;
			}
			else if(bstr.equals("Title")) {
				documentInfo.lpTitle = vVar;
			}
			else if(bstr.equals("SPNo")) {
				// The start page number seeds the page, subpage and page-break counters alike.
				final int intVar = Integer.valueOf(vVar);
				documentInfo._SPNo = intVar;
				_ResetPGNo = intVar;
				_ResetSubPGNo = intVar;
				_ResetPageBreakPGNo = intVar;
			}
			else if(bstr.equals("Zoom")) {
				// Zoom sets the x and y divisors to the same value and marks the zoom as saved.
				documentInfo._Coordinate._Div.x =
					documentInfo._Coordinate._Div.y= Integer.valueOf(vVar);
				documentInfo.F_SaveZoom = true;
			}
			else if(bstr.equals("HtmlType")) {
				documentInfo.F_HTMLType = Integer.valueOf(vVar) > 0;
			}
			else if(bstr.equals("RWBODY")) {
				documentInfo._bBody = Integer.valueOf(vVar);
			}
			else if(bstr.equals("DetailFontSize")) {
				// Only the attribute's presence matters, not its value. CMFileOpen clears this
				// flag before each open.
				documentInfo._bDetailFontSize = true;
			}
		}// end of for(int i)

		int arryNodesEleSize = arryNodesEle.size();
		for(int i=0;i<arryNodesEleSize;++i)
		{
			final Node pNode=arryNodesEle.get(i);
			final String bstr = pNode.getNodeName();
			Element pEle  =(Element)pNode;
			if(bstr.equals("FONTLIST"))
			{
				// Any FONTLIST element disables the system-font fallback at the end, even if it
				// yields zero fonts.
				CheckTable = 0;
				if(documentInfo.FontTable != null)
				{
					documentInfo.FontTable = null;
				}
				String vVar = pEle.getAttribute("Count");
				final int declaredCount = Integer.valueOf(vVar);
				
				final ArrayList<Node> arryNodesEleTmp=pDOMTree.selectNodes(pEle,"*");
				final int availableCount = (arryNodesEleTmp == null) ? 0 : arryNodesEleTmp.size();
				// The slot count is the smaller of the declared Count and the child elements
				// actually present, and never below zero. For example, Count="5" with three
				// children gives 3 slots, and Count="-2" gives 0. The loop below relies on this
				// bound.
				documentInfo.MaxFTSize = Math.max(0, Math.min(declaredCount, availableCount));
				documentInfo.FontTable = new KFontList[documentInfo.MaxFTSize];	
				
				if(arryNodesEleTmp==null) {
					continue;
				}

				int arryNodesEleTmpSize = Math.min(arryNodesEleTmp.size(), documentInfo.MaxFTSize);
				for(int j=0 ; j<arryNodesEleTmpSize ; ++j)
				{
					final Node pNodeTmp=arryNodesEleTmp.get(j);
					final Element pEleTmp  =(Element)pNodeTmp;

					vVar=pEleTmp.getAttribute("idx");
					documentInfo.FontTable[j].index = Short.valueOf(vVar);

					vVar=pEleTmp.getAttribute("Value");
					documentInfo.FontTable[j].FontName = vVar;
				}
				documentInfo.setFTtoSFI(reportInfo.defaultFontIndex);
				
			}
		}
		
		// No FONTLIST element: fall back to the system fonts
		if (CheckTable > 0)
		{
			// Without a font table, the size comes from the global font index and the system fonts
			// are used.
			documentInfo.MaxFTSize = documentInfo.CKGlobal.kdc.FontIndex;
			documentInfo.setSystemFont();
		}
	}

	/**
	 * Generate page from doc.
	 * 
	 * @param pDOMTree
	 * @param pPNode
	 * @throws Exception
	 */
	private void _OpenBody(final XMLQueryAttr pDOMTree,final Element pPNode)throws Exception{
		// Each BODY/PAGE element becomes one page

		final ArrayList<Node> arryNodes =pDOMTree.selectNodes("BODY/PAGE");
		
		int size=arryNodes.size();
		for(int i=0;i<size;++i)
		{
			final Node arryNode=arryNodes.get(i);
			final Element pPage=(Element)arryNode;
			// If a page cannot be created, the remaining pages are dropped and the report is
			// marked done.
			if (!_MakePage(documentInfo._NumPage))
			{
				CxLogger.getInstance().MessageBoxRD(11108, Global.msgTitle, 32, null);
				
				reportInfo.isReportDone = true;
				return;																					 
			}
			documentInfo._PageList[documentInfo._CurPage].ptrPage = new KPageMap(this);
			documentInfo._PageList[documentInfo._CurPage].ptrPage._RestoreObjects10(pDOMTree,pPage);
			documentInfo._SetCurPageRect(reportInfo.exportInfo.checkExportMaxSize);
			// Each page is swapped in and straight back out, so loading does not keep every page
			// resident.
			_SwapIn(documentInfo._CurPage);
			_SwapOut(documentInfo._CurPage);
		}
	}

	/**
	 * Reload the the current mrd file. 
	 * @throws Exception
	 */
	public void _ReloadDocument() throws Exception
	{
		if (!reportInfo.isReportDone)
		{
			try
			{
				_AbortReport();
				reportInfo.isCancelReport = false;
			}
			catch (Exception e)
			{
				CxLogger.getInstance().MessageBoxRD(e.toString(),null,32,e);
			}
		}

		final TMessage Msg = new TMessage();
		String szfile;
		if (reportInfo.inqueryFName.length() > 0) 
		{
			final STR szLocalFile = new STR();
			if (!reportInfo._GetLocalFile(reportInfo.inqueryFName, szLocalFile)) {
				reportInfo.isReceivedReportDoneMsg = false;
				_AbortReport();
				reportInfo.isReportDone = true;
				return;
			}					
			szfile = szLocalFile.s;			
		}
		else 
			szfile = documentInfo.FileName;
		
		Msg.SLParam = szfile;

		if (documentInfo._hrc != null) { //Disconnect close the connection
			documentInfo._hrc.Disconnect();
		}
		szfile = documentInfo.FileName;
		Msg.SLParam = szfile;

		SaveBorwsingInfo();

		// Registration is switched off for the reopen and restored afterwards, even if the open
		// reported an error.
		boolean bSave = reportInfo.isRegistBC;
		reportInfo.isRegistBC = false;

		Msg.WParam = 32786;

		CMFileOpen(Msg.SLParam); //The Open File function is processed.
		reportInfo.isRegistBC = bSave;		
		// The inquiry name is kept when an error was logged, so the next reload tries it again.
		if (!CxLogger.getInstance().isError())			 
			reportInfo.inqueryFName = "";
	}

	/**
	 * Page up of mrd report.
	 * @param Msg
	 * @throws Exception
	 */
	public synchronized void _PageUp(final TMessage Msg) throws Exception {

		// Step1: Save context builder
		final byte bSave = documentInfo.CKGlobal._SetCur(3);		
		
		// Once the report is done, the displayed page is resynced from the current page before
		// turning.
		if (reportInfo.isReportDone) {
			reportInfo.displayPage = documentInfo._CurPage;
		}
		
		if (documentInfo._PageList[reportInfo.displayPage].ptrPage == null) {
			return;
		}
		
		if (documentInfo._PageList[reportInfo.displayPage].ptrPage._bActive) {
			documentInfo._PageList[reportInfo.displayPage].ptrPage._UnLinkActiveObject();
		}
		
		reportInfo.activeHyperlink = null;

		// Step2: Process the page turning
		int flag = Msg.WParam;
		// On page 0 there is nothing before it, so no page change happens, but the page message is
		// still sent.
		if (reportInfo.displayPage > 0) {
			if (reportInfo.markedObjFlag == 1) {
				_UnMarking();
			}
			final Object node = _GetAllBodyPage(reportInfo.displayPage);

			Msg.WParam = reportInfo.displayPage;

			if (reportInfo.isReportDone) {
				_SwapOut(reportInfo.displayPage);
			}

			// Flag 2 steps back one page. Any other flag jumps to the first page.
			if (flag == 2) {
				--reportInfo.displayPage;
			}
			else
			{
				reportInfo.displayPage = 0;
			}

			if (documentInfo._PageList[reportInfo.displayPage].ptrPage == null) {
				_SwapIn(reportInfo.displayPage);
			}
			_PutAllBodyPage(reportInfo.displayPage, node,false);
			_SetPage(reportInfo.displayPage);
		}

		// Step3: Recover current page number 
		if (reportInfo.isReportDone) {
			documentInfo._CurPage = reportInfo.displayPage;
		}

		// Step4: Setting report page coordinates
		_GetCoordinate();

		// Step5: Send Current page number message to the screen
		_SendPageMsg(reportInfo.displayPage);

		// recover
		documentInfo.CKGlobal._SetCur( bSave );
	}

	/**
	 * mrd report page down.
	 * 
	 * @param Msg
	 * @throws Exception
	 */
	public void _PageDown(final TMessage Msg) throws Exception {

		//Step1: Save context builder
		final byte bSave = documentInfo.CKGlobal._SetCur(3);

		if (reportInfo.isReportDone) {
			reportInfo.displayPage = documentInfo._CurPage;
		}

		if (documentInfo._PageList[reportInfo.displayPage].ptrPage == null) {
			return;
		}

		if (documentInfo._PageList[reportInfo.displayPage].ptrPage._bActive) {
			documentInfo._PageList[reportInfo.displayPage].ptrPage._UnLinkActiveObject();
		}

		reportInfo.activeHyperlink = null;

		//Step2: Process the page turning
		int flag = Msg.WParam;

		// While the report is still being generated, the last page is still being built, so paging
		// stops one page earlier. With _NumPage = 10, a finished report can advance from page 8,
		// but an unfinished one only from page 7.
		if ((reportInfo.isReportDone && (reportInfo.displayPage < documentInfo._NumPage - 1))
					|| (!reportInfo.isReportDone && reportInfo.displayPage < documentInfo._NumPage - 2)) {
			final Object node = _GetAllBodyPage(reportInfo.displayPage);
			if (reportInfo.markedObjFlag == 1) {
				_UnMarking();
			}
			if (flag == 3) {
				if (reportInfo.isReportDone) {
					_SwapOut(reportInfo.displayPage);
				}
				++reportInfo.displayPage;
			}
			else {
				if (reportInfo.isReportDone) {
					_SwapOut(reportInfo.displayPage);
					reportInfo.displayPage = documentInfo._NumPage - 1;
				} else {
					closeStatusDialog();
				}
			}
			_SwapIn(reportInfo.displayPage);
			_PutAllBodyPage(reportInfo.displayPage, node, false);
			_SetPage(reportInfo.displayPage);
		}
		else {
			if (reportInfo.startPrinting==0 && !reportInfo.isReportDone) {
				CxLogger.getInstance().MessageBoxRD(Global.loadString(20039),Global.msgTitle,8,null);
				// Restores the saved context here because this return bypasses the restore at the
				// end.
				documentInfo.CKGlobal._SetCur(bSave);
				return;
			}
		}

		//Step3: Recover current page number when a report is complete
		if (reportInfo.isReportDone) {
			documentInfo._CurPage = reportInfo.displayPage;
		}

		//Step4: Setting report page coordinates 
		_GetCoordinate();

		//Step5: Send Current page number message to the screen
		_SendPageMsg(reportInfo.displayPage);

		documentInfo.CKGlobal._SetCur(bSave);
	}

	/**
	 * @param FileName
	 * @throws Exception
	 */
	public void CMFileOpen(final String FileName) throws Exception{
		final byte[] buf=new byte[6];
		int iRet;

		if (documentInfo.FileHandle != null) {
			iRet = 300;
		} else {
			iRet = 200;
		}

		reportInfo.isOpenFileError = false;
		reportInfo.isCancelReport = false;
		
		if (!Global.OCX_VIEWER) {
			reportInfo.clearParameterValue();
		}

		if (documentInfo.mrdNameMap == null) {
			documentInfo.mrdNameMap = new HashMap<>();
		}
		// Names from a previously opened mrd must not carry over. The current mrd is registered at
		// index 0.
		documentInfo.mrdNameMap.clear();//begin get new mrd,we must clear the old mrd table
		documentInfo.mrdNameMap.put(reportInfo.mrdFileName, 0); 

		DohStreamBuf is = new DohStreamBuf(iRet,reportInfo.outHouse);
		documentInfo._bDetailFontSize = false;
		try {
			if(documentInfo.FileHandle != null) {
				is.open(documentInfo.FileHandle);  
			} else {
				is.open(FileName);
			}

			if (is.bad() && is.in == null){
				String msgUse = String.format(Global.loadString(10004), FileName);				
				CxLogger.getInstance().MessageBoxRD(msgUse,Global.msgTitle,2,null);
				reportInfo.isOpenFileError = true;
				reportInfo.isReportDone = true;
				throw new FileNotFoundException(FileName);
			}
			//Check beginning of new line
			is.read(buf,1);

			// Skips leading newlines and spaces. If a read fails, the method returns without
			// opening anything.
			while(( !is.Eof()) && (buf[0] == '\n' || buf[0] == '\r' || buf[0] == ' '))
			{
				if(is.read(buf,1)<=0) return;
			}
			// Reads four more bytes at offset 1, so buf holds the first non-whitespace byte plus
			// the next four. buf[5] stays 0, and the prefixes below are matched against these five
			// characters.
			is.read(buf,1,4);

		}finally {
			is.close();
		}

		buf[5] = 0;
		final String bufstr=new String(buf,Global.getCharset("ISO-8859-1"));//file read
		if (bufstr.startsWith("(JB:)") || bufstr.startsWith("(RD:)")
				|| bufstr.startsWith("(IS:") || bufstr.startsWith("(IR:")
				|| bufstr.startsWith("(JU:)") || bufstr.startsWith("(RU:)")
				|| bufstr.startsWith("(US:") || bufstr.startsWith("(UR:")) {
			if(!reportInfo.isOpenFileError) {
				if(reportInfo.remakeReportFlag) {
					_OpenFile(FileName, is, (byte)1, true, 0);
				} else {
					_OpenFile(FileName, is, (byte)1,false,0);
				}
			}

		} else if (FileName.contains(".mrrml") || FileName.contains(".MRRML") 
				|| FileName.contains(".xml") || FileName.contains(".XML") ) {
			_OpenFile(FileName, is, (byte)4,false,0);
			reportInfo.isParamOpen = false;    //clear paramopen sign

		} else {
			String msgUse = String.format(Global.loadString(10005), FileName);
			CxLogger.getInstance().MessageBoxRD(msgUse,Global.msgTitle,2,null);
			reportInfo.isOpenFileError = true;
		}		

	}

	/**
	 * Print file with print dialog.
	 * 
	 * @throws Exception
	 */
	public void CMFilePrint() throws Exception {
		CMFilePrint2();
		return;
	}
	
	/**
	 * print file 
	 * @return
	 * @throws Exception
	 */
	public int CMFilePrint2() throws Exception {
		
		reportInfo.printInfo.prnDuplexCount=0;
		
		if( reportInfo.printInfo.allProcessPrint == 1) //Print to completion
		{			
			// Blocks the caller, stepping generation until the report is finished.
			while(!reportInfo.isReportDone) {
				OnIdleProc();	//Print report
			}			
			if(!reportInfo.isCancelReport){
				processReportDone(); //print
			}
		}

		// An export bypasses the printer dialog entirely. The export name is cleared so the next
		// call prints. Returns 1 on success, 0 otherwise.
		if( documentInfo.m_szExportName.length() != 0 ) //export
		{
			// Wait until the report processing is complete
			if (!reportInfo.isReportDone) {
				TheadFunc();
			}
			boolean ret = _ViewExportFile((short)documentInfo.Exporttype,documentInfo.m_szExportName,true);
			documentInfo.m_szExportName = "";
			return ret?1:0; /* return 1 if successfully generated */
		}
		
		//Display the default Printer dialog
		if( printDlg==null )
			printDlg = new RDPrinterDlg(reportInfo.outHouse,reportInfo.rdPanel.getReportGenerator(),false);
		
		// Returns 0 without printing when the printer does not match.
		if( !printDlg.isMatchPrn() ) //Stop if the printer does not match
			return 0;
		
		if (reportInfo.displayPrnSetupOpt ==1)      // 印刷ダイアログを表示するか?
		{
						
			printDlg.setLocationRelativeTo(reportInfo.rdPanel.getFrame());
			printDlg.setVisible( true );
			printDlg.repaint();
			// Returns -1 when the user cancels the dialog and 1 otherwise.
			if (printDlg.cancelprint) {
				return -1;
			}
			return 1;
		}

		printDlg.setVisible(false);
		LONG lRet = new LONG();
		try{
			printDlg.print(lRet, 0);
		}catch(Exception e){
			CxLogger.getInstance().MessageBoxRD(e.toString(),null,32,e);
		}

		// Ends the open-and-print state after a silent print.
		if( documentInfo.F_OpenAndPrint && reportInfo.startPrinting == 10 ){
			reportInfo.startPrinting = 0;				
		}
		return 0;
	}

	/**
	 * Save the report, asking for a file name if it is new.
	 * @throws Exception 
	 */
	public void CMFileSave(TMessage Msg) throws Exception {		
		if( documentInfo.RunDemoVersion != 0 )
		{
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20036),Global.msgTitle,4,null);
		}else
		{
			if( IsNewFile )
				_SaveFileAs();
			else
				_SaveFile(documentInfo.FileName,true,(byte)1);
		}
	}

	/**
	 * Save the report under a new file name.
	 * @throws Exception 
	 */
	public void CMFileSaveAs(TMessage Msg) throws Exception {	
		if( documentInfo.RunDemoVersion != 0 )
		{
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20036),Global.msgTitle,4,null);
		}else
		{			
			_SaveFileAs();
		}
	}

	/**
	 *  Find the specified string in the mrd report.
	 * 
	 * @param Msg
	 */
	public void CMFind(final TMessage Msg) {
		final Frame frame = JOptionPane.getFrameForComponent(reportInfo.rdBox);
		final FindDlg dlg=new FindDlg(reportInfo.outHouse,true,reportInfo.rdBox);	
		dlg.setSize(259,193);
		dlg.setLocationRelativeTo(frame);
		dlg.setVisible(true);
	}
}
