/*
 * Parse-tree node of type RD_strmaskex; jjtAccept hands it to the visitor's matching visit
 * overload.
 */
package m2soft.javard.script;

public class RD_strmaskex extends SimpleNode {

	public RD_strmaskex(int i) {
		super(i);
	}

	public RD_strmaskex(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
