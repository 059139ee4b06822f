/*
 * Streams a generated report as UTF-8 MML: an XML declaration and MML root, a LICENSE block, one
 * or more DOCUMENT elements each holding a HEAD (information, font/text/line/face/image tables,
 * form attributes, variables, data server, inquiries) and a BODY of pages, then an optional
 * MMLFOOTER. Five constructors choose a plain MmlWriter for caller streams or an OffsetWriter for
 * files, and OffsetWriter alone lets the exporter fire events with byte ranges. preProcess writes
 * the MML start tag, openDocument opens one MRD or a list and calls writeDocEnd (head, pages,
 * tail) once the report is done, and postProcess closes MML and resets state. Progress is shared
 * through ExportInfo flags (header, footer and start tag saved, writeMmlPageNo), so writePage can
 * be called again and resume after the last page written.
 */
package m2soft.javard.export;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import m2soft.javard.model.FormAttribute;
import m2soft.javard.model.FormFieldScript;
import m2soft.javard.model.ImageIndexingInfo;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.ExportInfo;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.object.Base64Util;
import m2soft.javard.object.TableOfContentsTreeNode;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.OffsetWriter;

public class MMLExporter extends StreamExporter {

	/**
	 * Single-report source and parameters; left null by the constructors that take lists or only a
	 * file name.
	 */
	private String mrdPath;
	private String mrdParam;
	/**
	 * Parallel arrays for multi-report export: mrdParamList[i] belongs to mrdPathList[i], and
	 * openAppendDocument indexes both with the same i.
	 */
	private String[] mrdPathList;
	private String[] mrdParamList;
	/**
	 * True only for the list constructors; openDocument uses it to choose openAppendDocument over
	 * openSingleDocument.
	 */
	private boolean isAppend;

	// MML
	private MmlWriter writer;

	// Saved MML file Path
	private String mmlPath;

	/**
	 * Export to mml format in stream
	 * 
	 * @param reportGenerator
	 *            A reference to java report generator object
	 * @param mrdPath
	 *            MRD file Path
	 * @param mrdParam
	 *            Report parameter
	 * @param out
	 *            Output Stream
	 * @throws Exception
	 */
	public MMLExporter(ReportGenerator reportGenerator, String mrdPath, String mrdParam, OutputStream out)
			throws Exception {
		// Both stream constructors wrap the caller's stream in a 32768-byte buffer and write
		// UTF-8; typeMml records which constructor was used (1 to 5), and openSingleDocument tests
		// it for 5.
		isAppend = false;
		writer = null;
		mmlPath = null;
		setReportGenerator(reportGenerator);
		this.mrdPath = mrdPath;
		this.mrdParam = mrdParam;
		writer = new MmlWriter(new BufferedOutputStream(out, 32768), Charset.forName("UTF-8"));
		exportInfo.typeMml = 1;
	}

	/**
	 * Export to mml format in file
	 * 
	 * @param reportGenerator
	 *            A reference to java report generator object
	 * @param mrdPath
	 *            MRD file Path
	 * @param mrdParam
	 *            Report parameter
	 * @param fileName
	 *            Output file name
	 * @throws Exception
	 */
	public MMLExporter(ReportGenerator reportGenerator, String mrdPath, String mrdParam, String fileName)
			throws Exception {
		isAppend = false;
		writer = null;
		mmlPath = null;
		setReportGenerator(reportGenerator);
		this.mrdPath = mrdPath;
		this.mrdParam = mrdParam;
		// OffsetWriter is used for every file target, so writePage, writeDocStart and writeDocTail
		// can report start and end byte offsets in their events.
		writer = new OffsetWriter(
				new BufferedOutputStream(new FileOutputStream(fileName), 32768),
				Charset.forName("UTF-8"));
		exportInfo.typeMml = 2;
	}

	/**
	 * Export to mml format in stream for multiple mrd files.
	 * 
	 * @param reportGenerator
	 *            A reference to java report generator object.
	 * @param mrdPathList
	 *            Mrd to export list.
	 * @param mrdParamList
	 *            Report parameter list. Each element is equal to array of
	 *            mrdPathList.
	 * @param out
	 *            Output Stream.
	 * @throws Exception
	 */
	public MMLExporter(ReportGenerator reportGenerator, String[] mrdPathList, String[] mrdParamList, OutputStream out)
			throws Exception {
		isAppend = false;
		writer = null;
		mmlPath = null;
		setReportGenerator(reportGenerator);
		this.mrdPathList = mrdPathList;
		this.mrdParamList = mrdParamList;
		writer = new MmlWriter(new BufferedOutputStream(out, 32768), Charset.forName("UTF-8"));
		exportInfo.typeMml = 4;
		isAppend = true;
	}

	/**
	 * Export to mml format in file for multiple mrd files.
	 * 
	 * @param reportGenerator
	 *            A reference to java report generator object.
	 * @param mrdPathList
	 *            Mrd to export list.
	 * @param mrdParamList
	 *            Report parameter list. Each element is equal to array of
	 *            mrdPathList.
	 * @param fileName
	 *            Output file name.
	 * @throws Exception
	 */
	public MMLExporter(ReportGenerator reportGenerator, String[] mrdPathList, String[] mrdParamList, String fileName)
			throws Exception {
		isAppend = false;
		writer = null;
		mmlPath = null;
		setReportGenerator(reportGenerator);
		this.mrdPathList = mrdPathList;
		this.mrdParamList = mrdParamList;
		writer = new OffsetWriter(
				new BufferedOutputStream(new FileOutputStream(fileName), 32768),
				Charset.forName("UTF-8"));
		exportInfo.typeMml = 3;
		isAppend = true;
	}

	/**
	 * Export to mml format in file
	 * 
	 * @param reportGenerator
	 *            A reference to java report generator object
	 * @param fileName
	 *            Output file name
	 * @throws Exception
	 */
	public MMLExporter(ReportGenerator reportGenerator, String fileName) throws Exception {
		// File-only constructor: no MRD path is kept, so openSingleDocument skips openFile and
		// only waits for the report, and mmlPath is set so writeMmlEnd can register the file.
		isAppend = false;
		writer = null;
		mmlPath = null;
		setReportGenerator(reportGenerator);
		writer = new OffsetWriter(
				new BufferedOutputStream(new FileOutputStream(fileName), 32768),
				Charset.forName("UTF-8"));
		exportInfo.typeMml = 5;
		mmlPath = fileName;
	}

	protected void preProcess() throws Exception {
		writeMmlStart();
	}

	/**
	 * The license block is written before any DOCUMENT; if opening or exporting fails, the shared
	 * export flags are reset and temp files deleted before the exception is rethrown, so a later
	 * export starts from a clean state.
	 */
	protected void openDocument() throws Exception {
		writeLicense();
		try {
			if (isAppend)
				openAppendDocument();
			else
				openSingleDocument();
		} catch (Exception ex) {
			resetVar();
			reportController.deleteTmpFiles();
			throw ex;
		}
	}

	/**
	 * Concatenates one XML fragment per license map entry, in the map's iteration order, and
	 * writes the LICENSE tag only when the result is non-empty.
	 */
	private void writeLicense() throws Exception {
		if (reportInfo.licenseInfoMap != null) {
			StringBuilder licenseString = new StringBuilder();
			for (Entry<String, String[]> entry : reportInfo.licenseInfoMap.entrySet()) {
				licenseString.append(licenseTypeParsing(entry.getKey(), entry.getValue()));
			}

			if (licenseString.toString().length() > 0) {
				writeLicenseTag(licenseString.toString());
			}
		}
	}

	/**
	 * Export single mrd file when isAppend is "false"
	 * 
	 * @throws Exception
	 */
	private void openSingleDocument() throws Exception {
		// The && short-circuits for typeMml 5, so openFile is never called there; for the other
		// types a false result aborts with "FileOpen Failed".
		if (exportInfo.typeMml != 5 && !reportController.openFile(mrdPath, mrdParam))
			throw new Exception("FileOpen Failed");
		reportController.waitForReportDone();
		writeDocEnd();
	}

	/**
	 * Export multi mrd file when isAppend is "true"
	 * 
	 * @throws Exception
	 */
	private void openAppendDocument() throws Exception {
		// If any parameter string contains "/rpagenuminit " (with the trailing space), commonFlag
		// gets bit 0x10000 and writeDocEnd runs only after the last report instead of after each
		// one.
		boolean usePagenumInit = false;
		for (int i = 0; i < mrdParamList.length; i++) {
			if (mrdParamList[i].contains("/rpagenuminit ")) {
				usePagenumInit = true;
				reportInfo.commonFlag |= 0x10000;
				break;
			}
		}
		for (int i = 0; i < mrdPathList.length; i++) {
			// When per-report data parameters exist, entry i is applied before report i opens and
			// cleared to null after it is exported.
			if (reportController.setRDataParams != null)
				reportController.setRData(reportController.setRDataParams[i]);
			if (!reportController.openFile(mrdPathList[i], mrdParamList[i]))
				throw new Exception("FileOpen Failed");
			reportGenerator._WaitForReportDone();
			if (!usePagenumInit || i == mrdPathList.length - 1)
				writeDocEnd();
			if (reportController.setRDataParams != null)
				reportController.setRDataParams[i] = null;
		}
	}

	/**
	 * Writes every page that is ready but not yet written, from writeMmlPageNo + 1 upward, and
	 * records progress so the next call resumes. It returns early when the footer is already
	 * saved, when mmlReportDone is 2 and the report is unfinished, when bit 2 of m_nCommonDocFlag
	 * is set, or when the report is cancelled.
	 */
	public synchronized void writePage() throws Exception {
		if (exportInfo.isMmlDocFooterSaved)
			return;
		// wait for the whole report when mmlReportDone is 2
		if (!reportInfo.isReportDone && exportInfo.mmlReportDone == 2)
			return;
		if ((documentInfo.m_nCommonDocFlag & 2) > 0 || reportInfo.isCancelReport)
			return;
		int numpage;
		// While generation runs, the last page is excluded: with _NumPage 5 and the report
		// unfinished, numpage is 4 and only indexes 0 to 3 can be written.
		if (reportInfo.isReportDone) {
			numpage = documentInfo._NumPage;
		} else {
			// the last page may still be in progress
			numpage = documentInfo._NumPage - 1;
		}
		// Nothing to do when the next index already reaches numpage; with writeMmlPageNo -1 and
		// numpage 0 this returns at once.
		if (exportInfo.writeMmlPageNo + 1 >= numpage)
			return;
		// The next page must be in memory; if swapping it in still leaves ptrPage null, the call
		// returns and leaves the page for a later call.
		if (documentInfo._PageList[exportInfo.writeMmlPageNo + 1].ptrPage == null) {
			reportGenerator._SwapIn(exportInfo.writeMmlPageNo + 1);
			if (documentInfo._PageList[exportInfo.writeMmlPageNo + 1].ptrPage == null) {
				return;
			}
		}
		// writeMmlPageNo is -1 only before the first page of a document, so the one-page-report
		// rectangle is set once.
		if (exportInfo.writeMmlPageNo == -1 && reportInfo.onePageReportFlag > 0) {
			reportGenerator._SetPageRectforOnepgrpt();
		}
		int oldCurPage = documentInfo._CurPage;
		reportGenerator._SwapIn(documentInfo._bCover);
		// The object from _GetAllBodyPage is passed from page to page: taken from the cover page
		// _bCover, put onto each page before it is written, read back from that page afterwards,
		// and restored onto _bCover at the end.
		Object node = reportGenerator._GetAllBodyPage(documentInfo._bCover);

		boolean isSwapIn = false;

		// The table-of-contents root is created once per controller and handed to treeCtrl, which
		// _GetIndexField fills and postProcess serializes.
		if (reportInfo.useTableOfContents > 0) {
			if (reportController.actualRoot == null) {
				reportController.actualRoot = new TableOfContentsTreeNode("actualRoot", "actualRoot", -1, -1, null);
				reportGenerator.treeCtrl.setActualRoot(reportController.actualRoot);
				reportGenerator.treeCtrl.setMode(reportInfo.useTableOfContents);
			}
		}

		for (int i = exportInfo.writeMmlPageNo + 1; i < numpage && !reportInfo.isCancelReport; i++) {
			documentInfo._CurPage = i;
			// Pages not in memory are swapped in and marked; when commonFlag bit 0x8000 is set,
			// resident pages are swapped out and back in before writing.
			if (documentInfo._PageList[i].ptrPage == null) {
				reportGenerator._SwapIn(i);
				isSwapIn = true;
			} else if ((reportInfo.commonFlag & 0x8000) > 0) {
				reportGenerator._SwapOut(i);
				reportGenerator._SwapIn(i);
			}
			if (node != null) {
				reportGenerator._PutAllBodyPage(i, node, false);
			}

			reportGenerator._SendPageMsg(i);
			if (reportInfo.pageBreak == 2)
				reportGenerator._SetPageRectforVariablePage(i);

			// The start offset is taken before writeMmlPage, and the end offset after it and after
			// _GetIndexField, so the event carries the byte range of that page.
			long startOffset = 0;
			if (writer instanceof OffsetWriter)
				startOffset = ((OffsetWriter) writer).nextOffset();

			// Pages are numbered from 1 in MML, so index i is written as page i + 1.
			documentInfo._PageList[i].ptrPage.writeMmlPage(writer, i + 1);

			// support useTableOfContents
			if (reportInfo.useTableOfContents > 0) {
				// indexField
				documentInfo._PageList[i].ptrPage._GetIndexField(new TMessage(), reportController.writeMmlTotalPage);
			}

			if (writer instanceof OffsetWriter) {
				try {
					long endOffset = ((OffsetWriter) writer).currentOffset();
					String[] eventParams = new String[3];
					eventParams[0] = Integer.toString(i + 1);
					eventParams[1] = Long.toString(startOffset);
					eventParams[2] = Long.toString(endOffset);
					reportInfo.fireEvent("writeMmlPageFinished", eventParams);
				} catch (AbstractMethodError ex) {
					CxLogger.getInstance()
							.MessageBoxRD("writeMmlPageFinished event is not found.", Global.msgTitle,
									4, ex);
				}
			}

			node = reportGenerator._GetAllBodyPage(i);
			// After writing, the page stays resident (swapped out only if this loop swapped it in)
			// when pages are kept, it is the current or cover page, pageNumInit is 3, or bit
			// 0x8000 is set; otherwise its ptrPage reference is cleared.
			if (exportInfo.mmlKeepPage || i == oldCurPage || i == documentInfo._bCover
					|| reportInfo.pageNumInit == 3
					|| (reportInfo.commonFlag & 0x8000) > 0) {
				if (isSwapIn) {
					reportGenerator._SwapOut(i);
					isSwapIn = false;
				}
			} else {
				documentInfo._PageList[i].ptrPage = null;
				isSwapIn = false;
			}
			// Progress is stored per page, so a cancel between pages still leaves writeMmlPageNo
			// pointing at the last page fully written.
			exportInfo.writeMmlPageNo = i;
			// support useTableOfContents
			if (reportInfo.useTableOfContents > 0)
				reportController.writeMmlTotalPage++;
		}
		if (node != null)
			reportGenerator._PutAllBodyPage(documentInfo._bCover, node, false);
		// The caller's current page is restored, since the loop changed _CurPage for each page.
		documentInfo._CurPage = oldCurPage;
	}

	/**
	 * MMLFOOTER is written only when bit 1 of mmlFooterOpt or table of contents is on; it may hold
	 * REPORTINFO with the sub-report name and the serialized tree. MML is then closed, the state
	 * reset, temp files deleted, and any failure to close the writer ignored.
	 */
	protected void postProcess() throws Exception {
		// set MMLFOOTER start
		if ((exportInfo.mmlFooterOpt & 1) > 0 || reportInfo.useTableOfContents > 0) {
			writer.writeStartTag("MMLFOOTER", true);
			// set REPORTINFO start
			if ((exportInfo.mmlFooterOpt & 1) > 0) {
				String subreport = reportController.getReportInfo("subreportname@@");
				writer.writeStartTag("REPORTINFO", false);
				writer.writeAttribute("subreportname", subreport);
				writer.write("/>");
			}
			// support useTableOfContents
			if (reportInfo.useTableOfContents > 0) {
				if (reportController.actualRoot != null) {
					reportGenerator.treeCtrl.serializeTree(writer, reportController.actualRoot,
							reportInfo.useTableOfContents);
				}
			}
			writer.writeEndTag("MMLFOOTER");
		}
		writeMmlEnd();
		resetVar();
		reportController.deleteTmpFiles();
		try {
			writer.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * The isMmlStartTagSaved guard keeps the XML declaration and MML start tag from being written
	 * twice into one output.
	 */
	private void writeMmlStart() throws Exception {
		if (!exportInfo.isMmlStartTagSaved) {
			writeMmlStart(writer);
			exportInfo.isMmlStartTagSaved = true;
		}
	}

	/**
	 * Public and static so other writers can emit the same declaration and MML start tag with
	 * version 2.7; the flush pushes this prologue out before any report content.
	 */
	public static void writeMmlStart(MmlWriter writer) throws Exception {
		writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		writer.writeStartTag("MML", false);
		writer.writeAttribute("version", "2.7");
		writer.write(">");
		writer.flush();
	}

	/**
	 * The license XML is UTF-8 encoded and then Base64 encoded, so its markup goes into LICENSE as
	 * plain text.
	 */
	private void writeLicenseTag(String licensetType) throws Exception {
		writer.writeStartTag("LICENSE", true);
		String strBinData = Base64Util.base64Encode(licensetType.getBytes(Global.getCharset("UTF-8")));
		writer.write(strBinData);
		writer.writeEndTag("LICENSE");
		writer.flush();
	}

	/**
	 * Writes the DOCUMENT start, the whole HEAD and the BODY start tag once per document, guarded
	 * by isMmlDocHeaderSaved; it skips everything when cancelled or when mmlReportDone is 2 and
	 * the report is unfinished.
	 */
	public void writeDocStart() throws Exception {
		// wait for the whole report when mmlReportDone is 2
		if (!reportInfo.isReportDone && exportInfo.mmlReportDone == 2)
			return;
		if (reportInfo.isCancelReport)
			return;
		if (!exportInfo.isMmlDocHeaderSaved) {
			// save DOCUMENT
			writer.writeStartTag("DOCUMENT");

			// save DOCUMENT start offset.
			long startOffset = 0;
			if (writer instanceof OffsetWriter)
				startOffset = ((OffsetWriter) writer).nextOffset();

			// Excluded pages count documentInfo.last when isExceptLastPN is set, plus one for an
			// inserted last page; with last 2 and both flags on, exceptpg is 3.
			int numExceptPg = 0;
			if (reportInfo.isExceptLastPN)
				numExceptPg = documentInfo.last;
			if (reportInfo.printInfo.isInsertLastPage)
				numExceptPg++;

			// save HEAD
			writer.writeStartTag("HEAD");
			writeInformation(writer, documentInfo.lpTitle, documentInfo.FileName, exportInfo.m_docWriter,
					documentInfo._bCover, documentInfo._SPNo, numExceptPg, exportInfo.mmlIncludeMrdInfo, mrdPath,
					mrdParam, (reportInfo.appendPageInitOption & 1) > 0);
			// The GUI tables come from ExportInfo maps that writeGUI fills from every page first,
			// so HEAD lists every font and attribute id the pages refer to.
			writeGUI();
			writeFormFieldAttr(writer, reportInfo);

			// save VALIST
			writeVariable(writer, reportInfo);
			// save DSURL
			writeDataServer(writer, reportInfo);
			// save IQLIST
			writeInquiry();

			//tts
			writeSpeechMode();

			// save HEAD_END
			writer.writeEndTag("HEAD");

			if (writer instanceof OffsetWriter) {
				try {
					long endOffset = ((OffsetWriter) writer).currentOffset();
					String[] eventParams = new String[3];
					eventParams[0] = Integer.toString(exportInfo.docIndex + 1);
					eventParams[1] = Long.toString(startOffset);
					eventParams[2] = Long.toString(endOffset);
					reportInfo.fireEvent("writeMmlHeadFinished", eventParams);
				} catch (AbstractMethodError ex) {
					CxLogger.getInstance()
							.MessageBoxRD("writeMmlHeadFinished event is not found.", Global.msgTitle,
									4, ex);
				}
			}

			// save BODY_START
			writer.writeStartTag("BODY");
			exportInfo.isMmlDocHeaderSaved = true;
			writer.flush();
		}
	}

	/**
	 * Overload that writes INFORMATION with no pginit attribute.
	 */
	public static void writeInformation(MmlWriter mmlWriter, String title, String fileName, String author,
			int numCover, int startPageNo, int numExceptPg, boolean mmlIncludeMrdInfo, String mrdPath, String mrdParam)
			throws Exception {
		writeInformation(mmlWriter, title, fileName, author, numCover, startPageNo, numExceptPg, mmlIncludeMrdInfo,
				mrdPath, mrdParam, false);
	}

	/**
	 * Empty TITLE, MRD and AUTHOR tags are still written when their value is null; MRDPATH and
	 * MRDPARAM appear only when mmlIncludeMrdInfo is true.
	 */
	public static void writeInformation(MmlWriter mmlWriter, String title, String fileName, String author,
			int numCover, int startPageNo, int numExceptPg, boolean mmlIncludeMrdInfo, String mrdPath, String mrdParam,
			boolean pgInit) throws Exception {
		mmlWriter.writeStartTag("INFORMATION");
		mmlWriter.writeStartTag("TITLE");
		if (title != null)
			mmlWriter.writeTextNode(title);
		mmlWriter.writeEndTag("TITLE");

		mmlWriter.writeStartTag("MRD");
		String fname;
		if (fileName != null) {
			// Keeps the text after whichever separator comes last: "reports/a.mrd" gives inx1 7,
			// inx2 -1, so "a.mrd"; with neither separator both are -1 and the whole name is kept.
			int inx1 = fileName.lastIndexOf("/");
			int inx2 = fileName.lastIndexOf("\\");
			int inx = 0;
			if (inx1 > inx2)
				inx = inx1 + 1;
			else if (inx1 < inx2)
				inx = inx2 + 1;
			fname = fileName.substring(inx);
			mmlWriter.writeTextNode(fname);
		}
		mmlWriter.writeEndTag("MRD");

		mmlWriter.writeStartTag("AUTHOR");
		if (author != null)
			mmlWriter.writeTextNode(author);
		mmlWriter.writeEndTag("AUTHOR");

		if (mmlIncludeMrdInfo) {
			mmlWriter.writeStartTag("MRDPATH");
			if (mrdPath != null)
				mmlWriter.writeTextNode(mrdPath);
			mmlWriter.writeEndTag("MRDPATH");

			mmlWriter.writeStartTag("MRDPARAM");
			if (mrdParam != null)
				mmlWriter.writeTextNode(mrdParam);
			mmlWriter.writeEndTag("MRDPARAM");
		}

		mmlWriter.writeStartTag("PGINFO", false);
		mmlWriter.writeAttribute("cover", numCover);
		mmlWriter.writeAttribute("startnum", startPageNo);
		// exceptpg is left out at 0; pginit is written as 1 only when requested.
		if (numExceptPg > 0) {
			mmlWriter.writeAttribute("exceptpg", numExceptPg);
		}
		if (pgInit)
			mmlWriter.writeAttribute("pginit", 1);
		mmlWriter.write("/>");

		mmlWriter.writeEndTag("INFORMATION");
	}

	/**
	 * VALIST is skipped only when both counts are zero. Positional parameters get keys "$1", "$2"
	 * and so on (with rpParamCount 2, keys $1 and $2), followed by named variables keyed by pVar.
	 */
	public static void writeVariable(MmlWriter writer, ReportInfo reportInfo) throws Exception {
		if (!(reportInfo.rpParamCount == 0 && reportInfo.rvParamCount == 0)) {
			writer.writeStartTag("VALIST");
			for (int i = 0; i < reportInfo.rpParamCount; i++) {
				writer.writeStartTag("VA", false);
				writer.writeAttribute("key", "$" + (i + 1));
				writer.write(">");
				writer.writeTextNode(reportInfo.rpParams[i]);
				writer.writeEndTag("VA");
			}
			for (int i = 0; i < reportInfo.rvParamCount; i++) {
				writer.writeStartTag("VA", false);
				writer.writeAttribute("key", reportInfo.rvParams[i].pVar);
				writer.write(">");
				writer.writeTextNode(reportInfo.rvParams[i].pVal);
				writer.writeEndTag("VA");
			}
			writer.writeEndTag("VALIST");
		}
	}

	/**
	 * DSURL is written only for ServiceType 12; a non-empty dataFileName wins over _RDAgentPath,
	 * and the tag is left out when both are null or empty.
	 */
	public static void writeDataServer(MmlWriter writer, ReportInfo reportInfo) throws Exception {
		DocumentInfo documentInfo = reportInfo.documentInfo;
		if (documentInfo.ServiceType == 12) {
			if ((reportInfo.datasourceInfo.dataFileName != null && reportInfo.datasourceInfo.dataFileName.length() != 0)
					|| ((documentInfo._RDAgentPath != null)
							&& (documentInfo._RDAgentPath.length() != 0))) {
				writer.writeStartTag("DSURL");
				if (reportInfo.datasourceInfo.dataFileName != null
						&& reportInfo.datasourceInfo.dataFileName.length() != 0) {
					writer.writeTextNode(reportInfo.datasourceInfo.dataFileName);
				} else {
					writer.writeTextNode(documentInfo._RDAgentPath);
				}
				writer.writeEndTag("DSURL");
			}
		}
	}

	/**
	 * Each inquiry attribute writes its own MML; an="0" is added only when null strings are not
	 * allowed in combos.
	 */
	private void writeInquiry() throws Exception {
		if (documentInfo.inquery > 0) {
			writer.writeStartTag("IQLIST", false);
			if (!reportInfo.allowComboNullString)
				writer.writeAttribute("an", "0");
			writer.write(">");
			for (int i = 0; i < documentInfo.inquery; i++) {
				documentInfo.inqueryAttrs[i].writeMml(writer);
			}
			writer.writeEndTag("IQLIST");
		}
	}

	private void writeSpeechMode() throws Exception {
		if (exportInfo.isSpeechMode()) {
			writer.writeStartTag("TTS", false);
			writer.writeAttribute("md", exportInfo.speechMode);
			writer.write("/>");
		}
	}

	/**
	 * Puts every shared MML flag back to its start value (page counter -1, document index -1), so
	 * the next export on the same ExportInfo begins with a new start tag, header and GUI tables.
	 */
	private void resetVar() throws Exception {
		exportInfo.typeMml = 0;
		exportInfo.isMmlDocHeaderSaved = false;
		exportInfo.isMmlDocFooterSaved = false;
		exportInfo.isMmlStartTagSaved = false;
		exportInfo.writeMmlPageNo = -1;
		exportInfo.docIndex = -1;
		exportInfo.isMmlGUIVariableUpdated = false;
		documentInfo.lastFormIndex = 0;
	}

	/**
	 * The three steps must run in this order: pages go into the BODY opened by writeDocStart, and
	 * writeDocTail closes BODY and DOCUMENT.
	 */
	public void writeDocEnd() throws Exception {
		writeDocStart();
		writePage();
		writeDocTail();
	}

	/**
	 * Fires writeMmlFinished with the total page count; the output file is added to the save list
	 * only when commonFlag bit 0x8000 is set and mmlPath came from the file-only constructor.
	 */
	private void writeMmlEnd() throws Exception {
		writer.writeEndTag("MML");
		writer.flush();
		try {
			if ((reportInfo.commonFlag & 0x8000) > 0) {
				if (mmlPath != null)
					reportController.addSaveFileList(mmlPath);
			}
			String[] eventParams = new String[1];
			eventParams[0] = Integer.toString(documentInfo._NumPage);
			reportInfo.fireEvent("writeMmlFinished", eventParams);
		} catch (AbstractMethodError ex) {
			CxLogger.getInstance().MessageBoxRD("writeMmlFinished event is not found.", Global.msgTitle,
					4, ex);
		}
	}

	/**
	 * Closes BODY, adds an ERR element with the logger's last error when one is pending, closes
	 * DOCUMENT and sets isMmlDocFooterSaved, which also stops further writePage calls.
	 */
	private void writeDocTail() throws Exception {
		if (exportInfo.isMmlDocFooterSaved)
			return;
		if (reportInfo.isCancelReport)
			return;
		writer.writeEndTag("BODY");

		long startErrOffset = 0, endErrOffset = 0;
		if (CxLogger.getInstance().isError()) {
			if (writer instanceof OffsetWriter)
				startErrOffset = ((OffsetWriter) writer).nextOffset();
			writer.writeStartTag("ERR", false);
			String msg = CxLogger.getInstance().getLastErrorMsg();
			int index;
			// For the listed error codes the message is cut just after the code: "ErrorCode -
			// 0218" is 16 characters, so index + 16 drops the trailing space and all later text.
			if ((index = msg.indexOf("ErrorCode - 0218 ")) > -1
					|| (index = msg.indexOf("ErrorCode - 0101 ")) > -1
					|| (index = msg.indexOf("ErrorCode - 0102 ")) > -1
					|| (index = msg.indexOf("ErrorCode - 0110 ")) > -1
					|| (index = msg.indexOf("ErrorCode - 0408 ")) > -1
					|| (index = msg.indexOf("ErrorCode - 0903 ")) > -1
					|| (index = msg.indexOf("ErrorCode - 0905 ")) > -1) {
				index += 16;
			} else if ((index = msg.indexOf(".FileNotFoundException: ")) > -1) {
				index += 22;
			}

			if (index > -1)
				writer.writeAttribute("msg", msg.substring(0, index));
			else
				writer.writeAttribute("msg", msg);

			writer.write(">");
			writer.writeEndTag("ERR");
			if (writer instanceof OffsetWriter)
				endErrOffset = ((OffsetWriter) writer).currentOffset();
		}
		writer.writeEndTag("DOCUMENT");
		writer.flush();

		if ((writer instanceof OffsetWriter)) {
			// The error range is reported as page "-1" through the page-finished event, and only
			// when both offsets were recorded as positive.
			if (CxLogger.getInstance().isError() && (startErrOffset > 0) && (endErrOffset > 0)) {
				try {
					String[] eventParams = new String[3];
					eventParams[0] = "-1";
					eventParams[1] = Long.toString(startErrOffset);
					eventParams[2] = Long.toString(endErrOffset);
					reportInfo.fireEvent("writeMmlPageFinished", eventParams);
				} catch (AbstractMethodError ex) {
					CxLogger.getInstance()
							.MessageBoxRD("writeMmlPageFinished event is not found.", Global.msgTitle,
									4, ex);
				}
			}
		}

		exportInfo.isMmlDocFooterSaved = true;
	}

	/**
	 * Clears the shared lookup tables and seeds fixed entries: default font id 0, text attribute
	 * "fi=\"0\"" id 0, line attributes "" id 0 and "wd=\"0\" " id 1, face "" id 0. This leaves the
	 * next ids at 1, 2 and 1, and head maps go key to id while body maps go id to key.
	 */
	public static void updateExportInfoVariable(ExportInfo exportInfo, String defaultFontName) {
		exportInfo.hashMmlFont.clear();
		exportInfo.hashMmlFont.put(defaultFontName, 0);

		exportInfo.hashMmlHeadTextAttr.clear();
		exportInfo.hashMmlBodyTextAttr.clear();
		exportInfo.mmlTextMaxId = 0;
		exportInfo.hashMmlHeadTextAttr.put("fi=\"0\"", exportInfo.mmlTextMaxId);
		exportInfo.hashMmlBodyTextAttr.put(exportInfo.mmlTextMaxId, "fi=\"0\"");
		exportInfo.mmlTextMaxId++;

		exportInfo.hashMmlHeadLineAttr.clear();
		exportInfo.mmlLineMaxId = 0;
		exportInfo.hashMmlHeadLineAttr.put("", exportInfo.mmlLineMaxId);
		exportInfo.mmlLineMaxId++;
		exportInfo.hashMmlHeadLineAttr.put("wd=\"0\" ", exportInfo.mmlLineMaxId);
		exportInfo.mmlLineMaxId++;

		exportInfo.hashMmlHeadFaceAttr.clear();
		exportInfo.hashMmlBodyFaceAttr.clear();
		exportInfo.mmlFaceMaxId = 0;
		exportInfo.hashMmlHeadFaceAttr.put("", exportInfo.mmlFaceMaxId);
		exportInfo.hashMmlBodyFaceAttr.put(exportInfo.mmlFaceMaxId, "");
		exportInfo.mmlFaceMaxId++;
	}

	/**
	 * Has one page add its fonts and attributes to the shared tables; image ids are collected only
	 * when an image index map exists and writingFormat is not 1.
	 */
	public static void updateKPageMapVariable(ExportInfo exportInfo, KPageMap page) throws CloneNotSupportedException {
		page.changeHashMmlFont();
		page.changeHashMmlTextAttr();
		page.changeHashMmlLineAttr();
		page.changeHashMmlFaceAttr();
		if (exportInfo.imgIndexingMap != null && exportInfo.writingFormat != 1) {
			page.changeHashMmlImageAttr();
		}
	}

	/**
	 * Builds the shared GUI tables once per document by visiting every page, swapping in the ones
	 * not resident; isMrdSave is forced to 1 during the pass and restored afterwards.
	 */
	public void updateGUIVariable() throws Exception {
		if (exportInfo.isMmlGUIVariableUpdated)
			return;
		exportInfo.isMmlGUIVariableUpdated = true;

		updateExportInfoVariable(exportInfo, documentInfo.FontTable[0].FontName);

		byte oldMrdSave = exportInfo.isMrdSave;
		exportInfo.isMrdSave = 1;
		for (int i = 0; i < documentInfo._NumPage; i++) {
			if (documentInfo._PageList[i] != null) {
				boolean isSwapIn = false;
				if (documentInfo._PageList[i].ptrPage == null) {
					reportGenerator._SwapIn(i);
					isSwapIn = true;
				} else if ((reportInfo.commonFlag & 0x8000) > 0) {
					reportGenerator._SwapOut(i);
					reportGenerator._SwapIn(i);
				}
				updateKPageMapVariable(exportInfo, documentInfo._PageList[i].ptrPage);
				if (isSwapIn) {
					// Pages swapped in only for this pass are swapped out again with swapDiskFlag
					// cleared, and the flag is then restored.
					byte oldFlag = reportInfo.swapDiskFlag;
					reportInfo.swapDiskFlag = 0;
					reportGenerator._SwapOut(i);
					reportInfo.swapDiskFlag = oldFlag;
				}
			}
		}
		exportInfo.isMrdSave = oldMrdSave;
	}

	/**
	 * Emits the tables in map iteration order, so ids need not be sequential in the file; each
	 * entry's id is written as an attribute, and the head-map key string is written verbatim as
	 * extra attributes.
	 */
	public static void writeGUI(MmlWriter writer, ReportInfo reportInfo) throws Exception {
		ExportInfo exportInfo = reportInfo.exportInfo;
		DocumentInfo documentInfo = reportInfo.documentInfo;
		Iterator<Map.Entry<String, Integer>> it;
		// save FONTLIST
		writer.writeStartTag("FONTLIST");
		it = exportInfo.hashMmlFont.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Integer> me = it.next();
			String name;
			int id;
			name = me.getKey();
			id = me.getValue().intValue();

			writer.writeStartTag("FONT", false);
			writer.writeAttribute("id", id);
			writer.writeAttribute("name", name);
			writer.write("/>");
		}
		writer.writeEndTag("FONTLIST");

		// save TALIST
		writer.writeStartTag("TALIST");
		it = exportInfo.hashMmlHeadTextAttr.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Integer> me = it.next();
			String name;
			int id;
			name = me.getKey();
			id = me.getValue().intValue();

			writer.writeStartTag("TA", false);
			writer.writeAttribute("id", id);
			writer.write((" " + name));
			writer.write("/>");
		}
		writer.writeEndTag("TALIST");

		// save LALIST
		writer.writeStartTag("LALIST");
		it = exportInfo.hashMmlHeadLineAttr.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Integer> me = it.next();
			String name;
			int id;
			name = me.getKey();
			id = me.getValue().intValue();

			writer.writeStartTag("LA", false);
			writer.writeAttribute("id", id);
			writer.write((" " + name));
			writer.write("/>");
		}
		writer.writeEndTag("LALIST");

		// save FALIST
		writer.writeStartTag("FALIST");
		it = exportInfo.hashMmlHeadFaceAttr.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Integer> me = it.next();
			String name;
			int id;
			name = me.getKey();
			id = me.getValue().intValue();

			writer.writeStartTag("FA", false);
			writer.writeAttribute("id", id);
			writer.write((" " + name));
			writer.write("/>");
		}
		writer.writeEndTag("FALIST");

		// Image ids are numbered from 0 in iteration order and written back into libImgIndex; each
		// image is embedded as a Base64 PNG data URI.
		if (exportInfo.imgIndexingMap != null && exportInfo.writingFormat != 1) {
			writer.writeStartTag("IMLIST");
			Iterator<Map.Entry<String, ImageIndexingInfo>> it2 = exportInfo.imgIndexingMap.entrySet().iterator();
			int imgIdx = 0;
			while (it2.hasNext()) {
				Map.Entry<String, ImageIndexingInfo> me = it2.next();
				ImageIndexingInfo img = me.getValue();
				img.libImgIndex = imgIdx;
				writer.writeStartTag("IM", false);
				writer.writeAttribute("id", imgIdx);
				writer.writeAttribute("va", "data:image/png;base64," + Base64Util.base64Encode(img.getImageData()));
				writer.write("/>");

				imgIdx++;
			}
			writer.writeEndTag("IMLIST");
		}

		// save HLCOLOR
		if ((documentInfo._HLinkTextAttr.m_crLinkColor != Global.RGB(0, 0, 0xEE))
				|| (documentInfo._HLinkTextAttr.m_crVisitedColor != Global.RGB(0x55, 0x1A, 0x8B))
				|| documentInfo._HLinkTextAttr.m_bUseActiveColor == 1
				|| documentInfo._HLinkTextAttr.m_bUnderline > 0) {
			writer.writeStartTag("HLCOLOR", false);
			if (documentInfo._HLinkTextAttr.m_crLinkColor != Global.RGB(0, 0, 0xEE)) {
				writer.writeAttribute("lc", Global._FormatRGB(documentInfo._HLinkTextAttr.m_crLinkColor));
			}
			if (documentInfo._HLinkTextAttr.m_crVisitedColor != Global.RGB(0x55, 0x1A, 0x8B)) {
				writer.writeAttribute("vc", Global._FormatRGB(documentInfo._HLinkTextAttr.m_crVisitedColor));
			}
			if (documentInfo._HLinkTextAttr.m_bUseActiveColor == 1) {
				writer.writeAttribute("hc", Global._FormatRGB(documentInfo._HLinkTextAttr.m_crActiveColor));
			}
			if (documentInfo._HLinkTextAttr.m_bUnderline > 0) {
				writer.writeAttribute("hu", documentInfo._HLinkTextAttr.m_bUnderline);
			}
			writer.write("/>");
		}
	}

	/**
	 * Any failure while building or writing the GUI tables is rethrown as "writeMmlGUI error"; the
	 * original exception is not attached.
	 */
	private void writeGUI() throws Exception {
		try {
			if (!exportInfo.isMmlGUIVariableUpdated)
				updateGUIVariable();
			writeGUI(writer, reportInfo);
		} catch (Exception ex) {
			throw new Exception("writeMmlGUI error");
		}
	}

	/**
	 * Writes the form attributes of the document as FF_ALIST.
	 * 형식: <FF_A fm="mode" id="attr id" sh="field types" hc="basic color"/>
	 * 
	 * @param writer
	 * @param reportInfo
	 * @throws Exception
	 */
	public static void writeFormFieldAttr(MmlWriter writer, ReportInfo reportInfo) throws Exception {
		DocumentInfo documentInfo = reportInfo.documentInfo;
		
		// FF_ALIST is always written, empty when formAttrMap has no entries.
		writer.writeStartTag("FF_ALIST", true);
		for (Entry<String, FormAttribute> formAttrEntry : documentInfo.formAttrMap.entrySet()) {
			writer.writeStartTag("FF_A", false);
			// Form modes 1 and 2 are both written as fm 1, and other non-zero modes as themselves;
			// fe 1 is added only when the report property formmode.allow.export.mrd equals "*".
			if (reportInfo.formMode != 0) {
				writer.writeAttribute("fm",
						reportInfo.formMode == 2 ? reportInfo.formMode - 1 : reportInfo.formMode);

				if (ExportInfo.reportProperties != null && "*".equals(ExportInfo.reportProperties.get(
						"formmode.allow.export.mrd"))) {
					writer.writeAttribute("fe", 1);
				}				
			}
			writer.writeAttribute("id", formAttrEntry.getKey());
			
			FormAttribute formAttr = formAttrEntry.getValue();
			
			// sh lists a code for each set bit of formFieldFlag, with a trailing comma: flag 0x05
			// gives "tf,ta,sg,".
			if (formAttr.formDisplayType > 0) {
				StringBuilder sh = new StringBuilder();
				if ((formAttr.formFieldFlag & 1) != 0)
					sh.append("tf,ta,");
				if ((formAttr.formFieldFlag & 2) != 0)
					sh.append("im,");
				if ((formAttr.formFieldFlag & 4) != 0)
					sh.append("sg,");
				if ((formAttr.formFieldFlag & 8) != 0)
					sh.append("co,");
				if ((formAttr.formFieldFlag & 0x10) != 0)
					sh.append("cb,");
				if ((formAttr.formFieldFlag & 0x20) != 0)
					sh.append("rb,");
				if ((formAttr.formFieldFlag & 0x40) != 0)
					sh.append("fl,");
				if ((formAttr.formFieldFlag & 0x80) != 0)
					sh.append("pn,");
				
				writer.writeAttribute("sh", sh.toString());
				writer.writeAttribute("hc", Global._FormatRGB(formAttr.basicColor));
				writer.writeAttribute("hct", formAttr.formDisplayType);
				
			}
			// required field highlight color
			if (formAttr.requiredColorEnabled)
				writer.writeAttribute("rhc", Global._FormatRGB(formAttr.requiredColor));

			// form attr 속성으로 각 필드별 script를 저장한다.
			if (reportInfo.subReportFlag == 0 && formAttr.formFieldScriptMap != null) {
				for (Entry<String, FormFieldScript> entry : formAttr.formFieldScriptMap.entrySet()) {
					String eventName = entry.getKey();
					FormFieldScript formFieldScript = entry.getValue();
					boolean isEvent = documentInfo.CKGlobal.hashFormFieldScriptEventAttr.containsKey(eventName);

					if (isEvent && formFieldScript != null && !formFieldScript.javaScript.isEmpty()) {
						String attrName = documentInfo.CKGlobal.hashFormFieldScriptEventAttr.get(eventName);
						if (!formFieldScript.javaScript.isEmpty()) {
							String base64Script = Base64Util.base64Encode(
									formFieldScript.javaScript.getBytes(Global.getCharset("UTF-8")));
							writer.writeAttribute(attrName, base64Script);
						}
					}
				}
			}
			
			writer.write(">");
			writer.writeEndTag("FF_A");				
		}
		writer.writeEndTag("FF_ALIST");
	}

	/**
	 * Builds "<type>" with one ITEM per entry, each allow="1", then "</type>"; returns null when
	 * the array is null or empty.
	 */
	private String licenseTypeParsing(String licenseType, String[] licenseInfo) {
		int i = 0;
		StringBuffer licenseXml = null;

		if (licenseInfo != null && licenseInfo.length > 0) {
			licenseXml = new StringBuffer();
			licenseXml.append("<").append(licenseType).append(">");

			for (i = 0; i < licenseInfo.length; i++)
				licenseXml.append("<ITEM type=\"").append(licenseInfo[i]).append("\" allow=\"1\" />");

			licenseXml.append("</").append(licenseType).append(">");
		}

		if (licenseXml != null)
			return licenseXml.toString();

		return null;
	}
}
