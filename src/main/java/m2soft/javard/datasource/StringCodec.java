package m2soft.javard.datasource;

import m2soft.javard.model.INT;
import m2soft.javard.mrd.Global;

/**
 * Encoding of the parameters and traffic exchanged with the data agent server. The forward
 * direction is StringEncoder's; this class adds the reverse of each kind and the decoding of an
 * encoded response stream.
 */
public final class StringCodec {

	private StringCodec() {
	}

	/**
	 * Encodes s with kind 0 to 11 (see StringEncoder.process); the text is taken in MS949.
	 */
	public static byte[] process(String s, int kind) throws Exception {
		return new StringEncoder().process(s, kind);
	}

	public static byte[] encrypt_03(String s, String charset) {
		return new StringEncoder(charset).encrypt_03(s);
	}

	/**
	 * SEED-encrypts the bytes of s in charset; the result is the url-encoded key block followed by
	 * the cipher blocks.
	 */
	public static byte[] encrypt_11(String s, String charset) throws Exception {
		return new StringEncoder(charset).encrypt_11(s.getBytes(Global.getCharset(charset)));
	}

	/**
	 * Reverses process(s, kind): gives back the bytes the text had before it was encoded. Kinds
	 * outside 0 to 11 are taken as kind 0, as process does.
	 */
	public static byte[] unprocess(String s, short kind) throws Exception {
		StringEncoder encoder = new StringEncoder();
		byte[] t = StringEncoder.urldecode(s.getBytes(Global.getCharset("ISO-8859-1")));
		byte[] c;
		switch (kind) {
			case 1:
			case 2:
			case 3:
				changeBits(t, kind);
				untwist(t);
				return StringEncoder.urldecode(t);
			case 4:
			case 5:
			case 6:
				untwist(t);
				c = StringEncoder.urldecode(t);
				changeBits(c, kind - 3);
				return c;
			case 7:
			case 8:
			case 9:
				untwist(t);
				c = StringEncoder.urldecode(encoder.reverse(t));
				changeBits(c, kind - 6);
				return c;
			case 10:
				untwist(t);
				c = StringEncoder.urldecode(encoder.reverse(t));
				StringEncoder.change_bit_4(c, c.length);
				StringEncoder.change_bit_1(c, c.length);
				return c;
			case 11: {
				// The cipher text ends with the zero bytes that filled its last block.
				byte[] p = new CryptoSeed().decrypt(t);
				int len = p.length;
				while (len > 0 && p[len - 1] == 0)
					len--;
				c = new byte[len];
				System.arraycopy(p, 0, c, 0, len);
				return c;
			}
			default:
				untwist(t);
				return StringEncoder.urldecode(encoder.reverse(t));
		}
	}

	// change_bit_1, _2 and _4 each swap bit groups, so applying one again undoes it.
	private static void changeBits(byte[] b, int which) {
		if (which == 1)
			StringEncoder.change_bit_1(b, b.length);
		else if (which == 2)
			StringEncoder.change_bit_2(b, b.length);
		else
			StringEncoder.change_bit_4(b, b.length);
	}

	/**
	 * Undoes StringEncoder's twist, which moved the printable byte at position i (from 0) up by
	 * (i + 1) % 95 within 32..126.
	 */
	private static void untwist(byte[] b) {
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) unshift(b[i] & 0xff, i + 1);
	}

	private static int unshift(int c, int tw) {
		if (c < 32 || c > 126)
			return c;
		c -= Math.floorMod(tw, 95);
		if (c < 32)
			c += 95;
		return c;
	}

	/**
	 * Decodes one byte of a response body sent with an "SS" header. The server twists the body as
	 * StringEncoder twists text, with a position that starts at the key from the header and rises
	 * by one for every byte: a printable byte (32..126) was moved up by key % 95 within that range,
	 * and every other byte (line ends, the bytes of multi-byte characters) is sent as it is, so a
	 * line feed stays a line feed and no text byte becomes 0xFF. The key is advanced here.
	 */
	public static int unprocessII(byte b, INT key) {
		int c = unshift(b & 0xff, key.i);
		key.i++;
		return c;
	}
}
