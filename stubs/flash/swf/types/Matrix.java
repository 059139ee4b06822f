// Stand-in for the Flex SWF library (flash.swf.*, not served): a placement, a translation in twips.
package flash.swf.types;

public class Matrix {
	public int translateX;
	public int translateY;

	public Matrix(int translateX, int translateY) {
		this.translateX = translateX;
		this.translateY = translateY;
	}
}
