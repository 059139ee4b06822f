package m2soft.javard.model;

import java.util.HashMap;

/**
 * HashMap wrapper. <BR>
 * Provides RemoveAll, Lookup, LookupSQL2C, Put and GetCount.
 */
public class CMapTable {
	/**
	 * Backing HashMap
	 */
	HashMap hash = new HashMap();
	
	/**
	 * Removes all entries.
	 */
	public void RemoveAll() {
		hash.clear();
	}
	
	/**
	 * Looks up an int value.
	 * @param key key to look up
	 * @param value receives the found value
	 * @return whether the key was found
	 */
	public boolean Lookup(Object key, INT value) {
		// A null stored value counts as not found, and value.i is set only when the key is found.
		// An entry stored as anything other than an Integer throws ClassCastException here.
		Object v = hash.get(key);
		if (v!=null) {
			value.i = ((Integer) v).intValue();
			return true;
		}
		return false;
	}

	/**
	 * Looks up a SQL2C value.
	 * @param key key to look up
	 * @return the stored value, or null
	 */
	public SQL2C LookupSQL2C(Object key) {
		// Returns null when the key is absent. This throws ClassCastException if the key holds an
		// int stored by Put(Object, int).
		return (SQL2C)hash.get(key);
	}

	/**
	 * Stores an int value.
	 * @param key key
	 * @param value value
	 */
	public void Put(Object key, int value) {
		hash.put(key, new Integer(value));
	}
	/**
	 * Stores an object value.
	 * @param key key
	 * @param value value
	 */
	public void Put(Object key, Object value) {
		hash.put(key, value);
	}

	/**
	 * Returns the number of entries.
	 * @return entry count
	 */
	public int GetCount() {
		return hash.size();
	}
	
}
