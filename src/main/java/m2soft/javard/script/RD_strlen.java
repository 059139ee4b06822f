/*
 * Parse-tree node of type RD_strlen; jjtAccept hands it to the visitor's matching visit overload.
 */
package m2soft.javard.script;

public class RD_strlen extends SimpleNode {

	public RD_strlen(int i) {
		super(i);
	}

	public RD_strlen(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
