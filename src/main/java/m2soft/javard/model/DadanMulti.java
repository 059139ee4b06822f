/*
 * Reads records of three shorts (multi, dan, dansai) from binary data, using the same
 * array-filling pattern as the other MrdReadStream records.
 */
package m2soft.javard.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import m2soft.javard.mrd.io.MrdReadStream;
import m2soft.javard.mrd.io.MrdReadStreamFunc;
import m2soft.javard.util.CxLogger;

public class DadanMulti implements MrdReadStream {

    public short multi;
    public short dan;
    public short dansai;

    /**
     * Fills every slot with a new instance read from one shared stream, so record i starts where
     * record i-1 stopped; failures are logged per record, not thrown.
     */
    public static void readStruct(DadanMulti[] structList, byte[] data,boolean isUnicode) {
        int length = structList.length;
        ByteArrayInputStream bin = null;
        bin=new ByteArrayInputStream(data);
        for (int i = 0; i < length; i++) {
            structList[i] = new DadanMulti();
            structList[i].readStruct(bin,isUnicode);
        }
        try {
            bin.close();
        } catch (IOException ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }

    @Override
    public void readStruct(byte[] data,boolean isUnicode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void readStruct(InputStream in,boolean isUnicode) {
        try {
            // multi, dan, dansai is the stored order; isUnicode is ignored.
            this.multi = MrdReadStreamFunc.readStructShort(in);
            this.dan = MrdReadStreamFunc.readStructShort(in);
            this.dansai = MrdReadStreamFunc.readStructShort(in);
        } catch (IOException ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }
}
