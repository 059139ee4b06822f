package m2soft.javard.export;

import java.io.File;

import m2soft.javard.MrdFixture;
import m2soft.javard.mrd.ReportGenerator;

/** Test data of the office export tests: a report of two pages, "First" and "Second". */
class OfficeReports {

	static File twoPages(File dir) throws Exception {
		ReportGenerator rg = MrdFixture.generator();
		return MrdFixture.write(new File(dir, "two.mrd"), "",
				MrdFixture.page(rg, MrdFixture.text(rg, 500, 500, 3000, 800, "First")),
				MrdFixture.page(rg, MrdFixture.text(rg, 500, 500, 3000, 800, "Second")));
	}
}
