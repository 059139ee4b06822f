/*
 * Records the attributes of a field's start marker: its type, name, instance id, editable and
 * dirty flags, property string and command. The constructor sets safe defaults and
 * SetFieldBeginInfo replaces all seven values at once.
 */
package m2soft.javard.hwpml2;

public class CHmlFieldBegin implements HmlDefine{

	public String        m_strType;         // FIELD 종류
	        public String        m_strName;         // FIELD 이름
	        public String        m_strInstId;     // FIELD 인스턴스 ID
	        /**
	         * Defaults to true in the constructor and is only changed by SetFieldBeginInfo.
	         */
	        public boolean        m_bEditable;    // 편집 가능 여부, 기본값 True
	        public boolean        m_bDirty ;         // 필드 dirty
	        /**
	         * The property stays an opaque string; its flag positions are not parsed here.
	         */
	        public String        m_strProperty;     // EDIT : [0] ReadOnly [1] NotSpace [2] Multiline [3] EditModeless
	        public String        m_strCommand;     // 필드 COMMAND
	        
	        
	        /// FIELD의시작부에 대한정보를설정하다.
	        public void SetFieldBeginInfo(String strType, String strName, String strInstId, boolean bEditable,boolean bDirty,String strProperty, String strCommand){
	                // Arguments are stored as given with no checks, so an empty or null type or
	                // name is accepted.
	                m_strType = strType;
	                m_strName = strName;
	                m_strInstId = strInstId;
	                m_bEditable = bEditable;
	                m_bDirty = bDirty;
	                m_strProperty = strProperty;
	                m_strCommand = strCommand;
	        }
	        
	        /**
	         * Strings start empty rather than null; the field starts editable and not dirty.
	         */
	        public CHmlFieldBegin(){
	        	m_strType = new String();
	            m_strName = new String();
	            m_strInstId = new String();
	            m_bEditable = true;
	            m_bDirty = false;
	            m_strProperty = new String();
	            m_strCommand = new String();
	        }

}
