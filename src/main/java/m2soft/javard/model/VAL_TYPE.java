/*
 * Holds a char type together with double, two long, BigDecimal and String slots. The constructor
 * sets only dec, to null.
 */
package m2soft.javard.model;

import java.math.BigDecimal;

/**
 * 
 * 
 * <b>VAL_TYPE</b>
 *
 */

public class VAL_TYPE {
	public char type;
	
	public double dnum;
	
	public long date;
	
	public long time;
	
	public BigDecimal dec;
	
	public String str;
	
	public VAL_TYPE() {
		dec = null;
	}
}
