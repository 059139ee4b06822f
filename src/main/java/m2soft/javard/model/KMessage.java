/*
 * Message holder whose constructor starts both strings empty and allocates the value, so none is
 * null.
 */
package m2soft.javard.model;

public class KMessage {

    public byte bMsgType;
    public int hDest;
    public VAL_TYPE val;
    public String lpVariable;
    public String lpFile;

    public KMessage() {
        lpVariable = "";
        lpFile = "";
        val = new VAL_TYPE();
    }
}
