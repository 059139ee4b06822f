package m2soft.javard.databank;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** Rows and sub banks as the data readers fill them and the report takes them. */
class DataBankTest {

	@Test
	void rowAtEofGivesNoSubBankForAnotherHandle() {
		DataRow row = new DataRow();
		row.addSubDataBank(new SubDataBank(row, 1, null, e -> {}));
		row.setEof(true);
		assertNull(row.getSubDataBank_to_read_wait(2));
	}
}
