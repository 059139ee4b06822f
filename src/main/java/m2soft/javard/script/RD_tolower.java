/*
 * Parse-tree node of type RD_tolower; jjtAccept hands it to the visitor's matching visit overload.
 */
package m2soft.javard.script;

public class RD_tolower extends SimpleNode {

	public RD_tolower(int i) {
		super(i);
	}

	public RD_tolower(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
