/*
 * Holds one result column's description: its name, C-type name and size, plus further size, type
 * and value fields. The second constructor fills the first three from a server string.
 */
package m2soft.javard.datasource;

import m2soft.javard.model.INT;
import m2soft.javard.model.STR;
import m2soft.javard.mrd.Global;

public class COL {

    public String szName = "";
    public int cb;
    public int cbc;
    public int fCType;
    public short fSqlType;
    public INT lpcb = new INT();
    public STR lpb = new STR();
    public String szCType = "";

    public COL() {

    }

    // parses "name|type|size"
    public COL(String fromServer) {

        // The name ends at the first '|' and the size starts after the last, so the type part may
        // itself contain '|'. Input with fewer than two separators throws
        // StringIndexOutOfBoundsException.
        int i = fromServer.indexOf('|');
        int lastSep = fromServer.lastIndexOf('|');
        szName = fromServer.substring(0, i);
        szCType = fromServer.substring(i + 1, lastSep);
        cb = Global._ttoi(fromServer.substring(lastSep+1));

    }

}
