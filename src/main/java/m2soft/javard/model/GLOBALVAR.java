package m2soft.javard.model;

/**
 * Global변수를 담는 클래스
 */
public class GLOBALVAR {

	/**
	 * Both fields start non-null, so readers need no null check unless a caller replaces them.
	 */
	public String pName = new String();
	public SQL2C pVal = new SQL2C();
}
