/*
 * Encrypts bytes in 16-byte blocks through Seedx under a per-call key, and decrypts that format.
 * encrypt builds the key from 8 random bytes followed by initByte, writes all 16 key bytes at the
 * front of its output, then the cipher blocks. decrypt reads the key back from those first bytes
 * and decrypts the blocks after them. The pdwRoundKey field is refilled by each call before any
 * block is processed.
 */
package m2soft.javard.datasource;

import java.util.Random;

public class CryptoSeed {

    private static final int keylen = 16;
    private int[] pdwRoundKey = new int[32];

    // fixed second half of the user key
    private byte[] initByte = {0, 0, 0, 0, 0, 0, 0, 0};

    public byte[] encrypt(byte[] src) throws Exception {
        
        byte[] pbCipher = new byte[keylen];
        byte[] pbUserKey = new byte[keylen];
        byte[] randomKey = random();

        for (int i = 0; i < (keylen / 2); i++) {
            pbUserKey[i] = randomKey[i];
        }
        for (int i = 0; i < (keylen / 2); i++) {
            pbUserKey[i + (keylen / 2)] = initByte[i];
        }

        // Output is the key block plus the input rounded up to whole blocks. For 20 input bytes,
        // quot is 1 and remain is 4, so 16 + 32 = 48 bytes; empty input gives only the 16 key
        // bytes.
        int quot = src.length / keylen;
        int remain = src.length % keylen;
        int cidx = 0;
        int cipherbufsize = (remain == 0) ? (quot * keylen) : ((quot + 1) * keylen);
        cipherbufsize += keylen;
        byte[] cipherbuf = new byte[cipherbufsize];

        // key schedule
        Seedx.SeedEncRoundKey(pdwRoundKey, pbUserKey);

        // put key to cipherbuf
        for (int i = 0; i < keylen; i++)
            cipherbuf[i] = pbUserKey[i];
        cidx += keylen;

        int sidx = 0;
        byte[] pbData = new byte[keylen];
        for (int i = 0; i < quot; i++) {
            for (int j = 0; j < keylen; j++) {
                pbData[j] = src[sidx];
                sidx++;
            }
            Seedx.SeedEncrypt(pbData, pdwRoundKey, pbCipher);
            for (int j = 0; j < keylen; j++) {
                cipherbuf[cidx] = pbCipher[j];
                cidx++;
            }
        }

        // The partial last block goes into a fresh zeroed array, so bytes from the previous full
        // block are not carried over as filler.
        if (remain > 0) {
            pbData = new byte[keylen];
            for (int j = 0; j < remain; j++) {
                pbData[j] = src[sidx];
                sidx++;
            }
            Seedx.SeedEncrypt(pbData, pdwRoundKey, pbCipher);
            for (int j = 0; j < keylen; j++) {
                cipherbuf[cidx] = pbCipher[j];
                cidx++;
            }
        }

        return cipherbuf;
    }

    public byte[] decrypt(byte[] src) throws Exception {

        byte[] pbPlain = new byte[keylen];
        byte[] pbUserKey = new byte[keylen];

        // Only the first 8 key bytes are read from src; the last 8 always come from initByte.
        for (int i = 0; i < (keylen / 2); i++)
            pbUserKey[i] = src[i];
        for (int i = 0; i < (keylen / 2); i++)
            pbUserKey[i + (keylen / 2)] = initByte[i];

        // Every decrypted byte is kept, including filler, so a 48-byte input yields 32 bytes.
        // Bytes past the last whole 16-byte group are dropped. Input shorter than 16 bytes throws.
        int plainbufsize = src.length - keylen;
        byte[] plainbuf = new byte[plainbufsize];

        // key schedule
        Seedx.SeedEncRoundKey(pdwRoundKey, pbUserKey);

        int quot = plainbufsize / keylen;
        int sidx = keylen;
        int pidx = 0;
        byte[] pbData = new byte[keylen];
        for (int i = 0; i < quot; i++) {

            for (int j = 0; j < keylen; j++) {
                pbData[j] = src[sidx];
                sidx++;
            }

            Seedx.SeedDecrypt(pbData, pdwRoundKey, pbPlain);

            for (int j = 0; j < keylen; j++) {
                plainbuf[pidx] = pbPlain[j];
                pidx++;
            }
        }
        return plainbuf;
    }

    private byte[] random() {
        int i;
        byte[] ret = new byte[keylen];
        Random rand = new Random();
        for (i = 0; i < keylen; i++) {
            ret[i] = (byte) rand.nextInt(255);
        }
        return ret;
    }
}
