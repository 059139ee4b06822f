package m2soft.javard.model;

import java.util.ArrayList;

public class CStringArray {
	ArrayList v = new ArrayList();
	// 문자열이 들어 올 때 Trim 을 사용 유무를 선언 할 수 있다.
	// bTrim = true 인 경우 공백에 대한 처리가 들어간다.
	boolean bTrim = false;
	
	public CStringArray() {
		this.bTrim = false;
	}

	public CStringArray(boolean bTrim) {
		this.bTrim = bTrim;
	}

	/**
	 * With bTrim set, a null string throws NullPointerException. Without it, null is stored. SetAt
	 * never trims.
	 */
	public void Add(String str) {
		if(bTrim) {
			str = str.trim();
		}
		v.add(str);
	}

	public int GetSize() {
		return v.size();
	}

	public String GetAt(int idx) {
		return ((String)v.get(idx));
	}

	/**
	 * Throws NumberFormatException when the element is not an integer.
	 */
	public int GetIntAt(int idx) {
		return Integer.parseInt(GetAt(idx));
	}
	public void SetAt(int idx, String val) {
		v.set(idx, val);
	}

	public void RemoveAll() {
		v.clear();
	}
}
