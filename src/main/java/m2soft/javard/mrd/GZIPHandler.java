/*
 * Compresses one file into a gzip file, or expands a gzip file into a plain file, by streaming
 * 8192-byte chunks. Each method returns false after reporting any IOException to CxLogger.
 */
package m2soft.javard.mrd;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import m2soft.javard.util.CxLogger;

public class GZIPHandler{
	/**
	 * finish() runs before close() in the finally block so the gzip trailer is written. A failure
	 * there returns false even when copying succeeded, because a return inside finally overrides
	 * the one after it.
	 */
	public boolean compress(String FileName, String destFileName) {
		GZIPOutputStream out = null;
		try {
			out = new GZIPOutputStream(new FileOutputStream(destFileName));
			FileInputStream in = new FileInputStream(FileName);
			try {
				byte[] buf = new byte[8192];
				
				for(int len; (len = in.read(buf)) > 0; ) {
					out.write(buf, 0, len);
				}
			}
			finally {
				in.close();
			}
		}
		catch (IOException ioException) {
			CxLogger.getInstance().MessageBoxRD("Exception Occured in Catch Block", null, 32, ioException);
			return false;
		}
		finally {
			try {
				if (out != null) {
					out.finish();
					out.close();
				}
			}
			catch (IOException ioException) {
				CxLogger.getInstance().MessageBoxRD("Exception Occured in finally block",null, 32, ioException);
				return false;
			}
		}
		return true;
	}

	/**
	 * On success both streams are closed inside the try and out is closed again in the finally
	 * block. The second close is harmless for file streams.
	 */
	public boolean decompress(String FileName, String destFileName) {
		try {
		    FileInputStream fileIn = new FileInputStream(FileName);
		    OutputStream out = null;
		    try {
		        GZIPInputStream in = new GZIPInputStream(fileIn);
		        out = new FileOutputStream(destFileName);
	
		        byte[] buf = new byte[8192];
		        for (int len; (len = in.read(buf)) > 0;) {
		          out.write(buf, 0, len);
		        }
		        in.close();
		        out.close();
		    }
		    finally {
		        try {
		            fileIn.close();
		        }
		        finally {
		            if (out != null) {
		                out.close();
		            }
		        }
		    }
		}
		catch (IOException ioExc) {
			CxLogger.getInstance().MessageBoxRD("Exception Occured in Catch Block",null, 32, ioExc);
			return false;
		}
		return true;
	}
}
