/*
 * Parse-tree node of type RD_strmask; jjtAccept hands it to the visitor's matching visit overload.
 */
package m2soft.javard.script;

public class RD_strmask extends SimpleNode {

	public RD_strmask(int i) {
		super(i);
	}

	public RD_strmask(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
