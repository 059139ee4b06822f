/*
 * Extends MmlWriter with methods that write byte arrays as hexadecimal text.
 */
package m2soft.javard.util;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 *
 * This class extends MmlWriter for writing binary data as hex text.
 *
 */
public class MrrmlWriter extends MmlWriter {

    public MrrmlWriter(OutputStream out, Charset cs) throws IOException{
        super(out, cs);
    }

    public void writeBinTextNode(byte [] kv) throws IOException {
        String hex_str;
        for (int i = 0; i < kv.length; i++){
            // Masking gives 0 to 255 and a single-digit result is padded, so byte 0x0A becomes
            // "0a" and -1 becomes "ff".
            hex_str = Integer.toHexString(0xff & kv[i]);
            if (hex_str.length() == 1) {
                this.write("0");
            }
            this.write(hex_str);
        }
    }

    public void writeBinTextNodeAddOneByte(byte [] kv) throws IOException {

        String hex_str;
        for (int i = 0; i < kv.length; i++){
            hex_str = Integer.toHexString(0xff & kv[i]);
            if (hex_str.length() == 1) {
                this.write("0");
            }
            this.write(hex_str);
            // Each byte is followed by "00", so {0x41, 0x42} gives "41004200".
            this.write("00");
        }
    }
}
