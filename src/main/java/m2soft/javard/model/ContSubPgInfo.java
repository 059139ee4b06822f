/*
 * Reads fixed-size binary records of three shorts, six bytes each, through the same pattern of one
 * shared stream per byte array. Record i starts at byte i*6, so two records read bytes 0 to 11.
 * Read errors are logged through CxLogger rather than thrown.
 */
package m2soft.javard.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import m2soft.javard.mrd.io.MrdReadStream;
import m2soft.javard.mrd.io.MrdReadStreamFunc;
import m2soft.javard.util.CxLogger;

public class ContSubPgInfo implements MrdReadStream{
    public short start;
    public short reserved1;
    public short reserved2;
    /**
     * The array length decides how many records are read, and each slot gets a new object.
     */
    public static void readStruct(ContSubPgInfo[] structList,byte[] data,boolean isUnicode){
        int length = structList.length;
        ByteArrayInputStream bin = null;
        bin = new ByteArrayInputStream(data);
        for(int i=0;i<length;i++){
            structList[i] = new ContSubPgInfo();
            structList[i].readStruct(bin,isUnicode);
        }
        try {
            bin.close();
        } catch (IOException ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }
    @Override
    public void readStruct(byte[] data, boolean isUnicode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void readStruct(InputStream in, boolean isUnicode) {
        try {
            start = MrdReadStreamFunc.readStructShort(in);
            reserved1 = MrdReadStreamFunc.readStructShort(in);
            // A failed read leaves the remaining fields at 0.
            reserved2 = MrdReadStreamFunc.readStructShort(in);
        } catch (IOException ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }
}
