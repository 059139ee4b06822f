/*
 * Writes the PDF through PDFExporter and, beside it, a UTF-8 MML file with one entry per page. A
 * page gets a full MML document when it needs one and a short >NONE marker otherwise.
 */
package m2soft.javard.export;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.OffsetWriter;

public class CertPDFExporter extends PDFExporter {

	private MmlWriter writer = null;

	public CertPDFExporter(final ReportGenerator reportGenerator,
			final String pdfFileName, final String mmlFileName)
			throws IOException {
		super(reportGenerator, pdfFileName);
		writer = new OffsetWriter(new BufferedOutputStream(
			new FileOutputStream(mmlFileName), 32768),
			Charset.forName("UTF-8"));
	}

	@Override
	protected void onProcessPage(KPageMap page, int pageNumber)
			throws Exception {
		// The flag is cleared before rendering so that only what super.onProcessPage records for
		// this page picks the entry. Bit 0x20000 of commonFlag forces the full entry either way.
		exportInfo.hasWaterCode = false;
		super.onProcessPage(page, pageNumber);
		if (!exportInfo.hasWaterCode
			&& (reportInfo.commonFlag & 0x20000) == 0) {
			writer.write(">NONE");
		} else {
			MMLExporter.writeMmlStart(writer);
			writer.writeStartTag("DOCUMENT");
			writer.writeStartTag("HEAD");
			MMLExporter.writeInformation(writer, documentInfo.lpTitle,
					documentInfo.FileName, exportInfo.m_docWriter,
					documentInfo._bCover, documentInfo._SPNo, 0, false, null,
					null);
			MMLExporter.updateExportInfoVariable(exportInfo,
					documentInfo.FontTable[0].FontName);
			MMLExporter.updateKPageMapVariable(exportInfo, page);
			MMLExporter.writeGUI(writer, reportInfo);
			MMLExporter.writeFormFieldAttr(writer, reportInfo);
			MMLExporter.writeVariable(writer, reportInfo);
			MMLExporter.writeDataServer(writer, reportInfo);
			writer.writeEndTag("HEAD");
			writer.writeStartTag("BODY");
			// writeMmlPage runs with _CurPage set to this page, and the displayed page number is
			// put back afterwards.
			int oldCurPage = documentInfo._CurPage;
			documentInfo._CurPage = pageNumber;
			page.writeMmlPage(writer, pageNumber);
			documentInfo._CurPage = oldCurPage;
			writer.writeEndTag("BODY");
			writer.writeEndTag("DOCUMENT");
		}
		// Both branches end the entry with the MML end tag and flush it to the file.
		writer.writeEndTag("MML");
		writer.flush();
	}

	@Override
	protected void closeDocument() {
		try {
			// A close failure is ignored, so super.closeDocument still runs and the PDF is
			// finished.
			writer.close();
		} catch (IOException ignored) {
		}
		super.closeDocument();
	}

	@Override
	protected boolean needFormatting() {
		return true;
	}
}
