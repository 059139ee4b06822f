/*
 * Stores hours, minutes and seconds as shorts. Both the copy constructor and clone give an
 * independent copy because the fields are primitive. toString prints them unpadded and separated
 * by colons.
 */
package m2soft.javard.model;

/**
 * 
 * <b>TIME_STRUCT</b>
 *
 */
public class TIME_STRUCT implements Cloneable {
	public short hour;
	public short minute;
	public short second;
	
	public TIME_STRUCT() {
	}
	
	public TIME_STRUCT(TIME_STRUCT v) {
		//deep copy을 수행한다.
		hour = v.hour;
		minute = v.minute;
		second = v.second;	
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public TIME_STRUCT clone() throws CloneNotSupportedException {
		TIME_STRUCT clone = (TIME_STRUCT) super.clone();
		return clone;
	}
	
	@Override
	public String toString() {
		return 	hour + ":"
				+ minute + ":"
				+ second;
	}

}
