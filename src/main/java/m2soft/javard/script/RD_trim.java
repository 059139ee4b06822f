/*
 * Parse-tree node of type RD_trim; jjtAccept hands it to the visitor's matching visit overload.
 */
package m2soft.javard.script;

public class RD_trim extends SimpleNode {

	public RD_trim(int i) {
		super(i);
	}

	public RD_trim(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
