package m2soft.javard.object;

import m2soft.javard.model.POINT;

/**
 * Both points are created with the object, so p1 and p2 start non-null.
 */
public class SLine {	//start and end point struct
    POINT p1=new POINT();
    POINT p2=new POINT();
}
