/*
 * Parse-tree node of type RD_val; jjtAccept hands it to the visitor's visit overload.
 */
package m2soft.javard.script;

public class RD_val extends SimpleNode {

	public RD_val(int i) {
		super(i);
	}

	public RD_val(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
