/*
 * Mutable wrapper so a double can be passed and changed by reference.
 */
package m2soft.javard.model;

public class DOUBLE {

    public double d = 0;

    public DOUBLE() {
        this.d = 0;
    }
    
    public DOUBLE(double param) {
        this.d = param;
    }
}
