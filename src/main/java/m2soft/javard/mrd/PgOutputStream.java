/*
 * Collects bytes in memory and, on close, passes the whole buffer to the page list's
 * saveToPgBytes, so the list gets nothing until close is called.
 */
package m2soft.javard.mrd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PgOutputStream extends ByteArrayOutputStream
{
    KPageList kPageList = null;

    public PgOutputStream(KPageList kPageList)
    {
        this.kPageList = kPageList;
    }

    public void close() throws IOException
    {
        this.flush();
        super.close();
        kPageList.saveToPgBytes(this.toByteArray());
    }
}
