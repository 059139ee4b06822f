/*
 * Linked node holding a command, a value and a start/length span.
 */
package m2soft.javard.model;

public class EXObject implements Cloneable {

    public String pCmd;
    public String pVal;
    public int start;
    public int length;
    public EXObject next;

    public EXObject() {
    }

    /**
     * Recurses along next, so the whole chain is duplicated; a null source gives a node with empty
     * strings and no next.
     */
    public EXObject(EXObject v) {
        if (v == null) {
            next = null;
            pCmd = "";
            pVal = "";
            return;
        }
        this.pCmd = v.pCmd;
        this.pVal = v.pVal;
        this.start = v.start;
        this.length = v.length;
        if (v.next != null) {
            next = new EXObject(v.next);
        } else {
            next = null;
        }
    }
    
    @Override
    public EXObject clone() throws CloneNotSupportedException{
    	// Object.clone copies fields shallowly, so the clone shares this node's next chain, unlike
    	// the copy constructor.
    	EXObject exClone = (EXObject)super.clone();
        return exClone;
    }
}
