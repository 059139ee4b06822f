/*
 * Holds start and end positions, an info index and a used flag.
 */
package m2soft.javard.mrrml2html4;

public class TBLINESEG_INDEX {
    
    int  startPos;
    int  endPos;
    int  infoIdx;
    boolean isUsed;
}
