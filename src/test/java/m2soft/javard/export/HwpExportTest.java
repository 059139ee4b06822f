/*
 * Saves reports as HWP and HML through RdCtrl and parses the output as XML. chars() collects the
 * text of every CHAR element in document order, and the tests compare that list with the report's
 * texts.
 */
package m2soft.javard.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import m2soft.javard.MrdFixture;
import m2soft.javard.gui.RdCtrl;

/**
 * HWP export as RdCtrl.SaveAsHwpFile / SaveAsHmlFile run it: HWPExporter builds the HWPML tree
 * (hwpml2) and writes it as XML.
 */
class HwpExportTest {

	@TempDir
	File dir;

	private static Document parse(File f) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
	}

	private static List<String> chars(Document doc) {
		List<String> out = new ArrayList<>();
		// The CHAR elements are gathered from the whole document, so texts inside table cells
		// count too.
		NodeList l = doc.getElementsByTagName("CHAR");
		for (int i = 0; i < l.getLength(); i++)
			out.add(l.item(i).getTextContent());
		return out;
	}

	@Test
	void hwpFileIsHwpmlWithTheTextAndTheTable() throws Exception {
		RdCtrl ctl = MrdFixture.open(MrdFixture.dataReport(dir, 3), "");
		File f = new File(dir, "o.hwp");
		assertTrue(ctl.SaveAsHwpFile(f.getPath()));
		Document doc = parse(f);
		assertEquals("HWPML", doc.getDocumentElement().getTagName());
		List<String> chars = chars(doc);
		// Joining with "|" checks that the header and the three rows appear consecutively and in
		// order.
		assertTrue(String.join("|", chars).contains("Name|Amount|Name01|1|Name02|2|Name03|3"), chars.toString());
		assertTrue(chars.containsAll(Arrays.asList("Sales", "Grouped")), chars.toString());
		boolean table = false;
		NodeList tables = doc.getElementsByTagName("TABLE");
		for (int i = 0; i < tables.getLength(); i++) {
			Element t = (Element) tables.item(i);
			// A TABLE of 4 rows (header plus 3 records) by 2 columns (Name, Amount) passes. Once
			// one is found, |= keeps the result true.
			table |= "4".equals(t.getAttribute("RowCount")) && "2".equals(t.getAttribute("ColCount"));
		}
		assertTrue(table);
	}

	@Test
	void hmlSavesTheFirstPageOnly() throws Exception {
		RdCtrl ctl = MrdFixture.open(OfficeReports.twoPages(dir), "");
		File f = new File(dir, "o.hml");
		assertTrue(ctl.SaveAsHmlFile(f.getPath()));
		// The second page's "Second" must be absent.
		assertEquals(Arrays.asList("First"), chars(parse(f)));
	}
}
