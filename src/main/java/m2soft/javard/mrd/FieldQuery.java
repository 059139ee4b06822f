package m2soft.javard.mrd;

import m2soft.javard.databank.DataRow;
import m2soft.javard.object.AFObject;

/**
 * One field's query with its parameter string, previous and current results and linked AF objects.
 * The constructor leaves references null and counters zero.
 */
public class FieldQuery
{
	public String pName;	//필드명
	public String pQuery;	//쿼리
	public String pPreQuery;
	public DataRow pVal;	//MRD실행전의 쿼리결과
	public DataRow pOldVal; //첫번째 값
	public RESULTCOL[] pResultCol;
	public boolean bError;

	public AFObject pAFHead;	//쿼리와 관련된 모든 AF들..

	public int _DSNameInx;//DATASOURCEID값의 DB종류별 구분값, TMPEXPORTINFO면 EXPORT차수(EXPORT_REPORT, EXPORT_ROW, EXPORT_PREPARESTATEMENT, EXPORT_MSSQL..) - DSName
	public int _bUsePrepareST;//DataRow에 해당필드명에 대한 값이 있고PrepareStatement로 DB연결했을때, setString(index, 해당값으로 처리)
	
	public int nNumCol;
	
	public String pPreParamStr; 
 
	public FieldQuery()
	{
		pName = null;
		pQuery = null;
		pPreQuery = null;
		pVal = null;
		pOldVal = null;
		pResultCol =  null;
		bError = false;
		pAFHead = null;
		_DSNameInx = 0;
		_bUsePrepareST = 0;
		nNumCol = 0;
		
		pPreParamStr = null;
	}
}
