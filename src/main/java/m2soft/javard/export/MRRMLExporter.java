/*
 * Writes a report's pages to a UTF-8 XML file with an MRRML root: a HEAD with document flags and a
 * font list, then a BODY holding each selected page's own saveMrrml output, then the closing root
 * tag. process opens the writer, calls the head, body and tail writers in that order, and closes
 * the writer in a finally block. The three writers share the writer field, so they only work while
 * process runs. Page data comes from the ReportGenerator and DocumentInfo captured at
 * construction.
 */
package m2soft.javard.export;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DocumentInfo;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.MrrmlWriter;

public class MRRMLExporter implements Constants, Exporter {
   private final ReportGenerator reportGenerator;
   private final ReportInfo reportInfo;
   private final DocumentInfo documentInfo;
   private String exportFilename;
   private MrrmlWriter writer;

   public MRRMLExporter(ReportGenerator reportGenerator, String exportFilename) {
      this.reportGenerator = reportGenerator;
      this.reportInfo = reportGenerator.getReportInfo();
      this.documentInfo = reportGenerator.getDocumentInfo();

      setFilename(exportFilename);
   }

   @Override
   public void setFilename(String exportFilename) {
      this.exportFilename = exportFilename;
   }

   @Override
   public boolean process(int startPage, int endPage) throws Exception {
      // Output goes through a 32 KB buffer, and the finally below closes the writer even when a
      // page fails to save.
      writer = new MrrmlWriter(new BufferedOutputStream(new FileOutputStream(exportFilename), 32768), Charset.forName("UTF-8"));
      try {
      saveMrrmlHead();

      // -1 for both bounds means every page, so a 10-page document becomes 0 through 9; bounds are
      // zero-based and inclusive.
      if (startPage == -1 && endPage == -1) {
         startPage = 0;
         endPage = documentInfo._NumPage - 1;
      }

      saveMrrmlBody(startPage, endPage);
      saveMrrmlTail();
      } finally {
         writer.close();
      }
      return true;
   }

   private void saveMrrmlHead() throws Exception {
      writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
      writer.write("<MRRML version=\"1.0\">");
      // The false argument leaves the tag open so the optional attributes can be added before the
      // > written after them.
      writer.writeStartTag("HEAD", false);

      if (documentInfo.F_HTMLType) {
         writer.writeAttribute("HtmlType", documentInfo.F_HTMLType);
      }

      if (documentInfo._bBody != 0) {
         writer.writeAttribute("RWBODY", documentInfo._bBody);
      }

      if (documentInfo._bDetailFontSize) {
         writer.writeAttribute("DetailFontSize", documentInfo._bDetailFontSize);
      }

      writer.write(">");
      writer.writeStartTag("FONTLIST", false);
      writer.writeAttribute("Count", documentInfo.MaxFTSize);
      writer.write(">");

      for (int i = 0; i < documentInfo.MaxFTSize; i++) {
         writer.writeStartTag("FONTITEM", false);

         // A font entry with index -1 is written as the default typeface, taking both idx and name
         // from the FontTable slot at bDefTypeface.
         if (documentInfo.FontTable[i].index == -1) {
            writer.writeAttribute("idx", documentInfo.CKGlobal.kdc.bDefTypeface);
            writer.writeAttribute("Value", documentInfo.FontTable[documentInfo.CKGlobal.kdc.bDefTypeface].FontName);
         } else {
            writer.writeAttribute("idx", documentInfo.FontTable[i].index);
            writer.writeAttribute("Value", documentInfo.FontTable[i].FontName);
         }

         writer.write("/>");
      }

      writer.writeEndTag("FONTLIST");
      writer.writeEndTag("HEAD");
   }

   private void saveMrrmlBody(int startPage, int endPage) throws Exception {
      writer.writeStartTag("BODY");

      // With part saving on and dialog option 0, only the current page is written, and only if it
      // is already loaded; startPage and endPage are ignored.
      if (reportInfo.exportInfo.partSave != 0 && reportInfo.exportInfo.partSaveDialogOpt == 0) {
         if (documentInfo._PageList[documentInfo._CurPage].ptrPage != null) {
            documentInfo._PageList[documentInfo._CurPage].ptrPage.saveMrrml(writer);
         }
      } else {
         boolean isSwapIn = false;
         int SaveCurPage = documentInfo._CurPage;

         // node carries the object that _GetAllBodyPage returns for one page into the next page
         // before that page is messaged and saved; it starts from the current page.
         Object node = reportGenerator._GetAllBodyPage(SaveCurPage);

         try {
            for (int i = startPage; i <= endPage; i++) {
               if (reportInfo.exportInfo.partSave != 0 && reportInfo.exportInfo.partSaveDialogOpt == 1) {
                  // IsSavingPage takes a one-based page number, hence i + 1.
                  if (!reportInfo.exportInfo.IsSavingPage(i + 1))  {
                     continue;
                  }
               }
               // A page that is not in memory is swapped in just for this save and swapped out
               // again after it is written.
               if (documentInfo._PageList[i].ptrPage == null) {
                  reportGenerator._SwapInWithoutFormatting(i);
                  isSwapIn = true;
               }
               if (node != null) {
                  reportGenerator._PutAllBodyPage(i, node, false);
               }
               reportGenerator._SendPageMsg(i);

               documentInfo._PageList[i].ptrPage.saveMrrml(writer);
               node = reportGenerator._GetAllBodyPage(i);
               if (isSwapIn ) {
                  reportGenerator._SwapOut(i);
                  isSwapIn = false;
               }
            }
         } finally {
            // Hands the last collected object back to the page that was current when saving began,
            // also when saving fails.
            if (node != null) {
               reportGenerator._PutAllBodyPage(SaveCurPage, node, false);
            }
         }
      }

      writer.writeEndTag("BODY");
   }

   public void saveMrrmlTail() throws IOException {
      writer.writeEndTag("MRRML");
   }
}
