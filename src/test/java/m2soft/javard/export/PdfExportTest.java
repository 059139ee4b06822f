package m2soft.javard.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import m2soft.javard.MrdFixture;
import m2soft.javard.gui.RdCtrl;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.object.HTE_Text;

/** SaveAsPdfFile through PDFExporter, and its rotate option (/rpdfrotate [type,degree]). */
class PdfExportTest {

	@TempDir
	File dir;

	/** The PDF of a two-page report opened with the given parameters. */
	PdfReader twoPages(String params) throws Exception {
		ReportGenerator rg = MrdFixture.generator();
		File mrd = MrdFixture.write(new File(dir, "two.mrd"), "",
				MrdFixture.page(rg, MrdFixture.text(rg, 500, 2000, 4000, 2600, "one")),
				MrdFixture.page(rg, MrdFixture.text(rg, 500, 2000, 4000, 2600, "two")));
		File pdf = new File(dir, "o.pdf");
		assertTrue(MrdFixture.open(mrd, params).SaveAsPdfFile(pdf.getPath()));
		return new PdfReader(pdf.getPath());
	}

	@Test
	void textAndRectangleReachThePdf() throws Exception {
		RdCtrl ctl = MrdFixture.open(MrdFixture.staticReport(dir, "Hello page"), "");
		File pdf = new File(dir, "o.pdf");
		assertTrue(ctl.SaveAsPdfFile(pdf.getPath()));
		PdfReader reader = new PdfReader(pdf.getPath());
		assertEquals(1, reader.getNumberOfPages());
		assertEquals("Hello page", new PdfTextExtractor(reader).getTextFromPage(1).trim());
		String content = new String(reader.getPageContent(1), "ISO-8859-1");
		// the red rectangle (500,1500)-(3000,2000) in points from the bottom left of an A4 page
		assertTrue(content.contains("1 0 0 rg"), content);
		assertTrue(content.contains("54 676.4 180 36 re"), content);
		assertEquals(0, reader.getPageRotation(1));
	}

	@Test
	void optimizedRotationTurnsEveryPageWithoutChangingItsSize() throws Exception {
		PdfReader reader = twoPages("/rpdfrotate [2,90]");
		for (int page = 1; page <= 2; page++) {
			assertEquals(90, reader.getPageRotation(page));
			assertEquals(595f, reader.getPageSize(page).getWidth(), 0.01f);
			assertEquals(842f, reader.getPageSize(page).getHeight(), 0.01f);
		}
		assertEquals("two", new PdfTextExtractor(reader).getTextFromPage(2).trim());
	}

	@Test
	void plainRotationTurnsOnlyPagesMadeForThePrintDialog() throws Exception {
		assertEquals(0, twoPages("/rpdfrotate [1,180]").getPageRotation(1));
		PdfReader printed = twoPages("/rpdfrotate [1,180] /rpdfprintdialog");
		assertEquals(180, printed.getPageRotation(1));
		assertEquals(180, printed.getPageRotation(2));
	}

	@Test
	void securityGivenTwiceStillDeniesPrintCopyAndChange() throws Exception {
		// no user password (a single space), so the PDF opens as a reader opens it
		PdfReader pdf = twoPages("/rsetpdfsecurity [owner, ,1,1,1] /rsetpdfsecurity [owner, ,1,1,1]");
		assertEquals(0, pdf.getPermissions() & (2052 | 16 | 8));
	}

	@Test
	void landscapePageTurnsOneStepFurther() throws Exception {
		File mrd = MrdFixture.staticReport(dir, "wide");
		ReportGenerator rg = MrdFixture.generator();
		RdCtrl ctl = MrdFixture.open(rg, mrd, "/rpdfrotate [2,270]");
		rg.getDocumentInfo()._PageList[0].ptrPage._GaroSero = 1;
		File pdf = new File(dir, "o.pdf");
		assertTrue(ctl.SaveAsPdfFile(pdf.getPath()));
		PdfReader reader = new PdfReader(pdf.getPath());
		// 270 on a page iText writes as a turned portrait (/Rotate 90) makes a full turn: the
		// page's own entry replaces iText's
		assertEquals(0, reader.getPageRotation(1));
	}

	@Test
	void viewerSaveWritesTheRowsInAKoreanFont() throws Exception {
		// outside server mode (the viewer's save) the exporter picks its own font: Batang or a
		// Nanum face, which CI installs (fonts-nanum)
		RdCtrl ctl = MrdFixture.open(MrdFixture.dataReport(dir, 3), "");
		File pdf = new File(dir, "o.pdf");
		Global.isSSRD = false;
		try {
			assertTrue(ctl.SaveAsPdfFile(pdf.getPath()));
		} finally {
			Global.isSSRD = true;
		}
		String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
		assertTrue(text.contains("Name01") && text.contains("Name03"), text);
	}

	@Test
	void apiTypeIndentsEachParagraphByItsOwnIndent() throws Exception {
		ReportGenerator rg = MrdFixture.generator();
		HTE_Text t = MrdFixture.text(rg, 500, 2000, 6000, 4600, "First\r\nSecond");
		t.pParag[1].SetIndent(700);
		File mrd = MrdFixture.write(new File(dir, "i.mrd"), "", MrdFixture.page(rg, t));
		File pdf = new File(dir, "o.pdf");
		assertTrue(MrdFixture.open(mrd, "/rpdfexportapitype [1]").SaveAsPdfFile(pdf.getPath()));
		String content = new String(new PdfReader(pdf.getPath()).getPageContent(1), "ISO-8859-1");
		// only the second paragraph starts 700 units (50.4 points) further right
		assertTrue(content.contains("55.78 667.44 Tm") && content.contains("106.18 653.41 Tm"), content);
	}
}
