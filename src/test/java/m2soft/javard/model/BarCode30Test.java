package m2soft.javard.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Barcode settings copied with clone and then filled from a saved JPN block, as a copy of a
 * barcode is changed apart from the barcode it was made from.
 */
class BarCode30Test {

	@Test
	void fillingACopyLeavesTheOriginalsBarsAlone() throws Exception {
		t_BarCode30 original = new t_BarCode30();
		original.dBar[0] = 2;
		original.dSpace[0] = 3;
		original.nCheck[0] = 4;
		t_BarCodeJPN other = new t_BarCodeJPN();
		other.dBar[0] = 5;
		other.dSpace[0] = 6;
		other.nCheck[0] = 7;
		original.clone().copyFromJpn(other);
		assertEquals(2, original.dBar[0]);
		assertEquals(3, original.dSpace[0]);
		assertEquals(4, original.nCheck[0]);
	}
}
