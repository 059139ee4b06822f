/*
 * Holds two RdVisitor references, one in a condition field and one in a value field.
 */
package m2soft.javard.object;

import m2soft.javard.script.RdVisitor;

public class AFCondtionList {
    public RdVisitor _AFCondition;
    public RdVisitor _AFValue;
}
