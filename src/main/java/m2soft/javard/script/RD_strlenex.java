/*
 * Parse-tree node of type RD_strlenex; jjtAccept hands it to the visitor's matching visit
 * overload.
 */
package m2soft.javard.script;

public class RD_strlenex extends SimpleNode {

	public RD_strlenex(int i) {
		super(i);
	}

	public RD_strlenex(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
