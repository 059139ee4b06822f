package m2soft.javard.mrd;

import m2soft.javard.databank.DataRow;
import m2soft.javard.datasource.hrcDATABASE;
import m2soft.javard.model.CStringArray;
import m2soft.javard.model.STR;
import m2soft.javard.model.VARPARAM;
import m2soft.javard.util.CxLogger;

/**
 * Settings and run state for one data source. The clear methods reset the parameter values and the
 * per-open-file state separately.
 */
public class DatasourceInfo {


    public boolean isNoSubSQL; //!< 서브데이터셋 쿼리 비사용 시 True
	
    public boolean isDataEmpty; 
	public boolean isSubDataEmpty;	//!< 서브쿼리 셋에 대해 결과 값 없으면 true
    public boolean isNoData;
	 
    public boolean isExeFieldQuery = false;

    /**
     * 초기 XML데이터의 얻기 위해 MAPPING SQL문을 백업해둠.
     */	
    public String rdataFromCtrl = null;	//!< m_DataSet[].m_szCQuery 백업본.

    public String rdataBackup = "";		//!< m_DataSet[].m_szCQuery 백업본.

    public String rdata;
    public String rdatatif;

    public boolean isDelNodata;	// DataSet에 아무런 data가 없으면 Detail Section을 처리하지 않는다는 옵션.
	
    public boolean isFetchFirst;	//!< data를 한번에 가져오기(FetchFirst)

    public int subBottomNsize; 	//!< sub query 결과 데이터가 nSize보다 작을경우에만 다시 select 실행함.
	
	public int subStart;	//!< 이변수에 값이 0 이면 실행안됨.
    public int subEnd;	//!< 두변수(subStart,subEnd)의 값은 실제 인덱스가 아니라 현재 실행 처리 횟수에 대한 인덱스임.
    public boolean isSubsizeOver;

    public int agentFetchSize;	//!< Sap Agent Fetch Size

	
    /**
     * DB인 경우 Data Source의 Password
     * SAP인경우 접속정보의 system number
     */
    public String agentPassword;
    /**
     * DB인 경우 Data Source의 User ID
     * SAP인경우 접속정보의 client.
     */
    public String agentUserId;

    public int serverCodePage = 0;
	
    public boolean isCsvQuot = false; 
    public String rdidString = ""; 
    public String serverIP = ""; 
    public String serverPort = ""; 
	
    //XML저장 유형을 설정한다.(계층/순환) 계층형은 tree형태로 부모/자식관계 유지되게한다. 순환형은 자식없이 한줄의 xml태그로 처리한다.
    public byte xmlReportOpt = 0;	//!< 0:계층형,1:순환

    public String sessionInfo;
    public short agentEncType = 0;
    public byte netOpt_ack = 0;

    public byte isFetchDataFirst = 0;	//!< Data Service의 isFirst, 서버측에서 Fetch방식을 사용하는 경우
    public byte preparedStatementFlag = 0;
	
    public String dataFileName; // from rdReportStart.(하나의 파일명이 들어갈경우를 위해..)(서버만 사용) 
    public int rfOffset = 0;

    public String whereCond;

    public String seperator;
    public boolean isReloadAfterSort;

    public boolean isExecPrePLSQL;
    public boolean isExecAfterPLSQL;
    public boolean isChangeMainQuery; //플포대상의 메인쿼리를 교체하여 수행되어야하면 True	

    public int paramServiceType = -1;	//!< param - agent type(사용자옵션으로 사용)
    public String paramUserID = "";	//!< param - User ID
    public String paramPasswd = "";	//!< param - Password
    public String paramSName;	//!< param - SourceName (ODBCname, http에 사용)
    public String paramDBName = "";	//!< param - DB name(사용자옵션으로 사용)
    public String paramAgentType = null;//!< param - agenttype (http에에 사용, ASP:1, JSP:2, PHP:3)
    public String paramPortNum = "";	//!< param - port number(사용자옵션으로 사용),xml에서는 고정값이다.
    public String paramIPAddress = "";	//!< param - IP address(사용자옵션으로 사용),xml에서는 고정값이다.
	
    public String rdAgentPath;

    public int oldServiceType;	//!< oldServiceType 필드거용 파일서비스일때 사용됨.

    public String newLine;
	
    public String endOfRecord; //csv field구분용
	
    public CStringArray colNumList = null;	//! for XML
    public byte urlEncOpt = 0;	//!< urlencoding이용한 보안시 업무처리
    public int dataFileNameCount = 0;
    public String[] dataFileNameList; // from rdReportStart.(하나의 파일명이 들어갈경우를 위해..)(서버만 사용) 
    public byte mainDataSetFlag = 0;	//!< main data set 방법 설정 플래그
    public byte subDataSetFlag = 0;	//!< sub data set 방법 설정 플래그
    public CStringArray verifySqlList = new CStringArray();	//!< 서버 입력/수정문에 필터링할 SQL문 리스트
    public byte verifySqlErrorFlag = 0;
	
    // csv
    public int csvHeaderSkipFlag = 0;
    public String csvSortFieldName = null;
    //! 숫자열 정렬
    public byte csvSortOpt = 0;
    public byte csvSortEx = 0;	//! oy 키 체크 정렬("") oy+ 정렬(+) oy- 정렬(-)
	
    //! 필드쿼리용 서비스 타입
    public int fieldQueryServiceType = 12;
    
    //! 자신만의 field query DB객체
    public hrcDATABASE hrcFieldQuery;
    public boolean isFieldQueryConnect;
    //! 자신만의 field query DataSource Name definition
    public String fieldQueryServiceName;
    //! 자신만의 field query agent file definition
    public String fieldQueryAgentPath;
    
    public byte useMyColInfoFlag = 0;
	
    public DataRow prevRecord;	//!< record의 이전레코드 데이타를 저장해둔다.
    public boolean isNoDataFile = false;
    
    //! R/D에서 사용되는 DataSourceName 저장 변수
    public CStringArray serviceNameList = new CStringArray();
    
    //! 서버 접속정보를 가져올 R/D Report명
    public String serverXMLCParam = null;
    
    //! 서버접속 정보의 갯수와 값
    public int svrKeyCount = 0;
    public VARPARAM[] svrVarList = null;
    //! lob type정보 확장자 저장
    public byte lobOpt = 0;
    //! 서비수행시 싱글쿼테이션허용여부.
    public boolean noSingleQuot = false;
	
    public byte m_bCsvFieldSizeOpt = 0;	//!< 1이면 특정 csv 서버측 실행
    public String localXmlSrcName = null;
    public String replaceSrcFieldType = null;
    public String replaceDestFieldType = null;
	
    /**
     * 기존의 데이터를 새로 설정한 값의 우선순위가 더 높을때
     * 기존의 데이터를 삭제하기위한 함수.
     */
    public void clearParameterValue(boolean isParamOpen, byte action){
		
        // When isParamOpen is false, the values that come from parameters are reset. Action 7
        // keeps rdata and the data file name list.
        if( isParamOpen == false ){
            if( action != 7 ){
                rdata = null;
                dataFileName = null;
                dataFileNameCount = 0;
                dataFileNameList = null;
            }

            serverCodePage = 0;
            isCsvQuot = false;
            xmlReportOpt = 0;
            agentFetchSize = 0;
            rfOffset = 0; 
            netOpt_ack = 0;
            isFetchDataFirst = 0;
            preparedStatementFlag = 0;
            whereCond = null; 
            seperator = null;

            paramServiceType = -1;
            paramUserID = "";
            paramPasswd = "";
            paramSName = null;
            paramAgentType = null;
            paramDBName = "";
            paramPortNum = "";
            paramIPAddress = "";
            rdAgentPath = null;

            newLine = null;
            if (colNumList != null) colNumList.RemoveAll();
            urlEncOpt = 0;

            csvSortFieldName = null;
            csvSortOpt = 0;
            csvSortEx = 0;

            useMyColInfoFlag = 0;
            noSingleQuot = false;
        }

        // These are reset on every call, whatever isParamOpen is.
        isExeFieldQuery = false;
        csvHeaderSkipFlag = 0;
        verifySqlErrorFlag = 0;
        serverXMLCParam = null;
        // svrVarList is cleared only when svrKeyCount is above 0. A list paired with a zero count
        // is left in place.
        if( svrKeyCount > 0 ){
            svrVarList = null;
            svrKeyCount = 0;
        }
        lobOpt = 0;
        m_bCsvFieldSizeOpt = 0;
        replaceSrcFieldType = null;
        replaceDestFieldType = null;
        rdatatif = null;
    }

    /**
     * openfile하고 closefile하는 과정에서만 사용하는 변수를 초기화한다.
     */	
    public void clearOpenFileValue(){
        isDataEmpty = false;
        isSubDataEmpty = false;

        isNoData = true;		// FetchFirst의 경우, 처음에는 무조건 No data로...
        isDelNodata = false;
        isFetchFirst = false;

        subBottomNsize = 0;
        subStart = 0;
        subEnd = 0;
        isSubsizeOver = false;

        isExecPrePLSQL = false;
        isExecAfterPLSQL = false;
        isChangeMainQuery = false;
    }

    /**
     * 백업해둔 rdataFromCtrl을 rdata로 되돌린다.
     */	
    public void replaceRdata(){

        // Restores only once. rdataFromCtrl is nulled, so a second call leaves rdata as it is.
        if(rdataFromCtrl != null){
            rdata = rdataFromCtrl;
            rdataFromCtrl = null;
        }
    }
	
    /**
     * Copies the XML options into a sub data source. rdata is overwritten only when the backup is
     * non-empty. localXmlSrcName wins over dataFileName, and a dataFileName starting with '\0'
     * counts as empty.
     */
    public void setXMLDataOpt(DatasourceInfo subDatasourceInfo){

        subDatasourceInfo.xmlReportOpt = xmlReportOpt;

        if(rdataBackup != null && rdataBackup.length() > 0){
            subDatasourceInfo.rdata = rdataBackup;
        }

        if(localXmlSrcName != null){
            subDatasourceInfo.dataFileName = localXmlSrcName;
        }else if(dataFileName != null && dataFileName.length() > 0 && dataFileName.charAt(0) != '\0'){
            subDatasourceInfo.dataFileName = dataFileName;
        }
    }

    /**
     * Returns false when the lowercased param contains any listed entry. Entries are compared as
     * stored, so they must be lowercase to match. param must be non-null when the list is
     * non-empty.
     */
    public boolean isOkVerifySql(String param){
        String tmpStr;

        boolean ret = true;

        int verifySqlListSize = verifySqlList.GetSize();
        if(verifySqlListSize > 0){
            String str = param.toLowerCase();

            for(int i=0; i<verifySqlListSize; i++){
                tmpStr = verifySqlList.GetAt(i);
                if(str.contains(tmpStr) == true) {
                    ret = false;
                    break;
                }
            }

            // A match sets verifySqlErrorFlag to 1 and shows a message. A clean check with a
            // non-empty list does not reset the flag; only an empty list sets it to 0.
            if(!ret){
                verifySqlErrorFlag = 1;
                CxLogger.getInstance().MessageBoxRD(Global.loadString(20677), Global.msgTitle, 2, null);
            }
        }else{
            verifySqlErrorFlag = 0;
            return true;
        }
        return ret;
    }

    /**
     * noSingleQuot가 false이면 작은따옴표(')를 두 개('')로 바꾼다.
     */
    public void CheckSinglequotation(String lpCol, STR strCol){
        if(noSingleQuot == false)
        {
            // Example: O'Neil becomes O''Neil.
            strCol.s = Global.replace(lpCol, '\'', "''");
        }
        else
        {
            strCol.s = lpCol;
        }
    }
    	
}
