/*
 * Writes the report's pages into one PDF file with iText, driven by the lifecycle hooks of
 * ExporterBase. openDocument picks a default font and can build certificate-issuer matrix files.
 * preProcessDocument then creates the shared document and writer fields with print-dialog,
 * rotation, compression and encryption options, so it must run before any page hook or
 * closeDocument. For each page, preProcessPage sizes the page and onProcessPage draws the accepted
 * objects, notes, background text and form fields. postProcessDocument adds extra catalog data and
 * the outline tree, and closeDocument finishes the file and can re-lay it onto a chosen paper
 * size.
 */
package m2soft.javard.export;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.RectangleReadOnly;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfAcroForm;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfAnnotation;
import com.lowagie.text.pdf.PdfAppearance;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfEncodings;
import com.lowagie.text.pdf.PdfFormField;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfIndirectReference;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfOutline;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfString;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.RadioCheckField;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import m2soft.javard.env.OSValidator;
import m2soft.javard.model.KObject;
import m2soft.javard.model.PDFFormFieldTreeNode;
import m2soft.javard.model.RECT;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.network.MyHttpClient;
import m2soft.javard.object.TableOfContentsTreeNode;
import m2soft.javard.pdf.api.PdfApiUtility;
import m2soft.javard.pdf.api.UdocData;
import m2soft.javard.pdf.api.UdocDataGenerator;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.CxSSRDLog;

/*
 *  Create pdf file
 *
 */

public class PDFExporter extends ExporterBase {
    /**
     * Output path built by onSetFilename; changePageKind later replaces the file at this same path
     * when it resizes pages.
     */
    private String pdfFileName;
    /**
     * Created in preProcessDocument and closed in closeDocument; every page hook writes into it.
     */
    private Document document;
    /**
     * Receives all direct drawing, outlines, form fields and extra catalog entries.
     */
    private PdfWriter writer;
    /**
     * Caches the last title outline created at each label level 1 to 5, so that later nodes with
     * the same label attach under it; allocated only in postProcessDocument.
     */
    private PdfOutline[] bookmarkTitleArray;
    /**
     * Created lazily on the first page when a table of contents is enabled and handed to the tree
     * controller; postProcessDocument turns its grandchildren into outlines.
     */
    private TableOfContentsTreeNode bookmarkRoot;

    /**
     * Millisecond timing accumulators that are updated only when log level 16 is loggable; temp
     * marks the end of the previous page so that swapin measures the gap between pages.
     */
    private long start = 0, open = 0, save = 0, swapin = 0, temp = 0;
    private long longestSaveTime = 0;
    private int totalPage = 0;
    /**
     * -1 means no page has been timed yet; the log in closeDocument prints it plus one as a
     * 1-based page number.
     */
    private int longestPage = -1;

    public PDFExporter(ReportGenerator rg, String fileName) {
        super(rg, fileName);
        // The flag bit stays set only when fontType60Flag is exactly 1; every other value clears
        // it before export starts.
        if(reportInfo.fontType60Flag != 1) {
            reportInfo.commonParamFlag &= ~0x800;	//out of font file
        }
    }

    @Override
    protected void onSetFilename(String fileName) {
        // Removes an existing extension before adding "pdf", so "report.xml" becomes "report.pdf";
        // a name without a dot just gets ".pdf" appended.
        int nDotIndex = Global.extensionDotIndex(fileName);
        if(nDotIndex != -1) fileName = fileName.substring(0, nDotIndex);
        pdfFileName = fileName + "." + getExportExtension();
    }

    @Override
    protected void openDocument() throws Exception {
        // start is read only when timing is logged, and the whole of openDocument is then added to
        // open.
        if(CxSSRDLog.isLoggable(16)) start = System.currentTimeMillis();
        super.openDocument();

        // Registering the system fonts fills PdfApiUtility.fontList, which the fallback choice
        // below reads.
        PdfApiUtility.registerSystemFont();

        String defaultFont = exportInfo.pdfDefaultFontAlias;
        // A default font is chosen only when none is configured, and only outside SSRD mode or on
        // Windows. The priority is MS Mincho for ja_JP, then Batang, then NanumGothicOTF, then the
        // first name starting with "nanum", then any font. The list is matched in lower case.
        if(defaultFont == null && (!Global.isSSRD || OSValidator.isWindows())) {
            String locale = Global.localeString;
            Set<String> fontList = PdfApiUtility.fontList;
            boolean japanese = false;

            if("ja_JP".equals(locale)) japanese = true;

            if(japanese && fontList.contains("ms mincho"))
                defaultFont = "MS Mincho";

            else if(fontList.contains("batang"))
                defaultFont = "Batang";

            else if(fontList.contains("nanumgothicotf"))
                defaultFont = "NanumGothicOTF";

            else {

                for(String fontName : fontList) {
                    if(fontName.startsWith("nanum")) {
                        defaultFont = fontName;
                        break;
                    }
                }

                // Takes whatever name the set's iterator yields first, so this choice depends on
                // the set's ordering.
                if(defaultFont == null) defaultFont = fontList.iterator().next();
            }
        }
        // Written back even when unchanged, so the background-text fallback in onProcessPage uses
        // the same alias.
        exportInfo.pdfDefaultFontAlias = defaultFont;


        String certUrl = exportInfo.bcCertUrl;
        RECT certIssuerRect = exportInfo.rectCertIssuer;

        // The matrix is built only when a certificate URL is set and the issuer rectangle has a
        // positive width and height; a failure aborts the export with an exception.
        if(	certUrl != null && certIssuerRect.getWidth() > 0 && certIssuerRect.getHeight() > 0) {

            // The payload is the report data followed by "//PARAM//" and the filtered report
            // parameters.
            String certIssuerData = createMatrix();

            if(!createCIFile(certIssuerData)) {
                throw new Exception("createCIFile failed");
            }
        }
        if(CxSSRDLog.isLoggable(16)) open += System.currentTimeMillis() - start;
    }

    @Override
    protected void preProcessDocument(KPageMap startPage) throws Exception {
        // The first page's size goes into the Document constructor; later pages set their own size
        // in preProcessPage.
        Rectangle size = PdfApiUtility.getPageRectangle(startPage);
        document = new Document(size);
        // Opens the output stream on pdfFileName at once, so the file exists from this point even
        // if later steps fail.
        writer = PageDictPdfWriter.getInstance(document, new FileOutputStream(pdfFileName));

		/*
		 * Make pdf file options
		 */

        //print dialog option
        if(exportInfo.bPdfPrintDialog) {
            // With the print dialog, rotatePDF 1 to 3 is used as it is and 4 to 6 maps to 1 to 3,
            // so 5 becomes 2. Without the dialog, only 4 to 6 install a rotate event.
            writer.setOpenAction(new PdfAction(PdfAction.PRINTDIALOG));

            //rotate option Optimizing the display
            if(exportInfo.rotatePDF > 0) {
                writer.setPageEvent(new PdfRotateEvent(exportInfo.rotatePDF > 3 ? exportInfo.rotatePDF - 3 : (int)exportInfo.rotatePDF));
            }
        } else {
            if(exportInfo.rotatePDF > 3) { // rotate
                // rotate = 0 is "none", 1~3 is "normal kind of rotate", 4~6 is "optimize rotate"
                writer.setPageEvent(new PdfRotateEvent(exportInfo.rotatePDF - 3));
            }
        }

        // pdfCompMode 2 trades file size for speed with the lowest non-zero compression level.
        if(exportInfo.pdfCompMode == 2) writer.setCompressionLevel(1); //fast compress

        // viewer pref for printer scaling
        if((reportInfo.commonParamFlag & 0x20000000) > 0) {
            // Sets the PrintScaling viewer preference to None when that flag bit is set.
            writer.addViewerPreference(PdfName.PRINTSCALING, PdfName.NONE);
        }

        //password option
        String ownerPass = exportInfo.pdfOwnerPassword;
        String userPass = exportInfo.pdfUserPassword;

        // Encryption is turned on if either password is present; a missing one is passed to iText
        // as null together with the permission bits.
        if(ownerPass != null || userPass != null) {
            int permissions = exportInfo.pdfPermission;
            writer.setEncryption(true, userPass, ownerPass, permissions);
        }

        // iText accepts encryption and similar writer settings only before the document is opened,
        // so every option above must come first.
        document.open();

        // Marks the start of the gap that preProcessPage adds to swapin for the first page.
        if(CxSSRDLog.isLoggable(16)) temp = System.currentTimeMillis();
    }

    @Override
    protected void postProcessDocument() throws Exception {
        // extraPdfData
        if(exportInfo.extraPdfRootName != null) {
            // Checks the extra PDF data over the range from _NumPage to the end page, then clears
            // the root name so that this runs once per export.
            String rootName = exportInfo.extraPdfRootName;
            int startPageNo = documentInfo._NumPage;
            int endPageNo = getEndPage();
            exportInfo.verifyEPdfXMLData(rootName,startPageNo,endPageNo);

            exportInfo.extraPdfRootName = null;
        }

        // extraPdfXMLData
        if(exportInfo.extraPdfXMLData != null) {
            // The XML text is encoded as UTF-8, transformed by UdocDataGenerator, written as a
            // body object, and referenced from the catalog under the /AddData key.
            UdocDataGenerator udg = new UdocDataGenerator(Global.isSSRD, Global.jarPath);
            byte[] streamData = udg.genData(exportInfo.extraPdfXMLData.toString().getBytes(Global.getCharset("UTF-8")));
            UdocData udd = new UdocData(streamData);
            udd.addStream(udg.getDID());
            PdfIndirectReference ref = writer.addToBody(udd).getIndirectReference();
            PdfDictionary extDic = writer.getExtraCatalog();
            extDic.put(new PdfName("AddData"), ref);

            // Cleared so that a later export with the same export info does not embed the data
            // again.
            exportInfo.extraPdfXMLData = null;
        }

        // The root's direct children are not turned into outlines; only their children go to
        // makeBookmark, each under the writer's root outline.
        if(bookmarkRoot != null && !bookmarkRoot.getChildren().isEmpty()) {
            // Five slots, one per title level; makeBookmark indexes them by level minus one.
            bookmarkTitleArray = new PdfOutline[5];
            PdfOutline rootOutline = writer.getRootOutline();
            for(TableOfContentsTreeNode node : bookmarkRoot.getChildren()) {
                for(TableOfContentsTreeNode aNode : node.getChildren()) {
                    makeBookmark(writer, aNode, rootOutline);
                }
            }
        }

        // Registers the finished file name with the report controller.
        reportInfo.rdPanel.getReportController().addSaveFileList(getExportFilename());
    }

    @Override
    protected void closeDocument() {
        // close1 and close2 time only the close step; total is measured from start in
        // openDocument.
        long close1 = 0, close2 = 0;

        if(CxSSRDLog.isLoggable(16)) close1 = System.currentTimeMillis();
        // Closing flushes the PDF to disk, which changePageKind needs because it reads the file
        // back.
        document.close();
        super.closeDocument();

        // Pages are resized to a paper size only for print-dialog output with a paper size set; a
        // failure is shown as a message and the unresized file is kept.
        if(exportInfo.bPdfPrintDialog && reportInfo.printInfo.prnPaperSize != null) {
            try {
                changePageKind();
            } catch(Exception e) {
                CxLogger.getInstance().MessageBoxRD("/rpaper process failed : " + e.getMessage(), null, 4, null);
            }
        }

        if(CxSSRDLog.isLoggable(16)) {
            close2 = System.currentTimeMillis();
            CxLogger.getInstance().MessageBoxRD("[SAVE][PDF] open: " + open + ", swapin: " + swapin + ", save: " + save + "(totPg:" + totalPage + ",longestPg:" + (longestPage+1) + ",longestTime:" + longestSaveTime + ")," + " close: " + (close2 - close1) + ", total: " + (close2 - start) + "(ms)", null, 16, null);
        }
    }

    @Override
    protected void preProcessPage(KPageMap page, boolean isStartPage) throws Exception {
        // Adds the time since the previous page finished, or since the document opened, to swapin.
        if(CxSSRDLog.isLoggable(16)) swapin += System.currentTimeMillis() - temp;

        Rectangle size = PdfApiUtility.getPageRectangle(page);
        // The start page already has its size from the Document constructor. Other pages set their
        // size before newPage, because iText applies a page size when the next page begins.
        if(!isStartPage) {
	        document.setPageSize(size);
	        document.newPage();
        }

        // These are static fields, so they hold the size of the page currently being drawn for the
        // whole process.
        PdfApiUtility.pageWidth = size.getWidth();
        PdfApiUtility.pageHeight = size.getHeight();

        // Bookmark collection is active only when a table of contents is requested and no print
        // dialog is used; the root is created once and its mode is set on the tree controller.
        if(reportInfo.useTableOfContents > 0 && !reportInfo.exportInfo.bPdfPrintDialog) {      // bookmark indexes
            if(bookmarkRoot == null) {
                bookmarkRoot = new TableOfContentsTreeNode("actualRoot", "actualRoot", -1, -1, null);
                reportGenerator.treeCtrl.setActualRoot(bookmarkRoot);
                reportGenerator.treeCtrl.setMode(reportInfo.useTableOfContents);
            }
        }
    }
    
    /**
     * Whitelist of object type codes that the main-page pass may draw; any other code, or null, is
     * skipped.
     */
    private boolean checkPDFObject(KObject obj) {
        if (obj == null) return false;

        switch(obj._Name) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 12:
        case 13:
        case 15:
        case 19:
        case 20:
        case 21:
        case 23:
        case 28:
        case 30:
        case 31:
        case 36:
        case 38:
        case 42:
        case 43: // chart (KCDChart)
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 57:
        case 60:
        case 61:
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the object was drawn, which tells onProcessPage that the page is not
     * empty. The filters run in order: export-record skip, hidden objects, no-print objects,
     * off-page objects, then the type check.
     */
    private boolean processObject(boolean isNote, KObject obj, boolean bExportRecord, int _PageRectRight, int _PageRectBottom, byte garoSero, int pageNo) {
        if (obj == null) return false;

        //extern save object skip check save excel
        if(bExportRecord && obj._bSkipSaveExcel != 0) return false;

        //invisible object check
        if(obj._bNoDisplayObj == 1 && (reportInfo.commonParamFlag & 0x40000000) > 0) return false;

        //object no Print option
        if(reportInfo.exportInfo.bPdfPrintDialog && obj.bNoPrint > 0) return false;

        //page over하는 객체를 skip한다.
        if(_PageRectRight >= obj._ObjRect.left && _PageRectBottom >= obj._ObjRect.top) {
            // Reaching here means the object's left and top edges lie within the page's right and
            // bottom edges; for example, with a page right of 21000, an object whose left is 21500
            // is dropped. Notes are checked with checkNoteObject instead of the type whitelist.
            if(!isNote) {
                if(!checkPDFObject(obj)) return false;
            } else {
                if(!checkNoteObject(obj)) return false;
            }

            // Each object draws itself straight into the open writer and document, using the page
            // orientation and number.
            obj._SaveToPdf(writer, document, garoSero, pageNo);
            // throttle CPU usage between objects
            if(reportInfo.downCpuRate > 0) {
                try {
                    // Pauses downCpuRate milliseconds after every drawn object; an interrupt only
                    // ends the pause early.
                    Thread.sleep(reportInfo.downCpuRate);
                } catch(InterruptedException ie) {}
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onProcessPage(KPageMap page, int pageNo) throws Exception {
        // When saveExceptionObj is non-zero, objects marked to skip external save are left out.
        boolean bExportRecord = false;
        if(exportInfo.saveExceptionObj != 0) {  //외부출력전용 object processing
            bExportRecord = true;
        }

        int pageRectRight_back, pageRectBottom_back;
        // The shared page rectangle is swapped for this page's own rectangle while objects are
        // drawn and restored at the end of this method.
        pageRectRight_back = documentInfo.PageRect.right;
        pageRectBottom_back = documentInfo.PageRect.bottom;
        RECT pageRect = page._getPageRect(-1);
        documentInfo.PageRect.right = pageRect.right;
        documentInfo.PageRect.bottom = pageRect.bottom;

        int pageRectRight = documentInfo.PageRect.right;
        int pageRectBottom = documentInfo.PageRect.bottom;

        long start1 = 0;

        boolean isPageEmpty = true;

        // totalPage counts pages only while timing is logged.
        if(CxSSRDLog.isLoggable(16)) {
            start1 = System.currentTimeMillis();
            totalPage++;
        }

        for (KObject obj : page) {
            if(processObject(false, obj, bExportRecord, pageRectRight, pageRectBottom, page._GaroSero, pageNo)) isPageEmpty = false;
        }

        if(CxSSRDLog.isLoggable(16)) {
			long saveTime = System.currentTimeMillis() - start1;
			// Keeps the slowest page and its time; a tie does not replace the earlier page.
			if(longestPage == -1 || longestSaveTime < saveTime) {
				longestPage = pageNo;
				longestSaveTime = saveTime;
			}
			save += saveTime;
        }

        // Notes are drawn after the main objects, so they paint on top, and a drawn note also
        // marks the page as non-empty.
        if(reportInfo.isExportNote) {
            Iterator<KObject> it = page.getNoteiterator();

            while(it.hasNext()) {
                if(processObject(true, it.next(), false, pageRectRight, pageRectBottom, page._GaroSero, pageNo)) isPageEmpty = false;
            }
        }

        //페이지에 객체가 하나도 출력되지 않으면 공백을 넣어 페이지가 만들어지게 한다.
        if(isPageEmpty) document.add(new Paragraph(" "));

		/*
		 * Add Bookmark
		 */
		if(reportInfo.useTableOfContents > 0 && !reportInfo.exportInfo.bPdfPrintDialog) {      // bookmark indexes
			// A fresh message object is used on every page to collect its index fields for the
			// bookmark tree.
			TMessage bookmarkMgr = new TMessage();
			page._GetIndexField(bookmarkMgr, pageNo);
    	}

		/*
		 * Add background text
		 */
		if(	(exportInfo.bPdfPrintDialog && reportInfo.printInfo.prnBackText != null) ||
			(!exportInfo.bPdfPrintDialog && exportInfo.exportBackText != null)
		) {
			// Looks first for the font named by string resource 21300 and falls back to the
			// default alias chosen in openDocument; if neither yields a base font, no background
			// text is drawn.
			BaseFont bfCBT = null;

			bfCBT = FontFactory.getFont(Global.loadString(21300), BaseFont.IDENTITY_H, BaseFont.EMBEDDED).getBaseFont();
			if(bfCBT == null) {
				bfCBT = FontFactory.getFont(exportInfo.pdfDefaultFontAlias, BaseFont.IDENTITY_H, BaseFont.EMBEDDED).getBaseFont(); // fall back to the default font
			}

			if(bfCBT != null) {
				PdfContentByte cbCBT = writer.getDirectContent();
				// Coordinates below are in points from the bottom-left of the current page.
				Rectangle rt = writer.getPageSize();

				cbCBT.beginText();

				if(!exportInfo.bPdfPrintDialog) {
					String[] arrBackTxt = null;
					int nTmp;
					float fontSize = 60;

					int blue = 0, green = 0, red = 0; // font color
					int position = 0;

					//fontsize@position@red,green,blue ex) 48@1@124,0,0
					if(exportInfo.exportBackTextOpt != null) {
						// The option string reads size@position@r,g,b; for example, "48@1@124,0,0"
						// gives size 48, position 1 and red 124. Nothing is read unless there are
						// at least two parts, and a size outside 1 to 127 or a position outside 1
						// to 8 keeps the defaults of 60 and 0.
						String[] underLine = exportInfo.exportBackTextOpt.split("@");

						//fontsize
						if(underLine.length >= 2) {
							nTmp = Integer.parseInt(underLine[0]);    //font size 1 ~ 127
							if(nTmp >= 1 && nTmp <= 127) fontSize = nTmp;

							//position
							nTmp = Integer.parseInt(underLine[1]);    //position 1 ~ 8
							if(nTmp > 0 && nTmp <= 8) position = nTmp;

							// font color
							if(underLine.length >= 3) {
								String[] colors = underLine[2].split(",");
								red = Global._ttoi(colors[0]);
								if(colors.length > 1) {
									green = Global._ttoi(colors[1]);
									if(colors.length > 2) blue = Global._ttoi(colors[2]);
								}
							}
						}
					}

					// The regex splits on a literal backslash followed by n, not on a newline
					// character, so the text "DRAFT\nCOPY" typed as written becomes two lines.
					arrBackTxt = exportInfo.exportBackText.split("\\\\n");
					
					int alignText = Element.ALIGN_CENTER;
					// These defaults apply only when no option string is given: slightly left of
					// centre, at three fifths of the page height.
					float xAlignText = (rt.getWidth() / 2) - 10, yAlignText = (rt.getHeight() * 3 / 5) - 15;
					int yAlign = 45;        // 고정
					if (exportInfo.exportBackTextOpt != null) {
						// Positions 1 to 3 are the top row, 120 pt below the top edge. Positions
						// 4, 0 and 5 centre the block vertically: on an 842 pt page with size 60
						// and three lines, the first line is at 421-20+60=461. Positions 6 to 8
						// start so that the last line sits 45 pt above the bottom.
						switch (position) {
							case 0:
								alignText = Element.ALIGN_CENTER;
								xAlignText = rt.getWidth() / 2;
								yAlignText = (float) ((rt.getHeight() / 2) - 20 + ((fontSize * (arrBackTxt.length - 1)) / 2.0));
								break;
							case 1:
								alignText = Element.ALIGN_LEFT;
								xAlignText = yAlign;
								yAlignText = rt.getHeight() - 120;
								break;
							case 2:
								alignText = Element.ALIGN_CENTER;
								xAlignText = rt.getWidth() / 2;
								yAlignText = rt.getHeight() - 120;
								break;
							case 3:
								alignText = Element.ALIGN_RIGHT;
								xAlignText = rt.getWidth() - yAlign;
								yAlignText = rt.getHeight() - 120;
								break;
							case 4:
								alignText = Element.ALIGN_LEFT;
								xAlignText = yAlign;
								yAlignText = (float) ((rt.getHeight() / 2) - 20 + ((fontSize * (arrBackTxt.length - 1)) / 2.0));
								break;
							case 5:
								alignText = Element.ALIGN_RIGHT;
								xAlignText = rt.getWidth() - yAlign;
								yAlignText = (float) ((rt.getHeight() / 2) - 20 + ((fontSize * (arrBackTxt.length - 1)) / 2.0));
								break;
							case 6:
								alignText = Element.ALIGN_LEFT;
								xAlignText = yAlign;
								yAlignText = yAlign + (fontSize * (arrBackTxt.length - 1));
								break;
							case 7:
								alignText = Element.ALIGN_CENTER;
								xAlignText = rt.getWidth() / 2;
								yAlignText = yAlign + (fontSize * (arrBackTxt.length - 1));
								break;
							case 8:
								alignText = Element.ALIGN_RIGHT;
								xAlignText = rt.getWidth() - yAlign;
								yAlignText = yAlign + (fontSize * (arrBackTxt.length - 1));
								break;
							default:
								break;
						}
					}

					cbCBT.setFontAndSize(bfCBT, fontSize);

					// Text is filled and outlined, with a 0.5 pt stroke.
					cbCBT.setLineWidth(0.5f); // Outline thickness
					cbCBT.setTextRenderingMode(PdfContentByte.TEXT_RENDER_MODE_FILL_STROKE); // fill and outline mode

					//font color
					if(red != 0 || green != 0 || blue != 0) {
						cbCBT.setColorFill(new Color(red, green, blue));    // fill color
						cbCBT.setColorStroke(new Color(red, green, blue));  // stroke color
					}

					for (int i = 0; i < arrBackTxt.length; i++) {
						// Each following line is drawn one font size lower, so three lines at 60
						// pt starting at 461 fall at 461, 401 and 341.
						cbCBT.showTextAligned(alignText, "" + arrBackTxt[i], xAlignText, yAlignText - (i * fontSize), 0);
					}
				} else {
					// Print-dialog text always uses 60 pt near the centre. prnBackTextOpt 1 to 4
					// adds a 32 pt copy at the top-left, top-right, bottom-left or bottom-right
					// corner.
					cbCBT.setFontAndSize(bfCBT, 60);
					cbCBT.showTextAligned(Element.ALIGN_CENTER, "" + reportInfo.printInfo.prnBackText, (rt.getWidth()/ 2) - 10 , (rt.getHeight() * 3 / 5) - 15, 0);
					if(reportInfo.printInfo.prnBackTextOpt > 0) {
						cbCBT.setFontAndSize(bfCBT, 32);
						if(reportInfo.printInfo.prnBackTextOpt == 1) cbCBT.showTextAligned(Element.ALIGN_LEFT, "" + reportInfo.printInfo.prnBackText, 15, rt.getHeight() - 63, 0);
						else if(reportInfo.printInfo.prnBackTextOpt == 2) cbCBT.showTextAligned(Element.ALIGN_RIGHT, "" + reportInfo.printInfo.prnBackText, rt.getWidth() - 28, rt.getHeight() - 63, 0);
						else if(reportInfo.printInfo.prnBackTextOpt == 3) cbCBT.showTextAligned(Element.ALIGN_LEFT, "" + reportInfo.printInfo.prnBackText, 15, 22, 0);
						else if(reportInfo.printInfo.prnBackTextOpt == 4) cbCBT.showTextAligned(Element.ALIGN_RIGHT, "" + reportInfo.printInfo.prnBackText, rt.getWidth() - 28, 22, 0);
					}
				}
				cbCBT.endText();
			}
		}

		/*
		 * Form Field export
		 */
		PDFFormFieldTreeNode rootNode = exportInfo.pdfFormFieldRoot;
		if (rootNode != null) {
            // The whole form-field tree is added on whichever page first finds a root, as one
            // top-level field.
            PdfAcroForm form = new PdfAcroForm(writer);
            PdfFormField field = saveFormField(rootNode);
            form.addFormField(field);
            exportInfo.pdfFormFieldRoot = null; // 이거 잊어먹으면 페이지가 넘어갈때마다 pdf 필드가 중복이 된다.
        }
		
		// Restores the page rectangle that was saved before drawing.
		documentInfo.PageRect.right = pageRectRight_back;
        documentInfo.PageRect.bottom = pageRectBottom_back;
    }

    @Override
    protected void postProcessPage(KPageMap page) throws Exception {
        if(CxSSRDLog.isLoggable(16)) temp = System.currentTimeMillis();
    }

    @Override
    protected byte getWritingFormat() {
        return 1;
    }

    @Override
    protected String getExportFilename() {
        return pdfFileName;
    }

    @Override
    protected String getExportExtension() {
        return "pdf";
    }

    @Override
    protected boolean checkLicense() {
        return canYouExport(4);
    }

    @Override
    protected boolean needFormatting() {
        return false;
    }

    @Override
    protected String getInfoDialogMessage() {
        return Global.loadString(21128);
    }

    @Override
    protected String getInfoDialogTitle() {
        return Global.loadString(21129);
    }

    /**
     * Removes the first occurrence of paramName along with its bracketed value, but only when "["
     * directly follows the name; otherwise the input is returned unchanged. For example, "/rv [1]
     * /rdata[abc] /rp [2]" with "/rdata" gives "/rv [1] /rp [2]". Because only the first
     * occurrence is examined, createMatrix removes "/rfn" before "/rf".
     */
    private String filterParameterString(String params, String paramName) {
        int index = params.indexOf(paramName);
        if (index != -1) {
            StringBuilder rbuf = new StringBuilder();
            if (index != 0) rbuf.append(params.substring(0, index - 1));

            int next = index + paramName.length();
            if (params.charAt(next) == '[') {
                int end = params.indexOf("]", index);
                rbuf.append(params.substring(end + 1));
            } else {
                return params;
            }
            return rbuf.toString();
        }
        return params;
    }

    /**
     * Prefers the inline rdata; otherwise it reads the data file. A missing file contributes
     * nothing before the "//PARAM//" separator.
     */
    private String createMatrix() {
        StringBuilder ret = new StringBuilder();
        String rdata = reportInfo.datasourceInfo.rdata;

        if(rdata != null) ret.append(rdata);
        else {
            String dataFileName = reportInfo.datasourceInfo.dataFileName;
            String xmlFileData = getXMLFileData(dataFileName);

            if(xmlFileData != null) ret.append(xmlFileData);
        }

        ret.append("//PARAM//");
        String param = reportInfo.reportParameter;
        param = filterParameterString(param, "/rfn");
        param = filterParameterString(param, "/rf");
        param = filterParameterString(param, "/rdata");
        param = filterParameterString(param, "/rbccerturl");

        if(!param.isEmpty()) ret.append(param);
        return ret.toString();
    }
    
    private InputStream getXMLFileStream(String dataFileName) throws Exception {
    	InputStream in = null;
        Pattern p = Pattern.compile("^https?:\\/\\/", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(dataFileName);
        if(m.lookingAt()) {
            boolean socketConnected = false;
            int addFlag = reportInfo.commonParamFlag;
        	
        	// Bit 0x40 of commonParamFlag selects the client's socketConnected mode.
        	if((addFlag & 0x40)!=0) socketConnected = true;
        	boolean isIgnoreCertificate = reportInfo.isIgnoreCertificate;

            MyHttpClient http = new MyHttpClient(isUnicode(), socketConnected, isIgnoreCertificate, reportInfo.connTimeout, reportInfo.readTimeout);
            
            // The global cookie string is joined with the out-house cookies, adding a ";"
            // separator when needed; an empty result sets no cookies on the client.
            String cookieString = Global.httpOnlyCookie.get();
            String save = getOutHouse().getCookiesString();
            if (save != null && save.length() > 0) {
                if (!cookieString.endsWith(";")) {
                    cookieString += ";";
                }
                cookieString += save;
            }

            if (!cookieString.isEmpty()) http.setCookiesString(cookieString);
            
            String postData = reportInfo.postData;
            String postCharset = reportInfo.postCharset;
            String postContentType = reportInfo.postContentType;
            
            in = http.getInputStreamFromUrl(Global.urlencode(dataFileName, false, null), null, postData, postCharset, postContentType);
           
        } else {
            in = new FileInputStream(new File(dataFileName));
        }
        return in;
    }
    

    /**
     * Returns null for a null or blank name, for the literal two-character name "", or on any read
     * failure, which is logged. The stream is decoded with the platform default charset and copied
     * in 32 KB chunks.
     */
    private String getXMLFileData(String dataFileName) {
        if(dataFileName == null) return null;
        
        dataFileName = dataFileName.trim();
        if(dataFileName.isEmpty()) return null;
        if(dataFileName.equals("\"\"")) return null;

        try {
            Reader reader = null;
            try {
            	reader = new InputStreamReader(getXMLFileStream(dataFileName));
            	Writer writer = new StringWriter();

            	char[] cbuf = new char[32768];
            	int n;
            	while((n = reader.read(cbuf)) > 0) {
            		writer.write(cbuf, 0, n);
            	}

            	String xmlData = writer.toString();
            	return xmlData;
            } finally {
            	if(reader != null) reader.close();
            }
        } catch(Exception e) {
            String strResult = "PDFExporter.getXMLFileData: filename=" + dataFileName + " : " + e.getMessage();
            CxLogger.getInstance().MessageBoxRD(strResult, null, 2, null);
            return null;
        }        
    }
    
    /**
     * Shared by every instance and created once, under a lock on BcqreClass.class, so the external
     * jar is loaded a single time.
     */
    private static URLClassLoader bcqreClassLoader = null;
    /**
     * Loads three classes from EzIssuerJava.jar at runtime and wraps them so that createCIFile can
     * call their methods through reflection.
     */
    private class BcqreClass extends m2soft.javard.dynamic.lib.ClassLoader {
    	private final Class<?> utillClass;
    	private final Class<?> barCodeDataClass;
    	private final Class<?> ezIssuerJavaClass;

    	public BcqreClass() throws Exception {
    		// The first construction creates and stores the loader; later ones attach the stored
    		// loader before the classes are loaded.
    		synchronized(BcqreClass.class) {
	    		if(bcqreClassLoader == null) {
	    			bcqreClassLoader = createClassLoader();
	    		} else {
	    			setClassLoader(bcqreClassLoader);
	    		}
    		}

    		utillClass = loadClass("com.bcqre.lib.common.utill");
    		barCodeDataClass = loadClass("com.bcqre.lib.common.BarCodeData");
    		ezIssuerJavaClass = loadClass("com.bcqre.lib.EzIssuerJava");
    	}

    	@Override
    	public String[] getJarList() {
    		String[] jarList = { 
    			"EzIssuerJava.jar"
    		};
    		return jarList;
    	}

    	public Utill newUtill() throws Exception {
    		return new Utill();
    	}

    	public BarCodeData newBarCodeData() throws Exception {
    		return new BarCodeData();
    	}

    	public EzIssuerJava newEzIssuerJava() throws Exception {
    		return new EzIssuerJava();
    	}

    	private class Utill extends m2soft.javard.dynamic.lib.ClassLoader.LoadedClass {
    		public Utill() throws Exception{
    			super(BcqreClass.this.utillClass);
    		}

    		public byte[] addFile(byte[] inDocData, byte[] fileName, String tag) throws Exception {
    			// Looks up the method by exact parameter types on every call and invokes it on the
    			// wrapped instance.
    			Method addFile = cls.getDeclaredMethod("addFile", byte[].class, byte[].class, String.class);
    			return (byte[]) addFile.invoke(obj, inDocData, fileName, tag);
    		}
    	}

    	class BarCodeData extends m2soft.javard.dynamic.lib.ClassLoader.LoadedClass {
    		public BarCodeData() throws Exception {
    			super(BcqreClass.this.barCodeDataClass);
    		}
    	}

    	class EzIssuerJava extends m2soft.javard.dynamic.lib.ClassLoader.LoadedClass {
    		public EzIssuerJava() throws Exception {
    			super(BcqreClass.this.ezIssuerJavaClass);
    		}

    		public String createMatrix2BinFixedSize(String docSerial, String docName, String pageName, int saveFlag, BarCodeData barCodeData, String resultPath, int readDocFlag, String tag, byte[] inDocData, int width, int minHeight, int maxHeight) throws Exception {
    			// The parameter types must match the loaded method exactly, which is why ints are
    			// given as Integer.TYPE and the barcode type as the loaded class.
    			Method createMatrix2BinFixedSize = cls.getDeclaredMethod("CreateMatrix2BinFixedSize", new Class<?>[] {String.class, String.class, String.class, Integer.TYPE, barCodeData.cls, String.class, Integer.TYPE, String.class, byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE});
    			return (String) createMatrix2BinFixedSize.invoke(obj, new Object[] {docSerial, docName, pageName, saveFlag, barCodeData.obj, resultPath, readDocFlag, tag, inDocData, width, minHeight, maxHeight});
    		}
    	}
    }

    /**
     * Returns true on success, or when there is nothing to generate. The output folder is "temp/"
     * under the third ancestor of the certificate path: "/a/b/c/d/cert" gives "/a/b/temp/". If the
     * path has fewer ancestors, the method returns false.
     */
    private boolean createCIFile(String certIssuerData) {
        if(certIssuerData == null || certIssuerData.isEmpty()) return false;

        String certUrl = exportInfo.bcCertUrl;

        File temp = new File(certUrl);
        for(int i=0;(i < 3 && temp != null); i++, temp = temp.getParentFile()) {}
        if(temp == null) return false;

        exportInfo.saveCIFile = temp.getPath() + File.separator + "temp/";
        File f = new File(exportInfo.saveCIFile);

        // Creates the folder if it is missing, or deletes the files already in it so that old page
        // images do not remain.
        if(!f.exists()) f.mkdir();
        else {
            File[] arrFiles = f.listFiles();
            for(int i=0;i < arrFiles.length; i++) arrFiles[i].delete();
        }

        StringBuilder pageNameBuilder = new StringBuilder(), resultPathBuilder = new StringBuilder();
        // Cover pages are excluded. Two pages give "default1$default2$" and output paths ending in
        // default_1.tmp$ and default_2.tmp$.
        int nTotPage = documentInfo._NumPage - documentInfo._bCover;

        //filename 없이 {default}1 ~ nTotPage 타입으로 만들기.
        for(int i = 0; i < nTotPage; i++) {
            pageNameBuilder.append("default").append(i + 1).append("$");
            resultPathBuilder.append(exportInfo.saveCIFile).append("default").append("_").append(i + 1).append(".tmp").append("$");
        }

        String docNames = pageNameBuilder.toString();
        String certIssuerOut = resultPathBuilder.toString();
        // With no pages, the method reports success without calling the library.
        if(docNames.isEmpty() || certIssuerOut.isEmpty()) return true;

        //변수 만들기.
        try {
            BcqreClass bcqreClass = new BcqreClass();

            BcqreClass.Utill utill = bcqreClass.newUtill();

            byte[] docData = null;
            String fileName = reportInfo.mrdFileName; //자신의 mrd 파일이름을 적는다.
            String charset = documentInfo.getCharset();
            // The document payload is built in two steps: the mrd file name tagged M2U, then the
            // report data tagged M2D, both encoded in the document charset.
            byte[] keyName = fileName.getBytes(Global.getCharset(charset));
            docData = utill.addFile(docData, keyName, "M2U");
            docData = utill.addFile(docData, certIssuerData.getBytes(Global.getCharset(charset)), "M2D");

            if(docData == null) return true;

            String docSerial = "";
            Calendar now = Calendar.getInstance();
            pageNameBuilder = new StringBuilder();
            // Calendar.MONTH is zero-based and HOUR is the 12-hour field, and the numbers are
            // appended without padding.
            pageNameBuilder.append(now.get(Calendar.YEAR)).append(now.get(Calendar.MONTH)).append(now.get(Calendar.DATE)).append(now.get(Calendar.HOUR)).append(now.get(Calendar.MINUTE)).append(now.get(Calendar.SECOND));
            docSerial = pageNameBuilder.toString();  //mrd 파일만드는 시간을 serial로 해준다.

            int ciHeightMin = 45;   //최소세로크기
            int saveImage = 1;      //1: File로 이미지 생성, 0: 이미지 생성 하지않음

            // Scales the rectangle by 2.54/1000. The width is then clamped to 0.8 to 227.4, and
            // the height is left unclamped.
            double ciWidth = exportInfo.rectCertIssuer.getWidth() * 0.00254;
            double ciHeight = exportInfo.rectCertIssuer.getHeight() * 0.00254;

            // ci 파일생성시 ci 사이즈한계로 인한 에러 방지
            if(ciWidth < 0.8) ciWidth = 0.8;
            else if(ciWidth > 227.4) ciWidth = 227.4;

            // For example, a width of 10000 becomes 25.4, then 25.4/2.54*450 = 4500, then
            // (4500-11)/3 = 1496 after truncation.
            int ciWidthInt = (int) (((ciWidth / 2.54 * 450) - 11) / 3);
            int ciHeightInt = (int) (((ciHeight / 2.54 * 450) - 11) / 3);

            // Any computed height below 45 is raised to 46, so the maximum height passed stays
            // above the fixed minimum of 45.
            if(ciHeightInt < ciHeightMin) ciHeightInt = ciHeightMin + 1;

            BcqreClass.EzIssuerJava ezIssuerJava = bcqreClass.newEzIssuerJava();
            String result = ezIssuerJava.createMatrix2BinFixedSize(docSerial, "default", docNames, saveImage, bcqreClass.newBarCodeData(), certIssuerOut, 0, "MRD%$", docData, ciWidthInt, ciHeightMin, ciHeightInt);

            // The call succeeds if "OK" appears anywhere in the result string; otherwise
            // saveCIFile is cleared and the result is logged.
            int nOK_Index = result.indexOf("OK");
            if( nOK_Index >= 0) return true;
            else {
                exportInfo.saveCIFile = null;
                CxLogger.getInstance().MessageBoxRD("CreateMatrix2BinFixedSize : " + result, null, 2, null);
                return false;
            }
        }
        catch (Exception e) {
            CxLogger.getInstance().MessageBoxRD("CreateMatrix2BinFixedSize : " + e.getMessage(), null, 2, e);
            return false;
        }
    }

    //*****************************************************
    // save form field
    //*****************************************************
    private static final String[] typeChars = {"3", "l", "8", "u", "n", "H"};

    /**
     * Builds the field tree recursively. A node with children that is not type 1 becomes a
     * container of kid fields, and a type 1 node with children becomes a radio group. A childless
     * node becomes a single widget: 0 text, 1 checkbox, 2 signature, 3 a /Pen field. Rectangles
     * are built as (startX, endY, endX, startY), so startY is the top edge.
     */
    private PdfFormField saveFormField(PDFFormFieldTreeNode node) throws Exception {
        PdfFormField field = null;
        if(node.childs != null && node.bFormFieldType != 1) {
            field = PdfFormField.createEmpty(writer);
            field.setFieldName(node.lpFormFieldName);
            int size = node.childs.size();
            for(int i = 0; i < size; i++) {
                PDFFormFieldTreeNode child = node.childs.get(i);
                PdfFormField kid = saveFormField(child);
                field.addKid(kid);
            }
        } else if(node.bFormFieldType == 1 && node.childs != null) {
            field = PdfFormField.createRadioButton(writer, true);
            field.setFieldName(node.lpFormFieldName);

            // /Opt lists every child's value as UTF-16BE text. Button i uses the on-state name
            // String.valueOf(i), its index into /Opt.
            PdfArray arr = new PdfArray();
            int size = node.childs.size();
            for(int i = 0; i < size; i++) {
                PDFFormFieldTreeNode child = node.childs.get(i);
                arr.add(new PdfString(PdfEncodings.convertToBytes(child.lpFormFieldValue, "UnicodeBig")));
            }
            field.put(PdfName.OPT, arr);

            for(int i = 0; i < size; i++) {
                PDFFormFieldTreeNode child = node.childs.get(i);
                PdfFormField rb1 = null;

                // With a check type set, RadioCheckField builds the widget and /MK /CA sets its
                // caption; otherwise an empty field is used.
                if(exportInfo.radioFormCheckType > 0) {
                    RadioCheckField bt = new RadioCheckField(writer, new Rectangle(child.startX, child.endY, child.endX, child.startY), "radio", String.valueOf(i));
                    bt.setBorderStyle(0);       //테두리 스타일
                    bt.setBorderColor(null);    //테두리 색상
                    bt.setBorderWidth(1);       //테두리 크기
                    bt.setChecked(false);   //default 로 선택되었는지안되었는지에 대한


                    rb1 = bt.getRadioField();

                    PdfDictionary dicInner = new PdfDictionary();
                    dicInner.put(PdfName.CA, new PdfString(typeChars[exportInfo.radioFormCheckType - 1]));  // 버튼 문양 설정
                    rb1.put(PdfName.MK, dicInner);
                } else {
                    rb1 = PdfFormField.createEmpty(writer);
                }

                //선택안된상태
                rb1.setValueAsName("Off");
                rb1.setAppearanceState("Off");
                PdfAppearance tp1off = writer.getDirectContent().createAppearance(child.endX - child.startX, child.startY - child.endY);
                PdfAppearance tp1on = writer.getDirectContent().createAppearance(child.endX - child.startX, child.startY - child.endY);
                rb1.setAppearance(PdfAnnotation.APPEARANCE_NORMAL, "Off", tp1off);
                rb1.setAppearance(PdfAnnotation.APPEARANCE_NORMAL, String.valueOf(i), tp1on);
                rb1.setWidget(new Rectangle(child.startX, child.endY, child.endX, child.startY), PdfAnnotation.HIGHLIGHT_INVERT);

                if((child.bFormFieldHide & 4) != 0 || (child.bFormFieldHide & 8) != 0)
                    field.setFieldFlags(getFormFieldFlag(child.bFormFieldHide));

                rb1.setFlags(PdfAnnotation.FLAGS_PRINT);
                rb1.setPage();
                field.addKid(rb1);
            }
        } else {
            switch (node.bFormFieldType) {
                case 0:{
                    // Bit 0x10 of bFormFieldHide makes the text field multiline; the field is not
                    // a password field and has no length limit.
                    field = PdfFormField.createTextField(writer, (node.bFormFieldHide & 0x10) > 0, false, 0);
                    field.setQuadding(node.bTextFieldAlign);

                    PdfAppearance tp = writer.getDirectContent().createAppearance(node.endX - node.startX, node.startY - node.endY);
                    try {
                        // The default appearance uses non-embedded Courier at the node's font
                        // height; if the font cannot be created, the error is logged and the
                        // appearance carries no font.
                        BaseFont bf = BaseFont.createFont("Courier", BaseFont.CP1252, false);
                        tp.setFontAndSize(bf, node.fTextFieldFontHeight);
                    } catch (Exception e) {
                        CxLogger.getInstance().MessageBoxRD(e.toString(), null, 0x20, e);
                    }
                    field.setDefaultAppearanceString(tp);

                    break;
                }
                // The checkbox starts Off, with "Off" and "On" appearances and its single value
                // listed in /Opt.
                case 1:{
                    field = PdfFormField.createCheckBox(writer);
                    //선택안된상태
                    field.setValueAsName("Off");
                    field.setAppearanceState("Off");
                    PdfAppearance tp1 = writer.getDirectContent().createAppearance(node.endX - node.startX, node.startY - node.endY);
                    PdfAppearance tp2 = writer.getDirectContent().createAppearance(node.endX - node.startX, node.startY - node.endY);
                    field.setAppearance(PdfAnnotation.APPEARANCE_NORMAL, "Off", tp1);
                    field.setAppearance(PdfAnnotation.APPEARANCE_NORMAL, "On", tp2);

                    //value
                    PdfArray arr = new PdfArray();
                    arr.add(new PdfString(PdfEncodings.convertToBytes(node.lpFormFieldValue, "UnicodeBig")));
                    field.put(PdfName.OPT, arr);

                    if(exportInfo.radioFormCheckType > 0) {
                        PdfDictionary dicInner = new PdfDictionary();
                        dicInner.put(PdfName.CA, new PdfString(typeChars[exportInfo.radioFormCheckType - 1]));  // 버튼 문양 설정
                        field.put(PdfName.MK, dicInner);
                    }

                    break;
                }
                case 2:{
                    field = PdfFormField.createSignature(writer);
                    break;
                }
                case 3:{
                    field = PdfFormField.createEmpty(writer);
                    field.put(PdfName.FT, new PdfName("Pen"));
                    break;
                }
            }
            // The widget rectangle, flags, name and page apply to all four leaf types.
            field.setWidget(new Rectangle(node.startX, node.endY, node.endX, node.startY), PdfAnnotation.HIGHLIGHT_INVERT);
            if((node.bFormFieldHide & 4) != 0 || (node.bFormFieldHide & 8) != 0)
                field.setFieldFlags(getFormFieldFlag(node.bFormFieldHide));
            field.setFlags(PdfAnnotation.FLAGS_PRINT);
            field.setFieldName(node.lpFormFieldName);
            field.setPage();
        }

        return field;
    }

    /**
     * Bit 4 maps to field flag 1 and bit 8 to field flag 2, the ReadOnly and Required bits in the
     * PDF field-flag layout; for example, 12 gives 3.
     */
    private int getFormFieldFlag(byte bEditFlag) {
        int flag = 0x0;
        if((bEditFlag & 4) != 0) flag |= 1;
        if((bEditFlag & 8) != 0) flag |= 2;
        return flag;
    }

    // /rpaper option 처리
    private void changePageKind() throws Exception {
        // Maps the paper name to a target size in points; an unknown name leaves the file
        // untouched. A landscape source gets a rotated target, and when the source already matches
        // the target, nothing is rewritten.
        Rectangle rectSrc = document.getPageSize();
        Rectangle rectDst;

        if(reportInfo.printInfo.prnPaperSize.equals("A3")) rectDst = PageSize.A3;
        else if(reportInfo.printInfo.prnPaperSize.equals("A4")) rectDst = PageSize.A4;
        else if(reportInfo.printInfo.prnPaperSize.equals("B4")) rectDst = new RectangleReadOnly((728f), 1031f);
        else if(reportInfo.printInfo.prnPaperSize.equals("B5")) rectDst = new RectangleReadOnly(516f, 728f);
        else if(reportInfo.printInfo.prnPaperSize.equals("B3")) rectDst = new RectangleReadOnly(1031f, 1459f);
        else if(reportInfo.printInfo.prnPaperSize.equals("LETTER")) rectDst = PageSize.LETTER;
        else if(reportInfo.printInfo.prnPaperSize.equals("136")) rectDst = new RectangleReadOnly((14f * 72f), (11f * 72f));
        else if(reportInfo.printInfo.prnPaperSize.equals("80")) rectDst = new RectangleReadOnly(616f, 792f);
        else if(reportInfo.printInfo.prnPaperSize.equals("A1")) rectDst = PageSize.A1;
        else if(reportInfo.printInfo.prnPaperSize.equals("A2")) rectDst = PageSize.A2;
        else if(reportInfo.printInfo.prnPaperSize.equals("A5")) rectDst = PageSize.A5;
        else return; // default
        boolean isRotate = false;
        if(rectSrc.getWidth() > rectSrc.getHeight()) {
            isRotate = true;
            rectDst = rectDst.rotate();
        }
        if(rectDst.equals(rectSrc)) return;

        File fileSrc = new File(pdfFileName);
        File fileDst = new File(pdfFileName + ".pdf");

        PdfReader pdfTemplateReader = null;
        // Reads back the file just closed, using the owner password encoded as ISO-8859-1 when one
        // was set.
        if(exportInfo.pdfOwnerPassword == null) pdfTemplateReader = new PdfReader(pdfFileName);
        else pdfTemplateReader = new PdfReader(pdfFileName, exportInfo.pdfOwnerPassword.getBytes(Global.getCharset("ISO-8859-1")));

        Document doc = new Document(rectDst);
        // Writes to a sibling file ending in ".pdf.pdf" with the same viewer, rotation and
        // encryption options, then replaces the original.
        PdfWriter pdfTemplateWriter = PageDictPdfWriter.getInstance(doc, new FileOutputStream(fileDst));

		/*
		 * Make pdf file options
		 */

        pdfTemplateWriter.setOpenAction(new PdfAction(PdfAction.PRINTDIALOG));

        //rotate option Optimizing the display
        if(exportInfo.rotatePDF > 0) {
            pdfTemplateWriter.setPageEvent(new PdfRotateEvent(exportInfo.rotatePDF > 3 ? exportInfo.rotatePDF - 3 : (int)exportInfo.rotatePDF));
        }

        // viewer pref for printer scaling
        if((reportInfo.commonParamFlag & 0x20000000) > 0) {
            pdfTemplateWriter.addViewerPreference(PdfName.PRINTSCALING, PdfName.NONE);
        }

        //password option
        if(exportInfo.pdfOwnerPassword != null || exportInfo.pdfUserPassword != null)
            pdfTemplateWriter.setEncryption(true, exportInfo.pdfUserPassword, exportInfo.pdfOwnerPassword, exportInfo.pdfPermission);

        doc.open();
        Image image;
        PdfImportedPage pdfImportedPage;
        int nTotalPage = pdfTemplateReader.getNumberOfPages();

        // Each source page is imported as an image at the origin and scaled so that its width
        // fills the target. For example, a 595 pt wide A4 page on an 842 pt wide A3 page is scaled
        // to 141.5%; rotated pages are turned -90 degrees and scaled by the source height instead.
        for(int i = 1; i <= nTotalPage; i++) {
            if(i != 1) doc.newPage();
            pdfImportedPage = pdfTemplateWriter.getImportedPage(pdfTemplateReader, i);

            image = Image.getInstance(pdfImportedPage);
            image.setAbsolutePosition(0, 0);
            if(isRotate) {
                image.setRotationDegrees(-90);
                image.scalePercent((100f * rectDst.getWidth()) / pdfImportedPage.getHeight());
            } else image.scalePercent((100f * rectDst.getWidth()) / pdfImportedPage.getWidth());
            doc.add(image);
        }
        doc.close();
        fileSrc.delete();
        fileDst.renameTo(fileSrc);
    }

	/*
	 * PDF bookmark
	 */
    private void makeBookmark(PdfWriter writer, TableOfContentsTreeNode node, PdfOutline root) {
        // Node rectangles are in thousandths of an inch and converted to points at 72 per inch.
        // The top is flipped to PDF's bottom-up axis: on an 842 pt page, a top of 1000 gives
        // (842/72-1)*72 = 770 pt.
        float curPageHeight = document.getPageSize().getHeight() / Math.round(72f);
        float curLeft = (node.getRect().left / 1000f) * Math.round(72f);
        float curTop =  (curPageHeight - (node.getRect().top / 1000f)) * Math.round(72f);

        PdfDestination d = new PdfDestination(PdfDestination.XYZ, curLeft, curTop, 0);

        // A labelled node gets a title outline at its level, or reuses the cached one when the
        // label matches, so consecutive nodes with the same label share one title. Level 1 titles
        // are created open.
        if (node.getLabel() != null) {
            PdfOutline titleNode = bookmarkTitleArray[node.getLevel() - 1];

            if (titleNode == null) {
                PdfOutline aNode = new PdfOutline(root, PdfAction.gotoLocalPage(node.getPageNo(), d, writer), node.getLabel(), node.getLevel() == 1);
                bookmarkTitleArray[node.getLevel() - 1] = aNode;
                root = aNode;
            } else {
                String curTitle = node.getLabel();
                String cacheTitle = titleNode.getTitle();
                if (curTitle.equals(cacheTitle)) {
                    root = bookmarkTitleArray[node.getLevel() - 1];
                } else {
                    PdfOutline aNode = new PdfOutline(root, PdfAction.gotoLocalPage(node.getPageNo(), d, writer), node.getLabel(), node.getLevel() == 1);
                    bookmarkTitleArray[node.getLevel() - 1] = aNode;
                    root = aNode;
                }
            }
        }

        // The entry itself is titled with the node's field text, created closed, and placed under
        // the title or under the parent passed in.
        PdfOutline curNode = new PdfOutline(root, PdfAction.gotoLocalPage(node.getPageNo(), d, writer), node.getField(), false);

        if (!node.getChildren().isEmpty()) {
            for (int i = 0; i < node.getChildren().size(); i++) {
                TableOfContentsTreeNode n = node.getChildren().get(i);
                makeBookmark(writer, n, curNode);

                // After the last child, the cache slot for the next level is cleared, so the
                // children of a later node start new titles.
                if (i == node.getChildren().size() - 1) bookmarkTitleArray[node.getLevel()] = null;
            }
        }
    }
}
