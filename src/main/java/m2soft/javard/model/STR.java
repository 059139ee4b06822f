/*
 * Mutable holder for a String that a callee can replace; the no-argument form starts with ""
 * rather than null.
 */
package m2soft.javard.model;

public class STR {
	public String s;

	public STR() {
		s = "";
	}

	public STR(String s) {
		this.s = s;
	}
}
