package m2soft.javard.object;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import m2soft.javard.MrdFixture;
import m2soft.javard.mrd.ReportGenerator;

/** A text turned into a date field, as a table cell does when it takes a format. */
class HTE_FieldTest {

	@Test
	void dateFormatEndingInAWeekdayIsSplitIntoSlots() throws Exception {
		ReportGenerator rg = MrdFixture.generator();
		HTE_Field f = new HTE_Field((byte) 21, "yyyy/mm/dd DD", (byte) 33, MrdFixture.text(rg, 0, 0, 3000, 600, "x"), rg);
		assertEquals("yyyy/mm/dd DD", f.lpMiddle);
		assertEquals(8, f.bPosition.length);
	}
}
