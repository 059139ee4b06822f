package m2soft.javard.model;

/**
 * Holder for an object array; a starts null until assigned.
 */
public class ARR {

	public Object[] a;

}
