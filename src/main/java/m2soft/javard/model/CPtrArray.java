/*
 * A raw ArrayList with accessor names of the form GetAt, SetAt and Add. POINT and RECT values are
 * copied on Add, SetAt and Get*At, so the list and the caller never share those instances. Other
 * objects are stored and returned by reference.
 */
package m2soft.javard.model;

import java.util.ArrayList;

public class CPtrArray extends ArrayList {
    public CPtrArray() {
    }

    public int GetSize() {
        return size();
    }

    public Object GetAt(int index) {
        return get(index);
    }

    /**
     * Throws ClassCastException if the element at index is not a POINT.
     */
    public POINT GetPointAt(int index) {
        POINT p = (POINT) get(index);
        return new POINT(p);
    }

    public RECT GetRectAt(int index) {
        RECT r = (RECT) get(index);
        return new RECT(r);
    }

    public String GetStringAt(int index) {
        return (String) get(index);
    }

    public void RemoveAll() {
        clear();
    }

    public void RemoveAt(int index) {
        remove(index);
    }

    void RemoveAt(int first, int second) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void InsertAt(int index, Object object) {
        add(index, object);
    }

    /**
     * Overloads are chosen by static type, so a POINT or RECT passed as an Object is stored
     * without being copied. ArrayList.add always returns true here.
     */
    public boolean Add(Object object) {
        return add(object);
    }

    public void Add(POINT p) {
        add(new POINT(p));
    }

    public void Add(RECT r) {
        add(new RECT(r));
    }

    public void SetAt(int index, POINT p) {
        set(index, new POINT(p));
    }

    public void SetAt(int index, RECT r) {
        set(index, new RECT(r));
    }

    public void SetAt(int index, Object object) {
        set(index, object);
    }
}
