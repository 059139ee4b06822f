/*
 * Pairs a name string with a POINT that the constructor allocates; pVar starts null.
 */
package m2soft.javard.model;

public class MOVEOBJXY {

    public String pVar;
    public POINT pDist;

    public MOVEOBJXY() {
        pDist = new POINT();
    }
}
