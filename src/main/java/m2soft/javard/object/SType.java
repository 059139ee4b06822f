/*
 * Holds two byte flags, allpage and nonprint, both zero on construction.
 */
package m2soft.javard.object;

public class SType {
    public byte allpage;
    public byte nonprint;
}
