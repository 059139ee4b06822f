/*
 * Plain record of three int counters, copied field by field through Object.clone.
 */
package m2soft.javard.model;

public class REPORTINFO implements Cloneable {
	public int m_MRecNo;
	public int m_SNo;
	public int m_SRecNo;

	public REPORTINFO() {
	}

	@Override
	public REPORTINFO clone()
			throws CloneNotSupportedException {
		return (REPORTINFO) super.clone();
	}
}
