/*
 * Static helpers that write ints and shorts in little-endian order and strings as fixed-width,
 * zero-padded fields, matching the byte layout that MrdReadStreamFunc reads back. Strings are
 * encoded as UTF-16LE or MS949.
 */
package m2soft.javard.mrd.io;

import java.io.IOException;
import java.io.OutputStream;

import m2soft.javard.mrd.Global;

public class MrdWriteStreamFunc {
    
    public static void writeStructInt(OutputStream out, int v) throws IOException {
        
        // The signed shift can leave high bits set for negative values, but OutputStream.write
        // keeps only the low eight bits. Example: 0x12345678 is written as 78 56 34 12.
        int b1 = (v & 0xFF000000) >> 24;
        int b2 = (v & 0x00FF0000) >> 16;
        int b3 = (v & 0x0000FF00) >> 8;
        int b4 = (v & 0x000000FF);
        
        out.write(b4);
        out.write(b3);
        out.write(b2);
        out.write(b1);
    }
    
    public static void writeStructShort(OutputStream out, short s) throws IOException {
        
        int b1 = (s & 0xFF00) >> 8;
        int b2 = (s & 0x00FF);
        
        out.write(b2);
        out.write(b1);
    }
    
    public static void writeStructString(OutputStream out, String v, int length, boolean isUnicode, boolean isFontName) throws IOException {
        
        String charset;
        
        if (isUnicode) {
            charset = "UTF-16LE";
        } else {
            charset = "MS949";
        }
        
        if (charset.equals("UTF-16LE")) {
            // For Unicode, length is given in characters and becomes bytes here.
            length *= 2;
        }
        
        byte[] buf = v.getBytes(Global.getCharset(charset));
        
        // An exact fit counts as too long, so a field of length 4 rejects "ABCD". Font names are
        // instead cut to length bytes, which can split a multi-byte character.
        if (buf.length >= length) {

            if (!isFontName) {
                throw new IOException("writeStructString: struct string length=" + length + ", string buf length=" + buf.length);
            }
            
            for (int i = 0; i < length; i++) {
                out.write(buf[i]);
            }

        } else {                    
            out.write(buf);                    
            // Pads with zeros to the full field width; "AB" in a 4-byte field becomes 41 42 00 00,
            // which readStructString decodes back to "AB".
            int  gap = length - buf.length;
            for (int i = 0; i < gap; i++) {
                out.write(0x00);
            }
        }
    }  
}
