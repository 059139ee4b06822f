/*
 * Parse-tree node of type RD_totalpageno; jjtAccept hands it and data to the visitor's matching
 * overload.
 */
package m2soft.javard.script;

public class RD_totalpageno extends SimpleNode {

	public RD_totalpageno(int i) {
		super(i);
	}

	public RD_totalpageno(RdScript p, int i) {
		super(p, i);
	}

	public Object jjtAccept(RdScriptVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
