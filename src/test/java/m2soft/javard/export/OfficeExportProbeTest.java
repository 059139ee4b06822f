package m2soft.javard.export;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import m2soft.javard.MrdFixture;
import m2soft.javard.gui.RdCtrl;

class OfficeExportProbeTest {
	@TempDir
	File dir;

	@Test
	void probe() throws Exception {
		File mrd = MrdFixture.dataReport(dir, 3);
		String[] ext = {"xls", "xlsx", "doc", "rtf", "ppt", "pptx", "hwp", "hml"};
		for (String e : ext) {
			RdCtrl ctl = MrdFixture.open(mrd, "");
			File f = new File(dir, "o." + e);
			boolean r = false;
			try {
				switch (e) {
				case "xls": r = ctl.SaveAsXlsFile(f.getPath()); break;
				case "xlsx": r = ctl.SaveAsXlsxFile(f.getPath()); break;
				case "doc": r = ctl.SaveAsWordFile(f.getPath()); break;
				case "rtf": r = ctl.SaveAsRtfFile(f.getPath()); break;
				case "ppt": r = ctl.SaveAsPptFile(f.getPath()); break;
				case "pptx": r = ctl.SaveAsPptxFile(f.getPath()); break;
				case "hwp": r = ctl.SaveAsHwpFile(f.getPath()); break;
				case "hml": r = ctl.SaveAsHmlFile(f.getPath()); break;
				}
			} catch (Throwable t) {
				System.out.println("PROBE " + e + " threw");
				t.printStackTrace(System.out);
			}
			System.out.println("PROBE " + e + " -> " + r + " exists=" + f.exists() + " len=" + f.length());
			if (f.exists()) java.nio.file.Files.copy(f.toPath(), new File("/tmp/office_out/o." + e).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
