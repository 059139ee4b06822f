package m2soft.javard.model;

/**
 *변수명, 변수길이, 변수데이터를 저장할 변수
 */
public class HOSTVARDATA {

	public String pName;	//변수명 저장
	/**
	 * Nothing here ties nSize to the length of pVal; both are set separately.
	 */
	public int nSize;		//변수길이 저장
	public String pVal;	//변수데이터 저장
}
