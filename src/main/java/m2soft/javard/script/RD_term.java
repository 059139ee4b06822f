/*
 * Parse-tree node of type RD_term; jjtAccept hands it to the visitor's matching visit overload.
 */
package m2soft.javard.script;

public class RD_term extends SimpleNode {

	public RD_term(int i) {
		super(i);
	}

	public RD_term(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
