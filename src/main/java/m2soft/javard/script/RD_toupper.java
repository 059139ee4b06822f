/*
 * Parse-tree node of type RD_toupper; jjtAccept hands it to the visitor's matching visit overload.
 */
package m2soft.javard.script;

public class RD_toupper extends SimpleNode {

	public RD_toupper(int i) {
		super(i);
	}

	public RD_toupper(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
