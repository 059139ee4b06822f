/*
 * Reads and writes a fixed record of five shorts: a command code, two operands, and start and end
 * offsets. The static readStruct fills a whole array from one byte buffer by reading records one
 * after another, and the static writeStruct writes an array back the same way. The field order in
 * the two instance methods must therefore match, and sizeOf must match the record size. Read and
 * write errors are logged through CxLogger instead of being thrown.
 */
package m2soft.javard.object;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import m2soft.javard.mrd.io.MrdReadStream;
import m2soft.javard.mrd.io.MrdReadStreamFunc;
import m2soft.javard.mrd.io.MrdWriteStream;
import m2soft.javard.mrd.io.MrdWriteStreamFunc;
import m2soft.javard.util.CxLogger;

public class fcommand implements Cloneable, MrdReadStream, MrdWriteStream {
    public short comcode; /* コマンドコード */

    public short oprnd1; /* オペランド値１ */
    public short oprnd2; /* オペランド値２ */
    public short start; /* スタートオフセット */
    public short end; /* エンドオフセット */
    /**
     * Five two-byte shorts make one record, so a buffer for n records needs n times this many
     * bytes.
     */
    public static final int sizeOf = 10; //sizeof(fcommand);

    @Override
    public fcommand clone() throws CloneNotSupportedException {
        return (fcommand) super.clone();
    }

    static public void readStruct(fcommand[] structList, byte[] data, boolean isUnicode) {
        final int length = structList.length;
        ByteArrayInputStream bin = null;

        bin = new ByteArrayInputStream(data);
        for (int i = 0; i < length; i++) {
            // Each slot gets a new object, so any objects already in the array are replaced, not
            // reused.
            structList[i] = new fcommand();
            // All records share one stream, so record i starts at byte i times sizeOf.
            structList[i].readStruct(bin, isUnicode);
        }
        try {
            bin.close();
        } catch (IOException e) {
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        }
    }

    @Override
    public void readStruct(byte[] data, boolean isUnicode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void readStruct(InputStream in, boolean isUnicode) {
        try {
            // This reading order defines the record layout, and writeStruct must write the fields
            // in the same order.
            comcode = MrdReadStreamFunc.readStructShort(in);

            oprnd1 = MrdReadStreamFunc.readStructShort(in);
            oprnd2 = MrdReadStreamFunc.readStructShort(in);
            start = MrdReadStreamFunc.readStructShort(in);
            end = MrdReadStreamFunc.readStructShort(in);
        } catch (IOException e) {
            // After an IOException, the fields not yet read keep their earlier values (zero on a
            // new object), and the caller is not told.
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        }

    }

    static public void writeStruct(OutputStream out, fcommand[] structList, boolean isUnicode) {
        final int length = structList.length;

        for (int i = 0; i < length; i++) {
            // Null entries are skipped, so the output then holds fewer records than the array has
            // slots, and each later record moves up by ten bytes.
            if (structList[i] != null) {
                structList[i].writeStruct(out, isUnicode);
            }
        }
    }

    @Override
    public void writeStruct(OutputStream out, boolean isUnicode) {
        try {
            MrdWriteStreamFunc.writeStructShort(out, comcode);
            MrdWriteStreamFunc.writeStructShort(out, oprnd1);
            MrdWriteStreamFunc.writeStructShort(out, oprnd2);
            MrdWriteStreamFunc.writeStructShort(out, start);
            MrdWriteStreamFunc.writeStructShort(out, end);
        } catch (IOException e) {
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        }
    }
}
