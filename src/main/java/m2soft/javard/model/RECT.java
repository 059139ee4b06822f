/*
 * Integer rectangle stored as left, top, right, bottom edges that can be copied, compared by
 * value, and read from or written to the MRD binary struct format. readStruct(byte[]) and
 * writeStruct use the same field order (left, top, right, bottom), so a rectangle written by one
 * reads back unchanged through the other. I/O errors in either direction go to CxLogger as a
 * message and are not rethrown, so the fields may be left partly updated.
 */
package m2soft.javard.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import m2soft.javard.mrd.io.MrdReadStream;
import m2soft.javard.mrd.io.MrdReadStreamFunc;
import m2soft.javard.mrd.io.MrdWriteStream;
import m2soft.javard.mrd.io.MrdWriteStreamFunc;
import m2soft.javard.util.CxLogger;

public class RECT implements Cloneable, MrdReadStream, MrdWriteStream{

	public int left = 0;
	public int top = 0;
	public int right = 0;
	public int bottom = 0;
	public static final int sizeof = 16;

	public RECT() {	
	}

	/**
	 * Not clamped: gives a negative width when right is less than left.
	 */
	public int getWidth() {
		return right - left;
	}

	public int getHeight() {
		return bottom - top;
	}

	public RECT(RECT r) {
		left = r.left;
		right = r.right;
		top = r.top;
		bottom = r.bottom;
	}

	/**
	 * Argument order is left, right, top, bottom, which differs from the left, top, right, bottom
	 * order of the serialized form; callers must pass the edges in this order.
	 */
	public RECT(int left, int right, int top, int bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	@Override
	public RECT clone()
			throws CloneNotSupportedException {
		// Builds the copy through the four-argument constructor, so the arguments follow its left,
		// right, top, bottom order.
		RECT rect = new RECT(left, right, top, bottom);
		return rect;
	}

	@Override
	public void readStruct(byte[] data, boolean isUnicode) {
		ByteArrayInputStream bin = null;
		try {
			bin = new ByteArrayInputStream(data);
			// Fields are read in stream order left, top, right, bottom; writeStruct must keep the
			// same order.
			left = MrdReadStreamFunc.readStructInt(bin);
			top = MrdReadStreamFunc.readStructInt(bin);
			right = MrdReadStreamFunc.readStructInt(bin);
			bottom = MrdReadStreamFunc.readStructInt(bin);
		} catch (IOException ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
		}finally{
			try {
				bin.close();
			} catch (IOException ex) {
				CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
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
			MrdWriteStreamFunc.writeStructInt(out, left);
			MrdWriteStreamFunc.writeStructInt(out, top);
			MrdWriteStreamFunc.writeStructInt(out, right);
			MrdWriteStreamFunc.writeStructInt(out, bottom);
		} catch (IOException ex) {
			CxLogger.getInstance().MessageBoxRD(ex.toString(), null, 32, ex);
		}
	}
	
	@Override
    public int hashCode() {
		// Integer.hashCode returns the int itself, so the hash is the plain sum of the four edges;
		// (1,2,3,4) and (4,3,2,1) both hash to 10, which stays consistent with equals.
		int hash = new Integer(left).hashCode() +
				   new Integer(top).hashCode() +
				   new Integer(right).hashCode() +
				   new Integer(bottom).hashCode();
		return hash;
    }	
	
	@Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
    	
    	if(obj == this){
    		return true;
    	}
    	
    	if(!(obj instanceof RECT)){
    		return false;
    	}
    	
    	RECT r = (RECT)obj;
    	
    	if(r.left == this.left && r.top == this.top && r.right == this.right && r.bottom == this.bottom){
    		return true;
    	}
    	else
    		return false;
    }
}
