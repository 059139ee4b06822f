/*
 * Holds a name and value with a data type. The two-argument constructor sets nDataType to 1, and
 * the empty one leaves it 0.
 */
package m2soft.javard.model;

import m2soft.javard.mrd.Constants;

public class VARPARAM implements Constants {
	public String pVar;
	public String pVal;
	public int  nDataType;
		
	public VARPARAM() {
		//do nothing.
	}
	
	public VARPARAM(String name, String value) {
		this.pVar = name;
		this.pVal = value;
		this.nDataType = 1;
	}
}
