/*
 * Mutable holder that lets a method replace the RECT a caller sees by assigning rt.
 */
package m2soft.javard.model;

public class RECT_REF {
	public RECT rt;

	public RECT_REF() {
		this.rt = new RECT();
	}

	public RECT_REF(RECT rt) {
		this.rt = rt;
	}
}
