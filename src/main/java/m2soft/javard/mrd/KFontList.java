/*
 * Reads and writes font list records, each a fixed-width font name followed by a short index, to
 * and from byte streams through the MrdReadStreamFunc and MrdWriteStreamFunc helpers. The static
 * methods handle whole arrays by calling the per-record methods in array order, and I/O errors are
 * logged through CxLogger rather than thrown to the caller.
 */
package m2soft.javard.mrd;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import m2soft.javard.mrd.io.MrdReadStream;
import m2soft.javard.mrd.io.MrdReadStreamFunc;
import m2soft.javard.mrd.io.MrdWriteStream;
import m2soft.javard.mrd.io.MrdWriteStreamFunc;
import m2soft.javard.util.CxLogger;

public class KFontList implements MrdReadStream, MrdWriteStream{
	public static final int FontName_Size = 30;
	/**
	 * The sizes follow from the fields: 30 name bytes plus a 2-byte short give 32, and 30 name
	 * characters at two bytes each plus the short give 62.
	 */
	public static final int sizeOf = 32;
	public static final int sizeOf_u = 62;

	public String FontName;
	public short index;
	public KFontList(){}

	/**
	 * Creates structList.length new records from consecutive bytes of data, filling the array in
	 * place; the array length, not the data length, decides how many records are read.
	 */
	public static void readStruct(KFontList[] structList, byte[] data, boolean isUnicode){
		int length = structList.length;
		InputStream bin = null;
		bin = new ByteArrayInputStream(data);
		for(int i=0; i < length; ++i){
			structList[i] = new KFontList();
			structList[i].readStruct(bin, isUnicode);
		}
		try{
			bin.close();
		} catch(IOException ex){
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
		}
	}

	public void readStruct(byte[] data, boolean isUnicode){
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Reads the name before the index, the same order writeStruct uses; if a read fails the error
	 * is logged and any field not yet read keeps its prior value.
	 */
	public void readStruct(InputStream in, boolean isUnicode){
		try{
			FontName = MrdReadStreamFunc.readStructString(in, FontName_Size, isUnicode);
			index = MrdReadStreamFunc.readStructShort(in);
		} catch(IOException ex){
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
		}
	}

	public static void writeStruct(OutputStream out, KFontList[] structList, boolean isUnicode){
		int length = structList.length;
		for(int i=0; i < length; ++i){
			structList[i].writeStruct(out, isUnicode);
		}
	}

	/**
	 * Writes the name into a FontName_Size field and then the index, matching the order readStruct
	 * expects.
	 */
	public void writeStruct(OutputStream out, boolean isUnicode){
		try{
			MrdWriteStreamFunc.writeStructString(out, FontName, FontName_Size, isUnicode, true);
			MrdWriteStreamFunc.writeStructShort(out, index);
		} catch(IOException ex){
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
		}
	}
}
