/*
 * Single-slot holder for one Object and one SQL2C, copied with the SQL2C cloned and the Object
 * shared.
 */
package m2soft.javard.model;

public class RWList2 implements Cloneable {
	public Object _Node;

	public SQL2C _NodeValue;

	public RWList2() {
		_Node = null;
		_NodeValue = null;
	}

	@Override
	public RWList2 clone() throws CloneNotSupportedException {
		RWList2 clone = (RWList2) super.clone();
		if (_NodeValue != null) {
			clone._NodeValue = _NodeValue.clone();
		}
		return clone;
	}

	/**
	 * First assignment wins: once _Node is set, later calls are ignored.
	 */
	public void Add(Object p) {
		if (_Node != null) {
			return;
		}
		_Node = p;
	}

	public void Add(SQL2C q) throws CloneNotSupportedException {
		_NodeValue = new SQL2C();
		// Stores a clone and then nulls _str and _exec on the caller's object, so the caller keeps
		// a SQL2C without those two fields.
		_NodeValue = q.clone();
		q._str = null;
		q._exec = null;
	}

	public Object Get() {
		return _Node;
	}

	public SQL2C GetValue() {
		return _NodeValue;
	}
}
