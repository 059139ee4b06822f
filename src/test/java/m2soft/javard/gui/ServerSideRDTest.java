package m2soft.javard.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import m2soft.javard.MrdFixture;

class ServerSideRDTest {

	@TempDir
	File dir;

	@Test
	void staticReportOpensAndSavesAsText() throws Exception {
		File mrd = MrdFixture.staticReport(dir, "Hello page");
		RdCtrl ctl = MrdFixture.open(mrd, "");
		File txt = new File(dir, "o.txt");
		assertTrue(ctl.SaveAsTxtFile(txt.getPath()));
		// UTF-16 with its byte order mark
		assertEquals("Hello page\r\n", new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_16));
	}
}
