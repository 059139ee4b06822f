/*
 * Mutable holder for one Object reference, which is null until assigned.
 */
package m2soft.javard.model;

public class OBJ {

    public Object o;

    public OBJ() {
    }
}
