/*
 * Pairs a display value, a type record and a KObject, and clone deep-copies all three.
 */
package m2soft.javard.object;

import m2soft.javard.model.KObject;

public class special_object implements Cloneable {
    public int _id;    //_display value
    public special_object_type _ty;
    public KObject objectptr;

    public special_object() {
        _ty = new special_object_type();
    }

    @Override
    public special_object clone() throws CloneNotSupportedException {
        special_object clone = (special_object) super.clone();
        clone._id = _id;
        clone._ty = _ty.clone();
        // objectptr is dereferenced here, so clone needs it to be non-null; otherwise it throws a
        // NullPointerException.
        clone.objectptr = objectptr.clone();
        return clone;
    }
}
