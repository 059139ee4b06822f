/*
 * Parse-tree node of type RD_xsum; jjtAccept hands it to the visitor's matching visit overload.
 */
package m2soft.javard.script;

public class RD_xsum extends SimpleNode {

	public RD_xsum(int i) {
		super(i);
	}

	public RD_xsum(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
