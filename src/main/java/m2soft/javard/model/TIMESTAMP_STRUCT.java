/*
 * Stores date-time parts as shorts, with an int fraction. The copy constructor copies all seven
 * fields, and clone makes a shallow Object.clone; both give independent copies because every field
 * is primitive. toString leaves out fraction and adds no zero padding, so a month of 3 prints as
 * "3".
 */
package m2soft.javard.model;

/**
 * <b>TIMESTAMP_STRUCT</b>
 *
 */
public class TIMESTAMP_STRUCT implements Cloneable {
	
	public short year;
	public short month;
	public short day;
	public short hour;
	public short minute;
	public short second;
	public int fraction;

	public TIMESTAMP_STRUCT() {
	}
	
	/**
	 * <pre>
	 * Copy Constructor.
	 * </pre>
	 * @param v
	 */
	public TIMESTAMP_STRUCT(TIMESTAMP_STRUCT v) {
		year = v.year;
		month = v.month;
		day = v.day;
		hour = v.hour;
		minute = v.minute;
		second = v.second;
		fraction = v.fraction;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public TIMESTAMP_STRUCT clone() throws CloneNotSupportedException {	
		TIMESTAMP_STRUCT clone = (TIMESTAMP_STRUCT) super.clone();
		return clone;
	}
	
	
	/**
	 * <pre>
	 * year-month-day hour:minute:second
	 * </pre>
	 * @return
	 */
	@Override
	public String toString() {
		return 	year + "-"
				+ month + "-"
				+ day + " "
				+ hour + ":"
				+ minute + ":"
				+ second;
		
	}

}
