/*
 * Contract for structures that fill themselves from bytes or a stream, given an is64 flag.
 */
package m2soft.javard.mrd.io;

import java.io.InputStream;

public interface MrdReadStream {
    
    public abstract void readStruct(byte[] b, boolean is64);
    
    public abstract void readStruct(InputStream bin, boolean is64);
}
