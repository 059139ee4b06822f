/*
 * Stores objects in a HashMap keyed by a long uid, and every typed put and getter works on that
 * one table. Each uid therefore holds a single value, and a later put replaces it. The typed
 * getters cast the stored value, so reading it as the wrong type throws ClassCastException, while
 * a missing uid returns null.
 */
package m2soft.javard.model;

import java.util.HashMap;

public class ParsedInfo {

    HashMap<Long, Object> table;

    public ParsedInfo() {
        table = new HashMap<Long, Object>();
    }

    public void putObject(long uid, Object obj) {
        table.put(uid, obj);
    }

    public void put(long uid, RWList2[] rwList2) {
        table.put(uid, rwList2);
    }

    public void put(long uid, RWList2 rwList2) {
        table.put(uid, rwList2);
    }

    public void put(long uid, RWList[] rwList) {
        table.put(uid, rwList);
    }

    public void put(long uid, RWList rwList) {
        table.put(uid, rwList);
    }

    public RWList getRWList(long uid) {
        return (RWList) table.get(uid);
    }

    public RWList2 getRWList2(long uid) {
        return (RWList2) table.get(uid);
    }

    public RWList2[] getRWList2Array(long uid) {
        return (RWList2[]) table.get(uid);
    }

    public Object getObject(long uid) {

        return table.get(uid);
    }

    public void removeObjectByKey(long key) {
        table.remove(key);
    }
}
