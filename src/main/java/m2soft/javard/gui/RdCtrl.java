/*
 * Exposes an ActiveX-style report viewer API on top of one ReportController. Each capitalized call
 * becomes the matching controller call, and its result comes back unchanged. One of three
 * constructors fixes the controller: it comes straight from an RDPanel, or from the RdBox of an
 * applet or frame, and in the box case the control also registers that container for repaints and
 * attaches itself to the box. Almost every method is a single delegation, so checks, side effects
 * and exceptions come from ReportController. The exceptions write static Global fields, read the
 * CxLogger singleton, or change the ExportInfo taken from the panel. The SaveAs methods that use
 * saveAsFile differ only in the byte type code and int flag they pass.
 */
package m2soft.javard.gui;

import java.io.File;
import java.io.OutputStream;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.ExportInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.RDListener;
import m2soft.javard.mrd.ReportController;
import m2soft.javard.util.CxLogger;

/**
 * RDViewer ActiveX Control 과 Java Class의 연결을 도와주는 RDCtrl 클래스이다.
 */
public class RdCtrl implements Constants {

	/**
	 * Assigned once in each constructor and never reassigned, so a control stays bound to one
	 * report controller for its lifetime. Every delegating method below dereferences it, so the
	 * constructors set it before any other step that uses it.
	 */
	private final ReportController reportController;
	/** The export settings of the controller's report, which SetTifImageScale sets. */
	private final ExportInfo exportInfo;
	/**
	 * Null when the control is built from an RDPanel; only the applet and frame constructors set
	 * it.
	 */
	protected RdBox   rdBox      = null;

	public RdCtrl(RDPanel rdPanel) {
		this.reportController = rdPanel.getReportController();
		this.exportInfo = rdPanel.exportInfo;
		// Sets a static flag rather than instance state, so building a control from a panel
		// affects every reader of Global.isSSRD. Unlike the applet and frame constructors, this
		// one registers no repaint container and does not attach itself to a box.
		Global.isSSRD = true;
	}

	/**
	 * Constructor for RdCtrl.
	 */
	public RdCtrl(RDApplet rptApplet) {
		// The box must be fetched first because both the controller and the export settings are
		// reached through the panel it holds.
		rdBox = rptApplet.getRdBox();
		reportController = rdBox.getRDPanel().getReportController();
		exportInfo = rdBox.getRDPanel().exportInfo;
		// Hands the applet to the controller as its repaint container; a control built from a
		// panel skips this step.
		reportController.setContainerForRepaint(rptApplet);
		// Runs last, so the box receives this control only after reportController and exportInfo
		// are assigned; moving it earlier could expose a half-built control to the box.
		rdBox.setRdCtrl(this);
	}

	public RdCtrl(RDFrame rptFrame) {
		// Same order as the applet constructor: box, then controller and export settings from its
		// panel, then the frame as repaint container, then attachment.
		this.rdBox = rptFrame.getRdBox();
		reportController = rdBox.getRDPanel().getReportController();
		exportInfo = rdBox.getRDPanel().exportInfo;
		reportController.setContainerForRepaint(rptFrame);
		rdBox.setRdCtrl(this);
	}

	public int getZoomRatio() {
		// No check or conversion happens here, so any range rule for zoom, page number or
		// auto-adjust lives in ReportController. The setters declare Exception and let whatever
		// the controller throws pass straight through.
		return reportController.getZoomRatio();
	}
	
	public void setZoomRatio(int zoomRatio) throws Exception {
		reportController.setZoomRatio(zoomRatio);
	}
	
	public long getCurrentPageNo() {
		// Page numbers travel as long on both sides, matching getLastPageNo and GetTotalPageNo.
		return reportController.getCurrentPageNo();
	}
	
	public void setCurrentPageNo(long currentPageNo) throws Exception {
		reportController.setCurrentPageNo(currentPageNo);
	}
	
	public int getAutoAdjust() {
		return reportController.getAutoAdjust();
	}
	
	public void setAutoAdjust(int autoAdjust) throws Exception {
		reportController.setAutoAdjust(autoAdjust);
	}
	
	public long getLastPageNo() {
		return reportController.getLastPageNo();
	}
	
	public boolean isReportDone() {
		return reportController.isReportDone();
	}
	
	public void setReportDone(boolean reportDone) {
		// Overwrites the controller's completion flag directly, so isReportDone afterwards returns
		// whatever the controller then holds.
		reportController.setReportDone(reportDone);
	}
	
	public boolean IsSero() {
		return reportController.isSero();
	}
	
	/**
	 * This form takes an int mode, while setShowDlg below takes a boolean; each reaches the
	 * controller through its own method.
	 */
	public void SetIsShowDlg(int reportDlgShow) {
		reportController.setIsShowDlg(reportDlgShow);
	}
	
	public void setShowDlg(boolean showDlg) {
		reportController.setShowDlg(showDlg);
	}
	
	public boolean IsNoData() {
		return reportController.isNoData();
	}
	
	public void setHttpOnlyCookies(String cookies) {
		// A null argument is ignored, leaving any earlier cookie value in place. The value goes to
		// Global rather than to this control's controller.
		if(cookies != null) Global.httpOnlyCookie.set(cookies);
	}
	
	public boolean FileOpen(String mrdFileName,String dataFileName)throws Exception {
		// Both open methods pass the form and data names through untouched; openFile and
		// loadFormFile decide how each name is resolved and what a false result means.
		return reportController.openFile(mrdFileName, dataFileName);
	}

	public boolean LoadFormFile(String mrdFileName,String dataFileName)throws Exception {
		return reportController.loadFormFile(mrdFileName, dataFileName);
	}
	
	public void PrintDialog() {
		// Opens the controller's print dialog; CMFilePrinterSetup makes the same call.
		reportController.openPrintDialog();
	}
	
	public boolean SaveAsMrrFile(String pszMrrFile) throws Exception {
		// Each of these saves forwards the target name with a fixed byte type code and int flag,
		// and the pair is all that selects the output. For example, this call sends 1 and 1, while
		// SaveAsPdfFile sends 5 and 4.
		return reportController.saveAsFile(pszMrrFile, (byte) 1, 1);
	}
	
	public boolean SaveAsMrrmlFile(String pszMrrmlFile) throws Exception {
		return reportController.saveAsFile(pszMrrmlFile, (byte) 4, 256);
	}

	public boolean SaveAsXlsFile(String pszXlsFile) throws Exception {
		// Xls and Xlsx share flag 2 and differ only in type code, 2 against 32. Ppt and Pptx
		// likewise share 32 (15 against 35), and Hwp and Hml share 16 (11 against 17).
		return reportController.saveAsFile(pszXlsFile, (byte) 2, 2);
	}
	
	public boolean SaveAsXlsxFile(String pszXlsxFile) throws Exception {
		return reportController.saveAsFile(pszXlsxFile, (byte) 32, 2);
	}
	
	public boolean SaveAsWordFile(String pszWordFile) throws Exception {
		return reportController.saveAsFile(pszWordFile, (byte) 16, 64);
	}
	
	public boolean SaveAsTxtFile(String pszTxtFile) throws Exception {
		return reportController.saveAsFile(pszTxtFile, (byte) 3, 128);
	}
	
	public boolean SaveAsPptFile(String pszPptFile) throws Exception {
		return reportController.saveAsFile(pszPptFile, (byte) 15, 32);
	}
	
	public boolean SaveAsPptxFile(String pszPptxFile) throws Exception {
		return reportController.saveAsFile(pszPptxFile, (byte) 35, 32);
	}
	
	public boolean SaveAsRtfFile(String pszRtfFile) throws Exception {
		return reportController.saveAsFile(pszRtfFile, (byte) 14, 8192);
	}
	
	public boolean SaveAsSwfFile(String pszSwfFile) throws Exception {
		// The flag passed here is 0, the only zero flag among the saveAsFile calls in this class.
		return reportController.saveAsFile(pszSwfFile, (byte) 26, 0);
	}
	
	public boolean SaveAsPdfFile(String pszPdfFile) throws Exception {
		return reportController.saveAsFile(pszPdfFile, (byte) 5, 4);
	}
	
	public boolean SaveAsXmlFile(String pszXmlFile,String pszTagFile) throws Exception {
		// XML export has its own controller method because it takes a second file, the tag file,
		// besides the output name.
		return reportController.saveAsXmlFile(pszXmlFile, pszTagFile);
	}
	
	public boolean SaveAsBrlFile(String pszBrlFile, String password, int headerTail, String headerTailmsg) throws Exception {
		return reportController.saveAsBrlFile(pszBrlFile, password, headerTail);
	}
	
	public boolean SaveAsHwpFile(String pszHwpFile) throws Exception {
		return reportController.saveAsFile(pszHwpFile, (byte) 11, 16);
	}
	
	public boolean SaveAsHmlFile(String pszHmlFile) throws Exception {
		return reportController.saveAsFile(pszHmlFile, (byte) 17, 16);
	}
	
	public boolean SaveAsHtmlFile(String pszHtmlFile) throws Exception {
		// Uses the generic saveAsFile path with type 12, whereas XSaveAsHtmlFile further down goes
		// through saveAsHtmlFile with a tag info file.
		return reportController.saveAsFile(pszHtmlFile, (byte) 12, 16384);
	}
	
	public boolean SaveAsHtml5File(String pszHtml5File,String savedir) throws Exception {
		// Sends type 29 and flag 16384, the same pair as XSaveAsHtml5File, so both entry points
		// make identical controller calls.
		return reportController.saveAsFile(pszHtml5File, (byte) 29, 16384);
	}
	
	public boolean SaveAsFaxFormat(String pszTifFile,int bMultiFile,int bDither,int compressType,int ppi64,long ppi32) throws Exception {
		return reportController.saveAsFaxFormat(pszTifFile, bMultiFile, bDither, compressType, ppi64, ppi32);
	}
	
	public boolean SaveAsImagefile(String pszImageFile,int imagetype) throws Exception {
		// The image type is an int chosen by the caller and passed unchanged; SaveAsPngFile below
		// uses its own controller method instead of a type code.
		return reportController.saveAsImagefile(pszImageFile, imagetype);
	}
	
	public boolean SaveAsPngFile(String pszPngFile) throws Exception {
		  return reportController.SaveAsPngFile(pszPngFile);
	   }
	
	public String[] SaveAsCertPdfFile(String pszCertPdfFile,String mrdfileName,int termnalType,String strParameter) throws Exception {
		// Returns the controller's String array as is, instead of the boolean success flag the
		// other saves return.
		return reportController.SaveAsCertPdfFile(pszCertPdfFile, mrdfileName, termnalType, strParameter);
	}
	
	public boolean SaveMapAsImage(String imagefileName) throws Exception {
		return reportController.saveMapAsImage(imagefileName);
	}

	public boolean SaveAsDialog() throws Exception{
		// Supplies no name or type code; the target and format come from the controller's own
		// dialog.
		return reportController.saveAsDialog();
	}
	
	public void ViewExcel() throws Exception{
		// Each View method hands off to the controller method of the same name. ViewHtml alone
		// passes a zoom value, and ViewExportFile alone takes the export type as an argument and
		// returns a boolean.
		reportController.viewExcel();
	}

	public void ViewWord() throws Exception{
		reportController.viewWord();
	}

	public void ViewPDF() throws Exception{
		reportController.viewPDF();
	}

	public void ViewPpt() throws Exception{
		reportController.viewPpt();
	}

	public void ViewHtml(int nZoom) throws Exception{
		reportController.viewHtml(nZoom);
	}

	public void ViewHwp() throws Exception{
		reportController.viewHwp();
	}

	public boolean ViewExportFile(int mrdExportType) throws Exception{
		return reportController.viewExportFile(mrdExportType);
	}

	public void ViewShowMode(int mode){
		// The mode int goes through unchecked.
		reportController.viewShowMode(mode);
	}
	
	public void FindDialog(){
		// Opens the controller's search dialog; no search text is passed from here.
		reportController.findDialog();
	}

	public void CMPrint(){
		reportController.cmPrint();
	}

	public void SetMsgTitle(String msgTitle){
		// Stored in a static Global field, so the title applies wherever Global.msgTitle is read,
		// not only to this control's report.
		Global.msgTitle = msgTitle;
	}

	public void ShowToolBar(){
		// Toolbar and status bar visibility are each switched by a pair of argument-free calls, so
		// the visible state lives in the controller.
		reportController.showToolBar();
	}

	public void HideToolBar(){
		reportController.hideToolBar();
	}

	public void ZoomIn(){
		// ZoomIn and ZoomOut take no step size; the controller decides the increment, and
		// getZoomRatio reads the result.
		reportController.zoomIn();
	}

	public void ZoomOut(){
		reportController.zoomOut();
	}


	public void SetBackgroundColor(int r,int g,int b){
		// Colors arrive as separate r, g, b ints and are passed unconverted, so any range check on
		// each channel is left to the controller.
		reportController.setBackgroundColor(r, g, b);
	}

	public void SetPageColor(int r,int g,int b){
		reportController.setPageColor(r, g, b);
	}
	
	public void SetPageLineColor(int r,int g,int b){
		reportController.setPageLineColor(r, g, b);
	}

	public void ExecuteFile(String fileName) throws Exception{
		reportController.executeFile(fileName);
	}

	public void NextPage() throws Exception {
		// Navigation keeps no page counter here; getCurrentPageNo afterwards reads whatever page
		// the controller moved to.
		reportController.nextPage();
	}
	
	public void PrevPage() throws Exception {
		reportController.prevPage();
	}
	
	public long GetTotalPageNo() throws Exception {
		return reportController.getTotalPageNo();
	}
	
	public void ShowStatusBar() {
		reportController.showStatusBar();
	}
	
	public void HideStatusBar() {
		reportController.hideStatusBar();
	}

	public boolean XSetPrinttoFile(String filename){
		// Returns the controller's boolean for the print-to-file target name.
		return reportController.setPrinttoFile(filename);
	}

	public void SetRData(String data) throws Exception {
		// This overload takes one data string and the next takes an array; both forward the
		// argument as received.
		reportController.setRData(data);
	}
	
	public void SetRData(String[] data) throws Exception {
		reportController.setRData(data);
	}
	
	public void XSetStringtoVar(String varName, String varStr) throws Exception {
		// Names a report variable and its new value; both strings go through without trimming or
		// validation.
		reportController.setStringtoVar(varName, varStr);
	}
	
	public void ZoomDefault() throws Exception {
		// ZoomDefault and ZoomPage set the zoom through the controller with no ratio argument;
		// getZoomRatio shows the outcome.
		reportController.zoomDefault();
	}
	
	public void ZoomPage() throws Exception {
		reportController.zoomPage();
	}
	
	public void FirstPage() throws Exception {
		reportController.firstPage();
	}
	
	public void LastPage() throws Exception {
		reportController.lastPage();
	}

	/**
	 * 
	 * @param sPageNo 시작 페이지 번호
	 * @param ePageNo 종료 페이지 번호
	 */
	public void SetPrint(int memoLine, int rotate, int sPageNo, int ePageNo){
		// memoLine and rotate are set together with the page range in this one call, so changing
		// the range always sets these two options as well.
		reportController.setPrint(memoLine, rotate, sPageNo, ePageNo);
	}

	public void SetSaveDialog(String szPath,String szName,int nExt){
		// Path, name and an int extension choice preset the save dialog before it is shown.
		reportController.setSaveDialog(szPath, szName, nExt);
	}

	public void DisableToolbar(int tBar){
		// The toolbar selector is a plain int; XEnableToolbar below is the matching enabling call.
		reportController.disableToolbar(tBar);
	}

	public void SetPrint2(int printerDial,int pageBase,boolean asPrinter,int printRatio){
		// SetPrint2 through SetPrint4 each set a separate group of print options; none checks its
		// ints here, so zero or negative values reach the controller as given.
		reportController.setPrint2(printerDial, pageBase, asPrinter, printRatio);
	}

	public void SetPrint3(int data){
		reportController.setPrint3(data);
	}
	
	public void SetPrint4(int prtPage,int pageMaxRatio,int pageFromStartToEnd){
		reportController.setPrint4(prtPage, pageMaxRatio, pageFromStartToEnd);
	}
	
	public void ShowSaveExcelDlg(boolean showYn){
		reportController.showSaveExcelDlg(showYn);
	}

	public void SetParameterEncrypt(boolean bEncrypt){
		reportController.setParameterEncrypt(bEncrypt);
	}

	public void NextDoc(){
		// NextDoc and PrevDoc move between documents in the controller, separately from the page
		// navigation above.
		reportController.nextDoc();
	}

	public void PrevDoc(){
		reportController.prevDoc();
	}

	public void SetKindOfParam(int kindOfParam){
		// The parameter kind is an int that the controller interprets.
		reportController.setKindOfParam(kindOfParam);
	}

	public void EnableThreadEngine(int bEnable){
	// Intentionally does nothing.
	}

	public void SetMessageboxShow(int msgBox){
		reportController.setMessageboxShow(msgBox);
	}

	public boolean XIsError(){
		// Error state comes from the CxLogger singleton, not from reportController, so it reflects
		// that logger's state as a whole rather than this control's report alone.
		return CxLogger.getInstance().isError();
	}

	public String GetLastErrorMsg(){
		// Reads the same singleton as XIsError, so the two are meant to be read together.
		return CxLogger.getInstance().getLastErrorMsg();
	}

	public void CancelReport(){
		// Asks the controller to stop its current report; XCheckRDStatus can then report the
		// state.
		reportController.cancelReport();
	}

	public void XSetPrintInfo(String printerName,int copy,int mrrFlag, int isShowDlg){
		// Printer name, copy count and two int flags are forwarded as one group.
		reportController.setPrintInfo(printerName, copy, mrrFlag, isShowDlg);
	}

	public void XDisplayNoDataMsg(int type){
		// The type int chooses how the controller shows its no-data message; XSetNoDataDialogInfo
		// sets the text and title.
		reportController.displayNoDataMsg(type);
	}

	public void HidePopupMenu(int menu){
		// HidePopupMenu and ShowPopupMenu take the same int menu selector.
		reportController.hidePopupMenu(menu);
	}

	public void ShowPopupMenu(int menu){
		reportController.showPopupMenu(menu);
	}

	public void XShowMemoLine(int nAuto){
		reportController.showMemoLine(nAuto);
	}

	public void SetParamValue(String szKey, String szValue){
		reportController.setParamValue(szKey, szValue);
	}

	public void SetReportDialogInfo(int bDBConnMsg, String pDBConnMsg, String pDBConnTitle, int bReportStatMsg, String pReportStatMsg, String pReportStatTitle){
		// Sets the flags, texts and titles for the database connection and report status messages
		// in one call.
		reportController.setReportDialogInfo(bDBConnMsg, pDBConnMsg, pDBConnTitle, bReportStatMsg, pReportStatMsg, pReportStatTitle);
	}

	public void XRefreshWindow(){
		reportController.refreshWindow();
	}

	public boolean XUploadDataFile(String szSource, String szTarget){
		// Returns the controller's boolean; XUploadDataFileEx below adds a web path.
		return reportController.uploadDataFile(szSource, szTarget);
	}

	/*--------------------------------------------------------------------------
	* SetSaveTiffOption
	* TIFF 변환 옵션 설정
	*-------------------------------------------------------------------------*/
	public void XSetSaveTiffOption(int maxPage, int step, int pageAll, int pageOdd, boolean isLsb2Msb){
		// Page limit, step, page selection and bit order all go in one call.
		reportController.setSaveTiffOption(maxPage, step, pageAll, pageOdd, isLsb2Msb);
	}

	public void HideScrollBar(int bScroll){
		reportController.hideScrollBar(bScroll);
	}

	public void XSetAgentUserInfo(String szUserId, String szPasswd, int bNormal){
		// User id and password are handed to the controller as plain strings with an int mode.
		reportController.setAgentUserInfo(szUserId, szPasswd, bNormal);

	}

	/*--------------------------------------------------------------------------
	* XSetPartSaveDialog
	* 부분저장 설정
	*-------------------------------------------------------------------------*/
	public void XSetPartSaveDialog(int nOpt, String strTitle){
		reportController.setPartSaveDialog(nOpt, strTitle);
	}

	public void XSetRemakeReport(int bRemake){
		// The int is passed as given, not turned into a boolean here.
		reportController.setRemakeReport(bRemake);
	}


	/*--------------------------------------------------------------------------
	* XSetSaveExcelOption()
	* Export to Excel 옵션을 설정한다.
	*-------------------------------------------------------------------------*/
	public void XSetSaveExcelOption(int excelOption){
		reportController.setSaveExcelOption(excelOption);
	}

	public boolean XUploadDataFileEx(String szSource, String szTarget, String szWebpath){
		return reportController.uploadDataFileEx(szSource, szTarget, szWebpath);
	}


	public void XSetCodePage(String codepage){
		// The code page name is a string that the controller interprets.
		reportController.setCodePage(codepage);
	}

	public void XSetSessionInfo(String szInfo){
		reportController.setSessionInfo(szInfo);

	}


	public String XGetReportInfo(String key){
		// The key is passed as is and the controller's string is returned; the set of valid keys
		// is decided there.
		return reportController.getReportInfo(key);
	}

	public void XRefreshReport() throws Exception {
		reportController.refreshReport();
	}


	/*--------------------------------------------------------------------------
	* XSetTifCompressType
	* 저장될 tif 파일이 컴프레션 되어있는지 여부를 알려줌.
	*-------------------------------------------------------------------------*/
	public void XSetTifCompressType(int nIsTifCompress){
		// Takes an int flag rather than a boolean and forwards it unchanged.
		reportController.setTifCompressType(nIsTifCompress);
	}


	public void XShowScrollBar(int bShow){
		reportController.showScrollBar(bShow);
	}


	/*--------------------------------------------------------------------------
	* XSetSaveDialogEx
	* 저장창 탐색기 설정한다.
	* XSetSaveDialogEx( path, filename, filetypename, ext)
	*-------------------------------------------------------------------------*/
	public void XSetSaveDialogEx(String szPath, String szFileName, String szFileTypeName, String szExtension){
		reportController.setSaveDialogEx(szPath, szFileName, szFileTypeName, szExtension);

	}


	public void XSetNoDataDialogInfo(int bNoDataMsg, String szMsgTxt, String szMsgTitle){
		reportController.setNoDataDialogInfo(bNoDataMsg, szMsgTxt, szMsgTitle);
	}


	/*--------------------------------------------------------------------------
	* SetAppendReport
	* 리포트 합침 설정
	*-------------------------------------------------------------------------*/
	public void SetAppendReport(int bAppend){
		// The append setting is an int passed straight to the controller.
		reportController.setAppendReport(bAppend);

	}

	/*--------------------------------------------------------------------------
	* ApplyLicense
	* 라이선스를 적용한다.
	*-------------------------------------------------------------------------*/
	public void ApplyLicense(String szArgument){
		// The argument string is forwarded whole; any parsing happens in the controller.
		reportController.applyLicense(szArgument);
	}

	/*--------------------------------------------------------------------------
	* SetLicenseKey
	* 라이선스는 ApplyLicense(라이선스 서버)로만 적용된다. 키만으로는 아무것도 열리지 않고,
	* 적용된 라이선스가 있는지만 돌려준다.
	*-------------------------------------------------------------------------*/
	public boolean SetLicenseKey(String key){
		// Returns true exactly when getApplyLicenseExportType gives a non-null value, so the
		// answer reflects the state left by an earlier ApplyLicense call.
		return reportController.getApplyLicenseExportType() != null;
	}

	/*--------------------------------------------------------------------------
	* CMFilePrinterSetup
	* 프린터 설정: 프린터와 그 설정은 뷰어의 인쇄 대화상자에서 고른다.
	*-------------------------------------------------------------------------*/
	public void CMFilePrinterSetup(){
		// Opens the same print dialog as PrintDialog, so both entry points behave alike.
		reportController.openPrintDialog();
	}

	/*--------------------------------------------------------------------------
	* SetTifImageScale
	* TIFF 저장 시 0: 흑백으로 바로 그림, 0보다 크면 컬러로 그린 뒤 디더링하여 회색조를 살림
	* (SaveAsFaxFormat의 nReserved2와 같은 설정).
	*-------------------------------------------------------------------------*/
	public void SetTifImageScale(int gray){
		// Bypasses the controller and writes the ExportInfo taken from the panel at construction.
		// For example, gray 0 or -1 sets hqTiff to false, and gray 1 or 3 sets it true.
		exportInfo.hqTiff = gray > 0;
	}


	/*--------------------------------------------------------------------------
	* XUseMemoryFile
	* 파일을 메모리 상에서 만들고 처리하도록 함(사용자 임의로 끄고 키기위한 함수)
	*-------------------------------------------------------------------------*/
	public void XUseMemoryFile(int bUseDiskCache){
		// The int is handed on without being turned into a boolean.
		reportController.useMemoryFile(bUseDiskCache);
	}

	/*--------------------------------------------------------------------------
	* XSetDelimiter
	* Subtotal 분리자를 지정한다.
	*-------------------------------------------------------------------------*/
	public void XSetDelimiter(String szDelimiter){
		// The delimiter string is forwarded as given, so null or empty handling is left to the
		// controller.
		reportController.setDelimiter(szDelimiter);
	}

	/*--------------------------------------------------------------------------
	* XSetSaveTextOption
	* 수식 또는 Subtotal을 Export시에 사용할 것인지 아닌지 알려줌
	*-------------------------------------------------------------------------*/
	public void XSetSaveTextOption(int nOpt){
		// The option int goes through unchanged.
		reportController.setSaveTextOption(nOpt);
	}


	/*--------------------------------------------------------------------------
	* XEnableToolbar
	* RD Toolbar 항목을 활성화한다.
	*-------------------------------------------------------------------------*/
	public void XEnableToolbar(int nOption){
		// Counterpart of DisableToolbar; both take an int selector.
		reportController.enableToolbar(nOption);

	}


	public void XSetHwpCharPage(String szCharPage){
		reportController.setHwpCharPage(szCharPage);

	}


	/*--------------------------------------------------------------------------
	* XCheckRDStatus
	* report의 상태를 return한다.(TRUE : 끝남, FALSE : 진행중)
	*-------------------------------------------------------------------------*/
	public boolean XCheckRDStatus(){
		// Reports the controller's status flag, which XCancel or report completion changes there.
		return reportController.checkRDStatus();
	}


	/*--------------------------------------------------------------------------
	* SetCellInfo
	* indicate cell meaning and meaning of cell information.
	* return value indicates whether to set successfully.
	*-------------------------------------------------------------------------*/
	public boolean SetCellInfo(int nIndex, String lpTitle, String lpVariable,
			String lpSummarize, String lpCommand, String lpAttribute,
			long option, String lpObfName){
		// All eight cell attributes go in one call, with option as a long, and the boolean result
		// is the controller's.
		return reportController.setCellInfo(nIndex, lpTitle, lpVariable, lpSummarize, lpCommand, lpAttribute, option, lpObfName);
	}


	/*--------------------------------------------------------------------------
	* AppendTableColumn
	* 테이블에 컬럼을 추가한다.
	*-------------------------------------------------------------------------*/
	public boolean AppendTableColumn(String lpObfName, long nWidth, int nDisplayOption){
		// The width travels as a long alongside an int display option.
		return reportController.appendTableColumn(lpObfName, nWidth, nDisplayOption);
	}

	/*--------------------------------------------------------------------------
	* SetXmlReportOpt
	* XML 파일로 부터 리포트를 로딩할 때 적용 될 파라미터를 지정한다.
	*-------------------------------------------------------------------------*/
	public void SetXmlReportOpt(int nCtlOpt){
		// The option int must be set before the XML report is loaded for it to apply.
		reportController.setXmlReportOpt(nCtlOpt);
	}


	/*--------------------------------------------------------------------------
	* SetCheckFileExtOpt
	* mmr 파일이름의 확장자에 "mm"이 들어 있으면 모두 XML리포트로 인식할 것인지 설정
	*-------------------------------------------------------------------------*/
	public void SetCheckFileExtOpt(short bOpt){
		reportController.setCheckFileExtOpt(bOpt);
	}


	/*--------------------------------------------------------------------------
	* XGetLocalInfo
	*-------------------------------------------------------------------------*/
	public String XGetLocalInfo(String pRDFileName,String kindofinfo){
		return reportController.getLocalInfo(pRDFileName, kindofinfo);
	}


	/*--------------------------------------------------------------------------
	* XSetPrintPage
	* 	파라미터
	* 		nOpt : 프린트 방식
	*		szPart : 파라미터값
	*-------------------------------------------------------------------------*/
	public void XSetPrintPage(short nOpt, String szPart){
		// The print mode is a short paired with a part string.
		reportController.setPrintPage(nOpt, szPart);
	}


	/*--------------------------------------------------------------------------
	* XSetHlinkAutoRf
	* hyperlink autorefresh 방식을 설정한다.
	*-------------------------------------------------------------------------*/
   public void XSetHlinkAutoRf(short opt){
        // The short option is forwarded without widening checks.
        reportController.setHlinkAutoRf(opt);
   }

	/*--------------------------------------------------------------------------
	* SetPdfPassword
	* PDF 패스워드를 설정한다.
	*-------------------------------------------------------------------------*/
	public void SetPdfPassword(String lpOwnerPassword, String lpUserPassword){
		// Owner and user passwords are passed separately to the controller.
		reportController.setPdfPassword(lpOwnerPassword, lpUserPassword);
	}


	/*--------------------------------------------------------------------------
	* AboutBox
	* Show the Information aboutbox.
	*-------------------------------------------------------------------------*/
   public void  XAboutBox(){
        reportController.aboutBox();
   }

   /*--------------------------------------------------------------------------
   * SaveFileList
   * Get output file list.
   *-------------------------------------------------------------------------*/
   public String[] getSaveFileList(){
       return reportController.getSaveFileList();
   }
   
   public void SetSSR(String serverAddr,String exportType){
	   // Server address and export type are both strings; SetSSRTimeout also takes its timeout as
	   // a string, so no number conversion happens here.
	   reportController.setSSR(serverAddr, exportType);
   }
   
   public void SetSSRTimeout(String timeout){
	   reportController.setSSRTimeout(timeout);
   }
   
   public void SetCompressType(String mode){
	   reportController.setCompressType(mode);
   }
   
   public void SetPostData(String postData, String charset) throws Exception { 
       reportController.setPostData(postData, charset);   
   } 
   public void deleteDir(File file){
       // Calls a static ReportController method, so it does not involve this control's report at
       // all.
       ReportController.deleteDir(file);
   }
   
   /*--------------------------------------------------------------------------
   * SavePage
   *-------------------------------------------------------------------------*/
   public boolean XSavePage(String savepage, int nExtend, int step, String fileName) throws Exception{
       // The page selection arrives as a string together with an int extension and step.
       return reportController.savePage(savepage, nExtend, step, fileName);
   }
   
   /*--------------------------------------------------------------------------
   * SaveAsPostscriptFile
   *-------------------------------------------------------------------------*/
   public boolean XSaveAsPostscriptFile(String  savedialogname, String printername) throws Exception{
       // Forwards the dialog name and printer name and returns the controller's boolean.
       return reportController.saveAsPostscriptFile(savedialogname, printername);
   }
   
   /*--------------------------------------------------------------------------
   * SaveAsPdfFileUd
   *-------------------------------------------------------------------------*/
   public boolean XSaveAsPdfFileUd(String destPath, String fileNamePrefix, String keyFieldName) throws Exception{
	   // The destination path, file name prefix and key field name go through unchanged.
	   return reportController.saveAsPdfFileUd(destPath,fileNamePrefix,keyFieldName);
   }
   
   /*--------------------------------------------------------------------------
   * SaveAsOdfFile
   *-------------------------------------------------------------------------*/
   public boolean XSaveAsOdfFile(String  PrnFileName, String OdfFileType) throws Exception{
	   // The target name and ODF type are both strings passed to the controller.
	   return reportController.saveAsOdfFile(PrnFileName,OdfFileType);
   }
   
   /*--------------------------------------------------------------------------
   * SaveAsHmlFile
   *-------------------------------------------------------------------------*/
   public boolean XSaveAsHmlFile(String  dlgTitle) throws Exception{
	   // Makes the same call as SaveAsHmlFile, type 17 and flag 16, with the argument in the
	   // target-name position.
	   return reportController.saveAsFile(dlgTitle,(byte) 17,16);
   }
   
   /*--------------------------------------------------------------------------
   * SaveAsXmlFile
   *-------------------------------------------------------------------------*/
   public boolean XSaveAsXmlFile(String  dlgTitle, String tagInfoFileName) throws Exception{
	   // Same delegation as SaveAsXmlFile.
	   return reportController.saveAsXmlFile(dlgTitle,tagInfoFileName);
   }
   
   /*--------------------------------------------------------------------------
   * SaveAsHtmlFile
   *-------------------------------------------------------------------------*/
   public boolean XSaveAsHtmlFile(String  lpFile, String tagInfoFileName) throws Exception{
	   // Unlike SaveAsHtmlFile, this goes through saveAsHtmlFile and passes a tag info file name.
	   return reportController.saveAsHtmlFile(lpFile,tagInfoFileName);
   }
   
   /*--------------------------------------------------------------------------
   * SaveAsHtml5File
   *-------------------------------------------------------------------------*/
   public boolean XSaveAsHtml5File(String lpFile, String lpRelaxFileUrl) throws Exception {
	   // Same call as SaveAsHtml5File: type 29, flag 16384.
	   return reportController.saveAsFile(lpFile, (byte) 29, 16384);
   }
   
   /*--------------------------------------------------------------------------
   * XSetHtmlPageInfo
   *-------------------------------------------------------------------------*/
   public  void XSetHtmlPageInfo(long top, long left, long width, long unit)
   {
	   // Four long values for page placement go through in one call.
	   reportController.setHtmlPageInfo(top, left, width, unit);
   }
   
   /*--------------------------------------------------------------------------
   * SetHtmlStyleMode
   *-------------------------------------------------------------------------*/
   public void XSetHtmlStyleMode(boolean bStyle)
   {
	   reportController.setHtmlStyleMode(bStyle);
   }
   
   /*--------------------------------------------------------------------------
   * SetHtmlExportMode
   *-------------------------------------------------------------------------*/
   public  void XSetHtmlExportMode(boolean mode)
   {
	   reportController.setHtmlExportMode(mode);
   }
   
    /*--------------------------------------------------------------------------
       * SetHtmlCellMergeGaps
       *-------------------------------------------------------------------------*/
    public void XSetHtmlCellMergeGaps(short horz, short vert){
        // Horizontal and vertical gaps are passed as shorts.
        reportController.setHtmlCellMergeGaps(horz, vert);
    }
     
    /*--------------------------------------------------------------------------
     * SetHtmlAlignMode
     *-------------------------------------------------------------------------*/
    public void XSetHtmlAlignMode(boolean alignmode){
        reportController.setHtmlAlignMode(alignmode);
    }
    
    /*--------------------------------------------------------------------------
     * XSetHtmlPageInterval
     *-------------------------------------------------------------------------*/
    public void XSetHtmlPageInterval(String inter){
    	reportController.setHtmlPageInterval(inter);
    }
    
    /*--------------------------------------------------------------------------
     * SetFileConInfo
     *-------------------------------------------------------------------------*/
	public short SetFileConInfo(String pRootPath, String pWebPathInfo, String pType, String pName) {
		// Returns the controller's short result unchanged.
		return reportController.setFileConInfo(pRootPath, pWebPathInfo, pType, pName);
	}
	
	 /*--------------------------------------------------------------------------
	 * DeleteTmpFiles
     * Deletes temporary files.
	 *-------------------------------------------------------------------------*/
	public void DeleteTmpFiles(){
		// The controller decides which temporary files it deletes.
		reportController.deleteTmpFiles();
    }
    
	/*--------------------------------------------------------------------------
	 * SetRDListener
	 *-------------------------------------------------------------------------*/
	public void setRDListener(RDListener listener){
		// The listener is kept by the controller, not here; getRDListener reads it back from
		// there.
		reportController.setRDListener(listener);
	}
	
	public RDListener getRDListener(){
		return reportController.getRDListener(); 
	}

	public void setGUID(String GUID){
		// The GUID string is forwarded as given.
		reportController.setGUID(GUID);
	}

	public void writeMmlDocument(String mrdPath, String mrdParam, OutputStream out) throws Exception{
		// The four overloads take either one report path and parameter string or arrays of them.
		// Each writes either to an OutputStream or to a named file.
		reportController.writeMmlDocument(mrdPath, mrdParam, out);
	}
	
	public void writeMmlDocument(String mrdPath, String mrdParam, String fileName) throws Exception{
		reportController.writeMmlDocument(mrdPath, mrdParam, fileName);
	}
	
	public void writeMmlDocument(String[] mrdPaths, String[] mrdParams, OutputStream out) throws Exception{
		reportController.writeMmlDocument(mrdPaths, mrdParams, out);
	}
	
	public void writeMmlDocument(String[] mrdPaths, String[] mrdParams, String fileName) throws Exception{
		reportController.writeMmlDocument(mrdPaths, mrdParams, fileName);
	}
	
	public void setLicenseInfo(String[]... LicenseInfo){
		// Varargs: LicenseInfo arrives as a String[][], and a call with no arguments passes an
		// empty outer array, not null.
		reportController.setLicenseInfo(LicenseInfo);
	}
	
	public void writeSwfDocument(String mrdPath, String mrdParam, OutputStream out) throws Exception {
		reportController.writeSwfDocument(mrdPath, mrdParam, out);
	}
	
	public void writeSwfDocument(int swfExeMode, String mrdPath, String mrdParam, OutputStream out) throws Exception {
		// This overload adds an int execution mode ahead of the path.
		reportController.writeSwfDocument(swfExeMode, mrdPath, mrdParam, out);
	}
	
	public void SetApplyLicenseOpt(int licUnion, String servicecodelist) {
    	// Forwards the union option and service code list as given.
    	reportController.SetApplyLicenseOpt(licUnion, servicecodelist);
    }
	
	public boolean convertMml2Pdf(String mrdFile, String pdfFile, int pages, String params) throws Exception {
        // Pages is an int and params a string; the boolean result is the controller's.
        return reportController.convertMml2Pdf(mrdFile, pdfFile, pages, params);
    }

	public boolean SaveAsMmlFile(String pszPdfFile) throws Exception {
		// Uses its own controller method rather than saveAsFile with a type code.
		return reportController.saveAsMmlFile(pszPdfFile);
	}
}
