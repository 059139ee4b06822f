/*
 * Holds a rectangle, an FComSet and a string, plus special-object position data and per-character
 * arrays that start null.
 */
package m2soft.javard.model;

import m2soft.javard.object.FComSet;

public class MmlTextInfo {

    public RECT rect;
    public FComSet fcom;
    public String str;
    public boolean isSpecialObj = false;
    public char spcCode;
    public int spcLtpos,
            spcYpos,
            spcSz;
    public int Iarr[] = null;
    public SIZE charSize[] = null;

    public MmlTextInfo() {
    }
}
