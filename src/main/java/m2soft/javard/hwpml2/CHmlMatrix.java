/*
 * Stores six matrix elements as strings, E1 to E6, set together by SetMatrixInfo.
 */
package m2soft.javard.hwpml2;

public class CHmlMatrix implements HmlDefine{

	/**
	 * The elements are kept as strings; no numeric parsing or validation is done.
	 */
	public String        m_strMATRIX_E1;
	        public String        m_strMATRIX_E2;
	        public String        m_strMATRIX_E3;
	        public String        m_strMATRIX_E4;
	        public String        m_strMATRIX_E5;
	        public String        m_strMATRIX_E6;
	    
	    /// 행렬의 정보를 설정하다.
	    public void SetMatrixInfo(String strMatricE1, String strMatricE2,
	                    String strMatricE3, String strMatricE4,
	                    String strMatricE5, String strMatricE6){
	            // Arguments map in order to E1 through E6, and null is stored as given.
	            m_strMATRIX_E1 = strMatricE1;
	            m_strMATRIX_E2 = strMatricE2;
	            m_strMATRIX_E3 = strMatricE3;
	            m_strMATRIX_E4 = strMatricE4;
	            m_strMATRIX_E5 = strMatricE5;
	            m_strMATRIX_E6 = strMatricE6;
	    }
	    
	    
	    /**
	     * All six elements start as empty strings.
	     */
	    public CHmlMatrix(){
	        m_strMATRIX_E1 = new String();
	        m_strMATRIX_E2 = new String();
	        m_strMATRIX_E3 = new String();
	        m_strMATRIX_E4 = new String();
	        m_strMATRIX_E5 = new String();
	        m_strMATRIX_E6 = new String();
	    }
}
