package m2soft.javard.model;

/**
 * Holder for an object array; items starts empty, never null.
 */
public class ARR {

	public Object[] items = new Object[0];

}
