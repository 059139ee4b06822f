package m2soft.javard.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

/**
 * The /rpdfrotate option: PDFExporter makes its writer with PageDictPdfWriter.getInstance and
 * registers PdfRotateEvent, which puts /Rotate into every page's dictionary.
 */
class PdfRotateEventTest {

	/** Two pages written with the event; the reader for the result. */
	private static PdfReader export(Rectangle pageSize, int degree) throws Exception {
		Document document = new Document(pageSize);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PdfWriter writer = PageDictPdfWriter.getInstance(document, out);
		writer.setPageEvent(new PdfRotateEvent(degree));
		document.open();
		document.add(new Paragraph("page 1"));
		document.newPage();
		document.add(new Paragraph("page 2"));
		document.close();
		return new PdfReader(out.toByteArray());
	}

	@Test
	void everyPageIsRotatedWithoutChangingItsSize() throws Exception {
		int[] expected = { 0, 90, 180, 270, 0 };
		for (int degree = 0; degree <= 4; degree++) {
			PdfReader reader = export(PageSize.A4, degree);
			assertEquals(2, reader.getNumberOfPages());
			for (int page = 1; page <= 2; page++) {
				assertEquals(expected[degree], reader.getPageRotation(page), "degree " + degree);
				assertEquals(595f, reader.getPageSize(page).getWidth(), 0.01f);
				assertEquals(842f, reader.getPageSize(page).getHeight(), 0.01f);
			}
		}
	}

	@Test
	void landscapePageTurnsOneStepFurther() throws Exception {
		assertEquals(180, export(PageSize.A4.rotate(), 1).getPageRotation(1));
		// step 4 is PORTRAIT: it replaces the 90 that iText gives a landscape page
		assertEquals(0, export(PageSize.A4.rotate(), 3).getPageRotation(2));
	}
}
