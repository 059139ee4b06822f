/*
 * Parse-tree node of type RD_sum; jjtAccept hands it to the visitor's visit overload.
 */
package m2soft.javard.script;

public class RD_sum extends SimpleNode {

	public RD_sum(int i) {
		super(i);
	}

	public RD_sum(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
