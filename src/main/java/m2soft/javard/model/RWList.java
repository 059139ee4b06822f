/*
 * Keeps two independent growable lists: Add(Object) appends to _Node and Add(SQL2C) appends to
 * _NodeValue. Java picks the overload from the argument's static type, so a SQL2C passed through
 * an Object-typed variable lands in _Node.
 */
package m2soft.javard.model;

import java.util.Vector;

public class RWList {
	public Vector _Node;
	public Vector _NodeValue;

	public RWList() {
		_Node = new Vector();
		_NodeValue = new Vector();
	}

	public void Add(Object obj) {
		_Node.add(obj);
	}

	public void Add(SQL2C data) {
		_NodeValue.add(data);
	}

	/**
	 * Returns null for an index at or past the end instead of throwing.
	 */
	public Object Get(int inx) {
		if (inx < _Node.size())
			return _Node.elementAt(inx);
		return null;
	}

	public SQL2C GetValue(int inx) {
		if (inx < _NodeValue.size()) {
			return (SQL2C) _NodeValue.elementAt(inx);
		}
		return null;
	}

	/**
	 * Clears only _Node; _NodeValue is untouched until ResetValue or ResetAll.
	 */
	public void Reset() {
		_Node.clear();
	}

	public void ResetValue() {
		_NodeValue.clear();
	}

	public void ResetAll() {
		_Node.clear();
		_NodeValue.clear();
	}
}
