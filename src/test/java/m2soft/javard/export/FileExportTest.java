/*
 * Builds small reports with MrdFixture in a per-test temporary directory, saves them through the
 * RdCtrl save methods, and reads the written files back to check their content. XML outputs are
 * parsed into a DOM by xml(). Text outputs are decoded as UTF-16 by text(), since the text exports
 * read back correctly that way. The columns() report places two texts on one line and a third
 * below them, which is what the delimiter and per-page options need to show their effect. The
 * braille tests also decrypt the keyed output with javax.crypto and read the logger's last error
 * message.
 */
package m2soft.javard.export;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import m2soft.javard.MrdFixture;
import m2soft.javard.gui.RdCtrl;
import m2soft.javard.model.CBrailleAttr;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.object.HTE_Text;
import m2soft.javard.util.CxLogger;

/** The RdCtrl saves that need no office library: MRR, MRRML, MML, XML, text and braille. */
class FileExportTest {

	/**
	 * JUnit fills this field with a fresh directory for each test, so no test sees another test's
	 * report or output files.
	 */
	@TempDir
	File dir;

	/**
	 * The default factory is not namespace-aware, so the tests look elements up by their plain tag
	 * names.
	 */
	static Document xml(File f) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
	}

	static String text(File f) throws Exception {
		// Java's UTF-16 decoder uses a leading byte-order mark to pick the byte order and drops
		// it, so the compared strings hold no mark.
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_16);
	}

	/** A report of two pages: "a" and "b,c" side by side over "d"; then "p2". */
	RdCtrl columns(String params) throws Exception {
		ReportGenerator rg = MrdFixture.generator();
		// "a" and "b,c" share the vertical range 1000 to 1500, so a text export puts them on one
		// line joined by the delimiter. "d" starts at 1500, below both, so it gets a line of its
		// own.
		File mrd = MrdFixture.write(new File(dir, "cols.mrd"), "",
				MrdFixture.page(rg, MrdFixture.text(rg, 500, 1000, 2000, 1500, "a"), MrdFixture.text(rg, 2000, 1000, 4000, 1500, "b,c"),
						MrdFixture.text(rg, 500, 1500, 2000, 2000, "d")),
				MrdFixture.page(rg, MrdFixture.text(rg, 500, 1000, 2000, 1500, "p2")));
		// The params string is handed to the report as it opens, so a test can turn on options
		// such as "/rtxtdelimiter [,,0]".
		return MrdFixture.open(mrd, params);
	}

	@Test
	void mrrSavedReportOpensAgain() throws Exception {
		File mrr = new File(dir, "o.mrr");
		assertTrue(MrdFixture.open(MrdFixture.staticReport(dir, "Hello page"), "").SaveAsMrrFile(mrr.getPath()));
		// Reopening the saved MRR and exporting it to text shows the page content survived the
		// round trip.
		RdCtrl again = MrdFixture.open(mrr, "");
		File txt = new File(dir, "o.txt");
		assertTrue(again.SaveAsTxtFile(txt.getPath()));
		// Each text line ends with CRLF, including the last one.
		assertEquals("Hello page\r\n", text(txt));
	}

	@Test
	void mrrmlHoldsThePageObjects() throws Exception {
		File f = new File(dir, "o.mrrml");
		assertTrue(MrdFixture.open(MrdFixture.staticReport(dir, "Hello page"), "").SaveAsMrrmlFile(f.getPath()));
		Element body = (Element) xml(f).getElementsByTagName("BODY").item(0);
		Element rect = (Element) body.getElementsByTagName("GRECTANGLE").item(0);
		// The static report's rectangle is red, and the MRRML writes its colour as lowercase hex.
		// Its top, 1500, is the top of the (500,1500)-(3000,2000) frame.
		assertEquals("#ff0000", rect.getAttribute("BrushColor"));
		assertEquals("1500", ((Element) rect.getElementsByTagName("OBJ").item(0)).getAttribute("Top"));
		// The paragraph text is trimmed because PARAGCODE may carry surrounding whitespace.
		assertEquals("Hello page", body.getElementsByTagName("PARAGCODE").item(0).getTextContent().trim());
	}

	@Test
	void mmlHoldsThePageAndItsText() throws Exception {
		File f = new File(dir, "o.mml");
		assertTrue(MrdFixture.open(MrdFixture.staticReport(dir, "Hello page"), "").SaveAsMmlFile(f.getPath()));
		Element pg = (Element) xml(f).getElementsByTagName("PG").item(0);
		// 8270 is the A4 width in thousandths of an inch, the unit the page sizes use throughout
		// these tests.
		assertEquals("8270", pg.getAttribute("wd"));
		assertEquals("p", pg.getAttribute("or"));
		assertEquals("500", ((Element) pg.getElementsByTagName("RA").item(0)).getAttribute("sx"));
		assertEquals("Hello page", pg.getElementsByTagName("TL").item(0).getTextContent());
	}

	@Test
	void xmlWritesTheFieldsNamedInTheTagFile() throws Exception {
		RdCtrl ctl = MrdFixture.open(MrdFixture.dataReport(dir, 2), "");
		File tags = new File(dir, "tags.txt");
		// "variable,element" per line; a line of another form is skipped
		Files.writeString(tags.toPath(), "NAME,Name\r\nAMOUNT,Amt\r\nno pair here\r\n");
		File f = new File(dir, "o.xml");
		assertTrue(ctl.SaveAsXmlFile(f.getPath(), tags.getPath()));
		// A "*" lookup on the root returns every descendant element in document order, without the
		// root itself.
		NodeList fields = xml(f).getDocumentElement().getElementsByTagName("*");
		StringBuilder s = new StringBuilder();
		// Each element adds "name=text ", so the expected string reads the fields in the order
		// they were written.
		for (int i = 0; i < fields.getLength(); i++)
			s.append(fields.item(i).getNodeName()).append('=').append(fields.item(i).getTextContent()).append(' ');
		// the NAME field above the table shows the last record
		assertEquals("Name=Name02 Name=Name01 Amt=1 Name=Name02 Amt=2 ", s.toString());
	}

	@Test
	void textInsideAGroupStandsInItsPlace() throws Exception {
		File txt = new File(dir, "o.txt");
		assertTrue(MrdFixture.open(MrdFixture.dataReport(dir, 1), "").SaveAsTxtFile(txt.getPath()));
		// the group's text (top 200) between the title (0) and the fields (400)
		assertTrue(text(txt).startsWith("Sales\r\nGrouped\r\nName01"), text(txt));
	}

	@Test
	void commaDelimitedTextQuotesValuesHoldingAComma() throws Exception {
		File csv = new File(dir, "o.csv");
		assertTrue(columns("/rtxtdelimiter [,,0]").SaveAsTxtFile(csv.getPath()));
		// "b,c" holds the delimiter, so it is quoted. Page 2's "p2" follows in the same file with
		// nothing between the pages.
		assertEquals("a,\"b,c\"\r\nd\r\np2\r\n", text(csv));
	}

	@Test
	void singleByteTextOptionWritesSingleByteLineEnds() throws Exception {
		File txt = new File(dir, "o.txt");
		// With ";" as the delimiter, "b,c" needs no quotes. The bytes are compared with US-ASCII,
		// so every character must take exactly one byte and no byte-order mark may lead.
		assertTrue(columns("/rtxtdelimiter [;,0] /rtxtopt [1]").SaveAsTxtFile(txt.getPath()));
		assertArrayEquals("a;b,c\r\nd\r\np2\r\n".getBytes(StandardCharsets.US_ASCII), Files.readAllBytes(txt.toPath()));
	}

	@Test
	void textExportOptionTwoWritesOneFilePerPage() throws Exception {
		// The per-page files add "_1", "_2" before the extension, and the plain name itself is
		// never written.
		assertTrue(columns("/rexportopt [2]").SaveAsTxtFile(new File(dir, "o.txt").getPath()));
		assertFalse(new File(dir, "o.txt").exists());
		assertEquals("p2\r\n", text(new File(dir, "o_2.txt")));
		assertTrue(text(new File(dir, "o_1.txt")).startsWith("a"));
	}

	@Test
	void brailleHoldsTheTitleAndWithASecretKeyDecryptsBackToIt() throws Exception {
		ReportGenerator rg = MrdFixture.generator();
		HTE_Text dots = MrdFixture.text(rg, 500, 1000, 2000, 1500, "dots");
		dots.m_braille = new CBrailleAttr();
		dots.m_braille.brlFlag = 1;
		dots.m_braille.brlTitle = "Dots 7";
		RdCtrl ctl = MrdFixture.open(MrdFixture.write(new File(dir, "brl.mrd"), "", MrdFixture.page(rg, dots)), "");
		File brl = new File(dir, "o.brl");
		// A null key writes the braille unencrypted, so these bytes are the plain form compared
		// below.
		assertTrue(ctl.SaveAsBrlFile(brl.getPath(), null, 0, null));
		byte[] plain = Files.readAllBytes(brl.toPath());
		// the title (capital sign, d o t s, blank, number sign, g for 7), then the text
		assertEquals("\u2820\u2819\u2815\u281e\u280e\u2800\u283c\u281b\n\u2819\u2815\u281e\u280e\n", new String(plain, StandardCharsets.UTF_8));
		File sealed = new File(dir, "k.brl");
		// With a key, the same content is written encrypted.
		assertTrue(ctl.SaveAsBrlFile(sealed.getPath(), "secret", 0, null));
		byte[] data = Files.readAllBytes(sealed.toPath());
		assertFalse(Arrays.equals(plain, data));
		Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The AES key is the SHA-256 digest of the UTF-8 key, which gives 32 bytes. The first 16
		// bytes of the file are the IV, and the rest is the CBC ciphertext with PKCS5 padding.
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("secret".getBytes(StandardCharsets.UTF_8)), "AES"),
				new IvParameterSpec(data, 0, 16));
		// Decrypting must give back the exact plain file, byte for byte.
		assertArrayEquals(plain, aes.doFinal(data, 16, data.length - 16));
	}

	@Test
	void brailleOfAReportWithoutBrailleObjectsWritesNothing() throws Exception {
		File brl = new File(dir, "o.brl");
		// The return value is not checked. The failure shows in the logger's last error message,
		// and no file is left behind.
		MrdFixture.open(MrdFixture.staticReport(dir, "plain"), "").SaveAsBrlFile(brl.getPath(), null, 0, null);
		assertTrue(CxLogger.getInstance().getLastErrorMsg().contains("0914"), CxLogger.getInstance().getLastErrorMsg());
		assertFalse(brl.exists());
	}
}
