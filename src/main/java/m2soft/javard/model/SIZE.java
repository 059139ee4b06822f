/*
 * Width and height pair; the copy constructor and clone both produce a separate object with the
 * same cx and cy.
 */
package m2soft.javard.model;

public class SIZE implements Cloneable {

	public int cx;
	public int cy;

	public SIZE() {
		cx = 0;
		cy = 0;
	}

	public SIZE(SIZE s) {
		cx = s.cx;
		cy = s.cy;
	}

	public SIZE(int cx, int cy) {
		this.cx = cx;
		this.cy = cy;
	}

	@Override
	public SIZE clone()
			throws CloneNotSupportedException {
		return new SIZE(cx, cy);
	}
}
