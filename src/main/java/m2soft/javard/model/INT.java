/*
 * Mutable int holder that can also fill itself from the start of a byte array.
 */
package m2soft.javard.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import m2soft.javard.mrd.io.MrdReadStream;
import m2soft.javard.mrd.io.MrdReadStreamFunc;
import m2soft.javard.util.CxLogger;

public class INT implements MrdReadStream {

    public INT() {
        this(0);
    }

    public INT(int i) {
        this.i = i;
    }
    public int i;

    @Override
    public void readStruct(byte[] data,boolean isUnicode) {
        ByteArrayInputStream bin = null;
        try {
            bin = new ByteArrayInputStream(data);
            // Reads one int from the front of data and ignores any later bytes and isUnicode; on
            // IOException the error is logged and i keeps its previous value.
            this.i = MrdReadStreamFunc.readStructInt(bin);
        } catch (IOException ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        } finally {
            // Runs even after a failed read; bin is null only if wrapping the array threw.
            try {
                if (bin != null) {
                    bin.close();
                }
            } catch (IOException ex) {
                CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
            }
        }
    }

    @Override
    public void readStruct(InputStream in,boolean isUnicode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
