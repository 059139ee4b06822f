/*
 * Parse-tree node of type RD_trunc; jjtAccept hands it to the visitor's matching visit overload.
 */
package m2soft.javard.script;

public class RD_trunc extends SimpleNode {

	public RD_trunc(int i) {
		super(i);
	}

	public RD_trunc(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
