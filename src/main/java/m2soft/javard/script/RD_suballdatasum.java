/*
 * Parse-tree node of type RD_suballdatasum; jjtAccept hands it and data to the visitor's matching
 * overload.
 */
package m2soft.javard.script;

public class RD_suballdatasum extends SimpleNode {

	public RD_suballdatasum(int i) {
		super(i);
	}

	public RD_suballdatasum(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
