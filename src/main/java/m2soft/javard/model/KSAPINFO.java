/*
 * Decodes a fixed-size record of five strings from a byte array: system, client, user id, password
 * and language, in that order, with widths 128, 8, 64, 64 and 8. sizeOf totals these widths to
 * 272, and sizeOf_u doubles that to 544 for the Unicode layout.
 */
package m2soft.javard.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import m2soft.javard.mrd.io.MrdReadStream;
import m2soft.javard.mrd.io.MrdReadStreamFunc;
import m2soft.javard.util.CxLogger;

public class KSAPINFO implements MrdReadStream {

    public String szSystem;
    public static final int szSystem_Size = 128;
    public String szClient;
    public static final int szClient_Size = 8;
    public String szUserId;
    public static final int szUserId_Size = 64;
    public String szPassword;
    public static final int szPassword_Size = 64;
    public String szLanguage;
    public static final int szLanguage_Size = 8;
    public static final int sizeOf = szSystem_Size + szClient_Size + szUserId_Size + szPassword_Size + szLanguage_Size;
    public static final int sizeOf_u = sizeOf * 2;

    public KSAPINFO() {
        szSystem = "";
        szClient = "";
        szUserId = "";
        szPassword = "";
        szLanguage = "";
    }

    /**
     * Reads the fields in turn from one stream, so their order and widths must match the record
     * layout. An IOException is reported through CxLogger, and any field not yet read keeps its
     * previous value. The stream is closed in the finally block.
     */
    @Override
    public void readStruct(byte[] data, boolean isUnicode) {
        ByteArrayInputStream bin = null;
        try {
            bin = new ByteArrayInputStream(data);
            szSystem = MrdReadStreamFunc.readStructString(bin, szSystem_Size, isUnicode);
            szClient = MrdReadStreamFunc.readStructString(bin, szClient_Size, isUnicode);
            szUserId = MrdReadStreamFunc.readStructString(bin, szUserId_Size, isUnicode);
            szPassword = MrdReadStreamFunc.readStructString(bin, szPassword_Size, isUnicode);
            szLanguage = MrdReadStreamFunc.readStructString(bin, szLanguage_Size, isUnicode);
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
     * Only the byte-array form is supported, and stream input throws
     * UnsupportedOperationException.
     */
    @Override
    public void readStruct(InputStream in, boolean isUnicode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
