/*
 * Parse-tree node of type RD_trimright; jjtAccept hands it to the visitor's matching visit
 * overload.
 */
package m2soft.javard.script;

public class RD_trimright extends SimpleNode {

	public RD_trimright(int i) {
		super(i);
	}

	public RD_trimright(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
