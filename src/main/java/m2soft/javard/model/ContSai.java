/*
 * Reads fixed-size binary records of four shorts, eight bytes each as sizeOf states. The static
 * readStruct fills a caller-sized array by reading each record in turn from one shared stream, so
 * record i starts at byte i*8. For example, a three-element array consumes bytes 0 to 23. Read
 * errors are logged through CxLogger instead of thrown.
 */
package m2soft.javard.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import m2soft.javard.mrd.io.MrdReadStream;
import m2soft.javard.mrd.io.MrdReadStreamFunc;
import m2soft.javard.util.CxLogger;

public class ContSai implements MrdReadStream{
    public static final int sizeOf=8;
    public short cont;
    public short sai;
    public short del;
    public short del2;
    /**
     * The array length, not the data length, sets how many records are read, and every slot
     * receives a new object.
     */
    public static void readStruct(ContSai[] structList,byte[] data,boolean isUnicode){
        int length = structList.length;
        ByteArrayInputStream bin = null;
        bin = new ByteArrayInputStream(data);
        for(int i=0;i<length;i++){
            structList[i] = new ContSai();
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
            this.cont = MrdReadStreamFunc.readStructShort( in);
            this.sai = MrdReadStreamFunc.readStructShort( in);
            this.del = MrdReadStreamFunc.readStructShort( in);
            // If a read fails partway, the fields after it keep their initial value of 0.
            this.del2 = MrdReadStreamFunc.readStructShort( in);
        } catch (IOException ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }
}
