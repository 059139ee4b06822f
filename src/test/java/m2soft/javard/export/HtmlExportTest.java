/*
 * Saves reports as HTML through RdCtrl and checks the written markup as plain text with
 * contains(). The checks cover text cells, escaping in text and link attributes, removal of the
 * intermediate MRRML, the HTML5 slide structure, the image-indexing option and the layout mode set
 * by XSetHtmlExportMode.
 */
package m2soft.javard.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import m2soft.javard.MrdFixture;
import m2soft.javard.gui.RdCtrl;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportGenerator;

/** HTML through HTMLExporter (MRRML, then HTML 4), and HTML5 slides through HTML5Exporter. */
class HtmlExportTest {

	/**
	 * JUnit gives each test its own empty directory.
	 */
	@TempDir
	File dir;

	@Test
	void htmlHoldsTheTextsOfTheDataReport() throws Exception {
		File html = new File(dir, "o.html");
		assertTrue(MrdFixture.open(MrdFixture.dataReport(dir, 3), "").SaveAsHtmlFile(html.getPath()));
		String s = Files.readString(html.toPath());
		// Each text must be the whole content of a font element, so a text split across elements
		// would fail.
		for (String text : new String[] { "Sales", "Grouped", "Name", "Amount", "Name01", "Name02", "Name03" })
			assertTrue(s.contains(">" + text + "</font>"), text);
		assertTrue(s.contains("position:absolute"));
		// The intermediate file checked for is named as the target path plus ".mrrml".
		assertFalse(new File(dir, "o.html.mrrml").exists(), "the intermediate MRRML is removed");
	}

	@Test
	void htmlEscapesMarkupInTheTextOnce() throws Exception {
		File html = new File(dir, "m.html");
		assertTrue(MrdFixture.open(MrdFixture.staticReport(dir, "a <b> & c"), "").SaveAsHtmlFile(html.getPath()));
		String s = Files.readString(html.toPath());
		// Spaces become &nbsp; and markup characters become entities exactly once. Escaping twice
		// would give "&amp;lt;" and miss this string.
		assertTrue(s.contains(">a&nbsp;&lt;b&gt;&nbsp;&amp;&nbsp;c</font>"), s);
	}

	@Test
	void htmlEscapesMarkupInTheLink() throws Exception {
		ReportGenerator rg = MrdFixture.generator();
		File mrd = MrdFixture.write(new File(dir, "link.mrd"), "",
				MrdFixture.page(rg, MrdFixture.link(rg, 500, 2000, 4000, 2600, "go", 1, "http://h/r?a=1&b=\"2\"")));
		File html = new File(dir, "k.html");
		assertTrue(MrdFixture.open(mrd, "").SaveAsHtmlFile(html.getPath()));
		String s = Files.readString(html.toPath());
		// The & and the quotes of the URL are escaped inside the href value, so the attribute
		// stays well formed.
		assertTrue(s.contains("href=\"http://h/r?a=1&amp;b=&quot;2&quot;\""), s);
	}

	@Test
	void html5WritesOneSlidePerPage() throws Exception {
		ReportGenerator rg = MrdFixture.generator();
		File mrd = MrdFixture.write(new File(dir, "two.mrd"), "",
				MrdFixture.page(rg, MrdFixture.rect(rg, 500, 1500, 3000, 2000, Global.RGB(0, 0, 255)), MrdFixture.text(rg, 500, 2000, 4000, 2600, "a <b> & c")),
				MrdFixture.page(rg, MrdFixture.text(rg, 500, 2000, 4000, 2600, "two")));
		File html = new File(dir, "o.html");
		assertTrue(MrdFixture.open(mrd, "").SaveAsHtml5File(html.getPath(), dir.getPath()));
		String s = Files.readString(html.toPath());
		// The -1 limit keeps empty trailing pieces, so the piece count minus one is exactly the
		// number of slide divs.
		assertEquals(2, s.split("<div class=\"slide\"", -1).length - 1);
		// Canvas ids count from zero: cv-p0 is page 1.
		assertTrue(s.contains("<canvas id=\"cv-p0\"") && s.contains("<canvas id=\"cv-p1\""));
		// The blue RGB(0,0,255) rectangle shows as an fS call with those three components on page
		// 1's canvas.
		assertTrue(s.contains("fS(\"cv-p0\",0,0,255,"), "the blue fill of page 1");
		// the text is escaped once
		assertTrue(s.contains("<tx0>a&nbsp;&lt;b&gt;&nbsp;&amp;&nbsp;c"), s);
		assertTrue(s.contains("<tx1>two"));
		assertTrue(s.contains("function nextSlide()"), "the slide script (slide.txt)");
	}

	@Test
	void html5WithImageIndexingDrawsAPageWithoutImages() throws Exception {
		File html = new File(dir, "i.html");
		assertTrue(MrdFixture.open(MrdFixture.staticReport(dir, "plain"), "/rimgindexing").SaveAsHtml5File(html.getPath(), dir.getPath()));
		// Even a page with no images gets its draw0() call when /rimgindexing is set.
		assertTrue(Files.readString(html.toPath()).contains("draw0();"));
	}

	@Test
	void htmlLayoutModeHoldsTheTexts() throws Exception {
		File html = new File(dir, "l.html");
		RdCtrl ctl = MrdFixture.open(MrdFixture.dataReport(dir, 3), "");
		// The layout mode is set before the save, and the texts must still appear as font
		// elements.
		ctl.XSetHtmlExportMode(true);
		assertTrue(ctl.SaveAsHtmlFile(html.getPath()));
		assertTrue(Files.readString(html.toPath()).contains(">Sales</font>"));
	}
}
