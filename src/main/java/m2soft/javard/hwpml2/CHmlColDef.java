package m2soft.javard.hwpml2;

public class CHmlColDef implements HmlDefine{

	        /**
	         * Values stored as given; nothing here checks them against the lists in the trailing
	         * comments.
	         */
	        public String        m_strType;        // 단 종류: Newspaper, parallel, Algo=SameSize, Different
	        public int            m_nCount;        // 단 개수
	        public String        m_strLayout;    // 단 방향: Left, Right, Mirror
	        public boolean        m_bSameSize;    // 단 너비 동일 여부
	        public int            m_nSameGap;        // 단 사이 간격 (SAMEGAP)
	        
	        /// 다단 정보를 설정하다.
	        public void SetColDefInfo(String strType, int nCount, String strLayout, boolean bSameSize, int nSameGap){
	                m_strType = strType;
	                m_nCount = nCount;
	                m_strLayout = strLayout;
	                m_bSameSize = bSameSize;
	                m_nSameGap = nSameGap;
	        }
	        
	        /**
	         * Defaults give one Newspaper column, laid out Left, with no gap.
	         */
	        public CHmlColDef(){
	        	m_strType = new String("Newspaper");
	    		m_nCount = 1;
	    		m_strLayout = new String("Left");
	    		m_bSameSize = false;
	    		m_nSameGap = 0;
	        }
}
