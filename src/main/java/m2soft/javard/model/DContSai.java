/*
 * Decodes a fixed-layout binary record of two shorts and an int, a double, then two shorts and an
 * int, into public fields. The static readStruct wraps a byte array in one stream and fills a
 * caller-sized array, each new instance taking the bytes that follow the previous one. Read errors
 * are logged through CxLogger instead of thrown, so a failed record keeps zero in the fields not
 * yet read.
 */
package m2soft.javard.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import m2soft.javard.mrd.io.MrdReadStream;
import m2soft.javard.mrd.io.MrdReadStreamFunc;
import m2soft.javard.util.CxLogger;

/**
 * V6 강제타입 구조체 클래스
 */
public class DContSai implements MrdReadStream {

    public short cont;
    public short cont2;
    public int cont3;
    public double sai;
    public short del;
    public short del2;
    public int del3;
    /**
     * Equals the Java sizes of the fields in order: 2+2+4+8+2+2+4 = 24.
     */
    public static final int sizeOf = 24;

    /**
     * 구조체 리스트로 변환하는 함수
     * @param structList
     * @param data
     * @param isUnicode 대상 구조체가 Unicode인지 여부(TRUE, FALSE)
     */
    public static void readStruct(DContSai[] structList, byte[] data,boolean isUnicode) {
        // The array length, not the data length, decides how many records are read; a three-slot
        // array takes the first three records and leaves any later bytes unread.
        int length = structList.length;
        ByteArrayInputStream bin = null;
        bin=new ByteArrayInputStream(data);
        for (int i = 0; i < length; i++) {
            structList[i] = new DContSai();
            structList[i].readStruct(bin,isUnicode);
        }
        // Closing a ByteArrayInputStream has no effect, so this only ends the use of bin.
        try {
            bin.close();
        } catch (IOException ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }

    /**
     * 구조체 변환
     * @param data
     * @param isUnicode 대상 구조체가 Unicode인지 여부(TRUE, FALSE)
     */
    @Override
    public void readStruct(byte[] data,boolean isUnicode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void readStruct(InputStream in,boolean isUnicode) {
        try {
            // Fields are read in declaration order, which is the byte layout, so the order must
            // not change; isUnicode is not consulted since the record holds no text.
            this.cont = MrdReadStreamFunc.readStructShort(in);
            this.cont2 = MrdReadStreamFunc.readStructShort(in);
            this.cont3 = MrdReadStreamFunc.readStructInt(in);
            this.sai = MrdReadStreamFunc.readStructDouble(in);
            this.del = MrdReadStreamFunc.readStructShort(in);
            this.del2 = MrdReadStreamFunc.readStructShort(in);
            this.del3 = MrdReadStreamFunc.readStructInt(in);
        } catch (IOException ex) {
            CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
        }
    }
}
