// Stand-in for the Flex SWF library (flash.swf.*, not served): places a character at a depth of the frame.
package flash.swf.tags;

import flash.swf.Tag;
import flash.swf.types.Matrix;

public class PlaceObject extends Tag {
	public Matrix matrix;
	public DefineTag ref;
	public int depth;
	public String name;

	public PlaceObject(Matrix matrix, DefineTag ref, int depth, String name) {
		this.matrix = matrix;
		this.ref = ref;
		this.depth = depth;
		this.name = name;
	}
}
