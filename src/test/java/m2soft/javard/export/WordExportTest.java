package m2soft.javard.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import m2soft.javard.MrdFixture;
import m2soft.javard.gui.RdCtrl;

/**
 * Word export as RdCtrl.SaveAsWordFile runs it: WW8Exporter writes RTF through itext-rtf, text
 * frames and tables as tables placed on the page (RtfPosTable).
 */
class WordExportTest {

	@TempDir
	File dir;

	private static String text(File rtf) throws Exception {
		RTFEditorKit kit = new RTFEditorKit();
		Document doc = kit.createDefaultDocument();
		try (InputStream in = new FileInputStream(rtf)) {
			kit.read(in, doc, 0);
		}
		return doc.getText(0, doc.getLength());
	}

	private static List<Integer> values(String rtf, String word) {
		List<Integer> out = new ArrayList<>();
		Matcher m = Pattern.compile("\\\\" + word + "(\\d+)").matcher(rtf);
		while (m.find())
			out.add(Integer.valueOf(m.group(1)));
		return out;
	}

	@Test
	void wordFileHoldsTheTextAndTheTable() throws Exception {
		RdCtrl ctl = MrdFixture.open(MrdFixture.dataReport(dir, 3), "");
		File doc = new File(dir, "o.doc");
		assertTrue(ctl.SaveAsWordFile(doc.getPath()));
		String text = text(doc);
		assertTrue(text.contains("Sales"), text);
		// the table's cells, row by row
		assertTrue(text.contains("NameAmountName011Name022Name033"), text);

		String rtf = new String(Files.readAllBytes(doc.toPath()), StandardCharsets.ISO_8859_1);
		// the title frame, 500..4000 wide, at 1.44 twips a unit from the page offset 250
		assertTrue(rtf.contains("\\tposx1080"), rtf);
		// the text inside the group, at (5000,200) on the page
		assertTrue(rtf.contains("\\tposx7560\\tposy720"), rtf);
		// row widths are the frames' widths in twips, not page widths taken as percentages
		List<Integer> widths = values(rtf, "trwWidth");
		assertTrue(widths.contains(5040), widths.toString());
		assertTrue(widths.stream().allMatch(w -> w <= 11907), widths.toString());
		// a table row of two cells, 1500 units each
		List<Integer> right = values(rtf, "cellx");
		assertTrue(right.containsAll(Arrays.asList(2159, 4318)), right.toString());
		// solid frame and table lines stay solid
		assertTrue(rtf.contains("\\clbrdrl\\brdrs"), rtf);
		assertFalse(rtf.contains("\\brdrdash"), rtf);
	}

	@Test
	void aNameOtherThanRtfIsWrittenAsDoc() throws Exception {
		RdCtrl ctl = MrdFixture.open(MrdFixture.staticReport(dir, "Hello page"), "");
		assertTrue(ctl.SaveAsWordFile(new File(dir, "o.docx").getPath()));
		assertFalse(new File(dir, "o.docx").exists());
		assertTrue(text(new File(dir, "o.doc")).contains("Hello page"));
	}

	@Test
	void pageSizeSplitsTheExportIntoNumberedFiles() throws Exception {
		RdCtrl ctl = MrdFixture.open(OfficeReports.twoPages(dir), "/rsavepagesize [1]");
		File out = new File(dir, "out");
		assertTrue(ctl.SaveAsWordFile(new File(out, "o.doc").getPath()));
		String[] files = out.list();
		Arrays.sort(files);
		assertEquals(Arrays.asList("o.doc", "o01.doc"), Arrays.asList(files));
		assertEquals("First", text(new File(out, "o.doc")).trim());
		assertEquals("Second", text(new File(out, "o01.doc")).trim());
	}
}
