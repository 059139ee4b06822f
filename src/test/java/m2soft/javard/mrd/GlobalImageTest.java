package m2soft.javard.mrd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * Pictures are decoded by Global.createBufferedImage, as KBitmap and KBarCode call it: the JAI
 * codec names the format, decodes it, and PlanarImage hands back a BufferedImage.
 */
class GlobalImageTest {

	/** 8x6, red on the left half and blue on the right. */
	private static byte[] picture(String format) throws Exception {
		BufferedImage img = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 6; y++)
			for (int x = 0; x < 8; x++)
				img.setRGB(x, y, x < 4 ? 0xff0000 : 0x0000ff);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(ImageIO.write(img, format, out), format);
		return out.toByteArray();
	}

	private static void assertNear(int expected, int actual, String what) {
		for (int shift = 0; shift <= 16; shift += 8)
			assertTrue(Math.abs(((expected >> shift) & 0xff) - ((actual >> shift) & 0xff)) < 24,
					what + ": " + Integer.toHexString(actual));
	}

	@Test
	void decodesJpegPngAndTiff() throws Exception {
		for (String format : new String[] { "jpeg", "png", "tiff" }) {
			BufferedImage img = Global.createBufferedImage(picture(format));
			assertEquals(8, img.getWidth(), format);
			assertEquals(6, img.getHeight(), format);
			assertNear(0xff0000, img.getRGB(1, 3), format);
			assertNear(0x0000ff, img.getRGB(6, 3), format);
		}
	}

	@Test
	void dataNoDecoderKnowsGivesNoPicture() throws Exception {
		assertNull(Global.createBufferedImage("not a picture".getBytes("ISO-8859-1")));
		assertNull(Global.createBufferedImage(new byte[0]));
	}
}
