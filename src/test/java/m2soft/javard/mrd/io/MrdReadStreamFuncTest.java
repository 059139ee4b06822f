package m2soft.javard.mrd.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import m2soft.javard.mrd.KFontList;

/** Fixed-width strings of a design's structs, as the font table writes and reads them. */
class MrdReadStreamFuncTest {

	@Test
	void fontNameThatFillsItsFieldIsReadBackWhole() {
		String name = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcd"; // KFontList.FontName_Size characters
		for (boolean unicode : new boolean[] { true, false }) {
			KFontList font = new KFontList();
			font.FontName = name;
			font.index = 3;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			font.writeStruct(out, unicode);
			KFontList[] back = new KFontList[1];
			KFontList.readStruct(back, out.toByteArray(), unicode);
			assertEquals(name, back[0].FontName, "unicode " + unicode);
			assertEquals(3, back[0].index);
		}
	}
}
