/*
 * Runs every export as a fixed sequence that subclasses fill in through hooks. process checks the
 * license and can split the range into several numbered files. export converts page numbers, runs
 * openDocument, processDocument and closeDocument, and may gzip the result. processDocument loads
 * each page, calls preProcessPage, onProcessPage and postProcessPage, then swaps the page out
 * unless it is on display. All steps share the report, document and export info taken once from
 * the ReportGenerator.
 */
package m2soft.javard.export;

import java.awt.Color;
import java.io.File;
import java.util.List;

import m2soft.javard.dialog.InformDlg;
import m2soft.javard.gui.HDC;
import m2soft.javard.model.CancelReportException;
import m2soft.javard.model.KObject;
import m2soft.javard.model.RECT;
import m2soft.javard.model.STR;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.ExportInfo;
import m2soft.javard.mrd.GZIPHandler;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageList;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.OutHouse;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

/**
 * Exporter 들의 기본이 되는 Exporter<br/>
 */
public abstract class ExporterBase implements Constants, Exporter {

	protected final ReportGenerator reportGenerator;
	protected final ReportInfo reportInfo;
	protected final DocumentInfo documentInfo;
	protected final ExportInfo exportInfo;

	/**
	 * Changed only through setFilename, which also calls onSetFilename. The constructor calls
	 * setFilename too, so a subclass override runs before that subclass's own field initializers
	 * and constructor body.
	 */
	private String fileName;

	/**
	 * startPage and endPage are zero-based with endPage exclusive. currentPage is the page on
	 * display when processDocument starts, and that page is never swapped out.
	 */
	private int startPage;
	private int endPage;
	private int currentPage;

	/**
	 * When true, processDocument does not carry page body data from one page to the next.
	 */
	protected boolean first = false;

	public ExporterBase(final ReportGenerator reportGenerator,
			final String fileName) {
		this.reportGenerator = reportGenerator;
		this.reportInfo = reportGenerator.getReportInfo();
		this.documentInfo = reportInfo.documentInfo;
		this.exportInfo = reportInfo.exportInfo;
		
		setFilename(fileName);
	}

	protected final String getFilename() {
		return fileName;
	}

	@Override
	public final void setFilename(String exportFilename) {
		this.fileName = exportFilename;
		onSetFilename(exportFilename);
	}
	
	/**
	 * Override 금지.
	 */
	@Override
	public final boolean process(int startPage, int endPage) {
		if (!checkLicense()) {
			return false;
		}
		if (supportSavePageSize() && reportInfo.exportInfo.savePageSize != 0) {

			// In process, page numbers are 1-based and inclusive; -1 for both means every page.
			if (startPage == -1
				&& endPage == -1) {
				startPage = 1;
				endPage = documentInfo._NumPage;
			}

			// 전체 페이지에서 연번을 분리해서 새로운 파일이름으로 생성함.
			int nTotalPage = endPage - startPage + 1;
			// The part count rounds up. For example, 25 pages with savePageSize 10 give 2 full
			// parts plus 1, covering pages 1-10, 11-20 and 21-25. 5 pages give one part, which is
			// exported unsplit.
			int nPartCount = nTotalPage / reportInfo.exportInfo.savePageSize;
			if (nTotalPage % reportInfo.exportInfo.savePageSize != 0) {
				nPartCount++;
			}

			if (nPartCount == 1) { // 페이지 사이즈가 너무 크다면(that is, 페이지수보다), 그냥
									// 단일저장
				return export(startPage, endPage);
			}

			STR lpDrive = new STR(), lpDir = new STR(), lpName = new STR(), lpExt = new STR();
			Global._tsplitpath(getFilename(), lpDrive, lpDir, lpName, lpExt);

			boolean ret = true; // all pages done 체크용
			int tmpStartPage = startPage;
			int tmpEndPage = Math.min(endPage, tmpStartPage
				+ reportInfo.exportInfo.savePageSize - 1);
			for (int i = 0; i < nPartCount && ret; i++) {
				ret = export(tmpStartPage, tmpEndPage);
				// The first part keeps the original name and is not added to the save list. Each
				// later part, named at the end of the previous pass, is added once it succeeds.
				// The loop stops at the first part that fails.
				if (ret && i != 0) {
					reportInfo.rdPanel.getReportController().addSaveFileList(
						getFilename());
				}
				tmpStartPage += reportInfo.exportInfo.savePageSize;
				tmpEndPage = Math.min(endPage, tmpEndPage
					+ reportInfo.exportInfo.savePageSize);
				// Names the next part: the original name plus a number formatted from i + 1,
				// before the extension. On Unix the folder already starts with the drive "/".
				setFilename((lpDir.s.startsWith(lpDrive.s) ? "" : lpDrive.s) + lpDir.s + lpName.s
					+ Global.FORMATTER_INT2.get().format(i + 1) + lpExt.s);
			}
			return ret;
		}
		return export(startPage, endPage);
	}

	public boolean export(int startPage, int endPage) {
		exportInfo.writingFormat = getWritingFormat();

		final Pair<Integer> pageNumbers = calcPageNumbers(startPage, endPage);
		setPageNumbers(pageNumbers.first, pageNumbers.second);
		
		// closeDocument runs even when opening or processing throws. Any exception, including a
		// cancel, is shown and returns false, which also skips compression.
		try {
			openDocument();
			processDocument();
		} catch (Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null,
					2, e);
			return false;
		} finally {
			closeDocument();
			exportInfo.writingFormat = 0;
		}

		// Runs only for extensions listed in exportCompressTypeList. The file is renamed to
		// name.tmp, gzip-compressed back under the original name, and the .tmp file is deleted.
		if (Global.isSSRD) {
			List<String> exportCompressTypeList = exportInfo.exportCompressTypeList;
			if (exportCompressTypeList != null) {
				String ext = getExportExtension();
				if (ext != null && exportCompressTypeList.contains(ext)) {
					String exportFilename = getExportFilename();

					File exportFile = new File(exportFilename);
					String tempFileName = exportFilename + ".tmp";
					exportFile.renameTo(new File(tempFileName));
					GZIPHandler gzipHandler = new GZIPHandler();
					gzipHandler.compress(tempFileName, exportFilename);

					File deleteFile = new File(tempFileName);
					if (deleteFile.exists()) {
						deleteFile.delete();
					}
				}
			}
		}
		return true;
	}

	private void processDocument() throws Exception {
		// The dialog is shown only when dialogDispLevel is below 2, bit 8 of showMessageOpt is
		// set, and the subclass returns a non-empty message and title. The finally block hides and
		// disposes it.
		InformDlg informDlg = null;
		OutHouse outHouse = getOutHouse();
		/* infomation dialog 생성 */
		if (reportInfo.dialogDispLevel < 2
			&& (reportInfo.showMessageOpt & 8) > 0) {
			String message = getInfoDialogMessage();
			String title = getInfoDialogTitle();
			if (message != null && !message.isEmpty() && title != null
				&& !title.isEmpty()) {
				informDlg = new InformDlg(outHouse);
				informDlg.setLocationRelativeTo(outHouse.getRDFrameForDialog());
				informDlg.setMessage(message);
				informDlg.setTitle(title);
				informDlg.setBackground(new Color(255, 233, 216));
				informDlg.setVisible(true);
			}
		}
		currentPage = documentInfo._CurPage; // 현재 표시 중인 페이지를 기억
		// The first page is loaded before preProcessDocument so that the hook receives a ready
		// KPageMap.
		PageHelper currentPageHelper = new PageHelper(startPage);
		preProcessDocument(currentPageHelper.page);
		Object node = null;
		try {
			// Body data read from the displayed page is put into each page before _SendPageMsg,
			// then read back from that page for the next one. The finally block puts the last
			// value back into the displayed page.
			if (!first)
				node = reportGenerator._GetAllBodyPage(currentPage);
			boolean isFirstPage = true;
			for (int i = startPage; i < endPage; i++) {
				// Pages outside the partial-save range or in the except list are skipped without
				// being loaded.
				if (exportInfo.partSave == 1
					&& !exportInfo.isInSavePageRange(i, currentPage)) {
					continue;
				}
				if (exportInfo.isInExceptSavePage(i)) {
					continue;
				}
				PageHelper pageHelper = new PageHelper(i);
				KPageMap page = pageHelper.page;
				try {
					preProcessPage(page, isFirstPage);
					if (node != null)
						reportGenerator._PutAllBodyPage(i, node, false);
					reportGenerator._SendPageMsg(i);
					if (reportInfo.voType > 0)
						page.CreateVoiceyeBarcode(i);
					onProcessPage(page, i);
				} finally {
					if (!first)
						node = reportGenerator._GetAllBodyPage(i);
					isFirstPage = false;
					pageHelper.dispose();
				}

				/* 저장 취소 요청 확인 */
				if (reportInfo.isCancelReport && reportInfo.isSSRDStop) {
					// On cancel, the partly written file is deleted, isSSRDStop is cleared and the
					// method throws, so postProcessPage and postProcessDocument do not run.
					String exportFilename = getExportFilename();
					File exportFile = new File(exportFilename);
					exportFile.delete();
					reportInfo.isSSRDStop = false;
					throw new CancelReportException("Cancel Save "
						+ getExportExtension() + " File");
				}
				postProcessPage(page);
			}
			postProcessDocument();
		} finally {
			if (node != null) //For recovery 
				reportGenerator._PutAllBodyPage(currentPage, node, false);
			if (informDlg != null) {
				informDlg.setVisible(false);
				informDlg.dispose();
			}
		}
	}

	/**
	 * An override that skips super leaves the voice library uncreated here, or unreleased in
	 * closeDocument.
	 */
	protected void openDocument() throws Exception {
		if (reportInfo.voType > 0) {
			reportInfo.createVoiceyeLib();
		}
	}

	protected void preProcessDocument(KPageMap startPage) throws Exception {
	}

	protected void postProcessDocument() throws Exception {
	}

	protected void closeDocument() {
		if (reportInfo.voType > 0) {
			try {
				// Release errors are ignored so that the voice state is always cleared.
				reportInfo.voLib.releaseObject(reportInfo.voHandle);
			} catch (Exception ignored) {
			}
			reportInfo.clearVoInfo();
			reportInfo.exportInfo.voiceyeImageData = null;
		}
	}

	protected abstract void preProcessPage(KPageMap page, boolean isFirstPage)
			throws Exception;

	protected abstract void onProcessPage(KPageMap page, int pageNumber)
			throws Exception;

	protected abstract void postProcessPage(KPageMap page) throws Exception;

	protected abstract byte getWritingFormat();

	protected abstract String getExportFilename();

	protected abstract String getExportExtension();

	protected void onSetFilename(String exportFilename) {
	}

	protected abstract boolean checkLicense();

	protected String getInfoDialogMessage() {
		return null;
	}

	protected String getInfoDialogTitle() {
		return null;
	}

	protected boolean needFormatting() {
		return true;
	}

	/**
	 * Loads a page on demand, with or without formatting as needFormatting selects. dispose swaps
	 * out any index other than currentPage, including a page that was already in memory before.
	 */
	private class PageHelper {
		private int index;
		public final KPageMap page;

		public PageHelper(int index) throws Exception {
			KPageList[] pageList = documentInfo._PageList;
			if (pageList[index].ptrPage == null) {
				if (needFormatting())
					reportGenerator._SwapIn(index);
				else
					reportGenerator._SwapInWithoutFormatting(index);
			}
			this.index = index;
			page = pageList[index].ptrPage;
		}

		public void dispose() throws Exception {
			if (index != currentPage) {
				reportGenerator._SwapOut(index);
			}
		}
	}

	private class Pair<T> {
		public final T first;
		public final T second;
		
		public Pair(T first, T second) {
			this.first = first;
			this.second = second;
		}
	}
	
	/**
	 * Converts to zero-based indexes with an exclusive end. (3, 5) gives (2, 5), pages 3 to 5; (3,
	 * -1) gives (2, 3), page 3 alone; (-1, -1) gives (0, _NumPage). A start of 0 stays 0.
	 */
	private Pair<Integer> calcPageNumbers(int startPage, int endPage) {
		if (startPage == -1
			&& endPage == -1) {
			startPage = 0;
			endPage = documentInfo._NumPage;
		} else {
			if (startPage > 0)
				startPage--;
			if (endPage == -1)
				endPage = startPage + 1;
		}
		return new Pair<>(startPage, endPage);
	}

	private void setPageNumbers(int startPage, int endPage) {
		this.startPage = startPage;
		this.endPage = endPage;
	}

	protected int getStartPage() {
		return startPage;
	}

	protected int getEndPage() {
		return endPage;
	}
	
	protected void setIsFirst(boolean first) {
		this.first = first;
	}
	
	protected boolean supportSavePageSize() {
		return false;
	}
	
	protected final void drawPageLayout(HDC hDC, RECT rect) {
		exportInfo._DrawPageLayout(hDC, rect);
	}

	/**
	 * Returns the previously installed DC, which DrawExporter puts back after drawing.
	 */
	protected final HDC setDC(final HDC hDC) {
		return documentInfo.CKGlobal._PutSHDC(hDC);
	}

	/**
	 * check the export type is wrapped with License
	 */
	protected final boolean canYouExport(int exportType) {
		return reportInfo.CanYouExport(exportType);
	}

	protected final boolean isUnicode() {
		return documentInfo.isUnicode();
	}

	protected final OutHouse getOutHouse() {
		return reportInfo.outHouse;
	}
	protected boolean checkNoteObject(final KObject obj) {
		// Returns true only when _Name is 58 or 59; null gives false.
		if (obj == null)
			return false;
		switch (obj._Name) {
		case 58:
		case 59:
			return true;
		default:
			return false;
		}
	}
}
