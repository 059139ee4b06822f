/*
 * Parse-tree node of type RD_ttoc; jjtAccept hands it to the visitor's matching visit overload.
 */
package m2soft.javard.script;

public class RD_ttoc extends SimpleNode {

	public RD_ttoc(int i) {
		super(i);
	}

	public RD_ttoc(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
