/*
 * Encodes a string into bytes through one of twelve pipelines picked by a kind number, and can
 * embed that kind in the output. process sends kinds 0–10 to pipelines that combine four steps:
 * percent-encoding, character reversal, a position-dependent shift and bit-group swaps. Kind 11
 * goes to block encryption through Seedx with a fresh key, and any other kind falls back to kind
 * 0. processWithEmbededType wraps process, adding a nine-byte digit header and a one-byte kind
 * marker at a position derived from that header. The charset field drives most string and byte
 * conversions, while kind 11 input and error text use ISO-8859-1.
 */
package m2soft.javard.datasource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import m2soft.javard.mrd.Global;
import m2soft.javard.util.CxLogger;

public final class StringEncoder {

    /**
     * Charset name used by reverse, both urlencode overloads and the byte conversion at the start
     * of kinds 4–10. It is passed through Global.getCharset on each use.
     */
    private String charset = "MS949";

    /**
     * Round-key buffer for encrypt_11. Because it is static, every instance shares it, and each
     * encrypt_11 call refills it before encrypting its blocks.
     */
    private static int[] pdwRoundKey = new int[32];

    public StringEncoder() {
    }

    /**
     * A null charset leaves the default in place; setCharset has no such check.
     */
    public StringEncoder(String charset) {
        if (charset != null)
            this.charset = charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * The result is the 9-byte header followed by the process output with one marker byte
     * inserted, so it is always 10 bytes longer than the process output.
     */
    public byte[] processWithEmbededType(String s, int kind) throws Exception {

        byte[] bytes = process(s, kind);

        // The three digits set the marker position as (d0 + d1) * d2 modulo (encoded length + 1).
        // For "253" and 10 encoded bytes, (2 + 5) * 3 = 21 and 21 % 11 = 10, so the marker follows
        // all ten bytes. The position can be anything from 0 to the length, and an empty encoding
        // always gives 0.
        String calc = getRandomNumberString(3);
        // insert position of the type char, derived from the three random digits
        int index = (Integer.valueOf(calc.substring(0, 1)).intValue() + Integer.valueOf(calc.substring(1, 2)).intValue())
                * Integer.valueOf(calc.substring(2, 3)).intValue() % (bytes.length + 1);

        // Three further random digits that pad the header; no position or marker is derived from
        // them.
        String dummy = getRandomNumberString(3);

        // The header is a fixed three-character prefix, then the position digits, then the padding
        // digits, each a single byte in ISO-8859-1.
        String ss = "524" + calc + dummy;

        byte[] ss_bytes = ss.getBytes(Global.getCharset("ISO-8859-1"));
        byte[] result = new byte[ss_bytes.length + bytes.length + 1];
        // prefix copy
        System.arraycopy(ss_bytes, 0, result, 0, ss_bytes.length);
        // bytes copy
        System.arraycopy(bytes, 0, result, ss_bytes.length, index);
        // type char
        switch (kind) {
            // Kinds 0–10 each get a distinct marker byte; kind 11 and any other value share the
            // default one.
            case 0:
                result[ss_bytes.length + index] = 37;
                break;
            case 1:
                result[ss_bytes.length + index] = 102;
                break;
            case 2:
                result[ss_bytes.length + index] = 97;
                break;
            case 3:
                result[ss_bytes.length + index] = 99;
                break;
            case 4:
                result[ss_bytes.length + index] = 55;
                break;
            case 5:
                result[ss_bytes.length + index] = 103;
                break;
            case 6:
                result[ss_bytes.length + index] = 101;
                break;
            case 7:
                result[ss_bytes.length + index] = 52;
                break;
            case 8:
                result[ss_bytes.length + index] = 51;
                break;
            case 9:
                result[ss_bytes.length + index] = 100;
                break;
            case 10:
                result[ss_bytes.length + index] = 98;
                break;
            default:
                result[ss_bytes.length + index] = 57;
                break;
        }
        // rest bytes copy
        System.arraycopy(bytes, index, result, ss_bytes.length + index + 1, bytes.length - index);
        // ss_bytes.length = 9 | char | remains ...

        return result;
    }

    public static byte[] unprocess(String s, int kind) throws Exception {

        return null;

    }

    /**
     * Only kind 11 can throw. Negative kinds and kinds above 11 encode exactly as kind 0, so this
     * output cannot tell them apart from kind 0.
     */
    public byte[] process(String s, int kind) throws Exception {

        switch (kind) {
            case 0:
                return encrypt_00(s);
            case 1:
                return encrypt_01(s);
            case 2:
                return encrypt_02(s);
            case 3:
                return encrypt_03(s);
            case 4:
                return encrypt_04(s);
            case 5:
                return encrypt_05(s);
            case 6:
                return encrypt_06(s);
            case 7:
                return encrypt_07(s);
            case 8:
                return encrypt_08(s);
            case 9:
                return encrypt_09(s);
            case 10:
                return encrypt_10(s);
            case 11:
                return encrypt_11(s);
            default:
                return encrypt_00(s);
        }
    }

    /**
     * Reverses character order rather than raw bytes: the bytes are decoded with charset, reversed
     * as a String and re-encoded, which keeps multi-byte characters intact. Here the input is
     * always percent-encoded text, so for ASCII-compatible charsets this equals plain byte
     * reversal.
     */
    byte[] reverse(byte[] s) {

        byte[] data;

        StringBuilder buf = new StringBuilder(new String(s, Global.getCharset(charset)));

        try {
            data = buf.reverse().toString().getBytes(Global.getCharset(charset));
        } catch (Exception e) {
            // On failure the message is logged and its text bytes are returned in place of the
            // data, so callers receive no exception.
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
            data = e.toString().getBytes(Global.getCharset("ISO-8859-1"));
        }
        return data;
    }

    /**
     * Kind 0 percent-encodes, reverses, shifts each byte by its position, then percent-encodes
     * again. The final pass escapes the punctuation that the shift can produce.
     */
    byte[] encrypt_00(String s) {

        // urlencode
        byte[] e = urlencode(s);
        // reverse
        byte[] r = reverse(e);
        // twist
        byte[] t = twist(r);
        // urlencode
        e = urlencode(t);
        return e;

    }

    /**
     * Kinds 1–3 differ only in the bit swap applied after the shift: adjacent bits, 2-bit groups
     * or nibbles. Swapped bytes can fall outside printable ASCII and are escaped by the final
     * pass.
     */
    byte[] encrypt_01(String s) {

        // urlencode
        byte[] e = urlencode(s);
        // twist
        byte[] t = twist(e);
        // change_bit_1
        change_bit_1(t, t.length);
        // urlencode
        e = urlencode(t);
        return e;

    }

    byte[] encrypt_02(String s) {

        // urlencode
        byte[] e = urlencode(s);
        // twist
        byte[] t = twist(e);
        // change_bit_2
        change_bit_2(t, t.length);
        // urlencode
        e = urlencode(t);
        return e;

    }

    byte[] encrypt_03(String s) {

        // urlencode
        byte[] e = urlencode(s);
        // twist
        byte[] t = twist(e);
        // change_bit_4
        change_bit_4(t, t.length);
        // urlencode
        e = urlencode(t);
        return e;

    }

    /**
     * Kinds 4–6 apply the bit swap to the raw charset bytes before any encoding, whereas kinds 1–3
     * swap after the shift.
     */
    byte[] encrypt_04(String s) {

        // char
        byte[] c = s.getBytes(Global.getCharset(charset));
        // change_bit_1
        change_bit_1(c, c.length);
        // urlencode
        byte[] e = urlencode(c);
        // twist
        byte[] t = twist(e);
        // urlencode
        e = urlencode(t);
        return e;

    }

    byte[] encrypt_05(String s) {

        // char
        byte[] c = s.getBytes(Global.getCharset(charset));
        // change_bit_2
        change_bit_2(c, c.length);
        // urlencode
        byte[] e = urlencode(c);
        // twist
        byte[] t = twist(e);
        // urlencode
        e = urlencode(t);
        return e;

    }

    byte[] encrypt_06(String s) {

        // char
        byte[] c = s.getBytes(Global.getCharset(charset));
        // change_bit_4
        change_bit_4(c, c.length);
        // urlencode
        byte[] e = urlencode(c);
        // twist
        byte[] t = twist(e);
        // urlencode
        e = urlencode(t);
        return e;

    }

    /**
     * Kinds 7–9 repeat kinds 4–6 with a character reversal placed between the first
     * percent-encoding and the shift.
     */
    byte[] encrypt_07(String s) {

        // char
        byte[] c = s.getBytes(Global.getCharset(charset));
        // change_bit_1
        change_bit_1(c, c.length);
        // urlencode
        byte[] e = urlencode(c);
        // reverse
        byte[] r = reverse(e);
        // twist
        byte[] t = twist(r);
        // urlencode
        e = urlencode(t);
        return e;

    }

    byte[] encrypt_08(String s) {

        // char
        byte[] c = s.getBytes(Global.getCharset(charset));
        // change_bit_2
        change_bit_2(c, c.length);
        // urlencode
        byte[] e = urlencode(c);
        // reverse
        byte[] r = reverse(e);
        // twist
        byte[] t = twist(r);
        // urlencode
        e = urlencode(t);
        return e;

    }

    byte[] encrypt_09(String s) {

        // char
        byte[] c = s.getBytes(Global.getCharset(charset));
        // change_bit_4
        change_bit_4(c, c.length);
        // urlencode
        byte[] e = urlencode(c);
        // reverse
        byte[] r = reverse(e);
        // twist
        byte[] t = twist(r);
        // urlencode
        e = urlencode(t);
        return e;

    }

    /**
     * Kind 10 applies two swaps in sequence, adjacent bits and then nibbles: 0x01 becomes 0x02 and
     * then 0x20.
     */
    byte[] encrypt_10(String s) {

        // char
        byte[] c = s.getBytes(Global.getCharset(charset));
        // change_bit_1
        change_bit_1(c, c.length);
        // change_bit_4
        change_bit_4(c, c.length);
        // urlencode
        byte[] e = urlencode(c);
        // reverse
        byte[] r = reverse(e);
        // twist
        byte[] t = twist(r);
        // urlencode
        e = urlencode(t);
        return e;

    }

    /**
     * Kind 11 puts a per-call key in front and encrypts the input in 16-byte blocks, then
     * percent-encodes the whole buffer. Only the first 8 random bytes enter the key; the other 8
     * come from initByte.
     */
    byte[] encrypt_11(byte[] src) throws Exception {

        // fixed second half of the user key
        byte[] initByte = {0, 0, 0, 0, 0, 0, 0, 0};
        int keylen = 16;

        byte[] pbCipher = new byte[keylen];
        byte[] pbUserKey = new byte[keylen];
        byte[] randomKey = random();

        for (int i = 0; i < (keylen / 2); i++) {
            pbUserKey[i] = randomKey[i];
        }
        for (int i = 0; i < (keylen / 2); i++) {
            pbUserKey[i + (keylen / 2)] = initByte[i];
        }

        // The buffer holds the 16 key bytes plus the input rounded up to whole blocks. For 17
        // input bytes, quot is 1 and remain is 1, giving 16 + 32 = 48 bytes before
        // percent-encoding.
        int quot = src.length / keylen;
        int remain = src.length % keylen;
        int cidx = 0;
        int cipherbufsize = (remain == 0) ? (quot * keylen) : ((quot + 1) * keylen);
        cipherbufsize += keylen;
        // Next the round keys are built from pbUserKey into the shared pdwRoundKey. This must come
        // before the block loop, because SeedEncrypt reads them.
        byte[] cipherbuf = new byte[cipherbufsize];

        // key schedule
        Seedx.SeedEncRoundKey(pdwRoundKey, pbUserKey);

        // put key to cipherbuf
        for (int i = 0; i < keylen; i++) {
            cipherbuf[i] = pbUserKey[i];
        }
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

        // The last partial block goes into a fresh zeroed array, so bytes from the previous full
        // block are not reused as filler.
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

        // Percent-encoding turns the binary buffer into ASCII; each byte other than a letter,
        // digit or space grows to three bytes.
        return urlencode(cipherbuf);

    }

    /**
     * Converts with ISO-8859-1 rather than charset, so each char becomes exactly one byte before
     * encryption.
     */
    byte[] encrypt_11(String s) throws Exception {
        return encrypt_11(s.getBytes(Global.getCharset("ISO-8859-1")));
    }

    /**
     * Builds n symbols from a 36-entry list in which the first twelve symbols appear twice. After
     * the first pick, Random is reseeded with the position times the previous index, so each later
     * pick depends only on those two values. A pick equal to the previous one restarts the whole
     * string through recursion.
     */
    static String RandomNum(int n) {

        String strchar = "!,@,#,$,%,^,&,*,(,),|,-,~,`,{,},[,],;,:,/,?,<,>,!,@,#,$,%,^,&,*,(,),|,-";
        String[] VcArray = strchar.split(",");

        StringBuilder VNum = new StringBuilder("");
        int temp = -1; // 난수 중복 방지용
        Random rand = new Random();
        for (int i = 1; i < n + 1; i++) {
            if (temp != -1)
                rand = new Random(i * temp);
            int t = rand.nextInt(36);
            if (temp != -1 && temp == t)
                return RandomNum(n);
            temp = t;
            VNum.append(VcArray[t]);
        }

        return VNum.toString();

    }

    /**
     * Shifts each byte up by its 1-based position modulo 95, wrapping within the printable range.
     * It changes the passed array in place and returns that same array.
     */
    private static byte[] twist(byte[] s) {

        byte[] data = s;
        int size = data.length;
        for (int i = 0; i < size; i++) {
            byte b = data[i];
            data[i] = twist(b, i + 1);
        }
        return data;

    }

    /**
     * Values above 126 drop by 95: 'z' (122) at position 5 gives 127, then 32. For input bytes
     * 32–126 the result stays in 32–126, since even the largest sum, 126 + 94, wraps to 125.
     */
    private static byte twist(byte b, int tw) {
        int shift = tw % 95;
        int i = b + shift;
        if (i > 126)
            i -= 95;
        return (byte) i;
    }

    /**
     * The three array helpers overwrite the first len bytes in place; a len beyond the array
     * length throws ArrayIndexOutOfBoundsException.
     */
    static void change_bit_1(byte[] s, int len) {

        for (int i = 0; i < len; i++) {
            s[i] = change_bit_1(s[i]);
        }

    }

    static void change_bit_2(byte[] s, int len) {

        for (int i = 0; i < len; i++) {
            s[i] = change_bit_2(s[i]);
        }

    }

    static void change_bit_4(byte[] s, int len) {

        for (int i = 0; i < len; i++) {
            s[i] = change_bit_4(s[i]);
        }

    }

    // swaps each pair of adjacent bits
    static byte change_bit_1(byte b) {

        // Moves even bits up one place; for example, 0xA5 becomes 0x5A.
        int tmp1 =  (0x55 & b) << 1;
        // Moves odd bits down; the 0x7F mask clears the bits that sign extension of a negative
        // byte brings in.
        int tmp2 = (~0x55 & b) >> 1 & 0x7F;
        int c = tmp1 | tmp2;
        return (byte) c;

    }

    // swaps adjacent 2-bit groups
    static byte change_bit_2(byte b) {

        int tmp1 = (~0x3F & b);
        int tmp2 = (0x30 & b);
        int tmp3 = (0x0C & b);
        int tmp4 = (0x03 & b);

        // Bits 7–6 move to 5–4 and bits 3–2 move to 1–0. The 0x30 mask drops sign-extended bits.
        // Example: 0x1B becomes 0x4E.
        tmp1 = (tmp1 >> 2) & 0x30;
        tmp2 = tmp2 << 2;
        tmp3 = (tmp3 >> 2) & 0x03;
        tmp4 = tmp4 << 2;

        int c = tmp1 | tmp2 | tmp3 | tmp4;
        return (byte) c;

    }

    // swaps the two nibbles
    static byte change_bit_4(byte b) {

        // The 0x0F mask removes sign extension, so a negative byte such as 0xF0 yields 0x0F here.
        int tmp1 = (b >> 4) & 0x0F;
        // The low nibble moves up, and the byte cast below drops everything above bit 7, so 0x3C
        // becomes 0xC3.
        int tmp2 = (b << 4) & ~0x0F;
        int c = tmp1 | tmp2;
        return (byte) c;

    }

    byte[] urlencode(String s) {

        return urlencode(s.getBytes(Global.getCharset(charset)));

    }

    byte[] urldecode(String s) {

        return urldecode(s.getBytes(Global.getCharset(charset)));

    }

    /**
     * Letter and digit bytes pass through, a space becomes '+', and every other byte becomes '%'
     * followed by two lowercase hex digits. For example, 0x2F gives %2f and 0x0A gives %0a.
     */
    byte[] urlencode(byte[] s) {

        byte[] e;
        int size = s.length;
        ByteArrayOutputStream eout = new ByteArrayOutputStream();

        try {
            for (int i = 0; i < size; i++) {
                if (Character.isDigit((char) s[i]) || Character.isUpperCase((char) s[i]) || Character.isLowerCase((char) s[i])) {
                    eout.write(s[i]);
                } else {
                    if (s[i] == ' ') {
                        eout.write('+');
                    } else {
                        int tmp = s[i];
                        // Masking to 0–255 keeps negative bytes at two hex digits; toHexString(-1)
                        // on its own would give eight.
                        tmp = tmp & 0xFF;
                        eout.write('%');
                        String t_str = Integer.toHexString(tmp);
                        // Pads single-digit values with a leading 0 so that every escape is
                        // exactly three bytes.
                        if (t_str.length() == 1) eout.write('0');
                        eout.write(t_str.getBytes(Global.getCharset(charset)));
                    }
                }
            }

            eout.close();
            e = eout.toByteArray();

        } catch (IOException ex) {
            e = ex.toString().getBytes(Global.getCharset("ISO-8859-1"));
        }
        return e;

    }

    /**
     * Undoes the percent-encoding: '+' becomes a space, '%' plus two hex digits in either case
     * becomes one byte, and other bytes are copied. Being static, it reads hex digits as raw bytes
     * whatever the charset.
     */
    static byte[] urldecode(byte[] s) {

        byte[] d;
        int size = s.length;
        ByteArrayOutputStream dout = new ByteArrayOutputStream();

        try {
            for (int i = 0; i < size; i++) {
                if (s[i] == '%') {
                    int code = 0;
                    int tmp = 0;
                    // Reads at most two digits after '%'. A non-hex digit makes the whole escape
                    // decode as 0, while an escape cut short at the end keeps what was read, so a
                    // trailing "%4" gives 64.
                    for (int k = 1; i + k < size; k++) {
                        if (s[i + k] == 'a' || s[i + k] == 'b' || s[i + k] == 'c' || s[i + k] == 'd' || s[i + k] == 'e' || s[i + k] == 'f') {
                            tmp = (s[i + k] - 'a') + 10;
                        } else if (s[i + k] == 'A' || s[i + k] == 'B' || s[i + k] == 'C' || s[i + k] == 'D' || s[i + k] == 'E' || s[i + k] == 'F') {
                            tmp = (s[i + k] - 'A') + 10;
                        } else if (Character.isDigit((char) s[i + k])) {
                            tmp = s[i + k] - '0';
                        } else {
                            code = 0;
                            break;
                        }
                        if (k == 1) {
                            code += tmp * 16;
                        } else {
                            code += tmp;
                            break;
                        }
                    }
                    dout.write(code);
                    // Skips the two digit positions even when they were not hex, so "%zz" yields a
                    // single zero byte.
                    i += 2;
                } else if (s[i] == '+') {
                    dout.write(' ');
                } else {
                    dout.write(s[i]);
                }
            }

            dout.close();
            d = dout.toByteArray();

        } catch (IOException ex) {
            d = ex.toString().getBytes(Global.getCharset("ISO-8859-1"));
        }
        return d;

    }

    /**
     * Sixteen bytes from a new unseeded Random; encrypt_11 keeps only the first eight.
     */
    private static byte[] random() {
        int i;
        int keylen = 16;
        byte[] ret = new byte[keylen];

        Random rand = new Random();
        for (i = 0; i < keylen; i++)
            ret[i] = (byte) rand.nextInt(255);

        return ret;
    }

    /**
     * Returns exactly targetLength digits. A number from 0 to 9999 is left-padded with random
     * digits when shorter, then cut to its leading targetLength digits. For a length of 3, "7"
     * gains two random leading digits and "4821" becomes "482".
     */
    private static String getRandomNumberString(int targetLength) {

        String s = String.valueOf((int) (Math.random() * 10000));
        int size = s.length();
        int gap = targetLength - size;

        for (int i = 0; i < gap; i++) {
            s = String.valueOf((int) (Math.random() * 10)) + s;
        }

        s = s.substring(0, targetLength);

        return s;
    }

}
