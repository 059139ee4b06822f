package m2soft.javard.object;

import java.util.Base64;

/**
 * Base64 for images, BLOBs and parameters. Encoded text has no line breaks, so it can go into a
 * data: URI; decoding skips line breaks and other characters outside the alphabet.
 */
public final class Base64Util {

	private Base64Util() {
	}

	public static String base64Encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] base64Decode(String data) {
		return Base64.getMimeDecoder().decode(data);
	}
}
