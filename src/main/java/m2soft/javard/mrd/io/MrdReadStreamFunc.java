/*
 * Static helpers that read little-endian shorts, ints, longs and doubles and fixed-width,
 * zero-terminated strings from an InputStream. Each call consumes exactly the bytes of its field,
 * so calls must follow the field order of the structure being read. Strings are decoded as
 * UTF-16LE or MS949, cut at the first zero terminator and trimmed.
 */
package m2soft.javard.mrd.io;

import java.io.IOException;
import java.io.InputStream;

import m2soft.javard.mrd.Global;

public class MrdReadStreamFunc {
 
    public static short readStructShort(InputStream bin) throws IOException {
        
        int b1 = bin.read();
        int b2 = bin.read();
                             
        // Low byte comes first; bytes 34 12 give 0x1234.
        return (short)((b2 << 8) | b1);
    }
    
    public static String readStructString(InputStream bin, int length, boolean isUnicode) throws IOException {
        
        // string end position
        int i = 0;
        
        if (isUnicode) {
            
            // For Unicode, length counts characters of two bytes each, so the whole fixed field is
            // consumed even if the text is shorter.
            int size = length * 2;
            
            byte[] buf = new byte[size];
            bin.read(buf);
            
            int b, c;
            // Scans two-byte units for a 00 00 terminator; with none and an even size, i ends at
            // size and the whole field is decoded. Example: 41 00 42 00 00 00 gives i=4 and "AB".
            for (i = 0; i < size - 1; i += 2) {
                
                b = buf[i];
                c = buf[i+1];
                
                if (b == 0x00 && c == 0x00) {
                    break;
                }                    
            }                     
            
            // trim removes leading and trailing characters up to U+0020, including padding spaces.
            return new String(buf, 0, i, Global.getCharset("UTF-16LE")).trim();
        
        } else {
            
            byte[] buf = new byte[length];
            
            bin.read(buf);
            
            int b;
            // Scans forward for the first zero byte and decodes the bytes before it. With no zero
            // byte the whole field is decoded.
            for (i = 0; i < length; i++) {
            
                b = buf[i];
                
                if (b == 0x00) {
                    break;
                }                    
            }                     
            
            if (i < 0) {
                return "";
            }
            
            // Example: bytes 41 42 00 00 give i=2. The bytes 41 42 are decoded, leaving "AB".
            return new String(buf, 0, i, Global.getCharset("MS949")).trim();
        }
    }
    
    public static int readStructInt(InputStream bin) throws IOException {
        
        int b1 = bin.read();
        int b2 = bin.read();
        int b3 = bin.read();
        int b4 = bin.read();
                        
        // Bytes 78 56 34 12 give 0x12345678.
        return (b4 << 24) | (b3 << 16) | (b2 << 8) | b1;
    }
    
    public static long readStructLong(InputStream bin) throws IOException {
        
        byte[] buf = new byte[8];        
        bin.read(buf);        
        
        // Masking each byte with 0xFF stops negative bytes from sign-extending over the higher
        // bits.
        return ((long)(buf[0] & 0xFF)) |
            (((long)(buf[1] & 0xFF)) << 8) |
            (((long)(buf[2] & 0xFF)) << 16) |
            (((long)(buf[3] & 0xFF)) << 24) |
            (((long)(buf[4] & 0xFF)) << 32) |
            (((long)(buf[5] & 0xFF)) << 40) |
            (((long)(buf[6] & 0xFF)) << 48) |
            (((long)(buf[7] & 0xFF)) << 56);
    }
    
    public static double readStructDouble(InputStream bin) throws IOException {
        
        // Reinterprets the eight little-endian bytes as the IEEE 754 bit pattern of a double.
        return Double.longBitsToDouble(readStructLong(bin));
    }
}
