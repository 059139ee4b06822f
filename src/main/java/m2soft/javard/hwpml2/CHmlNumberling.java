/*
 * Pairs a numbering id with its start number, both fixed at construction.
 */
package m2soft.javard.hwpml2;

public class CHmlNumberling implements HmlDefine{

	public int        m_nNumberlingID ;    // 번호매기기 ID
	    public int        m_nStart ;        // 시작 번호



	    /**
	     * Values are stored unchecked; a start of zero or a negative start is accepted.
	     */
	    public CHmlNumberling(int nNumberlingID, int nStart){
	    	m_nNumberlingID = nNumberlingID;
	    	m_nStart = nStart;
	    }
}
