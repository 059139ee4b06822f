/*
 * Parse-tree node of type RD_substr; jjtAccept hands it to the visitor's matching visit overload.
 */
package m2soft.javard.script;

public class RD_substr extends SimpleNode {

	public RD_substr(int i) {
		super(i);
	}

	public RD_substr(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
