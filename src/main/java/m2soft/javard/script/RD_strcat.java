/*
 * Parse-tree node of type RD_strcat; jjtAccept hands it to the visitor's matching visit overload.
 */
package m2soft.javard.script;

public class RD_strcat extends SimpleNode {

	public RD_strcat(int i) {
		super(i);
	}

	public RD_strcat(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
