/*
 * Wraps the raw bytes of one MRD token and converts them on demand. The numeric getters decode the
 * bytes as ISO-8859-1, trim them, and return 0 for blank text. Text that is not a number throws
 * NumberFormatException. getString picks the charset from the stream the token came from.
 */
package m2soft.javard.mrd;

/**
 * Mrd 파싱시 범용으로 사용하는 class
 *
 */
public class MrdToken {
	public byte[] data = null;
	private DohStreamBuf is;
	
	public MrdToken(byte[] data , DohStreamBuf is) {
		this.data = data;
		this.is = is;
	}
	
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	
	/**
	 * Example: bytes " 12 " give 12.
	 */
	public int getInt() {
		String strData = new String(data , Global.getCharset("ISO-8859-1")).trim();
		if(strData.length() == 0) return 0;
		return Integer.parseInt(strData);
	}

	public float getFloat() {
		String strData = new String(data , Global.getCharset("ISO-8859-1")).trim();
		if(strData.length() == 0) return 0;
		return Float.parseFloat(strData);
	}
	
	public long getLong() {
		String strData = new String(data , Global.getCharset("ISO-8859-1")).trim();
		if(strData.length() == 0) return 0;
		return Long.parseLong(strData);
	}
	
	public double getDouble() {
		String strData = new String(data , Global.getCharset("ISO-8859-1")).trim();
		if(strData.length() == 0) return 0;
		return Double.parseDouble(strData);
	}
	
	public float getFloatFromHumanText() {
		return getFloat();
	}
	
	/**
	 * Narrows the parsed int, so "300" becomes 44.
	 */
	public byte getByteFromHumanText() {
		return (byte) getInt();
	}
	
	/**
	 * An empty array throws ArrayIndexOutOfBoundsException.
	 */
	public byte getByte() {
		return data[0];
	}
	
	public char getCharFromHumanText() {
		return (char) getByte();
	}
	
	/**
	 * Any nonzero value, including "-1", gives true.
	 */
	public boolean getBoolean() {
		int i = getInt();
		if(i == 0) return false;
		else return true;
	}
	
	public String getStringHumanText() {
		return new String(data , Global.getCharset("ISO-8859-1"));
	}
	
	/**
	 * A Unicode stream uses UTF-16LE; otherwise the MRD charset is used, or ISO-8859-1 if none is
	 * set.
	 */
	public String getString() {
		if(is.isUnicode()) return new String(data,Global.getCharset("UTF-16LE"));
		
		OutHouse outHouse = is.getOutHouse();
		String charset = outHouse.getMrdCharset();
		if(charset == null) return new String(data, Global.getCharset("ISO-8859-1"));
		return new String(data , Global.getCharset(outHouse.getMrdCharset()));
	}
}
