/*
 * Parse-tree node of type RD_trimleft; jjtAccept hands it to the visitor's matching visit
 * overload.
 */
package m2soft.javard.script;

public class RD_trimleft extends SimpleNode {

	public RD_trimleft(int i) {
		super(i);
	}

	public RD_trimleft(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
