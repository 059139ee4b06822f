/*
 * Parse-tree node of type RD_tan; jjtAccept hands it to the visitor's visit overload.
 */
package m2soft.javard.script;

public class RD_tan extends SimpleNode {

	public RD_tan(int i) {
		super(i);
	}

	public RD_tan(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
