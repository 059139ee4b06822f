/*
 * Parse-tree node of type RD_unary; jjtAccept hands it to the visitor's matching visit overload.
 */
package m2soft.javard.script;

public class RD_unary extends SimpleNode {

	public RD_unary(int i) {
		super(i);
	}

	public RD_unary(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
