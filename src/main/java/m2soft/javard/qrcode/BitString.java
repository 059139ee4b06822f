package m2soft.javard.qrcode;

/**
 * A growing string of bits, most significant first, from which bits are taken back at either end.
 */
public class BitString {

    private final StringBuilder bits = new StringBuilder();

    /**
     * Appends the low nBits bits of value, highest first; the bits above them (such as the sign of
     * a negative byte) are ignored.
     */
    public void addBits(int value, int nBits) {
        for (int i = nBits - 1; i >= 0; i--)
            bits.append(((value >>> i) & 1) == 1 ? '1' : '0');
    }

    /**
     * Removes the first n bits and gives them as a number; asking for more bits than are held gives
     * all of them.
     */
    public int getAndRemoveBitsFromBegin(int n) {
        n = Math.min(n, bits.length());
        int value = toInt(0, n);
        bits.delete(0, n);
        return value;
    }

    /**
     * Removes the last n bits and gives them as a number; asking for more bits than are held gives
     * all of them.
     */
    public int getAndRemoveBitsFromEnd(int n) {
        int start = Math.max(0, bits.length() - n);
        int value = toInt(start, bits.length());
        bits.delete(start, bits.length());
        return value;
    }

    private int toInt(int from, int to) {
        int value = 0;
        for (int i = from; i < to; i++)
            value = (value << 1) | (bits.charAt(i) == '1' ? 1 : 0);
        return value;
    }
}
