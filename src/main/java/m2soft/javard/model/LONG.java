/*
 * Mutable holder for one long value, which starts at 0 when built without an argument.
 */
package m2soft.javard.model;

public class LONG {

    public long l;

    public LONG() {
        this(0);
    }

    public LONG(long l) {
        this.l = l;
    }
}
