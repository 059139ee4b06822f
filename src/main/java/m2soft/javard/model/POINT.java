/*
 * Integer x,y point that can be built empty, from coordinates or from another point, copied by
 * clone, and decoded from a byte record.
 */
package m2soft.javard.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import m2soft.javard.mrd.io.MrdReadStream;
import m2soft.javard.mrd.io.MrdReadStreamFunc;
import m2soft.javard.util.CxLogger;

public class POINT implements Cloneable, MrdReadStream {

    public int x,
            y;

    public POINT() {
    }

    public POINT(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public POINT(POINT p) {
        this.x = p.x;
        this.y = p.y;
    }

    /**
     * Builds a new POINT directly; because both fields are primitives, the copy is fully
     * independent.
     */
    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public POINT clone() throws CloneNotSupportedException {
        POINT clone = new POINT();
        clone.x = this.x;
        clone.y = this.y;
        return clone;
    }

    /**
     * Reads x and then y as consecutive ints from the array. On an IOException the error is logged
     * through CxLogger, and any coordinate not yet read keeps its old value.
     */
    @Override
    public void readStruct(byte[] data, boolean isUnicode) {
        ByteArrayInputStream bin = null;
        try {
            bin = new ByteArrayInputStream(data);
            x = MrdReadStreamFunc.readStructInt(bin);
            y = MrdReadStreamFunc.readStructInt(bin);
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
     * Stream input throws UnsupportedOperationException.
     */
    @Override
    public void readStruct(InputStream in, boolean isUnicode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
