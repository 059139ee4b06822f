package m2soft.javard.hwpml2;

public class CHmlFieldEnd implements HmlDefine{

	public String        m_strType; //                 FIELD 종류
	        public boolean        m_bEditable; //                 편집 가능 여부, 기본값 True
	        public String        m_strProperty; //                 EDIT: [0] ReadOnly [1] NotSpace [2] Multiline [3] EditModeless
	 

	        /// FIELD 끝부분에 대한 정보를 설정하다.
	        public void SetFieldEndInfo(String strType, boolean bEditable, String strProperty){
	                m_strType = strType;
	                m_bEditable = bEditable;
	                m_strProperty = strProperty;
	        }
	        
	        /**
	         * Defaults match CHmlFieldBegin: editable is true and the strings are empty.
	         */
	        public CHmlFieldEnd(){
	        	m_strType = new String();
	            m_bEditable = true;
	            m_strProperty = new String();
	        }
	        
}
