/*
 * Holds a date and time as eight short fields, 16 bytes in all, matching sizeOf. The fields can be
 * filled from the current local time, copied from another instance, read from a byte array or
 * written to an output stream. Reading and writing both use the field order year, month, day of
 * week, day, hour, minute, second, milliseconds, and that order must stay the same in both for
 * written data to read back. IOException is reported through CxLogger and not rethrown.
 */
package m2soft.javard.object;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import m2soft.javard.mrd.io.MrdReadStream;
import m2soft.javard.mrd.io.MrdReadStreamFunc;
import m2soft.javard.mrd.io.MrdWriteStream;
import m2soft.javard.mrd.io.MrdWriteStreamFunc;
import m2soft.javard.util.CxLogger;

public class SYSTEMTIME implements MrdReadStream, MrdWriteStream, Cloneable {

    public short wYear = 0;
    public short wMonth = 0;
    public short wDayOfWeek = 0;
    public short wDay = 0;
    public short wHour = 0;
    public short wMinute = 0;
    public short wSecond = 0;
    public short wMilliseconds = 0;
    public static final int sizeOf = 16;
    
    @Override
    public SYSTEMTIME clone() throws CloneNotSupportedException {
        SYSTEMTIME clone;
        
        clone = (SYSTEMTIME) super.clone();
        
        return clone;
    }
    
    public SYSTEMTIME() {
        
    }
    
    public void loadTime() {
        GregorianCalendar gc = new GregorianCalendar();
        
        this.wYear = (short) gc.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March arrives as 2 and is stored as 3. DAY_OF_WEEK is
        // stored as Calendar gives it, from 1 for Sunday to 7 for Saturday, and all values use the
        // default time zone.
        this.wMonth = (short) (gc.get(Calendar.MONTH) + 1);
        this.wDayOfWeek = (short) gc.get(Calendar.DAY_OF_WEEK);
        this.wDay = (short) gc.get(Calendar.DAY_OF_MONTH);
        this.wHour = (short) gc.get(Calendar.HOUR_OF_DAY);
        this.wMinute = (short) gc.get(Calendar.MINUTE);
        this.wSecond = (short) gc.get(Calendar.SECOND);
        this.wMilliseconds = (short) gc.get(Calendar.MILLISECOND);
    }
    
    /**
     * Copies every field; a null argument throws NullPointerException.
     */
    public SYSTEMTIME(SYSTEMTIME st) {
        this.wYear = st.wYear;
        this.wMonth = st.wMonth;
        this.wDayOfWeek = st.wDayOfWeek;
        this.wDay = st.wDay;
        this.wHour = st.wHour;
        this.wMinute = st.wMinute;
        this.wSecond = st.wSecond;
        this.wMilliseconds = st.wMilliseconds;
        
    }

    @Override
    public void readStruct(byte[] data, boolean isUnicode) {
        ByteArrayInputStream bin = null;
        try {
            bin = new ByteArrayInputStream(data);

            // Fields are assigned one by one, so if a read fails partway, the earlier fields hold
            // new values and the later ones keep their old values.
            wYear = MrdReadStreamFunc.readStructShort(bin);
            wMonth = MrdReadStreamFunc.readStructShort(bin);
            wDayOfWeek = MrdReadStreamFunc.readStructShort(bin);
            wDay = MrdReadStreamFunc.readStructShort(bin);
            wHour = MrdReadStreamFunc.readStructShort(bin);
            wMinute = MrdReadStreamFunc.readStructShort(bin);
            wSecond = MrdReadStreamFunc.readStructShort(bin);
            wMilliseconds = MrdReadStreamFunc.readStructShort(bin);
        } catch (IOException e) {
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        } finally {
            // Closing a ByteArrayInputStream has no effect, so ignoring its exception loses
            // nothing.
            if (bin != null) {
                try {
                    bin.close();
                } catch (IOException ioe) {
                }
            }
        }

    }

    @Override
    public void readStruct(InputStream in, boolean isUnicode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void writeStruct(OutputStream out, boolean isUnicode) {
        try {
            // Order matches readStruct; on IOException the shorts written before the failure stay
            // in the stream and the caller is not told.
            MrdWriteStreamFunc.writeStructShort(out, wYear);
            MrdWriteStreamFunc.writeStructShort(out, wMonth);
            MrdWriteStreamFunc.writeStructShort(out, wDayOfWeek);
            MrdWriteStreamFunc.writeStructShort(out, wDay);
            MrdWriteStreamFunc.writeStructShort(out, wHour);
            MrdWriteStreamFunc.writeStructShort(out, wMinute);
            MrdWriteStreamFunc.writeStructShort(out, wSecond);
            MrdWriteStreamFunc.writeStructShort(out, wMilliseconds);
        } catch (IOException e) {
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        }
    }
}
