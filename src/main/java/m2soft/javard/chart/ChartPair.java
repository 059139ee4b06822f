/*
 * Holds a string key with an untyped value. The is* checks report the value's runtime type, and
 * the get* methods cast to it. A get* call on the wrong type throws ClassCastException, and getInt
 * or getDouble on a null value throws NullPointerException.
 */
package m2soft.javard.chart;

public class ChartPair {
	String key;
	Object value;
	
	public ChartPair(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	@Override
	public String toString() {
		return key + " = " + value;
	}

	public Object getValue() {
		return value;
	}
	
	public boolean isString() {
		return value instanceof String;
	}
	
	public boolean isInt() {
		return value instanceof Integer;
	}
	
	
	public boolean isByte() {
		return value instanceof Byte;
	}

	public String getString() {
		return (String)value;
	}
	
	public int getInt() {
		Integer intValue = (Integer)value;
		return intValue.intValue();
	}
	
	public double getDouble() {
		Double d = (Double)value;
		return d.doubleValue();
	}
}
