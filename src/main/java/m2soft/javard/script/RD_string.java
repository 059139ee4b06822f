/*
 * Parse-tree node of type RD_string; jjtAccept hands it to the visitor's matching visit overload.
 */
package m2soft.javard.script;

public class RD_string extends SimpleNode {

	public RD_string(int i) {
		super(i);
	}

	public RD_string(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {

		return visitor.visit(this, data);
	}

}
