/*
 * Writes the PDF through PDFExporter and a companion text file through a DohStreamBuf. Each page
 * adds either a >NONE marker or the page's text objects, followed by "</MML>".
 */
package m2soft.javard.export;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.KPageMap;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.CxLogger;

public class CertPDFExporter2 extends PDFExporter {

	private DohStreamBuf os = null;

	public CertPDFExporter2(ReportGenerator reportGenerator,
			String pdfFileName, String txtFileName) throws IOException {
		super(reportGenerator, pdfFileName);
		BufferedOutputStream fileOut = new BufferedOutputStream(
			new FileOutputStream(txtFileName));
		os = new DohStreamBuf(200, reportInfo.outHouse);
		os.open(fileOut);
		// Unicode documents begin the text file with the little-endian byte order mark FF FE.
		if (documentInfo.isUnicode()) {
			byte[] leadBytes = new byte[2];
			leadBytes[0] = (byte) 0xFF;
			leadBytes[1] = (byte) 0xFE;
			os.write(leadBytes, 2);
		}
	}

	@Override
	protected void onProcessPage(KPageMap page, int pageNumber)
			throws Exception {
		// The flag is reset for each page so that a value left from an earlier page cannot select
		// text objects here. Bit 0x20000 of commonFlag selects them regardless.
		exportInfo.hasWaterCode = false;
		super.onProcessPage(page, pageNumber);
		if (!exportInfo.hasWaterCode
			&& (reportInfo.commonFlag & 0x20000) == 0) {
			os.writeOnlyString(">NONE");
		} else {
			page._SaveTextObjects(os);
		}
		os.writeOnlyString("</MML>");
	}

	@Override
	protected void closeDocument() {
		try {
			// Reporting a close error instead of throwing lets the PDF still be closed.
			os.close();
		} catch (IOException ioe) {
			CxLogger.getInstance().MessageBoxRD(ioe.toString(), null, 2, ioe);
		}
		super.closeDocument();
	}

	@Override
	protected boolean needFormatting() {
		return true;
	}
}
