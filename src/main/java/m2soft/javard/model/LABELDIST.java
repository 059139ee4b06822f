/*
 * Holds a pair of doubles, x and y, that can be decoded from a byte record.
 */
package m2soft.javard.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import m2soft.javard.mrd.io.MrdReadStream;
import m2soft.javard.mrd.io.MrdReadStreamFunc;
import m2soft.javard.util.CxLogger;

public class LABELDIST implements MrdReadStream {

    public double x,
            y;

    public LABELDIST() {
    }

    /**
     * Reads x and then y as consecutive doubles from the array. On an IOException the error goes
     * to CxLogger, and any field not yet read keeps its old value.
     */
    @Override
    public void readStruct(byte[] data, boolean isUnicode) {
        ByteArrayInputStream bin = null;
        try {
            bin = new ByteArrayInputStream(data);
            x = MrdReadStreamFunc.readStructDouble(bin);
            y = MrdReadStreamFunc.readStructDouble(bin);
        } catch (IOException ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null,
                    32, ex);
        } finally {
            try {
                bin.close();
            } catch (IOException ex) {
                CxLogger.getInstance().MessageBoxRD(ex.toString(), null,
                        32, ex);
            }
        }
    }

    /**
     * Stream input is not supported and throws UnsupportedOperationException.
     */
    @Override
    public void readStruct(InputStream in, boolean isUnicode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
