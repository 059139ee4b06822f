/*
 * Parse-tree node of type RD_time; jjtAccept hands it to the visitor's matching visit overload.
 */
package m2soft.javard.script;

public class RD_time extends SimpleNode {

	public RD_time(int i) {
		super(i);
	}

	public RD_time(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
