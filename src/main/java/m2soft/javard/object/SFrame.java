/*
 * Public holder of four int margins and seven byte fields, with no behaviour; every field starts
 * at zero.
 */
package m2soft.javard.object;

public class SFrame {
    public int iMarginLeft;
    public int iMarginTop;
    public int iMarginRight;
    public int iMarginBottom;
    public byte bDirection;
    public byte bVAlign;
    public byte bCategory;
    public byte bProtect;
    public byte bProtectAutoAdjust;
    public byte bNoPrint;
    public byte HspEfFlag;
}
