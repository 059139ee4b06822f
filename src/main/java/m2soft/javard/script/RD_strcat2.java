/*
 * Parse-tree node of type RD_strcat2; jjtAccept passes it and data to the visitor.
 */
package m2soft.javard.script;

public class RD_strcat2 extends SimpleNode {

	public RD_strcat2(int i) {
		super(i);
	}

	public RD_strcat2(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
