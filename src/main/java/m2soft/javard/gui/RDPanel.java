/*
 * Hosts one report in a Swing panel, painting the current page and handling opening, paging, zoom,
 * printing, saving and export. The constructors call readyRD, which builds a ReportGenerator,
 * takes its ReportInfo, DocumentInfo and ExportInfo, and wraps it in a ReportController; most
 * methods then fire a named event on reportInfo and pass the work to the controller. openFile
 * marks the panel opened, and paintComponent draws nothing until then. Zoom state (zoom,
 * zoomPercent) and the panel's preferred size are kept in step by setScale and by the fit-to-box
 * branches of paintComponent. Saving goes through a lazily built JFileChooser whose filters depend
 * on export flags.
 */
package m2soft.javard.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;

import m2soft.javard.dialog.FindDlg;
import m2soft.javard.dialog.RDPrinterDlg;
import m2soft.javard.dialog.SaveExcelOption;
import m2soft.javard.dialog.SomePages;
import m2soft.javard.env.OSValidator;
import m2soft.javard.model.LONG;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Event_Ctrl;
import m2soft.javard.mrd.ExportInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.OutHouse;
import m2soft.javard.mrd.ReportController;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

@SuppressWarnings("serial")
public class RDPanel extends JPanel implements Constants {

	/**
	 * Constant false; no branch of this class reads it.
	 */
	public static final boolean debug = false;
	
	/**
	 * Built in readyRD around reportGenerator; page moves, drawing, file opening and every export
	 * are routed through it.
	 */
	private transient ReportController reportController = null;
	public transient ReportGenerator reportGenerator;
	public transient ReportInfo reportInfo;
	public transient DocumentInfo documentInfo;
	public transient ExportInfo exportInfo;

	/**
	 * Neither field is read anywhere in this class.
	 */
	transient DohStreamBuf is = null;
	transient DocumentInfo kdoc = null;

	/**
	 * Gates paintComponent: until openFile has run, only the plain background is painted.
	 */
	public boolean opened = false;
	transient RdToolBar rdToolBar;
	
	String szFileName;
	/**
	 * Only exportWord writes nEdPg, setting it to the document's page count.
	 */
	public int nStPg = 0,nEdPg = 0;
	
	private transient RdBox rdBox;

	/**
	 * Static, so it is shared by every panel; only the no-argument constructor resets it to the
	 * screen resolution. Page units are converted to pixels as value * dpi / 1000.
	 */
	public static int dpi = 96;
	/**
	 * Scale factor applied on top of the dpi conversion; kept equal to zoomPercent / 100 by
	 * setScale and by the fit branches of paintComponent.
	 */
	public float zoom = 1.0f;
	public int zoomPercent = 100;

	private transient PopupMenuListener popupMenuListener = new PopupMenuListener(this);
	private transient OutHouse outHouse = null;
	private transient Frame frame = null;
	
	private HyperLinkMouseListener hyperListener = null;
	
	/**
	 * Last rdBox size in page units (pixels * 1000 / dpi); paintComponent compares against them to
	 * spot a resize, and zero forces a recompute on the next paint.
	 */
	private int rdBoxHeight = 0;
	private int rdBoxWidth = 0;
	/**
	 * Device translation captured by paintComponent when the computed width changes; read back
	 * through getTranslateX and getTranslateY.
	 */
	private double rdTranslateX = 0.0;
	private double rdTranslateY = 0.0;
	// panel point to page point, set by each paint (null before the first)
	public AffineTransform windowToPage = null;
	/**
	 * Page-unit width from the previous paint, so the translation above is refreshed only when the
	 * width changes.
	 */
	private int oldwidth = 0;
	
	private static final String helpFolderName = "help";
	private static final String helpFileName_ko = "mv_help_ko.htm";
	private static final String helpFileName_ja = "mv_help_ja.htm";
	
	/**
	 * Created on the first onPrintDlg call and reused afterwards.
	 */
	private RDPrinterDlg Printdlg = null;

	public Event_Ctrl eventCtrl = null;
	// true: 팝업메뉴를 출력한다. false: 팝업메뉴를 출력하지 않는다.
	public boolean isShowPopupMenu = true; 
	public boolean isShowGotoPageMenu = true;
	public boolean isShowZoomMenu = true;
	public boolean isShowPrintMenu = true;
	public boolean isShowSaveMenu = true;
	
	// 파일 저장 설정
	private JFileChooser fc = null;
	/**
	 * Each filter field stays null unless makeJFileChooser added that format; saveFile compares
	 * the chosen filter to these by identity to pick the extension.
	 */
	private FileFilter mrr= null;
	private FileFilter xls = null;
	private FileFilter xlsx = null;
	private FileFilter pdf = null;
	private FileFilter tif = null;
	private FileFilter bmp = null;
	private FileFilter gif = null;
	private FileFilter jpg = null;
	private FileFilter png = null;
	private FileFilter hwp = null;
	private FileFilter ppt = null;
	private FileFilter pptx = null;
	private FileFilter doc = null;
	private FileFilter brl = null; 
	private FileFilter html = null;
	private FileFilter html5 = null;
	private FileFilter xml = null;
	private FileFilter swf = null;
	private FileFilter txt = null;
	private FileFilter mrrml= null; 
	
	/**
	 * Only this constructor also refreshes the shared static dpi from the default toolkit.
	 */
	public RDPanel() {
		initComponents();
		readyRD();
		dpi = Toolkit.getDefaultToolkit().getScreenResolution();
	}

	public RDPanel( boolean sse){
		initComponents();
		readyRD();
	}
	
	/**
	 * outHouse is set before readyRD so it is present when the generator and listeners are built.
	 */
	public RDPanel(OutHouse outHouse) {
		this.outHouse = outHouse;
		initComponents();
		readyRD();
	}

	/**
	 * Failures from the controller are reported through the logger's message box and are not
	 * rethrown.
	 */
	public void stopReporting() throws Exception {
		try {
			reportController.onAbortproc();
		} catch ( Exception e) {
			CxLogger.getInstance().MessageBoxRD(90118, null, 2, e);
		}
	}

	/**
	 * Steps 10 percent up from zoomPercent with no upper limit, firing a start and a finished
	 * event around setScale.
	 */
	public void zoomIn() {
		reportInfo.fireEvent("rdzoomin", null);
		setScale(getZoomPercent() + 10);
		reportInfo.fireEvent("rdzoominfinished", null);
	}

	/**
	 * The step is applied only if the result stays strictly above the minimum of 45: from 60 the
	 * zoom goes to 50, but from 55 the 45 result is rejected and the zoom stays 55. The events
	 * fire either way.
	 */
	public void zoomOut() {
		reportInfo.fireEvent("rdzoomout", null);
		int percent = getZoomPercent() - 10;
		if (percent > getMinimumZoomPercent())
			setScale(percent);
		reportInfo.fireEvent("rdzoomoutfinished", null);
	}

	public ReportGenerator getReportGenerator() {
		return reportGenerator;
	}

	public ReportController getReportController() {
		return reportController;
	}
	
	/**
	 * Needs readyRD to have run, since it forwards the value to reportGenerator.
	 */
	public void setOutHouse(OutHouse outHouse){
		this.outHouse = outHouse;
		reportGenerator.setOutHouse(outHouse);
	}
	
	/**
	 * Also handed to reportInfo; enableToolbar, setPageString and paintComponent all dereference
	 * rdBox, so it must be set before a file is opened.
	 */
	public void setRdBox(RdBox rdBox) {
		this.rdBox = rdBox;
		reportInfo.setRdBox(rdBox);
	}
	
	public RdBox getRdBox(){
		return rdBox;
	}
	/**
	 * The toolbar is given the generator before being stored.
	 */
	public void setRdToolBar( RdToolBar rdToolBar){
		rdToolBar.setReportGenerator(reportGenerator);
		this.rdToolBar = rdToolBar;
	}
	
	public RdToolBar getRdToolBar(){
		return this.rdToolBar;
	}
	
	/**
	 * Order matters: reportInfo, documentInfo and exportInfo all come from the new generator, and
	 * the controller wraps it. Calling this again builds a fresh generator and adds another set of
	 * mouse listeners, because Swing keeps every listener added.
	 */
	public void readyRD() {
		reportGenerator = new ReportGenerator(this,0);
		reportInfo = reportGenerator.getReportInfo();
		documentInfo = reportInfo.documentInfo;
		exportInfo = reportInfo.exportInfo;
		reportController = new ReportController(reportGenerator);
		
		CxLogger.getInstance().setLoggerInfo(reportInfo.loggerInfo);

		addMouseListener(popupMenuListener);

		// One instance listens for both clicks and drags.
		GrabScrollMouseListener name = new GrabScrollMouseListener(this);
	    addMouseListener(name);
	    addMouseMotionListener(name);
	    
		hyperListener = new HyperLinkMouseListener(reportController);
		addMouseMotionListener(hyperListener);
	}
	
	public boolean openFile(File mrdFile) throws Exception {
		return openFile(mrdFile, null);
	}

	/**
	 * opened is cleared during the load and set again in finally, so it is true and the toolbar
	 * buttons are enabled even when the load fails and false is returned. On success the panel is
	 * resized for scrolling and scrolled to the top before the repaint.
	 */
	public boolean openFile(File mrdFile, String password) throws Exception {
		try {
			opened = false;
			reportController.openFile(mrdFile.getAbsolutePath(), password);
			
			setSizeForScroll();
			rdBox.moveScrollPositionToTop();
		} catch ( Exception e ){
			CxLogger.getInstance().MessageBoxRD(90119, Global.msgTitle, 2, e);
			return false;
		} finally {
			opened = true;
			enableToolbar();
		}

		repaint();
		return true;
	}
	
	/**
	 * Does nothing when the box has no toolbar.
	 */
	private void enableToolbar(){
		if (rdBox.getToolBar() != null){
			rdBox.getToolBar().enableButton(1);
			rdBox.getToolBar().enableButton(13);
			rdBox.getToolBar().enableButton(17);
			rdBox.getToolBar().enableButton(16);
			rdBox.getToolBar().enableButton(14);
			rdBox.getToolBar().enableButton(15);
		}
	}
	
	/**
	 * -1 for both pages and no page dialog.
	 */
	public boolean saveFile() throws Exception {
		return saveFile(-1, -1, null);
	}
	
	/**
	 * _CurPage is used zero-based here, so 1 is added: with _CurPage 4 the export covers page 5 to
	 * page 5.
	 */
	public void saveFileOfCurrentPage() throws Exception {
		exportInfo.partSaveDialogOpt = 0;
		saveFile(documentInfo._CurPage+1, documentInfo._CurPage+1, null);
	}

	/**
	 * Page range stays -1; saveFile replaces it with the list from the dialog when the chosen
	 * format allows part saving.
	 */
	public void saveSomePage(SomePages somePageDialog) throws Exception {
		exportInfo.partSaveDialogOpt = 1;
		saveFile(-1,-1, somePageDialog );
	}
	
	/**
	 * Runs once, on the first saveFile call, and the result is cached in fc, so later changes to
	 * saveExtArray or export permissions do not change the offered filters. Each filter is added
	 * only when its saveExtArray entry is set and CanYouExport allows the matching value; several
	 * image formats share the same check.
	 */
	private void makeJFileChooser() {
		fc = new JFileChooser();
		fc.setAcceptAllFileFilterUsed(false);
		if (exportInfo.saveExtArray[1] && reportInfo.CanYouExport(1)) {
			mrr = new SaveFileFilter("mrr", "Miraro File (.mrr)");
			fc.addChoosableFileFilter(mrr);
		}
		
		if (exportInfo.saveExtArray[2] && reportInfo.CanYouExport(2)) {
			xls = new SaveFileFilter("xls", "Microsoft Excel File (.xls)");
			fc.addChoosableFileFilter(xls);
		}
		
		if (exportInfo.saveExtArray[32] && reportInfo.CanYouExport(2)) {
			xlsx = new SaveFileFilter("xlsx", "Microsoft Excel File (.xlsx)");
			fc.addChoosableFileFilter(xlsx);
		}
		
		if (exportInfo.saveExtArray[3] && reportInfo.CanYouExport(128)) {
			txt = new SaveFileFilter("txt", "Text File (.txt)");
			fc.addChoosableFileFilter(txt);
		}
		
		if (exportInfo.saveExtArray[4] && reportInfo.CanYouExport(256)) {
			mrrml = new SaveFileFilter("mrrml", "Miraro File (.mrrml)");
			fc.addChoosableFileFilter(mrrml);
		}
		
		if (exportInfo.saveExtArray[5] && reportInfo.CanYouExport(4)) {
			pdf = new SaveFileFilter("pdf", "PDF File (.pdf)");
			fc.addChoosableFileFilter(pdf);
		}
		
		if (exportInfo.saveExtArray[6] && reportInfo.CanYouExport(8)) {
			tif = new SaveFileFilter("tif", "Tagged Image File (.tif)");
			fc.addChoosableFileFilter(tif);
		}
		
		if (exportInfo.saveExtArray[7] && reportInfo.CanYouExport(8)) {
			bmp = new SaveFileFilter("bmp", "BMP Image File (.bmp)");
			fc.addChoosableFileFilter(bmp);
		}
		
		if (exportInfo.saveExtArray[8] && reportInfo.CanYouExport(8)) {
			gif = new SaveFileFilter("gif", "GIF Image File (.gif)");
			fc.addChoosableFileFilter(gif);
		}
		
		if (exportInfo.saveExtArray[9] && reportInfo.CanYouExport(8)) {
			jpg = new SaveFileFilter("jpg", "JPEG Image File (.jpg)");
			fc.addChoosableFileFilter(jpg);
		}
		
		if (exportInfo.saveExtArray[27] && reportInfo.CanYouExport(8)) {
			png = new SaveFileFilter("png", "PNG Image File (.png)");
			fc.addChoosableFileFilter(png);
		}
		
		// The HWP filter is also limited to a Korean locale string from outHouse.
		if ( ( outHouse.getLocaleString().equals("ko_KR") || outHouse.getLocaleString().equals("ko") )
				&& exportInfo.saveExtArray[11] && reportInfo.CanYouExport(16)) {
			hwp = new SaveFileFilter("hwp", "HWP File (.hwp)");
			fc.addChoosableFileFilter(hwp);
		}
		
		if (exportInfo.saveExtArray[15] && reportInfo.CanYouExport(32)) {
			ppt = new SaveFileFilter("ppt", "Microsoft PowerPoint File (.ppt)");
			fc.addChoosableFileFilter(ppt);
		}
		
		if (exportInfo.saveExtArray[16] && reportInfo.CanYouExport(64)) {
			doc = new SaveFileFilter("doc", "Microsoft Word File (.doc)");
			fc.addChoosableFileFilter(doc);
		}
		
		if (exportInfo.saveExtArray[36] && reportInfo.CanYouExport(131072)) {
			brl = new SaveFileFilter("brl", "eDotXpress Braille File (.brl)");
			fc.addChoosableFileFilter(brl);
		}
		
		if (exportInfo.saveExtArray[12] && reportInfo.CanYouExport(16384)) {
			html = new SaveFileFilter("html", "HTML File (.html)");
			fc.addChoosableFileFilter(html);
		}
		
		if (exportInfo.saveExtArray[29] && reportInfo.CanYouExport(65536)) {
			html5 = new SaveFileFilter("html", "HTML5 File (.html)");
			fc.addChoosableFileFilter(html5);
		}
		
		// XML is offered only when saveXmlFlag is also 1; the filter object is still created
		// otherwise, so setFileFilter can select it.
		if (exportInfo.saveExtArray[10] && reportInfo.CanYouExport(512)) {
			xml = new SaveFileFilter("xml", "XML File (.xml)");
			if (exportInfo.saveXmlFlag == 1)
				fc.addChoosableFileFilter(xml);
		}
		
		// SWF has no CanYouExport check and is hidden in the OCX viewer.
		if (exportInfo.saveExtArray[26]) {
			swf = new SaveFileFilter("swf", "ShockWave Flash  File (.swf)");
			if (!Global.OCX_VIEWER) {
				fc.addChoosableFileFilter(swf);
			}
		}
		
		// Accept ALL 옵션
		if (exportInfo.saveExtArray[20] && reportInfo.CanYouExport(-1)) {
			fc.setAcceptAllFileFilterUsed(true);
		}		
	}
	
	/**
	 * Maps exportInfo.fileType to the filter selected when the dialog opens; 20 selects the
	 * accept-all filter and unknown values fall back to mrr. It returns false only for type 1 when
	 * the mrr filter was not built, and saveFile ignores the result.
	 */
	private boolean setFileFilter() {
		switch (exportInfo.fileType) {
		case 1:
			if (mrr == null)
				return false;
			fc.setFileFilter(mrr);
			break;	
		case 2:
			fc.setFileFilter(xls);
			break;
		case 3:
			fc.setFileFilter(txt);
			break;
		case 4:
			fc.setFileFilter(mrrml);
			break;	
		case 5:
			fc.setFileFilter(pdf);
			break;
		case 6:
			fc.setFileFilter(tif);
			break;
		case 7:
			fc.setFileFilter(bmp);
			break;
		case 8:
			fc.setFileFilter(gif);
			break;
		case 9:
			fc.setFileFilter(jpg);
			break;
		case 10:
			fc.setFileFilter(xml);
			break;
		case 11:
			fc.setFileFilter(hwp);
			break;
		case 12:
			fc.setFileFilter(html);
			break;
		case 15:
			fc.setFileFilter(ppt);
			break;
		case 16:
			fc.setFileFilter(doc);
			break;
		case 26:
			fc.setFileFilter(swf);
			break;
		case 27:
			fc.setFileFilter(png);
			break;
		case 29:
			fc.setFileFilter(html5);
			break;
		case 32:
			fc.setFileFilter(xlsx);
			break;
		case 35:
			fc.setFileFilter(pptx);
			break;
		case 36:
			fc.setFileFilter(brl);
			break;
		case 20:
			fc.setFileFilter(fc.getAcceptAllFileFilter());
			break;
		default:
			fc.setFileFilter(mrr);
			break;	
		}		
		return true;
	}

	/**
	 * Refuses early when saving is restricted (returns true, optionally with a message), when the
	 * design came from the demo version, or when the report is not yet complete. It then shows the
	 * save dialog, confirms overwrites, adds an extension if the name has none, maps the extension
	 * to an export type, asks for format options where needed and exports. Any exception becomes a
	 * logged error and a false result.
	 */
	public boolean saveFile(int startPage, int endPage, SomePages somePageDialog) throws Exception {
		try {
			// 파일 저장이 제한된 경우 저장하지 않음
			if (documentInfo.F_RestrictFile) {
				if (reportInfo.showDlgFlag != 0)
					Global.showModelessMsgBox(this, Global.loadString(20152));
				return true;
			}
			// A design made by the demo version is not saved, as the save calls refuse it.
			if (documentInfo.RunDemoVersion == 1) {
				CxLogger.getInstance().MessageBoxRD(Global.loadString(20036), Global.msgTitle, 4, null);
				return false;
			}
			if (!reportInfo.isReportDone) {
				CxLogger.getInstance().MessageBoxRD(Global.loadString(20039), Global.msgTitle, 8, null);
				return false;
			}
			
			// 파일 저장 다이얼로그 처리
			if (fc == null)	makeJFileChooser();
			// Preset folder and file name, applied on every call because the chooser is reused.
			if (exportInfo.savePath != null)
				fc.setCurrentDirectory(new File(exportInfo.savePath));
			if (exportInfo.saveName != null)
				fc.setSelectedFile(new File(exportInfo.saveName));
			
			// With no preset type the first offered filter is selected.
			if (exportInfo.fileType != 0)	setFileFilter();
			else fc.setFileFilter(fc.getChoosableFileFilters()[0]);

			// 파일저장 이벤트 호출
			if (Global.OCX_VIEWER) reportInfo.fireEvent("rdfilesaveas", null);

			// Blocks until the dialog closes; the finished event fires whether the user approved
			// or cancelled.
			int returnVal = fc.showSaveDialog(null);
			reportInfo.fireEvent("rdfilesaveasfinished", null);
			
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// 기존 파일에 존재하는 경우 확인
				File f = fc.getSelectedFile();
				if (f.exists()) {
					int response=JOptionPane.showConfirmDialog(null,
							String.format(Global.loadString(12900), f.getName()),
							Global.loadString(20051),
							JOptionPane.YES_NO_OPTION ,
							JOptionPane.QUESTION_MESSAGE);
				
					// Any answer other than Yes, including closing the box, cancels and returns
					// false.
					switch(response)
					{
						case JOptionPane.YES_OPTION:
							   break;
						default:
							fc.cancelSelection();
							return false;
						
					}
				}
				
				// 파일 확장자가 NULL이면 파일확장자를 붙임.
				String path = f.getAbsolutePath();
				String lower = path.toLowerCase();
				// Position of the last path separator of either kind, so a dot that belongs to a
				// folder name does not count as an extension.
				int nBS = Math.max(lower.lastIndexOf("\\"), lower.lastIndexOf("/"));
				
				int i = lower.lastIndexOf(".");
				String ext = "";
				
				//폴더에 .이 있고 파일 이름에 확장자가 없는 경우를 위해 bs 추가.
				if (i == -1 || i <= nBS) {
					FileFilter selectedFilter = fc.getFileFilter();
					if (selectedFilter == pdf)
						ext = "pdf";
					else if (selectedFilter == doc)
						ext = "doc";
					else if (selectedFilter == mrr)
						ext = "mrr";
					else if (selectedFilter == xls)
						ext = "xls";
					else if (selectedFilter == xlsx)
						ext = "xlsx";
					else if (selectedFilter == ppt)
						ext = "ppt";
					else if (selectedFilter == pptx)	
						ext = "pptx";
					else if (selectedFilter == hwp)
						ext = "hwp";
					else if (selectedFilter == jpg)
						ext = "jpg";
					else if (selectedFilter == png)
						ext = "png";
					else if (selectedFilter == tif)
						ext = "tif";
					else if (selectedFilter == bmp)
						ext = "bmp";
					else if (selectedFilter == gif)
						ext = "gif";
					else if (selectedFilter == swf)
						ext = "swf";
					else if (selectedFilter == html || selectedFilter == html5)
						ext = "html";
					else if (selectedFilter == xml)
						ext = "xml";
					else if (selectedFilter == txt)
						ext = "txt";
					else if (selectedFilter == mrrml)
						ext = "mrrml";
					else if (selectedFilter == brl)
						ext = "brl";
					path += "." + ext;	
				} else {
					// An existing extension wins over the filter; "jpeg" and "tiff" are folded
					// into the short forms so getExportType sees one spelling per format.
					ext = lower.substring(i+1);
					if (ext.length() > 0) ext = ext.toLowerCase();
					if (ext.equals("jpeg")) ext = "jpg";
					else if (ext.equals("tiff")) ext = "tif";
				}
				
				// Defaults pass the caller's page range straight through; individual export types
				// override them below.
				boolean partSave = true;
				int exportStartPage = startPage;
				int exportEndPage = endPage;
				Object extraParameter = null;
				int exportType = reportController.getExportType(ext);
				switch (exportType) {
				// Type 0 means the extension is not exportable: the message names the path,
				// nothing is written and the method still returns true.
				case 0:
					CxLogger.getInstance().MessageBoxRD(Global.loadString(90905)+path, Global.msgTitle, 2, null);
					break;
				case 1:
					extraParameter = false;
					break;
				case 2:
				// The Excel options dialog is shown only when neither bit 1 nor bit 2 of
				// saveExcelOpt is set, or when isShowSaveExcelDlg forces it; its keep-form choice
				// is copied back. Cancelling turns the type into 0 so nothing is saved.
				case 32:
					{
						// 저장시 속성이 필요하다면 입력 받음
						SaveExcelOption so = new SaveExcelOption(outHouse, true);
						so.setSize(160, 120);
						so.setLocationRelativeTo(frame);
						if ((exportInfo.saveExcelOpt & 1) <= 0 && (exportInfo.saveExcelOpt & 2) <= 0 || exportInfo.isShowSaveExcelDlg) {
							so.setVisible(true);			
							exportInfo.isKeepForm = so.fKeepForm;
						}
						if (so.bCancel) {
							exportType = 0;
						}
					}
					break;
				case 3:
					extraParameter = false;
					exportInfo.saveFileType = 3;
					break;
				case 26	:
				case 36	:
					extraParameter = false;
					break;
				// This type always exports the whole document: part saving is turned off and both
				// pages become -1.
				case 10:
					partSave = false;
					exportStartPage = -1;
					exportEndPage = -1;
					extraParameter = true;
					break;
				// The same "html" extension maps to type 12, so the chosen filter decides:
				// anything but the plain HTML filter (such as HTML5) switches the export to type
				// 29.
				case 12:
					if( fc.getFileFilter() != html )
						exportType= 29;
					break;
				default:
					break;
				}
				if (exportType != 0) {
					// 웹에서 일부분을 여러개 선택했다면 변수 값을 수정한다.
					if ( partSave && somePageDialog != null ) {
						exportInfo.partSave = 1;
						exportInfo.partSaveList = somePageDialog.getSomePageArray();
						exportStartPage = -1;
						exportEndPage = -1;
					}
					
					saveExportFile(exportType, path, exportStartPage, exportEndPage, ext, extraParameter);
					if ( partSave && somePageDialog != null ) {
						exportInfo.partSaveList = null;
						exportInfo.partSave=0;
						return true;
					}
				}
				return true;
			}	
			return false;
		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(90120, null, 2, e);
			if (reportInfo.showDlgFlag != 0)
				CxLogger.getInstance().MessageBoxRD(Global.loadString(20675), Global.msgTitle, 2, e);
			return false;
		}
	}
	
	/**
	 * Passes every argument straight to the controller; exceptions propagate to the caller.
	 */
	private boolean saveExportFile(int exportType, String exportFilename, int startPage, int endPage, String formatExt, Object extraParameter) throws Exception {
		return reportController.saveExportFile(exportType, exportFilename, startPage, endPage, formatExt, extraParameter);
	}
	
	/**
	 * Whole-document form: pages -1 and no extension, with failures shown in a message box and
	 * turned into false.
	 */
	private boolean saveExportFile(int exportType, String exportFilename, Object extraParameter) {
		try	{
			return reportController.saveExportFile(exportType, exportFilename, -1, -1, null, extraParameter);
		}catch(Exception ex){
			CxLogger.getInstance().MessageBoxRD(90120, Global.msgTitle, 2, ex);
		}
		return false;
	}
	
	private boolean saveExportFile(int exportType, String exportFilename) {
		return saveExportFile(exportType, exportFilename, null);
	}
	
	public boolean SaveAsPdfFile(String file) throws Exception {
		return saveExportFile(5, file);
	}
	
	public boolean SaveAsWordFile(String file) throws Exception {
		return saveExportFile(16, file);
	}
	
	public boolean SaveAsPPTFile(String file) throws Exception {
		return saveExportFile(15, file);
	}
	
	public boolean SaveAsHWPFile(String file) throws Exception {
		return saveExportFile(11, file);
	}
	
	/**
	 * Stores the TIFF format in exportInfo before exporting as type 6, which is the type
	 * setFileFilter maps to the tif filter.
	 */
	public boolean SaveAsFaxFormat(String file, int nFormat) throws Exception {
		exportInfo.tiffFormat = nFormat;
		return saveExportFile(6, file);
	}
	
	/**
	 * Passes false as the extra parameter, as saveFile does for this type.
	 */
	public boolean SaveAsMrrFile(String file) throws Exception {
		Object extraParameter = false;
		return saveExportFile(1, file, extraParameter);
	}
	
	public boolean SaveAsMrrmlFile(String file) throws Exception {
		return saveExportFile(4, file);
	}
	
	public boolean SaveAsExcelFile(String file) throws Exception {
		return saveExportFile(2, file);
	}
	
	/**
	 * Remembers the last chosen file in lastfile.txt, resolved against the working directory: its
	 * first line preselects the file and the new choice overwrites it. Before opening, the
	 * document base is set to the file's folder and the view is reset (zoom 1, autoAdjustPage 1,
	 * box size 0) so the next paint fits the page height afresh.
	 */
	public void openFileSelectionDialog() throws Exception {
		File lastFile = null;
		JFileChooser fc = new JFileChooser();
		
		// 마지막에 선택한 파일
		lastFile = new File("lastfile.txt");
		if(lastFile.exists())
		{
			try {
				
				BufferedReader fin;
				fin = new BufferedReader(new FileReader(lastFile));
				String last=fin.readLine();
				if(last!=null){
					fc.setSelectedFile(new File(last));
				}
				fin.close();
			} catch (IOException e) {
				CxLogger.getInstance().MessageBoxRD(10602, 
						Global.msgTitle, 2, e);
			}
		}
		FileFilter filter = new MrdFileFilter();
		fc.setFileFilter(filter);
		int returnVal = fc.showOpenDialog(null);
		
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			try {
				// Failing to write the remembered path only shows a message; the file is still
				// opened.
				PrintWriter fout  = new PrintWriter(lastFile);
				fout.print(file.getAbsolutePath());
				fout.close();
				
			} catch (FileNotFoundException e) {
				CxLogger.getInstance().MessageBoxRD(
						String.format( Global.loadString(10004), file.toString()),
						Global.msgTitle, 2, null);
			}
			
			File docBaseFolder = file.getParentFile();
			outHouse.setDocBase(docBaseFolder.getAbsolutePath());
			
			reportInfo.autoAdjustPage=1;
			zoom = 1.0f;
			rdBoxHeight=0;
			rdBoxWidth=0;
			if (file.exists())
				openFile(file);
			else {
				CxLogger.getInstance().MessageBoxRD(
						String.format( Global.loadString(10004), file.toString()),
						Global.msgTitle, 2, null);
				reportInfo.isOpenFileError = true;
			}
		}
	}

	/**
	 * The toolbar copy of the page text is updated only when isShowToolbarPage is set.
	 */
	public void setPageString( String pageString ) {
		rdBox.getStatusBar().setPage(pageString);
		if (reportInfo.isShowToolbarPage) {
			rdBox.getToolBar().setHidePage(true);
			rdBox.getToolBar().setPage(pageString);
		}
	}

	public void onNext() throws Exception {
		reportInfo.fireEvent("rdnextpagebuttonclicked", null);
		reportController.onNext();
	}
	
	/**
	 * Errors are shown and give false; the panel is repainted only after a successful call
	 * returns.
	 */
	public boolean goPage(int pageIndex) throws Exception {
		boolean isPageExist=false;
		try {
			isPageExist=reportController.goToPage(pageIndex);
			repaint();
		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(90121, Global.msgTitle, 2, e);
		}
		return isPageExist;
	}
	
	public void onPrev() throws Exception {
		reportInfo.fireEvent("rdprevpagebuttonclicked", null);
		reportController.onPrev();
	}

	public void onCtrlPrev() throws Exception {
		reportInfo.fireEvent("rdfirstpagebuttonclicked", null);
		reportController.onCtlprev();
	}
	
	/**
	 * Prints straight through the default PrinterJob with RdPrinter, without a print dialog.
	 */
	public void printtest() throws Exception {
		PrinterJob printJob = PrinterJob.getPrinterJob();
		RdPrinter rdPrinter = new RdPrinter(this);
		printJob.setPrintable(rdPrinter);
			try {
				printJob.print();
			} catch(PrinterException pe) {
				CxLogger.getInstance().MessageBoxRD(90801, null, 2, pe);
			}
	}
	
	/**
	 * flag chooses whether the reused dialog is shown or hidden; nothing happens when isMatchPrn
	 * is false.
	 */
	public void onPrintDlg(boolean flag){
		if(Printdlg == null){
			Printdlg = new RDPrinterDlg(outHouse, reportGenerator, true);
		}
		if(Printdlg.isMatchPrn()){
			
			Printdlg.setLocationRelativeTo(frame);
			Printdlg.setVisible(flag);
			repaint();
		}
	}

	public Frame getFrame() {
		return frame;
	}

	/**
	 * A pending export name takes precedence over printing: the report is generated first if it is
	 * not done, the export is viewed and the name is cleared so the next call prints. Otherwise a
	 * new dialog prints directly when isMatchPrn is true; the result is false when there is no
	 * match.
	 */
	public boolean onPrint() throws Exception {
		boolean ret = false;
		if (documentInfo.m_szExportName.length() != 0 )
		{
			if (!reportInfo.isReportDone) {
				reportGenerator.TheadFunc();
			}
			boolean bRet = reportController.viewExportFile(documentInfo.Exporttype,documentInfo.m_szExportName, true );
			documentInfo.m_szExportName = "";
			return bRet;
		}
		
		RDPrinterDlg RDPrintdlg = new RDPrinterDlg(outHouse, reportGenerator, false);
		if(RDPrintdlg.isMatchPrn()){
			LONG lRet = new LONG();
			ret = RDPrintdlg.print(lRet,0);
		}
		return ret;
	}
	
	public void onCtrlNext() throws Exception {
		reportController.onCtlnext();
	}
	
	private void initComponents() {
		setLayout(new BorderLayout());
	}

	public void setSizeForScroll() {
		setSizeForScroll(1.0f);
	}

	/**
	 * Converts the page size plus 250 by 300 units of slack into pixels, then applies zoom. With a
	 * page 8000 units wide at 96 dpi: (8000 + 250) * 96 / 1000 = 792 pixels, and 1188 at zoom 1.5.
	 * Both size and preferred size are set so the enclosing scroll pane picks up the change.
	 */
	public void setSizeForScroll(float zoom) {
		int w = (documentInfo.PageRect.right - documentInfo.PageRect.left + 250);
		int h = (documentInfo.PageRect.bottom - documentInfo.PageRect.top + 300);
		w = w * dpi/1000;
		h = h * dpi/1000;
		
		w = (int)(w * zoom);
		h = (int)(h * zoom);

		Dimension d = new Dimension(w, h);
		setSize(d);
		setPreferredSize(d);
	}
	
	/**
	 * Values of 0 or below are ignored. Setting autoAdjustPage to 0 afterwards stops
	 * paintComponent from refitting the zoom to the box size.
	 */
	public void setScale(int zoomPercent) {
		if (zoomPercent <= 0 )
			return;
		
		this.zoomPercent = zoomPercent;
		zoom = zoomPercent / 100f;
		setSizeForScroll(zoom);

		repaint();
		reportInfo.autoAdjustPage=0;
	}

	/**
	 * Zero insets so page coordinates start at the panel's edge.
	 */
	public Insets getInsets() {
		return new Insets(0,0,0,0);
	}

	public void setTranslateX( double X){rdTranslateX = X;}
	public double getTranslateX(){return rdTranslateX;}
	public void setTranslateY( double Y){rdTranslateY = Y;}
	public double getTranslateY(){return rdTranslateY;}
	
	// background drawing area.
	public void paintComponent(Graphics gr) {
		super.paintComponent(gr);
		
		if(!opened)
			return;

		// A non-zero writingFormat skips page drawing, leaving only the background painted by
		// super.
		if (exportInfo.writingFormat != 0) return;
		
		Graphics2D g = (Graphics2D)gr;
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		
		// In the OCX viewer with no stored translation, setToTranslation replaces the whole
		// graphics transform with an identity, dropping any translation and scale already on it.
		if (rdTranslateX == 0.0 && rdTranslateY == 0.0 && !Global.isSSRD) {
			if (Global.OCX_VIEWER  )
			{
				// 자식처럼 translateX 설정 필요 없는 경우 : OCX Viewer 의 경우
				AffineTransform tx = g.getTransform();
				tx.setToTranslation(0, 0);
				g.setTransform(tx);
			}
		}
		
		// Page units become pixels at dpi / 1000 per unit, times zoom: at 96 dpi and zoom 1 the
		// scale is 0.096.
		final float HiEnglish = dpi / 1000f;
		AffineTransform t = new AffineTransform();
		final float zoomedHiEnglish = HiEnglish * zoom; 
		t.scale(zoomedHiEnglish, zoomedHiEnglish);
		final int transX = 100;
		final int transY = 100;
		
		// The bounding rectangle of the displayed page's objects; show modes 2, 3 and 4 shift by
		// its left or top edge to pull the content to that side.
		RECT rAllObjRect = documentInfo._PageList[reportInfo.displayPage].ptrPage._GetObjCoord(true);
		
		if(reportInfo.showModeFlag ==-1 || reportInfo.showModeFlag == 0 || reportInfo.showModeFlag == 1 )
		{
			t.translate(transX,transY);
			
		}else if(reportInfo.showModeFlag ==2)
		{
			t.translate(-rAllObjRect.left, -rAllObjRect.top);
		}else if(reportInfo.showModeFlag ==3)
		{
			t.translate(transX, -rAllObjRect.top);
		}
		else if(reportInfo.showModeFlag ==4)
		{
			t.translate(-rAllObjRect.left, transY);
		}
		// The device transform before the page transform, kept so windowToPage can include it.
		AffineTransform base = g.getTransform();
		g.transform(t);
		// Modes 1 and 2 get no margin, mode 3 a horizontal one, mode 4 a vertical one, and every
		// other value both.
		int margin = 300;
		if(reportInfo.showModeFlag ==1 || reportInfo.showModeFlag ==2)
		{
			g.translate(0, 0);
		}else if(reportInfo.showModeFlag ==3){
			g.translate(margin, 0);
		}else if(reportInfo.showModeFlag ==4){
			g.translate(0,margin);
		}else{
			g.translate(margin, margin);
		}
		
		// Panel width in page units minus the margin; used to centre the paper.
		int w = ((int) (getWidth() / t.getScaleX()))-margin;
		
		if (reportInfo.rgbPage == null)
			g.setColor(Color.WHITE);
		else
			g.setColor(reportInfo.rgbPage);
		
		int paperW=documentInfo.PageRect.right - documentInfo.PageRect.left;
		// Horizontal centring offset: an 800-pixel panel at scale 0.096 is 8333 units, minus 300
		// gives 8033, so a paper 8000 wide starts at (8033 - 8000) / 2 = 16. Only modes -1, 0 and
		// 3 apply it.
		int paperX=(w-paperW)/2;
		if(reportInfo.showModeFlag ==-1 ||reportInfo.showModeFlag ==0 || reportInfo.showModeFlag ==3)
		{
			g.translate(paperX,0);
		}else if(reportInfo.showModeFlag ==1 ||reportInfo.showModeFlag ==2 ||reportInfo.showModeFlag ==4){
			g.translate(0,0);
		}
		// the inverse of this drawing transform, from the panel's (mouse) points to page points; a
		// zoom of 0 keeps the last one
		try {
			windowToPage = g.getTransform().createInverse();
			windowToPage.concatenate(base);
		} catch (NoninvertibleTransformException e) {
		}
		
		if (oldwidth != w)
		{
			setTranslateX(g.getTransform().getTranslateX());
			setTranslateY(g.getTransform().getTranslateY());
		}
		oldwidth = w;
		g.fillRect(documentInfo.PageRect.left, documentInfo.PageRect.top,
				documentInfo.PageRect.right - documentInfo.PageRect.left,
				documentInfo.PageRect.bottom - documentInfo.PageRect.top);
		
		if (reportInfo.rgbPageLine == null)
			g.setColor(Color.BLACK);
		else
			g.setColor(reportInfo.rgbPageLine);
		g.drawRect(documentInfo.PageRect.left, documentInfo.PageRect.top,
				documentInfo.PageRect.right - documentInfo.PageRect.left,
				documentInfo.PageRect.bottom - documentInfo.PageRect.top);
		
		// autoAdjustPage 0 keeps the chosen zoom and only resizes for scrolling when the box size
		// changes; 2 fits width; every other value fits height.
		if (reportInfo.autoAdjustPage == 0) {
			int hBox = rdBox.getHeight() * 1000 / dpi;
			int wBox = rdBox.getWidth() * 1000 / dpi;
			if (rdBoxHeight != hBox || rdBoxWidth != wBox) {
				setSizeForScroll(zoom);
				rdBoxHeight = hBox;
				rdBoxWidth = wBox;
			}
		} else if (reportInfo.autoAdjustPage == 2) {
			// 페이지 너비에 맞춤
			int wBox = rdBox.getWidth() * 1000 / dpi;
			if (rdBoxWidth != wBox) {
				int pageWidth = documentInfo.PageRect.right - documentInfo.PageRect.left;
				// The fit fills 90 percent of the box: a box 10000 units wide and a page 8000 wide
				// give 10000 / 8000 * 90 = 112.5, truncated to 112 percent.
				int tmpzoom = (int) ((float) wBox / pageWidth * 90.0f);
				zoomPercent = tmpzoom;
				zoom = zoomPercent / 100f;
				setSizeForScroll(zoom);
				rdBoxWidth = wBox;
			}
		} else {
			// 페이지 높이에 맞춤
			int hBox = rdBox.getHeight() * 1000 / dpi;
			if (rdBoxHeight != hBox) {
				int pageh = documentInfo.PageRect.bottom - documentInfo.PageRect.top;
				int tmpzoom = (int) ((float) hBox / pageh * 90.0f);
				zoomPercent = tmpzoom;
				zoom = zoomPercent / 100f;
				setSizeForScroll(zoom);
				rdBoxHeight = hBox;
			}
		}

		// The page layout is drawn before the controller draws the page contents on top; an error
		// is shown in a message box and the rest of the paint still runs.
		HDC hDC = new HDC(g);
		try {
			RECT r = documentInfo.PageRect;
			exportInfo._DrawPageLayout(hDC, r);
			reportController.onDraw(hDC);
		} catch( Exception e ) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}

		// The menu bar, toolbar, status bar and scroll bars are repainted on every paint of this
		// panel.
		if (outHouse != null) {
			RdMenuBar bar = outHouse.getRdMenuBar();
			bar.repaint();
		}
		
		rdBox.getToolBar().repaint();
		rdBox.getStatusBar().repaint();
		
		JScrollPane scroll = rdBox.getJScrollPane();
		scroll.getHorizontalScrollBar().repaint();
		scroll.getVerticalScrollBar().repaint();
		java.awt.Component corner = scroll.getCorner(JScrollPane.LOWER_RIGHT_CORNER);
		if (corner != null)	{
			corner.repaint();
		}
		else {
			// When the lower-right corner is empty, a plain panel is put there.
			scroll.setCorner(JScrollPane.LOWER_RIGHT_CORNER, new JPanel());
		}
		
	}
	
	public int getZoomPercent(){
		return zoomPercent;
	}

	/**
	 * The dialog travels to the generator in the message's OLParam field; errors are shown, not
	 * rethrown.
	 */
	public void findString( FindDlg findDialog ) throws Exception
	{
		TMessage msg = new TMessage();
		msg.OLParam = findDialog;

		try
		{
			reportGenerator.ApplyFindDlg( msg );
		}
		catch (Exception e)
		{
			CxLogger.getInstance().MessageBoxRD(90123, Global.msgTitle, 2, e);
		}
	}
	
	/**
	 * Fixed floor used by zoomOut, which needs the new value to be strictly above it.
	 */
	public int getMinimumZoomPercent(){
		return 45;
	}

	//------------------------------------------------ export 관련 메소드
	public void exportPdf() throws Exception
	{
		// Restricted documents show a message and export nothing; every export method below starts
		// with this check.
		if(documentInfo.F_RestrictFile){
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20152), Global.msgTitle, 2,null);
			return;
		}
		
		String lpFileName = null;
		// A temporary name from reportInfo's settings with ".pdf" appended.
		lpFileName = Global.GetTmpFileName(reportInfo.oleTmpFilePath,"pdf",reportInfo.isTempSaveFname,lpFileName, documentInfo.FileName);
		lpFileName += ".pdf";
		
		// exportOpt is forced to 0 for this export and restored in finally, even when the export
		// fails or throws.
		int oldExportOpt = exportInfo.exportOpt;
		exportInfo.exportOpt = 0;
		
		try
		{
			// On failure the method returns before viewing the file and before the finished event.
			if (!saveExportFile(5, lpFileName,-1 ,-1 , null , null))
				return;
			viewFile(new File(lpFileName));
		} finally {
			exportInfo.exportOpt = oldExportOpt;
		}
		reportInfo.fireEvent("rdviewpdffinished", null);
	}
	
	public void exportExcel() throws Exception
	{
		if(documentInfo.F_RestrictFile){
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20152), Global.msgTitle, 2,null);
			return;
		}
		
		String lpFileName = null;
		String formatExt="xls";
		// Bit 0x20 of commonParamFlag selects xlsx (type 32) over xls (type 2).
		if((reportInfo.commonParamFlag & 0x20) > 0)
		{
			formatExt="xlsx";
		}
	
		lpFileName =  Global.GetTmpFileName(reportInfo.oleTmpFilePath,formatExt,reportInfo.isTempSaveFname,lpFileName, documentInfo.FileName);
		int prevOption = 0;
		try {
			// Options 2 and 3 are lowered to 1 for this export and restored afterwards; other
			// values are left as they are.
			if (exportInfo.exportOpt == 2 || exportInfo.exportOpt == 3)
			{
				prevOption = exportInfo.exportOpt;
				exportInfo.exportOpt = 1;
			}

			if(formatExt.equals("xlsx") ? !saveExportFile(32, lpFileName,-1 ,-1 , formatExt , null)
					: !saveExportFile(2, lpFileName,-1 ,-1 , formatExt , null))
				return;
		} finally {
			if( prevOption > 0 ) {
				exportInfo.exportOpt = prevOption;
			}
		}
		
		viewFile(new File(lpFileName));
		
		reportInfo.fireEvent("rdviewexcelfinished", null);
	}
	
	public void exportPpt() throws Exception
	{	
		if(documentInfo.F_RestrictFile){
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20152), Global.msgTitle, 2,null);
			return;
		}

		String lpFileName = null;
		String formatExt="ppt";
		
		// Bit 0x80000 of commonParamFlag selects pptx (type 35) over ppt (type 15).
		if((reportInfo.commonParamFlag & 0x80000) > 0)
		{
			formatExt="pptx";
		}
		lpFileName = Global.GetTmpFileName(reportInfo.oleTmpFilePath,formatExt,reportInfo.isTempSaveFname,lpFileName, documentInfo.FileName);
		
		if(formatExt.equals("pptx") ? !saveExportFile(35, lpFileName,-1 ,-1 , formatExt , null)
				: !saveExportFile(15, lpFileName,-1 ,-1 , formatExt , null))
			return;
		
		viewFile(new File(lpFileName));
		reportInfo.fireEvent("rdviewpptfinished", null);
	}
	
	public void exportHwpml() throws Exception
	{
		if(documentInfo.F_RestrictFile){
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20152), Global.msgTitle, 2,null);
			return;
		}

		String lpFileName = null;
		// Exported as type 11 through the whole-document overload, which reports errors itself and
		// returns false.
		lpFileName = Global.GetTmpFileName(reportInfo.oleTmpFilePath,"hwp",reportInfo.isTempSaveFname,lpFileName, documentInfo.FileName);
		lpFileName += ".hwp";
		
		if (!saveExportFile(11, lpFileName))
			return;
		viewFile(new File(lpFileName));
		reportInfo.fireEvent("rdviewhwpfinished", null);
	}
	
	public void exportWord() throws Exception
	{
		if(documentInfo.F_RestrictFile){
			CxLogger.getInstance().MessageBoxRD(Global.loadString(20152), Global.msgTitle, 2,null);
			return;
		}

		// Records the document's page count in nEdPg before exporting.
		nEdPg = documentInfo._NumPage;
		String lpFileName = null;
		lpFileName = Global.GetTmpFileName(reportInfo.oleTmpFilePath,"doc",reportInfo.isTempSaveFname,lpFileName, documentInfo.FileName);
		lpFileName += ".doc";
		
		if (!saveExportFile(16, lpFileName))
			return;
		viewFile(new File(lpFileName));
		reportInfo.fireEvent("rdviewwordfinished", null);
	}
	
	/* 파일 열기는 별도의 데몬 스레드에서 실행한다. */
	public void viewFile(File file) {
		// Marked daemon so a slow external program cannot keep the JVM alive after the viewer
		// exits.
		FileViewThread t = new FileViewThread(file);
		t.setDaemon(true);
		t.start();
	}
	
	/**
	 * export 된 파일을 운영체제에 연결된 프로그램으로 연다.
	 */
	public static void viewFileThread( File file ) {
		// The file URI is what gets passed to the external program on Windows and Unix.
		String filePath = file.toURI().toString();

		try {
			if (OSValidator.isMac()) {
				java.awt.Desktop.getDesktop().open(file);
			} else if (OSValidator.isWindows()) {
				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + filePath);
			} else {	// assume Unix or Linux
				String[] browsers = {"nautilus", "konqueror", "thunar", "firefox", "opera", "epiphany", "mozilla", "netscape" };
				String browser = null;
				// Asks `which` for each listed program in order and stops at the first one that
				// exits with status 0; if none is found, the thrown exception ends up in the same
				// error box as other failures.
				for (int count = 0; count < browsers.length && browser == null; count++)
					if (Runtime.getRuntime().exec(new String[] {"which", browsers[count]}).waitFor() == 0)
						browser = browsers[count];
				if (browser == null)
					throw new Exception("Could not find web browser");
				Runtime.getRuntime().exec(new String[] {browser, filePath});
			}
		} catch(Exception e) {
			CxLogger.getInstance().MessageBoxRD(90124, Global.msgTitle, 2, e);
		}
	}
}
