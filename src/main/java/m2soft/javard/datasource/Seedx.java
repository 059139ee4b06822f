package m2soft.javard.datasource;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * The SEED block cipher (128-bit key, 16-byte blocks, ECB one block per call) as StringEncoder and
 * CryptoSeed call it. The cipher itself is Bouncy Castle's SEEDEngine, which derives the round keys
 * privately, so the round-key array the callers pass between calls carries the 16-byte user key
 * in its first four words (big-endian) and each block call sets up the engine from it.
 */
public final class Seedx {

	private Seedx() {
	}

	/**
	 * Stores userKey (16 bytes) in pdwRoundKey (at least 4 ints) for the block calls.
	 */
	public static void SeedEncRoundKey(int[] pdwRoundKey, byte[] userKey) {
		for (int i = 0; i < 4; i++) {
			pdwRoundKey[i] = ((userKey[4 * i] & 0xff) << 24) | ((userKey[4 * i + 1] & 0xff) << 16)
					| ((userKey[4 * i + 2] & 0xff) << 8) | (userKey[4 * i + 3] & 0xff);
		}
	}

	public static void SeedEncrypt(byte[] pbData, int[] pdwRoundKey, byte[] pbCipher) {
		process(true, pbData, pdwRoundKey, pbCipher);
	}

	public static void SeedDecrypt(byte[] pbData, int[] pdwRoundKey, byte[] pbPlain) {
		process(false, pbData, pdwRoundKey, pbPlain);
	}

	private static void process(boolean encrypt, byte[] in, int[] pdwRoundKey, byte[] out) {
		byte[] key = new byte[16];
		for (int i = 0; i < 4; i++) {
			key[4 * i] = (byte) (pdwRoundKey[i] >>> 24);
			key[4 * i + 1] = (byte) (pdwRoundKey[i] >>> 16);
			key[4 * i + 2] = (byte) (pdwRoundKey[i] >>> 8);
			key[4 * i + 3] = (byte) pdwRoundKey[i];
		}
		SEEDEngine engine = new SEEDEngine();
		engine.init(encrypt, new KeyParameter(key));
		engine.processBlock(in, 0, out, 0);
	}
}
