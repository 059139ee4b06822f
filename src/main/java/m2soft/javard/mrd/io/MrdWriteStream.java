/*
 * Contract for structures that write themselves to a stream, given an is64 flag.
 */
package m2soft.javard.mrd.io;

import java.io.OutputStream;

public interface MrdWriteStream {
    
    public abstract void writeStruct(OutputStream stream, boolean is64);
}
