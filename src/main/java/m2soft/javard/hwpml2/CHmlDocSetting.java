package m2soft.javard.hwpml2;

/**
 * Start numbers default to 1 and the caret fields to 0 until the setters overwrite them.
 */
public class CHmlDocSetting implements HmlDefine{

	//<BEGININFO>
	        public int        m_BGN_nPage = 1;        // 쪽 시작번호
	        public int        m_BGN_nFootnote = 1;    // 각주 시작번호
	        public int        m_BGN_nEndnote = 1;    // 미주 시작번호
	        public int        m_BGN_nPicture = 1;    // 그림 시작번호
	        public int        m_BGN_nTable = 1;        // 표 시작번호
	        public int        m_BGN_nEquation = 1;    // 수식 시작번호
	        
	        ///<CARETPOS>
	        public int        m_GRP_nList = 0;
	        public int        m_GRP_nPara = 0;    // 단락 ID
	        public int        m_GRP_nPos = 0;    // 단락 내 위치
	        
	
	        /// 시작번호 정보를 설정하다.
	        public void SetBiginNumber(int nPage, int nFootnote, int nEndnote, int nPicture, int nTable, int nEquation){
	                // Values are stored unchecked, so zero or negative start numbers pass through.
	                m_BGN_nPage = nPage;
	                m_BGN_nFootnote = nFootnote;
	                m_BGN_nEndnote = nEndnote;
	                m_BGN_nPicture = nPicture;
	                m_BGN_nTable = nTable;
	                m_BGN_nEquation = nEquation;
	        }
	        
	        /// 캐럿 위치를 설정하다.
	        public void SetCaretPos(int nList, int nPara, int nPos){
	                // All three caret fields are replaced together; there is no partial update.
	                m_GRP_nList = nList;
	                m_GRP_nPara = nPara;
	                m_GRP_nPos = nPos;
	        }
}
