/*
 * Wraps a Graphics2D in an RdGraphics once at construction and hands out that same wrapper.
 */
package m2soft.javard.gui;

import java.awt.Graphics2D;

public class HDC {
	
	private RdGraphics g;

	public HDC(Graphics2D g) {
		this.g = new RdGraphics(g);
	}

	public RdGraphics getRdGraphics() {
		return g;
	}

}
