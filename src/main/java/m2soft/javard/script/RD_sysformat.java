/*
 * Parse-tree node of type RD_sysformat; jjtAccept hands it to the visitor's matching visit
 * overload.
 */
package m2soft.javard.script;

public class RD_sysformat extends SimpleNode {

	public RD_sysformat(int i) {
		super(i);
	}

	public RD_sysformat(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
