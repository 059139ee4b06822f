/*
 * Plain data holder of five int fields and the byte bHAlign, each starting at zero.
 */
package m2soft.javard.object;

public class SParag {
    public int iLnSpace;
    public int iLtSpace;
    public int iIndent;
    public byte bHAlign;
    public int iPGSpaceTop;
    public int iPGSpaceBottom;
}
