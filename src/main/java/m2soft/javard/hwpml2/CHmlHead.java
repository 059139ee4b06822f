/*
 * Holds the document header: the section count plus the settings, summary and mapping-table parts.
 */
package m2soft.javard.hwpml2;

public class CHmlHead implements HmlDefine{

    public int    m_nSecCnt;
    public CHmlDocSetting	m_pDocSetting; // 문서기본속성
    public CHmlDocSummary	m_pDocSummary; // 문서개요정보
    public CHmlMappingTable m_pMappingTable; // mapping table 
    
    /**
     * All three parts are created eagerly here, so the lazy getters only rebuild one if a caller
     * has set its field to null.
     */
    public CHmlHead(){
    	    m_nSecCnt = 0;
	    	m_pDocSetting = new CHmlDocSetting(); // 문서기본속성
	    	m_pDocSummary = new CHmlDocSummary(); // 문서개요정보
	    	m_pMappingTable = new CHmlMappingTable(); // mapping table 
    }
   
  /// <구역 수를 설정한다>
    public void SetSectionCnt(int iCnt){
    	// The count is stored unchecked; zero or negative values are accepted.
    	this.m_nSecCnt = iCnt;
    }
	
	 public CHmlDocSetting GetDocSetting() {
         if (m_pDocSetting == null) {
                 m_pDocSetting = new CHmlDocSetting();
         }
         return m_pDocSetting;
 }
	 
	 public CHmlDocSummary GetDocSummary() {
         if (m_pDocSummary == null) {
                 m_pDocSummary = new CHmlDocSummary();
         }

         return m_pDocSummary;         
 }
	 
	 
	// mapping table 정보 얻는다
    public CHmlMappingTable GetMappingTable() {
    	if (m_pMappingTable == null) {
    		m_pMappingTable = new CHmlMappingTable();
    	}
    	return m_pMappingTable;
    }
    
}
