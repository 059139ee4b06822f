package m2soft.javard.model;

/**
 * 폼데이터 전송시 사용되는 사용자 입력된 값들에 대한 정보
 */
public class FormSubmitInfo {
	
	/** 문서명	 */
	public String szFormID;//MRD Name
	/** 민원 구분	 */
	public String szID; //A02 
	/** 접수번호 */
	public String szSvcCode; //A03
	/** 접수번호 */
	public String szSvcName; //A03
	/** 전송데이터 */
	public String szUrl; //data해더등이 포함된 DATAdata
}
