/*
 * Holds six connection strings read from one fixed-layout binary record: source name, password,
 * user id, port, IP address and database name. The byte-array form of readStruct reads the fields
 * in that order through MrdReadStreamFunc, each at its declared width, and logs an IOException
 * instead of throwing it. The InputStream form always throws.
 */
package m2soft.javard.datasource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import m2soft.javard.mrd.io.MrdReadStream;
import m2soft.javard.mrd.io.MrdReadStreamFunc;
import m2soft.javard.util.CxLogger;

public class KDBConnect implements MrdReadStream {

    public String lpSrcName = "";
    public static final int lpSrcName_Size = 128;
    public String lpPassword = "";
    public static final int lpPassword_Size = 128;
    public String lpUserId = "";
    public static final int lpUserId_Size = 128;
    public String lpPortNumber = "";
    public static final int lpPortNumber_Size = 32;
    public String lpIPAddress = "";
    public static final int lpIPAddress_Size = 128;
    public String lpDBname = "";
    public static final int lpDBname_Size = 128;

    /**
     * Byte length of the record: 128 × 5 + 32 = 672.
     */
    public static final int sizeOf = lpSrcName_Size + lpPassword_Size + lpUserId_Size
            + lpPortNumber_Size + lpIPAddress_Size + lpDBname_Size;
    
    /**
     * Doubles each width, for 1344 in total.
     */
    public static final int sizeOf_u = (lpSrcName_Size * 2) + (lpPassword_Size * 2) + (lpUserId_Size * 2)
            + (lpPortNumber_Size * 2) + (lpIPAddress_Size * 2) + (lpDBname_Size * 2);

    @Override
    public void readStruct(byte[] data, boolean isUnicode) {

        ByteArrayInputStream bin = null;
        try {
            bin = new ByteArrayInputStream(data);

            // The stream is read sequentially, so this order must match the record layout;
            // reordering these lines would shift every later field.
            lpSrcName = MrdReadStreamFunc.readStructString(bin, lpSrcName_Size, isUnicode);
            lpPassword = MrdReadStreamFunc.readStructString(bin, lpPassword_Size, isUnicode);
            lpUserId = MrdReadStreamFunc.readStructString(bin, lpUserId_Size, isUnicode);
            lpPortNumber = MrdReadStreamFunc.readStructString(bin, lpPortNumber_Size, isUnicode);
            lpIPAddress = MrdReadStreamFunc.readStructString(bin, lpIPAddress_Size, isUnicode);
            lpDBname = MrdReadStreamFunc.readStructString(bin, lpDBname_Size, isUnicode);

        } catch (IOException ex) {
            // Fields assigned before the failure keep their new values, while the failing field
            // and all later ones keep their previous values.
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);

        } finally {
            if (bin != null) {
                try {
                    bin.close();
                } catch (IOException ex) {
                }
            }
        }

    }

    @Override
    public void readStruct(InputStream in, boolean isUnicode) {
        // Callers must use the byte-array form, because this one always throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
