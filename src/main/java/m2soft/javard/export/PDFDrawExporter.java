/*
 * Exports report pages to a PDF file through iText by overriding the DrawExporter hooks.
 * preProcessDocument builds the document and writer from the first page's size, applies the print,
 * rotation, compression, viewer and encryption settings, and then opens the document. Each later
 * page gets its own size and a new PDF page, and getGraphics2D returns a Graphics2D that draws
 * onto the current page. The saved name replaces the source extension with pdf, and closeDocument
 * closes the document only if it was created.
 */
package m2soft.javard.export;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.io.FileOutputStream;

import m2soft.javard.model.RECT;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.pdf.api.PdfApiUtility;

public class PDFDrawExporter extends DrawExporter {
   private Document document;
   private PdfWriter writer;
   private String pdfFileName;

   public PDFDrawExporter(ReportGenerator reportGenerator, String fileName) {
      super(reportGenerator, fileName);
   }

   @Override
   protected void preProcessDocument(KPageMap startPage) throws Exception {
      Rectangle rectangle = PdfApiUtility.getPageRectangle(startPage);
      document = new Document(rectangle);

      String fileName = getFilename();
      int extIndex = Global.extensionDotIndex(fileName);
      // Replaces the text after the last dot with "pdf", so "report.mrd" becomes "report.pdf"; a
      // file name without a dot gets ".pdf" appended.
      pdfFileName = extIndex == -1 ? fileName + "." + getExportExtension() : fileName.substring(0, extIndex + 1) + getExportExtension();

      writer = PageDictPdfWriter.getInstance(document, new FileOutputStream(pdfFileName));
      // With the print dialog, any rotatePDF above 0 adds a rotate event, and values above 3 are
      // reduced by 3. Without it, only values above 3 do, so 5 gives 2 either way, while 2 rotates
      // only with the dialog.
      if (reportInfo.exportInfo.bPdfPrintDialog) {
         writer.setOpenAction(new PdfAction(5));
         if (reportInfo.exportInfo.rotatePDF > 0) {
            writer.setPageEvent(new PdfRotateEvent(reportInfo.exportInfo.rotatePDF > 3 ? reportInfo.exportInfo.rotatePDF - 3 : (int) reportInfo.exportInfo.rotatePDF));
         }
      } else {
         if (reportInfo.exportInfo.rotatePDF > 3) {
            writer.setPageEvent(new PdfRotateEvent(reportInfo.exportInfo.rotatePDF - 3));
         }
      }

      if (exportInfo.pdfCompMode == 2) {
         writer.setCompressionLevel(1);
      }

      if ((reportInfo.commonParamFlag & 0x20000000) > 0) {
         writer.addViewerPreference(PdfName.PRINTSCALING, PdfName.NONE);
      }

      String ownerPassword = exportInfo.pdfOwnerPassword;
      String userPassword = exportInfo.pdfUserPassword;
      // Encryption is turned on when either password is set; the other one may be null.
      if (ownerPassword != null || userPassword != null) {
         int permission = exportInfo.pdfPermission;
         writer.setEncryption(true, userPassword, ownerPassword, permission);
      }

      // Opened only after every writer setting above, since iText rejects some of them, such as
      // encryption, once the document is open.
      document.open();
   }

   @Override
   protected void closeDocument() {
      if (document != null) {
         document.close();
      }

      super.closeDocument();
   }

   @Override
   protected void preProcessPage(KPageMap page, boolean startPage) {
      // The first page already has the size passed to the Document constructor. For later pages
      // setPageSize must come before newPage, because it applies to the page started next.
      if (!startPage) {
         Rectangle rectangle = PdfApiUtility.getPageRectangle(page);
         document.setPageSize(rectangle);
         document.newPage();
      }
   }

   @Override
   protected void postProcessPage(KPageMap page) {
   }

   @Override
   protected void postProcessDocument() {
      // Records the produced .pdf path, not the name passed in, in the controller's saved-file
      // list.
      reportInfo.rdPanel.getReportController().addSaveFileList(getExportFilename());
   }

   @Override
   protected Graphics2D getGraphics2D(KPageMap page) {
      PdfContentByte pdfContectByte = writer.getDirectContent();
      Rectangle pageRectangle = PdfApiUtility.getPageRectangle(page);
      float width = pageRectangle.getWidth();
      float height = pageRectangle.getHeight();
      Graphics2D graphics2d = pdfContectByte.createGraphicsShapes(width, height);

      graphics2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

      // Because translate follows scale, the 150 offset is in pre-scale drawing units, which moves
      // the origin by about 11 points on each axis.
      AffineTransform affineTransform = new AffineTransform();
      affineTransform.scale(0.07384615391492844, 0.07384615391492844);
      affineTransform.translate(150, 150);
      graphics2d.transform(affineTransform);
      return graphics2d;
   }

   @Override
   protected RECT getPageRect(KPageMap page) {
      return page._getPageRect(-1);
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
   protected String getInfoDialogMessage() {
      return (Global.loadString(21128));
   }

   @Override
   protected String getInfoDialogTitle() {
      return (Global.loadString(21129));
   }
}
