/*
 * Converts between Java strings and MS932 code values, one int per character, using BitString to
 * pack and split the bytes and the charset from Global.getCharset. isKanji checks a code value
 * against two fixed hex ranges.
 */
package m2soft.javard.qrcode;

import m2soft.javard.mrd.Global;

/**
 * MS932 キャラクタと整数値を相互に変換する
 */
public class Ms932 {
    public static final String CHARSET_NAME = "MS932";

    /**
     * 文字列の各文字を MS932 のコード値に変換する
     *
     *@param kanji キャラクタ
     *@return 各文字のコード値の配列
     */
    public static int[] getIntValue(String kanji) {
        int[] value = null;
        // One entry per char of the input, so an empty string gives an empty array.
        value = new int[kanji.length()];
        for (int i = 0; i < kanji.length(); i++) {
            String substr = kanji.substring(i, i + 1);
            byte[] bytes = substr.getBytes(Global.getCharset(CHARSET_NAME));
            BitString bs = new BitString();
            int j;
            // Each byte of the encoded character is appended as 8 bits in order; after the loop j
            // equals bytes.length, which sets how many bits are read back below.
            for (j = 0; j < bytes.length; j++) {
                byte b = bytes[j];
                bs.addBits(b, 8);
            }
            value[i] = bs.getAndRemoveBitsFromEnd((j + 1) * 8);
        }
        return value;
    }

    /**
     * パラメータが漢字キャラクタかどうかを調べる
     *@param code code
     *@return パラメータが漢字キャラクタかどうか
     */
    public static boolean isKanji(int code) {
        // Both ranges are inclusive: 0x889F lies in the first and returns true, while 0xA0A0 falls
        // outside both and returns false.
        return (0x8140 <= code && code <= 0x9FFC) || (0xE040 <= code && code <= 0xEBBF);
    }

    /**
     * MS932 キャラクタを文字列に変換する
     *
     *@param value 整数配列
     *@return 解析された整数配列の文字列
     */
    public static String parseIntValue(int[] value) {
        String kanji = "";
        for (int i = 0; i < value.length; i++) {
            int v = value[i];
            BitString bs = new BitString();
            // Values of 128 or more are written as 16 bits and read back as two bytes, the first 8
            // bits then the next 8; smaller values such as 0x41 become one byte.
            if (v >= 128) {
                bs.addBits(v, 16);
                byte[] bytes = new byte[2];
                bytes[0] = (byte)bs.getAndRemoveBitsFromBegin(8);
                bytes[1] = (byte)bs.getAndRemoveBitsFromBegin(8);
                kanji += new String(bytes, Global.getCharset(CHARSET_NAME));
            } else {
                bs.addBits(v, 8);
                byte[] bytes = new byte[1];
                bytes[0] = (byte)bs.getAndRemoveBitsFromBegin(8);
                kanji += new String(bytes, Global.getCharset(CHARSET_NAME));
            }
        }
        return kanji;
    }
}
